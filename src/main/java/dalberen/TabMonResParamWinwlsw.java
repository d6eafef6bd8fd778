/*
 * Builds a Swing tab for editing one monitor resource's parameters. The fields are an address and
 * port, an account section that switches between a config/key file pair and a user name with a
 * hidden password, an authority method from a list with an optional key store file, an install
 * path, and a free option string. jbInit lays out the widgets and wires listeners. The first
 * openCB runs init, which fills the fields from policy defaults in wizard mode or from saved
 * configuration in property mode and records each loaded text as a baseline. Focus-loss and caret
 * handlers trim input and drive the Apply button. applyBeforeCB validates the address and port,
 * then applyCB writes the values back under "parameters/" keys.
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
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * タブ : モニタ[ <リソース名> ]：パラメータ（weblogic監視）
 */

public class TabMonResParamWinwlsw extends JPanel implements CalnotiaPlugIF {

	// 最大長
	private static final int CLP_IPADDR_LEN = 79;
	/**
	 * Limits handed to CalnotiaTextFormat in init; five digits is the width of 65535, the largest
	 * port applyBeforeCB accepts.
	 */
	private static final int CLP_PORT_LEN = 5;
	private static final int CLP_USERNAME_LEN = 255;
	private static final int CLP_PASSWORD_LEN = 255;
	private static final int CLP_FILEPATH_LEN = 1023;

	// シャドウON/OFF
	private static final String SHADOW_ON = "1";
	/**
	 * Written to parameters/shadow by applyCB; init treats only "1" as On, so a missing, empty or
	 * any other stored value selects Off.
	 */
	private static final String SHADOW_OFF = "0";
	
	// password
	private static final String PWD_KEY = "password";

	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	/**
	 * Kept as fields because init passes them to CalnotiaI18N.setBundle after jbInit has set
	 * English fallback titles.
	 */
	private TitledBorder titledAccountShadow;	// 国際化対応
	private TitledBorder titledAuthMethod;		// 国際化対応

	/**
	 * Wizard mode starts from policy values, enables Apply only while checkInputData passes and
	 * leaves empty fields empty; property mode shows saved values, enables Apply on a change and
	 * refills emptied required fields.
	 */
	private boolean wizard = true;
	/**
	 * Null until the first openCB, which uses that null test to run init exactly once; the
	 * handlers that toggle Apply dereference it.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;

	// IPADDRESS/PORT
	private String pathAgentparamS = "parameters/";
	/**
	 * Configuration keys, all under "parameters/", used both for getProperty/getPolicyProperty
	 * reads and setProperty writes.
	 */
	private String pathIPAddr      = pathAgentparamS + "ipaddress";
	private String pathPort        = pathAgentparamS + "port";

	// シャドウ/アカウント情報：CONFIGFILE/KEYFILE/USERNAME/PASSWORD
	private String pathShadow      = pathAgentparamS + "shadow";
	private String pathCfgFile     = pathAgentparamS + "configfile";
	private String pathKeyFile     = pathAgentparamS + "keyfile";
	private String pathUsername    = pathAgentparamS + "username";
	// (パスワード本体は表示しない)
	private String pathPassword    = pathAgentparamS + "password";

	// 認証方法：AUTHORITYLIST/AUTHORITY/KEYSTOREFILE
	private String pathAuth        = pathAgentparamS + "authority";
	/**
	 * authoritylist is read only from policy and supplies the authority combo entries; authority
	 * stores the chosen entry's index as a string, not its text.
	 */
	private String pathAuthList    = pathAgentparamS + "authoritylist";
	private String pathKeyStrFile  = pathAgentparamS + "keystorefile";

	// INSTPATH/INSTPATHLIST
	private String pathInstPath    = pathAgentparamS + "installpath";
	/**
	 * Read only from policy to fill the install path combo; installpath itself holds the edited
	 * value.
	 */
	private String pathPathList    = pathAgentparamS + "installpathlist";

	/**
	 * Free-form option string, saved as typed apart from trimming on focus loss.
	 */
	private String pathOption    = pathAgentparamS + "option";
	
	// ポリシーから取得できなかった場合のデフォルト値
	private static final String DEF_AUTHLIST = "Not Use SSL, DemoTrust, CustomTrust";
	private static final String DEF_AUTHIDX = "1";
	/**
	 * Used when the policy has no installpathlist; it then becomes the only install path combo
	 * entry.
	 */
	private static final String DEF_INSTPATH = "C:\\bea\\weblogic90";

	// 直前値保持用
	private String textFieldBK1 = "";
	/**
	 * Baselines for change detection in property mode: each holds a field's text from init or from
	 * the last applyCB, and textFields_caretUpdate enables Apply once the focused field differs
	 * from it.
	 */
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	private String textFieldBK5 = "";
	private String textFieldBK7 = "";
	private String textFieldBK8 = "";
	private String textFieldBKOption = "";
	
	/**
	 * The real password kept in memory; the password field shows only PWD_KEY or nothing. applyCB
	 * writes this value when shadow is Off, and the Change dialog replaces it.
	 */
	private String backPassword = "";

	/**
	 * True until openCB finishes init; the radio and authority combo handlers return early while
	 * it is set, so selections made during init do not touch Apply.
	 */
	private boolean isFirst =true;
	
	/**
	 * Owner for message boxes in applyBeforeCB: this panel in wizard mode, the owning dialog in
	 * property mode; set at the end of init.
	 */
	private Component parent;		// 属するダイアログかパネルか
	

