/*
 * Modal Swing dialog that edits a script resource's tuning values: start and stop script timeouts,
 * each run synchronously or asynchronously, a user log file path, and log rotation with a size.
 * init loads the values from a CalnotiaCfgRes, reading policy properties in wizard mode and
 * cluster properties otherwise, then snapshots them into backup fields. Outside wizard mode, edits
 * enable Apply; Ok and Apply run applyBefore to normalize and validate, then setTuningData writes
 * the fields back. Cancel, Escape and window close call dataReload to put the snapshot back on
 * screen. In wizard mode Ok writes nothing and only records the choice for isOK, leaving the write
 * to whoever calls setTuningData.
 */
package gartavo;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * スクリプトリソースのチューニングプロパティダイアログ.
 */
public class PropResDetailTurnScript
        extends JDialog {

    /**
     * True when opened from the common logical setup. It makes init read policy rather than
     * cluster properties, keeps Apply from ever being enabled, since every setEnabled(true) sits
     * under !wizard, and makes Ok skip the write.
     */
    private boolean wizard = false;

    /**
     * Stays true until the constructor has run jbInit and init, so the rotate checkbox's
     * setSelected during init does not reach the item handler's body.
     */
    private boolean isFirst = true;

    /**
     * Set only when Ok passes validation; the opener reads it through isOK after the dialog
     * closes.
     */
    private boolean isSelectedOK = false;

    /**
     * Supplies the resource bundle, the cluster configuration, message dialogs, logging and the
     * registration and removal of the Escape listener.
     */
    private CalnotiaHead clpHead = null;
    /**
     * Name and type select the CalnotiaCfgRes used on load and by the focus-lost repairs;
     * setTuningData takes them as arguments instead.
     */
    private String resourceName = null;
    private String resourceType = null;

    /**
     * Last accepted text of each of the four fields. The caret handlers compare against these and
     * overwrite them, dataReset reloads them from the screen, and dataReload writes them back into
     * the fields.
     */
    private String textFieldBK1 = null;
    private String textFieldBK2 = null;
    private String textFieldBK3 = null;
    private String textFieldBK4 = null;
    /**
     * Snapshot of the two sync choices and the rotate checkbox, taken in init and dataReset and
     * restored by dataReload.
     */
    private boolean statSyncBK;
    private boolean stopSyncBK;
    private boolean rotateBK;
    /**
     * Start-script sync mode as loaded in init and not updated afterwards; applyBefore uses it to
     * detect a change from asynchronous to synchronous.
     */
    private boolean syncSync;

    /* ログのローテート */
    private static final String ROTATE_NOUSE = "0";
    /**
     * Stored values of the rotate use property; on load anything other than ROTATE_NOUSE,
     * including a missing value, counts as rotation on.
     */
    private static final String ROTATE_USE = "1";
    /**
     * Inclusive range for the rotation size; the upper bound is the largest nine-digit number, and
     * jTextField4's document is built with length 9.
     */
    private static final int ROTATE_SIZE_MIN = 1;
    private static final int ROTATE_SIZE_MAX = 999999999;
    /**
     * Longest allowed file name after the last slash of the user log path.
     */
    private static final int LOGFILE_SIZE_MAX = 31;

    /**
     * Current selection of the two radio pairs; the radio handlers use them to ignore a click on
     * the button that is already selected.
     */
    private boolean boolStatSync;
    private boolean boolStopSync;

    /**
     * Property keys are built by concatenation, e.g. pathTuneStart is "parameters/timeout/start",
     * pathTuneAct is "parameters/act/sync" and pathUserLog is "parameters/userlog".
     */
    private String pathP = "parameters/";
    private String pathActS = "act/";
    private String pathDeactS = "deact/";
    private String pathTimeOutS = "timeout/";
    private String pathRotateS = pathP + "logrotate" + "/";
    private String pathUserLog = pathP + "userlog";
    private String pathTuneStart = pathP + pathTimeOutS + "start";
    private String pathTuneStop = pathP + pathTimeOutS + "stop";
    private String pathTuneAct = pathP + pathActS + "sync";
    private String pathTuneDeact = pathP + pathDeactS + "sync";

    /**
     * These two keys carry no parameters/ prefix, giving "act/timeout" and "deact/timeout";
     * setTuningData writes them derived from the script timeouts.
     */
    private String pathActTimeOut = pathActS + "timeout";
    private String pathDeactTimeOut = pathDeactS + "timeout";

    /**
     * Resolve to "parameters/logrotate/use" and "parameters/logrotate/size".
     */
    private String pathRotateUse = pathRotateS + "use";
    private String pathRotateSize = pathRotateS + "size";

    /**
     * The components below are created here, laid out in jbInit, and relabelled from the resource
     * bundle in init.
     */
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
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelStartScript = new JLabel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private Border border2;
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JLabel jLabelStopScript = new JLabel();
    private GridLayout gridLayout2 = new GridLayout();
    private GridLayout gridLayout3 = new GridLayout();
    private JRadioButton jRadioButtonStatSync = new JRadioButton();
    private JRadioButton jRadioButtonStopSync = new JRadioButton();
    private Border border3;
    private JPanel jPanel9 = new JPanel();
    private JPanel jPanel10 = new JPanel();
    private JRadioButton jRadioButtonStatAsyn = new JRadioButton();
    private BorderLayout borderLayout5 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JRadioButton jRadioButtonStopAsyn = new JRadioButton();
    private JPanel jPanel11 = new JPanel();
    private JLabel jLabelStatTimo = new JLabel();
    /**
     * Start script timeout in seconds; editable only while start is synchronous.
     */
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelStatSec = new JLabel();
    private FlowLayout flowLayout2 = new FlowLayout();
    private FlowLayout flowLayout3 = new FlowLayout();
    private JLabel jLabelStopSec = new JLabel();
    /**
     * Stop script timeout in seconds; editable only while stop is synchronous.
     */
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabelStopTimo = new JLabel();
    private JPanel jPanel12 = new JPanel();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private ButtonGroup buttonGroup2 = new ButtonGroup();
    private JPanel jPanel13 = new JPanel();
    private JPanel jPanel14 = new JPanel();
    private BorderLayout borderLayout8 = new BorderLayout();
    private GridLayout gridLayout4 = new GridLayout();
    private JPanel jPanel15 = new JPanel();
    private JPanel jPanel16 = new JPanel();
    private JLabel jLabelUserLog = new JLabel();
    private BorderLayout borderLayout9 = new BorderLayout();
    /**
     * User log file path; trimmed on focus loss and checked for format and name length in
     * applyBefore.
     */
    private JTextField jTextField3 = new JTextField();
    private Border border4;
    JPanel jPanel17 = new JPanel();
    JPanel jPanel18 = new JPanel();
    BorderLayout borderLayout10 = new BorderLayout();
    BorderLayout borderLayout11 = new BorderLayout();
    /**
     * Turns log rotation on; its state enables or disables the size label, jTextField4 and the
     * byte label.
     */
    JCheckBox jCheckBoxRotate = new JCheckBox();
    JPanel jPanel19 = new JPanel();
    /**
     * Rotation size in bytes, kept within ROTATE_SIZE_MIN..ROTATE_SIZE_MAX by applyBefore.
     */
    JTextField jTextField4 = new JTextField();
    JLabel jLabelRotateSizeByte = new JLabel();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel jPanel20 = new JPanel();
    JLabel jLabelRotateSize = new JLabel();


    /**
     * コンストラクタ.
     *
     * @param parent
     * @param head
     * @param name リソース名
     * @param type リソースタイプ
     * @param wiz true :共通論理設定/false :クラスタ設定
     * @throws HeadlessException
     */
    public PropResDetailTurnScript(Dialog parent, CalnotiaHead head,
                              String name, String type, boolean wiz)
                              throws java.awt.HeadlessException {

        // jbInit must run before init, because init relabels, formats and fills the components
        // that jbInit creates and attaches listeners to.
        super(parent);

        this.clpHead = head;
        this.resourceName = name;
        this.resourceType = type;
        this.wizard = wiz;

        // Any failure while building or loading, such as a non-numeric sync value, is printed and
        // swallowed, so the dialog is still constructed and can be shown.
        try {
            jbInit();
            init();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared only after loading, so the rotate item handler can tell programmatic changes
        // made by init from user clicks.
        this.isFirst = false;
    }

    /**
     * Reports whether the dialog was closed with Ok after passing validation.
     */
    public boolean isOK() {
        return isSelectedOK;
    }

    /**
     * パネルの画面構成を行うメソッド。
     */
    private void jbInit()
                        throws Exception {

        // Empty borders only add padding, given as top, left, bottom and right insets in pixels.
        border1 = BorderFactory.createEmptyBorder(5,5,0,5);
        border2 = BorderFactory.createEmptyBorder(0,10,0,10);
        border3 = BorderFactory.createEmptyBorder(0,30,0,10);
        border4 = BorderFactory.createEmptyBorder(5,10,5,10);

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
        // Apply starts disabled and is enabled only by edits made outside wizard mode.
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonApply_actionPerformed(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Seven rows, filled in order with jPanel4, jPanel5, jPanel6, jPanel9, jPanel7, jPanel8
        // and jPanel10 further down.
        gridLayout1.setRows(7);
        jLabel1.setPreferredSize(new Dimension(128, 17));
        jPanel4.setLayout(borderLayout3);
        jLabelStartScript.setText("Start script");
        jPanel5.setLayout(borderLayout4);
        jPanel4.setBorder(border2);
        jPanel5.setBorder(border2);
        jPanel6.setLayout(gridLayout2);
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Script resource tuning properties");
        jPanel7.setLayout(borderLayout6);
        jLabelStopScript.setText("Stop script");
        jPanel7.setBorder(border2);
        jPanel8.setLayout(gridLayout3);
        gridLayout3.setColumns(2);
        gridLayout2.setColumns(2);
        // Synchronous is preselected for both scripts; init then selects the stored mode.
        jRadioButtonStatSync.setSelected(true);
        jRadioButtonStatSync.setText("Synchronous(S)");
        jRadioButtonStatSync.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioButtonStatSync_actionPerformed(e);
            }
        });
        jRadioButtonStopSync.setSelected(true);
        jRadioButtonStopSync.setText("Synchronous(N)");
        jRadioButtonStopSync.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioButtonStopSync_actionPerformed(e);
            }
        });
        jPanel6.setBorder(border3);
        jPanel8.setBorder(border3);
        jRadioButtonStatAsyn.setText("Asynchronous(Y)");
        jRadioButtonStatAsyn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioButtonStatAsyn_actionPerformed(e);
            }
        });
        jPanel9.setLayout(borderLayout5);
        jPanel9.setBorder(border3);
        jPanel10.setLayout(borderLayout7);
        jRadioButtonStopAsyn.setText("Asynchronous(C)");
        jRadioButtonStopAsyn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioButtonStopAsyn_actionPerformed(e);
            }
        });
        jPanel10.setBorder(border3);
        jLabelStatTimo.setLabelFor(jTextField1);
        jLabelStatTimo.setText("Timeout(T)");
        jTextField1.setPreferredSize(new Dimension(48, 21));
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        // Caret events drive the Apply enabling, while focus loss trims and repairs the value.
        jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jLabelStatSec.setPreferredSize(new Dimension(32, 17));
        jLabelStatSec.setText("sec");
        jPanel11.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setVgap(0);
        flowLayout3.setVgap(0);
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        jLabelStopSec.setText("sec");
        jLabelStopSec.setPreferredSize(new Dimension(32, 17));
        jTextField2.setPreferredSize(new Dimension(48, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jLabelStopTimo.setLabelFor(jTextField2);
        jLabelStopTimo.setText("Timeout(O)");
        jPanel12.setLayout(flowLayout3);
        jPanel13.setLayout(borderLayout8);
        jPanel14.setLayout(gridLayout4);
        // Four rows: an empty jPanel15, the user log row, the rotate checkbox row and the rotation
        // size row.
        gridLayout4.setRows(4);
        jLabelUserLog.setPreferredSize(new Dimension(128, 17));
        jLabelUserLog.setLabelFor(jTextField3);
        jLabelUserLog.setText("User log file(U)");
        jPanel16.setLayout(borderLayout9);
        jPanel16.setBorder(border4);
        jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });
        jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        jPanel17.setBorder(border4);
        jPanel17.setLayout(borderLayout10);
        jPanel18.setBorder(border4);
        jPanel18.setLayout(borderLayout11);
        jCheckBoxRotate.setText("Rotate Log");
        // An item listener also fires on programmatic setSelected calls that change the state,
        // which is why the handler checks isFirst.
        jCheckBoxRotate.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxRotate_itemStateChanged(e);
            }
        });
        jTextField4.setPreferredSize(new Dimension(80, 21));
        jTextField4.setText("");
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
        jLabelRotateSizeByte.setPreferredSize(new Dimension(55, 15));
        jLabelRotateSizeByte.setText("Byte");
        jPanel19.setLayout(borderLayout12);
        jPanel20.setPreferredSize(new Dimension(22, 10));
        jLabelRotateSize.setLabelFor(jTextField4);
        jLabelRotateSize.setText("Rotation Size");
        // Buttons go to the south and the two-tab pane, Parameter and Maintenance, to the center.
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel2, "Parameter");
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel4, null);
        jPanel4.add(jLabel1, BorderLayout.WEST);
        jPanel4.add(jLabel2, BorderLayout.CENTER);
        jPanel3.add(jPanel5, null);
        jPanel5.add(jLabelStartScript, BorderLayout.SOUTH);
        jPanel3.add(jPanel6, null);
        jPanel6.add(jRadioButtonStatSync, null);
        jPanel6.add(jPanel11, null);
        jPanel11.add(jLabelStatTimo, null);
        jPanel11.add(jTextField1, null);
        jPanel11.add(jLabelStatSec, null);
        jPanel3.add(jPanel9, null);
        jPanel9.add(jRadioButtonStatAsyn, BorderLayout.CENTER);
        jPanel3.add(jPanel7, null);
        jPanel7.add(jLabelStopScript, BorderLayout.SOUTH);
        jPanel3.add(jPanel8, null);
        jPanel12.add(jLabelStopTimo, null);
        jPanel12.add(jTextField2, null);
        jPanel12.add(jLabelStopSec, null);
        jPanel8.add(jRadioButtonStopSync, null);
        jPanel8.add(jPanel12, null);
        jPanel3.add(jPanel10, null);
        jPanel10.add(jRadioButtonStopAsyn, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel13, "Maintenance");
        jPanel13.add(jPanel14, BorderLayout.NORTH);
        jPanel14.add(jPanel15, null);
        jPanel14.add(jPanel16, null);
        jPanel14.add(jPanel17, null);
        jPanel17.add(jCheckBoxRotate, BorderLayout.WEST);
        jPanel18.add(jPanel19, BorderLayout.EAST);
        jPanel14.add(jPanel18, null);
        jPanel16.add(jLabelUserLog, BorderLayout.WEST);
        jPanel16.add(jTextField3, BorderLayout.CENTER);
        // Grouping makes selecting one button of a pair deselect the other; the handlers still
        // need boolStatSync and boolStopSync because clicking the selected button fires its action
        // again.
        buttonGroup1.add(jRadioButtonStatSync);
        buttonGroup1.add(jRadioButtonStatAsyn);
        buttonGroup2.add(jRadioButtonStopSync);
        buttonGroup2.add(jRadioButtonStopAsyn);
        jPanel19.add(jTextField4, BorderLayout.CENTER);
        jPanel19.add(jLabelRotateSizeByte, BorderLayout.EAST);
        jPanel18.add(jLabelRotateSize, BorderLayout.CENTER);
        jPanel18.add(jPanel20, BorderLayout.WEST);

    }

    /**
     * 初期化処理.
     */
    private void init() {

        ResourceBundle rb = clpHead.getI18N();

        /* フォント設定を行う */
        CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");

        CalnotiaI18N.setBundle(jLabelStartScript, rb, this.getClass().toString(), "jLabelStartScript");
        CalnotiaI18N.setBundle(jLabelStatSec, rb, this.getClass().toString(), "jLabelStatSec");
        CalnotiaI18N.setBundle(jLabelStatTimo, rb, this.getClass().toString(), "jLabelStatTimo");
        CalnotiaI18N.setBundle(jLabelStopScript, rb, this.getClass().toString(), "jLabelStopScript");
        CalnotiaI18N.setBundle(jLabelStopSec, rb, this.getClass().toString(), "jLabelStopSec");
        CalnotiaI18N.setBundle(jLabelStopTimo, rb, this.getClass().toString(), "jLabelStopTimo");
        CalnotiaI18N.setBundle(jRadioButtonStatAsyn, rb, this.getClass().toString(), "jRadioButtonStatAsyn");
        CalnotiaI18N.setBundle(jRadioButtonStatSync, rb, this.getClass().toString(), "jRadioButtonStatSync");
        CalnotiaI18N.setBundle(jRadioButtonStopAsyn, rb, this.getClass().toString(), "jRadioButtonStopAsyn");
        CalnotiaI18N.setBundle(jRadioButtonStopSync, rb, this.getClass().toString(), "jRadioButtonStopSync");

        CalnotiaI18N.setBundle(jLabelUserLog, rb, this.getClass().toString(), "jLabelUserLog");

        CalnotiaI18N.setBundle(jCheckBoxRotate, rb, this.getClass().toString(), "jCheckBoxRotate");
        CalnotiaI18N.setBundle(jLabelRotateSize, rb, this.getClass().toString(), "jLabelRotateSize");
        CalnotiaI18N.setBundle(jLabelRotateSizeByte, rb, this.getClass().toString(), "jLabelRotateSizeByte");

        CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
        CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

        /* ドキュメント設定を行う */
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
        jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 9));

        /* リスナー設定を行う */
        this.getRootPane().setDefaultButton(jButtonOk);
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    escapeKey_actionPerformed(e);
                }
            }
        });

        /* クラスタの設定値を読み込む */
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);

        int strtSync;
        int stopSync;
        String useRotate;
        // Both branches fill the same four fields and three mode values and differ only in reading
        // policy properties or the resource's own properties.
        if(wizard) {
            /* 共通論理設定の設定値を読み込む */
            jTextField1.setText(res.getPolicyProperty(pathTuneStart));
            jTextField2.setText(res.getPolicyProperty(pathTuneStop));
            jTextField3.setText(res.getPolicyProperty(pathUserLog));
            jTextField4.setText(res.getPolicyProperty(pathRotateSize));

            // The sync values must parse as integers, 1 meaning synchronous and any other number
            // asynchronous; a non-numeric value throws into the constructor's catch, leaving the
            // rest of init undone.
            strtSync = Integer.parseInt(res.getPolicyProperty(pathTuneAct));
            stopSync = Integer.parseInt(res.getPolicyProperty(pathTuneDeact));
            useRotate = res.getPolicyProperty(pathRotateUse);
        } else {
            /* クラスタの設定値を読み込む */
            jTextField1.setText(res.getProperty(pathTuneStart));
            jTextField2.setText(res.getProperty(pathTuneStop));
            jTextField3.setText(res.getProperty(pathUserLog));
            jTextField4.setText(res.getProperty(pathRotateSize));

            strtSync = Integer.parseInt(res.getProperty(pathTuneAct));
            stopSync = Integer.parseInt(res.getProperty(pathTuneDeact));
            useRotate = res.getProperty(pathRotateUse);
        }

        // An asynchronous start leaves its timeout field read-only until the synchronous button is
        // chosen again.
        if(strtSync == 1) {
            jRadioButtonStatSync.setSelected(true);
            boolStatSync = true;
        } else {
            jRadioButtonStatAsyn.setSelected(true);
            boolStatSync = false;
            jTextField1.setEditable(false);
        }

        if(stopSync == 1) {
            jRadioButtonStopSync.setSelected(true);
            boolStopSync = true;
        } else {
            jRadioButtonStopAsyn.setSelected(true);
            boolStopSync = false;
            jTextField2.setEditable(false);
        }

        // A missing or unexpected value counts as rotation on; only exactly "0" turns it off.
        if(useRotate == null || !useRotate.equals(ROTATE_NOUSE)) {
            jCheckBoxRotate.setSelected(true);
        } else {
            jCheckBoxRotate.setSelected(false);
        }

        // Brings the size controls' enabled state in line with the checkbox, which the item
        // handler cannot do here because isFirst is still true.
        setButton();

        // Start mode on entry, kept for the pidw check in applyBefore.
        if(strtSync == 1) {
            syncSync = true;
        } else {
            syncSync = false;
        }

        /* バックアップ用テキストボックスの内容を保持する */
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        statSyncBK = boolStatSync;
        stopSyncBK = boolStopSync;
        rotateBK = jCheckBoxRotate.isSelected();
    }

    /* WindowEvent */
    /**
     * ウィンドウイベント処理メソッド.
     *
     * @param e イベント
     */
    protected void processWindowEvent(WindowEvent e) {
        // In wizard mode Ok is made the default button again each time the window is activated.
        if(this.wizard && e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            this.getRootPane().setDefaultButton(jButtonOk);
        }

        // Closing the window discards edits like Cancel: restore the snapshot, remove the
        // listeners outside wizard mode, and dispose before the event is passed on to JDialog.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.dataReload();
            if(!this.wizard) {
                preDispose();
            }
            dispose();
        }
        super.processWindowEvent(e);
    }


    /**
     * 終了処理
     */
    private void preDispose() {
        // Removes the listeners clpHead registered on the content pane. Every caller in this class
        // skips it in wizard mode except setTuningData, which calls it only in wizard mode.
        clpHead.removeAllListener((JPanel)this.getContentPane());
    }

    /**
     * "ok"ボタン押下時のアクション.
     *
     * @param e
     */
    void jButtonOk_actionPerformed(ActionEvent e) {

        /* ポリシデータの設定 */
        WinWaitCursor winCur = new WinWaitCursor(this);
        // The wait cursor is stopped in finally, so an early return on failed validation also
        // restores it, and the dialog then stays open.
        winCur.start();
        try {
            if(!applyBefore()) return;


            /* 両タブの再読み込み時に使用するためのバックアップを行う */
            this.dataReset();

            // Outside wizard mode the values are written now; in wizard mode only the snapshot and
            // isSelectedOK record the result for the opener.
            if(!wizard) {
                setTuningData(resourceName, resourceType);
            }
            isSelectedOK = true;
        } finally {
            winCur.interrupt();
            winCur = null;
        }

        /* イベントハンドラの終了処理 */
        if(!wizard) {
            preDispose();
        }
        dispose();
    }

    /**
     * "Cancel"ボタン押下時のアクション.
     *
     * @param e
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Restores the fields from the backup fields before disposing; no configuration is written
        // on this path.
        dataReload();
        if(!wizard) {
            preDispose();
        }
        dispose();
    }

    /**
     * "Apply"ボタン押下時のアクション.
     *
     * @param e
     */
    void jButtonApply_actionPerformed(ActionEvent e) {

        /* ポリシデータの設定 */
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        // On success the values are written, the snapshot is renewed so a later Cancel keeps them,
        // and Apply is disabled until the next edit. On failure nothing is written and the dialog
        // stays as it was.
        if(applyBefore()) {
            setTuningData(resourceName, resourceType);
            /* 両タブの再読み込み時に使用するためのバックアップを行う */
            dataReset();
            jButtonApply.setEnabled(false);
        }
        // The cursor is stopped on both outcomes of validation.
        winCur.interrupt();
        winCur = null;

    }

    /**
     * "ESC"キー操作時のアクション.
     *
     * @param e
     */
    void escapeKey_actionPerformed(KeyEvent e) {
        // Same path as Cancel: restore the snapshot, remove listeners outside wizard mode,
        // dispose.
        dataReload();
        if(!wizard) {
            preDispose();
        }
        dispose();
    }

    /**
     * 適用ボタンアクション.
     *
     * @return true:OK false:NG
     */
    private boolean applyBefore() {

        /* 数値関連のテキストボックスを補正しておく */
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);

        /* パラメータタブ内のエラーチェック */
        if(!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2),
                jTextField1)) {
            return false;
        }
        if(!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2),
                jTextField2)) {
            return false;
        }
        /* ログ関連のエラーチェック */
        if(!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel3),
                jTextField4)) {
            return false;
        }

        // An invalid path shows message 16 under the Maintenance tab title.
        if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField3.getText())) {
            WinMsgBox.showDialog(clpHead, this,
                    clpHead.getTabTitle(false, jPanel13), 16);
            return false;
        }

        /* logFile名の長さチェック */
        String logFileName = jTextField3.getText();
        // Keeps the text after the last slash; with no slash lastIndexOf gives -1, so the whole
        // text remains. For "logs/user.log" that leaves "user.log", 8 characters, within the limit
        // of 31.
        logFileName = logFileName.substring(logFileName.lastIndexOf("/") + 1);
        if(logFileName.length() > LOGFILE_SIZE_MAX) {
            WinMsgBox.showDialog(clpHead, this,
                    clpHead.getTabTitle(false, jPanel13), 22);
            return false;
        }

        // jTextField4 has already been repaired by its focus-lost handler, so an entered 0 was
        // replaced by the stored size before this point. Message 2011 gets the minimum, the
        // maximum and the label text as arguments.
        int rotateSize = Integer.parseInt(jTextField4.getText().toString());
        if(rotateSize < ROTATE_SIZE_MIN || rotateSize > ROTATE_SIZE_MAX) {
            String[] msgArgs = new String[] { Integer.toString(ROTATE_SIZE_MIN),
                    Integer.toString(ROTATE_SIZE_MAX),
                    CalnotiaHead.getLabelForMsg(jLabelRotateSize.getText())[0]};
            WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel3),
                    msgArgs, 2011);

            return false;
        }

        /* 属性チェック */
        if(!wizard && !this.syncSync && this.jRadioButtonStatSync.isSelected()) {
            if(CalnotiaCfgMonRes.isExistTarget(clpHead.getCfgCluster(), this.resourceName, "pidw")) {
                WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, jPanel2), 5509);
                return false;
            }
        }


        return true;
    }

    /**
     * 共通論理設定＆チューニング×ポリシ設定モードのデータを設定する。
     *
     * @param name リソース名
     * @param type リソースタイプ名
     */
    public void setTuningData(String name, String type) {
        // Writes through setProperty in either mode, while init reads policy properties in wizard
        // mode.
        clpHead.LOG(8, this.getClass().getName() + " :: " +"PropResDetailTurnScript SetTuningData()");

        /* クラスタの設定値を読み込む */
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

        res.setProperty(pathTuneStart, jTextField1.getText());
        res.setProperty(pathTuneStop, jTextField2.getText());
        res.setProperty(pathUserLog, jTextField3.getText());
        res.setProperty(pathRotateSize, jTextField4.getText());

        // Sync choices are stored as "1" or "0", the same coding init parses back.
        if(jRadioButtonStatSync.isSelected() == true) {
            res.setProperty(pathTuneAct, Integer.toString(1));
        } else {
            res.setProperty(pathTuneAct, Integer.toString(0));
        }

        if(jRadioButtonStopSync.isSelected() == true) {
            res.setProperty(pathTuneDeact, Integer.toString(1));
        } else {
            res.setProperty(pathTuneDeact, Integer.toString(0));
        }

        // Stored as ROTATE_USE or ROTATE_NOUSE; the size is written above whether or not rotation
        // is on.
        if(jCheckBoxRotate.isSelected() == true) {
            res.setProperty(pathRotateUse, ROTATE_USE);
        } else {
            res.setProperty(pathRotateUse, ROTATE_NOUSE);
        }

        /* acttimeout,deacttimeoutの設定  */
        int actTime = Integer.parseInt(jTextField1.getText());
        int deaTime = Integer.parseInt(jTextField2.getText());
        // The act and deact timeouts are each the script timeout plus 180, e.g. a start timeout of
        // 1800 gives 1980 under act/timeout.
        int activTimeout = actTime + 180;//  timeout＋180
        int deactTimeout = deaTime + 180;
        res.setProperty(pathActTimeOut, Integer.toString(activTimeout));
        res.setProperty(pathDeactTimeOut, Integer.toString(deactTimeout));

        // In wizard mode the listeners are removed here, because Ok skips both this method and
        // preDispose in that mode.
        if(this.wizard) {
            preDispose();
        }
    }

    /* フォーカス制御 */
    /**
     * テキストボックスからフォーカスが移動した時の時のアクション.
     *
     * @param e フォーカスイベント
     */
    void jTextField1_focusLost(FocusEvent e) {
        // 前後の余分なスペースを除き、スペースのみも除く。
        this.jTextField1.setText(this.jTextField1.getText().trim());
        // Blank text or a value below 1 is replaced by the stored configuration value, not by the
        // snapshot; e.g. " 0 " trims to "0", fails the check and reverts. The length test comes
        // first so parseInt never sees empty text.
        if(this.jTextField1.getText().length() == 0
                || Integer.parseInt(this.jTextField1.getText()) < 1) {
            // クラスタの設定値を読み込む
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                            resourceName, resourceType);
            /* 元の値を戻す */
            if(wizard) {
                this.jTextField1.setText(res.getPolicyProperty(this.pathTuneStart));
            } else {
                this.jTextField1.setText(res.getProperty(this.pathTuneStart));
            }
        }
    }

    /**
     * テキストボックスからフォーカスが移動した時の時のアクション.
     *
     * @param e フォーカスイベント
     */
    void jTextField2_focusLost(FocusEvent e) {
        // 前後の余分なスペースを除き、スペースのみも除く。
        this.jTextField2.setText(this.jTextField2.getText().trim());
        // Same repair as jTextField1, using the stop timeout key.
        if(this.jTextField2.getText().length() == 0
                || Integer.parseInt(this.jTextField2.getText()) < 1) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(this.clpHead.getCfgCluster(),
                    resourceName, resourceType);
            /* 元の値を戻す */
            if(wizard) {
                this.jTextField2.setText(res.getPolicyProperty(this.pathTuneStop));
            } else {
                this.jTextField2.setText(res.getProperty(this.pathTuneStop));
            }
        }
    }

    /**
     * テキストボックスからフォーカスが移動した時の時のアクション.
     *
     * @param e フォーカスイベント
     */
    void jTextField3_focusLost(FocusEvent e) {
        // Only trims; the path itself is validated in applyBefore.
        this.jTextField3.setText(this.jTextField3.getText().trim());
    }

    /**
     * テキストボックスからフォーカスが移動した時の時のアクション.
     *
     * @param e フォーカスイベント
     */
    public void jTextField4_focusLost(FocusEvent e) {
        this.jTextField4.setText(this.jTextField4.getText().trim());
        // Same repair as the timeouts, with ROTATE_SIZE_MIN as the floor and the rotation size key
        // as the source.
        if(this.jTextField4.getText().length() == 0
                || Integer.parseInt(this.jTextField4.getText()) < ROTATE_SIZE_MIN) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(this.clpHead.getCfgCluster(),
                    resourceName, resourceType);
            /* 元の値を戻す */
            if(wizard) {
                this.jTextField4.setText(res.getPolicyProperty(this.pathRotateSize));
            } else {
                this.jTextField4.setText(res.getProperty(this.pathRotateSize));
            }
        }
    }

    /**
     * キャレット位置が移動した時のアクション.
     *
     * @param e キャレットイベント
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        // テキストが置き換えられた場合も当メソッドは実行されるため、
        // テキストボックスのFocusをチェックし、制御する。
        if(!jTextField1.isFocusOwner()) {
            // Caret events also fire on setText calls from init, dataReload and the focus-lost
            // repairs; requiring focus limits this handling to the user's own edits.
            return;
        }

        // 共通論理設定の場合は以降の制御を行わない
        if(!this.wizard) {

            /*
             * 『適用』ボタンの制御
             * テキストボックスにフォーカスがあり、かつ直前とテキストボックスの値が異なる場合に
             * 『適用』ボタンを有効にする。
             */
            if(!textFieldBK1.equals(jTextField1.getText())) {
                // The baseline is the text at the previous caret event, and it is replaced by the
                // current text right after, so Apply turns on at the first change and stays on.
                // dataReload restores from this same field.
                jButtonApply.setEnabled(true);
            }

            /* バックアップ用テキストボックスの内容を保持する */
            textFieldBK1 = jTextField1.getText();
        }
    }

    /**
     * キャレット位置が移動した時のアクション.
     *
     * @param e キャレットイベント
     */
    void jTextField2_caretUpdate(CaretEvent e) {
        // テキストが置き換えられた場合も当メソッドは実行されるため、
        // テキストボックスのFocusをチェックし、制御する。
        if(!jTextField2.isFocusOwner()) {
            // Same focus guard as jTextField1_caretUpdate.
            return;
        }

        // 共通論理設定の場合は以降の制御を行わない
        if(!this.wizard) {

            /*
             * 『適用』ボタンの制御
             * テキストボックスにフォーカスがあり、かつ直前とテキストボックスの値が異なる場合に
             * 『適用』ボタンを有効にする。
             */
            if(!textFieldBK2.equals(jTextField2.getText())) {
                // Same as jTextField1: compare with textFieldBK2, then move the baseline to the
                // current text.
                jButtonApply.setEnabled(true);
            }

            /* バックアップ用テキストボックスの内容を保持する */
            textFieldBK2 = jTextField2.getText();
        }
    }

    /**
     * キャレット位置が移動した時のアクション.
     *
     * @param e キャレットイベント
     */
    void jTextField3_caretUpdate(CaretEvent e) {
        // テキストが置き換えられた場合も当メソッドは実行されるため、
        // テキストボックスのFocusをチェックし、制御する。
        if(!jTextField3.isFocusOwner()) {
            // Same focus guard as jTextField1_caretUpdate.
            return;
        }

        // 共通論理設定の場合は以降の制御を行わない
        if(!this.wizard) {

            /*
             * 『適用』ボタンの制御
             * テキストボックスにフォーカスがあり、かつ直前とテキストボックスの値が異なる場合に
             * 『適用』ボタンを有効にする。
             */
            if(!textFieldBK3.equals(jTextField3.getText())) {
                // Same as jTextField1: compare with textFieldBK3, then move the baseline to the
                // current text.
                jButtonApply.setEnabled(true);
            }

            /* バックアップ用テキストボックスの内容を保持する */
            textFieldBK3 = jTextField3.getText();
        }
    }

    /**
     * キャレット位置が移動した時のアクション.
     *
     * @param e キャレットイベント
     */
    public void jTextField4_caretUpdate(CaretEvent e) {
        // テキストが置き換えられた場合も当メソッドは実行されるため、
        // テキストボックスのFocusをチェックし、制御する。
        if(!jTextField4.isFocusOwner()) {
            // Same focus guard as jTextField1_caretUpdate.
            return;
        }

        // 共通論理設定の場合は以降の制御を行わない
        if(!this.wizard) {

            /*
             * 『適用』ボタンの制御
             * テキストボックスにフォーカスがあり、かつ直前とテキストボックスの値が異なる場合に
             * 『適用』ボタンを有効にする。
             */
            if(!textFieldBK4.equals(jTextField4.getText())) {
                // Same as jTextField1: compare with textFieldBK4, then move the baseline to the
                // current text.
                jButtonApply.setEnabled(true);
            }

            /* バックアップ用テキストボックスの内容を保持する */
            textFieldBK4 = jTextField4.getText();
        }
    }

    /**
     * 「同期」ラジオボタン
     * @param e
     */
    void jRadioButtonStatSync_actionPerformed(ActionEvent e) {
        // Returns when synchronous was already selected, so a repeated click neither changes
        // editability nor enables Apply.
        if(this.boolStatSync) {
            return;
        }
        this.boolStatSync = true;
        this.jTextField1.setEditable(true);
        if(!this.wizard) {
            this.jButtonApply.setEnabled(true);
        }

    }
    /**
     * 「非同期」(開始スクリプトtimeout)ラジオボタン
     * @param e
     */
    void jRadioButtonStatAsyn_actionPerformed(ActionEvent e) {
        // Returns when asynchronous was already selected; otherwise the start timeout becomes
        // read-only.
        if(!this.boolStatSync) {
            return;
        }
        this.boolStatSync = false;
        this.jTextField1.setEditable(false);
        if(!this.wizard) {
            this.jButtonApply.setEnabled(true);
        }
    }

    /**
     * 「同期」(停止スクリプトtimeout)ラジオボタン
     * @param e
     */
    void jRadioButtonStopSync_actionPerformed(ActionEvent e) {
        // Returns when synchronous was already selected for stop; otherwise the stop timeout
        // becomes editable again.
        if(this.boolStopSync) {
            return;
        }
        this.boolStopSync = true;
        this.jTextField2.setEditable(true);
        if(!this.wizard) {
            this.jButtonApply.setEnabled(true);
        }
    }
    /**
     * 「非同期」(停止スクリプトtimeout)ラジオボタン
     * @param e
     */
    void jRadioButtonStopAsyn_actionPerformed(ActionEvent e) {
        // Returns when asynchronous was already selected for stop; otherwise the stop timeout
        // becomes read-only.
        if(!this.boolStopSync) {
            return;
        }
        this.boolStopSync = false;
        this.jTextField2.setEditable(false);
        if(!this.wizard) {
            this.jButtonApply.setEnabled(true);
        }

    }

    /**
     * 「ログのローテート」チェックボックスの状態変化時のアクション.
     * @param e
     */
    public void jCheckBoxRotate_itemStateChanged(ItemEvent e) {
        // Ignores the setSelected made during init; a state change made later by dataReload still
        // reaches the code below.
        if(this.isFirst) {
            return;
        }
        if(!this.wizard) {
            this.jButtonApply.setEnabled(true);
        }
        // Enables or disables the size controls to match the new checkbox state.
        setButton();
    }


    /**
     * ローテートの設定に合わせてサイズ入力欄の有効/無効を切り替える.
     */
    private void setButton() {
        // Disabling keeps the field's text: applyBefore still validates it and setTuningData still
        // writes it when rotation is off.
        if(jCheckBoxRotate.isSelected()) {
            jLabelRotateSize.setEnabled(true);
            jTextField4.setEnabled(true);
            jLabelRotateSizeByte.setEnabled(true);
        } else {
            jLabelRotateSize.setEnabled(false);
            jTextField4.setEnabled(false);
            jLabelRotateSizeByte.setEnabled(false);
        }
    }

    /**
     * バックアップした内容を画面に戻す.
     */
    public void dataReload() {
        // Called on Cancel, Escape and window close; restores the text first, then the radio and
        // checkbox states together with the editable and enabled flags they control.
        jTextField1.setText(textFieldBK1);
        jTextField2.setText(textFieldBK2);
        jTextField3.setText(textFieldBK3);
        jTextField4.setText(textFieldBK4);
        // The tracking flags are reset too, so the radio handlers compare against the restored
        // selection.
        this.boolStatSync = this.statSyncBK;
        this.boolStopSync = this.stopSyncBK;

        if(this.statSyncBK) {
            jRadioButtonStatSync.setSelected(true);
            jTextField1.setEditable(true);
        } else {
            jRadioButtonStatAsyn.setSelected(true);
            jTextField1.setEditable(false);
        }
        if(this.stopSyncBK) {
            jRadioButtonStopSync.setSelected(true);
            jTextField2.setEditable(true);
        } else {
            jRadioButtonStopAsyn.setSelected(true);
            jTextField2.setEditable(false);
        }

        // The size controls are set directly here, with the same result setButton would give.
        if(this.rotateBK) {
            jCheckBoxRotate.setSelected(true);
            jLabelRotateSize.setEnabled(true);
            jTextField4.setEnabled(true);
            jLabelRotateSizeByte.setEnabled(true);
        } else {
            jCheckBoxRotate.setSelected(false);
            jLabelRotateSize.setEnabled(false);
            jTextField4.setEnabled(false);
            jLabelRotateSizeByte.setEnabled(false);
        }

    }

    /**
     * 画面の現在の内容をバックアップし直す.
     */
    public void dataReset() {
        // Called after a successful Ok or Apply; makes the current screen the state that
        // dataReload returns to.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        // The sync snapshots are read from the radio buttons, and the tracking flags are aligned
        // to them.
        this.statSyncBK = this.jRadioButtonStatSync.isSelected();
        this.stopSyncBK = this.jRadioButtonStopSync.isSelected();
        this.boolStatSync = this.statSyncBK;
        this.boolStopSync = this.stopSyncBK;

        // The rotate state is taken from the checkbox as it stands, so dataReload later reproduces
        // both it and the size controls' enabled state.
        this.rotateBK = jCheckBoxRotate.isSelected();
    }

}
