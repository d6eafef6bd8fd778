/*
 * Shows a modal dialog with a single new-password field and, on OK, gives the caller either an
 * empty string or the result of clpHead.getEncPwd for the typed text. The constructor builds the
 * layout in jbInit and then, in init, applies localized texts, the input document and the Escape
 * handler; init needs clpHead. OK, Cancel, Escape and window closing all end in cancel, which
 * clears the content-pane listeners through clpHead and disposes the dialog. The caller reads
 * isSelectedOK and getNewPassword after the modal show returns.
 */
package privelia;

import calnotia.CalnotiaHead;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;

/***
 * PasswordChangeS.
 */
public class PropClusPasswdChangeS extends JDialog
{
    private CalnotiaHead clpHead = null;
    /**
     * Becomes true only in the OK handler; every other way of closing leaves it false.
     */
    private boolean selectedOk = false;
    /**
     * Stays empty on Cancel. After OK it holds either the empty string or the result of getEncPwd.
     */
    private String retPassword = "";
    private String curPassword = "";
    /**
     * Length argument for the CalnotiaTextFormat document installed on the password field in init.
     */
    private static final int CLP_PASSWD_LEN = 255;

    private java.awt.Component parent;
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabelNew1 = new JLabel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPasswordField jPasswordField2 = new JPasswordField();

    /**
     * Construct the dialog
     */
    public PropClusPasswdChangeS(Dialog parent, CalnotiaHead head, String currentPassword)
            throws HeadlessException
    {
        super(parent);

        clpHead = head;
        curPassword = currentPassword;

        // Exceptions from jbInit or init are printed and not rethrown, so the object is returned
        // even if setup stopped partway.
        try
        {
            jbInit();
            init();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /***
     * パスワード変更が選択された場合trueを返す。
     * @return parameter
     */
    public boolean isSelectedOK()
    {
        return selectedOk;
    }

    /***
     * 変更後のパスワードを返す。
     * @return String
     */
    public String getNewPassword()
    {
        return retPassword;
    }

    /**
     * Component initialization
     *
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
        getContentPane().setLayout(borderLayout1);
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        // Being modal, showing the dialog blocks the caller until cancel disposes it.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Password");
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Three one-column rows are declared. jPanel4 is an empty panel placed before the password
        // row as a spacer.
        gridLayout1.setRows(3);
        jLabelNew1.setPreferredSize(new Dimension(170, 15));
        jLabelNew1.setText("New Password");
        jLabelNew1.setLabelFor(jPasswordField2);
        jPanel5.setLayout(borderLayout5);
        jPanel5.setBorder(border1);
        jPasswordField2.setPreferredSize(new Dimension(100, 21));
        jPasswordField2.setText("");
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel4, null);
        jPanel3.add(jPanel5, null);
        jPanel5.add(jLabelNew1, BorderLayout.WEST);
        jPanel5.add(jPasswordField2, BorderLayout.EAST);
    }

    /**
     * 画面の初期化
     */
    private void init()
    {
        // Must run after jbInit, so the components given to CalnotiaI18N.setBundle already exist.
        // Each lookup uses the bundle from clpHead, the class-name string and a component key.
        ResourceBundle rb = clpHead.getI18N();
        calnotia.CalnotiaI18N.setBundle(
                this, rb, getClass().toString(), "jDialog");
        calnotia.CalnotiaI18N.setBundle(
                jButtonCancel, rb, getClass().toString(), "jButtonCancel");
        calnotia.CalnotiaI18N.setBundle(
                jButtonOk, rb, getClass().toString(), "jButtonOk");
        calnotia.CalnotiaI18N.setBundle(
                jLabelNew1, rb, getClass().toString(), "jLabelNew1");

        //入力長チェック用
        jPasswordField2.setDocument(new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtAscii,
                CLP_PASSWD_LEN));

        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(jButtonOk);
        // Escキーが押されたときの処理を登録
        clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    escapeKey_actionPerformed(e);
            }
        });

        parent = this;
    }

    /***
     * 画面クローズ
     * @return true
     */
    boolean cancel()
    {
        // Listener removal through clpHead happens before dispose, so the Escape listener from
        // init is handed back to clpHead first.
        preDispose();
        this.dispose();
        return true;
    }

    /**
     * Overridden so we can exit when window is closed
     */
    protected void processWindowEvent(WindowEvent e)
    {
        // A window close is handled like Cancel, and then the default processing continues.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            cancel();
        }
        super.processWindowEvent(e);
    }

    /***
     *破棄前の解放処理部分
     */
    public void preDispose()
    {
        clpHead.removeAllListener((JPanel)getContentPane());
    }

    /***
     * 変更ボタン押下時の処理
     * @param e ActionEvent
     */
    void jButtonOk_actionPerformed(ActionEvent e)
    {
        // The char array from getPassword is copied into a StringBuffer to build the string.
        char[] chars2 = jPasswordField2.getPassword();
        StringBuffer sb2 = new StringBuffer();
        for (int i = 0; i < chars2.length; i++)
            sb2.append(chars2[i]);
        String newPw1 = sb2.toString();
        // There is no confirmation field, so no match check is made. A blank field closes as OK
        // with an empty result, and getEncPwd is skipped.
        if (newPw1.length() == 0)
            retPassword = "";
        else
        {
            //パスワード暗号化
            String encNewPassword = clpHead.getEncPwd(newPw1);
            retPassword = encNewPassword;
        }
        // Set on every path through this method, so OK always closes the dialog as accepted.
        selectedOk = true;

        cancel();
    }

    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        // Closes the dialog and leaves selectedOk false and retPassword empty.
        cancel();
    }

    /**
     * Esc仮想キーが押された場合のイベント
     */
    void escapeKey_actionPerformed(KeyEvent e)
    {
        cancel();
    }
}
