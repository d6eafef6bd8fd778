/*
 * Swing panel that edits the public LAN interfaces of a server in the cluster configuration, shown
 * as a read-only table of 1-based interface numbers and addresses. openCB must run first: its
 * first call stores the apply button and head object and runs init, which loads device entries
 * whose ids fall in the shared range and records their configuration ids in tmpIFNo. The buttons
 * change only the table. Nothing reaches the configuration until applyBeforeCB compares the row
 * count with tmpIFNo to choose a mode and applyCB writes the result. Table numbers and
 * configuration ids differ by a fixed offset handled by intExchange.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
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

public class TabSvrIFPublic extends JPanel implements CalnotiaPlugIF{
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
    private JLabel jLabelPUBLICIFlist = new JLabel();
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
     * Column 0 holds the table number as a string and column 1 the address text.
     */
    private String[] colName = {"I/F No.", "Address"};
    /**
     * Every cell is read-only, so values change only through the button handlers and the code
     * below.
     */
    public DefaultTableModel
      jDTaM1 = new DefaultTableModel(colName, 0) {
	public boolean isCellEditable(int r, int c) { return false; }
    };
    private JTable jTable1 = new JTable(jDTaM1);

    /**
     * In wizard mode init reads the first enumerated server and leaves addresses empty, and
     * applyCB skips the server named resName in its add and remove loops.
     */
    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;

    private String resName = null;
    private CalnotiaCfgClus ctClus = null;
    /**
     * Configuration device ids, such as "105", of the rows as last loaded or applied. A row count
     * below its size means rows were removed; a row count above it means rows were added.
     */
    private Vector tmpIFNo = new Vector();
    /**
     * Mode chosen by applyBeforeCB and read by applyCB: 0 removes trailing devices from other
     * servers, 2 adds new devices to them, and 3 only updates the edited server.
     */
    private int applyCBNum = 0;

    private String shareType = "public";
    /**
     * The range 100..199 holds exactly shareMaxIF ids, so table numbers 1..100 map onto it: table
     * 100 becomes 100 + 100 - 1 = 199.
     */
    private int shareMinID = 100;
    private int shareMaxID = 199;
    private int shareMaxIF = 100;

    /**
     * Owner passed to the confirmation dialog in applyBeforeCB: the panel itself in wizard mode,
     * otherwise the owning dialog.
     */
    private Component parent;

    /**
     * Table model supplied through setTablePublic, read only by setPublicLan.
     */
    private DefaultTableModel tableIcLan = null;

    /**
     * Set on every openCB; setPublicLan only checks it for null.
     */
    private String typeWiz = null;

    /**
     * Exceptions from building the layout are printed and not rethrown, so the panel can come out
     * partly built.
     */
    public TabSvrIFPublic(boolean wiz){
	wizard = wiz;
	try {
	    jbInit();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception {
	border1 = BorderFactory.createEmptyBorder(5,10,5,10);
	border2 = BorderFactory.createEmptyBorder(0,10,5,10);
	border3 = BorderFactory.createEmptyBorder(0,0,5,0);
	border4 = BorderFactory.createEmptyBorder(0,15,0,15);
	border5 = BorderFactory.createEmptyBorder(0,15,0,25);
	setLayout(borderLayout1);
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
	jLabelPUBLICIFlist.setLabelFor(jTable1);
	jLabelPUBLICIFlist.setText("Public LAN I/F list(L)");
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
	jPanel4.add(jLabelPUBLICIFlist, BorderLayout.CENTER);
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
	add(jPanel1, BorderLayout.NORTH);
	jPanel1.add(jLabel1, BorderLayout.WEST);
	jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
	add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * Needs clpHead set, so it runs only from openCB. Texts are looked up by this class name plus
     * the field name.
     */
    private void init() {
	ResourceBundle rb = clpHead.getI18N();
	CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
	CalnotiaI18N.setBundle(jButtonDown, rb, getClass().toString(), "jButtonDown");
	CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
	CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
	CalnotiaI18N.setBundle(jButtonUp, rb, getClass().toString(), "jButtonUp");
	CalnotiaI18N.setBundle(jLabelPUBLICIFlist, rb, getClass().toString(), "jLabelPUBLICIFlist");
	CalnotiaI18N.setBundle(jLabelPleaRegi, rb, getClass().toString(), "jLabelPleaRegi");
	CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");

	ctClus = clpHead.getCfgCluster();

	if (wizard) {
	    ArrayList enumSv = ctClus.openEnum("server");
	    if (enumSv.size() != 0){
		String cfgSvName = ctClus.getEnumAttribute(enumSv, 0, "name");

		CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName);
		ArrayList enumSvDev = cfgSvr.openEnum("device");
		for (int i=0; i<enumSvDev.size(); i++) {
		    String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
		    // A non-numeric id throws NumberFormatException here. Ids outside
		    // shareMinID..shareMaxID are not public interfaces and are skipped.
		    int devIDint = Integer.parseInt(devID);
		    if (devIDint < shareMinID || devIDint > shareMaxID)
			continue;
		    String[] row = {null,null};
		    // Configuration id 105 is shown as table number 6.
		    row[0] = cfg2tbl(devID);
		    row[1] = "";
		    WinTable.addRow(jDTaM1, row, 0, 0);
		    // tmpIFNo keeps the configuration id, not the table number, which is what applyCB's
		    // removal loop compares against.
		    tmpIFNo.add(devID);
		}
		cfgSvr.closeEnum(enumSvDev);
	    }
	    ctClus.closeEnum(enumSv);
	} else {
	    // Outside the wizard the named server is read, and its info property fills the address
	    // column.
	    CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,resName);
	    ArrayList enumSvDev = cfgSvr.openEnum("device");
	    for (int i=0; i<enumSvDev.size(); i++) {
		String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
		int devIDint = Integer.parseInt(devID);
		if (devIDint < shareMinID || devIDint > shareMaxID)
		    continue;
		String[] row = {null,null};
		row[0] = cfg2tbl(devID);
		row[1] = cfgSvr.getEnumProperty(enumSvDev, i, "info");
		WinTable.addRow(jDTaM1, row, 0, 0);
		tmpIFNo.add(devID);
	    }
	    cfgSvr.closeEnum(enumSvDev);
	}

	jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	if (jDTaM1.getRowCount() >= 1)
	    jTable1.setRowSelectionInterval(0,0);
	// Add stays disabled once the table holds shareMaxIF rows, because no free id would be left in
	// the range.
	if (jDTaM1.getRowCount() >= shareMaxIF)
	    jButtonAdd.setEnabled(false);

        if (wizard) {
	    parent = this;
        } else {
	    parent = clpHead.getOwnerDialog(this);
        }
    }

    /**
     * resName and typeWiz are replaced on every call. init runs only on the first call, because
     * applyBtn is set then, so later calls do not reload the table.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name,String type, String serverName){
        resName = name;
        typeWiz = type;
        if (applyBtn == null) {
	    applyBtn = btn;
	    clpHead = head;
	    init();
        }
        if (wizard) {
	    applyBtn.setEnabled(true);
	    ArrayList enumSv = clpHead.getCfgCluster().openEnum("server");
	    // Focus goes to Add or Edit when no server exists yet, to Edit when rows exist, and
	    // otherwise to the apply button.
	    if (enumSv.size() <= 0){
		if (jButtonAdd.isEnabled())
		    jButtonAdd.requestFocusInWindow();
		else
		    jButtonEdit.requestFocusInWindow();
	    }
	    else if (jDTaM1.getRowCount() >= 1)
		jButtonEdit.requestFocusInWindow();
	    else
		applyBtn.requestFocusInWindow();
	    clpHead.getCfgCluster().closeEnum(enumSv);
	    // May replace an all-empty table with addresses from tableIcLan.
	    setPublicLan();
        }
    }

    /**
     * Always returns true. Its job is to set applyCBNum, and to restore removed rows when the user
     * declines to propagate the removal.
     */
    public boolean applyBeforeCB(){
	int ret;
        if(jDTaM1.getRowCount() < tmpIFNo.size()) {
	    ArrayList enumSv = ctClus.openEnum("server");
	    // The question is asked only when other servers may hold the same devices: at least one
	    // listed server in wizard mode, at least two otherwise.
	    if ((wizard   && enumSv.size() >= 1) ||
		(!wizard && enumSv.size() >= 2)) {
		ret = WinMsgBox.showDialog(clpHead, parent,
					  clpHead.getTabTitle(wizard, this),
					  3005);
		// Answer 0 propagates the removal. Any other answer re-adds the missing rows with empty
		// addresses and applies only to the edited server.
		if (ret == 0) {
		    applyCBNum = 0;
		} else {
		    tableAddRawSpace();
		    applyCBNum = 3;
		}
	    } else {
		applyCBNum = 0;
	    }
	    ctClus.closeEnum(enumSv);
	} else if (jDTaM1.getRowCount() > tmpIFNo.size()) {
	    applyCBNum = 2;
	} else { // No change.
	    applyCBNum = 3;
	    return true;
	}
	return true;
    }

    /**
     * Runs after applyBeforeCB has set applyCBNum. Other servers are adjusted first, then the
     * edited server's devices are rewritten, then tmpIFNo is reset.
     */
    public void applyCB() {
	int j, i;
	ArrayList enumSv;
	switch (applyCBNum) {
	case 0:
	    enumSv = ctClus.openEnum("server");
	    for (j=0; j<enumSv.size(); j++) {
		String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
		CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName);
		// In wizard mode the edited server is skipped here and written by the loop below.
		// Otherwise every server is handled, including resName.
		if (resName.equals(cfgSvName) && wizard) {
		} else {
		    String tmpIFNoStr;
		    // Remove renumbers rows to stay 1..n, so removed interfaces are the tmpIFNo entries
		    // from the row count upward. With ids 100,101,102 and one row removed, only 102 is
		    // deleted from each server.
		    for (i=jDTaM1.getRowCount(); i<tmpIFNo.size(); i++) {
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			tmpIFNoStr = tmpIFNo.get(i).toString();
			int k, devIDint;
			// Only the first device with a matching id is removed.
			for (k=0; k<enumSvDev.size(); k++) {
			    String devID = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
			    devIDint = Integer.parseInt(devID);
			    if (devIDint == Integer.parseInt(tmpIFNoStr)) {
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
	case 2:
	    String tmpIFNoStr;
	    int tmpIFNoInt;
	    enumSv = ctClus.openEnum("server");
	    for (j=0; j<enumSv.size(); j++) {
		String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
		CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName);
		if (resName.equals(cfgSvName) && wizard) {
		} else {
		    String key, key2;
		    // New rows start at index tmpIFNo.size(). With two stored ids and three rows, the row
		    // numbered "3" becomes device 102.
		    for (i=tmpIFNo.size(); i<jDTaM1.getRowCount(); i++) {
			tmpIFNoStr = jDTaM1.getValueAt(i, 0).toString();
			tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
			// Writes the device id, then sets type "public" and an empty info under the attribute
			// path built for that id.
			cfgSvr.setAttribute("device", "id",
					    Integer.toString(tbl2cfg(tmpIFNoInt)));
			key  = CalnotiaXML.makeAttribPath("device", "id",
					    Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
			cfgSvr.setProperty(key  + "type", shareType);
			key2 = CalnotiaXML.makeAttribPath("device", "id",
					    Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
			cfgSvr.setProperty(key2 + "info", "");
		    }
		}
	    }
	    ctClus.closeEnum(enumSv);
	    break;
	}
	// Only the server named resName is updated here. The loop stops after it is found.
	enumSv = ctClus.openEnum("server");
	for (j=0; j<enumSv.size(); j++) {
	    String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
	    if (!resName.equals(cfgSvName))
		continue;
	    CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName);
	    ArrayList enumSvDev = cfgSvr.openEnum("device");
	    // The wizard branch writes every row by id. The other branch updates type and info only
	    // for rows whose id matches a device already in the enumeration.
	    if (wizard) {
		String key,key2;
		for (i=0; i<jDTaM1.getRowCount(); i++) {
		    cfgSvr.setAttribute("device", "id",
					tbl2cfg(jDTaM1.getValueAt(i, 0).toString() ));
		    key  = CalnotiaXML.makeAttribPath("device", "id",
					tbl2cfg(jDTaM1.getValueAt(i, 0).toString() )) + "/";
		    cfgSvr.setProperty(key  + "type", shareType);
		    key2 = CalnotiaXML.makeAttribPath("device", "id",
					tbl2cfg(jDTaM1.getValueAt(i, 0).toString() )) + "/";
		    cfgSvr.setProperty(key2 + "info", jDTaM1.getValueAt(i, 1).toString());
		}
	    } else {
		for (i=0; i<jDTaM1.getRowCount(); i++) {
		    int k, devIDint;
		    for (k=0; k<enumSvDev.size(); k++) {
			String devID = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
			devIDint = Integer.parseInt(devID);
			if (devIDint == Integer.parseInt(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()))) {
			    cfgSvr.setEnumProperty(enumSvDev, k , "type", shareType);
			    cfgSvr.setEnumProperty(enumSvDev, k , "info", jDTaM1.getValueAt(i, 1).toString());
			    break;
			}
		    }
		}
	    }
	    ctClus.closeEnum(enumSvDev);
	    break;
	}
	ctClus.closeEnum(enumSv);
	// Rebuilt from the table, so the next applyBeforeCB sees no change (mode 3) until the table is
	// edited again.
	tmpIFNo.clear();
	for (i=0; i<jDTaM1.getRowCount(); i++) {
	    tmpIFNo.add(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
	}
    }

    private int cfg2tbl(int cfg) {
	return intExchange(cfg, true);
    }

    private int tbl2cfg(int tbl) {
	return intExchange(tbl,false);
    }

    private String cfg2tbl(String cfg) {
	return Integer.toString(cfg2tbl(Integer.parseInt(cfg)));
    }

    private String tbl2cfg(String tbl) {
	return Integer.toString(tbl2cfg(Integer.parseInt(tbl)));
    }

    /**
     * Fixed offset between storage ids and display numbers: config 100 becomes 1 and 199 becomes
     * 100, and table 1 becomes 100.
     */
    private int intExchange(int data, boolean cfg2tbl) {
	int ret;
	if (cfg2tbl)
	    ret = data - shareMinID + 1;
	else
	    ret = data + shareMinID - 1;
	return ret;
    }

    /**
     * Clears both the stored ids and the rows. Always returns true.
     */
    public boolean closeCB(){
	if(tmpIFNo != null)
	    tmpIFNo.clear();
	WinTable.removeRowAll(jDTaM1);
	return true;
    }

    public String[] getTarget(){
	return null;
    }

    /**
     * Appends a row with an empty address for each tmpIFNo entry beyond the current row count, so
     * the row count matches tmpIFNo again, then selects row 0 if nothing is selected.
     */
    void tableAddRawSpace() {
	String tmpIFNoStr;
	int i;
	for (i=jDTaM1.getRowCount(); i<tmpIFNo.size(); i++) {
	    tmpIFNoStr = tmpIFNo.get(i).toString();
	    String[] row = {null, null};
	    row[0] = cfg2tbl(tmpIFNoStr);
	    row[1] = "";
	    WinTable.addRow(jDTaM1, row, 0, 0);
	}
	int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
	if (rowNo < 0) {
	    jTable1.setRowSelectionInterval( 0, 0);
	}
    }

    /**
     * The new row is numbered row count + 1. With four rows it gets "5", which becomes device 104
     * at apply time.
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
	Dialog owner = clpHead.getOwnerDialog(this);
	PropServerLanIF dlg = new PropServerLanIF(owner, clpHead, "");
	clpHead.showDialog(owner, dlg);
	if (dlg.isOK()) {
	    String[] row = {null, null};
	    row[0] = Integer.toString(jDTaM1.getRowCount() + 1);
	    row[1] = dlg.getText();
	    WinTable.addRow(jDTaM1, row, 0, 0);

	    if (!wizard)
		applyBtn.setEnabled(true);

	    if (jDTaM1.getRowCount() == 1)
		jTable1.setRowSelectionInterval(0, 0);

	    if (jDTaM1.getRowCount() >= shareMaxIF)
		jButtonAdd.setEnabled(false);
	}
    }

    /**
     * Removes the selected row and decrements the numbers below it to keep them contiguous. Rows
     * 1,2,3 with the first removed become 1,2.
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
	if (jDTaM1.getRowCount() == 0)
	    return;
	int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
	if (rowNo < 0)
	    return;
	int i, IFNoInt;
	jDTaM1.removeRow(rowNo);
	for (i=rowNo; i<jDTaM1.getRowCount(); i++) {
	    IFNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
	    jDTaM1.setValueAt(Integer.toString(IFNoInt-1), i, 0);
	}
	if (jDTaM1.getRowCount() > 0) {
	    // When the last row was removed, selection moves to the new last row.
	    if (rowNo >= jDTaM1.getRowCount())
		rowNo--;
	    jTable1.setRowSelectionInterval(rowNo, rowNo);
	}
	if (!wizard)
	    applyBtn.setEnabled(true);
	// Re-enables Add once the table drops below shareMaxIF rows.
	if (jDTaM1.getRowCount() < shareMaxIF)
	    jButtonAdd.setEnabled(true);
    }

    void jButtonEdit_actionPerformed(ActionEvent e) {
	if (jDTaM1.getRowCount() == 0)
	    return;
	int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
	if (rowNo < 0)
	    return;
	Dialog owner = clpHead.getOwnerDialog(this);
	PropServerLanIF dlg = new PropServerLanIF(owner, clpHead,
						  jDTaM1.getValueAt(rowNo, 1).toString());
	clpHead.showDialog(owner, dlg);
	if (dlg.isOK()) {
	    jDTaM1.setValueAt(dlg.getText(), rowNo, 1);
	    if (!wizard)
		applyBtn.setEnabled(true);
	}
    }

    /**
     * Only the address column is swapped; numbers stay in place, so moving an address assigns it
     * to another interface number.
     */
    void jButtonUp_actionPerformed(ActionEvent e) {
	if (jDTaM1.getRowCount() == 0)
	    return;
	int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
	// Also returns when nothing is selected (-1) or the top row is selected.
	if (rowNo <= 0)
	    return;
	String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
	jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
	jDTaM1.setValueAt(tmpType, rowNo - 1, 1);

	jTable1.setRowSelectionInterval( rowNo - 1, rowNo - 1);
	if (!wizard)
	    applyBtn.setEnabled(true);
    }

    void jButtonDown_actionPerformed(ActionEvent e) {
	if (jDTaM1.getRowCount() == 0)
	    return;
	int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
	// Returns when nothing is selected or the bottom row is selected.
	if (rowNo < 0 || rowNo == jDTaM1.getRowCount()-1)
	    return;

	String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
	jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
	jDTaM1.setValueAt(tmpType, rowNo + 1, 1);

	jTable1.setRowSelectionInterval( rowNo + 1, rowNo + 1);
	if (!wizard)
	    applyBtn.setEnabled(true);
    }

    public void setTablePublic(DefaultTableModel dtmPublic) {
	tableIcLan = dtmPublic;
    }

    /**
     * Runs only for a Windows server, with typeWiz set and tableIcLan holding more than one row.
     * It fills the table only when this table is empty or every address here is empty.
     */
    private void setPublicLan() {
	if (!clpHead.isWindowsServer())
	    return;
	if (typeWiz == null)
	    return;
	if (tableIcLan == null || tableIcLan.getRowCount() <=1)
	    return;
	boolean noData = true;
	if (jDTaM1.getRowCount() != 0) {
	    int i;
	    for (i=0; i<jDTaM1.getRowCount(); i++) {
		if (jDTaM1.getValueAt(i, 1).toString().length() > 0) {
		    noData = false;
		    break;
		}
	    }
	} else {
	    noData = true;
	}
	if (!noData)
	    return;

	WinTable.removeRowAll(jDTaM1);
	int i;
	// Row 0 of tableIcLan is skipped and column 1 supplies the address. A source with 3 rows
	// yields rows numbered 1 and 2.
	for (i=1; i<tableIcLan.getRowCount(); i++) {
	    String[] row = {null, null};
	    row[0] = Integer.toString(i);
	    row[1] = tableIcLan.getValueAt(i, 1).toString();
	    WinTable.addRow(jDTaM1, row, 0, 0);
	}
	if (jDTaM1.getRowCount() >= 1)
	    jTable1.setRowSelectionInterval(0,0);
	if (jDTaM1.getRowCount() >= shareMaxIF)
	    jButtonAdd.setEnabled(false);
    }
}
