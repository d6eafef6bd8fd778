/*
 * Builds and runs a Swing settings panel for a load-balancer port and an HTML-file health check.
 * It reads its values from the cluster configuration object that CalnotiaHead supplies and writes
 * them back on apply. The panel is laid out in the constructor, but nothing is loaded until the
 * first openCB: that call stores the apply button and head, then init picks directory and file
 * formats by server platform, installs localized texts and input documents, loads values with
 * setData and snapshots them with dataReset. Caret handlers compare each field with its snapshot
 * to enable the apply button, and focus-lost handlers trim text and refill empty fields from the
 * stored configuration. applyBeforeCB runs every focus-lost handler and then checkInputData, which
 * stops at the first failed rule and shows one message box; applyCB calls saveData, which writes
 * all seven properties and takes a new snapshot.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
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
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/******************************************************************/
/* ユニット機能                                                 */
/*        : TAB LBパラメータ設定画面		　　　　　　　　　　　　　　　　  */
/*																  */
/******************************************************************/
//TAB LBパラメータ設定画面
public class TabClusJraLbParam extends TabClusJraLbBigIPParamSubPanel{

	// リソースキー
	private static final String RES_JRA = "calnotia.resource.calnotia_jra";
	/**
	 * Bundle name passed to WinMsgBox.showDialog together with the message-code constants below;
	 * RES_JRA above is the bundle init uses for widget texts.
	 */
	private static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";
	// クラスタ情報
	private static final String CLP_JRA_DIR_SEPARATE_WIN  	   = "\\\\";
	/**
	 * endsWith in checkInputData tests for this single-character separator, while the doubled WIN
	 * form above is only passed as the message argument; the Linux pair uses the same slash for
	 * both roles.
	 */
	private static final String CLP_JRA_DIR_SEPARATE_LITERAL_WIN  	   = "\\";
	private static final String CLP_JRA_DIR_SEPARATE_LIN  	   = "/";
	private static final String CLP_JRA_DIR_SEPARATE_LITERAL_LIN  	   = "/";
	/**
	 * Length limits handed to the CalnotiaTextFormat documents in init: five characters cover the
	 * highest port, 65535, one covers retry counts 0 to 5, and two cover intervals 1 to 60.
	 */
	private static final int    CLP_JRA_PORT_MAX_LEN		   = 5;
	private static final int    CLP_JRA_FILENAME_MAX_LEN	   = 255;
	private static final int    CLP_JRA_RCOUNT_MAX_LEN		   = 1;
	private static final int    CLP_JRA_RWAIT_MAX_LEN		   = 2;
	private static final int    CLP_JRA_WDIR_MAX_LEN		   = 255;
	private static final int    CLP_JRA_LDIR_MAX_LEN		   = 255;
	/**
	 * Inclusive bounds for checkTextFieldRange; for example a port of 70000 is above
	 * CLP_JRA_PORT_MAX and a retry count of 6 is above CLP_JRA_RTRY_MAX, so each fails with its
	 * own message code.
	 */
	private static final int    CLP_JRA_PORT_MIN			   = 1;
	private static final int    CLP_JRA_PORT_MAX		 	   = 65535;
	private static final int    CLP_JRA_RTRY_MIN			   = 0;
	private static final int    CLP_JRA_RTRY_MAX			   = 5;
	private static final int    CLP_JRA_WAIT_MIN			   = 1;
	private static final int    CLP_JRA_WAIT_MAX			   = 60;

	// バリデートチェック用メッセージコード
	private static final int	CLP_JRA_HEALTHWAIT_OUTOFRANGE_MSGCODE 	= 2040;
	/**
	 * Each code is passed to WinMsgBox.showDialog with RES_JRA_MSG; the range codes get the min
	 * and max as two string arguments, the separator code gets the separator, and the others get
	 * no arguments.
	 */
	private static final int	CLP_JRA_HEALTHRETRY_OUTOFRANGE_MSGCODE 	= 2041;
	private static final int	CLP_JRA_HTMLPATH_INVALID_PREFIX_MSGCODE	= 2042;
	private static final int	CLP_JRA_HTMLPATH_INVALID_MSGCODE 		= 2043;
	private static final int	CLP_JRA_HTMLPATH_NULL_MSGCODE 			= 2044;
	private static final int	CLP_JRA_HTMLFILE_NULL_MSGCODE			= 2045;
	private static final int	CLP_JRA_HTMLRENAME_NULL_MSGCODE			= 2046;
	private static final int	CLP_JRA_HTMLRENAME_DUPLICATE_MSGCODE	= 2047;
	private static final int	CLP_JRA_LBPORT_OUTOFRANGE_MSGCODE		= 2048;

