/*
 * Modal dialog for editing four numeric settings of a disk-based network partition check: an IO
 * wait timeout, plus an interval, a timeout and a retry count shown in a titled group. The
 * constructor receives the four current values as strings and builds the layout in jbInit. It then
 * runs init, which localizes texts, installs numeric documents, fills the fields and keeps a
 * baseline copy of each. OK normalizes blank fields, checks digits and ranges, records whether
 * anything differs from the baseline and copies the field texts back; Cancel and Escape close
 * without storing anything. Once the modal dialog returns, the caller reads isOK, isChanged and
 * getText; Initialize reloads the fields from the cluster policy properties.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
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
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
 * <p>
 * ネットワークパーティション解決リソースの設定を行うダイアログ
 * </p>
 *
 */
public
class PropClusTurnWinNpDiskEdit extends JDialog {
	/**
	 * ボタン・パネル
	 */
	private JPanel jPanel1 = new JPanel();
	/**
	 * OKボタン
	 */
	private JButton jButtonOk = new JButton();
	/**
	 * キャンセル・ボタン
	 */
	private JButton jButtonCancel = new JButton();
	/**
	 * Right-aligned in jbInit, so the OK and Cancel buttons sit at the right edge of the bottom
	 * panel jPanel1.
	 */
	private FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Empty padding of 5 pixels on top, left and right and none at the bottom, shared by jPanel2
	 * and every value row panel.
	 */
	private Border border1;
	private Border border2;

	/**
	 * タイムアウトのパネル
	 */
	private JPanel jPanel2 = new JPanel();
	/**
	 * Lays out jPanel2 with the IO wait row at the top, the monitor group in the center and the
	 * Initialize button at the bottom.
	 */
	private BorderLayout borderLayout5 = new BorderLayout();
	/**
	 * タイムアウトのパラメータのパネル
	 */
	private JPanel jPanel3 = new JPanel();
	/**
	 * Set to one row and one column in jbInit; it holds only the IO wait timeout row jPanel6.
	 */
	private GridLayout gridLayout2 = new GridLayout();
	/**
	 * 自クラス内の共通な情報の保持クラス
	 */
	private CalnotiaHead clpHead = null;
	/**
	 * フラグ（値に変化があったか否か）
	 */
	private boolean flagChanged = false;
	/**
	 * フラグ（OKボタンが押されたか否か）
	 */
	private boolean selectedOK = false;
	/**
	 * IO待ちタイムアウト値文字列
	 */
	private String strWaitTimeout = null;
	/**
	 * IO待ちタイムアウト値テキスト保存文字列変数（フォーカスが移る前の値）
	 */
	private String jTextField2BK = null;

	private Vector tableExistVector = null;

	// パス（タイムアウト値）
	private String pathWaitTimeout =
		   "networkpartition/disknp/iotimeout";

	/**
	 * Inclusive range for the IO wait timeout checked by OK; a value outside 1 to 9999 opens a
	 * message box and keeps the dialog open.
	 */
	private static final int CLP_IOTIMEOUT_MIN =     1;
	private static final int CLP_IOTIMEOUT_MAX =  9999;

