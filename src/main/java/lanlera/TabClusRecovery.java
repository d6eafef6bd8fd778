/*
 * Shows and edits cluster-wide recovery settings in a Swing tab: reboot limits, agent restart
 * limits, the forced-stop (kill) agent and its script, the recovery action for fatal faults, the
 * isolation and no-recovery flags, and the action taken when a group resource stalls. The
 * constructor only builds the layout. openCB must run first: it stores the apply button and head
 * and calls init, which reads each value from the CalnotiaCfgClus config into the widgets and
 * copies them into the BK snapshot fields. Listeners compare edits with those snapshots, or react
 * to any change, to enable the apply button. applyBeforeCB checks the numeric fields, and applyCB
 * writes the widgets back to the config and refreshes the snapshots. The Initialize button loads
 * policy defaults into the widgets; nothing reaches the config until the next apply.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaDataTrek;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import fenrilor.PropCommonScript;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Implements the CalnotiaPlugIF callbacks. Most widgets have a companion BK field that holds the
 * value last loaded or applied, and those pairs decide when the apply button is enabled.
 */
public class TabClusRecovery extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout9 = new BorderLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private FlowLayout flowLayout3 = new FlowLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout5 = new GridLayout();
	private GridLayout gridLayout6 = new GridLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private Border border5;
	private Border border6;
	private TitledBorder titledBorder4;
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private JLabel jLabelTime = new JLabel();
	private JLabel jLabelHour = new JLabel();
	private JLabel jLabelResetTime = new JLabel();
	private JLabel jLabelMaxRebootCount = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private Border border25;
	private TitledBorder titledBorder24;
	private JPanel jPanel22 = new JPanel();
	private JPanel jPanel23 = new JPanel();
	private JPanel jPanel24 = new JPanel();
	private JPanel jPanel25 = new JPanel();
	private JPanel jPanel26 = new JPanel();
	private JPanel jPanel27 = new JPanel();
	private JPanel jPanel28 = new JPanel();
	private JPanel jPanel29 = new JPanel();
	private JPanel jPanel30 = new JPanel();
	private JPanel jPanel31 = new JPanel();
	private JPanel jPanel32 = new JPanel();
	private JPanel jPanel33 = new JPanel();
	private JPanel jPanel34 = new JPanel();
	private JPanel jPanel35 = new JPanel();
	private JPanel jPanel36 = new JPanel();
	private JPanel jPanel37 = new JPanel();

	private JTextField jTextField21 = new JTextField();
	private JComboBox jComboBoxRAOMRC = new JComboBox();
	/**
	 * Text of the agent-recovery combo's selection at the last load or apply, compared by the
	 * Initialize handler.
	 */
	private String jComboBoxRAOMRCBK = null;
	private GridLayout gridLayout21 = new GridLayout();
	private JLabel jLabelTime21 = new JLabel();
	private JLabel jLabelMRC = new JLabel();
	private JLabel jLabelRAOMRC = new JLabel();
	private String textFieldBK21 = null;

	/** Max Restart Count */
	public static final String xmlPathMaxRestartCount = "rm/agent/retrynum";
	/**
	 * Holds one of the values in recoveryActionKeyAddValue, written only when a jraw or sraw
	 * monitor license is registered.
	 */
	public static final String xmlPathRAOMRC = "rm/agent/action";

	/**
	 * Maps agent-recovery combo positions to stored values: position 0 stores 1, 1 stores 3, 2
	 * stores 4 and 3 stores 5. Both conversion methods fall back to position 1, which is value 3.
	 */
	private int[] recoveryActionKeyAddValue = new int[] { 1, 3, 4, 5 };

	/**
	 * Maps jComboBox2 positions to the number written to the pm exec recover keys, one array per
	 * platform branch; on Windows, position 2 stores 7.
	 */
	private int[] dispActionWin = new int[] { 5, 6, 7 };
	private int[] dispActionLinSol = new int[] { 2, 3 };
	private int[] dispActionBMCA20X0b = new int[] { 2, 3, 5, 6, 7, 8, 9, 10, 11, 12 };

	/**
	 * Positions removed from the full jComboBox2 item list in init, walked from the last entry so
	 * each removal leaves lower positions in place. Within 0 to 15, the Windows list leaves 5, 6
	 * and 7, and the Linux/Solaris list leaves 2 and 3.
	 */
	private int[] removeActionWin = new int[] { 0, 1, 2, 3, 4, 8, 9, 10, 11, 12, 13, 14, 15 };
	private int[] removeActionLinSol = new int[] { 0, 1, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
	private int[] removeActionBMCA20X0b = new int[] { 0, 1, 4, 5, 6, 7 };
	/**
	 * When true, combo changes, checkbox changes and the Initialize button never enable the apply
	 * button, and message dialogs are parented to this panel.
	 */
	private boolean wizard = true;
	/**
	 * Set once by openCB; while it is null, openCB treats the tab as not yet opened. The caret
	 * handlers call it directly, so they need openCB to have run first.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	/**
	 * Assigned in init and reassigned by the Initialize handler; the focus-lost handlers and
	 * applyCB read it, so they also need init to have run.
	 */
	private CalnotiaCfgClus ctClus = null;
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private Component parentComp; // message dialog parent component

	/** Max Reboot Count */
	public static final String xmlPathMaxRebootRc = "reg/rc/halt/count";
	/**
	 * The limit is kept under two keys: init and the focus-lost handler read only the rc key,
	 * while applyCB writes the same field text to both rc and rm.
	 */
	public static final String xmlPathMaxRebootRm = "reg/rm/halt/count";
	/** Max Reboot Count Reset Time */
	public static final String xmlPathMaxRebootResetRc = "reg/rc/halt/reset";
	/**
	 * Same rc/rm pairing as the reboot count: the reset time is read from rc and written to both
	 * keys.
	 */
	public static final String xmlPathMaxRebootResetRm = "reg/rm/halt/reset";
	/** Forced STOP Agent settings base path */
	private String pathForcestopS = "cluster/forcestop/";
	/** Isolation Settings */
	private String pathIsolate = "cluster/isolate";
	/**
	 * Parent of the rsctoaction key and the rsctoactionlist policy list; applyCB removes this
	 * whole subtree when the chosen stall action equals the policy default.
	 */
	private String pathRsctimeout = "cluster/rsctimeout";
	/**
	 * Stored as "1" or "0"; any other stored text loads as unchecked.
	 */
	private static final int ISOLATE_ON = 1;
	private static final int ISOLATE_OFF = 0;
	/** Whether to use FORCE STOP Agent */
	private String pathForcestopUse = pathForcestopS + "use";
	/**
	 * Only the stored string "1" loads as checked; applyCB stores "1" or "0".
	 */
	private static final int USE_FS_ON = 1;
	private static final int USE_FS_OFF = 0;
	/** Forced STOP Agent Action */
	private String pathAction = pathForcestopS + "action";
	/** Forced STOP Agent Action (Option List) */
	private String pathActionitem = pathForcestopS + "actionitem";
	/** Forced STOP Agent Timeout */
	private String pathTimeout = pathForcestopS + "timeout";
	/** Whether to execute a script at forced stop */
	private static final int USE_NPSCRIPT_ON = 1;
	private static final int USE_NPSCRIPT_OFF = 0;
	/** Script Settings */
	private String pathNpscript = "cluster/npscript";
	/** Whether to execute a script at forced stop */
	private String pathNpscriptUse = "cluster/npscript/use";
	/** Server Recovery Action for Fatal Fault */
	private String pathPm = "pm/";
	/**
	 * Recovery keys for exec0, exec1 and exec2. setAbnorAction writes exec2 only on non-Windows
	 * platforms, and getAbnorAction reads only exec0.
	 */
	private String pathExec0Recv = pathPm + "exec0" + "/" + "recover";
	private String pathExec1Recv = pathPm + "exec1" + "/" + "recover";
	private String pathExec2Recv = pathPm + "exec2" + "/" + "recover";

	/**
	 * True until openCB finishes init, so the item events raised by init's own setSelectedIndex
	 * and setSelectedItem calls do not enable the apply button.
	 */
	private boolean isFirst = true;

	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanelUseNpscript = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanelVm = new JPanel();
	JLabel jLabelVm = new JLabel();
	JButton jButtonVm = new JButton();
	/**
	 * Owner dialog, looked up again each time a settings dialog is opened.
	 */
	private Dialog owner = null;

	JPanel jPanel41 = new JPanel();
	JPanel jPanel42 = new JPanel();
	JLabel jLabel41 = new JLabel();
	JButton jButton41 = new JButton();
	JLabel jLabel42 = new JLabel();
	JButton jButton42 = new JButton();
	private JPanel jPanel45 = new JPanel();
	private JLabel jLabel45 = new JLabel();
	private JComboBox jComboBox45 = new JComboBox();
	/**
	 * The ListItem object itself, compared by identity in the Initialize handler; this works
	 * because initJCombox45 fills the combo only once, in init.
	 */
	private ListItem jComboBox45BK = null;

	private PropCommonScript dlgScript = null;
	private PropClusRecoveryVmSetting dlgTune = null;
	private PropClusSurviveHandle dlgSurvive = null;
	private PropClusServerActiveSurvive dlgServerActiveSurvive = null;
	private HashMap<String, String> BKvm;
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	BorderLayout borderLayout10 = new BorderLayout();
	BorderLayout boderlayoutUseNpscript = new BorderLayout();
	JCheckBox jCheckBoxUseNpscript = new JCheckBox();
	boolean jCheckBoxUseNpscriptBK = false;
	JButton jButtonScriptSettings = new JButton();
	JCheckBox jCheckBoxUseKill = new JCheckBox();
	boolean jCheckBoxUseKillBK = false;
	JCheckBox jCheckBoxIsolate = new JCheckBox();
	boolean jCheckBoxIsolateBK = false;
	JLabel jLabelAction = new JLabel();
	JComboBox jComboBox1 = new JComboBox();
	String jComboBox1BK = null;
	JLabel jLabelTimeout = new JLabel();
	JPanel jPanel9 = new JPanel();
	FlowLayout flowLayout4 = new FlowLayout();
	JTextField jTextField3 = new JTextField();
	JLabel jLabelTimeoutSec = new JLabel();
	Border border1;
	Border border2;
	Border border4;
	Border border3 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	Border border8 = BorderFactory.createEmptyBorder(1, 5, 1, 0);
	Border border7;
	JPanel jPanel10 = new JPanel();
	FlowLayout flowLayout5 = new FlowLayout();
	JButton jButtonInitialize = new JButton();
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout11 = new BorderLayout();
	JLabel jLabelActInAbnor = new JLabel();
	JComboBox jComboBox2 = new JComboBox();
	String jComboBox2BK = null;
	BorderLayout borderLayout12 = new BorderLayout();

	private JPanel jPanel38 = new JPanel();
	private JPanel jPanel39 = new JPanel();
	private JPanel jPanel40 = new JPanel();
	private JCheckBox jCheckBoxRecovery = new JCheckBox();
	boolean jCheckBoxRecoveryBK = false;
	/**
	 * A selected checkbox stores NORECOVERY_ON ("1"), an unselected one NORECOVERY_OFF ("0").
	 */
	public static final String pathRecovery = "rm/errordetect/norecovery";
	public static final int NORECOVERY_ON = 1;
	public static final int NORECOVERY_OFF = 0;

	/**
	 * コンストラクタ.
	 * @param wiz ウィザードかどうか
	 * @param clpHead CalnotiaHead ヘッド
	 */
	public TabClusRecovery(boolean wiz, CalnotiaHead clpHead) {
		// The head and wizard flag are stored before jbInit because the layout asks clpHead for
		// isStandard and isSSS. An exception from jbInit is only printed, which leaves a partly
		// built panel.
		this.clpHead = clpHead;
		this.wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初期化.
	 * @throws Exception
	 */
	private void jbInit() throws Exception {

		// Builds components and layout only; no configuration is read here, and init later passes
		// the English texts set below to CalnotiaI18N.setBundle.
		border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border2 = BorderFactory.createEmptyBorder(1, 30, 1, 0);
		border4 = BorderFactory.createEmptyBorder(0, 35, 0, 0);
		border6 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border5 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		border7 = BorderFactory.createEmptyBorder(0, 206, 0, 0);
		titledBorder4 = new TitledBorder(border5, "Reboot limit");
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout3);
		jPanel2.setLayout(gridLayout5);
		jPanel2.setBorder(titledBorder4);
		jLabelMaxRebootCount.setText("Max Reboot Count");
		jLabelMaxRebootCount.setLabelFor(jTextField1);
		jLabelTime.setPreferredSize(new Dimension(32, 15));
		jLabelTime.setText("time");
		jPanel11.setBorder(border1);
		jPanel11.setLayout(borderLayout8);
		jTextField1.setText("");
		jTextField1.setAlignmentX((float) 0.5);
		jTextField1.setAlignmentY((float) 0.5);
		jTextField1.setPreferredSize(new Dimension(48, 20));
		jTextField1.setText("");
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		// Caret moves report possible edits to the change check, and focus loss trims the field or
		// restores it from the config.
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jLabelHour.setText("hour");
		jLabelHour.setRequestFocusEnabled(true);
		jLabelHour.setPreferredSize(new Dimension(32, 15));
		jLabelResetTime.setText("Max Reboot Count Reset Time");
		jLabelResetTime.setLabelFor(jTextField2);
		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.setPreferredSize(new Dimension(48, 20));
		jPanel12.setLayout(borderLayout9);
		jPanel12.setBorder(border1);
		gridLayout5.setRows(2);
		jPanel6.setLayout(borderLayout2);
		jPanel6.setBorder(border6);
		jPanel13.setLayout(borderLayout6);
		flowLayout1.setHgap(5);
		flowLayout1.setVgap(0);
		gridLayout2.setRows(2);
		jPanel15.setLayout(flowLayout2);
		flowLayout2.setHgap(5);
		flowLayout2.setVgap(0);
		jPanel16.setLayout(flowLayout3);
		flowLayout3.setHgap(5);
		flowLayout3.setVgap(0);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(3);
		jPanel3.setLayout(borderLayout4);
		jPanel4.setLayout(gridLayout1);
		// Non-standard editions stack six rows (kill, action, timeout, VM action, script, abnormal
		// action); standard editions keep only the abnormal-action row.
		if (!clpHead.isStandard()) {
			gridLayout1.setRows(6);
		} else {
			gridLayout1.setRows(1);
		}
		gridLayout1.setVgap(2);
		jPanelUseNpscript.setLayout(boderlayoutUseNpscript);
		jPanel5.setLayout(borderLayout5);
		jPanel8.setLayout(borderLayout7);
		jPanelVm.setLayout(new BorderLayout());
		jPanel7.setLayout(borderLayout10);
		jCheckBoxUseNpscript.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		jCheckBoxUseNpscript.setMnemonic('X');
		jCheckBoxUseNpscript.setText("Execute Script for Forced Stop");
		jCheckBoxUseNpscript.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxUseNpscript_actionPerformed(e);
			}
		});
		jButtonScriptSettings.setText("Script Settings");
		jButtonScriptSettings.setPreferredSize(new Dimension(140, 24));
		jButtonScriptSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonScriptSettings_actionPerformed(e);
			}
		});
		jCheckBoxUseKill.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		jCheckBoxUseKill.setMnemonic('0');
		jCheckBoxUseKill.setText("Use Kill");
		jCheckBoxUseKill.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxUseKill_actionPerformed(e);
			}
		});
		jCheckBoxIsolate.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		jCheckBoxIsolate.setText("Cluster Service's Stop Processing Anomalies, Prohibit Automatic Startup");
		jCheckBoxIsolate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxIsolate_actionPerformed(e);
			}
		});
		jLabelAction.setPreferredSize(new Dimension(280, 15));
		jLabelAction.setLabelFor(jComboBox1);
		jLabelAction.setText("Action");
		jLabelTimeout.setPreferredSize(new Dimension(144, 15));
		jLabelTimeout.setLabelFor(jTextField3);
		jLabelTimeout.setText("Timeout");
		jPanel9.setLayout(flowLayout4);
		jLabelVm.setLabelFor(jButtonVm);
		jLabelVm.setText("VmAction");
		jTextField3.setPreferredSize(new Dimension(40, 20));
		jTextField3.setText("");
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jLabelTimeoutSec.setPreferredSize(new Dimension(32, 15));
		jLabelTimeoutSec.setText("sec");
		flowLayout4.setAlignment(FlowLayout.RIGHT);
		flowLayout4.setVgap(0);
		jPanel4.setBorder(border6);
		jPanel7.setBorder(border2);
		jPanel7.setPreferredSize(new Dimension(187, 21));
		jPanel8.setBorder(border2);
		jPanelVm.setBorder(border2);
		jComboBox1.setPreferredSize(new Dimension(24, 19));
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jPanelUseNpscript.setBorder(border8);
		jPanel5.setBorder(border8);
		jPanel9.setPreferredSize(new Dimension(87, 20));
		jPanel10.setLayout(flowLayout5);
		flowLayout5.setAlignment(FlowLayout.RIGHT);
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerformed(e);
			}
		});
		jButtonVm.setText("Vm(V)");
		jButtonVm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonVm_actionPerformed(e);
			}
		});
		jPanel14.setLayout(borderLayout11);
		jLabelActInAbnor.setText("Action in abnormal circumstances");
		jLabelActInAbnor.setLabelFor(jComboBox2);
		jLabelActInAbnor.setPreferredSize(new Dimension(305, 15));
		jPanel14.setBorder(border3);
		jComboBox2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox2_itemStateChanged(e);
			}
		});
		jPanel12.add(jPanel16, BorderLayout.EAST);
		jPanel16.add(jTextField2, null);
		jPanel16.add(jLabelHour, null);
		jPanel1.add(jPanel6, BorderLayout.CENTER);
		jPanel11.add(jLabelMaxRebootCount, BorderLayout.CENTER);
		jPanel11.add(jPanel15, BorderLayout.EAST);
		jPanel15.add(jTextField1, null);
		jPanel15.add(jLabelTime, null);
		jPanel13.add(jPanel1, BorderLayout.NORTH);
		jPanel2.add(jPanel11, null);
		jPanel2.add(jPanel12, null);
		jPanel6.add(jPanel2, BorderLayout.NORTH);
		jPanel12.add(jLabelResetTime, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.NORTH);
		// The adds below set the row order in the six-row grid, so they must match the row count
		// chosen above.
		if (!clpHead.isStandard()) {
			jPanel4.add(jPanel5, null);
			jPanel5.add(jCheckBoxUseKill, BorderLayout.WEST);
			jPanel4.add(jPanel7, null);
			jPanel7.add(jLabelAction, BorderLayout.WEST);
			jPanel7.add(jComboBox1, BorderLayout.CENTER);
			jPanel4.add(jPanel8, null);
			jPanel4.add(jPanelVm, null);
			jPanelVm.add(jLabelVm, BorderLayout.WEST);
			jPanelVm.add(jButtonVm, BorderLayout.EAST);
			jPanel4.add(jPanelUseNpscript, null);
			jPanelUseNpscript.add(jCheckBoxUseNpscript, BorderLayout.WEST);
			jPanelUseNpscript.add(jButtonScriptSettings, BorderLayout.EAST);
		}
		// The abnormal-action row is present in every edition.
		jPanel4.add(jPanel14, null);
		jPanel14.add(jLabelActInAbnor, BorderLayout.WEST);
		jPanel9.add(jTextField3, null);
		jPanel9.add(jLabelTimeoutSec, null);
		jPanel8.add(jPanel9, BorderLayout.EAST);
		jPanel8.add(jLabelTimeout, BorderLayout.CENTER);
		this.add(jPanel13, BorderLayout.NORTH);
		this.add(jPanel10, BorderLayout.SOUTH);
		jPanel10.add(jButtonInitialize, null);
		jPanel14.add(jComboBox2, BorderLayout.CENTER);

		// Isolation checkbox row; it ends up in jPanel40, and its border is replaced further down.
		jPanel37.setLayout(new BorderLayout());
		jPanel37.setBorder(border3);
		jPanel37.add(jCheckBoxIsolate, BorderLayout.WEST);

		border25 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		// Titled group for the agent restart count and action; it starts hidden, and init shows it
		// for non-standard editions.
		titledBorder24 = new TitledBorder(border25, "Recovery Action for HA Agents");
		jPanel22.setLayout(new BorderLayout());
		jPanel24.setLayout(new BorderLayout());
		jPanel27.setLayout(new BorderLayout());
		jPanel30.setLayout(new BorderLayout());
		jPanel29.setLayout(new GridLayout(2, 1));
		jPanel31.setLayout(new BorderLayout());
		jPanel32.setLayout(new BorderLayout());
		jPanel36.setLayout(flowLayout2);
		gridLayout21.setColumns(1);
		gridLayout21.setRows(2);
		gridLayout21.setHgap(5);
		jLabelMRC.setText("Max Restart Count");
		jLabelRAOMRC.setText("Recovery Action over Max Restart Count");
		jLabelTime21.setPreferredSize(new Dimension(32, 15));
		jLabelTime21.setText("time");
		jTextField21.setText("0");

		jPanel36.add(this.jTextField21);
		jPanel36.add(jLabelTime21);
		jPanel31.add(jLabelMRC, BorderLayout.CENTER);
		jPanel32.add(jLabelRAOMRC, BorderLayout.WEST);
		jPanel31.add(jPanel36, BorderLayout.EAST);
		jPanel32.add(jComboBoxRAOMRC, BorderLayout.CENTER);
		jPanel29.add(jPanel31, null);
		jPanel29.add(jPanel32, null);
		jLabelMRC.setLabelFor(jTextField21);
		jLabelRAOMRC.setLabelFor(jComboBoxRAOMRC);
		jLabelRAOMRC.setPreferredSize(new Dimension(294, 26));
		jTextField21.setText("");
		jTextField21.setAlignmentX((float) 0.5);
		jTextField21.setAlignmentY((float) 0.5);
		jTextField21.setPreferredSize(new Dimension(48, 20));
		jTextField21.setText("");
		jTextField21.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField21.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField21_caretUpdate(e);
			}
		});
		jTextField21.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField21_focusLost(e);
			}
		});
		jPanel34.setBorder(BorderFactory.createEmptyBorder(0, 180, 0, 0));
		jPanel30.add(jPanel34, BorderLayout.WEST);
		jComboBoxRAOMRC.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBoxRAOMRC_itemStateChanged(e);
			}
		});
		jPanel27.add(jPanel29, BorderLayout.CENTER);

		jPanel24.add(jPanel26, BorderLayout.WEST);
		jPanel24.add(jPanel27, BorderLayout.CENTER);
		jPanel24.add(jPanel28, BorderLayout.EAST);
		jPanel22.add(jPanel23, BorderLayout.WEST);
		jPanel22.add(jPanel24, BorderLayout.CENTER);
		jPanel22.add(jPanel25, BorderLayout.EAST);
		jPanel24.setBorder(titledBorder24);
		jPanel35.setLayout(new BorderLayout());
		jPanel35.add(jPanel22, BorderLayout.NORTH);
		// Stays hidden until init finds a non-standard edition.
		jPanel35.setVisible(false);
		jPanel3.add(jPanel35, BorderLayout.CENTER);

		// error recovery setting
		jPanel39 = new JPanel(new BorderLayout());
		// Five rows for isolation, no-recovery, stall action, error config and two-server-live
		// config; init removes the last three for standard editions.
		gridLayout6.setRows(5);
		gridLayout6.setHgap(5);
		gridLayout6.setVgap(0);

		jPanel40.setLayout(gridLayout6);

		// This empty border replaces the one set on jPanel37 earlier.
		jPanel37.setBorder(BorderFactory.createEmptyBorder(0, 14, 0, 0));
		jPanel40.add(jPanel37);
		jPanel40.add(jPanel38);

		jPanel40.add(jPanel45);
		jPanel40.add(jPanel41);
		jPanel40.add(jPanel42);

		// for layout
		jPanel33.setLayout(new BorderLayout());
		jPanel33.add(jPanel40, BorderLayout.NORTH);

		jPanel39.add(jPanel3, BorderLayout.NORTH);
		jPanel39.add(jPanel33, BorderLayout.CENTER);

		this.add(jPanel39, BorderLayout.CENTER);

		jPanel38.setLayout(new BorderLayout());
		jPanel38.add(jCheckBoxRecovery, BorderLayout.WEST);
		JPanel jPanel100 = new JPanel();
		jPanel100.setLayout(new BorderLayout());
		jPanel38.add(jPanel100, BorderLayout.EAST);
		jPanel38.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		jCheckBoxRecovery.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxRecovery_actionPerformed(e);
			}
		});

		jPanel41.setLayout(new BorderLayout());
		jPanel41.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 10));
		jPanel42.setLayout(new BorderLayout());
		jPanel42.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 10));
		jPanel41.add(jLabel41, BorderLayout.WEST);
		jPanel41.add(jButton41, BorderLayout.EAST);
		jPanel42.add(jLabel42, BorderLayout.WEST);
		jPanel42.add(jButton42, BorderLayout.EAST);
		jButton41.setText("Config(D)");
		jButton41.setPreferredSize(new Dimension(120, 24));
		jButton41.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton41_actionPerformed(e);
			}
		});
		jButton42.setText("Config(L)");
		jButton42.setPreferredSize(new Dimension(120, 24));
		// SSS editions show the two-server-live row disabled.
		if (clpHead.isSSS()) {
			jLabel42.setEnabled(false);
			jButton42.setEnabled(false);
		}
		jButton42.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				serverActiveSurvive_actionPerformed(e);
			}
		});
		jLabel41.setLabelFor(jButton41);
		jLabel42.setLabelFor(jButton42);
		jLabel41.setText("Error");
		jLabel42.setText("Two Server Live");

		jPanel45.setLayout(new BorderLayout());
		jPanel45.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 10));
		jPanel45.add(jLabel45, BorderLayout.WEST);
		jPanel45.add(jComboBox45, BorderLayout.CENTER);
		jLabel45.setLabelFor(jComboBox45);
		jLabel45.setText("Operation at group resources active/deactive stall");
		jLabel45.setPreferredSize(new Dimension(330, 24));
		jComboBox45.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox45_itemStateChanged(e);
			}
		});
		jPanel2.setPreferredSize(new Dimension(294, 66));
		// The jPanel4 height follows its row count: 26 for the single standard row, 184 for six
		// rows.
		if (clpHead.isStandard()) {
			jPanel4.setPreferredSize(new Dimension(281, 26));
		} else {
			jPanel4.setPreferredSize(new Dimension(281, 184));
		}
		jPanel31.setPreferredSize(new Dimension(215, 25));
		jPanel32.setPreferredSize(new Dimension(215, 25));
		jPanel40.setPreferredSize(new Dimension(436, 135));
		// Smaller screens get shorter rows: 130 instead of 184 for the six-row grid, and text
		// fields 16 pixels high.
		if (!CalnotiaDataTrek.isScreenLarge()) {
			jPanel2.setPreferredSize(new Dimension(294, 60));
			if (clpHead.isStandard()) {
				jPanel4.setPreferredSize(new Dimension(281, 26));
			} else {
				jPanel4.setPreferredSize(new Dimension(281, 130));
			}
			jPanel31.setPreferredSize(new Dimension(215, 20));
			jPanel32.setPreferredSize(new Dimension(385, 20));
			jPanel40.setPreferredSize(new Dimension(436, 115));
			jComboBoxRAOMRC.setPreferredSize(new Dimension(31, 20));
			jButtonInitialize.setPreferredSize(new Dimension(89, 18));
			jTextField1.setPreferredSize(new Dimension(48, 16));
			jTextField2.setPreferredSize(new Dimension(48, 16));
			jTextField3.setPreferredSize(new Dimension(40, 16));
			jTextField21.setPreferredSize(new Dimension(48, 16));
		}
	}

	/**
	 * 項目設定.
	 *  GUI 表示の整形を行う.
	 */
	private void init() {
		// Loads the panel from configuration in a fixed order: localized texts, numeric documents,
		// the config handle, platform trimming of combos, values, enabled states, snapshots, the
		// stall-action combo, and edition-specific visibility. It is called once, from openCB.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelMaxRebootCount, rb, getClass().toString(), "jLabelMaxRebootCount");
		CalnotiaI18N.setBundle(jLabelTime, rb, getClass().toString(), "jLabelTime");
		CalnotiaI18N.setBundle(jLabelResetTime, rb, getClass().toString(), "jLabelResetTime");
		CalnotiaI18N.setBundle(jLabelHour, rb, getClass().toString(), "jLabelHour");
		CalnotiaI18N.setBundle(titledBorder4, rb, getClass().toString(), "titledBorder4");
		CalnotiaI18N.setBundle(jCheckBoxUseNpscript, rb, getClass().toString(), "jCheckBoxUseNpscript");
		CalnotiaI18N.setBundle(jButtonScriptSettings, rb, getClass().toString(), "jButtonScriptSettings");
		CalnotiaI18N.setBundle(jCheckBoxUseKill, rb, getClass().toString(), "jCheckBoxUseKill");
		CalnotiaI18N.setBundle(jLabelAction, rb, getClass().toString(), "jLabelAction");
		CalnotiaI18N.setBundle(jLabelTimeout, rb, getClass().toString(), "jLabelTimeout");
		CalnotiaI18N.setBundle(jLabelTimeoutSec, rb, getClass().toString(), "jLabelTimeoutSec");
		CalnotiaI18N.setBundle(jButtonInitialize, rb, getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle(jLabelActInAbnor, rb, getClass().toString(), "jLabelActInAbnor");
		CalnotiaI18N.setBundle(titledBorder24, rb, getClass().toString(), "titledBorder24");
		CalnotiaI18N.setBundle(jLabelTime21, rb, getClass().toString(), "jLabelTime21");
		CalnotiaI18N.setBundle(jLabelMRC, rb, getClass().toString(), "jLabelMRC");
		CalnotiaI18N.setBundle(jLabelRAOMRC, rb, getClass().toString(), "jLabelRAOMRC");
		CalnotiaI18N.setBundle(jComboBoxRAOMRC, rb, getClass().toString(), "jComboBoxRAOMRC");
		CalnotiaI18N.setBundle(jLabel41, rb, getClass().toString(), "jLabel41");
		CalnotiaI18N.setBundle(jLabel42, rb, getClass().toString(), "jLabel42");
		CalnotiaI18N.setBundle(jButton41, rb, getClass().toString(), "jButton41");
		CalnotiaI18N.setBundle(jButton42, rb, getClass().toString(), "jButton42");
		CalnotiaI18N.setBundle(jComboBox2, rb, getClass().toString(), "jComboBox2");
		CalnotiaI18N.setBundle(jCheckBoxIsolate, rb, getClass().toString(), "jCheckBoxIsolate");
		CalnotiaI18N.setBundle(jCheckBoxRecovery, rb, getClass().toString(), "jCheckBoxRecovery");
		CalnotiaI18N.setBundle(jLabelVm, rb, getClass().toString(), "jLabelVm");
		CalnotiaI18N.setBundle(jButtonVm, rb, getClass().toString(), "jButtonVm");
		CalnotiaI18N.setBundle(jLabel45, rb, getClass().toString(), "jLabel45");

		// The formatted documents are installed before any setText below, so loaded config values
		// also pass through the CalnotiaTextFormat documents.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
		jTextField21.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
		// Every read and write in this panel goes through this handle.
		ctClus = clpHead.getCfgCluster();

		// Removing from the highest listed position down keeps the lower positions valid; the
		// Windows list, for example, removes 15 first and 0 last.
		if (clpHead.isWindowsServer()) {
			for (int n = removeActionWin.length - 1; n >= 0; n--) {
				jComboBox2.removeItemAt(removeActionWin[n]);
			}
		} else if (clpHead.isLinuxProfessional()) {
			for (int n = removeActionBMCA20X0b.length - 1; n >= 0; n--) {
				jComboBox2.removeItemAt(removeActionBMCA20X0b[n]);
			}
		} else {
			for (int n = removeActionLinSol.length - 1; n >= 0; n--) {
				jComboBox2.removeItemAt(removeActionLinSol[n]);
			}
		}

		// The second call counts positions after the first removal, so it drops the item that was
		// originally at position 5.
		jComboBoxRAOMRC.removeItemAt(1);
		jComboBoxRAOMRC.removeItemAt(4);

		// A stored 4 selects position 2. A missing or blank value, or one not in
		// recoveryActionKeyAddValue, selects position 1.
		jComboBoxRAOMRC.setSelectedIndex(recoveryActionValueToKey(ctClus
				.getProperty("rm/agent/action")));

		// false means the value comes from the current config, not the policy.
		int strAbnorActView = getAbnorAction(ctClus, false);
		jComboBox2.setSelectedIndex(strAbnorActView);
		jTextField1.setText(ctClus.getProperty(xmlPathMaxRebootRc));
		jTextField2.setText(ctClus.getProperty(xmlPathMaxRebootResetRc));
		jTextField21.setText(ctClus.getProperty(xmlPathMaxRestartCount));
		boolean flg = false;
		// Only the stored string "1" checks the Use Kill box.
		if (ctClus.getProperty(pathForcestopUse).equals(
				Integer.toString(USE_FS_ON))) {
			flg = true;
		}
		jCheckBoxUseKill.setSelected(flg);

		// On Windows the isolation row is hidden and not loaded; applyCB also skips writing it
		// there.
		if (!clpHead.isWindowsServer()) {
			if (Integer.toString(TabClusRecovery.ISOLATE_ON).equals(
					ctClus.getProperty(pathIsolate))) {
				jCheckBoxIsolate.setSelected(true);
			} else {
				jCheckBoxIsolate.setSelected(false);
			}
		} else {
			jPanel37.setVisible(false);
		}
		// The action choices come from the policy list under pathActionitem; if that list is
		// empty, two fixed entries are added and the lookup is logged.
		String[] act = CalnotiaUtil.getListStrings(clpHead, pathActionitem);
		if (act == null || act.length == 0) {
			jComboBox1.addItem("poweroff");
			jComboBox1.addItem("nmi");
			clpHead.LOG(1, "Parameter can't find from policy : " + pathActionitem + "/" + "XXX" + "/" + "name");
		} else {
			for (int iSt=0;iSt < act.length;iSt++) {
				jComboBox1.addItem(act[iSt]);
			}
		}
		// A missing stored action falls back to "poweroff" and is logged.
		String strAction = ctClus.getProperty(pathAction);
		if (strAction == null) {
			strAction = "poweroff";
			clpHead.LOG(1, "Parameter can't find from policy : " + pathAction);
		}

		// The stored action is converted to its display string before selection; applyCB converts
		// the chosen display string back with getListFromListString.
		String strActionView = CalnotiaUtil.getListString(clpHead, pathActionitem, strAction);
		jComboBox1.setSelectedItem(strActionView);

		jTextField3.setText(ctClus.getProperty(pathTimeout));
		if (Integer.toString(USE_NPSCRIPT_ON).equals(ctClus.getProperty(pathNpscriptUse))) {
			jCheckBoxUseNpscript.setSelected(true);
		} else {
			jCheckBoxUseNpscript.setSelected(false);
		}
		// Must follow the checkbox loads so the dependent controls match their state.
		setEnableDisable();

		// Snapshots that the caret handlers and the Initialize handler use to detect real changes.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK21 = jTextField21.getText();
		jCheckBoxUseKillBK = jCheckBoxUseKill.isSelected();
		jCheckBoxUseNpscriptBK = jCheckBoxUseNpscript.isSelected();
		jCheckBoxIsolateBK = jCheckBoxIsolate.isSelected();
		jCheckBoxRecoveryBK = jCheckBoxRecovery.isSelected();

		jComboBoxRAOMRCBK = jComboBoxRAOMRC.getSelectedItem().toString();
		jComboBox1BK = jComboBox1.getSelectedItem().toString();
		jComboBox2BK = jComboBox2.getSelectedItem().toString();

		// Fills the stall-action combo from the policy list, then selects the configured value.
		initJCombox45();
		setJcb45Selection(false);
		jComboBox45BK = (ListItem) jComboBox45.getSelectedItem();

		if (!clpHead.isStandard()) {
			jPanel35.setVisible(true);
		}

		// Standard editions drop the stall-action, error and two-server-live rows; the isolation
		// and no-recovery rows remain.
		if(clpHead.isStandard()) {
			jPanel40.remove(jPanel45);
			jPanel40.remove(jPanel41);
			jPanel40.remove(jPanel42);
		}

		if (Integer.toString(NORECOVERY_ON).equals(
				ctClus.getProperty(pathRecovery))) {
			jCheckBoxRecovery.setSelected(true);
		} else {
			jCheckBoxRecovery.setSelected(false);
		}

		// In wizard mode messages are parented to this panel, otherwise to the owner dialog.
		if (this.wizard) { // Wizard
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * ウィンドウオープン時のイベント.
	 * @param btn
	 * @param head
	 * @param name
	 * @param type
	 * @param serverName
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		// Only the first call, made while the apply button is null, runs init; later calls do
		// nothing. isFirst is cleared after init so that init's own selection events are ignored.
		if (this.applyBtn == null) {
			this.applyBtn = btn;
			this.clpHead = head;
			init();
			isFirst = false;
		}
	}

	/**
	 * Calls the focus-lost handlers with a null event to trim and refill the first three fields,
	 * then checks the four numeric fields in order. The first field that CalnotiaUtil.checkNumeric
	 * rejects makes this return false, and the fields after it are not checked.
	 */
	public boolean applyBeforeCB() {
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		if (!CalnotiaUtil
				.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(
						wizard, this), jTextField1)) {
			return false;
		}
		if (!CalnotiaUtil
				.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(
						wizard, this), jTextField2)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField3)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField21)) {
			return false;
		}
		return true;
	}

	/**
	 * 適用時のイベント.
	 */
	public void applyCB() {
		// Each reboot field is written under both the rc and rm keys.
		ctClus.setProperty(xmlPathMaxRebootRc, jTextField1.getText());
		ctClus.setProperty(xmlPathMaxRebootRm, jTextField1.getText());
		ctClus.setProperty(xmlPathMaxRebootResetRc, jTextField2.getText());
		ctClus.setProperty(xmlPathMaxRebootResetRm, jTextField2.getText());

		// The agent restart count and action are stored only if a jraw or sraw monitor license is
		// registered; otherwise those edits stay in the widgets only.
		if (clpHead.isLicRegistered("jraw", "monitor")
				|| clpHead.isLicRegistered("sraw", "monitor")) {
			ctClus.setProperty(xmlPathMaxRestartCount, jTextField21.getText());
			ctClus.setProperty(xmlPathRAOMRC, recoveryActionKeyToValue(jComboBoxRAOMRC.getSelectedIndex()));
		}

		int flg = USE_FS_OFF;
		if (jCheckBoxUseKill.isSelected()) {
			flg = USE_FS_ON;
		}
		ctClus.setProperty(pathForcestopUse, Integer.toString(flg));
		// Windows never writes the isolation key.
		if (!clpHead.isWindowsServer()) {
			if (jCheckBoxIsolate.isSelected()) {
				ctClus.setProperty(pathIsolate, Integer
						.toString(ISOLATE_ON));
			} else {
				ctClus.setProperty(pathIsolate, Integer
						.toString(ISOLATE_OFF));
			}
		}

		// Translates the shown action string back to its stored form through the policy list.
		String lst = CalnotiaUtil.getListFromListString(clpHead,
				pathActionitem, jComboBox1.getSelectedItem().toString());
		ctClus.setProperty(pathAction, lst);
		ctClus.setProperty(pathTimeout, jTextField3.getText());
		ctClus.setProperty((pathNpscriptUse), jCheckBoxUseNpscript
				.isSelected() ? Integer.toString(USE_NPSCRIPT_ON)
				: Integer.toString(USE_NPSCRIPT_OFF));
		// set to default if necessary
		if (jCheckBoxUseNpscript.isSelected()) {
			if (clpHead.isWindowsServer()) {
				if (!PropCommonScript.hasScript(clpHead, "forcestop.bat")) {
					PropCommonScript.setDefaultScript(clpHead, pathNpscript,
							"forcestop.bat");
				}
			} else {
				if (!PropCommonScript.hasScript(clpHead, "forcestop.sh")) {
					PropCommonScript.setDefaultScript(clpHead, pathNpscript,
							"forcestop.sh");
				}
			}
		}

		// Stores the abnormal action through the platform's index-to-value array.
		setAbnorAction(jComboBox2.getSelectedIndex(), ctClus);

		// Refreshes the snapshots so later edits are compared with what was just written.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK21 = jTextField21.getText();
		jCheckBoxUseKillBK = jCheckBoxUseKill.isSelected();
		jCheckBoxUseNpscriptBK = jCheckBoxUseNpscript.isSelected();
		jCheckBoxIsolateBK = jCheckBoxIsolate.isSelected();
		jCheckBoxRecoveryBK = jCheckBoxRecovery.isSelected();
		jComboBoxRAOMRCBK = jComboBoxRAOMRC.getSelectedItem().toString();
		jComboBox1BK = jComboBox1.getSelectedItem().toString();
		jComboBox2BK = jComboBox2.getSelectedItem().toString();

		if (jCheckBoxRecovery.isSelected()) {
			// setRecoveryFlg
			ctClus.setProperty(pathRecovery, Integer
					.toString(NORECOVERY_ON));
		} else {
			// setRecoveryFlg
			ctClus.setProperty(pathRecovery, Integer
					.toString(NORECOVERY_OFF));
		}

		// If the chosen stall action equals the policy value, the whole rsctimeout subtree is
		// removed so the policy applies; otherwise the value is written. With no selection nothing
		// is stored and the snapshot is kept.
		String pathRsctoaction = pathRsctimeout + "/" + "rsctoaction";
		ListItem selectedItem = (ListItem) jComboBox45.getSelectedItem();
		if (selectedItem != null) {
			if (selectedItem.getValue().equals(
					ctClus.getPolicyProperty(pathRsctoaction))) {
				// delete config
				ctClus.removeProperty(pathRsctimeout);
			} else {
				// set config
				ctClus.setProperty(pathRsctoaction, selectedItem.getValue());
			}
			jComboBox45BK = selectedItem;
		} else {
			clpHead.LOG(1, "No selection, cannot save the config(RSCTOACTION).");
		}

	}

	/**
	 * 終了時のイベント.
	 * @return 終了確認に成功したらtrue
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * 中身はnull.
	 * @return nullが返る
	 */
	public String[] getTarget() {
		return null;
	}

	/**
	 * Trims the text; an empty result is refilled from the current config value, not from the
	 * snapshot. For example, "  5 " becomes "5", while "" becomes whatever rc count the config
	 * holds.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());
		if (jTextField1.getText().length() == 0) {
			jTextField1.setText(ctClus.getProperty(xmlPathMaxRebootRc));
		}
	}
	/**
	 * Same trim and config refill for the restart count, using the agent retry key.
	 */
	void jTextField21_focusLost(FocusEvent e) {
		jTextField21.setText(jTextField21.getText().trim());
		if (jTextField21.getText().length() == 0) {
			jTextField21.setText(ctClus.getProperty(xmlPathMaxRestartCount));
		}
	}

	/**
	 * Returns when the field lacks focus, so programmatic setText calls in init do not count as
	 * edits. A difference from the snapshot enables apply, in wizard mode too; typing the old
	 * value back never disables it.
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		if (!jTextField1.getText().equals(textFieldBK1)) {
			applyBtn.setEnabled(true);
		}
	}

	void jTextField21_caretUpdate(CaretEvent e) {
		if (!jTextField21.isFocusOwner()) {
			return;
		}
		if (!jTextField21.getText().equals(textFieldBK21)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Same trim and refill as the count field, using the rc reset key.
	 */
	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
		if (jTextField2.getText().length() == 0) {
			jTextField2.setText(ctClus.getProperty(xmlPathMaxRebootResetRc));
		}
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		if (!jTextField2.isFocusOwner()) {
			return;
		}
		if (!jTextField2.getText().equals(textFieldBK2)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * The script checkbox goes through the shared checkbox handler so the Script Settings button
	 * follows its state.
	 */
	private void jCheckBoxUseNpscript_actionPerformed(ActionEvent e) {
		jCheckBoxs_actionPerformed();
	}

	/**
	 * Opens a new script dialog each time, for forcestop.bat on Windows and forcestop.sh
	 * elsewhere, both under pathNpscript.
	 */
	private void jButtonScriptSettings_actionPerformed(ActionEvent e) {
		owner = clpHead.getOwnerDialog(this);
		if (clpHead.isWindowsServer()) {
			dlgScript = new PropCommonScript(owner, clpHead, wizard, "forcestop.bat", pathNpscript);
		} else {
			dlgScript = new PropCommonScript(owner, clpHead, wizard, "forcestop.sh", pathNpscript);
		}
		clpHead.showDialog(owner, dlgScript);
	}

	void jCheckBoxUseKill_actionPerformed(ActionEvent e) {
		jCheckBoxs_actionPerformed();
	}

	void jCheckBoxIsolate_actionPerformed(ActionEvent e) {
		jCheckBoxs_actionPerformed();
	}

	/**
	 * Shared by all checkboxes. It is ignored before init completes; outside the wizard, any
	 * toggle enables apply, even one back to the snapshot value; it then refreshes the dependent
	 * enabled states.
	 */
	void jCheckBoxs_actionPerformed() {
		if (isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
		setEnableDisable();
	}

	void jCheckBoxRecovery_actionPerformed(ActionEvent e) {
		jCheckBoxs_actionPerformed();
	}

	void jComboBox1_itemStateChanged(ItemEvent e) {
		jComboBoxs_itemStateChanged();
	}

	void jComboBox2_itemStateChanged(ItemEvent e) {
		jComboBoxs_itemStateChanged();
	}

	void jComboBoxRAOMRC_itemStateChanged(ItemEvent e) {
		jComboBoxs_itemStateChanged();
	}

	void jComboBox45_itemStateChanged(ItemEvent e) {
		jComboBoxs_itemStateChanged();
	}

	/**
	 * Shared by all combos; same gating as the checkbox handler, but without the enabled-state
	 * refresh.
	 */
	void jComboBoxs_itemStateChanged() {
		if (isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Unlike the other fields, an empty timeout is refilled from the snapshot taken at the last
	 * load or apply.
	 */
	void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
		if (jTextField3.getText().length() == 0) {
			jTextField3.setText(textFieldBK3);
		}
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		if (!jTextField3.isFocusOwner()) {
			return;
		}
		if (!jTextField3.getText().equals(textFieldBK3)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Use Kill gates the action, timeout and VM action controls, and the script checkbox gates
	 * only the Script Settings button. The checkboxes themselves stay enabled.
	 */
	void setEnableDisable() {
		boolean flg = false;
		if (jCheckBoxUseKill.isSelected()) {
			flg = true;
		}
		jLabelAction.setEnabled(flg);
		jComboBox1.setEnabled(flg);
		jLabelTimeout.setEnabled(flg);
		jTextField3.setEnabled(flg);
		jLabelTimeoutSec.setEnabled(flg);
		jLabelVm.setEnabled(flg);
		jButtonVm.setEnabled(flg);
		jButtonScriptSettings.setEnabled(jCheckBoxUseNpscript.isSelected());
	}

	/**
	 * Replaces widget values with policy defaults without writing the config; only a later applyCB
	 * stores them. The isolation box is left alone on Windows.
	 */
	void jButtonInitialize_actionPerformed(ActionEvent e) {
		ctClus = clpHead.getCfgCluster();
		jTextField1.setText(ctClus.getPolicyProperty(xmlPathMaxRebootRc));
		jTextField2.setText(ctClus.getPolicyProperty(xmlPathMaxRebootResetRc));
		jTextField21.setText(ctClus.getPolicyProperty(xmlPathMaxRestartCount));
		// Same value-to-position mapping as init, applied to the policy value.
		jComboBoxRAOMRC.setSelectedIndex(recoveryActionValueToKey(ctClus.getPolicyProperty("rm/agent/action")));
		boolean flg = false;
		if (ctClus.getPolicyProperty(pathForcestopUse).equals(
				Integer.toString(USE_FS_ON))) {
			flg = true;
		}
		jCheckBoxUseKill.setSelected(flg);
		if (Integer.toString(USE_NPSCRIPT_ON).equals(
				ctClus.getPolicyProperty(pathNpscriptUse))) {
			jCheckBoxUseNpscript.setSelected(true);
		} else {
			jCheckBoxUseNpscript.setSelected(false);
		}
		if (!clpHead.isWindowsServer()) {
			if (Integer.toString(TabClusRecovery.ISOLATE_ON).equals(
					ctClus.getPolicyProperty(pathIsolate))) {
				jCheckBoxIsolate.setSelected(true);
			} else {
				jCheckBoxIsolate.setSelected(false);
			}
		}

		if (Integer.toString(NORECOVERY_ON).equals(
				ctClus.getPolicyProperty(pathRecovery))) {
			jCheckBoxRecovery.setSelected(true);
		} else {
			jCheckBoxRecovery.setSelected(false);
		}
		// A missing policy action falls back to "poweroff" and is logged, as in init.
		String strAction = ctClus.getPolicyProperty(pathAction);
		if (strAction == null) {
			strAction = "poweroff";
			clpHead.LOG(1, "Parameter can't find from policy : " + pathAction);
		}

		String strActionView = CalnotiaUtil.getListString(clpHead, pathActionitem, strAction);
		jComboBox1.setSelectedItem(strActionView);

		jTextField3.setText(ctClus.getPolicyProperty(pathTimeout));
		// true selects the policy value, using the same index lookup as init.
		int strAbnorActView = getAbnorAction(ctClus, true);
		jComboBox2.setSelectedIndex(strAbnorActView);
		setJcb45Selection(true);

		setEnableDisable();
		// In wizard mode apply is never enabled here.
		if (wizard) {
			return;
		}
		// enable apply only when something differs from the last applied values
		if (textFieldBK21.equals(jTextField21.getText())
				&& textFieldBK1.equals(jTextField1.getText())
				&& textFieldBK2.equals(jTextField2.getText())
				&& textFieldBK3.equals(jTextField3.getText())
				&& jCheckBoxUseKillBK == jCheckBoxUseKill.isSelected()
				&& jCheckBoxUseNpscriptBK == jCheckBoxUseNpscript.isSelected()
				&& jCheckBoxIsolateBK == jCheckBoxIsolate.isSelected()
				&& jCheckBoxRecoveryBK == jCheckBoxRecovery.isSelected()
				&& jComboBoxRAOMRCBK.equals(jComboBoxRAOMRC.getSelectedItem()
						.toString())
				&& jComboBox1BK.equals(jComboBox1.getSelectedItem().toString())
				&& jComboBox45BK == jComboBox45.getSelectedItem()
				&& jComboBox2BK.equals(jComboBox2.getSelectedItem().toString())
				) {
			return;
		}
		// Reached when at least one widget differs from its snapshot, with the stall combo
		// compared by object identity; if all match, apply keeps its current state.
		applyBtn.setEnabled(true);
	}

	/**
	 * Disposes any previous VM dialog through preDispose before creating a new one with BKvm.
	 */
	void jButtonVm_actionPerformed(ActionEvent e) {
		owner = clpHead.getOwnerDialog(this);
		if (dlgTune != null) {
			dlgTune.preDispose();
		}
		dlgTune = new PropClusRecoveryVmSetting(owner, clpHead, wizard, BKvm, true);
		clpHead.showDialog(owner, dlgTune);
	}

	/**
	 * Same dispose-then-create pattern for the error-handling dialog.
	 */
	private void jButton41_actionPerformed(ActionEvent e) {
		owner = clpHead.getOwnerDialog(this);
		if (dlgSurvive != null) {
			dlgSurvive.preDispose();
		}
		dlgSurvive = new PropClusSurviveHandle(owner, clpHead, wizard);
		clpHead.showDialog(owner, dlgSurvive);
	}

	/**
	 * Creates a new two-server-live dialog on each press, without calling preDispose on the
	 * previous one.
	 */
	private void serverActiveSurvive_actionPerformed(ActionEvent e) {
		owner = clpHead.getOwnerDialog(this);
		dlgServerActiveSurvive = new PropClusServerActiveSurvive(owner, clpHead);
		clpHead.showDialog(owner, dlgServerActiveSurvive);
	}

	// .exec0-2
	void setAbnorAction(int index, CalnotiaCfgClus ctClus) {
		if (clpHead.isWindowsServer()) {
			ctClus.setProperty(pathExec0Recv, Integer.toString(dispActionWin[index]));
			ctClus.setProperty(pathExec1Recv, Integer.toString(dispActionWin[index]));
		} else if (clpHead.isLinuxProfessional()) {
			ctClus.setProperty(pathExec0Recv, Integer.toString(dispActionBMCA20X0b[index]));
			ctClus.setProperty(pathExec1Recv, Integer.toString(dispActionBMCA20X0b[index]));
			ctClus.setProperty(pathExec2Recv, Integer.toString(dispActionBMCA20X0b[index]));
		} else {
			ctClus.setProperty(pathExec0Recv, Integer.toString(dispActionLinSol[index]));
			ctClus.setProperty(pathExec1Recv, Integer.toString(dispActionLinSol[index]));
			ctClus.setProperty(pathExec2Recv, Integer.toString(dispActionLinSol[index]));
		}
	}

	// .exec0-2
	int getAbnorAction(CalnotiaCfgClus ctClus, boolean wiz) {
		String abnorVal = null;
		int ret = 0;
		if (wiz) { // from policy
			abnorVal = ctClus.getPolicyProperty(pathExec0Recv);
		} else {
			abnorVal = ctClus.getProperty(pathExec0Recv);
		}
		if (clpHead.isWindowsServer()) {
			if (null == abnorVal || "".equals(abnorVal.trim())) {
				ret = 0;
			} else {
				for (int n = 0; n < dispActionWin.length; n++) {
					if (dispActionWin[n] == Integer.parseInt(abnorVal)) {
						ret = n;
						break;
					}
				}
			}
		} else {
			if (null == abnorVal || "".equals(abnorVal.trim())) {
				ret = 0;
			} else {
				if (clpHead.isLinuxProfessional()) {
					for (int n = 0; n < dispActionBMCA20X0b.length; n++) {
						if (dispActionBMCA20X0b[n] == Integer.parseInt(abnorVal)) {
							ret = n;
							break;
						}
					}
				} else {
					for (int n = 0; n < dispActionLinSol.length; n++) {
						if (dispActionLinSol[n] == Integer.parseInt(abnorVal)) {
							ret = n;
							break;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Converts a combo position to its stored value. An out-of-range position, such as -1 with no
	 * selection, stores the position-1 value "3"; key 2 gives "4".
	 */
	private String recoveryActionKeyToValue(int key) {
		if (key < 0 || key >= recoveryActionKeyAddValue.length) {
			return String.valueOf(recoveryActionKeyAddValue[1]);
		}
		return String.valueOf(recoveryActionKeyAddValue[key]);
	}

	/**
	 * Inverse of recoveryActionKeyToValue: null, blank or unknown values give position 1, "5"
	 * gives 3, and non-numeric text throws NumberFormatException.
	 */
	private int recoveryActionValueToKey(String value) {
		if (value == null || value.trim().equals("")) {
			return 1;
		}

		int v = Integer.parseInt(value);
		for (int i = 0; i < recoveryActionKeyAddValue.length; i++) {
			if (v == recoveryActionKeyAddValue[i]) {
				return i;
			}
		}
		// value is abnormal, change default value.
		return 1;
	}

	/**
	 * Rebuilds the stall-action combo from the policy list. listnum sets the entry count; entry i
	 * is read from keys such as cluster/rsctimeout/rsctoactionlist/list0/name, /value and
	 * /display, and only entries whose display is "1" are added. A missing name or value empties
	 * the combo and stops the loop; a missing listnum leaves the combo empty.
	 */
	private void initJCombox45() {
		jComboBox45.removeAllItems();
		String pathList = pathRsctimeout + "/" + "rsctoaction" + "list" + "/";
		String pathListNum = pathList + "listnum";
		String pathName = "/name";
		String pathValue = "/value";
		String pathDisplay = "/display";
		// get listnum from policy
		String sListNum = ctClus.getPolicyProperty(pathListNum);
		int listNum = 0;
		if (sListNum != null && sListNum.length() > 0) {
			listNum = Integer.parseInt(sListNum);
		} else {
			clpHead.LOG(1, "Cannot get the policy(RSCTOACTIONLIST/LISTNUM).");
		}

		String name;
		String value;
		String display;
		for (int i = 0; i < listNum; i++) {
			name = ctClus.getPolicyProperty(pathList + "list" + i + pathName);
			value = ctClus.getPolicyProperty(pathList + "list" + i + pathValue);
			if (name == null || value == null) {
				clpHead.LOG(1, "Policy(RSCTOACTIONLIST/LIST" + i + ") damaged.");
				jComboBox45.removeAllItems();
				break;
			}
			display = ctClus.getPolicyProperty(pathList + "list" + i
					+ pathDisplay);
			if ("1".equals(display)) {
				ListItem listItem = new ListItem(name.trim(), value.trim());
				jComboBox45.addItem(listItem);
			}
		}

	}

	/**
	 * Selects the item whose value matches the policy or config rsctoaction value. An empty combo
	 * clears the selection, a missing value logs and leaves the current selection, and an
	 * unmatched value selects the first item.
	 */
	private void setJcb45Selection(boolean isFromPolicy) {
		// get the list count from jcb45
		int jcb45ItemCount = jComboBox45.getItemCount();
		if (jcb45ItemCount == 0) {
			clpHead.LOG(1, "Cannot get the policy(RSCTOACTIONLIST).");
			jComboBox45.setSelectedItem(null);
			return;
		}
		// get the value from jcb45
		String selection = ((ListItem) jComboBox45.getItemAt(0)).getValue();
		String pathSelection = pathRsctimeout + "/" + "rsctoaction";
		if (isFromPolicy) { // from policy
			selection = ctClus.getPolicyProperty(pathSelection);
		} else { // from config
			selection = ctClus.getProperty(pathSelection);
		}
		if (selection == null) {
			clpHead.LOG(1, "Cannot get the policy and config(RSCTOACTION).");
			return;
		}
		ListItem result = findJcb45Selection(selection.trim());
		if (result == null) {
			clpHead.LOG(1, "Cannot find the selection in policy or config(RSCTOACTIONLIST).");
			result = (ListItem) jComboBox45.getItemAt(0);
		}

		jComboBox45.setSelectedItem(result);
		return;

	}

	/**
	 * Combo entry: toString supplies the displayed name and getValue the stored string. It has no
	 * equals override, so ListItem objects are compared by identity.
	 */
	private final class ListItem {
		private final String name;
		private final String value;

		private ListItem(final String name, final String value) {
			this.name = name;
			this.value = value;
		}

		@Override
		public String toString() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Linear search for the first item with exactly this value, returning null if none matches;
	 * callers pass a trimmed value, and item values were trimmed when they were built.
	 */
	private ListItem findJcb45Selection(String value) {
		ListItem result = null;
		ListItem tempListItem = null;
		int len = jComboBox45.getItemCount();
		for (int i = 0; i < len; i++) {
			tempListItem = (ListItem) jComboBox45.getItemAt(i);
			if (tempListItem.getValue().equals(value)) {
				result = tempListItem;
				break;
			}
		}
		return result;
	}
}
