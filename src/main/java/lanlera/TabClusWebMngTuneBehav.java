/*
 * A settings tab that edits web manager tuning values in the cluster configuration: client session
 * timeout, alert viewer record count, screen update interval, mirror agent timeout, log file keep
 * time, client update method and a time-info flag. The constructor lays out the rows, and the
 * first openCB stores the apply button and head and runs init, which loads the values and
 * snapshots them into the BK fields. Caret, focus, combo and checkbox listeners compare edits
 * against those snapshots to enable the apply button. The host then calls applyBeforeCB to refill
 * blanks and validate, and applyCB to write the values back and refresh the snapshots.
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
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
import javax.swing.event.CaretEvent;

/**
 * Class Policy Behavior
 *
 */
public class TabClusWebMngTuneBehav extends JPanel implements CalnotiaPlugIF{
	/**
	 * Constructor
	 */
	public TabClusWebMngTuneBehav() {
		// Without a CalnotiaHead, clpHead is still null here, so jbInit's clpHead.isStandard()
		// check cannot complete; any exception from jbInit is only printed, leaving the panel
		// partly built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/** Apply Button */
	private JButton applyBtn = null;

	/** CalnotiaHead */
	private CalnotiaHead clpHead = null;

	/** Maximum Download Time */
	private static final int DOWNLOADTIME_MAX = 43200;

	/** Minimum Download Time */
	private static final int DOWNLOADTIME_MIN = 60;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonInit = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel9 = new JPanel();
	private JLabel jLabelRecCnt = new JLabel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JLabel jLabelSessionSec = new JLabel();
	/**
	 * Client session timeout field, loaded from and saved to pathTimeout; it is public, unlike the
	 * other components.
	 */
	public JTextField jTextField1 = new JTextField();
	private JLabel jLabelSession = new JLabel();
	private JPanel jPanel4 = new JPanel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	/**
	 * Alert viewer record count field, bound to pathAlertSize.
	 */
	private JTextField jTextField3 = new JTextField();
	private JLabel jLabel3 = new JLabel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel14 = new JPanel();
	private JLabel jLabelIntervalSec = new JLabel();
	/**
	 * Screen data update interval field, bound to pathDataUpdate.
	 */
	private JTextField jTextField4 = new JTextField();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelInterval = new JLabel();

	/** When Wizard, true */
	private boolean wizard = false;

	/** Backup Strings of the Text Field */
	private String textFieldBK1 = null;

	/**
	 * textFieldBK1 to textFieldBK5 pair in order with jTextField1 to jTextField5 and hold the text
	 * as loaded by init or last written by applyCB.
	 */
	private String textFieldBK2 = null;

	private String textFieldBK3 = null;

	private String textFieldBK4 = null;

	private String textFieldBK5 = null;

	/** Backup index of the Combobox */
	private int comboBoxBK1 = 0;

	/** When Display is the first, true */
	private  boolean isFirst = true;

	// SET DATA PATH

	private String pathWebMgrS = "webmgr/";

	/**
	 * Keys are built by concatenation, so pathServerS is "webmgr/server/" and pathTimeout becomes
	 * "webmgr/server/timeout".
	 */
	private String pathServerS = pathWebMgrS + "server" + "/";

	private String pathClientS = pathWebMgrS + "client" + "/";

	private String pathTimeout = pathServerS + "timeout";

	private String pathMdTimeout = pathServerS + "mdagenttimeout";

	private String pathAlertSize = pathClientS + "dispalertnumber";

	private String pathDataUpdate = pathClientS + "pollinginterval";

	private String pathClientUpdateMethod = pathClientS + "updatemethod";

	/**
	 * Resolves to "webmgr/server/logc/timeout/getfile".
	 */
	private String pathLogDl = pathServerS + "logc" + "/" + "timeout" + "/" +
		"getfile";

	private JPanel jPanel2 = new JPanel();
	private JLabel jLabelClientUpdateMethod = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JComboBox jComboBox1 = new JComboBox();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelLogDl = new JLabel();
	private JPanel jPanel8 = new JPanel();
	/**
	 * Log file keep time field, bound to pathLogDl; it is the only field with a range check (60 to
	 * 43200) in applyBeforeCB.
	 */
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelLogDlSec = new JLabel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JPanel jPanel15 = new JPanel();
	private JLabel jLabelMdTo = new JLabel();
	/**
	 * Mirror agent timeout field, bound to pathMdTimeout; its row can be left out or removed
	 * depending on the head's platform checks.
	 */
	private JTextField jTextField5 = new JTextField();
	private JLabel jLabelMdToSec = new JLabel();
	private JPanel jPanel16 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JCheckBox jCheckBoxTimeInfo = new JCheckBox();
	
	/**
	 * This key sits outside the webmgr tree and is stored as "1" (TIMEINFO_ON) or "0"
	 * (TIMEINFO_OFF).
	 */
	private String pathTimeInfo = "cluster/timeinfo/use";
	private static final int TIMEINFO_ON = 1;
	private static final int TIMEINFO_OFF = 0;
	/**
	 * Checkbox state as loaded or last applied, compared only by jButtonInit_actionPerformed.
	 */
	private boolean checkBoxBK1 = false;
	
	/**
	 * Constructor
	 * @param wiz this tab is a wizard
	 * @param clpHead CalnotiaHead
	 */
	public TabClusWebMngTuneBehav(boolean wiz, CalnotiaHead clpHead) {
		// clpHead must be set before jbInit, because jbInit asks it whether the mirror agent row
		// is added.
		this.clpHead = clpHead;
		wizard = wiz;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Component Initializer<br>
	 * Initialization of Object for Window Component
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Shared by several row panels, giving each 10 pixels of padding on the left and right.
		border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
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
		// One column of up to eight rows: jPanel4, jPanel7, jPanel9, jPanel13, jPanel10 (only when
		// not standard), jPanel2, jPanel5 and jPanel16. That makes eight rows with the mirror
		// agent row and seven without it.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(8);
		jLabelRecCnt.setLabelFor(jTextField3);
		jLabelRecCnt.setText("Alert Viewer Maximum Record Number(E)");
		jLabelSessionSec.setPreferredSize(new Dimension(32, 17));
		jLabelSessionSec.setText("sec");
		jTextField1.setPreferredSize(new Dimension(40, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		// Each text field gets the same pair of listeners. Focus loss refills an empty or invalid
		// entry, and caret updates enable the apply button.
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
		jLabelSession.setLabelFor(jTextField1);
		jLabelSession.setText("The timeout of a client session(T)");
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel4.setLayout(borderLayout2);
		jPanel7.setLayout(borderLayout3);
		jPanel9.setLayout(borderLayout5);
		jPanel7.setBorder(border1);
		jPanel9.setBorder(border1);
		jPanel2.setBorder(border1);
		jTextField3.setPreferredSize(new Dimension(40, 21));
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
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
		jLabel3.setPreferredSize(new Dimension(32, 17));
		jPanel13.setBorder(border1);
		jPanel13.setLayout(borderLayout7);
		jLabelIntervalSec.setPreferredSize(new Dimension(32, 17));
		jLabelIntervalSec.setText("sec");
		jTextField4.setPreferredSize(new Dimension(40, 21));
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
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
		jLabelInterval.setLabelFor(jTextField4);
		jLabelInterval.setText("The interval which updates screen data(U)");
		jLabelClientUpdateMethod.setLabelFor(jComboBox1);
		jLabelClientUpdateMethod.setText("Client Update Method(C)");
		jPanel2.setLayout(borderLayout4);
		jComboBox1.setPreferredSize(new Dimension(150, 21));
		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jPanel5.setLayout(borderLayout8);
		jPanel5.setBorder(border1);
		jLabelLogDl.setLabelFor(jTextField2);
		jLabelLogDl.setText("Time Limit For Keeping Log Files");
		jTextField2.setPreferredSize(new Dimension(60, 20));
		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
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
		jLabelLogDlSec.setPreferredSize(new Dimension(32, 15));
		jLabelLogDlSec.setText("sec");
		jPanel10.setLayout(borderLayout9);
		jLabelMdTo.setLabelFor(jTextField5);
		jLabelMdTo.setText("The timeout of the Mirror Agent");
		jTextField5.setPreferredSize(new Dimension(40, 21));
		jTextField5.setText("");
		jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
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
		jLabelMdToSec.setPreferredSize(new Dimension(32, 17));
		jLabelMdToSec.setText("sec");
		jPanel10.setBorder(border1);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel9.add(jLabelRecCnt, BorderLayout.CENTER);
		jPanel9.add(jPanel11, BorderLayout.EAST);
		jPanel7.add(jLabelSession, BorderLayout.CENTER);
		jPanel7.add(jPanel12, BorderLayout.EAST);
		jPanel12.add(jTextField1, null);
		jPanel12.add(jLabelSessionSec, null);
		jPanel4.add(jLabel2, BorderLayout.CENTER);
		jPanel4.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel7, null);
		jPanel1.add(jPanel9, null);
		jPanel11.add(jTextField3, null);
		jPanel11.add(jLabel3, null);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonInit, null);
		jPanel13.add(jLabelInterval, BorderLayout.CENTER);
		jPanel13.add(jPanel14, BorderLayout.EAST);
		jPanel14.add(jTextField4, null);
		jPanel14.add(jLabelIntervalSec, null);
		jPanel1.add(jPanel13, null);
		// The mirror agent timeout row is added only for non-standard heads. init may still remove
		// it on Solaris, but the field is saved either way.
		if (!clpHead.isStandard()) {
			jPanel1.add(jPanel10);
		}
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel5);
		jPanel10.add(jPanel15, BorderLayout.EAST);
		jPanel15.add(jTextField5);
		jPanel15.add(jLabelMdToSec);
		jPanel10.add(jLabelMdTo,  BorderLayout.CENTER);
		jPanel5.add(jLabelLogDl, BorderLayout.WEST);
		jPanel5.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(jTextField2);
		jPanel8.add(jLabelLogDlSec);
		jPanel2.add(jLabelClientUpdateMethod, BorderLayout.CENTER);
		jPanel3.add(jComboBox1);
		jPanel2.add(jPanel3, BorderLayout.EAST);
		jPanel16.setLayout(borderLayout10);
		// The checkbox row uses a 7-pixel left inset instead of border1's 10.
		jPanel16.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 10));
		jPanel1.add(jPanel16);
		jPanel16.add(jCheckBoxTimeInfo, BorderLayout.WEST);
		
		jCheckBoxTimeInfo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxTimeInfo_actionPerformed(e);
			}
		});
	}

	/**
	 * Initializer<br>
	 * Initialize of Default data in the tab
	 */
	private void init() {
		// Set NLS messages
		ResourceBundle rb = clpHead.getI18N();
		// Each component's text comes from clpHead's resource bundle, keyed by this class name
		// plus the component's field name.
		CalnotiaI18N.setBundle(
			jLabelSession, rb, getClass().toString(), "jLabelSession");
		CalnotiaI18N.setBundle(
			jLabelSessionSec, rb, getClass().toString(), "jLabelSessionSec");
		CalnotiaI18N.setBundle(
			jLabelRecCnt, rb, getClass().toString(), "jLabelRecCnt");
		CalnotiaI18N.setBundle(
			jLabelInterval, rb, getClass().toString(), "jLabelInterval");
		CalnotiaI18N.setBundle(
			jLabelIntervalSec, rb, getClass().toString(), "jLabelIntervalSec");
		CalnotiaI18N.setBundle(
			jLabelLogDl, rb, getClass().toString(), "jLabelLogDl");
		CalnotiaI18N.setBundle(
			jLabelLogDlSec, rb, getClass().toString(), "jLabelLogDlSec");
		CalnotiaI18N.setBundle(
			jLabelMdTo, rb, getClass().toString(), "jLabelMdTo");
		CalnotiaI18N.setBundle(
			jLabelMdToSec, rb, getClass().toString(), "jLabelMdToSec");
		CalnotiaI18N.setBundle(
			jLabelClientUpdateMethod, rb, getClass().toString(), 
			"jLabelClientUpdateMethod");
		CalnotiaI18N.setBundle(
			jComboBox1, rb, getClass().toString(), "jComboBox1");
		CalnotiaI18N.setBundle(
			jButtonInit, rb, getClass().toString(), "jButtonInit");
		CalnotiaI18N.setBundle(
			jCheckBoxTimeInfo, rb, getClass().toString(), "jCheckBoxTimeInfo");

		// Set Text Format
		jTextField1.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		// The second argument is 5 for jTextField2, whose accepted values reach 43200 (five
		// digits). The other fields get 3.
		jTextField2.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
		jTextField3.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField4.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField5.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

		// Set Default Parameters
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// The wizard starts from policy values (getPolicyProperty); an existing cluster shows its
		// current values (getProperty).
		if(wizard) {
			jTextField1.setText(clus.getPolicyProperty(pathTimeout));
			jTextField2.setText(clus.getPolicyProperty(pathLogDl));
			jTextField3.setText(clus.getPolicyProperty(pathAlertSize));
			jTextField4.setText(clus.getPolicyProperty(pathDataUpdate));
			jTextField5.setText(clus.getPolicyProperty(pathMdTimeout));
			// The update method is stored as the decimal index of the combo item, so "1" selects
			// the second item. Integer.parseInt throws if the stored value is not a number.
			jComboBox1.setSelectedIndex(Integer.parseInt(
				clus.getPolicyProperty(pathClientUpdateMethod)));
			// The box is ticked only when the stored value is exactly "1". Any other value,
			// including a missing one, leaves it clear.
			if(Integer.toString(TIMEINFO_ON).equals(clus
				.getPolicyProperty(pathTimeInfo))) {
				jCheckBoxTimeInfo.setSelected(true);
			} else {
				jCheckBoxTimeInfo.setSelected(false);
			}
		} else {
			jTextField1.setText(clus.getProperty(pathTimeout));
			jTextField2.setText(clus.getProperty(pathLogDl));
			jTextField3.setText(clus.getProperty(pathAlertSize));
			jTextField4.setText(clus.getProperty(pathDataUpdate));
			jTextField5.setText(clus.getProperty(pathMdTimeout));
			jComboBox1.setSelectedIndex(Integer.parseInt(
				clus.getProperty(pathClientUpdateMethod)));
			if(Integer.toString(TIMEINFO_ON).equals(clus
				.getProperty(pathTimeInfo))) {
				jCheckBoxTimeInfo.setSelected(true);
			} else {
				jCheckBoxTimeInfo.setSelected(false);
			}

		}

		// The snapshot is taken after loading, so the caret and combo checks treat the loaded
		// values as unchanged.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		checkBoxBK1 = jCheckBoxTimeInfo.isSelected();

		// Disable the mirror agent timeout on SSS
		if(clpHead.isSSS()) {
			jLabelMdTo.setEnabled(false);
			jLabelMdToSec.setEnabled(false);
			jTextField5.setEnabled(false);
		}
		
		// Remove the mirror agent timeout row on Solaris
		if (clpHead.isSolaris()) {
			// The row is removed from the grid, but jTextField5 keeps its loaded value and is
			// still saved.
			jPanel1.remove(jPanel10);
		}
	}

	/**
	 * Open
	 * @param btn Apply Button
	 * @param head CalnotiaHead
	 * @param name Name
	 * @param type Type
	 * @param serverName Server Name
	 */
	public void openCB(
		JButton btn, CalnotiaHead head, String name, String type,
		String serverName)
	{
		// When invoke first
		if(applyBtn == null) {
			// Setting applyBtn closes this guard, so later opens do nothing. If a null btn is
			// passed, init runs again on the next call.
			applyBtn = btn;
			clpHead = head;

			// head replaces any head given to the constructor, and init reads both the bundle and
			// the configuration from it.
			init();
			// isFirst turns false only after init. This keeps the combo's item event, fired by
			// init's setSelectedIndex, from enabling the apply button on open.
			isFirst = false;
		}
	}

	/**
	 * Before Apply
	 * @return Insufficient Data : false, otherwise true
	 */
	public boolean applyBeforeCB() {
		// The focus-loss handlers run first with a null event (they never read it). This puts
		// stored values back into blank fields, and into zero entries for fields 1, 3 and 5,
		// before the checks run.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);

		// Numerical Check
		if(!CalnotiaUtil.checkNumeric(
			clpHead, clpHead.getOwnerDialog(this),
			clpHead.getTabTitle(false, this), jTextField1))
		{
			return false;
		}
		// The checks stop at the first field that fails, and no later field is checked.
		if(!CalnotiaUtil.checkNumeric(
			clpHead, clpHead.getOwnerDialog(this),
			clpHead.getTabTitle(false, this), jTextField2))
		{
			return false;
		}
		if(!CalnotiaUtil.checkNumeric(
			clpHead, clpHead.getOwnerDialog(this),
			clpHead.getTabTitle(false, this), jTextField3))
		{
			return false;
		}
		if(!CalnotiaUtil.checkNumeric(
			clpHead, clpHead.getOwnerDialog(this),
			clpHead.getTabTitle(false, this), jTextField4))
		{
			return false;
		}
		if(!CalnotiaUtil.checkNumeric(
			clpHead, clpHead.getOwnerDialog(this),
			clpHead.getTabTitle(false, this), jTextField5))
		{
			return false;
		}

		// Range Check (Log Download Check)
		if(Integer.parseInt(jTextField2.getText()) < DOWNLOADTIME_MIN ||
		Integer.parseInt(jTextField2.getText()) > DOWNLOADTIME_MAX)
		{
			// Only jTextField2 is range-checked. For example, 30 is below 60, so message 35 is
			// shown with "60", "43200" and the label text, and the method returns false. Both 60
			// and 43200 pass.
			String[] replace = {
				String.valueOf(DOWNLOADTIME_MIN),
				String.valueOf(DOWNLOADTIME_MAX),
				CalnotiaHead.getLabelForMsg(jLabelLogDl.getText())[0]};
			WinMsgBox.showDialog(
				clpHead, this, replace, 35);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Apply<br>Write data of window component to the cluster configuration data
	 */
	public void applyCB() {
		// Every value is written, changed or not. The combo's index and the checkbox's "1" or "0"
		// are stored as strings.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		clus.setProperty(pathTimeout, jTextField1.getText());
		clus.setProperty(pathLogDl, jTextField2.getText());
		clus.setProperty(pathAlertSize, jTextField3.getText());
		clus.setProperty(pathDataUpdate, jTextField4.getText());
		clus.setProperty(pathMdTimeout, jTextField5.getText());
		clus.setProperty(pathClientUpdateMethod, Integer.toString(
			jComboBox1.getSelectedIndex()));
		if(jCheckBoxTimeInfo.isSelected()) {
			clus.setProperty(pathTimeInfo, Integer.toString(TIMEINFO_ON));
		} else {
			clus.setProperty(pathTimeInfo, Integer.toString(TIMEINFO_OFF));
		}

		// Refreshing the snapshots makes later edits compare against the values just saved.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		checkBoxBK1 = jCheckBoxTimeInfo.isSelected();
	}

	/**
	 * Close
	 * @return Close
	 */
	public boolean closeCB() {
		// Closing is never blocked.
		return true;
	}

	/**
	 *  target
	 * @return target
	 */
	public String[] getTarget() {
		return null;
	}

	/**
	 * Initial Focus
	 */
	public void setFocus() {
		// Puts the cursor in the session timeout field when the tab is shown.
		jTextField1.requestFocusInWindow();
	}

	/**
	 * Action Process of Button "Initialize"
	 * @param e Event
	 */
	void jButtonInit_actionPerformed(ActionEvent e) {
		// Reloads the policy values in both modes, unlike init, which uses current values outside
		// the wizard.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		jTextField1.setText(clus.getPolicyProperty(pathTimeout));
		jTextField2.setText(clus.getPolicyProperty(pathLogDl));
		jTextField3.setText(clus.getPolicyProperty(pathAlertSize));
		jTextField4.setText(clus.getPolicyProperty(pathDataUpdate));
		jTextField5.setText(clus.getPolicyProperty(pathMdTimeout));
		jComboBox1.setSelectedIndex(Integer.parseInt(
			clus.getPolicyProperty(pathClientUpdateMethod)));
		if(Integer.toString(TIMEINFO_ON).equals(clus
			.getPolicyProperty(pathTimeInfo)))
		{
			jCheckBoxTimeInfo.setSelected(true);
		} else {
			jCheckBoxTimeInfo.setSelected(false);
		}

		// For Wizard
		if(wizard) {
			// Wizard mode never touches the apply button.
			return;
		}

		// Check the change from backup data
		if(textFieldBK1.equals(jTextField1.getText()) &&
		textFieldBK2.equals(jTextField2.getText()) &&
		textFieldBK3.equals(jTextField3.getText()) &&
		textFieldBK4.equals(jTextField4.getText()) &&
		textFieldBK5.equals(jTextField5.getText()) &&
		comboBoxBK1 == jComboBox1.getSelectedIndex() &&
		checkBoxBK1 == jCheckBoxTimeInfo.isSelected()) {
			// The caret listeners ignore these setText calls because the button has focus, so this
			// comparison against all seven snapshots decides whether to enable apply. If every
			// value matches, the button is left as it is and is never disabled here.
			return;
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * LostFocus of TextField1
	 * @param e Event
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// Empty or zero entries are replaced by the stored value: the policy value in the wizard,
		// the current value otherwise. A single "0" gives way, but "5" stays.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		if(jTextField1.getText().length() == 0 ||
		Integer.parseInt(jTextField1.getText()) == 0) {
			if(wizard) {
				jTextField1.setText(clus.getPolicyProperty(pathTimeout));
			} else {
				jTextField1.setText(clus.getProperty(pathTimeout));
			}
		}
	}

	/**
	 * LostFocus of TextField2
	 * @param e Event
	 */
	void jTextField2_focusLost(FocusEvent e) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// Unlike fields 1, 3 and 5, only an empty entry is refilled here, so "0" is kept.
		if(jTextField2.getText().length() == 0) {
			if(wizard) {
				jTextField2.setText(clus.getPolicyProperty(pathLogDl));
			} else {
				jTextField2.setText(clus.getProperty(pathLogDl));
			}
		}
	}

	/**
	 * LostFocus of TextField3
	 * @param e Event
	 */
	void jTextField3_focusLost(FocusEvent e) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		if(jTextField3.getText().length() == 0 ||
		Integer.parseInt(jTextField3.getText()) == 0) {
			if(wizard) {
				jTextField3.setText(clus.getPolicyProperty(pathAlertSize));
			} else {
				jTextField3.setText(clus.getProperty(pathAlertSize));
			}
		}
	}

	/**
	 * LostFocus of TextField4
	 * @param e Event
	 */
	void jTextField4_focusLost(FocusEvent e) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// Same rule as jTextField2: only an empty entry is refilled, and "0" is kept.
		if(jTextField4.getText().length() == 0) {
			if(wizard) {
				jTextField4.setText(clus.getPolicyProperty(pathDataUpdate));
			} else {
				jTextField4.setText(clus.getProperty(pathDataUpdate));
			}
		}
	}

	/**
	 * LostFocus of Mirror Agent Time Out Timer<br>
	 * Processing when Mirror Agent Time Out Timer loses its focus
	 * @param e Event
	 */
	void jTextField5_focusLost(FocusEvent e) {
		// Empty or zero is refilled, as for fields 1 and 3.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		if(jTextField5.getText().length() == 0 ||
		Integer.parseInt(jTextField5.getText()) == 0)
		{
			if(wizard) {
				jTextField5.setText(clus.getPolicyProperty(pathMdTimeout));
			} else {
				jTextField5.setText(clus.getProperty(pathMdTimeout));
			}
		}
	}

	/**
	 * Value Modification of TextField1
	 * @param e Event
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// Returning when the field lacks focus ignores text set by init, the Initialize button and
		// the focus-loss refill. Only typing counts.
		if(!jTextField1.isFocusOwner()) {
			return;
		}
		if(!wizard) {
			// The button is only ever enabled here. Typing a value back to its snapshot leaves it
			// enabled.
			if(!jTextField1.getText().equals(textFieldBK1)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Value Modification of TextField2
	 * @param e Event
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		// Same focus guard and one-way enabling as jTextField1, compared against textFieldBK2.
		if(!jTextField2.isFocusOwner()) {
			return;
		}
		if(!wizard) {
			if(!jTextField2.getText().equals(textFieldBK2)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Value Modification of TextField3
	 * @param e Event
	 */
	void jTextField3_caretUpdate(CaretEvent e) {
		// Same focus guard and one-way enabling, compared against textFieldBK3.
		if(!jTextField3.isFocusOwner()) {
			return;
		}
		if(!wizard) {
			if(!jTextField3.getText().equals(textFieldBK3)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Value Modification of TextField4
	 * @param e Event
	 */
	void jTextField4_caretUpdate(CaretEvent e) {
		// Same focus guard and one-way enabling, compared against textFieldBK4.
		if(!jTextField4.isFocusOwner()) {
			return;
		}
		if(!wizard) {
			if(!jTextField4.getText().equals(textFieldBK4)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 *  Value Modification of TextField5
	 *  @param e Event
	 */
	void jTextField5_caretUpdate(CaretEvent e) {
		// Same focus guard and one-way enabling, compared against textFieldBK5. A disabled field
		// cannot gain focus, so on SSS this never fires.
		if(!jTextField5.isFocusOwner()) {
			return;
		}
		if(!wizard) {
			if(!jTextField5.getText().equals(textFieldBK5)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * State Changing of CheckBox
	 * @param e Event
	 */
	void jCheckBoxTimeInfo_actionPerformed(ActionEvent e) {
		// Hands off to the shared checkbox handler, which does not use the event.
		jCheckBoxs_actionPerformed();
	}

	/**
	 * State Changing of CheckBox
	 */
	void jCheckBoxs_actionPerformed() {
		// Prevent from invoking when Display
		if(isFirst) {
			// isFirst is true until openCB's first init finishes.
			return;
		}
		if(!wizard) {
				// Any click enables apply outside the wizard, even one that restores the original
				// state. No snapshot comparison is made.
				applyBtn.setEnabled(true);
		}
	}

	/**
	 * Combobox Changing
	 * @param e ItemEvent
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		// Prevent from invoking when Display
		if(isFirst) {
			// Swing sends one event for the deselected item and one for the selected item. Both
			// simply enable apply, so the pair has the same effect as one.
			return;
		}
		if(!wizard) {
				applyBtn.setEnabled(true);
		}
	}
}
