/*
 * Builds a panel with a title label, a separator and a disabled JTree of StepItem nodes, and moves
 * that tree's selection and item states only through method calls, never through clicks. The
 * constructor copies the given StepItem list and each item's child list into tree nodes, registers
 * every node by name in nodeMap, and then selects the first top-level step. addStep, setStepGrey,
 * setStepBright and setNodeSelected find nodes by name through nodeMap. next, previous,
 * nextToChild and backToLastChild start from the current selection, so a selection must exist
 * before they are called. Every change alters StepItem process states and editing flags, which
 * StepTreeCellRenderer reads when the tree repaints.
 */
package pelvenor;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class StepPanel extends JPanel{
    private StepTreeCellRenderer render;
    /**
     * The "Steps" text is only a default until init sets the label from the resource bundle.
     */
    private JLabel stepLabel = new JLabel("Steps");
    private DefaultMutableTreeNode root;
    private JTree tree;
    /**
     * Supplies the resource bundle for the title text and the locale-based width, and is handed to
     * every StepItem that addStep creates.
     */
    private CalnotiaHead clpHead = null;
    private JPanel steppanel = new JPanel();
    /**
     * Maps step names to nodes; the null key maps to the hidden root, and a repeated name keeps
     * only the node registered last.
     */
    private Map<String, DefaultMutableTreeNode> nodeMap = new HashMap<String, DefaultMutableTreeNode>();
    /**
     * Grid cell cursor for the GridBagLayout: x stays 0 and y advances one row per component,
     * giving the title row 0, the separator row 1 and the tree row 2.
     */
    private int x = 0;
    private int y = 0;
    private JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
    private StepTreeUI myTreeUI = new StepTreeUI();

    public StepPanel(LinkedList<StepItem> itemList, CalnotiaHead clpHead){
        this.clpHead = clpHead;
        GridBagLayout layout = new GridBagLayout();

        // The root carries an empty StepItem and is hidden by setRootVisible(false), so the listed
        // steps appear as the top level.
        StepItem rootItem = new StepItem();
        root = new DefaultMutableTreeNode(rootItem);
        nodeMap.put(null, root);
        render = new StepTreeCellRenderer();

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weighty = 0;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.WEST;

        this.setLayout(layout);
        steppanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        stepLabel.setFont(new Font("Serif",Font.BOLD,18));
        steppanel.add(stepLabel);
        steppanel.setBackground(new Color(127, 160, 249));
        this.add(steppanel,constraints);

        y++;
        constraints.gridy = y;
        JPanel spPanel = new JPanel();
        spPanel.setBorder(BorderFactory.createLineBorder(Color.red));
        this.add(separator, constraints);
        y++;

        // Each listed item becomes a top-level node, and initTree then adds its nested child items
        // recursively.
        for(StepItem item : itemList){
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);
            root.add(node);
            nodeMap.put(item.getName(),node);
            initTree(node);

        }

        tree = new JTree(root);
        tree.setRootVisible(false);
        tree.setRowHeight(30);

        tree.setUI(myTreeUI);
        tree.putClientProperty("JTree.lineStyle", "None");
        tree.setBackground(new Color(127, 160, 249));
        
        constraints.insets = new Insets(5,10,0,0);
        this.setBackground(new Color(127, 160, 249));
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1;
        // weighty 1 gives this last row all spare height, and with the NORTHWEST anchor and fill
        // NONE the tree keeps its own size at the top left instead of stretching.
        constraints.weighty = 1;
        constraints.insets = new Insets(5,0,0,0);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;

        tree.setMinimumSize(new Dimension(180, 200));

        init();
        // A disabled JTree ignores mouse and keyboard selection, so the navigation methods are the
        // only way to move the selection.
        tree.setEnabled(false);
        this.add(tree, constraints);
        // initComponent calls root.getFirstChild(), which throws NoSuchElementException when
        // itemList was empty, so at least one item is required.
        initComponent();

        tree.setCellRenderer(render);
        // Expanding every node once the renderer is set makes nested steps visible from the start.
        expandTree();

        // Locale.equals compares language, country and variant, so only a bundle locale of exactly
        // English widens the panel to 220; en_US, for example, falls to the else branch and gets
        // 180, as does ja_JP.
        if (clpHead.getI18N().getLocale().equals(Locale.JAPANESE)) {
            setPreferredSize(new Dimension(180, 200));
        } else if (clpHead.getI18N().getLocale().equals(Locale.ENGLISH)) {
            setPreferredSize(new Dimension(220, 200));
        } else {
            setPreferredSize(new Dimension(180, 200));
        }
    }

    /**
     * Replaces the text that init set from the resource bundle.
     */
    public void setStepTitle(String title) {
        stepLabel.setText(title);
    }
    
    /**
     * Creates a StepItem from the name and clpHead and hangs it under the named parent, keeping
     * the parent StepItem's child list in line with the tree nodes.
     */
    public void addStep(String parent,String step){

        StepItem childItem = new StepItem(step,clpHead);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(childItem);

        // A null or empty parent name puts the step at the top level under the hidden root.
        if((parent==null) || "".equals(parent)){
            
            StepItem parentItem = (StepItem) root.getUserObject();
            parentItem.addChildItem(childItem);
            // root.add fires no model event, so the nodesWereInserted call that follows, with the
            // child's index, is what makes the JTree show the new row.
            root.add(childNode);
            ((DefaultTreeModel) tree.getModel()).nodesWereInserted(root, new int[]{root.getIndex(childNode)});
        }
        else{
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) nodeMap.get(parent);

            // An unknown parent name keeps the new node out of the tree and out of every child
            // list.
            if(parentNode!=null){
                StepItem parentItem = (StepItem) parentNode.getUserObject();
                parentItem.addChildItem(childItem);

                parentNode.add(childNode);
                ((DefaultTreeModel) tree.getModel()).nodesWereInserted(parentNode, new int[]{parentNode.getIndex(childNode)});
            }
        }

        // The step is registered even when no parent was found, and a name that is already present
        // is overwritten.
        nodeMap.put(step, childNode);
        expandTree();
    }

    /**
     * Makes the named step current and rewrites the states of the nodes around it. The step gets
     * state 2 and editing, its parent and every ancestor end with state 3, and every node before
     * the parent in preorder gets state 1 without editing. The name must be registered and its
     * node must have a parent, otherwise a NullPointerException follows.
     */
    public void setNodeSelected(String name) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodeMap.get(name);

        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();

        StepItem cchilditem = (StepItem) node.getUserObject();
        StepItem parentitem = (StepItem) parentNode.getUserObject();

        cchilditem.setProcessState(2);
        parentitem.setProcessState(3);

        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) root.getFirstChild();
        StepItem item1 = (StepItem) currentNode.getUserObject();

        cchilditem.setIsEditing(true);

        tree.setSelectionPath(new TreePath((node).getPath()));

        DefaultMutableTreeNode temp = parentNode;

        // getPreviousNode walks backwards in preorder over every node before the parent, ancestors
        // included; for root > A(a1, a2), B(b1) and the name b1 it visits a2, a1, A and root in
        // that order.
        while ((parentNode.getPreviousNode()) != null) {
            DefaultMutableTreeNode prenode = (DefaultMutableTreeNode) parentNode.getPreviousNode();
            StepItem preitem = (StepItem) prenode.getUserObject();

            preitem.setIsEditing(false);
            preitem.setProcessState(1);

            parentNode = (DefaultMutableTreeNode) parentNode.getPreviousNode();
        }

        // This loop must run after the preorder walk, because that walk also set the ancestors to
        // state 1; in the example, root ends with state 3 while a1, a2 and A keep 1.
        while (((DefaultMutableTreeNode) temp.getParent()) != null) {
            DefaultMutableTreeNode prenode = (DefaultMutableTreeNode) temp.getParent();
            StepItem preitem = (StepItem) prenode.getUserObject();
            preitem.setIsEditing(false);
            preitem.setProcessState(3);
            temp = (DefaultMutableTreeNode) temp.getParent();
        }

        tree.setSelectionPath(new TreePath((node).getPath()));
        tree.repaint();
    }

    public void removeIcon() {
        // These UIManager keys are global, so the blank icons apply to tree UIs installed after
        // this call.
        UIManager.put("Tree.collapsedIcon", new ImageIcon());
        UIManager.put("Tree.expandedIcon", new ImageIcon());
    }
    
    /**
     * Adds a node for each child item depth-first and registers it in nodeMap by name; an item
     * whose child list is null or empty ends the recursion.
     */
    public void initTree(DefaultMutableTreeNode node){
        StepItem item = (StepItem) node.getUserObject();
        LinkedList<StepItem> childList = item.getChildItemList();

        if ((childList==null) || (childList.size()==0)){
            return ;
        }
        
        for(StepItem childItem :childList){
            DefaultMutableTreeNode Childnode = new DefaultMutableTreeNode(childItem);
            node.add(Childnode);
            nodeMap.put(childItem.getName(), Childnode);
            initTree(Childnode);   
        }
    }

    /**
     * Adds the steps in list order under one parent; each single addStep call already notifies the
     * model and expands the tree.
     */
    public void addStep(String parent,List<String> steps){

        for(String step : steps){
            addStep(parent,step);
        }
        tree.repaint();
    }

    /**
     * Makes the first top-level step the starting point: selected, in state 2 and editing.
     */
    private void initComponent() {
        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) root.getFirstChild();
        StepItem item1 = (StepItem) currentNode.getUserObject();

        tree.setSelectionPath(new TreePath((currentNode).getPath()));
        item1.setProcessState(2);
        item1.setIsEditing(true);
    }

    /**
     * Moves the selection forward to the next sibling, or up to the parent when there is none, and
     * marks the step being left as state 1 unless it is greyed (state 5). A step that
     * setStepBright put in state 4 is raised to 2 when it is entered.
     */
    public void next() {

        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
        StepItem item1 = (StepItem) currentNode.getUserObject();
        DefaultMutableTreeNode slidingNode = currentNode.getNextSibling();

        if (slidingNode != null) {
            StepItem item2 = (StepItem) slidingNode.getUserObject();

        
            if (item1.getProcessState() != 5) {
                item1.setProcessState(1);
                item1.setIsEditing(false);
            }

            // A greyed sibling is selected only so the recursive call can start from it, and since
            // its state is 5 it stays unchanged and is skipped. For siblings s1, a greyed s2 and
            // s3 in state 4, next from s1 sets s1 to 1, passes over s2 and leaves s3 selected in
            // state 2.
            if (item2.getProcessState() == 5) {
                tree.setSelectionPath(new TreePath((slidingNode).getPath()));
                next();
            } else {

                if (item2.getProcessState() != 4) {
                    item2.setIsEditing(true);
                } else {
                    item2.setIsEditing(true);
                    item2.setProcessState(2);
                }
                tree.setSelectionPath(new TreePath((slidingNode).getPath()));
            }
        } else {
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) currentNode.getParent();

            // Only the hidden root has no parent: leaving the last top-level step first selects
            // the root, and a call from there only marks the root's item as state 1.
            if (parentNode == null) {
                if (item1.getProcessState() != 5) {
                    item1.setIsEditing(false);
                    item1.setProcessState(1);
                }
            } else {
                StepItem item2 = (StepItem) parentNode.getUserObject();

                if (item1.getProcessState() != 5) {
                    item1.setIsEditing(false);
                    item1.setProcessState(1);
                }

                if (item2.getProcessState() != 4) {
                    item2.setIsEditing(true);
                } else {
                    item2.setIsEditing(true);
                    item2.setProcessState(2);
                }
                // Moving up reselects the parent, not the parent's next sibling.
                tree.setSelectionPath(new TreePath((parentNode).getPath()));
            }
        }
        tree.repaint();
    }

    /**
     * Mirrors next, moving to the previous sibling or up to the parent and skipping greyed steps,
     * but it changes only editing flags and never process states, so steps already marked stay
     * marked.
     */
    public void previous(){

        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
        DefaultMutableTreeNode previousNode = currentNode.getPreviousSibling();
        
        if(previousNode != null){
            StepItem item1 = (StepItem) currentNode.getUserObject();
            StepItem item2 = (StepItem) previousNode.getUserObject();
            
            
            if(item1.getProcessState()!=5){
                item1.setIsEditing(false);
            }
            
            if(item2.getProcessState()==5){
                tree.setSelectionPath(new TreePath((previousNode).getPath()));
                previous();
            }
            else{
                item2.setIsEditing(true);
                tree.setSelectionPath(new TreePath((previousNode).getPath()));
            }
        }
        else{
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) currentNode.getParent();
            
            // From the first top-level step the parent is the hidden root, which then becomes
            // selected.
            if(parentNode!=null){
                StepItem item2 = (StepItem) parentNode.getUserObject();
                StepItem item1 = (StepItem) currentNode.getUserObject();
                
                if(item1.getProcessState()!=5){
                    item1.setIsEditing(false);
                }
                
                item2.setIsEditing(true);
                tree.setSelectionPath(new TreePath((parentNode).getPath()));
            }
            
        }
        tree.repaint();
    }

    /**
     * depthFirstEnumeration visits children before their parents; expandPath on each node's path
     * opens every branch and has no effect on leaves.
     */
    public void expandTree(){
        Enumeration enums  = root.depthFirstEnumeration();
        DefaultMutableTreeNode tempNode = null;
        
        while (enums.hasMoreElements()){
            tempNode = (DefaultMutableTreeNode) enums.nextElement();
            tree.expandPath(new TreePath(tempNode.getPath()));
        }       
    }

    /**
     * Steps down from the selected node into its first child and marks the node as state 3. A
     * greyed first child is handed to next, which skips along its siblings, and a node without
     * children changes nothing.
     */
    public void nextToChild(){

        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
        int n = currentNode.getChildCount();
                
        if (n != 0){
            DefaultMutableTreeNode childNode=(DefaultMutableTreeNode) currentNode.getFirstChild();
            StepItem item1=(StepItem) currentNode.getUserObject();
            StepItem childItem=(StepItem) childNode.getUserObject();

			item1.setIsEditing(false);
			item1.setProcessState(3);
            

            if(childItem.getProcessState()==5){
                tree.setSelectionPath(new TreePath((childNode).getPath()));
                next();
            }
            else{
                if(childItem.getProcessState()!=4){
                    childItem.setIsEditing(true);
                }
                else{
                    childItem.setIsEditing(true);
                    childItem.setProcessState(2);
                }
            tree.setSelectionPath(new TreePath((childNode).getPath()));
            }
	    }
        tree.repaint();
    }

    /**
     * Steps down into the last child but clears only the node's editing flag; a greyed last child
     * is handed to previous, which skips backwards.
     */
    public void backToLastChild() {
        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
        int childCount = currentNode.getChildCount();
     
        if (childCount != 0) {
            StepItem currentItem = (StepItem) currentNode.getUserObject();
            currentItem.setIsEditing(false);
          
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) currentNode.getLastChild();
            StepItem childItem = (StepItem) childNode.getUserObject();
           
            if (childItem.getProcessState() == 5) {
				tree.setSelectionPath(new TreePath((childNode).getPath()));
				previous();
            } else {
                childItem.setIsEditing(true);
                tree.setSelectionPath(new TreePath((childNode).getPath()));
            }
        }
        tree.repaint();
	}

    /**
     * State 5 greys the label in the renderer and makes every navigation method skip the step; an
     * unknown name is ignored.
     */
    public void setStepGrey(String name){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodeMap.get(name);
        if (node!=null){
            StepItem item=(StepItem) node.getUserObject();
            item.setProcessState(5);
            tree.repaint();
        }
    }

    /**
     * State 4 shows no icon and becomes state 2 when next or nextToChild enters the step; setting
     * it also undoes setStepGrey.
     */
    public void setStepBright(String name){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodeMap.get(name);
        if (node!=null){
            StepItem item=(StepItem) node.getUserObject();
            item.setProcessState(4);
            tree.repaint();
        }
    }

    private void init() {
        // Passes the title label, the bundle, the string from Class.toString (for example "class
        // pelvenor.StepPanel") and the key "stepLabel" to CalnotiaI18N.
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(stepLabel, rb, this.getClass().toString(),
                "stepLabel");
    }
}
