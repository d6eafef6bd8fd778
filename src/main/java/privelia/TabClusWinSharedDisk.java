/*
 * A Swing tab for editing what a cluster does when a shared disk fails to disconnect: the retry
 * interval, the retry count (a number or infinite), the final action and the connection-check
 * timeout. The constructor only builds the layout. The first openCB call stores the apply button
 * and head, then init loads values from the cluster configuration and records a snapshot of the
 * three text fields. Caret and radio listeners enable the apply button when the user edits a
 * value. applyBeforeCB fills empty fields and checks the ranges, and applyCB then writes the
 * values back with setProperty and refreshes the snapshot.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
*
* <PRE>
* 共有ディスクタブ ( Windows 版 )
* </PRE>
*
*/
public class TabClusWinSharedDisk extends JPanel implements CalnotiaPlugIF{

	//------------------------------
	// インスタンス変数の定義
	//------------------------------
	private boolean wizard = true;				// ウィザードモード
	/**
	 * Also serves as the "already opened" flag in openCB: init runs only while this is still null.
	 */
	private JButton applyBtn = null;			// 適用ボタン
	private CalnotiaHead clpHead = null;			// ヘッド情報

	// 共有ディスクの切断失敗時の設定
	private String xmlPathRetryInterval     = "diskagent/deactsd/interval";		// 異常検出リトライインターバル
	private String xmlPathRetryCount        = "diskagent/deactsd/retry";		// リトライ回数
	private String xmlPathDiskDisconnect    = "diskagent/deactsd/action";		// ディスクのデバイス運用
	private String xmlPathDiskTimeout    	= "diskagent/deactsd/timeout";		// 接続チェックタイムアウト時間

	// 定数定義
	private static final int CLP_RETRYINTE_MIN     = 1;		// 異常検出リトライインターバルの最小値
	private static final int CLP_RETRYINTE_MAX     = 10;	// 異常検出リトライインターバル最大値
	private static final int CLP_RETRYCONT_MIN     = 0;		// リトライ回数の最小値
	private static final int CLP_RETRYCONT_MAX     = 180;	// リトライ回数の最大値
	/**
	 * The count stored when Infinity is selected; it lies outside 0..180, so valueSet and
	 * jTextField2_focusLost recognise it explicitly instead of treating it as out of range.
	 */
	private static final int CLP_RETRYCONT_INFINITY = 65535;// Infinity の設定値(リトライ回数）
	/**
	 * Written to the action key: 1 when Force Disconnect is selected, 0 otherwise; on load only 0
	 * selects None Force, and any other number selects Force.
	 */
	private static final int CLP_DISCONNECT_OFF = 0;		// ディスクのデバイス運用(OFF)
	private static final int CLP_DISCONNECT_ON  = 1;		// ディスクのデバイス運用(ON)
	private static final int CLP_TIMEOUT_MIN     = 1;		// 接続チェックタイムアウトの最小値
	private static final int CLP_TIMEOUT_MAX     = 9999;	// 接続チェックタイムアウトの最大値

	// 比較用変数
	private String jTextField1BK         = null;	// 異常検出リトライ間隔現在値
	private String jTextField2BK         = null;	// リトライ回数現在値
	private String jTextFieldTimeoutBK   = null;	// 接続チェックタイムアウト現在値

	/**
	 * Parent for message dialogs: the panel itself in wizard mode, otherwise the owner dialog
	 * returned by clpHead.
	 */
	private Component parentComp;                 //メッセージダイアログ出力のための親情報
	private Dialog     owner = null;
	/**
	 * Stays true until the first openCB finishes init, so the radio handlers ignore the selections
	 * valueSet makes while loading and do not enable the apply button.
	 */
	private boolean    isFirst = true;


