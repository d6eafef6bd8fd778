/*
 * Swing panel, plugged in through CalnotiaPlugIF, that lets the user choose which HBAs of one
 * server go into the cluster configuration and which partitions belong to each. The first openCB
 * call runs init, which loads disk data (from clpHead's cache or over HTTP), reads the configured
 * hba entries into clpDiskConf and fills the HBA table through setHbaData. Each HBA row owns its
 * own partition model in jDTaM3, at the same index as the row. Selecting or toggling a row swaps
 * that model into jTable2, and the Add and Remove buttons edit the model of the selected row.
 * applyCB rewrites the server's hba entries from the checked rows and their partition models. The
 * isFirst flag keeps both table listeners silent until init has finished.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataApi;
import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaDataDiskGroup;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.WinMsgBox;
import calnotia.WinTable;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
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
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * openCB must run before anything else, because clpHead, svName and all table contents are set
 * there and every other method dereferences clpHead.
 */
public class TabSvrHba extends JPanel implements CalnotiaPlugIF {

  /**
   * Also picks the data sources: in the wizard, disk data may be fetched over HTTP and partition
   * rows come from clpDiskServ; otherwise they come from clpDiskConf.
   */
  private boolean wizard = true; // false when opened from the property dialog
  /**
   * Also acts as a once-only latch in openCB: init runs only while this is still null.
   */
  private JButton applyBtn = null; // [APPLY] button of dialog
  /**
   * Set on the first openCB call and never cleared afterwards.
   */
  private CalnotiaHead clpHead = null;
  /**
   * Server whose hba entries are read and rewritten; openCB replaces it on every call, even when
   * init is skipped.
   */
  private String svName = null;
  private CalnotiaCfgClus ctClus = null;
  private int applyCBNum = 0;

  // for chkBox state
  private static final int HBA_CHK_TYPE_CONF = 0; // configration type
  private static final int HBA_CHK_TYPE_ALL = 1; // all on
  private static final int HBA_CHK_TYPE_NONE = 2; // all off
  /**
   * Passed as checkType to setHbaTable, which turns each one into the initial check-box value of a
   * new HBA row.
   */
  private static final int HBA_CHK_TYPE_SVR = 3; // server conf type

  /**
   * Set at the end of init: the panel itself in wizard mode, otherwise the owner dialog.
   */
  private Component parent; // for msgbox
  /**
   * jTable1_ValueChanged and jDTaM1_tableChanged return at once while this is true; openCB clears
   * it only after init, so the row selection made during init does not swap jTable2.
   */
  private boolean isFirst = true; // suppresses table events until init
                                  // completes
  /**
   * Disk infomation
   */
  private CalnotiaDataDisk[] clpDiskInfo = null;
  /**
   * HBA and volume entries flattened from the cluster configuration by getDiskConf, with -1 in the
   * numeric fields the configuration does not hold.
   */
  private CalnotiaDataDisk[] clpDiskConf = null;
  /**
   * HBA list fetched from the server by getHttpDiskConf, only in wizard online mode; it decides
   * check states for HBA_CHK_TYPE_SVR and is the wizard's partition source.
   */
  private CalnotiaDataDisk[] clpDiskServ = null;
  /**
   * Cached disk data for svName taken from clpHead; when present, its disks become clpDiskInfo.
   */
  private CalnotiaDataDiskGroup clpDiskGroup = null;

  /**
   * setting ip-informations
   */
  private String[] serverIpAddress = null;
  /**
   * Injected through setInterconnectTable and read only by getInterconnectIpList, which takes
   * column 1 as the address.
   */
  private DefaultTableModel tableInterconnect = null;
  /**
   * Injected through setPublicTable and read only by getPublicIpList, with column 1 as the
   * address.
   */
  private DefaultTableModel tablePublic = null;

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel1 = new JPanel();
  private JButton jButtonConnect = new JButton();
  private JButton jButtonFile = new JButton();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabelPleaRegi = new JLabel();
  private JLabel jLabelHbaList = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private Border border1;
  private Border border2;
  private Border border3;
  private JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Column 0 is the check box, columns 1 to 4 are port, name, device ID and instance ID;
   * setHbaTable, applyCB and isExistHbaTable all index by these positions.
   */
  private String[] colName1 = { "", "Port", "Name", "Device ID",
      "Instance ID" };

