/*
 * Builds a Swing settings tab that edits a resource's deact parameters (directory, option, window
 * size index, domain, account, password and a command-prompt flag) and moves them between the
 * widgets and a CalnotiaCfgRes view of the cluster config. The host must call openCB first; it
 * stores the apply button, CalnotiaHead and resource name and type, then runs init to load values
 * and take a snapshot through dataReset, and until then clpHead is null, so the handlers that
 * reach the config cannot work. Edits are compared with the snapshot fields to decide when to
 * enable the apply button. applyBeforeCB trims and refills the text fields, and applyCB writes
 * through setCfgData and refreshes the snapshot. In wizard mode values come from
 * getPolicyProperty, applyCB writes nothing and the apply button is left alone.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Settings tab for the deact parameters: directory, option, window size, domain, account, password
 * and the command prompt flag. Fields are read from and written to the cluster config through
 * CalnotiaCfgRes under the "parameters/deact..." paths. Nothing touches the config until openCB has
 * supplied clpHead and the resource name and type.
 */
public class TabResTuneWinScriptStop extends JPanel implements CalnotiaPlugIF {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel6 = new JPanel();
    private JButton jButtonInit = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Set once by openCB. Every config read, dialog and bundle lookup goes through it, so the
     * handlers that use it only work after openCB has run.
     */
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private Component parent;
    /**
     * The host's apply button, kept from the first openCB call. Outside the wizard, edits enable
     * it and applyCB disables it after saving. Its null state is also what lets openCB initialize
     * only once.
     */
    private  JButton applyBtn = null;

    private String resourceName = null;
    private String resourceType = null;
    /**
     * Fixed at construction. When true, loading uses getPolicyProperty, blank text fields are not
     * refilled from the config, the password starts empty and the apply button is never enabled or
     * disabled.
     */
    private boolean wizard = false;

    /**
     * Snapshot of the widget state, taken by dataReset after loading and after saving. The caret
     * and Initialize handlers compare against it to decide whether to enable apply, and dataReload
     * restores the widgets from it.
     */
    private String textFieldBK1 = null;
    private String textFieldBK2 = null;
    private String textFieldBK3 = null;
    private String textFieldBK4 = null;
    private boolean checkBoxBK1 = false;
    private int ComboBoxBK1 = 0;

    /**
     * Stays true until openCB's first init has finished, so the item events fired while init
     * programs the combo box and check box return early and do not enable apply.
     */
    private boolean isFirst = true;

    /**
     * Holds the real password value. The password field itself only shows keyPassword or an empty
     * string in its place, so the value read back from the field is never this string.
     */
    private String backPassword = new String();
    private String keyPassword = "password";
    /**
     * Config keys under the resource's parameters node. The same key is used for reading in init,
     * Initialize and the blank-field refill, and for writing in setCfgData.
     */
    private String pathDirectory = "parameters/deactdirectory";
    private String pathOption = "parameters/deactoption";
    private String pathWindowSize = "parameters/deactwindowsize";
    private String pathDomain = "parameters/deactdomain";
    private String pathAccount = "parameters/deactaccount";
    private String pathPassword = "parameters/deactpassword";
    private String pathDeactCmd = "parameters/deactcmd";

    /**
     * Stored values of the command-prompt flag. Only "1" checks the box; "0", a missing or empty
     * value, or any other text leaves it unchecked.
     */
    private static final String CLP_COMMAND_USE = "1";
    private static final String CLP_COMMAND_NOUSE = "0";

    private String strPswd = null;
    private String passwordBK1 = null;

