/*
 * Builds a Swing settings tab for a monitor resource's parameters (instance name, install path,
 * monitor type, component-monitoring mode and component list) and moves them between the form and
 * the cluster configuration through CalnotiaCfgMonRes. The host first calls openCB, whose first
 * call runs init to localize labels, attach length and character filters, load values (policy
 * defaults in wizard mode, stored resource values otherwise) and fill both combo boxes.
 * applyBeforeCB validates the form and must return true before applyCB writes values back.
 * Listeners keep the APPLY button and the enabled state of dependent controls in step with the
 * monitor type and radio choice, while isFirst mutes the selection listeners until init has
 * finished.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

public class TabMonResParamoracleasw extends JPanel
    implements CalnotiaPlugIF {
  // ------------------------------------------------------------
  // 定数定義
  // ------------------------------------------------------------
  private static final int CLP_INSTANCENAME_LEN = 255;
  /**
   * Maximum lengths passed to CalnotiaTextFormat in init for the instance-name, install-path and
   * component-list fields respectively.
   */
  private static final int CLP_INSTALLPATH_LEN  = 1023;
  private static final int CLP_COMPOLIST_LEN    = 1023;

  /**
   * Stays true until the first openCB has run init; the selection listeners return early while it
   * is true, so filling and preselecting the combo box and radio buttons in init neither toggles
   * controls nor enables APPLY.
   */
  private boolean isFirst = true;
  
  // ------------------------------------------------------------
  // メンバ変数の宣言
  // ------------------------------------------------------------
  private boolean wizard = true;
  /**
   * Null until the first openCB, and that null check is what makes openCB run init only once; the
   * listeners call it directly, so they rely on openCB having run.
   */
  private JButton applyBtn    = null;
  private CalnotiaHead clpHead = null;
  /**
   * Name and type identify the configuration entry in every CalnotiaCfgMonRes built here; openCB
   * overwrites them on each call.
   */
  private String resName      = null;
  private String resType      = null;

  // -------------------------------------------------
  // CLUSTERLIST上でのリソースの設定情報格納位置
  // -------------------------------------------------
  private String pathAgentparamS = "parameters/";

  // Instance Name
  private String pathInstancename = pathAgentparamS+"instance";
  // Install Path
  private String pathLibPath = pathAgentparamS+"installpath";
  /**
   * The list key is only read, with getPolicyProperty, to fill the install-path choices; the
   * chosen path itself is saved under installpath.
   */
  private String pathLibList = pathAgentparamS+"installpathlist";
  // Monitor Type
  private String pathMonType = pathAgentparamS+"monmethod";
  /**
   * monmethod holds the selected combo index as a string, not the item text; monmethodlist
   * supplies the comma-separated item texts.
   */
  private String pathMonTypeList = pathAgentparamS+"monmethodlist";
  // Component Monitoring
  private String pathCompoMon = pathAgentparamS+"componentflag";
  // component list
  private String pathCompoList = pathAgentparamS+"componentlist";

  // Install Pathデフォルト値
  private static final String DEF_INSTPATH = "/home/ias/product/10.1.3.2/companionCDHome_1";
  // Monitor Typeデフォルト一覧
  private static final String DEF_MONTYPELIST = 
    "opmn process and component monitor, opmn process monitor, component monitor";
  // Monitor Typeデフォルト値
  private static final String DEF_MONTYPEIDX = "2";
  // Component Monitoring
  private static final String COMPOMON_ALL = "1";
  /**
   * Values stored under componentflag: applyCB writes 0 when Individual is selected and 1
   * otherwise, and init selects Individual only for an exact 0, so a missing, empty or any other
   * value selects All.
   */
  private static final String COMPOMON_INDI = "0";
  
  // ファイルフィルタ
  public String defInstPath = DEF_INSTPATH;
  /**
   * Character filters given to CalnotiaTextFormat in init and reused by applyBeforeCB to reject
   * invalid text; like defInstPath they are public and only read when init runs, so a change made
   * before the first openCB takes effect.
   */
  public String[] fltrInstPath = CalnotiaTextFormat.FmtPath;
  public String[] fltrCompoList = CalnotiaTextFormat.FmtAscii;

  /**
   * Text of each field as last loaded or applied; outside wizard mode a caret update enables APPLY
   * only when the text differs from its snapshot. applyCB refreshes the first two every time and
   * the third only when the component list is saved.
   */
  private String textFieldBK1 = "";
  private String textFieldBK2 = "";
  private String textFieldBK3 = "";

  /**
   * Owner for the message dialogs in applyBeforeCB: this panel in wizard mode, the owning dialog
   * otherwise; set at the end of init.
   */
  private Component parent;
  
  // ------------------------------------------------------------
  // コンポーネントの宣言
  // ------------------------------------------------------------
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private Border border1;
  private JPanel jPanel3 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JComboBox jComboBox1 = new JComboBox();
  /**
   * The editable combo box's editor field; listeners, the text filter and the snapshot all work on
   * this field, so the install path is whatever text the user typed rather than only a listed
   * item.
   */
  private JTextField jTextField2 = (JTextField)jComboBox1.getEditor().getEditorComponent();
  private JRadioButton jRadioButtonAll = new JRadioButton();
  private JRadioButton jRadioButtonIndi = new JRadioButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  JLabel jLabelPath = new JLabel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabelInstName = new JLabel();
  JTextField jTextField1 = new JTextField();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabelMonType = new JLabel();
  JComboBox jComboBox2 = new JComboBox();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JLabel jLabelCompoMon = new JLabel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabelCompoList = new JLabel();
  JTextField jTextField3 = new JTextField();
  
  // ------------------------------------------------------------
  // コンストラクタ
  // ------------------------------------------------------------
  public TabMonResParamoracleasw(boolean wiz) {
    wizard = wiz;
    try {
      // An exception from jbInit is printed and swallowed, so construction returns even with a
      // partly built panel.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  // ------------------------------------------------------------
  // コンストラクタ
  // ------------------------------------------------------------
  public TabMonResParamoracleasw(CalnotiaHead head, String name, String type) {
    // Stores only what getTarget needs; unlike the other constructor it does not call jbInit, so
    // no components are laid out or wired.
    clpHead    = head;
    resName    = name;
    resType    = type;
  }

  // -----------------------------------------------------
  // 連動して停止させるインスタンス名の取得
  // -----------------------------------------------------
  public String[] getTarget() {
    // Reads the stored resource value, not the policy default, and wraps it in a one-element
    // array; an absent property gives null rather than an array holding null.
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    String[] ret = {null};
 
    String tmp1;
    tmp1 = mon.getProperty(pathInstancename);
    if (tmp1 == null) {
      return null;
    } else {
      ret[0] = tmp1;
      return ret;
    }
  }

  // ------------------------------------------------------------
  // コンポーネントの初期化
  // ------------------------------------------------------------
  private void jbInit() throws Exception {
    // Builds and wires components without touching configuration, so it can run in the constructor
    // before clpHead exists; init later hands the labels to CalnotiaI18N.setBundle with the
    // resource bundle.
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // Eight rows for six row panels: with a nonzero row count GridLayout keeps eight equal slots
    // and the six panels take the first six.
    gridLayout1.setRows(8);
    // Caret, focus and key listeners go on the combo box's editor field, so editing the install
    // path behaves like the plain text fields.
    jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField2_caretUpdate(e);
      }
    });
    jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
      }
    });
    jTextField2.addKeyListener(new java.awt.event.KeyAdapter() {
       public void keyReleased(KeyEvent e) {
          jTextField2_keyReleased(e);
       }
    });
    jPanel3.setLayout(borderLayout3);
    jLabelPath.setPreferredSize(new Dimension(180, 15));
    jLabelPath.setLabelFor(jComboBox1);
    jLabelPath.setText("Install Path");
    // Editable so a path outside the listed choices can be typed.
    jComboBox1.setEditable(true);
    jPanel2.setLayout(borderLayout2);
    jLabelInstName.setPreferredSize(new Dimension(180, 17));
    jLabelInstName.setLabelFor(jTextField1);
    jLabelInstName.setText("Instance Name");
    jTextField1.setText("");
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
    jPanel2.setBorder(border1);
    jPanel4.setLayout(borderLayout4);
    jLabelMonType.setMaximumSize(new Dimension(51, 15));
    jLabelMonType.setMinimumSize(new Dimension(51, 15));
    jLabelMonType.setPreferredSize(new Dimension(180, 15));
    jLabelMonType.setLabelFor(jComboBox2);
    jLabelMonType.setText("Monitor Type");
    // Not editable: only listed monitor types can be chosen, and the chosen index is what applyCB
    // stores.
    jComboBox2.setEditable(false);
    jPanel3.setBorder(border1);
    jPanel4.setBorder(border1);
    jPanel5.setLayout(borderLayout5);
    jPanel6.setLayout(borderLayout6);
    jPanel7.setLayout(borderLayout7);
    jPanel5.setBorder(border1);
    jPanel6.setBorder(border1);
    jPanel7.setBorder(border1);
    jLabelCompoMon.setMaximumSize(new Dimension(51, 15));
    jLabelCompoMon.setMinimumSize(new Dimension(51, 15));
    jLabelCompoMon.setPreferredSize(new Dimension(180, 15));
    jLabelCompoMon.setText("Component Monitoring");
    jLabel1.setMaximumSize(new Dimension(51, 15));
    jLabel1.setMinimumSize(new Dimension(51, 15));
    jLabel1.setPreferredSize(new Dimension(180, 15));
    jLabel1.setText("");
    jRadioButtonAll.setText("All");
    jRadioButtonIndi.setText("Individual");
    jLabelCompoList.setMaximumSize(new Dimension(51, 15));
    jLabelCompoList.setMinimumSize(new Dimension(51, 15));
    jLabelCompoList.setPreferredSize(new Dimension(180, 15));
    jLabelCompoList.setLabelFor(jTextField3);
    jLabelCompoList.setText("Component List");
    jTextField3.setText("");
    jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField3_focusLost(e);
      }
    });
    jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField3_caretUpdate(e);
      }
    });
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel2);
    jPanel1.add(jPanel3);
    jPanel1.add(jPanel4);
    jPanel1.add(jPanel5);
    jPanel1.add(jPanel6);
    jPanel1.add(jPanel7);
    jPanel3.add(jComboBox1, BorderLayout.CENTER);
    jPanel3.add(jLabelPath, BorderLayout.WEST);
    jPanel2.add(jLabelInstName, BorderLayout.WEST);
    jPanel2.add(jTextField1, BorderLayout.CENTER);
    jPanel4.add(jLabelMonType, BorderLayout.WEST);
    jPanel4.add(jComboBox2, BorderLayout.CENTER);
    jPanel5.add(jLabelCompoMon, BorderLayout.WEST);
    jPanel5.add(jRadioButtonAll, BorderLayout.CENTER);
    jPanel6.add(jLabel1, BorderLayout.WEST);
    jPanel6.add(jRadioButtonIndi, BorderLayout.CENTER);
    // Grouping makes All and Individual mutually exclusive; both share one item listener below.
    buttonGroup1.add(jRadioButtonAll);
    buttonGroup1.add(jRadioButtonIndi);
    jPanel7.add(jTextField3, BorderLayout.CENTER);
    jPanel7.add(jLabelCompoList, BorderLayout.WEST);
    jRadioButtonAll.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButton_itemStateChanged(e);
      }
    });
    jRadioButtonIndi.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButton_itemStateChanged(e);
      }
    });
    jComboBox2.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBox2_itemStateChanged(e);
      }
    });
  }

  // ------------------------------------------------------------
  // フィールドの初期化
  // ------------------------------------------------------------
  private void init() {
    // Localizeファイルを取得する
    ResourceBundle rb = clpHead.getI18N();
    // 各コンポーネントにLocalize情報を設定する
    CalnotiaI18N.setBundle(jLabelInstName,    rb, this.getClass().toString(), "jLabelInstName");
    // Each label and radio button is looked up by this class's name together with the component's
    // field name.
    CalnotiaI18N.setBundle(jLabelPath,        rb, this.getClass().toString(), "jLabelPath");
    CalnotiaI18N.setBundle(jLabelMonType,     rb, this.getClass().toString(), "jLabelMonType");
    CalnotiaI18N.setBundle(jLabelCompoMon,    rb, this.getClass().toString(), "jLabelCompoMon");
    CalnotiaI18N.setBundle(jRadioButtonAll,   rb, this.getClass().toString(), "jRadioButtonAll");
    CalnotiaI18N.setBundle(jRadioButtonIndi,  rb, this.getClass().toString(), "jRadioButtonIndi");
    CalnotiaI18N.setBundle(jLabelCompoList,   rb, this.getClass().toString(), "jLabelCompoList");
    // フィールドのフォーマットを設定する
    jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_INSTANCENAME_LEN));
    // Documents are set before any value is loaded because setDocument replaces the field's
    // content; the instance name gets only a length limit, no character filter.
    jTextField2.setDocument(new CalnotiaTextFormat(this.fltrInstPath, CLP_INSTALLPATH_LEN));
    jTextField3.setDocument(new CalnotiaTextFormat(this.fltrCompoList, CLP_COMPOLIST_LEN));

    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    //  各フィールドの値を取得
    //  Wizardのときはpolicy Tagから
    //  それ以外はResource Tagから
    String strMonType  = null;
    String strCompoMon = null;
    // Wizard mode loads the policy's defaults; editing an existing resource loads its stored
    // values.
    if (wizard == true) {
      jTextField1.setText(mon.getPolicyProperty(pathInstancename));
      jTextField2.setText(mon.getPolicyProperty(pathLibPath));
      jTextField3.setText(mon.getPolicyProperty(pathCompoList));
      strMonType  = mon.getPolicyProperty(pathMonType);
      strCompoMon = mon.getPolicyProperty(pathCompoMon);
    } else {
      jTextField1.setText(mon.getProperty(pathInstancename));
      jTextField2.setText(mon.getProperty(pathLibPath));
      jTextField3.setText(mon.getProperty(pathCompoList));
      strMonType = mon.getProperty(pathMonType);
      strCompoMon = mon.getProperty(pathCompoMon);
    }

    clpHead.LOG(8, "init() : [" + pathCompoMon + "] policy value is [" + strCompoMon + "].");
    clpHead.LOG(8, "init() : [" + pathMonType  + "] policy value is [" + strMonType + "].");
    
    // A missing or empty monitor type falls back to index 2, the third list entry.
    if (strMonType == null || strMonType.length() == 0) {
      strMonType = DEF_MONTYPEIDX;
    }

    // Selected before the list is filled, so adding items does not replace this selection and the
    // loaded path stays in the editor even if it matches no listed item.
    jComboBox1.setSelectedItem(jTextField2.getText());
    
      //  コンボボックスの各項目を表示させる
      //  A item list will be displayed at a combo box.
      String comboList = mon.getPolicyProperty(pathLibList);
      // Without a policy list, the single defInstPath entry is offered.
      if(comboList == null){
        comboList = defInstPath;
        clpHead.LOG(1,"getting librarylist failed. set [" + defInstPath + "].");
      }
      // Items are split on commas and trimmed, e.g. "a, b" gives "a" and "b"; StringTokenizer
      // skips empty pieces between adjacent commas.
      StringTokenizer st = new StringTokenizer(comboList,",");
      int charNum = st.countTokens();
      for(int iSt=0; iSt<charNum; iSt++){
        String addStr = st.nextToken().trim();
        jComboBox1.addItem(addStr);
      }
      
    comboList = mon.getPolicyProperty(pathMonTypeList);
    if (comboList == null) {
      comboList = DEF_MONTYPELIST;
      clpHead.LOG(1, "getting montypelist failed. set [" + DEF_MONTYPELIST + "].");
    }
    // Same parsing for the monitor types; the default list yields three entries, indices 0 to 2.
    st = new StringTokenizer(comboList, ",");
    charNum = st.countTokens();
    int iSt = 0;
    String addStr = null;
    for (iSt = 0; iSt < charNum; iSt++) {
      addStr = st.nextToken().trim();
      jComboBox2.addItem(addStr);
    }

    // The stored value is an index into this list, not its text; this selection fires the item
    // listener, which returns at once because isFirst is still true.
    jComboBox2.setSelectedIndex(Integer.parseInt(strMonType));

    // Component Monitoring
    if (strCompoMon == null || strCompoMon.length() == 0) {
      jRadioButtonAll.setSelected(true);
      
    } else {
      if (strCompoMon.equals(COMPOMON_INDI) == true) {
        jRadioButtonIndi.setSelected(true);
      } else {
        jRadioButtonAll.setSelected(true);
      }
    }

    // Order matters: the radio buttons' enabled state is set first because the component-list
    // field is enabled only when Individual is both enabled and selected.
    updateRadioButtonStatus();
    updateCompoListFieldStatus();
    
    // バックアップを取得する
    textFieldBK1 = jTextField1.getText();
    // Snapshots are taken after loading so later caret updates compare against the loaded values.
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();

    // WizardかResourceEditorか
    if (wizard == true) {
      parent = this;
    } else {
      parent = clpHead.getOwnerDialog(this);
    }
  }

  // ------------------------------------------------------------
  // Open Callback(必須)
  // オブジェクト表示後に実行される
  // ------------------------------------------------------------
  public void openCB(JButton btn, CalnotiaHead head,
                     String name, String type, String serverName) {
    resName    = name;
    resType    = type;


    // Name and type are refreshed on every call, but button and head are taken and init run only
    // on the first, so reopening does not reload field values.
    if (applyBtn == null) {
      applyBtn   = btn;
      clpHead    = head;

      this.init();  //フィールドの初期化
      isFirst = false;
    }

    // 各フィールドのチェック
    if(wizard == true){
      // In wizard mode APPLY starts enabled only when all required fields are filled; otherwise
      // openCB leaves the button as it is.
      applyBtn.setEnabled(checkInputData());
      // 初期フォーカスの設定
      // Initial focus is set.
      jTextField1.requestFocusInWindow();
    }

  }

  // ------------------------------------------------------------
  // [APPLY]クリック時のCallback（必須）
  // 戻り値がtrueの場合は、TabPlugin側でapplyCB()を呼び出す。
  // falseの場合はapplyCB()を呼び出さない。
  // 入力値チェック等をここに書く。
  // ------------------------------------------------------------
  public boolean applyBeforeCB() {
    // The focus-lost handlers run first so the fields are trimmed and, outside wizard mode,
    // required blank ones are restored before validation.
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextField3_focusLost(null);

    // library path
    if (CalnotiaTextFormat.isInvalid(fltrInstPath, jTextField2.getText())) {
      // An install path with characters outside fltrInstPath shows a dialog naming the
      // install-path label and blocks apply.
      WinMsgBox.showDialog(clpHead, parent, 
        clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelPath.getText()), 
        18);
      return false;
    }

    // component list
    if (jTextField3.isEnabled() == true) {
      if ((jTextField3.getText() == null) ||
          (jTextField3.getText().trim().length() == 0)) {
        WinMsgBox.showDialog(clpHead, parent, 
          clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelCompoList.getText()), 
          19);
        return false;
      }

      if (CalnotiaTextFormat.isInvalid(fltrCompoList, jTextField3.getText())) {
	WinMsgBox.showDialog(clpHead, parent, 
          clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelCompoList.getText()), 
          18);
        return false;
      }
    }

    return true;
  }

  // ------------------------------------------------------------
  // [APPLY]クリック時のCallback（必須）
  // 実際の適用処理を行う
  // ------------------------------------------------------------
  public void applyCB() {
    // フィールドからデータを取得し、各設定値を変更する
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    // 各フィールドのデータを設定する
    cfgMon.setProperty(pathInstancename, jTextField1.getText());
    cfgMon.setProperty(pathLibPath, jTextField2.getText());
    // Snapshots are refreshed so later caret updates compare against the saved text.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();

    // Stores the position as a string, e.g. "1" for the second entry, matching how init parses it
    // back.
    cfgMon.setProperty(pathMonType, String.valueOf(jComboBox2.getSelectedIndex()));

    // component monitor
    if (jRadioButtonIndi.isSelected() == true) {
      // Individual writes flag 0 and, while the field is enabled, the list; otherwise flag 1 is
      // written and the stored list is left as it was.
      cfgMon.setProperty(pathCompoMon, COMPOMON_INDI);
      if (jTextField3.isEnabled() == true) {
        cfgMon.setProperty(pathCompoList, jTextField3.getText());
	textFieldBK3 = jTextField3.getText();
      }
    } else {
      cfgMon.setProperty(pathCompoMon, COMPOMON_ALL);
    }
  }

  
  // ------------------------------------------------------------
  // [CLOSE]クリック時のCallback（必須）
  // true  : ウィンドウをクローズする
  // false : ウィンドウをクローズしない
  // ------------------------------------------------------------
  public boolean closeCB() {
      // Closing is never blocked and no unsaved-change check is made.
      return true;
  }

    
  // ------------------------------------------------------------
  // Instance Nameのフォーカスロスト
  // ------------------------------------------------------------
  void jTextField1_focusLost(FocusEvent e) {
    // Instance name is always treated as required, so outside wizard mode a blank value is put
    // back from the stored setting.
    textFields_focusLost(jTextField1, pathInstancename, true);
  }

    // ------------------------------------------------------------
    // Instance Nameのテキスト変更を検知
    // ------------------------------------------------------------
    void jTextField1_caretUpdate(CaretEvent e) {
      textFields_caretUpdate(jTextField1, textFieldBK1);
    }

    // --------------------------------------------------------------------
    // Install pathのフォーカスロスト
    // -------------------------------------------------------------------
    void jTextField2_focusLost(FocusEvent e) {
      textFields_focusLost(jTextField2, pathLibPath, true);
    }

    // ---------------------------------------------------------------
    // Install pathのテキスト変更を検知
    // -------------------------------------------------------------
    void jTextField2_caretUpdate(CaretEvent e) {
      textFields_caretUpdate(jTextField2, textFieldBK2);
    }

    // --------------------------------------------------------------------
    // component list のフォーカスロスト
    // -------------------------------------------------------------------
    void jTextField3_focusLost(FocusEvent e) {
      // The component list counts as required only while its field is enabled; when disabled it is
      // only trimmed.
      textFields_focusLost(jTextField3, pathCompoList, jTextField3.isEnabled());
    }

    // ---------------------------------------------------------------
    // component listのテキスト変更を検知
    // -------------------------------------------------------------
    void jTextField3_caretUpdate(CaretEvent e) {
      textFields_caretUpdate(jTextField3, textFieldBK3);
    }

    // ------------------------------------------------------------------
    // １つ前の値状態に戻る
    // -------------------------------------------------------------------
    private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
      // Trims first; then, for a required field left blank outside wizard mode, puts back the
      // value stored for the resource, e.g. "  " becomes "" and then the saved name. In wizard
      // mode a blank stays blank so checkInputData keeps APPLY disabled.
      tf.setText(tf.getText().trim());
      
      if (isNotNull == false) {
        return;
      }

      if (tf.getText().length() == 0) {
        if (wizard == false) {
          CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
          tf.setText(mon.getProperty(confPath));
        }
      }
    }

    // ------------------------------------------------------------------
    // 変更があるとapplyボタンを有効にする
    //--------------------------------------------------------------------
    private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
      // フォーカスがないときは処理しない
      if (tf.isFocusOwner() == false) {
        // setText calls from init and the focus-lost handlers also move the caret; skipping fields
        // without focus keeps those from touching APPLY.
        return;
      }
      
      // Wizard mode enables APPLY only when required fields are filled; otherwise any difference
      // from the snapshot enables it, and typing the old text back does not disable it again.
      if (wizard == true) {
        applyBtn.setEnabled(checkInputData());
      } else {
        // 変更があった場合のみ、applyボタンを有効とする
        if (tf.getText().equals(textFieldBK) == false) {
          applyBtn.setEnabled(true);
        }
      }
    }

    //----------------------------------------------------------------------------
    // ENTERキー対応
    //----------------------------------------------------------------------------
    void jTextField2_keyReleased(KeyEvent e) {
      clpHead.LOG(8, "jTextField2_keyReleased");
      // Requires the root pane to have a default button, which is then clicked as if pressed.
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        clpHead.LOG(8, "jTextField2_keyReleased：VK_ENTER");
        this.getRootPane().getDefaultButton().doClick();
      }
    }

    // ------------------------------------------------------------------
    // 各フィールドのエンティティチェック
    // trueのときAPPLYボタン有効
    // -------------------------------------------------------------------
    boolean checkInputData() {
      // Blank means empty after trimming; the component list counts only while its field is
      // enabled, so with All selected or component options disabled an empty list still passes.
      if ((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)) {
        return false;
      }
      if ((jTextField2.getText() == null) || (jTextField2.getText().trim().length() == 0)) {
        return false;
      }

      if (jTextField3.isEnabled() == true) {
        if ((jTextField3.getText() == null) ||
            (jTextField3.getText().trim().length() == 0)) {
          return false;
        }
      }
      return true;
    }

    //-------------------------------------------------------------------
    //  enable/disable each components
    //  Case of monitor type is opmn monitor:
    //            no need to check component,
    //            so no need to display related components.
    //-------------------------------------------------------------------
    private void updateRadioButtonStatus() {
      // Index 1 disables the component-monitoring label and both radio buttons; any other index
      // enables them. The radio selection itself is kept.
      if (jComboBox2.getSelectedIndex() == 1) {
        jLabelCompoMon.setEnabled(false);
        jRadioButtonAll.setEnabled(false);
        jRadioButtonIndi.setEnabled(false);
      } else {
        jLabelCompoMon.setEnabled(true);
        jRadioButtonAll.setEnabled(true);
        jRadioButtonIndi.setEnabled(true);
      }
    }
     
    // componentlist enable or disable change.
    //displays compolist when it selects it.
    private void updateCompoListFieldStatus() {
      // Requiring Individual to be enabled as well as selected means disabling the radio buttons
      // through the monitor type also disables the list, even while Individual stays selected.
      if (jRadioButtonIndi.isEnabled() && jRadioButtonIndi.isSelected()) {
        // activate
        jLabelCompoList.setEnabled(true);
        jTextField3.setEnabled(true);
      } else {
        // deactivate
        jLabelCompoList.setEnabled(false);
        jTextField3.setEnabled(false);
      }
    }
     
    // ---------------------------------------------------------------
    // モニタータイプが変更されたときに、コンポーネント設定を切り替える
    // opmnの場合は、コンポーネントは設定しない）
    // -------------------------------------------------------------
    public void jComboBox2_itemStateChanged(ItemEvent e) {
      // Ignored until init finishes, because filling and preselecting the combo box in init fires
      // this listener.
      if (isFirst == true) {
        return;
      }
      
      // Radio state is updated before the list field because the latter reads whether Individual
      // is enabled.
      this.updateRadioButtonStatus();
      this.updateCompoListFieldStatus();
      
      if (wizard == true) {
        applyBtn.setEnabled(checkInputData());
      } else {
        // Outside wizard mode any change of type enables APPLY, even switching back to the
        // original entry.
        applyBtn.setEnabled(true);
      }
    }

    // --------------------------------------------------------------------
    // ラジオボタン変更時に、componentlist欄を操作する
    // --------------------------------------------------------------
    private void jRadioButton_itemStateChanged(ItemEvent e) {
      // Each switch fires one event for the deselected and one for the selected button, so this
      // runs twice with the same result.
      if (isFirst == true) {
        return;
      }
      
      this.updateCompoListFieldStatus();
      
      if (wizard == true) {
        applyBtn.setEnabled(checkInputData());
      } else {
        applyBtn.setEnabled(true);
      }
    }
}
