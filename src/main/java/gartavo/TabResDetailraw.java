package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

//
//	TabResDetailraw.java
//		Resource Detail raw - Template Panel
//
//		Data : parameters/
//			device = (str)
//			rawdevice = (str)
//			disktype = (str)
//

public class TabResDetailraw extends JPanel implements CalnotiaPlugIF {

	/*** Constants ***/
	private	static	final	boolean	USE_TUNING_DIALOG	= false;		// No use Tuning dialog


	/*** Member variable ***/
	// Display data
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelDevName = new JLabel();
	public JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelRawDevi = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	public JTextField jTextField2 = new JTextField();
	private Border border1;
	private JLabel jLabelDiskType = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	public JComboBox jComboBox1 = new JComboBox();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private boolean wizard = true;				// Wizard:true Detail:false

	// Parent frame/button
	private JButton applyBtn = null;			// ApplyButton
	private CalnotiaHead clpHead = null;			// CalnotiaHead class

	// Screen data
	private String resName = null;				// Resource name
	private String resType = null;				// Resource type

	// Resource data(parameters)
	private String pathP = "parameters/";
	private String pathDeviceName = pathP + "device";
	private String pathRawDevice = pathP + "rawdevice";
	private String pathDiskType = pathP + "disktype";

	// variable
	private String textFieldBK1 = "";			// focusLost data save
	private String textFieldBK2 = "";			// focusLost data save
	private boolean isFirst = true;				// Tab open first

	// Common Handled per Server
	private Component parentComp;				// Parent Component
	private PropResDetailTurnDisk dlgTuning = null;	// Tuning Dialog
	private boolean isPerSv = false;			// Common Per Server
	private String svName = null;				// Server name
	private TabResDetailraw tabSv = null;		// Get data per server Tab
	private	JButton serverBtn = null;			// Server Button

