/*
 * Shows a modal dialog that changes a password stored as an MD5 hex digest in the cluster
 * configuration reached through CalnotiaHead. The admin/user and mobile flags choose which
 * webmgr/security property is read and written. The OK handler checks the old password against the
 * stored digest, then either removes the property or stores the digest of the new one. Mobile
 * digests cover "id:CLUSTER:password", where the id comes from policy properties. Every way of
 * closing the dialog goes through cancel(), which drops the content-pane listeners registered in
 * init() before disposing.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.security.MessageDigest;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;

/**
 * Because the dialog is modal, setVisible(true) blocks until cancel() disposes it; the caller then
 * reads isSelectedOK() to learn whether the configuration was changed.
 */
public class PropClusWebMngSettingChange extends JDialog
{
    /** ボタンパネル **/
    private JPanel jPanel1 = new JPanel();
    /** 全体レイアウト **/
    private BorderLayout borderLayout1 = new BorderLayout();
    /** OKボタン **/
    private JButton jButtonOk = new JButton();
    /** キャンセルボタン **/
    private JButton jButtonCancel = new JButton();
    /** レイアウト2 **/
    private FlowLayout flowLayout1 = new FlowLayout();
    /** ボーダ **/
    private Border border1;
    
    
    /**
     * Supplies the resource bundle, the cluster configuration, the owner for message boxes and the
     * escape-key listener registration; init() and preDispose() dereference it without a null
     * check.
     */
    private CalnotiaHead clpHead = null;
    
    /** ウィザード画面フラグ */
    private boolean wizard = false;
    /** モーダルダイアログでOKをクリックしたか否か */
    private boolean selectedOk = false;
    
    /** 変更後のパスワード */
    private String retPassword = "";
    /** 管理者パスワード変更の場合はtrue */
    private boolean isAdminPassword = false;
    /** モバイルかどうかのフラグ */
    private boolean isMobile = false;
    /** 最大バイト長 */
    private static final int CLP_PASSWD_LEN = 255;
    
	/** 管理者用のパラメータ */
	private String admin = "admin";
	/** 参照用のパラメータ */
	private String user = "user";
    /** クラスタ名 */
    public static final String CLUSTER = "CLUSTER";
    
    /**
     * jPanel3 holds six rows: jPanel4 is an empty spacer, jPanel9, jPanel5 and jPanel6 hold the
     * old, new and confirm rows, and jPanel7 and jPanel8 are empty spacers.
     */
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JLabel jLabelOld = new JLabel();
    JLabel jLabelNew1 = new JLabel();
    JLabel jLabelNew2 = new JLabel();
    Border border2;
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    BorderLayout borderLayout8 = new BorderLayout();
    /**
     * Field 1 takes the old password, field 2 the new password and field 3 the confirmation,
     * matching the labels attached in jbInit().
     */
    JPasswordField jPasswordField1 = new JPasswordField();
    JPasswordField jPasswordField2 = new JPasswordField();
    JPasswordField jPasswordField3 = new JPasswordField();
    
    /**
     * パスワード変更ダイアログ
     * @param parent 親Dialog
     * @param head CalnotiaHead
     * @param wiz ウィザードかどうかの判別
     * @param isAdmin 管理者パスワード変更の場合はtrue
     * @param isMobile モバイル用パスワード変更の場合はtrue
     */
    public PropClusWebMngSettingChange( Dialog parent , CalnotiaHead head , boolean wiz, boolean isAdmin, boolean isMobile ) throws HeadlessException
    {
        // Makes the parent dialog the owner, so this dialog is placed and stacked over it.
        super( parent );
        clpHead = head;
        wizard = wiz;
        isAdminPassword = isAdmin;
        this.isMobile = isMobile;
        try
        {
        	// jbInit() must run first because init() localizes and reconfigures the components it
        	// builds; the catch only prints the exception, so the constructor never rethrows.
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
        // Meaningful once the dialog has closed. It stays false after Cancel, Escape or a window
        // close, and also while a failed check leaves the dialog open.
        return selectedOk;
        
    }
    
    private void jbInit( )
    	throws Exception
    {
    	// border1 pads the three input rows on top and sides, while border2 gives the spacer rows
    	// only a horizontal margin of 10.
    	border1 = BorderFactory.createEmptyBorder(5,5,0,5);
    	border2 = BorderFactory.createEmptyBorder(0,10,0,10);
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
        // Modality is what makes the caller's setVisible(true) wait for the result.
        setModal(true);
        setResizable( false );
        setTitle("Heratbeat I/F tuning properties");
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(gridLayout1);
        // One column by six rows; GridLayout sizes every row equally, so the spacer panels take
        // the same height as the input rows.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(6);
        jLabelOld.setPreferredSize(new Dimension(170, 15));
        jLabelOld.setText("Old Password");
        jLabelOld.setLabelFor(jPasswordField1);
        jLabelNew1.setPreferredSize(new Dimension(170, 15));
        jLabelNew1.setText("New Password");
        jLabelNew1.setLabelFor(jPasswordField2);
        jLabelNew2.setPreferredSize(new Dimension(170, 15));
        jLabelNew2.setText("Confirm New Password");
        jLabelNew2.setLabelFor(jPasswordField3);
        jPanel4.setBorder(border2);
        jPanel4.setLayout(borderLayout3);
        jPanel9.setLayout(borderLayout4);
        jPanel9.setBorder(border1);
        jPanel5.setLayout(borderLayout5);
        jPanel5.setBorder(border1);
        jPanel6.setLayout(borderLayout6);
        jPanel6.setBorder(border1);
        jPanel7.setLayout(borderLayout7);
        jPanel7.setBorder(border2);
        jPanel8.setLayout(borderLayout8);
        jPanel8.setBorder(border2);
        jPasswordField3.setPreferredSize(new Dimension(100, 21));
        jPasswordField3.setText("");
        jPasswordField2.setPreferredSize(new Dimension(100, 21));
        jPasswordField2.setText("");
        jPasswordField1.setPreferredSize(new Dimension(100, 21));
        jPasswordField1.setSelectedTextColor(Color.white);
        jPasswordField1.setText("");
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel4, null);
        jPanel3.add(jPanel9, null);
        jPanel9.add(jLabelOld, BorderLayout.WEST);
        jPanel9.add(jPasswordField1, BorderLayout.EAST);
        jPanel3.add(jPanel5, null);
        jPanel5.add(jLabelNew1, BorderLayout.WEST);
        jPanel5.add(jPasswordField2, BorderLayout.EAST);
        jPanel3.add(jPanel6, null);
        jPanel6.add(jLabelNew2, BorderLayout.WEST);
        jPanel6.add(jPasswordField3, BorderLayout.EAST);
        jPanel3.add(jPanel7, null);
        jPanel3.add(jPanel8, null);
   }
    
