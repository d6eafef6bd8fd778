/*
 * Shows a modal dialog in which the user types a new password twice and, on OK, hands the caller
 * the result of clpHead.getEncPwd for it. The constructor runs jbInit to build the layout and then
 * init to apply localized texts, input documents and the Escape handler. init reads clpHead, so it
 * must come after the head is stored. OK, Cancel, Escape and window closing all end in cancel,
 * which asks clpHead to remove the content-pane listeners and then disposes the dialog. Because
 * the dialog is modal, the caller reads isSelectedOK and getNewPassword after showing it returns.
 */
package privelia;

import calnotia.CalnotiaHead;
import calnotia.WinMsgBox;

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
 *   vm パスワード変更
 * PasswordChangeM.
 */
public class PropClusPasswdChangeM extends JDialog
{
    private CalnotiaHead clpHead = null;
    /**
     * Set to true only by an accepted OK; it stays false after Cancel, Escape, closing the window
     * or a mismatch between the two fields.
     */
    private boolean selectedOk = false;
    /**
     * Empty until OK is accepted. It then holds the empty string when both fields were left blank,
     * or otherwise the string returned by getEncPwd.
     */
    private String retPassword = "";
    private String curPassword = "";
    /**
     * Length argument given to each field's CalnotiaTextFormat document.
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
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JLabel jLabelNew1 = new JLabel();
    private JLabel jLabelNew2 = new JLabel();
    private Border border2;
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();
    private JPasswordField jPasswordField2 = new JPasswordField();
    private JPasswordField jPasswordField3 = new JPasswordField();
    /**
     * When true, init gives both fields FmtVmpsw documents instead of FmtAscii ones. Only the
     * four-argument constructor sets it.
     */
    private boolean blnVm = false;

    /**
     * Construct the dialog
     */
    public PropClusPasswdChangeM(Dialog parent, CalnotiaHead head, String currentPassword)
            throws HeadlessException
    {
        super(parent);

        clpHead = head;
        curPassword = currentPassword;

        // Any exception from jbInit or init is printed and not rethrown, so construction still
        // completes even if setup stopped partway.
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

    /**
     * Construct the dialog
     */
    public PropClusPasswdChangeM(Dialog parent, CalnotiaHead head, String currentPassword, boolean isVm)
            throws HeadlessException
    {
        super(parent);

        clpHead = head;
        curPassword = currentPassword;
        // Must be stored before init runs, because init reads it to pick the field format.
        blnVm = isVm;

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
        // Meaningful once the modal dialog has closed; true means getNewPassword holds the value
        // to use.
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
        border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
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
        this.setTitle("Heratbeat I/F tuning properties");
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Four rows of one column: an empty padded spacer panel, the new-password row, the confirm
        // row and another empty spacer.
        gridLayout1.setRows(4);
        jLabelNew1.setPreferredSize(new Dimension(170, 15));
        jLabelNew1.setText("New Password");
        // Ties each label to its password field, and the second label is tied to the confirmation
        // field.
        jLabelNew1.setLabelFor(jPasswordField2);
        jLabelNew2.setPreferredSize(new Dimension(170, 15));
        jLabelNew2.setText("Confirm New Password");
        jLabelNew2.setLabelFor(jPasswordField3);
        jPanel4.setBorder(border2);
        jPanel4.setLayout(borderLayout3);
        jPanel5.setLayout(borderLayout5);
        jPanel5.setBorder(border1);
        jPanel6.setLayout(borderLayout6);
        jPanel6.setBorder(border1);
        jPanel7.setLayout(borderLayout7);
        jPanel7.setBorder(border2);
        jPasswordField3.setPreferredSize(new Dimension(100, 21));
        jPasswordField3.setText("");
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
        jPanel3.add(jPanel6, null);
        jPanel6.add(jLabelNew2, BorderLayout.WEST);
        jPanel6.add(jPasswordField3, BorderLayout.EAST);
        jPanel3.add(jPanel7, null);
    }

    /**
     * 画面の初期化
     */
    private void init()
    {
        // Runs after jbInit, so every component passed to CalnotiaI18N.setBundle already exists.
        // Each lookup uses the bundle from clpHead, the class-name string such as "class
        // privelia.PropClusPasswdChangeM" and a per-component key.
        ResourceBundle rb = clpHead.getI18N();
        calnotia.CalnotiaI18N.setBundle(
                this, rb, getClass().toString(), "jDialog");
        calnotia.CalnotiaI18N.setBundle(
                jButtonCancel, rb, getClass().toString(), "jButtonCancel");
        calnotia.CalnotiaI18N.setBundle(
                jButtonOk, rb, getClass().toString(), "jButtonOk");
        calnotia.CalnotiaI18N.setBundle(
                jLabelNew1, rb, getClass().toString(), "jLabelNew1");
        calnotia.CalnotiaI18N.setBundle(
                jLabelNew2, rb, getClass().toString(), "jLabelNew2");

        //入力長チェック用
        if (blnVm) {
            // Each field gets its own document instance with the same format and length, so entry
            // and confirmation follow the same typing rules.
            jPasswordField2.setDocument(new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtVmpsw, CLP_PASSWD_LEN));
            jPasswordField3.setDocument(new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtVmpsw, CLP_PASSWD_LEN));
        } else {
            jPasswordField2.setDocument(new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtAscii, CLP_PASSWD_LEN));
            jPasswordField3.setDocument(new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtAscii, CLP_PASSWD_LEN));
        }

        // Pressing Enter in the dialog triggers the OK button.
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
        // clpHead is asked to drop the content-pane listeners, including the Escape listener added
        // in init, before the window is disposed.
        preDispose();
        this.dispose();
        return true;
    }

    /**
     * Overridden so we can exit when window is closed
     */
    protected void processWindowEvent(WindowEvent e)
    {
        // Closing the window frame goes through cancel like the Cancel button, and the default
        // window handling still runs afterwards.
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
        // getPassword returns char arrays, which are copied one character at a time into strings
        // so they can be compared with equals.
        char[] chars2 = jPasswordField2.getPassword();
        char[] chars3 = jPasswordField3.getPassword();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        for (int i = 0; i < chars2.length; i++)
            sb2.append(chars2[i]);
        for (int i = 0; i < chars3.length; i++)
            sb3.append(chars3[i]);
        String newPw1 = sb2.toString();
        String newPw2 = sb3.toString();
        // Both fields blank is accepted: the dialog closes as OK with an empty new password, and
        // getEncPwd is not called.
        if (newPw1.length() == 0 && newPw2.length() == 0)
            retPassword = "";
        else
        {
            //新パスワードと確認用パスワード一致チェック
            if (!newPw1.equals(newPw2))
            {
                WinMsgBox.showDialog(clpHead, this, 2013);
                return;
            }
            //パスワード暗号化
            String encNewPassword = clpHead.getEncPwd(newPw1);
            retPassword = encNewPassword;
        }
        // Reached only when both fields are blank or both match.
        selectedOk = true;
        cancel();
    }

    /**
     * Closes the dialog without touching selectedOk or retPassword, so the caller sees no change.
     */
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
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
