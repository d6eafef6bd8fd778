/*
 * Builds a Swing panel for choosing which servers a group resource may start on: an ordered tree
 * of configured servers and server groups beside a table of the cluster's remaining servers.
 * openCB must run first, because it stores the apply button and CalnotiaHead and runs init once;
 * init loads the group's "policy" entries into the tree in their "order" sequence and lists the
 * other cluster servers in the table. Add, Remove, Up and Down move or reorder names between the
 * two views, and the all-servers checkbox turns those controls off. applyBeforeCB checks server
 * counts against the group's "md" and "hd" resources. applyCB writes policy entries and order
 * properties back through CalnotiaCfgGrp, using tmpSvNameVec to find what changed.
 */
package rendalia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

public class TabGrpStartupSv extends JPanel implements CalnotiaPlugIF {

	// instance status flag
	private boolean wizard = true;
	// apply button
	private JButton applyBtn = null;
	// CalnotiaHead for communication with Engine
	private CalnotiaHead clpHead = null;
	// group name for operation
	private String grpName = null;
	// cluster config
	private CalnotiaCfgClus ctClus = null;
	// parent component
	private Component parent;

	private JButton addButton = new JButton();
	private JButton removeButton = new JButton();
	private JButton upButton = new JButton();
	private JButton downButton = new JButton();
	private JScrollPane configedScrollPane = new JScrollPane();
	private JScrollPane availableScrollPane = new JScrollPane();
	private JLabel configedLabel;
	private JLabel availableLabel;
	private JLabel configedTitleLabel;
	private GridBagLayout gridBagLayout = new GridBagLayout();
	private JCheckBox allServerCheckBox = new JCheckBox();
	private StartableTree configedTree;
	private JTable availableSvrTable;
	private DefaultTableModel availableSvrTblModel;
	/**
	 * Names that currently have a "policy" entry in the group config. init fills it, and applyCB
	 * keeps it in step with what it writes. It keeps those servers out of the available table and
	 * tells applyCB which entries to remove.
	 */
	private Vector tmpSvNameVec = new Vector();
	/**
	 * Recomputed at the start of every applyCB from whether the group has any "svgpolicy" entries.
	 */
	private boolean hasSvg = false;

	/**
	 * Single column header; initLayOut also uses it as the key to look up that column and set its
	 * width.
	 */
	private String[] colName = { "Servers" };

	/**
	 * Constructor for the group config panel to display or edit server
	 * information assigned to group resource.
	 * 
	 * @param
	 *     wizard
	 *          -  Flag for panel is display as wizard(true) or not(false).
	 */
	public TabGrpStartupSv(boolean wizard) {
		this.wizard = wizard;
		initLayOut();
		initListener();
	}

	/**
	 * Initialize the GUI component and layout.
	 */
	private void initLayOut() {
		this.setLayout(gridBagLayout);

		// These texts are defaults; init passes each component to CalnotiaI18N.setBundle with the
		// head's resource bundle and a per-component key.
		allServerCheckBox.setText("Failover is possible at all servers");
		this.add(allServerCheckBox, new GridBagConstraints(0, 0, 3, 1, 0.5,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 0), 0, 0));

