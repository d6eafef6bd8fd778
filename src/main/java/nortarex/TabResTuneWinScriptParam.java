/*
 * A Swing tab for editing how one resource's start and stop scripts are tuned: timeouts,
 * synchronous or asynchronous mode, normal return values, a target vcom, a desktop-interaction
 * flag and, for "appli" resources, a termination flag. openCB must run first: it stores the apply
 * button, head, resource name and type, and then calls init, which the other callbacks depend on.
 * init loads values, using policy defaults in wizard mode and current configuration otherwise,
 * removes rows that do not apply to the resource type, and records backup copies. Listeners
 * compare edits with those backups to enable the apply button. applyBeforeCB validates, applyCB
 * saves through setCfgData outside wizard mode, and dataReload and dataReset restore or refresh
 * the backups.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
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
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Implements the CalnotiaPlugIF callbacks (openCB, applyBeforeCB, applyCB, closeCB) that its host
 * dialog calls; its own listener methods keep the apply button in step with user edits.
 */
public class TabResTuneWinScriptParam extends JPanel implements CalnotiaPlugIF {
	private boolean isSelectedOK = false;
	private CalnotiaHead   clpHead      = null;
	private JButton       applyBtn     = null;
	private String        resourceName = null;
	private String		  resourceType = null;
	/**
	 * When true, values are read with getPolicyProperty instead of getProperty, edits never enable
	 * the apply button, and applyCB writes nothing.
	 */
	private boolean       wizard       = false;
	/**
	 * Used only in wizard mode, as the group whose vcom resources fill the target list; outside
	 * wizard mode the resource's owner group is used instead.
	 */
	private String 		  grpName	   = null;

	/**
	 * Backups of the shown values, taken by init, setCfgData and dataReset and restored by
	 * dataReload. The caret handlers also overwrite textFieldBK1 to textFieldBK4 on every change,
	 * so each edit is compared with the text just before it.
	 */
	private String  textFieldBK1  = null;
	private String  textFieldBK2  = null;
	private String  textFieldBK3  = null;
	private String  textFieldBK4  = null;
	private boolean statSyncBK;
	private boolean stopSyncBK;
	private boolean interactiveBK = false;
	private boolean terminationBK = false;
	private String vcomBK = null;

	/**
	 * These mirror the radio selections, so the radio handlers can ignore a click on the button
	 * that is already selected.
	 */
	private boolean boolStatSync; // true...Synchronous
	private boolean boolStopSync; // true...Synchronous

	// Key :: access
	private String pathActS		    = "parameters/act";

	private String pathDeactS 	    = "parameters/deact";
	/**
	 * Keys are built by appending to the prefixes, e.g. "parameters/act" + "sync" gives
	 * "parameters/actsync" and "parameters/deact" + "timeout" gives "parameters/deacttimeout".
	 */
	private String pathTuneAct 	    = pathActS+"sync";
	private String pathTuneDeact    = pathDeactS+"sync";
	private String pathActTimeOut   = pathActS+"timeout";
	private String pathDeactTimeOut = pathDeactS+"timeout";
	private String pathTermination  = "parameters/termination";
	private String pathTargetVcom   = "parameters/target";
	private String pathActInter     = "parameters/actinteractive";
	private String pathDeactInter   = "parameters/deactinteractive";
	private String pathActNorVal    = "parameters/actnormalval";
	private String pathDeactNorVal  = "parameters/deactnormalval";
	// Key :: value
	private static final  String CLP_INTERACTIVE_USE   = "1";
	/**
	 * Stored values of the interaction flag; when loading, any value other than "1" leaves the
	 * checkbox cleared.
	 */
	private static final  String CLP_INTERACTIVE_NOUSE = "0";
	/**
	 * The combo box and checkbox item listeners return early while this is set, so the items and
	 * selections that init adds do not enable the apply button.
	 */
	private boolean               isFirst              = true;  // true until the first openCB has initialized the tab

	private BorderLayout borderLayout1    = new BorderLayout();
	private JPanel       jPanel2          = new JPanel();
	private BorderLayout borderLayout2    = new BorderLayout();
	private JPanel       jPanel3          = new JPanel();
	private GridLayout   gridLayout1      = new GridLayout();
	private JPanel       jPanel5          = new JPanel();
	private JPanel       jPanel6          = new JPanel();
	private JLabel       jLabelStartScript  = new JLabel();
	private BorderLayout borderLayout4       = new BorderLayout();
	private Border       border2;
	private JPanel       jPanel7          = new JPanel();
	private JPanel       jPanel8          = new JPanel();
	private BorderLayout borderLayout6       = new BorderLayout();
	private JLabel       jLabelStopScript  = new JLabel();
	private GridLayout   gridLayout2      = new GridLayout();
	private GridLayout   gridLayout3      = new GridLayout();
	private JRadioButton jRadioButtonStatSync  = new JRadioButton();
	private JRadioButton jRadioButtonStopSync  = new JRadioButton();
	private Border       border3;
	private JPanel       jPanel9          = new JPanel();
	private JPanel       jPanel10         = new JPanel();
	private JRadioButton jRadioButtonStatAsyn= new JRadioButton();
	private BorderLayout borderLayout5       = new BorderLayout();
	private BorderLayout borderLayout7       = new BorderLayout();
	private JRadioButton jRadioButtonStopAsyn= new JRadioButton();
	private JPanel       jPanel11         = new JPanel();
	private JLabel       jLabelStatTimo    = new JLabel();
	private JTextField   jTextField1      = new JTextField();
	private JLabel       jLabelStatSec     = new JLabel();
	private FlowLayout   flowLayout2      = new FlowLayout();
	private FlowLayout   flowLayout3      = new FlowLayout();
	private JLabel       jLabelStopSec     = new JLabel();
	private JTextField   jTextField2      = new JTextField();
	private JLabel       jLabelStopTimo    = new JLabel();
	private JPanel       jPanel12         = new JPanel();
	private ButtonGroup  buttonGroup1     = new ButtonGroup();
	private ButtonGroup  buttonGroup2     = new ButtonGroup();
	private JPanel       jPanel1          = new JPanel();
	private JButton      jButtonInit      = new JButton();
	private FlowLayout   flowLayout1      = new FlowLayout();

