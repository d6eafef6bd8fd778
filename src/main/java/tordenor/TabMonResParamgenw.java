/*
 * Provides the tab that edits the parameters of a script-driven monitor resource. It chooses
 * between a user application and a generated script, and sets synchronous or asynchronous
 * monitoring, the log output path and rotation (non-Windows servers), the normal return value and
 * the termination flag (Windows servers). openCB must run before anything else: it records the
 * header, resource and directory roots, then calls init once to localize labels, pick the script
 * name by server OS, prepare three working directories, copy the shipped script and load current
 * values. View, Edit and Replace move script copies between the view, edit and work directories
 * and start an external tool thread. applyBeforeCB validates the inputs, applyCB writes the script
 * and the properties, and closeCB deletes the working copies.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;

import fenrilor.ApThread;
import fenrilor.PropCommonChangeEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

/**
 * <p>Title: TabMonResParamgenw</p>
 * <p>Description: プロパティ(監視リソース)の[パラメータ(genw)]タブの画面<BR></p>
 */
public class TabMonResParamgenw extends JPanel implements CalnotiaPlugIF {
	// スクリプトタイプ値
	private static final String CLP_USERAPPLI = "0";
	/**
	 * Values stored under pathScriptType: applyCB writes CLP_USERAPPLI when the user-application
	 * radio is selected and this value otherwise, and init compares against CLP_USERAPPLI only.
	 */
	private static final String CLP_DEFAULTSCR = "1";
	// 監視方式
	private static final String  CLP_MON_SYNC	= "1";
	/**
	 * Monitor-type values: only an exact match with CLP_MON_ASYNC selects asynchronous in init, so
	 * a missing key reads as synchronous.
	 */
	private static final String  CLP_MON_ASYNC	= "0";
	/**
	 * Values for the start-way key, which use the opposite digits from the monitor-type key, so a
	 * synchronous monitor stores "1" there and "0" here; applyCB writes this key only for
	 * non-Windows servers.
	 */
	private static final String  CLP_MONSTART_SYNC	= "0";
	private static final String  CLP_MONSTART_ASYNC	= "1";
	/**
	 * サーバの拡張子(.sh/.bat)
	 */
	private static final String CLP_FILEEXT_L = "sh";
	/**
	 * init joins one of these extensions to "genw." to form scrFileName, and fileExt also sets the
	 * file filter in the Replace dialog.
	 */
	private static final String CLP_FILEEXT_W = "bat";
	/**
	 * Directory level placed between "scripts" and the resource name in the save path and in the
	 * work path, and under "update" in the edit path.
	 */
	private static final String CLP_MONDIRNAME = "monitor.s";

	// ログの定周期変更
	private static final String ROTATE_NOUSE = "0";
	/**
	 * init treats any stored value other than ROTATE_NOUSE as rotation on, including a missing
	 * value.
	 */
	private static final String ROTATE_USE = "1";
	/**
	 * Inclusive range enforced by applyBeforeCB; 999999999 is the largest nine-digit number,
	 * matching the 9 passed when init builds the document of jTextField4.
	 */
	private static final int ROTATE_SIZE_MIN = 1;
	private static final int ROTATE_SIZE_MAX = 999999999;

	/** クライアント環境フラグ(true:ウィザード、false:プロパティ) */
	private boolean wizard = true;
	/** [適用]ボタン */
	private JButton applyBtn = null;
	/** ヘッダ */
	private CalnotiaHead clpHead = null;
	/** リソース名 */
	private String resName = null;
	/** 監視リソースタイプ */
	private String resType = null;
	/** 設定のパス */
	private String pathParametersS		= "parameters/";
	/**
	 * Configuration keys are slash-separated paths under the monitor resource; this one becomes
	 * "parameters/logrotate/", the prefix for both rotation keys.
	 */
	private String pathRotateS			= pathParametersS + "logrotate" + "/";

	/**
	 * Evaluates to "parameters/default"; the keys below follow the same pattern, for example
	 * "parameters/path" for the file name and "parameters/sync" for the monitor type.
	 */
	private String pathScriptType		= (pathParametersS + "default");
	private String pathFileName			= (pathParametersS + "path");
	private String pathMonType			= (pathParametersS + "sync");
	private String pathLogPath			= (pathParametersS + "userlog");
	private String pathNormalVal	= (pathParametersS + "normalval");
	private String pathTermination	= (pathParametersS + "termination");
	// 監視開始方式
	private String pathMonTypeStart = "way/start";

	// ログ定周期変更
	private String pathRotateUse	= (pathRotateS + "use");
	/**
	 * Evaluates to "parameters/logrotate/size"; read back by init and by jTextField4_focusLost
	 * when the size entry is empty or below 1.
	 */
	private String pathRotateSize	= (pathRotateS + "size");

	/** 画面部品BK */
	private String textFieldBK1 = "";
	/**
	 * Snapshots of the four text fields, used in property mode so typing enables Apply only when
	 * the text differs from the snapshot; init sets all four and applyCB refreshes the first
	 * three.
	 */
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	/**
	 * Last user-application path; it is restored to the file field when the user-application radio
	 * is chosen again or when the field is cleared while that radio is selected.
	 */
	private String textFieldTmp1 = "";
	/** 初回処理フラグ */
	private boolean isFirst = true;
	/** サーバのOS */
	private boolean isLinuxServer = true;
	/**
	 * 本製品で作成するスクリプトのファイル名(genw.sh/genw.bat)
	 */
	private String scrFileName = "";
	/**
	 * Extension used by the Replace file filter; set in init from the server OS.
	 */
	private String fileExt = "";
	/**
	 * Localized description shown beside the Replace file filter, read in init from the
	 * DescriptionSh or DescriptionBat key.
	 */
	private String descript = null;
	/**
	 * Most recently started viewer or editor thread; while it is alive, View, Edit, Apply and
	 * Close are refused.
	 */
	private ApThread apThread = null;
	/**
	 * Name of the external viewer or editor; read in init and replaced when the Change dialog
	 * returns OK.
	 */
	private String editorName = null;
	/**
	 * Directory of the shipped default scripts, chosen by server OS ("linux" or "windows") and
	 * client OS ("defaultl" or "defaultw").
	 */
	private String pathDefShDir = null;
	/**
	 * Roots set in openCB, each ending with a file separator, so init and the paths below can
	 * append names directly.
	 */
	private String pathWorkRoot = null;
	private String pathFdRoot = null;
	/**
	 * スクリプトの保存先ディレクトリ
	 */
	private String scrOrigPath = null;
	/**
	 * ベースとなるファイルが存在するディレクトリ
	 * genwデフォルトファイルなどが存在する
	 */
	private String scrWorkPath = null;
	/**
	 * 編集するファイルが存在するディレクトリ
	 * 編集ボタンを押下した時にここにコピー
	 */
	private String scrEditPath = null;
	/**
	 * 表示用ファイルを配置するディレクトリ
	 */
	private String scrViewPath = null;
	// ワークディレクトリ配下のディレクトリ名
	private static final String PATH_FD_WORK = "work";
	/**
	 * Subdirectory under the work root that holds the edit copies; an edit copy takes priority
	 * over the base copy in both View and applyCB.
	 */
	private static final String PATH_FD_UPDATE = "update";
	private static final String PATH_FD_SCRBUP ="$sbup$";
	/**
	 * Owner window for message boxes: the panel itself in wizard mode, the owning dialog in
	 * property mode; set at the end of init.
	 */
	private Component parent;
	/**
	 * Monitor tab whose dump-collection setting is switched off while this resource monitors
	 * asynchronously.
	 */
	private TabMonResMonitor monResMon;
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout9 = new BorderLayout();
	private BorderLayout borderLayout10 = new BorderLayout();
	private BorderLayout borderLayout11 = new BorderLayout();
	private BorderLayout borderLayout12 = new BorderLayout();
	private BorderLayout borderLayout13 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout4 = new GridLayout();
	private GridLayout gridLayout5 = new GridLayout();
	private GridLayout gridLayout6 = new GridLayout();
	private GridLayout gridLayout7 = new GridLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private Border border2;
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel14 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private JLabel jLabelFile = new JLabel();
	private JLabel jLabelUserLog = new JLabel();
	private JLabel jLabelRetVal = new JLabel();
	private JLabel jLabelMonType = new JLabel();
	private JLabel jLabelDmy = new JLabel();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanelTermination = new JPanel();
	private JLabel jLabelViewOrAnEdit = new JLabel();
	private JButton jButtonView = new JButton();
	private JButton jButtonEdit = new JButton();
	private JButton jButtonReplace = new JButton();
	private JButton jButtonChange = new JButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private ButtonGroup buttonGroup2 = new ButtonGroup();
	private JRadioButton jRadioButtonUserApp = new JRadioButton();
	private JRadioButton jRadioButtonGenScr = new JRadioButton();
	private JRadioButton jRadioButtonSync = new JRadioButton();
	private JRadioButton jRadioButtonAsync = new JRadioButton();
	private JTextField jTextField1 = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private JTextField jTextField3 = new JTextField();
	private JPanel jPanel17 = new JPanel();
	private JPanel jPanel18 = new JPanel();
	private JCheckBox jCheckBoxRotate = new JCheckBox();
	private JPanel jPanel19 = new JPanel();
	private JPanel jPanel20 = new JPanel();
	private JLabel jLabelRotateSize = new JLabel();
	private JPanel jPanel21 = new JPanel();
	private JTextField jTextField4 = new JTextField();
	private JCheckBox jCheckBoxTermination = new JCheckBox();
	private JLabel jLabelRotateSizeByte = new JLabel();

