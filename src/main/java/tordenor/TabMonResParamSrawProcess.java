/*
 * Builds and drives a settings tab of check boxes, each switching one process check on or off
 * under a key of the form pathParametersS + "process/<check>/docheck". Values are loaded from the
 * policy defaults (setDataFromPolicy) or from the current configuration (setDataFromConfig), where
 * "1" means checked and any other string unchecked. saveTabData writes them back as "1" or "0". A
 * hidden set of backup boxes holds a snapshot: dataReset copies the live state into it and
 * dataReload copies it back. On a Windows server the File Open and Defunct Process boxes are never
 * added, loaded, restored or saved.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is an option panel for "Process Monitor".
 */
public class TabMonResParamSrawProcess extends TabMonResParamSrawPanel {
	/**
	 * Last segment shared by every key, so each check is stored as a single flag named docheck
	 * under its own sub-path.
	 */
	private String doCheckS   = "docheck";
	/**
	 * Example: the CPU key is pathParametersS followed by "process/cpu/docheck"; only the middle
	 * segment differs between the seven keys below.
	 */
	private String pathProcS  = pathParametersS + "process" + "/";
	private String pathProcCpu = pathProcS + "cpu" + "/" + doCheckS;
	private String pathProcMemory   = pathProcS + "memory"   + "/" + doCheckS;
	private String pathProcFileleak = pathProcS + "fileleak" + "/" + doCheckS;
	private String pathProcFileopen = pathProcS + "fileopen" + "/" + doCheckS;
	private String pathProcThread   = pathProcS + "thread" + "/" + doCheckS;
	private String pathProcDefunct  = pathProcS + "defunct" + "/" + doCheckS;
	private String pathProccount    = pathProcS + "proccount" + "/" + doCheckS;

	private BorderLayout borderLayoutCpu = new BorderLayout();
	private BorderLayout borderLayoutMemory = new BorderLayout();
	private BorderLayout borderLayoutFileleak = new BorderLayout();
	private BorderLayout borderLayoutFileopen = new BorderLayout();
	private BorderLayout borderLayoutThread = new BorderLayout();
	private BorderLayout borderLayoutDefunct = new BorderLayout();
	private BorderLayout borderLayoutProccount = new BorderLayout();

	private FlowLayout flowLayout = new FlowLayout();
	private FlowLayout flowLayoutExplanation	 = new FlowLayout();
	private FlowLayout flowLayoutCpu		 = new FlowLayout();
	private FlowLayout flowLayoutMemory		 = new FlowLayout();
	private FlowLayout flowLayoutFileleak	 = new FlowLayout();
	private FlowLayout flowLayoutFileopen	 = new FlowLayout();
	private FlowLayout flowLayoutThread		 = new FlowLayout();
	private FlowLayout flowLayoutDefunct	 = new FlowLayout();
	private FlowLayout flowLayoutProccount	 = new FlowLayout();

	private JPanel jPanelExplanation	 = new JPanel();
	private JPanel jPanelCpu		 = new JPanel();
	private JPanel jPanelMemory		 = new JPanel();
	private JPanel jPanelFileleak	 = new JPanel();
	private JPanel jPanelFileopen	 = new JPanel();
	private JPanel jPanelThread		 = new JPanel();
	private JPanel jPanelDefunct	 = new JPanel();
	private JPanel jPanelProccount	 = new JPanel();
	private JPanel jPanelMemoryCheck = new JPanel();
	private JPanel jPanelThreadCheck = new JPanel();

	/**
	 * Live boxes shown to the user; each has a matching BK box below, and the pair must be
	 * extended together when a check is added.
	 */
	private JCheckBox jCheckCpu       = new JCheckBox();
	private JCheckBox jCheckMemory    = new JCheckBox();
	private JCheckBox jCheckFileleak  = new JCheckBox();
	private JCheckBox jCheckFileopen  = new JCheckBox();
	private JCheckBox jCheckThread    = new JCheckBox();
	private JCheckBox jCheckDefunct   = new JCheckBox();
	private JCheckBox jCheckProccount = new JCheckBox();

