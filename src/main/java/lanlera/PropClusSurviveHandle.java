/*
 * Shows a modal dialog with three checkboxes, each tied to a cluster property under
 * cluster/survive/: rscact, rscdeact and monitor. When the dialog opens, each box is checked only
 * if its property equals "1". OK and Apply write "1" or "0" for all three properties, and clicking
 * any box enables Apply. Cancel, Escape and the window's close button dispose the dialog without
 * writing anything. The wizard flag only affects Apply, which does nothing in wizard mode.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropClusSurviveHandle extends JDialog
{
	private static final long serialVersionUID = 1L;
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private Border border2;
	private JPanel jPanelConf = new JPanel();
	/**
	 * Four rows: the explanation label followed by the three checkboxes.
	 */
	private GridLayout gridLayout = new GridLayout(4,1);
	private JLabel jLableContext = new JLabel();
	private JCheckBox jCheckBoxRscact = new JCheckBox();
	private JCheckBox jCheckBoxRscdeact = new JCheckBox();
	private JCheckBox jCheckBoxMonitor = new JCheckBox();
	/**
	 * Shared by all three checkboxes. setSelected does not fire action events, so loading the
	 * values in readJCheckBoxData leaves Apply disabled.
	 */
	private ActionListener jCheckBoxActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			jButtonApply.setEnabled(true);
		}
	};
	/**
	 * Set in init from clpHead, so it is null until init runs. It is used for both reading and
	 * saving.
	 */
	private CalnotiaCfgClus ctClus = null;
	private static final String PATH_SURVIVE = "cluster/survive/";  
	private static final String PATH_RSCACT = "cluster/survive/rscact";
	private static final String PATH_RSCDEACT = "cluster/survive/rscdeact";
	private static final String PATH_MONITOR = "cluster/survive/monitor";
	
	private CalnotiaHead clpHead = null;
	private boolean wizard = false;
	private boolean selectedOk = false;

	public PropClusSurviveHandle(Dialog parent,
		CalnotiaHead head, boolean wiz)
		throws HeadlessException
	{
		super(parent);
		this.clpHead = head;
		this.wizard = wiz;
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
		// The 25-pixel left inset indents the checkboxes under the label.
		border2 = BorderFactory.createEmptyBorder(5, 25, 5, 5);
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
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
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
		// The FlowLayout wrapper keeps the grid at its preferred size in the top-left corner
		// instead of stretching it across the tab.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jTabbedPane1.add(panel);
		panel.add(jPanelConf);
		jPanelConf.setLayout(gridLayout);
		jPanelConf.add(jLableContext);
		jCheckBoxRscact.setBorder(border2);
		jCheckBoxRscact.addActionListener(jCheckBoxActionListener);
		jCheckBoxRscdeact.setBorder(border2);
		jCheckBoxRscdeact.addActionListener(jCheckBoxActionListener);
		jCheckBoxMonitor.setBorder(border2);
		jCheckBoxMonitor.addActionListener(jCheckBoxActionListener);
		jPanelConf.add(jCheckBoxRscact);
		jPanelConf.add(jCheckBoxRscdeact);
		jPanelConf.add(jCheckBoxMonitor);
		
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
	}

	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(jLableContext, rb, getClass().toString(), "jLableContext");
		CalnotiaI18N.setBundle(jCheckBoxRscact, rb, getClass().toString(), "jCheckBoxRscact");
		CalnotiaI18N.setBundle(jCheckBoxRscdeact, rb, getClass().toString(), "jCheckBoxRscdeact");
		CalnotiaI18N.setBundle(jCheckBoxMonitor, rb, getClass().toString(), "jCheckBoxMonitor");

		// Moves focus to the first checkbox each time the dialog is shown.
		this.addComponentListener(new ComponentAdapter(){
		      public void componentShown(ComponentEvent e){
		    	  jCheckBoxRscact.requestFocus();
		      }
		});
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
		// The cluster configuration must be fetched before readJCheckBoxData runs, because that
		// method reads through ctClus.
		ctClus = clpHead.getCfgCluster();
		readJCheckBoxData();
	}

	/**
	 * Always closes and reports true; there is no veto here.
	 */
	boolean cancel()
	{
		dispose();
		return true;
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// After disposing, the event still goes on to the superclass.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
		}
		super.processWindowEvent(e);
	}

	public void preDispose()
	{
		// Removes the listeners that clpHead attached to the content pane, including the Escape
		// handler.
		clpHead.LOG(8, this.getClass().getName() + " :: " + "predispose");
		clpHead.removeAllListener((JPanel) getContentPane());
	}

	/**
	 * Unlike Apply, OK saves in wizard mode too, and then closes the dialog.
	 */
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try
		{
			if (!applyBefore())
			{
				return;
			}

			selectedOk = true;

			saveJCheckBoxData();

		}
		finally
		{
			winCur.interrupt();
			winCur = null;
		}
		clpHead.LOG(4, "ok action");
		cancel();
	}

	boolean applyBefore()
	{
		// No checks are made here, so OK and Apply always go ahead.
		boolean ret = true;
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
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		if (applyBefore())
		{
			selectedOk = true;
			saveJCheckBoxData();
			jButtonApply.setEnabled(false);
		}
		// There is no try/finally here, so the wait cursor is stopped only if saving returns
		// normally.
		winCur.interrupt();
		winCur = null;
	}

	void escapeKey_actionPerformed(KeyEvent e)
	{
		cancel();
	}
	
	/**
	 * All three properties are written each time. For example, only Monitor checked writes rscact
	 * "0", rscdeact "0" and monitor "1".
	 */
	private void saveJCheckBoxData(){
		ctClus.setProperty(PATH_RSCACT, jCheckBoxRscact.isSelected()?"1":"0");
		ctClus.setProperty(PATH_RSCDEACT, jCheckBoxRscdeact.isSelected()?"1":"0");
		ctClus.setProperty(PATH_MONITOR, jCheckBoxMonitor.isSelected()?"1":"0");
	}
	
	/**
	 * Only the exact value "1" checks a box. For example, "0", "true" or a missing property (null)
	 * leave it unchecked.
	 */
	private void readJCheckBoxData(){
		jCheckBoxRscact.setSelected("1".equals(ctClus.getProperty(PATH_RSCACT)));
		jCheckBoxRscdeact.setSelected("1".equals(ctClus.getProperty(PATH_RSCDEACT)));
		jCheckBoxMonitor.setSelected("1".equals(ctClus.getProperty(PATH_MONITOR)));
	}

}
