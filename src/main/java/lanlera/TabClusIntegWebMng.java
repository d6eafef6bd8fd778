/*
 * Provides a Swing tab that edits two numeric cluster-list settings held in a CalnotiaCfgClus
 * object and plugs into its host through the CalnotiaPlugIF callbacks. The host must call openCB
 * first: it stores the apply button and head, then init fills both fields and their backup
 * strings, and every listener and callback relies on that state. Caret listeners enable the apply
 * button once a focused field's text differs from its backup. applyBeforeCB refills empty fields,
 * then checks that the text is numeric and in range, and applyCB writes the text back and
 * refreshes the backups.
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
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * The wizard flag decides three behaviours: the default used for an empty field, the owner of
 * error dialogs, and whether the Initialize button enables apply.
 */
public class TabClusIntegWebMng extends JPanel implements CalnotiaPlugIF {
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelThread = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();

	private boolean wizard = true;				// for wizard

	/**
	 * Stays null until openCB runs, so it also marks whether this tab has been initialized.
	 */
	private JButton applyBtn = null;			// APPLY Button
	private CalnotiaHead clpHead = null;			// CalnotiaHead
	private String resName = null;				// Resource Name
	private CalnotiaCfgClus ctClus = null;		// CalnotiaCfg Object

	// XML read path
	private String xmlPathSearchThreadNum	= 	"webmgr/clusterlist/searchthreadnum";
	/**
	 * Each path serves as the key for both getProperty (the current value) and getPolicyProperty
	 * (the default value).
	 */
	private String xmlPathRefNum			=	"webmgr/clusterlist/refreshnum";

	// Constant
	private static final int CLP_SEARCHTHREAD_MIN = 1;
	/**
	 * applyBeforeCB checks these inclusive bounds; 0 or 101 is rejected, and the 3-digit field
	 * document caps typed input at 999.
	 */
	private static final int CLP_SEARCHTHREAD_MAX = 100;

	private static final int CLP_REFNUM_MIN = 1;
	/**
	 * The 2-digit document allows up to 99, so a value such as 21 is only caught by the range
	 * check.
	 */
	private static final int CLP_REFNUM_MAX = 20;

	// for component backup
	private String cmpSearchThreadNum = null;	// 検索処理論理数コンポーネント
	/**
	 * Together with cmpSearchThreadNum, this holds the text last loaded or applied; the caret
	 * handlers compare against it to decide whether to enable apply.
	 */
	private String textFieldBK2 = null;			// 自動更新クラスタ数

	// for edit dialog
	private Component parentComp;				// indicate the dialog when wizard false

//	コンポーネント宣言
	JLabel jLabelRefNum = new JLabel();
	JTextField jTextField2 = new JTextField();
	JPanel jPanel6 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jButtonInitialize = new JButton();

