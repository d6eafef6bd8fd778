/*
 * A tab panel for a configuration wizard that shows the cluster's defined groups in a read-only
 * two-column table (name, type) and lets the user add, remove, inspect or generate resources for a
 * group. The first openCB call stores the shared CalnotiaHead and apply button, then runs init,
 * which localizes the controls and fills the table from the cluster configuration. Each button
 * handler reads the single selected row, shows a wait cursor on a helper thread while it works or
 * builds a dialog, stops that thread in a finally block, and only then shows the dialog through
 * clpHead. Every handler uses clpHead, so openCB must run before any button is pressed.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.PropGroupName;
import calnotia.WinMsgBox;
import calnotia.WinTable;
import calnotia.WinWaitCursor;
import calnotia.WizAddGroup;
import calnotia.WizGenResource;

import rendalia.TabGrpInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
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
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

public class TabWizDefGroup
    extends JPanel
    implements CalnotiaPlugIF {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();

  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private Border border1;
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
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
  private JLabel groupListLabel = new JLabel("Group Definitions");
  private Border border4 = BorderFactory.createEmptyBorder(6, 6, 0, 0);
  private Border border5 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
  private String[] colName = {
      "Name", "Type"};
  /**
   * Cells cannot be edited in place; rows change only through addRow and removeRow in the handlers
   * below, which keeps the table in step with the cluster configuration.
   */
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private JTable jTable1 = new JTable(jDTaM1);
  private JButton jButtonProperty = new JButton();
  final private JPanel jPanel7 = new JPanel();
  private JButton jButtonResources = new JButton();

  /**
   * Null until the first openCB; init and every handler use it.
   */
  private CalnotiaHead clpHead = null;
  /**
   * Also serves as the first-call marker in openCB: while it is null, init has not yet run.
   */
  private JButton applyBtn = null;

  private CalnotiaCfgClus ctClus = null;

  /**
   * If jbInit throws, the stack trace is printed and the panel keeps whatever layout was built
   * before the failure.
   */
  public TabWizDefGroup() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    border2 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    border3 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
    setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    jPanel2.setLayout(borderLayout2);
    jPanel2.setBorder(border1);
    jPanel2.setBorder(new LineBorder(Color.gray, 1));
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jPanel5.setLayout(borderLayout5);
    jPanel6.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    // Six rows at a fixed gap; five cells are filled (Add, Remove, Property, a spacer panel, Group
    // Resource), so the last row stays empty.
    gridLayout2.setRows(6);
    gridLayout2.setVgap(5);
    jButtonAdd.setMnemonic('D');
    jButtonAdd.setText("Add");
    jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setMnemonic('R');
    jButtonRemove.setText("Remove");
    jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    jPanel6.setBorder(border3);
    jButtonProperty.setMnemonic('P');
    jButtonProperty.setText("Property");
    jButtonProperty.setPreferredSize(getPreferredSize());
    jButtonProperty.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonProperty_actionPerformed(e);
      }
    });
    jButtonResources.setMnemonic('G');
    jButtonResources.setText("Group Resource");

    jButtonResources.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonResources_actionPerformed(e);
      }
    });
    groupListLabel.setLabelFor(jTable1);
    add(jPanel3, BorderLayout.CENTER);
    // Putting the button grid in NORTH of an EAST panel keeps the buttons at the top right at
    // their preferred height instead of stretching them along the table.
    jPanel3.add(jPanel5, BorderLayout.EAST);
    groupListLabel.setBorder(border4);
    jPanel3.setBorder(border5);
    jPanel3.add(groupListLabel, BorderLayout.NORTH);
    jPanel5.add(jPanel6, BorderLayout.NORTH);
    jPanel6.add(jButtonAdd, null);
    jPanel6.add(jButtonRemove, null);
    jPanel6.add(jButtonProperty, null);
    // An empty panel that leaves a blank grid cell between Property and Group Resource.
    jPanel6.add(jPanel7, null);
    jPanel6.add(jButtonResources, null);
    jPanel3.add(jScrollPane1, BorderLayout.CENTER);
    // Gives the table area a preferred size of 240 by 120 pixels; BorderLayout CENTER may still
    // grow it.
    jScrollPane1.setPreferredSize(new Dimension(240, 120));
    jScrollPane1.getViewport().add(jTable1, null);
  }

  /**
   * Texts are looked up in the head's bundle by this class name plus the component's field name.
   * Single selection means getMinSelectionIndex in the handlers returns the one selected row. Must
   * run after clpHead is set, because both the bundle and readMgrGroup come from it.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
	  CalnotiaI18N.setBundle(jButtonProperty, rb, this.getClass().toString(), "jButtonProperty");
	  CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
	  CalnotiaI18N.setBundle(jButtonResources, rb, this.getClass().toString(), "jButtonResources");
	  CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
    CalnotiaI18N.setBundle(groupListLabel, rb, this.getClass().toString(), "groupListLabel");

    jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.
                                                 SINGLE_SELECTION);
    readMgrGroup();
  }

  public void openCB(final JButton aBtn, final CalnotiaHead aClpAll, final String dialog,
                     final String serviceMode, final String serverName) {
    // init runs only on the first call; readMgrGroup appends rows without clearing the table, so
    // running it again would list every group twice.
    if (applyBtn == null) {
      applyBtn = aBtn;
      clpHead = aClpAll;
      init();
    }
    applyBtn.setEnabled(checkInputData());
    jButtonAdd.requestFocusInWindow();
    return;
  }

  public boolean applyBeforeCB() {
    return true;
  }

  public void applyCB() {}

  public boolean closeCB() {
    return true;
  }

  public String[] getTarget() {
    return null;
  }

  /**
   * The cursor thread covers the capacity check and the dialog construction. The finally block
   * interrupts and joins it on every path, including the early return, so the cursor is stopped
   * before any dialog appears.
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    clpHead.LOG(4, "ent");

    WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
    winCur.start();
    WizAddGroup dlg = null;
    try {
      // あと何グループ定義できるか
      if (clpHead.canCreate(2, null, this) == false) {
        return;
      }
      dlg = new WizAddGroup(clpHead.getOwnerDialog(this), clpHead);
    }
    finally {
      winCur.interrupt();
      try {
        winCur.join();
      }
      catch (InterruptedException ie) {}
      winCur = null;
    }

    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
    if (dlg.isOK()) {
      String[] row = dlg.getTarget();
      WinTable.addRow(jDTaM1, row, 0, 1);
      applyBtn.setEnabled(checkInputData());
      // A row count of one means the table was empty before this add; selecting the new row lets
      // Remove, Property and Group Resource act at once. If other rows exist, the current
      // selection is left as it is.
      if (jDTaM1.getRowCount() == 1) {
        /* テーブルの行を選択する */
        jTable1.setRowSelectionInterval(0, 0);
      }
    }
    dlg = null;
  }

  /**
   * Creates a group directly, without a dialog. The steps are: refuse when a management group
   * already exists, check capacity, take the default name from the policy property, make the name
   * unique, create the group and give it a type of cluster and an empty comment.
   */
  void jButtonAddWebManager_actionPerformed(ActionEvent e) {
    clpHead.LOG(4, "ent");

    WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
    winCur.start();
    String mngGrpName = null;
    try {
      // 管理用IPモニタリソースを持ったグループが既に存在するか
      if (CalnotiaCfgGrp.isExistManagementGroup(clpHead) == true) {
        // 表示するメッセージの出し分けの為、引数を渡す。
        final String[] msgRep = {
            "1"};
        WinMsgBox.showDialog(clpHead, this, msgRep,
                             1028);
        return;
      }
      // あと何グループ定義できるか
      if (clpHead.canCreate(2, null, this) == false) {
        return;
      }

      CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
      // デフォルトグループ名
      final String key = "trekking/pelvenor/TabWizDefMngIp/";
      mngGrpName = cfgClus.getPolicyProperty(key + "grpName");
      // 同名がないか
      if (cfgClus.isExistGroup(mngGrpName) == true) {
        // 同名が存在する場合は末尾に連番をつける。
        int i;
        // Tries name1, name2, ... and keeps the first one isExistGroup does not report. For
        // example, if "name" and "name1" exist, the group becomes "name2".
        for (i = 1; cfgClus.isExistGroup(mngGrpName + i); i++) {}
        mngGrpName = mngGrpName + i;
      }
      // グループ生成、API
      cfgClus.createGroup(mngGrpName);
      // コメントは無し、初期プロパティ設定
      CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, mngGrpName);
      cfgGrp.setProperty("type", "cluster");
      cfgGrp.setProperty("comment", "");
    }
    finally {
      winCur.interrupt();
      try {
        winCur.join();
      }
      catch (InterruptedException ie) {}
      winCur = null;
    }

    // mngGrpName stays null when either check returns early, so the table changes only after a
    // group has been created.
    if (mngGrpName != null) {
      String[] row = {
          null};
      // The row carries only the group name.
      row[0] = mngGrpName;
      WinTable.addRow(jDTaM1, row, 0, 1);
      applyBtn.setEnabled(checkInputData());
      if (jDTaM1.getRowCount() == 1) {
        /* テーブルの行を選択する */
        jTable1.setRowSelectionInterval(0, 0);
      }
    }
  }

  /**
   * Works on the selected group. A group that still holds resources is refused with a message box.
   * Otherwise the user confirms, the group is removed from the configuration and its script
   * directory is deleted, and then the table row is removed and a neighbouring row is selected.
   */
  void jButtonRemove_actionPerformed(ActionEvent e) {
    clpHead.LOG(4, "ent");

    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) {
      return;
    }
    /* ウエイトカーソルを表示 */
    WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
    winCur.start();

    JDialog dlg = null;
    try {
      // まず指定のグループにリソースが存在すれば削除しない
      String[] name = new String[1];
      name[0] = (String)jDTaM1.getValueAt(rowNo, 0);

      CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
      CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, name[0]);
      ArrayList arrayList = cfgGrp.openEnum("resource");
      int resCnt = arrayList.size();
      // The enumeration is closed right after it is counted, so it is released before the early
      // return below.
      cfgGrp.closeEnum(arrayList);
      if (resCnt > 0) {
        WinMsgBox.showDialog(clpHead, this, name, 1007);
        return;
      }
      String relTyp = "grp";
      /* 削除確認メッセージ */
      int ret = clpHead.jMenuEditRemove_ConfirmDelete(3, name, null, null,
          this);
      // Any answer other than 0 cancels, and the finally block still stops the cursor.
      if (ret != 0) {
        return;
      }
      /* 設定情報からグループを削除する */
      cfgClus.deleteGroup(name[0]);
      /* スクリプトディレクトリを削除する */
      CalnotiaFile.rmDir(clpHead.getClpSystem().getDirScriPath() + File.separator + name[0]);

    }
    finally {
      winCur.interrupt();
      try {
        winCur.join();
      }
      catch (InterruptedException ie) {}
      winCur = null;
    }

    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
    dlg = null;

    /* テーブルから行を削除する */
    jDTaM1.removeRow(rowNo);
    if (jDTaM1.getRowCount() > 0) {
      // Example: with three rows, removing index 2 leaves two rows, so rowNo 2 becomes 1 and the
      // new last row is selected. Removing index 0 keeps rowNo 0, which now holds the former
      // second row.
      if (rowNo >= jDTaM1.getRowCount()) {
        /*削除したのが最終行だった場合、一つ上の行を選択する*/
        rowNo--;
      }
      /* テーブルの行を選択する */
      jTable1.setRowSelectionInterval(rowNo, rowNo);
    }
    applyBtn.setEnabled(checkInputData());
  }

  /**
   * Opens the property dialog for the group named in the selected row; the table is not reloaded
   * afterwards.
   */
  void jButtonProperty_actionPerformed(ActionEvent e) {
    clpHead.LOG(4, "ent");

    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) {
      return;
    }
    /* ウエイトカーソルを表示 */
    WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
    winCur.start();

    JDialog dlg = null;
    try {
      /* プロパティ設定ウインダウを開く */
      dlg = new PropGroupName(clpHead.getOwnerDialog(this), clpHead,
                              (String)jDTaM1.getValueAt(rowNo, 0));
    }
    finally {
      winCur.interrupt();
      try {
        winCur.join();
      }
      catch (InterruptedException ie) {}
      winCur = null;
    }
    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
    dlg = null;
  }

  /**
   * Opens the resource-generation wizard for the group named in the selected row.
   */
  void jButtonResources_actionPerformed(ActionEvent e) {
    clpHead.LOG(4, "ent");

    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) {
      return;
    }

    /* ウエイトカーソルを表示 */
    WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
    winCur.start();
    WizGenResource dlg = null;
    try {
      dlg = new WizGenResource(clpHead.getOwnerDialog(this), clpHead,
                               (String)jDTaM1.getValueAt(rowNo, 0));
    }
    finally {
      winCur.interrupt();
      try {
        winCur.join();
      }
      catch (InterruptedException ie) {}
      winCur = null;
    }
    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
    dlg = null;
  }

  private boolean checkInputData() {
    return true;
  }

  /**
   * 定義済みグループをテーブルに読み込む
   */
  private void readMgrGroup() {
    String grpName = null;
    String grpType = null;
    String[] row = null;
    // グループ列挙
    ArrayList grpEnum = clpHead.getCfgCluster().openEnum("group");
    // The enumeration is read by index; the name attribute of entry i becomes the first column.
    for (int i = 0; i < grpEnum.size(); i++) {
      grpName = clpHead.getCfgCluster().getEnumAttribute(grpEnum, i, "name");
      // FIXME グループタイプをちゃんと見る手段不明
      grpType = CalnotiaI18N.getLabel(clpHead.getI18N(), TabGrpInfo.class.toString(), "jComboBox12");
      row = new String[] {grpName, grpType};
      WinTable.addRow(jDTaM1, row, 0, 1);
    }
  }

}
