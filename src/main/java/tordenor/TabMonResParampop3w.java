/*
 * Builds and runs a Swing settings panel for a POP3 monitor resource: IP address, port, username,
 * password and a choice of APOP or USER/PASS. These values are read from and written to a
 * CalnotiaCfgMonRes under "parameters/" paths. The one-argument constructor lays out the
 * components, and openCB must run before the other callbacks: its first call stores the Apply
 * button and CalnotiaHead, then runs init to load values. Caret, focus and radio listeners then
 * set the Apply button's enabled state as the user edits. applyBeforeCB trims and validates the
 * fields, and applyCB saves them and refreshes the textFieldBK snapshots that later edits are
 * compared against.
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
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**----
pop3caティブのパラメータ設定パネルを表すクラスです。
<DL>
<DT>使用場所:<DD>pop3caティブテンプレートステップ<BR>
                pop3caティブ登録・変更ダイアログ
</DL>
----*/
public class TabMonResParampop3w extends JPanel implements CalnotiaPlugIF {

	/**
	 * Length limits given to each field's CalnotiaTextFormat document in init; five digits is
	 * enough for the highest port, 65535.
	 */
	private static final int		CLP_IPADDRESS_LEN	= 79;
	private static final int		CLP_PORT_LEN		= 5;
	private static final int		CLP_USERNAME_LEN	= 255;
	private static final int		CLP_PASSWORD_LEN 	= 255;


	/**
	 * Values saved under the certificate path: the APOP radio writes "0" and the USER/PASS radio
	 * writes "1".
	 */
	private static final String 	CLP_POP3_APOP 		= "0";
	private static final String 	CLP_POP3_USER 		= "1";


