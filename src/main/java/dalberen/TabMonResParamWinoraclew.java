/*
 * Swing panel for editing an Oracle monitor resource's agent parameters: database, user, password,
 * table, authentication, ORACLE_HOME, character set, monitor type and level, info-collection
 * timeout and error reporting. The constructor lays out the rows through jbInit. The host then
 * calls openCB, and on the first call openCB stores the Apply button and runs init, which loads
 * values and records baseline copies of the fields. After that, listeners decide whether Apply is
 * enabled, applyBeforeCB trims and validates the input, and applyCB writes it back through
 * CalnotiaCfgMonRes. The isFirst flag mutes listener reactions during loading, and backPassword
 * holds the real password while the field shows only a placeholder.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import fenrilor.JComboBoxMonitorDbLevel;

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
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Oracle monitor resource parameter tab (Windows)
 * <p>
 * This class implements the CalnotiaPlugIF class.
 *
 */
public class TabMonResParamWinoraclew extends JPanel implements CalnotiaPlugIF
{
	/**
	 * Maximum length of SID name
	 */
	private final static int CLP_SID_LEN = 255;
	/**
	 * Maximum length of database name
	 */
	private final static int CLP_DATABASE_LEN = 255;
	/**
	 * Maximum length of username
	 */
	private final static int CLP_USERNAME_LEN = 255;
	/**
	 * Maximum length of table name
	 */
	private final static int CLP_TABLE_LEN = 255;
	/**
	 * Minimum value of collect timeout
	 */
	private final static int CLP_COLLECT_START_VALUE = 1;
	/**
	 * Maximum value of collect timeout
	 */
	private final static int CLP_COLLECT_STOP_VALUE = 9999;
	/**
	 * Maximum length of timeout(Collect Info)
	 */
	private final static int CLP_COLLECT_TIMEOUT_LEN = 4;
	/**
	 * Password key
	 */
	private final static String PWD_KEY = "password";
	/**
	 * Default value of Timeout 
	 */
	private final static String CLP_TIMEOUT_INI_VALUE = "600"; 
	/**
	 * Maximum length of Oracle HOME
	 */
	private final static int CLP_ORAHOME_LEN = 1023;
	/**
	 * OS Auth
	 */
	private final static String AUTH_OS = "1";
	/**
	 * DB Auth
	 */
	private final static String AUTH_DB = "0";
	/**
	 * SYSDBA Auth
	 */
	private final static String AUTH_SYSDBA = "0";	
	/**
	 * DEFAULT Auth
	 */
	private final static String AUTH_DEFAULT = "1";
	/**
	 * Use Collect
	 */
	private final static String INFO_COLLECT_USE = "1";
	/**
	 * Not use Collect
	 */
	private final static String INFO_COLLECT_NOUSE = "0";
	/**
	 * Use Ignore
	 */
	private final static String IGNORE_USE = "1";
	/**
	 * Not use Ignore
	 */
	private final static String IGNORE_NOUSE = "0";
	/**
	 * true = Wizard mode, false = Manager mode
	 */
	private boolean wizard = true;
	
	/**
	 * Apply button
	 */
	private JButton applyBtn = null;
	/**
	 * Cluster Object
	 */
	private CalnotiaHead  clpHead = null;
	/**
	 * Resource Name
	 */
	private String resName = null;
	/**
	 * Resource Type
	 */
	private String resType = null;
	/**
	 * Accessor(Monitor resource parameter) to XMl file  
	 */
	private String pathAgentparamS = "agentparam/";
	/**
	 * Accessor monitor type to XMl file  
	 */
	private String pathMonType = pathAgentparamS + "monmethod";
	/**
	 * Accessor monitor type List to XMl file  
	 */
	private String pathMonTypeList = pathAgentparamS + "monmethodlist";
	/**
	 * Accessor database name to XMl file  
	 */
	private String pathDatabase = pathAgentparamS + "dbname";
	/**
	 * Accessor user name to XMl file  
	 */
	private String pathUsername = pathAgentparamS + "username";
	/**
	 * Accessor password to XMl file  
	 */
	private String pathPassword = pathAgentparamS + "password";
	/**
	 * Accessor OS Auth to XMl file  
	 */
	private String pathAuth = pathAgentparamS + "os";
	/**
	 * Accessor SYSDBA/DEFAULT Auth to XMl file  
	 */
	private String pathDba = pathAgentparamS + "certificate";
	/**
	 * Accessor table to XMl file  
	 */
	private String pathTable = pathAgentparamS + "tablename";
	/**
	 * Accessor CharCode to XMl file  
	 */
	private String pathCharCode = pathAgentparamS + "characterset";
	/**
	 * Accessor CharList to XMl file  
	 */
	private String pathCharList = pathAgentparamS + "characterlist";
	/**
	 * Accessor(Emergency parameter) to XMl file  
	 */
	private String pathEmergency = "emergency/";
	/**
	 * Accessor info collection use to XMl file  
	 */
	private String pathCollectUse = pathEmergency + "infocollect"
							   + "/" 
							   + "use";
	/**
	 * Accessor info collection timeout to XMl file  
	 */
	private String pathCollectTimo = pathEmergency + "infocollect"
										+ "/" 
										+ "timeout";
	/**
	 * Accessor Table Create/Drop to XMl file  
	 */
	private String pathCreateDrop = pathAgentparamS + "docreatedrop";
	/**
	 * Accessor ORACLE_HOME to XMl file  
	 */
	private String pathOracleHome = pathAgentparamS + "oraclehome";
	/**
	 * Accessor ignore use to XMl file  
	 */
	private String pathIgnoreuse = "agentparam/ignoreuse";
	/**
	 * Default Monitor Resource Type List
	 */
	private final static String DEF_MONTYPELIST = "Listener and Instance Monitor, Listener Monitor, Instance Monitor";
	/**
	 * Default Monitor Resource Type Index
	 */
	private final static String DEF_MONTYPEIDX = "0";
	/**
	 * Default CharSet
	 */
	private final static String DEF_CHARSET = "(Following the setting of the application)";
	/**
	 * Database name of book
	 */
	private String textFieldBK2 = "";
	/**
	 * Username of book
	 */
	private String textFieldBK3 = "";
	/**
	 * Table of book
	 */
	private String textFieldBK4 = "";
	/**
	 * Timeout of book
	 */
	private String textFieldBK1 = "";
	/**
	 * ORACLE_HOME of book
	 */
	private String textFieldBK5 = "";
	/**
	 * Password of book
	 */
	private String backPassword = "";
	/**
	 * Selected Index of book
	 */
	private int comboBoxBK1 = -1;
	/**
	 * Selected Index of book
	 */
	private int comboBoxBK3 = -1;
	/**
	 * true = Before the screen is first opened, false = Other
	 */
	private boolean isFirst = true;
	/**
	 * Parent Window
	 */
	private Component parent = null;
	
