/*
 * Builds a modal property dialog for a server group with an information tab and a server-group
 * tab, both given the Apply button and the group name through openCB. Ok and Apply save in two
 * phases: both tabs are checked with applyBeforeCB, and applyCB runs only if both pass. Cancel,
 * Escape and the window close button all go through cancel, which closes only when both tabs'
 * closeCB agree. The constructor stores the head and name before jbInit builds the layout and init
 * sets the labels and the Escape handler.
 */
package calnotia;

import zalmenia.TabSvgInfo;
import zalmenia.TabSvgSvg;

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

public class PropServerGroupName extends JDialog
{
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	
	/**
	 * Both tabs are created during field initialization, before the constructor body runs, so they
	 * exist when jbInit adds them.
	 */
	private TabSvgInfo tabInfo = new TabSvgInfo(false);
	private TabSvgSvg tabSvg = new TabSvgSvg(false);

	private CalnotiaHead clpHead = null;
	/**
	 * The server group name given to both tabs and passed to the localized dialog title.
	 */
	private String svrName = null;

	public PropServerGroupName( Frame frame, CalnotiaHead head, String name )
		throws HeadlessException
	{
		super(frame);

		clpHead = head;
		svrName = name;

		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public PropServerGroupName( Dialog dialog, CalnotiaHead head, String name )
		throws HeadlessException
	{
		super(dialog);

		clpHead = head;
		svrName = name;

		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		setModal(true);
		// The title first comes from the head's current menu selection; init then sets the
		// "jDialog" label with svrName.
		setTitle(clpHead.getWinMenu().getSelectionName() + " properties");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonOk_actionPerformed(e);
				}
			}
		);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonCancel_actionPerformed(e);
				}
			}
		);
		// Apply starts disabled; the tabs can enable it through the button passed in openCB.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonApply_actionPerformed(e);
				}
			}
		);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize( clpHead.getClpData().getPopupSize( clpHead ) );
		setResizable(true);
		setMinimumSize( clpHead.getClpData().getPopupSizeMin( clpHead ) );
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);

		jTabbedPane1.add(tabInfo, "Information");
		jTabbedPane1.add(tabSvg, "Server Group");
		tabInfo.openCB( jButtonApply, clpHead, svrName, null, null );
		tabSvg.openCB( jButtonApply, clpHead, svrName, null, null );
	}

	private void init()
	{
		//--- i18n ----------------------------------------------------------------- start
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog", svrName);
		//--- i18n ----------------------------------------------------------------- end

		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener(
			(JPanel)this.getContentPane(),
			new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
						escapeKey_actionPerformed(e);
				}
			}
		);
	}

	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			// Returning before super keeps the window open when a tab refuses to close.
			if (cancel() == false)
				return;
		}
		super.processWindowEvent(e);
	}

	boolean cancel()
	{
		// The &= operator runs both closeCB calls even when the first one returns false.
		boolean ret = tabInfo.closeCB();
		ret &= tabSvg.closeCB();
		if (ret == false)
			return ret;

		//removeAllListener
		preDispose();

		dispose();

		return ret;
	}

	private void preDispose()
	{
		// removeAllListener
		clpHead.removeAllListener(( JPanel )this.getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		// The finally block stops the wait cursor on both paths; when validation fails the dialog
		// stays open.
		try {
			if (apply() == false)
				return;
		} finally {
			winCur.interrupt();
			winCur = null;
		}
		//removeAllListener
		preDispose();
		dispose();
	}

	boolean apply()
	{
		boolean ret = tabInfo.applyBeforeCB();
		ret &= tabSvg.applyBeforeCB();
		if (ret == false)
			return ret;

		// applyCB results are not checked, so apply returns true once both tabs have passed
		// validation.
		tabInfo.applyCB();
		tabSvg.applyCB();
		return true;
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}

	void jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		if (apply() == true)
		{
			// After a failed apply, the button stays enabled so the user can retry.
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
