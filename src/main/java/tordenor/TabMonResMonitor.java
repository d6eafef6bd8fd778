/*
 * Edits a monitor resource's polling settings in a Swing panel: interval, timeout, retry count,
 * first-monitor wait, monitor timing (always, or while a target resource is active), the target
 * resource, dump collection, the two timeout-exception checkboxes, process priority and the
 * failure-detect server list. The host must call openCB first, because it stores the apply button
 * and head and runs init(), which loads the values through CalnotiaCfgMonRes for the current
 * resName/resType. After that, the listeners on each widget turn that button on, applyBeforeCB
 * validates the input and applyCB writes the properties back. In wizard mode, values come from
 * getPolicyProperty and the button follows checkInputDatas(). In dialog mode, values come from
 * getProperty and edits are compared with the saved *BK snapshot. isFirst keeps events fired
 * during the first init() from enabling apply.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The callbacks openCB, applyBeforeCB, applyCB and closeCB are the entry points the host invokes.
 * openCB has to run before the others, because applyBtn stays null and no values are loaded until
 * it does.
 */
public class TabMonResMonitor extends JPanel implements CalnotiaPlugIF {

	///////////////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////////////
	private static final int CLP_CHECK_DUMP_ON = 1;
	private static final int CLP_CHECK_DUMP_OFF = 0;

	/**
	 * String flags compared with equals against the raw property text. A "set" value of "0" leaves
	 * the matching checkbox disabled and unchecked. A "use" value of "1" checks it.
	 */
	private static final String CLP_CHECK_NOTRECONFIRMATION_CAN_SET = "1";					;
	private static final String CLP_CHECK_NOTRECONFIRMATION_CANOT_SET = "0";				;
	private static final String CLP_CHECK_NOTRECONFIRMATION_USE_ON = "1";					;
	private static final String CLP_CHECK_NOTRECONFIRMATION_USE_OFF = "0";					;

	private static final String CLP_CHECK_NOTRECOVERY_CAN_SET = "1";					;
	private static final String CLP_CHECK_NOTRECOVERY_CANOT_SET = "0";					;
	private static final String CLP_CHECK_NOTRECOVERY_USE_ON = "1";					;
	private static final String CLP_CHECK_NOTRECOVERY_USE_OFF = "0";					;

	/**
	 * Value of emergency/dumpcollect/set; anything other than 1 removes the dump row from the
	 * panel.
	 */
	private static final int CLP_DUMP_SET_ON = 1;
	private static final int CLP_DUMP_SET_OFF = 0;

	private static final int CLP_MON_SYNC = 1;
	private static final int CLP_MON_ASYNC = 0;

	///////////////////////////////////////////////////////////////////////////////////
	private SpinnerNumberModel model1 = new SpinnerNumberModel(0,-20,19,1);

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel21 = new JPanel();
	private JPanel jPanel24 = new JPanel();
	private JPanel jPanel25 = new JPanel();
	private JPanel jPanel26 = new JPanel();
	private JPanel jPanel27 = new JPanel();
	private JPanel jPanel28 = new JPanel();
	private JPanel jPanel30 = new JPanel();
	private JPanel jPanel110 = new JPanel();
	private JPanel jPanel111 = new JPanel();
	private JPanel jPanel112 = new JPanel();
	private JPanel jPanel113 = new JPanel();
	
	private JPanel jPanel31 = new JPanel();
	private JPanel jPanel32 = new JPanel();
	private JPanel jPanel33 = new JPanel();

	private JLabel jLabelTheNumTim = new JLabel();
	private JLabel jLabelTheNum = new JLabel();
	private JLabel jLabelTimo = new JLabel();
	private JLabel jLabelStartMonitorWaitTimeSec = new JLabel();
	private JLabel jLabelInterval = new JLabel();
	private JLabel jLabelStartMonitorWaitTime = new JLabel();
	private JLabel jLabelMonitorTiming = new JLabel();
	private JLabel jLabelTargetResource = new JLabel();
	private JLabel jLabelPriority = new JLabel();
	private JLabel jLabelIntervalSec = new JLabel();
	private JLabel jLabelTimoSec = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private JTextField jTextField1 = new JTextField();
	private JTextField jTextField4 = new JTextField();
	private JTextField jTextField5 = new JTextField();

	private GridLayout gridLayout2 = new GridLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout9 = new BorderLayout();
	private BorderLayout borderLayout10 = new BorderLayout();
	private BorderLayout borderLayout11 = new BorderLayout();
	private BorderLayout borderLayout12 = new BorderLayout();
	private BorderLayout borderLayout15 = new BorderLayout();
	private BorderLayout borderLayout16 = new BorderLayout();
	private BorderLayout borderLayout19 = new BorderLayout();
	private BorderLayout borderLayout20 = new BorderLayout();
	private BorderLayout borderLayout110 = new BorderLayout();
	private BorderLayout borderLayout21 = new BorderLayout();
	
	private BorderLayout borderLayout32 = new BorderLayout();
	private BorderLayout borderLayout33 = new BorderLayout();
	

	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();

	private Border border1;
	private Border border2;
	private Border border3;
	private JRadioButton jRadioButtonAlways = new JRadioButton();
	private JRadioButton jRadioButtonActivity = new JRadioButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JButton jButtonBrowse = new JButton();
	private JSlider jSlider1 = new JSlider();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel jPanel14 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabelServer = new JLabel();
	private BorderLayout borderLayout13 = new BorderLayout();
	private JButton jButtonStartSV = new JButton();
	private JPanel jPanel15 = new JPanel();
	private BorderLayout borderLayout14 = new BorderLayout();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private BorderLayout borderLayout17 = new BorderLayout();
	private GridLayout gridLayout4 = new GridLayout();
	
	private JSpinner jSpinner1 = new JSpinner(model1);
	private JCheckBox jCheckBoxDump = new JCheckBox();
	private JCheckBox jCheckBoxNotReconfirmation = new JCheckBox();
	private JCheckBox jCheckBoxNotRecovery = new JCheckBox();

	/**
	 * true for the creation wizard, false for the property dialog. It selects policy defaults
	 * versus current properties, and how the apply button is driven.
	 */
	private boolean wizard = true;

	// 当checkBoxDump为1时，jCheckBoxDump被选中，否则为0
	private int checkBoxDump = CLP_CHECK_DUMP_OFF;

	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Field texts as loaded by init() or last written by applyCB. In dialog mode the caret and
	 * radio handlers compare against them to decide whether to enable apply.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;
	private String textFieldBK5 = null;
	private int radioButtonBK = 0;
	private int checkBoxDumpBK = 0;
	/**
	 * Copy of the notrecovery "set" flag, kept so the NotReconfirmation handler can decide later
	 * whether NotRecovery may be enabled again.
	 */
	private String notRecoverySetBK = CLP_CHECK_NOTRECOVERY_CANOT_SET;
	/**
	 * Owner for message dialogs: the panel itself in wizard mode, otherwise the dialog that holds
	 * it.
	 */
	private Component parent;

