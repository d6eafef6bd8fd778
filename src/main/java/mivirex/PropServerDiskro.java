/*
 * Shows a modal dialog that edits one device name, starting from the constructor's value, with
 * null taken as empty. jbInit builds the Swing layout and wires the listeners. init then applies
 * localized texts from the head's resource bundle, installs a path-formatted document, loads the
 * name and keeps a backup of it. While the field has focus, each caret move enables or disables OK
 * by whether the text is blank. OK trims and validates the text, sets the flags and stores the
 * name before disposing; Cancel and Escape only dispose.
 */
package mivirex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropServerDiskro extends JDialog {

	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();

	private Border border1;
	private Border border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel5 = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabel6 = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelDeviceName = new JLabel();
	private JTextField jTextField1 = new JTextField();

	private CalnotiaHead clpHead = null;
	private String deviceName = null;
	/**
	 * Name as loaded into the field by init; OK compares the trimmed field text with it to decide
	 * flagChanged.
	 */
	private String deviceNameBK;
	/**
	 * Both flags start false and are set only by OK, so a dialog closed by Cancel or Escape
	 * reports neither a change nor a confirmation.
	 */
	private boolean flagChanged = false;
	private boolean selectedOK = false;

	/**
	 * A null name becomes an empty string, so init and the OK comparison never see null. Any
	 * exception from jbInit or init is printed and the constructor still returns normally.
	 */
	public PropServerDiskro(Dialog parent, CalnotiaHead head, String devName) throws HeadlessException {
		super(parent);
		clpHead = head;
		if (devName == null) {
			deviceName = "";
		} else {
			deviceName = devName;
		}
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 入力内容を返す
	 * @return 入力内容（Device Name）
	 */
	public String[] getText() {
		// Element 0 carries the name and element 1 is always null. The name is replaced only by
		// OK, so after Cancel this is still the constructor's value.
		String[] ret = {null, null};
		ret[0] = deviceName;
		return ret;
	}

	/**
	 * @return Device Name を返す
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * @return	入力値が変更されたか（いったんOKが押されないと、false）
	 */
	public boolean isChanged() {
		// True only after OK with a trimmed text that differs from the backup. With an initial
		// "/dev/sdb", typing " /dev/sdb " and pressing OK trims back to "/dev/sdb" and leaves this
		// false.
		return flagChanged;
	}

	/**
	 * @return	OKが選択されたか（falseなら入力内容を使用しない）
	 */
	public boolean isOK() {
		return selectedOK;
	}

	/**
	 * コンポーネントの初期化
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);

		//dialog
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of an device name");
		//panelTab
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		//tabbed
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		//interface
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		jLabel5.setPreferredSize(new Dimension(128, 17));
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jLabelDeviceName.setPreferredSize(new Dimension(128, 17));
		jLabelDeviceName.setLabelFor(jTextField1);
		jLabelDeviceName.setText("Device name(D)");
		// Leaving the field strips leading and trailing spaces from its text.
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel4.setBorder(border2);
		jPanel5.setBorder(border2);
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		//layout
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jTabbedPane1.add(jPanel2, "Interface");
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jPanel4, null);
		jPanel4.add(jLabel5, BorderLayout.WEST);
		jPanel4.add(jLabel6, BorderLayout.CENTER);
		jPanel3.add(jPanel5, null);
		jPanel5.add(jLabelDeviceName, BorderLayout.WEST);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
	}

	/**
	 * 表示内容を初期化する
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelDeviceName, rb, this.getClass().toString(), "jLabelDeviceName");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// Installed before the setText below because setDocument replaces the field's content, so
		// the initial name is inserted into this new document rather than lost with the old one.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));

		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE) return;
				escapeKey_actionPerformed(e);
			}
		});
		jTextField1.setText(deviceName);
		// Backup taken after loading the field; OK treats any other trimmed text as a change.
		deviceNameBK = deviceName;

		// Caret updates react only while the field owns focus, so the initial state is set here
		// directly: an empty name starts with OK disabled.
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * ウィンドウがアクティブになったらフィールドにフォーカスを移す
	 * @param e	イベント
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// Puts focus on the name field each time the dialog becomes active, which also lets
			// its caret updates start driving the OK button.
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

	/**
	 * 破棄前の処理
	 */
	private void preDispose() {
		// Every closing path calls this before dispose so the head removes its listeners from the
		// content pane, including the Escape listener added in init.
		clpHead.removeAllListener((JPanel)getContentPane());
	}
	/**
	 * OKボタンが押されたら
	 * @param e
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// Trims first, so the format check, the change comparison and the stored name all use the
		// trimmed text, even when focus never left the field.
		jTextField1_focusLost(null);

		//format check
		if (jTextField1.getText().trim().length() != 0
			&& CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField1.getText())) {
			// Invalid text shows a message box and returns with the dialog still open and no flag
			// set; blank text skips the format check.
			WinMsgBox.showDialog(clpHead, this, 14);
			return;
		}

		if (!deviceNameBK.equals(jTextField1.getText())) flagChanged = true;
		selectedOK = true;
		deviceName = jTextField1.getText();
		preDispose();
		this.dispose();
	}

	/**
	 * キャンセルボタンが押されたら
	 * @param e
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Cancel and Escape both close without storing the field text or setting either flag.
		preDispose();
		this.dispose();
	}

	/**
	 * エスケープキーが押されたら
	 * @param e
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		preDispose();
		this.dispose();
	}

	/**
	 * フィ－ルドからフォーカスが外れたら
	 * @param e	フォーカスイべント
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());	// 前後のスペースをとる
	}

	/**
	 * フィ－ルドのキャレットに変化が無いか
	 * @param e	キャレットイベント
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// Ignores caret events while the field lacks focus, such as those from programmatic
		// setText calls.
		if (!jTextField1.isFocusOwner()) return;	//フォーカスを持つときだけ反応する
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * 入力エラーが無いかチェックする。
	 * @return	正常ならtrue、エラーが存在しているならfalseを返す。
	 */
	private boolean checkInputData() {
		// Whitespace-only text counts as blank, so "   " disables OK just as "" does.
		if (jTextField1.getText().trim().length() == 0) return false;	//エラー
		return true;
	}
}
