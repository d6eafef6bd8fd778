/*
 * Provides a Swing tab for editing a resource's RIP settings: a next hop IP address, a metric and
 * a list of port entries, all stored under parameters/protocols/rip/ in the cluster configuration.
 * openCB must run first, because it supplies the apply button, the CalnotiaHead and the resource
 * name and type, and then calls init. init sets localized texts and input formats, loads values
 * through getValue and takes a snapshot into textFieldBK1, textFieldBK2 and jDTaM1VecBK. Caret
 * listeners and the Add, Edit, Remove and Initialize buttons enable the apply button outside
 * wizard mode. applyBeforeCB validates the input, and applyCB writes it through setCfgData, which
 * then re-takes the snapshot that dataReload restores and dataReset refreshes.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Implements the plug-in callbacks openCB, applyBeforeCB, applyCB and closeCB, and is displayed as
 * a JPanel inside the owning dialog.
 */
public class TabResTuneFipRip extends JPanel implements CalnotiaPlugIF {

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JButton jButtonInit = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel8 = new JPanel();
  private JTextField jTextField2 = new JTextField();
  private JLabel jLabelMetric = new JLabel();
  private JPanel jPanel7 = new JPanel();
  private JTextField jTextField1 = new JTextField();
  private JLabel jLabelNextHopIP = new JLabel();
  private JPanel jPanel4 = new JPanel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private Border border1;
  /**
   * In wizard mode applyCB writes nothing, edits never touch applyBtn, and init loads policy
   * values instead of current property values.
   */
  private boolean wizard = false;
  /**
   * Stays null until the first openCB call, which is why openCB uses null to detect that
   * initialization has not happened yet.
   */
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  /**
   * textFieldBK1, textFieldBK2 and jDTaM1VecBK hold the last loaded or applied values; change
   * detection compares against them, and dataReload restores them.
   */
  private String textFieldBK1 = null;
  private String textFieldBK2 = null;
  private Vector jDTaM1VecBK = new Vector();
  //***IPチェックの設定***//
  private String [] strIpForSameTypeCheck = {"", "", "", ""};
  //***IPチェックの設定***//
  private static final String PAUSE_PROTOCOL = ",";
  /**
   * The Add button is disabled once the table holds 99 rows; Edit replaces a row, so it does not
   * change the count.
   */
  private static final int PORT_MAX = 99;
  /**
   * Builds the configuration keys, for example pathMetric becomes
   * "parameters/protocols/rip/metric".
   */
  private String pathP           = "parameters/";
  private String pathMountS      = pathP + "protocols" + "/" + "rip" + "/";
  private String pathNexthop     = pathMountS + "nexthop";
  private String pathMetric      = pathMountS + "metric";
  private String pathPort        = pathMountS + "port";
  /**
   * METRIC_MIN and METRIC_MAX bound the metric to 1..15 in applyBeforeCB.
   */
  private static final int METRIC_MAX = 15;
  private static final int METRIC_MIN = 1;

  //***テーブル***//
  JPanel jPanel2 = new JPanel();
  JLabel jLabelPort = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel3 = new JPanel();
  private String[] colName = {"Port Number"};
  /**
   * Cells are read-only, so the port list changes only through the Add, Edit and Remove handlers
   * and getValue or dataReload.
   */
  public DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private JTable jTable1 = new JTable(jDTaM1);
  JButton jButton1 = new JButton();
  Border border2 = BorderFactory.createEmptyBorder(10, 10, 0, 10);
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JButton jButtonAdd = new JButton();
  JButton jButtonRemove = new JButton();
  JButton jButtonEdit = new JButton();
  //***テーブル***//

  Border border3 = BorderFactory.createEmptyBorder(0, 5, 0, 0);

  Border border4 = BorderFactory.createEmptyBorder(5, 0, 0, 0);

