/*
 * Modal dialog that hosts a single TabResSelectMdMdc tab for a named resource and drives its
 * callbacks from OK, Apply, Cancel, Escape and window closing. Outside wizard mode, OK and Apply
 * write the tab's data through setCfgData, and every close path removes the head's listeners. In
 * wizard mode, OK calls the tab's dataReset, the cancelling paths call dataReload, and nothing is
 * written. Listener removal then happens only when a caller invokes setTuningData. isOK reports
 * whether OK or Apply passed validation.
 */
package gartavo;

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

public class PropResDetailSelectMdc extends JDialog {
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JButton jButtonApply = new JButton();
	/**
	 * The only tab; jbInit creates it with the wizard flag and passes it the Apply button, the
	 * head and the resource name and type through openCB.
	 */
	private TabResSelectMdMdc tabMdc = null;
	private CalnotiaHead clpHead = null;
	private String resourceName = null;
	private String resourceType = null;
	private boolean wizard = false;
	/**
	 * Set by a validated OK or Apply and never cleared afterwards, so a later Cancel still leaves
	 * isOK true.
	 */
	private boolean selectedOK = false;

	public PropResDetailSelectMdc(Dialog parent, CalnotiaHead head, String name, String type, boolean wiz) throws HeadlessException {
		super(parent);
		wizard = wiz;
		clpHead = head;
		resourceName = name;
		resourceType = type;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isOK() {
		return selectedOK;
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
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
		// Apply starts disabled; after a successful non-wizard apply this class disables it again.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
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
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1,  BorderLayout.CENTER);
		tabMdc = new TabResSelectMdMdc(wizard);
		jTabbedPane1.add(tabMdc, "Mirror Disk Connect");
		tabMdc.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
	}

	private void init(){
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
	}

	/**
	 * Starts true and ANDs in each tab's closeCB result; with the single tab it equals that
	 * result.
	 */
	boolean tabClose(){
		boolean ret = true;
		ret &= tabMdc.closeCB();
		return ret;
	}

	/**
	 * Wizard mode only: on the cancelling paths it asks the tab to reload its data and makes OK
	 * the default button again.
	 */
	void tabReload(){
		if(wizard == true){
			tabMdc.dataReload();
			getRootPane().setDefaultButton(jButtonOk);
		}
	}

	/**
	 * Wizard mode only: on a validated OK it asks the tab to reset its data and makes OK the
	 * default button again.
	 */
	void tabReset(){
		if(wizard == true){
			tabMdc.dataReset();
			getRootPane().setDefaultButton(jButtonOk);
		}
	}
	protected void processWindowEvent(WindowEvent e){
		if (wizard == true){
			if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
				getRootPane().setDefaultButton(jButtonOk);
			}
		}
		// Closing from the window frame follows the same steps as Cancel: reload, close callback,
		// listener removal outside wizard mode, then dispose.
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			tabReload();
			tabClose();
			if (wizard == false){
				preDispose();
			}
			dispose();
		}
		super.processWindowEvent(e);
	}

	private void preDispose(){
		clpHead.LOG(8, "predispose");
		clpHead.removeAllListener((JPanel)getContentPane());
	}
	/**
	 * Steps in order: validate through applyBeforeCB, mark success, reset in wizard mode or write
	 * otherwise, then run the close callback. A failed validation returns early, so the finally
	 * block still stops the wait cursor and the dialog stays open.
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try{
			if (applyBefore() == false){
				return;
			}
			selectedOK = true;
			tabReset();
			if (wizard == false){
				setTuningData(resourceName, resourceType);
			}
			tabClose();
		}finally{
			winCur.interrupt();
			winCur = null;
		}
		// This comes after the finally block, so listeners are removed and the dialog is disposed
		// only on the success path; the early return skips both.
		if (wizard == false){
			preDispose();
		}
		dispose();
	}

	boolean applyBefore(){
		boolean ret = true;
		ret &= tabMdc.applyBeforeCB();
		return ret;
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		tabReload();
		tabClose();
		if (wizard == false){
			preDispose();
		}
		dispose();
	}

	void jButtonApply_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		// Unlike OK, Apply keeps the dialog open; in wizard mode a passing validation only sets
		// selectedOK.
		if(applyBefore() == true){
			selectedOK = true;
			if(wizard == false){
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
		if (wizard == false){
			preDispose();
		}
		dispose();
	}

	/**
	 * Writes the tab's data for the given name and type; in wizard mode it also removes the head's
	 * listeners, the only place in this class where that happens for a wizard dialog.
	 */
	public void setTuningData(String name, String type) {
		tabMdc.setCfgData(name, type);
		if(wizard == true){
			preDispose();
		}
	}
}
