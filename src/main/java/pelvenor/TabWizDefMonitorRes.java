/*
 * Shows the monitor resources in the cluster configuration as a read-only table of resource name
 * and display type, and lets the user add one, remove the selected one, or open its properties.
 * The wizard calls openCB, which on the first call keeps the apply button and the CalnotiaHead and
 * then fills the table from the configuration. The button handlers use that head for dialogs and
 * configuration edits, so openCB must run before any button is pressed. Each handler shows a wait
 * cursor on a helper thread while it builds its dialog, stops it, and only then shows the dialog.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.PropMonitorResName;
import calnotia.WinTable;
import calnotia.WinWaitCursor;
import calnotia.WizAddMonitorRes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * Wizard pane that lists the monitor resources of the cluster configuration with Add, Remove and
 * Property buttons, driven through the CalnotiaPlugIF callbacks.
 */
public class TabWizDefMonitorRes extends JPanel implements CalnotiaPlugIF {
   private BorderLayout borderLayout1 = new BorderLayout();
   private JPanel jPanel1 = new JPanel();
   private GridLayout gridLayout1 = new GridLayout();
   private JPanel jPanel2 = new JPanel();
   private BorderLayout borderLayout2 = new BorderLayout();
   private JLabel jLabel1 = new JLabel();
   private JLabel jLabel2 = new JLabel();
   private Border border1;
   private JPanel jPanel3 = new JPanel();
   private JPanel jPanel4 = new JPanel();
   private BorderLayout borderLayout3 = new BorderLayout();
   private JLabel jLabelDefiniLst = new JLabel();
   private BorderLayout borderLayout4 = new BorderLayout();
   private JPanel jPanel5 = new JPanel();
   private BorderLayout borderLayout5 = new BorderLayout();
   private JPanel jPanel6 = new JPanel();
   private GridLayout gridLayout2 = new GridLayout();
   private JButton jButtonAdd = new JButton();
   private JButton jButtonRemove = new JButton();
   private JScrollPane jScrollPane1 = new JScrollPane();
   private Border border2;
   private Border border3;
   /**
    * Column headers of the table: index 0 holds the resource name and index 1 the display type,
    * and the handlers below read the name back from column 0.
    */
   private String[] colName =  {"Name", "Type"};
   /**
    * Rows are only changed through WinTable calls and the handlers, never by editing cells in the
    * table.
    */
   private DefaultTableModel jDTaM1
            = new DefaultTableModel(colName, 0) {
                  //セルは編集不可
                  public boolean  isCellEditable(int row, int column){
                      return false;
                  }
            };
   private JTable jTable1 = new JTable(jDTaM1);
   private JButton jButtonProperty = new JButton();

   /**
    * Set by the first openCB call; init and every button handler dereference it.
    */
   private CalnotiaHead clpHead = null;
   /**
    * Stays null until the first openCB call, so a null value is how openCB tells its first call
    * from later ones.
    */
   private JButton applyBtn = null;


