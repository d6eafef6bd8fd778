/*
 * A modal Swing dialog that edits one device entry: device name, user name, password, warning
 * light type, start and stop voice settings and an rsh file path. A constructor cleans up its
 * arguments and loads voice defaults from cluster policy for the first lamp type. jbInit then lays
 * out the form, and init fills the lamp combo from policy, restores the values and sets which
 * controls are enabled. The lamp combo's display entries and the lType keys are paired by index,
 * and the chosen key decides which policy voice settings and voice file list apply. On OK the
 * input is validated and checked against the parent table; the caller then reads isOK and getText.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * The two constructors differ in mode: the first sets isAdd for a new entry and takes its lamp
 * type from policy, the second keeps the given lamp type for an existing entry.
 */
public class PropServerWarning
    extends JDialog
{
    private JTabbedPane         jTabbedPane1 = new JTabbedPane(); // common
    private JPanel              jPanel1 = new JPanel();
    private JButton             jButtonOk = new JButton();
    private JButton             jButtonCancel = new JButton();
    private FlowLayout          flowLayout1 = new FlowLayout();

    private Border              border1;
    private Border              border2;
    private Border              border3;
    private Border              border4;
    private JPanel              jPanel2 = new JPanel();
    private BorderLayout        borderLayout5 = new BorderLayout();
    private JPanel              jPanel3 = new JPanel();
    private GridLayout          gridLayout2 = new GridLayout();
    private JPanel              jPanel4 = new JPanel();
    private JPanel              jPanel5 = new JPanel();
    private JLabel              jLabel5 = new JLabel();
    private BorderLayout        borderLayout6 = new BorderLayout();
    private JLabel              jLabel6 = new JLabel();
    private BorderLayout        borderLayout8 = new BorderLayout();

    private JLabel              jLabelAddress = new JLabel();
    private JTextField          jTextField1 = new JTextField();   // devicename
    JPanel                      jPanel8 = new JPanel();
    private JLabel              jLabelWarLight = new JLabel();
    JComboBox                   jComboBox1 = new JComboBox<String>();
    private BorderLayout        borderLayout9 = new BorderLayout();
    /**
     * Supplies the cluster config, the resource bundle, logging and dialog services; it must be
     * set before getDefaultSelectionInPolicy runs.
     */
    private CalnotiaHead			clpHead = null;
    private String				deviceName = null;
	/**
	 * Snapshot of the device name taken at the end of init; jButtonOk_actionPerformed compares the
	 * field against it to tell whether the entry was renamed.
	 */
	private String				deviceNameBK;
    private String				strUser = null;
	private String				strUserBK;
    private String				strPswd = null;
	private String				strPswdBK;
    /**
     * The real password being edited; the password field shows only keyPassword as a placeholder,
     * and getText returns this value.
     */
    private String				backPassword = new String();
    /**
     * Placeholder text shown in the read-only password field whenever backPassword is non-empty,
     * so the field's length does not follow the real password.
     */
    private String				keyPassword = "password";
    /**
     * Policy key of the chosen lamp type, used as the prefix of policy paths such as the type
     * followed by "/normal/voice"; empty when no lamp is selected.
     */
    private String				warningLightType = null;

    JPanel                      jPanel6 = new JPanel();    // user name
    JPanel                      jPanel7 = new JPanel();    // password
    BorderLayout                borderLayout1 = new BorderLayout();
    BorderLayout                borderLayout2 = new BorderLayout();
    JLabel                      jLabelUserName = new JLabel();
    JTextField                  jTextField2 = new JTextField();
    JLabel                      jLabelPassword = new JLabel();
    JPasswordField              jPasswordField1 = new JPasswordField();
    JButton                     jButtonChange = new JButton();

    /**
     * Fallback comma-separated display names, used when the policy has no lamp list; entry i pairs
     * with entry i of strType.
     */
    private String              strList = "DN-1000S / DN-1000R / DN-1300GL, DN-1500GL, NH-FB series / NH-FB1 series, NH-FV1 series";
    /**
     * Fallback lamp type keys; with both fallback lists, picking the second display entry selects
     * the second key here.
     */
    private String              strType = "dn1000s,dn1500gl,patlite,nhfv1";
    /**
     * Lamp type keys parsed in init, in the same order as the entries of jComboBox1.
     */
    private List<String>        lType = new ArrayList<String>();
    private String              pathLamp = "lamp/";
    private String              pathLampList = pathLamp + "lamplist";
    private String              pathLampType = pathLamp + "lamptype";
    private FlowLayout          flowLayoutNormalVoice = new FlowLayout(FlowLayout.LEFT);
    private FlowLayout          flowLayoutErrorVoice = new FlowLayout(FlowLayout.LEFT);
    /**
     * The policy and getText store checkbox states as these two strings.
     */
    private static final String	UNCHECK = "0";
    private static final String	CHECK   = "1";

    /**
     * Only entries 0 to 3 are ever written; the constructors copy them from the caller only when
     * all four are non-blank, and otherwise keep the policy defaults.
     */
    private String[]			voiceStatus = new String[]{"","","","","",""}; // 0: normal voice check, 1:normalVoiceFile, 2: error voice check, 3:errorVoiceFile
    private String              pathNormalVoice = "normal/voice";
    private String              pathNormalVoiceFile = "normal/voicefile";
    private String              pathErrorVoice = "error/voice";
    private String              pathErrorVoiceFile = "error/voicefile";
    private String              pathVoiceFileList = "voicefilelist";
    /**
     * Policy path whose value, compared with CHECK, gives the default rsh checkbox state for a new
     * entry.
     */
    private String				PATH_RSH    = pathLamp + "rsh";
	private boolean				flagChanged = false;
    /**
     * Set only when OK passes every check, so the caller can tell OK apart from Cancel or Escape.
     */
    private boolean				selectedOK = false;
    private JPanel              jPanelNormalVoice = new JPanel();
    private JCheckBox           jCheckBoxNormalVoice = new JCheckBox();
    private JPanel              jPanelNormalVoiceFile = new JPanel();
    private JLabel              jLabelNormalVoiceFile = new JLabel();
    private JComboBox           jComboBoxNormalVoiceFile = new JComboBox();
    private JPanel              jPanelErrorVoice = new JPanel();
    private JCheckBox           jCheckBoxErrorVoice = new JCheckBox();
    private JPanel              jPanelErrorVoiceFile = new JPanel();
    private JLabel              jLabelErrorVoiceFile = new JLabel();
    private JComboBox           jComboBoxErrorVoiceFile = new JComboBox();
    /**
     * True when the current lamp type has a non-blank voice file list in policy; it decides
     * whether the voice checkboxes and file combos can be enabled.
     */
    private boolean             hasVoiceList = false;
	/**
	 * Component focused when the dialog window opens; it starts as the device name field and is
	 * pointed at whichever field a validation message refers to.
	 */
	private JComponent			jComponent = null;
	private String				rshPath = "";
	private boolean				rshCheck = false;
	/**
	 * The caller's device table; isRegistered reads device names from column 1 and user names from
	 * column 2.
	 */
	private DefaultTableModel	parentTable = null;
	private JPanel 				jPanelRsh = new JPanel();
	private JPanel 				jPanelRshPath = new JPanel();
	private JCheckBox           jCheckBoxRsh = new JCheckBox();
	private JLabel              jLabelRshPath = new JLabel();
	private JTextField          jTextFieldRshPath = new JTextField();
	/**
	 * True until init finishes, so jComboBox1's item listener ignores the events fired while the
	 * combo is filled and its first selection is set.
	 */
	boolean						isFirst = true;
	/**
	 * True for the add constructor and false for the edit constructor; in add mode init takes the
	 * lamp type and rsh state from policy.
	 */
	boolean						isAdd = true;

    /**
     * PropServerWarning<br>
     * <br>
     * argv head: IN:Adapter<br>
     * argv addr: IN:Adapter<br>
     * argv usnm: IN:Adapter<br>
     * argv pawd: IN:Adapter<br>
     * argv table: IN:Adapter<br>
     * argv voiceAndRshStatus: IN:Adapter<br>
     * <br>
     * @param parent Dialog
     * @param head CalnotiaHead
     * @param addr String
     * @param usnm String
     * @param pawd String
     * @param table DefaultTableModel
     * @param voiceAndRshStatus String[]
     * @throws HeadlessException
     */
    public PropServerWarning( Dialog parent, CalnotiaHead head, String addr, String usnm, String pawd, DefaultTableModel table, String[] voiceAndRshStatus )
        throws HeadlessException
    {
        super( parent );
        clpHead = head;
        // A null device name, user or password becomes an empty string, so later trim and equals
        // calls need no null checks.
        if( addr == null ){
        	deviceName = "";
        }else{
        	deviceName = addr;
        }
        if( usnm == null ){
        	strUser = "";
        }else{
        	strUser = usnm;
        }
        if( pawd == null ){
        	strPswd = "";
        }else{
        	strPswd = pawd;
        }
		// A non-null status array must have at least six entries: 0 to 3 the voice settings, 4 the
		// rsh flag and 5 the rsh path, in the same order as entries 4 to 9 of getText.
		if( voiceAndRshStatus!=null ){
			rshPath = voiceAndRshStatus[5];
			rshCheck = CHECK.equals( voiceAndRshStatus[4] );
		}
		// Needs clpHead, so it must follow the assignment above; it fills voiceStatus with the
		// policy defaults of the first lamp type before the caller's values may replace them.
		getDefaultSelectionInPolicy();
		// The four voice entries are replaced together or not at all, so a partly blank array
		// never mixes caller values with policy values.
		if( (voiceAndRshStatus != null) && (voiceAndRshStatus[0] != null) && !"".equals(voiceAndRshStatus[0].trim()) &&
			(voiceAndRshStatus[1] != null) && !"".equals(voiceAndRshStatus[1].trim()) &&
			(voiceAndRshStatus[2] != null) && !"".equals(voiceAndRshStatus[2].trim()) &&
			(voiceAndRshStatus[3] != null) && !"".equals(voiceAndRshStatus[3].trim())  ){
			voiceStatus[0] = voiceAndRshStatus[0];
			voiceStatus[1] = voiceAndRshStatus[1];
			voiceStatus[2] = voiceAndRshStatus[2];
			voiceStatus[3] = voiceAndRshStatus[3];
		}
		// Only a placeholder: because isAdd is true, init replaces it with the first lamp type
		// key.
		warningLightType = "";
		parentTable = table;
		isAdd = true;
        // jbInit must run before init, which sets texts, models and selections on the components
        // jbInit lays out; an exception from either is printed and not rethrown, so the
        // constructor still returns.
        try {
            jbInit();
            init();
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
    }

    /**
     *
     * @param parent Dialog
     * @param head CalnotiaHead
     * @param addr String
     * @param usnm String
     * @param pawd String
     * @param wLight String
     * @param table DefaultTableModel
     * @param voiceAndRshStatus String[]
     * @throws HeadlessException
     */
    public PropServerWarning( Dialog parent, CalnotiaHead head, String addr, String usnm, String pawd, String wLight, DefaultTableModel table, String[] voiceAndRshStatus )
        throws HeadlessException
    {
        super( parent );
        clpHead = head;
        if( addr == null ){
        	deviceName = "";
        }else{
        	deviceName = addr;
        }
        if( usnm == null ){
        	strUser = "";
        }else{
        	strUser = usnm;
        }
        if( pawd == null ){
        	strPswd = "";
        }else{
        	strPswd = pawd;
        }
		if( voiceAndRshStatus!=null ){
			rshPath = voiceAndRshStatus[5];
			rshCheck = CHECK.equals( voiceAndRshStatus[4] );
		}
		getDefaultSelectionInPolicy();
		if( (voiceAndRshStatus != null) && (voiceAndRshStatus[0] != null) && !"".equals(voiceAndRshStatus[0].trim()) &&
			(voiceAndRshStatus[1] != null) && !"".equals(voiceAndRshStatus[1].trim()) &&
			(voiceAndRshStatus[2] != null) && !"".equals(voiceAndRshStatus[2].trim()) &&
			(voiceAndRshStatus[3] != null) && !"".equals(voiceAndRshStatus[3].trim())  ){
			this.voiceStatus[0] = voiceAndRshStatus[0];
			this.voiceStatus[1] = voiceAndRshStatus[1];
			this.voiceStatus[2] = voiceAndRshStatus[2];
			this.voiceStatus[3] = voiceAndRshStatus[3];
		}
		// A blank lamp type is stored as empty; init then finds it nowhere in lType and leaves the
		// lamp combo unselected, and checkInputData refuses OK while a device name is entered.
		if( (wLight== null) || (wLight.trim().length() == 0) ){
			warningLightType = "";
		}else{
			warningLightType = wLight;
		}
		parentTable = table;
		// Edit mode: init keeps warningLightType and the caller's rsh state instead of the policy
		// defaults.
		isAdd = false;
        try {
            jbInit();
            init();
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
    }

    /**
     *
     * @return String[]
     */
    public String[] getText()
    {
        // Ten entries: 0 device name, 1 user name, 2 password, 3 lamp type key, 4 and 6 the start
        // and stop voice flags, 5 and 7 their files, 8 the rsh flag and 9 the rsh path, all read
        // from the fields as they are now.
        String[]    ret = new String[]{"","","","","","","","","",""};
        ret[0] = jTextField1.getText();		// devicename
        ret[1] = jTextField2.getText();		// username
        // The password field holds only a placeholder, so the real value comes from backPassword.
        ret[2] = backPassword;				// password
        // warningLightType changes only on OK or on a lamp combo selection, so this is the last
        // confirmed or selected type.
        ret[3] = warningLightType;			// warningLight

        CalnotiaCfgClus  clus = clpHead.getCfgCluster();
        ret[4] = (jCheckBoxNormalVoice.isSelected())? CHECK: UNCHECK;														// normal voice check ("1":have, "0":no)
        if(ret[4].equals(CHECK)){
            ret[5] = jComboBoxNormalVoiceFile.getSelectedItem().toString();		// normalVoiceFile
        }else{
            // With the voice unchecked the file entry is still filled: it holds the policy default
            // file for the current lamp type instead of the combo's entry.
            ret[5] = clus.getPolicyProperty(warningLightType+"/"+pathNormalVoiceFile);
        }
        ret[6] = (jCheckBoxErrorVoice.isSelected())?  CHECK: UNCHECK;														// error voice check ("1":have, "0":no)
        if(ret[6].equals(CHECK)){
            ret[7] = jComboBoxErrorVoiceFile.getSelectedItem().toString();			// errorVoiceFile
        }else{
            ret[7] = clus.getPolicyProperty(warningLightType+"/"+pathErrorVoiceFile);
        }
        ret[8] = (jCheckBoxRsh.isSelected())? CHECK: UNCHECK;	// rsh check
        ret[9] = jTextFieldRshPath.getText();					// rsh path
        return ret;
    }

    /**
     *
     * @return boolean
     */
    public boolean isChanged()
    {
    	return flagChanged;
    }

    /**
     *
     * @return boolean
     */
    public boolean isOK()
    {
    	// True only after OK passed validation and closed the dialog; Cancel and Escape leave it
    	// false.
    	return selectedOK;
    }

    /**
     * Component initialization.<br>
     * <br>
     * @throws Exception
     */
    private void jbInit()
    	throws Exception
    {
        // Empty borders: border1 pads the tab pane, border2 the label rows and border3 the
        // checkbox rows, while border4's 28-pixel left inset indents each file row under its
        // checkbox.
        border1  = BorderFactory.createEmptyBorder( 5,  5,  0,  5 );
        border2  = BorderFactory.createEmptyBorder( 5, 10,  5, 10 );
        border3  = BorderFactory.createEmptyBorder( 2,  2,  2, 10 );
        border4  = BorderFactory.createEmptyBorder( 2, 28,  8, 10 );
        // Modal, so showing the dialog blocks the caller until it is disposed, and isOK and
        // getText are read after that.
        setModal( true );
        setResizable( false );
        setTitle( "The input of an device name" );
        jButtonOk.setText( "Ok" );
        jButtonOk.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) { jButtonOk_actionPerformed( e ); }
        } );
        jButtonCancel.setText( "Cancel" );
        jButtonCancel.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) { jButtonCancel_actionPerformed( e ); }
        } );
        jPanel1.setLayout( flowLayout1 );
        flowLayout1.setAlignment( FlowLayout.RIGHT );
        jTabbedPane1.setBorder( border1 );
        jTabbedPane1.setPreferredSize( new Dimension( 495, 460 ) );
        jPanel2.setLayout( borderLayout5 );
        jPanel3.setLayout( gridLayout2 );
        // One column and 11 rows, one for each of the 11 row panels added to jPanel3 below.
        gridLayout2.setColumns( 1 );
        gridLayout2.setRows( 11 ); //11
        jLabel5.setPreferredSize( new Dimension( 128, 17 ) );
        jPanel4.setLayout( borderLayout6 );
        jPanel5.setLayout( borderLayout8 );
        jPanel8.setLayout( borderLayout9 );
        jLabelWarLight.setPreferredSize( new Dimension( 128, 17 ) );
        jLabelWarLight.setLabelFor( jComboBox1 );
        jLabelWarLight.setText( "Warning light(W)" );
        // Fires for both the deselected old item and the selected new item; the handler tells them
        // apart by state.
        jComboBox1.addItemListener( new ItemListener() {
            public void itemStateChanged( ItemEvent e ) { jComboBox1_itemStateChanged( e ); }
        } );
        jPanel8.setBorder( border2 );
        jLabelAddress.setPreferredSize( new Dimension( 128, 17 ) );
        jLabelAddress.setLabelFor( jTextField1 );
        jLabelAddress.setText( "Device name(D)" );
        // Losing focus trims the text, and every caret move re-checks whether OK may be enabled.
        jTextField1.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent e ) { jTextField1_focusLost( e ); }
        } );
        jPanel4.setBorder( border2 );
        jPanel5.setBorder( border2 );
        jTextField1.addCaretListener( new CaretListener() {
            public void caretUpdate( CaretEvent e ) { jTextField1_caretUpdate( e ); }
        } );
        jPanel6.setLayout( borderLayout1 );
        jPanel7.setLayout( borderLayout2 );
        jLabelUserName.setPreferredSize( new Dimension( 128, 17 ) );
        jLabelUserName.setLabelFor( jTextField2 );
        jLabelUserName.setText( "User Name(U)" );
        jTextField2.setText( "" );
        jTextField2.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent e ) { jTextField2_focusLost( e ); }
        } );
        jTextField2.addCaretListener( new CaretListener() {
            public void caretUpdate( CaretEvent e ) { jTextField2_caretUpdate( e ); }
        } );
        jLabelPassword.setPreferredSize( new Dimension( 128, 17 ) );
        jLabelPassword.setText( "Password" );
        // Read-only: the password is changed only through jButtonChange's dialog.
        jPasswordField1.setEditable( false );
        jPasswordField1.setText( "" );
        jButtonChange.setText( "Change" );
        jButtonChange.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) { jButtonChange_actionPerformed( e ); }
        } );
        jPanel6.setBorder( border2 );
        jPanel7.setBorder( border2 );
        getContentPane().add( jTabbedPane1, BorderLayout.CENTER );
        jTabbedPane1.add( jPanel2, "jPanel2" );
        jPanel2.add( jPanel3, BorderLayout.NORTH );
        getContentPane().add( jPanel1, BorderLayout.SOUTH );
        jPanel1.add( jButtonOk, null );
        jPanel1.add( jButtonCancel, null );
        // jPanel4 holds two labels whose text is never set in this class, which leaves the first
        // row blank.
        jPanel4.add( jLabel5, BorderLayout.WEST );
        jPanel4.add( jLabel6, BorderLayout.CENTER );
        // Rows appear in jPanel3 in the order they are added: blank row, lamp, device name, user
        // name, password, rsh, rsh path, start voice, its file, stop voice, its file.
        jPanel3.add( jPanel4, null );
        jPanel3.add( jPanel8, null );
        jPanel8.add( jLabelWarLight, BorderLayout.WEST );
        jPanel8.add( jComboBox1, BorderLayout.CENTER );
        jPanel3.add( jPanel5, null );
        jPanel5.add( jLabelAddress, BorderLayout.WEST );
        jPanel5.add( jTextField1, BorderLayout.CENTER );
        jPanel3.add( jPanel6 );
        jPanel6.add( jLabelUserName, BorderLayout.WEST );
        jPanel6.add( jTextField2, BorderLayout.CENTER );
        jPanel3.add( jPanel7 );
        jPanel7.add( jLabelPassword, BorderLayout.WEST );
        jPanel7.add( jPasswordField1, BorderLayout.CENTER );
        jPanel7.add( jButtonChange, BorderLayout.EAST );

        jPanelRsh.setBorder( border3 );
        // FlowLayout ignores the BorderLayout.WEST constraint in the add below; the LEFT alignment
        // is what places the checkbox at the left.
        jPanelRsh.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        jPanelRsh.add(jCheckBoxRsh, BorderLayout.WEST );
        jCheckBoxRsh.setText( "rsh (R)" );
		// An item listener rather than an action listener, so it also runs when init sets the
		// checkbox in code and the state changes.
		jCheckBoxRsh.addItemListener( new ItemListener() {
			public void itemStateChanged( ItemEvent arg0 ) { jCheckBoxRsh_itemStateChanged(); }
		});
        jPanel3.add( jPanelRsh );

        jPanelRshPath.setBorder(border4);
        jPanelRshPath.setLayout(new BorderLayout());
        jLabelRshPath.setText( "rsh File Path(F)" );
        jLabelRshPath.setLabelFor( jTextFieldRshPath );
        jPanelRshPath.add( jLabelRshPath, BorderLayout.WEST );
        jPanelRshPath.add( jTextFieldRshPath, BorderLayout.EAST );
        jTextFieldRshPath.setPreferredSize(new Dimension(332, 27));
        jPanel3.add( jPanelRshPath );

        // start the normal voice
        jPanelNormalVoice.setBorder( border3 );
        jPanelNormalVoice.setLayout( flowLayoutNormalVoice );
        jPanelNormalVoice.add( jCheckBoxNormalVoice, BorderLayout.WEST );
        jCheckBoxNormalVoice.setText( "Beeping at start(S)" );
        // Action events come only from user clicks and not from setSelected, so init and the lamp
        // handler call this handler directly afterwards.
        jCheckBoxNormalVoice.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) { jCheckBoxNormalVoice_actionPerformed(); }
        } );
        jPanel3.add( jPanelNormalVoice );

        jPanelNormalVoiceFile.setBorder( border4 );
        jPanelNormalVoiceFile.setLayout( new BorderLayout() );
        jLabelNormalVoiceFile.setText( "Voice File(F)" );
        jLabelNormalVoiceFile.setLabelFor( jComboBoxNormalVoiceFile );
        jPanelNormalVoiceFile.add( jLabelNormalVoiceFile, BorderLayout.WEST );
        jPanelNormalVoiceFile.add( jComboBoxNormalVoiceFile, BorderLayout.EAST );
        jComboBoxNormalVoiceFile.setPreferredSize(new Dimension(170, 27));
        jPanel3.add( jPanelNormalVoiceFile );

        // start the Error voice
        jPanelErrorVoice.setBorder( border3 );
        jPanelErrorVoice.setLayout( flowLayoutErrorVoice );
        jPanelErrorVoice.add( jCheckBoxErrorVoice, BorderLayout.WEST );
        jCheckBoxErrorVoice.setText( "Beeping at stop(R)" );
        jCheckBoxErrorVoice.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) { jCheckBoxErrorVoice_actionPerformed(); }
        } );
        jPanel3.add( jPanelErrorVoice );

        jPanelErrorVoiceFile.setBorder( border4 );
        jPanelErrorVoiceFile.setLayout( new BorderLayout() );
        jLabelErrorVoiceFile.setText( "Voice File(L)" );
        jLabelErrorVoiceFile.setLabelFor( jComboBoxErrorVoiceFile );
        jPanelErrorVoiceFile.add( jLabelErrorVoiceFile, BorderLayout.WEST );
        jPanelErrorVoiceFile.add( jComboBoxErrorVoiceFile, BorderLayout.EAST );
        jComboBoxErrorVoiceFile.setPreferredSize(new Dimension(170, 27));
        jPanel3.add( jPanelErrorVoiceFile );
		// Initial focus target for processWindowEvent.
		jComponent = jTextField1;
    }
    /**
     * Initialization.<br>
     * <br>
     */
    private void init()
    {
        ResourceBundle	rb = clpHead.getI18N();
        CalnotiaI18N.setBundle( jButtonCancel, rb, getClass().toString(), "jButtonCancel" );
        CalnotiaI18N.setBundle( jButtonOk, rb, getClass().toString(), "jButtonOk" );
        CalnotiaI18N.setBundle( jLabelAddress, rb, getClass().toString(), "jLabelAddress" );
        CalnotiaI18N.setBundle( jLabelUserName, rb, getClass().toString(), "jLabelUserName" );
        CalnotiaI18N.setBundle( jLabelPassword, rb, getClass().toString(), "jLabelPassword" );
        CalnotiaI18N.setBundle( jButtonChange, rb, getClass().toString(), "jButtonChange" );
        CalnotiaI18N.setBundle( jTabbedPane1, rb, getClass().toString(), "jTabbedPane1" );
        CalnotiaI18N.setBundle( this, rb, getClass().toString(), "jDialog" );
        CalnotiaI18N.setBundle( jLabelWarLight, rb, getClass().toString(), "jLabelWarLight" );
        CalnotiaI18N.setBundle( jCheckBoxNormalVoice, rb, getClass().toString(), "jCheckBoxNormalVoice" );
        CalnotiaI18N.setBundle( jCheckBoxErrorVoice, rb, getClass().toString(), "jCheckBoxErrorVoice" );
        CalnotiaI18N.setBundle( jLabelNormalVoiceFile, rb, getClass().toString(), "jLabelNormalVoiceFile" );
        CalnotiaI18N.setBundle( jLabelErrorVoiceFile, rb, getClass().toString(), "jLabelErrorVoiceFile" );
        CalnotiaI18N.setBundle( jCheckBoxRsh, rb, getClass().toString(), "jCheckBoxRsh" );
        CalnotiaI18N.setBundle( jLabelRshPath, rb, getClass().toString(), "jLabelRshPath" );

        CalnotiaCfgClus  clus = clpHead.getCfgCluster();

        // Display names for the lamp combo come from policy, or from strList with a log entry;
        // each comma-separated token is trimmed, so the fallback gives four entries.
        String lampList = clus.getPolicyProperty( pathLampList );
        if( (lampList == null) || (lampList.trim().length() == 0) ){
            lampList = strList;
            clpHead.LOG( 1, "because get lamp list failed, set it as\""+ strList +"\"." );
        }
        StringTokenizer st=new StringTokenizer( lampList, "," );
        int lNum = st.countTokens();
        for( int iSt = 0; iSt < lNum; iSt++ ) {
            String lamp = st.nextToken().trim();
            jComboBox1.addItem(lamp);
        }

        // Type keys are parsed the same way into lType; the combo and lType must list the same
        // number of entries in the same order, because selections are mapped by index.
        String lampType = clus.getPolicyProperty( pathLampType );
        if( (lampType == null) || (lampType.trim().length() == 0) ){
            lampType = strType;
            clpHead.LOG( 1, "because get lamp type failed, set it as\""+ strType +"\"." );
        }
        StringTokenizer stType = new StringTokenizer( lampType, "," );
        int lTypeNum = stType.countTokens();
        for( int iSt = 0; iSt < lTypeNum; iSt++ ) {
            String lamp = stType.nextToken().trim();
            lType.add(lamp);
        }

        // In add mode the first type key and the policy rsh default replace whatever the
        // constructor set.
        if( isAdd ){
        	warningLightType = lType.get(0);
			rshCheck = CHECK.equals(clus.getPolicyProperty(PATH_RSH));
        }
    	// A type not found in lType gives index -1, which clears the selection; the item event
    	// this raises does nothing because isFirst is still true.
    	jComboBox1.setSelectedIndex(lType.indexOf(warningLightType));
    	// The documents are swapped before the setText calls below, so the starting values go into
    	// the formatted documents and not into the replaced default ones.
    	jTextField1.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtIP, 80 ) );
    	jTextField2.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii, 255 ) );
		jTextFieldRshPath.setDocument(  new CalnotiaTextFormat( null, 1023 ) );

        // Enter triggers OK and Escape runs escapeKey_actionPerformed; preDispose later removes
        // the listeners added through clpHead.
        getRootPane().setDefaultButton( jButtonOk );
        clpHead.addEscapeKeyListener( (JPanel)getContentPane(), new KeyAdapter()
        {
            public void keyPressed( KeyEvent e ) { if( e.getKeyCode() == KeyEvent.VK_ESCAPE ) { escapeKey_actionPerformed( e ); } }
        } );

	   	jTextField1.setText( deviceName );   // Device name
	   	jTextField2.setText( strUser );      // User name
		jTextFieldRshPath.setText(rshPath);
		jCheckBoxRsh.setSelected(rshCheck);
	   	backPassword = strPswd; // Password

		// Reads the key back from the actual selection, so an unmatched type becomes empty; for
		// example, edit mode with an unknown key leaves index -1 and an empty type.
		int tempIndex = jComboBox1.getSelectedIndex();
		if( tempIndex == -1 ){
			warningLightType = "";
		}else{
			warningLightType = lType.get(tempIndex).toString();
		}

        // Shows the placeholder when a password exists and nothing otherwise.
        if( backPassword.length() != 0 ){
            jPasswordField1.setText( keyPassword );
        }else{
            jPasswordField1.setText( "" );
        }
        // Snapshots of the starting values; the device and user name copies drive the renamed
        // check in jButtonOk_actionPerformed.
        deviceNameBK = deviceName;
		strUserBK = strUser;
		strPswdBK = strPswd;
        // If it is not Windows, then it doesn't except the user
        // name and the password to be displayed.
        if (!clpHead.isWindowsServer()) {
            // Removing these four rows takes user name, password and both rsh rows off the form,
            // and the grid shrinks from 11 to 9 rows.
            jPanel3.remove( jPanel6 );
            jPanel3.remove( jPanel7 );
            jPanel3.remove( jPanelRsh );
            jPanel3.remove( jPanelRshPath );
            gridLayout2.setRows( 9 );
            jPanel3.repaint();
        }

        // The voice file list belongs to the lamp type just resolved; a blank or missing value
        // leaves hasVoiceList false, and both voice checkboxes are then disabled and cleared.
        String strVoice = clus.getPolicyProperty(warningLightType+"/"+pathVoiceFileList );
        String[] voiceList = null;
        if( (null == strVoice) || (strVoice.trim().length() == 0) ){
        }else{
            voiceList = strVoice.split( "," );
            hasVoiceList = true;
        }

        if( hasVoiceList ){
            // The same list feeds both combos; for a policy value "a, b" each combo gets the
            // entries "a" and "b".
            for(int i = 0; i < voiceList.length; i++ ){
                jComboBoxNormalVoiceFile.addItem(voiceList[i].trim()); // NormalVoiceFileList
                jComboBoxErrorVoiceFile.addItem(voiceList[i].trim()); // ErrorVoiceFileList
            }
			// Applies the remembered voice state from voiceStatus, which holds either the caller's
			// values or the policy defaults.
			selectionMemo();
        }else{
            jCheckBoxNormalVoice.setEnabled(false);
            jCheckBoxErrorVoice.setEnabled(false);
            jCheckBoxNormalVoice.setSelected(false);
            jCheckBoxErrorVoice.setSelected(false);
        }
        // These calls match the file combos and the rsh path field to the checkbox states, because
        // setSelected raises no action event and the rsh item event fires only when the state
        // actually changes.
        jCheckBoxNormalVoice_actionPerformed();
        jCheckBoxErrorVoice_actionPerformed();
		jCheckBoxRsh_itemStateChanged();
        // Sets the first OK state here, because the caret handlers skip changes made while the
        // fields have no focus.
        jButtonOk.setEnabled( checkInputData() );
		// From here on, lamp combo events reload the voice settings.
		isFirst = false;
    }


    /**
     * processWindowEvent
     *
     * @param   e WindowEvent
     */
	protected void processWindowEvent(WindowEvent e) {
		// When the window opens, focus moves to jComponent before the default processing runs.
		if(e.getID() == WindowEvent.WINDOW_OPENED){
			jComponent.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

    /**
     * preDispose
     *
     */
    private void preDispose()
    {
        // OK, Cancel and Escape each call this before dispose, to drop the listeners that clpHead
        // attached to the content pane.
        clpHead.removeAllListener( (JPanel)getContentPane() );
    }

    /**
     * ok_actionPerformed<br>
     * <br>
     * argv e: IN:Adapter<br>
     * <br>
     * @param e ActionEvent
     */
    void jButtonOk_actionPerformed( ActionEvent e )
    {
        // Runs the trim handlers directly, passing null because they ignore the event, so
        // validation and the table check see trimmed text even if focus never left the fields.
        jTextField1_focusLost( null );
        jTextField2_focusLost( null );
        // An empty device name skips the format check; a non-empty one that fails the FmtIP check
        // shows message 18 with the field's label and keeps the dialog open.
        if( jTextField1.getText().trim().length() != 0 ){
            if( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtIP, jTextField1.getText() ) ){
				jComponent = jTextField1;
                WinMsgBox.showDialog( clpHead, this, CalnotiaHead.getLabelForMsg( jLabelAddress.getText() ), 18 );
                return;
            }
        }

        // The same rule for the user name, checked against FmtAscii.
        if( jTextField2.getText().trim().length() != 0 ){
            if( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtAscii, jTextField2.getText() ) ){
				jComponent = jTextField2;
                WinMsgBox.showDialog( clpHead, this, CalnotiaHead.getLabelForMsg( jLabelUserName.getText() ), 18 );
                return;
            }
        }
		// With rsh checked the path must be non-blank; otherwise message 3023 is shown and the
		// dialog stays open.
		if(jCheckBoxRsh.isSelected()){
			if( (jTextFieldRshPath.getText() == null) || jTextFieldRshPath.getText().trim().length() == 0 ){
				jComponent = jTextFieldRshPath;
				WinMsgBox.showDialog( clpHead, this, CalnotiaHead.getLabelForMsg( jLabelRshPath.getText() ), 3023 );
				return;
			}
		}

        // && binds tighter than ||, so the entry is accepted when device and user names are both
        // unchanged, or when the new pair is not already a row of the parent table. For example,
        // starting from "hostA" and "" and typing "hostB", acceptance requires that no row holds
        // "hostB" with an empty user name.
        if (deviceNameBK.equals( jTextField1.getText()) && strUserBK.equals( jTextField2.getText()) || !isRegistered()){
			// Stores the selected type key and the rsh values, so the caller's getText returns
			// what was confirmed.
			int tempIndex = jComboBox1.getSelectedIndex();
			if( tempIndex == -1 ){
				warningLightType = "";
			}else{
				warningLightType = lType.get(jComboBox1.getSelectedIndex()).toString();
			}
			rshPath = jTextFieldRshPath.getText();
			rshCheck = jCheckBoxRsh.isSelected();
			// Set before dispose, so isOK reports true once the modal call returns.
			selectedOK = true;
			preDispose();
			dispose();
        }else{
            // Duplicate pair: message 36 gets the two field labels joined by a comma, and the
            // dialog stays open with jComponent pointing at the device name field.
            String[]    replace = new String[]{ CalnotiaHead.getLabelForMsg( jLabelAddress.getText() )[0] + ","+ CalnotiaHead.getLabelForMsg( jLabelUserName.getText() )[0] };
			jComponent = jTextField1;
            WinMsgBox.showDialog( clpHead, this, replace, 36 );
        }
    }

    /**
     * cancel_actionPerformed<br>
     * <br>
     * argv e: IN:Adapter<br>
     * <br>
     * @param e ActionEvent
     */
    void jButtonCancel_actionPerformed( ActionEvent e )
    {
        // Leaves selectedOK false, so the caller sees a cancel.
        preDispose();
        dispose();
    }

    /**
     * escapeKey_actionPerformed<br>
     * <br>
     * argv e: IN:Adapter<br>
     * <br>
     * @param e KeyEvent
     */
    void escapeKey_actionPerformed( KeyEvent e )
    {
        preDispose();
        dispose();
    }

    /**
     * device name tool kit . focusLost<br>
     * <br>
     * argv e: IN:Adapter<br>
     * <br>
     * @param e FocusEvent
     */
    void jTextField1_focusLost( FocusEvent e )
    {
        // Removes leading and trailing spaces only; the inner text is kept.
        jTextField1.setText( jTextField1.getText().trim() );
    }

    /**
     * jTextField1_caretUpdate<br>
     * <br>
     * argv e: IN:Adapter<br>
     * <br>
     * @param e CaretEvent
     */
    void jTextField1_caretUpdate( CaretEvent e )
    {
        // Only edits made while the field has focus re-check OK; setText calls made in code
        // elsewhere do not.
        if( !jTextField1.isFocusOwner() ){
            return;
        }
        jButtonOk.setEnabled( checkInputData() );
    }

    /**
     * jTextField2_focusLost<br>
     * <br>
     * argv e: IN:Adapter<br>
     * <br>
     * @param e FocusEvent
     */
    void jTextField2_focusLost( FocusEvent e )
    {
        jTextField2.setText( jTextField2.getText().trim() );
    }

    /**
     * jTextField2_caretUpdate<br>
     * <br>
     * argv e: IN:Adapter<br>
     * <br>
     * @param e CaretEvent
     */
    void jTextField2_caretUpdate( CaretEvent e )
    {
        if( !jTextField2.isFocusOwner() ){
            return;
        }
        jButtonOk.setEnabled( checkInputData() );
    }

    /**
     * change_actionPerformed<br>
     * <br>
     * argv e: IN:Adapter<br>
     * <br>
     * @param e ActionEvent
     */
    void jButtonChange_actionPerformed( ActionEvent e )
    {
        // The change dialog starts from the current password; a cancelled change leaves
        // backPassword and the placeholder as they were.
        PropClusPasswdChangeM dlg = new PropClusPasswdChangeM( this, clpHead, backPassword );
		// jComponent now names the Change button for processWindowEvent.
		jComponent = jButtonChange;
        clpHead.showDialog( this, dlg );
        if( dlg.isSelectedOK() ){
            backPassword = dlg.getNewPassword(); // get password
            if( backPassword.length() != 0 ){
                jPasswordField1.setText( keyPassword );
            }else{
                jPasswordField1.setText( "" );
            }
            // Re-checked because, on Windows, whether the password is empty decides if an empty
            // device name is allowed.
            jButtonOk.setEnabled( checkInputData() );
        }
    }

    /**
     * checkInputData<br>
     * <br>
     * argv : IN:none<br>
     * <br>
     * @return boolean
     */
    private boolean checkInputData()
    {
        // On Windows an empty device name is allowed only with an empty user name and password, so
        // device "" with user "admin" disables OK; a non-empty device name needs a lamp selected.
        if( clpHead.isWindowsServer() ){
            if( jTextField1.getText().trim().length() == 0 ){
                // The password test reads the placeholder text, which is non-empty exactly when
                // backPassword is.
                if( (jTextField2.getText().trim().length() != 0) ||
                    (jPasswordField1.getText().trim().length() != 0) ){
                    return false;
                }
            }else{
                if( jComboBox1.getSelectedIndex() == -1 ){
                    return false;
                }
            }
        }else{
            // Elsewhere only the lamp rule applies, since init removed the user and password rows.
            if( jTextField1.getText().trim().length() != 0 && jComboBox1.getSelectedIndex() == -1 ){
                return false;
            }
        }
        return true;
    }
    /**
     * Checks whether the device name and user name are already in the table.
     *
     * @return boolean
     */
    private boolean isRegistered()
    {
        // Two empty names count as not registered, so an entry with neither name passes the table
        // check.
        if( (jTextField1.getText().trim().length() == 0) && (jTextField2.getText().trim().length() == 0) ){
    		return false;
        }
        // Compares the trimmed texts with equals against the cells of columns 1 and 2, so only
        // String cells with identical text match; one matching row is enough.
        for( int i=0; i < parentTable.getRowCount(); i++ ){
            if( jTextField1.getText().trim().equals( parentTable.getValueAt( i, 1 ) ) &&
                jTextField2.getText().trim().equals( parentTable.getValueAt( i, 2 ) ) ) {
                return true;
            }
        }
        return false;
    }
    /**
     * jComboBox1_itemStateChanged
     *
     * @param e ItemEvent
     */
    public void jComboBox1_itemStateChanged( ItemEvent e )
    {
		// Skips the events raised while init fills and selects the combo.
		if( isFirst ){
			return;
		}
        CalnotiaCfgClus  clus = clpHead.getCfgCluster();
        String strVoice = null;
        // Both combos are cleared on the DESELECTED event and again on the SELECTED event; only
        // SELECTED refills them.
        jComboBoxNormalVoiceFile.removeAllItems();
        jComboBoxErrorVoiceFile.removeAllItems();
        if( e.getStateChange() == ItemEvent.SELECTED ){
        	// The selected index maps into lType; unlike init, the voice settings here come from
        	// the policy defaults for the new type and not from voiceStatus.
        	warningLightType = lType.get(jComboBox1.getSelectedIndex()).toString();
            strVoice = clus.getPolicyProperty( warningLightType+"/"+pathVoiceFileList );
            String[] voiceList = null;
            if( (null == strVoice) || (strVoice.trim().length() == 0) ){
                hasVoiceList = false;
            }else{
                voiceList = strVoice.split( "," );
                hasVoiceList = true;
            }

            if( hasVoiceList ){
                // Set the Voice File of warnning light list
                for(int i = 0; i < voiceList.length; i++){
                    jComboBoxNormalVoiceFile.addItem(voiceList[i].trim()); // NormalVoiceFileList
                    jComboBoxErrorVoiceFile.addItem(voiceList[i].trim()); // ErrorVoiceFileList
                }
                jCheckBoxNormalVoice.setEnabled(true);
                jCheckBoxErrorVoice.setEnabled(true);
                jCheckBoxNormalVoice.setSelected(CHECK.equals(clus.getPolicyProperty( warningLightType+"/"+pathNormalVoice ))?true:false);
                jCheckBoxErrorVoice.setSelected(CHECK.equals(clus.getPolicyProperty( warningLightType+"/"+pathErrorVoice ))?true:false);
				// For this non-editable combo, setSelectedItem keeps the current selection when
				// the policy file is not in the list.
				jComboBoxNormalVoiceFile.setSelectedItem( clus.getPolicyProperty( warningLightType+"/"+pathNormalVoiceFile ));
				jComboBoxErrorVoiceFile.setSelectedItem( clus.getPolicyProperty( warningLightType+"/"+pathErrorVoiceFile ));
            }else{
                // No list: the combos are emptied, and both voice checkboxes are cleared and
                // disabled.
                jComboBoxNormalVoiceFile.setSelectedItem( null );
                jComboBoxErrorVoiceFile.setSelectedItem( null );
                jCheckBoxNormalVoice.setSelected(false);
                jCheckBoxErrorVoice.setSelected(false);
                jCheckBoxNormalVoice.setEnabled(false);
                jCheckBoxErrorVoice.setEnabled(false);
            }
            // Updates the file combos' enabled state, because setSelected raised no action event.
            jCheckBoxNormalVoice_actionPerformed();
            jCheckBoxErrorVoice_actionPerformed();
        }
        // OK is re-checked on every event, since checkInputData depends on whether a lamp is
        // selected.
        jButtonOk.setEnabled( checkInputData() );
    }

    /**
     * The start voice file combo and its label are enabled only while a voice list exists and its
     * checkbox is ticked.
     */
    private void jCheckBoxNormalVoice_actionPerformed()
    {
        if( hasVoiceList ){
            jComboBoxNormalVoiceFile.setEnabled( jCheckBoxNormalVoice.isSelected() );
            jLabelNormalVoiceFile.setEnabled( jCheckBoxNormalVoice.isSelected() );
        }else{
            jComboBoxNormalVoiceFile.setEnabled( false );
            jLabelNormalVoiceFile.setEnabled( false );
        }
    }

    /**
     * Mirrors the start voice handler for the stop voice controls.
     */
    private void jCheckBoxErrorVoice_actionPerformed()
    {
        if( hasVoiceList ){
            jComboBoxErrorVoiceFile.setEnabled( jCheckBoxErrorVoice.isSelected() );
            jLabelErrorVoiceFile.setEnabled( jCheckBoxErrorVoice.isSelected() );
        }else{
            jComboBoxErrorVoiceFile.setEnabled( false );
            jLabelErrorVoiceFile.setEnabled( false );
        }
    }

	/**
	 * The rsh path label and field are enabled exactly while the rsh checkbox is ticked.
	 */
	private void jCheckBoxRsh_itemStateChanged()
	{
		jLabelRshPath.setEnabled(jCheckBoxRsh.isSelected());
		jTextFieldRshPath.setEnabled(jCheckBoxRsh.isSelected());
	}

	/**
	 * Restores voice state from voiceStatus, entries 0 and 2 to the checkboxes and 1 and 3 to the
	 * combos; a remembered file missing from the list leaves that combo's selection unchanged.
	 */
	private void selectionMemo()
	{
		jCheckBoxNormalVoice.setSelected( CHECK.equals(voiceStatus[0])?true:false);
		jCheckBoxErrorVoice.setSelected( CHECK.equals(voiceStatus[2])?true:false);
		if( !hasVoiceList ){ return; }
		jComboBoxNormalVoiceFile.setSelectedItem( voiceStatus[1] );
		jComboBoxErrorVoiceFile.setSelectedItem( voiceStatus[3] );
	}

	/**
	 * Takes the first key of the policy lamp type list, or of strType when that is blank, and
	 * loads its four voice settings into voiceStatus, storing null as empty. It also sets
	 * warningLightType, which the constructors overwrite right after.
	 */
	private void getDefaultSelectionInPolicy()
	{
        CalnotiaCfgClus  clus = clpHead.getCfgCluster();
        String lampDefaultType = clus.getPolicyProperty( pathLampType );
        StringTokenizer stType_default = null;
        if( (lampDefaultType == null) || (lampDefaultType.trim().length() == 0) ){
			stType_default = new StringTokenizer( strType, "," );
        }else{
			stType_default = new StringTokenizer( lampDefaultType, "," );
		}
		if(stType_default != null){
			// A value made only of commas has no token, so nextToken throws NoSuchElementException
			// out of the constructor, which calls this outside its try block.
			warningLightType = stType_default.nextToken().trim();
		}
		String strNormalVoice = clus.getPolicyProperty( warningLightType+"/"+pathNormalVoice );
		String strNormalVoiceFile = clus.getPolicyProperty( warningLightType+"/"+pathNormalVoiceFile );
		String strErrorVoice = clus.getPolicyProperty( warningLightType+"/"+pathErrorVoice );
		String strErrorVoiceFile = clus.getPolicyProperty( warningLightType+"/"+pathErrorVoiceFile );
		voiceStatus[0] = (strNormalVoice == null)? "": strNormalVoice;
		voiceStatus[1] = (strNormalVoiceFile == null)? "": strNormalVoiceFile;
		voiceStatus[2] = (strErrorVoice == null)? "": strErrorVoice;
		voiceStatus[3] = (strErrorVoiceFile == null)? "": strErrorVoiceFile;
	}
}
