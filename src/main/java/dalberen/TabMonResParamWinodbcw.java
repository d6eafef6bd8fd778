/*
 * Swing plugin panel that edits a monitor resource's agent parameters: data source, user name,
 * table, password and monitor level, all stored under "agentparam/" keys through
 * CalnotiaCfgMonRes. The boolean constructor builds the layout, and the first openCB stores the
 * apply button and head and then runs init. init loads policy defaults in wizard mode or the
 * current configuration otherwise, and records baseline text. Focus, caret, combo and
 * Change-button handlers decide when the apply button is enabled. applyBeforeCB normalizes the
 * fields, then applyCB writes all five values and refreshes the baselines.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;

import privelia.PropClusPasswdChangeM;

import fenrilor.JComboBoxMonitorDbLevel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamWinodbcw extends JPanel implements CalnotiaPlugIF
{
    
    /**
     * 構造体コンストラクタ.
     */
    public TabMonResParamWinodbcw(boolean wiz)
    {
        // Chooses between wizard mode (policy defaults, apply enabled by checkInputData) and edit
        // mode (current configuration, apply enabled on change); it must be set before openCB runs
        // init.
        wizard = wiz;
        try {
            // jbInit only builds and wires components. An exception is printed and swallowed, so a
            // failure leaves the panel partly built.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 構造体コンストラクタ.
     */
    public TabMonResParamWinodbcw(CalnotiaHead head, String name, String type)
    {
        // No jbInit here and wizard keeps its default true; instances built this way carry only
        // the head, name and type that getTarget reads.
        clpHead = head;
        resName = name;
        resType = type;
    }

    /**
     * 監視対象リソースの名前を取得する.<br>
     * 
     * @return  監視対象リソースの名前(データソース名)。未設定の場合はnull
     * @param なし。
     */
    public String[] getTarget()
    {
        // Returns a one-element array holding the data source; a missing value yields null rather
        // than an array containing null.
        String[] ret = {null};
        // Reads the live configuration, not policy defaults, so clpHead, resName and resType must
        // already be set.
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
                clpHead.getCfgCluster(),
                resName,
                resType);
        String tmp = mon.getProperty(pathDatasource);
        
        if(null == tmp) {
            return null;
        }
        ret[0] = tmp;
        return ret;
    }

    private void jbInit() throws Exception 
    {
        // One empty border (5 top and bottom, 10 left and right) is shared by every row panel.
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Seven rows in one column while five row panels are added, so each row takes one seventh
        // of the height and the last two stay blank.
        gridLayout1.setRows(7);
        jPanel3.setLayout(borderLayout3);
        jLabelDatasource.setPreferredSize(new Dimension(200, 17));
        jLabelDatasource.setLabelFor(jTextField1);
        jLabelDatasource.setText("Datasource");
        // Losing focus trims the data source and, in edit mode, refills it from configuration if
        // empty; caret updates re-evaluate the apply button.
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                jTextField1_focusLost(e);
            }
        });
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e)
            {
                jTextField1_caretUpdate(e);
            }
        });
        // The user name handler is called with isNotNull false, so losing focus only trims it.
        jTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                jTextField3_focusLost(e);
            }
        });
        jTextField3.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e)
            {
                jTextField3_caretUpdate(e);
            }
        });
        jTextField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                jTextField4_focusLost(e);
            }
        });
        jTextField4.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e)
            {
                jTextField4_caretUpdate(e);
            }
        });
        jPanel3.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel5.setLayout(borderLayout6);
        jLabelUserName.setPreferredSize(new Dimension(200, 17));
        jLabelUserName.setLabelFor(jTextField3);
        jLabelUserName.setText("Username");
        jLabelPassword.setPreferredSize(new Dimension(200, 17));
        jLabelPassword.setText("Password");
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jButtonChange.setPreferredSize(new Dimension(80, 25));
        jButtonChange.setText("Change");
        jButtonChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                jButtonChange_actionPerformed(e);
            }
        });
        jPanel7.setLayout(borderLayout5);
        // The password field is disabled and read-only and only shows PWD_KEY as a placeholder;
        // the real value lives in backPassword and changes only through the Change button.
        jPasswordField1.setEnabled(false);
        jPasswordField1.setEditable(false);
        jPasswordField1.setText("");
        jPanel6.setLayout(borderLayout7);
        jPanel6.setBorder(border1);
        jLabelTale.setPreferredSize(new Dimension(200, 15));
        jLabelTale.setLabelFor(jTextField4);
        jLabelTale.setText("Table");
        jPanel4.setBorder(border1);
        jPanel4.setLayout(borderLayout4);
        jLabelLevel.setPreferredSize(new Dimension(200, 15));
        jLabelLevel.setLabelFor(jComboBox1);
        jLabelLevel.setText("Monitor Level");
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e)
            {
                jComboBox1_itemStateChanged(e);
            }
        });
        // Rows from top to bottom: level, data source, user name, password, table.
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabelLevel, BorderLayout.WEST);
        jPanel4.add(jComboBox1, BorderLayout.CENTER);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelDatasource,BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel6, null);
        jPanel6.add(jLabelTale,BorderLayout.WEST);
        jPanel6.add(jTextField4, BorderLayout.CENTER);
        jPanel5.add(jLabelUserName,BorderLayout.WEST);
        jPanel5.add(jTextField3, BorderLayout.CENTER);
        jPanel2.add(jLabelPassword, BorderLayout.WEST);
        // The button sits EAST and the placeholder field CENTER, so the field takes the remaining
        // width.
        jPanel2.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(jButtonChange, BorderLayout.EAST);
        jPanel7.add(jPasswordField1, BorderLayout.CENTER);
    }

    /**
     * Open時の初期化.<br>
     * 
     * <PRE><B>本メソッドを呼ばれる前にopenCB()に引数で渡されるclptrekHeadとresourceNameを
     * メンバ変数に保存している必要があるため、フレームワークからの直接呼び出しは禁止とする。</B></PRE>
     * 
     * @param なし。
     */
    private void init()
    {
        // プラグインフレームワークのJava仕様でI18N対応した場合、
        // コンポーネントを作成するのは当然openCBのタイミングになるため
        // Bundleのセットはこのタイミングで行う
        ResourceBundle rb = clpHead.getI18N();
        // Bundle keys are qualified by getClass().toString(), which begins with "class " and names
        // the runtime class, so a subclass looks up different keys.
        CalnotiaI18N.setBundle(jLabelDatasource, rb, getClass().toString(), "jLabelDatasource");
        CalnotiaI18N.setBundle(jLabelUserName,   rb, getClass().toString(), "jLabelUserName");
        CalnotiaI18N.setBundle(jLabelPassword,   rb, getClass().toString(), "jLabelPassword");
        CalnotiaI18N.setBundle(jLabelTale,       rb, getClass().toString(), "jLabelTale");
        CalnotiaI18N.setBundle(jButtonChange,    rb, getClass().toString(), "jButtonChange");
        CalnotiaI18N.setBundle(jLabelLevel,      rb, getClass().toString(), "jLabelLevel");

        // Each field is capped at 255 characters. Replacing the document discards earlier text, so
        // this must precede the setText calls below.
        jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_DATASOURCE_LEN));
        jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
        jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));

        // The combo is initialized for this resource's "agentparam" section before setSelectedItem
        // picks a value in it.
        jComboBox1.initComboBox(
                clpHead,
                resName,
                resType,
                "agentparam");
        
        // Wizard mode reads policy defaults and always starts with no password; edit mode reads
        // current values, including the stored password.
        if(wizard) {
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
            jTextField1.setText(cfgMon.getPolicyProperty(pathDatasource));
            jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
            jTextField4.setText(cfgMon.getPolicyProperty(pathTable));
            jComboBox1.setSelectedItem(cfgMon.getPolicyProperty(pathLevel));
            backPassword = "";
        } else {
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
            jTextField1.setText(cfgMon.getProperty(pathDatasource));
            jTextField3.setText(cfgMon.getProperty(pathUsername));
            jTextField4.setText(cfgMon.getProperty(pathTable));
            jComboBox1.setSelectedItem(cfgMon.getProperty(pathLevel));
            String tmpPwd = cfgMon.getProperty(pathPassword);
            // A null or empty stored password both become "", so backPassword is never null, which
            // the length check below and applyCB rely on.
            if(null != tmpPwd && tmpPwd.length() > 0) {
                backPassword = tmpPwd;
            } else {
                backPassword = "";
            }
        }
        // Example: stored password "abc" makes backPassword "abc" and the field shows the masked
        // placeholder; no stored password leaves the field blank.
        if(0 != backPassword.length()) {
            jPasswordField1.setText(PWD_KEY);
        } else {
            jPasswordField1.setText("");
        }
        
        // Baselines that textFields_caretUpdate compares against to detect edits in edit mode.
        textFieldBK1 = jTextField1.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        comboBoxBK1 = jComboBox1.getSelectedIndex();
        
        if(wizard) {
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog(this);
        }
    }
    
    /**
     * Open処理.
     * 
     * <PRE><B>必ずapplyBtnを設定すること</B></PRE>
     * 
     * @param btn           Applyボタン
     * @param head          フレームワーククラス
     * @param name          リソース名
     * @param type          リソースタイプ
     * @param serverName    サーバ名
     */
    public void openCB(
            JButton btn,
            CalnotiaHead head,
            String name,
            String type,
            String serverName)
    {
        // Name and type are refreshed on every open, but head, button and the init load happen
        // only on the first call, since applyBtn is non-null afterwards.
        resName = name;
        resType = type;
        
        if(null == applyBtn) {
            applyBtn = btn;
            clpHead = head;
            init();
        }
        // Cleared after init so that combo events fired by init's setSelectedItem do not enable
        // apply.
        isFirst = false;
        if(wizard)
        {
            // In wizard mode apply starts enabled only when the required fields are filled, and
            // focus goes to the data source.
            applyBtn.setEnabled(checkInputData());
            jTextField1.requestFocusInWindow();
        }
    }

    /**
     * Applyボタン押下前処理.<br>
     * 
     * <PRE><B>本関数を定義しない場合、本関数を処理を行わない。</B></PRE>
     * 
     * @param なし
     */
    public boolean applyBeforeCB()
    {
        // フォーカスロスト時
        jTextField1_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);
        // Always true. The focus-loss calls above trim every field and, in edit mode, refill an
        // empty data source or table, so applyCB reads normalized text.
        return true;
    }

    /**
     * Applyボタン押下処理.<br>
     * 
     * <PRE><B>本関数を定義しない場合、本関数を処理を行わない。</B></PRE>
     * 
     * @param なし
     */
    public void applyCB()
    {
        // backPassword is written unchanged unless the Change dialog replaced it; the level is
        // saved from getSelectedValue, not from the selected index.
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        cfgMon.setProperty(pathDatasource, jTextField1.getText());
        cfgMon.setProperty(pathUsername, jTextField3.getText());
        cfgMon.setProperty(pathTable, jTextField4.getText());
        cfgMon.setProperty(pathPassword, backPassword);
        cfgMon.setProperty(pathLevel, jComboBox1.getSelectedValue());
        
        // Baselines move to the saved values, so only edits made after this apply enable the
        // button again.
        textFieldBK1 = jTextField1.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        comboBoxBK1 = jComboBox1.getSelectedIndex();
    }

    /**
     * Closeボタン押下時の処理.
     * 
     * <PRE><B>本関数を定義しない場合、本関数を処理を行わない。</B></PRE>
     * 
     * @param なし
     */
    public boolean closeCB()
    {
        // Close always proceeds; unsaved edits are not checked.
        return true;
    }

    void jTextField1_focusLost(FocusEvent e)
    {
        // Data source and table pass isNotNull true so an emptied value reverts in edit mode; user
        // name passes false and may stay empty.
        textFields_focusLost(jTextField1, pathDatasource, true);
    }

    void jTextField1_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextField1, textFieldBK1);
    }

    void jTextField3_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextField3, pathUsername, false);
    }

    void jTextField3_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextField3, textFieldBK3);
    }

    void jTextField4_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextField4, pathTable, true);
    }

    void jTextField4_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextField4, textFieldBK4);
    }
    
    /**
     * TextField共通処理(フォーカスロスト時に変更有無を確認).
     * 
     * @param   tf          TextField
     * @param   confPath    本パラメータを格納している設定値のパス
     * @param   isNotNull   有効値が存在しない場合、設定ファイルの値を有効とするか否か
     */
    private void textFields_focusLost(
            JTextField tf,
            String confPath,
            boolean isNotNull)
    {
        // 左右の半角スペースは除去
        tf.setText(tf.getText().trim());

        // Trimming applies to every field; only fields passed with isNotNull true continue.
        // Example: "  dsn " becomes "dsn".
        if(!isNotNull) {
            return;
        }
        
        // In wizard mode an empty required field stays empty and keeps checkInputData false; in
        // edit mode it is refilled, e.g. clearing table "t1" and leaving the field shows "t1"
        // again.
        if(tf.getText().length() == 0
                && !wizard)
        {
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
            tf.setText(mon.getProperty(confPath));
        }
    }

    /**
     * TextField共通処理(フォーカスオーナー時に値が変更された場合の処理).
     * 
     * <PRE><B>初期値と変更があったかどうかをチェックする為、他にチェックを行う場所を追加する場合は、
     * チェックを行う処理をこのメソッドに移動必要がある。</B></PRE>
     * 
     * @param   tf    TextField
     */
    private void textFields_caretUpdate(JTextField tf, String textFieldBK)
    {
        // Only edits in the focused field count; caret events from fields without focus are
        // ignored.
        if(!tf.isFocusOwner()) {
            return;
        }
        if(wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            // Edit mode only ever turns apply on here. Example: with baseline "dsn", typing "dsn2"
            // enables apply, and deleting the "2" leaves it enabled.
            if(false == tf.getText().equals(textFieldBK)) {
                applyBtn.setEnabled(true);
            }
        }
    }

    void jButtonChange_actionPerformed(ActionEvent e)
    {
        // The dialog receives the current password; on OK its new password replaces backPassword,
        // otherwise nothing changes.
        PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(
                clpHead.getOwnerDialog(this),
                clpHead,
                backPassword);
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
        if(dlg.isSelectedOK()) {
            backPassword = dlg.getNewPassword();

            // After a password change in edit mode, apply follows checkInputData; in wizard mode
            // the button state is left as it is.
            if(!wizard) {
                applyBtn.setEnabled(checkInputData());
            }
            if( 0 != backPassword.length()) {
                jPasswordField1.setText(PWD_KEY);
            } else {
                jPasswordField1.setText("");
            }
        }
    }

    
    /**
     * 入力チェック
     * 
     * @param なし。
     */
    boolean checkInputData()
    {
        // Required fields are the data source and the table; user name and password may be empty.
        // Text is not trimmed here, so whitespace-only input passes until focus loss trims it.
        if( null == jTextField1.getText()
            || 0 == jTextField1.getText().length())
        {
            return false;
        }
        
        if( null == jTextField4.getText()
            || 0 == jTextField4.getText().length())
        {
            return false;
        }
        return true;
    }

    /**
     * コンボボックスステート変更イベント.<br>
     * 
     * @param  e  ItemEvent
     */
    public void jComboBox1_itemStateChanged(ItemEvent e) {
        // Ignores item events until the first openCB has finished init.
        if(isFirst) {
            return;
        }
        // In wizard mode a level change leaves the apply button untouched.
        if(!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Character caps applied through CalnotiaTextFormat in init.
     */
    private static final int CLP_DATASOURCE_LEN = 255;
    private static final int CLP_USERNAME_LEN = 255;
    private static final int CLP_TABLE_LEN = 255;
    /**
     * Placeholder text shown in the password field; it is never written to configuration.
     */
    private static final String PWD_KEY = "password";
    
    private boolean wizard = true;
    private Border border1;
    
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    /**
     * True until the first openCB completes.
     */
    private boolean isFirst = true;
    
    /**
     * Every key shares this prefix, matching the "agentparam" section passed to initComboBox.
     */
    private String pathAgentparamS = "agentparam/";
    private String pathDatasource = pathAgentparamS + "dbname";
    private String pathUsername = pathAgentparamS + "username";
    private String pathPassword = pathAgentparamS + "password";
    private String pathTable = pathAgentparamS + "tablename";
    private String pathLevel = pathAgentparamS + "docreatedrop";

    // 戻る時用の保持データ
    private String textFieldBK1 = "";
    private String textFieldBK3 = "";
    private String textFieldBK4 = "";
    /**
     * Password held for applyCB; "" means none.
     */
    private String backPassword = "";
    private int comboBoxBK1 = -1;
    
    private Component parent;
    
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabelDatasource = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabelUserName = new JLabel();
    private JTextField jTextField3 = new JTextField();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JLabel jLabelPassword = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel7 = new JPanel();
    private JButton jButtonChange = new JButton();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPasswordField jPasswordField1 = new JPasswordField();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JLabel jLabelTale = new JLabel();
    private JTextField jTextField4 = new JTextField();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabelLevel = new JLabel();
    JComboBoxMonitorDbLevel jComboBox1 = new JComboBoxMonitorDbLevel();
}
