package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;

import fenrilor.PropCommonChangeEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 *	For script application settings.<br>
 */
public class PropWizDefExecScriptSimple
	extends JDialog
	implements InterfaceExecScriptSimple
{

	private static final long serialVersionUID = 4359747861512375424L;
	/**
	 *	UI layout setting.
	 */
	private BorderLayout    borderLayout1  = new BorderLayout();
	private JPanel          startJpel      = new JPanel();
	private JPanel          scriptListJpel = new JPanel();
	private JPanel          failoverJpel   = new JPanel();
	private JCheckBox       jCheckBoxFailover = new JCheckBox();
	private JPanel          northJpel      = new JPanel();
	private JPanel          centerJpel     = new JPanel();
	private JPanel          jPanel3        = new JPanel();
	private BorderLayout    borderLayout3  = new BorderLayout();
	private JLabel          jLabelScriptsList = new JLabel();
	private BorderLayout    borderLayout4  = new BorderLayout();
	private JScrollPane     jScrollPane1   = new JScrollPane();
	private JLabel          jLabelRName    = new JLabel();
	private JTextField      jTextFieldRName = new JTextField();
	private JLabel          jLabelStop     = new JLabel();
	private Border          btnPanelBorder;
	private JButton         jButtonOk      = new JButton();
	private JButton         jButtonCancel  = new JButton();
	private boolean			isOK;
	private String [] colName = { "Kind", "Name" };			// Script table columns.
	private DefaultTableModel jDTaM1 =
			new DefaultTableModel(colName, 0) {
				private static final long serialVersionUID = 1L;
				
				public boolean isCellEditable(int row, int column)
				{
					return false;		//	Do not edit.
				}
	};
	private JTable          jTable1        = new JTable(jDTaM1);
	
	private JPanel          jPanel4        = new JPanel();
	private BorderLayout    borderLayout5  = new BorderLayout();
	private JPanel          jPanel5        = new JPanel();
	private GridLayout      gridLayout1    = new GridLayout();
	private JButton			jButtonView    = new JButton();
	private JButton			jButtonReplace = new JButton();
	private JButton			jButtonEdit    = new JButton();
	private JPanel          buttonJpel     = new JPanel();
	private FlowLayout      flowLayout1    = new FlowLayout();
	private FlowLayout      flowLayout2    = new FlowLayout();
	private GridLayout      gridLayout2    = new GridLayout();
	private JPanel          resourceJpel   = new JPanel();
	private BorderLayout    borderLayout2  = new BorderLayout();
	private JPanel          jPanel8        = new JPanel();
	
	//	Borders.
	private Border          border1;
	private Border          border2;
	private Border          border3;
	private Border          border4;
	private Border          scriptBorder = BorderFactory.createEmptyBorder(15,10,5,10);
	
	private CalnotiaHead				clpHead = null;
	private String					resName = null;
	private String					origResName = null;
	private String					resType = null;
	private JRadioButton			jRadioButtonStartAsyn = new JRadioButton();
	private JRadioButton			jRadioButtonStartSync = new JRadioButton();
	private ButtonGroup				startButtonGroup = new ButtonGroup();
	private GridLayout				scriptGrid = new GridLayout();
	private String					descript = null; // For displaying WinFileFilter.
	private String					pathP = "parameters/";
	private String					resActPath = pathP+"act"+"/"+"path";
	private String					resDeactPath = pathP+"deact"+"/"+"path";
	private ApThread[]				apThread = {null, null};
	private String					editorName = null;
	private String[]				scriptName={null,null};
	private int						selectedScriptNo = 0;
	private String					stringExt = "sh";
	private String					startDisp[] = {"Start path", "Start script"},
                                         stopDisp[]  = {"Stop path", "Stop script"},
                                         scrFileName[] = {"start.sh", "stop.sh"};
	private int						DIM_START=0;
	private int						DIM_STOP=1;
	private String					pathDefShDir = null;
	private String					pathWorkRoot = null;
	private String					pathFdRoot = null;
	private String					scrOrigPath = null;
	private String					scrWorkPath = null;
	private String					scrEditPath = null;
	private String					scrViewPath = null;
	private String					scrBkupPath = null;
	private String					PATH_FD_WORK = "work";
	private String					PATH_FD_UPDATE = "update";
	private String					PATH_FD_SCRBUP = "$sbup$";
	private PropDialogMessageSimple		tabWizMessage = null;
	private Component				parent;
	private JPanel       			scriptJpel  = new JPanel();
	private JPanel      			tabPanel = new JPanel();

	private 	Boolean				failover = false;
	private boolean					isedit = false;
	private int						startActSync = 1;
	private String		     		groupName = "";
	private JPanel     				panel = null;
    private boolean					 isMonsRemove;
	
	/**
	 *	Generate the script application setting dialog.
	 *
	 *	@param	parent Parent dialog.
	 *	@param	head Head object.
	 *	@param	groupName Group name.
	 *	@param	interfaceScript Existing settings, or null.
	 *	@param	edit Edit mode flag.
	 *	@param	panel Owner panel.<br>
	 */
	public PropWizDefExecScriptSimple(Dialog parent,
                                     CalnotiaHead head,
                                     String groupName,
                                     InterfaceExecScriptSimple interfaceScript,
                                     Boolean edit,
                                     JPanel panel)
	{
		super(parent);
		this.panel = panel;
		clpHead = head;
		this.groupName = groupName;
		
		if (interfaceScript != null)
		{
			resName = interfaceScript.getResourceName();
			origResName = resName;
			startActSync = interfaceScript.getActsync();
			failover = interfaceScript.isChecked();
			if (!resName.equals("")) {
				//	Release the resource's own name while the dialog is open.
				clpHead.simpleAppResNames.remove(resName);
				isMonsRemove = clpHead.simpleAppResMons.remove(resName);
			}
			failover = interfaceScript.isChecked();
		}
		isedit = edit;
		
		//	As usual layout & so on.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *	Get script.
	 *
	 *	@return	script-path.<br>
	 */
	public String[] getTarget()
	{
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String [] ret = {null};
		String tmpStrt = res.getProperty(resActPath);
		String tmpStop = res.getProperty(resDeactPath);
		if ((tmpStrt == null) && (tmpStop == null))
			return null;
		if ((tmpStrt != null) && (tmpStop == null))
			ret[0] = tmpStrt;
		else if ((tmpStrt == null) && (tmpStop != null))
			ret[0] = tmpStop;
		else
			ret[0] = tmpStrt+", "+tmpStop;
		
		return ret;
	}
	
	/**
	 *	UI settings.
	 */
	private void jbInit() throws Exception
	{
		setModal(true);
		setResizable(false);
		setTitle("Application Set");
		getContentPane().setPreferredSize(new Dimension(495,480));
		
		//	Borders.
		border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border2 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
		border3 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
		border4 = BorderFactory.createEmptyBorder(10, 10, 5, 20);
		northJpel.setLayout(new BorderLayout());
		jPanel3.setLayout(borderLayout3);
		jLabelScriptsList.setLabelFor(jTable1);
		jLabelScriptsList.setText("Scripts List(S)");
		jPanel3.setBorder(border2);
		jPanel4.setLayout(borderLayout5);
		jPanel5.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(5);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(5);
		jButtonView.setText("View(V)");
		jButtonView.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonView_actionPerformed(e);
			}
		});
		
		jButtonReplace.setText("Replace(P)");
		jButtonReplace.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonReplace_actionPerformed(e);
			}
		});
		
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonEdit_actionPerformed(e);
			}
		});
		
		jPanel5.setBorder(border3);
		flowLayout1.setAlignment(2);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable1.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					jTable1_ValueChanged(e);
				}
			}
		);
		
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		flowLayout2.setAlignment(2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		resourceJpel.setLayout(borderLayout2);
		resourceJpel.setBorder(border4);
		
		jLabelRName.setText("resource name");
		jLabelRName.setPreferredSize(new Dimension(128, 17));
		jLabelRName.setLabelFor(jTextFieldRName);
		jTextFieldRName.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextFieldRName_focusLost(e);
			}
		});
		
		resourceJpel.add(jLabelRName, BorderLayout.WEST);
		resourceJpel.add(jTextFieldRName);
		
		startJpel.setLayout(new GridLayout(0, 3));
		
		jRadioButtonStartSync.setText("Synchronous");
		jRadioButtonStartAsyn.setText("Asynchronous");
		jRadioButtonStartSync.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				jRadioButtonStartSync_actionPerformed(e); 
			}});
		
		jRadioButtonStartAsyn.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				jRadioButtonStartAsyn_actionPerformed(e); 
			}});
		
		startButtonGroup.add(jRadioButtonStartSync);
		startButtonGroup.add(jRadioButtonStartAsyn);
		
		JPanel syncPane = new JPanel(new BorderLayout());
		syncPane.add(jRadioButtonStartSync, BorderLayout.WEST);
		
		JPanel asynPane = new JPanel(new BorderLayout());
		asynPane.add(jRadioButtonStartAsyn, BorderLayout.WEST);
		
		startJpel.add(syncPane);
		startJpel.add(asynPane);
		jLabelStop.setText("stop script");
		
		failoverJpel.setLayout(new BorderLayout());
		jCheckBoxFailover.setText("failover when the process is abnormal");
		failoverJpel.add(jCheckBoxFailover, BorderLayout.WEST);
		
		scriptGrid.setRows(3);
		scriptJpel.setLayout(scriptGrid);
		
		scriptJpel.add(startJpel);
		scriptJpel.add(failoverJpel);
		scriptJpel.add(new JLabel());
		
		tabPanel.setLayout(new BorderLayout());
		
		scriptListJpel.setLayout(new GridLayout(2, 1));
		scriptListJpel.setBorder(scriptBorder);
		scriptListJpel.add(tabPanel, BorderLayout.NORTH);
		scriptListJpel.add(scriptJpel, BorderLayout.SOUTH);
		
		tabWizMessage = new PropDialogMessageSimple(clpHead);
		
		tabPanel.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabelScriptsList, BorderLayout.SOUTH);
		tabPanel.add(jScrollPane1, BorderLayout.CENTER);
		tabPanel.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jButtonView, null);
		jPanel5.add(jButtonReplace, null);
		jPanel5.add(jButtonEdit, null);
		jPanel4.add(jPanel8, BorderLayout.SOUTH);
		jPanel8.setBorder(border3);
		jPanel8.setLayout(new BorderLayout());
		centerJpel.setLayout(borderLayout4);
		centerJpel.add(scriptListJpel, BorderLayout.CENTER);
		centerJpel.add(tabWizMessage, BorderLayout.SOUTH);
		buttonJpel.setBorder(border1);
		jScrollPane1.getViewport().add(jTable1, null);
		northJpel.add(resourceJpel, BorderLayout.NORTH);
		
		// Button Panel.
		btnPanelBorder = BorderFactory.createEmptyBorder(5, 10, 5, 20);
		buttonJpel.setBorder(btnPanelBorder);
		FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
		buttonJpel.setLayout(flowLayout);
		jButtonOk.setText("OK");
		jButtonOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOK_actionPerformed(e);
			}
		}
		);
		buttonJpel.add(jButtonOk);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{	
				jButtonCancel_actionPerformed(e);
			}
		});
		buttonJpel.add(jButtonCancel);
		setLayout(borderLayout1);
		add(northJpel, BorderLayout.NORTH);
		add(centerJpel, BorderLayout.CENTER);
		add(buttonJpel, BorderLayout.SOUTH);
		
		clpHead.addEscapeKeyListener((JPanel)getContentPane(),
				new KeyAdapter() {						
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
							jButtonCancel_actionPerformed(e);
				    }
				});
			
		getRootPane().setDefaultButton(jButtonOk);
	}
	
	/**
	 *	Called to close window.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			jButtonCancel_actionPerformed(e);
		}
	}
	
	/**
	 *	Common initialization after UI components settings.
	 */
	private void init()
	{
		parent = this;	//	Owner of message dialogs.
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		CalnotiaI18N.setBundle(jLabelRName, rb, getClass().toString(), "jLabelRName");
		CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonReplace, rb, getClass().toString(), "jButtonReplace");
		CalnotiaI18N.setBundle(jButtonView, rb, getClass().toString(), "jButtonView");
		CalnotiaI18N.setBundle(jLabelScriptsList, rb, getClass().toString(), "jLabelScriptsList");
		CalnotiaI18N.setBundle(jLabelStop, rb, getClass().toString(), "jLabelStop");
		CalnotiaI18N.setBundle(jRadioButtonStartSync, rb, getClass().toString(), "jRadioButtonStartSync");
		CalnotiaI18N.setBundle(jRadioButtonStartAsyn, rb, getClass().toString(), "jRadioButtonStartAsyn");
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jCheckBoxFailover, rb, getClass().toString(), "jCheckBoxFailover");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		descript = CalnotiaI18N.getLabel(rb, getClass().toString(), "DescriptionBat");
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
		tabWizMessage.setMessage("PropWizDefExecScriptSimple");
		jRadioButtonStartSync.setSelected(true);
		if (isedit) {
			jTextFieldRName.setText(resName);
			if (startActSync == 0) {	//	Asynchronous.
				jRadioButtonStartAsyn.setSelected(true);
				jCheckBoxFailover.setEnabled(true);
				jCheckBoxFailover.setSelected(failover);
			}
		}
		else {
			jTextFieldRName.setText(CommonSimple.autoGenResName(clpHead, "exec"));
		}
		resName = jTextFieldRName.getText();
		jCheckBoxFailover.setEnabled(checkStartASync());
			
		pathWorkRoot = clpHead.getClpSystem().getDirWorkPath()+File.separator;
		pathFdRoot = clpHead.getClpSystem().getDirCurrFile()+File.separator;
		if (clpHead.isWindowsOS())
			pathDefShDir = clpHead.getClpSystem().getDirDefScrPath() + File.separator + "linux" + File.separator + "defaultw";
		else
			pathDefShDir = clpHead.getClpSystem().getDirDefScrPath() + File.separator + "linux" + File.separator + "defaultl";
		//	Created only work folder at start.
		scrViewPath = pathWorkRoot+PATH_FD_WORK;
		scrBkupPath = pathWorkRoot+PATH_FD_SCRBUP;
		createWorkFile(false);
		jTable1.setRowSelectionInterval(0, 0);	//	Selected at first time.
	}
	
	/**
	 *	Performed when edit button is pressed.
	 */
	void jButtonEdit_actionPerformed(ActionEvent e)
	{
		String selName = getSelectFileName();
		if (selName==null || (selName.length()==0)){
			return;
		}
		
		if (isFileEditing(selName) == true){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(true, panel), 5508);
			return;
		}
		
		scrEditPath = pathWorkRoot+PATH_FD_UPDATE+File.separator+groupName+File.separator+getResourceName();
		String editFileName = scrEditPath+File.separator+selName;
		String workFileName = scrWorkPath+File.separator+selName;
		
		//========================================
		//	If scripts file is not copied yet, take.
		//========================================
		if (new File(editFileName).exists() == false) {
			clpHead.LOG(8, "1  FileCopy"+workFileName+" : "+editFileName);

			new File(scrEditPath).mkdirs();
			CalnotiaFile.fileCopy(workFileName, editFileName);
		}
		
		if (editorName != null) {
			try {
				if (new File(scrEditPath+File.separator+selName).exists() == false) {
					clpHead.LOG(8, getClass().getName()+" :: "+"1  FileCopy"+scrWorkPath+File.separator+selName+" : "+scrEditPath+File.separator+selName);
					CalnotiaFile.fileCopy(scrWorkPath+File.separator+selName,
							scrEditPath+File.separator+selName);
				}
				editFileName = scrEditPath+File.separator+selName;
				clpHead.LOG(8, "  editorName:"+editorName);
				clpHead.LOG(8, "  editFileName:"+editFileName);
				
				apThread[selectedScriptNo] = new ApThread(this, apThread, selectedScriptNo);
				apThread[selectedScriptNo].editorName = editorName;
				apThread[selectedScriptNo].editFile = editFileName;
				apThread[selectedScriptNo].start();
			} catch (Exception ee) {
			}
		}
	}
	
	/**
	 *	Performed when view button is pressed.
	 */
	void jButtonView_actionPerformed(ActionEvent e)
	{
		String selName = getSelectFileName();
		if (selName==null || (selName.length()==0)){
			return;
		}
		
		if (isFileEditing(selName) == true){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(true, panel), 5508);
			return;
		}

		resName = jTextFieldRName.getText();
		
		scrEditPath = pathWorkRoot+PATH_FD_UPDATE+File.separator+groupName
						+File.separator+ resName;
				
		String editFileName = null;

		try {
			
			//	Show the edited copy in the "update" folder if there is one,
			//	otherwise the working copy.
			if (new File(scrEditPath+File.separator+selName).exists() == true) {
				CalnotiaFile.fileCopy(scrEditPath+File.separator+selName,
						scrViewPath+File.separator+selName);
			} else {
				CalnotiaFile.fileCopy(scrWorkPath+File.separator+selName,
					scrViewPath+File.separator+selName);
			}
			editFileName = scrViewPath+File.separator+selName;
				
			apThread[selectedScriptNo] = new ApThread(this, apThread, selectedScriptNo);
			apThread[selectedScriptNo].editorName = editorName;
			apThread[selectedScriptNo].editFile = editFileName;
			apThread[selectedScriptNo].start();
		} catch (Exception ee) {
		}
		
		clpHead.LOG(8, getClass().getName()+" :: "+"Script view  DELETE");
	}
	
	/**
	 *	Get the currently selected script name.
	 */
	private String getSelectFileName()
	{
		int selRow = jTable1.getSelectedRow();
		if (selRow < 0) {
			return null;
		}
		String selName = jTable1.getValueAt(selRow, 1).toString();					
		if (selName.length()==0) {
			return null;
		}	
		return selName;
	}
	
	/**
	 * ListSelectionListener<br>
	 */
	void jTable1_ValueChanged(ListSelectionEvent e)
	{
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		selectedScriptNo = lsm.getMinSelectionIndex();		
		if (selectedScriptNo >= 0)
		scriptName[selectedScriptNo] = jDTaM1.getValueAt(
				lsm.getMinSelectionIndex(), 1).toString();
		
	}
	
	/**
	 *	Replace button
	 */
	void jButtonReplace_actionPerformed(ActionEvent e)
	{
		//	Unavailable when selected script is being edited.
		if (isScriptFileEditing() == true)
		{
			return;
		}
			
		try {
			String scriptInFile = null, scriptOutFile = null;
			String startDir = null;
			
			String keyDir = CalnotiaReg.makeKey( getClass().toString() );
			String propName = "filePath";
			CalnotiaCfgClus clus = clpHead.getCfgCluster();
			startDir = clus.getPolicyProperty(keyDir);
			startDir = CalnotiaReg.getValue(keyDir, propName);
			
			JFileChooser jFChooser = null;
			if(startDir == null){
				jFChooser = new JFileChooser();
			}
			else {
				
				jFChooser = new JFileChooser(startDir);
			}
			
			WinFileFilter filter = new WinFileFilter(stringExt, descript);
			FileFilter allFilter = jFChooser.getAcceptAllFileFilter();
			jFChooser.removeChoosableFileFilter(jFChooser.getAcceptAllFileFilter());
			jFChooser.addChoosableFileFilter(filter);
			jFChooser.addChoosableFileFilter(allFilter);
			
			jFChooser.setMultiSelectionEnabled(false);
			
			int ret =jFChooser.showOpenDialog(this);
			
			startDir = jFChooser.getCurrentDirectory().toString();
			
			CalnotiaReg.setValue(keyDir, propName, startDir);
			
			if(ret!=JFileChooser.APPROVE_OPTION){
				return;
			}
			
			String []rep ={jFChooser.getSelectedFile().getPath(), scriptName[selectedScriptNo]};
			
			scriptInFile = jFChooser.getSelectedFile().getPath();
			if (clpHead.isWindowsOS()) {
				rep[0] = CalnotiaFile.changeDisplay(rep[0]);
			}
			//	Message dialog
			if (WinMsgBox.showDialog(clpHead, parent, rep, 5507)
					==JOptionPane.OK_OPTION){
				scrEditPath = pathWorkRoot+PATH_FD_UPDATE+File.separator+groupName+File.separator+jTextFieldRName.getText().trim();
				scriptOutFile = scrEditPath+File.separator+scriptName[selectedScriptNo];
				CalnotiaFile.fileCopy(scriptInFile, scriptOutFile);
			
			}
		
			return;
		} catch (SecurityException se) {
			String [] detail = {se.getLocalizedMessage()};
			WinMsgBox.showDialog(clpHead, parent, 0,
						 detail);
			return;
		}
	}
	
	/**
	 *	Event handler when the resource name data field loses focus.
	 */
	private void jTextFieldRName_focusLost(FocusEvent e){
		
		jTextFieldRName.setText(jTextFieldRName.getText().trim());
		
		String newResName = jTextFieldRName.getText().trim();
		
		//	End immediately when there is no difference.
		if(resName.equals(newResName) == true){
			return;
		}
		
		String oldEditPath = pathWorkRoot + PATH_FD_UPDATE + File.separator + groupName + File.separator + resName;
		String newEditPath = pathWorkRoot + PATH_FD_UPDATE + File.separator + groupName + File.separator + newResName;
		
		new File(oldEditPath).mkdirs();
		new File(newEditPath).mkdirs();
		
		File[] oldFileArr = new File(oldEditPath).listFiles();
		for (int i=0; i<oldFileArr.length; i++){
			CalnotiaFile.fileCopy(oldFileArr[i].getAbsolutePath(), newEditPath + File.separator + oldFileArr[i].getName());
		}
	}
	
	private void clearUnuseEditFolder()
	{
		String editPath = pathWorkRoot + "update" + File.separator + groupName;
		File editFile = new File(editPath);
		ArrayList<String> removeFiles = new ArrayList<String>();
		if (null != editFile) {
			File[] fileList = editFile.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// The resource no longer exists.
				if (CommonSimple.isExistRes(clpHead, fileList[i].getName()) == false) {
					removeFiles.add(fileList[i].getAbsolutePath());
				}
			}
		}
		
		// Remove unuse edit resource.
		CommonSimple.removeFiles(clpHead, removeFiles);
		clpHead.LOG(4, "PropWizDefExecScriptSimple remove editPath completed");
	}

	
	public void jRadioButtonStartSync_actionPerformed(ActionEvent e)
	{
		if (jRadioButtonStartSync.isSelected()) {
			jCheckBoxFailover.setEnabled(checkStartASync());
			jCheckBoxFailover.setSelected(false);
		}
	}
	
	public void jRadioButtonStartAsyn_actionPerformed(ActionEvent e)
	{
		if (jRadioButtonStartAsyn.isSelected()) {
			jCheckBoxFailover.setEnabled(checkStartASync());
		}
	}
	
	private boolean checkStartASync()
	{
		if (jRadioButtonStartAsyn.isSelected()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 *	Clear the working area and recreate the application setting resource.
	 *	
	 *	@param	isedit Edit mode or Normal mode.
	 */
	private void createWorkFile(boolean isedit)
	{
		resName = jTextFieldRName.getText().trim();
		
		/* Creating path */
		pathFdRoot = clpHead.getClpSystem().getDirCurrFile()+File.separator;
		
		scrOrigPath = pathFdRoot + "scripts" + File.separator + groupName + File.separator + resName;
		
		scrEditPath = pathWorkRoot+PATH_FD_UPDATE+File.separator+groupName+File.separator+resName;

		scrViewPath = pathWorkRoot+PATH_FD_WORK;
		scrBkupPath = pathWorkRoot+PATH_FD_SCRBUP;
		scrWorkPath = scrViewPath+File.separator+"scripts"+File.separator+groupName+File.separator+resName;
		
		//	Clearing directories.
		if(CommonSimple.isExistRes(clpHead, resName))
		{
			CalnotiaFile.rmDir(scrViewPath);
			CalnotiaFile.rmDir(scrWorkPath);
			CalnotiaFile.rmDir(scrEditPath);
			CalnotiaFile.rmDir(scrBkupPath);
		}

		new File(scrViewPath).mkdirs();
		new File(scrWorkPath).mkdirs();
		new File(scrEditPath).mkdirs();
		new File(scrBkupPath).mkdirs();
		
		editorName = PropCommonChangeEditor.getEditorName(clpHead);
		
		String []tableAddStat = new String[2];
		String []tableAddStop = new String[2];
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
	
		//	"start path"
		tableAddStat[1] = res.getPolicyProperty(resActPath);
		
		//	"stop path"
		tableAddStop[1] = res.getPolicyProperty(resDeactPath);
	
		if(tableAddStat[1] == null)
		{
			tableAddStat[1] = scrFileName[DIM_START];
		}
		if(tableAddStop[1] == null)
		{
			tableAddStop[1] = scrFileName[DIM_STOP];
		}
		
		scriptName[DIM_START] = tableAddStat[1];
		scriptName[DIM_STOP] = tableAddStop[1];
		
		// On display
		tableAddStat[0] = startDisp[1];
		tableAddStop[0] = stopDisp[1];
		
		// File name
		tableAddStat[1] = scrFileName[0];
		tableAddStop[1] = scrFileName[1];
		
		CalnotiaFile.fileCopy(pathDefShDir+File.separator+scriptName[DIM_START],
				scrWorkPath+File.separator+scriptName[DIM_START]);
		CalnotiaFile.fileCopy(pathDefShDir+File.separator+scriptName[DIM_STOP],
				scrWorkPath+File.separator+scriptName[DIM_STOP]);
		
		CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_START],
             		scrBkupPath+File.separator+scriptName[DIM_START]);
		CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_STOP],
				scrBkupPath+File.separator+scriptName[DIM_STOP]);
		
		if (new File(scrOrigPath+File.separator+scriptName[DIM_START]).exists() && new File(scrOrigPath+File.separator+scriptName[DIM_STOP]).exists()) {
			CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_START],
					scrWorkPath+File.separator+scriptName[DIM_START]);
			CalnotiaFile.fileCopy(scrOrigPath+File.separator+scriptName[DIM_STOP],
					scrWorkPath+File.separator+scriptName[DIM_STOP]);
			
			CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_START],
					scrBkupPath+File.separator+scriptName[DIM_START]);
			CalnotiaFile.fileCopy(scrWorkPath+File.separator+scriptName[DIM_STOP],
					scrBkupPath+File.separator+scriptName[DIM_STOP]);
		}
		
		if(isedit == false){
			jDTaM1.addRow(tableAddStat);
			jDTaM1.addRow(tableAddStop);
		}
	}
	
	/**
	 *	Call the application that specified as script's viewer and editor, for creating thread.
	 */
	private class ApThread extends Thread
	{
		private Process pp;
		protected String editorName, editFile;
		private Dialog dlg;
		private ApThread[] ap;
		private int no;
		
		public ApThread(Dialog d, ApThread[] ap, int no)
		{
			this.dlg = d; this.ap=ap; this.no=no;
		}
		
		public void run()
		{	
			String [] msg ={null, null};
			String [] ap ={null, null};
			try{
				
				ap[0] = editorName; ap[1]=editFile;
				pp = Runtime.getRuntime().exec(ap);
				
				int retCode = pp.waitFor();
				if(retCode == 0) {
					clpHead.LOG(4, "Application("+editorName+") finished. retcode:"+retCode);
				} else {
					clpHead.LOG(1, "Application("+editorName+") finished. retcode:"+retCode);
				}

				
			}catch(SecurityException se){
				msg[0] = se.getLocalizedMessage();
				WinMsgBox.showDialog(clpHead, dlg, 0,
							 msg);
			}catch(IOException ie){
					msg[0] = editorName;
					msg[1] = editFile;
					WinMsgBox.showDialog(clpHead, dlg, 32,
							 msg);
			}catch(InterruptedException ie){
				System.err.println("<<InterruptedException>> : "+ie.getLocalizedMessage());
			}
			//	Mark this slot as no longer editing.
			this.ap[no] = null;
		}
	}
	
	/**
	 *	Edit at the same, inhibit operation if it is including a file to be edited.
	 *
	 *	@param	fileName Target file name.
	 *	@return	Return the true if it is being edited, otherwise,
	 *			return the false.<br>
	 */
	private boolean isFileEditing(String fileName)
	{
		if (apThread==null){
			return false;
		}
			
		for(int i=0; i<apThread.length; i++){
			if (apThread[i]!=null && apThread[i].isAlive()==true){
				String editingFileName = apThread[i].editFile;
				editingFileName = editingFileName.substring(editingFileName.lastIndexOf(File.separator)+1);
				clpHead.LOG(32, "isFileEditing compare "+fileName+" : "+editingFileName);
				if (fileName.equals(editingFileName)){
					return true;	//	Editing
				}
			}
		}
		return false;
	}
	
	/**
	 *	Whether the selected script file is being edited or not.
	 *
	 *	@return	Return true if the selected script is being edited.<br>
	 */
	private boolean isScriptFileEditing()
	{
		//selection script
		String selName = getSelectFileName();
		if (selName==null || (selName.length()==0)){
			return false;
		}
		
		//	When edited
		if (isFileEditing(selName) == true){
			WinMsgBox.showDialog(clpHead, panel, clpHead.getTabTitle(true, panel), 5501);
			return true;
		}
		
		return false;
	}
	
	/**
	 *	Performed when cancel button is pressed.
	 *	Script application settings cancel.
	 */
	public void jButtonCancel_actionPerformed(Object event)
	{
		//	Cannot cancel when the selected script is being edited.
		if (isScriptFileEditing() == true)
		{
			return;
		}
		
		if(isedit) {
			clpHead.simpleAppResNames.add(origResName);
			if (isMonsRemove) {
		       clpHead.simpleAppResMons.add(origResName);
		     }
		}
		 
		isOK = false;
    	preDispose();
		dispose();	
	}
	
	
	/**
	 *	After everything is completed.
	 */
	public void jButtonOK_actionPerformed(ActionEvent e)
	{
		resName = jTextFieldRName.getText().trim();
		if(jCheckBoxFailover.isSelected()){
			if(!CommonSimple.canCreate(clpHead, 5, "", parent,1))
				return;
		}
		
		//	Cannot execute OK when it is being edited.
		if (isScriptFileEditing() == true)
		{
			return;
		}
		
		
		if(jRadioButtonStartAsyn.isSelected()) {
			startActSync = 0;
			failover = jCheckBoxFailover.isSelected();
		}
		else {
			failover = false;
			startActSync = 1;
		}
		
		
		//	Form check of a resource name.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, resName) == true)
		{
			WinMsgBox.showDialog(clpHead, this, getTitle(), CalnotiaHead.getLabelForMsg(jLabelRName.getText()), 18);
			jTextFieldRName.requestFocusInWindow();
			return;
		}



		//	Does it exist already??
		if(CommonSimple.isExistRes(clpHead, resName) == true)
		{
			// ERROR: There is already a resource name.
			WinMsgBox.showDialog(clpHead, this, getTitle(), 8);
			jTextFieldRName.requestFocusInWindow();
			return;
		}
		
		isOK = true;
		
		getPathScrOrig();
		getPathEdit();
		getPathWork();
		getScriptTable();
	
		createWorkFile(true);
		clpHead.simpleAppResNames.add(resName);
		if(jCheckBoxFailover.isSelected()){
			clpHead.simpleAppResMons.add(resName);
		}
    	preDispose();
    	dispose();
	}
	
	
	private void preDispose(){
		clpHead.removeAllListener((JPanel)getContentPane());
		//	Remove edit folders of resources that no longer exist.
		clearUnuseEditFolder();
	}
	
	/**
	 *	Get successful info.
	 *
	 *	@return	Return true if the resource was added.<br>
	 */
	public boolean isOK(){
		return isOK;
	}
	
	/**
	 *	Get script application resource name.
	 *
	 *	@return	Return Resource name.<br>
	 */
	public String getResourceName(){
		resName = jTextFieldRName.getText().trim();
		return resName;
	}
	
	/**
	 *	Get the script table.
	 *
	 */
	public JTable getScriptTable(){
		return jTable1;
	}
	
	
	public int getActsync(){
		return startActSync;
	}
	
	public String getPathWork(){
		scrWorkPath = scrViewPath+File.separator+"scripts"+File.separator+groupName+File.separator+resName;
		clpHead.LOG(4, "PropWizDefExecScriptSimple scrWorkPath " + scrWorkPath);
		return scrWorkPath;
	}
	
	public String getPathEdit(){
		scrEditPath = pathWorkRoot +PATH_FD_UPDATE+File.separator+groupName+File.separator+resName;
		clpHead.LOG(4, "PropWizDefExecScriptSimple scrEditPath " + scrEditPath);
		return scrEditPath;
	}
	
	public String getPathScrOrig(){
		scrOrigPath = pathFdRoot +"scripts"+File.separator+groupName+File.separator+resName;
		clpHead.LOG(4, "PropWizDefExecScriptSimple scrOrigPath " + scrOrigPath);
		return scrOrigPath;
	}
	
	public boolean isChecked(){
		return failover;
	}
	
}