	/**
	 * Modes read from polling/timinglock. 0 leaves both timing radios free. 1 keeps only the radio
	 * matching the loaded timing enabled. 2 does the same and also disables Browse.
	 */
	private final int CLP_MON_TIMINGLOCK_OFF = 0;
	private final int CLP_MON_TIMINGLOCK_ON = 1;
	private final int CLP_MON_TIMINGLOCK_ON_DISABLE = 2;
	/**
	 * isUserw and isGenw are set from the type in openCB. isGenwAsync mirrors the flag of the
	 * instance returned by clpHead.getTabMonResMonitor(). isFirst stays true until the first
	 * openCB finishes.
	 */
	private boolean isUserw = false;
	private boolean isGenw = false;
	private boolean isGenwAsync = false;
	private boolean isFirst = true;
	private PropMonitorResFailDetectSv serverDlg = null;
	/**
	 * monResMon is the shared instance whose isGenwAsync is compared on each later openCB to
	 * detect a change of sync mode.
	 */
	TabMonResParamgenw	paramGenw = null;
	TabMonResMonitor monResMon = null;
	private int  iTimingLock = CLP_MON_TIMINGLOCK_OFF;

	/**
	 * Property paths relative to the monitor resource; init() joins pathMonitors and pathPriority
	 * into the cluster-wide fallback "cluster/monitors/proctrl/priority".
	 */
	private String pathPollingS = "polling/";
	private String pathInterval = pathPollingS + "interval";
	private String pathTimeout = pathPollingS + "timeout";

	private String pathDump = "emergency/dumpcollect/";	
	private String pathTimeout_emergency = "emergency/timeout/";	
	/**
	 * Each checkbox's set/use pair sits under its own branch, e.g. pathNotReconfirmationSet is
	 * "emergency/timeout/notreconfirmation/set".
	 */
	private String pathNotReconfirmation = pathTimeout_emergency + "notreconfirmation" + "/";
	private String pathNotRecovery = pathTimeout_emergency + "notrecovery" + "/";
	private String pathNotReconfirmationSet = pathNotReconfirmation + "set";
	private String pathNotReconfirmationUse = pathNotReconfirmation + "use";
	private String pathNotRecoverySet = pathNotRecovery + "set";
	private String pathNotRecoveryUse = pathNotRecovery + "use";
	
	private String pathDumpUse = pathDump + "use";	
	private String pathDumpSet = pathDump + "set";
	private String pathRetry = pathPollingS + "reconfirmation";
	private String pathFirst = "firstmonwait";
	private String pathTiming = pathPollingS + "timing";
	private String pathObject = "target";
	private String pathTiminglock = pathPollingS + "timinglock";
	private String pathTimingtarget = pathPollingS +"timingtarget";
	private String pathPriority = "proctrl/priority";
	private String pathMonitors = "cluster/monitors/";
	private String pathParametersS = "parameters/";


