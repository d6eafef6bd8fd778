/*
 * Builds and drives a Swing settings tab for a mirror-disk resource: first mirror construction,
 * first mkfs, data synchronization, synchronous or asynchronous mode, queue count, band limit and
 * compression. jbInit only lays out the widgets. Nothing is loaded until the first openCB stores
 * the head, apply button, name and type and runs init, so every other callback assumes openCB came
 * first. valueSet fills the widgets from the cluster configuration or its policy defaults, and
 * setButton and setRadioButtons then decide which controls are enabled. Edits enable the apply
 * button outside wizard mode, applyBeforeCB validates, applyCB writes through setCfgData, and the
 * *BK fields hold the snapshot that dataReload restores.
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
import java.awt.Color;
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
 * TabResTuneDiskMd
 * The Properties Detail Setting screen (MD) base
 *
 */
public class TabResTuneDiskMd extends JPanel implements CalnotiaPlugIF {

    // use mkfs option
    private final boolean useMkfsOpt = false;

    /* Common fields */

    // Layout for basic
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Top grid of four rows: the jPanel2 label row, first mirror construction (jPanel3), first
     * mkfs (jPanel5) and synchronization (jPanel4). init drops it to three rows when it removes
     * jPanel5 for "hd" resources.
     */
    private JPanel jPanel1 = new JPanel();
    /**
     * South-edge panel, right-aligned through flowLayout1, that holds only the Initialize button.
     */
    private JPanel jPanel6 = new JPanel();
    // Initialize button.
    private JButton jButtonInit = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    /**
     * Row holding the first mkfs checkbox; it is the row init removes from jPanel1 when the
     * resource type is "hd".
     */
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    /**
     * jLabel2 and jLabel1 form the first row of jPanel1 and get no text in this class, so that row
     * only takes space, sized by jLabel1's 96x17 preferred size.
     */
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();

    private BorderLayout borderLayout3 = new BorderLayout();

    private BorderLayout borderLayout4 = new BorderLayout();
    /**
     * Created in jbInit as a 10-pixel left and right empty margin and shared by the row panels
     * jPanel3, jPanel5, jPanel4, jPanel7 and jPanel8, so their contents line up.
     */
    private Border border1;

    // Checkbox to specify need for first mirror construction. (md only)
    private JCheckBox jCheckBoxCnst = new JCheckBox();
    // Checkbox to specify need for first mkfs. (md only)
    private JCheckBox jCheckBoxFsck = new JCheckBox();

    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    // Checkbox to specify need for data synchronization
    private JCheckBox jCheckBoxSync = new JCheckBox();

    // CalnotiaHead
    private CalnotiaHead clpHead = null;
    // Button for execute a save process
    private JButton applyBtn = null;
    // Resource name
    private String resName = null;
    // Resource type
    private String resType = null;
    // Specify the wizard(TRUE)/detail property(FALSE)
    private boolean wizard = false;
    // Construction completion flag
    private boolean isFirst = true;

    // For Reset Processing
    private boolean jCheckBoxCnstBK = false;
    /**
     * Together with the other *BK fields this is the reset snapshot. init fills it after loading
     * and adjusting the widgets, setCfgData and dataReset refresh it after a save, dataReload
     * copies it back, and jButtonInit_actionPerformed and the caret handlers compare against it to
     * decide whether to enable the apply button.
     */
    private boolean jCheckBoxFsckBK = false;
    // Text area string for syntax of mkfs
    private String jTextField1BK = null;
    private boolean jCheckBoxSyncBK = false;
    /**
     * true restores Synchronous and false restores Asynchronous in dataReload; one flag is enough
     * because the two buttons share buttonGroup1.
     */
    private boolean jRadioButtonSyncBK = false;
    /**
     * Same scheme for buttonGroup2: true restores Unlimited, false restores Set Number.
     */
    private boolean jRadioButtonUnlimitedBK = false;
    /**
     * Queue count and band limit texts stay null until init runs, so jButtonInit_actionPerformed,
     * whose equals calls read them, needs openCB to have run first.
     */
    private String jTextField2BK = null;
    private boolean jCheckBoxBandLimitBK = false;
    private String jTextField3BK = null;
    // Checkbox to specify need for data compress
    private boolean jCheckBoxCompBK = false;
    // Checkbox to specify need for data compress when returning
    private boolean jCheckBoxRetCompBK = false;

    /* Property Name */
    private String pathP = "parameters/";
    /**
     * Property keys are relative paths. fullcopy, mkfs and mkfsoption sit directly under
     * "parameters/", the driver settings under "parameters/mddriver/", and the band limit pair
     * under "parameters/mddriver/bandlimit/", so for example pathTextFieldBandLimit becomes
     * "parameters/mddriver/bandlimit/limit".
     */
    private String pathD = "mddriver/";
    private String pathBand = pathP + pathD + "bandlimit" + "/";

    //<name key='fullcopy' value='0:disable\n1:enable'/>
    private String pathFullcopy = pathP + "fullcopy";
    // <name key='mkfs' value='0:disable\n1:enable'/>
    private String pathMkfs = pathP + "mkfs";
    // <name key='mkfsoption' value='option string'/>
    private String pathMkfsOption = pathP + "mkfsoption";

    // <name key='sync' value='0:disable\n1:enable'/>
    private String pathSync = pathP + pathD + "sync";
    // <name key='syncmode' value='0:asynchronous\n1:synchronous'/>
    private String pathSyncMode = pathP + pathD + "syncmode";
    // <name key='sendqueuesize' value='num'/>
    private String pathNumOfQue = pathP + pathD + "sendqueuesize";
    // <name key='compress' value='0-3'/>
    private String pathCompress = pathP + pathD + "compress";

    /* <name key="mode" value="0:disable\n1:enable"/> */
    private String pathCheckBoxBandLimit = pathBand + "mode";
    /* <name key="limit" value="num"/>*/
    private String pathTextFieldBandLimit = pathBand + "limit";

    /* fullcopy */
    /* enable */
    private final int CLP_FULLCOPY_ON = 1;
    /* disable */
    private final int CLP_FULLCOPY_OFF = 0;

    /* mkfs */
    /* enable */
    private final int CLP_MKFS_ON = 1;
    /* disable */
    private final int CLP_MKFS_OFF = 0;

    /* sync */
    /* enable */
    private final int CLP_SYNC_ON = 1;
    /* disable */
    private final int CLP_SYNC_OFF = 0;

    /* compress */ 
	/* disable, double to return data off */
    private final int CLP_COMP_OFF_OFF = 0;
	/* ON, double to return data off */
    private final int CLP_COMP_ON_OFF = 1;
	/* off, double to return data on */
    private final int CLP_COMP_OFF_ON = 2;
	/* ON, double to return data on */
    private final int CLP_COMP_ON_ON = 3;

    /* Reposted/queued commands = 0 -> Infinity */
    private static final int CLP_NUMOFQUE_INFINITY = 0;
    /* Reposted/queued commands = 1 (min) ～ */
    private static final int CLP_NUMOFQUE_MIN = 1;
    /* Reposted/queued commands = ～ 999999(max) */
    private static final int CLP_NUMOFQUE_MAX = 999999;

