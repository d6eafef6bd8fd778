/*
 * Swing panel that edits one NAS setting of a disk resource, the ping timeout in seconds, kept at
 * parameters/ping/timeout through CalnotiaCfgRes. The host must call openCB first, which stores
 * the head, resource name, type and apply button and runs init to localize labels and load the
 * value. applyBeforeCB normalizes and checks the field, and applyCB writes it through setCfgData
 * unless in wizard mode. The backup string textFieldBK1 is the baseline that caret edits and
 * Initialize compare against to enable the apply button; dataReload restores it and dataReset
 * overwrites it.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * プロパティ、リソース詳細チューニングタブのディスクリソースのNASタブクラスです。
 */
public class TabResTuneDiskNas extends JPanel implements CalnotiaPlugIF {

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JButton jButtonInit = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel9 = new JPanel();
  private JPanel jPanel11 = new JPanel();
  private JTextField jTextField1 = new JTextField();
  private JLabel jLabelPingTimoSec = new JLabel();
  private JLabel jLabelPingTimo = new JLabel();
  private JPanel jPanel4 = new JPanel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private Border border1;
  /**
   * Switches reads to policy properties, blocks writes in applyCB and blocks caret-driven enabling
   * of the apply button.
   */
  private boolean wizard = false;
  /**
   * Stays null until the first openCB call, so it also marks whether init has run.
   */
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  /**
   * Last loaded, saved or reset text of the ping timeout field.
   */
  private String textFieldBK1 = null;
  private String pathP = "parameters/";
  private String pathPingTimeout = pathP + "ping" + "/" + "timeout";

  /**
   * Only lays out components; any exception from jbInit is printed and the panel is kept as far as
   * it was built.
   */
  public TabResTuneDiskNas(boolean wiz) {

    wizard = wiz;

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String[] getTarget() {
    return null;
  }

  // フォーム初期化
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    jButtonInit.setText("Initialize(I)");
    jButtonInit.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButtonInit_actionPerformed(e);
      }
    });
    jPanel6.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    gridLayout1.setColumns(1);
    // Two grid rows: the jPanel4 row with two labels, then the ping timeout row; the Initialize
    // button sits right-aligned at the bottom.
    gridLayout1.setRows(2);
    jTextField1.setPreferredSize(new Dimension(32, 21));
    jTextField1.setText("10");
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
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
    jLabelPingTimoSec.setPreferredSize(new Dimension(32, 17));
    jLabelPingTimoSec.setText("sec");
    jLabelPingTimo.setLabelFor(jTextField1);
    jLabelPingTimo.setText("Ping timeout(P)");
    jLabel1.setPreferredSize(new Dimension(96, 17));
    jPanel4.setLayout(borderLayout2);
    jPanel9.setLayout(borderLayout5);
    jPanel9.setBorder(border1);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel9.add(jLabelPingTimo, BorderLayout.CENTER);
    jPanel9.add(jPanel11, BorderLayout.EAST);
    jPanel11.add(jTextField1, null);
    jPanel11.add(jLabelPingTimoSec, null);
    jPanel4.add(jLabel2, BorderLayout.WEST);
    jPanel4.add(jLabel1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel1.add(jPanel9, null);
    this.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButtonInit, null);
  }

  // 初回使用前処理
  private void init() {
    // ラベル設定からラベルを取得
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
    CalnotiaI18N.setBundle(jLabelPingTimo, rb, this.getClass().toString(), "jLabelPingTimo");
    CalnotiaI18N.setBundle(jLabelPingTimoSec, rb, this.getClass().toString(),
                          "jLabelPingTimoSec");

    // Installed before loading, since replacing the document afterwards would drop the loaded
    // text.
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
    if (wizard) {
      jTextField1.setText(res.getPolicyProperty(pathPingTimeout));
    } else {
      jTextField1.setText(res.getProperty(pathPingTimeout));
    }

    // Baseline for change detection, so opening the tab is not seen as an edit.
    textFieldBK1 = jTextField1.getText();
  }

  /**
   * このタブを開くときに呼び出し元から呼ばれるメソッドです。<br>
   * 必ず最初に呼び出すこと！
   * 
   * @param btn 自ダイアログの変更コントロール
   * @param head ヘッドクラス
   * @param name リソース名
   * @param type リソースタイプ
   * @param serverName サーバ名(未使用)
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type,
      String serverName) {
    // Only the first call stores state and runs init; later calls are ignored.
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      resName = name;
      resType = type;
      init();
    }
  }

  /**
   * 適用前にデータのチェックを行います。<br>
   * 呼び出し元から呼ばれるメソッドです。
   * 
   * @return true:チェックOK, false:チェックNG
   */
  public boolean applyBeforeCB() {
    // Runs the focus-lost handler first so the check sees trimmed text, with an empty field
    // refilled from the configuration.
    jTextField1_focusLost(null);
    if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                  clpHead.getTabTitle(false, this), jTextField1)) {
      return false;
    }

    return true;
  }

  /**
   * 適用時に呼び出し元から呼ばれるメソッドです。
   */
  public void applyCB() {
    // The wizard writes nothing here.
    if (!wizard) {
      setCfgData(resName, resType);
    }
  }

  /**
   * 自ダイアログの「閉じる」或いは「キャンセル」の場合に呼び出し元から呼ばれるメソッドです。
   * 
   * @return true:前処理正常終了、ダイアログ閉じる false:前処理異常終了、ダイアログ閉じない
   */
  public boolean closeCB() {
    return true;
  }

  // 画面データを取得して、クラスツリーに設置します。
  public void setCfgData(String name, String type) {
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
    res.setProperty(pathPingTimeout, jTextField1.getText());

    // The saved text becomes the new baseline.
    textFieldBK1 = jTextField1.getText();
  }

  void jTextField1_focusLost(FocusEvent e) {
    jTextField1.setText(jTextField1.getText().trim());
    // Only an empty field is refilled, so "0" is kept here, unlike the mount timeout.
    if (0 == jTextField1.getText().length()) {
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
      if (wizard) {
        jTextField1.setText(res.getPolicyProperty(pathPingTimeout));
      } else {
        jTextField1.setText(res.getProperty(pathPingTimeout));
      }
    }

  }

  void jTextField1_caretUpdate(CaretEvent e) {
    // Skips caret events of a field without focus, so programmatic setText calls do not count as
    // edits.
    if (!jTextField1.isFocusOwner())
      return;
    if (wizard)
      return;

    // テキストボックスの内容を比較
    if (!jTextField1.getText().equals(this.textFieldBK1)) {
      this.applyBtn.setEnabled(true);
    }
  }

  // 初期化ボタンハンドラ
  void jButtonInit_actionPerformed(ActionEvent e) {
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
    // Uses policy values in both modes; outside the wizard, a changed value enables the apply
    // button.
    jTextField1.setText(res.getPolicyProperty(pathPingTimeout));

    if (wizard) {
      return;
    }

    // テキストボックスの内容を比較
    if (!this.textFieldBK1.equals(jTextField1.getText())) {
      this.applyBtn.setEnabled(true);
    }

  }

  /**
   * このタブで使用する変数をリロードします。<br>
   * 呼び出し元から呼ばれるメソッドです。
   *
   */
  public void dataReload() {
    // Discards unsaved edits by restoring the backup.
    jTextField1.setText(this.textFieldBK1);
  }

  /**
   * このタブで使用する変数をリセットします。<br>
   * 呼び出し元から呼ばれるメソッドです。
   *
   */
  public void dataReset() {
    // Takes the current text as the new baseline without writing it to the configuration.
    this.textFieldBK1 = jTextField1.getText();
  }
}
