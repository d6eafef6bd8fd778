/*
 * Builds a Swing panel for editing one server group, with a member table (order, name and two
 * partition columns) on the left and a table of servers still free to add on the right. The
 * constructor only lays out widgets; openCB supplies the head object and runs init once, which
 * loads the members from dtmCurrent and fills the free list from the cluster configuration,
 * leaving out names found in this group or in dtmOther. Add and Edit open a PropResDetailAddWinMd
 * dialog for the two partition values, Remove hands a name back to the free list, and Up and Down
 * swap rows. dataReset snapshots the members into three parallel lists that dataReload later
 * rebuilds both tables from. Outside the wizard, each change enables the apply button handed to
 * openCB.
 */
package nortarex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 *<p>
 * The following is the class of Edit window of Server group.<BR>
 *<p>
 */
public class TabResEditWinHdSvg extends JPanel implements CalnotiaPlugIF {
  /********************/
  /*    Field         */
  /********************/
  private static boolean USE_EDIT_BTN = false;
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JButton jButtonUp = new JButton();
  private JButton jButtonDown = new JButton();
  private JButton jButtonRemove = new JButton();
  private JButton jButtonAdd = new JButton();
  private JButton jButtonEdit = new JButton();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel16 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private GridLayout gridLayout2 = new GridLayout();
  private GridLayout gridLayout3 = new GridLayout();
  private JLabel jLabelSvList = new JLabel();
  private JLabel jLabelAvailSv = new JLabel();
  private JLabel jLabelSvgName = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private Border border1, border2, border3, border4, border5;
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JScrollPane jScrollPane2 = new JScrollPane();
  // [ Server-Grp Table ]
  private String[] colName = {"Order", "Name", "Data Partition", "Cluster Partitiom"};
  /**
   * Member model: the order and name columns (0 and 1) are read-only, while the two partition
   * columns (2 and 3) can be edited in place.
   */
  @SuppressWarnings("serial")
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
    public boolean isCellEditable(int row, int column) {
      if ( column < 2 ) {
	return false;
      } else {
	return true;
      }
    }
  };
  private JTable jTable1 = new JTable(jDTaM1);
  // [ Available Server Table ]
  private String[] colName2 = {"Name"};
  /**
   * Free-server model with one name column; every cell is read-only, so names change only through
   * Add and Remove.
   */
  @SuppressWarnings("serial")
  private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private JTable jTable2 = new JTable(jDTaM2);
  
  /**
   * Holds the group's starting rows; init copies all four columns of every row, so each row needs
   * a non-null value in each column.
   */
  private DefaultTableModel dtmCurrent;
  /**
   * Rows of another table whose column 1 holds server names; addAvailableSv leaves those names out
   * of the free list.
   */
  private DefaultTableModel dtmOther;

  /**
   * When true, the apply button is never touched and Remove gets focus on open; when false, every
   * change enables applyBtn.
   */
  private boolean wizard = true;
  
  /**
   * Also marks whether init has run: openCB sets it and the head object only on the first call.
   */
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  private String svgName = null;

  /**
   * Cap on member rows; buttonCtrl disables Add once the member count reaches it, and init may
   * replace the default from a policy property.
   */
  private int maxserver = 32;
  
  private String pathP = "parameters/";
  private String pathNetDev = pathP + "netdev";
  /**
   * Policy property path that init reads to get the server cap.
   */
  private String pathSvNum = "all/num/server";

  /**
   * Three parallel lists where index i holds the name and the two partition values of member row
   * i; init and dataReset fill them, and dataReload reads them back.
   */
  private ArrayList tmpSvNameVec = new ArrayList();
  private ArrayList tmpDpGuidVec = new ArrayList();
  private ArrayList tmpCpGuidVec = new ArrayList();
  
  private Component parent;
  JPanel jPanel8 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel9 = new JPanel();

  /*--------------------*/
  /*   Constructor      */
  /*--------------------*/

  /**
   * TabResEditWinHdSvg
   * Constructor
   */
  public TabResEditWinHdSvg(boolean wiz, DefaultTableModel dtmCurrent, DefaultTableModel dtmOther, String svgName) {
    wizard = wiz;
    this.dtmCurrent = dtmCurrent;
    this.dtmOther = dtmOther;
    this.svgName = svgName;
    // A layout failure is printed and swallowed, so construction still returns a panel, which may
    // be only partly built.
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /*------------------*/
  /*   Construction   */
  /*------------------*/

  JPanel jPanel10 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel jPanel11 = new JPanel();
  BorderLayout borderLayout10 = new BorderLayout();
  
  /**
   * Nests the panels so the group-name field sits on top, the member table fills the centre,
   * Add/Remove sit above Up/Down/Edit in a column beside it, and the free-server table sits at the
   * east edge. The button and label texts set here are defaults that init replaces from the
   * resource bundle.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,0,10);
    border2 = BorderFactory.createEmptyBorder(5,10,5,10);
    border3 = BorderFactory.createEmptyBorder(0,5,0,5);
    border4 = BorderFactory.createEmptyBorder(0,5,0,25);
    border5 = BorderFactory.createEmptyBorder(0,0,5,0);
    jPanel4.setLayout(gridLayout2);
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
    jButtonUp.setActionCommand("Up(U)");
    this.setLayout(borderLayout1);
    jButtonRemove.setText("Remove(R) >");
    jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
	  jButtonRemove_actionPerformed(e);
        }
    });
    jButtonAdd.setText("< Add(D)");
    jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
	  jButtonAdd_actionPerformed(e);
        }
    });
    // The later calls win, so Up, Down and Edit end up stacked in three rows of one column with a
    // 5-pixel gap.
    jPanel16.setLayout(gridLayout3);
    gridLayout3.setColumns(1);
    gridLayout3.setRows(0);
    gridLayout3.setColumns(1);
    gridLayout3.setRows(3);
    gridLayout3.setVgap(5);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(3);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(3);
    gridLayout2.setVgap(5);
    jLabelSvList.setLabelFor(jTable1);
    jLabelSvList.setText("Servers which can be started(S)");
    jPanel3.setLayout(borderLayout3);
    jPanel6.setLayout(borderLayout4);
    jPanel5.setLayout(borderLayout5);
    jPanel3.setBorder(border2);
    jPanel4.setBorder(border3);
    jPanel16.setBorder(border4);
    // Auto-resize is off, so columns keep their own widths and the scroll panes scroll sideways
    // when the columns are wider than the view.
    jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    jScrollPane1.setPreferredSize(new Dimension(178, 404));
    jPanel5.setBorder(border5);
    jLabelAvailSv.setLabelFor(jTable2);
    jLabelAvailSv.setText("Available servers(V)");
    jPanel2.setLayout(borderLayout6);
    jPanel1.setLayout(gridLayout1);
    jPanel7.setLayout(borderLayout2);
    jPanel7.setBorder(border2);
    jLabelSvgName.setPreferredSize(new Dimension(130, 15));
    jLabelSvgName.setLabelFor(jTextField1);
    jLabelSvgName.setText("Server Group Name");
    jTextField1.setText("");
    jButtonEdit.setText("Edit(E)");
    jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
	  jButtonEdit_actionPerformed(e);
        }
    });
    jPanel8.setLayout(borderLayout7);
    jPanel9.setLayout(borderLayout8);
    jPanel10.setLayout(borderLayout9);
    jPanel11.setLayout(borderLayout10);
    jPanel11.setPreferredSize(new Dimension(130, 400));
    jScrollPane2.setPreferredSize(new Dimension(130, 404));
    jPanel4.add(jButtonAdd, null);
    jPanel4.add(jButtonRemove, null);
    jScrollPane2.getViewport().add(jTable2, null);
    jPanel16.add(jButtonUp, null);
    jPanel16.add(jButtonDown, null);
    jPanel16.add(jButtonEdit);
    jPanel2.add(jPanel4, BorderLayout.NORTH);
    jPanel2.add(jPanel16, BorderLayout.SOUTH);
    jPanel5.add(jLabelSvList, BorderLayout.WEST);
    jPanel5.add(jLabelAvailSv, BorderLayout.EAST);
    jPanel3.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel7);
    jPanel7.add(jLabelSvgName, BorderLayout.WEST);
    jPanel7.add(jTextField1, BorderLayout.CENTER);
    this.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jPanel8, BorderLayout.CENTER);
    jPanel6.add(jScrollPane1, BorderLayout.CENTER);
    jPanel6.add(jPanel2,  BorderLayout.EAST);
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel8.add(jPanel10, BorderLayout.CENTER);
    jPanel9.add(jPanel5, BorderLayout.CENTER);
    jPanel8.add(jPanel9, BorderLayout.NORTH);
    jPanel10.add(jPanel6, BorderLayout.CENTER);
    jPanel11.add(jScrollPane2, BorderLayout.CENTER);
    jPanel10.add(jPanel11, BorderLayout.EAST);
  }

  /**
   * Needs clpHead, so it is only called from openCB after the head is stored. It localizes texts,
   * limits the name field's format, reads the server cap, loads members and free servers, selects
   * first rows, and sets button states.
   */
  private void init() {
    // ResourceBundle
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonAdd,      rb, getClass().toString(), "jButtonAdd");
    CalnotiaI18N.setBundle(jButtonDown,     rb, getClass().toString(), "jButtonDown");
    CalnotiaI18N.setBundle(jButtonRemove,   rb, getClass().toString(), "jButtonRemove");
    CalnotiaI18N.setBundle(jButtonUp,       rb, getClass().toString(), "jButtonUp");
    CalnotiaI18N.setBundle(jButtonEdit,     rb, getClass().toString(), "jButtonEdit");
    CalnotiaI18N.setBundle(jLabelSvgName,   rb, getClass().toString(), "jLabelSvgName");
    CalnotiaI18N.setBundle(jLabelAvailSv,   rb, getClass().toString(), "jLabelAvailSv");
    CalnotiaI18N.setBundle(jLabelSvList,    rb, getClass().toString(), "jLabelSvList");
    CalnotiaI18N.setBundle(jTable1,         rb, getClass().toString(), "jTable1");
    CalnotiaI18N.setBundle(jTable2,         rb, getClass().toString(), "jTable2");
    
    // Input Format
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtLowerHostName, 63));
    
    // Retrieve a value corresponding to the Property
    String strMaxSvr = clpHead.getCfgCluster().getPolicyProperty(pathSvNum);
    // A missing or empty property keeps the default of 32; a non-numeric value makes parseInt
    // throw out of init.
    if ( strMaxSvr != null && strMaxSvr.length() > 0 ) {
      maxserver = Integer.parseInt(strMaxSvr);
    }
    // Members must be loaded before addAvailableSv runs, because it filters names against jDTaM1.
    // The order values are copied as given, not renumbered.
    int svNumCur = dtmCurrent.getRowCount();
    for ( int i = 0; i < svNumCur; i++ ) {
      String[] row = { null, null, null, null };
      row[0] = dtmCurrent.getValueAt(i, 0).toString();  // [ Server-Group Table ]
      row[1] = dtmCurrent.getValueAt(i, 1).toString();
      row[2] = dtmCurrent.getValueAt(i, 2).toString();
      row[3] = dtmCurrent.getValueAt(i, 3).toString();
      for ( int j = 0; j < row.length; j++ ) {
	if ( row[j] == null ) {
	  row[j] = "";
	} 
      }
      // Records the starting rows so that a dataReload before any dataReset restores the state as
      // first opened.
      tmpSvNameVec.add(row[1]);
      tmpDpGuidVec.add(row[2]);
      tmpCpGuidVec.add(row[3]);
      WinTable.addRow(jDTaM1, row, 0, 0);
    }

    // [ Available Server Table ]
    addAvailableSv();
    
    // Set SvgName
    if(svgName != null) {
      jTextField1.setText(svgName);
    }

    // Set the selection mode
    jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // One-row selection lets each handler use getMinSelectionIndex as the single selected row.
    jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    // Select first record
    if(jDTaM1.getRowCount()>0) {
      // Selecting the first rows lets the buttons act without a click; an empty table has no row
      // to select.
      jTable1.setRowSelectionInterval(0, 0);
    } 
    if(jDTaM2.getRowCount()>0) {
      jTable2.setRowSelectionInterval(0, 0);
    }
    
    // Setting of Button
    buttonCtrl();

    // define parent
    if ( wizard ) {
      // Inside the wizard the panel itself is the parent; otherwise it is the dialog that the head
      // reports as owning this panel.
      parent = this;
    } else {
      parent = clpHead.getOwnerDialog(this);	
    }
  }

  /*--------------------------------------------*/
  /*   Implementation of Interface CalnotiaPlugIF          */
  /*--------------------------------------------*/

  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    resName = name;
    resType = type;
    // Only the first call stores the button and head and loads data; later calls just update the
    // resource name and type, so table edits survive reopening.
    if ( applyBtn == null ) {
      applyBtn = btn;
      clpHead = head;
      init();
    }

    if ( wizard ) {
      jButtonRemove.requestFocusInWindow();
    }
  }
  /**
   * Apply and close are always accepted, and applyCB writes nothing; the edited rows and name are
   * exposed through getSvgTable and getSvgName.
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

  /*******************/
  /*    Event        */
  /*******************/
  /**
   * jButtonAdd_actionPerformed
   * Add button is pressed
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    // Returns at once when the free list is empty or has no selection; otherwise it asks for
    // partitions in a dialog opened with empty starting values.
    if ( jDTaM2.getRowCount() == 0 ) return;
    int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
    if ( rowNo < 0 ) return;
    String selSvName = jTable2.getValueAt(rowNo, 0).toString();
    Dialog owner = clpHead.getOwnerDialog(this);
    PropResDetailAddWinMd dlg = new PropResDetailAddWinMd(owner, clpHead, selSvName, "" ,"");
    clpHead.showDialog(owner, dlg);
    // On cancel, neither table changes.
    if ( ! dlg.isOK() ) return;
    
    String[] row = { null, null, null, null };
    // The new member goes last with order count+1; with two members its order is "3". Null dialog
    // results are stored as empty strings.
    row[0] = Integer.toString(jDTaM1.getRowCount() + 1);    
    row[1] = selSvName;  
    row[2] = dlg.getSelectedDataGuid();
    row[3] = dlg.getSelectedCpGuid();
    for ( int j = 0; j < row.length; j++ ) {
      if ( row[j] == null ) {
	row[j] = "";
      } 
    }
    WinTable.addRow(jDTaM1, row, 0, 0);  // [ Server-Group Table ]
    // Removing the free row only after the member row is added keeps each server in exactly one of
    // the two tables.
    jDTaM2.removeRow(rowNo);             // [ Available Server Table ]

    // Keep a row selected
    if(jDTaM2.getRowCount()>0) {
      // The selection stays at the same index unless it is past the end; for example, with three
      // free rows, adding row 2 leaves two rows and selects row 1.
      if(rowNo>=jDTaM2.getRowCount()) {
	rowNo--;
      }
      jTable2.setRowSelectionInterval(rowNo, rowNo);
    } 

    // Update Button
    buttonCtrl();

    // In the case of the first entry
    if(jDTaM1.getRowCount()==1) {
      // A first member needs an explicit selection, because the member table had no row to select
      // before.
      jTable1.setRowSelectionInterval(0, 0);
    }

    // Change Apply Button status
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * jButtonRemove_actionPerformed
   * Remove button is pressed
   */
  void jButtonRemove_actionPerformed(ActionEvent e) {
    // Does nothing with no members or no selection; the removed row's partition values are
    // discarded, and its name is appended to the end of the free list.
    if ( jDTaM1.getRowCount() == 0 ) return;
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if ( rowNo < 0 ) return;
    String[] row = { null };
    row[0] = jDTaM1.getValueAt(rowNo, 1).toString();
    WinTable.addRow(jDTaM2, row, 0);     // [ Available Server Table ]
    jDTaM1.removeRow(rowNo);             // [ Server-Group Table   ]

    // Update the Order No. in the Server Group list
    for(int i=rowNo;i<jDTaM1.getRowCount();i++) {
      // The order column must hold an integer string, or parseInt throws.
      int svNo = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
      jDTaM1.setValueAt(Integer.toString(svNo-1), i, 0);
    }
    // Keep a row selected
    if(jDTaM1.getRowCount()>0) {
      // For example, removing the last of three members leaves two rows and moves the selection to
      // row 1.
      if(rowNo>=jDTaM1.getRowCount()) {
	rowNo--;
      }
      jTable1.setRowSelectionInterval(rowNo, rowNo);
    } 

    if ( !wizard ) {
      applyBtn.setEnabled(true);
    }

    // Update the Button
    buttonCtrl();

    // In the case of the first entry
    if(jDTaM2.getRowCount()==1) {
      // If the free list was empty before this removal, the returned name is selected so Add can
      // use it at once.
      jTable2.setRowSelectionInterval(0, 0);
    }

    // Change Apply button status
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * Opens the partition dialog filled with the selected member's current values; on OK only
   * columns 2 and 3 change, so the name and order stay.
   */
  void jButtonEdit_actionPerformed(ActionEvent e) {
    if ( jDTaM1.getRowCount() == 0 ) return;
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if ( rowNo < 0 ) return;
    String dataGuidBeforeEdit = jDTaM1.getValueAt(rowNo, 2).toString();
    String cpGuidBeforeEdit = jDTaM1.getValueAt(rowNo, 3).toString();
    String selSvName = jDTaM1.getValueAt(rowNo, 1).toString();
    Dialog owner = clpHead.getOwnerDialog(this);
    PropResDetailAddWinMd dlg = new PropResDetailAddWinMd(owner, clpHead, selSvName, dataGuidBeforeEdit, cpGuidBeforeEdit);
    clpHead.showDialog(owner, dlg);
    if ( ! dlg.isOK() ) return;
    
    jDTaM1.setValueAt(dlg.getSelectedDataGuid(), rowNo, 2);
    jDTaM1.setValueAt(dlg.getSelectedCpGuid(), rowNo, 3);

    // Change Apply button status
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * Button control of Add button, Remove button
   */
  private void buttonCtrl() {
    // Add button
    jButtonAdd.setEnabled(jDTaM1.getRowCount() < maxserver);

    // Remove button
    jButtonRemove.setEnabled(jDTaM1.getRowCount() >= 1);
  }

  /**
   *
   * Up button is pressed
   */
  void jButtonUp_actionPerformed(ActionEvent e) {
    // A value of 0 or less covers both the top row and no selection. Only columns 1 to 3 swap, so
    // the order column keeps counting 1, 2, 3 down the table while the servers move.
    if (jDTaM1.getRowCount() == 0 ) return;
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if ( rowNo <= 0 ) return;
    for (int i=1;i<=3;i++) {
      String selectType = jDTaM1.getValueAt(rowNo, i).toString();
      jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo-1, i).toString(), rowNo, i);
      jDTaM1.setValueAt(selectType, rowNo-1, i);
    }
    // The selection follows the moved row, so pressing Up again keeps raising the same server.
    jTable1.setRowSelectionInterval(rowNo-1, rowNo-1);

    // Apply button
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   *
   * Down button is pressed
   */
  void jButtonDown_actionPerformed(ActionEvent e) {
    if (jDTaM1.getRowCount() == 0 ) return;
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if ( rowNo < 0 ) return;
    // The last row cannot move down; otherwise the same column 1 to 3 swap used by Up is done with
    // the next row.
    if ( rowNo == jDTaM1.getRowCount() - 1 ) return;
    for (int i=1;i<=3;i++) {
      String selectType = jDTaM1.getValueAt(rowNo, i).toString();
      jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo+1, i).toString(), rowNo, i);
      jDTaM1.setValueAt(selectType, rowNo+1, i);
    }
    jTable1.setRowSelectionInterval(rowNo+1, rowNo+1);

    // Apply button
    if (!wizard) {
      applyBtn.setEnabled(true);  
    }
  }

  /**
   * Throws away table edits and rebuilds the members from the snapshot lists, renumbering order
   * from 1, then recomputes the free list against jDTaM1 and dtmOther as they are now. It uses
   * clpHead through addAvailableSv, so openCB must have run first. The apply button is left
   * unchanged.
   */
  public void dataReload() {
    // Set the data to the table
    WinTable.removeRowAll(jDTaM1);
    WinTable.removeRowAll(jDTaM2);

    for ( int i=0; i<tmpSvNameVec.size(); i++ ) {
      String[] row = { null, null, null, null };
      row[0] = Integer.toString(i + 1);
      row[1] = tmpSvNameVec.get(i).toString();
      row[2] = tmpDpGuidVec.get(i).toString();
      row[3] = tmpCpGuidVec.get(i).toString();
      for ( int j = 0; j < row.length; j++ ) {
	if ( row[j] == null ) {
	  row[j] = "";
	}
      }
      WinTable.addRow(jDTaM1, row, 0, 0);  //<- [ Server-Group Table ]
    }    
    // [ Available Server Table ] 
    addAvailableSv();
    
    // Select first record
    if(jDTaM1.getRowCount()>0) {
      jTable1.setRowSelectionInterval(0, 0);
    } 
    if(jDTaM2.getRowCount()>0) {
      jTable2.setRowSelectionInterval(0, 0);
    } 
    
    // Control of buttons
    buttonCtrl();
  }
  
  /**
   * Takes the current member names and partitions as the new snapshot, so a later dataReload
   * reverts to this point instead of to the starting rows.
   */
  public void dataReset() {
    tmpSvNameVec.clear();
    tmpDpGuidVec.clear();
    tmpCpGuidVec.clear();
    for ( int i = 0; i < jDTaM1.getRowCount(); i++ ) {
      // [ Server-Group Table ]
      tmpSvNameVec.add(jDTaM1.getValueAt(i, 1).toString());
      tmpDpGuidVec.add(jDTaM1.getValueAt(i, 2).toString());
      tmpCpGuidVec.add(jDTaM1.getValueAt(i, 3).toString());
    }
  }
  
  public void setCfgData(String name, String type) {
  }

  // [ Available Server Table ]
  private void addAvailableSv() {
    // Lists every server in the cluster configuration in its order and adds each name that neither
    // jDTaM1 nor dtmOther holds; the enumeration is closed once the loop ends.
    ArrayList allServers = clpHead.getCfgCluster().openEnum("server");  // to get list of all servers
    for(int i=0;i<allServers.size();i++) {
      String[] row = { null };
      row[0] = clpHead.getCfgCluster().getEnumAttribute(allServers, i, "name");          // Get server name. this is an attribute of a given server.
      // check if server is included in either the server group table or the other table
      if ( ! isContainTable(jDTaM1, row[0]) && ! isContainTable(dtmOther, row[0]) ) {
	WinTable.addRow(jDTaM2, row, 0);
      }
    }
    clpHead.getCfgCluster().closeEnum(allServers);
  }

  /**
   * Exact, case-sensitive match on column 1, which holds the name in the member model, so any
   * model passed in must keep names in that column too; an empty model yields false.
   */
  private boolean isContainTable(DefaultTableModel dtm, String name) {
    for (int i=0 ; i<dtm.getRowCount(); i++) {
      if ( dtm.getValueAt(i, 1).toString().equals(name) ) {
	return true;
      }
    }
    return false;
  }

  /**
   * Returns the live member model, so reading it shows the current order, names and partition
   * values, including unapplied edits.
   */
  public DefaultTableModel getSvgTable() {
    return jDTaM1;
  }

  /**
   * Returns the name as typed, limited by the format document that init sets on the field.
   */
  public String getSvgName() {
    return jTextField1.getText();
  }
}
