/*
 * Tree node that wraps a StartableNodeObject and forwards name, type and priority to it. Two nodes
 * built on one object, such as a node and its clone, therefore see each other's changes. Its own
 * state is the display mode, which StartableTree sets on insert and which decides both the label
 * from toString and the answer from isNodeEditable. getChildAt and getParent are narrowed to
 * return this type.
 */
package rendalia;

import javax.swing.tree.DefaultMutableTreeNode;

public class StartableTreeNode extends DefaultMutableTreeNode {
    public static final int TYPE_SERVER = 0;
    public static final int TYPE_SERVERGROUP = 1;
    public static final int TYPE_ROOT = 2;
    /**  StartableNodeObject对象来记录树的数据 */
    private StartableNodeObject nodeObject = null;

    /**  服务器在服务器组中模式或者服务器组模式 */
    private int displayMode;
    /** 用于name修改的时候保存旧的名称 */
    private String oldName;


    /**
     * 返回StartableNodeObject对象
     */
    public StartableNodeObject getNodeObject() {
        return this.nodeObject;
    }

    /**
     * 创建一个StartableTreeNode实例
     */
    public StartableTreeNode(StartableNodeObject obj,int mode) {
        // Both a non-null object and a known mode are required, so the forwarding getters never
        // meet a null object.
        if (obj == null) {
            throw new IllegalArgumentException("Invalid nodeObject: null");
        }

        if (mode == StartableTree.SVR_SVG_ON_GROUP || mode == StartableTree.SERVERGROUP) {
            displayMode = mode;
        } else {
            throw new IllegalArgumentException("Invalid displayMode: " + mode);
        }

        this.nodeObject = obj;
    }

    /**
     * 返回当前节点优先级
     */
    public int getPriority() {
        return this.nodeObject.getPriority();
    }

    /**
     * 返回当前节点名称
     */
    public String getName() {
        return this.nodeObject.getName();
    }

    /**
     * 设置当前节点的名称
     */
    public void setName(String name) {
        this.nodeObject.setName(name);
    }

    /**
     *  设置当前节点的优先级
     */
    public void setPriority(int priority) {
        this.nodeObject.setPriority(priority);
    }

    /**
     * 返回当前节点的类型
     */
    public int getType() {
        return this.nodeObject.getType();
    }

    /**
     *  设置当前节点的类型
     */
    public void setType(int type) {
        this.nodeObject.setType(type);
    }

    /**
     *  设置当前节点的显示类型
     */
    public void setDisplyMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * 返回当前节点的显示模式（服务器在服务器组中模式，服务器组模式）
     */
    public int getDisplayMode() {
        return displayMode;
    }

    /**
     *  将该节点的值以字符串的方式返回，在树中显示
     */
    @Override
    public String toString() {
        // The root, or a node with priority 0, shows its bare name. Otherwise groups and top-level
        // servers show brackets and servers inside a group show parentheses: a server named s1
        // with priority 2 shows (2)s1 inside a group and [2]s1 under the root.
        if (displayMode == StartableTree.SVR_SVG_ON_GROUP) {
            if (isRoot() == true || getPriority() == 0) {
                return getName();
            } else {
                if (this.getType() == TYPE_SERVERGROUP) {
                    return "[" + getPriority() + "]" + this.getName();
                } else {
                    StartableTreeNode parentNode = (StartableTreeNode) parent;
                    if (parentNode.isRoot() == true) {
                    	return "[" + getPriority() + "]" + this.getName();
                    }
                    return "(" + getPriority() + ")" + this.getName();
                }
            }
        } else {
            // In the server-group mode only servers carry a number, for example (3)name; groups
            // and the root show just their name.
            if (this.getType() == StartableTreeNode.TYPE_SERVER) {
                return "(" + getPriority() + ")" + this.getName();
            } else {
                return this.getName();
            }
        }
    }

    /**
     * 判断是否为根节点
     */
    @Override
    public boolean isRoot() {
        // Checks only the parent field, so any detached node also reports true.
        if (parent == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回子节点
     */
    @Override
    public StartableTreeNode getChildAt(int childIndex) {
        // The cast assumes every child is a StartableTreeNode.
        return (StartableTreeNode) super.getChildAt(childIndex);
    }

    /**
     * 返回父节点
     */
    @Override
    public StartableTreeNode getParent() {
        return (StartableTreeNode) super.getParent();
    }

    /**
     * 判断一个节点是否可被编辑
     */
    public boolean isNodeEditable() {
        // True only in the servers-in-groups mode, and only for a non-root node whose type is not
        // server.
        if (this.displayMode == StartableTree.SERVERGROUP) {
            return false;
        } else {
            if (isRoot() == true || getType() == StartableTreeNode.TYPE_SERVER) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 复制自身，返回一个相同的StartableTreeNode实例
     * 由于包含孩子节点，因此需将其所有孩子新建一遍
     */
    @Override
    public StartableTreeNode clone() {
        // The clone shares this node's object and builds new nodes for its direct children only,
        // so grandchildren are not copied. It starts detached, with no parent.
        StartableTreeNode node = new StartableTreeNode(this.nodeObject,this.displayMode);
        if (this.nodeObject.hasChild()) {

            StartableNodeObject innerObj = null;
            StartableTreeNode innerNode = null;
            for (int i = 0; i < this.nodeObject.childCount(); i++) {
                innerObj = nodeObject.getChildNode(i);
                innerNode = new StartableTreeNode(innerObj,this.displayMode);
                node.add(innerNode);
                // Renumbers the copied children 1 to n in order, which writes into the child
                // objects shared with the original.
                innerNode.setPriority(node.getChildCount());
            }

        }
        return node;
    }
}
