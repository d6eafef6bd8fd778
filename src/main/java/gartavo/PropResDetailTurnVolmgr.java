/*
 * Shows a modal dialog for tuning a volume manager resource, with an Import tab and an Export tab.
 * Each tab holds a timeout field and a force checkbox, and the Import tab also has a ping check
 * checkbox. init loads the values from the policy defaults in wizard mode or from the resource's
 * own properties otherwise, then copies them into backup fields. OK and Apply validate both
 * timeouts and refresh the backups; outside wizard mode they also write the values through
 * setTuningData, which derives the activation and deactivation timeouts. Cancel, Escape and
 * closing the window restore the backups. setVolmgrType should be called after construction,
 * because only the zfspool type lets the ping check checkbox be enabled.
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
 * Holds the resource's name and type plus the wizard flag, and rebuilds a CalnotiaCfgRes from them
 * for each read or write rather than keeping one.
 */
public class PropResDetailTurnVolmgr extends JDialog {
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
    private JPanel jPanel6 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JPanel jPanel9 = new JPanel();
    private JButton jButtonInitialize = new JButton();
    private FlowLayout flowLayout2 = new FlowLayout();
    private Border border2;
    /**
     * Header object that provides the configuration, the I18N bundle, the escape key listener
     * registration and the tab titles.
     */
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    /**
     * In wizard mode, values come from the policy defaults, the change listeners never enable
     * Apply, and OK does not write properties.
     */
    private boolean wizard = false;
    /**
     * Set only by the OK handler after both timeouts pass the numeric check; isOK reports it to
     * the caller.
     */
    private boolean selectOK = false;
    /**
     * Starts empty, so setPingCheckBox disables the ping check checkbox until setVolmgrType
     * supplies a type equal to zfspool.
     */
    private String volmgrType = "";

    /** CANCEL、OK および 適用ボタン押下時に表示内容を
        元に戻すためのバックアップ値。

        checkBoxBK1
        checkBoxBK2
        checkBoxBK3
        textFieldBK1
        textFieldBK2
    **/
    private boolean checkBoxBK1;
    /**
     * These backups are set in init, dataReset and setTuningData, and restored by dataReload; the
     * caret and Initialize handlers compare the current values against them to decide whether
     * Apply is needed.
     */
    private boolean checkBoxBK2;
    private boolean checkBoxBK3;
    private String textFieldBK1;
    private String textFieldBK2;


    /**
     * Property paths are built relative to "parameters/", so the force path becomes
     * "parameters/import/force".
     */
    private String pathP = "parameters/";
    //import
    private String pathForce = pathP + "import" + "/" + "force";
    private String pathImportTimout = pathP + "import" + "/" + "timeout";
    //export
    private String pathExportTimeout = pathP + "export" + "/" + "timeout";
    private String pathForceExport = pathP + "export" + "/" + "force";
    //pingchk
    private String pathPingchk = pathP + "zpool" + "/" + "pingchk";
    private String pathPingTo  = pathP + "zpool" + "/" + "pingto";
    //Timeout 自動計算用
    private String pathActTo = "act/timeout";
    private String pathDeaTo = "deact/timeout";
    /**
     * Ping timeout from the policy, read once in init and reused by every setTuningData call.
     */
    private int pingChkTo = 0;

    /**
     * Compared case-insensitively in setPingCheckBox.
     */
    private static final String VOLMGR_TYPE_ZFSPOOL = "zfspool";

    private JCheckBox jCheckBox1 = new JCheckBox();
    private JCheckBox jCheckBox2 = new JCheckBox();
    private JCheckBox jCheckBox3 = new JCheckBox();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JLabel jLabelImportTo = new JLabel();
    private JPanel jPanel10 = new JPanel();
    private JTextField jTextField1 = new JTextField();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JLabel jLabelImportToSec = new JLabel();
    private JPanel jPanel12 = new JPanel();
    private BorderLayout borderLayout8 = new BorderLayout();
    private JPanel jPanel13 = new JPanel();
    private JPanel jPanel14 = new JPanel();
    private FlowLayout flowLayout3 = new FlowLayout();
    private JButton jButtonInitializeDep = new JButton();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel16 = new JPanel();
    private BorderLayout borderLayout9 = new BorderLayout();
    private JLabel jLableExportTo = new JLabel();
    private JPanel jPanel18 = new JPanel();
    private JLabel jLableExportToSec = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private JPanel jPanel19 = new JPanel();
    private BorderLayout borderLayout12 = new BorderLayout();
    private JPanel jPanel11 = new JPanel();
    private JPanel jPanel15 = new JPanel();
    private BorderLayout borderLayout10 = new BorderLayout();

