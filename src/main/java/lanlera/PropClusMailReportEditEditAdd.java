/*
 * A modal dialog lets the user enter or edit one command string. The constructor turns a null or
 * blank name into an empty string, `jbInit` lays out the components, and `init` localizes them,
 * installs the field's document, sets the default button and Escape handling, and seeds the field.
 * The OK button is enabled only while the trimmed field text is non-empty. OK records the text and
 * the result flags, while Cancel and Escape just close. Callers read `getText`, `isOK` and
 * `isChanged` once the modal dialog returns.
 */
package lanlera;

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

public class PropClusMailReportEditEditAdd extends JDialog {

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
  private JLabel jLabelCommand = new JLabel();
  private JTextField jTextField1 = new JTextField();

  /**
   * Source of localized resources, message boxes and key-listener registration; `init`,
   * `preDispose` and the OK handler all dereference it, so it must be non-null.
   */
  private CalnotiaHead clpHead = null;

  private String command = null; // 入力値

  /**
   * Set once in `init` to the starting value; the OK handler compares the trimmed field text
   * against it to decide `flagChanged`.
   */
  private String commandBK; // バックアップ

  private boolean flagChanged = false; // 値の変化を追跡するフラグ
  private boolean selectedOK = false; // OKを選択したか否か

  /**
   * A null or whitespace-only name becomes "", while any other name is kept untrimmed, so " ls "
   * stays " ls ".
   */
  public PropClusMailReportEditEditAdd(Dialog parent, CalnotiaHead head, String name) throws HeadlessException {
    super(parent);
    clpHead = head;
    if (name == null || name.trim().length() == 0) {
      command = "";
    } else {
      command = name;
    }
    // Exceptions from building the UI are printed and swallowed, so a failure leaves a partly
    // built dialog instead of failing construction.
    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Holds the starting value until focus loss stores the trimmed field text or OK stores the field
   * text, so after Cancel it may still reflect an edit trimmed on focus loss.
   */
  public String getText() {
    return command;
  }

  /**
   * True only after OK accepted text whose trimmed form differs from the starting value.
   */
  public boolean isChanged() {
    return flagChanged;
  }

  public boolean isOK() {
    return selectedOK;
  }

  /**
   * Builds one "Command" tab holding a two-row grid, with the `jLabel5`/`jLabel6` pair on top and
   * the command label and field below; Ok and Cancel sit right-aligned along the bottom.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
    border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    setModal(true);
    setResizable(false);
    setTitle("The input of a command");
    jButtonOk.setText("Ok");
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonOk_actionPerformed(e);
          }
        });
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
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
    gridLayout2.setRows(2);
    jLabel5.setPreferredSize(new Dimension(128, 17));
    jPanel4.setLayout(borderLayout6);
    jPanel5.setLayout(borderLayout8);
    jLabelCommand.setPreferredSize(new Dimension(128, 17));
    jLabelCommand.setLabelFor(jTextField1);
    jLabelCommand.setText("Command");
    // Losing focus trims the field and copies it into `command`.
    jTextField1.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            jTextField1_focusLost(e);
          }
        });
    jPanel4.setBorder(border2);
    jPanel5.setBorder(border2);
    // Each caret move re-evaluates whether OK may be enabled.
    jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
          public void caretUpdate(CaretEvent e) {
            jTextField1_caretUpdate(e);
          }
        });
    getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    jTabbedPane1.add(jPanel2, "Command");
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jPanel4, null);
    jPanel4.add(jLabel5, BorderLayout.WEST);
    jPanel4.add(jLabel6, BorderLayout.CENTER);
    jPanel3.add(jPanel5, null);
    jPanel5.add(jLabelCommand, BorderLayout.WEST);
    jPanel5.add(jTextField1, BorderLayout.CENTER);
  }

  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
    CalnotiaI18N.setBundle(jLabelCommand, rb, getClass().toString(), "jLabelCommand");
    CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
    CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
    // The document is replaced before `setText` below, so the initial command passes through the
    // same formatting document as typed input.
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 511));
    // デフォルトボタンの指定
    getRootPane().setDefaultButton(jButtonOk);
    // ESCキー押下時のイベント
    clpHead.addEscapeKeyListener((JPanel) getContentPane(), new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
              escapeKey_actionPerformed(e);
            }
          }
        });
    jTextField1.setText(command);
    commandBK = command;
    // Sets the starting button state directly, because caret events fired by the `setText` above
    // are ignored while the field lacks focus; for example, a name of "  " gives "" and a disabled
    // OK, while "ls" enables it.
    if (jTextField1.getText().trim().length() == 0) {
      jButtonOk.setEnabled(false);
    } else {
      jButtonOk.setEnabled(true);
    }
  }

  /**
   * Every activation puts focus in the field, which also lets caret updates pass the focus-owner
   * check.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      jTextField1.requestFocusInWindow();
    }
    super.processWindowEvent(e);
  }

  /**
   * Removes the listeners `clpHead` registered on the content pane, including the Escape listener;
   * every closing path calls it before `dispose`.
   */
  private void preDispose() {
    clpHead.removeAllListener((JPanel) getContentPane());
  }

  /**
   * Blank text shows a message box and keeps the dialog open; otherwise, with a start of "ls", the
   * text "ls " trims equal and leaves `flagChanged` false, while "pwd" sets it. The field text is
   * stored untrimmed.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    if (jTextField1.getText().trim().length() == 0) {
      WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelCommand.getText()),
          19);
      return;
    }
    if (!commandBK.equals(jTextField1.getText().trim())) {
      flagChanged = true;
    }
    selectedOK = true;
    command = jTextField1.getText();
    preDispose();
    dispose();
  }

  /**
   * Closes with `selectedOK` left false.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    preDispose();
    dispose();
  }

  void escapeKey_actionPerformed(KeyEvent e) {
    preDispose();
    dispose();
  }

  void jTextField1_focusLost(FocusEvent e) {
    jTextField1.setText(jTextField1.getText().trim());
    command = jTextField1.getText();
  }

  /**
   * Events that arrive while the field lacks focus, such as those from programmatic `setText`, are
   * ignored.
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    if (!jTextField1.isFocusOwner()) {
      return;
    }
    if (jTextField1.getText().trim().length() == 0) {
      jButtonOk.setEnabled(false);
    } else {
      jButtonOk.setEnabled(true);
    }
  }
}
