/*
 * Swing panel that edits three mount settings of a disk resource: mount option, timeout in seconds
 * and retry count, kept under parameters/mount/ in the cluster configuration through
 * CalnotiaCfgRes. The host must call openCB first; it stores the head, resource name, type and
 * apply button, then runs init to localize labels and load the values. applyBeforeCB validates,
 * and applyCB then writes the fields through setCfgData. Three backup strings hold the last loaded
 * or saved text: caret handlers compare the fields to them to enable the apply button, dataReload
 * restores them and dataReset overwrites them. The wizard flag makes reads use policy properties,
 * stops applyCB from writing and stops caret-driven enabling.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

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
 * プロパティ、リソース詳細チューニングタブのディスクリソースのマウントタブクラスです。
 */
public class TabResTuneDiskMount extends JPanel implements CalnotiaPlugIF {

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JButton jButtonInit = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel9 = new JPanel();
  private JPanel jPanel11 = new JPanel();
  private JTextField jTextField3 = new JTextField();
  private JLabel jLabelTim = new JLabel();
  private JLabel jLabelTheNum = new JLabel();
  private JPanel jPanel8 = new JPanel();
  private JPanel jPanel10 = new JPanel();
  private JTextField jTextField2 = new JTextField();
  private JLabel jLabelSec = new JLabel();
  private JLabel jLabelTimo = new JLabel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel12 = new JPanel();
  private JLabel jLabel8 = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private JLabel jLabelReadWriteOp = new JLabel();
  private JPanel jPanel4 = new JPanel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private Border border1;
  /**
   * In wizard mode values come from getPolicyProperty instead of getProperty, nothing is written
   * on apply and edits never enable the apply button.
   */
  private boolean wizard = false;
  /**
   * Also marks whether openCB has already run, since it stays null until the first call.
   */
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  /**
   * Last loaded, saved or reset text of jTextField1 to jTextField3, used for change detection and
   * by dataReload.
   */
  private String textFieldBK1 = null;
  private String textFieldBK2 = null;
  private String textFieldBK3 = null;
  /**
   * Built into full keys, e.g. pathTimeout becomes "parameters/mount/timeout".
   */
  private String pathP = "parameters/";
  private String pathMountS = pathP + "mount" + "/";
  private String pathRWOption = pathMountS + "option";
  private String pathTimeout = pathMountS + "timeout";
  private String pathRetry = pathMountS + "retry";
  /**
   * Given the mount option field when it fails validation in applyBeforeCB.
   */
  private PropResDetailTurnDisk propResDetailTurnDisk = null;

