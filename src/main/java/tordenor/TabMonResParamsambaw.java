/*
 * Provides a Swing panel that edits five parameters of a monitor resource, all stored under
 * "parameters/" in a CalnotiaCfgMonRes configuration: share name, IP address, port, user name and
 * password. The host drives it through CalnotiaPlugIF and calls openCB first, which keeps the
 * apply button and head and runs init once; init localizes the labels, gives each field a length-
 * or format-limited document, loads the values and snapshots them. While the user types, caret
 * events switch the apply button on or off. applyBeforeCB normalizes and validates the fields, and
 * then applyCB writes all five values back and refreshes the snapshots.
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
import java.awt.event.FocusAdapter;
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
import javax.swing.event.CaretListener;

public class TabMonResParamsambaw extends JPanel implements CalnotiaPlugIF {
	/**
	 * These limits are the maximum-length argument of each field's CalnotiaTextFormat document in
	 * init; five characters fit a port up to 65535.
	 */
	private final static int CLP_SHARENAME_LEN = 255;
	private final static int CLP_IPADDRESS_LEN = 79;
	private final static int CLP_PORT_LEN = 5;
	private final static int CLP_USERNAME_LEN = 255;
	private final static int CLP_PASSWORD_LEN = 255;

	public TabMonResParamsambaw() {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// For Wizard
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB, and its nullness is what makes openCB run init only once.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Each of these keys is read with getProperty or getPolicyProperty and written with
	 * setProperty on the same CalnotiaCfgMonRes.
	 */
	private String pathParametersS = "parameters/";
	private String pathSharename = pathParametersS + "sharename";
	private String pathIPAddress = pathParametersS + "ipaddress";
	private String pathPort = pathParametersS + "port";
	private String pathUsername = pathParametersS + "username";
	private String pathPassword = pathParametersS + "password";
	/**
	 * Field texts as last loaded or saved; in dialog mode a caret update enables apply only when
	 * the text differs from its snapshot.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	private String textFieldBK5 = "";
	/**
	 * Owner for message boxes: this panel in wizard mode, the owning dialog otherwise, set at the
	 * end of init.
	 */
	private Component parent;

	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private Border border1;
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabelShareName = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelIPAddress = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelPort = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JLabel jLabelUser = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JLabel jLabelPssword = new JLabel();
	/**
	 * Declared as JTextField so the password field can share the trimming and caret helpers with
	 * the plain fields.
	 */
	private JTextField jTextField5 = new JPasswordField();
	/**
	 * Holds the port field at WEST so it keeps its 50-pixel preferred width, with jLabel1 taking
	 * the remaining space of the port row.
	 */
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabel1 = new JLabel();

	public TabMonResParamsambaw(boolean wiz) {
		wizard = wiz;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets only the head and resource identity that getTarget reads; it does not run jbInit, so no
	 * components are added to this panel.
	 */
	public TabMonResParamsambaw(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	// To get parameter for target list
	public String []getTarget() {
		// Returns a one-element array holding the stored share name, or null when no share name is
		// configured.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String []ret = {null};
		String tmp;

		if((tmp = mon.getProperty(pathSharename)) == null) return null;
		ret[0] = tmp;

		return ret;
	}

	/**
	 * Builds a grid of rows, each with a fixed-width label at WEST and its field at CENTER. Every
	 * field forwards focus-lost and caret events to its own handler. The grid is set for six rows,
	 * but only five row panels are added.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(6);
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel6.setLayout(borderLayout6);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel6.setBorder(border1);
		jLabelShareName.setPreferredSize(new Dimension(200, 17));
		jLabelShareName.setLabelFor(jTextField1);
		jLabelShareName.setText("Share Name");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jLabelIPAddress.setPreferredSize(new Dimension(200, 17));
		jLabelIPAddress.setLabelFor(jTextField2);
		jLabelIPAddress.setText("IP Address");
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jLabelPort.setPreferredSize(new Dimension(200, 17));
		jLabelPort.setLabelFor(jTextField3);
		jLabelPort.setText("Port");
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jLabelUser.setPreferredSize(new Dimension(200, 17));
		jLabelUser.setLabelFor(jTextField4);
		jLabelUser.setText("User Name");
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jLabelPssword.setPreferredSize(new Dimension(200, 17));
		jLabelPssword.setLabelFor(jTextField5);
		jLabelPssword.setText("Password");
		jTextField5.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
		// The port field gets a fixed size and right alignment, and the nested jPanel7 keeps it
		// from stretching across the row.
		jTextField3.setMinimumSize(new Dimension(50, 21));
		jTextField3.setPreferredSize(new Dimension(50, 21));
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel7.setLayout(borderLayout7);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel6, null);
		jPanel2.add(jLabelShareName, BorderLayout.WEST);
		jPanel2.add(jTextField1, BorderLayout.CENTER);
		jPanel3.add(jLabelIPAddress, BorderLayout.WEST);
		jPanel3.add(jTextField2, BorderLayout.CENTER);
		jPanel4.add(jLabelPort, BorderLayout.WEST);
		jPanel5.add(jLabelUser, BorderLayout.WEST);
		jPanel5.add(jTextField4, BorderLayout.CENTER);
		jPanel6.add(jLabelPssword, BorderLayout.WEST);
		jPanel6.add(jTextField5, BorderLayout.CENTER);
		jPanel7.add(jTextField3, BorderLayout.WEST);
		jPanel4.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jLabel1, BorderLayout.CENTER);
	}

	/**
	 * Needs clpHead, resName and resType to be set already, which openCB does before calling it.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelShareName, rb, getClass().toString(), "jLabelShareName");
		CalnotiaI18N.setBundle(jLabelIPAddress, rb, getClass().toString(), "jLabelIPAddress");
		CalnotiaI18N.setBundle(jLabelPort, rb, getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelUser, rb, getClass().toString(), "jLabelUser");
		CalnotiaI18N.setBundle(jLabelPssword, rb, getClass().toString(), "jLabelPssword");

		// setDocument replaces each field's document, so it has to run before the setText calls
		// below or the loaded text would be lost.
		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_SHARENAME_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
		jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
		jTextField5.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));

		// Wizard mode fills the fields with getPolicyProperty, while dialog mode uses getProperty,
		// the values currently stored for the resource.
		if(wizard == true) {
			// For Wizard
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getPolicyProperty(pathSharename));
			jTextField2.setText(cfgMon.getPolicyProperty(pathIPAddress));
			jTextField3.setText(cfgMon.getPolicyProperty(pathPort));
			jTextField4.setText(cfgMon.getPolicyProperty(pathUsername));
			jTextField5.setText(cfgMon.getPolicyProperty(pathPassword));
		} else {
			// For Config Dialog
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
															resName, resType);
			jTextField1.setText(cfgMon.getProperty(pathSharename));
			jTextField2.setText(cfgMon.getProperty(pathIPAddress));
			jTextField3.setText(cfgMon.getProperty(pathPort));
			jTextField4.setText(cfgMon.getProperty(pathUsername));
			jTextField5.setText(cfgMon.getProperty(pathPassword));
		}
		// The snapshots are taken after loading, so in dialog mode apply stays as it is until the
		// user actually changes a field.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();

		if(wizard == true) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	// Define Method for CalnotiaPlugIF
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// The resource identity is refreshed on every call, but the button and head are kept from
		// the first call only.
		resName = name;
		resType = type;

		if(applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		// Caret handlers react only to a focused field, so the button state is computed here for
		// the text that init loaded.
		if(wizard == true) {
			applyBtn.setEnabled(checkInputData());
			// Request Focus
			jTextField1.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB() {
		// Runs every focus-lost handler with a null event, which the handlers ignore. This trims
		// all fields, and in dialog mode it restores emptied required fields before they are
		// validated.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);

		// Check Numeric text
		if(CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard,this), jTextField3) == false) {
			return false;
		} else if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), 13);
			return false;
		} else {
			int port = Integer.parseInt(jTextField3.getText());
			// For example, "0" or "70000" fits the five-character limit but fails this check and
			// shows message 35 with the bounds 1 and 65535 and the port label, while "8080"
			// passes.
			if(port < 1 || 65535 < port) {
				String []replace = {String.valueOf(1), String.valueOf(65535), CalnotiaHead.getLabelForMsg(jLabelPort.getText())[0]};
				WinMsgBox.showDialog(clpHead, this, replace, 35);
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes all five values as they are, including an empty password, and then resets the
	 * snapshots so later edits compare against what was saved.
	 */
	public void applyCB() {
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		cfgMon.setProperty(pathSharename, jTextField1.getText());
		cfgMon.setProperty(pathIPAddress, jTextField2.getText());
		cfgMon.setProperty(pathPort, jTextField3.getText());
		cfgMon.setProperty(pathUsername, jTextField4.getText());
		cfgMon.setProperty(pathPassword, jTextField5.getText());

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
	}

	/**
	 * Never blocks closing.
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * Each handler passes its own field, config path or snapshot to a shared helper. Only the
	 * password passes false, so it is trimmed but may stay empty.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField1, pathSharename, true);
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2, pathIPAddress, true);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	void jTextField3_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField3, pathPort, true);
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}

	public void jTextField4_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField4, pathUsername, true);
	}

	public void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}

	public void jTextField5_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField5, pathPassword, false);
	}

	public void jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}

	/**
	 * Always trims. For a required field in dialog mode, an emptied field is refilled with the
	 * stored value: clearing the share name and tabbing away brings back the configured name. In
	 * wizard mode the field stays empty, so checkInputData keeps apply disabled.
	 */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		tf.setText(tf.getText().trim());
		if(isNotNull == false) {
			return;
		}
		// JTextField is Empty
		if(tf.getText().length() == 0 && wizard == false) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	/**
	 * Returns early unless the field has focus, so text set by code in init or focusLost does not
	 * change the button. In dialog mode the button is only ever enabled here; typing the original
	 * text back leaves it enabled.
	 */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		if (tf.isFocusOwner() == false) {
			return;
		}
		if(wizard == true) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if(tf.getText().equals(textFieldBK) == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Requires the first four fields to hold non-blank text after trimming; the password may be
	 * empty. For example, a share name of "   " returns false.
	 */
	boolean checkInputData() {
		// JTextField is Empty
		if(jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
			return false;
		} else if(jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) {
			return false;
		} else if(jTextField3.getText() == null || jTextField3.getText().trim().length() == 0) {
			return false;
		} else if(jTextField4.getText() == null || jTextField4.getText().trim().length() == 0) {
			return false;
		} else {
			return true;
		}
	}
}
