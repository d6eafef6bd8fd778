/*
 * Shows a modal dialog that edits an address, a user name and a password, and refuses an
 * address/user pair already present in a parent table model. The constructor turns null values
 * into empty strings and keeps the table. jbInit lays out four rows and wires the listeners. init
 * then localizes texts, installs formatted documents, loads the values and records backups. The
 * password is never typed here: the Change button opens a separate password dialog, the real value
 * lives in backPassword, and the read-only field shows only a fixed placeholder. OK trims and
 * validates the fields, runs the duplicate check, then sets the flags and disposes.
 */
package mivirex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

public class PropServerIpmi extends JDialog {

	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();

	private Border border1;
	private Border border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel5 = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabel6 = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelAddress = new JLabel();
	private JTextField jTextField1 = new JTextField();

	private CalnotiaHead clpHead = null;
	private String deviceName = null;
	private String deviceNameBK;
	private String strUser = null;
	private String strUserBK;
	private String strPswd = null;
	private String strPswdBK;
	/**
	 * Current password value. init sets it to the constructor's password, and only a confirmed
	 * Change dialog replaces it. getText and the change check read this, never the field.
	 */
	private String backPassword = new String();
	/**
	 * Fixed text the read-only password field shows whenever backPassword is non-empty, whatever
	 * the real password is.
	 */
	private String keyPassword = "password";
	/**
	 * Rows searched by isRegistered, which matches column 1 against the address and column 2
	 * against the user name.
	 */
	private DefaultTableModel parentTable = null;
	private boolean flagChanged = false;
	private boolean selectedOK = false;
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabelUserName = new JLabel();
	JTextField jTextField2 = new JTextField();
	JLabel jLabelPassword = new JLabel();
	JPasswordField jPasswordField1 = new JPasswordField();
	JButton jButtonChange = new JButton();

