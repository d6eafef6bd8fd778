package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * A class of Tab panel for the monitor resource setting.
 */
public class TabMonResParamWinotxw extends JPanel implements CalnotiaPlugIF {

    //// define value
    private static final int CLP_SERVERNAME_LEN = 255;
    private static final int CLP_PORT_LEN = 5;
    private static final int CLP_USERNAME_LEN = 255;
    /**
     * This is a placeholder shown in the password field, not a stored password; its length says
     * nothing about the real password's length.
     */
    private static final String PWD_KEY = "password";

    //// Default ////
    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private String pathAgentparamS  = "parameters/";
    private String pathServername   = pathAgentparamS + "servername";
    private String pathPort         = pathAgentparamS + "port";
    private String pathUsername     = pathAgentparamS + "username";
    private String pathPassword     = pathAgentparamS + "password";
    private String textFieldBK1 = "";
    private String textFieldBK2 = "";
    private String textFieldBK3 = "";
    private String backPassword = "";
    private java.awt.Component parent;

    //// Window ////
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabelPort = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private Border border1;
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelUserName = new JLabel();
    private JTextField jTextField3 = new JTextField();
    private JLabel jLabelPassword = new JLabel();
    private JButton jButtonChange = new JButton();
    private JPasswordField jPasswordField1 = new JPasswordField();
    JLabel jLabel2 = new JLabel();
    JTextPane jTextPane1 = new JTextPane();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabelServerName = new JLabel();
    JTextField jTextField1 = new JTextField();

