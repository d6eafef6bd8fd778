/*
 * Shows and edits the settings of an IMAP4 monitor resource: IP address, port, username, password
 * and one of two login modes stored under the key named certificate. The host builds the panel,
 * then calls openCB; the first call stores the button and head and runs init, which fills the
 * fields from getPolicyProperty in the wizard or from getProperty otherwise. applyBeforeCB checks
 * the input and applyCB writes every field back through CalnotiaCfgMonRes. Focus-loss handlers
 * trim text and, outside the wizard, restore an emptied required field from config, while caret
 * and radio handlers switch the apply button on. getTarget builds an address:port string from the
 * stored config.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

// 対応ResourceAgent：imap4w

/** IMAP4Wレジソースの環境情報設定画面表示クラス
 *
 * 　IMAP4Wレジソースの環境情報設定の画面表示の機能を提供する。
*/
public class TabMonResParamimap4w extends JPanel implements CalnotiaPlugIF {

    /**
     * Each limit is passed as the length argument of that field's CalnotiaTextFormat document in
     * init; five characters are enough for the largest port, 65535, whose range is checked in
     * applyBeforeCB.
     */
    private final static int CLP_IPADDRESS_LEN = 79;
    private final static int CLP_PORT_LEN = 5;
    private final static int CLP_USERNAME_LEN = 255;
    private final static int CLP_PASSWORD_LEN = 255;
    /**
     * Values written for the certificate key: "0" when AUTHENTICATE LOGIN is selected and "1" for
     * LOGIN.
     */
    private final static String CLP_IMAP4_AUTHLOGIN = "0";
    private final static String CLP_IMAP4_LOGIN = "1";

    /** Wizard起動かどうかのフラグ*/
    private boolean wizard = true;
    /** 適用ボタン*/
    private JButton applyBtn = null;
    /** 基本情報設定パネルクラス*/
    private CalnotiaHead clpHead = null;
    /** 選択したレジソース名*/
    private String  resName = null;
    /** 選択したレジソースタイプ*/
    private String  resType = null;
    /** パース文字列*/
    private String pathAgentparamS = "parameters/";
    /**
     * Config keys are built from the "parameters/" prefix, so the address key is
     * "parameters/ipaddress" and the login mode sits under "parameters/certificate".
     */
    private String pathIpAddress = pathAgentparamS+"ipaddress";
    private String pathPort = pathAgentparamS+"port";
    private String pathUsername = pathAgentparamS+"username";
    private String pathPassword = pathAgentparamS+"password";
    private String pathLogin = pathAgentparamS+"certificate";

    /**
     * Field text as last loaded by init or saved by applyCB; outside the wizard, caret updates
     * compare the current text with these to decide whether to enable the apply button.
     */
    private String textFieldBK1 = "";
    private String textFieldBK2 = "";
    private String textFieldBK3 = "";
    private String textFieldBK4 = "";
    /**
     * Stays true until the end of the first openCB, so the radio selection made inside init does
     * not trigger the apply button.
     */
    private boolean isFirst = true;

    /**
     * Owner used for message boxes in applyBeforeCB: this panel in the wizard, the owning dialog
     * otherwise.
     */
    private Component parent;
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabelIpAddress = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelPort = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private Border border1;
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabelUserName = new JLabel();
    private JTextField jTextField3 = new JTextField();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JLabel jLabelPassword = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel7 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    /**
     * Declared as JTextField but built as a JPasswordField, so typed characters are masked while
     * getText and setText still work through the common type.
     */
    private JTextField jTextField4 = new JPasswordField();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelCerti = new JLabel();
    private JPanel jPanel8 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JRadioButton jRadioButtonAuth = new JRadioButton();
    private JRadioButton jRadioButtonLogin = new JRadioButton();
    /**
     * Holding both radio buttons makes their selection exclusive.
     */
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();

