/*
 * A Swing tab panel that edits one IP address property of a cluster resource and writes it to the
 * cluster configuration. The host calls openCB first: the first call with a non-null button
 * captures the apply button and head, chooses per-server mode from the server name, and runs init
 * to localize labels and load the stored value. Text field listeners keep the apply button in step
 * with the input. applyBeforeCB validates the input. applyCB writes the property and, in the
 * wizard's common tab, creates a monitor and links it to the resource. In per-server mode the
 * value can be copied from the common tab's field.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import dalberen.TabMonResParamWinfipw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabResDetailWinfip
	extends JPanel
	implements CalnotiaPlugIF
{
	//Member Variables
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelIPadd = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * True inside the creation wizard; decides whether an emptied field is restored, how the apply
	 * button is enabled, and whether applyCB creates a monitor.
	 */
	private boolean wizard = true;
	/**
	 * Null until the first openCB with a button; it is set once, so it also marks that init has
	 * run.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Restored by focusLost when the field is emptied outside the wizard, and compared in
	 * caretUpdate to detect edits.
	 */
	private String textFieldBK1 = null; // IPaddress(old)
	private Dialog owner = null;
	private PropResDetailTurnWinFIP dlgTune = null;

	/**
	 * Passed with svName to getProperty and setProperty, so one path serves both the common value
	 * and a per-server value.
	 */
	private String pathIp = "parameters/ip";  //IPAddress
	private Component parentComp = null;
	/**
	 * Set in openCB when a non-empty server name arrives; hides the tuning button and skips
	 * monitor creation in applyCB.
	 */
	private boolean isPerSv = false;
	private String svName = null;  // server name when isPerSv is true
	/**
	 * Common tab taken from the head in per-server mode; setCommonValue reads its text field
	 * directly.
	 */
	private TabResDetailWinfip tabSv = null;
	private JButton serverBtn = null;
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();

	//Constructor
	public TabResDetailWinfip(boolean wiz, String group)
	{
		wizard = wiz;

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//Constructor
	public TabResDetailWinfip(CalnotiaHead head, String name, String type)
	{
		// Only stores the identity fields; openCB can overwrite them later.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/*--------------------------------------------------------------------------------
	 * Method of Public
	 -------------------------------------------------------------------------------*/

	/**
	 * Returns the configured IP address of this resource, or null if none is set.
	 */
	public String[] getTarget()
	{
		// Holds the address in its single slot when one is found.
		String[] ret = { null };
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
											  resName, resType);
		// svName is passed through so a per-server tab reads its own server's value.
		String tmp = res.getProperty(pathIp, svName);
		if (tmp == null)
			return null;
		ret[0] = tmp;
		return ret;
	}

	/*--------------------------------------------------------------------------------
	 * Method of Initialize Component
	 -------------------------------------------------------------------------------*/
	private void jbInit()
		throws Exception
	{
		// One border with 5 and 10 pixel insets, shared by both rows.
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Two stacked rows: jLabel1 beside jLabel2, then the IP label beside the text field.
		gridLayout1.setRows(2);
		jLabelIPadd.setPreferredSize(new Dimension(128, 17));
		jLabelIPadd.setLabelFor(jTextField1);
		jLabelIPadd.setText("IP address(I)");
		// Losing focus trims the text and may restore the saved value.
		jTextField1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		// Fires on every edit and caret move, keeping the apply button state current.
		jTextField1.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);

		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelIPadd, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
		// The nested border panels put the right-aligned tuning button at the bottom of the tab.
		jPanel4.add(jPanel5, BorderLayout.SOUTH);
		this.add(jPanel4, BorderLayout.SOUTH);
	}

	/*--------------------------------------------------------------------------------
	 * Method of Private
	 -------------------------------------------------------------------------------*/

	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(),
							  "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelIPadd, rb, getClass().toString(),
							  "jLabelIPadd");
		// The formatted document is installed before any text is set, so the loaded value goes
		// into it.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP,
			48));

		//get common value
		if (!wizard)
		{
			// A per-server tab the head does not treat as individual shows the common tab's value;
			// otherwise the stored property is read.
			if (isPerSv && !clpHead.isIndividualPerSv(this))
			{
				setCommonValue();
			}
			else
			{
				CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
					resName, resType);
				jTextField1.setText(res.getProperty(pathIp, svName));
			}
			// Baseline for the focusLost restore and the caretUpdate change check.
			textFieldBK1 = jTextField1.getText();
		}
		if (wizard)
		{
			// Parent for message boxes: the panel itself in the wizard, the owning dialog
			// otherwise.
			parentComp = this;
		}
		else
		{
			parentComp = clpHead.getOwnerDialog(this);
		}
		if (isPerSv)
		{
			jButtonTuning.setVisible(false);
		}
	}

	/*--------------------------------------------------------------------------------
	 * Callback method from wizard or main
	 -------------------------------------------------------------------------------*/
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
					   String serverName)
	{
		// A null button asks for a refresh from the common tab; this relies on tabSv being set by
		// an earlier per-server call.
		if (btn == null) //Common setting
		{
			setCommonValue();
			if (wizard)
			{
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}
		// Null names become empty strings before use in configuration lookups.
		if (name == null)
		{
			resName = "";
		}
		else
		{
			resName = name;
		}
		if (type == null)
		{
			resType = "";
		}
		else
		{
			resType = type;
		}
		svName = serverName; //Server name for each settings
		// Only the first call captures the button and head and runs init; later calls update only
		// the names and svName.
		if (applyBtn == null)
		{
			applyBtn = btn;
			clpHead = head;
			if (serverName != null && serverName.length() > 0)
			{
				isPerSv = true;
				tabSv = (TabResDetailWinfip) clpHead.getCommonTab();
			}
			else
			{
				serverBtn = clpHead.getServerButton();
			}
			init();
		}
		if (wizard)
		{
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();  // set the cursor in text field for easy input.
		}
	}

	/**
	 * A method called immediately before "Apply" button pressed.
	 * If return value is false, processing of "Apply" button will be stopped.
	 * @return boolean
	 */
	public boolean applyBeforeCB()
	{
		// Runs the trim and restore first so the checks below see the normalized text; in the
		// wizard an empty field stays empty and is rejected next.
		jTextField1_focusLost(null);
		// For example, "   " trims to empty, so message 5505 is shown and apply stops.
		if (jTextField1.getText().trim().length() == 0)
		{
			WinMsgBox.showDialog(clpHead, parentComp,
								 clpHead.getTabTitle(wizard, this),
								 5505);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP,
										jTextField1.getText()))
		{
			WinMsgBox.showDialog(clpHead, parentComp,
								 clpHead.getTabTitle(wizard, this),
								 13);
			return false;
		}
		return true;
	}

	/**
	 * Called when "Apply" button is pressed.
	 */
	public void applyCB()
	{
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
											  resName, resType);
		// Written on every apply, even when the text is unchanged.
		res.setProperty(pathIp, jTextField1.getText(), svName);

		// The wizard keeps one tuning dialog; its data are committed only if it reports OK.
		if (dlgTune != null && wizard && dlgTune.isOK())
		{
			dlgTune.setTuningData(resName, resType);
		}
		// The applied text becomes the new baseline for change detection.
		textFieldBK1 = jTextField1.getText();

		if (wizard && !isPerSv)
		{
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			String createMonType = "fipw";
			// A policy entry keyed by this class plus "/fipw" may override the name prefix; a
			// missing or empty value falls back to "fipw".
			String nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" +
				createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0)
				nm = createMonType;

			int i = 1;
			// Finds the lowest unused suffix from 1: if fipw1 and fipw2 exist, the monitor becomes
			// fipw3.
			for (; cfgClus.isExistMonitor(nm + i); i++);
			nm += i;
			cfgClus.createMonitor(nm, createMonType);
			String cm = cfgClus.getCommentFromTypeMonitor(createMonType);
			if (cm == null)
				cm = "";
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm,
				createMonType);
			// Sets the new monitor's comment to an empty string.
			cfgMon.setProperty("comment", "");

			// link the new monitor to this resource
			TabMonResParamWinfipw.setRelation(cfgClus, nm, resName);
		}
	}

	/**
	 * Called before the tab is closed.
	 * @return boolean
	 */
	public boolean closeCB()
	{
		return true;
	}

	/*--------------------------------------------------------------------------------
	 * Listener method
	 -------------------------------------------------------------------------------*/
	private void setCommonValue()
	{
		// Reads the common tab's field directly, so tabSv must already be set.
		jTextField1.setText(tabSv.jTextField1.getText());
	}

	public void jButtonTuning_actionPerformed(ActionEvent e)
	{
		// The wizard reuses one dialog so its settings last until apply; outside it each click
		// builds a new dialog.
		if (wizard)
		{
			if (dlgTune == null)
			{
				dlgTune = new PropResDetailTurnWinFIP(clpHead.getOwnerDialog(this),
					clpHead, resName, resType, wizard, svName);
			}
		}
		else
		{
			dlgTune = new PropResDetailTurnWinFIP(clpHead.getOwnerDialog(this),
				clpHead, resName, resType, wizard, svName);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
	}

	void jTextField1_focusLost(FocusEvent e)
	{
		jTextField1.setText(jTextField1.getText().trim());
		if (jTextField1.getText().length() != 0)
			return;
		if (wizard)
			return;
		jTextField1.setText(textFieldBK1);
	}

	void jTextField1_caretUpdate(CaretEvent e)
	{
		//if not in focus then return
		if (!jTextField1.isFocusOwner())
		{
			return;
		}

		if (wizard)
		{
			applyBtn.setEnabled(checkInputData());
		}
		else
		{
			// Outside the wizard apply is only enabled here, never disabled, once the text differs
			// from the baseline.
			if (!jTextField1.getText().equals(textFieldBK1))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	// check input in this tab
	private boolean checkInputData()
	{
		// text field check
		if (jTextField1.getText() == null ||
			jTextField1.getText().trim().length() == 0)
		{
			// The head decides the result from svName and whether this tab's field is filled.
			return clpHead.checkInputDataPerSv(svName, false);
		}
		return clpHead.checkInputDataPerSv(svName, true);
	}

}
