/*
 * A modal dialog for entering or editing one account's user name and password against a table of
 * existing accounts. The constructor turns a null or blank name or password into "", builds the
 * components, then has init fill the fields and record the starting values. The real password is
 * held in backPassword and can change only through the Change dialog; the read-only password field
 * shows a fixed placeholder instead. OK trims the name, checks its format and whether it is a
 * duplicate, sets the result flags and closes the dialog. After the modal dialog returns, the
 * caller reads isOK, isChanged and the getters.
 */
package privelia;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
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
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: CLUSTER_PRO Trekking </p>
 * <p>Description: Dialog Clusterpro Trekking for Add change Account </p>
 */

public class PropClusAddWinAccount extends JDialog {
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel jPanel1 = new JPanel();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private Border border2;
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JLabel jLabel5 = new JLabel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JLabel jLabel6 = new JLabel();
  private BorderLayout borderLayout8 = new BorderLayout();
  private JLabel jLabelUser = new JLabel();
  private JTextField jTextField1 = new JTextField();
  /**
   * The password is kept in three forms: strPswd is the value the caller reads, strPswdBK the
   * starting value used for comparison, and backPassword the working copy.
   */
  private CalnotiaHead clpHead = null;
  private String strUser = null;
  private String strUserBK;
  private String strPswd = null;
  private String strPswdBK;
  private String backPassword = new String();
  /**
   * Placeholder text shown in the masked field whenever a password exists; its length has nothing
   * to do with the real password's length.
   */
  private String keyPassword = "password";
  /**
   * Set only on OK, when the name or the password differs from its starting value.
   */
  private boolean flagChanged = false;
  private boolean selectedOK = false;
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabelPswd = new JLabel();
  /**
   * The existing accounts; only column 0 is read, as user names, in the duplicate check.
   */
  private DefaultTableModel dtm = null;
  private JPasswordField jPasswordField1 = new JPasswordField();
  private JButton jButtonChange = new JButton();


