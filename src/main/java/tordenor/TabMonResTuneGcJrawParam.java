/*
 * Builds three tuning rows for a GC setting and ties each one to a policy path through a Param
 * object from the parent class. The first two rows each pair a checkbox with a numeric field, for
 * a time threshold and a count threshold. The third row is a down-command text field.
 * createParamPanels lays out the rows and wires their listeners, and setComponent installs the
 * input documents. setDataFromPolicy or setDataFromConfig fill the widgets, checkInputData
 * validates them, and saveTabData writes them back. The down-command row is enabled by the
 * checkbox handlers and setDataFromConfig when either checkbox is selected, and every bulk method
 * handles the Params in time, count, down-command order.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * TabMonResTuneGcJrawのParameterクラスです。
 *
 */
public class TabMonResTuneGcJrawParam extends TabMonResTuneJrawParam {
    /**
     * Five characters is the width allowed by the numeric document; five digits admit values up to
     * 99999, above the 65535 maximum, so an entry such as 70000 can be typed and is left to the
     * range check in checkInputData.
     */
    private static final int CLP_JRA_TIME_MAX_LEN = 5;
    private static final int CLP_JRA_COUNT_MAX_LEN = 5;
    private static final int CLP_JRA_TIME_MIN = 1;
    private static final int CLP_JRA_TIME_MAX = 65535;
    private static final int CLP_JRA_COUNT_MIN = 1;
    private static final int CLP_JRA_COUNT_MAX = 65535;

    /**
     * Each code is passed to the checks in checkInputData so that each failure reports its own
     * text; 6540 goes with the time threshold, 6541 with the count, and the three down-command
     * codes are handed together to CheckCmdInputData.
     */
    private static final int CLP_JRA_TIME_MSGCODE = 6540;
    private static final int CLP_JRA_COUNT_MSGCODE = 6541;
    private static final int CLP_JRA_DOWN_CMD_INVALID_PREFIX_MSGCODE = 6542;
    private static final int CLP_JRA_DOWN_CMD_INVALID_MSGCODE = 6543;
    private static final int CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE = 6544;

    // paths of Policy
    private final String pathGcS = "parameters/gc/";
    /**
     * Each path is pathGcS plus a suffix, so pathTime resolves to "parameters/gc/time/threshold";
     * the check paths go to the Param checkboxes and the threshold and command paths go to the
     * Params and backupPolicyData.
     */
    private final String pathTimeCheck = pathGcS + "time/check";
    private final String pathTime = pathGcS + "time/threshold";
    private final String pathCountCheck = pathGcS + "cont/check";
    private final String pathCount = pathGcS + "cont/threshold";
    private final String pathDownCmd = pathGcS + "action/down/runcommand";

    private BorderLayout borderLayoutTime = new BorderLayout();
    private BorderLayout borderLayoutCount = new BorderLayout();
    private FlowLayout flowLayoutTime = new FlowLayout();
    private FlowLayout flowLayoutCount = new FlowLayout();
    private JPanel jPanelTime = new JPanel();
    private JPanel jPanelCount = new JPanel();
    private JPanel jPanelDownCmd = new JPanel();
    private JPanel jPanelTime1 = new JPanel();
    private JPanel jPanelCount1 = new JPanel();
    private JPanel jPanelDownCmd1 = new JPanel();
    private JCheckBox jCheckBoxTime = new JCheckBox();
    private JCheckBox jCheckBoxCount = new JCheckBox();
    private JTextField jTextFieldTime = new JTextField();
    private JTextField jTextFieldCount = new JTextField();
    private JTextField jTextFieldDownCmd = new JTextField();
    /**
     * Filled by backupPolicyData from the policy; they stay null until it runs.
     */
    private String strPolTime = null;
    private String strPolCount = null;
    private String strPolDownCmd = null;
    private JLabel jLabelTimeUnit = new JLabel();
    private JLabel jLabelCountUnit = new JLabel();
    private JLabel jLabelDownCmd = new JLabel();
    private JLabel jLabelDownCmdUnit = new JLabel();

