/*
 * Provides the settings panel for one monitor resource: a connection destination, a port, a user
 * name, a password and a library path chosen from an editable list. The first openCB call keeps
 * the apply button and head and runs init, which loads the values into length- and format-limited
 * fields and records each field's text as a baseline. While the user types, caret events turn the
 * apply button on or off, and losing focus trims the text. applyBeforeCB validates the port and
 * the path before applyCB writes all five values back under the "parameters/" keys. getTarget
 * reports the stored destination as "server:port".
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

public class TabMonResParamotxw extends JPanel implements CalnotiaPlugIF
{
	/**
	 * Maximum lengths enforced by the CalnotiaTextFormat documents that init installs; five digits
	 * is enough for the largest allowed port, 65535.
	 */
	private static final int CLP_SERVERNAME_LEN = 255;
	private static final int CLP_PORT_LEN = 5;
	private static final int CLP_USERNAME_LEN = 255;
	private static final int CLP_PASSWORD_LEN = 255;
	private static final int CLP_LIBPATH_LEN = 1023;

	/**
	 * Chooses policy defaults over stored values when loading, whether the apply button follows
	 * checkInputData or change detection, and which component owns message dialogs.
	 */
	private boolean wizard = true; 
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Each key below is prefixed with this string, and the same key is used to read and to write,
	 * so renaming one changes which stored property the field maps to.
	 */
	private String pathAgentparamS = "parameters/";
	private String pathServername = pathAgentparamS + "servername";
	private String pathPort = pathAgentparamS + "port";
	private String pathUsername = pathAgentparamS + "username";
	private String pathPassword = pathAgentparamS + "password";
	private String pathLibPath = pathAgentparamS + "installpath";
	private String pathLibList = pathAgentparamS + "installpathlist";
	private static final String DEF_LIBPATH = "/opt/WebOTX";
	/**
	 * Field texts as last loaded or saved; in non-wizard mode a caret update compares against
	 * these to decide whether the apply button turns on.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	private String textFieldBK5 = "";
	/**
	 * Owner for validation dialogs: the panel itself in wizard mode, otherwise the owner dialog
	 * returned by the head.
	 */
	private Component parent;
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelUserName = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelPassword = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JTextField jTextField4 = new JPasswordField();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JComboBox jComboBox1 = new JComboBox();
	/**
	 * The editable combo's editor, so path text typed by the user lands here, and the listeners
	 * and path document are attached to it rather than to the combo.
	 */
	private JTextField jTextField5 = (JTextField)jComboBox1.getEditor().getEditorComponent();
	JLabel jLabelPort = new JLabel();
	JTextField jTextField2 = new JTextField();
	JLabel jLabel1 = new JLabel();
	JLabel jLabelPath = new JLabel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabelServerName = new JLabel();
	JTextField jTextField1 = new JTextField();

	public TabMonResParamotxw(boolean wiz) {
		wizard = wiz;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores only the head and resource identity; it does not run jbInit or init.
	 */
	public TabMonResParamotxw(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * Builds the single entry by joining destination and port, e.g. "host1" and "8080" give
	 * "host1:8080"; returns null when either property is missing.
	 */
	public String[] getTarget() {
		CalnotiaCfgMonRes mon
		 = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
		 resName,
		 resType);
		String[] ret = {null};
		String tmp1 = mon.getProperty(pathServername);
		String tmp2 = mon.getProperty(pathPort);

		if (tmp1 == null || tmp2 == null) {
			return null;
		}

		ret[0] = tmp1 + ":" + tmp2;

		return ret;
	}

	/**
	 * Adds five label-and-field rows to an eight-row single-column grid placed at the top of the
	 * panel: destination, port, user name, password and path.
	 */
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);

		setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(8);
		// Each field forwards focus loss and caret updates to its own small handler, which passes
		// that field's key or baseline to the shared helpers.
		jTextField2.addFocusListener(
		 new java.awt.event.FocusAdapter()
		 {
			 public void focusLost(FocusEvent e)
			 {
				 jTextField2_focusLost(e);
			 }
		 });
		jTextField2.addCaretListener(
		 new javax.swing.event.CaretListener()
		 {
			 public void caretUpdate(CaretEvent e)
			 {
				 jTextField2_caretUpdate(e);
			 }
		 });
		jTextField3.addFocusListener(
		 new java.awt.event.FocusAdapter()
		 {
			 public void focusLost(FocusEvent e)
			 {
				 jTextField3_focusLost(e);
			 }
		 });
		jTextField3.addCaretListener(
		 new javax.swing.event.CaretListener()
		 {
			 public void caretUpdate(CaretEvent e)
			 {
				 jTextField3_caretUpdate(e);
			 }
		 });
		jTextField4.addFocusListener(
		 new java.awt.event.FocusAdapter()
		 {
			 public void focusLost(FocusEvent e)
			 {
				 jTextField4_focusLost(e);
			 }
		 });
		jTextField4.addCaretListener(
		 new javax.swing.event.CaretListener()
		 {
			 public void caretUpdate(CaretEvent e)
			 {
				 jTextField4_caretUpdate(e);
			 }
		 });
		jTextField5.addCaretListener(
		 new javax.swing.event.CaretListener()
		 {
			 public void caretUpdate(CaretEvent e)
			 {
				 jTextField5_caretUpdate(e);
			 }
		 });
		jTextField5.addFocusListener(
		 new java.awt.event.FocusAdapter()
		 {
			 public void focusLost(FocusEvent e)
			 {
				 jTextField5_focusLost(e);
			 }
		 });
		// Only the path editor gets a key listener, so Enter in it can trigger the dialog's
		// default button.
		jTextField5.addKeyListener(
		 new java.awt.event.KeyAdapter()
		 {
			 public void keyReleased(KeyEvent e)
			 {
				 jTextField5_keyReleased(e);
			 }
		 });
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelUserName.setPreferredSize(new Dimension(180, 17));
		jLabelUserName.setLabelFor(jTextField3);
		jLabelUserName.setText("Username");
		jLabelPassword.setPreferredSize(new Dimension(180, 17));
		jLabelPassword.setLabelFor(jTextField4);
		jLabelPassword.setText("Password");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jTextField4.setEnabled(true);
		jTextField4.setEditable(true);
		jTextField4.setText("");
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jPanel9.setLayout(borderLayout9);
		jPanel9.setBorder(border1);
		jLabelPort.setPreferredSize(new Dimension(180, 17));
		jLabelPort.setLabelFor(jTextField2);
		jLabelPort.setText("Port");
		jTextField2.setMinimumSize(new Dimension(50, 21));
		jTextField2.setPreferredSize(new Dimension(50, 21));
		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		// Zero-height filler in the centre of the port row, so the port field keeps its 50-pixel
		// width on the west side instead of stretching.
		jLabel1.setMaximumSize(new Dimension(3000, 0));
		jLabel1.setPreferredSize(new Dimension(150, 0));
		jLabel1.setText("");
		jLabelPath.setPreferredSize(new Dimension(180, 15));
		jLabelPath.setLabelFor(jComboBox1);
		jLabelPath.setText("Path");
		jPanel7.setLayout(borderLayout5);
		jComboBox1.setEditable(true);
		jPanel3.setLayout(borderLayout3);
		jLabelServerName.setPreferredSize(new Dimension(180, 17));
		jLabelServerName.setLabelFor(jTextField1);
		jLabelServerName.setText("Connecting Destination");
		jTextField1.setText("");
		jTextField1.addFocusListener(
		 new java.awt.event.FocusAdapter()
		 {
			 public void focusLost(FocusEvent e)
			 {
				 jTextField1_focusLost(e);
			 }
		 });
		jTextField1.addCaretListener(
		 new javax.swing.event.CaretListener()
		 {
			 public void caretUpdate(CaretEvent e)
			 {
				 jTextField1_caretUpdate(e);
			 }
		 });
		jPanel3.setBorder(border1);
		add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel6);
		jPanel6.add(jLabelPassword, BorderLayout.WEST);
		jPanel6.add(jTextField4, BorderLayout.CENTER);
		jPanel1.add(jPanel9);
		jPanel2.add(jLabelUserName, BorderLayout.WEST);
		jPanel2.add(jTextField3, BorderLayout.CENTER);
		jPanel5.add(jLabelPort, BorderLayout.WEST);
		jPanel7.add(jTextField2, BorderLayout.WEST);
		jPanel9.add(jComboBox1, BorderLayout.CENTER);
		jPanel9.add(jLabelPath, BorderLayout.WEST);
		jPanel5.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jLabel1, BorderLayout.CENTER);
		jPanel3.add(jLabelServerName, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
	}
	/**
	 * Documents are installed before any setText so that loaded values go through the length and
	 * numeric or path limits; installing a new document afterwards would drop text already set.
	 */
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelServerName, rb, getClass().toString(), "jLabelServerName");
		CalnotiaI18N.setBundle(jLabelPort, rb, getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelUserName, rb, getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jLabelPath, rb, getClass().toString(), "jLabelPath");
		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_SERVERNAME_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(
		 CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
		jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));
		jTextField5.setDocument(
		 new CalnotiaTextFormat(
		 CalnotiaTextFormat.FmtPath, CLP_LIBPATH_LEN));

		CalnotiaCfgMonRes mon
		 = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
		 resName,
		 resType);
		String strEngine = null;

		if (wizard) {
			jTextField1.setText(mon.getPolicyProperty(pathServername));
			jTextField2.setText(mon.getPolicyProperty(pathPort));
			jTextField3.setText(mon.getPolicyProperty(pathUsername));
			jTextField4.setText(mon.getPolicyProperty(pathPassword));
			jTextField5.setText(mon.getPolicyProperty(pathLibPath));
		} else {
			jTextField1.setText(mon.getProperty(pathServername));
			jTextField2.setText(mon.getProperty(pathPort));
			jTextField3.setText(mon.getProperty(pathUsername));
			jTextField4.setText(mon.getProperty(pathPassword));
			jTextField5.setText(mon.getProperty(pathLibPath));
		}

		// ライブラリ格納パスの設定
		jComboBox1.setSelectedItem(jTextField5.getText());

		String comboList;
		// The list is comma-separated and each entry is trimmed, e.g. "/a, /b" gives the items
		// "/a" and "/b"; when it is missing, the single default path is used and a log entry
		// written.
		comboList = (String) mon.getPolicyProperty(pathLibList);
		if (comboList == null) {
			comboList = DEF_LIBPATH;
			clpHead.LOG(1, "getting librarylist failed. set [" + DEF_LIBPATH + "].");
		}
		StringTokenizer st = new StringTokenizer(comboList, ",");
		int charNum = st.countTokens();

		for (int iSt = 0; iSt < charNum; iSt++) {
			String addStr = st.nextToken().trim();
			jComboBox1.addItem(addStr);
		}

		// Baselines taken after loading, so simply opening the panel never counts as a change.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();

		if (wizard) {
			parent = this;
		} else {
			parent = (Component) clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * Only the first call, detected by applyBtn still being null, stores the button and head and
	 * runs init; later calls just update the resource name and type.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		resName = name;
		resType = type;

		// 初期処理の実行
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}

		// 入力チェックの実行
		if (wizard) {
			// In wizard mode the apply button reflects the required-field check right away, and
			// focus goes to the destination field.
			applyBtn.setEnabled(checkInputData());

			// フォーカスの移動
			jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * Calling the focus-loss handlers with a null event is fine because they ignore the event; it
	 * trims every field before validation and applyCB.
	 */
	public boolean applyBeforeCB() {
		// 再フォーカスで文字列をTRIMする
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);

		// ポート番号のチェック
		if (!CalnotiaUtil.checkNumeric(clpHead,
				parent, clpHead.getTabTitle(wizard, this), jTextField2)) {
			return false;
		}
		int port = Integer.parseInt(jTextField2.getText());
		// Accepted range is 1 to 65535; e.g. 0 or 70000 shows message 35 with both bounds and the
		// port label filled in.
		if ((port < 1) || (port > 65535)) {
			String[] replace = {String.valueOf(1),
				String.valueOf(65535),
				CalnotiaHead.getLabelForMsg(jLabelPort.getText())[0]
			};
			WinMsgBox.showDialog(clpHead,
			 (JPanel) this,
			 replace,
			 35);
			return false;
		}

		// ライブラリバスチェック
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField5.getText())) {
			WinMsgBox.showDialog(clpHead,
			 (Component) parent,
			 clpHead.getTabTitle(wizard, this),
			 CalnotiaHead.getLabelForMsg(jLabelPath.getText()),
			 18);
			return false;
		}

		return true;
	}

	/**
	 * Writes all five fields, password included, to the stored config and then moves the baselines
	 * to the saved text, so later edits are compared against what was applied.
	 */
	public void applyCB() {
		CalnotiaCfgMonRes cfgMon
		 = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
		 resName,
		 resType);
		cfgMon.setProperty(pathServername, jTextField1.getText());
		cfgMon.setProperty(pathPort, jTextField2.getText());
		cfgMon.setProperty(pathUsername, jTextField3.getText());
		cfgMon.setProperty(pathPassword, jTextField4.getText());
		cfgMon.setProperty(pathLibPath, jTextField5.getText());

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
	}

	/**
	 * Closing is never refused by this panel.
	 */
	public boolean closeCB() {
		return true;
	}

	void jTextField1_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField1, pathServername, true);
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2, pathPort, true);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	void jTextField3_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField3, pathUsername, true);
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}

	/**
	 * The password passes false: it is trimmed but never refilled when empty, so an empty password
	 * can be kept.
	 */
	void jTextField4_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField4, pathPassword, false);
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}

	void jTextField5_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField5, pathLibPath, true);
	}

	void jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}

	// 文字列フィールドの即時TRIMとエントリからの再取得
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		// 文字列の即時トリム
		tf.setText(tf.getText().trim());

		if (!isNotNull) {
			return;
		}

		// 文字列の取得
		if (tf.getText().length() == 0 && (!wizard)) {
			CalnotiaCfgMonRes mon
			 = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	// 入力チェックとApplyボタンの無効化／有効化
	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		if (!tf.isFocusOwner()) {
			return;
		}

		// 入力チェック
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Outside wizard mode this only ever enables the button: typing "8081" over a baseline
			// of "8080" enables it, and typing "8080" again does not disable it.
			if (!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Enter released in the path editor clicks the root pane's default button.
	 */
	void jTextField5_keyReleased(KeyEvent e) {
		clpHead.LOG(8, "jTextField5_keyReleased");
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			clpHead.LOG(8, "jTextField5_keyReleased：VK_ENTER");
			getRootPane().getDefaultButton().doClick();
		}
	}
	/**
	 * Requires non-blank destination, port, user name and path; whitespace-only text counts as
	 * blank, and the password is not checked.
	 */
	boolean checkInputData() {
		if (jTextField1.getText() == null ||
		 jTextField1.getText().trim().length() == 0) {
			return false;
		}
		if (jTextField2.getText() == null ||
		 jTextField2.getText().trim().length() == 0) {
			return false;
		}
		if (jTextField3.getText() == null ||
		 jTextField3.getText().trim().length() == 0) {
			return false;
		}
		if (jTextField5.getText() == null ||
		 jTextField5.getText().trim().length() == 0) {
			return false;
		}
		return true;
	}
}
