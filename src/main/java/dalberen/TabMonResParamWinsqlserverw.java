/*
 * Edits the agent parameters of a monitor resource (database, instance, user name, password,
 * table, ODBC driver name and, outside standard mode, a monitor level) and writes them under
 * agentparam/ keys through CalnotiaCfgMonRes. The host calls openCB first, and the first call runs
 * init, which localises labels, installs length-limited documents and loads the values: policy
 * defaults in wizard mode, the stored configuration in property mode. Caret, focus, key and item
 * listeners then keep the apply button in step with the input. applyBeforeCB trims fields and
 * restores empty required ones, and applyCB saves every field and refreshes the backup copies that
 * later edits are compared against.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import privelia.PropClusPasswdChangeM;

import fenrilor.JComboBoxMonitorDbLevel;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamWinsqlserverw extends JPanel implements CalnotiaPlugIF
{
	/**
	 * Maximum text lengths passed to the CalnotiaTextFormat documents that init installs, one per
	 * input field.
	 */
	private static final int CLP_DATABASE_LEN = 255;
	private static final int CLP_INSTANCE_LEN = 255;
	private static final int CLP_USERNAME_LEN = 255;
	private static final int CLP_TABLE_LEN = 255;
	private static final int CLP_ODBC_LEN = 255;

	/** パスワード設定時の表示用文字列 */
	private static final String PWD_KEY = "password";

	/** ウィザードか*/
	private boolean wizard = true; // ウィザード?
	// パラメータ
	private JButton applyBtn = null;
	/**
	 * Set by a constructor or by the first openCB call; init and every listener read the cluster
	 * configuration through it.
	 */
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * True until openCB has run init, so jComboBox2_itemStateChanged ignores the level selection
	 * made while loading.
	 */
	private boolean isFirst = true;

	// 対象パス
	private String pathAgentparamS = "agentparam/";
	/**
	 * Configuration keys under agentparam/; each field is read from and written to one of these,
	 * and pathOdbcList names the policy list that fills the ODBC combo box.
	 */
	private String pathDatabase = pathAgentparamS + "dbname";
	private String pathInstance = pathAgentparamS + "instance";
	private String pathUsername = pathAgentparamS + "username";
	private String pathPassword = pathAgentparamS + "password";
	private String pathTable = pathAgentparamS + "tablename";
	private String pathOdbc = pathAgentparamS + "odbcname";
	private String pathOdbcList = pathAgentparamS + "odbcnamelist";
	private String pathLevel = pathAgentparamS + "docreatedrop";

	/** デフォルト値 */
	private static final String DEF_ODBC = "SQL Native Client";

	/**
	 * Text of the five fields as last loaded or applied; in property mode, a caret move that
	 * leaves a field different from its copy enables the apply button.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	private String textFieldBK5 = "";
	/**
	 * Real password kept outside the password field, which only shows PWD_KEY or nothing; applyCB
	 * stores this value.
	 */
	private String backPassword = "";
	private int comboBoxBK2 = -1;


	/**
	 * Component the panel belongs to: the panel itself in wizard mode, the owner dialog in
	 * property mode.
	 */
	private Component parent;


	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelDatabase = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelInstance = new JLabel();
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
	private JLabel jLabelTale = new JLabel();
	private JTextField jTextField4 = new JTextField();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JLabel jLabelOdbc = new JLabel();
	JComboBox jComboBox1 = new JComboBox();
	/**
	 * Editor of the editable ODBC combo box, so typing in the combo changes this field, and its
	 * listeners, length rule and backup apply to the driver name.
	 */
	private JTextField jTextField5 = (JTextField)jComboBox1.getEditor().getEditorComponent();

	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JLabel jLabelLevel = new JLabel();
	JComboBoxMonitorDbLevel jComboBox2 = new JComboBoxMonitorDbLevel();


	/**
	 * Builds the components for wizard or property mode; the head, resource name and type stay
	 * unset until openCB.
	 */
	public TabMonResParamWinsqlserverw(boolean wiz)
	{
		wizard = wiz;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Like the one-argument constructor, but with the head known before jbInit, which reads
	 * clpHead.isStandard().
	 */
	public TabMonResParamWinsqlserverw(boolean wiz, CalnotiaHead clpHead)
	{
		wizard = wiz;
		this.clpHead = clpHead;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	//インターフェース用
	public TabMonResParamWinsqlserverw(CalnotiaHead head, String name, String type)
	{
		// Builds no components; this form only serves getTarget.
		clpHead          = head;
		resName          = name;
		resType          = type;
	}
	//カレントリソースの監視対象を返す(インターフェース用)
	public String[] getTarget()
	{
		// Returns a one-element array holding the stored database name, or null when none is
		// configured.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = new String[1];
		ret[0] = null;
		String tmp = mon.getProperty(pathDatabase);
		if (tmp == null)
		{
			return null;
		}
		else
		{
			ret[0] = tmp;
		}
		return ret;
	}


	/*******************************************************************
	 * フレーム初期化
	 ******************************************************************/
	private void jbInit() throws Exception
	{
		// Empty margins of 5 pixels top and bottom and 10 left and right, shared by every row
		// panel.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// One column of seven rows: monitor level, database, instance, user name, password, table
		// and ODBC driver.
		gridLayout1.setRows(7);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		// jLabelDatabase
		jLabelDatabase.setPreferredSize(new Dimension(200, 17));
		jLabelDatabase.setLabelFor(jTextField1);
		jLabelDatabase.setText("Database");
		// jTextField1
		jTextField1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		// jLabelInstance
		jLabelInstance.setPreferredSize(new Dimension(200, 17));
		jLabelInstance.setLabelFor(jTextField2);
		jLabelInstance.setText("Instance");
		// jTextField2
		jTextField2.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField2_caretUpdate(e);
			}
		});

		// jTextField3
		jTextField3.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField3_caretUpdate(e);
			}
		});

		jTextField4.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField4_caretUpdate(e);
			}
		});

		// The ODBC editor also listens for key releases so that Enter can trigger the default
		// button.
		jTextField5.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField5_caretUpdate(e);
			}
		});
		jTextField5.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				jTextField5_keyReleased(e);
			}
		});

		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		// jLabelUserName
		jLabelUserName.setPreferredSize(new Dimension(200, 17));
		jLabelUserName.setLabelFor(jTextField3);
		jLabelUserName.setText("Username");
		// jLabelPassword
		jLabelPassword.setPreferredSize(new Dimension(200, 17));
		jLabelPassword.setText("Password");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		// jButtonChange
		jButtonChange.setPreferredSize(new Dimension(80, 25));
		jButtonChange.setText("Change");
		jButtonChange.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonChange_actionPerformed(e);
			}
		});
		jPanel7.setLayout(borderLayout5);
		// jPasswordField1
		jPasswordField1.setEnabled(false);
		jPasswordField1.setEditable(false);
		jPasswordField1.setText("");
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		// jLabelTale
		jLabelTale.setPreferredSize(new Dimension(200, 15));
		jLabelTale.setLabelFor(jTextField4);
		jLabelTale.setText("Table");

		jPanel8.setLayout(borderLayout8);
		jPanel8.setBorder(border1);
		jLabelOdbc.setPreferredSize(new Dimension(200, 15));
		jLabelOdbc.setLabelFor(jComboBox1);
		jLabelOdbc.setText("ODBC driver name");
		// Editable, so a driver name that is not in the policy list can be typed or kept.
		jComboBox1.setEditable(true);

		jPanel9.setBorder(border1);
		jPanel9.setLayout(borderLayout9);
		jLabelLevel.setPreferredSize(new Dimension(200, 15));
		jLabelLevel.setLabelFor(jComboBox2);
		jLabelLevel.setText("Monitor Level");
		// A change of monitor level enables the apply button in property mode.
		jComboBox2.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jComboBox2_itemStateChanged(e);
			}
		});

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel9);
		jPanel9.add(jLabelLevel, BorderLayout.WEST);
		jPanel9.add(jComboBox2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelDatabase, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelInstance, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel6);
		jPanel1.add(jPanel8);

		// In standard mode the monitor level row is dropped, leaving six rows in the seven-row
		// grid, and applyCB then skips writing the level.
		if (clpHead.isStandard()) {
			jPanel1.remove(jPanel9);
		}

		jPanel6.add(jLabelTale, BorderLayout.WEST);
		jPanel6.add(jTextField4, BorderLayout.CENTER);
		jPanel5.add(jLabelUserName, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel2.add(jLabelPassword, BorderLayout.WEST);
		jPanel2.add(jPanel7, BorderLayout.CENTER);

		jPanel7.add(jButtonChange, BorderLayout.EAST);
		jPanel7.add(jPasswordField1, BorderLayout.CENTER);
		jPanel8.add(jLabelOdbc, BorderLayout.WEST);
		jPanel8.add(jComboBox1, BorderLayout.CENTER);

	}



	/*******************************************************************
	 * 初期化
	 ******************************************************************/
	private void init()
	{
		//Internationalization
		ResourceBundle rb = clpHead.getI18N();
		// Label and button texts come from the head's resource bundle, keyed by this class name
		// and the component name.
		CalnotiaI18N.setBundle(jLabelDatabase   ,rb,getClass().toString(),"jLabelDatabase");
		CalnotiaI18N.setBundle(jLabelInstance   ,rb,getClass().toString(),"jLabelInstance");
		CalnotiaI18N.setBundle(jLabelUserName   ,rb,getClass().toString(),"jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword   ,rb,getClass().toString(),"jLabelPassword");
		CalnotiaI18N.setBundle(jLabelTale       ,rb,getClass().toString(),"jLabelTale");
		CalnotiaI18N.setBundle(jButtonChange    ,rb,getClass().toString(),"jButtonChange");
		CalnotiaI18N.setBundle(jLabelOdbc       ,rb,getClass().toString(),"jLabelOdbc");
		CalnotiaI18N.setBundle(jLabelLevel      ,rb,getClass().toString(),"jLabelLevel");


		// jTextField1
		jTextField1.setDocument(new CalnotiaTextFormat(null,CLP_DATABASE_LEN));
		// jTextField2
		jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_INSTANCE_LEN));
		// jTextField3
		jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
		// jTextField4
		jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));
		// jTextField5
		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_ODBC_LEN));

		//コンボボックス
		jComboBox2.initComboBox(clpHead, resName, resType, "agentparam");

		// for ウィザードの場合
		if ( wizard )
		{
			// カレントパラメータ設定
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			// The documents above are installed before any text is set, so loaded values pass
			// through them; the wizard takes policy defaults and starts with no password.
			jTextField1.setText( cfgMon.getPolicyProperty(pathDatabase) );
			jTextField2.setText( cfgMon.getPolicyProperty(pathInstance) );
			jTextField3.setText( cfgMon.getPolicyProperty(pathUsername) );
			jTextField4.setText( cfgMon.getPolicyProperty(pathTable) );
			jComboBox2.setSelectedItem(cfgMon.getPolicyProperty(pathLevel));
			backPassword = "";
			jTextField5.setText(cfgMon.getPolicyProperty(pathOdbc));
		}
		else	// for プロパティの場合
		{
			// カレントパラメータ設定
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			// Property mode loads the stored configuration, including any saved password.
			jTextField1.setText( cfgMon.getProperty(pathDatabase) );
			jTextField2.setText( cfgMon.getProperty(pathInstance) );
			jTextField3.setText( cfgMon.getProperty(pathUsername) );
			jTextField4.setText( cfgMon.getProperty(pathTable) );
			jComboBox2.setSelectedItem(cfgMon.getProperty(pathLevel));
			// An absent password and an empty one both leave backPassword empty, so the field
			// below shows nothing.
			String tmpPwd = cfgMon.getProperty(pathPassword);
			if ((tmpPwd != null) && (tmpPwd.length() > 0))
			{
				backPassword = tmpPwd;
			}
			else
			{
				backPassword = "";
			}
			jTextField5.setText(cfgMon.getProperty(pathOdbc));
		}

		// パスワード判定
		if ( backPassword.length() != 0 )
		{
			// パスワードが有る場合、変更ボタンで変更する。
			jPasswordField1.setText(PWD_KEY);
		}
		else
		{
			jPasswordField1.setText("");
		}

		// ODBCドライバ一覧の再現
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		// コンボボックスの初期化
		jComboBox1.setSelectedItem(jTextField5.getText());
		// Selecting the loaded name before items are added works because an editable combo box
		// accepts an item not in its list. The policy's driver list then fills the combo; when
		// that list is absent, the single DEF_ODBC entry is used and a log line is written.
		String comboList = cfgMon.getPolicyProperty(pathOdbcList);
		if (comboList == null)
		{
			comboList = DEF_ODBC;
			clpHead.LOG(1, "getting librarylist failed. set [" + DEF_ODBC + "].");
		}
		String[] cmbItems = CalnotiaUtil.getStrsFromStr(comboList);
		for (int i = 0; i < cmbItems.length; i++)
		{
			jComboBox1.addItem(cmbItems[i]);
		}

		//戻しデータ
		textFieldBK1 = jTextField1.getText();
		// Backups taken after loading mark the unchanged state that caret updates compare against.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		comboBoxBK2 = jComboBox2.getSelectedIndex();

		if ( wizard )
		{
			parent = this;
		}
		else
		{
			parent = clpHead.getOwnerDialog(this);
		}
	}

	/*******************************************************************
	 * 表示後処理.
	 * 
	 * @param btn 適用ボタン
	 ******************************************************************/
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// resName and resType are refreshed on every call, but only the first call stores the
		// apply button and head and runs init; later calls never reload the fields.
		resName = name;
		resType = type;
		if ( applyBtn == null )
		{
			applyBtn = btn;
			clpHead  = head;
			init();
		}
		// Cleared only after init, so item events caused by loading the level combo are ignored.
		isFirst = false;
		if ( wizard ) //ウィザードの場合
		{
			// In wizard mode the apply button starts enabled only if every required field is
			// filled.
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	/*******************************************************************
	 * 適用前処理.
	 ******************************************************************/
	public boolean applyBeforeCB()
	{
		//Verify
		jTextField1_focusLost(null);
		// Running the focus-loss handlers with no event trims every field and, in property mode,
		// restores empty required fields before applyCB reads them; the method never vetoes the
		// apply.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);

		return true;
	}

	/*******************************************************************
	 * 適用後処理.
	 ******************************************************************/
	public void applyCB()
	{
		// 対象リソース取得
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		// Every field is written each time, including the password from backPassword rather than
		// the placeholder text.
		cfgMon.setProperty(pathDatabase, jTextField1.getText()); // Database
		cfgMon.setProperty(pathInstance, jTextField2.getText()); // Instance
		cfgMon.setProperty(pathUsername, jTextField3.getText()); // Username
		cfgMon.setProperty(pathTable, jTextField4.getText());    // Table
		cfgMon.setProperty(pathPassword, backPassword);          // Password
		cfgMon.setProperty(pathOdbc, jTextField5.getText());              // OdbcDriverName
		// The level is written only outside standard mode, matching the hidden row.
		if (!clpHead.isStandard()) {
			cfgMon.setProperty(pathLevel, jComboBox2.getSelectedValue());              // Monitor Level
		}

		//戻しデータ
		textFieldBK1 = jTextField1.getText();
		// New backups make the applied values the baseline for detecting further edits.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		comboBoxBK2 = jComboBox2.getSelectedIndex();
	}

	/** 終了前処理 */
	public boolean closeCB()
	{
		// Closing is never blocked.
		return true;
	}

	/** フォーカス切り替え処理 */
	void jTextField1_focusLost(FocusEvent e) {
		// Database, instance, table and ODBC name are passed as required; user name is only
		// trimmed.
		textFields_focusLost(jTextField1, pathDatabase, true);
	}
	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2, pathInstance, true);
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
		textFields_focusLost(jTextField4, pathTable, true);
	}
	void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}

	void jTextField5_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField5, pathOdbc, true);
	}
	void jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}

	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull)
	{
		// Trims first, so for example "  db1 " becomes "db1", and a field holding only spaces
		// becomes empty.
		tf.setText(tf.getText().trim());
		if (!isNotNull)
		{
			return;
		}
		// 必須項目が空の場合は設定値に戻す
		if ((tf.getText().length() == 0) && (!wizard))
		{
			// An empty required field in property mode is refilled from the stored configuration;
			// in wizard mode it stays empty and checkInputData keeps apply disabled.
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText( mon.getProperty(confPath) );
		}
	}
	private void textFields_caretUpdate(JTextField tf, String textFieldBK)
	{
		// Acts only for the focused field, so text set by code (loading, trimming, restoring) does
		// not touch the apply button.
		if (tf.isFocusOwner() == false ) return;
		if ( wizard )
		{
			applyBtn.setEnabled(checkInputData());
		}
		else
		{
			// Property mode only ever enables apply here; editing the text back to its backup does
			// not disable it again.
			if ( !tf.getText().equals(textFieldBK) )
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/** テキストフィールド５のキーリリース処理 */
	void jTextField5_keyReleased(KeyEvent e)
	{
		clpHead.LOG( 8, "jTextField5_keyReleased" );
		// Enter in the ODBC editor clicks the root pane's default button.
		if( e.getKeyCode() == KeyEvent.VK_ENTER ) {
			clpHead.LOG( 8, "jTextField5_keyReleased：VK_ENTER" );
			getRootPane().getDefaultButton().doClick();
		}
	}

	/*******************************************************************
	 * 変更ボタン押下
	 ******************************************************************/
	void jButtonChange_actionPerformed(ActionEvent e)
	{
		// The dialog receives the current password; backPassword changes only when the user
		// confirms with OK.
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, backPassword);
		clpHead.showDialog( clpHead.getOwnerDialog(this), dlg );
		if (dlg.isSelectedOK())
		{
			backPassword = dlg.getNewPassword();
			if ( !wizard )
			{
				// In property mode, a confirmed password change enables apply as long as the
				// required fields are filled.
				applyBtn.setEnabled(checkInputData());
			}
			// An empty new password clears the placeholder; any other password shows PWD_KEY.
			if ( backPassword.length() != 0 )
			{
				// パスワードが有る場合、変更ボタンで変更する。
				jPasswordField1.setText(PWD_KEY);
			}
			else
			{
				jPasswordField1.setText("");
			}
		}
	}

	/*******************************************************************
	 * 入力データチェック.
	 ******************************************************************/
	boolean checkInputData()
	{
		// 入力データチェック
		if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0 )
		{
			// Database is empty.
			return false;
		}
		else if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0 )
		{
			// Instance is empty.
			return false;
		}
		else if (jTextField4.getText() == null || jTextField4.getText().trim().length() == 0 )
		{
			// Table is empty.
			return false;
		}
		else if (jTextField5.getText() == null || jTextField5.getText().trim().length() == 0 )
		{
			// ODBC driver name is empty.
			return false;
		}
		// Reached only when database, instance, table and ODBC driver name all hold non-blank
		// text; user name and password are optional.
		return true;
	}


	public void jComboBox2_itemStateChanged(ItemEvent e) {
		// Ignored until openCB has finished its first initialisation.
		if (isFirst) return;

		if ( !wizard )
		{
			// Wizard mode leaves the apply button alone, since the level does not affect
			// checkInputData.
			applyBtn.setEnabled( true );
		}
	}
}