	/**
	 * Constructor
	 *   during Resource create
	 * @param wiz		Called by "true : wizard" or "false : Detail"
	 * @param group		Group
	 */
	public TabResDetailraw(boolean wiz, String group) {
		// jbInit builds the layout and listeners; values and i18n text are loaded later in init()
		// once openCB supplies clpHead.
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor
	 *   Common Handling per Server
	 * @param head		CalnotiaHead class
	 * @param name		Resource name
	 * @param type		Resource type
	 */
	public TabResDetailraw(CalnotiaHead head, String name, String type) {
		// This constructor builds no GUI and is used only to read settings, such as through
		// getTarget.
		this.clpHead = head;
		this.resName = name;
		this.resType = type;
	}

	/*** Method from CalnotiaPlugIF ***/
	// Get target for dependency disks
	public String[] getTarget() {
		// getTarget returns a one-element array holding the raw device name for this server, or
		// null when no raw device property is set, so callers must handle a null result.
		String[] ret = {null};

		CalnotiaCfgRes res = new CalnotiaCfgRes(
								clpHead.getCfgCluster(),		// Cluster
								this.resName,					// Resource name
								this.resType);					// Resource type

		// Raw device name (pathP + "rawdevice")
		String tmp = res.getProperty(this.pathRawDevice, this.svName);
		if (tmp == null) {
			return null;							// Property is nothing
		}
		ret[0] = tmp;								// Dependency Disks

		return ret;
	}

	// GUI Constructor
	private void jbInit() throws Exception {

		// Set Border
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);

		// Panel top
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		// Four rows: a spacer, device name, raw device name and disk type.
		gridLayout1.setColumns(1);							// Num of grid columns
		gridLayout1.setRows(4);								// Num of grid rows
		// Label dummy
		jLabel1.setPreferredSize(new Dimension(96, 17));	// Preferred size
		// Label Device Name
		jLabelDevName.setPreferredSize(new Dimension(128, 17));
		jLabelDevName.setLabelFor(jTextField1);
		jLabelDevName.setText("Device Name(N)");
		// TextField Device Name
		jTextField1.setText("jTextField1");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});

		// Panel1
		jPanel2.setLayout(borderLayout2);
		// Panel2
		jPanel3.setLayout(borderLayout3);
		// Label Raw Device Name
		jLabelRawDevi.setPreferredSize(new Dimension(128, 17));
		jLabelRawDevi.setLabelFor(jTextField2);
		jLabelRawDevi.setText("Raw Device Name(R)");
		// Panel3
		jPanel4.setLayout(borderLayout4);
		// TextField Raw Device Name
		jTextField2.setText("/dev/raw/raw1");
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		// Set Border for all
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		// Label DiskType
		jLabelDiskType.setPreferredSize(new Dimension(128, 17));
		jLabelDiskType.setLabelFor(jComboBox1);
		jLabelDiskType.setText("Disk Type(D)");
		// Panel4
		jPanel5.setLayout(borderLayout5);
		jPanel5.setBorder(border1);
		// Button Tunning
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		// Panel5
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		// Add all components to panel
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelDevName, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelRawDevi, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelDiskType, BorderLayout.WEST);
		jPanel5.add(jComboBox1, BorderLayout.CENTER);
	}

	// Initialize setting dialog
	private void init() {
		// Get i18n data
		ResourceBundle rb = clpHead.getI18N();

		// i18n settings
		CalnotiaI18N.setBundle(this.jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(this.jLabelDevName, rb, this.getClass().toString(), "jLabelDevName");
		CalnotiaI18N.setBundle(this.jLabelDiskType, rb, this.getClass().toString(), "jLabelDiskType");
		CalnotiaI18N.setBundle(this.jLabelRawDevi, rb, this.getClass().toString(), "jLabelRawDevi");

		// Input format
		this.jTextField1.setDocument(
			new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtPath, 1023));	// Resource Path (with Null)
		this.jTextField2.setDocument(
			new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtPath, 1023));	// Resource Path (with Null)
		CalnotiaI18N.setBundle(this.jComboBox1, rb, this.getClass().toString(), "jComboBox1");

		// Set data
		if (wizard) {
			// Get cluster data (last)
			CalnotiaCfgRes res = new CalnotiaCfgRes(
										this.clpHead.getCfgCluster(),	// Cluster
										this.resName,					// Resource name
										this.resType);					// Resource type

			// Init data
			jTextField1.setText("");
			jTextField2.setText("");
			// The wizard starts with the policy default disk type, or the first combo entry when
			// there is none.
			String tmp = res.getPolicyProperty(this.pathDiskType);
			if (tmp == null) {
				this.jComboBox1.setSelectedIndex(0);
			} else {
				this.jComboBox1.setSelectedItem(tmp);
			}
		} else if (isPerSv && !clpHead.isIndividualPerSv(this)) {
			// Set common data per Server
			this.setCommonValue();
		} else {
			// Get cluster data (last)
			CalnotiaCfgRes res = new CalnotiaCfgRes(
										this.clpHead.getCfgCluster(),	// Cluster
										this.resName,					// Resource name
										this.resType);					// Resource type

			// Get data
			jTextField1.setText(res.getProperty(this.pathDeviceName, this.svName));
			jTextField2.setText(res.getProperty(this.pathRawDevice, this.svName));
			// An individual or Detail tab loads each value for this server name, so per-server
			// values override the common ones.
			this.jComboBox1.setSelectedItem(res.getProperty(this.pathDiskType, this.svName));
		}
		// Save data
		this.textFieldBK1 = this.jTextField1.getText();
		this.textFieldBK2 = this.jTextField2.getText();

		// Set Parent dialog
		if (wizard)
			this.parentComp = this;
		else
			this.parentComp = this.clpHead.getOwnerDialog(this);

		// Hides Tuning during Common Handled per Server
		if (isPerSv)
			jButtonTuning.setVisible(false);
	}

	/**
	 * Open resource setting dialog
	 * @param btn			ApplyButton
	 * @param head			CalnotiaHead class
	 * @param name			Resource name
	 * @param type			Resource type
	 * @param serverName	server name
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// A null button is the request to copy the common tab's values into this per-server tab;
		// applyBtn and tabSv must already be set by an earlier open or this throws.
		if (btn == null) {
			// Common setting for Wizard of common tab
			setCommonValue();

			if (wizard) {
				// Checks whether the input data is right
				this.applyBtn.setEnabled(this.checkInputData());
			}

			return;
		}

		this.resName = name;						// Resource name
		this.resType = type;						// Resource type
		this.svName = serverName;					// Server name

		// Setup runs only on the first open, since applyBtn is null until then; later opens just
		// refresh the names and the Apply state.
		if (this.applyBtn == null) {
			this.applyBtn = btn;					// ApplyButton
			this.clpHead = head;					// CalnotiaHead class

			// Check Individual tab
			if (serverName != null && serverName.length() > 0) {
				this.isPerSv = true;				// Common Handled per Server
				// tabSv must be set before init(), because init calls setCommonValue for
				// per-server tabs that are not individually configured.
				this.tabSv = (TabResDetailraw)this.clpHead.getCommonTab();	// CommonTab
			} else {
				this.serverBtn = this.clpHead.getServerButton();	// Server Button
			}

			// Initialize setting dialog
			this.init();
			this.isFirst = false;
		}

		if (wizard) {
			// Checks whether the input data is right
			this.applyBtn.setEnabled(this.checkInputData());
			this.jTextField1.requestFocusInWindow();	// Set focus field
		}
	}

	// Apply(Check input data)
	public boolean applyBeforeCB() {

		// Replace characters
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);

		// Check device name
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField1.getText())) {
			WinMsgBox.showDialog(this.clpHead,
									this.parentComp,
									this.clpHead.getTabTitle(this.wizard, this),
									// Left characters from the label.
									CalnotiaHead.getLabelForMsg(
										this.jLabelDevName.getText()),
									18);
			return (false);
		}
		// Check raw device name
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField2.getText())) {
			WinMsgBox.showDialog(this.clpHead,
									this.parentComp,
									this.clpHead.getTabTitle(this.wizard, this),
									// Left characters from the label.
									CalnotiaHead.getLabelForMsg(
										this.jLabelRawDevi.getText()),
									18);
			return (false);
		}

		return (true);
	}

	// Apply
	public void applyCB() {

		// Get cluster data (last)
		CalnotiaCfgRes res = new CalnotiaCfgRes(
									this.clpHead.getCfgCluster(),	// Cluster
									this.resName,					// Resource name
									this.resType);					// Resource type

		// Set Device Name
		res.setProperty(pathDeviceName, jTextField1.getText(), this.svName);
		// Set Raw Device Name
		res.setProperty(pathRawDevice, jTextField2.getText(), this.svName);
		// Set Disk Type
		res.setProperty(pathDiskType,
			jComboBox1.getSelectedItem().toString(),
			this.svName);

		// Set Tuning data
		if (dlgTuning != null && wizard && dlgTuning.isOK()) {
			dlgTuning.setTuningData(this.resName, this.resType);
		}

		// Save data
		this.textFieldBK1 = this.jTextField1.getText();
		this.textFieldBK2 = this.jTextField2.getText();
	}

	// Close dialog
	public boolean closeCB() {
		return (true);
	}


	/*** Private/Protected Method ***/
	// Set the data that is common.
	private void setCommonValue() {
		// set Device Name
		this.jTextField1.setText(tabSv.jTextField1.getText());
		// set Raw Device Name
		this.jTextField2.setText(tabSv.jTextField2.getText());
		// set Disk Type
		this.jComboBox1.setSelectedItem(
			tabSv.jComboBox1.getSelectedItem().toString());
	}

	// Tuning Dialog is not used
	void jButtonTuning_actionPerformed(ActionEvent e) {
	}

	// Handled of device name
	void jTextField1_caretUpdate(CaretEvent e) {
		// Caret events also fire when setText is called from init, setCommonValue or focusLost;
		// only caret moves while the field has focus count as user edits.
		if (!jTextField1.isFocusOwner()) {						// Only editing
			return;
		}

		if (this.wizard) {
			this.applyBtn.setEnabled(this.checkInputData());	// Checks the input data
		} else {
			// In Detail mode Apply is only ever switched on here, never off, so typing a change
			// and then undoing it leaves Apply enabled.
			if (!jTextField1.getText().equals(this.textFieldBK1)) {
				applyBtn.setEnabled(true);						// Apply button
			}
		}
	}

	// Handled of device name
	void jTextField1_focusLost(FocusEvent e) {
		// Leading and trailing blanks are removed on leaving the field, and applyBeforeCB calls
		// this with a null event so the stored value is always trimmed.
		jTextField1.setText(jTextField1.getText().trim());		// Replace characters
		// In Detail mode an emptied field falls back to the last loaded or applied value; in the
		// wizard the empty text is kept so checkInputData can keep Apply disabled.
		if (jTextField1.getText().length() == 0 && !this.wizard) {
			jTextField1.setText(this.textFieldBK1);
		}
	}

	// Handled of raw device name
	void jTextField2_caretUpdate(CaretEvent e) {
		if (!jTextField2.isFocusOwner()) {						// Only editing
			return;
		}

		if (this.wizard) {
			this.applyBtn.setEnabled(this.checkInputData());	// Checks the input data
		} else {
			if (!jTextField2.getText().equals(this.textFieldBK2)) {
				applyBtn.setEnabled(true);						// Apply button
			}
		}
	}

	// Handled of raw device name
	void jTextField2_focusLost(FocusEvent e) {
		// Same trimming and fallback as the device name field, using textFieldBK2.
		jTextField2.setText(jTextField2.getText().trim());		// Replace characters
		if (jTextField2.getText().length() == 0 && !this.wizard) {
			jTextField2.setText(this.textFieldBK2);
		}
	}

	// Handled of Apply button
	void jComboBox1_itemStateChanged(ItemEvent e) {
		// isFirst stays true until openCB has run init(); without this guard the selections made
		// while loading data would fire here before applyBtn is set and throw a
		// NullPointerException.
		if (this.isFirst) {
			return;
		}

		if (this.wizard) {
			this.applyBtn.setEnabled(this.checkInputData());	// Checks the input data
		} else {
			this.applyBtn.setEnabled(true);						// Apply button
		}
	}

	// Checks the input data
	private boolean checkInputData() {
		// Both text fields must be non-blank; the per-server result is then combined by clpHead,
		// which may decide the final Apply state across all server tabs.
		if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
			this.clpHead.LOG(32,
				this.svName + " : " + (false));
			return (this.clpHead.checkInputDataPerSv(this.svName, false));
		}

		if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) {
			this.clpHead.LOG(32,
				this.svName + " : " + (false));
			return (this.clpHead.checkInputDataPerSv(this.svName, false));
		}

		this.clpHead.LOG(32,
			this.svName + " : " + (true));
		return (this.clpHead.checkInputDataPerSv(this.svName, true));
	}

	/*** Common (static) Method ***/
	// Move old properties under the parameters path
	public static void convert1101(CalnotiaHead head, String name, String type) {
		// Set path for parameters
		String pathP = "parameters/";				// Set parameters path

		// Property names to move
		final String[] xmlPath = {
			"device",
			"rawdevice",
			"disktype",
		};

		CalnotiaCfgRes res = new CalnotiaCfgRes(
								head.getCfgCluster(),	// Cluster
								name,					// Resource name
								type);					// Resource type
		for (int i=0; i<xmlPath.length; i++) {
			// Get old property
			String val = res.getProperty(xmlPath[i]);
			if (val != null) {
				// Set new property and delete old property
				res.setProperty(pathP + xmlPath[i], val);
				res.removeProperty(xmlPath[i]);
			}
		}
	}
}
