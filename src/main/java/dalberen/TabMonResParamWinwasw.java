/*
 * Edits the connection parameters of one monitor resource (server, profile, username, password and
 * install path) and stores them in the cluster configuration under keys that begin with
 * "parameters/". The host calls openCB first; its first call keeps the apply button and head and
 * runs init, which loads policy defaults in wizard mode or stored values otherwise. Before
 * applying, the host calls applyBeforeCB, which trims every field, and then applyCB, which writes
 * the values back. Caret listeners switch the apply button on and off. The real password lives
 * only in backPassword and changes only through the Change dialog.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamWinwasw
    extends JPanel
    implements CalnotiaPlugIF {

  /**
   * Length limits handed to CalnotiaTextFormat when init gives each text field a new document.
   */
  private static final int CLP_SERVER_LEN = 255;
  private static final int CLP_PROFILE_LEN = 1023;
  private static final int CLP_USERNAME_LEN = 255;
  private static final int CLP_PASSWORD_LEN = 255;
  private static final int CLP_INSTPATH_LEN = 1023;
  /**
   * Placeholder shown in the password field whenever a password is held. The field is disabled and
   * not editable, and applyCB saves backPassword, so this text is never stored.
   */
  private static final String PWD_KEY = "password";

  private boolean wizard = true;
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;

  /**
   * Field initializers run in declaration order, so this prefix must stay declared above the paths
   * built from it; changing it moves every key.
   */
  private String pathAgentparamS = "parameters/";
  private String pathServer = pathAgentparamS + "server";
  private String pathProfile = pathAgentparamS + "profile";
  private String pathUsername = pathAgentparamS + "username";
  private String pathPassword = pathAgentparamS + "password";
  private String pathInstPath = pathAgentparamS + "installpath";
  /**
   * Read only as a policy property: a comma-separated list of install paths that fills the combo
   * box.
   */
  private String pathInstList = pathAgentparamS + "installpathlist";

  /**
   * Combo list used when the policy holds no install path list.
   */
  private static final String DEF_INSTPATH =
      "C:\\Program Files\\IBM\\WebSphere\\AppServer";
  /**
   * Snapshots of the field texts, taken at the end of init and again in applyCB. Outside wizard
   * mode, caret updates compare the live text against them to decide whether to enable apply.
   */
  private String textFieldBK1 = "";
  private String textFieldBK2 = "";
  private String textFieldBK3 = "";
  private String textFieldBK5 = "";
  /**
   * The actual password. It is empty in wizard mode until the Change dialog returns one, and it is
   * what applyCB saves.
   */
  private String backPassword = "";

  /**
   * Set in init: the panel itself in wizard mode, otherwise the owner dialog that the head
   * returns.
   */
  private Component parent;

  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel jLabelServer = new JLabel();
  private JTextField jTextField1 = new JTextField();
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
  private BorderLayout borderLayout5 = new BorderLayout();
  private JPasswordField jTextField4 = new JPasswordField();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JLabel jLabelProfile = new JLabel();
  private JTextField jTextField2 = new JTextField();
  private JPanel jPanel8 = new JPanel();
  private BorderLayout borderLayout8 = new BorderLayout();
  private JPanel jPanel9 = new JPanel();
  private BorderLayout borderLayout9 = new BorderLayout();
  private JLabel jLabelPath = new JLabel();
  private JComboBox jComboBox1 = new JComboBox();
  /**
   * The editable combo's own editor field, so its listeners see the install path as it is typed.
   * The cast requires that editor to be a JTextField.
   */
  private JTextField jTextField5 = (JTextField)jComboBox1.getEditor().
      getEditorComponent();
  JButton jButtonChange = new JButton();

  /**
   * Builds the components at once; if jbInit throws, the trace is printed and the panel may be
   * left partly built.
   */
  public TabMonResParamWinwasw(boolean wiz) {
    this.wizard = wiz;
        try {
          jbInit();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
  }

  /**
   * Builds no components; it only sets the head, name and type that getTarget reads.
   */
  public TabMonResParamWinwasw(CalnotiaHead head, String name, String type) {
    this.clpHead = head;
    this.resName = name;
    this.resType = type;
  }

  /**
   * Returns a one-element array holding the stored (not policy) server name, or null when no
   * server is stored.
   */
  public String[] getTarget() {
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
        resName,
        resType);
    String[] ret = {null};
    String tmp = mon.getProperty(pathServer);
    if (tmp == null) {
      return null;
    }
    ret[0] = tmp;

    return ret;
  }

  /**
   * Lays out one column of seven bordered rows in the NORTH area and wires the listeners. Each
   * listener forwards to a handler that works on the field it belongs to.
   */
  private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(7);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jLabelServer.setPreferredSize(new Dimension(180, 17));
        jLabelServer.setLabelFor(jTextField1);
        jLabelServer.setText("Server Name");
        // Editable, so the user can type a path that is not in the list.
        jComboBox1.setEditable(true);
        jTextField1.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            jTextField1_focusLost(e);
          }
        });
        jTextField1.addCaretListener(new CaretListener() {
          public void caretUpdate(CaretEvent e) {
            jTextField1_caretUpdate(e);
          }
        });
        jTextField2.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            jTextField2_focusLost(e);
          }
        });
        jTextField2.addCaretListener(new CaretListener() {
          public void caretUpdate(CaretEvent e) {
            jTextField2_caretUpdate(e);
          }
        });
        jTextField3.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            jTextField3_focusLost(e);
          }
        });
        jTextField3.addCaretListener(new CaretListener() {
          public void caretUpdate(CaretEvent e) {
            jTextField3_caretUpdate(e);
          }
        });
        jTextField5.addCaretListener(new CaretListener() {
          public void caretUpdate(CaretEvent e) {
            jTextField5_caretUpdate(e);
          }
        });
        jTextField5.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            jTextField5_focusLost(e);
          }
        });
        jTextField5.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            jTextField5_keyReleased(e);
          }
        });
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel5.setLayout(borderLayout6);
        jLabelUserName.setPreferredSize(new Dimension(180, 17));
        jLabelUserName.setLabelFor(jTextField3);
        jLabelUserName.setText("Username");
        jLabelPassword.setPreferredSize(new Dimension(180, 17));
        jLabelPassword.setLabelFor(jTextField4);
        jLabelPassword.setText("Password");
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jPanel7.setLayout(borderLayout5);
        // Only the Change button can alter what this field shows.
        jTextField4.setEnabled(false);
        jTextField4.setEditable(false);
        jTextField4.setText("");
        jPanel6.setLayout(borderLayout7);
        jPanel6.setBorder(border1);
        jLabelProfile.setPreferredSize(new Dimension(180, 15));
        jLabelProfile.setLabelFor(jTextField2);
        jLabelProfile.setText("Profile Name");
        jPanel8.setLayout(borderLayout8);
        jPanel9.setLayout(borderLayout9);
        jLabelPath.setPreferredSize(new Dimension(180, 15));
        jLabelPath.setLabelFor(jComboBox1);
        jLabelPath.setText("Install Path");
        jPanel8.setBorder(border1);
        jPanel9.setBorder(border1);
        jButtonChange.setPreferredSize(new Dimension(80, 25));
        jButtonChange.setText("Change");
        jButtonChange.addActionListener(new ActionListener()
                                      {
          public void actionPerformed(ActionEvent e) {
            jButtonChange_actionPerformed(e);
          }
        });
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelServer,  BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel1.add(jPanel4, null);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel6, null);
        jPanel1.add(jPanel8, null);
        jPanel1.add(jPanel9, null);
        jPanel5.add(jLabelUserName, BorderLayout.WEST);
        jPanel5.add(jTextField3, BorderLayout.CENTER);
        jPanel2.add(jLabelPassword,  BorderLayout.WEST);
        jPanel2.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(jTextField4,  BorderLayout.CENTER);
        jPanel4.add(jTextField2,  BorderLayout.CENTER);
        jPanel4.add(jLabelProfile,  BorderLayout.WEST);
        jPanel6.add(jComboBox1,  BorderLayout.CENTER);
        jPanel6.add(jLabelPath,  BorderLayout.WEST);
        jPanel7.add(jButtonChange,  BorderLayout.EAST);
  }

  /**
   * Needs clpHead, resName and resType to be set, which openCB does before calling it. Sets the
   * localized labels, length-limited documents and loaded values, then the backups and parent.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jLabelServer, rb, this.getClass().toString(),
                          "jLabelServer");
    CalnotiaI18N.setBundle(jLabelProfile, rb, this.getClass().toString(),
                          "jLabelProfile");
    CalnotiaI18N.setBundle(jLabelUserName, rb, this.getClass().toString(),
                          "jLabelUserName");
    CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(),
                          "jLabelPassword");
    CalnotiaI18N.setBundle(jButtonChange, rb, this.getClass().toString(),
                          "jButtonChange");
    CalnotiaI18N.setBundle(jLabelPath, rb, this.getClass().toString(),
                          "jLabelPath");

    // Documents are replaced before any setText, because setDocument discards the field's text;
    // values loaded earlier would be lost.
    jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_SERVER_LEN));
    jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_PROFILE_LEN));
    jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
    jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));
    jTextField5.setDocument(new CalnotiaTextFormat(null, CLP_INSTPATH_LEN));

    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
                                                resName,
                                                resType);
    // Wizard mode starts from policy defaults and never carries over a password.
    if (wizard) {
      jTextField1.setText(mon.getPolicyProperty(pathServer));
      jTextField2.setText(mon.getPolicyProperty(pathProfile));
      jTextField3.setText(mon.getPolicyProperty(pathUsername));
      backPassword = "";
      jTextField5.setText(mon.getPolicyProperty(pathInstPath));
    }
    else {
      jTextField1.setText(mon.getProperty(pathServer));
      jTextField2.setText(mon.getProperty(pathProfile));
      jTextField3.setText(mon.getProperty(pathUsername));

      // A stored password that is null or empty becomes "", so the length checks on backPassword
      // never see null.
      String tmpPwd = mon.getProperty(pathPassword);
      if (tmpPwd != null && tmpPwd.length() > 0) {
        backPassword = tmpPwd;
      }
      else {
        backPassword = "";
      }

      jTextField5.setText(mon.getProperty(pathInstPath));
    }

    // パスワード設定
    if (backPassword.length() != 0) {
      jTextField4.setText(PWD_KEY);
    }
    else {
      jTextField4.setText("");
    }

    // Selected before the items are added, so the editor shows the loaded path even when it is not
    // in the list.
    jComboBox1.setSelectedItem(jTextField5.getText());

    // Example: "C:\a, D:\b" becomes two items, "C:\a" and "D:\b", after trimming. StringTokenizer
    // skips empty tokens such as those in ",,", but duplicates are added as they come.
    String comboList = mon.getPolicyProperty(pathInstList);
    if (comboList == null) {
      comboList = DEF_INSTPATH;
      clpHead.LOG(1,
                  "getting librarylist failed. set ["
                  + DEF_INSTPATH
                  + "].");
    }

    StringTokenizer st = new StringTokenizer(comboList, ",");
    int tokenCount = st.countTokens();
    for (int i = 0; i < tokenCount; i++) {
      String addStr = st.nextToken().trim();
      jComboBox1.addItem(addStr);
    }

    // These snapshots are taken after every field is filled. The setText calls above do not enable
    // apply, because the caret handler ignores fields that lack focus.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK5 = jTextField5.getText();

    if (wizard) {
      parent = this;
    }
    else {
      parent = clpHead.getOwnerDialog(this);
    }
  }

  /**
   * Only the first call, while applyBtn is null, runs init. Later calls update the name and type
   * but do not reload the fields. In wizard mode every call recomputes the apply button and
   * focuses the server field.
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                     String serverName) {
    resName = name;
    resType = type;
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;

      init();
    }

    if (wizard) {
      applyBtn.setEnabled(checkInputData());

      jTextField1.requestFocusInWindow();
    }
  }

  /**
   * Calls the focus-lost handlers with null events, which they never read, so that unfocused
   * fields are also trimmed and, outside wizard mode, blanks are restored. Always returns true, so
   * apply is never vetoed here.
   */
  public boolean applyBeforeCB() {
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextField3_focusLost(null);
    jTextField5_focusLost(null);

    return true;
  }

  /**
   * Writes all five keys. The password comes from backPassword, not from the placeholder in the
   * field.
   */
  public void applyCB() {
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
        resName,
        resType);

    cfgMon.setProperty(pathServer, jTextField1.getText());
    cfgMon.setProperty(pathProfile, jTextField2.getText());
    cfgMon.setProperty(pathUsername, jTextField3.getText());
    cfgMon.setProperty(pathPassword, backPassword);
    cfgMon.setProperty(pathInstPath, jTextField5.getText());

    // 保存
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK5 = jTextField5.getText();
  }

  /**
   * Never blocks closing.
   */
  public boolean closeCB() {
    return true;
  }

  /**
   * Every focus-lost handler passes true, so the field is trimmed and, outside wizard mode, a
   * blank is refilled from the config.
   */
  void jTextField1_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField1, pathServer, true);
  }

      void jTextField1_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField1, textFieldBK1);
      }

      void jTextField2_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField2, pathProfile, true);
      }

      void jTextField2_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField2, textFieldBK2);
      }

      void jTextField3_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField3, pathUsername, true);
      }

      void jTextField3_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField3, textFieldBK3);
      }

      void jTextField5_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField5, pathInstPath, true);
      }

      void jTextField5_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField5, textFieldBK5);
      }

      /**
       * Trims first in all cases. Outside wizard mode a field left blank gets its stored value
       * back: clear the username and leave the field, and the saved username reappears. In wizard
       * mode the blank stays, so checkInputData keeps apply off.
       */
      private void textFields_focusLost(JTextField tf, String confPath,
                                         boolean isNotNull) {
    // 空白を取り除く
    tf.setText(tf.getText().trim());

    if (!isNotNull) {
      return;
    }

    // NULLの場合、コンフィグファイルから古いデータを取得する
    if (tf.getText().length() == 0 && !wizard) {
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
          resName,
          resType);
      tf.setText(mon.getProperty(confPath));
    }
      }

      /**
       * Ignored unless the field has focus, so programmatic setText calls do not touch the button.
       * Wizard mode recomputes the button both ways. Otherwise it is only ever enabled: typing
       * "ab" and then restoring the original text leaves apply enabled.
       */
      private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
        if (!tf.isFocusOwner()) {
          return;
        }

        if (wizard) {
          applyBtn.setEnabled(checkInputData());
        }
        else {
      // もしデータが変更されていればapplyボタンを有効にする
          if (!tf.getText().equals(textFieldBK)) {
            applyBtn.setEnabled(true);
          }
        }
      }

      /**
       * Enter in the install path editor clicks the root pane's default button, so Enter applies
       * from the combo. Both steps are logged at level 8.
       */
      void jTextField5_keyReleased(KeyEvent e) {
        clpHead.LOG(8, "jTextField5_keyReleased");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          clpHead.LOG(8, "jTextField5_keyReleased：VK_ENTER");
          this.getRootPane().getDefaultButton().doClick();
        }
      }

      /**
       * Requires server, profile, username and install path to be non-blank after trimming; a
       * server of "  " returns false. The password is not checked, so an empty password still
       * passes.
       */
      boolean checkInputData() {
        // サーバ名
        if (jTextField1.getText() == null || jTextField1.getText().trim().
            length() == 0) {
          return false;
        }

        // プロファイル名
        if (jTextField2.getText() == null || jTextField2.getText().trim().
            length() == 0) {
          return false;
        }

        // ユーザ名
        if (jTextField3.getText() == null || jTextField3.getText().trim().
            length() == 0) {
          return false;
        }

        // インストールパス
        if (jTextField5.getText() == null || jTextField5.getText().trim().
            length() == 0) {
          return false;
        }

        return true;
      }

      /**
       * Opens the password dialog seeded with the current password. Cancelling changes nothing. On
       * OK the new password replaces backPassword and the placeholder is updated. Outside wizard
       * mode the apply button is recomputed, so blank required fields can disable it; in wizard
       * mode it is left untouched.
       */
      public void jButtonChange_actionPerformed(ActionEvent e) {
        PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.
            getOwnerDialog(this),
            clpHead,
            backPassword);
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
        if (dlg.isSelectedOK()) {
          backPassword = dlg.getNewPassword();
          if (!wizard) {
            applyBtn.setEnabled(checkInputData());
          }

          // パスワード設定
          if (backPassword.length() != 0) {
            jTextField4.setText(PWD_KEY);
          }
          else {
            jTextField4.setText("");
          }
        }
      }
}
