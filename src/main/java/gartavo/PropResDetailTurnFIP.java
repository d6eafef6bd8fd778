/*
 * Modal Swing dialog that edits the tuning parameters of one "fip" or "vip" resource: ping
 * timeout, retry and interval, ARP count, ifconfig timeout, a force flag, a NIC link-down flag,
 * and which deactivation checks run and whether they count as failure. The constructor builds the
 * widgets in jbInit, then init loads values either from policy defaults (wizard) or from the
 * stored setting for svName, and snapshots them into the backup fields. Edits enable Apply only
 * outside wizard mode and only after isFirst is cleared. Apply and OK validate through
 * applyBefore, write through setTuningData and re-snapshot the backups, while Cancel, Escape and
 * closing the window restore the snapshot through dataReload. For "vip" two extra RIP and RIPng
 * tab panels are created, and each open, validate, write, reload and close step is forwarded to
 * them.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * All widgets are fields so that the layout code, the event handlers, the backup methods and the
 * write-back can reach them; fields with no access modifier are visible to the whole package.
 */
public class PropResDetailTurnFIP extends JDialog
{
	// GUI components
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JButton jButtonApply = new JButton();
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelPingTimeout = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JLabel jLabelTheNumber = new JLabel();
	private JPanel jPanel8 = new JPanel();
	/**
	 * jTextField1 to jTextField5 hold, in order, ping timeout, ARP count, ping retry, ping
	 * interval and ifconfig timeout, matching textFieldBK1 to textFieldBK5 and the paths read in
	 * init and written in setTuningData.
	 */
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelSec = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelTime = new JLabel();
	private JPanel jPanel9 = new JPanel();
	private JButton jButtonInitialize = new JButton();
	private FlowLayout flowLayout2 = new FlowLayout();
	private Border border2;

	// CLUSTERPRO data
	private CalnotiaHead clpHead = null;
	/**
	 * Resource name and type select the configuration node through CalnotiaCfgRes. A type of "vip"
	 * adds the RIP tabs and picks other i18n keys. On Solaris, both "fip" and "vip" lose the ARP
	 * row.
	 */
	private String resName = null;
	private String resType = null;
	/**
	 * When true, values come from policy defaults, Apply never becomes enabled, and OK does not
	 * write; writing is left to a later call of setTuningData.
	 */
	private boolean wizard = false;
	/**
	 * Server name passed to getProperty and setProperty. When it is null or empty, the common
	 * setting is used, and only then does setTuningData also recompute the act and deact timeouts.
	 */
	private String svName = null;
	/**
	 * Set by OK and by a successful Apply and never cleared, so isOK stays true after an Apply
	 * even if the dialog is then cancelled.
	 */
	private boolean selectOK = false;

	// data backup
	private String textFieldBK1 = null;
	/**
	 * Snapshot of the last loaded or saved state. It is taken at the end of init, at the end of
	 * setTuningData and in dataReset. dataReload restores it, and the caret and Initialize
	 * handlers compare against it to decide whether to enable Apply.
	 */
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;
	private String textFieldBK5 = null;
	private boolean checkBoxBK1 = false;
	private boolean checkBoxBK2 = false;
	private boolean jRadioButtonIfconfigFailureBK = false;
	private boolean jRadioButtonPingFailureBK = false;
	private boolean jCheckBoxIfconfigBK = false;
	private boolean jCheckBoxPingBK = false;

	//--------------------------------------------------------------------------
	// NIC monitor
	private JPanel jPanelNIC = new JPanel();
	private Border borderNIC;
	private JCheckBox jCheckBoxNIC = new JCheckBox();
	private boolean jCheckBoxNICBK = false;
	/**
	 * Stored as the strings "1" and "0" under pathNIC; on load, any other value, including a
	 * missing one, leaves the NIC checkbox unchecked.
	 */
	private static final int CLP_NIC_ON = 1;
	private static final int CLP_NIC_OFF = 0;
	private String pathNIC = "parameters/monmii";
	//--------------------------------------------------------------------------

	private boolean isFirst = true;

	// const
	private static final int CLP_IPCMD_ON = 1;
	/**
	 * Each pair is written as its decimal string, so "1" means on, execute or failure and "0" the
	 * opposite; init and valueSet compare stored strings against these same strings.
	 */
	private static final int CLP_IPCMD_OFF = 0;
	private static final int CLP_FORCE_ON = 1;
	private static final int CLP_FORCE_OFF = 0;
	private static final int CLP_IFCONFIG_FAIL = 1;
	private static final int CLP_IFCONFIG_NOFAIL = 0;
	private static final int CLP_PING_FAIL = 1;
	private static final int CLP_PING_NOFAIL = 0;
	private static final int CLP_IFCONFIG_EXECUTE = 1;
	private static final int CLP_IFCONFIG_NOEXECUTE = 0;
	private static final int CLP_PING_EXECUTE = 1;
	private static final int CLP_PING_NOEXECUTE = 0;

	/**
	 * Configuration keys are built by concatenation relative to the resource; for example
	 * pathPingTimeout becomes "parameters/ping/timeout" and pathTimesOfArp becomes
	 * "parameters/arp/retry".
	 */
	private String pathP = "parameters/";
	private String pathPingTimeout = pathP+"ping"+"/"+"timeout";
	private String pathTimesOfArp = pathP+"arp"+"/"+"retry";
	private String pathPingIntval = pathP + "ping" + "/" + "interval";
	private String pathPingRetry = pathP+"ping"+"/"+"retry";
	private String pathCmdExecute = pathP+"cmd"+"/"+"execute";
	private String pathForce = pathP+"ping"+"/"+"force";
	private String pathIfconfigTimeout = pathP+"ifconfig"+"/"+"timeout";
	private String pathDeactCheck = pathP+"check";
	private String pathIfconfig = pathDeactCheck+"/"+"ifconfig";
	private String pathPing = pathDeactCheck+"/"+"ping";
	private String pathExecute = "/execute";
	private String pathInterval = "/interval";
	private String pathRetry = "/retry";
	private String pathError = "/error";
	/**
	 * pathIExecute resolves to "parameters/check/ifconfig/execute" and pathPError to
	 * "parameters/check/ping/error". The interval and retry keys under check are only read from
	 * policy in setTuningData and are never edited here.
	 */
	private String pathIExecute = pathIfconfig+pathExecute;
	private String pathIInterval = pathIfconfig+pathInterval;
	private String pathIRetry = pathIfconfig+pathRetry;
	private String pathIError = pathIfconfig+pathError;
	private String pathPExecute = pathPing+pathExecute;
	private String pathPInterval = pathPing+pathInterval;
	private String pathPRetry = pathPing+pathRetry;
	private String pathPError = pathPing+pathError;
	/**
	 * Created only when resType is "vip". Every method that forwards to them tests for null first,
	 * so for other types those steps are skipped.
	 */
	private TabResTuneFipRip tabRip = null;
	private TabResTuneFipRipng tabRipng = null;

    /**
     * Unlike the other keys these sit outside "parameters/". They are never shown in the dialog;
     * setTuningData writes them only for the common setting.
     */
    private String pathActTimeOut = "act/timeout";
    private String pathDeactTimeOut = "deact/timeout";

	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel10 = new JPanel();
	private Border border3;
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	/**
	 * Grid of the ping box: interval, timeout, retry and the force checkbox. jbInit drops it to
	 * three rows when the force row is removed for the standard edition.
	 */
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelPingRet = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JLabel jLabelRetryCount = new JLabel();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelPingInterval = new JLabel();
	private JPanel jPanel14 = new JPanel();
    private JTextField jTextField4 = new JTextField();
	private JLabel jLabelIntervalSec = new JLabel();
	private JPanel jPanel15 = new JPanel();
	/**
	 * Three rows, holding the ARP count, the NIC checkbox and the IP command checkbox; init
	 * removes the ARP row on Solaris for "fip" and "vip".
	 */
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel16 = new JPanel();
	/**
	 * Hidden in jbInit, yet still loaded in init, backed up, restored and written to
	 * pathCmdExecute, so its stored value is carried through unchanged unless Initialize resets
	 * it.
	 */
	private JCheckBox jCheckBoxIpCmd = new JCheckBox();
	private BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel17 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	JCheckBox jCheckBoxForce = new JCheckBox();
	JCheckBox jCheckBoxIFconfig = new JCheckBox();
	JCheckBox jCheckBoxPing = new JCheckBox();
	JPanel jPanel33 = new JPanel(new BorderLayout());
	JPanel jPanel34 = new JPanel(new BorderLayout());

