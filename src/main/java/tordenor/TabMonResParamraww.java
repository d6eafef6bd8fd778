/*
 * Builds and drives a Swing tab that edits two path parameters of a monitor, a target raw device
 * name and a device name, stored under parameters/ in a CalnotiaCfgMonRes either for the whole
 * resource or for one server. The first openCB with a button keeps that button and the
 * CalnotiaHead, marks the tab per-server when a server name is given, fetches the common tab and
 * then runs init. An openCB with a null button only copies the common tab's fields in. The caret
 * and focus-lost handlers manage the apply button and trimming, applyBeforeCB validates, and
 * applyCB writes both values for svName. convert1101 separately moves the two elements from an
 * older top-level location under parameters/.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * [監視リソース] Rawモニタリソースの「パラメータ」タブです。
 */
public class TabMonResParamraww extends JPanel implements CalnotiaPlugIF
{
  // SWINGオブジェクト
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabelRDevName = new JLabel();
  /**
   * setCommonValue reads this field directly from the common tab's instance. init gives it, like
   * jTextField2, a FmtPath document built with 1023.
   */
  public  JTextField jTextField1 = new JTextField();
  private JLabel jLabelDDevName = new JLabel();
  public  JTextField jTextField2 = new JTextField();
  private Border border1;
  private BorderLayout borderLayout6 = new BorderLayout();
  private JPanel jPanel5 = new JPanel();

  // 生成パラメータ
  private boolean wizard = true;

  // 共通パラメータ
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  private String pathP = "parameters/";
  /**
   * The raw device is stored at parameters/object and the device at parameters/device, the paths
   * convert1101 moves older elements to.
   */
  private String xmlPathRDevice = pathP + "object";
  private String xmlPathDevice = pathP + "device";
  /**
   * Baselines set by init and applyCB. They are used for the raw device's blank fallback and for
   * change detection in settings mode.
   */
  private String cmpRDevice = "";
  private String cmpDevice = "";
  private Component parentComp;

  // 固有パラメータ
  private boolean isPerSv = false;
  /**
   * svName is the server passed to each openCB and is given to every property read and write.
   * isPerSv and tabSv are fixed on the first open that carries a non-empty server name.
   */
  private String svName = null;
  private TabMonResParamraww tabSv = null;
  /**
   * Assigned only on a first open without a server name.
   */
  private JButton serverBtn = null;