	/**
	 * Builds only the widgets; no values are read until openCB supplies resName/resType and calls
	 * init(). clpHead must be non-null here because jbInit queries isStandard(). An exception from
	 * jbInit is printed and leaves the panel partly built.
	 */
	public TabMonResMonitor(boolean wiz, CalnotiaHead clpHead) {
		wizard = wiz;
		this.clpHead = clpHead;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String[] getTarget() {
		return null;
	}

	/**
	 * Lays out the widget tree. jPanel1 (NORTH) is a one-column, 7-row grid: interval, timeout,
	 * dump, notreconfirmation, notrecovery, retry and first wait. jPanel21 (CENTER) holds the
	 * timing radios, the target row, the priority block and the server button row.
	 */
	private void jbInit() throws Exception {
		// The left insets 10, 30 and 70 give three indent levels: labels, the checkbox and radio
		// rows under them, and the target-resource row under the Activity radio.
		border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border2 = BorderFactory.createEmptyBorder(0, 30, 0, 10);
		border3 = BorderFactory.createEmptyBorder(0, 70, 0, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout2);
		jLabelTheNumTim.setPreferredSize(new Dimension(32, 17));
		jLabelTheNumTim.setText("time");
		jLabelTheNum.setLabelFor(jTextField3);
		jLabelTheNum.setText("The number of times of retry(H)");
		jLabelTimo.setLabelFor(jTextField2);
		jLabelTimo.setText("Timeout(T)");
		jPanel10.setLayout(borderLayout12);
		jPanel7.setLayout(borderLayout11);
		jPanel5.setLayout(borderLayout10);
		jPanel3.setLayout(borderLayout9);
		
		jPanel31.setLayout(borderLayout21);
		jPanel32.setLayout(borderLayout32);
		jPanel33.setLayout(borderLayout33);
		

		jTextField3.setPreferredSize(new Dimension(40, 21));
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		// Caret events re-evaluate the apply button as the user types. Focus loss puts back the
		// configured value when the entry is empty or below its minimum.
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
		jTextField2.setPreferredSize(new Dimension(40, 21));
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
		jTextField1.setPreferredSize(new Dimension(40, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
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
		gridLayout2.setColumns(1);
		gridLayout2.setRows(7);
		jLabelInterval.setLabelFor(jTextField1);
		jLabelInterval.setText("Interval(I)");
		jPanel3.setBorder(border1);
		jPanel3.setPreferredSize(new Dimension(152, 27));
		jPanel5.setBorder(border1);
		jPanel5.setPreferredSize(new Dimension(158, 27));
		
		jPanel31.setBorder(border2);
		jPanel31.setPreferredSize(new Dimension(259, 27));
		jCheckBoxDump.setText("Get dump");
		// Item listeners on all three checkboxes only mark the panel dirty, except
		// NotReconfirmation, which also controls NotRecovery.
		jCheckBoxDump.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxDump_itemStateChanged(e);
			}
		});
		
		jPanel32.setBorder(border2);
		jPanel32.setPreferredSize(new Dimension(259, 27));
		jCheckBoxNotReconfirmation.setText("Do not retry at timeout occurrence");
		jCheckBoxNotReconfirmation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxNotReconfirmation_itemStateChanged(e);
			}
		});
		
		jPanel33.setBorder(border2);
		jPanel33.setPreferredSize(new Dimension(259, 27));
		jCheckBoxNotRecovery.setText("Recovery does not work at timeout occurrence");
		jCheckBoxNotRecovery.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxNotRecovery_itemStateChanged(e);
			}
		});
		
		jPanel7.setBorder(border1);
		jPanel7.setPreferredSize(new Dimension(259, 27));
		jPanel10.setBorder(border1);
		jPanel10.setPreferredSize(new Dimension(231, 27));
		jLabelIntervalSec.setPreferredSize(new Dimension(32, 17));
		jLabelIntervalSec.setText("sec");
		jLabelTimoSec.setPreferredSize(new Dimension(32, 17));
		jLabelTimoSec.setText("sec");
		jLabelStartMonitorWaitTimeSec.setText("sec");
		jLabelStartMonitorWaitTimeSec.setPreferredSize(new Dimension(32, 17));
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
		jTextField4.setPreferredSize(new Dimension(40, 21));
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelStartMonitorWaitTime.setText("Start Monitor Wait Time(F)");
		jLabelStartMonitorWaitTime.setLabelFor(jTextField4);

		jPanel21.setLayout(borderLayout3);
		jPanel24.setLayout(gridLayout1);
		gridLayout1.setRows(3);
		
		jLabelMonitorTiming.setText("MonitorTiming");
		jPanel110.setBorder(border1);
		jPanel110.setLayout(borderLayout15);
		jRadioButtonAlways.setPreferredSize(new Dimension(77, 19));
		jRadioButtonAlways.setText("Always(L)");
		jRadioButtonAlways.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonAlways_actionPerformed(e);
			}
		});
		jPanel111.setBorder(border2);
		jPanel111.setMinimumSize(new Dimension(117, 19));
		jPanel111.setPreferredSize(new Dimension(117, 19));
		jPanel111.setLayout(borderLayout16);
		jPanel112.setBorder(border2);
		jPanel112.setMinimumSize(new Dimension(117, 20));
		jPanel112.setLayout(borderLayout2);
		jRadioButtonActivity.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonActivity_actionPerformed(e);
			}
		});
		jRadioButtonActivity.setText("Activity(C)");
		jRadioButtonActivity.setPreferredSize(new Dimension(77, 20));
		jRadioButtonActivity.setSelected(true);
		jButtonBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBrowse_actionPerformed(e);
			}
		});
		jButtonBrowse.setText("Browse");
		jTextField5.setEditable(false);
		jLabelTargetResource.setText("Target Resource");
		jLabelTargetResource.setPreferredSize(new Dimension(110, 15));
		jLabelTargetResource.setLabelFor(jTextField5);
		jLabelTargetResource.setName("");
		jPanel113.setLayout(borderLayout20);
		jPanel26.setLayout(borderLayout110);
		jPanel25.setBorder(border3);
		jPanel25.setLayout(borderLayout19);
		jPanel11.setLayout(gridLayout3);
		jPanel27.setEnabled(true);
		jPanel27.setBorder(border1);
		jPanel27.setDebugGraphicsOptions(0);
		jPanel27.setMinimumSize(new Dimension(104, 25));
		jPanel27.setPreferredSize(new Dimension(152, 25));
		jPanel27.setLayout(borderLayout5);
		jLabelPriority.setMaximumSize(new Dimension(30, 15));
		jLabelPriority.setMinimumSize(new Dimension(30, 15));
		jLabelPriority.setPreferredSize(new Dimension(100, 15));
		jLabelPriority.setRequestFocusEnabled(true);
		jLabelPriority.setText("Priority");
		jLabelPriority.setLabelFor(jSlider1);
		jPanel28.setLayout(borderLayout7);
		jPanel28.setMinimumSize(new Dimension(222, 31));
		jPanel28.setPreferredSize(new Dimension(270, 31));
		gridLayout3.setRows(4);

		// Slider moves are pushed into model1 so the spinner shows the same priority.
		jSlider1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jSlider1_stateChanged(e);
			}
		});
		
		jSlider1.setMaximum(19);
		jSlider1.setMinimum(-20);
		jSlider1.setPaintLabels(false);
		jPanel21.setLocale(Locale.getDefault());
		jPanel21.setMinimumSize(new Dimension(240, 80));
		jPanel21.setPreferredSize(new Dimension(269, 80));
		jPanel24.setMinimumSize(new Dimension(240, 80));
		jPanel24.setPreferredSize(new Dimension(269, 80));
		jPanel11.setPreferredSize(new Dimension(307, 90));
		jPanel30.setMinimumSize(new Dimension(10, 5));
		jPanel30.setPreferredSize(new Dimension(10, 5));
		jPanel4.setMinimumSize(new Dimension(39, 25));
		jPanel4.setPreferredSize(new Dimension(87, 25));
		jPanel6.setMinimumSize(new Dimension(39, 25));
		jPanel6.setPreferredSize(new Dimension(87, 25));
		jPanel8.setMinimumSize(new Dimension(40, 25));
		jPanel8.setPreferredSize(new Dimension(87, 25));
		jPanel9.setMinimumSize(new Dimension(39, 25));
		jPanel9.setPreferredSize(new Dimension(87, 25));
		jPanel2.setBorder(border1);
		jPanel2.setLayout(borderLayout13);
		jPanel14.setLayout(borderLayout6);
		jLabelServer.setMinimumSize(new Dimension(150, 15));
		jLabelServer.setPreferredSize(new Dimension(240, 15));
		jLabelServer.setRequestFocusEnabled(true);
		jLabelServer.setText("Choose servers which perform monitor");
		jButtonStartSV.setPreferredSize(new Dimension(100, 25));
		jButtonStartSV.setText("Server");
		jButtonStartSV.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonStartSV_actionPerformed(e);
			}
		});
		jPanel15.setLayout(borderLayout14);
		jPanel13.setLayout(borderLayout17);
		jPanel16.setLayout(gridLayout4);
		gridLayout4.setColumns(1);
		jSpinner1.setPreferredSize(new Dimension(55, 24));
		
		jPanel113.add(jButtonBrowse, BorderLayout.EAST);
		jPanel113.add(jTextField5, BorderLayout.CENTER);
		jPanel21.add(jPanel14, BorderLayout.NORTH);
		jPanel25.add(jLabelTargetResource, BorderLayout.WEST);
		jPanel25.add(jPanel26, BorderLayout.CENTER);
		jPanel26.add(jPanel113, BorderLayout.NORTH);
		jPanel27.add(jLabelPriority, BorderLayout.WEST);
		jPanel27.add(jPanel28, BorderLayout.CENTER);
		jPanel28.add(jSlider1, BorderLayout.CENTER);
		
		jPanel27.add(jSpinner1, BorderLayout.EAST);
		jPanel11.add(jPanel30, null);
		jPanel11.add(jPanel27, null);
		
		jPanel9.add(jTextField4, null);
		jPanel9.add(jLabelStartMonitorWaitTimeSec, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelInterval, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(jTextField1, null);
		jPanel4.add(jLabelIntervalSec, null);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelTimo, BorderLayout.CENTER);
		jPanel5.add(jPanel6, BorderLayout.EAST);
		jPanel6.add(jTextField2, null);
		jPanel6.add(jLabelTimoSec, null);
		
		jPanel1.add(jPanel31,null);
        jPanel31.add(jCheckBoxDump, BorderLayout.WEST);
        
        jPanel1.add(jPanel32);//NotReconfirmation
        jPanel32.add(jCheckBoxNotReconfirmation, BorderLayout.WEST);
        
        jPanel1.add(jPanel33);//NotRecovery
        jPanel33.add(jCheckBoxNotRecovery, BorderLayout.WEST);
        
		jPanel1.add(jPanel7, null);
		jPanel7.add(jLabelTheNum, BorderLayout.CENTER);
		jPanel7.add(jPanel8, BorderLayout.EAST);
		jPanel1.add(jPanel10, null);
		jPanel10.add(jLabelStartMonitorWaitTime, BorderLayout.CENTER);
		jPanel10.add(jPanel9, BorderLayout.EAST);
		jPanel8.add(jTextField3, null);
		jPanel8.add(jLabelTheNumTim, null);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel21, BorderLayout.CENTER);
		jPanel15.add(jPanel11, BorderLayout.NORTH);
		jPanel14.add(jPanel24, BorderLayout.NORTH);
		jPanel24.add(jPanel110, null);
		jPanel110.add(jLabelMonitorTiming, BorderLayout.SOUTH);
		jPanel24.add(jPanel111, null);
		jPanel111.add(jRadioButtonAlways, BorderLayout.CENTER);
		jPanel24.add(jPanel112, null);
		jPanel14.add(jPanel25, BorderLayout.CENTER);
		jPanel112.add(jRadioButtonActivity, BorderLayout.NORTH);
		// The button group makes Always and Activity mutually exclusive; init() picks one from the
		// loaded timing value.
		buttonGroup1.add(jRadioButtonAlways);
		buttonGroup1.add(jRadioButtonActivity);
		jPanel21.add(jPanel15, BorderLayout.CENTER);
		jPanel2.add(jButtonStartSV, BorderLayout.EAST);
		jPanel2.add(jLabelServer, BorderLayout.CENTER);
		jPanel15.add(jPanel13, BorderLayout.CENTER);
		jPanel13.add(jPanel16, BorderLayout.NORTH);
		jPanel16.add(jPanel2, null);

		// 针对standard版本的处理
		if (clpHead.isStandard()) {
			this.jPanel1.remove(jPanel31);
			this.jPanel1.remove(jPanel32);
			this.jPanel1.remove(jPanel33);
			this.jPanel15.remove(jPanel11);
			this.jPanel15.remove(jPanel13);
			this.jPanel2.setPreferredSize(new Dimension(10, 40));
			this.jPanel2.setBorder(BorderFactory.createEmptyBorder(15, 10, 0, 10));
			this.jPanel15.add(jPanel2, BorderLayout.NORTH);
			gridLayout2.setRows(6);
		}else{
			this.jPanel2.setPreferredSize(new Dimension(10, 25));
		}
	
		// Spinner changes are copied to the slider by parsing the model value's text, e.g. Integer
		// 5 becomes "5", then 5.
		javax.swing.event.ChangeListener listener1 = new javax.swing.event.ChangeListener() {
		
	            public void stateChanged(javax.swing.event.ChangeEvent e){
			    SpinnerModel source = (SpinnerModel)e.getSource();
                            jSlider1.setValue(Integer.parseInt(source.getValue().toString()));
			};
		};
	
		model1.addChangeListener(listener1);
	}

	/**
	 * Loads labels and values and derives every enabled state. The numeric documents are installed
	 * before any setText, because replacing a field's document discards its text. Later steps
	 * override earlier ones: the timing-lock switch, then userw, then SSS.
	 */
	private void init() {
		//  语言文件设置
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelInterval, rb, getClass().toString(),
				"jLabelInterval");
		CalnotiaI18N.setBundle(jLabelIntervalSec, rb, getClass().toString(),
				"jLabelIntervalSec");
		CalnotiaI18N.setBundle(jLabelTheNum, rb, getClass().toString(),
				"jLabelTheNum");
		CalnotiaI18N.setBundle(jLabelTheNumTim, rb, getClass().toString(),
				"jLabelTheNumTim");
		CalnotiaI18N.setBundle(jLabelTimo, rb, getClass().toString(),
				"jLabelTimo");
		CalnotiaI18N.setBundle(jLabelTimoSec, rb, getClass().toString(),
				"jLabelTimoSec");
		CalnotiaI18N.setBundle(jCheckBoxDump, rb, getClass().toString(),
				"jCheckBoxDump");
		
		CalnotiaI18N.setBundle(jCheckBoxNotReconfirmation, rb, getClass().toString(),
				"jCheckBoxNotReconfirmation");
		
		CalnotiaI18N.setBundle(jCheckBoxNotRecovery, rb, getClass().toString(),
				"jCheckBoxNotRecovery");
		
		CalnotiaI18N.setBundle(jLabelStartMonitorWaitTime, rb, getClass()
				.toString(), "jLabelStartMonitorWaitTime");
		CalnotiaI18N.setBundle(jLabelStartMonitorWaitTimeSec, rb, getClass()
				.toString(), "jLabelStartMonitorWaitTimeSec");

		CalnotiaI18N.setBundle(jLabelMonitorTiming, rb, getClass().toString(),
				"jLabelMonitorTiming");
		CalnotiaI18N.setBundle(jRadioButtonAlways, rb, getClass().toString(),
								"jRadioButtonAlways");
		CalnotiaI18N.setBundle(jRadioButtonActivity, rb, getClass().toString(),
								"jRadioButtonActivity");
		CalnotiaI18N.setBundle(jLabelTargetResource, rb, getClass().toString(),
				"jLabelTargetResource");
		CalnotiaI18N.setBundle(jButtonBrowse, rb, getClass().toString(),
				"jButtonBrowse");
		CalnotiaI18N.setBundle(jLabelPriority, rb, getClass().toString(),
								"jLabelPriority");
		CalnotiaI18N.setBundle(jLabelServer, rb, getClass().toString(),
				"jLabelServer");
		CalnotiaI18N.setBundle(jButtonStartSV, rb, getClass().toString(),
				"jButtonStartSV");
		jTextField1.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 3));
		jTextField2.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 3));
		jTextField3.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 3));
		jTextField4.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 4));

		// Windows服务器上不显示优先度
		if (clpHead.isWindowsServer()) {
			jPanel11.remove(jPanel27);
		}		
		
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				resName, resType);

		int radioButton = 0;
		// The lock mode must parse as an integer; a missing or non-numeric policy value makes
		// parseInt throw.
		iTimingLock = Integer.parseInt(mon.getPolicyProperty(pathTiminglock));
		String notReconfirmationSet = null;
		String notReconfirmationUse = null;
		String notRecoverySet = null;
		String notRecoveryUse = null;

		// Wizard branch, reading policy defaults. An empty dumpcollect/set counts as 0 and removes
		// the dump row, e.g. "" becomes "0", and the row is removed.
		if (wizard) {
			String dumpSet = mon.getPolicyProperty(pathDumpSet);
			
			notReconfirmationSet = mon.getPolicyProperty(pathNotReconfirmationSet);
			notReconfirmationUse = mon.getPolicyProperty(pathNotReconfirmationUse);
			
			notRecoverySet = mon.getPolicyProperty(pathNotRecoverySet);
			notRecoveryUse = mon.getPolicyProperty(pathNotRecoveryUse);
			if (dumpSet == null || dumpSet.trim().length() == 0) {
				dumpSet = Integer.toString(CLP_DUMP_SET_OFF);
				
			}
			clpHead.LOG(8, "dumpcollect/set: " + dumpSet);
			
			if( Integer.parseInt(dumpSet) != CLP_DUMP_SET_ON ) {
				this.jPanel1.remove(jPanel31);
			} else {
				// genw的异步监视模式下该选择框不可用
				if(isGenwAsync){
					this.checkBoxDump = CLP_CHECK_DUMP_OFF;
					jCheckBoxDump.setEnabled(false);
					checkBoxDump = CLP_CHECK_DUMP_OFF;
				} else {
					if(mon.getPolicyProperty(pathDumpUse) == null || mon.getPolicyProperty(pathDumpUse).trim().length() == 0){
						checkBoxDump = CLP_CHECK_DUMP_OFF;					
					} else {
						this.checkBoxDump = Integer.parseInt(mon.getPolicyProperty(pathDumpUse));}
				}
			}

			// In the wizard, the target always starts empty, whatever the default timing.
			jTextField1.setText(mon.getPolicyProperty(pathInterval));
			jTextField2.setText(mon.getPolicyProperty(pathTimeout));
			jTextField4.setText(mon.getPolicyProperty(pathFirst));
			if (!isUserw) {
				jTextField3.setText(mon.getPolicyProperty(pathRetry));
				radioButton = Integer.parseInt(mon.getPolicyProperty(pathTiming));
				jTextField5.setText("");
			} else {
				jTextField3.setText("");
				jTextField5.setText("");
			}
			// Priority falls back from the resource value to the cluster-wide monitors value, then
			// to "0". The slider is then aligned with the spinner, e.g. nothing set gives 0 on
			// both.
			String strPriority = mon.getPolicyProperty(pathPriority);
			if (strPriority == null || strPriority.length() == 0) {
				strPriority = clpHead.getCfgCluster().getPolicyProperty(pathMonitors + pathPriority);
			}
			if (strPriority == null || strPriority.length() == 0) {
				strPriority = "0";
			}
			model1.setValue(new Integer(strPriority));
			jSlider1.setValue(Integer.parseInt(model1.getValue().toString()));
		} else {
			String dumpSet = mon.getProperty( pathDumpSet );
			
			notReconfirmationSet = mon.getProperty(pathNotReconfirmationSet);
			notReconfirmationUse = mon.getProperty(pathNotReconfirmationUse);
			
			notRecoverySet = mon.getProperty(pathNotRecoverySet);
			notRecoveryUse = mon.getProperty(pathNotRecoveryUse);
			
			if (dumpSet == null || dumpSet.trim().length() == 0) {
				dumpSet = Integer.toString(CLP_DUMP_SET_OFF);
			}
			clpHead.LOG(8, "dumpcollect/set: " + dumpSet);
			
			if(Integer.parseInt(dumpSet) != CLP_DUMP_SET_ON) {
				this.jPanel1.remove(jPanel31);
				this.checkBoxDump = CLP_CHECK_DUMP_OFF;
			} else {
				if(mon.getProperty(pathDumpUse) == null || mon.getProperty(pathDumpUse).trim().length() == 0) {
					this.checkBoxDump = CLP_CHECK_DUMP_OFF;					
				} else {
					this.checkBoxDump = Integer.parseInt(mon.getProperty(pathDumpUse));					
				}
			}
			clpHead.LOG(8, "notreconfirmation/set: " + notReconfirmationSet);
			clpHead.LOG(8, "notreconfirmation/use: " + notReconfirmationUse);
			
			clpHead.LOG(8, "notrecovery/set: " + notRecoverySet);
			clpHead.LOG(8, "notrecovery/use: " + notRecoveryUse);
			
			jTextField1.setText(mon.getProperty(pathInterval));
			jTextField2.setText(mon.getProperty(pathTimeout));
			jTextField4.setText(mon.getProperty(pathFirst));
			if (!isUserw) {
				jTextField3.setText(mon.getProperty(pathRetry));
				radioButton = Integer.parseInt(mon.getProperty(pathTiming));

				// Timing 0 means Always, so the stored target is ignored and shown empty.
				if( radioButton == 0 ){
					jTextField5.setText("");
				} else {
					jTextField5.setText(mon.getProperty(pathObject));}
			} else {
				jTextField3.setText("");
				jTextField5.setText("");
			}
			String strPriority = null;
			strPriority = mon.getProperty(pathPriority);
			if (strPriority == null || strPriority.length() == 0) {
				strPriority = clpHead.getCfgCluster().getPolicyProperty(pathMonitors + pathPriority);
			}
			if (strPriority == null || strPriority.length() == 0) {
				strPriority = "0";
			}
			model1.setValue(new Integer(strPriority));
			jSlider1.setValue(Integer.parseInt(model1.getValue().toString()));  
		}

		
		// 未设定时使用默认值
		if (notReconfirmationSet == null || notReconfirmationSet.trim().length() == 0) {
			notReconfirmationSet = CLP_CHECK_NOTRECONFIRMATION_CANOT_SET;
		}
		if (notReconfirmationUse == null || notReconfirmationUse.trim().length() == 0) {
			notReconfirmationUse = CLP_CHECK_NOTRECONFIRMATION_USE_OFF;
		}
		if (notRecoverySet == null || notRecoverySet.trim().length() == 0) {
			notRecoverySet = CLP_CHECK_NOTRECOVERY_CANOT_SET;
		}
		if (notRecoveryUse == null || notRecoveryUse.trim().length() == 0) {
			notRecoveryUse = CLP_CHECK_NOTRECOVERY_USE_OFF;
		}
		// Stored before the checkbox states are set, because selecting NotReconfirmation below can
		// fire its item handler, which reads this flag.
		notRecoverySetBK = notRecoverySet;
		
		// 外层多选框可配置，会初始化为使能，将配置结果赋值给内层多选框
		if (CLP_CHECK_NOTRECONFIRMATION_CANOT_SET.equals(notReconfirmationSet)) {
			this.jCheckBoxNotReconfirmation.setEnabled(false);
			this.jCheckBoxNotReconfirmation.setSelected(false);
			this.jCheckBoxNotRecovery.setEnabled(false);
			this.jCheckBoxNotRecovery.setSelected(false);
		} else {
			this.jCheckBoxNotReconfirmation.setEnabled(true);
			this.jCheckBoxNotReconfirmation.setSelected(
					CLP_CHECK_NOTRECONFIRMATION_USE_ON.equals(notReconfirmationUse));
			
			if (!this.jCheckBoxNotReconfirmation.isSelected()) {
				this.jCheckBoxNotRecovery.setEnabled(false);
				this.jCheckBoxNotRecovery.setSelected(false);
				
			} else if (CLP_CHECK_NOTRECOVERY_CANOT_SET.equals(notRecoverySet)) {
				this.jCheckBoxNotRecovery.setEnabled(false);
				this.jCheckBoxNotRecovery.setSelected(false);
				
			} else {
				this.jCheckBoxNotRecovery.setEnabled(true);
				this.jCheckBoxNotRecovery.setSelected(
						CLP_CHECK_NOTRECOVERY_USE_ON.equals(notRecoveryUse));
			}
		}
		
		// Timing 0 selects Always and greys the target row. Any other value selects Activity, with
		// Browse still greyed under lock mode 2.
		if (radioButton == 0) {
			this.jRadioButtonAlways.setSelected(true);
			this.jLabelTargetResource.setEnabled(false);
			this.jButtonBrowse.setEnabled(false);
			this.jTextField5.setEnabled(false);

		} else {
			this.jRadioButtonActivity.setSelected(true);
			if (iTimingLock == CLP_MON_TIMINGLOCK_ON_DISABLE) {
				this.jButtonBrowse.setEnabled(false);
			} else {
				this.jButtonBrowse.setEnabled(true);}
			this.jLabelTargetResource.setEnabled(true);
			this.jTextField5.setEnabled(true);
		}

        // The server button is usable only when the policy "actsrv" parses to 1; a missing value
        // disables it as well.
        String actsev = mon.getPolicyProperty("actsrv");
        if( actsev==null || !(Integer.parseInt(actsev) == 1) )
        {
            this.jButtonStartSV.setEnabled(false);
            this.jLabelServer.setEnabled(false);
        }

		if( checkBoxDump == 1 ) {
			this.jCheckBoxDump.setSelected(true);
		} else {
			this.jCheckBoxDump.setSelected(false);
		}

		// Snapshot of the loaded values for the dialog-mode change checks.
		textFieldBK1 = this.jTextField1.getText();
		textFieldBK2 = this.jTextField2.getText();
		textFieldBK3 = this.jTextField3.getText();
		textFieldBK4 = this.jTextField4.getText();
		textFieldBK5 = this.jTextField5.getText();
		radioButtonBK = radioButton;
		checkBoxDumpBK = checkBoxDump;

		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
        
		// 监视时机锁定为LOCK时
		if( CLP_MON_TIMINGLOCK_ON == Integer.parseInt(mon.getPolicyProperty(pathTiminglock)) ){
			if( radioButton == 0 ){
				// TimingLock为LOCK, MonitorTiming为Always的创建和编辑
				jRadioButtonActivity.setEnabled(false);
				jRadioButtonAlways.setEnabled(true);
			}else {
				// TimingLock为LOCK, MonitorTiming为Activity的创建和编辑
				jRadioButtonActivity.setEnabled(true);
				jRadioButtonAlways.setEnabled(false);
			}
		}else {
			// 监视时机锁定为OFF
			jRadioButtonActivity.setEnabled(true);
			jRadioButtonAlways.setEnabled(true);
		}
		// 判断是否监视时机和监视目标都要锁定
		switch(iTimingLock) {
			case CLP_MON_TIMINGLOCK_OFF:
				// 监视时机可任意设置
				jRadioButtonActivity.setEnabled(true);
				jRadioButtonAlways.setEnabled(true);
				break;

			case CLP_MON_TIMINGLOCK_ON:
				if( radioButton == 0 ){
					// TimingLock为LOCK, MonitorTiming为Always的创建和编辑
					jRadioButtonActivity.setEnabled(false);
					jRadioButtonAlways.setEnabled(true);
				}else {
					// TimingLock为LOCK, MonitorTiming为Activity的创建和编辑
					jRadioButtonActivity.setEnabled(true);
					jRadioButtonAlways.setEnabled(false);
				}
				break;

			case CLP_MON_TIMINGLOCK_ON_DISABLE:
				if( radioButton == 0 ){
					jRadioButtonActivity.setEnabled(false);
					jRadioButtonAlways.setEnabled(true);
				}else {
					jRadioButtonActivity.setEnabled(true);
					jRadioButtonAlways.setEnabled(false);
				}
				// 监视目标置灰不可设定
				jButtonBrowse.setEnabled(false);
				break;
			}
		// 当为userw时
		if( isUserw ){
			jTextField3.setText("");
			jTextField3.setEditable(false);
			jTextField3.setEnabled(false);
			jTextField5.setText("");
			jTextField5.setEnabled(false);
			jRadioButtonActivity.setEnabled(false);
			jRadioButtonAlways.setEnabled(false);
			
			jLabelMonitorTiming.setEnabled(false);
			jLabelTargetResource.setEnabled(false);
			jLabelTheNum.setEnabled(false);
			jLabelTheNumTim.setEnabled(false);
			
			jButtonBrowse.setEnabled(false);
		}
		// SSS disables the server selection regardless of actsrv.
		if( clpHead.isSSS() ) {
			jButtonStartSV.setEnabled(false);
			jLabelServer.setEnabled(false);
		}

	}

	/**
	 * The first call stores btn and head and runs init(). Later calls re-run init() only when the
	 * type differs from the previous non-null one. With the same genw type, a change in the shared
	 * async flag only updates the dump checkbox. In wizard mode the button and focus are refreshed
	 * on every call.
	 */
	public void openCB(
		JButton btn,
		CalnotiaHead head, String name, String type, String serverName) {
		boolean isChgType = false;
		if( this.resType!=null && !this.resType.equals(type) ) {
			isChgType = true;
		}
		resName = name;
		resType = type;
		isUserw = ( this.resType.equals("userw") )?true:false;
		isGenw = ( this.resType.equals("genw") )?true:false;

		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			// 获取genw同步监视模式的初始状态
			if (this.resType.equals("genw")) {
				// genw reads the sync mode from the shared instance so the dump checkbox matches
				// it during init().
				monResMon = (TabMonResMonitor)clpHead.getTabMonResMonitor();
				isGenwAsync = monResMon.isGenwAsync;
			}
			init();
		} else if( isChgType ) {
			// 根据新的type重新判断创建向导的一些处理
			if (isGenw) {
				monResMon = (TabMonResMonitor)clpHead.getTabMonResMonitor();
				isGenwAsync = monResMon.isGenwAsync;
			}
			init();
		} else if(isGenw && isGenwAsync != monResMon.isGenwAsync) {
			// 在类型没有变化时，判断同步监视模式的变化
			isGenwAsync = monResMon.isGenwAsync;
			//设置dumpcollect的使能状态
			this.setDumpCollectDisableForGenw(isGenwAsync);
			clpHead.LOG(8, "tabMonRes:  " + monResMon.isGenwAsync);
		}

		isFirst = false;
		if (wizard) {
			applyBtn.setEnabled(checkInputDatas());
			this.jTextField1.requestFocusInWindow();
		}
	}
    // 应用前的输入检查
	public boolean applyBeforeCB() {
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);

		if (!CalnotiaUtil
				.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField1))
			return false;
		if (!CalnotiaUtil
				.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2))
			return false;
		if( isUserw ) {
            int interval = Integer.parseInt(jTextField1.getText().toString());
            int timeout = Integer.parseInt(jTextField2.getText().toString());
            
            jTextField4_focusLost(null);
            if (interval > timeout || interval == timeout)
            {
            	WinMsgBox.showDialog(clpHead, parent, clpHead
						.getTabTitle(wizard, this),
                        6003);
                return false;
            }
			if (!CalnotiaUtil.checkNumeric(clpHead, parent,
					clpHead.getTabTitle(wizard, this), jTextField4))
				return false;
		} else {
			jTextField3_focusLost(null);
			jTextField4_focusLost(null);
			if (!CalnotiaUtil
					.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField3))
				return false;
			if (!CalnotiaUtil.checkNumeric(clpHead, parent,
					clpHead.getTabTitle(wizard, this), jTextField4))
				return false;
			if (jRadioButtonActivity.isSelected() &&
                    (jTextField5.getText() == null || jTextField5.getText().length() == 0)) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                        CalnotiaHead.getLabelForMsg(jLabelTargetResource.getText()),
                        19);
				return false;
			}
        }
		return true;
	}
    // Dialog上点击OK和Apply时调用方法的实现
	public void applyCB() {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				resName, resType);
		
		mon.setProperty(pathInterval, jTextField1.getText());
		mon.setProperty(pathTimeout, jTextField2.getText());
		mon.setProperty(pathFirst, jTextField4.getText());
		if( jCheckBoxDump.isSelected() ) {
			mon.setProperty(pathDumpUse,
					Integer.toString(CLP_CHECK_DUMP_ON));
		} else {
			mon.setProperty(pathDumpUse,
					Integer.toString(CLP_CHECK_DUMP_OFF));
		}
		mon.setProperty(pathNotReconfirmationUse, jCheckBoxNotReconfirmation.isSelected() ? 
		        CLP_CHECK_NOTRECONFIRMATION_USE_ON : CLP_CHECK_NOTRECONFIRMATION_USE_OFF);
		mon.setProperty(pathNotRecoveryUse, jCheckBoxNotRecovery.isSelected() ? 
		        CLP_CHECK_NOTRECOVERY_USE_ON : CLP_CHECK_NOTRECOVERY_USE_OFF);
		if( isUserw ){
			mon.setProperty( pathObject , "");
		}else {
		mon.setProperty(pathRetry, jTextField3.getText());
		
			// 选择Always
			if( jRadioButtonAlways.isSelected() ){
			mon.setProperty(pathTiming, Integer
					.toString(0));
				mon.setProperty( pathObject , "");
			}
			// 选择Activity
			else {
				mon.setProperty(pathTiming, Integer
						.toString(1));
				// 选择了Activity同时应存在数据
				mon.setProperty( pathObject , jTextField5.getText());
			}

		
		}
		if( clpHead.isLinuxServer() ){
			mon.setProperty(pathPriority, model1.getValue().toString());
		}

		// 备份old的数据
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();

		if( jRadioButtonAlways.isSelected() ) {
			radioButtonBK = 0;
		} else {
			radioButtonBK = 1;
		}
        if( jCheckBoxDump.isSelected() ) {
			checkBoxDumpBK = CLP_CHECK_DUMP_ON;
		} else {
			checkBoxDumpBK = CLP_CHECK_DUMP_OFF;
		}
		// FailDetect Server Config
		if( serverDlg!=null && wizard && serverDlg.isOK() ) {
			serverDlg.saveData();
		}
		if( !wizard ) {
			applyBtn.setEnabled(false);
		}
	}
    // 对象关闭方法的实现
	public boolean closeCB() {
		return true;
	}

	/**
	 * An empty interval or one below 1 is replaced with the configured value, e.g. "0" reverts. In
	 * the wizard, the apply state is re-evaluated since the text changed without focus.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		if( jTextField1.getText().length()==0 ||
            Integer.parseInt(jTextField1.getText())<1 ) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead
					.getCfgCluster(), resName, resType);
			if (wizard) {
				jTextField1.setText(mon.getPolicyProperty(pathInterval));
				applyBtn.setEnabled(checkInputDatas());
			} else {jTextField1.setText(mon.getProperty(pathInterval));}
				}
			}
    //重新设置OK和Apply按钮的状态
	void jTextField1_caretUpdate(CaretEvent e) {
		if (!jTextField1.isFocusOwner())
			return;
		if (wizard) {
			applyBtn.setEnabled(checkInputDatas());
		} else if (!jTextField1.getText().equals(textFieldBK1)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Timeout has a minimum of 5, so "3" or an empty field reverts to the configured value.
	 */
	void jTextField2_focusLost(FocusEvent e) {
		if( jTextField2.getText().length()==0 ||
            Integer.parseInt(jTextField2.getText())<5 ) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead
					.getCfgCluster(), resName, resType);
			if (wizard) {
				jTextField2.setText(mon.getPolicyProperty(pathTimeout));
				applyBtn.setEnabled(checkInputDatas());
			} else {jTextField2.setText(mon.getProperty(pathTimeout));}
		}
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		if (!jTextField2.isFocusOwner())
			return;
		if (wizard) {
			applyBtn.setEnabled(checkInputDatas());
		} else if (!jTextField2.getText().equals(textFieldBK2)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Only an empty retry count reverts; 0 is accepted.
	 */
	void jTextField3_focusLost(FocusEvent e) {
		if (jTextField3.getText().length() == 0) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead
					.getCfgCluster(), resName, resType);
			if (wizard) {
				jTextField3.setText(mon.getPolicyProperty(pathRetry));
				applyBtn.setEnabled(checkInputDatas());
			} else {	jTextField3.setText(mon.getProperty(pathRetry));}
		}
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		if (!jTextField3.isFocusOwner())
			return;
		if (wizard) {
			applyBtn.setEnabled(checkInputDatas());
		} else if (!jTextField3.getText().equals(textFieldBK3)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Only an empty first-monitor wait reverts.
	 */
	void jTextField4_focusLost(FocusEvent e) {
		if (jTextField4.getText().length() == 0) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead
					.getCfgCluster(), resName, resType);
			if (wizard) {
				jTextField4.setText(mon.getPolicyProperty(pathFirst));
				applyBtn.setEnabled(checkInputDatas());
			} else {	jTextField4.setText(mon.getProperty(pathFirst));}
		}
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		if (!jTextField4.isFocusOwner())
			return;
		if (wizard) {
			applyBtn.setEnabled(checkInputDatas());
		} else if (!jTextField4.getText().equals(textFieldBK4)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Always greys the target row. In dialog mode, apply is enabled only if the saved timing was
	 * not Always.
	 */
	void jRadioButtonAlways_actionPerformed(ActionEvent e) {
		jLabelTargetResource.setEnabled(false);
		jButtonBrowse.setEnabled(false);
		jTextField5.setEnabled(false);
		if (wizard) {
			applyBtn.setEnabled(checkInputDatas());
		} else if (	radioButtonBK != 0 ) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Activity re-enables the target row, keeping Browse grey under lock mode 2.
	 */
	void jRadioButtonActivity_actionPerformed(ActionEvent e) {
		if( iTimingLock == CLP_MON_TIMINGLOCK_ON_DISABLE ){
			jButtonBrowse.setEnabled(false);
		} else {
			jButtonBrowse.setEnabled(true);
		}
		jLabelTargetResource.setEnabled(true);
		jTextField5.setEnabled(true);
		if (wizard) {
			applyBtn.setEnabled(checkInputDatas());
		} else if (	radioButtonBK != 1 ) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Opens the resource chooser seeded with the current target and the policy's timingtarget;
	 * pidw passes an extra argument 2. Once showDialog returns, a dialog not confirmed with
	 * selectedOK leaves the field and button untouched.
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				resName, resType);
		PropMonitorResBrowse dlg = null;
		if( resType.equals("pidw") ){
			dlg = new PropMonitorResBrowse(owner, clpHead, jTextField5.getText(), "rsc",
					mon.getPolicyProperty(pathTimingtarget), 
					CalnotiaHead.getLabelForMsg(jLabelTargetResource.getText()),2);
		} else {
		
			dlg = new PropMonitorResBrowse(owner, clpHead, jTextField5.getText(), "rsc",
				mon.getPolicyProperty(pathTimingtarget), 
				CalnotiaHead.getLabelForMsg(jLabelTargetResource.getText()));
		}
		clpHead.showDialog(owner, dlg);
		if( !(dlg.selectedOK) ){
			return;
		}
		jTextField5.setText(dlg.selectedItem);				
		if (wizard) {
			applyBtn.setEnabled(checkInputDatas());
		} else {applyBtn.setEnabled(true);}
	}

	/**
	 * Wizard gate for the apply button. It fails if interval, timeout or first wait is empty. For
	 * non-userw types it also fails on an empty retry count or on Activity without a target.
	 * Numeric ranges are left to focusLost and applyBeforeCB.
	 */
	private boolean checkInputDatas() {
		if( (jTextField1.getText().length()==0) ||
			(jTextField2.getText().length()==0) ||
			(jTextField4.getText().length()==0) ) {
			return false;
		}
		if( !isUserw ){
			if( jTextField3.getText().length()==0 ) {
				return false;
		}
		if( jRadioButtonActivity.isSelected() && !isUserw &&
                (jTextField5.getText()==null || jTextField5.getText().length()==0) ) {
			return false;
		}
		}
		return true;
	}

	/**
	 * Keeps the spinner in step with the slider; after the first open, a move enables apply in
	 * dialog mode only.
	 */
	void jSlider1_stateChanged(ChangeEvent e) {
		model1.setValue(new Integer(jSlider1.getValue()));
		if( isFirst ) return;
		if( !wizard ) {applyBtn.setEnabled(true);}
	}

	/**
	 * The wizard reuses one server dialog, so its choices survive until applyCB saves them. Dialog
	 * mode builds a new one on each click.
	 */
	void jButtonStartSV_actionPerformed(
			ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		if( wizard ) {
			if( serverDlg==null ) {
				serverDlg = new PropMonitorResFailDetectSv(owner, clpHead, resName, resType, wizard);
			}
		} else {
			serverDlg = new PropMonitorResFailDetectSv(owner, clpHead, resName, resType, wizard);
		}
		clpHead.showDialog(owner, serverDlg);
	}

	void jCheckBoxDump_itemStateChanged(ItemEvent e) {
		if( isFirst ) return;
		if( !wizard ) {applyBtn.setEnabled(true);}
	}
	
	/**
	 * Unchecking clears NotRecovery. NotRecovery is enabled only while this box is checked and its
	 * own set flag allows it. This runs before the isFirst check, so the dependency also holds
	 * during init().
	 */
	void jCheckBoxNotReconfirmation_itemStateChanged(ItemEvent e) {
		if (!jCheckBoxNotReconfirmation.isSelected()) {
			jCheckBoxNotRecovery.setSelected(false);
		}
		jCheckBoxNotRecovery.setEnabled(jCheckBoxNotReconfirmation.isSelected()
				&& !CLP_CHECK_NOTRECOVERY_CANOT_SET.equals(notRecoverySetBK));
		if (isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	
	void jCheckBoxNotRecovery_itemStateChanged(ItemEvent e) {
		if (isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	
	}
	
	/**
	 * true clears and disables the dump checkbox; false re-enables it without restoring any
	 * earlier selection. The flag is recorded so the next openCB sees no change.
	 */
	void setDumpCollectDisableForGenw(boolean isCheck){
		if(isCheck) {
			checkBoxDump = CLP_CHECK_DUMP_OFF;
			jCheckBoxDump.setSelected(false);
		}
		jCheckBoxDump.setEnabled(!isCheck);
		isGenwAsync = isCheck;
	}
	
	boolean getTest() {
		return isGenwAsync;
	}

}
