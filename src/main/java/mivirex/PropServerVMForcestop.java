/*
 * A modal dialog that hosts one PropServerVMForcestopParam panel as its only tab and routes the
 * Ok, Cancel and Apply buttons, the Escape key and the window close box to that panel's callbacks.
 * The constructor stores the head, wizard flag and server name, then runs jbInit, which builds the
 * panel and calls openCB on it, and then init, which localizes the buttons and title. Ok and Apply
 * both check applyBeforeCB and then write through applyCB; in wizard mode Ok only records
 * selectedOk and Apply does nothing. Every closing path goes through cancel, which disposes only
 * when the panel's closeCB agrees.
 */
package mivirex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropServerVMForcestop extends JDialog {

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JButton jButtonApply = new JButton();

	private String serverName = "";
	private PropServerVMForcestopParam tabParam = null;

	private CalnotiaHead clpHead = null;
	/**
	 * When true, Apply is ignored and Ok records the choice without writing settings; the flag is
	 * also passed on to the panel.
	 */
	private boolean wizard = false;
	/**
	 * Set true once Ok or Apply passes applyBefore, and never reset, so it stays true even if the
	 * dialog is later cancelled.
	 */
	private boolean selectedOk = false;

	public PropServerVMForcestop(Dialog parent, CalnotiaHead head, boolean wiz,
			String name) throws HeadlessException {
		super(parent);
		// These fields must be assigned before jbInit, which passes wizard and serverName to the
		// panel and clpHead to openCB.
		clpHead = head;
		wizard = wiz;
		serverName = name;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isSelectedOK() {
		return this.selectedOk;
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		this.getContentPane().setLayout(borderLayout1);
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(545, 385));
		// Apply starts disabled; the panel enables it through the button reference handed over in
		// openCB.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Disk resource tuning properties");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

		// タブ追加
		tabParam = new PropServerVMForcestopParam(this.wizard, serverName);
		jTabbedPane1.add(tabParam, "Behavior");
		// openCB runs the panel's init, which reads the cluster configuration through clpHead, so
		// the head must be non-null here; the three trailing arguments are ignored by the panel.
		tabParam.openCB(this.jButtonApply, this.clpHead, null, null, null);

	}

	private void init() {
		// GUI部品にメッセージ埋め込み
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(),
				"jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
				"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(),
				"jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(),
				"jTabbedPane1");
		// Pressing Enter anywhere in the dialog triggers Ok.
		getRootPane().setDefaultButton(jButtonOk);

		// Escape is routed to cancel; preDispose later removes the listeners registered on this
		// content pane.
		clpHead.addEscapeKeyListener((JPanel) this.getContentPane(),
				new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed(e);
						}
					}
				});
	}

	/**
	 * キャンセル処理
	 */
	boolean cancel() {
		boolean ret = false;
		// The panel's closeCB can veto closing; as shown it always returns true, so dispose runs.
		ret = tabParam.closeCB();

		if (!ret) {
			return ret;
		}

		dispose();
		return ret;
	}

	/**
	 * ダイアログ終了のキャンセルボタン制御
	 */
	protected void processWindowEvent(WindowEvent e) {
		//キャンセルボタン判定
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Returning before super keeps the window open when cancel refuses; when cancel
			// succeeds, dispose has already run and the event still reaches super.
			if (!this.cancel()) return;
		}

		// ダイアログが開いた時のフォーカス位置を設定
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// Focus goes to the panel's remembered component on each activation: the VM name field
			// at first, and the Setting button after its sub-dialog has been used.
			tabParam.setFocus();
		}
		super.processWindowEvent(e);
	}

	public void preDispose() {
		clpHead.LOG(8, getClass().getName() + " :: " + "predispose");
		clpHead.removeAllListener((JPanel) this.getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try{
			// A failed check returns before the log and cancel calls below, so the dialog stays
			// open and selectedOk is unchanged.
			if (!applyBefore()){
				return;
			}
			selectedOk = true;
			// In wizard mode nothing is written here; the caller reads isSelectedOK instead.
			if (!wizard){
				// WIZARD起動ではない場合
				setTuningData();
			}
		} finally {
			winCur.interrupt();
			winCur = null;
		}
		clpHead.LOG(4, "ok action");
		// Closes the dialog through the same closeCB check used by Cancel.
		cancel();
	}

	boolean applyBefore() {
		boolean ret = true;
		if (tabParam != null) {
			// With no panel the result stays true; with one panel it is just that panel's answer.
			ret &= tabParam.applyBeforeCB();
		}
		return ret;
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		this.cancel();
	}

	void jButtonApply_actionPerformed(ActionEvent e) {
		// In wizard mode Apply has no effect, because settings are only recorded on Ok.
		if (this.wizard)
			return;
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		if (applyBefore()) {
			selectedOk = true;
			this.setTuningData();
			// Apply is disabled again after writing, until the next detected change enables it.
			this.jButtonApply.setEnabled(false);
		}
		winCur.interrupt();
		winCur = null;
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		this.cancel();
	}

	/**
	 * 設定した内容を反映する。
	 */
	public void setTuningData() {
		// Writes the panel's values into the cluster configuration held by the head.
		tabParam.applyCB();
	}

}