	/**
	* コンストラクタ
	*/
	public TabClusWinSharedDisk() {
		try {
			// Field initializers run before the constructor body, so every component and layout
			// declared at the end of the class already exists when jbInit runs.
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	* コンストラクタ
	* @param wiz		モードの設定
	*/
	public TabClusWinSharedDisk(boolean wiz) {
		// Chosen before jbInit and fixed afterwards; it decides whether the handlers read policy
		// defaults or current settings, and whether edits enable the apply button.
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}

	/**
	* GUI生成メソッド
	*/
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(0,0,0,5);
		titledBorderDiskDisconnect = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Disk Disconnect Fail");
		this.setLayout(borderLayout1);
		// init later passes this button and each labelled component below to
		// CalnotiaI18N.setBundle, using a key that matches its field name; the English texts set
		// here are the ones shown until init runs.
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerformed(e);
			}
		});
		jPanel3.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		jPanel1.setLayout(borderLayout5);
		jPanel1.setBorder(border4);
		jPanel17.setBorder(border7);
		jPanel17.setLayout(borderLayout9);
		jLabelRetryInterval.setLabelFor(jTextField1);
		jLabelRetryInterval.setText("Retry Interval(R)");
		jTextField1.setPreferredSize(new Dimension(64, 21));
		jTextField1.setText("");
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		// Caret events fire on every caret move or text change; the shared handler acts only while
		// the field owns focus.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		// Focus loss on a blank field fills it from the configuration, so an emptied field is not
		// left blank.
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jLabelRetryIntervalSec.setBorder(border9);
		jLabelRetryIntervalSec.setPreferredSize(new Dimension(48, 17));
		jLabelRetryIntervalSec.setText("sec");
		jPanel6.setLayout(borderLayout4);
		jPanel7.setLayout(gridLayout2);
		// With the default zero columns, setting nine rows stacks the nine child panels added
		// further below in a single column.
		gridLayout2.setRows(9);
		jLabelRetryCount.setBorder(border7);
		jLabelRetryCount.setText("Retry Count");
		jPanel8.setLayout(borderLayout6);
		jRadioButtonInfinity.setText("Infinity(Y)");
		// Both retry-count radios share a handler, which re-evaluates which controls are enabled
		// and may enable the apply button.
		jRadioButtonInfinity.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonInfinity_itemStateChanged(e);
			}
		});
		jRadioButtonSpecification.setText("Specification Of Count(S)");
		jRadioButtonSpecification.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonSpecification_itemStateChanged(e);
			}
		});
		jLabelDiskDisconnect.setText("Disk Disconnect Fail Final Action");
		jPanel11.setLayout(borderLayout7);
		jPanel10.setLayout(borderLayout8);
		jPanel9.setLayout(borderLayout10);
		jPanel7.setBorder(titledBorderDiskDisconnect);
		jPanel7.setPreferredSize(new Dimension(217, 200));
		jPanel18.setLayout(borderLayout11);
		jRadioButtonForce.setText("Force Disconnect");
		jRadioButtonForce.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
		// The final-action radios share a handler that only affects the apply button; their own
		// enabled state depends on the retry-count choice through setButtons.
		jRadioButtonForce.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonForce_itemStateChanged(e);
			}
		});
		jRadioButtonNoneForce.setText("None Force Disconnect");
		jRadioButtonNoneForce.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
		jRadioButtonNoneForce.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonNoneForce_itemStateChanged(e);
			}
		});
		jPanel13.setLayout(borderLayout12);
		jPanel12.setLayout(borderLayout13);
		jPanel6.setBorder(border5);
		jPanel9.setBorder(border8);
		jPanel10.setBorder(border8);
		jPanel11.setBorder(border7);
		jPanel12.setBorder(border8);
		jPanel14.setLayout(borderLayout14);
		jTextField2.setPreferredSize(new Dimension(64, 21));
		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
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
		jTextFieldTimeout.setPreferredSize(new Dimension(64, 21));
		jTextFieldTimeout.setText("");
		jTextFieldTimeout.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextFieldTimeout.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTimeout_focusLost(e);
			}
		});
		jTextFieldTimeout.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTimeout_caretUpdate(e);
			}
		});
		jPanelTimeout.setLayout(borderLayoutTimeout);
		jPanelTimeoutText.setLayout(borderLayoutTimeouttext);
		jPanelTimeout.setBorder(borderTimeout);
		jLabelTimeoutSec.setText("sec");
		jLabelTimeoutSec.setBorder(borderTimeout);
		jLabelTime.setBorder(border9);
		jLabelTime.setPreferredSize(new Dimension(48, 17));
		jLabelTime.setText("time");
		jPanel15.setLayout(borderLayout15);
		jLabelSpecificationCount.setBorder(border12);
		jLabelSpecificationCount.setHorizontalAlignment(SwingConstants.LEADING);
		jLabelSpecificationCount.setLabelFor(jTextField2);
		jLabelSpecificationCount.setText("Count(C)");
		jPanel13.setBorder(border8);
		jPanel15.setBorder(border2);
		this.add(jPanel1, BorderLayout.CENTER);
		// Row order in the titled panel: interval, retry-count label, Infinity, Specification,
		// count field, timeout, final-action label, Force, None Force.
		jPanel7.add(jPanel17, null);
		jPanel7.add(jPanel8, null);
		jPanel7.add(jPanel9, null);
		jPanel7.add(jPanel10, null);
		jPanel7.add(jPanel15, null);
		jPanel7.add(jPanelTimeout, null);
		jPanel7.add(jPanel11, null);
		jPanel7.add(jPanel12, null);
		jPanel7.add(jPanel13, null);
		jPanel17.add(jLabelRetryInterval, BorderLayout.CENTER);
		jPanel17.add(jPanel18, BorderLayout.EAST);
		this.add(jPanel3,  BorderLayout.SOUTH);
		jPanel3.add(jButtonInitialize, null);
		jPanel1.add(jPanel4,  BorderLayout.NORTH);
		jPanel1.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(jPanel7,  BorderLayout.NORTH);
		jPanel8.add(jLabelRetryCount, BorderLayout.CENTER);
		jPanel10.add(jRadioButtonSpecification, BorderLayout.CENTER);
		jPanel9.add(jRadioButtonInfinity, BorderLayout.CENTER);
		jPanel18.add(jTextField1, BorderLayout.CENTER);
		jPanel18.add(jLabelRetryIntervalSec, BorderLayout.EAST);
		jPanel13.add(jRadioButtonNoneForce, BorderLayout.SOUTH);
		jPanel12.add(jRadioButtonForce, BorderLayout.SOUTH);
		jPanel15.add(jPanel14, BorderLayout.EAST);
		jPanel14.add(jTextField2, BorderLayout.CENTER);
		jPanel14.add(jLabelTime, BorderLayout.EAST);
		jPanel15.add(jLabelSpecificationCount, BorderLayout.CENTER);
		jLabelTimeoutSec.setPreferredSize(new Dimension(48, 17));
		jLabelTimeout.setHorizontalAlignment(SwingConstants.LEADING);
		jLabelTimeout.setLabelFor(jTextFieldTimeout);
		jLabelTimeout.setText("Timeout");
		jPanelTimeoutText.add(jTextFieldTimeout,  BorderLayout.CENTER);
		jPanelTimeoutText.add(jLabelTimeoutSec,  BorderLayout.EAST);
		jPanelTimeout.add(jPanelTimeoutText,  BorderLayout.EAST);
		jPanelTimeout.add(jLabelTimeout,  BorderLayout.CENTER);
		jPanel11.add(jLabelDiskDisconnect, BorderLayout.CENTER);
		// The groups keep each pair exclusive, so selecting one radio in valueSet deselects its
		// partner and fires item events for both.
		buttonGroup1.add(jRadioButtonInfinity);
		buttonGroup1.add(jRadioButtonSpecification);
		buttonGroup2.add(jRadioButtonForce);
		buttonGroup2.add(jRadioButtonNoneForce);
	}

	/**
	* 初期化メソッド
	*/
	private void init(){
		// 国際化：コンポーネントへ多言語のセット
		ResourceBundle rb = clpHead.getI18N();
		// The class name string together with the field name forms the lookup passed to the bundle
		// helper.
		CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle(jLabelRetryInterval, rb,this.getClass().toString(), "jLabelRetryInterval");
		CalnotiaI18N.setBundle(jLabelRetryIntervalSec, rb,this.getClass().toString(), "jLabelRetryIntervalSec");
		CalnotiaI18N.setBundle(jLabelRetryCount, rb,this.getClass().toString(), "jLabelRetryCount");
		CalnotiaI18N.setBundle(jRadioButtonInfinity, rb,this.getClass().toString(), "jRadioButtonInfinity");
		CalnotiaI18N.setBundle(jRadioButtonSpecification, rb,this.getClass().toString(), "jRadioButtonSpecification");
		CalnotiaI18N.setBundle(jLabelSpecificationCount, rb,this.getClass().toString(), "jLabelSpecificationCount");
		CalnotiaI18N.setBundle(jLabelTime, rb,this.getClass().toString(), "jLabelTime");
		CalnotiaI18N.setBundle(jLabelTimeout, rb,this.getClass().toString(), "jLabelTimeout");
		CalnotiaI18N.setBundle(jLabelTimeoutSec, rb,this.getClass().toString(), "jLabelTimeoutSec");
		CalnotiaI18N.setBundle(jLabelDiskDisconnect, rb,this.getClass().toString(), "jLabelDiskDisconnect");
		CalnotiaI18N.setBundle(jRadioButtonForce, rb,this.getClass().toString(), "jRadioButtonForce");
		CalnotiaI18N.setBundle(jRadioButtonNoneForce, rb,this.getClass().toString(), "jRadioButtonNoneForce");
		CalnotiaI18N.setBundle(titledBorderDiskDisconnect, rb,this.getClass().toString(), "titledBorderDiskDisconnect");

		// テキストフィールドに対する文字列フォーマット
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextFieldTimeout.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
		// In wizard mode the fields start from policy defaults; otherwise they start from the
		// current cluster settings.
		valueSet(wizard);
		// The snapshot is taken after valueSet so that the loaded values count as unchanged.
		jTextField1BK = jTextField1.getText();              // 異常検出リトライ間隔現在値
		jTextField2BK = jTextField2.getText();              // リトライ回数現在値
		jTextFieldTimeoutBK = jTextFieldTimeout.getText();  // 接続チェックタイムアウト現在値
		// The count field and final-action controls must follow the radio selection that valueSet
		// just made.
		setButtons();
		if (wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		// Cluster for Single Server version では全項目を無効化
		if (clpHead.isSSS()) {
			titledBorderDiskDisconnect.setTitleColor(UIManager.getColor("Label.disabledForeground"));
			jLabelDiskDisconnect.setEnabled(false);
			jLabelRetryCount.setEnabled(false);
			jLabelSpecificationCount.setEnabled(false);
			jLabelTime.setEnabled(false);
			jLabelTimeout.setEnabled(false);
			jLabelTimeoutSec.setEnabled(false);
			jLabelRetryInterval.setEnabled(false);
			jLabelRetryIntervalSec.setEnabled(false);
			jRadioButtonForce.setEnabled(false);
			jRadioButtonInfinity.setEnabled(false);
			jRadioButtonNoneForce.setEnabled(false);
			jRadioButtonSpecification.setEnabled(false);
			jTextField1.setEnabled(false);
			jTextField2.setEnabled(false);
			jTextFieldTimeout.setEnabled(false);
			jButtonInitialize.setEnabled(false);

		}
	}

	/**
	* プラグイン起動時の処理 (初期化は一度だけ実行される)
	* @param btn		適用ボタン
	* @param head		ヘッド情報
	* @param name		ターゲットのクラスタ名
	* @param type		ターゲットの種類 "cluster","server"
	* @param serverName ターゲットのサーバ名
	*/
	public void openCB( JButton btn, CalnotiaHead head, String name,  String type,  String serverName) {
		// Only the first call stores the button and head and runs init; later calls keep the
		// values from that first call.
		if(applyBtn == null) {
			applyBtn =  btn  ;
			clpHead = head;
			init();
			// Cleared only after init, so radio events raised during init are not treated as user
			// edits.
			isFirst = false;
		}
		// In wizard mode the apply button is enabled on every open, whether or not anything has
		// changed.
		if (wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	* applyBeforeCBメソッド(適用前に実行される)
	* @return
	*  true:入力値O.K　false:入力値にエラーがあります。
	*/
	public boolean applyBeforeCB() {
		// Blank fields are refilled from the configuration before validation, so the numeric
		// checks below see the stored value rather than an empty string.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextFieldTimeout_focusLost(null);

		// 異常検出リトライインターバルのチェック処理
		if ( !CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard,this),jTextField1)) {
			return false;
		}
		// リトライ回数のチェック処理
		if ( !CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard,this),jTextField2)) {
			return false;
		}
		// タイムアウトのチェック処理
		if ( !CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard,this), jTextFieldTimeout)) {
			return false;
		}
		// 異常検出リトライインターバルの設定範囲チェック
		if ( Integer.parseInt(jTextField1.getText()) < CLP_RETRYINTE_MIN ||
			Integer.parseInt(jTextField1.getText()) > CLP_RETRYINTE_MAX) {
			// Message arguments are the minimum, the maximum and the first element returned by
			// getLabelForMsg for the label text; the same message number is used for all three
			// range errors.
			String[] replace = {String.valueOf(CLP_RETRYINTE_MIN), String.valueOf(CLP_RETRYINTE_MAX),
			CalnotiaHead.getLabelForMsg(jLabelRetryInterval.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard,this), replace, 35);
			return false;
		}
		// リトライ回数の設定範囲チェック
		if ( jTextField2.isEnabled() && ( Integer.parseInt(jTextField2.getText()) < CLP_RETRYCONT_MIN ||
			Integer.parseInt(jTextField2.getText()) > CLP_RETRYCONT_MAX) ) {
			String[] replace = {String.valueOf(CLP_RETRYCONT_MIN), String.valueOf(CLP_RETRYCONT_MAX),
			CalnotiaHead.getLabelForMsg(jLabelRetryCount.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard,this), replace, 35);
			return false;
		}
		// タイムアウトの設定範囲チェック
		if ( Integer.parseInt(jTextFieldTimeout.getText()) < CLP_TIMEOUT_MIN ||
			Integer.parseInt(jTextFieldTimeout.getText()) > CLP_TIMEOUT_MAX) {
			String[] replace = {String.valueOf(CLP_TIMEOUT_MIN), String.valueOf(CLP_TIMEOUT_MAX),
			CalnotiaHead.getLabelForMsg(jLabelTimeout.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard,this), replace, 35);
			return false;
		}
		return true;
	}

	/**
	* 適用するメソッド
	*/
	public void applyCB() {
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		ctClus.setProperty(xmlPathRetryInterval,  jTextField1.getText()); //異常検出リトライ間隔
		// With Infinity selected, 65535 is stored instead of the field text, so the number shown
		// in the field is not saved.
		if (jRadioButtonInfinity.isSelected()) {
			// Infinityがチェックされた時(=65535が入る)
			ctClus.setProperty(xmlPathRetryCount,Integer.toString(CLP_RETRYCONT_INFINITY));
		} else {
			ctClus.setProperty(
				xmlPathRetryCount, jTextField2.getText());  //リトライ回数
			// The final action is written in this branch only, from whichever of the two radios is
			// selected.
			if (jRadioButtonForce.isSelected()) {
				ctClus.setProperty(xmlPathDiskDisconnect,Integer.toString(CLP_DISCONNECT_ON));// ディスクのデバイス運用
			} else {
				ctClus.setProperty(xmlPathDiskDisconnect,Integer.toString(CLP_DISCONNECT_OFF));
			}
		}
		ctClus.setProperty(xmlPathDiskTimeout,  jTextFieldTimeout.getText()); //接続チェックタイムアウト
		// Refreshing the snapshot makes the just-applied values the baseline for later change
		// detection.
		jTextField1BK = jTextField1.getText();
		jTextField2BK = jTextField2.getText();
		jTextFieldTimeoutBK = jTextFieldTimeout.getText();
	}

	/**
	* closeCBメソッド（closeの前に実行される)
	* @return
	*   falseを返すとこのタブの終了処理が中断される
	*/
	public boolean closeCB() {
		// Nothing prevents the tab from closing.
		return true;
	}

	/**
	* ターゲットを取得する
	* @return
	*   常に null
	*/
	public String[] getTarget() {
		//特にターゲットのサーバは無い
		return ( null );
	}

	/**
	* 初期化イベントの処理
	* @param e			イベント情報
	*/
	void jButtonInitialize_actionPerformed(ActionEvent e) {
		// Always reloads policy defaults, whatever the mode, and then re-derives which controls
		// are enabled from the new radio selection.
		valueSet(true);
		setButtons();
		// The apply button is enabled only if a text field differs from the snapshot and is never
		// disabled here; radio changes made by valueSet enable it through the item handlers in
		// non-wizard mode.
		if(!(jTextField1BK.equals(jTextField1.getText()) &&
			jTextField2BK.equals(jTextField2.getText()) &&
			jTextFieldTimeoutBK.equals(jTextFieldTimeout.getText())
			)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	* 異常検出リトライ間隔フォーカス喪失時のイベント処理
	* @param e		イベント情報
	*/
	void jTextField1_focusLost(FocusEvent e) {
		// Shares the generic blank-field refill; the retry count has its own version because 65535
		// must not be shown as a count.
		jTextFields_focusLost(jTextField1,xmlPathRetryInterval);
	}

	/**
	* リトライ回数フォーカス喪失時のイベント処理
	* @param e		イベント情報
	*/
	void jTextField2_focusLost(FocusEvent e) {
		// Trimming first means a field holding only spaces counts as empty.
		jTextField2.setText(jTextField2.getText().trim());
		if (jTextField2.getText().length() == 0) {
			CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
			String strCount = null;

			if (wizard) {
				strCount = ctClus.getPolicyProperty(xmlPathRetryCount);
			} else {
				strCount = ctClus.getProperty(xmlPathRetryCount);
			}
			// Example: a stored count of 65535 refills the field with 180, and a missing value
			// refills it with 10.
			if (strCount == null || strCount.length() == 0) {
				strCount = "10";
			} else if (Integer.parseInt(strCount) == CLP_RETRYCONT_INFINITY) {
				strCount = Integer.toString(CLP_RETRYCONT_MAX);
			}
			jTextField2.setText(strCount);
		}
	}

	/**
	* 接続チェックタイムアウトフォーカス喪失時のイベント処理
	* @param e		イベント情報
	*/
	void jTextFieldTimeout_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextFieldTimeout,xmlPathDiskTimeout);
	}

	/**
	* フォーカス喪失時の共通処理
	* @param tf			テキストフィールドの値
	* @param dataPath   xmlのターゲットpath情報
	*/
	void jTextFields_focusLost(JTextField tf,String dataPath){
		// Only an empty field, after trimming, is refilled; any other text, valid or not, is left
		// for applyBeforeCB to check.
		tf.setText(tf.getText().trim());
		if (tf.getText().length() == 0) {
			CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
			//ターゲットのxpath情報から値を取得
			if (wizard) {
				// Wizard mode refills from policy defaults; otherwise it refills from the current
				// setting for the same key.
				tf.setText(ctClus.getPolicyProperty(dataPath));
			} else {
				tf.setText(ctClus.getProperty(dataPath));
			}
		}
	}

	/**
	* 異常検出リトライ間隔キャレット位値変更時のイベント処理
	* @param e		イベント情報
	*/
	void jTextField1_caretUpdate(CaretEvent e) {
		// Each field is compared with its own snapshot taken at load or apply.
		jTextFields_caretUpdate(jTextField1,jTextField1BK);
	}

	/**
	* リトライ回数キャレット位値変更時のイベント処理
	* @param e		イベント情報
	*/
	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2,jTextField2BK);
	}

	/**
	* 接続チェックタイムアウトキャレット位置変更時のイベント処理
	* @param e		イベント情報
	*/
	void jTextFieldTimeout_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldTimeout,jTextFieldTimeoutBK);
	}

	/**
	* キャレット位置変更時の処理
	* @param tf			テキストフィールドの値
	* @param tfBK		テキストフィールドの現在値
	*/
	void jTextFields_caretUpdate(JTextField tf,String tfBK) {
		// Text set by code while another component has focus, such as during valueSet or a
		// focus-lost refill, does not mark the tab as changed.
		if (!tf.isFocusOwner()){
			return;  //対象のテキストフィールドがフォーカスに無ければ抜ける
		}
		// In wizard mode openCB has already enabled the apply button.
		if (wizard) {
			return;
		}
		// 値の比較
		if (!tf.getText().equals(tfBK)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	* Infinity(Y)ラジオボタン時のイベント処理
	* @param e		イベント情報
	*/
	void jRadioButtonInfinity_itemStateChanged(ItemEvent e) {
		jRadioButtons_itemStateChanged(e);
	}

	/**
	* Specification Of Countラジオボタン時のイベント処理
	* @param e		イベント情報
	*/
	void jRadioButtonSpecification_itemStateChanged(ItemEvent e) {
		jRadioButtons_itemStateChanged(e);
	}

	/**
	* 共通ラジオボタン時のイベント処理
	* @param e		イベント情報
	*/
	void jRadioButtons_itemStateChanged(ItemEvent e) {
		// Runs before the isFirst check so the enabled state follows the selection even during
		// init.
		setButtons();
		if (isFirst){
			return; // 初期処理中は適用ボタンを変更しない
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	* Force Disconnectラジオボタン時のイベント処理
	* @param e		イベント情報
	*/
	void jRadioButtonForce_itemStateChanged(ItemEvent e) {
		jRadioButtons2_itemStateChanged(e);
	}

	/**
	* None Force Disconnectラジオボタン時のイベント処理
	* @param e		イベント情報
	*/
	void jRadioButtonNoneForce_itemStateChanged(ItemEvent e) {
		jRadioButtons2_itemStateChanged(e);
	}

	/**
	* 共通ラジオボタンのイベント動作時の処理
	* @param e		イベント情報
	*/
	void jRadioButtons2_itemStateChanged(ItemEvent e) {
		// Same rules as the retry-count handler, without setButtons, because the final-action
		// choice does not enable or disable other controls.
		if (isFirst){
			return; // 初期処理中は適用ボタンを変更しない
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	* ボタン類の活性状況を変更する
	*/
	void setButtons() {
		boolean booleanSpe = false;
		// Checking isEnabled as well keeps everything disabled once init has disabled the radios;
		// for example, Specification selected but disabled gives false.
		if (jRadioButtonSpecification.isEnabled() &&
			jRadioButtonSpecification.isSelected()) {
			// 有効・選択の時
			booleanSpe = true;
		}
		jLabelSpecificationCount.setEnabled(booleanSpe);
		jTextField2.setEnabled(booleanSpe);
		jLabelTime.setEnabled(booleanSpe);
		// The final action is editable only with a specific count; under Infinity its radios are
		// disabled and applyCB does not write it.
		jLabelDiskDisconnect.setEnabled(booleanSpe);
		jRadioButtonForce.setEnabled(booleanSpe);
		jRadioButtonNoneForce.setEnabled(booleanSpe);
	}

	/**
	* 各初期値を設定し直す。<br>
	* <dd>・異常検出リトライ間隔</dd>
	* <dd>・リトライ回数</dd>
	* <dd>・接続チェックタイムアウト</dd>
	* <dd>・ディスクのデバイス運用</dd>
	* @param booleanWizard	true:ポリシーの値を使用　false:現在の設定値を使用
	*/
	void valueSet(boolean booleanWizard) {
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String strInterval = null;
		String strCount = null;
		String strDiskDisconnect = null;
		String strTimeout = null;
		//initializeボタンを押したときのセット
		if (booleanWizard) {
			strInterval = ctClus.getPolicyProperty(xmlPathRetryInterval);
			strCount = ctClus.getPolicyProperty(xmlPathRetryCount);
			strTimeout = ctClus.getPolicyProperty(xmlPathDiskTimeout);
			strDiskDisconnect = ctClus.getPolicyProperty(xmlPathDiskDisconnect);
		} else {
			strInterval = ctClus.getProperty(xmlPathRetryInterval);
			strCount = ctClus.getProperty(xmlPathRetryCount);
			strTimeout = ctClus.getProperty(xmlPathDiskTimeout);
			strDiskDisconnect = ctClus.getProperty(xmlPathDiskDisconnect);
		}
		//異常検出リトライ間隔のセット
		jTextField1.setText(strInterval);
		// Example: 200 is above 180 and is not 65535, so Specification is selected with 10; 65535
		// selects Infinity; 5 selects Specification with 5.
		if(strCount == null || strCount.length() == 0 ||
			Integer.parseInt(strCount) < CLP_RETRYCONT_MIN ||
			(Integer.parseInt(strCount) > CLP_RETRYCONT_MAX &&
			Integer.parseInt(strCount) != CLP_RETRYCONT_INFINITY )) {
			clpHead.LOG(8, "Parameter can't find from policy : " + xmlPathRetryCount );
			jRadioButtonSpecification.setSelected(true);
			jTextField2.setText("10");
		} else {
			if (Integer.parseInt(strCount) == CLP_RETRYCONT_INFINITY) {
				jRadioButtonInfinity.setSelected(true);
				// Under Infinity the count field still needs a number for when the user switches
				// back: 180 in policy mode, otherwise the policy's count for the same key.
				if (booleanWizard) {
					jTextField2.setText(Integer.toString(CLP_RETRYCONT_MAX));
				} else {
					jTextField2.setText(ctClus.getPolicyProperty(xmlPathRetryCount));
				}
			} else {
				jRadioButtonSpecification.setSelected(true);
				jTextField2.setText(strCount);
			}
		}
		// 接続チェックタイムアウトのセット
		if ( null == strTimeout || 0 == strTimeout.trim().length() ||
				Integer.parseInt(strTimeout) < CLP_TIMEOUT_MIN ||
				Integer.parseInt(strTimeout) > CLP_TIMEOUT_MAX) {
			clpHead.LOG(8, "Parameter can't find from policy : " + xmlPathDiskTimeout );
			strTimeout = "1800";
		}
		jTextFieldTimeout.setText(strTimeout);

		//ディスクのデバイス運用のセット
		if (strDiskDisconnect == null || strDiskDisconnect.length() == 0 ) {
			clpHead.LOG(8, "Parameter can't find from policy : " + xmlPathDiskDisconnect );
			jRadioButtonForce.setSelected(true);
		} else {
			if (Integer.parseInt(strDiskDisconnect) == CLP_DISCONNECT_OFF) {
				jRadioButtonNoneForce.setSelected(true);
			} else {
				jRadioButtonForce.setSelected(true);
			}
		}
	}

	///////////////// インスタンス変数定義/////////////////////
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	/**
	 * The layout objects and components below are created at construction and wired together in
	 * jbInit; the handlers refer to the same instances.
	 */
	private JPanel jPanel3 =new JPanel();
	private JButton jButtonInitialize = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel17 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JLabel jLabelRetryInterval = new JLabel();
	private JPanel jPanel18 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelRetryIntervalSec = new JLabel();
	private JPanel jPanelTimeout = new JPanel();
	private JPanel jPanelTimeoutText = new JPanel();
	private JTextField jTextFieldTimeout = new JTextField();
	private JLabel jLabelTimeout = new JLabel();
	private JLabel jLabelTimeoutSec = new JLabel();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel7 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel8 = new JPanel();
	JLabel jLabelRetryCount = new JLabel();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	JRadioButton jRadioButtonInfinity = new JRadioButton();
	JPanel jPanel10 = new JPanel();
	JRadioButton jRadioButtonSpecification = new JRadioButton();
	JPanel jPanel11 = new JPanel();
	JLabel jLabelDiskDisconnect = new JLabel();
	BorderLayout borderLayout7 = new BorderLayout();
	BorderLayout borderLayout8 = new BorderLayout();
	BorderLayout borderLayout10 = new BorderLayout();
	BorderLayout borderLayoutTimeout = new BorderLayout();
	BorderLayout borderLayoutTimeouttext = new BorderLayout();
	private TitledBorder titledBorderDiskDisconnect;
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel12 = new JPanel();
	JPanel jPanel13 = new JPanel();
	JRadioButton jRadioButtonForce = new JRadioButton();
	JRadioButton jRadioButtonNoneForce = new JRadioButton();
	BorderLayout borderLayout12 = new BorderLayout();
	BorderLayout borderLayout13 = new BorderLayout();
	Border border4 = BorderFactory.createEmptyBorder(5,5,0,0);
	Border border5 = BorderFactory.createEmptyBorder(0,5,0,5);
	Border border7 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	Border border8 = BorderFactory.createEmptyBorder(0, 15, 0, 0);
	Border border9 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	Border borderTimeout = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout14 = new BorderLayout();
	JTextField jTextField2 = new JTextField();
	JLabel jLabelTime = new JLabel();
	JPanel jPanel15 = new JPanel();
	BorderLayout borderLayout15 = new BorderLayout();
	JLabel jLabelSpecificationCount = new JLabel();
	Border border12 = BorderFactory.createEmptyBorder(0,0,0,5);
	Border border2 = BorderFactory.createEmptyBorder(0, 45, 0, 0);
	Border border3 = BorderFactory.createEmptyBorder(0, 60, 0, 0);
	/**
	 * buttonGroup1 pairs Infinity with Specification, and buttonGroup2 pairs Force with None
	 * Force.
	 */
	ButtonGroup buttonGroup1 = new ButtonGroup();
	ButtonGroup buttonGroup2 = new ButtonGroup();
}
