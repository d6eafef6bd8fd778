/*
 * Shows and edits a server's shared disk interfaces as a table of 1-based interface numbers and
 * raw device text, and writes them back to the cluster config as device IDs 300 to 399. The first
 * openCB call stores the apply button and CalnotiaHead, then runs init. init picks the Solaris or
 * non-Solaris table and loads rows from one server's device list. Button handlers change only the
 * table model, while tmpIFNo keeps the config IDs as last loaded or applied. applyBeforeCB
 * compares the row count with that snapshot to set applyCBNum, and applyCB then adds or removes
 * IDs on other servers before rewriting the viewed server's devices.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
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

/**
 * <p>Title: TabSvrIFDisk</p>
 * <p>Description: This tab deals the parameter of disk interface of heatbeat</p>
 **/
public class TabSvrIFDisk extends JPanel implements CalnotiaPlugIF {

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
  /**
   * Non-Solaris layout: column 0 holds the table number, column 1 the text written to a device's
   * info property, and column 2 the text written to its extend property.
   */
  private String[] colName1 = {"I/F No.", "Device", "Raw Device"};
  /**
   * Cells are never edited in place; all changes go through the buttons and the PropServerDiskIF
   * dialog.
   */
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0){
    public boolean isCellEditable(int row, int column){return false;}
  };
  /**
   * Solaris layout, with no extend column; every method checks isSolaris before it touches column
   * 2.
   */
  private String[] colName2 = {"I/F No.", "Raw Device"};
  private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0){
    public boolean isCellEditable(int row, int column){return false;}
  };
  private JTable jTable1 = new JTable(jDTaM1);
  private JTable jTable2 = new JTable(jDTaM2);
  /**
   * Active model and table, set once by init to one of the two pairs above; both are null until
   * the first openCB call.
   */
  private DefaultTableModel jDTaM = null;
  private JTable jTable = null;

  /**
   * True when hosted by the wizard, false inside a settings dialog. It decides which server init
   * loads from, whether edits enable the apply button, and whether applyCB skips the viewed server
   * when propagating.
   */
  private boolean wizard = true;
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private CalnotiaCfgClus ctClus = null;

  /**
   * Snapshot of config device IDs (for example "300") as loaded by init or last applied; its size
   * against the current row count tells applyBeforeCB whether rows were added or removed.
   */
  private Vector tmpIFNo = new Vector();
  /**
   * Set by applyBeforeCB and read by applyCB: 0 removes dropped IDs from other servers, 2 adds new
   * IDs to them, and 3 does neither.
   */
  private int applyCBNum = 0;

  private String shareType = "disk";
  /**
   * Config IDs 300..399 are treated as disk interfaces; intExchange maps ID 300 to table number 1.
   */
  private int shareMinID = 300;
  private int shareMaxID = 399;
  /**
   * Add is disabled once the table reaches this many rows, both at load time and after each Add.
   */
  private int shareMaxIF = 100;

  /**
   * Replaced on every openCB; while it is null, removal on a Windows server is checked against
   * disk heartbeat entries.
   */
  private String typeWiz = null;
  /**
   * Owner for message boxes: the panel itself in wizard mode, the enclosing dialog otherwise.
   */
  private Component parent;

  /**
   * constructor
   * @param wiz true:wizard
   *            false:dialog
   */
  public TabSvrIFDisk(boolean wiz) {
    // Only builds the layout; loading data waits for openCB, which supplies the CalnotiaHead that
    // init needs. An exception from jbInit is printed and leaves a partly built panel.
    wizard = wiz;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    border2 = BorderFactory.createEmptyBorder(0,10,5,10);
    border3 = BorderFactory.createEmptyBorder(0,0,5,0);
    border4 = BorderFactory.createEmptyBorder(0,15,0,15);
    border5 = BorderFactory.createEmptyBorder(0,15,0,25);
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
    jLabelDiskIFlist.setText("DISK I/F list(L)");
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jPanel1.setBorder(border1);
    jPanel2.setBorder(border2);
    jPanel4.setBorder(border3);
    jPanel5.setBorder(border4);
    jPanel6.setBorder(border5);
    // Columns keep their own widths instead of being squeezed into the viewport, so the scroll
    // pane scrolls sideways when needed.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jLabelPleaRegi.setText("Please register a use candidate.");
    // Resulting layout: list label on top, table in the centre, Add/Remove/Edit stacked at the top
    // right and Up/Down at the bottom right.
    jPanel2.add(jPanel4,  BorderLayout.NORTH);
    jPanel4.add(jLabelDiskIFlist, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.EAST);
    jPanel5.add(jButtonAdd, null);
    jPanel5.add(jButtonRemove, null);
    jPanel5.add(jButtonEdit, null);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    jPanel3.add(jPanel6,  BorderLayout.SOUTH);
    jPanel3.add(jPanel5,  BorderLayout.NORTH);
    jPanel6.add(jButtonUp, null);
    jPanel6.add(jButtonDown, null);
    this.add(jPanel1,  BorderLayout.NORTH);
    jPanel1.add(jLabel1, BorderLayout.WEST);
    jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.CENTER);
  }

  /**
   * Runs once per panel, from the first openCB call; it must not run again because it drops the
   * reference to whichever table the platform does not use.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();

    // Replaces the English placeholder texts set in jbInit with texts from the head's resource
    // bundle, keyed by this class name and the component name.
    CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
    CalnotiaI18N.setBundle(jButtonDown, rb, getClass().toString(), "jButtonDown");
    CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
    CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
    CalnotiaI18N.setBundle(jButtonUp, rb, getClass().toString(), "jButtonUp");

    CalnotiaI18N.setBundle(jLabelDiskIFlist, rb, getClass().toString(), "jLabelDiskIFlist");
    CalnotiaI18N.setBundle(jLabelPleaRegi, rb, getClass().toString(), "jLabelPleaRegi");

    CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
    CalnotiaI18N.setBundle(jTable2, rb, getClass().toString(), "jTable2");
    // Only one layout is used; jDTaM and jTable point at the chosen pair for all later code.
    if (!clpHead.isSolaris()) {
      jTable2 = null;
      jDTaM = jDTaM1;
      jTable = jTable1;
    }
    else {
      jTable1 = null;
      jDTaM = jDTaM2;
      jTable = jTable2;
    }
    jScrollPane1.getViewport().add(jTable, null);
    jLabelDiskIFlist.setLabelFor(jTable);

    //Retrieve the disk I/O number table.
    ctClus = clpHead.getCfgCluster();
    // Wizard mode loads from the first server whose priority property is "0" and stops there; if
    // no server has that priority, the table stays empty.
    if(wizard) {//Wizard mode
      ArrayList enumSv = ctClus.openEnum("server");
      for(int j = 0; j < enumSv.size(); j++) {
        if(!((String)ctClus.getEnumProperty(enumSv, j, "priority")).equals("0")) {
          continue;
        }
        String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
       CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
       ArrayList enumSvDev = cfgSvr.openEnum("device");
       for(int i = 0; i < enumSvDev.size(); i++) {
         String devID = (String)cfgSvr.getEnumAttribute(enumSvDev, i, "id");
         // A non-numeric id makes parseInt throw NumberFormatException, which escapes init.
         int devIDint = Integer.parseInt(devID);
         // Only IDs in range become rows; for example ID 302 becomes row number 3, while tmpIFNo
         // keeps "302".
         if(devIDint >= shareMinID
         && devIDint <= shareMaxID){
           String[] row = null;
           if(!clpHead.isSolaris()) {
             row = new String[]{null, null, null};
             row[0] = cfg2tbl(devID);
             row[1] = (String)cfgSvr.getEnumProperty(enumSvDev, i, "info");
             row[2] = (String)cfgSvr.getEnumProperty(enumSvDev, i, "extend");
           }
           else {
             row = new String[]{null, null};
                row[0] = cfg2tbl(devID);
             row[1] = (String)cfgSvr.getEnumProperty(enumSvDev, i, "info");
           }
           WinTable.addRow(jDTaM, row, 0, 0);
           tmpIFNo.add(devID);
         }
       }
       cfgSvr.closeEnum(enumSvDev);
       break;
      }
      ctClus.closeEnum(enumSv);
    }else{//GUI mode
      // GUI mode loads from the server named by the resName passed to openCB.
      CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
      ArrayList enumSvDev = cfgSvr.openEnum("device");
      for(int i = 0; i < enumSvDev.size(); i++) {
        String devID = (String)cfgSvr.getEnumAttribute(enumSvDev, i, "id");
        int devIDint = Integer.parseInt(devID);
        if(devIDint >= shareMinID
        && devIDint <= shareMaxID){
          String[] row = null;
          if(!clpHead.isSolaris()) {
            row = new String[]{null, null, null};
            row[0] = cfg2tbl(devID);
            row[1] = (String)cfgSvr.getEnumProperty(enumSvDev, i, "info");
            row[2] = (String)cfgSvr.getEnumProperty(enumSvDev, i, "extend");
          }
          else {
            row = new String[]{null, null};
            row[0] = cfg2tbl(devID);
            row[1] = (String)cfgSvr.getEnumProperty(enumSvDev, i, "info");
          }
          WinTable.addRow(jDTaM, row, 0, 0);
          tmpIFNo.add(devID);
       }
      }
      cfgSvr.closeEnum(enumSvDev);
    }

    jTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Preselects the first row so Edit, Remove, Up and Down have a target.
    if(jDTaM.getRowCount() >= 1) {
      jTable.setRowSelectionInterval(0, 0);
    }
    if(jDTaM.getRowCount() >= shareMaxIF) {
      jButtonAdd.setEnabled(false);
    }

    if(wizard) {//Wizard mode
      parent = this;
    }else{//GUI mode
      parent = clpHead.getOwnerDialog(this);
    }

    // When isSSS is true, the whole tab is shown read-only.
    if(clpHead.isSSS()) {
      jLabelPleaRegi.setEnabled(false);
      jLabelDiskIFlist.setEnabled(false);
      jTable.setEnabled(false);
      jTable.setRowSelectionAllowed(false);
      jButtonAdd.setEnabled(false);
      jButtonRemove.setEnabled(false);
      jButtonUp.setEnabled(false);
      jButtonDown.setEnabled(false);
      jButtonEdit.setEnabled(false);
    }
  }
  /**
   * Host callback run each time the tab is opened. The first call captures btn and head and runs
   * init; later calls only update resName and typeWiz and, in wizard mode, the focus.
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    resName = name;
    typeWiz = type;

    if(applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      init();
    }

    if(wizard) {//Wizard mode
      applyBtn.setEnabled(true);//The apply button is always effective.
      ArrayList enumSv = clpHead.getCfgCluster().openEnum("server");
      // With no server in the config, focus goes to Add if it is enabled, otherwise to the apply
      // button.
      if(enumSv.size() <= 0) {
        if(jButtonAdd.isEnabled()) {
          jButtonAdd.requestFocusInWindow();
        }else{
          applyBtn.requestFocusInWindow();
        }
      }else{
        applyBtn.requestFocusInWindow();
      }
      clpHead.getCfgCluster().closeEnum(enumSv);
    }
  }

  /**
   * Must run before applyCB; it always returns true, and its only effects are setting applyCBNum
   * and possibly putting back removed rows.
   */
  public boolean applyBeforeCB() {
    if(jDTaM.getRowCount() < tmpIFNo.size()) {//Rows were removed
      ArrayList enumSv = ctClus.openEnum("server");
      // Message 3007 is shown only when the mode's threshold is met: one server in wizard mode,
      // two in GUI mode, where the viewed server itself is in the list. Below the threshold, the
      // removal is propagated without asking.
      if((wizard && enumSv.size() >= 1)
      || (!wizard && enumSv.size() >= 2)){//Server in plural
        int ret = WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                                       3007);
        // A return of 0 propagates the removal. Any other answer refills the missing numbers with
        // empty rows, so the row count matches the snapshot again and nothing is removed
        // elsewhere.
        if(ret == 0) {
          applyCBNum = 0;
        }else{
          tableAddRawSpace();//Restore the removed rows as empty entries
          applyCBNum = 3;
        }
      }else{
        applyCBNum = 0;
      }
      ctClus.closeEnum(enumSv);
    }else if(jDTaM.getRowCount() > tmpIFNo.size()) {//Rows were added
      applyCBNum = 2;
    }else{//Row count unchanged
      applyCBNum = 3;
    }
    
    return true;
  }

  /**
   * applyCBNum must already be set. Other servers are changed before the viewed server is
   * rewritten, and tmpIFNo is rebuilt last so the next apply compares against what was just
   * written.
   */
  public void applyCB() {
    switch(applyCBNum) {
      case 0: {//Remove the dropped interfaces from the other servers
        ArrayList enumSv = ctClus.openEnum("server");
        for(int j = 0; j < enumSv.size(); j++) {
          String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
          CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);

          // In wizard mode the viewed server is skipped here, and its devices are written by the
          // loop further down. In GUI mode it is included.
          if(resName.equals(cfgSvName)
          && wizard) {//Sever of the view in wizard mode
          }else{
            // Snapshot entries from the current row count onward are taken as dropped; for
            // example, snapshot ["300","301","302"] with 2 rows left removes device 302 from each
            // server. The device enum is reopened for each ID.
            for(int i = jDTaM.getRowCount(); i < tmpIFNo.size(); i++) {
              ArrayList enumSvDev = cfgSvr.openEnum("device");
              String tmpIFNoStr = tmpIFNo.get(i).toString();
              for(int k = 0; k < enumSvDev.size(); k++) {
                String devID = (String)cfgSvr.getEnumAttribute(enumSvDev, k, "id");
                int devIDint = Integer.parseInt(devID);
                if(devIDint == Integer.parseInt(tmpIFNoStr)){
                  cfgSvr.removeEnumElement(enumSvDev, k);
                  break;
                }
              }
              cfgSvr.closeEnum(enumSvDev);
            }
          }
        }
        ctClus.closeEnum(enumSv);
        break;
      }
      case 2: {//Add the new interfaces to the other servers
        ArrayList enumSv2 = ctClus.openEnum("server");
        for(int j = 0; j < enumSv2.size(); j++) {
          String cfgSvName = ctClus.getEnumAttribute(enumSv2, j, "name");
          CalnotiaCfgSvr  cfgSvr = new CalnotiaCfgSvr (ctClus, cfgSvName);

          if(resName.equals(cfgSvName)
          && wizard) {//Sever of the view in wizard mode
          }else{
            // Rows from the snapshot size onward are new. Each gets a device entry with that ID,
            // type "disk" and empty info (plus empty extend off Solaris); for example, a 4th row
            // with snapshot size 3 adds device 303.
            for(int i = tmpIFNo.size(); i < jDTaM.getRowCount(); i++) {
              String tmpIFNoStr = jDTaM.getValueAt(i, 0).toString();
              int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
              cfgSvr.setAttribute("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)));
              cfgSvr.setProperty(CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/type", shareType);
              cfgSvr.setProperty(CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/info", "");
              if(!clpHead.isSolaris()) {
                cfgSvr.setProperty(CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/extend", "");
              }
            }
          }
        }
        ctClus.closeEnum(enumSv2);
        break;
      }
      default:
        break;
    }
    // Writes the table into the viewed server (resName) only; other servers keep their own info
    // and extend text.
    ArrayList enumSv = ctClus.openEnum("server");
    for(int j = 0; j < enumSv.size(); j++) {
      String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
      if(!resName.equals(cfgSvName)) {
        continue;
      }
      CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
      ArrayList enumSvDev = cfgSvr.openEnum("device");
      // Wizard mode sets every row's ID, type, info and extend directly, without looking for an
      // existing entry.
      if(wizard) {//Wizard mode
        for(int i = 0; i < jDTaM.getRowCount(); i++) {
          cfgSvr.setAttribute("device", "id",
          tbl2cfg(jDTaM.getValueAt(i, 0).toString()));
          cfgSvr.setProperty(CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM.getValueAt(i, 0).toString())) + "/type", shareType);
          cfgSvr.setProperty(CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM.getValueAt(i, 0).toString())) + "/info",
          jDTaM.getValueAt(i, 1).toString());
          if(!clpHead.isSolaris()) {
            cfgSvr.setProperty(CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM.getValueAt(i, 0).toString())) + "/extend",
            jDTaM.getValueAt(i, 2).toString());
          }
        }
      }else{//GUI mode
        //Update the information on the disk I/O number table when the interface number exists.
        for(int i = 0; i < jDTaM.getRowCount(); i++) {
          // GUI mode only updates existing devices whose ID matches the row's config ID; new rows
          // find an entry because case 2 also created one on this server in GUI mode.
          for(int k = 0; k < enumSvDev.size(); k++) {
            String devID = (String)cfgSvr.getEnumAttribute(enumSvDev, k, "id");
            int devIDint = Integer.parseInt(devID);
            if(devIDint == Integer.parseInt(tbl2cfg(jDTaM.getValueAt(i, 0).toString()))){
              cfgSvr.setEnumProperty(enumSvDev, k, "type", shareType);
              cfgSvr.setEnumProperty(enumSvDev, k, "info", jDTaM.getValueAt(i, 1).toString());
              if(!clpHead.isSolaris()) {
                cfgSvr.setEnumProperty(enumSvDev, k, "extend", jDTaM.getValueAt(i, 2).toString());
              }
              break;
            }
          }
        }
      }
      ctClus.closeEnum(enumSvDev);
      break;
    }
    ctClus.closeEnum(enumSv);

    // The snapshot now holds config IDs in table order, for example ["300","301"] for two rows.
    tmpIFNo.clear();
    for(int i = 0; i < jDTaM.getRowCount(); i++) {
        tmpIFNo.add(tbl2cfg(jDTaM.getValueAt(i, 0).toString()));
    }
  }

  private int cfg2tbl(int cfg){
    return intExchange(cfg, true);
  }
  private int tbl2cfg(int tbl){
      return intExchange(tbl, false);
  }
  /**
   * The String forms parse with Integer.parseInt, so a non-numeric value throws
   * NumberFormatException.
   */
  private String cfg2tbl(String cfg){
      return Integer.toString(cfg2tbl(Integer.parseInt(cfg)));
  }
  private String tbl2cfg(String tbl){
      return Integer.toString(tbl2cfg(Integer.parseInt(tbl)));
  }

  /**
   * Maps between config device IDs and 1-based table numbers: to table, 305 - 300 + 1 = 6; to
   * config, 6 + 300 - 1 = 305.
   */
  private int intExchange(int data, boolean cfg2tbl){//to table : true ; to config : false
    int ret;
    if(cfg2tbl){//config ID -> table number starting at 1
      ret = data - shareMinID + 1;
    }else{//table number -> config ID
      ret = data + shareMinID - 1;
    }
    return ret;
  }

  /**
   * Clears the snapshot and every table row and returns true.
   */
  public boolean closeCB() {
    if(tmpIFNo != null) {
      tmpIFNo.clear();
    }
    WinTable.removeRowAll(jDTaM);
    return true;
  }

  public String[] getTarget() {
    return null;
  }

  /**
   * Appends empty rows for snapshot entries beyond the current row count, numbered from the
   * snapshot's config IDs; snapshot ["300","301","302"] with one row left adds rows 2 and 3 with
   * empty text. If no row is selected afterwards, the first row is selected.
   */
  void tableAddRawSpace() {
    for(int i = jDTaM.getRowCount(); i < tmpIFNo.size(); i++) {
      String tmpIFNoStr = tmpIFNo.get(i).toString();
      String[] row = null;
      if(!clpHead.isSolaris()) {
        row = new String[]{null, null, null};
        row[0] = cfg2tbl(tmpIFNoStr);
        row[1] = "";
        row[2] = "";
      }
      else {
        row = new String[]{null, null};
        row[0] = cfg2tbl(tmpIFNoStr);
        row[1] = "";
      }
      WinTable.addRow(jDTaM, row, 0, 0);
    }
    int rowNo = jTable.getSelectionModel().getMinSelectionIndex();
    if(rowNo < 0) {
      jTable.setRowSelectionInterval(0, 0);
    }
  }

  /**
   * Opens PropServerDiskIF with an empty name, no extension and the raw devices already in the
   * table. On OK, the new row gets number row count + 1, which keeps the numbers contiguous from
   * 1.
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    Vector tableExistVector = new Vector();//Insert name list
    Dialog owner = clpHead.getOwnerDialog(this);
    PropServerDiskIF dlg = new PropServerDiskIF(owner, clpHead,
      "",//dlgName
      null,//dlgExt
      tableToVector(tableExistVector)
    );
    clpHead.showDialog(owner, dlg);
    tableExistVector.clear();
    if(dlg.isOK()) {
      String[] row = null;
      if(!clpHead.isSolaris()){
        row = new String[]{null, null, null};
        row[0] = Integer.toString(jDTaM.getRowCount() + 1);
        String[] dlggetText = dlg.getText();
        row[1] = dlggetText[0];//name
        row[2] = dlggetText[1];//extension
      }
      else {
        row = new String[]{null, null};
        row[0] = Integer.toString(jDTaM.getRowCount() + 1);
        String[] dlggetText = dlg.getText();
        row[1] = dlggetText[0];//name
      }
      WinTable.addRow(jDTaM, row, 0, 0);
      // In GUI mode every change enables the apply button; in wizard mode openCB has already
      // enabled it.
      if(!wizard) {
        applyBtn.setEnabled(true);
      }
      if(jDTaM.getRowCount() == 1) {
        jTable.setRowSelectionInterval(0, 0);
      }
      if(jDTaM.getRowCount() >= shareMaxIF) {
        jButtonAdd.setEnabled(false);
      }
    }
  }

  /**
   * Removes the selected row and renumbers the rows below it so numbers stay 1..n; the highest
   * number is therefore the one that disappears.
   */
  void jButtonRemove_actionPerformed(ActionEvent e) {
    if(jDTaM.getRowCount() == 0) {
      return;
    }
    int rowNo = jTable.getSelectionModel().getMinSelectionIndex();
    if(rowNo < 0) {
      return;
    }
    // On a Windows server while typeWiz is null, the check uses the last row's number, since that
    // is the config ID removal drops. If any disk heartbeat entry names that device, message 3003
    // is shown with the number and nothing is removed.
    if(clpHead.isWindowsServer()
    && typeWiz == null) {
      //disk heart beat verification
      ArrayList enumTypes = ctClus.openEnum("heartbeat/diskhb");
      for(int j = 0; j < enumTypes.size(); j++) {
        String devID = (String)ctClus.getEnumProperty(enumTypes, j, "device");
        int devIDint = Integer.parseInt(devID);
        String[] lastIFNoStr = {jDTaM.getValueAt(jDTaM.getRowCount() - 1, 0).toString()};
        if(devIDint == Integer.parseInt((String)tbl2cfg(lastIFNoStr[0]))){
          //show error dialog
          WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
              lastIFNoStr, 3003);
          ctClus.closeEnum(enumTypes);
          return;
        }
      }
      ctClus.closeEnum(enumTypes);
    }

    jDTaM.removeRow(rowNo);
    // For example, removing row 2 of rows 1, 2, 3 relabels the old row 3 as 2, and its text stays
    // with it.
    for (int i = rowNo; i < jDTaM.getRowCount(); i++) {
      int IFNoInt = Integer.parseInt(jDTaM.getValueAt(i, 0).toString());
      jDTaM.setValueAt(Integer.toString(IFNoInt - 1), i, 0);
    }
    if(jDTaM.getRowCount() > 0) {
      // The selection stays at the same index, or moves up one when the last row was removed.
      if(rowNo >= jDTaM.getRowCount())//Move one up if the end is deleted.
        rowNo--;
      jTable.setRowSelectionInterval(rowNo, rowNo);//Setting position does not change.
    }

    if(!wizard) {
      applyBtn.setEnabled(true);
    }
    if(jDTaM.getRowCount() < shareMaxIF) {
      jButtonAdd.setEnabled(true);
    }
  }

  /**
   * Edits the selected row's text through PropServerDiskIF; the extension is passed as null when
   * it is empty or on Solaris. The list of existing values includes the edited row's own value.
   */
  void jButtonEdit_actionPerformed(ActionEvent e) {
    if(jDTaM.getRowCount() == 0) {
      return;
    }
    int rowNo = jTable.getSelectionModel().getMinSelectionIndex();
    if(rowNo < 0) {
      return;
    }
    Vector tableExistVector = new Vector();//Insert name list
    Dialog owner = clpHead.getOwnerDialog(this);
    String sendValue = null;
    if(!clpHead.isSolaris()) {
      if(jDTaM.getValueAt(rowNo, 2).toString().length() != 0) {
        sendValue = jDTaM.getValueAt(rowNo, 2).toString();
      }
    }
    PropServerDiskIF dlg = new PropServerDiskIF(owner, clpHead,
      jDTaM.getValueAt(rowNo, 1).toString(),//dlgName
      sendValue,//dlgExt
      tableToVector(tableExistVector)
    );
    clpHead.showDialog(owner, dlg);
    tableExistVector.clear();
    if(dlg.isOK()) {
      String[] dlggetText = dlg.getText();
      jDTaM.setValueAt(dlggetText[0], rowNo, 1);//name
      if(!clpHead.isSolaris()) {
        jDTaM.setValueAt(dlggetText[1], rowNo, 2);//extension
      }
      if(!wizard) {
        applyBtn.setEnabled(true);
      }
    }
  }

  /**
   * Swaps only the text columns of the selected row and the row above; column 0 numbers stay in
   * place, so the text moves to a different interface number and config ID on apply.
   */
  void jButtonUp_actionPerformed(ActionEvent e) {
    if(jDTaM.getRowCount() == 0) {
      return;
    }
    int rowNo = jTable.getSelectionModel().getMinSelectionIndex();
    if(rowNo <= 0) {//Cannot be moved up.
      return;
    }
    //modify priority in a table
    String tmpType = jDTaM.getValueAt(rowNo, 1).toString();
    jDTaM.setValueAt(jDTaM.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);//type
    jDTaM.setValueAt(tmpType, rowNo - 1, 1);//type
    if(!clpHead.isSolaris()) {
      String tmpType2 = jDTaM.getValueAt(rowNo, 2).toString();
      jDTaM.setValueAt(jDTaM.getValueAt(rowNo - 1, 2).toString(), rowNo, 2);//type
      jDTaM.setValueAt(tmpType2, rowNo - 1, 2);//type
    }
    // The selection follows the moved text.
    jTable.setRowSelectionInterval(rowNo - 1, rowNo - 1);

    if(!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * Mirror of Up: swaps text with the next row; the call is ignored for the last row or when
   * nothing is selected.
   */
  void jButtonDown_actionPerformed(ActionEvent e) {
    if(jDTaM.getRowCount() == 0) {
      return;
    }
    int rowNo = jTable.getSelectionModel().getMinSelectionIndex();
    if((rowNo < 0)
    || (rowNo == jDTaM.getRowCount() - 1)) {//The end line cannot be moved down.
      return;
    }
    //modify priority in a table
    String tmpType = jDTaM.getValueAt(rowNo, 1).toString();
    jDTaM.setValueAt(jDTaM.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);//type
    jDTaM.setValueAt(tmpType, rowNo + 1, 1);//type
    if(!clpHead.isSolaris()) {
      String tmpType2 = jDTaM.getValueAt(rowNo, 2).toString();
      jDTaM.setValueAt(jDTaM.getValueAt(rowNo + 1, 2).toString(), rowNo, 2);//type
      jDTaM.setValueAt(tmpType2, rowNo + 1, 2);//type
    }
    jTable.setRowSelectionInterval(rowNo + 1, rowNo + 1);

    if(!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * Fills the caller's vector with the raw device column of every row (column 2 off Solaris,
   * column 1 on Solaris) and returns that same vector, as the dialog's list of values already
   * present.
   */
  Vector tableToVector(Vector tableExistVector) {
    if(!clpHead.isSolaris()){
      for(int i = 0; i < jDTaM.getRowCount(); i++){
        tableExistVector.add(jDTaM.getValueAt(i, 2).toString());
      }
    }
    else {
      for(int i = 0; i < jDTaM.getRowCount(); i++){
        tableExistVector.add(jDTaM.getValueAt(i, 1).toString());
      }
    }
    return tableExistVector;
  }

  /**
   * Returns the active model despite the name: jDTaM2 on Solaris, jDTaM1 elsewhere, and null
   * before the first openCB.
   */
  public DefaultTableModel getjDTaM1() {
    return jDTaM;
  }
}
