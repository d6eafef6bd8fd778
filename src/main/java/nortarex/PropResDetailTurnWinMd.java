/*
 * A modal Swing dialog for viewing and editing the tuning parameters of one cluster resource:
 * timeouts, queue sizes, history folder and limit, band limit, full copy, synchronous or
 * asynchronous mode, and two compression switches. The init method reads values through
 * CalnotiaCfgRes, taking policy defaults in wizard mode and current properties otherwise. It
 * copies them into the controls and then saves a snapshot in the textFieldBK fields and the
 * boolean flags. Listeners compare later edits with that snapshot to enable Apply. Ok and Apply
 * first run setBeforeTuningData to normalize and validate the input, then setTuningData writes the
 * properties back. Cancel, Escape and window close call dataReload, which puts the snapshot back
 * into the controls.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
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
 * Dialog whose owner is another Dialog; jbInit makes it modal and not resizable, and the field
 * initializers build every component before the constructor body runs.
 */
public class PropResDetailTurnWinMd extends JDialog {

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonApply = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonOk = new JButton();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private JButton jButtonInit = new JButton();
	private JPanel jPanel5 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel4 = new JPanel();
	private Border border1 = BorderFactory.createEmptyBorder(5, 10, 0, 10);
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JLabel jLabelMirrorConnectTimeOut = new JLabel();
	private JPanel jPanel8 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelMirrorConnectTimeOutSec = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelThreadTimeOut = new JLabel();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelThreadTimeOutSec = new JLabel();
	private JLabel jLabelRequestQueueSize = new JLabel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JTextField jTextField3 = new JTextField();
	private JLabel jLabelRequestQueueSizeKB = new JLabel();
	private Border border2 = BorderFactory.createEmptyBorder(1, 0, 1, 0);
	private JPanel jPanel11 = new JPanel();
	private JCheckBox jCheckBox1 = new JCheckBox();
	private JPanel jPanel12 = new JPanel();
	private JLabel jLabelMode = new JLabel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel14 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private JPanel jPanel17 = new JPanel();
	private GridLayout gridLayout5 = new GridLayout();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JRadioButton jRadioButtonSynchronous = new JRadioButton();
	private JRadioButton jRadioButtonAsynchronous = new JRadioButton();
	private JLabel jLabelHistoryFolder = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JLabel jLabelKernelQueueSize = new JLabel();
	private JPanel jPanel18 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JTextField jTextField5 = new JTextField();
	private JLabel jLabelKernelQueueSizeKB = new JLabel();
	private JLabel jLabelAppliQueueSize = new JLabel();
	private JPanel jPanel19 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JTextField jTextField6 = new JTextField();
	private JLabel jLabelAppliQueueSizeKB = new JLabel();
	private Border border3 = BorderFactory.createEmptyBorder(1, 15, 1, 5);
	private Border border4 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	private Border border5 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
	/**
	 * Source of the resource bundle, the cluster configuration, the Escape key registration and
	 * the tab title shown in message boxes.
	 */
	private CalnotiaHead clpHead = null;
	/**
	 * Together with resType this names the resource whose properties are read and written; each
	 * CalnotiaCfgRes in this class is built from these two values and the cluster configuration.
	 */
	private String resName = null;
	/**
	 * The value "hd" selects the alternate dialog title key "jDialog2" in init; any other value
	 * uses "jDialog".
	 */
	private String resType = null;
	/**
	 * In wizard mode values come from policy defaults and Apply is never enabled by the listeners.
	 * Ok validates and snapshots but writes nothing and removes no listeners; closing paths skip
	 * preDispose.
	 */
	private boolean wizard = false;
	/**
	 * Stays true until jbInit and init both finish in the constructor. The check box and radio
	 * listeners return early while it is true, so values set during loading do not enable Apply or
	 * overwrite field text.
	 */
	private boolean isFirst = true;
	/**
	 * Becomes true only after Ok passes validation. Cancel, Escape and window close leave it
	 * false, so isOK tells a caller whether the dialog ended through Ok.
	 */
	private boolean selectOK = false;
	/**
	 * textFieldBK1 to textFieldBK8 hold the text of jTextField1 to jTextField8 as it was at the
	 * last load, Ok or Apply. dataReload restores from them, and the caret and Initialize handlers
	 * compare against them to decide whether Apply is needed.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;
	private String textFieldBK5 = null;
	private String textFieldBK6 = null;
	private String textFieldBK7 = null;
	private String textFieldBK8 = null;
	// For Property
	private String pathMirrorConnectTimeOut  = "parameters/mirrorconnecttimeout";
	private String pathThreadTimeOut         = "parameters/apthreadtimeout";
	private String pathRequestQueueSize      = "parameters/requestqueuesize";
	private String pathHistoryFolder         = "parameters/historydir";
	private String pathKernelQueueSize       = "parameters/kequeuesize";
	private String pathAppliQueueSize        = "parameters/apqueuesize";
	private String pathFullCopy  = "parameters/fullcopy";
	private String pathSyncMode  = "parameters/syncmode";
	private String pathHistoryMax  = "parameters/historymax";
	private String pathBandLimit  = "parameters/bandlimit";
	private String pathCompress = "parameters/compress";
	/**
	 * Codes stored under pathCompress for the two compression boxes, worked as jCheckBoxCompress
	 * plus two times jCheckBoxRetCompress. For example, only the return box checked gives
	 * CLP_COMP_OFF_ON, which is 2, and both checked gives 3.
	 */
	private final int CLP_COMP_OFF_OFF = 0;
	private final int CLP_COMP_ON_OFF = 1;
	private final int CLP_COMP_OFF_ON = 2;
	private final int CLP_COMP_ON_ON = 3;
	/**
	 * Snapshot of the check box and radio states, kept beside the text snapshots. bHistoryFolder
	 * holds the state of jCheckBoxHistoryMax, not of the history folder field.
	 */
	private boolean bFullCopy = false;
	private boolean bSyncMode = false;
	private boolean bBandLimit = false;
	private boolean bHistoryFolder = false;
	private boolean bCompress = false;
	private boolean bRetCompress = false;

	private JPanel jPanel20 = new JPanel();
	private GridLayout gridLayout12 = new GridLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout9 = new BorderLayout();
	private BorderLayout borderLayout10 = new BorderLayout();
	private BorderLayout borderLayout11 = new BorderLayout();
	private BorderLayout borderLayout12 = new BorderLayout();
	private BorderLayout borderLayout13 = new BorderLayout();
	private BorderLayout borderLayout14 = new BorderLayout();
	private BorderLayout borderLayout15 = new BorderLayout();
	private BorderLayout borderLayout16 = new BorderLayout();

	/**
	 * Bounds used by setBeforeTuningData. Fields 1 and 2 must be at least CLP_START_SEC.
	 * CLP_STOP_SEC is only passed as the upper value shown in the message. Fields 3, 5 and 6 must
	 * lie from CLP_START_SIZE to CLP_STOP_SIZE inclusive.
	 */
	private static final int CLP_START_SEC = 2;
	private static final int CLP_STOP_SEC = 9999;
	private static final int CLP_START_SIZE = 512;
	private static final int CLP_STOP_SIZE = 65535;
	private JPanel jPanel21 = new JPanel();
	private BorderLayout borderLayout17 = new BorderLayout();
	JPanel jPanel22 = new JPanel();
	BorderLayout borderLayout18 = new BorderLayout();
	JLabel jLabelHistoryMax = new JLabel();
	JTextField jTextField7 = new JTextField();
	JPanel jPanel23 = new JPanel();
	BorderLayout borderLayout19 = new BorderLayout();
	JLabel jLabelHistoryMaxMB = new JLabel();
	JLabel jLabelBandLimit = new JLabel();
	JLabel jLabelBandLimitKBpSec = new JLabel();
	JTextField jTextField8 = new JTextField();
	JPanel jPanel24 = new JPanel();
	BorderLayout borderLayout21 = new BorderLayout();
	JPanel jPanel25 = new JPanel();
	BorderLayout borderLayout22 = new BorderLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JCheckBox jCheckBoxBandLimit = new JCheckBox();
	JCheckBox jCheckBoxHistoryMax = new JCheckBox();
	JPanel jPanel26 = new JPanel();
	BorderLayout borderLayout20 = new BorderLayout();
	JCheckBox jCheckBoxCompress = new JCheckBox();
	Border border6 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
	/**
	 * Placeholder title for the return-method box; init replaces it through the resource bundle
	 * under the key "titleBorder1".
	 */
	TitledBorder titleBorder1 =  new TitledBorder(border6,"return method");
	/**
	 * The titled etched border sits outside, with 10 pixels of padding left and right and 5 below
	 * inside it, around the return compression check box.
	 */
	private Border border7 = BorderFactory.createCompoundBorder(
			titleBorder1,
			BorderFactory.createEmptyBorder(0, 10, 5, 10));
	private Border border8 = BorderFactory.createEmptyBorder(1, 30, 1, 0);
	private Border border9 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
	JPanel jPanel27 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel28 = new JPanel();
	JCheckBox jCheckBoxRetCompress = new JCheckBox();
	BorderLayout borderLayout23 = new BorderLayout();