	/**
	 * Row for the IO wait timeout, with the label in the center and jPanel9 at the east holding
	 * the field and its unit label.
	 */
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel jLabelWaitTimeout = new JLabel();
	private JPanel jPanel9 = new JPanel();
	/**
	 * IO wait timeout input; OK validates its text against CLP_IOTIMEOUT_MIN and CLP_IOTIMEOUT_MAX
	 * and then copies it into strWaitTimeout.
	 */
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelWaitTimeoutSec = new JLabel();
	private JPanel jPanel11 = new JPanel();
	/**
	 * Reloads all four fields from the cluster policy properties through
	 * jButtonInit_actionPerformed.
	 */
	private JButton jButtonInit = new JButton();
	private FlowLayout flowLayout2 = new FlowLayout();
	private Border border3 = BorderFactory.createEmptyBorder(5,0,5,0);
	/**
	 * PropClusTurnWinNpDiskEdit constructor
	 *
	 * @param parent : Dialog
	 * @param head : CalnotiaHead
	 * @throws HeadlessException
	 */
	public
	PropClusTurnWinNpDiskEdit(Dialog parent, CalnotiaHead head,
							String strWTim,
							String strInt, String strTim, String strCnt)
				throws HeadlessException {
		// The parent dialog becomes the owner; strWTim, strInt, strTim and strCnt are the IO wait
		// timeout, interval, timeout and retry count, in that order.
		super(parent);

		// The head supplies the resource bundle, the escape key helper and the cluster
		// configuration, so it has to be stored before init runs.
		clpHead = head;
		// Each string has three roles: initial field text, baseline for change detection, and the
		// fallback that a blanked field returns to on focus loss. OK compares the baselines with
		// equals, so these are expected to be non-null.
		strWaitTimeout = strWTim;
		strInterval = strInt;
		strTimeout = strTim;
		strCount = strCnt;

		// jbInit must come first, because init localizes the components that jbInit configures and
		// replaces their documents. Any exception is only printed, so construction still
		// completes.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//=========================================================================
	//	public method

	/**
	 * 値の取得
	 */
	public String[]
	getText() {
		// Builds a new array on each call, ordered IO wait timeout, interval, timeout, retry
		// count, matching the constructor parameters. Until OK succeeds these are the constructor
		// values, so after Cancel the caller gets back what it passed in.
		String[] strGetText = {strWaitTimeout, strInterval, strTimeout, strCount};
		return strGetText;
	}

	/**
	 * 値変更の有無
	 * @return flagChanged : boolean
	 */
	public boolean
	isChanged() {
		// Set to true only by a successful OK when at least one trimmed field text differs from
		// its baseline. Example: the baseline interval is "3", the user types "5" and presses OK,
		// and this returns true.
		return flagChanged;
	}

	/**
	 * OKの結果
	 */
	public boolean
	isOK() {
		// True only after OK passed every check; Cancel, Escape and any failed validation leave it
		// false.
		return selectedOK;
	}

	//=========================================================================
	/**
	 * コンポーネントの作成
	 *
	 * @throws Exception
	 */
	private void
	jbInit() throws Exception {
		// The field initializers declared further down have already run when the constructor body
		// calls this, so titledBorder1 exists and border6 can wrap it with 5 pixels of inner
		// padding.
		border6 = BorderFactory.createCompoundBorder(titledBorder1, BorderFactory.createEmptyBorder(5,5,5,5));
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		// Being modal, showing the dialog blocks the caller until dispose; the caller can then
		// read isOK, isChanged and getText.
		this.setModal(true);
		this.setResizable(false);
		// init later passes these components to CalnotiaI18N.setBundle together with the resource
		// bundle.
		this.setTitle("The input of an device name");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonOk_actionPerformed(e);
				}
			}
		);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonCancel_actionPerformed(e);
				}
			}
		);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(1);

		jPanel6.setLayout(borderLayout1);
		jLabelWaitTimeout.setPreferredSize(new Dimension(128, 17));
		jLabelWaitTimeout.setLabelFor(jTextField2);
		jLabelWaitTimeout.setText("IO Wait Timeout(T)");
		jPanel6.setBorder(border1);
		jTextField2.setPreferredSize(new Dimension(32, 21));
		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(JTextField.RIGHT);
		// On focus loss a blank field is refilled from strWaitTimeout; OK also calls this handler
		// directly.
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(
			new javax.swing.event.CaretListener() {
				public void caretUpdate(CaretEvent e) {
					jTextField2_caretUpdate(e);
				}
			});
		jLabelWaitTimeoutSec.setPreferredSize(new Dimension(55, 17));
		jLabelWaitTimeoutSec.setText("sec");
		jButtonInit.setText("Initialize(I)");
		jButtonInit.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonInit_actionPerformed(e);
				}
			}
		);
		jPanel11.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(borderLayout2);
		jPanel5.setLayout(gridLayout1);
		// Three rows for interval, timeout and retry count. Each row is a BorderLayout panel with
		// the label in the center and the field plus unit label at the east.
		gridLayout1.setRows(3);
		jPanel7.setLayout(borderLayout3);
		jPanel10.setLayout(borderLayout4);
		jPanel8.setLayout(borderLayout6);
		jLabelInterval.setLabelFor(jTextField3);
		jLabelInterval.setText("Interval");
		jLabelIntervalSec.setPreferredSize(new Dimension(45, 15));
		jLabelIntervalSec.setText("sec");
		jLabelTimeout.setLabelFor(jTextField4);
		jLabelTimeout.setText("Timeout");
		jLabelTimeoutSec.setPreferredSize(new Dimension(45, 15));
		jLabelTimeoutSec.setText("sec");
		jLabelCount.setLabelFor(jTextField5);
		jLabelCount.setText("Retry Count");
		jTextField5.setPreferredSize(new Dimension(32, 20));
		jTextField5.setText("");
		jTextField5.setHorizontalAlignment(JTextField.RIGHT);
		jTextField5.addCaretListener(
			new javax.swing.event.CaretListener() {
				public void caretUpdate(CaretEvent e) {
					jTextField5_caretUpdate(e);
				}
			});
		jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jLabelCountTime.setPreferredSize(new Dimension(45, 15));
		jLabelCountTime.setText("count");
		jPanel7.setBorder(border1);
		jPanel10.setBorder(border1);
		jPanel8.setBorder(border1);
		jTextField3.setPreferredSize(new Dimension(32, 20));
		jTextField3.setHorizontalAlignment(JTextField.RIGHT);
		jTextField3.addCaretListener(
			new javax.swing.event.CaretListener() {
				public void caretUpdate(CaretEvent e) {
					jTextField3_caretUpdate(e);
				}
			});
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField4.setPreferredSize(new Dimension(32, 20));
		jTextField4.setHorizontalAlignment(JTextField.RIGHT);
		jTextField4.addCaretListener(
			new javax.swing.event.CaretListener() {
				public void caretUpdate(CaretEvent e) {
					jTextField4_caretUpdate(e);
				}
			});
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		// border6 draws the titled "Monitor" group around the three rows.
		jPanel5.setBorder(border6);
		// The content pane holds the main area in the center and the OK and Cancel buttons in the
		// south.
		getContentPane().add(jPanel2, BorderLayout.CENTER);
		getContentPane().add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel3.add(jPanel6, null);
		jPanel6.add(jLabelWaitTimeout, BorderLayout.CENTER);
		jPanel6.add(jPanel9,  BorderLayout.EAST);
		jPanel9.add(jTextField2, null);
		jPanel9.add(jLabelWaitTimeoutSec, null);
		// jPanel2 stacks the IO wait row at the north, the monitor group through jPanel4 in the
		// center, and the Initialize button at the south.
		jPanel2.add(jPanel4,  BorderLayout.CENTER);
		jPanel2.add(jPanel11, BorderLayout.SOUTH);
		jPanel11.add(jButtonInit, null);
		jPanel2.add(jPanel3,  BorderLayout.NORTH);
		// Placing jPanel5 at the north of jPanel4 keeps the three rows at their preferred height
		// instead of stretching them over the center.
		jPanel4.add(jPanel5,  BorderLayout.NORTH);
		jPanel5.add(jPanel7, null);
		jPanel5.add(jPanel10, null);
		jPanel5.add(jPanel8, null);
		jPanel7.add(jPanel12,  BorderLayout.EAST);
		jPanel12.add(jTextField3, null);
		jPanel12.add(jLabelIntervalSec, null);
		jPanel7.add(jLabelInterval, BorderLayout.CENTER);
		jPanel10.add(jLabelTimeout, BorderLayout.CENTER);
		jPanel10.add(jPanel13,  BorderLayout.EAST);
		jPanel13.add(jTextField4, null);
		jPanel13.add(jLabelTimeoutSec, null);
		jPanel8.add(jLabelCount, BorderLayout.CENTER);
		jPanel8.add(jPanel14,  BorderLayout.EAST);
		jPanel14.add(jTextField5, null);
		jPanel14.add(jLabelCountTime, null);
	}
	//=========================================================================
	/**
	 * フィールドの初期化
	 */
	private void
	init() {
		// The key passed for each component equals its field name; the class part is
		// getClass().toString(), which includes the "class " prefix and the package name.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelWaitTimeout, rb, this.getClass().toString(), "jLabelWaitTimeout");
		CalnotiaI18N.setBundle(jLabelWaitTimeoutSec, rb, this.getClass().toString(), "jLabelWaitTimeoutSec");
		CalnotiaI18N.setBundle(jLabelInterval, rb, this.getClass().toString(), "jLabelInterval");
		CalnotiaI18N.setBundle(jLabelIntervalSec, rb, this.getClass().toString(), "jLabelIntervalSec");
		CalnotiaI18N.setBundle(jLabelTimeout, rb, this.getClass().toString(), "jLabelTimeout");
		CalnotiaI18N.setBundle(jLabelTimeoutSec, rb, this.getClass().toString(), "jLabelTimeoutSec");
		CalnotiaI18N.setBundle(jLabelCount, rb, this.getClass().toString(), "jLabelCount");
		CalnotiaI18N.setBundle(jLabelCountTime, rb, this.getClass().toString(), "jLabelCountTime");
		CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(), "titledBorder1");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		// setDocument replaces each field's model with a new empty CalnotiaTextFormat, so it has
		// to run before the setText calls below or the initial values would be lost. The width
		// argument is 4 for the IO wait timeout and 3 for the others, matching the digit counts of
		// 9999 and 999.
		jTextField2.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 4));
		jTextField3.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 3));
		jTextField4.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 3));
		jTextField5.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 3));
		// ESC
		this.getRootPane().setDefaultButton(jButtonOk);
		// Enter triggers OK through the root pane default button set just above. Escape is routed
		// to escapeKey_actionPerformed by a key listener that clpHead attaches to the content
		// pane, and preDispose asks clpHead to remove it again.
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		// Each field gets its starting text and a matching baseline copy. The baselines never
		// change afterwards, so isChanged compares against the opening values, not against values
		// loaded by Initialize.
		jTextField2.setText(strWaitTimeout);
		jTextField2BK = strWaitTimeout;
		jTextField3.setText(strInterval);
		jTextField3BK = strInterval;
		jTextField4.setText(strTimeout);
		jTextField4BK = strTimeout;
		jTextField5.setText(strCount);
		jTextField5BK = strCount;
	}
	//=========================================================================
	/**
	 * イベント
	 *
	 * @param e : WindowEvent
	 */
	protected void
	processWindowEvent(WindowEvent e) {
		if( e.getID() == WindowEvent.WINDOW_ACTIVATED ) {
		}
		// Every window event is passed on to JDialog, so registered window listeners and the
		// standard close handling still receive it.
		super.processWindowEvent(e);
	}
	//=========================================================================
	/**
	 * 終了処理
	 */
	private void
	preDispose() {
		// Asks clpHead to remove the listeners from the content pane, pairing with
		// addEscapeKeyListener in init; every close path in this class calls it before dispose.
		clpHead.removeAllListener((JPanel)getContentPane());
	}
	//=========================================================================
	/**
	 * イベント（OKボタン）
	 *
	 * @param e : ActionEvent
	 */
	void
	jButtonOk_actionPerformed(ActionEvent e) {
		// Normalizes all four fields first, so a space-padded entry is trimmed and a blank one is
		// restored to its stored value before validation. Example: an interval of "  " becomes ""
		// and then the value of strInterval, such as "3".
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);

		// The digit checks run in field order and stop at the first failure; returning here leaves
		// the dialog open with no stored value changed.
		if (! CalnotiaUtil.checkNumeric(clpHead, this, this.getTitle(),
													jTextField2)) {
			return;
		} else if (! CalnotiaUtil.checkNumeric(clpHead, this, this.getTitle(),
													jTextField3)) {
			return;
		} else if (! CalnotiaUtil.checkNumeric(clpHead, this, this.getTitle(),
													jTextField4)) {
			return;
		} else if (! CalnotiaUtil.checkNumeric(clpHead, this, this.getTitle(),
													jTextField5)) {
			return;
		}
		// Range check for the IO wait timeout, inclusive at both ends. The replace array passes
		// the minimum, the maximum and the first entry returned by getLabelForMsg for the label
		// text to WinMsgBox, with the same 35 argument used for all four range failures.
		if (!(Integer.parseInt(jTextField2.getText()) >=  CLP_IOTIMEOUT_MIN &&
			  Integer.parseInt(jTextField2.getText()) <= CLP_IOTIMEOUT_MAX)) {
			String [] replace = {String.valueOf(CLP_IOTIMEOUT_MIN),
					String.valueOf(CLP_IOTIMEOUT_MAX),
					CalnotiaHead.getLabelForMsg(jLabelWaitTimeout.getText())[0]};
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return;
		}
		// The interval must lie in 1 to 999.
		if (!(Integer.parseInt(jTextField3.getText()) >=  CLP_INTERVAL_MIN &&
			  Integer.parseInt(jTextField3.getText()) <= CLP_INTERVAL_MAX)) {
			String [] replace = {String.valueOf(CLP_INTERVAL_MIN),
					String.valueOf(CLP_INTERVAL_MAX),
					CalnotiaHead.getLabelForMsg(jLabelInterval.getText())[0]};
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return;
		}
		// The timeout has a lower bound of 5, so entering 3 opens the message box with replace
		// {"5", "999", label} and the dialog stays open.
		if (!(Integer.parseInt(jTextField4.getText()) >=  CLP_TIMEOUT_MIN &&
			  Integer.parseInt(jTextField4.getText()) <= CLP_TIMEOUT_MAX)) {
			String [] replace = {String.valueOf(CLP_TIMEOUT_MIN),
					String.valueOf(CLP_TIMEOUT_MAX),
					CalnotiaHead.getLabelForMsg(jLabelTimeout.getText())[0]};
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return;
		}
		// The retry count accepts 0; it is the only field whose minimum is zero.
		if (!(Integer.parseInt(jTextField5.getText()) >=  CLP_COUNT_MIN &&
			  Integer.parseInt(jTextField5.getText()) <= CLP_COUNT_MAX)) {
			String [] replace = {String.valueOf(CLP_COUNT_MIN),
					String.valueOf(CLP_COUNT_MAX),
					CalnotiaHead.getLabelForMsg(jLabelCount.getText())[0]};
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return;
		}
		// Compares each trimmed text with its baseline, and a difference in any one field sets the
		// flag. Nothing here clears it, so within one dialog it only moves from false to true.
		if (!jTextField2BK.equals(jTextField2.getText()) ||
			!jTextField3BK.equals(jTextField3.getText()) ||
			!jTextField4BK.equals(jTextField4.getText()) ||
			!jTextField5BK.equals(jTextField5.getText())) {
			flagChanged = true;
		}

		// Results are published only after every check has passed. The str fields feed getText and
		// also serve as the fallback used by focusLost.
		selectedOK = true;
		strWaitTimeout = jTextField2.getText();
		strInterval = jTextField3.getText();
		strTimeout = jTextField4.getText();
		strCount = jTextField5.getText();

		// Listeners are released before the window is disposed, the same order used by Cancel and
		// Escape.
		preDispose();
		dispose();
	}
	//=========================================================================
	/**
	 * イベント（キャンセルボタン）
	 *
	 * @param e : ActionEvent
	 */
	void
	jButtonCancel_actionPerformed(ActionEvent e) {
		// Leaves selectedOK false and the str fields untouched, so the caller sees the values it
		// passed in.
		preDispose();
		dispose();
	}
	//=========================================================================
	/**
	 * ESCキーを押された場合、このダイアログを閉じる
	 */
	void
	escapeKey_actionPerformed(KeyEvent e) {
		// Same result as Cancel: nothing is stored and isOK stays false.
		preDispose();
		dispose();
	}
	//=========================================================================
	/**
	 * イベント（値テキストフィールドのフォーカスが外れた時）
	 *
	 * @param e : FocusEvent
	 */
	void
	jTextField2_focusLost(FocusEvent e) {
		// Restores the last accepted IO wait timeout if the field was left blank.
		jTextFields_focusLost(
			jTextField2, strWaitTimeout);
	}
	//=========================================================================
	/**
	 * イベント（テキストフィールドのフォーカスが外れた時）
	 * common procedure for jTextField2 to jTextField5
	 * @param tf JTextField
	 * @param st String
	 */
	void jTextFields_focusLost(JTextField tf, String st) {
		// Trims first, so " 12 " is stored as "12". A field that is empty after trimming gets st,
		// the last value accepted for that field.
		tf.setText(tf.getText().trim());
		if (tf.getText().length() == 0) {
			tf.setText(st);
		}
	}
	//=========================================================================
	/**
	 * イベント（値テキストフィールに入力された時）
	 *
	 * @param e : CaretEvent
	 */
	void
	jTextField2_caretUpdate(CaretEvent e) {
		// Passes the field and its baseline copy to the shared caret handler.
		jTextFields_caretUpdate(
			jTextField2, jTextField2BK);
	}
	//=========================================================================
	/**
	 * イベント（値テキストフィールドに入力した時）
	 * common procedure for jTextField2 to jTextField5
	 * @param tf JTextField
	 * @param tfBK String
	 */
	void jTextFields_caretUpdate(JTextField tf, String tfBK) {
		// Returns at once for caret events on a field that does not own the keyboard focus, so
		// only caret moves in the focused field pass this check.
		if (!tf.isFocusOwner()) { return; }
	}
	//=========================================================================
	/**
	 * イベント（初期化ボタン）
	 *
	 * @param e : ActionEvent
	 */
	public void jButtonInit_actionPerformed(ActionEvent e){
		// Each field is set from the cluster policy property at its path under
		// networkpartition/disknp. Neither the baselines nor the str fields change, so Cancel
		// discards these values. Only OK stores them, and it marks the dialog changed when they
		// differ from the opening values.
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		jTextField2.setText(ctClus.getPolicyProperty(pathWaitTimeout));
		jTextField3.setText(ctClus.getPolicyProperty(pathInterval));
		jTextField4.setText(ctClus.getPolicyProperty(pathTimeout));
		jTextField5.setText(ctClus.getPolicyProperty(pathCount));
	}
	//=========================================================================
	// Components for timeout
	private JPanel jPanel4 = new JPanel();
	/**
	 * Three-row grid holding the interval, timeout and retry count rows, framed by border6.
	 */
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	/**
	 * jPanel12, jPanel13 and jPanel14 hold the field and unit label for interval, timeout and
	 * retry count, placed at the east of their rows.
	 */
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel14 = new JPanel();
	private JLabel jLabelInterval = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JLabel jLabelIntervalSec = new JLabel();
	private JLabel jLabelTimeout = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JLabel jLabelTimeoutSec = new JLabel();
	private JLabel jLabelCount = new JLabel();
	private JTextField jTextField5 = new JTextField();
	private JLabel jLabelCountTime = new JLabel();
	/**
	 * Etched outline under the titled border. titledBorder1 and then border6 are built from it in
	 * declaration order, so these three initializers have to stay in this order.
	 */
	private Border border4 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
	/**
	 * Default title "Monitor"; init passes this border to CalnotiaI18N.setBundle under the key
	 * titledBorder1.
	 */
	private TitledBorder titledBorder1 = new TitledBorder(border4,"Monitor");
	private Border border6 = BorderFactory.createCompoundBorder(titledBorder1, BorderFactory.createEmptyBorder(5,5,5,5));
	//=========================================================================
	// Variables for timeout
	private String strInterval = null;
	/**
	 * Baselines for the interval, timeout and retry count fields, set once in init and compared in
	 * OK.
	 */
	private String jTextField3BK = null;
	private String strTimeout = null;
	private String jTextField4BK = null;
	private String strCount = null;
	private String jTextField5BK = null;

	/**
	 * Policy property paths read by Initialize, alongside pathWaitTimeout under
	 * networkpartition/disknp.
	 */
	private String pathInterval = "networkpartition/disknp/interval";
	private String pathTimeout = "networkpartition/disknp/timeout";
	private String pathCount = "networkpartition/disknp/count";

	/**
	 * Inclusive ranges checked in OK: interval 1 to 999, timeout 5 to 999, retry count 0 to 999.
	 * Each maximum has three digits, the width given to these fields' documents in init.
	 */
	private static final int CLP_INTERVAL_MIN =   1;
	private static final int CLP_INTERVAL_MAX = 999;
	private static final int CLP_TIMEOUT_MIN  =   5;
	private static final int CLP_TIMEOUT_MAX  = 999;
	private static final int CLP_COUNT_MIN    =   0;
	private static final int CLP_COUNT_MAX    = 999;

	//=========================================================================
	/**
	 * イベント（値テキストフィールドのフォーカスが外れた時）
	 *
	 * @param e : FocusEvent
	 */
	public void jTextField3_focusLost(FocusEvent e) {
		// A blank interval field reverts to strInterval.
		jTextFields_focusLost(jTextField3, strInterval);

	}
