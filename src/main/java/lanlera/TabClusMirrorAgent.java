/*
 * Builds and drives a Swing settings tab for the mirror agent (`mdagent/...`) and mirror driver
 * (`mddriver/maxtransize`) values held in the cluster configuration object that `clpHead`
 * supplies. The first `openCB` call stores the apply button and head, then runs `init`, which
 * loads the values and snapshots them into the `...BK` fields. Values come from policy defaults in
 * wizard mode and from current properties otherwise. Caret, checkbox and radio handlers enable the
 * apply button when a value leaves its snapshot. `applyBeforeCB` refills blank fields and
 * range-checks every number before `applyCB` writes the values back and refreshes the snapshots.
 * The Initialize button reloads policy defaults, and `openCB` must run before any other callback,
 * since `clpHead` and `applyBtn` stay null until then.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
 * Tab panel plugged into the host through `CalnotiaPlugIF`; the host calls `openCB`,
 * `applyBeforeCB`, `applyCB` and `closeCB`, and the panel itself owns no persistence beyond the
 * cluster configuration object it gets from `clpHead`.
 */
public class TabClusMirrorAgent extends JPanel  implements CalnotiaPlugIF{
	
	/**
	 * True when the panel runs inside the wizard; it selects `getPolicyProperty` over
	 * `getProperty` when loading, decides which component owns message boxes, and disables the
	 * change tracking that enables the apply button.
	 */
	private boolean wizard = true;
	/**
	 * Apply (OK) button handed in by the host on the first `openCB`; it also serves as the
	 * "already initialised" marker there, so it is null before that call.
	 */
	private JButton applyBtn=null;
	/**
	 * Source of the cluster configuration, the resource bundle, tab titles, logging and the owner
	 * dialog; every handler that touches configuration dereferences it, so none may run before
	 * `openCB`.
	 */
	private CalnotiaHead clpHead = null;
	// mdagent parameters
	private static String pathMdagent = "mdagent/";
	/**
	 * Configuration keys are built by prefixing `mdagent/`, for example `mdagent/` + `perf` + `/`
	 * + `enable` gives `mdagent/perf/enable`; the fields that use each key are
	 * `jCheckBoxAutoRecov`, `jCheckBoxStatInfo`, `jTextField6`, `jTextField1`, `jTextField2`,
	 * `jTextField4` and `jTextField5` in that order.
	 */
	private String xmlPathDataAutoRecovery = pathMdagent + "autorecovery";
	private String xmlPathStatInfo = pathMdagent + "perf" + "/" + "enable";
	private String xmlPathAgtWaitTo = pathMdagent + "servertimeout";
	private String pathAgtSendTo = pathMdagent + "timeout";
	private String pathAgtRetry = pathMdagent + "iteration_times";
	private String pathSyncTime = pathMdagent + "starttimeout";
	private String pathIoTo = pathMdagent + "diskhb" + "/" + "timeout";
	// mddriver parameter
	private String pathMddriver = "mddriver/";
	/**
	 * Key for the recovery data size in kilobytes, shown in `jTextField3`; it is the only value
	 * here stored under the `mddriver/` prefix.
	 */
	private String pathMddData  = pathMddriver + "maxtransize";
	// Liner range
	private final int agtWToMax = 600;
	private final int agtWToMin = 1;
	private final int agtSToMax = 600;
	private final int agtSToMin = 1;
	private final int agtRetryMax = 100;
	private final int agtRetryMin = 1;
	private final int mddDataMax = 32768;
	private final int mddDataMin = 64;
	private final int agtSyncMax = 600;
	private final int agtSyncMin = 10;
	private final int agtIoToMax = 300;
	private final int agtIoToMin = 5;
	// Mode
	private final int modeLan = 0;
	private final int modeWan = 1;
	// Statistical information setting
	private final int STAT_INFO_ON = 1;
	private final int STAT_INFO_OFF = 0;
	
	/**
	 * Snapshots of the checkbox states and field texts as last loaded by `init` or stored by
	 * `applyCB`; the caret handlers and the Initialize button compare the current controls against
	 * them to decide whether to enable the apply button. The string snapshots are null until
	 * `init` has run.
	 */
	private boolean jCheckBoxAutoRecovBK = false;
	private boolean jCheckBoxStatInfoBK = false;
	private String jTextField6BK = null;
	private String jTextField1BK = null;
	private String jTextField2BK = null;
	private String jTextField3BK = null;
	private String jTextField4BK = null;
	private String jTextField5BK = null;
	
	/**
	 * Stays true until the first `init` finishes, so radio item events fired while `init` selects
	 * the initial radio button do not enable the apply button.
	 */
	private boolean isFirst = true;
	
	/**
	 * Component used as the parent for error dialogs: the panel itself in wizard mode, otherwise
	 * the dialog that owns it, set at the end of `init`.
	 */
	private Component parentComp;

