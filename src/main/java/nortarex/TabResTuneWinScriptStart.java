/*
 * Swing panel that edits a resource's start settings: working directory, option text, window-size
 * index, domain, account, a stored password and a command-prompt flag. The host calls openCB once
 * to bind the head, the Apply button and the resource, and init then loads the values into the
 * controls. Later the host calls applyBeforeCB and then applyCB, which writes the controls back
 * through setCfgData. dataReset keeps a snapshot of the values, and the listeners compare edits
 * against it to decide when to enable Apply. In wizard mode values come from getPolicyProperty,
 * and this panel never writes the configuration or enables Apply.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 *
 * Class for displaying the start tab windows that make up
 * the resource Win properties
 *
 *
 */
public class TabResTuneWinScriptStart extends JPanel implements CalnotiaPlugIF {

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonInit = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private CalnotiaHead clpHead = null;
	private String  resName = null;
	private String  resType = null;
	private Component parent;
	private JButton applyBtn = null;
	private String	resourceName	= null;
	private String	resourceType	= null;
	/**
	 * Fixed by the constructor. When true, applyCB writes nothing, no handler enables Apply,
	 * focus-lost refills are skipped, and init reads values with getPolicyProperty instead of
	 * getProperty.
	 */
	private boolean wizard = false;
	/**
	 * textFieldBK1 to textFieldBK4, checkBoxBK1, ComboBoxBK1 and passwordBK1 form the snapshot.
	 * dataReset fills it, dataReload restores it, and the Initialize button and caret handlers
	 * compare against it to decide whether Apply should be enabled.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;
	private boolean checkBoxBK1 = false;
	private int ComboBoxBK1 = 0;
	/**
	 * Stays true until openCB finishes init. Meanwhile the item listeners and the password handler
	 * return early, so the setSelected and setSelectedIndex calls made during loading don't enable
	 * Apply.
	 */
	private boolean	isFirst = true;
	/**
	 * Holds the real password value. The password field only ever shows the keyPassword
	 * placeholder or nothing, and setCfgData writes this string, not the field text.
	 */
	private String backPassword = new String();

	/* Paths */
	private String keyPassword = "password";
	/**
	 * Property keys in CalnotiaCfgRes, one per control. The same key is used for reading in init
	 * and Initialize and for writing in setCfgData.
	 */
	private String pathDirectory = "parameters/actdirectory";
	private String pathOption = "parameters/actoption";
	private String pathWindowSize = "parameters/actwindowsize";
	private String pathDomain = "parameters/actdomain";
	private String pathAccount = "parameters/actaccount";
	private String pathPassword = "parameters/actpassword";
	private String pathActCmd = "parameters/actcmd";
	/**
	 * Values stored under pathActCmd for the checkbox. When reading, only an exact "1" checks the
	 * box; null, empty or any other string leaves it unchecked.
	 */
	private static final String	CLP_COMMAND_USE		= "1";
	private static final String	CLP_COMMAND_NOUSE	= "0";
	private String passwordBK1 = null;
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private TitledBorder titledBorder2;

	/* borders */
	Border border7 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
	Border border8 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	Border border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
	Border border2 = BorderFactory.createEmptyBorder(5, 10, 0, 10);
	Border border3 = BorderFactory.createEmptyBorder(0, 20, 5, 5);
	Border border4 = BorderFactory.createEmptyBorder(0, 0, 3, 0);
	Border border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	ButtonGroup buttonGroup2 = new ButtonGroup();

	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel4 = new JPanel();
	JLabel jLabelCurrentDir = new JLabel();
	JTextField jTextField1 = new JTextField();
	JLabel jLabelWindowSize = new JLabel();
	JComboBox jComboBox1 = new JComboBox();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel jLabelOption = new JLabel();
	JTextField jTextField2 = new JTextField();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel9 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JLabel jLabelDomain = new JLabel();
	JTextField jTextField3 = new JTextField();
	BorderLayout borderLayout9 = new BorderLayout();
	JLabel jLabelAccount = new JLabel();
	JTextField jTextField4 = new JTextField();
	JLabel jLabelPassword = new JLabel();
	JPanel jPanel13 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	JPasswordField jPasswordField1 = new JPasswordField();
	JButton jButtonPasswordChange = new JButton();
	JPanel jPanel15 = new JPanel();
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	JPanel jPanel16 = new JPanel();
	JCheckBox jCheckBoxCmd = new JCheckBox();
	BorderLayout borderLayout13 = new BorderLayout();

