/*
 * Builds a modal property dialog for one cluster resource. Its tabs are information, dependence, a
 * setting tab chosen by server OS, and a Detail tab when a plug-in panel is found. Each tab gets
 * openCB when built, applyBeforeCB then applyCB on Ok or Apply, and closeCB on cancel. The
 * constructor looks up the resource type, then jbInit builds the tabs, and init sets labels, the
 * Escape handler and the permission-based disabling, in that order. When the type's "setpersv"
 * property is 1, the plug-in panel becomes a common tab beside one panel per startup server, and
 * those panels are also registered on the shared CalnotiaHead.
 */
package calnotia;

import gartavo.PropResServerSetting;
import gartavo.TabResDependence;
import gartavo.TabResInfo;
import gartavo.TabResServerPanel;
import gartavo.TabResSetting;

import nortarex.TabResSettingWin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropResName extends JDialog
{
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanelSub = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	private Border border2;
	private JButton jButtonServers = new JButton();
	
	private TabResInfo tabInfo = null;
	private TabResDependence tabDepend = null;
	private TabResSetting tabSetting = null;
	private TabResSettingWin tabSettingW = null;
	private JPanel tabPlugIN = null;
	private String pluginName = null;
	private JTabbedPane jTabbedPane2 = new JTabbedPane();
	/**
	 * One panel per startup server of the owning group, filled in server priority order. It stays
	 * null unless per-server setting is used, and cancel, apply and disablePanelDetail all check
	 * for null.
	 */
	private TabResServerPanel serverPanel[] = null;

	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;

	private static final boolean USE_TABPLUGIN = false;

	public PropResName(Frame frame, CalnotiaHead head, String name)
		throws HeadlessException
	{
		super(frame);
		clpHead = head;
		resName = name;
		// resType must be known before jbInit, because every openCB call, the plug-in name and the
		// per-server property key depend on it.
		resType = head.getCfgCluster().getTypeFromResource(name);
		// Exceptions from building the tabs are only printed, so the dialog can still exist partly
		// built.
		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public PropResName(Dialog dialog, CalnotiaHead head, String name)
		throws HeadlessException
	{
		super(dialog);
		clpHead = head;
		resName = name;
		resType = head.getCfgCluster().getTypeFromResource(name);
		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		// The owner group may be null; in that case every server gets a panel further below.
		String grpName = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType).getOwnerGroup();

		tabInfo = new TabResInfo(false, grpName, null);
		// Only one of tabSetting and tabSettingW is created, so later null checks on both decide
		// which one is used.
		if( clpHead.isLinuxServer() ) {
			tabSetting = new TabResSetting(false, grpName);
		} else {
			tabSettingW = new TabResSettingWin(false, grpName, clpHead);
		}
		tabDepend = new TabResDependence(false, grpName);

		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(10,5,5,5);
		setModal(true);
		setResizable(false);
		setTitle("ResourceName properties");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonOk_actionPerformed(e);
				}
			}
		);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonCancel_actionPerformed(e);
				}
			}
		);
		// Apply starts disabled; each tab receives this button through openCB and can enable it
		// once something changes.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonApply_actionPerformed(e);
				}
			}
		);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane2.setBorder(border2);
		jTabbedPane1.setPreferredSize( clpHead.getClpData().getPopupSize( clpHead ) );
		// This overrides the earlier setResizable(false), so the dialog ends up resizable with a
		// minimum size.
		setResizable(true);
		setMinimumSize( clpHead.getClpData().getPopupSizeMin( clpHead ) );
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);

		jTabbedPane1.add(tabInfo, "Information");
		jTabbedPane1.add(tabDepend, "tabDepend");
		if( tabSetting != null )
		{
			jTabbedPane1.add(tabSetting, "Setting");
			tabSetting.openCB(jButtonApply, clpHead, resName, resType, null);
		}
		if( tabSettingW != null )
		{
			jTabbedPane1.add(tabSettingW, "Setting");
			tabSettingW.openCB(jButtonApply, clpHead, resName, resType, null);
		}

		tabInfo.openCB(jButtonApply, clpHead, resName, resType, null);
		tabDepend.openCB(jButtonApply, clpHead, resName, resType, null);

		boolean useSvSetting = false;
		// The head is shared, so the per-server state is reset before this dialog sets it again.
		clpHead.setSetPerSv("");	// 初期化
		clpHead.clearCheckInputDataPerSv();	// 初期化
		serverPanel = null;
		// The key is the type plus "/setpersv", for example "disk/setpersv". Only the value 1
		// enables per-server tabs, but any non-null value is stored on the head.
		String svBtnFlag = clpHead.getCfgCluster().getProperty(resType + "/" + "setpersv");
		if( ( svBtnFlag != null ) 
			&&( Integer.parseInt(svBtnFlag) == 1 ))
		{
			useSvSetting = true;
		}
		if (svBtnFlag != null) {
			clpHead.setSetPerSv(svBtnFlag);
		}

		// プラグインタブ取得
		String plugName = CalnotiaReg.makeKey(getClass().toString())	+ "/" + "plugin";
		// Windows servers read a policy key with an extra "w", so each OS gets its own plug-in
		// prefix; the resource type is then appended to form pluginName.
		if(clpHead.isWindowsServer())
			plugName += "w";
		plugName = clpHead.getCfgCluster().getPolicyProperty(plugName);
		pluginName = plugName + resType;

		CalnotiaPlugIN plug = null;
		// Linux disk and Windows cifs resources get a plug-in built with the head as an extra
		// argument.
		if( (clpHead.isLinuxServer()) && (resType.equals("disk")) ) {
			plug = new CalnotiaPlugIN(pluginName, false, grpName, clpHead);
		} else if( (clpHead.isWindowsServer()) && (resType.equals("cifs")) ) {
			plug = new CalnotiaPlugIN(pluginName, false, grpName, clpHead);
		} else {
			plug = new CalnotiaPlugIN(pluginName, false, grpName);
		}
		// A null plug-in object means no Detail tab is added and serverPanel stays null.
		tabPlugIN = (JPanel)plug.getPlugObject();
		if( tabPlugIN ==  null )
		{
		}

		if( tabPlugIN !=  null )
		{
			jPanelSub.setLayout(borderLayout1);

			if( useSvSetting ) {
				clpHead.setCommonTab(tabPlugIN);

				ResourceBundle rb = clpHead.getI18N();
				String commonTabName = CalnotiaI18N.getLabel(rb
								, getClass().toString(), "commonTabName");
				jTabbedPane2.add(tabPlugIN, commonTabName);
				jPanelSub.add(jTabbedPane2, BorderLayout.CENTER);

				// The array is sized to the group's startup-server count, or to all servers when
				// there is no group or the count is 0. For example, with 4 servers and a group
				// with 2 startup servers, the loop checks 4 servers and fills slots 0 and 1.
				int serverNum = CalnotiaCfgSvr.getServerNum( clpHead );
				int startupSvNum = serverNum;

				CalnotiaCfgGrp tmpGrp = null;
				if( grpName != null ) {
					tmpGrp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
					startupSvNum = tmpGrp.getStartupServerNum();
					if( startupSvNum == 0) {
						startupSvNum = serverNum;
					}
				}
				serverPanel = new TabResServerPanel[startupSvNum];

				int svCnt = 0;
				ImageIcon icon = createImageIcon("img/svr.gif");
				for(int i = 0 ; i < serverNum ; i++) {
					String svName = clpHead.getCfgCluster().getServerFromPriority( i );
					// svCnt counts only the servers that get a panel, so it indexes the array
					// densely while i walks every priority.
					if( grpName == null ||  tmpGrp.isStartupServer(svName) ) {
						serverPanel[svCnt] = new TabResServerPanel(
							false, clpHead, jButtonApply, jTabbedPane2,
							svName, grpName, resName, resType, pluginName );
						jTabbedPane2.addTab(	svName, 
												icon,
												serverPanel[svCnt]);
						// サーバー状態により色づけ
						serverPanel[svCnt].setTabTitleColor();
						svCnt++;
					}
				}
				clpHead.setServerPanels( serverPanel );
			} else {
				jPanelSub.add(tabPlugIN, BorderLayout.CENTER);
				clpHead.setServerPanels( null );		// クリア
			}

			jTabbedPane1.add(jPanelSub, "Detail");
			((CalnotiaPlugIF)tabPlugIN).openCB(jButtonApply, clpHead, resName, resType, null);

			// The server panels are opened after the plug-in tab, with all-null arguments.
			if( serverPanel != null ) {
				for(int i = 0 ; i < serverPanel.length ; i++) {
					serverPanel[i].openCB(null, null, null, null, null);
				}
			}
		} 
	}

	private void init()
	{
		//--- i18n ----------------------------------------------------------------- start
		ResourceBundle rb = clpHead.getI18N();
		String myName = getClass().toString();
		CalnotiaI18N.setBundle(jButtonApply, rb, myName, "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, myName, "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, myName, "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, myName, "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, myName, "jDialog", resName);
		CalnotiaI18N.setBundle(jButtonServers, rb, getClass().toString(), "jButtonServers");
		// The button is labelled and handed to the head; this class adds no listener to it, and
		// its handler is the public jButtonServers_actionPerformed.
		clpHead.setServerButton( jButtonServers );
		//--- i18n ----------------------------------------------------------------- end

		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener(
			(JPanel)this.getContentPane(),
			new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
						escapeKey_actionPerformed(e);
				}
			}
		);

		// ボタン無効化
		setPropMod();
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// Returning before super keeps the window open when any tab refuses to close.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			if (!cancel())
				return;
		}
		super.processWindowEvent(e);
	}

	boolean cancel()
	{
		// The non-short-circuit &= makes every tab's closeCB run even after one returns false; the
		// dialog closes only if all agree.
		boolean ret = tabInfo.closeCB();
		ret &= tabDepend.closeCB();
		if( tabSetting != null )
			ret &= tabSetting.closeCB();
		if( tabSettingW != null )
			ret &= tabSettingW.closeCB();
		if( tabPlugIN != null )
		{
			ret &= ((CalnotiaPlugIF)tabPlugIN).closeCB();
			if( serverPanel != null ) {
				for(int i = 0 ; i < serverPanel.length ; i++) {
					ret &= serverPanel[i].closeCB();
				}
			}
		}
		if (ret == false)
			return ret;

		//removeAllListener
		preDispose();

		// The head's listeners on the content pane are removed before the window is disposed.
		dispose();

		return ret;
	}

	private void preDispose()
	{
		// removeAllListener
		clpHead.removeAllListener(( JPanel )this.getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e)
	{
		// The finally block stops the wait cursor on both paths; when validation fails the dialog
		// stays open.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {
			if (apply() == false)
				return;
		} finally {
			winCur.interrupt();
			winCur = null;
		}
		//removeAllListener
		preDispose();
		dispose();
	}

	boolean apply()
	{
		// The first phase validates every existing tab, and &= makes every check run. If any check
		// fails, nothing is applied.
		boolean ret = tabInfo.applyBeforeCB();
		ret &= tabDepend.applyBeforeCB();
		if( tabSetting != null )
			ret &= tabSetting.applyBeforeCB();
		if( tabSettingW != null )
			ret &= tabSettingW.applyBeforeCB();
		if( tabPlugIN != null )
		{
			ret &= ((CalnotiaPlugIF)tabPlugIN).applyBeforeCB();
			if( serverPanel != null ) {
				for(int i = 0 ; i < serverPanel.length ; i++) {
					ret &= serverPanel[i].applyBeforeCB();
				}
			}
		}
		if (ret == false)
			return ret;
		// The second phase applies the tabs in the same order; applyCB results are not checked, so
		// true is returned once validation has passed.
		tabInfo.applyCB();
		tabDepend.applyCB();
		if( tabSetting != null )
			tabSetting.applyCB();
		if( tabSettingW != null )
			tabSettingW.applyCB();
		if( tabPlugIN != null )
		{
			((CalnotiaPlugIF)tabPlugIN).applyCB();
			if( serverPanel != null ) {
				for(int i = 0 ; i < serverPanel.length ; i++) {
					serverPanel[i].applyCB();
				}
			}
		}
		return true;
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}

	void jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		if (apply() == true)
		{
			// After a failed apply, the button stays enabled so the user can retry.
			jButtonApply.setEnabled(false);
		}
		winCur.interrupt();
		winCur = null;
	}

	void escapeKey_actionPerformed(KeyEvent e)
	{
		cancel();
	}

	public void jButtonServers_actionPerformed(ActionEvent e)
	{
		// Without a plug-in panel there are no per-server settings to open.
		if( tabPlugIN == null ) {
			return;
		}
		
		clpHead.LOG(32, "jButtonApply.isEnabled():"+jButtonApply.isEnabled());
		// Pending changes are saved first: the message box must return 0 and apply must succeed,
		// or the server dialog is not opened.
		if (jButtonApply.isEnabled()) {
			int ret = WinMsgBox.showDialog(clpHead, this,
								41);
			if (ret != 0)
				return;
			if( apply() == false )
				return;
			jButtonApply.setEnabled(false);
		}

		// The common plug-in tab is registered on the head again before the server setting dialog
		// is built.
		clpHead.setCommonTab(tabPlugIN);

		PropResServerSetting dlgServer = new PropResServerSetting(
												this,
												clpHead,
												resName,
												resType,
												new CalnotiaCfgRes(clpHead.getCfgCluster(),
												resName, resType).getOwnerGroup(), 
												pluginName,
												false);
		clpHead.showDialog(this, dlgServer);
	}

	private void setPropMod(){
		// Mode 0 disables the setting and dependence tabs and then falls into case 2, which
		// disables the detail tab. Mode 1 and any other value leave every tab editable.
		int iPropMod = CalnotiaCfgClus.getPropMod( clpHead, resType );
		clpHead.LOG(32, "get PropMod : " + iPropMod);
		
		switch(iPropMod) {
		case 0 :	// 許可しない
			disablePanelSetting();
			disablePanelDepend();
		case 2 :	// ユーザー（リソース内容が変更できない）
			disablePanelDetail();
			break;
		case 1 :	// 権限設定中
			return;
		default :
			break;
		}
	}

	/**
	 * Both tabSetting and the Windows Setting tab are handled here. Only one of them exists.
	 */
	private void disablePanelSetting(){
		clpHead.LOG(32, "enter disablePanelSetting.");

		// The tab that was not created is null, and setComponentsDisabled skips it.
		setComponentsDisabled(tabSetting);
		setComponentsDisabled(tabSettingW);
		return ;
	}

	private void disablePanelDepend(){
		clpHead.LOG(32, "enter disablePanelDepend.");

		setComponentsDisabled(tabDepend);
		return ;
	}


	private void disablePanelDetail(){
		clpHead.LOG(32, "enter disablePanelDetail.");

		// Children of jPanelSub that are not plain JPanels, such as jTabbedPane2, are only
		// disabled themselves, so the plug-in panel and server panels are disabled separately
		// below.
		setComponentsDisabled(jPanelSub);

		setComponentsDisabled(tabPlugIN);

		if( serverPanel != null ) {
			for(int i = 0 ; i < serverPanel.length ; i++) {
				setComponentsDisabled(serverPanel[i]);
			}
		}
		return ;
	}

	private void setComponentsDisabled(Component comp)
	{
		if( comp == null )
			return;

		disableComponents( comp );
		return;
	}

	private void disableComponents(Component comp)
	{
		// コンポーネントの取得
		Component[] comps;
		// comp is cast to JPanel, so every caller must pass a JPanel or a subclass.
		comps = ((JPanel)comp).getComponents();
		for(int i = 0 ; i < comps.length ; i++) {
			String compName = comps[i].getClass().getName();
			clpHead.LOG(32, "             find object:" + compName );
			// The method only recurses into components whose class is exactly javax.swing.JPanel.
			// Subclasses and other containers are disabled as a whole, and their children keep
			// their own enabled state.
			if( (compName.equals("javax.swing.JPanel")) ) {
				disableComponents(comps[i]);
			} else {
				comps[i].setEnabled(false);
			}
		}
		return;
	}

    protected ImageIcon createImageIcon(String path) {
        // The path is resolved relative to this class's package. A missing image gives null, and
        // the server tabs are then added without an icon.
        URL imgURL = PropResName.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
        	clpHead.LOG(1, "Couldn't find file: " + path);
            return null;
        }
    }
}