    /** 
     * ダイアログの初期化<br>
     * 内部コンポーネントの国際化、仕込み
     */
    private void init()
    {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle( this , rb , getClass().toString() , "jDialog" );
        CalnotiaI18N.setBundle( jButtonCancel , rb , getClass().toString() , "jButtonCancel" );
        CalnotiaI18N.setBundle( jButtonOk , rb , getClass().toString() , "jButtonOk" );
        CalnotiaI18N.setBundle( jLabelOld , rb , getClass().toString() , "jLabelOld" );
        CalnotiaI18N.setBundle( jLabelNew1 , rb , getClass().toString() , "jLabelNew1" );
        CalnotiaI18N.setBundle( jLabelNew2 , rb , getClass().toString() , "jLabelNew2" );
        // Each field gets a CalnotiaTextFormat document with the FmtAscii format and a limit of
        // CLP_PASSWD_LEN (255), replacing the text set in jbInit().
        jPasswordField1.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii,CLP_PASSWD_LEN) );
        jPasswordField2.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii,CLP_PASSWD_LEN) );
        jPasswordField3.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii,CLP_PASSWD_LEN) );
        // Pressing Enter in any field triggers jButtonOk_actionPerformed.
        getRootPane().setDefaultButton(jButtonOk);
        // The listener is registered through clpHead on the content pane, and preDispose() removes
        // it again via removeAllListener.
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
     * @return 終了成功など
     */
    boolean cancel()
    {
        // Listeners are removed before dispose() so that clpHead drops its references to this
        // content pane.
        preDispose();
        dispose();
        return true;
    }
    
    /**
     * イベント処理
     * @param e イベント情報
     */
    protected void processWindowEvent( WindowEvent e )
    {
        // Routes the title-bar close through cancel() so it acts like Cancel and leaves selectedOk
        // untouched; super still processes the event afterwards.
        if( e.getID() == WindowEvent.WINDOW_CLOSING ){
            cancel();
        }
        super.processWindowEvent( e );
    }
    
    /** 終了前処理 */
    public void preDispose()
    {
        clpHead.removeAllListener( (JPanel)getContentPane() );
    }
    
    /** 
     * ＯＫボタン押下イベント
     * @param e イベント情報
     */
    void jButtonOk_actionPerformed(ActionEvent e)
    {
    	// getPassword() returns copies of the field contents, which are joined into Strings for
    	// comparison and hashing.
    	char[] ch1 = jPasswordField1.getPassword();
        char[] ch2 = jPasswordField2.getPassword();
        char[] ch3 = jPasswordField3.getPassword();
        StringBuffer str1 = new StringBuffer();
        StringBuffer str2 = new StringBuffer();
        StringBuffer str3 = new StringBuffer();
        for (int i=0; i<ch1.length; i++) {
            str1.append(ch1[i]);
        }
        for (int i=0; i<ch2.length; i++) {
            str2.append(ch2[i]);
        }
        for (int i=0; i<ch3.length; i++) {
            str3.append(ch3[i]);
        }
        String oldPwd = str1.toString();
        String newPw1 = str2.toString();
        String newPw2 = str3.toString();

    	// For example, admin on desktop gives "webmgr/security/adminpwd", and a user on mobile
    	// gives "webmgr/security/mobile/userpwd".
    	String pathPassword			= "webmgr/security/" + ( isAdminPassword ? "adminpwd" : "userpwd" );
    	String pathPasswordMobile	= "webmgr/security/mobile/" + ( isAdminPassword ? "adminpwd" : "userpwd" );
    	String adminPath		= "webmgr/security/adminid";
    	String userPath			= "webmgr/security/userid";

    	//WEBマネージャの設定変更
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
        String confOldPassword = null;

        if ( !isMobile ) {
        	confOldPassword = clus.getProperty( pathPassword );
        } else {
        	confOldPassword = clus.getProperty( pathPasswordMobile );
        	// Ids are read with getPolicyProperty, not getProperty. A null or empty id keeps the
        	// field's current value, which starts as "admin"/"user" and carries over between OK
        	// clicks.
        	String ad = clus.getPolicyProperty(adminPath);
        	String us = clus.getPolicyProperty(userPath);
        	if ( null != ad && !"".equals(ad)) {
        		admin = ad;
        	}
        	if ( null != us && !"".equals(us)) {
        		user = us;
        	}
        }

        // A stored digest means the old password must hash to it. With no stored value, or an
        // empty one, the old-password field must be left empty, and any text there fails with
        // message 2012.
        if ( confOldPassword != null && confOldPassword.length() > 0 ) {
            if ( !isMobile ) {
                if ( !confOldPassword.equals( md5crypt( oldPwd ) ) ) {
                    WinMsgBox.showDialog( clpHead , this , 2012 );
                    return;
                }
            } else {
            	// For example, changing the admin mobile password with old input "abc" compares
            	// the stored value to md5crypt("admin:" + "CLUSTER" + ":abc").
            	if ( !confOldPassword.equals( md5crypt(
            			( isAdminPassword ? admin : user ) + ":" + CLUSTER + ":" + oldPwd
            	))) {
            		WinMsgBox.showDialog( clpHead , this , 2012 );
            		return;
            	}
            }
        } else {
            if ( 0 != oldPwd.length() ) {
                WinMsgBox.showDialog( clpHead , this , 2012 );
                return;
            }
        }
        // Only when both new fields are empty is the password property removed. If just one is
        // empty the two differ, so message 2013 is shown instead.
        if ( newPw1.length() == 0 && newPw2.length() == 0 ) {
            if ( !isMobile ) {
            	clus.removeProperty( pathPassword );
            } else {
                clus.removeProperty( pathPasswordMobile );
            }
        } else {
            if ( newPw1.equals( newPw2 ) ) {
                if ( !isMobile ) {
                	clus.setProperty( pathPassword , md5crypt( newPw1 ) );
                } else {
                    // The mobile digest uses the same "id:CLUSTER:password" shape as the
                    // old-password check, so the next change can verify it.
                    clus.setProperty( pathPasswordMobile , md5crypt(
                			( isAdminPassword ? admin : user ) + ":" + CLUSTER + ":" + newPw1 )
                	);
                }
            } else {
                WinMsgBox.showDialog( clpHead , this , 2013 );
                return;
            }
        }
        
        // Set only after the configuration has been updated; every failed check returns earlier
        // with the dialog still open.
        selectedOk = true;
        cancel();
    }
    
    /** 
     * キャンセルボタン押下イベント
     * @param e イベント情報
     */
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        // Closes without touching the configuration, so selectedOk keeps its value.
        cancel();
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
     * 文字列をmd5暗号化する
     * @param str 文字列
     * @return md5暗号化された文字列
     */
    public static String md5crypt( String str )
    {
        // Stays null if the digest cannot be computed. In that case the old-password equals check
        // in the OK handler is false, so it shows message 2012.
        String ret = null;
        
        try{
            MessageDigest  messageDigest  = MessageDigest.getInstance("MD5");
            // String.getBytes() with no argument encodes in the platform default charset, so
            // non-ASCII input could hash differently on different platforms.
            byte[] digest = messageDigest.digest( str.getBytes() );
            StringBuffer s = new StringBuffer();
            for( int i = 0 ; i < digest.length ; i ++ ){
                // Writes each byte as two lowercase hex digits, high nibble first, keeping leading
                // zeros. Byte 0x0a gives "0" then "a", byte 0xff gives "f" then "f", and the
                // 16-byte MD5 digest becomes a 32-character string.
                s.append( Integer.toString( ( digest[ i ] & 0xf0 ) >> 4 , 16 ) );
                s.append( Integer.toString( digest[ i ] & 0xf , 16 ) );
            }
            ret = s.toString();
        }catch( Exception e ){
            // The exception is only printed, and the method returns null instead of throwing.
            System.out.println( e );
        }
        return ret;
    }
}
