/*
 * Builds and drives a Swing tab that edits how a monitor resource reacts to failure: the recovery
 * target, a recovery action preset, the script, reactivation and failover counts, the final action
 * and several pre-action flags. The host calls openCB. Its first call stores the apply button and
 * head and runs init, which loads values from the cluster configuration, or from policy defaults
 * in wizard mode. applyBeforeCB then validates the values and applyCB writes them back through
 * CalnotiaCfgMonRes. Listeners keep the apply button in step, and setObjectsByRecoveryAction and
 * setComboBox reshape the controls whenever the recovery action or target type (cls, grp, rsc)
 * changes.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import fenrilor.JComboBoxMonitorRecoveryAction;
import fenrilor.PropCommonScript;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Outside callers use the public constructors, getTarget, openCB, applyBeforeCB, applyCB, closeCB
 * and setDisableType. Every other method runs from init or from listeners registered in jbInit.
 * State is split between the widgets and mirror fields (recoverResName/recoverResType plus the
 * backup and keep strings), and the handlers rely on those fields being current.
 */
public class TabMonResFailDetect extends JPanel implements  CalnotiaPlugIF
{
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel2 = new JPanel();
  private JLabel jLabelRecoveryAction = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel9 = new JPanel();
  private JLabel jLabelFinalAction = new JLabel();
  private JComboBox jComboBox1 = new JComboBox();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JButton jButtonBrowse = new JButton();
  private JTextField jTextField1 = new JTextField();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel jLabelRecvResc = new JLabel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private Border border1;
  private Border border2;
  private JLabel jLabelReActThre = new JLabel();  //再活性化回数
  private JLabel jLabelFailThrTim = new JLabel();
  private JTextField jTextField4 = new JTextField();
  private JLabel jLabelFailoThreh = new JLabel(); //Failover閾値
  private JTextField jTextField3 = new JTextField();
  private JPanel jPanel8 = new JPanel();
  private JLabel jLabelReActTim = new JLabel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JPanel jPanel10 = new JPanel();
  private JButton jButtonServer = new JButton();
  private JLabel jLabelTheSerWhiPerMon = new JLabel();
  private BorderLayout borderLayout8 = new BorderLayout();
  private GridLayout gridLayout6 = new GridLayout();
  /**
   * Holds every final-action label as it stood right after init filled jComboBox1, after removeBMC
   * on Standard. setComboBox rebuilds the visible list from this cache, so the positions it skips
   * (1, 2, 6, 9, 13) refer to this array. getActionValueLinux, getActionValue and setFinalAction
   * instead use positions in the rebuilt, shorter list.
   */
  private String[] comboData = null;
  /**
   * Length of comboData, fixed in init; setComboBox iterates over exactly this many cached labels.
   */
  private int comboNum = 0;

  /** ウィザードで実行かチェックするフラグ
   * true   ウィザード実行中
   * false  ウィザード実行中ではない */
  private boolean wizard = true;
  /** 適用ボタン */
  private JButton applyBtn = null;

  /**
   * Supplies config access, the i18n bundle, edition and platform checks, dialogs and logging. The
   * first openCB replaces it with the head passed there, and most methods dereference it without a
   * null check.
   */
  private CalnotiaHead clpHead = null;
  private String  resName = null;
  private String  resType = null;
  /**
   * Current recovery target as held by the tab. The type is "cls", "grp", "rsc" or empty; "grp"
   * with an empty name stands for all groups and is shown as strAllGroups. applyCB writes these
   * fields, not jTextField1. setComboBox, setFinalAction and the action-value tables pick their
   * branch from the type.
   */
  private String  recoverResName = null;
  private String  recoverResType = null;

  /**
   * Baselines of the target and the three count fields. The caret handlers compare against
   * textFieldBK2 to BK4 to decide whether a non-wizard edit should enable the apply button, then
   * overwrite them with the new text. init, applyCB and the browse handler refresh them.
   */
  private String textFieldBK10 = null;
  private String textFieldBK11 = null;
  private String textFieldBK2 = null;
  private String textFieldBK3 = null;
  private String textFieldBK4 = null;
  /**
   * Script, reactivation and failover counts kept for the custom recovery action. They are saved
   * when the user leaves custom and put back when custom is chosen again, so presets, which
   * overwrite the fields, do not lose the custom values.
   */
  private String keepTextField2 = null;
  private String keepTextField3 = null;
  private String keepTextField4 = null;
  /**
   * True while the custom recovery action is selected. init sets it when the loaded values match
   * no preset, and the recovery action handler updates it. applyCB refreshes the keep fields only
   * while it is true.
   */
  private boolean isCustom = false;
  /**
   * Label shown in the target field when the target is all groups. init reads it from the registry
   * under the key built from PropMonitorResBrowse and falls back to "[All Groups]" when it is
   * absent or empty. needdochange also compares target names with it.
   */
  private String strAllGroups;  // 全グループ選択プルダウンメニュー表示用
  /**
   * True from the start of openCB until init has finished. Every change handler returns at once
   * while it is set, so values loaded by code do not toggle the apply button or re-run presets.
   * Its initial true value also covers events fired before the first openCB.
   */
  private boolean isFirst = true;

  /** ウィンドウOPEN時のMonitorType設定を制限する */
  private boolean isDisableMode = false;

  // 表示モード < 機能を制限して表示する時に使用 >
  private final static int VIEW_MODE_CLS = 0;  // 通常
  private final static int VIEW_MODE_SSS = 1;  // SSS
  private final static int VIEW_MODE_MRW = 2;  // mrw
  /**
   * Chosen in init: the "mrw" resource type is checked first, then SSS from the head, else
   * ordinary. It selects the layout changes in init and the branch of setObjectsByRecoveryAction
   * that applies. applyCB also uses it to decide which script flags it writes.
   */
  private int viewMode = VIEW_MODE_CLS;
  /**
   * Script settings dialog. In wizard mode the first instance is kept, so applyCB can pass its
   * tuning data through setTuningData once the dialog reports isOK. Outside the wizard,
   * jButtonSet_actionPerformed creates a fresh one on each click.
   */
  private PropCommonScript dlgScr = null;

  // PathList
  private String pathEmergency = "emergency";
  /**
   * Property paths relative to the monitor resource, built by concatenation; for example
   * pathReactiveThres is "emergency/threshold/restart". The same paths serve mon.getProperty,
   * mon.getPolicyProperty and mon.setProperty, so reading and writing stay symmetric.
   */
  private String pathRelationS = "relation/";
  private String pathEmergencyS = pathEmergency + "/";
  private String pathEmThresholdS = pathEmergencyS + "threshold" + "/";
  private String pathRecoverResName = pathRelationS + "name"; //relation/name
  private String pathRecoverResType = pathRelationS + "type"; //relation/type
  private String pathReactiveThres = pathEmThresholdS + "restart"; //emergency/threshold/restart
  private String pathFOThres = pathEmThresholdS + "fo"; //emergency/threshold/fo
  private String pathAction = pathEmergencyS + "action";  //emergency/action
  private String pathPreAct = pathEmergencyS + "preaction" + "/" + "use"; //emergency/preaction/use
  private String pathMigration = pathEmergencyS + "prefailover" + "/" + "migration";  //emergency/prefailover/migration
  private String pathReScCount = pathEmThresholdS + "script"; //emergency/threshold/script
  private String pathScBfRe = pathEmergencyS + "preaction" + "/" + "userestart"; //emergency/preaction/userestart
  private String pathScBfFO = pathEmergencyS + "preaction" + "/" + "usefailover"; //emergency/preaction/usefailover
  /**
   * Resolves to "emergency/site". init reads it, and applyCB writes it only in the mrw view.
   */
  private String pathAnotherSrvGrpFO = pathEmergencyS + "site";

  // PropTagName
  private static final String PROP_NAME_ALLGROUPS   = "allgroups";  // 全グループ選択プルダウンメニュー表示用
  // ポリシー設定の disabletype に含まれる MonitorType の設定を制限する
  private static final String PROP_NAME_DISABLETYPE = "disabletype";

  // PropVal
  private static final String SCRIPT_USE = "1";
  /**
   * Flag values are stored as the strings "1" and "0". On load only an exact "1" ticks a checkbox;
   * null, "0" or any other text leaves it clear.
   */
  private static final String SCRIPT_NOUSE = "0";
  private static final String MIGRATION_USE = "1";
  private static final String MIGRATION_NOUSE = "0";
  private static final String SCRIPT_BF_RE_USE = "1";   // 再活性化前のスクリプトを行う
  private static final String SCRIPT_BF_RE_NOUSE = "0"; // 再活性化前のスクリプトを行わない
  private static final String SCRIPT_BF_FO_USE = "1";   // FO前のスクリプトを行う
  private static final String SCRIPT_BF_FO_NOUSE = "0"; // FO前のスクリプトを行わない
  private static final String ANOTHER_SRVGRP_FO_USE = "1";    //グループフェイルオーバを行う
  private static final String ANOTHER_SRVGRP_FO_NOUSE = "0";  //他系のグループフェイルオーバを行わない


  // ユーザーリカバリアクション

 /** リカバリアクション「リカバリスクリプトのみ」*/
 public static final int RECOVER_ACTION_SCRIPT = 0;
 /** リカバリアクション「グループフェイルオーバのみ」*/
 public static final int RECOVER_ACTION_FO = 1;
 /** リカバリアクション「リソース再活性化,グループフェイルオーバ」*/
 public static final int RECOVER_ACTION_RES_FO = 2;
 /** リカバリアクション「リソース再活性化のみ」*/
 public static final int RECOVER_ACTION_RES = 3;
 /** リカバリアクション「最終動作のみ」*/
 public static final int RECOVER_ACTION_FINAL = 4;
 /** リカバリアクション「カスタム設定」*/
 public static final int RECOVER_ACTION_CUSTOM = 5;

  // メッセージ表示用の親
  private Component parent;

  private JPanel jPanel11 = new JPanel();
  private BorderLayout borderLayout9 = new BorderLayout();

