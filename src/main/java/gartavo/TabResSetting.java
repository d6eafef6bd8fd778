/*
 * Builds and drives a Swing tab that edits a resource's recovery settings: retry and failover
 * thresholds for activity failures, a retry threshold for non-activity failures, a final action
 * for each failure kind, and whether a pre-action script runs before that action. The host calls
 * openCB with the apply button, the head controller and the resource identity. The first call runs
 * init, which localizes the widgets, trims the action lists by platform and loads values, taken
 * from policy defaults in wizard mode and from the current configuration in setup mode. Listeners
 * enable the apply button as the user edits, applyBeforeCB normalizes and validates the three
 * number fields, and applyCB turns combo indexes back into action codes and writes everything
 * through CalnotiaCfgRes. The baseline fields and isFirst are shared state that keep the loading
 * of values from counting as user edits.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import fenrilor.PropCommonScript;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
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
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Plug-in panel whose constructor builds only the fixed widget tree; everything that needs the
 * head controller waits for the first openCB call.
 */
public class TabResSetting extends JPanel implements CalnotiaPlugIF
{
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	private JPanel jPanel3 = new JPanel();
	private Border border2;
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private Border border3;
	private TitledBorder titledBorderAct;
	private JPanel jPanel8 = new JPanel();
	private JLabel jLabelActFinal = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private TitledBorder titledBorderNoAct;
	private JComboBox jComboBox1 = new JComboBox();
	private GridLayout gridLayout4 = new GridLayout();
	private JPanel jPanel14 = new JPanel();
	private JLabel jLabelNoActFinal = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JComboBox jComboBox2 = new JComboBox();
	private JLabel jLabelNoActRet = new JLabel();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	private JTextField jTextField4 = new JTextField();
	private JLabel jLabelNoActRetTim = new JLabel();
	private JPanel jPanel7 = new JPanel();
	private JLabel jLabelActFailov = new JLabel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelActRet = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelActRetTim = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelActFailovTim = new JLabel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JCheckBox jCheckBoxAct = new JCheckBox();
	private JButton jButtonSet1 = new JButton();
	private JButton jButtonSet2 = new JButton();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JCheckBox jCheckBoxDeact = new JCheckBox();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private JPanel jPanel17 = new JPanel();

	/**
	 * True in wizard mode, where values come from policy defaults and the apply button follows
	 * checkInputData; false in setup mode, where values come from the current configuration and
	 * any change enables the apply button.
	 */
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB; that null check is what makes init run only once, and the
	 * listeners use it without a null check, so they rely on openCB having run.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;

	/** the group name */
	private String grpName = null;

	/**
	 * Baselines for the three text fields, set from the loaded values and again after each apply;
	 * setup mode compares typed text against them to decide whether to enable the apply button.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK4 = null;
	/**
	 * Combo index baselines; init sets each one before calling setSelectedIndex, so the action
	 * event that setSelectedIndex fires finds no change and leaves the apply button alone.
	 */
	private int comboBoxBK1 = 0;
	private int comboBoxBK2 = 0;

	/** parent component */
	private Component parentComp;

	/**
	 * The property paths below are built from these prefixes, so pathActRetry is "act/retry" and
	 * pathPreActAct is "act/preaction/use".
	 */
	private String pathAct = "act";
	private String pathDeact = "deact";
	private String pathActS = pathAct+"/";
	private String pathDeactS = pathDeact+"/";

	/**
	 * The two action paths hold numeric final-action codes that init and applyCB convert to and
	 * from combo indexes; act/fo holds the failover threshold.
	 */
	private String pathActAction = pathActS+"action";
	private String pathActFo = pathActS+"fo";
	private String pathActRetry = pathActS+"retry";

	private String pathDeactAction = pathDeactS+"action";
	private String pathDeactRetry = pathDeactS+"retry";
	private String pathPreActAct = pathActS+"preaction"+"/"+"use";
	private String pathPreDeactAct = pathDeactS+"preaction"+"/"+"use";

	/** script dialog(activation) */
	private PropCommonScript dlgScrAct = null;

	/** script dialog(de_activation) */
	private PropCommonScript dlgScrDeact = null;

	/**
	 * constant to start pre-exec script before the final action
	 */
	private static final String SCRIPT_USE = "1";

	/**
	 * constant to not start pre-exec script before the final action
	 */
	private static final String SCRIPT_NOUSE = "0";

	/** check first time */
	private boolean isFirst = true;

