/*
 * Modal dialog that hosts one system resource agent setting panel, picked from the resource
 * string: process, system, disk, or otherwise the disk detail panel fed with nine disk values and
 * a disk table. The constructors store their arguments, build the buttons and the panel in jbInit,
 * then apply localized texts and the Escape handler in init. OK and Apply first ask the panel's
 * applyBeforeCB and only then set the accepted flag and save. Outside wizard mode they save at
 * once; in wizard mode saving is left to the caller through saveData, except for the disk detail
 * panel. Cancel, Escape and the window close button reload the panel in wizard mode, close it, and
 * dispose the dialog.
 */
package tordenor;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**********************************************
 *
 * system resource agent detection setting class
 *
 **********************************************/
public class PropMonResParamDetectSraw extends JDialog {
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private String resResource = null;
	private boolean wizard = false;
	private boolean selectedOK = false;
	private BorderLayout borderLayout1 = new BorderLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JPanel jPanelSetting = new JPanel();
	private JPanel jPanelOperation = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();

	private TabMonResParamSrawPanel tabPanel = null;

	// whether the Apply button is shown
	private boolean applyFlg = true;
	/**
	 * Nine disk values handed to the disk detail panel; they stay empty strings unless the second
	 * constructor copies them from sPara.
	 */
	private String[] sDiskInfo = {"", "", "", "", "", "", "", "", ""};
	private Hashtable<String, String[]> diskList = new Hashtable<String, String[]>();

