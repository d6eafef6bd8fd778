/*
 * Modal dialog with one text field that, on OK, requires a whole number from 1 to 65535 which is
 * not already in tableExistVector unless it equals the value the dialog opened with. Results are
 * read afterwards through isOK, isChanged and getText; OK, Cancel and Escape all release listeners
 * through preDispose before dispose. The chained constructors supply defaults: not required,
 * option mode 0, no existing-value list and an empty second vector. When a value is required, the
 * OK button is disabled while the field is blank, set once in init and then on caret moves while
 * the field has focus.
 */
package gartavo;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * IPアドレス入力ダイアログ。
 * 入力値は1～65535の数値で、既存の値との重複をチェックする。
 */
public class PropResVipIF extends JDialog {

	/** リソースタブ一覧表示ペイン */
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	/* ボタンペイン */
	private JPanel jPanel1 = new JPanel();
	/* okボタン */
	private JButton jButtonOk = new JButton();
	/* キャンセルボタン */
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	
	private Border border1;
	private Border border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	// パネル全体のpanel
	private JPanel jPanel3 = new JPanel();
	// 縦に並べる
	private GridLayout gridLayout2 = new GridLayout();
	// ラベルのみのPanel
	private JPanel jPanel4 = new JPanel();
	// IPアドレス入力欄のPanel
	private JPanel jPanel5 = new JPanel();
	
	private JLabel jLabel5 = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabel6 = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	
	private JLabel jLabelPaddress = new JLabel();
	private JTextField jTextField1 = new JTextField();
	
	/** クラスタ設定を格納するクラス */
	private CalnotiaHead clpHead = null;
	/** IPアドレス */
	private String ipAddress = null;
	/**
	 * Value shown when the dialog opened, captured in init; OK compares against it to skip the
	 * duplicate check and to decide flagChanged.
	 */
	private String ipAddressBK;
	/** 変更されたか */
	private boolean flagChanged = false;
	/* okボタン */
	private boolean selectedOK = false;

	/* ipaddressが必ず必要かどうかのフラグ */
	private boolean flagNotNull = false;
	/* Optionalの場合 */
	private int optionalMode = 0;
	public static int OPTION_NORMAL = 0;
	public static int OPTION_SVNAME = 1;
	public static int OPTION_IPLEN = 2;
	private int Iplen=47;
	/** 既存の値を格納したVector */
	private Vector tableExistVector = null;
	private Vector tableExistVector2 = null;

	public PropResVipIF(Dialog parent, CalnotiaHead head, String name) throws HeadlessException {
		this(parent, head, name, false);
	}
	
