/*
 * Builds a Swing tab that edits a monitor resource's extended parameters; subclasses supply the
 * parameter panels, resource-bundle text, validation and the load and save logic. openCB runs the
 * one-time setup: it builds the layout, loads the cluster configuration into the fields, records
 * restore and policy backups, and sets which fields are enabled. Before Apply, applyBeforeCB
 * commits focus and validates, and applyCB then saves unless in wizard mode. The inner Param and
 * ParamGroup classes tie check boxes and text fields to configuration paths. They read values
 * through a reflectively chosen getter, write through CalnotiaCfgMonRes.setProperty, and back up
 * and restore values. The isFirst, isUpdatingCheck and isUpdatingAllCheck flags keep listeners
 * from reacting to changes made while the tab loads or updates itself.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Javaモニタ 拡張パラメータ設定 タブエリア
 */
public abstract class TabMonResTuneJrawParam extends JPanel implements
    CalnotiaPlugIF
{
    /** ディレクトリ区切り文字(Windows) */
    private static final String CLP_JRA_DIR_SEPARATE_WIN = "\\\\";

    /** ディレクトリ区切り文字リテラル(Windows) */
    private static final String CLP_JRA_DIR_SEPARATE_LITERAL_WIN = "\\";

    /** ディレクトリ区切り文字(Linux) */
    private static final String CLP_JRA_DIR_SEPARATE_LIN = "/";

    /** ディレクトリ区切り文字リテラル(Linux) */
    private static final String CLP_JRA_DIR_SEPARATE_LITERAL_LIN = "/";

    /** コマンドライン最大文字数(Windows) */
    private static final int CLP_DOWN_CMD_MAX_LEN_WIN = 255;

    /** コマンドライン最大文字数(Linux) */
    private static final int CLP_DOWN_CMD_MAX_LEN_LIN = 255;

    /** リソースファイル(JRA) */
    private static final String RES_JRA = "calnotia.resource.calnotia_jra";

    /** メッセージリソースファイル(JRA) */
    private static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";

    /** コマンドパス */
    private static final String CMD_PATH = "parameters/lb/bigip/cmdpath";

    /** チェックボックス-チェックオフ */
    private static final String STR_CHEC_OFF = "0";

    /** チェックボックス-チェックオン */
    private static final String STR_CHEC_ON = "1";

    /** ウィザードモード */
    protected boolean wizard = false;

    /** Applyボタン */
    protected JButton applyBtn = null;

    /** ヘッダーエリア */
    protected CalnotiaHead clpHead = null;

    /** リソース情報 リソース名 */
    protected String resName = null;

    /** リソース情報 リソース種別 */
    protected String resType = null;

    /** 初回表示 */
    protected boolean isFirst = true;

    /** チェックボックス変更中 */
    protected boolean isUpdatingCheck = false;

    /** チェックボックス一括設定中 */
    protected boolean isUpdatingAllCheck = false;

    /**
     * Owner component for message dialogs. init sets it to this panel in wizard mode and to the
     * owner dialog from clpHead otherwise, and it stays null until openCB has run init.
     */
    protected Component parentComp;

    /** パラメータのパス接頭辞 */
    protected final String pathParametersS = "parameters/";

    /**
     * Node names that subclasses can append to a parameter path; nothing in this class reads them.
     */
    protected final String nodeThreshold = "threshold";
    protected final String nodeIncrement = "increment";
    protected final String nodeCheck = "check";
    protected final String nodeChkThreshold = "chkthreshold";
    protected final String nodeChkIncrement = "chkincrement";
    protected final String nodeMaxCheck = "maxcheck";
    protected final String nodeMaxSize = "maxsize";

    /**
     * Assigned in jbInit as a 5-pixel empty border on every side. borderLine gives 12-pixel left
     * and right insets for subclasses to apply.
     */
    private Border borderMain = null;
    protected Border borderLine = BorderFactory.createEmptyBorder(0,12,0,12);
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayoutDefault = new BorderLayout();
    /**
     * jPanelParam stacks the subclass panels vertically at the top. jPanelDefault holds the reset
     * button at the bottom right.
     */
    protected JPanel jPanelParam = new JPanel();
    protected JPanel jPanelDefault = new JPanel();

    protected JButton jButtonInitialize = new JButton(); //初期値に戻す

    /**
     * Preferred pixel sizes for subclass components; this class does not apply them itself.
     */
    protected Dimension rateSize = new Dimension(45,20);
    protected Dimension field04Size = new Dimension(45,20);
    protected Dimension field05Size = new Dimension(45,20);
    protected Dimension unitRateSize = new Dimension(12,20);
    protected Dimension unitByteSize = new Dimension(20,20);
    protected Dimension unitLargeSize = new Dimension(60,20);
    protected Dimension downCmdLabelSize = new Dimension(100,20);
    protected Dimension downCmdFieldSize = new Dimension(360,20);


    /**
     * Only records the mode. Components are created later, in openCB, so the panel stays empty
     * until openCB is called.
     */
    public TabMonResTuneJrawParam(boolean wiz)
    {
        wizard = wiz;
    }

    //GUI初期化
    private void jbInit() throws Exception
    {
        borderMain = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        this.setBorder(borderMain);
        this.setLayout(borderLayout1);

        // Runs from openCB rather than from the constructor, so the subclass's own field
        // initializers have already run when createParamPanels builds its panels.
        ArrayList<JPanel> paramPanels = createParamPanels();

        jPanelDefault.setLayout(borderLayoutDefault);
        // Left empty here; init fills the label from the resource bundle.
        jButtonInitialize.setText("");
        jButtonInitialize
            .addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButtonInitialize_actionPerfomed(e);
                }
            });

        jPanelParam.setLayout(new BoxLayout(jPanelParam, BoxLayout.Y_AXIS));

        this.add(jPanelParam, BorderLayout.NORTH);
        this.add(jPanelDefault, BorderLayout.SOUTH);

        // Panels are added in list order, so the first element of the list appears at the top of
        // the Y_AXIS box.
        for(int i=0;i<paramPanels.size();i++){
            jPanelParam.add(paramPanels.get(i),null);
        }
        jPanelDefault.add(jButtonInitialize, BorderLayout.EAST);
    }

    protected abstract ArrayList<JPanel> createParamPanels();

    //初期化
    private void init()
    {
        // The order of the steps matters. The fields are first filled from the cluster
        // configuration, then dataReset records restore data from those values, then the policy
        // backup is taken, and only then are enabled states applied. parentComp is assigned last,
        // so any dialog shown during these steps gets a null owner.
        ResourceBundle rb = clpHead.getI18N(RES_JRA);
        //初期値に戻すボタンの文言セット(JRAのリソースを使用)
        CalnotiaI18N.setBundle(jButtonInitialize,rb,
                              this.getClass().toString(),"jButtonInitialize");

        setBundle(rb);
        setComponent();

        //確定済パラメータを、画面表示
        setData(false);
        //画面データの復元用データを生成(dataReset()にて)
        dataReset();
        //ポリシーデータのバックアップ
        backupPolicyData();
        //画面更新(disable制御など)
        updateField(true);

        if(wizard){
            parentComp = this;
        }else{
            parentComp = clpHead.getOwnerDialog(this);
        }
    }

    /**
     * リソースバンドルのメッセージを画面にセットします。
     *
     * @param rb リソースバンドル
     */
    protected abstract void setBundle(ResourceBundle rb);

    /**
     * 各部品のプロパティを設定します。
     *
     */
    protected abstract void setComponent();

    protected abstract void backupPolicyData();

    protected abstract void updateField(boolean firstDsp);

    /**
     * 各種情報セット
     *
     * @param btn Applyボタン
     * @param head ヘッダーエリアクラス
     * @param name リソース名
     * @param type リソース種別
     * @param serverName サーバ名
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                            String serverName)
    {
        // A non-null applyBtn marks the setup as done, so later calls do nothing. If btn itself is
        // null, the guard stays open and the next call runs the setup again.
        if(applyBtn == null)
        {
            applyBtn = btn;
            clpHead  = head;
            resName  = name;
            resType  = type;

            //GUI部品作成/メッセージ設定/各種情報設定
            try {
                // A failure in jbInit is only printed, and init still runs on whatever layout was
                // built.
                jbInit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            init();

            //フラグ調整
            isFirst = false;
            isUpdatingCheck = false;
            isUpdatingAllCheck = false;
        }
    }

    /**
     * Apply前処理
     *
     * @return 処理の可否
     */
    public boolean applyBeforeCB()
    {
        // Forces the focus-lost handling first, so that pending edits, such as a blank field being
        // restored, are applied before validation reads the fields.
        forceFocusLost();
        return checkInputData();
    }

    protected abstract void forceFocusLost();
    protected abstract boolean checkInputData();

    /**
     * 閾値入力チェック
     *
     * @param isBlankAdmitted 空欄許可フラグ(true:許可)
     * @param minimum 最小値
     * @param maximum 最大値
     * @return 処理の可否
     */
    protected boolean checkThreshold(JCheckBox cb, JTextField tf, boolean isBlankAdmitted, long minimum, long maximum, int msgCode)
    {
        //nullの場合は字面からエラーとする
        if(tf == null){
            // A missing field counts as a failure without showing a dialog, as does an inverted
            // range on the next check.
            return false;
        }

        //プログラム設定時の最小最大値が逆順の場合もエラーとする
        if ( minimum >= maximum ){
            return false;
        }

        //無効のときはチェックせず
        if ( ! tf.isEnabled() ) {
            // A disabled field holds an inactive setting, so it passes whatever its text is.
            return true;
        }

        //メッセージ用
        String[] replace = { Long.toString( minimum ), Long.toString( maximum ) };

        // The length is tested before trimming. With isBlankAdmitted false, an empty field becomes
        // "0" and is range-checked as zero. With true, it stays empty and is rejected at the
        // length check below. A field of spaces is never converted and is rejected after the trim.
        String value = getText( tf, isBlankAdmitted );

        //エラーとする場合のパターン1
        if ( value == null ) {
            // The dialog fills the message with minimum and maximum; for example, with a range of
            // 1 to 100 it shows 1 and 100.
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                                  RES_JRA_MSG, replace, msgCode,null);

            return false;
        }

        value = value.trim();

        //エラーとする場合のパターン2
        if ( value.length() == 0 ) {
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                                  RES_JRA_MSG, replace, msgCode,null);

            return false;
        }

        //半角数値の数値チェック・数値であれば真実返す
        if ( ! CalnotiaUtil.checkNumeric( clpHead,parentComp, clpHead.getTabTitle(wizard, this), tf ) ) {
            // CalnotiaUtil.checkNumeric shows its own message, so this branch returns without
            // showing a second dialog.
            return false;
        }

        long threshold = 0L;
        boolean isNumberFormatError = false;
        try {
          // A number too large for a long, such as twenty nines, throws NumberFormatException and
          // gets the same range message. With a range of 1 to 100, "0" and "101" both fail.
          threshold = Long.parseLong( value );
        } catch (NumberFormatException e) {
          isNumberFormatError = true;
        }
        if( isNumberFormatError 
            || threshold < minimum || threshold > maximum )
        {
          WinMsgBox.showDialog( clpHead, parentComp, clpHead.getTabTitle( wizard, this ),
                  RES_JRA_MSG, replace, msgCode, null );

          return false;
      }

        return true;
    }

    /**
     * Apply確定時処理
     */
    public void applyCB()
    {
        // In wizard mode nothing is saved here.
        if(! wizard){
            saveData(resName, resType);
        }
    }

    /**
     * Close時処理
     *
     * @return 処理の可否
     */
    public boolean closeCB()
    {
        return true;
    }

    /** 対象リソースを取得する */
    public String[] getTarget()
    {
        return null;
    }

    /**
     * 初期値に戻す/クラスター構成読み込み時・設定ファイル読み込み時のデータ更新
     *
     * @param fromPolicy true:設定データ  false:クラスター構成
     */
    void setData(boolean fromPolicy)
    {
        // true reloads the policy data (used by the reset button); false reloads the cluster
        // configuration (used by init).
        if( fromPolicy ) {
            setDataFromPolicy();
        }
        else {
            setDataFromConfig();
        }
    }

    /**
     * Looks up a public one-String-argument method on the runtime class of the cluster
     * configuration object; for example, fromPolicy true selects "getPolicyProperty". If the
     * lookup fails, the failure is logged at level 1 and null is returned.
     */
    protected Method getFetchMethod(boolean fromPolicy){
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        Method m = null;

        String methodName = fromPolicy ? "getPolicyProperty" : "getProperty";

        try {
            m = ctClus.getClass().getMethod(methodName, new Class[]{String.class});
        }
        catch (SecurityException e) {
            clpHead.LOG(1,"SecurityException : " + e);
            return null;
        }
        catch (NoSuchMethodException e) {
            clpHead.LOG(1,"NoSuchMethodException : " + e);
            return null;
        }

        return m;
    }

    protected abstract void setDataFromPolicy();

    protected abstract void setDataFromConfig();

    /**
     * [初期値に戻す]ボタン押下時処理
     *
     * @param e イベント
     */
    public void jButtonInitialize_actionPerfomed(ActionEvent e)
    {
        // Reloads every field from the policy data and reapplies the enabled states as on first
        // display. Param.setData enables Apply when a loaded value differs from the one shown.
        setData(true);
        updateField(true);

        if( wizard ) return;
    }


    /**
     * フォーカスロスト時処理(フィールド内容が空欄の場合は直前の値に戻す)
     *
     * @param param 対象パラメータ
     */

    protected void jTextFields_focusLost(Param param){
      // Trims the text. If the result is empty, the field gets back the text captured by the last
      // backup; for example, "  " turns into the previously saved value.
      JTextField tf = param.getTextField();

      tf.setText(tf.getText().trim());
      if( tf.getText().length() == 0 ){
          param.restoreText();
      }
    }

    /**
     * 変更イベント発生時処理(テキストフィールドの変更を監視 アプライボタンの操作可化)
     *
     * @param param 対象パラメータ
     */
    protected void jTextFields_caretUpdate(Param param){
        // Only caret updates while the field owns focus count, so text set by code while the field
        // is unfocused does not enable Apply.
        if(! param.getTextField().isFocusOwner()){
            return;
        }

        if( wizard ) {
            return;
        }

        // Compares against the backup text. This handler only ever enables Apply, so typing the
        // original value back does not disable it again.
        if(param.isTextChanged()){
            applyBtn.setEnabled(true);
        }
    }

    /**
     * チェックボックス変更イベント処理
     *
     * @param param 対象パラメータ
     */
    protected void jCheckBox_stateChanged(Param param)
    {
        // Check-box events fired while the first values load are ignored.
        if( isFirst ) return;

        // While this flag is set, isProcessIsChecked returns false, so handlers that consult it
        // stay idle during the updateField call below.
        isUpdatingCheck = true;

        // Makes the field and labels follow the box's new state.
        param.setSelected(param.getCheckBox().isSelected());

        //applyBtnがnullの場合は操作しない
        if( !wizard && applyBtn != null ){
            applyBtn.setEnabled(true);
        }

        updateField(false);

        isUpdatingCheck = false;
    }

    /**
     * Returns true only after the first display has finished and while neither a single nor a bulk
     * check-box update is in progress.
     */
    protected boolean isProcessIsChecked(){
        if( isFirst ) return false;

        if( isUpdatingCheck ) return false;
        if( isUpdatingAllCheck ) return false;

        return true;
    }

    /**
     * 処理固有チェックボックス変更イベント処理
     */
    protected void jCheckBoxIsChecked_stateChanged(ParamGroup grp)
    {
        // Enables or disables the group's fields and labels to match the group box.
        grp.stateChanged();

        //apply未処理にする
        if( !wizard && applyBtn != null ){
            applyBtn.setEnabled(true);
        }
    }

    /**
     * 設定定義ファイル更新
     *
     * @param name リソース名
     * @param type リソース種別
     */
    public void saveData(String name, String type)
    {
        // The restore data is rebuilt after saving, so that later focus-lost restores and change
        // detection compare against the values just saved.
        saveTabData(name, type);
        //画面データの復元用データを生成
        dataReset();
    }

    protected abstract void saveTabData(String name, String type);

    /**
     * 設定定義ファイル更新(無効時)
     */
    public void saveDisabledData()
    {
        saveTabDisabledData();
    }

    protected abstract void saveTabDisabledData();

    protected abstract void dataReload();

    protected abstract void dataReset();


    /**
     * Blank is the only text this rewrites, and only when blank is not admitted; whitespace is not
     * trimmed before the test.
     */
    protected String getText( JTextField tf, boolean isBlankAdmitted ) {

        String value = tf.getText();

        if( value.length() == 0
            && ! isBlankAdmitted ) {
            value = "0";
        }

        return value;
    }

    /**
     * コマンドラインフィールドにドキュメントをセットします
     *
     * @param tf テキストフィールド
     */
    protected void setCmdDocument(JTextField tf){
        // Installs a CalnotiaTextFormat document that limits the field to 255 characters. It uses
        // the Linux format when the server is not Windows and the Windows command format
        // otherwise.
        String[] dirFormat = null;
        int dirMaxLen = 0;

        //dirFormatのセットと、コマンドの最大文字数セット
        if(! clpHead.isWindowsServer()){
            dirMaxLen = CLP_DOWN_CMD_MAX_LEN_LIN;
            dirFormat = CalnotiaTextFormat.FmtDirNameLin;

        }else{
            dirMaxLen = CLP_DOWN_CMD_MAX_LEN_WIN;
            dirFormat = CalnotiaTextFormat.FmtCmdNameWin;

        }

        //コマンドフィールドドキュメントセット
        tf.setDocument( new CalnotiaTextFormat( dirFormat, dirMaxLen ) );

    }

    /**
     * 入力値のチェック(コマンドライン)
     *
     * @param tf テキストフィールド
     * @param self 自身
     * @param msgNum1 メッセージ表示(ホワイトリストエラー用)
     * @param msgNum2 メッセージ表示(末尾区切り文字エラー用)
     * @param msgNum3 メッセージ表示(ダブルクォート不正エラー用)
     *
     * @return true：処理継続、false：エラーのため以後処理を抑制
     */

    protected boolean CheckCmdInputData(JTextField tf, JPanel self, int msgNum1, int msgNum2, int msgNum3){
        // Validates a command of the form "path" followed by optional arguments. Only the part
        // between the first pair of double quotes is checked; anything after the closing quote is
        // not examined.
        if(tf == null) return false;
        //無効の場合、チェックしない
        if ( ! tf.isEnabled() ) return true;

        String dirSeparate = null;
        String dirSeparateLiteral = null;
        String[] dirFormat = null;

        //パラメータ名格納変数・チェックパターン格納変数設定
        if(! clpHead.isWindowsServer()){
            // dirSeparate is only the replacement text placed into the trailing-separator message.
            // The one-character literal is what the endsWith test uses.
            dirSeparate = CLP_JRA_DIR_SEPARATE_LIN;
            dirSeparateLiteral = CLP_JRA_DIR_SEPARATE_LITERAL_LIN;
            dirFormat = CalnotiaTextFormat.FmtDirNameLin;
        }else{
            dirSeparate = CLP_JRA_DIR_SEPARATE_WIN;
            dirSeparateLiteral = CLP_JRA_DIR_SEPARATE_LITERAL_WIN;
            dirFormat = CalnotiaTextFormat.FmtCmdNameWin;
        }

        //コマンドライン入力チェック
        String cmd = tf.getText().trim();

        //未入力の場合は処理終了
        if( cmd.length() == 0 ){
            // An empty command is accepted, because the field may be optional.
            return true;
        }

        // The command must begin with a double quote; otherwise the quote error msgNum3 is shown.
        if(! cmd.startsWith("\"")){
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, self),
                                 RES_JRA_MSG, (String[])null, msgNum3,null);
            return false;
        }

        // Drops the opening quote. For example, "/opt/x/run.sh" -a becomes /opt/x/run.sh" -a,
        // which must still contain the closing quote.
        cmd = cmd.substring(1);

        if(! cmd.contains("\"")){
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, self),
                                 RES_JRA_MSG, (String[])null, msgNum3,null);
            return false;
        }

        // String.split drops trailing empty strings. If only the closing quote is left, the result
        // has no elements, so this block is skipped and true is returned. Otherwise, element 0 is
        // the quoted path.
        if( 0!=cmd.split("\"").length){
            cmd = cmd.split("\"")[0];

            // An empty path, as in "" -a, leaves element 0 empty and is rejected with msgNum3.
            if(0==cmd.length()){
                WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, self),
                                     RES_JRA_MSG, (String[])null, msgNum3,null);
                return false;
            }

            //ホワイトリストチェック
            if( CalnotiaTextFormat.isInvalid( dirFormat, cmd ) ) {
                WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, self),
                                      RES_JRA_MSG, (String[])null, msgNum1,null);
                return false;
            }

            //コマンド行文字列が区切り文字で終わっている場合エラーとする
            if( cmd.endsWith( dirSeparateLiteral ) ) {
                //メッセージ文字列に埋める置換文字列
                String[] dirSeparateArray = { dirSeparate };

                WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, self),
                                      RES_JRA_MSG, dirSeparateArray, msgNum2,null);
                return false;
            }
        }

        return true;
    }

    /**
     * A group check box that switches a set of Params and labels on or off, and is stored under
     * its own configuration path.
     */
    protected class ParamGroup{
        private JCheckBox groupCheckBox;
        private String groupCheckPath;
        private Param[] params;
        private JLabel[] labels;

        private boolean backupSelected = false;

        protected ParamGroup(
            JCheckBox groupCheckBox,
            String groupCheckPath,
            Param[] params,
            JLabel[] labels
        ){
            this.groupCheckBox = groupCheckBox;
            this.groupCheckPath = groupCheckPath;
            this.params = params;
            this.labels = labels;

            // Links each Param to the group box so that an invalid loaded value can clear it. A
            // null array is allowed, but its elements must not be null.
            if(params != null){
                for(int i=0;i<params.length;i++){
                    params[i].setGroupCheckBox(groupCheckBox);
                }
            }
        }

        protected JCheckBox getGroupCheckBox(){
            return groupCheckBox;
        }

        protected String getGroupCheckPath(){
            return groupCheckPath;
        }

        protected Param[] getParams(){
            return params;
        }

        /**
         * Params with their own check box also require that box to be selected; see
         * Param.setEnabled.
         */
        protected void stateChanged(){
            boolean selected = groupCheckBox.isSelected();

            //各paramsのenabledを設定
            if(params != null){
                for(int i=0;i<params.length;i++){
                    params[i].setEnabled(selected);
                }
            }

            //各labelsのenabledを設定
            if(labels != null){
                for(int i=0;i<labels.length;i++){
                    labels[i].setEnabled(selected);
                }
            }
        }

        //画面に設定値を反映
        protected void setData( Method method)
        {
            //クラスター構成設定ファイルポインタ作成
            CalnotiaCfgMonRes mon =
                new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);

            String value = null;

            try{
                value = (String)method.invoke( mon, new Object[]{ groupCheckPath } );
                // Any value other than "0", including null, selects the group box.
                boolean selected = ! STR_CHEC_OFF.equals( value ) ;

                groupCheckBox.setSelected( selected );

                // The group box is set first. A param that loads an invalid value may then clear
                // it, and stateChanged applies the final state. The labels are not refreshed when
                // params is null.
                if(params != null){
                    for(int i=0;i<params.length;i++){
                        params[i].setData(method);
                    }
                    stateChanged();
                }
            }
            catch( IllegalArgumentException e ) {
                // Reflection failures are only printed, and fields that were not yet reached keep
                // their previous values.
                e.printStackTrace();
            } catch( IllegalAccessException e ) {
                e.printStackTrace();
            } catch( InvocationTargetException e ) {
                e.printStackTrace();
            }
        }

        protected void saveData(boolean fromVisibleParam){
            CalnotiaCfgMonRes mon =
                new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);

            // When fromVisibleParam is false, the group flag and every param flag are written as
            // "0", but the text values are still written.
            if(fromVisibleParam){
                if(groupCheckBox.isSelected()){
                    mon.setProperty(groupCheckPath, STR_CHEC_ON);
                }else{
                    mon.setProperty(groupCheckPath, STR_CHEC_OFF);
                }
            }else{
                //要素の更新するためのフラグは、未チェックに設定
                mon.setProperty(groupCheckPath, STR_CHEC_OFF);
            }

            if(params != null){
                for(int i=0;i<params.length;i++){
                    params[i].saveData(fromVisibleParam);
                }
            }
        }

        /**
         * Saves the group box and each param's state for restore.
         */
        protected void backup(){
            backupSelected = groupCheckBox.isSelected();

            if(params != null){
                for(int i=0;i<params.length;i++){
                    params[i].backup();
                }
            }
        }

        protected void restore(){
            // Restores the selections and texts without calling stateChanged, so the enabled
            // states are not recomputed here.
            groupCheckBox.setSelected(backupSelected);
            if(params != null){
                for(int i=0;i<params.length;i++){
                    params[i].restore();
                }
            }
        }

    }

    /**
     * Binds one text field, and optionally a check box, to configuration paths. It also holds an
     * optional numeric range used when values are loaded.
     */
    protected class Param{
        private JCheckBox groupCheckBox;
        private JCheckBox checkBox;
        private JTextField textField;

        private String checkPath;
        private String textPath;
        private JLabel[] labels;

        private boolean isNumeric = false;
        private long minValue = 0L;
        private long maxValue = 0L;

        private boolean backupSelected = false;
        private String backupText = "";

        /**
         * Only the four-argument constructor sets this flag. The other constructors leave it true,
         * so a blank non-numeric value loaded under them disables the field.
         */
        private boolean isNotNull = true;

        protected Param(
            JTextField textField,
            String textPath,
            JLabel[] labels
        ){
            // Text-only, non-numeric parameter with no check box.
            this( null, null, textField, textPath, false, 0L, 0L, labels);
        }
        //コマンドラインフィールドで、未入力を許可する場合はこちらを使用
        protected Param(
                JTextField textField,
                String textPath,
                JLabel[] labels,
                boolean isNotNull
        ){
            // This constructor sets the fields directly instead of chaining. Passing isNotNull
            // false lets a blank value load without disabling the field.
            this.checkBox = null;
            this.checkPath = null;

            this.textField = textField;
            this.textPath = textPath;
            this.isNumeric = false;
            this.minValue = 0L;
            this.maxValue = 0L;

            this.labels = labels;

            this.isNotNull = isNotNull;

        }

        protected Param(
            JTextField textField,
            String textPath,
            long minValue,
            long maxValue,
            JLabel[] labels)
        {
            // Numeric text-only parameter; a loaded value outside minValue to maxValue disables
            // it.
            this( null, null, textField, textPath, true, minValue, maxValue, labels );
        }

        protected Param(
            JCheckBox checkBox,
            String checkPath,
            JTextField textField,
            String textPath,
            JLabel[] labels
        ){
            this(checkBox, checkPath, textField, textPath, false, 0L, 0L, labels);
        }

        protected Param(
            JCheckBox checkBox,
            String checkPath,
            JTextField textField,
            String textPath,
            long minValue,
            long maxValue,
            JLabel[] labels
        ){
            this(checkBox, checkPath, textField, textPath, true, minValue, maxValue, labels);
        }

        /**
         * Every other constructor except the four-argument one delegates here. groupCheckBox is
         * filled in later by ParamGroup.
         */
        private Param(
            JCheckBox checkBox,
            String checkPath,
            JTextField textField,
            String textPath,
            boolean isNumeric,
            long minValue,
            long maxValue,
            JLabel[] labels
        ){
            this.checkBox = checkBox;
            this.checkPath = checkPath;
            this.textField = textField;
            this.textPath = textPath;
            this.isNumeric = isNumeric;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.labels = labels;
        }

        protected JCheckBox getCheckBox(){
            return checkBox;
        }

        protected JTextField getTextField(){
            return textField;
        }

        protected String getCheckPath(){
            return checkPath;
        }

        protected String getTextPath(){
            return textPath;
        }

        protected boolean isNumeric(){
            return isNumeric;
        }

        protected long getMinValue(){
            return minValue;
        }

        protected long getMaxValue(){
            return maxValue;
        }

        protected JCheckBox getGroupCheckBox(){
            return groupCheckBox;
        }

        protected void setGroupCheckBox(JCheckBox groupCheckBox){
            this.groupCheckBox = groupCheckBox;
        }

        protected void setEnabled(boolean enabled){
            //checkBoxがある場合は、checkBoxとtextFieldのenabledを設定
            if(checkBox != null){
                checkBox.setEnabled(enabled);
                // The field is enabled only when the group enables it and its own box is selected.
                // For example, with the group on and the box off, the box stays usable but the
                // field and labels are disabled.
                textField.setEnabled(enabled && checkBox.isSelected());
            }
            //checkBoxがない場合は、textFieldのenabledを設定
            else{
                textField.setEnabled(enabled);
            }

            //各labelsのenabledを設定
            setLabelsEnabled(textField.isEnabled());
        }

        protected void setLabelsEnabled(boolean enabled){
            //各labelsのenabledを設定
            if(labels != null){
                for(int i=0;i<labels.length;i++){
                    labels[i].setEnabled(enabled);
                }
            }
        }

        //checkBoxの選択状態に合わせて、textFieldとlabelsの操作可否を調整する
        protected void setSelected(boolean selected){
            //checkBoxがnull時は何もしない
            if(checkBox != null){
                // Does not consult the group state; the field follows only this box.
                checkBox.setSelected(selected);

                textField.setEnabled(selected);
                setLabelsEnabled(selected);
            }
        }

        //textPathから取得した値を反映する
        private void setParameter(String value){
            boolean isInvalid = false;
            // The parse below reads the field's text after setText rather than the raw value.
            textField.setText(value);

            if(isNumeric){
                try{
                    long l = Long.parseLong(textField.getText());
                    // With a range of 1 to 100, "150" is out of range and "abc" fails to parse;
                    // both mark the value invalid.
                    if(l < minValue || maxValue < l){
                        isInvalid = true;
                    }
                }
                catch(NumberFormatException e){
                    isInvalid = true;
                }
            }
            else if(isNotNull && value.length()==0 && ! textPath.equals(CMD_PATH)){
                isInvalid = true;
            }

            // The invalid text stays visible, but it is disabled. The parameter's own box is
            // cleared, or the group box if the parameter has none.
            if(isInvalid){
                textField.setEnabled(false);
                setLabelsEnabled(false);
                if(checkBox != null){
                    checkBox.setSelected(false);
                }else{
                    if(groupCheckBox != null){
                        groupCheckBox.setSelected(false);
                    }
                }
            }
        }

        //画面に設定値を反映
        protected void setData( Method method) {
            //クラスター構成設定ファイルポインタ作成
            CalnotiaCfgMonRes mon =
                new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);

            String value = null;

            try {
                String textFieldBk = null;

                // The check box is loaded only when both the box and its path exist.
                if(checkBox != null && checkPath != null){
                    // The earlier state is kept so that a change caused by this load can enable
                    // Apply.
                    boolean checkBoxBk = checkBox.isSelected();

                    value = (String)method.invoke( mon, new Object[]{ checkPath } );
                    boolean selected = ! STR_CHEC_OFF.equals( value ) ;

                    checkBox.setSelected( selected );

                    textField.setEnabled(selected);
                    setLabelsEnabled( selected );

                    // After the first display, a load that changes the box state, as the reset
                    // button can, enables Apply.
                    if( ! wizard && ! isFirst
                        && checkBoxBk != checkBox.isSelected())
                    {
                        applyBtn.setEnabled(true);
                    }
                }

                // The text before loading, compared after setParameter to detect a change.
                textFieldBk = textField.getText();

                value = (String)method.invoke( mon, new Object[]{ textPath } );
                setParameter(value);

                if( ! wizard && ! isFirst
                    && ! textFieldBk.equals( textField.getText() ) )
                {
                    applyBtn.setEnabled(true);
                }
            }
            catch( IllegalArgumentException e ) {
                e.printStackTrace();
            } catch( IllegalAccessException e ) {
                e.printStackTrace();
            } catch( InvocationTargetException e ) {
                e.printStackTrace();
            }
        }

        protected void saveData(boolean fromVisibleParam){
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);

            if(checkBox != null){
                if(fromVisibleParam){
                    // The flag is saved as "0" when the box is disabled, for example because the
                    // group is off, or when it is unselected.
                    if( !checkBox.isEnabled() || !checkBox.isSelected()){
                        mon.setProperty(checkPath, STR_CHEC_OFF);
                    }else{
                        mon.setProperty(checkPath, STR_CHEC_ON);
                    }
                }else{
                    //要素の更新するためのフラグは、未チェックに設定
                    mon.setProperty(checkPath, STR_CHEC_OFF);
                }
            }

            // The text is written whether the field is enabled or not.
            mon.setProperty(textPath, textField.getText());
        }


        protected void backup(){
            if(checkBox != null){
                backupSelected =  checkBox.isSelected();
            }
            // The backup text is what restoreText and isTextChanged compare against.
            backupText = textField.getText();
        }

        protected void restore(){
            if(checkBox != null){
                checkBox.setSelected(backupSelected);
            }
            restoreText();
        }

        /**
         * Called by the focus-lost handler when a field is left blank.
         */
        protected void restoreText(){
            textField.setText(backupText);
        }

        protected boolean isSelectChanged(){
            // A parameter without a check box never reports a selection change.
            if(checkBox == null){
                return false;
            }

            return backupSelected != checkBox.isSelected();
        }

        protected boolean isTextChanged(){
            return ! backupText.equals(textField.getText());
        }
    }
}