	/**
	 * Constructor
	 * @param wiz the flag for wizard or setup
	 * @param group the name of group
	 */
	public TabResSetting(boolean wiz, String group)
	{
		// Only the static widget tree is built here; localization, combo trimming and values need
		// the head controller, which arrives in openCB.
		wizard = wiz;
		grpName = group;

		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			// A failure in jbInit is printed and the panel is left as far as it got built.
			e.printStackTrace();
		}
	}

	/**
	 * This tab supplies no targets to the plug-in interface.
	 */
	public String[] getTarget()
	{
		return (null);
	}

	/**
	 * GUI init
	 * @exception Exception
	 */
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,5,5,5);
		border2 = BorderFactory.createEmptyBorder(0,5,0,5);
		border3 = BorderFactory.createEmptyBorder(5,5,5,5);
		// init later passes these borders and the labels, buttons, checkboxes and combo boxes to
		// CalnotiaI18N.setBundle with the head's resource bundle.
		titledBorderAct = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Restoration operation when detecting activity failure");
		titledBorderNoAct = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Restoration operation when detecting non-activity failure");
		this.setLayout(borderLayout1);
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		// Four rows, filled below in this order: activity retry, failover threshold, final action
		// and the script row.
		gridLayout2.setRows(4);
		jPanel4.setBorder(titledBorderAct);


		jLabelActFinal.setPreferredSize(new Dimension(96,17));
		jLabelActFinal.setLabelFor(jComboBox1);
		jLabelActFinal.setText("Final action(F)");
		jPanel8.setLayout(borderLayout4);

		jPanel9.setLayout(borderLayout5);
		jPanel10.setBorder(titledBorderNoAct);
		jPanel10.setLayout(gridLayout4);
		gridLayout4.setColumns(1);
		// Three rows, filled below in this order: non-activity retry, final action and the script
		// row.
		gridLayout4.setRows(3);
		jPanel14.setLayout(borderLayout6);
		jLabelNoActFinal.setPreferredSize(new Dimension(96,17));
		jLabelNoActFinal.setLabelFor(jComboBox2);
		jLabelNoActFinal.setText("Final action(I)");
		jLabelNoActRet.setLabelFor(jTextField4);
		jLabelNoActRet.setText("Non-activity retry threshold(E)");
		jPanel12.setLayout(borderLayout7);
		jTextField4.setPreferredSize(new Dimension(32,21));
		jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField4.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField4_focusLost(e);
			}
		}
		);
		jLabelNoActRetTim.setPreferredSize(new Dimension(32,17));
		jLabelNoActRetTim.setText("time");
		jLabelActFailov.setLabelFor(jTextField2);
		jLabelActFailov.setText("Failover threshold(T)");
		jLabelActRet.setLabelFor(jTextField1);
		jLabelActRet.setText("Activity retry threshold(R)");
		jPanel6.setLayout(borderLayout2);
		jTextField1.setPreferredSize(new Dimension(32,21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		}
		);
		jLabelActRetTim.setPreferredSize(new Dimension(32,17));
		jLabelActRetTim.setText("time");
		jPanel7.setLayout(borderLayout8);
		jTextField2.setPreferredSize(new Dimension(32,21));
	 	jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField2_focusLost(e);
			}
		}
		);
		jLabelActFailovTim.setPreferredSize(new Dimension(32,17));
		jLabelActFailovTim.setText("time");
		jPanel5.setBorder(border2);
		jPanel6.setBorder(border2);
		jPanel7.setBorder(border2);
		jPanel8.setBorder(border3);
		jPanel12.setBorder(border2);
		jPanel13.setBorder(border2);
		jPanel14.setBorder(border3);
		// Combo actions and caret updates feed the apply-button logic; the focus listeners above
		// refill any field that is left empty.
		jComboBox1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jComboBox1_actionPerformed(e);
			}
		}
		);
		jComboBox2.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jComboBox2_actionPerformed(e);
			}
		}
		);
		jTextField1.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		}
		);
		jTextField2.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField2_caretUpdate(e);
			}
		}
		);
		jTextField4.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField4_caretUpdate(e);
			}
		}
		);
		jPanel5.setLayout(borderLayout9);
		jCheckBoxAct.setMargin(new Insets(2, 2, 2, 2));
		jCheckBoxAct.setText("Execute the script before the final action.");
		jCheckBoxAct.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jCheckBoxAct_itemStateChanged(e);
			}
		}
		);
		jButtonSet1.setPreferredSize(new Dimension(90,23));
		jButtonSet1.setText("Setting");
		jButtonSet1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonSet1_actionPerformed(e);
			}
		}
		);
		jButtonSet2.setPreferredSize(new Dimension(90,23));
		jButtonSet2.setText("Setting");
		jButtonSet2.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonSet2_actionPerformed(e);
			}
		}
		);
		jPanel13.setLayout(borderLayout10);
		jCheckBoxDeact.setText("Execute the script before the final action.");
		jCheckBoxDeact.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jCheckBoxDeact_itemStateChanged(e);
			}
		}
		);
		// Each threshold row puts its label in CENTER and a small panel with the field and its
		// "time" label in EAST; each script row puts the checkbox in WEST and the panel with the
		// Setting button in EAST.
		jPanel12.add(jLabelNoActRet,BorderLayout.CENTER);
		jPanel12.add(jPanel11,  BorderLayout.EAST);
		jPanel11.add(jTextField4, null);
		jPanel11.add(jLabelNoActRetTim, null);
		jPanel10.add(jPanel12, null);
		jPanel3.add(jPanel4, BorderLayout.NORTH);
		jPanel7.add(jPanel2,  BorderLayout.EAST);
		jPanel2.add(jTextField2, null);
		jPanel2.add(jLabelActFailovTim, null);
		jPanel7.add(jLabelActFailov,  BorderLayout.CENTER);
		jPanel6.add(jLabelActRet,  BorderLayout.CENTER);
		jPanel6.add(jPanel1,  BorderLayout.EAST);
		jPanel1.add(jTextField1, null);
		jPanel1.add(jLabelActRetTim, null);
		jPanel4.add(jPanel6, null);
		jPanel4.add(jPanel7, null);
		jPanel4.add(jPanel8, null);
		jPanel8.add(jLabelActFinal,  BorderLayout.WEST);
		jPanel8.add(jComboBox1,  BorderLayout.CENTER);
		jPanel4.add(jPanel5);
		jPanel5.add(jCheckBoxAct,  BorderLayout.WEST);
		jPanel15.add(jButtonSet1);
		jPanel3.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(jPanel10,  BorderLayout.NORTH);
		jPanel14.add(jLabelNoActFinal,  BorderLayout.WEST);
		jPanel14.add(jComboBox2, BorderLayout.CENTER);
		jPanel10.add(jPanel14, null);
		jPanel10.add(jPanel13);
		jPanel13.add(jCheckBoxDeact,  BorderLayout.WEST);
		jPanel16.add(jButtonSet2);
		jPanel5.add(jPanel15,  BorderLayout.EAST);
		jPanel13.add(jPanel16,  BorderLayout.EAST);
		// Only NORTH is used, so the whole form keeps its preferred height at the top of the tab.
		this.add(jPanel3, BorderLayout.NORTH);
	}

	/**
	 * Initializing
	 */
	private void init()
	{
		// The removals below index into the combo boxes, so they must come after these setBundle
		// calls; removeItemAt on an index that does not exist throws.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelActFailov, rb, this.getClass().toString(), "jLabelActFailov");
		CalnotiaI18N.setBundle(jLabelActFailovTim, rb, this.getClass().toString(), "jLabelActFailovTim");
		CalnotiaI18N.setBundle(jLabelActFinal, rb, this.getClass().toString(), "jLabelActFinal");
		CalnotiaI18N.setBundle(jLabelActRet, rb, this.getClass().toString(), "jLabelActRet");
		CalnotiaI18N.setBundle(jLabelActRetTim, rb, this.getClass().toString(), "jLabelActRetTim");
		CalnotiaI18N.setBundle(jLabelNoActFinal, rb, this.getClass().toString(), "jLabelNoActFinal");
		CalnotiaI18N.setBundle(jLabelNoActRet, rb, this.getClass().toString(), "jLabelNoActRet");
		CalnotiaI18N.setBundle(jLabelNoActRetTim, rb, this.getClass().toString(), "jLabelNoActRetTim");
		CalnotiaI18N.setBundle(titledBorderAct, rb, this.getClass().toString(), "titledBorderAct");
		CalnotiaI18N.setBundle(titledBorderNoAct, rb, this.getClass().toString(), "titledBorderNoAct");
		CalnotiaI18N.setBundle(jButtonSet1, rb, this.getClass().toString(), "jButtonSet1");
		CalnotiaI18N.setBundle(jButtonSet2, rb, this.getClass().toString(), "jButtonSet2");
		CalnotiaI18N.setBundle(jCheckBoxAct, rb, this.getClass().toString(), "jCheckBoxAct");
		CalnotiaI18N.setBundle(jCheckBoxDeact, rb, this.getClass().toString(), "jCheckBoxDeact");
		CalnotiaI18N.setBundle(jComboBox1, rb, this.getClass().toString(), "jComboBox1");
		CalnotiaI18N.setBundle(jComboBox2, rb, this.getClass().toString(), "jComboBox2");
		// When both of the first two checks apply, the higher index is removed first so indexes 6
		// and 4 still name the same entries as in the full lists; in the full lists index 13 and
		// index 11 are the entries applyCB maps to code 15.
		if (!clpHead.isLinuxProfessional())
		{
			jComboBox1.removeItemAt(13);
			jComboBox2.removeItemAt(11);
		}
		if (clpHead.isSolaris())
		{
			// Removing index 6 of the activation list (code 8 in the full mapping) shifts later
			// entries down by one, which is why the Solaris tables map index 6 to code 9; index 4
			// of the deactivation list is likewise its code 8 entry.
			jComboBox1.removeItemAt(6);
			jComboBox2.removeItemAt(4);
		}
		if (clpHead.isStandard())
		{
			// Only runs on the standard edition; each call drops every entry whose bundle label
			// contains "BMC".
			removeBMC(rb, jComboBox1, "TabResSetting.jComboBox1");
			removeBMC(rb, jComboBox2, "TabResSetting.jComboBox2");
		}

		// The documents are replaced before any text is set, because setDocument discards the old
		// document's content; the setText calls below then go into these formatted documents.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2));

		String activeThres = null;
		String foThres = null;
		String nonActThres = null;
		int actAction = 0;
		int deactAction = 0;
		String useActScript;
		String useDeactScript;
		CalnotiaCfgRes clpRes = null;

		// Both branches build the same CalnotiaCfgRes; the wizard reads defaults through
		// getPolicyProperty and setup reads current values through getProperty.
		if (wizard)
		{
			// need to get default values.
			clpRes = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			activeThres = clpRes.getPolicyProperty(pathActRetry);

			/* SSS has no failover threshold */
			if (clpHead.isSSS())
			{
				// Only the wizard forces "0" here; setup mode reads the stored value even on SSS,
				// and the field is disabled further down in both modes.
				foThres = Integer.toString(0);
			}
			else
			{
				foThres = clpRes.getPolicyProperty(pathActFo);
			}
			nonActThres = clpRes.getPolicyProperty(pathDeactRetry);
			clpHead.LOG(8, this.getClass().getName()+" :: "+"pathActAction"+clpRes.getPolicyProperty(pathActAction));
			// parseInt throws NumberFormatException when an action value is missing or not
			// numeric, and then the rest of init does not run.
			actAction = Integer.parseInt(clpRes.getPolicyProperty(pathActAction));
			deactAction = Integer.parseInt(clpRes.getPolicyProperty(pathDeactAction));
			useActScript = clpRes.getPolicyProperty(pathPreActAct);
			useDeactScript = clpRes.getPolicyProperty(pathPreDeactAct);
		}
		else
		{
			// need to get current values.
			clpRes = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			activeThres = clpRes.getProperty(pathActRetry);
			foThres = clpRes.getProperty(pathActFo);
			nonActThres = clpRes.getProperty(pathDeactRetry);
			actAction = Integer.parseInt(clpRes.getProperty(pathActAction));
			deactAction = Integer.parseInt(clpRes.getProperty(pathDeactAction));
			useActScript = clpRes.getProperty(pathPreActAct);
			useDeactScript = clpRes.getProperty(pathPreDeactAct);
		}

		// set script(activation)
		if ((useActScript != null) && (useActScript.equals(SCRIPT_USE)))
		{
			// setSelected fires jCheckBoxAct_itemStateChanged, which returns early because isFirst
			// is still true during init.
			jCheckBoxAct.setSelected(true);
		}
		else
		{
			jCheckBoxAct.setSelected(false);
		}
		// set script(de-activation)
		if ((useDeactScript != null) && (useDeactScript.equals(SCRIPT_USE)))
		{
			jCheckBoxDeact.setSelected(true);
		}
		else
		{
			jCheckBoxDeact.setSelected(false);
		}

		// The loaded texts become the baselines; the caret listeners ignore the setText calls
		// below unless the field holds focus.
		textFieldBK1 = activeThres;
		textFieldBK2 = foThres;
		textFieldBK4 = nonActThres;
		jTextField1.setText(activeThres);
		jTextField2.setText(foThres);
		jTextField4.setText(nonActThres);

		// map the stored action codes to combo box indexes
		if (!clpHead.isSolaris())
		{
			// Non-Solaris table: codes 0 to 5 keep their index, codes 6 and 7 have no entry, and
			// codes 8 to 15 take indexes 6 to 13, so code 10 selects index 8. An unlisted code
			// leaves both the selection and comboBoxBK1 unchanged.
			switch (actAction)
			{
				case 0:
				{
					comboBoxBK1 = 0;
					jComboBox1.setSelectedIndex(0);
					break;
				}

				case 1:
				{
					comboBoxBK1 = 1;
					jComboBox1.setSelectedIndex(1);
					break;
				}

				case 2:
				{
					comboBoxBK1 = 2;
					jComboBox1.setSelectedIndex(2);
					break;
				}

				case 3:
				{
					comboBoxBK1 = 3;
					jComboBox1.setSelectedIndex(3);
					break;
				}

				case 4:
				{
					comboBoxBK1 = 4;
					jComboBox1.setSelectedIndex(4);
					break;
				}

				case 5:
				{
					comboBoxBK1 = 5;
					jComboBox1.setSelectedIndex(5);
					break;
				}

				case 8:
				{
					comboBoxBK1 = 6;
					jComboBox1.setSelectedIndex(6);
					break;
				}

				case 9:
				{
					comboBoxBK1 = 7;
					jComboBox1.setSelectedIndex(7);
					break;
				}

				case 10:
				{
					comboBoxBK1 = 8;
					jComboBox1.setSelectedIndex(8);
					break;
				}

				case 11:
				{
					comboBoxBK1 = 9;
					jComboBox1.setSelectedIndex(9);
					break;
				}

				case 12:
				{
					comboBoxBK1 = 10;
					jComboBox1.setSelectedIndex(10);
					break;
				}

				case 13:
				{
					comboBoxBK1 = 11;
					jComboBox1.setSelectedIndex(11);
					break;
				}

				case 14:
				{
					comboBoxBK1 = 12;
					jComboBox1.setSelectedIndex(12);
					break;
				}

				case 15:
				{
					comboBoxBK1 = 13;
					jComboBox1.setSelectedIndex(13);
					break;
				}

				default:
				{
					break;
				}
			}
			// The deactivation list holds codes 0, 1, 4, 5 and 8 to 15, so code 4 selects index 2
			// and code 15 selects index 11; other codes fall to default with no selection change.
			switch (deactAction)
			{
				case 0:
				{
					comboBoxBK2 = 0;
					jComboBox2.setSelectedIndex(0);
					break;
				}

				case 1:
				{
					comboBoxBK2 = 1;
					jComboBox2.setSelectedIndex(1);
					break;
				}

				case 4:
				{
					comboBoxBK2 = 2;
					jComboBox2.setSelectedIndex(2);
					break;
				}

				case 5:
				{
					comboBoxBK2 = 3;
					jComboBox2.setSelectedIndex(3);
					break;
				}

				case 8:
				{
					comboBoxBK2 = 4;
					jComboBox2.setSelectedIndex(4);
					break;
				}

				case 9:
				{
					comboBoxBK2 = 5;
					jComboBox2.setSelectedIndex(5);
					break;
				}

				case 10:
				{
					comboBoxBK2 = 6;
					jComboBox2.setSelectedIndex(6);
					break;
				}

				case 11:
				{
					comboBoxBK2 = 7;
					jComboBox2.setSelectedIndex(7);
					break;
				}

				case 12:
				{
					comboBoxBK2 = 8;
					jComboBox2.setSelectedIndex(8);
					break;
				}

				case 13:
				{
					comboBoxBK2 = 9;
					jComboBox2.setSelectedIndex(9);
					break;
				}

				case 14:
				{
					comboBoxBK2 = 10;
					jComboBox2.setSelectedIndex(10);
					break;
				}

				case 15:
				{
					comboBoxBK2 = 11;
					jComboBox2.setSelectedIndex(11);
					break;
				}

				default:
				{
					break;
				}
			}
		}
		else
		{
			// Solaris table: code 8 has no entry, matching the removal of index 6 in init, so
			// codes 9 to 14 take indexes 6 to 11 and code 15 falls to default.
			switch (actAction)
			{
				case 0:
				{
					comboBoxBK1 = 0;
					jComboBox1.setSelectedIndex(0);
					break;
				}

				case 1:
				{
					comboBoxBK1 = 1;
					jComboBox1.setSelectedIndex(1);
					break;
				}

				case 2:
				{
					comboBoxBK1 = 2;
					jComboBox1.setSelectedIndex(2);
					break;
				}

				case 3:
				{
					comboBoxBK1 = 3;
					jComboBox1.setSelectedIndex(3);
					break;
				}

				case 4:
				{
					comboBoxBK1 = 4;
					jComboBox1.setSelectedIndex(4);
					break;
				}

				case 5:
				{
					comboBoxBK1 = 5;
					jComboBox1.setSelectedIndex(5);
					break;
				}

				case 9:
				{
					comboBoxBK1 = 6;
					jComboBox1.setSelectedIndex(6);
					break;
				}

				case 10:
				{
					comboBoxBK1 = 7;
					jComboBox1.setSelectedIndex(7);
					break;
				}

				case 11:
				{
					comboBoxBK1 = 8;
					jComboBox1.setSelectedIndex(8);
					break;
				}

				case 12:
				{
					comboBoxBK1 = 9;
					jComboBox1.setSelectedIndex(9);
					break;
				}

				case 13:
				{
					comboBoxBK1 = 10;
					jComboBox1.setSelectedIndex(10);
					break;
				}

				case 14:
				{
					comboBoxBK1 = 11;
					jComboBox1.setSelectedIndex(11);
					break;
				}

				default:
				{
					break;
				}
			}
			// Solaris deactivation: codes 0, 1, 4 and 5 take indexes 0 to 3, and codes 9 to 14
			// take indexes 4 to 9.
			switch (deactAction)
			{
				case 0:
				{
					comboBoxBK2 = 0;
					jComboBox2.setSelectedIndex(0);
					break;
				}

				case 1:
				{
					comboBoxBK2 = 1;
					jComboBox2.setSelectedIndex(1);
					break;
				}

				case 4:
				{
					comboBoxBK2 = 2;
					jComboBox2.setSelectedIndex(2);
					break;
				}

				case 5:
				{
					comboBoxBK2 = 3;
					jComboBox2.setSelectedIndex(3);
					break;
				}

				case 9:
				{
					comboBoxBK2 = 4;
					jComboBox2.setSelectedIndex(4);
					break;
				}

				case 10:
				{
					comboBoxBK2 = 5;
					jComboBox2.setSelectedIndex(5);
					break;
				}

				case 11:
				{
					comboBoxBK2 = 6;
					jComboBox2.setSelectedIndex(6);
					break;
				}

				case 12:
				{
					comboBoxBK2 = 7;
					jComboBox2.setSelectedIndex(7);
					break;
				}

				case 13:
				{
					comboBoxBK2 = 8;
					jComboBox2.setSelectedIndex(8);
					break;
				}

				case 14:
				{
					comboBoxBK2 = 9;
					jComboBox2.setSelectedIndex(9);
					break;
				}

				default:
				{
					break;
				}
			}
		}

		/**
		 * If SSS, failover threshold cannot be configured and it is disabled
		 */
		if (clpHead.isSSS())
		{
			// Disabling the field only blocks editing; applyCB still writes its text to act/fo.
			jLabelActFailov.setEnabled(false);
			jLabelActFailovTim.setEnabled(false);
			jTextField2.setEnabled(false);
		}

		// set parent component
		if(wizard) {
			// parentComp is passed to CalnotiaUtil.checkNumeric in applyBeforeCB: the panel itself
			// in the wizard, the owning dialog in setup.
			parentComp = (Component) this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	private void removeBMC(ResourceBundle rb, JComboBox combox, String name)
	{
		// Loops over the item count at call time and reads each label from the bundle by its
		// index, such as name + "3" + ".label"; removeItem matches by equality and ignores a label
		// no longer in the list, and a missing key makes getString throw MissingResourceException.
		int size = combox.getItemCount();
		for (int i = 0;i < size;i++)
		{
			String label = rb.getString(name+Integer.toString(i)+".label");
			if (label.contains("BMC"))
			{
				combox.removeItem(label);
			}
		}
	}

	/**
	 * Load processing
	 * @param btn the initialized apply button
	 * @param head the head controller
	 * @param name the name of the resource
	 * @param type the type of the resource
	 * @param svName the server name
	 */
	public void openCB(
		JButton	btn,
		CalnotiaHead	head,
		String	name,
		String	type,
		String	svName
	)
	{
		// Resource name and type are updated on every call, but the button, the head controller
		// and init are taken only on the first call, since applyBtn stays non-null afterwards.
		resName = name;
		resType = type;
		if (applyBtn == null)
		{
			applyBtn = btn;
			clpHead = head;
			init();
		}

		// From here on, checkbox changes count as user edits.
		isFirst = false;

		// The wizard starts with the apply button showing whether every field is filled and both
		// lists have a selection.
		if (wizard)
		{
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * This method is called before "Apply" processing. The processing can be aborted by returning false.
	 * @return the check result
	 */
	public boolean applyBeforeCB()
	{
		//Execute FocusLost processing
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField4_focusLost(null);

		// The focus-lost calls above ran first so empty fields were trimmed and refilled; each
		// check then stops at the first field that fails, so later fields are not reported.
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField1)) {
			return false;
		}

		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField2)) {
			return false;
		}

		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField4)) {
			return false;
		}

		return (true);
	}

	/**
	 * This method is called when "OK" or "Apply" button is pushed.
	 */
	public void applyCB()
	{
		// A code stays 0 when the selected index has no case, including -1 for no selection.
		int actAction = 0;
		int deactAction = 0;

		// Inverse of the non-Solaris table in init: indexes 0 to 5 keep their value and indexes 6
		// to 13 become codes 8 to 15, so index 8 is written as code 10.
		if (!clpHead.isSolaris())
		{
			//========== setting for activation failure ==========
			switch (jComboBox1.getSelectedIndex())
			{
				case 0:
				{
					actAction = 0;
					break;
				}
				case 1:
				{
					actAction = 1;
					break;
				}
				case 2:
				{
					actAction = 2;
					break;
				}
				case 3:
				{
					actAction = 3;
					break;
				}
				case 4:
				{
					actAction = 4;
					break;
				}
				case 5:
				{
					actAction = 5;
					break;
				}
				case 6:
				{
					actAction = 8;
					break;
				}
				case 7:
				{
					actAction = 9;
					break;
				}
				case 8:
				{
					actAction = 10;
					break;
				}
				case 9:
				{
					actAction = 11;
					break;
				}
				case 10:
				{
					actAction = 12;
					break;
				}
				case 11:
				{
					actAction = 13;
					break;
				}
				case 12:
				{
					actAction = 14;
					break;
				}
				case 13:
				{
					actAction = 15;
					break;
				}
				default:
				{
					break;
				}
			}

			//========== setting for deactivation failure ==========
			switch (jComboBox2.getSelectedIndex())
			{
				// Deactivation: indexes 2 and 3 become codes 4 and 5, and indexes 4 to 11 become
				// codes 8 to 15.
				case 0:
				{
					deactAction = 0;
					break;
				}
				case 1:
				{
					deactAction = 1;
					break;
				}
				case 2:
				{
					deactAction = 4;
					break;
				}
				case 3:
				{
					deactAction = 5;
					break;
				}
				case 4:
				{
					deactAction = 8;
					break;
				}
				case 5:
				{
					deactAction = 9;
					break;
				}
				case 6:
				{
					deactAction = 10;
					break;
				}
				case 7:
				{
					deactAction = 11;
					break;
				}
				case 8:
				{
					deactAction = 12;
					break;
				}
				case 9:
				{
					deactAction = 13;
					break;
				}
				case 10:
				{
					deactAction = 14;
					break;
				}
				case 11:
				{
					deactAction = 15;
					break;
				}
				default:
				{
					break;
				}
			}
		}
		else
		{
			//================================================
			//set actAction of Solaris
			//================================================
			actAction = setActAction_S();

			//================================================
			//set deactAction of Solaris
			//================================================
			deactAction = setDeactAction_S();
		}

		// Every value is written whether it changed or not; the checkbox states go to the
		// preaction/use paths as "1" or "0".
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		res.setProperty(pathActRetry, jTextField1.getText());
		res.setProperty(pathActFo, jTextField2.getText());
		res.setProperty(pathDeactRetry, jTextField4.getText());
		res.setProperty(pathActAction, Integer.toString(actAction));
		res.setProperty(pathDeactAction, Integer.toString(deactAction));

		// save activation script
		if (jCheckBoxAct.isSelected())
		{
			res.setProperty(pathPreActAct, SCRIPT_USE);
		}
		else
		{
			res.setProperty(pathPreActAct, SCRIPT_NOUSE);
		}
		// save de-activation script
		if (jCheckBoxDeact.isSelected())
		{
			res.setProperty(pathPreDeactAct, SCRIPT_USE);
		}
		else
		{
			res.setProperty(pathPreDeactAct, SCRIPT_NOUSE);
		}

		// Only in the wizard can an accepted script dialog supply the script through
		// setTuningData; otherwise a selected checkbox installs the default preactaction.sh when
		// the group has no such script for this resource yet.
		if ((dlgScrAct != null) && wizard && (dlgScrAct.isOK()))
		{
			dlgScrAct.setTuningData(resName, resType);
		}
		else if (jCheckBoxAct.isSelected()
			&& !(PropCommonScript.hasScript(clpHead, grpName, resName, "preactaction.sh")))
		{
			// set default script.
			PropCommonScript.setDefaultScript(clpHead, grpName, resName, resType, pathAct, "preactaction.sh");
		}

		// set the process for de-activation's pre-process script.
		if ((dlgScrDeact != null) && wizard && (dlgScrDeact.isOK()))
		{
			// Same scheme for the deactivation script, using predeactaction.sh under the deact
			// path.
			dlgScrDeact.setTuningData(resName, resType);
		}
		else if (jCheckBoxDeact.isSelected()
			&& !(PropCommonScript.hasScript(clpHead, grpName, resName, "predeactaction.sh")))
		{
			// set default script.
			PropCommonScript.setDefaultScript(clpHead, grpName, resName, resType, pathDeact, "predeactaction.sh");
		}


		// The applied texts become the new baselines; the combo baselines are kept current by
		// their action listeners instead.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK4 = jTextField4.getText();
	}

	/**
	 * This method is called when the close button is pushed.
	 * @return result of checking the data before close.
	 */
	public boolean	closeCB()
	{
		// Closing is never blocked by this tab.
		return (true);
	}

	/**
	 * The process of ActionPerformed of the jComboBox1 component
	 * @param e the event information
	 */
	void jComboBox1_actionPerformed(ActionEvent e)
	{
		// Setup mode only: a change from the baseline enables apply and moves the baseline, so
		// picking the original entry again does not disable the button.
		if (!wizard)
		{
			if (comboBoxBK1 != jComboBox1.getSelectedIndex())
			{
				applyBtn.setEnabled(true);
				comboBoxBK1 = jComboBox1.getSelectedIndex();
			}
		}
	}

	/**
	 * The process of ActionPerformed of the jComboBox2 component
	 * @param e the event information
	 */
	void jComboBox2_actionPerformed(ActionEvent e)
	{
		if (!wizard)
		{
			if (comboBoxBK2 != jComboBox2.getSelectedIndex())
			{
				applyBtn.setEnabled(true);
				comboBoxBK2 = jComboBox2.getSelectedIndex();
			}
		}
	}

	/**
	 * The process of FocusLost of the jTextField1 component<br>
	 * For wizard, the default value is set if the field is empty after input.<br>
	 * For setup, the current value is set if the field is empty after input.<br>
	 * @param e the event information
	 */
	void jTextField1_focusLost(FocusEvent e)
	{
		// Trimming writes the text back, so " 3 " becomes "3" even when nothing is refilled.
		String work = jTextField1.getText().trim();
		jTextField1.setText(work);
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// An empty field is refilled from the same source init used, the policy default in the
		// wizard and the current value in setup; only the wizard rechecks the apply button.
		if (jTextField1.getText().length() == 0)
		{
			if (wizard)
			{
				jTextField1.setText(res.getPolicyProperty(pathActRetry));
				applyBtn.setEnabled(checkInputData());
			}
			else
			{
				jTextField1.setText(res.getProperty(pathActRetry));
			}
		}
	}

	/**
	 * The process of FocusLost of the jTextField2 component<br>
	 * For wizard, the default value is set if the field is empty after input.<br>
	 * For setup, the current value is set if the field is empty after input.
	 * @param e the event information
	 */
	void jTextField2_focusLost(FocusEvent e)
	{
		String work = jTextField2.getText().trim();
		jTextField2.setText(work);
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		if (jTextField2.getText().length() == 0)
		{
			if (wizard)
			{
				jTextField2.setText(res.getPolicyProperty(pathActFo));
				applyBtn.setEnabled(checkInputData());
			}
			else
			{
				jTextField2.setText(res.getProperty(pathActFo));
			}
		}
	}

	/**
	 * The process of FocusLost of the jTextField4 component<br>
	 * For wizard, the default value is set if the field is empty after input.<br>
	 * For setup, the current value is set if the field is empty after input.
	 * @param e the event information
	 */
	void jTextField4_focusLost(FocusEvent e)
	{
		String work = jTextField4.getText().trim();
		jTextField4.setText(work);
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		if (jTextField4.getText().length() == 0)
		{
			if (wizard)
			{
				jTextField4.setText(res.getPolicyProperty(pathDeactRetry));
				applyBtn.setEnabled(checkInputData());
			}
			else
			{
				jTextField4.setText(res.getProperty(pathDeactRetry));
			}
		}
	}

	/**
	 * The process of CaretUpdate of the jTextField1 component
	 * @param e the event information
	 */
	void jTextField1_caretUpdate(CaretEvent e)
	{
		// Skips caret events from programmatic setText, which happen while the field lacks focus.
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
			// Setup mode never disables apply here; typing the baseline value back leaves the
			// button enabled.
			if (!jTextField1.getText().equals(textFieldBK1))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * The process of CaretUpdate of the jTextField2 component
	 * @param e the event information
	 */
	void jTextField2_caretUpdate(CaretEvent e)
	{
		if (!jTextField2.isFocusOwner())
		{
			return;
		}

		if (wizard)
		{
			applyBtn.setEnabled(checkInputData());
		}
		else
		{
			if (!jTextField2.getText().equals(textFieldBK2))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * The process of CaretUpdate of the jTextField4 component
	 * @param e the event information
	 */
	void jTextField4_caretUpdate(CaretEvent e)
	{
		if (!jTextField4.isFocusOwner())
		{
			return;
		}

		if (wizard)
		{
			applyBtn.setEnabled(checkInputData());
		}
		else
		{
			if (!jTextField4.getText().equals(textFieldBK4))
			{
				applyBtn.setEnabled(true);
			}
		}

		// Unlike the other two caret handlers, this one moves the baseline to the current text
		// after every update, so textFieldBK4 follows the typing and not only the last apply.
		textFieldBK4 = jTextField4.getText();
	}

	/**
	 * Examine input data
	 * @return the check result
	 */
	public boolean checkInputData()
	{
		// A field counts as blank when it is empty after trimming, so "  " fails; both lists need
		// a selection, so index -1 fails. Numeric checks happen only in applyBeforeCB.
		if (jTextField1.getText() == null)
		{
			return (false);
		}
		if (jTextField1.getText().trim().length() == 0)
		{
			return (false);
		}
		if (jTextField2.getText() == null)
		{
			return (false);
		}
		if (jTextField2.getText().trim().length() == 0)
		{
			return (false);
		}
		if (jTextField4.getText() == null)
		{
			return (false);
		}
		if (jTextField4.getText().trim().length() == 0)
		{
			return (false);
		}
		if (jComboBox1.getSelectedIndex() < 0)
		{
			return (false);
		}
		if (jComboBox2.getSelectedIndex() < 0)
		{
			return (false);
		}

		return (true);
	}

	/**
	 * Pre-exec script check box (activation) processing
	 * @param e the event information
	 */
	public void jCheckBoxAct_itemStateChanged(ItemEvent e)
	{
		// Ignores the event fired while init sets the loaded state; in the wizard the checkbox
		// never changes the apply button.
		if (isFirst)
		{
			return;
		}

		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Pre-exec script check box (de-activation) processing
	 * @param e the event information
	 */
	public void jCheckBoxDeact_itemStateChanged(ItemEvent e)
	{
		if (isFirst)
		{
			return;
		}

		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * The processing when setting button (activation) executed.
	 * @param e the event information
	 */
	public void jButtonSet1_actionPerformed(ActionEvent e)
	{
		// The wizard keeps one dialog per panel so its edits survive reopening and applyCB can
		// read it later; setup builds a fresh dialog on each press, and applyCB reads no dialog in
		// setup mode.
		if (wizard)
		{
			if (dlgScrAct == null)
			{
				dlgScrAct = new PropCommonScript(clpHead.getOwnerDialog(this),
					clpHead, resName, resType, wizard, this.grpName,
					"preactaction.sh", pathAct);
			}
		}
		else
		{
			dlgScrAct = new PropCommonScript(clpHead.getOwnerDialog(this),
							clpHead, resName, resType, wizard, this.grpName,
							"preactaction.sh", pathAct);
		}
		// The dialog is shown with the owning dialog of this panel as its parent.
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgScrAct);
	}

	/**
	 * The processing when setting button (de-activation) executed.
	 * @param e the event information
	 */

	public void jButtonSet2_actionPerformed(ActionEvent e)
	{
		// Same scheme as jButtonSet1_actionPerformed, for predeactaction.sh under the deact path.
		if (wizard)
		{
			if (dlgScrDeact == null)
			{
				dlgScrDeact = new PropCommonScript(clpHead.getOwnerDialog(this),
				clpHead, resName, resType, wizard, this.grpName,
				"predeactaction.sh", pathDeact);
			}
		}
		else
		{
			dlgScrDeact = new PropCommonScript(clpHead.getOwnerDialog(this),
							clpHead, resName, resType, wizard, this.grpName,
							"predeactaction.sh", pathDeact);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgScrDeact);
	}

	// Setting actAction of Solaris ================================================
	private int setActAction_S()
	{
		// Inverse of init's Solaris activation table: indexes 0 to 5 keep their value and indexes
		// 6 to 11 become codes 9 to 14; any other index, including -1, gives 0.
		int actActionS = 0;
		switch (jComboBox1.getSelectedIndex())
		{
			case 0:
			{
				actActionS = 0;
				break;
			}
			case 1:
			{
				actActionS = 1;
				break;
			}
			case 2:
			{
				actActionS = 2;
				break;
			}
			case 3:
			{
				actActionS = 3;
				break;
			}
			case 4:
			{
				actActionS = 4;
				break;
			}
			case 5:
			{
				actActionS = 5;
				break;
			}
			case 6:
			{
				actActionS = 9;
				break;
			}
			case 7:
			{
				actActionS = 10;
				break;
			}
			case 8:
			{
				actActionS = 11;
				break;
			}
			case 9:
			{
				actActionS = 12;
				break;
			}
			case 10:
			{
				actActionS = 13;
				break;
			}
			case 11:
			{
				actActionS = 14;
				break;
			}
			default:
			{
				break;
			}
		}
		return actActionS;
	}

	// Setting deactAction of Solaris ================================================
	private int setDeactAction_S()
	{
		// Inverse of init's Solaris deactivation table: indexes 2 and 3 become codes 4 and 5, and
		// indexes 4 to 9 become codes 9 to 14; any other index gives 0.
		int deactActionS = 0;
		switch (jComboBox2.getSelectedIndex())
		{
			case 0:
			{
				deactActionS = 0;
				break;
			}
			case 1:
			{
				deactActionS = 1;
				break;
			}
			case 2:
			{
				deactActionS = 4;
				break;
			}
			case 3:
			{
				deactActionS = 5;
				break;
			}
			case 4:
			{
				deactActionS = 9;
				break;
			}
			case 5:
			{
				deactActionS = 10;
				break;
			}
			case 6:
			{
				deactActionS = 11;
				break;
			}
			case 7:
			{
				deactActionS = 12;
				break;
			}
			case 8:
			{
				deactActionS = 13;
				break;
			}
			case 9:
			{
				deactActionS = 14;
				break;
			}
			default:
			{
				break;
			}
		}
		return deactActionS;
	}
}
