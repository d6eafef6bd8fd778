/*
 * Edits the parameters of one database monitor resource in a Swing panel: database, IP address,
 * port, username, password, table, engine, client library path and monitor level, each stored
 * under a "parameters/" key through CalnotiaCfgMonRes. The host calls openCB first; on the first
 * call it keeps the apply button and head and runs init, which loads policy defaults in wizard
 * mode or the current values otherwise and fills the engine and library combos from
 * comma-separated lists. Caret and item listeners then drive the apply button's enabled state,
 * applyBeforeCB trims and validates the fields, and applyCB writes them back and refreshes the
 * snapshots that change detection compares against.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import fenrilor.JComboBoxMonitorDbLevel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParammysqlw extends JPanel implements CalnotiaPlugIF {

	/**
	 * Maximum lengths handed to the CalnotiaTextFormat documents in init; the port limit of 5
	 * characters is enough for the largest port, 65535.
	 */
	private static final int CLP_DATABASE_LEN = 255;
	private static final int CLP_IPADDR_LEN = 79;
	private static final int CLP_PORT_LEN = 5;
	private static final int CLP_USERNAME_LEN = 255;
	private static final int CLP_PASSWORD_LEN = 255;
	private static final int CLP_TABLE_LEN = 255;
	private static final int CLP_LIBPATH_LEN = 1023;

	/**
	 * Chosen by the constructor: in wizard mode init reads policy defaults, blank fields are not
	 * restored on focus loss, and the apply button follows checkInputData; otherwise it follows
	 * changes against the snapshots.
	 */
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB, and that null test is what makes init run only once.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;

	//パス名
	private String pathAgentparamS = "parameters/";
	/**
	 * Each key is read in init and written in applyCB; pathEngineList and pathLibList are only
	 * ever read, as policy properties, to fill the combos.
	 */
	private String pathDatabase = pathAgentparamS + "database";
	private String pathIPAddress = pathAgentparamS + "ipaddress";
	private String pathPort = pathAgentparamS + "port";
	private String pathUsername = pathAgentparamS + "username";
	private String pathPassword = pathAgentparamS + "password";
	private String pathTable = pathAgentparamS + "table";
	private String pathEngine = pathAgentparamS + "engine";
	private String pathEngineList = pathAgentparamS + "enginelist";
	private String pathLibPath = pathAgentparamS + "libraryfullpath";
	private String pathLibList = pathAgentparamS + "librarylist";
	private String pathLevel = pathAgentparamS + "docreatedrop";

	//DefaultValue
	private static final String DEF_ENGINE = "MyISAM";
	private static final String DEF_LIBPATH = "/usr/lib/mysql/libmysqlclient.so.15";
	
	/**
	 * Text snapshots taken at the end of init and after each applyCB; in edit mode a caret change
	 * enables apply only when the field differs from its snapshot.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	private String textFieldBK5 = "";
	private String textFieldBK6 = "";
	private String textFieldBK7 = "";
	private int comboBoxBK3 = -1;

	/**
	 * Stays true until init has finished, so the item events that init's addItem and
	 * setSelectedItem calls fire on the combos do not enable apply.
	 */
	private boolean isFirst = true;
	/**
	 * Owner used for message dialogs: the panel itself in wizard mode, the owner dialog otherwise.
	 */
	private Component parent;

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelDatabase = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelIPAddr = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelUserName = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();

	private JLabel jLabelPassword = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * A JPasswordField held as a JTextField so that it can share the common focus and caret
	 * handlers below.
	 */
	private JTextField jTextField5 = new JPasswordField();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelTable = new JLabel();
	private JTextField jTextField6 = new JTextField();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JLabel jLabelEngine = new JLabel();
	private JComboBox jComboBox1 = new JComboBox();
	private JLabel jLabelPath = new JLabel();
	private JComboBox jComboBox2 = new JComboBox();
	/**
	 * The editable combo's own editor field, so typing a library path goes through this field's
	 * document, length limit and listeners; the cast relies on the editor component being a
	 * JTextField.
	 */
	private JTextField jTextField7 =
	    (JTextField) jComboBox2.getEditor().getEditorComponent();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	JLabel jLabelPort = new JLabel();
	JTextField jTextField3 = new JTextField();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JPanel jPanel11 = new JPanel();
	BorderLayout borderLayout11 = new BorderLayout();
	JLabel jLabelLevel = new JLabel();
	JComboBoxMonitorDbLevel jComboBox3 = new JComboBoxMonitorDbLevel();

	/**
	 * Wizard-aware constructor that builds the widgets; an exception from jbInit is only printed,
	 * which can leave the panel partly built.
	 */
	public TabMonResParammysqlw(boolean wiz) {
		this.wizard = wiz;

		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores head, name and type only; no layout is built here.
	 */
	public TabMonResParammysqlw(CalnotiaHead head, String name, String type) {
		this.clpHead = head;
		this.resName = name;
		this.resType = type;
	}

	/**
	 * Returns the current database name as a one-element array, or null when that property is not
	 * set.
	 */
	public String[] getTarget() {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
		                                        resName,
		                                        resType);
		String[] ret = {null};
		String tmp = mon.getProperty(pathDatabase);

		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	/*------------------------------------------------------------------------------*
	 * GUI
	 *------------------------------------------------------------------------------*/
	private void jbInit() throws Exception {
		// One empty border object is reused by every row panel.
		this.border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Nine rows, one per row panel added below: level, database, IP address, port, username,
		// password, table, engine and path.
		gridLayout1.setRows(9);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelDatabase.setPreferredSize(new Dimension(180, 17));
		jLabelDatabase.setLabelFor(jTextField1);
		jLabelDatabase.setText("Database");
		// Must be editable so that jTextField7, its editor, accepts free text as well as listed
		// paths.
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
		jLabelIPAddr.setPreferredSize(new Dimension(180, 17));
		jLabelIPAddr.setLabelFor(jTextField2);
		jLabelIPAddr.setText("IP Address");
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
		jTextField7.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField7_caretUpdate(e);
			}
		});
		jTextField7.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField7_focusLost(e);
			}
		});

		// Pressing Enter in the path editor clicks the root pane's default button.
		jTextField7.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				jTextField7_keyReleased(e);
			}
		});
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelUserName.setPreferredSize(new Dimension(180, 17));
		jLabelUserName.setLabelFor(jTextField4);
		jLabelUserName.setText("Username");
		jLabelPassword.setPreferredSize(new Dimension(180, 17));
		jLabelPassword.setLabelFor(jTextField5);
		jLabelPassword.setText("Password");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jTextField5.setEnabled(true);
		jTextField5.setEditable(true);
		jTextField5.setText("");
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jLabelTable.setPreferredSize(new Dimension(180, 15));
		jLabelTable.setLabelFor(jTextField6);
		jLabelTable.setText("Table");
		jPanel8.setLayout(borderLayout8);
		jPanel9.setLayout(borderLayout9);
		jLabelEngine.setPreferredSize(new Dimension(180, 15));
		jLabelEngine.setLabelFor(jComboBox1);
		jLabelEngine.setText("Engine");
		jLabelPath.setPreferredSize(new Dimension(180, 15));
		jLabelPath.setLabelFor(jComboBox2);
		jLabelPath.setText("Path");
		jPanel8.setBorder(border1);
		jPanel9.setBorder(border1);

		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox_itemStateChanged(e);
			}
		});

		jPanel10.setLayout(borderLayout10);
		jPanel10.setBorder(border1);
		jLabelPort.setPreferredSize(new Dimension(180, 17));
		jLabelPort.setLabelFor(jTextField3);
		jLabelPort.setText("Port");
		jTextField3.setMinimumSize(new Dimension(50, 21));
		jTextField3.setPreferredSize(new Dimension(50, 21));
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setMaximumSize(new Dimension(3000, 0));
		jLabel1.setPreferredSize(new Dimension(150, 0));
		jLabel1.setText("");
		jPanel7.setLayout(borderLayout5);
		jPanel11.setBorder(border1);
		jPanel11.setLayout(borderLayout11);
		jLabelLevel.setPreferredSize(new Dimension(180, 15));
		jLabelLevel.setLabelFor(jComboBox3);
		jLabelLevel.setText("Monitor Level");
		jComboBox3.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox3_itemStateChanged(e);
			}
		});
		// The order of the jPanel1.add calls fixes the top-to-bottom order of the grid rows.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel11, null);
		jPanel11.add(jLabelLevel, BorderLayout.WEST);
		jPanel11.add(jComboBox3, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelDatabase, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelIPAddr, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2, null);

		jPanel1.add(jPanel6, null);
		jPanel6.add(jLabelPassword, BorderLayout.WEST);
		jPanel6.add(jTextField5, BorderLayout.CENTER);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jLabelTable, BorderLayout.WEST);
		jPanel8.add(jTextField6, BorderLayout.CENTER);
		jPanel1.add(jPanel9, null);
		jPanel9.add(jLabelEngine, BorderLayout.WEST);
		jPanel9.add(jComboBox1, BorderLayout.CENTER);

		jPanel1.add(jPanel10, null);
		jPanel10.add(jLabelPath, BorderLayout.WEST);
		// A null constraint makes BorderLayout place the combo in CENTER.
		jPanel10.add(jComboBox2, null);
		jPanel2.add(jLabelUserName, BorderLayout.WEST);
		jPanel2.add(jTextField4, BorderLayout.CENTER);
		jPanel5.add(jLabelPort, BorderLayout.WEST);
		// The port field sits narrow on the WEST side, and the empty jLabel1 in CENTER takes up
		// the remaining width.
		jPanel7.add(jTextField3, BorderLayout.WEST);
		jPanel5.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jLabel1, BorderLayout.CENTER);
	}

	/*------------------------------------------------------------------------------*
	 * Controlls
	 *------------------------------------------------------------------------------*/
	private void init() {
		// Needs clpHead to be set, so it can only run from openCB.
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jLabelDatabase, rb, getClass().toString(), "jLabelDatabase");
		CalnotiaI18N.setBundle(jLabelIPAddr, rb, getClass().toString(), "jLabelIPAddr");
		CalnotiaI18N.setBundle(jLabelPort, rb, getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelUserName, rb, getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jLabelTable, rb, getClass().toString(), "jLabelTable");
		CalnotiaI18N.setBundle(jLabelEngine, rb, getClass().toString(), "jLabelEngine");
		CalnotiaI18N.setBundle(jLabelPath, rb, getClass().toString(), "jLabelPath");
		CalnotiaI18N.setBundle(jLabelLevel, rb, getClass().toString(), "jLabelLevel");

		// The formatted documents are installed before any text is set, so the loaded values are
		// inserted through them.
		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_DATABASE_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDR_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
		jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
		jTextField5.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));
		jTextField6.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));
		jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, CLP_LIBPATH_LEN));

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
		                                        resName,
		                                        resType);
		// The level combo is filled before a value is selected in it below.
		jComboBox3.initComboBox(clpHead, resName, resType, "parameters");
		String strEngine = null;

		// Wizard mode starts from policy defaults; edit mode shows what is currently configured.
		if (wizard) {
			jTextField1.setText(mon.getPolicyProperty(pathDatabase));
			jTextField2.setText(mon.getPolicyProperty(pathIPAddress));
			jTextField3.setText(mon.getPolicyProperty(pathPort));
			jTextField4.setText(mon.getPolicyProperty(pathUsername));
			jTextField5.setText(mon.getPolicyProperty(pathPassword));
			jTextField6.setText(mon.getPolicyProperty(pathTable));
			jTextField7.setText(mon.getPolicyProperty(pathLibPath));
			strEngine = mon.getPolicyProperty(pathEngine);
			jComboBox3.setSelectedItem(mon.getPolicyProperty(pathLevel));
		}else{
			jTextField1.setText(mon.getProperty(pathDatabase));
			jTextField2.setText(mon.getProperty(pathIPAddress));
			jTextField3.setText(mon.getProperty(pathPort));
			jTextField4.setText(mon.getProperty(pathUsername));
			jTextField5.setText(mon.getProperty(pathPassword));
			jTextField6.setText(mon.getProperty(pathTable));
			jTextField7.setText(mon.getProperty(pathLibPath));
			strEngine = mon.getProperty(pathEngine);
			jComboBox3.setSelectedItem(mon.getProperty(pathLevel));
		}
		// The engine choices always come from policy; when the list is missing the combo gets the
		// single default and a log entry is written.
		String comboList = mon.getPolicyProperty(pathEngineList);
		if (comboList == null) {
			comboList = DEF_ENGINE;
			clpHead.LOG(1, "getting enginelist failed. set [" + DEF_ENGINE + "].");
		}
		// Each comma-separated entry is trimmed, so "MyISAM, InnoDB" yields the items "MyISAM" and
		// "InnoDB".
		StringTokenizer st = new StringTokenizer(comboList, ",");
		int charNum  = st.countTokens();
		int iSt = 0;
		String addStr = null;
		for (iSt = 0 ; iSt < charNum; iSt++){
			// カンマで区切られた文字列を取得し、空白文字を除去する
			addStr = st.nextToken().trim();
			// 取得した文字列をリストに追加する
			jComboBox1.addItem(addStr);
		}
		// Because jComboBox1 is not editable, an engine value that is not in the list leaves the
		// first added item selected.
		jComboBox1.setSelectedItem(strEngine);
		// The saved path is selected before the library list is added, so it stays in the editor
		// even when it is not one of the listed libraries.
		jComboBox2.setSelectedItem(jTextField7.getText());

		comboList = mon.getPolicyProperty(pathLibList);
		if (comboList == null) {
			comboList = DEF_LIBPATH;
			clpHead.LOG(1, "getting librarylist failed. set [" + DEF_LIBPATH + "].");
		}
		st = new StringTokenizer(comboList, ",");
		charNum  = st.countTokens();
		for (iSt = 0 ; iSt < charNum; iSt++){
			// カンマで区切られた文字列を取得し、空白文字を除去する
			addStr = st.nextToken().trim();
			// 取得した文字列をリストに追加する
			jComboBox2.addItem(addStr);
		}

		// Baseline snapshots taken after loading, so text set by init does not count as a change.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
		textFieldBK7 = jTextField7.getText();
		comboBoxBK3 = jComboBox3.getSelectedIndex();

		// The parent must be resolved before applyBeforeCB shows any dialog.
		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	/*------------------------------------------------------------------------------*
	 * for Plug-In for monitor resource
	 *------------------------------------------------------------------------------*/
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Name and type are updated on every call, but widgets are loaded only on the first, so
		// later calls keep the field values already shown.
		this.resName = name;
		this.resType = type;
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
			// Cleared only after init, so the combo events fired during loading are ignored.
			isFirst = false;
		}
		// In wizard mode the apply button is recomputed on every open from the required fields.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB() {
		// Running the focus-lost handlers with a null event trims every field and, in edit mode,
		// refills blank required fields from the configuration before validation.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);
		jTextField6_focusLost(null);
		jTextField7_focusLost(null);

		// The port text is parsed further down only after this check has returned true.
		if (!CalnotiaUtil.checkNumeric(clpHead,
		                          parent,
		                          clpHead.getTabTitle(wizard, this),
		                          jTextField3)) {
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parent,
			                     clpHead.getTabTitle(wizard, this),
			                     13);
			return false;
		}
		// Accepts 1 to 65535 inclusive: "3306" passes, while "0" or "70000" shows message 35.
		int port = Integer.parseInt(jTextField3.getText());
		if (port < 1 || port > 65535) {
			// Replacement values for message 35: the lower bound, the upper bound and the port
			// label text.
			String[] replace = {
			                       String.valueOf(1),
			                       String.valueOf(65535),
			                       CalnotiaHead.getLabelForMsg(jLabelPort.getText())[0]
			};

			WinMsgBox.showDialog(clpHead, this, replace,
			                     35);
			return false;
		}
		// The library path is checked last, against the FmtPath rule.
		if ( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField7.getText())) {
			WinMsgBox.showDialog(clpHead, parent,
			                     clpHead.getTabTitle(wizard, this),
			                     CalnotiaHead.getLabelForMsg(jLabelPath.getText()),
			                     18);
			return false;
		}

		return true;
	}

	/**
	 * Writes every field, including the selected engine and the level value, through a fresh
	 * config accessor for this resource.
	 */
	public void applyCB() {
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		cfgMon.setProperty(pathDatabase, jTextField1.getText());
		cfgMon.setProperty(pathIPAddress, jTextField2.getText());
		cfgMon.setProperty(pathPort, jTextField3.getText());
		cfgMon.setProperty(pathUsername, jTextField4.getText());
		cfgMon.setProperty(pathPassword, jTextField5.getText());
		cfgMon.setProperty(pathTable, jTextField6.getText());
		cfgMon.setProperty(pathEngine, jComboBox1.getSelectedItem().toString());
		cfgMon.setProperty(pathLibPath, jTextField7.getText());
		cfgMon.setProperty(pathLevel, jComboBox3.getSelectedValue());

		// Snapshots refreshed so that later edits are compared against the values just saved.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
		textFieldBK7 = jTextField7.getText();
		comboBoxBK3 = jComboBox3.getSelectedIndex();
	}

	/**
	 * Closing is always allowed.
	 */
	public boolean closeCB() {
		return true;
	}

	/*------------------------------------------------------------------------------*
	 * EventHandlers
	 *------------------------------------------------------------------------------*/
	void jTextField1_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField1,
								pathDatabase,
								true);
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1,
								textFieldBK1);
	}

	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2,
								pathIPAddress,
								true);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2,
								textFieldBK2);
	}

	void jTextField3_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField3,
								pathPort,
								true);
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3,
								textFieldBK3);
	}

	void jTextField4_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField4,
								pathUsername,
								true);
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4,
								textFieldBK4);
	}

	void jTextField5_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField5,
								pathPassword,
								false);
	}

	void jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5,
								textFieldBK5);
	}

	void jTextField6_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField6,
								pathTable,
								true);
	}

	void jTextField6_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField6,
								textFieldBK6);
	}

	void jTextField7_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField7,
								pathLibPath,
								true);
	}

	void jTextField7_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField7,
								textFieldBK7);
	}

	/**
	 * Trims the field first; when isNotNull is false, as for the password, it stops there. In edit
	 * mode an empty field is refilled from the current configuration, so a database emptied to ""
	 * reverts to its saved name, while wizard mode leaves it blank.
	 */
	private void textFields_focusLost(JTextField tf,
										String confPath,
										boolean isNotNull) {
		tf.setText(tf.getText().trim());
		if (!isNotNull) {
			return;
		}
		if (tf.getText().length() == 0 && !wizard) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
					resName,
					resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	/**
	 * Caret events also fire for programmatic setText, as in init or the focus-lost restore; the
	 * focus-owner check ignores those. In edit mode this only ever enables apply, so typing the
	 * old text back leaves the button enabled.
	 */
	private void textFields_caretUpdate(JTextField tf,
										String textFieldBK) {

		if (!tf.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if (!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Every key release is logged at level 8, and only VK_ENTER triggers the default button.
	 */
	void jTextField7_keyReleased(KeyEvent e) {
		clpHead.LOG(8, "jTextField7_keyReleased");

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			clpHead.LOG(8, "jTextField7_keyReleased：VK_ENTER");
			getRootPane().getDefaultButton().doClick();
		}
	}

	/**
	 * A field counts as blank when it is empty after trimming, so a username of "  " returns
	 * false. The password field is not checked, so it may stay empty; the combos are not checked
	 * either.
	 */
	boolean checkInputData() {
		if (jTextField1.getText() == null ||
		     jTextField1.getText().trim().length() == 0) {
			return false;
		} else if (jTextField2.getText() == null ||
		            jTextField2.getText().trim().length() == 0) {
			return false;
		} else if (jTextField3.getText() == null ||
		            jTextField3.getText().trim().length() == 0) {
			return false;
		} else if (jTextField4.getText() == null ||
		            jTextField4.getText().trim().length() == 0) {
			return false;
		} else if (jTextField6.getText() == null ||
		            jTextField6.getText().trim().length() == 0) {
			return false;
		} else if (jTextField7.getText() == null ||
		           jTextField7.getText().trim().length() == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Engine changes matter only in edit mode, where they enable apply; in wizard mode
	 * checkInputData does not look at the combos.
	 */
	public void jComboBox_itemStateChanged(ItemEvent e) {
		if (isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Same rule for the monitor level combo: ignored during loading, and enables apply only in
	 * edit mode.
	 */
	public void jComboBox3_itemStateChanged(ItemEvent e) {
		if (this.isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
}
