package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import fenrilor.JComboBoxMonitorDbLevel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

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
 * The panel that shows the setup items of the monitoring module "db2w".
 */
public class TabMonResParamdb2w extends JPanel implements CalnotiaPlugIF {
	
	/**
	 * The length to permit for the setup item of "Database".
	 */
	private static final int CLP_DATABASE_LEN = 255;

	/**
	 * The length to permit for the setup item of "Instance name".
	 */
	private static final int CLP_INSTANCE_LEN = 255;
	
	/**
	 * The length to permit for the setup item of "User name".
	 */
	private static final int CLP_USERNAME_LEN = 255;
	
	/**
	 * The length to permit for the setup item of "Password".
	 */
	private static final int CLP_PASSWORD_LEN = 255;

	/**
	 * The length to permit for the setup item of "Table".
	 */
	private static final int CLP_TABLE_LEN = 255;

	/**
	 * The length to permit for the setup item of "Library file path".
	 */
	private static final int CLP_LIBPATH_LEN = 1023;

	/**
	 * The information on whether to be displayed by the wizard.
	 * true : wizard
	 * false : not wizard
	 */
	private boolean wizard = true;

	/**
	 * <code>JButton</code> of the "OK" button of <b>discloseDialog</b>
	 */
	private JButton applyBtn = null;

	/**
	 * The instance of <code>CalnotiaHead</code>.
	 */
	private CalnotiaHead clpHead = null;
	
	/**
	 * The resource name.
	 */
	private String resName = null;

	/**
	 * The resource type.
	 */
	private String resType = null;
	
	/**
	 * The parent path of <b>pathDatabase</b>, <b>pathInstance</b>,
	 * <b>pathUsername</b>, <b>pathPassword</b>, <b>pathTable</b>,
	 * <b>pathCharCode</b>, <b>pathLibPath</b>, <b>pathLevel</b>.
	 */
	private String pathAgentparamS = "parameters/";

	/**
	 * The "Database" path:
	 * "parameters/database"
	 */
	private String pathDatabase = pathAgentparamS + "database";
	
	/**
	 * The "Instance name" path:
	 * "parameters/instance"
	 */
	private String pathInstance = pathAgentparamS + "instance";
	
	/**
	 * The "User name" path:
	 * "parameters/username"
	 */
	private String pathUsername = pathAgentparamS + "username";
	
	/**
	 * The "Password" path:
	 * "parameters/password"
	 */
	private String pathPassword = pathAgentparamS + "password";

	/**
	 * The "Table" path:
	 * "parameters/table"
	 */
	private String pathTable = pathAgentparamS + "table";

	/**
	 * The "Character set" path:
	 * "parameters/characterset"
	 */
	private String pathCharCode = pathAgentparamS+"characterset";

	/**
	 * The "CharList" path:
	 * "parameters/characterlist"
	 */
	private String pathCharList = pathAgentparamS+"characterlist";

	/**
	 * The "Path of library file" path:
	 * "parameters/libraryfullpath"
	 */
	private String pathLibPath = pathAgentparamS+"libraryfullpath";

	/**
	 * The libList path:
	 * "parameters/librarylist"
	 */
	private String pathLibList = pathAgentparamS+"librarylist";
	
	/**
	 * The "Monitor level" path:
	 * "parameters/docreatedrop"
	 */
	private String pathLevel = pathAgentparamS+"docreatedrop";

	/**
	 * The character set example:
	 * "ja_JP.eucJP"
	 */
	private static final String DEF_CHARSET = "ja_JP.eucJP";

	/**
	 * The default value of library file path:
	 * "/opt/IBM/db2/V8.2/lib/libdb2.so"
	 */
	private static final String DEF_LIBPATH = "/opt/IBM/db2/V8.2/lib/libdb2.so";

	/**
	 * The backup of <b>jTextField1</b>.
	 */
	private String textFieldBK1 = "";

	/**
	 * The backup of <b>jTextField2</b>.
	 */
	private String textFieldBK2 = "";

	/**
	 * The backup of <b>jTextField3</b>.
	 */
	private String textFieldBK3 = "";