	// Designer part {{{
	public TabClusMirrorAgent(boolean wiz) {
		// Kept before `jbInit` so the mode is known by the time any later callback runs; nothing
		// here reads configuration, because `clpHead` is not yet available.
		wizard = wiz;
		// Designerによる初期化
	    try {
			// Any exception from building the layout is only printed, leaving the panel possibly
			// half built but still constructed.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    private BorderLayout borderLayout1 = new BorderLayout();
    private Border border1;
    private JPanel jPanel3 = new JPanel();
    private JButton jButtonInitialize = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel5 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JCheckBox jCheckBoxAutoRecov = new JCheckBox();
    private JPanel jPanel17 = new JPanel();
    private BorderLayout borderLayout9 = new BorderLayout();
    private JLabel jLabelAgtWaitTO = new JLabel();
    private JPanel jPanel18 = new JPanel();
    private JTextField jTextField6 = new JTextField();
    private JLabel jLabelAgtWaitTOSec = new JLabel();
    Border border2;
    JPanel jPanel7 = new JPanel();
	JTextField jTextField2 = new JTextField();
	JLabel jLabelRecoveryRetryCount = new JLabel();
	Border border3 = BorderFactory.createEmptyBorder(0,35,0,5);
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabelRecoveryData = new JLabel();
    JPanel jPanel9 = new JPanel();
    JTextField jTextField3 = new JTextField();
    JLabel jLabelRecoveryDataKbyte = new JLabel();
    JPanel jPanel10 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JLabel jLabelSendTimeout = new JLabel();
    JPanel jPanel11 = new JPanel();
    JLabel jLabelSendTimeoutSec = new JLabel();
    JTextField jTextField1 = new JTextField();
    Border border4 = BorderFactory.createEmptyBorder(5,0,0,0);
    JPanel jPanel12 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel13 = new JPanel();
    TitledBorder titledBorderRecLimit;
    Border border5 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    Border border6 = new TitledBorder(border5,"Recovery Retry");
    Border border7 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    Border border10 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel14 = new JPanel();
	JPanel jPanel15 = new JPanel();
    JRadioButton jRadioButtonOn = new JRadioButton();
    JRadioButton jRadioButtonOff = new JRadioButton();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout10 = new BorderLayout();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel16 = new JPanel();
	JPanel jPanel19 = new JPanel();
	JLabel jLabelSyncTo = new JLabel();
	JLabel jLabelIoTo = new JLabel();
	JTextField jTextField4 = new JTextField();
	public JTextField jTextField5 = new JTextField();
	JLabel jLabelSyncToSec = new JLabel();
	JLabel jLabelIoToSec = new JLabel();
	JPanel jPanel20 = new JPanel();
	JCheckBox jCheckBoxStatInfo = new JCheckBox();
	BorderLayout borderLayout12 = new BorderLayout();
	BorderLayout borderLayout13 = new BorderLayout();
    /**
     * Builds the static layout with English default texts that `init` later replaces from the
     * resource bundle. A seven-row single-column grid holds the auto recovery checkbox, the
     * statistics checkbox and five label/field/unit rows. Below it a "Recovery Limitation" box
     * holds the On/Off radio pair with the retry count field beside On, and the Initialize button
     * sits right-aligned at the bottom. Each text field gets a caret listener for change tracking
     * and a focus listener that refills it when left blank.
     */
    private void jbInit() throws Exception {
		titledBorderRecLimit = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Recovery Limitation");
		border2 = BorderFactory.createEmptyBorder(0,5,0,5);
        border1 = BorderFactory.createEmptyBorder(0,10,0,5);
        this.setLayout(borderLayout1);
        jButtonInitialize.setText("Initialize(I)");
        jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInitialize_actionPerformed(e);
            }
        });
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel4.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Seven rows match the seven row panels added to `jPanel4` further down (auto recovery,
        // statistics, wait timeout, send timeout, data size, start wait, I/O timeout); adding a
        // row needs this count raised.
        gridLayout1.setRows(7);
        jPanel5.setLayout(borderLayout3);
        jPanel5.setBorder(border1);
        jPanel1.setLayout(borderLayout5);
        jPanel1.setBorder(null);
        jPanel1.setMinimumSize(new Dimension(176, 73));
        jPanel1.setPreferredSize(new Dimension(176, 130));
        jCheckBoxAutoRecov.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxAutoRecov.setText("Data Auto Recovery(D)");
        jCheckBoxAutoRecov.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxAutoRecov_actionPerformed(e);
            }
        });
        jPanel17.setBorder(border1);
        jPanel17.setLayout(borderLayout9);
        jLabelAgtWaitTO.setLabelFor(jTextField6);
        jLabelAgtWaitTO.setText("Data Wait Timeout");
        jTextField6.setPreferredSize(new Dimension(64, 21));
        jTextField6.setText("");
        jTextField6.setHorizontalAlignment(JTextField.RIGHT);
        jTextField6.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField6_caretUpdate(e);
            }
        });
        jTextField6.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField6_focusLost(e);
            }
        });
        jLabelAgtWaitTOSec.setPreferredSize(new Dimension(72, 17));
        jLabelAgtWaitTOSec.setText("sec");
        jTextField2.setPreferredSize(new Dimension(64, 21));
		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(JTextField.RIGHT);
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
		jLabelRecoveryRetryCount.setPreferredSize(new Dimension(62, 17));
		jLabelRecoveryRetryCount.setText("count");
        jPanel8.setLayout(borderLayout6);
        jLabelRecoveryData.setLabelFor(jTextField3);
        jLabelRecoveryData.setText("Recovery Data Size");
        jTextField3.setPreferredSize(new Dimension(64, 21));
        jTextField3.setText("");
        jTextField3.setHorizontalAlignment(JTextField.RIGHT);
        jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });
        jLabelRecoveryDataKbyte.setPreferredSize(new Dimension(72, 17));
        jLabelRecoveryDataKbyte.setText("Kbyte");
        jPanel8.setBorder(border1);
        jPanel10.setLayout(borderLayout7);
        jLabelSendTimeout.setLabelFor(jTextField1);
        jLabelSendTimeout.setText("Send Timeout");
        jLabelSendTimeoutSec.setPreferredSize(new Dimension(72, 17));
        jLabelSendTimeoutSec.setText("sec");
        jTextField1.setPreferredSize(new Dimension(64, 21));
        jTextField1.setHorizontalAlignment(JTextField.RIGHT);
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jPanel10.setBorder(border1);
        jPanel4.setBorder(border4);
        jPanel12.setLayout(borderLayout8);
        jPanel12.setBorder(border2);
        jPanel13.setBorder(titledBorderRecLimit);
        jPanel13.setLayout(gridLayout2);
        gridLayout2.setRows(2);
        jPanel15.setBorder(border1);
        jPanel15.setLayout(borderLayout10);
        jPanel14.setBorder(border1);
        jPanel14.setLayout(borderLayout2);
        jRadioButtonOn.setText("On");
        jRadioButtonOn.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonOn_itemStateChanged(e);
            }
        });
        jRadioButtonOn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Choosing On moves focus straight to the retry count field, which
				// `setRadioButton(true)` has just enabled; the enabled check keeps focus away when
				// the whole tab is disabled.
				if ((jRadioButtonOn.isEnabled()) && (jRadioButtonOn.isSelected()) ) {
					jTextField2.requestFocus();
				}
			}
        });
        jRadioButtonOff.setText("Off");
        jRadioButtonOff.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonOff_itemStateChanged(e);
            }
        });
        jPanel2.setLayout(borderLayout4);
        jPanel2.setBorder(border1);
        jPanel6.setLayout(borderLayout11);
		jPanel6.setBorder(border1);
		jLabelSyncTo.setLabelFor(jTextField4);
		jLabelSyncTo.setText("Start Wait Time");
		jLabelIoTo.setLabelFor(jTextField5);
		jLabelIoTo.setText("Cluster Partition I/O Timeout");
		jTextField4.setPreferredSize(new Dimension(64, 21));
		jTextField4.setText("");
		jTextField4.setHorizontalAlignment(JTextField.RIGHT);
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField4_focusLost(e);
            }
        });
		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField4_caretUpdate(e);
            }
        });
		jTextField5.setPreferredSize(new Dimension(64, 21));
		jTextField5.setText("");
		jTextField5.setHorizontalAlignment(JTextField.RIGHT);
		jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField5_focusLost(e);
            }
        });
		jTextField5.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField5_caretUpdate(e);
            }
        });
		jLabelSyncToSec.setPreferredSize(new Dimension(72, 17));
		jLabelSyncToSec.setText("sec");
		jLabelIoToSec.setPreferredSize(new Dimension(72, 17));
		jLabelIoToSec.setText("sec");
		jCheckBoxStatInfo.setMargin(new Insets(0, 0, 0, 0));
		jCheckBoxStatInfo.setText("Collect Statistical information");
		jCheckBoxStatInfo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxStatInfo_actionPerformed(e);
			}
		});
		jPanel20.setBorder(border1);
		jPanel20.setLayout(borderLayout13);
        // Assembly order inside `jPanel4` fixes the on-screen row order, since a `GridLayout`
        // places children in the order they are added.
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel4.add(jPanel5, null);
        jPanel5.add(jCheckBoxAutoRecov, BorderLayout.CENTER);
        jPanel4.add(jPanel20, null);
        jPanel4.add(jPanel17, null);
        jPanel4.add(jPanel10);
        jPanel4.add(jPanel8);
        jPanel4.add(jPanel2);
        jPanel2.add(jPanel16, BorderLayout.EAST);
        jPanel16.add(jTextField4);
        jPanel16.add(jLabelSyncToSec);
        jPanel2.add(jLabelSyncTo, BorderLayout.CENTER);
        jPanel4.add(jPanel6);
        jPanel6.add(jPanel19, BorderLayout.EAST);
        jPanel19.add(jTextField5);
        jPanel19.add(jLabelIoToSec);
        jPanel6.add(jLabelIoTo, BorderLayout.CENTER);
        jPanel17.add(jLabelAgtWaitTO, BorderLayout.CENTER);
        jPanel17.add(jPanel18, BorderLayout.EAST);
        jPanel18.add(jTextField6, null);
        jPanel18.add(jLabelAgtWaitTOSec, null);
        this.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jButtonInitialize, null);
		jPanel7.add(jTextField2);
		jPanel7.add(jLabelRecoveryRetryCount);
        jPanel8.add(jLabelRecoveryData, BorderLayout.CENTER);
        jPanel9.add(jTextField3);
        jPanel9.add(jLabelRecoveryDataKbyte);
        jPanel8.add(jPanel9, BorderLayout.EAST);
        jPanel10.add(jLabelSendTimeout, BorderLayout.CENTER);
        jPanel10.add(jPanel11, BorderLayout.EAST);
        jPanel11.add(jTextField1);
        jPanel11.add(jLabelSendTimeoutSec);
        jPanel1.add(jPanel4, BorderLayout.NORTH);
        jPanel1.add(jPanel12, BorderLayout.CENTER);
        jPanel12.add(jPanel13, BorderLayout.NORTH);
		jPanel13.add(jPanel15);
		jPanel13.add(jPanel14);
		jPanel15.add(jPanel7, BorderLayout.EAST);
        jPanel15.add(jRadioButtonOn, BorderLayout.WEST);
        jPanel14.add(jRadioButtonOff, BorderLayout.WEST);
        // Grouping makes On and Off mutually exclusive, so exactly one of them is selected once
        // `setForModeOff` has run.
        buttonGroup1.add(jRadioButtonOn);
        buttonGroup1.add(jRadioButtonOff);
        jPanel20.add(jCheckBoxStatInfo, BorderLayout.CENTER);
    }
    // Designer part }}}

    // Start-up process {{{
    
	private void init() {
		// Localises every visible text through the bundle keyed by this class name and the
		// component name, then installs numeric documents, loads the values and snapshots them. It
		// runs once per panel from the first `openCB`, and `clpHead` must already be set.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");    
		CalnotiaI18N.setBundle(jCheckBoxAutoRecov, rb, this.getClass().toString(), "jCheckBoxAutoRecov");
		CalnotiaI18N.setBundle(jCheckBoxStatInfo, rb, this.getClass().toString(), "jCheckBoxStatInfo");
		CalnotiaI18N.setBundle(jLabelAgtWaitTO, rb, this.getClass().toString(), "jLabelAgtWaitTO");
		CalnotiaI18N.setBundle(jLabelAgtWaitTOSec, rb, this.getClass().toString(), "jLabelAgtWaitTOSec");
		CalnotiaI18N.setBundle(jLabelSendTimeout, rb, this.getClass().toString(), "jLabelSendTimeout");
		CalnotiaI18N.setBundle(jLabelSendTimeoutSec, rb, this.getClass().toString(), "jLabelSendTimeoutSec");
		CalnotiaI18N.setBundle(jLabelRecoveryRetryCount, rb, this.getClass().toString(), "jLabelRecoveryRetryCount");
		CalnotiaI18N.setBundle(jLabelRecoveryData, rb, this.getClass().toString(), "jLabelRecoveryData");
		CalnotiaI18N.setBundle(jLabelRecoveryDataKbyte, rb, this.getClass().toString(), "jLabelRecoveryDataKbyte");
		CalnotiaI18N.setBundle(titledBorderRecLimit, rb, this.getClass().toString(), "titledBorderRecLimit");
		CalnotiaI18N.setBundle(jRadioButtonOn, rb, this.getClass().toString(), "jRadioButtonOn");    
		CalnotiaI18N.setBundle(jRadioButtonOff, rb, this.getClass().toString(), "jRadioButtonOff");
		CalnotiaI18N.setBundle(jLabelSyncTo, rb, this.getClass().toString(), "jLabelSyncTo");
		CalnotiaI18N.setBundle(jLabelSyncToSec, rb, this.getClass().toString(), "jLabelSyncToSec");
		CalnotiaI18N.setBundle(jLabelIoTo, rb, this.getClass().toString(), "jLabelIoTo");
		CalnotiaI18N.setBundle(jLabelIoToSec, rb, this.getClass().toString(), "jLabelIoToSec");
		// Setting of numeric check in the input field.
		jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		// The documents are installed before any text is set, so every loaded value goes into a
		// numeric document. The width argument is 3 for most fields and 5 for `jTextField3`,
		// matching the digit counts of their upper limits 600 and 32768.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		// Auto recovery, statistics and the wait timeout are loaded here, while the other five
		// numeric fields are loaded through `valueSet`; in wizard mode both read policy defaults
		// instead of current properties.
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		int dataAutoRecovery = 0;
		int statInfo = 0;
		if (wizard) {
			dataAutoRecovery = Integer.parseInt(ctClus.getPolicyProperty(xmlPathDataAutoRecovery));
			statInfo = Integer.parseInt(ctClus.getPolicyProperty(xmlPathStatInfo));
			jTextField6.setText(ctClus.getPolicyProperty(xmlPathAgtWaitTo));
		} else {
			dataAutoRecovery = Integer.parseInt(ctClus.getProperty(xmlPathDataAutoRecovery));
			statInfo = Integer.parseInt(ctClus.getProperty(xmlPathStatInfo));
			jTextField6.setText(ctClus.getProperty(xmlPathAgtWaitTo));
		}
		// Only 0 and 1 are recognised; any other stored number leaves the checkbox and its
		// snapshot at their earlier states, which is unselected and false on this first load.
		switch(dataAutoRecovery){
			case 0: //off
				jCheckBoxAutoRecov.setSelected(false);
				jCheckBoxAutoRecovBK = false;
				break;
			case 1: //on
				jCheckBoxAutoRecov.setSelected(true);
				jCheckBoxAutoRecovBK = true;
				break;
			default:
				break;
		}
		// The case labels are the `STAT_INFO_OFF` and `STAT_INFO_ON` constants (0 and 1), which
		// `applyCB` also uses to store the value, so reading and writing use the same encoding.
		switch(statInfo){
		case STAT_INFO_OFF:
			jCheckBoxStatInfo.setSelected(false);
			jCheckBoxStatInfoBK = false;
			break;
		case STAT_INFO_ON:
			jCheckBoxStatInfo.setSelected(true);
			jCheckBoxStatInfoBK = true;
			break;
		default:
			break;
		}
		// Fills `jTextField1` to `jTextField5`, substitutes fixed fallbacks for missing values and
		// sets the On/Off radios from the retry count. That must happen before the snapshots
		// below, so the fallback texts count as unchanged.
		valueSet(wizard);
		//backup
		jTextField6BK = jTextField6.getText();
		// Snapshots are taken after every field is filled, so a caret event only enables apply
		// when the user types something different from what was loaded.
		jTextField1BK = jTextField1.getText();
		jTextField2BK = jTextField2.getText();
		jTextField3BK = jTextField3.getText();
		jTextField4BK = jTextField4.getText();
		jTextField5BK = jTextField5.getText();
		// Setting of Parent Component
		if(wizard) {
			// Message boxes need an owner; outside the wizard the panel sits inside a dialog that
			// `clpHead` resolves from this component.
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}
    
    // Process when starting {{{
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName){
		// Initialisation happens only on the first call, when `applyBtn` is still null; later
		// calls keep the stored button and head even if different ones are passed.
		if (applyBtn == null){
			applyBtn = btn;
			clpHead = head;
			init();
			// Cleared only after `init`, so radio item events raised while `init` was selecting a
			// radio button were ignored by the radio handlers.
			isFirst = false;
		}
		// On every open in wizard mode the apply button reflects `checkInputData`, which only
		// requires the data wait timeout field to be non-empty, and focus starts on the first
		// checkbox.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jCheckBoxAutoRecov.requestFocusInWindow();
		}
    }
    // }}}

    // Process when OK button is pushed down{{{
	public boolean applyBeforeCB(){
		// Runs each focus-lost handler first so blank fields are refilled from policy or current
		// values before validation; `jTextField6` is also reset when its value is below 1. The
		// events are passed as null, which none of these handlers read.
		jTextField6_focusLost(null);
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);
    	// Error check
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp,clpHead.getTabTitle(wizard, this),jTextField6))	{
    		return false;
    	}
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp,clpHead.getTabTitle(wizard, this),jTextField1))	{
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp,clpHead.getTabTitle(wizard, this),jTextField2))	{
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp,clpHead.getTabTitle(wizard, this),jTextField3))	{
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp,clpHead.getTabTitle(wizard, this),jTextField4))	{
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp,clpHead.getTabTitle(wizard, this),jTextField5))	{
			return false;
		}
		//Range check
		int value = Integer.parseInt(jTextField6.getText());
		// Range checks use inclusive bounds and report through message 2011 with {minimum,
		// maximum, field label}. For example a wait timeout of 601 fails 601 <= 600 and is
		// reported with "1", "600" and the label text.
		if (!(value >= 1 && value <= 600)){
			String[] str = {Integer.toString(1), Integer.toString(600), CalnotiaHead.getLabelForMsg(jLabelAgtWaitTO.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard, this), str, 2011);
			return false;
		}
		value = Integer.parseInt(jTextField1.getText());
		if (!(value >= 1 && value <= 600)){
			String[] str = {Integer.toString(1), Integer.toString(600), CalnotiaHead.getLabelForMsg(jLabelSendTimeout.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard, this), str, 2011);
			return false;
		}
		// The retry count is range-checked only when On is selected; with Off the field is
		// overwritten with "0" in `applyCB`, so its current text does not matter.
		if (jRadioButtonOn.isSelected()) {
			value = Integer.parseInt(jTextField2.getText());
			if (!(value >= 1 && value <= 100)){
				ResourceBundle rb = clpHead.getI18N();
				String[] str = {Integer.toString(1), Integer.toString(100), CalnotiaI18N.getLabel(rb, this.getClass().toString(), "titledBorderRecLimit")};
				WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard, this), str, 2011);
				return false;
			}
		}
		// The recovery data size allows 64 to 32768 inclusive, so "63" is rejected and "4096" (the
		// fallback `valueSet` uses) passes.
		value = Integer.parseInt(jTextField3.getText());
    	if (!(value >= 64 && value <= 32768)){
			String[] str = {Integer.toString(64), Integer.toString(32768), CalnotiaHead.getLabelForMsg(jLabelRecoveryData.getText())[0]};
    		WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard, this), str, 2011);
    		return false;
    	}
		value = Integer.parseInt(jTextField4.getText());
		if (!(value >= 10 && value <= 600)){
			String[] str = {Integer.toString(10), Integer.toString(600), CalnotiaHead.getLabelForMsg(jLabelSyncTo.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard, this), str, 2011);
			return false;
		}
		value = Integer.parseInt(jTextField5.getText());
		if (!(value >= 5 && value <= 300)){
			String[] str = {Integer.toString(5), Integer.toString(300), CalnotiaHead.getLabelForMsg(jLabelIoTo.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp,clpHead.getTabTitle(wizard, this), str, 2011);
			return false;
		}
    	// Error check execution
    	return true;
    }
    // }}}

    // Processing when OK button is pushed down {{{
	public void applyCB(){
    	// Save data to CalnotiaCfgClus
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		// Writes each control back to the cluster configuration and refreshes the snapshots. It
		// relies on `applyBeforeCB` having returned true first, so every text is already a number
		// in range.
		if(jCheckBoxAutoRecov.isSelected()) {
			ctClus.setProperty(xmlPathDataAutoRecovery, Integer.toString(1));
			jCheckBoxAutoRecovBK = true;
		} else {
			ctClus.setProperty(xmlPathDataAutoRecovery, Integer.toString(0));
			jCheckBoxAutoRecovBK = false;
		}
		if(jCheckBoxStatInfo.isSelected()) {
			ctClus.setProperty(xmlPathStatInfo, Integer.toString(STAT_INFO_ON));
			jCheckBoxStatInfoBK = true;
		} else {
			ctClus.setProperty(xmlPathStatInfo, Integer.toString(STAT_INFO_OFF));
			jCheckBoxStatInfoBK = false;
		}
		// Stores the field texts as they stand, so a value saved here comes back unchanged through
		// `getProperty` the next time the panel is loaded outside the wizard.
		ctClus.setProperty(xmlPathAgtWaitTo, jTextField6.getText());
		ctClus.setProperty(pathAgtSendTo, jTextField1.getText());
		// Off is encoded as a retry count of 0 under `iteration_times`. The field is forced to "0"
		// before it is stored, and `setForModeOff` later reads 0 back as Off; for example Off with
		// "5" typed stores "0".
		if(jRadioButtonOff.isSelected()) {
			jTextField2.setText("0");
		}
		ctClus.setProperty(pathAgtRetry, jTextField2.getText());
		ctClus.setProperty(pathMddData, jTextField3.getText());
		ctClus.setProperty(pathSyncTime, jTextField4.getText());
		ctClus.setProperty(pathIoTo, jTextField5.getText());
		//backup
		jTextField6BK = jTextField6.getText();
		// Snapshots are refreshed after storing, so the caret and Initialize comparisons measure
		// changes against what was just saved; the `jTextField2` snapshot records "0" when Off was
		// selected.
		jTextField1BK = jTextField1.getText();
		jTextField2BK = jTextField2.getText();
		jTextField3BK = jTextField3.getText();
		jTextField4BK = jTextField4.getText();
		jTextField5BK = jTextField5.getText();
    }
    // }}}

	public boolean closeCB(){
		return true;
	}

    public String[] getTarget(){
    	return null;
    }
    // }}}

    // The processing of private methods {{{
    // Wizard mode... check of data was all inputted
	private boolean checkInputData(){
        // Only the data wait timeout field is required to be non-empty; the other fields are
        // refilled from configuration when left blank, so they cannot block the wizard.
        if (jTextField6.getText().length() == 0) return false;
        return true;
    }
    // }}}

    // Processing when Initialize button is pushed down{{{
    void jButtonInitialize_actionPerformed(ActionEvent e) {
    	// Get data from CalnotiaCfgClus
    	CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
    	// Resets every control to the policy defaults regardless of mode, using the same 0/1
    	// decoding as `init`, so a policy value other than 0 or 1 leaves the checkbox as it was.
    	switch(Integer.parseInt(ctClus.getPolicyProperty(xmlPathDataAutoRecovery))){
			case 0: // off
				jCheckBoxAutoRecov.setSelected(false);
				break;
			case 1: // on
				jCheckBoxAutoRecov.setSelected(true);
				break;
			default:
				break;
		}
    	switch(Integer.parseInt(ctClus.getPolicyProperty(xmlPathStatInfo))){
		case 0: // off
			jCheckBoxStatInfo.setSelected(false);
			break;
		case 1: // on
			jCheckBoxStatInfo.setSelected(true);
			break;
		default:
			break;
		}
    	// The wait timeout is loaded here, and `valueSet(true)` loads the other five fields,
    	// applies the fallbacks and re-derives the On/Off radios from the reset retry count.
    	jTextField6.setText(ctClus.getPolicyProperty(xmlPathAgtWaitTo));
		valueSet(true);
		// The wizard has no snapshot-based change tracking, so the apply state set in `openCB` is
		// left as is.
		if(wizard) {
			return;
		}
		// Outside the wizard the apply button is enabled when any control now differs from its
		// snapshot. When all match it is left as it was, not disabled, so an earlier enablement
		// persists.
		if((jCheckBoxAutoRecovBK == jCheckBoxAutoRecov.isSelected()) &&
		   (jCheckBoxStatInfoBK == jCheckBoxStatInfo.isSelected()) && 
		   (jTextField6BK.equals(jTextField6.getText())) && 
		   (jTextField1BK.equals(jTextField1.getText())) && 
		   (jTextField2BK.equals(jTextField2.getText())) && 
		   (jTextField3BK.equals(jTextField3.getText())) && 
		   (jTextField4BK.equals(jTextField4.getText())) && 
		   (jTextField5BK.equals(jTextField5.getText()))) {
			return;
		} else {
			applyBtn.setEnabled(true);
		}
	}
	// }}}
    
    // Processing when Press Checkbox {{{
    void jCheckBoxAutoRecov_actionPerformed(ActionEvent e) {
		// Any click on either checkbox enables apply, even when the click restores the snapshot
		// state.
		applyBtn.setEnabled(true);
	} 
    void jCheckBoxStatInfo_actionPerformed(ActionEvent e) {
		applyBtn.setEnabled(true);
	}
	// }}}
	
	// Processing when Textbox lost focus  {{{
	void jTextField6_focusLost(FocusEvent e) {
		// Refills the field from configuration (policy in wizard mode, current value otherwise)
		// when it is left empty or holds a number below 1. Unlike the shared handler below it does
		// not trim first.
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		if (jTextField6.getText().length() == 0){
			if (wizard){
				jTextField6.setText(ctClus.getPolicyProperty(xmlPathAgtWaitTo));
			} else {
				jTextField6.setText(ctClus.getProperty(xmlPathAgtWaitTo));
			}
		} else if (Integer.parseInt(jTextField6.getText()) < 1){
			if (wizard){
				jTextField6.setText(ctClus.getPolicyProperty(xmlPathAgtWaitTo));
			} else {
				jTextField6.setText(ctClus.getProperty(xmlPathAgtWaitTo));
			}
		}
	}
    void jTextField1_focusLost(FocusEvent e) {
    	jTextFields_focusLost(jTextField1, pathAgtSendTo);
	}
    void jTextField2_focusLost(FocusEvent e) {
    	jTextFields_focusLost(jTextField2, pathAgtRetry);
	}
    void jTextField3_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField3, pathMddData);
	}
	void jTextField4_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField4, pathSyncTime);
	}
	void jTextField5_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField5, pathIoTo);
	}
	/**
	 * Trims the text and, when nothing remains, restores the value stored under `dataPath`, chosen
	 * by mode like `jTextField6`; unlike `jTextField6` it does not reset values that are present
	 * but out of range, which are left for `applyBeforeCB` to reject.
	 */
	void jTextFields_focusLost(JTextField tf, String dataPath) {
		//Trim
		tf.setText(tf.getText().trim());
		// If the stored value is itself missing, the field is set to whatever the getter returned,
		// so it can stay blank and fail the numeric check later.
		if(tf.getText().length() == 0) {
			CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
			if(wizard) {
				tf.setText(ctClus.getPolicyProperty(dataPath));
			} else {
				tf.setText(ctClus.getProperty(dataPath));
			}
		}
	}
	// }}}

    // Processing when Textbox is caret updated {{{
	void jTextField6_caretUpdate(CaretEvent e) {
		// Ignoring caret events when the field lacks focus keeps programmatic `setText` calls in
		// `init`, `valueSet` and the Initialize handler from touching the apply button.
		if (jTextField6.isFocusOwner() != true) return;
		if (wizard){
			applyBtn.setEnabled(checkInputData());
		} else {
			// Outside the wizard apply is only ever enabled here, never disabled, so typing a
			// change and then undoing it leaves apply enabled.
			if (!jTextField6BK.equals(jTextField6.getText())) {
				applyBtn.setEnabled(true);
			}
		}
	}
    void jTextField1_caretUpdate(CaretEvent e) {
    	jTextFields_caretUpdate(jTextField1, jTextField1BK);
    }
    void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, jTextField2BK);
    }
    void jTextField3_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField3, jTextField3BK);
    }
    void jTextField4_caretUpdate(CaretEvent e) {
    	jTextFields_caretUpdate(jTextField4, jTextField4BK);
    }
    void jTextField5_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField5, jTextField5BK);
    }
	/**
	 * Shared caret logic for `jTextField1` to `jTextField5`: it reacts only to user editing in a
	 * focused field, and only outside the wizard. The caller passes the snapshot string at call
	 * time, so the comparison uses the snapshot current when the event fires.
	 */
	void jTextFields_caretUpdate(JTextField tf, String tfBK) {
		if(tf.isFocusOwner() != true) {
			return;
		}
		if(wizard) {
			return;
		}
		// Apply is enabled once the text differs from its snapshot; it is not disabled again when
		// the text returns to the snapshot.
		if(! tf.getText().equals(tfBK)) {
			applyBtn.setEnabled(true);
		}
	}
	// }}}

	// Setting the policy data {{{
	void valueSet(boolean isPlicySet) {
		// Loads the five numeric fields other than the wait timeout from policy defaults (true) or
		// current properties (false). Each missing or blank value is logged and replaced by a
		// fixed fallback: send timeout "30", retry count "1", data size "4096", start wait "30",
		// I/O timeout "30". It ends by deriving the On/Off radios from the retry count.
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String strSendTo = null;
		String strRetry = null;
		String strMddData = null;
		String strSyncTo = null;
		String strIoTo = null;
		if(isPlicySet) {
			strSendTo = ctClus.getPolicyProperty(pathAgtSendTo);
			strRetry = ctClus.getPolicyProperty(pathAgtRetry);
			strMddData = ctClus.getPolicyProperty(pathMddData);
			strSyncTo = ctClus.getPolicyProperty(pathSyncTime);
			strIoTo = ctClus.getPolicyProperty(pathIoTo);
		} else {
			strSendTo = ctClus.getProperty(pathAgtSendTo);
			strRetry = ctClus.getProperty(pathAgtRetry);
			strMddData = ctClus.getProperty(pathMddData);
			strSyncTo = ctClus.getProperty(pathSyncTime);
			strIoTo = ctClus.getProperty(pathIoTo);
		}
		// Each fallback is chosen only when `isGetFail` reports the value missing, for example a
		// null or all-space send timeout becomes "30". Each fallback lies inside its range in
		// `applyBeforeCB`.
		if(isGetFail(strSendTo, pathAgtSendTo)) {
			strSendTo = "30";
		}
		jTextField1.setText(strSendTo);
		if(isGetFail(strRetry, pathAgtRetry))   {
			strRetry = "1";
		}
		jTextField2.setText(strRetry);
		if(isGetFail(strMddData, pathMddData))  {
			strMddData = "4096";
		}
		jTextField3.setText(strMddData);
		if(isGetFail(strSyncTo, pathSyncTime)) {
			strSyncTo = "30";
		}
		jTextField4.setText(strSyncTo);
		if(isGetFail(strIoTo, pathIoTo)) {
			strIoTo = "30";
		}
		jTextField5.setText(strIoTo);
		setForModeOff();
	}
	
	/**
	 * Returns false for any string with a non-space character, and otherwise logs the key at level
	 * 1 and returns true, so null, empty and all-space values are all treated as missing.
	 */
	boolean isGetFail(String getStr, String getPath) {
		if((getStr != null) && (getStr.trim().length() != 0)) {
			return false;
		}
		clpHead.LOG(1, "Parameter can't find from policy : " + getPath);
		return true;
	}
	// }}}

	// Setting-up the items which are related to the mode is changed by OFF{{{
	void setForModeOff() {
		// Selects Off when the retry count is 0 and On otherwise, then enables or disables the
		// retry controls to match. An empty retry field is first set to "1", so a blank field
		// turns into On with a count of 1.
		boolean flg = true;
		String val = jTextField2.getText();
		if ( val== null || val.length()==0)	{
			val = "1";
			jTextField2.setText(val);
		}
		// The selection fires the radio item handlers, but those return early while `isFirst` is
		// set, so during `init` only `setRadioButton` here changes the enabled state.
		if (Integer.parseInt(val)==0) {
			jRadioButtonOff.setSelected(true);
			flg = false;
		} else {
			jRadioButtonOn.setSelected(true);
			flg = true;
		}	    
		setRadioButton(flg);
		// When `clpHead.isSSS()` is true every control on the tab, including the Initialize button
		// and the radios, is disabled and the box title is greyed to the look-and-feel disabled
		// colour, leaving the panel read-only.
		if (clpHead.isSSS()) {
			jCheckBoxAutoRecov.setEnabled(false);
			jCheckBoxStatInfo.setEnabled(false);
			jLabelAgtWaitTO.setEnabled(false);
			jLabelAgtWaitTOSec.setEnabled(false);
			jLabelSendTimeout.setEnabled(false);
			jLabelSendTimeoutSec.setEnabled(false);
			jLabelRecoveryRetryCount.setEnabled(false);
			jLabelRecoveryData.setEnabled(false);
			jLabelRecoveryDataKbyte.setEnabled(false);
			jLabelSyncTo.setEnabled(false);
			jLabelSyncToSec.setEnabled(false);
			jLabelIoTo.setEnabled(false);
			jLabelIoToSec.setEnabled(false);
			jTextField1.setEnabled(false);
			jTextField2.setEnabled(false);
			jTextField3.setEnabled(false);
			jTextField4.setEnabled(false);
			jTextField5.setEnabled(false);
			jTextField6.setEnabled(false);
			jButtonInitialize.setEnabled(false);
			jRadioButtonOn.setEnabled(false);
			jRadioButtonOff.setEnabled(false);
			titledBorderRecLimit.setTitleColor(UIManager.getColor("Label.disabledForeground"));
		}
	}
	/**
	 * Enables or disables the retry count field and its unit label together; the radios themselves
	 * stay enabled.
	 */
	private void setRadioButton(boolean fg) {
		jLabelRecoveryRetryCount.setEnabled(fg);
		jTextField2.setEnabled(fg);
	}
	// }}}
	
	public void jRadioButtonOn_itemStateChanged(ItemEvent e) {
		// Skipped until `init` has finished, so the initial radio selection neither toggles the
		// retry field twice nor enables apply; afterwards selecting On enables the retry field
		// and, outside the wizard, the apply button.
		if(isFirst) {
			return;
		}
		setRadioButton(true);
		if(! wizard) {
			applyBtn.setEnabled(true);
		}
	}
	
	public void jRadioButtonOff_itemStateChanged(ItemEvent e) {
		if(isFirst) {
			return;
		}
		// Selecting Off disables the retry field, and outside the wizard enables apply; the
		// field's text is kept until `applyCB` replaces it with "0".
		setRadioButton(false);
		if(! wizard) {
			applyBtn.setEnabled(true);
		}
	}
}
