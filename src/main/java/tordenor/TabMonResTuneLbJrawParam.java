package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
 * モニタリソースチューニング設定 LBチューニングパラメータタブ
 */
public class TabMonResTuneLbJrawParam extends TabMonResTuneJrawParam {

	/** メッセージファイル */
	private static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";

	/** パス区切り文字列(ダイアログ表示用。Java変数表記。) */
	private String dirSeparate = "";
	/** パス区切り文字列(末尾チェック用) */
	private String dirSeparateLiteral = "";
	/** パス形式チェックの正規表現 */
	private String[] dirFormat = null;
	/** パス最大長 */
	private int dirMaxLen = 0;

	/** Windows環境のパス区切り文字列 */
	private static final String CLP_JRA_DIR_SEPARATE_WIN = "\\\\";
	/** Windows環境のパス区切り文字列(リテラル) */
	private static final String CLP_JRA_DIR_SEPARATE_LITERAL_WIN = "\\";
	/** Linux環境のパス区切り文字列 */
	private static final String CLP_JRA_DIR_SEPARATE_LIN = "/";
	/** Linux環境のパス区切り文字列(リテラル) */
	private static final String CLP_JRA_DIR_SEPARATE_LITERAL_LIN = "/";

	/** Windows環境のコマンド文字列の最大長 */
	private static final int CLP_JRA_PATH_MAX_LEN_WIN = 255;
	/** Linux環境のコマンド文字列の最大長 */
	private static final int CLP_JRA_PATH_MAX_LEN_LIN = 255;

	/** タイムアウトの桁数最大値 */
	private static final int CLP_JRA_TIMEOUT_MAX_LEN = 7;
	/** タイムアウト最小値 */
	private static final long CLP_JRA_TIMEOUT_MIN = 0;
	/** タイムアウト最大値 */
	private static final long CLP_JRA_TIMEOUT_MAX = 2592000;

	/** 警告メッセージコード タイムアウト */
	private static final int CLP_JRA_TIMEOUT_CHECK_MSGCODE = 6580;

	/** 警告メッセージコード パス無効 */
	private static final int CLP_JRA_CMDPATH_INVALID_PREFIX_MSGCODE = 6578;
	/** 警告メッセージコード コマンドファイル無し */
	private static final int CLP_JRA_CMDPATH_INVALID_MSGCODE = 6579;

	/** BigIPパネルを表示するLBタイプの値 4=BigIP */
	private static final int BPINDEX = 4;

	/** パス(LB設定) */
	private final String pathLbS = "parameters/lb/";
	/** パス(LB設定 メモリ枯渇) */
	private final String pathMemoryS = pathLbS + "memory/perf/";
	/** パス(LB設定 メモリ枯渇 チェック有無) */
	private final String pathMemoryCheck = pathMemoryS + "check";

	/** パス(LB設定 BigIP) */
	private final String pathBigIpS = pathLbS + "bigip/";
	/** パス(LB設定 BigIP制御 チェック有無) */
	private final String pathControlCheck = pathBigIpS + "check";
	/** パス(LB設定 BigIP制御 タイムアウト) */
	private final String pathBigIpTimeOut = pathBigIpS + "timeout";
	/** パス(LB設定 BigIP制御コマンド パス) */
	private final String pathBigIpCmd = pathBigIpS + "cmdpath";
	/** パス JRA設定 */
	private static final String pathJraS = "jra/";
	/** パス JRA設定 - LB設定 */
	private final String pathLBS = pathJraS + "lb/";
	/** パス (LB タイプ) */
	private final String pathLBtype = pathLBS + "lbtype";

	// [ALL]LB監視
	/** Border メモリ枯渇 */
	private TitledBorder titledBorderMemory = null;
	/** Border BigIP */
    private TitledBorder titledBorderBigIP = null;

	private BorderLayout borderLayoutIsMemory = new BorderLayout();
	private BorderLayout borderLayoutBigIp    = new BorderLayout();