	public PropResDetailTurnWinMd(Dialog parent, CalnotiaHead calnotiaHead, String name, String type, boolean wiz) throws HeadlessException {
		// Store every argument before jbInit and init run, because init reads clpHead, resName,
		// resType and wizard. isFirst is cleared only after both succeed. An exception is printed
		// and swallowed, which leaves isFirst true and the dialog partly built.
		super(parent);
		clpHead = calnotiaHead;
		resName = name;
		resType = type;
		wizard = wiz;
		try {
			jbInit();
			init();
			isFirst = false;
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isOK() {
		// Read this after the modal dialog returns; it is true only when Ok passed validation.
		return selectOK;
	}

	/**
	 * コンポーネント初期化
	 *
	 * @exception Exception             例外
	 */
	private void jbInit() throws Exception {
		// Builds and lays out the components and registers their listeners; init later replaces
		// the placeholder texts from the resource bundle and loads the values.
		this.getContentPane().setLayout(borderLayout1);

		// Apply starts disabled. Edits in non-wizard mode enable it, and a successful Apply
		// disables it again.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");

		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});

		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});

		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(flowLayout2);
		jButtonInit.setHorizontalAlignment(SwingConstants.RIGHT);
		jButtonInit.setText("Initialize");
		jButtonInit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInit_actionPerformed(e);
			}
		});

		// Single column of 12 equal-height rows. The rows added below, in order, are: full copy,
		// mirror connect timeout, request queue, mode label, mode radios, kernel queue,
		// application queue, band limit, thread timeout, history folder, history max, compress.
		jPanel5.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(12);
		jPanel5.setBorder(border1);
		jPanel5.setPreferredSize(new Dimension(388, 268));
		jPanel4.setLayout(borderLayout8);
		jLabelMirrorConnectTimeOut.setPreferredSize(new Dimension(200, 15));
		jLabelMirrorConnectTimeOut.setLabelFor(jTextField1);
		jLabelMirrorConnectTimeOut.setText("jLabelMirrorConnectTimeOut");
		jPanel8.setLayout(borderLayout3);
		jTextField1.setPreferredSize(new Dimension(64, 20));
		jTextField1.setText("");
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);

		// Each text field gets the same pair of listeners. Caret updates compare the text with its
		// snapshot to enable Apply, and focus loss trims the text and refills a blank field from
		// configuration.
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

		jLabelMirrorConnectTimeOutSec.setBorder(border4);
		jLabelMirrorConnectTimeOutSec.setPreferredSize(new Dimension(60, 15));
		jLabelMirrorConnectTimeOutSec.setText("sec");
		jLabelThreadTimeOut.setPreferredSize(new Dimension(200, 15));
		jLabelThreadTimeOut.setLabelFor(jTextField2);
		jLabelThreadTimeOut.setText("jLabelThreadTimeOut");
		jPanel6.setLayout(borderLayout9);
		jPanel9.setLayout(borderLayout4);
		jTextField2.setPreferredSize(new Dimension(64, 20));
		jTextField2.setText("");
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

		jLabelThreadTimeOutSec.setBorder(border4);
		jLabelThreadTimeOutSec.setPreferredSize(new Dimension(60, 15));
		jLabelThreadTimeOutSec.setText("sec");
		jPanel7.setLayout(borderLayout10);
		jLabelRequestQueueSize.setPreferredSize(new Dimension(200, 15));
		jLabelRequestQueueSize.setLabelFor(jTextField3);
		jLabelRequestQueueSize.setText("jLabelRequestQueueSize");
		jPanel10.setLayout(borderLayout5);
		jTextField3.setPreferredSize(new Dimension(64, 20));
		jTextField3.setText("");
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);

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

		jLabelRequestQueueSizeKB.setBorder(border4);
		jLabelRequestQueueSizeKB.setPreferredSize(new Dimension(60, 15));
		jLabelRequestQueueSizeKB.setText("KB");
		jPanel7.setBorder(border2);

		jPanel11.setLayout(borderLayout11);
		jCheckBox1.setMinimumSize(new Dimension(83, 21));

		jCheckBox1.setPreferredSize(new Dimension(83, 21));
		// Only an initial state; init selects or clears this box from the full copy property.
		jCheckBox1.setSelected(true);
		jCheckBox1.setText("jCheckBox1");
		jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBox1_itemStateChanged(e);
			}
		});

		jPanel12.setLayout(borderLayout12);
		jLabelMode.setText("Mode");
		jPanel13.setBorder(border3);
		jPanel13.setPreferredSize(new Dimension(212, 21));
		jPanel13.setLayout(borderLayout13);

		jPanel17.setLayout(gridLayout5);
		gridLayout5.setColumns(2);

		jRadioButtonSynchronous.setMinimumSize(new Dimension(91, 21));

		jRadioButtonSynchronous.setPreferredSize(new Dimension(91, 21));
		// Default mode; init then selects one of the two radios from the sync mode property, and
		// the button group below clears the other.
		jRadioButtonSynchronous.setSelected(true);
		jRadioButtonSynchronous.setText("jRadioButtonSynchronous");
		jRadioButtonSynchronous.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonSynchronous_itemStateChanged(e);
			}
		});

		jRadioButtonAsynchronous.setMinimumSize(new Dimension(91, 21));

		jRadioButtonAsynchronous.setPreferredSize(new Dimension(91, 21));
		jRadioButtonAsynchronous.setText("jRadioButtonAsynchronous");
		jRadioButtonAsynchronous.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonAsynchronous_itemStateChanged(e);
			}
		});

		jPanel14.setLayout(borderLayout14);
		jLabelHistoryFolder.setPreferredSize(new Dimension(190, 15));
		jLabelHistoryFolder.setLabelFor(jTextField4);
		jLabelHistoryFolder.setText("jLabelHistoryFolder");

		// The history folder field is wider and left-aligned because it holds a path of up to 1023
		// characters instead of a number.
		jTextField4.setPreferredSize(new Dimension(178, 20));

		jTextField4.setText("");

		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});

		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});

		jPanel15.setLayout(borderLayout15);
		jLabelKernelQueueSize.setPreferredSize(new Dimension(200, 15));
		jLabelKernelQueueSize.setLabelFor(jTextField5);
		jLabelKernelQueueSize.setText("jLabelKernelQueueSize");
		jPanel18.setLayout(borderLayout6);
		jTextField5.setPreferredSize(new Dimension(64, 20));
		jTextField5.setText("");
		jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);

		jTextField5.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});

		jTextField5.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});

		jLabelKernelQueueSizeKB.setBorder(border4);
		jLabelKernelQueueSizeKB.setPreferredSize(new Dimension(60, 15));
		jLabelKernelQueueSizeKB.setText("KB");
		jPanel16.setLayout(borderLayout16);
		jPanel14.setBorder(border8);
		jPanel15.setBorder(border8);
		jLabelAppliQueueSize.setPreferredSize(new Dimension(200, 15));
		jLabelAppliQueueSize.setLabelFor(jTextField6);
		jLabelAppliQueueSize.setText("jLabelAppliQueueSize");
		jPanel19.setLayout(borderLayout7);
		jTextField6.setPreferredSize(new Dimension(64, 20));
		jTextField6.setText("");
		jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);

		jTextField6.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField6_caretUpdate(e);
			}
		});

		jTextField6.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField6_focusLost(e);
			}
		});

		jLabelAppliQueueSizeKB.setBorder(border4);
		jLabelAppliQueueSizeKB.setPreferredSize(new Dimension(60, 15));
		jLabelAppliQueueSizeKB.setText("KB");
		jPanel16.setBorder(border8);
		jPanel11.setBorder(border8);
		jPanel11.setPreferredSize(new Dimension(324, 24));
		jTabbedPane1.setBorder(border5);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel12.setBorder(border2);

		jPanel20.setLayout(gridLayout12);

		jPanel21.setLayout(borderLayout17);
		jPanel4.setBorder(border2);

		jPanel6.setBorder(border8);

		jPanel22.setLayout(borderLayout18);
		jLabelHistoryMax.setPreferredSize(new Dimension(190, 15));
		jLabelHistoryMax.setHorizontalAlignment(SwingConstants.RIGHT);
		// Placeholder text; init replaces it from the bundle, like every other label text that
		// names its own field.
		jLabelHistoryMax.setText("jLabelHistoryMax");
		jTextField7.setPreferredSize(new Dimension(64, 20));
		jTextField7.setHorizontalAlignment(SwingConstants.RIGHT);

		// The history max field has the same listener pair as the others; the order of
		// registration does not matter because the focus and caret listeners are separate types.
		jTextField7.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField7_focusLost(e);
			}
		});
		jTextField7.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField7_caretUpdate(e);
			}
		});
		jPanel23.setLayout(borderLayout19);
		jLabelHistoryMaxMB.setBorder(border4);
		jLabelHistoryMaxMB.setMaximumSize(new Dimension(19, 15));
		jLabelHistoryMaxMB.setMinimumSize(new Dimension(19, 15));
		jLabelHistoryMaxMB.setPreferredSize(new Dimension(60, 15));
		jLabelHistoryMaxMB.setText("MB");

		jPanel22.setBorder(border8);
		jPanel22.setMinimumSize(new Dimension(135, 24));
		jPanel22.setPreferredSize(new Dimension(324, 24));
		jPanel3.setBorder(border4);
		jLabelBandLimit.setBorder(null);
		jLabelBandLimit.setMaximumSize(new Dimension(19, 15));
		jLabelBandLimit.setMinimumSize(new Dimension(19, 15));
		jLabelBandLimit.setPreferredSize(new Dimension(60, 15));
		jLabelBandLimit.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelBandLimit.setText("jLabelBandLimit");
		jLabelBandLimitKBpSec.setBorder(border4);
		jLabelBandLimitKBpSec.setMaximumSize(new Dimension(19, 15));
		jLabelBandLimitKBpSec.setMinimumSize(new Dimension(19, 15));
		jLabelBandLimitKBpSec.setPreferredSize(new Dimension(60, 15));
		jLabelBandLimitKBpSec.setText("Kbyte/sec");
		jTextField8.setPreferredSize(new Dimension(64, 20));
		jTextField8.setText("");
		jTextField8.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField8.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField8_focusLost(e);
			}
		});
		jTextField8.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField8_caretUpdate(e);
			}
		});
		jPanel24.setLayout(borderLayout21);
		jPanel25.setLayout(borderLayout22);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jPanel23.setPreferredSize(new Dimension(140, 20));
		jPanel24.setPreferredSize(new Dimension(140, 20));
		jCheckBoxBandLimit.setText("");
		jCheckBoxBandLimit.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxBandLimit_itemStateChanged(e);
			}
		});
		// No text is set here; init sets this box's label from the bundle under
		// "jCheckBoxHistoryMax".
		jCheckBoxHistoryMax.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxHistoryMax_itemStateChanged(e);
			}
		});
		jPanel9.setPreferredSize(new Dimension(140, 20));
		jPanel19.setPreferredSize(new Dimension(140, 20));
		jPanel18.setPreferredSize(new Dimension(140, 20));
		jPanel10.setPreferredSize(new Dimension(140, 20));
		jPanel8.setPreferredSize(new Dimension(140, 20));
		jPanel26.setLayout(borderLayout20);
		// Placeholder text; the bundle key "jCheckBoxCompress" supplies the real label in init.
		jCheckBoxCompress.setText("jCheckBox2");
		jCheckBoxCompress.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxCompress_itemStateChanged(e);
			}
		});

		jPanel26.setBorder(border8);
		jPanel27.setBorder(border9);
		jPanel27.setPreferredSize(new Dimension(127, 80));
		jPanel27.setLayout(gridLayout2);
		jPanel28.setLayout(borderLayout23);
		// One row holding the titled return-method box between the parameter grid and the
		// Initialize button.
		gridLayout2.setRows(1);
		jPanel28.setBorder(border7);
		jPanel28.setPreferredSize(new Dimension(107, 40));
		jCheckBoxRetCompress.setBorder(null);
		jCheckBoxRetCompress.setText("jCheckBox3");
		jCheckBoxRetCompress.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxRetCompress_itemStateChanged(e);
			}
		});

		// Ok, Cancel and Apply sit right-aligned in the south; the tabbed pane with the single
		// parameter tab fills the center.
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1,  BorderLayout.CENTER);
		jPanel5.add(jPanel25, null);
		jPanel25.add(jCheckBox1, BorderLayout.NORTH);
		jPanel5.add(jPanel4, null);
		jPanel5.add(jPanel7, null);
		jPanel5.add(jPanel12, null);
		jPanel12.add(jLabelMode, BorderLayout.WEST);
		jPanel5.add(jPanel13, null);
		jPanel13.add(jPanel17, BorderLayout.CENTER);
		jPanel5.add(jPanel15, null);
		jPanel5.add(jPanel16, null);
		jPanel5.add(jPanel11, null);
		jPanel11.add(jLabelBandLimit, BorderLayout.CENTER);
		jPanel11.add(jPanel24, BorderLayout.EAST);
		jPanel24.add(jTextField8, BorderLayout.CENTER);
		jPanel24.add(jLabelBandLimitKBpSec, BorderLayout.EAST);
		jPanel5.add(jPanel6, null);
		jPanel5.add(jPanel14, null);
		jPanel17.add(jRadioButtonSynchronous, null);
		jPanel17.add(jRadioButtonAsynchronous, null);
		jPanel2.add(jPanel3, BorderLayout.SOUTH);
		jPanel2.add(jPanel5, BorderLayout.NORTH);
		jPanel19.add(jLabelAppliQueueSizeKB, BorderLayout.EAST);
		jPanel19.add(jTextField6, BorderLayout.CENTER);
		jPanel20.add(jPanel2, null);
		jPanel18.add(jLabelKernelQueueSizeKB, BorderLayout.EAST);
		jPanel18.add(jTextField5, BorderLayout.CENTER);
		jPanel10.add(jLabelRequestQueueSizeKB, BorderLayout.EAST);
		jPanel10.add(jTextField3, BorderLayout.CENTER);
		jPanel9.add(jLabelThreadTimeOutSec, BorderLayout.EAST);
		jPanel9.add(jTextField2, BorderLayout.CENTER);
		jPanel8.add(jLabelMirrorConnectTimeOutSec, BorderLayout.EAST);
		jPanel8.add(jTextField1, BorderLayout.CENTER);
		jPanel1.setLayout(flowLayout1);

		// Putting both radios in one group makes them exclusive, so selecting one fires a deselect
		// item event on the other. The mode listeners and asyncModeEnableCheck rely on that.
		buttonGroup1.add(jRadioButtonSynchronous);
		buttonGroup1.add(jRadioButtonAsynchronous);
		jPanel14.add(jLabelHistoryFolder, BorderLayout.WEST);
		// The whole parameter page, with its grid, return-method box and Initialize button,
		// becomes a tab. setBeforeTuningData passes jPanel20 to getTabTitle when titling message
		// boxes.
		jTabbedPane1.add(jPanel20, "Mirror");
		jPanel4.add(jPanel8, BorderLayout.EAST);
		jPanel4.add(jLabelMirrorConnectTimeOut, BorderLayout.CENTER);

		jPanel6.add(jPanel9, BorderLayout.EAST);
		jPanel6.add(jLabelThreadTimeOut, BorderLayout.CENTER);

		jPanel7.add(jPanel10, BorderLayout.EAST);
		jPanel7.add(jLabelRequestQueueSize, BorderLayout.CENTER);
		jPanel15.add(jPanel18, BorderLayout.EAST);
		jPanel15.add(jLabelKernelQueueSize, BorderLayout.CENTER);
		jPanel16.add(jPanel19, BorderLayout.EAST);
		jPanel16.add(jLabelAppliQueueSize, BorderLayout.CENTER);
		jPanel14.add(jPanel21, BorderLayout.CENTER);

		jPanel21.add(jTextField4, BorderLayout.CENTER);
		jPanel5.add(jPanel22, null);
		jPanel5.add(jPanel26, null);
		jPanel26.add(jCheckBoxCompress, BorderLayout.WEST);
		jPanel23.add(jTextField7, BorderLayout.CENTER);
		jPanel22.add(jLabelHistoryMax, BorderLayout.CENTER);
		jPanel22.add(jPanel23, BorderLayout.EAST);
		jPanel23.add(jLabelHistoryMaxMB, BorderLayout.EAST);
		jPanel3.add(jButtonInit, null);
		jPanel11.add(jCheckBoxBandLimit, BorderLayout.WEST);
		jPanel22.add(jCheckBoxHistoryMax, BorderLayout.WEST);
		// Center region of the page: the return compression box, between the grid in the north and
		// the Initialize button in the south.
		jPanel2.add(jPanel27, BorderLayout.CENTER);
		jPanel27.add(jPanel28);
		jPanel28.add(jCheckBoxRetCompress, BorderLayout.WEST);

		// As a modal dialog, setVisible blocks the caller until one of the dispose paths runs.
		this.setModal(true);
		this.setResizable(false);
	}

	/**
	 * セットアップ
	 */
	private void init() {
		// Every control's text is looked up in this bundle by the class name plus the control's
		// key.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonInit, rb, getClass().toString(), "jButtonInit");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
		// resType must not be null here, because equals is called on it directly.
		if (resType.equals("hd")) {
			CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog2");
		} else {
			CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
		}
		CalnotiaI18N.setBundle(jCheckBox1, rb, getClass().toString(), "jCheckBox1");
		CalnotiaI18N.setBundle(jRadioButtonSynchronous, rb, getClass().toString(), "jRadioButtonSynchronous");
		CalnotiaI18N.setBundle(jRadioButtonAsynchronous, rb, getClass().toString(), "jRadioButtonAsynchronous");
		CalnotiaI18N.setBundle(jLabelMirrorConnectTimeOut, rb, getClass().toString(), "jLabelMirrorConnectTimeOut");
		CalnotiaI18N.setBundle(jLabelThreadTimeOut, rb, getClass().toString(), "jLabelThreadTimeOut");
		CalnotiaI18N.setBundle(jLabelRequestQueueSize, rb, getClass().toString(), "jLabelRequestQueueSize");
		CalnotiaI18N.setBundle(jLabelMode, rb, getClass().toString(), "jLabelMode");
		CalnotiaI18N.setBundle(jLabelHistoryFolder, rb, getClass().toString(), "jLabelHistoryFolder");
		CalnotiaI18N.setBundle(jLabelKernelQueueSize, rb, getClass().toString(), "jLabelKernelQueueSize");
		CalnotiaI18N.setBundle(jLabelAppliQueueSize, rb, getClass().toString(), "jLabelAppliQueueSize");
		CalnotiaI18N.setBundle(jLabelMirrorConnectTimeOutSec, rb, getClass().toString(), "jLabelMirrorConnectTimeOutSec");
		CalnotiaI18N.setBundle(jLabelThreadTimeOutSec, rb, getClass().toString(), "jLabelThreadTimeOutSec");
		CalnotiaI18N.setBundle(jLabelRequestQueueSizeKB, rb, getClass().toString(), "jLabelRequestQueueSizeKB");
		CalnotiaI18N.setBundle(jLabelKernelQueueSizeKB, rb, getClass().toString(), "jLabelKernelQueueSizeKB");
		CalnotiaI18N.setBundle(jLabelAppliQueueSizeKB, rb, getClass().toString(), "jLabelAppliQueueSizeKB");
		CalnotiaI18N.setBundle(jLabelHistoryMax, rb, getClass().toString(), "jLabelHistoryMax");
		CalnotiaI18N.setBundle(jLabelHistoryMaxMB, rb, getClass().toString(), "jLabelHistoryMaxMB");
		CalnotiaI18N.setBundle(jLabelBandLimit, rb, getClass().toString(), "jLabelBandLimit");
		CalnotiaI18N.setBundle(jLabelBandLimitKBpSec, rb, getClass().toString(), "jLabelBandLimitKBpSec");
		CalnotiaI18N.setBundle(jCheckBoxBandLimit, rb, getClass().toString(), "jCheckBoxBandLimit");
		CalnotiaI18N.setBundle(jCheckBoxHistoryMax, rb, getClass().toString(), "jCheckBoxHistoryMax");
		CalnotiaI18N.setBundle(jCheckBoxCompress, rb, getClass().toString(), "jCheckBoxCompress");
		CalnotiaI18N.setBundle(jCheckBoxRetCompress, rb, getClass().toString(), "jCheckBoxRetCompress");
		CalnotiaI18N.setBundle(titleBorder1, rb, getClass().toString(), "titleBorder1");

		// ---- set maximum length of jTextField ----
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
		// A null format leaves the history folder as free text limited to 1023 characters; the
		// other fields take only digits.
		jTextField4.setDocument(new CalnotiaTextFormat(null, 1023));
		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
		jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
		// Nine digits cover the 0 to 999999999 range checked for history max and band limit, so
		// those values fit in an int when parsed.
		jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 9));
		jTextField8.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 9));

		// Enter anywhere in the dialog triggers Ok.
		getRootPane().setDefaultButton(jButtonOk);

		// ---- Escape Key Listener ----
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Only Escape acts, and it follows the same path as Cancel. preDispose removes
				// this listener when the dialog closes outside wizard mode.
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		// Reads from the cluster configuration that clpHead holds for this resource name and type.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		// Wizard mode starts from policy defaults. The history folder has no default here and is
		// left blank, so asynchronous mode cannot pass Ok until a folder is typed.
		if (wizard) {
			jTextField1.setText(res.getPolicyProperty(pathMirrorConnectTimeOut));
			jTextField2.setText(res.getPolicyProperty(pathThreadTimeOut));
			jTextField3.setText(res.getPolicyProperty(pathRequestQueueSize));
			jTextField4.setText("");
			jTextField5.setText(res.getPolicyProperty(pathKernelQueueSize));
			jTextField6.setText(res.getPolicyProperty(pathAppliQueueSize));
			jTextField7.setText(res.getPolicyProperty(pathHistoryMax));
			jTextField8.setText(res.getPolicyProperty(pathBandLimit));
			// A stored "0" means no limit. The box is cleared and the field emptied and disabled.
			// For example, "0" shows an unchecked box with an empty field, while "500" shows a
			// checked box with 500. isFirst is still true, so the box listener does not overwrite
			// the text.
			if (jTextField7.getText().equals("0")) {
				jCheckBoxHistoryMax.setSelected(false);
				jTextField7.setText("");
				jTextField7.setEnabled(false);
			} else
				jCheckBoxHistoryMax.setSelected(true);
			if (jTextField8.getText().equals("0")) {
				jCheckBoxBandLimit.setSelected(false);
				jTextField8.setText("");
				jTextField8.setEnabled(false);
			} else
				jCheckBoxBandLimit.setSelected(true);
			// Only "0" clears full copy; any other value checks it. For sync mode, "0" selects
			// asynchronous and anything else synchronous.
			if (res.getPolicyProperty(pathFullCopy).equals("0")) {
				jCheckBox1.setSelected(false);
			} else {
				jCheckBox1.setSelected(true);
			}
			if (res.getPolicyProperty(pathSyncMode).equals("0")) {
				jRadioButtonAsynchronous.setSelected(true);
			} else {
				jRadioButtonSynchronous.setSelected(true);
			}
			// A null or blank compress value counts as both boxes off. A non-numeric value makes
			// parseInt throw, which the constructor catches. A number outside 0 to 3 leaves the
			// boxes unchanged.
			String tmpCompress = res.getPolicyProperty(pathCompress);
			if ((tmpCompress == null) ||
				(tmpCompress.trim().length() == 0)) {
				checkCompress(CLP_COMP_OFF_OFF);
			} else {
				checkCompress((Integer.parseInt(tmpCompress.trim())));
			}
		}
		else {
			// Outside wizard mode the same loading rules apply to the resource's current
			// properties, including the history folder.
			jTextField1.setText(res.getProperty(pathMirrorConnectTimeOut));
			jTextField2.setText(res.getProperty(pathThreadTimeOut));
			jTextField3.setText(res.getProperty(pathRequestQueueSize));
			jTextField4.setText(res.getProperty(pathHistoryFolder));
			jTextField5.setText(res.getProperty(pathKernelQueueSize));
			jTextField6.setText(res.getProperty(pathAppliQueueSize));
			jTextField7.setText(res.getProperty(pathHistoryMax));
			jTextField8.setText(res.getProperty(pathBandLimit));
			if (jTextField7.getText().equals("0")) {
				jCheckBoxHistoryMax.setSelected(false);
				jTextField7.setText("");
				jTextField7.setEnabled(false);
			} else
				jCheckBoxHistoryMax.setSelected(true);
			if (jTextField8.getText().equals("0")) {
				jCheckBoxBandLimit.setSelected(false);
				jTextField8.setText("");
				jTextField8.setEnabled(false);
			} else
				jCheckBoxBandLimit.setSelected(true);
			if (res.getProperty(pathFullCopy).equals("0")) {
				jCheckBox1.setSelected(false);
			} else {
				jCheckBox1.setSelected(true);
			}
			if (res.getProperty(pathSyncMode).equals("0")) {
				jRadioButtonAsynchronous.setSelected(true);
			} else {
				jRadioButtonSynchronous.setSelected(true);
			}
			String tmpCompress = res.getProperty(pathCompress);
			if ((tmpCompress == null) ||
				(tmpCompress.trim().length() == 0)) {
				checkCompress(CLP_COMP_OFF_OFF);
			} else {
				checkCompress((Integer.parseInt(tmpCompress.trim())));
			}
		}
		// Sets the enable states for the loaded mode. In synchronous mode this also clears the
		// compress box, so the snapshot below records it as cleared and a later write stores that.
		asyncModeEnableCheck();

		// The snapshot is taken only after every adjustment above, so the first comparisons start
		// from exactly what the controls show.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
		textFieldBK7 = jTextField7.getText();
		textFieldBK8 = jTextField8.getText();

		bFullCopy = jCheckBox1.isSelected();
		bSyncMode = jRadioButtonSynchronous.isSelected();
		bBandLimit = jCheckBoxBandLimit.isSelected();
		bHistoryFolder = jCheckBoxHistoryMax.isSelected();
		bCompress = jCheckBoxCompress.isSelected();
		bRetCompress = jCheckBoxRetCompress.isSelected();

		// Start editing at the mirror connect timeout field; processWindowEvent requests the same
		// focus each time the window is activated.
		jTextField1.requestFocusInWindow();
	}

	/**
	 * ProcessWindowEvent
	 *
	 * @param e Window event
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Each activation returns focus to the first field; in wizard mode it also sets Ok as the
		// default button again.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			if (wizard) {
				this.getRootPane().setDefaultButton(jButtonOk);
			}
			jTextField1.requestFocusInWindow();
		}

		// Closing the window behaves like Cancel: the snapshot is restored, listeners are removed
		// outside wizard mode, and the dialog is disposed. The event is still passed to super
		// afterwards.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dataReload();
			if (!wizard) {
				preDispose();
			}
			dispose();
		}
		super.processWindowEvent(e);
	}

	private void preDispose() {
        // Removes the listeners clpHead attached to the content pane, including the Escape key
        // listener registered in init.
        clpHead.removeAllListener((JPanel)getContentPane());
	}

	/**
	 * jButtonOk_actionPerformed
	 *
	 * @param e ActionEvent
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// The wait cursor runs while validating and writing; every exit path interrupts it so the
		// cursor returns to normal.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		// On failed validation a message has already been shown, and the dialog stays open with
		// the user's input untouched.
		if (!setBeforeTuningData(resName, resType)) {
		  	winCur.interrupt();
			winCur = null;
			return;
	    }
		// The snapshot is updated before writing, so a later dataReload restores what was
		// accepted. In wizard mode nothing is written here, and selectOK is the only result the
		// caller sees.
		dataReset();
		selectOK = true;
		if (!wizard) {
			setTuningData(resName, resType);
		}

		winCur.interrupt();
		winCur = null;

		// ---- disposeメソッドの実行
		if (!wizard) {
			preDispose();
		}
		this.dispose();
	}
	// ---- jButtonOk_actionPerformed() ----

	// ---- データ設定が行われる前に呼び出される ----
	// このメソッドを利用して、入力データチェックなどを実装する
	// falseを返す場合、ダイアログは閉じず、データ設定も行われない
	boolean setBeforeTuningData(String name, String type) {
		// First normalize every field the way focus loss does: trim it, and refill it from
		// configuration if blank. That way a field the user emptied holds a stored value again
		// before it is parsed. Fields 2, 5 and 6 are normalized even when disabled; fields 4, 7
		// and 8 only when enabled.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
	    jTextField3_focusLost(null);
	    if (jTextField4.isEnabled()) {
	    	jTextField4_focusLost(null);
		}
	    jTextField5_focusLost(null);
	    jTextField6_focusLost(null);
	    if (jTextField7.isEnabled() == true) {
	       	jTextField7_focusLost(null);
	    }
	    if (jTextField8.isEnabled() == true) {
	       	jTextField8_focusLost(null);
	    }

		// Each numeric check stops at the first failing field. Fields 7 and 8 are checked only
		// when enabled and not empty, since their boxes may be off.
		if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel20), jTextField1)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel20), jTextField2)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel20), jTextField3)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel20), jTextField5)) {
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel20), jTextField6)) {
			return false;
		}
		if (jTextField7.isEnabled() == true &&
			jTextField7.getText().trim().length() > 0) {
			if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel20), jTextField7)) {
				return false;
			}
		}
		if (jTextField8.isEnabled() == true &&
				jTextField8.getText().trim().length() > 0) {
			if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel20), jTextField8)) {
				return false;
			}
		}

		new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// Asynchronous mode needs a history folder. A missing or blank one shows a message box and
		// keeps the dialog open.
		if(jRadioButtonAsynchronous.isSelected() &&
			(jTextField4.getText()==null || jTextField4.getText().trim().length()==0)) {
			WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), 5528);
			return false;
		}

		// Both branches apply the same range checks; message 35 receives the lower bound, the
		// upper bound and the field's label. For example, field 1 set to "1" fails because 1 < 2,
		// and field 3 set to "70000" fails because 70000 > 65535. Field 2 is checked only when
		// enabled, that is in asynchronous mode.
		if (wizard) {
			if (Integer.parseInt(jTextField1.getText()) < CLP_START_SEC) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SEC);
				str[1] = Integer.toString(CLP_STOP_SEC);
				// getLabelForMsg turns the label text into the form used in messages; only its
				// first element is used.
				str[2] = CalnotiaHead.getLabelForMsg(jLabelMirrorConnectTimeOut.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
			    return false;
			}
			if (jTextField2.isEnabled() == true &&
				Integer.parseInt(jTextField2.getText()) < CLP_START_SEC) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SEC);
				str[1] = Integer.toString(CLP_STOP_SEC);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelThreadTimeOut.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
			    return false;
			}
			if (Integer.parseInt(jTextField3.getText()) < CLP_START_SIZE ||
				Integer.parseInt(jTextField3.getText()) > CLP_STOP_SIZE) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SIZE);
				str[1] = Integer.toString(CLP_STOP_SIZE);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelRequestQueueSize.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			// The kernel and application queue sizes are range-checked only when enabled, so in
			// synchronous mode whatever they hold passes through.
			if (jTextField5.isEnabled() == true &&
				(Integer.parseInt(jTextField5.getText()) < CLP_START_SIZE ||
				Integer.parseInt(jTextField5.getText()) > CLP_STOP_SIZE)) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SIZE);
				str[1] = Integer.toString(CLP_STOP_SIZE);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelKernelQueueSize.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			if (jTextField6.isEnabled() == true &&
				(Integer.parseInt(jTextField6.getText()) < CLP_START_SIZE ||
				Integer.parseInt(jTextField6.getText()) > CLP_STOP_SIZE)) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SIZE);
				str[1] = Integer.toString(CLP_STOP_SIZE);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelAppliQueueSize.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			// Empty text is skipped here; setTuningData later writes "0" for it.
			if (jTextField7.isEnabled() == true && jTextField7.getText().equals("") == false &&
					(Integer.parseInt(jTextField7.getText()) < 0 ||
					Integer.parseInt(jTextField7.getText()) > 999999999)) {
				String[] str = new String[3];
				str[0] = Integer.toString(0);
				str[1] = Integer.toString(999999999);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelHistoryMax.getText())[0];
				WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			if (jTextField8.isEnabled() == true && jTextField8.getText().equals("") == false &&
					(Integer.parseInt(jTextField8.getText()) < 0 ||
					Integer.parseInt(jTextField8.getText()) > 999999999)) {
				String[] str = new String[3];
				str[0] = Integer.toString(0);
				str[1] = Integer.toString(999999999);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelBandLimit.getText())[0];
				WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
		}
		else {
			// Same checks and messages as in the wizard branch, applied to the values that will be
			// written as current properties.
			if (Integer.parseInt(jTextField1.getText()) < CLP_START_SEC) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SEC);
				str[1] = Integer.toString(CLP_STOP_SEC);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelMirrorConnectTimeOut.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			if (jTextField2.isEnabled() == true &&
				Integer.parseInt(jTextField2.getText()) < CLP_START_SEC) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SEC);
				str[1] = Integer.toString(CLP_STOP_SEC);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelThreadTimeOut.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			if (Integer.parseInt(jTextField3.getText()) < CLP_START_SIZE ||
				Integer.parseInt(jTextField3.getText()) > CLP_STOP_SIZE) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SIZE);
				str[1] = Integer.toString(CLP_STOP_SIZE);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelRequestQueueSize.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			if (jTextField5.isEnabled() == true &&
				(Integer.parseInt(jTextField5.getText()) < CLP_START_SIZE ||
				Integer.parseInt(jTextField5.getText()) > CLP_STOP_SIZE)) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SIZE);
				str[1] = Integer.toString(CLP_STOP_SIZE);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelKernelQueueSize.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			if (jTextField6.isEnabled() == true &&
				(Integer.parseInt(jTextField6.getText()) < CLP_START_SIZE ||
				Integer.parseInt(jTextField6.getText()) > CLP_STOP_SIZE)) {
				String[] str = new String[3];
				str[0] = Integer.toString(CLP_START_SIZE);
				str[1] = Integer.toString(CLP_STOP_SIZE);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelAppliQueueSize.getText())[0];
			    WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			if (jTextField7.isEnabled() == true && jTextField7.getText().equals("") == false &&
					(Integer.parseInt(jTextField7.getText()) < 0 ||
					Integer.parseInt(jTextField7.getText()) > 999999999)) {
				String[] str = new String[3];
				str[0] = Integer.toString(0);
				str[1] = Integer.toString(999999999);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelHistoryMax.getText())[0];
				WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
			if (jTextField8.isEnabled() == true && jTextField8.getText().equals("") == false &&
					(Integer.parseInt(jTextField8.getText()) < 0 ||
					Integer.parseInt(jTextField8.getText()) > 999999999)) {
				String[] str = new String[3];
				str[0] = Integer.toString(0);
				str[1] = Integer.toString(999999999);
				str[2] = CalnotiaHead.getLabelForMsg(jLabelBandLimit.getText())[0];
				WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel20), str, 35);
				return false;
			}
		}
		// Every check passed, so the caller may snapshot and write.
		return true;
	}

	/**
	 * jButtoncancel_actionPerformed
	 *
	 * @param e ActionEvent
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Puts back the last snapshot so a reused dialog shows the accepted values. selectOK is
		// left as it was.
		dataReload();

		// ---- disposeメソッドの実行
		if (!wizard) {
			preDispose();
		}
		this.dispose();
	}

	/**
	 * jButtonApply_actionPerformed
	 *
	 * @param e ActionEvent
	 */
	void jButtonApply_actionPerformed(ActionEvent e) {
		// Like Ok, but the dialog stays open. After writing, Apply is disabled until the next
		// change.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		// Validation failure leaves the fields as the user typed them and Apply still enabled.
		if (!setBeforeTuningData(resName, resType)) {
		  	winCur.interrupt();
			winCur = null;
			return;
	    }
		dataReset();
		setTuningData(resName, resType);
		jButtonApply.setEnabled(false);

		winCur.interrupt();
		winCur = null;
	}

	/**
	 * escapeKey_actionPerformed
	 *
	 * @param e KeyEvent
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		// Escape is handled exactly like Cancel.
		dataReload();

		// ---- disposeメソッドの実行
		if (!wizard) {
			preDispose();
		}
		this.dispose();
	}

	/**
	 * リソース設定
	 *
	 * @param name リソース名
	 * @param type リソースタイプ
	 */
	public void setTuningData(String name, String type) {
		// Writes to the resource given by the arguments, not by resName and resType, although both
		// callers pass those fields. Fields 1 to 6 are written as shown even when disabled in
		// synchronous mode.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
		//==============================
		// プロパティ値設定
		//------------------------------
		res.setProperty(pathMirrorConnectTimeOut , jTextField1.getText());
		res.setProperty(pathThreadTimeOut        , jTextField2.getText());
		res.setProperty(pathRequestQueueSize     , jTextField3.getText());
		res.setProperty(pathHistoryFolder        , jTextField4.getText());
		res.setProperty(pathKernelQueueSize      , jTextField5.getText());
		res.setProperty(pathAppliQueueSize       , jTextField6.getText());
		// An unchecked box or empty text stores "0", the value init reads as no limit. The band
		// limit below follows the same rule.
		if (jCheckBoxHistoryMax.isSelected() && jTextField7.getText().equals("") == false)
			res.setProperty(pathHistoryMax       , jTextField7.getText());
		else
			res.setProperty(pathHistoryMax       , "0");
		if (jCheckBoxBandLimit.isSelected() && jTextField8.getText().equals("") == false)
			res.setProperty(pathBandLimit       , jTextField8.getText());
		else
			res.setProperty(pathBandLimit       , "0");
		// Booleans are stored as "1" or "0", matching the readers in init, which treat only "0" as
		// off.
		if (jCheckBox1.isSelected())
			res.setProperty(pathFullCopy      , "1");
		else
			res.setProperty(pathFullCopy      , "0");
		if (jRadioButtonSynchronous.isSelected())
			res.setProperty(pathSyncMode      , "1");
		else
			res.setProperty(pathSyncMode      , "0");
		// compress mode encodes both check boxes: send compression and return compression
		if (!jCheckBoxRetCompress.isSelected()) {
			// For example, send compression on and return compression off stores "1", which
			// checkCompress maps back to the same two boxes.
			if (!jCheckBoxCompress.isSelected()) {
				res.setProperty(pathCompress , Integer.toString(CLP_COMP_OFF_OFF));
			} else {
				res.setProperty(pathCompress , Integer.toString(CLP_COMP_ON_OFF));
			}
		} else {
			if (!jCheckBoxCompress.isSelected()) {
				res.setProperty(pathCompress , Integer.toString(CLP_COMP_OFF_ON));
			} else {
				res.setProperty(pathCompress , Integer.toString(CLP_COMP_ON_ON));
			}
		}

		// In wizard mode the content-pane listeners are removed here, since the wizard closing
		// paths skip preDispose.
		if (wizard) {
			// ---- disposeメソッドの実行
			preDispose();
		}
		// Makes the snapshot match what was just written, even when a caller did not call
		// dataReset itself.
		dataReset();
	}

	/**
	 * dataReload
	 */
	public void dataReload() {
			// The check boxes are restored before the texts of fields 7 and 8. Their item
			// listeners overwrite those texts with "0" or "", and the later setText puts the
			// snapshot text back.
			jTextField1.setText(textFieldBK1);
			jTextField2.setText(textFieldBK2);
			jTextField3.setText(textFieldBK3);
			jTextField4.setText(textFieldBK4);
			jTextField5.setText(textFieldBK5);
			jTextField6.setText(textFieldBK6);
			jCheckBox1.setSelected(bFullCopy);
			// Changing the radio fires the mode listeners, which run asyncModeEnableCheck and may
			// enable Apply. The compress boxes are therefore restored after it.
			if (bSyncMode)
				jRadioButtonSynchronous.setSelected(true);
			else
				jRadioButtonAsynchronous.setSelected(true);
			jCheckBoxBandLimit.setSelected(bBandLimit);
			jCheckBoxHistoryMax.setSelected(bHistoryFolder);
			jCheckBoxCompress.setSelected(bCompress);
			jCheckBoxRetCompress.setSelected(bRetCompress);
			jTextField7.setText(textFieldBK7);
			jTextField8.setText(textFieldBK8);
			// Recomputes the enable states for the restored mode. In synchronous mode this clears
			// the compress box again.
			asyncModeEnableCheck(); 
	}

	/**
	 * dataReset
	 */
	public void dataReset() {
			// Makes the current control values the new baseline for change detection and for
			// dataReload.
			textFieldBK1 = jTextField1.getText();
			textFieldBK2 = jTextField2.getText();
			textFieldBK3 = jTextField3.getText();
			textFieldBK4 = jTextField4.getText();
			textFieldBK5 = jTextField5.getText();
			textFieldBK6 = jTextField6.getText();
			bFullCopy = jCheckBox1.isSelected();
			bSyncMode = jRadioButtonSynchronous.isSelected();
			bBandLimit = jCheckBoxBandLimit.isSelected();
			bHistoryFolder = jCheckBoxHistoryMax.isSelected();
			bCompress = jCheckBoxCompress.isSelected();
			bRetCompress = jCheckBoxRetCompress.isSelected();
			textFieldBK7 = jTextField7.getText();
			textFieldBK8 = jTextField8.getText();
	}

	/**
	 * jTextField1_focusLost
	 *
	 * @param e FocusEvent
	 */
	public void jTextField1_focusLost(FocusEvent e) {
		// The focus-lost handlers only map a field to its property path. setBeforeTuningData also
		// calls them with a null event, so they must not use the event.
		jTextFields_focusLost(jTextField1,pathMirrorConnectTimeOut);
	}

	/**
	 * jTextField2_focusLost
	 *
	 * @param e FocusEvent
	 */
	public void jTextField2_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField2,pathThreadTimeOut);
	}

	/**
	 * jTextField3_focusLost
	 *
	 * @param e FocusEvent
	 */
	public void jTextField3_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField3,pathRequestQueueSize);
	}

	/**
	 * jTextField4_focusLost
	 *
	 * @param e FocusEvent
	 */
	public void jTextField4_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField4,pathHistoryFolder);
	}

	/**
	 * jTextField5_focusLost
	 *
	 * @param e FocusEvent
	 */
	public void jTextField5_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField5,pathKernelQueueSize);
	}

	/**
	 * jTextField6_focusLost
	 *
	 * @param e FocusEvent
	 */
	public void jTextField6_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField6,pathAppliQueueSize);
	}

	/**
	 * jTextField7_focusLost
	 *
	 * @param e FocusEvent
	 */
	public void jTextField7_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField7,pathHistoryMax);
	}

	/**
	 * jTextField8_focusLost
	 *
	 * @param e FocusEvent
	 */
	public void jTextField8_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField8,pathBandLimit);
	}

	/**
	 * jTextFields_focusLost
	 *
	 * @param tf component
	 * @param data path
	 */
	public void jTextFields_focusLost(JTextField tf, String data) {
		// 前後の空白を除去
		tf.setText(tf.getText().trim());
		// After trimming, a blank field is refilled from configuration: the policy default in
		// wizard mode, otherwise the current property. For example, clearing the request queue
		// field brings back its stored size.
		if (tf.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if (wizard)
				tf.setText(res.getPolicyProperty(data));
			else
				tf.setText(res.getProperty(data));
		}
	}

	/**
	 * jTextField1_caretUpdate
	 *
	 * @param e CaretEvent
	 */
	public void jTextField1_caretUpdate(CaretEvent e) {
		// The snapshot string is read at each call, so after dataReset later edits compare against
		// the new baseline.
		jTextFields_caretUpdate(jTextField1,textFieldBK1);
	}

	public void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2,textFieldBK2);
	}

	public void jTextField3_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField3,textFieldBK3);
	}

	/**
	 * jTextField4_caretUpdate
	 *
	 * @param e CaretEvent
	 */
	public void jTextField4_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField4,textFieldBK4);
	}

	public void jTextField5_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField5,textFieldBK5);
	}

	public void jTextField6_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField6,textFieldBK6);
	}

	public void jTextField7_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField7,textFieldBK7);
	}

	public void jTextField8_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField8,textFieldBK8);
	}

	/**
	 * jTextFields_caretUpdate
	 *
	 * @param tf JTextField
	 * @param tfbk String TextField Back
	 */
	public void jTextFields_caretUpdate(JTextField tf, String tfbk) {
		// Only edits in the focused field count, so setText calls from init, dataReload or
		// Initialize do not enable Apply here.
		if(!tf.isFocusOwner()) return;
		if (wizard) {
			return;
		}
		// Any difference from the snapshot enables Apply. Changing the text back does not disable
		// it again.
		if(!tfbk.equals(tf.getText())){
			jButtonApply.setEnabled(true);
		}
	}

	/**
	 * jButtoninit_actionPerformed
	 *
	 * @param e ActionEvent
	 */
	public void jButtonInit_actionPerformed(ActionEvent e) {
		// Loads policy defaults into every control, leaving the history folder blank. Nothing is
		// written until Ok or Apply.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		jTextField1.setText(res.getPolicyProperty(pathMirrorConnectTimeOut));
		jTextField2.setText(res.getPolicyProperty(pathThreadTimeOut));
		jTextField3.setText(res.getPolicyProperty(pathRequestQueueSize));
		jTextField4.setText("");
		jTextField5.setText(res.getPolicyProperty(pathKernelQueueSize));
		jTextField6.setText(res.getPolicyProperty(pathAppliQueueSize));
		jTextField7.setText(res.getPolicyProperty(pathHistoryMax));
		jTextField8.setText(res.getPolicyProperty(pathBandLimit));
		// Checking the box fires its listener, which sets the field to "0". The else branch
		// therefore sets the policy value again afterwards; for example, a default of "1000" would
		// otherwise show as "0".
		if (jTextField7.getText().equals("0")) {
			jCheckBoxHistoryMax.setSelected(false);
			jTextField7.setText("");
			jTextField7.setEnabled(false);
		} else {
			jCheckBoxHistoryMax.setSelected(true);
			jTextField7.setText(res.getPolicyProperty(pathHistoryMax));
		}
		if (jTextField8.getText().equals("0")) {
			jCheckBoxBandLimit.setSelected(false);
			jTextField8.setText("");
			jTextField8.setEnabled(false);
		} else {
			jCheckBoxBandLimit.setSelected(true);
			jTextField8.setText(res.getPolicyProperty(pathBandLimit));
		}
		// Same rules as in init: only "0" clears full copy or selects asynchronous mode.
		if (res.getPolicyProperty(pathFullCopy).equals("0")) {
			jCheckBox1.setSelected(false);
		} else {
			jCheckBox1.setSelected(true);
		}
		if (res.getPolicyProperty(pathSyncMode).equals("0")) {
			jRadioButtonAsynchronous.setSelected(true);
		} else {
			jRadioButtonSynchronous.setSelected(true);
		}
		String tmpCompress = res.getPolicyProperty(pathCompress);
		if ((tmpCompress == null) ||
			(tmpCompress.trim().length() == 0)) {
			checkCompress(CLP_COMP_OFF_OFF);
		} else {
			checkCompress((Integer.parseInt(tmpCompress.trim())));
		}
		// Switching into synchronous mode fires the radio listeners, which already run
		// asyncModeEnableCheck. This call covers asynchronous mode, where the box changes above
		// may have left stale enable states.
		if (jRadioButtonAsynchronous.isSelected() == true) {
			asyncModeEnableCheck();
		}
		if (wizard) {
			return;
		}
		// Apply is enabled only when some control differs from the snapshot, so pressing
		// Initialize on values that already match the defaults changes nothing.
		if (jTextField1.getText().equals(textFieldBK1) &&
			jTextField2.getText().equals(textFieldBK2) &&
			jTextField3.getText().equals(textFieldBK3) &&
			jTextField4.getText().equals(textFieldBK4) &&
			jTextField5.getText().equals(textFieldBK5) &&
			jTextField6.getText().equals(textFieldBK6) &&
			jTextField7.getText().equals(textFieldBK7) &&
			jTextField8.getText().equals(textFieldBK8) &&
			jCheckBox1.isSelected() == bFullCopy &&
			jRadioButtonSynchronous.isSelected() == bSyncMode &&
			jCheckBoxBandLimit.isSelected() == bBandLimit &&
			jCheckBoxHistoryMax.isSelected() == bHistoryFolder &&
			jCheckBoxCompress.isSelected() == bCompress &&
			jCheckBoxRetCompress.isSelected() == bRetCompress)
		    return;
		jButtonApply.setEnabled(true);
	}

	/**
	 * jCheckBox1_itemStateChanged_Change
	 *
	 * @param e ItemEvent
	 */
	public void jCheckBox1_itemStateChanged(ItemEvent e) {
		// Ignored while loading; outside wizard mode any toggle of full copy enables Apply.
		if (isFirst) {
			return;
		}
		if (wizard) {
			return;
		} else {
			jButtonApply.setEnabled(true);
		}
	}

	public void jCheckBoxHistoryMax_itemStateChanged(ItemEvent e) {
		if (isFirst) {
			return;
		}
		if (!wizard) {
			jButtonApply.setEnabled(true);
		}
		// Checking the box starts the limit at "0" and unchecking clears it. The field and its
		// labels are then enabled to follow the box. The box itself is disabled in synchronous
		// mode, so users can toggle it only in asynchronous mode.
		if (jCheckBoxHistoryMax.isSelected()) {
			jTextField7.setText("0");
		} else {
			jTextField7.setText("");
		}
		jTextField7.setEnabled(jCheckBoxHistoryMax.isSelected());
		jLabelHistoryMax.setEnabled(jCheckBoxHistoryMax.isSelected());
		jLabelHistoryMaxMB.setEnabled(jCheckBoxHistoryMax.isSelected());
	}

	public void jCheckBoxBandLimit_itemStateChanged(ItemEvent e) {
		if (isFirst) {
			return;
		}
		if (!wizard) {
			jButtonApply.setEnabled(true);
		}
		// Same handling as history max, for the band limit field and its two labels.
		if (jCheckBoxBandLimit.isSelected()) {
			jTextField8.setText("0");
		} else {
			jTextField8.setText("");
		}
		jTextField8.setEnabled(jCheckBoxBandLimit.isSelected());
		jLabelBandLimit.setEnabled(jCheckBoxBandLimit.isSelected());
		jLabelBandLimitKBpSec.setEnabled(jCheckBoxBandLimit.isSelected());
	}

	public void jCheckBoxCompress_itemStateChanged(ItemEvent e) {
		// Compression has no dependent fields; a toggle only enables Apply outside wizard mode.
		if (isFirst) {
			return;
		}
		if (!wizard) {
			jButtonApply.setEnabled(true);
		}
	}

	public void jCheckBoxRetCompress_itemStateChanged(ItemEvent e) {
		// The return compression box is never disabled by the mode, so it can be toggled in either
		// mode.
		if (isFirst) {
			return;
		}
		if (!wizard) {
			jButtonApply.setEnabled(true);
		}
	}

	/**
	 * jRadioButtonSynchronous_itemStateChanged_Change
	 *
	 * @param e ItemEvent
	 */
	public void jRadioButtonSynchronous_itemStateChanged(ItemEvent e) {
		// Enable states are updated before the isFirst test, so they follow the mode even while
		// init loads values. ItemListener fires on both select and deselect, so one switch runs
		// this for both radios.
		asyncModeEnableCheck();
		if (isFirst) {
			return;
		}
		if (wizard) {
			return;
		} else {
			jButtonApply.setEnabled(true);
		}
	}

	/**
	 * jRadioButtonAsynchronous_itemStateChanged_Change
	 *
	 * @param e ItemEvent
	 */
	public void jRadioButtonAsynchronous_itemStateChanged(ItemEvent e) {
		// Same as the synchronous handler; the shared button group means both handlers see each
		// switch.
		asyncModeEnableCheck();
		if (isFirst) {
			return;
		}
		if (wizard) {
			return;
		} else {
			jButtonApply.setEnabled(true);
		}
	}

	/**
	 * asyncModeEnableCheck
	 */
	public void asyncModeEnableCheck() {
		// True in asynchronous mode. Fields 1 and 3, the full copy box, the mode radios and the
		// return compression box stay enabled in either mode.
		boolean fg = jRadioButtonAsynchronous.isSelected();
		jTextField2.setEnabled(fg);
		jTextField4.setEnabled(fg);
		jTextField5.setEnabled(fg);
		jTextField6.setEnabled(fg);
		// The limit fields and their labels need both asynchronous mode and their own check box.
		// For example, asynchronous mode with band limit unchecked leaves the band limit field
		// disabled.
		jTextField7.setEnabled(fg && jCheckBoxHistoryMax.isSelected());
		jTextField8.setEnabled(fg && jCheckBoxBandLimit.isSelected());
		jLabelKernelQueueSize.setEnabled(fg);
		jLabelKernelQueueSizeKB.setEnabled(fg);
		jLabelAppliQueueSize.setEnabled(fg);
		jLabelAppliQueueSizeKB.setEnabled(fg);
		jLabelThreadTimeOut.setEnabled(fg);
		jLabelThreadTimeOutSec.setEnabled(fg);
		jLabelHistoryFolder.setEnabled(fg);
		jLabelHistoryMax.setEnabled(fg && jCheckBoxHistoryMax.isSelected());
		jLabelHistoryMaxMB.setEnabled(fg && jCheckBoxHistoryMax.isSelected());
		jLabelBandLimit.setEnabled(fg && jCheckBoxBandLimit.isSelected());
		jLabelBandLimitKBpSec.setEnabled(fg && jCheckBoxBandLimit.isSelected());
		jCheckBoxHistoryMax.setEnabled(fg);
		jCheckBoxBandLimit.setEnabled(fg);
		// Leaving asynchronous mode clears send compression before disabling it, so synchronous
		// mode always writes a compress code of 0 or 2.
		if (fg == false) jCheckBoxCompress.setSelected(fg);
		jCheckBoxCompress.setEnabled(fg);
	}

	private void checkCompress(int compMode) {
		// Sets the two compression boxes from a stored code of 0 to 3; the default case leaves
		// both boxes as they are.
		switch (compMode) {
		case CLP_COMP_OFF_OFF:
			jCheckBoxCompress.setSelected(false);
			jCheckBoxRetCompress.setSelected(false);
			break;
		case CLP_COMP_ON_OFF:
			jCheckBoxCompress.setSelected(true);
			jCheckBoxRetCompress.setSelected(false);
			break;
		case CLP_COMP_OFF_ON:
			jCheckBoxCompress.setSelected(false);
			jCheckBoxRetCompress.setSelected(true);
			break;
		case CLP_COMP_ON_ON:
			jCheckBoxCompress.setSelected(true);
			jCheckBoxRetCompress.setSelected(true);
			break;
		default:
			break;
		}
	}
}
