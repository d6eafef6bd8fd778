/*
 * Shows a modal tuning dialog for an IP resource of type "fip" or "vip": ping execution, ping
 * interval, timeout and retry count, forced activation and NIC link-down handling, plus RIP and
 * RIPng tabs for "vip". The constructor builds the layout in jbInit, then init localizes texts and
 * loads values from a CalnotiaCfgRes, using getPolicyProperty in wizard mode and the properties of
 * server svName otherwise. dataReset records the loaded values as a snapshot; the change listeners
 * compare against it to enable Apply, and Cancel, Escape and window closing restore it through
 * dataReload. OK and Apply validate through applyBefore and write through setTuningData, which
 * also derives act/timeout; in wizard mode OK validates and snapshots but writes nothing.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinWaitCursor;

import gartavo.TabResTuneFipRip;
import gartavo.TabResTuneFipRipng;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The dialog is owned by a parent Dialog and made modal in jbInit, so the caller's show call
 * blocks until OK, Cancel, Escape or closing disposes it; isOK then reports whether OK or Apply
 * got past validation.
 */
public class PropResDetailTurnWinFIP extends JDialog
{

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JButton jButtonApply = new JButton();
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelPingTimeout = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelSec = new JLabel();
	private JPanel jPanel9 = new JPanel();
	private JButton jButtonInitialize = new JButton();
	private FlowLayout flowLayout2 = new FlowLayout();
	private Border border2;

	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private boolean wizard = false;
	private String svName = null;
	/**
	 * Set to true by OK after validation passes or by a successful Apply; nothing in this class
	 * sets it back to false.
	 */
	private boolean selectOK = false;
	/**
	 * Text-field snapshot taken by dataReset; caret listeners, Initialize and dataReload read
	 * these, so dataReset must run before any of them, which init guarantees by calling it at the
	 * end of loading.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;
	/**
	 * Stays true while the constructor runs jbInit and init, so item events fired by the
	 * programmatic setSelected calls during loading do not enable Apply.
	 */
	private boolean isFirst = true;
	/**
	 * Stored values are these integers as decimal strings, compared through Integer.toString or
	 * String.valueOf.
	 */
	private static final int CLP_IPCMD_ON = 1;
	private static final int CLP_IPCMD_OFF = 0;
	/**
	 * Configuration paths used with CalnotiaCfgRes; pathActTimeOut is only written, with a value
	 * derived in setTuningData.
	 */
	private String pathPingExec = "parameters/pingexec";
	private String pathPingTimeout = "parameters/pingtimeout";
	private String pathPingInterval = "parameters/pinginterval";
	private String pathPingRetry = "parameters/pingretry";
	private String pathActTimeOut = "act/timeout";
	private String pathForce = "parameters/pingforce";
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel10 = new JPanel();
	private Border border3;
	private TitledBorder titledBorder1;
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelPingRet = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JLabel jLabelRetryCount = new JLabel();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelPingInterval = new JLabel();
	private JPanel jPanel14 = new JPanel();
	private JTextField jTextField4 = new JTextField();
	private JLabel jLabelIntervalSec = new JLabel();
	private JPanel jPanel17 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private Border border4;
	private JPanel jPanel6 = new JPanel();
	private JCheckBox jCheckBox1 = new JCheckBox();
	private BorderLayout borderLayout5 = new BorderLayout();
	/**
	 * Checkbox snapshot flags belonging to the same snapshot as the textFieldBK fields.
	 */
	boolean bPingExec = false;
	boolean bForce = false;
	private JCheckBox jCheckBoxForce = new JCheckBox();

	private int CLP_FIP_FORCE_ON = 1;
	private int CLP_FIP_FORCE_OFF = 0;

	// RIP tabs
	private TabResTuneFipRip tabRip = null;
	/**
	 * Both tabs exist only when resType is "vip"; every method here that touches them checks for
	 * null, so other types run with the Parameter tab alone.
	 */
	private TabResTuneFipRipng tabRipng = null;

