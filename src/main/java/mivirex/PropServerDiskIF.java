/*
 * Modal dialog that collects a block device path and, except on Solaris, a matching raw device
 * path. The constructor stores the given names, using blanks for nulls, and jbInit lays out three
 * grid rows. Then init localizes texts, drops the raw row on Solaris, installs documents, records
 * baselines and sets OK from checkInputData. While the user types, the caret handlers rerun
 * checkInputData so OK follows the pair rule. The OK handler then trims, validates, checks
 * duplicates and copies the fields back. Callers read isOK, isChanged and getText or the two
 * getters after the dialog closes.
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

public class PropServerDiskIF extends JDialog {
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
    // 外部指定項目 2(通常デバイス名を指す)
    private String deviceName = null;
    /**
     * deviceNameBK and rawDevNameBK hold the values init wrote into the fields; the OK handler
     * compares the trimmed fields with them to set flagChanged.
     */
    private String deviceNameBK;
    // 外部指定項目 3(Rawデバイス名を指す。Solarisは不要)
    private String rawDevName = null;
    private String rawDevNameBK;
    // 制御用のフラグ
    private boolean flagChanged = false;
    /**
     * Stays false unless the OK handler completes, so Cancel, Escape or closing the window leave
     * it unconfirmed.
     */
    private boolean selectedOK = false;
    private JPanel jPanel6 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JLabel jLabelRawDevice = new JLabel();
    private JTextField jTextField2 = new JTextField();

    // デフォルト値
    private String DEFAULT_RAW_DEVICE = "";

    // テーブル値にすでに存在するか否かの検査データ
    private Vector tableExistVector = null;
    // 編集時の現在値
    private String editRawDevName = null;

    /**
     * A null devName becomes an empty string. A null rawName becomes DEFAULT_RAW_DEVICE and leaves
     * editRawDevName null, so any raw name found in tableExistVec is then refused. A non-null
     * rawName is the value being edited and is exempt from that check. UI build failures are only
     * printed.
     */
    public PropServerDiskIF( Dialog parent, CalnotiaHead head, String devName, String rawName, Vector tableExistVec)
            throws HeadlessException 
    {
        super( parent );
        clpHead = head;
        if( devName == null ){
            deviceName = "";
        }
        else {
            deviceName = devName;
        }
        if( rawName == null ){
            rawDevName = DEFAULT_RAW_DEVICE;
        }
        else {
            rawDevName = rawName;
            editRawDevName = rawName;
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
     * The array length depends on the platform: two entries {device, raw} off Solaris, one entry
     * {device} on Solaris, where the raw field is hidden. Before OK the entries are the
     * constructor's values.
     */
    public String[] getText()
    {
        if( clpHead.isSolaris() == false ){
            String[] ret = {null,null};
            ret[0] = deviceName;
            ret[1] = rawDevName;
            return ret;
        }
        else {
            String[] ret = {null};
            ret[0] = deviceName;
            return ret;
        }
    }

    // 取得メソッド
    public String getDeviceName()
    {
        return deviceName;
    }

    // 取得メソッド
    public String getRawDeviceName()
    {
        // Still returns a value on Solaris: the constructor's value, because the hidden field is
        // never edited and OK copies it back unchanged.
        return rawDevName;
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
        jPanel3.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        // Three rows: spacer, device name and raw device; init removes the third row on Solaris.
        gridLayout2.setRows(3);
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
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jPanel6.setLayout(borderLayout1);
        jLabelRawDevice.setText("Raw device(R)");
        jLabelRawDevice.setLabelFor(jTextField2);
        jLabelRawDevice.setPreferredSize(new Dimension(128, 17));
        // The raw field gets the same trim-on-focus-loss and recheck-on-caret handling as the
        // device field.
        jTextField2.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jPanel6.setBorder(border2);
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
        jPanel3.add(jPanel6, null);
        jPanel6.add(jLabelRawDevice, BorderLayout.WEST);
        jPanel6.add(jTextField2, BorderLayout.CENTER);
    }
    
    // データ設定
    private void init()
    {
        // ＧＵＩに対する多国語化設定
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonCancel,      rb, getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk,          rb, getClass().toString(), "jButtonOk");
        // On Solaris the visible device label is looked up under the jLabelRawDevice key; the raw
        // row itself is removed below.
        if( clpHead.isSolaris() == false ){
            CalnotiaI18N.setBundle(jLabelDeviceName,   rb, getClass().toString(), "jLabelDeviceName");
        }
        else {
            CalnotiaI18N.setBundle(jLabelDeviceName,   rb, getClass().toString(), "jLabelRawDevice");
        }
        CalnotiaI18N.setBundle(jLabelRawDevice,    rb, getClass().toString(), "jLabelRawDevice");
        CalnotiaI18N.setBundle(jTabbedPane1,       rb, getClass().toString(), "jTabbedPane1");
        CalnotiaI18N.setBundle(this,               rb, getClass().toString(), "jDialog");

        // For Solaris,
        if( clpHead.isSolaris() == true ){
            // Only the row is taken out of the panel; jTextField2 still exists and is filled by
            // init, so later code can read it.
            jPanel3.remove( jPanel6 );
        }

        // 値設定
        jTextField1.setDocument(new CalnotiaTextFormat( CalnotiaTextFormat.FmtPath, 1023));
        jTextField2.setDocument(new CalnotiaTextFormat( CalnotiaTextFormat.FmtPath, 1023));
        getRootPane().setDefaultButton( jButtonOk );
        clpHead.addEscapeKeyListener((JPanel)getContentPane(),new KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==KeyEvent.VK_ESCAPE) escapeKey_actionPerformed( e );
            }
        });
        // Must follow the setDocument calls above, since installing a new document discards any
        // existing text.
        jTextField1.setText( deviceName );
        jTextField2.setText( rawDevName );
        // Baselines come from the stored values; the OK state set just after comes from
        // checkInputData, so a half-filled pair opens with OK disabled.
        deviceNameBK = deviceName;
        rawDevNameBK = rawDevName;

        // その他
        jButtonOk.setEnabled( checkInputData() );
    }

    // ウィンドウのアクティブ化時に入力項目へフォーカスを移す
    protected void processWindowEvent(WindowEvent e) {
        if( e.getID() == WindowEvent.WINDOW_ACTIVATED ){
            // Puts the cursor in the device field on each activation; super still handles the
            // event.
            jTextField1.requestFocusInWindow();
        }
        super.processWindowEvent( e );
    }

    private void preDispose()
    {
        // Paired with addEscapeKeyListener in init; the OK, Cancel and Escape paths call this
        // before dispose.
        clpHead.removeAllListener((JPanel)getContentPane());
    }

    // Ｏｋボタン
    void jButtonOk_actionPerformed(ActionEvent e) {
        // Both fields are trimmed first, because Enter through the default button may not move
        // focus, so focusLost may not have run.
        jTextField1_focusLost( null );
        jTextField2_focusLost( null );
        // For Solaris,
        if( clpHead.isSolaris() == false ){
            // Off Solaris a blank device name skips validation; only non-blank text is passed to
            // isInvalid.
            if( jTextField1.getText().trim().length() != 0 ){
                if( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtPath, jTextField1.getText() ) ){
                    WinMsgBox.showDialog(clpHead,this,14);
                    return;
                }
            }
            if( jTextField2.getText().trim().length() != 0 ){
                if( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtPath, jTextField2.getText() ) ){
                    WinMsgBox.showDialog(clpHead,this,17);
                    return;
                }
                // The duplicate check covers only the raw name, and the raw name from the
                // constructor is exempt. Example: when editing with raw /dev/raw/raw1, keeping it
                // passes, but switching to a name the vector holds shows message 3009 and keeps
                // the dialog open. tableExistVector must be non-null whenever a raw name is given.
                if( jTextField2.getText().equals( editRawDevName ) == false && tableExistVector.contains( jTextField2.getText())) {
                    WinMsgBox.showDialog(clpHead,this,3009);
                    return;
                }
            }
            // A difference in either field from its baseline marks the result as changed.
            if( deviceNameBK.equals( jTextField1.getText() ) == false ||
                rawDevNameBK.equals( jTextField2.getText() ) == false ){
                flagChanged = true;
            }
        }
        else {
            // On Solaris the single visible field uses message 17 when invalid, and its duplicate
            // check has no exemption for the starting value, so a name already in the vector is
            // refused even when it is unchanged.
            if( jTextField1.getText().trim().length() != 0 ){
                if( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtPath, jTextField1.getText() ) ){
                    WinMsgBox.showDialog(clpHead,this,17);
                    return;
                }
                if( tableExistVector.contains( jTextField1.getText() )){
                    WinMsgBox.showDialog(clpHead,this,3009);
                    return;
                }
            }
            if( deviceNameBK.equals( jTextField1.getText() ) == false ){
                flagChanged = true;
            }
        }
        selectedOK = true;
        deviceName = jTextField1.getText();
        // On Solaris this copies the hidden field, which still holds the constructor's value.
        rawDevName = jTextField2.getText();
        preDispose();
        dispose();
    }

    // キャンセルボタン
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Leaves selectedOK false and both stored names untouched.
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
        jTextField1.setText( jTextField1.getText().trim() );
    }

    // テキスト項目への入力項目と入力チェック
    void jTextField1_caretUpdate(CaretEvent e) {
        // Ignores caret events while another component has focus.
        if( jTextField1.isFocusOwner() == false ){
            // テキストボックスがフォーカスを持っていない場合は変化しない
            return;
        }
        // Rechecks both fields on each caret event, so enabling OK in one field can be undone by
        // clearing the other.
        jButtonOk.setEnabled( checkInputData() );
    }

    // テキスト入力項目の文字列の前後の空白を除去する
    void jTextField2_focusLost(FocusEvent e) {
        jTextField2.setText( jTextField2.getText().trim() );
    }

    // テキスト項目への入力項目と入力チェック
    void jTextField2_caretUpdate(CaretEvent e) {
        // Same focus guard as the device field.
        if( jTextField2.isFocusOwner() == false ){
            // テキストボックスがフォーカスを持っていない場合は変化しない
            return;
        }
        jButtonOk.setEnabled( checkInputData() );
    }

    // 両方空か両方入力済みの場合のみ確定可能とする
    private boolean checkInputData()
    {
        // For Solaris,
        if( clpHead.isSolaris() == false ){
            // Example off Solaris: device /dev/sdb1 with a blank raw field fails both tests and
            // returns false, while blank pairs and filled pairs return true. Text made only of
            // spaces counts as blank.
            if( jTextField1.getText().trim().length() == 0 &&
                jTextField2.getText().trim().length() == 0 ){
                return true;
            }
            if( jTextField1.getText().trim().length() != 0 &&
                jTextField2.getText().trim().length() != 0 ){
                return true;
            }
            return false;
        }
        // On Solaris only the device field is shown, so any value, including blank, enables OK.
        return true;
    }
}
