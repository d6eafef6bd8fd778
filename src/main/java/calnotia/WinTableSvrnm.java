/*
 * Shows, for the name passed to selectRow, each "group" entry of the cluster config that relates
 * to it, as a read-only table of order, group name and comment. Picked rows are reported to the
 * CalnotiaHead's WinMenu with code 3. makeRowData decides whether a group gets a row and what its
 * order is, and it needs select_server set first. Rows go to WinTable.addRow with RowComparator,
 * which ranks them by numeric order and then by name. A popup trigger reports the row under the
 * pointer to setFloatSelectionItem and shows getPopupMenuGrpnm.
 */
package calnotia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class WinTableSvrnm extends javax.swing.JScrollPane
{
    private String    colName[] = { "Order", "Name", "Comment" };
    private DefaultTableModel jDTaM    = new DefaultTableModel( colName, 0 ) {
        public boolean isCellEditable( int row, int column )
        {
            return false;
        }
    };
    private JTable      jTable1  = new JTable( jDTaM );

    private CalnotiaHead clpHead      = null;
    /**
     * Set by selectRow and cleared by deleteRowAll; while it is null, makeRowData returns null, so
     * inserts and updates add nothing.
     */
    private String    select_server = null;

    private int       COL_ITEM_ORDER    = 0;
    private int       COL_ITEM_NAME     = 1;
    /**
     * Passed to every WinTable.addRow call in this class in place of a column index.
     */
    private RowComparator   rowComp     = null;

    public WinTableSvrnm( CalnotiaHead head )
    {
        clpHead = head;
        try {
            jbInit();
            init();
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        jTable1.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        getViewport().add( jTable1, null );
    }

    private void init()
    {
        jTable1.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e )
            {
                jTable1_valueChanged( e );
            }
        } );
        // The popup trigger is tested on press and on release because platforms differ in which
        // one carries it; a left press re-sends the selection, so clicking the already selected
        // row still reaches the menu.
        jTable1.addMouseListener( new MouseAdapter() {
            public void mousePressed( MouseEvent e )
            {
                if( e.isPopupTrigger() ) {
                    jTable1_popupTriger( e );
                } else if( e.getButton() == MouseEvent.BUTTON1 ) {
                    jTable1_focusGained();
                }
            }
            public void mouseReleased( MouseEvent e )
            {
                if( e.isPopupTrigger() ) {
                    jTable1_popupTriger( e );
                }
            }
        } );
        jTable1.addFocusListener( new FocusAdapter() {
            public void focusGained( FocusEvent e )
            {
                jTable1_focusGained();
            }
        } );
        jTable1.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        ResourceBundle  rb      = clpHead.getI18N();
        CalnotiaI18N.setBundle( jTable1, rb, getClass().toString(), "jTable1" );
        rowComp = new RowComparator();
    }

    void jTable1_focusGained()
    {
        int     row = jTable1.getSelectedRow();
        if( row < 0 || row >= jDTaM.getRowCount() )
            return;

        String      sel_name    =  (String)jDTaM.getValueAt( row, COL_ITEM_NAME );
        byte    sel_code    = 3;

        clpHead.getWinMenu().setSelectionItem( sel_code, sel_name );
    }

    void jTable1_popupTriger( MouseEvent e )
    {
        clpHead.LOG( 8, jTable1.getSelectedRow() + " " + jTable1.getSelectedColumn() );
        // The popup targets the row under the pointer, which may not be the selected row logged
        // above; a point outside the rows gives -1 and opens nothing.
        int         row = jTable1.rowAtPoint( e.getPoint() );

        if( row < 0 || row >= jDTaM.getRowCount() ) {
            return;
        }
        JPopupMenu  jPop    = clpHead.getWinMenu().getPopupMenuGrpnm();
        String      sel_name    =  (String)jDTaM.getValueAt( row, COL_ITEM_NAME );
        byte    sel_code    = 3;

        clpHead.getWinMenu().setFloatSelectionItem( sel_code, sel_name );
        jPop.show( e.getComponent(), e.getX(), e.getY() );
        clpHead.LOG( 8, "Sel_name: " + sel_name + " sel_code: " + sel_code );
    }
    void jTable1_valueChanged( ListSelectionEvent e )
    {
        // Only the final event of a selection change is reported.
        if( e.getValueIsAdjusting() )
            return;

        ListSelectionModel  lsm = (ListSelectionModel)e.getSource();

        if( lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM.getRowCount() )
            return;

        String      sel_name    =  (String)jDTaM.getValueAt( lsm.getMinSelectionIndex(), COL_ITEM_NAME );
        byte    sel_code    = 3;

        clpHead.getWinMenu().setSelectionItem( sel_code, sel_name );
        clpHead.LOG( 8, "Sel_name: " + sel_name + " sel_code: " + sel_code );
    }

    public void deleteRow( String      grpName )
    {
        WinTable.removeRow( jDTaM, grpName, COL_ITEM_NAME );
    }
    public void deleteRowAll()
    {
        WinTable.removeRowAll( jDTaM );
        this.select_server = null;
    }
    public void insertRow( String      grpName )
    {
        String[]    row = makeRowData( grpName );
        if( row == null ) return;

        WinTable.addRow( jDTaM, row, rowComp );
    }
    public void selectRow( String      svrName )
    {
        // deleteRowAll clears select_server, so the new name must be stored after it, not before.
        deleteRowAll();

        this.select_server = svrName;
        CalnotiaCfgClus      cfgClus = clpHead.getCfgCluster();
        ArrayList   enum1   = cfgClus.openEnum( "group" );
        // Every "group" entry in the cluster is tried, from last to first, and those for which
        // makeRowData returns null get no row.
        for( int idx = enum1.size() - 1 ;  idx >= 0 ; idx -- ) {
            String      name    = cfgClus.getEnumAttribute( enum1, idx, "name" );
            String[]    row = makeRowData( name );
            if( row != null ) {
                WinTable.addRow( jDTaM, row, rowComp );
            }
        }
        cfgClus.closeEnum( enum1 );
    }
    /**
     * The old row is removed even when no new row is built, so a group that no longer lists the
     * server leaves the table.
     */
    public void updateRow( String grpName )
    {
        String[]    row = makeRowData( grpName );
        deleteRow( grpName );
        if( row == null ) return;
        WinTable.addRow( jDTaM, row, rowComp );
    }
    public void updateRowKey( String  grpOldName, String  grpNewName )
    {
        // The old row is removed first, and the new one is added only if the renamed group still
        // relates to select_server, so a rename can leave the table one row shorter.
        deleteRow( grpOldName );
        String[]    row = makeRowData( grpNewName );
        if( row == null ) return;
        WinTable.addRow( jDTaM, row, rowComp );
    }
    private String[] makeRowData( String  grpName )
    {
        if( this.select_server == null )
            return null;
        String[]    row = { null, grpName, null };
        CalnotiaCfgGrp     cfgGrp    = new CalnotiaCfgGrp( clpHead.getCfgCluster(), grpName );
        ArrayList   enum1   = cfgGrp.openEnum( "policy" );
        // idx starts at the last "policy" entry; a value of -1 means the group has none.
        int         idx     = enum1.size() - 1;

        // group without policy entries: fall back to the server's priority
        if( idx < 0 ) {
            CalnotiaCfgSvr     svr   = new CalnotiaCfgSvr( clpHead.getCfgCluster(), this.select_server );
            String      prio    = svr.getProperty( "priority" );
            if( prio == null || prio.length() == 0 ) {
                return null;
            }
            // For example, a priority of "2" shows as order "3". An empty or missing priority
            // drops the group instead, so each group without policy entries gets a row whenever
            // the selected server has a priority.
            row[ 0 ] = Integer.toString( Integer.parseInt( prio ) + 1 );
            row[ 2 ] = cfgGrp.getProperty( "comment" );
            // The enum is closed on this return path, as on the two below.
            cfgGrp.closeEnum( enum1 );
            return row;
        }

        // Searches from last to first for the policy entry whose "name" equals select_server, so
        // the match latest in the list decides the order.
        for( ;  idx >= 0 ; idx -- ) {
            String      svr    = cfgGrp.getEnumAttribute( enum1, idx, "name" );
            if( svr.equals( this.select_server ) ) {
                // A stored "0" shows as "1"; a missing order leaves the Order cell null.
                row[ 0 ] = cfgGrp.getEnumProperty( enum1, idx, "order" );
                if( row[ 0 ] != null ) {
                    row[ 0 ] = Integer.toString( Integer.parseInt( row[ 0 ] ) + 1 );
                }
                row[ 2 ] = cfgGrp.getProperty( "comment" );
                cfgGrp.closeEnum( enum1 );
                return row;
            }
        }
        cfgGrp.closeEnum( enum1 );
        // No entry names select_server, so this group gets no row.
        return null;
    }

    /**
     * Ranks rows by the integer in column 0, then by column 1 ignoring case; for example
     * {"1","zeta"} comes before {"2","Alpha"}, which comes before {"2","beta"}. Both order cells
     * must parse as integers.
     */
    private class RowComparator implements Comparator {
        public int compare( Object o1, Object o2 ) {
            if( ! (o1 instanceof String[] ) )
                throw new Error( "o1 is invalid arg" );
            if( ! (o2 instanceof String[] ) )
                throw new Error( "o2 is invalid arg" );

            String[]   str1  = (String[])(String[])o1;
            String[]   str2  = (String[])(String[])o2;

            int     comp    = -1;
            comp = Integer.parseInt( str1[ 0 ] ) - Integer.parseInt( str2[ 0 ] );
            if( comp == 0 ) {
            comp = str1[ 1 ].compareToIgnoreCase( str2[ 1 ] );
            }
            return comp;
        }

        public boolean equals( Object o )
        {
            throw new Error( "not implement" );
        }

    }
}