    private JPanel jPanel8 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private TitledBorder titledBorder2;
    Border border7 = BorderFactory.createEmptyBorder(0,10,0,0);
    Border border8 = BorderFactory.createEmptyBorder(0,5,0,0);
    Border border1 = BorderFactory.createEmptyBorder(5,5,5,5);
    Border border2 = BorderFactory.createEmptyBorder(5,10,0,10);
    Border border3 = BorderFactory.createEmptyBorder(0,20,5,5);
    Border border4 = BorderFactory.createEmptyBorder(0,0,3,0);
    Border border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    ButtonGroup buttonGroup2 = new ButtonGroup();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel4 = new JPanel();
    JLabel jLabelCurrentDir = new JLabel();
    JTextField jTextField1 = new JTextField();
    JLabel jLabelWindowSize = new JLabel();
    JComboBox jComboBox1 = new JComboBox();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabelOption = new JLabel();
    JTextField jTextField2 = new JTextField();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel9 = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    JPanel jPanel10 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JLabel jLabelDomain = new JLabel();
    JTextField jTextField3 = new JTextField();
    BorderLayout borderLayout9 = new BorderLayout();
    JLabel jLabelAccount = new JLabel();
    JTextField jTextField4 = new JTextField();
    JLabel jLabelPassword = new JLabel();
    JPanel jPanel13 = new JPanel();
    BorderLayout borderLayout10 = new BorderLayout();
    JPasswordField jPasswordField1 = new JPasswordField();
    JButton jButtonPasswordChange = new JButton();
    JPanel jPanel15 = new JPanel();
    BorderLayout borderLayout11 = new BorderLayout();
    JPanel jPanel14 = new JPanel();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel jPanel16 = new JPanel();
    BorderLayout borderLayout13 = new BorderLayout();
    JCheckBox jCheckBoxCmd = new JCheckBox();

