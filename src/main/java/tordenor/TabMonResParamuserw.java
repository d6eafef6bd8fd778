/*
 * Builds a Swing panel for a monitor resource's extended parameters and stores them under the
 * "parameters/" prefix of a CalnotiaCfgMonRes. The parameters are the monitoring method, the
 * failure operation, the temporary-file open, write and size settings, thread creation and
 * heartbeat use. The one-argument constructor only lays out widgets. openCB must come next: its
 * first call stores the apply button and head, runs init to fill combos and check boxes, then
 * clears isFirst so listener methods start marking the apply button. Wizard mode loads
 * getPolicyProperty defaults, property mode loads getProperty values, and applyBeforeCB then
 * applyCB validate and write them back, while the static setRelation and convert1101 edit
 * configuration without a panel.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

public class TabMonResParamuserw extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();
    private BorderLayout borderLayout9 = new BorderLayout();
    private BorderLayout borderLayout10= new BorderLayout();
    private BorderLayout borderLayout11= new BorderLayout();
    private GridLayout gridLayout4 = new GridLayout();
    private GridLayout gridLayout6 = new GridLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JPanel jPanel41 = new JPanel();
    private JPanel jPanel42 = new JPanel();
    private JPanel jPanel421 = new JPanel();
    private JPanel jPanel422 = new JPanel();
    private JLabel jLabelType = new JLabel();
    private JLabel jLabelSize = new JLabel();
    private JLabel jLabelByte = new JLabel();
    /**
     * Monitoring-method combo; init fills it from the policy method list, and its selection
     * decides which operation list jComboBox2 shows and whether that combo is enabled.
     */
    private JComboBox jComboBox1 = new JComboBox();
    private JCheckBox jCheckOpen = new JCheckBox();
    private JCheckBox jCheckWrite = new JCheckBox();
    private JCheckBox jCheckThread = new JCheckBox();
    private JCheckBox jCheckUseHb = new JCheckBox();
    private JTextField jTextField1 = new JTextField();
    /**
     * Stays null until the first openCB call; that null check is what makes init run exactly once
     * per panel.
     */
    private JButton applyBtn = null;
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private TitledBorder titledBorder1;
    private JPanel jPanel10 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel11 = new JPanel();
    BorderLayout borderLayout12 = new BorderLayout();
    JLabel jLabelOperation = new JLabel();
    /**
     * Failure-operation combo; it is rebuilt by initOperation whenever the method changes, from
     * either the IOFENCING list or the RESET list.
     */
    JComboBox jComboBox2 = new JComboBox();
    /**
     * True selects policy defaults and an always-enabled apply button; false selects the stored
     * settings and an apply button that is enabled only after a change.
     */
    private boolean wizard = true;
    /**
     * Set by the three-argument constructor or by the first openCB; every config read in this
     * class goes through its getCfgCluster, so it must be set before init, getTarget or any
     * handler that reaches the configuration.
     */
    private CalnotiaHead clpHead = null;
    private boolean use = false;
    /**
     * resName and resType identify the monitor resource; openCB refreshes them on every call, and
     * each config access builds a new CalnotiaCfgMonRes from them.
     */
    private String resName = null;
    private String resType = null;
    // パラメータのパスの接頭辞
    String pathP = "parameters/";
    // 監視方式
    private String pathMethod             = pathP + "method";
    /**
     * Policy-only list keys: methodlist feeds the method combo, actmethodlist names the methods
     * whose failure operation may be chosen, and the iofencing pair is used in place of
     * action/actlist for the ipmi method.
     */
    private String pathMethodlist         = pathP + "methodlist";
    private String pathActMethodlist      = pathP + "actmethodlist";
    private String pathIofencingactionlist = pathP + "iofencingactionlist";
    private String pathIofencingaction    = pathP + "iofencingaction";
    // 異常時の動作
    private String pathOperation          = pathP + "action";
    private String pathOperationlist      = pathP + "actlist";
    // 一時ファイル 開く／閉じる
    private String pathOpen = pathP + "repopen";
    // 一時ファイル 書き込み処理を行う／行わない
    private String pathWrite = pathP + "repwrite";
    // スレッドを生成する／しない
    private String pathThread = pathP + "mkthread";
    // heartbeatのタイムアウト／間隔の指定方法の選択
    private String pathUseHb = pathP + "usehb";
    // 書き込みサイズ
    private String pathWriteSize = pathP + "writesize";
    // 初期動作を検出するフラグ
    private boolean isFirst = true;
    // 編集前のテキストフィールドの値を保持する変数
    private String textFieldBK1 = null;
    // 異常時の動作
    String strOperation = null;
    // I/Oフェンシング
    String strIofencingaction = null;
    // 異常時の動作のリスト
    String operationList = null;
    // I/Oフェンシングのリスト
    String iofencingactionList = null;

    // 結果ダイアログの親オブジェクト
    private Component parent;
    /**
     * コンストラクタ
     * @param wiz ウィザード画面の場合はtrue
     */
    public TabMonResParamuserw(boolean wiz) {
    	// The flag must be stored before jbInit, although jbInit itself does not read it; init and
    	// the handlers use it later.
    	wizard = wiz;
	// A layout exception is only printed, so the panel is still returned and may be partly built.
	try {
            jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    /**
     * コンストラクタ
     * @param head 本システム制御情報用オブジェクト
     * @param name 監視リソース名
     * @param type 監視リソースタイプ
     */
    public TabMonResParamuserw(CalnotiaHead head,String name, String type) {
    	// This constructor builds no widgets and sets no wizard or apply button; it only supplies
    	// head, name and type so that getTarget can read the configuration.
    	clpHead = head;
    	resName =name;
    	resType =type;
    	return;
    }
    /**
     * 監視方式を取得する
     * @return 監視方式を格納した配列、未設定の場合はnull
     */
    public String[] getTarget() {
        // Reads the stored value with getProperty, not the policy default, so a resource that has
        // no saved method yields null rather than a one-element array.
        CalnotiaCfgMonRes res =
                new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String[] ret = { null };
        String tmp = res.getProperty(pathMethod);
        if (tmp==null)
          return null;
        // On success the array always has length one, for example {"softdog"} when
        // parameters/method holds softdog.
        ret[0]=tmp;
        return ret;
    }
    private void jbInit() throws Exception {
	// Empty borders add padding only; border3's left inset of 120 indents the failure-operation
	// row beneath the method row.
	border1 = BorderFactory.createEmptyBorder(5,10,5,10);
	border2 = BorderFactory.createEmptyBorder(0,7,0,10);
	border3 = BorderFactory.createEmptyBorder(5,120,5,10);
	border4 = BorderFactory.createEmptyBorder(5,7,0,10);
	// The English title and the texts set below are placeholders that init replaces through
	// CalnotiaI18N.setBundle.
	titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Extended monitor settings");
	this.setLayout(borderLayout1);
	jPanel1.setLayout(borderLayout9);
	jPanel2.setLayout(borderLayout2);
	jPanel3.setLayout(borderLayout5);
	jPanel4.setLayout(borderLayout4);
	jPanel2.setBorder(border1);
	jPanel2.setPreferredSize(new Dimension(148, 23));
	jCheckOpen.setPreferredSize(new Dimension(209, 17));
	jCheckOpen.setText("Open-close temporary file.");
	jCheckOpen.setVerticalAlignment(SwingConstants.BOTTOM);
	// Item events call the handlers that recompute enabling; during init the isFirst flag makes
	// them return early, since setSelected fires item events too.
	jCheckOpen.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		jCheckOpen_itemStateChanged(e);
	    }
	});
	// Action events come only from user clicks, not from setSelected, so this handler only marks
	// the apply button enabled in property mode.
	jCheckOpen.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jCheckOpen_actionPerformed(e);
	    }
	});
	jCheckThread.setPreferredSize(new Dimension(95, 17));
	jCheckThread.setText("Create temporary thread.");
	jCheckThread.setVerticalAlignment(SwingConstants.TOP);
	jCheckThread.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		jCheckThread_itemStateChanged(e);
	    }
	});
	jPanel5.setBorder(border2);
	jPanel5.setDebugGraphicsOptions(0);
	jPanel5.setPreferredSize(new Dimension(142, 23));
	jPanel5.setLayout(borderLayout8);
	jPanel6.setBorder(border1);
	jPanel6.setDebugGraphicsOptions(0);
	jPanel6.setPreferredSize(new Dimension(156, 31));
	jPanel6.setLayout(borderLayout6);
	jPanel42.setLayout(borderLayout7);
	jLabelSize.setPreferredSize(new Dimension(60, 17));
	jLabelSize.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabelSize.setHorizontalTextPosition(SwingConstants.TRAILING);
	jLabelSize.setLabelFor(jTextField1);
	jLabelSize.setText("Size");
	jLabelSize.setVerticalAlignment(SwingConstants.TOP);
	jLabelByte.setPreferredSize(new Dimension(50, 17));
	jLabelByte.setText("Byte");
	jLabelByte.setVerticalAlignment(SwingConstants.TOP);
	jCheckWrite.setPreferredSize(new Dimension(140, 21));
	jCheckWrite.setHorizontalTextPosition(SwingConstants.TRAILING);
	jCheckWrite.setText("with writing");
	jCheckWrite.setVerticalAlignment(SwingConstants.CENTER);
	jCheckWrite.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		jCheckWrite_itemStateChanged(e);
	    }
	});
	jTextField1.setPreferredSize(new Dimension(60, 21));
	jTextField1.setText("");
	jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
	// Focus loss restores an empty or below-1 size, and caret updates drive the apply button; see
	// the two handler methods.
	jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
	    public void focusLost(FocusEvent e) {
		jTextField1_focusLost(e);
	    }
	});
	jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
	    public void caretUpdate(CaretEvent e) {
		jTextField1_caretUpdate(e);
	    }
	});
	jPanel41.setPreferredSize(new Dimension(30, 17));
	jLabelType.setPreferredSize(new Dimension(110, 17));
	jLabelType.setLabelFor(jComboBox1);
	jLabelType.setText("Method");
	jComboBox1.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		jComboBox1_itemStateChanged(e);
	    }
	});
	jPanel422.setBorder(null);
	jPanel3.setBorder(border2);
	jPanel3.setPreferredSize(new Dimension(256, 23));
	jPanel421.setAlignmentX(0.0F);
	jPanel7.setBorder(border1);
	jPanel7.setLayout(borderLayout10);
	jCheckUseHb.setText("Use heartbeat interval and timeout.");
	jCheckUseHb.setVerticalAlignment(SwingConstants.CENTER);
	jCheckUseHb.addItemListener(new java.awt.event.ItemListener() {
	  public void itemStateChanged(ItemEvent e) {
	    jCheckUseHb_itemStateChanged(e);
	  }
	});
	jPanel9.setBorder(titledBorder1);
	jPanel9.setPreferredSize(new Dimension(160, 115));
	// jPanel9 uses a three-row grid, so the NORTH constraints passed to add below are ignored and
	// rows follow add order: open check, write-and-size row, thread check.
	jPanel9.setLayout(gridLayout6);
	jPanel4.setPreferredSize(new Dimension(400, 31));
	jPanel1.setPreferredSize(new Dimension(156, 100));
	gridLayout6.setRows(3);
	jPanel8.setLayout(borderLayout11);
	jPanel10.setLayout(gridLayout1);
	// Two-row grid: the method row (jPanel6) is added first and the operation row (jPanel11)
	// second, so the SOUTH constraint on jPanel6 has no effect.
	gridLayout1.setRows(2);
	jPanel11.setLayout(borderLayout12);
	jLabelOperation.setPreferredSize(new Dimension(200, 17));
	jLabelOperation.setLabelFor(jComboBox2);
	jLabelOperation.setText("Operation at Failure Detection");
	jPanel11.setBorder(border3);
	jPanel11.setPreferredSize(new Dimension(154, 31));
	jComboBox2.addItemListener(new java.awt.event.ItemListener() {
	  public void itemStateChanged(ItemEvent e) {
	    jComboBox2_itemStateChanged(e);
	  }
	});
	jPanel421.add(jCheckWrite, null);
	// Final tree: the heartbeat check sits at the top of jPanel1, with the method/operation grid
	// and the titled temporary-file box below it in jPanel2.
	this.add(jPanel1, BorderLayout.CENTER);
	jPanel1.add(jPanel2, BorderLayout.CENTER);
	jPanel1.add(jPanel7, BorderLayout.NORTH);
	jPanel10.add(jPanel6, BorderLayout.SOUTH);
	jPanel10.add(jPanel11);
	jPanel8.add(jPanel9, BorderLayout.NORTH);
	jPanel6.add(jLabelType, BorderLayout.WEST);
	jPanel6.add(jComboBox1, BorderLayout.CENTER);
	jPanel9.add(jPanel3, BorderLayout.NORTH);
	jPanel9.add(jPanel4, BorderLayout.NORTH);
	jPanel9.add(jPanel5, BorderLayout.NORTH);
	jPanel5.add(jCheckThread, BorderLayout.CENTER);
	jPanel2.add(jPanel10, BorderLayout.NORTH);
	jPanel2.add(jPanel8, BorderLayout.CENTER);
	jPanel7.add(jCheckUseHb, BorderLayout.NORTH);
	jPanel3.add(jCheckOpen, BorderLayout.CENTER);
	jPanel4.add(jPanel41, BorderLayout.WEST);
	jPanel4.add(jPanel42, BorderLayout.CENTER);
	jPanel42.add(jPanel421, BorderLayout.WEST);
	jPanel4.add(jPanel422,  BorderLayout.EAST);
	jPanel422.add(jLabelSize, null);
	jPanel422.add(jTextField1, null);
	jPanel422.add(jLabelByte, null);
	jPanel11.add(jLabelOperation, BorderLayout.WEST);
	jPanel11.add(jComboBox2, BorderLayout.CENTER);
    }

    /**
     *　初期化(セットアップ処理）
     */
    private void init() {
        // 言語リソースを適用
        ResourceBundle rb = clpHead.getI18N();
        // Each widget's text is looked up in the bundle by this class name plus the field name, so
        // renaming a field changes its resource key.
        CalnotiaI18N.setBundle(jCheckOpen, rb, this.getClass().toString(), "jCheckOpen");
        CalnotiaI18N.setBundle(jCheckThread, rb, this.getClass().toString(), "jCheckThread");
        CalnotiaI18N.setBundle(jCheckWrite, rb, this.getClass().toString(), "jCheckWrite");
        CalnotiaI18N.setBundle(jCheckUseHb, rb, this.getClass().toString(), "jCheckUseHb");
        CalnotiaI18N.setBundle(jLabelType, rb, this.getClass().toString(), "jLabelType");
        CalnotiaI18N.setBundle(jLabelOperation, rb, this.getClass().toString(), "jLabelOperation");
        CalnotiaI18N.setBundle(jLabelSize, rb, this.getClass().toString(), "jLabelSize");
        CalnotiaI18N.setBundle(jLabelByte, rb, this.getClass().toString(), "jLabelByte");
        CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(), "titledBorder1");

	// テキストフィールドの設定
	jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 7));

	// Locals hold the loaded values until the check boxes are set together below, so the enabling
	// pass runs once on consistent state.
	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
	String strMethod= null;
	boolean bOpen = false;
	boolean bWrite = false;
	boolean bThread = false;
	boolean bUseHb = false;
	String strSize = null;
	// ウィザードの場合はデフォルト値、プロパティの場合は現状の設定を読み込む
	if (wizard) {
	    // デフォルトの設定値を読み込む
	    strMethod = mon.getPolicyProperty(pathMethod);
	    // strOperation and strIofencingaction are kept in fields because initOperation reselects
	    // them every time the method combo is rebuilt.
	    strOperation = mon.getPolicyProperty(pathOperation);
		strIofencingaction = mon.getPolicyProperty(pathIofencingaction);
	} else {
	    strMethod = mon.getProperty(pathMethod);
	    strOperation = mon.getProperty(pathOperation);
        strIofencingaction = mon.getProperty(pathIofencingaction);
	}
    // The lists always come from the policy, in both modes; only the selected values differ
    // between wizard and property screens.
    operationList = mon.getPolicyProperty(pathOperationlist);
    iofencingactionList = mon.getPolicyProperty(pathIofencingactionlist);
    String methodList = mon.getPolicyProperty(pathMethodlist);
	// With no policy list, the combo still gets one usable entry, softdog, and the failure is
	// logged.
	if (methodList == null) {
	    methodList = "softdog";
	    clpHead.LOG(1, "getting method list failed. set softdog.");
	}
	// カンマ区切りでリストを分解
	StringTokenizer st = new StringTokenizer(methodList, ",");
	// リストの数だけコンボボックスに追加
	int methodNum = st.countTokens();
	// Tokens are trimmed, so "softdog, keepalive" gives two items with no leading space.
	for (int iSt = 0; iSt < methodNum; iSt++) {
	    String method = st.nextToken().trim();
        // 既に存在する監視方式は除外（プロパティ画面で現在の監視方式の場合は除外しない）
        if( CalnotiaCfgMonRes.isExistUserwType(clpHead.getCfgCluster(), method) && !(!wizard && method.equals(strMethod)) ) {
	        continue;
	    }

        // Linux Professional以外の場合はipmiを除外
        if (!clpHead.isLinuxProfessional() &&
        	   "ipmi(High-End Server Option)".equalsIgnoreCase(method)) {
          // The ipmi entry is offered only when clpHead.isLinuxProfessional() returns true; the
          // match ignores case.
          continue;
        }
        // Adding the first item to an empty combo selects it and fires an item event, which
        // isFirst suppresses.
        jComboBox1.addItem(method);
	}
	// A non-null value not among the items leaves the first added item selected, because the combo
	// is not editable.
	jComboBox1.setSelectedItem(strMethod);
    // 異常時の動作の初期化
    initOperation(mon);
        // コンボボックス項目 有効/無効の設定
        setEnableDisable();

	if (wizard) {
	    // A flag counts as on only when its stored text is exactly "1"; any other value loads as
	    // unchecked.
	    bOpen = (mon.getPolicyProperty(pathOpen).equals("1") ? true : false);
	    bWrite = (mon.getPolicyProperty(pathWrite).equals("1") ? true : false);
	    bThread = (mon.getPolicyProperty(pathThread).equals("1") ? true : false);
	    bUseHb = (mon.getPolicyProperty(pathUseHb).equals("1") ? true : false);
	    strSize = mon.getPolicyProperty(pathWriteSize);
	} else {
	    bOpen = (mon.getProperty(pathOpen).equals("1") ? true : false);
	    bWrite = (mon.getProperty(pathWrite).equals("1") ? true : false);
	    bThread = (mon.getProperty(pathThread).equals("1") ? true : false);
	    bUseHb = (mon.getProperty(pathUseHb).equals("1") ? true : false);
	    strSize = mon.getProperty(pathWriteSize);
	}
	// 書き込みは一時ファイルが閉じている場合設定できない
	if (!bOpen) {
	    // Write depends on open: if open is off, write loads as unchecked even when stored as "1",
	    // and applyCB will then save "0".
	    bWrite = false;
	}
	jCheckOpen.setSelected(bOpen);
	jCheckWrite.setSelected(bWrite);
	jCheckThread.setSelected(bThread);
	jCheckUseHb.setSelected(bUseHb);
	// textFieldBK1 keeps the loaded size, and jTextField1_caretUpdate compares against it to
	// decide whether the field has changed on the property screen.
	jTextField1.setText(strSize);
	textFieldBK1 = strSize;
    // チェックボックスに合わせて項目の有効／無効を初期化
    setCheckBox();
	// parent is the owner passed to CalnotiaUtil.checkNumeric in applyBeforeCB.
	if (wizard) {
	    // ウィザードの場合は、このパネルを親にする
	    parent = this;
	} else {
	    // プロパティ画面の場合は、オーナーダイアログを親にする
            parent = clpHead.getOwnerDialog(this);
	}
    }

	/**
	 * 異常時の動作の初期化
	 * @param mon 監視情報
	 */
    private void initOperation(CalnotiaCfgMonRes mon) {
        // 異常時の動作を空にする
        jComboBox2.removeAllItems();
        // The operation list depends on the selected method: ipmi, matched without case, uses the
        // IOFENCING list and its saved value, and every other method uses the action list.
        if( "ipmi(High-End Server Option)".equalsIgnoreCase(jComboBox1.getSelectedItem().toString())){
            // The fallback is written back to the field, so later rebuilds reuse "IOFENCING"
            // without logging again.
            if (iofencingactionList == null) {
                iofencingactionList = "IOFENCING";
                clpHead.LOG(1, "getting operation list failed. set IOFENCING.");
            }
            // カンマ区切りでリストを分解
            StringTokenizer sto = new StringTokenizer(iofencingactionList, ",");
            // リストの数だけコンボボックスに追加
            int operationNum = sto.countTokens();
            for (int i = 0; i < operationNum; i++) {
                String operation = sto.nextToken().trim();
                jComboBox2.addItem(operation);
            }
            jComboBox2.setSelectedItem(strIofencingaction);
        }else{
            if (operationList == null) {
                // As with IOFENCING, the RESET fallback is kept in operationList, so it is logged
                // only on the first rebuild.
                operationList = "RESET";
                clpHead.LOG(1, "getting operation list failed. set RESET.");
            }
            // カンマ区切りでリストを分解
            StringTokenizer sto = new StringTokenizer(operationList, ",");
            // リストの数だけコンボボックスに追加
            int operationNum = sto.countTokens();
            for (int iSt = 0; iSt < operationNum; iSt++) {
                String operation = sto.nextToken().trim();
                jComboBox2.addItem(operation);
            }
            jComboBox2.setSelectedItem(strOperation);
        }
    }

    /**
     * オープン時に呼び出されるコールバック関数
     * @param btn 適用ボタン
     * @param head 制御用オブジェクト
     * @param name リソース名
     * @param type リソースタイプ
     * @param serverName サーバ名
     */
    public void openCB(JButton btn,CalnotiaHead head,String name, String type,String serverName) {
    	// Name and type are updated on every open, so later config reads and applyCB target the
    	// resource passed most recently.
    	resName = name;
    	resType = type;
    	// Only the first open initializes; later opens keep the widgets as they are and do not
    	// reload them from configuration.
    	if (applyBtn == null) {
    		applyBtn = btn;
    		clpHead = head;
                init();
		// The flag is cleared only after init, so listener calls fired while loading do not enable
		// the apply button.
		isFirst = false;
    	}
	if (wizard) {
	    // In wizard mode the apply button is enabled on every open, whatever the field contents.
	    applyBtn.setEnabled(true);
	    jCheckUseHb.requestFocusInWindow();
	}
    	return;
    }

    /**
     *  OKボタン/適用ボタン押下前チェックコールバック関数。
     *  <br>入力項目の妥当性を判断する。
     *  @return 正しい場合はtrueとなる 
     */
    public boolean applyBeforeCB(){
    	// 入力フィールドをチェック
    	if (jTextField1.isEnabled() && jTextField1.getText().trim().length() > 0 &&
    			!CalnotiaUtil.checkNumeric(clpHead, parent,
    					clpHead.getTabTitle(wizard, this), jTextField1)) {
    		// Validation applies only to an enabled, non-blank size field; a blank or disabled
    		// field passes here.
    		return false;
    	}
    	return true;
    }

    /**
     * OKボタン/適用ボタン押下時に呼び出す関数。
     */
    public void applyCB() {
    	// Every checked box is stored as "1" and every unchecked box as "0", matching what init
    	// reads back.
    	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    	String strOpen = (jCheckOpen.isSelected() ? "1" : "0");
    	String strWrite = (jCheckWrite.isSelected() ? "1" : "0");
    	String strThread = (jCheckThread.isSelected() ? "1" : "0");
    	String strUseHb = (jCheckUseHb.isSelected() ? "1" : "0");
    	String strSize = jTextField1.getText();
        // Both branches store the method, but only one of the two operation keys is written, so
        // switching to ipmi leaves the saved action value untouched, and the reverse holds too.
        if( "ipmi(High-End Server Option)".equalsIgnoreCase(jComboBox1.getSelectedItem().toString())){
          mon.setProperty(pathMethod, jComboBox1.getSelectedItem().toString());
          mon.setProperty(pathIofencingaction, jComboBox2.getSelectedItem().toString());
        }else{
          mon.setProperty(pathMethod, jComboBox1.getSelectedItem().toString());
          mon.setProperty(pathOperation, jComboBox2.getSelectedItem().toString());
        }

    	mon.setProperty(pathOpen, strOpen);
    	mon.setProperty(pathWrite, strWrite);
    	mon.setProperty(pathThread, strThread);
    	mon.setProperty(pathUseHb, strUseHb);
    	// The size text is saved even while the field is disabled, so a hidden value stays in the
    	// configuration.
    	mon.setProperty(pathWriteSize, strSize);
    	// On the property screen the button is disabled again, and the baseline below is reset, so
    	// only edits made after this apply re-enable it.
    	if (!wizard) { applyBtn.setEnabled(false); }
	textFieldBK1 = jTextField1.getText();
    	return;
    }
    /**
     * 閉じるボタン押下後のコールバック関数。
     */
    public boolean closeCB() {
    	// Nothing needs releasing, so closing is always allowed.
    	return true;
    }

    /**
     * リソース座標設定用メソッド
     * 
     * 監視リソースのpolling/timing、relation/nameおよびrelation/typeを設定する。
     * 
     * @param clus クラスタ構成情報を保持するオブジェクト
     * @param userResName 設定対象の監視リソース名
     */
    public static void setRelation(CalnotiaCfgClus clus, String userResName){
    	// These keys are written on the resource of type "userw", whatever resource type the panel
    	// itself was opened with.
    	final String pathClusterName = "cluster/name";
    	final String pathName = "relation/name";
    	final String pathType = "relation/type";
    	final String pathTiming = "polling/timing";
	
    	// クラスタ名の取得
    	clus.getProperty(pathClusterName);
	
    	// 起動タイミング
    	int timing = 0;
	
    	// 依存リソース名
    	String relName = "LocalServer";

    	String cls = "cls";

    	// 依存リソースタイプ
    	String relType = cls;
	
    	// A fresh CalnotiaCfgMonRes is created for the named resource, so no panel or head is
    	// required.
    	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, userResName, "userw");

    	// 依存リソースタイプ
    	mon.setProperty(pathType, relType);

    	// 依存リソース名
    	mon.setProperty(pathName, relName);

    	// 開始タイミング
    	mon.setProperty(pathTiming, Integer.toString(timing));

    	return ;
    }

    /**
     * 一時ファイル 開く／閉じるチェックボックス変更時に呼び出す関数。
     * @param e イベント引数
     */
  void jCheckOpen_actionPerformed(ActionEvent e) {
	// 初期動作時は処理をスキップ
	if (isFirst) {
	    return;
	}
    	// Action events come only from user clicks, so outside the wizard a click always marks
    	// unsaved changes.
    	if (!wizard) { applyBtn.setEnabled(true); }
      return;
  }

    /**
     * 一時ファイル 開く／閉じるチェックボックス、書き込み処理を行う／行わないチェックボックスの変更に合わせて項目の有効／無効を設定するメソッド
     */
    private void setCheckBox() {
	// The enabling chain runs open, then write, then size. Open on and write on enables the size
	// field and both labels; open on and write off enables only the write box; open off disables
	// write and the size row, whatever write's checked state.
	if (jCheckOpen.isSelected()) {
	    jCheckWrite.setEnabled(true);
	    if (jCheckWrite.isSelected()) {
		jTextField1.setEnabled(true);
		jLabelSize.setEnabled(true);
		jLabelByte.setEnabled(true);
	    } else {
		jTextField1.setEnabled(false);
		jLabelSize.setEnabled(false);
		jLabelByte.setEnabled(false);
	    }
	} else {
		jCheckWrite.setEnabled(false);
		jTextField1.setEnabled(false);
		jLabelSize.setEnabled(false);
		jLabelByte.setEnabled(false);
	}
    }

    /**
     * 一時ファイル 開く／閉じるチェックボックス変更時に呼び出す関数。
     * @param e イベント引数
     */
  void jCheckOpen_itemStateChanged(ItemEvent e) {
	// 初期動作を判断
	if (isFirst) {
	    return;
	}
	// 一時ファイル 開く／閉じるチェックボックス、書き込み処理を行う／行わないチェックボックスの変更に合わせて項目の有効／無効を設定する。
	setCheckBox();
    	if (!wizard) { applyBtn.setEnabled(true); }
  }
  /**
   * 一時ファイル 書き込み処理を行う／行わないチェックボックス変更時に呼び出す関数。
     * @param e イベント引数
     */
  void jCheckWrite_itemStateChanged(ItemEvent e) {
	// 初期動作を判断
	if (isFirst) {
	    return;
	}
	// 一時ファイル 開く／閉じるチェックボックス、書き込み処理を行う／行わないチェックボックスの変更に合わせて項目の有効／無効を設定する。
	setCheckBox();
    	if (!wizard) { applyBtn.setEnabled(true); }
  }
  /**
   * スレッドを生成する／しないチェックボックス変更時に呼び出す関数。
     * @param e イベント引数
     */
  void jCheckThread_itemStateChanged(ItemEvent e) {
	// 初期動作を判断
	if (isFirst) {
	    return;
	}
    	// Thread has no dependent widgets, so a change only marks the panel dirty on the property
    	// screen.
    	if (!wizard) { applyBtn.setEnabled(true); }
  }
  /**
   * heartbeatのタイムアウト／間隔を指定するチェックボックス変更時に呼び出す関数。
     * @param e イベント引数
     */
  void jCheckUseHb_itemStateChanged(ItemEvent e) {
    // 初期動作を判断
    if (isFirst) {
      return;
    }
    // Heartbeat use has no dependent widgets either; only the property screen's apply button
    // reacts.
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  /**
     * 一時ファイル サイズテキストフィールド変更時に呼び出す関数。
     * @param e イベント引数
     */
  void jTextField1_caretUpdate(CaretEvent e) {
    // フォーカスを持っていない場合は処理をスキップ
        if (!jTextField1.isFocusOwner()) {
            return;
        }
    	// OKボタンを押下可能にする
        if (wizard) {
            // In the wizard the button follows the field: enabled when the text is non-blank,
            // disabled when it is blank.
            applyBtn.setEnabled(checkInputData());
        } else if (!jTextField1.getText().equals(textFieldBK1)) {
            applyBtn.setEnabled(true);
        }
  }
  /**
   * 一時ファイル サイズテキストフィールドフォーカス消失時に呼び出す関数。
   * <br>テキストフィールドに無効値があった場合、設定値に戻す。
     * @param e イベント引数
     */
  void jTextField1_focusLost(FocusEvent e) {
	// テキストの先頭・末尾に含まれているスペースを削除
	jTextField1.setText(jTextField1.getText().trim());
	// The size is trimmed and then checked, empty first and at least 1 second. For example "0" or
	// "   " is replaced by the policy default in the wizard, or by the saved value on the property
	// screen.
	if ( (jTextField1.getText().length() == 0)
	|| (Integer.parseInt(jTextField1.getText()) < 1) ) {
	    // 無効値がある場合、設定値に戻す
	    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        if (wizard) {
        	jTextField1.setText(mon.getPolicyProperty(pathWriteSize));
        	// In the wizard the restored text is re-checked, because the caret handler ignores
        	// setText when the field does not own focus.
        	applyBtn.setEnabled(checkInputData());
   		} else {
        	jTextField1.setText(mon.getProperty(pathWriteSize));
   		}
	}
  }
    /**
     * @return 入力テキストフィールドに不正値があった場合にはfalse
     */
    private boolean checkInputData() {
        // Only blankness is checked here; numeric range is handled by focusLost and applyBeforeCB.
        if (jTextField1.getText().trim().length() == 0 ) {
            return false;
        }
        return true;
    }
    
  /**
   * 監視方式を選択するコンボボックスを選択時に呼び出す関数。
     * @param e イベント引数
     */
  void jComboBox1_itemStateChanged(ItemEvent e) {
	// 初期動作を判断
	if (isFirst) {
	    return;
	}
	if (!wizard) { applyBtn.setEnabled(true); }
	// A method change rebuilds the operation combo and re-derives whether it may be used.
	setEnableDisable();
  }

  /**
   * 異常時の動作を選択するコンボボックスを選択時に呼び出す関数。
     * @param e イベント引数
     */
  private void jComboBox2_itemStateChanged(ItemEvent e) {
    // 初期動作を判断
    if (isFirst) {
      return;
    }
    // Operation changes have no dependents; only the property screen marks unsaved changes.
    if (!wizard) { applyBtn.setEnabled(true); }
  }
  
	/**
	 * 異常時の動作の有効／無効を設定するメソッド
	 */
    private void setEnableDisable() {
    	// The operation list is rebuilt first, so a method switch between ipmi and the others
    	// swaps the list before enabling is decided.
    	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
	// 選択されている監視方式が異常時の動作を有効できるかを判断
        initOperation(mon);
        String methodList = mon.getPolicyProperty(pathActMethodlist);

	if (methodList == null) {
	    // With no policy list, only keepalive allows an operation choice.
	    methodList = "keepalive";
	    clpHead.LOG(1, "getting method list failed for enable action. set keepalive.");
	}
	// カンマ区切りでリストを分解
	StringTokenizer st = new StringTokenizer(methodList, ",");
	int methodNum = st.countTokens();
	boolean flg = false;
        String selectMethod = jComboBox1.getSelectedItem().toString();
	for (int iSt = 0; iSt < methodNum; iSt++) {
	    String method = st.nextToken().trim();
	    // This match is exact and case-sensitive, unlike the ipmi checks. For example, the list
	    // "keepalive,softdog" with softdog selected sets flg to true.
	    if (selectMethod.equals(method)) {
		flg = true;
		break;
	    }
	}
	// 監視方式が異常時の動作を有効しない場合
	if (!flg) {
	    // For a method not in the list, the operation is reset to the first entry before the combo
	    // is disabled, so applyCB stores that first entry.
	    jComboBox2.setSelectedIndex(0);
	}
	jLabelOperation.setEnabled(flg);
	jComboBox2.setEnabled(flg);
    }

  /**
   * パラメータ情報の旧パス／新パスをコンバートするメソッド
   * @param head 本システム制御情報用オブジェクト
   * @param name リソース名
   * @param type リソースのタイプ
   */
    public static void convert1101(CalnotiaHead head, String name, String type) {
	String pathP = "parameters/";
	// These are the six keys moved from the top level to the "parameters/" prefix; the action and
	// list keys are not part of this move.
	String[] xmlPath = { "usehb", "method", "repopen", "repwrite", "writesize", "mkthread" };
	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);
	for (int i = 0; i < xmlPath.length; i++) {
	    // Each old key is copied to "parameters/" and then removed. For example, a top-level
	    // method=softdog becomes parameters/method=softdog, and running the conversion again finds
	    // nothing, so it changes nothing.
	    String val = mon.getProperty(xmlPath[i]);
	    if (val != null) {
		mon.setProperty(pathP + xmlPath[i], val);
		mon.removeProperty(xmlPath[i]);
	    }
	}
    }

}