  /**
   * Any exception from jbInit is only printed, which can leave the panel partly built.
   */
  public TabResTuneFipRip(boolean wiz) {
    wizard = wiz;
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public String[] getTarget() {
    return null;
  }

  /**
   * Lays out the metric and next hop rows in a two-row grid at the top, the port table with its
   * Add/Edit/Remove column in the centre, and Initialize at the bottom. The placeholder texts set
   * here are discarded when init installs new documents and getValue fills the fields.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 10, 0, 10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    jButtonInit.setText("Initialize(I)");
    jButtonInit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonInit_actionPerformed(e);
      }
    });
    jPanel6.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    jTextField2.setPreferredSize(new Dimension(32, 21));
    jTextField2.setText("60");
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    // When the metric field loses focus it is trimmed, and an empty value falls back to the
    // snapshot.
    jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
      }
    });
    jLabelMetric.setLabelFor(jTextField2);
    jLabelMetric.setText("Metric");
    jTextField1.setPreferredSize(new Dimension(192, 21));
    jTextField1.setText("rw");
    jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    // Caret listeners on both fields enable the apply button as soon as the focused field's text
    // differs from its snapshot.
    jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField2_caretUpdate(e);
      }
    });
    jLabelNextHopIP.setLabelFor(jTextField1);
    jLabelNextHopIP.setText("Next Hop IP Address");
    jLabel1.setPreferredSize(new Dimension(96, 17));
    jPanel4.setLayout(borderLayout2);
    jPanel7.setLayout(borderLayout3);
    jPanel8.setLayout(borderLayout4);
    jPanel7.setBorder(border1);
    jPanel8.setBorder(border1);

    //**テーブル**//
    jLabelPort.setLabelFor(jTable1);
    jLabelPort.setText("Port");
    jPanel2.setLayout(borderLayout5);
    jPanel2.setBorder(border2);
    jButton1.setText("jButton1");
    jPanel3.setLayout(borderLayout6);
    jPanel5.setLayout(gridLayout2);
    jButtonAdd.setText("Add(D)");
    jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setText("Remove(R)");
    jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    jButtonEdit.setText("Edit(E)");
    jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonEdit_actionPerformed(e);
      }
    });
    gridLayout2.setColumns(1);
    gridLayout2.setRows(3);
    gridLayout2.setVgap(5);
    jPanel3.setBorder(border3);
    jPanel1.setBorder(border4);

    //**テーブル**//
    jPanel8.add(jLabelMetric, BorderLayout.CENTER);
    jPanel7.add(jLabelNextHopIP, BorderLayout.CENTER);
    jPanel4.add(jLabel2, BorderLayout.WEST);
    jPanel4.add(jLabel1, BorderLayout.CENTER);
    jPanel1.add(jPanel7, null);
    jPanel1.add(jPanel8, null);
    this.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButtonInit, null);
    this.add(jPanel1, BorderLayout.NORTH);

    //**テーブル**//
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1);
    jPanel2.add(jPanel3, BorderLayout.EAST);
    jPanel3.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jButtonAdd, null);
    jPanel5.add(jButtonEdit, null);
    jPanel5.add(jButtonRemove, null);
    jPanel2.add(jLabelPort, BorderLayout.NORTH);
    jPanel8.add(jTextField2, BorderLayout.EAST);
    jPanel7.add(jTextField1, BorderLayout.EAST);
    //**テーブル**//
  }

  /**
   * 以下の通りです。
   * ・タブの表示設定
   * ・各パーツの初期化
   * ・表示データの設定
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
    CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
    CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
    CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
    CalnotiaI18N.setBundle(jLabelNextHopIP, rb, this.getClass().toString(), "jLabelNextHopIP");
    CalnotiaI18N.setBundle(jLabelMetric, rb, this.getClass().toString(), "jLabelMetric");
    CalnotiaI18N.setBundle(jLabelPort, rb, this.getClass().toString(), "jLabelPort");
    CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

    //***フィールドオブジェクトのフォーマットをセットします***//
    int lim = (clpHead.isLinuxServer()) ? 80 : 45;
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, lim));
    jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,2));

    // Must come before the snapshot and the first-row selection below, because both read what
    // getValue loads.
    getValue(wizard) ;
    //先頭の行を選択状態にする
    //getValueで情報を取得しておく必要あり
    jTable1.getSelectionModel().setSelectionMode(
      ListSelectionModel.SINGLE_SELECTION);

    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();

    for (int i =0; i< jDTaM1.getRowCount(); i++) {
      jDTaM1VecBK.add(jDTaM1.getValueAt(i, 0).toString());
    }

    // Selecting row 0 gives Edit and Remove a target without a click; an empty table skips this,
    // since setRowSelectionInterval needs an existing row.
    if (jTable1.getRowCount()>0) {
      jTable1.setRowSelectionInterval(0,0);
    }

  }

  /**
   * 以下の通りです。
   * ・「設定」ボタン
   * ・クラス内のメンバ変数
   * ・CFGのクラスタ情報
   * を受取ります。
   */
  public void openCB(JButton btn,
                     CalnotiaHead head,
                     String name,
                     String type,
                     String serverName) {
    // Only the first call stores the arguments and initializes; later calls are ignored, so the
    // head and resource cannot be switched afterwards.
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      resName = name;
      resType = type;
      init();
    }
  }
  /**
   * 設定ボタン押下後に呼ばれます。
   * 以下の内容をチェックして条件を満たさない場合、falseを返却します。
   * - Metricの値が数値フォーマットかつ、1-15以内であるか確認します
   * - ポートが1つ以上設定されているか確認します
   * - ネクストホップIPアドレスの形式を確認します
   */
  public boolean applyBeforeCB() {
    // Runs the focus-lost cleanup first so validation sees trimmed text, and an emptied metric is
    // already restored from its snapshot.
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    if (!CalnotiaUtil.checkNumeric(clpHead,
                               clpHead.getOwnerDialog(this),
                               clpHead.getTabTitle(false, this),
                               jTextField2)) {
      return false;
    }

    // At least one port row is required; otherwise message 19 is shown with the port label.
    if (jDTaM1.getRowCount() < 1) {
      WinMsgBox.showDialog(clpHead,
                          clpHead.getOwnerDialog(this),
                          clpHead.getTabTitle(false, this),
                          CalnotiaHead.getLabelForMsg(jLabelPort.getText()),
                          19);
      return false;
    }


    //***メトリックの範囲確認***//
    if (Integer.parseInt(jTextField2.getText()) < METRIC_MIN ||
         Integer.parseInt(jTextField2.getText()) > METRIC_MAX) {
      String[] replace = new String[3];
      replace[0] = String.valueOf(METRIC_MIN);
      replace[1] = String.valueOf(METRIC_MAX);
      replace[2] = CalnotiaHead.getLabelForMsg(jLabelMetric.getText())[0];
      WinMsgBox.showDialog(clpHead,
                          clpHead.getOwnerDialog(this),
                          clpHead.getTabTitle(false, this),
                          replace,
                          35);
         return false;
    }

    //ネクストホップIPアドレスフィールドの値チェック
    if (jTextField1.getText().length() != 0 && jTextField1.isEditable()) {
      if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0,
                                      jTextField1.getText()
                                      )) {
        WinMsgBox.showDialog(clpHead,
                            clpHead.getOwnerDialog(this),
                            clpHead.getTabTitle(false, this),
                            CalnotiaHead.getLabelForMsg(jLabelNextHopIP.getText()),
                            18);
        return false;
      }
      strIpForSameTypeCheck[3] = jTextField1.getText();
      //***IPアドレスのタイプが揃っているか確認します***//
      if (!TabResDetailvip.isSameTypeIpAddressCheck(strIpForSameTypeCheck)) {
        WinMsgBox.showDialog(clpHead,
                            clpHead.getOwnerDialog(this),
                            clpHead.getTabTitle(false, this),
                            5008);
      }
    }

    return true;
  }

  /**
   * 以下の通りです。
   * 設定値のデータを記録します
   * setCfgDataを呼び出して実際の資源に値を設定します。
   */
  public void applyCB() {
    // Outside wizard mode the fields are written straight to the configuration under the name and
    // type stored by openCB.
    if (!wizard) {
      setCfgData(resName, resType);
    }
  }
  public boolean closeCB() {
    return true;
  }
  /**
   * 以下の通りです。
   * Cfgに対し、入力値を書き込みます
   */
  public void setCfgData(String name, String type) {
    // Writes next hop, metric and the joined port list; for example rows "520" and "521" are
    // stored as "520,521". The snapshot is then updated so later change checks and dataReload
    // start from the saved values.
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                          name, type);
    res.setProperty(pathNexthop, jTextField1.getText());
    res.setProperty(pathMetric, jTextField2.getText());
    String strPortL = "";

    for (int i =0; i< jDTaM1.getRowCount(); i++) {
      if (strPortL.length() != 0) {
        strPortL += PAUSE_PROTOCOL;
      }
      strPortL += jDTaM1.getValueAt(i, 0).toString();
    }
    res.setProperty(pathPort, strPortL);

    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();

    jDTaM1VecBK.clear();
    for (int i=0; i < jDTaM1.getRowCount(); i++) {
      jDTaM1VecBK.add(jDTaM1.getValueAt(i, 0).toString());
    }

  }

  /**
   * Loads from policy values when isGetPolicy is true and from current properties otherwise. It
   * then refills the table by splitting the port string and trimming each part, so "520, 521"
   * becomes rows "520" and "521". An empty port string splits into one empty element and therefore
   * yields one empty row.
   */
  void getValue(boolean isGetPolicy) {
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                          resName, resType);
    String strPortL = "";
    if (isGetPolicy) {
      jTextField1.setText(res.getPolicyProperty(pathNexthop));
      jTextField2.setText(res.getPolicyProperty(pathMetric));
      strPortL = res.getPolicyProperty(pathPort);
    } else {
      jTextField1.setText(res.getProperty(pathNexthop));
      jTextField2.setText(res.getProperty(pathMetric));
      strPortL = res.getProperty(pathPort);
    }

    WinTable.removeRowAll(jDTaM1);
    String [] st = strPortL.split(PAUSE_PROTOCOL);
    clpHead.LOG(32, "strPortL:" + strPortL);
    clpHead.LOG(32, "strPortL length:" + st.length);
    for (int iSt = 0;iSt < st.length; iSt++) {
      //***ポートの繰り返し分を表示します***//
      Object[] row = new Object[1];
      row[0] = st[iSt].trim();
      clpHead.LOG(32, "strPortL, " + iSt + " : " + row[0]);
      WinTable.addRow(jDTaM1, row, 0, 0);
    }
    // Re-evaluates the 99-row limit after reloading the table.
    jButtonAdd.setEnabled (isNotMaxPortNum());
  }

  /**
   * IPv6アドレスのタイプ比較を行うために、情報を受け返します
   */
  public String getIpForSameTypeCheck () {
    return jTextField1.getText();
  }

  /**
   * ネクストホップIPアドレスの有効無効を設定する
   */
  public void setEnableNexthop (boolean isEna) {
    jLabelNextHopIP.setEnabled(isEna);
    jTextField1.setEditable(isEna);
  }
  /**
   * 以下の通りです。
   * IPv6アドレスタイプチェックの際に必要となるIPアドレスの情報を保管します
   */
  public void setIpForSameTypeCheck(String [] str) {
    strIpForSameTypeCheck[0]=str[0];
    strIpForSameTypeCheck[1]=str[1];
    strIpForSameTypeCheck[2]=str[2];
  }

  /**
   * ネクストホップIPアドレスからフォーカスがはずれた際は何もしません
   */
  void jTextField1_focusLost(FocusEvent e) {
  }

  /**
   * 以下の通りです。
   * メトリック値からフォーカスがはずれた際に値をチェックします
   * 値が空の場合、ローカルで保持していた値を元に設定します
   */
  void jTextField2_focusLost(FocusEvent e) {
    jTextFields_focusLost(jTextField2, textFieldBK2);
  }

  /**
   * Trims the field, and an empty result falls back to the snapshot; for example "  " trims to ""
   * and becomes the snapshot text again.
   */
  void jTextFields_focusLost(JTextField tf, String tfBK) {
    tf.setText(tf.getText().trim());
    //***空の場合は元の値に戻す***//
    if (tf.getText().length() == 0) {
      tf.setText(tfBK);
    }
  }

  /**
   * 以下の通りです。
   * フィールドの値に対しての更新時に処理が走ります。
   * 変更をみて「設定」ボタンの活性化処理をします
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    jTextFields_caretUpdate(jTextField1, textFieldBK1);
  }

  /**
   * 以下の通りです。
   * フィールドの値に対しての更新時に処理が走ります。
   * 変更をみて「設定」ボタンの活性化処理をします
   */
  void jTextField2_caretUpdate(CaretEvent e) {
    jTextFields_caretUpdate(jTextField2, textFieldBK2);
  }


  /**
   * Ignores caret events while the field lacks focus, so programmatic setText calls from getValue
   * or dataReload do not enable apply. This only ever enables the button; returning to the
   * snapshot text does not disable it again.
   */
  void jTextFields_caretUpdate(JTextField tf, String tfBK) {
    if (!tf.isFocusOwner()) {
      return;
    }

    if (wizard) {
      return;
    }

    if (!tf.getText().equals(tfBK)) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * 以下の通りです。
   * 初期化ボタンを選択時に呼ばれます。
   * 値を初期化し、フィールドの変更フラグを確認して設定ボタンの活性化処理を行います
   */
  void jButtonInit_actionPerformed(ActionEvent e) {
    //getValue()はPolicyの値を取得する
    getValue(true);
    if (jTable1.getRowCount()>0) {
      jTable1.setRowSelectionInterval(0,0);
    }

    //***以下処理の動きが違うのでここまでで終了します***//
    if (wizard) {
      return;
    }

    boolean isSameTable = true;
    if (jDTaM1.getRowCount() == jDTaM1VecBK.size()) {
      for (int i=0; i<jDTaM1.getRowCount(); i++) {
        if (!jDTaM1VecBK.contains(jDTaM1.getValueAt(i, 0).toString())){
          isSameTable = false;
          break;
        }
      }
    }else {
      isSameTable = false;
    }

    //***初期化し、変更されているかチェックします***//
    if (textFieldBK1.equals(jTextField1.getText())
      && textFieldBK2.equals(jTextField2.getText())
      && isSameTable) {
      return;
    }
    applyBtn.setEnabled(true);
  }

  /**
   * 以下の通りです。
   * 保持していた値に画面を戻します。
   * 　＊＊＊設定ボタンでの反映が必要
   */
  public void dataReload() {
    jTextField1.setText(textFieldBK1);
    jTextField2.setText(textFieldBK2);
    WinTable.removeRowAll(jDTaM1);
    for (int i = 0; i<jDTaM1VecBK.size(); i++) {
      String[] row = new String[1];
      row[0] = jDTaM1VecBK.get(i).toString();
      WinTable.addRow(jDTaM1, row, 0, 0);
    }
  }

  /**
   * 以下の通りです。
   * 画面の現状の値を保持します。
   */
  public void dataReset() {
    textFieldBK1    = jTextField1.getText();
    textFieldBK2    = jTextField2.getText();
    jDTaM1VecBK.clear();
    for (int i=0; i<jDTaM1.getRowCount(); i++) {
      jDTaM1VecBK.add(jDTaM1.getValueAt(i, 0).toString());
    }
  }

  //***以下Port追加分***//
  private boolean isNotMaxPortNum () {
    // True while fewer than PORT_MAX rows exist.
    return (jDTaM1.getRowCount() < PORT_MAX);
  }

  /**
   * Opens the entry dialog with no initial text plus a list of existing ports; the list is built
   * only for the call and cleared afterwards. On change, the new entry is added, the row is
   * selected if it is the only one, and the Add limit is rechecked.
   */
  private void jButtonAdd_actionPerformed(ActionEvent e) {
    //***ダイアログを表示します***//
    Vector tableExistVector = new Vector();
    PropResVipIF dlg = new PropResVipIF(clpHead.getOwnerDialog(this),
                                        clpHead,
                                        null,
                                        true ,
                                        PropServerLanIF.OPTION_NORMAL,
                                        tableToVector(tableExistVector));
    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
    tableExistVector.clear();
    if (dlg.isChanged()) {
      Object[] row = new Object[1];
      row[0] = dlg.getText();
      WinTable.addRow(jDTaM1, row, 0);
      if (jDTaM1.getRowCount() == 1) {
        jTable1.setRowSelectionInterval(0, 0);
      }
      if (!wizard) {
        applyBtn.setEnabled(true);
      }
      jButtonAdd.setEnabled (isNotMaxPortNum());
    }
  }

  /**
   * Edits the first selected row by removing it and adding the dialog's value anew. It then
   * selects the row whose text matches that value; if several match, the last one ends up
   * selected.
   */
  private void jButtonEdit_actionPerformed(ActionEvent e) {
    if (jDTaM1.getRowCount() == 0) return;
    //***選択されている行を取得します***//
    int row = jTable1.getSelectionModel().getMinSelectionIndex();
    if (row < 0) return;
    Vector tableExistVector = new Vector();
    PropResVipIF dlg = new PropResVipIF(clpHead.getOwnerDialog(this),
                                        clpHead,
                                        (String) jDTaM1.getValueAt(row, 0),
                                        true,
                                        PropServerLanIF.OPTION_NORMAL,
                                        tableToVector(tableExistVector));
    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
    tableExistVector.clear();
    if (dlg.isChanged()) {
      //***テーブルを編集します***//
      jDTaM1.removeRow(row);
      Object[] rowOb = new Object[1];
      rowOb[0] = dlg.getText();
      WinTable.addRow(jDTaM1, rowOb, 0);
      for (int i=0; i < jDTaM1.getRowCount(); i++) {
        if (rowOb[0].equals(jDTaM1.getValueAt(i, 0).toString())) {
          jTable1.setRowSelectionInterval(i,i);
        }
      }
      if (!wizard) {
        applyBtn.setEnabled(true);
      }
    }
  }

  /**
   * Removes the selected row and keeps a selection: for example, removing index 2 of three rows
   * leaves two, so 2 >= 2 moves the selection to index 1.
   */
  private void jButtonRemove_actionPerformed(ActionEvent e) {
    //***ポートの数が0個の場合、処理を行いません***//
    if (jDTaM1.getRowCount()==0) return;
    //***選択されていない場合、処理を行いません***//
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) return;

    jDTaM1.removeRow(rowNo);
    //***削除後、行の選択状態がなくなった場合、次に行が選択されるようにします***//
    if (jDTaM1.getRowCount() > 0) {
      rowNo = (rowNo >= jDTaM1.getRowCount()) ? rowNo-1 : rowNo;
      jTable1.setRowSelectionInterval(rowNo, rowNo);
    }
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
    jButtonAdd.setEnabled (isNotMaxPortNum());
  }

  /**
   * Appends every port text to the given vector and returns that same vector, so callers can clear
   * it after the dialog closes.
   */
  Vector tableToVector (Vector tableExistVector) {
    for (int i=0; i < jDTaM1.getRowCount(); i++) {
      tableExistVector.add(jDTaM1.getValueAt(i, 0).toString());
    }
    return tableExistVector;
  }
}
