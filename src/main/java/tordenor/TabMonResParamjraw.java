/*
 * Provides a Swing settings tab that edits one monitor resource: target type, JVM type,
 * identification name, port, process name, user, password and a down command. Values are loaded
 * from the cluster configuration through CalnotiaCfgMonRes in init(), which openCB runs only on
 * its first call. The same values are validated by checkRequiredInputData (drives the apply
 * button) and by checkInputData (run before apply, may show message boxes), then written back in
 * applyCB. The wizard flag separates creating a monitor, where the combos are editable and a free
 * target number is allocated, from editing one, where the combos are locked. The *BK fields
 * remember the last loaded or applied text, so edit mode can detect changes.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Panel behind one monitor's parameter tab; jbInit lays out the components, and everything that
 * needs clpHead is deferred to init().
 */
@SuppressWarnings("serial")
public class TabMonResParamjraw extends JPanel implements CalnotiaPlugIF {

	/**
	 * True while creating a monitor and false while editing one. It decides whether the combos can
	 * be changed, how the apply button reacts to typing, and whether applyCB allocates a target
	 * number and server/JVM type.
	 */
	protected boolean wizard = true;
	/**
	 * Set by either constructor or by openCB. Every configuration read goes through it, so it must
	 * be non-null before init() runs.
	 */
	protected CalnotiaHead clpHead = null;
	protected String resName = null;
	protected String resType = null;
	/**
	 * Stays null until the first openCB, which is why it doubles as the "init() already ran" flag
	 * there.
	 */
	protected JButton applyBtn = null;
	/**
	 * Owner passed to the message boxes in checkInputData: the panel itself in wizard mode,
	 * otherwise the owner dialog returned by clpHead.
	 */
	protected Component parent;

	/**
	 * As a Java literal this is two backslash characters. It is only passed as replacement text to
	 * the message box, while the LITERAL variant below (one backslash) is what endsWith tests.
	 */
	private static final String CLP_JRA_DIR_SEPARATE_WIN = "\\\\";
	private static final String CLP_JRA_DIR_SEPARATE_LITERAL_WIN = "\\";
	private static final String CLP_JRA_DIR_SEPARATE_LIN = "/";
	private static final String CLP_JRA_DIR_SEPARATE_LITERAL_LIN = "/";
	
	
	/**
	 * Maximum lengths handed to the CalnotiaTextFormat documents installed in init(). Five digits
	 * is enough for the largest port, 65535.
	 */
	private static final int CLP_JVMNAME_LEN = 255;
	private static final int CLP_PROCESSNAME_LEN = 1024;
	private static final int CLP_USERNAME_LEN = 255;
	private static final int CLP_PASSWORD_LEN = 255;
	private static final int CLP_PORT_LEN = 5;

	/**
	 * Inclusive port range enforced by checkInputData; "0" or "70000" is rejected with "1" and
	 * "65535" as message parameters.
	 */
	private static final int CLP_PORT_MIN = 1;
	private static final int CLP_PORT_MAX = 65535;

	private static final int CLP_DOWN_CMD_MAX_LEN_WIN = 255;
	private static final int CLP_DOWN_CMD_MAX_LEN_LIN = 255;

	/**
	 * Message codes looked up in the RES_JRA_MSG bundle by WinMsgBox.showDialog in checkInputData.
	 */
	private static final int CLP_JRA_PORT_OUTOFRANGE_MSGCODE = 6500;
	private static final int CLP_JRA_PORT_DUPLICATE_MSGCODE = 6501;
	private static final int CLP_JRA_DOWN_CMD_INVALID_PREFIX_MSGCODE = 6503;
	private static final int CLP_JRA_DOWN_CMD_INVALID_MSGCODE = 6504;
	private static final int CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE = 6505;

	protected static final String RES_JRA = "calnotia.resource.calnotia_jra";
	protected static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";

	protected static final String CLP_PASSWORD_KEY = "password";

	/**
	 * Cluster policy value read in init() into jvmCount; it bounds the target numbers applyCB may
	 * hand out.
	 */
	private final String pathJvmCount 			= 
		"jra/jvm/count";
	private final String pathParametersS		=
		"parameters/";
	/**
	 * The comma-separated lists below are read per monitor. The target, server, account-state and
	 * port-state lists are indexed by the target type combo index; the JVM type list is indexed by
	 * the JVM type combo index.
	 */
	private final String pathJvmTypeList		=
		pathParametersS + "jvmtypelist";
	private final String pathTargetTypeList		=
		pathParametersS + "targettypelist";
	private final String pathServerTypeList		=
		pathParametersS + "servertypelist";
	private final String pathAccountStateList	=
		pathParametersS + "accountstatelist";
	
	
	private final String pathUseSizeType		=
		pathParametersS + "memoryusemaxsizetype";
	private final String pathJRockitType		=
		pathParametersS + "memoryjrockit";
	private final String pathPortStateList		=
		pathParametersS + "portstatelist";
	