   /**
    * If building the layout throws, the stack trace is printed and the panel keeps whatever was
    * built up to that point.
    */
   public TabWizDefMonitorRes() {
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private void jbInit() throws Exception {
      this.border1 = BorderFactory.createEmptyBorder(5,10,5,10);
      this.border2 = BorderFactory.createEmptyBorder(0,0,5,0);
      this.border3 = BorderFactory.createEmptyBorder(0,15,0,15);
      this.setLayout(borderLayout1);
      jPanel1.setLayout(gridLayout1);
      gridLayout1.setColumns(1);
      jPanel2.setLayout(borderLayout2);
      jLabel1.setPreferredSize(new Dimension(128, 17));
      jPanel2.setBorder(border1);
      jPanel3.setLayout(borderLayout3);
      jLabelDefiniLst.setDisplayedMnemonic('L');
      jLabelDefiniLst.setText("Monitor Resource Definition List");
      jLabelDefiniLst.setLabelFor(jTable1);
      jPanel4.setLayout(borderLayout4);
      jPanel5.setLayout(borderLayout5);
      // Add, Remove and Property are stacked in one column of three rows with 5 pixels between
      // them, anchored at the top of the east side beside the table.
      jPanel6.setLayout(gridLayout2);
      gridLayout2.setColumns(1);
      gridLayout2.setRows(3);
      gridLayout2.setVgap(5);
      jButtonAdd.setMnemonic('D');
      jButtonAdd.setText("Add");
      jButtonAdd.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            jButtonAdd_actionPerformed(e);
         }
      });
      jButtonRemove.setMnemonic('R');
      jButtonRemove.setText("Remove");
      jButtonRemove.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            jButtonRemove_actionPerformed(e);
         }
      });
      jPanel3.setBorder(border1);
      jPanel4.setBorder(border2);
      jPanel6.setBorder(border3);
      jButtonProperty.setMnemonic('P');
      jButtonProperty.setText("Property");
      jButtonProperty.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            jButtonProperty_actionPerformed(e);
         }
      });
      jPanel1.add(jPanel2, null);
      jPanel2.add(jLabel1, BorderLayout.WEST);
      jPanel2.add(jLabel2, BorderLayout.CENTER);
      add(jPanel3, BorderLayout.CENTER);
      jPanel3.add(jLabelDefiniLst, BorderLayout.NORTH);
      jPanel3.add(jPanel5, BorderLayout.EAST);
      jPanel5.add(jPanel6, BorderLayout.NORTH);
      jPanel6.add(jButtonAdd, null);
      jPanel6.add(jButtonRemove, null);
      jPanel6.add(jButtonProperty, null);
      jPanel3.add(jScrollPane1, BorderLayout.CENTER);
      jScrollPane1.getViewport().add(jTable1, null);

   }


   /**
    * Localises the buttons, label and table through the head's resource bundle, keyed by this
    * class name. It then appends one row per monitor resource, for each monitor type listed under
    * "monitor/types". It adds to the model without clearing it, so callers must empty the table
    * first on any call after the first.
    */
   private void init() {
      ResourceBundle rb = clpHead.getI18N();
      CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
      CalnotiaI18N.setBundle(jButtonProperty, rb, getClass().toString(), "jButtonProperty");
      CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
      CalnotiaI18N.setBundle(jLabelDefiniLst, rb, getClass().toString(), "jLabelDefiniLst");
      CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");

      CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
      String monPath = "monitor/";
      // Each enumeration opened here is closed with closeEnum once its rows are read: per type
      // inside the loop, and the type list after it.
      ArrayList enmT = cfgClus.openEnum(monPath + "types");
      //type
      for (int i = enmT.size() - 1; i >= 0; i--) {
         String typ = cfgClus.getEnumAttribute(enmT, i, "name");

         //プラグイン定義から表示用のタイプ名を取得
         TreeMap treeMap = cfgClus.openEnumPlugIn("monitor");
         String monitType = null;
         // The plugin map is searched for an entry whose first element equals the configured type
         // name, and its second element becomes the text in the Type column. If the map is null,
         // the raw type name is shown. If the map exists but has no match, monitType stays null
         // and the Type cell is left empty.
         if( treeMap != null ) {
           for(int k=0; k < treeMap.size(); k++) {
               String tmpRes[] = cfgClus.getEnumPlugIn(treeMap, k);
               if( typ.equals(tmpRes[0]) ) {
                  monitType = tmpRes[1];
                  break;
               }
           }
         } else {
            monitType = typ;
         }


         // The resources of one type are listed under "monitor/" plus the type name, for example
         // "monitor/" + typ.
         ArrayList enmN = cfgClus.openEnum(monPath + typ);
         //resource name
         for (int j = enmN.size() - 1; j >= 0; j--) {
            String[] row = {null, null};
            row[0] = cfgClus.getEnumAttribute(enmN, j, "name");
            row[1] = monitType;
            WinTable.addRow(jDTaM1, row, 0);
         }
         cfgClus.closeEnum(enmN);
      }


      cfgClus.closeEnum(enmT);
      // Single selection matches the handlers, which act only on the lowest selected index.
      jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION); //単一行選択
   }


   //------------------------------------------------------------------------------
   //表示される時の処理
   //引数：applyボタン
   public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
      // The first call stores the button and head before init runs, because init reads the head.
      if( applyBtn == null ) { //初回
         applyBtn = btn;
         clpHead = head;

         init();
      } //else 初回以外
      else {
         // Later calls clear the old rows first, because init only appends and would otherwise
         // duplicate every row.
         WinTable.removeRowAll(jDTaM1);
         init();
      }

      // checkInputData returns true, so the apply button is enabled after each open.
      applyBtn.setEnabled(checkInputData());
      jButtonAdd.requestFocusInWindow();
   }

   //------------------------------------------------------------------------------
   //false:ペイン遷移停止／true:ペイン遷移継続
   public boolean applyBeforeCB() {
      return true;
   }

   //------------------------------------------------------------------------------
   public void applyCB() {
   }

   //------------------------------------------------------------------------------
   public boolean closeCB() {
      return true;
   }

   public String[] getTarget() {
      return null;
   }

   //------------------------------------------------------------------------------
   //追加
   void jButtonAdd_actionPerformed(ActionEvent e) {
      clpHead.LOG(4, "ent");

      // The wait cursor runs on its own thread. The finally block interrupts and joins it, so it
      // stops even on the early return or if building the dialog throws.
      WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
      winCur.start();

      WizAddMonitorRes dlg = null;
      try {
         //ダイアログ作成可否チェック
         if( !clpHead.canCreate(5, null, this) ) {
            return;
         }

         dlg = new WizAddMonitorRes(clpHead.getOwnerDialog(this), clpHead);
      } finally {
         winCur.interrupt();
         try {
            winCur.join();
         } catch(InterruptedException ie) {
         }
         winCur = null;
      }

      // The dialog is shown only after the wait cursor has stopped.
      clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

		// getTarget supplies the new row as {name, display type}, in the same layout as the rows
		// built by init.
		if( dlg.isOK() ) { //add
            String row[] = {null, null};
            row = dlg.getTarget();
            clpHead.LOG(8, "monitor resource added. name:" + row[0]);
			// The row is inserted in ascending order by column 1, the display type column.
			WinTable.addRow(jDTaM1, row, 0/*0:ascending*/, 1/*sorted col index*/);

			applyBtn.setEnabled( checkInputData() );

			// When the table had been empty, the new row is selected so that Remove and Property
			// have a target without a click.
			if( jDTaM1.getRowCount() == 1 ) { //初回
				jTable1.setRowSelectionInterval(0,0);
			}
      }

      dlg = null;
   }

   //------------------------------------------------------------------------------
   //削除
   void jButtonRemove_actionPerformed(ActionEvent e) {
      clpHead.LOG(4, "ent");

      // A negative index means no row is selected, and then nothing happens.
      int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
      if( rowNo < 0 ) {
         return;
      }

      WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
      winCur.start();

      JDialog dlg = null;
      try {
         String name[] = {(String)jDTaM1.getValueAt(rowNo, 0)};
         // The type is looked up in the configuration by name, because column 1 of the table holds
         // the display name from the plugin map rather than the configured type.
         String type = clpHead.getCfgCluster().getTypeFromMonitor(name[0]);

         CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
         // Any nonzero answer from the confirmation cancels the removal before anything is
         // deleted. The finally block still stops the cursor.
         int ret = clpHead.jMenuEditRemove_ConfirmDelete(6, name, type, null/*JDialog*/, this);
         if( ret != 0 ) {
            return;
         }
         // References to the monitor in multi-target objects are deleted first, and then the
         // monitor definition itself under its type.
         CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, name[0]);
         cfgClus.deleteMonitor(name[0], type);
      } finally {
         winCur.interrupt();
         try {
            winCur.join();
         } catch(InterruptedException ie) {
         }
         winCur = null;
      }

      clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
	  dlg = null;

      //table更新
      setTable();

	  //表示中のTable更新
	  if( jDTaM1.getRowCount() < rowNo ) { //末尾の選択かつ前データがある場合
		jTable1.setRowSelectionInterval(jDTaM1.getRowCount(), 0);
	  }

	  // The table is rebuilt from the configuration by setTable, so the old index is clamped to
	  // the new row count. Example: with 3 rows and row 2 removed, 2 rows remain, rowNo 2 >= 2
	  // becomes 1, and the new last row is selected. When the last remaining row is removed, the
	  // count is 0 and nothing is selected.
	  if( jDTaM1.getRowCount() > 0 ) {
		if( rowNo >= jDTaM1.getRowCount() ) {
			rowNo--;
		}
		jTable1.setRowSelectionInterval(rowNo, rowNo);
	  }

      applyBtn.setEnabled( checkInputData() );
   }

   //------------------------------------------------------------------------------
   //プロパティ
   void jButtonProperty_actionPerformed(ActionEvent e) {
      clpHead.LOG(4, "ent");

      // Properties open for the resource named in column 0 of the selected row. With no selection,
      // the handler returns without showing the wait cursor.
      int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
      if( rowNo < 0 ) {
         return;
      }

      WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
      winCur.start();

      JDialog dlg = null;
      try {
         dlg = new PropMonitorResName( clpHead.getOwnerDialog(this), clpHead, (String)jDTaM1.getValueAt(rowNo, 0) );
      } finally {
         winCur.interrupt();
         try {
            winCur.join();
         } catch(InterruptedException ie) {
         }
         winCur = null;
      }

      clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
	    dlg = null;
   }

   //------------------------------------------------------------------------------
   private boolean checkInputData() {
      // Decides whether the apply button is enabled; as written it always allows it.
      return true;
   }


   //------------------------------------------------------------------------------
   //table更新
   private void setTable() {
      // Rebuilds the rows the same way init does, but clears the model first and does not touch
      // localisation or the selection mode.
      WinTable.removeRowAll(jDTaM1);

      CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
      String monPath = "monitor/";
      ArrayList enmT = cfgClus.openEnum(monPath + "types");
      //type
      for (int i = enmT.size() - 1; i >= 0; i--) {
         String typ = cfgClus.getEnumAttribute(enmT, i, "name");

         ArrayList enmN = cfgClus.openEnum(monPath + typ);

         //プラグイン定義から表示用のタイプ名を取得
         TreeMap treeMap = cfgClus.openEnumPlugIn("monitor");
         String monitType = null;
         // The display type is resolved as in init: a plugin entry whose first element matches the
         // type supplies the name, a null map falls back to the raw type, and no match leaves the
         // Type cell empty.
         if( treeMap != null ) {
           for(int k=0; k < treeMap.size(); k++) {
               String tmpRes[] = cfgClus.getEnumPlugIn(treeMap, k);
               if( typ.equals(tmpRes[0]) ) {
                  monitType = tmpRes[1];
                  break;
               }
           }
         } else {
            monitType = typ;
         }
         //resource name
         for (int j = enmN.size() - 1; j >= 0; j--) {
            String[] row = {null, null};
            row[0] = cfgClus.getEnumAttribute(enmN, j, "name");
            row[1] = monitType;
            WinTable.addRow(jDTaM1, row, 0);
         }
         cfgClus.closeEnum(enmN);
      }
      cfgClus.closeEnum(enmT);
   }


}
