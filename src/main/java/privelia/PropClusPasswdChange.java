/*
 * Shows a modal dialog for changing a password: the user types the old password and the new one
 * twice, and the dialog hands back the encoded new password. The constructor keeps the current
 * stored password. jbInit lays out the three password fields, and init localizes the dialog and
 * gives each field an ASCII-format document sized by CLP_PASSWD_LEN. Ok checks the old entry
 * against the stored value through getEncPwd, then clears the password, rejects a mismatched
 * confirmation, or encodes the new one. Every closing path goes through cancel, which removes the
 * escape listener and disposes.
 */
package privelia;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;

public class PropClusPasswdChange extends JDialog {

  private CalnotiaHead clpHead = null;
  /**
   * True only after Ok passes all checks; callers must test it before trusting getNewPassword.
   */
  private boolean selectedOk = false;
  /**
   * Empty both before Ok and after a successful clear, so only isSelectedOK tells the two cases
   * apart.
   */
  private String retPassword = "";
  /**
   * Stored password in encoded form, compared with getEncPwd of the old entry; null or empty means
   * no password is set.
   */
  private String curPassword = "";
  private static final int CLP_PASSWD_LEN = 255;
  private Component parent;
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel8 = new JPanel();
  private JPanel jPanel9 = new JPanel();
  private JLabel jLabelOld = new JLabel();
  private JLabel jLabelNew1 = new JLabel();
  private JLabel jLabelNew2 = new JLabel();
  private Border border2;
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private BorderLayout borderLayout6 = new BorderLayout();
  private BorderLayout borderLayout7 = new BorderLayout();
  private BorderLayout borderLayout8 = new BorderLayout();
  private JPasswordField jPasswordField1 = new JPasswordField();
  private JPasswordField jPasswordField2 = new JPasswordField();
  private JPasswordField jPasswordField3 = new JPasswordField();

  /**
   * Exceptions from building or initialising are printed and swallowed, so a partly set-up dialog
   * may still be returned.
   */
  public PropClusPasswdChange(Dialog parent, CalnotiaHead head, String currentPassword) throws HeadlessException {
    super(parent);
    this.clpHead = head;
    this.curPassword = currentPassword;
    try {
      jbInit();
      this.init();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isSelectedOK() {
    return this.selectedOk;
  }
  public String getNewPassword() {
    return this.retPassword;
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,5,0,5);
    border2 = BorderFactory.createEmptyBorder(0,10,0,10);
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
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("Heratbeat I/F tuning properties");
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // Six rows: empty spacer panel jPanel4, then the old, new and confirm rows, then empty spacer
    // panels jPanel7 and jPanel8.
    gridLayout1.setRows(6);
    jLabelOld.setPreferredSize(new Dimension(170, 15));
    jLabelOld.setText("Old Password");
    jLabelOld.setLabelFor(jPasswordField1);
    jLabelNew1.setPreferredSize(new Dimension(170, 15));
    jLabelNew1.setText("New Password");
    jLabelNew1.setLabelFor(jPasswordField2);
    jLabelNew2.setPreferredSize(new Dimension(170, 15));
    jLabelNew2.setText("Confirm New Password");
    jLabelNew2.setLabelFor(jPasswordField3);
    jPanel4.setBorder(border2);
    jPanel4.setLayout(borderLayout3);
    jPanel9.setLayout(borderLayout4);
    jPanel9.setBorder(border1);
    jPanel5.setLayout(borderLayout5);
    jPanel5.setBorder(border1);
    jPanel6.setLayout(borderLayout6);
    jPanel6.setBorder(border1);
    jPanel7.setLayout(borderLayout7);
    jPanel7.setBorder(border2);
    jPanel8.setLayout(borderLayout8);
    jPanel8.setBorder(border2);
    jPasswordField3.setPreferredSize(new Dimension(100, 21));
    jPasswordField3.setText("");
    jPasswordField2.setPreferredSize(new Dimension(100, 21));
    jPasswordField2.setText("");
    jPasswordField1.setPreferredSize(new Dimension(100, 21));
    jPasswordField1.setSelectedTextColor(Color.white);
    jPasswordField1.setText("");
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    this.getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jPanel4, null);
    jPanel3.add(jPanel9, null);
    jPanel9.add(jLabelOld,BorderLayout.WEST);
    jPanel9.add(jPasswordField1, BorderLayout.EAST);
    jPanel3.add(jPanel5, null);
    jPanel5.add(jLabelNew1,BorderLayout.WEST);
    jPanel5.add(jPasswordField2, BorderLayout.EAST);
    jPanel3.add(jPanel6, null);
    jPanel6.add(jLabelNew2,BorderLayout.WEST);
    jPanel6.add(jPasswordField3, BorderLayout.EAST);
    jPanel3.add(jPanel7, null);
    jPanel3.add(jPanel8, null);
  }