	/**
	 * Stored target number, stored target type name and stored target type index. applyCB clears
	 * the name and writes the index, and init()/getTarget prefer the name only when it is
	 * non-empty.
	 */
	private final String pathTargetNum			= "parameters/targetnum";
	private final String pathTargetType			=
		pathParametersS + "targettype";
	private final String pathTargetTypeIdx		= "parameters/targettypeidx";
	private final String pathJvmType			=
		pathParametersS + "jvmtype";
	private final String pathJvm				= "parameters/jvm";
	private final String pathJvmName			=
		pathJvm + "/name";
	private final String pathJvmServerType		=
		pathJvm + "/servertype";
	private final String pathJvmPort			=
		pathJvm + "/port";
	private final String pathJvmProcessName		=
		pathJvm + "/processname";
	private final String pathJvmUser			=
		pathJvm + "/user";
	private final String pathJvmUserId			=
		pathJvmUser + "/id";
	/**
	 * Unlike the other paths this one is protected and not final, so it can be reassigned outside
	 * this class; checkPassword, savePassword and init() all use the current value.
	 */
	protected String pathJvmUserPassword			=
		pathJvmUser + "/passwd";
	private final String pathDownCmd			=
		pathJvm + "/action/down/runcommand";
	/**
	 * Tuning dialog. openCB creates it in wizard mode if none exists, every JVM type selection
	 * replaces it, and each tuning click in edit mode replaces it again; applyCB in wizard mode
	 * calls its saveData.
	 */
	private PropMonResParamTuneJraw dlgDetect = null;

	private GridLayout gridLayout	= null;
	private BorderLayout borderLayout =
		new BorderLayout();
	private BorderLayout borderLayoutTargetType	=
	new BorderLayout();
	private BorderLayout borderLayoutJvmType	=
		new BorderLayout();
	private BorderLayout borderLayoutProcessName = 
		new BorderLayout();
	
	private BorderLayout borderLayoutJvmName		= 
		new BorderLayout();
	private BorderLayout borderLayoutPort 		= 
		new BorderLayout();
	private BorderLayout borderLayoutUser		= 
		new BorderLayout();
	private BorderLayout borderLayoutPassword	=
		new BorderLayout();
	private BorderLayout borderLayoutTuning		=
		new BorderLayout();

	/**
	 * Grid of the field rows in jPanelMain; the tuning button row lives in jPanelTuning, added to
	 * the south of the panel instead.
	 */
	private static final int COUNT_ROW = 9; 
	private static final int COUNT_COL = 1; 
	private JPanel jPanelMain					= new JPanel();
	private JPanel jPanelTargetType 			= 
		new JPanel();
	private JPanel jPanelJvmType 				= 
		new JPanel();
	private JPanel jPanelJvmName 				= 
		new JPanel();
	private JPanel jPanelPort 					= 
		new JPanel();
	private JPanel jPanelProcessName					= 
		new JPanel();
	private JPanel jPanelUser 					= 
		new JPanel();
	private JPanel jPanelPassword				= 
		new JPanel();
	private JPanel jPanelDownCmd				= 
		new JPanel();
	private JPanel jPanelTuning					= 
		new JPanel();
	
	/**
	 * Inner panels hold only the input component. CENTER placement stretches it to the row width,
	 * except the port field, which is put WEST to keep its 80-pixel width.
	 */
	private JPanel jPanelTargetType1 			= 
		new JPanel();
	private JPanel jPanelJvmType1 				= 
		new JPanel();
	private JPanel jPanelJvmName1 				= 
			new JPanel();
	private JPanel jPanelPort1 					= 
		new JPanel();
	private JPanel jPanelProcessName1					= 
		new JPanel();
	private JPanel jPanelUser1 					= 
			new JPanel();
	protected JPanel jPanelPassword1			= 
		new JPanel();
	private JPanel jPanelDownCmd1				= 
		new JPanel();
	private JPanel jPanelTuning1				= 
		new JPanel();
	
	private JLabel jLabelTargetType	 			= new JLabel();
	private JLabel jLabelJvmType	 			= new JLabel();
	private JLabel jLabelJvmName 				= new JLabel();
	private JLabel jLabelPort 	 				= new JLabel();
	private JLabel jLabelProcessName 					= new JLabel();
	private JLabel jLabelUser 	 				= new JLabel();
	private JLabel jLabelDownCmd 				= new JLabel();
	private JLabel jLabelPassword				= new JLabel();

	private JComboBox jComboBoxTargetType		= new JComboBox();
	private JComboBox jComboBoxJvmType 			= new JComboBox();
	private JTextField jTextFieldJvmName 		= new JTextField();
	private JTextField jTextFieldPort 			= new JTextField();
	private JTextField jTextFieldProcessName			= new JTextField();
	private JTextField jTextFieldUser 			= new JTextField();
	/**
	 * Declared as JTextField, so getText/setText are used on the password like any other field.
	 */
	protected JTextField jTextFieldPassword		= new JPasswordField();
	private JTextField jTextFieldDownCmd 		= new JTextField();
	private JButton jButtonTuning 				= new JButton();
	protected JButton jButtonChange  			= new JButton();
	
	/**
	 * Text last loaded by init() or saved by applyCB (via dataReset). In edit mode
	 * textFields_caretUpdate compares the field against it to decide whether to enable apply.
	 */
	private String jTextFieldJvmNameBK			= null;
	private String jTextFieldProcessNameBK		= null;
	private String jTextFieldPortBK				= null;
	private String jTextFieldUserBK				= null;
	protected String jTextFieldPasswordBK		= null;
	private String jTextFieldDownCmdBK			= null;
	
	/**
	 * Filled in init(); curTargetNum is only set in edit mode, where the port duplicate check uses
	 * it to skip this monitor's own entry.
	 */
	private int jvmCount 						= 0;
	private String typeList[] 					= null;
	private String[] accountStateList 			= null;
	private String[] portStateList 				= null;
	private String[] jvmTypeList 				= null;
	private String curTargetNum	 				= null;
	/**
	 * Path separator, its literal form, allowed character format and maximum length for the down
	 * command; all are chosen in init() from the server OS.
	 */
	private String dirSeparate = "";
	private String dirSeparateLiteral = "";
	private String[] dirFormat = null;
	private int dirMaxLen = 0;

