/*
 * Shows a modal dialog that hosts one TabResEditWinHdSvg tab. Ok, Cancel, Apply, Escape and window
 * close all act through that tab's callbacks. jbInit builds the tab from the wizard flag, the two
 * table models and svgName, then opens it with the Apply button, head, resource name and type. Ok
 * runs applyBeforeCB, and only if that passes does it set selectedOK, reset the tab (wizard) or
 * write config data (non-wizard), and close the tab. Cancel, Escape and close reload the tab in
 * wizard mode before closing it. Callers then read isOK, getSvgTable and getSvgName.
 */
package nortarex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.table.DefaultTableModel;

public class PropResDetailEditWinHdSvg extends JDialog {
	/**
	 * False, so the Apply button is built and handed to the tab but never added to the panel.
	 */
	private static boolean USE_APPLY_BTN = false;

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JButton jButtonApply = new JButton();
	private TabResEditWinHdSvg tabSvg = null;
	private CalnotiaHead clpHead = null;
	private String resourceName = null;
	private String resourceType = null;

	/**
	 * Wizard mode reloads or resets the tab on close and skips both the config write and
	 * preDispose on the close paths.
	 */
	private boolean wizard = false;

	private boolean selectedOK = false;
	private DefaultTableModel dtmCurrent;
	private DefaultTableModel dtmOther;
	private String svgName = null;

	public PropResDetailEditWinHdSvg(Dialog parent, CalnotiaHead head,
			String name, String type, boolean wiz, DefaultTableModel dtmCurrent, DefaultTableModel dtmOther, String svgName)
			throws HeadlessException {
		super(parent);
		wizard = wiz;
		clpHead = head;
		resourceName = name;
		resourceType = type;
		this.dtmCurrent = dtmCurrent;
		this.dtmOther = dtmOther;
		this.svgName = svgName;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return Returns the isOk.
	 */
	public boolean isOK() {
		return selectedOK;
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
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Disk resource turnig properties");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		if (USE_APPLY_BTN) {
		jPanel1.add(jButtonApply, null);
		}
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		// add tab
		tabSvg = new TabResEditWinHdSvg(wizard, dtmCurrent, dtmOther, svgName);
		jTabbedPane1.add(tabSvg, "Mirror Disk Connect");

		// Opens the tab with the Apply button, head, resource name and type; the last argument is
		// passed as null.
		tabSvg.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
	}

	// called from constractor
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(),
				"jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(),
				"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(),
				"jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
		getRootPane().setDefaultButton(jButtonOk);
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
	 * The result of closeCB is returned, but every caller in this class ignores it.
	 */
	boolean tabClose() {
		boolean ret = true;
		ret &= tabSvg.closeCB();
		return ret;
	}

	/**
	 * In wizard mode only, reloads the tab's data and then restores Ok as the default button.
	 */
	void tabReload() {
		if (!wizard) {
			return;
		}
		tabSvg.dataReload();
		getRootPane().setDefaultButton(jButtonOk);
	}

	void tabReset() {
		if (!wizard) {
			return;
		}
		tabSvg.dataReset();
		getRootPane().setDefaultButton(jButtonOk);
	}

	/* Overridden so we can exit when window is closed */
	protected void processWindowEvent(WindowEvent e) {
		if (wizard && e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			getRootPane().setDefaultButton(jButtonOk);
		}
		// Closing the window follows the Cancel path and disposes the dialog before passing the
		// event on.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			tabReload();
			tabClose();
			if (!wizard) {
				preDispose();
			}
			this.dispose();
		}
		super.processWindowEvent(e);
	}

	private void preDispose() {
		clpHead.LOG(8, "predispose");
		clpHead.removeAllListener((JPanel) this.getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		// The finally block interrupts the wait cursor even when applyBefore fails and the method
		// returns early.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		try {
			// A failed check leaves the dialog open and selectedOK unchanged.
			if (!applyBefore()) {
				return;
			}
			selectedOK = true;
			tabReset();

			if (!wizard) {
				setTuningData(resourceName, resourceType);
			}
			tabClose();
		} finally {
			winCur.interrupt();
			winCur = null;
		}

		// Reached only after a successful check; wizard mode skips preDispose here.
		if (!wizard) {
			preDispose();
		}
		dispose();
	}

	boolean applyBefore() {
		boolean ret = true;
		ret &= tabSvg.applyBeforeCB();
		return ret;
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		tabReload();
		tabClose();
		if (!wizard) {
			preDispose();
		}
		this.dispose();
	}

	/**
	 * Validates and, outside wizard mode, writes the config without closing, then disables Apply;
	 * in wizard mode it only sets selectedOK.
	 */
	void jButtonApply_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		if (applyBefore()) {
			selectedOK = true;
			if (!wizard) {
				setTuningData(resourceName, resourceType);
				jButtonApply.setEnabled(false);
			}
		}

		winCur.interrupt();
		winCur = null;
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		tabReload();
		tabClose();
		if (!wizard) {
			preDispose();
		}
		this.dispose();
	}

	/**
	 * Writes the tab's settings under the given resource name and type; in wizard mode it also
	 * removes the head's listeners.
	 */
	public void setTuningData(String name, String type) {
		tabSvg.setCfgData(name, type);
		if (wizard) {
			preDispose();
		}
	}

	/**
	 * Returns the table model held by the tab, which the caller reads after the dialog closes.
	 */
	public DefaultTableModel getSvgTable() {
		return tabSvg.getSvgTable();
	}
	public String getSvgName() {
		return tabSvg.getSvgName();
	}
}
