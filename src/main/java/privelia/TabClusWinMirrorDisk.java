/*
 * Swing tab that edits a cluster's mirror disk agent settings: three on/off options, a retry
 * interval, a retry count that is either infinite or a number, a timeout, and a final action of
 * forced or non-forced disconnect. The constructor only builds and lays out widgets; openCB
 * supplies the Apply button and the CalnotiaHead on its first call and then runs init. init
 * localizes the labels, loads values through valueSet, records them in the *BK snapshot fields and
 * sets enable states. applyBeforeCB refills blank fields and checks ranges, and applyCB writes the
 * values under both the deactmd and deacthd paths and refreshes the snapshots. The wizard flag
 * picks policy defaults or current config as the source, and decides whether edits enable Apply.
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
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

//--------------------------------------------------------------------------------------------------
// TabClusWinMirrorDisk : Tab(Exec/Wizard)のクラスです。
//--------------------------------------------------------------------------------------------------
@SuppressWarnings("serial")
public class TabClusWinMirrorDisk extends JPanel implements CalnotiaPlugIF {
  //------------------------------------------------------------------------------------------------
  // コンストラクター
  //------------------------------------------------------------------------------------------------
  public TabClusWinMirrorDisk() {
    // Only builds widgets and listeners; nothing here reads config, since clpHead stays null until
    // openCB runs.
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  //================================================================================================
  // クラス内部変数(private)
  //================================================================================================
  //------------------------------------------------------------------------------------------------
  // Tab(Exec/Wizard)変数(private)
  //------------------------------------------------------------------------------------------------
  private boolean wizard = true;            // Wizardから生成されたかどうか(true=Wizard)
  /**
   * Stays null until the first openCB, which also uses that null as its "not yet initialized"
   * marker; the handlers that call setEnabled on it assume openCB has run.
   */
  private JButton applyBtn = null;          // ApplyButtonのハンドル
  /**
   * Source of the cluster config, the i18n bundle, logging and dialog owners; every method that
   * reads or writes values needs openCB to have set it.
   */
  private CalnotiaHead clpHead = null;       //clphead本体

  /**
   * Config keys used with CalnotiaCfgClus getProperty/getPolicyProperty/setProperty; the on/off
   * values are stored as the strings "0" and "1".
   */
  private String xmlPathAutoFullcopy = "diskagent/autofullcopy";    //パスの設定(Auto Fullcopy)
  private String xmlPathDataAutoRecovery = "diskagent/autorecovery";//パスの設定(Data Auto Recovery)
  private String xmlPathStatInfo = "diskperf/parameters/perfenable"; //パスの設定(Statistical Information)
  /**
   * The deactmd keys are the only ones valueSet and the focus-lost refills read back.
   */
  private String xmlPathRetryInterval = "diskagent/deactmd/interval";//パスの設定(disk/interval)
  private String xmlPathRetryCount = "diskagent/deactmd/retry";     //パスの設定(disk/retry)
  private String xmlPathDiskDisconnect = "diskagent/deactmd/action";//パスの設定(disk/action)
  private String xmlPathDiskTimeout = "diskagent/deactmd/timeout";   //パスの設定(disk/timeout)
  /**
   * The deacthd keys are only written, in applyCB, with the same values as their deactmd
   * counterparts; nothing in this class reads them.
   */
  private String xmlPathHDRetryInterval = "diskagent/deacthd/interval";//パスの設定(disk/interval)
  private String xmlPathHDRetryCount = "diskagent/deacthd/retry";     //パスの設定(disk/retry)
  private String xmlPathHDDiskDisconnect = "diskagent/deacthd/action";//パスの設定(disk/action)
  private String xmlPathHDDiskTimeout = "diskagent/deacthd/timeout";   //パスの設定(disk/timeout)

  /**
   * Written as "0"; on load only an exact 0 clears the checkbox, and any other number leaves it
   * checked.
   */
  private static final int CLP_FIRSTCONST_OFF = 0;  //First Construction OFF

  /**
   * Written as "1" when the checkbox is selected.
   */
  private static final int CLP_FIRSTCONST_ON = 1;   //First Construction ON

  //Mirror  Recovery OFF
  private static final int CLP_MIRRORECOV_OFF = 0;

  //Mirror  Recovery ON
  private static final int CLP_MIRRORECOV_ON = 1;

  //Statistical Information off
  private static final int CLP_STAT_INFO_OFF = 0;
  //Statistical Information on
  private static final int CLP_STAT_INFO_ON = 1;

  /**
   * Retry Interval must lie in 1..10 inclusive, checked in applyBeforeCB.
   */
  private static final int CLP_RETRYINTE_MIN = 1;  //Retry Interval最小値
  /**
   * Upper bound shown in the range error message, together with the minimum.
   */
  private static final int CLP_RETRYINTE_MAX = 10;   //Retry Interval最大値

  /**
   * Retry Count must lie in 0..180 inclusive, but only while the count field is enabled
   * (Specification selected).
   */
  private static final int CLP_RETRYCONT_MIN = 0;  //Retry Count最小値
  /**
   * Also the value shown in the count field when a stored Infinity is loaded in wizard mode or
   * refilled on focus loss.
   */
  private static final int CLP_RETRYCONT_MAX = 180; //Retry Count最大値

  /**
   * Sentinel stored for "Infinity"; valueSet accepts it outside the 0..180 range and maps it to
   * the Infinity radio button.
   */
  private static final int CLP_RETRYCONT_INFINITY = 65535; //Retry Count infinity

  /**
   * Stored under the action keys for None Force Disconnect; on load only an exact 0 selects that
   * button.
   */
  private static final int CLP_DISCONNECT_OFF = 0; //Disk Disconnect OFF

  /**
   * Stored for Force Disconnect; any other non-zero stored number also loads as Force.
   */
  private static final int CLP_DISCONNECT_ON = 1;  //Disk Disconnect ON

  /**
   * Timeout must lie in 1..9999 seconds; valueSet replaces out-of-range or blank stored values
   * with 1800.
   */
  private static final int CLP_TIMEOUT_MIN = 1;    //Timeout 最小値
  /**
   * Four digits, matching the length argument 4 given to the timeout field's document in init.
   */
  private static final int CLP_TIMEOUT_MAX = 9999;   //Timeout 最大値

  private int agtWToMax = 999;
  private int agtWToMin = 1;

  //値退避用
  private String jTextField1BK = null; // Retry Interval(BK)
  /**
   * Snapshots of the values as last loaded by init or written by applyCB; the caret handlers and
   * Initialize compare the live widgets against them to decide whether to enable Apply.
   */
  private String jTextField2BK = null; // Retry Count(BK)
  /**
   * Compared with the timeout text on each caret event while that field has focus.
   */
  private String jTextFieldTimeoutBK = null;// Timeout 時間(BK)
  private boolean jCheckBoxAutoFirstMirrorConstructionBK = false; //Auto Mirror Construction(BK)
  private boolean jCheckBoxAutoMirrorRecoveryBK = false;  //Auto Mirror Recovery(BK)
  private boolean jCheckBoxStatInfoBK = false; //Statistical Information(BK)
  /**
   * Only Infinity is snapshotted, because the two-button group makes Specification its complement.
   */
  private boolean jRadioButtonInfinityBK = false; // Infinity(BK)
  /**
   * Only Force is snapshotted, for the same reason as the Infinity snapshot.
   */
  private boolean jRadioButtonForceBK = false;  // ForceDisconnect(BK)

  /**
   * Owner component for validation message boxes: the panel itself in wizard mode, the owning
   * dialog from clpHead in exec mode; set in init.
   */
  private Component parentComp; // Dialogのparent

  private Dialog owner = null; // 依存関係のオーナーダイアログ

  /**
   * True until openCB's first init has finished, so item events fired by valueSet's setSelected
   * calls during loading do not enable Apply.
   */
  private boolean isFirst = true; // 初回初期化時はtrue

  //----------------------
  // GUI部品(Layout系含む)
  //----------------------
  private BorderLayout borderLayout1 = new BorderLayout();
  private Border border1;
  /**
   * Right-aligned strip at the bottom of the tab holding the Initialize button.
   */
  private JPanel jPanel3 = new JPanel(); //初期化Button用

  private JButton jButtonInitialize = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel5 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JCheckBox jCheckBoxAutoFirstMirrorConstruction = new JCheckBox();
  private JPanel jPanel17 = new JPanel();
  private BorderLayout borderLayout9 = new BorderLayout();
  private JLabel jLabelRetryInterval = new JLabel();
  private JPanel jPanel18 = new JPanel();
  /**
   * Retry Interval text field in seconds; init swaps its document for a numeric one.
   */
  private JTextField jTextField1 = new JTextField();
  private JLabel jLabelRetryIntervalSec = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private JCheckBox jCheckBoxAutoMirrorRecovery = new JCheckBox();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JPanel jPanel7 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JPanel jPanel8 = new JPanel();
  private JLabel jLabelRetryCount = new JLabel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JPanel jPanel9 = new JPanel();
  private JRadioButton jRadioButtonInfinity = new JRadioButton();
  private JPanel jPanel10 = new JPanel();
  private JRadioButton jRadioButtonSpecification = new JRadioButton();
  private JPanel jPanel11 = new JPanel();
  private JLabel jLabelDiskDisconnect = new JLabel();
  private BorderLayout borderLayout7 = new BorderLayout();
  private BorderLayout borderLayout8 = new BorderLayout();
  private BorderLayout borderLayout10 = new BorderLayout();

  //Disk Disconnect Failes 用枠
  private TitledBorder titledBorderDiskDisconnect;

  private BorderLayout borderLayout11 = new BorderLayout();
  private JPanel jPanel12 = new JPanel();
  private JPanel jPanel13 = new JPanel();
  private JRadioButton jRadioButtonForce = new JRadioButton();
  private JRadioButton jRadioButtonNoneForce = new JRadioButton();
  private BorderLayout borderLayout12 = new BorderLayout();
  private BorderLayout borderLayout13 = new BorderLayout();
  private Border border4 = BorderFactory.createEmptyBorder(5, 5, 0, 0);
  private Border border5 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
  private Border border7 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
  private Border border8 = BorderFactory.createEmptyBorder(0, 15, 0, 0);
  private Border border9 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
  private JPanel jPanel14 = new JPanel();
  private BorderLayout borderLayout14 = new BorderLayout();
  /**
   * Retry Count text field; enabled only while Specification is selected, via setButtons.
   */
  private JTextField jTextField2 = new JTextField();
  private JLabel jLabelTime = new JLabel();
  private JPanel jPanel15 = new JPanel();
  private BorderLayout borderLayout15 = new BorderLayout();
  private JLabel jLabelSpecificationCount = new JLabel();
  private Border border12 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
  private Border border2 = BorderFactory.createEmptyBorder(0, 45, 0, 0);
  private Border border3 = BorderFactory.createEmptyBorder(0, 60, 0, 0);

  //Disk Disconnect Failes Timeout時間
  private JPanel jPanelTimeout = new JPanel();

  private JPanel jPanelTimeouttext = new JPanel();

  private JLabel jLabelTimeout = new JLabel();

  private JLabel jLabelTimeoutSec = new JLabel();

  /**
   * Timeout text field in seconds; its numeric document is installed in init with length argument
   * 4.
   */
  private JTextField jTextFieldTimeout = new JTextField();

  private Border borderTimeout = BorderFactory.createEmptyBorder(0, 5, 0, 0);

  private Border borderTimeoutSec = BorderFactory.createEmptyBorder(0, 5, 0, 0);

  private BorderLayout borderLayoutTimeout = new BorderLayout();
  private BorderLayout borderLayoutTimeoutText = new BorderLayout();

  /**
   * Makes Infinity and Specification mutually exclusive for Retry Count.
   */
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  /**
   * Makes Force and None Force mutually exclusive for the final action.
   */
  private ButtonGroup buttonGroup2 = new ButtonGroup();

  /**
   * Row holding the Collect Statistical information checkbox, third in the top grid.
   */
  JPanel jPanel16 = new JPanel();
  BorderLayout borderLayout16 = new BorderLayout();
  JCheckBox jCheckBoxStatInfo = new JCheckBox();

  //------------------------------------------------------------------------------------------------
  // コンストラクター(public)(Wizardから生成されたかどうかを指定)
  //------------------------------------------------------------------------------------------------
  public TabClusWinMirrorDisk(boolean wiz) {
    // Stored before jbInit so the flag is already set when init later chooses between policy and
    // current config.
    wizard = wiz;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //================================================================================================
  // クラス内部メソッド(private)
  //================================================================================================
  //------------------------------------------------------------------------------------------------
  // オブジェクト初期化＆イベント定義
  //------------------------------------------------------------------------------------------------
  private void jbInit() throws Exception {
    //初期化 Layout系
    border1 = BorderFactory.createEmptyBorder(0,0,0,5);
    // Title text is a default; init replaces it from the resource bundle under the key
    // titledBorderDiskDisconnect.
    titledBorderDiskDisconnect = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Disk Disconnect Fail");
    this.setLayout(borderLayout1);
    // Default English text, replaced in init from the i18n bundle like every other label set in
    // this method.
    jButtonInitialize.setText("Initialize(I)");
    //Initializeイベント(Exec)
    jButtonInitialize.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                jButtonInitialize_actionPerformed(e);
              }
            });
    jPanel3.setLayout(flowLayout1);
    // Keeps the Initialize button at the right edge of the bottom strip.
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    // One column of three rows, one row each for the three option checkboxes added below.
    jPanel4.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(3);
    jPanel5.setLayout(borderLayout3);
    jPanel5.setBorder(border1);
    jPanel1.setLayout(borderLayout5);
    jPanel1.setBorder(border4);

    //定義 Checkbox
    jCheckBoxAutoFirstMirrorConstruction.setText("Auto Mirror First Construction(F)");
    //Checkboxイベント
    jCheckBoxAutoFirstMirrorConstruction.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                jCheckBoxAutoFirstMirrorConstruction_actionPerformed(e);
              }
            });
    jPanel17.setBorder(border7);
    jPanel17.setLayout(borderLayout9);
    // Links the label to the field, so the label's mnemonic moves focus to the interval field.
    jLabelRetryInterval.setLabelFor(jTextField1);
    jLabelRetryInterval.setText("Retry Interval(R)");
    jTextField1.setPreferredSize(new Dimension(64, 21));
    jTextField1.setText("");
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
    //イベント
    jTextField1.addCaretListener(
            new CaretListener() {
              public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
              }
            });
    // On focus loss a blank field is refilled from config, so validation never sees an empty
    // interval.
    jTextField1.addFocusListener(
            new FocusAdapter() {
              public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
              }
            });
    jLabelRetryIntervalSec.setBorder(border9);
    jLabelRetryIntervalSec.setPreferredSize(new Dimension(48, 17));
    jLabelRetryIntervalSec.setText("sec");
    jPanel2.setBorder(border1);
    jPanel2.setLayout(borderLayout2);
    jCheckBoxAutoMirrorRecovery.setText("Auto Mirror Recovery(M)");
    //Checkboxイベント (Exec)
    jCheckBoxAutoMirrorRecovery.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                jCheckBoxAutoMirrorRecovery_actionPerformed(e);
              }
            });
    jPanel6.setLayout(borderLayout4);
    jPanel7.setLayout(gridLayout2);
    // Nine rows, one per panel added to jPanel7 below, in the order those add calls run.
    gridLayout2.setRows(9);
    jLabelRetryCount.setBorder(border7);
    jLabelRetryCount.setText("Retry Count");
    jPanel8.setLayout(borderLayout6);
    jRadioButtonInfinity.setText("Infinity(Y)");
    //イベント
    jRadioButtonInfinity.addItemListener(
            new ItemListener() {
              public void itemStateChanged(ItemEvent e) {
                jRadioButtonInfinity_itemStateChanged(e);
              }
            });
    jRadioButtonSpecification.setText("Specification Of Count(S)");
    //イベント
    jRadioButtonSpecification.addItemListener(
            new ItemListener() {
              public void itemStateChanged(ItemEvent e) {
                jRadioButtonSpecification_itemStateChanged(e);
              }
            });
    jLabelDiskDisconnect.setText("Disk Disconnect Fail Final Action");
    jPanel11.setLayout(borderLayout7);
    jPanel10.setLayout(borderLayout8);
    jPanel9.setLayout(borderLayout10);
    // The titled etched border frames the whole disk disconnect group of nine rows.
    jPanel7.setBorder(titledBorderDiskDisconnect);
    jPanel7.setPreferredSize(new Dimension(217, 200));
    jPanel18.setLayout(borderLayout11);
    jRadioButtonForce.setText("Force Disconnect");
    // Thin vertical padding keeps the two action radio rows compact within the grid.
    jRadioButtonForce.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
    //イベント
    jRadioButtonForce.addItemListener(
            new ItemListener() {
              public void itemStateChanged(ItemEvent e) {
                jRadioButtonForce_itemStateChanged(e);
              }
            });
    jRadioButtonNoneForce.setText("None Force Disconnect");
    jRadioButtonNoneForce.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
    //イベント
    jRadioButtonNoneForce.addItemListener(
            new ItemListener() {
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
    //イベント
    jTextField2.addFocusListener(
            new FocusAdapter() {
              public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
              }
            });
    // Same caret rule as the interval field, compared against jTextField2BK.
    jTextField2.addCaretListener(
            new CaretListener() {
              public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
              }
            });
    jLabelTime.setBorder(border9);
    jLabelTime.setPreferredSize(new Dimension(48, 17));
    jLabelTime.setText("time");
    jPanel15.setLayout(borderLayout15);
    jLabelSpecificationCount.setBorder(border12);
    jLabelSpecificationCount.setHorizontalAlignment(SwingConstants.LEADING);
    // Links the Count label to the count field it describes.
    jLabelSpecificationCount.setLabelFor(jTextField2);
    jLabelSpecificationCount.setText("Count(C)");
    jPanel13.setBorder(border8);
    jPanel15.setBorder(border2);

    jPanel16.setLayout(borderLayout16);
    jCheckBoxStatInfo.setText("Collect Statistical information");
    // Routed to the shared checkbox handler, like the other two option checkboxes.
    jCheckBoxStatInfo.addActionListener(
       new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             jCheckBoxStatInfo_actionPerformed(e);
          }
       }
    );

    // Same width and right alignment as the other two numeric fields.
    jTextFieldTimeout.setPreferredSize(new Dimension(64, 21));
    jTextFieldTimeout.setText("");
    jTextFieldTimeout.setHorizontalAlignment(SwingConstants.RIGHT);

    //イベント
    jTextFieldTimeout.addFocusListener(
            new FocusAdapter() {
              public void focusLost(FocusEvent e) {
                jTextFieldTimeout_focusLost(e);
              }
            });
    // Compared against jTextFieldTimeoutBK while the field has focus.
    jTextFieldTimeout.addCaretListener(
            new CaretListener() {
              public void caretUpdate(CaretEvent e) {
                jTextFieldTimeout_caretUpdate(e);
              }
            });

    //Timeout Label
    jLabelTimeout.setLabelFor(jTextFieldTimeout);

    jLabelTimeout.setBorder(borderTimeout);

    jLabelTimeout.setText("Timeout");

    //Timeout Sec
    jLabelTimeoutSec.setBorder(borderTimeoutSec);
    jLabelTimeoutSec.setPreferredSize(new Dimension(48, 17));
    jLabelTimeoutSec.setText("sec");

    //Timeout Text Panel
    jPanelTimeouttext.setLayout(borderLayoutTimeoutText);
    // Field in the center with the "sec" unit to its east, mirroring the interval row.
    jPanelTimeouttext.add(jTextFieldTimeout, BorderLayout.CENTER);
    jPanelTimeouttext.add(jLabelTimeoutSec, BorderLayout.EAST);

    //Timeout Panel
    jPanelTimeout.setLayout(borderLayoutTimeout);
    // Label stretches in the center while the field and unit sit at the east edge.
    jPanelTimeout.add(jLabelTimeout, BorderLayout.CENTER);
    jPanelTimeout.add(jPanelTimeouttext, BorderLayout.EAST);


    //Panelをレイアウト(Exec)
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel4.add(jPanel5, null);
    jPanel5.add(jCheckBoxAutoFirstMirrorConstruction, BorderLayout.CENTER);
    jPanel4.add(jPanel2, null);
    jPanel4.add(jPanel16);
    jPanel2.add(jCheckBoxAutoMirrorRecovery, BorderLayout.CENTER);
    // Rows top to bottom: interval, Retry Count label, Infinity, Specification, count field,
    // timeout, action label, Force, None Force.
    jPanel7.add(jPanel17);
    jPanel7.add(jPanel8);
    jPanel7.add(jPanel9);
    jPanel7.add(jPanel10);
    jPanel7.add(jPanel15);
    jPanel7.add(jPanelTimeout);
    jPanel7.add(jPanel11);
    jPanel7.add(jPanel12);
    jPanel7.add(jPanel13);
    jPanel17.add(jLabelRetryInterval, BorderLayout.CENTER);
    jPanel17.add(jPanel18, BorderLayout.EAST);
    this.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(jButtonInitialize, null);
    // The three checkboxes sit at the top of jPanel1, with the framed disconnect group below them.
    jPanel1.add(jPanel4, BorderLayout.NORTH);
    jPanel1.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(jPanel7, BorderLayout.NORTH);
    jPanel8.add(jLabelRetryCount, BorderLayout.CENTER);
    jPanel10.add(jRadioButtonSpecification, BorderLayout.CENTER);
    jPanel9.add(jRadioButtonInfinity, BorderLayout.CENTER);
    jPanel18.add(jTextField1, BorderLayout.CENTER);
    jPanel18.add(jLabelRetryIntervalSec, BorderLayout.EAST);
    jPanel13.add(jRadioButtonNoneForce, BorderLayout.SOUTH);
    jPanel12.add(jRadioButtonForce, BorderLayout.SOUTH);
    // Count field and its "time" unit sit to the right of the indented Count label.
    jPanel15.add(jPanel14, BorderLayout.EAST);
    jPanel14.add(jTextField2, BorderLayout.CENTER);
    jPanel14.add(jLabelTime, BorderLayout.EAST);
    jPanel15.add(jLabelSpecificationCount, BorderLayout.CENTER);
    jPanel11.add(jLabelDiskDisconnect, BorderLayout.CENTER);

    //Radiobuttonグループ追加(Exec)
    buttonGroup1.add(jRadioButtonInfinity);
    buttonGroup1.add(jRadioButtonSpecification);
    buttonGroup2.add(jRadioButtonForce);
    buttonGroup2.add(jRadioButtonNoneForce);
    jPanel16.add(jCheckBoxStatInfo, BorderLayout.CENTER);

  }

  //------------------------------------------------------------------------------------------------
  // 初期化ルーチン
  //------------------------------------------------------------------------------------------------
  private void init() {
    // 表示ラベルをi18nリソースから設定
    ResourceBundle rb = clpHead.getI18N();
    // Each key is the field name, passed with the class string from getClass().toString(), which
    // has the form "class privelia.TabClusWinMirrorDisk".
    CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
    CalnotiaI18N.setBundle(jCheckBoxAutoFirstMirrorConstruction, rb, this.getClass().toString(), "jCheckBoxAutoFirstMirrorConstruction");
    CalnotiaI18N.setBundle(jCheckBoxAutoMirrorRecovery, rb, this.getClass().toString(), "jCheckBoxAutoMirrorRecovery");
    CalnotiaI18N.setBundle(jCheckBoxStatInfo, rb, this.getClass().toString(), "jCheckBoxStatInfo");
    CalnotiaI18N.setBundle(jLabelRetryInterval, rb, this.getClass().toString(), "jLabelRetryInterval");
    CalnotiaI18N.setBundle(jLabelRetryIntervalSec, rb, this.getClass().toString(), "jLabelRetryIntervalSec");
    CalnotiaI18N.setBundle(jLabelRetryCount, rb, this.getClass().toString(), "jLabelRetryCount");
    CalnotiaI18N.setBundle(jRadioButtonInfinity, rb, this.getClass().toString(), "jRadioButtonInfinity");
    CalnotiaI18N.setBundle(jRadioButtonSpecification, rb, this.getClass().toString(), "jRadioButtonSpecification");
    CalnotiaI18N.setBundle(jLabelSpecificationCount, rb, this.getClass().toString(), "jLabelSpecificationCount");
    CalnotiaI18N.setBundle(jLabelTime, rb, this.getClass().toString(), "jLabelTime");
    CalnotiaI18N.setBundle(jLabelTimeout, rb, this.getClass().toString(), "jLabelTimeout");
    CalnotiaI18N.setBundle(jLabelTimeoutSec, rb, this.getClass().toString(), "jLabelTimeoutSec");
    CalnotiaI18N.setBundle(jLabelDiskDisconnect, rb, this.getClass().toString(), "jLabelDiskDisconnect");
    CalnotiaI18N.setBundle(jRadioButtonForce, rb, this.getClass().toString(), "jRadioButtonForce");
    CalnotiaI18N.setBundle(jRadioButtonNoneForce, rb, this.getClass().toString(), "jRadioButtonNoneForce");
    // The border title is localized through the same call as the components.
    CalnotiaI18N.setBundle(titledBorderDiskDisconnect, rb, this.getClass().toString(), "titledBorderDiskDisconnect");

    //Documentフィルタセット
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
    jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
    jTextFieldTimeout.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));

    //初期値設定(wizardモードを指定)
    this.valueSet(wizard);
    //項目を退避しておく(変化があるかどうかチェックするため)
    jTextField1BK = jTextField1.getText();
    jTextField2BK = jTextField2.getText();
    jTextFieldTimeoutBK = jTextFieldTimeout.getText();
    jCheckBoxAutoFirstMirrorConstructionBK = jCheckBoxAutoFirstMirrorConstruction.isSelected();
    jCheckBoxAutoMirrorRecoveryBK = jCheckBoxAutoMirrorRecovery.isSelected();
    jCheckBoxStatInfoBK = jCheckBoxStatInfo.isSelected();
    jRadioButtonInfinityBK = jRadioButtonInfinity.isSelected();
    jRadioButtonForceBK = jRadioButtonForce.isSelected();

    //Apply Button/各項目の活性非活性を設定
    this.setButtons();

    //Dialogをセット
    if (wizard) {
      // Wizard mode uses the panel itself as the message box owner; exec mode asks clpHead for the
      // owning dialog.
      parentComp = this;
    }
    else {
      parentComp = clpHead.getOwnerDialog(this);
    }

    //isSSS()の場合は全項目を非活性にするのみ
    if(clpHead.isSSS()) {
      jCheckBoxAutoFirstMirrorConstruction.setEnabled(false);
      jCheckBoxAutoMirrorRecovery.setEnabled(false);
      jCheckBoxStatInfo.setEnabled(false);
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

  //================================================================================================
  // public メソッド
  //================================================================================================
  //------------------------------------------------------------------------------------------------
  // 初期化時に呼ばれるルーチン
  //------------------------------------------------------------------------------------------------
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    //cfg更新時はinit()をコールしないように
    if(applyBtn == null) {
      applyBtn = btn;    //Applyボタンのハンドル
      clpHead = head;  // clpHeadのハンドル
      this.init();
      // Cleared only after init's loading, so radio events fired while loading were ignored for
      // Apply purposes.
      isFirst = false;
      }
    // In wizard mode Apply is enabled on every open, whether or not anything changed, and focus
    // goes to the first checkbox.
    if(wizard) {
      applyBtn.setEnabled(true);
      this.jCheckBoxAutoFirstMirrorConstruction.requestFocusInWindow();
      }
    }

  //------------------------------------------------------------------------------------------------
  // ApplyButton処理前に呼ばれるルーチン
  //------------------------------------------------------------------------------------------------
  public boolean applyBeforeCB() {
    //未入力時の対処。フォーカスロストを発生させておく。
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextFieldTimeout_focusLost(null);

    // Each failed check makes the method return false; the tab title is passed for the dialog
    // caption.
    if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField1)) {
      return false;
    }
    if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField2)) {
      return false;
    }
    if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextFieldTimeout)) {
      return false;
    }
    // Parsing runs only after all three checkNumeric calls returned true; e.g. an interval of "0"
    // or "11" shows message 35 with "1", "10" and the label text, and returns false.
    if (Integer.parseInt(jTextField1.getText()) < CLP_RETRYINTE_MIN ||
        Integer.parseInt(jTextField1.getText()) > CLP_RETRYINTE_MAX) {
      /*
       * Retry Intervalは&1から&2の間の整数で入力してください。
       * Retry Interval
       */
      String [] replace = { String.valueOf(CLP_RETRYINTE_MIN),
                            String.valueOf(CLP_RETRYINTE_MAX),
                            CalnotiaHead.getLabelForMsg(jLabelRetryInterval.getText())[0] };
      WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                           replace, 35);
      return false;
    }
    // The count is range-checked only while its field is enabled, meaning Specification is
    // selected; with Infinity chosen the hidden count text is not checked.
    if (jTextField2.isEnabled() &&
        (Integer.parseInt(jTextField2.getText()) < CLP_RETRYCONT_MIN ||
         Integer.parseInt(jTextField2.getText()) > CLP_RETRYCONT_MAX)) {
      /*
       * Retry回数は&1から&2の間の整数で入力してください。
       * 再試行回数
       */
      String [] replace = { String.valueOf(CLP_RETRYCONT_MIN),
                            String.valueOf(CLP_RETRYCONT_MAX),
                            CalnotiaHead.getLabelForMsg(jLabelRetryCount.getText())[0] };
      WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                           replace, 35);
      return false;
    }

    // Timeout is always checked against 1..9999; e.g. "0" gets message 35 with "1" and "9999".
    if (Integer.parseInt(jTextFieldTimeout.getText()) < CLP_TIMEOUT_MIN ||
        Integer.parseInt(jTextFieldTimeout.getText()) > CLP_TIMEOUT_MAX) {
      /*
       * Timeoutは&1から&2の間の整数で入力してください。
       * タイムアウト時間
       */
      String [] replace = { String.valueOf(CLP_TIMEOUT_MIN),
                            String.valueOf(CLP_TIMEOUT_MAX),
                            CalnotiaHead.getLabelForMsg(jLabelTimeout.getText())[0] };
      WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                           replace, 35);
      return false;
    }

    // Every check passed, so the caller may go on to applyCB.
    return true;
  }

  //------------------------------------------------------------------------------------------------
  // ApplyButton処理(へ実際に呼ばれるルーチン)
  //------------------------------------------------------------------------------------------------
  public void applyCB() {
    //policyに設定
    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

    // Each checkbox is written as "1" or "0" under its own key.
    if(this.jCheckBoxAutoFirstMirrorConstruction.isSelected()) {
      ctClus.setProperty(xmlPathAutoFullcopy, Integer.toString(CLP_FIRSTCONST_ON));
      }
    else {
      ctClus.setProperty(xmlPathAutoFullcopy, Integer.toString(CLP_FIRSTCONST_OFF));
      }

    if(this.jCheckBoxAutoMirrorRecovery.isSelected()) {
      ctClus.setProperty(xmlPathDataAutoRecovery, Integer.toString(CLP_MIRRORECOV_ON));
    }
    else {
      ctClus.setProperty(xmlPathDataAutoRecovery, Integer.toString(CLP_MIRRORECOV_OFF));
    }

    if(this.jCheckBoxStatInfo.isSelected()) {
      ctClus.setProperty(xmlPathStatInfo, Integer.toString(CLP_STAT_INFO_ON));
    }
    else {
      ctClus.setProperty(xmlPathStatInfo, Integer.toString(CLP_STAT_INFO_OFF));
    }

    // The same interval text goes to both the deactmd and deacthd keys.
    ctClus.setProperty(xmlPathRetryInterval, this.jTextField1.getText());
    ctClus.setProperty(xmlPathHDRetryInterval, this.jTextField1.getText());
    // With Infinity, "65535" goes to both count keys and the action keys are left as they were;
    // only the Specification branch writes the action.
    if(this.jRadioButtonInfinity.isSelected()) {
      ctClus.setProperty(xmlPathRetryCount, Integer.toString(CLP_RETRYCONT_INFINITY));
      ctClus.setProperty(xmlPathHDRetryCount, Integer.toString(CLP_RETRYCONT_INFINITY));
    }
    else {
      // The count text is written as typed, already checked to lie in 0..180 by applyBeforeCB.
      ctClus.setProperty(xmlPathRetryCount, this.jTextField2.getText());
      ctClus.setProperty(xmlPathHDRetryCount, this.jTextField2.getText());
      if(this.jRadioButtonForce.isSelected()) {
        ctClus.setProperty(xmlPathDiskDisconnect, Integer.toString(CLP_DISCONNECT_ON));
        ctClus.setProperty(xmlPathHDDiskDisconnect, Integer.toString(CLP_DISCONNECT_ON));
      }
      else {
        ctClus.setProperty(xmlPathDiskDisconnect, Integer.toString(CLP_DISCONNECT_OFF));
        ctClus.setProperty(xmlPathHDDiskDisconnect, Integer.toString(CLP_DISCONNECT_OFF));
      }
    }

    // Timeout goes to both disconnect groups, whichever retry mode is chosen.
    ctClus.setProperty(xmlPathDiskTimeout, this.jTextFieldTimeout.getText());
    ctClus.setProperty(xmlPathHDDiskTimeout, this.jTextFieldTimeout.getText());

    //変更されたかをチェックするために 保持
    jTextField1BK = jTextField1.getText();
    jTextField2BK = jTextField2.getText();
    jTextFieldTimeoutBK = jTextFieldTimeout.getText();

    jCheckBoxAutoFirstMirrorConstructionBK = jCheckBoxAutoFirstMirrorConstruction.isSelected();
    jCheckBoxAutoMirrorRecoveryBK = jCheckBoxAutoMirrorRecovery.isSelected();
    jCheckBoxStatInfoBK = jCheckBoxStatInfo.isSelected();
    jRadioButtonInfinityBK = jRadioButtonInfinity.isSelected();
    jRadioButtonForceBK = jRadioButtonForce.isSelected();
    }

  //------------------------------------------------------------------------------------------------
  // ApplyButton処理後に呼ばれるルーチン
  //------------------------------------------------------------------------------------------------
  public boolean closeCB() {
    // Nothing to release after Apply, so closing is always allowed.
    return true;
  }

  //------------------------------------------------------------------------------------------------
  // 設定するpolicyのターゲット返却するルーチン
  //------------------------------------------------------------------------------------------------
  public String[] getTarget() {
    // This tab names no specific policy target.
    return null;
  }

  //-----------------------------------------------------------------------
  // EXEC/WIZARD
  //-----------------------------------------------------------------------
  //-----------------------------------------------------------------------
  // イベントを追加
  //-----------------------------------------------------------------------
  //Initialize ボタン
  void jButtonInitialize_actionPerformed(ActionEvent e) {
    //状態を戻す
    this.valueSet(true);

    //ボタン状態の設定
    this.setButtons();

    //内容変化があるかどうかをチェックする
    if (!jTextField1BK.equals(jTextField1.getText()) ||
        !jTextField2BK.equals(jTextField2.getText()) ||
        !jTextFieldTimeoutBK.equals(jTextFieldTimeout.getText()) ||
        jCheckBoxAutoFirstMirrorConstructionBK != jCheckBoxAutoFirstMirrorConstruction.isSelected() ||
        jCheckBoxAutoMirrorRecoveryBK != jCheckBoxAutoMirrorRecovery.isSelected() ||
        jCheckBoxStatInfoBK != jCheckBoxStatInfo.isSelected() ||
        jRadioButtonInfinityBK != jRadioButtonInfinity.isSelected() ||
        jRadioButtonForceBK != jRadioButtonForce.isSelected()) {
      // Initialize reloads policy defaults through valueSet(true) even in exec mode, then enables
      // Apply only if some value differs from the snapshot; e.g. snapshot interval "5" and default
      // "3" enable it. It never disables Apply.
      applyBtn.setEnabled(true);
    }
  }

  //AutoFirstMirrorConstruction チェックボックス
  void jCheckBoxAutoFirstMirrorConstruction_actionPerformed(ActionEvent e) {
    // All three checkboxes share one handler, since they differ only in which key applyCB writes.
    jCheckBoxs_actionPerformed();
  }

  //AutoMirrorRecovery
  void jCheckBoxAutoMirrorRecovery_actionPerformed(ActionEvent e) {
     jCheckBoxs_actionPerformed();
  }

  /**
   * Statistical information checkbox, routed to the same shared handler.
   */
  void jCheckBoxStatInfo_actionPerformed(ActionEvent e) {
     jCheckBoxs_actionPerformed();
  }

  void jCheckBoxs_actionPerformed() {
    // Ignores events during the first load, before openCB clears isFirst.
    if (isFirst) return;
    // Wizardの時は無効。Execの時のみ活性化。
    if(!wizard) {
      // In exec mode any checkbox click enables Apply, even one that restores the original state;
      // wizard mode has Apply enabled already by openCB.
      applyBtn.setEnabled(true);
    }
  }

  //Retry Interval テキストボックス
  void jTextField1_focusLost(FocusEvent e) {
    // Interval refill reads the deactmd interval key.
    this.jTextFields_focusLost(jTextField1, this.xmlPathRetryInterval);
  }

  //Retry Count テキストボックス
  void jTextField2_focusLost(FocusEvent e) {
    // Text is trimmed first, so whitespace-only input counts as blank.
    jTextField2.setText(jTextField2.getText().trim());
    // Non-blank text is kept as is; range problems are left to applyBeforeCB.
    if (jTextField2.getText().length() == 0) {
      CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
      String strCount = null;
      //モードに応じて取得元を切り替える
      if(wizard) {
        // Wizard mode refills from the policy default, exec mode from current config, as valueSet
        // does.
        strCount = ctClus.getPolicyProperty(this.xmlPathRetryCount);
      }
      else {
        strCount = ctClus.getProperty(this.xmlPathRetryCount);
      }
      // A missing value falls back to 10, as in valueSet.
      if (strCount == null || strCount.length() == 0) {
        strCount = "10";
      } else if (Integer.parseInt(strCount) == CLP_RETRYCONT_INFINITY) {
        strCount = Integer.toString(CLP_RETRYCONT_MAX);
      }
      // Only blank input reaches this point, so typed values are never overwritten.
      jTextField2.setText(strCount);
    }
  }

  //Timeout テキストボックス
  private void jTextFieldTimeout_focusLost(FocusEvent e) {
    // Timeout refill reads the deactmd timeout key.
    this.jTextFields_focusLost(jTextFieldTimeout, this.xmlPathDiskTimeout);
  }

  //テキストボックス入力の場合
  void jTextFields_focusLost(JTextField tf, String dataPath) {
    // Shared by the interval and timeout fields; trims so whitespace-only input counts as blank.
    tf.setText(tf.getText().trim());
    // Only an empty field is refilled; e.g. "  " becomes "" and is then replaced by the stored
    // value for dataPath.
    if (tf.getText().length() == 0) {
      CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
      //モードに応じて取得元を切り替える
      if(wizard) {
        // Wizard mode uses the policy default, exec mode the current config.
        tf.setText(ctClus.getPolicyProperty(dataPath));
      }
      else {
        tf.setText(ctClus.getProperty(dataPath));
      }
    }
  }

  //-----------------------------------------------------------------------
  // キャレットリスナー(Exec&Wizard共通)
  //-----------------------------------------------------------------------
  //Retry Interval テキストボックス
  void jTextField1_caretUpdate(CaretEvent e) {
    // The snapshot string is read at each event, so after applyCB the comparison uses the newly
    // applied value.
    this.jTextFields_caretUpdate(jTextField1, this.jTextField1BK);
  }

  //Retry Count テキストボックス
  void jTextField2_caretUpdate(CaretEvent e) {
    // Count field compared against its own snapshot the same way.
    this.jTextFields_caretUpdate(jTextField2, this.jTextField2BK);
  }

  //Timeout テキストボックス
  private void jTextFieldTimeout_caretUpdate(CaretEvent e) {
    // Timeout field compared against jTextFieldTimeoutBK.
    this.jTextFields_caretUpdate(jTextFieldTimeout, this.jTextFieldTimeoutBK);
  }

  //テキストボックス入力の場合
  void jTextFields_caretUpdate(JTextField tf, String tfBK) {
     // Skips caret events from setText calls made while the field lacks focus, such as valueSet
     // and the focus-lost refills.
     if (!tf.isFocusOwner()) {
          return;
     }
     // Wizard mode never toggles Apply from typing; openCB enables it there.
     if (wizard) {
         return;
     }

     // Only enables Apply; typing the original value back does not disable it again.
     if (!tf.getText().equals(tfBK)) {
       applyBtn.setEnabled(true);
     }
  }

  //-----------------------------------------------------------------------
  // ラジオボタンのイベントを追加(Exec/Wizard共通のルーチンです)
  //-----------------------------------------------------------------------
  //RetryCount Radiobutton
  void jRadioButtonInfinity_itemStateChanged(ItemEvent e) {
    // Both Retry Count buttons share one handler, which therefore runs once for the deselected
    // button and once for the selected one.
    jRadioButtons_itemStateChanged(e);
  }
  /**
   * Specification button feeds the same shared handler.
   */
  void jRadioButtonSpecification_itemStateChanged(ItemEvent e) {
    jRadioButtons_itemStateChanged(e);
  }
  //共通
  void jRadioButtons_itemStateChanged(ItemEvent e) {
    //活性/非活性を設定
    this.setButtons();
    // setButtons above runs even during the first load, so enable states follow each selection
    // valueSet makes.
    if (isFirst) return;
    // Wizardの時は無効。Execの時のみ活性化。
    if(!wizard) {
      // In exec mode a switch between Infinity and Specification enables Apply.
      applyBtn.setEnabled(true);
    }
  }

  //ActionFailes Radiobutton
  void jRadioButtonForce_itemStateChanged(ItemEvent e) {
    // Both final action buttons share the second handler, which does not touch enable states.
    jRadioButtons2_itemStateChanged(e);
  }
  /**
   * None Force button feeds the same shared handler.
   */
  void jRadioButtonNoneForce_itemStateChanged(ItemEvent e) {
    jRadioButtons2_itemStateChanged(e);
  }

  //共通
  void jRadioButtons2_itemStateChanged(ItemEvent e) {
    // Ignores the selections valueSet makes during the first load.
    if (isFirst) return;
    // Wizardの時は無効。Execの時のみ活性化。
    if(!wizard) {
      // In exec mode switching the final action enables Apply.
      applyBtn.setEnabled(true);
      }
  }

  //------------------------------------------------------------------------------------------------
  // 以下 共通メソッド
  //------------------------------------------------------------------------------------------------
  //ボタンの有効無効状態を切り替え
  void setButtons() {
    // Count and final action controls are usable only while Specification is both enabled and
    // selected.
    boolean booleanSpe = false;
    if (this.jRadioButtonSpecification.isEnabled() &&
        this.jRadioButtonSpecification.isSelected()) {
      booleanSpe = true;
    }
    // With Infinity chosen, the count field and both action buttons are disabled, matching
    // applyCB, which then writes neither the count text nor the action.
    this.jLabelSpecificationCount.setEnabled(booleanSpe);
    this.jTextField2.setEnabled(booleanSpe);
    this.jLabelTime.setEnabled(booleanSpe);
    this.jLabelDiskDisconnect.setEnabled(booleanSpe);
    this.jRadioButtonForce.setEnabled(booleanSpe);
    this.jRadioButtonNoneForce.setEnabled(booleanSpe);
  }

  //-----------------------------------
  // テキスト項目の(policyからの)値設定
  //-----------------------------------
  void valueSet(boolean booleanWizard) {
     // Each string stays null if the key is missing, which the checks below treat as "not set".
     String strDataAutoRecovery = null;
     String strAutoFullcopy = null;
     String strStatInfo = null;
     String strInterval = null;
     String strCount = null;
     String strDiskDisconnect = null;
     String strTimeout = null;

     // Loads the deactmd keys only; the deacthd keys are not read back.
     CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
     // The argument, not the wizard field, picks the source, so Initialize can force policy
     // defaults in exec mode.
     if(booleanWizard) {
        strDataAutoRecovery = ctClus.getPolicyProperty(this.xmlPathDataAutoRecovery);
        strAutoFullcopy = ctClus.getPolicyProperty(this.xmlPathAutoFullcopy);
        strStatInfo = ctClus.getPolicyProperty(this.xmlPathStatInfo);
        strInterval = ctClus.getPolicyProperty(this.xmlPathRetryInterval);
        strCount = ctClus.getPolicyProperty(this.xmlPathRetryCount);
        strTimeout = ctClus.getPolicyProperty(this.xmlPathDiskTimeout);
        strDiskDisconnect = ctClus.getPolicyProperty(this.xmlPathDiskDisconnect);
       }
     else {
        strDataAutoRecovery = ctClus.getProperty(this.xmlPathDataAutoRecovery);
        strAutoFullcopy = ctClus.getProperty(this.xmlPathAutoFullcopy);
        strStatInfo = ctClus.getProperty(this.xmlPathStatInfo);
        strInterval = ctClus.getProperty(this.xmlPathRetryInterval);
        strCount = ctClus.getProperty(this.xmlPathRetryCount);
        strTimeout = ctClus.getProperty(this.xmlPathDiskTimeout);
        strDiskDisconnect = ctClus.getProperty(this.xmlPathDiskDisconnect);
       }

     /*
      * 各DISKの初期値(未設定時はon)
      * First Mirror Construction
      */
     if (strAutoFullcopy == null ||
         strAutoFullcopy.length() == 0) {
       // Parameter can't find from policy : the xml path of the item
       clpHead.LOG(8,
          "Parameter can't find from policy : " + xmlPathAutoFullcopy);
       // A missing value logs at level 8 and defaults to checked.
       this.jCheckBoxAutoFirstMirrorConstruction.setSelected(true);
       }
     else {
         // Only an exact 0 clears the box; e.g. "2" leaves it checked. Non-numeric text makes
         // parseInt throw NumberFormatException.
         if (Integer.parseInt(strAutoFullcopy) == CLP_FIRSTCONST_OFF) {
           this.jCheckBoxAutoFirstMirrorConstruction.setSelected(false);
        } else {
           this.jCheckBoxAutoFirstMirrorConstruction.setSelected(true);
        }
     }

     /*
      *AutoMirrorRecovery
      */
     if (strDataAutoRecovery == null ||
          strDataAutoRecovery.length() == 0) {
        // Parameter can't find from policy : the xml path of the item
        clpHead.LOG(8,
                    "Parameter can't find from policy : " + xmlPathDataAutoRecovery);
        // Missing Auto Mirror Recovery also defaults to checked after logging.
        this.jCheckBoxAutoMirrorRecovery.setSelected(true);

     } else {
        // Only an exact 0 means off, as for first construction.
        if (Integer.parseInt(strDataAutoRecovery) == CLP_MIRRORECOV_OFF) {
           this.jCheckBoxAutoMirrorRecovery.setSelected(false);
         }
        else {
           this.jCheckBoxAutoMirrorRecovery.setSelected(true);
         }
     }

     /*
      * StatInfo
      */
     if (strStatInfo == null ||
          strStatInfo.length() == 0) {
        // Parameter can't find from policy : the xml path of the item
        clpHead.LOG(8,
                    "Parameter can't find from policy : " + xmlPathStatInfo);
        // Missing statistical information setting defaults to checked after logging.
        this.jCheckBoxStatInfo.setSelected(true);
     }
     else {
        // Only an exact 0 means off, as for the other two options.
        if (Integer.parseInt(strStatInfo) == CLP_STAT_INFO_OFF) {
           this.jCheckBoxStatInfo.setSelected(false);
         }
        else {
           this.jCheckBoxStatInfo.setSelected(true);
         }
     }

     /*
      * Retry Interval
      */
     this.jTextField1.setText(strInterval);

     /*
      * Retry Count
      */
     if (strCount == null ||
         strCount.length() == 0 ||
         Integer.parseInt(strCount) < 0 ||
         (Integer.parseInt(strCount) > 180 &&
         Integer.parseInt(strCount) != CLP_RETRYCONT_INFINITY)) {
        // Parameter can't find from policy : the xml path of the item
        clpHead.LOG(8,
                   "Parameter can't find from policy : " + xmlPathRetryCount);
       // Blank, negative, 181..65534 or values above 65535 fall back to Specification with 10;
       // e.g. "200" shows Specification and "10".
       this.jRadioButtonSpecification.setSelected(true);
       this.jTextField2.setText("10");

     } else {
        // Only the exact sentinel 65535 selects Infinity; 0..180 selects Specification.
        if (Integer.parseInt(strCount) == CLP_RETRYCONT_INFINITY) {
           this.jRadioButtonInfinity.setSelected(true);
           // Wizard mode shows 180 in the now disabled count field; exec mode fills it from the
           // policy default for the count key instead.
           if(booleanWizard) this.jTextField2.setText(Integer.toString(CLP_RETRYCONT_MAX));
           else this.jTextField2.setText(ctClus.getPolicyProperty(this.xmlPathRetryCount));
        }
        else {
           // A value in 0..180 is shown as a specified count.
           this.jRadioButtonSpecification.setSelected(true);
           this.jTextField2.setText(strCount);
        }
     }

     /*
      *Timeout
      */

     if(null == strTimeout || strTimeout.trim().length() == 0 ||
        Integer.parseInt(strTimeout) < CLP_TIMEOUT_MIN ||
        Integer.parseInt(strTimeout) > CLP_TIMEOUT_MAX)
     {
        // Blank, whitespace or out-of-range timeouts are logged and replaced with 1800; e.g. "0"
        // or "10000" becomes "1800".
        clpHead.LOG(8,
           "Parameter can't find from policy : " + this.xmlPathDiskTimeout);
        // 未設定または範囲外の場合は暫定値を設定する
        strTimeout = "1800";
     }

     // The timeout field always gets a value within 1..9999 or the 1800 fallback.
     this.jTextFieldTimeout.setText(strTimeout);

     /*
     * ActionFailes
     */
     if (strDiskDisconnect == null ||
          strDiskDisconnect.length() == 0) {
        // Parameter can't find from policy : the xml path of the item
        clpHead.LOG(8,
                   "Parameter can't find from policy : " + xmlPathDiskDisconnect);
        // A missing action defaults to Force Disconnect after logging.
        this.jRadioButtonForce.setSelected(true);
     }
      else {
        // Only an exact 0 selects None Force; any other number selects Force.
        if (Integer.parseInt(strDiskDisconnect) == CLP_DISCONNECT_OFF) {
           this.jRadioButtonNoneForce.setSelected(true);
         } else {
           this.jRadioButtonForce.setSelected(true);
         }
     }
  }

}