	/**
	 * Builds without disk values, so a disk detail panel chosen here gets nine empty strings and
	 * an empty table. Any exception during setup is only printed, which leaves a partly built
	 * dialog.
	 */
	public PropMonResParamDetectSraw(Dialog parent, CalnotiaHead head, String name, String type, String resource, boolean wiz) throws HeadlessException {
		super(parent);
		wizard = wiz;
		clpHead = head;
		resName = name;
		resType = type;
		resResource = resource;

		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * sPara must hold at least nine entries or the copy throws ArrayIndexOutOfBoundsException;
	 * entries past the ninth are ignored. diskList is stored as the caller's own reference.
	 */
	public PropMonResParamDetectSraw(Dialog parent, CalnotiaHead head, String name, String type, String resource, boolean wiz, boolean applyFlg, String[] sPara, Hashtable<String, String[]> diskList) throws HeadlessException {
		super(parent);
		wizard = wiz;
		clpHead = head;
		resName = name;
		resType = type;
		resResource = resource;
		this.sDiskInfo[0] = sPara[0];
		this.sDiskInfo[1] = sPara[1];
		this.sDiskInfo[2] = sPara[2];
		this.sDiskInfo[3] = sPara[3];
		this.sDiskInfo[4] = sPara[4];
		this.sDiskInfo[5] = sPara[5];
		this.sDiskInfo[6] = sPara[6];
		this.sDiskInfo[7] = sPara[7];
		this.sDiskInfo[8] = sPara[8];

		this.diskList	= diskList;
		// Must be assigned before jbInit runs, because jbInit reads it to decide whether the Apply
		// button is added.
		this.applyFlg	= applyFlg;

		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// whether OK or Apply was accepted
	public boolean isOK() {
		return selectedOK;
	}

	/**************************************
	 *
	 * component initialization
	 *
	 **************************************/
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		this.getContentPane().setLayout(borderLayout1);

		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonOk_actionPerformed(e);
				}
			}
		);

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonCancel_actionPerformed(e);
				}
			}
		);

		// Starts disabled; the button is passed to the panel through openCB at the end of this
		// method.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonApply_actionPerformed(e);
				}
			}
		);

		jPanelOperation.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);

		this.setModal(true);
		this.setResizable(false);

		getContentPane().add(jPanelOperation, BorderLayout.SOUTH);
			jPanelOperation.add(jButtonOk, null);
			jPanelOperation.add(jButtonCancel, null);
			// When false the Apply button is not shown, but it is still handed to the panel.
			if(applyFlg) {
			jPanelOperation.add(jButtonApply, null);
			}

		getContentPane().add(jPanelSetting, BorderLayout.CENTER);


		// create the setting panel for the resource kind
		if (resResource.equals("process")) {
			// resResource must not be null, or the equals call above throws NullPointerException.
			tabPanel = new TabMonResParamSrawProcess(wizard);
			setTitle("System Resource Agent Process Setting");
		} else if(resResource.equals("system")) {
			tabPanel = new TabMonResParamSrawSystem(wizard);
			setTitle("System Resource Agent System Setting");
		} else if (resResource.equals("disk")) {
			tabPanel = new TabMonResParamSrawDisk(wizard);
			setTitle("System Resource Agent Disk Setting");
		} else {
			// Any other resource string, including "diskdetail" that jButtonOk tests for, falls
			// through to the disk detail panel.
			tabPanel = new TabMonResParamSrawDiskDetail(wizard, sDiskInfo, diskList);
			setTitle("System Resource Agent Disk Detail Setting");
		}
		jPanelSetting.setLayout(new BorderLayout());
		jPanelSetting.add(tabPanel, BorderLayout.CENTER);
		// Gives the panel the Apply button, the head object and the resource name and type.
		tabPanel.openCB(jButtonApply, clpHead, resName, resType, null);

	}

	private void init() {

		// localized texts
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		// The dialog key is built from the resource string, e.g. "jDialogdisk" for "disk".
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog" + resResource);

		// ok button is the default
		getRootPane().setDefaultButton(jButtonOk);

		// close on esc
		clpHead.addEscapeKeyListener(
			(JPanel) this.getContentPane(),
			new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						escapeKey_actionPerformed(e);
				}
			}
		);
	}


	/**************************************
	 *
	 * ClosePanel
	 *
	 **************************************/
	boolean tabClose() {
		// Returns true when there is no panel, otherwise the panel's closeCB result.
		boolean ret = true;
		if (tabPanel != null)
			ret = tabPanel.closeCB();
		return ret;

	}

	/**************************************
	 *
	 * Reload
	 *
	 **************************************/
	void tabReload() {

		// Only wizard mode restores the panel's data on cancel or close; otherwise this returns at
		// once.
		if(!wizard) return;

		if (tabPanel != null) {
			tabPanel.dataReload();
		}
		getRootPane().setDefaultButton(jButtonOk);
	}

	/**************************************
	 *
	 * Reset
	 *
	 **************************************/
	void tabReset() {

		// Only in wizard mode; OK calls this after the check has passed.
		if(!wizard) return;

		if (tabPanel != null) {
			tabPanel.dataReset();
		}
		getRootPane().setDefaultButton(jButtonOk);
	}

	/**************************************
	 *
	 * window events
	 *
	 **************************************/
	protected void processWindowEvent(WindowEvent e) {
		// window activated in wizard mode
		if (wizard && e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// ok button is the default
			getRootPane().setDefaultButton(jButtonOk);
		}
		// window closed with X
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Same order as Cancel and Escape: reload, close the panel, remove listeners outside
			// wizard mode, then dispose before the event goes on to the superclass.
			tabReload();
			tabClose();
			if (!wizard)	{ preDispose(); }
			dispose();
		}
		super.processWindowEvent(e);
	}

	// remove listeners before disposal
	private void preDispose() {
		clpHead.LOG(8, getClass().getName() + " :: " + "predispose");
		// Skipped on close in wizard mode; there saveData removes the listeners after saving.
		clpHead.removeAllListener((JPanel) this.getContentPane());
	}

	/**************************************
	 *
	 * ApplyBefore
	 *
	 **************************************/
	boolean applyBefore() {
		// Returns true when there is no panel, so OK and Apply go ahead.
		boolean ret = true;
		if (tabPanel != null)
			ret = tabPanel.applyBeforeCB();
		return ret;
	}

	/**************************************
	 *
	 * Listener
	 *
	 **************************************/
	// OK button
	void jButtonOk_actionPerformed(ActionEvent e) {
		// wait cursor while processing
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		// The finally block stops the wait cursor even when the check fails and the method returns
		// early, which leaves the dialog open.
		try {
			// ApplyBeforeCB()
			if (!applyBefore())	{ return; }

			selectedOK = true;

			tabReset();

			// Outside wizard mode the settings are saved now; in wizard mode only the disk detail
			// panel saves here, and the other panels wait for the caller's saveData.
			if(!wizard) {
				saveData(resName, resType);
			} else if(resResource.equals("diskdetail")) {
				// in wizard mode the disk detail panel saves immediately
				tabPanel.saveData(resName, resType);
			}

			tabClose();
		} finally {
			winCur.interrupt();
			winCur = null;
		}

		// Reached only when the check passed, since the early return skips it.
		if (!wizard)	{ preDispose(); }
		dispose();

	}

	// Cancel button
	void jButtonCancel_actionPerformed(ActionEvent e) {
		tabReload();
		tabClose();
		if (!wizard)	{ preDispose(); }

		dispose();
	}

	// Apply button
	void jButtonApply_actionPerformed(ActionEvent e) {
		// wait cursor while processing
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		// Apply keeps the dialog open; in wizard mode it only records acceptance.
		if (applyBefore())	{
			selectedOK = true;

			if (!wizard) {
				saveData(resName, resType);
				// Disabled after a save until something enables it again.
				jButtonApply.setEnabled(false);
			}
		}

		winCur.interrupt();
		winCur = null;
	}

	// esc key Listener
	void escapeKey_actionPerformed(KeyEvent e) {
		tabReload();
		tabClose();
		if (!wizard)	{ preDispose(); }

		dispose();
	}

	public void saveData(String name, String type) {
		if (tabPanel != null)	{ tabPanel.saveData(name, type); }

		// Because the close paths skip preDispose in wizard mode, listener removal happens here
		// instead.
		if (wizard)	{ preDispose(); }
	}

	// settings as text lines
	public ArrayList<String> getTextData() {
		// Delegates to the panel built in jbInit.
		return tabPanel.getTextData();
	}

	// whether anything was changed
	public boolean isChangedFlg() {
		return tabPanel.isChanged();
	}
}