	/**
	 * The backup of <b>jTextField4</b>.
	 */
	private String textFieldBK4 = "";

	/**
	 * The backup of <b>jTextField5</b>.
	 */
	private String textFieldBK5 = "";

	/**
	 * The backup of <b>jTextField6</b>.
	 */
	private String textFieldBK6 = "";

	
	/**
	 * true until the panel has been initialized by the first <b>openCB</b>.
	 */
	private boolean isFirst = true;
	
	/**
	 * Backup of selected item number of <b>jComboBox1</b>.
	 */
	private int comboBoxBK1 = -1;

	/**
	 * Backup of selected item number of <b>jComboBox3</b>.
	 */
	private int comboBoxBK3 = -1;
	
	private Component parent;
	
	
	//Variable Declaration
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();

	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();

	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();

	private JLabel jLabelDatabase = new JLabel();
	private JTextField jTextField1 = new JTextField();

	private JLabel jLabelInstance = new JLabel();
	private JTextField jTextField2 = new JTextField();

	private Border border1;

	//Password Panel items
	private BorderLayout borderLayout6 = new BorderLayout();

	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelUserName = new JLabel();
	private JTextField jTextField3 = new JTextField();

	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();

	private JLabel jLabelPassword = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JTextField jTextField4 = new JPasswordField();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelTable = new JLabel();
	private JTextField jTextField5 = new JTextField();

	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JLabel jLabelCharCode = new JLabel();
	private JComboBox jComboBox1 = new JComboBox();
	private JLabel jLabelPath = new JLabel();
	private JComboBox jComboBox2 = new JComboBox();
	/**
	 * The library path field is the editor component of the editable jComboBox2, so typing in the
	 * combo box and choosing a list item both change this field. Its listeners are therefore the
	 * path combo box's listeners too.
	 */
	private JTextField jTextField6 = 
		(JTextField)jComboBox2.getEditor().getEditorComponent();

	JPanel jPanel10 = new JPanel();			// for Monitor Level
	BorderLayout borderLayout10 = new BorderLayout();
	JLabel jLabelLevel = new JLabel();
	JComboBoxMonitorDbLevel jComboBox3
		= new JComboBoxMonitorDbLevel();

	/**
	 * Constructor of <code>TabMonResParamdb2w</code>.
	 * Set of <b>wizard</b> is executed.
	 */
	public TabMonResParamdb2w(boolean wiz) {
		super();

		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This constructor only stores the head, name and type. It does not call jbInit, so no
	 * components are placed on the panel.
	 */
	public TabMonResParamdb2w(CalnotiaHead head,
							String name, String type) {
		super();

		this.clpHead = head;
		this.resName = name;
		this.resType = type;
	}
	
	/**
	 * The target string to check the operation is given to the caller class.
	 *
	 * @return	target string group
	 */
	public String[] getTarget() {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
												resName, resType);
		// One-element array holding the stored database name, or null when none is stored.
		String[] ret = {null};
		String tmp = mon.getProperty(pathDatabase);
		if (tmp==null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}
	
	/**
	 * Component initialization.
	 *
	 * @exception Exception Unusual process occurred
	 */
	private void jbInit() throws Exception {

		//Variable initialization
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);

		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Eight rows, one for each panel added below: level, database, instance, user name,
		// password, table, character set and library path.
		gridLayout1.setRows(8);

		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);

		jLabelDatabase.setPreferredSize(new Dimension(180, 17));
		jLabelDatabase.setLabelFor(jTextField1);
		jLabelDatabase.setText("Database");
		