	/*
	 *******************************************************************
	 * コンストラクタ(クライアント環境のフラグ)
	 * 
	 * @param wiz true:ウィザード　/　false:プロパティ
	 *******************************************************************
	 */
	public TabMonResParamgenw(boolean wiz) {
		// クライアント環境セット
		wizard = wiz;

		// Builds the component tree only; values, localized texts and paths are filled in later by
		// openCB and init, and a layout failure is printed instead of being thrown.
		try {
			// パネル初期化
			jbInit();
		} catch (Exception e) {
			// 例外発生
			e.printStackTrace();
		}
	}

	/*
	 *******************************************************************
	 * コンストラクタ(ヘッダ、リソース名、タイプ)
	 * 
	 * @param head ヘッダ
	 * @param name リソース名
	 * @param type タイプ
	*************************************************************************
	 */
	public TabMonResParamgenw(CalnotiaHead head, String name, String type) {
		// ヘッダ、リソース名、タイプ定義
		clpHead = head;
		// Sets only the fields getTarget needs and does not build the panel, so an instance made
		// this way serves only as a property reader.
		resName = name;
		resType = type;
	}

	/*
	 *******************************************************************
	 * 監視対象の取得
	 * 
	 * @return 実行ファイル名
	 *******************************************************************
	 */
	public String[] getTarget() {
		// ﾘｿｰｽｵﾌﾞｼﾞｴｸﾄを取得
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		// ファイル名を取得
		String[] ret = { mon.getProperty(pathFileName) };
		// 実行ファイル名を返す
		return ret;
	}

