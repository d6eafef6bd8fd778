package calnotia;

import java.util.Comparator;

import javax.swing.table.DefaultTableModel;

/**
* Class for controlling tables used by the GUI.
*
*/
public class WinTable {
    /**
    * Sort attribute and integer of the rows in the table.
    */
    public static final int SORT_ATTR_INTEGER = 0;

    /**
    * Sort attribute and character type in the row of the table.
    */
    public static final int SORT_ATTR_STRING  = 1;

    protected WinTable() {}

    /**
    * Add row to table. <br>
    * Sort the row data using the input column
    * and character string sort.<br>
    * Insert the position of lines by using the case-insensitive
    * comparison result (magnitude between row data) of String.
    * (Row data will be inserted in the last
    * if none of them does not correspond with this range).
    * @param dtm Table data
    * @param rowData Row data to be added
     * @param sortCol Column wishing to sort
    */
    public static void addRow(DefaultTableModel dtm, Object[] rowData, int sortCol) {
        addRow(dtm, rowData, sortCol, SORT_ATTR_STRING);
    }

    /**
    * Add row to table. <br>
    * Sort the row data using the input column.
    * @param dtm Table data
    * @param rowData Row data to be added
     * @param sortCol Column wishing to sort
     * @param sortAttr Sort type
    * @see #addRow(DefaultTableModel,Object[],int)
    */
    public static void addRow(DefaultTableModel dtm, Object[] rowData, int sortCol, int sortAttr) {
        if (dtm == null || rowData == null) return;
        int count = dtm.getRowCount();
        int idx;
        for (idx = 0 ; idx < count ; idx++) {
            // Finds the first row whose sort value is greater than the new one, so the new row
            // goes after rows with equal keys and the table keeps ascending order.
            String nm = dtm.getValueAt(idx, sortCol).toString();
            int comp = 0;
            switch(sortAttr) {
                case SORT_ATTR_INTEGER:
                    // Both values must parse as integers or NumberFormatException is thrown; the
                    // subtraction can overflow for values far apart, which would reverse the
                    // order.
                    comp = Integer.parseInt(nm) - Integer.parseInt((String)rowData[sortCol]);
                    break;
                case SORT_ATTR_STRING:
                    comp = nm.compareToIgnoreCase((String)rowData[sortCol]);
                    break;
                // With an unknown sortAttr, comp stays 0 and the row is always appended at the
                // end.
                default:
            }
            if (comp > 0)
                break;
        }
        // idx equals count when no row sorts after the new one, which also covers an empty table.
        if (idx < count)
            dtm.insertRow(idx, rowData);
        else
            dtm.addRow(rowData);
    }


    /**
    * Add row to table.
    * The string array is handled.
    */
    public static void addRow(DefaultTableModel dtm, String[] rowData, Comparator comp) {
        if (dtm == null || rowData == null) return;
        int count = dtm.getRowCount();
        int idx;
        for (idx = 0 ; idx < count ; idx++) {
            // Each existing row is copied as strings, with nulls turned into "", so the comparator
            // sees the same shape as rowData; the model must have at least rowData.length columns.
            String[] row = new String[rowData.length];
            for (int col = 0 ; col < rowData.length; col++) {
                if (dtm.getValueAt(idx, col) == null)
                    row[col] = "";
                else
                    row[col] = dtm.getValueAt(idx, col).toString();
            }
            int comparison = comp.compare(row ,rowData);
            if (comparison > 0)
                break;
        }
        if (idx < count)
            dtm.insertRow(idx, rowData);
        else
            dtm.addRow(rowData);
    }

    /**
    * Remove row from table.
    */
    public static void removeRow(DefaultTableModel dtm, String rowData, int keyCol) {
        if (dtm == null || rowData == null) return;
        // Searches from the bottom and removes only the first match found, so of duplicate keys
        // the last row goes.
        for (int i = dtm.getRowCount() - 1; i >= 0; i--) {
            if (dtm.getValueAt(i, keyCol).equals(rowData)) {
                 dtm.removeRow(i);
                 break;
            }
        }
    }

    /**
    * Remove all rows from table.
    */
    public static void removeRowAll(DefaultTableModel dtm) {
        if (dtm == null) return;
        for (int i = dtm.getRowCount() - 1; i >= 0; i--) {
            dtm.removeRow(i);
        }
    }

    /**
    * Replace row from table.
    */
    public static void replaceRow(DefaultTableModel dtm, String[] rowData, int keyCol) {
        if (dtm == null || rowData == null) return;
        for (int i = dtm.getRowCount() - 1; i >= 0; i--) {
            if (dtm.getValueAt(i, keyCol).equals(rowData[keyCol])) {
                // The key column is left as it is; every other column is overwritten, so rowData
                // must have an entry for every model column.
                for (int j = dtm.getColumnCount() - 1; j >= 0; j--)
                    if (j != keyCol) {
                        dtm.setValueAt(rowData[j], i, j);
                    }
                break;
            }
        }
    }

    /**
    * Change keyname of the row data (the row is re-sorted).
    * Delete and insert a line.
    */
    public static void replaceRowKey(DefaultTableModel dtm, String oldRowData, String newRowData, int keyCol) {
        if (dtm == null || oldRowData == null || newRowData == null) return;
        for (int i = dtm.getRowCount() - 1; i >= 0; i--) {
            if (dtm.getValueAt(i, keyCol).equals(oldRowData)) {
                int colCount = dtm.getColumnCount();
                String[] row = new String[colCount];
                for (int j = colCount - 1; j >= 0; j--)
                        row[j] = (String)dtm.getValueAt(i, j);
                // remove row
                dtm.removeRow(i);
                // add row
                row[keyCol] = newRowData;
                // The row is removed and then re-inserted through the sorted addRow, so it moves
                // to the position that matches its new key.
                addRow(dtm, row, keyCol);
                break;
            }
        }
    }

    /**
    * Change row data.
    */
    public static void replaceRowData(DefaultTableModel dtm, String oldRowData, String newRowData, int keyCol) {
        if (dtm == null || oldRowData == null || newRowData == null) return;
        for (int i = dtm.getRowCount() - 1; i >= 0; i--) {
            if (dtm.getValueAt(i, keyCol).equals(oldRowData)) {
                // The value changes in place without re-sorting, unlike replaceRowKey.
                dtm.setValueAt(newRowData, i, keyCol);
                break;
            }
        }
    }

}
