/*
 * Builds and drives a Swing tab that edits how a monitor resource reacts to a detected failure. It
 * covers the recovery target, a recovery action preset, the script, reactivation and failover
 * counts, the failover target server mode, the final action and several pre-action script flags.
 * The constructor lays out the widgets, and openCB stores the resource identity and runs init.
 * init loads values from policy defaults (wizard) or stored properties and derives the preset from
 * them. Listeners keep the apply button in step, guarded by isFirst while values load.
 * applyBeforeCB validates, and applyCB writes every value back to the monitor resource.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import fenrilor.JComboBoxMonitorRecoveryAction;
import fenrilor.PropCommonScript;

import tordenor.PropMonitorResBrowse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/*
 * モニタリソース詳細　障害検出タブ
 */
public class TabMonResFailDetectWin extends JPanel implements CalnotiaPlugIF{
    /**
     * Layout managers, panels and borders declared from here on are wired together only in jbInit.
     * init later moves or removes several panels depending on the view mode, so their final
     * placement is decided there rather than by these declarations.
     */
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JLabel jLabelFinalAction = new JLabel();
    private BorderLayout borderLayout5 = new BorderLayout();
    /**
     * Final action list. init copies its full item list into comboData once, and setComboBox later
     * rebuilds it with a subset chosen by the recovery target type. The same index therefore
     * stands for different action codes depending on that type.
     */
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel101 = new JPanel();
    private JButton jButtonBrowse = new JButton();
    /**
     * Read-only display of the recovery target; setRecoveryTarget fills it and the Browse dialog
     * is the only way the user changes it. checkInputDatas and applyBeforeCB treat an empty text
     * as no target chosen.
     */
    private JTextField jTextField1 = new JTextField();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabelRecvResc = new JLabel();
    private Border border1;
    private Border border2;
    private Border border3;
    private JLabel jLabelReActThre = new JLabel();
    private JLabel jLabelFailThrTim = new JLabel();
    /**
     * Failover count field, used only when jRadioButtonNum is selected; the other radio button
     * stands for the value -1 in the failover threshold property.
     */
    private JTextField jTextField4 = new JTextField();
    private JLabel jLabelFailoThreh = new JLabel();
    /**
     * Reactivation count field, loaded from and saved to the restart threshold property.
     */
    private JTextField jTextField3 = new JTextField();
    private JPanel jPanel8 = new JPanel();
    private JLabel jLabelReActTim = new JLabel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JPanel jPanel10 = new JPanel();
    private JButton jButtonServer = new JButton();
    private JLabel jLabelTheSerWhiPerMon = new JLabel();
    private BorderLayout borderLayout8 = new BorderLayout();

    /**
     * Snapshot of every final action item, taken in init before any filtering; comboNum is its
     * length. setComboBox rebuilds jComboBox1 from this array, so it must be filled before the
     * first setComboBox call.
     */
    private String[] comboData = null;
    private int comboNum = 0;
    /**
     * True in the wizard, where values come from policy defaults, the apply button tracks
     * checkInputDatas and the script dialog is reused. False in the property dialog, where values
     * come from stored properties and any edit enables the apply button.
     */
    private boolean wizard = true;
    /**
     * Apply button handed in by the first openCB. While it is null, init has not run yet, and
     * openCB uses this to decide whether to initialise.
     */
    private javax.swing.JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    /**
     * Identity of the monitor resource being edited. Each CalnotiaCfgMonRes read or write here is
     * built from these two values, and resType also selects the view mode and the special cases
     * userw and mdnw.
     */
    private String resName = null;
    private String resType = null;
    /**
     * Working recovery target. A type of grp with an empty name means all groups. Both parts empty
     * means no target yet, which applyCB stores as LocalServer of type cls.
     */
    private String recoverResName = null;
    private String recoverResType = null;
    private String textFieldBK10 = null;
    private String textFieldBK11 = null;
    /**
     * Last text seen by the caret handlers of jTextField2 to jTextField4. In the property dialog
     * the apply button is enabled only when the current text differs from this copy.
     */
    private String textFieldBK2 = null;
    private String textFieldBK3 = null;
    private String textFieldBK4 = null;
    /**
     * Count values remembered for the Custom recovery action. Switching to a preset and back to
     * Custom restores what the user had typed, instead of the numbers the preset forced.
     */
    private String keepTextField2 = null;
    private String keepTextField3 = null;
    private String keepTextField4 = null;
    /**
     * True while the Custom recovery action is selected. jComboBoxRecoveryAction_itemStateChanged
     * reads it before updating it, to know whether the counts about to be replaced were custom
     * ones.
     */
    private boolean isCustom = false;
    /**
     * Label shown in jTextField1 for the all-groups target. It is read from the registry entry of
     * PropMonitorResBrowse, with [All Groups] as fallback, and needdochange also compares target
     * names against it.
     */
    private String strAllGroups;

    /**
     * Layout and behaviour variants chosen in init: MRW when resType is mrw, otherwise SSS when
     * the head reports isSSS, otherwise CLS. setObjectsByRecoveryAction has one branch per mode.
     */
    private static final int VIEW_MODE_CLS = 0;
    private static final int VIEW_MODE_SSS = 1;
    private static final int VIEW_MODE_MRW = 2;
    private int viewMode = VIEW_MODE_CLS;
    /**
     * Stays true while openCB, and so init, changes widgets programmatically. Every listener
     * returns at once while it is true, so loading values neither marks the tab as changed nor
     * re-runs the preset logic.
     */
    private boolean isFirst = true;
    /**
     * Set by checkDisableType when resType appears in the configured disable list. enableFoCount
     * then stops forcing jRadioButtonNum, so the loaded threshold choice stays visible.
     */
    private boolean isDisableMode=false;
    /**
     * Parsed failover threshold and failover target mode as loaded by init; -1 stands for a
     * missing or non-numeric value.
     */
    private int foBK=0, modeBK=0;

    /**
     * Property paths relative to the monitor resource, built by concatenation. For example,
     * pathReactiveThres becomes emergency/threshold/restart and pathRecoverResName becomes
     * relation/name.
     */
    private String pathEmergency = new String("emergency");
    private String pathRelationS = new String("relation/");
    private String pathEmergencyS=pathEmergency+"/";
    private String pathEmThresholdS=pathEmergencyS+"threshold"+"/";
    private String pathRecoverResName = pathRelationS + "name";
    private String pathRecoverResType = pathRelationS + "type";
    private String pathReactiveThres = pathEmThresholdS + "restart";
    private String pathFOThres = pathEmThresholdS + "fo";
    private String pathAction = pathEmergencyS + "action";
    private String pathMode = pathEmergencyS + "mode";
    private String pathPreAct = pathEmergencyS + "preaction" + "/" + "use";
    private String pathMigration = pathEmergencyS + "prefailover" + "/" + "migration";
    private String pathReScCount = pathEmergencyS + "threshold" + "/" + "script";
    private String pathScBfRe = pathEmergencyS + "preaction" + "/" + "userestart";
    private String pathScBfFO = pathEmergencyS + "preaction" + "/" + "usefailover";
    private String pathAnotherSrvGrpFO = pathEmergencyS + "site";

    /**
     * Registry property holding the all-groups label; it is read under the key made from
     * PropMonitorResBrowse's class name.
     */
    private static final String PROP_NAME_ALLGROUPS = "allgroups";

    /**
     * Last element of the cluster policy path that lists the monitor types for which this tab is
     * shown read-only.
     */
    private static final String PROP_NAME_DISABLETYPE = "disabletype";

