/*
 * Builds a Swing tab for editing a resource's unmount settings: timeout, retry count, retry
 * interval, and whether to kill or do nothing on failure, stored under the parameters/umount/ keys
 * of a CalnotiaCfgRes. The constructor lays out the widgets, and openCB then binds the header,
 * resource name and type and loads the values in init, so init must not run before openCB. In
 * wizard mode values come from getPolicyProperty and the Apply button is never touched. Otherwise
 * values come from getProperty, edits enable the shared Apply button, and applyCB writes them
 * back. Four backup fields hold the last committed values, which dataReload restores and
 * dataReset, setCfgData and setTmpData overwrite.
 */
package gartavo;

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
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

public class TabResTuneDiskUnmount extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonInit = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private JPanel jPanel11 = new JPanel();

	private JLabel jLabelInterval = new JLabel();
	private JLabel jLabelIntervalSec = new JLabel();
	private JTextField jTextFeiledIntervalsec = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelTheNumTim = new JLabel();
	private JLabel jLabelForcOpe = new JLabel();
	private JLabel jLabelTheNum = new JLabel();
	private JLabel jLabelTimoSec = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelTimo = new JLabel();

	private JPanel jPanel2 = new JPanel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	/**
	 * Empty border with 10 pixels on the left and right, set on the timeout, retry, interval and
	 * force-label rows in jbInit.
	 */
	private Border border1;
	/**
	 * Empty border with a 30 pixel left inset, so the radio row sits indented under its label.
	 */
	private Border border2;
	private JRadioButton jRadioButtonForcOpeNon = new JRadioButton();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonForcOpeKil = new JRadioButton();

	/**
	 * Null until openCB runs; init, the focus-lost handlers and the apply checks all dereference
	 * it.
	 */
	private CalnotiaHead clpHead = null;
	/**
	 * Serves both as the Apply button to enable and as the flag that openCB has already run, since
	 * openCB only proceeds while it is null.
	 */
	private JButton applyBtn = null;
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	/**
	 * Mirrors the radio selection. Only the handlers, init, the Initialize button and dataReload change it.
	 */
	private boolean isForce = true;	// true:kill false:none
	private boolean wizard = false;
	private String resourceName = null;
	private String resourceType = null;
	/**
	 * Last committed text of jTextField1; caret handlers and the Initialize button compare against
	 * it to decide whether to enable Apply.
	 */
	private String textFieldBK1;
	private String textFieldBK2;
	private String textFeildIntervalBK;
	/**
	 * Committed counterpart of isForce, restored by dataReload.
	 */
	private boolean isForceBK;

	//F-op Settings
	private static final String DEFAULT_RETRY_INTERVAL = "5";
	/**
	 * Key paths resolve to parameters/umount/timeout, retry, interval and action; the action key
	 * holds "kill" or "none".
	 */
	private String  pathP = "parameters/";
	private String  pathUmountS = pathP + "umount" + "/";
	private String  pathTimeout = pathUmountS + "timeout";
	private String  pathRetry = pathUmountS + "retry";
	private String	pathInterval = pathUmountS + "interval";
	private String  pathForce = pathUmountS + "action";

	private PropResDetailTurnDisk propResDetailTurnDisk = null;

	public TabResTuneDiskUnmount(boolean wiz, PropResDetailTurnDisk propResDetailTurnDisk) {
		wizard = wiz;
		this.propResDetailTurnDisk = propResDetailTurnDisk;
		// An exception thrown while building the layout is printed and swallowed, so the panel can
		// come up partly built.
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
	 * Fills a one-column, six-row grid top to bottom with a spacer row, timeout, retry count,
	 * retry interval, the force-operation label and the Kill/None radio row, and puts the
	 * Initialize button bottom right. Kill starts selected to match the initial isForce value of
	 * true. The button group keeps the two radios exclusive.
	 */
	private void jbInit() throws Exception{
		border1 = BorderFactory.createEmptyBorder(0,10,0,10);
		border2 = BorderFactory.createEmptyBorder(0,30,0,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jButtonInit.setText("Initialize(I)");
		jButtonInit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { jButtonInit_actionPerformed(e);
			} });
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(6);
		jLabelForcOpe.setText("Force operation when detecting failure");
		jTextField2.setPreferredSize(new Dimension(32, 21));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter(){
			public void focusLost(FocusEvent e){ jTextField2_focusLost(e);
			} });
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) { jTextField2_caretUpdate(e);
			}
		});
		jLabelTheNumTim.setPreferredSize(new Dimension(32, 17));
		jLabelTheNumTim.setText("time");
		jLabelTheNum.setLabelFor(jTextField2);
		jLabelTheNum.setText("The number of times of retry(H)");
		jLabelTimoSec.setPreferredSize(new Dimension(32, 17));
		jLabelTimoSec.setText("sec");
		jTextField1.setPreferredSize(new Dimension(32, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter(){
			public void focusLost(FocusEvent e){ jTextField1_focusLost(e);
			} });
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) { jTextField1_caretUpdate(e);
			}
		});
		jLabelInterval.setText("Retry Interval");
		jLabelInterval.setLabelFor(jTextFeiledIntervalsec);
		jLabelIntervalSec.setPreferredSize(new Dimension(32, 17));
		jLabelIntervalSec.setText("sec");
		jTextFeiledIntervalsec.setPreferredSize(new Dimension(32, 21));
		jTextFeiledIntervalsec.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextFeiledIntervalsec.addFocusListener(new java.awt.event.FocusAdapter(){
			public void focusLost(FocusEvent e){ jTextFeiledIntervalsec_focusLost(e);
			} });
		jTextFeiledIntervalsec.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) { jTextFeiledIntervalsec_caretUpdate(e);
			}
		});

		jLabelTimo.setLabelFor(jTextField1);
		jLabelTimo.setText("Timeout(T)");
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel5.setLayout(borderLayout4);
		jPanel8.setLayout(borderLayout5);
		jPanel10.setLayout(borderLayout6);
		jPanel10.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel8.setBorder(border1);
		jRadioButtonForcOpeNon.setText("None(N)");
		jRadioButtonForcOpeNon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { jRadioButtonForcOpeNon_actionPerformed(e);
			} });
		gridLayout2.setColumns(2);
		jRadioButtonForcOpeKil.setSelected(true);
		jRadioButtonForcOpeKil.setText("Kill(K)");
		jRadioButtonForcOpeKil.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { jRadioButtonForcOpeKil_actionPerformed(e);
			} });
		jPanel9.setBorder(border2);
		jPanel9.setLayout(gridLayout2);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel8.add(jLabelForcOpe, BorderLayout.SOUTH);
		jPanel5.add(jLabelTheNum, BorderLayout.CENTER);
		jPanel5.add(jPanel7, BorderLayout.EAST);
		jPanel7.add(jTextField2, null);
		jPanel7.add(jLabelTheNumTim, null);
		jPanel3.add(jLabelTimo, BorderLayout.CENTER);
		jPanel3.add(jPanel4,  BorderLayout.EAST);
		jPanel4.add(jTextField1, null);
		jPanel4.add(jLabelTimoSec, null);
		jPanel10.add(jLabelInterval, BorderLayout.CENTER);
		jPanel10.add(jPanel11, BorderLayout.EAST);
		jPanel11.add(jTextFeiledIntervalsec, null);
		jPanel11.add(jLabelIntervalSec, null);
		jPanel2.add(jLabel2, BorderLayout.WEST);
		jPanel2.add(jLabel1, BorderLayout.CENTER);
		jPanel9.add(jRadioButtonForcOpeKil, null);
		jPanel9.add(jRadioButtonForcOpeNon, null);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel10, null);
		jPanel1.add(jPanel8, null);
		jPanel1.add(jPanel9, null);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonInit, null);
		buttonGroup1.add(jRadioButtonForcOpeKil);
		buttonGroup1.add(jRadioButtonForcOpeNon);
	}

	/***** Initialize *****/
	private void init() {
		// Overwrites the fixed English texts set in jbInit with localized ones keyed by this class
		// name and the widget name.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(
				jButtonInit, rb, getClass().toString(), "jButtonInit");
		CalnotiaI18N.setBundle(
				jLabelForcOpe, rb, getClass().toString(), "jLabelForcOpe");
		CalnotiaI18N.setBundle(
				jLabelTheNum, rb, getClass().toString(), "jLabelTheNum");
		CalnotiaI18N.setBundle(
				jLabelTheNumTim, rb, getClass().toString(), "jLabelTheNumTim");
		CalnotiaI18N.setBundle(
				jLabelTimo, rb, getClass().toString(), "jLabelTimo");
		CalnotiaI18N.setBundle(
				jLabelTimoSec, rb, getClass().toString(), "jLabelTimoSec");
		CalnotiaI18N.setBundle(
				jLabelInterval, rb, getClass().toString(), "jLabelInterval");
		CalnotiaI18N.setBundle(
				jLabelIntervalSec, rb, getClass().toString(), "jLabelIntervalSec");
		CalnotiaI18N.setBundle(
				jRadioButtonForcOpeKil, rb, getClass().toString(), "jRadioButtonForcOpeKil");
		CalnotiaI18N.setBundle(
				jRadioButtonForcOpeNon, rb, getClass().toString(), "jRadioButtonForcOpeNon");
		// Initialize format
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextFeiledIntervalsec.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		// Solaris Setup
		if (clpHead.isSolaris() && (resourceType.equals("nas") || resourceType.equals("disk"))) {
			jPanel1.remove(jPanel9);
			jPanel1.remove(jPanel8);
		}
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		String intervalsec = null;
		// Wizard mode reads getPolicyProperty, the same source the Initialize button uses, while
		// an existing resource reads getProperty. A null action value would throw at equals.
		if (wizard) {
			jTextField1.setText(res.getPolicyProperty(pathTimeout));
			jTextField2.setText(res.getPolicyProperty(pathRetry));
			intervalsec = res.getPolicyProperty(pathInterval);
			if (res.getPolicyProperty(pathForce).equals("kill")) {
				isForce = true;
			} else {
				isForce = false;
			}
		} else {
			jTextField1.setText(res.getProperty(pathTimeout));
			jTextField2.setText(res.getProperty(pathRetry));
			intervalsec = res.getProperty(pathInterval);
			if (res.getProperty(pathForce).equals("kill")) {
				isForce = true;
			} else {
				isForce = false;
			}
		}
		// Set Retry Interval
		if (intervalsec == null || intervalsec.trim().length() == 0) {
			jTextFeiledIntervalsec.setText(DEFAULT_RETRY_INTERVAL);
		} else {
			jTextFeiledIntervalsec.setText(intervalsec);
		}
		if (isForce) {
			jRadioButtonForcOpeKil.setSelected(true);
		} else {
			jRadioButtonForcOpeNon.setSelected(true);
		}
		// The loaded values become the committed baseline, so the caret handlers do not enable
		// Apply until the user differs from them.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFeildIntervalBK = jTextFeiledIntervalsec.getText();
		isForceBK = isForce;
	}

	/***********************************************************
	 * Callback Functions
	 ***********************************************************/
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Runs setup once: later calls with a non-null button already stored are ignored, so a
		// second open keeps the first name and type.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			resourceName = name;
			resourceType = type;
			init();
		}
	}

	/**
	 * Wizard-only hook that seeds the fields and baseline with values held elsewhere; any null
	 * argument leaves everything unchanged. The isForce parameter shadows the field, so only the
	 * radios and isForceBK take the new value.
	 */
	public void setTmpData(String timeout, String retry, String interval, boolean isForce) {
		if (!wizard || timeout == null || retry == null || interval == null) {
			return;
		}
		textFieldBK1 = timeout;
		textFieldBK2 = retry;
		textFeildIntervalBK = interval;
		isForceBK = isForce;
		jTextField1.setText(timeout);
		jTextField2.setText(retry);
		jTextFeiledIntervalsec.setText(interval);
		if (isForce) {
			jRadioButtonForcOpeKil.setSelected(true);
		} else {
			jRadioButtonForcOpeNon.setSelected(true);
		}
	}

	/**
	 * Returns the text of jTextField1, the field under the Timeout label and written to the
	 * timeout path.
	 */
	public String getOption() {
		return jTextField1.getText();
	}

	/**
	 * Returns the text of jTextField2, the field under the retry-count label and written to the
	 * retry path.
	 */
	public String getTimeout() {
		return jTextField2.getText();
	}

	public String getInterval() {
		return jTextFeiledIntervalsec.getText();
	}

	/**
	 * Reads the radio state directly instead of the isForce field.
	 */
	public boolean getIsForce() {
		if (jRadioButtonForcOpeKil.isSelected()){
			return true;
		}
		return false;
	}

	public boolean applyBeforeCB() {
		// checkNumeric
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextFeiledIntervalsec_focusLost(null);
		// Each check stops at the first failing field, in the order timeout, retry count,
		// interval.
		if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
				clpHead.getTabTitle(false, this), jTextField1)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
				clpHead.getTabTitle(false, this), jTextField2)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
				clpHead.getTabTitle(false, this), jTextFeiledIntervalsec)) {
			return false;
		}
		// option lessthan 1 error
		if (Integer.parseInt(jTextField1.getText()) < 1) {
			propResDetailTurnDisk.setjComponent(jTextField1);
			WinMsgBox.showDialog(clpHead, clpHead.getOwnerDialog(this),
					clpHead.getTabTitle(false, this), 5506);
			return false;
		}
		return true;
	}

	/**
	 * In wizard mode nothing is written here.
	 */
	public void applyCB() {

		if (!wizard)
			setCfgData(resourceName, resourceType);
	}

	public boolean closeCB() {
		return true;
	}

	/**
	 * Writes all four values under the given name and type, not necessarily the ones from openCB,
	 * then makes them the new baseline. The action is taken from the isForce field, not from the
	 * radios.
	 */
	public void setCfgData(String name, String type) {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
		res.setProperty(pathTimeout, jTextField1.getText());
		res.setProperty(pathRetry, jTextField2.getText());
		res.setProperty(pathInterval, jTextFeiledIntervalsec.getText());
		if (isForce) {
			res.setProperty(pathForce, "kill");
		} else {
			res.setProperty(pathForce, "none");
		}
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFeildIntervalBK = jTextFeiledIntervalsec.getText();
		isForceBK = isForce;
	}

	/***********************************************************
	 * Component Events
	 ***********************************************************/
	void jRadioButtonForcOpeKil_actionPerformed(ActionEvent e) {
		// Returns early when Kill is already the stored choice, so clicking a selected radio does
		// not enable Apply.
		if (isForce) {
			return;
		}
		isForce = true;
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	void jRadioButtonForcOpeNon_actionPerformed(ActionEvent e) {
		// Same pattern as the Kill handler, for switching to None.
		if (!isForce) {
			return;
		}
		isForce = false;
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * An empty field or a value below 1 is replaced by the stored setting, so "0" reverts to the
	 * saved timeout. applyBeforeCB calls this with a null event.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		if (jTextField1.getText().length() == 0
			|| Integer.parseInt(jTextField1.getText()) < 1) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
			if (wizard) {
				jTextField1.setText(res.getPolicyProperty(pathTimeout));
			} else {
				jTextField1.setText(res.getProperty(pathTimeout));
			}
		}
	}

	void jTextField2_focusLost(FocusEvent e) {
		// Only an empty field is refilled; unlike the timeout field, 0 is kept.
		if (jTextField2.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
			if (wizard) {
				jTextField2.setText(res.getPolicyProperty(pathRetry));
			} else {
				jTextField2.setText(res.getProperty(pathRetry));
			}
		}
	}

	void jTextFeiledIntervalsec_focusLost(FocusEvent e) {
		// Whitespace-only text counts as empty here. The refill follows the same rule as init:
		// stored value if non-blank, otherwise "5".
		if(jTextFeiledIntervalsec.getText().trim().length() == 0){
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
			String intervalSec =null;
			if (wizard) {
				intervalSec = res.getPolicyProperty(pathInterval);
			} else {
				intervalSec = res.getProperty(pathInterval);
			}
			// Set Retry Interval
			if (intervalSec ==null || intervalSec.trim().length() == 0) {
				jTextFeiledIntervalsec.setText(DEFAULT_RETRY_INTERVAL);
			} else {
				jTextFeiledIntervalsec.setText(intervalSec);
			}
		}
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// Ignoring updates while the field lacks focus keeps programmatic setText calls (init,
		// dataReload, setTmpData) from enabling Apply.
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		if (wizard) {
			return;
		}
		// Apply is only ever enabled here; typing back the baseline text does not disable it.
		if (!jTextField1.getText().equals(textFieldBK1)) {
			applyBtn.setEnabled(true);
		}
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		// Same focus and wizard guards as the timeout field, compared against the retry-count
		// baseline.
		if (!jTextField2.isFocusOwner()) {
			return;
		}
		if (wizard) {
			return;
		}
		if (!jTextField2.getText().equals(textFieldBK2)) {
			applyBtn.setEnabled(true);
		}
	}

	void jTextFeiledIntervalsec_caretUpdate(CaretEvent e) {
		// Same focus and wizard guards, compared against the interval baseline.
		if (!jTextFeiledIntervalsec.isFocusOwner()) {
			return;
		}
		if (wizard) {
			return;
		}
		if (!jTextFeiledIntervalsec.getText().equals(textFeildIntervalBK)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Reloads all four values from getPolicyProperty in both modes. forceBefore captures the
	 * choice before it is overwritten so the change test below can compare it.
	 */
	void jButtonInit_actionPerformed(ActionEvent e) {
		boolean forceBefore = isForce;
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		jTextField1.setText(res.getPolicyProperty(pathTimeout));
		jTextField2.setText(res.getPolicyProperty(pathRetry));
		// Retry Interval
		String interval = res.getPolicyProperty(pathInterval);
		// This blank test does not trim, so a whitespace-only value is shown as is instead of
		// falling back to "5".
		if(interval == null || interval.length() == 0) {
			jTextFeiledIntervalsec.setText(DEFAULT_RETRY_INTERVAL);
		}else {
			jTextFeiledIntervalsec.setText(interval);
		}
		if (res.getPolicyProperty(pathForce).equals("kill")) {
			isForce = true;
			jRadioButtonForcOpeKil.setSelected(true);
		} else {
			isForce = false;
			jRadioButtonForcOpeNon.setSelected(true);
		}
		if (wizard) {
			return;
		}
		// Apply is enabled only if a value now differs from the baseline, for example a baseline
		// timeout of "30" against a reloaded "60". When all four match it is left as it was.
		if (textFieldBK1.equals(jTextField1.getText())
			&& textFieldBK2.equals(jTextField2.getText())
			&& textFeildIntervalBK.equals(jTextFeiledIntervalsec.getText())
			&& forceBefore == isForce) {
				return;
			}
		applyBtn.setEnabled(true);
	}
	/**
	 * Discards uncommitted edits by copying the baseline back into isForce, the radios and the
	 * three fields; Apply's state is not changed.
	 */
	public void dataReload(){
		// Unmount Option
		isForce = isForceBK;
		if (isForceBK) {
			jRadioButtonForcOpeKil.setSelected(true);
		} else {
			jRadioButtonForcOpeNon.setSelected(true);
		}
		// Timeout
		jTextField1.setText(textFieldBK1);
		// Retry count
		jTextField2.setText(textFieldBK2);
		// Retry Interval
		jTextFeiledIntervalsec.setText(textFeildIntervalBK);
	}
	/**
	 * Makes the current field texts and isForce the new baseline without writing anything to the
	 * configuration.
	 */
	public void dataReset() {
		// Timeout
		textFieldBK1 = jTextField1.getText();
		// Retry count
		textFieldBK2 = jTextField2.getText();
		// Retry Interval
		textFeildIntervalBK = jTextFeiledIntervalsec.getText();
		// Unmount Option
		isForceBK = isForce;
	}
}
