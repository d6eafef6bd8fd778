/*
 * Draws each tree row with the text from the node's toString and an icon picked by the node type.
 * Both icons are loaded once from the classpath when the renderer is built. They are kept in a
 * table keyed by the two key constants, which getNodeImage looks up for each row.
 */
package rendalia;

import java.awt.Component;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 用于渲染 树节点的Render
 */
public final class StartableTreeNodeRenderer extends DefaultTreeCellRenderer {
    /** 服务器图标的键 */
    public static final String KEY_IMG_SERVER = "server";
    /** 服务器组图标的键 */
    public static final String KEY_IMG_SERVERGROUP = "serverGroup";
    /** 节点图标表 */
    private Hashtable _imgs = new Hashtable();

    /**
    * 创建StartableTreeNodeRenderer实例
    */
    public StartableTreeNodeRenderer() {
        super();
        initImgs();
    }

    /**
     *  重画节点
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {
        // The base call sets colors and selection state; the text and icons are then overwritten
        // for this node.
        super.getTreeCellRendererComponent(tree, value, selected, expanded,leaf, row, hasFocus);
        StartableTreeNode node = (StartableTreeNode) value;
        if (node != null) {
            String name = node.toString();
            setText(name);

            ImageIcon icon = getNodeImage(node);
            setIcon(icon);
            // The same icon is also set as the leaf and disabled icon, so a node looks the same
            // whether or not it has children and whether or not the tree is enabled.
            setLeafIcon(icon);
            setDisabledIcon(icon);
        }

        return this;
    }

    /**
    *  初始化结点上的图标
    */
    private void initImgs() {
        String resKey = null;
        URL url = null;

        resKey = KEY_IMG_SERVER;
        // The path starts with a slash, so it is resolved from the classpath root rather than this
        // class's package.
        url = StartableTreeNodeRenderer.class.getResource(
                "/calnotia/img/group_svr.gif");
        _imgs.put(new String(resKey), new ImageIcon(url));

        resKey = KEY_IMG_SERVERGROUP;
        url = StartableTreeNodeRenderer.class.getResource(
                "/calnotia/img/group_svg.gif");
        _imgs.put(new String(resKey), new ImageIcon(url));
    }

    /**
     *  获取结点上的图标
     */
    private ImageIcon getNodeImage(StartableTreeNode node) {
        // The root and any other type get a null icon and are drawn without one.
        int type = node.getNodeObject().getType();

        switch (type) {
        case StartableTreeNode.TYPE_SERVER:
            return (ImageIcon) _imgs.get(KEY_IMG_SERVER);

        case StartableTreeNode.TYPE_SERVERGROUP:
            return (ImageIcon) _imgs.get(KEY_IMG_SERVERGROUP);

        default:
            return null;
        }
    }
}
