/*
 * Provides the panel for managing a resource's Windows batch scripts: listing them, adding,
 * replacing, removing, viewing and editing them in an external editor. scriptFilesOption builds
 * the directory layout, seeds the working copies from default templates and the original script
 * folder, and fills the table. Each button handler reads the selected table row and works on files
 * under the update (edit) and work directories, refreshing the resource name from the parent
 * wizard first. Editors run as child processes in ApThread workers held in the shared apThread
 * slot array, which isFileEditing checks so a file open in an editor is not edited, replaced or
 * removed again.
 */
package ixtatec;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaReg;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import fenrilor.PropCommonChangeEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class PropResDetailWinscriptPanelSimple extends JPanel {

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private Border border1;
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelScriptsList = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border2;
	private JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Column 0 holds the script kind (start, stop or user) and column 1 the file name; the other
	 * methods read these columns by index.
	 */
	private String[] colName = {"Kind", "Name"};
	/**
	 * Cells are read-only, so rows change only through the Add, Remove and setup code.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable scriptTable1 = new JTable(jDTaM1);
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton jButtonView = new JButton();
	private JButton jButtonReplace = new JButton();
	private JButton jButtonEdit = new JButton();
	private Border border3;
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private String groupName = null;
	private String descript = null;
	/**
	 * One slot per running editor or viewer process; its length equals scriptMaxNum and a finished
	 * thread sets its own slot back to null.
	 */
	private ApThread[] apThread = null;
	private String editorName = null;
	/**
	 * Names of the start and stop scripts, indexed by DIM_START and DIM_STOP and filled from
	 * policy properties in scriptFilesOption.
	 */
	private String[] scriptName = {null, null};

	private String stringExt = "bat";

	private static final String TABLE_TYPE_START = "Start script";
	private static final String TABLE_TYPE_STOP  = "Stop script";
	private static final String TABLE_TYPE_USER  = "User script";
	public static final String TABLE_NAME_START = "start.bat";
	public static final String TABLE_NAME_STOP  = "stop.bat";

	private static final String PATH_FD_SCRBUP   = "$sbup$";

	/**
	 * Default cap on the number of table rows and editor slots, used when the policy gives no
	 * maxscript value.
	 */
	private static final int CLP_SCRIPT_MAX_NUM = 128;
	private static final int DIM_START = 0;
	private static final int DIM_STOP = 1;

	/**
	 * Stays true until the constructor finishes, so the selection listener ignores the selection
	 * made inside init.
	 */
	private boolean isFirst = true;

	private int scriptMaxNum = CLP_SCRIPT_MAX_NUM;

	/**
	 * Names kept out of the user-script list in setUserScript; isReservedFileName compares them
	 * without regard to case.
	 */
	private static String[] reservedFileNames = new String[] {
		"preactaction.bat",
		"predeactaction.bat"
	};

	/**
	 * Policy property paths read from the resource configuration for the start and stop script
	 * names and the row limit.
	 */
	private String resActPath = "parameters/actpath";
	private String resDeactPath = "parameters/deactpath";
	private String pathMaxNum = "parameters/maxscript";

	private String pathDefShDir = null;
	private String pathWorkRoot = null;
	private String pathFdRoot   = null;
	private String pathScrOrig  = null;
	private String scrWorkPath  = null;
	private String scrEditPath  = null;
	private String scrViewPath  = null;
	private String scrBkupPath  = null;



	private Component parentComp;

	/**
	 * True only when built from an existing table; scriptFilesOption then skips adding the start
	 * and stop rows, since that model already holds them.
	 */
	private boolean isEditShow = false;
	private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();

	private PropWizDefWinScriptSimple parent = null;

	public PropResDetailWinscriptPanelSimple(
			String grp, CalnotiaHead head,
			String name, String type, PropWizDefWinScriptSimple parent) {
		groupName = grp;
		clpHead = head;
		resName = name;
		resType = type;
		this.parent = parent;
		try {
			jbInit();
			init();
			isFirst = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the given table's model so rows already entered are kept; the new JTable is made
	 * before jbInit so the listeners attach to it.
	 */
	public PropResDetailWinscriptPanelSimple(
			String grp, CalnotiaHead head,
			String name, String type, PropWizDefWinScriptSimple parent, JTable jTable) {
		groupName = grp;
		clpHead = head;
		resName = name;
		resType = type;
		isEditShow = true;
		this.jDTaM1 = (DefaultTableModel)jTable.getModel();
		this.parent = parent;
		scriptTable1 = new JTable(jDTaM1);
		try {
			jbInit();
			init();
			isFirst = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(0,10,10,10);
		border2 = BorderFactory.createEmptyBorder(0,0,5,0);
		border3 = BorderFactory.createEmptyBorder(0,5,0,5);
		this.setLayout(borderLayout1);
		jPanel2.setBorder(border1);
		jPanel2.setLayout(borderLayout4);
		jPanel3.setLayout(borderLayout3);
		// Each button is added to the two-column grid in the order Add, Replace, Remove, View,
		// Edit.
		jLabelScriptsList.setLabelFor(scriptTable1);
		jLabelScriptsList.setText("Scripts List(S)");
		jPanel3.setBorder(border2);
		jPanel4.setLayout(borderLayout5);
		jPanel5.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(5);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(5);
		jButtonView.setText("View(V)");
		jButtonView.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonView_actionPerformed(e);
			}
		});
		jButtonReplace.setText("Replace(P)");
		jButtonReplace.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonReplace_actionPerformed(e);
			}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});


		jPanel5.setBorder(border3);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		// Only one row can be selected, and every handler acts on that row through
		// getSelectFileName.
		scriptTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scriptTable1.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				jTable1_ValueChanged(e);
			}
		});
		scriptTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});

		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabelScriptsList, BorderLayout.SOUTH);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(jPanel4,  BorderLayout.EAST);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jButtonAdd);
		jPanel5.add(jButtonReplace, null);
		jPanel5.add(jButtonRemove);
		jPanel5.add(jButtonView, null);
		jPanel5.add(jButtonEdit, null);
		jScrollPane1.getViewport().add(scriptTable1, null);
	}

	private void init() {
		// Texts set in jbInit are replaced here by localized labels from the resource bundle,
		// keyed by the class name.
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonReplace, rb, this.getClass().toString(), "jButtonReplace");
		descript = CalnotiaI18N.getLabel(rb, this.getClass().toString(), "DescriptionBat");
		CalnotiaI18N.setBundle(jButtonView, rb, this.getClass().toString(), "jButtonView");
		CalnotiaI18N.setBundle(jLabelScriptsList, rb, this.getClass().toString(), "jLabelScriptsList");
		CalnotiaI18N.setBundle(scriptTable1, rb, this.getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// A configured value such as "16" sizes the slot array to 16 and disables Add once the
		// table has 16 rows.
		String num = res.getPolicyProperty(pathMaxNum);
		if(num == null || num.length() == 0){
			scriptMaxNum = CLP_SCRIPT_MAX_NUM;
		}else{
			scriptMaxNum = Integer.parseInt(num);
		}

		apThread = new ApThread[scriptMaxNum] ;

		String strEncTmp = clpHead.getCharset();
		// The template folder depends on the OS (defaultw or defaultl) and gets a ".SJIS" suffix
		// when the charset is exactly "SJIS".
		if(clpHead.isWindowsOS()){
			pathDefShDir = clpHead.getClpSystem().getDirDefScrPath() + File.separator + "windows" + File.separator + "defaultw";
			if(strEncTmp.equals("SJIS")){
				pathDefShDir += ".SJIS";
			}
		}else{
			pathDefShDir = clpHead.getClpSystem().getDirDefScrPath() + File.separator + "windows" + File.separator + "defaultl";
			if(strEncTmp.equals("SJIS")){
				pathDefShDir += ".SJIS";
			}
		}

		scriptFilesOption(resName,res,true);

		// Needs at least one row; isFirst is still true, so the listener does not run and Remove
		// is disabled by hand because row 0 is the start script.
		scriptTable1.setRowSelectionInterval(0,0);
		jButtonRemove.setEnabled(false);

		parentComp = this;
	}

	void jButtonEdit_actionPerformed(ActionEvent e) {
		String selName = getSelectFileName();

		if(selName == null || selName.length() == 0){
			return;
		}else{
			// Message 5508 is shown when an editor or viewer for a file with this name is still
			// running.
			if(isFileEditing(selName)){
				WinMsgBox.showDialog(
						clpHead,
						parentComp,
						clpHead.getTabTitle(true, this),
						5508);
				return;
			}

			clpHead.LOG(8,"  EditButton (editorName == ["+ this.editorName +"])");
			clpHead.LOG(8,"  EditButton (scriptName == ["+ selName +"])");

			try {
				// The resource name may change in the parent wizard, so the edit path is rebuilt
				// from its current value.
				resName = parent.getResourceName();
				scrEditPath  = pathWorkRoot
				+ "update" + File.separator
				+ groupName + File.separator
				+ resName;
				String editFileName = scrEditPath + File.separator + selName;
				String workFileName = scrWorkPath + File.separator + selName;

				// On the first edit the work copy is copied into the update directory; later edits
				// open that same edited copy, and the work copy stays untouched.
				if(!new File(editFileName).exists()){
					clpHead.LOG(8,"1  FileCopy"+workFileName+" : "+ editFileName);
					(new File(scrEditPath)).mkdirs();
					CalnotiaFile.fileCopy(workFileName, editFileName);
				}

				clpHead.LOG(8,"  editorName:"+editorName);
				clpHead.LOG(8,"  editFileName:"+editFileName);

				int threadNo = getApThreadNo(editFileName);
				if(threadNo == -1){
					clpHead.LOG(1,"  Get free thread no failed:"+threadNo);
					return;
				}else{
					clpHead.LOG(16,"  Get free thread no succeed:"+threadNo);
				}

				// The thread receives the shared array and its index so it can free its own slot
				// when the editor exits; editorName and editFile must be set before start.
				this.apThread[threadNo] = new ApThread(clpHead.getOwnerDialog(this), apThread, threadNo);
				this.apThread[threadNo].editorName = editorName;
				this.apThread[threadNo].editFile   = editFileName;
				this.apThread[threadNo].start();
			} catch (Exception ee) {
				ee.printStackTrace();
				System.err.println(ee.getLocalizedMessage());
			}
		}
	}

	void jButtonView_actionPerformed(ActionEvent e) {
		String selName = getSelectFileName();
		if(selName == null || selName.length() == 0){
			return;
		}else{
			if(isFileEditing(selName)){
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(true, this), 5508);
				return;
			}
			try {
				resName = parent.getResourceName();
				scrEditPath  = pathWorkRoot
				                           + "update" + File.separator
				                           + groupName + File.separator
				                           + resName;
				String viewFileName = scrViewPath + File.separator + selName;
				String editFileName = scrEditPath + File.separator + selName;
				String workFileName = scrWorkPath + File.separator + selName;
				// The viewer opens a copy in the work root, taken from the edited copy if one
				// exists and otherwise from the work copy, so changes in the viewer reach neither.
				if(new File(editFileName).exists()){
					CalnotiaFile.fileCopy(editFileName, viewFileName);
				}else{
					CalnotiaFile.fileCopy(workFileName, viewFileName);
				}

				int threadNo = getApThreadNo(viewFileName);
				if(threadNo == -1){
					clpHead.LOG(1,"  Get free thread no failed:"+threadNo);
					return;
				}else{
					clpHead.LOG(16,"  Get free thread no succeed:"+threadNo);
				}

				this.apThread[threadNo] = new ApThread(clpHead.getOwnerDialog(this), apThread, threadNo);
				this.apThread[threadNo].editorName = editorName;
				this.apThread[threadNo].editFile   = viewFileName;
				this.apThread[threadNo].start();
			} catch (Exception ee) {
				System.err.println(ee.getLocalizedMessage());
			}
			clpHead.LOG(8,getClass().getName() + " :: " + "Script view  DELETE");
		}
	}

	/**
	 * Shows the editor chooser and, on OK, keeps the chosen editor for later Edit and View
	 * launches.
	 */
	void jButtonChange_actionPerformed(ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		PropCommonChangeEditor dlg = new PropCommonChangeEditor(owner, clpHead);
		clpHead.showDialog(owner, dlg);
		if (dlg.selectedOK) {
			clpHead.LOG(8,"editor changed ["+ dlg.editorName +"]["+ dlg.externalEditor +"]");
			editorName = dlg.editorName;
		}
	}

	void jTable1_ValueChanged(ListSelectionEvent e) {
		// Skips events while the constructor is running and while the selection is still
		// adjusting.
		if (isFirst) return;

		if (e.getValueIsAdjusting())
			return;

		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		int selNo = lsm.getMinSelectionIndex();
		if( selNo >= 0) {
			// Start and stop rows cannot be removed, so Remove is enabled only for user-script
			// rows.
			if( TABLE_TYPE_START.equalsIgnoreCase(jDTaM1.getValueAt(selNo, 0).toString())
					|| TABLE_TYPE_STOP.equalsIgnoreCase(jDTaM1.getValueAt(selNo, 0).toString()) ){
				jButtonRemove.setEnabled(false);
			}else{
				jButtonRemove.setEnabled(true);
			}
		}

	}

	public void jButtonAdd_actionPerformed(ActionEvent e) {
		try {
			String scriptInFile = null;
			String scriptOutFile = null;
			String startDir = null;

			// The last directory used is stored under a key built from the class name, so the add
			// dialog and Replace both start there.
			String keyDir = CalnotiaReg.makeKey(this.getClass().toString());
			String propName = "filePath";
			startDir = CalnotiaReg.getValue(keyDir, propName);

			PropResDetailAddWinScriptSimple dlg = new PropResDetailAddWinScriptSimple(
					this.clpHead.getOwnerDialog(this),
					this.clpHead,
					scriptTable1,
					this.descript,
					startDir,
					keyDir);

			Dialog owner = clpHead.getOwnerDialog(this);
			clpHead.showDialog(owner, dlg);

			if(!dlg.isOk()){
				return;
			}

			boolean isEdit = dlg.getEditFlag();
			String saveFileName = dlg.getSaveFileName();
			String targetFileName = dlg.getTargetFileName();
			File targetFile = null;
			if (targetFileName != null && targetFileName.length() != 0){
				targetFile = new File(targetFileName);
			}

			// With no save name the chosen file's base name is used; with neither a name nor a
			// file nothing is added.
			if(saveFileName == null || saveFileName.length() == 0){
				if(targetFile == null){
					return;
				}
				saveFileName = targetFile.getName();
			}

			String[] row = {null, null};
			row[0] = TABLE_TYPE_USER;
			row[1] = saveFileName;

			resName = parent.getResourceName();
			scrEditPath  = pathWorkRoot
			+ "update" + File.separator
			+ groupName + File.separator
			+ resName;
			(new File(scrEditPath)).mkdirs();
			// Without a source file an empty script is created in the update directory; with one
			// it is copied there, and an empty file is created if the copy left nothing.
			if(targetFile == null){
				scriptOutFile = scrEditPath + File.separator + saveFileName;
				File createFile = new File(scriptOutFile);
				try {
					createFile.createNewFile();
				}catch(IOException x){}
			}else{
				scriptInFile = targetFile.getPath();
				scriptOutFile = scrEditPath + File.separator + saveFileName;
				CalnotiaFile.fileCopy(scriptInFile, scriptOutFile);
				if (! (new File(scriptOutFile).exists()) ){
					File createFile = new File(scriptOutFile);
					try {
						createFile.createNewFile();
					}catch(IOException x){
						clpHead.LOG(1,this.getClass().getName()+ "create New Fill ERROR");
					}
				}
			}

			WinTable.addRow(jDTaM1, row, DIM_START);

			// Once the row count reaches scriptMaxNum further adds are blocked; Remove enables Add
			// again.
			if(scriptTable1.getRowCount() >= scriptMaxNum){
				jButtonAdd.setEnabled(false);
			}

			// The new row is selected by name so that the Edit handler below acts on it.
			for (int i = 0; i < jDTaM1.getRowCount(); i++) {
				if (scriptTable1.getValueAt(i, 1).toString().equals(saveFileName)) {
					scriptTable1.setRowSelectionInterval(i, i);
					break;
				}
			}

			if (isEdit){
				jButtonEdit_actionPerformed(null);
			}

		} catch (SecurityException se) {
			String[] detail = {se.getLocalizedMessage()};
			WinMsgBox.showDialog(
					clpHead,
					parentComp,
					0,
					detail);
		}
	}

	public void jButtonRemove_actionPerformed(ActionEvent e) {
		String selName = getSelectFileName();

		if(selName == null || selName.length() == 0){
			return;
		}else{
			// Message 5501 is shown when the file is open in an editor or viewer, and nothing is
			// deleted.
			if(isFileEditing(selName)){
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(true, this), 5501);
				return;
			}
			// Both the work copy and the edited copy are deleted, so the script does not come back
			// from either place.
			File delWork = new File(scrWorkPath + File.separator + selName);
			if(delWork.exists()){
				clpHead.LOG(16,selName+" exist in work. delete it.");
				delWork.delete();
				clpHead.LOG(16," delete result(isExist?):"+delWork.exists());
			}
			resName = parent.getResourceName();
			scrEditPath  = pathWorkRoot
			+ "update" + File.separator
			+ groupName + File.separator
			+ resName;
			File delEdit = new File(scrEditPath + File.separator + selName);
			if(delEdit.exists()){
				clpHead.LOG(16,selName+" exist in edited. delete it.");
				delEdit.delete();
				clpHead.LOG(16," delete result(isExist?):"+delEdit.exists());
			}

			int selRow = scriptTable1.getSelectedRow();
			jDTaM1.removeRow(selRow);

			// Keeps a selection after the row is gone: with three rows, removing index 2 leaves
			// two rows and selects index 1, while removing index 0 selects the new index 0.
			if (selRow >= scriptTable1.getRowCount()) {
				scriptTable1.setRowSelectionInterval(scriptTable1.getRowCount() - 1, scriptTable1.getRowCount() - 1);
			}
			else {
				scriptTable1.setRowSelectionInterval(selRow, selRow);
			}
			if (scriptTable1.getRowCount() < scriptMaxNum) {
				jButtonAdd.setEnabled(true);
			}
		}
	}

	void jButtonReplace_actionPerformed(ActionEvent e) {
		String selName = getSelectFileName();
		if(selName == null || selName.length() == 0){
			return;
		}
		if(isFileEditing(selName)){
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(true, this), 5501);
			return;
		}
		try {
			String scriptInFile = null;
			String scriptOutFile = null;
			String startDir = null;

			String keyDir = CalnotiaReg.makeKey(this.getClass().toString());
			String propName = "filePath";
			startDir = CalnotiaReg.getValue(keyDir, propName);

			JFileChooser jFChooser = null;
			if(startDir == null){
				jFChooser = new JFileChooser();
			}else{
				jFChooser = new JFileChooser(startDir);
			}
			WinFileFilter filter = new WinFileFilter(stringExt, descript);
			jFChooser.addChoosableFileFilter(filter);
			jFChooser.setMultiSelectionEnabled(false);
			int ret = jFChooser.showOpenDialog(this);

			// The current directory is saved even when the dialog is cancelled.
			startDir = jFChooser.getCurrentDirectory().toString();
			CalnotiaReg.setValue(keyDir, propName, startDir);

			if(ret != JFileChooser.APPROVE_OPTION){	return; }
			String[] rep = {jFChooser.getSelectedFile().getPath(), selName};
			scriptInFile = jFChooser.getSelectedFile().getPath();

			if(clpHead.isWindowsOS()){rep[0] = CalnotiaFile.changeDisplay(rep[0]);}
			// Confirmation 5507 shows the chosen path and the target script name; only answer 0
			// goes on.
			int select = WinMsgBox.showDialog(clpHead, parentComp, rep, 5507);
			if(select == 0){
			}else{ return;}

			resName = parent.getResourceName();
			scrEditPath  = pathWorkRoot
			+ "update" + File.separator
			+ groupName + File.separator
			+ resName;

			// The chosen file overwrites the edited copy under the same name, so the table row
			// stays as it is.
			scriptOutFile =scrEditPath + File.separator + selName;
			(new File(scrEditPath)).mkdirs();
			CalnotiaFile.fileCopy(scriptInFile,scriptOutFile);
		} catch (SecurityException se) {
			String[] detail = {se.getLocalizedMessage()};
			WinMsgBox.showDialog(
					clpHead, parentComp,
					0,
					detail);
		}

	}

	/**
	 * Can be called again with a new name; isInitCall limits adding the start and stop rows to the
	 * first call.
	 */
	public void scriptFilesOption(String name, CalnotiaCfgRes res, boolean isInitCall) {

		resName = name;
		if(null == res){
			res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		}

		pathWorkRoot = clpHead.getClpSystem().getDirWorkPath() + File.separator;
		pathFdRoot   = clpHead.getClpSystem().getDirCurrFile() + File.separator;

		// For group "g1" and resource "r1" the originals live in <current>/scripts/g1/r1, the
		// edits in <work>/update/g1/r1 and the working copies in <work>/work/scripts/g1/r1.
		pathScrOrig  = pathFdRoot
		+"scripts" + File.separator
		+ groupName + File.separator + resName;

		scrEditPath  = pathWorkRoot
		+ "update" + File.separator
		+ groupName + File.separator
		+ resName;

		scrViewPath = pathWorkRoot + "work";
		scrBkupPath = pathWorkRoot + PATH_FD_SCRBUP;
		scrWorkPath = scrViewPath + File.separator
		+ "scripts"+ File.separator
		+ groupName + File.separator + resName;

		// For a resource that already exists, old view, work, edit and backup folders are removed
		// before they are made again, so stale copies from an earlier session are not shown; the
		// work copies lie under the view folder.
		if(CommonSimple.isExistRes(this.clpHead,resName)) {
			CalnotiaFile.rmDir(scrViewPath);
			CalnotiaFile.rmDir(scrWorkPath);
			CalnotiaFile.rmDir(scrEditPath);
			CalnotiaFile.rmDir(scrBkupPath);
		}

		(new File(scrViewPath)).mkdirs();
		(new File(scrWorkPath)).mkdirs();
		(new File(scrEditPath)).mkdirs();
		(new File(scrBkupPath)).mkdirs();

		editorName = PropCommonChangeEditor.getEditorName(clpHead);

		String[] tableAddStat = new String[2];
		String[] tableAddStop = new String[2];

		tableAddStat[0] = TABLE_TYPE_START;
		tableAddStop[0] = TABLE_TYPE_STOP ;


		// An empty or missing policy value falls back to start.bat or stop.bat.
		tableAddStat[1] = res.getPolicyProperty(resActPath);
		if (tableAddStat[1] == null || tableAddStat[1].length() == 0) {
			tableAddStat[1] = TABLE_NAME_START;
		}
		scriptName[0] = tableAddStat[1];
		tableAddStop[1] = res.getPolicyProperty(resDeactPath);
		if (tableAddStop[1] == null || tableAddStop[1].length() == 0) {
			tableAddStop[1] = TABLE_NAME_STOP;
		}
		scriptName[1] = tableAddStop[1];

		clpHead.LOG(8,"copy ["+ pathDefShDir + File.separator + scriptName[0]+"][" +
				scrWorkPath + File.separator + scriptName[0]);
		// Default templates are copied first and then overwritten by the originals when these
		// exist, so a working copy is present either way.
		CalnotiaFile.fileCopy(
				pathDefShDir + File.separator + scriptName[0],
				scrWorkPath + File.separator + scriptName[0]);

		clpHead.LOG(8,"copy ["+ pathDefShDir + File.separator + scriptName[1]+"][" +
				scrWorkPath + File.separator + scriptName[1]);
		CalnotiaFile.fileCopy(
				pathDefShDir + File.separator + scriptName[1],
				scrWorkPath + File.separator + scriptName[1]);

		if (new File(this.pathScrOrig + File.separator + scriptName[0]).exists()) {

			clpHead.LOG(8,"start.bat found ["+this.pathScrOrig +"]" +
					" ::copy ["+ this.pathScrOrig + File.separator + scriptName[0] +
					"] to ["+ this.scrWorkPath + File.separator + scriptName[0] +
					"] , ["+this.scrBkupPath+File.separator+scriptName[0]+"]");
			CalnotiaFile.fileCopy(this.pathScrOrig + File.separator + scriptName[0],
					this.scrWorkPath + File.separator + scriptName[0]);
			// The backup is taken from the fresh work copy, so it matches the original script.
			CalnotiaFile.fileCopy(this.scrWorkPath + File.separator + scriptName[0],
					this.scrBkupPath + File.separator + scriptName[0]);
		}
		if (new File(this.pathScrOrig + File.separator + scriptName[1]).exists()) {

			clpHead.LOG(8,"stop.bat found ["+this.pathScrOrig +"]" +
					" ::copy ["+ this.pathScrOrig + File.separator + scriptName[1] +
					"] to ["+ this.scrWorkPath + File.separator + scriptName[1] +
					"] , ["+this.scrBkupPath+File.separator+scriptName[1]+"]");
			CalnotiaFile.fileCopy(
					this.pathScrOrig + File.separator + scriptName[1],
					this.scrWorkPath + File.separator + scriptName[1]);
			CalnotiaFile.fileCopy(
					this.scrWorkPath + File.separator + scriptName[1],
					this.scrBkupPath + File.separator + scriptName[1]);
		}

		if(!isEditShow && isInitCall){
			jDTaM1.addRow(tableAddStat);
			jDTaM1.addRow(tableAddStop);
		}

		setUserScript();

	}

	/**
	 * Runs one editor process per file and waits for it, so that while it is alive its file counts
	 * as being edited.
	 */
	private class ApThread extends Thread {
		private Process pp;
		protected String editorName;
		protected String editFile;
		private Dialog   dlg;
		private ApThread[] g_ap;
		private int       g_no;

		public ApThread(Dialog d, ApThread[] ap, int no) {
			dlg = d;
			g_ap = ap;
			g_no = no;
		}

		@Override
		public void run() {
			String [] msg = {null, null};
			String [] ap =  {null, null};
			try {
				ap[0] = editorName;
				ap[1] = editFile;
				// The editor and the file are passed as separate arguments, so a path with spaces
				// stays one argument.
				pp = Runtime.getRuntime().exec(ap);
				int retCode = pp.waitFor();

				if(retCode == 0){
					clpHead.LOG(4, "Application("+ editorName +") finished. retcode:"+retCode);
				}else{
					clpHead.LOG(1, "Application("+ editorName +") finished. retcode:"+retCode);
				}

			} catch (SecurityException se) {
				msg[0] = se.getLocalizedMessage();
				WinMsgBox.showDialog(
						clpHead, dlg,
						0,
						msg);
			} catch (IOException ie) {
				// An IOException means the editor could not be started; message 32 reports the
				// editor and the file.
				msg[0] = editorName;
				msg[1] = editFile;
				WinMsgBox.showDialog(
						clpHead, dlg,
						32,
						msg );
			} catch(InterruptedException ie){
				System.err.println( "<<InterruptedException>> : "+ ie.getLocalizedMessage());
			}
			// Frees this slot on every exit path, so getApThreadNo can reuse it and isFileEditing
			// no longer sees it.
			g_ap[g_no] = null;
		}
	}


	/**
	 * Adds a row for each plain file in the original folder other than the start, stop and
	 * reserved scripts, after copying it into the work and backup folders.
	 */
	private void setUserScript(){
		File scrOrgFile = new File(pathScrOrig);
		if(!scrOrgFile.exists()){
			clpHead.LOG(2,"Original script directory does not exist.");
			return;
		}
		if(!scrOrgFile.isDirectory()){
			clpHead.LOG(2,"Original script directory is not directory.");
			return;
		}

		File[] files = scrOrgFile.listFiles();
		if(files == null || files.length == 0){
			clpHead.LOG(2,"No files in Original script Directory.");
			return;
		}

		Vector vec = new Vector();
		for(int i=0; i<files.length; i++){
			clpHead.LOG(32,"checking user script file name:"+files[i].getName());
			if(!files[i].getName().equals( scriptName[DIM_START] )
					&& !files[i].getName().equals(  scriptName[DIM_STOP] )
					&& !isReservedFileName(files[i].getName())
					&& files[i].isFile()){
				vec.add(files[i].getName());
			}
		}
		if(vec.size() == 0){ return; }

		clpHead.LOG(32,"user script exist");
		String userScrName;
		for(int i=0; i<vec.size(); i++){
			userScrName = vec.get(i).toString();
			if(new File(this.pathScrOrig + File.separator + userScrName).exists()) {
				clpHead.LOG(8,"user script ["+ userScrName + "] ::copy ["+ this.pathScrOrig + File.separator + userScrName +
						"] to ["+ this.scrWorkPath  + File.separator + userScrName +
						"] , ["+this.scrBkupPath + File.separator + userScrName+"]");
				CalnotiaFile.fileCopy(this.pathScrOrig + File.separator + userScrName,
						this.scrWorkPath + File.separator + userScrName);
				CalnotiaFile.fileCopy(this.scrWorkPath + File.separator + userScrName,
						this.scrBkupPath + File.separator + userScrName);
				String[] row = {null, null};
				row[DIM_START] = TABLE_TYPE_USER;
				row[DIM_STOP] = userScrName;
				// Checking for an existing row stops repeated calls from adding duplicates.
				if(!hasScriptRow(userScrName)){
					WinTable.addRow(jDTaM1, row, DIM_START);
				}
			}
		}
		clpHead.LOG(32,"user script copy finished.");

	}

	/**
	 * Compares column 1 by String.valueOf, so a null cell is compared as "null" and does not
	 * throw.
	 */
	private boolean hasScriptRow(String name){
		for(int i=0; i<jDTaM1.getRowCount(); i++){
			if(name.equals(String.valueOf(jDTaM1.getValueAt(i, 1)))){
				return true;
			}
		}
		return false;
	}

	/**
	 * True when no slot holds a live thread, and also before the slot array is made.
	 */
	private boolean apThreadCleared(){
		if(apThread == null){
			return true;
		}
		for(int i=0; i<apThread.length; i++){
			if(apThread[i] != null&& apThread[i].isAlive()){
				return false;
			}
		}
		return true;
	}

	public boolean isFileEditing(String fileName){
		if(apThread == null){
			return false;
		}
		for(int i=0; i<apThread.length; i++){
			if(apThread[i] != null&& apThread[i].isAlive()){
				String editingFileName = apThread[i].editFile;
				// Only the base name is compared, so ".../update/g1/r1/start.bat" and the viewer's
				// ".../work/start.bat" both match "start.bat".
				editingFileName = editingFileName.substring(editingFileName.lastIndexOf(File.separator)+1);
				clpHead.LOG(32,"isFileEditing compare "+fileName+" : "+editingFileName);

				if(fileName.equals(editingFileName)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns an occupied slot whose file base name equals the argument, else the first empty
	 * slot, else -1 when the array is full or missing; with slots 0 and 1 in use it returns 2.
	 */
	private int getApThreadNo(String editFileName){
		if(apThread == null){ return -1; }
		for(int i=0; i<apThread.length; i++){
			if(apThread[i] != null){
				String editingFileName = apThread[i].editFile;
				editingFileName = editingFileName.substring(editingFileName.lastIndexOf(File.separator)+1);
				clpHead.LOG(32,"getApThreadNo compare "+editFileName+" : "+editingFileName);

				if(editFileName.equals(editingFileName)){
					if(apThread[i].isAlive()){
						clpHead.LOG(1, "error file isEditing: "+editFileName);
					}
					return i;
				}
			}
		}
		for(int i=0; i<apThread.length; i++){
			if(apThread[i] == null){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the name in column 1 of the selected row, or null when nothing is selected or the
	 * name is empty.
	 */
	public String getSelectFileName(){
		int selRow = scriptTable1.getSelectedRow();
		if(selRow < 0){
			return null;
		}
		String selName = scriptTable1.getValueAt(selRow,1).toString();
		if(selName.length() == 0){
			return null;
		}
		return selName;
	}

	public static boolean isReservedFileName(String fileName){
		for(int i=0; i<reservedFileNames.length; i++){
			// Both sides are lowercased, so "PreActAction.BAT" counts as reserved.
			if(fileName.toLowerCase().equals(reservedFileNames[i].toLowerCase())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the parent access to the table and its model, for example to build a new panel over
	 * the same rows.
	 */
	public JTable getjTable1() {
		return scriptTable1;
	}


}
