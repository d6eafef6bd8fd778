/*
 * Shows a modal dialog that lists every server of the cluster, each with a checkbox that stands
 * for its "survive" property. The rows are loaded from each server's configuration, and any value
 * that is present and not "0" after trimming counts as checked. When a cell is edited, the table
 * model clears the checkbox on every other row. OK and Apply write "1" or "0" back for every row.
 * Cancel, Escape and the window's close button dispose the dialog without saving. jbInit lays out
 * the components, and then init installs the model, the labels, the listeners and the data.
 */
package lanlera;

import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

final class PropClusServerActiveSurvive extends JDialog
        implements ActionListener
{
    private final CalnotiaHead clpHead;
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton applyButton = new JButton();
    private JPanel contentPanel = new JPanel();
    private JTabbedPane tabbed = new JTabbedPane();
    private JScrollPane scrollPane = new JScrollPane();
    private JLabel tableLabel = new JLabel();
    private JTable table = new JTable();
    /**
     * Created in init rather than in a field initializer. Being an inner class, it enables
     * applyButton on every edit.
     */
    private ServerSelectTableModel tableModel;

    PropClusServerActiveSurvive( Dialog parent, CalnotiaHead clpHead )
    {
        // The true argument makes the dialog modal.
        super( parent, true );
        this.clpHead = clpHead;
        jbInit();
        init();
    }

    private void jbInit()
    {
        getContentPane().setPreferredSize( new Dimension( 495, 385 ) );
        setMinimumSize( new Dimension( 340, 320 ) );
        tableLabel.setText( "Server List" );
        tableLabel.setLabelFor( table );

        // AUTO_RESIZE_OFF keeps the columns at their own widths; the scroll pane handles any
        // overflow.
        table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        table.getTableHeader().setReorderingAllowed( false );
        table.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION );
        scrollPane.getViewport().add( table );

        contentPanel.setLayout( new BorderLayout() );
        contentPanel.setBorder( BorderFactory.createEmptyBorder( 10, 15, 30, 15 ) );
        contentPanel.add( tableLabel, BorderLayout.NORTH );
        contentPanel.add( scrollPane, BorderLayout.CENTER );

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        okButton.setText( "OK" );
        buttonPane.add( okButton );
        cancelButton.setText( "Cancel" );
        buttonPane.add( cancelButton );
        applyButton.setText( "Apply" );
        applyButton.setEnabled( false );
        buttonPane.add( applyButton );

        tabbed.add( contentPanel );
        setLayout( new BorderLayout() );
        add( tabbed, BorderLayout.CENTER );
        add( buttonPane, BorderLayout.SOUTH );
        getRootPane().setDefaultButton( okButton );

        setResizable( false );
        // pack sizes the window from the content pane's preferred size set above.
        pack();

        clpHead.addEscapeKeyListener( (JPanel)getContentPane(), new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
                {
                    // Escape disposes the dialog directly, so pending edits are dropped.
                    dispose();
                }
            }
        });
    }

    private void init()
    {
        tableModel = new ServerSelectTableModel();
        // The model must be on the table before its column texts are set through the bundle and
        // before any rows are added.
        table.setModel( tableModel );

        ResourceBundle rb = clpHead.getI18N();
        setTitle( CalnotiaI18N.getLabel( rb, getClass().toString(), "title" ) );
        CalnotiaI18N.setBundle( tabbed, rb, getClass().toString(), "tabbed" );
        CalnotiaI18N.setBundle(tableLabel, rb, getClass().toString(), "tableLabel");
        CalnotiaI18N.setBundle(okButton, rb, getClass().toString(), "okButton");
        CalnotiaI18N.setBundle(cancelButton, rb, getClass().toString(), "cancelButton"); 
        CalnotiaI18N.setBundle(applyButton, rb, getClass().toString(), "applyButton");
        CalnotiaI18N.setBundle( table, rb, getClass().toString(), "tableColumn");

        okButton.addActionListener( this );
        cancelButton.addActionListener( this );
        applyButton.addActionListener( this );

        setTableData();
        
        // When the cluster has no servers, no row is selected.
        if( 0 < table.getRowCount() )
        {
            table.getSelectionModel().setSelectionInterval( 0, 0 );
        }
    }

    /**
     * Reads "survive" for each server. For example, null gives false, " 0 " trims to "0" and gives
     * false, and "1" or "2" gives true. Several rows can start checked if the configuration says
     * so.
     */
    private void setTableData()
    {
        for( String server : clpHead.getCfgCluster().getDataCenter().getAllServers() )
        {
            CalnotiaCfgSvr svr = new CalnotiaCfgSvr( clpHead.getCfgCluster(), server );
            String survive = svr.getProperty( "survive" );
            
            WinTable.addRow( tableModel, new Object[] 
            { server, ( null != survive && !"0".equals( survive.trim() ) ) }, 0 );
        }
    }

    /* (非 Javadoc)
     * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
     */
    protected void processWindowEvent(WindowEvent e)
    {
    	// Closing disposes without saving. Only WINDOW_OPENED is passed on to the superclass;
    	// other window events are not.
    	if( e.getID() == WindowEvent.WINDOW_CLOSING )
    	{
    		dispose();
    	}
    	else if( e.getID() == WindowEvent.WINDOW_OPENED )
    	{
    		//set Focus
    		table.requestFocus();
        	super.processWindowEvent(e);
    	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Window#dispose()
     */
    public void dispose()
    {
        // Removes the listeners clpHead attached to the content pane before the window is
        // released; closing, Escape, OK and Cancel all end up here.
        clpHead.removeAllListener( (JPanel)getContentPane() );
        super.dispose();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed( ActionEvent e )
    {
        // Any source other than OK or Cancel is treated as Apply, because those three buttons are
        // the only ones registered.
        Object eventSource = e.getSource();

        if( eventSource == okButton )
        {
            save();
            dispose();
        }
        else if( eventSource == cancelButton )
        {
            dispose();
        }
        else
        {
            save();
            applyButton.setEnabled( false );
        }
    }

    /**
     * Writes every row, not only the changed ones. For example, rows A=true and B=false set A to
     * "1" and B to "0". Column 0 must hold the server name as a String and column 1 a Boolean, or
     * the casts fail.
     */
    private void save()
    {
        Vector rows = tableModel.getDataVector();

        for( Iterator iRow = rows.iterator(); iRow.hasNext(); )
        {
            Vector rowData = (Vector)iRow.next();
            CalnotiaCfgSvr svr = new CalnotiaCfgSvr( clpHead.getCfgCluster(),
                    (String)rowData.get( 0 ) );
            svr.setProperty( "survive",
                    ( (Boolean)rowData.get( 1 ) ).booleanValue() ? "1" : "0" );
        }
    }

    /**
     * Starts with two columns and no rows. The second column holds the checkbox, and JTable draws
     * Boolean columns as checkboxes.
     */
    private class ServerSelectTableModel extends DefaultTableModel
    {
        private ServerSelectTableModel()
        {
            super( new String[]
            { "Name", "Type" }, 0 );
        }

        public boolean isCellEditable( int row, int column )
        {
            // Only the checkbox column can be edited; server names cannot.
            return column > 0;
        }

        public Class<?> getColumnClass( int columnIndex )
        {
            return columnIndex > 0 ? Boolean.class : String.class;
        }

        // Only one server can be checked: the edited row takes the value, all others are cleared
        public void setValueAt( Object aValue, int row, int column )
        {
            // Always writes column 1, whatever the column argument is. For example, with three
            // rows, checking row 1 sets rows 2 and 0 to false and row 1 to true. Unchecking a row
            // clears every row, so no server may be checked at all.
            for( int i = dataVector.size() - 1; 0 <= i; --i )
            {
                if( i == row )
                {
                    ( (Vector)dataVector.get( i ) ).set( 1, aValue );
                }
                else
                {
                    ( (Vector)dataVector.get( i ) ).set( 1, false );
                }

                // Each row gets its own update event so that the cleared checkboxes are redrawn as
                // well.
                fireTableCellUpdated( i, 1 );
            }

            applyButton.setEnabled( true );
        }
    }
}
