/*
 * Shows a modal dialog around a single TabClusJraLogParam panel and forwards its buttons to the
 * panel's callbacks: openCB on build, applyBeforeCB to validate, applyCB to save and closeCB
 * before closing. OK validates, saves and then closes through cancel(). Apply validates and saves
 * but keeps the dialog open. Cancel, Escape and the window close box all go through cancel(),
 * where the panel can veto closing by returning false from closeCB.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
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

public class PropClusJraLog extends JDialog
{
	private static final String RES_JRA
		= "calnotia.resource.calnotia_jra";

	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanelSetting = new JPanel();
	private JPanel jPanelOperation = new JPanel();

	private TabClusJraLogParam propParam = null;

	private CalnotiaHead clpHead = null;

	private boolean wizard = false;

	/**
	 * jbInit must run before init, since init localizes the buttons and hooks keys onto the
	 * content pane that jbInit filled; any exception is printed, not rethrown.
	 */
	public PropClusJraLog(Dialog parent, CalnotiaHead head,boolean wiz)
		throws HeadlessException
	{
		super(parent);
		clpHead = head;
		wizard = wiz;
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

		// Apply starts disabled; the panel receives this button through openCB further down.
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

		propParam = new TabClusJraLogParam(wizard);
		jPanelSetting.add(propParam);
		propParam.openCB(jButtonApply, clpHead, null,null,null);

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

		this.getRootPane().setDefaultButton(jButtonOk);

		// Escape anywhere in the content pane is routed to cancel(), the same path as the Cancel
		// button.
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
	 * Asks the panel through closeCB whether it may close; false leaves the dialog open and is
	 * returned to the caller, true disposes it.
	 */
	boolean cancel()
	{
		boolean ret = false;
		ret = propParam.closeCB();
		if(!ret) return ret;
		dispose();
		return ret;
	}
	protected void processWindowEvent(WindowEvent e)
	{
		// Returning early when cancel() refuses keeps the superclass from applying its close
		// handling, so the dialog stays up.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (!cancel()) return;
		}
		super.processWindowEvent(e);
	}
	public void preDispose()
	{
		// Logs at level 8, then has the head object remove the listeners on the content pane.
		clpHead.LOG(8,getClass().getName()
						+" :: "+"predispose");
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		// The finally block stops the wait cursor even when validation fails and the method
		// returns early; in that case nothing is saved and the dialog stays open.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try{
			if (!applyBefore()) return;
			saveData();
		}finally {
			winCur.interrupt();
			winCur = null;
		}
		cancel();
	}
	boolean applyBefore()
	{
		boolean ret = true;
		if (propParam != null) {
			// ret starts true, so the result is the panel's own answer, or true when there is no
			// panel.
			ret &= propParam.applyBeforeCB();
		}
		return ret;
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}
	void jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		// Apply is disabled again only after a successful validate and save; a failed validation
		// leaves it enabled.
		if (applyBefore()) {
			saveData();
			jButtonApply.setEnabled(false);
		}
		winCur.interrupt();
		winCur = null;
	}
	void escapeKey_actionPerformed(KeyEvent e)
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
