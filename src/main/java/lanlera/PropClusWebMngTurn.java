/*
 * Shows a modal dialog with one "Behavior" tab and Ok, Cancel and Apply buttons, and leaves
 * validating, applying and closing to that tab's callbacks. Ok, Apply, Cancel, Escape and the
 * window's close box all run through applyBefore, setTuningData and cancel, which call the tab. In
 * wizard mode Apply does nothing, and Ok marks the choice without applying the data. The dialog
 * closes only when the tab's closeCB agrees, and callers read isSelectedOK once it has closed.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class PropClusWebMngTurn extends JDialog
{
    /** ボタンパネル **/
    private JPanel jPanel1 = new JPanel();
    /** 全体レイアウト **/
    private BorderLayout borderLayout1 = new BorderLayout();
    /** タブ **/
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    /** OKボタン **/
    private JButton jButtonOk = new JButton();
    /** キャンセルボタン **/
    private JButton jButtonCancel = new JButton();
    /** レイアウト2 **/
    private FlowLayout flowLayout1 = new FlowLayout();
    /** ボーダ **/
    private Border border1;
    /** 適用ボタン **/
    private JButton jButtonApply = new JButton();
    
    /** 個別設定タブ **/
    private TabClusWebMngTuneBehav tabBehav = null;
    
    /**
     * Shared head object that supplies the resource bundle, registers and removes key listeners,
     * writes log lines and is handed to the tab.
     */
    private CalnotiaHead clpHead = null;
    
    /** ウィザード画面フラグ */
    private boolean wizard = false;
    /** モーダルダイアログでOKをクリックしたか否か */
    private boolean selectedOk = false;
    
    /**
     * 調整プロパティダイアログ
     * @param parent 親Dialog
     * @param head CalnotiaHead
     * @param wiz ウィザードかどうかの判別
     */
    public PropClusWebMngTurn( Dialog parent , CalnotiaHead head , boolean wiz ) throws HeadlessException
    {
        // Both fields are set before jbInit because the tab is built there from wizard and
        // clpHead.
        super( parent );
        clpHead = head;
        wizard = wiz;
        try
        {
            // Any exception from either step is only printed, so the dialog can be left partly
            // built.
            jbInit();
            init();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * モーダルダイアログでＯＫをクリックしたかどうかを返します。<br>
     * @return true OKをクリック,false キャンセルをクリック
     */
    public boolean isSelectedOK()
    {
        // Set to true by Ok or by a successful Apply and never reset, so Apply followed by Cancel
        // still reports true.
        return selectedOk;
        
    }
    
    private void jbInit( )
    	throws Exception
    {
        border1 = BorderFactory.createEmptyBorder(5,5,0,5);
        getContentPane().setLayout( borderLayout1 );
        jButtonOk.setText( "Ok" );
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText( "Cancel" );
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout( flowLayout1 );
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jTabbedPane1.setBorder( border1 );
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));
        // Nothing in this class enables the button; it is passed to the tab through openCB.
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonApply_actionPerformed(e);
            }
        });
        // Because the dialog is modal, setVisible(true) blocks the caller until dispose is called.
        setModal(true);
        setResizable( false );
        setTitle("Disk resource tuning properties");
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        getContentPane().add( jTabbedPane1 , BorderLayout.CENTER );
        
        // 個別設定タブを追加
        tabBehav = new TabClusWebMngTuneBehav( wizard , clpHead );
        jTabbedPane1.add( tabBehav , "Behavior" );
        tabBehav.openCB( jButtonApply , clpHead , null , null , null );
        
    	
    }
    
    /** 
     * ダイアログの初期化<br>
     * 内部コンポーネントの国際化、仕込み
     */
    private void init()
    {
        ResourceBundle rb = clpHead.getI18N();
        // Keys are prefixed with getClass().toString(), which gives "class
        // lanlera.PropClusWebMngTurn", so renaming or moving the class changes every lookup.
        CalnotiaI18N.setBundle( this , rb , getClass().toString() , "jDialog" );
        CalnotiaI18N.setBundle( jButtonApply , rb , getClass().toString() , "jButtonApply" );
        CalnotiaI18N.setBundle( jButtonCancel , rb , getClass().toString() , "jButtonCancel" );
        CalnotiaI18N.setBundle( jButtonOk , rb , getClass().toString() , "jButtonOk" );
        CalnotiaI18N.setBundle( jTabbedPane1 , rb , getClass().toString() , "jTabbedPane1" );
        // Enter anywhere in the dialog fires Ok.
        getRootPane().setDefaultButton(jButtonOk);
        clpHead.addEscapeKeyListener( (JPanel)getContentPane() , new KeyAdapter(){
            public void keyPressed( KeyEvent e ){
                if( e.getKeyCode() == KeyEvent.VK_ESCAPE ){
                    escapeKey_actionPerformed( e );
                }
            }
        });
    }
    
    /** 
     * キャンセル終了処理
     * @return 進行不可判定
     */
    boolean cancel()
    {
        boolean ret = false;
        // The tab can veto closing; on false the dialog stays open and false goes back to the
        // caller.
        ret = tabBehav.closeCB();
        if( !ret ){
            return ret;
        }
        dispose();
        return ret;
    }
    
    /**
     * イベント処理
     * @param e イベント情報
     */
    protected void processWindowEvent( WindowEvent e ) 
    {
        if( e.getID() == WindowEvent.WINDOW_CLOSING ){
            // Returning before super swallows the close request, so the window stays open when the
            // tab refuses.
            if( !cancel() ) return;
        }
        if( e.getID() == WindowEvent.WINDOW_OPENED ){
            // Focus is handed to the tab once the window first appears.
            tabBehav.setFocus();
        }
        super.processWindowEvent( e );
    }
    
    /** 終了前処理 */
    public void preDispose()
    {
        clpHead.LOG( 8, getClass().getName() + " :: " + "predispose" );
        // Removes the listeners added through clpHead on the content pane, including the Escape
        // handler from init.
        clpHead.removeAllListener( (JPanel)getContentPane() );
    }
    
    /** 
     * ＯＫボタン押下イベント
     * @param e イベント情報
     */
    void jButtonOk_actionPerformed(ActionEvent e)
    {
        WinWaitCursor winCur = new WinWaitCursor( this );
        // The finally block stops the wait cursor even on the early return below.
        winCur.start();
        // 適用前処理（入力チェックとか）
        try{
            if( !applyBefore() ){
                // When validation fails, the dialog stays open and selectedOk stays as it was.
                return;
            }
            selectedOk = true;
            if( !wizard ){
                setTuningData();
            }
        }
        finally{
            winCur.interrupt();
            winCur = null;
        }
        // Runs after the cursor stops; if closeCB refuses, the dialog stays open even though
        // selectedOk is already true.
        cancel();
    }
    
    /**
     * 適用前処理を行います
     * @return 正常可否
     */
    boolean applyBefore()
    {
        boolean ret = true;
        // 正常判定
        ret &= tabBehav.applyBeforeCB();
        return ret;
    }
    
    /** 
     * キャンセルボタン押下イベント
     * @param e イベント情報
     */
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        cancel();
    }
    
    /** 
     * 適用ボタン押下イベント
     * @param e イベント情報
     */
    void jButtonApply_actionPerformed(ActionEvent e)
    {
        // In wizard mode Apply is ignored and no wait cursor is shown.
        if( wizard ){
            return;
        }
        WinWaitCursor winCur = new WinWaitCursor( this );
        winCur.start();
        // 適用前処理（入力チェックとか）
        if( applyBefore() ){
            selectedOk = true;
            setTuningData();
            // After a successful apply the button is disabled again and the dialog stays open.
            jButtonApply.setEnabled( false );
        }
        winCur.interrupt();
        winCur = null;
    }
    
    /** 
     * エスケープキーイベント
     * @param e イベント情報
     */
    void escapeKey_actionPerformed( KeyEvent e )
    {
        cancel();
    }
    
    /** 
     * 個別設定タブの設定内容を適用します。
     */
    public void setTuningData()
    {
        // Public so the data can also be applied from outside, for example after a wizard-mode Ok,
        // which skips this call.
        tabBehav.applyCB();
    }
}
