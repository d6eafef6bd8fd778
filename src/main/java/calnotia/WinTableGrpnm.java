/*
 * Shows the resources of one selected group in two read-only tabs: a flat list (name, type
 * comment, plug-in target, comment) and a "whole dependence" table that gives each resource its
 * dependency depth and its dependencies. Callers drive it through selectRow, insertRow, updateRow,
 * updateRowKey, deleteRow and deleteRowAll. The shared field select_group gates every row build,
 * and makeRowData1 returns null while it is unset. Mouse, focus and selection events on either
 * table pass the chosen resource name to the window menu. TypeToComment supplies each type's
 * display text and decides which types count at all.
 */
package calnotia;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeMap;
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

public class WinTableGrpnm extends JPanel
{
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Built in jbInit, not here, because it needs clpHead, which is still null while field
	 * initializers run.
	 */
	private WholeDependModel jDTaM2 = null;
	private String[] colName1 = {"Name", "Type", "Detail", "Comment"};
	/**
	 * Rows are keyed by the resource name in column COL1_ITEM_NAME; the WinTable helpers find rows
	 * through that key.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1,0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return false; //Readonly
		}
	};
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable jTable1 = new JTable(jDTaM1);
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTable jTable2 = null;

	private CalnotiaHead clpHead = null;
	private String plugName = null;
	/**
	 * Group whose resources are on show; null means none, and then inserts and dependence updates
	 * do nothing.
	 */
	private String select_group = null;
	
	/**
	 * Column that holds the resource name in the flat list (COL1) and in the dependence model
	 * (COL2).
	 */
	private int COL1_ITEM_NAME = 0;
	private int COL2_ITEM_NAME = 1;
	
	private TypeToComment typeComment = null;

