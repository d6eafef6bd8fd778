/*
 * A Swing panel edits the ordered list of servers that belong to one server group, and it works
 * either as a wizard page or as a settings tab through the plug-in callbacks. The first openCB
 * call keeps the apply button and header and runs init. init loads the group's policy entries into
 * the left table and puts every cluster server not already listed into the right table. It also
 * keeps the loaded names in tmpSvNameVec. The buttons move rows between the two tables and reorder
 * the left one. applyBeforeCB refuses an empty or conflicting list. applyCB writes back only when
 * the name sequence differs from that snapshot, then rebuilds the policy list of every group that
 * starts this server group. closeCB empties the tables and the snapshot.
 */
package zalmenia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgSvg;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import nortarex.TabResDetailWinhd;

import java.awt.BorderLayout;
import java.awt.Component;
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

/**
 * server group tab for servers
 */
public class TabSvgSvg extends JPanel implements CalnotiaPlugIF
{
    /** tab layout */
    private BorderLayout borderLayout1 = new BorderLayout();
    /** up button */
    private JButton jButtonUp = new JButton();
    /** down button */
    private JButton jButtonDown = new JButton();
    /** button panel */
    private JPanel jPanel4 = new JPanel();
    /** remove button  */
    private JButton jButtonRemove = new JButton();
    /** add button */
    private JButton jButtonAdd = new JButton();
    /** up/down button panel */
    private JPanel jPanel16 = new JPanel();
    /** tab panel */
    private JPanel jPanel3 = new JPanel();
    /** label panel */
    private JPanel jPanel5 = new JPanel();
    /** list panel */
    private JPanel jPanel6 = new JPanel();
    /** up/down button pane */
    private GridLayout gridLayout3 = new GridLayout();
    /** add/remove button pane */
    private GridLayout gridLayout2 = new GridLayout();
    /** label */
    private JLabel jLabelServWhiCanBeStat = new JLabel();
    /** label  */
    private JLabel jLabelAvailServ = new JLabel();
    /** label/list pane  */
    private BorderLayout borderLayout3 = new BorderLayout();
    /** list/button pane  */
    private BorderLayout borderLayout4 = new BorderLayout();
    /** left label/list pane  */
    private BorderLayout borderLayout5 = new BorderLayout();
    /** border  */
    private Border border1;
    /** border */
    private Border border2;
    /** border */
    private Border border3;
    /** border */
    private Border border4;
    /** border */
    private Border border5;
    /** scroll */
    private JScrollPane jScrollPane1 = new JScrollPane();
    /** scroll */
    private JScrollPane jScrollPane2 = new JScrollPane();
    /** change flag */
    private boolean bChanged = false;
    /** table column names */
    private String[] colName = { "Order", "Name"};
    /** table model */
    private DefaultTableModel jDTaM1 = new DefaultTableModel( colName, 0) {
        // Cells are read-only, so the left list changes only through the Add, Remove, Up and Down
        // buttons.
        public boolean isCellEditable( int row, int column)
        {
            return false;
        }
    };
    /** table */
    private JTable jTable1 = new JTable( jDTaM1);
    /** table column name */
    private String[] colName2 = { "Name" };
    /** table model */
    private DefaultTableModel jDTaM2 = new DefaultTableModel( colName2, 0) {
        // The right table is read-only too, so a name leaves it only through the Add button.
        public boolean isCellEditable( int row, int column)
        {
            return false;
        }
    };
    /** table */
    private JTable jTable2 = new JTable( jDTaM2);
    /** execute in wizard(true) or tab(false) */
    private boolean wizard = true;
    /** apply button */
    private JButton applyBtn = null;
    /** header */
    private CalnotiaHead clpHead = null;
    /** server group name */
    private String svgName = null;
    /** cluster configuration */
    private CalnotiaCfgClus ctClus = null;
    /** Temporary server name  */
    private Vector tmpSvNameVec = new Vector();
    /** parent component */
    private Component parent;
    /**
     * This panel holds the add/remove buttons at the top and the up/down buttons at the bottom,
     * and it sits to the east of the left list.
     */
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();