	/**
	 * コンストラクタ
	 * @param boolean wiz : true..ウィザードから，false..プロパティダイアログから
	 */
	public TabMonResParamWinwlsw( boolean wiz ) 
	{
		// jbInit builds the whole widget tree here; an exception from it is printed and
		// construction continues.
		wizard = wiz;
		try
		{
			jbInit();
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * コンストラクタ
	 * @param CalnotiaHead head
	 * @param String      name
	 * @param String      type
	 */
	public TabMonResParamWinwlsw( CalnotiaHead head, String name, String type ) 
	{
		// getTarget needs only these three values; this constructor does not call jbInit.
		clpHead	= head;
		resName	= name;
		resType	= type;
	}

	/**
	 * 1.ターゲット情報を取得する。
	 * @param  なし
	 * @return String[] ret
	 *		   ret[0] : "IPアドレス:ポート"（どちらかが未設定ならnull）
	 */
	public String[] getTarget() 
	{
		// 監視−パラメータ−personalの設定値を取得する。(cfgCluster)
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType );
		String[] ret = { null };
		String tmp1 = mon.getProperty( pathIPAddr );
		String tmp2 = mon.getProperty( pathPort );
		if( tmp1 == null || tmp2 == null ) {
			return null;
		}
		ret[0] = tmp1 + ":" + tmp2;
		return ret;
	}

	/**
	 * Runs before any configuration is known, so it sets only layout, English fallback texts and
	 * listeners; init later replaces the texts from the resource bundle and loads the values.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		titledAccountShadow = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Account Shadow");	// 国際化対応
		titledAuthMethod    = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Authority Method");	// 国際化対応
		this.setLayout(borderLayout1);
		// パネル枠の設定
		jPanel1.setBorder(titledAccountShadow); 						// 国際化対応
		jPanel7.setBorder(titledAuthMethod);							// 国際化対応
		jPanel3.setBorder(border1);
		jPanel3.setMinimumSize(new Dimension(294, 380));
		jPanel3.setPreferredSize(new Dimension(294, 380));
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout2);
		jPanel15.setMinimumSize(new Dimension(200, 60));
		jPanel15.setPreferredSize(new Dimension(200, 60));
		jPanel15.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		jTextField1.setText("");
		jLabelIPAddr.setBorder(null);
		jLabelIPAddr.setPreferredSize(new Dimension(135, 17));
		jLabelIPAddr.setLabelFor(jTextField1);
		jLabelIPAddr.setText("IP Address");								// 国際化対応
		jPanel9.setLayout(borderLayout5);
		jPanel10.setLayout(borderLayout6);
		jLabel2.setMaximumSize(new Dimension(3000, 0));
		jLabel2.setPreferredSize(new Dimension(190, 0));
		jTextField2.setMinimumSize(new Dimension(50, 21));
		jTextField2.setPreferredSize(new Dimension(50, 21));
		jTextField2.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
		jLabelPort.setPreferredSize(new Dimension(135, 17));
		jLabelPort.setLabelFor(jTextField2);
		jLabelPort.setText("Port");										// 国際化対応
		jPanel10.setBorder(border1);
		jPanel4.setBorder(null);
		jPanel4.setMinimumSize(new Dimension(10, 256));
		jPanel4.setPreferredSize(new Dimension(10, 256));

		// アカウントシャドウ
		jPanel1.setMinimumSize(new Dimension(10, 156));
		jPanel1.setPreferredSize(new Dimension(10, 156));
		jPanel1.setLayout(borderLayout4);
		jPanel5.setMinimumSize(new Dimension(105, 150));
		jPanel5.setPreferredSize(new Dimension(105, 150));
		jPanel5.setLayout(gridLayout3);
		jPanel6.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(4);
		
		jPanel2.setLayout(borderLayout7);

		// 認証方法
		jPanel7.setMinimumSize(new Dimension(10, 88));
		jPanel7.setPreferredSize(new Dimension(10, 88));
		jPanel7.setLayout(gridLayout4);

		this.setMinimumSize(new Dimension(294, 302));
		this.setPreferredSize(new Dimension(294, 302));
		
		// インストールパス
		jPanel8.setLayout(borderLayout10);
		jPanel8.setBorder(border1);
		jPanel8.setMinimumSize(new Dimension(10, 30));
		jPanel8.setPreferredSize(new Dimension(10, 30));

		// 左半分ラジオボタン
		gridLayout3.setColumns(1);
		gridLayout3.setRows(4);

		jPanel11.setLayout(borderLayout11);
		jPanel13.setLayout(borderLayout12);

		// 右半分：第1ライン
		jLabelCfgFile.setMaximumSize(new Dimension(130, 100));
		jLabelCfgFile.setMinimumSize(new Dimension(130, 100));
		jLabelCfgFile.setPreferredSize(new Dimension(146, 100));
		jLabelCfgFile.setLabelFor(jTextField3);
		jLabelCfgFile.setText("Config File");								// 国際化対応
		jPanel14.setLayout(borderLayout13);
		// 右半分：第2ライン
		jLabelKeyFile.setMaximumSize(new Dimension(100, 100));
		jLabelKeyFile.setMinimumSize(new Dimension(100, 100));
		jLabelKeyFile.setPreferredSize(new Dimension(146, 100));
		jLabelKeyFile.setLabelFor(jTextField4);
		jLabelKeyFile.setText("Key File");									// 国際化対応
		jPanel16.setLayout(borderLayout14);

		// 右半分：第3ライン/第4ライン
		jPanel14.setBorder(border1);
		jPanelUserName.setLayout(borderLayout15);
		jPanelPassword.setBorder(border1);
		jPanelPassword.setInputVerifier(null);
		jPanelPassword.setLayout(borderLayout16);
		jTextField5.setText("");
		jLabelUserName.setMaximumSize(new Dimension(100, 100));
		jLabelUserName.setMinimumSize(new Dimension(100, 100));
		jLabelUserName.setPreferredSize(new Dimension(146, 100));
		jLabelUserName.setLabelFor(jTextField5);
		jLabelUserName.setText("User Name");								// 国際化対応
		jLabelPassword.setMaximumSize(new Dimension(100, 100));
		jLabelPassword.setMinimumSize(new Dimension(100, 100));
		jLabelPassword.setPreferredSize(new Dimension(146, 100));
		jLabelPassword.setLabelFor(jTextField6);
		jLabelPassword.setText("Password");								// 国際化対応

		jPanel9.setBorder(border1);
		jPanel11.setBorder(border1);
		jPanel11.setPreferredSize(new Dimension(96, 33));
		jPanel13.setBorder(border1);
		jPanel13.setMinimumSize(new Dimension(96, 33));
		jPanel13.setPreferredSize(new Dimension(96, 33));
		jPanel16.setBorder(border1);
		jPanelUserName.setBorder(border1);

		gridLayout4.setColumns(1);
		gridLayout4.setRows(2);

		// 認証方法
		jPanel19.setLayout(borderLayout8);
		jPanel20.setLayout(borderLayout17);
		jPanel20.setBorder(border1);

		jLabelInstPath.setMaximumSize(new Dimension(160, 100));
		jLabelInstPath.setMinimumSize(new Dimension(160, 100));
		jLabelInstPath.setPreferredSize(new Dimension(180, 100));
		jComboBox2.setMinimumSize(new Dimension(100, 21));
		jComboBox2.setPreferredSize(new Dimension(100, 21));
		jComboBox2.setEditable( true );								// リストの値以外も入力可能にする
		jLabelInstPath.setLabelFor(jComboBox2);
		jLabelInstPath.setText("Install Path");								// 国際化対応
		jLabelAuthMethod.setMaximumSize(new Dimension(100, 120));
		jLabelAuthMethod.setMinimumSize(new Dimension(100, 100));
		jLabelAuthMethod.setPreferredSize(new Dimension(135, 100));
		jLabelAuthMethod.setLabelFor(jComboBox1);
		jLabelAuthMethod.setText("Authority Method");						// 国際化対応

		jPanel19.setBorder(border1);
		jTextField7.setText("");
		// Key Store File
		jLabelKeyStrFile.setMaximumSize(new Dimension(100, 100));
		jLabelKeyStrFile.setMinimumSize(new Dimension(100, 100));
		jLabelKeyStrFile.setPreferredSize(new Dimension(135, 100));
		jLabelKeyStrFile.setLabelFor(jTextField7);
		jLabelKeyStrFile.setText("Key Store File");							// 国際化対応
		
		// The password field is display only: init and the Change handler set it to PWD_KEY or
		// empty, and the real value lives in backPassword.
		jTextField6.setEnabled(false);
		jTextField6.setMinimumSize(new Dimension(6, 21));
		jTextField6.setPreferredSize(new Dimension(6, 21));
		jTextField6.setEditable(false);

		jPanel21.setLayout(borderLayout9);
		
		jRadioButtonOff.setPreferredSize(new Dimension(55, 23));
		jRadioButtonOff.setText("Off");									// 国際化対応
		jRadioButtonOn.setMaximumSize(new Dimension(41, 23));
		jRadioButtonOn.setMinimumSize(new Dimension(41, 23));
		jRadioButtonOn.setPreferredSize(new Dimension(55, 23));
		jRadioButtonOn.setText("On");										// 国際化対応

		jPanel22.setLayout(borderLayout18);
		
		jButtonChange.setPreferredSize(new Dimension(80, 25));
		jButtonChange.setText("Change");									// 国際化対応
		// The Change button is the only way to edit the password; its handler opens the password
		// dialog.
		jButtonChange.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});

		// Widget tree: jPanel3 sits north of this panel and holds the address/port grid above
		// jPanel4. jPanel4 holds the account box, with radio column jPanel5 beside the four-row
		// field column jPanel6, above jPanel2, which stacks the authority box, the install path
		// row and the option row.
		this.add(jPanel3,  java.awt.BorderLayout.NORTH);
		jPanel15.add(jPanel9, null);
		jPanel15.add(jPanel10, null);

		jPanel9.add(jTextField1,  java.awt.BorderLayout.CENTER);
		jPanel9.add(jLabelIPAddr,  java.awt.BorderLayout.WEST);

		jPanel10.add(jLabelPort,  java.awt.BorderLayout.WEST);

		jPanel3.add(jPanel15,  java.awt.BorderLayout.NORTH);
		jPanel3.add(jPanel4,  java.awt.BorderLayout.CENTER);
		jPanel4.add(jPanel1,    java.awt.BorderLayout.NORTH);
		jPanel1.add(jPanel5,     java.awt.BorderLayout.WEST);
		jPanel5.add(jPanel11, null);
		// jPanel12 stays empty and spaces the On and Off buttons apart in the radio grid.
		jPanel5.add(jPanel12, null);
		jPanel5.add(jPanel13, null);
		jPanel1.add(jPanel6,    java.awt.BorderLayout.CENTER);
		jPanel6.add(jPanel14, null);
		jPanel6.add(jPanel16, null);
		jPanel6.add(jPanelUserName, null);
		jPanel6.add(jPanelPassword, null);
		jPanel4.add(jPanel2,    java.awt.BorderLayout.CENTER);
		jPanel2.add(jPanel7,    java.awt.BorderLayout.NORTH);

		jPanel7.add(jPanel19, null);
		jPanel7.add(jPanel20, null);

		jPanel2.add(jPanel8,    java.awt.BorderLayout.CENTER);

		// Both radio buttons join buttonGroup1 (Off is added further down), so selecting one
		// clears the other.
		buttonGroup1.add(jRadioButtonOn);
		jPanel11.add(jRadioButtonOn,  java.awt.BorderLayout.CENTER);
		jPanel13.add(jRadioButtonOff,  java.awt.BorderLayout.CENTER);

		jPanel14.add(jLabelCfgFile,  java.awt.BorderLayout.WEST);
		jPanel14.add(jTextField3,  java.awt.BorderLayout.CENTER);

		jPanel16.add(jTextField4,  java.awt.BorderLayout.CENTER);
		jPanel16.add(jLabelKeyFile,  java.awt.BorderLayout.WEST);
		jPanelUserName.add(jTextField5,  java.awt.BorderLayout.CENTER);
		buttonGroup1.add(jRadioButtonOff);
		jPanelUserName.add(jLabelUserName,  java.awt.BorderLayout.WEST);

		jPanelPassword.add(jLabelPassword, java.awt.BorderLayout.WEST);

		jPanel8.add(jLabelInstPath,  java.awt.BorderLayout.WEST);

		jPanel19.add(jLabelAuthMethod,  java.awt.BorderLayout.WEST);
		jPanel19.add(jComboBox1,  java.awt.BorderLayout.CENTER);
		jPanel20.add(jTextField7,  java.awt.BorderLayout.CENTER);
		jPanel20.add(jLabelKeyStrFile,  java.awt.BorderLayout.WEST);
		jPanel8.add(jComboBox2,  java.awt.BorderLayout.CENTER);

		jPanelOption.setBorder(border1);
		jPanelOption.setLayout(new BorderLayout());
		jLabelOption.setText("option");
		jLabelOption.setLabelFor(jTextFieldOption);
		jPanelOption.add(jLabelOption, java.awt.BorderLayout.WEST);
		jPanelOption.add(jTextFieldOption,  java.awt.BorderLayout.CENTER);

		jLabelOption.setMaximumSize(new Dimension(160, 23));
		jLabelOption.setMinimumSize(new Dimension(160, 23));
		jLabelOption.setPreferredSize(new Dimension(180, 23));

		jTextFieldOption.setMinimumSize(new Dimension(100, 23));
		jTextFieldOption.setPreferredSize(new Dimension(100, 23));
		
		jTextFieldOption.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				jTextFieldOPtion_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		// Caret events fire on every edit and caret move; the handlers ignore them while the field
		// is not focused, such as during setText in init.
		jTextFieldOption.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				JtextFieldOPtion_caretUpdate(e);
			}
		});
		jPanel2.add(jPanelOption, java.awt.BorderLayout.SOUTH);

		// ポート
		jPanel21.add(jLabel2,   java.awt.BorderLayout.CENTER);
		jPanel21.add(jTextField2, java.awt.BorderLayout.WEST);
		jPanel10.add(jPanel21, java.awt.BorderLayout.CENTER);
		jPanelPassword.add(jPanel22,   java.awt.BorderLayout.CENTER);
		jPanel22.add(jTextField6, java.awt.BorderLayout.CENTER);
		jPanel22.add(jButtonChange, java.awt.BorderLayout.EAST);

		// 呼び出し関数設定
		jRadioButtonOn.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				jRadioButton_itemStateChanged(e);
			}
		});
		jRadioButtonOff.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged( java.awt.event.ItemEvent e ) {
				jRadioButton_itemStateChanged(e);
			}
		});
		// A selection change fires a deselect for the old item and a select for the new one, so
		// this handler also runs twice per change; its work does not depend on which event
		// arrives.
		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged( java.awt.event.ItemEvent e ) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost( java.awt.event.FocusEvent e ) {
				jTextField1_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		// Each field pairs a focus-loss handler, which trims and refills, with a caret handler,
		// which updates Apply.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost( java.awt.event.FocusEvent e ) {
				jTextField2_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost( java.awt.event.FocusEvent e ) {
				jTextField3_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost( java.awt.event.FocusEvent e ) {
				jTextField4_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost( java.awt.event.FocusEvent e ) {
				jTextField5_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		jTextField5.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
		jTextField7.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost( java.awt.event.FocusEvent e ) {
				jTextField7_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		jTextField7.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				jTextField7_caretUpdate(e);
			}
		});
		// jTextField8 is the install path combo's editor, so these listeners see typed text rather
		// than list selection.
		jTextField8.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost( java.awt.event.FocusEvent e ) {
				jTextField8_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		jTextField8.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				jTextField8_caretUpdate(e);
			}
		});
		// Enter in the install path editor clicks the default button.
		jTextField8.addKeyListener( new java.awt.event.KeyAdapter() {
			public void keyReleased( java.awt.event.KeyEvent e ) {
				jTextField8_keyReleased( e );
			}
		} );
		// Option
		jTextFieldOption.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost( java.awt.event.FocusEvent e ) {
				jTextField5_focusLost(e);	// フォーカスがロストした時，必須項目のチェックなどをする
			}
		});
		jTextFieldOption.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
	}

	/**
	 * ダイアログを表示するためのタブを作成する。
	 * @param  なし
	 * @return なし
	 */
	private void init() {
		// Runs once, from the first openCB after clpHead is set: it relabels widgets from the
		// bundle, installs length-limited documents, loads values, fills both combos, records
		// baselines and picks the message owner.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle( jLabelIPAddr        , rb, getClass().toString(), "jLabelIPAddr" );
		CalnotiaI18N.setBundle( jLabelPort          , rb, getClass().toString(), "jLabelPort" );
		CalnotiaI18N.setBundle( titledAccountShadow , rb, getClass().toString(), "titledAccountShadow" );
		CalnotiaI18N.setBundle( jRadioButtonOn      , rb, getClass().toString(), "jRadioButtonOn" );
		CalnotiaI18N.setBundle( jRadioButtonOff     , rb, getClass().toString(), "jRadioButtonOff" );
		CalnotiaI18N.setBundle( jLabelCfgFile       , rb, getClass().toString(), "jLabelCfgFile" );
		CalnotiaI18N.setBundle( jLabelKeyFile       , rb, getClass().toString(), "jLabelKeyFile" );
		CalnotiaI18N.setBundle( jLabelUserName      , rb, getClass().toString(), "jLabelUserName" );
		CalnotiaI18N.setBundle( jLabelPassword      , rb, getClass().toString(), "jLabelPassword" );
		CalnotiaI18N.setBundle( jButtonChange       , rb, getClass().toString(), "jButtonChange" );
		CalnotiaI18N.setBundle( titledAuthMethod    , rb, getClass().toString(), "titledAuthMethod" );
		CalnotiaI18N.setBundle( jLabelAuthMethod    , rb, getClass().toString(), "jLabelAuthMethod" );
		CalnotiaI18N.setBundle( jLabelKeyStrFile    , rb, getClass().toString(), "jLabelKeyStrFile" );
		CalnotiaI18N.setBundle( jLabelInstPath      , rb, getClass().toString(), "jLabelInstPath" );
		CalnotiaI18N.setBundle( jLabelOption      , rb, getClass().toString(), "jLabelOption" );
		// setDocument replaces the text model along with its content, so the documents must be
		// installed before the setText calls below or the loaded values would be lost.
		jTextField1.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtIP0, CLP_IPADDR_LEN ) );
		jTextField2.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN ) );
		jTextField3.setDocument( new CalnotiaTextFormat( null, CLP_FILEPATH_LEN ) );
		jTextField4.setDocument( new CalnotiaTextFormat( null, CLP_FILEPATH_LEN ) );
		jTextField5.setDocument( new CalnotiaTextFormat( null, CLP_USERNAME_LEN ) );
		jTextField6.setDocument( new CalnotiaTextFormat( null, CLP_PASSWORD_LEN ) );
		jTextField7.setDocument( new CalnotiaTextFormat( null, CLP_FILEPATH_LEN ) );
		jTextField8.setDocument( new CalnotiaTextFormat( null, CLP_FILEPATH_LEN ) );
		jTextFieldOption.setDocument(new CalnotiaTextFormat(null, CLP_FILEPATH_LEN));

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType );
		String strAuthMethod = null;
		String strShadow = null;
		// Both branches load the same fields from different sources; only property mode loads the
		// stored password.
		if( wizard ) {
			// ウィザードではポリシーの値を初期値とする
			jTextField1.setText( cfgMon.getPolicyProperty( pathIPAddr ) );
			jTextField2.setText( cfgMon.getPolicyProperty( pathPort ) );
			jTextField3.setText( cfgMon.getPolicyProperty( pathCfgFile ) );
			jTextField4.setText( cfgMon.getPolicyProperty( pathKeyFile ) );
			jTextField5.setText( cfgMon.getPolicyProperty( pathUsername ) );
			// The wizard starts with no password, so the field shows empty.
			backPassword = "";
			
			jTextField7.setText( cfgMon.getPolicyProperty( pathKeyStrFile ) );
			jTextField8.setText( cfgMon.getPolicyProperty( pathInstPath ) );
			jTextFieldOption.setText(cfgMon.getPolicyProperty(pathOption));

			strShadow     = cfgMon.getPolicyProperty( pathShadow );
			strAuthMethod = cfgMon.getPolicyProperty( pathAuth );
		} else {
			// プロパティでは設定済みの値を表示する
			jTextField1.setText( cfgMon.getProperty( pathIPAddr ) );
			jTextField2.setText( cfgMon.getProperty( pathPort ) );
			jTextField3.setText( cfgMon.getProperty( pathCfgFile ) );
			jTextField4.setText( cfgMon.getProperty( pathKeyFile ) );
			jTextField5.setText( cfgMon.getProperty( pathUsername ) );
			
			jTextField7.setText( cfgMon.getProperty( pathKeyStrFile ) );
			jTextField8.setText( cfgMon.getProperty( pathInstPath ) );
			jTextFieldOption.setText(cfgMon.getProperty(pathOption));
			
			strShadow     = cfgMon.getProperty( pathShadow );
			strAuthMethod = cfgMon.getProperty( pathAuth );

			// An unset or empty stored password leaves backPassword empty, and the field then
			// shows nothing.
			String tmpPwd = cfgMon.getProperty( pathPassword );
			if( tmpPwd != null && tmpPwd.length() > 0 ) {
				backPassword = tmpPwd;
			}
			else {
				backPassword = "";
			}
		}
		// パスワード欄には実際の値ではなく固定文字列を表示する
		if( backPassword.length() != 0 ) {
			jTextField6.setText( PWD_KEY );
		}
		else {
			jTextField6.setText( "" );
		}
		clpHead.LOG( 8, "init() : [" + pathShadow + "] policy value is [" + strShadow + "]." );
		clpHead.LOG( 8, "init() : [" + pathAuth + "] policy value is [" + strAuthMethod + "]." );
		
		// An unset authority falls back to index 1, the second combo entry ("DemoTrust" in the
		// default list).
		if( strAuthMethod == null || strAuthMethod.length() == 0 ) {
			strAuthMethod = "1";
		}
		
		// Off is the default whenever the stored value is anything other than SHADOW_ON.
		if( strShadow == null || strShadow.length() == 0 ) {
			jRadioButtonOff.setSelected( true );
		}
		else if( strShadow.equals( SHADOW_ON ) ) {
			jRadioButtonOn.setSelected( true );
		} else {
			jRadioButtonOff.setSelected( true );
		}
		// Called directly because the radio handler returns early while isFirst is true.
		updateShadowTextFieldStatus();

		// The combo entries always come from policy, in both modes; a missing list falls back to
		// DEF_AUTHLIST and is logged.
		String comboList = cfgMon.getPolicyProperty( pathAuthList );
		if( comboList == null ) {
			comboList = DEF_AUTHLIST;
			clpHead.LOG( 1, "getting characterlist failed. set [" + DEF_AUTHLIST + "]." );
		}
		// Split on commas and trimmed: the default list gives "Not Use SSL", "DemoTrust" and
		// "CustomTrust" at indexes 0 to 2. StringTokenizer drops empty tokens between adjacent
		// commas, so ",," adds no blank entry.
		StringTokenizer st = new StringTokenizer( comboList, "," );
		int charNum = st.countTokens();
		int iSt = 0;
		String addStr = null;
		
		for( iSt = 0; iSt < charNum; iSt++ ) {
			addStr = st.nextToken();
			addStr = addStr.trim();
			jComboBox1.addItem( addStr );
		}
		// The saved index selects by position, so reordering authoritylist changes which entry an
		// existing index means. A non-numeric value makes parseInt throw, and an index past the
		// end makes setSelectedIndex throw IllegalArgumentException.
		jComboBox1.setSelectedIndex( Integer.parseInt( strAuthMethod ) );
		updateAuthMethodTextFieldStatus();

		// Setting the editable combo's selection before its list exists puts the loaded path into
		// the editor even when it is not a list entry; the addItem calls below keep an existing
		// selection, so the path survives.
		jComboBox2.setSelectedItem(jTextField8.getText());
		
		// Same comma-split-and-trim as the authority list; a missing policy list leaves
		// DEF_INSTPATH as the only entry.
		comboList = cfgMon.getPolicyProperty( pathPathList );
		if( comboList == null ) {
			comboList = DEF_INSTPATH;
			clpHead.LOG( 1, "getting librarylist failed. set [" + DEF_INSTPATH + "]." );
		}
		st = new StringTokenizer( comboList, "," );
		charNum = st.countTokens();
		
		for( iSt = 0; iSt < charNum; iSt++ ) {
			addStr = st.nextToken();
			addStr = addStr.trim();
			jComboBox2.addItem( addStr );
		}

		// Baselines match what was just loaded, so in property mode Apply stays off until a
		// focused field differs from them.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK7 = jTextField7.getText();
		textFieldBK8 = jTextField8.getText();
		textFieldBKOption = jTextFieldOption.getText();

		// Property-mode message boxes need the enclosing dialog as owner, which is only known once
		// clpHead is set.
		if( wizard ) {
			parent = this;
		}
		else {
			parent = clpHead.getOwnerDialog( this );
		}
	}


	/**
	 * タブが開かれたときに動作する。
	 * @param  JButton btn		: プロパティーダイアログのApplyボタン
	 * @param  CalnotiaHead head	: ヘッダ情報
	 * @param  String name		: リソース名
	 * @param  String type		: リソースタイプ
	 * @param  String svName
	 * @return なし
	 */
	public void openCB( JButton btn, CalnotiaHead head, String name, String type, String svName ) {
		// resName and resType are updated on every open, while applyBtn, clpHead and the loaded
		// field values are set only on the first open.
		resName = name;
		resType = type;
		if( applyBtn == null ) {
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
		// In the wizard, Apply reflects whether the required fields are filled, and focus starts
		// on the address field.
		if( wizard ) {
			applyBtn.setEnabled( checkInputData() );
			jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * Applyボタンの実行前に呼び出される。
	 * @param  なし
	 * @return boolean	true..次の処理に進む／false..エラー
	 */
	public boolean applyBeforeCB() {
		// フォーカスロスト処理
		jTextField1_focusLost( null );
		// The focus-loss handlers are called directly with null events, which they ignore. Fields
		// are trimmed, and in property mode emptied required ones are refilled, before validation,
		// even if Apply was clicked without leaving a field.
		jTextField2_focusLost( null );
		jTextField3_focusLost( null );
		jTextField4_focusLost( null );
		jTextField5_focusLost( null );
		jTextField7_focusLost( null );
		jTextField8_focusLost( null );
		jTextFieldOPtion_focusLost( null );

		// A false result from CalnotiaUtil.checkNumeric stops here; the parseInt below relies on
		// the port having passed it.
		if( !CalnotiaUtil.checkNumeric( clpHead, parent, clpHead.getTabTitle( wizard, this ), jTextField2 ) ) {
			return false;
		}
		// IPアドレスの形式チェック
		if( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtIP0, jTextField1.getText() ) ) {
			// The address must satisfy the same FmtIP0 format that constrains its document.
			WinMsgBox.showDialog( clpHead, parent, clpHead.getTabTitle( wizard, this ), 13 );
			return false;
		}

		// ポート番号の範囲チェック
		int port = Integer.parseInt( jTextField2.getText() );

		// Both bounds are inclusive: 0 and 65536 are rejected, while 1 and 65535 pass. The replace
		// array carries the two bounds and the port label for the message text.
		if( ( port < 1 ) || ( port > 65535 ) ) {
			String[] replace = { 
					String.valueOf( 1 ),
					String.valueOf( 65535 ),
					CalnotiaHead.getLabelForMsg( jLabelPort.getText() )[ 0 ]
				};
			WinMsgBox.showDialog( clpHead, this, replace, 35 );
			return false;
		}

		return true;
	}

	/**
	 * Applyボタンの実行後に呼び出される。
	 * @param  なし
	 * @return なし
	 */
	public void applyCB() {
		// Writes only the active branch's fields: shadow On saves the config and key files, Off
		// saves the user name and password, and the key store file is saved only for index 2. Keys
		// of inactive fields keep whatever the configuration already held, and the baselines are
		// moved to the saved text.
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType );

		// 共通存在項目
		cfgMon.setProperty( pathIPAddr, jTextField1.getText() );
		cfgMon.setProperty( pathPort  , jTextField2.getText() );
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		if( jRadioButtonOn.isSelected() ) {
			// ON
			cfgMon.setProperty( pathShadow  , SHADOW_ON );

			cfgMon.setProperty( pathCfgFile , jTextField3.getText() );
			cfgMon.setProperty( pathKeyFile , jTextField4.getText() );

			textFieldBK3 = jTextField3.getText();
			textFieldBK4 = jTextField4.getText();
		}
		else {
			// OFF
			cfgMon.setProperty( pathShadow  , SHADOW_OFF );

			cfgMon.setProperty( pathUsername, jTextField5.getText() );
			cfgMon.setProperty( pathPassword, backPassword );

			textFieldBK5 = jTextField5.getText();
		}

		// 認証方法はコンボボックスのインデックスで保存する
		cfgMon.setProperty( pathAuth    , String.valueOf( jComboBox1.getSelectedIndex() ) );

		// Index 2 is the third entry of the authority list ("CustomTrust" in the default list),
		// the only method that uses a key store file.
		if( jComboBox1.getSelectedIndex() == 2 ) {
			// CustomTrust のときのみキーストアファイルを保存する
			cfgMon.setProperty( pathKeyStrFile, jTextField7.getText() );

			textFieldBK7 = jTextField7.getText();
		}

		// The editor's text is saved rather than the combo's selected item, so a typed path that
		// is not in the list is kept.
		cfgMon.setProperty( pathInstPath, jTextField8.getText() );

		textFieldBK8 = jTextField8.getText();
		cfgMon.setProperty(pathOption, jTextFieldOption.getText());
		textFieldBKOption = jTextFieldOption.getText();
	}

	/**
	 * タブが閉じられたときに動作する。
	 * @param  なし
	 * @return boolean	true..閉じる／false..閉じない
	 */
	public boolean closeCB() {
		// Nothing blocks the tab from closing.
		return true;
	}

	/**
	 * Widget fields declared after the methods are still initialized before any constructor body
	 * runs, so jbInit can use them.
	 */
	JPanel jPanel15 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JTextField jTextField1 = new JTextField();
	JLabel jLabelIPAddr = new JLabel();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	JLabel jLabel2 = new JLabel();
	JTextField jTextField2 = new JTextField();
	JLabel jLabelPort = new JLabel();

	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();

	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	JPanel jPanel13 = new JPanel();

	JRadioButton jRadioButtonOn = new JRadioButton();
	JRadioButton jRadioButtonOff = new JRadioButton();

	BorderLayout borderLayout11 = new BorderLayout();
	BorderLayout borderLayout12 = new BorderLayout();
	JPanel jPanel14 = new JPanel();
	JLabel jLabelCfgFile = new JLabel();
	BorderLayout borderLayout13 = new BorderLayout();
	JTextField jTextField3 = new JTextField();
	JLabel jLabelKeyFile = new JLabel();
	JPanel jPanel16 = new JPanel();
	JTextField jTextField4 = new JTextField();
	BorderLayout borderLayout14 = new BorderLayout();
	JPanel jPanelUserName = new JPanel();
	JPanel jPanelPassword = new JPanel();
	BorderLayout borderLayout15 = new BorderLayout();
	BorderLayout borderLayout16 = new BorderLayout();
	JTextField jTextField5 = new JTextField();
	JLabel jLabelUserName = new JLabel();
	JLabel jLabelPassword = new JLabel();
	/**
	 * A JPasswordField here only shows the PWD_KEY placeholder or nothing; it is kept disabled and
	 * non-editable.
	 */
	JPasswordField jTextField6 = new JPasswordField();

	JPanel jPanel19 = new JPanel();
	JPanel jPanel20 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	BorderLayout borderLayout17 = new BorderLayout();
	JLabel jLabelInstPath = new JLabel();

	JLabel jLabelAuthMethod = new JLabel();
	/**
	 * Items come from the authority list, and the selected index, not the text, is what gets
	 * stored.
	 */
	JComboBox<String> jComboBox1 = new JComboBox<String>();

	JTextField jTextField7 = new JTextField();
	JLabel jLabelKeyStrFile = new JLabel();

	// インストールパス（編集可能コンボボックスとそのエディタ）
	JComboBox<String> jComboBox2 = new JComboBox<String>();
	/**
	 * Taken from the combo just created above; this editor field is what the install path handlers
	 * and applyCB read.
	 */
	JTextField jTextField8 = (JTextField)jComboBox2.getEditor().getEditorComponent();

	GridLayout gridLayout4 = new GridLayout();
	JPanel jPanel21 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel22 = new JPanel();
	BorderLayout borderLayout18 = new BorderLayout();
	JButton jButtonChange = new JButton();

	JPanel jPanelOption = new JPanel();
	JLabel jLabelOption = new JLabel();
	JTextField jTextFieldOption = new JTextField();


	private ButtonGroup buttonGroup1 = new ButtonGroup();
	BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * Per-field wrappers: each pairs a field with its configuration key for refilling and its
	 * baseline for change detection. The third argument says whether the field is required right
	 * now.
	 */
	void jTextField1_focusLost( FocusEvent e ) {
		textFields_focusLost( jTextField1, pathIPAddr, true );
	}
	void jTextField1_caretUpdate( CaretEvent e ) {
		textFields_caretUpdate( jTextField1, textFieldBK1 );
	}

	void jTextField2_focusLost( FocusEvent e ) {
		textFields_focusLost( jTextField2, pathPort, true );
	}
	void jTextField2_caretUpdate( CaretEvent e ) {
		textFields_caretUpdate( jTextField2, textFieldBK2 );
	}

	void jTextField3_focusLost( FocusEvent e ) {
		// The config and key files count as required only while shadow is On, and the user name
		// only while it is Off.
		textFields_focusLost( jTextField3, pathCfgFile, jRadioButtonOn.isSelected() );
	}
	void jTextField3_caretUpdate( CaretEvent e ) {
		textFields_caretUpdate( jTextField3, textFieldBK3 );
	}
	
	void jTextField4_focusLost( FocusEvent e ) {
		textFields_focusLost( jTextField4, pathKeyFile, jRadioButtonOn.isSelected() );
	}
	void jTextField4_caretUpdate( CaretEvent e ) {
		textFields_caretUpdate( jTextField4, textFieldBK4 );
	}
	
	void jTextField5_focusLost( FocusEvent e ) {
		textFields_focusLost( jTextField5, pathUsername, jRadioButtonOff.isSelected() );
	}
	void jTextField5_caretUpdate( CaretEvent e ) {
		textFields_caretUpdate( jTextField5, textFieldBK5 );
	}

	void jTextField7_focusLost( FocusEvent e ) {
		textFields_focusLost( jTextField7, pathKeyStrFile, true );
	}
	void jTextField7_caretUpdate( CaretEvent e ) {
		textFields_caretUpdate( jTextField7, textFieldBK7 );
	}

	void jTextField8_focusLost( FocusEvent e ) {
		textFields_focusLost( jTextField8, pathInstPath, true );
	}
	void jTextField8_caretUpdate( CaretEvent e ) {
		textFields_caretUpdate( jTextField8, textFieldBK8 );
	}
	// Option
	void jTextFieldOPtion_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldOption, textFieldBKOption, true);
	}
	void JtextFieldOPtion_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldOption, textFieldBKOption);
	}
	
	// 前後の空白を除去し、プロパティ画面で必須項目が空なら設定済みの値に戻す
	private void textFields_focusLost( JTextField tf, String confPath, boolean isNotNull ) {
		// Trims first and stops if the field is not required now. In property mode an empty
		// required field gets back the saved value for confPath; for example, clearing the port
		// and tabbing out restores the stored port. The wizard leaves it empty, so checkInputData
		// keeps Apply disabled.
		tf.setText( tf.getText().trim() );
		
		if( !isNotNull ) {
			return;
		}
		if( tf.getText().length() == 0 && !wizard) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType );
			tf.setText( mon.getProperty( confPath ) );
		}
	}
	
	// フォーカスを持つフィールドの変更時にApplyボタンの状態を更新する
	private void textFields_caretUpdate( JTextField tf, String textFieldBK ) {
		// Ignores caret events on unfocused fields, such as those caused by setText during init or
		// a refill. In wizard mode Apply follows checkInputData; in property mode this method only
		// ever switches it on, so typing back the original text leaves it enabled.
		if( !tf.isFocusOwner() ) {
			return;
		}
		if( wizard ) {
			applyBtn.setEnabled( checkInputData() );
		}
		else {
			if( !tf.getText().equals( textFieldBK ) ) {
				applyBtn.setEnabled( true );
			}
		}
	}
	
	// Enterキーでデフォルトボタンを押す
	void jTextField8_keyReleased( KeyEvent e ) 
	{
		// Logged at level 8 on every key release in the install path editor, before the Enter
		// check.
		clpHead.LOG( 8, "jTextField8_keyReleased" );
		if( e.getKeyCode() == KeyEvent.VK_ENTER )
		{
			clpHead.LOG( 8, "jTextField8_keyReleased\uff1aVK_ENTER" );
			// Pressing Enter in the install path editor triggers the root pane's default button,
			// as it would in a plain text field.
			getRootPane().getDefaultButton().doClick();
		}
	}

	
	// 必須項目がすべて入力されているかチェックする
	boolean checkInputData() {
		// The wizard's required set: address, port and install path; the config and key files when
		// shadow is On or the user name when Off; and the key store file when the authority index
		// is 2. The password is not required.
		if( jTextField1.getText() == null || jTextField1.getText().trim().length() == 0 ) {
			return false;
		}

		if( jTextField2.getText() == null || jTextField2.getText().trim().length() == 0 ) {
			return false;
		}

		if( jRadioButtonOn.isSelected() ) {
			// ON：コンフィグファイル／キーファイル
			if( jTextField3.getText() == null || jTextField3.getText().trim().length() == 0 ) {
				return false;
			}
			if( jTextField4.getText() == null || jTextField4.getText().trim().length() == 0 ) {
				return false;
			}
		}
		else {
			// OFF：ユーザ名
			if( jTextField5.getText() == null || jTextField5.getText().trim().length() == 0 ) {
				return false;
			}
		}

		// This matches the applyCB rule that saves the key store file only for index 2.
		if( jComboBox1.getSelectedIndex() == 2 ) {
			// CustomTrust：キーストアファイル
			if( jTextField7.getText() == null || jTextField7.getText().trim().length() == 0 ) {
				return false;
			}
		}

		// インストールパス
		if( jTextField8.getText() == null || jTextField8.getText().trim().length() == 0 ) {
			return false;
		}

		return true;
	}

	// シャドウON/OFFに応じて入力欄の有効／無効を切り替える
	private void updateShadowTextFieldStatus() {
		// Mirrors the checkInputData branches: the fields enabled here are the ones it requires.
		// The password field stays disabled in both states; only its Change button follows the Off
		// state.
		if( jRadioButtonOn.isSelected() ) {
			jLabelCfgFile.setEnabled(true);
			jLabelKeyFile.setEnabled(true);
			jTextField3.setEnabled(true);
			jTextField4.setEnabled(true);
			jLabelUserName.setEnabled(false);
			jLabelPassword.setEnabled(false);
			jButtonChange.setEnabled(false);
			jTextField5.setEnabled(false);
		}
		else {
			jLabelCfgFile.setEnabled(false);
			jLabelKeyFile.setEnabled(false);
			jTextField3.setEnabled(false);
			jTextField4.setEnabled(false);
			jLabelUserName.setEnabled(true);
			jLabelPassword.setEnabled(true);
			jButtonChange.setEnabled(true);
			jTextField5.setEnabled(true);
		}
	}

	private void updateAuthMethodTextFieldStatus() {
		// Only index 2 uses a key store file, so the field is greyed out for every other method.
		if( jComboBox1.getSelectedIndex() == 2 ) {
			jLabelKeyStrFile.setEnabled(true);
			jTextField7.setEnabled(true);
		}
		else {
			jLabelKeyStrFile.setEnabled(false);
			jTextField7.setEnabled(false);
		}
	}

	private void jRadioButton_itemStateChanged( ItemEvent e ) {
		// Ignores the events caused by setSelected calls in init.
		if( isFirst ) return;	// 初期化中のイベントは無視する

		updateShadowTextFieldStatus();
		if( wizard ) {
			applyBtn.setEnabled( checkInputData() );
		}
		else {
			// In property mode any shadow switch counts as a change, even switching back to the
			// loaded state.
			applyBtn.setEnabled( true );
		}
	}

	public void jComboBox1_itemStateChanged(ItemEvent e) {
		if( isFirst ) return;	// 初期化中のイベントは無視する
		// Event order is the same as for the radios, so the field state is re-derived from the
		// current index each time.
		updateAuthMethodTextFieldStatus();
		
		if( wizard ) {
			applyBtn.setEnabled( checkInputData() );
		}
		else {
			applyBtn.setEnabled( true );
		}
	}

	// パスワード変更ダイアログを表示する
	public void jButtonChange_actionPerformed(ActionEvent e) {
		// Opens the password dialog owned by the enclosing dialog and seeded with the current
		// password; the result is read right after showDialog returns.
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM( clpHead.getOwnerDialog( this ), clpHead, backPassword );
		clpHead.showDialog( clpHead.getOwnerDialog( this ), dlg );
		if( dlg.isSelectedOK() ) {
			// The new password stays in memory until applyCB, which writes it only when shadow is
			// Off.
			backPassword = dlg.getNewPassword();
			if( !wizard ) {
				// In property mode Apply is set from checkInputData here; in wizard mode Apply is
				// left as is, since the password is not among the required fields.
				applyBtn.setEnabled( checkInputData() );
			}
			// The placeholder is refreshed so that an emptied password also clears the field.
			if( backPassword.length() != 0 ) {
				jTextField6.setText( PWD_KEY );
			}
			else {
				jTextField6.setText( "" );
			}
		}
	}
}
