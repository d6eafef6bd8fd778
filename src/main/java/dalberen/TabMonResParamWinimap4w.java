/*
 * Swing tab that edits the agent parameters of an IMAP4 monitor resource: server address, port,
 * username, password and login method, each stored under an agentparam/ path through
 * CalnotiaCfgMonRes. The host drives it through the CalnotiaPlugIF callbacks: the first openCB
 * runs init, which loads policy defaults in wizard mode or the stored properties otherwise, then
 * applyBeforeCB trims and validates the fields and applyCB writes them back. Focus listeners trim
 * the fields and restore blank required values, while caret, radio and Change-button handlers
 * decide when the apply or completion button is enabled. The real password lives only in
 * backPassword, and the visible password field only shows a fixed placeholder.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Component;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Panel for one monitor resource; it runs in wizard mode (new resource) or property mode
 * (editing), and that mode picks the data source, the apply-button rules and the parent used for
 * message dialogs.
 */
public class TabMonResParamWinimap4w
extends JPanel
implements CalnotiaPlugIF {

  /*-- 定数定義 --*/
  private static final int CLP_IPADDRESS_LEN = 255;
  /**
   * Five characters are enough for the largest port, 65535; numbers up to 99999 still fit, so
   * applyBeforeCB checks the range separately.
   */
  private static final int CLP_PORT_LEN = 5;
  private static final int CLP_USERNAME_LEN = 255;
  /**
   * Text put in the password field whenever a password exists, so the field shows only that the
   * password is set, never its value.
   */
  private static final String PWD_KEY = "password";
  /**
   * Values stored under pathLogin: "0" for the AUTHENTICATE LOGIN radio button and "1" for LOGIN.
   */
  private static final String CLP_IMAP4_AUTHLOGIN = "0";
  private static final String CLP_IMAP4_LOGIN     = "1";

  /*-- メンバ変数 --*/
  private boolean                  wizard        = true;
  /**
   * Stays null until the first openCB, and that null test is what decides whether init still has
   * to run.
   */
  private JButton                  applyBtn      = null;
  private CalnotiaHead              clpHead       = null;
  private String                   resName       = null;
  private String                   resType       = null;
  private String                   pathAgentparamS = "agentparam/";
  private String                   pathIpAddress = pathAgentparamS + "ipaddress";
  private String                   pathPort = pathAgentparamS + "port";
  private String                   pathUsername = pathAgentparamS + "username";
  private String                   pathPassword = pathAgentparamS + "password";
  /**
   * Despite the name, this path stores the login method chosen with the radio buttons.
   */
  private String                   pathLogin = pathAgentparamS + "certificate";
  /**
   * Snapshots of the IP, port and username text, taken at the end of init and after each applyCB;
   * in property mode the caret handler compares the current text against them.
   */
  private String                   textFieldBK1  = "";
  private String                   textFieldBK2  = "";
  private String                   textFieldBK3  = "";
  /**
   * Password that applyCB writes; it is loaded in init, is empty in wizard mode, and changes only
   * through the Change dialog.
   */
  private String                   backPassword = "";
  /**
   * True until the end of the first openCB, so the radio selection made inside init does not
   * enable the apply button.
   */
  private boolean                  isFirst       = true;
  /**
   * Owner for WinMsgBox dialogs: the panel itself in wizard mode, the enclosing dialog in property
   * mode.
   */
  private Component                parent;
  
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel jLabelIpAddress = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private JLabel jLabelPort = new JLabel();
  private JTextField jTextField2 = new JTextField();
  private Border border1;
  private BorderLayout borderLayout6 = new BorderLayout();
  private JPanel jPanel5 = new JPanel();
  private JLabel jLabelUserName = new JLabel();
  private JTextField jTextField3 = new JTextField();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JLabel jLabelPassword = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel7 = new JPanel();
  private JButton jButtonChange = new JButton();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JPasswordField jPasswordField1 = new JPasswordField();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabelCerti = new JLabel();
  private JPanel jPanel8 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JRadioButton jRadioButtonAuth = new JRadioButton();
  private JRadioButton jRadioButtonLogin = new JRadioButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  
  
  /**--------------------------------------------------------------------------
   * コンストラクタ
   * @param        wiz      ウィザード
   *
   */
  public TabMonResParamWinimap4w(boolean wiz) {
    // ウィザード有無
    wizard = wiz;
    // An exception from jbInit is only printed, so the panel can come up partly built.
    try {
      // 画面初期化
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  
  /**--------------------------------------------------------------------------
   * コンストラクタ
   * @param      head         クラスターWebヘッダー
   * @param      name         リソース名
   * @param      type         タイプ
   *
   */
  public TabMonResParamWinimap4w(
    CalnotiaHead    head,
    String         name,
    String         type) {
    // フィールド設定
    clpHead = head;
    // Only stores the identity; no components are laid out, because jbInit is not called here.
    resName = name;
    resType = type;
  }
  
  
  /**--------------------------------------------------------------------------
   * ウィザード完了時に，モニタ対象取得用関数
   *
   */
  public String[] getTarget() {
    // Reads the stored properties, not the on-screen fields, so it reflects what applyCB last
    // wrote; an address X and port "143" give the single element "X:143".
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    String[] ret = {null};
    String tmp1 = mon.getProperty(pathIpAddress);
    String tmp2 = mon.getProperty(pathPort);
    // A missing address or port gives null instead of an array.
    if (tmp1 == null || tmp2 == null)
      return null;
    else {
      ret[0] = tmp1+":"+tmp2;
      return ret;
    }
  }

  /**
   * Builds the fixed layout with English default texts; init later replaces those texts from the
   * resource bundle.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(6);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
    jLabelIpAddress.setLabelFor(jTextField1);
    jLabelIpAddress.setText("IP Address");
    // Each text field gets a focus listener for trimming and restoring, and a caret listener for
    // apply-button control.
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
    jLabelPort.setPreferredSize(new Dimension(200, 17));
    jLabelPort.setLabelFor(jTextField2);
    jLabelPort.setText("Port");
    jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
      }
    });
    jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField2_caretUpdate(e);
      }
    });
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
    jPanel3.setBorder(border1);
    jPanel4.setBorder(border1);
    jPanel5.setBorder(border1);
    jPanel5.setLayout(borderLayout6);
    jLabelUserName.setPreferredSize(new Dimension(200, 17));
    jLabelUserName.setLabelFor(jTextField3);
    jLabelUserName.setText("Username");
    jLabelPassword.setPreferredSize(new Dimension(200, 17));
    jLabelPassword.setText("Password");
    jPanel2.setLayout(borderLayout2);
    jPanel2.setBorder(border1);
    jButtonChange.setPreferredSize(new Dimension(80, 25));
    jButtonChange.setText("Change");
    jButtonChange.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonChange_actionPerformed(e);
      }
    });
    jPanel7.setLayout(borderLayout5);
    // Disabled and read-only, so the password changes only through the Change button.
    jPasswordField1.setEnabled(false);
    jPasswordField1.setEditable(false);
    jPasswordField1.setText("");
    jPanel6.setLayout(borderLayout7);
    jPanel6.setBorder(border1);
    // A 200-wide empty label on the east side of the port row, which keeps the port field narrower
    // than the address field.
    jLabel1.setPreferredSize(new Dimension(200, 0));
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabelCerti.setPreferredSize(new Dimension(200, 15));
    jLabelCerti.setText("Certificate");
    jPanel8.setLayout(gridLayout2);
    gridLayout2.setColumns(2);
    jRadioButtonAuth.setText("AUTHENTICATE LOGIN");
    jRadioButtonAuth.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonAuth_itemStateChanged(e);
      }
    });
    jRadioButtonLogin.setText("LOGIN");
    jRadioButtonLogin.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonLogin_itemStateChanged(e);
      }
    });
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelIpAddress, BorderLayout.WEST);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jLabelPort, BorderLayout.WEST);
    jPanel4.add(jTextField2, BorderLayout.CENTER);
    jPanel4.add(jLabel1, BorderLayout.EAST);
    jPanel1.add(jPanel5, null);
    jPanel1.add(jPanel2);
    jPanel1.add(jPanel6);
    jPanel6.add(jLabelCerti, BorderLayout.WEST);
    jPanel6.add(jPanel8, BorderLayout.CENTER);
    jPanel8.add(jRadioButtonAuth);
    jPanel8.add(jRadioButtonLogin);
    jPanel5.add(jLabelUserName, BorderLayout.WEST);
    jPanel5.add(jTextField3, BorderLayout.CENTER);
    jPanel2.add(jLabelPassword, BorderLayout.WEST);
    jPanel2.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(jButtonChange, BorderLayout.EAST);
    jPanel7.add(jPasswordField1, BorderLayout.CENTER);
    // The ButtonGroup lets only one login method be selected at a time.
    buttonGroup1.add(jRadioButtonAuth);
    buttonGroup1.add(jRadioButtonLogin);
  }


  /**--------------------------------------------------------------------------
   * 初期化
   *
   */
  private void init() {
    // 言語リソースに従ってラベル設定
    ResourceBundle rb = clpHead.getI18N();
    // Each text is looked up in the bundle by this class name and a component key.
    CalnotiaI18N.setBundle(jLabelIpAddress,         rb, this.getClass().toString(), "jLabelIpAddress");
    CalnotiaI18N.setBundle(jLabelPort,              rb, this.getClass().toString(), "jLabelPort");
    CalnotiaI18N.setBundle(jLabelUserName,          rb, this.getClass().toString(), "jLabelUserName");
    CalnotiaI18N.setBundle(jLabelPassword,          rb, this.getClass().toString(), "jLabelPassword");
    CalnotiaI18N.setBundle(jButtonChange,           rb, this.getClass().toString(), "jButtonChange");
    CalnotiaI18N.setBundle(jLabelCerti,             rb, this.getClass().toString(), "jLabelCerti");
    CalnotiaI18N.setBundle(jRadioButtonAuth,        rb, this.getClass().toString(), "jRadioButtonAuth");
    CalnotiaI18N.setBundle(jRadioButtonLogin,       rb, this.getClass().toString(), "jRadioButtonLogin");

    // 入力制限
    jTextField1.setDocument (new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
    jTextField2.setDocument (new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
    jTextField3.setDocument (new CalnotiaTextFormat(null, CLP_USERNAME_LEN));

    // ウィザード有無で分岐
    String loginMethod = null;
    // Wizard mode starts from the policy defaults with no password, while property mode loads the
    // saved values.
    if (wizard) {
      // ポリシーの既定値を設定
      CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
      jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
      jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
      backPassword = "";
      loginMethod = cfgMon.getPolicyProperty(pathLogin);
    }
    else {
      // プロパティ情報を設定
      CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      jTextField1.setText(cfgMon.getProperty(pathIpAddress));
      jTextField2.setText(cfgMon.getProperty(pathPort));
      jTextField3.setText(cfgMon.getProperty(pathUsername));
      /* パスワード情報を設定 */
      String tmpPwd = cfgMon.getProperty(pathPassword);
      // A null or empty stored password both become "", so backPassword is never null after init.
      if (tmpPwd!=null && tmpPwd.length() > 0)
        backPassword = tmpPwd;
      else
        backPassword = "";
      loginMethod = cfgMon.getProperty(pathLogin);
    }
    // Shows the placeholder only when a password is set.
    if (backPassword.length() != 0)
      jPasswordField1.setText(PWD_KEY);
    else
      jPasswordField1.setText("");
    
    // No stored method means AUTHENTICATE LOGIN, and any value other than "0" selects LOGIN, not
    // only "1".
    if (loginMethod == null || loginMethod.length() == 0){
      //初期値はAUTHENTICATE LOGIN
      jRadioButtonAuth.setSelected(true);
    } else {
      if (loginMethod.equals(CLP_IMAP4_AUTHLOGIN)) {
        //AUTHENTICATE LOGIN
        jRadioButtonAuth.setSelected(true);
      } else { //CLP_IMAP4_LOGIN
        //LOGIN
        jRadioButtonLogin.setSelected(true);
      }
    }
    
    // The snapshots are taken after loading, so the values just loaded count as unchanged.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();

    // 親コンポーネント設定
    if (wizard)
      parent = this;
    else
      parent = clpHead.getOwnerDialog(this);
  }
  
  
  /**--------------------------------------------------------------------------
   * インタフェースメソッド
   * @param      btn       適用ボタン
   * @param      head      クラスターWebヘッダー
   * @param      name      リソース名
   * @param      type      タイプ
   * @param      serverName サーバ名
   *
   * 初回呼び出し時のみ固有の初期化を行う
   */
  public void openCB(
    JButton           btn,
    CalnotiaHead       head,
    String            name,
    String            type,
    String            serverName) {
    // フィールド設定
    resName = name;
    // Name and type are updated on every call, but head and button are taken only on the first
    // call.
    resType = type;

    // Only the first call initialises; on later calls the fields keep whatever the user typed.
    if (applyBtn == null) {
      // 適用ボタン
      applyBtn = btn;
      // フィールド設定
      clpHead = head;
      // 固有の初期化処理
      init();
    }

    // ウィザード
    if (wizard) {
      // 完了ボタン制御
      applyBtn.setEnabled(checkInputData());
      jTextField1.requestFocusInWindow();
    }
    // Cleared after init, so from now on radio changes come from the user and may enable apply.
    isFirst = false;
  }
  

  /**--------------------------------------------------------------------------
   * インタフェースメソッド
   * @return     true  正常
   *             false 異常(※画面の遷移を中断する)
   *
   * 入力値を検証する
   */
  public boolean applyBeforeCB() {
    // 前後の空白を削除し，未入力ならプロパティ値に戻す
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextField3_focusLost(null);
    
    // 入力値のチェック
    if (CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard,this), jTextField2) == false) {
      return false;
    }
    // The address must pass the FmtIP check, which may differ from the FmtIP0 filter used while
    // typing; failure shows message 13.
    if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())) {
      WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), 13);
      return false;
    }
    // Parsing relies on the numeric check above having passed.
    int port = Integer.parseInt(jTextField2.getText());
    // Rejects 0 and anything from 65536 up, such as 70000, which the five-digit field still
    // allows; that case shows message 2000.
    if (port < 1 || port > 65535) {
      WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), 2000);
      return false;
    }
    return true;
  }
  
  
  /**--------------------------------------------------------------------------
   * インタフェースメソッド
   *
   * 入力値を設定に反映する
   */
  public void applyCB() {
    // 設定に反映
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    // Stores the already trimmed and validated field text.
    cfgMon.setProperty(pathIpAddress, jTextField1.getText());
    cfgMon.setProperty(pathPort, jTextField2.getText());
    cfgMon.setProperty(pathUsername, jTextField3.getText());
    // The password comes from backPassword, because the field holds only the placeholder.
    cfgMon.setProperty(pathPassword, backPassword);
    if (jRadioButtonAuth.isSelected()) {
      cfgMon.setProperty(pathLogin, CLP_IMAP4_AUTHLOGIN);
    } else {
      cfgMon.setProperty(pathLogin, CLP_IMAP4_LOGIN);
    }
    // Snapshots are refreshed, so later edits are compared with the applied values, not the loaded
    // ones.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
  }
  

  /**--------------------------------------------------------------------------
   * インタフェースメソッド
   * @return     true  正常
   *             false 異常(※画面の遷移を中断する)
   *
   */
  public boolean closeCB() {
    // Nothing to check on close, so the transition is never blocked.
    return true;
  }

  
  /**--------------------------------------------------------------------------
   * フォーカスが外れた時に，テキストフィールドのチェック
   * @param      e         フォーカスイベント
   *
   */
  void jTextField1_focusLost(FocusEvent e) {
    // Address is required, so a blank value is restored in property mode.
    textFields_focusLost(jTextField1, pathIpAddress, true);
  }
  
  
  /**--------------------------------------------------------------------------
   * 入力変化が発生した時に，ボタンを新規追加の場合は入力が存在しない場合
   * データの整合性が取れていない場合にグレイアウトさせる
   * @param      e         キャレットイベント
   *
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    // Compares against the address snapshot.
    textFields_caretUpdate(jTextField1, textFieldBK1);
  }
  
  
  /**--------------------------------------------------------------------------
   * フォーカスが外れた時に，テキストフィールドのチェック
   * @param      e         フォーカスイベント
   *
   */
  void jTextField2_focusLost(FocusEvent e) {
    // Port is required as well.
    textFields_focusLost(jTextField2, pathPort, true);
  }
  
  
  /**--------------------------------------------------------------------------
   * 入力変化が発生した時に，ボタンを新規追加の場合は入力が存在しない場合
   * データの整合性が取れていない場合にグレイアウトさせる
   * @param      e         キャレットイベント
   *
   */
  void jTextField2_caretUpdate(CaretEvent e) {
    // Compares against the port snapshot.
    textFields_caretUpdate(jTextField2, textFieldBK2);
  }
  
  
  /**--------------------------------------------------------------------------
   * フォーカスが外れた時に，テキストフィールドのチェック
   * @param      e         フォーカスイベント
   *
   */
  void jTextField3_focusLost(FocusEvent e) {
    // Username is optional: it is only trimmed, and a blank value is kept.
    textFields_focusLost(jTextField3, pathUsername, false);
  }
  
  
  /**--------------------------------------------------------------------------
   * 入力変化が発生した時に，ボタンを新規追加の場合は入力が存在しない場合
   * データの整合性が取れていない場合にグレイアウトさせる
   * @param      e         キャレットイベント
   *
   */
  void jTextField3_caretUpdate(CaretEvent e) {
    // Compares against the username snapshot.
    textFields_caretUpdate(jTextField3, textFieldBK3);
  }
  
  
  /**--------------------------------------------------------------------------
   * フォーカスが外れた時に，前後の空白を削除し，
   * プロパティ画面で必須項目が未入力ならプロパティ値に戻す
   */
  private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
    // 前後の空白を削除
    tf.setText(tf.getText().trim());

    // Optional fields stop after trimming.
    if (isNotNull == false) {
      return;
    }
    // プロパティ画面で未入力の場合，プロパティ情報を取得
    if (tf.getText().length() == 0  &&  wizard == false) {
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      tf.setText(mon.getProperty(confPath));
    }
  }
  
  
  /**--------------------------------------------------------------------------
   * textFieldが変化したら
   */
  private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
    // フォーカスを持っていない場合は処理しない
    if (tf.isFocusOwner() == false) {
      return;
    }
    // 新規追加/プロパティに従って分岐
    if (wizard) {
      // In the wizard the button tracks validity and can be disabled again.
      applyBtn.setEnabled(checkInputData());
    }
    else {
      // In property mode any difference from the snapshot enables apply, and nothing here disables
      // it again, even if the original text is typed back.
      if (!tf.getText().equals(textFieldBK)) {
        applyBtn.setEnabled(true);
      }
    }
  }
  
  
  /**--------------------------------------------------------------------------
   * 変更ボタンが押された時に，パスワードを変更する
   * @param      e         アクションイベント
   *
   */
  void jButtonChange_actionPerformed(ActionEvent e) {
    // パスワード変更ダイアログ生成
    PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, backPassword);
    // ダイアログ表示
    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
    // 「OK」押下
    if (dlg.isSelectedOK()) {
      // On OK the new password replaces the old one; an empty result clears it.
      backPassword = dlg.getNewPassword();
      if (wizard == false) {  // プロパティのみ
        // Property mode enables apply only if address and port are both filled; in the wizard the
        // completion button is left as it is.
        applyBtn.setEnabled(checkInputData());
      }
      // The placeholder is updated to match the new password.
      if (backPassword.length() != 0)
        jPasswordField1.setText(PWD_KEY);
      else
        jPasswordField1.setText("");
    }
  }
  
  
  /**--------------------------------------------------------------------------
   * 入力データが正しい場合にtrue
   */
  boolean checkInputData() {
    // Only address and port are required; username and password may be empty.
    if (jTextField1.getText()       == null  ||  jTextField1.getText().length()       == 0)
      return false;
    if (jTextField2.getText()       == null  ||  jTextField2.getText().length()       == 0)
      return false;
    return true;
  }
  
  /**--------------------------------------------------------------------------
   * ラジオボタンがチェックされたらプロパティ画面の場合だけ適用ボタン活性
   */
  public void jRadioButtonAuth_itemStateChanged(ItemEvent e) {
    // Skips the programmatic selection made in init during the first openCB.
    if (isFirst) {
      return;
    }
    // Only property mode enables apply on a radio change; the wizard's completion button depends
    // on the address and port alone.
    if (wizard == false) { //プロパティのみ
      applyBtn.setEnabled(true);
    }
  }
  /**--------------------------------------------------------------------------
   * ラジオボタンがチェックされたらプロパティ画面の場合だけ適用ボタン活性
   */
  public void jRadioButtonLogin_itemStateChanged(ItemEvent e) {
    // Same guard as for the AUTHENTICATE LOGIN button.
    if (isFirst) {
      return;
    }
    // As with the other radio button, only property mode enables apply.
    if (wizard == false) { //プロパティのみ
      applyBtn.setEnabled(true);
    }
  }
}