	// チェックボックスプロパティ値
	private static final int	USE_HEALTH_ON 							= 1;
	/**
	 * Stored as the string form of these ints under PATH_HEALTH_CHECK; setData checks the box only
	 * for 1, so 0 or any other number clears it.
	 */
	private static final int	USE_HEALTH_OFF							= 0;
	// プロパティー名
	private static final String PROP_NAME_JRA					= "jra";
	// アクセスパス
	private static final String PATH_JRAS						= PROP_NAME_JRA + "/";
	/**
	 * Keys are built by concatenation, so PATH_HTML becomes jra/lb/healthcheck/html/ and the port
	 * key becomes jra/lb/admin/port; changing a prefix moves every key under it.
	 */
	private static final String PATH_LB							= PATH_JRAS + "lb/";
	private static final String PATH_HEALTH						= PATH_LB + "healthcheck/";
	private static final String PATH_HTML						= PATH_HEALTH + "html/";
	// L/B -> 管理機能 -> ポート番号
	private static final String PATH_PORT					    = PATH_LB + "admin/port";
	// L/B - > ヘルスチェック機能 -> ヘルスチェック状態
	private static final String PATH_HEALTH_CHECK			    = PATH_HTML + "check";
	// L/B - > ヘルスチェック機能 -> HTMLファイル パス
	private static final String PATH_HTML_PATH			        = PATH_HTML + "dir";
	// L/B - > ヘルスチェック機能 -> HTMLファイル名
	private static final String PATH_HTML_FILE			        = PATH_HTML + "up";
	// L/B - > ヘルスチェック機能 -> 変更後ファイル名
	private static final String PTH_HTML_RENAME			        = PATH_HTML + "down";
	// L/B - > ヘルスチェック機能 -> 監視リトライ回数
	private static final String PATH_HEALTH_CHEACK_RETRY		= PATH_HTML + "retry";
	// L/B - > ヘルスチェック機能 -> 監視時間隔
	private static final String PATH_HEALTH_CHEACK_WAIT		    = PATH_HTML + "interval";

/**
 * Apply button owned by the caller and handed in by openCB; it also marks that init has run, and
 * the handlers that enable it assume openCB came first.
 */
private JButton applyBtn = null;		// 適用ボタン
/**
 * Source of the cluster configuration, localized bundles, tab titles and owner dialog; it stays
 * null until openCB.
 */
private CalnotiaHead clpHead = null;		// CalnotiaHeadオブジェクト
/**
 * Set only by the one-argument constructor. It chooses the message-box parent in init and is
 * passed to getTabTitle for every dialog title.
 */
private boolean wizard = false;			// true:ウィザード false:メイン
/**
 * Parent for every message box: the panel itself in a wizard, otherwise the owner dialog returned
 * by clpHead.
 */
private Component parent = null;		// 親コンポーネント

/**
 * Filled by init according to isWindowsServer; until then they keep these empty defaults.
 */
private String dirSeparate	   = "";
private String dirSeparateLiteral	 = "";

/**
 * Format arrays shared by the input documents built in init and the CalnotiaTextFormat.isInvalid
 * check in checkInputData, so typing and validation use the same directory format.
 */
private String[] dirFormat  = null;	 // ディレクトリ形式
private String[] fileFormat = null;	 // ファイル形式
private int dirMaxLen       = 0;	 // ディレクトリ最大文字列長
/**
 * True on Windows servers, where checkTextFieldDuplicate compares the two HTML file names ignoring
 * case.
 */
private boolean isIgnore    = false; // 大文字小文字の区別

// コンポーネント
	// ビューア：ボーダー
	private Border borderDialog;
	private Border borderHelth;
	private Border borderHelthCheckBox;
	private Border borderHelthTextField;
	// ビューア：レイアウトオブジェクト
	private BorderLayout borderLayoutDialog = new BorderLayout();
	private BorderLayout borderLayoutDefault = new BorderLayout();
	private BorderLayout borderLayoutPort = new BorderLayout();
	private BorderLayout borderLayoutHealthCheck = new BorderLayout();
	private BorderLayout borderLayoutHtmlPath = new BorderLayout();
	private BorderLayout borderLayoutHtmlFile = new BorderLayout();
	private BorderLayout borderLayoutHtmlRename = new BorderLayout();
	private BorderLayout borderLayoutHealthCheckRetry = new BorderLayout();
	private BorderLayout borderLayoutHealthCheckWait = new BorderLayout();
	/**
	 * jbInit creates it with six rows, one for each health-check row added to jPanelHelth.
	 */
	private GridLayout  gridLayout = null;
	private FlowLayout flowLayoutPort = new FlowLayout();
	private FlowLayout flowLayoutHtmlPath = new FlowLayout();
	private FlowLayout flowLayoutHtmlFile = new FlowLayout();
	private FlowLayout flowLayoutHtmlRename = new FlowLayout();
	private FlowLayout flowLayoutHealthCheckRetry = new FlowLayout();
	private FlowLayout flowLayoutHealthCheckWait = new FlowLayout();
	// ビューア：コンテナ
	private JPanel jPanelParam = new JPanel();
	private JPanel jPanelHelth = new JPanel();
	private JPanel jPanelHelthUnit = new JPanel();
	private JPanel jPanelInitialize = new JPanel();
	// ビューア：ポート番号
	private JPanel jPanelPort = new JPanel();
	private JPanel jPanelPort1 = new JPanel();
	private JTextField jTextFieldPort = new JTextField();
	/**
	 * Each BK string holds the field's text as of the last dataReset; the matching caret handler
	 * compares against it to decide whether to enable the apply button.
	 */
	private String strPortBK = null;
	private JLabel jLabelPort = new JLabel();
	private JLabel jLabelPortUnit = new JLabel();
	// ビューア：ヘルスチェック機能 設定
	private JPanel jPanelHealthCheck = new JPanel();
	private JCheckBox jCheckBoxHealthCheck = new JCheckBox();
	// ビューア：HTML ファイルパス
	private JPanel jPanelHtmlPath = new JPanel();
	private JPanel jPanelHtmlPath1 = new JPanel();
	private JTextField jTextFieldHtmlPath = new JTextField();
	private String strHtmlPathBK = null;
	private JLabel jLabelHtmlPath = new JLabel();
	private JLabel jLabelHtmlPathUnit = new JLabel();
	// ビューア：HTML ファイル名
	private JPanel jPanelHtmlFile = new JPanel();
	private JPanel jPanelHtmlFile1 = new JPanel();
	private JTextField jTextFieldHtmlFile = new JTextField();
	private String strHtmlFileBK = null;
	private JLabel jLabelHtmlFile = new JLabel();
	private JLabel jLabelHtmlFileUnit = new JLabel();
	// ビューア：HTML ファイル変更名
	private JPanel jPanelHtmlRename = new JPanel();
	private JPanel jPanelHtmlRename1 = new JPanel();
	private JTextField jTextFieldHtmlRename = new JTextField();
	private String strHtmlRenameBK = null;
	private JLabel jLabelHtmlRename = new JLabel();
	private JLabel jLabelHtmlRenameUnit = new JLabel();
	// ビューア：ヘルスチェック機能 リトライ回数
	private JPanel jPanelHealthCheckRetry = new JPanel();
	private JPanel jPanelHealthCheckRetry1 = new JPanel();
	private JTextField jTextFieldHealthCheckRetry = new JTextField();
	private String strHealthCheckRetryBK = null;
	private JLabel jLabelHealthCheckRetry = new JLabel();
	private JLabel jLabelHealthCheckRetryUnit = new JLabel();
	// ビューア：ヘルスチェック機能 監視時間隔
	private JPanel jPanelHealthCheckWait = new JPanel();
	private JPanel jPanelHealthCheckWait1 = new JPanel();
	private JTextField jTextFieldHealthCheckWait = new JTextField();
	private String strHealthCheckWaitBK = null;
	private JLabel jLabelHealthCheckWait = new JLabel();
	private JLabel jLabelHealthCheckWaitUnit = new JLabel();
	// ビューア： default ボタン
	private JButton jButtonInitialize = new JButton();