  /**
   * コンストラクタ（生成ウィンドウ用）
   * 
   * @param   wiz         生成ウィンドウ実行フラグ
   */
  public TabMonResParamraww(boolean wiz)
  {
    // 生成ウィンドウ実行フラグ
    wizard=wiz;

    try
    {
      // Exceptions from building the layout are printed and swallowed.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * コンストラクタ（設定ウィンドウ用）
   * 
   * @param   head        CalnotiaHeadのインスタンス
   * @param   name        リソース名（設定ウィンドウ実行時に使用）
   * @param   type        リソース型（設定ウィンドウ実行時に使用）
   */
  public TabMonResParamraww(CalnotiaHead head, String name, String type)
  {
    // Only stores the arguments, with no layout built. svName stays null, so getTarget reads
    // without a server.
    clpHead= head;
    resName= name;
    resType= type;
  }

  /**
   * 監視対象を取得します。
   * 
   * @return  String[]    監視対象（未設定時はnull）
   */
  public String[] getTarget()
  {
    // Reads parameters/object for svName and returns null when it is unset, otherwise a
    // one-element array holding the value.
    CalnotiaCfgMonRes mon=new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    String[] ret= {null};
    String tmp= mon.getProperty(xmlPathRDevice, svName);
    if( tmp==null )
      return null;
    ret[0]= tmp;
    return ret;
  }

  //==========================================================================
  // 以下 Swing部品の初期化
  //==========================================================================
  /**
   * [初期化] Swing初期化を行います。
   * 
   */
  private void jbInit() throws Exception
  {
    // Four equal rows sit at the top: plain labels, the raw device, the device, and an empty
    // jPanel5, each with a 5/10 px empty border.
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(4);
    jLabel1.setPreferredSize(new Dimension(128, 17));
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jLabelRDevName.setPreferredSize(new Dimension(228, 17));
    jLabelRDevName.setLabelFor(jTextField1);
    jLabelRDevName.setText("Target RAW Device Name(R)");
    jTextField1.addFocusListener(new FocusAdapter() {
      @Override
	public void focusLost(FocusEvent e)
      {
        jTextField1_focusLost(e);
      }
    });
    jTextField1.addCaretListener(new javax.swing.event.CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        jTextField1_caretUpdate(e);
      }
    });
    jLabelDDevName.setPreferredSize(new Dimension(228, 17));
    jLabelDDevName.setLabelFor(jTextField2);
    jLabelDDevName.setText("Device Name(D)");
    jTextField2.addFocusListener(new FocusAdapter() {
      @Override
	public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
      }
    });
    jTextField2.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField2_caretUpdate(e);
      }
    });
    jPanel2.setBorder(border1);
    jPanel3.setBorder(border1);
    jPanel4.setBorder(border1);
    jPanel5.setBorder(border1);
    jPanel5.setLayout(borderLayout6);
    this.add(jPanel1,  BorderLayout.NORTH);
    jPanel1.add(jPanel2, null);
    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel2.add(jLabel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelRDevName, BorderLayout.WEST);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jLabelDDevName, BorderLayout.WEST);
    jPanel4.add(jTextField2, BorderLayout.CENTER);
    jPanel1.add(jPanel5, null);
  }
  /**
   * [内部から] 表示項目初期化
   * 
   */
  private void init()
  {
    // Runs only from the first openCB. The labels take their text from the bundle, keyed by class
    // name and label key.
    ResourceBundle rb= clpHead.getI18N();
    CalnotiaI18N.setBundle(jLabelRDevName, rb, getClass().toString(), "jLabelRDevName");
    CalnotiaI18N.setBundle(jLabelDDevName, rb, getClass().toString(), "jLabelDDevName");
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
    jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));

    // パラメータ種別判定
    if( wizard==true )
    {
      // ウィンドウモード
      jTextField1.setText("");
      // A per-server tab whose server is not set individually copies from the common tab instead
      // of reading the configuration.
      jTextField2.setText("");
    }
    else if( (isPerSv==true) && (clpHead.isIndividualPerSv(this)==false) )
      // サーバ固有/共通
      setCommonValue();
    else
    {
      // ローカルインスタンス生成
      CalnotiaCfgMonRes cfgMon=new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

      // ユーザモード
      jTextField1.setText(cfgMon.getProperty(xmlPathRDevice, svName));
      // The common tab, or an individually set server, loads the values stored for svName.
      jTextField2.setText(cfgMon.getProperty(xmlPathDevice, svName));
    }
    // Baselines are taken after whichever source filled the fields.
    cmpRDevice= jTextField1.getText();
    cmpDevice = jTextField2.getText();

    // ダイアログ使い分け
    if( wizard==true )
      parentComp= this;
    else
      parentComp= clpHead.getOwnerDialog(this);
  }
  /**
   * [表示前] 画面表示前処理を行います。
   * 
   * @param       btn               APPLYボタン
   * @param       head              CalnotiaHeadのインスタンス
   * @param       name              リソース名
   * @param       type              リソース型
   * @param       serverName        サーバ名
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                    String serverName)
  {
    // サーバモード判定
    if( btn==null )
    {
      // 共通設定
      setCommonValue();

      // タブ固有処理
      if( wizard==true )
        // チェック処理
        applyBtn.setEnabled(checkInputData());
      // A null button is a refresh request: the fields are copied from the common tab and, in
      // wizard mode, the button is re-checked. This relies on an earlier openCB having set tabSv
      // and applyBtn.
      return;
    }

    // リソース型.リソース名
    resName= name;
    resType= type;
    // svName changes on every open, but the button, head, per-server flag and common tab stay as
    // set on the first.
    svName= serverName;

    // 1回目の呼び出し
    if( applyBtn==null )
    {
      // ボタン・ヘッダ保持
      applyBtn= btn;
      clpHead= head;

      // 固有/共通区別、タブ位置設定
      if( (serverName!=null) && (serverName.length()>0) )
      {
        // The cast requires the common tab from clpHead to also be a TabMonResParamraww.
        isPerSv= true;
        tabSv= (TabMonResParamraww)clpHead.getCommonTab();
      }
      else
        serverBtn= clpHead.getServerButton();

      // 画面項目初期化
      init();
    }  
    
    //====================
    // タブ固有処理
    //====================
    // 画面モード、チェック
    if( wizard==true )
    {
      // In wizard mode, each open re-checks the button and focuses the raw device field.
      applyBtn.setEnabled(checkInputData());
      jTextField1.requestFocusInWindow();
    }
  }

  /**
   * [適用前] 画面反映時のチェック処理を行います。
   * 
   * @return  boolean     true=正常、false=異常（以降処理を行わない）
   */
  public boolean applyBeforeCB()
  {
    //================
    // テキストチェック
    //================
    // 対象RAWデバイス・デバイス名チェック
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    // Both fields were trimmed first. The raw device falls back to its baseline when blank, but a
    // blank device stays blank when it reaches its check.
    if( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField1.getText()) )
    {
      WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                           CalnotiaHead.getLabelForMsg(jLabelRDevName.getText()), 18);
      return false;
    }
    if( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField2.getText()) )
    {
      WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                           CalnotiaHead.getLabelForMsg(jLabelDDevName.getText()), 18);
      
      return false;
    }
    return true;
  }

  /**
   * [適用時] 画面反映時の処理を行います。
   */
  public void applyCB()
  {
    // ローカルインスタンス生成
    CalnotiaCfgMonRes cfgMon=new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    // XML要素転記
    cfgMon.setProperty(xmlPathRDevice, jTextField1.getText(), svName);
    // Both values are written for svName, so a per-server tab stores its own copy.
    cfgMon.setProperty(xmlPathDevice, jTextField2.getText(), svName);

    // 画面入力値保持
    cmpRDevice=jTextField1.getText();
    // Later edits are then compared against what was just applied.
    cmpDevice = jTextField2.getText();
  }

  /**
   * [終了時] 画面終了時の処理を行います。
   * 
   * @return  boolean     true=イベント発信、false=イベント中断
   */
  public boolean closeCB()
  {
    return true;
  }

  //==========================================================================
  // 以下部品独自のイベント
  //==========================================================================
  /**
   * 共通タブの値を本タブへコピーします。
   * 
   */
  private void setCommonValue()
  {
    // Copies the common tab's current text, including edits that have not been applied, rather
    // than the stored configuration.
    jTextField1.setText(tabSv.jTextField1.getText());
    jTextField2.setText(tabSv.jTextField2.getText());
  }
  /**********************************************************************************/
  /* EVENT : focusLostにて項目のフォーマットチェック(trim)を行う                    */
  /**********************************************************************************/
  void jTextField1_focusLost(FocusEvent e)
  {
    // Trims, then restores the raw device baseline when the text is empty.
    jTextField1.setText(jTextField1.getText().trim());
    if( jTextField1.getText().length()==0)
      jTextField1.setText(cmpRDevice);
  }
  /***********************************************************************************/
  /* EVENT : 入力状態によってAPPLYボタンのEnable/Disableを制御する                   */
  /***********************************************************************************/
  void jTextField1_caretUpdate(CaretEvent e)
  {
    // FIELDにフォーカスがない場合、業務処理を行わない
    if( jTextField1.isFocusOwner()==false )
      return;

    // Wizard mode follows checkInputData in both directions. Settings mode only enables the
    // button, and only when the text differs from the baseline.
    if( wizard ==true)
      // ウィンドウ処理中は、必須項目の入力有無に応じて決定ボタンの状態を変化させる
      applyBtn.setEnabled(checkInputData());
    else
    {
      // ユーザモード中は入力値が変更された場合に適用ボタンを有効にする
      if( jTextField1.getText().equals(cmpRDevice)==false )
        applyBtn.setEnabled(true);
    }
  }
  /**********************************************************************************/
  /* EVENT : focusLostにて項目のフォーマットチェック(trim)を行う                    */
  /**********************************************************************************/
  void jTextField2_focusLost(FocusEvent e)
  {
    // Only trims; a blank device is not restored.
    jTextField2.setText(jTextField2.getText().trim());
  }
  /**********************************************************************************/
  /* EVENT : 入力状態によってAPPLYボタンのEnable/Disableを制御する                  */
  /**********************************************************************************/
  void jTextField2_caretUpdate(CaretEvent e)
  {
    // FIELDにフォーカスがない場合、業務処理を行わない
    if( jTextField2.isFocusOwner()==false )
      return;

    // Same rule as the raw device field, compared against the device baseline.
    if( wizard==true )
      // ウィンドウ処理中は、必須項目の入力有無に応じて決定ボタンの状態を変化させる
      applyBtn.setEnabled(checkInputData());
    else
    {
      // ユーザモード中は入力値が変更された場合に適用ボタンを有効にする
      if( jTextField2.getText().equals(cmpDevice)==false )
        applyBtn.setEnabled(true);
    }
  }
  /**
   * [内部から] 必須項目入力チェック処理を行います。
   * 
   * @return      boolean     true=OK、false=NG
   */
  boolean checkInputData()
  {
    // Only the raw device is required. The local result is logged with svName, then passed to
    // clpHead.checkInputDataPerSv, whose return value becomes the result.
    if( jTextField1.getText()==null || jTextField1.getText().trim().length()==0 )
    {
      clpHead.LOG(32, svName+" : "+false);
      return clpHead.checkInputDataPerSv(svName, false);
    }
    clpHead.LOG(32, svName+" : "+true);
    return clpHead.checkInputDataPerSv(svName, true);
  }

  /**
   * 1101データ変換
   * 旧形式の要素を parameters/ 配下へ移動します。
   * 
   * @param name    リソース名
   * @param type    リソース型
   */
  public static void convert1101(CalnotiaHead head, String name, String type)
  {
    // Static, and works without any panel. For each old element present, it copies the value to
    // the same name under parameters/ and then removes the old element; absent elements are
    // skipped. No server name is used.
    String pathP= "parameters/";
    String[] xmlPath= {"object", "device"};

    CalnotiaCfgMonRes mon=new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);
    for( int i=0; i<xmlPath.length; i++)
    {
      // 変数用意
      String val= mon.getProperty(xmlPath[i]);
      if( val==null )
        continue;

      // XMLコピー・削除
      mon.setProperty(pathP+xmlPath[i], val);
      mon.removeProperty(xmlPath[i]);
    }
  }
}
