/*
 * Edits four monitor parameters (IP address, port, username, password) for one monitor resource
 * and stores them under "parameters/" in the cluster configuration. The host drives it through
 * callbacks: openCB loads values and wires the apply button once, each caret move re-evaluates
 * that button, applyBeforeCB normalizes and validates, and applyCB writes all four values. The
 * wizard flag decides whether fields start from policy defaults or from stored values, and whether
 * blank required fields are restored. The four text snapshots tie these steps together by
 * recording what was last loaded or saved.
 */
package tordenor;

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
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

public class TabMonResParamftpw extends JPanel implements CalnotiaPlugIF {

	private static final int CLP_IPADDRESS_LEN = 79;

	/**
	 * The port field accepts at most five characters, so any port that passes the numeric check
	 * parses into an int, and the range check in applyBeforeCB rejects values such as 70000.
	 */
	private static final int CLP_PORT_LEN = 5;

	private static final int CLP_USERNAME_LEN = 255;

	private static final int CLP_PASSWORD_LEN = 255;


	/**
	 * Besides choosing where init loads values from, this flag decides whether blank required
	 * fields are refilled on focus loss and how caret edits enable the apply button.
	 */
	private boolean wizard = true;	// true=Wizard ; false=Propaty

	// PLUGIN Common
	private JButton applyBtn = null;
	/**
	 * Every configuration access builds a CalnotiaCfgMonRes from this head's cluster config, so it
	 * must be set before init, getTarget, applyCB or a required-field focus loss in property mode.
	 */
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;

	private String pathAgentparamS = "parameters/";

	/**
	 * init, applyCB, getTarget and the focus-loss restore all use these keys, so they must stay in
	 * step.
	 */
	private String pathIpAddress = pathAgentparamS + "ipaddress";
	private String pathPort      = pathAgentparamS + "port";
	private String pathUsername  = pathAgentparamS + "username";
	private String pathPassword  = pathAgentparamS + "password";

	// for "apply" button control
	private String textFieldBK1 = "";
	/**
	 * Snapshots of the field texts are taken at the end of init and after each applyCB; in
	 * property mode a caret edit enables apply only when the text differs from its snapshot.
	 */
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	/**
	 * Parent window for the message dialogs shown by applyBeforeCB; assigned in init.
	 */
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
	private BorderLayout borderLayout5 = new BorderLayout();
	/**
	 * The password field is typed as JTextField so the shared focus and caret helpers accept it,
	 * and getText yields its content as a String.
	 */
	private JTextField jTextField4 = new JPasswordField();
	private BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();

	/**
	 * If jbInit throws, the exception is only printed and the panel stays partly built.
	 */
	public TabMonResParamftpw(boolean wiz) {
		this.wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This constructor does not call jbInit, so the instance has no laid-out components; only
	 * configuration reads such as getTarget apply to it.
	 */
	public TabMonResParamftpw(CalnotiaHead head, String name, String type) {
		this.clpHead  = head;
		this.resName  = name;
		this.resType  = type;
	}

	/**
	 * Reads the stored values, not the field texts, and joins them as "address:port": address A
	 * with port 21 gives one element "A:21". If either value is missing, the result is null rather
	 * than an array.
	 */
	public String[] getTarget() {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), resName, resType);

		String[] ret = { null };
		String tmp1 = mon.getProperty(this.pathIpAddress);
		String tmp2 = mon.getProperty(this.pathPort);

		if (tmp1 == null || tmp2 == null) {
			return null;
		}
		ret[0] = tmp1 + ":" + tmp2;