	public PropResVipIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull) throws HeadlessException {
		this(parent, head, name, isNotNull, 0);
	}
	public PropResVipIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull, int optionMode) throws HeadlessException {
		this(parent, head, name, isNotNull, optionMode, null);
	}
	public PropResVipIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull, int optionMode, Vector tableExistVec) throws HeadlessException {
		this(parent, head, name, isNotNull, optionMode, tableExistVec, new Vector());
	}

	public PropResVipIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull, int optionMode, Vector tableExistVec, Vector tableExistVec2) throws HeadlessException {
		super(parent);
		// CalnotiaHeadのセット
		clpHead = head;
		// IPをセット
		if (name == null || name.trim().length() == 0) {
			ipAddress = "";
		}
		else {
			ipAddress = name;
		}
		// Notnull
		flagNotNull = isNotNull;
		
		// optionMode
		optionalMode = optionMode;

		// The vector is held by reference, so entries the caller adds after construction are still
		// seen by the duplicate check.
		tableExistVector = tableExistVec;
		
		tableExistVector2 = tableExistVec2;
		
		// パネル作成と初期化
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * テキストボックスに設定されているテキストを返す
	 */
	public String getText() {
		// Holds the trimmed text from the last focus loss or the value accepted by OK; Cancel does
		// not restore it, so it can differ from the opening value even when isOK is false.
		return ipAddress;
	}
	
	/**
	 * テキストボックスの文字が変更されているか
	 */
	public boolean isChanged() {
		// True only when OK accepts text whose trimmed form differs from the opening value; e.g.
		// opening with "80" and confirming "8080" sets it, confirming "80" does not, and it is
		// never cleared.
		return flagChanged;
	}

	/**
	 * OKボタンが入力されたか
	 */
	public boolean isOK() {
		return selectedOK;
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);

		// ダイアログの基本設定
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of an IP address");
					
		// ボタン等の設定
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
		
		// タブ用のパネルの設定
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);

		// ラベルのみの行
		jLabel5.setPreferredSize(new Dimension(128, 17));
		jPanel4.setLayout(borderLayout6);

		jPanel5.setLayout(borderLayout8);
		
		jLabelPaddress.setPreferredSize(new Dimension(128, 17));
		jLabelPaddress.setLabelFor(jTextField1);
		jLabelPaddress.setText("IP address(I)");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel4.setBorder(border2);
		jPanel5.setBorder(border2);
		jTextField1.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		
		// 上記の設定をパネルにまとめる
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jTabbedPane1.add(jPanel2, "Interface");
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jPanel4, null);
		jPanel4.add(jLabel5, BorderLayout.WEST);
		jPanel4.add(jLabel6, BorderLayout.CENTER);
		jPanel3.add(jPanel5, null);
		jPanel5.add(jLabelPaddress, BorderLayout.WEST);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
	}

	/**
	 * ダイアログのコンポーネントを初期化する
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelPaddress, rb, getClass().toString(), "jLabelPaddress");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this,  rb, getClass().toString(), "jDialog");
		// 入力可能な文字の設定
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));

		// デフォルトボタン設定
		this.getRootPane().setDefaultButton(jButtonOk);
		
		// 「ESC」キーが押された時のイベント
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		
		//　表示時の文字列の初期化
		jTextField1.setText(ipAddress);
		// The backup is taken from ipAddress, not the field, so it is "" for a blank start and
		// never null.
		ipAddressBK = ipAddress;
		
		//　必須のフラグが立っているかどうか
		if (flagNotNull) {
			//　テキストボックスが空ならOKボタン使用不可
			if (jTextField1.getText().trim().length() == 0) {
				// Sets the starting OK state for a required value, because the caret listener
				// ignores the setText above; when the value is optional this block is skipped and
				// OK stays enabled.
				jButtonOk.setEnabled(false);
			}
			else {
				jButtonOk.setEnabled(true);
			}
		}
	}
	/**
	 * ウィンドウイベント：ウィンドウがアクティブな時にイベントを受けます。
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// ウィンドウがアクティブになった時に、テキストボックスにフォーカスを当てる
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

	/**
	 * ダイアログを破棄する前にリスナーを解放する
	 */
	private void preDispose() {
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	/**
	 * OKボタンが押された時の処理
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// テキストボックスに何も入力されていない
		if (flagNotNull && jTextField1.getText().trim().length() == 0) {
			// アイテムが入力されていません。
			WinMsgBox.showDialog(clpHead,
								 this,
								 CalnotiaHead.getLabelForMsg(jLabelPaddress.getText()),
								 19);
			return;
		}

		// Checks run in order blank, numeric, range, duplicate; each failure shows its message and
		// returns with the dialog still open, and parseInt below runs only after checkNumeric
		// passes.
		if (!CalnotiaUtil.checkNumeric(clpHead, this, null, jTextField1)) {
			return;
		}

		// Bounds are inclusive: 1 and 65535 pass, while 0 and 65536 show message 2000.
		if (Integer.parseInt(jTextField1.getText()) > 65535 ||
			Integer.parseInt(jTextField1.getText()) < 1) {
			// 範囲外の数値が入力された
			WinMsgBox.showDialog(clpHead,
								 this,
								 2000);
			return;
		}
		
		// 同じ値がすでに設定済みだった場合
		if (tableExistVector != null && 
			tableExistVector.size() != 0 && 
			jTextField1.getText().trim().length() != 0 &&
			!jTextField1.getText().equals(ipAddressBK) &&
			tableExistVector.contains(jTextField1.getText())) {
			// The duplicate test is skipped when no list was given, the list is empty, the field
			// is blank or the text equals the opening value; e.g. with a list holding "80" and
			// "443" and opening value "80", keeping "80" passes but entering "443" shows message
			// 36.
			WinMsgBox.showDialog(clpHead,
								 this,
								 CalnotiaHead.getLabelForMsg(jLabelPaddress.getText()),
								 36);
			return;
		}
		
		if (ipAddressBK.equals(jTextField1.getText().trim())) {
		}
		else {
			// The comparison uses the trimmed field text, whereas ipAddress below stores the text
			// as entered.
			flagChanged = true;
		}
		
		selectedOK = true;
		// ipAddress is overwritten only here after every check has passed, or on focus loss.
		ipAddress = jTextField1.getText();
		
		// リスナーを解放してダイアログを閉じる
		preDispose();
		dispose();
	}

	/**
	 * キャンセルボタンが押された時の処理
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		// リスナーを解放してダイアログを閉じる
		preDispose();
		dispose();
	}

	/* 「ESC」キーが押されたときの処理 */
	void escapeKey_actionPerformed(KeyEvent e) {
		// リスナーを解放してダイアログを閉じる
		preDispose();
		dispose();
	}
	
	/**
	 * フォーカスを失った時に入力値の前後の空白を取り除く
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());		
		// Stores the trimmed text at once, so ipAddress changes before OK is pressed.
		ipAddress = jTextField1.getText();
	}
	
	/**
	 * ＯＫボタンの表示を制御する
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// フォーカスを持っていない時は何もしない
		if (!jTextField1.isFocusOwner()) {
			// Caret events while the field lacks focus, such as those from setText in init or in
			// the focus-loss handler, are ignored; init sets the OK state for the initial text
			// itself.
			return;
		}
		if (flagNotNull) {
			if (jTextField1.getText().trim().length() == 0) {
				jButtonOk.setEnabled(false);
			}
			else {
				jButtonOk.setEnabled(true);
			}
		}
	}
}