  private void init() {

    ResourceBundle rb = this.clpHead.getI18N();

    CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

    CalnotiaI18N.setBundle(this.jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle(this.jButtonOk, rb, this.getClass().toString(), "jButtonOk");

    CalnotiaI18N.setBundle(this.jLabelOld, rb, this.getClass().toString(), "jLabelOld");
    CalnotiaI18N.setBundle(this.jLabelNew1, rb, this.getClass().toString(), "jLabelNew1");
    CalnotiaI18N.setBundle(this.jLabelNew2, rb, this.getClass().toString(), "jLabelNew2");

    // Each field gets its own document instance; the same CLP_PASSWD_LEN is passed to all three.
    this.jPasswordField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_PASSWD_LEN));
    this.jPasswordField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_PASSWD_LEN));
    this.jPasswordField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_PASSWD_LEN));

    this.getRootPane().setDefaultButton(this.jButtonOk);

    // Escape is routed through cancel like the Cancel button, so selectedOk stays false.
    this.clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                escapeKey_actionPerformed(e);
        }
    });

        parent = this;
  }

  /**
   * Shared closing path for Ok, Cancel, Escape and the window close box; it always returns true.
   */
  boolean cancel() {

    //CalnotiaKeyListenerの削除
    this.preDispose();

    this.dispose();
        return true;
  }

  @Override
  protected void processWindowEvent(WindowEvent e) {

    // A close from the title bar also goes through cancel, so the escape listener is removed on
    // that path too.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      this.cancel();
    }
    super.processWindowEvent(e);
  }

  /**
   * CalnotiaKeyListenerの削除をする
   */
  public void preDispose() {
    this.clpHead.removeAllListener((JPanel) this.getContentPane());
  }

  void jButtonOk_actionPerformed(ActionEvent e) {

    // getPassword returns char arrays; the loops below turn each into a String with the same
    // characters.
    char ch1[] = jPasswordField1.getPassword();
    char ch2[] = jPasswordField2.getPassword();
    char ch3[] = jPasswordField3.getPassword();

    StringBuffer str1 = new StringBuffer();
    StringBuffer str2 = new StringBuffer();
    StringBuffer str3 = new StringBuffer();

    for(int i=0;i<ch1.length;i++){
      str1.append(ch1[i]);
    }
    for(int i=0;i<ch2.length;i++){
      str2.append(ch2[i]);
    }
    for(int i=0;i<ch3.length;i++){
      str3.append(ch3[i]);
    }

    String oldPwd = str1.toString();
    String newPw1 = str2.toString();
    String newPw2 = str3.toString();

    //現状のパスワードチェック
    clpHead.getCfgCluster();
    String confOldPassword = this.curPassword;

    // With a stored password, the typed old one is encoded and must equal it. With none stored,
    // the old field must be empty; for example, stored empty and old entry x gives message 2012.
    if (confOldPassword != null && confOldPassword.length() > 0) {
      String encPassword = this.clpHead.getEncPwd(oldPwd);
      if(!confOldPassword.equals(encPassword)) {
        //パスワードが正しくない
        WinMsgBox.showDialog(this.clpHead,this,2012);
        return;
      }
    }
    else {
      //パスワード未設定
      if (oldPwd.length() != 0) {
        //パスワードが正しくない
        WinMsgBox.showDialog(this.clpHead,this,2012);
        return;
      }
    }
    // Both new fields empty clears the password, provided the old entry passed the check above.
    if(newPw1.length() == 0 && newPw2.length() == 0) {
      //パスワードをニルクリアする
      this.retPassword = "";
    }
    else if(!newPw1.equals(newPw2) ){
      //新しく入力したパスワードが正しくない
      WinMsgBox.showDialog(this.clpHead,this,2013);
      // Message 2013 is shown and the dialog stays open with the typed values kept.
      return;
    }
    else {
      // Only the encoded form is kept, matching the encoded form that curPassword is compared in.
      String encNewPassword = this.clpHead.getEncPwd(newPw1);
      this.retPassword = encNewPassword;
    }

    //パスワード設定成功
    this.selectedOk = true;

    // selectedOk is set before cancel, so it is already true when the modal dialog returns control
    // to the caller.
    this.cancel();
  }

  /**
   * キャンセルボタンが押された
   * @param e イベント
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {

    this.cancel();
  }

  void escapeKey_actionPerformed(KeyEvent e) {

    this.cancel();
  }
}
