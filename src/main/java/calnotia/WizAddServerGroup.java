/*
 * Two-page modal wizard for defining a server. ctrlPanel records the current page. Next checks the
 * first panel, records the server name it returns, swaps in the second panel and replaces Next
 * with Complete; Back reverses these steps. Complete checks the second panel, applies both panels
 * under a wait cursor, sets selectedOK and disposes. Callers read isOK and getTarget once the
 * modal show returns. Cancel, Escape and window close require both panels' closeCB to return true.
 */
package calnotia;

import zalmenia.TabSvgInfo;
import zalmenia.TabSvgSvg;

import pelvenor.TabWizPleaseNext;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * The WizAddServerGroup
 */
public class WizAddServerGroup extends JDialog {
	private JButton jButtonCancel = new JButton();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonComplete = new JButton();
	private JButton jButtonNext = new JButton();
	private JButton jButtonBack = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel2 = new JPanel();
	private Border border1;
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border2;

	/**
	 * The hint panel is built in jbInit, not at field initialization, because its constructor
	 * needs clpHead.
	 */
	private TabWizPleaseNext tabPleaseNext = null;
	/**
	 * Both page panels are created at field initialization, before either constructor body runs,
	 * so they exist whichever constructor is used.
	 */
	private TabSvgInfo tabTarget = new TabSvgInfo(true);
	private TabSvgSvg tabSvg = new TabSvgSvg(true);

	private CalnotiaHead clpHead = null;

	private String svrName = null;
	private boolean selectedOK = false;

	/**
	 * Set only by the Dialog constructor and left null by the Frame one. It is passed to the
	 * second panel's openCB.
	 */
	private String typeWiz = null;

