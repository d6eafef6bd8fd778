/*
 * Builds and drives a Swing tab that edits two monitor parameters, a process name and a minimum
 * process count, stored under parameters/ in a CalnotiaCfgMonRes. The boolean constructor lays out
 * the panel, and the host then calls openCB. Its first call keeps the apply button and
 * CalnotiaHead and runs init, which localizes the labels, sets the input formats and loads the
 * starting values. Caret listeners enable the apply button while the user types, and focus-lost
 * handlers trim input and fall back to the last loaded or applied value. applyBeforeCB validates
 * the fields, then applyCB writes both back and refreshes those saved values.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * [監視リソース] プロセス名監視リソースの「パラメータ」タブです。
 */
public class TabMonResParampsw extends JPanel implements CalnotiaPlugIF
{
  // SWINGオブジェクト
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabelProcessName = new JLabel();
  private JLabel jLabelProcessNum = new JLabel();
  private JLabel jLabelProcessNumSev = new JLabel();
  private GridLayout gridLayout1 = new GridLayout();
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private BorderLayout borderLayout6 = new BorderLayout();
  private BorderLayout borderLayout7 = new BorderLayout();
  /**
   * Process name field. init gives it a CalnotiaTextFormat document built with FmtAscii and 1023,
   * and openCB puts the cursor here in wizard mode.
   */
  public  JTextField jTextField1 = new JTextField();
  /**
   * Minimum process count field. init gives it a FmtNumeric document built with 3, and both
   * applyBeforeCB and the focus-lost handler reject values below 1.
   */
  private JTextField jTextFieldProcessNum = new JTextField();
  private Border border1;

  // 生成パラメータ
  private boolean wizard = true;

  // 共通パラメータ
  private JButton applyBtn = null;
  /**
   * Set by the three-argument constructor or by the first openCB. init, getTarget, applyCB and the
   * validation dialogs all read it, so one of those must have set it first.
   */
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  private String pathP = "parameters/";
  private String xmlPathProcessName = pathP + "processname";
  private String xmlPathProcessNum = pathP + "processnum";
  /**
   * Last loaded or applied values, set by init and applyCB. The focus-lost handlers restore a
   * blank or too-small entry to them, and in settings mode the caret handlers compare against them
   * to detect a change.
   */
  private String cmpProcessName = "";
  private String cmpProcessNum = "0";
  /**
   * Owner for the WinMsgBox dialogs. It is this panel in wizard mode, otherwise the dialog from
   * clpHead.getOwnerDialog, and it is set at the end of init.
   */
  private Component parentComp;

