/*
 * A Swing tab base that a host drives through CalnotiaPlugIF callbacks: openCB builds the layout
 * once and loads the values, applyBeforeCB normalizes and validates them, and applyCB saves them.
 * Subclasses supply the parameter panels, label texts, field documents, load, save, validation and
 * backup logic, while this class holds the shared state clpHead, applyBtn and parent. It also
 * provides helpers for field focus loss, caret-driven Apply enabling, range checks with a message
 * dialog, and loading either saved or policy values through reflection.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public abstract class TabClusJraResourceParam extends JPanel implements CalnotiaPlugIF {

	/** JRA関連プロパティ類にアクセスする際の前方一致で使用されるセクション名の頭 */
	protected static final String PROP_NAME_JRA    = "jra";

	// リソースバンドル名
	private static final String RES_JRA = "calnotia.resource.calnotia_jra";
	private static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";

	protected CalnotiaHead clpHead = null;
	protected JButton applyBtn = null;
	protected boolean wizard = false;
	protected Component parent = null;

	private static Dimension tabSize = new Dimension(400, 320);
	private static Border borderMain = BorderFactory.createEmptyBorder(5, 5, 5, 5);
	protected static Border border1 = BorderFactory.createEmptyBorder(0, 15, 0, 5);
	protected static Border borderInnerTitle = BorderFactory.createEmptyBorder(0, 10, 0, 0);

	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayoutInitialize = new BorderLayout();
	private JPanel jPanelParam = new JPanel();
	private JPanel jPanelInitialize = new JPanel();
	private JButton jButtonInitialize = new JButton();

	public TabClusJraResourceParam(boolean wiz)
	{
		wizard = wiz;
	}
	/**
	 * Calls the subclass's createParamPanels and stacks the panels top to bottom in list order.
	 * Because this runs from openCB and not from the constructor, the subclass's field
	 * initializers have already run.
	 */
	private void jbInit() throws Exception {
		this.setBorder(borderMain);
		this.setLayout(borderLayout1);
		this.setPreferredSize(tabSize);

		jPanelParam.setLayout(new BoxLayout(jPanelParam, BoxLayout.Y_AXIS));
		jPanelInitialize.setLayout(borderLayoutInitialize);
		jButtonInitialize.setText("");
		jButtonInitialize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerfomed(e);
			}
		});
		add(jPanelParam, BorderLayout.NORTH);
		add(jPanelInitialize, BorderLayout.SOUTH);

		ArrayList<JPanel> panels = createParamPanels();
		for(int i=0; i < panels.size(); i++) {
			jPanelParam.add(panels.get(i));
		}

		jPanelInitialize.add(jButtonInitialize, BorderLayout.EAST);
	}

	abstract protected ArrayList<JPanel> createParamPanels();

	/**
	 * Order matters: setComponent must replace the field documents before setData fills them,
	 * dataReset must follow setData so the backups match the loaded values, and Apply is disabled
	 * last to undo any enabling caused by the load.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N(RES_JRA);
		CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
		setBundle(rb);

		// コンポーネント設定
		setComponent();

		// 取得値設定
		setData(false);

		// データ再表示用バックアップ値セット
		dataReset();

		if (wizard) {
			//ウィザードの場合、メッセージ表示のため自身を設定する
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}

		// apply初期無効化
		applyBtn.setEnabled(false);
	}

	protected abstract void setBundle(ResourceBundle rb);

	protected abstract void setComponent();

	/**
	 * The null check on applyBtn makes setup run only on the first call. If jbInit throws, the
	 * exception is printed and init still runs.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName){
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;

			// Component initialization
			try {
				jbInit();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			init();
		}
	}

	public boolean applyBeforeCB() {
		// textField_focusLostを実行する
		forceFocusLost();

		// パラメータのチェック
		return checkInputData();
	}

	abstract protected void forceFocusLost();

	abstract protected boolean checkInputData();

	/**
	 * Returns false without a message when the field is null or its trimmed text is empty;
	 * non-numeric text is handled by CalnotiaUtil.checkNumeric. Otherwise the trimmed value is
	 * parsed, and for example with min 15 and max 600 an input of "700" shows msgCode with
	 * {"15","600"} and returns false.
	 */
	protected boolean checkParameter(JTextField tf, int min, int max, int msgCode) {
		if (tf == null) return false;

		String value = null;
		int param = 0;

		// 前後の空白文字を除去
		value = tf.getText();
		if (value == null) return false;
		value = value.trim();
		if (value.length() == 0) return false;
		// 数値型文字列以外NGだったらfalseを返す
		if(CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), tf) == false){
			return false;
		}

		// 数値範囲チェックしOKだったらtrueを返す
		param = Integer.parseInt(value);
		if(param < min || param > max) {
			String[] rangeRetry = { Integer.toString(min), Integer.toString(max) };
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
					RES_JRA_MSG, rangeRetry, msgCode, null);
			return false;
		}

		return true;
	}

	public void applyCB() {
		// 設定へ反映
		saveData();
	}

	public boolean closeCB() {
		return true;
	}

	public String[] getTarget(){
		return null;
	}

	/**
	 * Loads the policy values through getPolicyProperty into the fields without saving them.
	 */
	void jButtonInitialize_actionPerfomed(ActionEvent e) {
		// 初期値を取得
		setData(true);
	}

	/**
	 * Always trims the text. Only when isNotNull is true and the trimmed text is empty does it
	 * refill the field from getProperty, which returns the stored value, not an unsaved edit.
	 */
	protected void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		tf.setText(tf.getText().trim());

		if (!isNotNull) return;

		// フォーカスが外れたときに空文字列の場合は設定値に自動設定
		if (tf.getText().length() > 0) return;

		// 設定から取得
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		tf.setText(ctClus.getProperty(confPath));
	}

	protected void textFields_caretUpdate(JTextField tf, String strBK) {
		// フォーカスを持ってなければリターン
		if(tf.isFocusOwner() == false) return;

		// 値を比較
		if (!tf.getText().equals(strBK)) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Picks the getter by name, resolved as a one-String-argument method on the config's runtime
	 * class; if resolution fails, the fields are left untouched.
	 */
	void setData(boolean isPolicySet) {
		Method methodGetParam = null;
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String methodName = null;

		if (isPolicySet) {
			methodName = "getPolicyProperty";
		} else {
			methodName = "getProperty";
		}

		// 取得用メソッドを解決
		try {
			methodGetParam = ctClus.getClass().getMethod(methodName, String.class);
		}
		catch (SecurityException e) {
			e.printStackTrace();
			return;
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
			return;
		}

		setTabData(methodGetParam);
	}

	protected abstract void setTabData(Method method);

	/**
	 * Refreshing the backups after saving means later edits are compared against the saved texts.
	 */
	public void saveData() {
		saveTabData();
		dataReset();
	}

	abstract protected void saveTabData();

	abstract protected void dataReset();
}
