/*
 * Builds and runs a Swing tab that edits the database monitor settings stored under agentparam/
 * for one monitor resource. The boolean constructor lays out the components, and the first openCB
 * call stores the host's Apply button and head and then runs init, which fills the fields and
 * records snapshot values. In wizard mode the fields start from policy defaults and Apply tracks
 * whether the required fields are filled; otherwise they start from stored properties and Apply
 * turns on at the first user change. applyBeforeCB trims and validates the fields, and applyCB
 * writes all values back and refreshes the snapshots. The password is kept in backPassword, and
 * the visible field only ever shows a placeholder.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Settings tab for a database monitor: edits the agentparam values of one monitor resource and
 * drives the Apply button of its host dialog through the CalnotiaPlugIF callbacks.
 */
public class TabMonResParamWinpsqlw extends JPanel implements CalnotiaPlugIF {

	// Gets the length(bytes) of the part input from the Agentparam tab.
	private static final int CLP_DATABASE_LEN  = 255;
	/**
	 * Lengths are passed to CalnotiaTextFormat as the input limit of each field when init builds
	 * the documents.
	 */
	private static final int CLP_IPADDRESS_LEN = 255;
	/**
	 * Five characters is enough for the largest port, 65535; values such as 70000 still fit and
	 * are rejected later by the range check in applyBeforeCB.
	 */
	private static final int CLP_PORT_LEN      = 5;
	private static final int CLP_USERNAME_LEN  = 255;
	private static final int CLP_TABLE_LEN     = 255;

	/**
	 * Password placeholder string.<BR>
	 */
	private static final String PWD_KEY = "password";

	// Dialog started by Wizard.
	private boolean wizard       = true;
	/**
	 * Stays null until the first openCB, and openCB uses that null to run init only once.
	 */
	private JButton applyBtn     = null;
	private CalnotiaHead clpHead  = null;
	private String resName       = null; //Monitor resource name
	private String resType       = null; //Monitor type
	/**
	 * Is true until openCB has run init, so the item events fired while init fills the combo box
	 * and checkbox do not turn on Apply.
	 */
	private boolean isFirst      = true;

	//Paths to the settings.
	private String pathAgentparamS = "agentparam/";

	/**
	 * Each key is a relative settings path; for example, pathDatabase is "agentparam/dbname" and
	 * is passed unchanged to CalnotiaCfgMonRes getters and setters.
	 */
	private String pathDatabase       = pathAgentparamS + "dbname";
	private String pathIpAddress      = pathAgentparamS + "ipaddress";
	private String pathPort           = pathAgentparamS + "port";
	private String pathUsername       = pathAgentparamS + "username";
	private String pathPassword       = pathAgentparamS + "password";
	private String pathTable          = pathAgentparamS + "tablename";
	private String pathLevel          = pathAgentparamS + "docreatedrop";
	private String pathIgnoreErrorFlg = pathAgentparamS + "ignoreuse";


	// A back value of text field.
	// A current value of combo box.
	private String textFieldBK1  = "";
	/**
	 * Text snapshots for fields 1 to 5, taken after init and after each applyCB; caret handlers
	 * compare the live text against them in edit mode.
	 */
	private String textFieldBK2  = "";
	private String textFieldBK3  = "";
	private String textFieldBK4  = "";
	private String textFieldBK5  = "";
	/**
	 * Holds the real password value written by applyCB; the password field never shows it and
	 * displays either PWD_KEY or nothing.
	 */
	private String backPassword  = "";
	/**
	 * Is -1 until init records the selected level index; applyCB refreshes it as well.
	 */
	private int comboBoxBK1      = -1;

	private Component parent;
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelIpAddress = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelPort = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelUserName = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelPassword = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private JButton jButtonChange = new JButton();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPasswordField jPasswordField1 = new JPasswordField();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabelTable = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JPanel jPanel8 = new JPanel();
	private JLabel jLabelDatabase = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JTextField jTextField5 = new JTextField();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout boderLayout10 = new BorderLayout();
	private JCheckBox jCheckBoxIgnoreErrorFlg = new JCheckBox();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JLabel jLabelLevel = new JLabel();
	JComboBoxMonitorDbLevel jComboBox1 = new JComboBoxMonitorDbLevel();