	// NIC Link Down Monitoring
	boolean bNIC = false;
	private String pathNIC = "parameters/monmii";
	private JPanel jPanelNIC = new JPanel();
	private JCheckBox jCheckBoxNIC = new JCheckBox();

	private static final int CLP_NIC_ON = 1;
	private static final int CLP_NIC_OFF = 0;

	/**
	 * Arguments are stored before jbInit because jbInit and init read resType, wizard, clpHead and
	 * svName; an exception from either is only printed.
	 */
	public PropResDetailTurnWinFIP(Dialog parent, CalnotiaHead calnotiaHead, String name, String type, boolean wiz, String serverName) throws HeadlessException
	{
		super(parent);

		clpHead = calnotiaHead;
		resName = name;
		resType = type;
		wizard = wiz;
		svName = serverName;

		try
		{
			jbInit();
			init();
			isFirst = false;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return 戻り値 selectOK
	 */
	public boolean isOK()
	{
		return selectOK;
	}

	//Component initialization
	private void jbInit() throws Exception
	{

		// The tabs must exist before the tab pane is assembled further down, where they are added
		// only if non-null.
		if (resType.equals("vip"))
		{
			tabRip = new TabResTuneFipRip(wizard);
			tabRipng = new TabResTuneFipRipng(wizard);
		}

		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		border2 = BorderFactory.createEmptyBorder(5, 10, 5, 5);
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder1 = new TitledBorder(border3, "ping");
		border4 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
		this.getContentPane().setLayout(borderLayout1);
		
		// OK button
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOk_actionPerformed(e);
			}
		});

		// Cancel button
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
		