		// The combo box is made editable so that a library path outside the list can be typed.
		jComboBox2.setEditable(true);
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});

		jLabelInstance.setPreferredSize(new Dimension(180, 17));
		jLabelInstance.setLabelFor(jTextField2);
		jLabelInstance.setText("Instance");
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});

		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});

		jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});

		jTextField6.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField6_caretUpdate(e);
			}
		});

		jTextField6.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField6_focusLost(e);
			}
		});
		jTextField6.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField6_keyReleased(e);
			}
		});

		// The same empty border instance is shared by every row panel. This gives 5 pixels at the
		// top and bottom and 10 at the sides.
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);

		//Password Panel items
		jPanel5.setLayout(borderLayout6);
		jLabelUserName.setPreferredSize(new Dimension(180, 17));
		jLabelUserName.setLabelFor(jTextField3);
		jLabelUserName.setText("Username");
		jLabelPassword.setPreferredSize(new Dimension(180, 17));
		jLabelPassword.setLabelFor(jTextField4);
		jLabelPassword.setText("Password");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jPanel7.setLayout(borderLayout5);
		jTextField4.setEnabled(true);
		jTextField4.setEditable(true);
		jTextField4.setText("");

		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jLabelTable.setPreferredSize(new Dimension(180, 15));
		jLabelTable.setLabelFor(jTextField5);
		jLabelTable.setText("Table");
		jPanel8.setLayout(borderLayout8);

		// Character Code and Path
		jPanel9.setLayout(borderLayout9);
		jLabelCharCode.setPreferredSize(new Dimension(180, 15));
		jLabelCharCode.setLabelFor(jComboBox1);
		jLabelCharCode.setText("CharCode");
		jLabelPath.setPreferredSize(new Dimension(180, 15));
		jLabelPath.setLabelFor(jComboBox2);
		jLabelPath.setText("Path");

		jPanel8.setBorder(border1);
		jPanel9.setBorder(border1);

		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox_itemStateChanged(e);
			}
		});

		jPanel10.setBorder(border1);
		jPanel10.setLayout(borderLayout10);
		jLabelLevel.setPreferredSize(new Dimension(180, 15));
		jLabelLevel.setLabelFor(jComboBox3);
		jLabelLevel.setText("Monitor Level");
		jComboBox3.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox3_itemStateChanged(e);
			}
		});

		// NORTH keeps the rows at their preferred height instead of stretching them over the whole
		// panel.
		this.add(jPanel1, BorderLayout.NORTH);
		
		jPanel1.add(jPanel10);
		jPanel10.add(jLabelLevel, java.awt.BorderLayout.WEST);
		jPanel10.add(jComboBox3, java.awt.BorderLayout.CENTER);

		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelDatabase, java.awt.BorderLayout.WEST);
		jPanel3.add(jTextField1, java.awt.BorderLayout.CENTER);
		
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelInstance, java.awt.BorderLayout.WEST);
		jPanel4.add(jTextField2, java.awt.BorderLayout.CENTER);

		jPanel1.add(jPanel5, null);
		
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel6);
		jPanel1.add(jPanel8);
		jPanel8.add(jLabelCharCode, java.awt.BorderLayout.WEST);
		jPanel8.add(jComboBox1, java.awt.BorderLayout.CENTER);

		jPanel1.add(jPanel9);
		jPanel9.add(jLabelPath, java.awt.BorderLayout.WEST);
		jPanel9.add(jComboBox2, java.awt.BorderLayout.CENTER);

		jPanel6.add(jLabelTable, java.awt.BorderLayout.WEST);
		jPanel6.add(jTextField5, java.awt.BorderLayout.CENTER);

		jPanel5.add(jLabelUserName, java.awt.BorderLayout.WEST);
		jPanel5.add(jTextField3, java.awt.BorderLayout.CENTER);
		
		jPanel2.add(jLabelPassword, java.awt.BorderLayout.WEST);
		jPanel2.add(jPanel7, java.awt.BorderLayout.CENTER);
		jPanel7.add(jTextField4, java.awt.BorderLayout.CENTER);

	}

	/**
	 * Internationalization of panel and GUI component is executed.<br>
	 * All the information of the resource setup value displayed.<br>
	 * (The ComboBox of the setup items is also displayed.)
	 */
	private void init() {

		//Internationalization
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelDatabase,  rb, this.getClass().toString(), "jLabelDatabase");
		CalnotiaI18N.setBundle(jLabelInstance,  rb, this.getClass().toString(), "jLabelInstance");
		CalnotiaI18N.setBundle(jLabelUserName,  rb, this.getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword,  rb, this.getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jLabelTable,     rb, this.getClass().toString(), "jLabelTable");
		CalnotiaI18N.setBundle(jLabelCharCode,  rb, this.getClass().toString(), "jLabelCharCode");
		CalnotiaI18N.setBundle(jLabelPath,      rb, this.getClass().toString(), "jLabelPath");
		CalnotiaI18N.setBundle(jLabelLevel,	   rb, this.getClass().toString(), "jLabelLevel");

		//Text field limit
		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_DATABASE_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_INSTANCE_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
		jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));
		jTextField5.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));
		// Only the library path uses the path format. It is also the field that applyBeforeCB
		// checks with FmtPath.
		jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath
													,CLP_LIBPATH_LEN));

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
												resName, resType);
		
		// a monitor level 
    	jComboBox3.initComboBox(clpHead, resName, resType, "parameters");

		String strCharSet = null;
		// setup list display
		if (wizard) {
			// at the time of the wizard display
			// ComboBox and the default value are reflected.
			jTextField1.setText(mon.getPolicyProperty(pathDatabase));
			jTextField2.setText(mon.getPolicyProperty(pathInstance));
			jTextField3.setText(mon.getPolicyProperty(pathUsername));
			jTextField4.setText(mon.getPolicyProperty(pathPassword));
			jTextField5.setText(mon.getPolicyProperty(pathTable));
			jTextField6.setText(mon.getPolicyProperty(pathLibPath));
			strCharSet  =
				mon.getPolicyProperty(pathCharCode);

			// display  Monitor Level
			jComboBox3.setSelectedItem(mon.getPolicyProperty(pathLevel));

		} else {
			// at the time of the setup screen
			// display the resource value.
			jTextField1.setText(mon.getProperty(pathDatabase));
			jTextField2.setText(mon.getProperty(pathInstance));
			jTextField3.setText(mon.getProperty(pathUsername));
			jTextField4.setText(mon.getProperty(pathPassword));
			jTextField5.setText(mon.getProperty(pathTable));
			jTextField6.setText(mon.getProperty(pathLibPath));
			// display  Monitor Level
			jComboBox3.setSelectedItem(mon.getProperty(pathLevel));
			strCharSet = mon.getProperty(pathCharCode);
		}
		
		//Character code list setup
		clpHead.LOG(8, "init() : [" + pathCharCode + "] policy value is [" + strCharSet + "].");
		
		// A missing character set is only logged here. The empty selection set below makes the
		// user choose one.
		if ((strCharSet == null) || (strCharSet.length() == 0)) {
			clpHead.LOG(2, "getting characterset failed.");
		}
		
		//Character code list
		String comboList = mon.getPolicyProperty(pathCharList);
		// The list comes from the policy in both modes. When the policy has no list, the only
		// choice offered is DEF_CHARSET.
		if (comboList == null) {
			comboList = DEF_CHARSET;
			clpHead.LOG(1, "getting characterlist failed. set ["+DEF_CHARSET+"].");
		}
		// The list is comma separated and each entry is trimmed. For example, "a, b ,c" gives the
		// three items "a", "b" and "c". An empty string gives no items.
		StringTokenizer st = new StringTokenizer(comboList, ",");
		int charNum = st.countTokens();
		int iSt = 0;
		String addStr = null;
		
		for (iSt = 0; iSt < charNum; iSt++) {
			addStr = st.nextToken().trim();
			jComboBox1.addItem(addStr);
		}

		// With no stored character set, the selection is cleared rather than left on the first
		// list entry. The user must then pick one, which checkInputData and applyBeforeCB both
		// require.
		if ((strCharSet!=null) && (strCharSet.length()!=0))
			jComboBox1.setSelectedItem(strCharSet);
		else
			jComboBox1.setSelectedIndex(-1);



		// Library path list
		jComboBox2.setSelectedItem(jTextField6.getText());
		
		comboList = mon.getPolicyProperty(pathLibList);
		// When the policy has no library list, the only entry offered is DEF_LIBPATH.
		if (comboList == null) {
			comboList = DEF_LIBPATH;
			clpHead.LOG(1, "getting librarylist failed. set ["+DEF_LIBPATH+"].");
		}
		st = new StringTokenizer(comboList, ",");
		charNum = st.countTokens();
		for (iSt = 0; iSt < charNum; iSt++) {
			addStr = st.nextToken().trim();
			jComboBox2.addItem(addStr);
		}


		//Backup of values of text field and combo box
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();

		comboBoxBK1 = jComboBox1.getSelectedIndex();
		comboBoxBK3 = jComboBox3.getSelectedIndex();

		// Message boxes are owned by the panel itself in the wizard, and by the enclosing dialog
		// otherwise.
		if (wizard)
			parent = this;
		else
			parent = clpHead.getOwnerDialog(this);
	}
	

	/**
	 * A process is done when discloseDialog is stretched returning "Add" button.<br>
	 * When the setup screen is stretched from the tree,
	 * it is executed only once at one setup screen stretch.<br>
	 * An original display value is set.<br>
	 * When <b>wizard</b> is true, the availability of "Apply" button is set
	 * and the direction of the focus is set to <b>jTextField1</b>.
	 *
	 * @param btn		"Apply" button
	 * @param head		Main class(<code>CalnotiaHead</code>)
	 * @param resName	The name of the resource
	 * @param resType	The type of the resource
	 */
	public void openCB(JButton btn, CalnotiaHead head,
						String resName, String resType,
						String serverName) {

		this.resName = resName;
		this.resType = resType;

		// applyBtn is null only until the first call, so init runs once per panel. A later openCB
		// only updates resName and resType. It does not reload the fields, the lists or the
		// backups.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;

			//Operation for the first stretch
			init();

			// Cleared only after init, so the item listeners ignore events that init itself
			// causes.
			isFirst = false;
		}

		if (wizard) {
			// set Apply button valid information
			applyBtn.setEnabled(checkInputData());
			// Apply starts disabled in the wizard until all six fields and a character set are
			// present.
			jTextField1.requestFocusInWindow();
		}
	}
	
	/**
	 * The contents of "parameters" panel is imposed all the setup items information.<br>
	 *
	 * @return		false : The process failed.
	 */
	public boolean applyBeforeCB() {
		
		// Calling the focus-lost handlers with a null event trims every field, and outside the
		// wizard refills empty ones, before the checks below and before applyCB saves the values.
		// The handlers never read the event.
		jTextField1_focusLost(null);

		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);
		jTextField6_focusLost(null);

		// An invalid path shows message 18 and blocks the save. A missing character set shows
		// message 19.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath
										, jTextField6.getText())) {
			WinMsgBox.showDialog(clpHead, parent,
								clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelPath.getText()),
								18);
			return false;
		}

		// A selection index of -1 means no character set was chosen, for example when none was
		// stored and init cleared the selection. applyCB needs a selected item.
		if ( jComboBox1.getSelectedIndex() < 0 ) {
				WinMsgBox.showDialog(clpHead, parent,
								clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelCharCode.getText()),
								19);
			return false;
		}

		return true;
	}

	/**
	 * When "OK" button of discloseDialog or Apply button on plug-in screen is pushed,
	 * the setup value of the plug-in setup screen is reflected in agent policy.<br>
	 * <b>textFieldBK1</b> , <b>textFieldBK2</b> ,  <b>textFieldBK3</b> ,
	 * <b>textFieldBK4</b> ,  <b>textFieldBK5</b> ,  <b>textFieldBK6</b> ,
	 * <b>comboBoxBK1</b> ,  <b>comboBoxBK3</b> are updated.
	 */
	public void applyCB() {
		
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
													resName, resType);
		cfgMon.setProperty(pathDatabase, jTextField1.getText());
		cfgMon.setProperty(pathInstance, jTextField2.getText());
		cfgMon.setProperty(pathUsername, jTextField3.getText());
		cfgMon.setProperty(pathPassword, jTextField4.getText());
		cfgMon.setProperty(pathTable,    jTextField5.getText());
		// getSelectedItem must not be null here. applyBeforeCB returns false when no index is
		// selected.
		cfgMon.setProperty(pathCharCode, jComboBox1.getSelectedItem().toString());
		cfgMon.setProperty(pathLibPath,  jTextField6.getText());

		// Monitor Level
		cfgMon.setProperty(pathLevel, jComboBox3.getSelectedValue());

		// These backups become the baseline for the caret listeners. After a save, only edits that
		// differ from the saved values enable Apply.
		textFieldBK1 = jTextField1.getText();	//Backup of the value of jTextField1
		textFieldBK2 = jTextField2.getText();	//Backup of the value of jTextField2
		textFieldBK3 = jTextField3.getText();	//Backup of the value of jTextField3
		textFieldBK4 = jTextField4.getText();	//Backup of the value of jTextField4
		textFieldBK5 = jTextField5.getText();	//Backup of the value of jTextField5
		textFieldBK6 = jTextField6.getText();	//Backup of the value of jTextField6
		comboBoxBK1 = jComboBox1.getSelectedIndex();	//Backup of the value of jComboBox1

		comboBoxBK3 = jComboBox3.getSelectedIndex();

		clpHead.LOG(8, "textFieldBK1 : ["+textFieldBK1 + "]");
		clpHead.LOG(8, "textFieldBK2 : ["+textFieldBK2 + "]");
		clpHead.LOG(8, "textFieldBK3 : ["+textFieldBK3 + "]");
		// the password is not written to the log
		clpHead.LOG(8, "textFieldBK4 : [****]");
		clpHead.LOG(8, "textFieldBK5 : ["+textFieldBK5 + "]");
		clpHead.LOG(8, "textFieldBK6 : ["+textFieldBK6 + "]");
		clpHead.LOG(8, "comboBoxBK1  : ["+jComboBox1.getSelectedItem().toString() + "]");
		clpHead.LOG(8, "comboBoxBK3  : ["+jComboBox3.getSelectedItem().toString() + "]");
	}

	/**
	 * The judgment of whether this panel can be closed is returned.<br>
	 *
	 * @return			true : The process can be done.
	 *					false : The process cannot be done.
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * The specified character string is deleted from the head and tail of <b>jTextField1</b>.<br>
	 * When <b>wizard</b> is false,
	 * when the data in <b>jTextField1</b> was empty by <b>focusLost</b>,
	 * and the same data was acquired from "Setup".
	 *
	 * @param e		FocusEvent to occur
	 */
	void jTextField1_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField1, pathDatabase, true);
	}

	/**
	 * The behavior of <b>jTextField1</b> is recognized,
	 * and <b>applyBtn</b> is set
	 * availability of "Apply" button
	 * according to the input value.<br>
	 * When <b>wizard</b> is false,
	 * when <b>jTextField1</b> is different from the backup,
	 * <b>applyBtn</b> usability is judged according to the input item.
	 *
	 * @param e		CaretEvent to occur
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	/**
	 * The specified character string is deleted from the head and tail of <b>jTextField2</b>.<br>
	 * When <b>wizard</b> is false,
	 * when the data in <b>jTextField2</b> is empty by <b>focusLost</b>,
	 * and the same data is acquired from "Setup".
	 *
	 * @param e		FocusEvent to occur
	 */
	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2, pathInstance, true);
	}

	/**
	 * The behavior of <b>jTextField2</b> is recognized,
	 * and <b>applyBtn</b> is set
	 * availability of "Apply" button according to the input value
	 * to keyRelease information.<br>
	 * When <b>wizard</b> is false,
	 * when <b>jTextField2</b> is different from the backup,
	 * <b>applyBtn</b> usability is judged according to the input item.
	 *
	 * @param e		CaretEvent to occur
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	/**
	 * The specified character string is deleted from the head and tail of <b>jTextField3</b>.<br>
	 * When <b>wizard</b> is false,
	 * when the data in <b>jTextField3</b> is empty by <b>focusLost</b>,
	 * and the same data is acquired from "Setup".
	 *
	 * @param e		FocusEvent to occur
	 */
	void jTextField3_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField3, pathUsername, true);
	}

	/**
	 * The behavior of <b>jTextField3</b> is recognized,
	 * and <b>applyBtn</b> is set
	 * availability of "Apply" button according to the input value
	 * to keyRelease information.<br>
	 * When <b>wizard</b> is false,
	 * when <b>jTextField3</b> is different from the backup,
	 * <b>applyBtn</b> usability is judged according to the input item.
	 *
	 * @param e		CaretEvent to occur
	 */
	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}

	/**
	 * The specified character string is deleted from the head and tail of <b>jTextField4</b>.<br>
	 * When <b>wizard</b> is false,
	 * when the data in <b>jTextField4</b> is empty by <b>focusLost</b>,
	 * and the same data is acquired from "Setup".
	 *
	 * @param e		FocusEvent to occur
	 */
	void jTextField4_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField4, pathPassword, true);
	}

	/**
	 * The behavior of <b>jTextField4</b> is recognized,
	 * and <b>applyBtn</b> is set
	 * availability of "Apply" button according to the input value
	 * to the keyRelease information.<br>
	 * When <b>wizard</b> is false,
	 * when <b>jTextField4</b> is different from the backup,
	 * <b>applyBtn</b> usability is judged according to the input item.
	 *
	 * @param e		CaretEvent to occur
	 */
	void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}

	/**
	 * The specified character string is deleted from the head and tail of <b>jTextField5</b>.<br>
	 * When <b>wizard</b> is false,
	 * when the data in <b>jTextField5</b> is empty by <b>focusLost</b>,
	 * and the same data is acquired from "Setup".
	 *
	 * @param e		FocusEvent to occur
	 */
	void jTextField5_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField5, pathTable, true);
	}

	/**
	 * The behavior of <b>jTextField5</b> is recognized,
	 * and <b>applyBtn</b> is set
	 * availability of "Apply" button according to the input value
	 * by KeyRelease information.<br>
	 * When <b>wizard</b> is false,
	 * when <b>jTextField5</b> is different from the backup,
	 * <b>applyBtn</b> usability is judged according to the input item.
	 *
	 * @param e		CaretEvent to occur
	 */
	void jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}

	/**
	 * The specified character string is deleted from the head and tail of <b>jTextField6</b>.<br>
	 * When <b>wizard</b> is false,
	 * when the data in <b>jTextField6</b> is empty by <b>focusLost</b>,
	 * and the same data is acquired from "Setup".
	 *
	 * @param e		FocusEvent to occur
	 */
	void jTextField6_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField6, pathLibPath, true);
	}

	/**
	 * The behavior of <b>jTextField6</b> is recognized,
	 * and <b>applyBtn</b> is set
	 * availability of "Apply" button according to the input value
	 * by KeyRelease information.<br>
	 * When <b>wizard</b> is false,
	 * when <b>jTextField6</b> is different from the backup,
	 * <b>applyBtn</b> usability is judged according to the input item.
	 *
	 * @param e		CaretEvent to occur
	 */
	void jTextField6_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField6, textFieldBK6);
	}
	
	/**
	 * The specified character string is deleted from the head and tail of <b>jTextField</b>.<br>
	 * When <b>wizard</b> is false,
	 * when the data in <b>jTextField</b> is empty by <b>focusLost</b>,
	 * and the same data is acquired from "Setup".
	 *
	 * @param tf		object to respond to CaretEvent
	 * @param confPath	the path which stored the original value of "tf"
	 * @param isNotNull	Permit empty the input item.
	 */
	private void textFields_focusLost(JTextField tf, String confPath,
									boolean isNotNull) {

		// Trimming happens even when isNotNull is false. Every caller here passes true.
		tf.setText(tf.getText().trim());
		
		if (isNotNull == false)
			return;
		
		// Outside the wizard an emptied field falls back to the value stored for the resource, so
		// an empty value is never saved over an existing one. In the wizard the field stays empty,
		// and checkInputData then keeps Apply disabled.
		if ((tf.getText().length() == 0) && (wizard == false)) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
													resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}
	
	/**
	 * <b>tf</b> is recognized,
	 * and <b>applyBtn</b> availability of "Apply" button is set
	 * according to the input value by KeyRelease information.<br>
	 * When <b>wizard</b> is false,
	 * when <b>tf</b> is different from "textFieldBK",
	 * <b>applyBtn</b> availability is judged according to the input item.
	 *
	 * @param tf				object to respond to CaretEvent
	 * @param textFieldBK		the backup of value in "tf"
	 */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		// setText calls from init, focusLost and applyBeforeCB also move the caret. Only edits in
		// the field that has focus should change the Apply state.
		if (tf.isFocusOwner() == false) {
			return;
		}
		
		if (wizard) {	//When this panel is displayed by the wizard
			applyBtn.setEnabled(checkInputData());
		} else if (tf.getText().equals(textFieldBK) == false) {
			applyBtn.setEnabled(true);	// "Apply" button usable
		}
	}

	/**
	 * When KeyRelease information of <b>jTextField6</b> is Enter key,
	 * the information is processed in the same manner as OK button being pushed.<br>
	 *
	 * @param e		KeyEvent to occur.
	 */
	void jTextField6_keyReleased(KeyEvent e) {
		clpHead.LOG(8, "jTextField6_keyReleased");
		// Enter in the library path field clicks the root pane's default button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			clpHead.LOG(8, "jTextField6_keyReleased：VK_ENTER");
			getRootPane().getDefaultButton().doClick();
		}
	}

	/**
	 * The input or the non-input of the setup item is judged.<br>
	 * Return value becomes a value shown in the following.<br>
	 * <b>false</b> : At least one Item was not input.
	 * <b>true</b> : When all items were input.<br>
	 *
	 * @return		The result of the judgement of true, false
	 */
	boolean checkInputData(){

		// Whitespace-only input counts as empty, matching the trimming done on focus loss.
		if ( ( jTextField1.getText() == null ) || jTextField1.getText().trim().length() == 0 )
			return false;

		if ( ( jTextField2.getText() == null ) || jTextField2.getText().trim().length() == 0 )
			return false;

		if ( ( jTextField3.getText() == null ) || jTextField3.getText().trim().length() == 0 )
			return false;

		if ( ( jTextField4.getText() == null ) || jTextField4.getText().trim().length() == 0 )
			return false;

		if ( ( jTextField5.getText() == null ) || jTextField5.getText().trim().length() == 0 )
			return false;

		if ( ( jTextField6.getText() == null ) || jTextField6.getText().trim().length() == 0 )
			return false;

		// A character set must be selected. The monitor level is not checked.
		if ( jComboBox1.getSelectedIndex() <0 )
			return false;

		return true;
	}
	
	/**
	 * When selected item of jComboBox1 is changed and <b>wizard</b> is false,
	 * <b>applyBtn</b> is set to usable.<br>
	 * When <b>wizard</b> is true,
	 * <b>applyBtn</b> usability is judged as well as <b>checkInputData()</b>.
	 *
	 * @param e			ItemEvent to occur.
	 */
	public void jComboBox_itemStateChanged(ItemEvent e) {
		// During the first openCB, init fills the combo box and sets its selection, which fires
		// item events. isFirst is still true then, so that setup does not count as a user change
		// and does not enable Apply.
		if (isFirst) {
			return;
		}
		
		// In the wizard, Apply follows completeness and can be disabled again here. Outside it,
		// Apply is only ever enabled.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			return;
		}
		
		if (jComboBox1.getSelectedIndex() < 0) {
			return;
		}
		
		// The backup follows the new index, so only a change away from the current selection
		// enables Apply again.
		if (comboBoxBK1 != jComboBox1.getSelectedIndex()) {
			applyBtn.setEnabled(true);
			comboBoxBK1 = jComboBox1.getSelectedIndex();
		}
	}

	/**
	 * When selected item of jComboBox3 is changed and <b>wizard</b> is false,
	 * <b>applyBtn</b> is set to usable.
	 *
	 * @param e			ItemEvent to occur.
	 */
	public void jComboBox3_itemStateChanged(ItemEvent e) {
		
		// Same guard as jComboBox1. initComboBox and setSelectedItem in init fire item events
		// before isFirst is cleared.
		if(isFirst) {
			return;
		}

		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}
}
