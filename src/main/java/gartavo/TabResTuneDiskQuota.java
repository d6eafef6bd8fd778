/*
 * Builds a Swing tab that edits a resource's disk quota settings: two check boxes for user and
 * group quota, and an option field plus a timeout field for each of the quotacheck, quotaon and
 * quotaoff commands. The host calls openCB; its first call stores the apply button, header and
 * resource identity, then runs init to load values, which are the policy values in wizard mode and
 * the current configuration otherwise. Each load or save copies the widget values into the BK
 * snapshot fields. The caret, check box and Initialize handlers compare the widgets against that
 * snapshot to decide whether to enable the apply button, and dataReload copies the snapshot back.
 * applyBeforeCB validates the timeouts, applyCB writes all eight properties through setCfgData
 * unless in wizard mode, and setFileSystem greys out the groups that do not apply to the chosen
 * file system.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Tab for tuning the disk quota settings of a resource.
 */
public class TabResTuneDiskQuota extends JPanel implements CalnotiaPlugIF {

	//-----------------------------------------------------------------------------//
	// Data members                                                                //
	//-----------------------------------------------------------------------------//
	/** Information when starting up wizard mode. */
	private boolean					wizard = false;

	/**
	 * Apply button owned by the host dialog. It stays null until the first openCB, and that null
	 * is what makes openCB run init only once. Outside wizard mode the handlers call setEnabled on
	 * it, so they rely on openCB having run first.
	 */
	private JButton					applyBtn  = null;
	/**
	 * Header object that supplies the cluster configuration, the resource bundle, the owner dialog
	 * and the tab title. init and every handler that reads or writes configuration dereference it,
	 * so openCB must set it first.
	 */
	private CalnotiaHead			clpHead   = null;

	/** Resource name */
	private String			resName  = null;
	
	/** Resource type */
	private String			resType  = null;

	/**
	 * Snapshot of the two check boxes and six text fields, taken when init loads, when setCfgData
	 * saves or when dataReset is called. Handlers compare the live values against it to decide
	 * whether to enable the apply button, and dataReload copies it back into the widgets.
	 */
	private boolean checkBoxBK1 = false;
	private boolean checkBoxBK2 = false;
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;
	private String textFieldBK5 = null;
	private String textFieldBK6 = null;

	//-----------------------------------------------------------------------------//
	// Get/Set path parameters                                                     //
	//-----------------------------------------------------------------------------//
	/** For setting up the file system: For initialization */
	private String filesys_vxfs		= "vxfs";
	/**
	 * Compared with the argument of setFileSystem using exact, case-sensitive equals. Any other
	 * string leaves the quotacheck and quotaon groups enabled.
	 */
	private String filesys_xfs		= "xfs";

	/** For setting up the quota: For initialization */
	private int CLP_UserQuota_ON = 1;
	/**
	 * setCfgData writes these as decimal text, so a selected box stores "1" and a cleared one
	 * stores "0". When loading, only text equal to the ON value selects a box, so any other stored
	 * value shows as cleared.
	 */
	private int CLP_UserQuota_OFF = 0;
	private int CLP_GroupQuota_ON = 1;
	private int CLP_GroupQuota_OFF = 0;

	/** For setting up the quota: For path */
	private String pathQuotaS			= "quota/";
	/**
	 * Property keys are a group prefix plus a leaf name; for example "quota/" + "usr" gives
	 * "quota/usr". The same key is used to read policy values, to read current values and to
	 * write.
	 */
	private String pathUserQuota		= pathQuotaS + "usr";
	private String pathGroupQuota		= pathQuotaS + "grp";

	/** For setting up the quotacheck: For path */
	private String pathQuotacheckS		= "quotacheck/";
	/**
	 * Both quotacheck keys feed jTextField1 and jTextField2, which setEnableQuotacheck disables
	 * for vxfs and xfs.
	 */
	private String pathQuotaCheckOpt	= pathQuotacheckS + "option";
	private String pathQuotaCheckTim	= pathQuotacheckS + "timeout";

	/** For setting up the quotaon: For path */
	private String pathQuotaonS			= "quotaon/";
	/**
	 * The quotaon keys feed jTextField3 and jTextField4, which are disabled only for xfs.
	 */
	private String pathQuotaOnOpt		= pathQuotaonS + "option";
	private String pathQuotaOnTim		= pathQuotaonS + "timeout";