	private BorderLayout borderLayoutCmd         = new BorderLayout();
	private BorderLayout borderLayoutTimeOut     = new BorderLayout();

	private FlowLayout flowLayoutCmd         = new FlowLayout();
	private FlowLayout flowLayoutTimeOut     = new FlowLayout();

	/** メモリ枯渇移譲 JPanel */
	private JPanel jPanelMemory = new JPanel();

	/** BigIPコマンドファイルPATH JPanel */
	private JPanel jPanelCmd  = new JPanel();
	/** BigIPコマンドファイルPATH JPanel */
	private JPanel jPanelCmd1 = new JPanel();

	/** BigIPタイムアウト値 JPanel */
	private JPanel jPanelTimeOut  = new JPanel();
	/** BigIPタイムアウト値 JPanel */
	private JPanel jPanelTimeOut1 = new JPanel();

	/** BigIP JPanel */
	private JPanel jPanelBigIp      = new JPanel();
	/** メモリ枯渇移譲イネーブル JPanel */
	private JPanel jPanelIsMemory   = new JPanel();
	/** BigIPイネーブル JPanel */
	private JPanel jPanelIsBigIp    = new JPanel();
	/** BigIPパラメータ JPanel */
	private JPanel jPanelBigIpChild = new JPanel();

    /** コマンドファイルPATH */
    private JTextField jTextFieldCmd        = new JTextField();
	/** タイムアウト値 */
    private JTextField jTextFieldTimeOut    = new JTextField();

    /** メモリ枯渇移譲イネーブル */
	private JCheckBox jCheckBoxIsMemory  = new JCheckBox();
	/** BigIPイネーブル */
	private JCheckBox jCheckBoxIsControl   = new JCheckBox();

	/** BigIP タイムアウト値 テキスト */
	private JLabel jLabelBigIpTimeOut = new JLabel();
	/** BigIP タイムアウト値 単位テキスト */
	private JLabel jLabelBigIpTimeOutUnit = new JLabel();
	/** BigIP コマンドファイルPATH テキスト */
	private JLabel jLabelBigIpCmd = new JLabel();
	/** BigIP コマンドファイルPATH 単位テキスト */
	private JLabel jLabelBigIpCmdUnit = new JLabel();

	/** メモリ枯渇移譲パラメータグループ */
	private ParamGroup grpMemory = new ParamGroup(jCheckBoxIsMemory, pathMemoryCheck, null, null);

	/** コマンドファイルPATHパラメータ */
	private Param paramCmd     = new Param(jTextFieldCmd, pathBigIpCmd,
								new JLabel[] {jLabelBigIpCmd, jLabelBigIpCmdUnit});

	/** タイムアウト値パラメータ */
	private Param paramTimeOut   = new Param(jTextFieldTimeOut, pathBigIpTimeOut,
								new JLabel[] {jLabelBigIpTimeOut, jLabelBigIpTimeOutUnit});

	/** BigIP監視制御グループ */
	private ParamGroup grpBigIp = new ParamGroup(jCheckBoxIsControl, pathControlCheck,
															new Param[] {paramCmd, paramTimeOut}, null);
	/**
	*      コンストラクタ。<BR>
	*      <DL>
	*        <DT> 機能
	*        <DD> コンストラクタ。
	*        <DT> 入力
	*        <DD>  なし
	*        <DT> 出力
	*        <DD>  なし
	*        <DT> 復帰データ
	*        <DD>  なし
	*      </DL>
	*
	* @param  wiz      ウィザード上での起動の場合はtrue
	*/
	public TabMonResTuneLbJrawParam(boolean wiz) {
		super(wiz);
	}

