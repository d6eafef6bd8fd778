/*
 * Swing tab for editing mirror-driver settings: request queue size, bitmap update interval, and
 * the action taken on an I/O error for the cluster partition and the data partition. The
 * constructor only builds the layout; the host must call openCB first, which stores the apply
 * button and head and runs init once to fill the action lists and load values. In wizard mode
 * values come from policy defaults, and in inspector mode they come from the stored cluster
 * configuration. Listeners enable the apply button on user edits. applyBeforeCB restores empty or
 * too-small values and checks the upper limits, then applyCB writes the values back and refreshes
 * the snapshot fields used to detect changes.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

//Mirrorタブ
public class TabClusMirror extends JPanel implements CalnotiaPlugIF {

    /** Wizardかインスペクタかの判断 */
    private boolean wizard = true;

    /** Wizardの適用ボタン */
    private JButton applyBtn = null;

    /** 基幹部 */
    private CalnotiaHead clpHead = null;

    /** Policyファイルで設定するリクエストキューサイズ */
    private String xmlPathMDDriver = "mddriver/";
    /**
     * Concatenation gives "mddriver/reqlimit/value"; the max and min siblings below are read once
     * in init to bound the queue size.
     */
    private String xmlPathRequestQueueSize = xmlPathMDDriver + "reqlimit" +
                                             "/" + "value";
    private String xmlPathRequestQueueSizeMax = xmlPathMDDriver + "reqlimit" +
                                                "/" + "max";
    private String xmlPathRequestQueueSizeMin = xmlPathMDDriver + "reqlimit" +
                                                "/" + "min";

    /** Policyファイルで設定するDirty Bitmapの定期更新間隔 */
    private String xmlPathBmpTO = xmlPathMDDriver + "bpchkinterval";

    /** Policyファイルでcp側ACTIONのリスト */
    private String xmlPathCPActionList = xmlPathMDDriver + "ioerror" +
                                         "/" + "cp" + "/" + "actionlist";
    /** Policyファイルで設定するパーティョンエラー時アクション */
    private String xmlPathCPAction = xmlPathMDDriver + "ioerror" +
                                     "/" + "cp" + "/" + "action";

    /** Policyファイルでdp側ACTIONのリスト */
    private String xmlPathDPActionList = xmlPathMDDriver + "ioerror" +
                                         "/" + "dp" + "/" + "actionlist";
    /** Policyファイルで設定するパーティョンエラー時アクション */
    private String xmlPathDPAction = xmlPathMDDriver + "ioerror" +
                                     "/" + "dp" + "/" + "action";

    /** リクエストキューサイズ(MAX) */
    private int reqQueMax = 65535;

    /** リクエストキューサイズ(MIN) */
    private int reqQueMin = 256;

    /** Dirty Bitmapの定期更新間隔(MAX) */
    private final int bmpIntMax = 600;

    /** Dirty Bitmapの定期更新間隔(MIN) */
    private final int bmpIntMin = 1;

    /** Inspectorリクエストキューサイズ退避用 */
    private String jTextField1BK = null;

    /** Inspector定期更新間隔退避用 */
    private String jTextField6BK = null;

    /** Inspector ACTION(cp)退避用 */
    private String cpAction = null;

    /** Inspector ACTION(dp)退避用 */
    private String dpAction = null;

    /** メッセージ出力用コンポーネント(オーナーフレーム取得用) */
    private Component parentComp;

    /**------------------------------------------------------------
     * 以下WINDOWS SWINGパーツ
     * ------------------------------------------------------------*/
    private BorderLayout borderLayout1 = new BorderLayout();
    private Border border1;
    private JPanel jPanel3 = new JPanel();
    private JButton jButtonInitialize = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JLabel jLabelRequestQueueByte = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private TitledBorder titledBorderAgent;
    private JPanel jPanel7 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private GridLayout gridLayout3 = new GridLayout();
    private TitledBorder titledBorderDriver;
    private TitledBorder titledBorderErrOperation;
    private BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Request queue size field; init swaps in a numeric document of width 5 before any value is
     * loaded into it.
     */
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelRequestQueue = new JLabel();
    private BorderLayout borderLayout10 = new BorderLayout();
    private BorderLayout borderLayout11 = new BorderLayout();
    private BorderLayout borderLayout12 = new BorderLayout();
    private BorderLayout borderLayout13 = new BorderLayout();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel10 = new JPanel();
    private Border border3;
    private Border border4;
    private Border border24;
    private Border border25;
    private JPanel jPanel12 = new JPanel();
    private JPanel jPanel20 = new JPanel();
    private JPanel jPanel21 = new JPanel();
    private JPanel jPanel22 = new JPanel();
    private JPanel jPanel23 = new JPanel();
    private JPanel jPanel24 = new JPanel();
    private JPanel jPanel25 = new JPanel();
    private JLabel jLabelCpAction = new JLabel();
    private JLabel jLabelDpAction = new JLabel();
    /**
     * Both combo boxes start empty and are filled in init from the comma-separated action lists in
     * the policy.
     */
    private JComboBox jComboBoxClusterPartition = new JComboBox();
    private JComboBox jComboBoxDataPartition = new JComboBox();
    private JLabel jLabelComboBoxCP = new JLabel();
    private JLabel jLabelComboBoxDP = new JLabel();
    BorderLayout borderLayout9 = new BorderLayout();
    BorderLayout borderLayout24 = new BorderLayout();
    BorderLayout borderLayout25 = new BorderLayout();
    JLabel jLabelBmpInt = new JLabel();
    JPanel jPanel19 = new JPanel();
    JTextField jTextField6 = new JTextField();
    JLabel jLabelBmpIntSec = new JLabel();

    /** コンストラクタ
     * @param wiz   Wizardかインスペクタかの判断
     */
    public TabClusMirror( boolean wiz ) {
        // Mode is kept for init, the focus-loss resets and the apply-button handlers; jbInit
        // itself does not read it.
        wizard = wiz;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            // A failure while building the layout is only printed, so the panel can be left partly
            // built.
            e.printStackTrace();
        }
    }

    /**
     * Builds only the component tree, with English default texts that init later replaces from the
     * resource bundle; no configuration is read here, so it can run before clpHead is set.
     */
    private void jbInit() throws Exception {
        //
        //SWINGコンポーネント設定
        //
        border1 = BorderFactory.createEmptyBorder(0,10,0,5);
        titledBorderAgent = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Agent" );
        titledBorderDriver = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Driver" );
        // Of the three titled borders, this one is attached (to jPanel21) and is also the one
        // localized and greyed out in init.
        titledBorderErrOperation = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Operation at I/O Error Detection" );
        border3 = BorderFactory.createEmptyBorder(0,5,0,5);
        border4 = BorderFactory.createEmptyBorder(30,5,0,5);
        border24 = BorderFactory.createEmptyBorder(10,80,5,10);
        border25 = BorderFactory.createEmptyBorder(10,80,5,10);
        this.setLayout(borderLayout1);
        jButtonInitialize.setText("Initialize(I)");
        // The Initialize button reloads the policy defaults into all four controls.
        jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInitialize_actionPerformed(e);
            }
        });
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel7.setLayout(gridLayout2);
        jPanel2.setLayout(borderLayout2);
        // Caret events also fire on programmatic setText, so the handler checks focus before
        // touching the apply button.
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jTextField1.setPreferredSize(new Dimension(64, 21));
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jLabelRequestQueue.setText("Request Queue Size(R)");
        jLabelRequestQueue.setLabelFor(jTextField1);
        jPanel8.setLayout(borderLayout10);
        jLabelRequestQueueByte.setText("");
        jLabelRequestQueueByte.setPreferredSize(new Dimension(74, 17));
        jPanel8.setBorder(border1);
        jPanel2.setBorder(border3);
        // Two grid rows stack the queue-size row and the bitmap-interval row.
        gridLayout2.setRows(2);
        jPanel7.setBorder(null);
        jPanel12.setLayout(borderLayout9);
        jPanel12.setBorder(border1);
        jLabelBmpInt.setLabelFor(jTextField6);
        jLabelBmpInt.setText("Bitmap Update Interval");
        jTextField6.setPreferredSize(new Dimension(64, 21));
        jTextField6.setText("");
        jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField6.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField6_caretUpdate(e);
            }
        });
        jTextField6.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField6_focusLost(e);
            }
        });
        jLabelBmpIntSec.setPreferredSize(new Dimension(74, 15));
        jLabelBmpIntSec.setText("sec");
        jPanel20.setLayout(borderLayout11);
        jPanel20.setBorder(border3);
        jPanel21.setBorder(titledBorderErrOperation);
        jPanel21.setLayout(gridLayout3);
        gridLayout3.setRows(2);
        jPanel22.setBorder(border1);
        jPanel22.setLayout(borderLayout12);
        jPanel23.setBorder(border1);
        jPanel23.setLayout(borderLayout13);
        jPanel24.setLayout(borderLayout24);
        jPanel24.setBorder(border24);
        jPanel25.setLayout(borderLayout25);
        jPanel25.setBorder(border25);
        jLabelCpAction.setPreferredSize(new Dimension(160, 17));
        jLabelCpAction.setLabelFor(jComboBoxClusterPartition);
        jLabelCpAction.setText("Cluster Partation");
        jComboBoxClusterPartition.setForeground(Color.BLACK);
        // Item events fire for both deselection and selection, and also when addItem selects the
        // first entry during init; the handler's focus check ignores all changes that are not made
        // by the user.
        jComboBoxClusterPartition.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBoxClusterPartition_itemStateChanged(e);
            }
        });
        jLabelDpAction.setPreferredSize(new Dimension(160, 17));
        jLabelDpAction.setLabelFor(jComboBoxDataPartition);
        jLabelDpAction.setText("Data Partation");
        jComboBoxDataPartition.setForeground(Color.BLACK);
        jComboBoxDataPartition.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBoxDataPartition_itemStateChanged(e);
            }
        });
        jPanel22.add(jLabelCpAction, BorderLayout.WEST);
        jPanel23.add(jLabelDpAction, BorderLayout.WEST);
        jLabelComboBoxCP.setText("");
        jLabelComboBoxCP.setPreferredSize(new Dimension(64, 17));
        jLabelComboBoxDP.setText("");
        jLabelComboBoxDP.setPreferredSize(new Dimension(64, 17));
        // Final tree: jPanel2 at NORTH holds jPanel7 (the two numeric rows) above jPanel20 (the
        // error-operation box), and jPanel3 at SOUTH holds the right-aligned Initialize button.
        this.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(jPanel7, BorderLayout.NORTH);
        jPanel8.add(jLabelRequestQueue, BorderLayout.CENTER);
        jPanel8.add(jPanel10, BorderLayout.EAST);
        jPanel10.add(jTextField1, null);
        jPanel10.add(jLabelRequestQueueByte, null);
        jPanel7.add(jPanel8, null);
        this.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jButtonInitialize, null);
        jPanel7.add(jPanel12, null);
        jPanel2.add(jPanel20, BorderLayout.CENTER);
        jPanel12.add(jLabelBmpInt, BorderLayout.WEST);
        jPanel12.add(jPanel19, BorderLayout.EAST);
        jPanel19.add(jTextField6, null);
        jPanel19.add(jLabelBmpIntSec, null);
        jPanel20.add(jPanel21, BorderLayout.NORTH);
        jPanel21.add(jPanel22, null);
        jPanel21.add(jPanel23, null);
        jPanel22.add(jPanel24, BorderLayout.CENTER);
        jPanel24.add(jComboBoxClusterPartition, BorderLayout.CENTER);
        jPanel24.add(jLabelComboBoxCP, BorderLayout.EAST);
        jPanel23.add(jPanel25, BorderLayout.CENTER);
        jPanel25.add(jComboBoxDataPartition, BorderLayout.CENTER);
        jPanel25.add(jLabelComboBoxDP, BorderLayout.EAST);
    }

    /** 初期処理SUBルーチン */
    private void init() {
        // Needs clpHead, so it can only run after openCB has stored it; bundle keys are the class
        // string plus the field name.
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle( jButtonInitialize,rb,this.getClass().toString(),"jButtonInitialize" );
        CalnotiaI18N.setBundle( jLabelRequestQueue,rb,this.getClass().toString(),"jLabelRequestQueue" );
        CalnotiaI18N.setBundle( jLabelBmpInt,rb,this.getClass().toString(),"jLabelBmpInt" );
        CalnotiaI18N.setBundle( jLabelBmpIntSec,rb,this.getClass().toString(),"jLabelBmpIntSec" );
        CalnotiaI18N.setBundle( titledBorderErrOperation,rb,this.getClass().toString(),"titledBorderErrOperation" );
        CalnotiaI18N.setBundle( jLabelCpAction,rb,this.getClass().toString(),"jLabelCpAction" );
        CalnotiaI18N.setBundle( jLabelDpAction,rb,this.getClass().toString(),"jLabelDpAction" );

        // テキストフォーマット適用
        jTextField1.setDocument( new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,5) );
        jTextField6.setDocument( new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3) );

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        //cp用ActionListを設定
        String cpActionList = ctClus.getPolicyProperty(xmlPathCPActionList);
        // When the policy has no list, a built-in list is used and the gap is logged at level 1.
        if( cpActionList == null ) {
            cpActionList = "RESET,PANIC";
            clpHead.LOG( 1,"Parameter can't find from policy : " + xmlPathCPActionList );
        }

        // StringTokenizer treats consecutive commas as one delimiter, so "RESET, PANIC,,NONE"
        // yields RESET, PANIC and NONE after trimming.
        StringTokenizer cpActionListSt = new StringTokenizer(cpActionList,",");
        int cpActionListNum = cpActionListSt.countTokens();
        int iSt;
        for( iSt = 0; iSt < cpActionListNum;iSt++ ){
            String action = cpActionListSt.nextToken().trim();
            jComboBoxClusterPartition.addItem(action);
        }
        //dp用ActionListを設定
        String dpActionList = ctClus.getPolicyProperty(xmlPathDPActionList);
        if( dpActionList == null ) {
            dpActionList = "RESET,PANIC,NONE";
            clpHead.LOG( 1,"Parameter can't find from policy : " + xmlPathDPActionList );
        }

        StringTokenizer dpActionListSt = new StringTokenizer(dpActionList,",");
        int dpActionListNum = dpActionListSt.countTokens();
        int iSt2;
        for( iSt2 = 0; iSt2 < dpActionListNum;iSt2++ ){
            String action = dpActionListSt.nextToken().trim();
            jComboBoxDataPartition.addItem(action);
        }

        // Clusterプロパティ設定
        if( wizard ) {
            jTextField1.setText(ctClus.getPolicyProperty(xmlPathRequestQueueSize));
            jTextField6.setText(ctClus.getPolicyProperty(xmlPathBmpTO));
            cpAction = ctClus.getPolicyProperty(xmlPathCPAction);
            jComboBoxClusterPartition.setSelectedItem(cpAction);
            dpAction = ctClus.getPolicyProperty(xmlPathDPAction);
            jComboBoxDataPartition.setSelectedItem(dpAction);
        }
        else {
            jTextField1.setText(ctClus.getProperty(xmlPathRequestQueueSize));
            jTextField6.setText(ctClus.getProperty(xmlPathBmpTO));
            cpAction = ctClus.getProperty(xmlPathCPAction);
            jComboBoxClusterPartition.setSelectedItem(cpAction);
            dpAction = ctClus.getProperty(xmlPathDPAction);
            jComboBoxDataPartition.setSelectedItem(dpAction);
        }
        // Snapshots of the loaded text; the inspector-mode caret handlers enable apply only when
        // the text differs from them.
        jTextField1BK = jTextField1.getText();
        jTextField6BK = jTextField6.getText();
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so both
        // limits must be present and numeric in the policy.
        reqQueMax = Integer.parseInt(ctClus.getPolicyProperty(xmlPathRequestQueueSizeMax));
        reqQueMin = Integer.parseInt(ctClus.getPolicyProperty(xmlPathRequestQueueSizeMin));

        // Owner for message dialogs: the panel itself in the wizard, the enclosing dialog in the
        // inspector.
        if( wizard ) parentComp = this;
        else parentComp = clpHead.getOwnerDialog( this );

        //SSS
        if( clpHead.isSSS() ) {
            jLabelRequestQueue.setEnabled(false);
            jLabelBmpInt.setEnabled(false);
            jLabelBmpIntSec.setEnabled(false);
            jTextField1.setEnabled(false);
            jTextField6.setEnabled(false);
            jButtonInitialize.setEnabled(false);
            jLabelCpAction.setEnabled(false);
            jLabelDpAction.setEnabled(false);
            jComboBoxClusterPartition.setEnabled(false);
            jComboBoxDataPartition.setEnabled(false);
            titledBorderErrOperation.setTitleColor(UIManager.getColor("Label.disabledForeground"));
        }
    }

    /** 初期処理コールバック
     * WINDOWOBJECTより呼び出される
     */
    public void openCB(JButton btn,CalnotiaHead head,String name,String type,String serverName) {
        //SWINGコンポーネント初期化
        //（ワークとして設定ロード）
        if( applyBtn == null ) {
             // Only the first openCB runs init, so repeated opens do not add the action items to
             // the combo boxes a second time.
             applyBtn = btn;
             clpHead = head;
             init();
        }

        // WIZARD設定
        if( wizard ) {
             // The wizard's apply button starts enabled only if both text fields already hold
             // text.
             applyBtn.setEnabled( checkInputData() );
             jTextField1.requestFocusInWindow();
        }
    }

    /** 設定適用前処理コールバック
     * WINDOWOBJECTより呼び出される
     */
    public boolean applyBeforeCB() {

        // 空欄・下限未満の値を元に戻す
        jTextField1_focusLost(null);
        // Both handlers ignore their event, so null is passed; for example a queue size of 100
        // (below 256) is replaced by the stored value before the numeric check below sees it.
        jTextField6_focusLost(null);

        // リクエストキューサイズ数値チェック
        if( !CalnotiaUtil.checkNumeric( clpHead,parentComp,clpHead.getTabTitle(wizard,this),jTextField1 ) ) return( false );

        // Dirty Bitmapの定期更新間隔数値チェック
        if( !CalnotiaUtil.checkNumeric( clpHead,parentComp,clpHead.getTabTitle(wizard,this),jTextField6 ) ) return( false );

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        // リクエストキューサイズ(MAX)値チェック
        if( Integer.parseInt(jTextField1.getText()) > reqQueMax ) {
            // Only the upper limit needs checking here, because values below the minimum were
            // already reset. The label's last "(" cuts off the mnemonic suffix, so "Request Queue
            // Size(R)" becomes "Request Queue Size". idx > 0 keeps the whole label when there is
            // no "(" or it is the first character. With the defaults, message 2011 gets
            // {"256","65535","Request Queue Size"}.
            String label = jLabelRequestQueue.getText();
            int idx = label.lastIndexOf('(');
            String[] replace = { String.valueOf(reqQueMin),String.valueOf(reqQueMax),label.substring(0,(idx > 0 ? idx : label.length())) };
            WinMsgBox.showDialog( clpHead,parentComp,clpHead.getTabTitle(wizard,this),replace,2011 );
            return( false );
        }

        // Dirty Bitmapの定期更新間隔値チェック
        if( Integer.parseInt(jTextField6.getText()) > bmpIntMax ) {
            // The default label "Bitmap Update Interval" has no "(", so the full text is passed
            // along with the range 1 to 600.
            String label = jLabelBmpInt.getText();
            int idx = label.lastIndexOf('(');
            String[] replace = { String.valueOf(bmpIntMin),String.valueOf(bmpIntMax),label.substring(0,(idx > 0 ? idx : label.length())) };
            WinMsgBox.showDialog( clpHead,parentComp,clpHead.getTabTitle(wizard,this),replace,2011 );
            return( false );
        }

        // Returning true lets the host go on to applyCB.
        return( true );
    }

    /** 設定適用コールバック
     * WINDOWOBJECTより呼び出される
     */
    public void applyCB() {
        // Clusterプロパティ設定
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        // Writes the field text as it stands, relying on applyBeforeCB having already restored and
        // range-checked it.
        ctClus.setProperty(xmlPathRequestQueueSize,jTextField1.getText());
        ctClus.setProperty(xmlPathBmpTO,jTextField6.getText());

        // 保存時、インスペクタで使用するため
        cpAction = jComboBoxClusterPartition.getSelectedItem().toString();
        dpAction = jComboBoxDataPartition.getSelectedItem().toString();
        ctClus.setProperty(xmlPathCPAction,cpAction);
        ctClus.setProperty(xmlPathDPAction,dpAction);
        // The snapshots now track the applied values, so later edits are compared with what was
        // last saved.
        jTextField1BK = jTextField1.getText();
        jTextField6BK = jTextField6.getText();
    }

    /** 終了前処理コールバック
     * WINDOWOBJECTより呼び出される
     */
    public boolean closeCB() {
        // Closing is never blocked by this tab.
        return( true );
    }

    /** 使用するコンポーネント取得(使用しない) */
    public String[] getTarget() { return( null ); }

    /** Wizard入力チェック */
    private boolean checkInputData() {
        // 必要な時のみtrue
        if( jTextField1.getText().length() == 0 || jTextField6.getText().length() == 0 ) {
            // Only checks that the fields are not empty; range checks wait for applyBeforeCB.
            return( false );
        }
        return( true );
    }

    /** 初期化ボタン押下時
     * @param e ActionEvent
     */
    void jButtonInitialize_actionPerformed(ActionEvent e) {
        // Reloads policy defaults in both modes. The button holds focus while this runs, so the
        // caret and item handlers ignore these updates and the apply button is handled below.
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        jTextField1.setText(ctClus.getPolicyProperty(xmlPathRequestQueueSize));
        jTextField6.setText(ctClus.getPolicyProperty(xmlPathBmpTO));
        jComboBoxClusterPartition.setSelectedItem(ctClus.getPolicyProperty(xmlPathCPAction));
        jComboBoxDataPartition.setSelectedItem(ctClus.getPolicyProperty(xmlPathDPAction));

        // Wizardでは適用ボタン制御不要
        if( wizard ) return;

        // 値が同じ場合、適用ボタンが押下しないようにする
        if( jTextField1BK.equals(jTextField1.getText()) && jTextField6BK.equals(jTextField6.getText()) &&
             cpAction.equalsIgnoreCase(jComboBoxClusterPartition.getSelectedItem().toString()) &&
             dpAction.equalsIgnoreCase(jComboBoxDataPartition.getSelectedItem().toString()) ) return;
        // Apply is enabled only if at least one control differs from the snapshot; text is
        // compared exactly, and the actions ignore case.
        applyBtn.setEnabled( true );

    }

    /** リクエストキューサイズリセットイベント
     * @param e FocusEvent
     */
    void jTextField1_focusLost(FocusEvent e) {
        // An empty value, or one below 256 (for example "0"), is replaced by the policy default in
        // the wizard or by the stored configuration value in the inspector.
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        // 値が空または下限未満の場合、元の値に戻す
        if( jTextField1.getText().length() == 0 || Integer.parseInt(jTextField1.getText()) < reqQueMin ) {
            if( wizard ) jTextField1.setText(ctClus.getPolicyProperty(xmlPathRequestQueueSize));
            else jTextField1.setText(ctClus.getProperty(xmlPathRequestQueueSize));
        }
    }

    /** リクエストキューサイズキャレット更新イベント
     * @param e CaretEvent
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        // 適用ボタンを押下可
        if( !jTextField1.isFocusOwner() ) return;
        // In the wizard the button follows the emptiness check both ways. In the inspector it is
        // only ever enabled, so typing back the original text leaves it enabled.
        if( wizard ) applyBtn.setEnabled( checkInputData() );
        else if( !jTextField1BK.equals(jTextField1.getText()) ) applyBtn.setEnabled( true );
    }

    /** cp側パーティョンエラー時アクションチェンジイベント
     * @param e ItemEvent
     */
    void jComboBoxClusterPartition_itemStateChanged(ItemEvent e) {
        // Only user-driven changes count; the inspector enables apply without comparing against
        // cpAction.
        if( !jComboBoxClusterPartition.isFocusOwner() ) return;
        // 適用ボタンを押下可
        if( wizard ) applyBtn.setEnabled( checkInputData() );
        else applyBtn.setEnabled( true );
    }

    /** dp側パーティョンエラー時アクションチェンジイベント
     * @param e ItemEvent
     */
    void jComboBoxDataPartition_itemStateChanged(ItemEvent e) {
        // Same rule as the cluster-partition handler, for the data-partition action.
        if( !jComboBoxDataPartition.isFocusOwner() ) return;
        // 適用ボタンを押下可
        if( wizard ) applyBtn.setEnabled( checkInputData() );
        else applyBtn.setEnabled( true );
    }

    /** Dirty Bitmapの定期更新間隔リセットイベント
     * @param e FocusEvent
     */
    void jTextField6_focusLost(FocusEvent e) {
        // Same reset as for the queue size, with a minimum of 1, so "0" or an empty field is
        // restored.
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        // 値が空または下限未満の場合、元の値に戻す
        if( jTextField6.getText().length() == 0 || Integer.parseInt(jTextField6.getText()) < bmpIntMin ) {
            if( wizard ) jTextField6.setText(ctClus.getPolicyProperty(xmlPathBmpTO));
            else jTextField6.setText(ctClus.getProperty(xmlPathBmpTO));
        }
    }

    /** Dirty Bitmapの定期更新間隔キャレット更新イベント
     * @param e CaretEvent
     */
    void jTextField6_caretUpdate(CaretEvent e) {
        // 適用ボタンを押下可
        if( !jTextField6.isFocusOwner() ) return;
        // Same as the queue-size caret handler, comparing against the bitmap-interval snapshot.
        if( wizard ) applyBtn.setEnabled( checkInputData() );
        else if( !jTextField6BK.equals(jTextField6.getText()) ) applyBtn.setEnabled( true );
    }
}