	/** For setting up the quotaoff: For path */
	private String pathQuotaoffS		= "quotaoff/";
	/**
	 * The quotaoff keys feed jTextField5 and jTextField6, which setFileSystem never disables.
	 */
	private String pathQuotaOffOpt		= pathQuotaoffS + "option";
	private String pathQuotaOffTim		= pathQuotaoffS + "timeout";

	/** User quota */
	private JCheckBox jCheckBox1 = new JCheckBox();
	/** group quota */
	private JCheckBox jCheckBox2 = new JCheckBox();

	//-----------------------------------------------------------------------------//
	// Components                                                                  //
	//-----------------------------------------------------------------------------//
	/** Quotacheck : option Text */
	private JTextField jTextField1 = new JTextField();
	/** Quotacheck : Timeout Text */
	private JTextField jTextField2 = new JTextField();
	/** Quotaon    : option Text */
	private JTextField jTextField3 = new JTextField();
	/** Quotaon    : Timeout Text */
	private JTextField jTextField4 = new JTextField();
	/** Quotaoff   : option Text */
	private JTextField jTextField5 = new JTextField();
	/** Quotaoff   : Timeout Text */
	private JTextField jTextField6 = new JTextField();

	/** Quotacheck: Option Label */
	private JLabel jLabelChkOpt = new JLabel();
	/** Quotacheck: Timeout Label */
	private JLabel jLabelChkTo = new JLabel();
	/** Quotacheck: Timeout sec Label */
	private JLabel jLabelChkToSec = new JLabel();

	/** Quotaon   : Option Label */
	private JLabel jLabelOnOpt = new JLabel();
	/** Quotaon   : Timeout Label */
	private JLabel jLabelOnTo = new JLabel();
	/** Quotaon   : Timeout sec Label */
	private JLabel jLabelOnToSec = new JLabel();

	/** Quotaoff  : Option Label */
	private JLabel jLabelOffOpt = new JLabel();
	/** Quotaoff  : Timeout Label */
	private JLabel jLabelOffTo = new JLabel();
	/** Quotaoff  : Timeout sec Label */
	private JLabel jLabelOffToSec = new JLabel();

	/** Quotacheck */
	private TitledBorder titledBorder1;
	/** Quotaon */
	private TitledBorder titledBorder2;
	/** Quotaoff */
	private TitledBorder titledBorder3;

	/** Initialize button */
	private JButton jButtonInit = new JButton();
	
	//===========//
	// layout   //
	//===========//
	/** Layout of the bottom panel */
	private FlowLayout flowLayout1 = new FlowLayout();
	
	/**
	 * jPanel1 uses this with one column and two rows, so the user and group check boxes stack
	 * vertically.
	 */
	private GridLayout gridLayout1 = new GridLayout();
	/**
	 * Layout of the tab itself: check boxes in the north, the three command groups in the centre
	 * and the Initialize button in the south.
	 */
	private BorderLayout borderLayout1 = new BorderLayout();
	
	//===========//
	// panel   //
	//===========//
	/** Quota check boxes at the top of the screen */
	private JPanel jPanel1 = new JPanel();

	/** For at the screen bottom */
	private JPanel jPanel6 = new JPanel();

	/** Quotacheck: Timeout panel */
	private JPanel jPanel9 = new JPanel();

	/** Quotacheck: Timeout text and sec label */
	private JPanel jPanel11 = new JPanel();
	/**
	 * Layout of jPanel9, the quotacheck timeout row. The label fills the centre and jPanel11 sits
	 * on the east side; jPanel11 holds the field and the "sec" label in its default flow layout.
	 */
	private BorderLayout borderLayout5 = new BorderLayout();

	/**
	 * jPanel2 fills the centre of the tab but holds jPanel4 only in its north, so the groups keep
	 * their preferred height instead of stretching with the window.
	 */
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	/**
	 * jPanel3 is the quotacheck group. Its gridLayout2 keeps the GridLayout defaults of one row,
	 * so the option row and the timeout row sit side by side.
	 */
	private JPanel jPanel3 = new JPanel();

	/**
	 * jPanel12 left-aligns the quotacheck option field, and jPanel10 puts the option label on the
	 * west with that field in the centre.
	 */
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private Border border2;
	private Border border3;

	/**
	 * Holds the quotacheck, quotaon and quotaoff groups in a three-row grid, with an empty border
	 * of five pixels on top, left and right.
	 */
	private JPanel jPanel4 = new JPanel();