	/* TabResTuneWinScriptStart constructor */
	public TabResTuneWinScriptStart( boolean	wiz ) {
		wizard = wiz;

		// If jbInit throws, the trace is printed and the panel is still constructed, possibly with
		// only part of its layout built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	public  String	[]	getTarget(){
			// This panel reports no target and always returns null.
			return	null;
	}
	/**
	 * Builds the component tree only; the placeholder texts are replaced later by init from the
	 * resource bundle. The panel holds jPanel6 with the Initialize button at SOUTH and jPanel8 at
	 * CENTER. jPanel8 holds jPanel1, a 4-row grid (an empty spacer, directory, option, window
	 * size), at NORTH. Below that sit the titled group with the domain, account and password rows,
	 * and then the command-prompt checkbox.
	 */
	private void	jbInit() throws Exception {
		// The title given here is replaced by "Exec User" further down and again by the bundle
		// text in init.
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Access Check");
		this.setLayout(borderLayout1);

		jButtonInit.setPreferredSize(new Dimension(84, 25));
		jButtonInit.setText("Initialize(I)");
		jButtonInit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInit_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel8.setLayout(borderLayout5);
		jPanel8.setBorder(border1);
		jPanel8.setPreferredSize(new Dimension(182, 70));
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(4);
		jPanel3.setBorder(border2);
		jPanel3.setPreferredSize(new Dimension(20, 21));
		jPanel2.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout3);
		jLabelCurrentDir.setPreferredSize(new Dimension(180, 15));
		jLabelCurrentDir.setLabelFor(jTextField1);
		jLabelCurrentDir.setText("jLabelCurrentDir");
		jTextField1.setText("");
		// Each text field gets two listeners: a caret listener that may enable Apply, and a focus
		// listener that trims the text and may refill an empty field.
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

		jLabelWindowSize.setPreferredSize(new Dimension(180, 15));
		jLabelWindowSize.setLabelFor(jComboBox1);
		jLabelWindowSize.setText("jLabelWindowSize");
		jPanel2.setBorder(border2);
		jPanel2.setPreferredSize(new Dimension(172, 21));
		jPanel4.setBorder(border2);
		jPanel4.setPreferredSize(new Dimension(134, 21));
		jPanel5.setLayout(borderLayout4);
		jLabelOption.setPreferredSize(new Dimension(180, 15));
		jLabelOption.setLabelFor(jTextField2);
		jLabelOption.setText("jLabelOption");
		jTextField2.setText("");
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jPanel5.setBorder(border2);
		jPanel7.setLayout(borderLayout7);
		jPanel7.setBorder(titledBorder2);
		jPanel9.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(3);
		jPanel10.setLayout(borderLayout6);
		jPanel12.setLayout(borderLayout8);
		jLabelDomain.setPreferredSize(new Dimension(180, 15));
		jLabelDomain.setLabelFor(jTextField3);
		jLabelDomain.setText("jLabelDomain");
		jTextField3.setText("");
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jPanel12.setBorder(border2);

		jPanel9.setBorder(null);
		jPanel11.setLayout(borderLayout9);
		jLabelAccount.setBorder(null);
		jLabelAccount.setPreferredSize(new Dimension(180, 20));
		jLabelAccount.setLabelFor(jTextField4);
		jLabelAccount.setText("jLabelAccount");
		jTextField4.setText("");
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jPanel11.setBorder(border2);
		jLabelPassword.setPreferredSize(new Dimension(180, 15));
		jLabelPassword.setLabelFor(jButtonPasswordChange);
		jLabelPassword.setText("jLabelPassword");
		jPanel10.setBorder(border2);
		jPanel13.setLayout(borderLayout10);
		jPasswordField1.setPreferredSize(new Dimension(96, 21));
		// Read-only, so the password can only change through the Change button; the text set here
		// is a placeholder until init runs.
		jPasswordField1.setEditable(false);
		jPasswordField1.setText("jPasswordField1");

