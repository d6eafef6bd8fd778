/*
 * Shows servers and server groups in a Swing tree under a hidden root and keeps two structures in
 * step: the StartableTreeNode hierarchy held by the DefaultTreeModel, and the child lists of the
 * StartableNodeObject instances those nodes wrap. The insert and remove methods therefore change
 * both. In the servers-in-groups mode a node's priority is meant to be its 1-based index among its
 * siblings, and getPosition, upNode and downNode read it to pick indexes; in the server-group mode
 * getPosition places siblings by name. Drag and drop reaches the tree through moveNodeTo, which
 * inserts a clone through addNode and then calls removeNode on the original.
 */
package rendalia;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class StartableTree extends JTree {
    /** 显示模式：服务器在服务器组中 */
    public static final int SVR_SVG_ON_GROUP = 0;
    /** 显示模式：服务器组 */
    public static final int SERVERGROUP = 1;
    /**  StartableTreeNodeRenderer对象 */
    private StartableTreeNodeRenderer render = null;
    /**  StartableTreeTransferHander对象 */
    private StartableTreeTransferHander hander = null;
     /** DefaultTreeModel对象 */
    private DefaultTreeModel model = null;
    /** 记录当前显示模式：服务器在服务器组中 或 服务器组 */
    private int displayMode;

    /**
     * 创建一个StartableTree实例。
     */
    public StartableTree(int displayMode, StartableNodeObject obj) {

        // Only the two mode constants are accepted. Any other value throws before a model exists,
        // so every node built later is given a valid mode.
        if (displayMode == SVR_SVG_ON_GROUP || displayMode == SERVERGROUP) {
            this.displayMode = displayMode;
        } else { throw new IllegalArgumentException("Invalid displayMode: " + displayMode); }

        creatTreeModel(obj);
    }

    /**
     * 创建TreeModel
     */
    private void creatTreeModel(StartableNodeObject obj) {
        String rootStr = null;
        // The root label depends only on the mode, and it is never displayed because the root is
        // hidden further down.
        if (displayMode == SVR_SVG_ON_GROUP) {
            rootStr = "Startable Servers and Server Groups";
        } else {
            rootStr = "Server Group";
        }

        // The root wraps its own TYPE_ROOT object rather than obj. Each top-level insert adds to
        // that object's child list, so it mirrors the visible top level.
        StartableNodeObject rootObj = new StartableNodeObject(rootStr, StartableTreeNode.TYPE_ROOT);
        StartableTreeNode rootNode = new StartableTreeNode(rootObj,displayMode);
        model = new DefaultTreeModel(rootNode);
        setModel(model);

        // A null obj leaves an empty tree. Otherwise each direct child of obj goes through
        // addNode, which also wraps that child's own children one level deep and places the result
        // under the root.
        if (obj != null) {
            int count = obj.childCount();
            for (int i = 0; i < count; i++) {
                addNode(obj.getChildNode(i));
            }
        }
        setShowsRootHandles(true);
        getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        setRootVisible(false);
        // With the root hidden, row 0 is the first top-level node; an empty tree has no row to
        // select.
        this.setSelectionRow(0);
        render = new StartableTreeNodeRenderer();
        setCellRenderer(render);
        setEditable(false);
        // The handler keeps a reference to this tree and carries out drops through moveNodeTo.
        hander = new StartableTreeTransferHander(this);
        setTransferHandler(hander);
    }

    /**
     * 初始化树结构
     */
    private void initTreeData(StartableTreeNode parentNode, StartableNodeObject obj) {
        // Wraps only the direct children of obj and appends them to parentNode; grandchildren stay
        // in the object model but get no tree nodes.
        if (obj == null) {
            return;
        }

        StartableNodeObject innerObj = null;
        StartableTreeNode node = null;
        for (int i = 0; i < obj.childCount(); i++) {
            innerObj = obj.getChildNode(i);
            node = new StartableTreeNode(innerObj,displayMode);
            parentNode.add(node);
            // Right after add, the child count equals the new child's 1-based position, so the
            // third child gets priority 3; this writes into the shared child object.
            node.setPriority(parentNode.getChildCount());
        }
    }

    /**
     * 向树中添加节点数据
     */
    public boolean addNode(StartableNodeObject obj) {
        // Always targets the root, so getPosition appends at the end in the servers-in-groups mode
        // and places the node by name in the server-group mode.
        StartableTreeNode rootNode = (StartableTreeNode) model.getRoot();
        StartableTreeNode newNode = new StartableTreeNode(obj,displayMode);
        if (obj.hasChild()) {
            initTreeData(newNode, obj);
        }
        return this.addNode(newNode, rootNode);
    }

    /**
     * 添加到树中
     */
    public boolean addNode(StartableTreeNode srcNode, StartableTreeNode destNode) {
        // A false result, from here or from a -1 position, means neither the model nor the objects
        // have been changed.
        if (srcNode == null || destNode == null) {
            return false;
        }

        // The node takes this tree's mode, so its label and editability follow the tree it lands
        // in.
        srcNode.setDisplyMode(this.displayMode);
        // The position is computed against the destNode that was passed in, before destNode is
        // redirected below; in server-group mode it is recomputed against the redirected destNode.
        int position = getPosition(srcNode, destNode);

        if (position == -1) { // 父子节点冲突
            return false;
        }

        // 服务器组不能成为服务器的子节点，直接添加到根节点下
        if (srcNode.getType() == StartableTreeNode.TYPE_SERVERGROUP) {
            destNode = (StartableTreeNode) model.getRoot();
        } else if (destNode.getType() == StartableTreeNode.TYPE_SERVER) {
            // 服务器不能够有子节点，将其子列与当前服务器同列
            destNode = (StartableTreeNode) (destNode.getParent());
        }
        // In this mode the name order is computed among the children of the redirected destNode,
        // so a group dropped on a server still lands in name order under the root.
        if (displayMode == SERVERGROUP) {
            position = getPosition(srcNode, destNode);
        }

        // 在displayMode为服务器在服务器组中的模式下，需要修正添加点与其后继节点的优先级
        if (displayMode == SVR_SVG_ON_GROUP) {
            // Makes room before inserting. With children at priorities 1, 2, 3 and position 1, the
            // children at indexes 1 and 2 become 3 and 4 and srcNode gets 2, keeping priority
            // equal to index plus one.
            for (int i = position; i < destNode.getChildCount(); i++) {
                destNode.getChildAt(i).setPriority(i + 2);
            }
            srcNode.setPriority(position + 1);
        }

        // The model insert fires the structure event that updates the view, after the priorities
        // the labels show are already set.
        model.insertNodeInto(srcNode, destNode, position);

        // The object child is inserted at the same position, so its order matches the tree
        // order.
        destNode.getNodeObject().addChildNode(position, srcNode.getNodeObject());

        // Expanding the parent makes the newly inserted node visible.
        TreePath path = new TreePath(destNode.getPath());
        expandPath(path);
        return true;
    }

    /**
     * 根据StartableTreeNode自身查找父节点，移除之
     */
    public void removeNode(StartableTreeNode node) {
        // Later siblings move up one place, so their priorities drop by one before the node
        // leaves. Removing index 1 from priorities 1, 2, 3 turns the last one into 2.
        StartableTreeNode parentNode = node.getParent();
        int index = parentNode.getIndex(node);
        for (int i = index + 1; i < parentNode.getChildCount(); i++) {
            StartableTreeNode currentNode = parentNode.getChildAt(i);
            currentNode.setPriority(currentNode.getPriority() - 1);
        }

        // By index, not by name: after a move within one parent the same object is listed twice.
        parentNode.getNodeObject().removeChildNode(index);
        // The index was read while the node was still attached. The object list is cut first, and
        // the model removal then fires the event that updates the view.
        model.removeNodeFromParent(node);
    }

    /**
     * 重组树
     */
    public void reconstructTree() {
        // 获取树根节点
        StartableTreeNode rootNode = (StartableTreeNode) model.getRoot();
        if (rootNode != null) {
            StartableTreeNode node = null;
            for (int i = 0; i < rootNode.getChildCount(); i++) {
                node = rootNode.getChildAt(i);

            }
        }
    }

    /**
     * 移动树的节点
     */
    public void moveNodeTo(StartableTreeNode srcNode, StartableTreeNode desNode) {
        // The root cannot be moved.
        if (srcNode.isRoot()) {
            return;
        }
        // The clone wraps the same node object as srcNode, so name, type and priority are shared
        // between them. The copy is inserted first and the original is removed only when that
        // insert succeeds, so a rejected target leaves the tree as it was.
        StartableTreeNode node = srcNode.clone();
        boolean retValue = this.addNode(node, desNode);
        if (retValue == false) {
            return;
        }
        this.removeNode(srcNode);

        // 重新选择当前节点
        this.setSelectionPath(new TreePath(node.getPath()));
    }

    /**
     * 上移树的节点
     */
    public void upNode(StartableTreeNode node) {
        if (node.isRoot()) {
            return;
        }

        // Swaps node with its previous sibling; a first child has none and is left where it is.
        StartableTreeNode parentNode = (StartableTreeNode) (node.getParent());
        StartableTreeNode lastNode = (StartableTreeNode) parentNode.getChildBefore(node);

        if (lastNode == null) {
            return;
        }

        // With node at index 2 and the previous sibling at priority 2, node is reinserted at index
        // 1 in front of that sibling. The sibling becomes 3 and node takes 2. This relies on
        // priority being index plus one.
        int priority = lastNode.getPriority();

        // Unlike removeNode, this removes the child by passing the object rather than an index.
        parentNode.getNodeObject().removeChildNode(node.getNodeObject());
        model.removeNodeFromParent(node);
        parentNode.getNodeObject().addChildNode(priority - 1,node.getNodeObject());
        model.insertNodeInto(node, (StartableTreeNode) (lastNode.getParent()), priority - 1);

        lastNode.setPriority(priority + 1);
        node.setPriority(priority);

        // 重新选择当前节点
        this.setSelectionPath(new TreePath(node.getPath()));

        return;
    }

    /**
     * 下移树的节点
     */
    public void downNode(StartableTreeNode node) {
        if (node.isRoot()) {
            return;
        }

        StartableTreeNode parentNode = (StartableTreeNode) (node.getParent());
        StartableTreeNode nextNode = (StartableTreeNode) parentNode.getChildAfter(node);

        if (nextNode == null) {
            return;
        }

        // With node at index 0 and the next sibling at priority 2, node is removed and reinserted
        // at index 1 behind the sibling. The sibling becomes 1 and node takes 2.
        int priority = nextNode.getPriority();

        parentNode.getNodeObject().removeChildNode(node.getNodeObject());
        model.removeNodeFromParent(node);
        parentNode.getNodeObject().addChildNode(priority - 1,node.getNodeObject());
        model.insertNodeInto(node, (StartableTreeNode) (nextNode.getParent()), priority - 1);

        nextNode.setPriority(priority - 1);
        node.setPriority(priority);

        // 重新选择当前节点
        this.setSelectionPath(new TreePath(node.getPath()));

        return;
    }

    /**
     * 获取树中所有的服务器
     */
    public ArrayList<StartableNodeObject> getAllServers() {
        ArrayList<StartableNodeObject> serverList = new ArrayList<StartableNodeObject>();
        // depthFirstEnumeration walks the whole subtree in postorder, children before their
        // parent, so servers nested in groups are found too; the hidden root is visited but has
        // TYPE_ROOT.
        Enumeration depthEnum = ((StartableTreeNode) (model.getRoot())).depthFirstEnumeration();
        StartableNodeObject obj = null;
        while (depthEnum.hasMoreElements()) {
            obj = ((StartableTreeNode) (depthEnum.nextElement())).getNodeObject();
            if (obj.getType() == StartableTreeNode.TYPE_SERVER) {
                serverList.add(obj);
            }
        }
        return serverList;
    }

    /**
     * 检查树中是否含有该节点
     */
    public  boolean containsNode(StartableNodeObject node) {
        // A match needs both the same type and an equal name, so a server and a group sharing a
        // name are told apart; the first match ends the walk.
        Enumeration depthEnum = ((StartableTreeNode) (model.getRoot())).depthFirstEnumeration();
        StartableNodeObject obj = null;
        while (depthEnum.hasMoreElements()) {
            obj = ((StartableTreeNode) (depthEnum.nextElement())).getNodeObject();
            if (obj.getType() == node.getType()) {
                if (obj.getName().equals(node.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取树中所有服务器组
     */
    public ArrayList<StartableNodeObject> getAllServerGroups() {
        ArrayList<StartableNodeObject> svgList = new ArrayList<StartableNodeObject>();
        Enumeration depthEnum = ((StartableTreeNode) (model.getRoot())).depthFirstEnumeration();
        StartableNodeObject obj = null;
        while (depthEnum.hasMoreElements()) {
            obj = ((StartableTreeNode) (depthEnum.nextElement())).getNodeObject();
            if (obj.getType() == StartableTreeNode.TYPE_SERVERGROUP) {
                svgList.add(obj);
            }
        }
        return svgList;
    }

    /**
     * 获取当前选中的节点，如果没有选中则返回null
     */
    public StartableTreeNode getSelectNode() {
        // Because the selection model allows a single selection, the last component of the
        // selected path is the selected node.
        TreePath path = this.getSelectionPath();
        if (path == null) {
            return null;
        }
        return (StartableTreeNode) (path.getLastPathComponent());
    }

    /**
     * 为destNode添加srcNode时获取srcNode在destNode中的插入位置
     * position == -1，说明父子节点冲突不允许添加（即子节点的类型等于其父节点的类型）
     */
    private int getPosition(StartableTreeNode srcNode, StartableTreeNode destNode) {
        // -1 is returned only in the servers-in-groups mode, for a non-server node dropped on a
        // server that sits inside a group.
        int position = 0;

        // 服务器组模式
        if (displayMode == SERVERGROUP) {

            int i = 0;
            // Places srcNode before the first child whose name sorts after it by String.compareTo.
            // With children a and c, b gets 1; a node with an equal name goes after that child,
            // and if no name sorts after, the node goes at the end.
            for (i = 0; i < destNode.getChildCount(); i++) {
                int retValue = srcNode.getName().compareTo(destNode.getChildAt(i).getName());
                if (retValue < 0) {
                    position = i;
                    break;
                }
            }
            if (i >= destNode.getChildCount()) {
                position = i;
            }
        } else { // 服务器在服务器组中

            int count = destNode.getChildCount();
            // Positions here come from priorities, which are 1-based, so a priority used as an
            // index points just past that node.
            if (destNode.isRoot()) { // 若destNode是根节点，插到最后
                position = count;
            } else if (destNode.getType() == StartableTreeNode.TYPE_SERVER) {
                /**
                 * 若destNode是服务器，则判断srcNode的类型
                 * 若srcNode是服务器则插到destNode的后面，否则srcNode只能添加到destNode的父节点中，
                 * 判断其父节点是否为根节点，是则插到destNode的后面，否则说明其父类型（服务器组）与srcNode类型相同，自然不能再添加
                 */
                if ((destNode.getParent().isRoot() == true) || (srcNode.getType() == StartableTreeNode.TYPE_SERVER)) {
                    // A server with priority 2 sits at index 1, so position 2 puts srcNode right
                    // after it; addNode then inserts into that server's parent.
                    position = destNode.getPriority();
                } else {
                    position = -1;
                }
            } else {
                // A server dropped on a group goes to that group's end. A group dropped on a group
                // takes the target group's priority as its position, and addNode then inserts it
                // under the root.
                if (srcNode.getType() == StartableTreeNode.TYPE_SERVER) {
                    position = count;
                } else {
                    position = destNode.getPriority();
                }
            }
        }

        return position;

    }

    /**
     * 设置树中显示实体名称节点的格式
     */
    public void setTextFormat(String[] textFormat) {
    }

    /**
     * 直接向根节点添加
     */
    public boolean addNodeAtBottom(StartableTreeNode srcNode, StartableTreeNode destNode) {
        // destNode is used only for the null check. The node always goes to the end of the root
        // with priority count plus one, and its object is appended to the root object's list, so
        // both lists keep the same order.
        if (srcNode == null || destNode == null) {
            return false;
        }
        srcNode.setDisplyMode(this.displayMode);

        destNode = (StartableTreeNode) model.getRoot();
        srcNode.setPriority(destNode.getChildCount() + 1);
        model.insertNodeInto(srcNode, destNode, destNode.getChildCount());

        destNode.getNodeObject().addChildNode(srcNode.getNodeObject());

        TreePath path = new TreePath(destNode.getPath());
        this.expandPath(path);
        return true;
    }
}
