/*
 * Modal dialog for entering a GUID (part) string in a single text field; the caller reads isOK and
 * getGuid after it closes. The constructor turns a null or empty guid into "", jbInit builds the
 * layout, and init applies localized text, the Escape handler and the starting value. OK is
 * enabled only while the trimmed text is non-empty: this is checked once in init and again on each
 * caret update while the field has focus. OK sets the flag and closes; Cancel and Escape just
 * close.
 */
package mivirex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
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

/**
 * ディスクIF用プロパティの選択画面
 */
public class PropServerWinDiskIFDir extends JDialog {
  /**
   * JTabbedPane1
   */
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  /**
   * JPanel1
   */
  private JPanel jPanel1 = new JPanel();
  /**
   * Okボタン
   */
  private JButton jButtonOk = new JButton();
  /**
   * Cancelボタン
   */
  private JButton jButtonCancel = new JButton();
  /**
   * setting flow layout
   */
  private FlowLayout flowLayout1 = new FlowLayout();
  /**
   * DataBorder.
   */
  private Border emptyBorder0505;
  /**
   * DataBorder.
   */
  private Border emptyBorder1050;
  /**
   * インターフェス用のJPanel
   */
  private JPanel jPanel2 = new JPanel();
  /**
   * JPanelのレイアウト
   */
  private BorderLayout borderLayout5 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private BorderLayout borderLayout8 = new BorderLayout();
  /**
   * メッセージ取得用
   */
  private CalnotiaHead clpHead = null;
  /**
   * GUID(part)
   */
  private String strGuid = null;
  /**
   * OKを選択された時、true。
   */
  private boolean selectedOK = false;
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabelChoose = new JLabel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabelGuid = new JLabel();
  JTextField jTextField1 = new JTextField();

  /**
   * ディスクIF用プロパティ画面コンストラクタ。
   * @param parent 親画面
   * @param head Head
   * @param guid GUID(part)
   * @throws HeadlessException 例外
   */
  public PropServerWinDiskIFDir(Dialog parent, CalnotiaHead head, String guid) throws
      HeadlessException {
    super(parent);
    clpHead = head;
    // Null and empty input are both stored as "", so init always has a non-null string to put in
    // the field.
    if ( (guid == null) || (guid.length() == 0)) {
      strGuid = "";
    } else {
      strGuid = guid;
    }
    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Guidを返す。
   * @return guid String fieldのGuid値
   */
  public String getGuid() {
    // Reads the text field directly instead of strGuid, so after Cancel or Escape it returns
    // whatever is in the field at that moment, not the starting value.
    return jTextField1.getText();
  }

  /**
   * OKを選択時, true
   * @return フラグ値
   */
  public boolean isOK() {
    return selectedOK;
  }

  /**
   * Lays out one "Interface" tab with a two-row grid: an empty label row on top, then the GUID
   * label and the text field.
   */
  private void jbInit() throws Exception {
    emptyBorder0505 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
    emptyBorder1050 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    this.setModal(true);
    this.setResizable(false); //画面のサイズの変更不可
    this.setTitle("Partition Selection");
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
    jTabbedPane1.setBorder(emptyBorder0505);
    jTabbedPane1.setPreferredSize(new Dimension(495, 385));
    jPanel2.setLayout(borderLayout5);
    jPanel3.setLayout(borderLayout2);
    jPanel4.setLayout(gridLayout1);
    jPanel5.setLayout(borderLayout8);
    jPanel4.setBorder(emptyBorder1050);
    jPanel5.setBorder(emptyBorder1050);
    jPanel6.setLayout(borderLayout1);
    jPanel6.setBorder(emptyBorder1050);
    // Empty here and not localized in init, so the top row acts as a spacer.
    jLabelChoose.setText("");
    gridLayout1.setRows(2);
    jLabelGuid.setPreferredSize(new Dimension(50, 15));
    jLabelGuid.setText("GUID");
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
    // Placeholder text only; init replaces it with strGuid.
    jTextField1.setText("jTextField1");

    //大本パネルからの配置
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);

    jTabbedPane1.add(jPanel2, "Interface");
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jPanel5, null);
    jPanel5.add(jLabelChoose, BorderLayout.NORTH);
    jPanel4.add(jPanel6, null);
    jPanel6.add(jLabelGuid, BorderLayout.WEST);
    jPanel6.add(jTextField1, BorderLayout.CENTER);
  }

  /**
   * コンポーネント設定処理。
   */
  private void init() {
    // Must run after jbInit, because it relabels the components jbInit created.
    ResourceBundle rb = clpHead.getI18N();

    // 言語設定
    CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
    CalnotiaI18N.setBundle(jLabelGuid, rb, getClass().toString(), "jLabelGuid");
    CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(),
                          "jTabbedPane1");
    CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");

    getRootPane().setDefaultButton(jButtonOk);
    clpHead.addEscapeKeyListener( (JPanel) this.getContentPane(),
                                 new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          escapeKey_actionPerformed(e);
        }
      }
    });

    // The field is filled before the OK state is computed, so a null or empty guid opens the
    // dialog with OK disabled.
    jTextField1.setText(strGuid);
    jButtonOk.setEnabled(checkInputData());
  }

  /**
   * WindowEventプロセス。
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // Giving the field focus on activation makes later caret updates pass the focus check in
    // jTextField1_caretUpdate.
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      jTextField1.requestFocusInWindow();
    }
    super.processWindowEvent(e);
  }

  /**
   * 終了処理
   */
  private void preDispose() {
    // Called before every dispose so listeners registered through clpHead are removed.
    clpHead.removeAllListener( (JPanel) this.getContentPane());
  }

  /**
   * ＯＫボタン処理
   * @param e ActionEvent
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    // No validation is done here; acceptance depends on the OK button having been disabled while
    // the text was blank.
    selectedOK = true;
    preDispose();
    dispose();
  }

  /**
   * Cancelボタン処理
   * @param e ActionEvent
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    preDispose();
    dispose();
  }

  /**
   * [ESC]押下処理
   * @param e KeyEvent
   */
  void escapeKey_actionPerformed(KeyEvent e) {
    preDispose();
    dispose();
  }

  /**
   * 入力値チェック
   * @return false:エラーあり
   */
  private boolean checkInputData() {

    // Whitespace-only text counts as empty: "   " trims to length 0 and gives false.
    if (jTextField1.getText().trim().length() == 0) {
      return false;
    }
    return true;
  }

  /**
   * フォーカスアウト時の処理
   * @param e FocusEvent
   */
  void jTextField1_focusLost(FocusEvent e) {
    // Trims on focus loss, so a confirmed GUID has no leading or trailing spaces once the field
    // has lost focus.
    jTextField1.setText(jTextField1.getText().trim());
  }

  /**
   * caretUpdate
   * @param e CaretEvent
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    // 非フォーカス状態の変更による呼び出しは無視
    if (!jTextField1.isFocusOwner()) {
      // Ignores caret changes made while the field is unfocused, such as the setText in init,
      // which already set the OK state itself.
      return;
    }
    // Re-evaluated on every caret move, so typing a first non-space character enables OK and
    // deleting everything disables it.
    jButtonOk.setEnabled(checkInputData());
  }

}
