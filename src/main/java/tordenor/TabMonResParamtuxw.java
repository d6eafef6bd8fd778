/*
 * A Swing settings tab for a monitor resource with three inputs: a server name field, a
 * configuration file path field and an editable library path combo box, all read from and written
 * to CalnotiaCfgMonRes. The boolean constructor builds the layout through jbInit. The first openCB
 * call stores the apply button and head and runs init, which loads values (policy defaults in
 * wizard mode, saved properties otherwise), fills the combo list and records backup copies. Caret
 * updates then drive the Apply button. applyBeforeCB trims and validates the two paths, and
 * applyCB writes all three properties and refreshes the backups.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;

/**
 * <p>Title: CLUSTERPRO Tracking tool mon res resource operater tab(wizard/properties) </p>
 * <p>Description: Tuxedo handling tab </p>
 */
public class TabMonResParamtuxw extends JPanel implements CalnotiaPlugIF {
	
	/**
	 * Maximum lengths passed to CalnotiaTextFormat in init(); they cap the server name at 255
	 * characters and each path at 1023.
	 */
	private static final int CLP_SERVER_LEN = 255;
	private static final int CLP_CFGFILE_LEN = 1023;
	private static final int CLP_LIBPATH_LEN = 1023;
	
	/**
	 * Chooses where init loads values from (policy defaults or saved properties) and which Apply
	 * button rule caret updates follow.
	 */
	private boolean wizard = true;
	/**
	 * Also serves as the initialised marker: openCB runs init only while this is still null, so
	 * init runs once per panel.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	
	//settings item xml path
	private String pathAgentparamS = "parameters/";
	/**
	 * Full configuration paths are built from the prefix, for example "parameters/" + "servername"
	 * gives "parameters/servername".
	 */
	private String pathServer = pathAgentparamS + "servername";
	private String pathCfgFile = pathAgentparamS + "tuxconfig";
	private String pathLibPath = pathAgentparamS + "libraryfullpath";
	//combobox list for path
	private String pathLibList = pathAgentparamS + "librarylist";
	/**
	 * Used as the only combo entry when the policy supplies no library list.
	 */
	private static final String DEF_LIBPATH = "/opt/bea/tuxedo8.1/libtux.so";

	//selected data back up
	private String textFieldBK1 = "";
	/**
	 * Together with textFieldBK1, these hold the values last loaded by init or written by applyCB;
	 * in properties mode a caret update enables Apply only when a field's text differs from its
	 * backup.
	 */
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";

	/**
	 * Owner for validation message boxes, set in init: the panel itself in wizard mode, the owning
	 * dialog in properties mode.
	 */
	private java.awt.Component parent;

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelServer = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private javax.swing.border.Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelCfgFile = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelPath = new JLabel();
	/**
	 * jbInit makes the combo editable, so its editor component is the JTextField cast below, and
	 * typed library paths reach the listeners attached to jTextField3.
	 */
	private JComboBox jComboBox1 = new JComboBox();
	//TextField belongs to ComboBox
	private JTextField jTextField3 = (JTextField)jComboBox1.getEditor().getEditorComponent();

