/*
 * Modal dialog in which the user types or picks a serial port device name in an editable combo
 * box; the caller reads the result through isOK, isChanged and getText after the dialog closes.
 * Both constructors store the starting name (or "COM1" when none is given), build the layout in
 * jbInit, then apply localized text, key handling and the starting value in init, which also keeps
 * a backup of the name. OK trims the text, rejects a name already in tableExistVector unless it is
 * the name being edited, records whether it changed and closes. Cancel and Escape close without
 * setting the OK flag.
 */
package mivirex;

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
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * シリアルポートデバイス名入力画面
 */
public class PropServerWinComIF extends JDialog {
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
   * Tab用のJPanel
   */
  private JPanel jPanel2 = new JPanel();
  /**
   * JPanelのレイアウト
   */
  private BorderLayout borderLayout5 = new BorderLayout();
  /**
   * ComboBoxを配置
   */
  private JPanel jPanel3 = new JPanel();
  /**
   * LayOut。
   */
  private GridLayout gridLayout2 = new GridLayout();
  /**
   * 空のラベルを配置。
   */
  private JPanel jPanel4 = new JPanel();
  /**
   * ポート名のラベルとComboBoxを配置。
   */
  private JPanel jPanel5 = new JPanel();
  /**
   * 空のラベル（幅調整用）。
   */
  private JLabel jLabel5 = new JLabel();
  /**
   * jPanel4のレイアウト。
   */
  private BorderLayout borderLayout6 = new BorderLayout();
  /**
   * 空のラベル。
   */
  private JLabel jLabel6 = new JLabel();
  /**
   * JPanelのレイアウト。
   */
  private BorderLayout borderLayout8 = new BorderLayout();
  /**
   * ComboBoxのタイトルラベルを表示。
   */
  private JLabel jLabelPortName = new JLabel();
  /**
   * 編集可能のJComboBox
   */
  private JComboBox jComboBox1 = new JComboBox();
  /**
   * JComboBoxに対するTextField
   */
  private JTextField jTextField1 =
      (JTextField) jComboBox1.getEditor().getEditorComponent();
  /**
   * メッセージ取得用
   */
  private CalnotiaHead clpHead = null;
  /**
   * ディバイス名
   */
  private String portName = null;
  /**
   * ディバイス名バックアップ
   */
  private String portNameBK;
  /**
   * 画面操作の変更フラグ
   */
  private boolean flagChanged = false;
  /**
   * OKを選択された時、true。
   */
  private boolean selectedOK = false;
  /**
   * テキスト入力が必要か
   */
  private boolean flagNotNull = false;

  /**
   * デフォルトディバイス名
   */
  private String DEFAULT_COM_DEVICE = "COM1";
  /**
   * テーブルの値のリスト
   */
  private Vector tableExistVector = null;

  /**
   * 編集中のディバイス名
   */
  private String editDeviceName = null;

