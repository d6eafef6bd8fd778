/*
 * A Swing tab that edits four web-manager tuning values in the cluster configuration: client
 * session timeout, alert viewer maximum record count, screen-data polling interval and client
 * update method, which is stored as the combo box's selected index. The host calls openCB, which
 * on its first call stores the apply button and header and loads the values. It then calls
 * applyBeforeCB to validate and applyCB to write the fields back. The backup fields hold the last
 * loaded or applied values, and the caret, combo and Initialize handlers use them to decide when
 * to enable the apply button. In wizard mode, values come from the policy properties and the apply
 * button is never enabled by this tab.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * パネルに表示するタブ
 * タブ「チューニング」
 */
public class TabClusTuneWinWebMngBehav extends JPanel implements CalnotiaPlugIF {

  /**
   * コンストラクタ
   */
  public TabClusTuneWinWebMngBehav() {
    // Any exception while building the layout is only printed, so the tab may come up partly built
    // instead of failing construction.
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Stays null until the first openCB call; openCB uses that null to run init only once.
   */
  private JButton applyBtn = null;			// 適用ボタン
                                    // openCB時に指定
  private CalnotiaHead clpHead = null;			// ヘッダクラス

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JButton jButtonInit = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();

  // スクリーンコンポーネント ************************************************
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel9 = new JPanel();
  private JLabel jLabelRecCnt = new JLabel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel12 = new JPanel();
  private JLabel jLabelSessionSec = new JLabel();
  public JTextField jTextField1 = new JTextField();
  private JLabel jLabelSession = new JLabel();
  private JPanel jPanel4 = new JPanel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private Border border1;
  private BorderLayout borderLayout6 = new BorderLayout();
  private JPanel jPanel11 = new JPanel();
  private JTextField jTextField3 = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JPanel jPanel13 = new JPanel();
  private JPanel jPanel14 = new JPanel();
  private JLabel jLabelIntervalSec = new JLabel();
  private JTextField jTextField4 = new JTextField();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JLabel jLabelInterval = new JLabel();
  // ************* ************************************************

  private boolean wizard = false;

  /**
   * Snapshots of the last loaded or applied values, one per text field plus the combo index, used
   * to tell whether the user changed anything.
   */
  private String textFieldBK1 = null;
  private String textFieldBK3 = null;
  private String textFieldBK4 = null;
  private int comboBoxBK1 = 0;
  /**
   * True until init finishes, so the ItemEvent fired when init selects the stored combo index does
   * not enable the apply button.
   */
  private boolean isFirst = true;

  /**
   * Keys are built by concatenation, so pathTimeout is "webmgr/server/timeout" and pathDataUpdate
   * is "webmgr/client/pollinginterval".
   */
  private String pathWebMgrS = "webmgr/";
  private String pathServerS = pathWebMgrS+"server"+"/";
  private String pathClientS = pathWebMgrS+"client"+"/";
  private String pathTimeout = pathServerS+"timeout";
  private String pathAlertSize = pathClientS+"dispalertnumber";
  private String pathDataUpdate = pathClientS+"pollinginterval";
  private String pathClientUpdateMethod = pathClientS+"updatemethod";

  JPanel jPanel2 = new JPanel();
  JLabel jLabelClientUpdateMethod = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  JComboBox jComboBox1 = new JComboBox();
  JPanel jPanel3 = new JPanel();

  /**
   * コンストラクタ
   *
   * @param	 wiz ウィザード通過チェック
   */
  public TabClusTuneWinWebMngBehav(boolean wiz) {

    // ウィザードか
    wizard =wiz;
    
    // Same as the no-argument constructor but records wizard mode first, so handlers wired in
    // jbInit see it.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 画面初期化
   * @throws Exception 例外
   */
  private void jbInit() throws Exception {
    // スクリーンコンポーネント
    border1 = BorderFactory.createEmptyBorder(0,10,0,10);
    // The grid gets six rows in one column but only five panels are added to it, so one row stays
    // empty.
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    jButtonInit.setText("Initialize(I)");
    jButtonInit.addActionListener(new java.awt.event.ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		jButtonInit_actionPerformed(e);
    	}
    });
    jPanel6.setLayout(flowLayout1);
    // FlowLayout alignment 2 is FlowLayout.RIGHT, which puts the Initialize button at the bottom
    // right.
    flowLayout1.setAlignment(2);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(6);
    jLabelRecCnt.setLabelFor(jTextField3);
    jLabelRecCnt.setText("Alert Viewer Maximum Record Number(E)");
    jLabelSessionSec.setPreferredSize(new Dimension(32, 17));
    jLabelSessionSec.setText("sec");
    jTextField1.setPreferredSize(new Dimension(40, 21));
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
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
    jLabelSession.setLabelFor(jTextField1);
    jLabelSession.setText("The timeout of a client session(T)");
    jLabel1.setPreferredSize(new Dimension(128, 17));
    jPanel4.setLayout(borderLayout2);
    jPanel7.setLayout(borderLayout3);
    jPanel9.setLayout(borderLayout5);
    jPanel7.setBorder(border1);
    jPanel9.setBorder(border1);
    jPanel2.setBorder(border1);
    jTextField3.setPreferredSize(new Dimension(40, 21));
    jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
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
    jLabel3.setPreferredSize(new Dimension(32, 17));
    jPanel13.setBorder(border1);
    jPanel13.setLayout(borderLayout7);
    jLabelIntervalSec.setPreferredSize(new Dimension(32, 17));
    jLabelIntervalSec.setText("sec");
    jTextField4.setPreferredSize(new Dimension(40, 21));
    jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField4.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField4_focusLost(e);
      }
    });
    jTextField4.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField4_caretUpdate(e);
      }
    });
    jLabelInterval.setLabelFor(jTextField4);
    jLabelInterval.setText("The interval which updates screen data(U)");
    jLabelClientUpdateMethod.setLabelFor(jComboBox1);
    jLabelClientUpdateMethod.setText("Client Update Method(C)");
    jPanel2.setLayout(borderLayout4);
    jComboBox1.setPreferredSize(new Dimension(150, 21));
    jComboBox1.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBox1_itemStateChanged(e);
      }
    });
    // The order of the jPanel1.add calls below sets the row order: spacer labels, session timeout,
    // record count, update interval, then update method.
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel9.add(jLabelRecCnt, BorderLayout.CENTER);
    jPanel9.add(jPanel11, BorderLayout.EAST);
    jPanel7.add(jLabelSession, BorderLayout.CENTER);
    jPanel7.add(jPanel12, BorderLayout.EAST);
    jPanel12.add(jTextField1, null);
    jPanel12.add(jLabelSessionSec, null);
    jPanel4.add(jLabel2, BorderLayout.CENTER);
    jPanel4.add(jLabel1, BorderLayout.WEST);
    jPanel1.add(jPanel4, null);
    jPanel1.add(jPanel7, null);
    jPanel1.add(jPanel9, null);
    jPanel11.add(jTextField3, null);
    jPanel11.add(jLabel3, null);
    this.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButtonInit, null);
    jPanel13.add(jLabelInterval, BorderLayout.CENTER);
    jPanel13.add(jPanel14, BorderLayout.EAST);
    jPanel14.add(jTextField4, null);
    jPanel14.add(jLabelIntervalSec, null);
    jPanel1.add(jPanel13, null);
    jPanel1.add(jPanel2, null);
    jPanel2.add(jLabelClientUpdateMethod, BorderLayout.CENTER);
    jPanel3.add(jComboBox1, null);
    jPanel2.add(jPanel3, BorderLayout.EAST);
    // ********************************************
  }

  /**
   * 初期化
   */
  private void init() {

    // リソースバンドルからのマッピング
    ResourceBundle rb = clpHead.getI18N();
    // Label texts come from the header's resource bundle, keyed by this class name and the
    // component name; this runs in init because clpHead is only known after openCB.
    CalnotiaI18N.setBundle(jLabelSession, rb, this.getClass().toString(), "jLabelSession");
    CalnotiaI18N.setBundle(jLabelSessionSec, rb, this.getClass().toString(), "jLabelSessionSec");
    CalnotiaI18N.setBundle(jLabelRecCnt, rb, this.getClass().toString(), "jLabelRecCnt");
    CalnotiaI18N.setBundle(jLabelInterval, rb, this.getClass().toString(), "jLabelInterval");
    CalnotiaI18N.setBundle(jLabelIntervalSec, rb, this.getClass().toString(), "jLabelIntervalSec");
    CalnotiaI18N.setBundle(jLabelClientUpdateMethod, rb, this.getClass().toString(), "jLabelClientUpdateMethod");

    CalnotiaI18N.setBundle(jComboBox1, rb, this.getClass().toString(), "jComboBox1");

    CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");

    // テキストフィールドの数字入力制限
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
    // setDocument replaces each field's content model, so the numeric documents must be installed
    // before the values are written into the fields below.
    jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
    jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

    // クラスタ定義情報からテキストボックス／コンボボックスに値を設定
    CalnotiaCfgClus clus = clpHead.getCfgCluster();
    // ウィザード通過か
    if( wizard ) {
      // In wizard mode the fields show the policy values for each key rather than the current
      // cluster properties.
      jTextField1.setText(clus.getPolicyProperty(pathTimeout));
      jTextField3.setText(clus.getPolicyProperty(pathAlertSize));
      jTextField4.setText(clus.getPolicyProperty(pathDataUpdate));
      jComboBox1.setSelectedIndex(Integer.parseInt(clus.getPolicyProperty(pathClientUpdateMethod)));
    }
    else {
      jTextField1.setText(clus.getProperty(pathTimeout));
      jTextField3.setText(clus.getProperty(pathAlertSize));
      jTextField4.setText(clus.getProperty(pathDataUpdate));
      jComboBox1.setSelectedIndex(Integer.parseInt(clus.getProperty(pathClientUpdateMethod)));
    }
    // Taking the snapshot after loading makes the freshly loaded values count as unchanged for the
    // caret and Initialize checks.
    textFieldBK1 = jTextField1.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK4 = jTextField4.getText();
    comboBoxBK1  = jComboBox1.getSelectedIndex();
  }

  /**
   * パネルの open 動作
   *
   * @param btn 適用ボタン
   * @param head メインパネルのヘッダクラス 
   * @param name 名前
   * @param type 種別
   * @param serverName サーバ名 
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    // Later calls are ignored, so the button and header from the first open are kept for the
    // panel's life.
    if( applyBtn == null ) {
      applyBtn = btn;
      clpHead = head;
      init();
      // Cleared only after init, because init's setSelectedIndex fires the combo listener.
      isFirst = false;
    }
  }

  /**
   * パネルの applyBefore 動作
   *
   * @return  適用可否
   */
  public boolean applyBeforeCB() {

    // フォーカスロスト時と同じ入力値チェックを行う
    jTextField1_focusLost(null);
    // These calls pass null because the handlers ignore the event; they first replace empty or
    // zero input with the stored value.
    jTextField3_focusLost(null);
    jTextField4_focusLost(null);

    // The fields are checked in screen order, and the first one that fails stops the apply with
    // false.
    if( !CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this),
      jTextField1) ) {
      return false;
    }
    if( !CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this),
      jTextField3) ) {
      return false;
    }
    if( !CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this),
      jTextField4) ) {
      return false;
    }
    return true;
  }

  /**
   * パネルの apply 動作(クラスタ設定)
   */
  public void applyCB() {
    // 入力値をクラスタ定義情報に設定
    CalnotiaCfgClus clus = clpHead.getCfgCluster();

    // The update method is written as the combo's index in text form, matching the
    // Integer.parseInt read in init.
    clus.setProperty(pathTimeout, jTextField1.getText());
    clus.setProperty(pathAlertSize, jTextField3.getText());
    clus.setProperty(pathDataUpdate, jTextField4.getText());
    clus.setProperty(pathClientUpdateMethod, Integer.toString(jComboBox1.getSelectedIndex()));
    // Refreshing the snapshots makes the applied values the new baseline, so further edits are
    // compared against them.
    textFieldBK1 = jTextField1.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK4 = jTextField4.getText();
    comboBoxBK1  = jComboBox1.getSelectedIndex();
  }

  /**
   * パネルの close 動作
   *
   */
  public boolean closeCB() {
    // Closing is never refused by this tab.
    return true;
  }

  /**
   * ヘルプボタンがクリックされた場合の動作
   *
   * 現在パネルの表示に合った help target を返す。
   *
   */
  public String[] getTarget() {
    // No help target is provided for this tab.
    return null;
  }

  /**
   * フォーカスを設定する。
   */
  public void setFocus() {
    // Focus goes to the session timeout field, the first editable row.
    jTextField1.requestFocusInWindow();
  }

  /**
   * initボタンのアクション
   *
   * @param e イベント
   */
  void jButtonInit_actionPerformed(ActionEvent e) {
     // Every field is reset to its policy value, in both wizard and normal mode.
     CalnotiaCfgClus clus = clpHead.getCfgCluster();
     jTextField1.setText(clus.getPolicyProperty(pathTimeout));
     jTextField3.setText(clus.getPolicyProperty(pathAlertSize));
     jTextField4.setText(clus.getPolicyProperty(pathDataUpdate));
     jComboBox1.setSelectedIndex(Integer.parseInt(clus.getPolicyProperty(pathClientUpdateMethod)));

    // ウィザード通過か
     if( wizard ) {
    // In wizard mode the reset changes only the fields and never touches the apply button.
    return;
     }

     // 変更があった場合のみ「適用」をTrueにする
     if( textFieldBK1.equals(jTextField1.getText())
      && textFieldBK3.equals(jTextField3.getText())
      && textFieldBK4.equals(jTextField4.getText())
      && comboBoxBK1 == jComboBox1.getSelectedIndex() ) {
     // For example, if every policy value equals the stored snapshot, such as timeout "30" against
     // a snapshot of "30", the apply button keeps its state.
     return;
    }
    applyBtn.setEnabled(true);
  }

  /**
   * テキストフィールドのフォーカスがロストした際の動作(jTextField1)
   *
   * @param e イベント
   */
  void jTextField1_focusLost(FocusEvent e) {

    CalnotiaCfgClus clus = clpHead.getCfgCluster();
    // Empty input or any text that parses to zero, for example "0" or "000", is replaced by the
    // stored value, while "030" is kept as typed.
    if( jTextField1.getText().length() == 0
    || Integer.parseInt(jTextField1.getText()) == 0 ) {
      // ウィザード通過か
      if( wizard ) {
        jTextField1.setText(clus.getPolicyProperty(pathTimeout));
      }
      else {
        jTextField1.setText(clus.getProperty(pathTimeout));
      }
    }
  }

  /**
   * テキストフィールドのフォーカスがロストした際の動作(jTextField3)
   *
   * @param e イベント
   */
  void jTextField3_focusLost(FocusEvent e) {

    CalnotiaCfgClus clus = clpHead.getCfgCluster();

    if( jTextField3.getText().length() == 0
    || Integer.parseInt(jTextField3.getText()) == 0 ) {
      // ウィザード通過か
      if( wizard ) {
        jTextField3.setText(clus.getPolicyProperty(pathAlertSize));
      }
      else {
        jTextField3.setText(clus.getProperty(pathAlertSize));
      }
    }
  }

  /**
   * テキストフィールドのフォーカスがロストした際の動作(jTextField4)
   *
   * @param e イベント
   */
  void jTextField4_focusLost(FocusEvent e) {
    CalnotiaCfgClus clus = clpHead.getCfgCluster();
	// Unlike the other two fields, a zero interval is accepted here; only empty input is restored.
	if( jTextField4.getText().length() == 0 ) {
      // ウィザード通過か
      if( wizard ) {
        jTextField4.setText(clus.getPolicyProperty(pathDataUpdate));
      }
      else {
        jTextField4.setText(clus.getProperty(pathDataUpdate));
      }
    }
  }

  /**
   * テキストフィールドにキャレットが存在するときの動作(jTextField1)
   *
   * @param e イベント
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    // Only edits made while the field has focus count, so text set by code on an unfocused field
    // does not enable the apply button.
    if( !jTextField1.isFocusOwner() ) {
      return;
    }

    // ウィザード通過か
    if( wizard ) {
      return;
    }
    // 変更があった場合のみ「適用」をTrueにする
    if( jTextField1.getText().equals(textFieldBK1) ) {
      // Typing a value and then retyping the snapshot value leaves the button as it was, because
      // it is never disabled here.
      return;
    }
    applyBtn.setEnabled(true);
  }

  /**
   * テキストフィールドにキャレットが存在するときの動作(jTextField3)
   *
   * @param e イベント
   */
  void jTextField3_caretUpdate(CaretEvent e) {
    if( !jTextField3.isFocusOwner() ) {
      return;
    }

    // ウィザード通過か
    if( wizard ) {
    return;
    }
    // 変更があった場合のみ「適用」をTrueにする
    if( jTextField3.getText().equals(textFieldBK3) ) {
      return;
    }
    applyBtn.setEnabled(true);
  }

  /**
   * テキストフィールドにキャレットが存在するときの動作(jTextField4)
   *
   * @param e イベント
   */
  void jTextField4_caretUpdate(CaretEvent e) {
    if( !jTextField4.isFocusOwner() ) {
      return;
    }

    // ウィザード通過か
    if( wizard ) {
      return;
    }
    // 変更があった場合のみ「適用」をTrueにする
    if( jTextField4.getText().equals(textFieldBK4) ) {
      return;
    }
    applyBtn.setEnabled(true);
  }

  /**
   * コンボボックスの値が変更された時の動作(jComboBox1)
   * 初期化中の変更は無視する
   *
   * @param e イベント
   */
  public void jComboBox1_itemStateChanged(ItemEvent e) {
    // Any combo change after init enables the apply button even when the user reselects the
    // original index; there is no snapshot comparison here.
    if( isFirst ) {
      return;
    }
    // ウィザード通過か
    if( wizard ) {
      return;
    }
    // 変更があった場合のみ「適用」をTrueにする
    applyBtn.setEnabled(true);
  }

}
