/*
 * Lets a StartableTree move its own nodes by drag and drop. On drag, the selected node is written
 * as a string of child indexes separated by semicolons, read from the node up to the root. On
 * drop, the string is walked back down from the root of the drop tree to find the node, the tree's
 * current selection becomes the target, and the move is handed to moveNodeTo. Only moves are
 * offered as source actions.
 */
package rendalia;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

public class StartableTreeTransferHander extends TransferHandler {
    private String splitstr = ";";
    StartableTree tree;

    public StartableTreeTransferHander(StartableTree tree) {
        this.tree = tree;
    }

    /**
     *  覆盖importData()方法(数据传输)
     */
    @Override
    public boolean importData(JComponent c, Transferable t) {
        String str = "";
        // canImport accepts everything, so a transfer without string data is caught by these
        // exceptions and answered with false. Once a string is read, the result is true whatever
        // importString then does with it.
        if (canImport(c, t.getTransferDataFlavors())) {
            try {
                str = (String) t.getTransferData(DataFlavor.stringFlavor);
            } catch (UnsupportedFlavorException ufe) {
                return false;
            } catch (IOException ieo) {
                return false;

            }
            importString(c, str);
            return true;
        }
        return false;
    }


    /**
     *  将被拖拽的节点移动到当前选中的节点
     */
    protected void importString(JComponent c, String str) {
        // An empty string is what exportString produces when nothing was selected.
        if (str.equals("")) {
            return;
        }

        StartableTree dragTree = (StartableTree)c;
        TreePath parentPath = dragTree.getSelectionPath();
        StartableTreeNode desNode = (StartableTreeNode)parentPath.getLastPathComponent();
        if(desNode == null){
            return;
        }

        StartableTreeNode rootNode = (StartableTreeNode)desNode.getRoot();

        StartableTreeNode dragSrcNode = getDragSrcTreeNode(str,rootNode);
        if(dragSrcNode == null){
            return;
        }

        // Dropping a node on itself, on its own parent or on its own child is ignored before any
        // change is made.
        if(dragSrcNode == desNode){
            return;
        }

        if(dragSrcNode.getParent() == desNode || dragSrcNode == desNode.getParent()){
            return;
        }

        // updateUI refreshes the whole tree after the move, and the target path is then expanded
        // again.
        dragTree.moveNodeTo(dragSrcNode,desNode);
        dragTree.updateUI();
        dragTree.expandPath(parentPath);

        return;
    }

    /**
     * 只支持移动操作
     */
    @Override
    public int getSourceActions(JComponent c) {
        return MOVE;
    }

    /**
     * 接受任何数据类型
     */
    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        return true;
    }

    /**
     * Creates a Transferable holding the index path of the selected node.
     */
    @Override
    protected Transferable createTransferable(JComponent c) {
        return new StringSelection(exportString(c));
    }

    /**
     * 将选中节点编码为从自身到根节点的索引路径
     */
    private String exportString(JComponent c) {
        String indexPath = "";
        StartableTree dragSrcTree = (StartableTree)c;
        TreePath dragSrcPath = dragSrcTree.getSelectionPath();
        if(dragSrcPath == null){
            return "";
        }

        StartableTreeNode dragSrcNode = (StartableTreeNode)dragSrcPath.getLastPathComponent();
        StartableTreeNode rootNode = (StartableTreeNode)dragSrcNode.getRoot();

        StartableTreeNode childNode = dragSrcNode;
        StartableTreeNode parentNode = null;
        int index = -1;

        // Each step records the child's index in its parent and climbs one level, so the deepest
        // index comes first. A node at index 0 under the top-level node at index 2 gives "0;2;".
        while(childNode != rootNode){
            parentNode = (StartableTreeNode)childNode.getParent();
            index = parentNode.getIndex(childNode);
            indexPath = indexPath.concat(index + splitstr);
            childNode = parentNode;
        }

        return indexPath;

    }


    /**
     * 根据索引路径查找被拖拽的节点
     */
    private StartableTreeNode getDragSrcTreeNode(String str,StartableTreeNode rootNode){
        // split drops the trailing empty field, so "0;2;" gives [0, 2]. The loop reads the array
        // backwards, taking child 2 of the root and then that node's child 0.
        String[] indexstr = str.split(splitstr);

        int tmp = indexstr.length - 1;
        int index = -1;

        StartableTreeNode tmpPartentNode = rootNode;
        StartableTreeNode tmpChildNode = null;

        while(tmp >= 0){
            index = Integer.valueOf(indexstr[tmp]);
            tmpChildNode = (StartableTreeNode)tmpPartentNode.getChildAt(index);
            tmpPartentNode = (StartableTreeNode)tmpChildNode;
            tmp--;
        }

        return (StartableTreeNode)tmpChildNode;
    }
}