	/**
	 * Lower bound that applyBeforeCB enforces on both timeouts; it is shown together with
	 * CLP_STOP_VALUE as the range in the below-minimum message.
	 */
	private final static int CLP_START_VALUE = 1;
	private final static int CLP_STOP_VALUE  = 9999;
	/**
	 * Passed as the length argument of the numeric document on both timeout fields.
	 */
	private final static int CLP_TIMEOUT_LEN = 4;

	private JPanel       jPanel13         = new JPanel();
	private JLabel       jLabelVcom  	  = new JLabel();
	private BorderLayout borderLayout8    = new BorderLayout();
	private JComboBox    jComboBox1       = new JComboBox();
	private JPanel       jPanel14         = new JPanel();
	private BorderLayout borderLayout9    = new BorderLayout();
	private JCheckBox jCheckBoxInter = new JCheckBox();
	private JPanel jPanel15 = new JPanel();

	private JPanel jPanel16 = new JPanel();
	private JLabel jLabelStartRet = new JLabel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private BorderLayout borderLayout11 = new BorderLayout();
	private BorderLayout borderLayout12 = new BorderLayout();
	private JTextField jTextField3 = new JTextField();
	private JLabel jLabelStopRet = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private Border border5;
	/**
	 * In non-wizard init this enables or disables the termination checkbox for "appli" resources;
	 * the two-argument constructor leaves it false.
	 */
	private boolean residing;

    private JCheckBox jCheckBoxTermination = new JCheckBox();
    private JPanel jPanelTermination = new JPanel();

