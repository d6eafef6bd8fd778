/*
 * A Swing panel that edits the connection settings of a POP3 monitor resource: server address,
 * port, username, password and the APOP or USER/PASS authentication choice. The host calls openCB
 * first; on the first call it keeps the apply button and head and runs init, which loads values
 * from the cluster configuration. Wizard mode loads policy defaults and update mode loads the
 * current properties. applyBeforeCB then validates the fields and applyCB writes them back. The
 * text baselines textFieldBK1..3, the real password in backPassword and the isFirst flag are
 * shared by the listeners that decide when the Apply button is enabled.
 */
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

public class TabMonResParamWinpop3w extends JPanel implements CalnotiaPlugIF{

    /**
     * Length limits handed to CalnotiaTextFormat in init; five port digits admit values up to
     * 99999, so applyBeforeCB still checks the range.
     */
    private static final int CLP_IPADDRESS_LEN = 255;
    private static final int CLP_PORT_LEN = 5;
    private static final int CLP_USERNAME_LEN = 255;
    /**
     * Placeholder shown in the password field whenever a password is stored; the real value stays
     * in backPassword and is never put in the field.
     */
    private static final String PWD_KEY = "password";
    /**
     * Values stored under the certificate path: "0" means APOP and "1" means USER/PASS.
     */
    private static final String CLP_POP3_APOP = "0";
    private static final String CLP_POP3_USER = "1";
    
    /**
     * True selects wizard behaviour: policy defaults are loaded and Apply tracks checkInputData;
     * false is update mode, where Apply is enabled by edits.
     */
    private boolean wizard = true;
    /**
     * Set on the first openCB call; while it is null, init has not run yet.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    /**
     * Property paths are relative to agentparam/, for example pathPort becomes "agentparam/port".
     */
    private String pathAgentparamS = "agentparam/";
    private String pathIpAddress = pathAgentparamS + "ipaddress";
	  private String pathPort = pathAgentparamS + "port";
	  private String pathUsername = pathAgentparamS + "username";
	  private String pathPassword = pathAgentparamS + "password";
	  private String pathLogin = pathAgentparamS + "certificate";
    
    /**
     * Field texts as of the last load or apply; in update mode a caret change is compared against
     * these to decide whether Apply should be enabled.
     */
    private String textFieldBK1 = "";
    private String textFieldBK2 = "";
    private String textFieldBK3 = "";
    /**
     * Password that applyCB saves; it is an empty string when no password is set.
     */
    private String backPassword = "";
    /**
     * Stays true until the first openCB finishes, so the radio selection made by init does not
     * enable Apply.
     */
    private boolean isFirst = true;
  /**
   * Owner of the message dialogs: the panel itself in wizard mode, the owner dialog otherwise.
   */
  private Component parent;

