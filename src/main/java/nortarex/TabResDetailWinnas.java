/*
 * Provides a Swing panel for editing a resource's drive letter, network folder, user name and
 * password, driven by a host through the CalnotiaPlugIF callbacks. In wizard mode the first
 * constructor builds the widgets at once. The second constructor only records the head, name and
 * type. openCB runs init once to load values and record baseline texts, and caret listeners then
 * toggle the apply button. applyBeforeCB trims and validates the fields, then applyCB writes four
 * properties and, in wizard mode, creates and links a "nasw" monitor. The real password lives in
 * backPassword, while the visible field only shows a placeholder.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import dalberen.TabMonResParamWinnasw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

public class TabResDetailWinnas extends JPanel  implements CalnotiaPlugIF {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabelDrive = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabelFolder = new JLabel();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JTextField jTextField2 = new JTextField();
  private Border border1;
  private JLabel jLabelUserName = new JLabel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JTextField jTextField3 = new JTextField();
  private JPanel jPanel6 = new JPanel();
  private JButton jButtonTuning = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JPanel jPanel7 = new JPanel();
  private JLabel jLabelPassword = new JLabel();
  private BorderLayout borderLayout6 = new BorderLayout();
  /**
   * Only the wizard constructor assigns this flag, and it selects between wizard behaviour (blank
   * fields, monitor creation) and property behaviour (values loaded from configuration) throughout
   * the class.
   */
  private boolean wizard = true;
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  /**
   * Paths of the four resource properties; getTarget, init, applyCB and the focus-lost restore all
   * read or write through them.
   */
  private String pathDrive = "parameters/drive";
  private String pathNetworkResource = "parameters/networkresource";
  private String pathUserName = "parameters/username";
  private String pathPassword = "parameters/password";
  /**
   * Baseline texts captured by init and applyCB; in property mode a caret update enables apply
   * only when the field differs from its baseline.
   */
  private String textFieldBK1 = "";
  private String textFieldBK2 = "";
  private String textFieldBK3 = "";
  private Component parent;
  private PropResDetailTurnWinNas dlgTuning = null;
  private JPanel jPanel8 = new JPanel();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JPasswordField jPasswordField1 = new JPasswordField();
  private JButton jButtonPasswordChange = new JButton();
  /**
   * Holds the actual password that applyCB stores under pathPassword; init and the change dialog
   * keep it non-null, which the length checks rely on.
   */
  private String backPassword = new String();
  /**
   * Placeholder put into the disabled password field whenever backPassword is non-empty, so the
   * real password is never shown there.
   */
  private String keyPassword = "password";
  private String[] jComboBoxDriveData = { "A:","B:","C:","D:","E:","F:","G:","H:","I:","J:","K:","L:","M:","N:","O:","P:","Q:","R:","S:","T:","U:","V:","W:","X:","Y:","Z:"};
  /**
   * The combo is made editable in jbInit, and its editor component is the jTextField1 below, so
   * the drive value is read and written as that field's text.
   */
  JComboBox jComboBoxDrive = new JComboBox( jComboBoxDriveData );
  private JTextField jTextField1 = (JTextField) jComboBoxDrive.getEditor().getEditorComponent();
  private String strPswd=null;
  private PropClusPasswdChangeM dlg = null;

  // ウイザード用コンストラクタ
  public TabResDetailWinnas(boolean wiz, String group) {
    wizard = wiz;

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  // プロパティー用コンストラクタ
  public TabResDetailWinnas(
    CalnotiaHead head,
    String name,
    String type
  ) {
    clpHead = head;
    resName = name;
    resType = type;

  }

  /**
   * Joins the drive and network folder with a space into a one-element array, for example "Z:" and
   * "share" give "Z: share". It returns null instead of an array when either property is missing.
   */
  public String[] getTarget() {
    String[] ret = { null };
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
        resType);
    String driveValue = res.getProperty(pathDrive);
    String networkValue = res.getProperty(pathNetworkResource);

    // 2つのパラメータが両方とも設定されていないとターゲットと認識しない
    if ((driveValue != null) && (networkValue != null))
       ret[0] = driveValue + " " + networkValue;
    else
       return null;

    return ret;
  }

  /**
   * Builds a five-row grid at the top (an empty label row, drive, folder, user name, password) and
   * a right-aligned tuning button at the bottom, then registers every listener. The label texts
   * set here are defaults that init replaces from the resource bundle.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(5);
    jLabel1.setPreferredSize(new Dimension(96, 17));
    jLabelDrive.setPreferredSize(new Dimension(170, 17));
    jLabelDrive.setLabelFor(jComboBoxDrive);
    jLabelDrive.setText("Drive(D)");
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jLabelFolder.setPreferredSize(new Dimension(170, 17));
    jLabelFolder.setLabelFor(jTextField2);
    jLabelFolder.setText("Folder(F)");
    jPanel4.setLayout(borderLayout4);
    jPanel2.setBorder(border1);
    jPanel3.setBorder(border1);
    jPanel4.setBorder(border1);
    jLabelUserName.setPreferredSize(new Dimension(170, 17));
    jLabelUserName.setLabelFor(jTextField3);
    jLabelUserName.setText("User Name(U)");
    jPanel5.setLayout(borderLayout5);
    jPanel5.setBorder(border1);
    jTextField3.setPreferredSize(new Dimension(57, 21));
    jButtonTuning.setText("Tuning(T)");
    jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonTuning_actionPerformed(e);
      }
    });
    jPanel6.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jLabelPassword.setPreferredSize(new Dimension(170, 17));
    jLabelPassword.setLabelFor(jButtonPasswordChange);
    jLabelPassword.setText("Password(P)");
    jPanel7.setLayout(borderLayout6);
    jPanel7.setBorder(border1);
    jTextField2.setText("");
    jPanel8.setLayout(borderLayout7);
    jPasswordField1.setEnabled(false);
    jPasswordField1.setMinimumSize(new Dimension(6, 23));
    jPasswordField1.setPreferredSize(new Dimension(220, 21));
    jPasswordField1.setEditable(false);
    jPasswordField1.setText("");
    jButtonPasswordChange.setMaximumSize(new Dimension(80, 25));
    jButtonPasswordChange.setMinimumSize(new Dimension(80, 25));
    jButtonPasswordChange.setPreferredSize(new Dimension(80, 21));
    jButtonPasswordChange.setText("Change");
    jButtonPasswordChange.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonPasswordChange_actionPerformed(e);
      }
    });
    jComboBoxDrive.setEditable(true);
    // Each text listener only forwards to a named handler, so the handlers below hold all the
    // logic.
    jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextField1_keyReleased(e);

      }

    });
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel2, null);
    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel2.add(jLabel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelDrive, BorderLayout.WEST);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jLabelFolder, BorderLayout.WEST);
    jPanel4.add(jTextField2, BorderLayout.CENTER);
    jPanel1.add(jPanel5, null);
    jPanel5.add(jLabelUserName, BorderLayout.WEST);
    jPanel5.add(jTextField3, BorderLayout.CENTER);
    jPanel1.add(jPanel7, null);
    jPanel7.add(jLabelPassword, BorderLayout.WEST);
    this.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButtonTuning, null);
    jPanel7.add(jPanel8, BorderLayout.CENTER);
    jPanel8.add(jButtonPasswordChange, BorderLayout.EAST);
    jPanel3.add(jComboBoxDrive, BorderLayout.CENTER);
    jPanel8.add(jPasswordField1, BorderLayout.CENTER);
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
    jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField3_caretUpdate(e);
      }
    });
    jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField3_focusLost(e);
      }

    });
  }

  /**
   * Runs once from openCB, after clpHead is known.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();

    CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");
    CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(), "jLabelPassword");
    CalnotiaI18N.setBundle(jLabelUserName, rb, getClass().toString(), "jLabelUserName");
    CalnotiaI18N.setBundle(jLabelFolder, rb, getClass().toString(), "jLabelFolder");
    CalnotiaI18N.setBundle(jLabelDrive, rb, getClass().toString(), "jLabelDrive");
    CalnotiaI18N.setBundle(jButtonPasswordChange, rb, getClass().toString(), "jButtonPasswordChange");

    // The documents are installed before any text is loaded, because setDocument replaces the
    // field's contents.
    jTextField1.setDocument(
        new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 7));
    jTextField2.setDocument(
        new CalnotiaTextFormat(null, 1023));
    jTextField3.setDocument(
        new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 95));

    // Wizard mode starts blank; property mode loads the stored drive, folder and user name for
    // this resource.
    if (wizard) {
      // ウイザード時
      jTextField1.setText("");
      jTextField2.setText("");
      jTextField3.setText("");

      backPassword = "";
    } else {
      // プロパティ時
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
          resType);

      jTextField1.setText(res.getProperty(pathDrive));
      jTextField2.setText(res.getProperty(pathNetworkResource));
      jTextField3.setText(res.getProperty(pathUserName));

       // A missing or empty stored password both become "", so backPassword is never null after
       // this point.
       String tmpPwd = res.getProperty(pathPassword);
       if( tmpPwd != null && tmpPwd.length()>0 ){
         backPassword = tmpPwd;
       } else {
         backPassword = "";
       }
    }
    if(backPassword.length() != 0){
        jPasswordField1.setText(keyPassword);
    }else{
        jPasswordField1.setText("");
    }
    // Baselines are taken after loading, so the untouched loaded values do not count as edits.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();

    // The parent chosen here is the owner of the message boxes shown by applyBeforeCB.
    if (wizard) {
      // ウイザード時
      parent = this;
    }
    else {
      // プロパティ時
      parent = clpHead.getOwnerDialog(this);
    }
  }

  /**
   * May be called repeatedly; resName and resType are refreshed every time, but init only runs on
   * the first call because applyBtn is null only then.
   */
  public void openCB(
    JButton btn,
    CalnotiaHead head,
    String name,
    String type,
    String serverName
  ) {
    resName = name;
    resType = type;

    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;

      init();
    }

    // In wizard mode the apply button starts enabled only if drive and folder already pass
    // checkInputData.
    if (wizard) {
      // ウイザード時
      applyBtn.setEnabled(checkInputData());
      jComboBoxDrive.requestFocusInWindow();
    }
  }

  /**
   * Runs the focus-lost handlers first, because the user may press apply without leaving a field;
   * this trims text and, in property mode, restores an emptied drive or folder. The
   * do/while(false) lets each failed ASCII check show message 18 with the field's label and break
   * out to return false. The folder field is not checked here.
   */
  public boolean applyBeforeCB() {
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextField3_focusLost(null);

    do {
      if (CalnotiaTextFormat.isInvalid(
          CalnotiaTextFormat.FmtAscii, jTextField1.getText())) {
        WinMsgBox.showDialog(
            clpHead,
            parent,
            clpHead.getTabTitle(wizard, this),
            CalnotiaHead.getLabelForMsg(jLabelDrive.getText()),
            18);
        break;
      }

      if (CalnotiaTextFormat.isInvalid(
          CalnotiaTextFormat.FmtAscii, jTextField3.getText())) {
        WinMsgBox.showDialog(
            clpHead,
            parent,
            clpHead.getTabTitle(wizard, this),
            CalnotiaHead.getLabelForMsg(jLabelUserName.getText()),
            18);
        break;
      }

      return true;
    } while(false);

    return false;
  }

  /**
   * Writes all four properties every time, including an unchanged password.
   */
  public void applyCB() {
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
        resType);
    res.setProperty(pathDrive, jTextField1.getText());
    res.setProperty(pathNetworkResource, jTextField2.getText());
    res.setProperty(pathUserName, jTextField3.getText());
    res.setProperty(pathPassword, backPassword );

    // Tuning data is saved from here only in wizard mode, and only when the tuning dialog was
    // confirmed.
    if ((dlgTuning != null) && wizard && dlgTuning.isOK())
      //追加ボタンが押されたかどうか
      dlgTuning.setTuningData(resName, resType);

    // Baselines are refreshed so later edits are compared against the values just applied.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();

    // 関係するモニタリソースへの自動作成をする
    if (wizard) {
      // ウイザードの場合
      CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
      String    createMonType;
      String    monitorName;
      String    comment;

      createMonType  = "nasw";
      monitorName    = CalnotiaReg.makeKey(this.getClass().toString()) +
          "/" + createMonType;
      // A policy property keyed from this class may override the base monitor name; a missing or
      // empty value falls back to the type name.
      monitorName = cfgClus.getPolicyProperty(monitorName);
      if (monitorName == null || monitorName.length() == 0) {
        // デフォルトはタイプ名
        monitorName = createMonType;
      }
      // 被らない番号を振る 1以上
      int i;
      // The empty loop finds the smallest number from 1 up that is not yet used, for example with
      // nasw1 and nasw2 existing, i ends at 3 and the monitor becomes nasw3.
      for (i = 1; cfgClus.isExistMonitor(monitorName + i); i++);
      // 名前を作る
      monitorName += i;

      // タイプを名前に付ける
      cfgClus.createMonitor(monitorName, createMonType);
      // コメント登録
      comment = cfgClus.getCommentFromTypeMonitor(createMonType);
      if (comment == null) comment = "";
      CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, monitorName, createMonType);
      cfgMon.setProperty("comment", "");
      // 関係を作る
      TabMonResParamWinnasw.setRelation(cfgClus, monitorName, resName);
    }
  }

  /**
   * Copies the field's characters one by one into a StringBuffer and returns them as a String.
   */
  private String getPasswordString(JPasswordField passwordField) {
    char[] chars = passwordField.getPassword();
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < chars.length; i++)
      buffer.append(chars[i]);

    return buffer.toString();
  }

  public boolean closeCB() {
    return true;
  }

  /**
   * In wizard mode a single tuning dialog is kept across clicks, so values entered earlier survive
   * until applyCB reads them. In property mode a new dialog is built on each click.
   */
  void jButtonTuning_actionPerformed(ActionEvent e) {
    if (wizard) {
      // ウイザード時
      if (dlgTuning == null)
        dlgTuning = new PropResDetailTurnWinNas(
            clpHead.getOwnerDialog(this),
            clpHead,
            resName,
            resType,
            wizard);
    }
    else {
      // プロパティ時
      dlgTuning = new PropResDetailTurnWinNas(
          clpHead.getOwnerDialog(this),
          clpHead,
          resName,
          resType,
          wizard);
    }
    clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
  }

  //password input dialog
