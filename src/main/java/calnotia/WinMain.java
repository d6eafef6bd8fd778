/*
 * Builds the main window panel and wires the cluster configuration to it. The constructor first
 * creates the log and cluster config and registers CfgListener, then jbInit builds the menu, tree
 * view and table view and stores each in the shared CalnotiaHead. If head initialisation failed,
 * jbInit stops after disabling the builder menu. Otherwise it lays out the toolbar and split pane,
 * picks the charset and charset list, and applies plugin policies. CfgListener then mirrors each
 * config add, delete and property change into the menu flags, tree and table.
 */
package calnotia;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.w3c.dom.Node;

public class WinMain extends JPanel {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JSplitPane jSplitPane1 = new JSplitPane();
	private CalnotiaHead clpHead = null;

	/**
	 * An IOException from init0 propagates to the caller, but any exception from jbInit is only
	 * printed, so the panel can be returned half built.
	 */
	public WinMain(CalnotiaHead head) throws IOException {
		clpHead = head;
		init0();
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The log is stored in the head before the first LOG call. The listener's handlers read the
	 * menu, tree and table, which only jbInit stores in the head.
	 */
	private void init0() throws IOException {
		CalnotiaLog clpLog = new CalnotiaLog(clpHead);
		clpHead.setClpLog(clpLog);
		clpHead.LOG(4, "LOG START");	//$NON-NLS-1$
		CalnotiaCfgClus cfgClus = new CalnotiaCfgClus(clpHead);
		clpHead.setCfgCluster(cfgClus);
		cfgClus.addCalnotiaCfgListener(new CfgListener());
	}
	
	private void jbInit() throws Exception {
		//----------------------------------------------------------------
		// Initialize Menu
		//----------------------------------------------------------------
		clpHead.getClpApplet().updateMessage("Loading Window information(Menu Bar,Tool Bar)...");	//$NON-NLS-1$
		WinMenu winMenu = new WinMenu(clpHead);
		clpHead.setWinMenu(winMenu);
		clpHead.getClpApplet().setJMenuBar(winMenu.getMenuBar());

		//----------------------------------------------------------------
		// Initialize Tree View
		//----------------------------------------------------------------
		clpHead.getClpApplet().updateMessage("Loading Window information(Tree View)...");	//$NON-NLS-1$
		WinTree winTree = new WinTree(clpHead);
		clpHead.setWinTree(winTree);

		//----------------------------------------------------------------
		// Initialize Table View
		//----------------------------------------------------------------
		clpHead.getClpApplet().updateMessage("Loading Window information(Table View)...");//$NON-NLS-1$
		WinTableMain winTable = new WinTableMain(clpHead);
		clpHead.setWinTable(winTable);

		this.setLayout(borderLayout1);
		// Starting divider position in pixels; it is later raised when a fifth of the applet width
		// is larger.
		jSplitPane1.setDividerLocation(128);
		jSplitPane1.add(winTree, JSplitPane.LEFT);
		jSplitPane1.add(winTable, JSplitPane.RIGHT);

		// On failed initialisation, neither the toolbar nor the split pane is added, and charset
		// and plugin setup are skipped.
		if(!clpHead.getInitSucceed()){
			clpHead.getWinMenu().setDisabledBuilderMenu();
			return;
		}

		//----------------------------------------------------------------
		// Initialize ToolBar
		//----------------------------------------------------------------
		this.add(winMenu.getToolBar(), java.awt.BorderLayout.NORTH);

		this.add(jSplitPane1, java.awt.BorderLayout.CENTER);
		int divLoc = 120;
		// Example: an applet 1000 pixels wide gives 200, which beats 128, so the divider moves; at
		// 500 wide, 100 is smaller and 128 stays.
		divLoc = clpHead.getClpApplet().getSize().width / 5;
		if(divLoc > jSplitPane1.getDividerLocation()){
			jSplitPane1.setDividerLocation(divLoc);
		}
		
		//----------------------------------------------------------------
		// load all.pol
		//----------------------------------------------------------------
		clpHead.getClpApplet().updateMessage("Loading Encoding information...");	//$NON-NLS-1$
		clpHead.LOG(8, "clpHead.getClpSystem().getDirPolicyPath():"+clpHead.getClpSystem().getDirPolicyPath());
		String polFile = null;
		if(clpHead.isOffline()){
			// Offline mode reads all.pol from a nested policy/policy folder under the default
			// policy dir; online mode reads it directly from the default policy dir.
			polFile = clpHead.getClpSystem().getDirPolicyPath()
					+File.separator+clpHead.getDefaultPolicyDir()
					+File.separator+"policy"
					+File.separator+"policy"
					+File.separator+"all.pol";
		}else
		{
			if(clpHead.getInitSucceed())
				polFile = clpHead.getClpSystem().getDirPolicyPath()
						+File.separator+clpHead.getDefaultPolicyDir()
						+File.separator+"all.pol";
		}
		String encode = null;
		Node pol = null;
		
		// 0. read encoding from reg
		String regKey = CalnotiaReg.makeKey(getClass().toString());
		String charset = CalnotiaReg.getValue(regKey, "all/charset");
		// A non-empty registry charset wins over the policy charset. The policy file is still
		// opened, so charsetList below is read from it.
		if (polFile != null){
			pol = CalnotiaXML.openDocument(clpHead, polFile, true);
		}
		if(charset!= null && charset.length()>0){
			encode = charset;
		}else{
	    	if (pol != null){
		    	encode = CalnotiaXML.getProperty(pol, "all/charset");
	    	}
			// Falls back to ASCII when neither the registry nor the policy supplies a charset,
			// including when no policy document was opened.
			if(encode==null){
				encode = "ASCII";
			}
		}
		
		clpHead.setCharset(encode);

		// charsetList
		String charsetList = null;
		// The charset list comes only from the policy document, never from the registry.
		if(pol !=null)
	    	charsetList = CalnotiaXML.getProperty(pol, "all/charsetlist");
		clpHead.LOG(8, "get charsetList from policy ..charsetList:"+charsetList);

		if(charsetList == null){
			charsetList = "ASCII";
			clpHead.LOG(1, "getting charsetList failed. set ASCII:");

		}
		
		// Example: "EUC-JP, SJIS" gives ["EUC-JP", "SJIS"] after trimming; StringTokenizer drops
		// empty tokens, so an empty list string yields a zero-length array.
		StringTokenizer st = new StringTokenizer(charsetList, ",");

		int charsetListNum = st.countTokens();
		String[] strCharsetList = new String[charsetListNum];
		for(int iSt=0; iSt<charsetListNum; iSt++){
			strCharsetList[iSt]=st.nextToken().trim();
			clpHead.LOG(8, "adding charsetList "+iSt+" :"+strCharsetList[iSt]);
		}
		clpHead.setCharsetList(strCharsetList);
		
		setPluginMenu();
	}

	/**
	 * Source IDs 1, 32, 2 and 256 are dispatched to the tree's cluster, server, group and
	 * server-group calls respectively; any other ID only updates the menu flag and the table.
	 */
	private class CfgListener implements CalnotiaCfgListener {
		/**
		 * Every addition marks the config as edited and inserts a table row, whatever its source
		 * ID.
		 */
		public void changeAdded(CalnotiaCfgEvent e) {
			clpHead.LOG(4, "cfg("+e.getSrcID()+"):"+e.getName());	//$NON-NLS-1$
			clpHead.getWinMenu().setEditConfig(true);
			switch(e.getSrcID()){
			case 1:{
					CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
					cfgClus.setCalnotiaCfgBase(null);
					String serverOS = cfgClus.getProperty("all/serveros"); //$NON-NLS-1$
					String edition  = cfgClus.getProperty("all/edition"); //$NON-NLS-1$
					String encoding = cfgClus.getProperty("all/charset"); //$NON-NLS-1$
					// The cluster's base config is rebuilt from its serveros, edition and charset
					// properties before its children are listed.
					cfgClus.setCalnotiaCfgBase(new CalnotiaCfgBase(clpHead,serverOS,edition, encoding));
					clpHead.getWinMenu().setExistCluster(true);

					clpHead.getWinTree().addClusterName(e.getName());
					ArrayList enumList = cfgClus.openEnum("server");	//$NON-NLS-1$
					// Walks each enumeration from last index to first, adding each name to the
					// tree; every opened enumeration is closed before the next is opened.
					for(int i = enumList.size()-1; i >= 0; --i){
						clpHead.getWinTree().addServerName(cfgClus.getEnumAttribute(enumList, i, "name"));	//$NON-NLS-1$
					}
					cfgClus.closeEnum(enumList);
					enumList = cfgClus.openEnum("group");	//$NON-NLS-1$
					for(int i = enumList.size()-1; i >= 0; --i){
						clpHead.getWinTree().addGroupName(cfgClus.getEnumAttribute(enumList, i, "name"));	//$NON-NLS-1$
					}
					cfgClus.closeEnum(enumList);
					enumList = cfgClus.openEnum("servergroup");	//$NON-NLS-1$
					for(int i = enumList.size()-1; i >= 0; --i){
						clpHead.getWinTree().addServerGroupName(cfgClus.getEnumAttribute(enumList, i, "name"));	//$NON-NLS-1$
					}
					cfgClus.closeEnum(enumList);
				}break;
			case 32:		clpHead.getWinTree().addServerName(e.getName());		break;
			case 2:		clpHead.getWinTree().addGroupName(e.getName());		break;
			case 256:  clpHead.getWinTree().addServerGroupName(e.getName());	break;
			}
			clpHead.getWinTable().insertRow(e);
		}
		public void changeDeleted(CalnotiaCfgEvent e) {
			clpHead.LOG(4, "cfg("+e.getSrcID()+"):"+e.getName());	//$NON-NLS-1$ //$NON-NLS-2$
			clpHead.getWinMenu().setEditConfig(true);
			switch(e.getSrcID()){
			case 1:
					clpHead.getWinMenu().setExistCluster(false);
					// Deleting the cluster overrides the edited flag set above, leaving it false.
					clpHead.getWinMenu().setEditConfig(false);
					clpHead.getWinTree().removeClusterName(e.getName());
					break;
			case 32:		clpHead.getWinTree().removeServerName(e.getName());		break;
			case 2:		clpHead.getWinTree().removeGroupName(e.getName());		break;
			case 256:	clpHead.getWinTree().removeServerGroupName(e.getName());break;
			}
			clpHead.getWinTable().deleteRow(e);
		}
		/**
		 * Only a change to the "name" property renames tree nodes; servers, groups and server
		 * groups are looked up by their old name, while the cluster takes only the new one. The
		 * table row is updated for every property.
		 */
		public void changeProperty(CalnotiaCfgEvent e) {
			clpHead.LOG(4, "cfg("+e.getSrcID()+", "+e.getName()+"):"+e.getPropertyName()+"["+e.getOldName()+"]");	//$NON-NLS-1$ //$NON-NLS-2$
			clpHead.getWinMenu().setEditConfig(true);
			if(e.getPropertyName().equals("name")){//$NON-NLS-1$
				switch(e.getSrcID()){
				case 1:      clpHead.getWinTree().setClusterName(e.getName());			break;
				case 32:		clpHead.getWinTree().setServerName(e.getOldName(), e.getName());		break;
				case 2:		clpHead.getWinTree().setGroupName(e.getOldName(), e.getName());		break;
				case 256:	clpHead.getWinTree().setServerGroupName(e.getOldName(), e.getName());	break;
				}
			}
			clpHead.getWinTable().updateRow(e);
		}
	};


	/**
	 * 0. create start and stop scripts
	 * ${CalnoTiaDir}/scripts/...
	 */
	private void createDefaultScriptFiles(){
		// Each script is copied from the jar under "data" to the same relative path under the trek
		// directory, with '/' turned into the platform separator; a failed copy is logged and the
		// loop continues.
		String sourcePath="data";
		String[] pathScriptSource = {
				"/scripts/linux/defaultl/start.sh" //$NON-NLS-1$
				,"/scripts/linux/defaultl/stop.sh" //$NON-NLS-1$
				,"/scripts/linux/defaultw/start.sh" //$NON-NLS-1$
				,"/scripts/linux/defaultw/stop.sh" //$NON-NLS-1$
				,"/scripts/windows/defaultl/start.bat" //$NON-NLS-1$
				,"/scripts/windows/defaultl/stop.bat" //$NON-NLS-1$
				,"/scripts/windows/defaultw/start.bat" //$NON-NLS-1$
				,"/scripts/windows/defaultw/stop.bat" //$NON-NLS-1$
				,"/scripts/windows/defaultl.SJIS/start.bat" //$NON-NLS-1$
				,"/scripts/windows/defaultl.SJIS/stop.bat" //$NON-NLS-1$
				,"/scripts/windows/defaultw.SJIS/start.bat" //$NON-NLS-1$
				,"/scripts/windows/defaultw.SJIS/stop.bat" //$NON-NLS-1$
				};
		for(int i=0; i< pathScriptSource.length; i++){
			try {
				CalnotiaFile.getFileFromJar(sourcePath+pathScriptSource[i],
						clpHead.getClpSystem().getDirTrekPath()+pathScriptSource[i].replace('/', File.separatorChar));
			} catch (FileNotFoundException e) {
				clpHead.LOG(1, "createDefaultScriptFiles:"+e);
			} catch (IOException e) {
				clpHead.LOG(1, "createDefaultScriptFiles:"+e);
			}
		}
	}

	/**
	 * 0. create clpconv and clpedit.sh and make them executable.
	 */
	private void createBinaryFiles(){
		String sourcePath="data";
		String[] pathBinarySource = {
				"/bin/clpconv" //$NON-NLS-1$
				,"/bin/clpedit.sh" //$NON-NLS-1$
				};
		// For each file, the copy is attempted and then chmod 755 runs on the target path even if
		// the copy failed.
		for(int i=0; i< pathBinarySource.length; i++){
			String outFileName = null;
			try {
				outFileName = clpHead.getClpSystem().getDirTrekPath()+pathBinarySource[i].replace('/', File.separatorChar);
				CalnotiaFile.getFileFromJar(sourcePath+pathBinarySource[i], outFileName);
			} catch (FileNotFoundException e) {
				clpHead.LOG(1, "createBinaryFiles:"+e);
			} catch (IOException e) {
				clpHead.LOG(1, "createBinaryFiles:"+e);
			}
			Process process = null;
			try {
		        // waitFor blocks until chmod exits; its exit status is not checked, so a failed
		        // chmod goes unnoticed.
		        process = Runtime.getRuntime().exec("chmod 755 "+outFileName);	// chmod 755 //$NON-NLS-1$
		        process.waitFor();
			} catch (SecurityException e) {
				clpHead.LOG(1, "createBinaryFiles:"+e);
			}catch (IOException e) {
				clpHead.LOG(1, "createBinaryFiles:"+e);
			}catch (InterruptedException e) {
				clpHead.LOG(1, "createBinaryFiles:"+e);
			}
		}
	}

	/**
	 * setup plugin Menu. Applies every valid plugin policy found in the
	 * policy directory under the plugin directory.
	 */
	private void setPluginMenu(){
		// Returns early when the plugin directory or its policy subfolder is absent or empty;
		// listFiles returns null when the path is not a readable directory. Each entry is applied
		// only if its policy check passes.
		if(!clpHead.getClpSystem().getDirPlgFile().exists()) return;
		String path = clpHead.getClpSystem().getDirPlgPath()+File.separator+"policy";
		File fPolicy = new File(path);
		if(!fPolicy.exists()) return;		// policy/
		File[] pols = fPolicy.listFiles();
		if(pols == null || pols.length==0) return;
		for (File f : pols){
			CalnotiaAddon addon = new CalnotiaAddon(clpHead, f);
			if (addon.checkPluginPolicy()){
				addon.applyPluginPolicy();
			}
		}
	}
}
