/*
 * Provides the shared base for a Swing tab that shows and edits disk-capacity monitor thresholds,
 * and leaves the concrete fields, loading, checking and saving to subclasses. The host calls
 * openCB once. It builds the layout around the subclass panel, localizes the labels, fills values
 * from the config and resets the edit state, and isFirst stays true until all of that is done. The
 * caret, focus and checkbox helpers track edits: they set flagChanged and, outside wizard mode,
 * enable the Apply button. applyBeforeCB checks the input before applyCB saves, and saveData
 * starts a fresh addData list that saveTabData and setParam add to.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * ディスクモニタに登録されたデータを表示する
 *
 */
public abstract class TabMonResParamSrawPanel
    extends JPanel
    implements CalnotiaPlugIF
{
    /** Rate の最小値 */
    private static final int CLP_RATE_MIN = 1;
    /** Rate の最大値 */
    private static final int CLP_RATE_MAX = 100;
    
    /**
     * In wizard mode the Apply button is never enabled here, applyCB skips saving, and a blank
     * field is refilled from the policy instead of the config.
     */
    protected boolean wizard = false;
    protected JButton applyBtn = null;          // [適用]ボタン
    protected CalnotiaHead clpHead = null;          // Clusterオブジェクト
    protected String resName = null;            // リソース名
    protected String resType = null;            // リソースタイプ名
    /**
     * Stays true until openCB has finished init, so checkbox events fired while the first values
     * are loaded and reset do not count as user changes.
     */
    protected boolean isFirst = true;           // 初回処理かどうか
    /**
     * Set at the end of init: the panel itself in wizard mode, otherwise the owner dialog that
     * clpHead returns for this panel.
     */
    protected Component parentComp;             // WinMsgBoxの親Component
    protected String pathParametersS = "parameters/"; // パラメータのパス
    protected String nodeThreshold = "threshold";     // 閾値の親ノード名
    private Border borderMain = null;
    private BorderLayout borderLayout1 = new BorderLayout();
    private FlowLayout flowLayoutDefault = new FlowLayout();
    protected JPanel jPanelParam = new JPanel();
    protected JPanel jPanelDefault = new JPanel();
    protected JButton jButtonDefault = new JButton();
    protected JLabel jLabelRate = new JLabel();

    /**
     * Decides whether jbInit adds the Default button row; the one-argument constructor always sets
     * it to true.
     */
    protected boolean defaultFlg = true;

    // Value Name
    public static final String PROP_NAME_MP  = "mountpoint";
    public static final String PROP_NAME_DR  = "docheck_rate";
    public static final String PROP_NAME_WR  = "warning_rate";
    public static final String PROP_NAME_NR  = "notice_rate";
    public static final String PROP_NAME_RT  = "rate_time";
    public static final String PROP_NAME_DS  = "docheck_size";
    public static final String PROP_NAME_WS  = "warning_size";
    public static final String PROP_NAME_NS  = "notice_size";
    public static final String PROP_NAME_ST  = "size_time";
    public static final String PROP_NAME_MAX_DISK = "max_disk_num";

    // Config Path
    public String pathDisk = pathParametersS + "diskcapdefault" + "/";
    /**
     * These paths are built from pathParametersS when the instance is created, so pathDocheckRate
     * is "parameters/diskcapdefault/docheck_rate"; a later change to pathParametersS does not
     * update them.
     */
    public String pathDocheckRate = pathDisk + PROP_NAME_DR;
    public String pathWarningRate = pathDisk + PROP_NAME_WR;
    public String pathNoticeRate  = pathDisk + PROP_NAME_NR;
    public String pathTimeRate   = pathDisk + PROP_NAME_RT;
    public String pathDocheckSize = pathDisk + PROP_NAME_DS;
    public String pathWarningSize = pathDisk + PROP_NAME_WS;
    public String pathNoticeSize  = pathDisk + PROP_NAME_NS;
    public String pathTimeSize   = pathDisk + PROP_NAME_ST;
    public String pathMaxDiskNum = pathDisk + PROP_NAME_MAX_DISK;

    // 値がない時のデフォルト値
    public static final String NOT_SET_ITEM = "N/A";


    // 設定した値を保持する
    private ArrayList<String> addData = null;
    // テキスト変更フラグ(変更されたら、true)
    private boolean flagChanged = false;

    /**
     * コンストラクタ (ウィザードモジュール用)
     * @param wiz
     */
    public TabMonResParamSrawPanel(boolean wiz) {
        wizard = wiz;
        defaultFlg = true;
    }

    /**
     * コンストラクタ (プロパティモジュール用)
     * @param wiz
     * @param defaulFlg
     */
    public TabMonResParamSrawPanel(boolean wiz, boolean defaulFlg) {
        wizard = wiz;
        defaultFlg = defaulFlg;
    }

    /**
     * Component を設定する
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        borderMain = BorderFactory.createEmptyBorder(10,10,10,10);

        setBorder(borderMain);
        setLayout(borderLayout1);

        // The subclass builds its own parameter panel first, and it is placed in the centre of
        // jPanelParam below.
        JPanel paramPanel = createParamPanel();

        jPanelDefault.setLayout(flowLayoutDefault);

        flowLayoutDefault.setAlignment(FlowLayout.RIGHT);
        // Placeholder text; init replaces it from the resource bundle, and does the same for the
        // rate label.
        jButtonDefault.setText("Default(D)");
        jButtonDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDefault_actionPerfomed(e);
            }
        });

        add(jPanelParam, BorderLayout.CENTER);
        // The listener is attached in every case, but the button is only shown when defaultFlg is
        // set.
        if ( defaultFlg ) {
            add(jPanelDefault, BorderLayout.SOUTH);
            jPanelDefault.add(jButtonDefault);
        }

        jPanelParam.setLayout(new BorderLayout());
        jPanelParam.add(paramPanel, BorderLayout.CENTER);

        jLabelRate.setText("rate");
    }

    protected abstract JPanel createParamPanel();

    /**
     * 初期化
     */
    private void init() {
        // Needs clpHead, so init can only run after openCB has stored it.
        ResourceBundle rb =clpHead.getI18N();

        // 各ラベルの置換
        CalnotiaI18N.setBundle(jButtonDefault, rb, this.getClass(). toString(), "jButtonDefault");
        CalnotiaI18N.setBundle(jLabelRate, rb, this.getClass(). toString(),"jLabelRate");
        //サブクラス個別のコンポーネント、ラベル、メッセージを処理します
        setBundle(rb);

        // 各入力項目の内容変更チェック
        setComponent();
        // 各値の表示
        setData(false);
        // リセット処理
        dataReset();
        if ( wizard ){
            parentComp = this;
        } else {
            parentComp = clpHead.getOwnerDialog( this );
        }
    }

    //サブクラス個別のコンポーネント、ラベル、メッセージを処理します
    protected abstract void setBundle(ResourceBundle rb);
    //サブクラス個別のコンポーネントを処理します
    protected abstract void setComponent();
    
    /**
     * クリエイトコールバックから呼ばれる
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // The guard makes this callback run once: later calls, with the button already stored, are
        // ignored. If jbInit throws, the stack trace is printed and init still runs.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resName = name;
            resType = type;
            try {
                jbInit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            init();
            isFirst = false;
        }
    }

    /**
     * ApplyInquiryコールバックから呼ばれる
     */
    public boolean applyBeforeCB() {
        // On failure the message gets the range 1 to 100 and the first part of the rate label's
        // text as its replacement values, and returning false stops the apply.
        if ( ! checkInputData() ) {
            String[] replace = {
                String.valueOf(CLP_RATE_MIN),
                String.valueOf(CLP_RATE_MAX),
                CalnotiaHead.getLabelForMsg(jLabelRate.getText())[0]
            };
            // 範囲外の値のメッセージを表示
            WinMsgBox.showDialog( clpHead, parentComp, replace, 35);
            return false;
        }

        return true;
    }

    /**
     * テキストフィールドの入力チェックを行う
     * @return true:OK false:NG
     */
    protected abstract boolean checkInputData();


    /**
     * applyコールバックから呼ばれる
     */
    public void applyCB() {
        // wizard の場合
        if (wizard) {
            // In wizard mode nothing is written to the config by this callback.
            return;
        }
            
        // Config への保存
        saveData(resName, resType);
    }

    /**
     * ApplyCancelコールバックから呼ばれる
     */
    public boolean closeCB() {
        return true;
    }

    /**
     * Cluster側のイベントを受け取るターゲットリソース
     */
    public String[] getTarget() {
        return null;
    }

    /**
     * 各値の表示
     */
    void setData(boolean isPolicySet) {
        // true loads the policy defaults (the Default button); false loads the current config
        // values (the first display).
        if ( isPolicySet ) {
            setDataFromPolicy();
        } else {
            setDataFromConfig();
        }
    }

    /**
     * テーブル TextField へのセット(Policy stateより)
     */
    protected abstract void setDataFromPolicy();

    /**
     * テーブル TextField へのセット(Config stateより)
     */
    protected abstract void setDataFromConfig();
    
    /**
     * [デフォルト]ボタン押下
     * @param e
     */
    private void jButtonDefault_actionPerfomed(ActionEvent e) {
        // This loads policy defaults instead of config values and marks the panel changed, and
        // outside the wizard it enables the Apply button.
        setData(true);
        // フラグを変更済に。
        flagChanged = true;
        // wizard の場合、何もしない
        if (wizard) {
            return;
        }
        applyBtn.setEnabled(true);
    }

    /**
     * テキストが入力されずフォーカスが外れた時、デフォルト値を表示する。
     * @param tf 入力チェックを行うテキストフィールド
     * @param dataPath 設定値のPATH
     */
    protected void jTextFields_focusLost(JTextField tf, String dataPath) {
        // Input of only spaces, such as "  ", becomes empty and is refilled below, so the field is
        // not left blank after it loses focus.
        tf.setText(tf.getText().trim());

        if (tf.getText().length() == 0) {
            // A new config view is built on each call from the cluster config and this resource's
            // name and type.
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
                     clpHead.getCfgCluster(), resName, resType);
            if (wizard){
                tf.setText(mon.getPolicyProperty(dataPath));                
            } else {
                tf.setText(mon.getProperty(dataPath));
            }
        }
    }

    /**
     * テキストの変更が発生された時に、フラグを立て、[適用]ボタンを使える状態にする。
     * @param tf 変更されたテキストフィールド
     * @param tfBK 比較元のテキストフィールド
     */
    protected void jTextFields_caretUpdate(JTextField tf, JTextField tfBK) {
        // FocusがこのTextFieldになければ、setText()による変更である
        // だから、変更フラグを立てないし、[適用]ボタン押下可能処理も行わない。
        if (! tf.isFocusOwner()) {
            return;
        }
        // Text equal to the backup field is not a change; this method only ever sets the flag and
        // never clears it.
        if ( !tf.getText().equals(tfBK.getText()) ) {
            if (!wizard) {
                // ウィザードの場合、[適用]ボタン使えない
                applyBtn.setEnabled(true);
            }
            // フラグを変更済に。
            flagChanged = true;
        }
   }

    /**
     * CheckBox 変更時
     */
    protected void jCheckBox_stateChanged() {
        // 画面部品オブジェクト作成前なら処理しない
        if (isFirst) {
            return;
        }
        // Outside wizard mode, Apply is enabled when a button was passed to openCB.
        if (!wizard && null != applyBtn) {
            applyBtn.setEnabled(true);
        }

        // フラグを変更済に。
        flagChanged = true;
    }

    /**
     * [適用]ボタン押下時[OK]ボタン押下時
     * addData 更新
     */
    public void saveData(String name, String type) {
        // Each save replaces the earlier list, so getTextData returns only the values gathered by
        // this save and by any setParam calls after it.
        addData = new ArrayList<String>();

        saveTabData( name, type);

        // applyBtn[無効]、フラグ[未設定]に戻す。
        dataReset();
    }

    protected abstract void saveTabData(String name, String type);

    /**
     * [適用]ボタン押下しない時、元に戻す[キャンセル]ボタン押下時
     * 全部のTextを前回返却してきた値に戻す。
     * テキスト値、背景色
     */
    protected abstract void dataReload();

    /**
     * applyBtn[無効]、何も設定していない状態に戻す
     * 再表示時の処理
     * [適用]ボタン押下時[OK]ボタン押下時[デフォルト]ボタン押下時
     * 親からの再表示処理
     * [戻す][キャンセル]ボタン押下時
     */
    protected abstract void dataReset();

    /**
     * 値の取得
     */
    public ArrayList<String> getTextData() {
        // Null until saveData has run at least once.
        return addData;
    }

    /**
     * テキストの変更があったか 
     */
    public boolean isChanged() {
        return flagChanged;
    }
    
    /**
     * advanceset状態で、ParamPanelから取得した値を設定
     * @param param
     */
    public void setParam(String param) {
        // Appends to the list that the latest saveData created.
        addData.add(param);
    }

    /**
     * advanceset状態で、[OK]ボタンを有効にする
     */
    public void setApplyEnable() {
        applyBtn.setEnabled(true);
    }
    
    
}