    private BorderLayout borderLayout11 = new BorderLayout();
    private JPanel jPanel17 = new JPanel();
    private JPanel jPanel20 = new JPanel();
    private JPanel jPanel21 = new JPanel();
    private JLabel jLabelPingchk = new JLabel();
    private BorderLayout borderLayout13 = new BorderLayout();

    //コンストラクタ
    public PropResDetailTurnVolmgr(Dialog parent, CalnotiaHead calnotiaHead, String name,
                                     String type, boolean wiz) throws HeadlessException {
        // The parent dialog becomes the owner; the constructor itself does not make the dialog
        // visible.
        super(parent);
        this.clpHead  = calnotiaHead;
        this.resName  = name;
        this.resType  = type;
        this.wizard   = wiz;

        // jbInit must run before init, because init replaces the text field documents and attaches
        // listeners to components that jbInit lays out. Any exception from either step is printed
        // and swallowed, so the dialog can still be returned half-initialized.
        try {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only if the dialog was closed through OK with valid timeouts; Cancel, Escape and window
     * close leave it false.
     */
    public boolean isOK() {
        return this.selectOK;
    }

    /**
     * Builds the component tree and wires each button, checkbox and text field to its handler
     * method. The English texts set here are later replaced by the I18N bundle in init.
     */
    private void jbInit() throws Exception{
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
        // Starts disabled; the checkbox, caret and Initialize handlers enable it once a value
        // differs, and Apply disables it again after saving.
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
        // The Import tab stacks its rows in one column of six equal cells; the empty panels
        // jPanel21, jPanel19 and jPanel15 act as spacer rows.
        gridLayout1.setRows(6);
        jPanel6.setLayout(borderLayout4);
        jButtonInitialize.setText("Initialize(I)");
        jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonInitialize_actionPerformed(e);
                }
            });
        jPanel9.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        jPanel6.setBorder(border2);
        // Modal, so setVisible(true) on this dialog blocks the caller until dispose, after which
        // isOK can be read.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Virtual IP resource turnig properties");
        jCheckBox1.setText("Force(F)");
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox1_actionPerformed(e);
            }
        });
        jCheckBox2.setText("Ping check(P)");
        jCheckBox2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox2_actionPerformed(e);
            }
        });
        jCheckBox3.setText("Force export()");
        jCheckBox3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox3_actionPerformed(e);
            }
        });
        jPanel7.setBorder(border2);
        jPanel7.setLayout(borderLayout6);
        jPanel8.setBorder(border2);
        jPanel8.setLayout(borderLayout7);
        jLabelPingchk.setPreferredSize(new Dimension(40, 17));
        jLabelImportTo.setLabelFor(jTextField1);
        // The label's setLabelFor ties it to jTextField1 for accessibility.
        jLabelImportTo.setText("Import Timeout");
        jLabelImportToSec.setText("sec");
        jTextField1.setPreferredSize(new Dimension(40, 21));
        jTextField1.setText("");
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jPanel12.setLayout(borderLayout8);
        jPanel14.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        jButtonInitializeDep.setText("Initialize(I)");
        jButtonInitializeDep.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInitializeDep_actionPerformed(e);
            }
        });
        jPanel13.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        // The Export tab uses five rows instead of the Import tab's six.
        gridLayout2.setRows(5);
        jPanel16.setBorder(border2);
        jPanel16.setLayout(borderLayout9);
        jLableExportTo.setLabelFor(jTextField2);
        jLableExportTo.setText("Export Timeout");
        jLableExportToSec.setText("sec");
        jTextField2.setPreferredSize(new Dimension(40, 21));
        jTextField2.setText("");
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
        jPanel19.setLayout(borderLayout12);
        jPanel11.setLayout(borderLayout10);
        jPanel11.setBorder(border2);
        jPanel15.setLayout(borderLayout11);
        jPanel15.setBorder(border2);
        jPanel21.setBorder(border2);
        jPanel21.setLayout(borderLayout13);
        this.getContentPane().add(jPanel1,  BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel2,  "Import");
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel21, null);
        jPanel3.add(jPanel7, null);
        jPanel7.add(jLabelImportTo, BorderLayout.WEST);
        jPanel7.add(jPanel10, BorderLayout.EAST);
        jPanel10.add(jTextField1, null);
        jPanel10.add(jLabelImportToSec, null);
        jPanel3.add(jPanel6, null);
        jPanel6.add(jCheckBox1, BorderLayout.WEST);
        // GridLayout ignores the BorderLayout.WEST constraint, so jPanel8 simply takes the next
        // grid cell after jPanel6.
        jPanel3.add(jPanel8, BorderLayout.WEST);
        jPanel8.add(jLabelPingchk, BorderLayout.WEST);
        jPanel8.add(jCheckBox2, BorderLayout.CENTER);
        jPanel2.add(jPanel9, BorderLayout.SOUTH);
        jPanel9.add(jButtonInitialize, null);
        jTabbedPane1.add(jPanel12,  "Export");
        jPanel12.add(jPanel13, BorderLayout.NORTH);
        jPanel13.add(jPanel19, null);
        jPanel13.add(jPanel16, null);
        jPanel16.add(jLableExportTo, BorderLayout.WEST);
        jPanel16.add(jPanel18, BorderLayout.EAST);
        jPanel18.add(jTextField2, null);
        jPanel18.add(jLableExportToSec, null);
        jPanel13.add(jPanel11, null);
        jPanel11.add(jCheckBox3, BorderLayout.WEST);
        jPanel13.add(jPanel15, null);
        jPanel15.add(jPanel20, BorderLayout.EAST);
        jPanel12.add(jPanel14, BorderLayout.SOUTH);
        jPanel14.add(jButtonInitializeDep, null);
    }

    /**
     * Localizes the texts, installs numeric documents, registers the Escape key, loads the values,
     * and finally records the backups. The backups have to come last so that they match what is
     * shown.
     */
    private void init() {
        //I18N (ResourceBundle)
        ResourceBundle rb = clpHead.getI18N();
        // Each call passes the class name and a component key to CalnotiaI18N, which takes the
        // text for that component from the header's bundle.
        CalnotiaI18N.setBundle(jButtonApply,  rb, this.getClass().toString(), "jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
        CalnotiaI18N.setBundle(jButtonInitializeDep, rb, this.getClass().toString(), "jButtonInitializeDep");
        CalnotiaI18N.setBundle(jButtonOk,     rb, this.getClass().toString(), "jButtonOk");
        CalnotiaI18N.setBundle(jTabbedPane1,  rb, this.getClass().toString(), "jTabbedPane1");
        CalnotiaI18N.setBundle(jCheckBox1,    rb, this.getClass().toString(), "jCheckBox1");
        CalnotiaI18N.setBundle(jCheckBox2,    rb, this.getClass().toString(), "jCheckBox2");
        CalnotiaI18N.setBundle(jCheckBox3,    rb, this.getClass().toString(), "jCheckBox3");
        CalnotiaI18N.setBundle(this,          rb, this.getClass().toString(), "jDialog");
        CalnotiaI18N.setBundle(jLabelImportTo,  rb, this.getClass().toString(), "jLabelImportTo");
        CalnotiaI18N.setBundle(jLabelImportToSec,rb, this.getClass().toString(), "jLabelImportToSec");
        CalnotiaI18N.setBundle(jLableExportTo,  rb, this.getClass().toString(), "jLableExportTo");
        CalnotiaI18N.setBundle(jLableExportToSec,  rb, this.getClass().toString(), "jLableExportToSec");

        //テキストフィールドの初期設定
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));

        //OK をデフォルトボタンとする
        this.getRootPane().setDefaultButton(jButtonOk);

        // The listener is registered with the header against the content pane; preDispose later
        // removes every listener registered for that pane.
        this.clpHead.addEscapeKeyListener((JPanel)getContentPane(),
            new KeyAdapter(){
                public void keyPressed(KeyEvent e){
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
                        escapeKey_actionPerformed(e);
                    }
                }
            });

        String strForce = "";
        String strPingchk = "";
        String strForceExport = "";

        //プロパティ情報の取得
        CalnotiaCfgRes res = new CalnotiaCfgRes(this.clpHead.getCfgCluster(),
                                                this.resName, this.resType);
        // The ping timeout always comes from the policy, even outside wizard mode. parseInt throws
        // on a non-numeric value, and the constructor's catch then swallows that.
        pingChkTo = Integer.parseInt(res.getPolicyProperty(pathPingTo));
        // The wizard shows the policy defaults for a resource that is being created, while
        // property editing shows the values already stored on the resource.
        if (this.wizard){
            // デフォルトポリシー情報の参照 (CLUSTER PROPERTIES)
            strForce         = res.getPolicyProperty(pathForce);
            strPingchk       = res.getPolicyProperty(pathPingchk);
            strForceExport   = res.getPolicyProperty(pathForceExport);
            jTextField1.setText(res.getPolicyProperty(pathImportTimout));
            jTextField2.setText(res.getPolicyProperty(pathExportTimeout));
        }else{
            // リソース情報の参照 (RESOURCE PROPERTIES)
            strForce         = res.getProperty(pathForce);
            strPingchk       = res.getProperty(pathPingchk);
            strForceExport   = res.getProperty(pathForceExport);
            jTextField1.setText(res.getProperty(pathImportTimout));
            jTextField2.setText(res.getProperty(pathExportTimeout));
        }
        // A checkbox is selected only when the stored value is exactly "1"; "0" and any other
        // string leave it cleared.
        jCheckBox1.setSelected(strForce.equals(Integer.toString(1)));
        jCheckBox2.setSelected(strPingchk.equals(Integer.toString(1)));
        // Must run after jCheckBox1 is set, because the ping check checkbox is enabled only while
        // force import is selected.
        setPingCheckBox();
        jCheckBox3.setSelected(strForceExport.equals(Integer.toString(1)));

        // Snapshot of the values just loaded, used by Cancel, Escape and close to restore them and
        // by the change checks to compare against.
        this.checkBoxBK1 = jCheckBox1.isSelected();
        this.checkBoxBK2 = jCheckBox2.isSelected();
        this.checkBoxBK3 = jCheckBox3.isSelected();
        this.textFieldBK1 = jTextField1.getText();
        this.textFieldBK2 = jTextField2.getText();
    }

    // ウィンドウ イベント (オーバーライド・WindowEvent 発生時)
    @Override
    protected void processWindowEvent(WindowEvent e){
        // ウィンドウ アクティブ・イベント
        if ( (e.getID()) == WindowEvent.WINDOW_ACTIVATED){
            // In the wizard the default button is set again on each activation, so that Enter
            // presses OK here.
            if (wizard){
                // デフォルトボタン設定
                this.getRootPane().setDefaultButton(jButtonOk);
            }
        }
        // ウィンドウ クローズ・イベント
        if ( (e.getID()) == WindowEvent.WINDOW_CLOSING){
            // 表示復元
            this.dataReload();
            // リスナ削除
            if ( ! this.wizard ){
                // ヘッダキャレットリスナの削除
                this.preDispose();
            }
            // ウィンドウクローズ
            this.dispose();
        }
        // Runs even after dispose on WINDOW_CLOSING, so that the normal JDialog handling still
        // sees the event.
        super.processWindowEvent(e);
    }

    // ウインドウ破棄前処理
    private void preDispose(){
        // ヘッダ上のキーリスナを全て解除する
        clpHead.removeAllListener((JPanel)getContentPane());
    }

    /** OK ボタン押下 (A)
    **/
    void jButtonOk_actionPerformed(ActionEvent e) {
        // カーソルを砂時計に変更
        WinWaitCursor winCur = new WinWaitCursor(this);
        // The wait cursor starts before validation; each exit path from this method interrupts it.
        winCur.start();

        // If the check fails, the wait cursor is stopped and the dialog stays open with the
        // backup unchanged.
        if (!checkNumeric()) {
            winCur.interrupt();
            return;
        }

        // Records the current values as the new backup before closing, so that a later dataReload
        // on the same dialog does not undo the accepted values.
        this.dataReset();
        this.selectOK = true;
        // Only property editing writes here; in wizard mode the dialog just records the values and
        // selectOK.
        if (!this.wizard){
            setTuningData(this.resName, this.resType);
        }
        // 砂時計読込中終了
        winCur.interrupt();
        winCur = null;

        // ヘッダキャレットリスナの削除
        if (!this.wizard){
            this.preDispose();
        }
        // The dialog is disposed only after a successful OK, so a validation failure leaves it
        // open for correction.
        this.dispose();
    }

    /** CANCEL ボタン押下 (A)
    **/
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // 表示復元
        this.dataReload();
        // ヘッダキャレットリスナの削除
        if (!this.wizard){
            // Outside the wizard, the header listeners are removed before dispose so that they do
            // not remain registered against a closed dialog.
            this.preDispose();
        }
        this.dispose();
    }

    /** 適用ボタン押下 (A)
    **/
    void jButtonApply_actionPerformed(ActionEvent e) {
        // カーソルを砂時計に変更
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        // A failed check leaves Apply enabled and the backups unchanged.
        if (!checkNumeric()) {
            winCur.interrupt();
            return;
        }
        // Apply writes the properties even in wizard mode, but Apply can only be enabled outside
        // the wizard.
        this.dataReset();
        setTuningData(this.resName, this.resType);
        // Disabled again after saving, so Apply reactivates only after another change.
        jButtonApply.setEnabled(false);
        // 砂時計読込中終了
        winCur.interrupt();
        winCur = null;
    }

    /** ESCAPE キー入力 (A)
    **/
    void escapeKey_actionPerformed(KeyEvent e) {
        // 表示復元
        this.dataReload();
        // ヘッダキャレットリスナの削除
        if (!this.wizard){
            // Escape behaves the same as Cancel: the backups are restored, the listeners are
            // released outside the wizard, and the dialog is disposed.
            this.preDispose();
        }
        this.dispose();
    }

    /** INITIALIZE ボタン押下 (A)
    **/
    void jButtonInitialize_actionPerformed(ActionEvent e) {
        // リソース・クラスのインスタンスを作成し、ポリシー情報を取得する
        CalnotiaCfgRes res =  new CalnotiaCfgRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
        // Resets only the Import tab controls to the policy defaults; the Export tab is left
        // untouched.
        String strForce          = res.getPolicyProperty(this.pathForce);
        String strPingchk        = res.getPolicyProperty(this.pathPingchk);
        // setPingCheckBox runs after both checkboxes are set, so that enablement follows the new
        // force import value.
        jCheckBox2.setSelected(strPingchk.equals(Integer.toString(1)));
        jCheckBox1.setSelected(strForce.equals(Integer.toString(1)));
        setPingCheckBox();
        jTextField1.setText(res.getPolicyProperty(this.pathImportTimout));

        // In the wizard the defaults are shown but Apply stays disabled.
        if (this.wizard){
            return;
        }
        // Apply is enabled only if one of the Import tab values now differs from its backup. For
        // example, if force import was off and the policy default is on, Apply becomes enabled.
        if ( (this.checkBoxBK1 != jCheckBox1.isSelected()) ||
             (this.checkBoxBK2 != jCheckBox2.isSelected()) ||
             (!this.textFieldBK1.equals(jTextField1.getText())) ){
            // 「適用」ボタン活性化
            jButtonApply.setEnabled(true);
        }
    }

    /** INITIALIZE ボタン押下 (A)
    **/
    void jButtonInitializeDep_actionPerformed(ActionEvent e) {
        // リソース・クラスのインスタンスを作成し、ポリシー情報を取得する
        CalnotiaCfgRes res = new CalnotiaCfgRes(this.clpHead.getCfgCluster(), resName, resType);
        // Resets only the Export tab's timeout and force export to the policy defaults.
        jTextField2.setText(res.getPolicyProperty(pathExportTimeout));
        String strForceExport = res.getPolicyProperty(pathForceExport);
        jCheckBox3.setSelected(strForceExport.equals(Integer.toString(1)));

        if (this.wizard){
            return;
        }
        // If both Export tab values still match their backups, Apply stays as it was.
        if ( (this.textFieldBK2.equals(jTextField2.getText())) &&
             (this.checkBoxBK3 == jCheckBox3.isSelected()) ){
            return;
        }
        // 「適用」ボタン活性化
        jButtonApply.setEnabled(true);
    }

    /** チューニング情報設定 (A)

        パラメータで渡されたリソース名・リソースタイプのリソースに対し、
        プロパティ情報を設定する。
    **/
    public void setTuningData(String name, String type) {
        // Writes the three flags as "1" or "0" and the two timeouts as typed. It then derives the
        // activation and deactivation timeouts and refreshes the backups. Callers are expected to
        // have passed checkNumeric first, because both timeouts go through parseInt.
        String strForce        = "";
        String strPingchk      = "";
        String strForceExport  = "";

        // A selected checkbox is stored as "1" and a cleared one as "0", the same encoding that
        // init and the Initialize handlers read back.
        strForce       = (jCheckBox1.isSelected()) ? Integer.toString(1) : Integer.toString(0);
        strPingchk     = (jCheckBox2.isSelected()) ? Integer.toString(1) : Integer.toString(0);
        strForceExport = (jCheckBox3.isSelected()) ? Integer.toString(1) : Integer.toString(0);

        // リソース・クラス
        CalnotiaCfgRes res = new CalnotiaCfgRes(this.clpHead.getCfgCluster(), name, type);

        // プロパティ設定
        res.setProperty(this.pathForce, strForce);
        res.setProperty(this.pathPingchk, strPingchk);
        res.setProperty(this.pathForceExport, strForceExport);
        res.setProperty(this.pathImportTimout, jTextField1.getText());
        res.setProperty(this.pathExportTimeout, jTextField2.getText());

        // A blank or non-numeric field throws NumberFormatException at this point; OK and Apply
        // prevent that by calling checkNumeric first.
        int impotTo = Integer.parseInt(jTextField1.getText());
        int exportTo = Integer.parseInt(jTextField2.getText());
        int forceimflg = 0;
        if(jCheckBox1.isSelected()){
            forceimflg = 1;
        }else{
            forceimflg = 0;
        }
        int forceexflg = 0;
        if(jCheckBox3.isSelected()){
            forceexflg = 1;
        }else{
            forceexflg = 0;
        }
        int pingchkflg = 0;
        if(jCheckBox2.isSelected()){
            pingchkflg = 1;
        }else{
            pingchkflg = 0;
        }
        // The import timeout is counted three times, or four with force import; the ping timeout
        // is added only when ping check is on; 180 is added on top. For example, an import of 60
        // with force, ping on and a ping timeout of 10 gives 60*4 + 10 + 180 = 430.
        int actTo = impotTo * (3 + forceimflg) + pingChkTo * pingchkflg + 180;
        // The export timeout is counted once, or twice with force export, plus 180. For example,
        // an export of 30 with force gives 30*2 + 180 = 240.
        int deaTo = exportTo * (1 + forceexflg) + 180;
        res.setProperty(this.pathActTo, Integer.toString(actTo));
        res.setProperty(this.pathDeaTo, Integer.toString(deaTo));

        // ウィザード実行時は、ここでリスナを解除する
        // (wizardフィールドがFalse::wizardから実行されていない場合は解除しない。)
        if (this.wizard) {
            // ヘッダキャレットリスナの削除
            this.preDispose();
        }

        //復帰処理用バックアップデータ更新
        this.checkBoxBK1  = jCheckBox1.isSelected();
        // Repeats what dataReset does, so that a direct call from outside the dialog also leaves
        // the backups matching the saved values.
        this.checkBoxBK2  = jCheckBox2.isSelected();
        this.checkBoxBK3  = jCheckBox3.isSelected();
        this.textFieldBK1 = jTextField1.getText();
        this.textFieldBK2 = jTextField2.getText();
    }

    /** 設定値の数値チェック (A)
    **/
    boolean checkNumeric() {
        // Checks the Import field first and then the Export field, stopping at the first failure;
        // each check gets the title of its tab for the message.
        if (!CalnotiaUtil.checkNumeric(this.clpHead, this, this.clpHead.getTabTitle(false, jPanel2), jTextField1)) {
            return false;
        }
        if (!CalnotiaUtil.checkNumeric(this.clpHead, this, this.clpHead.getTabTitle(false, jPanel12), jTextField2)) {
            return false;
        }
        return true;
    }

    /** バックアップ値で表示を復元する
    **/
    public void dataReload(){
        // Puts back the last accepted values. Setting the text here fires caret events, but
        // jTextFields_caretUpdate ignores fields that do not own the focus.
        jCheckBox1.setSelected(this.checkBoxBK1);
        jCheckBox2.setSelected(this.checkBoxBK2);
        jCheckBox3.setSelected(this.checkBoxBK3);
        jTextField1.setText(this.textFieldBK1);
        jTextField2.setText(this.textFieldBK2);
    }

    /** 次回復元用のデータ更新
    **/
    public void dataReset(){
        // Accepts the current values as the new baseline for later restore and change checks.
        this.checkBoxBK1  = jCheckBox1.isSelected();
        this.checkBoxBK2  = jCheckBox2.isSelected();
        this.checkBoxBK3  = jCheckBox3.isSelected();
        this.textFieldBK1 = jTextField1.getText();
        this.textFieldBK2 = jTextField2.getText();
    }

    //ZFSボリュームマネージャの場合のみ、ping_checkのCheckBox入力可
    private void setPingCheckBox(){
        // Compares lowercased strings, so "ZFSPOOL" and "zfspool" both match; a null volmgrType
        // would throw here.
        if(this.volmgrType.toLowerCase().equals(VOLMGR_TYPE_ZFSPOOL.toLowerCase())){
            // For zfspool, ping check can be changed only while force import is selected; the
            // checkbox's selected state is kept even when it is disabled.
            jCheckBox2.setEnabled(jCheckBox1.isSelected());
        }else{
            jCheckBox2.setEnabled(false);
        }
    }

    /**
     * The ping check enablement is updated even in the wizard, because it depends on force import.
     * Outside the wizard any toggle enables Apply, even one that returns to the backup value.
     */
    void jCheckBox1_actionPerformed(ActionEvent e) {
        setPingCheckBox();
        if (this.wizard){
            return;
        }

        // 「適用」ボタン活性化
        jButtonApply.setEnabled(true);
    }

    /**
     * Any toggle of ping check enables Apply outside the wizard, with no comparison against the
     * backup.
     */
    void jCheckBox2_actionPerformed(ActionEvent e) {
        if (this.wizard){
            return;
        }

        // 「適用」ボタン活性化
        jButtonApply.setEnabled(true);
    }

    /**
     * Same rule for force export: no comparison against the backup.
     */
    void jCheckBox3_actionPerformed(ActionEvent e) {
        if (this.wizard){
            return;
        }

        // 「適用」ボタン活性化
        jButtonApply.setEnabled(true);
    }
    /** テキストフィールド ロスト・フォーカス (M)
    **/
    void jTextField1_focusLost(FocusEvent e) {
        // The property path is passed so that an empty or non-positive entry can be restored from
        // the stored value.
        this.jTextFields_focusLost(jTextField1, this.pathImportTimout);
    }

    void jTextField2_focusLost(FocusEvent e) {
        this.jTextFields_focusLost(jTextField2, this.pathExportTimeout);
    }

    /** テキストフィールド ロスト・フォーカス (M)
    **/
    void jTextFields_focusLost(JTextField tf, String dataPath) {
        // Trims first, so that surrounding blanks do not count as content.
        tf.setText(tf.getText().trim());

        // 空白・ゼロ を復元
        if ( (tf.getText().length() == 0) ||
             (Integer.parseInt(tf.getText()) < 1) ){
            // An empty value or one below 1 is replaced with the stored value, either the policy
            // default or the resource property, not with the backup. For example, typing 0 and
            // leaving the field brings back the stored timeout.
            CalnotiaCfgRes res = new CalnotiaCfgRes(this.clpHead.getCfgCluster(), this.resName, this.resType);
            if (this.wizard){
                tf.setText(res.getPolicyProperty(dataPath));
            }else{
                tf.setText(res.getProperty(dataPath));
            }
        }
    }

    /** テキストフィールド キャレット更新 (M)
    **/
    void jTextField1_caretUpdate(CaretEvent e) {
        // Passes the backup as it is at the moment of the event, so the comparison uses the latest
        // value accepted by OK, Apply or setTuningData.
        jTextFields_caretUpdate(jTextField1, this.textFieldBK1);
    }

    void jTextField2_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField2, this.textFieldBK2);
    }

    /** テキストフィールド キャレット更新 (M)
    **/
    void jTextFields_caretUpdate(JTextField tf, String tfBK) {
        // フォーカスを伴わない場合は処理しない
        if (! tf.isFocusOwner())  return;

        // ウィザード実行時は処理しない
        if (this.wizard){
            return;
        }

        // Only focused typing counts, so programmatic setText on an unfocused field does not
        // enable Apply. Once enabled, Apply stays enabled even if the text is edited back to the
        // backup.
        if (!tf.getText().equals(tfBK)) {
            jButtonApply.setEnabled(true);
        }
    }

    /**
     * Re-evaluates the ping check enablement at once, because init ran with the empty default type
     * and left the checkbox disabled.
     */
    public void setVolmgrType(String volmgrType) {
        this.volmgrType = volmgrType;
        setPingCheckBox();
    }
}