		return ret;
	}

	/**
	 * Each field sits in its own row panel, with a 200-pixel label to the WEST and the field in
	 * the CENTER. Every field's focus-loss and caret events go to the per-field handlers below.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(6);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
		jLabelIpAddress.setLabelFor(jTextField1);
		jLabelIpAddress.setText("IP Address");
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jLabelPort.setPreferredSize(new Dimension(200, 17));
		jLabelPort.setLabelFor(jTextField2);
		jLabelPort.setText("Port");
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelUserName.setPreferredSize(new Dimension(200, 17));
		jLabelUserName.setLabelFor(jTextField3);
		jLabelUserName.setText("Username");
		jLabelPassword.setLabelFor(jTextField4);
		jLabelPassword.setPreferredSize(new Dimension(200, 17));
		jLabelPassword.setText("Password");
		jTextField4.setEnabled(true);
		jTextField4.setEditable(true);
		jTextField4.setText("");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jPanel7.setLayout(borderLayout5);
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jTextField2.setMaximumSize(new Dimension(50, 20));
		jTextField2.setMinimumSize(new Dimension(50, 20));
		// Placing the port field to the WEST of jPanel8 keeps it at its fixed 50-pixel width
		// instead of stretching it across the row.
		jTextField2.setPreferredSize(new Dimension(50, 20));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel8.setBorder(null);
		jPanel8.setLayout(borderLayout8);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelIpAddress, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelPort, BorderLayout.WEST);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel6, null);
		jPanel5.add(jLabelUserName, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel2.add(jLabelPassword, BorderLayout.WEST);
		jPanel2.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jTextField4, BorderLayout.CENTER);
		jPanel4.add(jPanel8, BorderLayout.CENTER);
		jPanel8.add(jTextField2, BorderLayout.WEST);
		jPanel8.add(jLabel1, BorderLayout.CENTER);

	}

	// Initialize
	private void init() {
		// Runs only from the first openCB, after clpHead, resName and resType are set.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelIpAddress, rb, getClass().toString(), "jLabelIpAddress");
		CalnotiaI18N.setBundle(jLabelPort, rb, getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelUserName, rb, getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(), "jLabelPassword");

		// The formatted documents are installed before the fields are filled, because replacing a
		// field's document discards the text it held.
		jTextField1.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
		jTextField2.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
		jTextField3.setDocument(
			new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
		jTextField4.setDocument(
			new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));

		// The wizard shows policy values from getPolicyProperty, while the property view shows the
		// values already stored with getProperty.
		if (wizard) {
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
					clpHead.getCfgCluster(), resName, resType);

			jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
			jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
			jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
			jTextField4.setText(cfgMon.getPolicyProperty(pathPassword));
		} else {
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
					clpHead.getCfgCluster(), resName, resType);

			jTextField1.setText(cfgMon.getProperty(pathIpAddress));
			jTextField2.setText(cfgMon.getProperty(pathPort));
			jTextField3.setText(cfgMon.getProperty(pathUsername));
			jTextField4.setText(cfgMon.getProperty(pathPassword));
		}
		// These snapshots are the baseline that the property-mode caret handler compares against.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();

		if (wizard) {
			parent = this;
		}
		else {
			parent = clpHead.getOwnerDialog(this);
		}
	}


	// ---------------------------------
	// Callback Functions
	// ---------------------------------

	public void openCB(JButton btn, CalnotiaHead head,
			String name, String type, String serverName) {

		// The name and type are refreshed on every call, but a null applyBtn serves as the
		// first-call flag, so clpHead and init are set only once and later heads are ignored.
		this.resName = name;
		this.resType = type;

		if (this.applyBtn == null) {
			this.applyBtn = btn;
			this.clpHead  = head;

			init();
		}
		if (wizard) {
			// The wizard re-evaluates apply on every open, because checkInputData depends on the
			// current field texts.
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB() {

		// Passing null runs the focus-loss logic on all fields, trimming them and, in property
		// mode, refilling a blank IP or port before validation reads them.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);

		// The numeric check must come before parseInt below; otherwise non-digit text would throw
		// NumberFormatException.
		if (!CalnotiaUtil.checkNumeric(clpHead, parent,
				clpHead.getTabTitle(wizard, this), jTextField2)) {
			return false;
		}
		// The address is validated with FmtIP, not the FmtIP0 format that filters typing in init.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())) {
			WinMsgBox.showDialog(clpHead, parent,
					clpHead.getTabTitle(wizard, this), 13);
			return false;
		}
		// For example, "0" and "70000" both pass the numeric check but fail here, so a dialog is
		// shown and false is returned.
		int port = Integer.parseInt(jTextField2.getText());
		if (port < 1 || 65535 < port) {
			WinMsgBox.showDialog(clpHead, parent,
					clpHead.getTabTitle(wizard, this), 2000);
			return false;
		}

		return true;
	}

	public void applyCB() {
		// Writes all four values, including an empty username or password, then refreshes the
		// snapshots so later caret edits compare against what was just saved.
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), resName, resType);

		cfgMon.setProperty(pathIpAddress, jTextField1.getText());
		cfgMon.setProperty(pathPort,      jTextField2.getText());
		cfgMon.setProperty(pathUsername,  jTextField3.getText());
		cfgMon.setProperty(pathPassword,  jTextField4.getText());

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
	}

	public boolean closeCB() {
		return true;
	}


	// ---------------------------------
	// for Inner Callbacks
	// ---------------------------------
	void jTextField1_focusLost(FocusEvent e) {
		// The IP and port are required (true), so in property mode a blank value is restored from
		// configuration.
		textFields_focusLost(jTextField1, pathIpAddress, true);
	}
	void jTextField1_caretUpdate(CaretEvent e) {
		// Passes the snapshot's value as it stands now, so a snapshot refreshed by applyCB is used
		// from then on.
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2, pathPort, true);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	void jTextField3_focusLost(FocusEvent e) {
		// Username and password are optional, so focus loss only trims them.
		textFields_focusLost(jTextField3, pathUsername, false);
	}
	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}
	void jTextField4_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField4, pathPassword, false);
	}
	void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}

	/**
	 * Trims the field and, for a required field in property mode, replaces empty text with the
	 * stored value, so the user cannot save a blank IP or port. In the wizard a blank stays blank,
	 * and checkInputData keeps apply disabled.
	 */
	private void
	textFields_focusLost(JTextField tf, String confPath, boolean isNotNull)
	{
		tf.setText(tf.getText().trim());

		if (isNotNull == false) {
			return;
		}
		if (tf.getText().length() == 0 && this.wizard == false) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
					clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		// Text set by code while the field lacks focus, as in init, does not touch the apply
		// button.
		if (tf.isFocusOwner() == false) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		}
		else {
			// This only ever enables apply: if the user types a character and then deletes it,
			// apply stays enabled.
			if (!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Only the IP and port must be non-empty; their format and range are checked in applyBeforeCB,
	 * and username and password may stay empty.
	 */
	boolean checkInputData() {
		if (jTextField1.getText() == null ||
				jTextField1.getText().length() == 0) {
			return false;
		}
		if (jTextField2.getText() == null ||
				jTextField2.getText().length() == 0) {
			return false;
		}

		return true;
	}

}
