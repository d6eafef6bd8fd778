/*
 * Builds and runs a Swing parameter tab for a system resource monitor. Each resource gets one row:
 * CPU, memory and swap always, plus file, thread and user process except on a Windows server. A
 * row holds a check flag, a rate field with a "%" unit and a check time shown in minutes. Values
 * reach the widgets from policy values (setDataFromPolicy) or from the saved configuration
 * (setDataFromConfig) through CalnotiaCfgMonRes, and saveTabData writes them back, storing times
 * in seconds. Hidden BK copies of every checkbox and field form a snapshot that dataReset fills
 * and dataReload restores. Before saving, applyBeforeCB runs the focus-lost handlers, then checks
 * each field for numeric input and for range.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Every widget is a field, so the build, load, save, snapshot, enable and validation methods all
 * act on the same components. Each resource repeats one set of widgets: a checkbox, a rate label
 * and field, a time label and field, two unit labels and two blank labels.
 */
public class TabMonResParamSrawSystem extends TabMonResParamSrawPanel
{
	/**
	 * Leaf names appended to each resource path; every resource has a rate, a time and a docheck
	 * entry under pathSysS.
	 */
	private String rateS = "rate";
	private String timeS = "time";
	private String docheckS = "docheck";
	/**
	 * Example: if pathParametersS is P, pathSysS is P + "system/", and pathSysCpu below becomes P
	 * + "system/cpu/rate".
	 */
	private String pathSysS = pathParametersS + "system" + "/";

	// Number of characters of each parameter.
	private static final int CLP_RATE_LEN = 3;
	/**
	 * Four characters hold the largest time, 1440, and three hold the largest rate, 100, so every
	 * value in range fits its field.
	 */
	private static final int CLP_TIME_LEN = 4;

	// Range of value of each parameter (minimum-maximum).
	private static final int CLP_RATE_MIN = 1;
	/**
	 * Both rate bounds are inclusive in checkInputData: 1 and 100 pass, 0 and 101 fail.
	 */
	private static final int CLP_RATE_MAX = 100;
	private static final int CLP_TIME_MIN = 1;
	/**
	 * Time bounds are in minutes; saveTabData multiplies by 60, so the largest time, 1440, is
	 * stored as 86400.
	 */
	private static final int CLP_TIME_MAX = 1440;
	
	/**
	 * Row count of the grid in jPanel6, one row per resource; on a Windows server only three rows
	 * (CPU, memory, swap) get panels, so the rest of the grid stays empty.
	 */
	private static final int CLP_SYS_RESOURCE_NUM = 6;
	private static final int CLP_SYS_RESOURCE_NUM_WIN = 3;

	// Policy paths.
	private String pathSysCpu           = pathSysS + "cpu" + "/" + rateS;
	/**
	 * Rate paths; their text is loaded and saved unchanged, with no unit conversion.
	 */
	private String pathSysMemory        = pathSysS + "memory" + "/" + rateS;
	private String pathSysSwap          = pathSysS + "swap" + "/" + rateS;
	private String pathSysFile          = pathSysS + "file" + "/" + rateS;
	private String pathSysThread        = pathSysS + "thread" + "/" + rateS;
	private String pathSysUproc         = pathSysS + "uproc" + "/" + rateS;
	/**
	 * Time paths; the stored value is in seconds and the panel shows it divided by 60.
	 */
	private String pathSysCpuTime       = pathSysS + "cpu" + "/" + timeS;
	private String pathSysMemoryTime    = pathSysS + "memory" + "/" + timeS;
	private String pathSysSwapTime      = pathSysS + "swap" + "/" + timeS;
	private String pathSysFileTime      = pathSysS + "file" + "/" + timeS;
	private String pathSysThreadTime    = pathSysS + "thread" + "/" + timeS;
	private String pathSysUprocTime     = pathSysS + "uproc" + "/" + timeS;
	/**
	 * Check-flag paths; on load only the exact string "1" selects the checkbox, and saving writes
	 * "1" or "0".
	 */
	private String pathSysCpuCheck      = pathSysS + "cpu" + "/" + docheckS;
	private String pathSysMemoryCheck   = pathSysS + "memory" + "/" + docheckS;
	private String pathSysSwapCheck     = pathSysS + "swap" + "/" + docheckS;
	private String pathSysFileCheck     = pathSysS + "file" + "/" + docheckS;
	private String pathSysThreadCheck   = pathSysS + "thread" + "/" + docheckS;
	private String pathSysUprocCheck    = pathSysS + "uproc" + "/" + docheckS;

	// Layout
	private GridLayout gridLayout = new GridLayout(CLP_SYS_RESOURCE_NUM, 1);
	/**
	 * One BorderLayout per resource row: the checkbox and labels go WEST and the fields and units
	 * go EAST.
	 */
	private BorderLayout borderLayoutCpu = new BorderLayout(); 
	private BorderLayout borderLayoutMemory = new BorderLayout();
	private BorderLayout borderLayoutSwap = new BorderLayout();
	private BorderLayout borderLayoutFile = new BorderLayout();
	private BorderLayout borderLayoutThread = new BorderLayout();
	private BorderLayout borderLayoutUproc = new BorderLayout();
	/**
	 * Used as the layout of each jPanelX2, which places the field column and the unit column side
	 * by side.
	 */
	private FlowLayout flowLayoutCpu = new FlowLayout();
	private FlowLayout flowLayoutMemory = new FlowLayout();
	private FlowLayout flowLayoutSwap = new FlowLayout();
	private FlowLayout flowLayoutFile = new FlowLayout();
	private FlowLayout flowLayoutThread = new FlowLayout();
	private FlowLayout flowLayoutUproc = new FlowLayout();
	private FlowLayout flowLayoutCpuTime = new FlowLayout();
	private FlowLayout flowLayoutMemoryTime = new FlowLayout();
	private FlowLayout flowLayoutSwapTime = new FlowLayout();
	private FlowLayout flowLayoutFileTime = new FlowLayout();
	private FlowLayout flowLayoutThreadTime = new FlowLayout();
	private FlowLayout flowLayoutUprocTime = new FlowLayout();

	/**
	 * Per resource, jPanelX holds jPanelX1 (left column) and jPanelX2 (right columns) through its
	 * BorderLayout.
	 */
	private JPanel jPanelCpu = new JPanel();
	private JPanel jPanelCpu1 = new JPanel();
	private JPanel jPanelCpu2 = new JPanel();
	private JPanel jPanelMemory = new JPanel();
	private JPanel jPanelMemory1 = new JPanel();
	private JPanel jPanelMemory2 = new JPanel();
	private JPanel jPanelSwap = new JPanel();
	private JPanel jPanelSwap1 = new JPanel();
	private JPanel jPanelSwap2 = new JPanel();
	private JPanel jPanelFile = new JPanel();
	private JPanel jPanelFile1 = new JPanel();
	private JPanel jPanelFile2 = new JPanel();
	private JPanel jPanelThread = new JPanel();
	private JPanel jPanelThread1 = new JPanel();
	private JPanel jPanelThread2 = new JPanel();
	private JPanel jPanelUproc = new JPanel();
	private JPanel jPanelUproc1 = new JPanel();
	private JPanel jPanelUproc2 = new JPanel();

	/**
	 * jPanelX11, jPanelX21 and jPanelX22 become three-row grids, so the checkbox, rate and time
	 * rows line up across the label, field and unit columns.
	 */
	private JPanel jPanelCpu11 = new JPanel();
	private JPanel jPanelCpu12 = new JPanel();
	private JPanel jPanelCpu21 = new JPanel();
	private JPanel jPanelCpu22 = new JPanel();
	private JPanel jPanelMemory11 = new JPanel();
	private JPanel jPanelMemory12 = new JPanel();
	private JPanel jPanelMemory21 = new JPanel();
	private JPanel jPanelMemory22 = new JPanel();
	private JPanel jPanelSwap11 = new JPanel();
	private JPanel jPanelSwap12 = new JPanel();
	private JPanel jPanelSwap21 = new JPanel();
	private JPanel jPanelSwap22 = new JPanel();
	private JPanel jPanelFile11 = new JPanel();
	private JPanel jPanelFile12 = new JPanel();
	private JPanel jPanelFile21 = new JPanel();
	private JPanel jPanelFile22 = new JPanel();
	private JPanel jPanelThread11 = new JPanel();
	private JPanel jPanelThread12 = new JPanel();
	private JPanel jPanelThread21 = new JPanel();
	private JPanel jPanelThread22 = new JPanel();
	private JPanel jPanelUproc11 = new JPanel();
	private JPanel jPanelUproc12 = new JPanel();
	private JPanel jPanelUproc21 = new JPanel();
	private JPanel jPanelUproc22 = new JPanel();

	/**
	 * Each holds a time label with a 21-pixel left gap, matching the rate label panels, so both
	 * labels sit indented under the checkbox.
	 */
	private JPanel jPanelCpuTime = new JPanel();
	private JPanel jPanelMemoryTime = new JPanel();
	private JPanel jPanelSwapTime = new JPanel();
	private JPanel jPanelFileTime = new JPanel();
	private JPanel jPanelThreadTime = new JPanel();
	private JPanel jPanelUprocTime = new JPanel();

	/**
	 * Outer frame: jPanel1 puts jPanel2 (explanation text) north and jPanel3 in the center;
	 * jPanel3 puts jPanel4 north and jPanel5 in the center; jPanel5 holds jPanel6, the grid of
	 * resource rows.
	 */
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	/**
	 * Each wraps a rate label in a left-aligned FlowLayout with a 21-pixel gap.
	 */
	private JPanel jPanelCpuRate = new JPanel();
	private JPanel jPanelMemoryRate = new JPanel();
	private JPanel jPanelSwapRate = new JPanel();
	private JPanel jPanelFileRate = new JPanel();
	private JPanel jPanelThreadRate = new JPanel();
	private JPanel jPanelUprocRate = new JPanel();

