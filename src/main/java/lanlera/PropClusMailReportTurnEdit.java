/*
 * Runs a modal dialog for editing one SMTP server entry: the server, port and sender address, plus
 * optional authentication with a method, user name and password. The constructor builds the layout
 * in jbInit, then init localizes the labels, limits what each field accepts, fills the method
 * list, loads the given data and saves the loaded texts as fallbacks. Focus and caret listeners
 * trim the fields, put back a blank server or port, and enable OK only while the required fields
 * are filled. OK checks that the port is 1 to 65535, sets the change flag and selectedOK, then
 * disposes. The caller reads isOK, isChanged and getDataMessage after the modal dialog returns.
 */
package lanlera;

import calnotia.CalnotiaDataClusSmtpSv;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <p>Method : SMTPサーバ編集ダイアログ</p>
 * <p>Title : PropClusMailReportTurnEdit.java</p>
 */
public class PropClusMailReportTurnEdit extends JDialog {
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
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelSMTPServer = new JLabel();
	private JTextField jTextField1 = new JTextField();

	/** ヘッド */
	private CalnotiaHead		clpHead = null;
	/** 設定値保持用 */
	private String textFieldBK1 = "";
	/**
	 * Together with textFieldBK1, these keep the text each field held right after printData in
	 * init. A blank server or port field falls back to this text on focus loss. They are set only
	 * once, so the fallback is the loaded value, not the last valid entry.
	 */
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";

	// SMTPポート最小値
	private static final int CLP_SMTPPORT_MIN = 1;
	// SMTPポート最大値
	private static final int CLP_SMTPPORT_MAX = 65535;
	// SMTP認証使用
	private static final String CLP_AUTH_USE = "1";
	// SMTP認証不使用
	private static final String CLP_AUTH_NOUSE = "0";

	/** メッセージ */
	private CalnotiaDataClusSmtpSv dataMessage = null;
	/** パスワード */
	private String password = null;
	/**
	 * Placeholder text put in the read-only password field whenever a password is set, so the real
	 * password is never shown. Because checkInputData tests this field, the placeholder is what
	 * satisfies the password-required rule.
	 */
	private String keyPassword = "password";
	/**
	 * Set only when OK passes validation; Cancel and Escape leave it false.
	 */
	private boolean flagChanged = false;
	/** OKボタン */
	private boolean selectedOK = false;

	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabelSMTPPort = new JLabel();
	JLabel jLabelSenderAddress = new JLabel();
	JTextField jTextField2 = new JTextField();
	JTextField jTextField3 = new JTextField();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel jLabelMethod = new JLabel();
	JTextField jTextField4 = new JTextField();
	BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabelPassword = new JLabel();
	BorderLayout borderLayout9 = new BorderLayout();
	JLabel jLabelUserName = new JLabel();
	/**
	 * Filled by setCategoryList. A selected item is needed by getDataMessage and by the OK change
	 * check.
	 */
	JComboBox jComboBox1 = new JComboBox<>();
	TitledBorder titledBorder1 = new TitledBorder("");
	JCheckBox jCheckBox1 = new JCheckBox();
	Border border3 = BorderFactory.createEmptyBorder(0,25,0,0);
	/**
	 * Not editable. Its text is only the placeholder or empty, set by printData and
	 * jButtonChange_actionPerformed; the real value lives in password.
	 */
	JPasswordField jPasswordField1 = new JPasswordField();
	JButton jButtonChange = new JButton();