	/**
	 * Builds the components only; labels get placeholder English text that init() later replaces
	 * from the resource bundle.
	 */
	public TabMonResParamjraw(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		}
		catch (Exception e) {
			clpHead.LOG(1, "Exception occured by jbInit().");
		}
	}

	/**
	 * Stores head, name and type without calling jbInit, so no components are laid out and wizard
	 * keeps its default of true.
	 */
	public TabMonResParamjraw(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * Builds the layout. Each row is a bordered panel with the label WEST and an inner panel
	 * CENTER, and each field gets caret and focus listeners that forward to the matching handler
	 * method.
	 */
	private void jbInit() throws Exception {
		Border border = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		this.setBorder(border);
		this.setLayout(borderLayout);
		gridLayout = new GridLayout( COUNT_ROW, COUNT_COL );
		jPanelMain.setLayout(gridLayout);

		// Preferred sizes: labels share one width so the fields line up in a column.
		Dimension labelSize = new Dimension(200, 15);
		Dimension fieldSize = new Dimension(480, 24);
		Dimension portSize  = new Dimension( 80, 24);
		
		jLabelTargetType.setText("Monitor Target Type(T)");
		jLabelTargetType.setPreferredSize(labelSize);
		jLabelTargetType.setLabelFor(jComboBoxTargetType);
		jComboBoxTargetType.setPreferredSize(fieldSize);
		jPanelTargetType1.setLayout( new BorderLayout() );
		jPanelTargetType1.add(jComboBoxTargetType, BorderLayout.CENTER);
		jPanelTargetType.setBorder(border);
		jPanelTargetType.setLayout(borderLayoutTargetType);
		jPanelTargetType.add(jLabelTargetType,  BorderLayout.WEST);
		jPanelTargetType.add(jPanelTargetType1, BorderLayout.CENTER);
		jComboBoxTargetType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBoxTargetType_itemStateChanged(e);
			}
		});
		
		jLabelJvmType.setText( "JVM Type(T)" );
		jLabelJvmType.setPreferredSize( labelSize );
		jLabelJvmType.setLabelFor( jComboBoxJvmType );
		jComboBoxJvmType.setPreferredSize( fieldSize );
		jPanelJvmType1.setLayout( new BorderLayout() );
		jPanelJvmType1.add( jComboBoxJvmType, BorderLayout.CENTER );
		jPanelJvmType.setBorder( border );
		jPanelJvmType.setLayout( borderLayoutJvmType );
		jPanelJvmType.add( jLabelJvmType,  BorderLayout.WEST );
		jPanelJvmType.add( jPanelJvmType1, BorderLayout.CENTER );
		jComboBoxJvmType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBoxJvmType_itemStateChanged(e);
			}
		});
		
		jLabelJvmName.setText( "Identification Name(I)" );
		jLabelJvmName.setPreferredSize( labelSize );
		jLabelJvmName.setLabelFor( jTextFieldJvmName );
		jTextFieldJvmName.setPreferredSize( fieldSize );
		jPanelJvmName1.setLayout( new BorderLayout() );
		jPanelJvmName1.add( jTextFieldJvmName, BorderLayout.CENTER );
		jPanelJvmName.setBorder( border );
		jPanelJvmName.setLayout( borderLayoutJvmName );
		jPanelJvmName.add( jLabelJvmName,  BorderLayout.WEST );
		jPanelJvmName.add( jPanelJvmName1, BorderLayout.CENTER );
		jTextFieldJvmName.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldJvmName_caretUpdate( e );
			}
		});
		jTextFieldJvmName.addFocusListener( new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldJvmName_focusLost(e);
			}
		});
		
		// Left empty here; the text comes from the resource bundle in init().
		jLabelPort.setText( "" );
		jLabelPort.setPreferredSize( labelSize );
		jLabelPort.setLabelFor( jTextFieldPort );
		jTextFieldPort.setPreferredSize( portSize );
		jTextFieldPort.setHorizontalAlignment(JTextField.RIGHT);
		jPanelPort1.setLayout( new BorderLayout() );
		jPanelPort1.add( jTextFieldPort, BorderLayout.WEST );
		jPanelPort.setBorder( border );
		jPanelPort.setLayout( borderLayoutPort );
		jPanelPort.add( jLabelPort,  BorderLayout.WEST );
		jPanelPort.add( jPanelPort1, BorderLayout.CENTER );
		jTextFieldPort.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldPort_caretUpdate( e );
			}
		});
		jTextFieldPort.addFocusListener( new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldPort_focusLost(e);
			}
		});
		
		jLabelProcessName.setText( "Process Name (N)" );
		jLabelProcessName.setPreferredSize( labelSize );
		jLabelProcessName.setLabelFor( jTextFieldProcessName );
		jTextFieldProcessName.setPreferredSize(fieldSize);
		jPanelProcessName1.setLayout( new BorderLayout() );
		jPanelProcessName1.add( jTextFieldProcessName, BorderLayout.CENTER );
		jPanelProcessName.setBorder(border);
		jPanelProcessName.setLayout( borderLayoutProcessName );
		jPanelProcessName.add( jLabelProcessName,  	BorderLayout.WEST );
		jPanelProcessName.add( jPanelProcessName1,	BorderLayout.CENTER );
		jTextFieldProcessName.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldProcessName_caretUpdate(e);
			}
		});
		jTextFieldProcessName.addFocusListener( new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldProcessName_focusLost(e);
			}
		});
				
		jLabelUser.setText( "User (U)" );
		jLabelUser.setPreferredSize( labelSize );
		jLabelUser.setLabelFor( jTextFieldUser );
		jTextFieldUser.setPreferredSize( fieldSize );
		jPanelUser1.setLayout( new BorderLayout() );
		jPanelUser1.add( jTextFieldUser, BorderLayout.CENTER );
		jPanelUser.setBorder( border );
		jPanelUser.setLayout( borderLayoutUser );
		jPanelUser.add( jLabelUser,  BorderLayout.WEST );
		jPanelUser.add( jPanelUser1, BorderLayout.CENTER );
		jTextFieldUser.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldUser_caretUpdate(e);
			}
		});
		jTextFieldUser.addFocusListener( new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldUser_focusLost(e);
			}
		});
		
		jLabelPassword.setText( "Password (P)" );
		jLabelPassword.setPreferredSize( labelSize );
		jLabelPassword.setLabelFor( jTextFieldPassword );
		jTextFieldPassword.setPreferredSize( fieldSize );
		jPanelPassword1.setLayout( new BorderLayout() );
		jPanelPassword1.add( jTextFieldPassword, BorderLayout.CENTER );
		jPanelPassword.setBorder( border );
		jPanelPassword.setLayout( borderLayoutPassword );
		jPanelPassword.add( jLabelPassword,  BorderLayout.WEST );
		jPanelPassword.add( jPanelPassword1, BorderLayout.CENTER );
		jTextFieldPassword.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldPassword_caretUpdate(e);
			}
		});
		jTextFieldPassword.addFocusListener( new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldPassword_focusLost(e);
			}
		});
		
		jLabelDownCmd.setText( "" );
		jLabelDownCmd.setPreferredSize( labelSize );
		jLabelDownCmd.setLabelFor( jTextFieldDownCmd );
		jTextFieldDownCmd.setPreferredSize( fieldSize );
		jPanelDownCmd1.setLayout( new BorderLayout() );
		jPanelDownCmd1.add( jTextFieldDownCmd, BorderLayout.CENTER );
		jPanelDownCmd.setBorder( border );
		jPanelDownCmd.setLayout( new BorderLayout() );
		jPanelDownCmd.add( jLabelDownCmd,  BorderLayout.WEST );
		jPanelDownCmd.add( jPanelDownCmd1, BorderLayout.CENTER );
		jTextFieldDownCmd.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldDownCmd_caretUpdate(e);
			}
		});
		jTextFieldDownCmd.addFocusListener( new FocusAdapter() {
			public void focusLost(FocusEvent e) {
					jTextFieldDownCmd_focusLost(e);
			}
		});

		// Clearing the preferred size lets the button size itself to the text it receives in
		// init().
		jButtonTuning.setPreferredSize(null);
		jPanelTuning1.setLayout( new BorderLayout() );
		jPanelTuning1.add( jButtonTuning, BorderLayout.EAST );
		jPanelTuning.setBorder( border );
		jPanelTuning.setLayout( borderLayoutTuning );
		jPanelTuning.add( jPanelTuning1, BorderLayout.EAST );
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		
		// The order of the add calls is the top-to-bottom order of the rows in the grid.
		add(jPanelMain,      BorderLayout.NORTH );
		add(jPanelTuning,    BorderLayout.SOUTH );
		jPanelMain.add(jPanelTargetType,	 null);
		jPanelMain.add(jPanelJvmType,		 null);
		jPanelMain.add(jPanelJvmName, 		 null);
		jPanelMain.add(jPanelPort, 			 null);
		jPanelMain.add(jPanelProcessName, 	 null);		
		jPanelMain.add(jPanelUser, 			 null);
		jPanelMain.add(jPanelPassword, 		 null);
		jPanelMain.add(jPanelDownCmd, 		 null);
	}

	/**
	 * Loads configuration into the components. The order matters: documents are installed before
	 * any setText, the state lists are read before the combos are filled, and the field enable
	 * states are set after the selections are made.
	 */
	protected void init() {
		// Picks the Linux or Windows separator, length and format for the down command according
		// to the server the cluster runs on.
		if( !clpHead.isWindowsServer() ) {
			dirSeparate = CLP_JRA_DIR_SEPARATE_LIN;
			dirSeparateLiteral = CLP_JRA_DIR_SEPARATE_LITERAL_LIN;
			dirMaxLen = CLP_DOWN_CMD_MAX_LEN_LIN;
			dirFormat = CalnotiaTextFormat.FmtDirNameLin;
		} else {
			dirSeparate = CLP_JRA_DIR_SEPARATE_WIN;
			dirSeparateLiteral = CLP_JRA_DIR_SEPARATE_LITERAL_WIN;
			dirMaxLen = CLP_DOWN_CMD_MAX_LEN_WIN;
			dirFormat = CalnotiaTextFormat.FmtCmdNameWin;
		}

		ResourceBundle rb = clpHead.getI18N(RES_JRA);
		CalnotiaI18N.setBundle(jLabelTargetType,	rb, getClass().toString(), "jLabelTargetType");
		CalnotiaI18N.setBundle(jLabelJvmType,	rb, getClass().toString(), "jLabelJvmType");
		CalnotiaI18N.setBundle(jLabelJvmName,	rb, getClass().toString(), "jLabelJvmName");
		CalnotiaI18N.setBundle(jLabelPort,		rb, getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelProcessName,			rb, getClass().toString(), "jLabelProcessName");
		CalnotiaI18N.setBundle(jLabelUser,		rb, getClass().toString(), "jLabelUser");
		CalnotiaI18N.setBundle(jLabelPassword,	rb, getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jButtonTuning,	rb, getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelDownCmd,	rb, getClass().toString(), "jLabelDownCmd");
		
		// Installing these documents before the setText calls below means loaded values enter
		// through the same documents as typed input.
		jTextFieldJvmName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_JVMNAME_LEN));
		jTextFieldProcessName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_PROCESSNAME_LEN));
		jTextFieldUser.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_USERNAME_LEN));
		jTextFieldPassword.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_PASSWORD_LEN));
		jTextFieldPort.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
		jTextFieldDownCmd.setDocument(new CalnotiaTextFormat(dirFormat,dirMaxLen));
		
		CalnotiaCfgClus ctClus	= clpHead.getCfgCluster();
		String count			= ctClus.getPolicyProperty(pathJvmCount);
		// Integer.parseInt throws if the policy value is absent or not a number, which ends init()
		// early.
		jvmCount = Integer.parseInt(count);

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
		String accountStateStr = mon.getProperty(pathAccountStateList);
		// Entries are matched by position with the target type entries, e.g. "0,1" enables the
		// account fields only for the second target type.
		accountStateList	= accountStateStr.split(",");
		
		String portStateStr = mon.getProperty(pathPortStateList);
		portStateList		= portStateStr.split(",");
		
		String list = mon.getProperty(pathTargetTypeList);
		typeList = list.split(",");
		// Each entry is trimmed for display only; typeList itself keeps the untrimmed split
		// strings returned by getTargetTypeList.
		for(int i=0;i<typeList.length;i++){
			String test  = new String(typeList[i]);
			test = test.trim();
			// Adding the first item to an empty JComboBox selects it and fires itemStateChanged.
			// In wizard mode that reaches setAccountFieldState and applyBtn, which is why
			// accountStateList and applyBtn must already be set.
			jComboBoxTargetType.addItem(test);
		}

		if (wizard) {
			jComboBoxTargetType.setSelectedIndex(0);
			jComboBoxTargetType.setEnabled(true);
		} else {
			// Edit mode restores the stored name if there is one, otherwise the stored index; for
			// example an empty targettype with targettypeidx "2" selects the third entry.
			String targetType = mon.getProperty(pathTargetType);
			if (targetType != null && targetType.length() > 0) {
				jComboBoxTargetType.setSelectedItem(targetType);
			} else {
				int idx = Integer.parseInt(mon.getProperty(pathTargetTypeIdx));
				jComboBoxTargetType.setSelectedIndex(idx);
			}
			jComboBoxTargetType.setEnabled(false);
		}
		
		list = mon.getProperty(pathJvmTypeList);
		jvmTypeList = list.split(",");
		for(int i=0;i<jvmTypeList.length;i++){
			String test  = new String(jvmTypeList[i]);
			test = test.trim();
			// As with the target combo, the first addItem selects an entry and fires the JVM type
			// listener, which already creates dlgDetect here.
			jComboBoxJvmType.addItem(test);
		}
		if (wizard) {
			jComboBoxJvmType.setSelectedIndex(0);
			jComboBoxJvmType.setEnabled(true);
		}else {
			jComboBoxJvmType.setSelectedItem(mon.getProperty(pathJvmType));
			jComboBoxJvmType.setEnabled(false);
			// This monitor's own target number, excluded later when checking for duplicate ports.
			curTargetNum = mon.getProperty(pathTargetNum);
		}
		
		String jvmName = mon.getProperty(pathJvmName);
		jTextFieldJvmName.setText(jvmName);
		jTextFieldJvmNameBK = jvmName;
		String processName = mon.getProperty(pathJvmProcessName);
		jTextFieldProcessName.setText(processName);
		jTextFieldProcessNameBK = processName;
		
		String port = mon.getProperty(pathJvmPort);
		jTextFieldPort.setText(port);
		jTextFieldPortBK = port;
		
		String user = mon.getProperty(pathJvmUserId);
		jTextFieldUser.setText(user);
		jTextFieldUserBK = user;
		String password = mon.getProperty(pathJvmUserPassword);
		jTextFieldPassword.setText(password);
		jTextFieldPasswordBK = password;
		String downCmd = mon.getProperty(pathDownCmd);
		jTextFieldDownCmd.setText(downCmd);
		jTextFieldDownCmdBK = downCmd;

		// Both states depend on the selected target type index, so they run after the selection
		// above.
		setAccountFieldState();
		setPortFieldState();
		if(wizard){
			parent = this;
		}else{
			parent = clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * Called when the tab is opened. init() runs only on the first call, detected by applyBtn
	 * still being null; applyBtn is assigned first because the combo listeners fired during init()
	 * use it.
	 */
	public void openCB(JButton applybtn, CalnotiaHead head, String name, String type, String serverName) {
		resName = name;
		resType	= type;
		clpHead = head;
		
		if(applyBtn == null){
			applyBtn = applybtn;
			init();
		}
		if(wizard){
			// Kept across openCB calls; by this point the JVM type listener has usually created it
			// during init().
			if (dlgDetect == null) {
				dlgDetect = new PropMonResParamTuneJraw(
						this.clpHead.getOwnerDialog(this),
						this.clpHead,
						this.resName,
						this.resType,
						this.wizard,
						this
						);
			}
			applyBtn.setEnabled(checkRequiredInputData());
			
			jComboBoxTargetType.requestFocusInWindow();
		}
	}
	
	/**
	 * Calls the focus-lost handlers directly (they ignore the event) so every field is trimmed,
	 * and emptied required fields are restored in edit mode. It then runs the full validation with
	 * message boxes enabled.
	 */
	public boolean applyBeforeCB() {
		jTextFieldJvmName_focusLost(null);
		jTextFieldProcessName_focusLost(null);
		jTextFieldPort_focusLost(null);
		jTextFieldUser_focusLost(null);
		jTextFieldPassword_focusLost(null);
		jTextFieldDownCmd_focusLost(null);
		
		return checkInputData(true);
	}
	
	
	/**
	 * Writes the panel's values to the monitor configuration. In wizard mode it first allocates a
	 * target number and writes the server type, JVM type and tuning data.
	 */
	public void applyCB() {
		
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
		
		int selectedIndex = jComboBoxTargetType.getSelectedIndex();
		
		if (wizard) {
			int newTargetNum = 0;
			ArrayList<String> numList = getParameters(pathTargetNum);
			if (numList == null || numList.size()==0) {
				newTargetNum = 0;
				cfgMon.setProperty(pathTargetNum, Integer.toString(newTargetNum));
				
			} else {
				// Take the lowest target number not yet used by another monitor
				for (newTargetNum=0;newTargetNum<jvmCount;newTargetNum++) {
					if (numList.indexOf(String.valueOf(newTargetNum)) == -1) {
						cfgMon.setProperty(pathTargetNum, Integer.toString(newTargetNum));
						break;
					}
				}
				if (newTargetNum == jvmCount) {
					clpHead.LOG( 2, "Cannot add jraw monitor.(Already exists max)" );
					return;
				}
			}
			
			// The server type list is indexed with the target type index, e.g. index 1 writes the
			// second comma-separated entry as is, untrimmed.
			String namelist	  = cfgMon.getProperty(pathServerTypeList);
			String names[]	  = namelist.split(",");
			cfgMon.setProperty( pathJvmServerType,	 names[selectedIndex]);
			
			int type = jComboBoxJvmType.getSelectedIndex();
			String typelist	  = cfgMon.getProperty(pathJvmTypeList);
			String[] types	  = typelist.split(",");
			cfgMon.setProperty( pathJvmType,	 types[type]);
			
			dlgDetect.saveData(resName, resType);
			
		}
		// Clearing the name and storing only the index makes later loads (init, getTarget) take
		// the index path.
		cfgMon.setProperty( pathTargetType,	 "");
		cfgMon.setProperty(pathTargetTypeIdx, String.valueOf(selectedIndex));

		cfgMon.setProperty( pathJvmName,	 jTextFieldJvmName.getText());
		// A disabled port field stores "0" rather than whatever text it still holds.
		if( jTextFieldPort.isEnabled() ) {
			cfgMon.setProperty(pathJvmPort, jTextFieldPort.getText());
		} else {
			cfgMon.setProperty(pathJvmPort, "0");
		}
		cfgMon.setProperty( pathJvmProcessName,jTextFieldProcessName.getText());
		// A disabled user field leaves the stored user id unchanged; savePassword treats the
		// password the same way.
		if( jTextFieldUser.isEnabled() ) {
			cfgMon.setProperty( pathJvmUserId,	 jTextFieldUser.getText());
		}
		savePassword(cfgMon);
		cfgMon.setProperty( pathDownCmd,	 jTextFieldDownCmd.getText());
		
		// Saved values become the new baseline for change detection in edit mode.
		dataReset();
	}
	
	public void dataReset() {
		jTextFieldJvmNameBK = jTextFieldJvmName.getText();
		jTextFieldProcessNameBK = jTextFieldProcessName.getText();
		jTextFieldPortBK = jTextFieldPort.getText();
		jTextFieldUserBK = jTextFieldUser.getText();
		jTextFieldPasswordBK = jTextFieldPassword.getText();
		jTextFieldDownCmdBK = jTextFieldDownCmd.getText();
	}
	/**
	 * Closing is never refused.
	 */
	public boolean closeCB() {
		return true;
	}
	
	/**
	 * Builds a one-element label "type - name" from stored configuration, not from the components.
	 * Example: list "A,B", index "1", empty type name and name "x" give "B - x".
	 */
	public String[] getTarget() {
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
		String typelist	  = cfgMon.getProperty(pathTargetTypeList);
		String[] types	  = typelist.split(",");
		
		int selectedIndex = Integer.parseInt(cfgMon.getProperty(pathTargetTypeIdx));
		
		// A stored target type name takes precedence over the stored index
		String target = cfgMon.getProperty(pathTargetType);
		if(!(target == null || target.length() <= 0)){
			for (int i = 0; i < types.length; i++){
				if (target.equals(types[i])) {
					selectedIndex = i;
					break;
				}
			}
		}
		String name = cfgMon.getProperty(pathJvmName);
		String[] ret = {null};
		ret[0] = types[selectedIndex] + " - " + name;
		
		return ret;
	}

	/**
	 * Collects the value at confPath from every node under "monitor/<resType>", skipping null or
	 * empty values, and returns null when the enumeration itself is null. Two lists built by
	 * separate calls line up by position only when no node was skipped.
	 */
	private ArrayList<String> getParameters(String confPath) {
		ArrayList nodes = null;
		String pathCfgJraw = "monitor/" + resType;
		
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		nodes = ctClus.openEnum(pathCfgJraw);
		
		if (nodes == null) {
			return null;
		}
		
		ArrayList<String> lists = new ArrayList<String>();
		for (int i = 0;i < nodes.size();i++) {
			String param = ctClus.getEnumProperty(nodes, i, confPath);
			if (param != null && param.length() != 0) {
				lists.add(param);
			}
		}
		
		return lists;
	}

	public void jTextFieldJvmName_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldJvmName, jTextFieldJvmNameBK);
	}
	
	/**
	 * Required fields pass true, so in edit mode an emptied field is refilled from the
	 * configuration.
	 */
	public void jTextFieldJvmName_focusLost(FocusEvent e) {
		boolean isSetJvmName = true;
		textFields_focusLost(jTextFieldJvmName, pathJvmName, isSetJvmName);
	}
	
	public void jTextFieldPort_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldPort, jTextFieldPortBK);
	}
	
	public void jTextFieldPort_focusLost(FocusEvent e) {
		boolean isSetJvmPort = true;
		textFields_focusLost(jTextFieldPort, pathJvmPort, isSetJvmPort);
	}
	public void jTextFieldProcessName_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldProcessName, jTextFieldProcessNameBK);
	}
	
	public void jTextFieldProcessName_focusLost(FocusEvent e) {
		boolean isSetProcessName = true;
		textFields_focusLost(jTextFieldProcessName, pathJvmProcessName, isSetProcessName);
	}
	
	public void jTextFieldUser_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldUser, jTextFieldUserBK);
	}
	
	public void jTextFieldUser_focusLost(FocusEvent e) {
		boolean isSetUser = true;
		textFields_focusLost(jTextFieldUser, pathJvmUserId, isSetUser);
	}
	
	public void jTextFieldPassword_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldPassword, jTextFieldPasswordBK);
	}
	
	public void jTextFieldPassword_focusLost(FocusEvent e) {
		boolean isSetPassword = true;
		textFields_focusLost(jTextFieldPassword, pathJvmUserPassword, isSetPassword);
	}

	public void jTextFieldDownCmd_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldDownCmd, jTextFieldDownCmdBK);
	}
	
	/**
	 * The down command is optional, so losing focus only trims it.
	 */
	public void jTextFieldDownCmd_focusLost(FocusEvent e) {
		boolean isSetDownCmd = false;
		textFields_focusLost(jTextFieldDownCmd, pathDownCmd, isSetDownCmd);
	}
	
	/**
	 * Only acts in wizard mode, where the combo is enabled. It refreshes which account and port
	 * fields apply to the new target type, then re-evaluates apply.
	 */
	public void jComboBoxTargetType_itemStateChanged(ItemEvent e) {
		if (!wizard) {
			return;
		}
		setAccountFieldState();
		setPortFieldState();
		applyBtn.setEnabled(checkRequiredInputData());
	}
	/**
	 * A state change of 1 is ItemEvent.SELECTED; each selection, including the one fired while
	 * init() fills the combo, replaces dlgDetect with a new dialog.
	 */
	public void jComboBoxJvmType_itemStateChanged(ItemEvent e)
	{
		if (wizard) {
			applyBtn.setEnabled(checkRequiredInputData());
		}
		if(1 == e.getStateChange()){
			dlgDetect = new PropMonResParamTuneJraw(
											this.clpHead.getOwnerDialog(this),
											this.clpHead,
											this.resName,
											this.resType,
											this.wizard,
											this
											);
		}
	}

	/**
	 * In wizard mode the existing dialog is refreshed with update() so earlier tuning input
	 * survives; in edit mode a new dialog is built on each click. Either way it is then shown
	 * modally through clpHead.
	 */
	public void jButtonTuning_actionPerformed(ActionEvent e)
	{

		if(wizard){
			dlgDetect.update();
		}
		else{
			dlgDetect = new PropMonResParamTuneJraw(
									this.clpHead.getOwnerDialog(this),
									this.clpHead,
									this.resName,
									this.resType,
									this.wizard,
									this
									);
		}
		this.clpHead.showDialog(this.clpHead.getOwnerDialog(this), this.dlgDetect);
	}

	/**
	 * Trims the field. For required fields left empty in edit mode, the stored configuration value
	 * is put back, e.g. clearing the name of an existing monitor restores its saved name. In
	 * wizard mode the field stays empty, which keeps apply disabled.
	 */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		tf.setText(tf.getText().trim());

		if (!isNotNull) {
			return;
		}
		
		if (tf.getText().length() > 0) {
			return;
		}
		
		// An emptied required field falls back to the stored value
		if (wizard){
			return;
		}
		else {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
			tf.setText(mon.getProperty(confPath));
		}
	}
	
	/**
	 * Acts only when the field has focus, so programmatic setText calls in init() do not touch the
	 * button. Wizard mode recomputes the required-input check; edit mode only ever enables apply
	 * once the text differs from its baseline.
	 */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		if ( tf.isFocusOwner()) {
			if (wizard) {
					applyBtn.setEnabled(checkRequiredInputData());
			}
			else {
				if(!(tf.getText().equals(textFieldBK))){
					applyBtn.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Full validation in order: down command, identification name, port, then password. The down
	 * command messages appear regardless of displayPopup, the port messages only when it is true,
	 * and an empty or invalid name fails silently.
	 */
	protected boolean checkInputData(boolean displayPopup) {
		// The down command must begin with a quoted, valid command path
		String downCommand = jTextFieldDownCmd.getText().trim();
		// Example: "/opt/x" arg passes the quote checks with /opt/x checked as the path; ""abc
		// fails because the part between the quotes is empty, and a text without a leading or
		// closing quote also fails.
		if (downCommand.length() != 0) {
			if ( !downCommand.startsWith("\"") ) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, null, CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE, null);
				return false;
			} else {
				downCommand = downCommand.substring(1);
				if ( !downCommand.contains("\"") ) {
					WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, null, CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE, null);
					return false;
				} else {
					if ( 0!=downCommand.split("\"").length ) {
						downCommand = downCommand.split("\"")[0];
						if ( 0==downCommand.length() ) {
							WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, null, CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE, null);
							return false;
						}
						if ( CalnotiaTextFormat.isInvalid(dirFormat, downCommand) ) {
							WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, null, CLP_JRA_DOWN_CMD_INVALID_PREFIX_MSGCODE, null);
							return false;
						}
						// A path ending in the separator, e.g. "/opt/bin/", is rejected with the
						// separator passed as the message parameter.
						if ( downCommand.endsWith(dirSeparateLiteral) ) {
							String[] dirSeparateArray = { dirSeparate };
							WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, dirSeparateArray, CLP_JRA_DOWN_CMD_INVALID_MSGCODE, null);
							return false;
						}
					}
				}
			}
		}

		String tmpJvmName = jTextFieldJvmName.getText();
		if (tmpJvmName == null || tmpJvmName.trim().length() == 0) {
			return false;
		}
		
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, tmpJvmName) ) {
			return false;
		}
		// Port checks run only when the selected target type enables the port field.
		if( jTextFieldPort.isEnabled() ) {
			String port = jTextFieldPort.getText();
			if( port == null ) {
				return false;
			}
		    port = port.trim();
			if(port.length() == 0){
				return false;
			}
			if( displayPopup ){
				if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextFieldPort)) {
					return false;
				}
			}else{
				if( !CalnotiaUtil.checkNumeric(jTextFieldPort)) {
						return false;
				}
			}
			
			// Safe to parse only because checkNumeric above has already accepted the text.
			int portNo = Integer.parseInt(port);
			if(portNo<CLP_PORT_MIN || portNo>CLP_PORT_MAX)
			{
				String[] replaceStr = {Integer.toString(CLP_PORT_MIN),Integer.toString(CLP_PORT_MAX)};
				if( displayPopup ){
					WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, replaceStr, CLP_JRA_PORT_OUTOFRANGE_MSGCODE, null);
				}
				return false;
			}
	
			// The port must not be used by another monitor of this type
			ArrayList<String> portList = getParameters(pathJvmPort);
			ArrayList<String> targetNumList	= getParameters(pathTargetNum);
			if (portList != null) {
				if (wizard) {
					if (portList.indexOf(port) >= 0) {
						if (displayPopup) {
							WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, null, CLP_JRA_PORT_DUPLICATE_MSGCODE, null);
						}
						return false;
					}
				} else {
					for (int i=0;i<portList.size();i++) {
						if (targetNumList.get(i).equals(curTargetNum)) {
							continue;
						}
						if (portList.get(i).equals(port)) {
							if (displayPopup) {
								WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, null, CLP_JRA_PORT_DUPLICATE_MSGCODE, null);
							}
							return false;
						}
					}
				}
			}
		}
		if (!checkPassword()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Quick check used to enable apply, never showing messages. Unlike checkInputData, it also
	 * requires the process name and, when enabled, the user, but skips the down command, port
	 * range and duplicate checks.
	 */
	protected boolean checkRequiredInputData() {
		String tmpJvmName = jTextFieldJvmName.getText();
		if( tmpJvmName == null || tmpJvmName.trim().length() == 0 ) {
			return false;
		}
		if( jTextFieldPort.isEnabled() ) {
			String port = jTextFieldPort.getText();
			if(port == null || port.trim().length() == 0){
				return false;
			}
		}
		tmpJvmName = jTextFieldProcessName.getText();
		if( tmpJvmName == null || tmpJvmName.trim().length() == 0 ) {
			return false;
		}
		
		if( jTextFieldUser.isEnabled() ) {
			String user = jTextFieldUser.getText();
			if(user == null || user.trim().length() == 0){
				return false;
			}
		}

		if (!checkPassword()) {
			return false;
		}

		return true;
	}

	/**
	 * A disabled password field always passes; an enabled one must be non-blank and accepted by
	 * the ASCII format.
	 */
	protected boolean checkPassword() {
		if (!jTextFieldPassword.isEnabled()){
			return true;
		}
		String password = jTextFieldPassword.getText();
		if (password == null || password.trim().length() == 0) {
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, password) ) {
			return false;
		}
		return true;
	}

	/**
	 * Always returns true; writes the password only while its field is enabled.
	 */
	protected boolean savePassword(CalnotiaCfgMonRes mon) { 
		
		if( !jTextFieldPassword.isEnabled() ) {
			return true;
		}
		mon.setProperty(pathJvmUserPassword, jTextFieldPassword.getText());
		return true;
	}
	

	/**
	 * Returns the stored split array itself, with untrimmed entries.
	 */
	public String[] getTargetTypeList() {
		return typeList;
	}
	
	public int getSelectedTargetIndex() {
		return jComboBoxTargetType.getSelectedIndex();
	}

	public String[] getTargetJvmTypeList() {
		return jvmTypeList;
	}
	
	public int getSelectedJvmIndex() {
		return jComboBoxJvmType.getSelectedIndex();
	}

	public String getSelectedJvmText() {

		// Throws NullPointerException if nothing is selected, e.g. when the JVM type list was
		// empty.
		return jComboBoxJvmType.getSelectedItem().toString();
	}
	/**
	 * Both getters read policy values under the monitor's parameters node on every call.
	 */
	public String getJvmSizeTypeText()
	{
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);

		return mon.getPolicyProperty(this.pathUseSizeType);
	}


		public String getJvmJRockitTypeText()
		{
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
			return mon.getPolicyProperty(this.pathJRockitType);
		}

		/**
		 * Enables user and password only when the entry for the selected target type is 1, e.g.
		 * "0,1" with index 1 enables them. It relies on the combo already having a selection;
		 * index -1 would fail.
		 */
		protected boolean setAccountFieldState() {
				boolean isEnable = false;

				if( Integer.parseInt(accountStateList[jComboBoxTargetType.getSelectedIndex()]) == 1 ){
					isEnable = true;
				}
				jTextFieldUser.setEnabled(isEnable);
				jTextFieldPassword.setEnabled(isEnable);

				return (isEnable);
		}

	/**
	 * The reverse default of the account state: only an entry of 0 disables the port, any other
	 * number enables it, e.g. "1,0" with index 1 disables it.
	 */
	protected boolean setPortFieldState() {

		boolean isEnable = true;

		if(Integer.parseInt(portStateList[jComboBoxTargetType.getSelectedIndex()]) == 0){
			isEnable = false;
		}


		jTextFieldPort.setEnabled(isEnable);

		return isEnable;
	}

}