		// Apply button
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonApply_actionPerformed(e);
			}
		});

		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout6);
		jPanel4.setLayout(borderLayout3);
		jLabelPingTimeout.setLabelFor(jTextField1);
		jLabelPingTimeout.setText("Timeout");
		jPanel5.setLayout(borderLayout4);
		jTextField1.setPreferredSize(new Dimension(56, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		// Focus loss normalizes the field's text; caret updates decide whether Apply should be
		// enabled.
		jTextField1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jLabelSec.setPreferredSize(new Dimension(48, 15));
		jLabelSec.setText("sec");

		// Initialize button
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonInitialize_actionPerformed(e);
			}
		});

		jPanel9.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jPanel4.setBorder(border2);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Virtual IP resource turnig properties");
		jPanel10.setBorder(titledBorder1);
		jPanel10.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Four rows: interval, timeout, retry count and the forced-activation checkbox; the
		// standard edition drops the last row at the end of this method.
		gridLayout1.setRows(4);
		jPanel11.setLayout(borderLayout7);
		jLabelPingRet.setLabelFor(jTextField3);
		jLabelPingRet.setText("Retry Count");
		jLabelRetryCount.setPreferredSize(new Dimension(48, 15));
		jLabelRetryCount.setText("time");
		jTextField3.setPreferredSize(new Dimension(56, 21));
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField3.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField3_caretUpdate(e);
			}
		});
		jPanel13.setLayout(borderLayout8);
		jLabelPingInterval.setLabelFor(jTextField4);
		jLabelPingInterval.setText("Interval");
		jLabelIntervalSec.setPreferredSize(new Dimension(48, 15));
		jLabelIntervalSec.setText("sec");
		jTextField4.setPreferredSize(new Dimension(56, 21));
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField4.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField4_caretUpdate(e);
			}
		});
		jPanel17.setLayout(borderLayout10);
		jPanel13.setBorder(border4);
		jPanel5.setBorder(border4);
		jPanel17.setBorder(border2);
		jPanel11.setBorder(border4);
		jCheckBox1.setText("ping exec");
		// An ActionListener, so programmatic setSelected during loading or restoring does not
		// trigger it; code that changes this box itself calls pingCheck directly.
		jCheckBox1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jCheckBox1_actionPerformed(e);
			}
		});
		jPanel6.setLayout(borderLayout5);
		jPanel6.setBorder(border4);

		jCheckBoxNIC.setText("treat NIC Link Down as Error");
		// Item listeners, unlike action listeners, also fire on setSelected, which is why these
		// handlers test isFirst.
		jCheckBoxNIC.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jCheckBoxNIC_itemStateChanged(e);
			}
		});

		jPanelNIC.setLayout(borderLayout5);
		jPanelNIC.setBorder(border4);

		jCheckBoxForce.setText("FIP Force Activation");
		jCheckBoxForce.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jCheckBoxForce_itemStateChanged(e);
			}
		});

		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);

		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jPanel2, "Parameter");

		// Add tabRip
		if (tabRip != null)
		{
			jTabbedPane1.add(tabRip, "RIP");
			// openCB gives the tab the shared Apply button together with the resource name and
			// type.
			tabRip.openCB(jButtonApply, clpHead, resName, resType, null);
		}

		// Add tabRipng
		if (tabRipng != null)
		{
			jTabbedPane1.add(tabRipng, "RIPng");
			tabRipng.openCB(jButtonApply, clpHead, resName, resType, null);
		}

		// Parameter tab: ping-exec checkbox on top, the titled ping group in the middle, the NIC
		// checkbox at the bottom and the Initialize button below all of them.
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel4.add(jPanel10, BorderLayout.NORTH);
		jPanel10.add(jPanel13, null);
		jPanel13.add(jLabelPingInterval, BorderLayout.CENTER);
		jPanel13.add(jPanel14, BorderLayout.EAST);
		// GridLayout ignores the constraint; rows follow the add order: interval, timeout, retry
		// count, force.
		jPanel10.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jLabelPingTimeout, BorderLayout.CENTER);
		jPanel5.add(jPanel7, BorderLayout.EAST);
		jPanel7.add(jTextField1, null);
		jPanel7.add(jLabelSec, null);
		jPanel10.add(jPanel11, null);
		jPanel11.add(jPanel12, BorderLayout.EAST);
		jPanel12.add(jTextField3, null);
		jPanel12.add(jLabelRetryCount, null);
		jPanel11.add(jLabelPingRet, BorderLayout.CENTER);
		jPanel10.add(jPanel17, null);
		jPanel17.add(jCheckBoxForce,BorderLayout.WEST);
		jPanel3.add(jPanel6, BorderLayout.NORTH);
		jPanel14.add(jTextField4, null);
		jPanel14.add(jLabelIntervalSec, null);
		jPanel2.add(jPanel9, BorderLayout.SOUTH);
		jPanel9.add(jButtonInitialize, null);

		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel6.add(jCheckBox1,	BorderLayout.CENTER);
		jPanelNIC.add(jCheckBoxNIC, BorderLayout.NORTH);
		jPanel3.add(jPanelNIC, BorderLayout.SOUTH);
		// For the standard edition the force row is removed and the grid shrunk to three rows; the
		// checkbox is still loaded and saved.
		if (clpHead.isStandard() == true)
		{
			jPanel10.remove(jPanel17);
			gridLayout1.setRows(3);
		}
	}

	private void init()
	{

		// Texts are looked up by class name and component key; the dialog title, tab title and
		// force-checkbox text use different keys for "fip" than for every other type.
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jButtonApply,rb, this.getClass().toString(),"jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel,rb, this.getClass().toString(),"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonInitialize,rb, this.getClass().toString(),"jButtonInitialize");
		CalnotiaI18N.setBundle(jButtonOk,rb, this.getClass().toString(),"jButtonOk");
		CalnotiaI18N.setBundle(jLabelPingTimeout,rb, this.getClass().toString(),"jLabelPingTimeout");
		CalnotiaI18N.setBundle(jLabelSec,rb, this.getClass().toString(),"jLabelSec");

		if (resType.equals("fip"))
		{
			CalnotiaI18N.setBundle(jTabbedPane1,rb, this.getClass().toString(),"jTabbedPane1");
			CalnotiaI18N.setBundle(this,rb, this.getClass().toString(),"jDialog1");
			CalnotiaI18N.setBundle(jCheckBoxForce,rb, this.getClass().toString(),"jCheckBoxForce");
		}
		else 
		{
			CalnotiaI18N.setBundle(jTabbedPane1,rb, this.getClass().toString(),"jTabbedPane2");
			CalnotiaI18N.setBundle(this,rb, this.getClass().toString(),"jDialog2");
			CalnotiaI18N.setBundle(jCheckBoxForce,rb, this.getClass().toString(),"jCheckBoxForceVIP");
		}
		CalnotiaI18N.setBundle(jLabelPingInterval,rb, this.getClass().toString(),"jLabelPingInterval");
		CalnotiaI18N.setBundle(jLabelIntervalSec,rb, this.getClass().toString(),"jLabelIntervalSec");
		CalnotiaI18N.setBundle(jLabelPingRet,rb, this.getClass().toString(),"jLabelPingRet");
		CalnotiaI18N.setBundle(jLabelRetryCount,rb, this.getClass().toString(),"jLabelRetryCount");
		CalnotiaI18N.setBundle(titledBorder1,rb, this.getClass().toString(),"titledBorder1");
		CalnotiaI18N.setBundle(jCheckBox1,rb, this.getClass().toString(),"jCheckBox1");
		CalnotiaI18N.setBundle(jCheckBoxNIC, rb, this.getClass().toString(), "jCheckBoxNIC");

		// set text type 
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 6));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

		getRootPane().setDefaultButton(jButtonOk);

		// Escape key closes the dialog
		clpHead.addEscapeKeyListener((JPanel) getContentPane(), new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					escapeKey_actionPerformed(e);
				}
			}
		});

		// Ping execution counts as on for any stored value other than "0", whereas force and NIC
		// count as on only for "1".
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String strCmdExecute = "";
		if (wizard)
		{
			// Get property
			if ( res.getPolicyProperty(pathPingExec).equals(Integer.toString(CLP_IPCMD_OFF)))
			{
				// OFF
				jCheckBox1.setSelected(false);
			}
			else
			{
				// ON
				jCheckBox1.setSelected(true);

			}
			jTextField1.setText(res.getPolicyProperty(pathPingTimeout));
			jTextField3.setText(res.getPolicyProperty(pathPingRetry));
			jTextField4.setText(res.getPolicyProperty(pathPingInterval));

			if (res.getPolicyProperty(pathForce).equals(Integer.toString(CLP_FIP_FORCE_ON)))
			{
				// ON
				jCheckBoxForce.setSelected(true);
			}
			else
			{
				// OFF
				jCheckBoxForce.setSelected(false);
			}

			// Reflect the setting of NIC Link Down Monitoring
			if( Integer.toString(CLP_NIC_ON).equals(res.getPolicyProperty(pathNIC)))
			{
				// ON
				jCheckBoxNIC.setSelected(true);
			}
			else
			{
				// OFF
				jCheckBoxNIC.setSelected(false);
			}
		}
		else
		{
			// Get property
			if (res.getProperty(pathPingExec, svName).equals(Integer.toString(CLP_IPCMD_OFF)))
			{
				// OFF
				jCheckBox1.setSelected(false);
			}
			else
			{
				// ON 
				jCheckBox1.setSelected(true);
			}

			jTextField1.setText(res.getProperty(pathPingTimeout, svName));
			jTextField3.setText(res.getProperty(pathPingRetry, svName));
			jTextField4.setText(res.getProperty(pathPingInterval, svName));

			if (res.getProperty(pathForce, svName).equals(Integer.toString(CLP_FIP_FORCE_ON)))
			{
				// ON
				jCheckBoxForce.setSelected(true);
			}
			else
			{
				// OFF
				jCheckBoxForce.setSelected(false);
			}

			// Reflect the setting of NIC Link Down Monitoring
			if(Integer.toString(CLP_NIC_ON).equals(res.getProperty(pathNIC, svName)))
			{
				// ON
				jCheckBoxNIC.setSelected(true);
			}
			else
			{
				// OFF
				jCheckBoxNIC.setSelected(false);
			}
		}

		// pingCheck sets enabled states from the loaded checkboxes, then dataReset records the
		// loaded values as the baseline for change detection and restoring.
		pingCheck();

		dataReset();

		jTextField4.requestFocusInWindow();
	}

	/**
	 * Uses &= instead of && so closeCB runs on both tabs even after one returns false; returns
	 * true when there are no tabs, and each caller in this class ignores the result.
	 */
	boolean tabClose()
	{
		boolean ret = true;
		if (tabRip != null)
		{
			ret &= tabRip.closeCB();
		}

		if (tabRipng != null)
		{
			ret &= tabRipng.closeCB();
		}

		return ret;
	}

	/**
	 * Only in wizard mode are the tabs told to restore their data; OK is made the default button
	 * again afterwards.
	 */
	void tabReload()
	{
		if (wizard)
		{
			if (tabRip != null)
			{
				tabRip.dataReload();
			}

			if (tabRipng != null)
			{
				tabRipng.dataReload();
			}

			getRootPane().setDefaultButton(jButtonOk);
		}
	}

	/**
	 * Wizard-mode counterpart of tabReload that makes the tabs take a new snapshot of their data.
	 */
	void tabReset()
	{
		if (wizard)
		{
			if (tabRip != null)
			{
				tabRip.dataReset();
			}

			if (tabRipng != null)
			{
				tabRipng.dataReset();
			}

			getRootPane().setDefaultButton(jButtonOk);
		}
	}

	public void tabsetTuningData(String name, String type)
	{
		if (tabRip != null)
		{
			tabRip.setCfgData(name, type);
		}

		if (tabRipng != null)
		{
			tabRipng.setCfgData(name, type);
		}
	}

	/**
	 * The three numeric checks stop at the first failure, passing the Parameter tab's title and
	 * the failing field; the tab checks then run on both tabs through &= before the combined
	 * result is returned.
	 */
	boolean applyBefore()
	{
		//
		// PING Timeout  
		//
		if (! CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2), jTextField1))
		{
			return false;
		}

		//
		// PING Retry Count  
		//
		if (! CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2), jTextField3))
		{
			return false;
		}

		//
		// PING Interval Time  
		//
		if (! CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2), jTextField4))
		{
			return false;
		}
		
		// The checking for tabRip
		boolean ret = true;
		if (tabRip != null)
		{
			ret &= tabRip.applyBeforeCB();
		}

		// The checking for tabRipng
		if (tabRipng != null)
		{
			ret &= tabRipng.applyBeforeCB();
		}

		return ret;
	}

	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			if (wizard)
			{
				getRootPane().setDefaultButton(jButtonOk);
			}
			jTextField4.requestFocusInWindow();
		}
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			dataReload();
			tabReload();
			tabClose();

			if (! wizard)
			{
				preDispose();
			}

			dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Called before dispose outside wizard mode, and by setTuningData in wizard mode.
	 */
	private void preDispose()
	{
		// Remove KeyAdapter
		clpHead.removeAllListener((JPanel) getContentPane());
	}

	/**
	 * Running the focus-lost handlers first normalizes the fields even when the edited field never
	 * lost focus, e.g. Enter pressed through the default button while typing; a blank or zero
	 * timeout is refilled from configuration before validation.
	 */
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		jTextField1_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);

		try
		{
			// Check data
			if (! applyBefore())
			{
				return;
			}

			// The snapshot is taken before saving, so a later dataReload restores the accepted
			// values rather than earlier ones.
			dataReset();

			tabReset();

			selectOK = true;

			// Save settings
			if (! wizard)
			{
				setTuningData(resName, resType);
			}
			
			tabClose();
		}
		finally
		{
			winCur.interrupt();
			winCur = null;
		}

		// Remove KeyAdapter
		if (! wizard)
		{
			preDispose();
		}

		dispose();
	}

	/**
	 * Restores the snapshot before disposing, so the controls again hold the last accepted state.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		dataReload();
		tabReload();
		tabClose();

		if (! wizard)
		{
			preDispose();
		}

		dispose();
	}

	/**
	 * Unlike OK, Apply neither closes the tabs nor disposes the dialog; after saving it disables
	 * itself until the next change.
	 */
	void jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		if (applyBefore())
		{
			selectOK = true;

			dataReset();

			setTuningData(resName, resType);

			jButtonApply.setEnabled(false);
		}

		winCur.interrupt();
		winCur = null;
	}

	void escapeKey_actionPerformed(KeyEvent e)
	{
		dataReload();
		tabReload();
		tabClose();

		if (! wizard)
		{
			preDispose();
		}
		dispose();
	}

	/**
	 * Reloads all six controls from policy properties in both modes. The Initialize button holds
	 * focus, so the text-field caret listeners return early and Apply is decided here by comparing
	 * with the snapshot.
	 */
	void jButtonInitialize_actionPerformed(ActionEvent e)
	{
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		if (res.getPolicyProperty(pathPingExec).equals("0"))
		{
			jCheckBox1.setSelected(false);
		}
		else
		{
			jCheckBox1.setSelected(true);
		}
		jTextField1.setText(res.getPolicyProperty(pathPingTimeout));
		jTextField3.setText(res.getPolicyProperty(pathPingRetry));
		jTextField4.setText(res.getPolicyProperty(pathPingInterval));

		if (res.getPolicyProperty(pathForce).equals(Integer.toString(CLP_FIP_FORCE_ON)))
		{
			// ON
			jCheckBoxForce.setSelected(true);
		}
		else
		{
			//	OFF 
			jCheckBoxForce.setSelected(false);
		}

		// Reflect the setting of NIC Link Down Monitoring
		if( Integer.toString(1).equals(res.getPolicyProperty(pathNIC)))
		{
			// ON
			jCheckBoxNIC.setSelected(true);
		}
		else
		{
			// OFF
			jCheckBoxNIC.setSelected(false);
		}

		pingCheck();

		if (wizard)
		{
			return;
		}

		// Apply is left as it is when all six values equal the snapshot; if for example only the
		// retry count differs, it is enabled.
		if (textFieldBK1.equals(jTextField1.getText()) && textFieldBK3.equals(jTextField3.getText()) && textFieldBK4.equals(jTextField4.getText()) && bPingExec == jCheckBox1.isSelected() && bForce == jCheckBoxForce.isSelected() && bNIC == jCheckBoxNIC.isSelected())
		{
			return;
		}
		jButtonApply.setEnabled(true);
	}

	/**
	 * Parses the three fields with Integer.parseInt, so they must hold digits; both callers here
	 * run applyBefore first. Writes the ping, force and NIC settings for svName, derives
	 * act/timeout, lets the RIP tabs save, and takes a new snapshot at the end.
	 */
	public void setTuningData(String name, String type)
	{
		int iPingTimeOut = Integer.parseInt(jTextField1.getText());
		int iPingRetry = Integer.parseInt(jTextField3.getText());
		int iPingIntval = Integer.parseInt(jTextField4.getText());
		int iSetTimeOut = 0;
		int iWaitTimeout = 0;

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

		// waittimeout is read with the one-argument getProperty, without the server name.
		iWaitTimeout = Integer.parseInt(res.getProperty("parameters/waittimeout"));

		// Set property
		if (jCheckBox1.isSelected())
		{
			res.setProperty(pathPingExec, String.valueOf(CLP_IPCMD_ON), svName);
		}
		else
		{
			res.setProperty(pathPingExec, String.valueOf(CLP_IPCMD_OFF), svName);
		}
		res.setProperty(pathPingTimeout, jTextField1.getText(), svName);
		res.setProperty(pathPingRetry, jTextField3.getText(), svName);
		res.setProperty(pathPingInterval, jTextField4.getText(), svName);

		res.setProperty(pathForce, jCheckBoxForce.isSelected()?Integer.toString(CLP_FIP_FORCE_ON):Integer.toString(CLP_FIP_FORCE_OFF), svName);

		// Set timeout(act/timeout)
		// The equals ( (pingtimeout/1000) * (pingretry+1) ) + ( pingretry * pinginterval )
		//          + waittimeout + 3min(180sec)
		iPingTimeOut = (int) (iPingTimeOut / 1000.0);
		iSetTimeOut = (iPingTimeOut * (iPingRetry + 1)) + (iPingIntval * iPingRetry) + iWaitTimeout + 180;
		// Written with the setProperty overload that takes no server name, unlike the ping
		// settings.
		res.setProperty(pathActTimeOut, Integer.toString(iSetTimeOut));

		// Reflect the setting of NIC Link Down Monitoring
		if ( jCheckBoxNIC.isSelected())
		{
			res.setProperty(pathNIC, String.valueOf(CLP_NIC_ON), svName);
		}
		else
		{
			res.setProperty(pathNIC, String.valueOf(CLP_NIC_OFF), svName);
		}

		// Set parameter of RIP tab
		tabsetTuningData(resName, resType);

		if (wizard)
		{
			 preDispose();
		}

		dataReset();
	}

	/**
	 * Trims, then refills from configuration when blank or below 1, so "0" is replaced; the length
	 * test comes first so parseInt never sees an empty string.
	 */
	void jTextField1_focusLost(FocusEvent e)
	{
		jTextField1.setText(jTextField1.getText().trim());
		if (jTextField1.getText().length() == 0 || Integer.parseInt(jTextField1.getText()) < 1)
		{
			// Get property
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if (wizard)
				jTextField1.setText(res.getPolicyProperty(pathPingTimeout));
			else
				jTextField1.setText(res.getProperty(pathPingTimeout, svName));
		}
	}

	/**
	 * Unlike the timeout field, zero is kept here; only a blank value is refilled, and retry and
	 * interval behave alike.
	 */
	void jTextField3_focusLost(FocusEvent e)
	{
		jTextField3.setText(jTextField3.getText().trim());
		if (jTextField3.getText().length() == 0)
		{
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if (wizard)
				jTextField3.setText(res.getPolicyProperty(pathPingRetry));
			else
				jTextField3.setText(res.getProperty(pathPingRetry, svName));
		}
	}

	void jTextField4_focusLost(FocusEvent e)
	{
		jTextField4.setText(jTextField4.getText().trim());
		if (jTextField4.getText().length() == 0)
		{
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if (wizard)
				jTextField4.setText(res.getPolicyProperty(pathPingInterval));
			else
				jTextField4.setText(res.getProperty(pathPingInterval, svName));
		}
	}

	/**
	 * Only user edits count: the focus check skips programmatic setText, and wizard mode never
	 * enables Apply from here. Apply is only enabled, never disabled, so typing a value back to
	 * the snapshot leaves it on.
	 */
	void jTextField1_caretUpdate(CaretEvent e)
	{
		if ( jTextField1.isFocusOwner() == false)
		{
			return;
		}

		//wizard
		if (wizard)
		{
			return;
		}

		if(!textFieldBK1.equals(jTextField1.getText()))
		{
			jButtonApply.setEnabled(true);
		}
	}

	void jTextField3_caretUpdate(CaretEvent e)
	{
		if (jTextField3.isFocusOwner() == false)
		{
			return;
		}

		//wizard
		if (wizard)
		{
			return;
		}

		if (!textFieldBK3.equals(jTextField3.getText()))
		{
			jButtonApply.setEnabled(true);
		}
	}

	void jTextField4_caretUpdate(CaretEvent e)
	{
		if (jTextField4.isFocusOwner() == false)
		{
			return;
		}

		//wizard
		if (wizard)
		{
			return;
		}

		if (!textFieldBK4.equals(jTextField4.getText()))
		{
			jButtonApply.setEnabled(true);
		}
	}

	/**
	 * Restores all six controls from the snapshot and reapplies the enabled states, since
	 * setSelected on the ping checkbox does not fire its action listener.
	 */
	public void dataReload()
	{
		jCheckBox1.setSelected(bPingExec);
		jTextField1.setText(textFieldBK1);
		jTextField3.setText(textFieldBK3);
		jTextField4.setText(textFieldBK4);
		jCheckBoxForce.setSelected(bForce);
		jCheckBoxNIC.setSelected(bNIC);

		pingCheck();
	}

	/**
	 * Records the current values as the baseline for the change listeners, Initialize and
	 * dataReload.
	 */
	public void dataReset()
	{
		bPingExec = jCheckBox1.isSelected();
		textFieldBK1 = jTextField1.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		bForce = jCheckBoxForce.isSelected();
		bNIC = jCheckBoxNIC.isSelected();
	}

	/**
	 * Fires only on user action; Apply is enabled when the new state differs from the snapshot,
	 * e.g. turning ping off after it was loaded as on.
	 */
	public void jCheckBox1_actionPerformed(ActionEvent e)
	{
		pingCheck();

		//wizard
		if (wizard)
		{
			return;
		}

		if (bPingExec == jCheckBox1.isSelected())
		{
			return;
		}
		jButtonApply.setEnabled(true);
	}

	/**
	 * Enables Apply on any user toggle outside wizard mode, including a toggle back to the
	 * snapshot state.
	 */
	public void jCheckBoxNIC_itemStateChanged(ItemEvent e)
	{
		if ( isFirst )
		{
			return;
		}

		if ( wizard )
		{
			return;
		}

		jButtonApply.setEnabled(true);
	}

	/**
	 * Besides enabling Apply outside wizard mode, ties the checkbox's enabled state to its
	 * selection, the same rule pingCheck applies while ping is on.
	 */
	public void jCheckBoxForce_itemStateChanged(ItemEvent e)
	{
		if ( isFirst )
		{
			return;
		}

		if ( ! wizard )
		{
			jButtonApply.setEnabled(true);
		}

		if ( jCheckBoxForce.isSelected())
		{
			jCheckBoxForce.setEnabled(true);
		}
		else
		{
			jCheckBoxForce.setEnabled(false);
		}
	}

	/**
	 * With ping execution off, the interval, timeout and retry labels and fields and the force
	 * checkbox are disabled and the group title uses the look and feel's disabled label colour;
	 * with it on they are enabled, except that the force checkbox is enabled only while selected.
	 */
	public void pingCheck()
	{
		if ( jCheckBox1.isSelected())
		{
			jLabelPingInterval.setEnabled(true);
			jLabelPingTimeout.setEnabled(true);
			jLabelPingRet.setEnabled(true);
			jLabelIntervalSec.setEnabled(true);
			jLabelSec.setEnabled(true);
			jLabelRetryCount.setEnabled(true);
			jTextField1.setEnabled(true);
			jTextField3.setEnabled(true);
			jTextField4.setEnabled(true);

			if ( jCheckBoxForce.isSelected())
			{
				jCheckBoxForce.setEnabled(true);
			}
			else
			{
				jCheckBoxForce.setEnabled(false);
			}
			titledBorder1.setTitleColor(jTextField1.getForeground());
		}
		else
		{
			jLabelPingInterval.setEnabled(false);
			jLabelPingTimeout.setEnabled(false);
			jLabelPingRet.setEnabled(false);
			jLabelIntervalSec.setEnabled(false);
			jLabelSec.setEnabled(false);
			jLabelRetryCount.setEnabled(false);
			jTextField1.setEnabled(false);
			jTextField3.setEnabled(false);
			jTextField4.setEnabled(false);
			jCheckBoxForce.setEnabled(false);
			titledBorder1.setTitleColor(UIManager.getColor("Label.disabledForeground"));
		}
		// Refreshes the panel so the changed title colour of its border is shown.
		jPanel10.updateUI();
	}

	// Addresses from the RIP tab for the same-type check
	public String getIpForSameTypeCheck()
	{
		String str = "";

		if (tabRip != null)
		{
			str = tabRip.getIpForSameTypeCheck();
		}
		return str;
	}

	/**
	 * Like setIpForSameTypeCheck, forwards only to the RIP tab and does nothing without one.
	 */
	public void setEnableNexthop( boolean isEna )
	{
		if( tabRip != null )
		{
			tabRip.setEnableNexthop(isEna);
		}
	}

	public void setIpForSameTypeCheck(String[] str)
	{
		if (tabRip != null)
		{
			tabRip.setIpForSameTypeCheck(str);
		}
	}
}