    /** TabMonResParamimap4wのコンストラクタ
     */
    public TabMonResParamimap4w(boolean wiz) {
        // Builds the components here; if jbInit throws, the stack trace is printed and the panel
        // keeps whatever was built before the failure.
        wizard = wiz;
	try {
	    jbInit();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    /** TabMonResParamimap4wのコンストラクタ
     */
    public TabMonResParamimap4w(CalnotiaHead head, String name, String type) {
        // Only records head, name and type without building any components; getTarget relies on
        // these three values.
        clpHead = head;
        resName = name;
        resType = type;
    }

    /**
     * Reads address and port from the current config and joins them with a colon, for example "h"
     * and "143" give {"h:143"}; returns null instead of an array when either value is null.
     */
    public String[] getTarget() {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = { null };
        String tmp1 = mon.getProperty(pathIpAddress);
        String tmp2 = mon.getProperty(pathPort);
        if (tmp1 != null && tmp2 != null)
		{
			ret[0] = tmp1 + ":" + tmp2;	
		}
		else {
			return null;
		}
		return ret;
	}

    /** 環境情報設定画面をGUIでの定義情報を基に初期化する
     */
    private void jbInit() throws Exception {
        // Lays out one column of rows for address, port, username, password and certificate, and
        // connects each text field's focus and caret events and each radio button's item events to
        // the handlers below; the English label texts are defaults that init replaces from the
        // resource bundle.
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(6);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
        jLabelIpAddress.setLabelFor(jTextField1);
        jLabelIpAddress.setText("IP Address");
        jTextField1.addFocusListener(new FocusAdapter() {
		    public void focusLost(FocusEvent e) {
		        jTextField1_focusLost(e);
		    }
        });
        jTextField1.addCaretListener(new CaretListener() {
		    public void caretUpdate(CaretEvent e) {
		        jTextField1_caretUpdate(e);
		    }
        });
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
        jTextField4.addFocusListener(new FocusAdapter() {
		    public void focusLost(FocusEvent e) {
		        jTextField4_focusLost(e);
		    }
        });
        jTextField4.addCaretListener(new CaretListener() {
		    public void caretUpdate(CaretEvent e) {
		        jTextField4_caretUpdate(e);
		    }
        });
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel5.setLayout(borderLayout6);
        jLabelUserName.setPreferredSize(new Dimension(200, 17));
        jLabelUserName.setLabelFor(jTextField3);
        jLabelUserName.setText("Username");
        jLabelPassword.setPreferredSize(new Dimension(200, 17));
        jLabelPassword.setLabelFor(jTextField4);
        jLabelPassword.setText("Password");
        jTextField4.setEnabled(true);
        jTextField4.setEditable(true);
        jTextField4.setText("");
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jPanel7.setLayout(borderLayout5);
        jPanel6.setLayout(borderLayout7);
        jPanel6.setBorder(border1);
        // Zero-height spacer placed in the centre of jPanel9, so the port field at the west side
        // keeps its fixed 50-pixel width instead of stretching.
        jLabel1.setPreferredSize(new Dimension(220, 0));
        jTextField2.setMaximumSize(new Dimension(50,20));
        jTextField2.setMinimumSize(new Dimension(50,20));
        jTextField2.setPreferredSize(new Dimension(50, 20));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCerti.setPreferredSize(new Dimension(200, 15));
        jLabelCerti.setText("Certificate");
        jPanel8.setLayout(gridLayout2);
        gridLayout2.setColumns(2);
        jRadioButtonAuth.setText("AUTHENTICATE LOGIN");
        jRadioButtonAuth.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent e) {
		        jRadioButtonAuth_itemStateChanged(e);
		    }
        });
        jRadioButtonLogin.setText("LOGIN");
        jRadioButtonLogin.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent e) {
		        jRadioButtonLogin_itemStateChanged(e);
		    }
		});
        jPanel9.setLayout(borderLayout8);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelIpAddress, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabelPort, BorderLayout.WEST);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel2);
        jPanel1.add(jPanel6);
        jPanel6.add(jLabelCerti, BorderLayout.WEST);
        jPanel6.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(jRadioButtonAuth);
        jPanel8.add(jRadioButtonLogin);
        jPanel5.add(jLabelUserName, BorderLayout.WEST);
        jPanel5.add(jTextField3, BorderLayout.CENTER);
        jPanel2.add(jLabelPassword, BorderLayout.WEST);
        jPanel2.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(jTextField4, BorderLayout.CENTER);
        buttonGroup1.add(jRadioButtonAuth);
        buttonGroup1.add(jRadioButtonLogin);
        jPanel9.add(jLabel1, BorderLayout.CENTER);
        jPanel4.add(jPanel9, BorderLayout.CENTER);
        jPanel9.add(jTextField2, BorderLayout.WEST);
    }

    /** 環境情報設定画面の変数一部を初期化する
     */
    private void init() {

        //リソースバンドルの設定
        ResourceBundle rb = clpHead.getI18N();
        // Each label and button text is looked up with this class's name and the component's key
        // from the bundle that clpHead provides.
        CalnotiaI18N.setBundle(jLabelIpAddress, rb, this.getClass().toString(), "jLabelIpAddress");
        CalnotiaI18N.setBundle(jLabelPort, rb, this.getClass().toString(), "jLabelPort");
        CalnotiaI18N.setBundle(jLabelUserName, rb, this.getClass().toString(), "jLabelUserName");
        CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(), "jLabelPassword");
        CalnotiaI18N.setBundle(jLabelCerti, rb, this.getClass().toString(), "jLabelCerti");
        CalnotiaI18N.setBundle(jRadioButtonAuth, rb, this.getClass().toString(), "jRadioButtonAuth");
        CalnotiaI18N.setBundle(jRadioButtonLogin, rb, this.getClass().toString(), "jRadioButtonLogin");

        // Documents are swapped before any text is loaded, because setDocument replaces the
        // field's content; doing it after the setText calls below would drop the loaded values.
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
        jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
        jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));
        String kbn=null;
        // Both branches read the same five keys; only the source differs, policy values for the
        // wizard and the current config otherwise.
        if (wizard) {// Wizard起動の場合
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, this.resType);
            jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
            jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
            jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
            jTextField4.setText(cfgMon.getPolicyProperty(pathPassword));
            kbn=cfgMon.getPolicyProperty(pathLogin) ;
        } else {// Wizard起動でない場合
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, this.resType);
            jTextField1.setText(cfgMon.getProperty(pathIpAddress));
            jTextField2.setText(cfgMon.getProperty(pathPort));
            jTextField3.setText(cfgMon.getProperty(pathUsername));
            jTextField4.setText(cfgMon.getProperty(pathPassword));
            kbn=cfgMon.getProperty(pathLogin);
        }
        // Null or empty selects AUTHENTICATE LOGIN, "0" selects it too, and any other value
        // selects LOGIN. These selections fire item events, but isFirst is still true, so the
        // radio handlers return without touching applyBtn.
        if ((kbn == null) || (kbn.length() == 0) ) {	//Certificate未設定の場合、認証ログイン(0)を選択する。
            jRadioButtonAuth.setSelected(true);
        } else {
            if (kbn.equals(CLP_IMAP4_AUTHLOGIN))  {
                jRadioButtonAuth.setSelected(true);
            } else {
                jRadioButtonLogin.setSelected(true);
            }
        }

        // Backups are taken after loading, so the first caret comparison starts from the loaded
        // text.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();

        if (wizard) {
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog(this);
        }
    }

    /** 環境情報設定の画面がオープンした際の処理を実行する
     */
    public void openCB(JButton btn, CalnotiaHead head,
                   String name, String type, String serverName) {

        // Name and type are refreshed on every call, but init runs only while applyBtn is still
        // null, so later opens do not reload the fields.
        resName = name;
        resType = type;

        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
        }

        // Wizardの場合はnextBtn処理を行う
        if (wizard) {
            // In the wizard the button starts enabled only when address and port are non-empty,
            // and focus goes to the address field.
            applyBtn.setEnabled(checkInputData());
            jTextField1.requestFocusInWindow();
        }

        // From here on, radio changes may enable the apply button.
        isFirst = false;
    }

    /** 設定を適用する前の処理を実行する
     *
     *　フォームの入力チェクの機能を提供する。入力が不正の場合FALSEを
     *　戻し、正しい場合TRUEを戻す。
     *
     * @return TRUE / FALSE
     */
    public boolean applyBeforeCB() {
        // Running the focus-loss handlers first trims all four fields and, outside the wizard,
        // refills an empty address or port from config, so the checks below see the same text that
        // applyCB saves.
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);
        // Returns false when CalnotiaUtil.checkNumeric rejects the port field; parseInt below is
        // reached only after this check passes.
        if (!CalnotiaUtil.checkNumeric(clpHead, parent,
				clpHead.getTabTitle(wizard, this),jTextField2)) {
            return false;
        }
        // Address text is checked against the FmtIP format, which is a different constant from the
        // FmtIP0 input format set in init.
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 13);
            return false;
        }
        // Accepts ports from 1 to 65535; for example "0" or "70000" opens a message box and
        // returns false.
        int port = Integer.parseInt(jTextField2.getText());
        if (port < 1|| port > 65535) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 2000);
            return false;
        }
        return true;
    }

    /** 環境情報設定の入力内容を設定に反映する
     */
    public void applyCB() {
        // Writes all five keys unconditionally, mapping the radio choice to "0" or "1", then
        // refreshes the backups so that later edits are compared with the saved values.
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
            resName, this.resType);
        cfgMon.setProperty(pathIpAddress, jTextField1.getText());
        cfgMon.setProperty(pathPort, jTextField2.getText());
        cfgMon.setProperty(pathUsername, jTextField3.getText());
        cfgMon.setProperty(pathPassword, jTextField4.getText());
        if (jRadioButtonAuth.isSelected() == true) {
            cfgMon.setProperty(pathLogin, CLP_IMAP4_AUTHLOGIN);
        } else {
            cfgMon.setProperty(pathLogin, CLP_IMAP4_LOGIN);
        }

        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
    }

    /** 環境情報設定の画面がクローズにする後の処理を実行する
     */
    public boolean closeCB() {
        // Never blocks closing and does no cleanup.
        return true;
    }


    /**
     * Address and port pass true so they are treated as required; username and password pass false
     * and are only trimmed.
     */
    void jTextField1_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField1, pathIpAddress, true);
    }

    void jTextField1_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField1, textFieldBK1);
    }

    void jTextField2_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField2, pathPort, true);
    }

    void jTextField2_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField2, textFieldBK2);
    }

    void jTextField3_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField3, pathUsername, false);
    }

    void jTextField3_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField3, textFieldBK3);
    }

    void jTextField4_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField4, pathPassword, false);
    }

    void jTextField4_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField4, textFieldBK4);
    }

    /**
     * Trims the text and stops there for optional fields. For a required field outside the wizard,
     * empty text is replaced by the stored config value; for example, clearing the port and
     * tabbing away brings back the saved port. In the wizard the field stays empty and
     * checkInputData keeps the button off.
     */
    private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
        tf.setText(tf.getText().trim());
		if (!isNotNull)
        {
			return;
		}
        if (tf.getText().length() == 0 && !wizard) {
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
                resName, this.resType);
            tf.setText(mon.getProperty(confPath));
        }
    }

    /**
     * Ignores caret changes in a field without focus, such as text set by init. In the wizard the
     * button follows checkInputData; otherwise it is enabled when the text differs from the backup
     * and is never disabled here, so typing and then restoring the original text leaves it
     * enabled.
     */
    private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		if (!tf.isFocusOwner()) {
            return;
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (!(tf.getText().equals(textFieldBK))) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Only address and port are required to be non-empty; their content is checked later in
     * applyBeforeCB.
     */
    boolean checkInputData() {
        if ( (jTextField1.getText() == null) ||
             (jTextField1.getText().length() == 0) ) {
            return false;
        }
        if ( (jTextField2.getText() == null) ||
             (jTextField2.getText().length() == 0) ) {
            return false;
        }
        return true;
    }

    /**
     * Ignored until the first openCB finishes; outside the wizard any selection change enables the
     * apply button, and in the wizard the button state is left to checkInputData.
     */
    public void jRadioButtonAuth_itemStateChanged(ItemEvent e) {
        if (isFirst) {
            return;
        }
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Works the same as the AUTHENTICATE LOGIN handler; since the two buttons share a group, one
     * click fires item events on both.
     */
    public void jRadioButtonLogin_itemStateChanged(ItemEvent e) {
        if (isFirst) {
            return;
        }
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }
}
