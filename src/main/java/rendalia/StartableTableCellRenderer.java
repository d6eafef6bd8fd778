package rendalia;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a server name of the available-servers table with the server icon, as
 * StartableTreeNodeRenderer draws the server nodes of the startable tree.
 */
public final class StartableTableCellRenderer extends DefaultTableCellRenderer {
	private final ImageIcon serverIcon = new ImageIcon(
			StartableTableCellRenderer.class.getResource("/calnotia/img/group_svr.gif"));

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// super sets the text, colours and border for this cell. The icon is then set on every
		// call, so every cell of the table shows it.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(serverIcon);
		return this;
	}
}