	/**
	 * Visible check flags; toggling one runs its item handler, which re-enables or disables the
	 * rest of that row.
	 */
	private JCheckBox jCheckCpu = new JCheckBox();
	private JCheckBox jCheckMemory = new JCheckBox();
	private JCheckBox jCheckSwap = new JCheckBox();
	private JCheckBox jCheckFile = new JCheckBox();
	private JCheckBox jCheckThread = new JCheckBox();
	private JCheckBox jCheckUproc = new JCheckBox();

	/**
	 * Snapshot copies of the checkboxes, written by dataReset and read by dataReload; none is
	 * added to a panel.
	 */
	private JCheckBox jCheckCpuBK = new JCheckBox();
	private JCheckBox jCheckMemoryBK = new JCheckBox();
	private JCheckBox jCheckSwapBK = new JCheckBox();
	private JCheckBox jCheckFileBK = new JCheckBox();
	private JCheckBox jCheckThreadBK = new JCheckBox();
	private JCheckBox jCheckUprocBK = new JCheckBox();

	/**
	 * Labels passed to CalnotiaI18N in setBundle and enabled or disabled with their row.
	 */
	private JLabel jLabelCpu = new JLabel();
	private JLabel jLabelCpuUnit = new JLabel();
	private JLabel jLabelMemory = new JLabel();
	private JLabel jLabelMemoryUnit = new JLabel();
	private JLabel jLabelSwap = new JLabel();
	private JLabel jLabelSwapUnit = new JLabel();
	private JLabel jLabelFile = new JLabel();
	private JLabel jLabelFileUnit = new JLabel();
	private JLabel jLabelThread = new JLabel();
	private JLabel jLabelThreadUnit = new JLabel();
	private JLabel jLabelUproc = new JLabel();
	private JLabel jLabelUprocUnit = new JLabel();
	private JLabel jLabelExplanation1 = new JLabel();

	private JLabel jLabelCpuTime = new JLabel();
	private JLabel jLabelCpuTimeUnit = new JLabel();
	private JLabel jLabelMemoryTime = new JLabel();
	private JLabel jLabelMemoryTimeUnit = new JLabel();
	private JLabel jLabelSwapTime = new JLabel();
	private JLabel jLabelSwapTimeUnit = new JLabel();
	private JLabel jLabelFileTime = new JLabel();
	private JLabel jLabelFileTimeUnit = new JLabel();
	private JLabel jLabelThreadTime = new JLabel();
	private JLabel jLabelThreadTimeUnit = new JLabel();
	private JLabel jLabelUprocTime = new JLabel();
	private JLabel jLabelUprocTimeUnit = new JLabel();

	/**
	 * Rate fields; setComponent installs a numeric CalnotiaTextFormat limited to CLP_RATE_LEN
	 * characters.
	 */
	private JTextField jTextCpu = new JTextField();
	private JTextField jTextMemory = new JTextField();
	private JTextField jTextSwap = new JTextField();
	private JTextField jTextFile = new JTextField();
	private JTextField jTextThread = new JTextField();
	private JTextField jTextUproc = new JTextField();

	/**
	 * Time fields, entered in minutes; setComponent installs a CalnotiaTextFormat limited to
	 * CLP_TIME_LEN characters.
	 */
	private JTextField jTextCpuTime = new JTextField();
	private JTextField jTextMemoryTime = new JTextField();
	private JTextField jTextSwapTime = new JTextField();
	private JTextField jTextFileTime = new JTextField();
	private JTextField jTextThreadTime = new JTextField();
	private JTextField jTextUprocTime = new JTextField();

	/**
	 * Snapshot copies of the rate fields; each one is passed, with its visible field, to
	 * jTextFields_caretUpdate.
	 */
	private JTextField jTextCpuBK = new JTextField();
	private JTextField jTextMemoryBK = new JTextField();
	private JTextField jTextSwapBK = new JTextField();
	private JTextField jTextFileBK = new JTextField();
	private JTextField jTextThreadBK = new JTextField();
	private JTextField jTextUprocBK = new JTextField();

	/**
	 * Snapshot copies of the time fields, used in the same way as the rate snapshots.
	 */
	private JTextField jTextCpuTimeBK = new JTextField();
	private JTextField jTextMemoryTimeBK = new JTextField();
	private JTextField jTextSwapTimeBK = new JTextField();
	private JTextField jTextFileTimeBK = new JTextField();
	private JTextField jTextThreadTimeBK = new JTextField();
	private JTextField jTextUprocTimeBK = new JTextField();
	
	/**
	 * Empty labels that fill the first grid row of the field and unit columns, so the rate and
	 * time inputs sit beside their labels rather than beside the checkbox.
	 */
	private JLabel jLabelCpuDmy = new JLabel();
	private JLabel jLabelCpuUnitDmy = new JLabel();
	private JLabel jLabelMemoryDmy = new JLabel();
	private JLabel jLabelMemoryUnitDmy = new JLabel();
	private JLabel jLabelSwapDmy = new JLabel();
	private JLabel jLabelSwapUnitDmy = new JLabel();
	private JLabel jLabelFileDmy = new JLabel();
	private JLabel jLabelFileUnitDmy = new JLabel();
	private JLabel jLabelThreadDmy = new JLabel();
	private JLabel jLabelThreadUnitDmy = new JLabel();
	private JLabel jLabelUprocDmy = new JLabel();
	private JLabel jLabelUprocUnitDmy = new JLabel();

	/**
	 * Constructor
	 * @param wiz true:wizard
	 */
	public TabMonResParamSrawSystem(boolean wiz)
	{
		// Later code tests wizard to choose between policy and configuration values when refilling
		// an empty time field, and to decide whether setDataFromPolicy touches the apply button.
		super(wiz);
	}

