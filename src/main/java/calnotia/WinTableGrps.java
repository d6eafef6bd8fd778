/*
 * Shows the cluster's groups in a three-tab panel: a group list with one column per server, and
 * tables of start and stop dependences. Each public update (insert, update, rename key, delete,
 * full refresh) changes the group list model through WinTable helpers and then rebuilds both
 * dependence models from the cluster configuration. Row data comes from CalnotiaCfgClus and
 * CalnotiaCfgGrp. Server columns must exist before rows are built, because a row's width is taken
 * from the current column count. Selection, focus and popup events on any table resolve a group
 * name and pass it to the header's menu window.
 */
package calnotia;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * モニタ画面グループ表示タブケース
 */
public class WinTableGrps extends JPanel
{
	/** コンポーネント **/
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JScrollPane jScrollPane3 = new JScrollPane();
	/** 名前列インデックス番号 **/
	private int COL2_ITEM_NAME = 1;
	/**
	 * Name column of the stop dependence model; like COL2_ITEM_NAME, it is read by the
	 * getValueAtName lookups, which treat an empty cell there as a continuation row.
	 */
	private int COL3_ITEM_NAME = 1;

	/** レイアウト **/
	private BorderLayout borderLayout1 = new BorderLayout();
	/** 項目名 **/
	private String[] colName = {"Name", "Type", "Comment",};
	/** モデル **/
	private GroupListModel jDTaM = new GroupListModel(colName, 0);
	/** クラスタグループテーブル **/
	private JTable jTable1 = new JTable(jDTaM);
	/** 項目名 **/
	private String[] colName2 = {"deep", "name", "dependence group",};
	/** モデル **/
	private DependModel jDTaM2 = null;
	/** 依存グループテーブル **/
	private JTable jTable2 = null;
	/** 項目名 **/
	private String[] colName3 = {"deep", "name", "dependence group",};
	/** モデル **/
	private DependModel jDTaM3 = null;
	/** 依存グループテーブル **/
	private JTable jTable3 = null;
	/** ヘッダ画面情報管理クラスの参照 **/
	private CalnotiaHead clpHead = null;
	/** jTable1名前列インデックス番号 **/
	private int COL_ITEM_NAME = 0;

	/**
	 * Holds the last result of getAllGroupNames, rewritten on each dependence refresh; it may be
	 * null when the cluster reports no groups.
	 */
	private String[] allGroups = null;