  /**
   * This constructor builds the component tree through jbInit; an exception from it is printed
   * rather than rethrown.
   */
  public TabMonResParamWinpop3w(boolean wiz) {
    wizard = wiz;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores only the resource identity and head, which is enough for getTarget to read the
   * configuration.
   */
  public TabMonResParamWinpop3w(CalnotiaHead head, String name, String type) {
    clpHead = head;
    resName = name;
    resType = type;
  }


    public String[] getTarget(){
        
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String[] ret = {null};
	  
	    	
	    String tmp1 = mon.getProperty(pathIpAddress);
	    String tmp2 = mon.getProperty(pathPort);
	    if (tmp1!= null && tmp2 != null) {
    	   	ret[0] = tmp1 + ":" + tmp2;
    	   	return ret;
	    }
    	return null;
     	
 	}
  //Component initialization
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
  private JButton jButtonChange = new JButton();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JPasswordField jPasswordField1 = new JPasswordField();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabelCerti = new JLabel();
  private JPanel jPanel8 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JRadioButton jRadioButtonAuth = new JRadioButton();
  private JRadioButton jRadioButtonLogin = new JRadioButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();

    /**
     * Lays out one row panel each for address, port, username, password and certificate, stacked
     * in a single-column grid at the top of the panel.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(6);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
        jLabelIpAddress.setLabelFor(jTextField1);
        jLabelIpAddress.setText("IP Address");
        // On every text field, losing focus trims the text, and a caret change re-evaluates the
        // Apply button.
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
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel5.setLayout(borderLayout6);
        jLabelUserName.setPreferredSize(new Dimension(200, 17));
        jLabelUserName.setLabelFor(jTextField3);
        jLabelUserName.setText("Username");
        jLabelPassword.setPreferredSize(new Dimension(200, 17));
        jLabelPassword.setText("Password");
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jButtonChange.setPreferredSize(new Dimension(80, 25));
        jButtonChange.setText("Change");
        jButtonChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonChange_actionPerformed(e);
            }
        });
        jPanel7.setLayout(borderLayout5);
        // The password field is disabled and read-only, so the Change button is the only way to
        // alter the password.
        jPasswordField1.setEnabled(false);
        jPasswordField1.setEditable(false);
        jPasswordField1.setText("");
        jPanel6.setLayout(borderLayout7);
        jPanel6.setBorder(border1);
        // An empty label 220 pixels wide sits to the right of the port field and narrows it.
        jLabel1.setPreferredSize(new Dimension(220, 0));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCerti.setPreferredSize(new Dimension(200, 15));
        jLabelCerti.setText("Certificate");
        jPanel8.setLayout(gridLayout2);
        gridLayout2.setColumns(2);
        jRadioButtonAuth.setText("APOP");
        jRadioButtonAuth.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonAuth_itemStateChanged(e);
            }
        });
        jRadioButtonLogin.setText("USER/PASS");
        jRadioButtonLogin.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonLogin_itemStateChanged(e);
            }
        });
        add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelIpAddress, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabelPort, BorderLayout.WEST);
        jPanel4.add(jTextField2, BorderLayout.CENTER);
        jPanel4.add(jLabel1, BorderLayout.EAST);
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
        jPanel7.add(jButtonChange, BorderLayout.EAST);
        jPanel7.add(jPasswordField1, BorderLayout.CENTER);
        // Putting both radio buttons in one group makes them mutually exclusive.
        buttonGroup1.add(jRadioButtonAuth);
        buttonGroup1.add(jRadioButtonLogin);
    }

    /**
     * Runs once, from the first openCB call; clpHead, resName and resType must already be set.
     */
    private void init() {
      ResourceBundle rb = clpHead.getI18N();

      CalnotiaI18N.setBundle(jLabelIpAddress, rb, this.getClass().toString(), "jLabelIpAddress");
      CalnotiaI18N.setBundle(jLabelPort, rb, this.getClass().toString(), "jLabelPort");
      CalnotiaI18N.setBundle(jLabelUserName, rb, this.getClass().toString(), "jLabelUserName");
      CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(), "jLabelPassword");
      CalnotiaI18N.setBundle(jButtonChange, rb, this.getClass().toString(), "jButtonChange");
      CalnotiaI18N.setBundle(jLabelCerti, rb, this.getClass().toString(), "jLabelCerti");
      CalnotiaI18N.setBundle(jRadioButtonAuth, rb, this.getClass().toString(), "jRadioButtonAuth"); 
      CalnotiaI18N.setBundle(jRadioButtonLogin, rb, this.getClass().toString(), "jRadioButtonLogin"); 

      // 入力文字を制限
      jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
      jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
      // A null format only limits the username to the length cap.
      jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));

      String loginMethod = null;
      // 初期値設定
      if (wizard) {
        // Wizard mode starts from the policy values and never preloads a password.
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
	    	jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
        jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
        jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
        backPassword = "";
    	loginMethod = cfgMon.getPolicyProperty(pathLogin);
      }
      else {
    	// Update mode reads the current properties; a null or empty stored password both become
    	// "".
    	CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    	jTextField1.setText(cfgMon.getProperty(pathIpAddress));
        jTextField2.setText(cfgMon.getProperty(pathPort));
        jTextField3.setText(cfgMon.getProperty(pathUsername));
        String tmpPwd = cfgMon.getProperty(pathPassword);
        if (tmpPwd != null && tmpPwd.length() > 0) {
        	backPassword = tmpPwd;
        }
        else {
        	backPassword = "";
        }
    	loginMethod = cfgMon.getProperty(pathLogin);
      }

      // passwordを設定する条件
      if (backPassword.length() != 0) {
        jPasswordField1.setText(PWD_KEY);
      }
      else {
        jPasswordField1.setText("");
      }
      
      // 認証方式の初期選択(未設定ならAPOP)
      if (loginMethod == null || loginMethod.length() == 0 ) {
    	  jRadioButtonAuth.setSelected(true);
    	  
      }
      else {
    	  // Only "0" selects APOP; any other non-empty value selects USER/PASS.
    	  if (loginMethod.equals(CLP_POP3_APOP)) {
        	  jRadioButtonAuth.setSelected(true);
    	  }
    	  else {
    		  jRadioButtonLogin.setSelected(true);
    	  }
      }

      // The baselines are taken after loading, so the loaded text itself does not count as a
      // change.
      textFieldBK1 = jTextField1.getText();
      textFieldBK2 = jTextField2.getText();
      textFieldBK3 = jTextField3.getText();
      
      // WIZメッセージ表示用
      if(wizard){
          parent = this;
      }else{
          parent = clpHead.getOwnerDialog(this);
      }

    }

    // ボタンを押した項目のペインが再表示されるときに引数タブの情報が設定される
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    	// Name and type are refreshed on every call, but head, button and init are handled only on
    	// the first.
    	resName = name;
    	resType = type;
    	if(applyBtn == null){
	      applyBtn = btn;
	      clpHead = head;
	      init();
        }
        // In wizard mode, each reopen re-evaluates Apply against the required fields.
        if(wizard){
	      // 入力チェック
	      applyBtn.setEnabled(checkInputData());
	      // フォーカス設定
	      jTextField1.requestFocusInWindow();
        }
        // Cleared after init so that later radio changes count as user edits.
        isFirst = false;
    }

    // APPLYボタン・CLOSEボタンが押されたときに指定タブ内の入力チェックを行う
    public boolean applyBeforeCB() {
        // 入力された数値をチェックする。
        jTextField1_focusLost(null);
        // These focus-lost calls, made with a null event, trim every field before validation; in
        // update mode they also refill an empty address or port from the stored configuration.
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);

	  	  
    	// The port must pass the numeric check before Integer.parseInt below is reached.
    	if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2))
    	{
    		return false;
    	}

        // IPアドレスのチェック
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())) {
      		WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 13);
        	return false;
        }
        //  ポート番号形式
        int port = Integer.parseInt(jTextField2.getText());
        // Accepts ports 1 to 65535 inclusive; for example "0" or "70000" is rejected here even
        // though the field accepts five digits.
        if(port < 1 || port > 65535){
      		WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 2000);
	      return false;
        }
        return true;
    }

    // APPLYボタン・CLOSEボタンが押されたときに指定タブ内の情報が保存される
    public void applyCB() {

      // Writes all five properties on every apply, including the password taken from backPassword
      // rather than from the field.
      CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

      cfgMon.setProperty(pathIpAddress, jTextField1.getText());
      cfgMon.setProperty(pathPort, jTextField2.getText());
      cfgMon.setProperty(pathUsername, jTextField3.getText());
      cfgMon.setProperty(pathPassword, backPassword);
      if (jRadioButtonAuth.isSelected()) {
    	  cfgMon.setProperty(pathLogin, CLP_POP3_APOP);
      }
      else {
    	  cfgMon.setProperty(pathLogin, CLP_POP3_USER);
      }

      // 更新項目(タブが切り替わった時、Apply処理された時に初期値を設定する)
      textFieldBK1 = jTextField1.getText();
      textFieldBK2 = jTextField2.getText();
      textFieldBK3 = jTextField3.getText();
    }

    /**
     * There is nothing to check on close, so closing is always allowed.
     */
    public boolean closeCB() {
      return true;
    }


    /* 監視対象設定 */
    /*--- IPADDRESSがフォーカスを失ったとき */
    void jTextField1_focusLost(FocusEvent e) {
        // Passing true makes the address required: in update mode an empty value is replaced by
        // the stored one.
        textFields_focusLost(jTextField1, pathIpAddress, true);
    }

    /*--- IPADDRESSに入力されたとき */
    void jTextField1_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField1, textFieldBK1);
    }

    /*--- /PORTがフォーカスを失ったとき */
    void jTextField2_focusLost(FocusEvent e) {
        // The port is also required and restored from configuration when it is left empty in
        // update mode.
        textFields_focusLost(jTextField2, pathPort, true);
    }

    /*--- /PORTに入力されたとき */
    void jTextField2_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField2, textFieldBK2);
    }

    /*--- USERNAMEがフォーカスを失ったとき */
    void jTextField3_focusLost(FocusEvent e) {
        // Passing false means the username is only trimmed and may stay empty.
        textFields_focusLost(jTextField3, pathUsername, false);
    }

    /*--- USERNAMEに入力されたとき */
    void jTextField3_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField3, textFieldBK3);
    }

    /*--- 入力情報のチェック */
    private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {

      // Trimming happens before the required check, so a field holding only spaces counts as
      // empty.
      tf.setText(tf.getText().trim());

      if (isNotNull == false)
        return;
      // wizardの場合は、nullチェックしない
      if (tf.getText().length() == 0 && !wizard) {
        // 空の場合は以前の値を使う。
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        tf.setText(mon.getProperty(confPath));
      }
    }

    /*--- 入力情報のチェックと状態の反映 */
    private void textFields_caretUpdate(JTextField tf, String textFieldBK) {

      // Skips caret events from fields without focus, such as those caused by setText in init or
      // by trimming.
      if (!tf.isFocusOwner())
        return;

      // wizardモードの場合
      if (wizard) {
        // In wizard mode, Apply follows the required fields both ways. In update mode, a change
        // only enables it and never disables it, so typing the old text back leaves Apply enabled.
        applyBtn.setEnabled(checkInputData());
      }
      // 更新モードの場合
      else if (!tf.getText().equals(textFieldBK)){
        // 項目が、前回のApply処理から変更された
        applyBtn.setEnabled(true);
      }
    }

    /* 現在のパスワード設定 */
    /* CHANGEボタンが押されたとき */
    void jButtonChange_actionPerformed(ActionEvent e) {
      // The dialog receives the current password; the result is read only after showDialog
      // returns.
      PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, backPassword);
      clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
      // パスワードの中のキャンセルボタンが押されたかをチェック
      if (dlg.isSelectedOK()) {
    	  backPassword = dlg.getNewPassword();
    	  // パスワードが変更されたので、APPLYボタンを有効化
    	  if (!wizard){
    		  // In update mode, Apply is enabled after a password change only if the address and
    		  // port are non-empty; in wizard mode Apply is left as it is.
    		  applyBtn.setEnabled(checkInputData());
    	  }

        // passwordを設定する条件
        if (backPassword.length() != 0) {
          // The placeholder is refreshed so the field shows whether a password now exists.
          jPasswordField1.setText(PWD_KEY);
        }
        else {
          jPasswordField1.setText("");
        }
      }
    }

    /******************* 共通 *******************/
    /*--- 入力情報チェック */
    boolean checkInputData() {

      // IPADDRESS、/PORTは必須項目
      if (jTextField1.getText() == null || jTextField1.getText().length() == 0)
        return false;

      if (jTextField2.getText() == null || jTextField2.getText().length() == 0)
        return false;

  	  return true;
    }

    /**
     * A toggle fires an item event on both buttons, one deselected and one selected; after the
     * first open, either event enables Apply in update mode.
     */
    public void jRadioButtonAuth_itemStateChanged(ItemEvent e) {

    	if (isFirst) 
    	{
    		return;
    	}

        // 更新モードの場合
	    if (!wizard){
	        applyBtn.setEnabled(true);
	    }
    }
    
    /**
     * Mirrors the APOP handler: in wizard mode the choice is saved without changing Apply.
     */
    public void jRadioButtonLogin_itemStateChanged(ItemEvent e) {
    	if (isFirst) 
    	{
    		return;
    	}

        // 更新モードの場合
	    if (!wizard){
	        applyBtn.setEnabled(true);
	    }
    }

     
}