    /**
     * Constructor.
     * @param wiz whether wizard mode or not.
     */
    public TabMonResParamWinotxw(boolean wiz) {
        //// Wizard
        wizard = wiz;

        //// set default parameters
        try {
            // Layout failures are only printed. The panel is still constructed, possibly only
            // partly laid out.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor.
     * @param head CalnotiaHead
     * @param name resource name
     * @param type resource category
     */
    public TabMonResParamWinotxw(CalnotiaHead head, String name, String type) {
        //// save
        clpHead   = head;
        // This constructor only stores the context. jbInit() is not called, so no widgets are laid
        // out; getTarget() does not need them.
        resName   = name;
        resType   = type;
    }


    //============================================================
    //	Get parameter from the cluster configuration
    //============================================================
    /**
     * Get parameter from the cluster configuration for monitor view.
     * @return one element "connecting destination:port",
     *         or null if either value is missing
     * @see #pathServername
     * @see #pathPort
     */
    public String[] getTarget() {
        // This reads the configuration directly, so clpHead, resName and resType must already be
        // set, either by the three-argument constructor or by openCB().
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String[] ret = {null};

        //// get value
        String tmp1 = mon.getProperty(pathServername);
        String tmp2 = mon.getProperty(pathPort);
        // If either value is missing, the result is null instead of a one-element array. Callers
        // must check for null before indexing.
        if (tmp1 == null || tmp2 == null) {
            return null;
        } else {
            //// Return string
            ret[0] = tmp1 + ":" + tmp2;
            return ret;
        }
    }

    //// Initialize window
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);

        gridLayout1.setColumns(1);
        gridLayout1.setRows(6);

        jPanel4.setLayout(borderLayout4);

        jLabelPort.setPreferredSize(new Dimension(200, 17));
        jLabelPort.setLabelFor(jTextField2);
        jLabelPort.setText("Port");

        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jTextField2.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });

        jPanel4.setBorder(border1);
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jPanel6.setLayout(borderLayout7);
        jPanel6.setBorder(border1);
        jLabel1.setPreferredSize(new Dimension(220, 0));

        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelUserName.setPreferredSize(new Dimension(200, 15));
        jLabelUserName.setLabelFor(jTextField3);
        jLabelUserName.setText("Username");
        jTextField3.setText("");
        jTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        jTextField3.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });

        jLabelPassword.setPreferredSize(new Dimension(200, 15));
        jLabelPassword.setText("Password");
        jButtonChange.setPreferredSize(new Dimension(80, 25));
        jButtonChange.setText("Change");
        jButtonChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonChange_actionPerformed(e);
            }
        });
        // The password field can neither be edited nor focused. The Change button is the only way
        // to set a password.
        jPasswordField1.setEnabled(false);
        jPasswordField1.setEditable(false);
        jLabel2.setText("jLabel2");
        jTextPane1.setText("jTextPane1");
        jPanel3.setLayout(borderLayout3);
        jLabelServerName.setPreferredSize(new Dimension(200, 15));
        jLabelServerName.setLabelFor(jTextField1);
        jLabelServerName.setText("Connecting Destination");
        jPanel3.setBorder(border1);
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabelPort, BorderLayout.WEST);
        jPanel4.add(jTextField2,  BorderLayout.CENTER);
        jPanel4.add(jLabel1,  BorderLayout.EAST);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabelUserName, BorderLayout.WEST);
        jPanel2.add(jTextField3, BorderLayout.CENTER);
        jPanel1.add(jPanel6, null);
        jPanel6.add(jLabelPassword,  BorderLayout.WEST);
        jPanel6.add(jButtonChange, BorderLayout.EAST);
        jPanel6.add(jPasswordField1,  BorderLayout.CENTER);
        jPanel3.add(jTextField1,  BorderLayout.CENTER);
        jPanel3.add(jLabelServerName,  BorderLayout.WEST);
    }

    /**
     * Dialog initialize function.
     */
    private void init() {
        ResourceBundle rb;

        //// I18N
        rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelServerName, rb, this.getClass().toString(), "jLabelServerName");
        CalnotiaI18N.setBundle(jLabelPort,       rb, this.getClass().toString(), "jLabelPort");
        CalnotiaI18N.setBundle(jLabelUserName,   rb, this.getClass().toString(), "jLabelUserName");
        CalnotiaI18N.setBundle(jLabelPassword,   rb, this.getClass().toString(), "jLabelPassword");
        CalnotiaI18N.setBundle(jButtonChange,    rb, this.getClass().toString(), "jButtonChange");

        // Field length
        jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_SERVERNAME_LEN));
        // The port document accepts numeric input only, up to five characters. The host name and
        // user name are limited to 255 characters.
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
        jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));

        //// Initialize field
        if (wizard) {
            //// Wizard
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
                clpHead.getCfgCluster(), resName, resType);

            //// Set property
            jTextField1.setText(cfgMon.getPolicyProperty(pathServername));
            // The wizard starts from policy defaults and always with an empty password, whatever
            // is stored.
            jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
            jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));

            //// set password
            backPassword = "";
        }
        else {
            //// Property
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
                clpHead.getCfgCluster(), resName, resType);

            //// Get property
            jTextField1.setText(cfgMon.getProperty(pathServername));
            jTextField2.setText(cfgMon.getProperty(pathPort));
            jTextField3.setText(cfgMon.getProperty(pathUsername));

            //// set password
            String tmpPwd = cfgMon.getProperty(pathPassword);
            //// empty ?
            if (tmpPwd != null && tmpPwd.length() > 0) {
                //// if exists
                backPassword = tmpPwd;
            } else {
                //// empty
                backPassword = ("");
            }
        }

        //// Password
        if (backPassword.length() != 0) {
            // The field shows the fixed PWD_KEY text only as a placeholder when a password exists;
            // the real value stays in backPassword and never goes into the widget.
            jPasswordField1.setText(PWD_KEY);
        }
        else {
            jPasswordField1.setText("");
        }

        //// Comparison with original value
        this.textFieldBK1 = this.jTextField1.getText();
        this.textFieldBK2 = this.jTextField2.getText();
        this.textFieldBK3 = this.jTextField3.getText();

        //// parent
        if (this.wizard) {
            // parent is the owner of the message boxes shown in applyBeforeCB(). In the wizard it
            // is the panel itself; otherwise it is the owner dialog.
            this.parent = this;
        } else {
            this.parent = this.clpHead.getOwnerDialog(this);
        }
    }


    //============================================================
    //	Open
    //============================================================
    /**
     * Open process callback function.<br>
     * Initialization is done the first time the Tab panel is opened.
     * @param btn  Apply button
     * @param head CalnotiaHead
     * @param name resource name
     * @param type resource category
     * @param serverName connecting designation
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                       String serverName) {


        //// save
        this.resName     = name;
        this.resType     = type;

        //// first time
        if (this.applyBtn == null) {
            //// save
            this.applyBtn = btn;
            this.clpHead = head;

            //// initialize
            init();
        }

        //// Wizard
        if (this.wizard) {
            // When the wizard opens, the Apply state is recomputed from the current fields, and
            // focus moves to the first field.
            this.applyBtn.setEnabled(this.checkInputData());
            this.jTextField1.requestFocusInWindow();
        }

    }


    //============================================================
    //	Apply
    //============================================================
    /**
     * Apply process callback function.<br>
     * Checks the input before it is applied; the port must be
     * numeric and between 1 and 65535.
     * @return true:success false:failure
     */
    public boolean applyBeforeCB() {
        //// focus lost
        this.jTextField1_focusLost(null);
        // The focus-lost handlers run first so the checks below see trimmed text. Outside the
        // wizard, a blank field has already been refilled from the configuration.
        this.jTextField2_focusLost(null);
        this.jTextField3_focusLost(null);

        //// numeric
        int port;

        if (!CalnotiaUtil.checkNumeric(clpHead, parent,
                clpHead.getTabTitle(wizard, this), jTextField2) ) {
            return false;
        } else {
            // Parsing only happens after checkNumeric passes. The port document accepts at most
            // CLP_PORT_LEN (5) numeric characters, so the value fits in an int (at most 99999).
            port = Integer.parseInt(jTextField2.getText());
        }


        //// range
        if ((port < 1) || (port > 65535)) {
            // Message number 2000 is the range error for this tab. Returning false stops the
            // apply.
            WinMsgBox.showDialog(clpHead, parent,
                clpHead.getTabTitle(wizard, this), 2000);
            return false;
        }

        //// success
        return true;
    }


    /**
     * Apply process callback function.
     * Writes the values from the GUI to the configuration.<br>
     */
    public void applyCB() {
        //// Property
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
            clpHead.getCfgCluster(), resName, resType);

        //// set property
        cfgMon.setProperty(pathServername, jTextField1.getText());
        cfgMon.setProperty(pathPort, jTextField2.getText());
        cfgMon.setProperty(pathUsername, jTextField3.getText());

        //// set password
        cfgMon.setProperty(pathPassword, backPassword);

        //// Comparison with original value
        this.textFieldBK1 = this.jTextField1.getText();
        this.textFieldBK2 = this.jTextField2.getText();
        this.textFieldBK3 = this.jTextField3.getText();
    }


    //============================================================
    //	Close
    //============================================================
    /**
     * Close process callback function.<br>
     * Always returns true.
     * @return true:normal false:abnormal
     */
    public boolean closeCB() {
        return true;
    }


    //============================================================
    //	Callback
    //============================================================
    /**
     * Callback for jTextField1 focus lost.
     * @param e FocusEvent
     * @see #textFields_focusLost
     */
    void jTextField1_focusLost(FocusEvent e) {
        // All three fields pass isNotNull as true, so each one is trimmed and, in property mode,
        // refilled when blank.
        this.textFields_focusLost(this.jTextField1, pathServername, true);
    }

    /**
     * Callback for jTextField1 caret update.
     * @param e CaretEvent
     * @see #textFields_caretUpdate
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        this.textFields_caretUpdate(this.jTextField1, this.textFieldBK1);
    }

    /**
     * Callback for jTextField2 focus lost.
     * @param e FocusEvent
     * @see #textFields_focusLost
     */
    void jTextField2_focusLost(FocusEvent e) {
        this.textFields_focusLost(this.jTextField2, pathPort, true);
    }

    /**
     * Callback for jTextField2 caret update.
     * @param e CaretEvent
     * @see #textFields_caretUpdate
     */
    void jTextField2_caretUpdate(CaretEvent e) {
        this.textFields_caretUpdate(this.jTextField2, this.textFieldBK2);
    }

    /**
     * Callback for jTextField3 focus lost.
     * @param e FocusEvent
     * @see #textFields_focusLost
     */
    void jTextField3_focusLost(FocusEvent e) {
        this.textFields_focusLost(this.jTextField3, pathUsername, true);
    }

    /**
     * Callback for jTextField3 caret update.
     * @param e CaretEvent
     * @see #textFields_caretUpdate
     */
    void jTextField3_caretUpdate(CaretEvent e) {
        this.textFields_caretUpdate(this.jTextField3, this.textFieldBK3);
    }

    //============================================================
    //	Callback for JTextFields
    //============================================================
    /**
     * Callback for JTextFields.<br>
     * Trims the text; outside the Wizard an empty field is
     * restored from the configuration.
     * @param tf JTextField
     * @param confPath configuration file path
     * @param isNotNull null or not
     */
    private void textFields_focusLost(JTextField tf, String confPath,
                                      boolean isNotNull) {
        //// trim
        tf.setText(tf.getText().trim());

        //// not check
        if (!isNotNull) {
            return;
        }

        //// null
        if (tf.getText().length() == 0 && !this.wizard) {
            //// Property
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
                this.clpHead.getCfgCluster(), this.resName, this.resType);

            //// Get string
            tf.setText(mon.getProperty(confPath));
        }
    }

    /**
     * Callback for JTextFields.<br>
     * Updates the Apply button state while the field has the focus.
     * @param tf JTextField
     * @param textFieldBK original
     */
    private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
        //// focused
        if (!tf.isFocusOwner()) {
            return;
        }

        //// Wizard
        if (this.wizard) {
            // In wizard mode Apply follows checkInputData(), so it is disabled whenever any of the
            // three fields is blank.
            this.applyBtn.setEnabled(this.checkInputData());
        }
        //// Propaty
        else {
            // In property mode the button is only ever enabled here, never disabled. Typing the
            // original text back leaves Apply enabled.
            if (!tf.getText().equals(textFieldBK)) {
                this.applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Input data check.
     * @return true: OK false: NG
     */
    boolean checkInputData() {
        //// server name
        if (this.jTextField1.getText() == null ||
            this.jTextField1.getText().trim().length() == 0) {
            // Null and whitespace-only text both count as missing. The same rule applies to the
            // port and user name below.
            return false;
        }

        //// port
        if (this.jTextField2.getText() == null ||
            this.jTextField2.getText().trim().length() == 0) {
            return false;
        }

        //// username
        if (this.jTextField3.getText() == null ||
            this.jTextField3.getText().trim().length() == 0) {
            return false;
        }

        return true;
    }

    /**
     * Password Change button callback.
     * @param e ActionEvent
     */
    private void jButtonChange_actionPerformed(ActionEvent e) {
        // The current password is passed to the dialog so it can be shown or compared there.
        PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(
            clpHead.getOwnerDialog(this), clpHead, backPassword);

        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

        //// OK Button ? ( == OK Button)
        if ( dlg.isSelectedOK() ) {
            // backPassword changes only when the dialog is closed with OK. Cancelling keeps the
            // previous password and placeholder.
            backPassword = dlg.getNewPassword();

            //// Propaty
            if (! this.wizard) {
                // In property mode a password change enables Apply if the three text fields are
                // filled. In the wizard the button state is left as it was.
                this.applyBtn.setEnabled( this.checkInputData() );
            }


            //// Password
            if (backPassword.length() != 0) {
                jPasswordField1.setText(PWD_KEY);
            }
            else {
                jPasswordField1.setText("");
            }
        }
    }

}