	/**
	 * Constructor
	 * @param boolean wiz    :true ->wizard,false ->properties
	 */
	public TabMonResParamtuxw(boolean wiz)
	{
		wizard = wiz;

		try {
			// Layout errors are only printed, so a failure here can leave a partly built panel.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** for directly write to XML */
	public TabMonResParamtuxw(CalnotiaHead head, String name, String type)
	{
		// Skips jbInit, so no layout or listeners are set up; meant for getTarget-style access to
		// the stored configuration.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * Properties dialog : set monitor target
	 */
	public String[] getTarget()
	{
		// Reads the saved server name, not the policy default, and returns it as a one-element
		// array, or null when the property is missing.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = new String[]{
			null,
		};
		//dependence server
		String tmp = mon.getProperty(pathServer);
		if (tmp == null) { return null; }
		ret[0] = tmp;
		return ret;
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Only three row panels are added, so the remaining four rows stay empty at the same
		// height, and the three fields sit in the top part of the panel.
		gridLayout1.setRows(7);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelServer.setPreferredSize(new Dimension(180, 17));
		jLabelServer.setLabelFor(jTextField1);
		jLabelServer.setText("Server Name");
		// An editable combo lets the user type a path that is not in the list.
		jComboBox1.setEditable(true);

		//setting each TextField
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			
			public void focusLost(FocusEvent e)
			{
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			
			public void caretUpdate(CaretEvent e)
			{
				jTextField2_caretUpdate(e);
			}
		});
		jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
			
			public void caretUpdate(CaretEvent e)
			{
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
			
			public void focusLost(FocusEvent e)
			{
				jTextField3_focusLost(e);
			}
		});
		// Only the library path field listens for keys, so that pressing Enter in the combo editor
		// still reaches the default button.
		jTextField3.addKeyListener(new java.awt.event.KeyAdapter() {
			
			public void keyReleased(java.awt.event.KeyEvent e)
			{
				jTextField3_keyReleased(e);
			}
		});

		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelCfgFile.setPreferredSize(new Dimension(180, 15));
		jLabelCfgFile.setLabelFor(jTextField2);
		jLabelCfgFile.setText("TUXCONFIG File");
		jLabelPath.setPreferredSize(new Dimension(180, 15));
		jLabelPath.setLabelFor(jComboBox1);
		jLabelPath.setText("Library Path");

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelServer, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel5, null);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel4.add(jLabelCfgFile, BorderLayout.WEST);
		jPanel5.add(jComboBox1, BorderLayout.CENTER);
		jPanel5.add(jLabelPath, BorderLayout.WEST);
	}

	//init
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelServer, rb, getClass().toString(), "jLabelServer");
		CalnotiaI18N.setBundle(jLabelCfgFile, rb, getClass().toString(), "jLabelCfgFile");
		CalnotiaI18N.setBundle(jLabelPath, rb, getClass().toString(), "jLabelPath");

		//init TextFields and ComboBox
		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_SERVER_LEN));
		// The caret and focus listeners are attached to the components rather than to the
		// documents, so they keep working after the documents are replaced here.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, CLP_CFGFILE_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, CLP_LIBPATH_LEN));

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		// Wizard mode starts from the policy defaults; properties mode shows the values already
		// saved for this resource.
		if (wizard) {
			jTextField1.setText(mon.getPolicyProperty(pathServer));
			jTextField2.setText(mon.getPolicyProperty(pathCfgFile));
			jTextField3.setText(mon.getPolicyProperty(pathLibPath));
		} else {
			jTextField1.setText(mon.getProperty(pathServer));
			jTextField2.setText(mon.getProperty(pathCfgFile));
			jTextField3.setText(mon.getProperty(pathLibPath));
		}
		//set entered path for library to ComboBox
		jComboBox1.setSelectedItem(jTextField3.getText());
		//initializing ComboBox list
		String comboList = mon.getPolicyProperty(pathLibList);
		//if no data exist, set DEF_LIBPATH
		if (comboList == null) {
			comboList = DEF_LIBPATH;
			// A missing list is logged at level 1 and the tab continues with the single fallback
			// entry.
			clpHead.LOG(1, "getting librarylist failed. set [" + DEF_LIBPATH + "].");
		}
		//against comboList;add data to jComboBox1
		java.util.StringTokenizer st = new java.util.StringTokenizer(comboList,",");
		int charNum = st.countTokens();
		for (int iSt = 0; iSt < charNum; iSt++){
			String addStr = st.nextToken().trim();
			jComboBox1.addItem(addStr);
		}

		//back up
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();

		if(wizard){
			parent = this;
		}else{
			parent = clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * openCB
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		resName = name;
		resType = type;
		// Later openCB calls only update the resource name and type; the fields are not reloaded.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}

		// In properties mode the Apply state is left to the caret handlers.
		if(wizard){
			//Apply ON/OFF
			applyBtn.setEnabled(checkInputData());
			//set Focus to first TextField
			jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * applyBeforeCB
	 */
	public boolean applyBeforeCB()
	{
		//focusLost
		jTextField1_focusLost(null);
		// These calls, with the one above, run the focus-lost logic on every field even if focus
		// never left it. Validation therefore sees trimmed text, and in properties mode no field
		// that was emptied.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);

		//valid file path
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField2.getText())) {
			// The configuration file is checked before the library path, so only the first invalid
			// field is reported, by its label, and apply stops with false.
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelCfgFile.getText()), 18);
			return false;
		}
		//path
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField3.getText())) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelPath.getText()), 18);
			return false;
		}

		return true;
	}

	/**
	 * applyCB
	 */
	public void applyCB()
	{
		//getting monitor res configuration
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		// Writes the trimmed field texts into the resource configuration; the backups are
		// refreshed so later edits are compared against the applied values.
		cfgMon.setProperty(pathServer, jTextField1.getText());
		cfgMon.setProperty(pathCfgFile, jTextField2.getText());
		cfgMon.setProperty(pathLibPath, jTextField3.getText());
		//update back up value
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
	}

	/**
	 * closeCB
	 */
	public boolean closeCB()
	{
		return true;
	}

	/**
	 * TextField
	 */
	void jTextField1_focusLost(FocusEvent e)
	{
		// Every field passes true here, so the empty-field restore applies to all three.
		textFields_focusLost(jTextField1, pathServer, true);
	}
	
	void jTextField1_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}
	
	void jTextField2_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField2, pathCfgFile, true);
	}

	void jTextField2_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}
	
	void jTextField3_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField3, pathLibPath, true);
	}

	void jTextField3_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}

	//commonality
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull)
	{
		// Trimming calls setText, which can fire a caret update on this field.
		tf.setText(tf.getText().trim());
		//in properties, an emptied required field gets its saved value back
		if (isNotNull == false) return;
		// In properties mode an emptied field gets the saved value back; in wizard mode it stays
		// empty, and checkInputData then disables Apply.
		if (tf.getText().length() == 0 && wizard == false) {
			//properties
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}
	//commonality
	private void textFields_caretUpdate(JTextField tf, String textFieldBK)
	{
		// Ignores caret updates from fields without focus, such as those caused by setText in init
		// or in the focus-lost handler.
		if (tf.isFocusOwner() == false) return;

		if (wizard == true) {
			//ON/OFF control Apply button
			applyBtn.setEnabled(checkInputData());
		} else //properties
		{
			// Properties mode only ever enables Apply. With backup "svA", typing "svAB" enables
			// it, and deleting back to "svA" leaves it enabled.
			if (tf.getText().equals(textFieldBK) == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/* Enter key presses the default button */
	void jTextField3_keyReleased(java.awt.event.KeyEvent e) {
		// Logged at level 8 on every key release; Enter also clicks the root pane's default
		// button.
		clpHead.LOG(8, "jTextField3_keyReleased");
		if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER){
			clpHead.LOG(8, "jTextField3_keyReleased：VK_ENTER");
			getRootPane().getDefaultButton().doClick();
		}
	}

	//Wizard check call
	//check TextFields befor input.
	boolean checkInputData()
	{
		// Each field must hold non-blank text after trimming; a field containing only "  " makes
		// the check fail.
		if ((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)){
			return false;
		}
		if ((jTextField2.getText() == null) || (jTextField2.getText().trim().length() == 0)){
			return false;
		}
		if ((jTextField3.getText() == null) || (jTextField3.getText().trim().length() == 0)){
			return false;
		}
		return true;
	}
}
