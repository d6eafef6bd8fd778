/*
 * A modal dialog for editing two disconnect-tuning values of a resource: the retry threshold and
 * the retry interval, both held in the cluster configuration through CalnotiaCfgRes. The
 * constructor builds the Swing layout in jbInit, then init loads the values and copies them into
 * textFieldBK1/textFieldBK2, which act as the committed baseline. Caret listeners compare the
 * fields against that baseline to enable Apply. Ok and Apply validate, commit the fields as the
 * new baseline (dataReset) and write both values plus a derived deactivation timeout. Cancel, Esc
 * and window close restore the baseline (dataReload). In wizard mode, policy values are shown, Ok
 * writes nothing and Apply is never enabled by edits.
 */
package nortarex;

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
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 *
 * Nas Resource Tuning Properties Dialog Class
 *
 */
public class PropResDetailTurnWinNas extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Empty padding around the tabbed pane, created in jbInit.
     */
    private Border border1;
    private JButton jButtonApply = new JButton();

    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JLabel jLabelRetryThreshold = new JLabel();
    private JPanel jPanel8 = new JPanel();
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelRetryThresholdTime = new JLabel();
    private JPanel jPanel9 = new JPanel();
    private JButton jButtonInitialize = new JButton();

    private FlowLayout flowLayout2 = new FlowLayout();
    private Border border2;

    /**
     * Supplies the resource bundle, the cluster configuration, tab titles and the Esc key listener
     * registration used throughout the dialog.
     */
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    /**
     * Chooses policy values over current properties when loading, skips writing on Ok, and keeps
     * Apply from being enabled by edits.
     */
    private boolean wizard = false;
    /**
     * Set only by the Ok handler, after validation passes; Cancel, Esc and window close leave it
     * false.
     */
    private boolean selectOK = false;
    /**
     * Last committed text of the threshold field. Change detection compares against it, and
     * dataReload restores it.
     */
    private String textFieldBK1 = null;
    private String textFieldBK2 = null;
    private boolean isFirst = true;

    /**
     * Property paths under the resource. The deactivation timeout is not shown in the dialog;
     * setTuningData computes it from the other two.
     */
    private String pathRetryThreshold = "parameters/disconnectretry";
    private String pathRetryInterval = "parameters/disconnectretryinterval";
    private String pathDeactTimeOut = "deact/timeout";

    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel15 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel16 = new JPanel();
    JTextField jTextField2 = new JTextField();
    JLabel jLabelRetryInterval = new JLabel();
    JPanel jPanel18 = new JPanel();
    JPanel jPanel19 = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();
    JLabel jLabelRetryIntervalSec = new JLabel();
    BorderLayout borderLayout7 = new BorderLayout();


    /**
     * コンストラクタ
     *
     * @param parent   親ダイアログ
     * @param calnotiaHead  クラスタパス情報
     * @param name   リソース名
     * @param type   リソースタイプ
     * @param wiz    ウィザードモード
     * @throws java.awt.HeadlessException
     */
    public PropResDetailTurnWinNas(Dialog parent, CalnotiaHead calnotiaHead, String name, String type, boolean wiz)
                                           throws HeadlessException {
        super(parent);
        clpHead = calnotiaHead;
        resName = name;
        resType = type;
        wizard = wiz;

        // jbInit must run before init, because init installs documents and loads text into fields
        // that jbInit has already placed and wired. If either step fails, the exception is only
        // printed and the dialog stays partly built.
        try {
            jbInit();
            init();
            isFirst = false;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Okボタン押下判定
     *
     * @return   true:押下 / false:非選択
     */
    public boolean isOK() {
        return selectOK;
    }


    /**
     * 画面構築
     *
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,5,0,5);
        border2 = BorderFactory.createEmptyBorder(0,10,0,10);
        this.getContentPane().setLayout(borderLayout1);

        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jTabbedPane1.setBorder(border1);
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));
        // Apply starts disabled. Later it is enabled only by an edit outside wizard mode or by
        // Initialize.
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonApply_actionPerformed(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout6);
        jPanel6.setLayout(borderLayout5);
        jLabelRetryThreshold.setLabelFor(jTextField1);
        jLabelRetryThreshold.setText("Retry Threshold(R)");
        jLabelRetryThresholdTime.setPreferredSize(new Dimension(32, 17));
        jLabelRetryThresholdTime.setText("time");
        jButtonInitialize.setText("Initialize(I)");
        jButtonInitialize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInitialize_actionPerformed(e);
            }
        });
        jPanel9.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        jTextField1.setPreferredSize(new Dimension(32, 21));
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jPanel6.setBorder(border2);
        // Modal, so showing the dialog blocks the caller until one of the dispose paths runs. The
        // caller can then query isOK.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Nas Resource Tuning Properties");
        // Three rows: jPanel16 is an empty spacer row, followed by the threshold row (jPanel6) and
        // the interval row (jPanel18).
        jPanel15.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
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
        jLabelRetryInterval.setText("Retry Interval(I)");
        jLabelRetryInterval.setLabelFor(jTextField2);
        jPanel18.setBorder(border2);
        jPanel18.setLayout(borderLayout9);
        jLabelRetryIntervalSec.setPreferredSize(new Dimension(32, 17));
        jLabelRetryIntervalSec.setText("sec");
        jTextField2.setPreferredSize(new Dimension(32, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel19.setPreferredSize(new Dimension(79, 31));
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        // jPanel2 is also passed to getTabTitle in the Ok handler, so validation messages refer to
        // this tab.
        jTabbedPane1.add(jPanel2, "Disconnect");
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel15.add(jPanel16, null);
        jPanel15.add(jPanel6, null);
        jPanel6.add(jPanel8,  BorderLayout.EAST);
        jPanel8.add(jTextField1, null);
        jPanel8.add(jLabelRetryThresholdTime, null);
        jPanel6.add(jLabelRetryThreshold, BorderLayout.WEST);
        jPanel15.add(jPanel18, null);
        jPanel19.add(jTextField2, null);
        jPanel19.add(jLabelRetryIntervalSec, null);
        jPanel18.add(jLabelRetryInterval, BorderLayout.WEST);
        jPanel18.add(jPanel19, BorderLayout.EAST);
        jPanel3.add(jPanel15, BorderLayout.NORTH);
        jPanel2.add(jPanel9, BorderLayout.SOUTH);
        jPanel9.add(jButtonInitialize, null);
    }


    /**
     * 画面初期化
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();

        // I18N対応
        CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
        CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
        CalnotiaI18N.setBundle(jLabelRetryThreshold, rb, this.getClass().toString(), "jLabelRetryThreshold");
        CalnotiaI18N.setBundle(jLabelRetryThresholdTime, rb, this.getClass().toString(), "jLabelRetryThresholdTime");
        CalnotiaI18N.setBundle(jLabelRetryInterval, rb, this.getClass().toString(), "jLabelRetryInterval");
        CalnotiaI18N.setBundle(jLabelRetryIntervalSec, rb, this.getClass().toString(), "jLabelRetryIntervalSec");
        CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
        // The bundle texts replace the hard-coded English strings set in jbInit, using the class
        // name plus each component key.
        CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

        // リトライしきい値
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
        // リトライ間隔
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

        // デフォルトボタン
        getRootPane().setDefaultButton(jButtonOk);

        // ESCキー押下でダイアログを閉じる
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    escapeKey_actionPerformed(e);
                }
            }
        });

        // リソースの情報を取得
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        // リソースの情報を初期表示
        if (wizard) {
            jTextField1.setText(res.getPolicyProperty(pathRetryThreshold));
            jTextField2.setText(res.getPolicyProperty(pathRetryInterval));
        } else {
            jTextField1.setText(res.getProperty(pathRetryThreshold));
            jTextField2.setText(res.getProperty(pathRetryInterval));
        }
        // The baseline is taken after loading. The setText calls above cause no Apply enabling,
        // because the caret handlers ignore unfocused fields.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        jTextField1.requestFocusInWindow();
    }


    /**
     * イベント処理
     *
     * @param e   イベント情報
     */
    protected void processWindowEvent(WindowEvent e) {
        // On each activation the threshold field gets focus. In wizard mode Ok is also set again
        // as the default button.
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            if (wizard) {
                // ウィザードのときOKボタンをデフォルトボタンに
                getRootPane().setDefaultButton(jButtonOk);
            }
            // リトライしきい値フィールドにフォーカス
            jTextField1.requestFocusInWindow();
        }
        // Closing from the title bar behaves like Cancel: restore the baseline, remove listeners
        // outside wizard mode, and dispose. The event is still passed to super afterwards.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dataReload();
            // ウィンドウ消去前処理
            if (!wizard) {
                preDispose();
            }
            dispose();
        }
        super.processWindowEvent(e);
    }


    /**
     * ウィンドウ消去前処理
     */
    private void preDispose() {
        // リスナー削除
        clpHead.removeAllListener((JPanel)this.getContentPane());
    }


    /**
     * Okボタン処理
     *
     * @param e   イベント情報
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        // 入力チェック
        jTextField1_focusLost(null);
        // The focus-lost handlers are called with null to refill any empty field from the
        // configuration before validation. Their event parameter is never read.
        jTextField2_focusLost(null);
        // Validation failure returns early and leaves the dialog open with selectOK still false.
        if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2), jTextField1)) {
            return;
        }
        if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2), jTextField2)) {
            return;
        }

        // The wait cursor runs in its own object from start until interrupt, around the commit and
        // write.
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();

        // Committing the fields as the baseline first means a later dataReload, for example from a
        // reopened wizard, keeps these values.
        dataReset();

        // Set before writing, even in wizard mode, where the values stay only in the fields until
        // setTuningData is called.
        selectOK = true;

        // ウィザードのときはここでは更新しない
        if (!wizard) {
            setTuningData(resName, resType);
        }
        winCur.interrupt();
        winCur = null;

        if (!wizard) {
            preDispose();
        }
        dispose();
    }


    /**
     * キャンセルボタン処理
     *
     * @param e   イベント情報
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        dataReload();
        if (!wizard) {
            preDispose();
        }
        dispose();
    }


    /**
     * Applyボタン処理
     *
     * @param e   イベント情報
     */
    void jButtonApply_actionPerformed(ActionEvent e) {
        // 入力チェック
        if (!CalnotiaUtil.checkNumeric(clpHead, this, null, jTextField1)) {
            return;
        }
        if (!CalnotiaUtil.checkNumeric(clpHead, this, null, jTextField2)) {
            return;
        }

        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();

        dataReset();

        setTuningData(resName, resType);
        // Disabled again after saving. The caret handlers re-enable it once a field differs from
        // the new baseline.
        jButtonApply.setEnabled(false);
        winCur.interrupt();
        winCur = null;
    }


    /**
     * ESCキー処理
     *
     * @param e   イベント情報
     */
    void escapeKey_actionPerformed(KeyEvent e) {
        // Same sequence as Cancel: restore the baseline, remove listeners unless in wizard mode,
        // dispose.
        dataReload();
        if (!wizard) {
            preDispose();
        }
        dispose();
    }


    /**
     * 初期化ボタン処理
     *
     * @param e   イベント情報
     */
    void jButtonInitialize_actionPerformed(ActionEvent e) {

        // リソースの情報を取得
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        // リソースの情報を初期表示
        jTextField1.setText(res.getPolicyProperty(pathRetryThreshold));
        // Policy values are loaded in both modes. The baseline is not touched, so Cancel still
        // reverts to the values that were there before Initialize.
        jTextField2.setText(res.getPolicyProperty(pathRetryInterval));
        if (wizard) {
            return;
        }
        // Apply is enabled only if at least one field now differs from its baseline. For example,
        // if the baseline is already the policy values, the button stays as it was.
        if (textFieldBK1.equals(jTextField1.getText()) && textFieldBK2.equals(jTextField2.getText())) {
            return;
        }
        jButtonApply.setEnabled(true);
    }


    /**
     * Formで設定した各値をクラスタDBに設定する
     *
     * @param name   リソース名
     * @param type   リソースタイプ
     */
    public void setTuningData(String name, String type) {

        // リソースの情報を取得
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

        // RetryThresholdの設定
        res.setProperty(pathRetryThreshold, jTextField1.getText());

        // RetryIntervalの設定
        res.setProperty(pathRetryInterval, jTextField2.getText());

        // Both properties are already set on res before parsing, so text that is not an integer
        // throws here after those two writes. The Ok and Apply paths validate first.
        int iPingRetry = Integer.parseInt(jTextField1.getText());
        int iPingIntval = Integer.parseInt(jTextField2.getText());
        int iSetTimeOut = 0;

        // DeactTimeOutをpingで監視できる時間より約3分延長させる
        iSetTimeOut = iPingIntval * iPingRetry + 180;
        // The timeout is interval times threshold plus 180 seconds; for example, threshold 5 and
        // interval 60 give 5*60+180 = 480.
        res.setProperty(pathDeactTimeOut, Integer.toString(iSetTimeOut));

        // In wizard mode the close paths skip preDispose, so listener removal happens when the
        // wizard finally writes.
        if (wizard) {
            preDispose();
        }
        // Updating the baseline here also covers direct calls from outside, which do not go
        // through dataReset.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
    }


    /**
     * リトライしきい値フォーカス喪失処理
     *
     * @param e   イベント情報
     */
    void jTextField1_focusLost(FocusEvent e) {

        // The field is trimmed in place. If nothing remains, it is refilled from the configuration
        // (policy value in wizard mode, current property otherwise), not from the baseline.
        jTextField1.setText(jTextField1.getText().trim());

        // 値が未入力だったら
        if (jTextField1.getText().trim().length() == 0) {
            // リソースの情報を取得
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

            if (wizard) {
                jTextField1.setText(res.getPolicyProperty(pathRetryThreshold));
            } else {
                jTextField1.setText(res.getProperty(pathRetryThreshold));
            }
        }
    }


    /**
     * リトライ間隔フォーカス喪失処理
     *
     * @param e   イベント情報
     */
    void jTextField2_focusLost(FocusEvent e) {

        // Same rule as the threshold field: trim, and on empty text reload the interval from the
        // configuration according to the mode.
        jTextField2.setText(jTextField2.getText().trim());

        // 値が未入力だったら
        if (jTextField2.getText().trim().length() == 0) {
            // リソースの情報を取得
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

            if (wizard) {
                jTextField2.setText(res.getPolicyProperty(pathRetryInterval));
            } else {
                jTextField2.setText(res.getProperty(pathRetryInterval));
            }
        }
    }


    /**
     * リトライしきい値テキスト変更処理
     *
     * @param e   イベント情報
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        // フォーカスを持っているか
        if (!jTextField1.isFocusOwner()) {
            return;
        }
        if (wizard) {
            return;
        }
        // テキストが変更されていると
        if (!textFieldBK1.equals(jTextField1.getText())) {
            // Apply is only ever enabled here, never disabled, so typing the original value back
            // leaves it enabled.
            jButtonApply.setEnabled(true);
        }
    }


    /**
     * リトライ間隔テキスト変更処理
     *
     * @param e   イベント情報
     */
    void jTextField2_caretUpdate(CaretEvent e) {
        // フォーカスを持っているか
        if (!jTextField2.isFocusOwner()) {
            return;
        }
        if (wizard) {
            return;
        }
        // テキストが変更されていると
        if (!textFieldBK2.equals(jTextField2.getText())) {
            // Same rule as the threshold field: once enabled by a change, Apply stays enabled
            // until Apply itself disables it.
            jButtonApply.setEnabled(true);
        }
    }


    /**
     * データリロード
     */
    public void dataReload() {
        // Restores the committed baseline. Cancel, Esc and window close call this so that
        // uncommitted edits are discarded.
        jTextField1.setText(textFieldBK1);
        jTextField2.setText(textFieldBK2);
    }


    /**
     * データリセット
     */
    public void dataReset() {
        // Makes the current field text the committed baseline. Ok and Apply call this before
        // writing.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
    }

}
