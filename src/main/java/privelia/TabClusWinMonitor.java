/*
 * Builds a cluster tab with two reboot-limit number fields and a system-resource-collect check
 * box, and loads and saves their values through the cluster configuration object. The constructor
 * only lays out the widgets. openCB must run before a field loses focus or a button is pressed,
 * because it stores the apply button and head object that the listeners use, and it calls init.
 * init reads the configuration and keeps backup copies of the loaded values. Edits are compared
 * with those backups to decide when to enable apply; applyBeforeCB normalizes and checks both
 * fields, and applyCB writes the collect flag back.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/******************************
 * Cluster Monitoring
 *****************************/
public class TabClusWinMonitor extends JPanel implements CalnotiaPlugIF
{
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();

	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout9 = new BorderLayout();

	private GridLayout gridLayout5 = new GridLayout();

	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();

	private JPanel jPanel13 = new JPanel();
	private Border border1;
	private Border border5;
	private Border border6;

	private TitledBorder titledBorder4;

	private JPanel jPanel6 = new JPanel();

	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanel16 = new JPanel();

	private JLabel jLabelTime = new JLabel();
	private JLabel jLabelHour = new JLabel();
	private JLabel jLabelResetTime = new JLabel();
	private JLabel jLabelMaxRebootCount = new JLabel();

	private JTextField jTextField1 = new JTextField();
	private JTextField jTextField2 = new JTextField();

	private JCheckBox jCheckBoxCollect = new JCheckBox();
	private JPanel jPanelCenter = new JPanel();
	private JPanel jPanelCollect = new JPanel();
	private TitledBorder titledBorderCollect;
	/**
	 * Configuration path of the collect flag: applyCB stores "1" when the box is selected and "0"
	 * otherwise, and any other stored value loads as unselected.
	 */
	private String xmlPathCollect = "cluster/sysinfo/collect";

	private JPanel jPanelInitialize = new JPanel();
	private JButton jButtonInitialize = new JButton();

	/**
	 * True inside the wizard; init uses it to choose between the policy and the configured collect
	 * value, and to choose the parent component for numeric-check messages.
	 */
	private boolean wizard = true;

	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Texts captured when init loads the fields; the caret handlers compare the current text with
	 * them so that only a real change enables apply.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	/**
	 * Collect state as of the last load or apply; the Initialize handler compares with it so a
	 * reset that changes nothing leaves apply as it is.
	 */
	private boolean jCheckBoxCollectBK = false;
	/**
	 * Parent handed to the numeric checks: this panel in the wizard, the owning dialog otherwise,
	 * as set in init.
	 */
	private Component parentComp;

	// ************************************************************************
	// public
	// ************************************************************************
	public static final String xmlPathMaxRebootRc = "reg/rc/halt/count";
	public static final String xmlPathMaxRebootRm = "reg/rm/halt/count";
	public static final String xmlPathMaxRebootResetRc = "reg/rc/halt/reset";
	public static final String xmlPathMaxRebootResetRm = "reg/rm/halt/reset";