	JPanel jPanel18 = new JPanel();
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel19 = new JPanel();
	JPanel jPanel20 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	JPanel jPanel21 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	JButton jButtonInitialize2 = new JButton();
	BorderLayout borderLayout13 = new BorderLayout();
	Border border4 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	Border border6 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	JPanel jPanel24 = new JPanel();
	BorderLayout borderLayout14 = new BorderLayout();
	JPanel jPanel22 = new JPanel();
	JPanel jPanel25 = new JPanel();
	JPanel jPanel23 = new JPanel();
	BorderLayout borderLayout15 = new BorderLayout();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel26 = new JPanel();
	BorderLayout borderLayout16 = new BorderLayout();
	JPanel jPanel27 = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	/**
	 * Within a ButtonGroup, setSelected(false) leaves the selection as it is. That is why
	 * dataReload and valueSet always select one button of each pair instead of clearing the other.
	 */
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JRadioButton jRadioButtonIfconfigFailure = new JRadioButton();
	JRadioButton jRadioButtonIfconfigNotFailure = new JRadioButton();
	Border border8 = BorderFactory.createEmptyBorder(0,5,0,0);
	Border border10 = BorderFactory.createEmptyBorder(0,25,0,0);
	Border border11 = BorderFactory.createEmptyBorder(0,35,0,0);
	Border border9 = BorderFactory.createEmptyBorder(0,30,0,0);
	GridLayout gridLayout5 = new GridLayout();
	JPanel jPanel29 = new JPanel();
	JRadioButton jRadioButtonPingFailure = new JRadioButton();
	GridLayout gridLayout6 = new GridLayout();
	JRadioButton jRadioButtonPingNotFailure = new JRadioButton();
	ButtonGroup buttonGroup2 = new ButtonGroup();
	JPanel jPanel28 = new JPanel();
	BorderLayout borderLayout17 = new BorderLayout();
	JLabel jLabelPingStatus = new JLabel();
	JLabel jLabelIfconfigStatus = new JLabel();
	JPanel jPanel30 = new JPanel();
	GridLayout gridLayout7 = new GridLayout();
	JPanel jPanel31 = new JPanel();
	BorderLayout borderLayout18 = new BorderLayout();
	JPanel jPanel32 = new JPanel();
	JLabel jLabelIfconfigTimeout = new JLabel();
	JLabel jLabelIfconfigTimeoutSec = new JLabel();
	JTextField jTextField5 = new JTextField();
	Border border5 = BorderFactory.createEmptyBorder(5,10,0,10);