  /** 切り替え確認用ユーザーリソースフラグ */
  private boolean isUserw = false;
  /**
   * openCB sets this from resType. Together with isUserw it makes init lock the tab, and for bmcw
   * init then re-enables only the final action, its script checkbox and the Setting button.
   */
  private boolean isBmcw = false;
  private JCheckBox jCheckBoxScr = new JCheckBox();
  private JPanel jPanel13 = new JPanel();
  private JButton jButtonSet = new JButton();
  /**
   * Recovery action selector. Its items come from initComboBox in init. Code reads it through
   * getSelectedAction and compares the result with the RECOVER_ACTION_* constants, except the
   * browse handler, which tests getSelectedIndex() == 5.
   */
  private JComboBoxMonitorRecoveryAction jComboBoxRecoveryAction = new JComboBoxMonitorRecoveryAction();
  private JPanel jPanel14 = new JPanel();
  private BorderLayout borderLayout11 = new BorderLayout();
  private JPanel jPanel15 = new JPanel();
  private BorderLayout borderLayout12 = new BorderLayout();
  private JPanel jPanelCount = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JPanel jPanel16 = new JPanel();
  private BorderLayout borderLayout13 = new BorderLayout();
  private JCheckBox jCheckBoxMigrate = new JCheckBox();
  private JPanel jPanel17 = new JPanel();
  private BorderLayout borderLayout14 = new BorderLayout();
  private JPanel jPanel18 = new JPanel();
  private JPanel jPanel19 = new JPanel();
  private JPanel jPanel20 = new JPanel();
  private BorderLayout borderLayout15 = new BorderLayout();
  private Border border10 = BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 168));
  private Border border12 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
  private JPanel jPanel21 = new JPanel();
  private BorderLayout borderLayout17 = new BorderLayout();
  private JPanel jPanel22 = new JPanel();
  private BorderLayout borderLayout18 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout16 = new BorderLayout();
  private JLabel jLabel2 = new JLabel();
  private JPanel jPanel23 = new JPanel();
  private BorderLayout borderLayout19 = new BorderLayout();
  private Border border13 = BorderFactory.createEmptyBorder(5, 0, 5, 5);
  private Border border14 = BorderFactory.createEmptyBorder(5, 0, 5, 0);
  private JPanel jPanel24 = new JPanel();
  private BorderLayout borderLayout20 = new BorderLayout();
  private Border border16 = BorderFactory.createEmptyBorder(3, 0, 3, 0);
  /**
   * The package-private components from here on belong to the same layout as the private ones
   * above: jPanel27 carries the recovery script count row and jPanel37 the failover box.
   */
  JPanel jPanel25 = new JPanel();
  BorderLayout borderLayout21 = new BorderLayout();
  JPanel jPanel26 = new JPanel();
  BorderLayout borderLayout22 = new BorderLayout();
  JPanel jPanel27 = new JPanel();
  JLabel jLabelReScCount = new JLabel();       //リカバリスクリプト実行回数
  BorderLayout borderLayout23 = new BorderLayout();
  JPanel jPanel28 = new JPanel();
  BorderLayout borderLayout24 = new BorderLayout();
  JPanel jPanel29 = new JPanel();
  BorderLayout borderLayout25 = new BorderLayout();
  JPanel jPanel30 = new JPanel();
  BorderLayout borderLayout26 = new BorderLayout();
  JPanel jPanel31 = new JPanel();
  JTextField jTextField2 = new JTextField();       //リカバリスクリプトテキストフィールド
  JLabel jLabelReScTim = new JLabel();     //リカバリスクリプト「時間」
  JPanel jPanel32 = new JPanel();
  BorderLayout borderLayout27 = new BorderLayout();
  JPanel jPanel33 = new JPanel();
  BorderLayout borderLayout28 = new BorderLayout();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel34 = new JPanel();
  BorderLayout borderLayout29 = new BorderLayout();
  JPanel jPanel35 = new JPanel();
  BorderLayout borderLayout30 = new BorderLayout();
  JPanel jPanel36 = new JPanel();
  BorderLayout borderLayout31 = new BorderLayout();
  JPanel jPanel37 = new JPanel();
  JPanel jPanel38 = new JPanel();
  BorderLayout borderLayout33 = new BorderLayout();
  GridLayout gridLayout4 = new GridLayout();
  JPanel jPanel39 = new JPanel();
  JCheckBox jCheckBoxScBfFO = new JCheckBox();
  BorderLayout borderLayout32 = new BorderLayout();
  BorderLayout borderLayout34 = new BorderLayout();
  JPanel jPanel40 = new JPanel();
  JPanel jPanel41 = new JPanel();
  BorderLayout borderLayout36 = new BorderLayout();
  JCheckBox jCheckBoxScBfRe = new JCheckBox();
  BorderLayout borderLayout35 = new BorderLayout();
  GridLayout gridLayout3 = new GridLayout();
  JPanel jPanel12 = new JPanel();
  GridLayout gridLayout5 = new GridLayout();
  JCheckBox jCheckBoxAnotherSrvGrpFO = new JCheckBox();
  BorderLayout borderLayout5 = new BorderLayout();

  /**
   * 画面を構築するコンストラクタ
   *
   * @param wiz Wizard処理判定
   * @param head HEAD部の設定値
   */
  public  TabMonResFailDetect(boolean wiz, CalnotiaHead head)
  {
    // The wizard flag and head are stored before jbInit because jbInit reads clpHead.isStandard().
    // Layout errors are printed and swallowed, so the constructor always returns, possibly with a
    // partly built panel.
    this.wizard = wiz;
    this.clpHead = head;

    try {
        jbInit();
    } catch(Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * 画面を構築しないコンストラクタ
   *
   * @param head HEAD部の設定値
   * @param name モニタリソース名
   * @param type モニタリソースタイプ
   */
  public TabMonResFailDetect(CalnotiaHead head, String name, String type)
  {
    // Builds no layout; only the head, resName and resType are set, which is all getTarget needs.
    // Components created at declaration exist, but none are arranged or given listeners.
    this.clpHead = head;
    this.resName = name;
    this.resType = type;
  }

  /**
   * リカバリ対象名を取得する。
   * @return String[] リカバリ対象名
   */
  public String[] getTarget()
  {
    // Reads the stored recovery target name for resName/resType from the cluster configuration,
    // not the on-screen target, so unapplied changes are not reflected. The single-element array
    // holds whatever getProperty returns for relation/name.
    String[] ret  = { null };

    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    // Target: recoverResName
    ret[0] = mon.getProperty(pathRecoverResName);

    return ret;
  }

  /**
   * コンポーネントの初期化を行う
   *
   * @exception Exception 何らかの例外処理
   */
  private void jbInit() throws Exception
  {
    // Builds the fixed component tree and registers every listener. Captions set here are English
    // placeholders that init passes to CalnotiaI18N.setBundle under each field's name. From top to
    // bottom, jPanel1 holds the recovery action and target rows. Below it, jPanel14 holds the
    // script count row over the reactivation box, an arrow, the failover box, an arrow and the
    // final action box. The hidden server row and the Setting button come last.
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    border2 = BorderFactory.createEmptyBorder(0,10,0,10);


    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    jPanel2.setLayout(borderLayout2);
    jLabelRecoveryAction.setPreferredSize(new Dimension(128, 17));
    jLabelRecoveryAction.setLabelFor(jComboBoxRecoveryAction);
    jLabelRecoveryAction.setText("Recovery Action");
    jPanel9.setLayout(gridLayout5);
    jLabelFinalAction.setBorder(null);
    jLabelFinalAction.setPreferredSize(new Dimension(128, 17));
    jLabelFinalAction.setDisplayedMnemonic('0');
    jLabelFinalAction.setLabelFor(jComboBox1);
    jLabelFinalAction.setText("Final action(F)");
    jPanel4.setLayout(borderLayout4);
    jPanel3.setLayout(borderLayout3);
    jButtonBrowse.setMnemonic('0');
    jButtonBrowse.setText("Browse(W)");
    // Each listener only forwards to a named handler method, so the behavior lives in the handlers
    // further down.
    jButtonBrowse.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonBrowse_actionPerformed(e);
      }
    });
    jLabelRecvResc.setText("Recovery Target(R)");

    jLabelRecvResc.setPreferredSize(new Dimension(128, 17));
    jLabelRecvResc.setDisplayedMnemonic('0');
    jLabelRecvResc.setLabelFor(jTextField1);
    jPanel2.setBorder(border2);
    jPanel2.setPreferredSize(new Dimension(174, 26));
    jPanel3.setBorder(border2);
    jPanel3.setMinimumSize(new Dimension(216, 26));
    jPanel3.setPreferredSize(new Dimension(245, 26));
    jPanel9.setBorder(border10);

    jPanel4.setBorder(null);
    jPanel4.setPreferredSize(new Dimension(97, 34));
    jLabelReActThre.setDisplayedMnemonic('0');
    jLabelReActThre.setLabelFor(jTextField3);
    jLabelReActThre.setText("Maximum Reactivation Count(E)");
    jLabelFailThrTim.setPreferredSize(new Dimension(32, 17));
    jLabelFailThrTim.setText("time");
    jTextField4.setPreferredSize(new Dimension(32, 21));
    jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
    // Caret events catch each edit as it is typed, and focus loss refills an empty field; the same
    // pair is registered for jTextField3 and jTextField2.
    jTextField4.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        jTextField4_caretUpdate(e);
      }
    });
    jTextField4.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        jTextField4_focusLost(e);
      }
    });
    jLabelFailoThreh.setDisplayedMnemonic('0');
    jLabelFailoThreh.setLabelFor(jTextField4);
    jLabelFailoThreh.setText("Faileover  threshold(T)");
    jTextField3.setPreferredSize(new Dimension(32, 21));
    jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField3.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        jTextField3_caretUpdate(e);
      }
    });
    jTextField3.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        jTextField3_focusLost(e);
      }
    });
    jLabelReActTim.setPreferredSize(new Dimension(32, 17));
    jLabelReActTim.setText("time");
    jPanel5.setBorder(border12);
    jPanel5.setPreferredSize(new Dimension(240, 23));
    jPanel5.setLayout(borderLayout7);
    jPanel7.setBorder(border12);
    jPanel7.setPreferredSize(new Dimension(198, 33));
    jPanel7.setLayout(borderLayout6);
    // Starts disabled, and init hides it together with its label; its handler has an empty body.
    jButtonServer.setEnabled(false);

    jButtonServer.setMnemonic('0');
    jButtonServer.setText("Server(S)");
    jButtonServer.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonServer_actionPerformed(e);
      }
    });
    jPanel10.setLayout(borderLayout8);
    jLabelTheSerWhiPerMon.setText("The server which performs monitor resources can choose.");
    jPanel10.setBorder(border1);
    // The target field is display only. Its text changes through setRecoveryTarget and the
    // presets.
    jTextField1.setEditable(false);
    jComboBox1.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jComboBox1_itemStateChanged(e);
      }
    });
    jPanel11.setLayout(borderLayout9);
    jCheckBoxScr.setBorder(null);
    jCheckBoxScr.setText("Execute the script before the final action.");
    jCheckBoxScr.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jCheckBoxScr_itemStateChanged(e);
      }
    });
    jButtonSet.setPreferredSize(new Dimension(140, 23));
    jButtonSet.setText("Setting");
    jButtonSet.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonSet_actionPerformed(e);
      }
    });
    jPanel14.setLayout(borderLayout11);
    jPanel15.setLayout(borderLayout12);
    jPanelCount.setBorder(border10);
    jPanelCount.setPreferredSize(new Dimension(244, 60));
    jPanelCount.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(2);
    jPanel16.setLayout(borderLayout13);
    jPanel16.setBorder(null);
    jCheckBoxMigrate.setText("Execute Migration before Failover");
    jCheckBoxMigrate.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jCheckBoxMigrate_itemStateChanged(e);
      }
    });
    jPanel17.setLayout(borderLayout14);
    jPanel17.setBorder(null);
    jPanel18.setLayout(borderLayout34);
    jPanel20.setLayout(borderLayout15);
    jPanel19.setLayout(borderLayout16);
    jPanel15.setBorder(border2);
    jPanel15.setPreferredSize(new Dimension(264, 312));
    jPanel21.setLayout(borderLayout17);
    jPanel21.setBorder(border12);
    jPanel22.setLayout(borderLayout18);
    jPanel22.setBorder(border12);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    // Three labels load the same arrow image from the class path; the mrw view hides all three.
    jLabel1.setIcon(new ImageIcon(TabMonResFailDetect.class.getResource("/calnotia/img/ar1.gif")));
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel2.setIcon(new ImageIcon(TabMonResFailDetect.class.getResource("/calnotia/img/ar1.gif")));
    jLabel3.setBorder(null);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel3.setIcon(new ImageIcon(TabMonResFailDetect.class.getResource("/calnotia/img/ar1.gif")));
    jComboBox1.setPreferredSize(new Dimension(26, 21));
    jPanel23.setLayout(borderLayout19);
    jPanel23.setBorder(border14);
    jPanel24.setLayout(borderLayout20);
    jPanel24.setBorder(border16);
    jPanel11.setBorder(border16);
    jComboBoxRecoveryAction.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jComboBoxRecoveryAction_itemStateChanged(e);
      }
    });
    jPanel25.setLayout(borderLayout21);
    jPanel26.setLayout(borderLayout22);
    jLabelReScCount.setBorder(border12);
    jLabelReScCount.setInputVerifier(null);
    jLabelReScCount.setLabelFor(jTextField2);
    jLabelReScCount.setText("Recovery Script Count");
    jPanel27.setLayout(borderLayout23);
    jPanel27.setBorder(border1);
    jPanel28.setLayout(borderLayout24);
    jPanel28.setBorder(null);
    jPanel29.setLayout(borderLayout25);
    jPanel30.setLayout(borderLayout26);
    jTextField2.setPreferredSize(new Dimension(32, 20));
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField2.setText("");
    jTextField2.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        jTextField2_focusLost(e);
      }
    });
    jTextField2.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        jTextField2_caretUpdate(e);
      }
    });
    jLabelReScTim.setPreferredSize(new Dimension(32, 15));
    jLabelReScTim.setText("time");
    jPanel31.setPreferredSize(new Dimension(79, 30));
    jPanel30.setBorder(border12);
    jPanel29.setBorder(border10);
    jPanel32.setLayout(borderLayout27);
    jPanel33.setLayout(borderLayout28);
    jPanel33.setBorder(null);
    jPanel33.setPreferredSize(new Dimension(45, 31));
    jPanel34.setLayout(borderLayout29);
    jPanel35.setLayout(borderLayout30);
    jPanel36.setLayout(borderLayout31);
    jPanel37.setLayout(gridLayout4);
    jPanel38.setLayout(borderLayout33);
    gridLayout4.setRows(3);
    jCheckBoxScBfFO.setText("Execute the script before Failover");
    jCheckBoxScBfFO.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jCheckBoxScBfFO_itemStateChanged(e);
      }
    });
    jPanel39.setLayout(borderLayout32);
    jPanel37.setBorder(border10);
    jPanel37.setPreferredSize(new Dimension(198, 84));
    jCheckBoxScBfRe.setText("Execute the script before Reactivation");
    jCheckBoxScBfRe.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jCheckBoxScBfRe_itemStateChanged(e);
      }
    });
    jPanel40.setLayout(borderLayout35);
    jPanel19.setPreferredSize(new Dimension(45, 31));
    jPanel1.setPreferredSize(new Dimension(245, 60));
    gridLayout5.setRows(2);
    this.setMinimumSize(new Dimension(388, 469));
    jCheckBoxAnotherSrvGrpFO.setText("Another Server Group Failover");
    jCheckBoxAnotherSrvGrpFO.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jCheckBoxAnotherSrvGrpFO_itemStateChanged(e);
      }
    });
    jPanel12.setLayout(borderLayout5);
    jPanel12.setBorder(border16);
    // Assembly happens after all components are configured. jPanelCount receives the
    // before-reactivation checkbox and the reactivation threshold row. jPanel37 gets the
    // before-failover, migration and failover threshold rows, and jPanel9 the script checkbox row
    // and the final action row.
    jPanel1.add(jPanel2, null);
    jPanel8.add(jTextField4, null);
    jPanel8.add(jLabelFailThrTim, null);
    jPanel7.add(jLabelFailoThreh, BorderLayout.CENTER);
    jPanel27.add(jPanel29, BorderLayout.NORTH);
    jPanel10.add(jButtonServer, BorderLayout.EAST);
    jPanel5.add(jLabelReActThre, BorderLayout.CENTER);
    jPanel5.add(jPanel6, BorderLayout.EAST);
    jPanel6.add(jTextField3, null);
    jPanel6.add(jLabelReActTim, null);
    jPanelCount.add(jPanel40);
    jPanel40.add(jCheckBoxScBfRe, BorderLayout.CENTER);
    jPanelCount.add(jPanel5);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelRecvResc, BorderLayout.WEST);
    jPanel3.add(jPanel4, BorderLayout.CENTER);
    jPanel11.add(jTextField1, BorderLayout.CENTER);
    this.add(jPanel14, BorderLayout.CENTER);
    jPanel21.add(jPanel13, BorderLayout.EAST);
    jPanel9.add(jPanel21, null);
    jPanel9.add(jPanel22, null);
    jPanel17.add(jPanel12, BorderLayout.NORTH);
    jPanel20.add(jLabel2, BorderLayout.CENTER);
    jPanel19.add(jLabel1, BorderLayout.CENTER);
    jPanel22.add(jLabelFinalAction, BorderLayout.WEST);
    jPanel22.add(jPanel23, BorderLayout.CENTER);
    jPanel23.add(jComboBox1, BorderLayout.CENTER);
    jPanel4.add(jPanel11, BorderLayout.CENTER);
    jPanel24.add(jComboBoxRecoveryAction, BorderLayout.CENTER);
    jPanel2.add(jLabelRecoveryAction, BorderLayout.WEST);
    jPanel2.add(jPanel24, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel25.add(jPanel10, BorderLayout.CENTER);
    this.add(jPanel25,BorderLayout.SOUTH);
    jPanel10.add(jLabelTheSerWhiPerMon, BorderLayout.CENTER);
    jPanel10.add(jPanel26, BorderLayout.SOUTH);
    jPanel28.add(jPanel27,BorderLayout.CENTER);
    jPanel29.add(jLabelReScCount, BorderLayout.CENTER);
    jPanel31.add(jTextField2);
    jPanel31.add(jLabelReScTim);
    jPanel29.add(jPanel30, BorderLayout.EAST);
    jPanel30.add(jPanel31, BorderLayout.EAST);
    jPanel14.add(jPanel32, BorderLayout.CENTER);
    jPanel14.add(jPanel28, BorderLayout.NORTH);
    jPanel32.add(jPanel15, BorderLayout.CENTER);
    jPanel33.add(jLabel3, BorderLayout.NORTH);
    jPanel15.add(jPanel34, BorderLayout.CENTER);
    jPanel15.add(jPanel33, BorderLayout.NORTH);
    jPanel34.add(jPanelCount, BorderLayout.NORTH);
    jPanel34.add(jPanel35, BorderLayout.CENTER);
    jPanel35.add(jPanel19, BorderLayout.NORTH);
    jPanel35.add(jPanel36, BorderLayout.CENTER);
    jPanel36.add(jPanel37, BorderLayout.NORTH);
    jPanel37.add(jPanel39);
    jPanel39.add(jCheckBoxScBfFO, BorderLayout.CENTER);
    jPanel37.add(jPanel16);
    jPanel16.add(jCheckBoxMigrate, BorderLayout.CENTER);
    jPanel37.add(jPanel7);
    jPanel36.add(jPanel17, BorderLayout.CENTER);
    jPanel7.add(jPanel8, BorderLayout.EAST);
    jPanel26.add(jButtonSet, BorderLayout.EAST);
    jPanel17.add(jPanel18, BorderLayout.CENTER);
    jPanel18.add(jPanel9, BorderLayout.NORTH);
    jPanel38.add(jCheckBoxAnotherSrvGrpFO, BorderLayout.CENTER);
    jPanel11.add(jButtonBrowse, BorderLayout.EAST);
    jPanel12.add(jPanel20, BorderLayout.CENTER);
    jPanel21.add(jCheckBoxScr, BorderLayout.CENTER);


    // On Standard the migration row is taken out of jPanel37 and its grid cut from 3 to 2 rows,
    // leaving script-before-failover and the failover threshold. The checkbox itself stays hidden
    // even if the mrw relayout later re-adds its row elsewhere.
    if(clpHead.isStandard()){
      // Standardではマイグレーションを表示しないのでテーブルを小さくする
      jPanel37.setPreferredSize(new Dimension(198, 60));
      gridLayout4.setRows(2);
      this.jCheckBoxMigrate.setVisible(false);
      jPanel37.remove(jPanel16);
    }
  }

  /**
   * 画面の表示前に初期化処理を行う
   *
   */
  private void init()
  {
    // Runs on the first openCB and whenever the monitor type changes, after openCB has set
    // resName, resType and the userw/bmcw flags. In order it localises captions, resolves the
    // all-groups label, chooses the view mode and relayouts for mrw, fills both combos and caches
    // the final actions. It then installs numeric documents and loads values. Loading branches on
    // userw/bmcw versus everything else; only the latter runs preset detection and
    // checkDisableType.
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle( this.jButtonBrowse,
          rb, getClass().toString(), "jButtonBrowse" );
    CalnotiaI18N.setBundle( this.jButtonServer,
          rb, getClass().toString(), "jButtonServer" );
    CalnotiaI18N.setBundle( this.jLabelFailoThreh,
        rb, getClass().toString(), "jLabelFailoThreh" );
    CalnotiaI18N.setBundle( this.jLabelFailThrTim,
        rb, getClass().toString(), "jLabelFailThrTim" );
    CalnotiaI18N.setBundle( this.jLabelFinalAction,
          rb, getClass().toString(), "jLabelFinalAction" );
    CalnotiaI18N.setBundle( this.jLabelReActThre,
        rb, getClass().toString(), "jLabelReActThre" );
    CalnotiaI18N.setBundle( this.jLabelReActTim,
        rb, getClass().toString(), "jLabelReActTim" );
    CalnotiaI18N.setBundle( this.jLabelRecvResc,
        rb, getClass().toString(), "jLabelRecvResc" );
    CalnotiaI18N.setBundle( this.jLabelTheSerWhiPerMon,
          rb, getClass().toString(), "jLabelTheSerWhiPerMon" );
    CalnotiaI18N.setBundle( this.jButtonSet,
          rb, getClass().toString(), "jButtonSet" );
    CalnotiaI18N.setBundle( this.jCheckBoxScr,
        rb, getClass().toString(), "jCheckBoxScr" );

    CalnotiaI18N.setBundle( this.jLabelRecoveryAction,
          rb, getClass().toString(), "jLabelRecoveryAction" );
    CalnotiaI18N.setBundle( this.jCheckBoxMigrate,
        rb, getClass().toString(), "jCheckBoxMigrate" );
    CalnotiaI18N.setBundle( this.jLabelReScCount,
          rb, getClass().toString(), "jLabelReScCount" );
    CalnotiaI18N.setBundle( this.jLabelReScTim,
        rb, getClass().toString(), "jLabelReScTim" );
    CalnotiaI18N.setBundle( this.jCheckBoxScBfRe,
        rb, getClass().toString(), "jCheckBoxScBfRe" );
    CalnotiaI18N.setBundle( this.jCheckBoxScBfFO,
        rb, getClass().toString(), "jCheckBoxScBfFO" );
    CalnotiaI18N.setBundle( this.jCheckBoxAnotherSrvGrpFO,
        rb, getClass().toString(), "jCheckBoxAnotherSrvGrpFO" );

    // The key is derived from PropMonitorResBrowse, so this tab shows the same all-groups label as
    // the browse dialog that returns targets.
    String regKey = CalnotiaReg.makeKey(PropMonitorResBrowse.class.toString());
    this.strAllGroups = CalnotiaReg.getValue(regKey, PROP_NAME_ALLGROUPS);
    if ((null == this.strAllGroups) || (0 == this.strAllGroups.length())) {
      this.strAllGroups = "[All Groups]";
    }

    // 表示モードの決定
    if ( resType.equals("mrw")) {
      viewMode = VIEW_MODE_MRW;
    } else if(clpHead.isSSS()){
      viewMode = VIEW_MODE_SSS;
    } else {
      viewMode = VIEW_MODE_CLS;
    }
    // MRW CaseView
    if (viewMode == VIEW_MODE_MRW) {
      // The mrw view drops the recovery script count row and the reactivation block from the
      // layout; the migration and other-server-group rows take over jPanelCount.
      jPanel28.remove(jPanel27);

      jPanelCount.remove(jPanel40);
      jPanelCount.remove(jPanel5);

      gridLayout4.setRows(2);
      jPanelCount.add(jPanel16);    // Migration
      jPanelCount.add(jPanel38);    // Another Server Group Failover

      // jPanel37 loses script-before-failover, migration and the failover threshold and becomes a
      // one-row box. It then receives the final action row moved out of jPanel9 just below.
      jPanel37.remove(jPanel39);    // Script before FO
      jPanel37.remove(jPanel16);    // Migration
      jPanel37.remove(jPanel7);     // FO閾値
      gridLayout4.setRows(1);

      jPanel9.remove(jPanel22);
      gridLayout5.setRows(1);

      jPanel37.add(jPanel22);       // Final Action

      // jPanel35 is rebuilt as a 4-row grid inside the new jPanel41: hidden arrow, jPanel37 with
      // the final action, hidden arrow, then jPanel9, which now holds only the script checkbox.
      jPanel34.remove(jPanel35);
      jPanel34.add(jPanel41, BorderLayout.CENTER);
      jPanel41.setLayout(borderLayout36);
      jPanel41.add(jPanel35, BorderLayout.NORTH);
      jPanel35.remove(jPanel19);    // Arrow 1
      jPanel35.remove(jPanel36);
      jPanel35.setLayout(gridLayout6);
      jPanel35.setPreferredSize(new Dimension(264, 150));
      gridLayout6.setColumns(1);
      gridLayout6.setRows(4);
      jPanel35.add(jPanel19);
      jPanel35.add(jPanel37);
      jPanel35.add(jPanel20);
      jPanel35.add(jPanel9);

      jLabel1.setVisible(false);
      jLabel2.setVisible(false);
      jLabel3.setVisible(false);

      // The script checkbox gets a different caption key in this view. In mrw, applyCB also copies
      // its state into both the before-reactivation and before-failover flags.
      CalnotiaI18N.setBundle( this.jCheckBoxScr,
        rb, getClass().toString(), "jCheckBoxScrBfReAct" );

    }


    // ユーザーリカバリアクション初期設定
    jComboBoxRecoveryAction.initComboBox(clpHead, resType);

    // 最終動作コンボボックスの登録
    CalnotiaI18N.setBundle( this.jComboBox1,
          rb, getClass().toString(), "jComboBox1" );

  // Standardの場合、BMCを含む最終動作を削除する
  if(clpHead.isStandard()){
      // Runs before the cache is taken, so every later rebuild of the final-action list already
      // lacks the labels containing BMC.
      removeBMC(rb,jComboBox1,"TabMonResFailDetect.jComboBox1");
  }

  // 全アクションを保持しておく
  comboNum = jComboBox1.getItemCount();
  // Snapshot of the final-action labels. setComboBox later empties jComboBox1 and refills it from
  // this array, so the snapshot must exist before the first setComboBox call.
  comboData = new String[comboNum];
  for(int i=0; i < comboNum; i++){
    comboData[i] = jComboBox1.getItemAt(i).toString();
  }

    // Each count field gets a CalnotiaTextFormat document built with FmtNumeric and 2. Installing
    // it replaces the field's document, so it must come before any setText that loads values.
    jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
    jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
    jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));

    // The server selector row is always hidden in this tab.
    jButtonServer.setVisible(false);
    jLabelTheSerWhiPerMon.setVisible(false);

    // Accessor for this monitor's stored properties. In wizard mode values are read through its
    // getPolicyProperty instead of getProperty.
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    // For userw and bmcw the target is shown as the stored name or LocalServer, and the count
    // fields are blanked and disabled. For userw nothing is written back, because applyCB returns
    // at once. For bmcw only the final action part is opened up again below.
    if ( isUserw || isBmcw) { // USERW, BMCW
      // userwの場合は編集不可
      recoverResName = "";
      recoverResType  = "";
      this.jLabelFailoThreh.setEnabled(false);
      this.jLabelFailThrTim.setEnabled(false);
      this.jLabelFinalAction.setEnabled(false);
      this.jLabelReActThre.setEnabled(false);
      this.jLabelReActTim.setEnabled(false);
      this.jLabelRecvResc.setEnabled(false);

      this.jLabelReScCount.setEnabled(false);
      this.jLabelReScTim.setEnabled(false);

      // recoverResName was cleared above and is now overwritten with the stored name, or with
      // LocalServer when that is null or empty. recoverResType stays empty until the bmcw branch
      // sets it.
      recoverResName = mon.getProperty(pathRecoverResName);
      if (null == recoverResName || "".equals(recoverResName)) {
        recoverResName = "LocalServer";
      }
      jTextField1.setText(recoverResName);
      jTextField1.setEnabled(false);

      jTextField2.setText("");
      jTextField2.setEditable(false);
      jTextField2.setEnabled(false);

      jTextField3.setText("");
      jTextField3.setEditable(false);
      jTextField3.setEnabled(false);
      jTextField4.setText("");
      jTextField4.setEditable(false);
      jTextField4.setEnabled(false);
      jComboBox1.setSelectedIndex(0);
      jComboBox1.setEnabled(false);
      jButtonBrowse.setEnabled(false);

      jCheckBoxScr.setEnabled(false);
      jCheckBoxScBfRe.setEnabled(false);
      jCheckBoxScBfFO.setEnabled(false);
      jButtonSet.setEnabled(false);

      // Baselines are taken from the blanked fields, so the caret handlers compare later edits
      // against empty strings.
      textFieldBK10 = recoverResName;
      textFieldBK11 = recoverResType;
      textFieldBK2 = jTextField2.getText();
      textFieldBK3 = jTextField3.getText();
      textFieldBK4 = jTextField4.getText();

      jComboBoxRecoveryAction.setSelectedItem("");
      jLabelRecoveryAction.setEnabled(false);
      jComboBoxRecoveryAction.setEnabled(false);
      this.jCheckBoxMigrate.setEnabled(false);
      this.jLabelReScCount.setEnabled(false);
      this.jCheckBoxScBfRe.setEnabled(false);
      this.jCheckBoxScBfFO.setEnabled(false);


    // Message parent is the panel itself in the wizard and otherwise the owning dialog from the
    // head. applyBeforeCB uses it when showing errors.
    if (wizard) {
        parent = this;
    } else {
        parent = clpHead.getOwnerDialog(this);
    }

    if ( isBmcw ) {         // BMCは最終動作のみ設定可能
      this.jComboBox1.setEnabled(true);
      this.jCheckBoxScr.setEnabled(true);
      this.jButtonSet.setEnabled(true);
      this.jLabelFinalAction.setEnabled(true);

      // The stored action must parse as a decimal integer; Integer.parseInt throws
      // NumberFormatException on null or other text, which aborts init.
      int action = Integer.parseInt(mon.getProperty(pathAction));
      String useScript = mon.getProperty(pathPreAct);
      // Forcing type cls makes setComboBox build the cls list and setFinalAction use the cls
      // table, whatever the stored target type is.
      this.recoverResType = "cls";

      if ( (null != useScript) && (useScript.equals(SCRIPT_USE)) ) {
        jCheckBoxScr.setSelected(true);
      } else {
        jCheckBoxScr.setSelected(false);
      }

      setComboBox();
      // The recovery action is fixed to final-action-only. setObjectsByRecoveryAction is not
      // called in this branch, so the enabling done just above stands.
      jComboBoxRecoveryAction.setSelectedAction(RECOVER_ACTION_FINAL);

      setFinalAction(action);

    }
    }
    else {

      // For every other type, values are gathered into locals from either policy defaults or
      // stored configuration and pushed into the widgets. They are then matched against the
      // presets and finally shaped by setObjectsByRecoveryAction.
      String reScCount,reactivateCount, foCount;
      int action;
      String useScript, migration;
      String scBfRe, scBfFO;
      String anotherSrvGrpFO;

    // Wizard
    if ( wizard ) {
      // The wizard starts with no target, and the policy supplies counts, action and flags. On SSS
      // the failover count is forced to "0" instead of the policy value, which fits the failover
      // field being disabled at the end of init.
      recoverResName = "";
      recoverResType  = "";

      reactivateCount = mon.getPolicyProperty(pathReactiveThres);
      if ( this.clpHead.isSSS() ) {
              foCount = Integer.toString(0);
      } else {
              foCount = mon.getPolicyProperty(pathFOThres);
      }
      action = Integer.parseInt(mon.getPolicyProperty(pathAction));
      useScript = mon.getPolicyProperty(pathPreAct);
      migration = mon.getPolicyProperty(pathMigration);
      reScCount = mon.getPolicyProperty(pathReScCount);
      // An empty script count becomes "0" so the preset matching below, which compares exact
      // strings, can still recognise a preset.
      if((null == reScCount) || (0 == reScCount.length())) {
        reScCount = "0";
      }
      scBfRe = mon.getPolicyProperty(pathScBfRe);
      scBfFO = mon.getPolicyProperty(pathScBfFO);
      anotherSrvGrpFO = mon.getPolicyProperty(pathAnotherSrvGrpFO);
    } else {
      // Outside the wizard everything, the target included, comes from the saved configuration.
      recoverResName = mon.getProperty(pathRecoverResName);
      recoverResType = mon.getProperty(pathRecoverResType);
      reactivateCount = mon.getProperty(pathReactiveThres);
      foCount = mon.getProperty(pathFOThres);
      action = Integer.parseInt(mon.getProperty(pathAction));
      useScript = mon.getProperty(pathPreAct);
      migration = mon.getProperty(pathMigration);
      reScCount = mon.getProperty(pathReScCount);
      if((null == reScCount) || (0 == reScCount.length())) {
        reScCount = "0";
      }
      // 構成情報時
      scBfRe = mon.getProperty(pathScBfRe);
      scBfFO = mon.getProperty(pathScBfFO);
      anotherSrvGrpFO = mon.getProperty(pathAnotherSrvGrpFO);
    }

    // Shows the target text before the counts are loaded; only the text field is touched here.
    setRecoveryTarget();

    jTextField2.setText(reScCount);
    jTextField3.setText(reactivateCount);
    jTextField4.setText(foCount);

    // Each checkbox is ticked only for an exact "1"; a missing property leaves it clear.
    if ( (null != useScript) && (useScript.equals(SCRIPT_USE)) ) {
        jCheckBoxScr.setSelected(true);
    } else {
        jCheckBoxScr.setSelected(false);
    }
    if ( (null != migration) && (migration.equals(MIGRATION_USE)) ) {
        jCheckBoxMigrate.setSelected(true);
    } else {
        jCheckBoxMigrate.setSelected(false);
    }
    if ( (null != scBfRe) && (scBfRe.equals(SCRIPT_BF_RE_USE)) ) {
        jCheckBoxScBfRe.setSelected(true);
    } else {
        jCheckBoxScBfRe.setSelected(false);
    }
    if ( (null != scBfFO) && (scBfFO.equals(SCRIPT_BF_FO_USE)) ) {
        jCheckBoxScBfFO.setSelected(true);
    } else {
        jCheckBoxScBfFO.setSelected(false);
    }

    if ( (null != anotherSrvGrpFO) && (anotherSrvGrpFO.equals(ANOTHER_SRVGRP_FO_USE)) ) {
    jCheckBoxAnotherSrvGrpFO.setSelected(true);
    } else {
    jCheckBoxAnotherSrvGrpFO.setSelected(false);
    }

    // 設定値からリカバリアクションを決定する
    setAction:
      {
        // Preset detection works on the loaded text, not parsed numbers, in order, and the first
        // match wins. Example: script "0", restart "1", failover "1" with action 1 selects
        // reactivation plus failover. Action 1 is the stored value that setFinalAction maps to the
        // first final action.
        String scriptCount = jTextField2.getText();       /*リカバリスクリプト実行回数*/
        String restartCount = jTextField3.getText();    /*リアクティべーション閾値実行回数*/
        String failoverCount = jTextField4.getText();     /*フェイルオーバー閾値実行回数*/

        if( scriptCount.equals("0") && restartCount.equals("0") && failoverCount.equals("1") && (action==1) ){
          jComboBoxRecoveryAction.setSelectedAction(RECOVER_ACTION_FO);
          break setAction;
        }
        if( scriptCount.equals("0") && restartCount.equals("1") && failoverCount.equals("1") && (action==1)  ){
          jComboBoxRecoveryAction.setSelectedAction(RECOVER_ACTION_RES_FO);
          break setAction;
        }
        if( scriptCount.equals("0") && restartCount.equals("1") && failoverCount.equals("0") && (action==1) ){
          jComboBoxRecoveryAction.setSelectedAction(RECOVER_ACTION_RES);
          break setAction;
        }
        // Final-only is recognised from all-zero counts alone, whatever the stored final action;
        // setFinalAction restores that action separately.
        if( scriptCount.equals("0") && restartCount.equals("0") && failoverCount.equals("0") ){
          jComboBoxRecoveryAction.setSelectedAction(RECOVER_ACTION_FINAL);
          break setAction;
        }
        // Script-only is recognised only in the mrw view, with script "1", the other counts "0"
        // and action 1.
        if( scriptCount.equals("1") && restartCount.equals("0") && failoverCount.equals("0") && (action==1) && (viewMode == VIEW_MODE_MRW) ){
          jComboBoxRecoveryAction.setSelectedAction(RECOVER_ACTION_SCRIPT);
          break setAction;
        }
        // Anything else, such as "01" or "2" in a field, is treated as custom. isCustom then makes
        // later saves refresh the keep fields.
        jComboBoxRecoveryAction.setSelectedAction(RECOVER_ACTION_CUSTOM);
        isCustom = true;
        break setAction;
      }

      // Rebuilds the final-action list for recoverResType; setFinalAction below looks up indexes
      // in this rebuilt list, so the order matters. A null type leaves the list as filled in init.
      setComboBox(); //Recovery Action の変更後Combo Boxを最新の状態にする。

    // Baselines and keep values are copied from the widgets before setObjectsByRecoveryAction
    // runs. For presets the loaded counts already equal the preset values.
    textFieldBK10 = recoverResName;
    textFieldBK11 = recoverResType;
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK4 = jTextField4.getText();

    this.keepTextField2 = jTextField2.getText();
    this.keepTextField3 = jTextField3.getText();
    this.keepTextField4 = jTextField4.getText();

    // Selects the stored final action, which the preset logic may then override. In every view,
    // presets other than final-only and custom disable jComboBox1. In the ordinary view, the
    // failover and reactivation presets first reset it to index 0.
    setFinalAction(action);

    setObjectsByRecoveryAction(jComboBoxRecoveryAction.getSelectedAction());

    // Same parent choice as in the userw/bmcw branch.
    if (wizard) {
        parent = this;
    } else {
        parent = clpHead.getOwnerDialog(this);
    }

    // SSSではフェイルオーバ閾値を設定させない
    if(this.clpHead.isSSS()){
      // Placed after setObjectsByRecoveryAction so no preset branch can re-enable the failover
      // threshold on SSS.
      this.jLabelFailoThreh.setEnabled(false);
      this.jLabelFailThrTim.setEnabled(false);
      this.jTextField4.setEnabled(false);
    }

    // Runs last, so a type listed in the policy ends with every control group disabled, overriding
    // all enabling above.
    checkDisableType(); // MonitorType設定を制限する
  }
  }

  /**
   * 画面が表示される前に画面のクリアを行う (設定情報の更新値を適用)
   *
   * @param btn   　適用のボタンハンドル
   * @param head    ヘッド部設定値
   * @param name    モニタリソース名
   * @param type    モニタリソースタイプ
   * @param serverName サーバグループ
   */
  public void openCB(JButton btn,  CalnotiaHead head, String name, String type, String serverName)
  {
    // Entry point each time the tab is shown; a null applyBtn marks the first call, which stores
    // button and head and runs init. Later calls run init again only when the monitor type
    // changed. With the same type, only resName and the type flags are updated and the widgets
    // keep their values.
    boolean isChgType = false;

    // check change type resource monitor
    if (resType != null && !resType.equals(type)) {
      isChgType = true;
    }
    this.resName = name;
    this.resType = type;
    // resType must be non-null; a null type throws here.
    this.isUserw = this.resType.equals("userw");
    this.isBmcw = resType.equals("bmcw");
    // isFirst brackets the init call, so handlers fired by updates from code return early.
    isFirst = true;

    if (applyBtn == null) {
      this.applyBtn = btn;
      this.clpHead = head;
      this.init();
    }else if(isChgType == true) {
      init();  // for disable button if mon type is userw.
    }
    isFirst  = false;

    // 適用ボタンを活性にする事
    if (wizard == true && this.isDisableMode) {
      // In the wizard, disable mode makes the button follow checkInputDatas with focus on the
      // migration checkbox. Normal types also follow checkInputDatas, with focus on Browse. userw
      // and bmcw enable it outright since their count fields are locked. Outside the wizard the
      // button is left as it is.
      this.applyBtn.setEnabled(checkInputDatas());
      this.jCheckBoxMigrate.requestFocusInWindow();
    } else if(wizard == true && !this.isUserw && !this.isBmcw){
      this.applyBtn.setEnabled(checkInputDatas());
      this.jButtonBrowse.requestFocusInWindow();
    } else if(wizard == true && (this.isUserw || this.isBmcw)){
      this.applyBtn.setEnabled(true);
      this.applyBtn.requestFocusInWindow();
    }
  }

  /**
   * 適用ボタンが押下時に値の仮チェックを実行
   *
   * @return 処理結果値
   *         true ==  OK (項目値チェック処理成功)
   *         false == NG (項目値チェック処理失敗)
   */
  public boolean applyBeforeCB()
  {
    // Validation before apply; userw and bmcw pass without checks. It returns false at the first
    // failed check after a message, so nothing is written.
    if( !this.isUserw && !this.isBmcw ) {

      // Reactivation Threshold Checking
      jTextField2_focusLost(null); //テキストフィールドの値が空の場合の処理
      // The focus-lost handlers are called with null first, so an empty count is refilled from the
      // policy or stored value instead of failing the numeric check. In the wizard they also
      // refresh the apply button.
      jTextField3_focusLost(null); //テキストフィールドの値が空の場合の処理
      jTextField4_focusLost(null); //テキストフィールドの値が空の場合の処理
      // Each count field goes through CalnotiaUtil.checkNumeric in turn, and its result decides
      // whether validation continues.
      if ( ! CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2)) {
          return false;
      }
      if ( ! CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField3)) {
          return false;
      }

      // フェイルオーバー閾値確認
      if ( ! CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField4)) {
          return false;
      }

      // 削除されているグループ・リソースを指定していないかチェック
      CalnotiaCfgClus clus = clpHead.getCfgCluster();
      // A target group or resource that no longer exists in the cluster configuration is refused
      // with message 6001. The all-groups target (grp with an empty name) skips the existence
      // check.
      if ( recoverResType.equals("grp")) {
        if ((recoverResName.length() > 0) && (!clus.isExistGroup(recoverResName))) {
          WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 6001);
          return false;
        }
      } else if ( recoverResType.equals("rsc")) {
        if ( !clus.isExistResource(recoverResName)) {
          WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 6001);
          return false;
        }
      }

      // select target only actions.
      int recAction = jComboBoxRecoveryAction.getSelectedAction();
      // Actions 0 to 3 and 5 need target text. The unconditional check after the switch also
      // covers the rest, so every action needs a non-empty target field, reported as message 6002.
      switch(recAction) {
        case 0: // script.
        case 1:  // failover group.
        case 2:  // restart resource.
        case 3: // restart resource, failover group.
        case 5:  // Custom.
          if (jTextField1.getText().length() == 0) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 6002);
            return false;
          }
          break;
        default:
          break;
      }

      // 目標選択が欠けていないかチェック
      if(jTextField1.getText().length() == 0){
        WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 6002);
        return false;
      }
    }
    return true;
  }

  /**
   * 項目値チェックが成功した時点でmonitor.xmlに値を設定する。
   */
  public void applyCB()
  {
    // Writes the tab into the monitor's configuration once applyBeforeCB has succeeded. userw
    // writes nothing. bmcw goes through and writes whatever its fields hold, with target type cls.
    if( this.isUserw ){
      return;
    }

    String actStr;
    // Set recover target items.
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    // If a type or name is set, both are written, except that the all-groups case (grp, empty
    // name) writes an empty name explicitly. If neither is set, the target becomes LocalServer of
    // type cls.
    if( (recoverResType != null   && recoverResType.length() != 0  ) ||
      (recoverResName != null   && recoverResName.length() != 0  )){
        if( recoverResType != null && recoverResType.equals("grp") && (recoverResName == null || recoverResName.length() == 0) ) {
            mon.setProperty(pathRecoverResName, "");
            mon.setProperty(pathRecoverResType, recoverResType);
        } else {
            mon.setProperty(pathRecoverResName, recoverResName);
            mon.setProperty(pathRecoverResType, recoverResType);
        }
    }else{
      mon.setProperty(pathRecoverResName, "LocalServer");
      mon.setProperty(pathRecoverResType, "cls");
    }
    // Set rest of them.
    if ( this.viewMode != VIEW_MODE_MRW ){
        // The script count is written the same way in every view.
        mon.setProperty(pathReScCount, jTextField2.getText());
    }else{
        mon.setProperty(pathReScCount, jTextField2.getText());
    }
    // Thresholds are written as the raw field text; applyBeforeCB already ran the numeric check on
    // them.
    mon.setProperty(pathReactiveThres, jTextField3.getText());
    mon.setProperty(pathFOThres, jTextField4.getText());

    // 最終動作の設定
    if(!clpHead.isSolaris()){
      // The final action is stored as a number derived from the index in jComboBox1, using the
      // Solaris table when the head reports Solaris. Example: for type cls on a non-Solaris head,
      // index 4 becomes 8, while the Solaris table turns index 4 into 9.
      actStr = Integer.toString( getActionValueLinux() );
      mon.setProperty(pathAction, actStr);
    }else{
      int actionValue = 0;
      actionValue = getActionValue();
      actStr = Integer.toString(actionValue);
      mon.setProperty(pathAction, actStr);
    }

    // In the mrw view the single script checkbox also sets the before-reactivation and
    // before-failover flags, whose own checkboxes are not in that layout. Elsewhere those flags
    // come from their own checkboxes below.
    if ( jCheckBoxScr.isSelected() ) {
      mon.setProperty(pathPreAct, SCRIPT_USE);
      if ( this.viewMode == VIEW_MODE_MRW ) {
        mon.setProperty(pathScBfRe, SCRIPT_BF_RE_USE);
        mon.setProperty(pathScBfFO, SCRIPT_BF_FO_USE);
      }
    } else {
      mon.setProperty(pathPreAct, SCRIPT_NOUSE);
      if ( this.viewMode == VIEW_MODE_MRW ) {
        mon.setProperty(pathScBfRe, SCRIPT_BF_RE_NOUSE);
        mon.setProperty(pathScBfFO, SCRIPT_BF_FO_NOUSE);
      }
    }
    // Migration is written in every view from the checkbox state, even when the box is disabled or
    // hidden.
    if ( jCheckBoxMigrate.isSelected() ) {
        mon.setProperty(pathMigration, MIGRATION_USE);
    } else {
        mon.setProperty(pathMigration, MIGRATION_NOUSE);
    }

    if ( this.viewMode != VIEW_MODE_MRW ) {
      if( jCheckBoxScBfRe.isSelected() ){
        mon.setProperty(pathScBfRe, SCRIPT_BF_RE_USE);
      }else{
        mon.setProperty(pathScBfRe, SCRIPT_BF_RE_NOUSE);
      }
      if( jCheckBoxScBfFO.isSelected() ){
        mon.setProperty(pathScBfFO, SCRIPT_BF_FO_USE);
      }else{
        mon.setProperty(pathScBfFO, SCRIPT_BF_FO_NOUSE);
      }
    }

    // The other-server-group flag is only written in the mrw view; other views leave the stored
    // value as it is.
    if ( this.viewMode == VIEW_MODE_MRW){
      if( jCheckBoxAnotherSrvGrpFO.isSelected() ){
        mon.setProperty(pathAnotherSrvGrpFO, ANOTHER_SRVGRP_FO_USE);
      }else{
        mon.setProperty(pathAnotherSrvGrpFO, ANOTHER_SRVGRP_FO_NOUSE);
      }
    }

    // スクリプトのチューニング（ウィザード時のみ）
    if ( dlgScr != null && wizard && dlgScr.isOK() ) {
      // Tuning from the script dialog is carried over only in the wizard and only after the dialog
      // reported OK.
      dlgScr.setTuningData(resName, resType);
    }

      // When any script flag is on and preaction.sh is not yet present, a default script is
      // created under the emergency path. In the mrw view the before-reactivation and
      // before-failover checkboxes are out of the layout, but their states still count here.
      if (jCheckBoxScr.isSelected()
          || jCheckBoxScBfFO.isSelected()
          || jCheckBoxScBfRe.isSelected()
          ) {
        // いずれかでスクリプト使用が選択されている(一つだけでもON)
        //スクリプトが作っていなければ、デフォルトのスクリプトを生成する
        if (PropCommonScript.hasScript(clpHead, null, resName, "preaction.sh") == false){
          PropCommonScript.setDefaultScript(clpHead, null, resName, resType, pathEmergency, "preaction.sh");
        }
      }

    // 変更後に備えて現在値を保存する --
    textFieldBK10 = recoverResName;
    // New baselines, so later caret edits are compared against what was just saved.
    textFieldBK11 = recoverResType;

    this.textFieldBK2 = jTextField2.getText();
    this.textFieldBK3 = jTextField3.getText();
    this.textFieldBK4 = jTextField4.getText();

    // 保持用
    if(isCustom){
      // Custom counts are remembered only while custom is selected, so a later switch back to
      // custom restores the saved values.
      this.keepTextField2 = jTextField2.getText();
      this.keepTextField3 = jTextField3.getText();
      this.keepTextField4 = jTextField4.getText();
    }
    // Outside the wizard the button is disabled until the next change; in the wizard its state is
    // left to checkInputDatas.
    if ( !wizard ) {
        applyBtn.setEnabled(false);
    }
  }

  /**
   * 画面のクローズ（キャンセル）を行う
   *
   * @return true == キャンセル処理実行 , false == 処理なし
   */
  public boolean closeCB()
  {
    // Always allows closing; nothing is rolled back.
    return true;
  }

  // Event Handler

  /**
   * ブラウズボタンを押下したときの処理を行う
   *
   * @param e  押下アクションイベント情報
   */
  void jButtonBrowse_actionPerformed(ActionEvent e)
  {
    // Opens the target browser. muse_sel records whether the target was cls before the dialog; it
    // is used below to reset thresholds when the target moves to or from cls.
    boolean muse_sel;
    if (recoverResType.equals("cls")) {
      muse_sel = true;
    } else {
      muse_sel = false;
    }

    // The selected final-action label is kept so it can be reselected after setComboBox rebuilds
    // the list for the new target type.
    Object selectedItem = jComboBox1.getSelectedItem();
    int rAction = jComboBoxRecoveryAction.getSelectedAction();

    // ブラウザに渡すアクションは1つ小さい値とする
    --rAction;
    // The browser gets the action one lower, clamped at 0. Example: failover (1) becomes 0, and
    // script-only (0) would become -1 and is raised to 0.
    if (rAction < 0) {
      rAction = 0;
    }
    // A null name or type is passed on as an empty string.
    if (recoverResName == null) {
      recoverResName = "";    // nullポインタ対策
    }
    if (recoverResType == null) {
      recoverResType = "";    // nullポインタ対策
    }

    Dialog owner = clpHead.getOwnerDialog(this);
    clpHead.LOG(8, getClass().getName() + " :: " + "dlg new" + "  name=" + "[" + recoverResName + "]" + " type=" + "[" + recoverResType + "]");
    PropMonitorResBrowse dlg =
                    new PropMonitorResBrowse(owner, clpHead, recoverResName, recoverResType, null, CalnotiaHead.getLabelForMsg(jLabelRecvResc.getText()), true, rAction);
    clpHead.showDialog(owner, dlg);

    // A cancelled dialog leaves the target, baselines and combos unchanged.
    if ( !dlg.selectedOK ) {
        return;
    }

    // The returned name and type replace the target and its baselines. The type decides the list
    // setComboBox builds and the table used by later index conversions.
    this.recoverResName = dlg.selectedItem;
    this.recoverResType = dlg.selectedType;
    this.textFieldBK10 = recoverResName;
    this.textFieldBK11 = recoverResType;
    clpHead.LOG(8, getClass().getName() + " :: " + "After dlg new" + "  name=" + "[" + recoverResName + "]" + " type=" + "[" + recoverResType + "]");

    // Refresh recovery jCombBoxRecoveryAction
    setRecoveryTarget();
    setComboBox();

    // The current preset is applied again for the new target. This may reset counts and enable or
    // disable controls, for example the migration checkbox through canMigrate.
    setObjectsByRecoveryAction(jComboBoxRecoveryAction.getSelectedAction());

    // 以前選択されていた最終動作を選択し直す
    int comboCounter = jComboBox1.getItemCount();
    // Comparing labels finds the previous final action in the new list. If the label is no longer
    // offered, the selection left by the rebuild and the preset stands.
    for(int i=0; i < comboCounter; i++){
      if(jComboBox1.getItemAt(i).equals(selectedItem)){
        jComboBox1.setSelectedIndex(i);
        break;
      }
    }

    // リカバリ対象がクラスタとの間で変わった場合は閾値を設定し直す
    if(muse_sel && !recoverResType.equals("cls") && jComboBoxRecoveryAction.getSelectedIndex() == 5){  // カスタム動作時
      // Only in custom, tested through combo index 5: leaving cls reloads the policy defaults for
      // the reactivation and failover thresholds.
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      this.jTextField3.setText(mon.getPolicyProperty(pathReactiveThres));
      this.jTextField4.setText(mon.getPolicyProperty(pathFOThres));
    }

    // Moving onto cls from another type zeroes both thresholds, matching the locked zeros
    // setObjectsByRecoveryAction uses for a cls target in custom.
    if(!muse_sel && recoverResType.equals("cls")){
      this.jTextField3.setText("0");
      this.jTextField4.setText("0");
    }

    // 適用ボタンを有効にする
    if ( wizard ) {
        // In the wizard the button follows checkInputDatas; otherwise any confirmed browse enables
        // it.
        this.applyBtn.setEnabled(checkInputDatas());
    } else {
        this.applyBtn.setEnabled(true);
    }
  }

  /**
   * サーバーグループ選択ボタンを押下したときの
   * 処理を行う
   *
   * @param e  押下アクションイベント情報
   */
  void jButtonServer_actionPerformed(ActionEvent e)
  {
  }



  /**
   * When not on SSS, makes the reactivation and failover fields read-only for a cls target and
   * editable otherwise. It touches editability, not the enabled state the other helpers set.
   */
  private void setThreshold() {
      if ( clpHead.isSSS() ) {
          return;
      }
      if (recoverResType.equals("cls")) {
        this.jTextField3.setEditable(false);
        this.jTextField4.setEditable(false);
      } else {
        this.jTextField3.setEditable(true);
        this.jTextField4.setEditable(true);
      }

  }

  /**
   * Standardの場合、BMCに関わる選択肢を削除する
   */
  private void removeBMC(ResourceBundle rb, JComboBox combox, String name){

    // Removes final-action items whose bundle label contains "BMC". Keys are built from the
    // original positions (name + i + ".label"), and removal goes by label, so items shifting after
    // a removal do not disturb later lookups. getString throws MissingResourceException if a key
    // is absent.
    int size = combox.getItemCount();
    String label;
    for(int i=0; i < size; i++){
      label = rb.getString(name + Integer.toString(i) + ".label");
      if(label.contains("BMC")){
        // BMCを含む選択肢
        combox.removeItem(label);
      }
    }
  }

  /**
   * Fills an empty script count with a default: the policy value in the wizard, then refreshing
   * the apply button, and the stored value otherwise. A non-empty field is left alone.
   * applyBeforeCB also calls it with a null event, which is never read.
   */
  void jTextField2_focusLost(FocusEvent e) {  // リカバリスクリプト実行回数
    //テキストフィールドの値が無い場合は、default値を挿入
    if (this.jTextField2.getText().length() == 0) {
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      if ( wizard ) {
        this.jTextField2.setText(mon.getPolicyProperty(pathReScCount));
        this.applyBtn.setEnabled(checkInputDatas());
      } else {
        this.jTextField2.setText(mon.getProperty(pathReScCount));
      }
    }
  }

  /**
   * Same refill rule, applied to the reactivation threshold.
   */
  void jTextField3_focusLost(FocusEvent e) {  // 再活性閾値
    //テキストフィールドの値が無い場合は、default値を挿入
    if (this.jTextField3.getText().length() == 0) {
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      if ( wizard ) {
        this.jTextField3.setText(mon.getPolicyProperty(pathReactiveThres));
        this.applyBtn.setEnabled(checkInputDatas());
      } else {
        this.jTextField3.setText(mon.getProperty(pathReactiveThres));
      }
    }
  }


  /**
   * Same refill rule, applied to the failover threshold.
   */
  void jTextField4_focusLost(FocusEvent e) {  // フェイルオーバー閾値
    //テキストフィールドの値が無い場合は、default値を挿入
    if (this.jTextField4.getText().length() == 0) {
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      if ( wizard ) {
        this.jTextField4.setText(mon.getPolicyProperty(pathFOThres));
        this.applyBtn.setEnabled(checkInputDatas());
      } else {
        this.jTextField4.setText(mon.getProperty(pathFOThres));
      }
    }
  }

  /**
   * Skipped while init is loading and when the field lacks focus, so text set by code does not
   * count as an edit. Outside the wizard, a change from the baseline enables the button, and
   * nothing here disables it. Example: baseline "1", the user types "2"; the texts differ, the
   * button is enabled and the baseline becomes "2".
   */
  void jTextField2_caretUpdate(CaretEvent e) {
    if ( isFirst ) {
        return;
    }
    // フォーカスを持たない場合の更新は無視する
    if (!this.jTextField2.isFocusOwner()) return;
    if ( wizard ) {
        this.applyBtn.setEnabled(checkInputDatas());
    } else {
        if ( !jTextField2.getText().equals(textFieldBK2)) {
            applyBtn.setEnabled(true);
        }
    }
    textFieldBK2 = this.jTextField2.getText();
  }

  /**
   * Same change tracking, applied to the reactivation threshold.
   */
  void jTextField3_caretUpdate(CaretEvent e) {
    if ( isFirst ) {
        return;
    }
    // フォーカスを持たない場合の更新は無視する
    if (!this.jTextField3.isFocusOwner()) return;
    if ( wizard ) {
        this.applyBtn.setEnabled(checkInputDatas());
    } else {
        if ( !jTextField3.getText().equals(textFieldBK3)) {
            applyBtn.setEnabled(true);
        }
    }
    textFieldBK3 = this.jTextField3.getText();
  }
  /**
   * Same change tracking, applied to the failover threshold.
   */
  void jTextField4_caretUpdate(CaretEvent e) {
    if ( isFirst ) {
        return;
    }
    // フォーカスを持たない場合の更新は無視する
    if (!this.jTextField4.isFocusOwner()) return;
    if ( wizard ) {
        this.applyBtn.setEnabled(checkInputDatas());
    } else {
        if ( !jTextField4.getText().equals(textFieldBK4)) {
            applyBtn.setEnabled(true);
        }
    }
    textFieldBK4 = this.jTextField4.getText();
  }
  /**
   * For final-action changes in the wizard, the button follows checkInputDatas except for bmcw.
   * Otherwise, and for bmcw in the wizard, it is enabled.
   */
  void jComboBox1_itemStateChanged(ItemEvent e) {
    if ( isFirst ) {
        return;
    }
    if ( wizard && !isBmcw) {
        this.applyBtn.setEnabled(checkInputDatas());
    } else {
        this.applyBtn.setEnabled(true);
    }
  }


  /**
   * True when all three counts are non-blank after trimming and the target is usable. The cases
   * have no break, so any action from 0 to 5 falls through to the last test and needs a non-empty
   * target field; other values skip the switch. After that, a non-empty type needs a non-empty
   * name unless it is grp, the all-groups case.
   */
  private boolean checkInputDatas() {
     if (this.jTextField2.getText().trim().length() == 0) {
         return false;
     }
     if (this.jTextField3.getText().trim().length() == 0) {
         return false;
     }
     if (this.jTextField4.getText().trim().length() == 0) {
         return false;
     }
    // いずれのリカバリアクションでもリカバリ対象が必要
    int recAction = jComboBoxRecoveryAction.getSelectedAction();
    switch(recAction) {
        case 0: // Script.
            if (jTextField1.getText().length() == 0) {
               return false;
            }
        case 1: // Failover.
            if (jTextField1.getText().length() == 0) {
               return false;
            }
        case 2: // Restart, Failover.
            if (jTextField1.getText().length() == 0) {
               return false;
            }
        case 3: // Restart.
            if (jTextField1.getText().length() == 0) {
               return false;
            }
        case 4: // FinalAction.
            if (jTextField1.getText().length() == 0) {
               return false;
            }
        case 5:  // Custom.
            if(jTextField1.getText().length() == 0){
                return false;
            }
    }
    // check resource type
    if( this.recoverResType.length() > 0 ){
        if( this.recoverResName.length() == 0  && !recoverResType.equals("grp")){
            return false;
        }
    }

    return true;
  }

  /**
   * Refills jComboBox1 from comboData for recoverResType; a null type returns before anything is
   * cleared. cls skips cached positions 1 and 2, grp skips 1, and rsc keeps both. Every type skips
   * 6 on Solaris and 9 on Standard. grp and rsc always skip 13, and cls skips it unless Linux
   * Professional. Example: cls, non-Solaris, not Standard: cached 0, 3 and 4 become indexes 0, 1
   * and 2.
   */
  private void setComboBox(){
    if(this.recoverResType == null){
      return;
    }

    jComboBox1.removeAllItems();

    if(this.recoverResType.equals("cls")){
      for(int i=0; i < comboNum; i++){
        // 対象外の選択肢を除く
        if((i==2)||(i==1) || (clpHead.isSolaris() && i==6 ) || (i==9 && clpHead.isStandard()) || (i==13 && !clpHead.isLinuxProfessional())){
          continue;
        }

        // その他はそのまま
        jComboBox1.addItem(comboData[i]);
      }
    }
    else if(this.recoverResType.equals("grp")){
      for(int i=0; i < comboNum; i++){
        // 対象外の選択肢を除く
        if((i==1) ||(clpHead.isSolaris() && i==6 ) || (i==9 && clpHead.isStandard()) || i==13){
          continue;
        }
        jComboBox1.addItem(comboData[i]);
      }
    }
    else{ // rsc
      for(int i=0; i < comboNum; i++){
        // 対象外の選択肢を除く
        if((clpHead.isSolaris() && i==6 ) || (i==9 && clpHead.isStandard()) || i==13){
          continue;
        }
        jComboBox1.addItem(comboData[i]);
      }
    }
  }

  /**
   * Outside the wizard a toggle enables the apply button; in the wizard it leaves the button
   * unchanged.
   */
  public void jCheckBoxScr_itemStateChanged(ItemEvent e)
  {
    if ( isFirst ) {
        return;
    }

    if ( wizard == false ) {
        applyBtn.setEnabled(true);
    }

  }

  // スクリプト定義画面 表示要求
  public void jButtonSet_actionPerformed(ActionEvent e)
  {
    // Opens the script settings dialog. In the wizard the instance is created once and reused, so
    // its edits persist until applyCB. Outside the wizard each click builds a new dialog.
    if ( wizard ) {
      if ( dlgScr == null ) {
        dlgScr = new PropCommonScript(clpHead.getOwnerDialog(this),
                                      clpHead, resName, resType, wizard, null,
                                      "preaction.sh", pathEmergency);

      }
    } else {
      // 構成情報の場合は毎回インスタンスを生成する
      dlgScr = new PropCommonScript(clpHead.getOwnerDialog(this),
                                      clpHead, resName, resType, wizard, null,
                                      "preaction.sh", pathEmergency);
    }

    clpHead.showDialog(clpHead.getOwnerDialog(this), dlgScr);

  }

  // 最終動作の選択位置から設定値に変換する
  private int getActionValueLinux(){
    // Converts a position in the rebuilt final-action list to the stored action number on
    // non-Solaris heads; setFinalAction holds the inverse. cls maps 0..3 to 1, 3, 4, 5 and 4..11
    // to 8..15. grp maps 0..4 to 1..5 and 5..11 to 8..14. Any other type maps 0 to 1, 1 to 16,
    // 2..5 to 2..5 and 6..12 to 8..14. An index outside the table yields 0.
    int value = 0;

    if(this.recoverResType.equals("cls")){
        switch(jComboBox1.getSelectedIndex()){
            case 0:
              value = 1;
              break;
            case 1:
              value = 3;
              break;
            case 2:
              value = 4;
              break;
            case 3:
              value = 5;
              break;
            case 4:
              value = 8;
              break;
            case 5:
              value = 9;
              break;
            case 6:
              value = 10;
              break;
            case 7:
              value = 11;
              break;
            case 8:
              value = 12;
              break;
            case 9:
              value = 13;
              break;
            case 10:
              value = 14;
              break;
            case 11:
              value = 15;
              break;
            default:
              break;
        }
    }
    else  if(this.recoverResType.equals("grp")){
      switch(jComboBox1.getSelectedIndex()){
          case 0:
              value = 1;
              break;
          case 1:
              value = 2;
              break;
          case 2:
              value = 3;
              break;
          case 3:
              value = 4;
              break;
          case 4:
              value = 5;
              break;
          case 5:
              value = 8;
              break;
          case 6:
              value = 9;
              break;
          case 7:
              value = 10;
              break;
          case 8:
              value = 11;
              break;
          case 9:
              value = 12;
              break;
          case 10:
              value = 13;
              break;
          case 11:
              value = 14;
              break;
          default:
              break;
      }
    }
    else{
      switch(jComboBox1.getSelectedIndex()){
          case 0:
              value = 1;
              break;
          case 1:
              value = 16;
              break;
          case 2:
              value = 2;
              break;
          case 3:
              value = 3;
              break;
          case 4:
              value = 4;
              break;
          case 5:
              value = 5;
              break;
          case 6:
              value = 8;
              break;
          case 7:
              value = 9;
              break;
          case 8:
              value = 10;
              break;
          case 9:
              value = 11;
              break;
          case 10:
              value = 12;
              break;
          case 11:
              value = 13;
              break;
          case 12:
              value = 14;
              break;
          default:
              break;
      }
    }
    return value;
  }

  // 最終動作の選択位置から設定値に変換する (Solaris)
  private int getActionValue(){
    // Solaris counterpart, in which value 8 never appears and the later entries shift. cls maps
    // 0..3 to 1, 3, 4, 5 and 4..9 to 9..14. grp maps 0..4 to 1..5 and 5..10 to 9..14. Other types
    // map 0 to 1, 1 to 16, 2..5 to 2..5 and 6..11 to 9..14. Unknown indexes give 0.
    int value = 0;

    if(this.recoverResType.equals("cls")){
        switch(jComboBox1.getSelectedIndex()){
            case 0:
              value = 1;
              break;
            case 1:
              value = 3;
              break;
            case 2:
              value = 4;
              break;
            case 3:
              value = 5;
              break;
            case 4:
              value = 9;
              break;
            case 5:
              value = 10;
              break;
            case 6:
              value = 11;
              break;
            case 7:
              value = 12;
              break;
            case 8:
              value = 13;
              break;
            case 9:
              value = 14;
              break;
            default:
              break;
        }
    }
    else  if(this.recoverResType.equals("grp")){
      switch(jComboBox1.getSelectedIndex()){
          case 0:
              value = 1;
              break;
          case 1:
              value = 2;
              break;
          case 2:
              value = 3;
              break;
          case 3:
              value = 4;
              break;
          case 4:
              value = 5;
              break;
          case 5:
              value = 9;
              break;
          case 6:
              value = 10;
              break;
          case 7:
              value = 11;
              break;
          case 8:
              value = 12;
              break;
          case 9:
              value = 13;
              break;
          case 10:
              value = 14;
              break;
          default:
              break;
      }
    }
    else{
      switch(jComboBox1.getSelectedIndex()){
          case 0:
              value = 1;
              break;
          case 1:
              value = 16;
              break;
          case 2:
              value = 2;
              break;
          case 3:
              value = 3;
              break;
          case 4:
              value = 4;
              break;
          case 5:
              value = 5;
              break;
          case 6:
              value = 9;
              break;
          case 7:
              value = 10;
              break;
          case 8:
              value = 11;
              break;
          case 9:
              value = 12;
              break;
          case 10:
              value = 13;
              break;
          case 11:
              value = 14;
              break;
          default:
              break;
      }
    }
    return value;
  }


  private void clearRecoveryTargetAtAllGroups() {
    // For an all-groups target (grp with an empty name), any recovery action other than
    // failover-only and custom clears the target and empties the target field.
    if (this.recoverResType != null &&
        this.recoverResType.equals("grp") &&
        (this.recoverResName == null || this.recoverResName.length() == 0)) {
      int rAction = this.jComboBoxRecoveryAction.getSelectedAction();
      if (rAction != RECOVER_ACTION_FO && rAction != RECOVER_ACTION_CUSTOM) {
        this.recoverResName = "";
        this.recoverResType = "";
        setRecoveryTarget();
      }
    }
  }

  /**
   * Reacts to a new recovery action. It rebuilds the final-action list, saves the counts if custom
   * was active, restores them if custom is now chosen, and clears a target that needdochange
   * rejects. It then refreshes the target text, drops an all-groups target the action cannot use,
   * applies the preset and updates the apply button. The save runs before isCustom changes, so
   * leaving custom still captures the custom values.
   */
  public void jComboBoxRecoveryAction_itemStateChanged(ItemEvent e) {
    if (isFirst) {
      return;
    }

    setComboBox(); //Recovery Action の変更後Combo Boxを最新の状態にする。

    // カスタム設定からのリカバリアクション変更
    if (this.isCustom == true) {
      this.keepTextField2 = this.jTextField2.getText();
      this.keepTextField3 = this.jTextField3.getText();
      this.keepTextField4 = this.jTextField4.getText();
    }

    //カスタム設定確定
    if(this.jComboBoxRecoveryAction.getSelectedAction() == RECOVER_ACTION_CUSTOM){
      this.jTextField2.setText(this.keepTextField2);
      this.jTextField3.setText(this.keepTextField3);
      this.jTextField4.setText(this.keepTextField4);
      this.isCustom = true;
    }else{
      this.isCustom = false;
    }

    // 選択したアクションに合わないリカバリ対象はクリアする
    if (needdochange(jComboBoxRecoveryAction.getSelectedAction(), recoverResName, recoverResType)) {
      recoverResName = "";
      recoverResType = "";
    }
    setRecoveryTarget();

    // 全グループ選択時のリカバリ対象をクリアする
    this.clearRecoveryTargetAtAllGroups();
    setObjectsByRecoveryAction(jComboBoxRecoveryAction.getSelectedAction());
    // 適用ボタンを有効にする
    if ( wizard ) {
        this.applyBtn.setEnabled(checkInputDatas());
    } else {
        this.applyBtn.setEnabled(true);
    }

  }

  /**
   * Returns true when the current target must be cleared for the chosen action. Failover-only
   * drops cls. Reactivation-plus-failover keeps rsc and grp unless the grp name equals the
   * all-groups label. Reactivation-only keeps rsc and grp, final-only keeps cls and grp, and
   * custom keeps everything. Other actions, script-only included, clear. ResType must be non-null.
   * Example: reactivation-only with a cls target returns true, so the handler empties the target.
   */
  private boolean needdochange(int selectedAction, String ResName, String ResType) {
    boolean temp = true;
    switch (selectedAction) {
      case RECOVER_ACTION_FO:      //FO
        if (ResType.equals("cls") == true) {
          temp = true;
        }else{
          temp = false;
        }
        break;
      case RECOVER_ACTION_RES_FO : //リソース再活性/FO
        if (ResType.equals("rsc") == true) {
          temp = false;
        }else if(ResType.equals("grp") == true){
          if (ResName.equals(this.strAllGroups)) {  // All Groups
            temp = true;
          }else{
            temp = false;
          }
        }else{
          temp = true;
        }
        break;
      case RECOVER_ACTION_RES : //リソース再活性
        if (ResType.equals("rsc") == true) {
          temp = false;
        }else if(ResType.equals("grp") == true){
          temp = false;
        }else{
          temp = true;
        }
        break;
    case RECOVER_ACTION_FINAL://最終動作のみ
        if (ResType.equals("cls") == true) {
          temp = false;
        }else{
          if (ResType.equals("grp") == true) {
            temp = false;
          }else{
          temp = true;
        }
      }
        break;
      case RECOVER_ACTION_CUSTOM:  //カスタム
        temp = false;
        break;
      default:
            break;
          }
    return temp;
  }

  /**
   * Before-failover toggle; it enables the apply button only outside the wizard.
   */
  void jCheckBoxScBfFO_itemStateChanged(ItemEvent e) {
    if ( isFirst ) {
        return;
    }
    if ( wizard == false ) {
        applyBtn.setEnabled(true);
    }
  }
  /**
   * Before-reactivation toggle, handled the same way.
   */
  void jCheckBoxScBfRe_itemStateChanged(ItemEvent e) {
    if ( isFirst ) {
        return;
    }
    if ( wizard == false ) {
        applyBtn.setEnabled(true);
    }
  }
  /**
   * Migration toggle, handled the same way.
   */
  public void jCheckBoxMigrate_itemStateChanged(ItemEvent e)
  {
    if ( isFirst ) {
        return;
    }
    if ( wizard == false ) {
        applyBtn.setEnabled(true);
    }
  }

  /**
   * Other-server-group toggle, handled the same way; only the mrw layout shows this checkbox.
   */
  public void jCheckBoxAnotherSrvGrpFO_itemStateChanged(ItemEvent e)
  {
    if ( isFirst ) {
        return;
    }
    if ( wizard == false ) {
        applyBtn.setEnabled(true);
    }

  }

  /**
   * Applies the rules of the selected recovery action for the current view mode. Presets set fixed
   * count texts (script/reactivation/failover): failover 0/0/1, reactivation plus failover 0/1/1,
   * reactivation 0/1/0, final-only 0/0/0. They also set which controls are enabled and force some
   * checkbox states. Custom leaves the counts as they are apart from forced zeros. An action with
   * no case in a view, such as script-only outside mrw, changes nothing.
   */
  private void setObjectsByRecoveryAction(int action) {
    switch(viewMode){
    case VIEW_MODE_CLS:
      switch(action){
        case RECOVER_ACTION_FO:
            this.enableRecoverScript(false);
            this.jCheckBoxScBfRe.setSelected(false);
            this.enableScriptBfRe(false);
            this.enableReactCount(false);
            this.enableScriptBfFO(true);
            this.enableMigrate(true);
            this.enableFoCount(false);

            // In the ordinary view, presets other than final-only and custom pick the first final
            // action before locking the combo, so applyCB writes the value for index 0.
            this.jComboBox1.setSelectedIndex(0);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");    /*リカバリスクリプト -> 0 */
            this.jTextField3.setText("0");    /*再活性閾値 -> 0 */
            this.jTextField4.setText("1");    /*FO閾値 -> 1 */
          break;
        case RECOVER_ACTION_RES_FO:
            this.enableRecoverScript(false);
            this.enableScriptBfRe(true);
            this.enableReactCount(false);
            this.enableScriptBfFO(true);
            this.enableMigrate(true);
            this.enableFoCount(false);

            this.jComboBox1.setSelectedIndex(0);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");      /*カウント */
            this.jTextField3.setText("1");    /*再活性閾値 -> 1 */
            this.jTextField4.setText("1");    /*FO閾値 -> 1 */
          break;
        case RECOVER_ACTION_RES:
            this.enableRecoverScript(false);
            this.enableScriptBfRe(true);
            this.enableReactCount(false);
            this.jCheckBoxScBfFO.setSelected(false);
            this.enableScriptBfFO(false);
            this.enableMigrate(false);
            this.enableFoCount(false);

            this.jComboBox1.setSelectedIndex(0);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");    /*リカバリスクリプト -> 0 */
            this.jTextField3.setText("1");    /*再活性閾値 -> 1 */
            this.jTextField4.setText("0");    /*FO閾値 -> 0 */
          break;
        case RECOVER_ACTION_FINAL:
            this.enableRecoverScript(false);
            this.jCheckBoxScBfRe.setSelected(false);
            this.enableScriptBfRe(false);
            this.enableReactCount(false);
            this.jCheckBoxScBfFO.setSelected(false);
            this.enableScriptBfFO(false);
            this.enableMigrate(false);
            this.enableFoCount(false);
            this.enableFinalAction(true);
            this.jTextField2.setText("0");
            this.jTextField3.setText("0");
            this.jTextField4.setText("0");
          break;
        case RECOVER_ACTION_CUSTOM:
          // Custom with a cls target locks reactivation and failover at "0" and turns off the
          // before-scripts and migration. The script count and final action stay editable.
          if (this.recoverResType.equals(new String("cls"))) {
            this.jCheckBoxScBfRe.setSelected(false);
            this.enableScriptBfRe(false);
            this.enableReactCount(false);
            this.jCheckBoxScBfFO.setSelected(false);
            this.enableScriptBfFO(false);
            this.enableMigrate(false);
            this.enableFoCount(false);
            this.jTextField3.setText("0");
            this.jTextField4.setText("0");
          } else if(this.recoverResType.equals(new String("grp"))
              && (this.recoverResName == null || this.recoverResName.length() == 0)) { // All Groups
              // Custom with all groups keeps reactivation locked at "0". It offers the failover
              // threshold, the before-failover script and migration, with migration still subject
              // to canMigrate.
              this.jCheckBoxScBfRe.setSelected(false);
              this.enableScriptBfRe(false);
              this.enableReactCount(false);
              this.jTextField3.setText("0");
              this.enableScriptBfFO(true);
              this.enableMigrate(true);
              this.enableFoCount(true);
          } else {
              // Custom with a specific group or resource opens every option; enableReactCount and
              // enableMigrate still apply their own limits.
              this.enableScriptBfRe(true);
              this.enableReactCount(true);
              this.enableScriptBfFO(true);
              this.enableMigrate(true);
              this.enableFoCount(true);
          }
          this.enableRecoverScript(true);
          this.enableFinalAction(true);
          break;
        }
      break;
    // In the SSS view, migration and the failover threshold field are never enabled.
    case VIEW_MODE_SSS:
      switch(action){
        case RECOVER_ACTION_FO:
            this.enableRecoverScript(false);
            this.jCheckBoxScBfRe.setSelected(false);
            this.enableScriptBfRe(false);
            this.enableReactCount(false);
            this.enableScriptBfFO(true);
            this.enableMigrate(false);
            this.enableFoCount(false);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");
            this.jTextField3.setText("0");
            this.jTextField4.setText("1");
          break;
        case RECOVER_ACTION_RES_FO:
            this.enableRecoverScript(false);
            this.enableScriptBfRe(true);
            this.enableReactCount(false);
            this.enableScriptBfFO(true);
            this.enableMigrate(false);
            this.enableFoCount(false);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");
            this.jTextField3.setText("1");    /*再活性閾値 -> 1 */
            this.jTextField4.setText("1");    /*FO閾値 -> 1 */
          break;
        case RECOVER_ACTION_RES:
            this.enableRecoverScript(false);
            this.enableScriptBfRe(true);
            this.enableReactCount(false);
            this.jCheckBoxScBfFO.setSelected(false);
            this.enableScriptBfFO(false);
            this.enableMigrate(false);
            this.enableFoCount(false);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");
            this.jTextField3.setText("1");    /*再活性閾値 -> 1 */
            this.jTextField4.setText("0");    /*FO閾値 -> 0 */
          break;
        case RECOVER_ACTION_FINAL:
            this.enableRecoverScript(false);
            this.jCheckBoxScBfRe.setSelected(false);
            this.enableScriptBfRe(false);
            this.enableReactCount(false);
            this.jCheckBoxScBfFO.setSelected(false);
            this.enableScriptBfFO(false);
            this.enableMigrate(false);
            this.enableFoCount(false);
            this.enableFinalAction(true);
            this.jTextField2.setText("0");
            this.jTextField3.setText("0");
            this.jTextField4.setText("0");
          break;
        case RECOVER_ACTION_CUSTOM:
            this.enableRecoverScript(true);
            // SSS custom allows reactivation only for a target that is neither cls nor all groups;
            // otherwise reactivation is locked at "0". The failover count is forced to "0".
            if (!this.recoverResType.equals(new String("cls"))
                && (!this.recoverResType.equals(new String("grp"))
                    || (this.recoverResName != null && this.recoverResName.length() != 0))) {
              this.enableScriptBfRe(true);
              this.enableReactCount(true);
            } else {
              this.jCheckBoxScBfRe.setSelected(false);
              this.enableScriptBfRe(false);
              this.enableReactCount(false);
              this.jTextField3.setText("0");
            }
            this.jCheckBoxScBfFO.setSelected(false);
            this.enableScriptBfFO(false);
            this.enableMigrate(false);
            this.enableFoCount(false);
            this.enableFinalAction(true);
            this.jTextField4.setText("0");
          break;
        }
      break;
    case VIEW_MODE_MRW:
      switch(action){
        // mrw script-only pins the target to LocalServer/cls, sets the script count to "1" and
        // disables Browse and the script checkbox. The other mrw presets re-enable both.
        case RECOVER_ACTION_SCRIPT:
            this.jCheckBoxAnotherSrvGrpFO.setSelected(false);
            this.jCheckBoxAnotherSrvGrpFO.setEnabled(false);
            this.enableMigrate(false);
            this.enableFinalAction(false);
            this.jTextField2.setText("1");
            this.jTextField3.setText("0");
            this.jTextField4.setText("0");
            this.recoverResName = "LocalServer";
            this.recoverResType = "cls";
            this.jTextField1.setText("LocalServer");

            this.jButtonBrowse.setEnabled(false);

            this.jCheckBoxScr.setSelected(false);
            this.jCheckBoxScr.setEnabled(false);
          break;
        case RECOVER_ACTION_FO:
            this.jCheckBoxAnotherSrvGrpFO.setEnabled(true);
            this.enableMigrate(true);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");
            this.jTextField3.setText("0");
            this.jTextField4.setText("1");
            if(!this.jButtonBrowse.isEnabled()){
              this.jButtonBrowse.setEnabled(true);
            }
            if(!this.jCheckBoxScr.isEnabled()){
              this.jCheckBoxScr.setEnabled(true);
            }
          break;
        case RECOVER_ACTION_RES_FO:
            this.jCheckBoxAnotherSrvGrpFO.setEnabled(true);
            this.enableMigrate(true);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");
            this.jTextField3.setText("1");    /*再活性閾値 -> 1 */
            this.jTextField4.setText("1");    /*FO閾値 -> 1 */
            if(!this.jButtonBrowse.isEnabled()){
              this.jButtonBrowse.setEnabled(true);
            }
            if(!this.jCheckBoxScr.isEnabled()){
              this.jCheckBoxScr.setEnabled(true);
            }
          break;
        case RECOVER_ACTION_RES:
            this.jCheckBoxAnotherSrvGrpFO.setSelected(false);
            this.jCheckBoxAnotherSrvGrpFO.setEnabled(false);
            this.enableMigrate(false);
            this.enableFinalAction(false);
            this.jTextField2.setText("0");
            this.jTextField3.setText("1");    /*再活性閾値 -> 1 */
            this.jTextField4.setText("0");
            if(!this.jButtonBrowse.isEnabled()){
              this.jButtonBrowse.setEnabled(true);
            }
            if(!this.jCheckBoxScr.isEnabled()){
              this.jCheckBoxScr.setEnabled(true);
            }
          break;
        case RECOVER_ACTION_FINAL:
            this.jCheckBoxAnotherSrvGrpFO.setSelected(false);
            this.jCheckBoxAnotherSrvGrpFO.setEnabled(false);
            this.enableMigrate(false);
            this.enableFinalAction(true);
            this.jTextField2.setText("0");
            this.jTextField3.setText("0");
            this.jTextField4.setText("0");
            if(!this.jButtonBrowse.isEnabled()){
              this.jButtonBrowse.setEnabled(true);
            }
            if(!this.jCheckBoxScr.isEnabled()){
              this.jCheckBoxScr.setEnabled(true);
            }
          break;
        // mrw custom only unlocks controls and leaves the counts and target as they are.
        case RECOVER_ACTION_CUSTOM:
            this.jCheckBoxAnotherSrvGrpFO.setEnabled(true);
            this.enableMigrate(true);
            this.enableFinalAction(true);
            if(!this.jButtonBrowse.isEnabled()){
              this.jButtonBrowse.setEnabled(true);
            }
            if(!this.jCheckBoxScr.isEnabled()){
              this.jCheckBoxScr.setEnabled(true);
            }
          break;
        }
      break;
    default:
        break;
    }

  }

  /**
   * Locks or unlocks the recovery action selector; in this class only setDisableType calls it.
   */
  private void enableRecoverAction(boolean bool){
    jLabelRecoveryAction.setEnabled(bool);
    jComboBoxRecoveryAction.setEnabled(bool);

  }

  /**
   * Locks or unlocks the target browse; in this class only setDisableType calls it.
   */
  private void enableRecoverTarget(boolean bool){
    jLabelRecvResc.setEnabled(bool);
    jButtonBrowse.setEnabled(bool);

  }

  /**
   * Enabling is refused for an all-groups target, so callers can pass true without checking.
   */
  private void enableReactCount(boolean bool){
    if( bool && isAllGroupsSelected() ){
      bool = false;
    }
    jLabelReActThre.setEnabled(bool);    //再活性閾値
    jLabelReActTim.setEnabled(bool);     //再活性閾値「時間」
    jTextField3.setEnabled(bool);       //再活性閾値テキストフィールド
  }

  /**
   * Enabling is refused unless canMigrate succeeds; disabling does not clear the checkbox.
   */
  private void enableMigrate(boolean bool){
    if( bool && !canMigrate() ){
      bool = false;
    }
    jCheckBoxMigrate.setEnabled(bool); //Failover前のマイグレーション実行
  }

  private void enableFoCount(boolean bool){
    jLabelFailoThreh.setEnabled(bool);
    jLabelFailThrTim.setEnabled(bool);
    jTextField4.setEnabled(bool);   //フェイルオーバー閾値テキストフィールド
  }

  /**
   * Only the enabled state changes; the selected final action stays and applyCB still writes it.
   */
  private void enableFinalAction(boolean bool){
    jLabelFinalAction.setEnabled(bool);
    jComboBox1.setEnabled(bool); //最終動作コンボボックス
  }

  private void enableScriptBfRe(boolean bool){
    jCheckBoxScBfRe.setEnabled(bool);  //再活性化前のスクリプト
  }

  private void enableScriptBfFO(boolean bool){
    jCheckBoxScBfFO.setEnabled(bool);
  }

  private void enableRecoverScript(boolean bool){
    jLabelReScCount.setEnabled(bool);   //リカバリスクリプト実行回数
    jLabelReScTim.setEnabled(bool);     //リカバリスクリプト実行回数時間
    jTextField2.setEnabled(bool);     //リカバリスクリプト実行回数テキストフィールド
  }

  /**
   * Sets jTextField1 from the target fields. cls shows LocalServer whatever the name, grp with an
   * empty name shows strAllGroups, and anything else shows the name. With nothing set the field is
   * empty, which checkInputDatas and applyBeforeCB treat as a missing target.
   */
  private void setRecoveryTarget(){
    if( (recoverResName != null   && recoverResName.length() != 0  ) ||
      (recoverResType != null   && recoverResType.length() != 0  )){
      if( recoverResType.equals("cls")){
        jTextField1.setText("LocalServer");
      }else if(recoverResType.equals("grp") && (recoverResName == null || recoverResName.length() == 0)) { // All Groups
          jTextField1.setText(this.strAllGroups);
      }else{
        jTextField1.setText(recoverResName);
      }
    }else{
      jTextField1.setText("");
    }
  }

  /**
   * True only for type grp with a null or empty name, the all-groups target.
   */
  private boolean isAllGroupsSelected() {
    if (recoverResType == null) {
      return false;
    }
    if (recoverResType.equals("grp") && (recoverResName == null || recoverResName.length() == 0)) {
      return true;
    } else {
      return false;
    }
  }

  /** マイグレーションできるかチェックする */
  private boolean canMigrate() {
    // Only group and resource targets can migrate. A named group asks CalnotiaCfgGrp.canMigrate,
    // and all groups succeed if any group in the cluster can. A resource defers to its owner
    // group, found through the resource type the cluster reports for that name.
    if( recoverResType == null || recoverResType.length() == 0 ){
      return false;
    }
    if( !recoverResType.equals("grp")
    &&  !recoverResType.equals("rsc") )
      {
      return false;
      }

    if( recoverResType.equals("grp") ){
      if( recoverResName != null && recoverResName.length() != 0 ){
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),recoverResName);
        if (grp.canMigrate()) {
          return true;
        }
      }else {
        // リカバリ対象がすべてのグループの場合
        // いずれかのグループで実行可能であれば実行可能とする
        clpHead.getCfgCluster();
        String[] grps = CalnotiaCfgClus.getGroupNames(clpHead);
        if( grps != null && grps.length > 0 ){
          for( int i = 0; i < grps.length; i++ ){
            CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),grps[i]);
            if (grp.canMigrate()) {
              return true;
            }
          }
        }
      }
    } else if( recoverResType.equals("rsc") ){
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),recoverResName,clpHead.getCfgCluster().getTypeFromResource(recoverResName));
        String grpName = res.getOwnerGroup();
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),grpName);
      if (grp.canMigrate()) {
        return true;
      }
    }
    return false;
  }

  /**
   * ポリシー設定の disabletype に含まれる MonitorType の設定を制限する
   */
  private void checkDisableType()
  {
    // Reads a comma-separated list of monitor types from the policy, under this class's registry
    // key plus "/disabletype". A missing or empty value is logged at level 4 and nothing changes.
    // Entries are trimmed before comparing with resType. Example: for "a, b" and resType "b", the
    // second entry matches, isDisableMode becomes true and every control group is locked. Nothing
    // in this class resets isDisableMode.
    String pathDisableType = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + PROP_NAME_DISABLETYPE;
    String disableTypes = clpHead.getCfgCluster().getPolicyProperty(pathDisableType);

    if (disableTypes == null) {
        clpHead.LOG( 4, "Cannot find DISABLE MONITOR TYPE.(tag)");
        return;
    } else if (disableTypes.length() == 0) {
        clpHead.LOG( 4, "Cannot find DISABLE MONITOR TYPE.(value0)");
        return;
    }

    String[] types =  disableTypes.split(",");
    for (int i=0; i<types.length; i++) {
      String disableType = types[i];
      if (resType.equals(disableType.trim())) {
        this.isDisableMode = true;
        setDisableType();
        break;
      }
    }
  }

  /**
   * MonitorType設定を使用不可にする
   */
  public void setDisableType()
  {
    // Only enabled states change, so selected values and field texts stay and applyCB still writes
    // them.
    this.enableRecoverAction(false);
    this.enableRecoverTarget(false);
    this.enableRecoverScript(false);
    this.enableReactCount(false);
    this.enableMigrate(false);
    this.enableFoCount(false);
    this.enableFinalAction(false);
    this.enableScriptBfRe(false);
    this.enableScriptBfFO(false);
  }

  // 最終動作の設定値から選択位置を決める
  private void setFinalAction(int action){
    // Inverse of getActionValueLinux and getActionValue: selects the index for a stored action
    // number from the table for the head's platform and recoverResType. Example: non-Solaris rsc
    // with action 16 selects index 1, and Solaris cls with 9 selects index 4. Numbers missing from
    // the table leave the selection unchanged. jComboBox1 must already hold the list setComboBox
    // builds for the same type, or the index points at another label.
    if( !this.clpHead.isSolaris() ){
      if( this.recoverResType.equals("cls")){
        switch(action){
          case 1:
            jComboBox1.setSelectedIndex(0);
            break;
          case 3:
            jComboBox1.setSelectedIndex(1);
            break;
          case 4:
            jComboBox1.setSelectedIndex(2);
            break;
          case 5:
            jComboBox1.setSelectedIndex(3);
            break;
          case 8:
            jComboBox1.setSelectedIndex(4);
            break;
          case 9:
            jComboBox1.setSelectedIndex(5);
            break;
          case 10:
            jComboBox1.setSelectedIndex(6);
            break;
          case 11:
            jComboBox1.setSelectedIndex(7);
            break;
          case 12:
            jComboBox1.setSelectedIndex(8);
            break;
          case 13:
            jComboBox1.setSelectedIndex(9);
            break;
          case 14:
            jComboBox1.setSelectedIndex(10);
            break;
          case 15:
            jComboBox1.setSelectedIndex(11);
            break;
          default:
            break;
        }
      }else if(this.recoverResType.equals("grp")){
        switch(action){
          case 1:
            jComboBox1.setSelectedIndex(0);
            break;
          case 2:
            jComboBox1.setSelectedIndex(1);
            break;
          case 3:
            jComboBox1.setSelectedIndex(2);
            break;
          case 4:
            jComboBox1.setSelectedIndex(3);
            break;
          case 5:
            jComboBox1.setSelectedIndex(4);
            break;
          case 8:
            jComboBox1.setSelectedIndex(5);
            break;
          case 9:
            jComboBox1.setSelectedIndex(6);
            break;
          case 10:
            jComboBox1.setSelectedIndex(7);
            break;
          case 11:
            jComboBox1.setSelectedIndex(8);
            break;
          case 12:
            jComboBox1.setSelectedIndex(9);
            break;
          case 13:
            jComboBox1.setSelectedIndex(10);
            break;
          case 14:
            jComboBox1.setSelectedIndex(11);
            break;
          default:
            break;
        }
      }else{
        switch(action){
          case 1:
            jComboBox1.setSelectedIndex(0);
            break;
          case 16:
            jComboBox1.setSelectedIndex(1);
            break;
          case 2:
            jComboBox1.setSelectedIndex(2);
            break;
          case 3:
            jComboBox1.setSelectedIndex(3);
            break;
          case 4:
            jComboBox1.setSelectedIndex(4);
            break;
          case 5:
            jComboBox1.setSelectedIndex(5);
            break;
          case 8:
            jComboBox1.setSelectedIndex(6);
            break;
          case 9:
            jComboBox1.setSelectedIndex(7);
            break;
          case 10:
            jComboBox1.setSelectedIndex(8);
            break;
          case 11:
            jComboBox1.setSelectedIndex(9);
            break;
          case 12:
            jComboBox1.setSelectedIndex(10);
            break;
          case 13:
            jComboBox1.setSelectedIndex(11);
            break;
          case 14:
            jComboBox1.setSelectedIndex(12);
            break;
          default:
            break;
        }
      }
    }else{ // for Solaris
      // The Solaris tables skip value 8, matching getActionValue.
      if( this.recoverResType.equals("cls")){
        switch(action){
          case 1:
            jComboBox1.setSelectedIndex(0);
            break;
          case 3:
            jComboBox1.setSelectedIndex(1);
            break;
          case 4:
            jComboBox1.setSelectedIndex(2);
            break;
          case 5:
            jComboBox1.setSelectedIndex(3);
            break;
          case 9:
            jComboBox1.setSelectedIndex(4);
            break;
          case 10:
            jComboBox1.setSelectedIndex(5);
            break;
          case 11:
            jComboBox1.setSelectedIndex(6);
            break;
          case 12:
            jComboBox1.setSelectedIndex(7);
            break;
          case 13:
            jComboBox1.setSelectedIndex(8);
            break;
          case 14:
            jComboBox1.setSelectedIndex(9);
            break;
          default:
            break;
        }
      }else if(this.recoverResType.equals("grp")){
        switch(action){
          case 1:
            jComboBox1.setSelectedIndex(0);
            break;
          case 2:
            jComboBox1.setSelectedIndex(1);
            break;
          case 3:
            jComboBox1.setSelectedIndex(2);
            break;
          case 4:
            jComboBox1.setSelectedIndex(3);
            break;
          case 5:
            jComboBox1.setSelectedIndex(4);
            break;
          case 9:
            jComboBox1.setSelectedIndex(5);
            break;
          case 10:
            jComboBox1.setSelectedIndex(6);
            break;
          case 11:
            jComboBox1.setSelectedIndex(7);
            break;
          case 12:
            jComboBox1.setSelectedIndex(8);
            break;
          case 13:
            jComboBox1.setSelectedIndex(9);
            break;
          case 14:
            jComboBox1.setSelectedIndex(10);
            break;
          default:
            break;
        }
      }else{
        switch(action){
          case 1:
            jComboBox1.setSelectedIndex(0);
            break;
          case 16:
            jComboBox1.setSelectedIndex(1);
            break;
          case 2:
            jComboBox1.setSelectedIndex(2);
            break;
          case 3:
            jComboBox1.setSelectedIndex(3);
            break;
          case 4:
            jComboBox1.setSelectedIndex(4);
            break;
          case 5:
            jComboBox1.setSelectedIndex(5);
            break;
          case 9:
            jComboBox1.setSelectedIndex(6);
            break;
          case 10:
            jComboBox1.setSelectedIndex(7);
            break;
          case 11:
            jComboBox1.setSelectedIndex(8);
            break;
          case 12:
            jComboBox1.setSelectedIndex(9);
            break;
          case 13:
            jComboBox1.setSelectedIndex(10);
            break;
          case 14:
            jComboBox1.setSelectedIndex(11);
            break;
          default:
            break;
        }
      }
    }
  }

}
