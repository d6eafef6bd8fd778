/*
 * Shows a modal, resizable dialog with two tabs, TabClusJraResourceCommonParam and
 * TabClusJraResourceWlParam. Both are kept in the tabs list, which every bulk operation walks in
 * insertion order. Each tab receives the shared Apply button through openCB. OK validates all
 * tabs, saves all tabs and then closes; Apply does the same without closing. Cancel, Escape and
 * the close box go through cancel(), where any tab can veto closing.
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
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PropClusJraResource extends JDialog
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
	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	/**
	 * Holds the tabs in the order they were added, common first; validation, saving and closing
	 * all iterate it, and cancel() empties it once the dialog closes.
	 */
	private ArrayList<TabClusJraResourceParam> tabs
		= new ArrayList<TabClusJraResourceParam>();

	private TabClusJraResourceParam tabCommon = null;

	private TabClusJraResourceParam tabLogic = null;

	private CalnotiaHead clpHead = null;

	private boolean wizard = false;

	public PropClusJraResource(Dialog parent, CalnotiaHead head, boolean wiz)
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

		// Tab titles come from the bundle, keyed by this class's name; init fetches the same
		// bundle again for the dialog and buttons.
		ResourceBundle rb = clpHead.getI18N(RES_JRA);
		tabCommon = new TabClusJraResourceCommonParam(wizard);
			jTabbedPane1.addTab(CalnotiaI18N.getLabel(rb,this.getClass().toString(),"tabTitleCommon"),
									tabCommon);
		// Each tab is registered in tabs right after it is added to the pane, so list order
		// matches tab order.
		tabs.add(tabCommon);
		tabCommon.openCB(jButtonApply, clpHead, null, null, null);

		tabLogic = new TabClusJraResourceWlParam(wizard);
			jTabbedPane1.addTab(CalnotiaI18N.getLabel(rb,this.getClass().toString(),"tabTitleLogic"),
									tabLogic);
		tabs.add(tabLogic);
		tabLogic.openCB(jButtonApply, clpHead, null, null, null);

		jPanelSetting.add(jTabbedPane1);

		getContentPane().setLayout(borderLayout1);
		setModal(true);
		setResizable(true);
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
	 * Stops at the first tab whose closeCB returns false and returns false without asking later
	 * tabs or disposing. Example: if the common tab refuses, the logic tab's closeCB is never
	 * called. When all agree, the list is cleared before dispose, so later calls find no tabs.
	 */
	boolean cancel()
	{
		for (int i=0; i<tabs.size(); i++) {
			if (!tabs.get(i).closeCB()) return false;
		}
		tabs.clear();
		dispose();
		return true;
	}
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Returning on a veto keeps WINDOW_CLOSING from reaching the superclass close
			// handling.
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
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {

			// If validation fails, the finally block still stops the wait cursor and the return
			// skips both saving and closing.
			if (!applyBefore()) return;

			saveData();

		} finally {
			winCur.interrupt();
			winCur = null;
		}

		cancel();
	}
	/**
	 * Returns false at the first tab that fails applyBeforeCB, so later tabs are not validated; an
	 * empty list returns true.
	 */
	boolean applyBefore()
	{
		boolean ret = true;
		for (int i=0; i<tabs.size(); i++) {
			if (!tabs.get(i).applyBeforeCB()) return false;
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

		// Tabs are saved only when every tab validated; Apply is then disabled.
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
		// Saves each tab in list order; applyCB gives no result to check here.
		for (int i=0; i<tabs.size(); i++) {
			tabs.get(i).applyCB();
		}
	}
}