	/* backup */
	private JCheckBox jCheckCpuBK		= new JCheckBox();
	/**
	 * The BK boxes are never added to a panel; they only store selection state between dataReset
	 * and dataReload.
	 */
	private JCheckBox jCheckMemoryBK	= new JCheckBox();
	private JCheckBox jCheckFileleakBK	= new JCheckBox();
	private JCheckBox jCheckFileopenBK	= new JCheckBox();
	private JCheckBox jCheckThreadBK	= new JCheckBox();
	private JCheckBox jCheckDefunctBK	= new JCheckBox();
	private JCheckBox jCheckProccountBK	= new JCheckBox();

	private JLabel jLabelExplanation	 = new JLabel();

	/**
	 * The constructor.
	 * @param wiz if an wizard is displayed then true, above if other
	 */
	public TabMonResParamSrawProcess(boolean wiz) {
		// The wizard flag is handed to the parent, and setDataFromPolicy later reads it as wizard
		// to decide whether to touch the apply button.
		super(wiz);
	}

	/**
	 * Creates a panel of process monitor test parameters.
	 * @return the JPanel
	 */
	/*------------------------------------------------------*/
	/*  The panel of process monitor test parameters        */
	/*------------------------------------------------------*/
	protected JPanel createParamPanel() {
		// Every row is its own sub-panel with a left-aligned FlowLayout and a 760-pixel preferred
		// width, so the rows share one left edge and, when the tab is no wider than that, each row
		// wraps onto its own line.
		JPanel panel = new JPanel();
		panel.setLayout(flowLayout);

		jLabelExplanation.setText("Process Explanation");

		jPanelExplanation.setLayout(flowLayoutExplanation);
		// Zero gaps on this row's layout leave the label flush with the tab's left edge.
		flowLayoutExplanation.setAlignment(FlowLayout.LEFT);
		flowLayoutExplanation.setHgap(0);
		flowLayoutExplanation.setVgap(0);
		jPanelExplanation.setPreferredSize(new Dimension(760, 22));


		jPanelExplanation.add(jLabelExplanation);
		panel.add(jPanelExplanation);

		Dimension paramSize = new Dimension(210, 24);

		jCheckCpu.setText("CPU utilization");
		// Each box's listener routes to its own handler, and every handler ends in
		// jCheckBox_stateChanged; Swing also fires these when setSelected changes the state in
		// code, so the load methods reach it too.
		jCheckCpu.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckCpu_itemStateChanged(e);
			}
		});


		jPanelCpu.setLayout(flowLayoutCpu);
		flowLayoutCpu.setAlignment(FlowLayout.LEFT);
		jPanelCpu.setPreferredSize(new Dimension(760, 28));

		jPanelCpu.add(jCheckCpu, null);
		panel.add(jPanelCpu, BorderLayout.WEST);


		jCheckMemory.setText("Memory Leak");
		jCheckMemory.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckMemory_itemStateChanged(e);
			}
		});

		jPanelMemory.setLayout(flowLayoutMemory);
		flowLayoutMemory.setAlignment(FlowLayout.LEFT);
		// The outer panel has zero gaps while the inner jPanelMemoryCheck uses a default
		// FlowLayout, so the box lands at the same offset as rows with a single FlowLayout.
		flowLayoutMemory.setHgap(0);
		flowLayoutMemory.setVgap(0);

		jPanelMemoryCheck.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanelMemoryCheck.setPreferredSize(new Dimension(760, 28));

		jPanelMemoryCheck.add(jCheckMemory);

		jPanelMemory.add(jPanelMemoryCheck);

		panel.add(jPanelMemory, BorderLayout.WEST);

		jCheckFileleak.setText("File Leak");
		jCheckFileleak.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckFileleak_itemStateChanged(e);
			}
		});

		jPanelFileleak.setLayout(flowLayoutFileleak);
		flowLayoutFileleak.setAlignment(FlowLayout.LEFT);
		jPanelFileleak.setPreferredSize(new Dimension(760, 28));

		jPanelFileleak.add(jCheckFileleak, null);
		panel.add(jPanelFileleak, BorderLayout.WEST);

		// File Open is skipped entirely on a Windows server, so jCheckFileopen stays unlabelled,
		// unlistened and outside the tab there.
		if (!clpHead.isWindowsServer()) {
			jCheckFileopen.setText("File Open");
			jCheckFileopen.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					jCheckFileopen_itemStateChanged(e);
				}
			});
	
			jPanelFileopen.setLayout(flowLayoutFileopen);
			flowLayoutFileopen.setAlignment(FlowLayout.LEFT);
			jPanelFileopen.setPreferredSize(new Dimension(760, 28));
	
			jPanelFileopen.add(jCheckFileopen, null);
			panel.add(jPanelFileopen, BorderLayout.WEST);
		}

		jCheckThread.setText("Thread Leak");
		jCheckThread.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckThread_itemStateChanged(e);
			}
		});

		jPanelThread.setLayout(flowLayoutThread);
		flowLayoutThread.setAlignment(FlowLayout.LEFT);
		// Same nesting as the memory row: zero outer gaps, default inner gaps.
		flowLayoutThread.setHgap(0);
		flowLayoutThread.setVgap(0);

		jPanelThreadCheck.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanelThreadCheck.setPreferredSize(new Dimension(760, 28));

		jPanelThreadCheck.add(jCheckThread);

		jPanelThread.add(jPanelThreadCheck);

		panel.add(jPanelThread, BorderLayout.WEST);

		// Like File Open, the Defunct Process row exists only when the server is not Windows.
		if (!clpHead.isWindowsServer()) {
			jCheckDefunct.setText("Defunct Process");
			jCheckDefunct.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					jCheckDefunct_itemStateChanged(e);
				}
			});
	
			jPanelDefunct.setLayout(flowLayoutDefunct);
			flowLayoutDefunct.setAlignment(FlowLayout.LEFT);
			jPanelDefunct.setPreferredSize(new Dimension(760, 28));
	
			jPanelDefunct.add(jCheckDefunct, null);
			panel.add(jPanelDefunct, BorderLayout.WEST);
		}

		jCheckProccount.setText("Same Name Process");
		jCheckProccount.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckProccount_itemStateChanged(e);
			}
		});

		jPanelProccount.setLayout(flowLayoutProccount);
		flowLayoutProccount.setAlignment(FlowLayout.LEFT);
		jPanelProccount.setPreferredSize(new Dimension(760, 28));

		jPanelProccount.add(jCheckProccount, null);
		panel.add(jPanelProccount, BorderLayout.WEST);

		return panel;
	}

	/**
	 * Set the resource string.
	 * @param rb a resource bundle
	 */
	/*------------------------------------------*/
	/*  Sets the character string of component  */
	/*------------------------------------------*/
	protected void setBundle(ResourceBundle rb) {
		// Each component's text is looked up by its field name, with the class name passed along
		// as well; jButtonDefault belongs to the parent panel.
		CalnotiaI18N.setBundle(jLabelExplanation   , rb, getClass().toString(), "jLabelExplanation");
		CalnotiaI18N.setBundle(jButtonDefault      , rb, getClass().toString(), "jButtonDefault");
		CalnotiaI18N.setBundle(jCheckCpu        , rb, getClass().toString(), "jCheckCpu");
		CalnotiaI18N.setBundle(jCheckMemory     , rb, getClass().toString(), "jCheckMemory");
		CalnotiaI18N.setBundle(jCheckThread   , rb, getClass().toString(), "jCheckThread");
		CalnotiaI18N.setBundle(jCheckProccount, rb, getClass().toString(), "jCheckProccount");

		// On a Windows server only File Leak is shown of these three, and it takes its text from
		// the separate key jCheckFileleakWin rather than jCheckFileleak.
		if (!clpHead.isWindowsServer()) {
			CalnotiaI18N.setBundle(jCheckFileleak   , rb, getClass().toString(), "jCheckFileleak");
			CalnotiaI18N.setBundle(jCheckFileopen   , rb, getClass().toString(), "jCheckFileopen");
			CalnotiaI18N.setBundle(jCheckDefunct    , rb, getClass().toString(), "jCheckDefunct");
		} else {
			CalnotiaI18N.setBundle(jCheckFileleak   , rb, getClass().toString(), "jCheckFileleakWin");
		}
	}

	/**
	 * Sets the component.
	 */
	/*------------------------------------------*/
	/*  コンポーネントの設定を行う              */
	/*------------------------------------------*/
	protected void setComponent() {}

	/**
	 * Reflect data of a backup in parameters.
	 */
	/*----------------------------------------------------------*/
	/*  Restore backed up value to each components.             */
	/*----------------------------------------------------------*/
	public void dataReload() {
			// Copies the snapshot taken by dataReset back into the visible boxes; since
			// setSelected fires item events on a change, each restored box that changes also calls
			// jCheckBox_stateChanged.
			jCheckCpu        .setSelected(jCheckCpuBK        .isSelected());
			jCheckMemory     .setSelected(jCheckMemoryBK     .isSelected());
			jCheckFileleak   .setSelected(jCheckFileleakBK   .isSelected());
			jCheckThread   .setSelected(jCheckThreadBK   .isSelected());
			jCheckProccount.setSelected(jCheckProccountBK.isSelected());

			// File Open and Defunct are restored only off Windows, matching the rows
			// createParamPanel added.
			if (!clpHead.isWindowsServer()) {
				jCheckFileopen   .setSelected(jCheckFileopenBK   .isSelected());
				jCheckDefunct    .setSelected(jCheckDefunctBK    .isSelected());
			}
	}

	/**
	 * Reset the value when a current parameter is recovered.
	 */
	/*--------------------------------------------------------------*/
	/*  Backup set value for each components.                       */
	/*--------------------------------------------------------------*/
	public void dataReset() {
			// Takes the snapshot: the live selections are copied into the hidden BK boxes, to be
			// put back later by dataReload.
			jCheckCpuBK        .setSelected(jCheckCpu        .isSelected());
			jCheckMemoryBK     .setSelected(jCheckMemory     .isSelected());
			jCheckFileleakBK   .setSelected(jCheckFileleak   .isSelected());
			jCheckThreadBK   .setSelected(jCheckThread   .isSelected());
			jCheckProccountBK.setSelected(jCheckProccount.isSelected());

			if(!clpHead.isWindowsServer()) {
				jCheckFileopenBK   .setSelected(jCheckFileopen   .isSelected());
				jCheckDefunctBK    .setSelected(jCheckDefunct    .isSelected());
			}
	}

	/**
	 * Displays the set value to each component of Policy file.
	 */
	/*------------------------------------------------------------------*/
	/*  Reads and reflects the value of Policy file to the JPanel.      */
	/*------------------------------------------------------------------*/
	protected void setDataFromPolicy() {
		// Loads the policy defaults for this resource, named by resName and resType, into the
		// boxes.
		CalnotiaCfgMonRes mon
			= new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		// Selections before loading, kept so the method can tell afterwards whether the load
		// changed anything.
		boolean isCpuChecked     = jCheckCpu.isSelected();
		boolean isMemoryChecked  = jCheckMemory.isSelected();
		boolean isFileleakChecked    = jCheckFileleak.isSelected();
		boolean isThreadChecked  = jCheckThread.isSelected();
		boolean isProccountChecked = jCheckProccount.isSelected();

		// Stay false on a Windows server, where these two boxes are never read; the second change
		// test below is skipped there anyway.
		boolean isFileopenChecked = false;
		boolean isDefunctChecked = false;

		String value = null;
		value = mon.getPolicyProperty(pathProcCpu);
		// Only the exact string "1" checks a box; "0" or any other value unchecks it.
		if (value.equals("1")) {
			jCheckCpu.setSelected(true);
		} else {
			jCheckCpu.setSelected(false);
		}

		value = mon.getPolicyProperty(pathProcMemory);
		if (value.equals("1")) {
			jCheckMemory.setSelected(true);
		} else {
			jCheckMemory.setSelected(false);
		}

		value = mon.getPolicyProperty(pathProcFileleak);
		if (value.equals("1")) {
			jCheckFileleak.setSelected(true);
		} else {
			jCheckFileleak.setSelected(false);
		}

		value = mon.getPolicyProperty(pathProcThread);
		if (value.equals("1")) {
			jCheckThread.setSelected(true);
		} else {
			jCheckThread.setSelected(false);
		}

		value = mon.getPolicyProperty(pathProccount);
		if (value.equals("1")) {
			jCheckProccount.setSelected(true);
		} else {
			jCheckProccount.setSelected(false);
		}

		// The previous states of File Open and Defunct are captured only here, inside the same
		// Windows-server guard as their loading.
		if (!clpHead.isWindowsServer()) {
			isFileopenChecked = jCheckFileopen.isSelected();
			isDefunctChecked = jCheckDefunct.isSelected();

			value = mon.getPolicyProperty(pathProcFileopen);
			if (value.equals("1")) {
				jCheckFileopen.setSelected(true);
			} else {
				jCheckFileopen.setSelected(false);
			}
	
			value = mon.getPolicyProperty(pathProcDefunct);
			if (value.equals("1")) {
				jCheckDefunct.setSelected(true);
			} else {
				jCheckDefunct.setSelected(false);
			}
		}

		// In the wizard the apply button is left untouched.
		if (wizard) {
			return;
		}

		// Enables apply when any loaded default differs from what was shown, e.g. CPU was checked
		// and the policy gives "0"; it never disables the button when nothing changed.
		if (isCpuChecked != jCheckCpu.isSelected()
			|| isMemoryChecked != jCheckMemory.isSelected()
			|| isFileleakChecked != jCheckFileleak.isSelected()
			|| isThreadChecked != jCheckThread.isSelected()
			|| isProccountChecked != jCheckProccount.isSelected()
		) {
			applyBtn.setEnabled(true);
		}

		// Second test for the two non-Windows boxes, kept separate so Windows servers never
		// compare them.
		if (!clpHead.isWindowsServer() &&
			(isFileopenChecked != jCheckFileopen.isSelected()
			|| isDefunctChecked != jCheckDefunct.isSelected())
		) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * The value is displayed just before set to Configuration file.
	 */
	/*------------------------------------------------------------------------*/
	/*  Sets value to the JPanel from the buffer which has been set before.   */
	/*------------------------------------------------------------------------*/
	protected void setDataFromConfig() {
		// Same mapping as setDataFromPolicy, but reads the current configuration values through
		// getProperty and never compares old and new states or changes the apply button.
		CalnotiaCfgMonRes mon
			= new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		String value = null;
		// Any value other than "1" leaves the box unchecked.
		value = mon.getProperty(pathProcCpu);
		if (value.equals("1")) {
			jCheckCpu.setSelected(true);
		} else {
			jCheckCpu.setSelected(false);
		}

		value = mon.getProperty(pathProcMemory);
		if (value.equals("1")) {
			jCheckMemory.setSelected(true);
		} else {
			jCheckMemory.setSelected(false);
		}

		value = mon.getProperty(pathProcFileleak);
		if (value.equals("1")) {
			jCheckFileleak.setSelected(true);
		} else {
			jCheckFileleak.setSelected(false);
		}

		value = mon.getProperty(pathProcThread);
		if (value.equals("1")) {
			jCheckThread.setSelected(true);
		} else {
			jCheckThread.setSelected(false);
		}

		value = mon.getProperty(pathProccount);
		if (value.equals("1")) {
			jCheckProccount.setSelected(true);
		} else {
			jCheckProccount.setSelected(false);
		}

		// On a Windows server the File Open and Defunct boxes keep whatever state they already
		// had.
		if (!clpHead.isWindowsServer()) {
			value = mon.getProperty(pathProcFileopen);
			if (value.equals("1")) {
				jCheckFileopen.setSelected(true);
			} else {
				jCheckFileopen.setSelected(false);
			}
	
			value = mon.getProperty(pathProcDefunct);
			if (value.equals("1")) {
				jCheckDefunct.setSelected(true);
			} else {
				jCheckDefunct.setSelected(false);
			}
		}
	}

	/**
	 * Event processing method when an item of CPU utilization is changed.
	 */
	/*------------------------------------------*/
	/*  CPU 種別変更時の処理                    */
	/*------------------------------------------*/
	void jCheckCpu_itemStateChanged(ItemEvent e) {
		// Each of the seven handlers ignores its event and makes the same call, so every box
		// affects the tab in the same way.
		jCheckBox_stateChanged();
	}

	/**
	 * Event processing method when an item of memory leak is changed.
	 */
	void jCheckMemory_itemStateChanged(ItemEvent e) {
		jCheckBox_stateChanged();
	}

	/**
	 * Event processing method when an item of file leak is changed.
	 */
	void jCheckFileleak_itemStateChanged(ItemEvent e) {
		jCheckBox_stateChanged();
	}

	/**
	 * Event processing method when an item of file open is changed.
	 */
	void jCheckFileopen_itemStateChanged(ItemEvent e) {
		jCheckBox_stateChanged();
	}

	/**
	 * Event processing method when an item of thread leak is changed.
	 */
	void jCheckThread_itemStateChanged(ItemEvent e) {
		jCheckBox_stateChanged();
	}

	/**
	 * Event processing method when an item of defunct process is changed.
	 */
	void jCheckDefunct_itemStateChanged(ItemEvent e) {
		jCheckBox_stateChanged();
	}

	/**
	 * Event processing method when an item of same name process is changed.
	 */
	void jCheckProccount_itemStateChanged(ItemEvent e) {
		jCheckBox_stateChanged();
	}

	/**
	 * Verify the input value.<br>
	 * This panel has only check boxes, so nothing needs checking.
	 * @return always true
	 */
	protected boolean checkInputData() {
		// Any combination of boxes, including none checked, is accepted.
		return true;
	}

	/**
	 * Save the tab data to the configuration file.
	 */
	/*------------------------------------------------------*/
	/*  Writes the state of the check boxes to the buffer.  */
	/*------------------------------------------------------*/
	protected void saveTabData(String name, String type) {
		// Unlike the load methods, the resource is taken from the name and type arguments, not
		// from resName and resType.
		CalnotiaCfgMonRes mon
			= new CalnotiaCfgMonRes(clpHead.getCfgCluster(), name, type);
		String value = null;
		// A checked box is written as "1" and an unchecked one as "0", the values the load methods
		// read back.
		value = jCheckCpu.isSelected() ? "1" : "0";
		mon.setProperty(pathProcCpu, value);

		value = jCheckMemory.isSelected() ? "1" : "0";
		mon.setProperty(pathProcMemory, value);

		value = jCheckFileleak.isSelected() ? "1" : "0";
		mon.setProperty(pathProcFileleak, value);

		value = jCheckThread.isSelected() ? "1" : "0";
		mon.setProperty(pathProcThread, value);

		value = jCheckProccount.isSelected() ? "1" : "0";
		mon.setProperty(pathProccount, value);

		value = jCheckCpu.isSelected() ? "1" : "0";
		mon.setProperty(pathProcCpu, value);

		// On a Windows server the File Open and Defunct keys are not written at all, so any value
		// already stored under them stays as it was.
		if (!clpHead.isWindowsServer()) {
			value = jCheckFileopen.isSelected() ? "1" : "0";
			mon.setProperty(pathProcFileopen, value);

			value = jCheckDefunct.isSelected() ? "1" : "0";
			mon.setProperty(pathProcDefunct, value);
		}
	}
}
