/*
 * Provides a cluster settings tab panel that edits five timing values: the startup server sync
 * wait, the network initialization wait, the heartbeat interval and timeout, and the API timeout.
 * openCB must run first, since its first call stores the apply button and head object and calls
 * init, which labels the controls, reads each value from the cluster config by XML path and fills
 * the text fields. Values are shown in minutes or seconds when they divide evenly; otherwise the
 * raw stored number is shown and the field is locked. The cmp fields hold the text last loaded or
 * applied, which the caret handlers compare against to enable the apply button. applyBeforeCB
 * validates the inputs, applyCB writes them back converted to stored units, and closeCB rechecks
 * the stored heartbeat timeout against the ping settings.
 */
package lanlera;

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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

////////////////////////////////////////////////////////////////////////////////////////////
//
//  ファイル                 	: TabClusWatchTime.java
//   					: 時間監視タブクラス
//

public class TabClusWatchTime
extends JPanel
implements CalnotiaPlugIF {
	// パネル部品変数
	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton jButtonInitialize = new JButton();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JLabel jLabelSynWaitTim = new JLabel();
	private JLabel jLabelNetworkcheck = new JLabel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private Border border1;
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	/**
	 * Chooses the message box parent in init: the panel itself in wizard mode, otherwise the owner
	 * dialog returned by the head object.
	 */
	private boolean wizard = true;
	private JLabel jLabelSyncMin = new JLabel();
	/**
	 * Stays null until the first openCB, so openCB also uses it as the flag that init has already
	 * run.
	 */
	private JButton applyBtn = null;
	/**
	 * Set only in openCB; init, the checks and applyBeforeCB dereference it, so none of them may
	 * run before openCB.
	 */
	private CalnotiaHead clpHead = null;
	private Component parentComp;
	/**
	 * Supplied from outside through setCpIoTo; while it is null, checkMdTimeout skips its
	 * comparison.
	 */
	private JTextField tfMdAgtCpIoTo = null;

	// 内部データ保持用変数
	private CalnotiaCfgClus ctClus = null;
	private String xmlPathSyncWait =		// 同期待ちタイマXMLパス
		"cluster/bootwait";
	private String xmlPathInterval =		// HeartbeatインタバルXMLパス
		"cluster/heartbeat/interval";
	private String xmlPathTimeout =			// HeartbeatタイムアウトXMLパス
		"cluster/heartbeat/timeout";
	private String xmlPathSTimeout =		// APIタイムアウトXMLパス
		"cluster/api/timeout";
	private String xmlPathNetworkcheck =	// ネットワーク初期化処理完了待ち時間XMLパス
		"cluster/networkcheck";
	/**
	 * Each cmp value keeps the field text in display units (minutes, seconds, or raw units when
	 * locked), not the stored value, so comparisons and restores work on what the user sees.
	 */
	private String cmpNetworkcheck = null;	// ネットワーク初期化処理完了待ち時間比較用
	private String cmpSyncWait = null;		// 同期待ちタイマ比較用
	private String cmpInterval = null;		// Heartbeatインタバル比較用
	private String cmpTimeout = null;		// Heartbeatタイムアウト比較用
	private String cmpSTimeout = null;		// APIタイムアウト比較用
	private Border border2;
	private Border border3;
	private TitledBorder titledBorderHeartbeat;
	private JPanel jPanel11 = new JPanel();
	public JTextField jTextField3 = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private JTextField jTextFieldNetworkcheck = new JTextField();
	private JLabel jLabelInterval = new JLabel();
	private JLabel jLabelHeartTimSec = new JLabel();
	private JLabel jLabelNetworkMin = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel10 = new JPanel();
	private FlowLayout flowLayout3 = new FlowLayout();
	private JLabel jLabelTimeout = new JLabel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JLabel jLabelHeartIntSec = new JLabel();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border4;
	private JLabel jLabelSvrIntTimeo = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JLabel jLabelSvrIntTimeoSec = new JLabel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private Border border5;
	private Border border6;
	private Border border7;
	BorderLayout borderLayout8 = new BorderLayout();

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　コンストラクタ
	//
	//  変数　     		：　boolean wiz	ウィザード表示かどうか
	//
	//  戻値　     		：　なし
	//
	public TabClusWatchTime(boolean wiz) {
		// Stored before jbInit, although it is only read later in init and the checks.
		wizard = wiz;
		try {
			jbInit();
		}
		catch (Exception e) {
			// A failure is only printed, so the panel can be left with part of its layout built.
			e.printStackTrace();
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　パネル生成初期化
	//
	//  変数　     		：　なし
	//
	//  戻値　     		：　なし
	//
	//  説明              	：　パネルの部品を生成し初期化する
	//
	//
	private void jbInit()
	throws Exception {
		// Empty borders only add padding around the rows; the etched borders give the Heartbeat
		// group its frame.
		border1 = BorderFactory.createEmptyBorder(5,10,0,10);
		border2 = BorderFactory.createEmptyBorder(0,10,0,0);
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorderHeartbeat = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Heartbeat");
		border4 = BorderFactory.createEmptyBorder(5,5,0,5);
		border5 = BorderFactory.createEmptyBorder(0,5,0,5);
		border6 = BorderFactory.createEmptyBorder(5,0,0,0);
		border7 = BorderFactory.createEmptyBorder(0,10,0,10);
		// パネル全体
		this.setLayout(borderLayout1);

		// パネル下部
		//   初期化ボタン
		jButtonInitialize.setText("Initialize(I)");
		// The Initialize button resets editable fields to policy defaults; see
		// jButtonInitialize_actionPerformed.
		jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerformed(e);
			}
		});

		// パネル中央（同期待ちタイマ）
		//   ネットワーク初期化処理完了待ち時間入力
		jTextFieldNetworkcheck.setPreferredSize(new Dimension(64, 21));
		jTextFieldNetworkcheck.setHorizontalAlignment(SwingConstants.RIGHT);
		// The caret listener runs on every text change and enables apply once the text differs
		// from the snapshot; the focus listener restores empty input.
		jTextFieldNetworkcheck.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldNetworkcheck_caretUpdate(e);
			}
		});
		jTextFieldNetworkcheck.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldNetworkcheck_focusLost(e);
			}
		});
		// 同期待ちタイマ入力
		jTextField1.setPreferredSize(new Dimension(64, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		// 同期待ちタイマ分ラベル
		jLabelSynWaitTim.setDisplayedMnemonic('0');
		jLabelSynWaitTim.setLabelFor(jTextField1);
		jLabelSynWaitTim.setText("Syncronize wait time for startup servers(S)");
		// ネットワーク初期化処理完了待ち分ラベル
		jLabelNetworkcheck.setDisplayedMnemonic('0');
		jLabelNetworkcheck.setLabelFor(jTextFieldNetworkcheck);
		jLabelNetworkcheck.setText("Network initialization complete wait time(W)");

		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setLayout(gridLayout1);
		// Two rows: the network initialization wait row (jPanel3) on top and the sync wait row
		// (jPanel4) below.
		gridLayout1.setRows(2);
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout2);
		jPanel4.setBorder(border7);
		jPanel4.setLayout(borderLayout3);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jLabelSyncMin.setPreferredSize(new Dimension(48, 17));
		jLabelSyncMin.setText("min");
		jLabelNetworkMin.setPreferredSize(new Dimension(48, 17));
		jLabelNetworkMin.setText("min");
		jTextField3.setPreferredSize(new Dimension(64, 21));
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField2.setPreferredSize(new Dimension(64, 21));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jLabelInterval.setLabelFor(jTextField2);
		jLabelInterval.setText("Interval(I)");
		jLabelHeartTimSec.setPreferredSize(new Dimension(48, 17));
		jLabelHeartTimSec.setText("sec");
		flowLayout3.setAlignment(FlowLayout.RIGHT);
		jLabelTimeout.setLabelFor(jTextField3);
		jLabelTimeout.setText("Timeout(T)");
		// Two rows inside the Heartbeat group: interval (jPanel6) and timeout (jPanel9).
		gridLayout2.setRows(2);
		jPanel9.setLayout(borderLayout6);
		jPanel9.setBorder(border2);
		jPanel8.setLayout(flowLayout3);
		jLabelHeartIntSec.setPreferredSize(new Dimension(48, 17));
		jLabelHeartIntSec.setText("sec");
		jPanel6.setLayout(borderLayout5);
		jPanel6.setBorder(border2);
		jPanel5.setLayout(gridLayout2);
		jPanel5.setBorder(titledBorderHeartbeat);
		jPanel11.setLayout(borderLayout4);
		jPanel11.setBorder(border4);
		// Row for the API timeout field jTextField4, placed in jPanel13 under the Heartbeat group.
		jLabelSvrIntTimeo.setText("Syncronize wait time for startup servers(S)");
		jLabelSvrIntTimeo.setLabelFor(jTextField4);
		jLabelSvrIntTimeo.setDisplayedMnemonic('0');
		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.setPreferredSize(new Dimension(64, 21));
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelSvrIntTimeoSec.setText("min");
		jLabelSvrIntTimeoSec.setPreferredSize(new Dimension(48, 17));
		jPanel13.setLayout(borderLayout7);
		jPanel15.setLayout(borderLayout8);
		jPanel13.setBorder(border5);
		jPanel15.setBorder(border6);
		jPanel7.add(jTextField1, null);
		jPanel7.add(jLabelSyncMin, null);
		jPanel16.add(jTextFieldNetworkcheck, null);
		jPanel16.add(jLabelNetworkMin, null);
		// Final layout: jPanel2 with both wait rows at the top, jPanel11 with the Heartbeat group
		// and API timeout row in the middle, and jPanel1 with the Initialize button at the bottom.
		this.add(jPanel11, BorderLayout.CENTER);
		jPanel11.add(jPanel5,  BorderLayout.NORTH);
		jPanel9.add(jLabelTimeout, BorderLayout.CENTER);
		jPanel9.add(jPanel10, BorderLayout.EAST);
		jPanel10.add(jTextField3, null);
		jPanel10.add(jLabelHeartTimSec, null);
		jPanel11.add(jPanel15, BorderLayout.CENTER);
		jPanel13.add(jLabelSvrIntTimeo, BorderLayout.CENTER);
		jPanel13.add(jPanel12, BorderLayout.EAST);
		jPanel12.add(jTextField4, null);
		jPanel12.add(jLabelSvrIntTimeoSec, null);
		jPanel5.add(jPanel6, null);
		jPanel5.add(jPanel9, null);
		jPanel6.add(jLabelInterval, BorderLayout.CENTER);
		jPanel6.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(jTextField2, null);
		jPanel8.add(jLabelHeartIntSec, null);
		jPanel4.add(jLabelSynWaitTim, BorderLayout.CENTER);
		jPanel4.add(jPanel7,  BorderLayout.EAST);
		jPanel2.add(jPanel3, null);
		jPanel3.add(jPanel16, BorderLayout.EAST);
		jPanel3.add(jLabelNetworkcheck, BorderLayout.CENTER);
		jPanel2.add(jPanel4, null);
		this.add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(jButtonInitialize, null);

		// 全体パネル
		this.add(jPanel2, BorderLayout.NORTH);
		jPanel15.add(jPanel13, BorderLayout.NORTH);
		// These focus listeners are added after layout; the restore logic they call is the same as
		// for jTextField1 and the network field.
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　初期化処理
	//
	//  変数　     		：　なし
	//
	//  戻値　     		：　なし
	//
	//  説明              	：　各変数コンポーネントを初期化する
	//
	private void init(){
		// Needs clpHead, so init can only run from openCB after the head object is stored.
		ResourceBundle rb = clpHead.getI18N();	// ID→キャプション変換リソースバンドル取り出し
		// 各種ラベル・ボタン名のセット
		CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle(jLabelHeartIntSec, rb, this.getClass().toString(), "jLabelHeartIntSec");
		CalnotiaI18N.setBundle(jLabelHeartTimSec, rb, this.getClass().toString(), "jLabelHeartTimSec");
		CalnotiaI18N.setBundle(jLabelInterval, rb, this.getClass().toString(), "jLabelInterval");
		CalnotiaI18N.setBundle(jLabelSyncMin, rb, this.getClass().toString(), "jLabelSyncMin");
		CalnotiaI18N.setBundle(jLabelSynWaitTim, rb, this.getClass().toString(), "jLabelSynWaitTim");
		CalnotiaI18N.setBundle(jLabelTimeout, rb, this.getClass().toString(), "jLabelTimeout");
		CalnotiaI18N.setBundle(jLabelSvrIntTimeo, rb, this.getClass().toString(), "jLabelSvrIntTimeo");
		CalnotiaI18N.setBundle(jLabelSvrIntTimeoSec, rb, this.getClass().toString(), "jLabelSvrIntTimeoSec");
		CalnotiaI18N.setBundle(titledBorderHeartbeat, rb, this.getClass().toString(), "titledBorderHeartbeat");
		CalnotiaI18N.setBundle(jLabelNetworkcheck, rb, this.getClass().toString(), "jLabelNetworkcheck");
		CalnotiaI18N.setBundle(jLabelNetworkMin, rb, this.getClass().toString(), "jLabelNetworkMin");
		// 入力制限設定
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,2));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,2));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,4));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,4));
		jTextFieldNetworkcheck.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,2));

		// 設定情報ロード用XMLデータ取得
		ctClus = clpHead.getCfgCluster();

		// Adds a second focus listener, once because init runs once, that pushes the timeout text
		// straight into the cluster config under HEARTBEAT_TIMEOUT in displayed units, separately
		// from applyCB.
		jTextField3.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				clpHead.getCfgCluster().setValue("HEARTBEAT_TIMEOUT", jTextField3.getText());
			}
			public void focusGained(FocusEvent e) {
			}
		});

		// 同期待ちタイマデータ読み込み
		String synWaitXML = ctClus.getProperty(xmlPathSyncWait);
		// Unlike the network wait below, a missing or non-numeric value here throws
		// NumberFormatException out of init. Example: 300 seconds shows as 5 minutes; 90 seconds
		// is not a whole minute, so the field shows 90 with the seconds label and is locked.
		int synWaitXMLint = Integer.parseInt(synWaitXML);
		if( (synWaitXMLint % 60) ==  0){
			jTextField1.setText(Integer.toString(synWaitXMLint / 60));
		}
		else{
			// テキストボックスをロック（秒単位設定値アクセス用）
			jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,6));
			jLabelSyncMin.setText(CalnotiaI18N.getLabel(rb, this.getClass().toString(), "jLabelSyncMinSec"));
			jTextField1.setText(synWaitXML);
			// Locking makes applyCB and the Initialize button skip this field, so a value in
			// seconds is never rewritten as minutes.
			jTextField1.setEditable(false);
		}
		cmpSyncWait = jTextField1.getText();

		// ネットワーク初期化処理完了待ち時間読み込み
		String networkcheckXML = ctClus.getProperty(xmlPathNetworkcheck);
		// Stays 0 when the stored value cannot be parsed; 0 divides evenly, so the field then
		// shows 0 minutes.
		int networkcheckXMLint = 0;
		try {
			networkcheckXMLint = Integer.parseInt(networkcheckXML);
		}
		catch(NumberFormatException e1) {
			// そのまま初期値のまま
		}
		if( (networkcheckXMLint % 60) ==  0){
			jTextFieldNetworkcheck.setText(Integer.toString(networkcheckXMLint / 60));
		}
		else{
			// テキストボックスをロック（秒単位設定値アクセス用）
			jTextFieldNetworkcheck.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,6));
			jLabelNetworkMin.setText(CalnotiaI18N.getLabel(rb, this.getClass().toString(), "jLabelNetworkMinSec"));
			jTextFieldNetworkcheck.setText(networkcheckXML);
			jTextFieldNetworkcheck.setEditable(false);
		}
		// The snapshot is taken after the text is set, so it matches the display unit chosen
		// above.
		cmpNetworkcheck = jTextFieldNetworkcheck.getText();

		// Heartbeatインタバルデータ読み込み
		String intervalXML = ctClus.getProperty(xmlPathInterval);
		int intervalXMLint = Integer.parseInt(intervalXML);
		// The stored interval is in milliseconds: 3000 shows as 3 seconds, while 2500 is shown raw
		// and locked with the milliseconds label.
		if( (intervalXMLint % 1000) ==  0){
			jTextField2.setText(Integer.toString(intervalXMLint / 1000));
		}
		else{
			// テキストボックスをロック（ミリ秒単位設定値アクセス用）
			jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,10));
			jLabelHeartIntSec.setText(CalnotiaI18N.getLabel(rb, this.getClass().toString(), "jLabelHeartIntSecMsec"));
			jTextField2.setText(intervalXML);
			jTextField2.setEditable(false);
		}
		cmpInterval = jTextField2.getText();

		// Heartbeatタイムアウトデータ読み込み
		String timeoutXML = ctClus.getProperty(xmlPathTimeout);
		// Same conversion as the interval: 10000 ms shows as 10, anything not a whole second is
		// shown raw and locked.
		int timeoutXMLint = Integer.parseInt(timeoutXML);
		if( (timeoutXMLint % 1000) ==  0){
			jTextField3.setText(Integer.toString(timeoutXMLint / 1000));
		}
		else{
			// テキストボックスをロック（ミリ秒単位設定値アクセス用）
			jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,12));
			jLabelHeartTimSec.setText(CalnotiaI18N.getLabel(rb, this.getClass().toString(), "jLabelHeartTimSecMsec"));
			jTextField3.setText(timeoutXML);
			jTextField3.setEditable(false);
		}
		cmpTimeout = jTextField3.getText();

		// APIタイムアウト読み込み
		String stimeoutXML = ctClus.getProperty(xmlPathSTimeout);
		// The API timeout is shown exactly as stored, with no unit conversion or locking.
		jTextField4.setText(stimeoutXML);
		cmpSTimeout = jTextField4.getText();

		// メッセージボックス用コンポーネント設定
		if(wizard){
			parentComp = this;
		}
		else{
			parentComp = clpHead.getOwnerDialog(this);
		}

		// SSSの場合同期待ちタイマ入力を無効にする
		if(clpHead.isSSS()){
			jLabelSynWaitTim.setEnabled(false);
			jTextField1.setEnabled(false);
			jLabelSyncMin.setEnabled(false);
		}

		// Windows以外の場合ネットワーク初期化処理完了待ち時間入力を無効にする
		if(!clpHead.isWindowsServer()){
			jLabelNetworkcheck.setEnabled(false);
			jTextFieldNetworkcheck.setEditable(false);
			jLabelNetworkMin.setEnabled(false);
			jPanel3.setVisible(false);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　オープン処理
	//
	//  変数　     		：　JButton btn 			適用ボタン
	//                      		CalnotiaHead head 		全体変数ヘッドクラス
	//                      		String name
	//                      		String type
	//                      		String serverName
	//
	//  戻値　     		：　なし
	//
	//  説明              	：　初回オープン時に初期化処理・データのロードを行う
	//
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName){
		// Only the first call stores the button and head and initializes; later calls change
		// nothing.
		if(this.applyBtn == null){
			applyBtn = btn;
			clpHead = head;
			this.init();
		}
	}

	/**
	 * Runs each focusLost handler with a null event first, so empty or below-minimum entries go
	 * back to their snapshots before validation. Numeric checks then run field by field and stop
	 * at the first failure, followed by the interval check and, on Linux, the mirror-agent and
	 * ping checks.
	 */
	public boolean applyBeforeCB () {
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextFieldNetworkcheck_focusLost(null);

		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField1)){
			return false;
		}

		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextFieldNetworkcheck)){
			return false;
		}

		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField2)){
			return false;
		}

		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField3)){
			return false;
		}

		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField4)){
			return false;
		}

		//HBタイムアウトのチェック
		if(!checkHbTimeout()){
			return false;
		}

		if(clpHead.isLinuxServer()){
			//HBタイムアウトとmdagent_cp_io_timeout時間のチェック
			if(!checkMdTimeout()){
				return false;
			}

			//HBタイムアウトがPINGのリトライ回数＊インターバル＋タイムアウトより大きいかをチェック
			if(!checkNpTimeout(false)){
				return false;
			}
		}
		return true;
	}

	// ------------- HBタイムアウトがPINGのリトライ回数＊インターバル＋タイムアウトより大きいかをチェック
	private boolean checkNpTimeout(boolean isConfig){
		// With no pingnp resources there is nothing to compare, so the check passes.
		String[] pingnpNames = CalnotiaCfgClus.getNpNamesByType(clpHead, "pingnp");
		if(null == pingnpNames || 0 >= pingnpNames.length){
			return true;
		}

		String strHbTim = null;
		// With isConfig the timeout comes from the stored config, already in milliseconds;
		// otherwise it comes from the field, which holds seconds only when editable.
		if(true == isConfig){
			strHbTim = clpHead.getCfgCluster().getProperty(xmlPathTimeout);
		}
		else{
			strHbTim = jTextField3.getText();
		}
		int intHbTim = Integer.parseInt(strHbTim);
		if(false == isConfig && jTextField3.isEditable()){
			intHbTim *= 1000;
		}

		// A null ping settings list also lets the check pass.
		List<Map<String, String>>	pingSettingList = clpHead.getCfgCluster().getPingSettingList();
		if(null == pingSettingList){
			return true;
		}

		for(int i=0; i<pingSettingList.size(); i++){
			Map<String, String> dataMap = pingSettingList.get(i);
			String strInt = dataMap.get("Ping Interval");
			String strTim = dataMap.get("Ping Timeout");
			String strRet = dataMap.get("PingHB Retry Count");

			// Missing entries default to 5 seconds interval, 3 seconds timeout and 3 retries.
			if(null == strInt || 0 == strInt.length()){
				strInt = "5";
			}
			if(null == strTim || 0 == strTim.length()){
				strTim = "3";
			}
			if(null == strRet || 0 == strRet.length()){
				strRet = "3";
			}

			int iInt = Integer.parseInt(strInt) * 1000;
			int iTim = Integer.parseInt(strTim) * 1000;
			int iRet = Integer.parseInt(strRet);
			// Worst-case ping time in milliseconds: with the defaults, 5000 * 3 + 3000 = 18000, so
			// a heartbeat timeout of 15 seconds (15000) triggers the dialog.
			int iPingT = (iInt * iRet) + iTim;
			clpHead.LOG(32, "intHbTim[" + intHbTim + "]:" + "(iInt[" + iInt + "]*iRet[" + iRet + "])+iTim[" + iTim + "]");

			// At the first entry that reaches the heartbeat timeout, a dialog result of 0 returns
			// true at once, leaving later entries unchecked; any other result returns false.
			if(intHbTim <= iPingT){
				int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 2023);
				if(ret == 0){
					return true;
				}
				return false;
			}
		}
		return true;

	}

	// ------------- HBタイムアウトとmdagent_cp_io_timeout時間のチェック
	private boolean checkMdTimeout(){

		// Skipped on Solaris or SSS, and when no mirror-agent field was supplied.
		if(clpHead.isSolaris() || clpHead.isSSS()){
			return true;
		}

		if(null == this.tfMdAgtCpIoTo){
			return true;
		}

		//HBタイムアウト
		String strHbTim = jTextField3.getText();
		int intHbTim = Integer.parseInt(strHbTim);
		// The heartbeat timeout is brought to milliseconds only when the field shows seconds; a
		// locked field already holds milliseconds.
		if(jTextField3.isEditable()){
			intHbTim *= 1000;
		}

		//mdagent_cp_io_timeout
		String strMdTim = this.tfMdAgtCpIoTo.getText();
		int intMdTim = Integer.parseInt(strMdTim);
		// The supplied field is treated as seconds and always scaled, so 30 becomes 30000.
		intMdTim *= 1000;

		//HDリソースがあるかないか
		String[] resNames = CalnotiaCfgClus.getResourceNamesByType(clpHead, "hd");


		// The comparison applies only when the config has at least one hd resource. Example:
		// timeout 30 seconds against a field value of 30 gives 30000 <= 30000, so the dialog is
		// shown.
		if(null != resNames && 0 < resNames.length){
			//チェック実行
			if(intHbTim <= intMdTim){
				int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 2024);
				if(ret == 0){
					return true;
				}
				return false;
			}
		}
		return true;
	}

	// ------------- HBタイムアウトとインターバルのチェック
	private boolean checkHbTimeout(){
		// Both values are converted to milliseconds before comparing, so mixed units work: a
		// locked 2500 ms interval with an editable 5 second timeout compares 5000 > 2500 and
		// passes.
		String strHbIntvl = jTextField2.getText();
		int intHbIntvl = Integer.parseInt(strHbIntvl);
		if(jTextField2.isEditable()){
			intHbIntvl *= 1000;
		}

		String strHbTim = jTextField3.getText();
		int intHbTim = Integer.parseInt(strHbTim);
		if(jTextField3.isEditable()){
			intHbTim *= 1000;
		}
		// The timeout must be strictly greater than the interval; interval 3 and timeout 3 fail. A
		// dialog is shown and the result is false whatever the user answers.
		if(intHbTim <= intHbIntvl){
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 6003);
			return false;
		}
		return true;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　適用処理
	//
	//  変数　     		：　なし
	//
	//  戻値　     		：　なし
	//
	//  説明              	：　データの登録を行う
	//
	public void applyCB(){
		// 同期待ちタイマ設定
		if(jTextField1.isEditable()){
			ctClus.setProperty(xmlPathSyncWait, Integer.toString(Integer.parseInt(jTextField1.getText())*60));
			cmpSyncWait = jTextField1.getText();
		}
		// ネットワーク初期化処理完了待ち時間設定
		if(jTextFieldNetworkcheck.isEditable()){
			ctClus.setProperty(xmlPathNetworkcheck, Integer.toString(Integer.parseInt(jTextFieldNetworkcheck.getText())*60));
			cmpNetworkcheck = jTextFieldNetworkcheck.getText();
		}
		// Heartbeatインタバル設定
		if(jTextField2.isEditable()){
			ctClus.setProperty(xmlPathInterval, Integer.toString(Integer.parseInt(jTextField2.getText())*1000));
			cmpInterval = jTextField2.getText();
		}
		// Heartbeatタイムアウト設定
		if(jTextField3.isEditable()){
			ctClus.setProperty(xmlPathTimeout, Integer.toString(Integer.parseInt(jTextField3.getText())*1000));
			cmpTimeout = jTextField3.getText();
		}
		// APIタイムアウト設定
		ctClus.setProperty(xmlPathSTimeout, jTextField4.getText());
		cmpSTimeout = jTextField4.getText();
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　クローズ処理
	//
	//  変数　     		：　なし
	//
	//  戻値　     		：　なし
	//
	//  説明              	：　Linuxの場合、設定済みHBタイムアウトとping個々の時間を比較する
	//
	public boolean closeCB(){
		// Compares the stored config rather than the field text, so it checks what applyCB last
		// saved; other platforms always pass.
		if(clpHead.isLinuxServer()){
			// HBタイムアウトとping個々の時間を比較
			if(!checkNpTimeout(true)){
				return false;
			}
		}

		return true;
	}

	public String[]getTarget(){return null;}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　初期化ボタン
	//
	//  変数　     		：　なし
	//
	//  戻値　     		：　なし
	//
	//  説明              	：　編集可能な項目を既定値に戻す
	//
	void jButtonInitialize_actionPerformed(ActionEvent e) {
		// Policy defaults are divided by 60 or 1000 using integer division, so a 90 second default
		// shows as 1. The apply button is only enabled on a difference from the snapshot and is
		// never disabled here.
		if(jTextField1.isEditable()){
			int synWaitXMLint = Integer.parseInt(ctClus.getPolicyProperty(xmlPathSyncWait));
			jTextField1.setText(Integer.toString(synWaitXMLint / 60));
			if(!jTextField1.getText().equals(cmpSyncWait)){
				applyBtn.setEnabled(true);
			}
		}

		if(jTextFieldNetworkcheck.isEditable()){
			// As in init, an unparsable policy value leaves 0, which shows as 0 minutes.
			int networkcheckXMLint = 0;
			try {
				networkcheckXMLint = Integer.parseInt(ctClus.getPolicyProperty(xmlPathNetworkcheck));
			}
			catch(NumberFormatException e1) {
				// そのまま初期値のまま
			}
			jTextFieldNetworkcheck.setText(Integer.toString(networkcheckXMLint / 60));
			if(!jTextFieldNetworkcheck.getText().equals(cmpNetworkcheck)){
				applyBtn.setEnabled(true);
			}
		}

		if(jTextField2.isEditable()){
			int intervalXMLint = Integer.parseInt(ctClus.getPolicyProperty(xmlPathInterval));
			jTextField2.setText(Integer.toString(intervalXMLint / 1000));
			if(!jTextField2.getText().equals(cmpInterval)){
				applyBtn.setEnabled(true);
			}
		}

		if(jTextField3.isEditable()){
			int timeoutXMLint = Integer.parseInt(ctClus.getPolicyProperty(xmlPathTimeout));
			jTextField3.setText(Integer.toString(timeoutXMLint / 1000));
			if(!jTextField3.getText().equals(cmpTimeout)){
				applyBtn.setEnabled(true);
			}
		}

		// The API timeout is reset even though it is never locked, and is taken as stored, without
		// conversion.
		jTextField4.setText(ctClus.getPolicyProperty(xmlPathSTimeout));
		if(!jTextField4.getText().equals(cmpSTimeout)){
			applyBtn.setEnabled(true);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　フォーカスロスト処理
	//
	//  変数　     		：　なし
	//
	//  戻値　     		：　なし
	//
	//  説明              	：　未入力または下限未満の場合、変更前の値に戻す
	//
	void jTextField1_focusLost(FocusEvent e) {
		// Only an empty entry is restored; these two minute fields have no lower bound.
		if(jTextField1.getText().length() == 0){
			jTextField1.setText(cmpSyncWait);
		}
	}

	void jTextFieldNetworkcheck_focusLost(FocusEvent e) {
		if(jTextFieldNetworkcheck.getText().length() == 0){
			jTextFieldNetworkcheck.setText(cmpNetworkcheck);
		}
	}

	void jTextField2_focusLost(FocusEvent e) {
		// An editable interval below 1 second is restored; a locked field holds milliseconds, so
		// the minimum is not checked there.
		if(jTextField2.getText().length() == 0 || (jTextField2.isEditable() && Integer.parseInt(jTextField2.getText()) < 1)){
			jTextField2.setText(cmpInterval);
		}
	}

	void jTextField3_focusLost(FocusEvent e) {
		// An editable timeout must be at least 2 seconds, otherwise the snapshot comes back.
		if(jTextField3.getText().length() == 0 || (jTextField3.isEditable() && Integer.parseInt(jTextField3.getText()) < 2)){
			jTextField3.setText(cmpTimeout);
		}
	}

	void jTextField4_focusLost(FocusEvent e) {
		// The API timeout is never locked, so its minimum of 1 is always checked.
		if(jTextField4.getText().length() == 0 || Integer.parseInt(jTextField4.getText()) < 1){
			jTextField4.setText(cmpSTimeout);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　入力イベント
	//
	//  変数　     		：　なし
	//
	//  戻値　     		：　なし
	//
	//  説明              	：　フォーカスがある状態で値が変更されたら適用ボタンを有効にする
	//
	void jTextField1_caretUpdate(CaretEvent e) {
		// The focus test ignores text set by code, such as init and focusLost restores, so only
		// user typing enables apply. Returning to the snapshot value does not disable it again.
		if(!jTextField1.isFocusOwner()){
			return;
		}
		if(!jTextField1.getText().equals(cmpSyncWait)){
			applyBtn.setEnabled(true);
		}
	}

	void jTextFieldNetworkcheck_caretUpdate(CaretEvent e) {
		if(!jTextFieldNetworkcheck.isFocusOwner()){
			return;
		}
		if(!jTextFieldNetworkcheck.getText().equals(cmpNetworkcheck)){
			applyBtn.setEnabled(true);
		}
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		if(!jTextField2.isFocusOwner()){
			return;
		}
		if(!jTextField2.getText().equals(cmpInterval)){
			applyBtn.setEnabled(true);
		}
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		if(!jTextField3.isFocusOwner()){
			return;
		}
		if(!jTextField3.getText().equals(cmpTimeout)){
			applyBtn.setEnabled(true);
		}
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		if(!jTextField4.isFocusOwner()){
			return;
		}
		if(!jTextField4.getText().equals(cmpSTimeout)){
			applyBtn.setEnabled(true);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  名　称　   		：　mdagent_cp_io_timeout入力欄の設定
	//
	//  変数　     		：　JTextField tf
	//
	//  戻値　     		：　なし
	//
	public void setCpIoTo(JTextField tf){
		tfMdAgtCpIoTo = tf;
	}
}
