/*
 * Swing panel that lets the user choose, edit, replace and save the start and stop scripts of one
 * resource, working as a plugin tab driven by the openCB, applyBeforeCB, applyCB and closeCB
 * callbacks. openCB fixes the folder paths and, on its first call, runs init, which wipes and
 * recreates the work, edit, view and backup folders and fills a two-row table from the resource's
 * act/path and deact/path settings. In generated-script mode, scripts move from the default or
 * saved folder into the work folder and are edited in the edit folder by an external editor run on
 * ApThread; applyCB copies them back to the saved folder, and closeCB restores the saved folder
 * from the backup. In user-application mode the two rows instead hold paths entered in a dialog.
 * The button handlers share scriptName, selectedScriptNo and the apThread slots, and each refuses
 * to act while an editor on a slot it touches is still running.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;

import fenrilor.PropCommonChangeEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

///////////////////////////////////////////////////////////////////////////////////
//TabResuourceDetailexec Tab used in Resource Resource detail property sheet
///////////////////////////////////////////////////////////////////////////////////
public class TabResDetailexec extends JPanel implements CalnotiaPlugIF{
	
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private Border border1;
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelScriptsList = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border2;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private String[] colName = {"Kind", "Name"};
	/**
	 * Table model with Kind and Name columns that rejects every cell edit, so rows change only
	 * through setValueAt, addRow, moveRow and removeRow calls in this class.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0){
		public boolean isCellEditable(int row,int column){
			return false;
		}
	}; 
	private JTable jTable1 = new JTable(jDTaM1);
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton jButtonView = new JButton();
	private JButton jButtonReplace = new JButton();
	private JButton jButtonEdit = new JButton();
	private Border border3;
	private JButton jButtonTuning = new JButton();
	private JLabel jLabelViewOrAnEdit = new JLabel();
	private JPanel jPanel7 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonChange = new JButton();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel6 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JRadioButton jRadioButtonGenScr = new JRadioButton();
	private JPanel jPanel9 = new JPanel();
	private JRadioButton jRadioButtonUserApp = new JRadioButton();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JButton jButtonTemplate = new JButton();
	private JPanel jPanel8 = new JPanel();
	/**
	 * Kind label that the Template handler gives to files in the edit folder other than the start
	 * and stop scripts.
	 */
	private static final String TABLE_TYPE_USER = "User script";
	/**
	 * True when the panel runs inside a wizard; set by the two-argument constructor, it selects
	 * policy properties, default seeding and how the Apply button is enabled.
	 */
	private boolean wizard = true;
	/**
	 * True while user-application mode is in effect; the radio handlers test it so that clicking
	 * the mode that is already active does nothing.
	 */
	private boolean isUserAp = false;
	/**
	 * The host's Apply button, stored on the first openCB call; a non-null value also marks that
	 * init has run, which closeCB relies on.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String 		resName 		= null;
	private String 		resType 		= null;
	private String		groupName		= null;
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private String descript = null;

	/**
	 * Tuning dialog; in wizard mode it is kept across clicks so that applyCB can push its
	 * settings.
	 */
	private PropResDetailTurnScript 		dlgTuning   = null;
	/**
	 * Last paths entered for user-application mode, put back into the table when switching back
	 * from generated-script mode.
	 */
	private String userStartScript = "";
	private String userStopScript = "";
	/**
	 * One editor thread slot per script row, indexed by DIM_START and DIM_STOP; each ApThread
	 * clears its own slot on exit, so a live thread in a slot means an editor is still open.
	 */
	private ApThread[] 	apThread  = { null, null };
	private String editorName = null;
	/**
	 * Current script names per slot: plain file names inside the script folders in generated mode,
	 * full paths in user mode. oldScriptName keeps the names read from the configuration at init
	 * and is used for the backup and restore copies.
	 */
	private String[] scriptName = {null, null};
	private String[] oldScriptName = {null, null};
	/**
	 * Table row last selected; -1 after the selection is cleared.
	 */
	private int selectedScriptNo = 0;
	/**
	 * Extension and description for the file filter of the Replace chooser; descript is loaded in
	 * openCB.
	 */
	private String stringExt = "sh";
	/**
	 * Kind labels: index 0 for user-application paths, index 1 for generated scripts.
	 */
	private String[] startDisp = {"Start path", "Start script"};
	private String[] stopDisp = {"Stop path", "Stop script"};
	/**
	 * Generated script names, used as defaults when the configuration has none and as the names
	 * shown in the table.
	 */
	private String[] scrFileName = {"start.sh", "stop.sh"};
	/**
	 * Row and slot index of the start and stop script in the table and in every two-element array
	 * here.
	 */
	private int DIM_START = 0;
	private int DIM_STOP  = 1;
	/**
	 * Keeps jTable1_ValueChanged idle until openCB has finished the first init, so the row
	 * selection made inside init does not overwrite scriptName.
	 */
	private boolean isFirst = true;

	private String pathP  = "parameters/";
	/**
	 * Configuration keys for the start and stop script paths, resolving to parameters/act/path and
	 * parameters/deact/path.
	 */
	private String resActPath      = pathP+"act"   +"/"+"path";
	private String resDeactPath    = pathP+"deact" +"/"+"path";
	 
	private String pathDefShDir 	= null;				/* path to init shell script 	*/
	private String pathWorkRoot 	= null;				/* path to work 				*/
	private String pathFdRoot 		= null;				/* file deploy root path		*/
	
	private String scrOrigPath		= null;				/* path to save  startScript pathStart/fName	*/
	private String scrWorkPath		= null;				/* path to work  startScript pathStart/fName	*/

	private String scrEditPath		= null;				/* path to Edit  startScript				  	*/
	private String scrViewPath		= null;				/* path to View  startScript					*/

	private String scrBkupPath		= null;				/* path to backup StartScript				  	*/	

	/**
	 * Folder names under the work root: work holds the view copies and the scripts subtree, update
	 * holds edited copies, and the third holds the backup that closeCB restores from.
	 */
	private String PATH_FD_WORK   = "work";
	private String PATH_FD_UPDATE = "update";

	private String PATH_FD_SCRBUP = "$sbup$";

	/**
	 * Owner for message boxes: the panel itself in wizard mode, otherwise the enclosing dialog.
	 */
	private Component parent;

	//Construct the panel
	public TabResDetailexec(boolean wiz, String grp) {
		// This constructor builds the widgets; clpHead stays null until openCB supplies it.
		wizard = wiz;
		groupName = grp;
		try {
			// Any exception from jbInit is only printed, and the panel keeps whatever was built up
			// to that point.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//Construct the panel
	public TabResDetailexec(CalnotiaHead head, String resName, String resType){
		// Builds no widgets; this constructor sets only what getTarget needs to read the
		// configuration.
		this.clpHead = head;
		this.resName = resName;
		this.resType = resType;
	}
	//****************************************
	//* Interface Of Class	
	//****************************************
	public String[] getTarget(){
		// Reads the stored, non-policy start and stop paths and joins them into a single element.
		// For start /opt/a.sh and stop /opt/b.sh the result is {"/opt/a.sh, /opt/b.sh"}; with only
		// the start set it is {"/opt/a.sh"}; with neither set it returns null rather than an
		// array.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = {null};
		String tmpStrt = res.getProperty(resActPath); 
		String tmpStop = res.getProperty(resDeactPath);
		if(tmpStrt == null && tmpStop == null) return null;
		if(tmpStrt != null && tmpStop == null) ret[0] = tmpStrt;
		else if(tmpStrt == null && tmpStop != null) ret[0] = tmpStop;
		else ret[0] = tmpStrt + ", " + tmpStop;
		return ret;
	}

	
  //Component initialization
	private void jbInit() throws Exception  {
		// Empty borders give 10 pixels of side padding to the top, middle and bottom panels, 5
		// pixels below the list label and 5 pixels around the button grid.
		border1 = BorderFactory.createEmptyBorder(0,10,0,10);
		border2 = BorderFactory.createEmptyBorder(0,0,5,0);
		border3 = BorderFactory.createEmptyBorder(0,5,0,5);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout2);
		jPanel2.setBorder(border1);
		jPanel2.setLayout(borderLayout4);
		jPanel3.setLayout(borderLayout3);
		jLabelScriptsList.setLabelFor(jTable1);
		jLabelScriptsList.setText("Scripts List(S)");
		jPanel3.setBorder(border2);
		jPanel4.setLayout(borderLayout5);
		jPanel5.setLayout(gridLayout1);
		// Two-by-two grid holding View, Replace and Edit, so one cell stays empty.
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(5);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(5);
		jButtonView.setText("View(V)");
		jButtonView.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonView_actionPerformed(e);
			}
		});
		jButtonReplace.setText("Replace(P)");
		jButtonReplace.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonReplace_actionPerformed(e);
			}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jPanel5.setBorder(border3);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jLabelViewOrAnEdit.setText("A viewer or an editor tool can be changed.");
		jPanel7.setLayout(flowLayout1);
		// Alignment 2 is FlowLayout.RIGHT, so the Tuning button sits at the right edge.
		flowLayout1.setAlignment(2);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Selection changes feed selectedScriptNo and scriptName through jTable1_ValueChanged;
		// single selection makes the minimum selection index the one selected row.
		jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jTable1_ValueChanged(e);
			}
		});
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jButtonChange.setText("Change(C)");
		jButtonChange.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});
		flowLayout2.setAlignment(2);
		jPanel6.setLayout(flowLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		jPanel10.setLayout(borderLayout8);
		// Generated-script mode is the starting selection; init may switch to user-application
		// mode.
		jRadioButtonGenScr.setSelected(true);
		jRadioButtonGenScr.setText("Generated script by trekking tool(G)");
		jRadioButtonGenScr.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonGenScr_actionPerformed(e);
			}
		});
		jPanel9.setLayout(borderLayout2);
		jRadioButtonUserApp.setText("User application(U)");
		jRadioButtonUserApp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonUserApp_actionPerformed(e);
			}
		});
		jButtonTemplate.setText("Template(T)");
		jButtonTemplate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTemplate_actionPerformed(e);
			}
		});

		jPanel9.setBorder(border1);
		jPanel10.setBorder(border1);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabelScriptsList, BorderLayout.SOUTH);
		jPanel2.add(jScrollPane1,  BorderLayout.CENTER);
		jPanel2.add(jPanel4,  BorderLayout.EAST);
		jPanel4.add(jPanel5,  BorderLayout.NORTH);
		jPanel5.add(jButtonView, null);
		jPanel5.add(jButtonReplace, null);
		jPanel5.add(jButtonEdit, null);

		jPanel4.add(jPanel8,  BorderLayout.SOUTH);
		jPanel8.setBorder(border3);
		jPanel8.setLayout(new BorderLayout());
		jPanel8.add(jButtonTemplate,  BorderLayout.WEST);
		
		jPanel2.add(jPanel6,  BorderLayout.SOUTH);
		jPanel6.add(jLabelViewOrAnEdit, null);
		jPanel6.add(jButtonChange, null);
		this.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.setBorder(border1);
		jPanel7.add(jButtonTuning, null);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel1.add(jPanel9, null);
		jPanel9.add(jRadioButtonUserApp, BorderLayout.SOUTH);
		jPanel1.add(jPanel10, null);
		jPanel10.add(jRadioButtonGenScr, BorderLayout.SOUTH);
		// Grouping the two radio buttons makes selecting one deselect the other.
		buttonGroup1.add(jRadioButtonUserApp);
		buttonGroup1.add(jRadioButtonGenScr);

  }
  
  private void init(){
		// Widget texts are set from the host's resource bundle, using this class name and each
		// widget's name as keys, in place of the English texts from jbInit.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle (jButtonChange, rb, this.getClass().toString(), "jButtonChange"   );
		CalnotiaI18N.setBundle (jButtonEdit, rb, this.getClass().toString(), "jButtonEdit"     );
		CalnotiaI18N.setBundle (jButtonReplace, rb, this.getClass().toString(), "jButtonReplace");
		CalnotiaI18N.setBundle (jButtonTuning, rb, this.getClass().toString(), "jButtonTuning" );
		CalnotiaI18N.setBundle (jButtonView, rb, this.getClass().toString(), "jButtonView"     );
		CalnotiaI18N.setBundle (jLabelScriptsList, rb, this.getClass().toString(), "jLabelScriptsList" );
		CalnotiaI18N.setBundle (jLabelViewOrAnEdit, rb, this.getClass().toString(), "jLabelViewOrAnEdit" );
		CalnotiaI18N.setBundle (jRadioButtonGenScr, rb, this.getClass().toString(), "jRadioButtonGenScr" );
		CalnotiaI18N.setBundle (jRadioButtonUserApp, rb, this.getClass().toString(), "jRadioButtonUserApp" );
		CalnotiaI18N.setBundle (jTable1, rb, this.getClass().toString(), "jTable1"             );
		CalnotiaI18N.setBundle (jButtonTemplate, rb, this.getClass().toString(), "jButtonTemplate");

		// The default script folder depends on the host OS: defaultw on Windows, defaultl
		// otherwise, both inside a linux folder of the default-script directory.
		if( clpHead.isWindowsOS()){
			pathDefShDir  = clpHead.getClpSystem().getDirDefScrPath() + File.separator + "linux" + File.separator + "defaultw";
		}else{
			pathDefShDir  = clpHead.getClpSystem().getDirDefScrPath() + File.separator+ "linux" + File.separator + "defaultl";
		}

		// Edit copies go in update/<group>/<resource> under the work root, view copies directly in
		// work, and working copies in work/scripts/<group>/<resource>; pathWorkRoot already ends
		// with a separator, as openCB sets it before calling init.
		scrEditPath = pathWorkRoot + PATH_FD_UPDATE + File.separator + groupName + File.separator + resName;

		scrViewPath = pathWorkRoot + PATH_FD_WORK;
	  	scrBkupPath	= pathWorkRoot + PATH_FD_SCRBUP;

	  	scrWorkPath = scrViewPath + File.separator + "scripts" + File.separator + groupName + File.separator + resName;

	  	//Delete scripts before copy--------------------//
	  	CalnotiaFile.rmDir(scrViewPath);
	  	// Removing the folders before recreating them means each init starts without leftover
	  	// view, work, edit or backup files; the work folder lies inside the view folder, so the
	  	// first rmDir already clears it.
	  	CalnotiaFile.rmDir(scrWorkPath);
	  	CalnotiaFile.rmDir(scrEditPath);
	  	CalnotiaFile.rmDir(scrBkupPath);

	  	//Create Directory------------------------------//
	  	new File(scrViewPath).mkdirs();
	  	new File(scrWorkPath).mkdirs();
	  	new File(scrEditPath).mkdirs();
	  	new File(scrBkupPath).mkdirs();

      //Editor load
	  	editorName = PropCommonChangeEditor.getEditorName(clpHead);		

		//Table setting since screen display----------//
		String[] tableAddStat = new String[2];
		// Each row array is {kind, name}: the Kind column label followed by the script name or
		// path.
		String[] tableAddStop = new String[2];
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// The wizard reads policy properties and an opened resource reads its stored properties; a
		// missing value falls back to start.sh or stop.sh. oldScriptName keeps the loaded name for
		// the later backup and restore copies.
		if(wizard)	tableAddStat[1] = res.getPolicyProperty(resActPath);
		else		tableAddStat[1] = res.getProperty(resActPath);
		if(tableAddStat[1]==null) tableAddStat[1] = scrFileName[DIM_START];
		oldScriptName[DIM_START]=tableAddStat[1];
		scriptName   [DIM_START]=tableAddStat[1];
		if(wizard)	tableAddStop[1] = res.getPolicyProperty(resDeactPath);
		else		tableAddStop[1] = res.getProperty(resDeactPath);
		if(tableAddStop[1]==null) tableAddStop[1] = scrFileName[DIM_STOP];
		oldScriptName[DIM_STOP]=tableAddStop[1];
		scriptName   [DIM_STOP]=tableAddStop[1];

		if( tableAddStat[1] != null && tableAddStop[1] != null){
			// A name starting with / or with a quote followed by / counts as an absolute user path
			// and selects user-application mode; anything else, such as start.sh, selects
			// generated-script mode.
			if( tableAddStat[1].charAt(0) != '/' && !tableAddStat[1].startsWith("\"/")){
				isUserAp = false;
				jRadioButtonGenScr.setSelected(true);
				tableAddStat[0] = startDisp[1];
				tableAddStop[0] = stopDisp[1];
				// The Name column shows start.sh and stop.sh, while scriptName keeps the
				// configured names used for the file copies.
				tableAddStat[1] = scrFileName[0];
				tableAddStop[1] = scrFileName[1];
				// The wizard seeds the work folder from the defaults; otherwise the saved scripts
				// are copied only when both of them exist. Each work copy is then copied to the
				// backup folder.
				if(wizard){
					CalnotiaFile.fileCopy(pathDefShDir+File.separator+ scriptName[DIM_START], scrWorkPath+File.separator+scriptName[DIM_START]);
					CalnotiaFile.fileCopy(pathDefShDir+File.separator+ scriptName[DIM_STOP] , scrWorkPath+File.separator+scriptName[DIM_STOP]);
					CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_START] , scrBkupPath+File.separator+scriptName[DIM_START]);
					CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_STOP]  , scrBkupPath+File.separator+scriptName[DIM_STOP]);
				}else{				
					if(new File(scrOrigPath+File.separator+scriptName[DIM_START]).exists() && 
					   new File(scrOrigPath+File.separator+scriptName[DIM_STOP]).exists()){
						CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_START] , scrWorkPath+File.separator+scriptName[DIM_START]);
						CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_STOP]  , scrWorkPath+File.separator+scriptName[DIM_STOP]);
						CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_START] , scrBkupPath+File.separator+scriptName[DIM_START]);
						CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_STOP]  , scrBkupPath+File.separator+scriptName[DIM_STOP]);
					}				
				}
			}else{
				// User-application mode keeps the paths in the table and in userStartScript and
				// userStopScript, and disables the buttons that operate on script files.
				isUserAp = true;
				jRadioButtonUserApp.setSelected(true);
				jButtonTemplate.setEnabled(false);
				jButtonView.setEnabled(false);
				jButtonReplace.setEnabled(false);
				tableAddStat[0] = startDisp[0];
				tableAddStop[0] = stopDisp[0];
				userStartScript = tableAddStat[1];
				userStopScript = tableAddStop[1];
			}
		}else{
			isUserAp = false;
			jRadioButtonGenScr.setSelected(true);
			tableAddStat[0] = startDisp[1];
			tableAddStop[0] = stopDisp[1];
			tableAddStat[1] = scrFileName[0];
			tableAddStop[1] = scrFileName[1];
			clpHead.LOG(8, getClass().getName()+" :: "+"copy ["+pathDefShDir+File.separator+ scriptName[DIM_START]+"]["+scrOrigPath+File.separator+ scriptName[DIM_START]);
			CalnotiaFile.fileCopy(pathDefShDir+File.separator+ scriptName[DIM_START], scrWorkPath+File.separator+scriptName[DIM_START]);
			clpHead.LOG(8, getClass().getName()+" :: "+"copy ["+pathDefShDir+File.separator+ scriptName[DIM_STOP]+"]["+scrOrigPath+File.separator+ scriptName[DIM_STOP]);
			CalnotiaFile.fileCopy(pathDefShDir+File.separator+ scriptName[DIM_STOP] , scrWorkPath+File.separator+scriptName[DIM_STOP]);
				
			if(new File(scrOrigPath+File.separator+scriptName[DIM_START]).exists() && 
			   new File(scrOrigPath+File.separator+scriptName[DIM_STOP]).exists()){
				CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_START] , scrWorkPath+File.separator+scriptName[DIM_START]);
				CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_STOP]  , scrWorkPath+File.separator+scriptName[DIM_STOP]);
				CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_START] , scrBkupPath+File.separator+scriptName[DIM_START]);
				CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_STOP]  , scrBkupPath+File.separator+scriptName[DIM_STOP]);
			}
		}
			
		// Row 0 holds the start entry and row 1 the stop entry, matching DIM_START and DIM_STOP,
		// which the handlers use as row indices.
		jDTaM1.addRow(tableAddStat);
		jDTaM1.addRow(tableAddStop);

		//setSelection-----------------------------//
		if(isUserAp){	
			// In user mode the table takes no selection. Otherwise row 0 is selected, and
			// jTable1_ValueChanged ignores that event because isFirst is still true.
			jTable1.setRowSelectionAllowed(false);
			jTable1.setEnabled(false);
		}else{
			jTable1.setRowSelectionInterval(0, 0);
		}

  		if(wizard)	parent = this;
  		else		parent = clpHead.getOwnerDialog(this);

  }
 //*****************************************************************************
 //Instance Method.(Plugin callback Method ) 
 //----------------------------------
  public void openCB( JButton btn, CalnotiaHead clpHead, String resName, String resType, String hintName ){	
	// Null names become empty strings, so the folder paths built below never contain the text
	// null.
	this.clpHead	= clpHead;
	if( resName == null ) this.resName	= "";
	else this.resName	= resName;
	if( resType == null ) this.resType	= "";
	else this.resType	= resType;

	// Both roots end with a separator, so later code appends folder names to them directly.
	pathWorkRoot = clpHead.getClpSystem().getDirWorkPath() + File.separator;
	pathFdRoot = clpHead.getClpSystem().getDirCurrFile()   + File.separator;
	
	// The saved scripts folder is scripts/<group>/<resource> under the current file folder; an
	// opened resource creates it here, while the wizard creates it in applyCB.
	scrOrigPath = pathFdRoot + "scripts" + File.separator + groupName + File.separator + this.resName;
	if(!wizard) new File(scrOrigPath).mkdirs();

	// init runs only on the first call, because applyBtn is set just before it; later calls only
	// refresh the paths and the Apply state. isFirst is cleared after init so that the selection
	// made there is not taken as user input.
	if(applyBtn == null) {
		applyBtn = btn;
		descript = CalnotiaI18N.getLabel(clpHead.getI18N(),   this.getClass().toString(), "DescriptionBat");
		init();
		isFirst = false;
	}
	if(wizard){
		applyBtn.setEnabled( checkInputData());
		jButtonEdit.requestFocusInWindow();
	}

	clpHead.LOG(8, getClass().getName()+" :: "+"openCB() resourceName="+this.resName);
	clpHead.LOG(8, getClass().getName()+" :: "+"openCB() scriptOriginalPath="+this.scrOrigPath);

	return;
  }
  //----------------------------------
  public boolean applyBeforeCB(){
  	// dialog kill check not alive==true
  	//start script thread kill check
	if(((apThread[DIM_START] != null) && ( apThread[DIM_START].isAlive() ))){
		WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5501);
		return false;
	}
  	// dialog kill check not alive==true
  	//stop  script thread kill check
	if(((apThread[DIM_STOP] != null) && ( apThread[DIM_STOP].isAlive() ))){
		WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5501);
		return false;
	}

	// User mode needs a non-empty start path in a valid path format; the stop path may be empty
	// but must also be valid when given.
	if (isUserAp) {
		//start Script Check
		if( jDTaM1.getValueAt(DIM_START, 1).toString().length() == 0 ){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5506);
			return false;
		}
		if( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathOpt, jDTaM1.getValueAt(DIM_START, 1).toString()) ){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 16);
			return false;
		}
		//stop Script Check
		if( jDTaM1.getValueAt(DIM_STOP, 1).toString().length() != 0 && 
			CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathOpt, jDTaM1.getValueAt(DIM_STOP, 1).toString()) ){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 16);
			return false;
		}
	}else{
		//start Script Check Error&Warn
		if( jDTaM1.getValueAt(DIM_START, 1).toString().charAt(0) == '/' ||
			jDTaM1.getValueAt(DIM_STOP , 1).toString().charAt(0) == '/'){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 10);
			return false;
		}
	}

	return true;
  }
  //----------------------------------
  public void applyCB(){
	// Writes the current names to the configuration before copying any files; in user mode these
	// are the paths chosen in the dialog.
	CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
	res.setProperty(resActPath, scriptName[DIM_START]);
	res.setProperty(resDeactPath, scriptName[DIM_STOP]);
	clpHead.LOG(8 , getClass().getName() + " :: " + "TabResDetailExec applyCB() 1");
	// The tuning dialog's data is applied here only in wizard mode, and only when that dialog was
	// closed with OK.
	if(dlgTuning != null){
		clpHead.LOG(8 , getClass().getName() + " :: " + "TabResDetailExec applyCB() 2 dlgTuning != null");
		if(wizard && dlgTuning.isOK()){
			clpHead.LOG(8 , getClass().getName() + " :: " + "TabResDetailExec applyCB() 3 wizard && OK-Selected");
			dlgTuning.setTuningData(resName, resType);			
		}
	}

	// Creates the saved folder first, because in the wizard openCB does not create it.
	new File(scrOrigPath).mkdirs();

	// For each script the edited copy is used when present, otherwise the work copy. For example,
	// after editing only start.sh, start.sh comes from update/<group>/<resource> and stop.sh from
	// work/scripts/<group>/<resource>.
	if(new File(scrEditPath+File.separator+scriptName[DIM_START]).exists()){
		clpHead.LOG(8 , getClass().getName() + " :: " + "applyCB filecopy ["+scrEditPath+File.separator+scriptName[DIM_START]+"] ["+scrOrigPath+File.separator+scriptName[DIM_START]+ "]");
		CalnotiaFile.fileCopy(scrEditPath+File.separator+scriptName[DIM_START] , scrOrigPath+File.separator+scriptName[DIM_START]);
	}
	else{
		clpHead.LOG(8 , getClass().getName() + " :: " + "applyCB filecopy ["+scrWorkPath+File.separator+scriptName[DIM_START]+"] ["+scrOrigPath+File.separator+scriptName[DIM_START]+ "]");
		CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_START] , scrOrigPath+File.separator+scriptName[DIM_START]);
	}
	if(new File(scrEditPath+File.separator+scriptName[DIM_STOP]).exists())
		CalnotiaFile.fileCopy(scrEditPath+File.separator+scriptName[DIM_STOP] , scrOrigPath+File.separator+scriptName[DIM_STOP]);
	else
		CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_STOP] , scrOrigPath+File.separator+scriptName[DIM_STOP]);
	// The backup copies use oldScriptName, the names loaded at init, which are the same names that
	// closeCB restores.
	CalnotiaFile.fileCopy(scrOrigPath+File.separator+oldScriptName[DIM_START], scrBkupPath+File.separator+oldScriptName[DIM_START]);
	CalnotiaFile.fileCopy(scrOrigPath+File.separator+oldScriptName[DIM_STOP], scrBkupPath+File.separator+oldScriptName[DIM_STOP]);
  }
  //----------------------------------
  public boolean closeCB(){
  	// A panel that was never opened has nothing to restore and may close.
  	if( clpHead == null ) return true;

	// dialog kill check not alive==true
  	//start script thread kill check
	if(((apThread[DIM_START] != null) && ( apThread[DIM_START].isAlive() ))){
		WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5501);
		return false;
	}
  	// dialog kill check not alive==true
  	//stop  script thread kill check
	if(((apThread[DIM_STOP] != null) && ( apThread[DIM_STOP].isAlive() ))){
		WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5501);
		return false;
	}

	clpHead.LOG(8 , getClass().getName() + " :: " + "FileCopy : ["+scrBkupPath+File.separator+oldScriptName[DIM_START]+"]  ["+scrOrigPath+File.separator+oldScriptName[DIM_START]+"]");
	// Closing copies the backup of the originally loaded scripts over the saved folder. After
	// Apply, applyCB has refreshed the backup, so the applied files are kept.
	if(applyBtn != null) {
		// applyBtn is set only by the first openCB, so this restore runs only after init has
		// created and filled the backup folder.
		CalnotiaFile.fileCopy(scrBkupPath+File.separator+oldScriptName[DIM_START], scrOrigPath+File.separator+oldScriptName[DIM_START]);
		CalnotiaFile.fileCopy(scrBkupPath+File.separator+oldScriptName[DIM_STOP], scrOrigPath+File.separator+oldScriptName[DIM_STOP]);
	}

	return true;
  }
  //----------------------------------
  
  
	//==========[SubAction]================================================================================================================================
	//*******************************************************************
	// Eventhandler jButton Action-Listioner
	//*******************************************************************
    void jButtonEdit_actionPerformed(ActionEvent e) {
		// User mode opens a dialog for the start and stop paths; OK writes them to scriptName, to
		// the remembered user paths and to the table.
		if( jRadioButtonUserApp.isSelected() ){
			new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			userStartScript = jDTaM1.getValueAt(DIM_START, 1).toString();
			userStopScript = jDTaM1.getValueAt(DIM_STOP, 1).toString();
			Dialog owner = clpHead.getOwnerDialog(this);
			PropResDetailScriptUser dlg = new PropResDetailScriptUser(owner, clpHead, userStartScript, userStopScript);
			clpHead.showDialog(owner, dlg);
			if(dlg.selectedOK) {
				scriptName[DIM_START]=dlg.startScript;
				scriptName[DIM_STOP]=dlg.stopScript;
				userStartScript = dlg.startScript;
				userStopScript = dlg.stopScript;
				jDTaM1.setValueAt(scriptName[DIM_START], DIM_START, 1);
				jDTaM1.setValueAt(scriptName[DIM_STOP] , DIM_STOP,  1);
				if(!wizard) applyBtn.setEnabled(true);
			}
		}else if (jRadioButtonGenScr.isSelected()) {
 			// With no row selected, the selection model reports -1 and nothing is edited.
 			if(selectedScriptNo < 0) return;
			// Only one editor per script slot may run at a time.
			if(((apThread[selectedScriptNo] != null) && ( apThread[selectedScriptNo].isAlive() ))){
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5508);
				return;
			}

			clpHead.LOG(8, "  EditButton (editorName == ["+editorName+"])");
			clpHead.LOG(8, "  EditButton (scriptName == ["+scriptName+"])");
			if (editorName !=null && scriptName[selectedScriptNo] != null) {
				try {
					String editFileName = null;
					// The work copy is copied into the edit folder only on the first edit, so
					// later edits reopen the changed file instead of the work version.
					if(!new File(scrEditPath+File.separator+ scriptName[selectedScriptNo]).exists()){
						clpHead.LOG(8, getClass().getName() + " :: " +"1  FileCopy"+scrWorkPath + File.separator+scriptName[selectedScriptNo]+" : "+scrEditPath+File.separator+scriptName[selectedScriptNo]);
						CalnotiaFile.fileCopy(scrWorkPath + File.separator+scriptName[selectedScriptNo], scrEditPath+File.separator+scriptName[selectedScriptNo]);
					}
					editFileName = scrEditPath+File.separator+scriptName[selectedScriptNo];

					clpHead.LOG( 8, "  editorName:"+editorName );
					clpHead.LOG( 8, "  editFileName:"+editFileName);
					// The thread receives the shared slot array and its own index so that it can
					// clear its slot when the editor exits.
					apThread[selectedScriptNo] = new ApThread(clpHead.getOwnerDialog(this), apThread, selectedScriptNo);
					apThread[selectedScriptNo].editorName = editorName;
					apThread[selectedScriptNo].editFile   = editFileName;
					apThread[selectedScriptNo].start();
          			// Outside the wizard, starting an editor is enough to enable Apply, because
          			// the changes land in the edit folder that applyCB reads.
          			if(!wizard) applyBtn.setEnabled(true);
				} catch (Exception ee) {
					System.err.println(ee.getLocalizedMessage());
				}
			}
		}
		// In the wizard the Apply state is recalculated through checkInputData after either mode's
		// handling.
		if(wizard) applyBtn.setEnabled( checkInputData() );
    }

	void jButtonView_actionPerformed(ActionEvent e) {
		// View opens the editor on a separate copy in the view folder, taken from the edited copy
		// when it exists and from the work copy otherwise, so saving in the viewer does not change
		// the edit or work copies.
		if (jRadioButtonGenScr.isSelected()) {
			if(((apThread[selectedScriptNo] != null) && ( apThread[selectedScriptNo].isAlive() ))){
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5508);
				return;
			}
			String editFileName = null;
			try {
				if(new File(scrEditPath+File.separator+ scriptName[selectedScriptNo]).exists())
					CalnotiaFile.fileCopy(scrEditPath+File.separator+scriptName[selectedScriptNo] , scrViewPath+File.separator+scriptName[selectedScriptNo]);
				else
					CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[selectedScriptNo] , scrViewPath+File.separator+ scriptName[selectedScriptNo]);

				editFileName = scrViewPath+File.separator+ scriptName[selectedScriptNo];
				// The viewer uses the selected script's slot, so Edit and Template on that script
				// are refused until the viewer exits.
				apThread[selectedScriptNo] = new ApThread(clpHead.getOwnerDialog(this), apThread, selectedScriptNo);
				apThread[selectedScriptNo].editorName = editorName;
				apThread[selectedScriptNo].editFile   = editFileName;
				apThread[selectedScriptNo].start();
			} catch(Exception ee) {
				System.err.println(ee.getLocalizedMessage());
			}
			clpHead.LOG(8, getClass().getName() + " :: " + "Script view  DELETE");
		}
	}

    void jButtonChange_actionPerformed(ActionEvent e) {
		// A new editor name from the dialog is used for editors started afterwards; threads
		// already running keep the name they were given.
		Dialog owner = clpHead.getOwnerDialog(this);
		PropCommonChangeEditor dlg = new PropCommonChangeEditor(owner, clpHead);
		clpHead.showDialog(owner, dlg);
		if(dlg.selectedOK) {
			clpHead.LOG(8, "editor changed ["+dlg.editorName+"]["+dlg.externalEditor+"]");
			editorName = dlg.editorName;
		}
    }

    void jButtonTuning_actionPerformed(ActionEvent e) {
		// In the wizard a single dialog is created and reused, keeping its entries for applyCB;
		// otherwise a new dialog is created on each click.
		if(wizard){
			if(dlgTuning == null)
				dlgTuning = new PropResDetailTurnScript(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		}else
			dlgTuning = new PropResDetailTurnScript(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
    }

	void jRadioButtonUserApp_actionPerformed(ActionEvent e) {
		// Clicking the mode that is already active does nothing.
		if (isUserAp) return;

		isUserAp=true;
		setKindLabel();
		jButtonView.setEnabled(false);
		jButtonReplace.setEnabled(false);
		jTable1.setRowSelectionAllowed(false);
		jTable1.setEnabled(false);

		// The remembered user paths, empty strings until entered, replace the script file names in
		// both the table and scriptName.
		jDTaM1.setValueAt( userStartScript , DIM_START, 1);
		jDTaM1.setValueAt( userStopScript  , DIM_STOP,  1);

		scriptName[DIM_START]=userStartScript;
		scriptName[DIM_STOP]=userStopScript;
		jButtonTemplate.setEnabled(false);

		// The wizard enables Apply only when a path is present; otherwise a mode switch always
		// enables it.
		if(wizard) applyBtn.setEnabled( checkInputData());
		else applyBtn.setEnabled(true);

	}
	
    void jRadioButtonGenScr_actionPerformed(ActionEvent e) {
		if (!isUserAp) return;

		isUserAp=false;
		setKindLabel();
		// The names go back to start.sh and stop.sh.
		scriptName[DIM_START] = scrFileName[DIM_START];
		scriptName[DIM_STOP]  = scrFileName[DIM_STOP];
		jButtonView.setEnabled(true);
		jButtonReplace.setEnabled(true);
		jTable1.setEnabled(true);
		jTable1.setRowSelectionAllowed(true);

		// The table is updated before row 0 is selected. The selection fires jTable1_ValueChanged,
		// which copies row 0's name into scriptName[0], so the reverse order would write the old
		// user path back.
		jDTaM1.setValueAt( scrFileName[DIM_START] , DIM_START, 1);
		jDTaM1.setValueAt( scrFileName[DIM_STOP]  , DIM_STOP,  1);
		selectedScriptNo=0;
		jTable1.setRowSelectionInterval(selectedScriptNo,selectedScriptNo);

		// Work copies come from the saved folder when both scripts exist there, otherwise from the
		// defaults; the backup then copies the work files.
		if(new File(scrOrigPath+File.separator+scriptName[DIM_START]).exists() && 
		   new File(scrOrigPath+File.separator+scriptName[DIM_STOP]).exists()){
			CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_START], scrWorkPath+File.separator+scriptName[DIM_START]);
			CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_STOP] , scrWorkPath+File.separator+scriptName[DIM_STOP]);
		}else{
			CalnotiaFile.fileCopy(pathDefShDir +File.separator+ scriptName[DIM_START] , scrWorkPath+File.separator+scriptName[DIM_START]);
			CalnotiaFile.fileCopy(pathDefShDir +File.separator+ scriptName[DIM_STOP] , scrWorkPath+File.separator+scriptName[DIM_STOP]);
		}
		CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_START], scrBkupPath+File.separator+scriptName[DIM_START]);
		CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_STOP] , scrBkupPath+File.separator+scriptName[DIM_STOP]);
		
		if(wizard) applyBtn.setEnabled( checkInputData());
		else applyBtn.setEnabled(true);

		// Template is enabled again only in generated mode, because it fills the script folders.
		jButtonTemplate.setEnabled(true);

	}

    void jButtonTemplate_actionPerformed(ActionEvent e) {
	    String msg = "";
	    try{
			// dialog kill check not alive==true
			//start script thread kill check
			if(((apThread[selectedScriptNo] != null) && ( apThread[selectedScriptNo].isAlive() ))){
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5508);
				return;
			}

		    String scriptInFile  = null;
		    PropResDetailTemplateScript dlg = new PropResDetailTemplateScript(clpHead.getOwnerDialog(this), clpHead);

			Dialog owner = clpHead.getOwnerDialog(this);
			clpHead.showDialog(owner, dlg);
			// Cancelling the template dialog leaves the table and the files unchanged.
			if(!dlg.isOk())
			return;
		    
		    String targetFileName = dlg.getTargetFileName();
		    File targetFile = null;
		    if( targetFileName != null && targetFileName.length() != 0){
				targetFile = new File(targetFileName);
		    }
		    
		   //check applicationName exist
		    File f1 = new File(PropResDetailTemplateScript.getAppliPath(clpHead, targetFileName, dlg.getAppliName()));
		    // The application folder resolved from the target file and application name must exist
		    // as a directory; otherwise a message is shown and nothing changes.
		    if(!f1.exists() || !f1.isDirectory()) {
		    	WinMsgBox.showDialog(clpHead, this, 5543);
				return;
		    } 
		    scriptInFile = targetFile.getPath();		    

		    //table clear
		    while(jDTaM1.getRowCount() >= 1){
		    	jDTaM1.removeRow(0);
		    } 

		    //init
			String despath = PropResDetailTemplateScript.getAppliPath(clpHead, scriptInFile, dlg.getAppliName());
			//get list
			File files = new File(despath);
			String[] filenames = files.list();
			
			// When the template folder has files, the edited start and stop scripts are deleted so
			// that they are replaced rather than kept.
			if(null != filenames && 0 != filenames.length){
				//delete script
				clpHead.LOG(8,scriptName[DIM_START]+" is deleted.");
				new File(scrEditPath+File.separator+scriptName[DIM_START]).delete();
				clpHead.LOG(8,scriptName[DIM_STOP]+ " is deleted.");
				new File(scrEditPath+File.separator+scriptName[DIM_STOP]).delete();
			}

			//table create
			if(wizard){
				clpHead.LOG(8, getClass().getName() + " :: "+"copy ["+pathDefShDir+File.separator+scriptName[DIM_START]+"]["+scrOrigPath+File.separator+scriptName[DIM_START]);
				clpHead.LOG(8, getClass().getName() + " :: "+"copy ["+pathDefShDir+File.separator+scriptName[DIM_STOP]+"]["+scrOrigPath+File.separator+scriptName[DIM_STOP]);

				CalnotiaFile.fileCopy(pathDefShDir+File.separator+scriptName[DIM_START],scrEditPath+File.separator+scriptName[DIM_START]);
				CalnotiaFile.fileCopy(pathDefShDir+File.separator+scriptName[DIM_STOP],  scrEditPath+File.separator+scriptName[DIM_STOP]);
			}else{
				if(new File(scrOrigPath+File.separator+scriptName[DIM_START]).exists() && 
				   new File(scrOrigPath+File.separator+scriptName[DIM_STOP]).exists()){
					clpHead.LOG(8, getClass().getName() + " :: "+"copy ["+scrOrigPath+File.separator+scriptName[DIM_START]+"]["+scrEditPath+File.separator+scriptName[DIM_START]);
					clpHead.LOG(8, getClass().getName() + " :: "+"copy ["+scrOrigPath+File.separator+scriptName[DIM_STOP]+"]["+scrEditPath+File.separator+scriptName[DIM_STOP]);
					CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_START],   scrEditPath+File.separator+scriptName[DIM_START]);
					CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_STOP],    scrEditPath+File.separator+scriptName[DIM_STOP]);
				}
			}
			// Only files named start.sh or stop.sh, in any letter case, are copied, each under the
			// name start.sh or stop.sh; a non-null result from fileCopy is treated as a failed
			// copy.
			for(String filename : filenames) {
				String ret = null;
				//copy and overwrite start and stop 
				if(scrFileName[0].equalsIgnoreCase(filename))
					ret = CalnotiaFile.fileCopy(despath + File.separator + filename, scrEditPath + File.separator + scrFileName[0]);
				else if(scrFileName[1].equalsIgnoreCase(filename))
					ret = CalnotiaFile.fileCopy(despath + File.separator + filename, scrEditPath + File.separator + scrFileName[1]);
				
				// On failure the stop script is replaced by an empty file and the template file
				// name is added to the list shown afterwards. Other file names leave ret null and
				// take the success branch.
				if(null != ret){
					//recreate stop script
					try{
						if(new File(scrEditPath + File.separator + scrFileName[1]).delete())
						new File(scrEditPath + File.separator + scrFileName[1]).createNewFile();
					}catch(IOException se){
						clpHead.LOG(8, scrFileName[1]+" is created failed.");
					}
					//failed load Script Name
					msg += filename + "\n";
				}else{
					clpHead.LOG(8, scrFileName[1]+" is copy successed.");
				}
			}
			// Each file now in the edit folder becomes a row: start.sh as the start script,
			// stop.sh as the stop script, and any other file as User script.
			String[] files1 = new File(scrEditPath).list();
			
			for(String filename : files1){
				String[] scriptname = new String[2];
				if(scrFileName[0].equalsIgnoreCase(filename)){
					scriptname[0] = startDisp[1];
				}else if(scrFileName[1].equalsIgnoreCase(filename)){
					scriptname[0] = stopDisp[1];
				}else{
					scriptname[0] = TABLE_TYPE_USER;
				}
				scriptname[1] = filename;
				jDTaM1.addRow(scriptname);
			}

			/*Sort*/
			for(int i=0;i<jDTaM1.getRowCount();i++){
				if(startDisp[1].equalsIgnoreCase(jDTaM1.getValueAt(i,0).toString()))
					jDTaM1.moveRow(i,i,0);
				else if(stopDisp[1].equalsIgnoreCase(jDTaM1.getValueAt(i,0).toString()))
					jDTaM1.moveRow(i,i,1);
			}

			// Selecting row 0 fires jTable1_ValueChanged, which copies that row's name into
			// scriptName[0].
			jTable1.setRowSelectionInterval(0,0);

			//check button Enable
			if(wizard) applyBtn.setEnabled( checkInputData() );
			else applyBtn.setEnabled(true);

			// Failed file names are reported together in one message before the closing message is
			// shown.
			if(null != msg && !"".equals(msg)){
				String[] msgList = {msg};
				WinMsgBox.showDialog(clpHead, this, msgList, 5542);
			}

			WinMsgBox.showDialog(clpHead, this, 5541);

			return;
	    } catch (SecurityException se) {
		    String[] detail = {se.getLocalizedMessage()};
			WinMsgBox.showDialog(clpHead, parent, 0, detail);
	    }
	}
	
	private void setKindLabel(){
		// Writes only the Kind column of rows 0 and 1: path labels in user mode, script labels in
		// generated mode.
		if(isUserAp){
			jDTaM1.setValueAt( startDisp[0], DIM_START, 0);
			jDTaM1.setValueAt( stopDisp[0] , DIM_STOP,  0);
		}else{
			jDTaM1.setValueAt( startDisp[1], DIM_START, 0);
			jDTaM1.setValueAt( stopDisp[1] , DIM_STOP,  0);
		}
	}
		
    void jTable1_ValueChanged(ListSelectionEvent e) {
      	
	        // Events fired during init are ignored, as are intermediate events while the selection
	        // is still changing.
	        if(isFirst) return;
  
		if(e.getValueIsAdjusting()) return;
  
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		
		// The first selected index becomes selectedScriptNo, or -1 when nothing is selected; only
		// rows 0 and 1 copy their name into scriptName, which has two slots.
		selectedScriptNo = lsm.getMinSelectionIndex();
		if(selectedScriptNo >= 0 && selectedScriptNo < scriptName.length){
			scriptName[selectedScriptNo] = jDTaM1.getValueAt(lsm.getMinSelectionIndex(), 1).toString();
		}
     }

    void jButtonReplace_actionPerformed(ActionEvent e) {

	  	// dialog kill check not alive==true
	  	//start script thread kill check
		if(((apThread[DIM_START] != null) && ( apThread[DIM_START].isAlive() ))){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5501);
			return;
		}
	  	// dialog kill check not alive==true
	  	//stop  script thread kill check
		if(((apThread[DIM_STOP] != null) && ( apThread[DIM_STOP].isAlive() ))){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5501);
			return;
		}
		
 		try {
			String scriptInFile  = null;
			String scriptOutFile = null;
			String startDir = null;
			// The chooser opens in the folder last used, which is kept in the registry under a key
			// made from this class name.
			String keyDir = CalnotiaReg.makeKey(this.getClass().toString());
			String propName = "filePath";
			startDir = CalnotiaReg.getValue(keyDir, propName);
			
			JFileChooser  jFChooser  = null;
			if ( startDir == null ){
				jFChooser = new JFileChooser();
			}
			else{
				jFChooser = new JFileChooser(startDir);
			}
			WinFileFilter filter = new WinFileFilter(stringExt, descript);
			FileFilter allFilter = jFChooser.getAcceptAllFileFilter();

			// The accept-all filter is removed and added again after the .sh filter, so the .sh
			// filter comes first in the list.
			jFChooser.removeChoosableFileFilter(jFChooser.getAcceptAllFileFilter());
			jFChooser.addChoosableFileFilter(filter);
			jFChooser.addChoosableFileFilter(allFilter);
			jFChooser.setMultiSelectionEnabled(false);	// Multi File Selection 未対応
			int ret = jFChooser.showOpenDialog(this);
			// The folder is stored even when the dialog is cancelled, because it is saved before
			// the result is tested.
			startDir = jFChooser.getCurrentDirectory().toString();

			CalnotiaReg.setValue(keyDir, propName, startDir);
			
			if (ret != JFileChooser.APPROVE_OPTION) return;
			
			// rep holds the chosen path and the name of the script it replaces for the
			// confirmation message; on Windows only the displayed path is converted, and
			// scriptInFile keeps the original.
			String[] rep = {jFChooser.getSelectedFile().getPath(), scriptName[selectedScriptNo]};
			scriptInFile = (jFChooser.getSelectedFile()).getPath();

			if (clpHead.isWindowsOS() ) {
				rep[0] = CalnotiaFile.changeDisplay( rep[0] );
			}

			// A result of 0 from the confirmation copies the chosen file into the edit folder
			// under the selected script's name, where applyCB will use it instead of the work
			// copy.
			if(WinMsgBox.showDialog(clpHead, parent, rep, 5507) == 0){
				scriptOutFile = scrEditPath+File.separator+ scriptName[selectedScriptNo];
				CalnotiaFile.fileCopy( scriptInFile , scriptOutFile);

				if( wizard ) applyBtn.setEnabled( checkInputData() );
				else applyBtn.setEnabled(true);
			}
	    } catch (SecurityException se) {
		    String[] detail = {se.getLocalizedMessage()};
			WinMsgBox.showDialog(clpHead, parent, 0, detail);
	    }
	}

  //***********************************************
  //Common method
  //***********************************************

  /**
  *  checkInputData - checks whether the current input can be applied.
  * 
  * @return flag  true: input is usable
  */
  private boolean checkInputData(){
	// Generated mode always passes, and user mode needs text in either row. For example, an empty
	// start with stop /opt/stop.sh returns true, although applyBeforeCB later rejects the empty
	// start path.
	if(jRadioButtonGenScr.isSelected())
		return true;

	if(jRadioButtonUserApp.isSelected())
		if(jDTaM1.getValueAt(0, 1).toString().length() > 0 ||
		   jDTaM1.getValueAt(1, 1).toString().length() > 0)
		   return true;

	// Reached when neither mode button is selected or both user paths are empty.
	return false;
  }
  //***********************************************
  //Applithread
  //***********************************************
  private class ApThread extends Thread{
    private Process pp;
    protected String editorName;
    protected String editFile;
    private Dialog dlg;
    /**
     * The panel's shared slot array and this thread's index in it.
     */
    private ApThread[] ap;
    private int no;

    public ApThread(Dialog d, ApThread[] ap, int no){
      	dlg = d;
      	this.ap = ap;
      	this.no = no;
    }
    public void run(){
      	String[] msg = {null, null};
		// This local array hides the field of the same name and holds the command: the editor as
		// the program and the file as its one argument, passed to exec without a shell.
		String[] ap  = {null, null};
		try{
			ap[0] = editorName;
			ap[1] = editFile;
			pp = Runtime.getRuntime().exec(ap);
			// Exit code 0 is logged at level 4 and any other code at level 1.
			int retCode = pp.waitFor();
			if (retCode == 0) {
                clpHead.LOG(4, "Application(" + editorName + ") finished. retcode:" + retCode);
			} else {
                clpHead.LOG(1, "Application(" + editorName + ") finished. retcode:" + retCode);
			}
		} catch (SecurityException se){
			msg[0] = se.getLocalizedMessage();
			WinMsgBox.showDialog(clpHead, dlg, 0, msg);
		}catch(IOException ie){
			// A launch failure shows the editor name and the file in the message.
			msg[0] = editorName;
			msg[1] = editFile;
			WinMsgBox.showDialog(clpHead, dlg, 32, msg);
      	}catch(InterruptedException ie) {
      		System.err.println("<<InterruptedException>> : "+ie.getLocalizedMessage());
      	}
      	// Clearing the shared slot after any of the handled outcomes lets the busy checks in the
      	// panel allow new actions.
      	this.ap[no] = null;
    }
  }

  // ********************************
  //Upgrade File check
  // ********************************
	public static void convert1101(CalnotiaHead head, String name, String type) {
		String pathP  = "parameters/";
		String[] xmlPath = {"act/path", "deact/path", "act/sync", "deact/sync", "timeout/start", "timeout/stop", "userlog"};
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		
		String val;
		for(int i=0; i<xmlPath.length; i++) {
			val = res.getProperty(xmlPath[i]);
			if(val != null) { res.setProperty(pathP+xmlPath[i],val); res.removeProperty(xmlPath[i]); }
		}
		res.removeProperty("timeout");
	}
}
