/*
 * Swing tab that edits the cluster's shutdown monitor settings: off, on or on only failing, the
 * method, the operation at failure detection, the IPMI terminate flag, and whether the timeout
 * comes from the heartbeat or from a value typed here. It also edits the system resource collect
 * flag. The constructor only builds the widget tree, and openCB has to run before any other
 * callback, because its first call stores the apply button and CalnotiaHead, loads values through
 * init and then clears isFirst so the handlers start reacting. Handlers keep dependent controls
 * enabled or disabled through setButton, setEnableDisable and setButton2, and they enable the
 * apply button on changes. applyBeforeCB checks the timeout, applyCB writes the widgets back to
 * the cluster configuration, and the Initialize button reloads the policy values.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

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
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
 * Clp Shutdown Monitor Tab<BR>
 * cluster/haltp<BR>
 *  method cluster/haltp/method<BR>
 * 	timeout cluster/haltp/timeout<BR>
 * action controls<BR>
 * policy can get from "policy/haltp/methodlist"<BR>
 *
 */
public class TabClusMonitor extends JPanel implements CalnotiaPlugIF
{
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout9 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout5 = new GridLayout();
	private GridLayout gridLayout6 = new GridLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private Border border1;
	private Border border2;
	private Border border5;
	private Border border6;
	private TitledBorder titledBorder2;
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabelMethod = new JLabel();
	private JRadioButton jRadioButtonOn = new JRadioButton();
	private JRadioButton jRadioButtonOff = new JRadioButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	/**
	 * Offers the methods from policy haltp/methodlist. Its selection decides which list fills
	 * jComboBox2 and whether the operation row is enabled.
	 */
	private JComboBox jComboBox1 = new JComboBox<>();
	private JCheckBox jCheckTerm = new JCheckBox();
	private JCheckBox jCheckBoxCollect = new JCheckBox();
	private JPanel jPanelCenter = new JPanel();
	private JPanel jPanelCollect = new JPanel();
	private TitledBorder	titledBorderCollect;
	/**
	 * Read from policy in wizard mode and from the configuration in dialog mode. It is written as
	 * "1" or "0" on apply, except on Solaris.
	 */
	private String xmlPathCollect = "cluster/sysinfo/collect";

	//Wizard flag (True: Wizard False: Dialog)
	private boolean wizard = true;

	// Apply button
	private JButton applyBtn = null;
	/**
	 * Set once by openCB. It supplies the resource bundle, the configuration, platform checks, the
	 * owner dialog and logging, so every method after jbInit depends on openCB having run.
	 */
	private CalnotiaHead clpHead = null;
	// Cluster configuration
	private CalnotiaCfgClus ctClus = null;
	// cluster/haltp(shutdownMonitor)
	private String xmlPathShutMoni = "cluster/haltp";
	//cluster/downnotify
	private String xmlPathSvDown = "cluster/downnotify";
	// TextField BackUp
	private String textFieldBK3 = null;
	/**
	 * The panel itself in wizard mode, otherwise the owner dialog. applyBeforeCB passes it to
	 * CalnotiaUtil.checkNumeric.
	 */
	private Component parentComp;

	/**
	 * The haltp-prefixed keys are passed as they stand to the ctClus getters and setters. Keys
	 * ending in "list" are read with getPolicyProperty and hold comma-separated choices.
	 */
	public static final String xmlPathDownMonMethod = "haltp/method";
	public static final String xmlPathDownMonMethodList = "haltp/methodlist";
	private static final String pathHaltp	= "haltp/"; //Path of Shutdown Monitor
	private static final String pathActMethodlist = pathHaltp+"actmethodlist";
	private static final String pathOperation = pathHaltp+"action"; //Operation of Shutdown Monitor
	private static final String pathOperationlist = pathHaltp+"actionlist"; //Operation of Shutdown Monitor's List
	private static final String pathIOfencingactionlist = pathHaltp+"iofencingactionlist";//IO Fencing Operation's List
	/**
	 * Comma-separated choices loaded in init, defaulting to IOFENCING. setJComboBox2 offers them
	 * only while the ipmi method is selected.
	 */
	private String iofencingList = null;
	private static final String pathIOfencingaction = pathHaltp+"iofencingaction"; //IO Fencing Operation
	/**
	 * Comma-separated choices loaded in init, defaulting to RESET. setJComboBox2 offers them for
	 * every method other than ipmi.
	 */
	private String operationList = null; //Shutdown Monitor Operation List
	// cluster/haltp/term
	public static final String xmlPathDownMonTerm = "haltp/term";

