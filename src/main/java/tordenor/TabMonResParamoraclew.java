/*
 * Builds a Swing settings tab for a database monitor resource and moves its parameters between the
 * form and the cluster configuration. A host calls openCB to hand over the apply button and
 * header; the first call runs init, which localizes labels, caps field lengths, loads values
 * (policy defaults in wizard mode, the saved resource otherwise), fills the combo lists and
 * snapshots the fields. applyBeforeCB validates and returns false to veto, and applyCB writes the
 * form back and refreshes the snapshots. Listeners enable the apply button by comparing edits with
 * the snapshots, or by rerunning checkInputData in wizard mode, and isFirst keeps them quiet until
 * openCB has run.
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamoraclew extends JPanel implements CalnotiaPlugIF {

	/**
	 * Maximum input lengths, handed to CalnotiaTextFormat in init as each text field's document
	 * limit.
	 */
	private static final int CLP_DATABASE_LEN = 255;
	private static final int CLP_USERNAME_LEN = 255;
	private static final int CLP_PASSWORD_LEN = 255;
	private static final int CLP_TABLE_LEN    = 255;
	private static final int CLP_LIBPATH_LEN  = 1023;
	/**
	 * Inclusive range accepted for the collection timeout in applyBeforeCB; for example 0 fails it
	 * and shows message 35 with 1, 9999 and the timeout label as arguments.
	 */
	private static final int CLP_COLLECT_START_VALUE	= 1;
	private static final int	CLP_COLLECT_STOP_VALUE		= 9999;
	private static final int	CLP_COLLECT_TIMEOUT_LEN 	= 4;
	/**
	 * Timeout placed in the field when init loads an empty one, and when focus leaves it empty in
	 * wizard mode and the policy has no value.
	 */
	private static final String CLP_TIMEOUT_INI_VALUE	= "600";
	private static final int    	CLP_ORAHOME_LEN	= 1023;
	/**
	 * Values written to the authority key; on load any stored value other than SYSDBA selects the
	 * DEFAULT button.
	 */
	private static final String AUTH_SYSDBA  = "SYSDBA";
	private static final String AUTH_DEFAULT = "DEFAULT";
	
	/**
	 * Picks where values come from: the policy defaults when true, the saved resource when false.
	 * It also decides whether edits set the apply button from checkInputData (true) or from a
	 * change against the snapshots (false).
	 */
	private boolean wizard = true;
	/**
	 * Stored by the first openCB call and never replaced; its being null is what makes openCB run
	 * init exactly once.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName  = null;
	private String resType  = null;

	/**
	 * Configuration keys relative to the resource: parameters live under parameters/, the
	 * information-collection flag and timeout under emergency/infocollect.
	 */
	private String pathAgentparamS	= "parameters/";
	private String pathMonType		= pathAgentparamS + "monmethod";
	private String pathMonTypeList	= pathAgentparamS + "monmethodlist";
	private String pathDatabase		= pathAgentparamS + "database";
	private String pathUsername		= pathAgentparamS + "username";
	private String pathPassword		= pathAgentparamS + "password";
	private String pathAuth			= pathAgentparamS + "authority";
	private String pathTable		= pathAgentparamS + "table";
	private String pathCreateDrop	= pathAgentparamS + "docreatedrop";
	private String pathCharCode		= pathAgentparamS + "characterset";
	private String pathCharList		= pathAgentparamS + "characterlist";
	private String pathLibPath		= pathAgentparamS + "libraryfullpath";
	private String pathLibList		= pathAgentparamS + "librarylist";
	private String pathEmergency	= "emergency/";
	private String pathCollectUse	= pathEmergency + "infocollect" + "/" + "use";
	private String pathCollectTimo	= pathEmergency + "infocollect" + "/" + "timeout";
	private String pathOracleHome	= pathAgentparamS + "oraclehome";
	
	private String pathIgnoreuse	= "parameters/ignoreuse";
	/**
	 * Values written for the Report Error check box; on load only the exact string "1" checks it.
	 */
	private static final String IGNORE_USE   = "1";
	private static final String IGNORE_NOUSE = "0";

	/**
	 * Fallback comma-separated monitor type list. The stored monmethod is an index into this list,
	 * so with it index 1 is the listener monitor, the one case in which a username is not
	 * required.
	 */
	private static final String DEF_MONTYPELIST = "listener and instance monitor, listener monitor, instance monitor";
	private static final String DEF_MONTYPEIDX = "0";
	/**
	 * Values of emergency/infocollect/use; on load any integer other than 1 leaves the box
	 * unchecked.
	 */
	private static final int CLP_INFO_COLLECT_ON	= 1;
	private static final int CLP_INFO_COLLECT_OFF	= 0;
	/**
	 * Single-entry fallback lists used when the policy has no characterlist or librarylist.
	 */
	private static final String    DEF_CHARSET  = "JAPANESE_JAPAN.JA16EUC";
	private static final String    DEF_LIBPATH  = "/opt/app/oracle/product/10.2.0/db_1/lib/libclntsh.so.10.1";

	/**
	 * Snapshots of the seven text fields, taken at the end of init and applyCB; in edit mode a
	 * caret update enables apply once the field differs from its snapshot.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	private String textFieldBK5 = "";
	private String textFieldBK6 = "";
	private String textFieldBK7 = "";

	/**
	 * True until the first openCB returns, so item events fired while init fills and selects the
	 * combos and radio buttons do not touch applyBtn.
	 */
	private boolean isFirst = true;
	/**
	 * Selected-index snapshots of the character set combo and the level combo, refreshed with the
	 * text snapshots.
	 */
	private int comboBoxBK1 = -1;

	private int comboBoxBK4 = -1;
	
	/**
	 * Owner for several message boxes: the panel itself in wizard mode, otherwise the dialog that
	 * contains it.
	 */
	private Component parent;

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelDatabase = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private Border border1;
	private Border border2;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelUserName = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelPassword = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelTable = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonSysdba = new JRadioButton();
	private JRadioButton jRadioButtonDefault = new JRadioButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	JLabel jLabelOSAuth = new JLabel();

	JPanel jPanel3 = new JPanel();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout9 = new BorderLayout();
	JLabel jLabelCharCode = new JLabel();
	JComboBox jComboBox1 = new JComboBox();
	JComboBox jComboBox2 = new JComboBox();
	JLabel jLabelPath = new JLabel();
	// editor component of the editable library path combo box
	JTextField jTextField5 = (JTextField)jComboBox2.getEditor().getEditorComponent();
	/**
	 * Built as a password field but typed as JTextField so the shared focus and caret helpers
	 * handle it like the other fields.
	 */
	JTextField jTextField3 = new JPasswordField();
	
	JPanel	jPanel7				= new JPanel();
	JPanel		jPanel11		= new JPanel();
	BorderLayout	borderLayout5	= new BorderLayout();
	JLabel			jLabelMonitorType	= new JLabel();
	JComboBox	jComboBox3			= new JComboBox();
	BorderLayout	borderLayout10		= new BorderLayout();
	JPanel			jPanel13			= new JPanel();
	BorderLayout		borderLayout11	= new BorderLayout();
	JCheckBox			jCheckBoxInfo	= new JCheckBox();

	JPanel				jPanel14		= new JPanel();
	BorderLayout			borderLayout12	= new BorderLayout();
	JLabel					jLabelCollectTimo	= new JLabel();
	JLabel					jLabelTimoSec		= new JLabel();
	JTextField				jTextField6			= new JTextField();

	JPanel				jPanel15			= new JPanel();
	JPanel					jPanel16		= new JPanel();
	BorderLayout			borderLayout13	= new BorderLayout();
	BorderLayout			borderLayout14	= new BorderLayout();
	JLabel			jLabelLevel		= new JLabel();
	JComboBoxMonitorDbLevel	jComboBox4	= new JComboBoxMonitorDbLevel();
	JLabel		jLabelOraHome			 = new JLabel();
	JTextField	jTextField7				 = new JTextField();
	
	JPanel				jPanel17			= new JPanel();
	BorderLayout 		borderLayout17		= new BorderLayout();
	JCheckBox			jCheckBoxIgnoreuse	= new JCheckBox();


	/**
	 * Lays out the components only; values and the apply button arrive later through openCB.
	 */
	public TabMonResParamoraclew(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the header before jbInit runs so standard mode can drop the advanced rows.
	 */
	public TabMonResParamoraclew(boolean wiz, CalnotiaHead clpHead) {
		wizard = wiz;
		this.clpHead = clpHead;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does not call jbInit, so no components are laid out; it only keeps what getTarget needs to
	 * read the saved configuration.
	 */
	public TabMonResParamoraclew(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}


	/**
	 * Returns a one-element array holding the saved database parameter, or null when the resource
	 * has none. It reads the saved value, never the policy, and needs clpHead, resName and resType
	 * set.
	 */
	public String[] getTarget() {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
													resName, resType);
		String[] ret = { null };
		String tmp = mon.getProperty(pathDatabase);
		if(tmp == null) {
			return null;
		}
		ret[0] = tmp;	
		return ret;
	}
	



	/**
	 * jbInit reads clpHead.isStandard() only when clpHead is set; the one-argument constructor
	 * leaves it null, so every row is laid out.
	 */
	private void jbInit() throws Exception
	{
		// border1 pads every row panel; border2 only pads the seconds label.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(5,5,5,5);
		setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Twelve rows for the twelve row panels added below; GridLayout gives each the same
		// height.
		gridLayout1.setRows(12);
		jPanel4.setLayout(borderLayout4);
		jLabelDatabase.setPreferredSize(new Dimension(130, 17));
		jLabelDatabase.setLabelFor(jTextField1);
		jLabelDatabase.setText("Database");
		// Each text field gets a focus-lost handler that trims and may refill it, and a caret
		// handler that updates the apply button.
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
		jTextField5.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
		// Lets Enter in the library path editor press the dialog's default button.
		jTextField5.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField5_keyReleased(e);
			}
		});

		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelUserName.setPreferredSize(new Dimension(130, 17));
		jLabelUserName.setLabelFor(jTextField2);
		jLabelUserName.setText("Username");
		jLabelPassword.setPreferredSize(new Dimension(130, 17));
		jLabelPassword.setLabelFor(jTextField3);
		jLabelPassword.setText("Password");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jLabelTable.setPreferredSize(new Dimension(130, 15));
		jLabelTable.setLabelFor(jTextField4);
		jLabelTable.setText("Table");
		jPanel8.setBorder(border1);
		jPanel8.setMinimumSize(new Dimension(76, 33));
		jPanel8.setPreferredSize(new Dimension(226, 23));
		jPanel8.setLayout(borderLayout8);
		jPanel9.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jRadioButtonSysdba.setText(AUTH_SYSDBA);
		jRadioButtonSysdba.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonSysdba_itemStateChanged(e);
			}
		});
		jRadioButtonDefault.setText(AUTH_DEFAULT);
		jRadioButtonDefault.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonDefault_itemStateChanged(e);
			}
		});

		jLabelOSAuth.setBackground(Color.lightGray);
		jLabelOSAuth.setBorder(null);
		jLabelOSAuth.setMaximumSize(new Dimension(50, 15));
		jLabelOSAuth.setMinimumSize(new Dimension(50, 15));
		jLabelOSAuth.setPreferredSize(new Dimension(130, 17));
		jLabelOSAuth.setLabelFor(jPanel9);
		jLabelOSAuth.setText("OS Authentification");
		jPanel3.setLayout(borderLayout3);
		jPanel10.setLayout(borderLayout9);
		jLabelCharCode.setPreferredSize(new Dimension(130, 15));
		jLabelCharCode.setLabelFor(jComboBox1);
		jLabelCharCode.setText("CharCode");
		jPanel9.setBorder(border1);
		jPanel3.setBorder(border1);
		jComboBox2.setPreferredSize(new Dimension(150, 21));
		jComboBox2.setEditable(true);

		jLabelPath.setPreferredSize(new Dimension(130, 15));
		jLabelPath.setLabelFor(jComboBox2);
		jLabelPath.setText("Path");
		jPanel10.setBorder(border1);
		jTextField5.setText("");
		// Only the character set combo gets this listener; the editable library path combo is
		// tracked through its editor field instead.
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox_itemStateChanged(e);
			}
		});
		
		jPanel7.setLayout(borderLayout5);
		jLabelMonitorType.setPreferredSize(new Dimension(130, 17));
		jLabelMonitorType.setLabelFor(jComboBox3);
		jLabelMonitorType.setText("Monitor Type");
		jPanel7.setBorder(border1);
		jComboBox3.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				jComboBox3_itemStateChanged(e);
			}
		});
		jPanel13.setLayout(borderLayout11);
		jPanel17.setLayout(borderLayout17);
		
		jCheckBoxInfo.setText("Info Collection");
		jCheckBoxInfo.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxInfo_actionPerformed(e);
			}
		});
		jCheckBoxIgnoreuse.setText("Report Error");
		jCheckBoxIgnoreuse.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxError_actionPerformed(e);			
			}
		});
		jPanel13.setBorder(border1);
		jPanel13.setPreferredSize(new Dimension(200,23));
		jPanel17.setBorder(border1);
		jPanel17.setPreferredSize(new Dimension(200,23));
		jPanel14.setPreferredSize(new Dimension(230, 10));
		jPanel14.setLayout(borderLayout12);
		jLabelCollectTimo.setBorder(border1);
		jLabelCollectTimo.setPreferredSize(new Dimension(150, 15));
		jLabelCollectTimo.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelCollectTimo.setText("Timeout");
		jLabelCollectTimo.setLabelFor(jTextField6);
		jLabelTimoSec.setBorder(border2);
		jLabelTimoSec.setText("sec");
		jTextField6.setMaximumSize(new Dimension(38, Integer.MAX_VALUE));
		jTextField6.setMinimumSize(new Dimension(38, 21));
		jTextField6.setPreferredSize(new Dimension(38, 21));
		jTextField6.setText("");
		jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField6.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField6_focusLost(e);
			}
		});
		jTextField6.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField6_caretUpdate(e);
			}
		});
		jPanel15.setBorder(border1);
		jPanel15.setLayout(borderLayout14);
		jPanel16.setBorder(border1);
		jPanel16.setLayout(borderLayout13);
		jLabelLevel.setPreferredSize(new Dimension(130, 15));
		jLabelLevel.setLabelFor(jComboBox4);
		jLabelLevel.setText("Monitor Level");
		jComboBox4.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				jComboBox4_itemStateChanged(e);
			}
		});
		jLabelOraHome.setPreferredSize(new Dimension(130, 15));
		jLabelOraHome.setLabelFor(jTextField7);
		jLabelOraHome.setText("ORACLE_HOME");
		jTextField7.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e)
			{
				jTextField7_caretUpdate(e);
			}
		});
		jTextField7.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextField7_focusLost(e);
			}
		});

		// Rows are added top to bottom: monitor type, level, database, username, password,
		// authority, table, home, character set, path, collection and Report Error.
		add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel7, null);
		jPanel1.add(jPanel15, null);
		jPanel15.add(jLabelLevel, BorderLayout.WEST);
		jPanel15.add(jComboBox4, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelDatabase, BorderLayout.WEST);
		jPanel4.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(jRadioButtonSysdba, null);
		jPanel9.add(jRadioButtonDefault, null);
		
		jPanel1.add(jPanel6, null);
		jPanel1.add(jPanel16, null);
		jPanel16.add(jLabelOraHome, BorderLayout.WEST);
		jPanel16.add(jTextField7, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel10, null);
		jPanel1.add(jPanel13, null);
		jPanel1.add(jPanel17, null);

		// In standard mode seven rows leave the grid, keeping database, username, password, table
		// and path. The removed panels still receive their children below and init still loads
		// their values.
		if (clpHead != null && clpHead.isStandard()) {
			jPanel1.remove(jPanel7);
			jPanel1.remove(jPanel15);
			jPanel1.remove(jPanel8);
			jPanel1.remove(jPanel16);
			jPanel1.remove(jPanel3);
			jPanel1.remove(jPanel13);
			jPanel1.remove(jPanel17);
		}
		
		// Children are added after the removal check, so removed rows are still fully built.
		jPanel17.add(jCheckBoxIgnoreuse,BorderLayout.WEST);
		
		jPanel13.add(jCheckBoxInfo, BorderLayout.WEST);
		jPanel6.add(jLabelTable, BorderLayout.WEST);
		jPanel6.add(jTextField4, BorderLayout.CENTER);
		jPanel5.add(jLabelUserName, BorderLayout.WEST);
		jPanel5.add(jTextField2, BorderLayout.CENTER);
		jPanel2.add(jLabelPassword, BorderLayout.WEST);

		buttonGroup1.add(jRadioButtonSysdba);
		buttonGroup1.add(jRadioButtonDefault);
		jPanel8.add(jLabelOSAuth, BorderLayout.WEST);
		jPanel3.add(jLabelCharCode, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		jPanel10.add(jComboBox2, BorderLayout.CENTER);
		jPanel10.add(jLabelPath, BorderLayout.WEST);
		jPanel2.add(jTextField3, BorderLayout.CENTER);
		jPanel7.add(jLabelMonitorType, BorderLayout.WEST);
		jPanel7.add(jComboBox3, BorderLayout.CENTER);
		jPanel14.add(jLabelCollectTimo, BorderLayout.WEST);
		jPanel14.add(jLabelTimoSec, BorderLayout.EAST);
		jPanel14.add(jTextField6, BorderLayout.CENTER);
		jPanel13.add(jPanel14, BorderLayout.EAST);
	}



	/**
	 * Runs once from the first openCB, after clpHead, resName and resType are set. The combos must
	 * still be empty and isFirst still true, so the selections made here do not enable apply.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();

		// Each label's text comes from the bundle, keyed by the class name and the field name.
		CalnotiaI18N.setBundle(jLabelMonitorType, rb, getClass().toString(), "jLabelMonitorType");
		CalnotiaI18N.setBundle(jLabelDatabase, rb, getClass().toString(), "jLabelDatabase");
		CalnotiaI18N.setBundle(jLabelUserName, rb, getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jLabelOSAuth, rb, getClass().toString(), "jLabelOSAuth");
		CalnotiaI18N.setBundle(jLabelTable, rb, getClass().toString(), "jLabelTable");
		CalnotiaI18N.setBundle(jLabelCharCode, rb, getClass().toString(), "jLabelCharCode");
		CalnotiaI18N.setBundle(jLabelPath, rb, getClass().toString(), "jLabelPath");
		CalnotiaI18N.setBundle(jRadioButtonSysdba, rb, getClass().toString(), "jRadioButtonSysdba");
		CalnotiaI18N.setBundle(jRadioButtonDefault, rb, getClass().toString(), "jRadioButtonDefault");
		CalnotiaI18N.setBundle(jCheckBoxInfo, rb, getClass().toString(), "jCheckBoxInfo");
		CalnotiaI18N.setBundle(jCheckBoxIgnoreuse, rb, getClass().toString(), "jCheckBoxIgnoreuse");
		CalnotiaI18N.setBundle(jLabelCollectTimo, rb, getClass().toString(), "jLabelCollectTimo");
		CalnotiaI18N.setBundle(jLabelTimoSec, rb, getClass().toString(), "jLabelTimoSec");
		CalnotiaI18N.setBundle(jLabelLevel, rb, getClass().toString(), "jLabelLevel");
		CalnotiaI18N.setBundle(jLabelOraHome, rb, getClass().toString(), "jLabelOraHome");
 		// A new document both sets the length cap and empties the field, so this must come before
 		// the values are loaded below.
 		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_DATABASE_LEN));	
 		jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
 		jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));	
 		jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));
 		// Path, numeric and ascii formats restrict what may be typed in the library path, timeout
 		// and home fields.
 		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, CLP_LIBPATH_LEN));
 		jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_COLLECT_TIMEOUT_LEN));
 		jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_ORAHOME_LEN));

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
									clpHead.getCfgCluster(), resName, resType);
		
		// The level combo fills its own items from the parameters section before a value is
		// selected in it.
		jComboBox4.initComboBox(clpHead, resName, resType, "parameters");

		String strMonType = null;
		String strCharSet = null;
		String strOsAuth = null;
		String strColUse = null;
		String strIgnoreuse = null;
		// Wizard mode reads each value from the policy defaults and edit mode from the saved
		// resource; the list properties further down come from the policy in both modes.
		if (wizard) {
			strMonType = cfgMon.getPolicyProperty(pathMonType);
			jTextField1.setText(cfgMon.getPolicyProperty(pathDatabase));
			jTextField2.setText(cfgMon.getPolicyProperty(pathUsername));
			jTextField3.setText(cfgMon.getPolicyProperty(pathPassword));
			jTextField4.setText(cfgMon.getPolicyProperty(pathTable));
			jTextField5.setText(cfgMon.getPolicyProperty(pathLibPath));
			jTextField6.setText(cfgMon.getPolicyProperty(pathCollectTimo));
			strCharSet = cfgMon.getPolicyProperty(pathCharCode);
			strOsAuth = cfgMon.getPolicyProperty(pathAuth);
			strColUse = cfgMon.getPolicyProperty(pathCollectUse);
			jTextField7.setText(cfgMon.getPolicyProperty(pathOracleHome));
			jComboBox4.setSelectedItem(cfgMon.getPolicyProperty(pathCreateDrop));
			strIgnoreuse = cfgMon.getPolicyProperty(pathIgnoreuse);

		} else {
			strMonType = cfgMon.getProperty(pathMonType);
			jTextField1.setText(cfgMon.getProperty(pathDatabase));
			jTextField2.setText(cfgMon.getProperty(pathUsername));
			jTextField3.setText(cfgMon.getProperty(pathPassword));
			jTextField4.setText(cfgMon.getProperty(pathTable));
			jTextField5.setText(cfgMon.getProperty(pathLibPath));
			jTextField6.setText(cfgMon.getProperty(pathCollectTimo));
			strCharSet = cfgMon.getProperty(pathCharCode);
			strOsAuth = cfgMon.getProperty(pathAuth);
			strColUse = cfgMon.getProperty(pathCollectUse);
			jTextField7.setText(cfgMon.getProperty(pathOracleHome));
			jComboBox4.setSelectedItem(cfgMon.getProperty(pathCreateDrop));
			strIgnoreuse = cfgMon.getProperty(pathIgnoreuse);

		}

		clpHead.LOG(8, "init() : [" + pathCharCode + "] policy value is [" + strCharSet + "].");
		clpHead.LOG(8, "init() : [" + pathAuth + "] policy value is [" + strOsAuth + "].");

		// A missing monitor type becomes index 0. A present value must be a decimal index inside
		// the list, since parseInt and setSelectedIndex below throw otherwise.
		if (strMonType == null || strMonType.length() == 0) {
			strMonType = DEF_MONTYPEIDX;
		}

		// An empty character set is only logged here; the selection is cleared further down, and
		// outside standard mode that blocks checkInputData and applyBeforeCB until one is chosen.
		if (strCharSet == null || strCharSet.length() == 0) {
			clpHead.LOG(2,
							"getting characterset failed.");
		}
		// A missing or SYSDBA authority selects SYSDBA; any other value selects DEFAULT.
		if (strOsAuth == null || strOsAuth.length() == 0) {
			jRadioButtonSysdba.setSelected(true);
		}
		else if (strOsAuth.equals(AUTH_SYSDBA)) {
			jRadioButtonSysdba.setSelected(true);
		}
		else {
			jRadioButtonDefault.setSelected(true);
		}
		
		String monTypeItems = cfgMon.getPolicyProperty(pathMonTypeList);
		if (null == monTypeItems) {
			monTypeItems = DEF_MONTYPELIST;
			
			clpHead.LOG(1, 
					"getting characterlist failed. set ["+DEF_MONTYPELIST+"].");
		}
		// Splits on commas and trims each item, so the default list gives three entries at indexes
		// 0, 1 and 2.
		StringTokenizer monTypeTokens = new StringTokenizer(monTypeItems, ",");
		int monTypeCount = monTypeTokens.countTokens();
		int monTypeIdx = 0;
		String monTypeItem = null;
		for(monTypeIdx = 0; monTypeIdx < monTypeCount; monTypeIdx++) {
			monTypeItem = monTypeTokens.nextToken().trim();
			jComboBox3.addItem(monTypeItem);
		}
		jComboBox3.setSelectedIndex(Integer.parseInt(strMonType));
		
		// An empty timeout gets the default 600 in both modes.
		if (null == jTextField6.getText() || 0 == jTextField6.getText().length()) {
			jTextField6.setText(CLP_TIMEOUT_INI_VALUE);
		}
		// A blank use flag counts as off; a non-integer value makes parseInt throw.
		if (strColUse == null || strColUse.trim().length() == 0) {
			strColUse = CLP_INFO_COLLECT_OFF+"";
			clpHead.LOG(1, "Parameter can't find from policy : " + pathCollectUse);	
		}	
		switch(Integer.parseInt(strColUse)){
			case CLP_INFO_COLLECT_ON:
				jCheckBoxInfo.setSelected(true);
				break;
				
			case CLP_INFO_COLLECT_OFF:
			default:				
				jCheckBoxInfo.setSelected(false);
				break;
		}
		
		if (strIgnoreuse == null || strIgnoreuse.length() == 0) {
			jCheckBoxIgnoreuse.setSelected(false);
		} else if(strIgnoreuse.equals(IGNORE_USE)){
			jCheckBoxIgnoreuse.setSelected(true);
		} else {
			jCheckBoxIgnoreuse.setSelected(false);
		}

		String comboList = cfgMon.getPolicyProperty(pathCharList);

		if (comboList == null) {
			comboList = DEF_CHARSET;
			clpHead.LOG(1, 
				"getting characterlist failed. set [" + DEF_CHARSET + "].");
		}
		StringTokenizer comboTokens = new StringTokenizer(comboList, ",");
		int comboCount = comboTokens.countTokens();
		int comboIdx = 0;
		String comboItem = null;
		for(comboIdx = 0; comboIdx < comboCount; comboIdx++) {
			comboItem = comboTokens.nextToken().trim();
			jComboBox1.addItem(comboItem);
		}
		
		// With no stored character set the selection is cleared to force a choice. A stored value
		// not in the list leaves the selection on the first item, which the combo picked when that
		// item was added, because a non-editable combo ignores unknown items.
		if (strCharSet == null || strCharSet.length() == 0) {
			jComboBox1.setSelectedIndex(-1);
		}
		else {
			jComboBox1.setSelectedItem(strCharSet);
		}
		
		// Selecting the loaded path before the list items are added keeps it in the editable combo
		// instead of the first list entry.
		jComboBox2.setSelectedItem(jTextField5.getText());
		comboList = cfgMon.getPolicyProperty(pathLibList);
		if (null == comboList) {
			comboList = DEF_LIBPATH;
			clpHead.LOG(1,
					"getting librarylist failed. set ["+comboList+"].");		
		}
		
		comboTokens = new StringTokenizer(comboList, ",");
		comboCount = comboTokens.countTokens();
		for(comboIdx = 0; comboIdx < comboCount; comboIdx++) {
			comboItem = comboTokens.nextToken().trim();
			jComboBox2.addItem(comboItem);
		}

		// These snapshots are the baseline the edit-mode caret and combo handlers compare against.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
		textFieldBK7 = jTextField7.getText();
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		comboBoxBK4 = jComboBox4.getSelectedIndex();

		// Syncs the timeout row's enabled state with the loaded check box.
		setInfoCollect();
		
		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}


	/**
	 * The host may call this each time the tab opens. Only the first call stores the button and
	 * header and runs init; later calls just replace the resource name and type. In wizard mode
	 * apply is set from checkInputData at once and focus goes to the monitor type combo.
	 */
	public void openCB(JButton btn, CalnotiaHead head,
										String name, String type, String serverName) {
		resName = name;
		resType = type;
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		// Cleared after init so later listener events count as user edits.
		isFirst = false;
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jComboBox3.requestFocusInWindow();
		}
	}

	/**
	 * Checks the form in a fixed order and stops at the first failure, showing a message and
	 * returning false so the host does not apply.
	 */
	public boolean applyBeforeCB() {

		// Running the focus-lost handlers trims every field first; in edit mode they also refill
		// emptied required fields from the saved values, and the timeout also gets its wizard
		// fallback.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);
		jTextField6_focusLost(null);
		jTextField7_focusLost(null);

		// The library path must pass the path format or message 18 is shown.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,
											jTextField5.getText())) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
								 CalnotiaHead.getLabelForMsg(jLabelPath.getText()),
								 18);
			return false;
		}
		
		// Outside standard mode a character set must be selected.
		if (!clpHead.isStandard() && 0 > jComboBox1.getSelectedIndex()) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelCharCode.getText()),
								19);
				return false;
		}

		// A username is required unless the monitor type is at index 1.
		if (1 != jComboBox3.getSelectedIndex() &&
			(jTextField2.getText().trim() == null || 0 == jTextField2.getText().trim().length())) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelUserName.getText()),
					19);
			return false;
		}
		
		// The numeric check and the format check both run before parseInt reads the timeout below.
		if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), jTextField6))
		{
			return false;
		}

		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric, jTextField6.getText())) {			
			WinMsgBox.showDialog(clpHead, clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false, this),
					CalnotiaHead.getLabelForMsg(jLabelCollectTimo.getText()),
					18);			
			return false;
		}

		// The empty branch means the value lies within 1 to 9999; everything else falls to the
		// range message.
		if(CLP_COLLECT_START_VALUE <= Integer.parseInt(jTextField6.getText())
				&& CLP_COLLECT_STOP_VALUE >= Integer.parseInt(jTextField6.getText())){
			
		}else{
			String[] msgArgs = new String[3];
			msgArgs[0] = Integer.toString(CLP_COLLECT_START_VALUE);
			msgArgs[1] = Integer.toString(CLP_COLLECT_STOP_VALUE);			
			msgArgs[2] = CalnotiaHead.getLabelForMsg(jLabelCollectTimo.getText())[0];
			WinMsgBox.showDialog(clpHead, clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false, this), msgArgs, 35);
			return false;
		}
		
		return true;
	}

	/**
	 * Writes the form to the saved resource. Database, username, password, table, library path and
	 * the Report Error flag are written in every mode; monitor type index, character set, level,
	 * authority, home, collection flag and timeout only outside standard mode, the same rows
	 * jbInit hides. The snapshots are then refreshed so later edits compare against what was
	 * saved.
	 */
	public void applyCB() {

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
							clpHead.getCfgCluster(), resName, resType);

		cfgMon.setProperty(pathDatabase, jTextField1.getText());
		cfgMon.setProperty(pathUsername, jTextField2.getText());
		cfgMon.setProperty(pathPassword, jTextField3.getText());
		cfgMon.setProperty(pathTable, jTextField4.getText());
		if (!clpHead.isStandard()) {		
			cfgMon.setProperty(pathMonType, String.valueOf(jComboBox3.getSelectedIndex()));
			// Needs a selected character set, which applyBeforeCB requires outside standard mode.
			cfgMon.setProperty(pathCharCode, jComboBox1.getSelectedItem().toString());
			cfgMon.setProperty(pathCreateDrop, jComboBox4.getSelectedValue());
			if (jRadioButtonSysdba.isSelected()) {
				cfgMon.setProperty(pathAuth, AUTH_SYSDBA);
			}
			else {
				cfgMon.setProperty(pathAuth, AUTH_DEFAULT);
			}
			cfgMon.setProperty(pathOracleHome, jTextField7.getText());
			
			if (jCheckBoxInfo.isSelected()) {
				cfgMon.setProperty(pathCollectUse, Integer.toString(CLP_INFO_COLLECT_ON));
			}
			else {
				cfgMon.setProperty(pathCollectUse, Integer.toString(CLP_INFO_COLLECT_OFF));
			}
			cfgMon.setProperty(pathCollectTimo, jTextField6.getText());
		}
		cfgMon.setProperty(pathLibPath, jTextField5.getText());
		if (jCheckBoxIgnoreuse.isSelected()) {
			cfgMon.setProperty(pathIgnoreuse, IGNORE_USE);
		}
		else {
			cfgMon.setProperty(pathIgnoreuse, IGNORE_NOUSE);
		}

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
		textFieldBK7 = jTextField7.getText();
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		comboBoxBK4 = jComboBox4.getSelectedIndex();
	}


	/**
	 * Never vetoes closing the tab.
	 */
	public boolean closeCB() {

		return true;
	}


	/**
	 * true marks the field as required, so in edit mode an emptied database field gets its saved
	 * value back.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField1, pathDatabase, true);
	}
	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}
	/**
	 * At monitor index 1 the username is optional, so an empty one is kept instead of being
	 * refilled.
	 */
	void jTextField2_focusLost(FocusEvent e) {
			if (1 == jComboBox3.getSelectedIndex()) {
				textFields_focusLost(jTextField2, pathUsername, false);
			}
			else {
				textFields_focusLost(jTextField2, pathUsername, true);
			}
	}
	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}
	/**
	 * Password and home are never refilled, so they may be saved empty.
	 */
	void jTextField3_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField3, pathPassword, false);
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
		textFields_focusLost(jTextField5, pathLibPath, true);
	}
	void jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}
	/**
	 * The timeout uses the variant that also fills in a value in wizard mode.
	 */
	public void jTextField6_focusLost(FocusEvent e)
	{
		textFields_focusLost_wiz(jTextField6, pathCollectTimo, true, CLP_TIMEOUT_INI_VALUE);		
	}
	public void jTextField6_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField6, textFieldBK6);
	}
	public void jTextField7_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField7, pathOracleHome, false);		
	}
	public void jTextField7_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField7, textFieldBK7);
	}
	/**
	 * Trims the field. When it is required and left empty in edit mode, the saved value is put
	 * back, so those fields cannot be saved empty there; in wizard mode an empty field stays empty
	 * and checkInputData keeps apply disabled.
	 */
	private void textFields_focusLost(JTextField tf, String confPath,
												boolean isNotNull) {

		tf.setText(tf.getText().trim());

		if(!isNotNull) {

			return;
		}

		if(tf.getText().length() == 0 && !wizard) {

			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}

	}

	/**
	 * Like textFields_focusLost, but in wizard mode an empty field takes the policy value, or
	 * iniVal when the policy has none. For example, a cleared timeout in wizard mode with no
	 * policy timeout becomes 600.
	 */
	private void textFields_focusLost_wiz(JTextField tf, String confPath,
			boolean isNotNull, String iniVal) {
		tf.setText(tf.getText().trim());

		if (!isNotNull) {
			return;
		}

		if (tf.getText().length() == 0) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
					clpHead.getCfgCluster(), resName, resType);
			if (wizard == false) {
				tf.setText(mon.getProperty(confPath));
			} else {
				String tmpConfPath = mon.getPolicyProperty(confPath);

				if (tmpConfPath != null && tmpConfPath.length() != 0) {
					tf.setText(tmpConfPath);
				} else {
					tf.setText(iniVal);
				}
			}
		}
	}
	
	/**
	 * Reacts only while the field has focus, so text set by code does not move the button. Wizard
	 * mode recomputes from checkInputData and can disable it; edit mode only ever enables it, so
	 * retyping the original text leaves it enabled.
	 */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {

		if(!tf.isFocusOwner()) {
			return;
		}
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if(!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * A level change enables apply in edit mode only; checkInputData does not look at the level.
	 */
	public void jComboBox4_itemStateChanged(ItemEvent e)
	{
		if (isFirst) {
			return;
		}

		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	
	public void jCheckBoxCreateDrop_actionPerformed(ActionEvent e)
	{
		if (isFirst) {
			return;
		}

		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}



	/**
	 * Enter in the path editor clicks the root pane's default button.
	 */
	void jTextField5_keyReleased(KeyEvent e)
	{
		clpHead.LOG(8, 
				"jTextField5_keyReleased");
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			clpHead.LOG(8, 
				"jTextField5_keyReleased\uff1aVK_ENTER");
			getRootPane().getDefaultButton().doClick();   
		} 
	}
	/**
	 * Decides the apply button in wizard mode. Database, table and library path are always
	 * required, username unless the monitor index is 1, and outside standard mode also a character
	 * set and, while collection is on, a timeout. For example, index 1 with an empty username
	 * still passes when the rest is filled.
	 */
	boolean checkInputData()
	{

		if(jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
			return false;
		}
		
		if(1 != (jComboBox3.getSelectedIndex()) &&
			(jTextField2.getText() == null
					|| 0 == jTextField2.getText().trim().length())) {
				return false;
			}
		
		if (jTextField4.getText() == null || jTextField4.getText().trim().length() == 0
			|| jTextField5.getText() == null || jTextField5.getText().trim().length() == 0) {
			return false;
		}
		
		if (!clpHead.isStandard()) {
			if (jComboBox1.getSelectedIndex() < 0) {
				return false;
			}
			
			if (jCheckBoxInfo.isEnabled() && jCheckBoxInfo.isSelected()) {
				if (null == jTextField6.getText() || 0 == jTextField6.getText().trim().length()) {
					return false;
				}
			}
		}
		return true;
	}

	
	/**
	 * The two authority buttons share a group, so one click fires both handlers; in edit mode
	 * either one enables apply.
	 */
	public void jRadioButtonSysdba_itemStateChanged(ItemEvent e) {
		
		if (isFirst) {
			return;
		}

		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	
	public void jRadioButtonDefault_itemStateChanged(ItemEvent e) {
		
		if (isFirst) {
			return;
		}

		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	
	/**
	 * Wizard mode rechecks the input. Edit mode enables apply only for a real selection that
	 * differs from the last recorded one, then records it: with snapshot 2, picking 3 enables
	 * apply and makes 3 the new snapshot.
	 */
	public void jComboBox_itemStateChanged(ItemEvent e) {

		if(isFirst) {

			return;
		}
		
		if(wizard) {
			
			applyBtn.setEnabled(checkInputData());
			
		} else if(jComboBox1.getSelectedIndex() >= 0 
			&& comboBoxBK1 != jComboBox1.getSelectedIndex()) {
			
			applyBtn.setEnabled(true);
			comboBoxBK1 = jComboBox1.getSelectedIndex();
		}
	}

	/**
	 * A monitor type change can change whether a username is needed, so wizard mode reruns
	 * checkInputData.
	 */
	public void jComboBox3_itemStateChanged(ItemEvent e){
		if(isFirst) {

			return;
		}
		
		if(wizard) {			
			applyBtn.setEnabled(checkInputData() );
			
		} else {
			applyBtn.setEnabled(true);
		}	
	}
	
	/**
	 * setInfoCollect runs before the isFirst check, so the timeout row always follows the box; in
	 * edit mode the click also enables apply.
	 */
	public void jCheckBoxInfo_actionPerformed(ActionEvent e){
		setInfoCollect();
		
		if (isFirst) {
			return;
		}
		
		if(!wizard){
			applyBtn.setEnabled(true);
		}
	}
	/**
	 * The Report Error box only enables apply, and only in edit mode after the first openCB.
	 */
	public void jCheckBoxError_actionPerformed(ActionEvent e){
		if (isFirst) {
			return;
		}
		
		if(!wizard){
			applyBtn.setEnabled(true);
		}
	}

	
	/**
	 * Enables the timeout label, field and seconds label only when the box is enabled and checked,
	 * the same condition under which checkInputData requires a timeout.
	 */
	void setInfoCollect()
	{
		boolean collectOn = false;
		if(jCheckBoxInfo.isEnabled() && jCheckBoxInfo.isSelected()){
		 collectOn = true;
		}
		jLabelCollectTimo.setEnabled(collectOn);
		jTextField6.setEnabled(collectOn);
		jLabelTimoSec.setEnabled(collectOn);
	}
}
