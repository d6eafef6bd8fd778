/*
 * Lets a user keep an ordered list of disk lockout devices for one server resource, shown as a
 * table of row number and device text. openCB must run first: its first call keeps the apply
 * button and head and calls init. Outside wizard mode, init loads each "device" entry whose id
 * lies in 21000..21999, turning the id into a 1-based row number. The button handlers change only
 * the table model. applyCB later rewrites the server's in-range device entries from the table, and
 * closeCB empties it.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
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

public class TabSvrIFDiskLockout extends JPanel implements CalnotiaPlugIF {

	private BorderLayout borderLayout1 = new BorderLayout();

	private JPanel jPanel2 = new JPanel();

	private JPanel jPanel1 = new JPanel();

	private JButton jButtonDown = new JButton();

	private JButton jButtonUp = new JButton();

	private JButton jButtonEdit = new JButton();

	private JButton jButtonRemove = new JButton();

	private JButton jButtonAdd = new JButton();

	private JPanel jPanel6 = new JPanel();

	private JPanel jPanel4 = new JPanel();

	private JPanel jPanel5 = new JPanel();

	private JPanel jPanel3 = new JPanel();

	private GridLayout gridLayout3 = new GridLayout();

	private GridLayout gridLayout2 = new GridLayout();

	private JLabel jLabel1 = new JLabel();

	private JLabel jLabelPleaRegi = new JLabel();

	private JLabel jLabelDiskIFlist = new JLabel();

	private BorderLayout borderLayout8 = new BorderLayout();

	private BorderLayout borderLayout2 = new BorderLayout();

	private BorderLayout borderLayout3 = new BorderLayout();

	private BorderLayout borderLayout4 = new BorderLayout();

	private Border border1;

	private Border border2;

	private Border border3;

	private Border border4;

	private Border border5;

	private JScrollPane jScrollPane1 = new JScrollPane();

	private String[] colName = { "No.", "Device" };

	/**
	 * Cells are read-only, so rows change only through the button handlers. Column 0 holds the row
	 * number as a string and column 1 the device text.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};;

	private JTable jTable1 = new JTable(jDTaM1);

	/**
	 * True means init loads nothing from the configuration, the dialog parent is this panel, and
	 * the apply button is enabled on open rather than after each edit.
	 */
	private boolean wizard = true;

	/**
	 * Stays null until the first openCB, which uses it as a guard so that init runs only once.
	 */
	private JButton applyBtn = null;

	private CalnotiaHead clpHead = null;

	private String resName = null;

	private CalnotiaCfgClus ctClus = null;

	/**
	 * Holds config id strings such as "21000" matching the table rows after a load or an apply.
	 */
	private Vector tmpIFNo = new Vector();

	private int applyCBNum = 0;

	private String shareType = "lockout";

	/**
	 * Ids 21000..21999 are reserved for this list. That range holds exactly 1000 ids, matching
	 * shareMaxIF, so row n maps to id 20999+n and row 1000 maps to 21999.
	 */
	private int shareMinID = 21000;

	private int shareMaxID = 21999;

	private int shareMaxIF = 1000;

	private Component parent;

	/**
	 * Exceptions from jbInit are printed, not rethrown, so construction succeeds even if layout
	 * setup fails partway.
	 */
	public TabSvrIFDiskLockout(boolean wiz) {
		super();
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the hint label on top, the table in a scroll pane in the centre, Add/Remove/Edit at the
	 * upper east side and Up/Down at the lower east side. The English texts are defaults that init
	 * passes to CalnotiaI18N.setBundle.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border2 = BorderFactory.createEmptyBorder(0, 10, 5, 10);
		border3 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
		border4 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
		border5 = BorderFactory.createEmptyBorder(0, 15, 0, 25);
		this.setLayout(borderLayout1);
		jButtonDown.setText("Down(O)");
		jButtonDown.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonDown_actionPerformed(e);
			}
		});
		jButtonUp.setText("Up(U)");
		jButtonUp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonUp_actionPerformed(e);
			}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jPanel6.setLayout(gridLayout3);
		jPanel5.setLayout(gridLayout2);
		jPanel3.setLayout(borderLayout8);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		gridLayout2.setVgap(5);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelDiskIFlist.setLabelFor(jTable1);
		jLabelDiskIFlist.setText("DISK I/O Lockout list(L)");
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border2);
		jPanel4.setBorder(border3);
		jPanel5.setBorder(border4);
		jPanel6.setBorder(border5);
		// With auto-resize off, columns keep their widths and the scroll pane scrolls horizontally
		// instead.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabelPleaRegi.setText("Please register a use candidate.");
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabelDiskIFlist, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.EAST);
		jPanel5.add(jButtonAdd, null);
		jPanel5.add(jButtonRemove, null);
		jPanel5.add(jButtonEdit, null);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel3.add(jPanel6, BorderLayout.SOUTH);
		jPanel3.add(jPanel5, BorderLayout.NORTH);
		jPanel6.add(jButtonUp, null);
		jPanel6.add(jButtonDown, null);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
	}

	/**
	 * Needs clpHead already set, which openCB does before calling this.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(),
				"jButtonAdd");
		CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(),
				"jButtonDown");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(),
				"jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(),
				"jButtonRemove");
		CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(),
				"jButtonUp");
		CalnotiaI18N.setBundle(jLabelDiskIFlist, rb,
				this.getClass().toString(), "jLabelDiskIFlist");
		CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(),
				"jLabelPleaRegi");
		CalnotiaI18N
				.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
		ctClus = clpHead.getCfgCluster();
		// テーブル情報編集：
		if (!wizard) {
			int i;
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			for (i = 0; i < enumSvDev.size(); i++) {
				String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
				// A non-numeric id makes parseInt throw. Ids outside the range belong to other
				// entries and are skipped.
				int devIDint = Integer.parseInt(devID);
				if ((devIDint >= shareMinID) && (devIDint <= shareMaxID)) {
					// For example, id 21003 becomes table row "4".
					String[] row = { null, null };
					// IF No.編集：
					row[0] = this.cfg2tbl(devID);
					// Info. 編集：
					row[1] = cfgSvr.getEnumProperty(enumSvDev, i, "info");
					// テーブルに反映：
					WinTable.addRow(jDTaM1, row, 0, 0);
					// テーブル上のIF Noをバックアップ：
					this.tmpIFNo.add(devID);
				}
			}
			cfgSvr.closeEnum(enumSvDev);
		}
		jTable1.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		// Preselects the first row so Edit, Remove, Up and Down have a target without a click.
		if (this.jDTaM1.getRowCount() >= 1) {
			jTable1.setRowSelectionInterval(0, 0);
		}
		// Once the table holds as many rows as the range has ids, Add is disabled.
		if (jDTaM1.getRowCount() >= shareMaxIF) {
			jButtonAdd.setEnabled(false);
		}
		// ダイアルグ親設定：
		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
		// SSSチェック：
		if (clpHead.isSSS()) {
			// When clpHead.isSSS() is true, every control is disabled, so the list can only be
			// viewed.
			jLabelPleaRegi.setEnabled(false);
			jLabelDiskIFlist.setEnabled(false);
			jTable1.setEnabled(false);
			jTable1.setRowSelectionAllowed(false);
			jButtonAdd.setEnabled(false);
			jButtonRemove.setEnabled(false);
			jButtonUp.setEnabled(false);
			jButtonDown.setEnabled(false);
			jButtonEdit.setEnabled(false);
		}
	}

	// -------------------------------------------------------------------
	// CalnotiaPlugInterface functions:
	// -------------------------------------------------------------------
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		// resName is updated on every call, but init runs only on the first. A later call with
		// another name does not reload the table, yet applyCB will write to that name.
		resName = name;
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			this.init();
		}
		if (wizard) {
			applyBtn.setEnabled(true);
			jButtonAdd.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB() {
		return true;
	}

	/**
	 * Works in two phases: it removes every in-range device entry, then writes one entry per row.
	 * Ids come from row positions, so reordering changes which id a device gets. With rows 1 "a"
	 * and 2 "b", it writes 21000=a and 21001=b; after Up on row 2 it writes 21000=b.
	 */
	public void applyCB() {
		int i;
		CalnotiaCfgSvr svr = new CalnotiaCfgSvr(ctClus, resName);
		// 範囲内の既存IF NoのXMLノードを削除：
		ArrayList enumDel = svr.openEnum("device");
		for (i = 0; i < enumDel.size(); i++) {
			String strDevId = svr.getEnumAttribute(enumDel, i, "id");
			int intDevId = Integer.parseInt(strDevId);
			// Device entries with ids outside 21000..21999 are left in place.
			if ((intDevId >= shareMinID) && (intDevId <= shareMaxID)) {
				svr.removeEnumElement(enumDel, i);
			}
		}
		svr.closeEnum(enumDel);
		// Edit
		for (i = 0; i < this.jDTaM1.getRowCount(); i++) {
			// The row number is mapped back to a config id, so row 1 is written as id 21000.
			svr.setAttribute("device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0)
					.toString()));
			String key;
			// The attribute path plus "/" prefixes the type and info properties so they land under
			// this device's entry.
			key = CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM1
					.getValueAt(i, 0).toString()))
					+ "/";
			// Type:
			svr.setProperty(key + "type", this.shareType);
			// Info:
			svr.setProperty(key + "info", jDTaM1.getValueAt(i, 1).toString());
		}
		// Rebuilt from the table so it matches the ids just written.
		this.tmpIFNo.clear();
		for (i = 0; i < this.jDTaM1.getRowCount(); i++) {
			tmpIFNo.add(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
		}
	}

	// 設定値とテーブルIF No.交換：
	private int cfg2tbl(int cfg) {
		return this.intExchange(cfg, true);
	}

	private int tbl2cfg(int tbl) {
		return this.intExchange(tbl, false);
	}

	private String cfg2tbl(String cfg) {
		return Integer.toString(this.cfg2tbl(Integer.parseInt(cfg)));
	}

	private String tbl2cfg(String tbl) {
		return Integer.toString(this.tbl2cfg(Integer.parseInt(tbl)));
	}

	/**
	 * The two directions are inverses. cfg2tbl true gives 21010 - 21000 + 1 = 11, and false gives
	 * 11 + 21000 - 1 = 21010.
	 */
	private int intExchange(int data, boolean cfg2tbl) {
		int ret;
		if (cfg2tbl) {
			ret = data - this.shareMinID + 1;
		} else {
			ret = data + this.shareMinID - 1;
		}
		return ret;
	}

	/**
	 * Empties both the table and tmpIFNo. A later openCB does not call init again because applyBtn
	 * is already set, so the table stays empty until rows are added.
	 */
	public boolean closeCB() {
		if (tmpIFNo != null)
			tmpIFNo.clear();
		WinTable.removeRowAll(jDTaM1);
		return true;
	}

	public String[] getTarget() {
		return null;
	}

	// -------------------------------------------------------------------
	// 以下、callback functions:
	// -------------------------------------------------------------------
	// Button pressed.
	void jButtonAdd_actionPerformed(ActionEvent e) {
		// Opens the device dialog with empty text. The new row's number is the row count plus one,
		// keeping numbers contiguous from 1.
		Vector tableExistVector = new Vector();
		// Creates the dialog.
		Dialog owner = clpHead.getOwnerDialog(this);
		PropServerDiskro dlg = new PropServerDiskro(owner, clpHead, "");
		// display.
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		if (dlg.isOK()) {
			String[] row = { null, null };
			// Sets IF No.
			row[0] = Integer.toString(jDTaM1.getRowCount() + 1);
			String[] dlgText = dlg.getText();
			// Sets device.
			row[1] = dlgText[0];
			WinTable.addRow(jDTaM1, row, 0, 0);
			if (!wizard) {
				applyBtn.setEnabled(true);
			}
			// If the table was empty before this add, the new row is selected so the other buttons
			// have a target.
			if (jDTaM1.getRowCount() == 1) {
				jTable1.setRowSelectionInterval(0, 0);
			}
			if (jDTaM1.getRowCount() >= shareMaxIF) {
				jButtonAdd.setEnabled(false);
			}
		}
	}

	/**
	 * Removes the row at the lowest selected index and then decrements the numbers of every row
	 * below it. Removing row 2 of 4 turns the old rows 3 and 4 into 2 and 3. The selection stays
	 * at the same index, or moves up one if the last row was removed.
	 */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return;
		}
		jDTaM1.removeRow(rowNo);
		for (int i = rowNo; i < jDTaM1.getRowCount(); i++) {
			int IFNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
			jDTaM1.setValueAt(Integer.toString(IFNoInt - 1), i, 0);
		}
		if (jDTaM1.getRowCount() > 0) {
			if (rowNo >= jDTaM1.getRowCount()) {
				rowNo--;
			}
			jTable1.setRowSelectionInterval(rowNo, rowNo);
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
		if (jDTaM1.getRowCount() < shareMaxIF) {
			jButtonAdd.setEnabled(true);
		}
	}

	/**
	 * Prefills the dialog with the selected row's device text and replaces only column 1, so the
	 * row number is kept.
	 */
	void jButtonEdit_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return;
		}
		Vector tableExistVector = new Vector();
		// Creates the dialog.
		Dialog owner = clpHead.getOwnerDialog(this);
		PropServerDiskro dlg = new PropServerDiskro(owner, clpHead, jDTaM1
				.getValueAt(rowNo, 1).toString());
		// display.
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		if (dlg.isOK()) {
			String[] dlgText = dlg.getText();
			// Sets device.
			jDTaM1.setValueAt(dlgText[0], rowNo, 1);
			if (!wizard) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Swaps only the device column with the row above, because row numbers describe positions. On
	 * the first row or with no selection it does nothing. The selection follows the moved device.
	 */
	void jButtonUp_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo <= 0) {
			return;
		}
		// swap values.
		String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmpType, rowNo - 1, 1);
		jTable1.setRowSelectionInterval(rowNo - 1, rowNo - 1);
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Mirrors Up toward the next row. On the last row or with no selection it does nothing.
	 */
	void jButtonDown_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if ((rowNo < 0) || (rowNo == (jDTaM1.getRowCount() - 1))) {
			return;
		}
		// swap values.
		String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmpType, rowNo + 1, 1);
		jTable1.setRowSelectionInterval(rowNo + 1, rowNo + 1);
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

}