void jButtonPasswordChange_actionPerformed(ActionEvent e) {
    // The dialog is seeded with the current backPassword, and its result is read once showDialog
    // returns.
    dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, backPassword);

    // ダイアログを開く
    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

    // Only OK replaces the password; property mode then re-evaluates apply, and the placeholder is
    // refreshed to match the new value.
    if(dlg.isSelectedOK()){
        backPassword = dlg.getNewPassword();
        if(!wizard) {
            applyBtn.setEnabled(checkInputData());
        }
        if(backPassword.length() != 0){
            jPasswordField1.setText(keyPassword);
        }else{
            jPasswordField1.setText("");
        }
    }
}

  /**
   * Drive and folder go through the shared handler, which can restore stored values.
   */
  void jTextField1_focusLost(FocusEvent e) {
    jTextFields_focusLost(jTextField1, pathDrive);
  }

  void jTextField2_focusLost(FocusEvent e) {
    jTextFields_focusLost(jTextField2, pathNetworkResource);
  }

  /**
   * The user name is only trimmed, so it can be left empty.
   */
  void jTextField3_focusLost(FocusEvent e) {
    jTextField3.setText(jTextField3.getText().trim());
  }

  /**
   * Trims the text; in property mode an emptied field reverts to the stored property, while in
   * wizard mode it stays empty.
   */
  void jTextFields_focusLost(JTextField tf, String datapath) {
    tf.setText(tf.getText().trim());

    if ((tf.getText().length() == 0) && !wizard) {
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
          resName, resType);
      tf.setText(res.getProperty(datapath));
    }
  }

  void jTextField1_caretUpdate(CaretEvent e) {
    jTextFields_caretUpdate(jTextField1, textFieldBK1);
  }

  void jTextField2_caretUpdate(CaretEvent e) {
    jTextFields_caretUpdate(jTextField2, textFieldBK2);
  }

  void jTextField3_caretUpdate(CaretEvent e) {
    jTextFields_caretUpdate(jTextField3, textFieldBK3);
  }

  /**
   * The focus check ignores caret moves caused by code, such as setText in init or the trimming in
   * the focus-lost handlers.
   */
  void jTextFields_caretUpdate(JTextField tf, String tfbk) {
    // ユーザーからのキャレットアップデートのみ(CalnotiaTextFormat)
    if (!tf.isFocusOwner()) return;

    // Wizard mode keeps apply in step with checkInputData; property mode only ever enables apply
    // here and never disables it.
    if (wizard)
      applyBtn.setEnabled(checkInputData());
    else {
      if (!tf.getText().equals(tfbk))
        applyBtn.setEnabled(true);
    }
  }

  /**
   * Enter in the drive editor clicks the root pane's default button.
   */
  void jTextField1_keyReleased(KeyEvent e) {
    if ( e.getKeyCode() == KeyEvent.VK_ENTER )
      getRootPane().getDefaultButton().doClick();
  }

  // 入力値の妥当性チェック - 無ければfalseを返す
  private boolean checkInputData() {
    if (jTextField1.getText() == null)
      return false;

    if (jTextField1.getText().trim().length() == 0)
      return false;

    if (jTextField2.getText() == null)
      return false;

    if (jTextField2.getText().trim().length() == 0)
      return false;

    return true;
  }
}
