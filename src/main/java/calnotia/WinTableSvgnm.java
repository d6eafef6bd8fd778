/*
 * Shows, for the name passed to selectRow, the entries of that CalnotiaCfgSvg's "policy" list as a
 * read-only table of order and name, and reports the row the user picks to the CalnotiaHead's
 * WinMenu. selectRow stores select_servergroup, which makeRowData needs before any row can be
 * built. insertRow, updateRow and updateRowKey then keep single rows in step with the config.
 * Selection changes, left presses and focus gain send the selected name to setSelectionItem. A
 * popup trigger sends the row under the pointer to setFloatSelectionItem and opens the menu from
 * getPopupMenuSvrnm.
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

public class WinTableSvgnm extends javax.swing.JScrollPane
{
    private String    colName[] = { "Order", "Name" };
    /**
     * Every cell reports not editable, so the table only displays values and rows change only
     * through the methods below.
     */
    private DefaultTableModel jDTaM    = new DefaultTableModel( colName, 0 ) {
        public boolean isCellEditable( int row, int column )
        {
            return false;
        }
    };
    private JTable      jTable1  = new JTable( jDTaM );

    private CalnotiaHead clpHead      = null;
    /**
     * Holds the name given to selectRow; it is null before that and again after deleteRowAll, and
     * while it is null makeRowData returns null, so nothing can be added.
     */
    private String    select_servergroup = null;

    private int       COL_ITEM_ORDER    = 0;
    private int       COL_ITEM_NAME     = 1;
    private RowComparator   rowComp     = null;

    /**
     * Any exception from jbInit or init is printed and not rethrown, so the pane is still
     * constructed if setup stops partway.
     */
    public WinTableSvgnm( CalnotiaHead head )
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
        // The popup trigger is tested on both press and release because platforms differ in which
        // event carries it; a plain left press re-sends the selection, so clicking the already
        // selected row, which fires no selection event, still reaches the menu.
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
        // The code 8 is passed through unchanged with the name, and all three handlers in this
        // class send the same value.
        byte    sel_code    = 8;

        clpHead.getWinMenu().setSelectionItem( sel_code, sel_name );
    }

    void jTable1_popupTriger( MouseEvent e )
    {
        clpHead.LOG( 8, jTable1.getSelectedRow() + " " + jTable1.getSelectedColumn() );
        // The popup acts on the row under the pointer, which can differ from the selected row
        // logged above; a press outside every row gives -1 and opens nothing.
        int         row = jTable1.rowAtPoint( e.getPoint() );

        if( row < 0 || row >= jDTaM.getRowCount() ) {
            return;
        }
        JPopupMenu  jPop    = clpHead.getWinMenu().getPopupMenuSvrnm();
        String      sel_name    =  (String)jDTaM.getValueAt( row, COL_ITEM_NAME );
        byte    sel_code    = 8;

        clpHead.getWinMenu().setFloatSelectionItem( sel_code, sel_name );
        jPop.show( e.getComponent(), e.getX(), e.getY() );
        clpHead.LOG( 8, "Sel_name: " + sel_name + " sel_code: " + sel_code );
    }
    void jTable1_valueChanged( ListSelectionEvent e )
    {
        if( e.getValueIsAdjusting() )
            return;

        ListSelectionModel  lsm = (ListSelectionModel)e.getSource();

        if( lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM.getRowCount() )
            return;

        String      sel_name    =  (String)jDTaM.getValueAt( lsm.getMinSelectionIndex(), COL_ITEM_NAME );
        byte    sel_code    = 8;

        clpHead.getWinMenu().setSelectionItem( sel_code, sel_name );
        clpHead.LOG( 8, "Sel_name: " + sel_name + " sel_code: " + sel_code );
    }

    public void deleteRow( String      svrName )
    {
        WinTable.removeRow( jDTaM, svrName, COL_ITEM_NAME );
    }
    public void deleteRowAll()
    {
        WinTable.removeRowAll( jDTaM );
        // Clearing the stored name means later insertRow or updateRow calls add nothing until
        // selectRow runs again.
        this.select_servergroup = null;
    }
    public void insertRow( String      svrName )
    {
        String[]    row = makeRowData( svrName );
        // makeRowData gives null when no name is selected or svrName fails hasServer, and the
        // table is then left unchanged.
        if( row == null ) return;

        WinTable.addRow( jDTaM, row, COL_ITEM_ORDER );
    }
    public void selectRow( String      svgName )
    {
        // deleteRowAll sets select_servergroup back to null, so the new name must be stored after
        // this call, not before.
        deleteRowAll();

        this.select_servergroup = svgName;
        CalnotiaCfgSvg     cfgSvg    = new CalnotiaCfgSvg( clpHead.getCfgCluster(), svgName );
        ArrayList   enumSvr = cfgSvg.openEnum( "policy" );
        if( enumSvr != null ) {
            // Walks the "policy" entries from last to first and passes each through makeRowData,
            // so an entry that fails hasServer is left out; a null list from openEnum leaves the
            // table empty.
            for( int idx = enumSvr.size() - 1 ;  idx >= 0 ; idx -- ) {
                String      name    = cfgSvg.getEnumAttribute( enumSvr, idx, "name" );
                String[]    row = makeRowData( name );
                if( row != null ) {
                    WinTable.addRow( jDTaM, row, COL_ITEM_ORDER );
                }
            }
            cfgSvg.closeEnum( enumSvr );
        }
    }
    /**
     * The old row is removed even when no new row is built, so a name no longer in the group
     * leaves the table.
     */
    public void updateRow( String svrName )
    {
        String[]    row = makeRowData( svrName );
        deleteRow( svrName );
        if( row == null ) return;
        WinTable.addRow( jDTaM, row, COL_ITEM_ORDER );
    }
    public void updateRowKey( String  svrOldName, String  svrNewName )
    {
        // Only the old and new keys go to WinTable.replaceRowKey; no row data is rebuilt, so the
        // order is not read again from the config.
        WinTable.replaceRowKey( jDTaM, svrOldName, svrNewName, COL_ITEM_NAME );
    }
    private String[] makeRowData( String  svrName )
    {
        if( this.select_servergroup == null )
            return null;

        CalnotiaCfgSvg    svg   = new CalnotiaCfgSvg( clpHead.getCfgCluster(), this.select_servergroup );
        if( ! svg.hasServer( svrName ) )
            return null;

        String[]    row = { null, svrName };
        CalnotiaCfgSvg     cfgSvg    = new CalnotiaCfgSvg( clpHead.getCfgCluster(), this.select_servergroup );

        String      key = CalnotiaXML.makeAttribPath( "policy", "name", svrName );
        row[ 0 ] = cfgSvg.getProperty( key + "/" + "order" );
        // stored order is zero-based; the table shows it one-based
        if( row[ 0 ] != null && row[ 0 ].length() > 0 ) {
            // For example, a stored "0" becomes "1" and "4" becomes "5"; a null or empty value
            // skips this and stays as read, and a non-numeric value makes parseInt throw
            // NumberFormatException.
            row[ 0 ] = Integer.toString( Integer.parseInt( row[ 0 ] ) + 1 );
        }
        return row;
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