    /**
     * constructor
     *
     * @param wiz : true=wizard / false=tab
     */
    public TabSvgSvg(boolean wiz)
    {
        wizard = wiz;
        // A failure while building the components is only printed, and the constructor still
        // returns the panel.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Component initialization
     *
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // Empty borders are padding in pixels, given as top, left, bottom and right.
        border1 = BorderFactory.createEmptyBorder(5, 10, 0, 10);
        border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        border3 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        border4 = BorderFactory.createEmptyBorder(0, 5, 0, 25);
        border5 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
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
        setLayout(borderLayout1);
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
        // Both button panels end up as one column of two rows with a 5-pixel vertical gap.
        jPanel16.setLayout(gridLayout3);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(2);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(2);
        gridLayout3.setVgap(5);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        gridLayout2.setVgap(5);
        jLabelServWhiCanBeStat.setLabelFor(jTable1);
        jLabelServWhiCanBeStat.setText("Servers which can be started(S)");
        jPanel3.setLayout(borderLayout3);
        jPanel6.setLayout(borderLayout4);
        jPanel5.setLayout(borderLayout5);
        jPanel3.setBorder(border2);
        jPanel4.setBorder(border3);
        jPanel16.setBorder(border4);
        // With auto-resize off, columns keep their own widths and the scroll panes scroll sideways
        // when the columns are wider than the view.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setPreferredSize(new Dimension(178, 404));
        jScrollPane2.setPreferredSize(new Dimension(186, 404));
        jPanel5.setBorder(border5);
        jLabelAvailServ.setLabelFor(jTable2);
        jLabelAvailServ.setText("Available servers(V)");
        jPanel2.setLayout(borderLayout6);
        // jPanel3 gets the labels on top, the left list with its button column in the centre, and
        // the right list on the east side.
        jPanel3.add(jPanel6, BorderLayout.CENTER);
        jPanel4.add(jButtonAdd, null);
        jPanel4.add(jButtonRemove, null);
        jPanel6.add(jPanel2, BorderLayout.EAST);
        jPanel2.add(jPanel16, BorderLayout.SOUTH);
        jPanel2.add(jPanel4, BorderLayout.NORTH);
        jPanel16.add(jButtonUp, null);
        jPanel16.add(jButtonDown, null);
        jPanel3.add(jPanel5, BorderLayout.NORTH);
        jPanel5.add(jLabelServWhiCanBeStat, BorderLayout.WEST);
        jPanel5.add(jLabelAvailServ, BorderLayout.EAST);
        jPanel6.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(jScrollPane2, BorderLayout.EAST);
        jScrollPane2.getViewport().add(jTable2, null);
        add(jPanel3, BorderLayout.CENTER);
    }

    /**
     * initialize
     */
    private void init()
    {
        // clpHead must already be set, so this runs only from openCB.
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonDown, rb, getClass().toString(), "jButtonDown");
        CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(jButtonUp, rb, getClass().toString(), "jButtonUp");
        CalnotiaI18N.setBundle(jLabelAvailServ, rb, getClass().toString(), "jLabelAvailServ");
        CalnotiaI18N.setBundle(jLabelServWhiCanBeStat, rb, getClass().toString(), "jLabelServWhiCanBeStat");
        CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
        CalnotiaI18N.setBundle(jTable2, rb, getClass().toString(), "jTable2");

        ctClus = clpHead.getCfgCluster();
        CalnotiaCfgSvg cfgSvg = new CalnotiaCfgSvg( ctClus, svgName);

        // policy server
        ArrayList enumPolicy = cfgSvg.openEnum( "policy");
        // Stored order values are zero-based, and the table shows them one-based: a stored "0" is
        // displayed as "1". A value that is not numeric makes parseInt throw
        // NumberFormatException.
        for ( int j=0; j<enumPolicy.size(); j++) {
            String[] row = { null, null};
            row[ 0] = cfgSvg.getEnumProperty( enumPolicy, j, "order");
            row[ 0] = Integer.toString( Integer.parseInt( row[ 0]) + 1);
            row[ 1] = cfgSvg.getEnumAttribute( enumPolicy, j, "name");
            WinTable.addRow( jDTaM1, row, 0, 0);
        }
        ctClus.closeEnum( enumPolicy);