    /**
     * Only builds the widgets. No config is read here because clpHead is not known yet, so the
     * labels keep their placeholder texts until openCB runs init. An exception from jbInit is
     * printed, and the panel stays as far as it was built.
     */
    public TabResTuneWinScriptStop (boolean wiz) {
        wizard = wiz;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * getTarget
     *
     * @return String[]
     */
    @Override
    public String[] getTarget()
    {
        return null;
    }
    private void jbInit() throws Exception
    {
        // Created with the title "Access Check" and retitled "Exec User" further down; init then
        // replaces the text again from the resource bundle.
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Access Check");
        this.setLayout(borderLayout1);
        jButtonInit.setPreferredSize(new Dimension(84, 25));
        jButtonInit.setText("Initialize(I)");
        jButtonInit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonInit_actionPerformed(e);
            }
        });
        jPanel6.setLayout(flowLayout1);
        // 2 is FlowLayout.RIGHT, so the Initialize button sits at the right edge of the bottom
        // strip.
        flowLayout1.setAlignment(2);
        jPanel8.setLayout(borderLayout5);
        jPanel8.setBorder(border1);
        jPanel8.setPreferredSize(new Dimension(182, 70));
        // Four rows, filled in the order they are added below: the empty spacer jPanel3, then
        // directory, option and window size.
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(4);
        jPanel3.setBorder(border2);
        jPanel3.setPreferredSize(new Dimension(20, 21));
        jPanel2.setLayout(borderLayout2);
        jPanel4.setLayout(borderLayout3);
        jLabelCurrentDir.setPreferredSize(new Dimension(180, 15));
        jLabelCurrentDir.setLabelFor(jTextField1);
        jLabelCurrentDir.setText("jLabelCurrentDir");
        jTextField1.setText("");
        // Caret events fire on every edit and every cursor move. The handler only acts while this
        // field owns focus, so setText calls from init or Initialize on an unfocused field do not
        // enable apply.
        jTextField1.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {

                jTextField1_caretUpdate(e);
            }
        });
        // On focus loss the text is trimmed and, if it ends up blank, refilled from the stored
        // config value.
        jTextField1.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextField1_focusLost(e);
            }
        });
        jLabelWindowSize.setPreferredSize(new Dimension(180, 15));
        jLabelWindowSize.setLabelFor(jComboBox1);
        jLabelWindowSize.setText("jLabelWindowSize");
        jPanel2.setBorder(border2);
        jPanel2.setPreferredSize(new Dimension(172, 21));
        jPanel4.setBorder(border2);
        jPanel4.setPreferredSize(new Dimension(134, 21));
        jPanel5.setLayout(borderLayout4);
        jLabelOption.setPreferredSize(new Dimension(180, 15));
        jLabelOption.setLabelFor(jTextField2);
        jLabelOption.setText("jLabelOption");
        jTextField2.setText("");
        jTextField2.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextField2_caretUpdate(e);
            }
        });
        jTextField2.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextField2_focusLost(e);
            }
        });
        jPanel5.setBorder(border2);
        jPanel7.setLayout(borderLayout7);
        jPanel7.setBorder(titledBorder2);
        jPanel9.setLayout(gridLayout3);
        gridLayout3.setColumns(1);
        // Three rows inside the titled group: domain, account and password.
        gridLayout3.setRows(3);
        jPanel10.setLayout(borderLayout6);
        jPanel12.setLayout(borderLayout8);
        jLabelDomain.setPreferredSize(new Dimension(180, 15));
        jLabelDomain.setLabelFor(jTextField3);
        jLabelDomain.setText("jLabelDomain");
        jTextField3.setText("");
        jTextField3.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextField3_caretUpdate(e);
            }
        }
        );
        jTextField3.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextField3_focusLost(e);
            }
        });
        jPanel12.setBorder(border2);
        jPanel9.setBorder(null);
        jPanel11.setLayout(borderLayout9);
        jLabelAccount.setBorder(null);

        jLabelAccount.setPreferredSize(new Dimension(180, 20));
        jLabelAccount.setLabelFor(jTextField4);
        jLabelAccount.setText("jLabelAccount");
        jTextField4.setText("");
        jTextField4.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextField4_caretUpdate(e);
            }
        });
        jTextField4.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextField4_focusLost(e);
            }
        });
        jPanel11.setBorder(border2);
        jLabelPassword.setPreferredSize(new Dimension(180, 15));
        jLabelPassword.setLabelFor(jButtonPasswordChange);
        jLabelPassword.setText("jLabelPassword");
        jPanel10.setBorder(border2);
        jPanel13.setLayout(borderLayout10);
        jPasswordField1.setPreferredSize(new Dimension(96, 21));
        // Not editable. The password changes only through the Change button's dialog, and the
        // field just shows a mask.
        jPasswordField1.setEditable(false);
        jPasswordField1.setText("jPasswordField1");
        jButtonPasswordChange.setPreferredSize(new Dimension(85, 21));
        jButtonPasswordChange.setText("Change");
        jButtonPasswordChange.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonPasswordChange_actionPerformed(e);
            }

        });
        jComboBox1.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jComboBox1_itemStateChanged(e);
            }
        });
        titledBorder2.setTitle("Exec User");
        jPanel15.setLayout(borderLayout11);
        jPanel14.setLayout(borderLayout12);
        jPanel16.setLayout(borderLayout13);
        jPanel16.setBorder(border1);
        jCheckBoxCmd.setText("Execute From The Command Prompt");
        jCheckBoxCmd.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxCmd_itemStateChanged(e);
            }
        });

        // Assembly: the bottom strip holds Initialize. The centre jPanel8 puts the four-row grid
        // at the top; below it sits jPanel15, with the titled Exec User group and its three-row
        // grid above the check box panel.
        this.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonInit, null);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jComboBox1, BorderLayout.CENTER);
        jPanel4.add(jLabelWindowSize, BorderLayout.WEST);
        jPanel2.add(jLabelCurrentDir, BorderLayout.WEST);
        jPanel2.add(jTextField1, BorderLayout.CENTER);
        this.add(jPanel8, BorderLayout.CENTER);
        jPanel5.add(jTextField2, BorderLayout.CENTER);
        jPanel5.add(jLabelOption, BorderLayout.WEST);
        jPanel12.add(jLabelDomain, BorderLayout.WEST);
        jPanel12.add(jTextField3, BorderLayout.CENTER);
        jPanel9.add(jPanel12, null);
        jPanel9.add(jPanel11, null);
        jPanel11.add(jLabelAccount, BorderLayout.WEST);
        jPanel11.add(jTextField4, BorderLayout.CENTER);
        jPanel9.add(jPanel10, null);
        jPanel10.add(jLabelPassword, BorderLayout.WEST);
        jPanel10.add(jPanel13, BorderLayout.CENTER);
        jPanel13.add(jPasswordField1, BorderLayout.CENTER);
        jPanel13.add(jButtonPasswordChange, BorderLayout.EAST);

        jPanel15.add(jPanel14, BorderLayout.CENTER);
        jPanel14.add(jPanel16, BorderLayout.NORTH);
        jPanel8.add(jPanel15, BorderLayout.CENTER);
        jPanel8.add(jPanel1, BorderLayout.NORTH);
        jPanel15.add(jPanel7, BorderLayout.NORTH);
        jPanel7.add(jPanel9, BorderLayout.NORTH);
        jPanel16.add(jCheckBoxCmd, BorderLayout.CENTER);
    }

    /**
     * init処理
     */
    private void init()
    {
        //Initialize by ResourceBundle
        ResourceBundle rb = clpHead.getI18N();

        // Replaces the placeholder texts from jbInit with texts from the bundle. Each call passes
        // the class name and the widget's field name to CalnotiaI18N.
        CalnotiaI18N.setBundle(jButtonInit, rb, getClass().toString(), "jButtonInit");
        CalnotiaI18N.setBundle(jButtonPasswordChange, rb, getClass().toString(), "jButtonPasswordChange");
        CalnotiaI18N.setBundle(titledBorder2, rb, getClass().toString(), "titledBorder2");
        CalnotiaI18N.setBundle(jLabelCurrentDir, rb, getClass().toString(), "jLabelCurrentDir");
        CalnotiaI18N.setBundle(jLabelOption, rb, getClass().toString(), "jLabelOption");
        CalnotiaI18N.setBundle(jLabelWindowSize, rb, getClass().toString(), "jLabelWindowSize");
        CalnotiaI18N.setBundle(jLabelDomain, rb, getClass().toString(), "jLabelDomain");
        CalnotiaI18N.setBundle(jLabelAccount, rb, getClass().toString(), "jLabelAccount");
        CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(), "jLabelPassword");
        CalnotiaI18N.setBundle(jComboBox1, rb, getClass().toString(), "jComboBox1");
        CalnotiaI18N.setBundle(jCheckBoxCmd, rb, getClass().toString(), "jCheckBoxCmd");
        // Set maximum charaters input.
        jTextField1.setDocument(new CalnotiaTextFormat(null, 1023));
        // The documents are replaced before any text is loaded. setDocument installs a new, empty
        // document, so doing it after setText would drop the loaded values.
        jTextField2.setDocument(new CalnotiaTextFormat(null, 1023));
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
            resourceName, resourceType);

        String strCmd = null;
        String strWinSize = null;

        // Wizard mode reads the same getPolicyProperty values that the Initialize button uses. The
        // password is not read from the config at all and starts empty.
        if(wizard)
        {
            //設定値の取得。
        	jTextField1.setText(res.getPolicyProperty(pathDirectory));
	        jTextField2.setText(res.getPolicyProperty(pathOption));
	        jTextField3.setText(res.getPolicyProperty(pathDomain));
	        jTextField4.setText(res.getPolicyProperty(pathAccount));

	        strWinSize = res.getPolicyProperty(pathWindowSize);
	        backPassword = "";
	        jPasswordField1.setText(backPassword);
	        strCmd = res.getPolicyProperty(pathDeactCmd);
        }
        else
        {
        	jTextField1.setText(res.getProperty(pathDirectory));
		    jTextField2.setText(res.getProperty(pathOption));
		    jTextField3.setText(res.getProperty(pathDomain));
		    jTextField4.setText(res.getProperty(pathAccount));

		    strWinSize = res.getProperty(pathWindowSize);

		    // A null and an empty stored password both become "", so backPassword is not null
		    // after loading and its length checks below are safe.
		    String tmpPwd = res.getProperty(pathPassword);
	        if(tmpPwd != null && tmpPwd.length() > 0){
	        	backPassword = tmpPwd;
	        }
	        else {
	        	backPassword = "";
	        }

	        // Shows the fixed keyPassword text instead of the real value. For example, a stored
	        // "abc" is displayed as the eight-character "password", and an empty one as nothing.
	        if (backPassword.length() != 0) {
		    	jPasswordField1.setText(keyPassword);
		    } else {
		    	jPasswordField1.setText("");
		    }

		    strCmd = res.getProperty(pathDeactCmd);
        }

        // JComboBoxに値をセットする。
        jComboBox1.setSelectedIndex(clpHead.getIntFromStringDefault(strWinSize, 0));

        if(strCmd == null || strCmd.length() == 0)
        {
            // 新規調整で当パラメータがない場合は
            // falseをセットし、使用しないとする。
            strCmd = CLP_COMMAND_NOUSE;
        }

        // Only an exact "1" checks the box. For example, "0" or "yes" leave it unchecked. The item
        // event this fires is ignored because isFirst is still true.
        if(strCmd.equals(CLP_COMMAND_USE))
        {
            // パラメータが「使用する」ならチェックON
            jCheckBoxCmd.setSelected(true);
        }
        else
        {
            jCheckBoxCmd.setSelected(false);
        }
        // バックアップ
        dataReset();

        // The snapshot has been taken just above, so it holds the loaded values before parent is
        // chosen.
        if(wizard)
        {
            parent = this;
        }
        else
        {
            parent = clpHead.getOwnerDialog(this);
        }
    }

    /**
     * 呼び出し側から起動状態（子画面の生成等）にする際に呼び出されるメソッド
     * @param btn JButton
     * @param head CalnotiaHead
     */
    public void openCB(JButton btn, CalnotiaHead head,
        String name, String type, String serverName)
    {
        // Initialization happens only while applyBtn is null, so normally just on the first call.
        // If a null button is passed, init runs again on the next call. Later calls only move
        // focus, and only in wizard mode.
        if(applyBtn == null)
        {
            applyBtn = btn;
            clpHead = head;
            resourceName = name;
            resourceType = type;
            init();
            // Cleared only after init, so item events raised while loading are ignored while later
            // ones count as edits.
            isFirst = false;
        }
	    if (wizard) {
	    	jTextField1.requestFocusInWindow();
	    }
    }

    /**
     * 呼び出し側から保存する前に呼び出されるメソッド
     * @return boolean dialogを閉じるかとうか。
     */
    public boolean applyBeforeCB()
    {
    	// フォーカス外処理、そして保存実行をする必要があります
        jTextField1_focusLost(null);
        // The handlers ignore their event argument, so null is passed. Running them here trims
        // and, where needed, refills a field that still has focus when the host's button is
        // pressed.
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);

        // Input data format check
        if (! this.checkInputData()) {
        	return false;
        }

        // checkInputData returns true unconditionally, so after the focus-loss processing this
        // method returns true.
        return true;
    }
    /**
     * 呼び出し側からの保存処理を行うメソッド。
     */
    public void applyCB()
    {
        if(!wizard)
        {
            // Outside the wizard, writes the widgets through setCfgData and then disables apply,
            // since the saved state now matches the fresh snapshot.
            setCfgData(resourceName, resourceType);
            applyBtn.setEnabled(false);
        }
    }
    /**
     * 呼び出し側からの窓を閉じる際に呼び出されるメソッド。
     * @return boolean 可否
     */
    public boolean closeCB()
    {
        // ここでは特別の閉じるチェックがなし
        return true;
    }

    /**
     * 設定値をCFGマネージャへ書き込む
     *
     * @param name String リソース名
     * @param type String リソースタイプ
     */
    public void setCfgData(String name, String type)
    {
        // Writes every key, unchanged ones included: the four trimmed texts, the combo index as
        // decimal text (for example, index 1 becomes "1"), the real password and the flag as "1"
        // or "0". It then refreshes the snapshot, so later comparisons are made against what was
        // saved.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

	    res.setProperty(pathDirectory,jTextField1.getText());
	    res.setProperty(pathOption,jTextField2.getText());
	    res.setProperty(pathDomain,jTextField3.getText());
	    res.setProperty(pathAccount,jTextField4.getText());
	    res.setProperty(pathWindowSize,Integer.toString(jComboBox1.getSelectedIndex()));
	    res.setProperty(pathPassword,backPassword);

	    if (jCheckBoxCmd.isSelected()) {
	    	res.setProperty(pathDeactCmd, CLP_COMMAND_USE);
	    }
	    else {
	    	res.setProperty(pathDeactCmd, CLP_COMMAND_NOUSE);
	    }
	    //Backupを更新
	    dataReset();
    }

    /**
     * 初期化処理EVENT
     *
     * @param e ActionEvent
     */
    void jButtonInit_actionPerformed(ActionEvent e)
    {
        // Resets the widgets to the getPolicyProperty values, the same reads the wizard uses in
        // init. Because the target fields usually lack focus, the caret handlers do not react to
        // these setText calls.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);

        jTextField1.setText(res.getPolicyProperty(pathDirectory));
        jTextField2.setText(res.getPolicyProperty(pathOption));
        jTextField3.setText(res.getPolicyProperty(pathDomain));
        jTextField4.setText(res.getPolicyProperty(pathAccount));

        String strWinSize = res.getPolicyProperty(pathWindowSize);

        // If the index differs from the current one, the combo's item listener fires. Since
        // isFirst is false by now, outside the wizard that alone enables apply. The check box
        // below behaves the same way.
        jComboBox1.setSelectedIndex(clpHead.getIntFromStringDefault(strWinSize, 0));

        // The password is cleared rather than read. Whenever a password was set before, the
        // comparison below therefore finds a difference and enables apply.
        backPassword = "";
        jPasswordField1.setText(backPassword);
        String strCmd = res.getPolicyProperty(pathDeactCmd);
        if(strCmd == null || strCmd.length() == 0)
        {
            // 新規調整で当パラメータがない場合は
            // falseをセットし、使用しないとする。
            strCmd = CLP_COMMAND_NOUSE;
        }

        if(strCmd.equals(CLP_COMMAND_USE))
        {
            // パラメータが「使用する」ならチェックON
            jCheckBoxCmd.setSelected(true);
        }
        else
        {
            jCheckBoxCmd.setSelected(false);
        }

        if (wizard) {
        	return;
        }

        // Compares every widget and the password with the dataReset snapshot; any single
        // difference enables apply. If nothing differs, the button is left as it was, not
        // disabled.
        if( textFieldBK1.equals(jTextField1.getText()) &&
            textFieldBK2.equals(jTextField2.getText()) &&
            textFieldBK3.equals(jTextField3.getText()) &&
            textFieldBK4.equals(jTextField4.getText()) &&
            ComboBoxBK1  == jComboBox1.getSelectedIndex() &&
            passwordBK1.equals(backPassword) &&
            checkBoxBK1  == jCheckBoxCmd.isSelected()
            ) {
            return;
        }
        else    {
            applyBtn.setEnabled(true);
        }

    }

    //パスワードボタンアクション
    public void jButtonPasswordChange_actionPerformed(ActionEvent e)
    {
        // The dialog is given the current backPassword, and its result is read right after
        // showDialog returns.
        PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(
            clpHead.getOwnerDialog(this), clpHead,
            backPassword);
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

        if(dlg.isSelectedOK())
        {
            String tmp = dlg.getNewPassword();
            // Re-entering the same password is treated as no change, so apply is not enabled and
            // the mask is left as it is.
            if (tmp.equals(backPassword)) {
            	return;
            }
            backPassword = tmp;
            // Before openCB has finished init, only backPassword is updated; the mask and the
            // apply button are left untouched.
            if(isFirst)
            {
                return;
            }
            if(!wizard)
                applyBtn.setEnabled(true);

            // Refreshes the mask the same way init does: a non-empty password shows keyPassword,
            // and an empty one shows nothing.
            if (backPassword.length() != 0) {
            	jPasswordField1.setText(keyPassword);
            } else {
                jPasswordField1.setText("");
            }
        }
    }

    /**
     * get textBox string
     *
     * @param jPasswordField JPasswordField
     * @return String
     */
    private String getPasswordString(JPasswordField jPasswordField)
    {

        // Copies the field's char array into a String one char at a time. Because the field only
        // holds the mask, the result is keyPassword, an empty string or the initial placeholder,
        // not backPassword.
        char[] ch1 = jPasswordField.getPassword() ;
        StringBuffer str1 = new StringBuffer() ;
        for (int i = 0 ; i < ch1.length ; i++)   {
            str1.append( ch1[i] ) ;
        }
        return str1.toString() ;
    }

    // データを再読み込みする
    public void dataReload()
    {
        // Restores the widgets and backPassword from the dataReset snapshot. The password field's
        // mask text is not changed here. Combo and check box changes still fire their item
        // listeners, which can enable apply.
        jTextField1.setText(textFieldBK1);
        jTextField2.setText(textFieldBK2);
        jTextField3.setText(textFieldBK3);
        jTextField4.setText(textFieldBK4);
        jComboBox1.setSelectedIndex(ComboBoxBK1);
        backPassword = passwordBK1;
        jCheckBoxCmd.setSelected(checkBoxBK1);
    }

    //  データの再バックアップ
    public void dataReset()
    {
        // Called at the end of init and setCfgData, so the snapshot matches the last loaded or
        // saved values. passwordBK1 copies the real password, not the mask.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        ComboBoxBK1  =  jComboBox1.getSelectedIndex();
        passwordBK1  = backPassword;
        checkBoxBK1  = jCheckBoxCmd.isSelected();
    }

    void jTextField1_focusLost(FocusEvent e)
    {
        // Trims first, so a field holding only spaces counts as blank and is refilled from the
        // config.
        jTextField1.setText(jTextField1.getText().trim());
        jTextFields_focusLost(jTextField1, pathDirectory);
    }

    public void jTextField2_focusLost(FocusEvent e)
    {
        jTextField2.setText(jTextField2.getText().trim());
        jTextFields_focusLost(jTextField2, pathOption);
    }

    public void jTextField3_focusLost(FocusEvent e)
    {
        // The domain is only trimmed; a blank domain is kept and never refilled from the config.
        jTextField3.setText(jTextField3.getText().trim());
        // パラメータがnullでも許容
    }

    public void jTextField4_focusLost(FocusEvent e)
    {
        jTextField4.setText(jTextField4.getText().trim());
        // jTextField3がNULLの場合ACCOUNTチェクしない
        if (jTextField3.getText().trim().length() != 0) {
            // With a domain set, a blank account is refilled from the stored account. With a blank
            // domain, a blank account stays blank.
            jTextFields_focusLost(jTextField4, pathAccount);
        }
    }

    public void jTextFields_focusLost(JTextField palamtf, String datapath)
    {
        // 入力欄が空白の場合、HostCfgMngrから値をセットする。
        // ただし、スタンドアロンウィザード起動中は行わない。
        if (   palamtf.getText().length() == 0
            && !wizard )
        {
            // Outside the wizard, a field emptied by the user gets the saved value back through
            // getProperty. In the wizard the blank is kept, and the config is not read.
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                resourceName,
                resourceType);

            palamtf.setText(res.getProperty(datapath));
        }
    }

    /**
     * jComboBox1が選択された。
     *
     * @param e ItemEvent
     */
    public void jComboBox1_itemStateChanged(ItemEvent e) {
        // 起動時に呼び出されるのを防ぐ
         if(isFirst){
             return;
         }
        // Any selection event outside the wizard counts as an edit. Unlike the text fields, the
        // new index is not compared with the snapshot.
        if(!wizard)
            applyBtn.setEnabled(true);
    }

    /**
     * チェック状態が変わった。
     *
     * @param e ItemEvent
     */
    public void jCheckBoxCmd_itemStateChanged(ItemEvent e)
    {
        // 起動時に呼び出されるのを防ぐ
         if(isFirst){
             return;
         }
        // Any toggle counts as an edit, even one that returns the box to its snapshot state.
        if(!wizard)
            applyBtn.setEnabled(true);
    }
    void jTextField1_caretUpdate(CaretEvent e) {
        // Each text field is compared with its own snapshot value. The snapshot field is read when
        // the event fires, so it reflects the latest dataReset.
        jTextFields_caretUpdate(jTextField1, textFieldBK1);
    }

    public void jTextField2_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField2, textFieldBK2);
    }

    public void jTextField3_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField3, textFieldBK3);
    }

    public void jTextField4_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField4, textFieldBK4);
    }

    public void jTextFields_caretUpdate(JTextField palamtf, String textbackup) {
        //画面表示持のフォーカスに関しての処理をする。
        if(!palamtf.isFocusOwner()){
            return;
        }
        // 保存ボタンの活性化
        if (! wizard) {
            // Apply is only ever enabled here, never disabled. For example, with the snapshot
            // "dir", typing "dirx" enables it, and deleting the "x" again leaves it enabled.
            if (!palamtf.getText().equals(textbackup)) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * 入力値のフォーマット・文字数チェック
     *
     * @return true : valid, false : invalid
     */
    public boolean checkInputData()
    {

    	// OK
    	return true;

    }
}