	/**
	 * WizAddServerGroup constructor
	 * @param   parent  : Frame
	 * @param   head    : CalnotiaHead
	 * @throws HeadlessException
	 */
	public WizAddServerGroup(Frame parent, CalnotiaHead head)
			throws HeadlessException {
		super(parent);
		clpHead = head;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * WizAddServerGroup constructor
	 * @param   parent  : Dialog
	 * @param   head    : CalnotiaHead
	 * @param   type    : String
	 * @throws HeadlessException
	 */
	public WizAddServerGroup(Dialog parent, CalnotiaHead head, String type)
			throws HeadlessException {
		super(parent);
		clpHead = head;
		typeWiz = type;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * jbInit
	 * @throws Exception  e
	 */
	private void jbInit() throws Exception {

		// please Next
		tabPleaseNext = new TabWizPleaseNext(clpHead);

		// makeup
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonComplete.setText("Complete");
		jButtonComplete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonComplete_actionPerformed(e);
			}
		});
		jButtonNext.setText("Next >");
		jButtonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonNext_actionPerformed(e);
			}
		});
		// Back starts disabled because the wizard opens on the first page.
		jButtonBack.setEnabled(false);
		jButtonBack.setText("< Back");
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBack_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setLayout(borderLayout1);
		setModal(true);
		setTitle("Definition of a server");
		// addControl
		jPanel1.add(jButtonBack, null);
		// Complete is not added here. It replaces Next only when the second page is shown.
		jPanel1.add(jButtonNext, null);
		jPanel1.add(jButtonCancel, null);

		getContentPane().add(jPanel2, BorderLayout.CENTER);
		getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

		jPanel2.add(tabPleaseNext, java.awt.BorderLayout.SOUTH);
		jPanel2.add(tabTarget, java.awt.BorderLayout.CENTER);

		// The first page is opened with the Next button and a null name.
		tabTarget.openCB(jButtonNext, clpHead, null, null, null);
	}

	private void init() {

		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonBack, rb, this.getClass().toString(),
				"jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
				"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete, rb, this.getClass().toString(),
				"jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext, rb, this.getClass().toString(),
				"jButtonNext");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// エンターキーでNextボタン押下 （明示的にデフォルトボタンを指定する。フォーカスがどこにあってもデフォルトボタンが押される）
		getRootPane().setDefaultButton(jButtonNext);

		// エスケープキーのリスナ登録
		clpHead.addEscapeKeyListener((JPanel) this.getContentPane(),
				new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						// ESCキーピンチ！
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed(e);
						}
					}
				});
		// Escape is also hooked on the Complete button and on the second-page panel, which are
		// off-screen until Next. preDispose removes listeners from each of these components.
		clpHead.addEscapeKeyListener(jButtonComplete, new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// ESCキーピンチ！
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		clpHead.addEscapeKeyListener(tabSvg, new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// ESCキーピンチ！
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
	}

	/**
	 * processWindowEvent
	 * @param    e    WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// cancel
			if (!cancel()) {
				return;
			}
		}
		super.processWindowEvent(e);
	}

	/**
	 * cancel
	 * @return   boolean
	 */
	boolean cancel() {
		boolean ret = tabTarget.closeCB();
		// The non-short-circuit &= makes sure the second panel's closeCB is called even when the
		// first returns false. The dialog closes only when both return true.
		ret &= tabSvg.closeCB();
		if (!ret) {
			return ret;
		}

		preDispose();
		dispose();

		return ret;
	}

	private void preDispose() {
		// Listeners are cleared on every component that might hold them, including Next and the
		// first panel, before the dialog is disposed.
		clpHead.removeAllListener(jButtonComplete);
		clpHead.removeAllListener(jButtonNext);
		clpHead.removeAllListener(tabTarget);
		clpHead.removeAllListener(tabSvg);
		clpHead.removeAllListener((JPanel) this.getContentPane());
	}

	/**
	 * Null until Next passes the first page. After that it holds the name taken from the first
	 * panel.
	 */
	public String getTarget() {
		return svrName;
	}

	/**
	 * True only after Complete has applied both panels without throwing.
	 */
	public boolean isOK() {
		return selectedOK;
	}

	/**
	 * Page identifiers stored in ctrlPanel. Back and Next switch on these two values only.
	 */
	private static final byte CTRL_TARGET = 0;
	private static final byte CTRL_SVG = 1;
	private byte ctrlPanel = CTRL_TARGET;

	/**
	 * jButtonBack_actionPerformed
	 * @param    e    ActionEvent
	 */
	void jButtonBack_actionPerformed(ActionEvent e) {
		jButtonBack.requestFocusInWindow();

		// Only the second page has a way back. On the first page nothing is swapped, and Back is
		// disabled there anyway.
		switch (ctrlPanel) {
		case CTRL_SVG:
			jButtonBack.setEnabled(false);
			jPanel2.remove(tabSvg);
			jPanel2.add(tabPleaseNext, java.awt.BorderLayout.SOUTH);
			jPanel2.add(tabTarget, java.awt.BorderLayout.CENTER);
			// The first page is reopened with the name recorded by Next instead of null.
			tabTarget.openCB(jButtonNext, clpHead, svrName, null, null);
			// Cancel is removed and re-added so that it stays last, because FlowLayout orders
			// buttons by insertion. The result is Back, Next, Cancel.
			jPanel1.remove(jButtonCancel);
			jPanel1.remove(jButtonComplete);
			jPanel1.add(jButtonNext, null);
			jPanel1.add(jButtonCancel, null);
			getRootPane().setDefaultButton(jButtonNext);
			ctrlPanel = CTRL_TARGET;
			break;
		}

		// Children were changed, so both panels are validated and repainted to lay them out again.
		jPanel1.validate();
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		repaint();

	}

	/**
	 * jButtonNext_actionPerformed
	 * @param    e    ActionEvent
	 */
	void jButtonNext_actionPerformed(ActionEvent e) {
		switch (ctrlPanel) {
		case CTRL_TARGET:
			// applyBefore
			clpHead.LOG(8, this.getClass().getName() + " :: "
					+ "CTRL_TARGET");
			// When the first panel rejects its input, the wizard stays on page one with nothing
			// changed.
			if (!tabTarget.applyBeforeCB()) {
				return;
			}

			jButtonBack.setEnabled(true);
			jButtonBack.requestFocusInWindow();

			// svrName取得
			svrName = tabTarget.getTarget()[0];

			// svrName holds element 0 of the first panel's getTarget array. It is passed to the
			// second panel's openCB and reused if Back reopens page one.
			jPanel2.remove(tabTarget);
			jPanel2.remove(tabPleaseNext);
			jPanel2.add(tabSvg, BorderLayout.CENTER);
			// Same remove-and-re-add order as in Back, which gives Back, Complete, Cancel.
			jPanel1.remove(jButtonCancel);
			jPanel1.remove(jButtonNext);
			jPanel1.add(jButtonComplete, null);
			jPanel1.add(jButtonCancel, null);
			getRootPane().setDefaultButton(jButtonComplete);
			break;
		}
		jPanel1.validate();
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		repaint();

		// openCB は repaint後に実行する
		switch (ctrlPanel) {
		case CTRL_TARGET:
			// ctrlPanel changes to CTRL_SVG only here, so the first switch above still saw
			// CTRL_TARGET. On the second page Next matches no case, and Next is not shown there.
			tabSvg.openCB(jButtonComplete, clpHead, svrName, typeWiz, null);
			ctrlPanel = CTRL_SVG;
			break;
		}
	}

	/**
	 * jButtonComplete_actionPerformed
	 * @param    e    ActionEvent
	 */
	void jButtonComplete_actionPerformed(ActionEvent e) {
		// The check runs before the wait-cursor thread starts, so a failure leaves the dialog open
		// with no thread started.
		if (!tabSvg.applyBeforeCB()) {
			return;
		}
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {
			// apply
			tabTarget.applyCB();
			tabSvg.applyCB();

		} finally {
			winCur.interrupt();
			winCur = null;
		}

		selectedOK = true;

		clpHead.LOG(8, this.getClass().getName() + " :: "
				+ "WizAddServer.dispose");
		preDispose();
		dispose();
	}

	/**
	 * jButtonCancel_actionPerformed
	 * @param    e    ActionEvent
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}

	/**
	 * escapeKey_actionPerformed
	 * @param    e    KeyEvent
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		cancel();
	}

}