    /**
     * Java runs instance initializers in textual order, so the checkbox, field and unit label
     * declared above already exist when this Param captures them together with the check path,
     * threshold path and the 1 to 65535 range.
     */
    private TabMonResTuneJrawParam.Param paramTime = new TabMonResTuneJrawParam.Param(jCheckBoxTime,
            pathTimeCheck,  
            jTextFieldTime, pathTime, CLP_JRA_TIME_MIN,
            CLP_JRA_TIME_MAX, new JLabel[]{jLabelTimeUnit});
    private TabMonResTuneJrawParam.Param paramCount = new TabMonResTuneJrawParam.Param(jCheckBoxCount,
            pathCountCheck,  
            jTextFieldCount, pathCount, CLP_JRA_COUNT_MIN,
            CLP_JRA_COUNT_MAX, new JLabel[]{jLabelCountUnit});
    /**
     * Uses the constructor without a checkbox: the command field, its path, both command labels
     * and false.
     */
    private TabMonResTuneJrawParam.Param paramDownCmd = new TabMonResTuneJrawParam.Param(jTextFieldDownCmd,
            pathDownCmd, new JLabel[]{jLabelDownCmd, jLabelDownCmdUnit},
            false);

    /**
     * Creates a new instance of TabMonResTuneGcJrawParam
     * @param wiz ウィザードモードの場合、 <code>true</code>
     */
    public TabMonResTuneGcJrawParam(boolean wiz) {
        // The field initializers above, including all three Params, run only after this call
        // returns.
        super(wiz);
    }