	//cluster/haltp/usehb
	public static final String xmlPathSetTimeout =  "haltp/usehb";
	//cluster/haltp/timeout
	public static final String xmlPathTimeout =  "haltp/timeout";
	// setting values (usehb 0: set timeout, 1: use heartbeat timeout)
	private final static int  CLP_SETTIMEOUT_ON = 0;
	/**
	 * These numbers serve two keys. For cluster/haltp, CLP_SETTIMEOUT_ON (0) selects the Off
	 * button, CLP_SETTIMEOUT_OFF (1) selects On and ONLY_FAILING_ON (2) selects On only failing.
	 * For haltp/usehb, 0 selects the Set radio and 1 selects the Use radio.
	 */
	private final static int  CLP_SETTIMEOUT_OFF = 1;
	private final static int  ONLY_FAILING_ON = 2;
	// shutdown monitor 0: off, 1: on, 2: on only failing
	private int use = CLP_SETTIMEOUT_OFF;
	// set timeout
	private boolean setto = false;
	private boolean bDownPacket = false;
	/**
	 * Stays true until openCB's first init finishes. The change handlers return early while it is
	 * true, because init's programmatic selections fire item listeners, and those must not enable
	 * apply or rebuild jComboBox2.
	 */
	private boolean isFirst = true;
	JPanel jPanel5 = new JPanel();
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	BorderLayout borderLayout10 = new BorderLayout();
	JPanel jPanel17 = new JPanel();
	/**
	 * Holds the timeout in seconds that is written to haltp/timeout. setButton2 enables it only
	 * while the Set radio is both enabled and selected.
	 */
	JTextField jTextField3 = new JTextField();
	JLabel jLabelTimeoutSec = new JLabel();
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel18 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	JPanel jPanel19 = new JPanel();
	BorderLayout borderLayout15 = new BorderLayout();
	Border border11 = BorderFactory.createEmptyBorder(0, 35, 0, 10);
	Border border13 = BorderFactory.createEmptyBorder(5, 10,0,10);
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel22 = new JPanel();
	BorderLayout borderLayout17 = new BorderLayout();
	JPanel jPanel23 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JRadioButton jRadioButtonUse = new JRadioButton();
	JRadioButton jRadioButtonSet = new JRadioButton();
	ButtonGroup buttonGroup2 = new ButtonGroup();
	Border border3 = BorderFactory.createEmptyBorder(0,25,0,0);
	Border border4 = BorderFactory.createEmptyBorder(0,50, 0, 0);
	JLabel jLabelTO = new JLabel();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	Border border7 = BorderFactory.createEmptyBorder(0,25,0,0);
	Border border8 = BorderFactory.createEmptyBorder(2,25,2,0);
	Border border9 = BorderFactory.createEmptyBorder(0,120,0,0);
	JPanel jPanel20 = new JPanel();
	BorderLayout borderLayout14 = new BorderLayout();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel21 = new JPanel();
	BorderLayout borderLayout13 = new BorderLayout();
	JLabel jLabelOperation = new JLabel();
	JComboBox jComboBox2 = new JComboBox<>();
	JPanel jPanel7 = new JPanel();
	FlowLayout flowLayout4 = new FlowLayout();
	JButton jButtonInitialize = new JButton();
	JRadioButton jRadioButtonOnlyFailing = new JRadioButton();
	/**
	 * wiz picks wizard or dialog mode. The mode changes where the collect flag is read, which
	 * parent is used for messages, and whether combo, checkbox and Initialize changes enable
	 * apply. Exceptions from jbInit are printed, not thrown.
	 */
	public TabClusMonitor(boolean wiz)
	{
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
	 * Creates the borders, sets English texts that init later passes to CalnotiaI18N.setBundle,
	 * wires each widget's listener to its handler method, and nests the panels. It needs no
	 * configuration, so the constructor can call it before openCB.
	 */
	private void jbInit() throws Exception
	{
		// Replaces the field initializer of border3 with added top and bottom padding, before the
		// border is applied to the Use and Set radios.
		border3 = BorderFactory.createEmptyBorder(5,25,2,0);
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(5,130,0,10);
		border6 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140));
		// Shutdownmonitor
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),"Shutdown monitor");

		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout3);
		jPanel3.setLayout(borderLayout11);
		jRadioButtonOn.setMargin(new Insets(0, 0, 0, 0));
		jRadioButtonOn.setText("On(O)");
		// An ActionListener fires on user clicks, not on setSelected. That is why init's radio
		// selections never reach these handlers.
		jRadioButtonOn.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jRadioButtonOn_actionPerformed(e);
				}
			});

		jRadioButtonOnlyFailing.setMargin(new Insets(0, 0, 0, 0));
		jRadioButtonOnlyFailing.setText("On only failing");
		jRadioButtonOnlyFailing.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jRadioButtonOnlyFailing_actionPerformed(e);
				}
			});

		jRadioButtonOff.setMargin(new Insets(0, 0, 0, 0));
		jRadioButtonOff.setText("Off(F)");
		jRadioButtonOff.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jRadioButtonOff_actionPerformed(e);
				}
			});

		jPanel4.setLayout(borderLayout15);
		jPanel4.setBorder(titledBorder2);
		gridLayout5.setRows(2);
		jPanel8.setBorder(border6);
		jPanel8.setLayout(gridLayout1);
		jPanel9.setLayout(borderLayout4);
		jLabelMethod.setPreferredSize(new Dimension(120, 15));
		jLabelMethod.setLabelFor(jComboBox1);
		jLabelMethod.setText("Method");
		jCheckTerm.setBorder(null);
		jCheckTerm.setText("Disable IPMI terminate command");
		// An ItemListener also fires on programmatic setSelected, so the handler relies on isFirst
		// during init.
		jCheckTerm.addItemListener(new java.awt.event.ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					jCheckTerm_itemStateChanged(e);
				}
			});
		jPanel10.setBorder(border13);
		jPanel10.setLayout(borderLayout5);
		jLabel1.setPreferredSize(new Dimension(120, 15));
		jLabel1.setText("");
		jPanel13.setLayout(borderLayout6);
		jComboBox1.addItemListener(new java.awt.event.ItemListener()
		{
				public void itemStateChanged(ItemEvent e)
				{
					jComboBox1_itemStateChanged(e);
				}
			});
		jPanel14.setLayout(borderLayout7);
		jPanel14.setBorder(null);
		jPanel5.setLayout(borderLayout10);
		jTextField3.setPreferredSize(new Dimension(48, 21));
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		// Losing focus trims the timeout or reverts it, while the caret listener enables apply as
		// soon as the user's typing differs from the backup.
		jTextField3.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextField3_focusLost(e);
				}
			});
		jTextField3.addCaretListener(new javax.swing.event.CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextField3_caretUpdate(e);
				}
			});
		jLabelTimeoutSec.setPreferredSize(new Dimension(32, 15));
		jLabelTimeoutSec.setText("sec");
		jPanel5.setBorder(border6);
		jPanel18.setLayout(borderLayout12);
		jPanel19.setLayout(gridLayout3);
		jPanel3.setBorder(border13);
		jPanel17.setLayout(flowLayout1);
		flowLayout1.setHgap(5);
		flowLayout1.setVgap(0);
		jPanel18.setBorder(null);
		jPanel22.setLayout(borderLayout17);
		jPanel23.setLayout(gridLayout2);
		gridLayout2.setRows(2);
		jRadioButtonUse.setBorder(border3);
		jRadioButtonUse.setMargin(new Insets(0, 0, 0, 0));
		jRadioButtonUse.setText("jRadioButton1");
		jRadioButtonUse.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jRadioButtonUse_actionPerformed(e);
				}
			});
		jRadioButtonSet.setBorder(border3);
		jRadioButtonSet.setMargin(new Insets(0, 0, 0, 0));
		jRadioButtonSet.setText("jRadioButton2");
		jRadioButtonSet.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jRadioButtonSet_actionPerformed(e);
				}
			});
		jLabelTO.setText("Timeout");
		jPanel9.setBorder(border13);
		flowLayout2.setHgap(5);
		flowLayout2.setVgap(0);
		flowLayout3.setHgap(5);
		flowLayout3.setVgap(0);
		jPanel20.setLayout(borderLayout14);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(3);
		jPanel21.setLayout(borderLayout13);
		jLabelOperation.setPreferredSize(new Dimension(200, 17));
		jLabelOperation.setLabelFor(jComboBox2);
		jLabelOperation.setText("Operation at Failure Detection");
		jPanel21.setBorder(border2);
		jComboBox2.addItemListener(new java.awt.event.ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					jComboBox2_itemStateChanged(e);
				}
			});
		jPanel7.setLayout(flowLayout4);
		flowLayout4.setAlignment(FlowLayout.RIGHT);
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonInitialize_actionPerformed(e);
				}
			});
		// Three rows stack On, On only failing and Off in jPanel8.
		gridLayout1.setRows(3);
		jPanel8.add(jRadioButtonOn, null);
		jPanel8.add(jRadioButtonOnlyFailing, null);
		jPanel8.add(jRadioButtonOff, null);
		jPanel13.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel13, BorderLayout.NORTH);
		// buttonGroup1 makes the three monitor radios mutually exclusive. buttonGroup2 below does
		// the same for the Use and Set radios.
		buttonGroup1.add(jRadioButtonOn);
		buttonGroup1.add(jRadioButtonOff);
		buttonGroup1.add(jRadioButtonOnlyFailing);
		jPanel14.add(jPanel18, BorderLayout.NORTH);
		jPanel17.add(jTextField3);
		jPanel17.add(jLabelTimeoutSec);
		this.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jButtonInitialize);
		jPanel5.add(jLabelTO, BorderLayout.NORTH);
		jPanel3.add(jPanel4, BorderLayout.NORTH);
		jPanel1.add(jPanel3,  BorderLayout.NORTH);
		// jPanel19 is a three-row grid holding the method row (jPanel9), the operation row
		// (jPanel21) and the IPMI terminate row (jPanel10), placed below the mode radios in
		// jPanel18.
		jPanel18.add(jPanel19, BorderLayout.CENTER);
		jPanel10.add(jLabel1, BorderLayout.WEST);
		jPanel10.add(jCheckTerm, BorderLayout.CENTER);
		jPanel4.add(jPanel14, BorderLayout.NORTH);
		jPanel4.add(jPanel5, BorderLayout.CENTER);
		jPanel18.add(jPanel8, BorderLayout.NORTH);
		jPanel22.add(jComboBox1, BorderLayout.NORTH);
		jPanel9.add(jPanel22, BorderLayout.CENTER);
		jPanel9.add(jLabelMethod, BorderLayout.WEST);
		jPanel19.add(jPanel9, null);
		jPanel19.add(jPanel21);
		jPanel19.add(jPanel10, null);
		// jPanel23 has two rows: the Use radio, then the Set radio with the timeout field and the
		// sec label to its east.
		jPanel5.add(jPanel23, BorderLayout.CENTER);
		jPanel23.add(jRadioButtonUse);
		jPanel23.add(jPanel20);
		buttonGroup2.add(jRadioButtonUse);
		buttonGroup2.add(jRadioButtonSet);
		jPanel20.add(jRadioButtonSet, BorderLayout.CENTER);
		jPanel20.add(jPanel17, BorderLayout.EAST);
		jPanel21.add(jLabelOperation, BorderLayout.WEST);
		jPanel21.add(jComboBox2, BorderLayout.CENTER);

		// The collect section sits inside jPanelCollect within jPanelCenter, so init can remove it
		// as one unit on Standard.
		titledBorderCollect = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),"System Resource Collect");
		jPanelCollect.setLayout(new BorderLayout());
		jPanelCollect.setBorder(titledBorderCollect);
		jPanelCenter.setLayout(new BorderLayout());
		jPanelCenter.add(jPanelCollect,BorderLayout.NORTH);
		jPanelCollect.add(jCheckBoxCollect);
		jCheckBoxCollect.setText("System Resource Infomation Collect(Y)");
		jCheckBoxCollect.addItemListener(new java.awt.event.ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jCheckBoxCollect_itemStateChanged(e);
			}
			});
		jCheckBoxCollect.setBorder(BorderFactory.createEmptyBorder(2, 10, 10, 10));
		jPanel3.add(jPanelCenter,  BorderLayout.CENTER);
	}

	/**
	 * Initialization
	 */
	private void init()
	{
		// Runs once, from openCB. It localizes the texts, fills the lists with logged defaults,
		// maps the stored values onto the widgets, then derives enabled states.
		// getClass().toString() gives "class lanlera.TabClusMonitor", which is passed with each
		// widget name as the lookup key.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jRadioButtonOff,rb,getClass().toString(),"jRadioButtonOff");
		CalnotiaI18N.setBundle(jRadioButtonOnlyFailing,rb,getClass().toString(),"jRadioButtonOnlyFailing");
		CalnotiaI18N.setBundle(jRadioButtonOn,rb,getClass().toString(),"jRadioButtonOn");
		CalnotiaI18N.setBundle(titledBorder2,rb,getClass().toString(),"titledBorder2");
		CalnotiaI18N.setBundle(jLabelMethod,rb,getClass().toString(),"jLabelMethod");
		CalnotiaI18N.setBundle(jLabelOperation,rb,getClass().toString(),"jLabelOperation");
		CalnotiaI18N.setBundle(jCheckTerm,rb,getClass().toString(),"jCheckTerm");
		CalnotiaI18N.setBundle(jLabelTO,rb,getClass().toString(),"jLabelTO");
		CalnotiaI18N.setBundle(jRadioButtonUse,rb,getClass().toString(),"jRadioButtonUse");
		CalnotiaI18N.setBundle(jRadioButtonSet,rb,getClass().toString(),"jRadioButtonSet");
		CalnotiaI18N.setBundle(jLabelTimeoutSec,rb,getClass().toString(),"jLabelTimeoutSec");
		CalnotiaI18N.setBundle(jButtonInitialize,rb,getClass().toString(),"jButtonInitialize");


		CalnotiaI18N.setBundle(titledBorderCollect,rb,getClass().toString(),"titledBorderCollect");
		CalnotiaI18N.setBundle(jCheckBoxCollect,rb,getClass().toString(),"jCheckBoxCollect");

		// On Solaris the checkbox is disabled, and the collect value is neither read below nor
		// written in applyCB.
		if(clpHead.isSolaris()){
			jCheckBoxCollect.setEnabled(false);
		}

		// Installs the numeric format with 4 before setText further down. Replacing the document
		// after the text was set would drop the loaded timeout.
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,4));

		// read data from cluster configuration
		ctClus = clpHead.getCfgCluster();

		// get iofencing list
		iofencingList = ctClus.getPolicyProperty(pathIOfencingactionlist);
		// When the policy has no list, a single choice is used and a level-1 log entry is written.
		if(iofencingList == null){
			iofencingList = "IOFENCING";
			clpHead.LOG(1, "getting iofencing list failed. set IOFENCING.");
		}
		// get operation list
		operationList = ctClus.getPolicyProperty(pathOperationlist);
		if(operationList == null){
			operationList = "RESET";
			clpHead.LOG(1, "getting operation list failed. set RESET.");
		}

		// cluster/haltp maps 0 to Off, 1 to On and 2 to On only failing. Any other number selects
		// no radio and leaves use at its initial CLP_SETTIMEOUT_OFF.
		String strUse = ctClus.getProperty(xmlPathShutMoni); // stop monitor
		switch(Integer.parseInt(strUse))
		{
			case CLP_SETTIMEOUT_ON:
				jRadioButtonOff.setSelected(true);
				use = CLP_SETTIMEOUT_ON;
				break;
			case CLP_SETTIMEOUT_OFF:
				jRadioButtonOn.setSelected(true);
				use = CLP_SETTIMEOUT_OFF;
				break;
			case ONLY_FAILING_ON:
				jRadioButtonOnlyFailing.setSelected(true);
				use = ONLY_FAILING_ON;
				break;
			default:
				break;
		}

		// get method list from policy, softdog if it does not exist
		String methodList = ctClus.getPolicyProperty(xmlPathDownMonMethodList);
		if(methodList == null){
			methodList = "softdog";
			clpHead.LOG(1, "Parameter can't find from policy : " + xmlPathDownMonMethodList);
		}
		// Tokens are trimmed. For example, "softdog, ipmi(High-End Server Option)" yields two
		// items, or only softdog when isLinuxProfessional is false, since the ipmi entry is
		// matched ignoring case and skipped.
		StringTokenizer st = new StringTokenizer(methodList, ",");
		int methodNum = st.countTokens();
		for (int iSt = 0; iSt < methodNum; iSt ++){
			String method = st.nextToken().trim();
			if("ipmi(High-End Server Option)".equalsIgnoreCase(method) && !clpHead.isLinuxProfessional()){
				continue;
			}
			jComboBox1.addItem(method);
		}

		String strMethod = ctClus.getProperty(xmlPathDownMonMethod); //method
		// If the stored method is not among the items, this non-editable combo keeps its current
		// selection, the first item added. The selection has to be set before setJComboBox2, which
		// branches on it.
		jComboBox1.setSelectedItem(strMethod);

		// Setting method and operation
		setJComboBox2();

		// Terminate ipmi
		String term = ctClus.getProperty(xmlPathDownMonTerm);
		// Only the text "1" checks the box. Any other value, blank or missing leaves it unchecked.
		if(term!=null && term.length()!=0){
			jCheckTerm.setSelected(term.equals("1"));
		}
		else{
			jCheckTerm.setSelected(false);
		}

		String strSetTimeout = ctClus.getProperty(xmlPathSetTimeout); //cluster/haltp/usehb
		// A missing or blank usehb falls back to "1", the Use radio.
		if((strSetTimeout == null) || (strSetTimeout.trim().length() == 0)){
			strSetTimeout = "1";
			clpHead.LOG(1, "Parameter can't find from policy : " + xmlPathSetTimeout);
		}
		// 0 selects Set and sets setto. 1 selects Use. Other numbers select neither and leave
		// setto false.
		switch(Integer.parseInt(strSetTimeout))
		{
			case CLP_SETTIMEOUT_ON://0 set timeout_(on)
				jRadioButtonSet.setSelected(true);
				setto = true;
				break;

			case CLP_SETTIMEOUT_OFF://1 use shutdownmonitr timeout_(off)
				jRadioButtonUse.setSelected(true);
				setto = false;
				break;
			default:
				break;
		}

		String strTimeout = ctClus.getProperty(xmlPathTimeout); //cluster/haltp/timeout
		// A missing or blank timeout falls back to 90 seconds.
		if((strTimeout == null) || (strTimeout.trim().length() == 0)){
			strTimeout = "90";
			clpHead.LOG(1, "Parameter can't find from policy : " + xmlPathTimeout);
		}
		jTextField3.setText(strTimeout);
		// Backup of the loaded text. caretUpdate compares against it, and applyCB refreshes it
		// whenever it writes a timeout.
		textFieldBK3 = jTextField3.getText();

		if(!clpHead.isSolaris()){
			String collect = null;
			// Only the value "1" checks the box. A null or any other value unchecks it.
			if(wizard){
				collect = ctClus.getPolicyProperty(xmlPathCollect);
			}else{
				collect = ctClus.getProperty(xmlPathCollect);
			}
			jCheckBoxCollect.setSelected("1".equals(collect));
		}

		// On Standard the section is hidden. The checkbox still exists, and applyCB still writes
		// its state unless on Solaris.
		if(clpHead.isStandard()){
			jPanelCenter.remove(jPanelCollect);
		}

		if (wizard)
			parentComp = this;
		else
			parentComp = clpHead.getOwnerDialog(this);

		// Derives the enabled states from the selections just loaded. It runs while isFirst is
		// still true.
		setButton();
	}

	/**
	 * @see CalnotiaPlugIF#openCB
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// Only the first call, while applyBtn is still null, initializes. Later calls are ignored
		// whatever their arguments. isFirst is cleared only after init, so events fired while
		// loading are ignored.
		if(applyBtn == null)
		{
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
	}

	/**
	 * @see CalnotiaPlugIF#applyBeforeCB
	 */
	public boolean applyBeforeCB()
	{
		// Runs the focus-lost normalization first, so a value still being edited is trimmed or
		// reverted before the check. For example, "1" is replaced by the stored timeout. A false
		// return from checkNumeric vetoes the apply.
		jTextField3_focusLost(null);
		if(	!CalnotiaUtil.checkNumeric(
				clpHead,
				parentComp,
				clpHead.getTabTitle(wizard, this),
				jTextField3)
		)
		{
			return false;
		}
		return true;
	}

	/**
	 * @see CalnotiaPlugIF#applyCB
	 */
	public void applyCB()
	{
		// 1  on or off
		if(jRadioButtonOn.isSelected() || jRadioButtonOnlyFailing.isSelected()){
			// 2  Set haltp
			String method = jComboBox1.getSelectedItem().toString();
			// use already holds 1 or 2, set by init or by the radio handlers.
			ctClus.setProperty(xmlPathShutMoni, Integer.toString(use));//cluster/haltp
			ctClus.setProperty(xmlPathDownMonMethod, method);          //method
			// Setting operation
			if("ipmi(High-End Server Option)".equalsIgnoreCase(method)){
				// The operation goes to iofencingaction for ipmi and to haltp/action otherwise,
				// matching the list that setJComboBox2 loaded for the same method.
				ctClus.setProperty(pathIOfencingaction, jComboBox2.getSelectedItem().toString());
			}
			else{
				ctClus.setProperty(pathOperation, jComboBox2.getSelectedItem().toString());
			}
			//Setting terminate IPMI
			if(jCheckTerm.isSelected()){
				ctClus.setProperty(xmlPathDownMonTerm, "1");
			}
			else{
				ctClus.setProperty(xmlPathDownMonTerm, "0");
			}
			// A timeout is written only with Set. With Use, usehb becomes 1 and haltp/timeout
			// keeps its previous stored value.
			if(jRadioButtonSet.isSelected()){
				ctClus.setProperty(xmlPathSetTimeout, Integer.toString(CLP_SETTIMEOUT_ON));
				ctClus.setProperty(xmlPathTimeout, jTextField3.getText());
				// keep backup of the applied timeout
				textFieldBK3 = jTextField3.getText();
			}
			else{
				ctClus.setProperty(xmlPathSetTimeout, Integer.toString(CLP_SETTIMEOUT_OFF));
			}

		}
		else{
			// Off writes only haltp as 0. Method, operation, terminate flag and timeout keep their
			// stored values.
			ctClus.setProperty(xmlPathShutMoni, Integer.toString(CLP_SETTIMEOUT_ON));//cluster/haltp
		}



		// Solaris skips the collect key, so its stored value is left unchanged.
		if(!clpHead.isSolaris()){
			ctClus.setProperty(xmlPathCollect, ((jCheckBoxCollect.isSelected())?"1":"0"));
		}
	}

	/**
	 * @see CalnotiaPlugIF#closeCB
	 */
	public boolean closeCB()
	{
		// Closing is never vetoed.
		return true;
	}

	/*
	 * @see calnotia.CalnotiaPlugIF#getTarget()
	 */
	public String[] getTarget()
	{
		// The tab names no targets and returns null.
		return null;
	}

	/**
	 * Skipped during init and when On is already the current mode. setButton reads the radio
	 * states, not use, so updating use afterwards does not change its result.
	 */
	void jRadioButtonOn_actionPerformed(ActionEvent e)
	{
		if(isFirst)
			return;
		if(use == CLP_SETTIMEOUT_OFF)
			return;
		setButton();
		use = CLP_SETTIMEOUT_OFF;
		applyBtn.setEnabled(true);
	}

	/**
	 * Same pattern as the On handler, recording 2.
	 */
	void jRadioButtonOnlyFailing_actionPerformed(ActionEvent e)
	{
		if(isFirst)
			return;
		if(use == ONLY_FAILING_ON)
			return;
		setButton();
		use = ONLY_FAILING_ON;
		applyBtn.setEnabled(true);
	}

	/**
	 * Same pattern, recording 0. setButton then disables the method, terminate and timeout
	 * controls and the operation row.
	 */
	void jRadioButtonOff_actionPerformed(ActionEvent e)
	{
		if(isFirst)
			return;
		if(use == CLP_SETTIMEOUT_ON)
			return;
		setButton();
		use = CLP_SETTIMEOUT_ON;
		applyBtn.setEnabled(true);
	}

	void jRadioButton1_actionPerformed(ActionEvent e)
	{
		if(isFirst)
			return;
		if(bDownPacket)
			return;
		bDownPacket = true;
		applyBtn.setEnabled(true);
	}

	void jRadioButton2_actionPerformed(ActionEvent e)
	{
		if(isFirst)
			return;
		if(!bDownPacket)
			return;
		bDownPacket = false;
		applyBtn.setEnabled(true);
	}

	/**
	 *  Setting jComboBox2
	 */
	void setJComboBox2() {

		//Remove all items if exists
		jComboBox2.removeAllItems();
		// Clears and refills jComboBox2, choosing the list by the trimmed selected method matched
		// ignoring case. It then selects the value stored in the configuration under the key that
		// applyCB writes for that method. Both removeAllItems and addItem fire jComboBox2's item
		// listener.
		if("ipmi(High-End Server Option)".equalsIgnoreCase(jComboBox1.getSelectedItem().toString().trim())){
			// Setting items of jComboBox2
			StringTokenizer sto = new StringTokenizer(iofencingList, ",");
			int operationNum = sto.countTokens();
			for (int iSt = 0; iSt < operationNum; iSt ++) {
				String operation = sto.nextToken().trim();
				jComboBox2.addItem(operation);
			}
			jComboBox2.setSelectedItem(ctClus.getProperty(pathIOfencingaction).trim());
		}
		else{
			// Setting items of jComboBox2
			StringTokenizer sto = new StringTokenizer(operationList, ",");
			int operationNum = sto.countTokens();
			for (int iSt = 0; iSt < operationNum; iSt ++) {
				String operation = sto.nextToken().trim();
				jComboBox2.addItem(operation);
			}
			jComboBox2.setSelectedItem(ctClus.getProperty(pathOperation).trim());//cluster/haltp/action
		}
	}

	/**
	 * setJComboBox2 runs before setEnableDisable, because the latter may reset the selection to
	 * index 0 of the newly loaded list.
	 */
	void jComboBox1_itemStateChanged(ItemEvent e)
	{
		if(isFirst)
			return;
		applyBtn.setEnabled(true);

		//Setting Operation list
		setJComboBox2();

		//Setting Enable/Disable
		setEnableDisable();
	}

	/**
	 * Enables apply only in dialog mode. In wizard mode the apply button is left alone.
	 */
	public void jComboBox2_itemStateChanged(ItemEvent e){
		if(isFirst)
			return;
		if(!wizard){
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Enables apply only in dialog mode, as with jComboBox2.
	 */
	public void jCheckBoxCollect_itemStateChanged(ItemEvent e){
		if(isFirst)
			return;
		if(!wizard){
			applyBtn.setEnabled(true);
		}

	}

	/**
	 *  Setting Enable or Disable of some components
	 */
	private void setEnableDisable(){
		// With Off selected, the operation row is disabled and its selection kept. Otherwise the
		// row is enabled only when the selected method appears in policy haltp/actmethodlist.
		if(jRadioButtonOff.isSelected()){
			jLabelOperation.setEnabled(false);
			jComboBox2.setEnabled(false);
			return;
		}
		//get method list for enable action item
		String methodList = ctClus.getPolicyProperty(pathActMethodlist);
		if(methodList == null){
			methodList = "keepalive";
			clpHead.LOG(1, "getting method list failed for enable action. set keepalive.");
		}
		StringTokenizer st = new StringTokenizer(methodList, ",");
		int methodNum = st.countTokens();
		boolean flg = false;
		for (int iSt = 0; iSt < methodNum; iSt ++){
			String method = st.nextToken().trim();
			// Exact, case-sensitive comparison of the trimmed token against the selected method.
			if(jComboBox1.getSelectedItem().toString().equals(method)) {
				flg = true;
				break;
			}
		}
		if(!flg) {
			// When the operation does not apply to the method, the first entry is selected, so
			// applyCB writes that entry rather than an earlier choice.
			jComboBox2.setSelectedIndex(0);
		}
		jLabelOperation.setEnabled(flg);
		jComboBox2.setEnabled(flg);
	}

	void jCheckTerm_itemStateChanged(ItemEvent e)
	{
		if(isFirst)
			return;
		applyBtn.setEnabled(true);

	}

	/**
	 * Off disables the method, terminate and timeout-source controls. Any other mode enables them.
	 */
	void setButton()
	{
		boolean flg = true;
		if(jRadioButtonOff.isSelected())
			flg = false;
		jLabelMethod.setEnabled(flg);
		jComboBox1.setEnabled(flg);
		jCheckTerm.setEnabled(flg);


		jLabelTO.setEnabled(flg);
		jRadioButtonUse.setEnabled(flg);
		jRadioButtonSet.setEnabled(flg);
		// setButton2 has to run after jRadioButtonSet's enabled state is updated, because it
		// checks isEnabled.
		setEnableDisable();
		setButton2();
	}

	/**
	 * Ignores caret moves while the field lacks focus, so programmatic setText in init and
	 * Initialize does not enable apply. Apply is enabled only when the text differs from
	 * textFieldBK3.
	 */
	public void jTextField3_caretUpdate(CaretEvent e)
	{
		if(!jTextField3.isFocusOwner())
			return;

		if(!jTextField3.getText().equals(textFieldBK3))
			applyBtn.setEnabled(true);
	}

	/**
	 * Trims the text. Empty text or a number below 2 is replaced by the stored haltp/timeout. For
	 * example, " 30 " becomes "30", and "1" or "" reverts.
	 */
	public void jTextField3_focusLost(FocusEvent e)
	{
		jTextField3.setText(jTextField3.getText().trim());
		if(jTextField3.getText().length() == 0 || Integer.parseInt(jTextField3.getText()) < 2)
		{
			jTextField3.setText(ctClus.getProperty(xmlPathTimeout));
		}
	}


	/**
	 * Skipped during init and when Use was already chosen. Afterwards setButton2 disables the
	 * timeout field, since Set is no longer selected.
	 */
	public void jRadioButtonUse_actionPerformed(ActionEvent e)
	{
		if(isFirst)
			return;
		if(!setto)
			return;

		setButton2();
		setto = false;
		applyBtn.setEnabled(true);
	}

	public void jRadioButtonSet_actionPerformed(ActionEvent e)
	{
		// The focus request comes before the guards, so clicking an already selected Set still
		// moves the cursor into the timeout field.
		if(jRadioButtonSet.isEnabled() && jRadioButtonSet.isSelected())
			jTextField3.requestFocus();
		if(isFirst)
			return;
		if(setto)
			return;

		setButton2();
		setto = true;
		applyBtn.setEnabled(true);
	}

	/**
	 * The field and the sec label are enabled only while Set is enabled and selected. Off disables
	 * Set through setButton, so the field follows.
	 */
	void setButton2()
	{
		boolean flg = false;
		if(jRadioButtonSet.isEnabled() && jRadioButtonSet.isSelected())
			flg = true;
		jTextField3.setEnabled(flg);
		jLabelTimeoutSec.setEnabled(flg);

	}

	/**
	 * Snapshots the widgets, reloads every value from policy rather than the configuration, and in
	 * dialog mode enables apply only when the result differs from the snapshot.
	 */
	void jButtonInitialize_actionPerformed(ActionEvent e)
	{
		boolean isOnChecked = jRadioButtonOn.isSelected();
		boolean isOffChecked = jRadioButtonOff.isSelected();
		int jComboBox1Bk = jComboBox1.getSelectedIndex();
		int jComboBox2Bk = jComboBox2.getSelectedIndex();
		boolean isTermChecked = jCheckTerm.isSelected();
		boolean isSetChecked = jRadioButtonSet.isSelected();
		boolean isUseChecked = jRadioButtonUse.isSelected();
		String jTextField3Bk = jTextField3.getText();

		boolean isCollectChecked = jCheckBoxCollect.isSelected();

		// Fetches the configuration again, since init's reference is not assumed current.
		ctClus = clpHead.getCfgCluster();

		switch(Integer.parseInt(ctClus.getPolicyProperty(xmlPathShutMoni)))
		{
			case CLP_SETTIMEOUT_ON:
				jRadioButtonOff.setSelected(true);
				use = CLP_SETTIMEOUT_ON;
				break;
			case CLP_SETTIMEOUT_OFF:
				jRadioButtonOn.setSelected(true);
				use = CLP_SETTIMEOUT_OFF;
				break;
			case ONLY_FAILING_ON:
				jRadioButtonOnlyFailing.setSelected(true);
				use = ONLY_FAILING_ON;
				break;
			default:
				break;
		}

		// When this changes the selection, jComboBox1's listener fires and rebuilds jComboBox2 for
		// the new method before the next line selects the policy operation.
		jComboBox1.setSelectedItem(ctClus.getPolicyProperty(xmlPathDownMonMethod));
		jComboBox2.setSelectedItem(ctClus.getPolicyProperty(pathOperation));

		String term = ctClus.getPolicyProperty(xmlPathDownMonTerm);
		if(term!=null && term.length()!=0){
			jCheckTerm.setSelected(term.equals("1"));
		}
		else{
			jCheckTerm.setSelected(false);
		}

		String strSetTimeout = ctClus.getPolicyProperty(xmlPathSetTimeout); //cluster/haltp/usehb
		if((strSetTimeout == null) || (strSetTimeout.trim().length() == 0)){
			strSetTimeout = "1";
			clpHead.LOG(1, "Parameter can't find from policy : " + xmlPathSetTimeout);
		}
		switch(Integer.parseInt(strSetTimeout))
		{
			case CLP_SETTIMEOUT_ON://0 set timeout_(on)
				jRadioButtonSet.setSelected(true);
				setto = true;
				break;

			case CLP_SETTIMEOUT_OFF://1 use shutdownmonitr timeout_(off)
				jRadioButtonUse.setSelected(true);
				setto = false;
				break;
			default:
				break;
		}

		String strTimeout = ctClus.getPolicyProperty(xmlPathTimeout); //cluster/haltp/timeout
		if((strTimeout == null) || (strTimeout.trim().length() == 0)){
			strTimeout = "90";
			clpHead.LOG(1, "Parameter can't find from policy : " + xmlPathTimeout);
		}
		jTextField3.setText(strTimeout);

		if(!clpHead.isSolaris()){
			String collect = ctClus.getPolicyProperty(xmlPathCollect);
			jCheckBoxCollect.setSelected("1".equals(collect));
		}

		// Recomputes the enabled states for the reloaded selections.
		setButton();

		// Wizard mode returns here without comparing. In dialog mode, apply is enabled only when
		// some radio, combo index, checkbox or timeout text differs from the snapshot.
		if (wizard)
		{
			return;
		}

		// compare with the state before initialization
		if(	(isOnChecked == jRadioButtonOn.isSelected()) &&
			(isOffChecked == jRadioButtonOff.isSelected()) &&
			(jComboBox1Bk == jComboBox1.getSelectedIndex()) &&
			(jComboBox2Bk == jComboBox2.getSelectedIndex()) &&
			(isTermChecked == jCheckTerm.isSelected()) &&
			(isSetChecked == jRadioButtonSet.isSelected()) &&
			(isUseChecked == jRadioButtonUse.isSelected()) &&
			jTextField3Bk.equals(jTextField3.getText()) &&
			(isCollectChecked == jCheckBoxCollect.isSelected())
			)
		{
			// Since there are no change, to break
			return;
		}
		// Make button available
		applyBtn.setEnabled(true);
	}

} // End of class(TabClusMonitor)
