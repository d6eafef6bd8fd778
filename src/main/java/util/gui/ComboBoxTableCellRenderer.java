package util.gui;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a table cell as a combo box showing the cell's value, so the cell looks like the combo
 * box editor that edits it.
 */
public class ComboBoxTableCellRenderer extends JComboBox implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// One renderer instance draws every cell, so its list is rebuilt on each call to hold only
		// this cell's value.
		removeAllItems();
		// A null cell shows as an empty item, so index 0 always exists.
		addItem(value == null ? "" : value);
		setSelectedIndex(0);
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		return this;
	}
}
