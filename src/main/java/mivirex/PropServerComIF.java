/*
 * Modal dialog that asks for a single device path, checks it and hands the result back to the
 * caller. The constructor sets deviceName to the given name or a platform default. Then jbInit
 * builds the widgets, and init localizes them, installs the field's document and records the
 * starting value. The caller shows the dialog and, once it closes, reads isOK, isChanged and
 * getText. Only the OK path copies the field into deviceName, so after Cancel or Escape getText
 * still returns the starting value.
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
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropServerComIF extends JDialog {
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private Border border2;
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabel5 = new JLabel();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JLabel jLabel6 = new JLabel();
    private BorderLayout borderLayout8 = new BorderLayout();
    private JLabel jLabelDeviceName = new JLabel();
    private JTextField jTextField1 = new JTextField();

    // 外部指定項目 1
    private CalnotiaHead clpHead = null;
    // 外部指定項目 2
    private String deviceName = null;
    // 制御用のフラグ
    private String deviceNameBK;
    /**
     * Set only by the OK handler, when the trimmed field differs from deviceNameBK, the value init
     * wrote into the field.
     */
    private boolean flagChanged = false;
    /**
     * Stays false after Cancel, Escape or any close other than OK, so callers can tell a confirmed
     * result from an abandoned one.
     */
    private boolean selectedOK = false;
    /**
     * Set only by the five-argument constructor; when true, the caret handler disables OK while
     * the field is blank.
     */
    private boolean flagNotNull = false;

    /**
     * Used by the constructor when no name is passed: this one when clpHead reports a non-Solaris
     * host, the next one on Solaris.
     */
    private String DEFAULT_COM_DEVICE = "/dev/ttyS0";            // COM1
    private String DEFAULT_COM_DEVICE_S = "/dev/ttya";           // COM1
    // テーブル値にすでに存在するか否かの検査データ
    private Vector tableExistVector = null;
    // 編集時の現在値
    private String editDeviceName = null;

    /**
     * When name is null the dialog is in creation mode: the field starts with a platform default
     * and editDeviceName stays null, so any name already in tableExistVec is refused on OK.
     * Otherwise the dialog is in edit mode, and the given name is exempt from that duplicate
     * check. Exceptions from building the UI are only printed, leaving the dialog as far as it
     * got.
     */
    public PropServerComIF( Dialog parent, CalnotiaHead head, String name, Vector tableExistVec)
            throws HeadlessException 
    {
        super( parent );
        clpHead = head;
        if( name == null ){
            if( clpHead.isSolaris() == false ){
                deviceName = DEFAULT_COM_DEVICE;
            }
            else {
                deviceName = DEFAULT_COM_DEVICE_S;
            }
        }
        else {
            deviceName = name;
            editDeviceName = name;
        }
        tableExistVector = tableExistVec;
        try {
            jbInit();
            init();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the four-argument constructor, plus isNotNull, which makes the caret handler
     * block OK on a blank field.
     */
    public PropServerComIF( Dialog parent, CalnotiaHead head, String name, Vector tableExistVec, boolean isNotNull )
            throws HeadlessException 
    {
        super( parent );
        clpHead = head;
        if( name == null ){
            if( clpHead.isSolaris() == false ){
                deviceName = DEFAULT_COM_DEVICE;
            }
            else {
                deviceName = DEFAULT_COM_DEVICE_S;
            }
        }
        else {
            deviceName = name;
            editDeviceName = name;
        }
        tableExistVector = tableExistVec;
        flagNotNull = isNotNull;
        try {
            jbInit();
            init();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the confirmed name after OK; otherwise the starting value, either the given name or
     * the platform default.
     */
    public String getText()
    {
        return deviceName;
    }

    // 変更の有無を確認する
    public boolean isChanged()
    {
        return flagChanged;
    }

    // 確定の有無を確認する
    public boolean isOK()
    {
        return selectedOK;
    }

    // 画面のレイアウト
    private void jbInit() throws Exception {
        // Lays out widgets and English placeholder texts only; init runs afterwards and passes
        // each component to CalnotiaI18N with the resource bundle.
        border1 = BorderFactory.createEmptyBorder(5,5,0,5);
        border2 = BorderFactory.createEmptyBorder(5,10,5,10);
        setModal(true);
        setResizable(false);
        setTitle("The input of an device name");
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jTabbedPane1.setBorder(border1);
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));
        jPanel2.setLayout(borderLayout5);
        // Two rows: the first holds the empty jLabel5/jLabel6 pair as a spacer, the second holds
        // the device label and field.
        jPanel3.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        jLabel5.setPreferredSize(new Dimension(128, 17));
        jPanel4.setLayout(borderLayout6);
        jPanel5.setLayout(borderLayout8);
        jLabelDeviceName.setPreferredSize(new Dimension(128, 17));
        jLabelDeviceName.setLabelFor(jTextField1);
        jLabelDeviceName.setText("Device name(D)");
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jPanel4.setBorder(border2);
        jPanel5.setBorder(border2);
        // Caret events fire on every edit or cursor move; the handler uses them to keep the OK
        // button's enabled state current.
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jTabbedPane1.add(jPanel2, "Interface");
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel4, null);
        jPanel4.add(jLabel5, BorderLayout.WEST);
        jPanel4.add(jLabel6, BorderLayout.CENTER);
        jPanel3.add(jPanel5, null);
        jPanel5.add(jLabelDeviceName, BorderLayout.WEST);
        jPanel5.add(jTextField1, BorderLayout.CENTER);
    }
    
    // データ設定
    private void init()
    {
        // ＧＵＩに対する多国語化設定
        ResourceBundle rb = clpHead.getI18N();
        // Each call passes the component, the bundle, this class's name and a component key, so
        // every localized text is looked up per class.
        CalnotiaI18N.setBundle(jButtonCancel,      rb, getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk,          rb, getClass().toString(), "jButtonOk");
        CalnotiaI18N.setBundle(jLabelDeviceName,   rb, getClass().toString(), "jLabelDeviceName");
        CalnotiaI18N.setBundle(jTabbedPane1,       rb, getClass().toString(), "jTabbedPane1");
        CalnotiaI18N.setBundle(this,               rb, getClass().toString(), "jDialog");

        // 値設定
        jTextField1.setDocument(new CalnotiaTextFormat( CalnotiaTextFormat.FmtPath, 1023));
        // Enter now runs jButtonOk_actionPerformed, which is why that handler trims the field
        // itself instead of relying on a focus change.
        getRootPane().setDefaultButton( jButtonOk );
        // The Escape listener is registered on the content pane through clpHead; preDispose asks
        // clpHead to remove listeners from the same pane before each dispose.
        clpHead.addEscapeKeyListener((JPanel)getContentPane(),new KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==KeyEvent.VK_ESCAPE) escapeKey_actionPerformed( e );
            }
        });
        // Must come after setDocument above: installing a new document discards the field's text,
        // so reversing the order would leave the field empty.
        jTextField1.setText( deviceName );
        // Baseline for isChanged, copied from deviceName rather than read back from the field.
        deviceNameBK = deviceName;
    }

    // ウィンドウのアクティブ化時に入力項目へフォーカスを移す
    protected void processWindowEvent(WindowEvent e) {
        // Moves the cursor into the field each time the dialog is activated, including first
        // display; super is still called so normal window handling runs.
        if( e.getID() == WindowEvent.WINDOW_ACTIVATED ){
            jTextField1.requestFocusInWindow();
        }
        super.processWindowEvent( e );
    }

    private void preDispose()
    {
        // Paired with addEscapeKeyListener in init; the OK, Cancel and Escape paths all call this
        // before dispose.
        clpHead.removeAllListener((JPanel)getContentPane());
    }

    // Ｏｋボタン
    void jButtonOk_actionPerformed(ActionEvent e) {
        // Trims the field first, because pressing Enter through the default button may not fire
        // focusLost; every check below then sees trimmed text.
        jTextField1_focusLost( null );
        if( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtPath, jTextField1.getText() ) ){
            WinMsgBox.showDialog(clpHead,this,14);
            return;
        }
        if( jTextField1.getText().trim().length() != 0 ){
            // Example in edit mode opened with /dev/ttyS1: keeping /dev/ttyS1 passes even if the
            // vector holds it, while typing another name the vector holds is refused.
            // tableExistVector must be non-null whenever a non-blank name is confirmed.
            if( jTextField1.getText().equals( editDeviceName ) == false && tableExistVector.contains(jTextField1.getText())) {
                WinMsgBox.showDialog(clpHead,this,3008);
                return;
            }
        }
        // Compared after trimming, so adding only leading or trailing spaces does not count as a
        // change.
        if( deviceNameBK.equals( jTextField1.getText() ) == false ){
            flagChanged = true;
        }
        selectedOK = true;
        deviceName = jTextField1.getText();
        preDispose();
        dispose();
    }

    // キャンセルボタン
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Leaves selectedOK false and deviceName untouched, so the caller sees no confirmed
        // result.
        preDispose();
        dispose();
    }

    // ＥＳＣキーイベント
    void escapeKey_actionPerformed( KeyEvent e ){
        preDispose();
        dispose();
    }

    // テキスト入力項目の文字列の前後の空白を除去する
    void jTextField1_focusLost(FocusEvent e) {
        // Also called directly by the OK handler with a null event, which this method never reads.
        jTextField1.setText( jTextField1.getText().trim() );
    }

    // テキスト項目への入力項目と入力チェック
    void jTextField1_caretUpdate(CaretEvent e) {
        // Ignores caret events while another component has focus.
        if( jTextField1.isFocusOwner() == false ){
            // テキストボックスがフォーカスを持っていない場合は変化しない
            return;
        }
        // Without flagNotNull nothing changes OK's state, so it stays enabled and a blank name can
        // be confirmed. With the flag, OK starts enabled and only the first focused edit sets it.
        if( flagNotNull ){
            if( jTextField1.getText().trim().length() == 0 ){
                jButtonOk.setEnabled( false );
                return;
            }
            else {
                jButtonOk.setEnabled( true );
                return;
            }
        }
    }
}
