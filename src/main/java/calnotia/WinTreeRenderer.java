/*
 * Draws every tree row with this one label: text and icon come from the node's user object, and
 * the colors depend on whether the row is selected. The three colors are read once from the
 * look-and-feel defaults in the constructor, so an existing instance keeps the colors that were
 * current when it was built.
 */
package calnotia;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * The WinTreeRenderer
 */
public class WinTreeRenderer extends JLabel implements TreeCellRenderer {

  // color
  private Color _defaultColor    = null;
  private Color _defaultSelColor    = null;
  private Color _defaultSelBakColor    = null;

  /**
  * WinTreeRenderer constructor
  */
  public WinTreeRenderer() {
    // set color
    _defaultColor    = UIManager.getColor("Tree.textForeground");
    _defaultSelColor    = UIManager.getColor("Tree.selectionForeground");
    _defaultSelBakColor    = UIManager.getColor("Tree.selectionBackground");
  }

  /**
  * Gets the treeCellRendererComponent attribute of the WinTreeRenderer object
  */
  public Component getTreeCellRendererComponent(
    JTree tree,
    Object value,
    boolean isSelect,
    boolean isexpanded,
    boolean isleague,
    int row,
    boolean focused
  ) {
    // The casts assume every node is a DefaultMutableTreeNode whose user object is a WinTreeLeaf.
    // Any other value throws ClassCastException.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
    Object obj = node.getUserObject();
    WinTreeLeaf act = (WinTreeLeaf)obj;
    setText(act.getName());
    setIcon(act.getIcon());
    if (isSelect) {
      setOpaque(true);
      setBackground(_defaultSelBakColor);
      setForeground(_defaultSelColor);
    } else {
      // Turning opacity off lets the tree background show through. The background left over from
      // the last selected row is then not painted, so only the foreground needs resetting.
      setOpaque(false);
      setForeground(_defaultColor);
    }
    return this;
  }
}