	/**
	 * Constructor.<BR>
	 */
	public TabMonResParamWinpsqlw(boolean wiz) {
		// The flag must be set before jbInit and init, because both the loading source and the
		// Apply handling branch on it.
		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			// A failure during layout is only printed, so the tab is still constructed, possibly
			// with only part of its layout.
			e.printStackTrace();
		}
	}

	/**
	 * Constructor.<BR>
	 * @param head   Common information
	 * @param name   Monitor resource name
	 * @param type   Monitor type
	 */
	public TabMonResParamWinpsqlw(CalnotiaHead head, String name, String type) {
		// This form only records the configuration coordinates and lays out no components, which
		// is all getTarget needs.
		clpHead = head;
		resName = name;
		resType = type;
	}

	//Gets an array of the destination.
	public String[] getTarget() {
		// Reads the stored (not policy) dbname and returns it as a one-element array; it returns
		// null when the property is absent, and clpHead must already be set.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = {null};
		String tmp1 = mon.getProperty(pathDatabase);
		if(tmp1 == null) {
			return null;
		}
		ret[0] = tmp1;
		return ret;
	}

	/**
	 * Creates a panel for the monitor resource settings.<BR>
	 */
	private void jbInit() throws Exception {
		// A single shared empty border gives every row panel the same 5 by 10 pixel inset.
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Eight rows, one for each row panel added below: level, database, IP, port, username,
		// password, table and the error-flag checkbox.
		gridLayout1.setRows(8);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
		jLabelIpAddress.setLabelFor(jTextField1);
		jLabelIpAddress.setText("IP Address");
		// For each text field, the focus listener trims the text or restores it, and the caret
		// listener decides whether Apply becomes enabled.
		jTextField1.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jLabelPort.setPreferredSize(new Dimension(200, 17));
		jLabelPort.setLabelFor(jTextField2);
		jLabelPort.setText("Port");
		jTextField2.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField5.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
		jPanel3.setBorder(border1);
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
		jButtonChange.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});
		jPanel7.setLayout(borderLayout5);
		// The field is display only; the Change button is the only way to alter the password.
		jPasswordField1.setEnabled(false);
		jPasswordField1.setEditable(false);
		jPasswordField1.setText("");
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		// An empty label on the east side of the port row takes 220 pixels, which keeps the port
		// field narrow.
		jLabel1.setPreferredSize(new Dimension(220, 0));
		jTextField2.setHorizontalAlignment(JTextField.RIGHT);
		jLabelTable.setPreferredSize(new Dimension(200, 15));
		jLabelTable.setLabelFor(jTextField4);
		jLabelTable.setText("Table");
		jPanel8.setBorder(border1);
		jPanel8.setLayout(borderLayout8);
		jLabelDatabase.setPreferredSize(new Dimension(200, 15));
		jLabelDatabase.setLabelFor(jTextField5);
		jLabelDatabase.setText("Database");
		jPanel9.setBorder(border1);
		jPanel9.setLayout(borderLayout9);
		jLabelLevel.setPreferredSize(new Dimension(200, 15));
		jLabelLevel.setLabelFor(jComboBox1);
		jLabelLevel.setText("Monitor Level");
		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jPanel10.setBorder(border1);
		jPanel10.setLayout(boderLayout10);
		jCheckBoxIgnoreErrorFlg.setText("Set Error during PostgreSQL initialization or shutdown");
		jCheckBoxIgnoreErrorFlg.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxIgnoreErrorFlg_itemStateChanged(e);
			}
		});
		// The order of the jPanel1.add calls sets the visual order of the grid rows.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel9);
		jPanel9.add(jLabelLevel,  BorderLayout.WEST);
		jPanel9.add(jComboBox1,  BorderLayout.CENTER);
		jPanel1.add(jPanel8);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelIpAddress, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelPort, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel4.add(jLabel1, BorderLayout.EAST);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel6);
		jPanel6.add(jLabelTable, BorderLayout.WEST);
		jPanel6.add(jTextField4, BorderLayout.CENTER);
		jPanel1.add(jPanel10);
		jPanel10.add(jCheckBoxIgnoreErrorFlg, BorderLayout.WEST);
		jPanel5.add(jLabelUserName, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel2.add(jLabelPassword, BorderLayout.WEST);
		jPanel2.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jButtonChange, BorderLayout.EAST);
		jPanel7.add(jPasswordField1, BorderLayout.CENTER);
		jPanel8.add(jLabelDatabase, BorderLayout.WEST);
		jPanel8.add(jTextField5, BorderLayout.CENTER);
	}

	/**
	 * Initializes the components from the configuration.<BR>
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		// Replaces the English texts set in jbInit with bundle text looked up by class name and
		// component key.
		CalnotiaI18N.setBundle(jLabelDatabase,          rb, this.getClass().toString(), "jLabelDatabase");
		CalnotiaI18N.setBundle(jLabelIpAddress,         rb, this.getClass().toString(), "jLabelIpAddress");
		CalnotiaI18N.setBundle(jLabelPort,              rb, this.getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelUserName,          rb, this.getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword,          rb, this.getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jButtonChange,           rb, this.getClass().toString(), "jButtonChange");
		CalnotiaI18N.setBundle(jLabelTable,             rb, this.getClass().toString(), "jLabelTable");
		CalnotiaI18N.setBundle(jLabelLevel,             rb, this.getClass().toString(), "jLabelLevel");
		CalnotiaI18N.setBundle(jCheckBoxIgnoreErrorFlg, rb, this.getClass().toString(), "jCheckBoxIgnoreErrorFlg");

		// The formatted documents must be installed before the setText calls below, because
		// replacing a field's document later would discard the text already loaded.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
		jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));
		jTextField5.setDocument(new CalnotiaTextFormat(null, CLP_DATABASE_LEN));

		// The combo box is filled for this resource before setSelectedItem, so that the stored
		// level can match an item.
		jComboBox1.initComboBox(clpHead, resName, resType, "agentparam");

		String strIgnoreErrorFlg = null;
		// A new resource in the wizard takes policy defaults and starts with no password; an
		// existing resource loads its stored values.
		if (wizard) {
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
			jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
			jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
			jTextField4.setText(cfgMon.getPolicyProperty(pathTable));
			jTextField5.setText(cfgMon.getPolicyProperty(pathDatabase));

			jComboBox1.setSelectedItem(cfgMon.getPolicyProperty(pathLevel));

			backPassword = "";

			strIgnoreErrorFlg = cfgMon.getPolicyProperty(pathIgnoreErrorFlg);

		} else {
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getProperty(pathIpAddress));
			jTextField2.setText(cfgMon.getProperty(pathPort));
			jTextField3.setText(cfgMon.getProperty(pathUsername));
			jTextField4.setText(cfgMon.getProperty(pathTable));
			jTextField5.setText(cfgMon.getProperty(pathDatabase));

			jComboBox1.setSelectedItem(cfgMon.getProperty(pathLevel));

			String tmpPwd = cfgMon.getProperty(pathPassword);

			strIgnoreErrorFlg = cfgMon.getProperty(pathIgnoreErrorFlg);

			// A null or empty stored password is normalised to "", so that backPassword is never
			// null and later length checks are safe.
			if( (tmpPwd != null) && (tmpPwd.length() > 0) ) {
				backPassword = tmpPwd;
			} else {
				backPassword = "";
			}
		}

		// Only the placeholder or an empty string is shown; the real password length or content is
		// never put in the field.
		if(backPassword.length() != 0) {
			jPasswordField1.setText(PWD_KEY);
		} else {
			jPasswordField1.setText("");
		}

		clpHead.LOG(8, "ignoreerrorflg: " + strIgnoreErrorFlg);
		// Only the exact string "1" selects the box; "0", null or any other value clears it.
		jCheckBoxIgnoreErrorFlg.setSelected("1".equals(strIgnoreErrorFlg));

		// Snapshots are taken after all setText calls and formatting, so that caret comparisons
		// start from what the user actually sees.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();

		comboBoxBK1 = jComboBox1.getSelectedIndex();


		// Message boxes are owned by the tab itself in the wizard and by the owning dialog
		// otherwise.
		if(wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	//Event processor for this dialog

	/**
	 * Executed when you open the dialog.<BR>
	 * @param btn         Button(OK, Apply)
	 * @param head        Common information
	 * @param name        Resource name
	 * @param type        Monitor type
	 * @param serverName  Server group name
	 */
	@Override
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		resName = name;
		resType = type;
		// Later opens only update the resource name and type; fields are not reloaded, and the
		// first button and head passed in are kept.
		if(applyBtn == null) {
			applyBtn = btn;
			clpHead  = head;
			init();
		}

		// From here on, combo box and checkbox changes count as user edits.
		isFirst  = false;

		if(wizard) { //An internal Wizard
			// The wizard opens with Apply reflecting whether the required fields are filled, and
			// with focus on the database field.
			applyBtn.setEnabled(checkInputData());
			jTextField5.requestFocusInWindow();
		}
	}

	/**
	 * The handler when you select the apply button in the dialog.
	 * @return
	 *      true  Apply
	 *      false Not apply
	 */
	@Override
	public boolean applyBeforeCB() {
		// Running the focus-lost handlers directly trims the fields and restores blank IP or port
		// values, even when a field still has focus when Apply is pressed.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);

		//Check of a numeric value.
		if(!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2)) {
			// The tab title is passed so that the error message names this tab.
			return false;
		}

		//Check and IP address format.
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())) {
			// IP text is checked against the strict IP format here, while typing was only filtered
			// by the looser FmtIP0 document.
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 13);
			return false;
		}

		//Port number range check
		int port = Integer.parseInt(jTextField2.getText());
		// For example, "0" and "70000" both pass the numeric check but fail here, and "5432"
		// passes.
		if(port < 1 || port > 65535) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 2000);
			return false;
		}
		return true;
	}

	/**
	 * A handler executed when the dialog is closed with the Apply button.
	 */
	@Override
	public void applyCB() {
		// All eight values are written, including the unchanged password and the checkbox stored
		// as "1" or "0".
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		cfgMon.setProperty(pathIpAddress, jTextField1.getText());
		cfgMon.setProperty(pathPort,      jTextField2.getText());
		cfgMon.setProperty(pathUsername,  jTextField3.getText());
		cfgMon.setProperty(pathTable,     jTextField4.getText());
		cfgMon.setProperty(pathDatabase,  jTextField5.getText());
		cfgMon.setProperty(pathPassword,  backPassword);
		cfgMon.setProperty(pathLevel,     jComboBox1.getSelectedValue());
		cfgMon.setProperty(pathIgnoreErrorFlg,  jCheckBoxIgnoreErrorFlg.isSelected() ? "1" : "0");

		// The snapshots move to the applied values, so only edits made after this apply count as
		// changes in edit mode.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();

		comboBoxBK1 = jComboBox1.getSelectedIndex();
	}

	/**
	 * Executed when you close the dialog.
	 * @return
	 *      true  Closed
	 *      false Closeing suspended
	 */
	@Override
	public boolean closeCB() {
		// Closing is never vetoed by this tab.
		return true;
	}

	// jTextField1 IP address
	void jTextField1_focusLost(FocusEvent e) {
		// IP address and port are required (isNotNull is true), so when left blank in edit mode
		// they revert to the stored value.
		textFields_focusLost(jTextField1, pathIpAddress, true);
	}
	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}
	// jTextField2 Port
	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2, pathPort, true);
	}
	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	// jTextField3 User name
	void jTextField3_focusLost(FocusEvent e) {
		// The username, table and database fields are only trimmed, and a blank value is kept.
		textFields_focusLost(jTextField3, pathUsername, false);
	}
	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}
	// jTextField4 Table name
	void jTextField4_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField4, pathTable, false);
	}
	void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}
	// jTextField5 Database
	void jTextField5_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField5, pathDatabase, false);
	}
	void jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}

	/**
	 * When the component loses focus.<BR>
	 */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		//delete WhiteSpace
		tf.setText(tf.getText().trim());

		// For optional fields, trimming is the only step.
		if(!isNotNull) {
			return;
		}

		// In edit mode a blank required field gets the stored property back; in the wizard it
		// stays blank, so checkInputData keeps Apply off.
		if(tf.getText().length() == 0) {
			//set original
			if(!wizard) {
				CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
				tf.setText(mon.getProperty(confPath));
			}
		}
	}

	/**
	 * When the component contents change.<BR>
	 */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		//Ignore changes not made by the user.
		if(!tf.isFocusOwner()) {
			// Text set by code while the field lacks focus, such as in init or applyBeforeCB, does
			// not affect Apply.
			return;
		}
		if(wizard) {
			// In the wizard, Apply follows completeness and can turn off again when a required
			// field is cleared.
			applyBtn.setEnabled(checkInputData());
			return;
		}

		// In edit mode Apply is only ever enabled here, never disabled. For example, with a
		// snapshot of "5432", typing "54321" enables Apply, and deleting back to "5432" leaves it
		// enabled.
		if(tf.getText().equals(textFieldBK)) {
			return;
		}
		applyBtn.setEnabled(true);
	}

	/**
	 * When you click the "Change" button.<BR>
	 */
	void jButtonChange_actionPerformed(ActionEvent e) {
		// The current password is passed to the change dialog; if the user cancels, backPassword
		// and Apply stay as they were.
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, backPassword);
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
		if(!dlg.isSelectedOK()) {
			return;
		}

		//The password was changed.
		backPassword = dlg.getNewPassword();

		//Controls the sensitivity of the applicable buttons.
		if(!wizard) {
			// Outside the wizard, Apply is set from completeness here, so a blank required field
			// keeps it off even after a password change.
			applyBtn.setEnabled(checkInputData());
		}

		//Update the password text field.
		if(backPassword.length() != 0) {
			// The placeholder reflects whether the new password is empty.
			jPasswordField1.setText(PWD_KEY);
		} else {
			jPasswordField1.setText("");
		}
	}

	/**
	 * Check that all of the entered text fields.<BR>
	 * @return
	 *      true  There is no insufficient.
	 *      false Is insufficient.
	 */
	boolean checkInputData() {
		// IP address, port, table and database must be non-blank; username is optional. For
		// example, a database name made only of spaces counts as missing.
		if(jTextField1.getText() == null ||
				jTextField1.getText().trim().length() == 0) {
			return false;
		}
		if(jTextField2.getText() == null ||
				jTextField2.getText().trim().length() == 0) {
			return false;
		}
		if(jTextField4.getText() == null ||
				jTextField4.getText().trim().length() == 0) {
			return false;
		}
		if(jTextField5.getText() == null ||
				jTextField5.getText().trim().length() == 0) {
			return false;
		}
		return(true);
	}

	public void jComboBox1_itemStateChanged(ItemEvent e) {
		//Ignore events while the dialog is opening.
		if(isFirst) {
			// Outside the wizard the first real level change enables Apply; in the wizard it is
			// ignored because the level does not affect completeness.
			return;
		}
		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	public void jCheckBoxIgnoreErrorFlg_itemStateChanged(ItemEvent e) {
		//Ignore events while the dialog is opening.
		if(isFirst) {
			// Follows the same rule as the level combo box: ignored until opened, and it only
			// enables Apply outside the wizard.
			return;
		}
		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}
}
