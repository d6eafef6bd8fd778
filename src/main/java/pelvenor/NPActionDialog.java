/*
 * Shows a modal dialog in which the user picks a network partition action from a combo box, and
 * reports the chosen integer code through getNpActionValue. The constructor stores the head, the
 * initial code and the wizard flag, then builds the layout in jbinit and only after that fills the
 * list, localizes texts and wires listeners in init. OK and Apply copy the selected item's code
 * into selectValue; Cancel and Escape only dispose. In wizard mode the Apply button stays disabled
 * for the dialog's whole life.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Network Partition Action Setting Dialog
 */
public class NPActionDialog extends JDialog {
	// Trek Head
	private CalnotiaHead clpHead = null;
	// Config Property
	private CalnotiaCfgClus cfgClus = null;

	// Combo Box
	private JComboBox npAction  = new JComboBox();
	private JLabel npActionLabel  = new JLabel("Network Partition Occurrence Action");
	private JPanel panel1  = new JPanel();
	private JPanel panel2  = new JPanel();
	private JPanel panel3  = new JPanel();
	private JPanel panel4  = new JPanel();
	private JPanel panel5  = new JPanel();
	private FlowLayout flowLayout2  = new FlowLayout();
	private FlowLayout flowLayout1  = new FlowLayout();
	private JButton jButtonInit  = new JButton();
	private JButton jButtonOk  = new JButton("OK");
	private JButton jButtonCancel  = new JButton("Cancel");
	private JButton jButtonApply  = new JButton("Apply");
	private GridLayout gridLayout3  = new GridLayout();

	/**
	 * Policy path of the default code, read by the Initialize button.
	 */
	private static final String xmlPathNPAction = "cluster/networkpartition/npaction";
	private static final String xmlPathNPActionList = "cluster/networkpartition/npactionlist";


	/**
	 * When true, neither a selection change nor Initialize enables Apply.
	 */
	private final boolean wizard;

	// Select Value
	private int selectValue = -1;

	/**
	 * NPActionDialog Constructor
	 *
	 */
	public NPActionDialog(CalnotiaHead clpHead, Dialog parent, int selectValue, boolean wizard) {
		super(parent);
		// Trek Head
		this.clpHead = clpHead;
		// Config Property
		cfgClus = clpHead.getCfgCluster();
		// Stored before init runs, because init uses it to preselect the matching list item.
		this.selectValue = selectValue;
		this.wizard = wizard;

		jbinit();
		init();
	}

	/**
	 * Initialization of the Component
	 */
	private void jbinit() {
		GridBagLayout layout = new GridBagLayout();
		panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel5.add(npActionLabel);
		panel1.setLayout(new BorderLayout());

		// COMBOBOX PANEL Property
		GridBagConstraints gridBagConstraints;

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(10,13,0,0);
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		// Replaces the BorderLayout set above, so the label row and the combo row are both placed
		// by these grid-bag constraints.
		panel1.setLayout(layout);
		panel1.add(panel5, gridBagConstraints);

		// GridBagLayout copies the constraints on add, so reusing the object is fine; the combo
		// goes in row 1 with a 150-pixel left inset so it sits indented under the label.
		gridBagConstraints.gridy++;
		gridBagConstraints.insets = new Insets(5,150,0,35);

		panel1.add(npAction, gridBagConstraints);
		npActionLabel.setLabelFor(npAction);

		//INIT BUTTON PANEL Property
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		panel2.setLayout(flowLayout2);
		jButtonInit.setText("Initialize(I)");
		panel2.add(jButtonInit);

		//OK CANCEL BUTTON PANEL Property
		panel3.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		panel3.add(jButtonOk, null);
		panel3.add(jButtonCancel, null);
		panel3.add(jButtonApply, null);
		panel4.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(2);
		panel4.add(panel2);
		panel4.add(panel3);

		//this Property
		this.setTitle("Network Partition Action Settings");
		this.setLayout(new BorderLayout());
		this.add(panel1, BorderLayout.NORTH);
		this.add(panel4, BorderLayout.SOUTH);
		this.setModal(true);
		// Apply starts disabled and is only enabled by npActionChanged or Initialize, and only
		// outside wizard mode.
		jButtonApply.setEnabled(false);
		this.setPreferredSize(new Dimension(500, 400));
		this.setResizable(true);
	}