	// ビューア：ダイアログサイズ
	private Dimension dialogSize = new Dimension(524, 320);
	/**
	 * Fixed preferred sizes; the retry and interval fields share countSize, which is narrower than
	 * portSize because they hold at most two characters.
	 */
	private Dimension unitSize = new Dimension(504, 200);
	private Dimension textfieldSize = new Dimension(192, 24);
	private Dimension portSize = new Dimension(64, 24);
	private Dimension portPaneSize = new Dimension(504, 32);
	private Dimension countSize = new Dimension(32, 24);
	private Dimension unitfieldSize = new Dimension(64, 24);

/**
 * デフォルトコンストラクタ
 */
public TabClusJraLbParam() {
    // jbInit only builds components, so an exception is printed and the object is still created,
    // possibly with an incomplete layout.
    try {
        jbInit();
    } catch(Exception ex) {
        ex.printStackTrace();
    }
}

/**
 * コンストラクタ
 * @param wiz true:ウィザード false:メイン
 */
public TabClusJraLbParam(boolean wiz) {
    // Must be set before init runs, because init reads it to choose the dialog parent.
    wizard = wiz;
    try {
        jbInit();
    } catch(Exception e) {
        e.printStackTrace();
    }
}

/**
 * ビューアの構築
 * @throws Exception
 */
private void jbInit() throws Exception{

	// ビューア：ボーダーの作成
	borderDialog 			= BorderFactory.createEmptyBorder(0,10,0,10);
	// Only the etched border frames the health-check group; the empty borders just add insets.
	borderHelth 			= BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
	borderHelthCheckBox 	= BorderFactory.createEmptyBorder(0,15,15,15);
	borderHelthTextField 	= BorderFactory.createEmptyBorder(0,40,0,0);

	// ビューア：初期設定
	this.setLayout(borderLayoutDialog);
	this.setPreferredSize(dialogSize);

	// ビューア：コンポーネントの設定 ヘルスサイズ
	jPanelHelthUnit.setBorder(borderHelthCheckBox);

	// ビューア：コンポーネントの設定 ヘルスチェック機能 設定
	jPanelHelth.setBorder(borderHelth);
	// The row count must match the six panels added to jPanelHelth at the end of this method;
	// adding a row needs a larger grid.
	gridLayout = new GridLayout(6,1);
	jPanelHelth.setLayout(gridLayout);
	jPanelHelth.setPreferredSize(unitSize);

	// ビューア：コンポーネントの設定 ポート番号
	jLabelPort.setText("");
	// Label texts stay empty here and are filled from the resource bundle in init, once a
	// CalnotiaHead is available.
	jLabelPort.setPreferredSize(null);
	jLabelPort.setLabelFor(jTextFieldPort);
	jLabelPortUnit.setText("");
	jLabelPortUnit.setPreferredSize(unitfieldSize);
	jTextFieldPort.setPreferredSize(portSize);
	jTextFieldPort.setHorizontalAlignment(SwingConstants.RIGHT);
	jPanelPort1.setLayout(flowLayoutPort);
	jPanelPort1.add(jTextFieldPort);
	jPanelPort1.add(jLabelPortUnit);
	jPanelPort.setBorder(borderDialog);
	jPanelPort.setLayout(borderLayoutPort);
	jPanelPort.setPreferredSize(portPaneSize);
	// This second setBorder call replaces borderDialog, giving the port row the same 40 pixel left
	// inset as the health rows.
	jPanelPort.setBorder(borderHelthTextField);
	jPanelPort.add(jLabelPort,BorderLayout.WEST);
	jPanelPort.add(jPanelPort1, BorderLayout.EAST);
	//　ポート番号イベント追加
	jTextFieldPort.addCaretListener(new CaretListener() {
        // Caret events fire on every text change and caret move, including programmatic setText
        // calls; the shared handler filters them by focus.
        public void caretUpdate(CaretEvent e) {
            jTextFieldPort_caretUpdate(e);
        }
    });
	// ポート番号
	jTextFieldPort.addFocusListener(new FocusAdapter() {
		// Focus loss trims the text and refills an empty field from the stored configuration;
		// applyBeforeCB calls the same handlers with a null event.
		@Override
		public void focusLost(FocusEvent e) {
	        jTextFieldPort_focusLost(e);
		}
	});

	// ビューア：コンポーネントの設定 ヘルスチェック機能 設定
	jCheckBoxHealthCheck.setText("");
	//　ヘルスチェック機能 設定イベント追加
	jCheckBoxHealthCheck.addActionListener(new ActionListener() {
        // Toggling the box enables or disables the dependent rows and always enables the apply
        // button, even when the box returns to its stored state.
        public void actionPerformed(ActionEvent e) {
            jCheckBoxHealthCheck_actionPerfomed(e);
        }
    });
	// The checkbox row uses borderDialog, a 10 pixel side inset, so it sits left of the fields it
	// controls, which have a 40 pixel left inset.
	jPanelHealthCheck.setBorder(borderDialog);
	jPanelHealthCheck.setLayout(borderLayoutHealthCheck);
	jPanelHealthCheck.add(jCheckBoxHealthCheck,BorderLayout.WEST);

	// ビューア：コンポーネントの設定 HTML ファイルパス
	jLabelHtmlPath.setText("");
	jLabelHtmlPath.setPreferredSize(null);
	jLabelHtmlPath.setLabelFor(jTextFieldHtmlPath);
	jTextFieldHtmlPath.setPreferredSize(textfieldSize);
	jLabelHtmlPathUnit.setText("");
	jLabelHtmlPathUnit.setPreferredSize(unitfieldSize);
	jPanelHtmlPath1.setLayout(flowLayoutHtmlPath);
	jPanelHtmlPath1.add(jTextFieldHtmlPath);
	jPanelHtmlPath1.add(jLabelHtmlPathUnit);
	jPanelHtmlPath.setBorder(borderHelthTextField);
	jPanelHtmlPath.setLayout(borderLayoutHtmlPath);
	jPanelHtmlPath.add(jLabelHtmlPath, BorderLayout.WEST);
	jPanelHtmlPath.add(jPanelHtmlPath1, BorderLayout.EAST);
	//　HTML ファイルパスイベント追加
	jTextFieldHtmlPath.addCaretListener(new CaretListener() {
        public void caretUpdate(CaretEvent e) {
            jTextFieldHtmlPath_caretUpdate(e);
        }
    });
	// HTML ファイルパス
	jTextFieldHtmlPath.addFocusListener(new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent e) {
	        jTextFieldHtmlPath_focusLost(e);
		}
	});

	// ビューア：コンポーネントの設定 HTML ファイル名
	jLabelHtmlFile.setText("");
	jLabelHtmlFile.setPreferredSize(null);
	jLabelHtmlFile.setLabelFor(jTextFieldHtmlFile);
	jTextFieldHtmlFile.setPreferredSize(textfieldSize);
	jLabelHtmlFileUnit.setText("");
	jLabelHtmlFileUnit.setPreferredSize(unitfieldSize);
	jPanelHtmlFile1.setLayout(flowLayoutHtmlFile);
	jPanelHtmlFile1.add(jTextFieldHtmlFile);
	jPanelHtmlFile1.add(jLabelHtmlFileUnit);
	jPanelHtmlFile.setBorder(borderHelthTextField);
	jPanelHtmlFile.setLayout(borderLayoutHtmlFile);
	jPanelHtmlFile.add(jLabelHtmlFile, BorderLayout.WEST);
	jPanelHtmlFile.add(jPanelHtmlFile1, BorderLayout.EAST);
	//　HTML ファイル名イベント追加
	jTextFieldHtmlFile.addCaretListener(new CaretListener() {
        public void caretUpdate(CaretEvent e) {
            jTextFieldHtmlFile_caretUpdate(e);
        }
    });
	// HTML ファイル名
	jTextFieldHtmlFile.addFocusListener(new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent e) {
	        jTextFieldHtmlFile_focusLost(e);
		}
	});

	// ビューア：コンポーネントの設定 HTML ファイル変更名
	jLabelHtmlRename.setText("");
	jLabelHtmlRename.setPreferredSize(null);
	jLabelHtmlRename.setLabelFor(jTextFieldHtmlRename);
	jTextFieldHtmlRename.setPreferredSize(textfieldSize);
	jLabelHtmlRenameUnit.setText("");
	jLabelHtmlRenameUnit.setPreferredSize(unitfieldSize);
	jPanelHtmlRename1.setLayout(flowLayoutHtmlRename);
	jPanelHtmlRename1.add(jTextFieldHtmlRename);
	jPanelHtmlRename1.add(jLabelHtmlRenameUnit);
	jPanelHtmlRename.setBorder(borderHelthTextField);
	jPanelHtmlRename.setLayout(borderLayoutHtmlRename);
	jPanelHtmlRename.add(jLabelHtmlRename, BorderLayout.WEST);
	jPanelHtmlRename.add(jPanelHtmlRename1, BorderLayout.EAST);
	//　HTML ファイル変更名イベント追加
	jTextFieldHtmlRename.addCaretListener(new CaretListener() {
        public void caretUpdate(CaretEvent e) {
            jTextFieldHtmlRename_caretUpdate(e);
        }
    });
	// HTML ファイル変更名
	jTextFieldHtmlRename.addFocusListener(new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent e) {
	        jTextFieldHtmlRename_focusLost(e);
		}
	});

	// ビューア：コンポーネントの設定 ヘルスチェック機能 リトライ回数
	jLabelHealthCheckRetry.setText("");
	jLabelHealthCheckRetry.setPreferredSize(null);
	jLabelHealthCheckRetry.setLabelFor(jTextFieldHealthCheckRetry);
	jTextFieldHealthCheckRetry.setPreferredSize(countSize);
	jTextFieldHealthCheckRetry.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabelHealthCheckRetryUnit.setText("");
	jLabelHealthCheckRetryUnit.setPreferredSize(unitfieldSize);
	jPanelHealthCheckRetry1.setLayout(flowLayoutHealthCheckRetry);
	jPanelHealthCheckRetry1.add(jTextFieldHealthCheckRetry);
	jPanelHealthCheckRetry1.add(jLabelHealthCheckRetryUnit);
	jPanelHealthCheckRetry.setBorder(borderHelthTextField);
	jPanelHealthCheckRetry.setLayout(borderLayoutHealthCheckRetry);
	jPanelHealthCheckRetry.add(jLabelHealthCheckRetry, BorderLayout.WEST);
	jPanelHealthCheckRetry.add(jPanelHealthCheckRetry1, BorderLayout.EAST);
	//　ヘルスチェック機能 リトライ回数イベント追加
	jTextFieldHealthCheckRetry.addCaretListener(new CaretListener() {
        public void caretUpdate(CaretEvent e) {
            jTextFieldHealthCheckRetry_caretUpdate(e);
        }
    });
	// ヘルスチェック機能 リトライ回数
	jTextFieldHealthCheckRetry.addFocusListener(new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent e) {
	        jTextFieldHealthCheckRetry_focusLost(e);
		}
	});

	// ビューア：コンポーネントの設定 ヘルスチェック機能 監視時間隔
	jLabelHealthCheckWait.setText("");
	jLabelHealthCheckWait.setPreferredSize(null);
	jLabelHealthCheckWait.setLabelFor(jTextFieldHealthCheckWait);
	jTextFieldHealthCheckWait.setPreferredSize(countSize);
	jTextFieldHealthCheckWait.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabelHealthCheckWaitUnit.setText("");
	jLabelHealthCheckWaitUnit.setPreferredSize(unitfieldSize);
	jPanelHealthCheckWait1.setLayout(flowLayoutHealthCheckWait);
	jPanelHealthCheckWait1.add(jTextFieldHealthCheckWait);
	jPanelHealthCheckWait1.add(jLabelHealthCheckWaitUnit);
	jPanelHealthCheckWait.setBorder(borderHelthTextField);
	jPanelHealthCheckWait.setLayout(borderLayoutHealthCheckWait);
	jPanelHealthCheckWait.add(jLabelHealthCheckWait, BorderLayout.WEST);
	jPanelHealthCheckWait.add(jPanelHealthCheckWait1, BorderLayout.EAST);
	//　ヘルスチェック機能 監視時間隔イベント追加
	jTextFieldHealthCheckWait.addCaretListener(new CaretListener() {
        public void caretUpdate(CaretEvent e) {
            jTextFieldHealthCheckWait_caretUpdate(e);
        }
    });
	// ヘルスチェック機能 監視時間隔
	jTextFieldHealthCheckWait.addFocusListener(new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent e) {
	        jTextFieldHealthCheckWait_focusLost(e);
		}
	});

	// ビューア：コンポーネントの設定 default ボタン
	jPanelInitialize.setLayout(borderLayoutDefault);
	// The button text comes from init; its handler reloads policy values through setData(true).
	jButtonInitialize.setText("");
	//　default ボタン イベント追加
	jButtonInitialize.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButtonInitialize_actionPerfomed(e);
        }
    });

	// ビューア：メインパネルへ追加
	this.add(jPanelParam, BorderLayout.NORTH);
	// The port row goes at the top, the framed health group in the center and the default button
	// at the bottom right.
	this.add(jPanelHelthUnit, BorderLayout.CENTER);
	this.add(jPanelInitialize, BorderLayout.SOUTH);
	jPanelParam.add(jPanelPort, null);
	jPanelHelthUnit.add(jPanelHelth, null);
	// The order of these adds sets the row order in the six-row grid.
	jPanelHelth.add(jPanelHealthCheck, null);
	jPanelHelth.add(jPanelHtmlPath, null);
	jPanelHelth.add(jPanelHtmlFile, null);
	jPanelHelth.add(jPanelHtmlRename, null);
	jPanelHelth.add(jPanelHealthCheckRetry, null);
	jPanelHelth.add(jPanelHealthCheckWait, null);
	jPanelInitialize.add(jButtonInitialize, BorderLayout.EAST);

	return;
}

