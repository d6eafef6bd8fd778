/*
 * Builds a Swing tuning tab for the disk heartbeat with three radio-button pairs (open/close
 * timing, bind check, filesystem check) and an Initialize button, and hooks it into a host through
 * the CalnotiaPlugIF callbacks. The constructor only lays out components. The first openCB stores
 * the apply button and head, then init localizes the texts, hides or disables rows and loads
 * values from the cluster configuration. Each radio handler compares its choice with a saved
 * backup value and enables the apply button only when they differ. applyCB writes the selections
 * back as "0"/"1" properties and refreshes the backups, and Initialize reloads policy values under
 * the same compare-and-enable rule.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * <p>Description: This is tuning tab of disk heart beat.</p>
 */
public class TabClusHeartbeatTuneDisk extends JPanel implements CalnotiaPlugIF{

	// Whether the bind check and filesystem check rows are shown
	private final boolean useBindCheck = true;
	/**
	 * With useFsCheck false, init removes the filesystem rows and applyCB never writes the chkfs
	 * property.
	 */
	private final boolean useFsCheck = false;
	
	// Whether the filesystem check can be changed
	private final boolean enableFsCheck = false;

	/**
	 * Stays null until the first openCB, and doubles as the flag that init has already run.
	 */
	private JButton applyBtn = null;
	/**
	 * Set only in openCB; init, applyCB and setRadioButton all dereference it, so openCB must come
	 * first.
	 */
	private CalnotiaHead clpHead = null;

	// The panel on the middle of tab.
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();

	// The panel on the bottom of tab.
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonInit = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout1 = new GridLayout();

	// Open/Cloase Timing.
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelOpen = new JLabel();
	private JRadioButton jRadioButtonOpenOff = new JRadioButton();
	private JRadioButton jRadioButtonOpenOn = new JRadioButton();
	private JPanel jPanel2 = new JPanel();

	// Bind Check.
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JLabel jLabelBind = new JLabel();
	private JRadioButton jRadioButtonBindOn = new JRadioButton();
	private JRadioButton jRadioButtonBindOff = new JRadioButton();

	// Filesystem check.
	private JLabel jLabelFs = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JRadioButton jRadioButtonFsOn = new JRadioButton();
	private JRadioButton jRadioButtonFsOff = new JRadioButton();

	// Border
	private Border border2;

	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private ButtonGroup buttonGroup2 = new ButtonGroup();
	private ButtonGroup buttonGroup3 = new ButtonGroup();

	private boolean wizard = false;
	/**
	 * Backups of the last loaded, initialized or applied values, in the same 0/1 codes as the
	 * properties; the radio handlers and Initialize compare against them to decide whether to
	 * enable apply.
	 */
	private int radioButtonOpenBK = 0;
	private int radioButtonBindBK = 0;
	private int radioButtonFsBK = 0;

	// Path of properties
	private static String pathClusHBDiskhbS = "diskhb/";
	/**
	 * These resolve to "diskhb/onceopen", "diskhb/raw/chkbind" and "diskhb/raw/chkfs" in the
	 * cluster configuration.
	 */
	public static final String pathOnceopen = pathClusHBDiskhbS + "onceopen";
	private static String pathClusHBDiskhbRawS = pathClusHBDiskhbS + "raw" + "/";
	public static final String pathChkbind = pathClusHBDiskhbRawS + "chkbind";
	public static final String pathChkfs = pathClusHBDiskhbRawS + "chkfs";

	// Label of display depends on the property.
	private static final int CLPRSC_OPNCLSTO_ONLSTASTO = 1;
	/**
	 * Open/close timing 1 selects Only Startup and 0 selects Every HB Interval; the bind and
	 * filesystem pairs below use 1 for On and 0 for Off.
	 */
	private static final int CLPRSC_OPNCLSTO_EVRHB = 0;
	private static final int CLPRSC_BINDCHK_ENABLE = 1;
	private static final int CLPRSC_BINDCHK_DISABLE = 0;
	private static final int CLPRSC_FILSYSCHK_ENABLE = 1;
	private static final int CLPRSC_FILSYSCHK_DISABLE = 0;
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();

