/*
 * A Swing tab panel that edits a single TCP port for the mirror agent, stored in the cluster
 * configuration at mdagent/port. openCB runs init once, which localizes the texts, loads the port
 * from policy (wizard) or the current configuration (ADM), and keeps a comparison copy in bk6.
 * When the head reports isSSS, init disables every control. applyBeforeCB refills a blank or zero
 * port, then validates it; applyCB writes the port and refreshes bk6. The Initialize button
 * reloads the policy value, and caret and focus handlers keep the apply button and field contents
 * in step.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <p>
 * クラスタウィザード(Mirror Disk Agent 通信ポート番号設定タブ)/ ADM(TCPポート番号設定タブ) 用、
 * プラグインインタフェースを実装したクラス
 * </p>
 *
 */
public class TabClusPortNoMirror
    extends JPanel
    implements CalnotiaPlugIF
{
  /** ウィザードフラグ */
  private boolean wizard = true;
  /** 「適用」ボタン */
  private JButton applyBtn = null;
  /** head情報 */
  private CalnotiaHead clpHead = null;

  /** xml path Mirror Agent Port number */
  public static String xmlPathMirrorAgentPort = "mdagent/port";
  /** データ比較用 */
  private String bk6 = null;

  /** 親コンポーネント */
  private Component parentComp;

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  /**
   * Padding around the row holding the port label and field (jPanel10).
   */
  private Border border1 = BorderFactory.createEmptyBorder(2, 5, 3, 5); //second tab only mirror agent port number
  private JPanel jPanel5 = new JPanel();
  private JButton jButtonInitialize = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border2;
  private JPanel jPanel2 = new JPanel();
  private TitledBorder titledBorderTCP;
  private BorderLayout borderLayout2 = new BorderLayout();
  private JLabel jLabelMirrorAgentPort = new JLabel();
  /**
   * Holds the mirror agent port text; bk6 is compared against it to detect user changes.
   */
  public JTextField jTextField6 = new JTextField();
  private BorderLayout borderLayout8 = new BorderLayout();
  private JPanel jPanel10 = new JPanel();

  /**
   * <p>コンストラクタ</p>
   */
  public TabClusPortNoMirror()
  {
    // The no-argument constructor leaves wizard at its default of true.
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * <p>コンストラクタ</p>
   *
   * @param wiz
   */
  public TabClusPortNoMirror(boolean wiz)
  {
    wizard = wiz;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    border2 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
    // The "TCP" title is a placeholder; init replaces it from the resource bundle.
    titledBorderTCP = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(165, 163, 151)), "TCP");
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // One row, holding only jPanel10.
    gridLayout1.setRows(1);
    jButtonInitialize.setText("Initialize(I)");
    jButtonInitialize.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonInitialize_actionPerformed(e);
      }
    });
    jPanel5.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(0);
    this.setBorder(border2);
    jPanel1.setBorder(titledBorderTCP);
    jPanel2.setLayout(borderLayout2);
    jLabelMirrorAgentPort.setLabelFor(jTextField6);
    jLabelMirrorAgentPort.setText("Mirror Agent Port Number(M)");
    // Caret events also fire for programmatic setText; jTextField6_caretUpdate filters them by
    // focus.
    jTextField6.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        jTextField6_caretUpdate(e);
      }
    });

    jTextField6.setPreferredSize(new Dimension(48, 21));
    jTextField6.setHorizontalAlignment(JTextField.RIGHT);

    jTextField6.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        jTextField6_focusLost(e);
      }
    });
    jPanel10.setBorder(border1);
    jPanel10.setLayout(borderLayout8);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel10, null);
    jPanel10.add(jTextField6, BorderLayout.EAST);
    jPanel10.add(jLabelMirrorAgentPort, BorderLayout.CENTER);
    this.add(jPanel5, BorderLayout.SOUTH);
    jPanel5.add(jButtonInitialize, null);
    this.add(jPanel2, BorderLayout.CENTER);
  }

  /**
   * <p>各種値をセットする</p>
   */
  private void init()
  {
    // ダイアログにメッセージを設定
    ResourceBundle rb = clpHead.getI18N();

    // ダイアログにメッセージを設定
    CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
    CalnotiaI18N.setBundle(jLabelMirrorAgentPort, rb, this.getClass().toString(), "jLabelMirrorAgentPort");
    // The titled border is localized like the components, using the same
    // class-name-plus-field-name key.
    CalnotiaI18N.setBundle(titledBorderTCP, rb, this.getClass().toString(), "titledBorderTCP");

    //入力範囲の設定
    jTextField6.setDocument(new CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 5)); //数値(5桁入力可)

    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
    // 全データのセット
    if (wizard)
    {
      //mirror agent port number
      jTextField6.setText(ctClus.getPolicyProperty(xmlPathMirrorAgentPort));
    }
    else
    {
      // ADM mode loads the value currently in the configuration rather than the policy default.
      jTextField6.setText(ctClus.getProperty(xmlPathMirrorAgentPort));
    }

    // 比較用に保持
    bk6 = jTextField6.getText();

    //親コンポーネントの取得
    if (wizard)
    {
      parentComp = this; //ウィザード
    }
    else
    {
      parentComp = clpHead.getOwnerDialog(this); // ADM
    }
    // When isSSS is true, the button, label and field are all disabled, and the border title is
    // drawn in the look-and-feel's disabled label colour to match.
    if (clpHead.isSSS())
    {
      jButtonInitialize.setEnabled(false);
      jLabelMirrorAgentPort.setEnabled(false);
      jTextField6.setEnabled(false);
      
      // port番号タブ名の色変更
      titledBorderTCP.setTitleColor(
    		  UIManager.getColor("Label.disabledForeground"));
    }
  }
  
  /**
   * <p>openCB</p>
   * @return void
   * @param JButton btn
   * @param CalnotiaHead head
   * @param String name
   * @param String type
   * @param String serverName
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
  {
    // A null applyBtn marks the first open, so init runs only once.
    if (this.applyBtn == null)
    {
      this.applyBtn = btn;
      this.clpHead = head;
      this.init();
    }
  }

  /**
   * <p>applyBeforeCB</p>
   * @return boolean
   */
  public boolean applyBeforeCB()
  {
    //TextFieldがフォーカス外でEnterKeyが押された場合のチェック
    jTextField6_focusLost(null);

    // 数値チェック
    if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField6))
    {
      return false;
    }

    // A blank or 0 port was already replaced by the configured value in jTextField6_focusLost, and
    // checkNumeric has passed; here each entry is checked against 65535, so 70000 shows the dialog
    // and returns false.
    int[] port =
    {Integer.parseInt(jTextField6.getText())};
    for (int i = 0; i < port.length; i++)
    {
      // 65535以下かチェック
      if (((port[i] > 65535)))
      {
        WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 2000);
        return false;
      }
    }

    return true;
  }

  /**
   * <p>applyCB</p>
   * @return void
   */
  public void applyCB()
  {
    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

    // The field text is written as-is, and the snapshot is refreshed so later edits compare
    // against the applied value.
    ctClus.setProperty(xmlPathMirrorAgentPort, jTextField6.getText());

    bk6 = jTextField6.getText();
  }

  /**
   * <p>closeCB</p>
   * @return boolean
   */
  public boolean closeCB()
  {

    return true;
  }

  /**
   * <p>getTarget</p>
   * @return String[]
   */
  public String[] getTarget()
  {
    return null;
  }

  /**
   * <p>jButtonInitialize_actionPerformed</p>
   *
   * 「初期化」ボタンアクション
   *
   * @param e ActionEvent
   * @throws
   * @return
   */
  void jButtonInitialize_actionPerformed(ActionEvent e)
  {
    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

    // The reset always uses the policy value, in both wizard and ADM mode.
    jTextField6.setText(ctClus.getPolicyProperty(xmlPathMirrorAgentPort));

    if (wizard)
    {
      return;
    }

    // In ADM mode, apply is enabled only if the policy value differs from the last loaded or
    // applied value; for example, a policy of the same port leaves the button alone.
    if (bk6.equals(jTextField6.getText()))
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  /**
   * <p>jTextField6_focusLost</p>
   *
   * TCP ポート番号が空または0の場合＝＞設定値(ウィザードはポリシー値)をセットする
   * @param e FocusEvent
   * @throws
   * @return
   */
  void jTextField6_focusLost(FocusEvent e)
  {
    // Both "" and text that parses to zero (e.g. "0" or "000") are replaced by the policy value in
    // the wizard or the configured value in ADM mode.
    if (jTextField6.getText().length() == 0 || Integer.parseInt(jTextField6.getText()) == 0)
    {
      CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

      if (wizard)
      {
        jTextField6.setText(ctClus.getPolicyProperty(xmlPathMirrorAgentPort));
      }
      else
      {
        jTextField6.setText(ctClus.getProperty(xmlPathMirrorAgentPort));
      }
    }
  }

  /**
   * <p>jTextField6_caretUpdate</p>
   *
   * TCP ポート番号フィールドの入力状態チェック
   *
   * @param e CaretEvent
   * @throws
   * @return
   */
  void jTextField6_caretUpdate(CaretEvent e)
  {
    // Ignores caret events not caused by the user editing the focused field.
    if (!jTextField6.isFocusOwner())
    {
      return;
    }

    if (wizard)
    {
      // Wizard mode: apply is enabled exactly when the field is non-empty.
      applyBtn.setEnabled(this.checkInputData()); // ウィザード
    }
    else
    {
      // NVへの値と異なるかチェック
      if (!bk6.equals(jTextField6.getText()))
      {
        // ADM mode: a difference from bk6 enables apply; restoring the original text does not
        // disable it again.
        applyBtn.setEnabled(true);
      }
    }
  }

  /**
   * <p>checkInputData</p>
   *
   * TCP ポート番号フィールドの入力状態チェック
   *
   * @throws
   * @return boolean
   */
  private boolean checkInputData()
  {
    // 空文字チェック
    if (jTextField6.getText().length() == 0)
    {
      // Only emptiness is checked here; numeric and range validation happen in applyBeforeCB.
      return false;
    }

    return true;
  }

}
