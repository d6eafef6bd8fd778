/*
 * Builds a tuning panel holding a thread-count threshold and a down-action command for a monitor,
 * and overrides the hooks of TabMonResTuneJrawParam to lay out, localize, load, validate and save
 * them. The text fields are created with the object and shared with Param objects, which tie each
 * field to a config path under parameters/thread/. A ParamGroup places both Params under the
 * checkbox, so loading, backup, restore and saving go through grpThread. Listeners pass edits to
 * inherited handlers with the matching Param or group, and checkInputData checks the range 1 to
 * 65535 before the command text.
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

public class TabMonResTuneThreadJrawParam extends TabMonResTuneJrawParam{

	/**
	 * Five digits is the fewest that hold 65535, but it also lets 65536 to 99999 be typed, so
	 * checkInputData still checks the range.
	 */
	private static final int CLP_JRA_THREADCOUNT_MAX_LEN    = 5;
	private static final int CLP_JRA_THREADCOUNT_MIN        = 1;
	private static final int CLP_JRA_THREADCOUNT_MAX        = 65535;
    private static final int CLP_JRA_THREADCOUNT_MSGCODE = 6530;
    private static final int CLP_JRA_DOWN_CMD_INVALID_PREFIX_MSGCODE = 6531;
    private static final int CLP_JRA_DOWN_CMD_INVALID_MSGCODE        = 6532;
    private static final int CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE   = 6533;
	/**
	 * Prefix shared by the three config paths below, so the checkbox, threshold and command all
	 * live under one subtree.
	 */
	private final String pathThreadS = "parameters/thread/";
	private final String pathThreadCountCheck = pathThreadS+"count/check";
	private final String pathThreadCount      = pathThreadS+"count/threshold";
	private final String pathDownCmd = pathThreadS+"action/down/runcommand";

	/** オブジェクト定義 */
	private BorderLayout borderLayoutThreadCount = new BorderLayout();
	private FlowLayout flowLayoutThreadCount = new FlowLayout();

	private JPanel jPanelThreadCount = new JPanel();
	private JPanel jPanelThreadCount1 = new JPanel();
	private JPanel jPanelDownCmd = new JPanel();
	private JPanel jPanelDownCmd1 = new JPanel();

	private JCheckBox jCheckBoxThreadCount = new JCheckBox();
	private JTextField jTextFieldThreadCount = new JTextField();
	private String strPolThreadCount = null;
	private JLabel jLabelThreadCountUnit = new JLabel();

	private JLabel jLabelDownCmd = new JLabel();
	private JTextField jTextFieldDownCmd = new JTextField();
	private String strPolDownCmd     = null;
	private JLabel jLabelDownCmdUnit = new JLabel();


	/**
	 * Made at field initialization from the same jTextFieldThreadCount that createParamPanels lays
	 * out, so the Param and the screen use one component, with range 1 to 65535 and the unit label
	 * attached.
	 */
	private Param paramThreadCount = new Param(jTextFieldThreadCount,
			pathThreadCount, CLP_JRA_THREADCOUNT_MIN, CLP_JRA_THREADCOUNT_MAX,
			new JLabel[]{jLabelThreadCountUnit});

	private Param paramDownCmd = new Param(jTextFieldDownCmd, pathDownCmd,
			new JLabel[]{jLabelDownCmd, jLabelDownCmdUnit}, false);
	/**
	 * Groups the threshold and command Params under the checkbox stored at pathThreadCountCheck;
	 * every load, backup, restore and save below goes through this group.
	 */
	private ParamGroup grpThread = new ParamGroup(
			jCheckBoxThreadCount, pathThreadCountCheck,
			new Param[]{paramThreadCount, paramDownCmd}, null);

	public TabMonResTuneThreadJrawParam(boolean widthAdjustmentHorizontalFlag) {
		super(widthAdjustmentHorizontalFlag);
	}

	protected ArrayList<JPanel> createParamPanels(){
		ArrayList<JPanel> panels = new ArrayList<JPanel>();

		Border borderCmd = BorderFactory.createEmptyBorder(0, 15, 0, 12);

		// スレッド数
		//チェックボックス
		jCheckBoxThreadCount.setText("");
		// A null preferred size lets the layout size the checkbox from its own text.
		jCheckBoxThreadCount.setPreferredSize(null);
		//テキストボックス
		jTextFieldThreadCount.setPreferredSize(super.field05Size);
		jTextFieldThreadCount.setHorizontalAlignment(SwingConstants.RIGHT);
		//ラベル
		jLabelThreadCountUnit.setText("");
		jLabelThreadCountUnit.setPreferredSize(super.unitLargeSize);
		//パネル
		jPanelThreadCount1.setLayout(flowLayoutThreadCount);
		jPanelThreadCount1.add(jCheckBoxThreadCount);
		jPanelThreadCount1.add(jTextFieldThreadCount);
		jPanelThreadCount1.add(jLabelThreadCountUnit);

		jPanelThreadCount.setLayout(borderLayoutThreadCount);
		jPanelThreadCount.setBorder(borderLine);
		// Adding the checkbox here takes it out of jPanelThreadCount1, since a Swing component has
		// only one parent, so it ends up at the west edge.
		jPanelThreadCount.add(jCheckBoxThreadCount, BorderLayout.WEST);
		jPanelThreadCount.add(jPanelThreadCount1, BorderLayout.EAST);
		//Listener
		jTextFieldThreadCount.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldThreadCount_caretUpdate(e);
			}
		});
		jTextFieldThreadCount.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				jTextFieldThreadCount_focusLost(e);
			}
		});
		// Checkbox changes go to jCheckBoxThreadCount_stateChanged, which acts on the whole group.
		jCheckBoxThreadCount.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxThreadCount_stateChanged(e);
			}
		});
		panels.add(jPanelThreadCount);


		// アクション
		// 1行目
		//ラベル
		jLabelDownCmd.setText("");
		jLabelDownCmd.setPreferredSize(super.downCmdLabelSize);
		jLabelDownCmd.setLabelFor(jTextFieldDownCmd);
		//テキストボックス
		jTextFieldDownCmd.setPreferredSize(super.downCmdFieldSize);
		jTextFieldDownCmd.setHorizontalAlignment(SwingConstants.LEFT);
		//ラベル
		jLabelDownCmdUnit.setText("");
		jLabelDownCmdUnit.setPreferredSize(super.unitLargeSize);
		//パネル
		jPanelDownCmd1.setLayout(new FlowLayout());
		jPanelDownCmd1.add(jTextFieldDownCmd);
		jPanelDownCmd1.add(jLabelDownCmdUnit);

		jPanelDownCmd.setLayout(new BorderLayout());
		// The empty border indents the command row by 15 pixels on the left and 12 on the right.
		jPanelDownCmd.setBorder(borderCmd);
		jPanelDownCmd.add(jLabelDownCmd, BorderLayout.WEST);
		jPanelDownCmd.add(jPanelDownCmd1, BorderLayout.EAST);
		//Listener
		jTextFieldDownCmd.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldDownCmd_caretUpdate(e);
			}
		});
		jTextFieldDownCmd.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				jTextFieldDownCmd_focusLost(e);
			}
		});
		panels.add(jPanelDownCmd);

		return panels;
	}


	/**
	 * Only the checkbox and two labels are localized; jLabelDownCmdUnit keeps the empty text set
	 * in createParamPanels.
	 */
	protected void setBundle(ResourceBundle rb){
		// スレッド数
		CalnotiaI18N.setBundle(jCheckBoxThreadCount,
				rb, getClass().toString(), "jCheckBoxThreadCount");
		CalnotiaI18N.setBundle(jLabelThreadCountUnit,
				rb, getClass().toString(), "jLabelThreadCountUnit");

		// アクション
		CalnotiaI18N.setBundle(jLabelDownCmd,
				rb, getClass().toString(), "jLabelDownCmd");
	}

	protected void setComponent(){
		// Limits the thread-count field to numeric input of at most five characters.
		jTextFieldThreadCount.setDocument(
				new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_THREADCOUNT_MAX_LEN));
		setCmdDocument(jTextFieldDownCmd);
	}

	protected void backupPolicyData(){
		// Needs clpHead, resName and resType from the superclass; the policy values are kept in
		// strPolThreadCount and strPolDownCmd.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				resName, resType);
		strPolThreadCount = mon.getPolicyProperty(pathThreadCount);
		strPolDownCmd = mon.getPolicyProperty(pathDownCmd);
	}

	public void dataReload() {
		grpThread.restore();
	}

	public void dataReset() {
		grpThread.backup();
	}

	protected void setDataFromPolicy(){
		// The true flag selects policy values; setDataFromConfig passes false for config values,
		// and both fill the group with the method returned.
		Method method = getFetchMethod(true);
		grpThread.setData(method);
	}

	protected void setDataFromConfig(){
		Method method = getFetchMethod(false);
		grpThread.setData(method);
	}

	@Override
	protected void updateField(boolean b) {
	}

	// 各パラメータに対するアクション処理
	private void jTextFieldThreadCount_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramThreadCount);
	}
	private void jTextFieldThreadCount_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramThreadCount);
	}
	private void jTextFieldDownCmd_focusLost(FocusEvent e) {
		// Trims leading and trailing blanks, so "  cmd " becomes "cmd" before checking and saving.
		jTextFieldDownCmd.setText(jTextFieldDownCmd.getText().trim());
	}
	private void jTextFieldDownCmd_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramDownCmd);
	}
	private void jCheckBoxThreadCount_stateChanged(ItemEvent e) {
		// When isProcessIsChecked() returns false the change is ignored and the group is left as
		// it is.
		if (!isProcessIsChecked()){
			return;
		}
		jCheckBoxIsChecked_stateChanged(grpThread);
	}

	/**
	 * The handlers never read their event, so passing null is enough to apply the focus-lost steps
	 * to both fields.
	 */
	protected void forceFocusLost(){
		jTextFieldThreadCount_focusLost(null);
		jTextFieldDownCmd_focusLost(null);
	}

	/**
	 * The one-element arrays line up by index, so entry i of each array describes the same setting
	 * for the loop.
	 */
	protected boolean checkInputData(){
		//JCheckBox
		final JCheckBox[] jCheckBox = {
				jCheckBoxThreadCount
				};
		//JTextField
		final JTextField[] jTextField = {
				jTextFieldThreadCount
				};

		final int[] minData = {
				CLP_JRA_THREADCOUNT_MIN
				};
		final int[] maxData = {
				CLP_JRA_THREADCOUNT_MAX
				};

		//表示キー
		final int[] msgCode = {
				CLP_JRA_THREADCOUNT_MSGCODE
			};

		// Validation stops at the first failure, so a bad thread count is reported before any
		// command problem.
		for (int i = 0; i < jTextField.length; i++){
			//数値範囲チェック
			if (!super.checkThreshold(jCheckBox[i], jTextField[i], false, minData[i],
					maxData[i], msgCode[i])){
				return false;
			}
		}

		//アクションのコマンド
		if (!CheckCmdInputData(jTextFieldDownCmd,
				this, CLP_JRA_DOWN_CMD_INVALID_PREFIX_MSGCODE,
				CLP_JRA_DOWN_CMD_INVALID_MSGCODE,
				CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE)){
			return false;
		}

		return true;
	}

	protected void saveTabData(String tuningPath, String policyPath){
		// The tuningPath and policyPath arguments are not used; the group saves through its own
		// Params' paths.
		grpThread.saveData(true);
	}

	protected void saveTabDisabledData(){
	}

}
