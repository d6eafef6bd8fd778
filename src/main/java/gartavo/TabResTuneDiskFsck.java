/*
 * Builds and runs a Swing tab that edits a resource's fsck settings: the check option, the
 * timeout, when fsck runs before mount (0 not executed, 1 every time, 2 at a set count), the
 * interval count, and two on/off flags for the mount-failure action and reiserfs re-restoration.
 * The constructor builds the widgets through jbInit. The first openCB call stores the head, Apply
 * button and resource, then runs init, which localizes the texts, fills the widgets from the
 * configuration and records backup copies. Outside wizard mode, user edits enable Apply.
 * applyBeforeCB validates the input and applyCB saves it through setCfgData. The backup fields let
 * the Initialize button detect real changes, let dataReload roll the widgets back and let
 * dataReset take the current values as the new baseline.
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
 * Tune parameter FSCK setting dialog
 **/
@SuppressWarnings("serial")
public class TabResTuneDiskFsck extends JPanel implements CalnotiaPlugIF {

    /** Layout **/
    private BorderLayout borderLayout1 = new BorderLayout();
    /** Top panel **/
    private JPanel jPanel1 = new JPanel();
    /** Initialize button panel **/
    private JPanel jPanel6 = new JPanel();
    /** Initialize button **/
    private JButton jButtonInit = new JButton();
    /** Layout **/
    private FlowLayout flowLayout1 = new FlowLayout();
    /** Layout **/
    private GridLayout gridLayout1 = new GridLayout();
    /** File system option panel **/
    private JPanel jPanel3 = new JPanel();
    /** File system option field panel **/
    private JPanel jPanel4 = new JPanel();
    /** Timeout panel **/
    private JPanel jPanel5 = new JPanel();
    /** Timeout field panel **/
    private JPanel jPanel7 = new JPanel();
    /** Text field timeout **/
    private JTextField jTextField2 = new JTextField();
    /** Label sec **/
    private JLabel jLabelSec = new JLabel();
    /** Label timeout **/
    private JLabel jLabelTimo = new JLabel();
    /** Spacer label **/
    private JLabel jLabel8 = new JLabel();
    /** Text field file system option **/
    private JTextField jTextField1 = new JTextField();
    /** Label file system option **/
    private JLabel jLabelFileSysChek = new JLabel();
    /** Layout **/
    private BorderLayout borderLayout3 = new BorderLayout();
    /** Layout **/
    private BorderLayout borderLayout4 = new BorderLayout();
    /** Empty border **/
    private Border border1;
    /** CalnoTia Main Head **/
    private CalnotiaHead clpHead = null;
    /** Apply button **/
    private JButton applyBtn = null;
    /** Resource name **/
    private String resourceName = null;
    /** Resource type **/
    private String resourceType = null;
    /** Wizard flag **/
    private boolean wizard = false;
    /** File system option backup **/
    private String textFieldBK1 = null;
    /** Timeout backup **/
    private String textFieldBK2 = null;
    /** FSCK interval backup **/
    private String textFieldBK3 = null;
    /** FSCK timing backup **/
    private int fsckBeforeBK = 0;
    /** FSCK action backup **/
    private boolean fsckAfterBK = false;
    /** FSCK fix opt backup **/
    private boolean fsckRestBK = false;
    /** First flag **/
    private boolean isFirst = true;

