/*
 * Shows and edits three cluster settings: the port, the retry count and the wait time, which live
 * under the jra paths of the cluster config. The first openCB call stores the apply button and
 * header and runs init, which localizes the labels, installs the field documents, loads the stored
 * values and snapshots them. While a field has focus, typing text that differs from its snapshot
 * enables the apply button, and leaving an empty field refills it from the stored config.
 * applyBeforeCB normalizes the fields and range-checks them, applyCB writes them back and
 * re-snapshots, and the initialize button loads policy values instead.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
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
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabClusJraConnectionParam extends JPanel implements CalnotiaPlugIF {

    /**
     * RES_JRA is the bundle for the labels, read through clpHead.getI18N in init; RES_JRA_MSG is
     * the bundle WinMsgBox uses for the range error.
     */
    private static final String RES_JRA = "calnotia.resource.calnotia_jra";
    private static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";

    // 最大入力文字数
    private static final int CLP_JRA_RETRY_MAX_LEN = 1;
    /**
     * Each length is passed to a CalnotiaTextFormat document in init and fits its range below: 1
     * digit covers retry 1..5, 2 digits cover wait 15..60, and 5 digits cover port 65535.
     */
    private static final int CLP_JRA_WAIT_MAX_LEN = 2;
    private static final int CLP_JRA_PORT_MAX_LEN = 5;

    // 最小値/最大値
    private static final int CLP_JRA_RETRY_MIN = 1;
    /**
     * Bounds are inclusive, as checkTextField rejects only values below min or above max.
     */
    private static final int CLP_JRA_RETRY_MAX = 5;

    private static final int CLP_JRA_WAIT_MIN = 15;
    private static final int CLP_JRA_WAIT_MAX = 60;

    private static final int CLP_JRA_PORT_MIN = 1;
    private static final int CLP_JRA_PORT_MAX = 65535;

    // 指定可能範囲逸脱
    private static final int CLP_JRA_PORT_OUTOFRANGE_MSGCODE  = 2030;
    /**
     * Message codes that WinMsgBox shows when a value is out of range, with min and max as the
     * message arguments.
     */
    private static final int CLP_JRA_RETRY_OUTOFRANGE_MSGCODE = 2031;
    private static final int CLP_JRA_WAIT_OUTOFRANGE_MSGCODE  = 2032;

    // クラストレックヘッダー
    private CalnotiaHead clpHead = null;

    // [適用]ボタンオブジェクト
    private JButton applyBtn = null;
    /**
     * In wizard mode, message boxes are parented to this panel; otherwise they go to the owner
     * dialog. The flag is also passed to getTabTitle.
     */
    private boolean wizard = false;
    /**
     * Set in init, so it is null until the first openCB call.
     */
    private Component parent = null;

    private static final String PROP_NAME_JRA = "jra";

    // 設定パス
    private static final String pathJraS = PROP_NAME_JRA + "/";
    /**
     * The paths resolve to jra/connect/wait, jra/connect/retry and jra/admin/port, the keys used
     * for both reading and writing.
     */
    private static final String pathConnectS = pathJraS+"connect/";

    private static final String pathWait = pathConnectS+"wait";
    private static final String pathRetry = pathConnectS+"retry";
    private static final String pathPort = pathJraS+"admin/port";

    private Border border1 = null;
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayoutDefault = new BorderLayout();
    private BorderLayout borderLayoutPort = new BorderLayout();
    private BorderLayout borderLayoutRetry = new BorderLayout();
    private BorderLayout borderLayoutWait = new BorderLayout();
    private GridLayout gridLayout = null;
    private FlowLayout flowLayoutPort = new FlowLayout();
    private FlowLayout flowLayoutRetry = new FlowLayout();
    private FlowLayout flowLayoutWait = new FlowLayout();
    private JPanel jPanelParam = new JPanel();
    private JPanel jPanelDefault = new JPanel();
    private JPanel jPanelPort = new JPanel();
    private JPanel jPanelRetry = new JPanel();
    private JPanel jPanelWait = new JPanel();
    private JPanel jPanelPort1 = new JPanel();
    private JPanel jPanelRetry1 = new JPanel();
    private JPanel jPanelWait1 = new JPanel();
    private JTextField jTextFieldPort = new JTextField();
    private JTextField jTextFieldRetry = new JTextField();
    private JTextField jTextFieldWait = new JTextField();
    /**
     * Field text as of the last load or save. It is null until init calls dataReset, and the caret
     * handlers compare the current text against it.
     */
    private String strPortBK = null;
    private String strRetryBK = null;
    private String strWaitBK = null;
    private JLabel jLabelPort = new JLabel();
    private JLabel jLabelRetry = new JLabel();
    private JLabel jLabelWait = new JLabel();
    private JLabel jLabelPortUnit = new JLabel();
    private JLabel jLabelRetryUnit = new JLabel();
    private JLabel jLabelWaitUnit = new JLabel();
    private JButton jButtonInitialize = new JButton();

    /**
     * Only builds the layout here. Labels, documents and values need clpHead, which first arrives
     * in openCB.
     */
    public TabClusJraConnectionParam() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * wiz selects the message-box parent and the tab-title lookup in init and checkTextField.
     */
    public TabClusJraConnectionParam(boolean wiz) {

        wizard = wiz;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * コンポーネントの初期化
     * @throws Exception
     */
    private void jbInit() throws Exception {

        // One border instance with 10-pixel left and right padding, shared by the three row
        // panels.
        border1 =  BorderFactory.createEmptyBorder (0,10,0,10) ;
        setLayout(borderLayout1);
        this.setPreferredSize(new Dimension(400, 320));
        gridLayout = new GridLayout(4, 1);
        jPanelParam.setLayout(gridLayout);

        // All three fields share fieldSize, and the unit labels share unitSize.
        Dimension fieldSize = new Dimension(64, 24);
        Dimension unitSize = new Dimension(24, 24);

        jLabelPort.setText("");
        // A null preferred size lets the label size itself from the localized text that init sets
        // later.
        jLabelPort.setPreferredSize(null);
        jLabelPort.setLabelFor(jTextFieldPort);
        jTextFieldPort.setPreferredSize(fieldSize);
        jTextFieldPort.setHorizontalAlignment(JTextField.RIGHT);
        jLabelPortUnit.setText("");
        jLabelPortUnit.setPreferredSize(unitSize);
        jPanelPort1.setLayout(flowLayoutPort);
        jPanelPort1.add(jTextFieldPort);
        jPanelPort1.add(jLabelPortUnit);
        jPanelPort.setBorder(border1);
        jPanelPort.setLayout(borderLayoutPort);
        jPanelPort.add(jLabelPort, BorderLayout.WEST);
        jPanelPort.add(jPanelPort1, BorderLayout.EAST);
        // Caret changes may enable the apply button, and losing focus refills the field if it is
        // empty. The same pattern is repeated for retry and wait.
        jTextFieldPort.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldPort_caretUpdate(e);
            }
        });
        jTextFieldPort.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldPort_focusLost(e);
            }
        });

        jLabelRetry.setText("");
        jLabelRetry.setPreferredSize(null);
        jLabelRetry.setLabelFor(jTextFieldRetry);
        jTextFieldRetry.setPreferredSize(fieldSize);
        jTextFieldRetry.setHorizontalAlignment(JTextField.RIGHT);
        jLabelRetryUnit.setText("");
        jLabelRetryUnit.setPreferredSize(unitSize);
        jPanelRetry1.setLayout(flowLayoutRetry);
        jPanelRetry1.add(jTextFieldRetry);
        jPanelRetry1.add(jLabelRetryUnit);
        jPanelRetry.setBorder(border1);
        jPanelRetry.setLayout(borderLayoutRetry);
        jPanelRetry.add(jLabelRetry, BorderLayout.WEST);
        jPanelRetry.add(jPanelRetry1, BorderLayout.EAST);
        jTextFieldRetry.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldRetry_caretUpdate(e);
            }
        });
        jTextFieldRetry.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldRetry_focusLost(e);
            }
        });

        jLabelWait.setText("");
        jLabelWait.setPreferredSize(null);
        jLabelWait.setLabelFor(jTextFieldWait);
        jTextFieldWait.setPreferredSize(fieldSize);
        jTextFieldWait.setHorizontalAlignment(JTextField.RIGHT);
        jLabelWaitUnit.setText("");
        jLabelWaitUnit.setPreferredSize(unitSize);
        jPanelWait1.setLayout(flowLayoutWait);
        jPanelWait1.add(jTextFieldWait);
        jPanelWait1.add(jLabelWaitUnit);
        jPanelWait.setBorder(border1);
        jPanelWait.setLayout(borderLayoutWait);
        jPanelWait.add(jLabelWait, BorderLayout.WEST);
        jPanelWait.add(jPanelWait1, BorderLayout.EAST);
        jTextFieldWait.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldWait_caretUpdate(e);
            }
        });
        jTextFieldWait.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldWait_focusLost(e);
            }
        });

        jPanelDefault.setLayout(borderLayoutDefault);
        // The button text stays empty until init applies the bundle.
        jButtonInitialize.setText("");
        jButtonInitialize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInitialize_actionPerfomed(e);
            }
        });

        // The parameter rows go at the top, and the initialize button sits at the right of the
        // bottom panel.
        add(jPanelParam, BorderLayout.NORTH);
        add(jPanelDefault, BorderLayout.SOUTH);

        jPanelParam.add(jPanelPort, null);
        jPanelParam.add(jPanelRetry, null);
        jPanelParam.add(jPanelWait, null);
        jPanelDefault.add(jButtonInitialize, BorderLayout.EAST);

    }

    /**
     * 追加コンポーネントの初期化
     */
    private void init() {

        // リソースバンドルの取得
        ResourceBundle rb = clpHead.getI18N(RES_JRA);

        // ラベルの設定
        CalnotiaI18N.setBundle(jLabelPort, rb, this.getClass().toString(), "jLabelPort");
        CalnotiaI18N.setBundle(jLabelRetry, rb, this.getClass().toString(), "jLabelRetry");
        CalnotiaI18N.setBundle(jLabelWait, rb, this.getClass().toString(), "jLabelWait");
        CalnotiaI18N.setBundle(jLabelRetryUnit, rb, this.getClass().toString(), "jLabelRetryUnit");
        CalnotiaI18N.setBundle(jLabelWaitUnit, rb, this.getClass().toString(), "jLabelWaitUnit");
        CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");

        // 入力文字数の制限
        jTextFieldRetry.setDocument(
                new CalnotiaTextFormat(
                        CalnotiaTextFormat.FmtNumeric,
                        CLP_JRA_RETRY_MAX_LEN));

        // These documents are installed before setData runs, so the loaded values go into the
        // formatted documents rather than the default ones.
        jTextFieldWait.setDocument(
                new CalnotiaTextFormat(
                        CalnotiaTextFormat.FmtNumeric,
                        CLP_JRA_WAIT_MAX_LEN));

        jTextFieldPort.setDocument(
                new CalnotiaTextFormat(
                        CalnotiaTextFormat.FmtNumeric,
                        CLP_JRA_PORT_MAX_LEN));

        // 設定
        setData(false);

        // データ保持
        dataReset();

        // This runs after setData, but setData never shows dialogs, so parent is not needed until
        // checkTextField.
        if(wizard) {
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog(this);
        }
    }

    /**
     * 起動時処理
     */
    public void openCB(JButton btn,
            CalnotiaHead head,
            String name,
            String type,
            String serverName) {

        // Only the first call initializes. Later calls keep the first button and header and reuse
        // the loaded fields.
        if(applyBtn == null){
            applyBtn = btn;
            clpHead = head;
            this.init();
        }
        // Disabling comes after init because setData(false) compares the empty fields with the
        // loaded values and would otherwise leave apply enabled.
        applyBtn.setEnabled(false);
    }


    /**
     * 適用ボタン押下時処理
     */
    public boolean applyBeforeCB() {

        // The handlers ignore their event argument, so null is accepted. Running them first trims
        // each field and restores any empty one from the stored config, so an emptied field is
        // reverted rather than rejected.
        jTextFieldPort_focusLost(null);
        jTextFieldRetry_focusLost(null);
        jTextFieldWait_focusLost(null);

        // 入力チェック
        if(!checkInputData()){
            // checkInputData stops at the first bad field, which has already reported its error
            // where a message applies.
            return false;
        }
        return true;
    }

    /**
     * OKボタン押下時処理
     */
    public void applyCB() {
        this.saveData();
    }

    /**
     * キャンセルボタン押下時処理
     */
    public boolean closeCB() {
        // There is no pending state to discard, so closing is always allowed.
        return true;
    }

    /**
     *  タブ依存オブジェクト取得
     */
    public String[] getTarget(){
      // Reports no tab-dependent objects.
      return null;
    }

    /**
     *  データ保持
     */
    public void dataReset() {
        // Called after the initial load in init and after each save, so later caret checks measure
        // changes against what is currently stored.
        strPortBK = jTextFieldPort.getText();
        strRetryBK = jTextFieldRetry.getText();
        strWaitBK = jTextFieldWait.getText();
    }

    /**
     *  初期化ボタン押下時処理
     */
    void jButtonInitialize_actionPerfomed(ActionEvent e) {
        // Loads policy values through setData(true). Apply becomes enabled if any field text
        // changes.
        setData(true);
    }

    /**
     *  PORTテキスト Caret更新時
     */
    public void jTextFieldPort_caretUpdate(CaretEvent e) {
        // Compares against the port snapshot.
        textFields_caretUpdate(jTextFieldPort, strPortBK);
    }

    /**
     *  PORTテキスト　フォーカス消失時
     */
    public void jTextFieldPort_focusLost(FocusEvent e) {
        // true makes an empty port fall back to the stored value; retry and wait are handled the
        // same way.
        textFields_focusLost(jTextFieldPort, pathPort, true);
    }
    
    /**
     *  RETRYテキスト Caret更新時
     */
    public void jTextFieldRetry_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextFieldRetry, strRetryBK);
    }

    /**
     *  RETRYテキスト　フォーカス消失時
     */
    public void jTextFieldRetry_focusLost(FocusEvent e) {
        textFields_focusLost(jTextFieldRetry, pathRetry, true);        
    }

    /**
     *  WAITテキスト Caret更新時
     */
    public void jTextFieldWait_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextFieldWait, strWaitBK);        
    }

    /**
     *  WAITテキスト　フォーカス消失時
     */
    public void jTextFieldWait_focusLost(FocusEvent e) {
        textFields_focusLost(jTextFieldWait, pathWait, true);        
    }

    /**
     * Trims the text first. When isNotNull is set and the trimmed text is empty, it refills the
     * field from getProperty, the stored value and not the policy one. For example, clearing the
     * retry field and tabbing away puts back the value stored at jra/connect/retry.
     */
    private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {

        tf.setText(tf.getText().trim());

        if(!isNotNull)
            return;

        if(tf.getText().length() > 0) {
            return;
        }

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        tf.setText(ctClus.getProperty(confPath));
   
    }
    
    private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
    
        // Programmatic changes made while the field lacks focus are ignored, for example the fills
        // done by setData or focusLost.
        if(!tf.isFocusOwner()){
            return;
        }

        // This only ever enables the button. Typing the original value back leaves apply enabled.
        if(!tf.getText().equals(textFieldBK)){
            applyBtn.setEnabled(true);
        }
    
    }

    /*
     * 設定値の設定
     * @param isPolicySet : 初期化ボタン押下時
     */
    void setData(boolean isPolicySet) {

        // Both getter names take a single String path, so one reflective Method serves all three
        // reads.
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        String value = null;

        // true chooses getPolicyProperty (initialize button); false chooses getProperty (stored
        // config).
        Method methodGetParam = null;
        try {
            if(isPolicySet){
                methodGetParam = ctClus.getClass().getMethod(
                        "getPolicyProperty",
                        new Class[]{String.class});
            } else {
                methodGetParam = ctClus.getClass().getMethod(
                        "getProperty",
                        new Class[]{String.class});
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            // If the lookup fails, the fields are left unchanged.
            return;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }

        try {

            // Apply判定用 テキストフィールドデータ保持
            String jTextFieldPortBk = jTextFieldPort.getText();
            String jTextFieldRetryBk = jTextFieldRetry.getText();
            String jTextFieldWaitBk = jTextFieldWait.getText();

            // PORT指定
            value = (String)methodGetParam.invoke(ctClus, new Object[]{pathPort});
            jTextFieldPort.setText(value);

            // RETRY回数指定
            value = (String)methodGetParam.invoke(ctClus, new Object[]{pathRetry});
            jTextFieldRetry.setText(value);

            // WAITタイム指定
            value = (String)methodGetParam.invoke(ctClus, new Object[]{pathWait});
            jTextFieldWait.setText(value);

            // Any differing field enables apply. For example, a port showing 8080 replaced by a
            // policy value of 1234 enables it, while identical values leave the button as it was.
            if(!jTextFieldPortBk.equals(jTextFieldPort.getText())
            || !jTextFieldRetryBk.equals(jTextFieldRetry.getText())
            || !jTextFieldWaitBk.equals(jTextFieldWait.getText())
            ){
                applyBtn.setEnabled(true);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Fields set before the failing invoke keep their new text.
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 入力チェック
     * @return 入力可：true
     */
    private boolean checkInputData() {

        // Checks run in order (port, retry, wait) and stop at the first failure, so only one
        // message appears per attempt.
        if(!checkTextField(jTextFieldPort, CLP_JRA_PORT_MIN, CLP_JRA_PORT_MAX, CLP_JRA_PORT_OUTOFRANGE_MSGCODE)){
            return false;
        }
        if(!checkTextField(jTextFieldRetry, CLP_JRA_RETRY_MIN, CLP_JRA_RETRY_MAX, CLP_JRA_RETRY_OUTOFRANGE_MSGCODE)){
            return false;
        }
        if(!checkTextField(jTextFieldWait, CLP_JRA_WAIT_MIN, CLP_JRA_WAIT_MAX, CLP_JRA_WAIT_OUTOFRANGE_MSGCODE)){
            return false;
        }
        return true;
    }

    /**
     * Empty or whitespace-only text returns false without a message. In applyBeforeCB, focusLost
     * has already refilled such fields.
     */
    private boolean checkTextField(JTextField tf, int min, int max, int msgCode ) {

        if(tf == null){
            return false;
        }
        String value = tf.getText();
        if(value==null ||
           (value = value.trim()).length() == 0) {
            return false;
        }
        // The numeric check is done by CalnotiaUtil.checkNumeric with this tab's title and parent;
        // its failure returns false before parseInt runs.
        if (!CalnotiaUtil.checkNumeric(clpHead, 
                parent,
                clpHead.getTabTitle(wizard, this),
                tf)
                ) {
            return false;
        }
        // Parses the trimmed text. For example, retry "7" gives 7, which is above 5, so code 2031
        // is shown with arguments "1" and "5".
        final int param = Integer.parseInt(value);
        if (param <  min ||
            max < param) {
            // The min and max strings are the message arguments, whichever field is being checked.
            final String rangeWait[] = {
                    Integer.toString(min),
                    Integer.toString(max)};
            WinMsgBox.showDialog(clpHead, 
                    parent, 
                    clpHead.getTabTitle(wizard, this),
                    RES_JRA_MSG,
                    rangeWait,
                    msgCode,
                    null);
            return false;
        }
        return true;
    }

    /**
     * 設定保存
     */
    public void saveData() {

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        // The text is written as shown. When this follows applyBeforeCB, it is already trimmed and
        // range-checked.
        ctClus.setProperty(pathPort, jTextFieldPort.getText());
        ctClus.setProperty(pathRetry, jTextFieldRetry.getText());
        ctClus.setProperty(pathWait, jTextFieldWait.getText());

        // Re-snapshots so later edits are compared against the saved values.
        dataReset();
    }

}