	/**
	 * Outer container for every row; jbInit gives it a one-column, twelve-row grid and places it
	 * at the top of this panel.
	 */
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelDatabase = new JLabel();
	/**
	 * Database name field; it is required by checkInputData and refilled from the stored value
	 * when left blank in Manager mode.
	 */
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private Border border3;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelUserName = new JLabel();
	/**
	 * Username field; it may be left empty because its focus-lost handler passes isNotNull as
	 * false.
	 */
	private JTextField jTextField3 = new JTextField();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelPassword = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private JButton jButtonChange = new JButton();
	private BorderLayout borderLayout5 = new BorderLayout();
	/**
	 * Disabled, read-only display of the password: it shows PWD_KEY masked when backPassword is
	 * non-empty, and can only change through the Change button dialog.
	 */
	private JPasswordField jPasswordField1 = new JPasswordField();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelTale = new JLabel();
	/**
	 * Table name field; it is required by checkInputData like the database field.
	 */
	private JTextField jTextField4 = new JTextField();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JCheckBox jCheckBoxAuth = new JCheckBox();
	private JPanel jPanel18 = new JPanel();
	private BorderLayout borderLayout18 = new BorderLayout();
	private JLabel jLabelAuth = new JLabel();
	private JPanel jPanel9 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonSysdba = new JRadioButton();
	private JRadioButton jRadioButtonDefault = new JRadioButton();
	/**
	 * Makes the SYSDBA and DEFAULT radio buttons mutually exclusive, so saving writes exactly one
	 * of AUTH_SYSDBA or AUTH_DEFAULT.
	 */
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	/**
	 * Left indents for the OS authentication row (30 px) and the authentication radio row (35 px),
	 * which set them off under the rows above.
	 */
	private Border border2 = BorderFactory.createEmptyBorder(0,30,0,0);
	private Border border4 = BorderFactory.createEmptyBorder(0,35,0,0);
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabelCharCode = new JLabel();
	/**
	 * Character set combo, filled in init by splitting a comma-separated policy list; Apply is
	 * blocked while it has no selection.
	 */
	JComboBox jComboBox1 = new JComboBox();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JLabel jLabelMonitorType = new JLabel();
	/**
	 * Monitor type combo; its selected index, not its text, is what applyCB stores.
	 */
	JComboBox jComboBox2 = new JComboBox();
	JPanel jPanel11 = new JPanel();
	JCheckBox jCheckBoxInfo = new JCheckBox();
	JPanel jPanel12 = new JPanel();
	JLabel jLabelCollectTimo = new JLabel();
	JLabel jLabelTimoSec = new JLabel();
	/**
	 * Info-collection timeout in seconds, limited to four numeric characters and enabled only
	 * while jCheckBoxInfo is checked and enabled.
	 */
	JTextField jTextField1 = new JTextField();
	BorderLayout borderLayout10 = new BorderLayout();
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel13 = new JPanel();
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	BorderLayout borderLayout13 = new BorderLayout();
	JLabel jLabelLevel = new JLabel();
	/**
	 * Monitor level combo, filled by its own initComboBox from the agentparam section of this
	 * resource.
	 */
	JComboBoxMonitorDbLevel jComboBox3 = new JComboBoxMonitorDbLevel();
	JLabel jLabelOraHome = new JLabel();
	JTextField jTextField5 = new JTextField();
	JPanel jPanel17 = new JPanel();
	BorderLayout borderLayout17 = new BorderLayout();
	JCheckBox jCheckBoxIgnoreuse = new JCheckBox();

