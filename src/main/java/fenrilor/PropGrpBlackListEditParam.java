/*
 * Swing panel for editing a group's exclusion settings in two tables: monitor resource types on
 * top and individually named monitor resources below. The constructor stores its context, builds
 * the layout in jbInit, then init localizes the widgets, loads the type list and fills the
 * numbered resource table from the passed map. Button clicks reach actionPerformed, which hands
 * each one to a handler that opens a dialog or edits the table data. Outside wizard mode every
 * change enables the caller's apply button, and callers read the results through
 * getSelectedMonType and getBlackListMap.
 */
package fenrilor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaUtil;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

 final class PropGrpBlackListEditParam extends JPanel implements ActionListener {

	 private static final long serialVersionUID = 526117440621654880L;

	 //ウィザードかどうか
	 private boolean wizard = true;

	 //applyButton
	 private JButton applyBtn = null;

	 /**
	  * Source of the cluster configuration, localized strings, owner dialogs, dialog display, the
	  * OS check and the canCreate limit test used throughout this panel.
	  */
	 private CalnotiaHead clpHead = null;
	 private BorderLayout borderLayout1 = new BorderLayout();
	 private JPanel centerPanel = new JPanel();
	 private JLabel monLabel = new JLabel();
	 private JLabel monTypeLabel = new JLabel();
	 private Border centerBorder;
	 private JScrollPane jScrollPane1 = new JScrollPane();
	 private JTable monTypeTable = new JTable();
	 private JPanel monPanel = new JPanel();
	 private JScrollPane jScrollPane2 = new JScrollPane();
	 private JPanel monTypePanel = new JPanel();
	 private GridLayout centerLayout = new GridLayout();
	 private JButton monTypeAddButton = new JButton();
	 private JButton monTypeRemoveButton = new JButton();
	 private JButton monAddButton = new JButton();
	 private JButton monRemoveButton = new JButton();
	 private JButton monEditButton = new JButton();

	 private PropBlackListMonitorType dlgBlackListMonType;
	 /**
	  * Backs the type table. The key is the type name and the value is its display comment, kept
	  * sorted by key. MonitorResourceTypeTableModel reads this map directly, so row i is the i-th
	  * key and any change must be followed by fireTableDataChanged.
	  */
	 private SortedMap<String, String> monTypeTableData = new TreeMap<String, String>();

	 private Dialog owner = null;

	 private String grpName = "";
	 
	 /**
	  * Column 0 holds the row number and column 1 the monitor resource name.
	  */
	 private String[] colName2 = {"NO","monitor"};
	 
	 public HashMap<String,String> blackListMap =new HashMap<String,String>();

	 private static final String limGroupNumPath = "group/autonomic/functype/blacklist/grpnum";
	 /**
	  * Maximum number of resource rows. It stays 32 unless the policy property at limGroupNumPath
	  * holds a value.
	  */
	 private int limGroupNum = 32;
	 
	 /**
	  * Cells cannot be edited in place, so names change only through the Edit dialog.
	  */
	 private DefaultTableModel blackListMonModel = new DefaultTableModel(colName2,0) {
	        @Override public boolean isCellEditable(int row, int column) {
	        	return false;
	        }
	    };
	   
	 private JTable monTable = new JTable(blackListMonModel);

	 /**
	  * Comma-separated type list that replaces the group's configured target while the wizard is
	  * running and the flag is set.
	  */
	 private final String wizTempMonType;

	 private final Map<String, Boolean> wizMonTypeOperateFlag;

     /**
      * Starting rows for the resource table, keyed by row number.
      */
     private TreeMap<Integer,String> tmpMap = null;
 
	 /**
	  * Create the panel
	  */
	 public PropGrpBlackListEditParam(CalnotiaHead head, boolean wiz, String grpName, JButton applyBtn,TreeMap<Integer,String> tmpMap,String wizTempMonType,Map<String, Boolean> wizMonTypeOperateFlag) {
		 clpHead = head;
		 wizard = wiz;

		 this.grpName = grpName;

		 this.applyBtn = applyBtn;
		 
		 this.tmpMap = tmpMap;

		 this.wizTempMonType = wizTempMonType;

		 this.wizMonTypeOperateFlag = wizMonTypeOperateFlag;

		 // A failure here is only printed, so the panel can end up partly built.
		 try {
			 jbInit();
			 init();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 // The configured limit is read only after jbInit and init have run, so while
		 // initBlackListModel runs inside init the field still holds 32. A non-numeric value
		 // throws NumberFormatException out of the constructor, because this is outside the try.
		 String limGrpNum = clpHead.getCfgCluster().getPolicyProperty(limGroupNumPath);
     	if(!CalnotiaUtil.isEmpty(limGrpNum)){
     		limGroupNum = Integer.parseInt(limGrpNum);
     	}

	 }

	 /**
	  * Component initialization
	  * 
	  * @throws Exception
	  */
	 private void jbInit() throws Exception {
		 centerBorder = BorderFactory.createEmptyBorder(0, 15, 5, 10);
		 setLayout(borderLayout1);
		 monTypeLabel.setText("Exclude monitor resources type");
		 monTypeLabel.setLabelFor(monTypeTable);
		 centerPanel.setLayout(centerLayout);
		 centerPanel.setBorder(centerBorder);
		 monTypeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 monLabel.setText("Exclude monitor resources");
		 monLabel.setLabelFor(monTable);
		 monTypeAddButton.setText("Add");
		 monTypeAddButton.addActionListener(this);
		 monTypeRemoveButton.setText("Remove");
		 monTypeRemoveButton.addActionListener(this);
		 monAddButton.setText("Add");
		 monAddButton.addActionListener(this);
		 monRemoveButton.setText("Remove");
		 monRemoveButton.addActionListener(this);
		 monEditButton.setText("Edit");
		 monEditButton.addActionListener(this);
		 // One column and two rows place the type panel above the resource panel, each taking half
		 // the height.
		 centerLayout.setColumns(1);
		 centerLayout.setRows(2);
		 monTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		 JPanel button1Panel = new JPanel();
		 GridLayout button1Layout = new GridLayout();
		 JPanel north1Panel = new JPanel();
		 // north1Panel keeps JPanel's default FlowLayout, which ignores the constraint, so the
		 // button grid keeps its preferred size at the top of the east side.
		 north1Panel.add(button1Panel,BorderLayout.NORTH);

		 button1Layout.setColumns(1);
		 button1Layout.setRows(2);
		 button1Layout.setVgap(5);
		 button1Panel.setLayout(button1Layout);
		 button1Panel.setMinimumSize(new Dimension(100, 51));
		 button1Panel.add(monTypeAddButton);
		 button1Panel.add(monTypeRemoveButton);

		 JPanel button2Panel = new JPanel();
		 GridLayout button2Layout = new GridLayout();
		 JPanel north2Panel = new JPanel();
		 north2Panel.add(button2Panel,BorderLayout.NORTH);

		 button2Layout.setColumns(1);
		 button2Layout.setRows(3);
		 button2Layout.setVgap(5);
		 button2Panel.setLayout(button2Layout);
		 button2Panel.setMinimumSize(new Dimension(100, 60));
		 button2Panel.add(monAddButton);
		 button2Panel.add(monRemoveButton);
		 button2Panel.add(monEditButton);

		 monTypePanel.setLayout(new BorderLayout());
		 monTypePanel.add(monTypeLabel, BorderLayout.NORTH);
		 monTypePanel.add(jScrollPane1, BorderLayout.CENTER);
		 monTypePanel.add(north1Panel, BorderLayout.EAST);
		 jScrollPane1.getViewport().add(monTypeTable, null);

		 monPanel.setLayout(new BorderLayout());
		 monLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		 monPanel.add(monLabel, BorderLayout.NORTH);
		 monPanel.add(jScrollPane2, BorderLayout.CENTER);
		 monPanel.add(north2Panel, BorderLayout.EAST);
		 jScrollPane2.getViewport().add(monTable, null);

		 centerPanel.add(monTypePanel, null);
		 centerPanel.add(monPanel, null);
		 add(centerPanel);

		 // Viewport widths are only meaningful once the panel is shown. The name column fills
		 // whatever width the number column leaves, and outside Windows it is 10 pixels narrower.
		 // For example, a 400-pixel viewport with a 75-pixel number column gives 325, or 315
		 // outside Windows.
		 addComponentListener(new ComponentAdapter() {
			 @Override
			public void componentShown(ComponentEvent e) {
				 int w1 = jScrollPane1.getViewport().getWidth();
				 int w2 = jScrollPane2.getViewport().getWidth() - monTable.getColumnModel().getColumn(0).getWidth();
				 monTypeTable.getColumnModel().getColumn(0).setPreferredWidth(clpHead.isWindowsOS() ? w1 : w1 - 10);
				 monTable.getColumnModel().getColumn(1).setPreferredWidth(clpHead.isWindowsOS() ? w2 : w2 - 10);

				 monTypeAddButton.requestFocus();
			 }
		 });
	 }

	 /**
	  * 初期化
	  */
	 private void init() {
		 // The getCfgCluster result on the next line is discarded.
		 ResourceBundle rb = clpHead.getI18N();
		 clpHead.getCfgCluster();

		 CalnotiaI18N.setBundle(monTypeLabel, rb, getClass().toString(), "monTypeLabel");
		 CalnotiaI18N.setBundle(monLabel, rb, getClass().toString(), "monLabel");
		 CalnotiaI18N.setBundle(monTypeAddButton, rb, getClass().toString(), "monTypeAddButton");
		 CalnotiaI18N.setBundle(monTypeRemoveButton, rb, getClass().toString(), "monTypeRemoveButton");
		 CalnotiaI18N.setBundle(monAddButton, rb, getClass().toString(), "monAddButton");
		 CalnotiaI18N.setBundle(monRemoveButton, rb, getClass().toString(), "monRemoveButton");
		 CalnotiaI18N.setBundle(monEditButton, rb, getClass().toString(), "monEditButton");

		 CalnotiaI18N.setBundle(monTypeTable, rb, getClass().toString(), "monTypeTable");

		 CalnotiaI18N.setBundle(monTable, rb, getClass().toString(), "monTable");

		 monTypeTable.getTableHeader().setReorderingAllowed(false);
		 monTypeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		 monTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		 // The type data is filled before the model is attached, because the model reads
		 // monTypeTableData whenever the table asks for rows.
		 setMonTypeData();
		
		initBlackListModel(this.tmpMap);

		 // The single column header comes from the resource bundle.
		 MonitorResourceTypeTableModel monTypeTableModel = new MonitorResourceTypeTableModel(CalnotiaI18N.getLabel(rb,getClass().toString(), "monTypeTableColumn"));
		 monTypeTable.setModel(monTypeTableModel);

		 if (monTypeTable.getRowCount() > 0)
			 monTypeTable.getSelectionModel().setSelectionInterval(0, 0);
	 }


	 /**
	  * 選択モニタータイプデータの作成
	  */
	 private void setMonTypeData() {
		 monTypeTableData.clear();
		 String target = null;

		 // During the wizard, the temporary list is used only when the "OperateFlag" entry exists.
		 // Otherwise the group's saved target property is read.
		 if (wizard && wizMonTypeOperateFlag.get("OperateFlag") != null) {
			 target = wizTempMonType;
		 } else {
			 CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),grpName);
			 target = grp.getProperty("autonomic/functype/blacklist/target");
		 }

		 // A missing or blank target leaves the type table empty.
		 if (target == null) return;

		 target = target.trim();
		 if (target.length() <= 0) return;

		 CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

		 // Builds a map from each monitor plugin type to its comment. Every open call is paired
		 // with the close call below.
		 TreeMap treeMap = ctClus.openEnumPlugIn("monitor");

		 Map<String, String> typeComment = new HashMap<String, String>();
		 int l = treeMap.size();
		 for (int i=0; i<l; i++) {
			 String[] tmpRes =ctClus.getEnumPlugIn(treeMap,i);

			 typeComment.put(tmpRes[0].trim(), tmpRes[1].trim());
		 }
		 ctClus.closeEnumPlugIn(treeMap);

		 // Each comma-separated token becomes a key, so a repeated type collapses into one row.
		 // When no comment is found, the type name itself is shown; for example, "disk,ip" gives
		 // the rows disk and ip.
		 String[] monTypeArray = target.split(",");
		 for ( String monType : monTypeArray) {
			 String comment = typeComment.get(monType);

			 monTypeTableData.put(monType.trim(), comment == null ? monType.trim() : comment);
		 }

	 }

	/**
	 * Empties the resource table without changing the Add button or the apply button.
	 */
	public void clean(){
		WinTable.removeRowAll(this.blackListMonModel);
	 }

    /**
     *ブラックリストモデルを初期化する
     */
     protected void initBlackListModel(TreeMap<Integer,String> tmpMap){
     	
     	// A null map leaves the table empty and the Add button enabled.
     	if(tmpMap != null){
     		Iterator<Integer> it = tmpMap.keySet().iterator();
    	 	String[] rowData =new String[2];
         	while(it.hasNext()){
         		// Keys arrive in ascending order, and each key becomes the number column. Its name
         		// is fetched by parsing the text back into an Integer.
         		rowData[0] = it.next().toString();
         		rowData[1] = tmpMap.get(Integer.parseInt(rowData[0]));
         		WinTable.addRow(this.blackListMonModel,rowData,0,0);
         	}
         	if (this.blackListMonModel.getRowCount() > 0) {
         		this.monTable.setRowSelectionInterval(0,0);
         	}
         	// With the default limit of 32, a 32nd row disables Add.
         	if(this.blackListMonModel.getRowCount() >= this.limGroupNum){
    			this.monAddButton.setEnabled(false);
    		}

         }
     	
     }

	 /**
	  * Opens the type picker seeded with the current data and merges what it returns. A null
	  * result changes nothing.
	  */
	 void monTypeAddButton_actionPerformed(ActionEvent e) {
		 owner = clpHead.getOwnerDialog(this);
		 dlgBlackListMonType = new PropBlackListMonitorType(owner, clpHead, monTypeTableData);
		 clpHead.showDialog(owner, dlgBlackListMonType);
		 Map<String, String> selectedMonitorType = dlgBlackListMonType.getSelectedMonitorType();

		 if (selectedMonitorType != null) {
			 for (Map.Entry<String, String> entry : selectedMonitorType.entrySet()) {
				 monTypeTableData.put(entry.getKey(), entry.getValue());
			 }

			 AbstractTableModel tableModel = (AbstractTableModel)monTypeTable.getModel();
			 tableModel.fireTableDataChanged();
			 if (monTypeTable.getRowCount() > 0) {
				 monTypeTable.getSelectionModel().setSelectionInterval(0, 0);
			 }

			 if (!wizard) {
				 applyBtn.setEnabled(true);
			 }
		 }
	 }

	 void monTypeRemoveButton_actionPerformed(ActionEvent e) {
		 int[] rows = monTypeTable.getSelectedRows();

		 if ((null != rows && rows.length > 0)) {
			 // A snapshot taken in sorted key order matches the table's row indices and stays
			 // valid while entries are removed. With single selection, only one row is removed.
			 String[] keys = monTypeTableData.keySet().toArray(new String[0]);
			 for (int i : rows) {
				 monTypeTableData.remove(keys[i]);
			 }

			 AbstractTableModel tableModel = (AbstractTableModel)monTypeTable.getModel();
			 tableModel.fireTableDataChanged();
			 if (monTypeTable.getRowCount() > 0) {
				 monTypeTable.getSelectionModel().setSelectionInterval(0, 0);
			 }

			 if (!wizard) {
				 applyBtn.setEnabled(true);
			 }
		 }
	 }

	 /**
	  * Returns the live map rather than a copy. Changes made by a caller show in the table only
	  * after the table is refreshed.
	  */
	 SortedMap<String, String> getSelectedMonType() {
		 return monTypeTableData;
	 }

	 /**
	  * A new row is numbered one past the current count. An empty or null name from the dialog
	  * aborts the handler before anything is added. After an add, the first row is selected and
	  * canCreate decides whether Add stays enabled.
	  */
	 void monAddButton_actionPerformed(ActionEvent e) {
		 TabBlackListMonitor dlgBlackListMon = null;
		 owner = clpHead.getOwnerDialog(this);
		 dlgBlackListMon = new TabBlackListMonitor(owner, clpHead,null);
		 clpHead.showDialog(owner, dlgBlackListMon);
		 if (dlgBlackListMon.isOK) {
	        	String[] row = {null,null};
	        	row[0] = String.valueOf(this.blackListMonModel.getRowCount() + 1);
	        	row[1] = dlgBlackListMon.getMonitorName();
	        	if(null == row[1] || row[1].equals("")){
	        		return;
	        	}
	        	WinTable.addRow(this.blackListMonModel,row,0,0);
	        	if(!this.wizard){
	        		this.applyBtn.setEnabled(true);
	        	}
	        	if (this.monTable.getRowCount() > 0) {
	        		this.monTable.setRowSelectionInterval(0,0);
	        	}
	        	if(!clpHead.canCreate(this.limGroupNum, this.blackListMonModel.getRowCount())){
	        		this.monAddButton.setEnabled(false);
	        	}
		 }
	 }

	 /**
	  * Removes the selected row and renumbers the rows that follow it. For example, removing the
	  * second of rows 1, 2 and 3 turns the old 3 into 2. Renumbered cells hold Integer values
	  * while added cells hold Strings, and getBlackListMap reads both through toString.
	  */
	 void monRemoveButton_actionPerformed(ActionEvent e) {
		 if(this.blackListMonModel.getRowCount() == 0){
	    		return ;
	    	}
	        int rowNo = 0;
	        rowNo = this.monTable.getSelectionModel().getMinSelectionIndex();
	        if (rowNo < 0) return;

	        this.blackListMonModel.removeRow(rowNo);
	        // 削除行以降の番号を振り直す
	        for(int i=rowNo;i<this.monTable.getRowCount();i++){
	        	this.blackListMonModel.setValueAt(i+1, i, 0);
	        }
	        
	        // The selection stays at the same index, or moves up one row when the last row was
	        // removed.
	        if (monTable.getRowCount() > 0) {
	        	if(rowNo >= monTable.getRowCount()){
	        		rowNo--;
	        	}
	        	this.monTable.setRowSelectionInterval(rowNo,rowNo);
	        }
	        
	        if (!wizard) {
				 this.applyBtn.setEnabled(true);
			 }
	        
	        // Removing a row can bring the count back under the limit, so Add is re-enabled here.
	        if(clpHead.canCreate(this.limGroupNum, this.blackListMonModel.getRowCount())){
	        	this.monAddButton.setEnabled(true);
	        }
	 }
	 
	 /**
	  * Replaces only the name of the selected row. Its number stays the same.
	  */
	 void monEditButton_actionPerformed(ActionEvent e) {
		 if(this.blackListMonModel.getRowCount() == 0){
	    		return ;
	    	}
	        int rowNo = 0;
	        rowNo = this.monTable.getSelectionModel().getMinSelectionIndex();
	        if (rowNo < 0) return;
	        String monName = this.blackListMonModel.getValueAt(rowNo, 1).toString();
			 TabBlackListMonitor dlgBlackListMon = null;
			 owner = clpHead.getOwnerDialog(this);
			 dlgBlackListMon = new TabBlackListMonitor(owner, clpHead,monName);
			 clpHead.showDialog(owner, dlgBlackListMon);
			 if (dlgBlackListMon.isOK) {
		        	String[] row = {null,null};
		        	row[0] = String.valueOf(this.blackListMonModel.getRowCount() + 1);
		        	row[1] = dlgBlackListMon.getMonitorName();
		        	this.blackListMonModel.setValueAt(dlgBlackListMon.getMonitorName(), rowNo, 1);
		        	if(!this.wizard){
		        		this.applyBtn.setEnabled(true);
		        	}
			 }
	 }
	 
	 
	 /**
	  * ActionListener
	  */
	 public void actionPerformed(ActionEvent e) {
		 Object eventSource = e.getSource();
		 //モニタータイプの追加ボタン
		 if (eventSource == monTypeAddButton) {
			 monTypeAddButton_actionPerformed(e);
		 }
		 //モニタータイプの削除ボタン
		 else if (eventSource == monTypeRemoveButton) {
			 monTypeRemoveButton_actionPerformed(e);
		 }
		 //MonitorResourcesの追加ボタン
		 else if (eventSource == monAddButton) {
			 monAddButton_actionPerformed(e);
		 }
		 //MonitorResourcesの編集ボタン
		 else if (eventSource == monEditButton) {
			 monEditButton_actionPerformed(e);
		 }
		 //MonitorResourcesの削除ボタン
		 else if (eventSource == monRemoveButton) {
			 monRemoveButton_actionPerformed(e);
		 }
	 }
	 
	 /**
	  * Builds a fresh map from each row's number to its name. A number appearing on two rows keeps
	  * only the later row's name.
	  */
	 public TreeMap<Integer,String> getBlackListMap(){
		 
		 int rowCount = this.blackListMonModel.getRowCount();
		 TreeMap<Integer,String> tmpHashMap = new TreeMap<Integer,String>();
		 String key;
		 String value;
		 for(int index=0;index < rowCount;index++){
			 key = this.blackListMonModel.getValueAt(index, 0).toString();
			 value = this.blackListMonModel.getValueAt(index, 1).toString();
			 tmpHashMap.put(Integer.parseInt(key),value);
		 }
		 
		 return tmpHashMap;
		 
	 }

	 /**
	  * MonitorResourceTypeの一覧を表示するテーブルに設定するモデルクラス
	  */
	 private class MonitorResourceTypeTableModel extends DefaultTableModel {
		 private final String columnName;

		 private MonitorResourceTypeTableModel(String columnName) {
			 super();
			 this.columnName = columnName;
		 }

		 @Override
		public int getColumnCount() {
			 return 1;
		 }

		 @Override
		public boolean isCellEditable(int row, int column) {
			 return false;
		 }

		 @Override
		public Class<?> getColumnClass(int columnIndex) {
			 return String.class;
		 }

		 @Override
		public String getColumnName(int column) {
			 return columnName;
		 }

		 @Override
		public int getRowCount() {
			 return PropGrpBlackListEditParam.this.monTypeTableData.size();
		 }

		 @Override
		public Object getValueAt(int row, int column) {
			 String[] keys = PropGrpBlackListEditParam.this.monTypeTableData.keySet().toArray(new String[0]);
			 return PropGrpBlackListEditParam.this.monTypeTableData.get(keys[row]);
		 }
	 }
}