  /**
   * Constructor
   * Set instance variables for Constructor<BR/>
   * @param parent Dialog Parent
   * @param head CalnotiaHead
   * @param strUserName User name
   * @param strPassword Password
   * @param dtm Table Model
   */
  public PropClusAddWinAccount(Dialog parent,CalnotiaHead head, String strUserName, String strPassword, DefaultTableModel dtm) throws HeadlessException {
    super(parent);
    clpHead = head;
    // Blank input is normalized to "", so a name or password made only of whitespace counts as
    // empty.
    if (strUserName == null || strUserName.trim().length() == 0) {
      strUser = "";
    } else {
      strUser = strUserName;
    }
    if (strPassword == null || strPassword.trim().length() == 0) {
      strPswd = "";
    } else {
      strPswd = strPassword;
    }
    this.dtm = dtm;
    // jbInit must run first, because init sets text on components that jbInit creates.
    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Return Input Data
   * @return value User Text, password
   */
  public String[] getText() {
    // Reflects the live dialog state: the field text, which is untrimmed if OK was never pressed,
    // and the working password, even after Cancel.
    String[] ret = new String[] { null, null };
    ret[0] = jTextField1.getText();
    ret[1] = backPassword;
    return ret;
  }

  /**
   * Return User name
   * User name
   */
  public String getUserName() {
    // strUser is replaced only on OK, so after Cancel this returns the value given to the
    // constructor.
    return strUser;
  }

  /**
   * Return Password
   * Password
   */
  public String getPassword() {
    // strPswd is updated as soon as a Change is confirmed, so it holds the new password even if
    // the dialog is later cancelled.
    return strPswd;

  }

  /**
 * Return chenged or not
 * chenged or not
 */
  public boolean isChanged() {
    return flagChanged;
  }

  /**
   * Return selected OK or not
   * selected OK or not
   */
  public boolean isOK() {
    return selectedOK;
  }


  /**
   * Component initialization.
   */
  private void jbInit() throws Exception {
    // Layout: one "User" tab with a three-row grid (an empty label row, the user row, and the
    // password row with a Change button on its right); OK and Cancel sit right-aligned below. The
    // password field is made read-only, so a password can only be set through Change.
    border1 = BorderFactory.createEmptyBorder(5,5,0,5);
    border2 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("The input of an account");
    jButtonOk.setText("Ok");
    jButtonOk.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jTabbedPane1.setBorder(border1);
    jTabbedPane1.setPreferredSize(new Dimension(495, 385));
    jPanel2.setLayout(borderLayout5);
    jPanel3.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(3);
    jLabel5.setPreferredSize(new Dimension(128, 17));
    jPanel4.setLayout(borderLayout6);
    jPanel5.setLayout(borderLayout8);
    jLabelUser.setPreferredSize(new Dimension(128, 17));
    jLabelUser.setLabelFor(jTextField1);
    jLabelUser.setText("User");
    // Losing focus trims the name, and caret moves re-evaluate whether OK is enabled.
    jTextField1.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jPanel4.setBorder(border2);
    jPanel5.setBorder(border2);
    jTextField1.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jPanel6.setLayout(borderLayout1);
    jLabelPswd.setText("Password");
    jLabelPswd.setPreferredSize(new Dimension(128, 17));
    jPanel6.setBorder(border2);
    jPasswordField1.setEditable(false);
    jPasswordField1.setText("");
    jButtonChange.setText("Change");
    jButtonChange.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        jButtonChange_actionPerformed(e);
      }
    });
    getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel1,  BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    jTabbedPane1.add(jPanel2, "User");
    jPanel2.add(jPanel3,  BorderLayout.NORTH);
    jPanel3.add(jPanel4, null);
    jPanel4.add(jLabel5, BorderLayout.WEST);
    jPanel4.add(jLabel6, BorderLayout.CENTER);
    jPanel3.add(jPanel5, null);
    jPanel5.add(jLabelUser, BorderLayout.WEST);
    jPanel5.add(jTextField1, BorderLayout.CENTER);
    jPanel3.add(jPanel6, null);
    jPanel6.add(jLabelPswd, BorderLayout.WEST);
    jPanel6.add(jPasswordField1, BorderLayout.CENTER);
    jPanel6.add(jButtonChange, BorderLayout.EAST);
  }


  /**
    * initial
    */
  private void init() {

    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel"      );
    CalnotiaI18N.setBundle(jButtonOk,     rb, this.getClass().toString(), "jButtonOk"                 );
    CalnotiaI18N.setBundle(jLabelUser,    rb, this.getClass().toString(), "jLabelUser" );
    CalnotiaI18N.setBundle(jLabelPswd,    rb, this.getClass().toString(), "jLabelPswd"     );
    CalnotiaI18N.setBundle(jButtonChange, rb, this.getClass().toString(), "jButtonChange"          );
    CalnotiaI18N.setBundle(jTabbedPane1,  rb, this.getClass().toString(), "jTabbedPane1");

    CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog" );

    // Set limits on input text
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii,31));
    // Enter triggers OK; the Escape listener is attached through the head and removed in
    // preDispose.
    getRootPane().setDefaultButton(jButtonOk);
    clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { // ESC
          escapeKey_actionPerformed(e);
        }
      }
    } );

    // set T/F
    jTextField1.setText(strUser);
    // Shows the placeholder only when a password exists, so the real password is never put into
    // the field.
    backPassword = strPswd;
    if (backPassword.length() != 0) {
      jPasswordField1.setText(keyPassword);
    }else{
      jPasswordField1.setText("");
    }

    // Store input data at that time for compare
    strUserBK = strUser;
    strPswdBK = strPswd;

    // OK starts disabled when the given user name is empty.
    jButtonOk.setEnabled(checkInputData());

  }


  /**
     * Override window event
     */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_OPENED) { // At the beginning of the window open
      // Puts the cursor in the user name field once the window opens.
      jTextField1.requestFocusInWindow(); // For window focus.
    }
    super.processWindowEvent(e);
  }


  /**
	* pre dispose
	*/
  private void preDispose() {
    // Each close path (OK, Cancel, Escape) calls this before dispose to remove the listeners
    // attached through the head.
    clpHead.removeAllListener((JPanel)getContentPane());
  }


  /**
   * Change Passwords
   * @param e event information
   */
  void jButtonChange_actionPerformed(ActionEvent e) {
    // Opens the change dialog seeded with the working password. On confirmation both strPswd and
    // backPassword take the new value; the field is then refreshed to the placeholder, or emptied
    // when the new password is "".
    PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(this,clpHead,backPassword);
    clpHead.showDialog(this,dlg);

    if (dlg.isSelectedOK()){
      strPswd = dlg.getNewPassword();
      backPassword = strPswd;
    }
    if (backPassword.length() != 0) {
      jPasswordField1.setText(keyPassword);
    }else{
      jPasswordField1.setText("");
    }

  }


  /**
   * Press ok
   * @param e event information
   */
  void jButtonOk_actionPerformed(ActionEvent e) {

    // Trims the field first so every check below sees the trimmed name; the event argument is not
    // used, so null is acceptable here.
    jTextField1_focusLost(null);

    // Format check
    if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii,jTextField1.getText())) {
      // A name that fails the ASCII format check shows a message and keeps the dialog open.
      WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelUser.getText()), 18);
        return;
    }

    // the same user name ?
    if (!strUserBK.equals(jTextField1.getText())) { // Change user name
      // Scans only when the name differs from its starting value, so keeping the account's own
      // name is never flagged as a duplicate. For example, renaming "admin" to "ops" while some
      // row holds "ops" shows a message and returns. The match is exact and case-sensitive.
      for(int i = 0; i< dtm.getRowCount(); i++){
        if (dtm.getValueAt(i, 0).toString().equals(jTextField1.getText().toString())){
          WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelUser.getText()), 36);
          return;
        }
      }
      flagChanged = true;  // Has it been changed?
    }

    // Comparing with the starting value means that changing the password and then changing it back
    // still counts as unchanged.
    if (!strPswdBK.equals(backPassword)) { // Password change
      flagChanged = true;  // Has it been changed?
    }

    // Commits the result; strUser takes the trimmed name only on this path.
    selectedOK = true;
    strUser = jTextField1.getText();
    preDispose();
    dispose();

  }


  /**
   * Press cancel
   * @param e event information
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {

    // Closes without setting selectedOK, so isOK stays false.
    preDispose();
    dispose();

  }

  /**
    * Press ESC
    * @param e KeyEvent
    */
    void escapeKey_actionPerformed(KeyEvent e) {
      preDispose();
      dispose();
    }


    /**
    * focus lost even
    * @param e event information
    */
  void jTextField1_focusLost(FocusEvent e) {
    jTextField1.setText(jTextField1.getText().trim());  // remove blank for front and end

  }


  /**
   * CaretListener event
   * @param e Event information
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    // Ignores caret changes while the field lacks focus, such as text set by code in init.
    if (!jTextField1.isFocusOwner()){ // not focus so nothing
      return;
    }

    jButtonOk.setEnabled(checkInputData());
  }

    /**
     * Return password string
     * @param passwordField PasswordField
     */
    private String getPasswordString(JPasswordField passwordField) {
        // Copies the field's characters into a String; an empty field yields "".
        char[] chars = passwordField.getPassword();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < chars.length; i++)
            buffer.append(chars[i]);

        return buffer.toString();
    }

  /**
    * Check input data
    * @return ture or false
    */
  private boolean checkInputData() {

    // user name
    if (jTextField1.getText().trim().length() == 0) {
      return false;
    }

    return true;  // Input normal
  }



}