  /**
   * Only the check-box column is editable, so user edits reach jDTaM1_tableChanged as check-box
   * toggles only.
   */
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0) {
    @Override
    public boolean isCellEditable(int row, int column) {
      if (column == 0) {
        return true;
      } else {
        return false;
      }
    }
  };
  /**
   * JTable2 reports Boolean for column 0, so that column renders and edits as a check box.
   */
  private JTable jTable1 = new JTable2(jDTaM1);

  /**
   * Column 0 holds the mount point and column 4 the GUID; applyCB, jButtonAdd_actionPerformed and
   * getPartitionByGuid rely on that order.
   */
  private String[] colName2 = { "Volume", "Disk", "Partition", "Size",
      "GUID" };
  /**
   * Initial model of jTable2; setPartitionData replaces it with jDTaM3[0] whenever at least one
   * HBA row exists.
   */
  private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0) {
    @Override
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private JTable jTable2 = new JTable(jDTaM2);
  /**
   * One partition model per row of jDTaM1, at the same index; setPartitionData rebuilds the whole
   * array each time the HBA table is refilled.
   */
  private DefaultTableModel jDTaM3[] = null;
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel8 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JPanel jPanel9 = new JPanel();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JLabel jLabelPartition = new JLabel();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private BorderLayout borderLayout8 = new BorderLayout();
  private JPanel jPanel10 = new JPanel();
  private BorderLayout borderLayout9 = new BorderLayout();
  private BorderLayout borderLayout10 = new BorderLayout();
  private Border border6 = BorderFactory.createEmptyBorder();
  /**
   * Its title is localized in init and shown greyed out when clpHead.isSSS().
   */
  private TitledBorder titleBorder1 = new TitledBorder(border6,
      "Get Information");
  private JPanel jPanel11 = new JPanel();
  private BorderLayout borderLayout11 = new BorderLayout();
  private JPanel jPanel12 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JButton jButtonAdd = new JButton();
  private JButton jButtonRemove = new JButton();
  private JPanel jPanel7 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private GridLayout gridLayout3 = new GridLayout();

  /**
   * Construct the panel
   */
  public TabSvrHba() {
    // Keeps wizard at its default of true.
    try {
      // Component initialization
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Passing false selects property-dialog behaviour: data comes from the configuration, and edits
   * enable the Apply button.
   */
  public TabSvrHba(boolean wiz) {
    wizard = wiz;
    try {
      // Component initialization
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Component initialization
   * 
   * @throws Exception
   */
  private void jbInit() throws Exception {
    // Builds only layout and listeners; the English texts set here are defaults that init replaces
    // from the resource bundle once clpHead is known.
    this.border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    this.border2 = BorderFactory.createEmptyBorder(0, 10, 5, 10);
    this.border3 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    this.setLayout(borderLayout1);
    jButtonConnect.setText("Connect(C)");
    jButtonConnect.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        jButtonConnect_actionPerformed(e);
      }
    });
    jButtonFile.setText("Setting(S)");
    jButtonFile.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        jButtonFile_actionPerformed(e);
      }
    });
    // Stacks the Connect and Setting buttons in two rows, to the right of the HBA table.
    jPanel5.setLayout(gridLayout2);
    jPanel3.setLayout(borderLayout8);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(2);
    gridLayout2.setVgap(5);
    jLabelHbaList.setLabelFor(jTable1);
    jLabelHbaList.setText("List of the HBA which is managed by cluster");
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(gridLayout3);
    jPanel4.setLayout(borderLayout4);
    jPanel1.setBorder(border1);
    jPanel2.setBorder(border2);
    jPanel4.setBorder(border3);

    // With auto-resize off, wide columns scroll horizontally inside the scroll panes instead of
    // being squeezed.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Selecting an HBA row shows that row's partition model in jTable2.
    jTable1.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            jTable1_ValueChanged(e);
          }
        });
    jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jLabelPleaRegi.setText("Please register a use candidate.");

    jPanel6.setLayout(borderLayout10);
    jPanel8.setLayout(borderLayout5);
    jPanel9.setLayout(borderLayout7);
    jLabelPartition.setText("Partition excluded from cluster management");
    // A check-box toggle also switches jTable2 to that row and, outside the wizard, enables Apply.
    jDTaM1.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) {
        jDTaM1_tableChanged(e);
      }
    });
    jPanel10.setLayout(borderLayout9);
    jPanel11.setLayout(borderLayout11);
    jPanel12.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    gridLayout1.setVgap(5);
    jButtonAdd.setText("Add");
    jButtonAdd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setText("Remove");
    jButtonRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    jPanel11.setBorder(null);
    jPanel11.setMinimumSize(new Dimension(107, 56));
    jPanel12.setBorder(this.border2);
    jPanel12.setMinimumSize(new Dimension(100, 51));
    jPanel5.setBorder(this.border2);
    jPanel5.setMinimumSize(new Dimension(100, 51));
    jPanel3.setBorder(null);
    jPanel7.setLayout(borderLayout3);
    gridLayout3.setColumns(1);
    gridLayout3.setRows(2);
    jLabel1.setPreferredSize(new Dimension(96, 17));
    jPanel5.add(jButtonConnect, null);

    jPanel5.add(jButtonFile, null);

    jPanel7.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jLabelHbaList, BorderLayout.CENTER);
    // North holds the hint label; the centre holds jPanel2, whose two grid rows are the HBA table
    // with Connect on its right, above the partition table with Add and Remove on its right.
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1, BorderLayout.WEST);
    jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.CENTER);

    jPanel8.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(jTable2);
    jPanel9.add(jLabelPartition, BorderLayout.CENTER);
    jPanel11.add(jPanel12, BorderLayout.NORTH);
    jPanel6.add(jPanel8, BorderLayout.CENTER);
    jPanel12.add(jButtonAdd);
    jPanel12.add(jButtonRemove);
    jPanel8.add(jPanel11, BorderLayout.EAST);
    jPanel8.add(jPanel9, BorderLayout.NORTH);
    jPanel2.add(jPanel10, null);
    jPanel2.add(jPanel6, null);
    jPanel10.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(jScrollPane1, BorderLayout.CENTER);
    jPanel3.add(jPanel5, BorderLayout.NORTH);
    jPanel7.add(jPanel3, BorderLayout.EAST);
    jScrollPane1.getViewport().add(jTable1, null);

  }

  private void init() {
    // The Setting button is removed from the panel in every mode, which leaves Connect as the only
    // fetch button shown.
    jPanel5.remove(jButtonFile);
    // Offline there is no server to query, so Connect is disabled.
    if (clpHead.isOffline()) {
      jButtonConnect.setEnabled(false);
    }

    // Each text is looked up by the class name plus the field name given as the last argument.
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonFile, rb, this.getClass()
        .toString(), "jButtonFile");
    CalnotiaI18N.setBundle(jButtonConnect, rb,
        this.getClass().toString(), "jButtonConnect");
    CalnotiaI18N.setBundle(jLabelHbaList, rb, this.getClass()
        .toString(), "jLabelHbaList");
    CalnotiaI18N.setBundle(jLabelPartition, rb, this.getClass()
        .toString(), "jLabelPartition");
    CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass()
        .toString(), "jLabelPleaRegi");
    CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(),
        "jTable1");
    CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(),
        "jTable2");
    CalnotiaI18N.setBundle(titleBorder1, rb, this.getClass()
        .toString(), "titleBorder1");
    CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass()
        .toString(), "jButtonAdd");
    CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass()
        .toString(), "jButtonRemove");

    // Reordering is blocked because jButtonAdd_actionPerformed reads jTable2 by view column 4 as
    // the GUID, which only holds while the columns keep their order.
    jTable1.getTableHeader().setReorderingAllowed(false);
    jTable2.getTableHeader().setReorderingAllowed(false);
    // Wizard
    if (wizard && clpHead.isOnline()) {
      // Wizard online: a wait cursor runs while disk data is taken from clpHead's cache and, if it
      // is missing there, fetched over HTTP.
      WinWaitCursor winCur = new WinWaitCursor(clpHead
          .getOwnerDialog(this));
      winCur.start();
      // The group may have been stored earlier by getHttpDiskInfo or jButtonFile_actionPerformed
      // through diskinfoAdd.
      clpDiskGroup = clpHead.diskinfo_getCalnotiaDataDiskGroup(svName);
      if (clpDiskGroup != null) {
        clpDiskInfo = clpDiskGroup.getCalnotiaDataDisk();
      }
      // getIpAddres
      serverIpAddress = this.getIpAddress();

      // get HTTP -DISK Information
      if (clpDiskInfo == null) {
        clpHead.LOG(16,
            "head doesn't have clpDiskInfo. call getHttpDiskInfo().");
        // Fetch only when the cache gave nothing; getHttpDiskInfo also stores its result in the
        // cache.
        this.getHttpDiskInfo();
      }
      // get HTTP -CONF
      if (clpDiskServ == null) {
        clpHead.LOG(16,
            "filter-info = null: call getHttpDiskConf().");
        // clpDiskServ is still null on the first open, so the server's HBA list is fetched here
        // once per panel; it is not cached in clpHead.
        this.getHttpDiskConf();
      }
      // WinWaitCrusorクリア
      winCur.interrupt();
      // The wait-cursor thread is stopped and joined before the tables are filled; an interrupt
      // during the join is ignored.
      try {
        winCur.join();
      } catch (InterruptedException ie) {

      }
      winCur = null;

    } else if (clpHead.isOnline()) {
      // Property mode online uses only cached disk data and makes no HTTP request.
      clpDiskGroup = clpHead.diskinfo_getCalnotiaDataDiskGroup(svName);
      if (clpDiskGroup != null) {
        clpDiskInfo = clpDiskGroup.getCalnotiaDataDisk();
      }
    }

    // Set table data
    this.getDiskConf();
    setHbaData();

    // Single selection, first row selected
    jTable1.getSelectionModel()
        .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable2.getSelectionModel()
        .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // This runs while isFirst is still true, so jTable1_ValueChanged ignores it; setPartitionData
    // has already put jDTaM3[0] into jTable2.
    if (jDTaM1.getRowCount() >= 1) {
      jTable1.setRowSelectionInterval(0, 0);
    }

    // Partition add button
    this.setPartitionButton();
    // msgbox parent
    if (wizard) {
      // Message boxes shown through parent use the panel in the wizard and the owner dialog
      // otherwise.
      parent = this;
    } else {
      parent = clpHead.getOwnerDialog(this);
    }

    // SSS
    if (clpHead.isSSS()) {
      // SSS mode disables every control; setPartitionButton checks the same flag, so it will not
      // turn Add and Remove back on.
      jLabelPleaRegi.setEnabled(false);
      jLabelHbaList.setEnabled(false);
      jLabelPartition.setEnabled(false);
      jTable1.setEnabled(false);
      jTable2.setEnabled(false);
      jTable1.setRowSelectionAllowed(false);
      jTable2.setRowSelectionAllowed(false);
      titleBorder1.setTitleColor(UIManager
          .getColor("Label.disabledForeground"));
      jButtonConnect.setEnabled(false);
      jButtonFile.setEnabled(false);
      jButtonAdd.setEnabled(false);
      jButtonRemove.setEnabled(false);
    }

  }

  /**
   * The class which generates the JTable.
   */
  class JTable2 extends JTable {
    // concstructor
    JTable2(DefaultTableModel dtm) {
      super(dtm);
    }

    /*
     * If column == 0, then it set "Boolean.class"
     */
    @Override
    public Class getColumnClass(int column) {
      // The Boolean class makes Swing use its check-box renderer and editor for column 0, so cells
      // there must hold Boolean values, as setHbaTable stores.
      if (column == 0) {
        return Boolean.class;
      }
      return super.getColumnClass(column);
    }

  } // end of class

  // ---- Implementation of Interface
  // ---------------------------------------------
  @Override
  public void openCB(JButton btn, CalnotiaHead head, String name,
      String type, String serverName) {

    // svName is refreshed on every call, but init, which loads data for svName, runs only on the
    // first call while applyBtn is still null.
    this.svName = name;
    if (this.applyBtn == null) {
      this.applyBtn = btn;
      this.clpHead = head;
      this.init();
      // Cleared only after init, so listener events fired while the tables were filled were
      // ignored.
      this.isFirst = false;
    }

    // In the wizard, focus goes to Connect when the server is reachable and to the Apply button
    // otherwise.
    if (wizard) {
      if (clpHead.isOnline()) {
        jButtonConnect.requestFocusInWindow();
      } else {
        applyBtn.requestFocusInWindow();
      }
    }

  }

  @Override
  public boolean applyBeforeCB() {
    // No checks are made here; applying is always allowed.
    return true;
  }

  @Override
  public void applyCB() {
    // An empty HBA table returns before anything is removed, so the stored hba entries are left as
    // they are when no data was loaded.
    int num1 = jDTaM1.getRowCount();
    if (num1 == 0) {
      return; // nothing to do
    }

    // remove all enum
    CalnotiaCfgSvr svr = new CalnotiaCfgSvr(clpHead.getCfgCluster(),
        this.svName);
    // Existing hba entries are removed first, so the entries written below reflect only the rows
    // that are checked now.
    ArrayList enumDel = svr.openEnum("hba");
    for (int i = 0; i < enumDel.size(); i++) {
      svr.removeEnumElement(enumDel, i);
    }
    svr.closeEnum(enumDel);

    // ids are numbered from 0 over checked rows only; for example, with row 0 unchecked and rows 1
    // and 2 checked, rows 1 and 2 get ids 0 and 1.
    int xmlId = 0;
    // store checked HBAs and their partitions
    for (int i = 0; i < num1; i++) {
      // Column 0 holds a Boolean, and only rows with it set to true are written.
      if (jDTaM1.getValueAt(i, 0).equals(new Boolean(true)) == true) {
        // hba
        svr.setAttribute("hba", "id", Integer.toString(xmlId));

        // The entry's path plus "/" forms the prefix that each child property name is appended to.
        String key = CalnotiaXML.makeAttribPath("hba", "id",
            Integer.toString(xmlId)) + "/";
        // Port, device ID and instance ID are taken from columns 1, 3 and 4; the name in column 2
        // is not stored.
        svr.setProperty(key + "portnumber", jDTaM1.getValueAt(i, 1)
            .toString());
        svr.setProperty(key + "deviceid", jDTaM1.getValueAt(i, 3)
            .toString());
        svr.setProperty(key + "instanceid", jDTaM1.getValueAt(i, 4)
            .toString());

        // Partitions come from the row's own model; the GUID is taken from column 4 and the mount
        // point from column 0, and vol ids restart at 0 for each HBA.
        if (jDTaM3[i] != null && jDTaM3[i].getRowCount() > 0) {
          int xmlId2 = 0;
          for (int j = 0; j < jDTaM3[i].getRowCount(); j++) {
            // vol
            svr.setAttribute(key + "vol", "id", Integer
                .toString(xmlId2));
            String key2 = CalnotiaXML.makeAttribPath(key + "vol", "id",
                Integer.toString(xmlId2))
                + "/";
            svr.setProperty(key2 + "volumeguid", jDTaM3[i]
                .getValueAt(j, 4).toString());
            svr.setProperty(key2 + "volumemountpoint",
                jDTaM3[i].getValueAt(j, 0).toString());
            xmlId2++;
          }
        }
        xmlId++;
      }
    }

  }

  @Override
  public boolean closeCB() {
    // No cleanup is done, and closing is always allowed.
    return true;
  }

  @Override
  public String[] getTarget() { // from interface
    // Reports no targets to the host.
    return null;
  }

  // ------------Implementation of ActionListener----------------------
  // [Setting]
  void jButtonFile_actionPerformed(ActionEvent e) {

    // Loads disk data from a file through clpHead; if the file is missing or unreadable, a message
    // is shown and clpDiskInfo becomes null, and that null value still flows into the refresh and
    // cache below.
    Dialog owner = clpHead.getOwnerDialog(this);
    try {
      clpDiskInfo = clpHead.getDiskInfoFromFile(owner);
    } catch (FileNotFoundException e1) {
      WinMsgBox.showDialog(clpHead, parent, clpHead
          .getTabTitle(wizard, this),
          39);
      clpDiskInfo = null;
    } catch (IOException e2) {
      WinMsgBox.showDialog(clpHead, parent, clpHead
          .getTabTitle(wizard, this),
          39);
      clpDiskInfo = null;
    }

    // Refill the tables first, then store the new data, even if it is null, under svName for later
    // lookups.
    setHbaData();

    CalnotiaDataDiskGroup clpDisk = new CalnotiaDataDiskGroup(
        this.svName, clpDiskInfo);
    clpHead.diskinfoAdd(clpDisk);

    this.setPartitionButton();

  }

  // [Connect]
  void jButtonConnect_actionPerformed(ActionEvent e) {
    // Fetches disk info again on every press, unlike init, which tries the cache first;
    // clpDiskServ is not refreshed here.
    WinWaitCursor winCur = new WinWaitCursor(clpHead
        .getOwnerDialog(this));
    winCur.start();
    // Get IP Address
    serverIpAddress = this.getIpAddress();

    // get HTTP -DISK Information
    this.getHttpDiskInfo();

    // After the tables are refilled, Add and Remove are enabled according to whether any disk data
    // came back.
    setHbaData();
    this.setPartitionButton();

    // WinWaitCrusorクリア
    winCur.interrupt();
    // Stop the wait-cursor thread and wait for it to end; an interrupt during the join is ignored.
    try {
      winCur.join();
    } catch (InterruptedException ie) {

    }
    winCur = null;
  }

  // -----------Other processing---------------------------

  /**
   * Obtains configuration diskinfo of server.
   * 
   * @see #setHbaData()
   */
  private void getDiskConf() {

    // Produces one entry per vol, or one per HBA that has no vols; for example, an hba with port 2
    // and two vols yields two entries, both with port 2.
    ArrayList infos = new ArrayList();
    CalnotiaCfgSvr svr = new CalnotiaCfgSvr(clpHead.getCfgCluster(),
        this.svName);
    ArrayList enumHba = svr.openEnum("hba");
    for (int i = 0; i < enumHba.size(); i++) {
      // hba
      String portNo = svr.getEnumProperty(enumHba, i, "portnumber");
      String deviceId = svr.getEnumProperty(enumHba, i, "deviceid");
      String instanceId = svr
          .getEnumProperty(enumHba, i, "instanceid");
      // Child vols are found under the path of this hba's id attribute.
      String path = CalnotiaXML.makeAttribPath("hba", "id", svr
          .getEnumAttribute(enumHba, i, "id"))
          + "/";
      ArrayList enumDisk = svr.openEnum(path + "vol");
      // -1 marks numbers the configuration does not hold; setPartitionData leaves negative disk
      // and partition numbers out of its rows.
      if ((enumDisk == null) || (enumDisk.size() == 0)) {
        // hba only
        infos
            .add(new CalnotiaDataDisk("", deviceId,
                instanceId, Integer.parseInt(portNo), "", "", -1,
                -1, -1, -1L, -1L));
      } else {
        // hba --> disk --> ...
        for (int j = 0; j < enumDisk.size(); j++) {
          // disk
          String volumeGuid = svr.getEnumProperty(enumDisk, j,
              "volumeguid");
          String volumeMP = svr.getEnumProperty(enumDisk, j,
              "volumemountpoint");
          // Integer.parseInt throws NumberFormatException if the stored portnumber is missing or
          // not numeric, and that exception ends the whole load.
          infos.add(new CalnotiaDataDisk("", deviceId, instanceId,
              Integer.parseInt(portNo), volumeGuid, volumeMP, -1,
              Integer.parseInt(portNo), -1, -1L, -1L));
        }
      }
      svr.closeEnum(enumDisk);
    }
    svr.closeEnum(enumHba);

    // Copied into an array so it can be passed to setHbaTable and setPartitionData like the other
    // sources.
    clpDiskConf = new CalnotiaDataDisk[infos.size()];
    for (int i = 0; i < infos.size(); i++) {
      clpDiskConf[i] = (CalnotiaDataDisk) infos.get(i);
    }

  }

  /**
   * Sets the HBA information to table.
   * 
   * @see #setHbaTable(CalnotiaDataDisk[], int)
   * @see #setPartitionData(CalnotiaDataDisk[])
   */
  private void setHbaData() {

    // delete all row
    WinTable.removeRowAll(jDTaM1);
    // Both tables are emptied so that a refill never mixes with old rows; setPartitionData then
    // rebuilds jDTaM3 to match.
    WinTable.removeRowAll(jDTaM2);

    // Set CheckBox
    if (wizard) {
      // Wizard online: with both sources, the server list decides the checks; with only disk info,
      // every row starts unchecked; with only the server list, its HBAs are listed checked; with
      // neither, the table stays empty. Wizard offline adds no rows.
      if (clpHead.isOnline()) {
        // setup( DISK:not NULL , CONF:not NULL)
        if ((clpDiskInfo != null) && (clpDiskServ != null)) {
          setHbaTable(clpDiskInfo, HBA_CHK_TYPE_SVR);
        } else if ((clpDiskInfo != null) && (clpDiskServ == null)) {
          setHbaTable(clpDiskInfo, HBA_CHK_TYPE_NONE);
        } else if ((clpDiskInfo == null) && (clpDiskServ != null)) {
          setHbaTable(clpDiskServ, HBA_CHK_TYPE_ALL);
        }
      }
    } else {
      // prop
      if (clpHead.isOnline()) {
        // Property mode checks rows against the configuration in all cases; live disk info is the
        // row source when present, otherwise clpDiskConf is.
        if (clpDiskInfo != null) {
          clpHead.LOG(32, "prop diskInfo!=null");
          setHbaTable(clpDiskInfo, HBA_CHK_TYPE_CONF);
        } else {
          clpHead.LOG(32, "prop diskInfo==null");
          setHbaTable(clpDiskConf, HBA_CHK_TYPE_CONF);
        }
      } else {
        setHbaTable(clpDiskConf, HBA_CHK_TYPE_CONF);
      }
    }

    // Save partition data
    if (wizard) {
      // Partition rows come from the server list in the wizard and from the configuration
      // otherwise.
      setPartitionData(clpDiskServ);
    } else {
      setPartitionData(clpDiskConf);
    }

    // Recover to first row
    if (jDTaM1.getRowCount() >= 1) {
      // Now that isFirst is false, this selection fires jTable1_ValueChanged, which shows
      // jDTaM3[0] again.
      jTable1.setRowSelectionInterval(0, 0);
    }

  }

  /**
   * Sets the HBA Table.
   * 
   * @param allData
   * @param checkType
   */
  private void setHbaTable(CalnotiaDataDisk[] allData, int checkType) {
    // Null or empty data leaves the table unchanged.
    if ((allData == null) || (allData.length == 0)) {
      return;
    }

    // Rows are keyed by port number, and the first entry for each port wins, so an HBA that has
    // several disk entries appears only once.
    for (int i = 0; i < allData.length; i++) {
      String strHbaPortNumber = Integer
          .toString(allData[i].iHbaPortNumber);
      String strHbaName = allData[i].sHbaName;
      // double check
      if (isExistHbaTable(strHbaPortNumber) == false) {

        Object row[] = { null, null, null, null, null };

        // add data
        row[1] = strHbaPortNumber;
        row[2] = strHbaName;
        row[3] = allData[i].sHbaDeviceId;
        row[4] = allData[i].sHbaInstanceId;
        switch (checkType) {
          case HBA_CHK_TYPE_CONF:
            // Checked when the configuration already has an hba with the same device ID and
            // instance ID.
            row[0] = new Boolean(isRegisteredConfigHba(row[3]
                .toString(), row[4].toString()));
            break;
          case HBA_CHK_TYPE_ALL:
            row[0] = new Boolean(true);
            break;
          case HBA_CHK_TYPE_NONE:
            row[0] = new Boolean(false);
            break;
          case HBA_CHK_TYPE_SVR:
            row[0] = new Boolean(isRegisteredServerHba(row[3]
                .toString(), row[4].toString()));
            break;
          default:
            row[0] = new Boolean(false);
            break;
        } // end of switch
        WinTable.addRow(jDTaM1, row, 1, 0);
      }
    }
  }

  /**
   * Add rows in Table1(HBA_table).
   */
  @SuppressWarnings("unused")
  private void setTableConf() {
    // Works like setHbaTable with HBA_CHK_TYPE_CONF, but skips entries that have no HBA name and
    // requires clpDiskInfo to be non-null.
    for (int i = 0; i < clpDiskInfo.length; i++) {

      String strHbaPortNumber = Integer
          .toString(clpDiskInfo[i].iHbaPortNumber);
      String strHbaName = clpDiskInfo[i].sHbaName;
      // double check
      if (isExistHbaTable(strHbaPortNumber) == false) {
        // check HbaName is null
        if ((strHbaName != null) && (strHbaName.length() != 0)) {

          // add colum
          Object row[] = { null, null, null, null, null };
          row[1] = strHbaPortNumber;
          row[2] = strHbaName;
          row[3] = clpDiskInfo[i].sHbaDeviceId;
          row[4] = clpDiskInfo[i].sHbaInstanceId;
          row[0] = new Boolean(isRegisteredConfigHba(
              row[3].toString(), row[4].toString()));
          WinTable.addRow(jDTaM1, row, 1, 0);
        }
      }
    }
  }

  /**
   * Builds the partition table of each HBA row.
   * 
   * @param data
   * @see #getPartitionByGuid(String)
   */
  private void setPartitionData(CalnotiaDataDisk[] data) {

    // The array is recreated to match jDTaM1's row count, so any partitions added earlier through
    // Add are discarded on every refill.
    jDTaM3 = new DefaultTableModel[0];
    int row1 = jDTaM1.getRowCount();
    jDTaM3 = new DefaultTableModel[row1];

    for (int i = 0; i < row1; i++) {

      jDTaM3[i] = new DefaultTableModel(colName2, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
          return false;
        }
      };

      // With null data, each HBA still gets an empty model, which keeps the indexes aligned with
      // jDTaM1.
      if (data != null) {
        String strHbaPort = jDTaM1.getValueAt(i, 1).toString();

        // Unchecked HBAs get no partition rows from data.
        if (jDTaM1.getValueAt(i, 0).equals(new Boolean(false)) == true) {
          clpHead.LOG(32, "checkbox off :row[" + i
              + "]");

        } else {
          clpHead.LOG(32, "checkbox on :row[" + i
              + "]");
          // Each entry whose disk-side port equals this row's port adds one row; for example, a
          // row with port "2" collects every entry whose iDskHbaPortNumber is 2.
          for (int j = 0; j < data.length; j++) {

            String strHbaPortNumber = Integer
                .toString(data[j].iDskHbaPortNumber);
            if ((strHbaPortNumber != null)
                && (strHbaPortNumber.length() != 0)) {
              if (strHbaPortNumber.equals(strHbaPort) == true) {
                clpHead.LOG(32, "found hba port :["
                    + strHbaPort + "]");
                Object row[] = { "", "", "", "", "" };
                // for all disk ... not only hba
                row = getPartitionByGuid(data[j].sDskVolumeGuid);
                if (row == null) {
                  row = new Object[5];
                  row[0] = data[j].sDskVolumeMountPoint;
                  // Negative numbers leave the cell null; for example, entries built by
                  // getDiskConf with -1 show only the mount point and GUID.
                  if (data[j].iDskDiskNumber >= 0) {
                    row[1] = Integer
                        .toString(data[j].iDskDiskNumber);
                  }
                  if (data[j].iDskPartitionNumber >= 0) {
                    row[2] = Integer
                        .toString(data[j].iDskPartitionNumber);
                  }
                  // Size is shown when either half is non-negative, and getDiskSizeMB receives
                  // both halves as strings.
                  if ((data[j].lDskPartitionSizeHi >= 0)
                      || (data[j].lDskPartitionSizeLo >= 0)) {
                    row[3] = CalnotiaDataDisk
                        .getDiskSizeMB(Long
                            .toString(data[j].lDskPartitionSizeHi),
                            Long
                                .toString(data[j].lDskPartitionSizeLo))
                        + "MB";
                  }
                  row[4] = data[j].sDskVolumeGuid;
                }

                WinTable.addRow(jDTaM3[i], row, 0);

              }
            } else {
              clpHead.LOG(1,
                  "Failed to get port-number. HBA table no:" + i
                      + "  partition data no:" + j);
            }
          }
        }
      }
    }
    // With no HBA rows, jTable2 keeps whatever model it had.
    if (jDTaM3.length == 0) {
      return;
    }

    // Show the first HBA's partitions; the bundle is applied again because installing a model
    // rebuilds the columns with colName2's headers.
    jTable2.setModel(jDTaM3[0]);
    CalnotiaI18N.setBundle(jTable2, clpHead.getI18N(), this.getClass()
        .toString(), "jTable2");

  }

  /**
   * If system have specified GUID, return partition information.
   * 
   * @param guid
   * @return partition information
   */
  private String[] getPartitionByGuid(String guid) {
    // Returns null when clpDiskInfo is empty or no volume has this GUID, and callers then use
    // their own data; unlike that fallback, this path formats the numbers even when they are
    // negative.
    String[] ret = { "", "", "", "", "" };

    if ((clpDiskInfo == null) || (clpDiskInfo.length == 0)) {
      return null;
    }

    for (int i = 0; i < clpDiskInfo.length; i++) {
      // The first entry with an equal GUID wins.
      if (clpDiskInfo[i].sDskVolumeGuid.equals(guid) == true) {
        ret[0] = clpDiskInfo[i].sDskVolumeMountPoint;
        ret[1] = Integer.toString(clpDiskInfo[i].iDskDiskNumber);
        ret[2] = Integer
            .toString(clpDiskInfo[i].iDskPartitionNumber);
        ret[3] = CalnotiaDataDisk.getDiskSizeMB(Long
            .toString(clpDiskInfo[i].lDskPartitionSizeHi), Long
            .toString(clpDiskInfo[i].lDskPartitionSizeLo))
            + "MB";
        ret[4] = clpDiskInfo[i].sDskVolumeGuid;
        return ret;
      }
    }

    return null;
  }

  /**
   * Check HBAs of a cluster configuration file of the server.
   * 
   * @param hbaDeviceId
   * @param hbaInstanceId
   * @return true if the HBA is registered
   * @see #setHbaTable(CalnotiaDataDisk[], int)
   */
  private boolean isRegisteredConfigHba(String hbaDeviceId,
      String hbaInstanceId) {

    // Reads the configuration's hba entries on each call; a match needs both the device ID and the
    // instance ID to be equal, and the enum is closed on both return paths.
    CalnotiaCfgSvr svr = new CalnotiaCfgSvr(clpHead.getCfgCluster(),
        this.svName);
    ArrayList hbaList = svr.openEnum("hba");
    for (int i = 0; i < hbaList.size(); i++) {
      String deviceId = svr.getEnumProperty(hbaList, i, "deviceid");
      String instanceId = svr.getEnumProperty(hbaList, i,
          "instanceid");
      if ((hbaDeviceId.equals(deviceId) == true)
          && (hbaInstanceId.equals(instanceId) == true)) {
        svr.closeEnum(hbaList);
        return true;
      }
    }
    svr.closeEnum(hbaList);
    return false;
  }

  /**
   * Check HBAs obtained from the server.
   * 
   * @param hbaDeviceId
   * @param hbaInstanceId
   * @return true or false
   * @see #setHbaTable(CalnotiaDataDisk[], int)
   */
  private boolean isRegisteredServerHba(String hbaDeviceId,
      String hbaInstanceId) {

    // Applies the same two-ID match to the server's list; a null list means no HBA is registered.
    if (clpDiskServ == null) {
      return false;
    }
    for (int i = 0; i < clpDiskServ.length; i++) {
      String deviceId = clpDiskServ[i].sHbaDeviceId;
      String instanceId = clpDiskServ[i].sHbaInstanceId;
      if ((hbaDeviceId.equals(deviceId) == true)
          && (hbaInstanceId.equals(instanceId) == true)) {
        return true;
      }
    }
    return false;
  }

  /**
   * does exist row in HBA table.
   * 
   * @param hbaPortNo
   *          example : "2"
   * @return true (already exist)
   */
  private boolean isExistHbaTable(String hbaPortNo) {

    // Compares the text in column 1; for example, "2" matches a row whose port is 2.
    for (int i = 0; i < jDTaM1.getRowCount(); i++) {
      if (jDTaM1.getValueAt(i, 1).toString().equals(hbaPortNo)) {
        return true;
      }
    }
    return false;
  }

  /**
   * @param e
   *          The ListSelectionEvent, event information.
   */
  void jTable1_ValueChanged(ListSelectionEvent e) {

    // static value
    if (isFirst) {
      return;
    }
    // event SRC check
    if (e.getValueIsAdjusting()) {
      return;
    }
    // select process
    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    // With single selection, the minimum index is the selected row, and it is -1 when the
    // selection is cleared.
    int selectedNo = lsm.getMinSelectionIndex();
    if (selectedNo < 0) {
      return; // don't select
    }

    if ((jDTaM3 == null) || (jDTaM3.length == 0)) {
      return;
    }
    // A view row of jTable1 can index jDTaM3 directly because jTable1 is not sorted and jDTaM3 is
    // built row by row from jDTaM1.
    jTable2.setModel(jDTaM3[selectedNo]);
    CalnotiaI18N.setBundle(jTable2, clpHead.getI18N(), this.getClass()
        .toString(), "jTable2");

  }

  /**
   * @param e
   *          The TableModelEvent, select table.
   * @see javax.swing.event.TableModelListener
   */
  public void jDTaM1_tableChanged(TableModelEvent e) {

    // static value
    if (isFirst) {
      return;
    }
    // Row inserts, row removals and whole-table changes report a negative column and are ignored,
    // so only single-cell updates pass; since only column 0 is editable, those are check-box
    // toggles.
    int changeCol = e.getColumn();
    int changeRow = e.getFirstRow();

    // ignore events without a specific cell
    if ((changeCol < 0) || (changeRow < 0)) {
      return;
    }

    if ((jDTaM3 == null) || (jDTaM3.length == 0)) {
      return;
    }
    // A toggle does not rebuild partitions: jDTaM3[changeRow] keeps its rows, and applyCB writes
    // them only while the row is checked.
    jTable2.setModel(jDTaM3[changeRow]);
    CalnotiaI18N.setBundle(jTable2, clpHead.getI18N(), this.getClass()
        .toString(), "jTable2");

    // The wizard has no Apply button to enable here.
    if (wizard) {
      return;
    }
    applyBtn.setEnabled(true);

  }

  /**
   * Stores the caller's model itself, so later reads see the caller's current rows.
   */
  public void setInterconnectTable(DefaultTableModel tableModelInterconnect) {
    tableInterconnect = tableModelInterconnect;
  }

  public void setPublicTable(DefaultTableModel tableModelPublic) {
    tablePublic = tableModelPublic;
  }

  /**
   * get IP Address for Connect
   * 
   * @return IP addresses of the server
   */

  private String[] getIpAddress() {

    CalnotiaCfgSvr svr = new CalnotiaCfgSvr(clpHead.getCfgCluster(),
        svName);

    // Addresses are looked up through clpHead for svName; getHttpDiskInfo, getHttpDiskConf and the
    // Add dialog use them as targets.
    String ipArray[] = CalnotiaCfgSvr.getServerIpAddress(clpHead, svName);

    return ipArray;

  }

  /**
   * Uses two passes: first it counts the non-empty cells in column 1, then it copies them in
   * order. It returns null instead of an empty array when the model is missing, has no rows, or
   * holds only empty addresses; for example, rows A, empty, B give {A, B}.
   */
  private String[] getInterconnectIpList() {
    int ipNum = 0;
    int listCnt = 0;
    String[] intercIpList = null;
    if (tableInterconnect == null) {
      intercIpList = null;
      return null;
    }

    listCnt = tableInterconnect.getRowCount();
    if (listCnt == 0) {
      intercIpList = null;
      return null;
    }
    for (int i = 0; i < listCnt; i++) {
      // A null cell in column 1 makes toString throw a NullPointerException.
      String ip = tableInterconnect.getValueAt(i, 1).toString();
      if (ip.length() != 0) {
        ipNum += 1;
      }
    }
    if (ipNum == 0) {
      intercIpList = null;
      return null;
    }
    intercIpList = new String[ipNum];
    ipNum = 0;
    for (int i = 0; i < listCnt; i++) {
      String ip = tableInterconnect.getValueAt(i, 1).toString();
      if (ip.length() != 0) {
        intercIpList[ipNum] = ip;
        ipNum += 1;
      }
    }
    return intercIpList;

  }

  /**
   * Same two-pass logic as getInterconnectIpList, applied to tablePublic's column 1, with null
   * returned for the same empty cases.
   */
  private String[] getPublicIpList() {
    int ipNum = 0;
    int listCnt = 0;
    String[] publicIpList = null;

    if (tablePublic == null) {
      publicIpList = null;
      return null;
    }

    listCnt = tablePublic.getRowCount();
    if (listCnt == 0) {
      publicIpList = null;
      return null;
    }

    for (int i = 0; i < listCnt; i++) {
      String ip = tablePublic.getValueAt(i, 1).toString();
      if (ip.length() != 0) {
        ipNum += 1;
      }
    }
    if (ipNum == 0) {
      publicIpList = null;
      return null;
    }
    publicIpList = new String[ipNum];
    ipNum = 0;
    for (int i = 0; i < listCnt; i++) {
      String ip = tablePublic.getValueAt(i, 1).toString();
      if (ip.length() != 0) {
        publicIpList[ipNum] = ip;
        ipNum += 1;
      }
    }
    return publicIpList;

  }

  /**
   * HTTP get disk-information.
   */
  private void getHttpDiskInfo() {

    // 引数はclass level変数を参照
    try {
      // Uses serverIpAddress, so getIpAddress must have run first; on an HTTP or JS error, the
      // error ID is shown and clpDiskInfo becomes null.
      clpDiskInfo = CalnotiaDataDisk.getClpDataDisk(clpHead,
          serverIpAddress);
    } catch (HttpException ex) {
      String[] msg = { null };
      msg[0] = Integer.toString(ex.getErrorID());

      WinMsgBox.showDialog(clpHead, this, msg,
          40);
      clpDiskInfo = null;

    } catch (JSException ex) {
      String[] msg = { null };
      msg[0] = Integer.toString(ex.getErrorID());

      WinMsgBox.showDialog(clpHead, this, msg,
          40);
      clpDiskInfo = null;

    }

    // The result, null included, is stored through diskinfoAdd under svName, where init looks it
    // up with diskinfo_getCalnotiaDataDiskGroup.
    CalnotiaDataDiskGroup clpDisk = new CalnotiaDataDiskGroup(
        this.svName, clpDiskInfo);
    clpHead.diskinfoAdd(clpDisk);

  }

  /**
   * HTTP get disk configuration.
   */
  private void getHttpDiskConf() {

    try {
      // Fills clpDiskServ with the server's own HBA list; on error it stays null, which makes
      // setHbaData in the wizard start rows unchecked or list none.
      clpDiskServ = CalnotiaDataApi.getServerHbaInfo(clpHead,
          serverIpAddress);
    } catch (HttpException ex) {
      String[] msg = { null };
      msg[0] = Integer.toString(ex.getErrorID());

      WinMsgBox.showDialog(clpHead, this, msg,
          40);
      clpDiskServ = null;
    } catch (JSException ex) {
      String[] msg = { null };
      msg[0] = Integer.toString(ex.getErrorID());

      WinMsgBox.showDialog(clpHead, this, msg,
          40);
      clpDiskServ = null;
    }

  }

  /**
   * Needs a selected HBA row; jTable2 is expected to show that row's model, so its GUID column
   * lists the partitions already added, which are passed to the dialog as existGuids.
   */
  public void jButtonAdd_actionPerformed(ActionEvent e) {

    // check list
    if (jDTaM1.getRowCount() == 0) {
      return;
    }

    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) {
      return;
    }

    // get exist guid which have already been added to table
    String[] existGuids = new String[jTable2.getRowCount()];
    for (int i = 0; i < jTable2.getRowCount(); i++) {
      existGuids[i] = (String) jTable2.getValueAt(i, 4);
    }

    Vector tableExistVector = new Vector();

    Dialog owner = clpHead.getOwnerDialog(this);
    // The selected row's port from column 1 is passed to the dialog along with the server
    // addresses.
    PropServerWinDiskIF dlg = new PropServerWinDiskIF(owner, clpHead,
        this.svName, null, null, this.getIpAddress(),
        jDTaM1.getValueAt(rowNo, 1).toString(), false,
        1, existGuids);

    clpHead.showDialog(owner, dlg);
    tableExistVector.clear();

    if (dlg.isOK()) {

      String row[] = dlg.getSelectedTables();

      // save previous mount-point
      String mp = dlg.getSelectedMountPoint();
      // A mount point chosen in the dialog replaces column 0 of the returned row.
      if ((mp != null) && (mp.length() > 0)) {
        row[0] = mp;
      }

      // double check (1)guid
      if ((row[4] != null) && (row[4].length() > 0)) {
        // A GUID already present in this HBA's partitions is rejected with a message.
        for (int i = 0; i < jDTaM3[rowNo].getRowCount(); i++) {
          if (row[4].equals(jDTaM3[rowNo].getValueAt(i, 4)) == true) {
            String[] msg = { dlg.getTabTitle() };
            WinMsgBox.showDialog(clpHead, parent, clpHead
                .getTabTitle(wizard, this), msg, 36);
            return;
          }
        }
      }

      // double check (2)mount-point
      if ((row[0] != null) && (row[0].length() > 0)) {
        for (int i = 0; i < jDTaM3[rowNo].getRowCount(); i++) {
          // Rejects the row when the first letters of the mount points match case-insensitively,
          // so "E:\x" clashes with an existing "e:\y"; existing rows with an empty mount point are
          // skipped.
          if ((jDTaM3[rowNo].getValueAt(i, 0).toString().length() != 0)
              && (row[0].toLowerCase().charAt(0) == jDTaM3[rowNo]
                  .getValueAt(i, 0).toString().toLowerCase()
                  .charAt(0))) {
            String[] msg = { dlg.getTabTitle() };
            WinMsgBox.showDialog(clpHead, parent, clpHead
                .getTabTitle(wizard, this), msg, 36);
            return;
          }
        }
      }

      // The row goes into the model for rowNo, and it appears at once if jTable2 is showing that
      // model.
      WinTable.addRow(jDTaM3[rowNo], row, 0);

      if (wizard == false) {
        applyBtn.setEnabled(true);
      }
      // set selection of table2(partition)
      if (jDTaM3[rowNo].getRowCount() == 1) {// table2 was empty
        // When this is the first partition, it is selected so that Remove has a target.
        jTable2.setRowSelectionInterval(0, 0);
      }
    }

  }

  /**
   * Removes the selected partition row from the selected HBA's model, which relies on jTable2
   * showing jDTaM3[rowNo1].
   */
  public void jButtonRemove_actionPerformed(ActionEvent e) {

    // check list
    if (jDTaM1.getRowCount() == 0) {
      return;
    }

    // check table-1
    int rowNo1 = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo1 < 0) {
      return;
    }
    // check table-2
    if (jDTaM3[rowNo1].getRowCount() == 0) {
      return;
    }
    int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) {
      return;
    }

    jDTaM3[rowNo1].removeRow(rowNo);

    if (jDTaM3[rowNo1].getRowCount() > 0) {
      // Keeps a selection after removal: removing the last of 3 rows (index 2) selects the new
      // last row, index 1; otherwise the same index now holds the next row.
      if (rowNo >= jDTaM3[rowNo1].getRowCount()) {
        rowNo--;
      }
      jTable2.setRowSelectionInterval(rowNo, rowNo);
    }

    if (wizard == false) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * set partition button enabled.
   */
  private void setPartitionButton() {

    // In SSS mode the buttons stay disabled as init left them; otherwise Add and Remove are
    // enabled only when live disk info holds at least one entry.
    if (clpHead.isSSS()) {
      return;
    }

    boolean enable = ((clpDiskInfo != null) && (clpDiskInfo.length > 0));

    jButtonAdd.setEnabled(enable);
    jButtonRemove.setEnabled(enable);
  }

}