/**
 * クラスのイニシャライザ
 *
 */
private void init() {

	// プラットホームチェック
	// Linux?
	if(!clpHead.isWindowsServer()) {
		// Any server not reported as Windows gets the Linux separator, formats and case-sensitive
		// name comparison.
		dirSeparate = 	CLP_JRA_DIR_SEPARATE_LIN;
		dirSeparateLiteral = 	CLP_JRA_DIR_SEPARATE_LITERAL_LIN;
		dirMaxLen = CLP_JRA_LDIR_MAX_LEN;
		dirFormat = CalnotiaTextFormat.FmtDirNameLin;
		fileFormat = CalnotiaTextFormat.FmtFileNameLin;
		isIgnore = false;
	} else {
		// The Windows directory length limit is the same 255 as on Linux; only separators, formats
		// and case handling differ.
		dirSeparate = CLP_JRA_DIR_SEPARATE_WIN ;
		dirSeparateLiteral = CLP_JRA_DIR_SEPARATE_LITERAL_WIN;
		dirMaxLen = CLP_JRA_WDIR_MAX_LEN;
		dirFormat = CalnotiaTextFormat.FmtDirNameWin;
		fileFormat = CalnotiaTextFormat.FmtFileNameWin;
		isIgnore = true;
	}

	// リソースバンドル
	ResourceBundle rb = clpHead.getI18N(RES_JRA);
	// リソース設定
	CalnotiaI18N.setBundle(jLabelPort, rb, getClass().toString(), "jLabelPort");
	CalnotiaI18N.setBundle(jCheckBoxHealthCheck, rb, getClass().toString(), "jCheckBoxHealthCheck");
	CalnotiaI18N.setBundle(jLabelHtmlPath, rb, getClass().toString(), "jLabelHtmlPath");
	CalnotiaI18N.setBundle(jLabelHtmlFile, rb, getClass().toString(), "jLabelHtmlFile");
	CalnotiaI18N.setBundle(jLabelHtmlRename, rb, getClass().toString(), "jLabelHtmlRename");
	CalnotiaI18N.setBundle(jLabelHealthCheckRetry, rb, getClass().toString(), "jLabelHealthCheckRetry");
	CalnotiaI18N.setBundle(jLabelHealthCheckRetryUnit, rb, getClass().toString(), "jLabelHealthCheckRetryUnit");
	CalnotiaI18N.setBundle(jLabelHealthCheckWait, rb, getClass().toString(), "jLabelHealthCheckWait");
	CalnotiaI18N.setBundle(jLabelHealthCheckWaitUnit, rb, getClass().toString(), "jLabelHealthCheckWaitUnit");
	CalnotiaI18N.setBundle(jButtonInitialize, rb, getClass().toString(), "jButtonInitialize");

	// テキストフォーム制限
	// コンポーネント動的作成
	// ポート番号
	jTextFieldPort.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_PORT_MAX_LEN));
	// html ファイルパス
	jTextFieldHtmlPath.setDocument(new CalnotiaTextFormat(dirFormat, dirMaxLen));
	// html ファイル名
	jTextFieldHtmlFile.setDocument(new CalnotiaTextFormat(fileFormat, CLP_JRA_FILENAME_MAX_LEN));
	// html ファイル変更名
	jTextFieldHtmlRename.setDocument(new CalnotiaTextFormat(fileFormat, CLP_JRA_FILENAME_MAX_LEN));
	// 監視リトライ回数
	jTextFieldHealthCheckRetry.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_RCOUNT_MAX_LEN));
	// 監視時間隔
	jTextFieldHealthCheckWait.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_RWAIT_MAX_LEN));

	//クラスタ設定情報からデータ設定
	setData(false);

	//BK値を設定
	dataReset();

	// ウィザード
	if(wizard) {
	  // In a wizard the panel itself parents the message boxes.
	  parent = this ;
	} else {
	  // 親ウィンドウのフレームを取得
	  parent = clpHead.getOwnerDialog(this);
	}

	//有効・無効状態を設定
	setEnableDisable();
}