	/**
	 * jPanel13 and jPanel14 form the quotaon timeout row, and jPanel15 and jPanel16 form its
	 * option row. jPanel8, using the default one-row grid gridLayout5, places both rows inside the
	 * quotaon titled border.
	 */
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel14 = new JPanel();
	private BorderLayout borderLayout12 = new BorderLayout();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout13 = new BorderLayout();
	private GridLayout gridLayout5 = new GridLayout();
	private Border border5;
	private Border border6;
	private GridLayout gridLayout6 = new GridLayout();

	/**
	 * Quotaoff timeout row: the label fills the centre, and jPanel110 with the field and the "sec"
	 * label sits on the east.
	 */
	private JPanel jPanel19 = new JPanel();
	private JPanel jPanel110 = new JPanel();
	private BorderLayout borderLayout18 = new BorderLayout();
	private JPanel jPanel111 = new JPanel();

	/**
	 * jPanel20 is the quotaoff option row and jPanel21 is the quotaoff group. The one-row grid
	 * gridLayout8 places jPanel20 and jPanel19 side by side.
	 */
	private JPanel jPanel20 = new JPanel();
	private JPanel jPanel21 = new JPanel();
	private GridLayout gridLayout8 = new GridLayout();
	private BorderLayout borderLayout20 = new BorderLayout();
	private Border border7;
	private FlowLayout flowLayout2 = new FlowLayout();
	private FlowLayout flowLayout3 = new FlowLayout();
	private FlowLayout flowLayout4 = new FlowLayout();
	private FlowLayout flowLayout5 = new FlowLayout();
	private Border border9;