	// ************************************************************************
	// constructor
	// ************************************************************************
	/**
	 * Constructor
	 */
	public TabClusWinMonitor(boolean wiz)
	{
		wizard = wiz;

		// Layout errors are printed and swallowed, so the panel is still constructed even if setup
		// stopped partway.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	// ************************************************************************
	// private method
	// ************************************************************************
	// --------------------------------------------------
	// setup componets
	// --------------------------------------------------
	/**
	 * GUI setup
	 */
	private void jbInit() throws Exception
	{
		// Only the collect border, check box and Initialize button get localized text later in
		// init; every other label keeps the English text set here.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border6 = BorderFactory.createEmptyBorder(0,10,0,10);
		border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder4 = new TitledBorder(border5,"Reboot limit");
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout3);

		jPanel2.setLayout(gridLayout5);
		jPanel2.setBorder(titledBorder4);

		jLabelMaxRebootCount.setText("Max Reboot Count");
		jLabelMaxRebootCount.setDebugGraphicsOptions(0);
		jLabelMaxRebootCount.setLabelFor(jTextField1);

		jLabelTime.setPreferredSize(new Dimension(32, 15));
		jLabelTime.setText("time");

		jPanel11.setBorder(border6);
		jPanel11.setPreferredSize(new Dimension(130, 26));
		jPanel11.setLayout(borderLayout8);

		jTextField1.setText("");
		jTextField1.setAlignmentX((float) 0.5);
		jTextField1.setAlignmentY((float) 0.5);
		jTextField1.setPreferredSize(new Dimension(48, 21));
		jTextField1.setText("");
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		// Every caret move, typing included, goes to the handler that may enable apply.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextField1_caretUpdate(e);
				}
			});
		// On focus loss the text is trimmed and, if empty, refilled from the configuration.
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextField1_focusLost(e);
				}
			});

		jLabelHour.setText("hour");
		jLabelHour.setRequestFocusEnabled(true);
		jLabelHour.setPreferredSize(new Dimension(32, 15));

		jLabelResetTime.setText("Max Reboot Count Reset Time");
		jLabelResetTime.setBorder(null);
		jLabelResetTime.setLabelFor(jTextField2);

		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addCaretListener(new javax.swing.event.CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextField2_caretUpdate(e);
				}
			});
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextField2_focusLost(e);
				}
			});

		jTextField2.setPreferredSize(new Dimension(48, 21));

		jPanel12.setLayout(borderLayout9);
		jPanel12.setBorder(border6);
		jPanel12.setPreferredSize(new Dimension(118, 26));
		gridLayout5.setRows(2);
		jPanel6.setLayout(borderLayout2);
		jPanel6.setBorder(border1);
		jPanel13.setLayout(borderLayout6);
		jPanel12.add(jLabelResetTime, BorderLayout.CENTER);
		jPanel12.add(jPanel16,  BorderLayout.EAST);
		jPanel16.add(jTextField2, null);
		jPanel16.add(jLabelHour, null);
		jPanel1.add(jPanel6, BorderLayout.CENTER);
		jPanel11.add(jLabelMaxRebootCount, BorderLayout.CENTER);
		jPanel11.add(jPanel15,  BorderLayout.EAST);
		jPanel15.add(jTextField1, null);
		jPanel15.add(jLabelTime, null);
		jPanel13.add(jPanel1, BorderLayout.NORTH);
		add(jPanel13,  BorderLayout.NORTH);

		jPanel2.add(jPanel11, null);
		jPanel2.add(jPanel12, null);

		// System Resource Collect
		titledBorderCollect = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"System Resource Collect");
		jPanelCollect.setLayout(new BorderLayout());
		jPanelCollect.setBorder(titledBorderCollect);
		jPanelCenter.setLayout(new BorderLayout());
		jPanelCenter.add(jPanelCollect, BorderLayout.NORTH);
		jPanelCollect.add(jCheckBoxCollect);
		jCheckBoxCollect.setText("System Resource Infomation Collect(Y)");
		jCheckBoxCollect.setBorder(BorderFactory.createEmptyBorder(2,10,10,10));
		jCheckBoxCollect.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jCheckCollect_actionPerformed();
				}
			});
		jPanel6.add(jPanelCenter, BorderLayout.CENTER);

		jPanelInitialize.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jPanelInitialize.add(jButtonInitialize);
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonInitialize_actionPerformed(e);
				}
			});
		add(jPanelInitialize, BorderLayout.SOUTH);

		// Each time the panel becomes visible, focus moves to the check box.
		this.addComponentListener(new ComponentAdapter()
			{
				public void componentShown(ComponentEvent e)
				{
					jCheckBoxCollect.requestFocus();
				}
			});
	}

	// --------------------------------------------------
	// Data set up
	// --------------------------------------------------
	private void init()
	{
		// Runs once from openCB, so clpHead is already set here.
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(titledBorderCollect , rb, this.getClass().toString(), "titledBorderCollect");
		CalnotiaI18N.setBundle(jCheckBoxCollect    , rb, this.getClass().toString(), "jCheckBoxCollect");
		CalnotiaI18N.setBundle(jButtonInitialize   , rb, this.getClass().toString(), "jButtonInitialize");

		// The numeric documents are installed before the fields are filled, so the configured
		// values are inserted through them; the count field gets 2 and the reset-time field 3 as
		// the second argument.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

		ctClus = clpHead.getCfgCluster();
		// Both fields load the rc paths, and the focus-lost refill reads the same paths.
		jTextField1.setText(ctClus.getProperty(xmlPathMaxRebootRc));
		jTextField2.setText(ctClus.getProperty(xmlPathMaxRebootResetRc));

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		String collect;
		// The wizard starts from the policy value, while a property dialog shows the value already
		// configured.
		if(wizard)
		{
			collect = ctClus.getPolicyProperty(xmlPathCollect);
		}
		else
		{
			collect = ctClus.getProperty(xmlPathCollect);
		}

		// Only the exact string "1" selects the box; null or any other value leaves it clear.
		jCheckBoxCollect.setSelected("1".equals(collect));
		jCheckBoxCollectBK = jCheckBoxCollect.isSelected();

		if(wizard)
		{
			this.parentComp = this;
		}
		else
		{
			this.parentComp = clpHead.getOwnerDialog(this);
		}
	}

	// ************************************************************************
	// interface
	// ************************************************************************
	// --------------------------------------------------
	// Tab open Callback
	// --------------------------------------------------
	public void openCB(JButton btn, CalnotiaHead head,
	                   String name, String type, String serverName)
	{
		// Only the first call stores the button and head and loads data; later opens keep the
		// state of that first load, so edits are not reset.
		if(applyBtn == null)
		{
			applyBtn = btn;
			clpHead  = head;
			init();
		}
	}

	// --------------------------------------------------
	// Tab apply Callback
	// --------------------------------------------------
	public boolean applyBeforeCB()
	{
		// Check Component
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		// The focus-lost handlers run first with a null event, which they ignore, so fields are
		// trimmed and blank ones refilled from the configuration before checking; the checks run
		// in order and the first failure returns false.
		if(! CalnotiaUtil.checkNumeric(clpHead, this.parentComp,
		                              clpHead.getTabTitle(wizard,this), jTextField1))
		{
			return false;
		}
		if(! CalnotiaUtil.checkNumeric(clpHead, this.parentComp,
		                              clpHead.getTabTitle(wizard,this), jTextField2))
		{
			return false;
		}

		return true;
	}

	/**
	 * Writes the collect flag as "1" or "0" and moves the backup, so a later Initialize compares
	 * with the newly applied state.
	 */
	public void applyCB()
	{
		// Applay Data
		ctClus.setProperty(this.xmlPathCollect,
				(this.jCheckBoxCollect.isSelected() ? "1" : "0"));
		this.jCheckBoxCollectBK   = jCheckBoxCollect.isSelected();
	}

	// --------------------------------------------------
	// Tab Close Callback
	// --------------------------------------------------
	public boolean closeCB()
	{
		// Always allows the tab to close.
		return true;
	}

	// --------------------------------------------------
	// Return Target Check Object
	// --------------------------------------------------
	public String[] getTarget()
	{
		// No target names are returned for checking.
		return null;
	}

	// ************************************************************************
	// Listener
	// ************************************************************************
	void jTextField1_focusLost(FocusEvent e)
	{
		// Trims in place, so "  5 " becomes "5"; an empty result is refilled from the configured
		// count.
		jTextField1.setText(jTextField1.getText().trim());

		if (jTextField1.getText().length() == 0)
		{
			jTextField1.setText(ctClus.getProperty(xmlPathMaxRebootRc));
		}
	}

	void jTextField1_caretUpdate(CaretEvent e)
	{
		// Caret moves while the field lacks focus, such as those caused by setText in init, are
		// ignored so that only user edits count.
		if (!jTextField1.isFocusOwner())
			return;

		// Apply is enabled once the text differs from the loaded value; typing the loaded value
		// back does not disable it again.
		if (jTextField1.getText().equals(textFieldBK1))
		{
			;    // nothing
		}
		else
		{
			applyBtn.setEnabled(true);
		}
	}

	void jTextField2_focusLost(FocusEvent e)
	{
		// Same trim and refill as the count field, using the reset-time path.
		jTextField2.setText(jTextField2.getText().trim());

		if (jTextField2.getText().length() == 0)
		{
			jTextField2.setText(ctClus.getProperty(xmlPathMaxRebootResetRc));
		}
	}

	void jTextField2_caretUpdate(CaretEvent e)
	{
		// Same rule as the count field, compared against the reset-time backup.
		if (!jTextField2.isFocusOwner())
			return;

		if (jTextField2.getText().equals(textFieldBK2))
		{
			;    // nothing
		}
		else
		{
			applyBtn.setEnabled(true);
		}
	}

	// SystemResourceCollect
	private void jCheckCollect_actionPerformed()
	{
		// Every click enables apply, even one that returns the box to its loaded state.
		applyBtn.setEnabled(true);
	}

	// Initialize
	private void jButtonInitialize_actionPerformed(ActionEvent e)
	{
		// Reloads the configuration and resets the box to the policy value whatever the wizard
		// flag is; the number fields are left untouched. For example, with policy "1" and an
		// unselected backup, the box becomes checked and apply is enabled; with an already
		// selected backup it returns early.
		ctClus = clpHead.getCfgCluster();
		String collect = ctClus.getPolicyProperty(xmlPathCollect);

		jCheckBoxCollect.setSelected("1".equals(collect));

		if (jCheckBoxCollectBK == jCheckBoxCollect.isSelected())
		{
			return;
		}
		applyBtn.setEnabled(true);
	}
}