	/**
	 * Builds the widgets through jbInit; an exception there is only printed, so the panel may be
	 * left partly built.
	 */
	public TabResTuneWinScriptParam(boolean wiz,String groupName) {
		wizard = wiz;
		grpName = groupName;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the other constructor, but also records residing, which init uses for the
	 * termination checkbox.
	 */
	public TabResTuneWinScriptParam(boolean wiz, String groupName, boolean residing) {
		wizard = wiz;
		grpName = groupName;
		this.residing = residing;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String[] getTarget() {
		return null;
	}

	public boolean isOK() {
		return isSelectedOK;
	}

	/**
	 * Creates and wires every widget with English default texts and default sync selections; init
	 * later localizes the texts and loads the real values.
	 */
	private void jbInit() throws Exception {
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		border3 = BorderFactory.createEmptyBorder(0,30,0,10);
		border5 = BorderFactory.createEmptyBorder(5,30,5,10);
		this.setLayout(borderLayout1);
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Eleven rows, filled in the order the panels are added below: start label, start sync
		// with timeout, start async, start return value, stop label, stop sync with timeout, stop
		// async, stop return value, vcom, interaction and termination.
		gridLayout1.setRows(11);
		jLabelStartScript.setText("Start script");
		jPanel5.setLayout(borderLayout4);
		jPanel5.setBorder(border2);
		jPanel6.setLayout(gridLayout2);
		jPanel7.setLayout(borderLayout6);
		jLabelStopScript.setText("Stop script");
		jPanel7.setBorder(border2);
		jPanel8.setLayout(gridLayout3);
		gridLayout3.setColumns(2);
		gridLayout2.setColumns(2);
		// Both sync buttons start selected, matching the sync flags that init sets before it reads
		// the stored values.
		jRadioButtonStatSync.setSelected(true);
		jRadioButtonStatSync.setText("Synchronous(S)");
		// Each radio button forwards to a handler that updates the sync flag, field editability
		// and apply button.
		jRadioButtonStatSync.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonStatSync_actionPerformed(e);
			}
		});
		jRadioButtonStopSync.setSelected(true);
		jRadioButtonStopSync.setText("Synchronous(N)");
		jRadioButtonStopSync.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonStopSync_actionPerformed(e);
			}
		});
		jPanel6.setBorder(border3);
		jPanel8.setBorder(border3);
		jRadioButtonStatAsyn.setText("Asynchronous(Y)");
		jRadioButtonStatAsyn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonStatAsyn_actionPerformed(e);
			}
		});
		jPanel9.setLayout(borderLayout5);
		jPanel9.setBorder(border3);
		jPanel10.setLayout(borderLayout7);
		jRadioButtonStopAsyn.setText("Asynchronous(C)");
		jRadioButtonStopAsyn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonStopAsyn_actionPerformed(e);
			}
		});
		jPanel10.setBorder(border3);
	    jLabelStatTimo.setLabelFor(jTextField1);
		jLabelStatTimo.setText("Timeout(T)");
		jTextField1.setPreferredSize(new Dimension(48, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		// The caret listener detects edits to enable apply; the focus listener trims the text and
		// refills an emptied field.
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
		jLabelStatSec.setPreferredSize(new Dimension(32, 17));
		jLabelStatSec.setText("sec");
		jPanel11.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		flowLayout2.setVgap(0);
		flowLayout3.setVgap(0);
		flowLayout3.setAlignment(FlowLayout.RIGHT);
		jLabelStopSec.setText("sec");
		jLabelStopSec.setPreferredSize(new Dimension(32, 17));
		jTextField2.setPreferredSize(new Dimension(48, 21));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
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
	    jLabelStopTimo.setLabelFor(jTextField2);
		jLabelStopTimo.setText("Timeout(O)");
		jPanel12.setLayout(flowLayout3);
		jButtonInit.setText("Initialize(I)");
		jButtonInit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInit_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel13.setLayout(borderLayout8);
		jLabelVcom.setPreferredSize(new Dimension(170, 15));
	    jLabelVcom.setLabelFor(jComboBox1);
		jLabelVcom.setText("Target VCOM Name");
		jComboBox1.setPreferredSize(new Dimension(170, 10));
		// Item events also fire while init adds entries; the handler skips them because isFirst is
		// still true.
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jPanel14.setLayout(borderLayout9);
		jPanel14.setBorder(border2);
		jCheckBoxInter.setText("Allow To Interact With Desktop");
		jCheckBoxInter.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxInter_itemStateChanged(e);
			}
		});

		jPanel15.setLayout(borderLayout10);
		jPanel16.setLayout(borderLayout11);
		jLabelStartRet.setPreferredSize(new Dimension(150, 15));
		jLabelStartRet.setText("Normal Return Value");
		jLabelStartRet.setLabelFor(jTextField3);
		jTextField3.setText("");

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

		jLabelStopRet.setPreferredSize(new Dimension(150, 15));
		jLabelStopRet.setText("Normal Return Value");
		jLabelStopRet.setLabelFor(jTextField4);
		jTextField4.setText("");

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


		jPanel15.setBorder(border5);
		jPanel16.setBorder(border5);

		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jPanel5, null);
		jPanel5.add(jLabelStartScript, BorderLayout.SOUTH);
		jPanel3.add(jPanel6, null);
		jPanel6.add(jRadioButtonStatSync, null);
		jPanel6.add(jPanel11, null);
		jPanel11.add(jLabelStatTimo, null);
		jPanel11.add(jTextField1, null);
		jPanel11.add(jLabelStatSec, null);
		jPanel3.add(jPanel9, null);

		// Adding it here puts the start return value row directly under the start async row.
		jPanel3.add(jPanel15);

		jPanel9.add(jRadioButtonStatAsyn, BorderLayout.CENTER);
		jPanel3.add(jPanel7, null);
		jPanel7.add(jLabelStopScript, BorderLayout.SOUTH);
		jPanel3.add(jPanel8, null);

		jPanel12.add(jLabelStopTimo, null);
		jPanel12.add(jTextField2, null);
		jPanel12.add(jLabelStopSec, null);
		jPanel3.add(jPanel10, null);
		jPanel3.add(jPanel16);

		jPanel16.add(jLabelStopRet, BorderLayout.WEST);
		jPanel16.add(jTextField4, BorderLayout.CENTER);

		jPanel3.add(jPanel13);
		jPanel3.add(jPanel14);
		jPanel14.add(jCheckBoxInter, BorderLayout.WEST);

        // Termination
        jPanelTermination.setLayout(borderLayout12);
        jPanelTermination.setBorder(border2);
        jCheckBoxTermination.setText("Termination");
        jCheckBoxTermination.setPreferredSize(new Dimension(300, 10));
        jCheckBoxTermination.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxTermination_itemStateChanged(e);
            }
        });
        jPanelTermination.add(jCheckBoxTermination, BorderLayout.WEST);
        jPanel3.add(jPanelTermination);

		jPanel10.add(jRadioButtonStopAsyn, BorderLayout.CENTER);
		jPanel8.add(jRadioButtonStopSync, null);
		jPanel8.add(jPanel12, null);
		// Each group makes its sync and async pair mutually exclusive; selecting one button
		// deselects the other.
		buttonGroup1.add(jRadioButtonStatSync);
		buttonGroup1.add(jRadioButtonStatAsyn);
		buttonGroup2.add(jRadioButtonStopSync);
		buttonGroup2.add(jRadioButtonStopAsyn);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonInit);
		jPanel13.add(jLabelVcom, BorderLayout.WEST);
		jPanel13.add(jComboBox1, BorderLayout.CENTER);
		jPanel15.add(jLabelStartRet, BorderLayout.WEST);
		jPanel15.add(jTextField3, BorderLayout.CENTER);

	}

	/**
	 * Needs clpHead, resourceName and resourceType, which openCB sets just before calling it.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jButtonInit,            rb,getClass().toString(),"jButtonInit");
		CalnotiaI18N.setBundle(jLabelStartScript,        rb,getClass().toString(),"jLabelStartScript");
		CalnotiaI18N.setBundle(jLabelStatSec,           rb,getClass().toString(),"jLabelStatSec");
		CalnotiaI18N.setBundle(jLabelStatTimo,          rb,getClass().toString(),"jLabelStatTimo");
		CalnotiaI18N.setBundle(jLabelStopScript,        rb,getClass().toString(),"jLabelStopScript");
		CalnotiaI18N.setBundle(jLabelStopSec,           rb,getClass().toString(),"jLabelStopSec");
		CalnotiaI18N.setBundle(jLabelStopTimo,          rb,getClass().toString(),"jLabelStopTimo");
		CalnotiaI18N.setBundle(jLabelVcom,               rb,getClass().toString(),"jLabelVcom");
		CalnotiaI18N.setBundle(jCheckBoxInter,            rb,getClass().toString(),"jCheckBoxInter");
		CalnotiaI18N.setBundle(jRadioButtonStatAsyn,     rb,getClass().toString(),"jRadioButtonStatAsyn");
		CalnotiaI18N.setBundle(jRadioButtonStatSync,     rb,getClass().toString(),"jRadioButtonStatSync");
		CalnotiaI18N.setBundle(jRadioButtonStopAsyn,     rb,getClass().toString(),"jRadioButtonStopAsyn");
		CalnotiaI18N.setBundle(jRadioButtonStopSync,     rb,getClass().toString(),"jRadioButtonStopSync");

        CalnotiaI18N.setBundle(jCheckBoxTermination,          rb, getClass().toString(), "jCheckBoxTermination");
		CalnotiaI18N.setBundle(jLabelStartRet,     rb,getClass().toString(),"jLabelStartRet");
		CalnotiaI18N.setBundle(jLabelStopRet,     rb,getClass().toString(),"jLabelStopRet");

		// Restrict input format and length of the text fields
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,CLP_TIMEOUT_LEN));
		// These documents must be set before any values are loaded below, because setDocument
		// swaps the text model and would drop any text set earlier. The return value fields get
		// the FmtNumbers format with a length argument of 1023.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,CLP_TIMEOUT_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumbers,1023));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumbers,1023));

		int     strtSync    = 1;
		int     stopSync    = 1;

		String sInteractive = null;
	    String termination = null;

		// Reads the resource's entries from the cluster configuration held by clpHead.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resourceName,resourceType);

		// Wizard mode shows the policy defaults for the resource type; edit mode shows the
		// resource's current values.
		if(wizard) {
			jTextField1.setText(res.getPolicyProperty(pathActTimeOut));
			jTextField2.setText(res.getPolicyProperty(pathDeactTimeOut));
			// Service resources have no return value rows, since those rows are removed further
			// down.
			if(!resourceType.equals("service")) {
				String str3 = res.getPolicyProperty(pathActNorVal);
				jTextField3.setText(str3);
				jTextField4.setText(res.getPolicyProperty(pathDeactNorVal));
			}
			// The sync keys must hold an integer: a missing or non-numeric value makes parseInt
			// throw, which ends init and openCB before the backups are taken.
			strtSync    = Integer.parseInt(res.getPolicyProperty(pathTuneAct));
			stopSync    = Integer.parseInt(res.getPolicyProperty(pathTuneDeact));
			sInteractive = res.getPolicyProperty(pathActInter);
			// The termination value is only read for "appli"; for any other type it stays null and
			// the checkbox starts cleared.
			if("appli".equals(resourceType)){
				termination = res.getPolicyProperty(pathTermination);
			}
		} else {
			jTextField1.setText(res.getProperty(pathActTimeOut));
			jTextField2.setText(res.getProperty(pathDeactTimeOut));
			if(!resourceType.equals("service")) {
				String str3 = res.getProperty(pathActNorVal);
				jTextField3.setText(str3);
				jTextField4.setText(res.getProperty(pathDeactNorVal));
			}
			strtSync    = Integer.parseInt(res.getProperty(pathTuneAct));
			stopSync    = Integer.parseInt(res.getProperty(pathTuneDeact));
			sInteractive   = res.getProperty(pathActInter);
			if("appli".equals(resourceType)){
				// In edit mode the termination checkbox can only be used when the panel was built
				// with residing set.
				jCheckBoxTermination.setEnabled(residing);
				jCheckBoxTermination.setEnabled(residing);
				termination = res.getProperty(pathTermination);
			}
		}

		// For non-script types, a stored 1 selects synchronous and any other integer selects
		// asynchronous. For example, "0" selects asynchronous and makes the timeout field
		// read-only. Script resources are always synchronous, and their async buttons are
		// disabled.
		if(!resourceType.equals("script")) {
			if(strtSync == 1) {
				jRadioButtonStatSync.setSelected(true);
				boolStatSync = true;
			} else {
				jRadioButtonStatAsyn.setSelected(true);
				boolStatSync = false;
			}
			jTextField1.setEditable(boolStatSync);

			if(stopSync == 1) {
				jRadioButtonStopSync.setSelected(true);
				boolStopSync = true;
			} else {
				jRadioButtonStopAsyn.setSelected(true);
				boolStopSync = false;
			}
			jTextField2.setEditable(boolStopSync);
		} else {
			// Scripts always run synchronously
			jRadioButtonStatSync.setSelected(true);
			boolStatSync = true;
			jRadioButtonStopSync.setSelected(true);
			boolStopSync = true;
			jRadioButtonStatAsyn.setEnabled(false);
			jRadioButtonStopAsyn.setEnabled(false);
		}

		// The return value row follows its sync mode, e.g. asynchronous start greys out the start
		// label and makes the start return field read-only.
		if(!resourceType.equals("service")) {
			jLabelStartRet.setEnabled(boolStatSync);
			jTextField3.setEditable(boolStatSync);
			jLabelStopRet.setEnabled(boolStopSync);
			jTextField4.setEditable(boolStopSync);
		}

		// Fill the target VCOM list, with an empty first entry
		jComboBox1.addItem("");
		// Lists the names of vcom resources; a null result leaves only the empty first entry.
		String[] vcomNames = null;
		if (wizard) {
			vcomNames = CalnotiaCfgClus.getResNameFromResType(clpHead,grpName,"vcom");
		} else {
			vcomNames = CalnotiaCfgClus.getResNameFromResType(clpHead,res.getOwnerGroup(),"vcom");
		}
		if (vcomNames != null) {
			for(int i=0; i<vcomNames.length; i++) {
				jComboBox1.addItem(vcomNames[i]);
			}
		}
		// Wizard mode picks the empty entry. Edit mode picks the stored target, and a missing key
		// maps to "" so the empty entry is chosen. A name not in the list leaves the selection
		// unchanged, because the combo box is not editable.
		if (wizard) {
			jComboBox1.setSelectedIndex(0);
		} else {
			String tmp = res.getProperty(pathTargetVcom);
			if(tmp == null) {
				tmp = "";
			}
			jComboBox1.setSelectedItem(tmp);
		}

		// A missing or empty interaction value counts as "0", so the checkbox starts cleared.
		if(sInteractive == null || sInteractive.length() == 0){
			sInteractive = CLP_INTERACTIVE_NOUSE;
		}

		// Service resources lose the interaction row and both return value rows. The vcom row then
		// gets the side padding from border2; other types give it extra top and bottom padding.
		if (resourceType.equals("service")) {
			jPanel13.setBorder(border2);
			jPanel3.remove(jPanel14);
			jPanel3.remove(jPanel15);
			jPanel3.remove(jPanel16);
		} else {
			jPanel13.setBorder(BorderFactory.createEmptyBorder(4,10,4,10));
			if(sInteractive.equals(CLP_INTERACTIVE_USE)) {
				jCheckBoxInter.setSelected(true);
			} else {
				jCheckBoxInter.setSelected(false);
			}
		}
        // Only script and service resources lose the termination row; all other types show it
        // checked when the stored value is exactly "1".
        if (resourceType.equals("script") || resourceType.equals("service")){
            jPanel3.remove(jPanelTermination);
        }else{
            jCheckBoxTermination.setSelected("1".equals(termination));
            terminationBK = jCheckBoxTermination.isSelected();
        }

		// Back up the displayed values
		textFieldBK1  = jTextField1.getText();
		textFieldBK2  = jTextField2.getText();
		textFieldBK3  = jTextField3.getText();
		textFieldBK4  = jTextField4.getText();
		statSyncBK = boolStatSync;
		stopSyncBK = boolStopSync;
		// getSelectedItem is never null here, because the empty entry is always added first.
		vcomBK = jComboBox1.getSelectedItem().toString();
		interactiveBK = jCheckBoxInter.isSelected();
	}

	/**
	 * Acts only while applyBtn is still null, so later calls keep the first button, head, name and
	 * type and do not reload. isFirst is cleared after init so that later item events are counted
	 * as user edits.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,String serverName) {
		if(applyBtn == null) {
			applyBtn     = btn;
			clpHead      = head;
			resourceName = name;
			resourceType = type;

			this.init();
			isFirst = false;
		}
	}

    /**
     * Turning residing off also clears the checkbox. Neither terminationBK nor the apply button is
     * touched here.
     */
    public void setResiding(boolean isResiding) {
        jCheckBoxTermination.setEnabled(isResiding);
        if (!isResiding) {
            jCheckBoxTermination.setSelected(false);
        }
    }
	/**
	 * Returns false at the first failed check, so at most one message is shown. The order matters:
	 * fields are trimmed and refilled, then the timeouts are checked as numbers, checked for
	 * format, and checked against the minimum, and then both return values are checked.
	 */
	public boolean applyBeforeCB() {
		// Called with null to reuse the focus-lost logic: it trims every field and refills empty
		// timeouts from the stored value before checking.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);

		if(!CalnotiaUtil.checkNumeric(clpHead,clpHead.getOwnerDialog(this)
				,clpHead.getTabTitle(false,this),jTextField1)) {
			return false;
		}

		if(!CalnotiaUtil.checkNumeric(clpHead,clpHead.getOwnerDialog(this)
				,clpHead.getTabTitle(false,this),jTextField2)) {
			return false;
		}

		// Start timeout
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric,jTextField1.getText())) {
			// The message text joins the script heading and the timeout label, e.g. "Start script"
			// + "Timeout(T)" before localization.
			String[] str = new String[] { jLabelStartScript.getText()+jLabelStatTimo.getText()};
			WinMsgBox.showDialog(clpHead,clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false,this),str,18);
			return false;
		}
		// A well-formed value below the minimum fails here. For example, "0" gives a message built
		// from "1", "9999" and the timeout label.
		if(Integer.parseInt(jTextField1.getText())<CLP_START_VALUE) {
			String[] str = new String[3];
			str[0] = Integer.toString(CLP_START_VALUE);
			str[1] = Integer.toString(CLP_STOP_VALUE);
			str[2] = CalnotiaHead.getLabelForMsg(jLabelStatTimo.getText())[0];
			WinMsgBox.showDialog(clpHead,clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false,this),str,35);
			return false;
		}
		// Stop timeout
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric,jTextField2.getText())) {
			String[] str = new String[] { jLabelStopScript.getText()+jLabelStopTimo.getText()};
			WinMsgBox.showDialog(clpHead,clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false,this),str,18);
			return false;
		}
		if(Integer.parseInt(jTextField2.getText())<CLP_START_VALUE) {
			String[] str = new String[3];
			str[0] = Integer.toString(CLP_START_VALUE);
			str[1] = Integer.toString(CLP_STOP_VALUE);
			str[2] = CalnotiaHead.getLabelForMsg(jLabelStopTimo.getText())[0];
			WinMsgBox.showDialog(clpHead,clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false,this),str,35);
			return false;
		}

		// Both return value fields are checked with the FmtNumbers rule, which is the same rule
		// their documents use.
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumbers,jTextField3.getText())) {
			WinMsgBox.showDialog(clpHead,clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false,this),CalnotiaHead.getLabelForMsg(jLabelStartRet.getText()),18);
			return false;
		}

		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumbers,jTextField4.getText())) {
			WinMsgBox.showDialog(clpHead,clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false,this),CalnotiaHead.getLabelForMsg(jLabelStopRet.getText()),18);
			return false;
		}

		return true;
	}

	/**
	 * In wizard mode nothing is written here.
	 */
	public void applyCB() {
		if(!wizard) {
			this.setCfgData(resourceName,resourceType);
		}
	}

	public boolean closeCB() {
		return true;
	}

	/**
	 * Writes the shown values to the resource given by name and type, then makes them the new
	 * backups so a later dataReload returns to the saved state. The service and appli checks use
	 * the resourceType field, not the type argument.
	 */
	public void setCfgData(String name,String type) {

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),name,type);

		res.setProperty(pathActTimeOut,jTextField1.getText());
		res.setProperty(pathDeactTimeOut,jTextField2.getText());

		// Sync modes are saved as "1" or "0", the encoding that init and jButtonInit read back.
		if(jRadioButtonStatSync.isSelected()) {
			res.setProperty(pathTuneAct,"1");
		} else {
			res.setProperty(pathTuneAct,"0");
		}
		if(jRadioButtonStopSync.isSelected()) {
			res.setProperty(pathTuneDeact,"1");
		} else {
			res.setProperty(pathTuneDeact,"0");
		}
		// Saves "" when the empty entry is selected.
		res.setProperty(pathTargetVcom,jComboBox1.getSelectedItem().toString());    // vcom

		// Non-service types save return values and the interaction flag, writing the flag to both
		// the start and stop keys. Service types delete the return value keys instead.
		if(!resourceType.equals("service")) {

			res.setProperty(pathActNorVal,jTextField3.getText());
			res.setProperty(pathDeactNorVal,jTextField4.getText());

			if(jCheckBoxInter.isSelected()) {
				res.setProperty(pathActInter,CLP_INTERACTIVE_USE);
				res.setProperty(pathDeactInter,CLP_INTERACTIVE_USE);
			} else {
				res.setProperty(pathActInter,CLP_INTERACTIVE_NOUSE);
				res.setProperty(pathDeactInter,CLP_INTERACTIVE_NOUSE);
			}
		} else {

			res.removeProperty(pathActNorVal);
			res.removeProperty(pathDeactNorVal);
		}

		// Back up the saved values
		textFieldBK1  = jTextField1.getText();
		textFieldBK2  = jTextField2.getText();
		textFieldBK3  = jTextField3.getText();
		textFieldBK4  = jTextField4.getText();
		statSyncBK  = jRadioButtonStatSync.isSelected();
		stopSyncBK  = jRadioButtonStopSync.isSelected();
		vcomBK  = jComboBox1.getSelectedItem().toString();
		interactiveBK = jCheckBoxInter.isSelected();

        // Termination is saved as "1" or "0", only for "appli", together with its backup.
        if("appli".equals(resourceType)){
            String termination = jCheckBoxTermination.isSelected() ? "1" : "0";
            res.setProperty(pathTermination, termination);
            this.terminationBK = jCheckBoxTermination.isSelected();
        }
	}

	/**
	 * Writes only the timeouts, return values and sync flags. Unlike setCfgData, it writes no
	 * vcom, interaction or termination values, runs no service check and updates no backups.
	 */
	public void setTuningData(String name,String type) {

		clpHead.LOG(8,getClass().getName()+" :: "+"PropResDetailTurnScript SetTuningData()");

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),name,type);

		res.setProperty(pathActTimeOut,jTextField1.getText());
		res.setProperty(pathDeactTimeOut,jTextField2.getText());
		res.setProperty(pathActNorVal,jTextField3.getText());
		res.setProperty(pathDeactNorVal,jTextField4.getText());

		if(jRadioButtonStatSync.isSelected()) {
			res.setProperty(pathTuneAct,Integer.toString(1));
		} else {
			res.setProperty(pathTuneAct,Integer.toString(0));
		}
		if(jRadioButtonStopSync.isSelected()) {
			res.setProperty(pathTuneDeact,Integer.toString(1));
		} else {
			res.setProperty(pathTuneDeact,Integer.toString(0));
		}

	}

	/**
	 * Trims the text. If nothing is left, for example when the field held only spaces, it refills
	 * the field from the stored value (the policy value in wizard mode), so an emptied timeout
	 * reverts instead of being saved empty.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());

		// Empty input falls back to the stored value
		if(jTextField1.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(
					clpHead.getCfgCluster(),resourceName,resourceType);
			if(wizard) {
				jTextField1.setText(res.getPolicyProperty(pathActTimeOut));
			} else {
				jTextField1.setText(res.getProperty(pathActTimeOut));
			}
		}
	}

	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());

		// Empty input falls back to the stored value
		if(jTextField2.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(
					clpHead.getCfgCluster(),resourceName,resourceType);
			if(wizard) {
				jTextField2.setText(res.getPolicyProperty(pathDeactTimeOut));
			} else {
				jTextField2.setText(res.getProperty(pathDeactTimeOut));
			}
		}
	}

	/**
	 * Return values are only trimmed, so an empty value stays empty.
	 */
	public void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
	}

	public void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());
	}

	/**
	 * Skips changes made while the field is not focused, such as setText calls from init or
	 * dataReload, and skips wizard mode. Caret moves with unchanged text do not enable apply. For
	 * example, "30" becoming "305" enables it, and deleting back to "30" keeps it enabled, since
	 * this handler never disables the button.
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		if(!jTextField1.isFocusOwner()) {
			return;
		}
		if(wizard) {
			return;
		}
		// Enable apply when the text changed
		if(!textFieldBK1.equals(jTextField1.getText())) {
			applyBtn.setEnabled(true);
		}
		textFieldBK1 = jTextField1.getText();
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		if(!jTextField2.isFocusOwner()) {
			return;
		}
		if(wizard) {
			return;
		}
		if(!textFieldBK2.equals(jTextField2.getText())) {
			applyBtn.setEnabled(true);
		}
		textFieldBK2 = jTextField2.getText();
	}

	public void jTextField3_caretUpdate(CaretEvent e) {
		if(!jTextField3.isFocusOwner()) {
			return;
		}
		if(wizard) {
			return;
		}
		if(!textFieldBK3.equals(jTextField3.getText())) {
			applyBtn.setEnabled(true);
		}
		textFieldBK3 = jTextField3.getText();
	}
	public void jTextField4_caretUpdate(CaretEvent e) {
		if(!jTextField4.isFocusOwner()) {
			return;
		}
		if(wizard) {
			return;
		}
		if(!textFieldBK4.equals(jTextField4.getText())) {
			applyBtn.setEnabled(true);
		}
		textFieldBK4 = jTextField4.getText();
	}

	/**
	 * Switching to synchronous makes the start timeout and start return value editable again,
	 * keeping their text, and marks the tab as changed outside wizard mode.
	 */
	void jRadioButtonStatSync_actionPerformed(ActionEvent e) {
		if(boolStatSync) {
			return;
		}
		boolStatSync = true;
		jTextField1.setEditable(true);

		jLabelStartRet.setEnabled(true);
		jTextField3.setEditable(true);
		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Switching to asynchronous makes the start timeout and start return value read-only, but
	 * their text is kept and is still saved by setCfgData.
	 */
	void jRadioButtonStatAsyn_actionPerformed(ActionEvent e) {
		if(!boolStatSync) {
			return;
		}
		boolStatSync = false;

        jTextField1.setEditable(false);

		jLabelStartRet.setEnabled(false);
		jTextField3.setEditable(false);
		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Counterpart of the start handler, acting on the stop timeout and stop return value.
	 */
	void jRadioButtonStopSync_actionPerformed(ActionEvent e) {
		if(boolStopSync) {
			return;
		}
		boolStopSync = true;

		jTextField2.setEditable(true);

		jLabelStopRet.setEnabled(true);
		jTextField4.setEditable(true);
		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Counterpart of the start async handler, acting on the stop timeout and stop return value.
	 */
	void jRadioButtonStopAsyn_actionPerformed(ActionEvent e) {
		if(!boolStopSync) {
			return;
		}
		boolStopSync = false;

		jTextField2.setEditable(false);

		jLabelStopRet.setEnabled(false);
		jTextField4.setEditable(false);
		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Restores the backed-up values.
	 */
	public void dataReload() {
		// The editability rules applied here are the same ones init applies. Changing the combo
		// box or checkboxes fires their item listeners, which enable apply outside wizard mode
		// once isFirst is cleared.
		jTextField1.setText(textFieldBK1);
		jTextField2.setText(textFieldBK2);
		jTextField3.setText(textFieldBK3);
		jTextField4.setText(textFieldBK4);

		boolStatSync = statSyncBK;
		boolStopSync = stopSyncBK;
		if(statSyncBK) {
			jRadioButtonStatSync.setSelected(true);
			jTextField1.setEditable(true);
			jLabelStartRet.setEnabled(true);
			jTextField3.setEditable(true);
		} else {
			jRadioButtonStatAsyn.setSelected(true);
			jTextField1.setEditable(false);
			jLabelStartRet.setEnabled(false);
			jTextField3.setEditable(false);
		}

		if(stopSyncBK) {
			jRadioButtonStopSync.setSelected(true);
			jTextField2.setEditable(true);
			jLabelStopRet.setEnabled(true);
			jTextField4.setEditable(true);
		} else {
			jRadioButtonStopAsyn.setSelected(true);
			jTextField2.setEditable(false);
			jLabelStopRet.setEnabled(false);
			jTextField4.setEditable(false);
		}
		jComboBox1.setSelectedItem(vcomBK);
		jCheckBoxInter.setSelected(interactiveBK);
        if (resourceType.equals("appli")){
            jCheckBoxTermination.setSelected(terminationBK);
        }
	}

	/**
	 * Takes the current values as the new backup.
	 */
	public void dataReset() {
		// Termination is only recorded for "appli", which is the only type that saves it.
		textFieldBK1  = jTextField1.getText();
		textFieldBK2  = jTextField2.getText();
		textFieldBK3  = jTextField3.getText();
		textFieldBK4  = jTextField4.getText();
		statSyncBK = jRadioButtonStatSync.isSelected();
		stopSyncBK = jRadioButtonStopSync.isSelected();
		vcomBK = jComboBox1.getSelectedItem().toString();
		interactiveBK = jCheckBoxInter.isSelected();
        if (resourceType.equals("appli")){
            terminationBK = jCheckBoxTermination.isSelected();
        }
	}

	/**
	 * Resets all values to the policy defaults.
	 */
	public void jButtonInit_actionPerformed(ActionEvent e) {
		// Loads the policy defaults into every control, replacing null return values with "" and
		// selecting the empty vcom entry. It enables apply only if the result differs from the
		// backups. parseInt here expects integer policy sync values.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resourceName,resourceType);
		jTextField1.setText(res.getPolicyProperty(pathActTimeOut));
		jTextField2.setText(res.getPolicyProperty(pathDeactTimeOut));

		String str3 = res.getPolicyProperty(pathActNorVal);
		if(str3 == null) {
			jTextField3.setText("");
		} else {
			jTextField3.setText(str3);
		}
		String str4 = res.getPolicyProperty(pathDeactNorVal);
		if(str4 == null) {
			jTextField4.setText("");
		} else {
			jTextField4.setText(str4);
		}

		int strtSync = Integer.parseInt(res.getPolicyProperty(pathTuneAct));
		int stopSync = Integer.parseInt(res.getPolicyProperty(pathTuneDeact));
		if(strtSync == 1) {
			jRadioButtonStatSync.setSelected(true);
			boolStatSync = true;
		} else {
			jRadioButtonStatAsyn.setSelected(true);
			boolStatSync = false;
		}
		jTextField1.setEditable(boolStatSync);

		jLabelStartRet.setEnabled(boolStatSync);
		jTextField3.setEditable(boolStatSync);

		if(stopSync == 1) {
			jRadioButtonStopSync.setSelected(true);
			boolStopSync = true;
		} else {
			jRadioButtonStopAsyn.setSelected(true);
			boolStopSync = false;
		}
		jTextField2.setEditable(boolStopSync);

		jLabelStopRet.setEnabled(boolStopSync);
		jTextField4.setEditable(boolStopSync);

		jComboBox1.setSelectedIndex(0);

		String sInteractive = res.getPolicyProperty(pathActInter);
		if(sInteractive == null || sInteractive.length() == 0){
			sInteractive = CLP_INTERACTIVE_NOUSE;
		}
		// Service resources have no interaction row, so the checkbox is left as it is.
		if (!resourceType.equals("service")) {
			if(sInteractive.equals(CLP_INTERACTIVE_USE)) {
				jCheckBoxInter.setSelected(true);
			} else {
				jCheckBoxInter.setSelected(false);
			}
		}
		if(resourceType.equals("appli")){
			String termination = res.getPolicyProperty(pathTermination);
			jCheckBoxTermination.setSelected("1".equals(termination));
            // Termination is not part of the comparison below, so a difference here enables apply
            // and returns at once.
            if (terminationBK != jCheckBoxTermination.isSelected()){
                applyBtn.setEnabled(true);
                return;
            }
		}
		// Nothing changed against the backup
		if(textFieldBK1.equals(jTextField1.getText()) &&
				textFieldBK2.equals(jTextField2.getText()) &&
				textFieldBK3.equals(jTextField3.getText()) &&
				textFieldBK4.equals(jTextField4.getText()) &&
				statSyncBK==boolStatSync &&
				stopSyncBK==boolStopSync &&
				vcomBK.equals(jComboBox1.getSelectedItem().toString()) &&
				interactiveBK==jCheckBoxInter.isSelected()) {
			// For example, if the backup had asynchronous start and the policy value is 1,
			// statSyncBK differs from boolStatSync and the button is enabled below.
			return;
		}
		applyBtn.setEnabled(true);
	}

	/**
	 * Item events fire for both deselection and selection, so any change of vcom after init
	 * enables apply outside wizard mode.
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		if(isFirst){
			return;
		}
		if(wizard) {
			return;
		}
		applyBtn.setEnabled(true);
	}

	/**
	 * Enables apply on any interaction checkbox change made after init, except in wizard mode.
	 */
	public void jCheckBoxInter_itemStateChanged(ItemEvent e) {
		if(isFirst){
			return;
		}
		if(wizard) {
			return;
		}
		applyBtn.setEnabled(true);
	}

	/**
	 * Same rule for the termination checkbox; setResiding(false) clearing a checked box also
	 * triggers it.
	 */
	public void jCheckBoxTermination_itemStateChanged(ItemEvent e) {
        if(isFirst){
            return;
        }
        if(wizard) {
            return;
        }
        applyBtn.setEnabled(true);
    }
}