	/**
	 * コンストラクタ
	 */
	public WinTableGrps( CalnotiaHead head )
	{
		// clpHead must be set before jbInit, which builds the dependence models from its cluster
		// configuration; field initializers run before this assignment and so could not do it.
		clpHead = head;
		try {
			// jbInit must run before init, because init attaches listeners to jTable2 and jTable3
			// and those tables only exist once jbInit creates them. Any exception is only printed,
			// so the panel can be left partly built.
			jbInit();
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * レイアウト，部品の配置を行う
	 */
	private void jbInit() throws Exception
	{
		// True selects start dependences and false selects stop dependences; both models read the
		// cluster configuration held by clpHead.
		jDTaM2 = new DependModel(clpHead.getCfgCluster(), true);
		jTable2 = new JTable(jDTaM2);
		jDTaM3 = new DependModel(clpHead.getCfgCluster(), false);
		jTable3 = new JTable(jDTaM3);
		this.setLayout(borderLayout1);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jScrollPane1, "Group list");
		jTabbedPane1.add(jScrollPane2, "Start dependence");
		jTabbedPane1.add(jScrollPane3, "Stop dependence");
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable3.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.getViewport().add(jTable1, null);
		jScrollPane2.getViewport().add(jTable2, null);
		jScrollPane3.getViewport().add(jTable3, null);

		// In standard mode the dependence tabs are hidden, but their tables and models stay built
		// and are still refreshed by every row update.
		if ( clpHead.isStandard() ) {
			jTabbedPane1.remove(jScrollPane2);
			jTabbedPane1.remove(jScrollPane3);
		}
	}

	/**
	 * 初期化
	 */
	private void init()
	{
		jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jTable1_valueChanged(e);
			}
		});
		// Popup triggers are checked on both press and release because platforms differ in which
		// event carries the trigger. A plain left press re-sends the selection, since clicking the
		// already selected row fires no selection event.
		jTable1.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if( e.isPopupTrigger() ) {
					jTable1_popupTriger(e);
				} else  if ( e.getButton() == java.awt.event.MouseEvent.BUTTON1 ) {
					jTable1_focusGained();
				}
			}
			public void mouseReleased(MouseEvent e) {
				if( e.isPopupTrigger() ) {
					jTable1_popupTriger(e);
				}
			}
		});
		jTable1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				jTable1_focusGained();
			}
		});
		// Single selection makes getMinSelectionIndex in jTable1_valueChanged the one selected
		// row.
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jTable2.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jTable2_valueChanged(e);
			}
		});
		// Same press and release handling as jTable1, with each event logged at level 8.
		jTable2.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				clpHead.LOG(8, "mousePressed");
				if( e.isPopupTrigger() ) {
					jTable2_popupTriger(e);
				} else  if ( e.getButton() == java.awt.event.MouseEvent.BUTTON1 ) {
					jTable2_focusGained();
				}
			}
			public void mouseReleased(MouseEvent e) {
				clpHead.LOG(8, "mouseReleased");
				if( e.isPopupTrigger() ) {
					jTable2_popupTriger(e);
				}
			}
		});
		jTable2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				jTable2_focusGained();
			}
		});

		jTable3.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jTable3_valueChanged(e);
			}
		});
		jTable3.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				clpHead.LOG(8, "mousePressed");
				if( e.isPopupTrigger() ) {
					jTable3_popupTriger(e);
				} else  if ( e.getButton() == java.awt.event.MouseEvent.BUTTON1 ) {
					jTable3_focusGained();
				}
			}
			public void mouseReleased(MouseEvent e) {
				clpHead.LOG(8, "mouseReleased");
				if( e.isPopupTrigger() ) {
					jTable3_popupTriger(e);
				}
			}
		});
		jTable3.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				jTable3_focusGained();
			}
		});

		// I18N
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jTabbedPane1,			rb, getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(jTable1, jDTaM,		rb, getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2,				rb, getClass().toString(), "jTable2");
		CalnotiaI18N.setBundle(jTable3,				rb, getClass().toString(), "jTable3");
	}

	/**
	 * テーブル1にフォーカスが当たったとき呼び出される
	 */
	void jTable1_focusGained()
	{
		// With no selection getSelectedRow returns -1 and nothing is sent to the menu window.
		int row = jTable1.getSelectedRow();

		if ( row < 0 || row >= jDTaM.getRowCount() ) {
			return;
		}

		String sel_name = (String)jDTaM.getValueAt(row, 0);
		// Every handler in this panel passes this same selection code together with a group name.
		byte sel_code = 3;

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	/**
	 * ポップアップが呼び出されたとき，フォーカスを合わせる
	 * @param e MouseEvent
	 */
	void jTable1_popupTriger(MouseEvent e)
	{
		clpHead.LOG(8, jTable1.getSelectedRow() + "," + jTable1.getSelectedColumn());

		// The row under the mouse is used rather than the selected row, so the popup acts on the
		// clicked group without changing the table's selection. A click outside any row gives -1
		// and shows no menu.
		int row = jTable1.rowAtPoint(e.getPoint());
		if ( row < 0 || row >= jDTaM.getRowCount() ) {
			return;
		}
		JPopupMenu jPop = clpHead.getWinMenu().getPopupMenuGrpnm();
		String sel_name = (String)jDTaM.getValueAt(row, COL_ITEM_NAME);
		byte sel_code = 3;

		clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
		jPop.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * 選択位置が変わったとき呼び出され，選択項目名をセットする
	 * @param e ListSelectionEvent
	 */
	void jTable1_valueChanged(ListSelectionEvent e)
	{
		// Intermediate events are skipped while a selection is still changing; only the final
		// selection is sent.
		if ( e.getValueIsAdjusting() ) {
			return;
		}

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if ( lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM.getRowCount() ) {
			return;
		}
		String sel_name = (String)jDTaM.getValueAt( lsm.getMinSelectionIndex(), COL_ITEM_NAME );
		byte sel_code = 3;

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	/**
	 * サーバ名の列を追加する
	 * @param svrName Server Name
	 */
	public void addColServer( String svrName )
	{
		// The model places the column in name order before the Comment column, so callers give no
		// position.
		jDTaM.addColumn(svrName);
	}

	/**
	 * 全サーバ名の列を追加する
	 */
	private void addColServerAll()
	{
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		ArrayList enum1 = cfgClus.openEnum("server");
		// Servers are visited in reverse, but the columns still end up in alphabetical order
		// because addColumn sorts each insertion.
		for ( int i = (enum1.size() - 1); i >= 0 ; i-- ) {
			addColServer(cfgClus.getEnumAttribute(enum1, i, "name"));
		}
		cfgClus.closeEnum(enum1);
	}

	/**
	 * サーバ名の列を削除する
	 * @param svrName Server Name
	 */
	public void removeColServer( String svrName )
	{
		jDTaM.removeColumn(svrName);
	}

	/**
	 * 全サーバ名の列を削除する
	 */
	private void removeColServerAll()
	{
		jDTaM.removeColumnAll();
	}

	/**
	 * サーバ名の列をリネームする
	 */
	public void renameColServer( String svrOldName, String svrNewName )
	{
		jDTaM.renameColumn(svrOldName, svrNewName);
	}

	/**
	 * テーブル1の該当グループの行を削除する
	 * @param grpName String Group Name
	 */
	public void deleteRow(String grpName)
	{
		// Both dependence tables are rebuilt in full rather than patched, because a group's depth
		// depends on the groups below it in the dependence chain.
		WinTable.removeRow(jDTaM, grpName, COL_ITEM_NAME);

		jDTaM2.selectRow();
		jDTaM3.selectRow();
	}

	/**
	 * テーブル1の全グループの行を削除する
	 */
	public void deleteRowAll()
	{
		// Rows are cleared first, then the server columns, which leaves Name, Type and Comment.
		// The dependence tables are emptied as well.
		WinTable.removeRowAll(jDTaM);

		removeColServerAll();
		jDTaM2.removeRowAll();
		jDTaM3.removeRowAll();
	}

	/**
	 * テーブル1に新しいグループの行を挿入する
	 * @param grpName String Group Name
	 */
	public void insertRow(String grpName)
	{
		clpHead.LOG(8, "insertRow: " + grpName);
		// A group without a type yields null and is not added, but the dependence tables are still
		// refreshed.
		String[] row = makeRowData(clpHead.getCfgCluster(), grpName);
		if ( row != null ) {
			WinTable.addRow(jDTaM, row, COL_ITEM_NAME);
		}

		jDTaM2.selectRow();
		jDTaM3.selectRow();
	}

	/**
	 * テーブル1全グループの行を更新する
	 */
	public void selectRow()
	{
		// Columns are rebuilt before any row so that makeRowData sizes each row to the current
		// server set.
		deleteRowAll();

		addColServerAll();

		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		ArrayList enum1 = cfgClus.openEnum("group");
		for ( int i = enum1.size() - 1; i >= 0 ; i-- ) {
			String name = cfgClus.getEnumAttribute(enum1, i, "name");
			String[] row = makeRowData(cfgClus, name);
			if ( row != null ) {
				WinTable.addRow(jDTaM, row, COL_ITEM_NAME);
			}
		}
		cfgClus.closeEnum(enum1);

		jDTaM2.selectRow();
		jDTaM3.selectRow();
	}

	/**
	 * テーブル1の該当グループを更新する
	 * @param grpName String Group Name
	 */
	public void updateRow(String grpName)
	{
		clpHead.LOG(8, "updateRow: " + grpName);
		String[] row = makeRowData(clpHead.getCfgCluster(), grpName);
		if ( row != null ) {
			WinTable.replaceRow(jDTaM, row, COL_ITEM_NAME);
		}

		jDTaM2.selectRow();
		jDTaM3.selectRow();
	}

	/**
	 * テーブル1の該当グループ(KEY)を更新する
	 * @param grpOldName String Old Group Name
	 * @param grpNewName String New Group Name
	 */
	public void updateRowKey(String grpOldName, String grpNewName)
	{
		// Only the key is passed here; no row data is recomputed through makeRowData.
		WinTable.replaceRowKey(jDTaM, grpOldName, grpNewName, COL_ITEM_NAME);

		jDTaM2.selectRow();
		jDTaM3.selectRow();
	}

	/**
	 * グループの行データを生成する
	 * @param cfgClus CalnotiaCfgClus
	 * @param name String Group Name
	 */
	private String[] makeRowData(CalnotiaCfgClus cfgClus, String name)
	{
		// Row width follows the current columns: Name, Type, one cell per server column, and
		// Comment last.
		int colCount = jDTaM.getColumnCount();
		String[] row = new String[colCount];
		row[0] = name;
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, name);
		String type = cfgGrp.getProperty("type");
		clpHead.LOG(8, "grpName: " + name + " type: " + type);
		// A group without a type property produces no row, and every caller checks for this null.
		if (type == null)
			return null;
		// The type label is looked up by the type's first character only, so types that share a
		// first letter share a label.
		row[1] = CalnotiaI18N.getLabel( clpHead.getI18N(), getClass().toString(), "jTable1ColType" + type.substring(0,1) );
		clpHead.LOG(8, "jTable1ColType" + type.substring(0,1) + ": " + row[1]);
		HashMap order = new HashMap();
		ArrayList enum1 = cfgGrp.openEnum("policy");
		// With no policy entries, each server gets its cluster priority index. Otherwise only the
		// servers listed in the group's policy get an order, taken from each entry's order
		// property.
		if (enum1.size() == 0) {
			for ( int i = 0 ; i < CalnotiaCfgSvr.getServerNum(clpHead) ; i++ ) {
				order.put(cfgClus.getServerFromPriority(i), Integer.toString(i));
			}
		} else {
			for ( int i = enum1.size() - 1; i >= 0 ; i-- ) {
				order.put(cfgGrp.getEnumAttribute(enum1, i, "name"), cfgGrp.getEnumProperty(enum1, i, "order"));
			}
		}
		cfgGrp.closeEnum(enum1);
		// After the decrement, colCount indexes the last cell, the Comment column, so the loop
		// below covers only server columns.
		colCount--;
		for ( int i = 2; i < colCount ; i++ ) {
			// Orders are 0-based in the map and shown 1-based, so an order of "0" displays as "1".
			// A server absent from the map stays null and shows as an empty cell.
			row[i] = (String)order.get(jDTaM.getColumnName(i));
			if ( row[i] != null ) {
				row[i] = Integer.toString(Integer.parseInt(row[i]) + 1);
			}
		}
		order.clear();
		row[colCount] = cfgGrp.getProperty("comment");

		return row;
	}

	/**
	 * Counts the group list rows only; the dependence tables are not included.
	 */
	public int getRowCount()
	{
		return jDTaM.getRowCount();
	}

	/**
	 * クラスタグループテーブルのテーブルモデル
	 */
	private class GroupListModel extends DefaultTableModel
	{
		public GroupListModel(Object[] columnNames, int rowCount)
		{
			super(columnNames, rowCount);
		}

		/**
		 * セルを編集不可にする
		 * @param row Row Number
		 * @param column Column Number
		 */
		public boolean isCellEditable(int row, int column)
		{
			// No cell is editable; contents change only through the panel's update methods.
			return false;
		}

		/**
		 * サーバ名の列を名前順の位置に追加する
		 * @param svrName column name object
		 */
		public void addColumn(Object svrName)
		{
			// Delegates with no data, so every existing row gets null in the new column.
			addColumn(svrName, (Vector)null);
		}

		/**
		 * サーバ名の列を名前順の位置に追加する
		 * 追加された列の値は、各行について {@code columnData} から取得する
		 * @param svrName column name object
		 * @param columnData Vector of column data
		 */
		public void addColumn(Object svrName, Vector columnData)
		{
			String svrN = svrName.toString();
			// colCount is the Comment column's index, so the search covers only server columns 2
			// to colCount-1. If no existing name sorts after the new one, insCol ends at colCount
			// and the column lands just before Comment. Example: Name, Type, alpha, gamma, Comment
			// plus "Beta": alpha sorts before Beta and gamma after it, so Beta is inserted at
			// index 3.
			int colCount = super.columnIdentifiers.size() - 1;
			int insCol = 0;
			for (insCol = 2; insCol < colCount; insCol++) {
				String nm = super.columnIdentifiers.elementAt(insCol).toString();
				clpHead.LOG(8 , "nm[" + insCol + "]" + nm + " : " + svrN );
				if (nm.compareToIgnoreCase(svrN) > 0) {
					break;
				}
			}
			super.columnIdentifiers.insertElementAt(svrName, insCol);
			Vector row = null;
			for (int i = 0; i < super.getRowCount(); i++) {
				row = (Vector)super.dataVector.elementAt(i);
				// Values are taken from columnData by row index. Rows beyond its size, or all rows
				// when it is null, get null.
				if ((columnData != null) && (i < columnData.size())) {
					row.insertElementAt(columnData.elementAt(i), insCol);
				}
				else {
					row.insertElementAt(null, insCol);
				}
			}
			// A structure change rather than a data change, so the JTable rebuilds its columns
			// from the identifiers.
			super.fireTableStructureChanged();
		}

		/**
		 * 指定されたサーバ名の列を削除する
		 * @param svrName column name object
		 */
		public void removeColumn(String svrName)
		{
			String svrN = svrName.toString();
			int colCount = super.columnIdentifiers.size() - 1;
			int delCol = 0;
			// Matching here is exact and case-sensitive, unlike the case-insensitive ordering in
			// addColumn.
			for (delCol = 2; delCol < colCount; delCol++) {
				String nm = super.columnIdentifiers.elementAt(delCol).toString();
				clpHead.LOG(8 , "nm[" + delCol + "]" + nm + " : " + svrN );
				if (nm.equals(svrN)) {
					super.columnIdentifiers.removeElementAt(delCol);
					break;
				}
			}
			// An unknown name leaves the model untouched.
			if (delCol >= colCount) {
				return;
			}
			Vector row = null;
			for (int i = 0; i < super.getRowCount(); i++) {
				row = (Vector)super.dataVector.elementAt(i);
				// After the break, delCol still holds the removed column's index, so each row
				// drops the same position.
				row.removeElementAt(delCol);
			}
			super.fireTableStructureChanged();
		}

		/**
		 * 全サーバ名の列を削除する
		 */
		public void removeColumnAll()
		{
			// Keeps Name, Type and the last identifier. Example: with Name, Type, a, b, Comment,
			// colCount is 4, so identifiers 3 and 2 are removed.
			int colCount = super.columnIdentifiers.size() - 1;
			int delCol = 2;
			for (int x = colCount - 1; x >= delCol; x--) {
				super.columnIdentifiers.removeElementAt(x);
			}
			Vector row = null;
			for (int i = 0; i < super.getRowCount(); i++) {
				row = (Vector)super.dataVector.elementAt(i);
				for (int x = colCount; x >= delCol; x--) {
					row.removeElementAt(x);
				}
			}
			super.fireTableStructureChanged();
		}

		/**
		 * 指定されたサーバ名の列をリネームする
		 * @param svrOldName old column name
		 * @param svrNewName new column name
		 */
		public void renameColumn(String svrOldName, String svrNewName)
		{
			// The column is lifted out together with its per-row values and re-added under the new
			// name through addColumn, which places it at the new name's sorted position. An
			// unknown old name changes nothing.
			int colCount = super.columnIdentifiers.size() - 1;
			int delCol = 0;
			for (delCol = 2; delCol < colCount; delCol++) {
				String nm = super.columnIdentifiers.elementAt(delCol).toString();
				clpHead.LOG(8 , "nm[" + delCol + "]" + nm + " : " + svrOldName );
				if (nm.equals(svrOldName)) {
					break;
				}
			}
			if (delCol >= colCount) {
				return;
			}
			super.columnIdentifiers.removeElementAt(delCol);
			Vector colData = new Vector(super.getRowCount());
			Vector row = null;
			for (int i = 0; i < super.getRowCount(); i++) {
				row = (Vector)super.dataVector.elementAt(i);
				colData.addElement(row.elementAt(delCol));
				row.removeElementAt(delCol);
			}
			addColumn(svrNewName, colData);
		}
	}

	/**
	 * The name is resolved through jTable2_getValueAtName because the selected row may be a
	 * continuation row with an empty name cell.
	 */
	void jTable2_valueChanged(ListSelectionEvent e)
	{
		if ( e.getValueIsAdjusting() ) {
			return;
		}

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if ( lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM2.getRowCount() ) {
			return;
		}
		String sel_name = jTable2_getValueAtName( lsm.getMinSelectionIndex() );
		if ( sel_name == null ) {
			return;
		}
		byte sel_code = 3;

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	/**
	 * Walks upward from selectIndex to the nearest row with a non-empty name, which is the head
	 * row of the group that owns the selected dependence line. Example: rows 0 "A", 1 "", 2 ""
	 * with row 2 selected gives "A". Returns null if no such row exists at or above selectIndex.
	 */
	private String jTable2_getValueAtName( int selectIndex )
	{
		// If the mouse has been clicked once in a row it contains an entry other than the first 1 line
		String sel_name = null;
		for( int i = selectIndex; i >= 0; i-- )
		{
			String name = (String)jDTaM2.getValueAt(i, COL2_ITEM_NAME);
			clpHead.LOG(8 , "jTable2_getValueAtName[" + i + "]" + name);
			if ( name != null && name.length() > 0 )
			{
				sel_name = name;
				break;
			}
		}
		return sel_name;
	}

	/**
	 * ポップアップが呼び出されたとき，選択グループをセットしてメニューを表示する
	 * @param e MouseEvent
	 */
	void jTable2_popupTriger(MouseEvent e)
	{
		int row = jTable2.rowAtPoint(e.getPoint());
		if ( row < 0 || row >= jDTaM2.getRowCount() ) {
			return;
		}
		String sel_name = jTable2_getValueAtName( row );
		if ( sel_name == null ) {
			return;
		}
		byte sel_code = 3;

		JPopupMenu jPop = clpHead.getWinMenu().getPopupMenuGrpnm();
		clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
		jPop.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Called both on focus and on a left press, so a click on the already selected row still
	 * re-sends its group.
	 */
	void jTable2_focusGained()
	{
		int row = jTable2.getSelectedRow();

		if ( row < 0 || row >= jDTaM2.getRowCount() ) {
			return;
		}

		String sel_name = jTable2_getValueAtName( row );
		if ( sel_name == null ) {
			return;
		}
		byte sel_code = 3;

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	void jTable3_valueChanged(ListSelectionEvent e)
	{
		if ( e.getValueIsAdjusting() ) {
			return;
		}

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if ( lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM3.getRowCount() ) {
			return;
		}
		String sel_name = jTable3_getValueAtName( lsm.getMinSelectionIndex() );
		if ( sel_name == null ) {
			return;
		}
		byte sel_code = 3;

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	private String jTable3_getValueAtName( int selectIndex )
	{
		// If the mouse has been clicked once in a row it contains an entry other than the first 1 line
		String sel_name = null;
		for( int i = selectIndex; i >= 0; i-- )
		{
			String name = (String)jDTaM3.getValueAt(i, COL3_ITEM_NAME);
			clpHead.LOG(8 , "jTable3_getValueAtName[" + i + "]" + name);
			if ( name != null && name.length() > 0 )
			{
				sel_name = name;
				break;
			}
		}
		return sel_name;
	}

	void jTable3_popupTriger(MouseEvent e)
	{
		int row = jTable3.rowAtPoint(e.getPoint());
		if ( row < 0 || row >= jDTaM3.getRowCount() ) {
			return;
		}
		String sel_name = jTable3_getValueAtName( row );
		if ( sel_name == null ) {
			return;
		}
		byte sel_code = 3;

		JPopupMenu jPop = clpHead.getWinMenu().getPopupMenuGrpnm();
		clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
		jPop.show(e.getComponent(), e.getX(), e.getY());
	}
	void jTable3_focusGained()
	{
		int row = jTable3.getSelectedRow();

		if ( row < 0 || row >= jDTaM3.getRowCount() ) {
			return;
		}

		String sel_name = jTable3_getValueAtName( row );
		if ( sel_name == null ) {
			return;
		}
		byte sel_code = 3;

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	/**
	 * Read-only model that lists each group with its dependence depth and its direct dependences,
	 * one row per dependence. Rows in rowData are String arrays: a group's first row carries depth
	 * and name, its following rows leave both empty, and a group with no dependences has one row
	 * showing "none". isStartDepend picks whether start (act) or stop (deact) entries are read.
	 */
	private class DependModel extends AbstractTableModel
	{
		/** 項目名 **/
		private String[] colName = {"depth", "Name", "dependence group",};
		/** テーブルデータ **/
		private Vector rowData = new Vector(16);
		/** クラスタ情報管理のインスタンス **/
		private CalnotiaCfgClus	cfgClus = null;
		/** グループ情報管理クラスのインスタンス **/
		private CalnotiaCfgGrp	cfgGrp  = null;

		private boolean isStartDepend;

		public DependModel(CalnotiaCfgClus clus, boolean isStartDepend)
		{
			this.cfgClus = clus;
			this.isStartDepend = isStartDepend;
		}

		/**
		 * テーブルのコラム数を取得する
		 * @return int Column Count
		 */
		public int getColumnCount()
		{
			return colName.length;
		}

		/**
		 * テーブルのロー数を取得する
		 * @return int Row Count
		 */
		public int getRowCount()
		{
			return rowData.size();
		}

		/**
		 * 行データを取得する
		 * @param row int row number
		 * @param col int column number
		 * @return Object
		 */
		public Object getValueAt(int row, int col)
		{
			clpHead.LOG(8, "getValueAt: " + row + ", " + col);
			// Rows past the end return null rather than throwing.
			if (row < rowData.size()) {
				String rowVal[] = (String[])rowData.get(row);
				return(rowVal[col]);
			}
			return null;
		}

		/**
		 * テーブルの行を全削除する
		 */
		public void removeRowAll()
		{
			rowData.clear();
			super.fireTableDataChanged();
		}

		/**
		 * Rebuilds every row from the current cluster configuration and then fires one
		 * data-changed event. Each group is inserted at its sorted place, so the visiting order
		 * does not affect the result.
		 */
		public void selectRow()
		{
			rowData.clear();
			String[] grps = getAllGroupNames();
			for (int i = grps.length - 1; i >= 0; i--) {
				Object[] row = makeRowData2(grps[i]);
				addRow(row);
			}
			super.fireTableDataChanged();
		}

		/**
		 * 行データを深さ・名前順に挿入する
		 * @param obj depth, name and dependence group set
		 */
		private void addRow(Object[] obj)
		{
			String[] rowD = { (String)obj[0], (String)obj[1] };
			TreeSet ts = (TreeSet)obj[2];
			int idx = 0;
			int count = rowData.size();
			// Finds the first head row that sorts after the new group, by depth numerically and
			// then by name ignoring case. Continuation rows have an empty depth, give comp -1 and
			// are passed over, so a new group never lands inside another group's block. Example:
			// with heads 0 "B" and 1 "A", adding depth 1 "C" passes both and goes last.
			for (idx = 0; idx < count; idx++) {
				String rowV[] = (String[])rowData.get(idx);
				clpHead.LOG(8, "if depth: " + rowV[0] + " > " + rowD[0]);
				int comp = -1;
				if ( rowV[0].length() > 0 ) {
					comp = Integer.parseInt(rowV[0]) - Integer.parseInt(rowD[0]);
				}
				if (comp > 0) {
					break;
				}
				else if (comp == 0) {
					clpHead.LOG(8, "if name: " + rowV[1] + " > " + rowD[1]);
					if (rowV[1].compareToIgnoreCase(rowD[1]) > 0) {
						break;
					}
				}
			}
			clpHead.LOG(8, "DepTbl insertRow idx: " + idx);

			// A group with no dependences still gets exactly one row, marked "none".
			if ( ts.isEmpty() ) {
				String rowV[] = new String[4];
				rowV[0] = rowD[0];
				rowV[1] = rowD[1];
				rowV[2] = "none";
				rowData.insertElementAt(rowV, idx);
			}
			else {
				// TreeSet iteration yields the dependences in sorted order. Only the first row
				// carries depth and name, so the getValueAtName lookups can find the owning group
				// by scanning upward.
				Iterator it = ts.iterator();
				int i = 0;
				while ( it.hasNext() ) {
					String rowV[] = new String[3];
					if ( i == 0 ) {
						rowV[0] = rowD[0];
						rowV[1] = rowD[1];
					}
					else {
						rowV[0] = "";
						rowV[1] = "";
					}
					rowV[2] = it.next().toString();
					rowData.insertElementAt(rowV, idx++);
					i++;
				}
				// The set belongs to this one group and is emptied once its names have been copied
				// into rows.
				ts.clear();
			}
		}

		/**
		 * Returns {depth, name, set of direct dependences}. The depth search starts at -1 so the
		 * group itself counts as depth 0, and only this top-level call passes the holder that
		 * collects direct dependences.
		 */
		private Object[] makeRowData2(String name)
		{
			Object dependObj[] = {null};
			int depth = -1;
			if ( isStartDepend ) {
				depth = getStartDependDepth(-1, name, dependObj);
			}
			else {
				depth = getStopDependDepth(-1, name, dependObj);
			}

			Object[] row = {Integer.toString(depth), name, dependObj[0]};
			dependObj[0] = null;

			return row;
		}

		/**
		 * 起動依存の深さを取得する
		 * depObj が指定された場合は直接の依存グループを格納する
		 */
		private int getStartDependDepth(int depth, String grpName, Object depObj[])
		{
			// Depth is the length of the longest start-dependence chain below grpName: each
			// dependence is searched one level deeper and the maximum is kept. Example: if A
			// depends on B and B depends on C, then A shows 2, B shows 1 and C shows 0.
			depth++;
			int currDepth = depth;
			CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, grpName);

			ArrayList enum1 = cfgGrp.openEnum("depend/act/depend");
			int depCnt = enum1.size();
			if ( depCnt == 0 ) {
				TreeSet depSet = new TreeSet();
				if ( depObj != null ) {
					depObj[0] = depSet;
				}
				else {
					depSet.clear();
				}
			}
			else {
				TreeSet depSet = null;
				if ( depObj != null ) {
					depSet = new TreeSet();
				}
				for ( int i = depCnt - 1; i >= 0 ; i-- ) {
					String depName = cfgGrp.getEnumAttribute(enum1, i, "name");
					// Entries with a null or empty name are skipped for both the set and the
					// depth.
					if ( (depName != null) && (depName.length() != 0) ) {
						if ( depSet != null ) {
							depSet.add(depName);
						}
						// Nested calls pass null, so only the top-level group's direct dependences
						// are collected. A name listed twice is stored once in the TreeSet.
						int d = getStartDependDepth(depth, depName, null);
						currDepth = Math.max(currDepth, d);
					}
				}
				if ( depObj != null ) {
					depObj[0] = depSet;
				}
			}
			cfgGrp.closeEnum(enum1);
			return(currDepth);
		}

		private int getStopDependDepth(int depth, String grpName, Object depObj[])
		{
			// Applies the same depth rule as getStartDependDepth to the stop dependence entries.
			depth++;
			int currDepth = depth;
			CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, grpName);

			ArrayList enum1 = cfgGrp.openEnum("depend/deact/depend");
			int depCnt = enum1.size();
			if ( depCnt == 0 ) {
				TreeSet depSet = new TreeSet();
				if ( depObj != null ) {
					depObj[0] = depSet;
				}
				else {
					depSet.clear();
				}
			}
			else {
				TreeSet depSet = null;
				if ( depObj != null ) {
					depSet = new TreeSet();
				}
				for ( int i = depCnt - 1; i >= 0 ; i-- ) {
					String depName = cfgGrp.getEnumAttribute(enum1, i, "name");
					if ( (depName != null) && (depName.length() != 0) ) {
						if ( depSet != null ) {
							depSet.add(depName);
						}
						int d = getStopDependDepth(depth, depName, null);
						currDepth = Math.max(currDepth, d);
					}
				}
				if ( depObj != null ) {
					depObj[0] = depSet;
				}
			}
			cfgGrp.closeEnum(enum1);
			return(currDepth);
		}
	}

	private String[] getAllGroupNames()
	{
		// A null result becomes an empty array, so DependModel.selectRow then produces no rows.
		allGroups = CalnotiaCfgClus.getGroupNames(clpHead);
		if ( allGroups == null ) {
			return( new String[0] );
		}
		return(allGroups);
	}

}