  /**
   * シリアルIF用プロパティ画面コンストラクタ。
   * @param parent 親画面
   * @param head Head
   * @param name ディバイス名
   * @param tableExistVec テーブルに存在する値のリスト
   * @throws HeadlessException 例外
   */
  public PropServerWinComIF(Dialog parent, CalnotiaHead head, String name,
                            Vector tableExistVec) throws HeadlessException {
    super(parent);
    clpHead = head;
    // With a null name, editDeviceName stays null, so on OK no entry of tableExistVector is exempt
    // from the duplicate check and "COM1" is shown as the default.
    if (name == null) {
      portName = DEFAULT_COM_DEVICE;
    } else {
      portName = name;
      editDeviceName = name;
    }
    tableExistVector = tableExistVec;
    // Exceptions from building the dialog are only printed, so the constructor still returns,
    // possibly with a partly set up dialog.
    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * シリアルIF用プロパティ画面コンストラクタ。
   * ヌルチェックが必要な場合に指定してください。
   * @param parent 親画面
   * @param head Head
   * @param name ディバイス名
   * @param tableExistVec テーブルに存在する値のリスト
   * @param isNotNull nullが禁止か
   * @throws HeadlessException 例外
   */
  public PropServerWinComIF(Dialog parent, CalnotiaHead head, String name,
                            Vector tableExistVec,
                            boolean isNotNull) throws HeadlessException {
    super(parent);
    clpHead = head;
    if (name == null) {
      portName = DEFAULT_COM_DEVICE;
    } else {
      portName = name;
      editDeviceName = name;
    }
    tableExistVector = tableExistVec;

    // flagNotNull only affects jTextField1_caretUpdate; the OK button's enabled state changes only
    // on caret updates made while the field has focus.
    flagNotNull = isNotNull;
    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * OKを選択時, 選択された値を返すGetterメソッド
   * @return フィールド値
   */
  public String getText() {
    // portName is overwritten only by the OK handler; after Cancel or Escape it still holds the
    // constructor's value, or "COM1" if none was given.
    return portName;
  }

  /**
   * 変更前のディバイス名と違う場合、true
   * @return フラグ値
   */
  public boolean isChanged() {
    // Set only on OK when the trimmed text differs from the backup taken in init; reopening with
    // "COM2" and confirming "COM2" leaves it false.
    return flagChanged;
  }

  /**
   * OKを選択時, true
   * @return フラグ値
   */
  public boolean isOK() {
    return selectedOK;
  }

  /**
   * Builds the component tree: one "Interface" tab holding a two-row grid, with a spacer row
   * (jLabel5/jLabel6) above the port name label and combo box, and Ok/Cancel right-aligned at the
   * bottom.
   */
  private void jbInit() throws Exception {
    emptyBorder0505 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
    emptyBorder1050 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    this.setModal(true);
    this.setResizable(false); //画面のサイズの変更不可
    this.setTitle("The input of an device name");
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
    jPanel3.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(2);

    jLabel5.setPreferredSize(new Dimension(128, 17));
    jPanel4.setLayout(borderLayout6);
    jPanel5.setLayout(borderLayout8);
    jLabelPortName.setPreferredSize(new Dimension(128, 17));
    jLabelPortName.setLabelFor(jTextField1);
    jLabelPortName.setText("Port name(P)");
    // Trimming on focus loss removes leading and trailing spaces before the value is used.
    jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jPanel4.setBorder(emptyBorder1050);
    jPanel5.setBorder(emptyBorder1050);
    jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jComboBox1.setEditable(true);
    // Enter is caught on key release from the combo's editor and forwarded to the root pane's
    // default button, which init sets to OK.
    jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextField1_keyReleased(e);
      }
    });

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
    jPanel5.add(jLabelPortName, BorderLayout.WEST);
    jPanel5.add(jComboBox1, BorderLayout.CENTER);
  }

  /**
   * コンポーネント設定処理。
   */
  private void init() {
    // Runs after jbInit because it relabels components that jbInit has created and placed.
    ResourceBundle rb = clpHead.getI18N();

    // 言語設定
    CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(),
                          "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
    CalnotiaI18N.setBundle(jLabelPortName, rb, getClass().toString(),
                          "jLabelPortName");
    CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(),
                          "jTabbedPane1");
    CalnotiaI18N.setBundle(jComboBox1, rb, getClass().toString(), "jComboBox1");
    CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
    // Replacing the document discards any earlier text, so this must come before the setText below
    // or the starting name would be lost.
    jTextField1.setDocument(new CalnotiaTextFormat(null, 1023));
    getRootPane().setDefaultButton(jButtonOk);
    // The Escape listener is registered through clpHead on the content pane; preDispose removes it
    // again through clpHead.
    clpHead.addEscapeKeyListener( (JPanel) this.getContentPane(),
                                 new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          escapeKey_actionPerformed(e);
        }
      }
    });

    // PrivateData
    jTextField1.setText(portName);

    // 情報バックアップ
    portNameBK = portName;
  }

  /**
   * WindowEventプロセス。
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // Focusing the editor on activation lets typing start at once and makes later caret updates
    // count as focused input.
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      jTextField1.requestFocusInWindow();
    }
    super.processWindowEvent(e);
  }

  /**
   * 終了処理
   */
  private void preDispose() {
    // Called on every closing path (OK, Cancel, Escape) before dispose, so listeners registered
    // through clpHead are released.
    clpHead.removeAllListener( (JPanel) this.getContentPane());
  }

  /**
   * ＯＫボタン処理
   * @param e ActionEvent
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    // 同じ名前のポートは存在できない
    jTextField1_focusLost(null);
    // The text is trimmed first so spaces cannot slip past the duplicate check; an empty text
    // skips that check entirely. Example: editing "COM3" with the list holding "COM3" and "COM4",
    // confirming "COM3" passes, while " COM4 " becomes "COM4", shows message 3018 and the dialog
    // stays open.
    if (!jTextField1.getText().equals("")) {
      // 編集中の名前は無視
      if (!jTextField1.getText().equals(editDeviceName) &&
          tableExistVector.contains(jTextField1.getText())) {
        WinMsgBox.showDialog(clpHead, this, 3018);
        return;
      }
    }
    // Compares the trimmed text with the name the dialog opened with.
    if (!portNameBK.equals(jTextField1.getText())) {
      flagChanged = true;
    }
    // The result fields are set before dispose so the caller can read them once the modal dialog
    // returns.
    selectedOK = true;
    portName = jTextField1.getText();
    preDispose();
    dispose();
  }

  /**
   * Cancelボタン処理
   * @param e ActionEvent
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    // Closes without touching selectedOK, flagChanged or portName, so the caller sees the starting
    // values.
    preDispose();
    dispose();
  }

  /**
   * [ESC]押下処理
   * @param e KeyEvent
   */
  void escapeKey_actionPerformed(KeyEvent e) {
    // Escape behaves exactly like Cancel.
    preDispose();
    dispose();
  }

  /**
   * テキストチェック
   * @param e Focus
   */
  void jTextField1_focusLost(FocusEvent e) {
    jTextField1.setText(jTextField1.getText().trim());
  }

  /**
   * caretUpdate
   * @param e CaretEvent
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    // 非フォーカス状態の変更による呼び出しは無視
    if (!jTextField1.isFocusOwner()) {
      // Caret moves caused by setText while the field is unfocused, such as in init, are ignored
      // here.
      return;
    }
    // 入力必須の場合、空ならOKボタンを無効にする
    if (flagNotNull) {
      // When input is required, the OK button is enabled only while the field has at least one
      // character; spaces count until focus loss trims them.
      if (jTextField1.getText().length() == 0) {
        jButtonOk.setEnabled(false);
      } else {
        jButtonOk.setEnabled(true);
      }
    }
  }

  /**
   * keyReleased
   * @param e KeyEvent
   */
  public void jTextField1_keyReleased(KeyEvent e) {
    // Clicking the default button runs the same path as pressing OK, including trimming and the
    // duplicate check.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      // デフォルトボタンでクリックイベントを起す
      this.getRootPane().getDefaultButton().doClick();
    }
  }

}