	/**
	 *      パラメータタブコンポーネントを生成する。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> パラメータタブコンポーネントを生成する。
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  List - 生成されたコンポーネント
	 *      </DL>
	 *
	 * @return 生成されたパネルのリスト
	 */
	protected ArrayList<JPanel> createParamPanels() {
		ArrayList<JPanel> panels = new ArrayList<JPanel>();

		// インセット
		Border borderTop   = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		// Left inset of 15 indents the BigIP parameter rows under their enabling checkbox.
		Border borderParam = BorderFactory.createEmptyBorder(0, 15, 0, 0);

		// ボーダ生成
		titledBorderMemory = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white,
				new Color(165, 163, 151)),
				"");

		// メモリ枯渇移譲
		jPanelMemory = new JPanel();
		jPanelMemory.setBorder(titledBorderMemory);
		jPanelMemory.setLayout(new BoxLayout(jPanelMemory, BoxLayout.Y_AXIS));

		 // ラベル幅
		Dimension labelSize = new Dimension(200, 20);
		Dimension TextSize = new Dimension(300, 24);
		Dimension unitfieldSize = new Dimension(64, 24);

		jCheckBoxIsMemory.setText("");
		jCheckBoxIsMemory.setPreferredSize(null);

		jPanelIsMemory.setLayout(borderLayoutIsMemory);
		jPanelIsMemory.setBorder(borderTop);
		jPanelIsMemory.add(jCheckBoxIsMemory, BorderLayout.WEST);

		jCheckBoxIsMemory.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxIsMemory_stateChanged(e);
			}
		});
		jPanelMemory.add(jPanelIsMemory, null);

		panels.add(jPanelMemory);

		// ボーダ生成
		titledBorderBigIP = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white,
				new Color(165, 163, 151)),
				"");

		// BigIP監視
		jPanelBigIp = new JPanel();
		jPanelBigIp.setLayout(new BoxLayout(jPanelBigIp, BoxLayout.Y_AXIS));
		jPanelBigIp.setBorder(titledBorderBigIP);

		jCheckBoxIsControl.setText("");
		jCheckBoxIsControl.setPreferredSize(null);

		jPanelIsBigIp.setLayout(borderLayoutBigIp);
		jPanelIsBigIp.setBorder(borderTop);
		jPanelIsBigIp.add(jCheckBoxIsControl, BorderLayout.WEST);

		jCheckBoxIsControl.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxIsControl_stateChanged(e);
			}
		});
		jPanelBigIp.add(jPanelIsBigIp, null);

		jPanelBigIpChild.setBorder(borderParam);
		jPanelBigIpChild.setLayout(new BoxLayout(jPanelBigIpChild, BoxLayout.Y_AXIS));

		jLabelBigIpCmd.setText("");
 		// Both labels share a 200-pixel preferred width so the command and timeout fields line up.
 		jLabelBigIpCmd.setPreferredSize(labelSize);
 		jLabelBigIpCmd.setLabelFor(jTextFieldCmd);

		jTextFieldCmd.setPreferredSize(TextSize);
		jTextFieldCmd.setHorizontalAlignment(JTextField.LEFT);

		jLabelBigIpCmdUnit.setText("");
		jLabelBigIpCmdUnit.setPreferredSize(unitLargeSize);

		jPanelCmd1.setLayout(flowLayoutCmd);
		jPanelCmd1.add(jTextFieldCmd);
		jPanelCmd1.add(jLabelBigIpCmdUnit);

		jPanelCmd.setLayout(borderLayoutCmd);
		jPanelCmd.setBorder(borderParam);
		jPanelCmd.add(jLabelBigIpCmd, BorderLayout.WEST);
		jPanelCmd.add(jPanelCmd1, BorderLayout.EAST);

		jTextFieldCmd.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldCmd_caretUpdate(e);
			}
		});
		jTextFieldCmd.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldCmd_focusLost(e);
			}
		});

		jPanelBigIpChild.add(jPanelCmd);

		jLabelBigIpTimeOut.setText("");
 		jLabelBigIpTimeOut.setPreferredSize(labelSize);
 		jLabelBigIpTimeOut.setLabelFor(jTextFieldTimeOut);

		// The timeout field uses the narrow 64-pixel size, enough for its 7-digit limit, and right
		// alignment for numbers.
		jTextFieldTimeOut.setPreferredSize(unitfieldSize);
		jTextFieldTimeOut.setHorizontalAlignment(JTextField.RIGHT);

		jLabelBigIpTimeOutUnit.setText("");
		jLabelBigIpTimeOutUnit.setPreferredSize(unitLargeSize);

		jPanelTimeOut1.setLayout(flowLayoutTimeOut);
		jPanelTimeOut1.add(jTextFieldTimeOut);
		jPanelTimeOut1.add(jLabelBigIpTimeOutUnit);

		jPanelTimeOut.setLayout(borderLayoutTimeOut);
		jPanelTimeOut.setBorder(borderParam);
		jPanelTimeOut.add(jLabelBigIpTimeOut, BorderLayout.WEST);
		jPanelTimeOut.add(jPanelTimeOut1, BorderLayout.EAST);

		jTextFieldTimeOut.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTimeOut_caretUpdate(e);
			}
		});
		jTextFieldTimeOut.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTimeOut_focusLost(e);
			}
		});

		jPanelBigIpChild.add(jPanelTimeOut);

		jPanelBigIp.add(jPanelBigIpChild);

		// BigIPタイプである場合のみ、BigIPパネルを追加する。
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		// The panel list is built from the cluster config at creation time, so the BigIP panel
		// appears only when the LB type reads exactly "4"; other types show just the memory panel.
		// A null property here would throw, so the lbtype entry must exist before this tab is
		// built.
		final String type = ctClus.getProperty(pathLBtype);
		// LBタイプ 4 = BigIP
		if(type.equals(String.valueOf(BPINDEX))) {
			panels.add(jPanelBigIp);
		}
		return panels;
	}

	/**
	 *      言語リソース切替コントロール。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> 言語リソース切替コントロール。
	 *        <DT> 入力
	 *        <DD>  rb - 言語リソースのResourceBundle型パラメータ
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 *
	 * @param  rb      言語リソースのResourceBundle型パラメータ
	 */
	protected void setBundle(ResourceBundle rb) {
		// [ALL]メモリ枯渇移譲
		CalnotiaI18N.setBundle(titledBorderMemory,  rb, getClass().toString(), "titledBorderMemory");
		CalnotiaI18N.setBundle(jCheckBoxIsMemory,     rb, getClass().toString(), "jCheckBoxIsMemory");

		// [ALL]BIG_IP監視
		CalnotiaI18N.setBundle(titledBorderBigIP,  rb, getClass().toString(), "titledBorderBigIP");
		CalnotiaI18N.setBundle(jCheckBoxIsControl,   rb, getClass().toString(), "jCheckBoxIsControl");
		CalnotiaI18N.setBundle(jLabelBigIpCmd,     rb, getClass().toString(), "jLabelBigIpCmd");
		CalnotiaI18N.setBundle(jLabelBigIpTimeOut,    rb, getClass().toString(), "jLabelBigIpTimeOut");
		CalnotiaI18N.setBundle(jLabelBigIpTimeOutUnit,    rb, getClass().toString(), "jLabelBigIpTimeOutUnit");
	}

	/**
	 *      インプットフィルタ設定コントロール。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> インプットフィルタ設定コントロール。
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 */
	protected void setComponent() {
		// OS別の設定
		if (!clpHead.isWindowsServer()) {
			// リナックス
			dirSeparate       = CLP_JRA_DIR_SEPARATE_LIN;
			// setComponent must run before checkInputData, because dirFormat stays null and
			// dirSeparateLiteral stays empty until this branch assigns them.
			dirSeparateLiteral= CLP_JRA_DIR_SEPARATE_LITERAL_LIN;
			dirMaxLen         = CLP_JRA_PATH_MAX_LEN_LIN;
			dirFormat         = CalnotiaTextFormat.FmtDirNameLin;
		} else {
			// ウィンドウズ
			dirSeparate       = CLP_JRA_DIR_SEPARATE_WIN;
			dirSeparateLiteral= CLP_JRA_DIR_SEPARATE_LITERAL_WIN;
			dirMaxLen         = CLP_JRA_PATH_MAX_LEN_WIN;
			dirFormat         = CalnotiaTextFormat.FmtDirNameWin;
		}

		// コマンドファイルPATH(文字列ASCII、マルチバイト不可)
		jTextFieldCmd.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, dirMaxLen));

		jTextFieldTimeOut.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_TIMEOUT_MAX_LEN));
	}

	/**
	 *      現状データのバックアップ(処理なし)。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> 処理なし。
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 */
	protected void backupPolicyData() {
	}


	/**
	 *      画面表示用データをリロードする。<BR>
	 *      バックアップしたデータにより復元。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> 画面表示用データをリロードする。
	 *        <DD> バックアップしたデータにより復元。<BR>
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 */
	public void dataReload() {
		// Memory first, then BigIP, matching the order used by backup, load and save so each group
		// restores what it backed up.
		grpMemory.restore();
		grpBigIp.restore();
	}

	/**
	 *      画面表示用データをバックアップする。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> 画面表示用データをバックアップする。<BR>
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 */
	public void dataReset() {
		// Despite the method name, this stores the current screen values so dataReload can later
		// restore them.
		grpMemory.backup();
		grpBigIp.backup();
	}

	/**
	 *     ポリシーファイルの設定を表示IFにセット。<BR>
	 *     <DL>
	 *        <DT> 機能
	 *        <DD> ポリシーファイルの設定を表示IFにセット。
	 *        <DT> 入力
	 *        <DD>  なし
	 *
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 *
	 */
	protected void setDataFromPolicy() {
		// true selects the policy-file source; setDataFromConfig passes false to read the current
		// settings instead.
		Method method = getFetchMethod(true);

		grpMemory.setData(method);
		grpBigIp.setData(method);
	}

	/**
	 *     最新の設定を表示IFにセット。<BR>
	 *     <DL>
	 *        <DT> 機能
	 *        <DD> 最新の設定を表示IFにセット。
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 *
	 *
	 */
	protected void setDataFromConfig() {
		Method method = getFetchMethod(false);

		grpMemory.setData(method);
		grpBigIp.setData(method);
	}

	/**
	 *     コンポーネントの状態をデータ状態に基づいて変化させる。<BR>
	 *     <DL>
	 *        <DT> 機能
	 *        <DD> コンポーネントの状態をデータ状態に基づいて変化させる。
	 *        <DT> 入力
	 *        <DD>  init - 初期化時はtrue
	 *
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 *
	 * @param  init 初期化時はtrue
	 */
	protected void updateField(boolean init) {
	}

	// コマンドファイルPATH	TextField caretUpdate
	private void jTextFieldCmd_caretUpdate(CaretEvent e)
	{
		// Each caret move is routed through the shared handler with the Param that owns this
		// field.
		jTextFields_caretUpdate(paramCmd);
	}

	private void jTextFieldTimeOut_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(paramTimeOut);
	}

	/**
	 *      メモリ枯渇移譲イネーブルチェックボックス状態変化。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> メモリ枯渇移譲イネーブルチェックボックス状態変化。
	 *        <DT> 入力
	 *        <DD>  e - アイテムイベント
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 *
	 * @param e アイテムイベント
	 */
	private void jCheckBoxIsMemory_stateChanged(ItemEvent e)
	{
		// 処理対象外の場合は無視
		if(!isProcessIsChecked()) {
			return;
		}

		// グループ処理
		jCheckBoxIsChecked_stateChanged(grpMemory);
	}

	/**
	 *      BigIP制御イネーブルチェックボックス状態変化。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> BigIP制御イネーブルチェックボックス状態変化。
	 *        <DT> 入力
	 *        <DD>  e - アイテムイベント
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 *
	 * @param e アイテムイベント
	 */
	private void jCheckBoxIsControl_stateChanged(ItemEvent e)
	{
		// 処理対象外の場合は無視
		if(!isProcessIsChecked()) {
			return;
		}

		// グループ処理
		jCheckBoxIsChecked_stateChanged(grpBigIp);
	}

	private void jTextFieldCmd_focusLost(FocusEvent e)
	{
		// The command path is only trimmed and written back here, unlike the timeout field which
		// goes through the shared focus-lost handling of its Param.
		String Cmd = jTextFieldCmd.getText().trim();

		jTextFieldCmd.setText(Cmd);
	}

	private void jTextFieldTimeOut_focusLost(FocusEvent e)
	{
		jTextFields_focusLost(paramTimeOut);
	}

	/**
	 *      フォーカスが外れた状態を強制発生させる。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> フォーカスが外れた状態を強制発生させる。<BR>
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 */
	protected void forceFocusLost() {

		// Passing null is acceptable because neither focus-lost handler reads its event argument.
		jTextFieldCmd_focusLost(null);

		jTextFieldTimeOut_focusLost(null);

	}

	/**
	 *      入力データの内容をチェックする。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> 入力データの内容をチェックする。
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  boolean-1個以上のエラーが検出されたらfalse
	 *      </DL>
	 * @return boolean 1個以上のエラーが検出されたらfalse
	 */
	protected boolean checkInputData(){

		// コマンドファイルPATH
		String path = jTextFieldCmd.getText().trim();
		// An empty path is accepted and skips both path checks; only the timeout is then
		// validated.
		if (path.length() != 0) {
			// パス形式チェック
			if(CalnotiaTextFormat.isInvalid(dirFormat, path)){
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), RES_JRA_MSG,
							null, CLP_JRA_CMDPATH_INVALID_PREFIX_MSGCODE, null);
				return false;
			}

			// 区切り文字で終わっている(ディレクトリを指定している)。
			if (path.endsWith(dirSeparateLiteral)) {
				// ファイルパスが正しくない場合エラー
				String sepMsg[] = {dirSeparate};
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), RES_JRA_MSG,
							sepMsg, CLP_JRA_CMDPATH_INVALID_MSGCODE, null);
				return false;
			}
		}

		// タイムアウト値
		if(!super.checkThreshold(null, jTextFieldTimeOut,
                false, CLP_JRA_TIMEOUT_MIN,CLP_JRA_TIMEOUT_MAX , CLP_JRA_TIMEOUT_CHECK_MSGCODE)) {
			return false;
		}

		return true;
	}

	/**
	 *      タブのデータを保存する。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> タブのデータを保存する。
	 *        <DT> 入力
	 *        <DD>  proTitle, proMsg - 未使用
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 *
	 * @param  proTitle 未使用
	 * @param  proMsg   未使用
	 */
	protected void saveTabData(String proTitle, String proMsg) {
		// true saves the values as enabled data; saveTabDisabledData passes false for the
		// disabled-parameter form.
		grpMemory.saveData(true);
		grpBigIp.saveData(true);
	}

	/**
	 *      タブのデータを保存する（無効パラメータ用）。<BR>
	 *      <DL>
	 *        <DT> 機能
	 *        <DD> タブのデータを保存する（無効パラメータ用）。
	 *        <DT> 入力
	 *        <DD>  なし
	 *        <DT> 出力
	 *        <DD>  なし
	 *        <DT> 復帰データ
	 *        <DD>  なし
	 *      </DL>
	 */
	protected void saveTabDisabledData() {
		grpMemory.saveData(false);
		grpBigIp.saveData(false);
	}
}
