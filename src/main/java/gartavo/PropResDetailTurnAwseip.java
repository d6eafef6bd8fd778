/*
 * A modal Swing dialog edits one tuning value for a resource, the AWS CLI timeout under
 * "parameters/awsclitimeout", read and written through CalnotiaCfgRes. init fills the text field
 * from either the policy default (wizard mode) or the resource's stored value for svName, then
 * snapshots it into textFieldTimeoutBK. OK, Apply and setTuningData write the value back and
 * refresh that snapshot. Cancel, Escape and window closing restore the field from the snapshot
 * instead. Outside wizard mode, every close path removes the listeners registered with clpHead
 * before disposing.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropResDetailTurnAwseip
    extends JDialog {

  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private JButton jButtonApply = new JButton();
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JPanel jPanel8 = new JPanel();
  private JButton jButtonInitialize = new JButton();
  private FlowLayout flowLayout2 = new FlowLayout();
  private Border border2;

  // data from parameter
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  /**
   * When true, the field starts from the policy default and OK commits nothing. The Apply button
   * is never enabled, because both enabling paths return early. Closing does not call preDispose
   * here; only setTuningData does.
   */
  private boolean wizard = false;
  /**
   * Passed to getProperty and setProperty for the awsclitimeout value. A null or empty name also
   * makes setTuningData write the shared act and deact timeouts.
   */
  private String svName = null;
  /**
   * Set only by OK after validation passes, so isOK returns false after Cancel, Escape, window
   * closing or a rejected OK.
   */
  private boolean selectOK = false;
  /**
   * Snapshot of the last accepted timeout text. dataReload restores it, focusLost falls back to
   * it, and it is the baseline for deciding whether Apply becomes enabled.
   */
  private String textFieldTimeoutBK = null;
  private String pathP="parameters/";
  /**
   * Resolves to "parameters/awsclitimeout", the key used for reading, writing and the policy
   * default.
   */
  private String pathawscliTimeout = pathP + "awsclitimeout";
  private String pathActTimeOut = "act/timeout";
  private String pathDeactTimeOut = "deact/timeout";

  //----------------- constructor ------------------------------------//
  public PropResDetailTurnAwseip(Dialog parent, CalnotiaHead calnotiaHead, String name, String type, boolean wiz,
                                   String serverName) throws HeadlessException {
    super(parent);
    clpHead = calnotiaHead;
    resName = name;
    resType = type;
    wizard = wiz;
    svName = serverName;
    // Any exception from building or loading the dialog is printed and swallowed, so the caller
    // still gets a dialog, possibly only partly set up.
    try {
      jbInit();
      init();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //----------------- public method ----------------------------------//
  public boolean isOK() {
    return selectOK;
  }


  //----------------- GUI --------------------------------------------//
  private BorderLayout borderLayout3 = new BorderLayout();
  private TitledBorder titledBorder2;
  private Border border4 = BorderFactory.createEtchedBorder(Color.
      white, new Color(148, 145, 140));
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout5 = new GridLayout();
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JPanel jPanel7 = new JPanel();
  private JLabel jLabelTimeout = new JLabel();
  private JLabel jLabelTimeoutSec = new JLabel();
  private JTextField jTextFieldTimeout = new JTextField();
  private Border border5 = BorderFactory.createEmptyBorder(20, 10, 0, 10);

  // ----------------GUI定義--------------------------------------------//
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
    border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
    titledBorder2 = new TitledBorder(border4, "ASW CLI");
    this.getContentPane().setLayout(borderLayout1);
    jButtonOk.setText("Ok");
    jButtonOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jTabbedPane1.setBorder(border1);
    jTabbedPane1.setPreferredSize(new Dimension(495, 385));
    jButtonApply.setEnabled(false);
    jButtonApply.setText("Apply(A)");
    jButtonApply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonApply_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jButtonInitialize.setText("Initialize(I)");
    jButtonInitialize.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonInitialize_actionPerformed(e);
      }
    });
    jPanel8.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    jPanel4.setBorder(border5);
    // Being modal, setVisible blocks the caller until dispose, after which the caller can read
    // isOK.
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("Virtual IP resource turnig properties");
    jPanel5.setLayout(gridLayout5);
    jPanel6.setLayout(borderLayout6);
    jLabelTimeout.setLabelFor(jTextFieldTimeout);
    jLabelTimeout.setText("Timeout");
    jPanel5.setBorder(titledBorder2);
    jLabelTimeoutSec.setPreferredSize(new Dimension(32, 17));
    jLabelTimeoutSec.setText("sec");
    jTextFieldTimeout.setPreferredSize(new Dimension(32, 21));
    jTextFieldTimeout.setText("");
    jTextFieldTimeout.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextFieldTimeout.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextFieldTimeout_focusLost(e);
      }
    });
    jTextFieldTimeout.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextFieldTimeout_caretUpdate(e);
      }
    });
    jPanel6.setBorder(border2);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    jPanel1.add(jButtonApply, null);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel2, "Parameter");
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jPanel6);
    jPanel2.add(jPanel8, BorderLayout.SOUTH);
    jPanel8.add(jButtonInitialize, null);
    jPanel6.add(jLabelTimeout, BorderLayout.CENTER);
    jPanel6.add(jPanel7, BorderLayout.EAST);
    jPanel7.add(jTextFieldTimeout);
    jPanel7.add(jLabelTimeoutSec);
  }

  // --------------- データセット関連  ---------------------------------//
  private void init() {

    //------------------------------------------------------------------//
    //I18Nの対応
    ResourceBundle rb = clpHead.getI18N();
    //ボタン
    CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(),
                        "jButtonApply");
    CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
                        "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(),
                        "jButtonOk");
    CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(),
                        "jButtonInitialize");
    //ラベル
    CalnotiaI18N.setBundle(jLabelTimeout, rb, this.getClass().toString(),
                        "jLabelTimeout");
    CalnotiaI18N.setBundle(jLabelTimeoutSec, rb, this.getClass().toString(),
                        "jLabelTimeoutSec");
    //枠
    CalnotiaI18N.setBundle(titledBorder2, rb, this.getClass().toString(),
                        "titledBorder2");
    //ダイアログ
    CalnotiaI18N.setBundle(this, rb, this.getClass().toString(),
                        "jDialog");
    //タブタイトル
    CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(),
                        "jTabbedPane1");

    //テキストフィールド設定
    jTextFieldTimeout.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

    // デフォルトボタンとESCキーによる閉じる処理の登録
    getRootPane().setDefaultButton(jButtonOk);

    // Escape behaves like Cancel. The listener goes through clpHead, which is why preDispose later
    // asks clpHead to remove all listeners on this content pane.
    clpHead.addEscapeKeyListener((JPanel) this.getContentPane(),
        new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
              escapeKey_actionPerformed(e);
            }
          }
        });

    // get data
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                                        resType);
    // This load runs after the field's document is replaced, because the text lives in the
    // document. Reversing the order would lose the loaded value.
    if (wizard) {
      jTextFieldTimeout.setText(res.getPolicyProperty(pathawscliTimeout));
    }
    else {
      jTextFieldTimeout.setText(res.getProperty(pathawscliTimeout, svName));
    }
    // Takes the first snapshot, so the baseline exists before any caret update compares against
    // it.
    dataReset();
    jTextFieldTimeout.requestFocusInWindow();
  }

  // -------------- アクション  ----------------------------------------//
  private boolean applyBefore() {
    //数値チェック
    if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false,
        jPanel7), jTextFieldTimeout)) {
      // The numeric check's title comes from the tab holding jPanel7. A false result stops OK and
      // Apply before anything is written.
      return false;
    }
    return true;
  }

  protected void processWindowEvent(WindowEvent e) {
    // On each activation, wizard mode re-registers OK as the default button, and focus returns to
    // the timeout field.
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      if (wizard) {
        getRootPane().setDefaultButton(jButtonOk);
      }
      jTextFieldTimeout.requestFocusInWindow();
    }
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing through the window frame discards edits exactly as Cancel does.
      dataReload();
      if (!wizard) {
        preDispose();
      }
      this.dispose();
    }
    // Runs for every event, including after dispose on closing, so normal window handling still
    // takes place.
    super.processWindowEvent(e);
  }

  private void preDispose(){
    // Undoes the registrations made through clpHead, such as the Escape listener added in init.
    clpHead.removeAllListener((JPanel)getContentPane());
  }

  //OKボタン処理
  private void jButtonOk_actionPerformed(ActionEvent e) {
    // The wait cursor stays up during validation and saving. The finally block stops it even when
    // validation fails and the method returns early.
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();
    try {
      // On a failed check the dialog stays open, with the value still in the field.
      if (!applyBefore()) {
        return;
      }

      // データリセット＆データをコミット
      dataReset();
      // In wizard mode nothing is saved here; OK only marks the dialog accepted and leaves the
      // value in the field.
      selectOK = true;
      if (!wizard) {
        setTuningData(resName, resType);
      }
    }
    finally {
      winCur.interrupt();
      winCur = null;
    }
    // Runs only after a successful check, since the failed path has already returned.
    if (!wizard) {
      preDispose();
    }
    this.dispose();
  }

  //Cancelボタン処理
  private void jButtonCancel_actionPerformed(ActionEvent e) {
    // データをリロード
    dataReload();
    if (!wizard) {
      preDispose();
    }
    // The value in the field is put back to the snapshot before disposal, so a reused dialog shows
    // the last accepted value.
    this.dispose();
  }

  //Applyボタン処理
  private void jButtonApply_actionPerformed(ActionEvent e) {
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();
    // After a successful save the snapshot is refreshed and Apply is disabled again. A failed
    // check leaves Apply enabled, so the user can correct the value and retry.
    if (applyBefore()) {
      setTuningData(resName, resType);
      dataReset();
      jButtonApply.setEnabled(false);
    }
    winCur.interrupt();
    winCur = null;
  }

  //エスケープキー処理
  private void escapeKey_actionPerformed(KeyEvent e) {
    // データをリロード
    dataReload();
    // Same sequence as Cancel: restore the snapshot, release listeners outside wizard mode, then
    // close.
    if (!wizard) {
      preDispose();
    }
    this.dispose();
  }

  /**
   * チューニング情報をリソースに設定
   * @param name String リソース名
   * @param type String リソースタイプ
   */
  public void setTuningData(String name, String type) {
    String sTimeout = jTextFieldTimeout.getText();
    // The string is parsed as an int to derive the shared timeouts below. Callers run applyBefore
    // first to check that it is numeric.
    int iTimeout = Integer.parseInt(sTimeout);
    int iSetTimeOut = 0;
    int iSetDTimeOut = 0;
    // data set
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
    // Writes the raw text, not the parsed number, for the given server name.
    res.setProperty(pathawscliTimeout, sTimeout, svName);
    //共通タイムアウト
    if (svName == null || svName.length() == 0) {
      //act/timeout
      iSetTimeOut = iTimeout * 2 + 180;
      // The activation timeout is twice the CLI timeout plus 180; for example, 60 gives 60*2+180 =
      // 300.
      res.setProperty(pathActTimeOut, Integer.toString(iSetTimeOut));
      //deact/timeout
      iSetDTimeOut = iTimeout + 180;
      // The deactivation timeout is the CLI timeout plus 180; for example, 60 gives 240. Both are
      // written only when no server name is set.
      res.setProperty(pathDeactTimeOut, Integer.toString(iSetDTimeOut));
    }
    // In wizard mode, saving also releases the clpHead listeners, since wizard closes skip
    // preDispose.
    if (wizard) {
      preDispose();
    }
    // データリセット
    textFieldTimeoutBK = jTextFieldTimeout.getText();
  }

  /**
   *チューニング情報リロード
   */
  public void dataReload() {
    // Puts the snapshot back into the field. Because this usually runs while the field lacks
    // focus, it does not enable Apply.
    jTextFieldTimeout.setText(textFieldTimeoutBK);
  }

  /**
   *データ再設定（チューニングデータ）
   */
  public void dataReset() {
    //タイムアウト
    textFieldTimeoutBK = jTextFieldTimeout.getText();
  }

  //タイムアウトフォーカスロスト
  private void jTextFieldTimeout_focusLost(FocusEvent e) {
    //前後スペース除去
    jTextFieldTimeout.setText(jTextFieldTimeout.getText().trim());
    //空、０の場合はウィザード時はデフォルト値、それ以外は元の値に戻す
    if ((jTextFieldTimeout.getText().length() == 0) ||
        ("0".equals(jTextFieldTimeout.getText()))) {
      // resource　デフォルト値
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                                          resType);
      // An empty entry or exactly "0" is replaced. In wizard mode the policy default is used; for
      // example, typing " 0 " is trimmed to "0" and then replaced. Other spellings such as "00"
      // are kept.
      if (wizard) {
        jTextFieldTimeout.setText(res.getPolicyProperty(pathawscliTimeout));
      }
      else {
        // Outside wizard mode, the last accepted value comes back instead of the default.
        jTextFieldTimeout.setText(textFieldTimeoutBK);
      }
    }
  }

  //タイムアウトキャレットアップデート
  private void jTextFieldTimeout_caretUpdate(CaretEvent e) {
    // Text set by code while the field lacks focus is ignored, so loading and reloading do not
    // enable Apply.
    if (!jTextFieldTimeout.isFocusOwner()) {
      return;
    }
    // In wizard mode Apply stays disabled.
    if (wizard) {
      return;
    }
    // Apply is only ever turned on here. Typing the original value back does not disable it again.
    if (!textFieldTimeoutBK.equals(jTextFieldTimeout.
                                   getText())) {
      jButtonApply.setEnabled(true);
    }
  }

  // 初期化ボタン
  private void jButtonInitialize_actionPerformed(ActionEvent e) {
    // resource　デフォルト値
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                                        resType);
    // Always loads the policy default, in both modes, without saving it.
    jTextFieldTimeout.setText(res.getPolicyProperty(pathawscliTimeout));
    // Wizard mode stops here, so Apply stays disabled.
    if (wizard) {
      return;
    }
    // This check repeats the caret listener's because the button, not the field, holds focus
    // during this setText. The caret listener's focus check would otherwise skip enabling Apply.
    if (!textFieldTimeoutBK.equals(jTextFieldTimeout.
                                   getText())) {
      jButtonApply.setEnabled(true);
    }
  }

}