    /** Parameters path **/
    private String pathP = new String("parameters/");
    /** FSCK Path **/
    private String pathFsckS = pathP + "fsck" + "/";
    /** FSCK OPT Path **/
    private String pathOption = pathFsckS + "option";
    /** FSCK timeout Path **/
    private String pathTimeout = pathFsckS + "timeout";
    /** FSCK timing Path **/
    private String pathFsckTiming = pathFsckS + "timing";
    /** FSCK interval Path **/
    private String pathFsckInterval = pathFsckS + "interval";
    /** Mount action Path **/
    private String pathMountAction = pathP + "mount" + "/" + "action";
    /** FSCK fixopt Path **/
    private String pathFsckFixopt = pathFsckS + "fixopt";
    /** Center panel **/
    private JPanel jPanel8 = new JPanel();
    /** Layout **/
    private BorderLayout borderLayout5 = new BorderLayout();
    /** FSCK before mount **/
    private JPanel jPanel9 = new JPanel();
    /** Grid layout **/
    private GridLayout gridLayout2 = new GridLayout();
    /** Panel for every-time radio button **/
    private JPanel jPanel10 = new JPanel();
    /** Panel for not-execute radio button **/
    private JPanel jPanel12 = new JPanel();
    /** Panel for specified-count radio button **/
    private JPanel jPanel13 = new JPanel();
    /** FSCK before mount title **/
    private TitledBorder titledBorder1;
    /** Panel for mount failure and reiserfs actions **/
    private JPanel jPanel11 = new JPanel();
    /** Layout **/
    private BorderLayout borderLayout6 = new BorderLayout();
    /** Failure panel **/
    private JPanel jPanel14 = new JPanel();
    /** GridLayout **/
    private GridLayout gridLayout3 = new GridLayout();
    /** Sub panel on failure **/
    private JPanel jPanel15 = new JPanel();
    /** Etched border **/
    private Border border6;
    /** Failure title **/
    private TitledBorder titledBorder2;
    /** Rest title **/
    private TitledBorder titledBorder3;
    /** Failure check **/
    private JCheckBox jCheckBoxFailure = new JCheckBox();
    /** Radio button every time on fsck **/
    private JRadioButton jRadioButtonFsckOn = new JRadioButton();
    /** Radio button spec on fsck **/
    private JRadioButton jRadioButtonFsckSpec = new JRadioButton();
    /** Radio button no on fsck **/
    private JRadioButton jRadioButtonFsckOff = new JRadioButton();

    /** Radio button group **/
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    /** Spec panel **/
    private JPanel jPanel2 = new JPanel();
    /** Label time **/
    private JLabel jLabelTime = new JLabel();
    /** GridLayout **/
    private GridLayout gridLayout4 = new GridLayout();
    /** Text field interval **/
    private JTextField jTextField3 = new JTextField();
    /** Label count **/
    private JLabel jLabelCount = new JLabel();
    /** Layout **/
    private BorderLayout borderLayout2 = new BorderLayout();
    /** Layout **/
    private BorderLayout borderLayout7 = new BorderLayout();
    /** Layout **/
    private BorderLayout borderLayout8 = new BorderLayout();
    /** Layout **/
    private BorderLayout borderLayout9 = new BorderLayout();
    /** Rest panel **/
    private JPanel jPanel16 = new JPanel();
    /** Sub panel on rest **/
    private JPanel jPanel17 = new JPanel();
    /** GridLayout **/
    private GridLayout gridLayout5 = new GridLayout();
    /** Layout **/
    private BorderLayout borderLayout10 = new BorderLayout();
    /** FSCK rest opt **/
    private JCheckBox jCheckBoxRest = new JCheckBox();
    /** Rest container panel **/
    private JPanel jPanel18 = new JPanel();
    /** Layout **/
    private BorderLayout borderLayout11 = new BorderLayout();
    /** Detail turning disk **/
    private PropResDetailTurnDisk propResDetailTurnDisk = null;