	/**
	 * Constructor
	 * @param wiz true = Wizard mode, false = Manager mode
	 */
	public TabMonResParamWinoraclew(boolean wiz)
	{
		// Builds the widgets; jbInit asks clpHead whether the edition is standard, so that object
		// must be available when it runs.
		super();
		wizard = wiz;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// A layout failure is printed and swallowed, so the constructor still returns a panel
			// that may be only partly built.
			e.printStackTrace();
		}
	}
	
	/**
	 * Constructor
	 * @param wiz true = Wizard mode, false = Manager mode
	 * @param clpHead Cluster Object
	 */
	public TabMonResParamWinoraclew(boolean wiz, CalnotiaHead clpHead)
	{
		super();
		wizard = wiz;
		// Stored before jbInit because jbInit queries it to decide which rows to drop.
		this.clpHead = clpHead;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Constructor(for plug-in)
	 * @param head Cluster Object
	 * @param name Resource Name
	 * @param type Resource Type
	 */
	public TabMonResParamWinoraclew(CalnotiaHead head, String name, String type)
	{
		// This constructor builds no widgets and sets only what getTarget reads, so it serves
		// callers that need the monitored target and not the screen.
		super();
		clpHead		 = head;
		resName		 = name;
		resType		 = type;
	}
	
	/**
	 * Reads the stored (not policy) database name of this resource and returns it in a one-element
	 * array, or returns null when no such property exists, e.g. dbname "ORCL" gives {"ORCL"}.
	 */
	public String[] getTarget(){
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
		String[] ret = {null};
		
		
		String tmp = mon.getProperty(pathDatabase);
		if(tmp == null){
			return null;
		}
		ret[0] = tmp;
		
		return ret;
	}

	/**
	 * Initialize Component
	 * @exception Exception Component Initialize Exception
	 */
	private void jbInit() throws Exception {
		// border1 pads most rows by 5 px vertically and 10 px horizontally; border3 pads the "sec"
		// unit label on all sides.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border3 = BorderFactory.createEmptyBorder(5,5,5,5);
		
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Twelve rows match the twelve row panels added below, whose add order sets the
		// top-to-bottom order on screen.
		gridLayout1.setRows(12);
		jPanel4.setLayout(borderLayout4);
		jLabelDatabase.setPreferredSize(new Dimension(200, 17));
		jLabelDatabase.setLabelFor(jTextField2);
		jLabelDatabase.setText("Database");
		// Each text field gets a pair of listeners: focus loss trims and may restore the value,
		// and each caret move re-evaluates the Apply button.
		jTextField2.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField2_caretUpdate(e);
			}
		});
		
		jTextField3.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField3_caretUpdate(e);
			}
		});

		jTextField4.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField4_caretUpdate(e);
			}
		});

		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelUserName.setPreferredSize(new Dimension(200, 17));
		jLabelUserName.setLabelFor(jTextField3);
		jLabelUserName.setText("Username");
		jLabelPassword.setPreferredSize(new Dimension(200, 17));
		jLabelPassword.setText("Password");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jButtonChange.setPreferredSize(new Dimension(80, 25));
		jButtonChange.setText("Change");
		jButtonChange.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jButtonChange_actionPerformed(e);
			}
		});
		jPanel7.setLayout(borderLayout5);
		// The field is never typed into; the password only changes through
		// jButtonChange_actionPerformed.
		jPasswordField1.setEnabled(false);
		jPasswordField1.setEditable(false);
		jPasswordField1.setText("");
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jLabelTale.setPreferredSize(new Dimension(200, 15));
		jLabelTale.setLabelFor(jTextField4);
		jLabelTale.setText("Table");
		jPanel8.setBorder(border2);
		jPanel8.setLayout(borderLayout8);
		jCheckBoxAuth.setPreferredSize(new Dimension(180, 23));
		jCheckBoxAuth.setText("OS Authentification");
		jCheckBoxAuth.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jCheckBoxAuth_itemStateChanged(e);
			}
		});
		jPanel18.setBorder(border4);
		jPanel18.setLayout(borderLayout18);
		jLabelAuth.setPreferredSize(new Dimension(180, 23));
		jLabelAuth.setText("Authentication");
		jPanel9.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jRadioButtonSysdba.setText("SYSDBA");
		jRadioButtonSysdba.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jRadioButtonSysdba_itemStateChanged(e);
			}
		});

		jRadioButtonDefault.setActionCommand("DEFAULT");
		jRadioButtonDefault.setText("DEFAULT");
		jRadioButtonDefault.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jRadioButtonDefault_itemStateChanged(e);
			}
		});
		
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout3);
		jLabelCharCode.setMaximumSize(new Dimension(200, 15));
		jLabelCharCode.setMinimumSize(new Dimension(50, 15));
		jLabelCharCode.setPreferredSize(new Dimension(200, 15));
		jLabelCharCode.setLabelFor(jComboBox1);
		jLabelCharCode.setText("CharCode");
		
		//add ItemListener
		jComboBox1.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jComboBox_itemStateChanged(e);
			}
		});
		
		jPanel10.setLayout(borderLayout9);
		jPanel10.setBorder(border1);
		jLabelMonitorType.setPreferredSize(new Dimension(200, 17));
		jLabelMonitorType.setLabelFor(jComboBox2);
		jLabelMonitorType.setText("Monitor Type");
		jComboBox2.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jComboBox2_itemStateChanged(e);
			}
		});

		jPanel11.setLayout(borderLayout10);
		jPanel11.setBorder(border1);
		jPanel11.setPreferredSize(new Dimension(200, 35));
		jPanel17.setLayout(borderLayout17);
		jPanel17.setBorder(border1);
		jPanel17.setPreferredSize(new Dimension(200, 35));
		jCheckBoxInfo.setText("Info Collection");
		jCheckBoxIgnoreuse.setText("Report Error");
		jLabelCollectTimo.setBorder(border1);
		jLabelCollectTimo.setPreferredSize(new Dimension(150, 25));
		jLabelCollectTimo.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelCollectTimo.setText("Timeout");
		jLabelCollectTimo.setLabelFor(jTextField1);
		jPanel12.setLayout(borderLayout11);
		// The timeout box has a fixed width of 38 px for at most four digits, while its maximum
		// height is left unbounded.
		jTextField1.setMaximumSize(new Dimension(38, 2147483647));
		jTextField1.setMinimumSize(new Dimension(38, 21));
		jTextField1.setPreferredSize(new Dimension(38, 21));
		jTextField1.setText("");
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jCheckBoxInfo.addItemListener(new ItemListener(){
		    public void itemStateChanged(ItemEvent e){
		    	jCheckBoxInfo_itemStateChanged(e);
		    }
		});
		
		jCheckBoxIgnoreuse.addItemListener(new ItemListener(){
		    public void itemStateChanged(ItemEvent e){
		    	jCheckBoxError_itemStateChanged(e);
		    }
		});
		// Add  FocusListener
		jTextField1.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField1_focusLost(e);
			}
		});
		
		jTextField1.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField1_caretUpdate(e);
			}
		});
		
		jPanel12.setPreferredSize(new Dimension(230, 25));
		jLabelTimoSec.setBorder(border3);
		jLabelTimoSec.setText("sec");
		jPanel13.setBorder(border1);
		jPanel13.setLayout(borderLayout12);
		jPanel14.setBorder(border1);
		jPanel14.setLayout(borderLayout13);
		jLabelLevel.setPreferredSize(new Dimension(200, 15));
		jLabelLevel.setLabelFor(jComboBox3);
		jLabelLevel.setText("Monitor Level");
		jLabelOraHome.setPreferredSize(new Dimension(200, 15));
		jLabelOraHome.setLabelFor(jTextField5);
		jLabelOraHome.setText("ORACLE_HOME");
		jTextField5.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField5_caretUpdate(e);
			}
		});
		
		jComboBox3.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jComboBox3_itemStateChanged(e);
			}
		});
		
		// Placing the grid at NORTH keeps each row at its preferred height instead of stretching
		// the rows to fill the tab.
		add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel10);
		jPanel1.add(jPanel13);
		jPanel13.add(jLabelLevel, BorderLayout.WEST);
		jPanel13.add(jComboBox3, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelDatabase, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel8);
		jPanel8.add(jCheckBoxAuth, BorderLayout.WEST);
		jPanel1.add(jPanel18);
		jPanel18.add(jLabelAuth, BorderLayout.WEST);
		jPanel18.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(jRadioButtonSysdba);
		jPanel9.add(jRadioButtonDefault);
		jPanel1.add(jPanel6);
		jPanel1.add(jPanel14);
		jPanel14.add(jLabelOraHome, BorderLayout.WEST);
		jPanel14.add(jTextField5, BorderLayout.CENTER);
		jPanel1.add(jPanel3);
		jPanel1.add(jPanel11);
		jPanel1.add(jPanel17);
		jPanel6.add(jLabelTale, BorderLayout.WEST);
		jPanel6.add(jTextField4, BorderLayout.CENTER);
		
		jPanel5.add(jLabelUserName, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel2.add(jLabelPassword, BorderLayout.WEST);
		jPanel2.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jButtonChange, BorderLayout.EAST);	
		jPanel7.add(jPasswordField1, BorderLayout.CENTER);
		
		// Grouping happens after both radios are added to their panel; init later selects exactly
		// one of them.
		buttonGroup1.add(jRadioButtonSysdba);
		buttonGroup1.add(jRadioButtonDefault);
		
		jPanel3.add(jLabelCharCode, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		
		jPanel10.add(jLabelMonitorType, BorderLayout.WEST);
		jPanel10.add(jComboBox2, BorderLayout.CENTER);
		
		jPanel11.add(jCheckBoxInfo,BorderLayout.WEST);
		jPanel12.add(jLabelCollectTimo, BorderLayout.WEST);
		jPanel12.add(jTextField1, BorderLayout.CENTER);
		jPanel12.add(jLabelTimoSec, BorderLayout.EAST);
		jPanel11.add(jPanel12,BorderLayout.EAST);
		
		jPanel17.add(jCheckBoxIgnoreuse,BorderLayout.WEST);
		
		// The standard edition removes eight rows, leaving database, username, password and table;
		// the grid still has twelve rows, so those four sit at the top with empty cells below.
		if(clpHead.isStandard()){
			jPanel1.remove(jPanel10);
			jPanel1.remove(jPanel13);
			jPanel1.remove(jPanel8);
			jPanel1.remove(jPanel14);
			jPanel1.remove(jPanel3);
			jPanel1.remove(jPanel11);
			jPanel1.remove(jPanel17);
			jPanel1.remove(jPanel18);
		}
	}

	/**
	 * Initialize screen
	 */
	private void init(){
	    // Label texts are replaced from the resource bundle, looked up by this class's name plus
	    // each component's field name.
	    ResourceBundle rb = clpHead.getI18N();
	    CalnotiaI18N.setBundle(jLabelMonitorType, rb, this.getClass().toString(), "jLabelMonitorType");
	    CalnotiaI18N.setBundle(jLabelDatabase, rb, this.getClass().toString(), "jLabelDatabase");
	    CalnotiaI18N.setBundle(jLabelUserName, rb, this.getClass().toString(), "jLabelUserName");
	    CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(), "jLabelPassword");
	    CalnotiaI18N.setBundle(jLabelTale, rb, this.getClass().toString(), "jLabelTale");
	    CalnotiaI18N.setBundle(jLabelCharCode, rb, this.getClass().toString(), "jLabelCharCode");
	    CalnotiaI18N.setBundle(jButtonChange, rb, this.getClass().toString(), "jButtonChange");
	    CalnotiaI18N.setBundle(jCheckBoxAuth, rb, this.getClass().toString(), "jCheckBoxAuth");
	    CalnotiaI18N.setBundle(jLabelAuth, rb, this.getClass().toString(), "jLabelAuth");
	    CalnotiaI18N.setBundle(jRadioButtonSysdba, rb, this.getClass().toString(), "jRadioButtonSysdba");
	    CalnotiaI18N.setBundle(jRadioButtonDefault, rb, this.getClass().toString(), "jRadioButtonDefault");
	    CalnotiaI18N.setBundle(jCheckBoxInfo, rb, this.getClass().toString(), "jCheckBoxInfo");
	    CalnotiaI18N.setBundle(jCheckBoxIgnoreuse, rb, this.getClass().toString(), "jCheckBoxIgnoreuse");
	    CalnotiaI18N.setBundle(jLabelCollectTimo, rb, this.getClass().toString(), "jLabelCollectTimo");
	    CalnotiaI18N.setBundle(jLabelTimoSec, rb, this.getClass().toString(), "jLabelTimoSec");
	    CalnotiaI18N.setBundle(jLabelLevel, rb, this.getClass().toString(), "jLabelLevel");
	    CalnotiaI18N.setBundle(jLabelOraHome, rb, this.getClass().toString(), "jLabelOraHome");
	    
	    // Length and format limits are installed before any value is loaded, so the texts set
	    // below go into these documents.
	    jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_DATABASE_LEN));
	    jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
	    jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));
	    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_COLLECT_TIMEOUT_LEN));
	    jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_ORAHOME_LEN));
	    
	    String strMonType  = null;
	    String authOs = null;
	    String authDba = null;
	    String strColUse = null;
	    String strCharSet = null;
	    String strIgnoreuse = null;
	    
	    //get property
	    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
	    
	    //Initialize combo box
        jComboBox3.initComboBox(clpHead,resName,resType,"agentparam");
        
	    // Wizard mode starts from policy defaults (getPolicyProperty) and never shows a password,
	    // while Manager mode loads the resource's saved properties, including its password.
	    if (wizard) {
	    	strMonType = cfgMon.getPolicyProperty(pathMonType);
	    	jTextField2.setText(cfgMon.getPolicyProperty(pathDatabase));
	    	jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
	    	jTextField4.setText(cfgMon.getPolicyProperty(pathTable));
	    	jTextField1.setText(cfgMon.getPolicyProperty(pathCollectTimo));
	    	jTextField5.setText(cfgMon.getPolicyProperty(pathOracleHome));
			// The level is selected by its item text, so a stored value that matches no item
			// leaves the combo's own initial choice.
			jComboBox3.setSelectedItem(cfgMon.getPolicyProperty(pathCreateDrop));
			authOs = cfgMon.getPolicyProperty(pathAuth);
			authDba = cfgMon.getPolicyProperty(pathDba);
			strColUse = cfgMon.getPolicyProperty(pathCollectUse);
			strIgnoreuse = cfgMon.getPolicyProperty(pathIgnoreuse);
			backPassword = "";
			strCharSet = cfgMon.getPolicyProperty(pathCharCode);
	    
	    } else {
	    	strMonType = cfgMon.getProperty(pathMonType);
	    	jTextField2.setText(cfgMon.getProperty(pathDatabase));
	    	jTextField3.setText(cfgMon.getProperty(pathUsername));
	    	jTextField4.setText(cfgMon.getProperty(pathTable));
	    	jTextField1.setText(cfgMon.getProperty(pathCollectTimo));
	    	jTextField5.setText(cfgMon.getProperty(pathOracleHome));
			jComboBox3.setSelectedItem(cfgMon.getProperty(pathCreateDrop));
			authOs = cfgMon.getProperty(pathAuth);
			authDba = cfgMon.getProperty(pathDba);
			strColUse = cfgMon.getProperty(pathCollectUse);
			strIgnoreuse = cfgMon.getProperty(pathIgnoreuse);
	    	
	    	String tmpPwd = cfgMon.getProperty(pathPassword);
			// Only a non-empty stored password is kept; null and "" both leave backPassword empty,
			// so the placeholder stays blank.
			if ((tmpPwd != null) && (tmpPwd.length() > 0)) {
				backPassword = tmpPwd;
			} else {
				backPassword = "";
			}
			strCharSet = cfgMon.getProperty(pathCharCode);
		}
	   
		// A missing monitor type defaults to index 0, the first entry of the type list built
		// below.
		if ((strMonType == null) || (strMonType.length() == 0)) {
			strMonType = DEF_MONTYPEIDX;
		}
		// To display a password. "password"-> *************
		if(backPassword.length() != 0){
			jPasswordField1.setText(PWD_KEY);
		}else{
			jPasswordField1.setText("");			
		}
		//CharCode
		if ((strCharSet == null) || (strCharSet.length() == 0)) {
			// A missing character set falls back to the default text, which is also the sole entry
			// of the fallback list, and a level-1 log line is written.
			strCharSet = DEF_CHARSET;
			clpHead.LOG(1, "getting characterset failed. "  + "set [" + DEF_CHARSET + "].");
		}
		// Only the exact value AUTH_OS ("1") checks OS authentication; null, empty or any other
		// value leaves it unchecked.
		if ((authOs == null) || (authOs.length() == 0)) {
			jCheckBoxAuth.setSelected(false);
		} else {
			if (authOs.equals(AUTH_OS)){
				jCheckBoxAuth.setSelected(true);
			} else {
				jCheckBoxAuth.setSelected(false);
			}
		}
		
		// Null, empty or AUTH_SYSDBA ("0") selects SYSDBA and any other value selects DEFAULT, so
		// one radio button is always selected after loading.
		if ((authDba == null) || (authDba.length() == 0)) {
			jRadioButtonSysdba.setSelected(true);
		} else {
			if (authDba.equals(AUTH_SYSDBA)){
				jRadioButtonSysdba.setSelected(true);
			} else {
				jRadioButtonDefault.setSelected(true);
			}
		}
		
		// Info collection is on only for exactly "1"; every other value, including missing, turns
		// it off.
		if ((strColUse == null) || (strColUse.length() == 0)) {
			jCheckBoxInfo.setSelected(false);
		} else {
			if (strColUse.equals(INFO_COLLECT_USE)){
				jCheckBoxInfo.setSelected(true);
			} else {
				jCheckBoxInfo.setSelected(false);
			}
		}
		
		// Error reporting is treated the same way: it is checked only for exactly IGNORE_USE.
		if ((strIgnoreuse == null) || (strIgnoreuse.length() == 0)) {
			jCheckBoxIgnoreuse.setSelected(false);
		} else {
			if (strIgnoreuse.equals(IGNORE_USE)){
				jCheckBoxIgnoreuse.setSelected(true);
			} else {
				jCheckBoxIgnoreuse.setSelected(false);
			}
		}
		
		// An empty timeout shows the default of 600 seconds, so a fresh resource passes the 1 to
		// 9999 range check.
		if ((jTextField1.getText() == null) || (jTextField1.getText().length() == 0)) {
			jTextField1.setText(CLP_TIMEOUT_INI_VALUE);
		}

		//Set Monitor Resource Type List
		String comboList2 = cfgMon.getPolicyProperty(pathMonTypeList);
		// The type list always comes from policy, even in Manager mode; when it is absent the
		// default string splits on commas into three trimmed entries: "Listener and Instance
		// Monitor", "Listener Monitor" and "Instance Monitor".
		if (comboList2 == null){
			comboList2 = DEF_MONTYPELIST;
			clpHead.LOG(1, "getting characterlist failed. "  + "set [" + DEF_MONTYPELIST + "].");
		}
		StringTokenizer st2 = new StringTokenizer(comboList2,",");
		int charNum2 = st2.countTokens();
		int iSt2 = 0;
		String addStr2 = null;
		for(iSt2 = 0; iSt2 < charNum2 ; iSt2++){
			addStr2 = st2.nextToken().trim();
			jComboBox2.addItem(addStr2);
		}
		// The stored index is parsed and selected; for example "2" picks "Instance Monitor" in the
		// default list. isFirst is still true here, so the resulting item events do not touch
		// Apply.
		jComboBox2.setSelectedIndex(Integer.parseInt(strMonType));
		
	    //Set CharCode List
		String comboList = cfgMon.getPolicyProperty(pathCharList);
		// The character set list is also read from policy only; when it is absent the combo gets
		// the single default entry.
		if (comboList == null){
			comboList = DEF_CHARSET;
			clpHead.LOG(1, "getting characterlist failed. "  + "set [" + DEF_CHARSET + "].");
		}
		StringTokenizer st = new StringTokenizer(comboList,",");
		int charNum = st.countTokens();
		int iSt = 0;
		String addStr = null;
		for(iSt = 0; iSt < charNum ; iSt++){
			addStr = st.nextToken().trim();
			jComboBox1.addItem(addStr);
		}
		if ((strCharSet == null) || (strCharSet.length() == 0)) {
			jComboBox1.setSelectedIndex(-1);
		} else {
			// For a non-editable JComboBox, a name missing from the list leaves the current
			// selection, which is the first item added above.
			jComboBox1.setSelectedItem(strCharSet);
		}
		
		// Baselines are taken after all loading and defaulting, so caret handling in Manager mode
		// compares edits against what is now shown.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK1 = jTextField1.getText();
		textFieldBK5 = jTextField5.getText();
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		comboBoxBK3 = jComboBox3.getSelectedIndex();

		// Enables or disables the timeout row to match the info-collection checkbox that was just
		// loaded.
		setInfoCollect();
		
		// Message boxes from applyBeforeCB's character set check are anchored to this panel in
		// Wizard mode and to the owning dialog in Manager mode.
		if(wizard){
			parent = this;
		}else{
			parent = clpHead.getOwnerDialog(this);
		}
	}

	
	//______________________________________________________________________________________________________
	// OPEN callbacks
	/**
	 * Process before displaying a screen.
	 * @param btn Apply Button
	 * @param head Cluster Object
	 * @param name Resource Name
	 * @param type Resource Type
	 * @param serverName Server Name
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// Name and type are refreshed on every open, so later reads and writes target the resource
		// being shown.
		resName		 = name;
		resType		 = type;

		// init runs only on the first open, when applyBtn is still null; this keeps later opens
		// from adding the combo items a second time.
		if(applyBtn == null){
			applyBtn  = btn;
			clpHead = head;
			init();
		}
		
		// From here on, listener events count as user edits and may change the Apply button.
		isFirst=false;
		
		if(wizard){
			// In Wizard mode Apply starts enabled only if the required inputs are already valid,
			// and focus goes to the monitor type combo.
			applyBtn.setEnabled(checkInputData());
			jComboBox2.requestFocusInWindow();
		}
	}
	
	
	//______________________________________________________________________________________________________
	// APPLY callbacks
	/**
	 * Process before applying changes.
	 * @return true = do save, false = cancel save
	 */
	public boolean applyBeforeCB()
	{
		// setText -> focusLost(do trim)
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField1_focusLost(null);
		jTextField5_focusLost(null);
		
		// Rejects saving with no character set selected and shows message 19 for that label.
		if(jComboBox1.getSelectedIndex() < 0){
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
							  	 CalnotiaHead.getLabelForMsg(jLabelCharCode.getText()), 19);
			return false;
		}
		
		/** Numerical check */
		if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), jTextField1)) {
			return false;
		}
				
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric, jTextField1.getText())) {
			WinMsgBox.showDialog(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), 
							  CalnotiaHead.getLabelForMsg(jLabelCollectTimo.getText()), 
							  18);
			return false;
		}
		
		// Range check from 1 to 9999 seconds: for example "0" fails and message 35 gets {"1",
		// "9999", timeout label}; the check runs even when info collection is off.
		if ((Integer.parseInt(jTextField1.getText()) < CLP_COLLECT_START_VALUE) || 
			(CLP_COLLECT_STOP_VALUE < Integer.parseInt(jTextField1.getText()))) {
			String[] str = new String[3];
			str[0] = Integer.toString(CLP_COLLECT_START_VALUE);
			str[1] = Integer.toString(CLP_COLLECT_STOP_VALUE);
			str[2] = CalnotiaHead.getLabelForMsg(jLabelCollectTimo.getText())[0];
			WinMsgBox.showDialog(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), str, 35);
			return false;
		} 
			
		return true;
	}
	
	/**
	 * Execute apply.
	 */
	public void applyCB()
	{
		// get property
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		
		// Outside the standard edition the extended settings are saved; the standard edition saves
		// only the four common fields below.
		if(!clpHead.isStandard()){
		
			// The monitor type is stored as its list index, e.g. "1" for the second entry, which
			// is how init reads it back.
			cfgMon.setProperty(pathMonType, String.valueOf(jComboBox2.getSelectedIndex()));
			// The level value comes from the level combo's own getSelectedValue rather than from
			// the displayed item.
			cfgMon.setProperty(pathCreateDrop, jComboBox3.getSelectedValue());
			
			if(jCheckBoxAuth.isSelected()){
				cfgMon.setProperty(pathAuth, AUTH_OS);
			}else{
				cfgMon.setProperty(pathAuth, AUTH_DB);
			}
			cfgMon.setProperty(pathOracleHome, jTextField5.getText());
			
			if(jCheckBoxInfo.isSelected()){
				cfgMon.setProperty(pathCollectUse, INFO_COLLECT_USE);
			} else {
				cfgMon.setProperty(pathCollectUse, INFO_COLLECT_NOUSE);
			}
			
			if(jCheckBoxIgnoreuse.isSelected()){
				cfgMon.setProperty(pathIgnoreuse, IGNORE_USE);
			} else {
				cfgMon.setProperty(pathIgnoreuse, IGNORE_NOUSE);
			}
			
			// The radio choice maps to AUTH_SYSDBA "0" or AUTH_DEFAULT "1", the same values init
			// uses to choose the radio.
			if(jRadioButtonSysdba.isSelected()){
				cfgMon.setProperty(pathDba, AUTH_SYSDBA);
			} else {
				cfgMon.setProperty(pathDba, AUTH_DEFAULT);
			}
			
			cfgMon.setProperty(pathCollectTimo, jTextField1.getText());	
			// applyBeforeCB has already rejected an empty selection, so an item is selected here.
			cfgMon.setProperty(pathCharCode, jComboBox1.getSelectedItem().toString());
		}
		
		// These four are written in every edition; the password comes from backPassword, so the
		// PWD_KEY placeholder is never saved.
		cfgMon.setProperty(pathDatabase, jTextField2.getText());
		cfgMon.setProperty(pathUsername, jTextField3.getText());
	    cfgMon.setProperty(pathTable, jTextField4.getText());
	    cfgMon.setProperty(pathPassword, backPassword);
	    
	    // Baselines move to the saved values, so later edits in Manager mode are compared against
	    // what was just written.
	    textFieldBK2 = jTextField2.getText();
	    textFieldBK3 = jTextField3.getText();
	    textFieldBK4 = jTextField4.getText();
	    textFieldBK1 = jTextField1.getText();
	    textFieldBK5 = jTextField5.getText();
	    comboBoxBK1 = jComboBox1.getSelectedIndex();
	    comboBoxBK3 = jComboBox3.getSelectedIndex();
	}

	/**
	 * Process when closing.
	 * @return true = do close, false = cancel close
	 */
	public boolean closeCB()
	{
		// Closing is never vetoed by this tab.
		return true;
	}	
	
	
	//______________________________________________________________________________________________________
	// Event callbacks
	/**
	 * Event
	 * @param e Event
	 */
	void jTextField2_focusLost(FocusEvent e) {
		{
			// The database name is required, so a blank entry is restored from the saved value in
			// Manager mode.
			textFields_focusLost(jTextField2, pathDatabase, true);
		}	
	}
	
	/**
	 * Process when text has been changed.
	 * @param e Event
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}
	
	/**
	 * Event
	 * @param e Event
	 */
	void jTextField3_focusLost(FocusEvent e) {
		// The username may be saved empty, so only trimming happens.
		textFields_focusLost(jTextField3, pathUsername, false);
	}
	
	/**
	 * Process when text has been changed.
	 * @param e Event
	 */
	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}
	
	/**
	 * Event
	 * @param e Event
	 */
	void jTextField4_focusLost(FocusEvent e) {
		// The table name is required, so it gets the same restore-on-blank behaviour as the
		// database name.
		textFields_focusLost(jTextField4, pathTable, true);
	}
	
	/**
	 * Process when text has been changed.
	 * @param e Event
	 */
	void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}
	
	/**
	 * Event
	 * @param e Event
	 */
	public void jTextField1_focusLost(FocusEvent e) {
		// The timeout uses the wizard-aware variant, which also refills a blank field in Wizard
		// mode, falling back to "600".
		textFields_focusLost_wiz(jTextField1, pathCollectTimo, true, CLP_TIMEOUT_INI_VALUE);
	}
	
	/**
	 * Process when text has been changed.
	 * @param e Event
	 */
	public void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}
	/**
	 * Event
	 * @param e Event
	 */
	public void jTextField5_focusLost(FocusEvent e) {
		// ORACLE_HOME may be empty, so it is only trimmed.
		textFields_focusLost(jTextField5, pathOracleHome, false);
	}
	
	/**
	 * Process when text has been changed.
	 * @param e Event
	 */
	public void jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}
	
	/**
	 * Event
	 * @param tf Text field
	 * @param confPath Path of the parameter in the configuration
	 * @param isNotNull true = restore the stored value when empty, false = allow empty
	 */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		// The trimmed text is written back, so leading and trailing spaces never reach
		// checkInputData or applyCB.
		tf.setText(tf.getText().trim());
		
		if (!isNotNull) {
			return;
		}
		
		// In Manager mode a blank field is refilled from the saved property; in Wizard mode it
		// stays blank and checkInputData keeps Apply off. For example, clearing Database and
		// tabbing away in Manager mode restores its saved name.
		if ((tf.getText().length() == 0) && !wizard) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
			tf.setText(mon.getProperty(confPath));
		}
	}
	
	/**
	 * Event
	 * @param tf Text field
	 * @param confPath Path of the parameter in the configuration
	 * @param isNotNull true = restore a value when empty, false = allow empty
	 * @param iniVal Initial Value
	 */
	private void textFields_focusLost_wiz(JTextField tf, String confPath, boolean isNotNull, String iniVal) {
		tf.setText(tf.getText().trim());		

		if (!isNotNull) {
			return;
		}
		
		// Blank timeout: Manager mode restores the saved value; Wizard mode uses the policy value,
		// or iniVal when that is missing or empty. For example, no policy timeout gives "600".
		if ((tf.getText().length() == 0)) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
			
			if (!wizard) {
				tf.setText(mon.getProperty(confPath));
			} else {
				String tmpConfPath = mon.getPolicyProperty(confPath);
				if ((tmpConfPath != null) && (tmpConfPath.length() != 0)) {
					tf.setText(tmpConfPath);
				} else {
					tf.setText(iniVal);
				}
			}
		}
	}
	
	/**
	 * Process when text has been changed.
	 * @param tf Text field
	 * @param textFieldBK Stored Value
	 */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK){
		// Caret events from programmatic setText calls, such as those in init or the focus-lost
		// handlers, are ignored because the field does not hold focus.
		if (tf.isFocusOwner() == false){
			return;
		}
		// In Wizard mode Apply follows full validation. In Manager mode this handler only turns
		// Apply on when the text differs from the baseline and never turns it off.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if (!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}
		
	
	//______________________________________________________________________________________________________
	// Push button event callbacks
	/**
	 * The Change button event
	 * @param e Event
	 */
	void jButtonChange_actionPerformed(ActionEvent e)
	{
		// The dialog receives the current backPassword.
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, backPassword);
		
		clpHead.showDialog(clpHead.getOwnerDialog(this),dlg);
		
		// Only a confirmed dialog changes the password; cancelling leaves backPassword and the
		// placeholder as they were.
		if(dlg.isSelectedOK()){
			backPassword = dlg.getNewPassword();
			// Manager mode and active Apply button.
			if(!wizard){
				// In Manager mode Apply follows checkInputData after a password change; in Wizard
				// mode the button is left as it was.
				applyBtn.setEnabled(checkInputData());
			}
			
			// To display a password. "password"-> *************
			if(backPassword.length() != 0){
				jPasswordField1.setText(PWD_KEY);
			}else{
				jPasswordField1.setText("");			
			}			
		}
	}

	//______________________________________________________________________________________________________
	// check
	/**
	 * Check the inputs value
	 * @return true = valid input, false = invalid input
	 */
	boolean checkInputData(){
		// Database and table must be non-blank after trimming; username, password and ORACLE_HOME
		// are not required.
		if ((jTextField2.getText() == null) || (jTextField2.getText().trim().length() == 0)) {
			return false;
		}
		
		if ((jTextField4.getText() == null) || (jTextField4.getText().trim().length() == 0)) {
			return false;
		}
		
		// A timeout is required only while info collection is both enabled and checked.
		if (jCheckBoxInfo.isEnabled() && 
			jCheckBoxInfo.isSelected() && 
			((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0))) {
			return false;
		}
		
		// A character set must be selected, matching the check in applyBeforeCB.
		if (jComboBox1.getSelectedIndex() < 0){
			return false;
		}
		
		return true;
	}	
	
	//______________________________________________________________________________________________________
	// Check Box /Radio Button / Combo Box2 Event
	/**
	 * Event
	 * @param e Event
	 */
	public void jCheckBoxAuth_itemStateChanged(ItemEvent e) {
		//Ignore at the first.
		if(isFirst){
			return;
		}
		
		// In Manager mode any toggle enables Apply; in Wizard mode these settings never block
		// saving, so Apply is left alone.
		if(!wizard){
			applyBtn.setEnabled(true);				
		}
	}
	
	/**
	 * Event
	 * @param e Event
	 */
	public void jRadioButtonSysdba_itemStateChanged(ItemEvent e) {
		//Ignore at the first.
		if(isFirst){
			// Selecting a radio also deselects its partner, so one click can reach both radio
			// handlers; each just enables Apply in Manager mode.
			return;
		}
		
		if(!wizard){
			applyBtn.setEnabled(true);				
		}
	}
	
	/**
	 * Event
	 * @param e Event
	 */
	public void jRadioButtonDefault_itemStateChanged(ItemEvent e) {
		//Ignore at the first.
		if(isFirst){
			return;
		}
		
		if(!wizard){
			applyBtn.setEnabled(true);				
		}
	}
	
	/**
	 * Event
	 * @param e Event
	 */
	public void jComboBox_itemStateChanged(ItemEvent e) {
		
		//Ignore at the first.
		if(isFirst){
			return;
		}
		
		if(wizard){
			applyBtn.setEnabled(checkInputData());
		}else{
			// One change fires a deselect and a select event; moving the baseline to the new index
			// makes only the first real change enable Apply, and a cleared selection (-1) is
			// ignored.
			if((jComboBox1.getSelectedIndex() >= 0) 
					&& (comboBoxBK1 != jComboBox1.getSelectedIndex())){
				applyBtn.setEnabled(true);
				comboBoxBK1 = jComboBox1.getSelectedIndex();
			}
		}
		
	}
	
	/**
	 * Event
	 * @param e Event
	 */
	public void jComboBox2_itemStateChanged(ItemEvent e) {
		
		//Ignore at the first.
		if(isFirst){
			return;
		}
		
		// The monitor type has no required value, but Wizard mode still re-checks all inputs so
		// Apply reflects the rest of the form.
		if(wizard){
			applyBtn.setEnabled(checkInputData());
		}else{
			applyBtn.setEnabled(true);
		}
		
	}	

	/**
	 * Event(Collection Info)
	 * @param e Event
	 */
	public void jCheckBoxInfo_itemStateChanged(ItemEvent e) {
		
		// Runs before the isFirst check, so the timeout row follows the checkbox even while init
		// is loading values.
		setInfoCollect();
		
		//Ignore at the first.
		if(isFirst){
			return;
		}
		
		if(!wizard){
			applyBtn.setEnabled(true);				
		}
	}
	
	/**
	 * Event(Report Error)
	 * @param e Event
	 */
	public void jCheckBoxError_itemStateChanged(ItemEvent e) {
		
		//Ignore at the first.
		if(isFirst){
			return;
		}
		
		if(!wizard){
			applyBtn.setEnabled(true);				
		}
	}
	
	/**
	 * Setting Collection Info
	 */
	void setInfoCollect(){
		boolean booleanSpe = false;
		// The timeout row is live only while the checkbox is both enabled and checked; turning
		// either off greys out its label, field and unit.
		if(jCheckBoxInfo.isEnabled() && jCheckBoxInfo.isSelected()){
			booleanSpe = true;
		}
		jLabelCollectTimo.setEnabled(booleanSpe);
		jTextField1.setEnabled(booleanSpe);
		jLabelTimoSec.setEnabled(booleanSpe);
	
	}

	/**
	 * Event(Monitor Level)
	 * @param e Event
	 */
	public void jComboBox3_itemStateChanged(ItemEvent e) {
		
		//Ignore at the first.
		if(isFirst){
			return;
		}
		
		// A level change enables Apply only in Manager mode, like the other selection handlers.
		if(!wizard){
			applyBtn.setEnabled(true);				
		}
	}

}
