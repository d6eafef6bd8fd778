/*
 * Shows a scroll pane holding a single-column, read-only table of the cluster image categories
 * Servers, Groups and Monitors, plus Server Groups when WinTree.useSvg is set. Selection changes,
 * left-button presses and focus gains map the selected row's name to a category code through
 * checkTableRow and pass code and name to the head's WinMenu as the current selection. A popup
 * trigger on a row instead registers a floating selection and opens that category's popup menu.
 */
package calnotia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
* Class for the cluster images tab GUI.
*/
public class WinTableClusnm extends JScrollPane {
    private String[] colName = { "Name" };

    /**
     * No cell is editable, so rows change only through createRow and deleteRowAll.
     */
    private DefaultTableModel jDTaM = new DefaultTableModel(colName, 0) {
        @Override
        public boolean isCellEditable(int row, int column){
            return false;
        }
    };

    private JTable jTable1 = new JTable(jDTaM);

    private CalnotiaHead clpHead = null;

    public WinTableClusnm(CalnotiaHead head) {

        clpHead = head;

        // Setup exceptions are printed and swallowed, so a failed init can leave the pane without
        // listeners or without the table in its viewport.
        try {
            jbInit();
            init();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        // make a table with the name of the cluster image.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void init() {
        // selection listener
        jTable1.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    jTable1_valueChanged(e);
                }
            }
        );

        jTable1.addMouseListener(
            new MouseAdapter() {
                // The popup trigger is checked on both press and release because platforms differ
                // on which event carries it. A plain left press re-reports the selection even when
                // it does not change, which the selection listener alone would miss.
                public void mousePressed(MouseEvent e) {
                    if (e.isPopupTrigger())
                        jTable1_popupTriger(e);
                    else
                        if (e.getButton() == MouseEvent.BUTTON1 )
                            jTable1_focusGained();
                    }
                public void mouseReleased(MouseEvent e) {
                    if (e.isPopupTrigger())
                   	jTable1_popupTriger(e);
                }
            }
        );

        jTable1.addFocusListener(
            new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    jTable1_focusGained();
                }
            }
        );

        getViewport().add(jTable1, null);

        // single selection
        jTable1.getSelectionModel().setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);

        ResourceBundle rb = clpHead.getI18N();
        // getClass().toString() yields "class calnotia.WinTableClusnm", the same key-prefix form
        // WinMsgBox uses.
        CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
    }

    void jTable1_focusGained() {
        int row = jTable1.getSelectedRow();
        if (row < 0 || row >= jDTaM.getRowCount() )
            return;
        String sel_name = (String)jDTaM.getValueAt(row,0);
        byte sel_code = checkTableRow(sel_name);
        clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
    }

    void jTable1_popupTriger(MouseEvent e) {
        // Uses the row under the pointer, not the selected row.
        int row = jTable1.rowAtPoint(e.getPoint());
        if (row < 0 || row >= jDTaM.getRowCount())
            return;
        JPopupMenu jPop = null;
        String sel_name = (String)jDTaM.getValueAt(row,0);
        byte sel_code = checkTableRow(sel_name);
        // cluster image context menus: Groups, Monitors, etc.
        switch (sel_code) {
            case 2 : // groups
                jPop = clpHead.getWinMenu().getPopupMenuGrps();
                break;
            case 5 : // monitors
                jPop = clpHead.getWinMenu().getPopupMenuMons();
                break;
            case 7 : // servers
                jPop = clpHead.getWinMenu().getPopupMenuSvrs();
                break;
            case 9 : // server groups
                jPop = clpHead.getWinMenu().getPopupMenuSvgs();
                break;
            default :
        }
        if (jPop != null) {
            // set node info
		clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
            jPop.show(e.getComponent(), e.getX(), e.getY());
        }
        clpHead.LOG(8, "Sel_name: " + sel_name + " sel_code: " + sel_code);
    }

    void jTable1_valueChanged(ListSelectionEvent e) {
        // Ignore intermediate adjustment events
        if ( e.getValueIsAdjusting() )
            return;

        // Get the information of the selected cell
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        // The minimum index is -1 when the selection is cleared, for example by deleteRowAll.
        if ( lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM.getRowCount() )
            return;
        String sel_name = (String)jDTaM.getValueAt(lsm.getMinSelectionIndex(),0);

        // Analyze the name
        byte sel_code = checkTableRow( sel_name );

        // Set node info
        clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
        clpHead.LOG(8, "Sel_name: " + sel_name + " sel_code: " + sel_code);
    }

    // analysis of table row name: 0 undefined, 2 groups, 7 servers, 9 server groups, 5 monitors
    private byte checkTableRow(String s) {
        // Any other non-null name yields 5, so Monitors and unexpected names are both treated as
        // monitors; 0 arises only for null.
        if (s == null)
            return 0;
        clpHead.LOG(8, s);
        if (s.equals("Groups"))
            return 2;
        else {
            if (s.equals("Servers"))
                return 7;
            else {
                if (s.equals("Server Groups"))
                    return 9;
                else
                    return 5;
                }
        }
    }

    public void deleteRowAll() {
        // Removing from the last row keeps the remaining indexes valid.
        for (int i = jDTaM.getRowCount() - 1; i >= 0; i--) {
            jDTaM.removeRow(i);
        }
    }

    public void createRow() {
        String[] sa = new String[1];

        sa[0] = "Servers";
        jDTaM.addRow(sa);
        sa[0] = "Groups";
        jDTaM.addRow(sa);
        sa[0] = "Monitors";
        jDTaM.addRow(sa);
        clpHead.getWinTree();
        // Server Groups is appended last, and only when WinTree.useSvg is true.
        if (WinTree.useSvg) {
            sa[0] = "Server Groups";
            jDTaM.addRow(sa);
        }
    }
}
