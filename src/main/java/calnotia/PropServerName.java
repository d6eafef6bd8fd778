/*
 * A modal, resizable properties dialog for one server, named by svrName, that hosts several tab
 * panels and drives them through one shared lifecycle. Each tab is created, added and opened with
 * openCB, which receives the Apply button. Tabs not suited to the platform or edition are then
 * removed and their fields nulled, so a null field means an absent tab. Ok and Apply call apply,
 * which runs applyBeforeCB on every present tab and then applyCB only if all of them passed.
 * Cancel, Escape and window closing call cancel, which closes the dialog only if every present
 * tab's closeCB agrees.
 */
package calnotia;

import mivirex.TabSvrHba;
import mivirex.TabSvrIFDiskLockout;
import mivirex.TabSvrIFIpmi;
import mivirex.TabSvrIFIpmiA20X0b;
import mivirex.TabSvrIFPciSlotClose;
import mivirex.TabSvrIFWarning;
import mivirex.TabSvrInfo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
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

public class PropServerName extends JDialog
{
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	/**
	 * Always present; built in the constructor before jbInit because jbInit adds it and calls its
	 * openCB.
	 */
	private TabSvrInfo tabInfo = null;
	private TabSvrIFWarning tabIFWar = null;
	private TabSvrIFIpmi tabIFIpmi = null;
	private TabSvrIFIpmiA20X0b tabIFIpmiA20X0b = null;
	private TabSvrIFDiskLockout tabIFLock = null;
	private TabSvrIFPciSlotClose tabIFPciSlotClose = null;
	private TabSvrHba tabHba = null;
 
	private CalnotiaHead clpHead = null;
	private String svrName = null;

	/**
	 * Set only by the Dialog-owner constructor and read in apply; the Frame-owner constructor
	 * leaves it null.
	 */
	private String typeWiz = null;
	