    /**
     * Values stored for on/off flags. Each checkbox is written as 1 when selected and 0 otherwise,
     * and when loading only the exact string 1 reads back as selected.
     */
    private static final String SCRIPT_USE="1";
    private static final String SCRIPT_NOUSE="0";
    private static final String MIGRATION_USE="1";
    private static final String MIGRATION_NOUSE="0";
    private static final String SCRIPT_BF_RE_USE="1";
    private static final String SCRIPT_BF_RE_NOUSE="0";
    private static final String SCRIPT_BF_FO_USE="1";
    private static final String SCRIPT_BF_FO_NOUSE="0";
    private static final String ANOTHER_SRVGRP_FO_USE="1";
    private static final String ANOTHER_SRVGRP_FO_NOUSE="0";
    /**
     * Codes exchanged with jComboBoxRecoveryAction through setSelectedAction and
     * getSelectedAction. init derives one of them from the three counts and the action property,
     * and setObjectsByRecoveryAction turns each back into fixed counts and enabled controls.
     */
    public static final int RECOVER_ACTION_SCRIPT = 0;
    public static final int RECOVER_ACTION_FO = 1;
    public static final int RECOVER_ACTION_RES_FO = 2;
    public static final int RECOVER_ACTION_RES = 3;
    public static final int RECOVER_ACTION_FINAL = 4;
    public static final int RECOVER_ACTION_CUSTOM = 5;
    /**
     * Script settings dialog opened by jButtonSet. In the wizard one instance is kept, so that
     * applyCB can push its data with setTuningData.
     */
    private PropCommonScript dlgScr = null;
    /**
     * Owner for the message boxes shown during validation: the tab itself in the wizard, otherwise
     * the owner dialog. It is set near the end of init, in the userw branch as well.
     */
    private Component parent;
    private JPanel jPanel11 = new JPanel();
    private BorderLayout borderLayout9 = new BorderLayout();
    /**
     * True when resType is userw. init then blanks and disables everything, and applyBeforeCB and
     * applyCB return at once, so nothing is validated or written.
     */
    private boolean isUserw = false;
    /**
     * Builds the widget tree only; values are loaded later by openCB. An exception from jbInit is
     * printed and not rethrown, so the panel may be left partly built.
     */
    public TabMonResFailDetectWin(boolean wiz,CalnotiaHead clpHead) {
        this.wizard = wiz;
        this.clpHead = clpHead;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private JPanel jPanel12 = new JPanel();
    private JPanel jPanel13 = new JPanel();
    private JRadioButton jRadioButtonSvNum = new JRadioButton();
    private JRadioButton jRadioButtonNum = new JRadioButton();
    private BorderLayout borderLayout10 = new BorderLayout();
    private BorderLayout borderLayout11 = new BorderLayout();
    /**
     * Empty borders that indent the failover count rows and the Setting button row by 40 pixels on
     * the left.
     */
    private Border border4 = BorderFactory.createEmptyBorder(0,40,0,0); //top,left,bottom,right
    private Border border5 = BorderFactory.createEmptyBorder(0,40,0,10); //top,left,bottom,right
    private Border border6 = BorderFactory.createEmptyBorder(0,40,0,5); //top,left,bottom,right
    private Border border7 = BorderFactory.createEmptyBorder(0,40,0,5); //top,left,bottom,right
    private Border border16 = BorderFactory.createEmptyBorder(7,0,7,0); //top,left,bottom,right

    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private JPanel jPanel15 = new JPanel();
    private JPanel jPanel103 = new JPanel();
    private BorderLayout borderLayout111 = new BorderLayout();
    private BorderLayout borderLayout12 = new BorderLayout();
    private JLabel jLabelFOTargetSrv = new JLabel();
    private JRadioButton jRadioButtonStable = new JRadioButton();
    private JRadioButton jRadioButtonMaxPrio = new JRadioButton();
    private ButtonGroup buttonGroup2 = new ButtonGroup();
    private JPanel jPanel14 = new JPanel();
    private BorderLayout borderLayout14 = new BorderLayout();
    private JCheckBox jCheckBoxScr = new JCheckBox();
    private JPanel jPanel18 = new JPanel();
    private JButton jButtonSet = new JButton();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel17 = new JPanel();
    private GridLayout gridLayout3 = new GridLayout();
    private JPanel jPanel19 = new JPanel();
    private JPanel jPanel20 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout13 = new BorderLayout();
    private JLabel jLabelRecoveryAction = new JLabel();
    private JComboBoxMonitorRecoveryAction jComboBoxRecoveryAction = new JComboBoxMonitorRecoveryAction();
    private JPanel jPanel21 = new JPanel();
    private BorderLayout borderLayout15 = new BorderLayout();
    private JPanel jPanel22 = new JPanel();
    private BorderLayout borderLayout16 = new BorderLayout();
    private JPanel jPanel23 = new JPanel();
    private GridLayout gridLayout4 = new GridLayout();
    /**
     * Etched borders framing the failover block, the final action block and the reactivation and
     * recovery script blocks.
     */
    private Border border8 = BorderFactory.createEtchedBorder(Color.white,new Color(168, 168, 168));
    private JPanel jPanel24 = new JPanel();
    private JCheckBox jCheckBoxMigrate = new JCheckBox();
    private BorderLayout borderLayout17 = new BorderLayout();
    private JPanel jPanel102 = new JPanel();
    private Border border9 = BorderFactory.createEtchedBorder(Color.white,new Color(168, 168, 168));
    private JPanel jPanel104 = new JPanel();
    private BorderLayout borderLayout20 = new BorderLayout();
    private JPanel jPanel105 = new JPanel();
    private JPanel jPanel106 = new JPanel();
    private JPanel jPanel107 = new JPanel();
    private JPanel jPanel108 = new JPanel();
    private Border border10 = BorderFactory.createEtchedBorder(Color.white,new Color(168, 168, 168));
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout18 = new BorderLayout();
    private Border border11 = BorderFactory.createEmptyBorder(3,0,3,0); /* top,left,bottom,right */
    private JPanel jPanel16 = new JPanel();
    private BorderLayout borderLayout21 = new BorderLayout();
    private BorderLayout borderLayout22 = new BorderLayout();
    private Border border12 = BorderFactory.createEmptyBorder(3,0,0,0); /* top,left,bottom,right */
    private BorderLayout borderLayout23 = new BorderLayout();
    private Border border13 = BorderFactory.createEmptyBorder(0,5,0,5); //top,left,bottom,right
    private JPanel jPanel25 = new JPanel();
    private BorderLayout borderLayout24 = new BorderLayout();
    /**
     * Package-private components from here on belong to the recovery script count row, the
     * script-before-reactivation and script-before-failover rows and the another-server-group row.
     */
    BorderLayout borderLayout25 = new BorderLayout();
    JPanel jPanel26 = new JPanel();
    JLabel jLabelReScCount = new JLabel();
    BorderLayout borderLayout26 = new BorderLayout();
    JPanel jPanel27 = new JPanel();
    JTextField jTextField2 = new JTextField();
    JLabel jLabelReScTim = new JLabel();
    JPanel jPanel28 = new JPanel();
    BorderLayout borderLayout27 = new BorderLayout();
    JPanel jPanel29 = new JPanel();
    BorderLayout borderLayout28 = new BorderLayout();
    BorderLayout borderLayout29 = new BorderLayout();
    JPanel jPanel30 = new JPanel();
    BorderLayout borderLayout30 = new BorderLayout();
    JLabel jLabel3 = new JLabel();
    BorderLayout borderLayout31 = new BorderLayout();
    JPanel jPanel31 = new JPanel();
    BorderLayout borderLayout33 = new BorderLayout();
    JPanel jPanel32 = new JPanel();
    BorderLayout borderLayout32 = new BorderLayout();
    JPanel jPanel33 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel34 = new JPanel();
    BorderLayout borderLayout34 = new BorderLayout();
    JCheckBox jCheckBoxScBfRe = new JCheckBox();
    JPanel jPanel35 = new JPanel();
    JCheckBox jCheckBoxScBfFO = new JCheckBox();
    BorderLayout borderLayout35 = new BorderLayout();
    JPanel jPanel36 = new JPanel();
    BorderLayout borderLayout36 = new BorderLayout();
    BorderLayout borderLayout37 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout19 = new BorderLayout();
    BorderLayout borderLayout38 = new BorderLayout();
    JCheckBox jCheckBoxAnotherSrvGrpFO = new JCheckBox();
    BorderLayout borderLayout39 = new BorderLayout();
    BorderLayout borderLayout40 = new BorderLayout();
    BorderLayout borderLayout41 = new BorderLayout();

    /**
     * Stores the head and resource identity without building any widgets; getTarget needs nothing
     * else.
     */
    public TabMonResFailDetectWin(CalnotiaHead clpHead, String resName, String resType) {
        super();
        this.clpHead = clpHead;
        this.resName = resName;
        this.resType = resType;

    }

    /**
     * Returns a one-element array holding the stored recovery target name. It is read with
     * getProperty from the configuration, not from the policy defaults or from this tab's unsaved
     * state.
     */
    public String[] getTarget() {
        String[] ret = { null };
            CalnotiaCfgMonRes mr = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
            ret[0] = mr.getProperty(pathRecoverResName);
        return ret;
    }

    /**
     * Creates and nests all widgets with English default texts, which init later replaces from the
     * resource bundle. Each listener only forwards to a handler method below. The panel's own
     * GridBagLayout gets ten rows at the end. Panels added there leave the containers they were
     * added to earlier, because a Swing component has a single parent.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        border2 = BorderFactory.createEmptyBorder(0,10,0,10);
        border3 = BorderFactory.createEmptyBorder(5,0,5,0);

        jPanel1.setLayout(borderLayout37);
        jPanel9.setLayout(borderLayout5);
        jLabelFinalAction.setBorder(null);
        jLabelFinalAction.setPreferredSize(new Dimension(128, 17));
        jLabelFinalAction.setDisplayedMnemonic('0');
        jLabelFinalAction.setLabelFor(jComboBox1);
        jLabelFinalAction.setText("Final action(F)");
        jPanel4.setLayout(borderLayout4);
        jPanel101.setLayout(borderLayout41);
        jButtonBrowse.setMnemonic('0');
        jButtonBrowse.setText("Browse(W)");
        jButtonBrowse.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e) {
                jButtonBrowse_actionPerformed(e);
            }
        }
                                       );
        jLabelRecvResc.setText("Recover Target(R)");
        jLabelRecvResc.setPreferredSize(new Dimension(128, 17));
        jLabelRecvResc.setDisplayedMnemonic('0');
        jLabelRecvResc.setLabelFor(jTextField1);
        jLabelReActThre.setDisplayedMnemonic('0');
        jLabelReActThre.setLabelFor(jTextField3);
        jLabelReActThre.setText("Maximum Reactivation Count(E)");
        jLabelFailThrTim.setPreferredSize(new Dimension(32, 17));
        jLabelFailThrTim.setText("time");
        jTextField4.setPreferredSize(new Dimension(32, 21));
        jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
        // Caret events keep the apply button in step while typing; losing focus refills an emptied
        // field from the configuration.
        jTextField4.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e) {
                jTextField4_caretUpdate(e);
            }
        });
        jTextField4.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(FocusEvent e) {
                jTextField4_focusLost(e);
            }
        }
                                    );
        jLabelFailoThreh.setDisplayedMnemonic('0');
        jLabelFailoThreh.setLabelFor(null);
        jLabelFailoThreh.setText("Faileover  threshold(T)");
        jTextField3.setPreferredSize(new Dimension(32, 21));
        jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField3.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });
        jTextField3.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        }
                                    );
        jLabelReActTim.setPreferredSize(new Dimension(32, 17));
        jLabelReActTim.setText("time");
        jPanel5.setBorder(border13);
        jPanel5.setLayout(borderLayout7);
        jPanel7.setBorder(border13);
        jPanel7.setLayout(borderLayout6);
        // The server selection starts disabled, and init also hides the button together with its
        // label.
        jButtonServer.setEnabled(false);
        jButtonServer.setMnemonic('0');
        jButtonServer.setText("Server(S)");
        jButtonServer.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e) {
                jButtonServer_actionPerformed(e);
            }
        }
                                       );
        jPanel10.setLayout(borderLayout8);
        jLabelTheSerWhiPerMon.setText("The server which performs monitor resources can choose.");
        // The target can only be changed through the Browse dialog, which also sets recoverResName
        // and recoverResType.
        jTextField1.setEditable(false);
        jComboBox1.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jComboBox1_itemStateChanged(e);
            }
        }
                                  );
        jPanel11.setLayout(borderLayout9);
        jPanel13.setBorder(border4);
        jPanel13.setLayout(borderLayout10);
        jPanel12.setBorder(border5);
        jPanel12.setLayout(borderLayout11);
        jRadioButtonSvNum.setText("Such as much as the member of the servers");
        jRadioButtonSvNum.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jRadioButton1_itemStateChanged(e);
            }
        }
                                         );
        jRadioButtonNum.setText("Set Number");
        jRadioButtonNum.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jRadioButton2_itemStateChanged(e);
            }
        }
                                       );
        jPanel15.setLayout(borderLayout111);
        jLabelFOTargetSrv.setPreferredSize(new Dimension(165, 15));
        jLabelFOTargetSrv.setInputVerifier(null);
        jLabelFOTargetSrv.setLabelFor(jRadioButtonStable);
        jLabelFOTargetSrv.setText("Failover Target Server");
        jRadioButtonStable.setPreferredSize(new Dimension(145, 23));
        jRadioButtonStable.setActionCommand("Stable Server");
        jRadioButtonStable.setText("Stable Server(L)");
        jRadioButtonStable.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonStable_itemStateChanged(e);
            }
        }
                                          );
        jRadioButtonMaxPrio.setPreferredSize(new Dimension(200, 23));
        jRadioButtonMaxPrio.setActionCommand("Maximum Priority Server");
        jRadioButtonMaxPrio.setText("Maximum Priority Server(P)");
        jRadioButtonMaxPrio.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonMaxPrio_itemStateChanged(e);
            }
        }
                                           );
        jPanel14.setLayout(borderLayout14);
        jPanel14.setBorder(null);
        jCheckBoxScr.setText("Execute the script before the final action.");
        jCheckBoxScr.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxScr_itemStateChanged(e);
            }
        }
                                    );
        jButtonSet.setPreferredSize(new Dimension(140, 23));
        jButtonSet.setText("Setting");
        jButtonSet.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e) {
                jButtonSet_actionPerformed(e);
            }
        }
                                    );
                                    jPanel2.setLayout(borderLayout23);
        jPanel17.setLayout(gridLayout3);
        // Four rows for recovery action, recovery target, script count and the arrow; init drops
        // this to three in MRW mode.
        gridLayout3.setRows(4);
        jPanel19.setLayout(borderLayout2);
        jPanel20.setLayout(borderLayout13);
        jPanel20.setBorder(border2);
        jPanel19.setBorder(border2);
        jLabelRecoveryAction.setPreferredSize(new Dimension(128, 15));
        jLabelRecoveryAction.setLabelFor(jComboBoxRecoveryAction);
        jLabelRecoveryAction.setText("Recovery Action");
        jPanel21.setLayout(borderLayout15);
        jPanel22.setLayout(borderLayout16);
        jPanel22.setBorder(border2);
        jPanel23.setLayout(gridLayout4);
        jPanel23.setBorder(border8);
        // Five rows: script before failover, migration, failover target server, failover threshold
        // label and failover count. jbInit and init remove rows for standard heads and for MRW
        // mode and adjust this count to match.
        gridLayout4.setColumns(1);
        gridLayout4.setRows(5);
        jCheckBoxMigrate.setText("Execute Migration before Failover");
        jCheckBoxMigrate.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxMigrate_itemStateChanged(e);
            }
        }
                                        );
        jPanel24.setLayout(borderLayout17);
        jPanel102.setLayout(gridLayout1);
        jPanel102.setBorder(border9);
        jPanel104.setLayout(borderLayout20);
        jPanel104.setBorder(null);
        jPanel3.setLayout(borderLayout18);
        jPanel16.setLayout(borderLayout21);
        jPanel16.setBorder(border12);
        jPanel16.setMinimumSize(new Dimension(481, 150));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(TabMonResFailDetectWin.class.getResource("/calnotia/img/ar1.gif")));
        jLabel2.setBorder(border2);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel2.setIcon(new ImageIcon(TabMonResFailDetectWin.class.getResource("/calnotia/img/ar1.gif")));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel3.setIcon(new ImageIcon(TabMonResFailDetectWin.class.getResource("/calnotia/img/ar1.gif")));
        jPanel18.setLayout(borderLayout22);
        jPanel25.setLayout(borderLayout25);
        jPanel18.setBorder(border5);
        jLabelReScCount.setBorder(null);
        jLabelReScCount.setPreferredSize(new Dimension(129, 18));
        jLabelReScCount.setLabelFor(jTextField2);
        jLabelReScCount.setText("Recovery Script Count");
        jPanel26.setLayout(borderLayout26);
        jTextField2.setPreferredSize(new Dimension(32, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField2.setText("");
        jTextField2.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        }
                                    );
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        }
                                    );
        jLabelReScTim.setPreferredSize(new Dimension(32, 17));
        jLabelReScTim.setText("time");
        jPanel27.setBorder(null);
        jPanel17.setBorder(null);
        jPanel28.setLayout(borderLayout27);
        jPanel29.setLayout(borderLayout29);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("");
        jPanel30.setLayout(borderLayout31);
        jPanel31.setLayout(borderLayout33);
        jPanel31.setBorder(border10);
        jPanel30.setBorder(border12);
        jPanel26.setBorder(border13);
        jPanel32.setLayout(borderLayout32);
        jPanel33.setLayout(gridLayout2);
        gridLayout2.setRows(2);
        jPanel33.setBorder(border10);
        jPanel34.setLayout(borderLayout34);
        jCheckBoxScBfRe.setText("Execute the script before Reactivation");
        jCheckBoxScBfRe.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxScBfRe_itemStateChanged(e);
            }
        }
                                       );
        jCheckBoxScBfFO.setText("Execute the script before Failover");
        jCheckBoxScBfFO.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxScBfFO_itemStateChanged(e);
            }
        }
                                       );
        jPanel35.setLayout(borderLayout35);
        jPanel36.setLayout(borderLayout36);
        jPanel36.setBorder(border12);
        gridLayout1.setRows(2);
        jPanel9.setBorder(border1);
        jPanel11.setBorder(border3);
        jPanel3.setBorder(border3);
        jPanel4.setBorder(null);
        jPanel105.setLayout(borderLayout3);
        jPanel106.setLayout(borderLayout19);
        jPanel107.setLayout(borderLayout38);
        jCheckBoxAnotherSrvGrpFO.setText("jCheckBox1");
        jCheckBoxAnotherSrvGrpFO.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxAnotherSrvGrpFO_itemStateChanged(e);
            }
        }
                                    );
        jPanel108.setLayout(borderLayout39);
        jPanel103.setLayout(borderLayout40);
        jPanel28.setBorder(null);
        jPanel25.setBorder(border3);
        jPanel8.add(jTextField4, null);
        jPanel8.add(jLabelFailThrTim, null);
        jPanel10.add(jButtonServer, BorderLayout.EAST);
        jPanel5.add(jLabelReActThre, BorderLayout.CENTER);
        jPanel5.add(jPanel6, BorderLayout.EAST);
        jPanel6.add(jTextField3, null);
        jPanel6.add(jLabelReActTim, null);
        // The order of these adds fixes the row order inside jPanel23.
        jPanel23.add(jPanel35); //Script before FO
        jPanel23.add(jPanel24); //Migration
        jPanel23.add(jPanel15); //FO Target
        jPanel11.add(jTextField1, BorderLayout.CENTER);
        jPanel11.add(jButtonBrowse, BorderLayout.EAST);
        jPanel17.add(jPanel19);
        jPanel17.add(jPanel20);
        jPanel17.add(jPanel30);
        jPanel17.add(jPanel28);
        jPanel9.add(jLabelFinalAction, BorderLayout.WEST);
        jPanel9.add(jComboBox1, BorderLayout.CENTER);
        jPanel12.add(jRadioButtonNum, BorderLayout.CENTER);
        jPanel12.add(jPanel8, BorderLayout.EAST);

        // Each pair of radio buttons is mutually exclusive: failover count (as many as servers or
        // a set number) and failover target (stable or maximum priority).
        buttonGroup1.add(jRadioButtonSvNum);
        buttonGroup1.add(jRadioButtonNum);
        jPanel15.setBorder(border13);
        buttonGroup2.add(jRadioButtonStable);
        buttonGroup2.add(jRadioButtonMaxPrio);
        jPanel19.add(jLabelRecoveryAction, BorderLayout.WEST);
        jPanel20.add(jLabelRecvResc, BorderLayout.WEST);
        jPanel20.add(jPanel4, BorderLayout.CENTER);
        jPanel15.add(jLabelFOTargetSrv, BorderLayout.WEST);
        jPanel15.add(jPanel2, BorderLayout.CENTER);
        jPanel13.add(jRadioButtonSvNum, BorderLayout.WEST);
        jPanel13.add(jPanel12, BorderLayout.EAST);
        jComboBoxRecoveryAction.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e) {
                jComboBoxRecoveryAction_itemStateChanged(e);
            }
        }
                                               );
        jPanel3.add(jComboBoxRecoveryAction, BorderLayout.CENTER);
        jPanel19.add(jPanel3, BorderLayout.CENTER);
        jPanel4.add(jPanel11, BorderLayout.CENTER);
        jPanel2.add(jRadioButtonStable, BorderLayout.WEST);
        jPanel2.add(jRadioButtonMaxPrio, BorderLayout.EAST);
        jPanel23.add(jPanel7);
        jPanel7.add(jLabelFailoThreh,BorderLayout.CENTER);
        jPanel23.add(jPanel13);
        jPanel10.add(jLabelTheSerWhiPerMon,BorderLayout.WEST);

        jPanel25.add(jPanel10, BorderLayout.CENTER);
        jPanel25.add(jPanel18, BorderLayout.SOUTH);
        jPanel18.add(jButtonSet,BorderLayout.EAST);
        jPanel26.add(jLabelReScCount, BorderLayout.CENTER);
        jPanel26.add(jPanel27, BorderLayout.EAST);
        jPanel27.add(jTextField2);
        jPanel27.add(jLabelReScTim);
        jPanel32.setBorder(BorderFactory.createLineBorder(Color.red));
        jPanel28.add(jLabel3, BorderLayout.CENTER);
        jPanel29.add(jPanel17, BorderLayout.CENTER);
        jPanel30.add(jPanel31, BorderLayout.CENTER);
        jPanel31.add(jPanel26, BorderLayout.CENTER);
        jPanel32.add(jPanel36, BorderLayout.NORTH);

        jPanel33.add(jPanel34);
        jPanel34.add(jCheckBoxScBfRe, BorderLayout.WEST);
        jPanel33.add(jPanel5);
        jPanel24.add(jCheckBoxMigrate, BorderLayout.CENTER);
        jPanel16.add(jPanel23, BorderLayout.CENTER);
        jPanel32.add(jPanel21, BorderLayout.CENTER);
        jPanel36.add(jPanel33, BorderLayout.CENTER);

        jPanel21.add(jPanel103, BorderLayout.NORTH);
        jPanel21.add(jPanel105, BorderLayout.CENTER);
        jPanel102.add(jPanel14);
        jPanel14.add(jCheckBoxScr, BorderLayout.WEST);
        jPanel102.add(jPanel104);
        jPanel104.add(jPanel9, BorderLayout.CENTER);
        jPanel22.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel101, BorderLayout.NORTH);
        jPanel35.add(jCheckBoxScBfFO, BorderLayout.CENTER);
        jPanel106.add(jPanel22, BorderLayout.CENTER);
        jPanel105.add(jPanel16, BorderLayout.NORTH);
        jPanel105.add(jPanel106, BorderLayout.CENTER);
        jPanel1.add(jPanel107, BorderLayout.CENTER);
        jPanel107.add(jPanel102, BorderLayout.NORTH);
        jPanel108.add(jCheckBoxAnotherSrvGrpFO, BorderLayout.CENTER);
        jPanel103.add(jLabel2, BorderLayout.CENTER);
        jPanel101.add(jLabel1, BorderLayout.CENTER);
            // Rows 0 to 9 each take the full width, and weighty shares out spare height. The
            // weights sum to 10.5, so jPanel23 gets 3/10.5 of it. Panels added here, such as
            // jPanel23 or jPanel33, are moved out of the panels they were added to above.
            this.setLayout(new GridBagLayout());
            this.add(jPanel19,           new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            this.add(jPanel20,           new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            this.add(jPanel30,           new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
            this.add(jPanel28,           new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 2, 10), 0, 0));
            this.add(jPanel33,           new GridBagConstraints(0, 4, 1, 1, 1.0, 2.0
                    ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
            this.add(jPanel103,           new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 2, 10), 0, 0));
            this.add(jPanel23,           new GridBagConstraints(0, 6, 1, 1, 1.0, 3.0
                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
            this.add(jPanel101, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 2, 10), 0, 0));

            this.add(jPanel102,           new GridBagConstraints(0, 8, 1, 1, 1.0, 1.5
                    ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));

            this.add(jPanel25,           new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));




        // Standard heads get no migration row and no failover target server row, so both are
        // removed and the grid shrinks to three rows.
        if(clpHead.isStandard()){
            gridLayout4.setRows(3);
            jPanel23.remove(jPanel24);
            jPanel23.remove(jPanel15);
        }
    }

    /**
     * Runs on the first openCB and again whenever the resource type changes. It localises texts,
     * picks the view mode, rearranges rows for MRW, loads values and derives the recovery action.
     * It then applies that action's presets, and finally the SSS, disable-list and mdnw
     * restrictions, in that order so later steps override earlier enables.
     */
    private void init(){
        ResourceBundle rb = clpHead.getI18N();
        // Texts come from the head's bundle, keyed by this class and the component name;
        // jCheckBoxScr is relabelled again in MRW mode.
        CalnotiaI18N.setBundle( jButtonBrowse, rb, getClass().toString(), "jButtonBrowse" );

        CalnotiaI18N.setBundle( jButtonServer, rb, getClass().toString(), "jButtonServer" );

        CalnotiaI18N.setBundle( jLabelFOTargetSrv, rb, getClass().toString(), "jLabelFOTargetSrv" );

        CalnotiaI18N.setBundle( jLabelFailoThreh, rb, getClass().toString(), "jLabelFailoThreh" );

        CalnotiaI18N.setBundle( jLabelFailThrTim, rb, getClass().toString(), "jLabelFailThrTim" );

        CalnotiaI18N.setBundle( jLabelFinalAction, rb, getClass().toString(), "jLabelFinalAction" );

        CalnotiaI18N.setBundle( jLabelReActThre, rb, getClass().toString(), "jLabelReActThre" );

        CalnotiaI18N.setBundle( jLabelReActTim, rb, getClass().toString(), "jLabelReActTim" );

        CalnotiaI18N.setBundle( jLabelRecvResc, rb, getClass().toString(), "jLabelRecvResc" );

        CalnotiaI18N.setBundle( jLabelTheSerWhiPerMon, rb, getClass().toString(), "jLabelTheSerWhiPerMon" );

        CalnotiaI18N.setBundle( jRadioButtonSvNum, rb, getClass().toString(), "jRadioButtonSvNum" );

        CalnotiaI18N.setBundle( jRadioButtonNum, rb, getClass().toString(), "jRadioButtonNum" );

        CalnotiaI18N.setBundle( jRadioButtonStable, rb, getClass().toString(), "jRadioButtonStable" );

        CalnotiaI18N.setBundle( jRadioButtonMaxPrio, rb, getClass().toString(), "jRadioButtonMaxPrio" );

        CalnotiaI18N.setBundle( jButtonSet, rb, getClass().toString(), "jButtonSet" );

        CalnotiaI18N.setBundle( jCheckBoxScr, rb, getClass().toString(), "jCheckBoxScr" );

        CalnotiaI18N.setBundle( jLabelRecoveryAction, rb, getClass().toString(), "jLabelRecoveryAction" );

        CalnotiaI18N.setBundle( jCheckBoxMigrate, rb, getClass().toString(), "jCheckBoxMigrate" );

        CalnotiaI18N.setBundle( jLabelReScCount, rb, getClass().toString(), "jLabelReScCount" );

        CalnotiaI18N.setBundle( jLabelReScTim, rb, getClass().toString(), "jLabelReScTim" );

        CalnotiaI18N.setBundle( jCheckBoxScBfRe, rb, getClass().toString(), "jCheckBoxScBfRe" );

        CalnotiaI18N.setBundle( jCheckBoxScBfFO, rb, getClass().toString(), "jCheckBoxScBfFO" );

        CalnotiaI18N.setBundle( jCheckBoxScr, rb, getClass().toString(), "jCheckBoxScr" );

        CalnotiaI18N.setBundle( jCheckBoxAnotherSrvGrpFO, rb, getClass().toString(), "jCheckBoxAnotherSrvGrpFO" );

        // A missing or empty registry value falls back to [All Groups].
        String regKey = CalnotiaReg.makeKey(PropMonitorResBrowse.class.toString() );
        this.strAllGroups = CalnotiaReg.getValue( regKey, PROP_NAME_ALLGROUPS );
        if ( (this.strAllGroups == null) || (this.strAllGroups.length() == 0) )
          this.strAllGroups = "[All Groups]";

          // resType must be non-null here; openCB sets it before calling init.
          if (resType.equals("mrw")) {
            viewMode = VIEW_MODE_MRW;
          } else {
            if (clpHead.isSSS()) {
              viewMode = VIEW_MODE_SSS;
            } else {
              viewMode = VIEW_MODE_CLS;
            }
          }
        // MRW layout: the script count row goes away, and jPanel33 holds migration, failover
        // target and another-server-group in place of the reactivation rows. jPanel23 keeps only
        // the final action and the arrows are hidden. The single script checkbox then stands for
        // every script flag in applyCB.
        if (viewMode == VIEW_MODE_MRW){
             this.remove(jPanel30);
             jLabel3.setVisible(false);
             gridLayout3.setRows(3);
          //jPanel33
             jPanel33.remove(jPanel34);
             jPanel33.remove(jPanel5);
             gridLayout2.setRows(3);
             jPanel33.add(jPanel24); //Migration
             jPanel33.add(jPanel15); //FO Target
             jPanel33.add(jPanel108); //FO to another server group
          //jPanel23
             jPanel23.remove(jPanel35);
             jPanel23.remove(jPanel24); //Migration
             jPanel23.remove(jPanel15); //FO Target
             jPanel23.remove(jPanel7);//FO Threh
             jPanel23.remove(jPanel13); //FO count
             gridLayout4.setRows(1);
             jPanel23.add(jPanel104); //Final Action

             gridLayout1.setRows(1);
          //jPanel102
             jPanel102.remove(jPanel104); //Final Action

             jLabel1.setVisible(false);
             jLabel2.setVisible(false);

           CalnotiaI18N.setBundle(jCheckBoxScr, rb, getClass().toString(), "jCheckBoxScrBfReAct");

        }
        // The recovery action list depends on the head and resource type, so it is filled before
        // the derived action is selected.
        jComboBoxRecoveryAction.initComboBox(clpHead, resType);
        CalnotiaI18N.setBundle(jComboBox1, rb, getClass().toString(), "jComboBox1");

        // Copies the full, localised final action list before setComboBox filters it.
        this.comboNum = this.jComboBox1.getItemCount();
        comboData = new String[ this.comboNum ];

        for ( int i = 0 ; i < this.comboNum ; i++ ) {
            this.comboData[i] = this.jComboBox1.getItemAt(i).toString();
        }

        // The count fields use CalnotiaTextFormat documents of kind FmtNumeric; applyBeforeCB
        // still runs CalnotiaUtil.checkNumeric on them.
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));

        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));

        jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
        jButtonServer.setVisible(false);
        jLabelTheSerWhiPerMon.setVisible(false);

        String foThres=null;
        String foTgtSrv=null;
        String reactivateCount;
        int action;
        String useScript;
        String migration;
        String reScCount;
        String scBfRe;
        String scBfFO;
        String anotherSrvGrpFO;

        // userw resources get an empty, fully disabled tab. The backup copies are taken from the
        // blanked fields, and init returns before reading any configuration.
        if( this.isUserw ) {
          recoverResName = "";
          recoverResType = "";
          jLabelFailoThreh.setEnabled(false);
          jLabelFailThrTim.setEnabled(false);
          jLabelFinalAction.setEnabled(false);
          jLabelReActThre.setEnabled(false);
          jLabelReActTim.setEnabled(false);
          jLabelRecvResc.setEnabled(false);
          jLabelReScCount.setEnabled(false);
          jLabelReScTim.setEnabled(false);
          jTextField1.setEnabled(false);
          jTextField2.setText("");
          jTextField2.setEditable(false);
          jTextField2.setEnabled(false);
          jTextField3.setText("");
          jTextField3.setEditable(false);
          jTextField3.setEnabled(false);
          jTextField4.setText("");
          jTextField4.setEditable(false);
          jTextField4.setEnabled(false);
          jTextField1.setText("");
          jTextField1.setEnabled(false);
          jTextField2.setText("");
          jTextField2.setEnabled(false);
          jTextField3.setText("");
          jTextField3.setEditable(false);
          jTextField3.setEnabled(false);
          jTextField4.setText("");
          jTextField4.setEditable(false);
          jTextField4.setEnabled(false);
          jComboBox1.setSelectedIndex(0);
          jComboBox1.setEnabled(false);
          jButtonBrowse.setEnabled(false);
          jCheckBoxScr.setEnabled(false);
          jCheckBoxScBfRe.setEnabled(false);
          jCheckBoxScBfFO.setEnabled(false);
          jButtonSet.setEnabled(false);
          jLabelFOTargetSrv.setEnabled(false);
          textFieldBK10 = recoverResName;
          textFieldBK11 = recoverResType;
          textFieldBK2 = jTextField2.getText();
          textFieldBK3 = jTextField3.getText();
          textFieldBK4 = jTextField4.getText();
          jRadioButtonSvNum.setEnabled(false);
          jRadioButtonStable.setEnabled(false);
          jRadioButtonMaxPrio.setEnabled(false);
          jRadioButtonNum.setEnabled(false);
          jComboBoxRecoveryAction.setSelectedItem("");
          jLabelRecoveryAction.setEnabled(false);
          jComboBoxRecoveryAction.setEnabled(false);
          jCheckBoxMigrate.setEnabled(false);

          jLabelReScCount.setEnabled(false);
          jCheckBoxScBfRe.setEnabled(false);
          jCheckBoxScBfFO.setEnabled(false);

          if ( this.wizard ) this.parent = this;
          else this.parent = this.clpHead.getOwnerDialog(this);

          return;
        }

        // In the wizard, values come from policy defaults and the target starts empty. In the
        // property dialog, stored values and the stored target are used. The action property must
        // hold an integer, since Integer.parseInt throws on null or other text.
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
        if ( this.wizard ) {
          recoverResName = "";
          recoverResType = "";
          reactivateCount = mon.getPolicyProperty(pathReactiveThres);
          foThres = mon.getPolicyProperty(pathFOThres);
          foTgtSrv = mon.getPolicyProperty(pathMode);
          action = Integer.parseInt(mon.getPolicyProperty(pathAction));
          useScript = mon.getPolicyProperty(pathPreAct);
          migration = mon.getPolicyProperty(pathMigration);
          reScCount = mon.getPolicyProperty(pathReScCount);
          // A missing script count is shown as 0 so the preset matching below can still recognise
          // it.
          if (reScCount == null || reScCount.length() == 0) reScCount = "0";
          scBfRe = mon.getPolicyProperty(pathScBfRe);
          scBfFO = mon.getPolicyProperty(pathScBfFO);
          anotherSrvGrpFO = mon.getPolicyProperty(pathAnotherSrvGrpFO);
        }
        else {
          recoverResName = mon.getProperty(pathRecoverResName);
          recoverResType = mon.getProperty(pathRecoverResType);
          reactivateCount = mon.getProperty(pathReactiveThres);
          foThres = mon.getProperty(pathFOThres);
          foTgtSrv = mon.getProperty(pathMode);
          action = Integer.parseInt(mon.getProperty(pathAction));
          useScript = mon.getProperty(pathPreAct);
          migration = mon.getProperty(pathMigration);
          reScCount = mon.getProperty(pathReScCount);
          if (reScCount == null || reScCount.length() == 0) {
            reScCount = "0";
          }
          scBfRe = mon.getProperty(pathScBfRe);
          scBfFO = mon.getProperty(pathScBfFO);
          anotherSrvGrpFO = mon.getProperty(pathAnotherSrvGrpFO);
        }
        // Shows the loaded target before the counts are filled.
        setRecoveryTarget();
        jTextField2.setText(reScCount);
        jTextField3.setText(reactivateCount );
        if(useScript != null && useScript.equals(SCRIPT_USE)){
          jCheckBoxScr.setSelected(true);
        }else{
          jCheckBoxScr.setSelected(false);
        }
        if(migration != null && migration.equals(MIGRATION_USE) ){
          jCheckBoxMigrate.setSelected(true);
        }else{
          jCheckBoxMigrate.setSelected(false);
        }

        // Failover target mode: 0 selects maximum priority. Anything else, including a missing
        // value parsed as -1, selects stable server.
        modeBK = getIntFromString(foTgtSrv);
        if(modeBK == 0){
          jRadioButtonMaxPrio.setSelected(true);
        }else{
          jRadioButtonStable.setSelected(true);
        }
        // A failover threshold of -1, which is also the result for a missing value, selects as
        // many as the servers and leaves the field blank. For example, 3 selects Set Number and
        // shows 3.
        foBK = getIntFromString(foThres) ;
        if(foBK == -1){
          jRadioButtonSvNum.setSelected(true);
          jTextField4.setText("");
        }else{
          jRadioButtonNum.setSelected(true);
          jTextField4.setText(Integer.toString(foBK));
        }

        if(scBfRe != null && scBfRe.equals(SCRIPT_BF_RE_USE)){
          jCheckBoxScBfRe.setSelected(true);
        }else{
          jCheckBoxScBfRe.setSelected(false);
        }
        if(scBfFO != null && scBfFO.equals(SCRIPT_BF_FO_USE)){
          jCheckBoxScBfFO.setSelected(true);
        }else{
          jCheckBoxScBfFO.setSelected(false);
        }

        if(anotherSrvGrpFO != null && anotherSrvGrpFO.equals(ANOTHER_SRVGRP_FO_USE)){
          jCheckBoxAnotherSrvGrpFO.setSelected(true);
        }else{
          jCheckBoxAnotherSrvGrpFO.setSelected(false);
        }

        // Enables the failover count field only when Set Number is chosen.
        setRadioButtons();

        // Derives the preset from the loaded counts and action code. For example, script 0,
        // restart 1 and failover 1 with action 1 give RECOVER_ACTION_RES_FO. A blank failover
        // field (as many as servers) never matches a preset, so it yields Custom. All zeros give
        // Final whatever the action, and script 1 alone maps to the script action only in MRW
        // mode.
        String scriptCount = jTextField2.getText();
        String restartCount = jTextField3.getText();
        String failoverCount = jTextField4.getText();

        int setAction;
        if(scriptCount.equals("0") && restartCount.equals("0")&& failoverCount.equals("1") && action == 1)setAction = RECOVER_ACTION_FO;
        else if (scriptCount.equals("0") && restartCount.equals("1")&& failoverCount.equals("1") && action == 1)setAction = RECOVER_ACTION_RES_FO;
        else if (scriptCount.equals("0") && restartCount.equals("1")&& failoverCount.equals("0") && action == 1)setAction = RECOVER_ACTION_RES;
        else if (scriptCount.equals("0") && restartCount.equals("0")&& failoverCount.equals("0"))setAction = RECOVER_ACTION_FINAL;
        else if (scriptCount.equals("1") && restartCount.equals("0")&& failoverCount.equals("0") && action == 1 && viewMode == VIEW_MODE_MRW)setAction = RECOVER_ACTION_SCRIPT;
        else {
          setAction = RECOVER_ACTION_CUSTOM;
          isCustom = true;
        }
        // isFirst is still true here, so the recovery action listener ignores this selection.
        jComboBoxRecoveryAction.setSelectedAction(setAction);
        // The final action list is rebuilt for the loaded target type before its index is chosen.
        setComboBox();
        // Backups and custom copies hold the loaded values, taken before
        // setObjectsByRecoveryAction may overwrite the fields with preset counts.
        textFieldBK10 = recoverResName;
        textFieldBK11 = recoverResType;
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        keepTextField2 = jTextField2.getText();
        keepTextField3 = jTextField3.getText();
        keepTextField4 = jTextField4.getText();
        // Maps the stored action code to an index in the filtered list. Across the three switches,
        // full-list item k stands for codes 1, 16, 2, 3, 4, 5, 6 for k = 0 to 6. cls drops items 1
        // and 2, so code 3 is index 1; grp drops item 1, so code 2 is index 1. An unmatched code
        // leaves the selection unchanged, and in the wizard the empty target type selects the last
        // switch.
        if (recoverResType.equals("cls")) {
          switch (action) {
            case 1:
              jComboBox1.setSelectedIndex(0);
              break;
            case 3:
              jComboBox1.setSelectedIndex(1);
              break;
            case 4:
              jComboBox1.setSelectedIndex(2);
              break;
            case 5:
              jComboBox1.setSelectedIndex(3);
              break;
            case 6:
              jComboBox1.setSelectedIndex(4);
              break;

            default:
              break;
          }
        }
        else if ( recoverResType.equals("grp") ) {
          switch (action) {
            case 1:
              jComboBox1.setSelectedIndex(0);
              break;
            case 2:
              jComboBox1.setSelectedIndex(1);
              break;
            case 3:
              jComboBox1.setSelectedIndex(2);
              break;
            case 4:
              jComboBox1.setSelectedIndex(3);
              break;
            case 5:
              jComboBox1.setSelectedIndex(4);
              break;
            case 6:
              jComboBox1.setSelectedIndex(5);
              break;
            default:
              break;
          }
        }
        else {
          switch (action) {
            case 1:
              jComboBox1.setSelectedIndex(0);
              break;
            case 2:
              jComboBox1.setSelectedIndex(2);
              break;
            case 3:
              jComboBox1.setSelectedIndex(3);
              break;
            case 4:
              jComboBox1.setSelectedIndex(4);
              break;
            case 5:
              jComboBox1.setSelectedIndex(5);
              break;
            case 6:
              jComboBox1.setSelectedIndex(6);
              break;
            case 16:
              jComboBox1.setSelectedIndex(1);
              break;
            default:
              break;
          }
        }
        // Applies the enables and forced values of the derived action. For the Failover and
        // Reactivate presets in CLS mode, this also resets the final action to index 0.
        setObjectsByRecoveryAction(jComboBoxRecoveryAction.getSelectedAction());

        if ( this.wizard ) this.parent = this;
        else this.parent = this.clpHead.getOwnerDialog(this);

        // SSS heads never allow failover settings, whatever the action.
        if (this.clpHead.isSSS()) {
            this.jLabelFailoThreh.setEnabled(false);
            this.jLabelFailThrTim.setEnabled(false);
            this.jLabelFOTargetSrv.setEnabled(false);
            this.jRadioButtonStable.setEnabled(false);
            this.jRadioButtonMaxPrio.setEnabled(false);
            this.jRadioButtonNum.setEnabled(false);
            this.jRadioButtonSvNum.setEnabled(false);
            this.jTextField4.setEnabled(false);
            this.jCheckBoxMigrate.setEnabled(false);
        }

        // Checked after all other enabling, so a listed monitor type ends up read-only.
        checkDisableType();

        // mdnw monitors never offer a script before failover.
        if(this.resType.equals("mdnw")){
          enableScriptBfFO(false);
        }

    }

    /**
     * The first call stores the button and head and runs init. Later calls re-run init only when
     * the resource type differs, so the tab keeps its state when reopened for the same type.
     * isFirst stays true throughout, so listeners ignore the programmatic changes. The apply
     * button and focus are then set for the wizard.
     */
    public void openCB(javax.swing.JButton btn, CalnotiaHead head, String resName, String resType , String serverName){

        boolean isChgType = false;
        // Compared before resType is overwritten; a null previous type counts as no change.
        if (this.resType != null) {
          if(!this.resType.equals(resType)) {
            isChgType = true;
          }
        }
        this.resName = resName;

        this.resType = resType;

        // Must be set before init, which branches on it.
        this.isUserw = this.resType.equals("userw");

        isFirst = true;

        if (applyBtn == null) {
            this.applyBtn = btn;
            this.clpHead = head;

            init();
        }
        else if(isChgType) {
            init();
        }
        isFirst = false;
        // In the wizard the apply button reflects checkInputDatas. userw is the exception: it has
        // nothing to validate and its apply button is always enabled.
        if(wizard && isDisableMode){
          applyBtn.setEnabled(checkInputDatas());
          jCheckBoxMigrate.requestFocusInWindow();
        }else{
          if(wizard && !isUserw){
            applyBtn.setEnabled(checkInputDatas());
            jButtonBrowse.requestFocusInWindow();
          }
          if(wizard && isUserw){
            applyBtn.setEnabled(true);
            applyBtn.requestFocusInWindow();
          }
        }


    }
    /**
     * Validates before applyCB; each failure shows one message box owned by parent and returns
     * false. Empty count fields are first refilled from the configuration and then checked as
     * numbers. Next the target must exist, and finally a target must be chosen and a Set Number
     * count must not be blank.
     */
    public boolean applyBeforeCB() {
        if (this.isUserw) return true;
        // The focus handlers ignore their event argument, so calling them with null refills any
        // empty field exactly as losing focus would.
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);
        /* textFieldの入力チェック */
        if ( !CalnotiaUtil.checkNumeric( this.clpHead, this.parent, this.clpHead.getTabTitle( this.wizard, this ), this.jTextField2 ) ) return false;
        if ( !CalnotiaUtil.checkNumeric( this.clpHead, this.parent, this.clpHead.getTabTitle( this.wizard, this ), this.jTextField3 ) ) return false;
        if ( !CalnotiaUtil.checkNumeric( this.clpHead, this.parent, this.clpHead.getTabTitle( this.wizard, this ), this.jTextField4 ) ) return false;


        CalnotiaCfgClus clus = this.clpHead.getCfgCluster();
        // An empty group name means all groups and skips the existence check; a resource target
        // must exist in the cluster.
        if ( this.recoverResType.equals("grp") ) {
            if ( (this.recoverResName.length()>0) && !clus.isExistGroup(this.recoverResName) ) {
                WinMsgBox.showDialog( this.clpHead, this.parent, this.clpHead.getTabTitle( this.wizard, this ), 6001 );
                return false;
            }
        }
        else if ( this.recoverResType.equals("rsc") ) {
            if ( !clus.isExistResource( this.recoverResName ) ) {
                WinMsgBox.showDialog( this.clpHead, this.parent, this.clpHead.getTabTitle( this.wizard, this ), 6001 );
                return false;
            }
        }
        {
          // The same two rules apply for every action: an empty target text shows message 6002,
          // and Set Number with a blank count shows message 19. The listed actions return true
          // directly, and any other code reaches the same checks below.
          int recAction = this.jComboBoxRecoveryAction.getSelectedAction();
          if (recAction == RECOVER_ACTION_FO || recAction == RECOVER_ACTION_RES_FO || recAction == RECOVER_ACTION_RES || recAction == RECOVER_ACTION_CUSTOM || recAction == RECOVER_ACTION_SCRIPT) {
              if (this.jTextField1.getText().length() == 0) {
                  WinMsgBox.showDialog( this.clpHead, this.parent, this.clpHead.getTabTitle( this.wizard, this ), 6002 );
                  return false;
              }
              else {
                  if (this.jRadioButtonNum.isSelected() && this.jTextField4.getText().trim().length() == 0) {
                    WinMsgBox.showDialog(this.clpHead, this.parent,
                              clpHead.getTabTitle(wizard, this),
                              CalnotiaHead.getLabelForMsg(
                          this.jLabelFailoThreh.getText()),
                          19);
                      return false;
                  }
                }
              return true;
          }
          if (this.jTextField1.getText().length() == 0) {
              WinMsgBox.showDialog( this.clpHead, this.parent, this.clpHead.getTabTitle( this.wizard, this ), 6002 );
              return false;
          }
          if (this.jRadioButtonNum.isSelected() && this.jTextField4.getText().trim().length() == 0) {
              WinMsgBox.showDialog(this.clpHead, this.parent,
                        clpHead.getTabTitle(wizard, this),
                        CalnotiaHead.getLabelForMsg(
                    this.jLabelFailoThreh.getText()),
                    19);
              return false;
          }
      }
      return true;
    }

    /**
     * Writes every value of the tab to the monitor resource. It then refreshes the change-tracking
     * copies and, outside the wizard, disables the apply button. userw resources are skipped.
     */
    public void applyCB() {
        if (this.isUserw) return;
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
        // A target with no name and no type is stored as LocalServer of type cls. A grp target
        // with an empty or null name is stored with an empty name, meaning all groups.
        if (((recoverResType != null) && (recoverResType.length() != 0)) || ((recoverResName != null) && (recoverResName.length() != 0))) {
            if ((recoverResType != null) && (recoverResType.equals("grp")) && ((recoverResName == null) || (recoverResName.length() == 0))) {
              mon.setProperty(this.pathRecoverResName, "");
              mon.setProperty(this.pathRecoverResType, this.recoverResType);
            } else {
              mon.setProperty(this.pathRecoverResName, this.recoverResName);
              mon.setProperty(this.pathRecoverResType, this.recoverResType);
            }
        } else {
            mon.setProperty(this.pathRecoverResName, "LocalServer");
            mon.setProperty(this.pathRecoverResType, "cls");
        }
        /*
         * Set thresholds, final action and script options
         */
        {
          mon.setProperty(pathReScCount, jTextField2.getText());
          mon.setProperty(pathReactiveThres, jTextField3.getText());
          // As many as the servers is stored as -1, which init reads back as that choice.
          if(jRadioButtonNum.isSelected()){
            mon.setProperty(pathFOThres, jTextField4.getText());
          }else {
            mon.setProperty(pathFOThres, Integer.toString(-1));
          }
          // Mode 0 means maximum priority and 1 means stable server, the reverse of what init
          // reads.
          if(jRadioButtonMaxPrio.isSelected()){
            mon.setProperty(pathMode, "0");
          }else {
            mon.setProperty(pathMode, "1");
          }
          // Reverses the mapping in init: the selected index of the filtered list becomes the
          // action code. For example, index 1 gives 3 for a cls target, 2 for grp and 16 for any
          // other type.
          if ( recoverResType.equals("cls") ) {
            switch (jComboBox1.getSelectedIndex()) {
              case 0:
                mon.setProperty( pathAction, Integer.toString(1) );
                break;
              case 1:
                mon.setProperty( pathAction, Integer.toString(3) );
                break;
              case 2:
                mon.setProperty( pathAction, Integer.toString(4) );
                break;
              case 3:
                mon.setProperty( pathAction, Integer.toString(5) );
                break;
              case 4:
                mon.setProperty( pathAction, Integer.toString(6) );
                break;
            }
          }
          else if ( recoverResType.equals("grp") ) {
              switch (jComboBox1.getSelectedIndex()) {
                case 0:
                  mon.setProperty( pathAction, Integer.toString(1) );
                  break;
                case 1:
                  mon.setProperty( pathAction, Integer.toString(2) );
                  break;
                case 2:
                  mon.setProperty( pathAction, Integer.toString(3) );
                  break;
                case 3:
                  mon.setProperty( pathAction, Integer.toString(4) );
                  break;
                case 4:
                  mon.setProperty( pathAction, Integer.toString(5) );
                  break;
                case 5:
                  mon.setProperty( pathAction, Integer.toString(6) );
                  break;
              }
          }
          else {
              switch (jComboBox1.getSelectedIndex()) {
                case 0:
                  mon.setProperty( pathAction, Integer.toString(1) );
                  break;
                case 1:
                  mon.setProperty( pathAction, Integer.toString(16) );
                  break;
                case 2:
                  mon.setProperty( pathAction, Integer.toString(2) );
                  break;
                case 3:
                  mon.setProperty( pathAction, Integer.toString(3) );
                  break;
                case 4:
                  mon.setProperty( pathAction, Integer.toString(4) );
                  break;
                case 5:
                  mon.setProperty( pathAction, Integer.toString(5) );
                  break;
                case 6:
                  mon.setProperty( pathAction, Integer.toString(6) );
                  break;
              }
          }
          // In MRW mode the single script checkbox also sets both script-before flags, whose own
          // checkboxes are not shown there.
          if(jCheckBoxScr.isSelected()){
            mon.setProperty(pathPreAct, SCRIPT_USE);
            if(viewMode == VIEW_MODE_MRW){
              mon.setProperty(pathScBfRe, SCRIPT_BF_RE_USE);
              mon.setProperty(pathScBfFO, SCRIPT_BF_FO_USE);
            }
          }else{
            mon.setProperty(pathPreAct, SCRIPT_NOUSE);
            if(viewMode == VIEW_MODE_MRW){
              mon.setProperty(pathScBfRe, SCRIPT_BF_RE_NOUSE);
              mon.setProperty(pathScBfFO, SCRIPT_BF_FO_NOUSE);
            }
          }
          if(jCheckBoxMigrate.isSelected()){
            mon.setProperty(pathMigration,MIGRATION_USE);
          }else{
            mon.setProperty(pathMigration,MIGRATION_NOUSE);
          }
          // Outside MRW the two script-before checkboxes are written separately. The
          // another-server-group flag is written only in MRW and left untouched otherwise.
          if(viewMode != VIEW_MODE_MRW){
            if(jCheckBoxScBfRe.isSelected()){
              mon.setProperty(pathScBfRe, SCRIPT_BF_RE_USE);
            }else{
              mon.setProperty(pathScBfRe, SCRIPT_BF_RE_NOUSE);
            }
            if(jCheckBoxScBfFO.isSelected()){
              mon.setProperty(pathScBfFO, SCRIPT_BF_FO_USE);
            }else{
              mon.setProperty(pathScBfFO, SCRIPT_BF_FO_NOUSE);
            }
          }
          if(viewMode == VIEW_MODE_MRW){
            if(jCheckBoxAnotherSrvGrpFO.isSelected()){
              mon.setProperty(pathAnotherSrvGrpFO, ANOTHER_SRVGRP_FO_USE);
            }else{
              mon.setProperty(pathAnotherSrvGrpFO, ANOTHER_SRVGRP_FO_NOUSE);
            }
          }
        }


        // Only the wizard defers script settings, and they are stored only if the dialog was
        // confirmed.
        if ( this.dlgScr != null )
          if ( this.wizard && this.dlgScr.isOK() ) this.dlgScr.setTuningData( this.resName,this.resType );

        // When any script option is on and the resource has no preaction.bat yet, a default script
        // is created under the emergency path.
        if ( (jCheckBoxScr.isSelected()||jCheckBoxScBfFO.isSelected()||jCheckBoxScBfRe.isSelected()) && !PropCommonScript.hasScript(clpHead, null,resName,"preaction.bat") ) {
          PropCommonScript.setDefaultScript(clpHead, null,resName,resType,this.pathEmergency,"preaction.bat");
        }
        this.textFieldBK10 = this.recoverResName;
        this.textFieldBK11 = this.recoverResType;
        this.textFieldBK2 = this.jTextField2.getText();
        this.textFieldBK3 = this.jTextField3.getText();
        this.textFieldBK4 = this.jTextField4.getText();
        // Custom values are remembered only while Custom is the selected action, so a preset's
        // forced counts never replace them.
        if (this.isCustom) {
            this.keepTextField2 = this.jTextField2.getText();
            this.keepTextField3 = this.jTextField3.getText();
            this.keepTextField4 = this.jTextField4.getText();
        }

        if (!this.wizard) {
            this.applyBtn.setEnabled(false);
        }
    }
    /**
     * Closing the tab is never refused.
     */
    public boolean closeCB(){
        return true;
    }

    /**
     * Opens the target browser with the current target and an action index, then stores the chosen
     * target. It rebuilds the final action list, keeping the previous item if present, and
     * re-applies the preset. Thresholds are adjusted when the target switches to or from cls. A
     * cancelled dialog changes nothing.
     */
    void jButtonBrowse_actionPerformed(ActionEvent e) {
        boolean selroot = false, muse_sel;
        // Remembers whether the old target was cls, so that a switch can be detected after the
        // dialog closes.
        if( this.recoverResType.equals("cls") ) muse_sel = true;
        else muse_sel = false;


        Object selectedItem = this.jComboBox1.getSelectedItem();
        int rAction = this.jComboBoxRecoveryAction.getSelectedAction();
        // The dialog gets the action code minus one, floored at 0. For example, RES_FO (2) becomes
        // 1 and the script action (0) becomes 0.
        if (--rAction < 0) rAction = 0;

        // Null target parts become empty strings, so the dialog and the later equals calls get
        // strings.
        if ( this.recoverResName == null ) this.recoverResName = "";
        if ( this.recoverResType == null ) this.recoverResType = "";
        Dialog owner = this.clpHead.getOwnerDialog(this);
        clpHead.LOG(8, getClass().getName()+" :: " + "dlg new  name=["+this.recoverResName+"] type=["+this.recoverResType+"]");
        PropMonitorResBrowse dlg = new PropMonitorResBrowse(owner, this.clpHead, this.recoverResName, this.recoverResType, null, CalnotiaHead.getLabelForMsg(this.jLabelRecvResc.getText()), true, rAction);
        this.clpHead.showDialog(owner, dlg);
        if (!dlg.selectedOK) return;
        this.recoverResName = dlg.selectedItem;
        this.recoverResType = dlg.selectedType;
        this.textFieldBK10 = this.recoverResName;
        this.textFieldBK11 = this.recoverResType;
        clpHead.LOG(8, getClass().getName()+" :: " + "After dlg new  name=["+this.recoverResName+"] type=["+this.recoverResType+"]");
        this.setRecoveryTarget();
        this.setComboBox();
        setObjectsByRecoveryAction(jComboBoxRecoveryAction.getSelectedAction());
        // Reselects the final action chosen before browsing when the rebuilt list still contains
        // it; otherwise the list's current selection stays.
        int comboCounter = jComboBox1.getItemCount();
        for ( int i = 0 ; i < comboCounter ; i++ ) {
          if(jComboBox1.getItemAt(i).equals(selectedItem)){
            jComboBox1.setSelectedIndex(i);
            break;
          }
        }
      // Suppose the old target was cls and the recovery action combo's selected index equals
      // RECOVER_ACTION_CUSTOM. Moving away from cls then reloads the reactivation and failover
      // thresholds from the policy defaults, since the cls target had forced them to 0.
      if(muse_sel && !this.recoverResType.equals("cls") && jComboBoxRecoveryAction.getSelectedIndex() == RECOVER_ACTION_CUSTOM){
          CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
          jTextField3.setText(mon.getPolicyProperty(pathReactiveThres));
          String foTmp = mon.getPolicyProperty(pathFOThres);
          int iFoTmp = getIntFromString(foTmp);
          if(iFoTmp == -1){
            jRadioButtonSvNum.setSelected(true);
            jTextField4.setText("");
          }else{
            jRadioButtonNum.setSelected(true);
            jTextField4.setText(Integer.toString(iFoTmp));
          }
      }
      // Switching to a cls target forces reactivation to 0 and sets the failover count to Set
      // Number with 0.
      if(!muse_sel && this.recoverResType.equals("cls") ){
          jTextField3.setText("0");
          jRadioButtonNum.setSelected(true);
          jTextField4.setText("0");
      }

      if( this.wizard ) this.applyBtn.setEnabled(checkInputDatas());
      else this.applyBtn.setEnabled(true);
    }

    void jButtonServer_actionPerformed(ActionEvent e) {
    }

    private void setThreshold() {
        if (this.clpHead.isSSS()) return;
        boolean fg = this.recoverResType.equals("cls");
            this.jTextField3.setEditable(!fg);
            this.jTextField4.setEditable(!fg);
        this.jRadioButtonNum.setEnabled(!fg);
        this.jRadioButtonSvNum.setEnabled(!fg);
        this.jRadioButtonStable.setEnabled(!fg);
        this.jRadioButtonMaxPrio.setEnabled(!fg);
    }

    /**
     * Refills an emptied reactivation field, where spaces count as empty. In the wizard it uses
     * the policy default and rechecks the apply button; otherwise it uses the stored value.
     */
    void jTextField3_focusLost(FocusEvent e) {
      if(this.jTextField3.getText().trim().length() == 0){
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
        if( this.wizard ){
          jTextField3.setText(mon.getPolicyProperty(pathReactiveThres));
          applyBtn.setEnabled(checkInputDatas());
        }
        else {
          jTextField3.setText(mon.getProperty(pathReactiveThres));
        }
      }
    }

    /**
     * Refills an emptied failover count field, but only with a value that parses to something
     * other than -1. An as-many-as-servers or missing threshold leaves the field blank.
     */
    void jTextField4_focusLost(FocusEvent e) {
      if(this.jTextField4.getText().trim().length() == 0){
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
        if( this.wizard ){
          String sTmp = mon.getPolicyProperty(pathFOThres);
          if(getIntFromString(sTmp) != -1){
            jTextField4.setText(sTmp);
          }
        }
        else {
          String sTmp = mon.getProperty(pathFOThres);
          if(getIntFromString(sTmp) != -1){
            jTextField4.setText(sTmp);
          }
        }
      }
    }

    /**
     * Ignored during init and whenever the field lacks focus, so setText calls from presets do not
     * count as edits. In the property dialog this handler only ever enables the button, and only
     * when the text differs from the last copy seen.
     */
    void jTextField3_caretUpdate(CaretEvent e) {
        if (isFirst) return;
        if (!jTextField3.isFocusOwner()) return;
        if( this.wizard ) applyBtn.setEnabled(checkInputDatas());
        else {
          if (!jTextField3.getText().equals(textFieldBK3)) applyBtn.setEnabled(true);
        }
        textFieldBK3 = jTextField3.getText();
    }
    void jTextField4_caretUpdate(CaretEvent e) {
        if (isFirst) return;
        if (!jTextField4.isFocusOwner()) return;
        if( this.wizard ) applyBtn.setEnabled(checkInputDatas());
        else {
          if (!jTextField4.getText().equals(textFieldBK4)) applyBtn.setEnabled(true);
        }
        textFieldBK4 = jTextField4.getText();
    }

    /**
     * Any change of final action enables apply in the property dialog; the wizard rechecks
     * validity instead.
     */
    void jComboBox1_itemStateChanged(ItemEvent e) {
        if (isFirst) return;
        if( this.wizard ) applyBtn.setEnabled(checkInputDatas());
        else applyBtn.setEnabled(true);
    }


    /**
     * Wizard validity for the apply button; no message is shown. Both count fields must be
     * non-blank, and the failover count too when Set Number is chosen. The target text must be
     * non-empty for every action except the script action. A non-grp type with an empty name is
     * rejected.
     */
    private boolean checkInputDatas(){
      if(jTextField2.getText().trim().length() == 0){
        return false;
      }
      if(jTextField3.getText().trim().length() == 0){
        return false;
      }
      if(jTextField4.getText().trim().length() == 0 && jRadioButtonNum.isSelected()){
        return false;
      }
      {
          int recAction = this.jComboBoxRecoveryAction.getSelectedAction();
          switch (recAction) {
            case RECOVER_ACTION_FO:
            if (jTextField1.getText().length() == 0) return false;
            break;
            case RECOVER_ACTION_RES_FO:
            if (jTextField1.getText().length() == 0) return false;
            break;
            case RECOVER_ACTION_RES:
            if (jTextField1.getText().length() == 0) return false;
            break;
            case RECOVER_ACTION_FINAL:
            if (jTextField1.getText().length() == 0) return false;
            break;
            case RECOVER_ACTION_CUSTOM:
            if (jTextField1.getText().length() == 0) return false;
            break;
            default:
          }
      }
      // An empty name is allowed only for grp, where it means all groups. With both parts empty
      // this test passes, and the target text check above decides.
      if(recoverResType.length() > 0 && recoverResName.length() == 0 && !recoverResType.equals("grp")){
        return false;
      }
      return true;
    }

    /**
     * Rebuilds jComboBox1 from comboData for the current target type: cls skips full-list items 1
     * and 2, grp skips item 1, and any other type, including empty, gets them all. A null type
     * leaves the list untouched.
     */
    private void setComboBox() {
        if ( this.recoverResType == null ) return;
        this.jComboBox1.removeAllItems();
        if ( this.recoverResType.equals("cls") ) {
            for ( int i = 0 ; i < comboNum ; i++ )
                if (i == 1 || i == 2) continue;
                else jComboBox1.addItem( this.comboData[i] );
        }
        else if ( this.recoverResType.equals("grp") ) {
            for ( int i = 0 ; i < comboNum ; i++ )
                if ( i == 1 ) continue;
                else jComboBox1.addItem( this.comboData[i] );
        }
        else
            for ( int i = 0 ; i < comboNum ; i++ ) jComboBox1.addItem( this.comboData[i] );
    }


    public void jRadioButton1_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged();
    }

    public void jRadioButton2_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged();
    }
    /**
     * Shared by both failover count radio buttons: the count field follows the selection, then the
     * apply button is updated.
     */
    private void jRadioButtons_itemStateChanged(){
        if (isFirst) return;
        setRadioButtons();
        if( this.wizard ) applyBtn.setEnabled(checkInputDatas());
        else applyBtn.setEnabled(true);
    }

    /**
     * Parses a property value, returning -1 for null, empty or non-numeric text. For example,
     * "abc" gives -1 and "3" gives 3. A stored -1 therefore reads the same as a missing value.
     */
    private int getIntFromString(String str){
      int ret = -1;
      if (str == null || str.length() == 0) return ret;
      try {
        ret = Integer.parseInt(str);
      } catch (NumberFormatException e) {
        ret = -1;
      }
      return ret;
    }

    /**
     * Enables the failover count field and its unit label only for Set Number.
     */
    private void setRadioButtons() {
        boolean fg = this.jRadioButtonNum.isSelected();
        this.jLabelFailThrTim.setEnabled(fg);
        this.jTextField4.setEnabled(fg);

    }

    public void jRadioButtonMaxPrio_itemStateChanged(ItemEvent e) {
        jRadioButtons2_itemStateChanged();
    }
    public void jRadioButtonStable_itemStateChanged(ItemEvent e) {
        jRadioButtons2_itemStateChanged();
    }
    /**
     * Shared by both failover target radio buttons; only the apply button is updated.
     */
    private void jRadioButtons2_itemStateChanged(){
        if (isFirst) return;
        if( this.wizard ) applyBtn.setEnabled(checkInputDatas());
        else applyBtn.setEnabled(true);
    }

    /**
     * checkInputDatas reads no checkbox, so in the wizard a checkbox change cannot affect the
     * apply button and is ignored.
     */
    public void jCheckBoxScr_itemStateChanged(ItemEvent e) {
        if (isFirst) return;
        if( this.wizard ) return;
        else applyBtn.setEnabled(true);
    }

    /**
     * In the wizard one dialog is created on first use and reused, so its settings persist until
     * applyCB. In the property dialog a new one is made on each click.
     */
    public void jButtonSet_actionPerformed(ActionEvent e) {
        if ( this.wizard ) {
          if ( this.dlgScr == null ) dlgScr = new PropCommonScript(this.clpHead.getOwnerDialog(this) , this.clpHead, this.resName,this.resType,  wizard, null, "preaction.bat",this.pathEmergency);
        }
        else dlgScr = new PropCommonScript(this.clpHead.getOwnerDialog(this) , this.clpHead, this.resName,this.resType,  wizard, null, "preaction.bat",this.pathEmergency);

        clpHead.showDialog(this.clpHead.getOwnerDialog(this), this.dlgScr);
    }

    /**
     * Clears an all-groups target (grp with an empty name) when the chosen action is neither
     * Failover nor Custom. For example, switching to Reactivate empties the target and its text.
     */
    private void clearRecoveryTargetAtAllGroups() {
    if ( recoverResType != null && recoverResType.equals("grp") && (recoverResName == null || recoverResName.length() == 0) ){
        int rAction = this.jComboBoxRecoveryAction.getSelectedAction();
        if (rAction != RECOVER_ACTION_FO && rAction != RECOVER_ACTION_CUSTOM) { //All groups is kept only for Failover and Custom
          recoverResName = "";
          recoverResType = "";
          setRecoveryTarget();
        }
      }
    }
    /**
     * Order matters here. The final action list is rebuilt, and the counts are saved if the
     * previous action was Custom, since isCustom is not yet updated. They are restored if the new
     * action is Custom. Then an unfitting target is cleared, the target text refreshed and an
     * all-groups target dropped where not allowed. Finally the preset's enables and counts are
     * applied.
     */
    public void jComboBoxRecoveryAction_itemStateChanged(ItemEvent e) {
        if (isFirst) return;
        setComboBox();
        if(this.isCustom){
          keepTextField2 = jTextField2.getText();
          keepTextField3 = jTextField3.getText();
          keepTextField4 = jTextField4.getText();
        }
        if(jComboBoxRecoveryAction.getSelectedAction() == RECOVER_ACTION_CUSTOM){
          jTextField2.setText(keepTextField2);
          jTextField3.setText(keepTextField3);
          jTextField4.setText(keepTextField4);
          isCustom = true;
        }else{
          isCustom = false;
        }
        if(needdochange(jComboBoxRecoveryAction.getSelectedAction(),recoverResName, recoverResType)){
          recoverResName = "";
          recoverResType = "";
        }
        setRecoveryTarget();
        clearRecoveryTargetAtAllGroups();
        setObjectsByRecoveryAction(jComboBoxRecoveryAction.getSelectedAction());
        if( this.wizard ) applyBtn.setEnabled(checkInputDatas());
        else applyBtn.setEnabled(true);
    }


    /**
     * Returns true when the current target does not fit the action: Failover with cls; Reactivate
     * or Reactivate-then-Failover unless rsc or a grp whose name differs from the all-groups
     * label; Final unless cls or grp. It returns false for Custom or any other code. All groups is
     * held as an empty name, which never equals strAllGroups here, so
     * clearRecoveryTargetAtAllGroups handles that case.
     */
    private boolean needdochange(int selectedAction, String ResName, String ResType){
        boolean temp = false;
      switch(selectedAction){
        case RECOVER_ACTION_FO:  //Failover
        if( ResType.equals("cls")){
          temp = true;
        }else{
          temp = false;
        }
        break;
        case RECOVER_ACTION_RES_FO:  //Reactivate, then Failover
          if(ResType.equals("rsc")){
            temp = false;
          }else if(ResType.equals("grp") && !ResName.equals(strAllGroups)){
            temp = false;
          }else{
            temp = true;
          }
        break;
        case RECOVER_ACTION_RES:  //reactivate
        if(ResType.equals("rsc")){
          temp = false;
        }else if(ResType.equals("grp") && !ResName.equals(strAllGroups)){
          temp = false;
        }else{
          temp = true;
        }
        break;
        case RECOVER_ACTION_FINAL:
        if(ResType.equals("cls")){
          temp = false;
        }else if(ResType.equals("grp")){
          temp = false;
        }else{
          temp = true;
        }
        break;
        case RECOVER_ACTION_CUSTOM:
        temp = false;
        break;

      }
      return temp;
    }
    public void jCheckBoxMigrate_itemStateChanged(ItemEvent e) {
        if (isFirst) return;
        if( this.wizard ) return;
        else applyBtn.setEnabled(true);
    }

    /**
     * Sets enabled states and forced values for an action in the current view mode. Presets force
     * script/restart/failover counts to 0/0/1 for Failover, 0/1/1 for Reactivate-then-Failover,
     * 0/1/0 for Reactivate and 0/0/0 for Final, the same triples init maps back to these actions.
     * Checkboxes are cleared before being disabled, so no hidden option stays on.
     */
    private void setObjectsByRecoveryAction(int action){
      switch(viewMode){
        case VIEW_MODE_CLS:
          switch (action) {
            case RECOVER_ACTION_FO:
                this.enableRecoverScript(false);
                jCheckBoxScBfRe.setSelected(false);
                this.enableScriptBfRe(false);
                this.enableReactCount(false);
                this.enableScriptBfFO(true);
                this.enableMigrate(true);
                this.enableFoServer(false);
                this.enableFoCount(false);
                jComboBox1.setSelectedIndex(0);
                this.enableFinalAction(false);
                jTextField2.setText("0");
                jTextField3.setText("0");
                jTextField4.setText("1");
              break;
            case RECOVER_ACTION_RES_FO:
                this.enableRecoverScript(false);
                this.enableScriptBfRe(true);
                this.enableReactCount(false);
                this.enableScriptBfFO(true);
                this.enableMigrate(true);
                this.enableFoServer(false);
                this.enableFoCount(false);
                jComboBox1.setSelectedIndex(0);
                this.enableFinalAction(false);
                jTextField2.setText("0");
                jTextField3.setText("1");
                jTextField4.setText("1");
              break;
            case RECOVER_ACTION_RES:
                this.enableRecoverScript(false);
                this.enableScriptBfRe(true);
                this.enableReactCount(false);
                jCheckBoxScBfFO.setSelected(false);
                this.enableScriptBfFO(false);
                this.enableMigrate(false);
                this.enableFoServer(false);
                this.enableFoCount(false);
                jComboBox1.setSelectedIndex(0);
                this.enableFinalAction(false);
                jTextField2.setText("0");
                jTextField3.setText("1");
                jTextField4.setText("0");
              break;
            case RECOVER_ACTION_FINAL:
                this.enableRecoverScript(false);
                jCheckBoxScBfRe.setSelected(false);
                this.enableScriptBfRe(false);
                this.enableReactCount(false);
                jCheckBoxScBfFO.setSelected(false);
                this.enableScriptBfFO(false);
                this.enableMigrate(false);
                this.enableFoServer(false);
                this.enableFoCount(false);
                this.enableFinalAction(true);
                jTextField2.setText("0");
                jTextField3.setText("0");
                jTextField4.setText("0");

              break;
            case RECOVER_ACTION_CUSTOM:
              // Custom with a cls target: reactivation and failover options are off and their
              // counts set to 0. Custom with all groups: reactivation is off and 0, while the
              // failover options stay on. Any other target offers every option, subject to the
              // all-groups and migration checks in the enable helpers.
              if ( this.recoverResType.equals(new String("cls") )) {
                jCheckBoxScBfRe.setSelected(false);
                this.enableScriptBfRe(false);
                this.enableReactCount(false);
                jCheckBoxScBfFO.setSelected(false);
                this.enableScriptBfFO(false);
                this.enableMigrate(false);
                this.enableFoServer(false);
                this.enableFoCount(false);
                jTextField3.setText("0");
                jTextField4.setText("0");
              }else if( this.recoverResType.equals(new String("grp")) && (recoverResName == null || recoverResName.length() == 0) ){
                jCheckBoxScBfRe.setSelected(false);
                this.enableScriptBfRe(false);
                this.enableReactCount(false);
                jTextField3.setText("0");
                this.enableScriptBfFO(true);
                this.enableMigrate(true);
                this.enableFoCount(true);
                this.enableFoServer(true);

              }else{
                this.enableScriptBfRe(true);
                this.enableReactCount(true);
                this.enableScriptBfFO(true);
                this.enableMigrate(true);
                this.enableFoCount(true);
                this.enableFoServer(true);
              }
              this.enableRecoverScript(true);
              this.enableFinalAction(true);
              break;
          }
            break;
        // SSS mode never enables migration, the failover server or the failover count. Custom
        // there also forces the failover count to 0 and turns off the script before failover.
        case VIEW_MODE_SSS:
            switch (action) {
              case RECOVER_ACTION_FO:
                  this.enableRecoverScript(false);
                  jCheckBoxScBfRe.setSelected(false);
                  this.enableScriptBfRe(false);
                  this.enableReactCount(false);
                  this.enableScriptBfFO(true);
                  this.enableMigrate(false);
                  this.enableFoServer(false);
                  this.enableFoCount(false);
                  this.enableFinalAction(false);
                  jTextField2.setText("0");
                  jTextField3.setText("0");
                  jTextField4.setText("1");
                break;
              case RECOVER_ACTION_RES_FO:
                  this.enableRecoverScript(false);
                  this.enableScriptBfRe(true);
                  this.enableReactCount(false);
                  this.enableScriptBfFO(true);
                  this.enableMigrate(false);
                  this.enableFoServer(false);
                  this.enableFoCount(false);
                  this.enableFinalAction(false);
                  jTextField2.setText("0");
                  jTextField3.setText("1");
                  jTextField4.setText("1");
                break;
              case RECOVER_ACTION_RES:
                  this.enableRecoverScript(false);
                  this.enableScriptBfRe(true);
                  this.enableReactCount(false);
                  jCheckBoxScBfFO.setSelected(false);
                  this.enableScriptBfFO(false);
                  this.enableMigrate(false);
                  this.enableFoServer(false);
                  this.enableFoCount(false);
                  this.enableFinalAction(false);
                  jTextField2.setText("0");
                  jTextField3.setText("1");
                  jTextField4.setText("0");
                break;
              case RECOVER_ACTION_FINAL:
                  this.enableRecoverScript(false);
                  jCheckBoxScBfRe.setSelected(false);
                  this.enableScriptBfRe(false);
                  this.enableReactCount(false);
                  jCheckBoxScBfFO.setSelected(false);
                  this.enableScriptBfFO(false);
                  this.enableMigrate(false);
                  this.enableFoServer(false);
                  this.enableFoCount(false);
                  this.enableFinalAction(true);
                  jTextField2.setText("0");
                  jTextField3.setText("0");
                  jTextField4.setText("0");

                break;
              case RECOVER_ACTION_CUSTOM:
                  this.enableRecoverScript(true);
                  if ( this.recoverResType.equals(new String("cls") ) || (this.recoverResType.equals(new String("grp")) && (recoverResName == null || recoverResName.length() == 0))) {
                    jCheckBoxScBfRe.setSelected(false);
                    this.enableScriptBfRe(false);
                    this.enableReactCount(false);
                    jTextField3.setText("0");
                  }
                  else{
                    this.enableScriptBfRe(true);
                    this.enableReactCount(true);
                  }
                  jCheckBoxScBfFO.setSelected(false);
                  this.enableScriptBfFO(false);
                  this.enableMigrate(false);
                  this.enableFoServer(false);
                  this.enableFoCount(false);
                  this.enableFinalAction(true);
                  jTextField4.setText("0");
                break;
            }
          break;
        // The script action pins the target to LocalServer of type cls and locks Browse and the
        // script checkbox; every other action re-enables both. The another-server-group checkbox
        // is enabled only for Failover, Reactivate-then-Failover and Custom, and cleared
        // otherwise.
        case VIEW_MODE_MRW:
          switch (action) {
            case RECOVER_ACTION_SCRIPT:
              this.enableFoServer(false); //Failover tg server
              jCheckBoxAnotherSrvGrpFO.setSelected(false);
              jCheckBoxAnotherSrvGrpFO.setEnabled(false);
              this.enableMigrate(false); //migration
              this.enableFinalAction(false); //Final Action
              jTextField2.setText("1");
              jTextField3.setText("0");
              jTextField4.setText("0");
              recoverResName = "LocalServer";
              recoverResType = "cls";
              jTextField1.setText("LocalServer");
              jButtonBrowse.setEnabled(false);
              jCheckBoxScr.setSelected(false);
              jCheckBoxScr.setEnabled(false);
              break;
        case RECOVER_ACTION_FO:
              this.enableFoServer(true); //Failover tg server
              jCheckBoxAnotherSrvGrpFO.setEnabled(true);
              this.enableMigrate(true); //migration
              this.enableFinalAction(false); //Final Action
              jTextField2.setText("0");
              jTextField3.setText("0");
              jTextField4.setText("1");
              if(!jButtonBrowse.isEnabled()){jButtonBrowse.setEnabled(true);}
              if(!jCheckBoxScr.isEnabled()){jCheckBoxScr.setEnabled(true);}
            break;
        case RECOVER_ACTION_RES_FO:
              this.enableFoServer(true); //Failover tg server
              jCheckBoxAnotherSrvGrpFO.setEnabled(true);
              this.enableMigrate(true); //migration
              this.enableFinalAction(false); //Final Action
              jTextField2.setText("0");
              jTextField3.setText("1");
              jTextField4.setText("1");
              if(!jButtonBrowse.isEnabled()){jButtonBrowse.setEnabled(true);}
              if(!jCheckBoxScr.isEnabled()){jCheckBoxScr.setEnabled(true);}
            break;
        case RECOVER_ACTION_RES:
              this.enableFoServer(false); //Failover tg server
              jCheckBoxAnotherSrvGrpFO.setSelected(false);
              jCheckBoxAnotherSrvGrpFO.setEnabled(false);
              this.enableMigrate(false); //migration
              this.enableFinalAction(false); //Final Action
              jTextField2.setText("0");
              jTextField3.setText("1");
              jTextField4.setText("0");
              if(!jButtonBrowse.isEnabled()){jButtonBrowse.setEnabled(true);}
              if(!jCheckBoxScr.isEnabled()){jCheckBoxScr.setEnabled(true);}
            break;
        case RECOVER_ACTION_FINAL:
              this.enableFoServer(false); //Failover tg server
              jCheckBoxAnotherSrvGrpFO.setSelected(false);
              jCheckBoxAnotherSrvGrpFO.setEnabled(false);
              this.enableMigrate(false); //migration
              this.enableFinalAction(true);//Final Action
              jTextField2.setText("0");
              jTextField3.setText("0");
              jTextField4.setText("0");
              if(!jButtonBrowse.isEnabled()){jButtonBrowse.setEnabled(true);}
              if(!jCheckBoxScr.isEnabled()){jCheckBoxScr.setEnabled(true);}
            break;
        case RECOVER_ACTION_CUSTOM:
              this.enableFoServer(true);//Failover tg server
              jCheckBoxAnotherSrvGrpFO.setEnabled(true);
              this.enableMigrate(true);//migration
              this.enableFinalAction(true);//Final Action
              if(!jButtonBrowse.isEnabled()){jButtonBrowse.setEnabled(true);}
              if(!jCheckBoxScr.isEnabled()){jCheckBoxScr.setEnabled(true);}
            break;
          }
          break;
        }
    }

    /**
     * The recovery action combo and the target browse button are disabled only through
     * setDisableType.
     */
    private void enableRecoverAction(boolean b){
      this.jLabelRecoveryAction.setEnabled(b);
      this.jComboBoxRecoveryAction.setEnabled(b);
    }
    private void enableRecoverTarget(boolean b){
      this.jLabelRecvResc.setEnabled(b);
      this.jButtonBrowse.setEnabled(b);
    }
    /**
     * The reactivation count cannot be enabled for an all-groups target.
     */
    private void enableReactCount(boolean b){
      if(b == true && isAllGroupsSelected()){
        b = false;
      }
      this.jLabelReActThre.setEnabled(b);
      this.jLabelReActTim.setEnabled(b);
      this.jTextField3.setEnabled(b);
    }
    /**
     * Migration is enabled only if canMigrate finds a group that allows it.
     */
    private void enableMigrate(boolean b){
      if(b == true && !canMigrate()){
        b = false;
      }
      this.jCheckBoxMigrate.setEnabled(b);
    }
    private void enableFoServer(boolean b){
      this.jLabelFOTargetSrv.setEnabled(b);
      this.jRadioButtonStable.setEnabled(b);
      this.jRadioButtonMaxPrio.setEnabled(b);
    }
    /**
     * Enabling ties the count field to the Set Number radio. Disabling also selects Set Number
     * unless in disable mode. applyCB then stores the field text, for example 1 for the Failover
     * preset, instead of -1.
     */
    private void enableFoCount(boolean b){
      this.jLabelFailoThreh.setEnabled(b);
      if(b == true){
        boolean fg = jRadioButtonNum.isSelected();
        this.jLabelFailThrTim.setEnabled(fg);
        this.jTextField4.setEnabled(fg);
        this.jRadioButtonNum.setEnabled(true);
        this.jRadioButtonSvNum.setEnabled(true);
      }else{
        if(!isDisableMode)jRadioButtonNum.setSelected(true);
        this.jLabelFailThrTim.setEnabled(false);
        this.jTextField4.setEnabled(false);
        this.jRadioButtonNum.setEnabled(false);
        this.jRadioButtonSvNum.setEnabled(false);
      }
    }
    private void enableFinalAction(boolean b){
      this.jLabelFinalAction.setEnabled(b);
      this.jComboBox1.setEnabled(b);
    }

    private void enableScriptBfRe(boolean b){
      this.jCheckBoxScBfRe.setEnabled(b);
    }
    private void enableScriptBfFO(boolean b){
      this.jCheckBoxScBfFO.setEnabled(b);
    }
    /**
     * Controls the recovery script count row, which only Custom enables in the CLS and SSS modes.
     */
    private void enableRecoverScript(boolean b){
      this.jLabelReScCount.setEnabled(b);
      this.jLabelReScTim.setEnabled(b);
      this.jTextField2.setEnabled(b);
    }



    /**
     * cls shows LocalServer whatever the name, and grp with an empty name shows the all-groups
     * label. Any other target shows its name, and no name with no type gives empty text.
     */
    private void setRecoveryTarget(){
        if(((recoverResName != null) && (recoverResName.length() != 0)) || ((recoverResType != null) && (recoverResType.length() != 0))){
          if (recoverResType.equals("cls")) jTextField1.setText("LocalServer");
          else {
            if ( (recoverResType.equals("grp")) && ((recoverResName == null) || (recoverResName.length() == 0)) ) {
              this.jTextField1.setText(this.strAllGroups);
            } else {
              this.jTextField1.setText(recoverResName);
            }
          }
        }else{
          jTextField1.setText("");
        }
    }

    /**
     * True for a grp target with an empty or null name.
     */
    private boolean isAllGroupsSelected() {
      if (recoverResType == null) return false;
      if ( (recoverResType.equals("grp")) && ((recoverResName == null) || (recoverResName.length() == 0)) ) {
        return true;
      }
      return false;
    }
    /**
     * Only grp and rsc targets can migrate. A named group is asked directly, all groups qualifies
     * if any single group can, and a resource defers to its owner group.
     */
    private boolean canMigrate() {
        if ((recoverResType == null) || (recoverResType.length() == 0)) return false;
        if (!recoverResType.equals("grp") && !recoverResType.equals("rsc")) return false;
        if (recoverResType.equals("grp")) {
            if ((recoverResName != null) && (recoverResName.length() != 0)) {
                CalnotiaCfgGrp grp = new CalnotiaCfgGrp(this.clpHead.getCfgCluster(), recoverResName);
                if (grp.canMigrate()) return true;
            } else {
              this.clpHead.getCfgCluster();
              String[] grps = CalnotiaCfgClus.getGroupNames(this.clpHead);
                if ((grps != null) && (grps.length > 0)) {
                    for (int i = 0; i < grps.length; i++) {
                        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(this.clpHead.getCfgCluster(), grps[i]);
                        if (grp.canMigrate()) return true;
                    }
                }
            }
        }
        else if (recoverResType.equals("rsc")) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(this.clpHead.getCfgCluster(), recoverResName,
              this.clpHead.getCfgCluster().getTypeFromResource(recoverResName));

            String grpName = res.getOwnerGroup();
            CalnotiaCfgGrp grp = new CalnotiaCfgGrp(this.clpHead.getCfgCluster(), grpName);
            if (grp.canMigrate()) return true;
        }
        return false;
    }

    /**
     * Reads a comma-separated list of monitor types from the cluster policy, under this class's
     * registry key plus /disabletype. If resType equals any trimmed entry, the tab becomes
     * read-only. A missing or empty list is logged at level 4 and changes nothing.
     */
    private void checkDisableType() {
      String pathDisableType=CalnotiaReg.makeKey(this.getClass().toString())+"/"+PROP_NAME_DISABLETYPE;
      String disableTypes = this.clpHead.getCfgCluster().getPolicyProperty(pathDisableType);
      if(disableTypes == null){
        clpHead.LOG(4,"Cannot find DISABLE MONITOR TYPE.(tag)");
        return;
      }if(disableTypes.length() == 0){
        clpHead.LOG(4,"Cannot find DISABLE MONITOR TYPE.(value0)");
        return;
      }
      String[] types = disableTypes.split(",");
      for (String disableType : types) {
        if(resType.equals(disableType.trim())){
          isDisableMode =true;
          setDisableType();
          return;
        }
      }
    }
    /**
     * Disables the recovery action, target, script count, reactivation,
     * script-before-reactivation, migration, failover count, final action and failover server
     * controls. isDisableMode is set before this call, so enableFoCount keeps the loaded radio
     * selection.
     */
    public void setDisableType(){
      enableRecoverAction(false);
      enableRecoverTarget(false);
      enableRecoverScript(false);
      enableReactCount(false);
      enableScriptBfRe(false);
      enableMigrate(false);
      enableFoCount(false);
      enableFinalAction(false);
      enableFoServer(false);
    }

    /**
     * Like the other checkbox handlers: ignored while loading and in the wizard, otherwise it
     * enables the apply button.
     */
    public void jCheckBoxAnotherSrvGrpFO_itemStateChanged(ItemEvent e) {
    if (isFirst) return;

    if( this.wizard ) return;
    else applyBtn.setEnabled(true);
  }

  public void jCheckBoxScBfRe_itemStateChanged(ItemEvent e) {
      if (isFirst) return;

      if( this.wizard ) return;
      else applyBtn.setEnabled(true);
  }

  public void jCheckBoxScBfFO_itemStateChanged(ItemEvent e) {
      if (isFirst) return;
      if( this.wizard ) return;
      else applyBtn.setEnabled(true);
  }
  /**
   * Refills an emptied script count from the policy default or the stored value. Unlike the other
   * count fields, a field holding only spaces is not treated as empty here.
   */
  public void jTextField2_focusLost(FocusEvent e) {
    if(this.jTextField2.getText().length() == 0){
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
      if( this.wizard ){
        jTextField2.setText(mon.getPolicyProperty(pathReScCount));
        applyBtn.setEnabled(checkInputDatas());
      }
      else {
        jTextField2.setText(mon.getProperty(pathReScCount));
      }
    }
  }

  /**
   * Follows the same pattern as the other count fields' caret handlers, tracking the last text in
   * textFieldBK2.
   */
  public void jTextField2_caretUpdate(CaretEvent e) {
    if (isFirst) return;
    if (!jTextField2.isFocusOwner()) return;
    if( this.wizard ) applyBtn.setEnabled(checkInputDatas());
    else {
      if (!jTextField2.getText().equals(textFieldBK2)) applyBtn.setEnabled(true);
    }
    textFieldBK2 = jTextField2.getText();
  }
}
