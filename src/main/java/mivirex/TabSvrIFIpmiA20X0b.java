/*
 * Provides a Swing settings panel that keeps a server's IPMI LAN interface entries, those with a
 * device id from 20600 to 20699, in an ordered in-memory list. The first openCB call stores the
 * apply button and head object and runs init, which localizes the widgets, reads the interface
 * limit from cluster policy and loads the stored entries sorted by id. The Add, Remove, Edit, Up
 * and Down handlers change only deviceList, and the table model reads that list directly for every
 * row. Each change enables the apply button. applyCB then removes the stored entries in the id
 * range and writes the list back, renumbering ids by list position.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.PropServerLanIF;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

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
 * IPMI function for LAN interface setting.
 */
public class TabSvrIFIpmiA20X0b extends JPanel implements CalnotiaPlugIF {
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
  private JLabel jLabelLANIFlist = new JLabel();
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
  private IpmiA20X0bTableModel tableModel;
  private JTable jTable1;
  private List<Device> deviceList;
  /**
   * Stays null until the first openCB call, so it also marks whether init has already run.
   */
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String serverName = null;
  private CalnotiaCfgClus ctClus = null;
  // IPMI ID range
  private String shareType = "ipmi";
  private int shareMinID = 20600;
  private int shareMaxID = 20699;
  // IPMI interface maximum number
  private int shareMaxIF = 2;
  // XML parameter
  private String pathBMCMona = "all/num/bmcmona";