/*****************************************
 * 外部メソッド 各コンポーネントのイベント
 *****************************************/

/**
 * オープン時のコールバック
 */
@Override
public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
	// Only the first openCB stores the button and head and runs init; later calls keep the first
	// button even if another is passed.
	if(applyBtn==null) {
		applyBtn = btn;
		clpHead = head;
		// イニシャライザ
		init();
	}
	// Runs after init on every open. init's setData enables the button when loaded values differ
	// from the initially empty fields, so this call leaves it disabled until the user edits
	// something.
	applyBtn.setEnabled(false);
}

/**
 * 適用直前のコールバック
 */
@Override
public boolean applyBeforeCB() {
	// 入力チェック
	jTextFieldPort_focusLost( null );
	jTextFieldHtmlPath_focusLost( null );
	jTextFieldHtmlFile_focusLost( null );
	jTextFieldHtmlRename_focusLost( null );
	jTextFieldHealthCheckRetry_focusLost( null );
	jTextFieldHealthCheckWait_focusLost( null );
	// Validation runs only after the focus-lost handlers above have trimmed every field and
	// restored empty ones from the stored configuration, so an emptied field is checked with its
	// saved value instead of being rejected as blank.
	return this.checkInputData();
}

/**
 * 適用のコールバック
 */
@Override
public void applyCB() {
	// saveData does no validation of its own; the checks live in applyBeforeCB.
	this.saveData();
}

/**
 * クローズのコールバック
 */
@Override
public boolean closeCB() {
	// Closing is never blocked, and unsaved edits are not checked here.
	return true;
}

/**
 * ファイル配布
 * @return null
 */
@Override
public String[] getTarget() {
	// No file names are returned for distribution.
	return null;
}

/**
 * BK値を初期化
 */
public void dataReset() {
	// BK値
	strPortBK = jTextFieldPort.getText();
	// Called after init's setData and after saveData to set a new baseline; the checkbox state has
	// no snapshot.
	strHtmlPathBK = jTextFieldHtmlPath.getText();
	strHtmlFileBK = jTextFieldHtmlFile.getText();
	strHtmlRenameBK = jTextFieldHtmlRename.getText();
	strHealthCheckRetryBK = jTextFieldHealthCheckRetry.getText();
	strHealthCheckWaitBK = jTextFieldHealthCheckWait.getText();
}

/**
 * default ボタン イベントハンドラ
 * @param e
 */
void jButtonInitialize_actionPerfomed(ActionEvent e) {
	// Loads policy defaults through getPolicyProperty, and setData enables apply only when at
	// least one value differs. The BK snapshots are left unchanged, so caret checks still compare
	// with the last saved values.
	setData(true);
	//有効・無効状態を設定
	setEnableDisable();
}

