/*
 * A Swing panel plug-in that edits one monitor resource's SMTP settings (host address, port,
 * username, password, authentication method and mail address), kept under "agentparam/" keys of a
 * CalnotiaCfgMonRes. The host calls openCB, whose first call stores the apply button and head and
 * runs init to load values: policy defaults in wizard mode, current properties otherwise. Then
 * applyBeforeCB validates and applyCB writes the fields back. Focus, caret, item and button
 * listeners share the saved texts, backPassword and the wizard and isFirst flags to decide when
 * the apply button is enabled.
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

public class TabMonResParamWinsmtpw extends JPanel implements CalnotiaPlugIF {
  // 入力範囲 コンポーネントごとに定義
  private static final int CLP_IPADDRESS_LEN   = 255;
  /**
   * Five characters is enough for the largest valid port, 65535; init applies these limits through
   * CalnotiaTextFormat documents.
   */
  private static final int CLP_PORT_LEN        = 5;
  private static final int CLP_MAIL_LEN        = 255;
  private static final int CLP_USERNAME_LEN    = 255;

  /**
   * Placeholder shown in the password field whenever a password is stored, so the stored value
   * itself is never displayed; the field's text is never read back.
   */
  private static final String pwdKey = "password";

  // smtp login key number
  private static final String CLP_SMTP_CRAM = "0";
  /**
   * Values written under pathLogin: "0" for the CRAM-MD5 button, "1" for LOGIN.
   */
  private static final String CLP_SMTP_LOGIN = "1";

  // ウィザードフラグ
  private boolean wizard = true;
  // タブウィンドウコンポーネント
  private JButton applyBtn = null;
  /**
   * Set either by the three-argument constructor or by the first openCB call.
   */
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;

  // 情報ファイル 構成パス
  // agent
  private String pathAgentparamS = "agentparam/";
  /**
   * Each path is relative to the monitor resource's configuration, e.g. pathPort is
   * "agentparam/port".
   */
  private String pathIpAddress = pathAgentparamS + "ipaddress";
  private String pathPort = pathAgentparamS + "port";
  private String pathMail = pathAgentparamS + "mailaddress";
  private String pathUsername = pathAgentparamS + "username";
  private String pathPassword = pathAgentparamS + "password";
  private String pathLogin= pathAgentparamS + "certificate";

  // 入力項目前回値保持用
  private String textFieldBK1 = "";
  private String textFieldBK2 = "";
  private String textFieldBK3 = "";
  private String textFieldBK4 = "";
  /**
   * The stored password, held apart from jPasswordField1, which only shows pwdKey; applyCB writes
   * this value and the Change dialog replaces it.
   */
  private String backPassword = "";
  
  /**
   * Stays true until the end of the first openCB, so radio selections made by init do not enable
   * the apply button.
   */
  private boolean isFirst = true;

  // 親コンポーネント
  private Component parent;

  /**
   * Tab constructor that builds the components; an exception from jbInit is only printed, leaving
   * the panel partly built.
   */
  public TabMonResParamWinsmtpw(boolean wiz) {
    wizard = wiz;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Does not call jbInit; it only stores the head, name and type that getTarget reads.
   */
  public TabMonResParamWinsmtpw(CalnotiaHead head, String name, String type) {
    clpHead = head;
    resName = name;
    resType = type;
  }

  /**
   * Returns a one-element array "address:port", e.g. stored "host" and "25" give "host:25";
   * returns null if either property is missing.
   */
  public String[] getTarget() {
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    String[] ret = {null};
    
    String tmp1 = mon.getProperty(pathIpAddress);
    String tmp2 = mon.getProperty(pathPort);
    
    if( tmp1 == null || tmp2 == null ) {
      return null;
    }
    
    ret[0] = tmp1 + ":" + tmp2;
    return ret;
  }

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
  private JLabel jLabelMail = new JLabel();
  private JTextField jTextField3 = new JTextField();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private JPanel jPanel7 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JLabel jLabelUserName = new JLabel();
  private JTextField jTextField4 = new JTextField();
  private JLabel jLabelPassword = new JLabel();
  private JButton jButtonChange = new JButton();
  private JPasswordField jPasswordField1 = new JPasswordField();
  private JLabel jLabelCerti = new JLabel();
  private JPanel jPanel8 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JRadioButton jRadioButtonCram = new JRadioButton();
  private JRadioButton jRadioButtonLogin = new JRadioButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // Six rows, filled below in order: address, port, username, password, certificate, mail.
    gridLayout1.setRows(6);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
    jLabelIpAddress.setLabelFor(jTextField1);
    jLabelIpAddress.setText("IP Address");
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
    jLabelMail.setPreferredSize(new Dimension(200, 17));
    jLabelMail.setLabelFor(jTextField3);
    jLabelMail.setText("Mail Address");
    jPanel2.setLayout(borderLayout2);
    jPanel2.setBorder(border1);
    jPanel6.setLayout(borderLayout7);
    jPanel6.setBorder(border1);
    // Empty spacer east of the port field, which keeps that field narrower than the others.
    jLabel1.setPreferredSize(new Dimension(220, 0));
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel7.setLayout(borderLayout5);
    jPanel7.setBorder(border1);
    jLabelUserName.setPreferredSize(new Dimension(200, 15));
    jLabelUserName.setLabelFor(jTextField4);
    jLabelUserName.setText("Username");
    jTextField4.setText("");
    jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField4_focusLost(e);
      }
    });
    jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField4_caretUpdate(e);
      }
    });
    jLabelPassword.setPreferredSize(new Dimension(200, 15));
    jLabelPassword.setText("Password");
    jButtonChange.setPreferredSize(new Dimension(80, 25));
    jButtonChange.setText("Change");
    jButtonChange.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonChange_actionPerformed(e);
      }
    });
    // The password can only be changed through the Change button's dialog, never typed here.
    jPasswordField1.setEnabled(false);
    jPasswordField1.setEditable(false);
    jLabelCerti.setPreferredSize(new Dimension(200, 15));
    jLabelCerti.setText("Certificate");
    jPanel8.setLayout(gridLayout2);
    jRadioButtonCram.setText("CRAM-MD5");
    jRadioButtonCram.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonCram_itemStateChanged(e);
      }
    });
    gridLayout2.setColumns(2);
    jRadioButtonLogin.setText("LOGIN");
    jRadioButtonLogin.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonLogin_itemStateChanged(e);
      }
    });
    this.add(jPanel1,  BorderLayout.NORTH);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelIpAddress, BorderLayout.WEST);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jLabelPort, BorderLayout.WEST);
    jPanel4.add(jTextField2, BorderLayout.CENTER);
    jPanel4.add(jLabel1, BorderLayout.EAST);
    jPanel1.add(jPanel2);
    jPanel2.add(jLabelUserName, BorderLayout.WEST);
    jPanel2.add(jTextField4, BorderLayout.CENTER);
    jPanel1.add(jPanel6);
    jPanel6.add(jLabelPassword, BorderLayout.WEST);
    jPanel6.add(jButtonChange, BorderLayout.EAST);
    jPanel6.add(jPasswordField1,  BorderLayout.CENTER);
    jPanel1.add(jPanel7);
    jPanel7.add(jLabelCerti, BorderLayout.WEST);
    jPanel7.add(jPanel8,  BorderLayout.CENTER);
    jPanel8.add(jRadioButtonCram, null);
    jPanel8.add(jRadioButtonLogin);
    jPanel1.add(jPanel5, null);
    jPanel5.add(jLabelMail, BorderLayout.WEST);
    jPanel5.add(jTextField3, BorderLayout.CENTER);
    // Grouping makes the two authentication buttons mutually exclusive.
    buttonGroup1.add(jRadioButtonCram);
    buttonGroup1.add(jRadioButtonLogin);
  }

  /**
   * Needs clpHead, resName and resType to be set; openCB calls it once.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jLabelIpAddress, rb, getClass().toString(), "jLabelIpAddress");
    CalnotiaI18N.setBundle(jLabelPort, rb, getClass().toString(), "jLabelPort");
    CalnotiaI18N.setBundle(jLabelMail, rb, getClass().toString(), "jLabelMail");
    CalnotiaI18N.setBundle(jLabelUserName, rb, getClass().toString(), "jLabelUserName");
    CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(), "jLabelPassword");
    CalnotiaI18N.setBundle(jButtonChange, rb, getClass().toString(), "jButtonChange");
    CalnotiaI18N.setBundle(jLabelCerti, rb, getClass().toString(), "jLabelCerti");
    CalnotiaI18N.setBundle(jRadioButtonCram, rb, getClass().toString(), "jRadioButtonCram");
    CalnotiaI18N.setBundle(jRadioButtonLogin, rb, getClass().toString(), "jRadioButtonLogin");

    // 入力制限
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
    // Port accepts digits only, up to five; mail and username are limited in length without a
    // format.
    jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
    jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_MAIL_LEN));
    jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
    
    String loginMethod = null;
    // Wizard mode reads policy defaults and starts with no password; property mode reads the
    // resource's current settings.
    if (wizard) {
      // ウィザード動作
      CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
      jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
      jTextField3.setText(cfgMon.getPolicyProperty(pathMail));
      jTextField4.setText(cfgMon.getPolicyProperty(pathUsername));
      backPassword = "";
      loginMethod = cfgMon.getPolicyProperty(pathLogin);
    } else {
      // プロパティ動作
      CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      jTextField1.setText(cfgMon.getProperty(pathIpAddress));
      jTextField2.setText(cfgMon.getProperty(pathPort));
      jTextField3.setText(cfgMon.getProperty(pathMail));
      jTextField4.setText(cfgMon.getProperty(pathUsername));
      String tmpPwd = cfgMon.getProperty(pathPassword);
      // A null or empty stored password is kept as "".
      if (tmpPwd != null && tmpPwd.length()>0) {
        backPassword = tmpPwd;
      } else {
        backPassword = "";
      }
      loginMethod = cfgMon.getProperty(pathLogin);
    }

    if (backPassword.length() != 0) {
      jPasswordField1.setText(pwdKey);
    } else {
      jPasswordField1.setText("");
    }
    
    // A missing or empty method selects CRAM-MD5; any stored value other than "0", e.g. "1",
    // selects LOGIN.
    if (loginMethod == null || loginMethod.length() == 0) {
      jRadioButtonCram.setSelected(true);
    } else {
      if (loginMethod.equals(CLP_SMTP_CRAM)) {
        jRadioButtonCram.setSelected(true);
      } else {
        jRadioButtonLogin.setSelected(true);
      }
    }

    // 前回値の保持
    textFieldBK1 = jTextField1.getText();
    // These saved texts are the baseline textFields_caretUpdate compares against to detect edits.
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK4 = jTextField4.getText();
    
    // 親コンポーネントの設定
    if (wizard) {
      // Parent for message dialogs: the panel itself in wizard mode, otherwise its owner dialog.
      parent = this;
    } else {
      parent = clpHead.getOwnerDialog(this);
    }
  }

  /**
   * Name and type are updated on every call, but the button, head and init are set only on the
   * first, while applyBtn is still null.
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    resName = name;
    resType = type;
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      init();
    }

    if (wizard) {
      // In wizard mode, apply starts enabled only if address and port are non-empty.
      applyBtn.setEnabled(checkInputData());
      jTextField1.requestFocusInWindow();
    }

    // Cleared after init so that later radio changes by the user count as edits.
    isFirst = false;
  }

  public boolean applyBeforeCB() {

    // Runs the focus-lost handlers with a null event, which they ignore, to trim the fields and,
    // in property mode, refill an empty address or port from the stored config before validating.
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextField3_focusLost(null);
    jTextField4_focusLost(null);

    // ポート番号
    if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2)) {
      // Returning here keeps text that fails the numeric check away from Integer.parseInt below.
      return false;
    }

    //IP check
    if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())) {
      // An address rejected by the FmtIP check shows message 13 and blocks the apply.
      WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 13);
        return false;
    }

    // ポート番号範囲
    int port = Integer.parseInt(jTextField2.getText());
    // Accepted range is 1 to 65535; e.g. "0" or "70000" shows message 2000 and blocks the apply.
    if (port < 1 || 65535 < port) {
      WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 2000);
      return false;
    }

    return true;
  }

  /**
   * Writes all six values, including backPassword even if unchanged, then refreshes the saved
   * texts so later edits compare against what was just written.
   */
  public void applyCB() {
    // 入力値を構成情報に設定
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    cfgMon.setProperty(pathIpAddress, jTextField1.getText());
    cfgMon.setProperty(pathPort, jTextField2.getText());
    cfgMon.setProperty(pathMail, jTextField3.getText());
    cfgMon.setProperty(pathUsername, jTextField4.getText());
    cfgMon.setProperty(pathPassword, backPassword);
    // The LOGIN button is the only other choice, so anything not CRAM-MD5 is stored as "1".
    if (jRadioButtonCram.isSelected()) {
      cfgMon.setProperty(pathLogin, CLP_SMTP_CRAM);
    } else {
      cfgMon.setProperty(pathLogin, CLP_SMTP_LOGIN);
    }

    // 前回値更新
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK4 = jTextField4.getText();

  }

  /**
   * Always allows closing; nothing is checked or discarded here.
   */
  public boolean closeCB() {
    return true;
  }

  /**
   * Address and port are required (true), so an empty value can be restored on focus loss.
   */
  void jTextField1_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField1, pathIpAddress, true);
  }

  void jTextField1_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField1, textFieldBK1);
  }

  void jTextField2_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField2, pathPort, true);
  }

  void jTextField2_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField2, textFieldBK2);
  }

  /**
   * Mail and username are optional (false); they are only trimmed.
   */
  void jTextField3_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField3, pathMail, false);
  }

  void jTextField3_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField3, textFieldBK3);
  }

  public void jTextField4_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField4, pathUsername, false);
  }

  public void jTextField4_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField4, textFieldBK4);
  }


  //パラメータ編集枠からフォーカスが外れた場合の処理
  private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
    // 前後の空白削除
    tf.setText(tf.getText().trim());

    // Optional fields stop after trimming.
    if (!isNotNull) {
      return;
    }

    // プロパティ動作かつ入力値が無い場合は元の値を設定
    if (tf.getText().length() == 0 && !wizard) {
      // In property mode a blanked required field gets its stored value back, e.g. clearing the
      // port and leaving the field restores the saved port; in wizard mode it stays empty and
      // checkInputData keeps apply off.
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      tf.setText(mon.getProperty(confPath));
    }
  }

  //パラメータ編集枠の文字が変化した場合の処理
  private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
    // Caret updates also fire when code calls setText, as in init; only a field the user is
    // focused on counts as an edit.
    if (!tf.isFocusOwner()) {
      // フォーカスを持っている場合のみ有効
      return;
    }
    
    // ウィザードの場合：入力制限チェック
    // プロパティの場合：前回値判定
    if (wizard) {
      // Wizard mode re-checks the required fields after every change, so apply can turn off again.
      applyBtn.setEnabled(checkInputData());
    } else {
      // Property mode only ever enables apply; typing back the old text leaves it enabled.
      if (!tf.getText().equals(textFieldBK)) {
        applyBtn.setEnabled(true);    
      }
    }
  }

  //入力値チェック
  boolean checkInputData() {
    // IP アドレス
    if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
      return false;
    }
    // ﾎﾟｰﾄ番号
    if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) {
      return false;
    }
    // Only address and port are required; mail, username and password may be empty.
    return true;
  }

  // 変更ボタンにより変化
  public void jButtonChange_actionPerformed(ActionEvent e) {
    // The dialog receives the current password; its result is taken only on OK.
    PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, backPassword);
    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
    if (dlg.isSelectedOK()) {
      backPassword = dlg.getNewPassword();

      // Property mode enables apply only if address and port are non-empty; wizard mode leaves the
      // button as it is.
      if (!wizard) {
        applyBtn.setEnabled(checkInputData());
      }
      
      // テキストボックスに反映
      if (backPassword.length() != 0) {
        // Reflects the new state with the placeholder, or clears it when the password was set to
        // empty.
        jPasswordField1.setText(pwdKey);
      } else {
        jPasswordField1.setText("");
      }
    }
  }
  
  public void jRadioButtonCram_itemStateChanged(ItemEvent e) {
    // Skips events raised while init selects the stored method.
    if (isFirst) {
      return;
    }

    // A switch fires this handler and the LOGIN handler (one deselect, one select); in wizard mode
    // radio changes never touch the apply button.
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  public void jRadioButtonLogin_itemStateChanged(ItemEvent e) {
    if (isFirst) {
      return;
    }

    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }
}
