package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * servers set up individually/available servers It is a tab of SVname monitor
 * of MIT which set to the status
 */
public class TabMonResParamWinmiiw extends JPanel implements CalnotiaPlugIF {
	private Border border1;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border2;
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JLabel jLabelAvailServ = new JLabel();
	private JLabel jLabelSetUpIndividually = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	private Border border3;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel jPanel10 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private String[] colName1 = { "Name", "Information" };
	private String[] colName2 = { "Name" };
	/**
	 * Both models refuse cell edits so the tables change only through the Add, Remove and Edit
	 * buttons, which keep the flags and apply button in step.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable jTable1 = new JTable(jDTaM1);
	private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable jTable2 = new JTable(jDTaM2);
	private Border border4;
	private Border border5;
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel4 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton jButtonEdit = new JButton();
	private Border border6;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private String pathEnumStartSv = "server";
	private String pathTarget = "parameters/object";
	/**
	 * Snapshot of server names last loaded or written; applyCB compares the table against it to
	 * decide whether to rewrite, and it names the entries to delete first.
	 */
	private Vector tmpSvNameVec = new Vector();
	/**
	 * Information strings kept index-aligned with tmpSvNameVec; every path that fills one fills
	 * the other in the same order.
	 */
	private Vector tmpSvNameStr = new Vector();
	private boolean wizard = false;
	private boolean ipChanged = false;
	private JButton applyBtn = null;
	private Component parentComp;
	BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * Constructor.
	 */
	public TabMonResParamWinmiiw(boolean wiz) {
		// Only this constructor builds the Swing components; the three-argument constructor skips
		// jbInit, so an instance made that way has no laid-out tables or button listeners.
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param head calnotia head
	 * @param name monitor resource name
	 * @param type monitor resource type
	 */
	public TabMonResParamWinmiiw(CalnotiaHead head, String name, String type) {
		// Stores head, name and type only; no components are initialised and applyBtn stays null,
		// so openCB must still run before any button handler or applyCB.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * It returns target of mondw. It returns null in this case.
	 * 
	 * @return target of mondw
	 */
	public String[] getTarget() {
		return null;
	}

	/**
	 * Initialize components.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border3 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border4 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
		border5 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
		border6 = BorderFactory.createEmptyBorder(0, 5, 0, 25);
		jPanel2.setLayout(borderLayout1);
		jLabelAvailServ.setLabelFor(jTable2);
		jLabelAvailServ.setText("Available servers(V)");
		jLabelSetUpIndividually.setLabelFor(jTable1);
		jLabelSetUpIndividually.setText("Servers set up individually(S)");
		jPanel9.setLayout(borderLayout5);
		jPanel7.setLayout(borderLayout6);
		jPanel8.setLayout(borderLayout7);
		this.setBorder(border3);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel10.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		gridLayout2.setVgap(5);
		jButtonAdd.setText("< Add(D)");
		jButtonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jButtonRemove.setText("Remove(R) >");
		jButtonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jPanel10.setBorder(border4);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel8.setBorder(border5);
		jPanel3.setLayout(borderLayout2);
		jPanel4.setLayout(gridLayout1);
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		// The action command is not read by the listener, so it has no effect on which handler
		// runs.
		jButtonEdit.setActionCommand("Up(U)");
		gridLayout1.setColumns(1);
		gridLayout1.setHgap(0);
		gridLayout1.setRows(1);
		gridLayout1.setVgap(5);
		jPanel4.setBorder(border6);
		jScrollPane1.setPreferredSize(new Dimension(178, 404));
		jScrollPane2.setPreferredSize(new Dimension(186, 404));
		this.setLayout(borderLayout3);
		jPanel2.add(jPanel9, BorderLayout.CENTER);
		this.add(jPanel8, BorderLayout.NORTH);
		jPanel3.add(jPanel7, BorderLayout.EAST);
		jPanel7.add(jPanel10, BorderLayout.NORTH);
		jPanel10.add(jButtonAdd, null);
		jPanel10.add(jButtonRemove, null);
		jPanel7.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jButtonEdit, null);
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.add(jTable1, null);
		this.add(jScrollPane2, BorderLayout.EAST);
		this.add(jPanel3, BorderLayout.CENTER);
		// Putting the table in the viewport is what makes it scroll and show headers; the earlier
		// add to the scroll pane itself is superseded by this.
		jScrollPane1.getViewport().add(jTable1, null);
		jScrollPane2.getViewport().add(jTable2, null);
		jPanel8.add(jLabelSetUpIndividually, BorderLayout.WEST);
		jPanel8.add(jLabelAvailServ, BorderLayout.EAST);
	}

	/**
	 * Setup initial data and display data.
	 */
	private void init() {
		// Runs once from openCB after clpHead and applyBtn are set; it ends by calling
		// applyBtn.setEnabled, so a null applyBtn here would throw.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(),
				"jButtonAdd");
		CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(),
				"jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(),
				"jButtonRemove");
		CalnotiaI18N.setBundle(jLabelAvailServ, rb, getClass().toString(),
				"jLabelAvailServ");
		CalnotiaI18N.setBundle(jLabelSetUpIndividually, rb, getClass()
				.toString(), "jLabelSetUpIndividually");
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, getClass().toString(), "jTable2");
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		CalnotiaCfgMonRes res = new CalnotiaCfgMonRes(clus, resName, resType);
		// display of table 1
		ArrayList enumStartSv = res.openEnum(pathEnumStartSv);
		// Each configured server becomes a row in table 1 and its name is recorded so table 2 can
		// leave it out; an empty list leaves both snapshots empty.
		if (enumStartSv.size() > 0) {
			for (int i = 0; i < enumStartSv.size(); i++) {
				String[] row = { null, null };
				row[0] = res.getEnumAttribute(enumStartSv, i, "name");
				row[1] = res.getEnumProperty(enumStartSv, i, pathTarget);
				tmpSvNameVec.add(row[0]);
				tmpSvNameStr.add(row[1]);
				WinTable.addRow(jDTaM1, row, 0);
			}
		}
		// The enum is opened on res but closed through clus.
		clus.closeEnum(enumStartSv);
		jTable1.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);

		// display of table 2
		ArrayList enumSv = clus.openEnum("server");
		for (int i = 0; i < enumSv.size(); i++) {
			String[] row = { null };
			row[0] = clus.getEnumAttribute(enumSv, i, "name");
			// A server is offered as available only if it is not already set up individually, so
			// no name appears in both tables.
			if (tmpSvNameVec.indexOf(row[0]) < 0) {
				WinTable.addRow(jDTaM2, row, 0);
			}
		}
		clus.closeEnum(enumSv);
		jTable2.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		if (jDTaM1.getRowCount() > 0)
			jTable1.setRowSelectionInterval(0, 0);
		if (jDTaM2.getRowCount() > 0)
			jTable2.setRowSelectionInterval(0, 0);
		// change flag initialize
		ipChanged = false;
		applyBtn.setEnabled(false);
		jButtonAdd.requestFocusInWindow();
		// In wizard mode message boxes are parented to this panel; otherwise to the owning dialog.
		if (wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * Process performed when child is opened
	 * 
	 * @param btn
	 *            Apply button
	 * @param head
	 *            CalnotiaHead
	 * @param name
	 *            Resource name
	 * @param type
	 *            Resource type
	 * @param serverName
	 * @return void
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		resName = name;
		resType = type;
		// applyBtn doubles as an initialised marker: the first call loads data, later calls only
		// update name and type without reloading the tables.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jButtonAdd.requestFocusInWindow();
		}
	}

	/**
	 * Process performed before applyCB
	 * 
	 * @return boolean
	 */
	public boolean applyBeforeCB() {
		// Fails when table 1 is empty; the dialog names the label text through getLabelForMsg.
		if (!checkInputData()) {
			WinMsgBox.showDialog(clpHead, parentComp,
					clpHead.getTabTitle(wizard, this), CalnotiaHead
							.getLabelForMsg(jLabelSetUpIndividually.getText()),
					19);
			return false;
		}
		return true;
	}

	/**
	 * Process performed when tab changes to another tab or window is closed (in
	 * case of individual window)
	 */
	public void applyCB() {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		CalnotiaCfgMonRes res = new CalnotiaCfgMonRes(clus, resName, resType);
		boolean bRewrite = false;

		// Compare table data with old one.
		// Skip rewriting if the table is same as the vector. 
		if (ipChanged) {                     // There is a change flag.
			bRewrite = true;
		} else if (wizard) {                 // Wizard mode
			bRewrite = true;
		} else if (tmpSvNameVec.size() != jDTaM1.getRowCount()) { // Row counts are different.
			bRewrite = true;
		} else {
			// Equal counts with one renamed entry still differ, e.g. snapshot {a,b} and table
			// {a,c}: c is not contained, so a rewrite happens.
			for (int i = 0; i < jDTaM1.getRowCount(); i++) { // Same row counts, but they may include new table data.
				String tblName = jDTaM1.getValueAt(i, 0).toString();
				if (!tmpSvNameVec.contains(tblName)) {
					bRewrite = true;
				}
			}
		}
		if (bRewrite) {
			// delete old table data
			int oldDataSize = tmpSvNameVec.size();
			// Every old entry is removed before any new one is written so servers dropped from the
			// table disappear from the configuration.
			for (int i = 0; i < oldDataSize; i++) {
				res.removeAttribute(pathEnumStartSv, "name", tmpSvNameVec.get(i)
						.toString());
			}
			tmpSvNameVec.removeAllElements();
			tmpSvNameStr.removeAllElements();
			// Set new table data
			for (int i = 0; i < jDTaM1.getRowCount(); i++) {
				String svName = jDTaM1.getValueAt(i, 0).toString();
				String svData = jDTaM1.getValueAt(i, 1).toString();
				res.setAttribute(pathEnumStartSv, "name", svName);
				// The property key is the attribute path of this server plus "/" and pathTarget,
				// so the information lands under that server's own entry.
				String key = CalnotiaXML.makeAttribPath(pathEnumStartSv, "name",
						svName)
						+ "/";
				res.setProperty(key + pathTarget, svData);
				tmpSvNameVec.add(svName);
				tmpSvNameStr.add(svData);
			}
		}

		// Refreshes the snapshot from the table even when nothing was written, so the next
		// comparison starts from the current rows.
		dataReset();
	}

	/**
	 * Process performed when this window is closed Used when this is in the
	 * individual extension definition window
	 * 
	 * @return boolean
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * Edit button click event processing.
	 * 
	 * @param e
	 *            Activated object
	 * @return void
	 */
	void jButtonEdit_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return; // If no table data, it does nothing.
		}
		// Single selection mode makes the minimum index the selected row.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return; // If no selection, it does nothing.
		}
		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog gets every current information value of table 1, including the row being
		// edited, through tableToVector.
		PropServerLanIF dlg = new PropServerLanIF(owner, clpHead,
				(String) jDTaM1.getValueAt(rowNo, 1), true,
				PropServerLanIF.OPTION_IPLEN, tableToVector(tableExistVector));
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		// Only a changed dialog sets the flag; in wizard mode the button tracks validity,
		// otherwise any change enables it.
		if (dlg.isChanged()) {
			ipChanged = true;
			jDTaM1.setValueAt(dlg.getText(), rowNo, 1);
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			} else {
				applyBtn.setEnabled(true);
			}
		}

	}

	/**
	 * Add button click event processing.
	 * 
	 * @param e
	 *            Activated object
	 * @return void
	 */
	void jButtonAdd_actionPerformed(ActionEvent e) {
		if (jDTaM2.getRowCount() == 0) {
			return; // If no table data, it does nothing.
		}
		int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return; // If no selection, it does nothing.
		}
		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		// A new entry starts with an empty information string; the moved server leaves table 2
		// only if the dialog reports a change.
		PropServerLanIF dlg = new PropServerLanIF(owner, clpHead, "", true,
				PropServerLanIF.OPTION_IPLEN, tableToVector(tableExistVector));
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		if (dlg.isChanged()) {
			ipChanged = true;
			// Add table data
			String[] row = { null, null };
			row[0] = jDTaM2.getValueAt(rowNo, 0).toString();
			row[1] = dlg.getText();
			WinTable.addRow(jDTaM1, row, 0);
			// Delete table data
			jDTaM2.removeRow(rowNo);
			// select rows
			if (jDTaM2.getRowCount() > 0) {
				// When the last row was removed the selection moves up one; e.g. removing row 2 of
				// 3 leaves 2 rows and selects row 1.
				if (rowNo >= jDTaM2.getRowCount()) {
					rowNo--;
				}
				jTable2.setRowSelectionInterval(rowNo, rowNo);
			}
			// Selects the first row only when table 1 was empty before, so an existing selection
			// is kept.
			if (jDTaM1.getRowCount() == 1)
				jTable1.setRowSelectionInterval(0, 0);
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			} else {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Remove button click event processing.
	 * 
	 * @param e
	 *            Activated object
	 * @return void
	 */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return; // If no table data, it does nothing.
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return; // If no selection, it does nothing.
		}
		// Removal asks nothing and drops the information string; re-adding the server opens the
		// dialog with an empty value.
		ipChanged = true;
		// Add table data
		String[] row = { null };
		row[0] = jDTaM1.getValueAt(rowNo, 0).toString();
		WinTable.addRow(jDTaM2, row, 0);
		// Delete table data
		jDTaM1.removeRow(rowNo);
		// select rows
		if (jDTaM1.getRowCount() > 0) {
			if (rowNo >= jDTaM1.getRowCount()) {
				rowNo--;
			}
			jTable1.setRowSelectionInterval(rowNo, rowNo);
		}
		// The returned server is inserted into table 2 and selected only if it is now the sole row
		// there.
		if (jDTaM2.getRowCount() == 1)
			jTable2.setRowSelectionInterval(0, 0);
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Make data copy to compare table data to vector data
	 * @return void
	 */
	public void dataReset() {
		tmpSvNameVec.removeAllElements();
		tmpSvNameStr.removeAllElements();
		if (jDTaM1.getRowCount() > 0) {
			for (int i = 0; i < jDTaM1.getRowCount(); i++) {
				// Stores the raw cell objects, while applyCB compares with toString values; rows
				// set from strings keep these equal.
				tmpSvNameVec.add(jDTaM1.getValueAt(i, 0));
				tmpSvNameStr.add(jDTaM1.getValueAt(i, 1));
			}
		}
	}

	/**
	 * Create table existance vector to use for server addition or information
	 * edit.
	 * 
	 * @param tableExistVector
	 *            Vector to fill with the information column
	 * @return Vector
	 */
	Vector tableToVector(Vector tableExistVector) {
		// Fills and returns the caller's vector, holding the information column of table 1 in row
		// order.
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			tableExistVector.add(jDTaM1.getValueAt(i, 1).toString());
		}
		return tableExistVector;
	}

	/**
	 * Check input data
	 * 
	 * @return boolean
	 */
	boolean checkInputData() {
		// The only rule is that at least one server is set up individually.
		if (jDTaM1.getRowCount() <= 0) {
			return false;
		}
		return true;
	}
}