	/* Trans. speed disable */
    private static final int CLP_BANDLIMIT_OFF = 0;
	/* Trans. speed enable */
    private static final int CLP_BANDLIMIT_ON = 1;

	/* Trans. speed >= 1 */
    private static final int CLP_BANDLIMIT_MIN = 1;
	/* Trans. speed <= 999,999 */
    private static final int CLP_BANDLIMIT_MAX = 999999;

    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabelMkfsOption = new JLabel();
    // Text field items
    JTextField jTextField1 = new JTextField();
    /**
     * border2 gives a 1-pixel top and bottom and 5-pixel left inset to the mkfs option label and
     * the jPanel12 and jPanel21 value rows. border5 indents the queue label and the Compress and
     * BandLimit checkboxes by 20 pixels so they sit under the mode options.
     */
    Border border2 = BorderFactory.createEmptyBorder(1, 5, 1, 0);
    Border border5 = BorderFactory.createEmptyBorder(0, 20, 0, 0);
    /**
     * jPanel8 fills the centre. jPanel9 at its north holds the six mode rows: Synchronous,
     * Asynchronous, queue label with Unlimited, Set Number with the count field, band limit, and
     * Compress. jPanel19 at its south holds the return-compression checkbox.
     */
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    /**
     * Etched border shared by both titled group borders, so the mode box and the return-method box
     * look the same.
     */
    Border border3 = BorderFactory.createEtchedBorder(Color.white,
            new Color(165, 163, 151));
    /**
     * The "mode" title is replaced in init through the key "titleBorder1". border4 wraps it with
     * inner padding and is set on jPanel9.
     */
    TitledBorder titleBorder1 = new TitledBorder(border3, "mode");
    Border border4 = BorderFactory.createCompoundBorder(titleBorder1,
                                  BorderFactory.createEmptyBorder(0, 5, 5, 0));
    /**
     * The "return method" title is localized in init through "titleBorder2". border6 pads it and
     * frames jPanel19.
     */
    TitledBorder titleBorder2 = new TitledBorder(border3, "return method");
    Border border6 = BorderFactory.createCompoundBorder(titleBorder2,
                                  BorderFactory.createEmptyBorder(0, 5, 0, 5));
    BorderLayout borderLayout8 = new BorderLayout();
    BorderLayout borderLayout9 = new BorderLayout();
    /**
     * Grouped in buttonGroup1, so selecting one deselects the other. setRadioButtons keys the
     * enabling of the queue, band limit and compress controls off jRadioButtonAsyn alone.
     */
    JRadioButton jRadioButtonSync = new JRadioButton();
    JRadioButton jRadioButtonAsyn = new JRadioButton();
    /**
     * Queue count field, enabled only through setRadioButtonsQue. It keeps a number even while
     * Unlimited is chosen, and setCfgData then writes 0 instead of its text.
     */
    JTextField jTextField2 = new JTextField();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel jLabelNumOfQue = new JLabel();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JPanel jPanel14 = new JPanel();
    JPanel jPanel15 = new JPanel();
    BorderLayout borderLayout10 = new BorderLayout();
    /**
     * Blank label of the same 144-pixel width as jLabelNumOfQue, so Set Number lines up under
     * Unlimited in the next grid row.
     */
    JLabel jLabel3 = new JLabel();
    BorderLayout borderLayout11 = new BorderLayout();
    JPanel jPanel16 = new JPanel();
    JPanel jPanel17 = new JPanel();
    /**
     * Both go into buttonGroup2. Set Number is the only state in which jTextField2 can be enabled.
     */
    JRadioButton jRadioButtonUnlimited = new JRadioButton();
    JRadioButton jRadioButtonSetNumber = new JRadioButton();
    BorderLayout borderLayout12 = new BorderLayout();
    BorderLayout borderLayout13 = new BorderLayout();
    ButtonGroup buttonGroup2 = new ButtonGroup();
    JPanel jPanel18 = new JPanel();
    /**
     * Cleared and disabled by setRadioButtons whenever Synchronous is selected, so compression on
     * send is only kept in asynchronous mode.
     */
    JCheckBox jCheckBoxCompress = new JCheckBox();
    BorderLayout borderLayout14 = new BorderLayout();
    JPanel jPanel19 = new JPanel();
    /**
     * Not touched by the mode rules, so it stays editable in both modes. Together with
     * jCheckBoxCompress it forms the single compress property value.
     */
    JCheckBox jCheckBoxRetCompress = new JCheckBox();
    GridLayout gridLayout3 = new GridLayout();
    JPanel jPanel20 = new JPanel();
    BorderLayout borderLayout15 = new BorderLayout();
    /**
     * Enabled only in asynchronous mode. Its state decides through setCheckBoxBandLimit whether
     * jTextField3 can be edited.
     */
    JCheckBox jCheckBoxBandLimit = new JCheckBox();
    JPanel jPanel21 = new JPanel();
    JLabel jLabelBandLimit = new JLabel();
    BorderLayout borderLayout16 = new BorderLayout();
    /**
     * Band limit field in KB/sec. setCheckBoxBandLimit forces its text to "0" whenever it is
     * disabled.
     */
    JTextField jTextField3 = new JTextField();
    JLabel jLabelBandLimitKBpSec = new JLabel();
    BorderLayout borderLayout17 = new BorderLayout();
    /**
     * Blank label with the same 45-pixel width as the "KB/sec" label, so the queue field and the
     * band limit field line up.
     */
    JLabel jLabel4 = new JLabel();
    // Reference for caller.
    private PropResDetailTurnDisk propResDetailTurnDisk = null;