	/**
	 * 引数付きのコンストラクタ です。
	 * @param badInitialize 初回時かどうか(Agent/Cluster Environment Configuration Wizard)
	 * (Wizard tab -> true, edit dialog -> false)
	 */
	public TabClusIntegWebMng(boolean badInitialize) {
		// Must be stored before init runs, because init reads it to pick the dialog owner.
		wizard = badInitialize;
		try {
			// Layout exceptions are only printed, so construction goes on with a possibly
			// incomplete panel.
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * コンポーネント配置設定 です。
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// One border instance is shared by all four row panels.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Four rows: jPanel2 holds two labels whose text this code never sets, jPanel3 and jPanel4
		// hold the two inputs, and jPanel5 stays empty.
		gridLayout1.setRows(4);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelThread.setLabelFor(jTextField1);
		jLabelThread.setText("The Number of Logics when Searching Clusters(T)");
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jTextField1.setPreferredSize(new Dimension(50, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelRefNum.setLabelFor(jTextField2);
		jLabelRefNum.setText("The Number Of Clusters That It Searches For At A Time(H)");
		jTextField2.setPreferredSize(new Dimension(50, 20));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerformed(e);
			}
		});
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel5, null);
		this.add(jPanel6,  BorderLayout.SOUTH);
		jPanel6.add(jButtonInitialize, null);
		jPanel3.add(jTextField1, BorderLayout.EAST);
		jPanel3.add(jLabelThread, BorderLayout.CENTER);
		jPanel4.add(jLabelRefNum, BorderLayout.CENTER);
		jPanel4.add(jTextField2, BorderLayout.EAST);
	}

	/**
	 * 初期化処理 です。
	 */
	private void init() {
		// i18n
		ResourceBundle rb = clpHead.getI18N();
		// Replaces the hard-coded English label texts with bundle entries keyed by the class
		// string and the component name.
		CalnotiaI18N.setBundle(jLabelThread, rb, this.getClass().toString(), "jLabelThread");
		CalnotiaI18N.setBundle(jLabelRefNum, rb, this.getClass().toString(), "jLabelRefNum");
		CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");

		// ドキュメント設定
		// 3桁数値入力
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));
		// 2桁数値入力
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,2));

		// CalnotiaHeadよりClptrekCfgClusオブジェクト取得
		ctClus = clpHead.getCfgCluster();

		// 値を取得しセットする
		// 検索処理論理数
		String searchThreadNumXML = ctClus.getProperty(xmlPathSearchThreadNum);
		// The numeric documents are installed before setText runs, so the loaded value passes
		// through them.
		jTextField1.setText(searchThreadNumXML);
		// The backup is read back from the field rather than taken from the XML value, so it
		// matches the text the field actually holds.
		cmpSearchThreadNum = jTextField1.getText();

		// 自動更新クラスタ数
		jTextField2.setText(ctClus.getProperty(xmlPathRefNum));
		textFieldBK2 = jTextField2.getText();

		// Set the parent component (to display the dialog)
		if(wizard) {
			// parentComp is later passed as the owner of the error dialogs from checkNumeric and
			// WinMsgBox.
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * openCBメソッド です。
	 * @param button JButtonオブジェクト
	 * @param head CalnotiaHeadオブジェクト
	 * @param name 資源名
	 * @param type 資源タイプ
	 * @param jServers サーバ名
	 */
	public void openCB(JButton button, CalnotiaHead head, String name, String type, String jServers)
	{
		// Only the first call sets up state; later calls are ignored even if they pass different
		// arguments.
		if(applyBtn == null){
			applyBtn = button;
			clpHead = head;
			resName = name;
			init();
		}
	}

	/**
	 * applyBeforeCBメソッド です。
	 */
	public boolean applyBeforeCB() {
		// イベント発生委譲(FocusLost)
		jTextField1_focusLost(null);
		// Calling both focus-lost handlers with null refills empty fields before validation; the
		// event argument is never read.
		jTextField2_focusLost(null);

		// 数値チェック
		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField1)) {
			// Returning here guarantees that the parseInt calls below only see text that passed
			// the numeric check.
			return false;
		}
		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField2)) {
			return false;
		}

		// 入力範囲チェック
		if(Integer.parseInt(jTextField1.getText()) < CLP_SEARCHTHREAD_MIN
				|| CLP_SEARCHTHREAD_MAX < Integer.parseInt(jTextField1.getText())) {
			// Example: 150 in the thread field fails 100 < 150, so the dialog gets {"1", "100",
			// label text} and apply stops.
			String [] replace = new String[] {String.valueOf(CLP_SEARCHTHREAD_MIN), String.valueOf(CLP_SEARCHTHREAD_MAX),
					CalnotiaHead.getLabelForMsg(jLabelThread.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), replace, 2011);
			return false;
		}
		if(Integer.parseInt(jTextField2.getText()) < CLP_REFNUM_MIN
				|| CLP_REFNUM_MAX < Integer.parseInt(jTextField2.getText())) {
			// Same check for the refresh count, with bounds 1 to 20.
			String [] replace = new String[] {String.valueOf(CLP_REFNUM_MIN), String.valueOf(CLP_REFNUM_MAX),
					CalnotiaHead.getLabelForMsg(jLabelRefNum.getText())[0]};
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), replace, 2011);
			return false;
		}

		// Reached only when both fields are numeric and within their ranges.
		return true;
	}

	/**
	 * applyCBメソッド です。
	 */
	public void applyCB() {

		// 設定内容を設定オブジェクトにセット
		// 検索処理論理数コンポーネント
		ctClus.setProperty(xmlPathSearchThreadNum, jTextField1.getText());
		// 自動更新クラスタ数
		ctClus.setProperty(xmlPathRefNum, jTextField2.getText());

		// 変数(backup)にセット
		cmpSearchThreadNum = jTextField1.getText();
		// The apply button is not disabled here; the new backups only change what later caret
		// updates compare against.
		textFieldBK2 = jTextField2.getText();
	}

	/**
	 * closeCBメソッド です。
	 */
	public boolean closeCB() {
		// do nothing
		return true;
	}

	/**
	 * getTargetメソッド です。
	 */
	public String[] getTarget() {
		// This tab reports no target and always returns null.
		return null;
	}

	/**
	 * 検索論理処理数 FocusLost処理 です。
	 * @param e イベント
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// 未入力の場合は初期値をセットする
		// (数値でない場合、CalnotiaUtil.checkNumericでエラーとなる)
		if(jTextField1.getText().length() == 0) {
			// Re-fetches the config object from the head, replacing the one cached by init.
			ctClus = clpHead.getCfgCluster();
			if(wizard) {
				// The wizard falls back to the policy default, while the edit dialog restores the
				// currently stored value; non-empty text is left as typed.
				jTextField1.setText(ctClus.getPolicyProperty(xmlPathSearchThreadNum));
			} else {
				jTextField1.setText(ctClus.getProperty(xmlPathSearchThreadNum));
			}
			return;
		}
	}

	/**
	 * 検索論理処理数 Caretイベント です。
	 * @param e イベント
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// The focus check skips caret events from programmatic setText, such as those in init or
		// focusLost, so loading values does not enable apply.
		if(!jTextField1.isFocusOwner()) return;
		// 設定されていたdocumentと異なればボタン状態変更
		if(!cmpSearchThreadNum.equals(jTextField1.getText())) {
			// This only ever enables the button; typing the original value back leaves it enabled.
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * 自動更新クラスタ数 FocusLost処理 です。
	 * @param e イベント
	 */
	void jTextField2_focusLost(FocusEvent e) {
		// 未入力の場合は初期値をセットする
		// (数値でない場合、CalnotiaUtil.checkNumericでエラーとなる)
		if(jTextField2.getText().length() == 0) {
			// Same fallback as the thread field: policy default in the wizard, stored value in the
			// dialog.
			ctClus = clpHead.getCfgCluster();
			if(wizard) {
				jTextField2.setText(ctClus.getPolicyProperty(xmlPathRefNum));
			} else {
				jTextField2.setText(ctClus.getProperty(xmlPathRefNum));
			}
			return;
		}
	}

	/**
	 * 自動更新クラスタ数 Caretイベント です。
	 * @param e イベント
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		// The focus check again keeps programmatic text changes from enabling apply.
		if(!jTextField2.isFocusOwner()) return;
		// 設定されていたdocumentと異なればボタン状態変更
		if(!textFieldBK2.equals(jTextField2.getText())) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * 初期化ボタン押下時の処理 です。
	 * @param e イベント
	 */
	void jButtonInitialize_actionPerformed(ActionEvent e) {
		// default値をセット
		jTextField1.setText(ctClus.getPolicyProperty(xmlPathSearchThreadNum));
		jTextField2.setText(ctClus.getPolicyProperty(xmlPathRefNum));
		// While the button has focus, the caret handlers ignore these setText calls, so the dialog
		// must enable apply explicitly; it does so even if the defaults equal the current values.
		if(wizard) return;
		// Activate APPLY button
		applyBtn.setEnabled(true);
	}
}