	/**
	 * wiz makes setRadioButton always read policy values and stops Initialize from touching the
	 * apply button; an exception in jbInit is only printed, leaving a partly built panel.
	 */
	public TabClusHeartbeatTuneDisk(boolean wiz) {

		// Constructor
		super();
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Componet initialization
	 * 
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception {

		// border1 indents the heading rows by 10 pixels and border2 indents the button rows by 30,
		// so each pair sits under its heading.
		border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border2 = BorderFactory.createEmptyBorder(0, 30, 0, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jButtonInit.setText("Initialize(I)");
		jButtonInit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInit_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		gridLayout1.setColumns(1);
		// Seven panels go into eight rows, so the last row is blank; panels that init removes make
		// the rest shift up, and the freed slots stay empty.
		gridLayout1.setRows(8);
		jPanel7.setLayout(borderLayout3);
		jPanel9.setLayout(borderLayout4);
		jPanel7.setBorder(border1);
		jPanel9.setBorder(border2);
		jPanel13.setBorder(border1);
		jPanel13.setLayout(borderLayout7);
		jLabelOpen.setText("Open/Close Timing");
		jRadioButtonOpenOff.setText("Every HB Interval");
		jRadioButtonOpenOff.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonOpenOff_actionPerformed(e);
			}
		});
		// The fixed 180-pixel width of each WEST "On"-side button lines the CENTER buttons up in
		// one column across the three pairs.
		jRadioButtonOpenOn.setPreferredSize(new Dimension(180, 23));
		jRadioButtonOpenOn.setText("Only Startup");
		jRadioButtonOpenOn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonOpenOn_actionPerformed(e);
			}
		});
		jLabelBind.setText("Bind Check");
		jRadioButtonBindOn.setPreferredSize(new Dimension(180, 23));
		jRadioButtonBindOn.setText("On");
		jRadioButtonBindOn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonBindOn_actionPerformed(e);
			}
		});
		jRadioButtonBindOff.setText("Off");
		jRadioButtonBindOff.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonBindOff_actionPerformed(e);
			}
		});
		jPanel3.setLayout(borderLayout5);
		jPanel3.setBorder(border2);
		jLabelFs.setText("Filesystem Check");
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout2);
		jRadioButtonFsOn.setPreferredSize(new Dimension(180, 23));
		jRadioButtonFsOn.setText("On");
		jRadioButtonFsOn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonFsOn_actionPerformed(e);
			}
		});
		jRadioButtonFsOff.setText("Off");
		jRadioButtonFsOff.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonFsOff_actionPerformed(e);
			}
		});
		jPanel8.setLayout(borderLayout6);
		jPanel8.setBorder(border2);
		// The order of the jPanel1.add calls sets the row order: blank jPanel2, open heading, open
		// buttons, bind heading, bind buttons, filesystem heading, filesystem buttons.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel7, null);
		jPanel7.add(jLabelOpen, BorderLayout.NORTH);
		jPanel1.add(jPanel9, null);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonInit, null);
		jPanel1.add(jPanel13, null);
		jPanel13.add(jLabelBind, BorderLayout.WEST);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelFs, BorderLayout.CENTER);
		jPanel1.add(jPanel8, null);
		// Each group makes its pair mutually exclusive, so setSelected(true) on one button in
		// setRadioButton clears the other.
		buttonGroup1.add(jRadioButtonOpenOn);
		buttonGroup1.add(jRadioButtonOpenOff);
		buttonGroup2.add(jRadioButtonBindOn);
		buttonGroup2.add(jRadioButtonBindOff);
		buttonGroup3.add(jRadioButtonFsOn);
		buttonGroup3.add(jRadioButtonFsOff);
		jPanel9.add(jRadioButtonOpenOff, BorderLayout.CENTER);
		jPanel9.add(jRadioButtonOpenOn, BorderLayout.WEST);
		jPanel3.add(jRadioButtonBindOff, BorderLayout.CENTER);
		jPanel3.add(jRadioButtonBindOn, BorderLayout.WEST);
		jPanel8.add(jRadioButtonFsOff, BorderLayout.CENTER);
		jPanel8.add(jRadioButtonFsOn, BorderLayout.WEST);
	}

	/**
	 * Initialization
	 */
	private void init() {

		// Hide bind check and filesystem check panel
		if (!useBindCheck) jPanel1.remove(jPanel13);
		// Only the filesystem heading and button rows are removed here; with useBindCheck true the
		// bind rows stay.
		if (!useFsCheck) {
			jPanel1.remove(jPanel8);
			jPanel1.remove(jPanel5);
		}
		// The filesystem controls are greyed out as well, which shows only when their rows were
		// not removed above.
		if (!enableFsCheck) {
			jLabelFs.setEnabled(false);
			jRadioButtonFsOn.setEnabled(false);
			jRadioButtonFsOff.setEnabled(false);
		}

		/* Get ResourceBundle. */
		ResourceBundle rb = clpHead.getI18N();

		/* Set Resource. */
		CalnotiaI18N.setBundle(jLabelOpen, rb, this.getClass().toString(), "jLabelOpen");
		// Each component is passed with a key equal to its field name and this class's name
		// string.
		CalnotiaI18N.setBundle(jLabelBind, rb, this.getClass().toString(), "jLabelBind");
		CalnotiaI18N.setBundle(jLabelFs, rb, this.getClass().toString(), "jLabelFs");
		CalnotiaI18N.setBundle(
			jRadioButtonOpenOn,
			rb,
			this.getClass().toString(),
			"jRadioButtonOpenOn");
		CalnotiaI18N.setBundle(
			jRadioButtonOpenOff,
			rb,
			this.getClass().toString(),
			"jRadioButtonOpenOff");
		CalnotiaI18N.setBundle(
			jRadioButtonBindOn,
			rb,
			this.getClass().toString(),
			"jRadioButtonBindOn");
		CalnotiaI18N.setBundle(
			jRadioButtonBindOff,
			rb,
			this.getClass().toString(),
			"jRadioButtonBindOff");
		CalnotiaI18N.setBundle(
			jRadioButtonFsOn,
			rb,
			this.getClass().toString(),
			"jRadioButtonFsOn");
		CalnotiaI18N.setBundle(
			jRadioButtonFsOff,
			rb,
			this.getClass().toString(),
			"jRadioButtonFsOff");
		CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");

		/* Set default value to RadioButton. */
		int[] intBK;
		// The first load reads current settings (policy settings in wizard mode), selects the
		// buttons and records the results, so later clicks are compared with what was loaded.
		intBK = setRadioButton(false);
		radioButtonOpenBK = intBK[0];
		radioButtonBindBK = intBK[1];
		radioButtonFsBK = intBK[2];
		
		// SSS
		if (clpHead.isSSS()) {
			// On an SSS host every label, radio button and the Initialize button are disabled.
			jLabelOpen.setEnabled(false);
			jLabelBind.setEnabled(false);
			jLabelFs.setEnabled(false);
			jRadioButtonOpenOn.setEnabled(false);
			jRadioButtonOpenOff.setEnabled(false);
			jRadioButtonBindOn.setEnabled(false);
			jRadioButtonBindOff.setEnabled(false);
			jRadioButtonFsOn.setEnabled(false);
			jRadioButtonFsOff.setEnabled(false);
			jButtonInit.setEnabled(false);
		}

		// Solaris
		if (clpHead.isSolaris()) {
			// On Solaris only the open/close timing rows remain; removing a panel that is already
			// gone does nothing.
			jPanel1.remove(jPanel8);
			jPanel1.remove(jPanel5);
			jPanel1.remove(jPanel3);
			jPanel1.remove(jPanel13);
		}
	}

	/**
	 * Open callback that cluster tab was selected.
	 * 
	 * @param btn
	 *            Apply button
	 * @param head
	 *            CalnotiaHead instance
	 * @param name
	 *            Identity name
	 * @param type
	 *            Identity type
	 * @param serverName
	 *            Server name
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {

		// Because applyBtn is set here, init runs once; later calls are ignored, even with a
		// different head.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
	}

	/**
	 * Before apply process.
	 */
	public boolean applyBeforeCB() {
		return true;
	}

	/**
	 * Apply callback that apply button was clicked.
	 */
	public void applyCB() {
		// Open timing is always written; bind check only when useBindCheck is set, and filesystem
		// check only when both fs flags are set.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		int intOnceopen = 0;
		int intChkbind = 0;
		int intChkfs = 0;

		/* The process of Open/Close Timing. */
		if (jRadioButtonOpenOn.isSelected()) {
			intOnceopen = CLPRSC_OPNCLSTO_ONLSTASTO;
		} else {
			intOnceopen = CLPRSC_OPNCLSTO_EVRHB;
		}
		clus.setProperty(pathOnceopen, Integer.toString(intOnceopen));

		if (useBindCheck) {
			/* The process of Bind Check. */
			if (jRadioButtonBindOn.isSelected()) {
				intChkbind = CLPRSC_BINDCHK_ENABLE;
			} else {
				intChkbind = CLPRSC_BINDCHK_DISABLE;
			}
			clus.setProperty(pathChkbind, Integer.toString(intChkbind));
		}

		if (useFsCheck && enableFsCheck) {
			/* The process of Filesystem Check. */
			if (jRadioButtonFsOn.isSelected()) {
				intChkfs = CLPRSC_FILSYSCHK_ENABLE;
			} else {
				intChkfs = CLPRSC_FILSYSCHK_DISABLE;
			}
			clus.setProperty(pathChkfs, Integer.toString(intChkfs));
		}

		// Save a value of RadioButton.
		radioButtonOpenBK = intOnceopen;
		radioButtonBindBK = intChkbind;
		radioButtonFsBK = intChkfs;
	}

	/**
	 * Close callback that other tab clicked.
	 * 
	 * @return true : O.K.
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * @return Link target.
	 */
	public String[] getTarget() {
		return null;
	}

	/**
	 * Set focus to plug-in.
	 */
	public void setFocus() {

	}

	/**
	 * Initialize button was clicked.
	 * 
	 * @param e
	 */
	void jButtonInit_actionPerformed(ActionEvent e) {
		int[] intBK;
		// Always loads policy values and selects the matching buttons, whatever the wizard flag.
		intBK = setRadioButton(true);

		// In wizard mode the apply button and the backups are left unchanged.
		if (wizard) {
			return;
		}

		// Example: backups 0,1,1 and policy 1,1,1 differ in open timing, so apply is enabled and
		// the backups become 1,1,1; a second click then finds no difference and returns.
		if (radioButtonOpenBK == intBK[0]
			&& radioButtonBindBK == intBK[1]
			&& radioButtonFsBK == intBK[2]) {
			return;
		} else {
			/* Enable apply button. */
			applyBtn.setEnabled(true);
			radioButtonOpenBK = intBK[0];
			radioButtonBindBK = intBK[1];
			radioButtonFsBK = intBK[2];
		}
	}

	/**
	 * Acquisition of value from CfgClus.
	 * 
	 * @param isInitialize
	 *            true : Initialize
	 * @return Value of property.
	 */
	private int[] setRadioButton(boolean isInitialize) {
		// Picks the source (policy in wizard mode or when isInitialize is true, otherwise current
		// values), replaces a missing or blank value with "1" and logs it, parses, selects the
		// matching buttons, and returns {open, bind, fs}.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		int intOnceopen = 0;
		int intChkbind = 0;
		int intChkfs = 0;
		String strOnceopen;
		String strChkbind;
		String strChkfs;

		/* Wizard or Initialize: policy values */
		if (wizard || isInitialize) {
			strOnceopen = clus.getPolicyProperty(pathOnceopen);
			strChkbind = clus.getPolicyProperty(pathChkbind);
			strChkfs = clus.getPolicyProperty(pathChkfs);
		}
		/* Otherwise: current configuration values */
		else {
			strOnceopen = clus.getProperty(pathOnceopen);
			strChkbind = clus.getProperty(pathChkbind);
			strChkfs = clus.getProperty(pathChkfs);
		}

		/* Checking of get value. */
		if (strOnceopen == null || strOnceopen.trim().length() == 0) {
			strOnceopen = "1";
			clpHead.LOG(1, "Parameter can't find from policy : " + pathOnceopen);
		}
		if (strChkbind == null || strChkbind.trim().length() == 0) {
			strChkbind = "1";
			clpHead.LOG(1, "Parameter can't find from policy : " + pathChkbind);
		}
		if (strChkfs == null || strChkfs.trim().length() == 0) {
			strChkfs = "1";
			clpHead.LOG(1, "Parameter can't find from policy : " + pathChkfs);
		}

		// Blankness is checked after trimming but the untrimmed text is parsed, so surrounding
		// spaces or non-numeric text make parseInt throw NumberFormatException to the caller.
		intOnceopen = Integer.parseInt(strOnceopen);
		intChkbind = Integer.parseInt(strChkbind);
		intChkfs = Integer.parseInt(strChkfs);
		// A value other than 0 or 1 leaves both buttons as they were yet is still returned; for
		// example 2 becomes the backup, so both handlers of that pair then see a difference and
		// enable apply.
		switch (intOnceopen) {
			case CLPRSC_OPNCLSTO_EVRHB :
				jRadioButtonOpenOff.setSelected(true);
				break;
			case CLPRSC_OPNCLSTO_ONLSTASTO :
				jRadioButtonOpenOn.setSelected(true);
				break;
			default :
				break;
		}
		switch (intChkbind) {
			case CLPRSC_BINDCHK_DISABLE :
				jRadioButtonBindOff.setSelected(true);
				break;
			case CLPRSC_BINDCHK_ENABLE :
				jRadioButtonBindOn.setSelected(true);
				break;
			default :
				break;
		}
		switch (intChkfs) {
			case CLPRSC_FILSYSCHK_DISABLE :
				jRadioButtonFsOff.setSelected(true);
				break;
			case CLPRSC_FILSYSCHK_ENABLE :
				jRadioButtonFsOn.setSelected(true);
				break;
			default :
				break;
		}
		int[] result = new int[3];
		result[0] = intOnceopen;
		result[1] = intChkbind;
		result[2] = intChkfs;
		return result;
	}

	/**
	 * On of Check of Open/Close Timing was clicked.
	 * 
	 * @param e
	 *            Action event
	 */
	void jRadioButtonOpenOn_actionPerformed(ActionEvent e) {
		// With backup 1, clicking Only Startup returns at once and clicking Every HB Interval
		// enables apply; none of the handlers ever disables it again, even when the choice returns
		// to the backup.
		if (radioButtonOpenBK == CLPRSC_OPNCLSTO_ONLSTASTO) {
			return;
		}
		applyBtn.setEnabled(true);

	}

	/**
	 * Off of Check of Open/Close Timing was clicked.
	 * 
	 * @param e
	 *            Action event
	 */
	void jRadioButtonOpenOff_actionPerformed(ActionEvent e) {
		if (radioButtonOpenBK == CLPRSC_OPNCLSTO_EVRHB) {
			return;
		}
		applyBtn.setEnabled(true);
	}

	/**
	 * On of Check of Bind Check was clicked.
	 * 
	 * @param e
	 *            Action event
	 */
	void jRadioButtonBindOn_actionPerformed(ActionEvent e) {
		// Same rule for the bind pair: only a choice differing from radioButtonBindBK enables
		// apply.
		if (radioButtonBindBK == CLPRSC_BINDCHK_ENABLE) {
			return;
		}
		applyBtn.setEnabled(true);

	}

	/**
	 * Off of Check of Bind Check was clicked.
	 * 
	 * @param e
	 *            Action event
	 */
	void jRadioButtonBindOff_actionPerformed(ActionEvent e) {
		if (radioButtonBindBK == CLPRSC_BINDCHK_DISABLE) {
			return;
		}
		applyBtn.setEnabled(true);

	}

	/**
	 * On of Check of Filesystem Check was clicked.
	 * 
	 * @param e
	 *            Action event
	 */
	void jRadioButtonFsOn_actionPerformed(ActionEvent e) {
		// Same rule for the filesystem pair, measured against radioButtonFsBK.
		if (radioButtonFsBK == CLPRSC_FILSYSCHK_ENABLE) {
			return;
		}
		applyBtn.setEnabled(true);

	}

	/**
	 * Off of Check of Filesystem Check was clicked.
	 * 
	 * @param e
	 *            Action event
	 */
	void jRadioButtonFsOff_actionPerformed(ActionEvent e) {
		if (radioButtonFsBK == CLPRSC_FILSYSCHK_DISABLE) {
			return;
		}
		applyBtn.setEnabled(true);
	}
}
