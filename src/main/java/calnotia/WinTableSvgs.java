/*
 * Lists every "servergroup" entry of the cluster config as a read-only table of name, server names
 * and comment, and reports the row the user picks to the CalnotiaHead's WinMenu with code 10.
 * selectRow rebuilds all rows from the config. insertRow, updateRow and deleteRow each change one
 * row, keyed by the name column, and updateRowKey falls back to a full rebuild. Selection, left
 * press and focus send the selected name to setSelectionItem. A popup trigger sends the row under
 * the pointer to setFloatSelectionItem and shows getPopupMenuSvgnm.
 */
package calnotia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class WinTableSvgs extends javax.swing.JScrollPane
{
    private String    colName[] = { "Name", "Server", "Comment" };
    private DefaultTableModel jDTaM    = new DefaultTableModel( colName, 0 ) {
        public boolean isCellEditable( int row, int column )
        {
            return false;
        }
    };
    private JTable      jTable1  = new JTable( jDTaM );

    private CalnotiaHead clpHead      = null;
    /**
     * The name is the key given to removeRow, replaceRow and addRow, and makeRowData puts it first
     * in each row.
     */
    private int       COL_ITEM_NAME     = 0;

    public WinTableSvgs( CalnotiaHead head )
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
        // event carries it; a left press re-sends the current selection even when it has not
        // changed.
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
    }

    void jTable1_focusGained()
    {
        int     row = jTable1.getSelectedRow();
        if( row < 0 || row >= jDTaM.getRowCount() ) return;

        // The literal column 0 here is the same name column as COL_ITEM_NAME.
        String      sel_name    =  (String)jDTaM.getValueAt( row, 0 );
        byte    sel_code    = 10;

        clpHead.getWinMenu().setSelectionItem( sel_code, sel_name );
    }

    void jTable1_popupTriger( MouseEvent e )
    {
        clpHead.LOG( 8, jTable1.getSelectedRow() + " " + jTable1.getSelectedColumn() );
        int         row = jTable1.rowAtPoint( e.getPoint() );

        // rowAtPoint gives -1 when the pointer is below the last row, so no menu opens there.
        if( row < 0 || row >= jDTaM.getRowCount() ) return;
        JPopupMenu  jPop    = clpHead.getWinMenu().getPopupMenuSvgnm();
        String      sel_name    =  (String)jDTaM.getValueAt( row, COL_ITEM_NAME );
        byte    sel_code    = 10;

        clpHead.getWinMenu().setFloatSelectionItem( sel_code, sel_name );
        jPop.show( e.getComponent(), e.getX(), e.getY() );
    }

    void jTable1_valueChanged( ListSelectionEvent e )
    {
        // Events fired while the selection is still being adjusted are skipped, so only the
        // settled row is reported.
        if( e.getValueIsAdjusting() )   return;

        ListSelectionModel  lsm = (ListSelectionModel)e.getSource();

        if( lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM.getRowCount() ) return;

        String      sel_name    =  (String)jDTaM.getValueAt( lsm.getMinSelectionIndex(), COL_ITEM_NAME );
        byte    sel_code    = 10;

        clpHead.getWinMenu().setSelectionItem( sel_code, sel_name );
    }

    public void deleteRow( String      svgName )
    {
        WinTable.removeRow( jDTaM, svgName, COL_ITEM_NAME );
    }
    public void deleteRowAll()
    {
        WinTable.removeRowAll( jDTaM );
    }
    public void insertRow( String      svgName )
    {
        // makeRowData in this class never returns null, so each insert adds a row.
        String[]    row = makeRowData( clpHead.getCfgCluster(), svgName );
        WinTable.addRow( jDTaM, row, COL_ITEM_NAME );
    }
    public void selectRow()
    {
        deleteRowAll();

        CalnotiaCfgClus      cfgClus = clpHead.getCfgCluster();
        ArrayList   enum1   = cfgClus.openEnum( "servergroup" );
        // Entries are taken from last to first; where each row lands is left to WinTable.addRow,
        // which is given the name column.
        for( int idx = enum1.size() - 1 ; idx >= 0 ; idx -- ) {
            String      name    = cfgClus.getEnumAttribute( enum1, idx, "name" );
            String[]    row = makeRowData( cfgClus, name );
            WinTable.addRow( jDTaM, row, COL_ITEM_NAME );
        }
        cfgClus.closeEnum( enum1 );
    }
    public void updateRow( String svgName )
    {
        String[]    row = makeRowData( clpHead.getCfgCluster(), svgName );
        WinTable.replaceRow( jDTaM, row, COL_ITEM_NAME );
    }
    public void updateRowKey( String  svgOldName, String  svgNewName )
    {
        // The arguments are not used: the whole table is rebuilt from the config as it now stands.
        selectRow();
    }
    private String[] makeRowData( CalnotiaCfgClus cfgClus, String  svgName )
    {
        // The Server cell starts as "", so a name with no servers shows an empty cell rather than
        // null; the Comment cell stays null if the property is missing.
        String[]    row = { svgName, "", null };
        CalnotiaCfgSvg     cfgSvg    = new CalnotiaCfgSvg( cfgClus, svgName );

        String[]    svrs    = cfgSvg.getServerNames();
        if( svrs != null && svrs.length > 0 ) {
            row[ 1 ] = CalnotiaUtil.getStrFromStrs( svrs );
        }
        row[ 2 ] = cfgSvg.getProperty( "comment" );
        return row;
    }

    /**
     * Returns the number of rows now in the model, as last filled by selectRow or changed by the
     * single-row methods.
     */
    public int getRowCount()
    {
        return jDTaM.getRowCount();
    }
}