	/**
	 * コンストラクタ
	 * @param parent
	 * @param head
	 * @param data
	 * @throws HeadlessException
	 */
	public PropClusMailReportTurnEdit(Dialog parent, CalnotiaHead head, CalnotiaDataClusSmtpSv data) throws HeadlessException {
		// The parent is a Dialog and the dialog is made modal in jbInit, so the caller's show call
		// blocks until OK, Cancel or Escape disposes it.
		super(parent);
		clpHead = head;
		dataMessage = data;
		try {
			// Order matters: init localizes and fills the components that jbInit created and laid
			// out. Any exception from either is printed and swallowed, so the dialog can still
			// appear half set up.
			jbInit();
			init();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CalnotiaDataClusSmtpSv getDataMessage() {
		// Builds a new data object from the current screen values. Priority is copied from the
		// data given to the constructor, so that data must be non-null here. The auth flag becomes
		// "1" or "0", matching CLP_AUTH_USE and CLP_AUTH_NOUSE. The password is the held value,
		// not the placeholder text in the field.
		CalnotiaDataClusSmtpSv ret = new CalnotiaDataClusSmtpSv(dataMessage.sPriority,
											jTextField1.getText().toString(),
											jTextField2.getText().toString(),
											jTextField3.getText().toString(),
											jCheckBox1.isSelected() ? "1" : "0",
											jComboBox1.getSelectedItem().toString(),
											jTextField4.getText().toString(), password);
		return ret;
	}

	public boolean isChanged() {
		// True only if OK was accepted and no data was given or at least one value differs from
		// it; Cancel and Escape leave it false.
		return flagChanged;
	}

	public boolean isOK() {
		// True only after OK passed the port checks; Cancel and Escape leave it false.
		return selectedOK;
	}

	/**
	 * GUIコンポーネントを構築します。
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Builds the tab: a four-row grid on top with an empty row, server, port and sender
		// address, and a four-row grid below with the auth checkbox, method, user name and
		// password. The English texts set here are replaced by localized ones in init.
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of an device name");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setHgap(0);
		gridLayout2.setRows(4);
		gridLayout2.setVgap(5);
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jLabelSMTPServer.setPreferredSize(new Dimension(160, 17));
		jLabelSMTPServer.setLabelFor(jTextField1);
		jLabelSMTPServer.setText("SMTP Server(S)");
		// Every text field gets a focus-lost listener, which trims and may restore it, and a caret
		// listener, which rechecks whether OK may be enabled.
		jTextField1.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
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
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jPanel7.setLayout(borderLayout1);
		jPanel6.setLayout(borderLayout2);
		jLabelSMTPPort.setLabelFor(jTextField2);
		jLabelSMTPPort.setText("SMTP Port(P)");
		jLabelSenderAddress.setPreferredSize(new Dimension(160, 17));
		jLabelSenderAddress.setLabelFor(jTextField3);
		jLabelSenderAddress.setText("Sender Address(A)");
		jTextField2.setPreferredSize(new Dimension(48, 20));
		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField3.setText("");
		jPanel8.setLayout(borderLayout3);
		jPanel9.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(4);
		gridLayout1.setVgap(5);
		jPanel10.setLayout(borderLayout4);
		jLabelMethod.setPreferredSize(new Dimension(148, 17));
		jLabelMethod.setLabelFor(jComboBox1);
		jLabelMethod.setText("Method(M)");
		jCheckBox1.setBorder(null);
		jPanel10.setPreferredSize(new Dimension(172, 21));
		jPasswordField1.setEditable(false);
		jButtonChange.setText("Change");
		jButtonChange.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});
		jLabelUserName.setLabelFor(jTextField4);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jPanel12.setLayout(borderLayout7);
		jLabelPassword.setPreferredSize(new Dimension(148, 17));
		jLabelPassword.setText("Password");
		jPanel11.setLayout(borderLayout9);
		jLabelUserName.setPreferredSize(new Dimension(148, 17));
		jLabelUserName.setText("User Name(U)");
		jPanel9.setBorder(null);
		jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
		jCheckBox1.setText("Enable SMTP Authentication(E)");
		jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBox1_actionPerformed(e);
			}
		});
		jPanel3.setBorder(border2);
		jPanel8.setBorder(border2);
		// border3 indents the method, user name and password rows by 25 pixels so they sit under
		// the authentication checkbox.
		jPanel10.setBorder(border3);
		jPanel12.setBorder(border3);
		jPanel11.setBorder(border3);
		jTabbedPane1.add(jPanel2,  "Interface");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel3.add(jPanel4, null);
		jPanel3.add(jPanel5, null);
		jPanel3.add(jPanel7);
		jPanel3.add(jPanel6);
		jPanel5.add(jLabelSMTPServer, java.awt.BorderLayout.WEST);
		jPanel5.add(jTextField1, java.awt.BorderLayout.CENTER);
		jPanel6.add(jLabelSenderAddress, java.awt.BorderLayout.WEST);
		jPanel6.add(jTextField3, java.awt.BorderLayout.CENTER);
		jPanel9.add(jCheckBox1, null);
		jPanel9.add(jPanel10, null);
		jPanel2.add(jPanel3, java.awt.BorderLayout.NORTH);
		jPanel10.add(jComboBox1, java.awt.BorderLayout.CENTER);
		jPanel10.add(jLabelMethod, java.awt.BorderLayout.WEST);
		jPanel11.add(jLabelUserName, java.awt.BorderLayout.WEST);
		jPanel11.add(jTextField4, java.awt.BorderLayout.CENTER);
		jPanel12.add(jLabelPassword, java.awt.BorderLayout.WEST);
		jPanel9.add(jPanel11, null);
		jPanel9.add(jPanel12, null);
		jPanel2.add(jPanel8, java.awt.BorderLayout.CENTER);
		jPanel8.add(jPanel9, java.awt.BorderLayout.NORTH);
		jPanel7.add(jLabelSMTPPort, java.awt.BorderLayout.CENTER);
		jPanel7.add(jTextField2, java.awt.BorderLayout.EAST);
		jPanel12.add(jPasswordField1, java.awt.BorderLayout.CENTER);
		jPanel12.add(jButtonChange, java.awt.BorderLayout.EAST);
	}

	/**
	 * 画面の初期化を行います。
	 */
	private void init() {
		/* 言語対応 */
		ResourceBundle rb = clpHead.getI18N();
		// Each key is the component's field name, and the class string is passed with it; the
		// dialog title uses the key "jDialog".
		CalnotiaI18N.setBundle(jLabelSMTPServer,		 rb, this.getClass().toString(), "jLabelSMTPServer");
		CalnotiaI18N.setBundle(jLabelSMTPPort,		 rb, this.getClass().toString(), "jLabelSMTPPort");
		CalnotiaI18N.setBundle(jLabelSenderAddress,	 rb, this.getClass().toString(), "jLabelSenderAddress");
		CalnotiaI18N.setBundle(jCheckBox1,			 rb, this.getClass().toString(), "jCheckBox1");
		CalnotiaI18N.setBundle(jLabelMethod,			 rb, this.getClass().toString(), "jLabelMethod");
		CalnotiaI18N.setBundle(jLabelUserName,		 rb, this.getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword,		 rb, this.getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jButtonChange,		 rb, this.getClass().toString(), "jButtonChange");

		CalnotiaI18N.setBundle(jButtonCancel,  rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, 	  rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1,   rb, this.getClass().toString(), "jTabbedPane1");

		/* タイトルはダイアログ用に言語取得 */
		CalnotiaI18N.setBundle(this, 		  rb, this.getClass().toString(), "jDialog");

		/* テキストフィールドの設定 */
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 255));
		// These documents must be in place before printData, so loaded values pass through the
		// same limits as typing. The port takes digits only, at most 5, so values up to 99999 can
		// be typed and the range is checked on OK. The sender address has no format, only the 255
		// length.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
		jTextField3.setDocument(new CalnotiaTextFormat(null, 255));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 255));
		// デフォルトボタンの設定
		this.getRootPane().setDefaultButton(jButtonOk);

		// エスケープキーの追加
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// The listener is registered through clpHead on the content pane and removed
					// again by preDispose on every close path.
					escapeKey_actionPerformed(e);
				}
			}
		});

		// Method一覧の設定
		setCategoryList();
		// データ表示
		printData();
		// テキストフィールドのバックアップ更新
		textFieldBK1 = jTextField1.getText();
		// Backups are taken after printData so they hold the loaded values; the list is filled
		// before printData so setSelectedItem can find the loaded method.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		// OKボタン更新
		jButtonOk.setEnabled(checkInputData());
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// On the first open, focus goes to the server field so typing starts there.
		if(e.getID() == WindowEvent.WINDOW_OPENED){
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

	/**
	 * 画面終了時に行う処理をまとめます。
	 */
	private void preDispose() {
		// Called before every dispose (OK, Cancel and Escape) to undo the listeners added through
		// clpHead in init.
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	/**
	 * OKボタンを押した時の処理
	 * @param e
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// フォーカスが入ったままの項目をチェックする
		jTextField1_focusLost(null);
		// The field that still has focus has not had its focus-lost handler run, so all four are
		// called with a null event. This applies the trim and the blank-restore before validation.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);

		// ポートは数値かつ範囲指定
		if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2), jTextField2)) {
			return;
		}
		// A five-digit field can still hold 0 or, for example, 70000; both fail here. The message
		// gets min, max and the port label's text as replacements, and the dialog stays open.
		if (!((Integer.parseInt(jTextField2.getText()) >= CLP_SMTPPORT_MIN)
			&& (Integer.parseInt(jTextField2.getText()) <= CLP_SMTPPORT_MAX))) {
			// 1 ～ 65535
			// パラメータのメッセージを書き換え
			String replace[] = {String.valueOf(CLP_SMTPPORT_MIN),
								String.valueOf(CLP_SMTPPORT_MAX),
								CalnotiaHead.getLabelForMsg(jLabelSMTPPort.getText())[0]};
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return;
		}

		// 変更有無の判定
		flagChanged = (dataMessage == null)
			|| !Objects.equals(dataMessage.sSMTPServer, jTextField1.getText())
			|| !Objects.equals(dataMessage.sSMTPPort, jTextField2.getText())
			|| !Objects.equals(dataMessage.sAddress, jTextField3.getText())
			|| (jCheckBox1.isSelected() != CLP_AUTH_USE.equals(dataMessage.sEnableAuth))
			|| !Objects.equals(dataMessage.sMethod, jComboBox1.getSelectedItem())
			|| !Objects.equals(dataMessage.sUserName, jTextField4.getText())
			|| !Objects.equals(dataMessage.sPassword, password);

		// OKで閉じる
		selectedOK = true;
		// Reaching here means the port is valid. flagChanged above is true when no data was given
		// or any value differs, including the method, the auth flag against "1", and the held
		// password rather than the placeholder.
		clpHead.LOG(1, "smtp server set ,button ok");
		preDispose();
		dispose();
	}

	/**
	 * キャンセルボタンを押した時の処理
	 * @param e
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Closes without setting selectedOK or flagChanged, so the caller sees isOK false and
		// should ignore the screen values.
		preDispose();
		dispose();
	}

	/**
	 * ESCキーを押した時の処理
	 * @param e
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		// Same effect as Cancel: the dialog closes with isOK false.
		preDispose();
		dispose();
	}

	/**
	 * フォーカスが脱したときの処理
	 * @param e
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// The server and port fields are required, so a blank entry is replaced by its backup,
		// e.g. a cleared server reverts to the loaded name.
		jTextFields_focusLost(jTextField1, textFieldBK1);
	}

	/**
	 * フォーカスが脱したときの処理
	 * @param e
	 */
	void jTextField2_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField2, textFieldBK2);
	}

	/**
	 * フォーカスが脱したときの処理
	 * @param e
	 */
	void jTextField3_focusLost(FocusEvent e) {
		// The sender address is optional, so it is only trimmed and may stay empty.
		jTextField3.setText(jTextField3.getText().trim());
	}

	/**
	 * フォーカスが脱したときの処理
	 * @param e
	 */
	void jTextField4_focusLost(FocusEvent e) {
		// The user name is only trimmed here; when authentication is on, a blank one blocks OK
		// through checkInputData.
		jTextField4.setText(jTextField4.getText().trim());
	}

	/**
	 * フォーカスが脱したときの処理
	 * @param tf
	 * @param tfbk
	 */
	void jTextFields_focusLost(JTextField tf, String tfbk) {
		// 空白除去
		tf.setText(tf.getText().trim());
		// 入力がない場合は戻す
		if (tf.getText().length() == 0) {
			// 空はアウト
			tf.setText(tfbk);
			// Rechecks OK only after a restore, because restoring changes the text without the
			// field holding focus.
			jButtonOk.setEnabled(checkInputData());
		}
	}

	/**
	 * キャレットの移動があった時の処理
	 * @param e
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// The backup argument is passed on but not used by the shared handler.
		jTextFields_caretUpdate(jTextField1, textFieldBK1);
	}

	/**
	 * キャレットの移動があった時の処理
	 * @param e
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, textFieldBK2);
	}

	/**
	 * キャレットの移動があった時の処理
	 * @param e
	 */
	void jTextField3_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField3, textFieldBK3);
	}

	/**
	 * キャレットの移動があった時の処理
	 * @param e
	 */
	void jTextField4_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField4, textFieldBK4);
	}

	/**
	 * キャレット移動があった時の処理
	 * @param tf
	 * @param bk
	 */
	void jTextFields_caretUpdate(JTextField tf, String bk) {
		// フォーカスのない時は制御しない
		if (!tf.isFocusOwner()) return;

		// Caret events also fire when code sets text on a field that is not focused, as printData
		// does; those are skipped, and init runs its own check at the end.
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * Enable SMTP Authenticationにクリックしたような場合の処理
	 * @param e
	 */
	public void jCheckBox1_actionPerformed(ActionEvent e) {
		// Turning authentication on adds user name and password as required fields, so the enabled
		// state and OK must be refreshed together.
		setButtons();
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * パスワード変更ボタンを押した時の処理
	 * @param e
	 */
	void jButtonChange_actionPerformed(ActionEvent e) {
		// The password dialog gets the current held password. clpHead.showDialog is expected to
		// return after it closes, since its result is read right after.
		PropClusPasswdChangeM dlg =
			new PropClusPasswdChangeM(this, clpHead, password);

		// Show ChangePasswordDialog
		clpHead.showDialog(this, dlg);
		if (dlg.isSelectedOK()) {
			// OK, Set the values to a screen
			password = dlg.getNewPassword();
			// An empty new password clears the field, which blocks OK while authentication is on;
			// any other value shows the placeholder.
			if (password.length() != 0) {
				jPasswordField1.setText(keyPassword);
			} else {
				jPasswordField1.setText("");
			}
			// OKボタン更新
			jButtonOk.setEnabled(checkInputData());
		}
	}

	/**
	 * 入力内容のチェックを行う
	 * @return 入力チェック結果
	 */
	private boolean checkInputData() {
		// Required item check
		if ((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)) return false;
		// Server and port are always required; the sender address is not checked.
		if ((jTextField2.getText() == null) || (jTextField2.getText().trim().length() == 0)) return false;

		if (jCheckBox1.isSelected()) {
			if ((jTextField4.getText() == null) || (jTextField4.getText().trim().length() == 0)) return false;
			// With authentication on, user name and password are required. The password is judged
			// by the placeholder in the field, so a set password counts as filled.
			if ((jPasswordField1.getText() == null) || (jPasswordField1.getText().trim().length() == 0)) return false;
		}

		return true;
	}


	/**
	 * データを画面に表示する
	 */
	private void printData() {
		//値のセット元はメンバ変数の dataMessage
		if (dataMessage != null) {
			//各種設定を反映

			jTextField1.setText(dataMessage.sSMTPServer);
			jTextField2.setText(dataMessage.sSMTPPort);
			jTextField3.setText(dataMessage.sAddress);

			boolean aut = false;
			// Only "1" turns authentication on; any other value leaves it off. sEnableAuth must be
			// non-null here.
			if (dataMessage.sEnableAuth.equals(CLP_AUTH_USE)){
				aut = true;
			}

			jCheckBox1.setSelected(aut);
			// The combo box is not editable, so a method not in the list leaves the current
			// selection, normally the first item, unchanged.
			jComboBox1.setSelectedItem(dataMessage.sMethod);
			jTextField4.setText(dataMessage.sUserName);

			password = dataMessage.sPassword;
			if ((password != null) && (password.trim().length() != 0)) {
				// A password that is null or only spaces shows as empty, which blocks OK while
				// authentication is on.
				jPasswordField1.setText(keyPassword);
			}else {
				jPasswordField1.setText("");
			}
		}
		//Enable SMTP Autenticationチェックで、どのボタンを活性にするかを設定する。
		setButtons();
	}

	/**
	 * Enable SMTP Autenticationチェックで、どのボタンを活性にするかを設定する。
	 */
	private void setButtons() {
		// The password field is not toggled because it is never editable; the Change button is the
		// only way to set it.
		boolean flg = jCheckBox1.isSelected();
		jLabelMethod.setEnabled(flg);
		jComboBox1.setEnabled(flg);
		jLabelUserName.setEnabled(flg);
		jTextField4.setEnabled(flg);
		jLabelPassword.setEnabled(flg);
		jButtonChange.setEnabled(flg);
	}

	/**
	 * Method設定用のコンボボックスを作成する。
	 */
	private void setCategoryList() {
		CalnotiaDataClusSmtpSv dataMessage = this.dataMessage;
		String [] cmbItems =
			CalnotiaDataClusSmtpSv.getDestinations(clpHead);

		// Items keep the order returned by getDestinations; the first one added becomes the
		// selection until printData picks another.
		for (int i = 0; i < cmbItems.length; i++) {
			jComboBox1.addItem(cmbItems[i]);
		}
	}
}