		configedLabel = new JLabel("Startable Servers and Server Groups");
		// Derives a plain-weight font with the same family and size as the label's current font,
		// applied only to this label.
		Font labelFont = configedLabel.getFont();
		Font plainFont =
				new Font(labelFont.getFamily(), Font.PLAIN,
					labelFont.getSize());
		configedLabel.setFont(plainFont);
		configedLabel.setPreferredSize(new Dimension(200, 16));
		this.add(configedLabel, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 0, 0));

		configedTitleLabel = new JLabel("Servers", SwingConstants.CENTER);
		configedTitleLabel.setPreferredSize(new Dimension(200, 16));
		configedTitleLabel.setBorder(BorderFactory.createLineBorder(
			Color.gray, 1));

		this.add(configedTitleLabel, new GridBagConstraints(0, 2, 1, 1, 0.5,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 0, 0));

		configedTree = new StartableTree(0, null);
		configedScrollPane.getViewport().add(configedTree, null);
		configedScrollPane.setMinimumSize(new Dimension(120, 220));
		configedScrollPane.setPreferredSize(new Dimension(168, 300));
		configedScrollPane.setBackground(Color.white);
		configedLabel.setLabelFor(configedTree);
		this.add(configedScrollPane, new GridBagConstraints(0, 3, 1, 4, 0.5,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 0), 0, 0));

		addButton.setText("< Add");
		addButton.setMnemonic('D');
		addButton.setPreferredSize(new Dimension(100, 25));
		this.add(addButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(35, 20, 5, 20), 0, 0));

		removeButton.setText("Remove >");
		removeButton.setMnemonic('R');
		removeButton.setPreferredSize(new Dimension(100, 25));
		this.add(removeButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						20, 35, 20), 0, 0));

		upButton.setText("Up");
		upButton.setMnemonic('U');
		upButton.setPreferredSize(new Dimension(100, 25));
		this.add(upButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 5, 20), 0, 0));

		downButton.setText("Down");
		downButton.setMnemonic('O');
		downButton.setPreferredSize(new Dimension(100, 25));
		this.add(downButton, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
						20, 35, 20), 0, 0));

		availableLabel = new JLabel("Available Servers and Server Groups");
		this.add(availableLabel, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 0, 0));

		// The anonymous model returns false from isCellEditable, so rows can be selected but never
		// edited; rows change only through addRow and removeRow calls in this class.
		availableSvrTblModel =
				(new DefaultTableModel(colName, 0) {
					public boolean isCellEditable(int row, int column) {
						return false;
					}
				});
		availableSvrTable = new JTable(availableSvrTblModel);
		availableSvrTable.setDefaultRenderer(Object.class,
			new StartableTableCellRenderer());
		availableSvrTable.setRowSelectionAllowed(true);
		// 0 is ListSelectionModel.SINGLE_SELECTION, so addButtonAction always deals with exactly
		// one selected row.
		availableSvrTable.setSelectionMode(0);

		availableScrollPane.getViewport().add(availableSvrTable, null);
		availableSvrTable.getParent().setBackground(Color.white);
		availableLabel.setLabelFor(availableSvrTable);
		availableScrollPane.setMinimumSize(new Dimension(120, 220));
		availableScrollPane.setPreferredSize(new Dimension(168, 300));
		availableScrollPane.setBackground(Color.white);

		TableColumn column = availableSvrTable.getColumn(colName[0]);
		column.setPreferredWidth(251);
		// Auto-resize is off, so the column keeps the width given here until the componentShown
		// listener in init widens it to the scroll pane width minus 3.
		availableSvrTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		this.add(availableScrollPane, new GridBagConstraints(2, 2, 1, 5, 0.5,
				0.5, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 10), 0, 0));

	}

	/**
	 * Set resource and text on the panel before it displayed. And set the
	 * enable or disable of the panel control the data in the panel.
	 */
	private void init() {
		// Relies on clpHead and grpName, which openCB sets before calling this method.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(allServerCheckBox, rb, this.getClass().toString(),
			"allServerCheckBox");
		CalnotiaI18N.setBundle(configedLabel, rb, this.getClass().toString(),
			"configedLabel");
		CalnotiaI18N.setBundle(configedTitleLabel, rb, this.getClass()
			.toString(), "configedTitleLabel");
		CalnotiaI18N.setBundle(addButton, rb, this.getClass().toString(),
			"addButton");
		CalnotiaI18N.setBundle(removeButton, rb, this.getClass().toString(),
			"removeButton");
		CalnotiaI18N.setBundle(upButton, rb, this.getClass().toString(),
			"upButton");
		CalnotiaI18N.setBundle(downButton, rb, this.getClass().toString(),
			"downButton");
		CalnotiaI18N.setBundle(availableLabel, rb, this.getClass().toString(),
			"availableLabel");
		CalnotiaI18N.setBundle(availableSvrTable, rb, this.getClass().toString(),
			"serverTable");

		ctClus = clpHead.getCfgCluster();
		clpHead.LOG(8, "CalnotiaCfgGrp new : "
				+ grpName);
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(ctClus, grpName);

		// if svgpolicy exists, allServerCheckBox will be checked
		ArrayList enumSvgPolicy = cfgGrp.openEnum("svgpolicy");
		// A non-empty "svgpolicy" list means all-servers mode. The policy list is then not read,
		// so tmpSvNameVec stays empty and every cluster server goes into the available table.
		if ((enumSvgPolicy != null) && (enumSvgPolicy.size() != 0)) {
			allServerCheckBox.setSelected(true);
			setCheckAfter(false);
		} else {
			ArrayList enumGrpPolicy = cfgGrp.openEnum("policy");
			// Each entry's "order" property is used as its array index. For example, entries A, B,
			// C with orders 2, 0, 1 give tempNode = [B, C, A]. Orders must be distinct integers
			// from 0 to size - 1: a non-number makes parseInt throw, an order outside that range
			// throws ArrayIndexOutOfBoundsException, and a duplicate leaves a null slot.
			String[] tempNode = new String[enumGrpPolicy.size()];
			for (int j = 0; j < enumGrpPolicy.size(); j++) {
				String[] row = { null, null };
				// order
				row[0] = cfgGrp.getEnumProperty(enumGrpPolicy, j, "order");
				row[1] = cfgGrp.getEnumAttribute(enumGrpPolicy, j, "name");
				tempNode[Integer.parseInt(row[0])] = row[1];

				tmpSvNameVec.add(row[1]);
			}
			for (int j = 0; j < enumGrpPolicy.size(); j++) {
				// Nodes are added in array order with the 1-based position j + 1, so the tree
				// shows the stored order.
				configedTree.addNode(new StartableNodeObject(tempNode[j], j + 1,
					0));
			}
			ctClus.closeEnum(enumGrpPolicy);
			// if there is no Server in configed section
			// allServerCheckBox will be checked
			if (configedTree.getAllServers().size() == 0) {
				allServerCheckBox.setSelected(true);
				setCheckAfter(false);
			}
		}

		ArrayList enumSv = ctClus.openEnum("server");
		for (int i = 0; i < enumSv.size(); i++) {
			String[] row = { null };
			// name
			row[0] = ctClus.getEnumAttribute(enumSv, i, "name");
			// Servers that already have a policy entry are left out, so each name appears in only
			// one of the two views.
			if (tmpSvNameVec.indexOf(row[0]) < 0)
				WinTable.addRow(availableSvrTblModel, row, 0);
		}
		ctClus.closeEnum(enumSv);
		// select first tree row
		if (configedTree.getRowCount() > 0) {
			configedTree.setSelectionRow(0);
		}

		if (availableSvrTable.getRowCount() > 0) {
			availableSvrTable.setRowSelectionInterval(0, 0);
		}

		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}

		// The listener is attached to the owner dialog once, because init runs once. Each time the
		// dialog is shown, it stretches the single column to the scroll pane's current width.
		clpHead.getOwnerDialog(this).addComponentListener(
			new ComponentAdapter() {
				public void componentShown(ComponentEvent e) {
					availableSvrTable.getColumnModel().getColumn(0)
							.setPreferredWidth(
								availableScrollPane.getWidth() - 3);
				}
			});
	}

	protected void initListener() {
		allServerCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				allServerCheckboxAction();
			}
		});
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButtonAction();
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeButtonAction();
			}
		});
		upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upButtonAction();
			}
		});
		downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downButtonAction();
			}
		});
	}

	/**
	 * Moves the selected table row into the tree, appending it under the selected tree node, or
	 * under the root when nothing is selected. If addNodeAtBottom refuses, the method returns and
	 * the table row stays.
	 */
	private void addButtonAction() {

		int selectedRow = availableSvrTable.getSelectedRow();
		if (selectedRow < 0)
			return;

		StartableTreeNode destNode = configedTree.getSelectNode();
		// if not set destNode, add selected node under root.
		if (destNode == null) {
			destNode = (StartableTreeNode) configedTree.getModel().getRoot();
		}

		String svrName =
				availableSvrTblModel.getValueAt(selectedRow, 0).toString();
		StartableNodeObject nodeObj =
				new StartableNodeObject(svrName, 0);
		StartableTreeNode srcNode = new StartableTreeNode(nodeObj, 0);
		boolean retValue = configedTree.addNodeAtBottom(srcNode, destNode);

		if (retValue == false) {
			return;
		}

		// Selects the first node added to an empty tree so Remove, Up and Down have a target.
		if (configedTree.getRowCount() == 1) {
			configedTree.setSelectionRow(0);
		}
		// remove selected row from available table
		availableSvrTblModel.removeRow(selectedRow);

		// Set the selected line of available table
		if (availableSvrTblModel.getRowCount() >= selectedRow + 1) {
			availableSvrTable.setRowSelectionInterval(selectedRow, selectedRow);
		} else if (selectedRow > 0) {
			availableSvrTable.setRowSelectionInterval(selectedRow - 1,
				selectedRow - 1);
		}
		if (wizard) {
			applyBtn.setEnabled(wizardApplyCheck());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	private void removeButtonAction() {
		StartableTreeNode srcNode = configedTree.getSelectNode();

		// The root cannot be removed, and with no selection there is nothing to move back.
		if (srcNode == null || srcNode.isRoot()) {
			return;
		}
		String[] rowData = { srcNode.getName() };
		WinTable.addRow(availableSvrTblModel, rowData, 0);
		if (availableSvrTblModel.getRowCount() == 1) {
			availableSvrTable.setRowSelectionInterval(0, 0);
		}

		// move the tree selection to a sibling of the removed node
		StartableTreeNode parentNode = srcNode.getParent();
		if (parentNode.getChildAfter(srcNode) != null) {
			configedTree.setSelectionPath(new TreePath(
				((StartableTreeNode) parentNode.getChildAfter(srcNode))
						.getPath()));
		} else if (parentNode.getChildBefore(srcNode) != null) {
			configedTree.setSelectionPath(new TreePath(
				((StartableTreeNode) parentNode.getChildBefore(srcNode))
						.getPath()));
		}
		// remove selected node from server tree
		configedTree.removeNode(srcNode);

		if (wizard) {
			applyBtn.setEnabled(wizardApplyCheck());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	private void upButtonAction() {
		StartableTreeNode node = configedTree.getSelectNode();
		if (node == null) {
			return;
		}
		configedTree.upNode(node);
		// In wizard mode reordering leaves the apply state alone, because wizardApplyCheck depends
		// only on the checkbox and the root's child count.
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	private void downButtonAction() {
		StartableTreeNode node = configedTree.getSelectNode();
		if (node == null) {
			return;
		}
		configedTree.downNode(node);
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	private void allServerCheckboxAction() {
		// Checking the box disables the list controls; unchecking it restores them. In both cases
		// the tree and table keep their contents.
		if (allServerCheckBox.isSelected()) {
			// disable all controls
			setCheckAfter(false);
		} else {
			// enable all controls
			setCheckAfter(true);
		}

		if (wizard) {
			applyBtn.setEnabled(wizardApplyCheck());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Called when the panel is displayed.
	 * 
	 * @param btn
	 *     Apply button
	 * @param head
	 *     CalnotiaHead
	 * @param name
	 *     Group resource name
	 * @param type
	 *     Resource type
	 * @param serverName
	 *     Server name
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		// grpName is updated on every call, but the config is loaded only on the first call, when
		// applyBtn is still null.
		grpName = name;

		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;

			init();
		}

		if (wizard) {
			applyBtn.setEnabled(wizardApplyCheck());
			allServerCheckBox.requestFocusInWindow();
		}
	}

	/**
	 * Check whether the startable server setting is complete.
	 * 
	 * @return true if all servers are allowed or at least one is configured.
	 */
	boolean wizardApplyCheck() {
		// Passes when all servers are allowed. Otherwise it needs at least one direct child under
		// the root; nested nodes are not counted.
		StartableTreeNode rootNode =
				(StartableTreeNode) configedTree.getModel().getRoot();

		if ((allServerCheckBox.isSelected() == false)
				&& rootNode.getChildCount() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Enable/Disable component.
	 * 
	 * @param state
	 *            enable:true disable:false
	 */
	private void setCheckAfter(boolean state) {
		// The checkbox itself is not touched here, so the user can always switch modes back.
		addButton.setEnabled(state);
		removeButton.setEnabled(state);
		upButton.setEnabled(state);
		downButton.setEnabled(state);

		configedTree.setEnabled(state);
		availableSvrTable.setEnabled(state);
	}

	private void initComponentStatusforSSS() {
		// disable all controls
		setCheckAfter(false);
		// Check for All Server Checkbox
		allServerCheckBox.setSelected(true);
		// disable All Server Checkbox
		allServerCheckBox.setEnabled(false);
	}

	/**
	 * Validate the startable server setting indicated in the panel before it
	 * is applied. Shows an error message if the setting is invalid.
	 * 
	 * @return true if the setting is valid.
	 */
	public boolean applyBeforeCB() {

		// Check for Startup server setting.
		if (!wizardApplyCheck()) {
			WinMsgBox.showDialog(clpHead, parent,
				clpHead.getTabTitle(wizard, this),
				4000);
			return false;
		}
		// Check number of MDs and Servers.
		String[] mdNames =
				CalnotiaCfgClus.getResNameFromResType(clpHead, grpName, "md");
		if (mdNames != null && mdNames.length > 0) {
			if (allServerCheckBox.isSelected()) {
				if (CalnotiaCfgSvr.getServerNum(clpHead) > 2) {
					WinMsgBox.showDialog(clpHead, parent,
						clpHead.getTabTitle(wizard, this),
						4001);
					return false;
				}
			} else {
				if (configedTree.getAllServers().size() > 2) {
					WinMsgBox.showDialog(clpHead, parent,
						clpHead.getTabTitle(wizard, this),
						4001);
					return false;
				}
			}
		}
		// Check number of HD and Server Groups.
		String[] hdNames =
				CalnotiaCfgClus.getResNameFromResType(clpHead, grpName, "hd");
		if (hdNames != null && hdNames.length > 0) {
			if (configedTree.getAllServerGroups().size() != 2) {
				WinMsgBox.showDialog(clpHead, parent,
					clpHead.getTabTitle(wizard, this),
					4002);
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes the panel state into the group config through CalnotiaCfgGrp. It must follow a
	 * successful applyBeforeCB, and init must already have set ctClus.
	 */
	public void applyCB() {
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(ctClus, grpName);
		// if svgpolicy exists, hasSvg -> true
		ArrayList enumSvgPolicy = cfgGrp.openEnum("svgpolicy");
		if ((enumSvgPolicy != null) && (enumSvgPolicy.size() != 0)) {
			hasSvg = true;
		} else {
			hasSvg = false;
		}
		// Existing "svgpolicy" entries are removed, along with all "policy" entries, so the list
		// is rebuilt from the tree. Removal runs from the last index down so the remaining indices
		// stay valid.
		if (hasSvg) {
			// if svgpolicy exists, it will be deleted (svgpolicy -> policy)
			ArrayList enumDel = cfgGrp.openEnum("svgpolicy");
			for (int i = enumDel.size() - 1; i >= 0; i--) {
				cfgGrp.removeEnumElement(enumDel, i);
			}
			cfgGrp.closeEnum(enumDel);
			// delete all "policy" entries of the group.
			ArrayList enumGrpSvrDel = cfgGrp.openEnum("policy");
			for (int i = enumGrpSvrDel.size() - 1; i >= 0; i--) {
				cfgGrp.removeEnumElement(enumGrpSvrDel, i);
			}
			cfgGrp.closeEnum(enumGrpSvrDel);
		}

		// In all-servers mode every cached policy name is removed and the cache is emptied, so no
		// "policy" entries written by this panel remain.
		if (allServerCheckBox.isSelected()) {
			for (int k = 0; k < tmpSvNameVec.size(); k++) {
				String deleteSvName = tmpSvNameVec.get(k).toString();
				cfgGrp.removeAttribute("policy", "name", deleteSvName);
			}
			tmpSvNameVec.clear();
		} else {
			Vector deleteListIFNo = new Vector();
			int i, j;
			// Delete undisplayed Tmp-Server
			for (i = 0; i < tmpSvNameVec.size(); i++) {
				String devIDintVec = tmpSvNameVec.get(i).toString();
				boolean flg = false;
				for (j = 0; j < configedTree.getRowCount(); j++) {
					String tblSvName =
							((StartableNodeObject) configedTree.getAllServers()
									.get(j)).getName();
					if (tblSvName.equals(devIDintVec)) {
						flg = true;
						break;
					}
				}
				if (!flg) {
					deleteListIFNo.add(devIDintVec);
				}
			}
			for (int k = 0; k < deleteListIFNo.size(); k++) {
				String deleteSvName = deleteListIFNo.get(k).toString();
				cfgGrp.removeAttribute("policy", "name", deleteSvName);
				tmpSvNameVec.remove(deleteSvName);
			}
			deleteListIFNo.clear();

			for (i = 0; i < configedTree.getRowCount(); i++) {
				String tblSvName =
						((StartableNodeObject) configedTree.getAllServers().get(
							i)).getName();

				int x = tmpSvNameVec.indexOf(tblSvName);
				// Names new to the config get a policy entry and join the cache, so a later apply
				// does not add them again.
				if (x < 0) {
					cfgGrp.setAttribute("policy", "name", tblSvName);
					tmpSvNameVec.add(tblSvName);
				}
				// Set "order" property to the position in the tree
				ArrayList enumGrpPolicy = cfgGrp.openEnum("policy");
				for (int j2 = 0; j2 < enumGrpPolicy.size(); j2++) {
					if (tblSvName.equals(cfgGrp.getEnumAttribute(enumGrpPolicy,
						j2, "name"))) {
						// The order is the zero-based row index, which matches how init uses
						// "order" as an array index. For example, tree rows X, Y give X order "0"
						// and Y order "1".
						String setTblOdr = Integer.toString(i);
						cfgGrp.setEnumProperty(enumGrpPolicy, j2, "order",
							setTblOdr);
						break;
					}
				}
				ctClus.closeEnum(enumGrpPolicy);
			}

		}
	}

	/**
	 * Empties both views and the name cache; always returns true.
	 */
	public boolean closeCB() {

		/* Remove table's rows */
		WinTable.removeRowAll(availableSvrTblModel);

		/* Remove tree's rows */
		configedTree.removeAll();
		tmpSvNameVec.clear();

		return true;
	}

	public String[] getTarget() {
		return null;
	}

	public void setApplyButton(boolean enabled) {
		// Dereferences applyBtn, so openCB must have run first.
		applyBtn.setEnabled(enabled);
	}

}