    /**
     * Constructor.
     * @param wiz Wizard flag
     * @param propResDetailTurnDisk Detail turning disk
     **/
    public TabResTuneDiskFsck(boolean wiz, PropResDetailTurnDisk propResDetailTurnDisk) {
        // Only the wizard flag and the detail-dialog reference are stored here. The head, Apply
        // button and resource name and type stay null until openCB, so no handler that reads
        // configuration may run before then.
        super();
        this.wizard = wiz;
        this.propResDetailTurnDisk = propResDetailTurnDisk;

        try {
            // Any exception from building the widgets is printed rather than thrown, so the object
            // is still created, possibly with an incomplete layout.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get target resource name
     */
    public String[] getTarget() {
        // Always returns null.
        return null;
    }

    /**
     * Initialize components.
     */
    private void jbInit() throws Exception {
        // The English texts set here are defaults that init overwrites from the resource bundle.
        // The titled borders are fields so that init and set2ndFunction can later change their
        // titles and colours. border6 is shared by the mount-failure and re-restoration titles.
        border1 = BorderFactory.createEmptyBorder(0,10,0,10);
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"fsck action before mount");
        border6 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(border6,"fsck action when detecting mount failure");
        titledBorder3 = new TitledBorder(border6,"re-restoration of reiserfs");
        this.setLayout(borderLayout1);
        // jPanel1 is a one-column, two-row grid holding the option row and then the timeout row,
        // in the order they are added further down.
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
        gridLayout1.setRows(2);

        // The timeout field gets two listeners. The caret listener may enable Apply, and the focus
        // listener trims the text and refills it from the configuration when it is blank or below
        // 1.
        jTextField2.setPreferredSize(new Dimension(48, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField2.addCaretListener(new javax.swing.event.CaretListener(){
            public void caretUpdate(CaretEvent e){
                jTextField2_caretUpdate(e);
            }
        });
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jLabelSec.setPreferredSize(new Dimension(32, 17));
        jLabelSec.setText("sec");
        // setLabelFor links each label to its text field, so a label's mnemonic moves focus to the
        // field.
        jLabelTimo.setLabelFor(jTextField2);
        jLabelTimo.setText("Timeout(T)");
        jLabel8.setPreferredSize(new Dimension(32, 17));
        jTextField1.setPreferredSize(new Dimension(160, 21));
        jTextField1.addCaretListener(new javax.swing.event.CaretListener(){
            public void caretUpdate(CaretEvent e){
                jTextField1_caretUpdate(e);
            }
        });
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jLabelFileSysChek.setLabelFor(jTextField1);
        jLabelFileSysChek.setText("File system check option(F)");
        jPanel3.setLayout(borderLayout3);
        jPanel5.setLayout(borderLayout4);
        jPanel3.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel8.setLayout(borderLayout5);
        jPanel9.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        // Three rows hold, from top to bottom, "every time", "specified count" and "not execute".
        // That display order differs from the stored codes 1, 2, 0 that getFsckBefore and
        // setFsckBefore use.
        gridLayout2.setRows(3);
        jPanel10.setBorder(border1);
        jPanel10.setLayout(borderLayout2);
        jPanel9.setBorder(titledBorder1);
        jPanel8.setBorder(border1);
        jPanel13.setLayout(borderLayout7);
        jPanel13.setBorder(border1);
        jPanel12.setBorder(border1);
        jPanel12.setLayout(borderLayout8);
        jRadioButtonFsckOn.setText("Execute every time");
        // All three radio buttons route to the same shared handler, which updates the count
        // field's enabled state and may enable Apply.
        jRadioButtonFsckOn.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonFsckOn_itemStateChanged(e);
            }
        });
        jRadioButtonFsckSpec.setText("Execute at specified count");
        jRadioButtonFsckSpec.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonFsckSpec_itemStateChanged(e);
            }
        });
        jRadioButtonFsckOff.setText("Not execute");
        jRadioButtonFsckOff.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonFsckOff_itemStateChanged(e);
            }
        });
        jPanel11.setLayout(borderLayout6);
        jPanel14.setLayout(gridLayout3);
        jPanel14.setBorder(titledBorder2);
        jPanel15.setBorder(border1);
        jPanel15.setLayout(borderLayout9);
        jPanel16.setLayout(gridLayout5);
        jPanel16.setBorder(titledBorder3);
        jPanel17.setBorder(border1);
        jPanel17.setLayout(borderLayout10);
        jRadioButtonFsckSpec.setPreferredSize(new Dimension(215, 23));
        jCheckBoxFailure.setText("Execute");
        // The checkboxes use action listeners, which Swing fires on user clicks but not on
        // setSelected. So loading values into them in init, the Initialize button or dataReload
        // never enables Apply through these listeners.
        jCheckBoxFailure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxFailure_actionPerformed(e);
            }
        });
        jPanel2.setLayout(gridLayout4);
        jLabelTime.setPreferredSize(new Dimension(22, 15));
        jLabelTime.setText("time");
        jPanel2.setPreferredSize(new Dimension(130, 21));
        // Three columns place the Count label, the interval field and the time label side by side,
        // in the order they are added.
        gridLayout4.setColumns(3);
        jTextField3.setMinimumSize(new Dimension(45, 21));
        jTextField3.setPreferredSize(new Dimension(40, 21));
        jTextField3.setText("");
        jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField3.addCaretListener(new javax.swing.event.CaretListener(){
            public void caretUpdate(CaretEvent e){
                jTextField3_caretUpdate(e);
            }
        });
        jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        jLabelCount.setMaximumSize(new Dimension(75, 15));
        jLabelCount.setPreferredSize(new Dimension(75, 15));
        jLabelCount.setLabelFor(jTextField3);
        jLabelCount.setText("Count");
        jCheckBoxRest.setText("Execute");
        jCheckBoxRest.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxRest_actionPerformed(e);
            }
        });
        // jPanel18 only wraps the re-restoration panel. This lets init remove that panel without
        // disturbing the surrounding BorderLayout.
        jPanel18.setLayout(borderLayout11);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel5.add(jLabelTimo,  BorderLayout.CENTER);
        jPanel5.add(jPanel7,  BorderLayout.EAST);
        jPanel7.add(jTextField2, null);
        jPanel7.add(jLabelSec, null);
        jPanel3.add(jLabelFileSysChek, BorderLayout.CENTER);
        jPanel3.add(jPanel4,  BorderLayout.EAST);
        jPanel4.add(jTextField1, null);
        jPanel4.add(jLabel8, null);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel5, null);
        this.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonInit, null);
        this.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(jPanel9, BorderLayout.NORTH);
        jPanel9.add(jPanel10, null);
        jPanel10.add(jRadioButtonFsckOn,  BorderLayout.WEST);
        jPanel9.add(jPanel13, null);
        jPanel13.add(jRadioButtonFsckSpec,  BorderLayout.WEST);
        jPanel13.add(jPanel2,  BorderLayout.EAST);
        jPanel2.add(jLabelCount, null);
        jPanel2.add(jTextField3, null);
        jPanel2.add(jLabelTime, null);
        jPanel9.add(jPanel12, null);
        jPanel12.add(jRadioButtonFsckOff,  BorderLayout.WEST);
        jPanel8.add(jPanel11, BorderLayout.CENTER);
        jPanel14.add(jPanel15, null);
        jPanel15.add(jCheckBoxFailure,  BorderLayout.WEST);
        jPanel18.add(jPanel16,  BorderLayout.NORTH);
        // The group makes the three radio buttons mutually exclusive. Selecting one through
        // setFsckBefore clears the others, so getFsckBefore sees at most one selected.
        buttonGroup1.add(jRadioButtonFsckOn);
        buttonGroup1.add(jRadioButtonFsckSpec);
        buttonGroup1.add(jRadioButtonFsckOff);
        jPanel16.add(jPanel17, null);
        jPanel17.add(jCheckBoxRest,  BorderLayout.WEST);
        jPanel11.add(jPanel18, BorderLayout.CENTER);
        jPanel11.add(jPanel14,  BorderLayout.NORTH);
    }

    /**
     * Initialize GUI.
     */
    private void init() {
        // Requires clpHead, resourceName and resourceType, which openCB assigns just before
        // calling this. Each text is looked up by the class name plus the component's field name.
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
        CalnotiaI18N.setBundle(jLabelFileSysChek, rb, this.getClass().toString(), "jLabelFileSysChek");
        CalnotiaI18N.setBundle(jLabelSec, rb, this.getClass().toString(), "jLabelSec");
        CalnotiaI18N.setBundle(jLabelTimo, rb, this.getClass().toString(), "jLabelTimo");
        CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(), "titledBorder1");
        CalnotiaI18N.setBundle(titledBorder2, rb, this.getClass().toString(), "titledBorder2");
        CalnotiaI18N.setBundle(titledBorder3, rb, this.getClass().toString(), "titledBorder3");
        CalnotiaI18N.setBundle(jRadioButtonFsckOn, rb, this.getClass().toString(), "jRadioButtonFsckOn");
        CalnotiaI18N.setBundle(jRadioButtonFsckSpec, rb, this.getClass().toString(), "jRadioButtonFsckSpec");
        CalnotiaI18N.setBundle(jRadioButtonFsckOff, rb, this.getClass().toString(), "jRadioButtonFsckOff");
        CalnotiaI18N.setBundle(jLabelTime, rb, this.getClass().toString(), "jLabelTime");
        CalnotiaI18N.setBundle(jLabelCount, rb, this.getClass().toString(), "jLabelCount");
        CalnotiaI18N.setBundle(jCheckBoxFailure, rb, this.getClass().toString(), "jCheckBoxFailure");
        CalnotiaI18N.setBundle(jCheckBoxRest, rb, this.getClass().toString(), "jCheckBoxRest");

        // The fields get these documents before any text is loaded, so the values read below pass
        // through the same CalnotiaTextFormat documents as typed input. The format kinds and
        // limits are option format with 1023, and numeric with 4 and 3.
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtCmdOpt, 1023));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

        // No reiserfs re-restoration for vxvol, or for disk on Solaris
        if (resourceType.equals("vxvol") || (clpHead.isSolaris() &&
            resourceType.equals("disk"))) {
            // Removing the panel only hides the re-restoration checkbox. Its state is still loaded
            // below and still written by setCfgData.
            jPanel18.remove(jPanel16);
        }

        // A null result means the property was not found. It is treated as 0 for the timing and as
        // unchecked for both flags.
        String strFsckBefore = null;
        String strFsckAfter = null;
        String strFsckRest = null;

        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
        // The wizard reads each value through getPolicyProperty, while an existing resource reads
        // its stored value through getProperty. The same split is used by the focus-lost refills
        // below.
        if(wizard) {
            jTextField1.setText(res.getPolicyProperty(pathOption));
            jTextField2.setText(res.getPolicyProperty(pathTimeout));
            strFsckBefore = res.getPolicyProperty(pathFsckTiming);
            jTextField3.setText(res.getPolicyProperty(pathFsckInterval));
            strFsckAfter = res.getPolicyProperty(pathMountAction);
            strFsckRest = res.getPolicyProperty(pathFsckFixopt);
        } else {
            jTextField1.setText(res.getProperty(pathOption));
            jTextField2.setText(res.getProperty(pathTimeout));
            strFsckBefore = res.getProperty(pathFsckTiming);
            jTextField3.setText(res.getProperty(pathFsckInterval));
            strFsckAfter = res.getProperty(pathMountAction);
            strFsckRest = res.getProperty(pathFsckFixopt);
        }
        int iFsckBefore;
        if(strFsckBefore != null) {
            // A non-numeric value here throws NumberFormatException out of init, and from there
            // out of openCB.
            iFsckBefore = Integer.parseInt(strFsckBefore);
        } else {
            iFsckBefore = 0;
        }

        // At this point isFirst is still true. The radio listener therefore only sets the count
        // field's enabled state and does not enable Apply. A value outside 0 to 2 selects no
        // button, leaving the count field in its default enabled state.
        setFsckBefore(iFsckBefore);
        fsckBeforeBK = iFsckBefore;

        // Only the exact value 1 checks the box. For example, "0", "2" or an absent property all
        // leave it unchecked. The same rule applies to the re-restoration flag below.
        if(strFsckAfter != null && Integer.parseInt(strFsckAfter) == 1) {
            jCheckBoxFailure.setSelected(true);
        } else {
            jCheckBoxFailure.setSelected(false);
        }
        fsckAfterBK = jCheckBoxFailure.isSelected();

        if(strFsckRest != null && Integer.parseInt(strFsckRest) == 1) {
            jCheckBoxRest.setSelected(true);
        } else {
            jCheckBoxRest.setSelected(false);
        }
        fsckRestBK = jCheckBoxRest.isSelected();

        // Back up data
        textFieldBK1 = jTextField1.getText();
        // These baselines are compared by the caret handlers and the Initialize button, and
        // restored by dataReload. They are taken only after every widget has been filled.
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
    }

    /**
     * Open the dialog box.
     * @param btn Apply button of CalnotiaDialog
     * @param head CalnoTia Main head
     * @param name Resource name
     * @param type Resource type
     * @param serverName Server name
     */
    public void openCB(JButton btn, CalnotiaHead head, String name,
                        String type, String serverName) {
        // The applyBtn null check makes openCB act only once: later calls are ignored, so the tab
        // stays bound to the first resource. isFirst is cleared only after init finishes, so radio
        // selections made while loading do not enable Apply.
        if(applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resourceName = name;
            resourceType = type;
            init();
            isFirst = false;
        }
    }

    /**
     * Check input before apply.
     */
    public boolean applyBeforeCB() {
        // The focus-lost handlers are called directly, with a null event they never read. This
        // trims every field and refills blank ones, and a timeout below 1, from the configuration,
        // so the checks below see normalized text.
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);

        // Timeout and interval are checked by CalnotiaUtil.checkNumeric in that order. The first
        // failure returns false, so later checks are skipped.
        if(!CalnotiaUtil.checkNumeric(clpHead,
             clpHead.getOwnerDialog(this),clpHead.getTabTitle(false,this),
             jTextField2)) {
            return false;
        }
        if(!CalnotiaUtil.checkNumeric(clpHead,
             clpHead.getOwnerDialog(this),clpHead.getTabTitle(false,this),
             jTextField3)) {
            return false;
        }

        // Check file system check option
        if ( ( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtCmdOpt, jTextField1.getText()) )) {
            // The offending field is handed to propResDetailTurnDisk before the message box is
            // shown, and validation stops.
            propResDetailTurnDisk.setjComponent(jTextField1);
            WinMsgBox.showDialog(clpHead,this,clpHead.getTabTitle(wizard,this),15);
            return false;
        }
        // Check Timeout
        if(Integer.parseInt(jTextField2.getText()) < 1) {
            // jTextField2_focusLost above already replaced any value below 1 with the configured
            // one. So this branch is reached only when the configured value itself is below 1.
            propResDetailTurnDisk.setjComponent(jTextField2);
            WinMsgBox.showDialog(clpHead,this,clpHead.getTabTitle(wizard,this),5506);
            return false;
        }
        return true;
    }

    /**
     * Apply button event.
     */
    public void applyCB() {
        // In wizard mode nothing is written here. setCfgData is public and takes the name and type
        // as arguments, so it can also be called separately.
        if(!wizard) {
            setCfgData(resourceName, resourceType);
        }
    }

    /**
     * Close button event.
     */
    public boolean closeCB() {
        // Always allows the tab to close.
        return true;
    }

    /**
     * Save configuration data.
     * @param name Resource name
     * @param type Resource type
     */
    public void setCfgData(String name, String type) {
        // Every setting is written, including the re-restoration flag even when its panel was
        // removed. The flags are stored as "1" or "0", and the timing as the code from
        // getFsckBefore, for example "2" when "specified count" is selected.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
        res.setProperty(pathOption, jTextField1.getText());
        res.setProperty(pathTimeout, jTextField2.getText());
        // The interval is saved even when the count field is disabled, so the text last shown in
        // it is kept.
        res.setProperty(pathFsckInterval, jTextField3.getText());
        int iFsckBefore = getFsckBefore();
        res.setProperty(pathFsckTiming, Integer.toString(iFsckBefore));
        if(jCheckBoxFailure.isSelected()) {
            res.setProperty(pathMountAction, Integer.toString(1));
        } else {
            res.setProperty(pathMountAction, Integer.toString(0));
        }
        if(jCheckBoxRest.isSelected()) {
            res.setProperty(pathFsckFixopt, Integer.toString(1));
        } else {
            res.setProperty(pathFsckFixopt, Integer.toString(0));
        }

        // Back up data
        textFieldBK1 = jTextField1.getText();
        // The baselines are refreshed after saving. The Initialize button's comparison and
        // dataReload then refer to the saved state rather than to the values loaded at open.
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        fsckBeforeBK = iFsckBefore;
        fsckAfterBK = jCheckBoxFailure.isSelected();
        fsckRestBK = jCheckBoxRest.isSelected();
    }

    /**
     * Radio button item status change event (before fsck).
     * For every time
     * @param e Item event object
     */
    void jRadioButtonFsckOn_itemStateChanged(ItemEvent e) {
        // Swing fires an item event both for the button being deselected and for the one being
        // selected. So switching from "every time" to "not execute" calls the shared handler
        // twice, which is harmless because it has no side effects beyond setting enabled states.
        jRadioButtons_itemStateChanged(e);
    }

    /**
     * Radio button item status change event (before fsck).
     * Not perform
     * @param e Item event object
     */
    void jRadioButtonFsckOff_itemStateChanged(ItemEvent e) {
        // Delegates to the shared handler, like the other two radio buttons.
        jRadioButtons_itemStateChanged(e);
    }

    /**
     * Radio button item status change event (before fsck).
     * Specified count
     * @param e Item event object
     */
    void jRadioButtonFsckSpec_itemStateChanged(ItemEvent e) {
        // Delegates to the shared handler, like the other two radio buttons.
        jRadioButtons_itemStateChanged(e);
    }

    /**
     * Radio button item status change event.
     * @param e Item event object
     */
    void jRadioButtons_itemStateChanged(ItemEvent e) {
        // setRadioButtons runs even during init, so the loaded timing sets the count field's
        // state. After that, any radio change outside wizard mode enables Apply, without comparing
        // against fsckBeforeBK.
        setRadioButtons();
        if(isFirst) {
            return;
        }
        if(!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Set radio button status.
     * Enable/disable [count] and [time].
     */
    private void setRadioButtons() {
        // The count label, interval field and time label are enabled only for "specified count".
        // For example, a loaded timing of 2 enables them, while 0 or 1 disables them. Their text
        // is left as it is.
        if(jRadioButtonFsckSpec.isSelected()) {
            jLabelCount.setEnabled(true);
            jLabelTime.setEnabled(true);
            jTextField3.setEnabled(true);
        } else {
            jLabelCount.setEnabled(false);
            jLabelTime.setEnabled(false);
            jTextField3.setEnabled(false);
        }
    }

    /**
     * Focus lost event (file system option).
     * Check empty and restore default value.
     * @param e Focus event object
     */
    void jTextField1_focusLost(FocusEvent e) {
        // Only emptiness is checked after trimming. For example, "  -y " becomes "-y", and "   "
        // is replaced by the configured option.
        jTextField1.setText(jTextField1.getText().trim());
        if(jTextField1.getText().length() == 0) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
            if(wizard) {
                jTextField1.setText(res.getPolicyProperty(pathOption));
            } else {
                jTextField1.setText(res.getProperty(pathOption));
            }
        }
    }

    /**
     * Focus lost event (Timeout).
     * Check empty and restore default value.
     * @param e Focus event object
     */
    void jTextField2_focusLost(FocusEvent e) {
        jTextField2.setText(jTextField2.getText().trim());
        // The length test is evaluated first, so parseInt never sees an empty string. For example,
        // "0" is below 1 and is replaced by the configured timeout, while "30" is kept.
        if (jTextField2.getText().length() == 0 ||
            Integer.parseInt(jTextField2.getText()) < 1) {
            // If jTextField2 is empty or less than 1, display default value.
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
            if(wizard) {
                jTextField2.setText(res.getPolicyProperty(pathTimeout));
            } else {
                jTextField2.setText(res.getProperty(pathTimeout));
            }
        }
    }

    /**
     * Focus lost event (count).
     * Check empty and restore default value.
     * @param e Focus event object
     */
    void jTextField3_focusLost(FocusEvent e) {
        jTextField3.setText(jTextField3.getText().trim());
        // Only an empty interval is refilled, so a value such as "0" is kept as typed.
        if(jTextField3.getText().length() == 0) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
            if(wizard) {
                jTextField3.setText(res.getPolicyProperty(pathFsckInterval));
            } else {
                jTextField3.setText(res.getProperty(pathFsckInterval));
            }
        }
    }

    /**
     * Caret update event (file system option).
     * @param e Caret event object
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        // Programmatic setText calls also move the caret. The focus-owner check ignores updates to
        // a field without focus, such as those from init, the Initialize button or dataReload.
        // Apply is only ever enabled here, never disabled, so typing the original text back leaves
        // Apply enabled.
        if(!jTextField1.isFocusOwner()) {
            return;
        }

        if(wizard) {
            return;
        }

        if(!jTextField1.getText().equals(textFieldBK1)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Caret update event (Timeout).
     * @param e Caret event object
     */
    void jTextField2_caretUpdate(CaretEvent e) {
        // Same rule as for the option field, compared against the timeout baseline.
        if(!jTextField2.isFocusOwner()) {
            return;
        }

        if(wizard) {
            return;
        }

        if(!jTextField2.getText().equals(textFieldBK2)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Caret update event (count).
     * @param e Caret event object
     */
    void jTextField3_caretUpdate(CaretEvent e) {
        // Same rule as for the option field, compared against the interval baseline.
        if(!jTextField3.isFocusOwner()) {
            return;
        }

        if(wizard) {
            return;
        }

        if(!jTextField3.getText().equals(textFieldBK3)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Action performed event (jCheckBoxFailure).
     * @param e Action event object
     */
    void jCheckBoxFailure_actionPerformed(ActionEvent e) {
        // Any click outside wizard mode enables Apply, even a second click that restores the
        // original state.
        if(wizard) {
            return;
        }
        applyBtn.setEnabled(true);
    }

    /**
     * Action performed event (jCheckBoxRest).
     * @param e Action event object
     */
    void jCheckBoxRest_actionPerformed(ActionEvent e) {
        if(wizard) {
            return;
        }
        applyBtn.setEnabled(true);
    }

    /**
     * Action performed event (Initialize button).
     * @param e Action event object
     */
    void jButtonInit_actionPerformed(ActionEvent e) {
        // Always loads the policy values, in wizard mode too, then applies the same null and "1"
        // rules as init. While the button has focus, the setText calls do not enable Apply,
        // because the fields do not own focus.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
        jTextField1.setText(res.getPolicyProperty(pathOption));
        jTextField2.setText(res.getPolicyProperty(pathTimeout));
        jTextField3.setText(res.getPolicyProperty(pathFsckInterval));

        String strFsckBefore = res.getPolicyProperty(pathFsckTiming);
        String strFsckAfter = res.getPolicyProperty(pathMountAction);
        String strFsckRest = res.getPolicyProperty(pathFsckFixopt);
        int iFsckBefore;
        if(strFsckBefore != null) {
            iFsckBefore = Integer.parseInt(strFsckBefore);
        } else {
            iFsckBefore = 0;
        }

        // If the selection changes, the radio listener already enables Apply outside wizard mode.
        // The comparison below decides only for the text fields, the checkboxes and an unchanged
        // selection.
        setFsckBefore(iFsckBefore);

        if(strFsckAfter != null && Integer.parseInt(strFsckAfter) == 1) {
            jCheckBoxFailure.setSelected(true);
        } else {
            jCheckBoxFailure.setSelected(false);
        }

        if(strFsckRest != null && Integer.parseInt(strFsckRest) == 1) {
            jCheckBoxRest.setSelected(true);
        } else {
            jCheckBoxRest.setSelected(false);
        }

        if(wizard) {
            return;
        }

        // Relies on the baselines that init set. If every value equals its baseline, Apply is left
        // as it was. For example, pressing Initialize twice with no edits in between does not
        // enable it a second time.
        if(textFieldBK1.equals(jTextField1.getText())&&
           textFieldBK2.equals(jTextField2.getText())&&
           textFieldBK3.equals(jTextField3.getText())&&
           fsckBeforeBK == iFsckBefore&&
           fsckAfterBK == jCheckBoxFailure.isSelected()&&
           fsckRestBK == jCheckBoxRest.isSelected()) {
            return;
        }
        applyBtn.setEnabled(true);
    }

    /**
     * Reload data.
     */
    public void dataReload() {
        // Restores the widgets to the last saved or loaded state. A changed radio selection fires
        // the shared handler, which enables Apply outside wizard mode. The checkbox and text
        // updates do not.
        jTextField1.setText(textFieldBK1);
        jTextField2.setText(textFieldBK2);
        jTextField3.setText(textFieldBK3);
        setFsckBefore(fsckBeforeBK);
        jCheckBoxFailure.setSelected(fsckAfterBK);
        jCheckBoxRest.setSelected(fsckRestBK);
    }

    /**
     * Reset data.
     */
    public void dataReset() {
        // Back up data
        textFieldBK1 = jTextField1.getText();
        // Takes the current widget values as the new baseline without writing to the
        // configuration. Later edits are then compared against these values.
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        fsckBeforeBK = getFsckBefore();
        fsckAfterBK = jCheckBoxFailure.isSelected();
        fsckRestBK = jCheckBoxRest.isSelected();
    }

    /**
     * Enable/disable components.
     */
    private void set2ndFunction(boolean bFlag) {
        // Set title color
        if(bFlag) {
            // Enabled titles take the text field's foreground colour. Disabled titles take the
            // look-and-feel's "Label.disabledForeground" colour.
            titledBorder1.setTitleColor(jTextField1.getForeground());
            titledBorder2.setTitleColor(jTextField1.getForeground());
            titledBorder3.setTitleColor(jTextField1.getForeground());
        } else {
            titledBorder1.setTitleColor(UIManager.getColor("Label.disabledForeground"));
            titledBorder2.setTitleColor(UIManager.getColor("Label.disabledForeground"));
            titledBorder3.setTitleColor(UIManager.getColor("Label.disabledForeground"));
        }

        // Set fsck before mount
        jRadioButtonFsckOn.setEnabled(bFlag);
        jRadioButtonFsckSpec.setEnabled(bFlag);
        jRadioButtonFsckOff.setEnabled(bFlag);
        jLabelCount.setEnabled(bFlag);
        jTextField3.setEnabled(bFlag);
        jLabelTime.setEnabled(bFlag);

        // Set fsck action
        jCheckBoxFailure.setEnabled(bFlag);
        jCheckBoxRest.setEnabled(bFlag);
    }

    /**
     * Get the value of radio buttons(FSCK action before mount).
     * @return 0:no action,1:every time,2:count
     */
    private int getFsckBefore() {
        // Checks "not execute" first. With no button selected, the result stays 0, the same code
        // as "not execute".
        int iFsckBefore = 0;
        if(jRadioButtonFsckOff.isSelected()) {
            iFsckBefore = 0;
        } else if(jRadioButtonFsckOn.isSelected()) {
            iFsckBefore = 1;
        } else if(jRadioButtonFsckSpec.isSelected()) {
            iFsckBefore = 2;
        }
        return iFsckBefore;
    }

    /**
     * Set value of radio buttons.
     * @param no FSCK mode 1:every time,0:no action,2:count
     */
    private void setFsckBefore(int no) {
        // The inverse of getFsckBefore. An unknown code such as 3 changes nothing, so the previous
        // selection, or none, remains.
        switch (no) {
            case 0:
                jRadioButtonFsckOff.setSelected(true);
                break;
            case 1:
                jRadioButtonFsckOn.setSelected(true);
                break;
            case 2:
                jRadioButtonFsckSpec.setSelected(true);
                break;
            default: // Nothing to do
        }
    }
}