	/**
	 * jbInit must run before init, because init attaches listeners to jTable2, which jbInit
	 * creates; any exception is only printed, leaving the panel partly built.
	 */
	public WinTableGrpnm(CalnotiaHead head)
	{
		clpHead = head;
		try
		{
			jbInit();
			init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{
		jDTaM2 = new WholeDependModel(clpHead.getCfgCluster());
		jTable2 = new JTable(jDTaM2);
		this.setLayout(borderLayout1);
		// resource list ---------------
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // 行選択のみ
		// whole dependence ------------
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // 行選択のみ
		this.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jScrollPane1, "Resource list");
		jTabbedPane1.add(jScrollPane2, "Whole dependence");
		jScrollPane2.getViewport().add(jTable2, null);
		jScrollPane1.getViewport().add(jTable1, null);
	}
	private void init()
	{
		jTable1.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					jTable1_valueChanged(e);
				}
			}
		);
		jTable1.addMouseListener(new MouseAdapter()
		{
			// The popup check runs on both press and release because Swing platforms differ in
			// which event reports isPopupTrigger; a plain left press forwards the selected row
			// instead.
			public void mousePressed(MouseEvent e)
			{
				clpHead.LOG(8, "mousePressed");
				if(e.isPopupTrigger()) jTable1_popupTriger(e);
				else if(e.getButton() == MouseEvent.BUTTON1) jTable1_focusGained();
			}
			public void mouseReleased(MouseEvent e)
			{
				clpHead.LOG(8, "mouseReleased");
				if(e.isPopupTrigger()) jTable1_popupTriger(e);
			}
		});
		jTable1.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				jTable1_focusGained();
			}
		});
		
		jTable2.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					jTable2_valueChanged(e);
				}
			}
		);
		jTable2.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				clpHead.LOG(8, "mousePressed");
				if(e.isPopupTrigger()) jTable2_popupTriger(e);
				else if(e.getButton() == MouseEvent.BUTTON1) jTable2_focusGained();
			}
			public void mouseReleased(MouseEvent e)
			{
				clpHead.LOG(8, "mouseReleased");
				if(e.isPopupTrigger()) jTable2_popupTriger(e);
			}
		});
		jTable2.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				jTable2_focusGained();
			}
		});
		
		// Labels on the tabs and tables come from the resource bundle, keyed by this class name
		// plus the field name.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(),"jTabbedPane1");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(),"jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(),"jTable2");

                // The plug-in prefix is looked up in the cluster policy under a key made from this
                // class name plus "/plugin", with "w" appended on a Windows server; makeRowData1
                // appends a resource type to the result. reNew repeats the same steps.
                plugName = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + "plugin";
                if(clpHead.isWindowsServer()) plugName += "w";
                plugName = clpHead.getCfgCluster().getPolicyProperty(plugName);

		// Must exist before any row is built, since makeRowData1 and WholeDependModel.addRow both
		// read it.
		typeComment = new TypeToComment(clpHead.getCfgCluster());
	}
	/**
	 * Uses the table's current selection, not the mouse position, and passes code 4 with the name,
	 * as every handler here does.
	 */
	void jTable1_focusGained()
	{
		int row = jTable1.getSelectedRow();
		if(row < 0		||
			row >= jDTaM1.getRowCount())
		{
			// 異常処理
			return;
		}
		// 選択されている
		String sel_name = (String)jDTaM1.getValueAt(row, 0);
		byte sel_code = 4;
		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	void jTable1_popupTriger(MouseEvent e)
	{
		// Takes the row under the pointer, which may differ from the selected row; an empty name
		// cell opens no popup.
		int row = jTable1.rowAtPoint(e.getPoint());
		if(row < 0		||
			row >= jDTaM1.getRowCount())
		{
			// 異常処理
			return;
		}
		// 選択されている
		String sel_name = (String)jDTaM1.getValueAt(row, COL1_ITEM_NAME);
		if(sel_name == null || sel_name.length() < 1)
		{
			// 未定義への移動
			return;
		}
		byte sel_code = 4;
		JPopupMenu jPop = clpHead.getWinMenu().getPopupMenuResnm();
		// The item is set before show, so it is already in place when the popup appears.
		clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
		jPop.show(e.getComponent(), e.getX(), e.getY());
	}
	void jTable1_valueChanged(ListSelectionEvent e)
	{
		// Intermediate events during a drag are skipped; with single selection the minimum index
		// is the one selected row.
		if(e.getValueIsAdjusting()) return;
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if(lsm.getMinSelectionIndex() < 0		||
			lsm.getMinSelectionIndex() >= jDTaM1.getRowCount())
		{
			// 異常処理
			return;
		}
		String sel_name = (String)jDTaM1.getValueAt(lsm.getMinSelectionIndex(), COL1_ITEM_NAME);
		if(sel_name == null || sel_name.length() < 1)
		{
			// 未定義への移動
			return;
		}

		byte sel_code = 4;
		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	void jTable2_focusGained()
	{
		// A dependence row may be a continuation row with a blank name, so the name is resolved by
		// jTable2_getValueAtName.
		int row = jTable2.getSelectedRow();
		if(row < 0		||
			row >= jDTaM2.getRowCount())
		{
			// 異常処理
			return;
		}
		// 選択されている
		String sel_name = jTable2_getValueAtName(row);
		if(sel_name == null)
		{
			// 未定義への移動
			return;
		}
		byte sel_code = 4;
		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}
	void jTable2_popupTriger(MouseEvent e)
	{
		int row = jTable2.rowAtPoint(e.getPoint());
		if(row < 0		||
			row >= jDTaM2.getRowCount())
		{
			// 異常処理
			return;
		}
		// 選択されている
		String sel_name = jTable2_getValueAtName(row);
		if(sel_name == null)
		{
			// 未定義への移動
			return;
		}
		byte sel_code = 4;
		JPopupMenu jPop = clpHead.getWinMenu().getPopupMenuResnm();
		clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
		jPop.show(e.getComponent(), e.getX(), e.getY());
	}
	void jTable2_valueChanged(ListSelectionEvent e)
	{
		if(e.getValueIsAdjusting()) return;
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if(lsm.getMinSelectionIndex() < 0		||
			lsm.getMinSelectionIndex() >= jDTaM2.getRowCount())
		{
			// 異常処理
			return;
		}
		String sel_name = jTable2_getValueAtName(lsm.getMinSelectionIndex());
		if(sel_name == null)
		{
			// 未定義への移動
			return;
		}
		byte sel_code = 4;
		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}
	/**
	 * Walks up from the given row to the nearest row with a name. Example: rows 3 "db", 4 "", 5 ""
	 * and a selection of 5 checks 5, 4, 3 and returns "db". It returns null only when no row at or
	 * above has a name.
	 */
	private String jTable2_getValueAtName(int selectIndex)
	{
		String sel_name = null;
		for(int i=selectIndex; i>=0; i--)
		{
			String name = (String)jDTaM2.getValueAt(i, COL2_ITEM_NAME);
			clpHead.LOG(8, "jTable2_getValueAtName["+i+"]"+name);
			if(name != null && name.length() > 0)
			{
				sel_name = name;
				break;
			}
		}
		return sel_name;
	}

	//--------------------------------------------------------------
	// 行の削除
	//--------------------------------------------------------------
	public void deleteRow(String resName)
	{
		// resName has the form type@name; the name part is the row key, and the dependence table
		// is rebuilt for the current group.
		String[] nm = resName.split("[@]");
		WinTable.removeRow(jDTaM1, nm[1], COL1_ITEM_NAME);
		jDTaM2.selectRow(select_group);
	}

	//--------------------------------------------------------------
	// 行の削除(全部)
	//--------------------------------------------------------------
	public void deleteRowAll()
	{
		WinTable.removeRowAll(jDTaM1);
		jDTaM2.removeRowAll();
		// Clearing the group lets the next selectRow reload even when it names the same group.
		select_group = null;
	}

	//--------------------------------------------------------------
	// 行の挿入
	//--------------------------------------------------------------
	public void insertRow(String resName)
	{
		// Null means no group is selected or the resource belongs to another group; the dependence
		// table is then refreshed only if the owner matches.
		String [] row = makeRowData1(clpHead.getCfgCluster(), resName);
		if(row == null) return;
		WinTable.addRow(jDTaM1, row, COL1_ITEM_NAME);
		updateRowDepend(resName);
	}

	//--------------------------------------------------------------
	// 行の表示移動
	//--------------------------------------------------------------
	public void selectRow(String grpName)
	{
		// Reselecting the group already shown is ignored, so a forced reload needs deleteRowAll
		// first. select_group must be set before the loop, because makeRowData1 checks it.
		if(select_group != null && select_group.equals(grpName)) return;
		deleteRowAll();
		select_group = grpName;
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
		ArrayList resEnum = cfgGrp.openEnum("resource");
		for(int i=resEnum.size()-1; i>=0;i--)
		{
			String name = cfgGrp.getEnumAttribute(resEnum, i, "name");
			String [] row = makeRowData1(clpHead.getCfgCluster(), name);
			WinTable.addRow(jDTaM1, row, COL1_ITEM_NAME);
		}
		cfgGrp.closeEnum(resEnum);
		jDTaM2.selectRow(grpName);
	}

	//--------------------------------------------------------------
	// 行変更
	//--------------------------------------------------------------
	public void updateRow(String resName)
	{
		String [] row = makeRowData1(clpHead.getCfgCluster(), resName);
		if(row == null) return;
		WinTable.replaceRow(jDTaM1, row, COL1_ITEM_NAME);
	}
	public void updateRowDepend(String resName)
	{
		if(select_group == null) return;
		// Splitting "type@name" gives nm[0] the type and nm[1] the name.
		String[] nm = resName.split("[@]");		// resource to radical
		CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(clpHead.getCfgCluster(), nm[1], nm[0]);
		if(! (cfgRes.getOwnerGroup()).equals(select_group)) return;
		jDTaM2.selectRow(select_group);
	}
	public void updateRowKey(String resOldName, String resNewName)
	{
		String[] nm = resNewName.split("[@]");		// resource to radical
		// The flat-list key is renamed first; the dependence table is rebuilt only when the
		// renamed resource is owned by the shown group.
		WinTable.replaceRowKey(jDTaM1, resOldName, nm[1], COL1_ITEM_NAME);
		if(select_group == null) return;
		CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(clpHead.getCfgCluster(), nm[1], nm[0]);
		clpHead.LOG(8,"ownGrp("+cfgRes.getOwnerGroup() +") != "+select_group);
		if(! (cfgRes.getOwnerGroup()).equals(select_group)) return;
		jDTaM2.selectRow(select_group);
	}

	//--------------------------------------------------------------
	// 行数を返す
	//--------------------------------------------------------------
	public int getRowCount()
	{
		return jDTaM1.getRowCount();
	}


	//--------------------------------------------------------------
	// その他
	//--------------------------------------------------------------
	// 構内情報から行を作成
	private String[] makeRowData1(CalnotiaCfgClus cfgClus, String type_name)
	{
		// Returns {name, type comment, plug-in target, resource comment}, or null when no group is
		// set or the resource's owner group is not the shown one.
		if(select_group == null) return null;
		String nm[] = type_name.split("[@]");		// resource to radical
		CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, nm[1], nm[0]);
                clpHead.LOG(8,"cfgRes.getOwnerGroup() [" + cfgRes.getOwnerGroup() + "]");
		if(!( cfgRes.getOwnerGroup()).equals(select_group)) return null;
                String[] row = {nm[1], null, null, null};
                // TYPE
                row[1] = typeComment.getComment(nm[0]);
                // Target
                CalnotiaPlugIN plug = new CalnotiaPlugIN(plugName+ nm[0], clpHead
                        , nm[1], nm[0]);
                // When the plug-in object loads, the first element of its target goes to Detail;
                // otherwise the plug-in key and its two messages are logged at level 1 and Detail
                // stays null.
                CalnotiaPlugIF object = (CalnotiaPlugIF) plug.getPlugObject();
                if(object != null)
                {
                    if(object.getTarget() != null)
                        row[2] = (String)object.getTarget()[0];
                }
                else
                {
		clpHead.LOG(1, "Plug-IN: " + plugName+ nm[0]);
                    clpHead.LOG(1, plug.getMessage()[0]+ ", "+ plug.getMessage()[1]);
                }
                // Comment
                row[3] = cfgRes.getProperty("comment");
		return row;
	}

	/**
	 * Recomputes the plug-in prefix from the policy and reloads the type-comment map, so later
	 * rows use current values.
	 */
	public void reNew()
	{
                plugName = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + "plugin";
                if(clpHead.isWindowsServer()) plugName += "w";
                plugName = clpHead.getCfgCluster().getPolicyProperty(plugName);
                typeComment.reNew();
	}
	/**
	 * Rewrites column 1 of every flat-list row from cluster lookups, then rebuilds the dependence
	 * table, which reads the map just reloaded by reNew.
	 */
	public void updateTypeCol()
	{
		if(select_group == null) return;
		reNew();
		for(int i=0; i<jDTaM1.getRowCount(); i++)
		{
			String resName = jDTaM1.getValueAt(i, 0).toString();
			String resType = clpHead.getCfgCluster().getTypeFromResource(resName);
			String newComment = clpHead.getCfgCluster().getCommentFromTypeResource(resType);
			jDTaM1.setValueAt(newComment, i, 1);
		}
		jDTaM2.selectRow(select_group);
	}

	/**
	 * Each row is String[4]: depth, name, dependency name ("--" for type-based, "none" when
	 * empty), type comment. A resource spans one row per kept dependency, and only its first row
	 * carries depth and name.
	 */
	private class WholeDependModel extends AbstractTableModel
	{
		private String[] colName = {"Depth", "Name", "Depend on this resources", "type"};
		private Vector rowData = new Vector(16);

		private CalnotiaCfgClus cfgClus = null;
		private CalnotiaCfgGrp cfgGrp = null;

		public WholeDependModel(CalnotiaCfgClus clus)
		{
			cfgClus = clus;
		}
		public int getColumnCount()
		{
			return colName.length;
		}

		public int getRowCount()
		{
			return rowData.size();
		}

		public Object getValueAt(int row, int col)
		{
			clpHead.LOG(8,"getValueAt: " +row+ ", " + col);
			// Rows past the end return null instead of throwing.
			if(row < rowData.size())
			{
				String[] rowVal = (String[])((String[])rowData.get(row));
				return rowVal[col];
			}
			return null;
		}
		public void removeRowAll()
		{
			rowData.clear();
			super.fireTableDataChanged();
		}

		/**
		 * cfgGrp is stored before the loop because getDependDepth reads it for group-wide lookups
		 * on resources without explicit dependencies.
		 */
		public void selectRow(String grpName)
		{
			if(grpName == null) return;
			rowData.clear();
			cfgGrp = new CalnotiaCfgGrp(cfgClus, grpName);
			ArrayList resEnum = cfgGrp.openEnum("resource");
			for(int i=resEnum.size()-1; i>=0;i--)
			{
				String name = cfgGrp.getEnumAttribute(resEnum, i, "name");
				String[] nm = name.split("[@]");		// resource to radical
				Object[] row = makeRowData2(nm[1], nm[0]);
				addRow(row);
			}
			cfgGrp.closeEnum(resEnum);
			super.fireTableDataChanged();
		}
		/**
		 * obj is {depth string, name, TreeSet or TreeMap of dependencies}. The scan keeps rows
		 * sorted by depth, then by name ignoring case. Continuation rows have an empty depth, get
		 * comp -1 and are stepped over. Example: "0 a", "" and "1 c" with insert "1 b": idx 0 and
		 * 1 give -1, idx 2 gives 0 and "c" > "b", so the insert goes at 2.
		 */
		private void addRow(Object[] obj)
		{
			String[] rowD = {(String)obj[0], (String)obj[1]};

			TreeSet ts = null;
			TreeMap tm = null;
			if(obj[2] instanceof TreeSet) ts = (TreeSet)obj[2];
			else tm = (TreeMap)obj[2];
			int count = rowData.size();
			int idx;
			for(idx=0; idx<count; idx++)
			{
				String[] rowV = (String[])((String[])rowData.get(idx));
				clpHead.LOG(8, "if depth: " + rowV[0] + " > " + rowD[0]);
				int comp = -1;
				if(rowV[0].length() > 0)
					comp = Integer.parseInt(rowV[0]) - Integer.parseInt(rowD[0]);
				if(comp > 0) break;
				else if(comp == 0)
				{
					clpHead.LOG(8, "if name: " + rowV[1] + " > " + rowD[1]);
					if(rowV[1].compareToIgnoreCase(rowD[1]) > 0) break;
				}
			}
			clpHead.LOG(8, "DepTbl insertRow idx: " + idx);
			// A resource without dependencies still gets one row, marked "none".
			if((ts != null && ts.isEmpty()) || (tm != null && tm.isEmpty()))
			{
				String[] rowV = new String[4];
				rowV[0] = rowD[0];
				rowV[1] = rowD[1];
				rowV[2] = "none";
				rowV[3] = "";
				rowData.insertElementAt(rowV, idx);
				return;
			}
			Iterator it = null;					// Set
			if(ts != null) it = ts.iterator();
			else it = tm.keySet().iterator();	// Map
			int i=0;
			while(it.hasNext())
			{
				String[] rowV = new String[4];
				if(i == 0)
				{
					rowV[0] = rowD[0];
					rowV[1] = rowD[1];
				}
				else
				{
					rowV[0] = "";
					rowV[1] = "";
				}
				String depType = null;
				// Type-based dependencies (TreeSet) have only types, so column 2 shows "--";
				// explicit ones (TreeMap) show the dependency name, with its type taken from the
				// map value.
				if(ts != null)
				{
					rowV[2] = "--";
					depType = it.next().toString();
				}
				else
				{
					rowV[2] = it.next().toString();
					depType = tm.get(rowV[2]).toString();
				}
				rowV[3] = typeComment.getComment(depType);
				// A dependency whose type has no comment is dropped without a row. The counter
				// advances only for kept rows, so the first kept row carries the name.
				if(rowV[3] != null)
				{
					rowData.insertElementAt(rowV, idx++);
					i++;
				}
			}
			// The collection came from makeRowData2 and is emptied once its rows are built.
			if(ts != null) ts.clear();
			else tm.clear();
		}
		/**
		 * Starting at -1 gives the resource itself depth 0; only this top call passes an array, so
		 * only it gets the dependency collection back.
		 */
		private Object[] makeRowData2(String name, String type)
		{
			Object[] dependObj = {null};

                        int depth = getDependDepth(-1, name, type, dependObj);
			Object[] row = {Integer.toString(depth), name, dependObj[0]};
			dependObj[0] = null;
			return row;
		}
		/**
		 * Returns the longest dependency chain below the resource, each level adding one. Example:
		 * A depends on B, and B has neither dependencies nor dependtype; B returns 1, so A returns
		 * max(0, 1) = 1.
		 */
		private int getDependDepth(int depth, String resName, String resType, Object[] depObj)
		{
			depth++;
                        int currDepth = depth;
			CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, resName, resType);
			ArrayList depEnum = cfgRes.openEnum("depend");
			int depCnt = depEnum.size();
			if(depCnt == 0)
			{		// 端末リソースのみ
				// A TreeSet keeps each type once and sorted, whatever order the list was in.
				TreeSet typeSet = new TreeSet();		// 同じTYPEの削除用(グループ化)
				String depType = cfgRes.getPolicyProperty("dependtype");
				if(depType != null && depType.length() != 0)
				{
					String type[] = depType.split("[,]");
					for(int i=type.length-1; i>=0; i--)
					{
                                                String typ = type[i].trim();
						if(typeComment.containsType(typ)) typeSet.add(typ);
					}
					ArrayList enumR = cfgGrp.openEnum("resource");
					for(int i=enumR.size()-1; i>=0;i--)
					{
						String rsc = cfgGrp.getEnumAttribute(enumR, i, "name");
						String[] nm = rsc.split("[@]");		// resource to radical
						if(!nm[1].equals(resName) 
                                                && typeSet.contains(nm[0]))
						{
                        // 再帰的に深度を調査
                                                    int d = getDependDepth(depth, nm[1], nm[0], null);
                                                    currDepth = Math.max(currDepth, d);
						}
					}
					cfgGrp.closeEnum(enumR);
				}
				// The caller gets the type set; recursive calls pass null, and the set is
				// discarded.
				if(depObj != null) depObj[0] = typeSet;		// optional
				else typeSet.clear();
			}
			else
			{
				TreeMap depMap = null;
				// The name-to-type map is built only for the top call that asked for it; recursion
				// still runs for depth.
				if(depObj != null) depMap = new TreeMap();		// optional
				for(int i=depCnt-1; i>=0;i--)
				{
					String depName = cfgRes.getEnumAttribute(depEnum, i, "name");
					if(depName != null && depName.length() != 0)
					{
						// resType is reused to hold the dependency's own type from the cluster.
						resType = cfgClus.getTypeFromResource(depName);
						if(depMap != null) depMap.put(depName, resType);
                        // 再帰的に深度を調査
                                                int d = getDependDepth(depth, depName, resType, null);
                                                currDepth = Math.max(currDepth, d);
					}
				}
				if(depObj != null) depObj[0] = depMap;
			}
			cfgRes.closeEnum(depEnum);
			return currDepth;
		}

	}

	/**
	 * Maps a resource type to its display comment from the cluster plug-in enumeration. A type
	 * with no entry gives null, so addRow drops its dependency rows and containsType keeps it out
	 * of the dependtype set.
	 */
	private class TypeToComment
	{
		TreeMap commentMap = null;
		CalnotiaCfgClus cfgClus = null;

		public TypeToComment(CalnotiaCfgClus clus)
		{
			cfgClus = clus;
			reNew();
		}
		public String getComment(String type)
		{
			return (String)commentMap.get(type);
		}
		/**
		 * The old map is cleared before the reload, so no entry survives from the previous load.
		 */
		public void reNew()
		{
			preDispose();
			commentMap = cfgClus.openEnumPlugIn("resource");
		}
		public void preDispose()
		{
			if(commentMap != null)
			{
				commentMap.clear();
				commentMap = null;
			}
		}
		public boolean containsType(String type)
		{
			return commentMap.containsKey(type);
		}
	}

}
