/*
 * A Swing tab panel for the cluster settings window that edits the web-alert settings: whether
 * alerts are used, how many alert records are kept, and the alert daemon's method and
 * communication timeout. The host calls openCB, which stores the Apply button and the head object
 * and then runs init to localize texts, load values (policy defaults in wizard mode, current
 * cluster properties otherwise) and take backups of them. Field and check box events enable the
 * Apply button by comparing against those backups. applyBeforeCB repairs and validates the fields
 * before applyCB writes them to the cluster configuration and refreshes the backups, while
 * setEnableAlert keeps the widget enable states in line with the check box and the isSSS flag.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/*********************************************************************

This class implements a Plug-In interface.<Br>
<br>
<b>Tab page which is displayed on the cluster setting window</b><Br>
<br>

*********************************************************************/

public class TabClusAlertLog
	extends JPanel
	implements CalnotiaPlugIF
{
	/*===============================================================*/
	/* Structure declaration                                         */
	/*===============================================================*/
	/*---------------------------------------------------------------*/
	/* Instance variable                                             */
	/*---------------------------------------------------------------*/
	private boolean			wizard			= true;		/* Shown in the wizard */
	/**
	 * Stays null until openCB stores the host's button, and that null test is what limits init to
	 * the first openCB call; the handlers that call applyBtn.setEnabled rely on openCB having run
	 * first.
	 */
	private JButton			applyBtn		= null;		/* Parent Apply button object */
	/**
	 * Supplies the resource bundle, the cluster configuration, the tab title and the dialog owner;
	 * it is null until openCB, so no handler may touch it before then.
	 */
	private CalnotiaHead			clpHead			= null;		/* CalnotiaHead*/

	private BorderLayout borderLayout1 = new BorderLayout();		/* BorderLayout: JPanel */
	private JPanel jPanel2 = new JPanel();		/* JPanel: Center */
	private JPanel jPanel1 = new JPanel();						/* JPanel: Top */
	private BorderLayout borderLayout3 = new BorderLayout();		/* BorderLayout: Center JPanel */
	private Border border1;											/* EmptyBorder: Top JPanels */
	private GridLayout gridLayout1 = new GridLayout();			/* GridLayout: Top JPanel */
	private JPanel jPanel6 = new JPanel();						/* Button JPanel */
	private JButton jButtonInit = new JButton();				/* Initialize button */
	private FlowLayout flowLayout1 = new FlowLayout();			/* FlowLayout: Button JPanel */
	private JPanel jPanel3 = new JPanel();						/* Top left JPanel: Enable the alert */
	private JPanel jPanel4 = new JPanel();						/* Top right JPanel: Alert number of records */
	private BorderLayout borderLayout2 = new BorderLayout();		/* BorderLayout: Top left JPanel */
	private BorderLayout borderLayout5 = new BorderLayout();		/* BorderLayout: Top right JPanel */
	private JLabel jLabelRecCnt = new JLabel();					/* Label tied to input: Alert number of records */
	private JTextField jTextField1 = new JTextField();			/* Input field: Record count */
	private JPanel jPanel5 = new JPanel();						/* Border JPanel: Alert daemon */
	private Border border2;										/* EmptyBorder: Around jPanel2 and jPanel8 */
	private TitledBorder titledBorderAlertSync;						/* Alert daemon */
	private GridLayout gridLayout2 = new GridLayout();			/* GridLayout: Border JPanel */
	private JPanel jPanel7 = new JPanel();						/* Top JPanel: Communication method */
	private BorderLayout borderLayout4 = new BorderLayout();		/* BorderLayout: Label tied to combo box */
	private JPanel jPanel8 = new JPanel();						/* Bottom JPanel: Communication timeout */
	private BorderLayout borderLayout6 = new BorderLayout();		/* BorderLayout: Label tied to input field */
	private JLabel jLabelMethod = new JLabel();					/* Label tied to combo box: Method */
	private JLabel jLabelTimeO = new JLabel();					/* Label tied to input field: Communication timeout */
	/**
	 * applyCB stores the selected index, not the item text, under pathMethod, so the order of the
	 * items defines the stored values.
	 */
	private JComboBox jComboBox1 = new JComboBox<>();					/* Combo box: Method */
	private JPanel jPanel9 = new JPanel();						/* JPanel: East on the bottom JPanel */
	private JTextField jTextField2 = new JTextField();			/* Input field: Timeout */
	private JLabel jLabelTimeOSec = new JLabel();					/* Label: sec */
	private Border border3;										/* EmptyBorder: Around jPanel7 */
	private JCheckBox jCheckBoxEnaAlatDam = new JCheckBox();	/* Use the alert daemon */

	/**
	 * Backup of jTextField1 taken at the end of loading in init and after each applyCB; the
	 * non-wizard change checks compare the live text against it.
	 */
	private String textFieldBK1 = null;						/* Record count backup */
	private String textFieldBK2 = null;						/* Timeout backup */
	/**
	 * Check box state at the last load or apply, used with the two text backups by the Initialize
	 * handler to decide whether Apply must be enabled.
	 */
	private boolean checkBoxBK1 = false;				/* Use the alert daemon backup */
	private String pathAlertS = "webalert/";				/* Web Alert Service root */
	/**
	 * Each path is built by concatenation from an earlier field, and instance initializers run in
	 * declaration order, so a path field must stay declared after the fields it uses.
	 */
	private String pathDaemonS = pathAlertS + "daemon" + "/";
															/* Alert daemon root */
	private String pathMainS = pathAlertS + "main" + "/";		/* Main process root */
	private String pathAlertLogS = pathMainS + "alertlog" + "/";
															/* Alert log information root */
	private String pathEnable = pathAlertS + "use";			/* Use Web Alert */
	/**
	 * Worked value: "webalert/" + "main/" + "alertlog/" + "maxrecordcount" gives
	 * "webalert/main/alertlog/maxrecordcount".
	 */
	private String pathNumber = pathAlertLogS + "maxrecordcount";
															/* The number of alert records which can be preserved */
	private String pathMethod = pathDaemonS + "method";		/* Method */
	private String pathTimeout = pathDaemonS + "timeout";	/* Timeout */
	/**
	 * Written as the text "1" or "0" by applyCB; on load, any stored integer other than 1 leaves
	 * the check box unchecked.
	 */
	private int ALERT_USE_YES = 1;				/* Use Web Alert:Yes */
	private int ALERT_USE_NO = 0;				/* Use Web Alert:No */
	/**
	 * The maximum is checked only in applyBeforeCB, while the minimum is used in
	 * jTextField2_focusLost, where a value such as 0 is reset to the stored value instead of being
	 * rejected.
	 */
	private int COM_TIMEOUT_MAX = 300;				/* Communication timeout:Maximum */
	private int COM_TIMEOUT_MIN = 1;				/* Communication timeout:Minimum */
	/**
	 * Set at the end of init, to the panel itself in wizard mode and otherwise to the owner dialog
	 * from clpHead; it is passed as the parent for the validation dialogs.
	 */
	private Component parent;								/* Object which want to make it the parent of dialog */

	/*===============================================================*/
	/* Constructor                                                   */
	/*===============================================================*/
	/*---------------------------------------------------------------*/
	/* Constructor 1                                                 */
	/*---------------------------------------------------------------*/
	public TabClusAlertLog(boolean wiz)
	{
		// Stored first because this flag chooses, throughout the class, between policy defaults
		// and current properties and between the wizard and non-wizard Apply rules.
		wizard = wiz;
		try
		{
			// Builds only the component tree; data cannot be loaded here because clpHead stays
			// null until openCB.
			jbInit();
		}
		catch (Exception e)
		{
			// A failure is only printed, so the constructor still returns a panel that may be only
			// partly built.
			e.printStackTrace();
		}
	}

	/*===============================================================*/
	/* Initialize the panel                                          */
	/*===============================================================*/
	/*---------------------------------------------------------------*/
	/* Initialize the panel                                          */
	/*---------------------------------------------------------------*/
	private void jbInit()
		throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,5,0,5);
		// Kept in a field so that setEnableAlert can recolor its title later.
		titledBorderAlertSync = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Alert sync");
		border3 = BorderFactory.createEmptyBorder(5,5,5,5);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jPanel2.setLayout(borderLayout3);
		// Two rows: the check box panel above the record count panel, in the order they are added
		// below.
		gridLayout1.setRows(2);
		jButtonInit.setText("Initialize(I)");
		// Every anonymous listener here only forwards to a package-private handler method further
		// down.
		jButtonInit.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { jButtonInit_actionPerformed(e); } });
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel3.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout5);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jLabelRecCnt.setLabelFor(jTextField1);
		jLabelRecCnt.setText("The number of alert records which can be preserved(T)");
		jTextField1.setPreferredSize(new Dimension(48,21));
		jTextField1.setText("99999");
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		// The caret listener fires on each text change or caret move and decides the Apply button
		// state; the focus listener restores an empty or too small value.
		jTextField1.addCaretListener(new CaretListener() {public void caretUpdate(CaretEvent e){jTextField1_caretUpdate(e);}});
		jTextField1.addFocusListener(new FocusAdapter() {public void focusLost(FocusEvent e){jTextField1_focusLost(e);}});
		jPanel5.setBorder(titledBorderAlertSync);
		jPanel5.setLayout(gridLayout2);
		jPanel2.setBorder(border2);
		jPanel7.setLayout(borderLayout4);
		jPanel8.setLayout(borderLayout6);
		gridLayout2.setRows(2);
		jLabelMethod.setPreferredSize(new Dimension(128,17));
		jLabelMethod.setLabelFor(jComboBox1);
		jLabelMethod.setText("Method(M)");
		jLabelTimeO.setLabelFor(jTextField2);
		jLabelTimeO.setText("Communication timeout(C)");
		jTextField2.setPreferredSize(new Dimension(40,21));
		jTextField2.setText("9999");
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addCaretListener(new CaretListener() {public void caretUpdate(CaretEvent e){jTextField2_caretUpdate(e);}});
		jTextField2.addFocusListener(new FocusAdapter() {public void focusLost(FocusEvent e){jTextField2_focusLost(e);}});
		jLabelTimeOSec.setPreferredSize(new Dimension(32,17));
		jLabelTimeOSec.setText("sec");
		jPanel8.setBorder(border2);
		jPanel7.setBorder(border3);
		jCheckBoxEnaAlatDam.setText("Enable Alert damon");
		jCheckBoxEnaAlatDam.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { jCheckBoxEnaAlatDam_actionPerformed(e); } });
		jComboBox1.addItemListener(new java.awt.event.ItemListener() { public void itemStateChanged(ItemEvent e) { jComboBox1_itemStateChanged(e); } });
		// The button row goes SOUTH, the two-row check box and record count grid goes NORTH, and
		// the alert sync group goes CENTER.
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonInit, null);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jPanel7, null);
		jPanel7.add(jLabelMethod, BorderLayout.WEST);
		jPanel7.add(jComboBox1, BorderLayout.CENTER);
		jPanel5.add(jPanel8, null);
		jPanel8.add(jLabelTimeO, BorderLayout.WEST);
		jPanel8.add(jPanel9, BorderLayout.EAST);
		jPanel9.add(jTextField2, null);
		jPanel9.add(jLabelTimeOSec, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jCheckBoxEnaAlatDam, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelRecCnt, BorderLayout.CENTER);
		jPanel4.add(jTextField1, BorderLayout.EAST);
	}

	/*===============================================================*/
	/* Initialize the panel                                          */
	/*===============================================================*/
	/*---------------------------------------------------------------*/
	/* Initialize the panel                                          */
	/*---------------------------------------------------------------*/
	private void init()
	{
		// Requires clpHead, which openCB assigns just before calling init.
		ResourceBundle rb = clpHead.getI18N();
		/*-----------------------------------------------------------*/
		/* Internationalization                                      */
		/*-----------------------------------------------------------*/
			if (clpHead.isWindowsServer())
			{
				// On a Windows server the same check box reads its text from a different bundle
				// key.
				CalnotiaI18N.setBundle(jCheckBoxEnaAlatDam, rb, this.getClass().toString(), "jCheckBoxEnaAlatSvc");
			}
			else
			{
				CalnotiaI18N.setBundle(jCheckBoxEnaAlatDam, rb, this.getClass().toString(), "jCheckBoxEnaAlatDam");
			}
			CalnotiaI18N.setBundle(jLabelRecCnt, rb, this.getClass().toString(), "jLabelRecCnt");
			CalnotiaI18N.setBundle(titledBorderAlertSync, rb, this.getClass().toString(), "titledBorderAlertSync");
			CalnotiaI18N.setBundle(jLabelMethod, rb, this.getClass().toString(), "jLabelMethod");
			CalnotiaI18N.setBundle(jLabelTimeO, rb, this.getClass().toString(), "jLabelTimeO");

			CalnotiaI18N.setBundle(jLabelTimeOSec, rb, this.getClass().toString(), "jLabelTimeOSec");

			CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
			CalnotiaI18N.setBundle(jComboBox1, rb, this.getClass().toString(), "jComboBox1");

		/*-----------------------------------------------------------*/
		/* Character limit                                           */
		/*-----------------------------------------------------------*/
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,5));
		// Both fields get a numeric format object with widths 5 and 3, so a timeout of up to three
		// digits can be typed, and the upper limit of 300 is enforced only when applying.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));


		// The combo starts on its first entry in both modes.
		jComboBox1.setSelectedIndex(0);
		/*-----------------------------------------------------------*/
		/* Obtain setting values of the cluster                      */
		/*-----------------------------------------------------------*/
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// In wizard mode only the two numbers come from the policy defaults, so the check box
		// keeps its constructed unchecked state.
		if(wizard)
		{
			jTextField1.setText(clus.getPolicyProperty(pathNumber));
			jTextField2.setText(clus.getPolicyProperty(pathTimeout));

		}else{
		    // Judge the use of Web Alert
		  if(
		    Integer.parseInt(clus.getProperty(pathEnable)) == ALERT_USE_YES )
		  {
		        jCheckBoxEnaAlatDam.setSelected(true);
		  } else {
		        jCheckBoxEnaAlatDam.setSelected(false);
		  }
		  jTextField1.setText(clus.getProperty(pathNumber));
		  jTextField2.setText(clus.getProperty(pathTimeout));
		}
		// Backups are taken after loading and before any user edit, so they hold exactly what was
		// first shown.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		checkBoxBK1 = jCheckBoxEnaAlatDam.isSelected();
		/*-----------------------------------------------------------*/
		/* Set item enable states                                    */
		/*-----------------------------------------------------------*/
		setEnableAlert();
		/*-----------------------------------------------------------*/
		/* Parent of dialog                                          */
		/*-----------------------------------------------------------*/
		if(wizard)
		{
			// The wizard has no owning dialog to use, so message boxes are parented to the panel
			// itself.
			parent = this;
		}
		else
		{
			parent = clpHead.getOwnerDialog(this);
		}

	}

	/*===============================================================*/
	/* Overriding method of the interface                            */
	/*===============================================================*/
	/*---------------------------------------------------------------*/
	/* Before all tabs are displayed                                 */
	/*---------------------------------------------------------------*/
	public void openCB( JButton btn, CalnotiaHead head, String name, String type, String serverName )
	{
		/*-----------------------------------------------------------*/
		/* Initialize the window                                     */
		/*-----------------------------------------------------------*/
		if ( applyBtn == null )
		{
			// Storing the button also marks the tab as initialized, so later openCB calls with a
			// non-null button skip init and keep the user's edits.
			applyBtn = btn;
			this.clpHead = head;
			init();
		}
	}

	/*---------------------------------------------------------------*/
	/* When the Apply button is pressed before modifying to           */
	/* edit buffer of the configuration                              */
	/*---------------------------------------------------------------*/
	public boolean applyBeforeCB()
	{
		/*-----------------------------------------------------------*/
		/* Return value initialization                               */
		/*-----------------------------------------------------------*/
		boolean ret		= true;

		/*-----------------------------------------------------------*/
		/* Check input format                                        */
		/*-----------------------------------------------------------*/
		jTextField1_focusLost(null);
		// The focus handlers are called directly, with a null event they never read, to restore
		// blank or below-minimum values before checking; for example, an empty timeout field in
		// non-wizard mode goes back to the cluster's current timeout.
		jTextField2_focusLost(null);
		// Apply stops at the first field that fails checkNumeric, so the record count is checked
		// before the timeout.
		if ( CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard,this),jTextField1) != true )
		{
			return false;
		}
		if ( CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard,this),jTextField2) != true )
		{
			return false;
		}
		// Upper bound check on the timeout: for example, 350 is rejected and shows message 2003,
		// while 300 passes.
		if ( Integer.parseInt(jTextField2.getText()) > COM_TIMEOUT_MAX )
		{
			/* Timeout exceeds the maximum */
			WinMsgBox.showDialog( clpHead, parent, clpHead.getTabTitle(wizard,this), 2003);
			return false;
		}

		/*-----------------------------------------------------------*/
		/* Returns                                                   */
		/*-----------------------------------------------------------*/
		return ret;
	}

	/*---------------------------------------------------------------*/
	/* When the Apply button is pressed after modifying to           */
	/* edit buffer of the configuration                              */
	/*---------------------------------------------------------------*/
	public void applyCB()
	{
		// Runs after applyBeforeCB has accepted both fields, so the texts written here have
		// already been checked as numeric.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();

		// Set use of Web Alert
	  if( jCheckBoxEnaAlatDam.isSelected() )
	  {
	  	clus.setProperty(pathEnable, Integer.toString(ALERT_USE_YES)  );
	  } else {
	  	clus.setProperty(pathEnable, Integer.toString(ALERT_USE_NO)  );
	  }
	  clus.setProperty(pathNumber, jTextField1.getText()  );
		clus.setProperty(pathTimeout, jTextField2.getText());
		// The method is saved as the combo index, for example "0" for the first entry.
		clus.setProperty(pathMethod, Integer.toString(jComboBox1.getSelectedIndex()) );
		// Refreshing the backups makes later edits compare against the values just applied, not
		// those first loaded.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		checkBoxBK1 = jCheckBoxEnaAlatDam.isSelected();
	}

	/*---------------------------------------------------------------*/
	/* When a tab is closed                                          */
	/*---------------------------------------------------------------*/
	public boolean closeCB()
	{
		return true;
	}

	/*---------------------------------------------------------------*/
	/* Return the destination of action                              */
	/*---------------------------------------------------------------*/
	public String[] getTarget()
	{
		return null;
	}

	/*===============================================================*/
	/* Event listener                                                */
	/*===============================================================*/
	/*---------------------------------------------------------------*/
	/* Process the Initialize button                                  */
	/*---------------------------------------------------------------*/
	void jButtonInit_actionPerformed(ActionEvent e) {

		/*-----------------------------------------------------------*/
		/* Obtain setting values of the cluster                      */
		/*-----------------------------------------------------------*/
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// Initialize always loads the policy defaults, in both modes, for the two numbers and for
		// the enable flag alike.
		jTextField1.setText(clus.getPolicyProperty(pathNumber));
		jTextField2.setText(clus.getPolicyProperty(pathTimeout));
		// Judge the use of Web Alert
	  if(
	    Integer.parseInt(clus.getPolicyProperty(pathEnable)) == ALERT_USE_YES )
	  {
	        jCheckBoxEnaAlatDam.setSelected(true);
	  } else {
	        jCheckBoxEnaAlatDam.setSelected(false);
	  }
		setEnableAlert();

		// While the button is clicked it holds the focus, so the caret events raised by the
		// setText calls above return early; in wizard mode the Apply state is therefore left as it
		// was.
		if(wizard) return;
		// If all three values equal their backups, Apply is left as it is; otherwise it is
		// enabled. This handler never disables Apply.
		if(	textFieldBK1.equals(jTextField1.getText()) &&
			textFieldBK2.equals(jTextField2.getText()) &&
			checkBoxBK1 == jCheckBoxEnaAlatDam.isSelected() )
		{
			return;
		}
		applyBtn.setEnabled(true);
	}

	/*---------------------------------------------------------------*/
	/* Confirm the number of records when losing focus                        */
	/*---------------------------------------------------------------*/
	void jTextField1_focusLost(FocusEvent e)
	{
		// Short-circuit evaluation means parseInt runs only on non-empty text; for example, "0" is
		// below 1 and reverts to the policy or current value, depending on the mode.
		if(jTextField1.getText().length()==0 ||
			Integer.parseInt(jTextField1.getText())<1 )
		{
			CalnotiaCfgClus clus = clpHead.getCfgCluster();
			if(wizard)
			{
				jTextField1.setText(clus.getPolicyProperty(pathNumber));
			}else{
				jTextField1.setText(clus.getProperty(pathNumber));
			}
		}
	}

	/*---------------------------------------------------------------*/
	/* Confirm the timeout value when losing focus                    */
	/*---------------------------------------------------------------*/
	void jTextField2_focusLost(FocusEvent e)
	{
		// Same repair for the timeout using COM_TIMEOUT_MIN: an empty field or "0" reverts, while
		// "1" is kept.
		if(jTextField2.getText().length()==0 ||
			Integer.parseInt(jTextField2.getText())<COM_TIMEOUT_MIN )
		{
			CalnotiaCfgClus clus = clpHead.getCfgCluster();
			if(wizard)
			{
				jTextField2.setText(clus.getPolicyProperty(pathTimeout));
			}else{
				jTextField2.setText(clus.getProperty(pathTimeout));
			}
		}
	}

	/*---------------------------------------------------------------*/
	/* Confirm the number of records when changing                    */
	/*---------------------------------------------------------------*/
	void jTextField1_caretUpdate(CaretEvent e)
	{
		// Ignores caret events from programmatic setText calls in init and in the Initialize
		// handler, since the field does not own the focus at those times.
		if(!jTextField1.isFocusOwner()) return;

		if(wizard)
		{
			// In wizard mode, Apply follows checkInputData, so clearing either field disables it
			// and typing into it again enables it.
			applyBtn.setEnabled(checkInputData());
		}else{
			// In non-wizard mode, Apply is only ever enabled here; typing the backup value back
			// does not disable it.
			if(!textFieldBK1.equals(jTextField1.getText()))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/*---------------------------------------------------------------*/
	/* Confirm the timeout value when changing                        */
	/*---------------------------------------------------------------*/
	void jTextField2_caretUpdate(CaretEvent e)
	{
		if(!jTextField2.isFocusOwner()) return;
		if(wizard)
		{
			applyBtn.setEnabled(checkInputData());
		}else{
			if(!textFieldBK2.equals(jTextField2.getText()))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/*---------------------------------------------------------------*/
	/* Use Web Alert                                              */
	/*---------------------------------------------------------------*/
	void jCheckBoxEnaAlatDam_actionPerformed(ActionEvent e)
	{
		setEnableAlert();
		// Outside the wizard, any click enables Apply, even one that returns the box to its backup
		// state.
		if(!wizard) applyBtn.setEnabled(true);
	}

	/*---------------------------------------------------------------*/
	/* Method                                                        */
	/*---------------------------------------------------------------*/
	void jComboBox1_itemStateChanged(ItemEvent e)
	{
	}

	/*---------------------------------------------------------------*/
	/* Confirm the input values of the number of records and timeout */
	/*---------------------------------------------------------------*/
	public boolean checkInputData()
	{
		// Only checks that the fields are not empty; the range checks live in the focus handlers
		// and in applyBeforeCB.
		if(	jTextField1.getText().length()==0 ||
			jTextField2.getText().length()==0 )
		{
			return false;
		}
		return true;
	}

	/*---------------------------------------------------------------*/
	/* Enable or disable items by the alert daemon check box         */
	/*---------------------------------------------------------------*/
	private void setEnableAlert()
	{
		// One flag drives the labels, the combo, both fields and the group title color together.
		boolean fg = jCheckBoxEnaAlatDam.isSelected();
		jLabelRecCnt.setEnabled(fg);
		jLabelMethod.setEnabled(fg);
		jLabelTimeO.setEnabled(fg);

		jLabelTimeOSec.setEnabled(fg);

		jComboBox1.setEnabled(fg);

		jTextField1.setEnabled(fg);
		jTextField2.setEnabled(fg);
		if(fg)
		{
			// The enabled title color is taken from the text field's foreground, so it matches the
			// look and feel in use.
			titledBorderAlertSync.setTitleColor(jTextField1.getForeground());
		}else{
			titledBorderAlertSync.setTitleColor(UIManager.getColor("Label.disabledForeground"));
		}
		// Runs after the general settings, so when isSSS is true the daemon group stays disabled
		// whatever the check box says, while the record count still follows the check box.
		if (clpHead.isSSS())
		{
			jLabelMethod.setEnabled(false);
			jComboBox1.setEnabled(false);
			jLabelTimeO.setEnabled(false);
			jTextField2.setEnabled(false);
			jLabelTimeOSec.setEnabled(false);
			titledBorderAlertSync.setTitleColor(UIManager.getColor("Label.disabledForeground"));
		}
		// updateUI reinstalls the look-and-feel delegate of jPanel5, so its titled border is drawn
		// again with the new title color.
		jPanel5.updateUI();
	}
}