/**
 * ヘルスチェックボタン イベントハンドラ
 * @param e
 */
void jCheckBoxHealthCheck_actionPerfomed(ActionEvent e) {
	// 有効・無効状態を設定
	setEnableDisable();
	// 適用ボタンを押下可能
	applyBtn.setEnabled(true);
}

/**
 * ヘルスチェックの有効・無効状態を設定
 */
void setEnableDisable() {
	// チェックボックスの状態に応じて設定
	boolean flg = jCheckBoxHealthCheck.isSelected();
	// HTML ファイルパス
	jTextFieldHtmlPath.setEnabled(flg);
	// Only the five health rows follow the checkbox; the port row always stays enabled.
	jLabelHtmlPath.setEnabled(flg);
	jLabelHtmlPathUnit.setEnabled(flg);
	// HTML ファイル名
	jTextFieldHtmlFile.setEnabled(flg);
	jLabelHtmlFile.setEnabled(flg);
	jLabelHtmlFileUnit.setEnabled(flg);
	// HTML ファイル変更名
	jTextFieldHtmlRename.setEnabled(flg);
	jLabelHtmlRename.setEnabled(flg);
	jLabelHtmlRenameUnit.setEnabled(flg);
	// ヘルスチェック機能 リトライ回数
	jTextFieldHealthCheckRetry.setEnabled(flg);
	jLabelHealthCheckRetry.setEnabled(flg);
	jLabelHealthCheckRetryUnit.setEnabled(flg);
	// ヘルスチェック機能 監視時間隔
	jTextFieldHealthCheckWait.setEnabled(flg);
	jLabelHealthCheckWait.setEnabled(flg);
	jLabelHealthCheckWaitUnit.setEnabled(flg);
}

/**
 * ポート番号 キャレット更新イベントハンドラ
 * @param e
 */
public void jTextFieldPort_caretUpdate(CaretEvent e) {
	// textFields_caretUpdate returns at once unless the field owns focus, so setText calls made
	// while another component has focus never enable apply here. When the text differs from the
	// snapshot it enables apply, and it never disables apply when the text returns to the
	// snapshot.
	textFields_caretUpdate(jTextFieldPort,strPortBK);
}

/**
 * ポート番号 フォーカス喪失イベントハンドラ
 * @param e
 */
public void jTextFieldPort_focusLost(FocusEvent e) {
	// textFields_focusLost always trims. With the true flag every caller passes, a field left
	// empty is reset to its getProperty value; for example, clearing the port field and tabbing
	// away restores the stored port.
	textFields_focusLost(jTextFieldPort, PATH_PORT, true);
}

/**
 * HTML ファイルパス キャレット更新イベントハンドラ
 * @param e
 */
public void jTextFieldHtmlPath_caretUpdate(CaretEvent e) {
	// Same pattern as the port handlers, compared with strHtmlPathBK.
	textFields_caretUpdate(jTextFieldHtmlPath,strHtmlPathBK);
}

/**
 * HTML ファイルパス フォーカス喪失イベントハンドラ
 * @param e
 */
public void jTextFieldHtmlPath_focusLost(FocusEvent e) {
	// The refill also happens while the field is disabled, because applyBeforeCB calls this
	// handler directly.
	textFields_focusLost(jTextFieldHtmlPath, PATH_HTML_PATH, true);
}

/**
 * HTML ファイル名 キャレット更新イベントハンドラ
 * @param e
 */
public void jTextFieldHtmlFile_caretUpdate(CaretEvent e) {
	textFields_caretUpdate(jTextFieldHtmlFile,strHtmlFileBK);
}

/**
 * HTML ファイル名 フォーカス喪失イベントハンドラ
 * @param e
 */
public void jTextFieldHtmlFile_focusLost(FocusEvent e) {
	// A blank file name is refilled from the up key before checkInputData sees it.
	textFields_focusLost(jTextFieldHtmlFile, PATH_HTML_FILE, true);
}

/**
 * HTML ファイル変更名 キャレット更新イベントハンドラ
 * @param e
 */
public void jTextFieldHtmlRename_caretUpdate(CaretEvent e) {
	textFields_caretUpdate(jTextFieldHtmlRename,strHtmlRenameBK);
}

/**
 * HTML ファイル変更名 フォーカス喪失イベントハンドラ
 * @param e
 */
public void jTextFieldHtmlRename_focusLost(FocusEvent e) {
	// The rename value lives under the down key, the file name under the up key, and
	// checkInputData rejects them when they match.
	textFields_focusLost(jTextFieldHtmlRename, PTH_HTML_RENAME, true);
}

/**
 * ヘルスチェック機能 リトライ回数 キャレット更新イベントハンドラ
 * @param e
 */
public void jTextFieldHealthCheckRetry_caretUpdate(CaretEvent e) {
	textFields_caretUpdate(jTextFieldHealthCheckRetry,strHealthCheckRetryBK);
}

/**
 * ヘルスチェック機能 リトライ回数 フォーカス喪失イベントハンドラ
 * @param e
 */
public void jTextFieldHealthCheckRetry_focusLost(FocusEvent e) {
	// A blank retry count is refilled from the stored value; the range 0 to 5 is checked later,
	// and only when health check is on.
	textFields_focusLost(jTextFieldHealthCheckRetry, PATH_HEALTH_CHEACK_RETRY, true);
}

/**
 * ヘルスチェック機能 監視時間隔 キャレット更新イベントハンドラ
 * @param e
 */
public void jTextFieldHealthCheckWait_caretUpdate(CaretEvent e) {
	textFields_caretUpdate(jTextFieldHealthCheckWait,strHealthCheckWaitBK);
}

/**
 * ヘルスチェック機能 監視時間隔 フォーカス喪失イベントハンドラ
 * @param e
 */
public void jTextFieldHealthCheckWait_focusLost(FocusEvent e) {
	// The interval is refilled the same way; its 1 to 60 range is checked only when the box is
	// selected.
	textFields_focusLost(jTextFieldHealthCheckWait, PATH_HEALTH_CHEACK_WAIT, true);
}

/**
 * テキストフィールドのフォーカス喪失イベントの共通処理
 * @param tf テキストフィールド
 * @param confPath 設定パス
 * @param isNotNull true:空の場合は再設定  false:処理なし
 */
private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
	// 空白削除
	tf.setText(tf.getText().trim());
	// 空の場合は再設定？
	if(!isNotNull) return;
	// 文字列の長さが0 ?
	if (tf.getText().length()>0) return;
	// クラスタ設定情報より取得
	CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
	// getProperty reads the current stored value, not the policy default, so a blank field returns
	// to what was last saved, not to what the default button would load.
	tf.setText(ctClus.getProperty(confPath));
}

