/*
 * Shows a two-column table of server group definitions (name and servers) read from the cluster
 * configuration, and lets the user add, remove, rename and inspect them. openCB must run first: it
 * stores the CalnotiaHead that init, setTable and every button handler dereference. setTable fills
 * the whole model from the configuration. Each handler works on the single selected row through a
 * dialog or a configuration call, then patches only that row instead of reloading the table. Slow
 * steps run under a WinWaitCursor thread that each finally block interrupts and joins before the
 * next dialog is shown.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgSvg;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.PropNameChange;
import calnotia.PropServerGroupName;
import calnotia.WinMsgBox;
import calnotia.WinTable;
import calnotia.WinWaitCursor;
import calnotia.WizAddServerGroup;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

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
 * サーバグループ定義一覧を表示するウィザード画面。
 */
public class TabWizDefSvg
    extends JPanel
    implements CalnotiaPlugIF {
  private BorderLayout borderLayout1 = new BorderLayout();

  private JPanel jPanel1 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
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
  private JButton jButtonRename = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private Border border2;
  private Border border3;
  private String[] colName = {
      "Name", "Servers"
  };
  /**
   * Cells are read-only in the table itself, so the model changes only through addRow, removeRow
   * and setValueAt calls in the handlers and setTable.
   */
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
    @Override
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private JTable jTable1 = new JTable(jDTaM1);
  private JButton jButtonProperty = new JButton();
  /**
   * Null until openCB; init and every handler call methods on it, so none of them may run before
   * openCB.
   */
  private CalnotiaHead clpHead = null;

  /**
   * A failure inside jbInit is only printed, which can leave the panel partly built.
   */
  public TabWizDefSvg() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The label sits above the scrolled table, and a one-column grid of four buttons with 5-pixel
   * gaps sits to the east; jPanel1 is added to the north but is left empty.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    border2 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    border3 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    jPanel3.setLayout(borderLayout3);
    jLabelDefiniLst.setText("Server Group Definition List");
    jLabelDefiniLst.setLabelFor(jTable1);
    jPanel4.setLayout(borderLayout4);
    jPanel5.setLayout(borderLayout5);
    jPanel6.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(4);
    gridLayout2.setVgap(5);
    jButtonAdd.setText("Add");
    jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setText("Remove");
    jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    jButtonRename.setText("Rename");
    jButtonRename.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRename_actionPerformed(e);
      }
    });
    jPanel3.setBorder(border1);
    jPanel4.setBorder(border2);
    jPanel6.setBorder(border3);
    jButtonProperty.setText("Property");
    jButtonProperty.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonProperty_actionPerformed(e);
      }
    });
    // The first time the table gains focus, focus is handed on to the Add button (see
    // jTable1_focusGained).
    jTable1.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        jTable1_focusGained(e);
      }
    });
    this.add(jPanel1, BorderLayout.NORTH);
    this.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel3.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jLabelDefiniLst, BorderLayout.CENTER);
    jPanel3.add(jPanel5, BorderLayout.EAST);
    jPanel5.add(jPanel6, BorderLayout.NORTH);
    jPanel6.add(jButtonAdd, null);
    jPanel6.add(jButtonRemove, null);
    jPanel6.add(jButtonRename, null);
    jPanel6.add(jButtonProperty, null);
  }

  /**
   * 共通の画面関連のロード後の処理。<br>
   */
  private void init()
  {
    //========================
    // 国際化対応
    //========================
    ResourceBundle rb = clpHead.getI18N();
    // Bundle keys combine the class name with the component's field name. After these calls init
    // sets single-row selection, so the handlers can treat getMinSelectionIndex as "the" selected
    // row.
    CalnotiaI18N.setBundle(jTable1,rb,getClass().toString(),"jTable1");
    CalnotiaI18N.setBundle(jButtonAdd,rb,getClass().toString(),"jButtonAdd");
    CalnotiaI18N.setBundle(jButtonProperty,rb,getClass().toString(),"jButtonProperty");
    CalnotiaI18N.setBundle(jButtonRemove,rb,getClass().toString(),"jButtonRemove");
    CalnotiaI18N.setBundle(jButtonRename,rb,getClass().toString(),"jButtonRename");
    CalnotiaI18N.setBundle(jLabelDefiniLst,rb,getClass().toString(),"jLabelDefiniLst");

    //========================
    // 単一行選択
    //========================
    jTable1.getSelectionModel().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);

    //========================
    // 画面初期化
    //========================
    // Table表示
    setTable();

    //========================
    // 初期表示位置補正
    //========================
    jButtonAdd.requestFocusInWindow();
  }

  /*-------------------------------------------
    Public methods
   ------------------------------------------*/
  public void openCB(JButton btn,
                     CalnotiaHead head,
                     String targetName,
                     String targetRes,
                     String targetGroup) {
    // isFirst is reset so the first-focus redirect to Add happens again each time the panel is
    // opened. init then rebuilds the table from the current configuration. The button and target
    // arguments are not used.
    clpHead = head;
    isFirst=true;
    init();
  }


  /**
   * No check blocks apply, and applyCB does no work of its own; closeCB likewise always allows
   * closing.
   */
  public boolean applyBeforeCB() {
    return true;
  }

  public void applyCB() {
  }


  public boolean closeCB() {
    return true;
  }


  public String[] getTarget() {
    return null;
  }

  /**
   * Flow: check canCreate(9, ...) and build a WizAddServerGroup, both under the wait cursor. Then
   * show the dialog and, if it reports OK, append a row for the new group. If canCreate refuses,
   * the return runs the finally block first, so the cursor thread is still stopped.
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    clpHead.LOG(4,"ent");

    // WaitCursor
    WinWaitCursor winCur = new WinWaitCursor( clpHead.getOwnerDialog(this));
    winCur.start();
    // Resource Dialogの生成。
    WizAddServerGroup dlg = null;
    try {
      // resource作成可能？
      if( !clpHead.canCreate( 9,
                              null,
                              this) )
        return;
      // dialog生成
      dlg = new WizAddServerGroup( clpHead.getOwnerDialog(this),
                                   clpHead,
                                   null );
    }
    finally {
      // interrupt asks the cursor thread to stop, and join waits for it to end, so the cursor is
      // restored before the modal dialog appears. An interrupt of this thread during join is
      // ignored.
      winCur.interrupt();
      try {
        winCur.join();
      }
      catch( InterruptedException ie ) {
      }
      winCur = null;
    }

    // 画面表示
    clpHead.showDialog( clpHead.getOwnerDialog(this),
                        dlg );

    // リソース作成が有効？
    if( dlg.isOK() ) {
      // new row for JTable.
      String[] l_obj = {
          null, null
      };
      // result name
      l_obj[ 0 ] = dlg.getTarget();

      // result ExeServer
      CalnotiaCfgSvg cfgSvg = new CalnotiaCfgSvg( clpHead.getCfgCluster(),
                                                l_obj[ 0 ] );
      // The servers column is looked up from the configuration by the new group name. After the
      // row is added, row 0 is selected only if the table had been empty, so an existing selection
      // is left alone.
      l_obj[ 1 ] = cfgSvg.getServerName();

      // ADD row
      WinTable.addRow( jDTaM1,
                       l_obj,
                       0,
                       1 );
      // 最初の追加の場合は先頭を選択する
      if( jDTaM1.getRowCount() == 1 )
        jTable1.setRowSelectionInterval( 0, 0 );
    }
    dlg = null;
  }

  /**
   * セレクトされているサーバグループを削除する。
   * 選択サーバグループの行を削除した後、
   * 同じ位置(末尾なら一つ前)の行を選択する。<br>
   *
   * @param       e ActionEvent
   */
  void jButtonRemove_actionPerformed(ActionEvent e) {
    // Removal happens in two stages: a usage check and a confirmation under the wait cursor, then
    // the configuration delete. The table row is removed only if the configuration delete was
    // reached. Any early return leaves both the configuration and the table unchanged.
    clpHead.LOG(4,"ent");

    // 行が選択されているか？
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    // -1 means no row is selected.
    if( rowNo < 0 )
      return;

    // WaitCursor
    WinWaitCursor winCur = new WinWaitCursor( clpHead.getOwnerDialog(this) );
    winCur.start();
    try {
      CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
      // Wrapped in a one-element array because the message box and the delete confirmation take
      // the names as an array.
      String[] name = {
          (String) jDTaM1.getValueAt(
          rowNo,
          0)
      }; // ServerGroup name

      // groupで使っているsvgは削除できない
      String[] groups = CalnotiaCfgClus.getGroupNames(clpHead);
      // A server group listed as a startup server group of any group cannot be removed. Message
      // 1030 is shown for the first match, and the method returns before the confirmation step.
      if( groups != null ){
        for( int i = 0; i < groups.length; i++ ) {
          // Start up Server Groupsを確認する。
          CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus, groups[i]);
          String[] svgs = grp.getStartupServerGroupNames();
          if( svgs != null )
            for( int j = 0; j < svgs.length; j++ ) {
            // Names are compared exactly, case included.
            if( svgs[j].equals( name[0] ) ) {
              // svgroup is used set Group
              WinMsgBox.showDialog( clpHead,
                                    this,
                                    name,
                                    1030 );
              return;
            }
          }
        }
      }

      // 削除確認。
      int ret = clpHead.jMenuEditRemove_ConfirmDelete( 10,
                                                       name,
                                                       null,
                                                       null,
                                                       null );
      // 実行されていなければ終わり
      if( ret != 0 )
        return;

      // Server GroupをConfigure(clu)から削除する。
      cfgClus.deleteServerGroup( name[ 0 ] );
    }
    finally {
      // Reached on every path out of the try, including the early returns and the path after
      // deleteServerGroup, so the cursor is always stopped.
      winCur.interrupt();
      try {
        winCur.join();
      }
      catch( InterruptedException ie ) {
      }
      winCur = null;
    }

    // remove from JTable
    jDTaM1.removeRow( rowNo );

    // set Selection.
    if( jDTaM1.getRowCount() > 0 ) {
      // Keeps the selection at the same index, or one before it when the last row was removed.
      // Example: with 3 rows, removing index 2 leaves 2 rows; 2 >= 2, so index 1 is selected. With
      // no rows left, nothing is selected.
      if( rowNo >= jDTaM1.getRowCount() )
        rowNo--;
      jTable1.setRowSelectionInterval( rowNo,
                                       rowNo);
    }
  }

  /**
   * PropNameChange is given the selected name and type code 10. A null changed name means the
   * rename was cancelled. Only the name cell is rewritten; the servers cell keeps its value.
   */
  void jButtonRename_actionPerformed(ActionEvent e) {
    clpHead.LOG(4,"ent");
    // 選択されたlistがあるか、判定する
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if( rowNo < 0 )
      return;

    PropNameChange dlg = new PropNameChange( clpHead.getOwnerDialog(this),
                                             clpHead,
                                             (String)jDTaM1.getValueAt(rowNo, 0 ),
                                             10 );

    // プロパティダイアログの表示
    clpHead.showDialog( clpHead.getOwnerDialog(this),
                        dlg );

    // 名前が変更された場合のみ表示を更新する
    String changedName = dlg.getChangedName();
    if( changedName != null ) {
      clpHead.LOG(16,"rename: " + changedName );

      jDTaM1.setValueAt( changedName,
                         rowNo,
                         0 );
    }
    else
      clpHead.LOG(16,"rename cancel." );
  }

  /*
   * プロパティの表示。選択された行に対して処理を行う。<br>
   */
  void jButtonProperty_actionPerformed(ActionEvent e) {
    // rowNo is captured before the dialog opens. After the dialog closes, the name in that row is
    // used to re-read the servers list from the configuration.
    clpHead.LOG(4,"ent");

    // 行が選択されているか？
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if( rowNo < 0 )
      return;

    // WaitCursor
    WinWaitCursor winCur = new WinWaitCursor( clpHead.getOwnerDialog(this) );
    winCur.start();

    // Property画面の表示
    JDialog dlg = null;
    try {
      // Only building the dialog runs under the wait cursor; showing it happens after the cursor
      // thread has ended.
      dlg = new PropServerGroupName( clpHead.getOwnerDialog(this),
                                     clpHead,
                                     (String) jDTaM1.getValueAt(rowNo,
          0));
    }
    finally {
      winCur.interrupt();
      try {
        winCur.join();
      }
      catch( InterruptedException ie ) {
      }
      winCur = null;
    }

    // 画面表示
    clpHead.showDialog( clpHead.getOwnerDialog(this),
                        dlg );

    // Servers更新
    String svrs = new CalnotiaCfgSvg( clpHead.getCfgCluster(),
                        (String) jDTaM1.getValueAt( rowNo,
                             0)).getServerName();
    // A null server list leaves the previous servers cell as it was.
    if( svrs != null )
      jDTaM1.setValueAt( svrs,
                         rowNo,
                         1 );
    dlg = null;
  }

  /**
   * Table表示
   */
  private void setTable() {
    // listをremove
    WinTable.removeRowAll( jDTaM1 );

    // list表示
    clpHead.getCfgCluster();
    // The table is cleared first, so when there are no server groups (null or empty) it stays
    // empty and nothing is selected.
    String[] svgNames = CalnotiaCfgClus.getServerGroupNames( clpHead );
    if( svgNames == null || svgNames.length == 0 ) {
      return;
    }
    // One row per server group, in the order returned by the configuration, each with its servers
    // looked up by name; row 0 is then selected.
    for( int i=0; i < svgNames.length; i++ ) {
      String servers
          = new CalnotiaCfgSvg( clpHead.getCfgCluster(), svgNames[i] ).getServerName();

      // new row for JTable.
      String[] l_obj = {
          svgNames[i], servers
      };

      // ADD row
      WinTable.addRow( jDTaM1,
                       l_obj,
                       0,
                       1 );
    }

    // 先頭行を選択
    if( jTable1.getRowCount() >= 1 )
      jTable1.setRowSelectionInterval( 0,
                                       0);
  }

  /**
   * True until the table first gains focus after openCB; openCB sets it back to true.
   */
  private boolean isFirst = true;
  /**
   * Only the first focus gain after openCB moves focus to Add. Later focus gains leave focus on
   * the table.
   */
  public void jTable1_focusGained(FocusEvent e) {
    if( isFirst == false )
      return;

    // 初回のみ追加ボタンへフォーカスを移す
    this.jButtonAdd.requestFocusInWindow();

    isFirst = false;
  }
}
