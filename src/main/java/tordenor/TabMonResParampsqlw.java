/*
 * A Swing panel that edits the connection and monitoring parameters stored for one monitor
 * resource in the cluster configuration: database, IP address, port, username, password, table,
 * client library path, monitor level and an error flag. The constructor lays out the widgets, and
 * the first openCB call stores the apply button and head and runs init, which loads values and
 * records a snapshot of them. Per-field focus, caret and key adapters forward to shared handlers
 * that trim input, restore cleared required values and switch the apply button on or off.
 * applyBeforeCB validates the input and applyCB writes it back and refreshes the snapshot, so
 * openCB must precede every other callback, because clpHead and applyBtn stay null until then.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import fenrilor.JComboBoxMonitorDbLevel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Plug-in tab that runs in one of two modes chosen at construction: create, which starts from
 * policy defaults and enables apply only when all required fields are filled, or change, which
 * starts from the stored configuration and enables apply once anything differs from the last load
 * or save.
 */
public class
TabMonResParampsqlw
extends JPanel
implements CalnotiaPlugIF
{
	/**
	 * Maximum input lengths, passed to CalnotiaTextFormat in init; the port limit of 5 characters
	 * is just enough for the largest allowed value, 65535.
	 */
	private static final int CLP_DATABASE_LEN	      = 255;
	private static final int CLP_IPADDR_LEN			= 79;
	private static final int CLP_PORT_LEN			= 5;
	private static final int CLP_USERNAME_LEN			= 255;
	private static final int CLP_PASSWORD_LEN	      = 255;
	private static final int CLP_TABLE_LEN		      = 255;
	private static final int CLP_LIBPATH_LEN	      = 1023;

	/**
	 * Read in init to pick the value source, and in the caret and item handlers to pick how the
	 * apply button is driven.
	 */
	private boolean			wizard = true;
	/**
	 * Stays null until the first openCB, which is why openCB also uses it as the flag for running
	 * init only once.
	 */
	private JButton			applyBtn = null;
	private CalnotiaHead		clpHead = null;
	private String				resName = null;
	private String				resType = null;
	/**
	 * True while init fills the level combo and checkbox, so the item handlers ignore the change
	 * events those calls fire; openCB clears it after init.
	 */
	private boolean			isFirst = true;

	/**
	 * Property keys under the parameters node; init reads and applyCB writes the same keys, so a
	 * key renamed in one place must be renamed in the other.
	 */
	private String				pathAgentparamS = "parameters/";
	private String				pathDatabase = pathAgentparamS + "database";
	private String				pathIPAddress = pathAgentparamS + "ipaddress";
	private String				pathPort = pathAgentparamS + "port";
	private String				pathUsername = pathAgentparamS + "username";
	private String				pathPassword = pathAgentparamS + "password";
	private String				pathTable = pathAgentparamS + "table";
	private String				pathLibPath = pathAgentparamS + "libraryfullpath";
	private String				pathLibList = pathAgentparamS + "librarylist";
	private String				pathLevel = pathAgentparamS + "docreatedrop";
	/**
	 * Library list used when the policy supplies none, so the path combo is never left without
	 * entries.
	 */
	private static final String 		DEF_LIBPATH="/usr/lib/libpq.so.3.0";

	private String				pathIgnoreErrorFlg = pathAgentparamS + "ignoreerrorflg";


	/**
	 * Field values as of the last init or applyCB; in change mode a caret edit enables apply only
	 * when the text differs from the matching value here.
	 */
	private String				textFieldBK1 = "";
	private String				textFieldBK2 = "";
	private String				textFieldBK3 = "";
	private String				textFieldBK4 = "";
	private String				textFieldBK5 = "";
	private String				textFieldBK6 = "";
	private String				textFieldBK7 = "";
	private int				comboBoxBK2 = -1;

	/**
	 * Owner for validation message boxes: the panel itself in create mode, the enclosing dialog in
	 * change mode.
	 */
	private Component		 parent;

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelDatabase = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelIPAddr = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelUserName = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelPassword = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Declared as JTextField so the password can go through the same shared focus and caret
	 * handlers as the plain fields.
	 */
	private JTextField jTextField5 = new JPasswordField();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelTable = new JLabel();
	private JTextField jTextField6 = new JTextField();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JComboBox jComboBox1 = new JComboBox();
	/**
	 * The editable path combo's own editor field, so typing a path is trimmed, checked and saved
	 * like any other text field; the cast requires the combo's editor component to be a
	 * JTextField.
	 */
	private JTextField jTextField7 = (JTextField)jComboBox1.getEditor().getEditorComponent();
	private JPanel jPanel11 = new JPanel();
	private BorderLayout boderLayout11 = new BorderLayout();
	private JCheckBox jCheckBoxIgnoreErrorFlg = new JCheckBox();
	JLabel jLabelPort = new JLabel();
    JTextField jTextField3 = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabelPath = new JLabel();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel10 = new JPanel();
    BorderLayout borderLayout10 = new BorderLayout();
    JLabel jLabelLevel = new JLabel();
    /**
     * Monitor level choices, filled by initComboBox in init before any value is selected.
     */
    JComboBoxMonitorDbLevel jComboBox2 = new JComboBoxMonitorDbLevel();
	/*****************************
	*	WIZARD: TRUE:  Create
	*	WIZARD: FALSE: Change
	*****************************/

	public
	TabMonResParampsqlw(boolean wiz)
	{
		// A layout failure is only printed, which leaves the panel partly built instead of failing
		// construction.
		wizard = wiz;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds no widgets and calls no init, so only getTarget, which needs just the head, name and
	 * type, can be used on an object made this way.
	 */
	public
	TabMonResParampsqlw(CalnotiaHead head, String name, String type)
	{
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * Returns a one-element array holding the stored database name, or null when the configuration
	 * has no database property.
	 */
	public String[]
	getTarget()
	{
		CalnotiaCfgMonRes	mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String []			ret = {null};
		String				tmp = null;

		if( (tmp = mon.getProperty(pathDatabase)) == null )
		{
			return(null);
		}

		ret[0] = tmp;
		return(ret);
	}

	/**
	 * Builds one single-column grid in which each row is a bordered panel with a 180-pixel-wide
	 * label on the west and its input in the center, so all the inputs line up.
	 */
	private void
	jbInit() throws Exception
	{
  		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Ten rows are reserved but only nine row panels are added below, so the last grid cell
        // stays empty.
        gridLayout1.setRows(10);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jLabelDatabase.setPreferredSize(new Dimension(180, 17));
        jLabelDatabase.setLabelFor(jTextField1);
        jLabelDatabase.setText("Database");
        jTextField1.addFocusListener(new TabMonResParampsqlw_jTextField1_focusAdapter(this));
        jTextField1.addCaretListener(new TabMonResParampsqlw_jTextField1_caretAdapter(this));
        jLabelIPAddr.setPreferredSize(new Dimension(180, 17));
        jLabelIPAddr.setLabelFor(jTextField2);
        jLabelIPAddr.setText("IP Address");
        jTextField2.addFocusListener(new TabMonResParampsqlw_jTextField2_focusAdapter(this));
        jTextField2.addCaretListener(new TabMonResParampsqlw_jTextField2_caretAdapter(this));
        jTextField3.addFocusListener(new TabMonResParampsqlw_jTextField3_focusAdapter(this));
        jTextField3.addCaretListener(new TabMonResParampsqlw_jTextField3_caretAdapter(this));
        jTextField4.addFocusListener(new TabMonResParampsqlw_jTextField4_focusAdapter(this));
        jTextField4.addCaretListener(new TabMonResParampsqlw_jTextField4_caretAdapter(this));
        jTextField5.addFocusListener(new TabMonResParampsqlw_jTextField5_focusAdapter(this));
        jTextField5.addCaretListener(new TabMonResParampsqlw_jTextField5_caretAdapter(this));
        jTextField6.addCaretListener(new TabMonResParampsqlw_jTextField6_caretAdapter(this));
        jTextField6.addFocusListener(new TabMonResParampsqlw_jTextField6_focusAdapter(this));
        // The key listener sits on the combo's editor field so that pressing Enter while typing a
        // path triggers the dialog's default button.
        jTextField7.addCaretListener(new TabMonResParampsqlw_jTextField7_caretAdapter(this));
        jTextField7.addFocusListener(new TabMonResParampsqlw_jTextField7_focusAdapter(this));
        jTextField7.addKeyListener(new TabMonResParampsqlw_jTextField7_keyAdapter(this));
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel5.setLayout(borderLayout6);
        jLabelUserName.setPreferredSize(new Dimension(180, 17));
        jLabelUserName.setLabelFor(jTextField4);
        jLabelUserName.setText("Username");
        jLabelPassword.setPreferredSize(new Dimension(180, 17));
        jLabelPassword.setLabelFor(jTextField5);
        jLabelPassword.setText("Password");
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jTextField5.setEnabled(true);
        jTextField5.setEditable(true);
        jTextField5.setText("");
        jPanel6.setLayout(borderLayout7);
        jPanel6.setBorder(border1);
        jLabelTable.setPreferredSize(new Dimension(180, 15));
        jLabelTable.setLabelFor(jTextField6);
        jLabelTable.setText("Table");
        jPanel8.setLayout(borderLayout8);
        jPanel9.setLayout(borderLayout9);
        jPanel8.setBorder(border1);
        jPanel9.setBorder(border1);
        jLabelPort.setPreferredSize(new Dimension(180, 17));
        jLabelPort.setLabelFor(jTextField3);
        jLabelPort.setText("Port");
        jTextField3.setMinimumSize(new Dimension(50, 21));
        jTextField3.setPreferredSize(new Dimension(50, 21));
        jTextField3.setText("");
        jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
        // An empty zero-height filler placed in the center of the port row, so the port field
        // keeps its 50-pixel width instead of stretching across the row.
        jLabel1.setMaximumSize(new Dimension(3000, 0));
        jLabel1.setPreferredSize(new Dimension(150, 0));
        jLabel1.setText("");
        jLabelPath.setPreferredSize(new Dimension(180, 15));
        jLabelPath.setLabelFor(jComboBox1);
        jLabelPath.setText("Path");
        jPanel7.setLayout(borderLayout5);
        jComboBox1.setEditable(true);
        jPanel10.setBorder(border1);
        jPanel10.setLayout(borderLayout10);
        jLabelLevel.setPreferredSize(new Dimension(180, 15));
        jLabelLevel.setLabelFor(jComboBox2);
        jLabelLevel.setText("Monitor Level");
        jComboBox2.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            jComboBox2_itemStateChanged(e);
          }
        });
        jPanel11.setBorder(border1);
        jPanel11.setLayout(boderLayout11);
        jCheckBoxIgnoreErrorFlg.setText("Set Error during PostgreSQL initialization or shutdown");
        jCheckBoxIgnoreErrorFlg.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            jCheckBoxIgnoreErrorFlg_itemStateChanged(e);
          }
        });
        // The order of these add calls sets the row order: level, database, IP address, port,
        // username, password, table, path, then the checkbox.
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel10, null);
        jPanel10.add(jLabelLevel, BorderLayout.WEST);
        jPanel10.add(jComboBox2, BorderLayout.CENTER);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelDatabase, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabelIPAddr, BorderLayout.WEST);
        jPanel4.add(jTextField2, BorderLayout.CENTER);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel6, null);
        jPanel6.add(jLabelPassword, BorderLayout.WEST);
        jPanel6.add(jTextField5, BorderLayout.CENTER);
        jPanel1.add(jPanel8, null);
        jPanel8.add(jLabelTable, BorderLayout.WEST);
        jPanel8.add(jTextField6, BorderLayout.CENTER);
        jPanel1.add(jPanel9, null);
        jPanel1.add(jPanel11, null);
        jPanel11.add(jCheckBoxIgnoreErrorFlg, BorderLayout.WEST);
        jPanel2.add(jLabelUserName, BorderLayout.WEST);
        jPanel2.add(jTextField4, BorderLayout.CENTER);
        jPanel5.add(jLabelPort, BorderLayout.WEST);
        jPanel7.add(jTextField3, BorderLayout.WEST);
        jPanel9.add(jComboBox1, BorderLayout.CENTER);
        jPanel9.add(jLabelPath, BorderLayout.WEST);
        jPanel5.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(jLabel1, BorderLayout.CENTER);
	}

	/**
	 * Localises the labels, installs formatted documents, loads the stored values, fills the
	 * library list and records the snapshot, in that order, because the snapshot must capture what
	 * was loaded.
	 */
	private void
	init()
	{
		CalnotiaCfgMonRes		mon = null;
		ResourceBundle			rb;
		String					strEngine = null;
		String					strIgnoreErrorFlg = null;
		
		/*****************************
		*	RESOURCE BUNDLE
		*****************************/

		rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jLabelDatabase,     rb, getClass().toString(), "jLabelDatabase");
		CalnotiaI18N.setBundle(jLabelIPAddr,		 rb, getClass().toString(), "jLabelIPAddr");
		CalnotiaI18N.setBundle(jLabelPort,    rb, getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelUserName,       rb, getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword,     rb, getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jLabelTable,      rb, getClass().toString(), "jLabelTable");
		CalnotiaI18N.setBundle(jLabelPath,		 rb, getClass().toString(), "jLabelPath");
		CalnotiaI18N.setBundle(jLabelLevel,    rb, getClass().toString(), "jLabelLevel");
		CalnotiaI18N.setBundle(jCheckBoxIgnoreErrorFlg,    rb, getClass().toString(), "jCheckBoxIgnoreErrorFlg");

		// Documents are installed before any setText, so loaded values already pass through each
		// field's format and length limit; the listeners belong to the fields, so replacing
		// documents keeps them.
		jTextField1.setDocument(new CalnotiaTextFormat(null,					CLP_DATABASE_LEN));
		jTextField2.setDocument(
			new CalnotiaTextFormat(
					CalnotiaTextFormat.FmtIP0,	CLP_IPADDR_LEN));
		jTextField3.setDocument(
			new CalnotiaTextFormat(
					CalnotiaTextFormat.FmtNumeric,	CLP_PORT_LEN));
		jTextField4.setDocument(new CalnotiaTextFormat(null,			CLP_USERNAME_LEN));
		jTextField5.setDocument(new CalnotiaTextFormat(null,			CLP_PASSWORD_LEN));
		jTextField6.setDocument(new CalnotiaTextFormat(null,					CLP_TABLE_LEN));
		jTextField7.setDocument(
			new CalnotiaTextFormat(
					CalnotiaTextFormat.FmtPath,		CLP_LIBPATH_LEN));


		/*****************************
		*	GET PARAMETERS
		*****************************/


		mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		//監視レベルの初期化
		jComboBox2.initComboBox(clpHead,resName,resType,"parameters");


		// Create mode starts from policy defaults; change mode starts from the values currently
		// stored for this resource.
		if( wizard == true )
		{
			jTextField1.setText(mon.getPolicyProperty(pathDatabase));
			jTextField2.setText(mon.getPolicyProperty(pathIPAddress));
			jTextField3.setText(mon.getPolicyProperty(pathPort));
			jTextField4.setText(mon.getPolicyProperty(pathUsername));
			jTextField5.setText(mon.getPolicyProperty(pathPassword));
			jTextField6.setText(mon.getPolicyProperty(pathTable));
			jTextField7.setText(mon.getPolicyProperty(pathLibPath));

			jComboBox2.setSelectedItem(mon.getPolicyProperty(pathLevel));
			strIgnoreErrorFlg = mon.getPolicyProperty(pathIgnoreErrorFlg);
		}
		else
		{
			jTextField1.setText(mon.getProperty(pathDatabase));
			jTextField2.setText(mon.getProperty(pathIPAddress));
			jTextField3.setText(mon.getProperty(pathPort));
			jTextField4.setText(mon.getProperty(pathUsername));
			jTextField5.setText(mon.getProperty(pathPassword));
			jTextField6.setText(mon.getProperty(pathTable));
			jTextField7.setText(mon.getProperty(pathLibPath));


            jComboBox2.setSelectedItem(mon.getProperty(pathLevel));
            strIgnoreErrorFlg = mon.getProperty(pathIgnoreErrorFlg);
		}
		// Selects the loaded path before the library list is appended; because a selection already
		// exists, adding items leaves the loaded path showing.
		jComboBox1.setSelectedItem(jTextField7.getText());



		// The library list always comes from the policy, in both modes, as one comma-separated
		// string.
		String comboList = mon.getPolicyProperty(pathLibList);

		if(comboList == null) {
			comboList = DEF_LIBPATH;
			clpHead.LOG(1,"getting librarylist failed. set [" + DEF_LIBPATH +"].");
		}

		// For example "/a/lib1.so, /b/lib2.so" yields the two trimmed entries "/a/lib1.so" and
		// "/b/lib2.so"; StringTokenizer skips empty pieces between adjacent commas.
		StringTokenizer st = new StringTokenizer(comboList,",");

		int charNum = st.countTokens();
		String addStr;
		
		for (int iSt=0;iSt<charNum;iSt++) {
			addStr=st.nextToken().trim();
			jComboBox1.addItem(addStr);
		}


		clpHead.LOG(8, "ignoreerrorflg: " + strIgnoreErrorFlg);
		// Only the exact string "1" checks the box; null or any other value leaves it unchecked.
		jCheckBoxIgnoreErrorFlg.setSelected("1".equals(strIgnoreErrorFlg));

		// Records the loaded state that change-mode caret edits are compared against.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
		textFieldBK7 = jTextField7.getText();
		comboBoxBK2 = jComboBox2.getSelectedIndex();

		if(wizard)	{ parent = this; }
		else		{ parent = clpHead.getOwnerDialog(this); }
	}

	/**
	 * The resource name and type are updated on every call, but widgets are initialised only on
	 * the first, when no apply button has been stored yet.
	 */
	public void
	openCB(JButton btn, CalnotiaHead head, String name, String type,String serverName)
	{
		resName = name;
		resType = type;

		if( applyBtn == null )
		{
			applyBtn = btn;
			clpHead = head;

			init();
		}

		// Cleared only after init, so the level and checkbox changes made while loading never
		// enable apply.
		isFirst = false;
		if( wizard == true )
		{
			// In create mode the apply button starts enabled only if every required field was
			// already filled from policy defaults.
			applyBtn.setEnabled(checkInputData());
			//フォーカス移動
			jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * Returns false after showing a message at the first failed check, so the caller should not
	 * proceed to applyCB.
	 */
	public boolean
	applyBeforeCB()
	{
		/*****************************
		 *	基本情報の入力チェック
		******************************/

		jTextField1_focusLost(null);
		// The focus handlers ignore their event, so passing null reuses them to trim every field
		// and, in change mode, restore emptied required values before validation.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);
		jTextField6_focusLost(null);
		jTextField7_focusLost(null);

		//基本項目チェック
		if( CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField3) == false )
		{
			return(false);
		}

		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parent,
					 	clpHead.getTabTitle(wizard, this), 13);
			return(	false);
		}
		// ポート番号の範囲チェック
		int portno = Integer.parseInt(jTextField3.getText());
		if( (portno < 1) || (portno > 65535) ) {
			final String[]	arg = {String.valueOf(1),
					String.valueOf(65535),
					CalnotiaHead.getLabelForMsg(jLabelPort.getText())[0] };
			WinMsgBox.showDialog(clpHead, this, arg,
					35);
			return( false );
		}

		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField7.getText())) {
			WinMsgBox.showDialog(clpHead, parent,
					clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelPath.getText()),
					18);
			return(	false);
		}

		return(true);
	}

	/**
	 * Writes all nine properties from the current widget state and then refreshes the snapshot, so
	 * later edits compare against what was just saved.
	 */
	public void
	applyCB()
	{
		CalnotiaCfgMonRes		cfgMon = null;

		cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		cfgMon.setProperty(pathDatabase, jTextField1.getText());
		cfgMon.setProperty(pathIPAddress, jTextField2.getText());
		cfgMon.setProperty(pathPort, jTextField3.getText());
		cfgMon.setProperty(pathUsername, jTextField4.getText());
		cfgMon.setProperty(pathPassword, jTextField5.getText());
		cfgMon.setProperty(pathTable, jTextField6.getText());
		cfgMon.setProperty(pathLibPath, jTextField7.getText());
		cfgMon.setProperty(pathLevel, jComboBox2.getSelectedValue());
		// The checkbox is stored as "1" or "0", matching the "1" test in init.
		cfgMon.setProperty(pathIgnoreErrorFlg, jCheckBoxIgnoreErrorFlg.isSelected() ? "1" : "0");

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
		textFieldBK7 = jTextField7.getText();
		comboBoxBK2 = jComboBox2.getSelectedIndex();
	}

	/**
	 * Never blocks closing the tab.
	 */
	public boolean
	closeCB()
	{
		return(true);
	}

	/**
	 * Database is required, so a cleared value is restored in change mode.
	 */
	void
	jTextField1_focusLost(
		FocusEvent				e )
	{
		textFields_focusLost(jTextField1, pathDatabase, true);
	}

	/**
	 * The snapshot value is read at event time, so after applyCB the comparison uses the newly
	 * saved text.
	 */
	void
	jTextField1_caretUpdate(
		CaretEvent				e )
	{
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void
	jTextField2_focusLost(
		FocusEvent				e )
	{
		textFields_focusLost(jTextField2, pathIPAddress, true);
	}

	void
	jTextField2_caretUpdate(
		CaretEvent				e )
	{
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}
	void
	jTextField3_focusLost(
		FocusEvent				e )
	{
		textFields_focusLost(jTextField3, pathPort, true);
	}

	void
	jTextField3_caretUpdate(
		CaretEvent				e )
	{
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}

	void
	jTextField4_focusLost(
		FocusEvent e )
	{
		textFields_focusLost(jTextField4,pathUsername,true);
	}

	void
	jTextField4_caretUpdate(
		CaretEvent e )
	{
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}

	/**
	 * Password passes false: it is only trimmed and may be left empty in either mode.
	 */
	void
	jTextField5_focusLost(
		FocusEvent				e )
	{
		textFields_focusLost(jTextField5,pathPassword,false);
	}

	void
	jTextField5_caretUpdate(
		CaretEvent				e )
	{
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}

	void
	jTextField6_focusLost(
		FocusEvent				e )
	{
		textFields_focusLost(jTextField6, pathTable, true);
	}

	void
	jTextField6_caretUpdate(
		CaretEvent				e )
	{
		textFields_caretUpdate(jTextField6, textFieldBK6);
	}


	void
	jTextField7_focusLost(
		FocusEvent				e )
	{
		textFields_focusLost(jTextField7, pathLibPath, true);
	}

	void
	jTextField7_caretUpdate(
		CaretEvent				e )
	{
		textFields_caretUpdate(jTextField7, textFieldBK7);
	}

	/**
	 * Trims the field and, for a required field in change mode, refills an emptied field from the
	 * stored configuration; for example clearing the table name and tabbing away brings back the
	 * saved table name.
	 */
	private void
	textFields_focusLost(
		JTextField				tf,
		String					confPath,
		boolean					isNotNull )
	{
		tf.setText(tf.getText().trim());

		if( isNotNull == false )
		{
			return;
		}

		// In create mode an empty field stays empty, and checkInputData then keeps the apply
		// button disabled.
		if (tf.getText().length() == 0 && wizard != true) {
			CalnotiaCfgMonRes	mon
					= new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	/**
	 * Updates the apply button after a user edit; in change mode it only ever enables it, it never
	 * disables it.
	 */
	private void
	textFields_caretUpdate(
		JTextField				tf,
		String					textFieldBK )
	{
		// Caret events also fire when init or focusLost set text programmatically; only the
		// focused field counts, so those updates do not enable apply.
		if( !tf.isFocusOwner() )
		{
			return;
		}

		if( wizard == true )
		{
			applyBtn.setEnabled(checkInputData());
		}
		else
		{
			if( !tf.getText().equals(textFieldBK) )
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * On Enter, clicks whatever default button the root pane currently has.
	 */
	void
	jTextField7_keyReleased(
		KeyEvent				e )
	{
		clpHead.LOG(8, "jTextField7_keyReleased");
		if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
			clpHead.LOG(8, "jTextField7_keyReleased：VK_ENTER");
			getRootPane().getDefaultButton().doClick();
		}
	}

	/**
	 * Required fields are database, IP address, port, username, table and library path; password
	 * is not required, and text that is only whitespace counts as empty.
	 */
	boolean
	checkInputData()
	{
		if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
			return(false);
		} else if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) {
			return(false);
		} else if (jTextField3.getText() == null || jTextField3.getText().trim().length() == 0) {
			return(false);
		} else if (jTextField4.getText() == null || jTextField4.getText().trim().length() == 0) {
			return(false);
		} else if (jTextField6.getText() == null || jTextField6.getText().trim().length() == 0) {
			return(false);
		} else if (jTextField7.getText() == null || jTextField7.getText().trim().length() == 0) {
			return(false);
		}
		return(true);
	}
      /**
       * Ignored during init; in change mode any level change enables apply, while in create mode
       * it has no effect on the button.
       */
      public void jComboBox2_itemStateChanged(ItemEvent e) {
        if( isFirst ) {
            return;
        }

        if( wizard != true ) {
            applyBtn.setEnabled(true);
        }
      }
      /**
       * Same rule as the level combo: in change mode toggling the box enables apply.
       */
      public void jCheckBoxIgnoreErrorFlg_itemStateChanged(ItemEvent e) {
        if( isFirst ) {
            return;
        }

        if( wizard != true ) {
            applyBtn.setEnabled(true);
        }
      }
}

/**
 * Each adapter class below forwards one event type from one field to the matching handler on the
 * panel, giving one class for each field and event pair.
 */
class
TabMonResParampsqlw_jTextField1_caretAdapter implements CaretListener
{
	private TabMonResParampsqlw	adaptee;

	TabMonResParampsqlw_jTextField1_caretAdapter(
		TabMonResParampsqlw				adaptee )
	{
		this.adaptee = adaptee;
	}

	public void
	caretUpdate(
		CaretEvent				e )
	{
		adaptee.jTextField1_caretUpdate(e);
	}
}

/**
 * Focus loss on the database field goes to the shared trim-and-restore handler through
 * jTextField1_focusLost.
 */
class
TabMonResParampsqlw_jTextField1_focusAdapter extends FocusAdapter
{
	private TabMonResParampsqlw adaptee;

	TabMonResParampsqlw_jTextField1_focusAdapter(
		TabMonResParampsqlw adaptee)
	{
		this.adaptee = adaptee;
	}

	public void
	focusLost(
		FocusEvent e )
	{
		adaptee.jTextField1_focusLost(e);
	}
}

class
TabMonResParampsqlw_jTextField2_caretAdapter implements CaretListener
{
	private TabMonResParampsqlw	adaptee;

	TabMonResParampsqlw_jTextField2_caretAdapter(
		TabMonResParampsqlw				adaptee )
	{
		this.adaptee = adaptee;
	}

	public void
	caretUpdate(
		CaretEvent				e )
	{
		adaptee.jTextField2_caretUpdate(e);
	}
}

class
TabMonResParampsqlw_jTextField2_focusAdapter extends FocusAdapter
{
	private TabMonResParampsqlw adaptee;

	TabMonResParampsqlw_jTextField2_focusAdapter(
		TabMonResParampsqlw adaptee)
	{
		this.adaptee = adaptee;
	}

	public void
	focusLost(
		FocusEvent e )
	{
		adaptee.jTextField2_focusLost(e);
	}
}

class
TabMonResParampsqlw_jTextField3_caretAdapter implements CaretListener
{
	private TabMonResParampsqlw	adaptee;

	TabMonResParampsqlw_jTextField3_caretAdapter(
		TabMonResParampsqlw				adaptee )
	{
		this.adaptee = adaptee;
	}

	public void
	caretUpdate(
		CaretEvent				e )
	{
		adaptee.jTextField3_caretUpdate(e);
	}
}

class
TabMonResParampsqlw_jTextField3_focusAdapter extends FocusAdapter
{
	private TabMonResParampsqlw adaptee;

	TabMonResParampsqlw_jTextField3_focusAdapter(
		TabMonResParampsqlw adaptee)
	{
		this.adaptee = adaptee;
	}

	public void
	focusLost(
		FocusEvent e )
	{
		adaptee.jTextField3_focusLost(e);
	}
}

class
TabMonResParampsqlw_jTextField4_caretAdapter implements CaretListener
{
	private TabMonResParampsqlw	adaptee;

	TabMonResParampsqlw_jTextField4_caretAdapter(
		TabMonResParampsqlw				adaptee )
	{
		this.adaptee = adaptee;
	}

	public void
	caretUpdate(
		CaretEvent				e )
	{
		adaptee.jTextField4_caretUpdate(e);
	}
}

class
TabMonResParampsqlw_jTextField4_focusAdapter extends FocusAdapter
{
	private TabMonResParampsqlw adaptee;

	TabMonResParampsqlw_jTextField4_focusAdapter(
		TabMonResParampsqlw adaptee)
	{
		this.adaptee = adaptee;
	}

	public void
	focusLost(
		FocusEvent e )
	{
		adaptee.jTextField4_focusLost(e);
	}
}

class
TabMonResParampsqlw_jTextField5_caretAdapter implements CaretListener
{
	private TabMonResParampsqlw	adaptee;

	TabMonResParampsqlw_jTextField5_caretAdapter(
		TabMonResParampsqlw				adaptee )
	{
		this.adaptee = adaptee;
	}

	public void
	caretUpdate(
		CaretEvent				e )
	{
		adaptee.jTextField5_caretUpdate(e);
	}
}

class
TabMonResParampsqlw_jTextField5_focusAdapter extends FocusAdapter
{
	private TabMonResParampsqlw adaptee;

	TabMonResParampsqlw_jTextField5_focusAdapter(
		TabMonResParampsqlw adaptee)
	{
		this.adaptee = adaptee;
	}

	public void
	focusLost(
		FocusEvent e )
	{
		adaptee.jTextField5_focusLost(e);
	}
}

class
TabMonResParampsqlw_jTextField6_caretAdapter implements CaretListener
{
	private TabMonResParampsqlw	adaptee;

	TabMonResParampsqlw_jTextField6_caretAdapter(
		TabMonResParampsqlw				adaptee )
	{
		this.adaptee = adaptee;
	}

	public void
	caretUpdate(
		CaretEvent				e )
	{
		adaptee.jTextField6_caretUpdate(e);
	}
}

class
TabMonResParampsqlw_jTextField6_focusAdapter extends FocusAdapter
{
	private TabMonResParampsqlw adaptee;

	TabMonResParampsqlw_jTextField6_focusAdapter(
		TabMonResParampsqlw adaptee)
	{
		this.adaptee = adaptee;
	}

	public void
	focusLost(
		FocusEvent e )
	{
		adaptee.jTextField6_focusLost(e);
	}
}

/**
 * Caret events from the path combo's editor field go to the shared apply-button logic, compared
 * with the path snapshot.
 */
class
TabMonResParampsqlw_jTextField7_caretAdapter implements CaretListener
{
	private TabMonResParampsqlw	adaptee;

	TabMonResParampsqlw_jTextField7_caretAdapter(
		TabMonResParampsqlw				adaptee )
	{
		this.adaptee = adaptee;
	}

	public void
	caretUpdate(
		CaretEvent				e )
	{
		adaptee.jTextField7_caretUpdate(e);
	}
}

class
TabMonResParampsqlw_jTextField7_focusAdapter extends FocusAdapter
{
	private TabMonResParampsqlw adaptee;

	TabMonResParampsqlw_jTextField7_focusAdapter(
		TabMonResParampsqlw adaptee)
	{
		this.adaptee = adaptee;
	}

	public void
	focusLost(
		FocusEvent e )
	{
		adaptee.jTextField7_focusLost(e);
	}
}


/**
 * Key releases in the path editor go to jTextField7_keyReleased, which reacts only to Enter.
 */
class TabMonResParampsqlw_jTextField7_keyAdapter extends KeyAdapter
{
	private TabMonResParampsqlw adaptee;

	TabMonResParampsqlw_jTextField7_keyAdapter(
		TabMonResParampsqlw				adaptee )
	{
		this.adaptee = adaptee;
	}

	public void keyReleased(
		KeyEvent				e )
	{
		adaptee.jTextField7_keyReleased(e);
	}
}