	/**
	 * Create parameter panel for system monitor.
	 * @return Panel created
	 */
	protected JPanel createParamPanel()
	{
		// Layout setting.
		JPanel panel = new JPanel();
		// Left alignment keeps the whole block at the left edge when the tab is wider than the
		// 615-pixel content.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel1.setLayout(new BorderLayout());
		jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Fixed preferred sizes: a 615 x 14 strip for the explanation text, a 615 x 1 strip
		// (jPanel4) below it, and a 615 x 412 area (jPanel6) for the resource rows.
		jPanel2.setPreferredSize(new Dimension(615, 14));
		jPanel3.setLayout(new BorderLayout());
		jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 9, 0));
		jPanel4.setPreferredSize(new Dimension(615, 1));
		jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// A zero vertical gap keeps the rows of the six-row grid touching.
		gridLayout.setVgap(0);
		jPanel6.setLayout(gridLayout);
		jPanel6.setPreferredSize(new Dimension(615, 412));
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.NORTH);
		jPanel3.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jPanel6, null);
		panel.add(jPanel1, null);
		// unitSize fixes the unit labels at 30 x 20 and checkSize fixes the checkboxes at 400 x
		// 20, so the columns line up from row to row.
		Dimension unitSize = new Dimension(30, 20);
		Dimension checkSize = new Dimension(400, 20);

		// GUI
		jLabelExplanation1.setText("System Explanation1");
		// The explanation label is the only component in the top strip; setBundle later passes it
		// to CalnotiaI18N with the key jLabelExplanation1.
		jPanel2.add(jLabelExplanation1, null);

		jCheckCpu.setPreferredSize(checkSize);
		jCheckCpu.setText("CPU check");
		// The listener calls jCheckCpu_itemStateChanged, which refreshes the enable state of the
		// whole CPU row.
		jCheckCpu.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jCheckCpu_itemStateChanged(e);
			}
		});
		jPanelCpu11.add(jCheckCpu, null);

		jLabelCpu.setLabelFor(jTextCpu);
		jLabelCpu.setText("CPU check rate");
		jPanelCpuRate.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
		jPanelCpuRate.add(jLabelCpu);
		// jPanelCpu11 still has its default FlowLayout here, which ignores the BorderLayout.CENTER
		// constraint; once the GridLayout is set below, children are placed in the order they were
		// added.
		jPanelCpu11.add(jPanelCpuRate, BorderLayout.CENTER);
	    
		jLabelCpuUnit.setText("%");
		jLabelCpuUnit.setPreferredSize(unitSize);
		// The blank unit label takes the first unit-grid row, opposite the checkbox, so "%" lines
		// up with the rate field.
		jLabelCpuUnitDmy.setText("");
		jLabelCpuUnitDmy.setPreferredSize(unitSize);

		jTextCpu.setText("");
		// Each rate and time field is 40 x 18 and right-aligned, as suits numbers.
		jTextCpu.setPreferredSize(new Dimension(40, 18));
		jLabelCpuDmy.setText("");

		jTextCpu.setHorizontalAlignment(SwingConstants.RIGHT);

		// Every caret move in the field is forwarded, with the field's snapshot copy, to the
		// shared jTextFields_caretUpdate.
		jTextCpu.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextCpu_caretUpdate(e);
			}
		});

		// Leaving the field runs jTextCpu_focusLost; applyBeforeCB calls the same handler directly
		// with a null event.
		jTextCpu.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextCpu_focusLost(e);
			}
		});

		// jPanelCpu2 places the field column (jPanelCpu21) and the unit column (jPanelCpu22) side
		// by side.
		jPanelCpu2.setLayout(flowLayoutCpu);

		// The blank label comes first so that the rate field takes the second grid row, next to
		// the rate label.
		jPanelCpu21.add(jLabelCpuDmy);
		jPanelCpu21.add(jTextCpu);

		jPanelCpu22.add(jLabelCpuUnitDmy);
		jPanelCpu22.add(jLabelCpuUnit);

		// CPU check time.
		jLabelCpuTime.setLabelFor(jTextCpuTime);
		jLabelCpuTime.setText("CPU check time");
		jPanelCpuTime.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
		jPanelCpuTime.add(jLabelCpuTime);
		// Added after the checkbox and the rate-label panel, so the time label takes the third
		// grid row.
		jPanelCpu11.add(jPanelCpuTime, BorderLayout.CENTER);
	    
		jLabelCpuTimeUnit.setText("%");
		jLabelCpuTimeUnit.setPreferredSize(unitSize);

		jTextCpuTime.setText("");
		jTextCpuTime.setPreferredSize(new Dimension(40, 18));
		jTextCpuTime.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextCpuTime.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextCpuTime_caretUpdate(e);
			}
		});
		jTextCpuTime.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextCpuTime_focusLost(e);
			}
		});

		// The time field goes third in the field column and its unit goes third in the unit
		// column, so both line up with the time label.
		jPanelCpu21.add(jTextCpuTime);
		jPanelCpu22.add(jLabelCpuTimeUnit);

		// The grids are set only after the children are added: the left column reads checkbox,
		// rate label, time label; the middle reads blank, rate field, time field; the right reads
		// blank, "%", time unit.
		jPanelCpu11.setLayout(new GridLayout(3, 1));
		jPanelCpu21.setLayout(new GridLayout(3, 1));
		jPanelCpu22.setLayout(new GridLayout(3, 1));
		
		jPanelCpu1.add(jPanelCpu11, null);
		jPanelCpu2.add(jPanelCpu21, null);
		jPanelCpu2.add(jPanelCpu22, null);

		jPanelCpu.setLayout(borderLayoutCpu);
		jPanelCpu.add(jPanelCpu1, BorderLayout.WEST);
		// The EAST side takes its preferred width, and the WEST side holds the 400-pixel-wide
		// checkbox column.
		jPanelCpu.add(jPanelCpu2, BorderLayout.EAST);
		// The order of adding to jPanel6 sets the row order: CPU, memory, swap, then file, thread
		// and user process when present.
		jPanel6.add(jPanelCpu, null);

		// The memory row repeats the CPU row's structure with its own fields, paths and handlers.
		jCheckMemory.setPreferredSize(checkSize);
		jCheckMemory.setText("Memory check");
		jCheckMemory.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jCheckMemory_itemStateChanged(e);
			}
		});
		jPanelMemory11.add(jCheckMemory, null);

		jLabelMemory.setLabelFor(jTextMemory);
		jLabelMemory.setText("Memory check rate");
		jPanelMemoryRate.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
		jPanelMemoryRate.add(jLabelMemory);
		jPanelMemory11.add(jPanelMemoryRate, BorderLayout.CENTER);

		jLabelMemoryUnit.setText("%");
		jLabelMemoryUnit.setPreferredSize(unitSize);
		jLabelMemoryUnitDmy.setText("");
		jLabelMemoryUnitDmy.setPreferredSize(unitSize);

		jTextMemory.setText("");
		jTextMemory.setPreferredSize(new Dimension(40, 18));
		jLabelMemoryDmy.setText("");
		jTextMemory.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextMemory.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextMemory_caretUpdate(e);
			}
		});
		jTextMemory.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextMemory_focusLost(e);
			}
		});
		jPanelMemory2.setLayout(flowLayoutMemory);

		jPanelMemory21.add(jLabelMemoryDmy);
		jPanelMemory21.add(jTextMemory);

		jPanelMemory22.add(jLabelMemoryUnitDmy);
		jPanelMemory22.add(jLabelMemoryUnit);

		// Memory check time.
		jLabelMemoryTime.setLabelFor(jTextMemoryTime);
		jLabelMemoryTime.setText("Memory check time");
		jPanelMemoryTime.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
		jPanelMemoryTime.add(jLabelMemoryTime);
		jPanelMemory11.add(jPanelMemoryTime, BorderLayout.CENTER);

		jLabelMemoryTimeUnit.setText("%");
		jLabelMemoryTimeUnit.setPreferredSize(unitSize);

		jTextMemoryTime.setText("");
		jTextMemoryTime.setPreferredSize(new Dimension(40, 18));
		jTextMemoryTime.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextMemoryTime.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextMemoryTime_caretUpdate(e);
			}
		});
		jTextMemoryTime.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextMemoryTime_focusLost(e);
			}
		});

		jPanelMemory21.add(jTextMemoryTime);
		jPanelMemory22.add(jLabelMemoryTimeUnit);

		jPanelMemory11.setLayout(new GridLayout(3, 1));
		jPanelMemory21.setLayout(new GridLayout(3, 1));
		jPanelMemory22.setLayout(new GridLayout(3, 1));

		jPanelMemory1.add(jPanelMemory11, null);
		jPanelMemory2.add(jPanelMemory21, null);
		jPanelMemory2.add(jPanelMemory22, null);

		jPanelMemory.setLayout(borderLayoutMemory);
		jPanelMemory.add(jPanelMemory1, BorderLayout.WEST);
		jPanelMemory.add(jPanelMemory2, BorderLayout.EAST);
		jPanel6.add(jPanelMemory, null);

		// The swap row repeats the same structure.
		jCheckSwap.setPreferredSize(checkSize);
		jCheckSwap.setText("Swap check");
		jCheckSwap.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jCheckSwap_itemStateChanged(e);
			}
		});
		jPanelSwap11.add(jCheckSwap, null);

		jLabelSwap.setLabelFor(jTextSwap);
		jLabelSwap.setText("Swap check rate");
		jPanelSwapRate.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
		jPanelSwapRate.add(jLabelSwap);
		jPanelSwap11.add(jPanelSwapRate, BorderLayout.CENTER);

		jLabelSwapUnit.setText("%");
		jLabelSwapUnit.setPreferredSize(unitSize);
		jLabelSwapUnitDmy.setText("");
		jLabelSwapUnitDmy.setPreferredSize(unitSize);

		jTextSwap.setText("");
		jTextSwap.setPreferredSize(new Dimension(40, 18));
		jLabelSwapDmy.setText("");
		jTextSwap.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextSwap.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextSwap_caretUpdate(e);
			}
		});
		jTextSwap.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextSwap_focusLost(e);
			}
		});
		jPanelSwap2.setLayout(flowLayoutSwap);

		jPanelSwap21.add(jLabelSwapDmy);
		jPanelSwap21.add(jTextSwap);

		jPanelSwap22.add(jLabelSwapUnitDmy);
		jPanelSwap22.add(jLabelSwapUnit);

		// SWAP check time.
		jLabelSwapTime.setLabelFor(jTextSwapTime);
		jLabelSwapTime.setText("Swap check time");
		// A null preferred size lets the label compute its size from its text; it is set only for
		// the swap time label.
		jLabelSwapTime.setPreferredSize(null);
		jPanelSwapTime.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
		jPanelSwapTime.add(jLabelSwapTime);
		jPanelSwap11.add(jPanelSwapTime, BorderLayout.CENTER);

		jLabelSwapTimeUnit.setText("%");
		jLabelSwapTimeUnit.setPreferredSize(unitSize);

		jTextSwapTime.setText("");
		jTextSwapTime.setPreferredSize(new Dimension(40, 18));
		jTextSwapTime.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextSwapTime.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextSwapTime_caretUpdate(e);
			}
		});
		jTextSwapTime.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextSwapTime_focusLost(e);
			}
		});

		jPanelSwap21.add(jTextSwapTime);
		jPanelSwap22.add(jLabelSwapTimeUnit);

		jPanelSwap11.setLayout(new GridLayout(3, 1));
		jPanelSwap21.setLayout(new GridLayout(3, 1));
		jPanelSwap22.setLayout(new GridLayout(3, 1));

		jPanelSwap1.add(jPanelSwap11, null);
		jPanelSwap2.add(jPanelSwap21, null);
		jPanelSwap2.add(jPanelSwap22, null);

		jPanelSwap.setLayout(borderLayoutSwap);
		jPanelSwap.add(jPanelSwap1, BorderLayout.WEST);
		jPanelSwap.add(jPanelSwap2, BorderLayout.EAST);
		jPanel6.add(jPanelSwap, null);

		// In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// File, thread and user process rows exist only off a Windows server; on a Windows
			// server their widgets are built but never configured or added.
			jCheckFile.setPreferredSize(checkSize);
			jCheckFile.setText("File check");
			jCheckFile.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					jCheckFile_itemStateChanged(e);
				}
			});
			jPanelFile11.add(jCheckFile, null);

			jLabelFile.setLabelFor(jTextFile);
			jLabelFile.setText("File check rate");
			jPanelFileRate.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
			jPanelFileRate.add(jLabelFile);
			jPanelFile11.add(jPanelFileRate, BorderLayout.CENTER);

			jLabelFileUnit.setText("%");
			jLabelFileUnit.setPreferredSize(unitSize);
			jLabelFileUnitDmy.setText("");
			jLabelFileUnitDmy.setPreferredSize(unitSize);

			jTextFile.setText("");
			jTextFile.setPreferredSize(new Dimension(40, 18));
			jLabelFileDmy.setText("");
			jTextFile.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextFile.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextFile_caretUpdate(e);
				}
			});
			jTextFile.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextFile_focusLost(e);
				}
			});
			jPanelFile2.setLayout(flowLayoutFile);

			jPanelFile21.add(jLabelFileDmy);
			jPanelFile21.add(jTextFile);

			jPanelFile22.add(jLabelFileUnitDmy);
			jPanelFile22.add(jLabelFileUnit);

			// File check time.
			jLabelFileTime.setLabelFor(jTextFileTime);
			jLabelFileTime.setText("File check time");
			jPanelFileTime.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
			jPanelFileTime.add(jLabelFileTime);
			jPanelFile11.add(jPanelFileTime, BorderLayout.CENTER);

			jLabelFileTimeUnit.setText("%");
			jLabelFileTimeUnit.setPreferredSize(unitSize);

			jTextFileTime.setText("");
			jTextFileTime.setPreferredSize(new Dimension(40, 18));
			jTextFileTime.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextFileTime.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextFileTime_caretUpdate(e);
				}
			});
			jTextFileTime.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextFileTime_focusLost(e);
				}
			});

			jPanelFile21.add(jTextFileTime);
			jPanelFile22.add(jLabelFileTimeUnit);

			jPanelFile11.setLayout(new GridLayout(3, 1));
			jPanelFile21.setLayout(new GridLayout(3, 1));
			jPanelFile22.setLayout(new GridLayout(3, 1));
		
			jPanelFile1.add(jPanelFile11, null);
			jPanelFile2.add(jPanelFile21, null);
			jPanelFile2.add(jPanelFile22, null);

			jPanelFile.setLayout(borderLayoutFile);
			jPanelFile.add(jPanelFile1, BorderLayout.WEST);
			jPanelFile.add(jPanelFile2, BorderLayout.EAST);
			jPanel6.add(jPanelFile, null);

			// The thread row repeats the same structure.
			jCheckThread.setPreferredSize(checkSize);
			jCheckThread.setText("Thread check");
			jCheckThread.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					jCheckThread_itemStateChanged(e);
				}
			});
			jPanelThread11.add(jCheckThread, null);

			jLabelThread.setLabelFor(jTextThread);
			jLabelThread.setText("Thread check rate");
			jPanelThreadRate.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
			jPanelThreadRate.add(jLabelThread);
			jPanelThread11.add(jPanelThreadRate, BorderLayout.CENTER);

			jLabelThreadUnit.setText("%");
			jLabelThreadUnit.setPreferredSize(unitSize);
			jLabelThreadUnitDmy.setText("");
			jLabelThreadUnitDmy.setPreferredSize(unitSize);

			jTextThread.setText("");
			jTextThread.setPreferredSize(new Dimension(40, 18));
			jLabelThreadDmy.setText("");
			jTextThread.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextThread.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextThread_caretUpdate(e);
				}
			});
			jTextThread.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextThread_focusLost(e);
				}
			});
			jPanelThread2.setLayout(flowLayoutThread);

			jPanelThread21.add(jLabelThreadDmy);
			jPanelThread21.add(jTextThread);

			jPanelThread22.add(jLabelThreadUnitDmy);
			jPanelThread22.add(jLabelThreadUnit);

			// Thread check time.
			jLabelThreadTime.setLabelFor(jTextThreadTime);
			jLabelThreadTime.setText("Thread check time");
			jPanelThreadTime.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
			jPanelThreadTime.add(jLabelThreadTime);
			jPanelThread11.add(jPanelThreadTime, BorderLayout.CENTER);

			jLabelThreadTimeUnit.setText("%");
			jLabelThreadTimeUnit.setPreferredSize(unitSize);

			jTextThreadTime.setText("");
			jTextThreadTime.setPreferredSize(new Dimension(40, 18));
			jTextThreadTime.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextThreadTime.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextThreadTime_caretUpdate(e);
				}
			});
			jTextThreadTime.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextThreadTime_focusLost(e);
				}
			});

			jPanelThread21.add(jTextThreadTime);
			jPanelThread22.add(jLabelThreadTimeUnit);

			jPanelThread11.setLayout(new GridLayout(3, 1));
			jPanelThread21.setLayout(new GridLayout(3, 1));
			jPanelThread22.setLayout(new GridLayout(3, 1));
		
			jPanelThread1.add(jPanelThread11, null);
			jPanelThread2.add(jPanelThread21, null);
			jPanelThread2.add(jPanelThread22, null);

			jPanelThread.setLayout(borderLayoutThread);
			jPanelThread.add(jPanelThread1, BorderLayout.WEST);
			jPanelThread.add(jPanelThread2, BorderLayout.EAST);
			jPanel6.add(jPanelThread, null);

			// The user process row repeats the same structure; its rate label text differs from
			// its checkbox text.
			jCheckUproc.setPreferredSize(checkSize);
			jCheckUproc.setText("Uproc check");
			jCheckUproc.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					jCheckUproc_itemStateChanged(e);
				}
			});
			jPanelUproc11.add(jCheckUproc, null);

			jLabelUproc.setLabelFor(jTextUproc);
			jLabelUproc.setText("User Process check rate");
			jPanelUprocRate.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
			jPanelUprocRate.add(jLabelUproc);
			jPanelUproc11.add(jPanelUprocRate, BorderLayout.CENTER);

			jLabelUprocUnit.setText("%");
			jLabelUprocUnit.setPreferredSize(unitSize);
			jLabelUprocUnitDmy.setText("");
			jLabelUprocUnitDmy.setPreferredSize(unitSize);

			jTextUproc.setText("");
			jTextUproc.setPreferredSize(new Dimension(40, 18));
			jLabelUprocDmy.setText("");
			jTextUproc.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextUproc.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextUproc_caretUpdate(e);
				}
			});
			jTextUproc.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextUproc_focusLost(e);
				}
			});
			jPanelUproc2.setLayout(flowLayoutUproc);

			jPanelUproc21.add(jLabelUprocDmy);
			jPanelUproc21.add(jTextUproc);

			jPanelUproc22.add(jLabelUprocUnitDmy);
			jPanelUproc22.add(jLabelUprocUnit);

			// Uproc check time.
			jLabelUprocTime.setLabelFor(jTextUprocTime);
			jLabelUprocTime.setText("Uproc check time");
			jPanelUprocTime.setLayout(new FlowLayout(FlowLayout.LEFT, 21, 0));
			jPanelUprocTime.add(jLabelUprocTime);
			jPanelUproc11.add(jPanelUprocTime, BorderLayout.CENTER);

			jLabelUprocTimeUnit.setText("%");
			jLabelUprocTimeUnit.setPreferredSize(unitSize);

			jTextUprocTime.setText("");
			jTextUprocTime.setPreferredSize(new Dimension(40, 18));
			jTextUprocTime.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextUprocTime.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextUprocTime_caretUpdate(e);
				}
			});
			jTextUprocTime.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextUprocTime_focusLost(e);
				}
			});

			jPanelUproc21.add(jTextUprocTime);
			jPanelUproc22.add(jLabelUprocTimeUnit);

			jPanelUproc11.setLayout(new GridLayout(3, 1));
			jPanelUproc21.setLayout(new GridLayout(3, 1));
			jPanelUproc22.setLayout(new GridLayout(3, 1));
		
			jPanelUproc1.add(jPanelUproc11, null);
			jPanelUproc2.add(jPanelUproc21, null);
			jPanelUproc2.add(jPanelUproc22, null);

			jPanelUproc.setLayout(borderLayoutUproc);
			jPanelUproc.add(jPanelUproc1, BorderLayout.WEST);
			jPanelUproc.add(jPanelUproc2, BorderLayout.EAST);
			jPanel6.add(jPanelUproc, null);
		}
		// Returns the outer panel; the row widgets stay reachable through their fields for
		// loading, saving and enabling.
		return panel;
	}

	/**
	 * Sets the resources for tab.
	 * @param rb Resource bundle
	 */
	protected void setBundle(ResourceBundle rb)
	{
		// Each call passes the component, the bundle, this class's name as a string and a key
		// equal to the field name.
		CalnotiaI18N.setBundle(jLabelExplanation1, rb, this.getClass().toString(), "jLabelExplanation1");
		CalnotiaI18N.setBundle(jButtonDefault, rb, this.getClass().toString(), "jButtonDefault");
		CalnotiaI18N.setBundle(jCheckCpu, rb, this.getClass().toString(), "jCheckCpu");
		CalnotiaI18N.setBundle(jLabelCpu, rb, this.getClass().toString(), "jLabelCpu");
		CalnotiaI18N.setBundle(jLabelCpuUnit, rb, this.getClass().toString(), "jLabelCpuUnit");
		CalnotiaI18N.setBundle(jCheckMemory, rb, this.getClass().toString(), "jCheckMemory");
		CalnotiaI18N.setBundle(jLabelMemory, rb, this.getClass().toString(), "jLabelMemory");
		CalnotiaI18N.setBundle(jLabelMemoryUnit, rb, this.getClass().toString(), "jLabelMemoryUnit");
		CalnotiaI18N.setBundle(jCheckSwap, rb, this.getClass().toString(), "jCheckSwap");
		CalnotiaI18N.setBundle(jLabelSwap, rb, this.getClass().toString(), "jLabelSwap");
		CalnotiaI18N.setBundle(jLabelSwapUnit, rb, this.getClass().toString(), "jLabelSwapUnit");

		CalnotiaI18N.setBundle(jLabelCpuTime, rb, this.getClass().toString(), "jLabelCpuTime");
		CalnotiaI18N.setBundle(jLabelCpuTimeUnit, rb, this.getClass().toString(), "jLabelCpuTimeUnit");
		CalnotiaI18N.setBundle(jLabelMemoryTime, rb, this.getClass().toString(), "jLabelMemoryTime");
		CalnotiaI18N.setBundle(jLabelMemoryTimeUnit, rb, this.getClass().toString(), "jLabelMemoryTimeUnit");
		CalnotiaI18N.setBundle(jLabelSwapTime, rb, this.getClass().toString(), "jLabelSwapTime");
		CalnotiaI18N.setBundle(jLabelSwapTimeUnit, rb, this.getClass().toString(), "jLabelSwapTimeUnit");

        // In the case of Windows Server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// These keys are looked up only when the file, thread and user process rows were
			// built, under the same Windows-server test as createParamPanel.
			CalnotiaI18N.setBundle(jCheckFile, rb, this.getClass().toString(), "jCheckFile");
			CalnotiaI18N.setBundle(jLabelFile, rb, this.getClass().toString(), "jLabelFile");
			CalnotiaI18N.setBundle(jLabelFileUnit, rb, this.getClass().toString(), "jLabelFileUnit");
			CalnotiaI18N.setBundle(jCheckThread, rb, this.getClass().toString(), "jCheckThread");
			CalnotiaI18N.setBundle(jLabelThread, rb, this.getClass().toString(), "jLabelThread");
			CalnotiaI18N.setBundle(jLabelThreadUnit, rb, this.getClass().toString(), "jLabelThreadUnit");
			CalnotiaI18N.setBundle(jCheckUproc, rb, this.getClass().toString(), "jCheckUproc");
			CalnotiaI18N.setBundle(jLabelUproc, rb, this.getClass().toString(), "jLabelUproc");
			CalnotiaI18N.setBundle(jLabelUprocUnit, rb, this.getClass().toString(), "jLabelUprocUnit");

			CalnotiaI18N.setBundle(jLabelFileTime, rb, this.getClass().toString(), "jLabelFileTime");
			CalnotiaI18N.setBundle(jLabelFileTimeUnit, rb, this.getClass().toString(), "jLabelFileTimeUnit");
			CalnotiaI18N.setBundle(jLabelThreadTime, rb, this.getClass().toString(), "jLabelThreadTime");
			CalnotiaI18N.setBundle(jLabelThreadTimeUnit, rb, this.getClass().toString(), "jLabelThreadTimeUnit");
			CalnotiaI18N.setBundle(jLabelUprocTime, rb, this.getClass().toString(), "jLabelUprocTime");
			CalnotiaI18N.setBundle(jLabelUprocTimeUnit, rb, this.getClass().toString(), "jLabelUprocTimeUnit");
		}
	}

	/**
	 * Set the components for tab.
	 */
	protected void setComponent()
	{
		// setDocument replaces each field's document, so any text already in a field is dropped;
		// the loaders must therefore run after this method for the text to show.
		jTextCpu.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_RATE_LEN));
		jTextMemory.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_RATE_LEN));
		jTextSwap.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_RATE_LEN));
		jTextCpuTime.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_TIME_LEN));
		jTextMemoryTime.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_TIME_LEN));
		jTextSwapTime.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_TIME_LEN));

		// In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// The extra rate and time fields get the same formats only when their rows exist.
			jTextFile.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_RATE_LEN));
			jTextThread.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_RATE_LEN));
			jTextUproc.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_RATE_LEN));

			jTextFileTime.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_TIME_LEN));
			jTextThreadTime.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_TIME_LEN));
			jTextUprocTime.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_TIME_LEN));
		}
	}

	/**
	 * Display values set for each component of the data for reference.
	 */
	public void dataReload()
	{
		// setSelected fires the item listener when the state actually changes, so the row's enable
		// state follows the restored flag; setText likewise triggers the caret handlers.
		jCheckCpu.setSelected(jCheckCpuBK.isSelected());
		jCheckMemory.setSelected(jCheckMemoryBK.isSelected());
		jCheckSwap.setSelected(jCheckSwapBK.isSelected());
		jTextCpu.setText(jTextCpuBK.getText());
		jTextMemory.setText(jTextMemoryBK.getText());
		jTextSwap.setText(jTextSwapBK.getText());
		jTextCpuTime.setText(jTextCpuTimeBK.getText());
		jTextMemoryTime.setText(jTextMemoryTimeBK.getText());
		jTextSwapTime.setText(jTextSwapTimeBK.getText());

		// In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// The non-Windows snapshot is restored only under the same condition it was saved, so
			// the widgets and their snapshots stay paired.
			jCheckFile.setSelected(jCheckFileBK.isSelected());
			jCheckThread.setSelected(jCheckThreadBK.isSelected());
			jCheckUproc.setSelected(jCheckUprocBK.isSelected());
			jTextFile.setText(jTextFileBK.getText());
			jTextThread.setText(jTextThreadBK.getText());
			jTextUproc.setText(jTextUprocBK.getText());
			jTextFileTime.setText(jTextFileTimeBK.getText());
			jTextThreadTime.setText(jTextThreadTimeBK.getText());
			jTextUprocTime.setText(jTextUprocTimeBK.getText());
		}
	}

	/**
	 * The currently set value is stored as reverse to be referenced.
	 */
	public void dataReset()
	{
		// The reverse copy of dataReload: calling dataReset and then dataReload leaves every shown
		// value as it was.
		jCheckCpuBK.setSelected(jCheckCpu.isSelected());
		jCheckMemoryBK.setSelected(jCheckMemory.isSelected());
		jCheckSwapBK.setSelected(jCheckSwap.isSelected());
		jTextCpuBK.setText(jTextCpu.getText());
		jTextMemoryBK.setText(jTextMemory.getText());
		jTextSwapBK.setText(jTextSwap.getText());
		jTextCpuTimeBK.setText(jTextCpuTime.getText());
		jTextMemoryTimeBK.setText(jTextMemoryTime.getText());
		jTextSwapTimeBK.setText(jTextSwapTime.getText());

		// In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// Snapshots of the file, thread and user process rows are taken only when those rows
			// exist.
			jCheckFileBK.setSelected(jCheckFile.isSelected());
			jCheckThreadBK.setSelected(jCheckThread.isSelected());
			jCheckUprocBK.setSelected(jCheckUproc.isSelected());
			jTextFileBK.setText(jTextFile.getText());
			jTextThreadBK.setText(jTextThread.getText());
			jTextUprocBK.setText(jTextUproc.getText());
			jTextFileTimeBK.setText(jTextFileTime.getText());
			jTextThreadTimeBK.setText(jTextThreadTime.getText());
			jTextUprocTimeBK.setText(jTextUprocTime.getText());
		}
	}

	/**
	 * Display value of monitoring policy on the panel.
	 */
	protected void setDataFromPolicy()
	{
		// Reads values through getPolicyProperty, while setDataFromConfig reads the same paths
		// through getProperty; both use this tab's resName and resType.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		// The current screen is captured before anything is overwritten, so the comparison at the
		// end can tell whether loading the policy changed anything.
		boolean isCpuChecked = jCheckCpu.isSelected();
		boolean isMemoryChecked = jCheckMemory.isSelected();
		boolean isSwapChedked = jCheckSwap.isSelected();
		// These start as false or null and are filled only off a Windows server; the later
		// comparison that reads them runs under the same condition, so the nulls are never
		// dereferenced.
		boolean isFileChecked = false;
		boolean isThreadChecked = false;
		boolean isUprocChecked = false;
		String cpuBk = jTextCpu.getText();
		String memoryBk = jTextMemory.getText();
		String swapBk = jTextSwap.getText();
		String cpuTimeBk = jTextCpuTime.getText();
		String memoryTimeBk = jTextMemoryTime.getText();
		String swapTimeBk = jTextSwapTime.getText();
		String fileBk = null;
		String threadBk = null;
		String uprocBk = null;
		String fileTimeBk = null;
		String threadTimeBk = null;
		String uprocTimeBk = null;
		String value = null;

		// CPU
		value = mon.getPolicyProperty(pathSysCpuCheck);
		// Only the exact string "1" selects the checkbox; "0" or any other text clears it.
		if (value.equals("1"))
		{
			jCheckCpu.setSelected(true);
		}
		else
		{
			jCheckCpu.setSelected(false);
		}

		// Memory
		value = mon.getPolicyProperty(pathSysMemoryCheck);
		if (value.equals("1"))
		{
			jCheckMemory.setSelected(true);
		}
		else
		{
			jCheckMemory.setSelected(false);
		}

		// SWAP
		value = mon.getPolicyProperty(pathSysSwapCheck);
		if (value.equals("1"))
		{
			jCheckSwap.setSelected(true);
		}
		else
		{
			jCheckSwap.setSelected(false);
		}

		// CPU
		value = mon.getPolicyProperty(pathSysCpu);
		// Rate values go into the field unchanged, with no conversion or range check.
		jTextCpu.setText(value);

		// Memory
		value = mon.getPolicyProperty(pathSysMemory);
		jTextMemory.setText(value);

		// SWAP
		value = mon.getPolicyProperty(pathSysSwap);
		jTextSwap.setText(value);

		// CPU time.
		value = mon.getPolicyProperty(pathSysCpuTime);
		// Stored seconds are shown as whole minutes: "300" shows 5, and "90" shows 1 because
		// integer division drops the remainder; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		jTextCpuTime.setText((Integer.parseInt(value) / 60) + "");

		// Memory time.
		value = mon.getPolicyProperty(pathSysMemoryTime);
		jTextMemoryTime.setText((Integer.parseInt(value) / 60) + "");

		// SWAP time.
		value = mon.getPolicyProperty(pathSysSwapTime);
		jTextSwapTime.setText((Integer.parseInt(value) / 60) + "");

		// In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// The snapshot for the extra rows is taken just before they are overwritten, as for
			// the always-present rows.
			isFileChecked = jCheckFile.isSelected();
			isThreadChecked = jCheckThread.isSelected();
			isUprocChecked = jCheckUproc.isSelected();
			fileBk = jTextFile.getText();
			threadBk = jTextThread.getText();
			uprocBk = jTextUproc.getText();
			fileTimeBk = jTextFileTime.getText();
			threadTimeBk = jTextThreadTime.getText();
			uprocTimeBk = jTextUprocTime.getText();

			// File
			value = mon.getPolicyProperty(pathSysFileCheck);
			// The extra rows load in the same order and with the same "1" rule and
			// seconds-to-minutes conversion.
			if (value.equals("1"))
			{
				jCheckFile.setSelected(true);
			}
			else
			{
				jCheckFile.setSelected(false);
			}

			// Thread
			value = mon.getPolicyProperty(pathSysThreadCheck);
			if (value.equals("1"))
			{
				jCheckThread.setSelected(true);
			}
			else
			{
				jCheckThread.setSelected(false);
			}

			// Uproc
			value = mon.getPolicyProperty(pathSysUprocCheck);
			if (value.equals("1"))
			{
				jCheckUproc.setSelected(true);
			}
			else
			{
				jCheckUproc.setSelected(false);
			}

			// File
			value = mon.getPolicyProperty(pathSysFile);
			jTextFile.setText(value);

			// Thread
			value = mon.getPolicyProperty(pathSysThread);
			jTextThread.setText(value);

			// Uproc
			value = mon.getPolicyProperty(pathSysUproc);
			jTextUproc.setText(value);

			// File time.
			value = mon.getPolicyProperty(pathSysFileTime);
			jTextFileTime.setText((Integer.parseInt(value) / 60) + "");

			// Thread time.
			value = mon.getPolicyProperty(pathSysThreadTime);
			jTextThreadTime.setText((Integer.parseInt(value) / 60) + "");

			// Uproc time.
			value = mon.getPolicyProperty(pathSysUprocTime);
			jTextUprocTime.setText((Integer.parseInt(value) / 60) + "");
		}

		// In the wizard, the apply button is not controlled.
		if (wizard)
		{
			return;
		}

		// Activate the application button, if the value was changed.
		if (isCpuChecked != jCheckCpu.isSelected() ||
			isMemoryChecked != jCheckMemory.isSelected() ||
			isSwapChedked != jCheckSwap.isSelected() ||
			!cpuBk.equals(jTextCpu.getText()) ||
			!memoryBk.equals(jTextMemory.getText()) ||
			!swapBk.equals(jTextSwap.getText()) ||
			!cpuTimeBk.equals(jTextCpuTime.getText()) ||
			!memoryTimeBk.equals(jTextMemoryTime.getText()) ||
            !swapTimeBk.equals(jTextSwapTime.getText()))
		{
			// The apply button is only ever enabled here, never disabled, so if nothing changed
			// its earlier state stays as it was.
			applyBtn.setEnabled(true);
		}

		// In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// A difference in any extra-row flag or text also enables the apply button; the two
			// tests are separate, so either can enable it on its own.
			if (isFileChecked != jCheckFile.isSelected() ||
				isThreadChecked != jCheckThread.isSelected() ||
				isUprocChecked != jCheckUproc.isSelected() ||
				!fileBk.equals(jTextFile.getText()) ||
				!threadBk.equals(jTextThread.getText()) ||
				!uprocBk.equals(jTextUproc.getText()) ||
				!fileTimeBk.equals(jTextFileTime.getText()) ||
				!threadTimeBk.equals(jTextThreadTime.getText()) ||
	            !uprocTimeBk.equals(jTextUprocTime.getText()))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Display value of setting information on the panel.
	 */
	protected void setDataFromConfig()
	{
		// Loads the saved configuration, using the same "1" rule and seconds-to-minutes conversion
		// as setDataFromPolicy, then calls setEnableAll. That call is needed because setSelected
		// fires no item event when a checkbox already has the loaded state, which would otherwise
		// leave enable flags stale.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String value = null;

		// CPU
		value = mon.getProperty(pathSysCpuCheck);
		// Any value other than "1" clears the flag.
		if (value.equals("1"))
		{
			jCheckCpu.setSelected(true);
		}
		else
		{
			jCheckCpu.setSelected(false);
		}
		// Memory
		value = mon.getProperty(pathSysMemoryCheck);
		if (value.equals("1"))
		{
			jCheckMemory.setSelected(true);
		}
		else
		{
			jCheckMemory.setSelected(false);
		}
		// SWAP
		value = mon.getProperty(pathSysSwapCheck);
		if (value.equals("1"))
		{
			jCheckSwap.setSelected(true);
		}
		else
		{
			jCheckSwap.setSelected(false);
		}
		// CPU
		value = mon.getProperty(pathSysCpu);
		jTextCpu.setText(value);
		// Memory
		value = mon.getProperty(pathSysMemory);
		jTextMemory.setText(value);
		// SWAP
		value = mon.getProperty(pathSysSwap);
		jTextSwap.setText(value);

		// CPU time.
		value = mon.getProperty(pathSysCpuTime);
		// A configured "3600" shows as 60 minutes.
		jTextCpuTime.setText((Integer.parseInt(value) / 60) + "");

		// Memory time.
		value = mon.getProperty(pathSysMemoryTime);
		jTextMemoryTime.setText((Integer.parseInt(value) / 60) + "");

		// SWAP time.
		value = mon.getProperty(pathSysSwapTime);
		jTextSwapTime.setText((Integer.parseInt(value) / 60) + "");

		// In the case of Windows Server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// File
			value = mon.getProperty(pathSysFileCheck);
			// The extra rows are loaded only where they were built.
			if (value.equals("1"))
			{
				jCheckFile.setSelected(true);
			}
			else
			{
				jCheckFile.setSelected(false);
			}

			// Thread
			value = mon.getProperty(pathSysThreadCheck);
			if (value.equals("1"))
			{
				jCheckThread.setSelected(true);
			}
			else
			{
				jCheckThread.setSelected(false);
			}

			// Uproc
			value = mon.getProperty(pathSysUprocCheck);
			if (value.equals("1"))
			{
				jCheckUproc.setSelected(true);
			}
			else
			{
				jCheckUproc.setSelected(false);
			}

			// File
			value = mon.getProperty(pathSysFile);
			jTextFile.setText(value);

			// Thread
			value = mon.getProperty(pathSysThread);
			jTextThread.setText(value);

			// Uproc
			value = mon.getProperty(pathSysUproc);
			jTextUproc.setText(value);

			// File time.
			value = mon.getProperty(pathSysFileTime);
			jTextFileTime.setText((Integer.parseInt(value) / 60) + "");

			// Thread time.
			value = mon.getProperty(pathSysThreadTime);
			jTextThreadTime.setText((Integer.parseInt(value) / 60) + "");

			// Uproc time.
			value = mon.getProperty(pathSysUprocTime);
			jTextUprocTime.setText((Integer.parseInt(value) / 60) + "");
		}

		// Enabling control of components.
		setEnableAll();
	}

	/**
	 * Event while focus lost for TextField of the CPU rate.
	 * @param e Focus event
	 */
	void jTextCpu_focusLost(FocusEvent e)
	{
		// Rate fields go to the shared jTextFields_focusLost with their data path; the event is
		// not used, which lets applyBeforeCB call these handlers with null.
		jTextFields_focusLost(jTextCpu, pathSysCpu);
	}

	/**
	 * Event while caret update for TextField of the CPU rate.
	 * @param e Caret event
	 */
	void jTextCpu_caretUpdate(CaretEvent e)
	{
		// The visible field and its snapshot copy are passed together to the shared caret handler.
		jTextFields_caretUpdate(jTextCpu, jTextCpuBK);
	}

	/**
	 * Event while focus lost for TextField of the memory rate.
	 * @param e Focus event
	 */
	void jTextMemory_focusLost(FocusEvent e)
	{
		// Same routing as the CPU rate handler, with the memory field and path.
		jTextFields_focusLost(jTextMemory, pathSysMemory);
	}

	/**
	 * Event while caret update for TextField of memory rate.
	 * @param e Caret event
	 */
	void jTextMemory_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextMemory, jTextMemoryBK);
	}

	/**
	 * Event while focus lost for TextField of the SWAP rate.
	 * @param e Focus event
	 */
	void jTextSwap_focusLost(FocusEvent e)
	{
		// Same routing, with the swap field and path.
		jTextFields_focusLost(jTextSwap, pathSysSwap);
	}

	/**
	 * Event while caret update for TextField of the SWAP rate.
	 * @param e Caret event
	 */
	void jTextSwap_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextSwap, jTextSwapBK);
	}

	/**
	 * Event while focus lost for TextField of the file rate.
	 * @param e Focus event
	 */
	void jTextFile_focusLost(FocusEvent e)
	{
		// Same routing, with the file field and path.
		jTextFields_focusLost(jTextFile, pathSysFile);
	}

	/**
	 * Event while caret update for TextField of the file rate.
	 * @param e Caret event
	 */
	void jTextFile_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextFile, jTextFileBK);
	}

	/**
	 * Event while focus lost for TextField of the thread rate.
	 * @param e Focus event
	 */
	void jTextThread_focusLost(FocusEvent e)
	{
		// Same routing, with the thread field and path.
		jTextFields_focusLost(jTextThread, pathSysThread);
	}

	/**
	 * Event while caret update for TextField of the thread rate.
	 * @param e Caret event
	 */
	void jTextThread_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextThread, jTextThreadBK);
	}

	/**
	 * Event while focus lost for TextField of the uproc rate.
	 * @param e Focus event
	 */
	void jTextUproc_focusLost(FocusEvent e)
	{
		// Same routing, with the user process field and path.
		jTextFields_focusLost(jTextUproc, pathSysUproc);
	}

	/**
	 * Event while caret update for TextField of the uproc rate.
	 * @param e Caret event
	 */
	void jTextUproc_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextUproc, jTextUprocBK);
	}

	/**
	 * Event while focus lost for TextField of CPU check time.
	 * @param e Focus event
	 */
	void jTextCpuTime_focusLost(FocusEvent e)
	{
		// Time fields use jTimeTextFields_focusLost instead, so a refilled value is converted from
		// stored seconds to minutes; their caret handling is the same as for rate fields.
		jTimeTextFields_focusLost(jTextCpuTime, pathSysCpuTime);
	}

	/**
	 * Event while caret update for TextField of CPU check time.
	 * @param e Caret event
	 */
	void jTextCpuTime_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextCpuTime, jTextCpuTimeBK);
	}

	/**
	 * Event while focus lost for TextField of memory check time.
	 * @param e Focus event
	 */
	void jTextMemoryTime_focusLost(FocusEvent e)
	{
		// Same time routing, with the memory time field and path.
		jTimeTextFields_focusLost(jTextMemoryTime, pathSysMemoryTime);
	}

	/**
	 * Event while caret update for TextField of memory check time.
	 * @param e Caret event
	 */
	void jTextMemoryTime_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextMemoryTime, jTextMemoryTimeBK);
	}

	/**
	 * Event while focus lost for TextField of swap check time.
	 * @param e Focus event
	 */
	void jTextSwapTime_focusLost(FocusEvent e)
	{
		// Same time routing, with the swap time field and path.
		jTimeTextFields_focusLost(jTextSwapTime, pathSysSwapTime);
	}

	/**
	 * Event while caret update for TextField of swap check time.
	 * @param e Caret event
	 */
	void jTextSwapTime_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextSwapTime, jTextSwapTimeBK);
	}

	/**
	 * Event while focus lost for TextField of file check time.
	 * @param e Focus event
	 */
	void jTextFileTime_focusLost(FocusEvent e)
	{
		// Same time routing, with the file time field and path.
		jTimeTextFields_focusLost(jTextFileTime, pathSysFileTime);
	}

	/**
	 * Event while caret update for TextField of file check time.
	 * @param e Caret event
	 */
	void jTextFileTime_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextFileTime, jTextFileTimeBK);
	}

	/**
	 * Event while focus lost for TextField of thread check time.
	 * @param e Focus event
	 */
	void jTextThreadTime_focusLost(FocusEvent e)
	{
		// Same time routing, with the thread time field and path.
		jTimeTextFields_focusLost(jTextThreadTime, pathSysThreadTime);
	}

	/**
	 * Event while caret update for TextField of thread check time.
	 * @param e Caret event
	 */
	void jTextThreadTime_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextThreadTime, jTextThreadTimeBK);
	}

	/**
	 * Event while focus lost for TextField of uproc check time.
	 * @param e Focus event
	 */
	void jTextUprocTime_focusLost(FocusEvent e)
	{
		// Same time routing, with the user process time field and path.
		jTimeTextFields_focusLost(jTextUprocTime, pathSysUprocTime);
	}

	/**
	 * Event while caret update for TextField of uproc check time.
	 * @param e Caret event
	 */
	void jTextUprocTime_caretUpdate(CaretEvent e)
	{
		jTextFields_caretUpdate(jTextUprocTime, jTextUprocTimeBK);
	}

	/**
	 * Input check of the tab; range checks are done in applyBeforeCB.
	 * @return true:success
	 */
	protected boolean checkInputData()
	{
		return true;
	}

	/**
	 * Data is saved to setting information.
	 * @param name Resource name
	 * @param type Resource type
	 */
	protected void saveTabData(String name, String type)
	{
		// Writes to the resource given by the name and type arguments, whereas the loaders read
		// resName and resType.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), name, type);
		String value = null;

		// CPU
		value = (jCheckCpu.isSelected()) ? "1" : "0";
		// Each flag is written as "1" when checked and "0" otherwise, the form the loaders test
		// for.
		mon.setProperty(pathSysCpuCheck, value);

		// Memory
		value = (jCheckMemory.isSelected()) ? "1" : "0";
		mon.setProperty(pathSysMemoryCheck, value);

		// SWAP
		value = (jCheckSwap.isSelected()) ? "1" : "0";
		// Rates are saved as typed; times are saved as minutes times 60 (5 becomes "300", 1440
		// becomes "86400"), and Integer.parseInt throws NumberFormatException on empty or
		// non-numeric time text.
		mon.setProperty(pathSysSwapCheck, value);

		// CPU
		mon.setProperty(pathSysCpu, jTextCpu.getText());

		// Memory
		mon.setProperty(pathSysMemory, jTextMemory.getText());

		// SWAP
		mon.setProperty(pathSysSwap, jTextSwap.getText());

		// CPU time.
		mon.setProperty(pathSysCpuTime, (Integer.parseInt(jTextCpuTime.getText()) * 60) + "");

		// Memory time.
		mon.setProperty(pathSysMemoryTime, (Integer.parseInt(jTextMemoryTime.getText()) * 60) + "");

		// SWAP time.
		mon.setProperty(pathSysSwapTime, (Integer.parseInt(jTextSwapTime.getText()) * 60) + "");

		// In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
            // File
			value = (jCheckFile.isSelected()) ? "1" : "0";
			// The extra rows are saved only off a Windows server, so settings for those paths are
			// left as they are on a Windows server.
			mon.setProperty(pathSysFileCheck, value);

            // Thread
			value = (jCheckThread.isSelected()) ? "1" : "0";
			mon.setProperty(pathSysThreadCheck, value);

            // Uproc
			value = (jCheckUproc.isSelected()) ? "1" : "0";
			mon.setProperty(pathSysUprocCheck, value);

			// File
			mon.setProperty(pathSysFile, jTextFile.getText());

			// Thread
			mon.setProperty(pathSysThread, jTextThread.getText());

			// Uproc
			mon.setProperty(pathSysUproc, jTextUproc.getText());

			// File time.
			mon.setProperty(pathSysFileTime, (Integer.parseInt(jTextFileTime.getText()) * 60) + "");

			// Thread time.
			mon.setProperty(pathSysThreadTime, (Integer.parseInt(jTextThreadTime.getText()) * 60) + "");

			// Uproc time.
			mon.setProperty(pathSysUprocTime, (Integer.parseInt(jTextUprocTime.getText()) * 60) + "");
		}
	}

	/**
	 * Check the input data before applying the set value.
	 * @return true:success
	 */
	public boolean applyBeforeCB()
	{
		// Running the focus-lost handlers first brings every field into the state it would have
		// after the user left it: time fields are trimmed and refilled when empty. The checks
		// below then see that normalised text.
		jTextCpu_focusLost(null);
		jTextMemory_focusLost(null);
		jTextSwap_focusLost(null);
		jTextCpuTime_focusLost(null);
		jTextMemoryTime_focusLost(null);
		jTextSwapTime_focusLost(null);

		// In the case of Windows Server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// The extra fields are normalised only when their rows exist.
			jTextFile_focusLost(null);
			jTextThread_focusLost(null);
			jTextUproc_focusLost(null);
			jTextFileTime_focusLost(null);
			jTextThreadTime_focusLost(null);
			jTextUprocTime_focusLost(null);
		}

		// Check numeric.
		if (!CalnotiaUtil.checkNumeric(clpHead,
									  (clpHead.getOwnerDialog(this)),
									  clpHead.getTabTitle(false, this),
									  jTextCpu))
		{
			// A failed numeric check moves focus to that field and stops at the first failure;
			// rates are checked before times.
			jTextCpu.requestFocusInWindow();
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead,
									  (clpHead.getOwnerDialog(this)),
									  clpHead.getTabTitle(false, this),
									  jTextMemory))
		{
			jTextMemory.requestFocusInWindow();
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead,
									  (clpHead.getOwnerDialog(this)),
									  clpHead.getTabTitle(false, this),
									  jTextSwap))
		{
			jTextSwap.requestFocusInWindow();
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead,
									  (clpHead.getOwnerDialog(this)),
									  clpHead.getTabTitle(false, this),
									  jTextCpuTime))
		{
			jTextCpuTime.requestFocusInWindow();
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead,
									  (clpHead.getOwnerDialog(this)),
									  clpHead.getTabTitle(false, this),
									  jTextMemoryTime))
		{
			jTextMemoryTime.requestFocusInWindow();
			return false;
		}
		if (!CalnotiaUtil.checkNumeric(clpHead,
									  (clpHead.getOwnerDialog(this)),
									  clpHead.getTabTitle(false, this),
									  jTextSwapTime))
		{
			jTextSwapTime.requestFocusInWindow();
			return false;
		}

        // In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// Numeric checks for the extra fields run after all the always-present fields have
			// passed.
			if (!CalnotiaUtil.checkNumeric(clpHead,
										  (clpHead.getOwnerDialog(this)),
										  clpHead.getTabTitle(false, this),
										  jTextFile))
			{
				jTextFile.requestFocusInWindow();
				return false;
			}
			if (!CalnotiaUtil.checkNumeric(clpHead,
										  (clpHead.getOwnerDialog(this)),
										  clpHead.getTabTitle(false, this),
										  jTextThread))
			{
				jTextThread.requestFocusInWindow();
				return false;
			}
			if (!CalnotiaUtil.checkNumeric(clpHead,
										  (clpHead.getOwnerDialog(this)),
										  clpHead.getTabTitle(false, this),
										  jTextUproc))
			{
				jTextUproc.requestFocusInWindow();
				return false;
			}
			if (!CalnotiaUtil.checkNumeric(clpHead,
										  (clpHead.getOwnerDialog(this)),
										  clpHead.getTabTitle(false, this),
										  jTextFileTime))
			{
				jTextFileTime.requestFocusInWindow();
				return false;
			}
			if (!CalnotiaUtil.checkNumeric(clpHead,
										  (clpHead.getOwnerDialog(this)),
										  clpHead.getTabTitle(false, this),
										  jTextThreadTime))
			{
				jTextThreadTime.requestFocusInWindow();
				return false;
			}
			if (!CalnotiaUtil.checkNumeric(clpHead,
										  (clpHead.getOwnerDialog(this)),
										  clpHead.getTabTitle(false, this),
										  jTextUprocTime))
			{
				jTextUprocTime.requestFocusInWindow();
				return false;
			}
		}
	
        // CPU
		if (!checkInputData(jTextCpu, CLP_RATE_MIN, CLP_RATE_MAX, jLabelRate))
		{
			// Range checks go resource by resource, rate then time; with a CPU rate of "0", the
			// dialog reports the range 1 to 100 and no later field is checked.
			return false;
		}

        // CPU time.
		if (!checkInputData(jTextCpuTime, CLP_TIME_MIN, CLP_TIME_MAX, jLabelCpuTime))
		{
			// Example: a CPU time of 1441 fails the 1 to 1440 range; the label used for the
			// message of every time field is jLabelCpuTime.
			return false;
		}

        // Memory
		if (!checkInputData(jTextMemory, CLP_RATE_MIN, CLP_RATE_MAX, jLabelRate))
		{
			return false;
		}

        // Memory time.
		if (!checkInputData(jTextMemoryTime, CLP_TIME_MIN, CLP_TIME_MAX, jLabelCpuTime))
		{
			return false;
		}

        // SWAP
		if (!checkInputData(jTextSwap, CLP_RATE_MIN, CLP_RATE_MAX, jLabelRate))
		{
			return false;
		}

        // SWAP time.
		if (!checkInputData(jTextSwapTime, CLP_TIME_MIN, CLP_TIME_MAX, jLabelCpuTime))
		{
			return false;
		}

        // In the case of Windows Server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// File
			if (!checkInputData(jTextFile, CLP_RATE_MIN, CLP_RATE_MAX, jLabelRate))
			{
				// The extra rows are range-checked in the same rate-then-time order, only where
				// they exist.
				return false;
			}

            // File time.
			if (!checkInputData(jTextFileTime, CLP_TIME_MIN, CLP_TIME_MAX, jLabelCpuTime))
			{
				return false;
			}

            // Thread
			if (!checkInputData(jTextThread, CLP_RATE_MIN, CLP_RATE_MAX, jLabelRate))
			{
				return false;
			}

            // Thread time.
			if (!checkInputData(jTextThreadTime, CLP_TIME_MIN, CLP_TIME_MAX, jLabelCpuTime))
			{
				return false;
			}

            // Uproc
			if (!checkInputData(jTextUproc, CLP_RATE_MIN, CLP_RATE_MAX, jLabelRate))
			{
				return false;
			}

            // Uproc time
			if (!checkInputData(jTextUprocTime, CLP_TIME_MIN, CLP_TIME_MAX, jLabelCpuTime))
			{
				return false;
			}
		}

		// Reached only when every displayed field is numeric and in range.
		return true;
	}

	/**
	 * Trims a check time TextField and, if it is empty, restores the stored value (seconds shown as minutes).
	 * @param tf       Target TextField
	 * @param dataPath Path of the stored value
	 */
	private void jTimeTextFields_focusLost(JTextField tf, String dataPath)
	{
		// Trimming
		tf.setText(tf.getText().trim());

		// If data is empty, fill in the stored value.
		if (tf.getText().length() == 0)
		{
			// Built only when a refill is needed; in the wizard the policy value is used,
			// otherwise the configuration value, both for this tab's resName and resType.
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

			if (wizard)
			{
				// Example: a stored "600" refills the field with 10; a non-numeric stored value
				// makes Integer.parseInt throw.
				tf.setText((Integer.parseInt(mon.getPolicyProperty(dataPath)) / 60) + "");
			}
			else
			{
				// Division binds tighter than string concatenation, so this gives the same minutes
				// text as the wizard branch.
				tf.setText((Integer.parseInt(mon.getProperty(dataPath))) / 60 + "");
			}
		}
	}

	/**
	 * Checks valid data of a TextField.
	 * @param tf         Checked TextField
	 * @param min_value  Minimum value
	 * @param max_value  Maximum value
	 * @param lb         Label corresponding to Min-Max values
	 * @return true:success
	 */
	protected boolean checkInputData(JTextField tf, int min_value, int max_value, JLabel lb)
	{
		String value = null;
		int intvalue = 0;
		boolean valErr = false;

		// Value
		value = tf.getText();
		// Empty or whitespace-only text counts as an error without being parsed.
		valErr = isNullValue(value);
		if (!valErr)
		{
			// parseInt runs on the untrimmed text; in applyBeforeCB this point is reached only
			// after checkNumeric has accepted every field.
			intvalue = Integer.parseInt(value);
			// Both bounds are inclusive: with 1 to 100, the values 1 and 100 pass, and 0 and 101
			// fail.
			if (intvalue < min_value || intvalue > max_value)
			{
				valErr = true;
			}
		}

		// valErr true --> Display error.
		if (valErr)
		{
			// Message arguments: the minimum, the maximum and the first element that
			// CalnotiaHead.getLabelForMsg returns for the label's text.
			String[] replace =
			{
				String.valueOf(min_value),
				String.valueOf(max_value),
				CalnotiaHead.getLabelForMsg(lb.getText())[0]
			};

			// Display message.
			WinMsgBox.showDialog(clpHead, parentComp, replace, 35);

			// Focus goes back to the failing field so the user can correct it right after the
			// dialog.
			tf.requestFocusInWindow();
			return false;
		}
		return true;
	}

	/**
	 * Check null.
	 * @param value String
	 * @return true:null
	 */
	protected boolean isNullValue(String value)
	{
		// null
		if (value == null)
		{
			// Null counts as empty, so callers need no separate null check.
			return true;
		}

		// trimming
		value = value.trim();

		// Check length.
		if (value.length() == 0)
		{
			// Whitespace-only text counts as empty: "  " gives true, while " 5 " gives false; only
			// the local copy is trimmed, so the caller's string is unchanged.
			return true;
		}
		return false;
	}

	/**
	 * Event while updating state of the check box of the CPU rate.
	 * @param e Item event
	 */
	void jCheckCpu_itemStateChanged(ItemEvent e)
	{
		// The shared jCheckBox_stateChanged runs first, then the CPU row's enable state is set
		// from the checkbox.
		jCheckBox_stateChanged();
		setEnableCpu();
	}

	/**
	 * Event while updating state of the check box of the memory rate.
	 * @param e Item event
	 */
	void jCheckMemory_itemStateChanged(ItemEvent e)
	{
		// Same order for the memory row.
		jCheckBox_stateChanged();
		setEnableMemory();
	}

	/**
	 * Event while updating state of the check box of the SWAP rate.
	 * @param e Item event
	 */
	void jCheckSwap_itemStateChanged(ItemEvent e)
	{
		// Same order for the swap row.
		jCheckBox_stateChanged();
		setEnableSwap();
	}

	/**
	 * Event while updating state of the check box of the file rate.
	 * @param e Item event
	 */
	void jCheckFile_itemStateChanged(ItemEvent e)
	{
		// Same order for the file row; this listener is attached only when the row is built.
		jCheckBox_stateChanged();
		setEnableFile();
	}

	/**
	 * Event while updating state of the check box of the thread rate.
	 * @param e Item event
	 */
	void jCheckThread_itemStateChanged(ItemEvent e)
	{
		// Same order for the thread row.
		jCheckBox_stateChanged();
		setEnableThread();
	}

	/**
	 * Event while updating state of the check box of the uproc rate.
	 * @param e Item event
	 */
	void jCheckUproc_itemStateChanged(ItemEvent e)
	{
		// Same order for the user process row.
		jCheckBox_stateChanged();
		setEnableUproc();
	}

	/**
	 * Enable/disable for components of tab.
	 */
	private void setEnableAll()
	{
		// Sets every row from its current checkbox, whether or not that checkbox changed;
		// setDataFromConfig needs this after loading.
		setEnableCpu();
		setEnableMemory();
		setEnableSwap();

		// In the case of Windows server, following resources are not displayed.
		if (!clpHead.isWindowsServer())
		{
			// The extra rows are touched only when they exist, matching createParamPanel.
			setEnableFile();
			setEnableThread();
			setEnableUproc();
		}
	}

	/**
	 * Enable/disable for CPU related components.
	 */
	private void setEnableCpu()
	{
		// All six rate and time widgets follow the checkbox; the checkbox itself stays enabled so
		// the row can be switched back on.
		if (jCheckCpu.isSelected())
		{
			jLabelCpu.setEnabled(true);
			jTextCpu.setEnabled(true);
			jLabelCpuUnit.setEnabled(true);
			jTextCpuTime.setEnabled(true);
			jLabelCpuTime.setEnabled(true);
			jLabelCpuTimeUnit.setEnabled(true);
		}
		else
		{
			jLabelCpu.setEnabled(false);
			jTextCpu.setEnabled(false);
			jLabelCpuUnit.setEnabled(false);
			jTextCpuTime.setEnabled(false);
			jLabelCpuTime.setEnabled(false);
			jLabelCpuTimeUnit.setEnabled(false);
		}
	}

	/**
	 * Enable/disable for memory related components.
	 */
	private void setEnableMemory()
	{
		// Same rule for the memory row.
		if (jCheckMemory.isSelected())
		{
			jLabelMemory.setEnabled(true);
			jTextMemory.setEnabled(true);
			jLabelMemoryUnit.setEnabled(true);
			jTextMemoryTime.setEnabled(true);
			jLabelMemoryTime.setEnabled(true);
			jLabelMemoryTimeUnit.setEnabled(true);
		}
		else
		{
			jLabelMemory.setEnabled(false);
			jTextMemory.setEnabled(false);
			jLabelMemoryUnit.setEnabled(false);
			jTextMemoryTime.setEnabled(false);
			jLabelMemoryTime.setEnabled(false);
			jLabelMemoryTimeUnit.setEnabled(false);
		}
	}

	/**
	 * Enable/disable for SWAP related components.
	 */
	private void setEnableSwap()
	{
		// Same rule for the swap row.
		if (jCheckSwap.isSelected())
		{
			jLabelSwap.setEnabled(true);
			jTextSwap.setEnabled(true);
			jLabelSwapUnit.setEnabled(true);
			jTextSwapTime.setEnabled(true);
			jLabelSwapTime.setEnabled(true);
			jLabelSwapTimeUnit.setEnabled(true);
		}
		else
		{
			jLabelSwap.setEnabled(false);
			jTextSwap.setEnabled(false);
			jLabelSwapUnit.setEnabled(false);
			jTextSwapTime.setEnabled(false);
			jLabelSwapTime.setEnabled(false);
			jLabelSwapTimeUnit.setEnabled(false);
		}
	}

	/**
	 * Enable/disable for file related components.
	 */
	private void setEnableFile()
	{
		// Same rule for the file row.
		if (jCheckFile.isSelected())
		{
			jLabelFile.setEnabled(true);
			jTextFile.setEnabled(true);
			jLabelFileUnit.setEnabled(true);
			jTextFileTime.setEnabled(true);
			jLabelFileTime.setEnabled(true);
			jLabelFileTimeUnit.setEnabled(true);
		}
		else
		{
			jLabelFile.setEnabled(false);
			jTextFile.setEnabled(false);
			jLabelFileUnit.setEnabled(false);
			jTextFileTime.setEnabled(false);
			jLabelFileTime.setEnabled(false);
			jLabelFileTimeUnit.setEnabled(false);
		}
	}

	/**
	 * Enable/disable for thread related components.
	 */
	private void setEnableThread()
	{
		// Same rule for the thread row.
		if (jCheckThread.isSelected())
		{
			jLabelThread.setEnabled(true);
			jTextThread.setEnabled(true);
			jLabelThreadUnit.setEnabled(true);
			jTextThreadTime.setEnabled(true);
			jLabelThreadTime.setEnabled(true);
			jLabelThreadTimeUnit.setEnabled(true);
		}
		else
		{
			jLabelThread.setEnabled(false);
			jTextThread.setEnabled(false);
			jLabelThreadUnit.setEnabled(false);
			jTextThreadTime.setEnabled(false);
			jLabelThreadTime.setEnabled(false);
			jLabelThreadTimeUnit.setEnabled(false);
		}
	}

	/**
	 * Enable/disable for uproc related components.
	 */
	private void setEnableUproc()
	{
		// Same rule for the user process row.
		if (jCheckUproc.isSelected())
		{
			jLabelUproc.setEnabled(true);
			jTextUproc.setEnabled(true);
			jLabelUprocUnit.setEnabled(true);
			jTextUprocTime.setEnabled(true);
			jLabelUprocTime.setEnabled(true);
			jLabelUprocTimeUnit.setEnabled(true);
		}
		else
		{
			jLabelUproc.setEnabled(false);
			jTextUproc.setEnabled(false);
			jLabelUprocUnit.setEnabled(false);
			jTextUprocTime.setEnabled(false);
			jLabelUprocTime.setEnabled(false);
			jLabelUprocTimeUnit.setEnabled(false);
		}
	}
}
