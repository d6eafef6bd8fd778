/*
 * Swing tab that edits a resource's recovery settings: the activity and non-activity retry
 * thresholds, the failover threshold and target-server mode, the final action for each failure
 * kind, and whether a script runs before that final action. The panel is laid out at construction,
 * but its values are loaded only on the first openCB call, which also hands over the apply button;
 * until then isFirst stays true and the selection listeners return early. Values come from a
 * CalnotiaCfgRes for the current resource name and type, read through getPolicyProperty in wizard
 * mode and getProperty otherwise. applyBeforeCB validates the fields, and applyCB writes them back
 * with setProperty. Between those calls, listeners keep the apply button in step: in wizard mode
 * it follows checkInputData, otherwise it is switched on once a value differs from the last loaded
 * or applied one.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import fenrilor.PropCommonScript;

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
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * openCB must run before the other public callbacks, since it supplies applyBtn and loads the
 * control values. The numbered jPanel, borderLayout and gridLayout fields only build the layout.
 */
public class TabResSettingWin extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	private JPanel jPanel3 = new JPanel();
	private Border border2;
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private Border border3;
	private TitledBorder titledBorderAct;
	private JPanel jPanel8 = new JPanel();
	private JLabel jLabelActFinal = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private TitledBorder titledBorderNoAct;
	private JComboBox jComboBox1 = new JComboBox();
	private GridLayout gridLayout4 = new GridLayout();
	private JPanel jPanel14 = new JPanel();
	private JLabel jLabelNoActFinal = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JComboBox jComboBox2 = new JComboBox();
	private JLabel jLabelNoActRet = new JLabel();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	private JTextField jTextField4 = new JTextField();
	private JLabel jLabelNoActRetTim = new JLabel();
	private JPanel jPanel7 = new JPanel();
	private JLabel jLabelActFailov = new JLabel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelActRet = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelActRetTim = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelActFailovTim = new JLabel();
	/**
	 * Selects between two modes throughout. True reads getPolicyProperty and gates the apply
	 * button on checkInputData. False reads getProperty and enables the button on a change.
	 */
	private boolean wizard = true;
	/**
	 * Supplied by the first openCB call and null until then, which is why handlers that touch it
	 * return early while isFirst is true.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resourceName = null;
	private String resourceType = null;
	private String grpName = null;
	/**
	 * Last loaded or applied text of the three threshold fields. In non-wizard mode, a focused
	 * caret update whose text differs from these enables the apply button.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK4 = null;
	/**
	 * Failover threshold and target mode parsed by getIntFromString at load, with -1 for a missing
	 * or non-numeric value.
	 */
	private int foBK = 0;
	private int modeBK = 0;
	/**
	 * Combo indexes last seen. comboBoxBK2 holds an index, not the stored action code, and for the
	 * non-activity combo the two differ from code 4 upward.
	 */
	private int comboBoxBK1 = 0;
	private int comboBoxBK2 = 0;
	/**
	 * Stays true until openCB has run init once, so that selection events fired while init fills
	 * the controls do not reach applyBtn.
	 */
	private boolean isFirst = true;
	/**
	 * Owner passed to the numeric checks and the message box: the panel itself in wizard mode, the
	 * owning dialog otherwise.
	 */
	private Component parentComp;

	/**
	 * Keys into the resource configuration, joined with slashes. For example, pathActRetry is
	 * "act/retry" and pathPreActAct is "act/preaction/use".
	 */
	private String pathAct = "act";
	private String pathDeact = "deact";
	private String pathActS = pathAct + "/";
	private String pathDeactS = pathDeact + "/";
	private String pathActAction = pathActS + "action";
	private String pathActMode = pathActS + "mode";
	private String pathActFo = pathActS + "fo";
	private String pathActRetry = pathActS + "retry";
	private String pathDeactAction = pathDeactS + "action";
	private String pathDeactRetry = pathDeactS + "retry";
	private String pathPreActAct = pathActS + "preaction" + "/" + "use";
	private String pathPreDeactAct = pathDeactS + "preaction" + "/" + "use";
	/**
	 * Script-setting dialogs. In wizard mode each is created on the first Setting click and then
	 * reused; otherwise a new one is built on every click.
	 */
	private PropCommonScript dlgScrAct = null;
	private PropCommonScript dlgScrDeact = null;
	/**
	 * Values stored under the two preaction use keys. init treats anything other than SCRIPT_USE,
	 * including a missing value, as unchecked.
	 */
	private static final String SCRIPT_USE = "1";
	private static final String SCRIPT_NOUSE = "0";
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JRadioButton jRadioButtonSvNum = new JRadioButton();
	private JRadioButton jRadioButtonNum = new JRadioButton();
	private Border border4 = BorderFactory.createEmptyBorder(0, 40, 0, 5);
	private Border border5 = BorderFactory.createEmptyBorder(0, 40, 0, 5);
	private Border border6 = BorderFactory.createEmptyBorder(0, 40, 0, 5);
	private Border border7 = BorderFactory.createEmptyBorder(0, 40, 0, 5);
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private BorderLayout borderLayout11 = new BorderLayout();
	private BorderLayout borderLayout12 = new BorderLayout();
	private JLabel jLabelFOTargetSrv = new JLabel();
	private JRadioButton jRadioButtonStable = new JRadioButton ();
	private JRadioButton jRadioButtonMaxPrio = new JRadioButton ();
	private ButtonGroup buttonGroup2 = new ButtonGroup();
	private JPanel jPanel18 = new JPanel();
	private BorderLayout borderLayout14 = new BorderLayout();
	private JCheckBox jCheckBoxAct = new JCheckBox();
	private JPanel jPanel19 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonSet1 = new JButton();
	private JPanel jPanel20 = new JPanel();
	private BorderLayout borderLayout15 = new BorderLayout();
	private JCheckBox jCheckBoxDeact = new JCheckBox();
	private JPanel jPanel21 = new JPanel();
	private JButton jButtonSet2 = new JButton();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel22 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();

	/**
	 * Builds the layout only; the values are not loaded until openCB. clpHead must be non-null
	 * here because jbInit asks it isStandard. Any exception from jbInit is printed and swallowed,
	 * leaving whatever layout was built up to that point.
	 */
	public TabResSettingWin(boolean wiz, String group, CalnotiaHead clpHead) {
		wizard = wiz;
		this.grpName = group;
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
	 * Creates the borders, labels and listeners and nests the panels. init later passes each
	 * labelled control to CalnotiaI18N.setBundle with a key named after its field.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		border2 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
		border3 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		titledBorderAct = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(165, 163, 151)),
				"Restoration operation when detecting activity failure");
		titledBorderNoAct = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(165, 163, 151)),
				"Restoration operation when detecting non-activity failure");
		this.setLayout(borderLayout1);
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		// Eight rows, one for each panel added to jPanel4 below: activity retry, target-server
		// label, target-server radios, failover label, servers-count radio, set-number radio with
		// its field, final action, and the script row.
		gridLayout2.setRows(8);
		jPanel4.setBorder(titledBorderAct);
		jLabelActFinal.setPreferredSize(new Dimension(96, 17));
		jLabelActFinal.setLabelFor(jComboBox1);
		jLabelActFinal.setText("Final action(F)");
		jPanel8.setLayout(borderLayout4);
		jPanel9.setLayout(borderLayout5);
		jPanel10.setBorder(titledBorderNoAct);
		jPanel10.setLayout(gridLayout4);
		gridLayout4.setColumns(1);
		// Three rows: non-activity retry, final action and the script row.
		gridLayout4.setRows(3);
		jPanel14.setLayout(borderLayout6);
		jLabelNoActFinal.setPreferredSize(new Dimension(96, 17));
		jLabelNoActFinal.setLabelFor(jComboBox2);
		jLabelNoActFinal.setText("Final action(I)");
		jLabelNoActRet.setLabelFor(jTextField4);
		jLabelNoActRet.setText("Non-activity retry threshold(E)");
		jPanel12.setLayout(borderLayout7);
		jTextField4.setPreferredSize(new Dimension(32, 21));
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
		// Trimming and refilling of blank input happen in the focusLost handlers, which
		// applyBeforeCB also calls directly.
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jLabelNoActRetTim.setPreferredSize(new Dimension(32, 17));
		jLabelNoActRetTim.setText("time");
		jLabelActFailov.setLabelFor(jTextField2);
		jLabelActFailov.setText("Failover threshold(T)");
		jLabelActRet.setLabelFor(jTextField1);
		jLabelActRet.setText("Activity retry threshold(R)");
		jPanel6.setLayout(borderLayout2);
		jTextField1.setPreferredSize(new Dimension(32, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jLabelActRetTim.setPreferredSize(new Dimension(32, 17));
		jLabelActRetTim.setText("time");
		jPanel7.setLayout(borderLayout8);
		jTextField2.setPreferredSize(new Dimension(32, 21));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jLabelActFailovTim.setPreferredSize(new Dimension(32, 17));
		jLabelActFailovTim.setText("time");
		jPanel6.setBorder(border2);
		jPanel7.setBorder(border2);
		jPanel8.setBorder(border3);
		jPanel12.setBorder(border2);
		jPanel14.setBorder(border3);
		jComboBox1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox1_actionPerformed(e);
			}
		});
		jComboBox2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox2_actionPerformed(e);
			}
		});
		// Caret listeners fire on every edit and caret move. The handlers ignore them unless the
		// field owns focus.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jPanel13.setLayout(borderLayout9);
		jPanel5.setLayout(borderLayout10);
		jRadioButtonSvNum.setText("Set According To The Number Of Servers");
		// Both buttons of each radio pair route to one shared handler. A switch raises a deselect
		// event and a select event, so the handler runs twice with the same outcome.
		jRadioButtonSvNum.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonSvNum_itemStateChanged(e);
			}
		});
		jRadioButtonNum.setText("Set Number");
		jRadioButtonNum.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonNum_itemStateChanged(e);
			}
		});
		jPanel5.setBorder(border4);
		jPanel13.setBorder(border5);
		jPanel15.setLayout(borderLayout11);
		jPanel16.setLayout(borderLayout12);
		jLabelFOTargetSrv.setInputVerifier(null);
		jLabelFOTargetSrv.setLabelFor(jRadioButtonStable);
		jLabelFOTargetSrv.setText("Failover Target Server");
		jRadioButtonStable.setActionCommand("Stable Server");
		jRadioButtonStable.setText("Stable Server(L)");
		jRadioButtonStable.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonStable_itemStateChanged(e);
			}
		});
		jRadioButtonMaxPrio.setActionCommand("Maximum Priority Server");
		jRadioButtonMaxPrio.setText("Maximum Priority Server(P)");
		jRadioButtonMaxPrio.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonMaxPrio_itemStateChanged(e);
			}
		});
		jComboBox1.setPreferredSize(new Dimension(24, 17));
		jComboBox2.setPreferredSize(new Dimension(24, 17));
		jPanel18.setLayout(borderLayout14);
		jPanel18.setBorder(border2);
		jPanel18.setPreferredSize(new Dimension(174, 25));
		jCheckBoxAct.setText("Execute the script before the final action.");
		jCheckBoxAct.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxAct_itemStateChanged(e);
			}
		});
		jPanel19.setLayout(flowLayout1);
		jButtonSet1.setPreferredSize(new Dimension(90, 23));
		jButtonSet1.setText("Setting");
		jButtonSet1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSet1_actionPerformed(e);
			}
		});



		jPanel20.setLayout(borderLayout15);
		jPanel20.setBorder(border2);
		jPanel20.setPreferredSize(new Dimension(323, 25));
		jCheckBoxDeact.setText("Execute the script before the final action.");
		jCheckBoxDeact.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxDeact_itemStateChanged(e);
			}
		});
		jButtonSet2.setPreferredSize(new Dimension(90, 23));
		jButtonSet2.setText("Setting");
		jButtonSet2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSet2_actionPerformed(e);
			}
		});
		jPanel21.setLayout(flowLayout2);

		jPanel22.setLayout(gridLayout1);
		gridLayout1.setColumns(2);

		jPanel12.add(jLabelNoActRet, BorderLayout.CENTER);
		jPanel12.add(jPanel11, BorderLayout.EAST);
		jPanel11.add(jTextField4, null);
		jPanel11.add(jLabelNoActRetTim, null);
		jPanel10.add(jPanel12, null);
		this.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.NORTH);
		jPanel2.add(jTextField2, null);
		jPanel2.add(jLabelActFailovTim, null);
		jPanel7.add(jLabelActFailov, BorderLayout.CENTER);
		jPanel6.add(jLabelActRet, BorderLayout.CENTER);
		jPanel6.add(jPanel1, BorderLayout.EAST);
		jPanel1.add(jTextField1, null);
		jPanel1.add(jLabelActRetTim, null);
		jPanel4.add(jPanel6, null);
		jPanel4.add(jPanel15, null);
		jPanel4.add(jPanel16, null);
		jPanel4.add(jPanel7, null);
		jPanel4.add(jPanel13, null);
		jPanel13.add(jRadioButtonSvNum, BorderLayout.WEST);
		jPanel4.add(jPanel5, null);
		jPanel4.add(jPanel8, null);
		jPanel4.add(jPanel18, null);
		jPanel18.add(jCheckBoxAct, BorderLayout.WEST);
		jPanel18.add(jPanel19, BorderLayout.EAST);
		jPanel19.add(jButtonSet1);
		jPanel8.add(jLabelActFinal, BorderLayout.WEST);
		jPanel8.add(jComboBox1, BorderLayout.CENTER);
		jPanel3.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(jPanel10, BorderLayout.NORTH);
		jPanel14.add(jLabelNoActFinal, BorderLayout.WEST);
		jPanel14.add(jComboBox2, BorderLayout.CENTER);
		jPanel10.add(jPanel14, null);
		jPanel10.add(jPanel20, null);
		jPanel20.add(jCheckBoxDeact, BorderLayout.WEST);
		jPanel20.add(jPanel21, BorderLayout.EAST);
		jPanel21.add(jButtonSet2);
		jPanel5.add(jPanel2, BorderLayout.EAST);
		jPanel5.add(jRadioButtonNum, BorderLayout.WEST);
		// Grouping makes the servers-count and set-number choices exclusive; buttonGroup2 does the
		// same for the two target-server choices.
		buttonGroup1.add(jRadioButtonNum);
		buttonGroup1.add(jRadioButtonSvNum);

		jPanel15.add(jLabelFOTargetSrv, BorderLayout.CENTER);
		jPanel15.setBorder(border2);
		buttonGroup2.add(jRadioButtonStable);
		buttonGroup2.add(jRadioButtonMaxPrio);

		jPanel16.add(jPanel22, BorderLayout.NORTH);
		jPanel22.add(jRadioButtonStable);
		jPanel22.add(jRadioButtonMaxPrio);
		jPanel16.setBorder(border6);
        // In standard mode the target-server label row and radio row are removed and the grid
        // shrinks to six rows. The radios still exist, so init still selects one and applyCB still
        // writes pathActMode from it.
        if (clpHead.isStandard()) {
			gridLayout2.setRows(6);
            jPanel4.remove(jPanel15);
            jPanel4.remove(jPanel16);
        }
	}

	/**
	 * Runs once, from the first openCB, after resourceName and resourceType are set. It applies
	 * localized text, limits the threshold fields and reads the stored settings. It then pushes
	 * them into the controls and records them as the baselines for change detection.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jLabelActFailov, rb, getClass().toString(),
				"jLabelActFailov");
		CalnotiaI18N.setBundle(jLabelActFailovTim, rb, getClass().toString(),
				"jLabelActFailovTim");
		CalnotiaI18N.setBundle(jLabelFOTargetSrv, rb, getClass().toString(),
				"jLabelFOTargetSrv");
		CalnotiaI18N.setBundle(jLabelActFinal, rb, getClass().toString(),
				"jLabelActFinal");
		CalnotiaI18N.setBundle(jLabelActRet, rb, getClass().toString(),
				"jLabelActRet");
		CalnotiaI18N.setBundle(jLabelActRetTim, rb, getClass().toString(),
				"jLabelActRetTim");
		CalnotiaI18N.setBundle(jLabelNoActFinal, rb, getClass().toString(),
				"jLabelNoActFinal");
		CalnotiaI18N.setBundle(jLabelNoActRet, rb, getClass().toString(),
				"jLabelNoActRet");
		CalnotiaI18N.setBundle(jLabelNoActRetTim, rb, getClass().toString(),
				"jLabelNoActRetTim");
		CalnotiaI18N.setBundle(titledBorderAct, rb, getClass().toString(),
				"titledBorderAct");
		CalnotiaI18N.setBundle(titledBorderNoAct, rb, getClass().toString(),
				"titledBorderNoAct");
		CalnotiaI18N.setBundle(jRadioButtonSvNum, rb, getClass().toString(),
				"jRadioButtonSvNum");
		CalnotiaI18N.setBundle(jRadioButtonNum, rb, getClass().toString(),
				"jRadioButtonNum");
		CalnotiaI18N.setBundle(jRadioButtonStable, rb, getClass().toString(),
				"jRadioButtonStable");
		CalnotiaI18N.setBundle(jRadioButtonMaxPrio, rb, getClass().toString(),
				"jRadioButtonMaxPrio");
		CalnotiaI18N.setBundle(jButtonSet1, rb, getClass().toString(),
				"jButtonSet1");
		CalnotiaI18N.setBundle(jButtonSet2, rb, getClass().toString(),
				"jButtonSet2");
		CalnotiaI18N.setBundle(jCheckBoxAct, rb, getClass().toString(),
				"jCheckBoxAct");
		CalnotiaI18N.setBundle(jCheckBoxDeact, rb, getClass().toString(),
				"jCheckBoxDeact");
		CalnotiaI18N.setBundle(jComboBox1, rb, getClass().toString(),
				"jComboBox1");
		CalnotiaI18N.setBundle(jComboBox2, rb, getClass().toString(),
				"jComboBox2");

		// Each threshold field gets a numeric document with a limit of 2, so these values come
		// from CalnotiaTextFormat rather than free text.
		jTextField1.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 2));
		jTextField2.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 2));
		jTextField4.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 2));

		String activeThres = null;
		String foTgtSrv = null;
		String foThres = null;
		String nonActThres = null;
		int actAction = 0;
		int deactAction = 0;
		CalnotiaCfgRes clpRes = null;
		String useActScript;
		String useDeactScript;

		// Both branches build the same CalnotiaCfgRes. They differ only in getPolicyProperty
		// versus getProperty, plus the isSSS override in wizard mode.
		if (wizard) {
			clpRes = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName,
					resourceType);
			activeThres = clpRes.getPolicyProperty(pathActRetry);
			// With isSSS, the failover mode and threshold become "0". This later selects Maximum
			// Priority Server and Set Number with text 0, and the end of init disables those
			// controls.
			if (clpHead.isSSS())
			{
				foTgtSrv = Integer.toString(0);
				foThres = Integer.toString(0);
			}
			else
			{
				foTgtSrv = clpRes.getPolicyProperty(pathActMode);
				foThres = clpRes.getPolicyProperty(pathActFo);
			}

			nonActThres = clpRes.getPolicyProperty(pathDeactRetry);
			clpHead.LOG(8, getClass().getName() + " :: " + "pathActAction" + clpRes.getPolicyProperty(pathActAction));
			// The stored action must be an integer string: Integer.parseInt throws
			// NumberFormatException for null or non-numeric text, and init does not catch it.
			actAction = Integer.parseInt(clpRes.getPolicyProperty(pathActAction));
			deactAction = Integer.parseInt(clpRes
					.getPolicyProperty(pathDeactAction));

			useActScript = clpRes.getPolicyProperty(pathPreActAct);
			useDeactScript = clpRes.getPolicyProperty(pathPreDeactAct);
		} else {
			clpRes = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName,
					resourceType);
			activeThres = clpRes.getProperty(pathActRetry);
			foTgtSrv = clpRes.getProperty(pathActMode);
			foThres = clpRes.getProperty(pathActFo);
			nonActThres = clpRes.getProperty(pathDeactRetry);
			actAction = Integer.parseInt(clpRes.getProperty(pathActAction));
			deactAction = Integer.parseInt(clpRes.getProperty(pathDeactAction));

			useActScript = clpRes.getProperty(pathPreActAct);
			useDeactScript = clpRes.getProperty(pathPreDeactAct);

		}

		// Only the exact string SCRIPT_USE checks the box; null, "0" or any other value leaves it
		// clear.
		if(useActScript != null && useActScript.equals(SCRIPT_USE))
		{
			jCheckBoxAct.setSelected(true);
		}
		else
		{
			jCheckBoxAct.setSelected(false);
		}

		if(useDeactScript != null && useDeactScript.equals(SCRIPT_USE))
		{
			jCheckBoxDeact.setSelected(true);
		}
		else
		{
			jCheckBoxDeact.setSelected(false);
		}

		// Baselines for the caret handlers' change test in non-wizard mode.
		textFieldBK1 = activeThres;
		textFieldBK2 = foThres;
		textFieldBK4 = nonActThres;
		// Mode 0 selects Maximum Priority Server. Any other value, including -1 from a missing
		// entry, selects Stable Server.
		modeBK = getIntFromString(foTgtSrv);
		if (modeBK == 0){
			jRadioButtonMaxPrio.setSelected(true);
		}else{
			jRadioButtonStable.setSelected(true);
		}

		foBK = getIntFromString(foThres);
		jTextField1.setText(activeThres);
		jTextField4.setText(nonActThres);
		// A threshold of -1, or one that is missing or not numeric, selects Set According To The
		// Number Of Servers and empties the field. For example, "2" selects Set Number and shows
		// 2.
		if (foBK == -1) {
			jRadioButtonSvNum.setSelected(true);
			jTextField2.setText("");
		} else {
			jRadioButtonNum.setSelected(true);
			jTextField2.setText(Integer.toString(foBK));
		}
		// Must follow the radio selection, because it enables the failover field from
		// jRadioButtonNum's state.
		setRadioButtons();

		// Stored codes 0 to 6 map one-to-one to combo indexes. Any other code leaves both the
		// selection and comboBoxBK1 as they were.
		switch (actAction) {
		case 0:
			this.comboBoxBK1 = 0;
			jComboBox1.setSelectedIndex(0);
			break;
		case 1:
			this.comboBoxBK1 = 1;
			jComboBox1.setSelectedIndex(1);
			break;
		case 2:
			this.comboBoxBK1 = 2;
			jComboBox1.setSelectedIndex(2);
			break;
		case 3:
			this.comboBoxBK1 = 3;
			jComboBox1.setSelectedIndex(3);
			break;
		case 4:
			this.comboBoxBK1 = 4;
			jComboBox1.setSelectedIndex(4);
			break;
		case 5:
			this.comboBoxBK1 = 5;
			jComboBox1.setSelectedIndex(5);
			break;
		case 6:
			this.comboBoxBK1 = 6;
			jComboBox1.setSelectedIndex(6);
			break;
		default:
			break;
		}

		// The non-activity combo has no entries for codes 2 and 3. Codes 0 and 1 map to indexes 0
		// and 1, and codes 4, 5 and 6 map to indexes 2, 3 and 4; for example, stored 5 selects
		// index 3. applyCB applies the reverse mapping.
		switch (deactAction) {
		case 0:
			this.comboBoxBK2 = 0;
			jComboBox2.setSelectedIndex(0);
			break;
		case 1:
			this.comboBoxBK2 = 1;
			jComboBox2.setSelectedIndex(1);
			break;
		case 4:
			this.comboBoxBK2 = 2;
			jComboBox2.setSelectedIndex(2);
			break;
		case 5:
			this.comboBoxBK2 = 3;
			jComboBox2.setSelectedIndex(3);
			break;
		case 6:
			this.comboBoxBK2 = 4;
			jComboBox2.setSelectedIndex(4);
			break;
		default:
			break;
		}

		if (wizard)
			parentComp = this;
		else
			parentComp = clpHead.getOwnerDialog(this);

		// Disables every failover-threshold and target-server control. Their values were still
		// filled in above, and applyCB still writes them.
		if (clpHead.isSSS())
		{
			jLabelActFailov.setEnabled(false);
			jLabelFOTargetSrv.setEnabled(false);
			jRadioButtonStable.setEnabled(false);
			jRadioButtonMaxPrio.setEnabled(false);
			jRadioButtonSvNum.setEnabled(false);
			jRadioButtonNum.setEnabled(false);
			jLabelActFailovTim.setEnabled(false);
			jTextField2.setEnabled(false);
		}
	}

	/**
	 * Name and type are refreshed on every call. The button, head and control values are set only
	 * on the first call, detected by applyBtn being null. In wizard mode each call re-evaluates
	 * the apply button and puts focus in the activity retry field.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name,
			String type, String svName) {
		resourceName = name;
		resourceType = type;

		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}

		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * Runs the focusLost handlers first, so blank fields are trimmed and refilled from the
	 * configuration before validation. Each field must then pass CalnotiaUtil.checkNumeric. The
	 * method returns false at the first check that fails.
	 */
	public boolean applyBeforeCB() {
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField4_focusLost(null);

		if (CalnotiaUtil.checkNumeric(clpHead, parentComp,
				clpHead.getTabTitle(wizard, this), jTextField1) == false) {
			return false;
		}
		if (CalnotiaUtil.checkNumeric(clpHead, parentComp,
				clpHead.getTabTitle(wizard, this), jTextField2) == false) {
			return false;
		}
		if (CalnotiaUtil.checkNumeric(clpHead, parentComp,
				clpHead.getTabTitle(wizard, this), jTextField4) == false) {
			return false;
		}
		// jTextField2's focusLost does not refill when the stored threshold is -1. This is
		// therefore the case where a switch to Set Number leaves the field blank, and message 5006
		// is shown.
		if ((jRadioButtonNum.isSelected())
				&& (jTextField2.getText().trim().length() == 0)) {
			WinMsgBox.showDialog(clpHead, parentComp,
					clpHead.getTabTitle(wizard, this), 5006);
			return false;
		}
		return true;
	}

	/**
	 * Translates the combo indexes to action codes and writes every setting to a fresh
	 * CalnotiaCfgRes. It then settles the pre-action scripts and resets the text baselines. It
	 * does no validation of its own; that is applyBeforeCB's job.
	 */
	public void applyCB() {
		int actAction = 0;
		int deactAction = 0;

		// Identity mapping for indexes 0 to 6. With no selection (index -1), actAction stays 0.
		switch (jComboBox1.getSelectedIndex()) {
		case 0:
			actAction = 0;
			break;
		case 1:
			actAction = 1;
			break;
		case 2:
			actAction = 2;
			break;
		case 3:
			actAction = 3;
			break;
		case 4:
			actAction = 4;
			break;
		case 5:
			actAction = 5;
			break;
		case 6:
			actAction = 6;
			break;
		default:
			break;
		}

		// Reverse of init's mapping: indexes 2, 3 and 4 become codes 4, 5 and 6, so index 3 is
		// written as "5". No selection writes 0.
		switch (jComboBox2.getSelectedIndex()) {
		case 0:
			deactAction = 0;
			break;
		case 1:
			deactAction = 1;
			break;
		case 2:
			deactAction = 4;
			break;
		case 3:
			deactAction = 5;
			break;
		case 4:
			deactAction = 6;
			break;
		default:
			break;
		}

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resourceName, resourceType);
		res.setProperty(pathActRetry, jTextField1.getText());
		// Maximum Priority Server is stored as "0" and Stable Server as "1", matching init's test
		// of modeBK.
		if (jRadioButtonMaxPrio.isSelected())
			res.setProperty(pathActMode, "0");
		else
			res.setProperty(pathActMode, "1");
		// The servers-count choice is stored as -1, the value init reads back to reselect this
		// radio.
		if (jRadioButtonSvNum.isSelected())
			res.setProperty(pathActFo, "-1");
		else
			res.setProperty(pathActFo, jTextField2.getText());
		res.setProperty(pathDeactRetry, jTextField4.getText());
		res.setProperty(pathActAction, Integer.toString(actAction));
		res.setProperty(pathDeactAction, Integer.toString(deactAction));

		if(jCheckBoxAct.isSelected()) {
			res.setProperty(pathPreActAct, SCRIPT_USE);
		} else {
			res.setProperty(pathPreActAct, SCRIPT_NOUSE);
		}
		if(jCheckBoxDeact.isSelected()) {
			res.setProperty(pathPreDeactAct, SCRIPT_USE);
		} else {
			res.setProperty(pathPreDeactAct, SCRIPT_NOUSE);
		}

		// A wizard dialog the user confirmed pushes its own data. Otherwise, if the box is checked
		// and no preactaction.bat exists yet for this group and resource, a default script is set
		// up. In non-wizard mode only the second branch can run.
		if ((dlgScrAct != null) && (this.wizard) && (this.dlgScrAct.isOK()))
			this.dlgScrAct.setTuningData(resourceName, resourceType);
		else if ((this.jCheckBoxAct.isSelected())
				&& (!PropCommonScript.hasScript(this.clpHead, this.grpName,
						resourceName, "preactaction.bat")))
			PropCommonScript.setDefaultScript(this.clpHead, this.grpName,
					resourceName, resourceType, this.pathAct,
					"preactaction.bat");

		// Same rule for the non-activity side and predeactaction.bat.
		if ((dlgScrDeact != null) && (this.wizard) && (this.dlgScrDeact.isOK()))
			this.dlgScrDeact.setTuningData(resourceName, resourceType);
		else if ((this.jCheckBoxDeact.isSelected())
				&& (!PropCommonScript.hasScript(this.clpHead, this.grpName,
						resourceName, "predeactaction.bat")))
			PropCommonScript.setDefaultScript(this.clpHead, this.grpName,
					resourceName, resourceType, this.pathDeact,
					"predeactaction.bat");

		// New baselines, so later edits are compared with what was just applied.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK4 = jTextField4.getText();
	}

	/**
	 * Closing is never refused.
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * In non-wizard mode, enables apply only when the index moves away from the last seen one,
	 * then records the new index. In wizard mode combo changes leave the button alone.
	 */
	void jComboBox1_actionPerformed(ActionEvent e) {
		if (isFirst)
			return;
		if (!wizard && comboBoxBK1 != jComboBox1.getSelectedIndex()) {
			applyBtn.setEnabled(true);
			comboBoxBK1 = jComboBox1.getSelectedIndex();
		}
	}

	/**
	 * Same as the activity combo, for jComboBox2 and comboBoxBK2.
	 */
	void jComboBox2_actionPerformed(ActionEvent e) {
		if (isFirst)
			return;
		if (!wizard && comboBoxBK2 != jComboBox2.getSelectedIndex()) {
			applyBtn.setEnabled(true);
			comboBoxBK2 = jComboBox2.getSelectedIndex();
		}
	}

	/**
	 * Trims the text, and if that leaves it empty, restores the stored retry value. applyBeforeCB
	 * calls this with a null event.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resourceName, resourceType);
		// Only the wizard branch re-evaluates the apply button, since the refill can turn an empty
		// field valid.
		if (jTextField1.getText().length() == 0) {
			if (wizard) {
				jTextField1.setText(res.getPolicyProperty(pathActRetry));
				applyBtn.setEnabled(checkInputData());
			} else
				jTextField1.setText(res.getProperty(pathActRetry));
		}
	}

	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resourceName, resourceType);
		// The stored threshold is put back only if it parses to something other than -1. With -1
		// (number of servers) or a missing value the field stays empty. For example, stored "3"
		// refills 3, while stored "-1" leaves it blank.
		if (jTextField2.getText().length() == 0) {
			String str = null;
			if (wizard) {
				str = res.getPolicyProperty(pathActFo);
				if (getIntFromString(str) != -1)
					jTextField2.setText(str);
			} else {
				str = res.getProperty(pathActFo);
				if (getIntFromString(str) != -1)
					jTextField2.setText(res.getProperty(pathActFo));
			}
		}
	}

	/**
	 * Same trim and refill as jTextField1_focusLost, for the non-activity retry field and
	 * pathDeactRetry.
	 */
	void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resourceName, resourceType);
		if (jTextField4.getText().length() == 0) {
			if (wizard) {
				jTextField4.setText(res.getPolicyProperty(pathDeactRetry));
				applyBtn.setEnabled(checkInputData());
			} else
				jTextField4.setText(res.getProperty(pathDeactRetry));
		}
	}

	/**
	 * Returns unless the field owns focus, which filters out updates that happen while another
	 * control is active. In non-wizard mode the button is only switched on, never off, so typing
	 * back the original value keeps it enabled.
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		if (!jTextField1.isFocusOwner())
			return;

		if (wizard)
			applyBtn.setEnabled(checkInputData());
		else if (!jTextField1.getText().equals(textFieldBK1))
			applyBtn.setEnabled(true);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		if (!jTextField2.isFocusOwner())
			return;

		if (wizard)
			applyBtn.setEnabled(checkInputData());
		else if (!jTextField2.getText().equals(textFieldBK2))
			applyBtn.setEnabled(true);
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		if (!jTextField4.isFocusOwner())
			return;

		if (wizard)
			applyBtn.setEnabled(checkInputData());
		else if (!jTextField4.getText().equals(textFieldBK4))
			applyBtn.setEnabled(true);

		// Unlike the other two fields, the baseline moves to the current text after each focused
		// update, so the next update is compared with the previous one.
		textFieldBK4 = jTextField4.getText();
	}
	/**
	 * Returns true when both retry fields are not blank, the failover field is not blank if Set
	 * Number is chosen, and both combos have a selection. For example, the servers-count choice
	 * with an empty failover field passes. Whether the text is numeric is checked by
	 * applyBeforeCB, not here.
	 */
	public boolean checkInputData() {
		if (jTextField1.getText() == null)
			return false;
		if (jTextField1.getText().trim().length() == 0)
			return false;

		if (jRadioButtonNum.isSelected()) {
			if (jTextField2.getText() == null)
				return false;
			if (jTextField2.getText().trim().length() == 0)
				return false;
		}
		if (jTextField4.getText() == null)
			return false;
		if (jTextField4.getText().trim().length() == 0)
			return false;
		if (jComboBox1.getSelectedIndex() < 0)
			return false;
		if (jComboBox2.getSelectedIndex() < 0)
			return false;
		return true;
	}

	/**
	 * Returns -1 for null, empty or non-numeric input, so -1 also serves as the servers-count
	 * marker; "4" gives 4.
	 */
	private int getIntFromString(String str) {
		int ret = -1;

		if (str == null || str.length() == 0)
			return ret;
		try {
			ret = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Enables the failover field and its unit label only when Set Number is chosen. Disabling them
	 * keeps the text they hold.
	 */
	private void setRadioButtons() {
		boolean fg = jRadioButtonNum.isSelected();


		jLabelActFailovTim.setEnabled(fg);
		jTextField2.setEnabled(fg);
	}

	public void jRadioButtonSvNum_itemStateChanged(ItemEvent e) {
		jRadioButtons_itemStateChanged();
	}

	public void jRadioButtonNum_itemStateChanged(ItemEvent e) {
		jRadioButtons_itemStateChanged();
	}

	/**
	 * Ignored during init. Afterwards it updates the field enabling and the apply button, which in
	 * non-wizard mode is enabled on any switch.
	 */
	private void jRadioButtons_itemStateChanged() {
		if (isFirst)
			return;
		setRadioButtons();

		if (wizard)
			applyBtn.setEnabled(checkInputData());
		else
			applyBtn.setEnabled(true);
	}

	public void jRadioButtonMaxPrio_itemStateChanged(ItemEvent e) {
		jRadioButtons2_itemStateChanged();
	}
	public void jRadioButtonStable_itemStateChanged(ItemEvent e) {
		jRadioButtons2_itemStateChanged();
	}
	/**
	 * No fields depend on the target-server choice, so only the apply button is updated.
	 */
	private void jRadioButtons2_itemStateChanged() {
		if (isFirst)
			return;

		if (wizard)
			applyBtn.setEnabled(checkInputData());
		else
			applyBtn.setEnabled(true);
	}



	/**
	 * In non-wizard mode a checkbox change enables apply. In wizard mode the button is left as it
	 * is, because checkInputData does not look at the checkboxes.
	 */
	public void jCheckBoxAct_itemStateChanged(ItemEvent e) {
		if (this.isFirst)
			return;

		if (!this.wizard) {
			this.applyBtn.setEnabled(true);
		}
	}

	/**
	 * Same handling for the non-activity script checkbox.
	 */
	public void jCheckBoxDeact_itemStateChanged(ItemEvent e) {
		if (this.isFirst)
			return;

		if (!this.wizard) {
			this.applyBtn.setEnabled(true);
		}
	}

	/**
	 * In wizard mode the dialog is kept, so its edits last until applyCB pushes them with
	 * setTuningData. Non-wizard clicks build a fresh dialog each time. In both modes it is shown
	 * over this panel's owner dialog.
	 */
	public void jButtonSet1_actionPerformed(ActionEvent e) {
		if (this.wizard) {
			if (this.dlgScrAct == null) {
				this.dlgScrAct = new PropCommonScript(clpHead
						.getOwnerDialog(this), clpHead,
						this.resourceName, this.resourceType, this.wizard,
						this.grpName, "preactaction.bat", this.pathAct);
			}
		} else {
			this.dlgScrAct = new PropCommonScript(clpHead
					.getOwnerDialog(this), clpHead,
					this.resourceName, this.resourceType, this.wizard,
					this.grpName, "preactaction.bat", this.pathAct);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), this.dlgScrAct);
	}

	/**
	 * Non-activity counterpart, using predeactaction.bat and pathDeact.
	 */
	public void jButtonSet2_actionPerformed(ActionEvent e) {
		if (this.wizard) {
			if (this.dlgScrDeact == null) {
				this.dlgScrDeact = new PropCommonScript(clpHead
						.getOwnerDialog(this), clpHead,
						this.resourceName, this.resourceType, this.wizard,
						this.grpName, "predeactaction.bat", this.pathDeact);
			}
		} else {
			this.dlgScrDeact = new PropCommonScript(clpHead
					.getOwnerDialog(this), clpHead,
					this.resourceName, this.resourceType, this.wizard,
					this.grpName, "predeactaction.bat", this.pathDeact);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), this.dlgScrDeact);
	}
}