	/**
	 * A null address, user or password becomes an empty string, so the later equals and length
	 * calls never see null. Exceptions from jbInit or init are printed and the constructor still
	 * returns normally.
	 */
	public PropServerIpmi(Dialog parent, CalnotiaHead head, String addr, String usnm, String pawd,
							 DefaultTableModel table) throws HeadlessException {
		super(parent);
		clpHead = head;
		if (addr == null) {
			deviceName = "";
		} else {
			deviceName = addr;
		}
		if (usnm == null) {
			strUser = "";
		} else {
			strUser = usnm;
		}
		if (pawd == null) {
			strPswd = "";
		} else {
			strPswd = pawd;
		}
		parentTable = table;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 入力内容を返す
	 * @return 入力内容（アドレス、ユーザ名、パスワード）
	 */
	public String[] getText() {
		// Reads the fields at call time rather than a snapshot taken at OK, so after Cancel or
		// Escape it returns whatever was last shown. The password comes from backPassword, so the
		// placeholder is never returned.
		String[] ret = {"", "", ""};
		ret[0] = jTextField1.getText();
		ret[1] = jTextField2.getText();
		ret[2] = backPassword;
		return ret;
	}

	/**
	 * @return	入力値が変更されたか（いったんOKが押されないと、false）
	 */
	public boolean isChanged() {
		return flagChanged;
	}

	/**
	 * @return	OKが選択されたか（falseなら入力内容を使用しない）
	 */
	public boolean isOK() {
		return selectedOK;
	}

	/**
	 * コンポーネントの初期化
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);

		//dialog
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of an device name");
		//panelTab
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		//tabbed
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		//interface
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		// Four rows: an empty label row, then address, user name, and password with its Change
		// button.
		gridLayout2.setRows(4);
		jLabel5.setPreferredSize(new Dimension(128, 17));
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jLabelAddress.setPreferredSize(new Dimension(128, 17));
		jLabelAddress.setLabelFor(jTextField1);
		jLabelAddress.setText("Device name(D)");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel4.setBorder(border2);
		jPanel5.setBorder(border2);
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jPanel6.setLayout(borderLayout1);
		jPanel7.setLayout(borderLayout2);
		jLabelUserName.setPreferredSize(new Dimension(128, 17));
		jLabelUserName.setLabelFor(jTextField2);
		jLabelUserName.setText("User Name(U)");
		jTextField2.setText("");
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
		jLabelPassword.setPreferredSize(new Dimension(128, 17));
		jLabelPassword.setText("Password");
		// Read-only because the password is set only through the Change dialog.
		jPasswordField1.setEditable(false);
		jPasswordField1.setText("");
		jButtonChange.setText("Change");
		jButtonChange.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});
		jPanel6.setBorder(border2);
		jPanel7.setBorder(border2);
		//layout
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jPanel2, "jPanel2");
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel4.add(jLabel5, BorderLayout.WEST);
		jPanel4.add(jLabel6, BorderLayout.CENTER);
		jPanel3.add(jPanel4, null);
		jPanel3.add(jPanel5, null);
		jPanel5.add(jLabelAddress, BorderLayout.WEST);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel3.add(jPanel6);
		jPanel6.add(jLabelUserName, BorderLayout.WEST);
		jPanel6.add(jTextField2, BorderLayout.CENTER);
		jPanel3.add(jPanel7);
		jPanel7.add(jLabelPassword, BorderLayout.WEST);
		jPanel7.add(jPasswordField1, BorderLayout.CENTER);
		jPanel7.add(jButtonChange, BorderLayout.EAST);
	}

	/**
	 * 表示内容を初期化する
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelAddress, rb, this.getClass().toString(), "jLabelAddress");
		CalnotiaI18N.setBundle(jLabelUserName, rb, this.getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jButtonChange, rb, this.getClass().toString(), "jButtonChange");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// Installed before the setText calls below because setDocument replaces the field content.
		// The address uses the IP format with 80 and the user name uses the ASCII format with 255.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP, 80));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 255));

		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE) return;
				escapeKey_actionPerformed(e);
			}
		});
		jTextField1.setText(deviceName);
		jTextField2.setText(strUser);
		backPassword = strPswd;
		// An empty password leaves the field blank, which matters because checkInputData tests the
		// field text, not backPassword.
		if (backPassword.length() != 0) {
			jPasswordField1.setText(keyPassword);
		} else {
			jPasswordField1.setText("");
		}
		// Backups of the original values. All three decide the change flag in OK, but only the
		// address and user backups are used for the duplicate check.
		deviceNameBK = deviceName;
		strUserBK = strUser;
		strPswdBK = strPswd;

		// Caret updates only count while a field owns focus, so the initial OK state is set
		// directly. Outside Solaris, a user name with no address starts with OK disabled.
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * ウィンドウがアクティブになったらフィールドにフォーカスを移す
	 * @param e	イベント
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// Focus goes to the address field each time the dialog becomes active.
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

	/**
	 * 破棄前の処理
	 */
	private void preDispose() {
		// Every closing path calls this before dispose so the head removes its listeners from the
		// content pane, including the Escape listener added in init.
		clpHead.removeAllListener((JPanel)getContentPane());
	}
	/**
	 * OKボタンが押されたら
	 * @param e
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// Both fields are trimmed first, so the format checks, the duplicate check and the change
		// flag all use trimmed text, even if focus never left a field.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);

		//format check
		if (jTextField1.getText().trim().length() != 0
			&& CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())) {
			// An invalid address shows a message box naming the address label and returns with the
			// dialog open; the user-name check below does the same with its own label. A blank
			// field skips its format check.
			WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelAddress.getText()), 18);
			return;
		}
		if (jTextField2.getText().trim().length() != 0
			&& CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelUserName.getText()), 18);
			return;
		}

		// The dialog closes if the address/user pair is unchanged from the original, or if the
		// pair does not match any row in the parent table. Keeping the original pair is allowed
		// even though it is in the table itself. flagChanged records whether any of the three
		// values differs from the original.
		if ((deviceNameBK.equals(jTextField1.getText()) && strUserBK.equals(jTextField2.getText()))
				|| !isRegistered()){
			flagChanged = !deviceNameBK.equals(jTextField1.getText())
					|| !strUserBK.equals(jTextField2.getText()) || !strPswdBK.equals(backPassword);
			selectedOK = true;
			preDispose();
			this.dispose();
		} else {
			// The message gets one replacement string that joins the first entries of the address
			// and user labels with a comma, and the dialog stays open without setting any flag.
			String []replace = {CalnotiaHead.getLabelForMsg(jLabelAddress.getText())[0] + "," +
						 CalnotiaHead.getLabelForMsg(jLabelUserName.getText())[0]};
			WinMsgBox.showDialog(clpHead, this, replace, 36);
		}
	}

	/**
	 * キャンセルボタンが押されたら
	 * @param e
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Cancel and Escape both close without setting either flag, even though getText still
		// returns the edited fields.
		preDispose();
		this.dispose();
	}

	/**
	 * エスケープキーが押されたら
	 * @param e
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		preDispose();
		this.dispose();
	}

	/**
	 * フィ－ルドからフォーカスが外れたら
	 * @param e	フォーカスイべント
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());	// 前後のスペースをとる
	}

	/**
	 * フィ－ルドのキャレットに変化が無いか
	 * @param e	キャレットイベント
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		if (!jTextField1.isFocusOwner()) return;	//フォーカスを持つときだけ反応する
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * フィ－ルドからフォーカスが外れたら
	 * @param e	フォーカスイべント
	 */
	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());	// 前後のスペースをとる
	}

	/**
	 * フィ－ルドのキャレットに変化が無いか
	 * @param e	キャレットイベント
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		if (!jTextField2.isFocusOwner()) return;	//フォーカスを持つときだけ反応する
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * 変更ボタンを押したら
	 * @param e
	 */
	void jButtonChange_actionPerformed(ActionEvent e) {
		// The password dialog starts from the current backPassword, not the field placeholder, and
		// its result is used only when it reports OK.
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(this, clpHead, backPassword);
		clpHead.showDialog(this, dlg);
		//OK ?
		if (dlg.isSelectedOK()) {
			backPassword = dlg.getNewPassword();
			if (backPassword.length() != 0) {
				jPasswordField1.setText(keyPassword);
			} else {
				jPasswordField1.setText("");
			}
			// The password field has no caret listener, yet checkInputData reads its text, so OK
			// is re-evaluated here after the placeholder appears or clears.
			jButtonOk.setEnabled(checkInputData());
		}
	}

	/**
	 * 入力エラーが無いかチェックする。
	 * @return	正常ならtrue、エラーが存在しているならfalseを返す。
	 */
	private boolean checkInputData() {
		if (clpHead.isSolaris()) {
			boolean blank1 = (jTextField1.getText().trim().length() == 0);
			boolean blank2 = (jTextField2.getText().trim().length() == 0);
			boolean blank3 = (jPasswordField1.getText().trim().length() == 0);
			if (blank1 && blank2 && blank3) return true;
			if (!blank1 && !blank2 && !blank3) return true;
			return false;
		} else {
			if (jTextField1.getText().trim().length() == 0
					&& (jTextField2.getText().trim().length() != 0
					|| jPasswordField1.getText().trim().length() != 0)) return false;
		}
		return true;
	}

	/**
	 * 既に登録されているか確認する。
	 * @return	既に登録されていれば、trueをかえす。
	 */
	private boolean isRegistered() {
		// Both blank never counts as registered, so OK's duplicate check always accepts clearing
		// the address and user name.
		if (jTextField1.getText().trim().length() == 0
				&& jTextField2.getText().trim().length() == 0) return false;

		// Scans every row, including the one holding the original pair; OK's first condition is
		// what lets an unchanged pair through. Cells are compared with String.equals, so a
		// non-String cell never matches.
		for (int i = 0; i < parentTable.getRowCount(); i++) {
			if (jTextField1.getText().trim().equals(parentTable.getValueAt(i, 1))
					&& jTextField2.getText().trim().equals(parentTable.getValueAt(i, 2))) return true;
		}
		return false;
	}
}
