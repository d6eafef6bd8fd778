/*
 * A Swing tab panel that edits four tuning settings of one cluster resource: an option string, an
 * activation wait time and a deactivation wait time (both in seconds), and a flag stored under
 * parameters/started. The host calls openCB, which keeps the apply button, the head and the
 * resource identity and runs init once. init localizes the labels, limits both wait-time fields to
 * four characters and loads the values: policy defaults in wizard mode, stored configuration
 * otherwise. Snapshots of the loaded values let the change handlers decide when to enable the
 * apply button and let dataReload restore the fields on cancel. applyBeforeCB trims and checks the
 * wait times, and applyCB then writes the values through setCfgData outside wizard mode.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <p>
 * Title: Cluster Resource Tuning Properties(JRA)
 * </p>
 * <p>
 * Description: Tuning Resource
 * </p>
 *
 */
public class TabResTuneWinScriptService extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JLabel jLabelOption = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	/**
	 * Both borders are built in jbInit: border1 insets three row panels by 10 pixels on each side,
	 * and border2 indents jPanel9 by 30 pixels on the left.
	 */
	private Border border1;
	private Border border2;
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanelFor1 = new JPanel();
	private JPanel jPanelActWaitTime = new JPanel();
	private JPanel jPanelDeActWaitTime = new JPanel();
	private JPanel jPanelActWaitTimeInner = new JPanel();
	private JPanel jPanelDeActWaitTimeInner = new JPanel();
	private JLabel jLabelActWaitTime = new JLabel();
	private JLabel jLabelDeActWaitTime = new JLabel();
	private JLabel jLabelActWaitTimeUnit = new JLabel();
	private JLabel jLabelDeActWaitTimeUnit = new JLabel();
	private BorderLayout borderLayoutActWaitTime = new BorderLayout();
	private FlowLayout flowLayoutActWaitTimeInner = new FlowLayout();
	private BorderLayout borderLayoutDeActWaitTime = new BorderLayout();
	private FlowLayout flowLayoutDeActWaitTimeInner = new FlowLayout();
	private Border borderActWatiTime;
	private Border borderDeActWatiTime;

	/**
	 * clpHead, applyBtn and the resource identity stay null until openCB, so init, the reset
	 * button, the wait-time focus handlers and any handler that enables apply need openCB to have
	 * run first.
	 */
	private CalnotiaHead clpHead = null;
	private JButton applyBtn = null;
	/**
	 * Fixed at construction. When true, fields load policy defaults, edits never enable apply and
	 * applyCB writes nothing to the configuration.
	 */
	private boolean wizard = false;
	private String resourceName = null;
	private String resourceType = null;

	/**
	 * Stays true until the first openCB finishes init, so the checkbox changes that init makes do
	 * not enable the apply button.
	 */
	private boolean isFirst = true;

	/**
	 * Snapshot of the last loaded or applied values, together with the two wait-time strings
	 * below. Handlers compare the fields against it, and dataReload copies it back into the
	 * fields.
	 */
	private String textFieldBK1;
	private boolean isForceBK;

	/**
	 * Property paths inside the resource's configuration, read through getProperty or
	 * getPolicyProperty and written by setCfgData. The started flag is stored as "1" or "0".
	 */
	private String pathOption = "parameters/option";
	private String pathCheck = "parameters/started";

	private String textFieldActWaitTime;
	private String textFieldDeActWaitTime;
	private String pathActWaitTime = "parameters/actwaittime";
	private String pathDeActWaitTime = "parameters/deactwaittime";

	// MAX LENGTH
	private static final Integer CLP_JRA_ACTWAITTIME_MAX_LEN = 4;
	private static final Integer CLP_JRA_DEACTWAITTIME_MAX_LEN = 4;

	JTextField jTextField1 = new JTextField();
	JCheckBox jCheckBox1 = new JCheckBox();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jButtonInit = new JButton();
	JTextField jTextFieldActWaitTime = new JTextField();
	JTextField jTextFieldDeActWaitTime = new JTextField();

	/**
	 * Constructor.
	 *
	 * @param wiz
	 *            true if setting wizard, otherwise false.
	 */
	public TabResTuneWinScriptService(boolean wiz) {
		wizard = wiz;
		// A failure inside jbInit is only printed, so the panel can still be constructed with a
		// partial layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns null.
	 */
	public String[] getTarget() {
		return null;
	}

	/**
	 * Builds only the static layout. The texts set here are placeholders that init replaces with
	 * localized strings once openCB supplies the head.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border2 = BorderFactory.createEmptyBorder(0, 30, 0, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		// One column of seven rows, filled in order by jPanel2, jPanel3, jPanel5, jPanel8, the
		// activation row, the deactivation row and jPanel9.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(7);
		jLabelOption.setMaximumSize(new Dimension(120, 15));
		jLabelOption.setMinimumSize(new Dimension(120, 15));
		jLabelOption.setPreferredSize(new Dimension(150, 15));
		jLabelOption.setLabelFor(jTextField1);
		jLabelOption.setText("Option Parameter");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		// Caret events also fire on programmatic setText. jTextField1_caretUpdate ignores them
		// unless the field owns the focus.
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel5.setLayout(borderLayout4);
		jPanel8.setLayout(borderLayout5);
		jPanel3.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel8.setBorder(border1);
		gridLayout2.setColumns(2);
		jPanel9.setBorder(border2);
		jPanel9.setLayout(gridLayout2);
		jCheckBox1.setPreferredSize(new Dimension(83, 21));
		jCheckBox1.setText("jCheckBox1");
		jCheckBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBox1_itemStateChanged(e);
			}
		});
		jPanel4.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jButtonInit.setText("jButtonInit");
		jButtonInit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInit_actionPerformed(e);
			}
		});
		jPanel2.add(jLabel2, BorderLayout.WEST);
		jPanel2.add(jLabel1, BorderLayout.CENTER);
		jPanel8.add(jCheckBox1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel8, null);

		borderActWatiTime = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		jLabelActWaitTime.setMaximumSize(new Dimension(100, 15));
		jLabelActWaitTime.setMinimumSize(new Dimension(100, 15));
		jLabelActWaitTime.setPreferredSize(new Dimension(200, 15));
		jLabelActWaitTime.setLabelFor(jTextFieldActWaitTime);
		jLabelActWaitTime.setText("ActWaitTime");
		jTextFieldActWaitTime.setPreferredSize(new Dimension(45, 20));
		jTextFieldActWaitTime.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelActWaitTimeUnit.setText("s");
		jLabelActWaitTimeUnit.setPreferredSize(new Dimension(20, 20));
		jPanelActWaitTimeInner.setLayout(flowLayoutActWaitTimeInner);
		jPanelActWaitTimeInner.add(jTextFieldActWaitTime);
		jPanelActWaitTimeInner.add(jLabelActWaitTimeUnit);

		jPanelActWaitTime.setLayout(borderLayoutActWaitTime);
		jPanelActWaitTime.setBorder(borderActWatiTime);
		jPanelActWaitTime.add(jLabelActWaitTime, BorderLayout.WEST);
		// The text field and the unit label share a FlowLayout panel placed at EAST, so they sit
		// together at the right edge while the label stays at the left.
		jPanelActWaitTime.add(jPanelActWaitTimeInner, BorderLayout.EAST);
		jPanel1.add(jPanelActWaitTime, null);

		jTextFieldActWaitTime.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldActWaitTime_focusLost(e);
			}
		});
		jTextFieldActWaitTime.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldActWaitTime_caretUpdate(e);
			}
		});

		borderDeActWatiTime = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		jLabelDeActWaitTime.setMaximumSize(new Dimension(100, 15));
		jLabelDeActWaitTime.setMinimumSize(new Dimension(100, 15));
		jLabelDeActWaitTime.setPreferredSize(new Dimension(200, 15));
		jLabelDeActWaitTime.setLabelFor(jTextFieldDeActWaitTime);
		jLabelDeActWaitTime.setText("DeActWaitTime");
		jTextFieldDeActWaitTime.setPreferredSize(new Dimension(45, 20));
		jTextFieldDeActWaitTime
				.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelDeActWaitTimeUnit.setText("s");
		jLabelDeActWaitTimeUnit.setPreferredSize(new Dimension(20, 20));
		jPanelDeActWaitTimeInner.setLayout(flowLayoutDeActWaitTimeInner);
		jPanelDeActWaitTime.setBorder(borderDeActWatiTime);
		jPanelDeActWaitTimeInner.add(jTextFieldDeActWaitTime);
		jPanelDeActWaitTimeInner.add(jLabelDeActWaitTimeUnit);

		jPanelDeActWaitTime.setLayout(borderLayoutDeActWaitTime);
		jPanelDeActWaitTime.add(jLabelDeActWaitTime, BorderLayout.WEST);
		jPanelDeActWaitTime.add(jPanelDeActWaitTimeInner, BorderLayout.EAST);
		jPanel1.add(jPanelDeActWaitTime, null);
		jTextFieldDeActWaitTime.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldDeActWaitTime_focusLost(e);
			}
		});
		jTextFieldDeActWaitTime.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldDeActWaitTime_caretUpdate(e);
			}
		});

		jPanel1.add(jPanel9, null);
		jPanel3.add(jLabelOption, BorderLayout.WEST);
		jTextField1.setPreferredSize(new Dimension(330, 22));
		jPanelFor1.add(jTextField1);
		jPanel3.add(jPanelFor1, BorderLayout.EAST);
		// jPanel1 goes to NORTH, so its rows keep their preferred heights instead of stretching.
		// The reset button sits right-aligned in the SOUTH panel.
		this.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jButtonInit);
		this.add(jPanel1, BorderLayout.NORTH);
	}

	/**
	 * Called only from the first openCB, after clpHead and the resource identity are set.
	 */
	private void init() {
		// set I18N
		ResourceBundle rb = clpHead.getI18N();
		// Each bundle key is built from Class.toString, which gives "class " followed by the fully
		// qualified name, plus the component's name.
		CalnotiaI18N.setBundle(jLabelOption, rb, this.getClass().toString(),
				"jLabelOption");
		CalnotiaI18N.setBundle(jCheckBox1, rb, this.getClass().toString(),
				"jCheckBox1");
		CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(),
				"jButtonInit");
		CalnotiaI18N.setBundle(jLabelActWaitTime, rb,
				this.getClass().toString(), "jLabelActWaitTime");
		CalnotiaI18N.setBundle(jLabelActWaitTimeUnit, rb, this.getClass()
				.toString(), "jLabelActWaitTimeUnit");
		CalnotiaI18N.setBundle(jLabelDeActWaitTime, rb,
				this.getClass().toString(), "jLabelDeActWaitTime");
		CalnotiaI18N.setBundle(jLabelDeActWaitTimeUnit, rb, this.getClass()
				.toString(), "jLabelDeActWaitTimeUnit");

		// Max length settings
		jTextFieldActWaitTime.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, CLP_JRA_ACTWAITTIME_MAX_LEN));
		jTextFieldDeActWaitTime.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, CLP_JRA_DEACTWAITTIME_MAX_LEN));

		// init displays
		if (wizard) {
			jTextField1.setText("");
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
					resourceName, resourceType);
			jTextFieldActWaitTime.setText(res
					.getPolicyProperty(pathActWaitTime));
			jTextFieldDeActWaitTime.setText(res
					.getPolicyProperty(pathDeActWaitTime));
			jCheckBox1.setSelected(false);
		} else {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
					resourceName, resourceType);
			jTextField1.setText(res.getProperty(pathOption));
			jTextFieldActWaitTime.setText(res
					.getProperty(pathActWaitTime));
			jTextFieldDeActWaitTime.setText(res
					.getProperty(pathDeActWaitTime));
			// Only the exact string "1" checks the box; any other stored value leaves it
			// unchecked.
			if (res.getProperty(pathCheck).equals("1")) {
				jCheckBox1.setSelected(true);
			} else {
				jCheckBox1.setSelected(false);
			}

		}
		// The snapshot is taken after loading, so no handler treats the loaded values as user
		// edits.
		textFieldBK1 = jTextField1.getText();
		this.isForceBK = jCheckBox1.isSelected();
		textFieldActWaitTime = jTextFieldActWaitTime.getText();
		textFieldDeActWaitTime = jTextFieldDeActWaitTime.getText();
	}

	/**
	 * Evoked when open dialog.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		// Because applyBtn is non-null after the first call, later calls neither reload the values
		// nor replace the head or resource identity.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			resourceName = name;
			resourceType = type;
			init();
			isFirst = false;
		}
	}

	/**
	 * Evoked before apply.
	 */
	public boolean applyBeforeCB() {
		// The handlers ignore their event, so null is passed. Running them first trims the fields
		// and refills an empty wait time before the numeric checks see it.
		jTextField1_focusLost(null);
		jTextFieldActWaitTime_focusLost(null);
		jTextFieldDeActWaitTime_focusLost(null);
		// Returns false at the first invalid wait time, so the deactivation field is checked only
		// when the activation field passes.
		if (!CalnotiaUtil.checkNumeric(clpHead, clpHead
				.getOwnerDialog(this), clpHead.getTabTitle(false,
				this), this.jTextFieldActWaitTime)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, clpHead
				.getOwnerDialog(this), clpHead.getTabTitle(false,
				this), this.jTextFieldDeActWaitTime)) {
			return false;
		}
		return true;
	}

	/**
	 * Evoked when closed dialog by apply button.
	 */
	public void applyCB() {
		// In wizard mode nothing is written here. The snapshot below is still refreshed. Outside
		// wizard mode setCfgData has already refreshed it through dataReset.
		if (!wizard) {
			setCfgData(resourceName, resourceType);
		}
		textFieldBK1 = jTextField1.getText();
		this.isForceBK = jCheckBox1.isSelected();
		textFieldActWaitTime = jTextFieldActWaitTime.getText();
		textFieldDeActWaitTime = jTextFieldDeActWaitTime.getText();
	}

	/**
	 * Evoked when close dialog.
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * Set a tab parameter.
	 * 
	 * @param name
	 *            Resource Name
	 * @param type
	 *            Resource Type
	 */
	public void setCfgData(String name, String type) {
		// Writes to whatever name and type are passed, not only to this panel's resource. The
		// values come from the current field contents, and the snapshot is refreshed afterwards.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name,
				type);
		res.setProperty(pathOption, jTextField1.getText());
		res.setProperty(pathActWaitTime, jTextFieldActWaitTime.getText());
		res.setProperty(pathDeActWaitTime, jTextFieldDeActWaitTime.getText());
		// Stores the flag as "1" when checked and "0" otherwise, which is the form init reads
		// back.
		if (jCheckBox1.isSelected()) {
			res.setProperty(pathCheck, "1");
		} else {
			res.setProperty(pathCheck, "0");
		}

		dataReset();
	}

	void jTextField1_focusLost(FocusEvent e) {
		// Only trims. An empty option is allowed and is saved as an empty string.
		jTextField1.setText(jTextField1.getText().trim());
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// Skipping programmatic updates matters here because init, dataReload and the reset button
		// set text while another component holds the focus.
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		if (wizard) {
			return;
		}
		// Enables apply only when the text differs from the snapshot. Typing back the original
		// text does not disable apply again.
		if (!textFieldBK1.equals(jTextField1.getText())) {
			applyBtn.setEnabled(true);
		}
	}

	void jTextFieldActWaitTime_focusLost(FocusEvent e) {
		jTextFieldActWaitTime.setText(jTextFieldActWaitTime.getText().trim());
		// An empty wait time is never kept: after trimming, "" is replaced by the policy default
		// in wizard mode or by the stored value otherwise, so a field cleared and left shows its
		// previous value again.
		if (this.jTextFieldActWaitTime.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
					resourceName, resourceType);
			if (wizard) {
				jTextFieldActWaitTime.setText(res
						.getPolicyProperty(pathActWaitTime));
			} else {
				jTextFieldActWaitTime.setText(res
						.getProperty(pathActWaitTime));
			}
		}
	}

	void jTextFieldActWaitTime_caretUpdate(CaretEvent e) {
		if (!jTextFieldActWaitTime.isFocusOwner()) {
			return;
		}
		if (wizard) {
			return;
		}
		// Works like jTextField1_caretUpdate but compares against the activation wait-time
		// snapshot.
		if (!this.textFieldActWaitTime
				.equals(jTextFieldActWaitTime.getText())) {
			applyBtn.setEnabled(true);
		}
	}

	void jTextFieldDeActWaitTime_focusLost(FocusEvent e) {
		jTextFieldDeActWaitTime.setText(jTextFieldDeActWaitTime.getText()
				.trim());
		// Same refill rule as the activation field: after trimming, an empty text gets the policy
		// default in wizard mode or the stored deactivation value otherwise.
		if (jTextFieldDeActWaitTime.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
					resourceName, resourceType);
			if (wizard) {
				jTextFieldDeActWaitTime.setText(res
						.getPolicyProperty(pathDeActWaitTime));
			} else {
				jTextFieldDeActWaitTime.setText(res
						.getProperty(pathDeActWaitTime));
			}
		}
	}

	void jTextFieldDeActWaitTime_caretUpdate(CaretEvent e) {
		if (!jTextFieldDeActWaitTime.isFocusOwner()) {
			return;
		}
		if (wizard) {
			return;
		}
		// Enables apply only when the typed text differs from the deactivation snapshot.
		if (!this.textFieldDeActWaitTime.equals(jTextFieldDeActWaitTime
				.getText())) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Loads policy defaults into every field. Unlike init, which checks only "1", here any policy
	 * flag other than "0" checks the box.
	 */
	void jButtonInit_actionPerformed(ActionEvent e) {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resourceName, resourceType);
		jTextField1.setText("");
		jTextFieldActWaitTime.setText(res
				.getPolicyProperty(pathActWaitTime));
		jTextFieldDeActWaitTime.setText(res
				.getPolicyProperty(pathDeActWaitTime));
		if (res.getPolicyProperty(pathCheck).equals("0")) {
			jCheckBox1.setSelected(false);
		} else {
			jCheckBox1.setSelected(true);
		}

		// The button holds the focus, so the setText calls above do not reach the caret handlers.
		// Apply is enabled below only when at least one value differs from the snapshot.
		if (wizard) {
			return;
		}
		// If the checkbox changed, jCheckBox1_itemStateChanged has already enabled apply outside
		// wizard mode.
		if (textFieldBK1.equals(jTextField1.getText())
				&& isForceBK == jCheckBox1.isSelected()
				&& textFieldActWaitTime.equals(jTextFieldActWaitTime.getText())
				&& textFieldDeActWaitTime.equals(jTextFieldDeActWaitTime
						.getText())) {
			return;
		}
		applyBtn.setEnabled(true);
	}

	/**
	 * to return initial status after click cancel button.
	 */
	public void dataReload() {
		// Restores the snapshot from the last load or apply. The fields are not focused at this
		// point, so the caret handlers ignore these updates.
		jTextField1.setText(textFieldBK1);
		jCheckBox1.setSelected(isForceBK);
		jTextFieldActWaitTime.setText(textFieldActWaitTime);
		jTextFieldDeActWaitTime.setText(textFieldDeActWaitTime);
	}

	/**
	 * to maintain status after click apply button, The initial state reset.
	 */
	public void dataReset() {
		// Makes the current field values the new baseline for change detection and for dataReload.
		textFieldBK1 = jTextField1.getText();
		isForceBK = jCheckBox1.isSelected();
		textFieldActWaitTime = jTextFieldActWaitTime.getText();
		textFieldDeActWaitTime = jTextFieldDeActWaitTime.getText();
	}

	public void jCheckBox1_itemStateChanged(ItemEvent e) {
		// Enables apply on any toggle once the panel has been opened and outside wizard mode,
		// without comparing against isForceBK, so toggling back does not disable it.
		if (isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
}