    /**
	pop3caティブのパラメータ設定パネルを構築するコンストラクタです。
    @param wiz  インストールモードの場合はtrue
    *****************************************************************************/
    public TabMonResParampop3w(boolean wiz) {
        // wizard decides whether init reads policy or stored properties, which component owns
        // message dialogs, and how the Apply button is enabled.
        wizard = wiz;
        try {
            // Exceptions from layout are printed and swallowed, so the panel is still returned
            // even if layout stopped partway.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
	pop3caティブのパラメータ設定パネルを設定するコンストラクタです。
    @param head  共有情報
    @param name  リソース名
    @param type  リソースタイプ名
    *****************************************************************************/
    public TabMonResParampop3w(CalnotiaHead head, String name, String type) {
        // This constructor only stores the context and builds no components, and it leaves wizard
        // at its default of true; getTarget needs nothing beyond these three fields and the path
        // strings.
        clpHead = head;
        resName = name;
        resType = type;
    }

    //(extends CalnotiaPlugInf)
    public String[] getTarget() {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String[] ret = { null };
        String tmp1 = mon.getProperty(pathIpAddress);
        String tmp2 = mon.getProperty(pathPort);

        if (tmp1 == null || tmp2 == null) {
            return null;
        }
        ret[0] = tmp1 + ":" + tmp2;
        return ret;
    }

    private void jbInit() throws Exception {

			// One empty border, 5 pixels top and bottom and 10 left and right, is shared by all
			// the row panels.
			border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        setLayout(borderLayout1);
        // jPanel1 is a single-column grid of six rows holding the five row panels (IP, port,
        // username, password, certificate), so rows get equal height, and BorderLayout.NORTH keeps
        // the block at the top.
        jPanel1.setLayout(gridLayout1);
				gridLayout1.setColumns(1);
				gridLayout1.setRows(6);
				jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
        jLabelIpAddress.setLabelFor(jTextField1);
        jLabelIpAddress.setText("IP Address");
				// The focus and caret listeners are attached to the text fields themselves rather
				// than their documents, so they keep working after init swaps in new documents
				// with setDocument.
				jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
				jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
				    public void caretUpdate(CaretEvent e) {
				        jTextField1_caretUpdate(e);
				    }
				});
        jLabelPort.setPreferredSize(new Dimension(200, 17));
        jLabelPort.setLabelFor(jTextField2);
        jLabelPort.setText("Port");
				jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
				jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
				    public void caretUpdate(CaretEvent e) {
				        jTextField2_caretUpdate(e);
				    }
				});
				jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
				    public void focusLost(FocusEvent e) {
				        jTextField3_focusLost(e);
				    }
				});
				jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
				    public void caretUpdate(CaretEvent e) {
				        jTextField3_caretUpdate(e);
				    }
				});
				jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
				    public void focusLost(FocusEvent e) {
				        jTextField4_focusLost(e);
				    }
				});
				jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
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
				// jLabel1 is an empty filler: with the port field in jPanel9's WEST and this label
				// in CENTER, the port field keeps its fixed 50-pixel width instead of stretching
				// across the row.
				jLabel1.setPreferredSize(new Dimension(220, 0));
				jTextField2.setMaximumSize(new Dimension(50, 20));
				jTextField2.setMinimumSize(new Dimension(50, 20));
				jTextField2.setPreferredSize(new Dimension(50, 20));
				jTextField2.setHorizontalAlignment(JTextField.RIGHT);
				jLabelCerti.setPreferredSize(new Dimension(200, 15));
				jLabelCerti.setText("Certificate");
				jPanel8.setLayout(gridLayout2);
				gridLayout2.setColumns(2);
				jRadioButtonAuth.setText("APOP");
				jRadioButtonAuth.addItemListener(new java.awt.event.ItemListener() {
				  public void itemStateChanged(ItemEvent e) {
				    jRadioButtonAuth_itemStateChanged(e);
				  }
				});
				jRadioButtonLogin.setText("USER/PASS");
				jRadioButtonLogin.addItemListener(new java.awt.event.ItemListener() {
				  public void itemStateChanged(ItemEvent e) {
				    jRadioButtonLogin_itemStateChanged(e);
				  }
				});
				jPanel9.setLayout(borderLayout8);
        add(jPanel1, BorderLayout.NORTH);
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
        jPanel8.add(jRadioButtonAuth, null);
        jPanel8.add(jRadioButtonLogin, null);
				jPanel5.add(jLabelUserName, BorderLayout.WEST);
				jPanel5.add(jTextField3, BorderLayout.CENTER);
        jPanel2.add(jLabelPassword, BorderLayout.WEST);
        jPanel2.add(jPanel7, BorderLayout.CENTER);
				jPanel7.add(jTextField4, BorderLayout.CENTER);
        // The ButtonGroup makes the two radios exclusive, so once init has selected one, exactly
        // one login method is selected at apply time.
        buttonGroup1.add(jRadioButtonAuth);
        buttonGroup1.add(jRadioButtonLogin);
        jPanel9.add(jLabel1, BorderLayout.CENTER);
        jPanel9.add(jTextField2, BorderLayout.WEST);
				jPanel4.add(jPanel9, BorderLayout.CENTER);
    }


    //パネルを初期化する
    private void init() {
        // Runs once, from the first openCB, after clpHead has been set; it needs clpHead for both
        // the resource bundle and the configuration.
        ResourceBundle rb = clpHead.getI18N();
        //リソースバンドルからラベルのテキストを取得
        CalnotiaI18N.setBundle(jLabelIpAddress, rb, this.getClass().toString(), "jLabelIpAddress");
        CalnotiaI18N.setBundle(jLabelPort, rb, this.getClass().toString(), "jLabelPort");
        CalnotiaI18N.setBundle(jLabelUserName, rb, this.getClass().toString(), "jLabelUserName");
        CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(), "jLabelPassword");
				CalnotiaI18N.setBundle(jLabelCerti, rb, this.getClass().toString(), "jLabelCerti");
				CalnotiaI18N.setBundle(jRadioButtonAuth, rb, this.getClass().toString(), "jRadioButtonAuth");
				CalnotiaI18N.setBundle(jRadioButtonLogin, rb, this.getClass().toString(), "jRadioButtonLogin");
        //入力型式を設定
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
        jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
        jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));
        //設定値を表示する
	    	String loginMethod = null;
        // Both branches build the same CalnotiaCfgMonRes; the wizard branch reads policy values,
        // the other reads the resource's stored properties.
        if (wizard) {
            // テンプレートステップ
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
                                            clpHead.getCfgCluster(), resName, resType);
            jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
            jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
            jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
            jTextField4.setText(cfgMon.getPolicyProperty(pathPassword));
            loginMethod = cfgMon.getPolicyProperty(pathLogin);
        }
        else {
            // 登録・変更ダイアログ
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
                                            clpHead.getCfgCluster(), resName, resType);
            jTextField1.setText(cfgMon.getProperty(pathIpAddress));
            jTextField2.setText(cfgMon.getProperty(pathPort));
            jTextField3.setText(cfgMon.getProperty(pathUsername));
            jTextField4.setText(cfgMon.getProperty(pathPassword));
            loginMethod = cfgMon.getProperty(pathLogin);
        }
        // Null, empty or "0" selects APOP and any other string selects USER/PASS. These
        // setSelected calls fire the item listeners, which ignore them because isFirst stays true
        // until openCB finishes.
        if ( loginMethod == null || loginMethod.length() == 0 ) {
          jRadioButtonAuth.setSelected(true);
        } else {
        	if ( loginMethod.equals("0") ) {
        		jRadioButtonAuth.setSelected(true);
        	} else {
        		jRadioButtonLogin.setSelected(true);
        	}
        }


        //表示値を更新情報として退避
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        //所有者を設定
        if (wizard) {
            // parent is the owner passed to the message dialogs shown from applyBeforeCB.
            parent = this;
        }
        else {
            parent = clpHead.getOwnerDialog(this);
        }
    }

    //(extends CalnotiaPlugInf)
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        resName = name;
        resType = type;
        // applyBtnは最初に決まって変わらない!!!
        if (applyBtn == null) {
            // Later calls update only resName and resType and do not rerun init, so the fields are
            // not reloaded.
            applyBtn = btn;
            clpHead = head;
            init();
        }
        // In wizard mode Apply starts enabled only if both IP and port are non-empty, and focus
        // goes to the IP field.
        if (wizard) {       // テンプレートステップ
            //Applyボタンの初期状態を設定
            applyBtn.setEnabled(checkInputData());
            //フォーカスを設定
            jTextField1.requestFocusInWindow();
        }
        // From here on, radio changes are treated as user edits.
        isFirst = false;
    }


    //(extends CalnotiaPlugInf)
    public boolean applyBeforeCB() {
        // 各フィールドの入力値を確定する
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);

        // 数値チェック
        if (CalnotiaUtil.checkNumeric(clpHead, parent,
                                 clpHead.getTabTitle(wizard, this), jTextField2) == false) {
            return false;
        }

        // IPアドレスチェック
        String ipAddrS = jTextField1.getText();
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, ipAddrS)) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
            13);
            return false;
        }
        // Portチェック
        int i = Integer.parseInt(jTextField2.getText());
        if( i < 1 || i > 65535 ) {
          WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
          2000);
          return false;
        }

        return true;
    }

    //(extends CalnotiaPlugInf)
    public void applyCB() {
        // Writes all five values to the stored properties, not the policy, in both modes.
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
                                        clpHead.getCfgCluster(), resName, resType);
        cfgMon.setProperty(pathIpAddress, jTextField1.getText());
        cfgMon.setProperty(pathPort, jTextField2.getText());
        cfgMon.setProperty(pathUsername, jTextField3.getText());
        cfgMon.setProperty(pathPassword, jTextField4.getText());

        // After init exactly one radio is selected, so testing the APOP radio alone decides the
        // saved value.
        if (jRadioButtonAuth.isSelected()) {
        	cfgMon.setProperty(pathLogin, CLP_POP3_APOP);
        } else {
        	cfgMon.setProperty(pathLogin, CLP_POP3_USER);
        }

        //表示値を更新情報として退避
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
    }

    //(extends CalnotiaPlugInf)
    public boolean closeCB() {
        // Closing is never blocked.
        return true;
    }