		jButtonPasswordChange.setPreferredSize(new Dimension(85, 21));
		jButtonPasswordChange.setText("Change");
		jButtonPasswordChange.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonPasswordChange_actionPerformed(e);
			}
		});
		// Item changes on the combo box enable Apply once loading is finished; init selects the
		// index from the stored window size.
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		titledBorder2.setTitle("Exec User");
		jPanel15.setLayout(borderLayout11);
		jPanel14.setLayout(borderLayout12);
		jCheckBoxCmd.setText("Execute From The Command Prompt");
		jCheckBoxCmd.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxCmd_itemStateChanged(e);
			}
		});
		jPanel16.setLayout(borderLayout13);
		jPanel16.setBorder(border1);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonInit, null);

		jPanel2.add(jLabelCurrentDir, BorderLayout.WEST);
		jPanel2.add(jTextField1, BorderLayout.CENTER);

		jPanel1.add(jPanel3);
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel5);
		jPanel1.add(jPanel4);

		this.add(jPanel8, BorderLayout.CENTER);

		jPanel4.add(jComboBox1, BorderLayout.CENTER);
		jPanel4.add(jLabelWindowSize, BorderLayout.WEST);

		jPanel5.add(jTextField2, BorderLayout.CENTER);
		jPanel5.add(jLabelOption, BorderLayout.WEST);

		jPanel12.add(jLabelDomain, BorderLayout.WEST);
		jPanel12.add(jTextField3, BorderLayout.CENTER);
		jPanel9.add(jPanel12, null);
		jPanel9.add(jPanel11, null);
		jPanel11.add(jLabelAccount, BorderLayout.WEST);
		jPanel11.add(jTextField4, BorderLayout.CENTER);
		jPanel9.add(jPanel10, null);
		jPanel10.add(jLabelPassword, BorderLayout.WEST);
		jPanel10.add(jPanel13, BorderLayout.CENTER);
		jPanel13.add(jPasswordField1, BorderLayout.CENTER);
		jPanel13.add(jButtonPasswordChange, BorderLayout.EAST);
		jPanel8.add(jPanel15, BorderLayout.CENTER);
		jPanel8.add(jPanel1, BorderLayout.NORTH);
		jPanel15.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(jPanel9, BorderLayout.NORTH);
		jPanel15.add(jPanel14,  BorderLayout.CENTER);
		jPanel14.add(jPanel16,  BorderLayout.NORTH);
		jPanel16.add(jCheckBoxCmd, BorderLayout.CENTER);
	}

	/**
	 * Needs clpHead, resourceName and resourceType already set, which openCB does just before
	 * calling it. Each component's text is looked up by this class's name plus the component's
	 * field name.
	 */
	private void	init(){
		ResourceBundle	rb = clpHead.getI18N();
		CalnotiaI18N.setBundle( jButtonInit, rb, this.getClass().toString() , "jButtonInit" );
		CalnotiaI18N.setBundle( jButtonPasswordChange, rb, this.getClass().toString() , "jButtonPasswordChange" );
		CalnotiaI18N.setBundle( titledBorder2, rb, this.getClass().toString() , "titledBorder2" );
		CalnotiaI18N.setBundle( jLabelCurrentDir, rb, this.getClass().toString() , "jLabelCurrentDir" );
		CalnotiaI18N.setBundle( jLabelOption, rb, this.getClass().toString() , "jLabelOption" );
		CalnotiaI18N.setBundle( jLabelWindowSize, rb, this.getClass().toString() , "jLabelWindowSize" );
		CalnotiaI18N.setBundle( jLabelDomain, rb, this.getClass().toString() , "jLabelDomain" );
		CalnotiaI18N.setBundle( jLabelAccount, rb, this.getClass().toString() , "jLabelAccount" );
		CalnotiaI18N.setBundle( jLabelPassword, rb, this.getClass().toString() , "jLabelPassword" );
		CalnotiaI18N.setBundle( jComboBox1, rb, this.getClass().toString() , "jComboBox1" );
		CalnotiaI18N.setBundle( jCheckBoxCmd, rb, this.getClass().toString() , "jCheckBoxCmd" );

		/* Start page */
		jTextField1.setDocument( new CalnotiaTextFormat( null , 1023 ) );
		// The documents are replaced before any setText call because setDocument installs a new
		// model; text loaded earlier would be lost.
		jTextField2.setDocument( new CalnotiaTextFormat( null , 1023 ) );

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resourceName, resourceType);
		String strCmd = null;
		String strWinSize = null;

		// In wizard mode the values come from getPolicyProperty and the password always starts
		// empty; otherwise they come from getProperty, including the stored password.
		if( wizard ){
			/* Page 1 */
			jTextField1.setText( res.getPolicyProperty(pathDirectory) );
			jTextField2.setText( res.getPolicyProperty(pathOption) );
			jTextField3.setText( res.getPolicyProperty(pathDomain) );
			jTextField4.setText( res.getPolicyProperty(pathAccount) );

			strWinSize = res.getPolicyProperty(pathWindowSize);

			backPassword = "";
			jPasswordField1.setText( "" );
			strCmd = res.getPolicyProperty(pathActCmd);
		} else {
			/* Page 1 */
			jTextField1.setText( res.getProperty(pathDirectory) );
			jTextField2.setText( res.getProperty(pathOption) );
			jTextField3.setText( res.getProperty(pathDomain) );
			jTextField4.setText( res.getProperty(pathAccount) );

			strWinSize = res.getProperty(pathWindowSize);

			String tmpPwd = res.getProperty(pathPassword);
			// Null and empty both become "", so backPassword is never null after init. For
			// example, a stored "abc" gives backPassword "abc" and a field showing the 8-character
			// placeholder.
			if (tmpPwd != null && tmpPwd.length() > 0) {
				backPassword = tmpPwd;
			} else {
				backPassword = "";
			}

			if (backPassword.length() != 0){
					jPasswordField1.setText( keyPassword );
			} else {
					jPasswordField1.setText( "" );
			}
			strCmd = res.getProperty(pathActCmd);
		}

		// The stored window-size string is converted to a combo index, with 0 passed as the
		// fallback for a missing or unusable value.
		jComboBox1.setSelectedIndex( clpHead.getIntFromStringDefault( strWinSize, 0 ) );

		// A missing or empty command flag is treated as "0". For example, null becomes "0" and
		// leaves the box unchecked, "1" checks it, and "2" leaves it unchecked.
		if ( strCmd == null || strCmd.length() == 0 ) {
			strCmd = CLP_COMMAND_NOUSE;
		}
		if ( strCmd.equals( CLP_COMMAND_USE ) ) {
			jCheckBoxCmd.setSelected( true );
		} else {
			jCheckBoxCmd.setSelected( false );
		}

		/* data save */
		dataReset();

		// The dialog owner used by this panel is the panel itself in wizard mode, or else the
		// owner dialog found through clpHead.
		if ( this.wizard ) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog( this );
		}
	}

	/**
	* open callback
	*/
	public  void	openCB( JButton btn, CalnotiaHead head, String name, String type, String serverName ) {
		// A null applyBtn marks the first call, so binding and loading happen once; later calls
		// keep any user edits. isFirst is cleared only after init, so the listener events raised
		// during loading were ignored.
		if ( applyBtn == null ){
			applyBtn = btn;
			clpHead = head;
			resourceName = name;
			resourceType = type;
			init();
			isFirst = false;
		}

		// In wizard mode the directory field takes focus on every open, not only the first.
		if( wizard )
			jTextField1.requestFocusInWindow();
	}

	public  boolean    applyBeforeCB(){
		// Runs each field's focus-lost handler with a null event, so text is trimmed and empty
		// fields are refilled exactly as if focus had left them. Field 3 runs before field 4 so
		// the account check sees the trimmed domain.
		jTextField1_focusLost( null );
		jTextField2_focusLost( null );
		jTextField3_focusLost( null );
		jTextField4_focusLost( null );

		// checkInputData currently returns true, so this path always returns true.
		if (! checkInputData())
			return false;

		return true;
	}

	/**
	* apply callback
	*/
	public  void	applyCB() {
		// Outside wizard mode the values are saved and Apply is disabled; applyBtn must already be
		// set by openCB or this fails.
		if ( !wizard ) {
			setCfgData(resourceName, resourceType);
			applyBtn.setEnabled(false);
		}
	}

	/**
	* close callback
	*/
	public  boolean closeCB() {
		return true;
	}

	/**
	 * The name and type come from the caller, so this can write to a resource other than the one
	 * being edited. All seven properties are written each time; the window size is stored as the
	 * decimal index, e.g. index 2 is written as "2".
	 */
	public void	setCfgData(String name, String type){
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

		/* Page 1 */
		res.setProperty(pathDirectory		, jTextField1.getText());
		res.setProperty(pathOption			, jTextField2.getText());
		res.setProperty(pathDomain			, jTextField3.getText());
		res.setProperty(pathAccount			, jTextField4.getText());
		res.setProperty(pathWindowSize		, Integer.toString( jComboBox1.getSelectedIndex() ) );
		res.setProperty(pathPassword, backPassword);
		if ( jCheckBoxCmd.isSelected() ) {
			res.setProperty( pathActCmd, CLP_COMMAND_USE );
		} else {
			res.setProperty( pathActCmd, CLP_COMMAND_NOUSE );
		}

		/* data save */
		dataReset();
	}

	/**
	*	jButtonInit_actionPerformed
	*	for "Initialize" button
	*/
	void jButtonInit_actionPerformed(ActionEvent e) {
		// Reloads every control from getPolicyProperty and clears the password, whatever was
		// stored before.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);

		/* Page 1 */
		jTextField1.setText( res.getPolicyProperty(pathDirectory) );
		jTextField2.setText( res.getPolicyProperty(pathOption) );
		jTextField3.setText( res.getPolicyProperty(pathDomain) );
		jTextField4.setText( res.getPolicyProperty(pathAccount) );

		String strWinSize = res.getPolicyProperty(pathWindowSize);
		jComboBox1.setSelectedIndex( clpHead.getIntFromStringDefault( strWinSize, 0 ) );

		/* data save password area */
		backPassword = "";

		jPasswordField1.setText( "" );
		String strCmd = res.getPolicyProperty(pathActCmd);
		if ( strCmd == null || strCmd.length() == 0 ) {
			strCmd = CLP_COMMAND_NOUSE;
		}
		if ( strCmd.equals( CLP_COMMAND_USE ) ) {
			jCheckBoxCmd.setSelected( true );
		} else {
			jCheckBoxCmd.setSelected( false );
		}
		// In wizard mode the controls are reset but the Apply state is left untouched.
		if ( this.wizard ) {
			return;
		}

		// Apply is enabled only if some value now differs from the snapshot. For example, a
		// snapshot password of "abc" differs from the cleared "", so Apply is enabled even when
		// every other value matches.
		if( textFieldBK1.equals(jTextField1.getText()) &&
		    textFieldBK2.equals(jTextField2.getText()) &&
		    textFieldBK3.equals(jTextField3.getText()) &&
		    textFieldBK4.equals(jTextField4.getText()) &&
		    ComboBoxBK1 == jComboBox1.getSelectedIndex() &&
		    passwordBK1.equals(backPassword) &&
		    checkBoxBK1 == jCheckBoxCmd.isSelected()
		  ){
			return;
		} else {
			applyBtn.setEnabled(true);
		}
	}

	public void	jButtonPasswordChange_actionPerformed(ActionEvent e) {
		// The dialog receives the current password, and its result is read after showDialog
		// returns.
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM( clpHead.getOwnerDialog(this), clpHead, backPassword );
		clpHead.showDialog( clpHead.getOwnerDialog(this), dlg );
		if ( dlg.isSelectedOK() ) {
			String tmp = dlg.getNewPassword();
			// An unchanged password returns before Apply or the field display is touched.
			if ( tmp.equals(backPassword) ) {
				// not change
				return;
			}
			backPassword = tmp;

			// During the first load the new value is kept, but Apply and the field display are
			// left alone.
			if( isFirst )
				return;

			/* Enable Apply button */
			if (!wizard)
				applyBtn.setEnabled( true );

			// Only the placeholder goes into the field, never the real password; an empty password
			// shows an empty field.
			if (backPassword.length() != 0){
				jPasswordField1.setText( keyPassword );
			} else {
				jPasswordField1.setText( "" );
			}
		}
	}

	/**
	*	get Password String
	*/
	private String	getPasswordString( JPasswordField pf ) {
		// Builds a String from the field's char array one character at a time; an empty field
		// gives "".
		char[]	ch1 = pf.getPassword();
		StringBuffer 	str1 = new StringBuffer();
		for (int i = 0; i < ch1.length; i++) {
			str1.append(ch1[i]);
		}
		return	str1.toString();
	}

	public void	dataReload(){
		 // Restores every control from the snapshot. Setting the combo box and checkbox to a
		 // different value raises their item events, which enable Apply outside wizard mode once
		 // the first load is done.
		 jTextField1.setText(textFieldBK1);
		 jTextField2.setText(textFieldBK2);
		 jTextField3.setText(textFieldBK3);
		 jTextField4.setText(textFieldBK4);
		 jComboBox1.setSelectedIndex(ComboBoxBK1);
		 backPassword = passwordBK1;
		 jCheckBoxCmd.setSelected(checkBoxBK1);
	}

	public void	dataReset(){
		// Records the current control values as the baseline. It runs at the end of init and of
		// setCfgData, so the baseline always matches the last loaded or saved state.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		ComboBoxBK1 = jComboBox1.getSelectedIndex();
		passwordBK1 = backPassword;
		checkBoxBK1 = jCheckBoxCmd.isSelected();
	}

	/**
	*	Focus Lost
	*/
	void jTextField1_focusLost(FocusEvent e) {
		/* Text Field */
		jTextField1.setText(jTextField1.getText().trim());

		// After trimming, a field left empty, for example "   " trimmed to "", is refilled with
		// the stored directory value.
		jTextFields_focusLost(jTextField1, pathDirectory);
	}

	/**
	*	Focus Lost
	*/
	public void jTextField2_focusLost(FocusEvent e) {
		/* Text Field */
		jTextField2.setText(jTextField2.getText().trim());

		// The same refill rule applied to the option field, using the stored option property.
		jTextFields_focusLost(jTextField2, pathOption);
	}

	/**
	*	Focus Lost
	*/
	public void jTextField3_focusLost(FocusEvent e) {
		/* Text Field */
		jTextField3.setText(jTextField3.getText().trim());
	}

	/**
	*	Focus Lost
	*/
	public void jTextField4_focusLost(FocusEvent e) {
		/* Text Field */
		jTextField4.setText(jTextField4.getText().trim());

		/* Restore the stored account only when a domain is set */
		if (jTextField3.getText().trim().length() != 0) {
			// With a blank domain, an empty account stays empty instead of being refilled.
			jTextFields_focusLost(jTextField4, pathAccount);
		}
	}

	public void jTextFields_focusLost(JTextField tf, String datapath) {
		// Non-empty text or wizard mode leaves the field unchanged. Only an empty field outside
		// wizard mode is refilled, and from getProperty, not the policy value.
		if (tf.getText().length() != 0 || wizard) {
			return;
		}

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName,
				resourceType);

		/* When it is empty => read the stored value */
		tf.setText(res.getProperty(datapath));
	}

	/**
	*  Item Selected Window Size
	*/
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		// Ignored during the first load. After that, any selection change enables Apply outside
		// wizard mode without comparing to the snapshot, so going back to the original index
		// leaves Apply enabled.
		if( this.isFirst )
			return;

		/* Enable Apply button */
		if (!wizard)
			applyBtn.setEnabled(true);
	}

	/**
	*  Click Execute from Cmd Prompt
	*/
	public void jCheckBoxCmd_itemStateChanged(ItemEvent e) {
		// Same rule as the combo box: after the first load, any toggle enables Apply outside
		// wizard mode, with no comparison against checkBoxBK1.
		if( this.isFirst )
			return;

		/* Enable Apply button */
		if (!wizard)
			applyBtn.setEnabled(true);
	}

	/**
	*	jTextField1_caretUpdate
	*/
	void jTextField1_caretUpdate(CaretEvent e) {
		// Passes this field's snapshot value so the shared handler can tell whether the text
		// really changed.
		jTextFields_caretUpdate(jTextField1, textFieldBK1);
	}

	/**
	*	jTextField2_caretUpdate
	*/
	public void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, textFieldBK2);
	}

	/**
	*	jTextField3_caretUpdate
	*/
	public void jTextField3_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField3, textFieldBK3);
	}

	/**
	*	jTextField4_caretUpdate
	*/
	public void jTextField4_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField4, textFieldBK4);
	}

	/**
	*	jTextField_caretUpdate
	*/	
	public void jTextFields_caretUpdate(JTextField tf, String tfbk) {
		// Only edits made while the field has focus count. Text set by code, such as loading,
		// Initialize or a focus-lost refill on a field that has lost focus, doesn't enable Apply.
		if (!tf.isFocusOwner())
			return;

		if (wizard)
			return;

		// Apply is enabled on any difference from the snapshot and is never disabled here, even if
		// the text is typed back to match; a null snapshot always counts as different.
		if (!tf.getText().equals(tfbk))
			applyBtn.setEnabled(true);
	}

	/*
	*  input data check
	*/
	public boolean checkInputData()
	{		
		// Has no checks, so it always returns true and applyBeforeCB never blocks an apply.
		return true;
	}


}