	public PropServerName(Frame parent, CalnotiaHead head, String name) throws HeadlessException
	{
		super(parent);
		clpHead = head;
		svrName = name;
		tabInfo = new TabSvrInfo(false, clpHead);
		try {
			jbInit();
			init();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public PropServerName(Dialog parent, CalnotiaHead head, String name, String type) throws HeadlessException 
	{
		super(parent);
		clpHead = head;
		svrName = name;
		typeWiz = type;
		
		tabInfo = new TabSvrInfo(false, clpHead);
		try {
			jbInit();
			init();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		this.setModal(true);
		this.setResizable(false);
		// Default title built from the current menu selection; init later passes the dialog and
		// svrName to CalnotiaI18N.
		this.setTitle(clpHead.getWinMenu().getSelectionName() + " properties");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		// Apply starts disabled; the tabs receive this button through openCB, and a successful
		// Apply disables it again.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonApply_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		// Size comes from the shared data object, and setResizable(true) below overrides the false
		// set above.
		jTabbedPane1.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		this.setResizable(true);
		this.setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		jTabbedPane1.add(tabInfo, "Information");
		tabInfo.openCB(jButtonApply, clpHead, svrName, null, null);		
	}

	/**
	 * Every candidate tab is first created and opened, then pruned. On Windows an HBA tab is
	 * added, and the standard edition drops warning and Ipmi. Elsewhere the three extra tabs are
	 * added. The standard edition drops warning, Ipmi and lockout; RFHASTD drops warning; Solaris
	 * drops lockout; without BMCA20X0b both high-end tabs go. Each removed field is set to null so
	 * apply, cancel and preDispose skip it.
	 */
	private void init()
	{
		tabIFWar = new TabSvrIFWarning(false);
		jTabbedPane1.add(tabIFWar, "Warning Light I/F");
		tabIFWar.openCB(jButtonApply, clpHead, svrName,null, null);

		tabIFIpmi = new TabSvrIFIpmi(false); 
		jTabbedPane1.add(tabIFIpmi, "Ipmi");
		tabIFIpmi.openCB(jButtonApply, clpHead, svrName,null, null);

		if (clpHead.isWindowsServer()) {
			tabHba = new TabSvrHba(false);
			jTabbedPane1.add(tabHba, "HBA");
			tabHba.openCB(jButtonApply, clpHead, svrName,null, null);
		} else {
			//Ipmi (High-End Server Option)
			tabIFIpmiA20X0b = new TabSvrIFIpmiA20X0b(false); 
			jTabbedPane1.add(tabIFIpmiA20X0b, "Ipmi (High-End Server Option)");
			tabIFIpmiA20X0b.openCB(jButtonApply, clpHead, svrName, null, null);
		
			tabIFLock = new TabSvrIFDiskLockout(false); //Disk I/O Lockout
			jTabbedPane1.add(tabIFLock, "Disk I/O Lockout");
			tabIFLock.openCB(jButtonApply, clpHead, svrName,null, null);
		
			tabIFPciSlotClose = new TabSvrIFPciSlotClose(false); //Disk I/O Lockout (High-End Server Option)
			jTabbedPane1.add(tabIFPciSlotClose, "Disk I/O Lockout (High-End Server Option)");
			tabIFPciSlotClose.openCB(jButtonApply, clpHead, svrName, null, null);
			
			if (clpHead.isStandard()) {
				jTabbedPane1.remove(tabIFWar);
				jTabbedPane1.remove(tabIFIpmi);
				jTabbedPane1.remove(tabIFLock);
				tabIFWar = null;
				tabIFIpmi = null;
				tabIFLock = null;
			}
		}
		
		//ラベル設定
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		if (clpHead.isWindowsServer()) {
			CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane3");
			if (clpHead.isStandard()) {
				jTabbedPane1.remove(tabIFWar);
				jTabbedPane1.remove(tabIFIpmi);
				tabIFWar = null;
				tabIFIpmi = null;
			}
		} else {
			CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
			if (clpHead.isRFHASTD()) {
				jTabbedPane1.remove(tabIFWar);
				tabIFWar = null;
			}
			if (clpHead.isSolaris()) {
				jTabbedPane1.remove(tabIFLock);
				tabIFLock = null;
			}
			
			if (!clpHead.isBMCA20X0b()) {
				jTabbedPane1.remove(tabIFIpmiA20X0b);
				tabIFIpmiA20X0b = null;
				jTabbedPane1.remove(tabIFPciSlotClose);
				tabIFPciSlotClose = null;
			}
		}
		// The dialog title is localised with the server name as an argument.
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog", svrName);

		this.getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
	}

	/**
	 * Closing the window goes through cancel; if any tab refuses, the event is not passed on and
	 * the dialog stays open.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			if (!cancel())
			{
				return;
			}
		}
		super.processWindowEvent(e);
	}

	boolean cancel()
	{
		// &= does not short-circuit, so every present tab's closeCB runs even after one returns
		// false; the dialog is disposed only when all return true.
		boolean ret = tabInfo.closeCB();
		if (tabIFWar != null) ret &= tabIFWar.closeCB();
		if (tabIFIpmi != null) ret &= tabIFIpmi.closeCB();
		if (tabIFIpmiA20X0b != null) ret &= tabIFIpmiA20X0b.closeCB();
		if (tabIFLock != null) ret &= tabIFLock.closeCB();
		if (tabHba != null) ret &= tabHba.closeCB();
		if (tabIFPciSlotClose != null) ret &= tabIFPciSlotClose.closeCB();
		if (!ret) {
			return ret;
		}
		preDispose();
		dispose();
		return ret;
	}

	/**
	 * Detaches listeners from the tab panels and from the content pane, including the Escape
	 * listener added in init.
	 */
	private void preDispose()
	{
		clpHead.removeAllListener(tabIFWar);
		clpHead.removeAllListener(tabIFIpmi);
		clpHead.removeAllListener(tabIFIpmiA20X0b);
		clpHead.removeAllListener(tabIFLock);
		clpHead.removeAllListener(tabHba);
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}
	
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		// The wait cursor thread is interrupted in finally, so it stops whether apply fails,
		// throws or succeeds; on failure the dialog stays open.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {
			if (!apply()) {
				return;
			}
		} finally {
			winCur.interrupt();
			winCur = null;
		}
		preDispose();
		dispose();
	}

	/**
	 * Two phases: every present tab's applyBeforeCB runs (again without short-circuit), and
	 * applyCB runs on all of them only if every check passed, so no tab commits while another
	 * tab's check has failed.
	 */
	boolean apply()
	{
		boolean ret = tabInfo.applyBeforeCB();
		if (tabIFWar != null) ret &= tabIFWar.applyBeforeCB();
		if (tabIFIpmi != null) ret &= tabIFIpmi.applyBeforeCB();
		if (tabIFIpmiA20X0b != null) ret &= tabIFIpmiA20X0b.applyBeforeCB();
		if (tabIFLock != null) ret &= tabIFLock.applyBeforeCB();
		if (tabHba != null) ret &= tabHba.applyBeforeCB();
		if (tabIFPciSlotClose != null) ret &= tabIFPciSlotClose.applyBeforeCB();
		if (!ret) return ret;

		tabInfo.applyCB();
		if (tabIFWar != null) tabIFWar.applyCB();
		if (tabIFIpmi != null) tabIFIpmi.applyCB();
		if (tabIFIpmiA20X0b != null) tabIFIpmiA20X0b.applyCB();
		if (tabIFLock != null) tabIFLock.applyCB();
		if (tabHba != null) tabHba.applyCB();
		if (tabIFPciSlotClose != null) tabIFPciSlotClose.applyCB();
		
		if (clpHead.isLinuxServer() && typeWiz != null){
			
		}
		
		return true;
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}

	/**
	 * Apply keeps the dialog open and disables the button only when apply succeeds, so a failed
	 * apply can be retried.
	 */
	void jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		if (apply()) {
			jButtonApply.setEnabled(false);
		}
		winCur.interrupt();
		winCur = null;
	}

	void escapeKey_actionPerformed(KeyEvent e)
	{
		cancel();
	}
}
