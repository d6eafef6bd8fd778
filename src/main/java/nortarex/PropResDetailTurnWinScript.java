/*
 * Builds a modal properties dialog for one resource whose tabs depend on the resource type string,
 * then routes OK, Apply, Cancel, Escape and window closing through shared helpers that call every
 * tab that was created. OK and Apply first ask each tab to validate, then have each tab write its
 * settings and recompute the start and stop timeouts. Cancel, Escape and closing reload and close
 * the tabs without writing. The wizard flag decides whether data is written at once, whether
 * reload and reset do anything, and where listener cleanup runs.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropResDetailTurnWinScript extends JDialog {

  //変数宣言
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private JButton jButtonApply = new JButton();

  //タブパネル
  private TabResTuneWinScriptParam tabParam = null;
  /**
   * Each tab field stays null unless jbInit creates it for the tab type, and every helper that
   * calls the tabs checks for null first.
   */
  private TabResTuneWinScriptService tabService = null;
  private TabResTuneWinScriptStart tabAppstart = null;
  private TabResTuneWinScriptStop tabAppstop = null;

  private CalnotiaHead clpHead = null;
  private String resourceName = null;
  private String resourceType = null;
  private boolean wizard = false;
  /**
   * Set to true by a successful OK or Apply and never set back to false, so isOK reports whether
   * either succeeded at least once.
   */
  private boolean selectedOK = false;
  /**
   * Passed to the parameter tab's constructor for application resources; setTabPanel later sets
   * the tab's residing mode directly.
   */
  private boolean isResidingMode = false;
  private String grpName = null;

  //タブ種別
  private int tabType;
  /**
   * The constructor maps "script", "service" and "appli" to these values; jbInit picks the tabs
   * and init picks the bundle keys from them.
   */
  public static final int TAB_TYPE_SCRIPT = 0;
  public static final int TAB_TYPE_SERVICE = 1;
  public static final int TAB_TYPE_APP = 2;
  
  private String pathActS = "parameters/act";
  private String pathDeactS = "parameters/deact";
  /**
   * No slash is added, so this is "parameters/acttimeout" and the next is
   * "parameters/deacttimeout".
   */
  private String pathActTimeOut = pathActS + "timeout";
  private String pathDeactTimeOut = pathDeactS + "timeout";
  /**
   * Targets that setTimeout writes, while the paths above are only read.
   */
  private String pathStartTimeOut = "act/timeout";
  private String pathStopTimeOut = "deact/timeout";
  private String pathActWaitTime = "parameters/actwaittime";
  private String pathDeActWaitTime = "parameters/deactwaittime";

  /**
   * コンストラクタ
   * @param parent ダイアログの親
   * @param head CalnotiaHead
   * @param name リソース名
   * @param type リソースタイプ
   * @throws HeadlessException
   */
  public PropResDetailTurnWinScript(Dialog parent, CalnotiaHead head, String name,
                                    String type, boolean wiz, String groupName) throws HeadlessException{
    super(parent);
    wizard = wiz;
    clpHead = head;
    resourceName = name;
    resourceType = type;
    this.grpName = groupName ;

    //tabTypeの設定
    if(type.equals("script")){
      tabType = TAB_TYPE_SCRIPT;
    }else if(type.equals("service")){
      tabType = TAB_TYPE_SERVICE;
    }else if(type.equals("appli")){
      tabType = TAB_TYPE_APP;
    }else{
      // Any other type string gets the script layout, which has only the parameter tab.
      tabType = TAB_TYPE_SCRIPT;
    }
    // jbInit has to run first because init localizes the buttons and tab pane it builds. An
    // exception from either is printed and swallowed, so the dialog can still appear only partly
    // built.
    try{
      //初期化処理
      jbInit();
      //リソース情報読み込み
      init();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  //okを押されたかどうか
  public boolean isOK(){
	return selectedOK;
  }

  //GUIの初期化
  private void jbInit() throws Exception{
    // Padding of 5 on the top, left and right and 0 on the bottom around the tab pane.
    border1 = BorderFactory.createEmptyBorder(5,5,0,5);
    this.getContentPane().setLayout(borderLayout1);
    jButtonOk.setText("Ok");
    jButtonOk.addActionListener(new java.awt.event.ActionListener(){

      public void actionPerformed(ActionEvent e){
		jButtonOk_actionPerformed(e);
      }
    });
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener(){

      public void actionPerformed(ActionEvent e){
        jButtonCancel_actionPerformed(e);
	  }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jTabbedPane1.setBorder(border1);
    jTabbedPane1.setPreferredSize(new Dimension(495,395));
    // Apply starts disabled. Each tab receives the button through openCB, and this class disables
    // it again only after a non-wizard apply.
    jButtonApply.setEnabled(false);
    jButtonApply.setText("Apply(A)");
    jButtonApply.addActionListener(new java.awt.event.ActionListener(){

      public void actionPerformed(ActionEvent e){
        jButtonApply_actionPerformed(e);
	  }
    });
    // Being modal, setVisible blocks the caller until dispose, so the caller can read isOK
    // afterwards.
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("Disk resource turnig properties");
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    jPanel1.add(jButtonApply, null);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

  //モジュールごとのタブ追加処理
  switch ( tabType ) {
    case TAB_TYPE_SCRIPT:
      tabParam = new TabResTuneWinScriptParam( wizard, grpName);
      jTabbedPane1.add(tabParam, "Parameter");
      break;
    case TAB_TYPE_SERVICE:
      tabParam = new TabResTuneWinScriptParam( wizard, grpName);
      jTabbedPane1.add(tabParam, "Parameter");
      tabService = new TabResTuneWinScriptService( wizard );
      jTabbedPane1.add(tabService, "Service");
      break;
    case TAB_TYPE_APP:
      // Only application resources use the constructor that takes the residing mode.
      tabParam = new TabResTuneWinScriptParam( wizard, grpName, isResidingMode);
      jTabbedPane1.add(tabParam, "Parameter");
      tabAppstart = new TabResTuneWinScriptStart( wizard );
      jTabbedPane1.add(tabAppstart, "Start");
      tabAppstop = new TabResTuneWinScriptStop( wizard );
      jTabbedPane1.add(tabAppstop, "Stop");
      break;
    default:
  }

    // Every created tab gets the Apply button, the head, and the resource name and type, so it can
    // load its own values.
    if(tabParam != null) tabParam.openCB( jButtonApply, clpHead, resourceName, resourceType, null);
    if(tabService != null) tabService.openCB( jButtonApply, clpHead, resourceName, resourceType, null);
    if(tabAppstart != null) tabAppstart.openCB( jButtonApply, clpHead, resourceName, resourceType, null);
    if(tabAppstop != null) tabAppstop.openCB( jButtonApply, clpHead, resourceName, resourceType, null);

  }

  //リソース情報読み込み（国際化対応）
  private void init(){
    // Bundle keys use the class's toString, "class nortarex.PropResDetailTurnWinScript", as their
    // prefix.
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle( jButtonApply, rb, this.getClass().toString(), "jButtonApply");
    CalnotiaI18N.setBundle( jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle( jButtonOk, rb, this.getClass().toString(), "jButtonOk");
    switch ( tabType ) {
      case TAB_TYPE_SCRIPT:
        CalnotiaI18N.setBundle( jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
        CalnotiaI18N.setBundle( this, rb, this.getClass().toString(), "jDialog1");
        break;
      case TAB_TYPE_SERVICE:
        CalnotiaI18N.setBundle( jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane2");
        CalnotiaI18N.setBundle( this, rb, this.getClass().toString(), "jDialog2");
        break;
      case TAB_TYPE_APP:
        // Application resources localize only the title here; setTabPanel applies the
        // "jTabbedPane3" key to the tab pane.
        CalnotiaI18N.setBundle( this, rb, this.getClass().toString(), "jDialog3");
        break;
      default:
    }

    // Enter triggers OK.
    this.getRootPane().setDefaultButton( jButtonOk );
    // Escape takes the same path as Cancel.
    clpHead.addEscapeKeyListener( (JPanel) this.getContentPane(), new KeyAdapter() {

      public void keyPressed( KeyEvent e ) {
        if ( e.getKeyCode() == KeyEvent.VK_ESCAPE ) {
          escapeKey_actionPerformed( e );
        }
      }
    } );

  }

  /**
   * 常駐モードをパラメータタブに設定し、タブの文言を読み込みます。
   * @param isResiding 常駐モード
   */
  public void setTabPanel(boolean isResiding) {
    // tabParam is always created, but only application resources get the residing mode. The
    // tab-pane text is set for every type.
    if ( "appli".equals( resourceType ) ) {
      tabParam.setResiding( isResiding );
    }
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle( jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane3");
  }

  /**
   * 各機能の画面を閉じる処理をコールします。
   */
  boolean tabClose(){
	// With &= every tab's closeCB runs even after one returns false; the result is true only if
	// all of them return true.
	boolean ret = true;
    //パラメータタブ
  	if( tabParam != null)
      ret &= tabParam.closeCB();
    //サービスタブ
    if( tabService != null)
      ret &= tabService.closeCB();
    //Startタブ
    if( tabAppstart != null)
      ret &= tabAppstart.closeCB();
    //Stopタブ
    if( tabAppstop != null)
      ret &= tabAppstop.closeCB();
    return ret;
  }

  /**
   * 各機能の画面を再読み込みします。
   */
  void tabReload(){
    // Runs only in wizard mode; in other modes Cancel, Escape and closing just close the tabs.
    if( wizard == true){
      //パラメータタブ
      if( tabParam != null)
        tabParam.dataReload();
      //サービスタブ
      if( tabService != null)
        tabService.dataReload();
      //Startタブ
      if( tabAppstart != null)
        tabAppstart.dataReload();
      //Stopタブ
      if( tabAppstop != null)
        tabAppstop.dataReload();
      getRootPane().setDefaultButton( jButtonOk );
    }
  }

  /**
   * 各機能の画面の編集状況をリセットします。
   */
  void tabReset(){
    // Called from OK in every mode but does nothing outside wizard mode.
    if( wizard == true){
      //パラメータタブ
      if( tabParam != null)
        tabParam.dataReset();
      //サービスタブ
      if( tabService != null)
        tabService.dataReset();
      //Startタブ
      if( tabAppstart != null)
        tabAppstart.dataReset();
      //Stopタブ
      if( tabAppstop != null)
        tabAppstop.dataReset();
      getRootPane().setDefaultButton( jButtonOk );
    }
  }

  /**
   * ウインドウイベントを処理します。
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e){
    // In wizard mode the default button is set again each time the window becomes active.
    if( wizard == true){
      if( e.getID() == WindowEvent.WINDOW_ACTIVATED ){
        getRootPane().setDefaultButton( jButtonOk );
      }
    }
    //ウインドウクローズの場合
    if( e.getID() == WindowEvent.WINDOW_CLOSING ){
      // Closing by the window frame behaves like Cancel: tabs reload and close, and non-wizard
      // mode removes listeners before dispose.
      tabReload();
      tabClose();
      if( ! wizard ){
        preDispose();
      }
      dispose();
    }
    super.processWindowEvent(e);
  }

  /**
   * dispose()を実行する前に各機能の後処理をコールします。
   */
  private void preDispose(){
    // Logs at level 8 and then removes the listeners the head attached to the content pane,
    // including the Escape listener.
    clpHead.LOG( 8, getClass().getName() + " :: " + "predispose" );
    clpHead.removeAllListener( (JPanel) this.getContentPane() );
  }

  /**
   * Okボタン押下時の処理を行います。
   *
   * @param e ActionEvent
   */
  void jButtonOk_actionPerformed(ActionEvent e){
    // Starts a wait-cursor thread; the finally block interrupts it on every path, including the
    // early return.
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();
    try{
      // If any tab rejects the input, the method returns with nothing written and the dialog left
      // open, because the code after the try is never reached.
      if(! applyBefore()) return;
      //okボタン押下
      selectedOK = true;
      tabReset();
      //タブが制御したデータをInfoに設定
      if(! wizard){
        // Only non-wizard mode writes the tabs' data here; in wizard mode nothing is written by
        // OK.
        this.setTuningData(resourceName, resourceType);
      }
      //タブを閉じる
      tabClose();
    }
    finally{
      winCur.interrupt();
      winCur =null;
    }
    //画面を閉じる
    if(! wizard){
      preDispose();
    }
    dispose();
  }

  /**
   * 各機能のApply前処理をコールします。
   * @return 全タブの処理が成功した場合true
   */
  boolean applyBefore(){
    // Every tab's applyBeforeCB runs, even after one fails, so each tab can react to its own
    // input.
    boolean ret = true;
    //パラメータタブ
  	if( tabParam != null)
      ret &= tabParam.applyBeforeCB();
    //サービスタブ
    if( tabService != null)
      ret &= tabService.applyBeforeCB();
    //Startタブ
    if( tabAppstart != null)
      ret &= tabAppstart.applyBeforeCB();
    //Stopタブ
    if( tabAppstop != null)
      ret &= tabAppstop.applyBeforeCB();
    return ret;
  }

  /**
   * Cancelボタン押下時の処理を行います。
   *
   * @param e ActionEvent
   */
  void jButtonCancel_actionPerformed(ActionEvent e){
    //タブをリロード
    tabReload();
    //タブを閉じる
    tabClose();
    //画面を閉じる
    if(! wizard){
      preDispose();
    }
    dispose();
  }

  /**
   * Applyボタン押下時の処理を行います。
   *
   * @param e ActionEvent
   */
  void jButtonApply_actionPerformed(ActionEvent e){
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();
    // Apply leaves the dialog open. If validation fails, nothing is written and the Apply button
    // stays as it was.
    if(applyBefore() == true){
      //applyボタン押下
      selectedOK = true;
      //タブが制御したデータをInfoに設定
      if(! wizard){
        this.setTuningData(resourceName, resourceType);
        jButtonApply.setEnabled( false );
      }
    }
    winCur.interrupt();
    winCur = null;
  }

  /**
   * Esc押下時の処理を行います。
   *
   * @param e KeyEvent
   */
  void escapeKey_actionPerformed( KeyEvent e){
    //タブをリロード
    tabReload();
    //タブを閉じる
    tabClose();
    //画面を閉じる
    if(! wizard){
      preDispose();
    }
    dispose();
  }

  /**
   * 各機能の制御するデータをPDに設定します。
   * @param name リソース名
   * @param type リソースタイプ
   */
  public void setTuningData(String name, String type){
    //パラメータタブ
  	if( tabParam != null)
      tabParam.setCfgData(name, type);
    //サービスタブ
    if( tabService != null)
      tabService.setCfgData(name, type);
    //Startタブ
    if( tabAppstart != null)
      tabAppstart.setCfgData(name, type);
    //Stopタブ
    if( tabAppstop != null)
      tabAppstop.setCfgData(name, type);

    // Recomputes the start and stop timeouts only after all tabs have written their values, so it
    // reads the updated act and deact settings.
    setTimeout(type);

    // OK and Cancel skip preDispose in wizard mode, so the listeners are removed here once the
    // data is written.
    if(wizard){
      preDispose();
    }

  }

  /**
   * タイムアウトを設定
   * 起動/停止タイムアウト = 実行タイムアウト + 待ち時間 + 180
   **/
  private void setTimeout(String type){

    // Reads and writes the configuration of the dialog's own resource, using the resourceName and
    // resourceType fields.
    CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resourceName ,resourceType );
    // A missing or non-numeric act or deact timeout makes Integer.parseInt throw
    // NumberFormatException.
    int iacttime = Integer.parseInt( res.getProperty( pathActTimeOut ) );
    int ideacttime = Integer.parseInt( res.getProperty( pathDeactTimeOut ) );
    String actwaittimeDefault = "0";
    String deactwaittimeDefault = "0";
    String actwaittimeGet = res.getProperty( pathActWaitTime );
    String deactwaittimeGet = res.getProperty( pathDeActWaitTime );
    // A null or empty wait time counts as "0".
    int actwaittime = Integer.parseInt( ( "".equals( actwaittimeGet ) || actwaittimeGet ==null ) ? actwaittimeDefault : actwaittimeGet );
    int deactwaittime = Integer.parseInt( ( "".equals( deactwaittimeGet ) || deactwaittimeGet == null ) ? deactwaittimeDefault : deactwaittimeGet );
    // For example, an act timeout of 1800 with an empty act wait time gives a start timeout of
    // 1800 + 0 + 180 = 1980.
    res.setProperty( pathStartTimeOut, Integer.toString( iacttime + actwaittime + 180 ) );
    res.setProperty( pathStopTimeOut, Integer.toString( ideacttime + deactwaittime + 180 ) );

  }

}