    /**
     * Constructor (MLD)
     *
     * @param Specify the wizard(TRUE)/detail property(FALSE)
     */
    public TabResTuneDiskMd(boolean wiz,
                            PropResDetailTurnDisk propResDetailTurnDisk) {
        // wizard is fixed for the panel's lifetime. It picks policy defaults over current values
        // and keeps every handler from touching the apply button.
        wizard = wiz;
        this.propResDetailTurnDisk = propResDetailTurnDisk;
        try {
            // jbInit only builds the layout and reads no configuration. If it throws, the trace is
            // printed and the panel is left partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * (API)Returns the target server names. Not used by this tab.
     *
     * @return Server name(s)
     */
    public String[] getTarget() {
        // This tab works on one resource, so it reports no per-server targets.
        return null;
    }

    /**
     * jbInit
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);

        // Create button "Initialize(I)"
        jButtonInit.setText("Initialize(I)");
        // Every listener forwards to a named handler method. That lets code call the handlers
        // directly, as applyBeforeCB does with the focus-lost handlers.
        jButtonInit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInit_actionPerformed(e);
            }
        });

        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        gridLayout1.setColumns(1);
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jPanel2.setLayout(borderLayout2);

        jPanel3.setLayout(borderLayout3);
        jPanel5.setLayout(borderLayout4);
        jPanel3.setBorder(border1);
        jPanel5.setBorder(border1);

        // Create jCheckBoxCnst ("Perform First Mirror Construction")
        jCheckBoxCnst.setSelected(false);
        jCheckBoxCnst.setText("Perform First Mirror Construction");
        // Checkboxes use ActionListener, which Swing fires on user clicks but not on setSelected.
        // So valueSet and dataReload can change them without enabling the apply button.
        jCheckBoxCnst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxCnst_actionPerformed(e);
            }
        });

        // Create jCheckBoxFsck ("Perform First mkfs")
        jCheckBoxFsck.setText("Perform First mkfs");
        jCheckBoxFsck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxFsck_actionPerformed(e);
            }
        });

        jPanel4.setLayout(borderLayout5);
        jPanel4.setBorder(border1);

        // Create jCheckBoxSync ("Perform Data Synchronization")
        jCheckBoxSync.setText("Perform Data Synchronization");
        jCheckBoxSync.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxSync_actionPerformed(e);
            }
        });

        jPanel7.setLayout(borderLayout6);
        jLabelMkfsOption.setBorder(border2);
        jLabelMkfsOption.setPreferredSize(new Dimension(190, 15));
        jLabelMkfsOption.setLabelFor(jTextField1);
        jLabelMkfsOption.setText("mkfs option");
        jTextField1.setPreferredSize(new Dimension(160, 20));
        jTextField1.setText("");
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
            }
        });
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            }
        });

        jPanel7.setBorder(border1);
        jPanel8.setLayout(borderLayout7);

        jPanel9.setLayout(gridLayout2);
        gridLayout2.setRows(6);

        jPanel9.setBorder(border4);
        jPanel9.setPreferredSize(new Dimension(390, 158));
        jPanel8.setBorder(border1);
        jPanel10.setLayout(borderLayout8);
        jPanel11.setLayout(borderLayout9);

        // Create jRadioButtonSync ("Synchronous")
        jRadioButtonSync.setText("Synchronous");
        // Radio buttons use ItemListener, which also fires when setSelected changes the state
        // programmatically. This is why the group handlers check isFirst.
        jRadioButtonSync.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonSync_itemStateChanged(e);
            }
        });

        // Create jRadioButtonAsyn ("Asynchronous")
        jRadioButtonAsyn.setText("Asynchronous");
        jRadioButtonAsyn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonAsyn_itemStateChanged(e);
            }
        });

        jTextField2.setPreferredSize(new Dimension(64, 20));
        jTextField2.setText("");
	// Align the text to right side.
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
	// Listen to focus changes and text changes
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

        jPanel12.setLayout(borderLayout17);
        jPanel13.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        flowLayout3.setVgap(0);
        jLabelNumOfQue.setBorder(border5);
        jLabelNumOfQue.setPreferredSize(new Dimension(144, 15));
        jLabelNumOfQue.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelNumOfQue.setLabelFor(null);
        jLabelNumOfQue.setText("Number of Queues");
        jPanel14.setLayout(borderLayout10);
        jLabel3.setPreferredSize(new Dimension(144, 15));
        jPanel15.setLayout(borderLayout11);

        // Create jRadioButtonUnlimited ("Unlimited")
        jRadioButtonUnlimited.setText("Unlimited");
        jRadioButtonUnlimited.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonUnlimited_itemStateChanged(e);
            }
        });

        // Create jRadioButtonSetNumber ("Set Number")
        jRadioButtonSetNumber.setPreferredSize(new Dimension(71, 23));
        jRadioButtonSetNumber.setText("Set Number");
        jRadioButtonSetNumber.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonSetNumber_itemStateChanged(e);
            }
        });

        jPanel16.setLayout(borderLayout12);
        jPanel17.setLayout(borderLayout13);

        // Create jCheckBoxCompress ("Compress")
        jCheckBoxCompress.setBorder(border5);
        jCheckBoxCompress.setText("Compress");
        jCheckBoxCompress.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxCompress_actionPerformed(e);
            }
        });

        jPanel18.setLayout(borderLayout14);
        jPanel19.setLayout(gridLayout3);

        // Create jCheckBoxRetCompress ("Compressing Data When Returning")
        jCheckBoxRetCompress.setText("Compressing Data When Returning");
        jCheckBoxRetCompress.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxRetCompress_actionPerformed(e);
            }
        });

        jPanel19.setBorder(border6);
        jPanel20.setLayout(borderLayout15);

        // Create JCheckBox
        jCheckBoxBandLimit.setBorder(border5);
        jCheckBoxBandLimit.setText("BandLimit");
        jCheckBoxBandLimit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxBandLimit_actionPerformed(e);
            }
        });

        jLabelBandLimit.setText("BandLimitMax");
        jPanel21.setLayout(borderLayout16);
        jTextField3.setPreferredSize(new Dimension(64, 20));
        jTextField3.setText("");
        jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
	// Listen to chages in the text and focus.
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

        jLabelBandLimitKBpSec.setPreferredSize(new Dimension(45, 15));
        jLabelBandLimitKBpSec.setText("KB/sec");
        jLabel4.setPreferredSize(new Dimension(45, 15));
        jLabel4.setText("");
        jPanel21.setBorder(border2);
        jPanel12.setBorder(border2);
        jPanel5.add(jCheckBoxFsck, BorderLayout.WEST);
        jPanel3.add(jCheckBoxCnst, BorderLayout.WEST);
        // Four rows, one for each panel added to jPanel1 below. init lowers it to three for "hd"
        // resources.
        gridLayout1.setRows(4);
        jPanel2.add(jLabel2, BorderLayout.WEST);
        jPanel2.add(jLabel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel4);
        jPanel4.add(jCheckBoxSync, BorderLayout.WEST);
        jPanel7.add(jLabelMkfsOption, BorderLayout.WEST);
        // Final layout: jPanel1 rows at the north, the mode and return-method groups in the
        // centre, and the Initialize button row at the south.
        this.add(jPanel1, BorderLayout.NORTH);

        this.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(jPanel9, BorderLayout.NORTH);
        jPanel9.add(jPanel10);
        jPanel9.add(jPanel11);
        jPanel9.add(jPanel14);
        jPanel9.add(jPanel15);
        jPanel9.add(jPanel20);
        jPanel9.add(jPanel18);
        jPanel7.add(jPanel13, BorderLayout.CENTER);
        jPanel13.add(jTextField1);
        jPanel10.add(jRadioButtonSync, BorderLayout.CENTER);
        jPanel11.add(jRadioButtonAsyn, BorderLayout.CENTER);

        // Each button group joins a pair of radio buttons so that only one of each pair stays
        // selected.
        buttonGroup1.add(jRadioButtonSync);
        buttonGroup1.add(jRadioButtonAsyn);
        jPanel14.add(jLabelNumOfQue, BorderLayout.WEST);
        jPanel15.add(jLabel3, BorderLayout.WEST);
        jPanel14.add(jPanel16, BorderLayout.CENTER);
        jPanel15.add(jPanel17, BorderLayout.CENTER);
        jPanel17.add(jRadioButtonSetNumber, BorderLayout.CENTER);
        jPanel17.add(jPanel12, BorderLayout.EAST);
        buttonGroup2.add(jRadioButtonUnlimited);
        buttonGroup2.add(jRadioButtonSetNumber);
        jPanel18.add(jCheckBoxCompress, BorderLayout.CENTER);
        this.add(jPanel6, java.awt.BorderLayout.SOUTH);
        jPanel6.add(jButtonInit, null);
        jPanel8.add(jPanel19, BorderLayout.SOUTH);
        jPanel19.add(jCheckBoxRetCompress, null);
        jPanel20.add(jPanel21, BorderLayout.EAST);
        jPanel21.add(jTextField3, BorderLayout.CENTER);
        jPanel21.add(jLabelBandLimitKBpSec, BorderLayout.EAST);
        jPanel16.add(jRadioButtonUnlimited, BorderLayout.CENTER);
        jPanel12.add(jTextField2, BorderLayout.CENTER);
        jPanel12.add(jLabel4, BorderLayout.EAST);
        jPanel21.add(jLabelBandLimit, BorderLayout.WEST);
        jPanel20.add(jCheckBoxBandLimit, BorderLayout.CENTER);
    }

    /**
     * set text, init..
     */
    private void init() {
        // clpHead is set only by openCB, so init must run from there.
        ResourceBundle rb = clpHead.getI18N();

        // Set the localized texts.
        CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
        // Each control's text is looked up under its own field name, passed with this class's
        // toString text.
        CalnotiaI18N.setBundle(jCheckBoxCnst, rb, this.getClass().toString(), "jCheckBoxCnst");
        CalnotiaI18N.setBundle(jCheckBoxFsck, rb, this.getClass().toString(), "jCheckBoxFsck");
        CalnotiaI18N.setBundle(jLabelMkfsOption, rb, this.getClass().toString(), "jLabelMkfsOption");
        CalnotiaI18N.setBundle(jCheckBoxSync, rb, this.getClass().toString(), "jCheckBoxSync");
        CalnotiaI18N.setBundle(titleBorder1, rb, this.getClass().toString(), "titleBorder1");
        CalnotiaI18N.setBundle(jRadioButtonSync, rb, this.getClass().toString(), "jRadioButtonSync");
        CalnotiaI18N.setBundle(jRadioButtonAsyn, rb, this.getClass().toString(), "jRadioButtonAsyn");
        CalnotiaI18N.setBundle(jLabelNumOfQue, rb, this.getClass().toString(), "jLabelNumOfQue");
        CalnotiaI18N.setBundle(jRadioButtonUnlimited, rb, this.getClass().toString(), "jRadioButtonUnlimited");
        CalnotiaI18N.setBundle(jRadioButtonSetNumber, rb, this.getClass().toString(), "jRadioButtonSetNumber");
        CalnotiaI18N.setBundle(jCheckBoxCompress, rb, this.getClass().toString(), "jCheckBoxCompress");
        CalnotiaI18N.setBundle(titleBorder2, rb, this.getClass().toString(), "titleBorder2");
        CalnotiaI18N.setBundle(jCheckBoxRetCompress, rb, this.getClass().toString(), "jCheckBoxRetCompress");
        CalnotiaI18N.setBundle(jCheckBoxBandLimit, rb, this.getClass().toString(), "jCheckBoxBandLimit");
        CalnotiaI18N.setBundle(jLabelBandLimit, rb, this.getClass().toString(), "jLabelBandLimit");
        CalnotiaI18N.setBundle(jLabelBandLimitKBpSec, rb, this.getClass().toString(), "jLabelBandLimitKBpSec");

        // Check the length
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtCmdOpt, 1023));
        // The documents are installed before valueSet fills the fields, because setDocument
        // replaces the model and would drop any text set earlier. The limit 6 equals the digit
        // count of CLP_NUMOFQUE_MAX and CLP_BANDLIMIT_MAX (999999).
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 6));
        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 6));

        // Order matters. valueSet loads the widgets first, then the enable rules may change them:
        // an unchecked construction box also unchecks mkfs, and Synchronous clears Compress and
        // BandLimit and sets the band limit text to "0". The snapshot below therefore records the
        // adjusted state.
        valueSet(wizard);
        setButton();
        setRadioButtons();

        // hd resources do not show the first mkfs setting
        if (resType.equals("hd")) {
            // For "hd" resources the mkfs row is removed and the grid shrunk to three rows so no
            // blank row remains. resType must be non-null for the check above.
            jPanel1.remove(jPanel5);
            gridLayout1.setRows(3);
            jPanel1.repaint();
        }

        // For a reset process.
        jCheckBoxCnstBK = jCheckBoxCnst.isSelected();
        // The snapshot is taken only after the enable rules ran. This way dataReload and the
        // Initialize comparison work from what the user actually saw.
        jCheckBoxFsckBK = jCheckBoxFsck.isSelected();
        jTextField1BK = jTextField1.getText();
        jCheckBoxSyncBK = jCheckBoxSync.isSelected();
        jRadioButtonSyncBK = jRadioButtonSync.isSelected();
        jRadioButtonUnlimitedBK = jRadioButtonUnlimited.isSelected();
        jTextField2BK = jTextField2.getText();
        jCheckBoxBandLimitBK = jCheckBoxBandLimit.isSelected();
        jTextField3BK = jTextField3.getText();
        jCheckBoxCompBK = jCheckBoxCompress.isSelected();
        jCheckBoxRetCompBK = jCheckBoxRetCompress.isSelected();
    }

    /**
     * (API)(Only if necessary ) Called in the Open to the time, about
     * to carry out.
     *
     * @param Action Button
     * @param CalnotiaHead
     * @param Resource name
     * @param Resource type
     * @param Server name
     */
    public void openCB(JButton btn, CalnotiaHead head,
                       String name, String type,
                       String serverName) {
        // Only the first call with a non-null button does the setup. Later calls are ignored, even
        // with a different name or type. A null button leaves applyBtn null, so the next call runs
        // init again.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resName = name;
            resType = type;

            init();
            // isFirst is cleared only after init. Radio item events fired while valueSet selected
            // buttons therefore returned early and did not enable the apply button.
            isFirst = false;
        }
    }

    /**
     * (API)(Only if necessary ) Pre-processing for a save process .
     *
     * @return TRUE : save FALSE : Cancel
     */
    public boolean applyBeforeCB() {
        // The focus-lost handlers ignore their event, so null is passed. They trim the text and
        // refill a blank field from the stored or policy value before the numeric checks parse it.
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);

        // A false result from checkNumeric for either field cancels the save before any range
        // check runs.
        if(!CalnotiaUtil.checkNumeric(clpHead,
                                     clpHead.getOwnerDialog(this),
                                     clpHead.getTabTitle(false, this),
                                     jTextField2)) {
            return false;
        }

        if(!CalnotiaUtil.checkNumeric(clpHead,
                                     clpHead.getOwnerDialog(this),
                                     clpHead.getTabTitle(false, this),
                                     jTextField3)) {
            return false;
        }

	// Check the range of the value about queue
        if(jTextField2.isEnabled()) {
            // Runs only when the field is enabled, that is Asynchronous with Set Number. Example:
            // "0" is below 1, so the dialog gets {"1", "999999", queue label}, jTextField2 is
            // passed to the caller through setjComponent, and the save is cancelled. With
            // Unlimited the field is disabled and any text passes.
            if (Integer.parseInt(jTextField2.getText())
				< CLP_NUMOFQUE_MIN
                    || Integer.parseInt(jTextField2.getText())
				> CLP_NUMOFQUE_MAX) {
                String[] replace = {String.valueOf(CLP_NUMOFQUE_MIN),
                                    String.valueOf(CLP_NUMOFQUE_MAX),
                                    CalnotiaHead.getLabelForMsg(jLabelNumOfQue.getText())[0]};
                propResDetailTurnDisk.setjComponent(jTextField2);
                WinMsgBox.showDialog(clpHead,
                                     clpHead.getOwnerDialog(this),
                                     clpHead.getTabTitle(false, this),
                                     replace,
                                     35);
                return false;
            }
        }

	// Value check of band limit
        if(jTextField3.isEnabled()) {
            // Trimmed again because this check can run on text the focus-lost refill did not
            // replace. An empty result only remains when the stored or policy value itself was
            // empty.
            jTextField3.setText(jTextField3.getText().trim());

            if(jTextField3.getText().length() == 0) {
                // An empty value gets the same range text as an out-of-range one, so the user sees
                // the allowed 1 to 999999 in both cases.
                String[] replace = {String.valueOf(CLP_BANDLIMIT_MIN),
                                    String.valueOf(CLP_BANDLIMIT_MAX),
                                    CalnotiaHead.getLabelForMsg(jCheckBoxBandLimit.getText())[0]};
                propResDetailTurnDisk.setjComponent(jTextField3);
                WinMsgBox.showDialog(clpHead,
                                     clpHead.getOwnerDialog(this),
                                     clpHead.getTabTitle(false, this),
                                     replace,
                                     35);
                return false;
            } else if(Integer.parseInt(jTextField3.getText())
					< CLP_BANDLIMIT_MIN
                || Integer.parseInt(jTextField3.getText())
					> CLP_BANDLIMIT_MAX) {
                // Example: the text "0" is below CLP_BANDLIMIT_MIN, so with the band limit enabled
                // the save is cancelled and jTextField3 is handed to the caller.
                String[] replace = {String.valueOf(CLP_BANDLIMIT_MIN),
                                    String.valueOf(CLP_BANDLIMIT_MAX),
                                    CalnotiaHead.getLabelForMsg(jCheckBoxBandLimit.getText())[0]};
                propResDetailTurnDisk.setjComponent(jTextField3);
                WinMsgBox.showDialog(clpHead,
                                     clpHead.getOwnerDialog(this),
                                     clpHead.getTabTitle(false, this),
                                     replace,
                                     35);
                return false;
            }
        }

        // Asks for confirmation only for "md" resources with first mkfs checked. Any return value
        // other than 0 cancels the save.
        if (resType.equals("md") && jCheckBoxFsck.isSelected()) {
            int iMsg =
                WinMsgBox.showDialog(clpHead,
                                     clpHead.getOwnerDialog(this),
                                     clpHead.getTabTitle(false, this),
                                     5538);

            if (iMsg != 0) {
                return false;
            }
        }

        // Reaching here lets the save go on to applyCB.
        return true;
    }

    /**
     * (API)Post-processing for a Save Process.
     */
    public void applyCB() {
        // In wizard mode nothing is written here. Only the detail-property screen writes the
        // values back through setCfgData.
        if (!wizard) {
            setCfgData(resName, resType);
        }
    }

    /**
     * (API) Pre-processing for a Close Process.
     */
    public boolean closeCB() {
        return true;
    }

    /**
     * Set the change of this screen.
     *
     * @param Resource name
     * @param Resource type
     */
    public void setCfgData(String name, String type) {

        // A fresh CalnotiaCfgRes is built on clpHead's cluster configuration for the given name
        // and type on each call.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

        // Fullcopy
        if (jCheckBoxCnst.isSelected()) {
            // Each checkbox maps straight to its 1 (on) or 0 (off) constant.
            res.setProperty(pathFullcopy, Integer.toString(CLP_FULLCOPY_ON));
        } else {
            res.setProperty(pathFullcopy, Integer.toString(CLP_FULLCOPY_OFF));
        }
        // Mkfs
        if (jCheckBoxFsck.isSelected()) {
            res.setProperty(pathMkfs, Integer.toString(CLP_MKFS_ON));
        } else {
            res.setProperty(pathMkfs, Integer.toString(CLP_MKFS_OFF));
        }

	// Synchronization
        if (jCheckBoxSync.isSelected()) {
            res.setProperty(pathSync, Integer.toString(CLP_SYNC_ON));
        } else {
            res.setProperty(pathSync, Integer.toString(CLP_SYNC_OFF));
        }

	// Synchronization mode
        if (jRadioButtonSync.isSelected()) {
            // The sync constants are reused for the mode: 1 is written for Synchronous and 0 for
            // Asynchronous, matching the value list noted on pathSyncMode.
            res.setProperty(pathSyncMode,
                            Integer.toString(CLP_SYNC_ON));
        } else {
            res.setProperty(pathSyncMode,
                            Integer.toString(CLP_SYNC_OFF));
        }

	// Queue number
        String sQue = jTextField2.getText();
        // Unlimited always writes "0", whatever the field shows. Otherwise the field text is
        // written as is, after applyBeforeCB checked it against 1 to 999999.
        if (jRadioButtonUnlimited.isSelected()) {
            sQue = Integer.toString(CLP_NUMOFQUE_INFINITY);
        }
        res.setProperty(pathNumOfQue, sQue);

	// Compression
        if (!jCheckBoxRetCompress.isSelected()) {
            // The value combines two bits: 1 for compression and 2 for compression when returning.
            // For example Compress on with return off writes 1, return on alone writes 2, and both
            // write 3.
            if (!jCheckBoxCompress.isSelected()) {
                res.setProperty(pathCompress,
                                Integer.toString(CLP_COMP_OFF_OFF));
            } else {
                res.setProperty(pathCompress,
                                Integer.toString(CLP_COMP_ON_OFF));
            }
        } else {
            if (!jCheckBoxCompress.isSelected()) {
                res.setProperty(pathCompress,
                                Integer.toString(CLP_COMP_OFF_ON));
            } else {
                res.setProperty(pathCompress,
                                Integer.toString(CLP_COMP_ON_ON));
            }
        }

	// Trans. speed check
        if (jCheckBoxBandLimit.isSelected()) {
            // Mode is written as 1 or 0. The limit below is written even when disabled, and
            // setCheckBoxBandLimit has left "0" in the field in that case.
            res.setProperty(pathCheckBoxBandLimit,
                            Integer.toString(CLP_BANDLIMIT_ON));
        } else {
            res.setProperty(pathCheckBoxBandLimit,
                            Integer.toString(CLP_BANDLIMIT_OFF));
        }
        res.setProperty(pathTextFieldBandLimit, jTextField3.getText());

        // Keep the changes for reset.
        jCheckBoxCnstBK = jCheckBoxCnst.isSelected();
        // Refreshing the snapshot makes the saved state the new baseline for Initialize and
        // dataReload.
        jCheckBoxFsckBK = jCheckBoxFsck.isSelected();
        jCheckBoxSyncBK = jCheckBoxSync.isSelected();
        jRadioButtonSyncBK = jRadioButtonSync.isSelected();
        jRadioButtonUnlimitedBK = jRadioButtonUnlimited.isSelected();
        jTextField2BK = jTextField2.getText();
        jCheckBoxBandLimitBK = jCheckBoxBandLimit.isSelected();
        jTextField3BK = jTextField3.getText();
        jCheckBoxCompBK = jCheckBoxCompress.isSelected();
        jCheckBoxRetCompBK = jCheckBoxRetCompress.isSelected();
    }

    /**
     * jButtonInit_actionPerformed
     *
     * @param e ActionEvent
     */
    void jButtonInit_actionPerformed(ActionEvent e) {
        // valueSet(true) loads policy defaults even on the detail screen, and the enable rules are
        // then reapplied. Since isFirst is false, any radio button that changes already enables
        // the apply button through its item handler.
        valueSet(true);
        setButton();
        setRadioButtons();
        // Outside wizard mode, any difference from the snapshot enables the apply button. If
        // everything matches, the button is left as it was and not disabled.
        if (!wizard && (jCheckBoxCnstBK != jCheckBoxCnst.isSelected()
                        || jCheckBoxFsckBK != jCheckBoxFsck.isSelected()
                        || !jTextField1BK.equals(jTextField1.getText())
                        || jCheckBoxSyncBK != jCheckBoxSync.isSelected()
                        || jRadioButtonSyncBK != jRadioButtonSync.isSelected()
                        || jRadioButtonUnlimitedBK != jRadioButtonUnlimited.isSelected()
                        || !jTextField2BK.equals(jTextField2.getText())
                        || jCheckBoxBandLimitBK != jCheckBoxBandLimit.isSelected()
                        || !jTextField3BK.equals(jTextField3.getText())
                        || jCheckBoxCompBK != jCheckBoxCompress.isSelected()
                        || jCheckBoxRetCompBK != jCheckBoxRetCompress.isSelected()) ){
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Display the values (policy defaults for the wizard, current values otherwise)
     *
     * @param Specify the wizard(TRUE)/detail property(FALSE)
     */
    void valueSet(boolean booleanWizard) {
	// Loading the cluster setting.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        // The locals start at 0 or null. Only compress keeps its 0 when the property is missing or
        // empty, which leaves both compression boxes unchecked.
        int firstMirrorConstruction = 0; // Fullcopy
        int firstMkfs = 0; // Mkfs
        int iMirrorSync = 0; // Synchronization
        int iSyncMode = 0; // Synchronization mode
        String sNumOfQue = null; // Number of Queues
        int iCheckBoxBandLimit = 0;
        String sTextFieldBandLimit = null;

        // Get information
        int iCompress = 0; // Compression
        if (booleanWizard) {
            // Wizard case,
            // get default value from policy.
            firstMirrorConstruction
                = Integer.parseInt(res.getPolicyProperty(pathFullcopy));
            // Integer.parseInt throws NumberFormatException if one of these properties is missing
            // or not numeric. Only the compress value is guarded against null and empty.
            firstMkfs = Integer.parseInt(res.getPolicyProperty(pathMkfs));
            iMirrorSync = Integer.parseInt(res.getPolicyProperty(pathSync));
            iSyncMode = Integer.parseInt(res.getPolicyProperty(pathSyncMode));
            sNumOfQue = res.getPolicyProperty(pathNumOfQue);
            iCheckBoxBandLimit =
		Integer.parseInt(res.getPolicyProperty(pathCheckBoxBandLimit));
            sTextFieldBandLimit = res.getPolicyProperty(pathTextFieldBandLimit);

            String tmpPathCompress = res.getPolicyProperty(pathCompress);
            // A missing or empty compress value keeps iCompress at 0.
            if (tmpPathCompress != null && tmpPathCompress.length() != 0) {
                iCompress = Integer.parseInt(tmpPathCompress);
            }
        } else {
            // Setup case,
            // get current value from cluster resource.
            firstMirrorConstruction
                = Integer.parseInt(res.getProperty(pathFullcopy));
            firstMkfs = Integer.parseInt(res.getProperty(pathMkfs));
            iMirrorSync = Integer.parseInt(res.getProperty(pathSync));
            iSyncMode = Integer.parseInt(res.getProperty(pathSyncMode));
            sNumOfQue = res.getProperty(pathNumOfQue);
            iCheckBoxBandLimit =
                Integer.parseInt(res.getProperty(pathCheckBoxBandLimit));
            sTextFieldBandLimit = res.getProperty(pathTextFieldBandLimit);

            String tmpPathCompress = res.getProperty(pathCompress);
            if (tmpPathCompress != null && tmpPathCompress.length() != 0) {
                iCompress = Integer.parseInt(tmpPathCompress);
            }
        }

        // Any value other than 1 unchecks the box, so for example 2 counts as off.
        if (firstMirrorConstruction == CLP_FULLCOPY_ON) {
            // checkbox on
            jCheckBoxCnst.setSelected(true);
        } else {
            // checkbox off
            jCheckBoxCnst.setSelected(false);
        }

        if (firstMkfs == CLP_MKFS_ON) {
            // checkbox on
            jCheckBoxFsck.setSelected(true);
        } else {
            // checkbox off
            jCheckBoxFsck.setSelected(false);
        }

	// Data synchronization (or not)
        if (iMirrorSync == CLP_SYNC_ON) {
            // checkbox on
            jCheckBoxSync.setSelected(true);
        } else {
            // checkbox off
            jCheckBoxSync.setSelected(false);
        }

	// Synchronous / Asynchronous
        if (iSyncMode == CLP_SYNC_ON) {
            // Selecting a radio button fires its item handler. During init, isFirst stops that
            // handler from enabling the apply button.
            jRadioButtonSync.setSelected(true);
        } else {
            jRadioButtonAsyn.setSelected(true);
        }

	// Number of queue
        if (Integer.parseInt(sNumOfQue) == CLP_NUMOFQUE_INFINITY) {
            // A stored 0 means unlimited. The disabled field still gets a usable number in case
            // the user switches to Set Number. On the detail screen it shows the policy value, and
            // if that is also 0 it shows 999999. Example: stored "0" and policy "0" give "999999",
            // while stored "500" selects Set Number and shows "500".
            jRadioButtonUnlimited.setSelected(true);
            String strCount = sNumOfQue;

            if(!booleanWizard) {
                strCount = res.getPolicyProperty(pathNumOfQue);
            }
            if(Integer.parseInt(strCount) == CLP_NUMOFQUE_INFINITY){
                strCount = Integer.toString(CLP_NUMOFQUE_MAX);
            }
            jTextField2.setText(strCount);
        } else {
            jRadioButtonSetNumber.setSelected(true);
            jTextField2.setText(sNumOfQue);
        }

	// Trans. speed (or not)
        if (iCheckBoxBandLimit == CLP_BANDLIMIT_ON) {
            jCheckBoxBandLimit.setSelected(true);
        } else {
            jCheckBoxBandLimit.setSelected(false);
        }

        // The stored text is placed first, but setCheckBoxBandLimit replaces it with "0"
        // afterwards if the checkbox ends up disabled or unchecked.
        jTextField3.setText(sTextFieldBandLimit);

	// Compression
        checkCompress(iCompress);
    }

    /**
     * (API)Data Reload Process (Data Reset of Switch tab button: Setup screen needs to be restored.)
     */
    public void dataReload() {
        // Checkbox setSelected fires no action events. Radio changes do fire item events, and with
        // isFirst false a restored radio state that differs from the current one enables the apply
        // button outside wizard mode.
        jCheckBoxCnst.setSelected(jCheckBoxCnstBK);
        jCheckBoxFsck.setSelected(jCheckBoxFsckBK);
        jTextField1.setText(jTextField1BK);
        jCheckBoxSync.setSelected(jCheckBoxSyncBK);
        if (jRadioButtonSyncBK) {
            // Selecting one button of the group deselects the other, so one flag restores the
            // pair.
            jRadioButtonSync.setSelected(true);
        } else {
            jRadioButtonAsyn.setSelected(true);
        }
        if (jRadioButtonUnlimitedBK) {
            jRadioButtonUnlimited.setSelected(true);
        } else {
            jRadioButtonSetNumber.setSelected(true);
        }
        jTextField2.setText(jTextField2BK);
        jCheckBoxBandLimit.setSelected(jCheckBoxBandLimitBK);
        jTextField3.setText(jTextField3BK);
        jCheckBoxCompress.setSelected(jCheckBoxCompBK);
        jCheckBoxRetCompress.setSelected(jCheckBoxRetCompBK);

	// Status Reload.
        setButton();
        // The enable rules run last so that the restored values are disabled or cleared the same
        // way as after loading.
        setRadioButtons();
    }

    /**
     * (API)Data Reset (Processing after Saving succeeds..) Stores the
     * current screen field values as the values to restore.
     */
    public void dataReset() {
        jCheckBoxCnstBK = jCheckBoxCnst.isSelected();
        jCheckBoxFsckBK = jCheckBoxFsck.isSelected();
        // The mkfs option snapshot is only replaced while first mkfs is checked; otherwise the
        // earlier option text stays as the restore value.
        if(jCheckBoxFsck.isSelected()) {
            jTextField1BK = jTextField1.getText();
        }
        jCheckBoxSyncBK = jCheckBoxSync.isSelected();
        jRadioButtonSyncBK = jRadioButtonSync.isSelected();
        jRadioButtonUnlimitedBK = jRadioButtonUnlimited.isSelected();
        jTextField2BK = jTextField2.getText();
        jCheckBoxBandLimitBK = jCheckBoxBandLimit.isSelected();
        jTextField3BK = jTextField3.getText();
        jCheckBoxCompBK = jCheckBoxCompress.isSelected();
        jCheckBoxRetCompBK = jCheckBoxRetCompress.isSelected();
    }

    /**
     * jCheckBoxCnst_actionPerformed
     *
     * @param e ActionEvent
     */
    void jCheckBoxCnst_actionPerformed(ActionEvent e) {
        // Mirror construction controls whether mkfs is allowed, so the full setButton chain runs,
        // not only setButton2.
        setButton();
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jCheckBoxFsck_actionPerformed
     *
     * @param e ActionEvent
     */
    void jCheckBoxFsck_actionPerformed(ActionEvent e) {
        // mkfs only affects its option label and field, so setButton2 is enough here.
        setButton2();
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jCheckBoxSync_actionPerformed
     *
     * @param e ActionEvent
     */
    void jCheckBoxSync_actionPerformed(ActionEvent e) {
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jCheckBoxCompress_actionPerformed
     *
     * @param e ActionEvent
     */
    public void jCheckBoxCompress_actionPerformed(ActionEvent e) {
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jCheckBoxRetCompress_actionPerformed
     *
     * @param e ActionEvent
     */
    public void jCheckBoxRetCompress_actionPerformed(ActionEvent e) {
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jCheckBoxBandLimit_actionPerformed
     *
     * @param e ActionEvent
     */
    public void jCheckBoxBandLimit_actionPerformed(ActionEvent e) {
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
        // Unchecking disables the limit field and resets it to "0"; checking enables it with
        // whatever text it has.
        setCheckBoxBandLimit();
    }

    /**
     * Focus(Focus out) Check.
     *
     * @param e FocusEvent
     */
    public void jTextField1_focusLost(java.awt.event.FocusEvent e){
        // A blank option is refilled with the policy value in wizard mode or the stored value on
        // the detail screen.
        jTextField1.setText(jTextField1.getText().trim());
        if(jTextField1.getText().length() == 0) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
            if(wizard){
                jTextField1.setText(res.getPolicyProperty(pathMkfsOption ));
            } else {
                jTextField1.setText(res.getProperty(pathMkfsOption ));
            }
        }
    }

    /**
     * textchange Check.
     *
     * @param e CaretEvent
     */
    public void jTextField1_caretUpdate(CaretEvent e){
        // Only edits made while the field has focus count. Programmatic setText calls from
        // valueSet or dataReload also move the caret and would otherwise enable the apply button.
        if(!jTextField1.isFocusOwner()){
            return;
        }
        if(wizard){
            return;
        }
        // The apply button is enabled as soon as the text differs from the snapshot. It is not
        // disabled again if the user types the old value back.
        if(!jTextField1.getText().equals(jTextField1BK)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Button setting
     */
    private void setButton() {
        // mkfs requires mirror construction. Unchecking construction unchecks and disables mkfs,
        // which in turn disables the option field through setButton2.
        if(jCheckBoxCnst.isSelected()) {
            jCheckBoxFsck.setEnabled(true);
        } else {
            jCheckBoxFsck.setSelected(false);
            jCheckBoxFsck.setEnabled(false);
        }
        setButton2();
    }

    /**
     * Button setting2
     */
    private void setButton2() {
        // The mkfs option label and field are only editable while first mkfs is checked.
        if(jCheckBoxFsck.isSelected()) {
            jLabelMkfsOption.setEnabled(true);
            jTextField1.setEnabled(true);
        } else {
            jLabelMkfsOption.setEnabled(false);
            jTextField1.setEnabled(false);
        }
    }

    /**
     * Restores the default queue count when the field is left empty.
     *
     * @param e FocusEvent
     */
    public void jTextField2_focusLost(java.awt.event.FocusEvent e){
        // A blank count is refilled rather than left empty, because applyBeforeCB parses it.
        jTextField2.setText(jTextField2.getText().trim());
        if(jTextField2.getText().length() == 0) {
            CalnotiaCfgRes res =
                new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
            String strCount = null;

            if(wizard){
                strCount = res.getPolicyProperty(pathNumOfQue);
            } else {
                strCount = res.getProperty(pathNumOfQue);

                // On the detail screen a stored 0 (unlimited) is no count to show, so the policy
                // value is used; if that is 0 too, 999999 is used. Example: stored "0" and policy
                // "1000" give "1000".
                if (Integer.parseInt(strCount) == CLP_NUMOFQUE_INFINITY) {
                    strCount = res.getPolicyProperty(pathNumOfQue);
                }
            }
            if( Integer.parseInt(strCount) == CLP_NUMOFQUE_INFINITY) {
                strCount = Integer.toString(CLP_NUMOFQUE_MAX);
            }
            jTextField2.setText(strCount);
        }
    }

    /**
     * textchange Check.
     *
     * @param e CaretEvent
     */
    public void jTextField2_caretUpdate(CaretEvent e){
        if(!jTextField2.isFocusOwner()){
            return;
        }
        if(wizard){
            return;
        }
        // Same rule as for the mkfs option: focused edits only, not in wizard mode, enabled when
        // the text differs from jTextField2BK.
        if(!jTextField2.getText().equals(jTextField2BK)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * FocusEvent(focus out)Check
     *
     * @param e FocusEvent
     */
    void jTextField3_focusLost(java.awt.event.FocusEvent e){
        // A blank limit is refilled from the policy value in the wizard or the stored value on the
        // detail screen, so applyBeforeCB has a number to check.
        jTextField3.setText(jTextField3.getText().trim());
        if(jTextField3.getText().length() == 0) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
            if(wizard){
                jTextField3.setText(res.getPolicyProperty(pathTextFieldBandLimit));
            } else {
                jTextField3.setText(res.getProperty(pathTextFieldBandLimit ));
            }
        }
    }

    /**
     * jTextField3  textinput Check
     *
     * @param e CaretEvent
     */
    void jTextField3_caretUpdate(CaretEvent e){
        if(!jTextField3.isFocusOwner()){
            return;
        }
        if(wizard){
            return;
        }
        // Focused edits outside wizard mode that differ from jTextField3BK enable the apply
        // button.
        if(!jTextField3.getText().equals(jTextField3BK)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jRadioButtonSync_itemStateChanged
     *
     * @param e ItemEvent
     */
    public void jRadioButtonSync_itemStateChanged(ItemEvent e) {
        // Both mode buttons share one handler, because a change of either updates the same
        // dependent controls.
        jRadioButtons_itemStateChanged(e);
    }

    /**
     * jRadioButtonAsyn_itemStateChanged
     *
     * @param e ItemEvent
     */
    public void jRadioButtonAsyn_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged(e);
    }

    /**
     * jRadioButtons
     *
     * @param e ItemEvent
     */
    void jRadioButtons_itemStateChanged(ItemEvent e) {
        setRadioButtons();

        // don't call applyBtn when constructing. (at init())
        if (isFirst) {
            return;
        }

        // Past initialization, any mode change enables the apply button on the detail screen,
        // whichever button fired. Switching modes fires item events on both buttons, so this can
        // run twice.
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Button Set
     */
    private void setRadioButtons() {
        // Queue count, band limit and Compress only apply to asynchronous mode. The
        // return-compression box is left alone in both branches.
        if(jRadioButtonAsyn.isSelected()) {
            jLabelNumOfQue.setEnabled(true);
            jRadioButtonUnlimited.setEnabled(true);
            jCheckBoxBandLimit.setEnabled(true);
            jRadioButtonSetNumber.setEnabled(true);
            jCheckBoxCompress.setEnabled(true);
        } else {
            jLabelNumOfQue.setEnabled(false);
            jRadioButtonUnlimited.setEnabled(false);
            jRadioButtonSetNumber.setEnabled(false);
            jCheckBoxBandLimit.setEnabled(false);
            // Synchronous mode also clears Compress and BandLimit, so a later save writes them as
            // off and a band limit text of "0".
            jCheckBoxBandLimit.setSelected(false);
            jCheckBoxCompress.setSelected(false);
            jCheckBoxCompress.setEnabled(false);
        }
        // Both follow-up rules read the enabled states set above, so they must run after them.
        setRadioButtonsQue();
        setCheckBoxBandLimit();
    }

    /**
     * jRadioButtonUnlimited_itemStateChanged
     *
     * @param e ItemEvent
     */
    public void jRadioButtonUnlimited_itemStateChanged(ItemEvent e) {
        jRadioButtonsQue_itemStateChanged(e);
    }

    /**
     * jRadioButtonSetNumber_itemStateChanged
     *
     * @param e ItemEvent
     */
    public void jRadioButtonSetNumber_itemStateChanged(ItemEvent e) {
        jRadioButtonsQue_itemStateChanged(e);
    }

    /**
     * jRadioButtonsQue
     *
     * @param e ItemEvent
     */
    void jRadioButtonsQue_itemStateChanged(ItemEvent e) {
        setRadioButtonsQue();

        // don't call applyBtn when constructing. (at init())
        if (isFirst) {
            return;
        }
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Queue Button Set
     */
    private void setRadioButtonsQue() {
        // When the string input field is enabled chosen
        // Make the input field enable.
        if (jRadioButtonSetNumber.isEnabled()
            && jRadioButtonSetNumber.isSelected()) {
            // The field needs Set Number both enabled and selected. In synchronous mode Set Number
            // is disabled, so the field stays disabled even if Set Number is still selected.
            jTextField2.setEnabled(true);
        } else {
            jTextField2.setEnabled(false);
        }
    }

    /**
     * Band limit Button Set.
     */
    private void setCheckBoxBandLimit() {
        // Like the queue field, the limit field needs its checkbox both enabled and selected.
        if(jCheckBoxBandLimit.isEnabled() && jCheckBoxBandLimit.isSelected()) {
            jLabelBandLimit.setEnabled(true);
            jTextField3.setEnabled(true);
            jLabelBandLimitKBpSec.setEnabled(true);
        } else {
            jLabelBandLimit.setEnabled(false);
            jTextField3.setEnabled(false);
            // Setting "0" keeps a numeric value in the disabled field, which setCfgData writes as
            // the limit.
            jTextField3.setText("0");
            jLabelBandLimitKBpSec.setEnabled(false);
        }
    }

    /**
     * Whether the return method check
     *
     * @param compMode compress mode
     */
    private void checkCompress(int compMode) {
        // Maps the combined compress value back to the two checkboxes: 0 neither, 1 Compress only,
        // 2 return only, 3 both. Any other value, for example 7, leaves both boxes as they were.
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