    /**
     * インスタンス初期化処理を行います。
     */
    protected ArrayList<JPanel> createParamPanels() {
        // Panels are added in display order: time, count, then down command.
        ArrayList<JPanel> panels = new ArrayList<JPanel>();
        // Leaves 15 pixels on the left and 12 on the right; the two threshold rows use borderLine
        // instead.
        Border borderCmd =
                BorderFactory.createEmptyBorder(0, 15, 0, 12);
        
        // Time Panel
        jCheckBoxTime.setText("");
        // A null preferred size makes Swing compute the size from the localized text that
        // setBundle sets later.
        jCheckBoxTime.setPreferredSize(null);
        jTextFieldTime.setPreferredSize(field05Size);
        jTextFieldTime.setHorizontalAlignment(SwingConstants.RIGHT);
        // Left empty here; setBundle supplies the localized unit text.
        jLabelTimeUnit.setText("");
        jLabelTimeUnit.setPreferredSize(unitLargeSize);
        jPanelTime1.setLayout(flowLayoutTime);
        jPanelTime1.add(jTextFieldTime);
        jPanelTime1.add(jLabelTimeUnit);
        jPanelTime.setLayout(borderLayoutTime);
        jPanelTime.setBorder(borderLine);
        jPanelTime.add(jCheckBoxTime, BorderLayout.WEST);
        jPanelTime.add(jPanelTime1, BorderLayout.EAST);
        // Fires on every edit or caret move and passes paramTime to the shared parent handler.
        jTextFieldTime.addCaretListener( new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldTime_caretUpdate(e);
            }
        });
        jTextFieldTime.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldTime_focusLost(e);
            }
        });
        // Item events fire on both select and deselect, so the handler recomputes the down-command
        // state both ways.
        jCheckBoxTime.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxTime_stateChanged(e);
            }
        });
        panels.add(jPanelTime);

        // Count Panel
        jCheckBoxCount.setText("");
        jCheckBoxCount.setPreferredSize(null);
        jTextFieldCount.setPreferredSize(field05Size);
        jTextFieldCount.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCountUnit.setText("");
        jLabelCountUnit.setPreferredSize(unitLargeSize);
        jPanelCount1.setLayout(flowLayoutCount);
        jPanelCount1.add(jTextFieldCount);
        jPanelCount1.add(jLabelCountUnit);
        jPanelCount.setLayout(borderLayoutCount);
        jPanelCount.setBorder(borderLine);
        jPanelCount.add(jCheckBoxCount, BorderLayout.WEST);
        jPanelCount.add(jPanelCount1, BorderLayout.EAST);
        jTextFieldCount.addCaretListener( new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldCount_caretUpdate(e);
            }
        });
        jTextFieldCount.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldCount_focusLost(e);
            }
        });
        jCheckBoxCount.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxCount_stateChanged(e);
            }
        });
        panels.add(jPanelCount);

        // DownCmd
        jLabelDownCmd.setText("");
        jLabelDownCmd.setPreferredSize(downCmdLabelSize);
        // Links the label to the command field so that the label's mnemonic moves focus there.
        jLabelDownCmd.setLabelFor(jTextFieldDownCmd);
        jTextFieldDownCmd.setPreferredSize(downCmdFieldSize);
        jTextFieldDownCmd.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelDownCmdUnit.setText("");
        jLabelDownCmdUnit.setPreferredSize(unitLargeSize);
        jPanelDownCmd1.setLayout(new FlowLayout());
        jPanelDownCmd1.add(jTextFieldDownCmd);
        jPanelDownCmd1.add(jLabelDownCmdUnit);
        jPanelDownCmd.setLayout(new BorderLayout());
        jPanelDownCmd.setBorder(borderCmd);
        jPanelDownCmd.add(jLabelDownCmd, BorderLayout.WEST);
        jPanelDownCmd.add(jPanelDownCmd1, BorderLayout.EAST);
        jTextFieldDownCmd.addCaretListener( new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldDownCmd_caretUpdate(e);
            }
        });
        jTextFieldDownCmd.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldDownCmd_focusLost(e);
            }
        });
        panels.add(jPanelDownCmd);

        return panels;
    }

    /**
     * ラベル等に使用する文字列を設定します。
     * @param rb ResourceBundle
     */
    protected void setBundle(ResourceBundle rb) {
        // Time Panel
        CalnotiaI18N.setBundle(jCheckBoxTime, rb, getClass().toString(), 
                "jCheckBoxTime"); 
        // Count Panel
        CalnotiaI18N.setBundle(jCheckBoxCount, rb, getClass().toString(), 
                "jCheckBoxCount"); 
        // jLabelDownCmdUnit is not given bundle text here, so it keeps the empty text set in
        // createParamPanels.
        CalnotiaI18N.setBundle(jLabelTimeUnit, rb, getClass().toString(), 
                "jLabelTimeUnit"); 
        CalnotiaI18N.setBundle(jLabelCountUnit, rb, getClass().toString(), 
                "jLabelCountUnit"); 
        // DownCmd Panel
        CalnotiaI18N.setBundle(jLabelDownCmd, rb, getClass().toString(), 
                "jLabelDownCmd"); 
    }

    /**
     * 各コンポーネントのプロパティ設定を行います。
     */
    protected void setComponent() {
        // Measurement Time Value Field
        jTextFieldTime.setDocument(new CalnotiaTextFormat(
                CalnotiaTextFormat.FmtNumeric, CLP_JRA_TIME_MAX_LEN));

        // Measurement Count Field
        jTextFieldCount.setDocument(new CalnotiaTextFormat(
                CalnotiaTextFormat.FmtNumeric, CLP_JRA_COUNT_MAX_LEN));

        // DownCmd Field
        setCmdDocument(jTextFieldDownCmd);
    }

    /**
    * 画面を表示した時のポリシーデータを保持します。
    */
    protected void backupPolicyData() {
        // ポリシーから表示データの取得
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), 
                resName, resType);
        // Reads only the threshold and command values; the check flags are not stored here.
        strPolTime = mon.getPolicyProperty(pathTime);
        strPolCount = mon.getPolicyProperty(pathCount);
        strPolDownCmd = mon.getPolicyProperty(pathDownCmd);
    }

    /**
     * Panelにポリシーデータを入力します。
     */
    public void dataReload() {
        // Calls restore on each Param.
        paramTime.restore();
        paramCount.restore();
        paramDownCmd.restore();
    }

    /**
     * Panelにポリシーデータを保存します。
     */
    public void dataReset() {
        // Calls backup on each Param.
        paramTime.backup();
        paramCount.backup();
        paramDownCmd.backup();
    }

    /**
     * ポリシーデータをComponentに設定します。
     */
    protected void setDataFromPolicy() {
        // The flag selects which fetch Method is used, and the same reflective Method is passed to
        // every Param.
        Method method = getFetchMethod(true);
        paramTime.setData(method);
        paramCount.setData(method);
        paramDownCmd.setData(method);

        // disable the down command when neither check is selected
        if (!paramTime.getCheckBox().isSelected()
                && !paramCount.getCheckBox().isSelected()) {
            // Only disables; when either box is selected, the command row keeps whatever enabled
            // state it had.
            paramDownCmd.setEnabled(false);
        }
    }

    /**
     * Policy Fileのデータを表示します。
     */
    protected void setDataFromConfig() {
        Method method = getFetchMethod(false);
        paramTime.setData(method);
        paramCount.setData(method);
        paramDownCmd.setData(method);

        // Sets the state both ways: with time unchecked and count checked the row is enabled, and
        // with both unchecked it is disabled.
        paramDownCmd.setEnabled(paramTime.getCheckBox().isSelected()
                || paramCount.getCheckBox().isSelected());
    }

    /**
     * フィールドの更新は行いません。
     */
    protected void updateField(boolean isInit) {
    }

    /**
     * jTextFieldTime_focusLost(). 
     * @param e FocusEvent
     */
    private void jTextFieldTime_focusLost(FocusEvent e) {
        // Passes paramTime to the parent's shared focus-loss handler.
        jTextFields_focusLost(paramTime);
    }

    /**
     * jTextFieldCount_focusLost(). 
     * @param e FocusEvent
     */
    private void jTextFieldCount_focusLost(FocusEvent e) {
        jTextFields_focusLost(paramCount);
    }

    /**
     * jTextFieldDownCmd_focusLost(). 
     * @param e FocusEvent
     */
    private void jTextFieldDownCmd_focusLost(FocusEvent e) {
        // Strips leading and trailing whitespace, so "  cmd arg  " becomes "cmd arg"; the command
        // field has no numeric bounds, so nothing else runs here.
        jTextFieldDownCmd.setText(jTextFieldDownCmd.getText().trim());
    }

    /**
     * jTextFieldTime_caretUpdate(). 
     * @param e CaretEvent
     */
    private void jTextFieldTime_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(paramTime);
    }

    /**
     * jTextFieldCount_caretUpdate(). 
     * @param e CaretEvent
     */
    private void jTextFieldCount_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(paramCount);
    }

    /**
     * jTextFieldDownCmd_caretUpdate(). 
     * @param e CaretEvent
     */
    private void jTextFieldDownCmd_caretUpdate(CaretEvent e) {
        // The command field uses the same parent caret handler as the numeric fields.
        jTextFields_caretUpdate(paramDownCmd);
    }

    /**
     * jCheckBoxTime_stateChanged(). 
     * @param e ItemEvent
     */
    private void jCheckBoxTime_stateChanged(ItemEvent e) {
        jCheckBox_stateChanged(paramTime);
        // Runs after the parent handler and re-derives the command row's enabled state from both
        // checkboxes, not just this one.
        paramDownCmd.setEnabled(paramTime.getCheckBox().isSelected()
                || paramCount.getCheckBox().isSelected());
    }

    /**
     * jCheckBoxCount_stateChanged(). 
     * @param e ItemEvent
     */
    private void jCheckBoxCount_stateChanged(ItemEvent e) {
        jCheckBox_stateChanged(paramCount);
        paramDownCmd.setEnabled(paramTime.getCheckBox().isSelected()
                || paramCount.getCheckBox().isSelected());
    }

    /**
     * フォーカスを強制的に外します。
     */
    protected void forceFocusLost() {
        // The handlers never read their event, so null is passed. This applies the same focus-loss
        // handling and trimming as a real focus change.
        jTextFieldTime_focusLost(null);
        jTextFieldCount_focusLost(null);
        jTextFieldDownCmd_focusLost(null);
    }

    /**
     * 入力データのチェックを行います。
     * @return 正常な場合はtrue、異常な場合はfalseを返します。
     */
    protected boolean checkInputData() {
        // Parallel arrays read at the same index: 0 is the time row and 1 is the count row.
        JCheckBox[] checkBoxes =
                {jCheckBoxTime, jCheckBoxCount};
        JTextField[] textFields =
                {jTextFieldTime, jTextFieldCount};
        int[] minimums =
                {CLP_JRA_TIME_MIN, CLP_JRA_COUNT_MIN};
        int[] maximums =
                {CLP_JRA_TIME_MAX, CLP_JRA_COUNT_MAX};
        int[] msgs =
                {CLP_JRA_TIME_MSGCODE, CLP_JRA_COUNT_MSGCODE};

        for (int i = 0; i < textFields.length; i++) {
            if (!super.checkThreshold(checkBoxes[i], textFields[i], false,
                    minimums[i], maximums[i], msgs[i])) {
                // Stops at the first failing threshold, so only one message is reported.
                return false;
            }
        }
        // DownCmd Field
        if (!CheckCmdInputData(jTextFieldDownCmd, this,
                CLP_JRA_DOWN_CMD_INVALID_PREFIX_MSGCODE,
                CLP_JRA_DOWN_CMD_INVALID_MSGCODE,
                CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE)) {
            // The command is checked only after both thresholds pass.
            return false;
        }
        return true;
    }

    /**
     * 入力データをポリシーにセットします。
     * @param name 設定対象のグループ名・モニタリソース名
     * @param type 設定対象のタイプ
     */
    protected void saveTabData(String name, String type) {
        // name and type are unused; each Param saves to its own policy path, in the same order as
        // the other bulk methods.
        paramTime.saveData(true);
        paramCount.saveData(true);
        paramDownCmd.saveData(true);
    }

    /**
     * Enableでない場合の入力データをポリシーにセットします。
     */
    protected void saveTabDisabledData() {
    }
}