/**
 * 文字列のキャレット更新イベントの共通処理
 * @param tf テキストフィールド
 * @param textFieldBK 変更前の値を持っている文字列
 */
private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
	// テキストフィールドはフォーカスを持っているか?
	if(!tf.isFocusOwner()) return;
	// テキストフィールドの値は変更前の値と異なっているか?
	if(!tf.getText().equals(textFieldBK)){
		// 適用ボタンを活性化
		applyBtn.setEnabled(true);
	}
}

/*****************************************
 * 個別メソッド
 *****************************************/

/**
 * クラスタ設定情報からデータを取得し各コンポーネントにデータを設定する
 *
 * @param isPolicySet true:ポリシーの既定値 false:現在の設定値
 */
void setData(boolean isPolicySet){

	// クラスタ設定情報インスタンスを取得
	CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

	String value = null; 		// 取得値
	// Choosing the getter by reflection lets the seven reads below share one path for saved values
	// and policy defaults.
	Method methodGetParam = null; 	// getProperty or getPolicyProperty

	try {
		if ( isPolicySet ) {
			// The default button takes this branch; init takes the getProperty branch.
			methodGetParam = ctClus.getClass().getMethod("getPolicyProperty", new Class[] { String.class });
		} else {
			methodGetParam = ctClus.getClass().getMethod("getProperty", new Class[] { String.class });
		}
	} catch (SecurityException e) {
		// If the getter cannot be found, the method returns before touching any field.
		e.printStackTrace();
		return;
	} catch (NoSuchMethodException e) {
		e.printStackTrace();
		return;
	}

	try{
		// データ設定前の値を取得
		String jTextFieldPortBk = jTextFieldPort.getText();
		// These local snapshots let the check at the end enable apply only when loading changed
		// something; they are separate from the BK fields.
		String jTextFieldHtmlPathBk = jTextFieldHtmlPath.getText();
		String jTextFieldHtmlFileBk = jTextFieldHtmlFile.getText();
		String jTextFieldHtmlRenameBk = jTextFieldHtmlRename.getText();
		String jTextFieldHealthCheckRetryBk = jTextFieldHealthCheckRetry.getText();
		String jTextFieldHealthCheckWaitBk = jTextFieldHealthCheckWait.getText();
		boolean jCheckBoxHealthCheckBk = jCheckBoxHealthCheck.isSelected();

		// プロパティを取得して各コンポーネントに設定する
		// ポート 番号
		value = (String)methodGetParam.invoke( ctClus, PATH_PORT );
		// setText fires caret events, which textFields_caretUpdate ignores unless this field owns
		// focus.
		jTextFieldPort.setText(value);
		// HTMLファイルパス
		value = (String)methodGetParam.invoke( ctClus, PATH_HTML_PATH );
		jTextFieldHtmlPath.setText(value);
		// HTMLファイル名
		value = (String)methodGetParam.invoke( ctClus, PATH_HTML_FILE );
		jTextFieldHtmlFile.setText(value);
		// HTMLファイル変更名
		value = (String)methodGetParam.invoke( ctClus, PTH_HTML_RENAME );
		jTextFieldHtmlRename.setText(value);
		// 監視リトライ回数
		value = (String)methodGetParam.invoke( ctClus, PATH_HEALTH_CHEACK_RETRY );
		jTextFieldHealthCheckRetry.setText(value);
		// 監視時間隔
		value = (String)methodGetParam.invoke( ctClus, PATH_HEALTH_CHEACK_WAIT );
		jTextFieldHealthCheckWait.setText(value);
		// HTML ファイルチェック
		value = (String)methodGetParam.invoke( ctClus, PATH_HEALTH_CHECK );
		boolean flg = false;
		// parseInt reads the raw stored string: 1 checks the box, and 0 or any other number leaves
		// it cleared.
		if(Integer.parseInt(value) == USE_HEALTH_ON) {
			flg = true;
		}
		// setSelected does not fire the checkbox's action listener, so callers of setData call
		// setEnableDisable themselves.
		jCheckBoxHealthCheck.setSelected(flg);

		//　適用ボタン 制御
		if( !jTextFieldPortBk.equals(jTextFieldPort.getText()) ||
			!jTextFieldHtmlPathBk.equals(jTextFieldHtmlPath.getText()) ||
			!jTextFieldHtmlFileBk.equals(jTextFieldHtmlFile.getText()) ||
			!jTextFieldHtmlRenameBk.equals(jTextFieldHtmlRename.getText()) ||
			!jTextFieldHealthCheckRetryBk.equals(jTextFieldHealthCheckRetry.getText()) ||
			!jTextFieldHealthCheckWaitBk.equals(jTextFieldHealthCheckWait.getText()) ||
			(jCheckBoxHealthCheckBk != jCheckBoxHealthCheck.isSelected())
			) {
			// 適用ボタンを押下可能
			applyBtn.setEnabled(true);
		}
	}catch(IllegalArgumentException e){
	    // Reflection failures while loading are only printed; fields set before the failure keep
	    // their new values and the apply-button check is skipped.
	    e.printStackTrace();
	}catch(IllegalAccessException e){
	    e.printStackTrace();
	}catch(InvocationTargetException e){
		e.printStackTrace();
	}
}

/**
 * 入力チェック
 *
 * @return true:正常 false:異常
 */
