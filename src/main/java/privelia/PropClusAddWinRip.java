/*
 * Shows a modal dialog where the user enters an IP address and a net mask, then lets the caller
 * read the result after the dialog closes. The constructor stores the starting values. jbInit
 * builds the widgets, and init localizes them, installs the IP-format documents and loads the
 * starting text. While the user edits, the Ok button stays enabled only when both fields hold
 * non-blank text. Ok trims and format-checks both fields, rejects a changed pair already in the
 * caller's table model, and records the values; Ok, Cancel and Escape all remove the escape-key
 * listener before disposing.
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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

public class PropClusAddWinRip extends JDialog {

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
  private JLabel jLabelIp = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private CalnotiaHead clpHead = null;
  /**
   * Holds the starting IP until Ok copies the accepted field text into it; never null, because the
   * constructor maps null to an empty string.
   */
  private String strIp = null;
  /**
   * Copy of the starting IP taken in init; Ok compares the field against it to decide whether the
   * duplicate scan runs and flagChanged is set.
   */
  private String strIpBK;
  private String strMask = null;
  private String strMaskBK;
  /**
   * Set only when Ok succeeds with at least one value differing from its starting copy.
   */
  private boolean flagChanged = false;
  /**
   * True only after Ok passes every check; Cancel and Escape leave it false.
   */
  private boolean selectedOK = false;
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabelMask = new JLabel();
  private JTextField jTextField2 = new JTextField();
  /**
   * Caller's table; Ok reads column 0 of each row as an IP and column 1 as a mask.
   */
  private DefaultTableModel dtm = null;

  public PropClusAddWinRip(Dialog parent, CalnotiaHead head,String strIpAddress, String strNetMask, DefaultTableModel dtm) throws HeadlessException {

    super(parent);
    this.clpHead = head;

    // Null inputs become empty strings, so the getters and the later equals calls on the backups
    // never see null.
    if (strIpAddress == null) { this.strIp = ""; } else { this.strIp = strIpAddress; }
    if (strNetMask == null) { this.strMask = ""; } else { this.strMask = strNetMask; }
    this.dtm = dtm;
    // Any exception from building or initialising is printed and swallowed, so the dialog is still
    // returned, possibly only partly set up.
    try {
      jbInit();
      this.init();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * IPアドレスとNet Maskを文字列配列にして返却する
   * @return IPアドレスとNet Mask
   */
  public String[] getText() {
    // Builds a new two-element array on each call: index 0 is the IP and index 1 the mask. After
    // Cancel these are still the starting values.
    String[] ret = {null,null};
    ret[0] = this.strIp;
    ret[1] = this.strMask;
    return ret;
  }
  /**
   * IPアドレスを返却する
   * @return IPアドレス
   */
  public String getIpAddress() {
    return this.strIp;
  }
  /**
   * Net Maskを返却する
   * @return Net Mask
   */
public String getNetMask() {
  return this.strMask;
}

  /**
   * 変更の有無
   * @return 変更があった場合はtrueそうでない場合はfalse
   */
  public boolean isChanged() {
    return this.flagChanged;
  }

  /**
   * リターンの状態
   * @return OKで閉じた場合はtrue
   */
  public boolean isOK() {
    return this.selectedOK;
  }
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,5,0,5);
    border2 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("The input of an IP Address");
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
    jPanel2.setLayout(borderLayout5);
    // Three rows: a row with jLabel5 and jLabel6, which get no text here, then the IP row, then
    // the mask row.
    jPanel3.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(3);
    jLabel5.setPreferredSize(new Dimension(156, 17));
    jPanel4.setLayout(borderLayout6);
    jPanel5.setLayout(borderLayout8);
    jLabelIp.setPreferredSize(new Dimension(156, 17));
    jLabelIp.setLabelFor(jTextField1);
    jLabelIp.setText("IP Address");
    jTextField1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jPanel4.setBorder(border2);
    jPanel5.setBorder(border2);
    jTextField1.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jPanel6.setLayout(borderLayout1);
    jLabelMask.setText("Net Mask");
    jLabelMask.setLabelFor(jTextField2);
    jLabelMask.setPreferredSize(new Dimension(156, 17));
    jTextField2.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField2_caretUpdate(e);
      }
    });
    jTextField2.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
      }
    });
    jPanel6.setBorder(border2);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    jTabbedPane1.add(jPanel2, "Interface");
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jPanel4, null);
    jPanel4.add(jLabel5, BorderLayout.WEST);
    jPanel4.add(jLabel6, BorderLayout.CENTER);
    jPanel3.add(jPanel5, null);
    jPanel5.add(jLabelIp, BorderLayout.WEST);
    jPanel5.add(jTextField1, BorderLayout.CENTER);
    jPanel3.add(jPanel6, null);
    jPanel6.add(jLabelMask, BorderLayout.WEST);
    jPanel6.add(jTextField2, BorderLayout.CENTER);


  }

  /**
   * Must run after jbInit, because it works on the components jbInit created and placed.
   */
  private void init() {

    ResourceBundle rb = this.clpHead.getI18N();

    CalnotiaI18N.setBundle(this.jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle(this.jButtonOk, rb, this.getClass().toString(), "jButtonOk");
    CalnotiaI18N.setBundle(this.jLabelIp, rb, this.getClass().toString(), "jLabelIp");
    CalnotiaI18N.setBundle(this.jLabelMask, rb, this.getClass().toString(), "jLabelMask");
    CalnotiaI18N.setBundle(this.jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
    CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

    // Installing a new document discards any text already in the field, so the starting values are
    // set only after these two lines.
    this.jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, 45));
    this.jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, 45));

    // Enter triggers Ok through the root pane, but only while the button is enabled.
    this.getRootPane().setDefaultButton(this.jButtonOk);

    this.clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                escapeKey_actionPerformed(e);
        }
    });
    //初期値をセットする
    this.jTextField1.setText(this.strIp);
    this.jTextField2.setText(this.strMask);
    // The backups are taken after the null mapping, so they are never null either.
    this.strIpBK = this.strIp;
    this.strMaskBK = this.strMask;

        // Caret events are ignored while a field lacks focus, so the starting enabled state is
        // computed here; for example, an empty starting mask leaves Ok disabled.
        this.jButtonOk.setEnabled(this.checkInputData());
  }

  @Override
  protected void processWindowEvent(WindowEvent e) {
    //ウィンドウがアクティブになったらフォーカスをセットする
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      //ウィンドウがアクティブになった
      jTextField1.requestFocusInWindow();
    }
    //スーパークラスの処理を行う
    super.processWindowEvent(e);
  }

  /**
   * CalnotiaKeyListenerの削除をする
   */
  private void preDispose() {
    // Undoes addEscapeKeyListener on the content pane; each closing path in this class calls it
    // before dispose.
    this.clpHead.removeAllListener((JPanel) this.getContentPane());
  }

  void jButtonOk_actionPerformed(ActionEvent e) {

    // The handlers ignore their event, so null is passed; trimming first means the format checks,
    // the duplicate scan and the stored values all use trimmed text.
    this.jTextField1_focusLost(null);
    this.jTextField2_focusLost(null);

    // Empty text skips the format check here; an invalid IP shows message 18 with the IP label and
    // keeps the dialog open.
    if ( this.jTextField1.getText().length() != 0 && CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, this.jTextField1.getText())) {
      WinMsgBox.showDialog(this.clpHead,this,CalnotiaHead.getLabelForMsg(this.jLabelIp.getText()),18);
      return;
    }
    if ( this.jTextField2.getText().length() != 0 && CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, this.jTextField2.getText())) {
        WinMsgBox.showDialog(this.clpHead,this,CalnotiaHead.getLabelForMsg(this.jLabelMask.getText()),18);
        return;
      }
    //入力値変更有無確認
    if ( !this.strIpBK.equals(this.jTextField1.getText()) || !this.strMaskBK.equals(this.jTextField2.getText())) {
    //すでに登録されていないか
      for (int i = 0; i < dtm.getRowCount(); i++) {

        // A row matches only when column 0 equals the IP and column 1 equals the mask, so the same
        // IP with a different mask passes. The scan runs only when some value changed, so an
        // existing row reopened unchanged is not rejected as its own duplicate.
        if((dtm.getValueAt(i,0).toString().equals(this.jTextField1.getText().toString()))
            && (dtm.getValueAt(i,1).toString().equals(this.jTextField2.getText().toString())) ) {

              // Message 2014 is shown and the return leaves the dialog open for correction.
              WinMsgBox.showDialog(this.clpHead,this,2014);
              return;
        }
      }
      this.flagChanged = true;
    }

    this.selectedOK = true;
    // The accepted values replace the starting ones only on this path, so getIpAddress and
    // getNetMask reflect the edit only after Ok.
    strIp = this.jTextField1.getText();
    strMask= this.jTextField2.getText();
    this.preDispose();
    this.dispose();

  }

  void jButtonCancel_actionPerformed(ActionEvent e) {
    this.preDispose();
    this.dispose();
  }

  void escapeKey_actionPerformed(KeyEvent e) {
      this.preDispose();
      this.dispose();
  }

  void jTextField1_focusLost(FocusEvent e) {
    jTextField1.setText(jTextField1.getText().trim());
  }

  void jTextField1_caretUpdate(CaretEvent e) {

    // Ignores caret moves caused by programmatic setText while the field is unfocused; user typing
    // in the focused field re-evaluates the Ok button.
    if (!this.jTextField1.isFocusOwner()) { return; }

    this.jButtonOk.setEnabled(this.checkInputData());
  }
  void jTextField2_focusLost(FocusEvent e) {
    jTextField2.setText(jTextField2.getText().trim());
  }

  void jTextField2_caretUpdate(CaretEvent e) {

    if (!this.jTextField2.isFocusOwner()) { return; }

    this.jButtonOk.setEnabled(this.checkInputData());
  }

  /**
   * Checks only for non-blank text, not the format; a field holding just spaces counts as empty.
   * The format is checked when Ok is pressed.
   */
  private boolean checkInputData() {

    if (this.jTextField1.getText().trim().length() == 0
        || this.jTextField2.getText().trim().length() == 0
        ) {
      return false;
    }
    return true;
  }



}
