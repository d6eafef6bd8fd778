/*
 * Shows a read-only table with one row per server (name, type label, comment) and reports the
 * chosen server name to the menu. Rows come from makeRowData, which reads the cluster
 * configuration held by the head object, and are added, replaced or removed through WinTable
 * helpers keyed on the name column. Selection changes, left clicks and focus gains report the
 * selected row's name as a KIND_SVRNM item. A popup trigger reports the row under the cursor
 * instead and shows the server popup menu.
 */
package calnotia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class WinTableSvrs extends JScrollPane {

	 private String[] colName = {"Name", "Type", "Comment"};
	 /**
	  * Overriding isCellEditable to return false for every cell keeps users from editing rows in
	  * place, so the model changes only through the row methods below.
	  */
	 private DefaultTableModel jDTaM =new DefaultTableModel(colName, 0){
		 public boolean isCellEditable(int row, int column) {
			 return false;
		 }
	 };
	 private JTable jTable1 = new JTable(jDTaM);

	 private CalnotiaHead clpHead = null;
	 /**
	  * Index of the name column: the key the WinTable helpers use to find a row, and the source of
	  * the name handed to the menu.
	  */
	 private int COL_ITEM_NAME = 0;

	 public WinTableSvrs(CalnotiaHead head) {
		 this.clpHead = head;

		 try {jbInit();init();} catch (Exception e) {e.printStackTrace();}
	 }

	//Component initialization
	 private void jbInit() throws Exception {
		// Table column widths are not automatically adjusted.
		 jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		this.getViewport().add(jTable1, null);
	 }
	 private void init(){
		 jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jTable1_valueChanged(e);
			}
		 });
		 jTable1.addMouseListener(new MouseAdapter() {
			@Override public void mousePressed(MouseEvent e) {
				// The popup trigger is checked on both press and release because platforms differ
				// on which of the two events carries it.
				if(e.isPopupTrigger()){
					jTable1_popupTriger(e);
				} else if (e.getButton() == MouseEvent.BUTTON1) {
					jTable1_focusGained();
				}
			}
			@Override public void mouseReleased(MouseEvent e) {
				if(e.isPopupTrigger()){
					jTable1_popupTriger(e);
				}
			}
		 });
		 jTable1.addFocusListener(new FocusAdapter() {
			 @Override public void focusGained(FocusEvent e) {
				 jTable1_focusGained();
			 }
		 });
		 jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Set host cluster resource bundle.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
	 }

	 // ----------------------------------------------------------------------------
	 //	 WinTableSvrs event handlers.
	 // ----------------------------------------------------------------------------
	 // invoked when a cell of jTable1 has focus.
	 void jTable1_focusGained() {
		 int row = jTable1.getSelectedRow();

		 // getSelectedRow returns -1 when nothing is selected, and the upper bound stops a
		 // selection index beyond the model's rows from reaching getValueAt.
		 if(row == -1 || row >= jDTaM.getRowCount())	return;

		 String sel_name = (String) jDTaM.getValueAt(row, 0);
		 byte sel_code = WinTreeLeaf.KIND_SVRNM;

		 clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	 }
	void jTable1_popupTriger(MouseEvent e) {
		clpHead.LOG(8, jTable1.getSelectedRow()+" "+jTable1.getSelectedColumn());
		// Uses the row under the cursor rather than the selected row, so right-clicking an
		// unselected row targets that row without moving the selection.
		int row = jTable1.rowAtPoint(e.getPoint());
		if(row == -1 || row >= jDTaM.getRowCount())	return;

		JPopupMenu jPop = clpHead.getWinMenu().getPopupMenuSvrnm();
		String sel_name = (String) jDTaM.getValueAt(row, COL_ITEM_NAME);
		byte sel_code = WinTreeLeaf.KIND_SVRNM;

		clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
		jPop.show(e.getComponent(), e.getX(), e.getY());
	}

	 //  Listener method invoked on selection of table item
	 void jTable1_valueChanged(ListSelectionEvent e) {
		// Skips the intermediate events sent while the user is still dragging, so the menu hears
		// only of the final selection.
		if (e.getValueIsAdjusting()) return;

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();

		if(lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM.getRowCount())
			return;

		String sel_name = (String) jDTaM.getValueAt(lsm.getMinSelectionIndex(), COL_ITEM_NAME);
		byte sel_code = WinTreeLeaf.KIND_SVRNM;

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	 }

	 // ============================ WinTable Operation ==============================

	 public void deleteRow(String svrName) {
		 WinTable.removeRow(jDTaM, svrName, COL_ITEM_NAME);
	 }

	 public void deleteRowAll() {
		 WinTable.removeRowAll(jDTaM);
	 }

	 public void insertRow(String svrName) {
		 String[] row = makeRowData(clpHead.getCfgCluster(), svrName);

		 WinTable.addRow(jDTaM, row, COL_ITEM_NAME);
	}

	 /**
	  * set all model data to table.
	  */
	 public void selectRow() {
		 // Every row is cleared first, so the rebuilt table holds only servers now in the
		 // configuration. The enumeration is then walked from its last index down to 0 and closed
		 // after the loop.
		 deleteRowAll();

		 // recreate server list
		 CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		 ArrayList serverEnum = cfgClus.openEnum("server");
		 for (int i = serverEnum.size() - 1; i >= 0; i--) {
			 String name = cfgClus.getEnumAttribute(serverEnum, i, "name");

			 String[] row = makeRowData(cfgClus, name);
			 WinTable.addRow(jDTaM, row, COL_ITEM_NAME);
		 }
		 cfgClus.closeEnum(serverEnum);
	}

	 public void updateRow(String svrName) {
		 String[] row = makeRowData(clpHead.getCfgCluster(), svrName);

		 WinTable.replaceRow(jDTaM, row, COL_ITEM_NAME);
	 }

	 public void updateRowKey(String svrOldName, String svrNewName) {
		 WinTable.replaceRowKey(jDTaM, svrOldName, svrNewName, COL_ITEM_NAME);
	 }
 	/**
 	 * Builds {name, type, comment} for one server. The type cell stays null unless the priority
 	 * property is present and parses to 0, in which case the label is looked up under the key
 	 * jTable1ColType0. A non-numeric priority makes parseInt throw NumberFormatException out of
 	 * this method. The comment cell is the raw comment property and may be null.
 	 */
 	private String[] makeRowData(CalnotiaCfgClus cfgClus, String name) {
		String[] row = {name,null,null};

		// search server table
		CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(cfgClus, name);
		String prio = cfgSvr.getProperty("priority");
		if(prio != null && Integer.parseInt(prio) == 0) {
			row[1] = CalnotiaI18N.getLabel(
					clpHead.getI18N(), getClass().toString(), "jTable1ColType"+prio);
		}
		row[2] = cfgSvr.getProperty("comment");

		return row;
	}

	/* getRowCount
	 * @return 		table row count
	 */
	public int getRowCount() {
		return jDTaM.getRowCount();
	}

}