private boolean checkInputData() {

	// ポート 番号
	if(!this.checkTextFieldRange(jTextFieldPort, CLP_JRA_PORT_MIN, CLP_JRA_PORT_MAX, CLP_JRA_LBPORT_OUTOFRANGE_MSGCODE))return false;
	// ヘルスチェック機能 設定
	if( jCheckBoxHealthCheck.isSelected() ) {
		// HTMLファイルパス
		if(!this.checkTextFieldNull(jTextFieldHtmlPath,CLP_JRA_HTMLPATH_NULL_MSGCODE))return false;
		// The trimmed path is tested with the same dirFormat as the input document; an invalid
		// result shows the prefix message with no arguments.
		String path = jTextFieldHtmlPath.getText().trim();
		if(CalnotiaTextFormat.isInvalid(dirFormat, path)) {
			WinMsgBox.showDialog(clpHead,parent, clpHead.getTabTitle(wizard, this),RES_JRA_MSG,null,CLP_JRA_HTMLPATH_INVALID_PREFIX_MSGCODE,null);
			return false;
		}
		// ディレクトリセパレータ?
		if(path.endsWith(dirSeparateLiteral)) {
			// A path ending in the separator is rejected, for example a Linux path ending in a
			// slash; the message gets dirSeparate as its one argument.
			String[] dirSeparateArray = { dirSeparate };
			WinMsgBox.showDialog(clpHead,parent, clpHead.getTabTitle(wizard, this),RES_JRA_MSG,dirSeparateArray,CLP_JRA_HTMLPATH_INVALID_MSGCODE,null);
			return false;
		}
		// HTMLファイル名
		if(!this.checkTextFieldNull(jTextFieldHtmlFile,CLP_JRA_HTMLFILE_NULL_MSGCODE))return false;
		// HTMLファイル変更名
		if(!this.checkTextFieldNull(jTextFieldHtmlRename,CLP_JRA_HTMLRENAME_NULL_MSGCODE))return false;
		// Runs only once both names are non-blank; on Windows Up.html and up.html count as
		// duplicates, on Linux they do not.
		if(!this.checkTextFieldDuplicate(jTextFieldHtmlFile,jTextFieldHtmlRename,CLP_JRA_HTMLRENAME_DUPLICATE_MSGCODE,isIgnore))return false;
		// 監視リトライ回数
		if(!this.checkTextFieldRange(jTextFieldHealthCheckRetry, CLP_JRA_RTRY_MIN, CLP_JRA_RTRY_MAX, CLP_JRA_HEALTHRETRY_OUTOFRANGE_MSGCODE))return false;
		// 監視時間隔
		if(!this.checkTextFieldRange(jTextFieldHealthCheckWait, CLP_JRA_WAIT_MIN, CLP_JRA_WAIT_MAX, CLP_JRA_HEALTHWAIT_OUTOFRANGE_MSGCODE))return false;
	}
	// Reached only when the port is in range and either health check is off or every health rule
	// passed; disabled health fields are not validated.
	return true;
}

/**
 * テキストフィールドの内の値を指定された範囲内の数値と比較
 *
 * @param tf
 *            テキストフィールド
 * @param min
 *            最小値
 * @param max
 *            最大値
 * @param msgCode
 *            範囲逸脱時のメッセージコード
 * @return true:正常 false:異常
 */
private boolean checkTextFieldRange(JTextField tf, int min, int max, int msgCode) {

	// A null field fails without showing a message box.
	if (tf == null)
		return false;

	// テキストフィールドの値に対して整合性を作成する。
	String value ;
	value = tf.getText();
	// parseInt below reads this trimmed copy, while checkNumeric is given the field itself.
	value = value.trim();

	// 数値チェック
	if (!CalnotiaUtil.checkNumeric(clpHead, parent,
			clpHead.getTabTitle(wizard, this), tf)) {
		// A false result from checkNumeric returns here without the range message.
		return false;
	}

	// 範囲チェック
	int param = Integer.parseInt(value);
	// Bounds are inclusive: an interval of 60 passes and 61 fails, and a retry count of 0 passes.
	if (param >= min && param <= max) {
		return true;
	}

	// The two arguments give the message its range; for the port they are 1 and 65535.
	String[] rangeWait = {Integer.toString(min),Integer.toString(max)};
	WinMsgBox.showDialog(clpHead,parent, clpHead.getTabTitle(wizard, this),RES_JRA_MSG,rangeWait,msgCode,null);

	return false;
}

/**
 * テキストフィールド 必須チェック
 * @param tf
 * @param msgCode
 * @return true:正常 false:異常
 */
private boolean checkTextFieldNull(JTextField tf, int msgCode) {

	if (tf == null)
		return false;

	// テキストフィールドの値に対して整合性を作成する。
	String value ;
	value = tf.getText();
	value = value.trim();

	// 空チェック
	if (value.length() == 0) {
		// Text made only of spaces counts as empty, because the value was trimmed first.
		WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), RES_JRA_MSG, null, msgCode, null);
		return false;
	}

	return true;
}

/**
 * テキストフィールド 重複チェック
 * @param tf1
 * @param tf2
 * @param msgCode
 * @param isIgnore
 * @return true:正常 false:異常
 */
private boolean checkTextFieldDuplicate(JTextField tf1, JTextField tf2, int msgCode, boolean isIgnore) {

	if ( (tf1 == null) || (tf2 == null) ){
		return false;
	}

	// テキストフィールドの値に対して整合性を作成する。
	String value1, value2;
	value1 = tf1.getText();
	value2 = tf2.getText();
	value1 = value1.trim();
	// Both names are trimmed before comparing, so leading or trailing spaces cannot make equal
	// names look different.
	value2 = value2.trim();

	// The caller passes the isIgnore field, so the comparison follows the platform chosen in init.
	if(isIgnore) {
		// 一致チェック(大文字小文字の区別なし)
		if(value1.equalsIgnoreCase(value2)) {
			WinMsgBox.showDialog(clpHead,parent, clpHead.getTabTitle(wizard, this),RES_JRA_MSG,null,msgCode,null);
			return false;
		}
	} else {
		// 一致チェック(大文字小文字の区別あり)
		if(value1.equals(value2)) {
			WinMsgBox.showDialog(clpHead,parent, clpHead.getTabTitle(wizard, this),RES_JRA_MSG,null,msgCode,null);
			return false;
		}
	}

	// On Linux, names that differ only in case also reach this line.
	return true;
}

/**
 *
 * データを保存する。
 *
 */
public void saveData(){

	// クラスタ設定情報インスタンスを取得
	CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

	// 取得した値をプロパティに設定する
	// ポート 番号
	ctClus.setProperty(PATH_PORT,jTextFieldPort.getText());
	// HTMLファイルパス
	ctClus.setProperty(PATH_HTML_PATH,jTextFieldHtmlPath.getText());
	// HTMLファイル名
	ctClus.setProperty(PATH_HTML_FILE,jTextFieldHtmlFile.getText());
	// HTMLファイル変更名
	ctClus.setProperty(PTH_HTML_RENAME,jTextFieldHtmlRename.getText());
	// 監視リトライ回数
	ctClus.setProperty(PATH_HEALTH_CHEACK_RETRY,jTextFieldHealthCheckRetry.getText());
	// 監視時間隔
	ctClus.setProperty(PATH_HEALTH_CHEACK_WAIT,jTextFieldHealthCheckWait.getText());
	// HTML ファイルチェック
	int flg = USE_HEALTH_OFF;
	// The checkbox state is stored as the string form of 1 or 0, and the five health fields are
	// written whatever the checkbox state.
	if(jCheckBoxHealthCheck.isSelected()) {
		flg = USE_HEALTH_ON;
	}
	ctClus.setProperty(PATH_HEALTH_CHECK,Integer.toString(flg));
	// The new snapshots make the saved texts the baseline for caret comparisons; the apply button
	// itself is not disabled here.
	dataReset();
}

}