////フォーカス遷移関係

    void jTextField1_focusLost(FocusEvent e) {
        // IP and port pass true as required fields; username and password pass false and are only
        // trimmed.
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
    //フォーカス遷移の共通部分
    private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
        // Trimming is all that happens for optional fields. A required field left empty is
        // refilled from the stored property in dialog mode only; in wizard mode it stays empty,
        // and checkInputData then reports it as missing.
        tf.setText(tf.getText().trim());
        if (!isNotNull){
            return;
        }
        //NULL入力は復旧
        if (tf.getText().length() == 0 && !wizard) {
                CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
                tf.setText(mon.getProperty(confPath));
        }
    }

    private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
        //信頼できる入力遷移のみが対象
        if (!tf.isFocusOwner()){
            return;
        }
        //インストールモードは常にALL値
        if (wizard) {
            //Applyボタンの状態を設定
            applyBtn.setEnabled(checkInputData());
        }
        //登録・変更ダイアログは変更時のみ
        else if (!tf.getText().equals(textFieldBK)) {
            applyBtn.setEnabled(true);
        }
    }

    //インストールモード時の0アドレス値チェック
    boolean checkInputData() {
        // True only when both IP and port hold text; username and password may be empty.
        if (jTextField1.getText() == null || jTextField1.getText().length() == 0) {
            return false;
        }
        if (jTextField2.getText() == null || jTextField2.getText().length() == 0) {
            return false;
        }
        return true;
    }

