/*
 * Provides a tab panel with a name field and a comment field that either creates a new server
 * group (wizard mode) or edits the comment of the group named when the tab opens. The host first
 * calls openCB, which on its first call stores the button, head and name and runs init. Before
 * applying it calls applyBeforeCB to trim and validate the input, and only if that returns true
 * should applyCB write to the cluster configuration. The caret listeners drive the shared apply
 * button, and cmpName and cmpComment hold the last applied text for comparison.
 */
package zalmenia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvg;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabSvgInfo extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelComment = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelName = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();

	/**
	 * True while creating a new group; false edits the group named by resName, whose name field is
	 * then read-only.
	 */
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB, so it also marks whether init has run.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Snapshots of the field text taken in init and after each applyCB; cmpComment decides when
	 * edit mode enables the apply button.
	 */
	private String cmpName = null;
	private String cmpComment = null;
	/**
	 * Owner for the message dialogs, set in init.
	 */
	private Component parent;

	/**
	* The constructor 
	*/
	public TabSvgInfo(boolean wiz) {
		wizard = wiz;
		// Layout errors are printed rather than thrown, so the panel is still built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* Create the GUI
	*/
	private void jbInit() throws Exception {
		// One empty border, 5 pixels top and bottom and 10 left and right, shared by the three row
		// panels.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel4.setBorder(border1);
		jPanel4.setLayout(borderLayout5);
		jPanel2.setBorder(border1);
		jPanel2.setLayout(borderLayout3);
		jTextField2.setText("jTextField2");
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
		jLabelComment.setPreferredSize(new Dimension(128, 17));
		jLabelComment.setLabelFor(jTextField2);
		jLabelComment.setText("Comment(C)");
		jLabel5.setPreferredSize(new Dimension(128, 17));
		// One column of four rows; the three row panels fill the first three, and the first row
		// holds only the empty jLabel5 and jLabel2.
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(4);
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout4);
		jTextField1.setText("jTextField1");
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jLabelName.setPreferredSize(new Dimension(128, 17));
		jLabelName.setLabelFor(jTextField1);
		jLabelName.setText("Name(A)");
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel2.add(jLabel5, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelName, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelComment, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.requestDefaultFocus();
	}

	/**
	 * 初期化
	 */
	private void init() {
		// コンポーネント情報取得
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelComment, rb, this.getClass().toString(),
				"jLabelComment");
		CalnotiaI18N.setBundle(jLabelName, rb,
				this.getClass().toString(), "jLabelName");

		// Documents
		if(clpHead.isWindowsServer()){
			jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtLowerHostName,
				31));
		} else {
			jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtHostName,
				31));
		}
		// The comment field always uses FmtComment, which applyBeforeCB also checks against.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtComment,
				127));

		ctClus = clpHead.getCfgCluster();
		// フィールドの設定
		if (wizard) {
			// 比較用に現在の名前を保持
			cmpName = jTextField1.getText();
		} else {
			// 入力必須項目をセットし、変更不可にする
			jTextField1.setText(resName);
			// Locking the field keeps the name equal to the resName set just above, so getTarget
			// reports the edited group.
			jTextField1.setEditable(false);
			// config値を参照しフィールドを設定
			CalnotiaCfgSvg cfgSvg = new CalnotiaCfgSvg(ctClus, resName);
			String xmlComment = cfgSvg.getProperty("comment");
			jTextField2.setText(xmlComment);
		}
		// Taken after the document swap and the config load, so edit mode compares typing against
		// the stored comment.
		cmpComment = jTextField2.getText();
		// ダイアログのオーナーを設定
		if (wizard)
			parent = this;
		else
			parent = clpHead.getOwnerDialog(this);
	}

	/**
	 * パネル表示コールバック
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		// 共通初期化
		if (applyBtn == null) {
			// 引数保存
			applyBtn = btn;
			// Only the first call stores its arguments; later calls keep the first head and name
			// and skip init.
			clpHead = head;
			resName = name;
			// ロカール対応処理
			init();
		}
		// コールバック個別
		if (wizard){
			// 入力チェックを行い、ボタン状態を設定
			if (jTextField1.getText().trim().length() == 0) {
				// Example: a name of three spaces trims to empty and disables apply.
				applyBtn.setEnabled(false);
			} else {
				applyBtn.setEnabled(true);
			}
		}
		//フォーカスをかける
		jTextField1.requestFocus();
	}

	/**
	 * apply実行前コールバック
	 */
	public boolean applyBeforeCB() {
		// フレーム上のfocus lost handlerを実行
		jTextField1_focusLost(null);
		// Both handlers ignore the event, so null is passed; trimming first means a name of only
		// spaces fails the empty check below.
		jTextField2_focusLost(null);

		// Name checks run only in wizard mode, in the order empty, format, then existing group;
		// the first failure shows a message and returns false.
		if (wizard) {
			// 必須項目チェック
			if (jTextField1.getText().length() == 0) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(
						wizard, this), 3002);
				return false;
			}
			if(clpHead.isWindowsServer()){
				if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtLowerHostName,
						jTextField1.getText())) {
					WinMsgBox.showDialog(clpHead, parent,
							clpHead.getTabTitle(wizard, this), 20);
					return false;
				}
			} else {
				if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtHostName,
						jTextField1.getText())) {
					WinMsgBox.showDialog(clpHead, parent,
							clpHead.getTabTitle(wizard, this), 20);
					return false;
				}
			}
			// Rejects a name that the cluster already has as a server group.
			if (ctClus.isExistServerGroup(jTextField1.getText())) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(
						wizard, this), 6);
				return false;
			}
		}
		// The comment is checked in both modes.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtComment,
				jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parent,
					clpHead.getTabTitle(wizard, this), 10);
			return false;
		}

		// 実行前チェック正常
		return true;
	}

	/**
	 * apply実行後コールバック
	 */
	public void applyCB() {
		// Relies on applyBeforeCB having returned true; resName switches to the new name so the
		// property below is written to the new group.
		if (wizard) {
			// 新規グループ作成
			ctClus.createServerGroup(jTextField1.getText());
			resName = jTextField1.getText();
		}
		// プロパティ値の更新
		CalnotiaCfgSvg cfgSvg = new CalnotiaCfgSvg(ctClus, resName);
		cfgSvg.setProperty("comment", jTextField2.getText());
		// 比較用の保持値を更新
		if (wizard)
			cmpName = jTextField1.getText();
		// Refreshing the snapshot means edit mode enables apply again only for a later change.
		cmpComment = jTextField2.getText();
	}

	/**
	 * panel close callback
	 */
	public boolean closeCB() {
		// ユーザに内容保存を促すかどうか
		return true;
	}

	/**
	 * ターゲットのリソース名取得
	 */
	public String[] getTarget() {
		// A single-element array holding the current name text; in edit mode that text comes from
		// resName and cannot be edited.
		String[] svName = { jTextField1.getText() };
		return svName;
	}

	/**
	 * フォーカスイベント
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// 無駄な空白を取っておく
			if (wizard)
				jTextField1.setText(jTextField1.getText().trim());
	}

	/**
	 * エディットイベント
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// The focus check keeps programmatic setText calls, such as those in init and the
		// focus-lost handlers, from changing the button.
		if (!jTextField1.isFocusOwner())
			return;
		// 新規時入力チェック
			if (wizard) {
				if (jTextField1.getText().trim().length() == 0)
					applyBtn.setEnabled(false);
				else
					applyBtn.setEnabled(true);
			}
	}

	/**
	 * フォーカスイベント
	 */
	void jTextField2_focusLost(FocusEvent e) {
		// Unlike the name, the comment is trimmed in both modes.
		jTextField2.setText(jTextField2.getText().trim());
	}

	/**
	 * エディットイベント
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		// In edit mode this only ever enables apply: with cmpComment "abc", typing "abcd" enables
		// it, and typing back to "abc" leaves it enabled.
		if (!jTextField2.isFocusOwner())
			return;
		// 変更時入力チェック
			if (!wizard && !cmpComment.equals(jTextField2.getText()))
				applyBtn.setEnabled(true);
	}
}
