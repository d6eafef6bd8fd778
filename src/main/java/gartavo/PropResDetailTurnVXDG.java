/*
 * Shows a modal two-tab dialog that edits one cluster resource's volume import and deport timeouts
 * and two import check boxes. It writes them back together with derived activation and
 * deactivation timeouts. The constructor builds the widgets in jbInit, then init loads values
 * through a CalnotiaCfgRes: policy properties in wizard mode, the resource's current properties
 * otherwise. The backup fields hold a snapshot of the last committed values. Edits are compared
 * against it to enable Apply, dataReset refreshes it after OK or Apply, and dataReload restores it
 * on Cancel, Escape or window close. setVolmgrType enables or disables the controls that apply to
 * only one volume manager type.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * Extends JDialog so that processWindowEvent can be overridden and a window close can be handled
 * the same way as Cancel.
 */
public class PropResDetailTurnVXDG extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private JButton jButtonApply = new JButton();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel9 = new JPanel();
    private JButton jButtonInitialize = new JButton();
    private FlowLayout flowLayout2 = new FlowLayout();
    private Border border2;
    /**
     * Supplies the cluster configuration, the I18N bundle, the escape-key registration and the tab
     * titles used in validation messages.
     */
    private CalnotiaHead clpHead = null;
    /**
     * resName and resType identify the resource for every CalnotiaCfgRes the dialog opens, whether
     * reading, initializing or writing.
     */
    private String resName = null;
    private String resType = null;
    /**
     * When true, values come from getPolicyProperty, Apply is never enabled, and OK does not write
     * the configuration itself.
     */
    private boolean wizard = false;
    /**
     * Set only by OK after validation passes; Cancel, Escape and window close leave it false.
     */
    private boolean selectOK = false;
    /**
     * The empty default matches neither volume manager constant, but enabling and disabling only
     * happens once setVolmgrType is called.
     */
    private String volmgrType = "";
    /**
     * Snapshot of the last committed state: checkBoxBK1/2 mirror jCheckBox1/2 and textFieldBK1..7
     * mirror jTextField1..7, compared by the caret and Initialize handlers and restored by
     * dataReload.
     */
    private boolean checkBoxBK1;
    private boolean checkBoxBK2;
    private String textFieldBK1;
    private String textFieldBK2;
    private String textFieldBK3;
    private String textFieldBK4;
    private String textFieldBK5;
    private String textFieldBK6;
    private String textFieldBK7;
    /**
     * Paths relative to the resource configuration. Import and export settings sit under
     * parameters/, while the act and deact timeouts are separate paths that receive only derived
     * values.
     */
    private String pathP = "parameters/";
    private String pathClear =  pathP + "import"                     + "/" + "clear";
    private String pathForce =  pathP + "import"                     + "/" + "force";
    private String pathIpTo  =  pathP + "import"                     + "/" + "timeout";
    /**
     * Start volumes is stored as import/timeout2, while stop volumes and flush use export/timeout3
     * and export/timeout2, so the field name does not follow the path name.
     */
    private String pathStartVol =   pathP + "import"                     + "/" + "timeout2";
    private String pathStopVol  =   pathP + "export"                     + "/" + "timeout3";
    private String pathFlush =  pathP + "export"                     + "/" + "timeout2";
    private String pathDpTo  =  pathP + "export"                     + "/" + "timeout";
    private String pathActTo = "act/timeout";
    private String pathDeaTo = "deact/timeout";
    /**
     * Read in setTuningData for the deactivation formula; no control in this dialog shows or
     * changes it.
     */
    private String pathExpForce =   pathP + "export"                     + "/" + "force";
    private String pathImportVolChkTimeout = pathP + "import" + "/" + "vgsto";
    private String pathExportVolChkTimeout = pathP + "export" + "/" + "vgsto";
    /**
     * Compared case-insensitively against volmgrType in setDisabledObjects.
     */
    private static final String VOLMGR_TYPE_VXVM = "VxVM";
    private static final String VOLMGR_TYPE_LVM = "LVM";
    /**
     * jCheckBox1 is the clear-host-ID option and jCheckBox2 the force option; both live on the
     * Import tab and are stored as "1" or "0".
     */
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JCheckBox jCheckBox2 = new JCheckBox();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JLabel jLabelVstartTo = new JLabel();
    private JPanel jPanel10 = new JPanel();
    /**
     * Text fields: 1 start volumes, 5 import and 6 import volume status on the Import tab; 2 stop
     * volumes, 3 flush, 4 deport and 7 export volume status on the Deport tab.
     */
    private JTextField jTextField1 = new JTextField();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JLabel jLabelVstartToSec = new JLabel();
    private JPanel jPanel12 = new JPanel();
    private BorderLayout borderLayout8 = new BorderLayout();
    private JPanel jPanel13 = new JPanel();
    private JPanel jPanel14 = new JPanel();
    private FlowLayout flowLayout3 = new FlowLayout();
    private JButton jButtonInitializeDep = new JButton();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel16 = new JPanel();
    private BorderLayout borderLayout9 = new BorderLayout();
    private JLabel jLabelVstopTo = new JLabel();
    private JPanel jPanel18 = new JPanel();
    private JLabel jLabelVstopToSec = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private JPanel jPanel19 = new JPanel();
    private BorderLayout borderLayout12 = new BorderLayout();
    private JPanel jPanel11 = new JPanel();
    private JPanel jPanel15 = new JPanel();
    private JLabel jLabelFlushTo = new JLabel();
    private BorderLayout borderLayout10 = new BorderLayout();
    private BorderLayout borderLayout11 = new BorderLayout();
    private JLabel jLabelDepTo = new JLabel();
    private JPanel jPanel17 = new JPanel();
    private JPanel jPanel20 = new JPanel();
    private JTextField jTextField3 = new JTextField();
    private JLabel jLabelFlushToSec = new JLabel();
    private JTextField jTextField4 = new JTextField();
    private JLabel jLabelDepToSec = new JLabel();
    private JPanel jPanel21 = new JPanel();
    private BorderLayout borderLayout13 = new BorderLayout();
    private JLabel jLabelImpTo = new JLabel();
    private JPanel jPanel22 = new JPanel();
    private JTextField jTextField5 = new JTextField();
    private JLabel jLabelImpToSec = new JLabel();
    private JLabel jLabelVstatusConfToImp = new JLabel();
    private JLabel jLabelVstatusConfToSecImp = new JLabel();
    private JPanel jPanel23 = new JPanel();
    private JPanel jPanel24 = new JPanel();
    private JTextField jTextField6 = new JTextField();
    private BorderLayout borderLayout14 = new BorderLayout();
    private JLabel jLabelVstatusConfToExp = new JLabel();
    private JLabel jLabelVstatusConfToSecExp = new JLabel();
    private JPanel jPanel25 = new JPanel();
    private JPanel jPanel26 = new JPanel();
    private JTextField jTextField7 = new JTextField();
    private BorderLayout borderLayout15 = new BorderLayout();

    public PropResDetailTurnVXDG(
        Dialog parent, CalnotiaHead calnotiaHead, 
        String name, String type, boolean wiz)
    throws HeadlessException {
        // The fields are assigned before jbInit and init because init reads clpHead, resName,
        // resType and wizard to load values.
        super(parent);
        this.clpHead  = calnotiaHead;
        this.resName  = name;
        this.resType  = type;
        this.wizard   = wiz;
        // Any exception from building or loading is only printed, so the dialog still exists but
        // may be partly initialized.
        try {
            jbInit();
            init();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers read this after the modal dialog returns to learn whether the user confirmed with
     * valid input.
     */
    public boolean isOK() {
        return this.selectOK;
    }

    /**
     * Builds and wires the widget tree; the hard-coded English texts set here are replaced by
     * bundle texts in init.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,5,0,5);
        border2 = BorderFactory.createEmptyBorder(0,10,0,10);

        this.getContentPane().setLayout(borderLayout1);
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
            });

        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jTabbedPane1.setBorder(border1);
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));

        // Apply starts disabled and is enabled only by an edit outside wizard mode; Apply disables
        // it again after writing.
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            jButtonApply_actionPerformed(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        // Import tab rows, top to bottom: empty spacer jPanel4, import timeout, start volumes,
        // import volume status, clear check box, force check box, and empty jPanel8.
        jPanel3.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(7);
        jPanel4.setLayout(borderLayout3);
        jPanel5.setLayout(borderLayout4);
        jPanel6.setLayout(borderLayout5);
        jButtonInitialize.setText("Initialize(I)");
        jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            jButtonInitialize_actionPerformed(e);
            }
        });
        jPanel9.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        jPanel4.setBorder(border2);
        jPanel5.setBorder(border2);
        jPanel6.setBorder(border2);
        // Being modal, the dialog blocks the caller's setVisible until it is disposed, after which
        // isOK can be checked.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Virtual IP resource turnig properties");
        jCheckBox1.setText("Clear Host ID");
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox1_actionPerformed(e);
            }
        });
        jCheckBox2.setText("Force");
        jCheckBox2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox2_actionPerformed(e);
            }
        });
        jPanel7.setBorder(border2);
        jPanel7.setLayout(borderLayout6);
        jPanel8.setBorder(border2);
        jPanel8.setLayout(borderLayout7);
        jLabelVstartTo.setLabelFor(jTextField1);
        jLabelVstartTo.setText("Start Volumes Timeout");
        jLabelVstartToSec.setText("sec");
        jTextField1.setPreferredSize(new Dimension(40, 21));
        jTextField1.setText("");
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        // A caret event also fires when setText is called in code; jTextFields_caretUpdate ignores
        // those events by checking focus.
        jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        // On leaving a field, blank or values below 1 are replaced from the configuration by
        // jTextFields_focusLost.
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jPanel12.setLayout(borderLayout8);
        jPanel14.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        jButtonInitializeDep.setText("Initialize(I)");
        jButtonInitializeDep.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInitializeDep_actionPerformed(e);
            }
        });
        // Deport tab rows, top to bottom: empty spacer jPanel19, stop volumes, flush, deport
        // timeout, and export volume status.
        jPanel13.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(5);
        jPanel16.setBorder(border2);
        jPanel16.setLayout(borderLayout9);
        jLabelVstopTo.setLabelFor(jTextField2);
        jLabelVstopTo.setText("Stop Volumes Timeout");
        jLabelVstopToSec.setText("sec");
        jTextField2.setPreferredSize(new Dimension(40, 21));
        jTextField2.setText("");
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jPanel19.setLayout(borderLayout12);
        jLabelFlushTo.setLabelFor(jTextField3);
        jLabelFlushTo.setText("Flush Timeout");
        jPanel11.setLayout(borderLayout10);
        jPanel11.setBorder(border2);
        jPanel15.setLayout(borderLayout11);
        jPanel15.setBorder(border2);
        jLabelDepTo.setLabelFor(jTextField4);
        jLabelDepTo.setText("Deport Timeout");
        jLabelFlushToSec.setText("sec");
        jLabelDepToSec.setText("sec");
        jTextField4.setPreferredSize(new Dimension(40, 21));
        jTextField4.setText("");
        jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField4.setScrollOffset(0);
        jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField4_caretUpdate(e);
            }
        });
        jTextField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField4_focusLost(e);
            }
        });
        jTextField3.setPreferredSize(new Dimension(40, 21));
        jTextField3.setText("");
        jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });
        jTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        jPanel21.setBorder(border2);
        jPanel21.setLayout(borderLayout13);
        jLabelImpTo.setLabelFor(jTextField5);
        jLabelImpTo.setText("Import Timeout");
        jLabelImpToSec.setText("sec");
        jTextField5.setPreferredSize(new Dimension(40, 21));
        jTextField5.setText("");
        jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField5.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField5_caretUpdate(e);
            }
        });
        jTextField5.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField5_focusLost(e);
            }
        });
        jPanel23.setBorder(border2);
        jPanel23.setLayout(borderLayout14);
        jLabelVstatusConfToImp.setLabelFor(jTextField6);
        jLabelVstatusConfToImp.setText("Volume Status Config Timeout");
        jLabelVstatusConfToSecImp.setText("sec");
        jTextField6.setPreferredSize(new Dimension(40, 21));
        jTextField6.setText("");
        jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField6.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField6_caretUpdate(e);
            }
        });
        jTextField6.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField6_focusLost(e);
            }
        });
        jPanel25.setBorder(border2);
        jPanel25.setLayout(borderLayout15);
        jLabelVstatusConfToExp.setLabelFor(jTextField7);
        jLabelVstatusConfToExp.setText("Export Volume Status Config Timeout");
        jLabelVstatusConfToSecExp.setText("sec");
        jTextField7.setPreferredSize(new Dimension(40, 21));
        jTextField7.setText("");
        jTextField7.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField7.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField7_caretUpdate(e);
            }
        });
        jTextField7.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField7_focusLost(e);
            }
        });
        // Buttons sit at the bottom of the content pane; the tabs fill the center.
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        
        jPanel1.add(jButtonApply, null);
        this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // Import is tab index 0 and Deport index 1; setDisabledObjects returns to index 0.
        jTabbedPane1.add(jPanel2, "Import");
        jPanel2.add(jPanel3, BorderLayout.NORTH);

        jPanel3.add(jPanel4, null);
        jPanel3.add(jPanel21, null);
        jPanel21.add(jLabelImpTo, BorderLayout.WEST);
        jPanel21.add(jPanel22, BorderLayout.EAST);
        jPanel3.add(jPanel7, null);
        jPanel7.add(jLabelVstartTo, BorderLayout.WEST);
        jPanel7.add(jPanel10, BorderLayout.EAST);
        jPanel10.add(jTextField1, null);
        jPanel10.add(jLabelVstartToSec, null);
        jPanel3.add(jPanel23, null);
        jPanel23.add(jLabelVstatusConfToImp, BorderLayout.WEST);
        jPanel23.add(jPanel24, BorderLayout.EAST);
        jPanel24.add(jTextField6, null);
        jPanel24.add(jLabelVstatusConfToSecImp, null);
        jPanel3.add(jPanel5, null);
        jPanel5.add(jCheckBox1, BorderLayout.WEST);
        jPanel3.add(jPanel6, null);
        jPanel6.add(jCheckBox2, BorderLayout.WEST);
        jPanel3.add(jPanel8, null);
        jPanel2.add(jPanel9, BorderLayout.SOUTH);
        jPanel9.add(jButtonInitialize, null);

        jTabbedPane1.add(jPanel12, "Deport");
        jPanel12.add(jPanel13, BorderLayout.NORTH);

        jPanel13.add(jPanel19, null);
        jPanel13.add(jPanel16, null);
        jPanel16.add(jLabelVstopTo, BorderLayout.WEST);
        jPanel16.add(jPanel18, BorderLayout.EAST);
        jPanel18.add(jTextField2, null);
        jPanel18.add(jLabelVstopToSec, null);
        jPanel13.add(jPanel11, null);
        jPanel11.add(jLabelFlushTo, BorderLayout.WEST);
        jPanel11.add(jPanel17, BorderLayout.EAST);
        jPanel17.add(jTextField3, null);
        jPanel17.add(jLabelFlushToSec, null);
        jPanel13.add(jPanel15, null);
        jPanel15.add(jLabelDepTo, BorderLayout.WEST);
        jPanel15.add(jPanel20, BorderLayout.EAST);
        jPanel20.add(jTextField4, null);
        jPanel20.add(jLabelDepToSec, null);
        jPanel13.add(jPanel25, null);
        jPanel25.add(jLabelVstatusConfToExp, BorderLayout.WEST);
        jPanel25.add(jPanel26, BorderLayout.EAST);
        jPanel26.add(jTextField7, null);
        jPanel26.add(jLabelVstatusConfToSecExp, null);
        jPanel12.add(jPanel14, BorderLayout.SOUTH);
        jPanel14.add(jButtonInitializeDep, null);
        // jPanel22's position in the grid was fixed at 385, so filling it last only sets its own
        // content.
        jPanel22.add(jTextField5, null);
        jPanel22.add(jLabelImpToSec, null);

    }
    /**
     * Applies localized texts, installs numeric documents on the fields, loads values from the
     * configuration and takes the first snapshot; it needs jbInit to have run.
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        // Each component's text is looked up by this class's name string and the component's key.
        CalnotiaI18N.setBundle(jButtonApply,        rb, getClass().toString(), "jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel,       rb, getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonInitialize,   rb, getClass().toString(), "jButtonInitialize");
        CalnotiaI18N.setBundle(jButtonInitializeDep,   rb, getClass().toString(), "jButtonInitializeDep");
        CalnotiaI18N.setBundle(jButtonOk,           rb, getClass().toString(), "jButtonOk");
        CalnotiaI18N.setBundle(jTabbedPane1,        rb, getClass().toString(), "jTabbedPane1");
        CalnotiaI18N.setBundle(jCheckBox1,          rb, getClass().toString(), "jCheckBox1");
        CalnotiaI18N.setBundle(jCheckBox2,          rb, getClass().toString(), "jCheckBox2");
        CalnotiaI18N.setBundle(this,                rb, getClass().toString(), "jDialog");
        CalnotiaI18N.setBundle(jLabelImpTo,     rb, getClass().toString(), "jLabelImpTo");
        CalnotiaI18N.setBundle(jLabelImpToSec, rb, getClass().toString(), "jLabelImpToSec");
        CalnotiaI18N.setBundle(jLabelVstartTo,      rb, getClass().toString(), "jLabelVstartTo");
        CalnotiaI18N.setBundle(jLabelVstartToSec,      rb, getClass().toString(), "jLabelVstartToSec");
        CalnotiaI18N.setBundle(jLabelVstopTo,      rb, getClass().toString(), "jLabelVstopTo");
        CalnotiaI18N.setBundle(jLabelVstopToSec,      rb, getClass().toString(), "jLabelVstopToSec");
        CalnotiaI18N.setBundle(jLabelFlushTo,      rb, getClass().toString(), "jLabelFlushTo");
        CalnotiaI18N.setBundle(jLabelFlushToSec,      rb, getClass().toString(), "jLabelFlushToSec");
        CalnotiaI18N.setBundle(jLabelDepTo,     rb, getClass().toString(), "jLabelDepTo");
        CalnotiaI18N.setBundle(jLabelDepToSec, rb, getClass().toString(), "jLabelDepToSec");
        CalnotiaI18N.setBundle(jLabelVstatusConfToImp, rb, getClass().toString(), "jLabelVstatusConfToImp");
        CalnotiaI18N.setBundle(jLabelVstatusConfToSecImp, rb, getClass().toString(), "jLabelVstatusConfToSecImp");
        CalnotiaI18N.setBundle(jLabelVstatusConfToExp, rb, getClass().toString(), "jLabelVstatusConfToExp");
        CalnotiaI18N.setBundle(jLabelVstatusConfToSecExp, rb, getClass().toString(), "jLabelVstatusConfToSecExp");

        // The documents are installed before any setText, so loaded values go through the same
        // numeric format as typed input. Fields 6 and 7 get 3 as the second argument instead of 4.
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,4));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,4));
        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,4));
        jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,4));
        jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,4));
        jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));
        jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));

        // Pressing Enter triggers OK.
        this.getRootPane().setDefaultButton(jButtonOk);
        // Escape is routed to escapeKey_actionPerformed, which behaves like Cancel; preDispose
        // later removes this listener through clpHead.
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    escapeKey_actionPerformed(e);
            }
        });

        String  strClear = "";
        String  strForce = "";

        // Get cluster config
        CalnotiaCfgRes res = new CalnotiaCfgRes(
                                        clpHead.getCfgCluster(), resName, resType);
        // Both branches read the same paths and differ only in source: policy properties in wizard
        // mode, current resource properties otherwise.
        if (wizard) {
            strClear = res.getPolicyProperty(pathClear);
            strForce = res.getPolicyProperty(pathForce);
            jTextField1.setText(res.getPolicyProperty(pathStartVol));
            jTextField2.setText(res.getPolicyProperty(pathStopVol));
            jTextField3.setText(res.getPolicyProperty(pathFlush));
            jTextField4.setText(res.getPolicyProperty(pathDpTo));
            jTextField5.setText(res.getPolicyProperty(pathIpTo));
            jTextField6.setText(res.getPolicyProperty(pathImportVolChkTimeout));
            jTextField7.setText(res.getPolicyProperty(pathExportVolChkTimeout));
        }else {
            strClear = res.getProperty(pathClear);
            strForce = res.getProperty(pathForce);
            jTextField1.setText(res.getProperty(pathStartVol));
            jTextField2.setText(res.getProperty(pathStopVol));
            jTextField3.setText(res.getProperty(pathFlush));
            jTextField4.setText(res.getProperty(pathDpTo));
            jTextField5.setText(res.getProperty(pathIpTo));
            jTextField6.setText(res.getProperty(pathImportVolChkTimeout));
            jTextField7.setText(res.getProperty(pathExportVolChkTimeout));
        }
        // A check box is selected only when the stored string is exactly "1"; "0" or any other
        // value leaves it cleared.
        jCheckBox1.setSelected(
            strClear.equals(Integer.toString(1)));
        jCheckBox2.setSelected(
            strForce.equals(Integer.toString(1)));

        // The snapshot is taken after loading, so Apply starts disabled and Cancel returns to
        // these values. The setText calls above fire caret events while the fields lack focus, so
        // those events are ignored.
        checkBoxBK1  = jCheckBox1.isSelected();
        checkBoxBK2   = jCheckBox2.isSelected();
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        textFieldBK5 = jTextField5.getText();
        textFieldBK6 = jTextField6.getText();
        textFieldBK7 = jTextField7.getText();

        // Initial focus goes to the import timeout, the first editable field on the Import tab.
        jTextField5.requestFocusInWindow();
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // On each activation the import timeout gets focus again, and in wizard mode OK is
        // restored as the default button.
        if( e.getID() == WindowEvent.WINDOW_ACTIVATED ) {
            if (wizard) {
                this.getRootPane().setDefaultButton(jButtonOk);
            }
            jTextField5.requestFocusInWindow();
        }
        // Closing from the window frame is treated as Cancel: restore the snapshot, drop listeners
        // outside wizard mode, and dispose. The superclass still handles the event afterwards.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dataReload();
            if (wizard == false)
                preDispose();
            dispose();
        }
        super.processWindowEvent(e);
    }

    /**
     * Removes the listeners clpHead attached to the content pane, including the escape listener
     * added in init.
     */
    private void preDispose() {
        clpHead.removeAllListener( (JPanel) this.getContentPane() );
    }

    /**
     * The wait cursor is started first and interrupted on both exit paths. A validation failure
     * returns with the dialog still open and selectOK unchanged.
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        if (checkNumeric() == false) {
            winCur.interrupt();
            winCur = null;
            return;
        }
        // The snapshot is taken before writing, so in wizard mode, where nothing is written here,
        // the snapshot still holds the confirmed values.
        dataReset();
        selectOK = true;
        if (wizard == false)
            setTuningData(resName, resType);
        winCur.interrupt();
        winCur = null;
        if (wizard == false)
            preDispose();
        dispose();
    }

    /**
     * Discards unapplied edits by restoring the snapshot. Values already written by Apply stay in
     * the configuration.
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        dataReload();
        if (wizard == false)
            preDispose();
        dispose();
    }

    /**
     * Validates and writes like OK but keeps the dialog open. It then disables Apply, so the next
     * differing edit enables it again.
     */
    void jButtonApply_actionPerformed(ActionEvent e) {
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        if (checkNumeric() == false) {
            winCur.interrupt();
            winCur = null;
            return;
        }
        dataReset();
        setTuningData(resName, resType);
        this.jButtonApply.setEnabled(false);
        winCur.interrupt();
        winCur = null;
    }

    /**
     * Same effect as Cancel, triggered by the key listener registered in init.
     */
    void escapeKey_actionPerformed(KeyEvent e) {
        dataReload();
        if (wizard == false)
            preDispose();
        dispose();
    }

    /**
     * Resets only the Import tab controls to policy values; nothing is written until OK or Apply.
     */
    void jButtonInitialize_actionPerformed(ActionEvent e) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(
                                        clpHead.getCfgCluster(), resName, resType);

        String  strClear = res.getPolicyProperty(pathClear);
        String  strForce = res.getPolicyProperty(pathForce);
        jCheckBox1.setSelected(
            strClear.equals(Integer.toString(1)));
        jCheckBox2.setSelected(
            strForce.equals(Integer.toString(1)));
        jTextField1.setText(res.getPolicyProperty(pathStartVol));
        jTextField5.setText(res.getPolicyProperty(pathIpTo));
        jTextField6.setText(res.getPolicyProperty(pathImportVolChkTimeout));
        if (wizard)
            return;

        // Only the Import tab values are compared. If all match the snapshot, Apply keeps its
        // current state, which may already be enabled by earlier edits on the other tab.
        if (checkBoxBK1 == jCheckBox1.isSelected()
         && checkBoxBK2 == jCheckBox2.isSelected()
         && textFieldBK1.equals(jTextField1.getText())
         && textFieldBK5.equals(jTextField5.getText())
         && textFieldBK6.equals(jTextField6.getText())
        ) {
            return;
        }

        jButtonApply.setEnabled(true);
    }

    /**
     * Deport tab counterpart: resets the stop volumes, flush, deport and export volume status
     * fields to policy values.
     */
    void jButtonInitializeDep_actionPerformed(ActionEvent e) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(
                                        clpHead.getCfgCluster(), resName, resType);

        jTextField2.setText(res.getPolicyProperty(pathStopVol));
        jTextField3.setText(res.getPolicyProperty(pathFlush));
        jTextField4.setText(res.getPolicyProperty(pathDpTo));
        jTextField7.setText(res.getPolicyProperty(pathExportVolChkTimeout));
        if (wizard)
            return;

        // Apply is enabled only when at least one reset Deport value differs from the snapshot.
        if (textFieldBK2.equals(jTextField2.getText())
         && textFieldBK3.equals(jTextField3.getText())
         && textFieldBK4.equals(jTextField4.getText())
         && textFieldBK7.equals(jTextField7.getText())
        ) {
            return;
        }

        jButtonApply.setEnabled(true);
    }

    /**
     * Writes the two check boxes and seven fields, then derives and writes the activation and
     * deactivation timeouts, and finally refreshes the snapshot.
     */
    public void setTuningData(String name, String type) {

        String  strClear = "";
        String  strForce = "";

        // The check boxes are stored as "1" or "0", matching the "1" test used when loading.
        if (jCheckBox1.isSelected())
            strClear = Integer.toString(1);
        else
            strClear = Integer.toString(0);

        if (jCheckBox2.isSelected())
            strForce = Integer.toString(1);
        else
            strForce = Integer.toString(0);

        // Get cluster config
        CalnotiaCfgRes res = new CalnotiaCfgRes(
                                        clpHead.getCfgCluster(), resName, resType);
        res.setProperty(pathClear, strClear);
        res.setProperty(pathForce, strForce);
        res.setProperty(pathStartVol, jTextField1.getText());
        res.setProperty(pathStopVol,  jTextField2.getText());
        res.setProperty(pathFlush,  jTextField3.getText());
        res.setProperty(pathDpTo, jTextField4.getText());
        res.setProperty(pathIpTo, jTextField5.getText());
        res.setProperty(pathImportVolChkTimeout, jTextField6.getText());
        res.setProperty(pathExportVolChkTimeout, jTextField7.getText());

        /*
         * ex)
         + If input timeout is 60, it will set follows;
         +   <act> Timeout -> 60*(1 + clear + force) + vxrcvTo + importVolChkTo + 180
         +   <dea> Timeout -> 60*(1 + expForce) + flushTo + vxvolTo + exportVolChkTo + 180
         */

        int impotTo = Integer.parseInt(jTextField5.getText());
        // These parses expect plain digits. OK and Apply run checkNumeric first, and expForce is
        // taken from the stored configuration rather than from a control.
        int vxrcvTo = Integer.parseInt(jTextField1.getText());
        int vxvolTo = Integer.parseInt(jTextField2.getText());
        int flushTo = Integer.parseInt(jTextField3.getText());
        int depotTo = Integer.parseInt(jTextField4.getText());
        int importVolChkTo = Integer.parseInt(jTextField6.getText());
        int exportVolChkTo = Integer.parseInt(jTextField7.getText());
        int expForce = Integer.parseInt(res.getProperty(pathExpForce));
        final int clear = Integer.parseInt(strClear);
        final int force = Integer.parseInt(strForce);

        // The import timeout counts once, plus once more for each of clear and force that is set.
        // Example: import 60, clear on, force off, start volumes 30, status 10 gives
        // 60*(1+1+0)+30+10+180 = 340.
        final int actTo = 
            (impotTo * (1 + clear + force))
            + vxrcvTo + importVolChkTo + 180
        ;
        // Example: deport 60, stored export force 1, flush 20, stop volumes 30, export status 10
        // gives 60*(1+1)+20+30+10+180 = 360.
        final int deaTo = 
            (depotTo * (1 + expForce))
            + flushTo + vxvolTo + exportVolChkTo + 180
        ;
        // The derived timeouts are written after their inputs, to the top-level act and deact
        // paths.
        res.setProperty(pathActTo,     Integer.toString(actTo));
        res.setProperty(pathDeaTo, Integer.toString(deaTo));

        // In wizard mode the content-pane listeners are removed here, since OK skips preDispose in
        // that mode.
        if (wizard)
            preDispose();
        // Matches dataReset, so the Apply state and the Cancel target follow the values just
        // written.
        checkBoxBK1  = jCheckBox1.isSelected();
        checkBoxBK2  = jCheckBox2.isSelected();
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        textFieldBK5 = jTextField5.getText();
        textFieldBK6 = jTextField6.getText();
        textFieldBK7 = jTextField7.getText();
    }

    /**
     * Checks fields 1 to 7 in order and stops at the first failure. Each call gets the title of
     * the tab holding the field (jPanel2 Import, jPanel12 Deport) so the message can name it. The
     * acceptance rule itself is in CalnotiaUtil.checkNumeric.
     */
    boolean checkNumeric() {
        if (CalnotiaUtil.checkNumeric(clpHead,  this, 
            clpHead.getTabTitle(false, jPanel2), jTextField1) == false)
        {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead,  this, 
            clpHead.getTabTitle(false, jPanel12), jTextField2) == false)
        {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead,  this, 
            clpHead.getTabTitle(false, jPanel12), jTextField3) == false)
        {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead,  this, 
            clpHead.getTabTitle(false, jPanel12), jTextField4) == false)
        {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead,  this, 
            clpHead.getTabTitle(false, jPanel2), jTextField5) == false)
        {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead,  this, 
            clpHead.getTabTitle(false, jPanel2), jTextField6) == false)
        {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead,  this, 
            clpHead.getTabTitle(false, jPanel12), jTextField7) == false)
        {
            return false;
        }
        return true;
    }

    /**
     * Restores every control from the snapshot. If a focused field is reset, its caret event
     * compares equal to the snapshot, so Apply is not enabled.
     */
    public void dataReload() {
        jCheckBox1.setSelected(checkBoxBK1);
        jCheckBox2.setSelected(checkBoxBK2);
        this.jTextField1.setText(textFieldBK1);
        this.jTextField2.setText(textFieldBK2);
        this.jTextField3.setText(textFieldBK3);
        this.jTextField4.setText(textFieldBK4);
        this.jTextField5.setText(textFieldBK5);
        this.jTextField6.setText(textFieldBK6);
        this.jTextField7.setText(textFieldBK7);
    }

    /**
     * Copies the current control values into the snapshot; OK calls it after validation passes and
     * Apply calls it before writing.
     */
    public void dataReset() {
        checkBoxBK1  = jCheckBox1.isSelected();
        checkBoxBK2  = jCheckBox2.isSelected();
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        textFieldBK5 = jTextField5.getText();
        textFieldBK6 = jTextField6.getText();
        textFieldBK7 = jTextField7.getText();
    }

    /**
     * Any click enables Apply outside wizard mode, even one that returns the box to its snapshot
     * state, since no comparison is made.
     */
    void jCheckBox1_actionPerformed(ActionEvent e) {
        if (wizard)
            return;
        this.jButtonApply.setEnabled(true);
    }

    void jCheckBox2_actionPerformed(ActionEvent e) {
        if (wizard)
            return;
        this.jButtonApply.setEnabled(true);
    }

    /**
     * Each focus handler pairs its field with the configuration path used to refill it.
     */
    void jTextField1_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField1, this.pathStartVol);
    }
    void jTextField2_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField2, this.pathStopVol);
    }
    void jTextField3_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField3,  this.pathFlush);
    }
    void jTextField4_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField4, this.pathDpTo);
    }
    void jTextField5_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField5, this.pathIpTo);
    }
    void jTextField6_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField6, this.pathImportVolChkTimeout);
    }
    void jTextField7_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField7, this.pathExportVolChkTimeout);
    }
    /**
     * Example: " 45 " becomes "45" and is kept, while "" or "0" is replaced by the stored value,
     * not by the user's previous entry. The refill reads policy properties in wizard mode and
     * current properties otherwise.
     */
    void jTextFields_focusLost(JTextField tf, String dataPath)
    {
        tf.setText(tf.getText().trim());
        if ((tf.getText().length() == 0)
         || (Integer.parseInt(tf.getText()) < 1)) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(
                clpHead.getCfgCluster(), resName, resType);
            if (this.wizard)
                tf.setText(res.getPolicyProperty(dataPath));
            else
                tf.setText(res.getProperty(dataPath));
        }
    }

    /**
     * The snapshot value is read when the event fires, so after dataReset the comparison uses the
     * new snapshot.
     */
    void jTextField1_caretUpdate(CaretEvent e) {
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
    void jTextField7_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField7, textFieldBK7);
    }

    /**
     * Only keystrokes in the focused field count, so setText from init, Initialize or dataReload
     * does not enable Apply. This method never disables Apply, so typing the original value back
     * leaves it enabled.
     */
    void jTextFields_caretUpdate(JTextField tf, String tfBK)
    {
        if (tf.isFocusOwner()==false)
            return;
        if (wizard)
            return;

        if (!tf.getText().equals(tfBK))
            jButtonApply.setEnabled(true);
    }

    public String getVolmgrType() {
        return volmgrType;
    }

    /**
     * Setting the type immediately enables or disables the controls that depend on it.
     */
    public void setVolmgrType(String volmgrType) {
        this.volmgrType = volmgrType;
        setDisabledObjects();
    }

    /**
     * Example: "lvm" matches LVM case-insensitively and enables the volume status controls. VxVM
     * enables the check boxes and flush controls. Any other value, including the empty default,
     * disables both groups; other fields are unaffected.
     */
    private void setDisabledObjects() {
        boolean isVxvm = false;
        boolean isLvm = false;
        if (this.volmgrType.toLowerCase().equals(VOLMGR_TYPE_VXVM.toLowerCase())) {
            isVxvm = true;
        } else if (this.volmgrType.toLowerCase().equals(VOLMGR_TYPE_LVM.toLowerCase())) {
            isLvm = true;
        }
        jCheckBox1.setEnabled(isVxvm);
        jCheckBox2.setEnabled(isVxvm);
        
        jLabelFlushTo.setEnabled(isVxvm);
        jLabelFlushToSec.setEnabled(isVxvm);
        jTextField3.setEnabled(isVxvm);
        
        jLabelVstatusConfToImp.setEnabled(isLvm);
        jLabelVstatusConfToSecImp.setEnabled(isLvm);
        jLabelVstatusConfToExp.setEnabled(isLvm);
        jLabelVstatusConfToSecExp.setEnabled(isLvm);
        jTextField6.setEnabled(isLvm);
        jTextField7.setEnabled(isLvm);
        
        // Returns to the Import tab and focuses the import timeout so the user starts at the first
        // field.
        this.jTabbedPane1.setSelectedIndex(0);
        this.jTextField5.requestFocusInWindow();
    }
}