////フィールド関係

    private String pathAgentparamS = "parameters/";
    private String pathIpAddress = pathAgentparamS + "ipaddress";
    private String pathPort = pathAgentparamS + "port";
    private String pathUsername = pathAgentparamS + "username";
    private String pathPassword = pathAgentparamS + "password";
    private String pathLogin = pathAgentparamS + "certificate";

    /**
     * Owner for message dialogs: the panel itself in wizard mode, otherwise the dialog that
     * clpHead reports as this panel's owner.
     */
    private Component parent;
    private CalnotiaHead clpHead = null;
    /**
     * Null until the first openCB; the null check there is what makes init run only once.
     */
    private JButton applyBtn = null;
    private String resName = null;
    private String resType = null;
    /**
     * Defaults to true, and the three-argument constructor leaves it that way.
     */
    private boolean wizard = true;

    /**
     * Snapshots set by init and applyCB, one per text field, in the order IP, port, username,
     * password.
     */
    private String textFieldBK1 = "";
    private String textFieldBK2 = "";
		private String textFieldBK3 = "";
    private String textFieldBK4 = "";

    /**
     * True until the first openCB completes; the radio listeners return early while it is set.
     */
    private boolean isFirst = true;

////GUI関係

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
		 * Declared as a JTextField but built as a JPasswordField, so the password is masked while
		 * sharing the text-field handlers.
		 */
		private JTextField jTextField4 = new JPasswordField();
		private BorderLayout borderLayout6 = new BorderLayout();
		private BorderLayout borderLayout7 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelCerti = new JLabel();
    private JPanel jPanel8 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JRadioButton jRadioButtonAuth = new JRadioButton();
    private JRadioButton jRadioButtonLogin = new JRadioButton();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();

    /**
     * Radio changes enable Apply only in dialog mode and only after opening; in wizard mode Apply
     * depends only on IP and port, so the empty branch leaves it unchanged.
     */
    public void jRadioButtonAuth_itemStateChanged(ItemEvent e) {
        if (isFirst){
            return;
        }
        if (wizard){       // テンプレートステップ
        }
        else {      // 登録・変更ダイアログ
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Same rule as the APOP listener; choosing one radio deselects the other, so a single click
     * can fire both listeners.
     */
    public void jRadioButtonLogin_itemStateChanged(ItemEvent e) {
        if (isFirst){
            return;
        }
        if (wizard){       // テンプレートステップ
        }
        else {      // 登録・変更ダイアログ
            applyBtn.setEnabled(true);
        }
    }
}
