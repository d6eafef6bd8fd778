/*
 * Shows a modal dialog that hosts one load-balancer settings panel and drives it through its
 * callbacks: openCB when built, applyBeforeCB to validate, applyCB to save and closeCB before
 * closing. The constructor index picks the panel class. For the BigIP index, the server OS
 * reported by the head object picks between two variants. OK validates, saves and closes, while
 * Apply validates and saves but stays open. Cancel, Escape and the window close box all go through
 * cancel(), which lets the panel veto the close.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import privelia.TabClusJraLbWinBigIPParam;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class PropClusJraLb extends JDialog
{
	private static final String RES_JRA
		= "calnotia.resource.calnotia_jra";


	/**
	 * Index value that selects the BigIP panel variants instead of the plain parameter panel;
	 * jbInit compares BPINDEX against it.
	 */
	private static final int BIGIPINDEX		= 4;

	/**
	 * Set by the constructor before jbInit runs, because jbInit reads it to choose which panel to
	 * build.
	 */
	private int				BPINDEX;


	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanelSetting = new JPanel();
	private JPanel jPanelOperation = new JPanel();

	private TabClusJraLbBigIPParamSubPanel propParam = null;

	private CalnotiaHead clpHead = null;

	private boolean wizard = false;

	protected Component parent = null;
	/**
	 * jbInit builds the components and init then localizes them and wires keys, so the order
	 * matters; an exception from either is printed and the dialog is left as far as it got.
	 */
	public PropClusJraLb(Dialog parent, CalnotiaHead head,boolean wiz, int index)
		throws HeadlessException
	{
		super(parent);
		clpHead = head;
		wizard = wiz;
		BPINDEX=index;
		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{


		
		jButtonOk.setText("Ok");
		
		jButtonOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOk_actionPerformed(e);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});

		// Apply starts disabled; the button is handed to the panel through openCB and is disabled
		// again after each successful apply.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonApply_actionPerformed(e);
			}
		});

		jPanelOperation.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanelOperation.add(jButtonOk, null);
		jPanelOperation.add(jButtonCancel, null);
		jPanelOperation.add(jButtonApply, null);
		

		
// Example: index 4 on a Linux server gives TabClusJraLbBigIPParam, and on a Windows server
// TabClusJraLbWinBigIPParam; any other index gives TabClusJraLbParam whatever the OS.
if (BPINDEX!=BIGIPINDEX) {
	propParam= new TabClusJraLbParam(wizard);
}else if (clpHead.isLinuxServer()){
	propParam= new TabClusJraLbBigIPParam(wizard);
}else if (clpHead.isWindowsServer()){
	propParam= new TabClusJraLbWinBigIPParam(wizard);
}
jPanelSetting.add(propParam);
// The panel receives the Apply button and the head object here; the three remaining arguments are
// passed as null.
propParam.openCB(jButtonApply,clpHead,null,null,null);

		getContentPane().setLayout(borderLayout1);
		setModal(true);
		setResizable(false);
		setTitle("");
		getContentPane().add(jPanelSetting, BorderLayout.NORTH);
		getContentPane().add(jPanelOperation, BorderLayout.SOUTH);
	}
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N(RES_JRA);
		CalnotiaI18N.setBundle(this,rb,this.getClass().toString(),"jDialog");
		CalnotiaI18N.setBundle(jButtonApply,rb,this.getClass().toString(),"jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel,rb,this.getClass().toString(),"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");

		// Pressing Enter in the dialog triggers OK.
		this.getRootPane().setDefaultButton(jButtonOk);

		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
	}
	/**
	 * Disposes and returns true only when the panel agrees through closeCB; a false answer keeps
	 * the dialog open. With no panel, ret stays false and the dialog is not disposed.
	 */
	private boolean cancel()
	{
		boolean ret = false;
		if (this.propParam != null) {
			ret = propParam.closeCB();
		}
		if (!ret) return ret;

		dispose();

		return ret;
	}
	protected void processWindowEvent(WindowEvent e)
	{
		// Returning before the superclass call when cancel() refuses keeps the default close
		// handling from running, so a vetoed close leaves the dialog shown.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (!cancel()) return;
		}
		super.processWindowEvent(e);
	}
	public void preDispose()
	{
		clpHead.LOG(8,getClass().getName()
						+" :: "+"predispose");

		clpHead.removeAllListener((JPanel)this.getContentPane());

	}
	private void jButtonOk_actionPerformed(ActionEvent e)
	{

		// The finally block stops the wait cursor on every path, including the early return when
		// validation fails; cancel() is reached only after a successful save.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {

			if (!applyBefore()) return;

			saveData();

		} finally {
			winCur.interrupt();
			winCur = null;
		}

		cancel();
	}
	private boolean applyBefore()
	{
		boolean ret = true;
		if (propParam != null) {
			// ret starts true, so with no panel validation passes, and with a panel the result is
			// exactly the answer of applyBeforeCB.
			ret &= propParam.applyBeforeCB();
		}

		return ret;
	}
	private void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}
	private void jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		// Apply disables itself only after validation and save succeed; on failure it stays
		// enabled so the user can try again.
		if (applyBefore()) {
			saveData();

			jButtonApply.setEnabled(false);
		}

		winCur.interrupt();
		winCur = null;
	}
	private void escapeKey_actionPerformed(KeyEvent e)
	{
		cancel();
	}
	private void saveData()
	{
		if (propParam != null) {
			propParam.applyCB();
		}
	}
}