  /**
   * コンストラクタ（生成ウィンドウ用）
   * 
   * @param   wiz         生成ウィンドウ実行フラグ
   */
  public TabMonResParampsw(boolean wiz)
  {
    // 生成ウィンドウ実行フラグ
    wizard=wiz;

    try
    {
      // Exceptions from building the layout are printed and swallowed, so construction still
      // completes.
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
  public TabMonResParampsw(CalnotiaHead head, String name, String type)
  {
    // Only stores the arguments: no layout is built, applyBtn stays null and wizard keeps its
    // default of true. getTarget needs only these three fields.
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
    // Reads parameters/processname afresh on each call. It returns null when the value is unset,
    // otherwise a one-element array holding the name.
    CalnotiaCfgMonRes mon=new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    String[] ret= {null};
    String tmp= mon.getProperty(xmlPathProcessName);
    if( tmp==null )
      return null;
    ret[0]= tmp;
    return ret;
  }

  //==========================================================================
  // 以下 SwingViewからの発信メソッド
  //==========================================================================
  /**
   * [初期化] SwingViewの初期化を行います。
   * 
   */
  private void jbInit() throws Exception
  {
    // Stacks four equal rows in jPanel1 at the top of the tab: plain labels, the process name, the
    // count with its side label in jPanel6, and an empty jPanel5. Each row gets a 5 px top/bottom
    // and 10 px left/right empty border.
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(4);
    jLabel1.setPreferredSize(new Dimension(128, 17));
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jPanel6.setLayout(borderLayout7);
    jLabelProcessName.setPreferredSize(new Dimension(135, 17));
    jLabelProcessName.setLabelFor(jTextField1);
    jLabelProcessName.setText("Process Name(P)");
    // These listeners only forward to the package-private handlers, which applyBeforeCB also calls
    // directly with a null event.
    jTextField1.addFocusListener(new FocusAdapter() {
      @Override
	public void focusLost(FocusEvent e) {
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
    jLabelProcessNum.setPreferredSize(new Dimension(200, 27));
    jLabelProcessNum.setLabelFor(jTextFieldProcessNum);
    jLabelProcessNum.setText("Minimum number of processes(R)");
    jTextFieldProcessNum.setPreferredSize(new Dimension(40, 27));
    jTextFieldProcessNum.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextFieldProcessNum.addFocusListener(new FocusAdapter()
    {
      @Override
	public void focusLost(FocusEvent e)
      {
        jTextFieldProcessNum_focusLost(e);
      }
    });
    jTextFieldProcessNum.addCaretListener(new javax.swing.event.CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        jTextFieldProcessNum_caretUpdate(e);
      }
    });
    jLabelProcessNumSev.setPreferredSize(new Dimension(26, 27));
    jLabelProcessNumSev.setHorizontalAlignment(SwingConstants.CENTER);
    jPanel6.add(jTextFieldProcessNum, BorderLayout.CENTER);
    jPanel6.add(jLabelProcessNumSev,BorderLayout.EAST);
    jPanel4.setPreferredSize(new Dimension(231, 27));
    jPanel4.add(jLabelProcessNum, BorderLayout.WEST);
    jPanel4.add(jPanel6,BorderLayout.EAST);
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
    jPanel3.add(jLabelProcessName, BorderLayout.WEST);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel1.add(jPanel5, null);
  }

  /**
   * [内部から] 表示項目初期化
   * 
   */
  private void init()
  {
    // Runs only from the first openCB, because it needs clpHead. Bundle lookups combine the class
    // name with each label's key.
    ResourceBundle rb= clpHead.getI18N();
    CalnotiaI18N.setBundle(jLabelProcessName, rb, getClass().toString(), "jLabelProcessName");
    CalnotiaI18N.setBundle(jLabelProcessNum, rb, getClass().toString(), "jLabelProcessNum");
    CalnotiaI18N.setBundle(jLabelProcessNumSev, rb, getClass().toString(), "jLabelProcessNumSev");
    // The documents are replaced before the values are set below, so the loaded text goes into the
    // formatted documents.
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 1023));
    jTextFieldProcessNum.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

    // ローカルインスタンス生成
    CalnotiaCfgMonRes cfgMon=new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    // Wizard mode starts with an empty name and the count from the policy default. Settings mode
    // shows the values already stored for this resource.
    if( wizard==true )
    {
      // ウィンドウモード
      jTextField1.setText("");
      jTextFieldProcessNum.setText(cfgMon.getPolicyProperty(xmlPathProcessNum));
    }
    else
    {
      // ユーザモード
      jTextField1.setText(cfgMon.getProperty(xmlPathProcessName));
      jTextFieldProcessNum.setText(cfgMon.getProperty(xmlPathProcessNum));
    }
    // Baselines are read back from the fields, so they match exactly what the documents accepted.
    cmpProcessName= jTextField1.getText();
    cmpProcessNum= jTextFieldProcessNum.getText();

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
    // リソース型.リソース名
    resName= name;
    resType= type;

    // 1回目の呼び出し
    if( applyBtn==null )
    {
      // ボタン・ヘッダ保持
      applyBtn= btn;
      // The button and head are taken only on the first call. Later calls update resName and
      // resType but skip init.
      clpHead= head;

      // 画面項目初期化
      init();
    }  
    
    //====================
    // タブ固有処理
    //====================
    // 画面モード、チェック
    if( wizard==true )
    {
      // チェック処理
      applyBtn.setEnabled(checkInputData());
      // In wizard mode, every open re-checks the button and focuses the name field.
      jTextField1.requestFocusInWindow();
    }

  }

  /**
   * [適用前] 画面情報をmemoryへ反映する前のチェック処理を行います。
   * 
   * @return boolean        true=正常、false=異常（以降処理を行わない）
   * @see   calnotia.CalnotiaPlugIF#applyBeforeCB()
   */
  public boolean applyBeforeCB()
  {
    //================
    // テキストチェック
    //================
    // Process Nameチェック
    jTextField1_focusLost(null);
    // The name was first normalized by its focus-lost handler, so a blank entry has already been
    // replaced by the baseline. A failed format check shows a dialog naming the field and stops
    // the apply.
    if( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField1.getText()) )
    {
      WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                           CalnotiaHead.getLabelForMsg(jLabelProcessName.getText()), 18);
      return false;
    }