	//-----------------------------------------------------------------------------//
	// Method                                                                      //
	//-----------------------------------------------------------------------------//
	/**
	 * Constructor.
	 * @param		wiz			Wizard mode
	 */
	public TabResTuneDiskQuota(boolean wiz) {
		// Set before jbInit, so every later handler sees it. In wizard mode no handler touches the
		// apply button and applyCB writes nothing.
		wizard = wiz;

		try {
			// Any exception from building the layout is only printed. Construction still succeeds,
			// holding whatever components were added before the failure.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get the tab data interest.
	 * @return		Host names that are interested in tab
	 *				(Null, if there is no one)
	 */
	public String[] getTarget() {
		// No host names are reported as interested in this tab.
		return null;
	}

	/**
	 * jbInit.
	 */
	private void jbInit() throws Exception {
		// Each of the three etched titled borders is wrapped in a compound border with a
		// five-pixel left inset, so group contents keep off the frame. init later passes these
		// borders and the captions to CalnotiaI18N.setBundle.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"quotacheck");
		border2 = BorderFactory.createEmptyBorder(10,10,0,0);
		border3 = BorderFactory.createEmptyBorder(5,5,0,5);
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"quotaon");
		border5 = BorderFactory.createCompoundBorder(titledBorder1,BorderFactory.createEmptyBorder(0,5,0,0));
		border6 = BorderFactory.createCompoundBorder(titledBorder2,BorderFactory.createEmptyBorder(0,5,0,0));
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"quotaoff");

		border7 = BorderFactory.createCompoundBorder(titledBorder3,BorderFactory.createEmptyBorder(0,5,0,0));
	    border9 = BorderFactory.createEmptyBorder(0,0,0,10);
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
		// One column by two rows, so the two check boxes stack.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		// Each text field gets two listeners: a focus listener that trims the text and restores
		// the stored value when it is blank or invalid, and a caret listener that enables apply
		// after edits. The same pairing is repeated for fields 1, 3, 4, 5 and 6.
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		// border9 adds ten pixels on the right, which keeps a gap between the right-aligned
		// "Timeout" text and its field.
		jLabelChkTo.setBorder(border9);
		jLabelChkTo.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelChkTo.setLabelFor(jTextField2);
		jPanel9.setLayout(borderLayout5);
		jCheckBox1.setText("jCheckBox1");
		jCheckBox1.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jCheckBox1_actionPerformed(e);
			}
		});
		jPanel2.setLayout(borderLayout3);
		jPanel3.setBorder(border5);
		jPanel3.setLayout(gridLayout2);
		jCheckBox2.setText("jCheckBox2");
		jCheckBox2.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jCheckBox2_actionPerformed(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
		jPanel10.setLayout(borderLayout7);
		jLabelChkOpt.setPreferredSize(new Dimension(100, 15));
		jLabelChkOpt.setLabelFor(jTextField1);
		jLabelChkOpt.setText("Option");
		jTextField1.setPreferredSize(new Dimension(60, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.LEADING);
		jLabelChkTo.setText("Timeout");
		jTextField2.setPreferredSize(new Dimension(32, 21));
		jLabelChkToSec.setPreferredSize(new Dimension(48, 17));
		jLabelChkToSec.setText("sec");
		jPanel1.setBorder(border2);
		jPanel4.setLayout(gridLayout6);
		jPanel13.setLayout(borderLayout12);
		jTextField4.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jPanel16.setLayout(borderLayout13);
		jPanel8.setLayout(gridLayout5);
		jPanel8.setBorder(border6);
		jPanel4.setBorder(border3);
		jLabelOnOpt.setPreferredSize(new Dimension(100, 15));
		jLabelOnOpt.setLabelFor(jTextField3);
		jLabelOnOpt.setText("Option");
		jTextField3.setPreferredSize(new Dimension(60, 21));
		jLabelOnTo.setBorder(border9);
		jLabelOnTo.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOnTo.setLabelFor(jTextField4);
		jLabelOnTo.setText("Timeout");
		jTextField4.setPreferredSize(new Dimension(32, 21));
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOnToSec.setPreferredSize(new Dimension(48, 17));
		jLabelOnToSec.setText("sec");
		jPanel13.setBorder(null);
		gridLayout6.setHgap(0);
		// Three rows with the default of zero columns, giving one group per row.
		gridLayout6.setRows(3);
		jPanel19.setLayout(borderLayout18);
		jTextField6.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextField6_caretUpdate(e);
			}
		});
		jTextField6.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextField6_focusLost(e);
			}
		});
		jPanel21.setBorder(border7);
		jPanel21.setLayout(gridLayout8);
		jPanel20.setLayout(borderLayout20);
		jLabelOffOpt.setPreferredSize(new Dimension(100, 15));
		jLabelOffOpt.setLabelFor(jTextField5);
		jLabelOffOpt.setText("Option");
		jTextField5.setPreferredSize(new Dimension(60, 21));
		jLabelOffTo.setBorder(border9);
		jLabelOffTo.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOffTo.setLabelFor(jTextField6);
		jLabelOffTo.setText("Timeout");
		jTextField6.setPreferredSize(new Dimension(32, 21));
		jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOffToSec.setPreferredSize(new Dimension(48, 17));
		jLabelOffToSec.setText("sec");
		jPanel9.setBorder(null);
		jPanel10.setBorder(null);
		jPanel15.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jPanel12.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		jPanel111.setLayout(flowLayout4);
		flowLayout4.setAlignment(FlowLayout.LEFT);
		jPanel14.setLayout(flowLayout5);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel9.add(jLabelChkTo, BorderLayout.CENTER);
		jPanel9.add(jPanel11, BorderLayout.EAST);
		jPanel11.add(jTextField2, null);
		jPanel11.add(jLabelChkToSec, null);
		jPanel19.add(jLabelOffTo, BorderLayout.CENTER);
		jPanel19.add(jPanel110, BorderLayout.EAST);
		jPanel110.add(jTextField6, null);
		jPanel110.add(jLabelOffToSec, null);
		jPanel21.add(jPanel20, null);
		jPanel21.add(jPanel19, null);
		jPanel20.add(jLabelOffOpt, BorderLayout.WEST);
		jPanel20.add(jPanel111, BorderLayout.CENTER);
		jPanel111.add(jTextField5, null);
		// Added in this order, so the grid shows quotacheck, quotaon and quotaoff from top to
		// bottom.
		jPanel4.add(jPanel3, null);
		jPanel4.add(jPanel8, null);
		jPanel4.add(jPanel21, null);
		jPanel13.add(jLabelOnTo, BorderLayout.CENTER);
		jPanel13.add(jPanel14, BorderLayout.EAST);
		jPanel14.add(jTextField4, null);
		jPanel14.add(jLabelOnToSec, null);
		jPanel16.add(jLabelOnOpt, BorderLayout.WEST);
		jPanel16.add(jPanel15, BorderLayout.CENTER);
		jPanel15.add(jTextField3, null);
		jPanel8.add(jPanel16, null);
		jPanel8.add(jPanel13, null);
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel3.add(jPanel10, null);
		jPanel10.add(jPanel12, BorderLayout.CENTER);
		jPanel12.add(jTextField1, null);
		jPanel10.add(jLabelChkOpt, BorderLayout.WEST);
		// jCheckBox1, the user quota box, goes in the first row and jCheckBox2, the group quota
		// box, in the second.
		jPanel1.add(jCheckBox1, null);
		jPanel1.add(jCheckBox2, null);
		jPanel3.add(jPanel9, null);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonInit, null);
		this.add(jPanel2, BorderLayout.CENTER);

	}
	/**
	 * Initialize.
	 */
	private void init() {
		// For internationalization
		ResourceBundle rb = clpHead.getI18N();
		// Requires clpHead, resName and resType, which openCB sets just before calling. Each
		// widget is passed the bundle, the class name string and its own field name as key.
		CalnotiaI18N.setBundle( jButtonInit, rb, this.getClass().toString(), "jButtonInit" );
		CalnotiaI18N.setBundle( jCheckBox1, rb, this.getClass().toString(), "jCheckBox1" );
		CalnotiaI18N.setBundle( jCheckBox2, rb, this.getClass().toString(), "jCheckBox2" );
		CalnotiaI18N.setBundle( titledBorder1, rb, this.getClass().toString(), "titledBorder1" );
		CalnotiaI18N.setBundle( titledBorder2, rb, this.getClass().toString(), "titledBorder2" );
		CalnotiaI18N.setBundle( titledBorder3, rb, this.getClass().toString(), "titledBorder3" );
		CalnotiaI18N.setBundle( jLabelChkOpt, rb, this.getClass().toString(), "jLabelChkOpt" );
		CalnotiaI18N.setBundle( jLabelOnOpt, rb, this.getClass().toString(), "jLabelOnOpt" );
		CalnotiaI18N.setBundle( jLabelOffOpt, rb, this.getClass().toString(), "jLabelOffOpt" );
		CalnotiaI18N.setBundle( jLabelChkTo, rb, this.getClass().toString(), "jLabelChkTo" );
		CalnotiaI18N.setBundle( jLabelOnTo, rb, this.getClass().toString(), "jLabelOnTo" );
		CalnotiaI18N.setBundle( jLabelOffTo, rb, this.getClass().toString(), "jLabelOffTo" );
		CalnotiaI18N.setBundle( jLabelChkToSec, rb, this.getClass().toString(), "jLabelChkToSec" );
		CalnotiaI18N.setBundle( jLabelOnToSec, rb, this.getClass().toString(), "jLabelOnToSec" );
		CalnotiaI18N.setBundle( jLabelOffToSec, rb, this.getClass().toString(), "jLabelOffToSec" );

		// The limits
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtMountOpt,1023));
		// Documents are replaced before any text is loaded, so both loaded values and later typing
		// go into these documents. The option fields use the mount-option format with 1023, and
		// the timeout fields use the numeric format with 4.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,   4));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtMountOpt,1023));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,   4));
		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtMountOpt,1023));
		jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,   4));

		String strUserQuota = "";
		String strGroupQuota = "";

		// Each read builds a fresh CalnotiaCfgRes for the current cluster, resource name and type
		// instead of keeping one.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		// Wizard mode shows the policy value for each key; otherwise the resource's current
		// properties are shown.
		if ( wizard ) {
			strUserQuota = res.getPolicyProperty(pathUserQuota);
			strGroupQuota = res.getPolicyProperty(pathGroupQuota);

			jTextField1.setText( res.getPolicyProperty(pathQuotaCheckOpt) );
			jTextField2.setText( res.getPolicyProperty(pathQuotaCheckTim) );

			jTextField3.setText( res.getPolicyProperty(pathQuotaOnOpt) );
			jTextField4.setText( res.getPolicyProperty(pathQuotaOnTim) );

			jTextField5.setText( res.getPolicyProperty(pathQuotaOffOpt) );
			jTextField6.setText( res.getPolicyProperty(pathQuotaOffTim) );
		} else {
			strUserQuota = res.getProperty(pathUserQuota);
			strGroupQuota = res.getProperty(pathGroupQuota);

			jTextField1.setText( res.getProperty(pathQuotaCheckOpt) );
			jTextField2.setText( res.getProperty(pathQuotaCheckTim) );

			jTextField3.setText( res.getProperty(pathQuotaOnOpt) );
			jTextField4.setText( res.getProperty(pathQuotaOnTim) );

			jTextField5.setText( res.getProperty(pathQuotaOffOpt) );
			jTextField6.setText( res.getProperty(pathQuotaOffTim) );
		}

		// A box is selected only when the stored text equals "1"; for example, "0" leaves it
		// cleared.
		jCheckBox1.setSelected(strUserQuota.equals(Integer.toString(CLP_UserQuota_ON)));
		jCheckBox2.setSelected(strGroupQuota.equals(Integer.toString(CLP_GroupQuota_ON)));

		// The snapshot is taken after loading, so freshly opened values count as unchanged and do
		// not enable apply.
		checkBoxBK1 = jCheckBox1.isSelected();
		checkBoxBK2 = jCheckBox2.isSelected();
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
	}

	/**
	 * Tab is displayed.
	 *
	 * @param		btn			Apply button
	 * @param		head		Header Worker object
	 * @param		name		Resource name
	 * @param		type		Identifiers of resource type
	 * @param		serverName	Server name
	 */
	public void openCB( JButton btn, CalnotiaHead head, String name, String type, String serverName ) {
		// In the first call, the initial display processing
		if (applyBtn == null) {
			// Only the first call is acted on. Later calls with another name or type are ignored,
			// so the tab stays bound to the first resource.
			applyBtn  = btn;
			clpHead   = head;
			resName   = name;
			resType   = type;
			init();
		}
	}

	/**
	 * Check the input before applying.
	 */
	public boolean applyBeforeCB() {
		// Timeout
		if ( jTextField2.isEnabled() && jTextField2.getText().trim().length() > 0 && !CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog( this ),
						clpHead.getTabTitle( false, this ), jTextField2) ) {
			return false;
		}

		if ( jTextField4.isEnabled() && jTextField4.getText().trim().length() > 0 && !CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog( this ),
						clpHead.getTabTitle( false, this ), jTextField4) ) {
			return false;
		}

		if ( jTextField6.isEnabled() && jTextField6.getText().trim().length() > 0 && !CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog( this ),
						clpHead.getTabTitle( false, this ), jTextField6) ) {
			return false;
		}

		// Reached only when every enabled, non-blank timeout passes CalnotiaUtil.checkNumeric.
		// Disabled and blank fields are skipped, and checking stops at the first failure, in the
		// order quotacheck, quotaon, quotaoff.
		return true;
	}
	/**
	 * Apply the data.
	 */
	public void applyCB() {
		// If wizard, do not SET
		if ( !wizard ) {
			// Outside wizard mode the values are written under the name and type stored by openCB;
			// in wizard mode nothing is written here.
			setCfgData(resName, resType);
		}
	}

	/**
	 * Tab is closed.
	 */
	public boolean closeCB() {
			// Closing is never vetoed.
			return true;
	}
	/**
	 * Save data.
	 */
	public void setCfgData(String name, String type) {
		// Writes all eight keys, including those of groups that setFileSystem disabled. It uses
		// the name and type passed in, not the ones stored by openCB.
		String strUserQuota = "";
		String strGroupQuota = "";

		if ( jCheckBox1.isSelected() ) {
			// Each check box state becomes "1" or "0" through the ON and OFF constants.
			strUserQuota = Integer.toString(CLP_UserQuota_ON);
		} else {
			strUserQuota = Integer.toString(CLP_UserQuota_OFF);
		}

		if ( jCheckBox2.isSelected() ) {
			strGroupQuota = Integer.toString(CLP_GroupQuota_ON);
		} else {
			strGroupQuota = Integer.toString(CLP_GroupQuota_OFF);
		}

		CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), name, type );
		res.setProperty(pathUserQuota, strUserQuota);
		res.setProperty(pathGroupQuota, strGroupQuota);

		res.setProperty(pathQuotaCheckOpt, jTextField1.getText());
		res.setProperty(pathQuotaCheckTim, jTextField2.getText());

		res.setProperty(pathQuotaOnOpt, jTextField3.getText());
		res.setProperty(pathQuotaOnTim, jTextField4.getText());

		res.setProperty(pathQuotaOffOpt, jTextField5.getText());
		res.setProperty(pathQuotaOffTim, jTextField6.getText());

		// The snapshot is refreshed after writing, so the saved values become the new baseline for
		// change detection and dataReload.
		checkBoxBK1 = jCheckBox1.isSelected();
		checkBoxBK2 = jCheckBox2.isSelected();
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
	}

	void jButtonInit_actionPerformed(ActionEvent e) {

		// Loads policy values into all eight widgets, whatever the mode and whichever groups are
		// disabled. The snapshot is left unchanged, so dataReload can still bring back the values
		// from before the click.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		String strUserQuota = res.getPolicyProperty(pathUserQuota);
		String strGroupQuota = res.getPolicyProperty(pathGroupQuota);

		// Same selection rule as init: only "1" selects a box.
		jCheckBox1.setSelected(strUserQuota.equals(Integer.toString(CLP_UserQuota_ON)));
		jCheckBox2.setSelected(strGroupQuota.equals(Integer.toString(CLP_GroupQuota_ON)));

		jTextField1.setText( res.getPolicyProperty(pathQuotaCheckOpt) );
		jTextField2.setText( res.getPolicyProperty(pathQuotaCheckTim) );

		jTextField3.setText( res.getPolicyProperty(pathQuotaOnOpt) );
		jTextField4.setText( res.getPolicyProperty(pathQuotaOnTim) );

		jTextField5.setText( res.getPolicyProperty(pathQuotaOffOpt) );
		jTextField6.setText( res.getPolicyProperty(pathQuotaOffTim) );

		//wizard mode is not update

		if ( wizard )
			return;

		// Other field update
		if (checkBoxBK1 != jCheckBox1.isSelected() || checkBoxBK2 != jCheckBox2.isSelected() || textFieldBK1.equals(jTextField1.getText()) == false || textFieldBK2.equals(jTextField2.getText()) == false
			|| textFieldBK3.equals(jTextField3.getText()) == false || textFieldBK4.equals(jTextField4.getText()) == false || textFieldBK5.equals(jTextField5.getText()) == false
			|| textFieldBK6.equals(jTextField6.getText()) == false ) {
			// Apply is enabled when any widget now differs from the snapshot. If the policy values
			// match the snapshot, the button is left as it was, not disabled.
			applyBtn.setEnabled(true);
		}
	}

	public void dataReload(){
		// Copies the snapshot back into the widgets, undoing edits made since the last load, save
		// or dataReset.
		jCheckBox1.setSelected(checkBoxBK1);
		jCheckBox2.setSelected(checkBoxBK2);
		jTextField1.setText(textFieldBK1);
		jTextField2.setText(textFieldBK2);
		jTextField3.setText(textFieldBK3);
		jTextField4.setText(textFieldBK4);
		jTextField5.setText(textFieldBK5);
		jTextField6.setText(textFieldBK6);
	}

	public void dataReset(){
		// Makes the current widget values the new baseline without writing any configuration.
		checkBoxBK1 = jCheckBox1.isSelected();
		checkBoxBK2 = jCheckBox2.isSelected();
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();
	}

	void jCheckBox1_actionPerformed(ActionEvent e) {
		if ( wizard )
			return;

		// Any click enables apply, even one that returns the box to its snapshot state.
		applyBtn.setEnabled(true);
	}

	void jCheckBox2_actionPerformed(ActionEvent e) {
		if ( wizard )
			return;

		applyBtn.setEnabled(true);
	}

	void jTextField1_focusLost(FocusEvent e) {
		// The three option fields share jTextFields1_focusLost, each with its own property key.
		jTextFields1_focusLost(jTextField1, pathQuotaCheckOpt);
	}

	void jTextField3_focusLost(FocusEvent e) {
		jTextFields1_focusLost(jTextField3, pathQuotaOnOpt);
	}

	void jTextField5_focusLost(FocusEvent e) {
		jTextFields1_focusLost(jTextField5, pathQuotaOffOpt);
	}

	void jTextFields1_focusLost(JTextField tf, String dataPath) {

		// For erasing heading and trailing spaces in the item, check the need to update
		tf.setText( tf.getText().trim() );

		// If there are no characters when you leave the Cursor
		if (tf.getText().length() == 0) {
			// The trimmed text is written back first. An option left blank is then refilled from
			// configuration; for example, "   " becomes "" and is replaced by the stored option.
			jTextFields_focusLost(tf, dataPath);
		}
	}

	void jTextField2_focusLost(FocusEvent e) {
		// The three timeout fields share jTextFields2_focusLost, each with its own property key.
		jTextFields2_focusLost(jTextField2, pathQuotaCheckTim);
	}

	void jTextField4_focusLost(FocusEvent e) {
		jTextFields2_focusLost(jTextField4, pathQuotaOnTim);
	}

	void jTextField6_focusLost(FocusEvent e) {
		jTextFields2_focusLost(jTextField6, pathQuotaOffTim);
	}

	void jTextFields2_focusLost(JTextField tf, String dataPath) {

		// For erasing heading and trailing spaces in the item, check the need to update
		tf.setText( tf.getText().trim() );

		// If there are no characters when you leave the Cursor
		// If you enter the value of less than 1
		if (tf.getText().length() == 0 || Integer.parseInt(tf.getText()) < 1) {
			// After trimming, a blank timeout or one below 1 is refilled from configuration. For
			// example, " 0 " becomes "0", parses to 0 and is replaced by the stored value, while
			// "30" stays as typed.
			jTextFields_focusLost(tf, dataPath);
		}

	}

	void jTextFields_focusLost(JTextField tf, String dataPath) {

		// Read reconstruction
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		if ( wizard ) {
			// Restores from the same source that init used for this mode, not from the snapshot.
			tf.setText( res.getPolicyProperty(dataPath) );
		} else {
			tf.setText( res.getProperty(dataPath) );
		}
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// The snapshot field is read at each event, so after setCfgData or dataReset the
		// comparison uses the new baseline.
		jTextFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, textFieldBK2);
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField3, textFieldBK3);
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField4, textFieldBK4);
	}

	void jTextField5_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField5, textFieldBK5);
	}

	void jTextField6_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField6, textFieldBK6);
	}

	void jTextFields_caretUpdate(JTextField tf, String tfBK) {

		// Only edits in the field that holds focus count. Text set by code while another component
		// has focus, such as the Initialize button, is ignored here.
		if ( !tf.isFocusOwner() ) {
			return;
		}

		if ( wizard )
			return;

		// Enables apply when the text differs from the snapshot. Typing back to the original value
		// does not disable it again.
		if ( !tf.getText().equals(tfBK) ) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Set the file system and enable or disable the quota controls accordingly.
	 */
	public void setFileSystem(String filesys) {
		// Needs only the components and borders built by jbInit; it does not depend on openCB.
		setEnableQuota(filesys);
	}

	/**
	 * Quota control on / off.
	 */
	private void setEnableQuota(String filesys) {

		// vxfs disables only the quotacheck group, and xfs disables quotacheck and quotaon. Any
		// other name enables both. The quotaoff group is never changed here.
		if ( filesys.equals(filesys_vxfs) ) {
			// Vxfs case
			setEnableQuotacheck(false);
			setEnableQuotaon(true);
		} else if ( filesys.equals(filesys_xfs) ) {
			// Xfs case
			setEnableQuotacheck(false);
			setEnableQuotaon(false);
		} else {
			// Other than vxfs or xfs
			setEnableQuotacheck(true);
			setEnableQuotaon(true);
		}

		// Display update
		jPanel3.updateUI();
		// Calling updateUI on the two group panels makes them redraw with the new title colours
		// and enabled states.
		jPanel8.updateUI();
	}

	/**
	 * Control on / off quotacheck.
	 */
	private void setEnableQuotacheck(boolean fg) {
		jTextField1.setEnabled(fg);
		jTextField2.setEnabled(fg);
		jLabelChkOpt.setEnabled    (fg);
		jLabelChkTo.setEnabled     (fg);
		jLabelChkToSec.setEnabled  (fg);
		if ( fg ) {
			// When enabled, the title uses jTextField1's foreground colour; when disabled, it uses
			// the look and feel's "Label.disabledForeground". Fields disabled here are skipped by
			// applyBeforeCB but are still written by setCfgData.
			titledBorder1.setTitleColor(jTextField1.getForeground());
		} else {
			titledBorder1.setTitleColor(UIManager.getColor("Label.disabledForeground"));
		}
	}

	/**
	 * Control on / off quotaon.
	 */
	private void setEnableQuotaon(boolean fg) {
		jTextField3.setEnabled(fg);
		jTextField4.setEnabled(fg);
		jLabelOnOpt.setEnabled(fg);
		jLabelOnTo.setEnabled(fg);
		jLabelOnToSec.setEnabled(fg);
		if ( fg ) {
			// Same scheme as quotacheck, and the enabled colour is also taken from jTextField1.
			titledBorder2.setTitleColor(jTextField1.getForeground());
		} else {
			titledBorder2.setTitleColor(UIManager.getColor("Label.disabledForeground"));
		}
	}
}