  /**
   * Construct panel.
   * 
   * @param wiz Wizard mode flag (unused).
   */
  public TabSvrIFIpmiA20X0b(boolean wiz) {
    // The list must exist before the table model is created, because the model's getRowCount and
    // getValueAt read it.
    deviceList = new LinkedList<Device>();
    tableModel = new IpmiA20X0bTableModel();
    jTable1 = new JTable(tableModel);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Initializing panel.
   * 
   * @throws Exception Cannot initializing panel.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    border2 = BorderFactory.createEmptyBorder(0, 10, 5, 10);
    border3 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    border4 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
    border5 = BorderFactory.createEmptyBorder(0, 15, 0, 25);
    this.setLayout(borderLayout1);
    jButtonDown.setText("Down(O)");
    jButtonDown.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDown_actionPerformed(e);
      }
    });
    jButtonUp.setText("Up(U)");
    jButtonUp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonUp_actionPerformed(e);
      }
    });
    jButtonEdit.setText("Edit(E)");
    jButtonEdit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonEdit_actionPerformed(e);
      }
    });
    jButtonRemove.setText("Remove(R)");
    jButtonRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    jButtonAdd.setText("Add(D)");
    jButtonAdd.addActionListener(new ActionListener() {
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
    jLabelLANIFlist.setLabelFor(jTable1);
    jLabelLANIFlist.setText("LAN I/F list(L)");
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jPanel1.setBorder(border1);
    jPanel2.setBorder(border2);
    jPanel4.setBorder(border3);
    jPanel5.setBorder(border4);
    jPanel6.setBorder(border5);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jLabelPleaRegi.setText("Please register a use candidate.");
    jPanel2.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jLabelLANIFlist, BorderLayout.CENTER);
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
   * Initializing screen components and data.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
    CalnotiaI18N.setBundle(jButtonDown, rb, getClass().toString(), "jButtonDown");
    CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
    CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
    CalnotiaI18N.setBundle(jButtonUp, rb, getClass().toString(), "jButtonUp");
    CalnotiaI18N.setBundle(jLabelLANIFlist, rb, getClass().toString(), "jLabelLANIFlist");
    CalnotiaI18N.setBundle(jLabelPleaRegi, rb, getClass().toString(), "jLabelPleaRegi");
    CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
    // Get IPMI interface maximum number
    ctClus = clpHead.getCfgCluster();
    try {
      String mbcMona = ctClus.getPolicyProperty(pathBMCMona);
      // If the policy property is missing or not a number, the exception is swallowed and
      // shareMaxIF keeps its previous value of 2.
      shareMaxIF = Integer.parseInt(mbcMona);
    } catch (Exception e) {
      // ignore
    }
    // Set Selection Mode
    jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Loading device information
    loadDevice();
  }

  // CalnotiaPlugIF method

  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    // The name argument becomes the server whose configuration is read and written, and it is
    // updated on every call; only the first call stores the button and head and runs init.
    this.serverName = name;
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      init();
    }
  }

  public boolean applyBeforeCB() {
    return true;
  }

  public void applyCB() {
    // Write to configuration object
    CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, serverName);
    // First, remove old data
    ArrayList enumSvDev = cfgSvr.openEnum("device");
    // Each enumerated device whose id is outside the IPMI range is skipped; the others are removed
    // before the list is written back.
    int svDevCount = enumSvDev.size();
    for (int i = 0; i < svDevCount; i++) {
      int devId = Integer.parseInt(cfgSvr.getEnumAttribute(enumSvDev, i, "id"), 10);
      if ((devId < shareMinID) || (devId > shareMaxID)) {
        continue;
      }
      cfgSvr.removeEnumElement(enumSvDev, i);
    }
    // Second, set new data
    int deviceCount = deviceList.size();
    for (int i = 0; i < deviceCount; i++) {
      Device device = (Device) deviceList.get(i);
      // Ids are reassigned from list order, so the row order chosen with Up and Down becomes the
      // id order; with two rows the first gets 20600 and the second 20601.
      device.deviceId = shareMinID + i;
      cfgSvr.setAttribute("device", "id", Integer.toString(device.deviceId));
      // The attribute path selects the device element by its new id, and "/" is appended so the
      // type and info properties are set under that element.
      String key = CalnotiaXML.makeAttribPath("device", "id",
          Integer.toString(device.deviceId))
          + "/";
      cfgSvr.setProperty(key + "type", shareType);
      cfgSvr.setProperty(key + "info", device.info);
    }
  }

  public boolean closeCB() {
    deviceList.clear();
    return true;
  }

  public String[] getTarget() {
    return null;
  }

  /**
   * Add new use IPMI LAN I/F settings.
   * 
   * @param e Action event
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    Dialog owner = clpHead.getOwnerDialog(this);
    // The dialog opens with empty text, and its result is used only when isOK reports
    // confirmation.
    PropServerLanIF dlg = new PropServerLanIF(owner, clpHead, "", false, tableModel);
    clpHead.showDialog(owner, dlg);
    if (dlg.isOK()) {
      String inputIP = dlg.getText();
      Device device = new Device();
      device.info = inputIP;
      deviceList.add(device);
      // The new entry is always appended, so the inserted row index is the last one.
      int position = deviceList.size() - 1;
      tableModel.fireTableRowsInserted(position, position);
      // After an add, the selection moves to the first row, not to the new row.
      jTable1.setRowSelectionInterval(0, 0);
      // Set the apply possible
      applyBtn.setEnabled(true);
      // Once the list reaches the limit, for example 2 entries with the default, Add is disabled;
      // Remove enables it again when the count drops below the limit.
      if (deviceList.size() >= shareMaxIF) {
        jButtonAdd.setEnabled(false);
      }
    }
  }

  /**
   * Remove use IPMI LAN I/F settings.
   * 
   * @param e Action event
   */
  void jButtonRemove_actionPerformed(ActionEvent e) {
    if (deviceList.isEmpty()) {
      return;
    }
    // A negative index means no row is selected, and in that case nothing is removed.
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) {
      return;
    }
    deviceList.remove(rowNo);
    tableModel.fireTableRowsDeleted(rowNo, rowNo);
    int currentRowCount = deviceList.size();
    if (currentRowCount > 0) {
      // The selection stays at the same index unless the last row was removed; with rows 0 to 2,
      // removing row 2 leaves 2 rows and selects row 1.
      int newRow = (rowNo >= currentRowCount) ? rowNo - 1 : rowNo;
      jTable1.setRowSelectionInterval(newRow, newRow);
    }
    // Set the apply possible
    applyBtn.setEnabled(true);
    if (currentRowCount < shareMaxIF) {
      jButtonAdd.setEnabled(true);
    }
  }

  /**
   * Setup a use IPMI LAN I/F.
   * 
   * @param e Action event
   */
  void jButtonEdit_actionPerformed(ActionEvent e) {
    if (deviceList.isEmpty()) {
      return;
    }
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) {
      return;
    }
    Dialog owner = clpHead.getOwnerDialog(this);
    // The dialog opens with the selected entry's current info text as its starting value.
    PropServerLanIF dlg = new PropServerLanIF(owner, clpHead,
        deviceList.get(rowNo).info, tableModel);
    clpHead.showDialog(owner, dlg);
    // The entry changes only when the dialog was confirmed and the text differs, so an unchanged
    // confirm leaves the apply button as it was.
    if (dlg.isOK()
        && !deviceList.get(rowNo).info.equals(dlg.getText())) {
      deviceList.get(rowNo).info = dlg.getText();
      // Column 1 is the info column; column 0 shows only the row number.
      tableModel.fireTableCellUpdated(rowNo, 1);
      applyBtn.setEnabled(true);
    }
  }

  /**
   * Move up the use IPMI LAN I/F.
   * 
   * @param e Action event
   */
  void jButtonUp_actionPerformed(ActionEvent e) {
    if (deviceList.isEmpty()) {
      return;
    }
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    // Row 0 cannot move up, and a negative index means no selection, so both return here.
    if (rowNo <= 0) {
      return;
    }
    // Removing the row and inserting it one place earlier swaps it with the row above; for
    // example, row 2 becomes row 1 and the old row 1 becomes row 2.
    deviceList.add(rowNo - 1, deviceList.remove(rowNo));
    // Both swapped rows are repainted, and the selection follows the moved entry.
    tableModel.fireTableRowsUpdated(rowNo - 1, rowNo);
    jTable1.setRowSelectionInterval(rowNo - 1, rowNo - 1);
    applyBtn.setEnabled(true);
  }

  /**
   * Move down the use IPMI LAN I/F.
   * 
   * @param e Action event
   */
  void jButtonDown_actionPerformed(ActionEvent e) {
    if (deviceList.isEmpty()) {
      return;
    }
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    // The last row cannot move down.
    if ((rowNo < 0) || (rowNo == deviceList.size() - 1)) {
      return;
    }
    // The selected row is swapped with the row below; for example, row 0 becomes row 1 and the old
    // row 1 becomes row 0.
    deviceList.add(rowNo + 1, deviceList.remove(rowNo));
    tableModel.fireTableRowsUpdated(rowNo, rowNo + 1);
    jTable1.setRowSelectionInterval(rowNo + 1, rowNo + 1);
    applyBtn.setEnabled(true);
  }

  //
  // Subclass: IPMI LAN I/F setting data
  // 
  private final class Device {
    private int deviceId = shareMinID;
    private String info = "";

    private Device() {
    }

  }

  //
  // Subclass: ID compare
  // 
  private static final class DeviceComparator implements Comparator<Device> {
    private static final DeviceComparator instance = new DeviceComparator();
    private DeviceComparator() {
    }

    public int compare(Device o1, Device o2) {
      // Subtraction cannot overflow for ids in the 20600 to 20699 range, so the sign of the
      // difference gives the order.
      return o1.deviceId - o2.deviceId;
    }
  }

  //
  // Subclass: IPMI LAN I/F table model
  // 
  private final class IpmiA20X0bTableModel extends DefaultTableModel {
    private IpmiA20X0bTableModel() {
    }

    /**
     * Returning false blocks in-place editing, so the info text changes only through the Edit
     * dialog.
     */
    public boolean isCellEditable(int row, int column) {
      return false;
    }

    public int getColumnCount() {
      // Column 0 is the row number and column 1 is the device info text.
      return 2;
    }

    public int getRowCount() {
      return deviceList.size();
    }

    public Object getValueAt(int row, int column) {
      if (column == 0) {
        // The displayed number is the 1-based list position, not the stored device id; row 0 shows
        // 1.
        return row + 1;
      }
      return deviceList.get(row).info;
    }

  }

  /**
   * Loading device data.
   */
  private void loadDevice() {
    CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, serverName);
    ArrayList enumSvDev = cfgSvr.openEnum("device");
    int devLen = enumSvDev.size();
    for (int i = 0; i < devLen; i++) {
      // Ids are parsed in base 10; entries outside the IPMI range belong to other device types and
      // are not shown.
      int devId = Integer.parseInt(cfgSvr.getEnumAttribute(enumSvDev, i, "id"), 10);
      if ((devId < shareMinID) || (devId > shareMaxID)) {
        continue;
      }
      Device device = new Device();
      device.deviceId = devId;
      device.info = cfgSvr.getEnumProperty(enumSvDev, i, "info");
      deviceList.add(device);
    }
    // Sorting by id makes the table order match the stored id order, which applyCB then keeps as
    // row order.
    Collections.sort(deviceList, DeviceComparator.instance);
    tableModel.fireTableDataChanged();
    if (!deviceList.isEmpty()) {
      // The first row is preselected, so Edit, Remove and the move buttons have a target without a
      // click.
      jTable1.setRowSelectionInterval(0, 0);
    }
    // If the stored entries already reach the limit, Add starts disabled.
    if (deviceList.size() >= shareMaxIF) {
      jButtonAdd.setEnabled(false);
    }
  }

}