        // With single selection, getMinSelectionIndex in the button handlers is the one selected
        // row, or -1 when none is selected.
        jTable1.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION);

        // remember policy servers
        tmpSvNameVec.clear();
        // This snapshot of the names, in table order, is what applyCB compares against to decide
        // whether anything needs writing.
        for (int i=0; i< jDTaM1.getRowCount();i++) {
            tmpSvNameVec.add( jDTaM1.getValueAt(i, 1).toString());
        }

        // server
        ArrayList enumSv = ctClus.openEnum( "server");
        for ( int i=0; i<enumSv.size(); i++) {
            String[] row = { null};
            row[ 0] = ctClus.getEnumAttribute( enumSv, i, "name");
            // Servers already in the group are left out, so a name appears in only one of the two
            // tables; indexOf compares with equals.
            if (tmpSvNameVec.indexOf(row[ 0]) < 0) { // not in tmpSvNameVec
                WinTable.addRow( jDTaM2, row, 0);
            }
        }
        ctClus.closeEnum( enumSv);

        jTable2.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION);

        // The first row of each non-empty table is preselected so the buttons can act without a
        // click.
        if ( jDTaM1.getRowCount() > 0) {
            jTable1.setRowSelectionInterval( 0, 0);
        }
        if (jDTaM2.getRowCount() > 0) {
            jTable2.setRowSelectionInterval( 0, 0);
        }

        // Message dialogs are parented to the panel itself in the wizard and to the owning dialog
        // in the tab.
        if ( wizard == true) {
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog( this);
        }
    }

    /**
     * open call back
     *
     * @param btn : apply button
     * @param head : header
     * @param name : server group name
     * @param type : not used
     * @param serverName : not used
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
    {
        // The name is refreshed on every call, while the button, header and table contents are set
        // up only on the first call, when applyBtn is still null.
        svgName = name;

        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
        }

        if ( wizard == true) {
            // In the wizard, apply is enabled only while the left table holds at least one server.
            applyBtn.setEnabled( wizardApplyCheck());
            jButtonAdd.requestFocusInWindow();
        }
    }

    /**
     * apply before call back
     * @return true / false
     */
    public boolean applyBeforeCB()
    {
        // An empty server list is refused with a message dialog, and false stops the apply.
        if ( jDTaM1.getRowCount() <= 0) {
            WinMsgBox.showDialog( clpHead, parent, clpHead.getTabTitle( wizard, this), 4000);
            return false;
        }

        // The single-element array carries the conflict text into the message dialog.
        String[] msg = { null};
        String[] servers = new String[jDTaM1.getRowCount()];
        for (int i=0; i<jDTaM1.getRowCount(); i++) {
            servers[i] = jDTaM1.getValueAt(i, 1).toString();
        }
        // Any non-null text from checkServerRep means some group objects to this server list, so
        // the apply is stopped.
        if ((msg[0] = checkServerRep( clpHead, svgName, servers)) != null) {
            WinMsgBox.showDialog( clpHead, parent, clpHead.getTabTitle( wizard, this), msg, 4004);
            return false;
        }

        return true;
    }

    /**
     * apply call back
     */
    public void applyCB()
    {
        // A change is a different row count or a different name at any position. For example,
        // snapshot [a, b] against table [b, a] differs at index 0, so the group is rewritten. The
        // same names in the same order return without writing anything.
        int sizeOld = tmpSvNameVec.size();
        int sizeNew = jDTaM1.getRowCount();
        boolean flagChange = false;
        if (sizeOld == sizeNew) {
            clpHead.LOG(8, "resource cont equals... check start");
            for (int i = 0; i < sizeOld; i++) {
                clpHead.LOG(8, "checking  [" + tmpSvNameVec.get(i).toString()
                        + "]  [" + jDTaM1.getValueAt(i, 1).toString() + "]");
                if (!tmpSvNameVec.get(i).toString().equals(jDTaM1.getValueAt(i, 1).toString())) {
                    clpHead.LOG(8, "change flag = true!!");
                    flagChange = true;
                    break;
                }
            }
        } else {
            flagChange = true;
        }
        clpHead.LOG(8, "change flag = " + flagChange);
        if (!flagChange) {
            return;
        }

        CalnotiaCfgSvg svg = new CalnotiaCfgSvg( clpHead.getCfgCluster(), svgName);

        // delete old infomation
        ArrayList enumDel = svg.openEnum( "policy");
        for (int i=0; i<enumDel.size(); i++) {
            svg.removeEnumElement( enumDel, i);
        }
        svg.closeEnum( enumDel);

        // add new information
        for (int i=0; i<sizeNew; i++) {
            String svName = jDTaM1.getValueAt(i, 1).toString();
            svg.setAttribute( "policy", "name", svName);
            String key = CalnotiaXML.makeAttribPath("policy", "name", svName) + "/";
            svg.setProperty(key + "order", Integer.toString(i));
        }
        // The snapshot is refreshed, so a second apply without edits writes nothing.
        tmpSvNameVec.clear();

        //update tmpSvName
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            tmpSvNameVec.add(jDTaM1.getValueAt(i, 1).toString());
        }

        //reset ServerIndividualParams
        if (clpHead.isWindowsServer()) {
            TabResDetailWinhd.resetServerIndividualParamsBySvgName(clpHead, svgName);
        }

        // add server to group start up server list
        updateGrpSvList();
    }

    /**
     * rebuild the startup server list of every group using this server group
     */
    private void updateGrpSvList()
    {
        String grpName;
        CalnotiaCfgClus clusCfg = clpHead.getCfgCluster();

        ArrayList grpNames = clusCfg.openEnum("group");
        for (int i = 0; i < grpNames.size(); i++) {
            grpName = clusCfg.getEnumAttribute(grpNames, i, "name");
            CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clusCfg, grpName);
            // Groups that do not start this server group are left untouched.
            if (!grp.isStartupServerGroup(svgName)) {
                continue;
            }

            // delete policy
            ArrayList grpSvNames = grp.openEnum("policy");
            // A null or empty list has nothing to remove, and closeEnum is called only when
            // entries were removed.
            if (grpSvNames == null || grpSvNames.size() == 0) {
                //do nothing
            } else {
                // Every existing policy entry of the group is removed, starting from the last
                // index.
                for (int k = grpSvNames.size() - 1; k >= 0; k--) {
                    grp.removeEnumElement(grpSvNames, k);
                }
                grp.closeEnum(grpSvNames);
            }

            // The group's policy becomes the concatenation of each startup server group's policy
            // servers in the group's order, with one continuous order counter. For example, server
            // groups A [s1, s2] and B [s3] give s1=0, s2=1 and s3=2.
            String[] svgnames = grp.getStartupServerGroupNamesByOrder();
            int order = 0;
            for (int j = 0; j < svgnames.length; j++) {
                CalnotiaCfgSvg svg = new CalnotiaCfgSvg(clusCfg, svgnames[j]);
                ArrayList svgSvNames = svg.openEnum("policy");
                for (int k = 0; k < svgSvNames.size(); k++) {
                    String name = svg.getEnumAttribute(svgSvNames, k, "name");
                    // add to group policy
                    grp.setAttribute("policy", "name", name);
                    String key = CalnotiaXML.makeAttribPath("policy", "name", name) + "/";
                    grp.setProperty(key + "order", Integer.toString(order));
                    order++;
                }
            }
        }
    }

    /**
     * close call back
     *
     * @return true / false
     */
    public boolean closeCB()
    {
        // Clears the snapshot and both tables so that the next init starts from empty models; it
        // always returns true.
        if (tmpSvNameVec != null) {
            tmpSvNameVec.clear();
        }
        WinTable.removeRowAll( jDTaM1);
        WinTable.removeRowAll( jDTaM2);
        return true;
    }

    /**
     * Always returns null.
     */
    public String[] getTarget()
    {
        return null;
    }

    /**
     * Moves the selected right-hand server to the end of the left list. Its displayed order is the
     * left row count plus one, so with two rows already present it shows "3".
     */
    void jButtonAdd_actionPerformed(ActionEvent e)
    {
        if ( jDTaM2.getRowCount() == 0) {
            return;
        }
        int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
        if ( rowNo < 0) {
            return;
        }

        String[] row = { null, null};
        row[ 0] = Integer.toString( jDTaM1.getRowCount() + 1);
        row[ 1] = jDTaM2.getValueAt( rowNo, 0).toString();
        WinTable.addRow( jDTaM1, row, 0, 0);

        // Selection stays at the same index, or moves to the previous row when the last row was
        // taken: with three rows and index 2 removed, two rows remain and the selection moves to
        // index 1.
        jDTaM2.removeRow( rowNo);
        if ( jDTaM2.getRowCount() > 0) {
            if ( rowNo >= jDTaM2.getRowCount() ) {
                rowNo--;
            }
            jTable2.setRowSelectionInterval( rowNo, rowNo);
        }

        // The first server added to an empty left list gets selected.
        if ( jDTaM1.getRowCount() == 1) {
            jTable1.setRowSelectionInterval( 0, 0);
        }

        // The tab enables apply on any edit, while the wizard enables it only for a non-empty
        // list.
        if ( wizard == true) {
            applyBtn.setEnabled( wizardApplyCheck());
        } else {
            applyBtn.setEnabled( true);
        }
        bChanged = true;
    }

    void jButtonRemove_actionPerformed(ActionEvent e)
    {
        if ( jDTaM1.getRowCount() == 0) {
            return;
        }
        // Returns when nothing is selected in the left table.
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if ( rowNo < 0) {
            return;
        }

        // set in jDTaM2
        String[] row = { null};
        // The name goes back to the right list and is removed from the left one.
        row[ 0] = jDTaM1.getValueAt( rowNo, 1).toString();
        WinTable.addRow( jDTaM2, row, 0);

        jDTaM1.removeRow( rowNo);
        // Rows after the removed one are renumbered down by one: removing index 1 from orders 1,
        // 2, 3 turns the old "3" into "2".
        for (int i = rowNo; i < jDTaM1.getRowCount(); i++) {
            int IFNoInt = Integer.parseInt( jDTaM1.getValueAt( i, 0).toString());
            jDTaM1.setValueAt( Integer.toString( IFNoInt - 1), i, 0);
        }
        if ( jDTaM1.getRowCount() > 0) {
            if ( rowNo >= jDTaM1.getRowCount()) {
                rowNo--;
            }
            jTable1.setRowSelectionInterval( rowNo, rowNo);
        }

        // A single row in the right table means it was empty before, so the returned server is
        // selected.
        if ( jDTaM2.getRowCount()==1) {
            jTable2.setRowSelectionInterval( 0, 0);
        }

        if ( wizard == true) {
            applyBtn.setEnabled( wizardApplyCheck());
        } else {
            applyBtn.setEnabled( true);
        }
        bChanged = true;
    }

    void jButtonUp_actionPerformed(ActionEvent e)
    {
        if ( jDTaM1.getRowCount() == 0) {
            return;
        }
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // Returns for the top row, since it cannot move up, and for no selection (-1).
        if ( rowNo <= 0) {
            return;
        }

        // Only the name column is swapped, and the order column stays with the position because
        // order means position. The selection follows the moved name.
        String selectType = jDTaM1.getValueAt(rowNo, 1).toString();
        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo -1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt(selectType, rowNo -1, 1);
        jTable1.setRowSelectionInterval( rowNo -1, rowNo -1);

        // The wizard leaves apply alone here because reordering does not change the row count,
        // which is all wizardApplyCheck looks at.
        if( ! wizard) {
            applyBtn.setEnabled( true);
        }
        bChanged = true;
    }

    void jButtonDown_actionPerformed(ActionEvent e)
    {
        if ( jDTaM1.getRowCount() == 0) {
            return;
        }
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // Returns for no selection and for the last row, which cannot move down.
        if ( rowNo < 0 || rowNo == jDTaM1.getRowCount() -1) {
            return;
        }

        // Swaps names with the row below and moves the selection with the name, mirroring the Up
        // handler.
        String selectType = jDTaM1.getValueAt(rowNo, 1).toString();
        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo +1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt(selectType, rowNo +1, 1);
        jTable1.setRowSelectionInterval( rowNo +1, rowNo +1);

        if( ! wizard) {
            applyBtn.setEnabled( true);
        }
        bChanged = true;
    }

    /**
     * Returns true exactly when the left table holds at least one server.
     */
    boolean wizardApplyCheck()
    {
        if ( jDTaM1.getRowCount() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Asks each group listed by getGroupNamesHasSvg that starts this server group whether this
     * server list is acceptable. It returns the first objection text, or null when there are no
     * such groups or none of them objects.
     */
    private static String checkServerRep( CalnotiaHead head, String svgName, String[] servers)
    {
        String ret = null;
        String[] groups = CalnotiaCfgClus.getGroupNamesHasSvg( head);
        if ( groups == null || groups.length == 0) {
            return null;
        }

        for ( int i=0; i<groups.length; i++) {
            CalnotiaCfgGrp grp = new CalnotiaCfgGrp( head.getCfgCluster(), groups[i]);
            if ( grp.hasStartupServerGroup( svgName)) {
                if ( ( ret = grp.canCreateSvg( servers, svgName)) != null) {
                    return ret;
                }
            }
        }
        return null;
    }
}
