/*
 * Shows a modal dialog that hosts one settings tab and passes its buttons through to that tab's
 * callbacks. The wizard flag, the string map and the save flag from the caller are handed to the
 * tab when it is built. applyBeforeCB decides whether OK or Apply may go ahead, applyCB commits
 * the tab's values, and closeCB can stop the dialog from closing. Once the dialog is closed, the
 * caller reads isSelectedOK, getVm and getSaveflg, and the last two return the tab's current
 * values. In wizard mode OK closes without calling applyCB, and Apply does nothing.
 */
package lanlera;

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
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropClusRecoveryVmSetting extends JDialog
{
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JButton jButtonApply = new JButton();
	/**
	 * Created in jbInit, so it is null until jbInit has run; applyBefore checks for null, but the
	 * other methods use it directly.
	 */
	public TabClusRecoveryVmSettingParam tabParam = null;

	/**
	 * Passed to the tab unchanged; getVm returns the tab's map, not this field.
	 */
	private HashMap<String, String> BKVm = null;
	private boolean isSaveFlg;

	private CalnotiaHead clpHead = null;
	private boolean wizard = false;
	private boolean selectedOk = false;

	public PropClusRecoveryVmSetting(Dialog parent, CalnotiaHead head,
			boolean wiz, HashMap<String, String> inVm, boolean inFlg)
			throws HeadlessException
	{
		super(parent);
		this.clpHead = head;
		this.wizard = wiz;
		this.BKVm = inVm;
		// The fields must be set before jbInit, because jbInit builds the tab from wizard, BKVm
		// and isSaveFlg. If either init step throws, the stack trace is printed and the dialog
		// stays partly built.
		this.isSaveFlg = inFlg;
		try
		{
			jbInit();
			init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// isSelectedOK
	public boolean isSelectedOK()
	{
		return this.selectedOk;
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		getContentPane().setLayout(borderLayout1);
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
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(570, 380));
		// Apply starts disabled and is handed to the tab through openCB below; this class disables
		// it again after a successful apply.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonApply_actionPerformed(e);
			}
		});
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Disk resource tuning properties");
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);

		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		// The tab is built here, not in a field initializer, because it needs the constructor
		// arguments stored above.
		tabParam = new TabClusRecoveryVmSettingParam(this.wizard, this.BKVm, this.isSaveFlg);
		jTabbedPane1.add(tabParam, "Behavior");

		tabParam.openCB(jButtonApply, clpHead, null, null, null);
	}

	private void init()
	{
		// clpHead must not be null. The texts set in jbInit are replaced with bundle entries
		// looked up by class name and component key.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");

		this.getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel) getContentPane(),
				new KeyAdapter()
				{
					public void keyPressed(KeyEvent e)
					{
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						{
							escapeKey_actionPerformed(e);
						}
					}
				});
	}

	/**
	 * closeCB can veto the close: when it returns false, the dialog is not disposed and false is
	 * passed back to the caller.
	 */
	boolean cancel()
	{
		boolean ret = false;
		ret = tabParam.closeCB();
		if (!ret)
		{
			return ret;
		}
		this.dispose();
		return ret;
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// A refused close returns before super.processWindowEvent, so the window stays open.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			if (!cancel()) return;
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			tabParam.setFocus();
		}
		super.processWindowEvent(e);
	}

	public void preDispose()
	{
		// Removes the listeners that clpHead attached to the content pane, including the Escape
		// handler from init.
		clpHead.LOG(8, this.getClass().getName() + " :: " + "predispose");
		clpHead.removeAllListener((JPanel) getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e)
	{
		// The wait cursor is stopped in the finally block, so it also stops when applyBefore fails
		// and the method returns early.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try
		{
			if (!applyBefore())
			{
				// After a failed check the dialog stays open and nothing is logged.
				return;
			}

			// selectedOk is set before the test below, so the test depends on wizard alone:
			// outside wizard mode the tab's values are committed before closing.
			selectedOk = true;

			if (!wizard && selectedOk)
			{
				setTuningData();
			}

		}
		finally
		{
			winCur.interrupt();
			winCur = null;
		}
		clpHead.LOG(4, "ok action");
		// Closing still goes through closeCB, which can keep the dialog open even though
		// selectedOk is already true.
		cancel();
	}

	boolean applyBefore()
	{
		// With no tab there is nothing to check and the result is true; otherwise the result is
		// whatever applyBeforeCB returns.
		boolean ret = true;

		if (tabParam != null)
		{
			ret = true & tabParam.applyBeforeCB();
		}
		return ret;
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}

	void jButtonApply_actionPerformed(ActionEvent e)
	{
		if (wizard)
		{
			return;
		}
		// Unlike OK, there is no try/finally here, and the dialog stays open after a successful
		// apply.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		if (applyBefore())
		{
			selectedOk = true;
			setTuningData();
			jButtonApply.setEnabled(false);
		}
		winCur.interrupt();
		winCur = null;
	}

	void escapeKey_actionPerformed(KeyEvent e)
	{
		cancel();
	}

	private void setTuningData()
	{
		tabParam.applyCB();
	}

	public String[] getTarget()
	{
		return null;
	}

	/**
	 * Delegates to the tab, so the result reflects any edits made in it.
	 */
	public HashMap<String, String> getVm()
	{
		return tabParam.getVm();
	}

	public boolean getSaveflg()
	{
		return tabParam.getSaveflg();
	}
}
