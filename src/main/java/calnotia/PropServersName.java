/*
 * Modal properties dialog for one server node. It places a TabWizDefServer panel under an
 * "Information" tab and routes the Ok, Apply, Cancel, Escape and window-close actions into that
 * panel's callbacks. Ok and Apply both run apply(), which asks applyBeforeCB for permission, then
 * calls applyCB and tells the cluster's data center to apply the change. Ok then closes the
 * dialog, while Apply only disables itself. Every closing path goes through cancel(), which lets
 * closeCB veto the close and otherwise removes the content-pane listeners before disposing.
 */
package calnotia;

import pelvenor.TabWizDefServer;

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
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropServersName extends JDialog {
	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JPanel jPanel1 = new JPanel();

	private JButton jButtonOk = new JButton();

	private JButton jButtonCancel = new JButton();

	private JButton jButtonApply = new JButton();

	private FlowLayout flowLayout1 = new FlowLayout();

	private Border border1;

	private TabWizDefServer serverlist = null;

	private CalnotiaHead clpHead = null;

	private String svrName = null;
	
	/**
	 * Set only by the constructor that takes a Dialog owner; it stays null when the dialog is
	 * opened from a Frame.
	 */
	private String typeWiz = null; //Wizard type

	public PropServersName(Frame frame, CalnotiaHead parent, String nodeName)
			throws HeadlessException {
		super(frame);

		this.clpHead = parent;
		this.svrName = nodeName;

		// The panel must exist before jbInit, because jbInit adds it to the tab pane and calls
		// openCB on it.
		serverlist = new TabWizDefServer(false, clpHead);
		// A failure in jbInit or init is only printed, so the dialog is still returned, possibly
		// only partly built.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same setup as the Frame constructor, but owned by another dialog and also recording the
	 * wizard type.
	 */
	public PropServersName(Dialog frame, CalnotiaHead parent, String nodeName, String typeWiz)
			throws HeadlessException {
		super(frame);

		this.clpHead = parent;
		this.svrName = nodeName;
		this.typeWiz = typeWiz;

		serverlist = new TabWizDefServer(false, clpHead);
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(this.clpHead.getWinMenu().getSelectionName()
				+ " properties");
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

		// Apply starts disabled. The button itself is handed to the panel through openCB below,
		// and a successful apply disables it again.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});

		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		// Preferred and minimum sizes come from the shared configuration data. The dialog ends up
		// resizable, because the later setResizable(true) overrides the earlier false.
		jTabbedPane1.setPreferredSize(clpHead.getClpData().getPopupSize(
				this.clpHead));
		this.setResizable(true);
		this.setMinimumSize(clpHead.getClpData().getPopupSizeMin(
				this.clpHead));
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		jTabbedPane1.add(serverlist, "Information");

		// openCB receives the Apply button, the head and the node name this dialog was opened for;
		// the two trailing arguments are passed as null.
		serverlist.openCB(jButtonApply, clpHead, svrName, null,null);
	}

	private void init() {
		ResourceBundle rb = clpHead.getI18N();

		// Button, tab and dialog texts are looked up in the head's resource bundle under this
		// class name plus a per-component key.
		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(),
				"jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
				"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(),
				"jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(),
				"jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// Pressing Enter anywhere in the dialog triggers Ok, through the root pane's default
		// button.
		this.getRootPane().setDefaultButton(this.jButtonOk);

		// Escape is bound on the content pane. preDispose later removes this listener along with
		// any others registered there.
		clpHead.addEscapeKeyListener((JPanel) this.getContentPane(),
				new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
							escapeKey_actionPerformed(e);
					}
				});
	}

	/**
	 * Override processWindowEvent for handling window closing events.
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Returning without calling super swallows the closing event, so the dialog stays open
		// when closeCB refuses.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (!cancel())
				// Do not allow window to be closed
				return;
		}
		// Ok, now let parent class handle
		super.processWindowEvent(e);
	}

	/**
	 * Closes the dialog if the server list allows it.
	 */
	boolean cancel() {
		// closeCB decides whether closing is allowed; false leaves the dialog open and untouched.
		boolean ret = serverlist.closeCB();

		if (ret == false)
			return ret;

		this.preDispose();
		this.dispose();

		return ret;
	}

	private void preDispose() {
		clpHead.removeAllListener((JPanel) this.getContentPane());
	}

	/**
	 * the ok button event
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// The wait cursor runs while apply works. The finally block stops it on every exit,
		// including the early return when apply is refused, and that return keeps the dialog open.
		WinWaitCursor winCur = new WinWaitCursor(this);
		boolean ret = true;

		winCur.start();

		try {
			ret = this.apply();

			if (ret == false)
				return;
		} finally {
			winCur.interrupt();
			winCur = null;
		}

		this.preDispose();
		this.dispose();
	}

	boolean apply() {
		// applyBeforeCB acts as a gate: when it returns false, neither applyCB nor the data-center
		// change runs.
		boolean ret = serverlist.applyBeforeCB();

		if (ret == false)
			return ret;

		serverlist.applyCB();

		// After applyCB, the panel's changes are pushed through the cluster configuration's data
		// center.
		clpHead.getCfgCluster().getDataCenter().applyChange();

		return true;
	}

	/**
	 * the cancel button event
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		this.cancel();
	}

	/**
	 * the apply button event
	 */
	void jButtonApply_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);

		winCur.start();

		// After a successful apply the button is disabled; on refusal it stays enabled so the user
		// can retry.
		if (apply()) {
			jButtonApply.setEnabled(false);
		}

		winCur.interrupt();
		winCur = null;
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		this.cancel();
	}
}