	/*
	 *******************************************************************
	 * パネル初期化
	 * 
	 * @throws  Exception  処理例外
	 *******************************************************************
	 */
	private void jbInit() throws Exception {
		// Both borders pad 5 pixels vertically and 10 horizontally; the texts set below are
		// English defaults that init replaces through the resource bundle.
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Ten fixed rows, each holding one setting panel; the order of the jPanel1.add calls
		// further down decides which row each setting occupies.
		gridLayout1.setRows(10);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setPreferredSize(new Dimension(253, 33));
		jPanel5.setLayout(borderLayout6);
		jPanel2.setLayout(borderLayout2);
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		// Every radio and checkbox listener returns early while isFirst is true, so the
		// setSelected calls made in init do not enable Apply or change the dump setting.
		jRadioButtonUserApp.setText("User application(U)");
		jRadioButtonUserApp.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonUserApp_itemStateChanged(e);
			}
		});
		jRadioButtonGenScr.setText("Script created with this product(W)");
		jRadioButtonGenScr.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonGenScr_itemStateChanged(e);
			}
		});
		jLabelFile.setPreferredSize(new Dimension(150, 15));
		jLabelFile.setLabelFor(jTextField1);
		jLabelFile.setText("File(F)");
		jTextField1.setText("");
		// Caret events forward to textFields_caretUpdate, which keeps the Apply button in step
		// with the typed text.
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		// Losing focus trims the file name; applyBeforeCB calls the same handler with null so the
		// text is normalized even when focus never left.
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel7.setLayout(gridLayout2);
		jPanel8.setLayout(gridLayout3);
		jButtonView.setText("View(V)");
		jButtonView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonView_actionPerformed(e);
			}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jButtonReplace.setText("Replace(P)");
		jButtonReplace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonReplace_actionPerformed(e);
			}
		});
		jRadioButtonSync.setText("Synchronous(S)");
		jRadioButtonSync.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonSync_itemStateChanged(e);
			}
		});
		jRadioButtonAsync.setText("Asynchronous(Y)");
		jRadioButtonAsync.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonAsync_itemStateChanged(e);
			}
		});
		jLabelUserLog.setPreferredSize(new Dimension(150, 15));
		jLabelUserLog.setLabelFor(jTextField2);
		jLabelUserLog.setText("Log Output Path(L)");
		jLabelRetVal.setPreferredSize(new Dimension(150, 15));
		jLabelRetVal.setLabelFor(jTextField3);
		jLabelRetVal.setText("Normal Return Value(M)");
		jTextField2.setText("");
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField3.setText("");
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jPanel9.setLayout(borderLayout5);
		jPanel9.setBorder(border1);
		jPanel10.setLayout(borderLayout8);
		jPanel10.setBorder(border1);
		gridLayout3.setHgap(5);
		gridLayout3.setVgap(5);
		jPanel11.setLayout(gridLayout6);
		jPanel12.setLayout(gridLayout4);
		jPanel13.setLayout(gridLayout5);
		// jPanel2 uses the same padding as the other rows so the two script-type radios line up
		// with the fields below them.
		jPanel2.setBorder(border1);
		jPanel14.setLayout(borderLayout9);
		jLabelMonType.setText("Monitor Type");
		jPanel14.setBorder(border1);
		jLabelDmy.setPreferredSize(new Dimension(30, 0));
		jLabelDmy.setText("");
		jPanel8.setBorder(null);
		jPanel15.setLayout(gridLayout7);
		gridLayout7.setColumns(1);
		jPanel16.setLayout(flowLayout1);
		jLabelViewOrAnEdit.setText("A viewer or an editor tool can be changed.");
		jButtonChange.setText("Change(C)");
		jButtonChange.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});
		// Right alignment keeps the editor hint and the Change button at the right edge of the
		// bottom strip.
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel17.setBorder(border1);
		jPanel17.setLayout(borderLayout10);
		jPanel18.setBorder(border1);
		jPanel18.setLayout(borderLayout11);
		jCheckBoxRotate.setText("Rotate Log");
		jCheckBoxRotate.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxRotate_itemStateChanged(e);
			}
		});
		// Empty panels of fixed width act as indents, so the rotation size row sits under the
		// rotation checkbox.
		jPanel19.setPreferredSize(new Dimension(12, 10));
		jPanel20.setPreferredSize(new Dimension(34, 10));
		jLabelRotateSize.setLabelFor(jTextField4);
		jLabelRotateSize.setText("Rotation Size");
		jPanel21.setLayout(borderLayout12);
		jTextField4.setPreferredSize(new Dimension(80, 21));
		jTextField4.setText("");
		// Numbers in the rotation size field are right-aligned, with the "Byte" label placed to
		// their right.
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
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
		jLabelRotateSizeByte.setPreferredSize(new Dimension(55, 15));
		jLabelRotateSizeByte.setText("Byte");
		// Rows added to jPanel1 in order: script-type radios, file, buttons, monitor type label,
		// sync radios, log path, rotation checkbox, rotation size, return value, then termination.
		jPanel1.add(jPanel2, null);
		jPanel2.add(jRadioButtonUserApp, java.awt.BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jRadioButtonGenScr, java.awt.BorderLayout.NORTH);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelFile, java.awt.BorderLayout.WEST);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jPanel8, java.awt.BorderLayout.EAST);
		jPanel8.add(jButtonView, null);
		jPanel8.add(jButtonEdit, null);
		jPanel8.add(jButtonReplace, null);
		jPanel1.add(jPanel14, null);
		jPanel14.add(jLabelMonType, java.awt.BorderLayout.WEST);
		jPanel1.add(jPanel6, null);
		jPanel6.add(jPanel11, java.awt.BorderLayout.CENTER);
		jPanel1.add(jPanel9, null);
		jPanel1.add(jPanel17, null);
		jPanel1.add(jPanel18, null);
		jPanel18.add(jPanel20, java.awt.BorderLayout.WEST);
		jPanel18.add(jLabelRotateSize, java.awt.BorderLayout.CENTER);
		jPanel18.add(jPanel21, java.awt.BorderLayout.EAST);
		jPanel1.add(jPanel10, null);
		jPanel4.add(jPanel7, java.awt.BorderLayout.CENTER);
		jPanel7.add(jTextField1, null);
		jPanel9.add(jPanel12, java.awt.BorderLayout.CENTER);
		jPanel9.add(jLabelUserLog, java.awt.BorderLayout.WEST);
		jPanel10.add(jPanel13, java.awt.BorderLayout.CENTER);
		jPanel13.add(jTextField3, null);
		jPanel10.add(jLabelRetVal, java.awt.BorderLayout.WEST);
		jPanel12.add(jTextField2, null);
		jPanel11.add(jRadioButtonSync, null);
		jPanel11.add(jRadioButtonAsync, null);
		// Each group keeps its pair exclusive, so one switch raises an item event on both buttons,
		// one for deselection and one for selection.
		buttonGroup1.add(jRadioButtonUserApp);
		buttonGroup1.add(jRadioButtonGenScr);
		buttonGroup2.add(jRadioButtonSync);
		buttonGroup2.add(jRadioButtonAsync);
		jPanel6.add(jLabelDmy, java.awt.BorderLayout.WEST);
		this.jPanelTermination.setLayout(borderLayout13);
		this.jPanelTermination.setBorder(border2);
		this.jCheckBoxTermination.setText("Termination");
		this.jCheckBoxTermination.setPreferredSize(new Dimension(300, 15));
		this.jPanelTermination.add(jCheckBoxTermination, BorderLayout.WEST);
		this.jCheckBoxTermination.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxTermination_itemStateChanged(e);
			}
		});
		
		// Eleven rows are added to a grid set to ten; init then removes either this row
		// (non-Windows server) or the log path and both rotation rows (Windows server), leaving
		// ten or eight.
		this.jPanel1.add(jPanelTermination);
		
		this.add(jPanel1, java.awt.BorderLayout.NORTH);
		// The editor hint and the Change button sit below the grid, apart from the setting rows.
		this.add(jPanel15, java.awt.BorderLayout.SOUTH);
		jPanel15.add(jPanel16, null);
		jPanel16.add(jLabelViewOrAnEdit, null);
		jPanel16.add(jButtonChange);
		jPanel17.add(jCheckBoxRotate, java.awt.BorderLayout.CENTER);
		jPanel17.add(jPanel19, java.awt.BorderLayout.WEST);
		jPanel21.add(jTextField4, java.awt.BorderLayout.CENTER);
		jPanel21.add(jLabelRotateSizeByte, java.awt.BorderLayout.EAST);
	}

	/*
	 *******************************************************************
	 * パネル情報を初期化
	 *******************************************************************
	 */
	private void init() {
		// Runs once, from the first openCB, after clpHead, resName, resType and the directory
		// roots are set; it relies on pathWorkRoot and scrOrigPath already holding values.
		CalnotiaCfgMonRes mon;
		File file;
		String fileName = "";

		String serverOS = null, clientOS = null;
		// Each setBundle call looks up the text under the class name and the component's key,
		// replacing the English defaults from jbInit.
		ResourceBundle rb = clpHead.getI18N();
		// i18n対応
		CalnotiaI18N.setBundle(jLabelFile, rb, this.getClass().toString(), "jLabelFile");
		CalnotiaI18N.setBundle(jLabelMonType, rb, this.getClass().toString(), "jLabelMonType");
		CalnotiaI18N.setBundle(jLabelRetVal, rb, this.getClass().toString(), "jLabelRetVal");
		CalnotiaI18N.setBundle(jLabelUserLog, rb, this.getClass().toString(), "jLabelUserLog");
		CalnotiaI18N.setBundle(jLabelViewOrAnEdit, rb, this.getClass().toString(), "jLabelViewOrAnEdit");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonView, rb, this.getClass().toString(), "jButtonView");
		CalnotiaI18N.setBundle(jButtonReplace, rb, this.getClass().toString(), "jButtonReplace");
		CalnotiaI18N.setBundle(jButtonChange, rb, this.getClass().toString(), "jButtonChange");
		CalnotiaI18N.setBundle(jRadioButtonUserApp, rb, this.getClass().toString(), "jRadioButtonUserApp");
		CalnotiaI18N.setBundle(jRadioButtonGenScr, rb, this.getClass().toString(), "jRadioButtonGenScr");
		CalnotiaI18N.setBundle(jRadioButtonSync, rb, this.getClass().toString(), "jRadioButtonSync");
		CalnotiaI18N.setBundle(jRadioButtonAsync, rb, this.getClass().toString(), "jRadioButtonAsync");
		CalnotiaI18N.setBundle(jCheckBoxRotate, rb, this.getClass().toString(), "jCheckBoxRotate");
		CalnotiaI18N.setBundle(jLabelRotateSize, rb, this.getClass().toString(), "jLabelRotateSize");
		CalnotiaI18N.setBundle(jLabelRotateSizeByte, rb, this.getClass().toString(), "jLabelRotateSizeByte");
		CalnotiaI18N.setBundle(jCheckBoxTermination, rb, this.getClass().toString(), "jCheckBoxTermination");

		// サーバOSチェック(.sh or .bat)
		if (clpHead.isWindowsServer() == false) {
			// サーバがLinux OS
			this.jPanel1.remove(this.jPanelTermination);
			// On a non-Windows server the termination row is removed and the script is the .sh
			// form with its own filter description.
			isLinuxServer = true;
			scrFileName = "genw." + CLP_FILEEXT_L;
			fileExt = CLP_FILEEXT_L;
			serverOS = "linux";
			descript = CalnotiaI18N.getLabel(
				clpHead.getI18N(),
				this.getClass().toString(),
				"DescriptionSh");
		} else {
			// サーバがWindows OS
			isLinuxServer = false;
			// On a Windows server the script is the .bat form; the log and rotation rows are
			// removed further down.
			scrFileName = "genw." + CLP_FILEEXT_W;
			fileExt = CLP_FILEEXT_W;
			serverOS = "windows";
			descript = CalnotiaI18N.getLabel(
				clpHead.getI18N(),
				this.getClass().toString(),
				"DescriptionBat");
		}

		// クライアントOSチェック
		clientOS = (clpHead.isWindowsOS()) ? ("defaultw") : ("defaultl");

		// 入力チェックの設定
		if (isLinuxServer) {
			// Linux servers restrict both path fields with the path formats; Windows servers pass
			// a null format and keep only the length limit of 1023.
			jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPathOpt, 1023));
			jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		} else {
			jTextField1.setDocument(new CalnotiaTextFormat(null, 1023));
			jTextField2.setDocument(new CalnotiaTextFormat(null, 1023));
		}
		// The return-value field uses the FmtNumbers format and the rotation size field uses
		// FmtNumeric, limited to 9 characters.
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumbers, 1023));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 9));

		// Windowsサーバの場合はログ出力パスとログローテートを非表示にする
		if (!isLinuxServer) {
			// A Windows server has no log output path or rotation settings, so those three rows
			// are removed and applyCB never writes their keys.
			jPanel1.remove(jPanel9);
			jPanel1.remove(jPanel17);
			jPanel1.remove(jPanel18);
		}

		// デフォルトスクリプトのディレクトリ
		pathDefShDir =
			clpHead.getClpSystem().getDirDefScrPath()
				+ File.separator
				+ serverOS
				+ File.separator
				+ clientOS;

		// 編集用ファイル位置を指定(ワークディレクトリ)
		scrEditPath =
			pathWorkRoot
				+ PATH_FD_UPDATE
				+ File.separator
				+ CLP_MONDIRNAME
				+ File.separator
				+ resName;
		// 表示ファイル配置用ファイル位置を指定(ワークディレクトリ)
		scrViewPath = (pathWorkRoot + PATH_FD_WORK);
		
		// Example with work root "W/" and resource "genw1": the edit path is
		// W/update/monitor.s/genw1, the view path is W/work and this work path is
		// W/work/scripts/monitor.s/genw1.
		scrWorkPath =
			scrViewPath
				+ File.separator
				+ "scripts"
				+ File.separator
				+ CLP_MONDIRNAME
				+ File.separator
				+ resName;

		// The three directories are created when absent; mkdirs results are not checked.
		file = new File(scrEditPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// 表示ファイル配置用ディレクトリを作成
		file = new File(scrViewPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// ベースとなるファイルのディレクトリを作成
		file = new File(scrWorkPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// 存在する編集ファイルを削除
		file = new File(scrEditPath + File.separator + scrFileName);
		// Stale copies from an earlier session are deleted so that View and Edit start from the
		// freshly copied base file.
		if (file.exists()) {
			file.delete();
		}

		// 存在する表示ファイルを削除
		file = new File(scrViewPath + File.separator + scrFileName);
		if (file.exists()) {
			file.delete();
		}

		// 存在するワークファイルを削除
		file = new File(scrWorkPath + File.separator + scrFileName);
		if (file.exists()) {
			file.delete();
		}

		// ビュア、エディタ名を取得
		editorName = PropCommonChangeEditor.getEditorName(clpHead);

		// デフォルトファイルをベースとなるファイルにコピー
		clpHead.LOG(
			8,
			"copy [" + pathDefShDir + File.separator + scrFileName + "][" + scrWorkPath + File.separator + scrFileName);
		// The shipped default script becomes the base copy; in property mode the saved script may
		// overwrite it next.
		CalnotiaFile.fileCopy(
			pathDefShDir + File.separator + scrFileName,
			scrWorkPath + File.separator + scrFileName);

		// ウィザードの場合は上書きしない
		if (!wizard) {
			// 保存先に監視スクリプトが存在すれば、表示/編集ファイルの配置
			File finfo = new File(scrOrigPath + File.separator + scrFileName);
			// In property mode an existing saved script replaces the default base, so View and
			// Edit show what is currently deployed.
			if (finfo.exists()) {
				// ベースとなるファイルにコピー
				clpHead.LOG(
					8,
					scrFileName
						+ " found ["
						+ scrOrigPath
						+ "] "
						+ "::copy ["
						+ scrOrigPath
						+ File.separator
						+ scrFileName
						+ "] to ["
						+ scrWorkPath
						+ File.separator
						+ scrFileName
						+ "]"
				);
				// Copies the saved script over the default in the work path.
				CalnotiaFile.fileCopy(
					scrOrigPath + File.separator + scrFileName,
					scrWorkPath + File.separator + scrFileName);
			}
		}

		// リソースオブジェクトの取得
		mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		// ユーザアプリケーション/ファイル名
		boolean isUserApp = false;
		// Wizard mode reads policy properties: a stored script type of "0" means user application
		// with its stored path, and anything else shows the generated script name.
		if (wizard) {
			String strDefault = mon.getPolicyProperty(pathScriptType);
			if (strDefault != null && strDefault.equals(CLP_USERAPPLI)) {
				isUserApp = true;
				fileName = mon.getPolicyProperty(pathFileName);
				if (fileName == null)
					fileName = "";
				textFieldTmp1 = fileName;
			} else {
				isUserApp = false;
				fileName = scrFileName;
			}
		} else {
			// On a Linux server in property mode the type is inferred from the stored path rather
			// than the script-type key: "/opt/mon.sh" or "\"/opt/mon.sh\"" means user application,
			// while "genw.sh" means the generated script.
			if (isLinuxServer) {
				fileName = mon.getProperty(pathFileName);
				if (fileName == null)
					fileName = "";
				if (!(fileName.startsWith("/") || fileName.startsWith("\"/"))) {
					//ユーザアプリケーションはスラッシュ始まり
					isUserApp = false;
				} else {
					isUserApp = true;
					textFieldTmp1 = fileName;
				}
			} else {
				// On a Windows server in property mode the stored script-type key decides, and the
				// stored file name is shown in either case.
				fileName = mon.getProperty(pathFileName);
				if (fileName == null)
					fileName = "";
				String strDefault = mon.getProperty(pathScriptType);
				if (strDefault != null && strDefault.equals(CLP_USERAPPLI)) {
					isUserApp = true;
					textFieldTmp1 = fileName;
				} else {
					isUserApp = false;
				}
			}
		}

		// ユーザアプリケーション/ファイル名
		if (isUserApp) {
			// The radio is set while isFirst is still true, so the change listeners skip their
			// work here.
			jRadioButtonUserApp.setSelected(true);
		} else {
			jRadioButtonGenScr.setSelected(true);
		}
		// ファイル名
		jTextField1.setText(fileName);

		// ボタンの状態を設定
		this.setButtons();

		// モニタタイプ
		String strMonType = null;
		// The monitor type comes from policy in wizard mode and from the saved configuration in
		// property mode, like the other values below.
		if (wizard) {
			strMonType = mon.getPolicyProperty(pathMonType);
		} else {
			strMonType = mon.getProperty(pathMonType);
		}

		// Only an exact "0" selects asynchronous; null or any other value selects synchronous and
		// disables the termination checkbox.
		if (strMonType != null && strMonType.equals(CLP_MON_ASYNC)) {
			jRadioButtonAsync.setSelected(true);
			
			this.jCheckBoxTermination.setEnabled(true);
			
			// For resType "genw" in asynchronous mode the monitor tab's dump collection is
			// disabled; the async radio handler does the same switch when the user changes mode
			// later.
			if (resType.equals("genw")) {
				// ダンプ採取を無効化
				monResMon.setDumpCollectDisableForGenw(true);
			}
		} else {
			jRadioButtonSync.setSelected(true);
			
			this.jCheckBoxTermination.setEnabled(false);
		}

		if (isLinuxServer) {
			// ユーザログ出力先
			String strLogPath = null;
			if (wizard) {
				strLogPath = mon.getPolicyProperty(pathLogPath);
			} else {
				strLogPath = mon.getProperty(pathLogPath);
			}
			// The log path is set straight from the property, so a null value shows as an empty
			// field.
			jTextField2.setText(strLogPath);

			// ログの定周期変更
			String useRotate = mon.getProperty(pathRotateUse);
			// Rotation is unchecked only when the stored value is exactly ROTATE_NOUSE.
			if (useRotate != null && useRotate.equals(ROTATE_NOUSE)) {
				jCheckBoxRotate.setSelected(false);
			} else {
				jCheckBoxRotate.setSelected(true);
			}

			// Unlike the other fields, the rotation enable flag and size are read from the saved
			// configuration even in wizard mode.
			jTextField4.setText(mon.getProperty(pathRotateSize));
			// Enables or greys out the rotation size label, field and unit to match the checkbox.
			this.setButton();
		} else {
			// ウィンドウズタイプ
			String termination = null;
			if (wizard) {
				termination = mon.getPolicyProperty(pathTermination);
			} else {
				termination = mon.getProperty(pathTermination);
			}
			// "1".equals stays false for a null value, so a missing key leaves termination
			// unchecked.
			jCheckBoxTermination.setSelected("1".equals(termination));
		}

		// 正常復帰値
		String strNormalVal = null;
		if (wizard) {
			strNormalVal = mon.getPolicyProperty(pathNormalVal);
		} else {
			strNormalVal = mon.getProperty(pathNormalVal);
		}
		jTextField3.setText(strNormalVal);
		// 変更チェック用に値を保持
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();

		// 親ウィンドウの取得
		if (wizard) {
			// In property mode, message boxes use the dialog that owns this tab as their parent.
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	/*
	 *******************************************************************
	 * タブ表示時の処理
	 * @param btn     （他ﾀﾌﾞで使用されている[適用]ﾎﾞﾀﾝの情報
	 * @param head   ﾍｯﾀﾞｵﾌﾞｼﾞｴｸﾄ
	 * @param name リソース名
	 * @param type   タイプ
	 *******************************************************************
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// リソース名、タイプ、ヘッダを定義
		resName = name;
		// Runs on each display of the tab; the roots and save path are recomputed every time,
		// while init runs only on the first call.
		resType = type;
		clpHead = head;

		// ワークディレクトリ
		pathWorkRoot = clpHead.getClpSystem().getDirWorkPath() + File.separator;
		// ファイルの更新位置
		pathFdRoot = clpHead.getClpSystem().getDirCurrFile() + File.separator;

		// スクリプト保存先を指定
		scrOrigPath = pathFdRoot + "scripts" + File.separator + CLP_MONDIRNAME + File.separator + resName;

		// Looks up the monitor tab, which init may need for the genw dump setting.
		monResMon = (TabMonResMonitor) clpHead.getTabMonResMonitor();

		// スクリプト保存先を作成
		if (!wizard) {
			// In property mode the save directory is created up front; applyCB creates it again in
			// case it is missing.
			File finfo = new File(scrOrigPath);
			finfo.mkdirs();
		}

		// A null applyBtn marks the first open; later calls keep the button and the loaded values.
		if (applyBtn == null) {
			applyBtn = btn;

			// パネルを初期化
			this.init();
		}

		// In wizard mode, Apply stays disabled until every required field has text.
		if (wizard) {
			// 入力内容により[適用]ボタンの状態を設定
			applyBtn.setEnabled(this.checkInputData());
			jRadioButtonUserApp.requestFocusInWindow();
		}

		// Cleared only after init, so item events caused by init's setSelected calls are ignored.
		isFirst = false;
	}

	/*
	 *******************************************************************
	 * [適用]前の入力チェック
	 * @return <code>true</code>：変更適用可能｜ <code>false</code>：変更適用不可
	 *******************************************************************
	 */
	public boolean applyBeforeCB() {
		// エディタ起動中のチェック
		if (apThread != null && apThread.isAlive()) {
			// Refuses to apply while the viewer or editor thread is still running (message 5501).
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 5501);
			return false;
		}
		// フォーカスが移動する場合に備え更新
		jTextField1_focusLost(null);
		// Runs the focus-lost normalization, since the user may press Apply without leaving the
		// field being edited.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		if (!clpHead.isWindowsServer()) {
			jTextField4_focusLost(null);
		}

		// 入力チェック
		if (jRadioButtonUserApp.isSelected() && (jTextField1.getText().length() == 0)) {
			// An empty file name is rejected only for a user application; the generated-script
			// name is always filled in.
			WinMsgBox.showDialog(
				clpHead,
				parent,
				clpHead.getTabTitle(wizard, this),
				CalnotiaHead.getLabelForMsg(jLabelFile.getText()),
				19);
			return false;
		}
		// パス形式のチェック
		if (!clpHead.isWindowsServer()) {
			// On non-Windows servers the file name must match the optional-path format, and the
			// log path must match the path format whichever script type is selected.
			if (jRadioButtonUserApp.isSelected()) {
				if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathOpt, jTextField1.getText())) {
					WinMsgBox.showDialog(
						clpHead,
						parent,
						clpHead.getTabTitle(wizard, this),
						16);
					return false;
				}
			}

			if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField2.getText())) {
				WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					16);
				return false;
			}
		}
		if (!clpHead.isWindowsServer()) {
			// The trimmed size is checked against 1..999999999: "0" is rejected with the min, max
			// and field label as message arguments, while "1048576" passes.
			int rotateSize = Integer.parseInt(jTextField4.getText().toString());
			if (rotateSize < ROTATE_SIZE_MIN || rotateSize > ROTATE_SIZE_MAX) {
				String[] msgArgs = new String[3];
				msgArgs[0] = Integer.toString(ROTATE_SIZE_MIN);
				msgArgs[1] = Integer.toString(ROTATE_SIZE_MAX);
				msgArgs[2] = CalnotiaHead.getLabelForMsg(jLabelRotateSize.getText())[0];
				WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					msgArgs,
					2011);
				return false;
			}
		}

		// The normal return value is checked on every server OS.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumbers, jTextField3.getText())) {
			WinMsgBox.showDialog(
				clpHead,
				parent,
				clpHead.getTabTitle(wizard, this),
				CalnotiaHead.getLabelForMsg(jLabelRetVal.getText()),
				18);
			return false;
		}

		return true;
	}

	/*
	 *******************************************************************
	 * [適用]処理
	 *******************************************************************
	 */
	public void applyCB() {
		// 保存先が無ければ作成
		new File(scrOrigPath).mkdirs();

		// 編集ファイルが存在すれば保存先にコピー
		if (new File(scrEditPath + File.separator + scrFileName).exists()) {
			// 存在すれば編集ファイルを配置
			clpHead.LOG(
				8,
				"applyCB filecopy ["
					+ scrEditPath
					+ File.separator
					+ scrFileName
					+ "] ["
					+ scrOrigPath
					+ File.separator
					+ scrFileName
					+ "]");
			// The edit copy holds the user's edits or a Replace result, so it takes priority over
			// the base copy.
			CalnotiaFile.fileCopy(
				scrEditPath + File.separator + scrFileName,
				scrOrigPath + File.separator + scrFileName);
		} else {
			// 編集ファイルがなければベースとなるファイルを配置
			clpHead.LOG(
				8,
				"applyCB filecopy ["
					+ scrWorkPath
					+ File.separator
					+ scrFileName
					+ "] ["
					+ scrOrigPath
					+ File.separator
					+ scrFileName
					+ "]");
			// With no edit copy, the base copy is saved; that is the default script, or the
			// previously saved script in property mode.
			CalnotiaFile.fileCopy(
				scrWorkPath + File.separator + scrFileName,
				scrOrigPath + File.separator + scrFileName);
		}

		// workのファイルを削除
		if (wizard) {
			// In wizard mode the working copies are deleted right after the copy; in property mode
			// they stay until closeCB.
			deleteWorkFiles();
		}

		// リソースオブジェクトの取得
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		// The script-type key is written for every server OS, although on Linux init reads back
		// the path instead.
		if (jRadioButtonUserApp.isSelected()) {
			cfgMon.setProperty(pathScriptType, CLP_USERAPPLI);
		} else {
			cfgMon.setProperty(pathScriptType, CLP_DEFAULTSCR);
		}

		cfgMon.setProperty(pathFileName, jTextField1.getText());

		// Synchronous writes "1" to the monitor-type key and, on non-Windows servers, "0" to the
		// start-way key; asynchronous writes the reverse.
		if (jRadioButtonSync.isSelected()) {
			cfgMon.setProperty(pathMonType, CLP_MON_SYNC);
			if (!clpHead.isWindowsServer()) {
				cfgMon.setProperty(pathMonTypeStart, CLP_MONSTART_SYNC);
			}
		} else {
			cfgMon.setProperty(pathMonType, CLP_MON_ASYNC);
			if (!clpHead.isWindowsServer()) {
				cfgMon.setProperty(pathMonTypeStart, CLP_MONSTART_ASYNC);
			}
		}

		// The log path and rotation keys are written only for Linux servers, where those rows are
		// present.
		if (isLinuxServer) {
			// ユーザ出力パス
			cfgMon.setProperty(pathLogPath, jTextField2.getText());
			if (jCheckBoxRotate.isSelected()) {
				// ログロテートする
				cfgMon.setProperty(pathRotateUse, ROTATE_USE);
			} else {
				// ログロテートしない
				cfgMon.setProperty(pathRotateUse, ROTATE_NOUSE);
			}
			cfgMon.setProperty(pathRotateSize, jTextField4.getText());
		}
		cfgMon.setProperty(pathNormalVal, jTextField3.getText());
		// The termination flag is saved as "1" or "0" only for Windows servers.
		if (!isLinuxServer) {
			String termination = this.jCheckBoxTermination.isSelected() ? "1" : "0";
			cfgMon.setProperty(pathTermination, termination);
		}

		// 適用したものを保持
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
	}

	/*
	 *******************************************************************
	 * 画面をクローズする
	 * @return <code>true</code>：「閉じて良し」 <code>false</code>：「閉じては悪し」
	 *******************************************************************
	 */
	public boolean closeCB() {
		// Returns false only while the viewer or editor thread is alive; otherwise it deletes the
		// working copies and allows closing.
		boolean flg = true;
		// clpHead is null when openCB was never called, and then there is nothing to clean up.
		if (clpHead != null) {
			clpHead.LOG(4, "IN (closeCB)");

			// エディタ起動中のチェック
			if (apThread != null && apThread.isAlive()) {
				WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					5501);
				return false;
			}

			// workのファイルを削除
			deleteWorkFiles();
		}
		return flg;
	}

	/*
	 *******************************************************************
	 * スクリプト種別に応じてファイル名と各ボタンの状態を設定
	 *******************************************************************
	 */
	private void setButtons() {
		// Selecting the generated script locks the file field and enables View, Edit and Replace;
		// selecting a user application reverses both.
		boolean fg = jRadioButtonGenScr.isSelected();
		// テキストボックスの編集不可
		jTextField1.setEditable(!fg);

		// ファイル参照系ボタンの選択肢を切り替える
		jButtonView.setEnabled(fg);
		jButtonEdit.setEnabled(fg);
		jButtonReplace.setEnabled(fg);
	}

	// ファイル名変更
	void jTextField1_focusLost(FocusEvent e) {
		// デフォルトスクリプト選択時は更新しない
		if (jRadioButtonGenScr.isSelected()) {
			// The generated-script name is fixed, so there is nothing to trim or restore.
			return;
		}
		// トリム
		jTextField1.setText(jTextField1.getText().trim());
		// A field cleared while a user application is selected gets back the last remembered path,
		// which may itself be empty.
		if (jTextField1.getText().length() == 0) {
			jTextField1.setText(textFieldTmp1);
		}
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// Compares against the file name snapshot to decide whether Apply should be enabled.
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	// ログ出力先の設定
	void jTextField2_focusLost(FocusEvent e) {
		// The log path is trimmed but may stay empty, since the third argument is false.
		textFields_focusLost(jTextField2, pathLogPath, false);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	// 正常復帰値の設定
	void jTextField3_focusLost(FocusEvent e) {
		// An empty return value is restored from the saved configuration, but only in property
		// mode.
		textFields_focusLost(jTextField3, pathNormalVal, true);
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}

	// Rotate Size
	void jTextField4_focusLost(FocusEvent e) {
		// An empty size or one below 1 is reset to the stored value, from policy in wizard mode
		// and from the configuration otherwise; for example "0" becomes the stored size.
		jTextField4.setText(jTextField4.getText().trim());
		if ((jTextField4.getText().length() == 0) || (Integer.parseInt(jTextField4.getText()) < 1)) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			if (wizard) {
				jTextField4.setText(mon.getPolicyProperty(pathRotateSize));
			} else {
				jTextField4.setText(mon.getProperty(pathRotateSize));
			}
		}
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		// Compares against the rotation size snapshot, which applyCB does not refresh.
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}

	/**
	 * Trims the field, and when isNotNull is set and the field is empty in property mode, refills
	 * it from the configuration key confPath.
	 */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		// トリム
		tf.setText(tf.getText().trim());

		// 空の場合は設定値を戻す
		if (!isNotNull) {
			return;
		}
		if (tf.getText().length() == 0 && !wizard) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		// フォーカスが入ってない場合は無視
		if (!tf.isFocusOwner()) {
			return;
		}

		// ウィザード/プロパティの区分けを行う
		if (wizard) {
			// In wizard mode Apply follows checkInputData; in property mode it is enabled only
			// when the text differs from the snapshot, and it is never disabled here.
			applyBtn.setEnabled(this.checkInputData());
		} else {
			if (tf.getText().equals(textFieldBK)) {
				return;
			}
			applyBtn.setEnabled(true);
		}
	}

	// 必須項目のチェック
	boolean checkInputData() {
		// ファイル名
		if (jTextField1.getText() == null || jTextField1.getText().length() == 0) {
			return false;
		}

		// 正常復帰値
		if (jTextField3.getText() == null || jTextField3.getText().length() == 0) {
			return false;
		}

		if (!clpHead.isWindowsServer()) {
			if (jTextField4.getText() == null || jTextField4.getText().length() == 0) {
				return false;
			}
		}

		return true;
	}

	/*
	 *******************************************************************
	 * ユーザーアプリケーションをクリック
	 *******************************************************************
	 */
	public void jRadioButtonUserApp_itemStateChanged(ItemEvent e) {
		// デフォルトスクリプトチェック
		jRadioButtonsScr_itemStateChanged(e);
	}

	/*
	 *******************************************************************
	 * デフォルトスクリプトをクリック
	 *******************************************************************
	 */
	public void jRadioButtonGenScr_itemStateChanged(ItemEvent e) {
		// デフォルトスクリプトチェック
		jRadioButtonsScr_itemStateChanged(e);
	}

	/*
	 *******************************************************************
	 * ラジオボタンの状態処理
	 *******************************************************************
	 */
	public void jRadioButtonsScr_itemStateChanged(ItemEvent e) {
		// 初回は処理しない
		if (isFirst) {
			// init sets the radios before isFirst is cleared, and those events are ignored here.
			return;
		}
		// 選択に応じてファイル名を切り替える
		if (jRadioButtonUserApp.isSelected()
			&& !jRadioButtonGenScr.isSelected()) {
			// One switch sends events for both radios; these checks read the final state, so each
			// branch acts once, and the first event may arrive before the pair is consistent.
			clpHead.LOG(4, "UserApp " + " old:" + jTextField1.getText() + "  new:" + textFieldTmp1);
			jTextField1.setText(textFieldTmp1);
		} else if (
			!jRadioButtonUserApp.isSelected()
				&& jRadioButtonGenScr.isSelected()) {
			clpHead.LOG(4, "GenScr " + " old:" + jTextField1.getText() + "  new:" + scrFileName);
			// Remembers the user path before showing scrFileName, so switching back restores it.
			textFieldTmp1 = jTextField1.getText();
			jTextField1.setText(scrFileName);
		}

		// Refreshes the editability of the file field and the script buttons for the new choice.
		this.setButtons();

		//入力チェック
		if (wizard) {
			// In wizard mode Apply reflects whether the required fields are filled; in property
			// mode any switch enables it.
			applyBtn.setEnabled(this.checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/*
	 *******************************************************************
	 * モニタタイプを同期に変更
	 *******************************************************************
	 */
	public void jRadioButtonSync_itemStateChanged(ItemEvent e) {
		// 初回は処理しない
		if (isFirst)
			return;

		// In property mode, any change to the monitor type enables Apply.
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
		// Synchronous monitoring does not use termination, so the checkbox is cleared and
		// disabled.
		this.jCheckBoxTermination.setEnabled(false);
		this.jCheckBoxTermination.setSelected(false);
		
	}

	/*
	 *******************************************************************
	 * 非同期に変更した
	 *******************************************************************
	 */
	public void jRadioButtonAsync_itemStateChanged(ItemEvent e) {
		// 初回は処理しない
		if (isFirst)
			return;

		// ダンプ採取の無効化を切り替える
		monResMon = (TabMonResMonitor) clpHead.getTabMonResMonitor();
		// This listener also fires when the async radio is deselected, passing false, which
		// re-enables dump collection when the user picks synchronous.
		monResMon.setDumpCollectDisableForGenw(jRadioButtonAsync.isSelected());
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
		// Re-enables the termination checkbox; the sync handler disables it again on a switch to
		// synchronous.
		this.jCheckBoxTermination.setEnabled(true);
	}

	/*
	 *******************************************************************
	 * 表示ボタン押下
	 *******************************************************************
	 */
	public void jButtonView_actionPerformed(ActionEvent e) {
		clpHead.LOG(4, "IN (view script)");

		String editFileName;
		// Works on whatever name the file field shows; View is enabled only for the generated
		// script, so this is normally scrFileName.
		String file = jTextField1.getText();
		if ((file != null) && (file.length() != 0)) {

			// エディタ名の設定
			if (editorName == null || editorName.length() == 0) {
				clpHead.LOG(1, "Cannot view the script. Editor name:" + editorName);
				return;
			}

			// 実行中のスレッドがあった場合はエラー
			if (apThread != null && apThread.isAlive()) {
				WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					5508);
				return;
			}

			// The viewer always opens a separate copy in the view directory, so viewing never
			// changes the edit or base copy.
			editFileName = scrViewPath + File.separator + file;

			try {
				File file1 = new File(scrEditPath + File.separator + file);
				// Prefers the edit copy so the viewer shows unapplied edits, and falls back to the
				// base copy.
				if (file1.exists()) {
					clpHead.LOG(4, "Found the script in EditPath.");
					clpHead.LOG(
						4,
						"->Copy the file. From<" + scrEditPath + File.separator + file + ">to<" + editFileName + ">");
					CalnotiaFile.fileCopy(scrEditPath + File.separator + file, editFileName);
				} else {
					clpHead.LOG(4, "Not found the script in EditPath.");
					clpHead.LOG(
						4,
						"->Copy the file. From<" + scrWorkPath + File.separator + file + ">to<" + editFileName + ">");
					CalnotiaFile.fileCopy(scrWorkPath + File.separator + file, editFileName);
				}
				// ファイルビュア/エディタツールを起動
				ApThread[] aps = { apThread };
				apThread = new ApThread(clpHead, clpHead.getOwnerDialog(this), aps, 0);
				apThread.setEditorName(editorName);
				apThread.setEditFile(editFileName);
				// The tool runs on its own thread; applyBeforeCB and closeCB refuse while it is
				// alive.
				apThread.start();
			} catch (Exception ee) {
				clpHead.LOG(1, "Error(view):" + ee);
				System.err.println(ee.getLocalizedMessage());
			}
		} else {
			clpHead.LOG(1, "Cannot view the script. File name:" + file);
		}
	}

	/*
	 *******************************************************************
	 * 編集ボタン押下
	 *******************************************************************
	 */
	public void jButtonEdit_actionPerformed(ActionEvent e) {
		clpHead.LOG(4, "IN (edit script)");

		String editFileName;
		String file = jTextField1.getText();
		if ((file != null) && (file.length() != 0)) {

			// エディタ名の設定
			if (editorName == null || editorName.length() == 0) {
				clpHead.LOG(1, "Cannot edit the script. Editor name:" + editorName);
				return;
			}

			// 実行中のスレッドがあった場合はエラー
			if (apThread != null && apThread.isAlive()) {
				WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					5508);
				return;
			}

			// 編集ファイル名を取得
			editFileName = scrEditPath + File.separator + file;

			try {
				// ファイルが存在しなければ元ファイルをコピー
				File file1 = new File(editFileName);
				// The base copy is copied in only when no edit copy exists, so earlier edits and
				// Replace results are kept.
				if (!file1.exists()) {
					clpHead.LOG(4, "Not found the script in EditPath.");
					clpHead.LOG(
						4,
						"->Copy oroginalfile. From<" + scrWorkPath + File.separator + file + ">to<" + editFileName + ">");
					CalnotiaFile.fileCopy(scrWorkPath + File.separator + file, editFileName);
				}

				// ファイルビュア/エディタツールを起動
				ApThread[] aps = { apThread };
				apThread = new ApThread(clpHead, clpHead.getOwnerDialog(this), aps, 0);
				apThread.setEditorName(editorName);
				apThread.setEditFile(editFileName);
				apThread.start();

				// Enables Apply in property mode at launch, since edits made in the external tool
				// raise no events in this panel.
				if (!wizard) {
					applyBtn.setEnabled(true);
				}
			} catch (Exception ee) {
				System.err.println(ee.getLocalizedMessage());
			}
		} else {
			clpHead.LOG(1, "Cannot edit the script. File name:" + file);
		}
	}

	/*
	 *******************************************************************
	 * 置換ボタン押下
	 *******************************************************************
	 */
	public void jButtonReplace_actionPerformed(ActionEvent e) {
		clpHead.LOG(4, "IN (replace script)");

		String scriptInFile = null, scriptOutFile = null;
		String file = jTextField1.getText();

		// Replace also works on the current file field name and logs instead of acting when it is
		// empty.
		if ((file == null) || (file.length() == 0)) {
			clpHead.LOG(1, "Cannot replace the script. File name:" + file);
			return;
		}

		try {
			// 前回までのディレクトリを取り込む
			String startDir = null;
			// The last directory used in the chooser is stored under a key built from the class
			// name, so the next Replace opens there.
			String keyDir = CalnotiaReg.makeKey(this.getClass().toString());
			String propName = "filePath";
			startDir = CalnotiaReg.getValue(keyDir, propName);
			JFileChooser jFChooser = null;
			if (startDir == null) {
				jFChooser = new JFileChooser();
			} else {
				jFChooser = new JFileChooser(startDir);
			}
			// ファイルフィルタを設定
			WinFileFilter filter = new WinFileFilter(fileExt, descript);
			// Removes the accept-all filter and adds it back after the script filter, so the .sh
			// or .bat filter comes first in the list.
			FileFilter allFilter = jFChooser.getAcceptAllFileFilter();
			jFChooser.removeChoosableFileFilter(jFChooser.getAcceptAllFileFilter());
			jFChooser.addChoosableFileFilter(filter);
			jFChooser.addChoosableFileFilter(allFilter);
			jFChooser.setMultiSelectionEnabled(false);

			// 開くダイアログを表示する
			int ret = jFChooser.showOpenDialog(this);

			// 現在のディレクトリを保存
			startDir = jFChooser.getCurrentDirectory().toString();
			CalnotiaReg.setValue(keyDir, propName, startDir);

			// 開くを選択した以外は何もしない
			if (ret != JFileChooser.APPROVE_OPTION) {
				return;
			}

			// The chosen source path and the target name become the confirmation message
			// arguments; on a Windows client the source path is changed for display first.
			String[] rep = { jFChooser.getSelectedFile().getPath(), file };

			// 選択されたファイル名の取得
			scriptInFile = jFChooser.getSelectedFile().getPath();
			// 置き換えの確認
			if (clpHead.isWindowsOS()) {
				rep[0] = CalnotiaFile.changeDisplay(rep[0]);
			}
			int resp = WinMsgBox.showDialog(clpHead, parent, rep, 5507);
			// Any response other than 0 cancels the replacement.
			if (resp != 0) {
				return;
			}

			// ファイルの置き換え
			scriptOutFile = scrEditPath + File.separator + file;
			// The chosen file becomes the edit copy, so the next applyCB saves it instead of the
			// base.
			CalnotiaFile.fileCopy(scriptInFile, scriptOutFile);

			if (!wizard) {
				applyBtn.setEnabled(true);
			}

		} catch (SecurityException se) {
			// Only a SecurityException is reported, in a message box that shows its localized
			// text.
			String[] detail = { se.getLocalizedMessage() };
			WinMsgBox.showDialog(clpHead, parent, 0, detail);
		}
	}

	/*
	 *******************************************************************
	 * 変更ボタン押下
	 *******************************************************************
	 */
	public void jButtonChange_actionPerformed(ActionEvent e) {
		clpHead.LOG(4, "IN (change script editor)");

		// [ツール設定]ダイアログを起動
		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog edits the tool setting; this panel keeps only the editor name, and only when
		// the dialog returns with selectedOK.
		PropCommonChangeEditor dlg = new PropCommonChangeEditor(owner, clpHead);
		clpHead.showDialog(owner, dlg);

		// ＯＫで抜けた場合はエディタ情報を保持
		if (dlg.selectedOK) {
			clpHead.LOG(
				8,
				"editor changed [" + dlg.editorName + "][" + dlg.externalEditor + "]");
			editorName = dlg.editorName;
		}
	}

	/*
	 *******************************************************************
	 * ワークファイル削除
	 *******************************************************************
	 */
	private void deleteWorkFiles() {
		// Deletes only the script file in the edit, view and work directories; the directories are
		// left, and each delete result is logged.
		File file = new File(scrEditPath + File.separator + scrFileName);
		if (file.exists()) {
			boolean ret = file.delete();
			clpHead.LOG(4, "Delete " + file.getName() + ". ret:" + ret);
		}

		file = new File(scrViewPath + File.separator + scrFileName);
		if (file.exists()) {
			boolean ret = file.delete();
			clpHead.LOG(4, "Delete " + file.getName() + ". ret:" + ret);
		}

		file = new File(scrWorkPath + File.separator + scrFileName);
		if (file.exists()) {
			boolean ret = file.delete();
			clpHead.LOG(4, "Delete " + file.getName() + ". ret:" + ret);
		}
	}

	/*
	 *******************************************************************
	 * 非同期ラジオボタンを取得
	 * @return true 非同期 false 同期
	 *******************************************************************
	 */
	public boolean getRadioButtonAsync() {
		// Reports whether asynchronous monitoring is currently selected.
		return jRadioButtonAsync.isSelected();
	}

	/*
	 *******************************************************************
	 * チェックボックス処理
	 *******************************************************************
	 */
	public void jCheckBoxRotate_itemStateChanged(ItemEvent e) {
		// 初回は処理しない
		if (isFirst)
			return;

		// In property mode, toggling rotation enables Apply, and the size controls follow the
		// checkbox.
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
		// ローテートサイズの有効/無効を切り替え
		setButton();
	}
	
	/**
	 * Toggling termination only enables Apply in property mode; the value is read in applyCB.
	 */
	public void jCheckBoxTermination_itemStateChanged(ItemEvent e) {
		// 初回は処理しない
		if (isFirst)
			return;

		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/*
	 *******************************************************************
	 * チェックボックス処理
	 *******************************************************************
	 */
	private void setButton() {
		// ログロテートチェックボックスの有効チェック
		if (jCheckBoxRotate.isSelected()) {
			// The rotation size label, field and unit are enabled only while rotation is checked;
			// the stored size is still written by applyCB either way.
			jLabelRotateSize.setEnabled(true);
			jTextField4.setEnabled(true);
			jLabelRotateSizeByte.setEnabled(true);
		} else {
			jLabelRotateSize.setEnabled(false);
			jTextField4.setEnabled(false);
			jLabelRotateSizeByte.setEnabled(false);
		}
	}
}