    // Process Number チェック
    if( CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextFieldProcessNum)==false )
      return false;
    // Reached only when checkNumeric passes. The || lets parseInt run only on text that passes the
    // FmtNumeric check, and a value such as 0 then fails the test. The count is not trimmed here,
    // unlike the name.
    if( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric, jTextFieldProcessNum.getText())
        || Integer.parseInt(jTextFieldProcessNum.getText())<1 )
    {
      WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                           CalnotiaHead.getLabelForMsg(jLabelProcessNum.getText()), 18);
      return false;
    }
    return true;
  }
  
  /**
   * [適用] 画面情報をmemoryへ反映します。
   * 
   * @see calnotia.CalnotiaPlugIF#applyCB()
   */
  public void applyCB()
  {
    // ローカルインスタンス生成
    CalnotiaCfgMonRes cfgMon=new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    // XML要素転記
    cfgMon.setProperty(xmlPathProcessName, jTextField1.getText());
    // Both values are stored as text, so the count is written as a string such as "3".
    cfgMon.setProperty(xmlPathProcessNum, jTextFieldProcessNum.getText());

    // 画面入力値保持
    cmpProcessName=jTextField1.getText();
    // Later edits are then compared against what was just applied.
    cmpProcessNum=jTextFieldProcessNum.getText();
  }

  /**
   * [終了時] 画面終了時処理を行います。
   * 
   * @return boolean        true=イベント発信、false=イベント中断
   * @see calnotia.CalnotiaPlugIF#closeCB()
   */
  public boolean closeCB()
  {
    return true;
  }

  /************/
  /* イベント */
  /************/
  /**********************************************************************************/
  /* EVENT : focusLostにて項目のフォーマットチェック(trim)を行う                    */
  /**********************************************************************************/
  void jTextField1_focusLost(FocusEvent e)
  {
    // Trims the text, then restores the baseline if nothing is left; for example, "  " becomes the
    // last loaded or applied name. The event is unused, so null is accepted.
    jTextField1.setText(jTextField1.getText().trim());
    if( jTextField1.getText().length()==0)
      jTextField1.setText(cmpProcessName);
  }

  /***********************************************************************************/
  /* EVENT : 入力状態によってAPPLYボタンのEnable/Disableを制御する                   */
  /***********************************************************************************/
  void jTextField1_caretUpdate(CaretEvent e)
  {
    // FIELDにフォーカスがない場合、業務処理を行わない
    if( jTextField1.isFocusOwner()==false )
      return;

    // Only runs while this field has focus. In wizard mode the button follows checkInputData in
    // both directions. In settings mode it is only ever enabled here, so typing a change and then
    // retyping the original leaves it enabled.
    if( wizard ==true)
      // ウィンドウ処理中は、必須項目の入力有無に応じて決定ボタンの状態を変化させる
      applyBtn.setEnabled(checkInputData());
    else
    {
      // ユーザモード中は入力値が変更された場合に適用ボタンを有効にする
      if( jTextField1.getText().equals(cmpProcessName)==false )
        applyBtn.setEnabled(true);
    }
  }

  /**********************************************************************************/
  /* EVENT : focusLostにて項目のフォーマットチェック(trim)を行う                    */
  /**********************************************************************************/
  void jTextFieldProcessNum_focusLost(FocusEvent e)
  {
    jTextFieldProcessNum.setText(jTextFieldProcessNum.getText().trim());
    // Trims, then replaces an empty entry or one below 1 with the baseline and re-checks the
    // button; for example, "0" reverts to the last count. This handler touches applyBtn, so openCB
    // must have run first.
    if( jTextFieldProcessNum.getText().length()==0 || Integer.parseInt(jTextFieldProcessNum.getText())<1 )
    {
      jTextFieldProcessNum.setText(cmpProcessNum);
      applyBtn.setEnabled(checkInputData());
    }
  }

  /**********************************************************************************/
  /* EVENT : 入力状態によってAPPLYボタンのEnable/Disableを制御する                  */
  /**********************************************************************************/
  void jTextFieldProcessNum_caretUpdate(CaretEvent e)
  {
    // FIELDにフォーカスがない場合、業務処理を行わない
    if( jTextFieldProcessNum.isFocusOwner()==false )
      return;

    if( wizard==true )
      // ウィンドウ処理中は、必須項目の入力有無に応じて決定ボタンの状態を変化させる
      applyBtn.setEnabled(checkInputData());
    else
    {
      // ユーザモード中は入力値が変更された場合に適用ボタンを有効にする
      if( jTextFieldProcessNum.getText().equals(cmpProcessNum)==false )
        applyBtn.setEnabled(true);
    }
  }

  //==========================================================================
  // ファンクション部
  //==========================================================================
  /**
   * [内部から] 必須項目入力チェック処理を行います。
   * 
   * @return      boolean     true=OK、false=NG
   */
  boolean checkInputData()
  {
    // Requires a name that is non-blank after trimming and a non-empty count; for example, the
    // name "  " gives false. The count's range is left to the other checks.
    if( jTextField1.getText()==null || jTextField1.getText().trim().length()==0
        || jTextFieldProcessNum.getText()==null || jTextFieldProcessNum.getText().length()==0 )
      return false;
    return true;
  }
}