  /**
   * Only lays out components; any exception from jbInit is printed and the panel is kept as far as
   * it was built.
   */
  public TabResTuneDiskMount(boolean wiz, PropResDetailTurnDisk propResDetailTurnDisk) {
    wizard = wiz;
    this.propResDetailTurnDisk = propResDetailTurnDisk;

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
    // Four grid rows from top to bottom: the jPanel4 row with two labels, mount option, timeout,
    // retry; the Initialize button sits right-aligned at the bottom.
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
    gridLayout1.setRows(4);
    jTextField3.setPreferredSize(new Dimension(32, 21));
    // These starting texts are replaced when init installs new documents and loads the configured
    // values.
    jTextField3.setText("3");
    jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {

      public void focusLost(FocusEvent e) {
        jTextField3_focusLost(e);
      }
    });
    jLabelTim.setPreferredSize(new Dimension(32, 17));
    jLabelTim.setText("time");
    jLabelTheNum.setLabelFor(jTextField3);
    jLabelTheNum.setText("The number of times of retry(H)");
    jTextField2.setPreferredSize(new Dimension(32, 21));
    jTextField2.setText("60");
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {

      public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
      }
    });
    jLabelSec.setPreferredSize(new Dimension(32, 17));
    jLabelSec.setText("sec");
    jLabelTimo.setLabelFor(jTextField2);
    jLabelTimo.setText("Timeout(T)");
    jLabel8.setPreferredSize(new Dimension(32, 17));
    jTextField1.setPreferredSize(new Dimension(160, 21));
    jTextField1.setText("rw");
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
    jTextField2.addCaretListener(new javax.swing.event.CaretListener() {

      public void caretUpdate(CaretEvent e) {
        jTextField2_caretUpdate(e);
      }
    });
    jTextField3.addCaretListener(new javax.swing.event.CaretListener() {

      public void caretUpdate(CaretEvent e) {
        jTextField3_caretUpdate(e);
      }
    });
    jLabelReadWriteOp.setLabelFor(jTextField1);
    jLabelReadWriteOp.setText("Mount option(R)");
    jLabel1.setPreferredSize(new Dimension(96, 17));
    jPanel4.setLayout(borderLayout2);
    jPanel7.setLayout(borderLayout3);
    jPanel8.setLayout(borderLayout4);
    jPanel9.setLayout(borderLayout5);
    jPanel7.setBorder(border1);
    jPanel8.setBorder(border1);
    jPanel9.setBorder(border1);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel9.add(jLabelTheNum, BorderLayout.CENTER);
    jPanel9.add(jPanel11, BorderLayout.EAST);
    jPanel11.add(jTextField3, null);
    jPanel11.add(jLabelTim, null);
    jPanel8.add(jLabelTimo, BorderLayout.CENTER);
    jPanel8.add(jPanel10, BorderLayout.EAST);
    jPanel10.add(jTextField2, null);
    jPanel10.add(jLabelSec, null);
    jPanel7.add(jLabelReadWriteOp, BorderLayout.CENTER);
    jPanel7.add(jPanel12, BorderLayout.EAST);
    jPanel12.add(jTextField1, null);
    jPanel12.add(jLabel8, null);
    jPanel4.add(jLabel2, BorderLayout.WEST);
    jPanel4.add(jLabel1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel1.add(jPanel7, null);
    jPanel1.add(jPanel8, null);
    jPanel1.add(jPanel9, null);
    this.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButtonInit, null);
  }

  // 初回使用前処理
  private void init() {
    // ラベル設定からラベルを取得
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
    CalnotiaI18N.setBundle(jLabelReadWriteOp, rb, this.getClass().toString(),
                          "jLabelReadWriteOp");
    CalnotiaI18N.setBundle(jLabelSec, rb, this.getClass().toString(), "jLabelSec");
    CalnotiaI18N.setBundle(jLabelTheNum, rb, this.getClass().toString(), "jLabelTheNum");
    CalnotiaI18N.setBundle(jLabelTim, rb, this.getClass().toString(), "jLabelTim");
    CalnotiaI18N.setBundle(jLabelTimo, rb, this.getClass().toString(), "jLabelTimo");

    // Documents are installed before loading, so the loaded text goes into the formatted
    // documents; doing it afterwards would swap in empty documents and lose the loaded values.
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtMountOpt, 1023));
    jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
    jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
    // The wizard reads policy values, while a normal dialog reads the resource's current settings.
    if (wizard) {
      jTextField1.setText(res.getPolicyProperty(pathRWOption));
      jTextField2.setText(res.getPolicyProperty(pathTimeout));
      jTextField3.setText(res.getPolicyProperty(pathRetry));
    } else {
      jTextField1.setText(res.getProperty(pathRWOption));
      jTextField2.setText(res.getProperty(pathTimeout));
      jTextField3.setText(res.getProperty(pathRetry));
    }

    // Baseline for change detection, so merely opening the tab does not count as an edit.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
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
    // Only the first call stores state and runs init; later calls are ignored and keep the first
    // button, head and resource.
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      resName = name;
      resType = type;
      init();
    }
  }

  /**
   * 自タブの現在データをセットします。
   * 
   * @param opt オプション
   * @param tim タイムアウト
   * @param rty リトライ回数
   */
  public void setTmpData(String opt, String tim, String rty) {
    // Only the wizard accepts carried-over values; outside it the call does nothing.
    if (!wizard) {
      return;
    }
    // If any of the three values is null, nothing is changed, not even the non-null ones.
    if (tim == null || rty == null || opt == null) {
      return;
    }

    // Backups take the same values so a later dataReload returns to these values, not to the
    // policy defaults.
    this.textFieldBK1 = opt;
    this.textFieldBK2 = tim;
    this.textFieldBK3 = rty;
    this.jTextField1.setText(opt);
    this.jTextField2.setText(tim);
    this.jTextField3.setText(rty);
  }

  /**
   * マウントオプションを返します。<br>
   * 未適応、未保存のデータです。
   * 
   * @return マウントオプション
   */
  public String getOption() {
    // Live field text, which can differ from what is stored in the configuration.
    return jTextField1.getText();
  }

  /**
   * タイムアウトを返します。<br>
   * 未適応、未保存のデータです。
   * 
   * @return タイムアウト
   */
  public String getTimeout() {
    return jTextField2.getText();
  }

  /**
   * リトライ回数を返します。<br>
   * 未適応、未保存のデータです。
   * 
   * @return リトライ回数
   */
  public String getRetry() {
    return jTextField3.getText();
  }

  /**
   * 適用前にデータのチェックを行います。<br>
   * 呼び出し元から呼ばれるメソッドです。
   * 
   * @return true:チェックOK, false:チェックNG
   */
  public boolean applyBeforeCB() {
    // The focus-lost handlers run first so the checks see trimmed text, with empty fields refilled
    // from the configuration.
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextField3_focusLost(null);

    // Checks run in order timeout, retry, mount option, and the first failure returns false at
    // once.
    if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                  clpHead.getTabTitle(false, this), jTextField2))
      return false;
    if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                  clpHead.getTabTitle(false, this), jTextField3))
      return false;
    if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtMountOpt, jTextField1.getText())) {
      // Hands the offending field to the parent panel before message 15 is shown.
      propResDetailTurnDisk.setjComponent(jTextField1);
      WinMsgBox.showDialog(clpHead, clpHead.getOwnerDialog(this),
                           clpHead.getTabTitle(false, this),
                           15);
      return false;
    }

    return true;
  }

  /**
   * 適用時に呼び出し元から呼ばれるメソッドです。
   */
  public void applyCB() {
    // The wizard keeps its values in the fields (read via the getters) instead of writing them
    // here.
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
    // Writes to the resource given by the arguments, which need not be the one this tab was opened
    // for.
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
    res.setProperty(pathRWOption, jTextField1.getText());
    res.setProperty(pathTimeout, jTextField2.getText());
    res.setProperty(pathRetry, jTextField3.getText());

    // After saving, the saved text becomes the new baseline, so only later edits enable the apply
    // button again.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
  }

  void jTextField1_focusLost(FocusEvent e) {
    // Trims in place; whitespace-only text becomes empty and falls back to the configured value.
    jTextField1.setText(jTextField1.getText().trim());
    if (0 == jTextField1.getText().length()) {
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
      if (wizard) {
        jTextField1.setText(res.getPolicyProperty(pathRWOption));
      } else {
        jTextField1.setText(res.getProperty(pathRWOption));
      }
    }
  }

  void jTextField2_focusLost(FocusEvent e) {
    jTextField2.setText(jTextField2.getText().trim());
    // Timeout is refilled when empty or below 1: "0" is replaced by the stored value, while " 45 "
    // is trimmed to "45" and kept.
    if (0 == jTextField2.getText().length()
        || 1 > Integer.parseInt(jTextField2.getText())) {
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
      if (wizard) {
        jTextField2.setText(res.getPolicyProperty(pathTimeout));
      } else {
        jTextField2.setText(res.getProperty(pathTimeout));
      }
    }
  }

  void jTextField3_focusLost(FocusEvent e) {
    jTextField3.setText(jTextField3.getText().trim());
    // Unlike the timeout, retry is refilled only when empty, so "0" is kept.
    if (0 == jTextField3.getText().length()) {
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
      if (wizard) {
        jTextField3.setText(res.getPolicyProperty(pathRetry));
      } else {
        jTextField3.setText(res.getProperty(pathRetry));
      }
    }
  }

  void jTextField1_caretUpdate(CaretEvent e) {
    // Ignores caret events of a field without focus, so setText calls made by init, reload or
    // Initialize do not count as user edits.
    if (!jTextField1.isFocusOwner())
      return;
    if (wizard)
      return;

    // テキストボックスの内容を比較
    if (!jTextField1.getText().equals(this.textFieldBK1)) {
      this.applyBtn.setEnabled(true);
    }
  }

  void jTextField2_caretUpdate(CaretEvent e) {
    if (!jTextField2.isFocusOwner())
      return;
    if (wizard)
      return;

    // テキストボックスの内容を比較
    if (!jTextField2.getText().equals(this.textFieldBK2)) {
      this.applyBtn.setEnabled(true);
    }
  }

  void jTextField3_caretUpdate(CaretEvent e) {
    if (!jTextField3.isFocusOwner())
      return;
    if (wizard)
      return;

    // テキストボックスの内容を比較
    if (!jTextField3.getText().equals(this.textFieldBK3)) {
      this.applyBtn.setEnabled(true);
    }
  }

  // 初期化ボタンハンドラ
  void jButtonInit_actionPerformed(ActionEvent e) {
    // Resets to policy values in both modes, not to the resource's current settings.
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
    jTextField1.setText(res.getPolicyProperty(pathRWOption));
    jTextField2.setText(res.getPolicyProperty(pathTimeout));
    jTextField3.setText(res.getPolicyProperty(pathRetry));

    if (wizard) {
      return;
    }

    // テキストボックスの内容を比較
    if (!this.textFieldBK1.equals(jTextField1.getText())
        || !this.textFieldBK2.equals(jTextField2.getText())
        || !this.textFieldBK3.equals(jTextField3.getText())) {
      this.applyBtn.setEnabled(true);
    }

  }

  /**
   * このタブで使用する変数をリロードします。<br>
   * 呼び出し元から呼ばれるメソッドです。
   *
   */
  public void dataReload() {
    // Discards unsaved edits by putting the backups back into the fields.
    jTextField1.setText(this.textFieldBK1);
    jTextField2.setText(this.textFieldBK2);
    jTextField3.setText(this.textFieldBK3);
  }

  /**
   * このタブで使用する変数をリセットします。<br>
   * 呼び出し元から呼ばれるメソッドです。
   *
   */
  public void dataReset() {
    // Accepts the current field text as the new baseline without writing it to the configuration.
    this.textFieldBK1 = jTextField1.getText();
    this.textFieldBK2 = jTextField2.getText();
    this.textFieldBK3 = jTextField3.getText();
  }

}