//=========================================================================
	/**
	 * イベント（値テキストフィールドのフォーカスが外れた時）
	 *
	 * @param e : FocusEvent
	 */
	public void jTextField4_focusLost(FocusEvent e) {
		// A blank timeout field reverts to strTimeout.
		jTextFields_focusLost(jTextField4, strTimeout);
	}
	//=========================================================================
	/**
	 * イベント（値テキストフィールドのフォーカスが外れた時）
	 *
	 * @param e : FocusEvent
	 */
	public void jTextField5_focusLost(FocusEvent e) {
		// A blank retry count field reverts to strCount.
		jTextFields_focusLost(jTextField5, strCount);
	}
	 //=========================================================================
	/**
	 * イベント（値テキストフィールドに入力された時）
	 *
	 * @param e : CaretEvent
	 */
	public void jTextField3_caretUpdate(CaretEvent e) {
		// Passes the interval field and its baseline to the shared caret handler.
		jTextFields_caretUpdate(jTextField3, jTextField3BK);

	}
	//=========================================================================
	/**
	 * イベント（値テキストフィールドに入力された時）
	 *
	 * @param e : CaretEvent
	 */
	public void jTextField4_caretUpdate(CaretEvent e) {
		// Passes the timeout field and its baseline to the shared caret handler.
		jTextFields_caretUpdate(jTextField4, jTextField4BK);
	}
	//=========================================================================
	/**
	 * イベント（値テキストフィールドに入力された時）
	 *
	 * @param e : CaretEvent
	 */
	public void jTextField5_caretUpdate(CaretEvent e) {
		// Passes the retry count field and its baseline to the shared caret handler.
		jTextFields_caretUpdate(jTextField5, jTextField5BK);
	}
}
