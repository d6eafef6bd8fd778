/*
 * A Swing tab panel that lets the user pick one of three communication methods (UDP, UNIX domain,
 * message queue) and, for UDP, a port number, stored in the cluster configuration under
 * cluster/event. The host calls openCB first: it stores the head and the apply button, then init
 * localizes the labels and loads the values. The host then calls applyBeforeCB to validate and
 * applyCB to write. In wizard mode the values come from policy defaults, and the apply button
 * follows whether the port is non-blank. In the other mode the values come from the current
 * configuration, and the apply button is enabled once a value differs from the last loaded or
 * applied one, kept in jTextField1BK.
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
import java.awt.Component;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <p>
 * クラスタウィザード(通信設定タブ)/ADM(イベントアクセス情報タブ)用、
 * プラグインインタフェースを実装したクラス
 * </p>
 *
 */
public class TabClusPortNoLog
  extends JPanel
  implements CalnotiaPlugIF
{

  /** ウィザードフラグ */
  private boolean wizard = true;
  /** 「適用」ボタン */
  private JButton applyBtn = null;
  /** head情報 */
  private CalnotiaHead clpHead = null;
  /** リソース名 */
  private String resName = null;
  /** イベントアクセス情報ノード */
  private static String pathEvent = "cluster/event";
  /**
   * Full configuration keys built from pathEvent, giving "cluster/event/method" and
   * "cluster/event/port"; both valueSet and applyCB read and write through these.
   */
  public static final String pathMethd   = pathEvent + "/"+ "method";
  public static final String pathPort    = pathEvent + "/"+ "port";

  /** 通信方式 */
  private static final int CLP_METHOD_UDP     = 1;     //UDP通信
  /**
   * The method is stored as the decimal text of these codes, e.g. "1" for UDP, and valueSet maps
   * the text back to a radio button with a switch.
   */
  private static final int CLP_METHOD_UNIX    = 0;     //UNIXドメイン
  private static final int CLP_METHOD_MSGQ    = 2;     //メッセージキュー

  /** 親コンポーネント */
  private Component parentComp;
  /** 初回表示フラグ */
  private boolean isFirst = true;
  /** 適用前ポート番号チェック用 */
  private String jTextField1BK = null;


  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel jLabelMethodCommu = new JLabel();
  private Border border1;
  private BorderLayout borderLayout3 = new BorderLayout();
  private JPanel jPanel6 = new JPanel();
  private JRadioButton jRadioButtonUdp = new JRadioButton();
  private JRadioButton jRadioButtonUnixDomain = new JRadioButton();
  private JRadioButton jRadioButtonMsg = new JRadioButton();
  private GridLayout gridLayout2 = new GridLayout();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private JPanel jPanel7 = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JButton jButtonInitialize = new JButton();
  private JPanel jPanel8 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JLabel jLabelUdpPort = new JLabel();
  /**
   * Holds the UDP port text; it is enabled only while the UDP radio button is selected (see
   * setButton).
   */
  public JTextField jTextField1 = new JTextField();
  /**
   * Indents the radio button row 35 pixels from the left.
   */
  private Border border2 = BorderFactory.createEmptyBorder(0,35,0,0);
  private JPanel jPanel2 = new JPanel();

  /**
   * <p>コンストラクタ</p>
   *
   */
  public TabClusPortNoLog(boolean wiz)
  {
    this.wizard = wiz;
    try
    {
      // Any exception while building the components is printed and swallowed, so construction
      // always completes.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * <p>画面の生成</p>
   */
  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // Three rows, filled in order by jPanel3 (method label), jPanel6 (radio buttons) and jPanel8
    // (port label and field).
    gridLayout1.setRows(3);
    jPanel4.setLayout(borderLayout4);
    // These English texts are placeholders; init replaces them from the resource bundle once
    // openCB supplies the head.
    jLabelMethodCommu.setText("Method communication");
    jPanel3.setLayout(borderLayout3);
    jRadioButtonUdp.setText("UDP(U)");

    // All three radio listeners funnel into jRadioButtons_itemStateChanged, so selecting any
    // method updates the port field the same way.
    jRadioButtonUdp.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
    	  jRadioButtonUdp_itemStateChanged(e);
      }
    });
    jRadioButtonUnixDomain.setText("UNIX Domain(D)");
    jRadioButtonUnixDomain.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonUnixDomain_itemStateChanged(e);
      }
    });
    jRadioButtonMsg.setText("Message Q(M)");
    jRadioButtonMsg.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
    	  jRadioButtonUnixMsg_itemStateChanged(e);
      }
    });
    jPanel6.setLayout(gridLayout2);
    // Rows stay at GridLayout's default of 1, which is non-zero, so the column count is ignored
    // and the three radio buttons lay out in a single row.
    gridLayout2.setColumns(2);
    jPanel7.setLayout(flowLayout1);
    jButtonInitialize.setText("Initialize(I)");
    jButtonInitialize.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  jButtonInitialize_actionPerformed(e);
      }
    });
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel8.setLayout(borderLayout5);

    jLabelUdpPort.setLabelFor(jTextField1);
    jLabelUdpPort.setText("UDP port number(U)");
    jTextField1.setPreferredSize(new Dimension(48, 21));
    jTextField1.setHorizontalAlignment(JTextField.RIGHT);
    jTextField1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
    	  jTextField1_focusLost(e);
      }
    });
    // Caret events fire on every edit and caret move, including programmatic setText; the handler
    // filters them by focus.
    jTextField1.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
    	  jTextField1_caretUpdate(e);
      }
    });
    jPanel6.setBorder(border2);
    jPanel1.setBorder(border1);
    jPanel1.add(jPanel3, null);
    jPanel1.add(jPanel6, null);
    jPanel1.add(jPanel8);
    jPanel6.add(jRadioButtonUdp, null);
    jPanel6.add(jRadioButtonUnixDomain, null);
    jPanel6.add(jRadioButtonMsg, null);
    // The group keeps exactly one method selected; selecting one deselects the previous one, which
    // fires item events on both.
    buttonGroup1.add(jRadioButtonUdp);
    buttonGroup1.add(jRadioButtonUnixDomain);
    buttonGroup1.add(jRadioButtonMsg);

    this.add(jPanel7, BorderLayout.SOUTH);
    jPanel7.add(jButtonInitialize, null);

    jPanel8.add(jLabelUdpPort, BorderLayout.CENTER);
    jPanel8.add(jTextField1, BorderLayout.EAST);

    jPanel3.add(jLabelMethodCommu, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.NORTH);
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
    CalnotiaI18N.setBundle(jButtonInitialize,    rb, this.getClass().toString(), "jButtonInitialize");
    // Each component's text is looked up by the class name plus the component's field name as the
    // key.
    CalnotiaI18N.setBundle(jLabelMethodCommu,    rb, this.getClass().toString(), "jLabelMethodCommu");
    CalnotiaI18N.setBundle(jRadioButtonUdp,      rb, this.getClass().toString(), "jRadioButtonUdp");
    CalnotiaI18N.setBundle(jRadioButtonUnixDomain,      rb, this.getClass().toString(), "jRadioButtonUnixDomain");
    CalnotiaI18N.setBundle(jRadioButtonMsg,      rb, this.getClass().toString(), "jRadioButtonMsg");
    CalnotiaI18N.setBundle(jLabelUdpPort,        rb, this.getClass().toString(), "jLabelUdpPort");

    //入力範囲の設定
    jTextField1.setDocument(new CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 5)); //数値(5桁入力可)

    // 全データのセット
    valueSet(wizard);
    // Snapshot taken after valueSet so later caret updates can tell whether the user changed the
    // port.
    jTextField1BK = jTextField1.getText();
    //親コンポーネントの取得
    if(wizard)
    {
      parentComp = this; //ウィザード
    }
    else
    {
      // In ADM mode, dialogs are parented to the owning dialog rather than this panel.
      parentComp = clpHead.getOwnerDialog(this); // ADM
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
    // A null applyBtn marks the first open, so init runs only once, however many times the host
    // calls openCB.
    if(this.applyBtn == null)
    {
      this.applyBtn = btn;
      this.clpHead = head;
      this.resName = name;
      this.init();
      // isFirst is cleared only after init, so the item events that valueSet fires while selecting
      // the loaded method return early and do not touch applyBtn.
      isFirst = false;
    }
  }

  /**
   * <p>applyBeforeCB</p>
   * @return boolean
   */
  public boolean applyBeforeCB()
  {
    //ポートNoのチェック
    /*-----------------------------------------*/
    //TextFieldがフォーカス外でEnterKeyが押された場合のチェック
    jTextField1_focusLost(null);
    /*-----------------------------------------*/

    // 数値チェック
    if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField1))
    {
      return false;
    }
    
    // 1以上65535以下かチェック
    if((jTextField1.isEnabled())
    && ((Integer.parseInt(jTextField1.getText()) > 65535)
    || (Integer.parseInt(jTextField1.getText())<1)))
    {
      WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 2000);
      return false;
    }

    return true;
  }

  /**
   * <p>applyCB</p>
   * @return void
   */
  public void applyCB()
  {
    // The selected radio button's code is written as text, e.g. UNIX domain becomes "0".
    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

    //通信方法
    if(jRadioButtonUdp.isSelected())
    {
      ctClus.setProperty(pathMethd, Integer.toString(CLP_METHOD_UDP));
    }
    else if(jRadioButtonUnixDomain.isSelected())
    {
      ctClus.setProperty(pathMethd, Integer.toString(CLP_METHOD_UNIX));
    }
    else if(jRadioButtonMsg.isSelected())
    {
      ctClus.setProperty(pathMethd, Integer.toString(CLP_METHOD_MSGQ));
    }
    //ポートNo
    ctClus.setProperty(pathPort, jTextField1.getText());

    //適用後のポート情報取得
    jTextField1BK = jTextField1.getText();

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
   * <p>jRadioButtonUdp_itemStateChanged</p>
   * @param e ItemEvent
   * @throws
   * @return
   */
  public void jRadioButtonUdp_itemStateChanged(ItemEvent e)
  {
    // ラジオボタンの状態変化
    this.jRadioButtons_itemStateChanged();
  }

  /**
   * <p>jRadioButtonUnixDomain_itemStateChanged</p>
   * @param e ItemEvent
   * @throws
   * @return
   */
  public void jRadioButtonUnixDomain_itemStateChanged(ItemEvent e)
  {
    // ラジオボタンの状態変化
    this.jRadioButtons_itemStateChanged();
  }

  /**
   * The message queue button's handler, which delegates the same way as the other two.
   */
  public void jRadioButtonUnixMsg_itemStateChanged(ItemEvent e)
  {
    // ラジオボタンの状態変化
    this.jRadioButtons_itemStateChanged();
  }

  /**
   * <p>jRadioButtons_itemStateChanged</p>
   * @return void
   * @throws
   */
  private void jRadioButtons_itemStateChanged()
  {

    // 初回には何もしない
    if(isFirst)
    {
      // Skips item events fired while init is still loading values.
      return;
    }

    // ボタン制御
    this.setButton();

    // フラグ設定
    if(wizard)
    {
      // In wizard mode, changing the method never alters the apply button.
      return;
    }
    // In ADM mode, any method change enables apply; nothing here disables it again.
    applyBtn.setEnabled(true);
  }

  /**
   * UDP以外が選択された場合に従属する項目がゴーストになるよう更新する
   */
  void setButton()
  {
    // Only the UDP selection enables the port label and field; the other two methods grey them
    // out.
    boolean flg = false;

    if(jRadioButtonUdp.isSelected())
    {
      flg = true;
    }

    jLabelUdpPort.setEnabled(flg);
    jTextField1.setEnabled(flg);
  }

  /**
   * UDP port number のフォーカスがはずれた場合に空文字の場合には
   * ポリシーから値をセットする。
   * @param e FocusEvent
   */
  void jTextField1_focusLost(FocusEvent e)
  { 
    // A blank or whitespace-only port is refilled with the policy value in the wizard and the
    // current configuration value in ADM mode; applyBeforeCB calls this with a null event, which
    // is unused.
    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
    if(jTextField1.getText().trim().length() == 0)
    {
      if(wizard)
      {
        jTextField1.setText(ctClus.getPolicyProperty(pathPort));
      }
      else
      {
        jTextField1.setText(ctClus.getProperty(pathPort));
      }
    }
  }

  /**
   * <p>jTextField1_caretUpdate</p>
   *
   * UDPポート番号フィールドの入力状態チェック
   *
   * @param e CaretEvent
   * @throws
   * @return
   */
  void jTextField1_caretUpdate(CaretEvent e)
  {
    // Ignores caret events not caused by the user typing in the field, such as setText from
    // valueSet or focus loss.
    if(!jTextField1.isFocusOwner()) return;

    if(wizard)
    {
      // Wizard mode: apply is enabled exactly when the port is non-blank.
      applyBtn.setEnabled(this.checkInputData()); // ウィザード
    }
    else
    {
      // NVへの値と異なるかチェック
      if(!jTextField1BK.equals(jTextField1.getText()))
      {
        applyBtn.setEnabled(true);      // ADM
      }
    }
  }

  /**
   * <p>checkInputData</p>
   *
   * UDPポート番号フィールドの入力状態チェック
   *
   * @throws
   * @return boolean
   */
  private boolean checkInputData()
  {
    // 空文字チェック
    if (jTextField1.getText().trim().length() == 0)
    {
      return false;
    }

    return true;
  }

  /**
   * <p>jButtonInitialize_actionPerformed</p>
   *
   * 初期化ボタンクリック処理
   *
   * @param e ActionEvent
   * @throws
   * @return
   */
  void jButtonInitialize_actionPerformed(ActionEvent e)
  {
    // 元の値を保持
    boolean isUdpChecked = jRadioButtonUdp.isSelected();
    // Records the current selection and port before they are overwritten, so the result can be
    // compared afterwards.
    boolean isUnixDomainChecked = jRadioButtonUnixDomain.isSelected();
    boolean isMsgChecked = jRadioButtonMsg.isSelected();
    String textField1Bk = jTextField1.getText();

    // ポリシー値でセット
    this.valueSet(true);

    //フラグ設定
    if(wizard)
    {
      // In wizard mode, the reset never changes the apply button.
      return;
    }
    //ポリシー変更前後チェック ADM
    if(isUdpChecked != jRadioButtonUdp.isSelected()
    || isUnixDomainChecked != jRadioButtonUnixDomain.isSelected()
    || isMsgChecked != jRadioButtonMsg.isSelected()
    || !textField1Bk.equals(jTextField1.getText()))
    {
      // Apply is enabled only if the reset changed something; for example, if the policy says UDP
      // on the same port and UDP was already selected, apply stays as it was.
      applyBtn.setEnabled(true);
    }
  }

  /**
   * <p>valueSet</p>
   *
   * コンポーネント値セット
   *
   * @param isPlicySet boolean true:ポリシーより取得する、false:NVより取得
   * @throws
   * @return
   */
  void valueSet(boolean isPlicySet)
  {
    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

    String strMethd = null;
    String strPort = null;

    //データの取得
    if(isPlicySet)
    {
      // Policy values when isPlicySet is true (wizard load and the Initialize button); otherwise
      // the current configuration (ADM load).
      strMethd  = ctClus.getPolicyProperty(pathMethd);
      strPort   = ctClus.getPolicyProperty(pathPort);
    }
    else
    {
      strMethd  = ctClus.getProperty(pathMethd);
      strPort   = ctClus.getProperty(pathPort);
    }

    if(strMethd == null || strMethd.trim().length() == 0)
    {
      //空だった場合は代わりにUNIXドメイン(0)を入れる
      strMethd = Integer.toString(CLP_METHOD_UNIX);
      // A missing method falls back to UNIX domain and is logged at level 1.
      clpHead.LOG(1, "Parameter can't find from policy : " + pathMethd);
    }

    // An unrecognized code leaves the radio selection unchanged, and non-numeric text makes
    // parseInt throw NumberFormatException.
    switch (Integer.parseInt(strMethd))
    {
    case CLP_METHOD_UNIX:
      jRadioButtonUnixDomain.setSelected(true);
      break;

    case CLP_METHOD_UDP:
      jRadioButtonUdp.setSelected(true);
      break;

    case CLP_METHOD_MSGQ:
      jRadioButtonMsg.setSelected(true);
      break;

    default:
      break;

    }

    if(strPort == null || strPort.trim().length() == 0)
    {
      //空だった場合は代わりに数値の0を入れる
      strPort = Integer.toString(0);
      // A missing port shows as "0" and is logged; applyBeforeCB later rejects 0 if UDP is
      // selected.
      clpHead.LOG(1, "Parameter can't find from policy : " + pathPort);
    }

    jTextField1.setText(strPort);

    // ボタン制御
    this.setButton();
  }

}
