/*
 * A Swing tab for the agent parameters of a monitor resource: database, instance, username,
 * password, table and monitor level. The values are kept under the "agentparam/" paths through
 * CalnotiaCfgMonRes. The boolean constructor builds the widgets with jbInit. The first openCB call
 * stores the apply button and head and runs init, which loads the values and takes backups. Focus,
 * caret and item listeners trim fields and switch the apply button on or off. applyBeforeCB
 * normalises the fields, then applyCB writes every value back and refreshes the backups. The real
 * password is never put into the field; it is held in backPassword, and the field shows a fixed
 * placeholder.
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

public class TabMonResParamWindb2w extends JPanel implements CalnotiaPlugIF {

	/**
	 * Length constants passed to the CalnotiaTextFormat documents that init installs on the four
	 * text fields.
	 */
	private final static int CLP_DATABASE_LEN = 255;
	private final static int CLP_INSTANCE_LEN = 255;
	private final static int CLP_USERNAME_LEN = 255;
	private final static int CLP_TABLE_LEN = 255;
	/**
	 * Placeholder text shown in the password field whenever a password is held, so the real value
	 * never reaches the widget.
	 */
	private final static String PWD_KEY = "password";

	/**
	 * Chooses the mode. In wizard mode, init loads policy defaults, the apply button follows
	 * checkInputData, and a blank field is not refilled. Otherwise the current properties are
	 * loaded and any edit enables apply.
	 */
	private boolean wizard = true;
	/**
	 * Null until the first openCB, which is how openCB knows to run init exactly once; the
	 * handlers use it after their focus or isFirst guards.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;

	/**
	 * True while init runs inside the first openCB, so combo item events fired by setSelectedItem
	 * there do not touch the apply button.
	 */
	private boolean isFirst = true;

	/**
	 * Property paths under the agent parameter node; getTarget, init, applyCB and the focus-lost
	 * fallback all share them.
	 */
	private String pathAgentparamS = "agentparam/";
	private String pathDatabase = pathAgentparamS + "dbname";
	private String pathInstance = pathAgentparamS + "instance";
	private String pathUsername = pathAgentparamS + "username";
	private String pathPassword = pathAgentparamS + "password";
	private String pathTable = pathAgentparamS + "tablename";
    private String pathLevel= pathAgentparamS + "docreatedrop";

	// バックアップ用
	private String textFieldBK1 = "";
	/**
	 * The text backups hold each field's value as of the last init or applyCB. In monitor mode a
	 * caret update compares against them to decide whether to enable apply.
	 */
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	/**
	 * The stored password. init loads it (always empty in wizard mode), a confirmed Change dialog
	 * replaces it, and applyCB writes it.
	 */
	private String backPassword = "";
	private int comboBoxBK1 = -1;

	// 親コンポーネント

	private Component parent;
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelDatabase = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelInstance = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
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
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JLabel jLabelLevel = new JLabel();
	JComboBoxMonitorDbLevel jComboBox1 = new JComboBoxMonitorDbLevel();

	//for Wizard
	/**
	 * TabMonResParamWindb2wコンストラクタ
	 *
	 */
	public TabMonResParamWindb2w(boolean wiz) {
		// Wizard-style construction. The widgets are built here, but nothing is loaded until
		// openCB supplies the head.
		this.wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//for Minitor
	/**
	 * TabMonResParamWindb2wコンストラクタ
	 *
	 * @param   head			設定情報
	 * @param   name			選択モニタリソース名
	 * @param   type			選択モニタリソースタイプ
	 */
	public TabMonResParamWindb2w(
		CalnotiaHead head,
		String name,
		String type) {
		// Does not call jbInit, so no widgets are laid out; only getTarget, which needs just these
		// three fields, is meaningful on such an instance.
		this.clpHead = head;
		this.resName = name;
		this.resType = type;
	}

	/**
	 * 設定値取得
	 *
	 * @return  配列
	 */
	public String[] getTarget() {
		// Returns a one-element array holding the stored database name, or null when that property
		// is absent.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = {null};
		String tmp = mon.getProperty(pathDatabase);
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	/*
	 *  コンポーネントの初期化
	 */
	private void jbInit() throws Exception {
		// One empty padding border, shared by every row panel.
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(7);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelDatabase.setPreferredSize(new Dimension(200, 17));
		jLabelDatabase.setLabelFor(jTextField1);
		jLabelDatabase.setText("Database");

		// Each text field gets a focus-lost handler that trims and may refill it, and a caret
		// handler that updates the apply button.
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});

		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});

		jLabelInstance.setPreferredSize(new Dimension(200, 17));
		jLabelInstance.setLabelFor(jTextField2);
		jLabelInstance.setText("Instance");

		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});

		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});

		jTextField3.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});

		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});

		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});

		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});

		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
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
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});

		jPanel7.setLayout(borderLayout5);
		// Disabled and read-only, so the password can change only through the Change button's
		// dialog.
		jPasswordField1.setEnabled(false);
		jPasswordField1.setEditable(false);
		jPasswordField1.setText("");
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jLabelTale.setPreferredSize(new Dimension(200, 15));
		jLabelTale.setLabelFor(jTextField4);
		jLabelTale.setText("Table");
		jPanel8.setBorder(border1);
		jPanel8.setLayout(borderLayout8);
		jLabelLevel.setPreferredSize(new Dimension(200, 15));
		jLabelLevel.setLabelFor(jComboBox1);
		jLabelLevel.setText("Monitor Level");
		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		// The order of these add calls fixes the row order: level, database, instance, username,
		// password row, table.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jLabelLevel, BorderLayout.WEST);
		jPanel8.add(jComboBox1, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelDatabase, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelInstance, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel6, null);
		jPanel6.add(jLabelTale, BorderLayout.WEST);
		jPanel6.add(jTextField4, BorderLayout.CENTER);
		jPanel5.add(jLabelUserName, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel2.add(jLabelPassword, BorderLayout.WEST);
		jPanel2.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jButtonChange, BorderLayout.EAST);
		jPanel7.add(jPasswordField1, BorderLayout.CENTER);
	}

	/**
	 * 初期化
	 *
	 */
	private void init() {
		// Label and button texts are replaced from the head's resource bundle, keyed by this
		// class's name and the component name.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelDatabase, rb, this.getClass().toString(), "jLabelDatabase");
		CalnotiaI18N.setBundle(jLabelInstance, rb, this.getClass().toString(), "jLabelInstance");
		CalnotiaI18N.setBundle(jLabelUserName, rb, this.getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jLabelTale, rb, this.getClass().toString(), "jLabelTale");
		CalnotiaI18N.setBundle(jButtonChange, rb, this.getClass().toString(), "jButtonChange");
		CalnotiaI18N.setBundle(jLabelLevel, rb, this.getClass().toString(), "jLabelLevel");

		// Each field gets its own CalnotiaTextFormat document with the matching length constant;
		// this replaces any text set before.
		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_DATABASE_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_INSTANCE_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
		jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));

		// The combo is initialised for this resource before the stored level is selected below.
		jComboBox1.initComboBox(clpHead, resName, resType, "agentparam");

		CalnotiaCfgMonRes cfgMon = null;
		// Wizard mode reads getPolicyProperty values; the else branch reads the resource's current
		// getProperty values. Both go into the same widgets.
		if (wizard) {
			// for wizard
			cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getPolicyProperty(pathDatabase));
			jTextField2.setText(cfgMon.getPolicyProperty(pathInstance));
			jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
			jTextField4.setText(cfgMon.getPolicyProperty(pathTable));

			jComboBox1.setSelectedItem( cfgMon.getPolicyProperty(pathLevel) );

			// A wizard always starts without a password, so the field stays blank until the Change
			// dialog sets one.
			backPassword = "";
		} else {
			// for preview
			cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getProperty(pathDatabase));
			jTextField2.setText(cfgMon.getProperty(pathInstance));
			jTextField3.setText(cfgMon.getProperty(pathUsername));
			jTextField4.setText(cfgMon.getProperty(pathTable));

			jComboBox1.setSelectedItem( cfgMon.getProperty(pathLevel) );

			String tmpPwd = cfgMon.getProperty(pathPassword);
			// A null or empty stored password both become "", which keeps the length checks below
			// free of null handling.
			if (tmpPwd != null && 0 < tmpPwd.length()) {
				backPassword = tmpPwd;
			} else {
				backPassword = "";
			}
		}

		if (backPassword.length() != 0) {
			jPasswordField1.setText(PWD_KEY);
		} else {
			jPasswordField1.setText("");
		}

		// バックアップ
		textFieldBK1 = jTextField1.getText();
		// Backups are taken only after the fields are filled. This way, text that matches what was
		// loaded does not count as a change in monitor mode.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		comboBoxBK1 = jComboBox1.getSelectedIndex();

		// In wizard mode the panel itself is used; otherwise the head's owner dialog for this
		// panel is used.
		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	//open
	/**
	 * 画面切り替え時のコールバック
	 *
	 * @param btn							ボタン
	 * @param head								設定情報
	 * @param name			リソース名
	 * @param type			タイプ名
	 */
	public void openCB(
		JButton btn,
		CalnotiaHead head,
		String name,
		String type,
		String serverName) {
		// Name and type are updated on every call, but init runs only on the first call (applyBtn
		// null). Later calls do not reload the fields.
		this.resName = name;
		this.resType = type;
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}

		// Cleared after init so that only user-driven combo changes reach the apply-button logic.
		isFirst = false;
		if (wizard) {
			// In a wizard, apply starts enabled only if database, instance and table are
			// non-blank.
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}
	/**
	 * 適用前コールバック
	 *
	 * @return			チェック結果(true:チェックOK、false:チェックNG)
	 */
	public boolean applyBeforeCB() {
		// Runs the focus-lost logic on every field, with a null event the handlers ignore. All
		// fields are trimmed, and in monitor mode blank required fields are refilled from the
		// stored values. It never vetoes the apply.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);

		return true;
	}

	/**
	 * 適用時のコールバック
	 */
	public void applyCB() {
		// Writes all six values unconditionally, including an unchanged password. The backups are
		// then refreshed, so later caret updates compare against what was just applied.
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		cfgMon.setProperty(pathDatabase, jTextField1.getText());
		cfgMon.setProperty(pathInstance, jTextField2.getText());
		cfgMon.setProperty(pathUsername, jTextField3.getText());
		cfgMon.setProperty(pathTable, jTextField4.getText());
		cfgMon.setProperty(pathPassword, backPassword);
		cfgMon.setProperty(pathLevel, jComboBox1.getSelectedValue());

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		comboBoxBK1 = jComboBox1.getSelectedIndex();
	}
	/**
	 * 画面切り替え時アクション
	 *
	 * @return    終了状態
	 */
	public boolean closeCB() {
		return true;
	}
	/**
	 * Database フォーカスロスト
	 *
	 * @param e
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// true marks Database as required, so a blank value may be refilled in monitor mode.
		textFields_focusLost(jTextField1, pathDatabase, true);
	}
	/**
	 * Database 文字挿入
	 *
	 * @param e
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}
	/**
	 * Instance フォーカスロスト
	 *
	 * @param e
	 */
	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2, pathInstance, true);
	}
	/**
	 * Instance 文字挿入
	 *
	 * @param e
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}
	/**
	 * UserName フォーカスロスト
	 *
	 * @param e
	 */
	void jTextField3_focusLost(FocusEvent e) {
		// Username is optional: it is only trimmed, never refilled.
		textFields_focusLost(jTextField3, pathUsername, false);
	}
	/**
	 * UserName 文字挿入
	 *
	 * @param e
	 */

	void jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}
	/**
	 * Table フォーカスロスト
	 *
	 * @param e
	 */
	void jTextField4_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField4, pathTable, true);
	}
	/**
	 * Table 文字挿入
	 *
	 * @param e
	 */
	void jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}
	/**
	 * テキストボックス フォーカスロスト
	 *
	 * @param tf
	 * @param confPath
	 * @param isNotNull 必須チェック有無
	 */
	private void textFields_focusLost(
		JTextField tf,
		String confPath,
		boolean isNotNull) {

		// The field is always trimmed first, so "  db1 " becomes "db1", and a field of only spaces
		// becomes blank.
		tf.setText(tf.getText().trim());

		if (!isNotNull) {
			return;
		}

		// Example: in monitor mode the user clears Database and tabs away, and the stored dbname
		// is put back. In a wizard the field stays blank and checkInputData keeps apply disabled.
		if (tf.getText().length() == 0 && (!wizard)) {
			CalnotiaCfgMonRes mon =
				new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	private void textFields_caretUpdate(
		JTextField tf,
		String textFieldBK) {
		// Ignores caret events from setText while the field is not focused, such as those from
		// init or the trim above.
		if (!tf.isFocusOwner()) {
			return;
		}
		// Wizard mode recomputes apply from the required fields. Monitor mode only ever enables
		// it: with backup "db1", typing "db12" enables apply, and deleting back to "db1" leaves it
		// enabled.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if (!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}
	/**
	 * Change ボタンアクション
	 *
	 * @param e
	 */
	void jButtonChange_actionPerformed(ActionEvent e) {
		// The dialog is given the current password and the owner dialog of this panel.
		PropClusPasswdChangeM dlg =
			new PropClusPasswdChangeM(
				clpHead.getOwnerDialog(this),
				clpHead,
				backPassword);
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
		// Only an OK result replaces the password. In monitor mode, apply is then set from
		// checkInputData; in wizard mode the apply button is left as is.
		if (dlg.isSelectedOK()) {
			backPassword = dlg.getNewPassword();
			if (!wizard) {
				applyBtn.setEnabled(checkInputData());
			}

			if (backPassword.length() != 0) {
				jPasswordField1.setText(PWD_KEY);
			} else {
				jPasswordField1.setText("");
			}
		}
	}
	/**
	 * 入力ペインの入力チェック
	 *
	 * @return   true : OK
	 *           false: Error
	 */
	boolean checkInputData() {
		// Required are database, instance and table. Username and password are not checked, and
		// whitespace-only text counts as blank.
		if (jTextField1.getText() == null
			|| jTextField1.getText().trim().length() == 0) {
			return false;
		}

		if (jTextField2.getText() == null
			|| jTextField2.getText().trim().length() == 0) {
			return false;
		}

		if (jTextField4.getText() == null
			|| jTextField4.getText().trim().length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Ignored during init. In wizard mode a level change does not affect apply; in monitor mode it
	 * always enables apply.
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		if (isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
}