	/**
	 * initialization
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		cfgClus = clpHead.getCfgCluster();
		// Button Parts
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(npActionLabel, rb, this.getClass().toString(), "npActionLabel");

		// Get NpAction from DB Level Policy
		String pathList = "cluster/networkpartition/npactionlist/list";
		String pathListNum = "cluster/networkpartition/npactionlist/listnum";
		String pathName = "/name";
		String pathValue = "/value";
		String pathDisplay = "/display";
		// listnum gives the entry count, and entry i is read from "list" + i plus a suffix, e.g.
		// i=0 gives "cluster/networkpartition/npactionlist/list0/name". An empty or missing count
		// leaves the combo empty; a count that isn't a number throws NumberFormatException.
		String sListNum = cfgClus.getPolicyProperty(pathListNum);

		if((sListNum != null) && (sListNum.length() > 0)) {
			int listNum = Integer.parseInt(sListNum);
			for (int i = 0; i < listNum; i++) {
				String name = cfgClus.getPolicyProperty(pathList + i + pathName).trim();
				int value = Integer.parseInt(cfgClus.getPolicyProperty(pathList + i + pathValue).trim());

				// Code 11 is kept only on Linux Professional, and codes 7 to 10 are dropped on a
				// Linux server with the standard edition; entries that pass are added only when
				// their display flag is exactly "1".
				if (!(value == 11 && !clpHead.isLinuxProfessional())
					&& !(clpHead.isLinuxServer() && clpHead.isStandard() &&
							(value == 7 || value == 8 || value == 9 || value == 10))) {
					String display = cfgClus.getPolicyProperty(pathList + i + pathDisplay);
					if ("1".equals(display)) {
						npAction.addItem(new ListItem(name, value));
					}
				}
			}
			// If no item carries selectValue (for example -1), the combo keeps its automatic
			// selection of the first added item.
			for (int i = 0; i < npAction.getItemCount(); i++) {
				int value = ((ListItem)npAction.getItemAt(i)).value;
				if (selectValue == value) {
					npAction.setSelectedIndex(i);
					break;
				}
			}
		} else {
			clpHead.LOG(1, "Cannot get the policy(DB LEVEL).");
		}
		// Registered after filling and preselecting, so those steps do not enable Apply; the
		// listener fires for both deselect and select events.
		npAction.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				npActionChanged(e);
			}
		});

		// Title
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		// Default Button = OK
		this.getRootPane().setDefaultButton(jButtonOk);
		// Set ESC Key
		clpHead.addEscapeKeyListener(
				(JPanel)this.getContentPane(),
				new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed(e);
						}	// end if
					}	// end method keyPressed
				});	// end addKeyListener
		// init Button
		jButtonInit.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						jButtonInit_actionPerformed(e);
					}
				});
		// ok button
		jButtonOk.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						jButtonOk_actionPerformed(e);
					}
				});
		// Cancel button
		jButtonCancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						jButtonCancel_actionPerformed(e);
					}
				});
		// Apply button
		jButtonApply.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						jButtonApply_actionPerformed(e);
					}
				});
	}

	//====================
	// Standard Method
	//====================
	/**
	 * Action To Be Performed the time of the ESC Key Push.
	 *
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		// Same effect as Cancel: selectValue keeps whatever it held.
		dispose();
	}


	void jButtonInit_actionPerformed(ActionEvent e) {

			// The default comes from policy; a missing value makes parseInt throw.
			int defaultValue = Integer.parseInt(cfgClus.getPolicyProperty(xmlPathNPAction));
			int currentValue = ((ListItem)npAction.getSelectedItem()).value;
			// Nothing changes when the default is already selected. Otherwise the matching item is
			// selected, which also fires npActionChanged; if no item matches, the selection stays
			// as it is but Apply is still enabled outside wizard mode.
			if (defaultValue != currentValue) {

				int l = npAction.getItemCount();
				for (int i = 0;i < l; i++) {
					int value = ((ListItem)npAction.getItemAt(i)).value;
					if (defaultValue == value) {
						npAction.setSelectedIndex(i);
						break;
					}
				}

				if (!wizard) {
					jButtonApply.setEnabled(true);
				}
			}
	}

	void jButtonOk_actionPerformed(ActionEvent e) {

		// Because the dialog is modal, the code that showed it resumes after dispose and can read
		// this value through getNpActionValue.
		selectValue = ((ListItem)npAction.getSelectedItem()).value;
		dispose();
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	void jButtonApply_actionPerformed(ActionEvent e) {
		// Stores the choice without closing, so a later Cancel still leaves this applied value in
		// selectValue.
		selectValue = ((ListItem)npAction.getSelectedItem()).value;
		jButtonApply.setEnabled(false);
	}

	private void npActionChanged(ItemEvent e) {
		if (!wizard) {
			jButtonApply.setEnabled(true);
		}
	}

	/**
	 * Returns the constructor's initial code unless OK or Apply has stored a selection.
	 */
	public int getNpActionValue() {
		return selectValue;
	}

	/**
	 * Combo entry: toString supplies the shown name, and value is the code matched against
	 * selectValue and the policy default.
	 */
	private final class ListItem {
		private final String name;
		private final int value;

		private ListItem(String name,int value){
			this.name = name;
			this.value = value;
		}

		public String toString(){
			return name;
		}
	}
}