	/**
	 * The fields must be assigned before jbInit, which already uses clpHead, resType and wizard to
	 * build the RIP tabs and to adapt the layout. isFirst is cleared only after init, so item
	 * events fired while values are loaded do not enable Apply. Any exception from either step is
	 * printed, and the dialog stays as far as it got, with isFirst still true.
	 */
	public PropResDetailTurnFIP(Dialog parent, CalnotiaHead calnotiaHead, String name, String type, boolean wiz, String serverName)
		throws HeadlessException
	{
		super(parent);

		clpHead = calnotiaHead;
		resName = name;
		resType = type;
		wizard = wiz;
		svName = serverName;

		try {

			jbInit();
			init();

			isFirst = false;

		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	//+++++++++++++
	public boolean isOK()
	//Processing Contents
	//Return whether or not OK button is clicked
	//+++++++++++++
	{
		// True once OK or a successful Apply has run; because the dialog is modal, callers read
		// this after setVisible returns.
		return selectOK;

	}

	/**
	 * Builds widgets and layout only; values are filled in later by init. The RIP tabs are created
	 * first because the tab assembly below adds them and calls openCB on them, handing over the
	 * Apply button, clpHead, resName and resType.
	 */
	private void jbInit() throws Exception
	{
		// display if virtual IP resource
		if(resType.equals("vip")){
			tabRip = new TabResTuneFipRip(
					wizard);

			tabRipng = new TabResTuneFipRipng(
					wizard);
		}

		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		borderNIC = BorderFactory.createEmptyBorder(0,10,0,10);
		titledBorder1 = new TitledBorder(border3,"ping");
		titledBorder2 = new TitledBorder(border4,"ifconfig");
		titledBorder3 = new TitledBorder(border6,"ping");

		// general components
		this.getContentPane().setLayout(borderLayout1);
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jButtonOk_actionPerformed(e);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jButtonCancel_actionPerformed(e);
			}
		});

		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		// Starts disabled and is enabled only by the change handlers outside wizard mode; a
		// successful Apply disables it again.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jButtonApply_actionPerformed(e);
			}
		});

		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout6);
		jPanel4.setLayout(borderLayout3);
		jLabelPingTimeout.setLabelFor(jTextField1);
		jLabelPingTimeout.setText("Timeout");
		jPanel5.setLayout(borderLayout4);
		jPanel6.setLayout(borderLayout5);
		jLabelTheNumber.setLabelFor(jTextField2);
		jLabelTheNumber.setText("The number of times of ARP(T)");
		jTextField1.setPreferredSize(new Dimension(32, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField1.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField1_focusLost(e);
			}
		});

		jTextField1.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField1_caretUpdate(e);
			}
		});

		jLabelSec.setPreferredSize(new Dimension(32, 17));
		jLabelSec.setText("sec");
		jLabelTime.setPreferredSize(new Dimension(32, 17));
		jLabelTime.setText("time");
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jButtonInitialize_actionPerformed(e);
			}
		});

		jPanel9.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jTextField2.setPreferredSize(new Dimension(32, 21));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField2_focusLost(e);
			}
		});

		jTextField2.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField2_caretUpdate(e);
			}
		});

		jPanel4.setBorder(border5);
		jPanel5.setBorder(border2);
		jPanel6.setBorder(border2);
		// Being modal, the dialog blocks the caller's setVisible until one of the closing paths
		// calls dispose.
		this.setModal(true); // modal ON
		this.setResizable(false); // size chg OFF
		this.setTitle("Virtual IP resource turnig properties");
		jPanel10.setBorder(titledBorder1);
		jPanel10.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(4);
		jPanel11.setLayout(borderLayout7);
		jLabelPingRet.setLabelFor(jTextField3);
		jLabelPingRet.setText("Retry Count");
		jPanel11.setBorder(border2);
		jLabelRetryCount.setPreferredSize(new Dimension(32, 15));
		jLabelRetryCount.setText("time");
		jTextField3.setPreferredSize(new Dimension(32, 21));
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField3.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField3_caretUpdate(e);
			}
		});

		jPanel13.setBorder(border2);
		jPanel13.setLayout(borderLayout8);
		jLabelPingInterval.setLabelFor(jTextField4);
		jLabelPingInterval.setText("Interval");
		jLabelIntervalSec.setPreferredSize(new Dimension(32, 15));
		jLabelIntervalSec.setText("sec");
		jTextField4.setPreferredSize(new Dimension(32, 21));
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField4.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField4_focusLost(e);
			}
		});

		jTextField4.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField4_caretUpdate(e);
			}
		});

		jPanel15.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);

		// execute IP command
		jPanel16.setBorder(border2);
		jPanel16.setLayout(borderLayout9);
		jCheckBoxIpCmd.setText("Execute IP Command");
		jCheckBoxIpCmd.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jCheckBoxIpCmd_itemStateChanged(e);
			}
		});

		jPanel17.setLayout(borderLayout10);
		jPanel17.setBorder(border2);
		jCheckBoxForce.setText("FIP Force Activation");
		jCheckBoxForce.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jCheckBoxForce_itemStateChanged(e);
			}
		});

		// Check detail params
		// check ifconfig
		jCheckBoxIFconfig.setText("ifconfig");
		jCheckBoxIFconfig.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jCheckBoxIFconfig_itemStateChanged(e);
			}
		});
		// check PING
		jCheckBoxPing.setText("ping");
		jCheckBoxPing.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jCheckBoxPing_itemStateChanged(e);
			}
		});
		jPanel18.setLayout(borderLayout11);
		jPanel19.setLayout(borderLayout12);
		jPanel21.setLayout(flowLayout3);
		jButtonInitialize2.setText("Initialize(I)");
		jButtonInitialize2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jButtonInitialize2_actionPerformed(e);
			}
		});

		flowLayout3.setAlignment(FlowLayout.RIGHT);
		jPanel20.setLayout(borderLayout13);
		jPanel24.setLayout(borderLayout14);
		jPanel22.setLayout(gridLayout3);
		jPanel25.setLayout(borderLayout15);
		jPanel23.setBorder(border8);
		jPanel23.setLayout(gridLayout5);
		jPanel19.setBorder(border1);
		jPanel26.setLayout(borderLayout16);
		gridLayout3.setRows(3);
		jPanel27.setLayout(gridLayout4);
		jRadioButtonIfconfigFailure.setText("Failure");
		jRadioButtonIfconfigFailure.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jRadioButtonIfconfigFailure_itemStateChanged(e);
			}
		});

		jRadioButtonIfconfigNotFailure.setText("Not Failure");
		jRadioButtonIfconfigNotFailure.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jRadioButtonIfconfigNotFailure_itemStateChanged(e);
			}
		});

		jPanel26.setBorder(border10);
		jPanel27.setBorder(border11);
		jPanel22.setBorder(border8);
		jRadioButtonPingFailure.setText("Failure");
		jRadioButtonPingFailure.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jRadioButtonPingFailure_itemStateChanged(e);
			}
		});

		jPanel29.setLayout(gridLayout6);
		jRadioButtonPingNotFailure.setText("Not Failure");
		jRadioButtonPingNotFailure.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jRadioButtonPingNotFailure_itemStateChanged(e);
			}
		});

		jPanel29.setBorder(border11);
		jPanel28.setLayout(borderLayout17);
		jLabelPingStatus.setText("Status at Failure");
		gridLayout5.setRows(3);
		jLabelIfconfigStatus.setText("Status at Failure");
		jPanel28.setBorder(border10);
		jPanel30.setLayout(gridLayout7);
		jPanel31.setLayout(borderLayout18);
		jLabelIfconfigTimeout.setLabelFor(jTextField5);
		jLabelIfconfigTimeout.setText("Timeout");
		jPanel30.setBorder(titledBorder2);
	    jLabelIfconfigTimeoutSec.setPreferredSize(new Dimension(32, 17));
	    jLabelIfconfigTimeoutSec.setText("sec");
		jTextField5.setPreferredSize(new Dimension(32, 21));
		jTextField5.setText("");
		jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField5.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField5_focusLost(e);
			}
		});

		jTextField5.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField5_caretUpdate(e);
			}
		});

		//--------------------------------------------------------------------------
		// NIC monitor
		jCheckBoxNIC.setText("treat NIC Link Down as Error");
		jCheckBoxNIC.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jCheckBoxNIC_itemStateChanged(e);
			}
		});

		jPanel31.setBorder(border2);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jPanel2, "Parameter");
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jPanel4, BorderLayout.NORTH);

		// Parameters tab -->

		jPanel10.add(jPanel13, null);
		jPanel13.add(jLabelPingInterval, BorderLayout.CENTER);
		jPanel13.add(jPanel14, BorderLayout.EAST);
		jPanel10.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jLabelPingTimeout, BorderLayout.CENTER);
		jPanel5.add(jPanel7, BorderLayout.EAST);
		jPanel7.add(jTextField1, null);
		jPanel7.add(jLabelSec, null);
		jPanel10.add(jPanel11, null);
		jPanel11.add(jPanel12, BorderLayout.EAST);
		jPanel12.add(jTextField3, null);
		jPanel12.add(jLabelRetryCount, null);
		jPanel11.add(jLabelPingRet, BorderLayout.CENTER);
		jPanel10.add(jPanel17, null);
		jPanel17.add(jCheckBoxForce, BorderLayout.WEST);

		jPanel4.add(jPanel30, BorderLayout.NORTH);
		jPanel30.add(jPanel31);
		jPanel14.add(jTextField4, null);
		jPanel14.add(jLabelIntervalSec, null);
		jPanel15.add(jPanel6, null);
		jPanel6.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(jTextField2, null);
		jPanel8.add(jLabelTime, null);
		jPanel6.add(jLabelTheNumber, BorderLayout.WEST);
		//--------------------------------------------------------------------------
		// NIC monitor
		jPanel15.add(jPanelNIC, null);
		jPanelNIC.setBorder(borderNIC);
		jPanelNIC.setLayout(borderLayout9);
		jPanelNIC.add(jCheckBoxNIC, BorderLayout.WEST);

		jPanel15.add(jPanel16, null);
		jPanel16.add(jCheckBoxIpCmd, BorderLayout.CENTER);
		jPanel3.add(jPanel15, BorderLayout.CENTER);
		jPanel2.add(jPanel9, BorderLayout.SOUTH);
		jPanel9.add(jButtonInitialize, null);

		// Deactivity Check -->
		jPanel18.add(jPanel19, BorderLayout.CENTER);
		jPanel18.add(jPanel21, BorderLayout.SOUTH);

		jPanel21.add(jButtonInitialize2);
		jTabbedPane1.add(jPanel18, "Deactivity Check");

		// RIP tab -->
		if(tabRip != null){
			jTabbedPane1.add(tabRip,"RIP");
			// Passes the shared Apply button, so the RIP tab receives the same button as the
			// dialog's own handlers; the trailing argument is null.
			tabRip.openCB(jButtonApply, // gui
					clpHead, // clpHead
					resName, // res name
					resType, // res type
					null); // dlg set
		}

		// RIPng tab -->
		if(tabRipng != null){
			jTabbedPane1.add(tabRipng,"RIPng");
			tabRipng.openCB(jButtonApply, // gui
					clpHead, // clpHead
					resName, // res name
					resType, // res type
					null); // dlg set
		}

		jPanel19.add(jPanel20, BorderLayout.CENTER);
		jPanel19.add(jPanel24, BorderLayout.NORTH);
		jPanel24.add(jPanel22, BorderLayout.NORTH);
		jPanel27.add(jRadioButtonIfconfigFailure);
		jPanel27.add(jRadioButtonIfconfigNotFailure);
		jPanel33.setBorder(border8);
		jPanel33.add(jCheckBoxIFconfig);
		jPanel22.add(jPanel33);
		jPanel26.add(jLabelIfconfigStatus, BorderLayout.NORTH);
		jPanel22.add(jPanel26);
		jPanel22.add(jPanel27);

		jPanel20.add(jPanel25, BorderLayout.NORTH);
		jPanel34.add(jCheckBoxPing);
		jPanel23.add(jPanel34);
		jPanel34.setBorder(border8);
		jPanel23.add(jPanel28);
		jPanel28.add(jLabelPingStatus, BorderLayout.NORTH);
		jPanel23.add(jPanel29);
		jPanel29.add(jRadioButtonPingFailure);
		jPanel29.add(jRadioButtonPingNotFailure);
		// The IP command row stays in the grid but is invisible; its checkbox is still read and
		// written.
		jCheckBoxIpCmd.setVisible(false); // set hidden
		buttonGroup1.add(jRadioButtonIfconfigFailure);
		buttonGroup1.add(jRadioButtonIfconfigNotFailure);

		jPanel25.add(jPanel23, BorderLayout.CENTER);
		buttonGroup2.add(jRadioButtonPingFailure);
		buttonGroup2.add(jRadioButtonPingNotFailure);

		jPanel4.add(jPanel10, BorderLayout.CENTER);
		jPanel31.add(jLabelIfconfigTimeout, BorderLayout.CENTER);
		jPanel31.add(jPanel32, BorderLayout.EAST);
		jPanel32.add(jTextField5);
	    jPanel32.add(jLabelIfconfigTimeoutSec);

		// The standard edition loses the force row, and the grid shrinks to three rows so that no
		// empty row is left.
		if(clpHead.isStandard()){ // standard
	    	jPanel10.remove(jPanel17);

			gridLayout1.setRows(3);
		}

	}

	/**
	 * The order matters here. Texts come first. Numeric documents are installed before any
	 * setText, because setDocument replaces the field content. Values come next, then valueSet for
	 * the deactivation tab, then the Solaris row removal. The backups are taken last, so they
	 * capture exactly what is displayed.
	 */
	private void init()
	{
		// MNEMONIC settings
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply,rb,this.getClass().toString(),"jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel,rb,this.getClass().toString(),"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");

		// For "vip", the tab titles and the dialog title come from the keys "jTabbedPane2" and
		// "jDialog1"; for other types they come from "jTabbedPane1" and "jDialog".
		if(resType.equals("vip")){
			CalnotiaI18N.setBundle(jTabbedPane1,rb,this.getClass().toString(),"jTabbedPane2");
			CalnotiaI18N.setBundle(this,rb,this.getClass().toString(),"jDialog1");
		}else{
			CalnotiaI18N.setBundle(jTabbedPane1,rb,this.getClass().toString(),"jTabbedPane1");
			CalnotiaI18N.setBundle(this,rb,this.getClass().toString(),"jDialog");
		}

		CalnotiaI18N.setBundle(jButtonInitialize,rb,this.getClass().toString(),"jButtonInitialize");
		CalnotiaI18N.setBundle(jLabelIfconfigTimeout,rb,this.getClass().toString(),"jLabelIfconfigTimeout");
		CalnotiaI18N.setBundle(jLabelIfconfigTimeoutSec,rb,this.getClass().toString(),"jLabelIfconfigTimeoutSec");
		CalnotiaI18N.setBundle(jLabelPingTimeout,rb,this.getClass().toString(),"jLabelPingTimeout");
		CalnotiaI18N.setBundle(jLabelSec,rb,this.getClass().toString(),"jLabelSec");
		CalnotiaI18N.setBundle(jLabelTheNumber,rb,this.getClass().toString(),"jLabelTheNumber");
		CalnotiaI18N.setBundle(jLabelTime,rb,this.getClass().toString(),"jLabelTime");
		CalnotiaI18N.setBundle(jLabelPingInterval,rb,this.getClass().toString(),"jLabelPingInterval");
		CalnotiaI18N.setBundle(jLabelIntervalSec,rb,this.getClass().toString(),"jLabelIntervalSec");
		CalnotiaI18N.setBundle(jLabelPingRet,rb,this.getClass().toString(),"jLabelPingRet");
		CalnotiaI18N.setBundle(jLabelRetryCount,rb,this.getClass().toString(),"jLabelRetryCount");
		CalnotiaI18N.setBundle(titledBorder1,rb,this.getClass().toString(),"titledBorder1");
		CalnotiaI18N.setBundle(jCheckBoxIpCmd,rb,this.getClass().toString(),"jCheckBoxIpCmd");
		if(resType.equals("vip")){
			CalnotiaI18N.setBundle(jCheckBoxForce,rb,this.getClass().toString(),"jCheckBoxForceVIP");
		}else{
			CalnotiaI18N.setBundle(jCheckBoxForce,rb,this.getClass().toString(),"jCheckBoxForce");
		}
		CalnotiaI18N.setBundle(jButtonInitialize2,rb,this.getClass().toString(),"jButtonInitialize2");
		CalnotiaI18N.setBundle(titledBorder2,rb,this.getClass().toString(),"titledBorder2");
		CalnotiaI18N.setBundle(titledBorder3,rb,this.getClass().toString(),"titledBorder3");
		CalnotiaI18N.setBundle(jLabelIfconfigStatus,rb,this.getClass().toString(),"jLabelIfconfigStatus");
		CalnotiaI18N.setBundle(jRadioButtonIfconfigFailure,rb,this.getClass().toString(),"jRadioButtonIfconfigFailure");
		CalnotiaI18N.setBundle(jRadioButtonIfconfigNotFailure,rb,this.getClass().toString(),"jRadioButtonIfconfigNotFailure");
		CalnotiaI18N.setBundle(jLabelPingStatus,rb,this.getClass().toString(),"jLabelPingStatus");
		CalnotiaI18N.setBundle(jRadioButtonPingFailure,rb,this.getClass().toString(),"jRadioButtonPingFailure");
		CalnotiaI18N.setBundle(jRadioButtonPingNotFailure,rb,this.getClass().toString(),"jRadioButtonPingNotFailure");
		CalnotiaI18N.setBundle(jCheckBoxIFconfig,rb,this.getClass().toString(),"jCheckBoxIFconfig");
		CalnotiaI18N.setBundle(jCheckBoxPing,rb,this.getClass().toString(),"jCheckBoxPing");

		//--------------------------------------------------------------------------
		// NIC monitor
		CalnotiaI18N.setBundle(jCheckBoxNIC, rb, this.getClass().toString(), "jCheckBoxNIC");

		// set text format (documnent) -----
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));
	    jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));
		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));
		// <----------------------------------

		//-------------------------------------------------------------------
		// add key bindings
		// ENTER on OK button
		this.getRootPane().setDefaultButton(jButtonOk);

		// ESC on dialog
		clpHead.addEscapeKeyListener(
				(JPanel)this.getContentPane(),
				new KeyAdapter() {
					public void keyPressed(KeyEvent e){
						if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
							escapeKey_actionPerformed(e);
						}
					}
				}
		);
		//-------------------------------------------------------------------

		// read file
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
		String strCmdExecute = "";
		String strForce = "";

		if(wizard){ // policy
			jTextField1.setText(res.getPolicyProperty(pathPingTimeout));
			jTextField2.setText(res.getPolicyProperty(pathTimesOfArp));
			jTextField3.setText(res.getPolicyProperty(pathPingRetry));
		    jTextField4.setText(res.getPolicyProperty(pathPingIntval));
			jTextField5.setText(res.getPolicyProperty(pathIfconfigTimeout));
			strCmdExecute = res.getPolicyProperty(pathCmdExecute);
			strForce = res.getPolicyProperty(pathForce);

			//--------------------------------------------------------------------------
			// NIC monitor
			if(Integer.toString(CLP_NIC_ON).equals(res.getPolicyProperty(pathNIC))){
				jCheckBoxNIC.setSelected(true);
			} else {
				jCheckBoxNIC.setSelected(false);
			}
		}else{ // setting val
			jTextField1.setText(res.getProperty(pathPingTimeout, svName));
			jTextField2.setText(res.getProperty(pathTimesOfArp, svName));
			jTextField3.setText(res.getProperty(pathPingRetry, svName));
		    jTextField4.setText(res.getProperty(pathPingIntval, svName));
			jTextField5.setText(res.getProperty(pathIfconfigTimeout, svName));
			strCmdExecute = res.getProperty(pathCmdExecute, svName);
			strForce = res.getProperty(pathForce, svName);

			//--------------------------------------------------------------------------
			// NIC monitor
			if(Integer.toString(CLP_NIC_ON).equals(res.getProperty(pathNIC, svName))){
				jCheckBoxNIC.setSelected(true);
			} else {
				jCheckBoxNIC.setSelected(false);
			}
		}
		// A missing execute or force value defaults to off, so each checkbox is checked only when
		// the stored string is exactly "1".
		res = null;

		if(strCmdExecute == null){
			strCmdExecute = Integer.toString(CLP_IPCMD_OFF);
		}
		jCheckBoxIpCmd.setSelected(strCmdExecute.equals(Integer.toString(CLP_IPCMD_ON)));

		if(strForce == null){
			strForce =  Integer.toString(CLP_FORCE_OFF);
		}
		jCheckBoxForce.setSelected(strForce.equals(Integer.toString(CLP_FORCE_ON)));

		// Deactivity check
		valueSet(wizard);

		// not on Solaris for fip / vip
		if( clpHead.isSolaris() && (resType.equals("fip") || resType.equals("vip")) ){
			jPanel15.remove(jPanel6); // hide ARP count
		}

		// set Value to backup
		textFieldBK1 = jTextField1.getText();
		// These backups mirror the state just loaded, so the first Cancel restores it and the
		// caret handlers compare edits against it.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		checkBoxBK1 = jCheckBoxIpCmd.isSelected();
		checkBoxBK2 = jCheckBoxForce.isSelected();
		
		//--------------------------------------------------------------------------
		// NIC monitor
		jCheckBoxNICBK = jCheckBoxNIC.isSelected();

		jRadioButtonIfconfigFailureBK = jRadioButtonIfconfigFailure.isSelected();
		jRadioButtonPingFailureBK = jRadioButtonPingFailure.isSelected();
		jCheckBoxIfconfigBK = jCheckBoxIFconfig.isSelected();
		jCheckBoxPingBK = jCheckBoxPing.isSelected();

		// Asks for focus on the ifconfig timeout field and logs at level 8 whether the request was
		// accepted.
		clpHead.LOG(8,
				this.getClass().getName()+" :: "
				+"requestFocus() = "
				+jTextField5.requestFocusInWindow());

	}

	/**
	 * On booleans, &= still evaluates the right side, so both tabs get closeCB even when the first
	 * returns false. Every caller in this dialog ignores the combined result.
	 */
	boolean tabClose(){
		boolean ret = true;

		if(tabRip != null){
			ret &= tabRip.closeCB();
		}
		if(tabRipng != null){
			ret &= tabRipng.closeCB();
		}

		return ret;

	}

	/**
	 * Only in wizard mode are the RIP tabs told to reload their data; the default button is then
	 * set back to OK.
	 */
	void tabReload(){
		if(wizard){
			if(tabRip != null){
				tabRip.dataReload();
			}
			if(tabRipng != null){
				tabRipng.dataReload();
			}

			// default button reset
			this.getRootPane().setDefaultButton(jButtonOk);
		}
	}

	/**
	 * Wizard-only counterpart of tabReload: the RIP tabs keep their current data as the new
	 * baseline, and OK becomes the default button again.
	 */
	void tabReset(){
		if(wizard){
			if(tabRip != null){
				tabRip.dataReset();
			}
			if(tabRipng != null){
				tabRipng.dataReset();
			}

			// default button reset
			this.getRootPane().setDefaultButton(jButtonOk);
		}
	}

	/**
	 * Forwards the write to whichever RIP tabs exist. It does nothing for types other than "vip".
	 */
	public void tabsetTuningData(String name, String type){
		if(tabRip != null){
			tabRip.setCfgData(name, type);
		}
		if(tabRipng != null){
			tabRipng.setCfgData(name, type);
		}

	}

	/**
	 * Checks the five fields in order and stops at the first one CalnotiaUtil.checkNumeric
	 * rejects, passing the Parameter tab title. The RIP tab checks run only if all five pass, and
	 * they are combined with &= so both tabs run their check.
	 */
	boolean applyBefore(){
		// check
		if(!CalnotiaUtil.checkNumeric(clpHead,
				this,
				clpHead.getTabTitle(false,jPanel2),
				jTextField1)){
			return false;
		}
		if(!CalnotiaUtil.checkNumeric(clpHead,
				this,
				clpHead.getTabTitle(false, jPanel2),
				jTextField2)){
			return false;
		}
		if(!CalnotiaUtil.checkNumeric(clpHead,
				this,
				clpHead.getTabTitle(false, jPanel2),
				jTextField3)){
			return false;
		}
		if(!CalnotiaUtil.checkNumeric(clpHead,
				this,
				clpHead.getTabTitle(false, jPanel2),
				jTextField4)){
			return false;
		}
		if(!CalnotiaUtil.checkNumeric(clpHead,
				this,
				clpHead.getTabTitle(false, jPanel2),
				jTextField5)){
			return false;
		}

		boolean ret = true;

		if(tabRip != null){
			ret &= tabRip.applyBeforeCB();
		}
		if(tabRipng != null){
			ret &= tabRipng.applyBeforeCB();
		}

		return ret;

	}

	////==========================================================
	//+++++++++++++
	//Processing Contents
	//Override window message processing method (activate and close)
	//+++++++++++++
	protected void processWindowEvent(WindowEvent e)
	{
		// On activation, wizard mode resets OK as the default button, and focus always goes to the
		// ifconfig timeout field.
		if(e.getID() == WindowEvent.WINDOW_ACTIVATED){
			// default button set at activated
			if(wizard){
				this.getRootPane().setDefaultButton(
						jButtonOk);
			}

			// change focus
			jTextField5.requestFocusInWindow();
		}

		// Closing with the window button behaves like Cancel: backups are restored, the tabs are
		// reloaded and closed, listeners are removed outside wizard mode, and the dialog is
		// disposed.
		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			dataReload(); // return to previous data
			tabReload(); // return to previous data

			tabClose(); // close X out

			// close action
			if(!wizard){
				preDispose();
			}

			this.dispose();
		}

		// The superclass still sees every event, including a close that this method has already
		// disposed.
		super.processWindowEvent(e);

	}
	//==========================================================

	private void preDispose()
	{
		// remove listener
		clpHead.removeAllListener((JPanel)this.getContentPane());

	}

	/**
	 * Shows a wait cursor around the checks. The focus-lost handlers are called directly with a
	 * null event, which they do not use. This refills any field left empty, and a zero ifconfig
	 * timeout, from the configuration before validation, so a just-cleared field does not fail the
	 * numeric check.
	 */
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		// jError check by focus lost
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);
		try {
			// check
			if(!applyBefore()){
				// On a failed check the finally block still stops the cursor, and the dialog stays
				// open with nothing written.
				return;
			}
			// The backups are refreshed before the write, so a later Cancel would not undo values
			// accepted here.
			dataReset(); // clear backup
			tabReset(); // clear backup

			selectOK = true; // OK

			// Only a non-wizard dialog writes here. In wizard mode the caller is expected to
			// invoke setTuningData itself, using the values still held in the fields.
			if(!wizard){
				setTuningData(resName, resType);
			}
			tabClose(); // close OK
		} finally {
			winCur.interrupt();
			winCur=null;
		}

		if(!wizard){
			preDispose();
		}

		this.dispose();

	}

	/**
	 * Restores the last snapshot before closing, so edits made since the last Apply are dropped.
	 * Values saved by Apply stay written, because Apply re-snapshotted them.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		dataReload(); // return to previous data
		tabReload(); // return to previous data

		tabClose(); // close CANCEL

		// close action
		if(!wizard){
			preDispose();
		}

		this.dispose();

	}

	/**
	 * Unlike OK, Apply does not run the focus-lost refill, so an empty field fails applyBefore
	 * here. On success it writes, refreshes the backups and disables itself until the next change.
	 */
	void jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		if(applyBefore()){
			selectOK = true; // OK
			dataReset(); // clear backup
			setTuningData(resName, resType);
			jButtonApply.setEnabled(false);
		}

		winCur.interrupt();
		winCur = null;

	}

	/**
	 * Same restore-and-close path as Cancel, triggered by the Escape listener installed in init.
	 */
	void escapeKey_actionPerformed(KeyEvent e)
	{
		dataReload(); // return to previous data
		tabReload(); // return to previous data

		tabClose(); // close ESC

		if(!wizard){
			preDispose();
		}

		this.dispose();

	}

	/**
	 * Writes the displayed values to the configuration of resource name and type, for server
	 * svName. It reads every widget, converts each checkbox and radio pair to "1" or "0", writes
	 * per-server keys, and, for the common setting only, derives the act and deact timeouts. It
	 * ends by refreshing the backups. In wizard mode it also removes the dialog's listeners, since
	 * in that mode this call comes after OK.
	 */
	public void setTuningData(String name, String type)
	{
		// tuning params
		String sPingTimeOut = jTextField1.getText();
		String sTimesOfArp = jTextField2.getText();
		String sPingRetry = jTextField3.getText();
		String sPingIntval = jTextField4.getText();
		String sIfconfigTimeout = jTextField5.getText();

		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, so callers
		// run applyBefore first.
		int iPingTimeOut = Integer.parseInt(sPingTimeOut);
		int iTimesOfArp = Integer.parseInt(sTimesOfArp);
		int iPingRetry = Integer.parseInt(sPingRetry);
		int iPingIntval = Integer.parseInt(sPingIntval);
		int iIfconfigTimeout = Integer.parseInt(sIfconfigTimeout);
		int iSetTimeOut = 0;
		int iSetDTimeOut = 0;

		String strIpCmd = "";
		if(jCheckBoxIpCmd.isSelected()){
			strIpCmd = Integer.toString(CLP_IPCMD_ON);
		}else{
			strIpCmd = Integer.toString(CLP_IPCMD_OFF);
		}

		String strForce = "";
		if(jCheckBoxForce.isSelected()){
			strForce = Integer.toString(CLP_FORCE_ON);
		}else{
			strForce = Integer.toString(CLP_FORCE_OFF);
		}

		// CHECK RADIOBUTTON
		String strIError = "";
		if(jRadioButtonIfconfigFailure.isSelected()){
			strIError = Integer.toString(CLP_IFCONFIG_FAIL);
		}else{
			strIError = Integer.toString(CLP_IFCONFIG_NOFAIL);
		}
		String strPError = "";
		if(jRadioButtonPingFailure.isSelected()){
			strPError = Integer.toString(CLP_PING_FAIL);
		}else{
			strPError = Integer.toString(CLP_PING_NOFAIL);
		}

		// CHECK CHECKBOX
		String strIExecute = "";
		if(jCheckBoxIFconfig.isSelected()){
			strIExecute = Integer.toString(CLP_IFCONFIG_EXECUTE);
		}else{
			strIExecute = Integer.toString(CLP_IFCONFIG_NOEXECUTE);
		}
		String strPExecute = "";
		if(jCheckBoxPing.isSelected()){
			strPExecute = Integer.toString(CLP_PING_EXECUTE);
		}else{
			strPExecute = Integer.toString(CLP_PING_NOEXECUTE);
		}

		// name and type may differ from resName and resType; the CalnotiaCfgRes below uses the
		// arguments, but the RIP tabs further down are given the dialog's own resName and resType.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),name,type);

		// The ifconfig and ping check interval and retry always come from policy. A missing policy
		// value makes Integer.valueOf throw NumberFormatException, which aborts the write partway.
		int iIExecute = (Integer.valueOf(strIExecute)).intValue();
		int iIInterval = (Integer.valueOf(res.getPolicyProperty(pathIInterval))).intValue();
		int iIRetry = (Integer.valueOf(res.getPolicyProperty(pathIRetry))).intValue();
		int iPExecute = (Integer.valueOf(strPExecute)).intValue();
		int iPInterval = (Integer.valueOf(res.getPolicyProperty(pathPInterval))).intValue();
		int iPRetry = (Integer.valueOf(res.getPolicyProperty(pathPRetry))).intValue();

		// Each key goes under svName, so when svName names a server these become per-server
		// values.
		res.setProperty(pathPingTimeout, sPingTimeOut, svName);
		res.setProperty(pathTimesOfArp, sTimesOfArp, svName);
		res.setProperty(pathPingRetry, sPingRetry, svName);
		res.setProperty(pathPingIntval, sPingIntval, svName);
		res.setProperty(pathForce, strForce, svName);
		res.setProperty(pathIfconfigTimeout, sIfconfigTimeout, svName);
		res.setProperty(pathIError, strIError, svName);
		res.setProperty(pathPError, strPError, svName);
		res.setProperty(pathIExecute, strIExecute, svName);
		res.setProperty(pathPExecute, strPExecute, svName);

		// activation / deactivation timeouts, only for the common setting
		if( svName==null || svName.length()==0 ){
			// ACT   = ifconfig*2 + ping*(retry+1) + interval*retry + arp + 180;
			iSetTimeOut = iIfconfigTimeout*2 + iPingTimeOut*(iPingRetry+1) +iPingIntval*(iPingRetry) + iTimesOfArp + 180;
			// Example: ifconfig timeout 60, ping timeout 1, ping retry 5, interval 1 and ARP 1
			// give 60*2 + 1*6 + 1*5 + 1 + 180 = 312.
			res.setProperty(pathActTimeOut, Integer.toString(iSetTimeOut));
			// DEA   = ifconfig*2 + { ifconfig*(retry+1) + interval*retry } * EXEC  + { (retry+1) + interval*retry } * EXEC + 180;
			iSetDTimeOut = iIfconfigTimeout*2 + (iIfconfigTimeout*(iIRetry+1) +iIInterval*(iIRetry)) * iIExecute   + (CLP_PING_EXECUTE*(iPRetry+1) +iPInterval*(iPRetry)) * iPExecute + 180;
			// Each check's term counts only when its execute flag is 1, and CLP_PING_EXECUTE (1)
			// stands as the per-attempt ping time. Example: ifconfig 60, check retry 3 and
			// interval 1 for both, both executed, gives 120 + (240+3) + (4+3) + 180 = 550. With
			// both checks off it gives 300.
			res.setProperty(pathDeactTimeOut, Integer.toString(iSetDTimeOut));
		}

		//--------------------------------------------------------------------------
		// NIC monitor
		if(jCheckBoxNIC.isSelected()){
			// After the NIC flag is written, tabsetTuningData passes the write on to the RIP tabs.
			res.setProperty(pathNIC, String.valueOf(CLP_NIC_ON), svName);
		} else {
			res.setProperty(pathNIC, String.valueOf(CLP_NIC_OFF), svName);
		}
		
		// tune RIP
		tabsetTuningData(resName, resType);

		res = null;

		// In wizard mode the dialog has already been closed by OK without removing its listeners,
		// so that is done here.
		if(wizard){
			preDispose();
		}

		// set Value to backup
		textFieldBK1 = jTextField1.getText();
		// The backups now equal what was written, so a later Cancel keeps these values and
		// Initialize compares against them.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		checkBoxBK1 = jCheckBoxIpCmd.isSelected();
		checkBoxBK2 = jCheckBoxForce.isSelected();
		
		//--------------------------------------------------------------------------
		// NIC monitor
		jCheckBoxNICBK = jCheckBoxNIC.isSelected();

		jRadioButtonIfconfigFailureBK = jRadioButtonIfconfigFailure.isSelected();
		jRadioButtonPingFailureBK = jRadioButtonPingFailure.isSelected();
		jCheckBoxIfconfigBK = jCheckBoxIFconfig.isSelected();
		jCheckBoxPingBK = jCheckBoxPing.isSelected();

	}

	/**
	 * Setting a checkbox fires its item handler only when the state actually changes. The explicit
	 * enable and disable calls therefore keep the status radios in step even when the restored
	 * state equals the current one.
	 */
	public void dataReload()
	//+++++++++++++
	//Processing Contents
	//Restore the backed-up values
	//+++++++++++++
	{
		// set backup Value
		jTextField1.setText(textFieldBK1);
		jTextField2.setText(textFieldBK2);
		jTextField3.setText(textFieldBK3);
		jTextField4.setText(textFieldBK4);
		jTextField5.setText(textFieldBK5);
		jCheckBoxIpCmd.setSelected(checkBoxBK1);
		jCheckBoxForce.setSelected(checkBoxBK2);

		//--------------------------------------------------------------------------
		// NIC monitor
		jCheckBoxNIC.setSelected(jCheckBoxNICBK);
		
		// One button of each group is selected explicitly, because a ButtonGroup ignores
		// setSelected(false).
		if(jRadioButtonIfconfigFailureBK){
			jRadioButtonIfconfigFailure.setSelected(true);
		}else{
			jRadioButtonIfconfigNotFailure.setSelected(true);
		}
		if(jRadioButtonPingFailureBK){
			jRadioButtonPingFailure.setSelected(true);
		}else{
			jRadioButtonPingNotFailure.setSelected(true);
		}

		if(jCheckBoxIfconfigBK){
			jCheckBoxIFconfig.setSelected(true);
			setjCheckBoxIFconfigEnable();
		}else{
			jCheckBoxIFconfig.setSelected(false);
			setjCheckBoxIFconfigDisable();
		}

		if(jCheckBoxPingBK){
			jCheckBoxPing.setSelected(true);
			setjCheckBoxPingEnable();
		}else{
			jCheckBoxPing.setSelected(false);
			setjCheckBoxPingDisable();
		}
		
	}

	/**
	 * Makes the current widget state the new baseline without writing anything; used by OK and
	 * Apply just before the write.
	 */
	public void dataReset()
	//+++++++++++++
	//Processing Contents
	//Set data backup
	//+++++++++++++
	{
		// set Value to backup
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		checkBoxBK1 = jCheckBoxIpCmd.isSelected();
		checkBoxBK2 = jCheckBoxForce.isSelected();
		
		//--------------------------------------------------------------------------
		// NIC monitor
		jCheckBoxNICBK = jCheckBoxNIC.isSelected();
		
		jRadioButtonIfconfigFailureBK = jRadioButtonIfconfigFailure.isSelected();
		jRadioButtonPingFailureBK = jRadioButtonPingFailure.isSelected();
		jCheckBoxIfconfigBK = jCheckBoxIFconfig.isSelected();
		jCheckBoxPingBK = jCheckBoxPing.isSelected();

	}

	/**
	 * Returns an empty string when there is no RIP tab; the RIPng tab is not consulted.
	 */
	public String getIpForSameTypeCheck(){
		String str = "";

		if(tabRip != null){
			str = tabRip.getIpForSameTypeCheck();
		}

		return str;

	}

	/**
	 * Does nothing unless the RIP tab exists; the value is only passed through.
	 */
	public void setEnableNexthop(boolean isEna){
		if(tabRip != null){
			tabRip.setEnableNexthop(isEna);
		}

	}

	/**
	 * Passes the array on to the RIP tab; for types other than "vip" it is dropped.
	 */
	public void setIpForSameTypeCheck(String[] str){
		if(tabRip != null){
			tabRip.setIpForSameTypeCheck(str);
		}

	}

	/**
	 * The four focus handlers differ only in their field and the configuration key used to refill
	 * it.
	 */
	void jTextField1_focusLost(FocusEvent e){
		jTextFields_focusLost(jTextField1, pathPingTimeout);

	}

	void jTextField2_focusLost(FocusEvent e){
		jTextFields_focusLost(jTextField2, pathTimesOfArp);

	}

	void jTextField3_focusLost(FocusEvent e){
		jTextFields_focusLost(jTextField3, pathPingRetry);

	}

	void jTextField4_focusLost(FocusEvent e){
		jTextFields_focusLost(jTextField4, pathPingIntval);

	}

	/**
	 * Trims the text. If nothing is left, it reloads the value from policy in wizard mode, or from
	 * the stored setting for svName otherwise, so an empty field never reaches validation through
	 * OK. For example, "  7 " becomes "7" and is kept, while "   " is replaced by the stored
	 * value.
	 */
	void jTextFields_focusLost(JTextField tf, String dataPath){
		// trim
		tf.setText(tf.getText().trim());

		// check empty
		if(tf.getText().length() == 0){
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
			if(wizard){ // policy
				tf.setText(res.getPolicyProperty(dataPath));
			}else{ // setting val
				tf.setText(res.getProperty(dataPath, svName));
			}
			res = null;
		}

	}

	/**
	 * The ifconfig timeout uses a stricter rule than the other four fields: zero is refilled as
	 * well as empty.
	 */
	void jTextField5_focusLost(FocusEvent e){

		// get data
		jTextFields2_focusLost(jTextField5, pathIfconfigTimeout);

	}

	/**
	 * The empty test runs first, and || short-circuits, so parseInt never sees an empty string.
	 * For example, "000" parses to 0 and is replaced by the stored value, while "5" is kept.
	 */
	void jTextFields2_focusLost(JTextField tf, String dataPath){
		// trim
		tf.setText(tf.getText().trim());

		// check empty or zero
		if(tf.getText().length() == 0 || Integer.parseInt(tf.getText())==0){
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
			if(wizard){ // policy
				tf.setText(res.getPolicyProperty(dataPath));
			}else{ // setting val
				tf.setText(res.getProperty(dataPath, svName));
			}
			res = null;
		}

	}

	/**
	 * Each handler passes the backup value current at event time, so comparisons follow the latest
	 * Apply or dataReset.
	 */
	void jTextField1_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextField1, textFieldBK1);

	}

	void jTextField2_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextField2, textFieldBK2);

	}

	void jTextField3_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextField3, textFieldBK3);

	}

	void jTextField4_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextField4, textFieldBK4);

	}

	void jTextField5_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextField5, textFieldBK5);

	}

	/**
	 * Only edits made while the field has focus count, so programmatic setText from dataReload,
	 * Initialize or the focus-lost refill does not enable Apply here. The check only ever enables.
	 * For example, with backup "10", typing "1" enables Apply, and typing back to "10" leaves it
	 * enabled.
	 */
	void jTextFields_caretUpdate(JTextField tf, String tfBK){
		// only edits by the user
		if(!tf.isFocusOwner()){
			return;
		}

		// valid only settings
		if(wizard){
			return;
		}

		// check contain setted data
		if(!tf.getText().equals(tfBK)){
			jButtonApply.setEnabled(true);
		}

	    
	}

	/**
	 * Every change handler follows the same gate: nothing during construction, nothing in wizard
	 * mode, otherwise enable Apply.
	 */
	void jCheckBoxIpCmd_itemStateChanged(ItemEvent e)
	{
		// check initialize
		if(isFirst){
			return;
		}

		// valid only settings
		if(wizard){
			return;
		}

		jButtonApply.setEnabled(true);

	}

	void jCheckBoxForce_itemStateChanged(ItemEvent e)
	{
		// check initialize
		if(isFirst){
			return;
		}

		// valid only settings
		if(wizard){
			return;
		}

		jButtonApply.setEnabled(true);

	}

	/**
	 * The status radios follow the checkbox before the isFirst and wizard checks, so their
	 * enablement is kept in step during init and in wizard mode as well.
	 */
	void jCheckBoxIFconfig_itemStateChanged(ItemEvent e)
	{
		if( this.jCheckBoxIFconfig.isSelected() ){
			setjCheckBoxIFconfigEnable();
		}else{
			setjCheckBoxIFconfigDisable();
		}

		// check initialize
		if(isFirst){
			return;
		}

		// valid only settings
		if(wizard){
			return;
		}

		jButtonApply.setEnabled(true);

	}

	/**
	 * Enables the "Status at Failure" label and both ifconfig radios, which only matter while the
	 * ifconfig check is on.
	 */
	void setjCheckBoxIFconfigEnable()
	{
		this.jLabelIfconfigStatus.setEnabled(true);
		this.jRadioButtonIfconfigFailure.setEnabled(true);
		this.jRadioButtonIfconfigNotFailure.setEnabled(true);
	}

	void setjCheckBoxIFconfigDisable()
	{
		this.jLabelIfconfigStatus.setEnabled(false);
		this.jRadioButtonIfconfigFailure.setEnabled(false);
		this.jRadioButtonIfconfigNotFailure.setEnabled(false);
	}

	/**
	 * Same pattern as the ifconfig checkbox: the radio enablement always follows the box, and
	 * Apply is enabled only after construction and outside wizard mode.
	 */
	void jCheckBoxPing_itemStateChanged(ItemEvent e)
	{
		if( this.jCheckBoxPing.isSelected() ){
			setjCheckBoxPingEnable();
		}else{
			setjCheckBoxPingDisable();
		}

		// check initialize
		if(isFirst){
			return;
		}

		// valid only settings
		if(wizard){
			return;
		}

		jButtonApply.setEnabled(true);

	}

	void setjCheckBoxPingEnable()
	{
		this.jLabelPingStatus.setEnabled(true);
		this.jRadioButtonPingFailure.setEnabled(true);
		this.jRadioButtonPingNotFailure.setEnabled(true);
	}

	void setjCheckBoxPingDisable()
	{
		this.jLabelPingStatus.setEnabled(false);
		this.jRadioButtonPingFailure.setEnabled(false);
		this.jRadioButtonPingNotFailure.setEnabled(false);
	}

	/**
	 * Resets only the Parameter tab to policy defaults; the deactivation check tab has its own
	 * Initialize button. Changing a checkbox here fires its item handler, which can enable Apply
	 * on its own. The text fields do not have focus, so their caret handlers stay silent.
	 */
	void jButtonInitialize_actionPerformed(ActionEvent e)
	{
		// read file
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
		jTextField1.setText(res.getPolicyProperty(pathPingTimeout));
		jTextField2.setText(res.getPolicyProperty(pathTimesOfArp));
		jTextField3.setText(res.getPolicyProperty(pathPingRetry));
	    jTextField4.setText(res.getPolicyProperty(pathPingIntval));
		jTextField5.setText(res.getPolicyProperty(pathIfconfigTimeout));
		String strCmdExecute = res.getPolicyProperty(pathCmdExecute);
		if(strCmdExecute == null){
			strCmdExecute = Integer.toString(CLP_IPCMD_OFF);
		}
		jCheckBoxIpCmd.setSelected(strCmdExecute.equals(Integer.toString(CLP_IPCMD_ON)));

		String strForce = res.getPolicyProperty(pathForce);
		if(strForce == null){
			strForce =  Integer.toString(CLP_FORCE_OFF);
		}

		//--------------------------------------------------------------------------
		// NIC monitor
		if(Integer.toString(CLP_NIC_ON).equals(res.getPolicyProperty(pathNIC))){
			jCheckBoxNIC.setSelected(true);
		} else {
			jCheckBoxNIC.setSelected(false);
		}
		jCheckBoxForce.setSelected(strForce.equals(Integer.toString(CLP_FORCE_ON)));

		res = null;

		// valid only settings
		if(wizard){
			// Outside wizard mode, Apply is enabled only if some widget now differs from the
			// backups. The comparison also covers the deactivation check widgets, which this
			// button does not touch.
			return;
		}

		// check contain setted data
		// jCheckBoxIFconfig&Ping
		if(textFieldBK1.equals(jTextField1.getText()) &&
				textFieldBK2.equals(jTextField2.getText()) &&
				textFieldBK3.equals(jTextField3.getText()) &&
				textFieldBK4.equals(jTextField4.getText()) &&
				textFieldBK5.equals(jTextField5.getText()) &&
				checkBoxBK1 == jCheckBoxIpCmd.isSelected() &&
				checkBoxBK2 == jCheckBoxForce.isSelected() &&
				jRadioButtonIfconfigFailureBK == jRadioButtonIfconfigFailure.isSelected() &&
				jRadioButtonPingFailureBK == jRadioButtonPingFailure.isSelected() &&
				jCheckBoxIfconfigBK == jCheckBoxIFconfig.isSelected() &&
				jCheckBoxPingBK == jCheckBoxPing.isSelected()
				){
			return;
		}

		jButtonApply.setEnabled(true);

	}

	void jRadioButtonIfconfigFailure_itemStateChanged(ItemEvent e){
		jRadioButtons1_itemStateChanged(e);

	}

	void jRadioButtonIfconfigNotFailure_itemStateChanged(ItemEvent e){
		jRadioButtons1_itemStateChanged(e);

	}

	/**
	 * Both radios of the ifconfig pair share this gate; a change within the ButtonGroup fires
	 * events for both the deselected and the selected button.
	 */
	void jRadioButtons1_itemStateChanged(ItemEvent e)
	{
		// check initialize
		if(isFirst){
			return;
		}

		// valid only settings
		if(wizard){
			return;
		}

		jButtonApply.setEnabled(true);

	}

	void jRadioButtonPingFailure_itemStateChanged(ItemEvent e){
		jRadioButtons2_itemStateChanged(e);

	}

	void jRadioButtonPingNotFailure_itemStateChanged(ItemEvent e){
		jRadioButtons2_itemStateChanged(e);

	}

	/**
	 * Apply-enabling gate shared by both buttons of the ping status pair.
	 */
	void jRadioButtons2_itemStateChanged(ItemEvent e)
	{
		// check initialize
		if(isFirst){
			return;
		}

		// valid only settings
		if(wizard){
			return;
		}

		jButtonApply.setEnabled(true);

	}

	//--------------------------------------------------------------------------
	// NIC monitor
	public void jCheckBoxNIC_itemStateChanged(ItemEvent e)
	{
		// check initialize
		if(isFirst){
			// Same gate as the other checkboxes; the NIC box has no dependent widgets to enable.
			return;
		}

		// valid only settings
		if(wizard){
			return;
		}

		jButtonApply.setEnabled(true);
	}
	
	// Deactivity Check
	void jButtonInitialize2_actionPerformed(ActionEvent e)
	{
		// Always loads policy defaults, in wizard mode as well, and only for the deactivation
		// check widgets.
		valueSet(true);

		// valid only settings
		if(wizard){
			return;
		}

		// check contain setted data
		if( jCheckBoxIfconfigBK == jCheckBoxIFconfig.isSelected() &&
				jCheckBoxPingBK == jCheckBoxPing.isSelected() &&
				jRadioButtonIfconfigFailureBK == jRadioButtonIfconfigFailure.isSelected() &&
				jRadioButtonPingFailureBK == jRadioButtonPingFailure.isSelected() ){
			// Apply stays disabled when all four deactivation widgets match the backups, for
			// example when the saved values already equal policy.
			return;
		}

		jButtonApply.setEnabled(true);

	}

	// Deactivity Check
	void valueSet(boolean isPlicySet){
		//read file
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
		// Fills the deactivation tab from policy when the flag is true, or from the stored setting
		// for svName otherwise. init passes wizard, and Initialize passes true.
		String strIError = null;
		String strPError = null;
		String strIExecute = null;
		String strPExecute = null;

		if( isPlicySet ){
			strIError = res.getPolicyProperty(pathIError);
			strPError = res.getPolicyProperty(pathPError);
			strIExecute = res.getPolicyProperty(pathIExecute);
			strPExecute = res.getPolicyProperty(pathPExecute);
		}else{
			strIError = res.getProperty(pathIError, svName);
			strPError = res.getProperty(pathPError, svName);
			strIExecute = res.getProperty(pathIExecute, svName);
			strPExecute = res.getProperty(pathPExecute, svName);
		}

		// check Execute ifconfig
		if(strIExecute == null || strIExecute.trim().length() == 0){
			// ifconfig not display -> ON
			strIExecute = Integer.toString(CLP_IFCONFIG_EXECUTE);
			// A missing or blank execute value counts as "1", so the check is shown on, and the
			// gap is logged at level 1.
			clpHead.LOG(1,
						"Parameter can't find from policy : "
						+pathIExecute);
		}
		// Only "1" and "0" are acted on; any other stored string leaves the checkbox and its
		// radios as they were.
		if(String.valueOf(CLP_IFCONFIG_EXECUTE).equals(strIExecute)){
			this.jCheckBoxIFconfig.setSelected(true);
			setjCheckBoxIFconfigEnable();
		}else if(String.valueOf(CLP_IFCONFIG_NOEXECUTE).equals(strIExecute)){
			this.jCheckBoxIFconfig.setSelected(false);
			setjCheckBoxIFconfigDisable();
		}

		// check Execute Ping
		if(strPExecute == null || strPExecute.trim().length() == 0){
			// Ping not display -> ON
			strPExecute = Integer.toString(CLP_PING_EXECUTE);
			clpHead.LOG(1,
						"Parameter can't find from policy : "
						+pathPExecute);
		}
		if(String.valueOf(CLP_PING_EXECUTE).equals(strPExecute)){
			this.jCheckBoxPing.setSelected(true);
			setjCheckBoxPingEnable();
		}else if(String.valueOf(CLP_PING_NOEXECUTE).equals(strPExecute)){
			this.jCheckBoxPing.setSelected(false);
			setjCheckBoxPingDisable();
		}

		// check Error
		// ifconfig
		if(strIError == null || strIError.trim().length() == 0){
			// ifconfig not display -> Failure
			strIError = Integer.toString(CLP_IFCONFIG_FAIL);
			// A missing or blank error value defaults to failure and is logged at level 1.
			clpHead.LOG(1,
						"Parameter can't find from policy : "
						+pathIError);
		}
		// Integer.parseInt throws NumberFormatException on a non-numeric stored value; a number
		// other than 0 or 1 reaches the empty default and leaves the radio group unchanged.
		switch(Integer.parseInt(strIError)){
		case CLP_IFCONFIG_NOFAIL: // not failure
			this.jRadioButtonIfconfigNotFailure.setSelected(true);
			break;
		case CLP_IFCONFIG_FAIL: // failure
			this.jRadioButtonIfconfigFailure.setSelected(true);
			break;
		default:;
		}

		// ping
		if(strPError == null || strPError.trim().length() == 0){
			// Ping not display -> Failure
			strPError = Integer.toString(CLP_PING_FAIL);
			clpHead.LOG(1,
						"Parameter can't find from policy : "
						+pathPError);
		}
		// Same handling for ping: non-numeric text throws, and numbers other than 0 and 1 change
		// nothing.
		switch(Integer.parseInt(strPError)){
		case CLP_PING_NOFAIL: // not failure
			this.jRadioButtonPingNotFailure.setSelected(true);
			break;
		case CLP_PING_FAIL: // failure
			this.jRadioButtonPingFailure.setSelected(true);
			break;
		default:;
		}

		res = null;

	}
}
