package calnotia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Scroll pane holding the cluster tree. The root shows the cluster name and has category nodes
 * Servers, Groups, Monitors and, when useSvg is set, Server Groups. Selection and popups are
 * reported to the menu with a kind code from WinTreeLeaf.
 */
public class WinTree extends JScrollPane {

	/**
	 * Static, so shared by every instance. It is read when addClusterName attaches the categories
	 * and when popups are chosen. Changing it later does not add or remove the Server Groups node
	 * until addClusterName runs again.
	 */
	public static boolean useSvg = false;

	// LEFT: TREE NODE
	public static final String ITEM_NAME_GRPS = "Groups";
	public static final String ITEM_NAME_MONS = "Monitors";
	public static final String ITEM_NAME_SVRS = "Servers";
	public static final String ITEM_NAME_SVGS = "Server Groups";

	/**
	 * Null while no cluster is shown. Node classification compares against it, and the empty-area
	 * popup appears only while it is null.
	 */
	private String rootStr = null;
	private DefaultMutableTreeNode rootTN = null;	// Cluster Name
	private DefaultMutableTreeNode grpTN = null;	// Groups
	private DefaultMutableTreeNode monTN = null;	// Monitors
	private DefaultMutableTreeNode svrTN = null;	// Servers
	private DefaultMutableTreeNode svgTN = null;	// Server Groups

	private DefaultTreeModel jDTrM = null;
	private JTree jTree1 = null;

	private CalnotiaHead clpHead = null;

	protected WinTree() {}
	public WinTree(CalnotiaHead head) {
		this.clpHead = head;

		// create a node for Groups, Servers and Monitors.
		rootTN = new DefaultMutableTreeNode(new WinTreeLeaf(null, WinTreeLeaf.KIND_CLUSNM, clpHead));
		grpTN = new DefaultMutableTreeNode(new WinTreeLeaf(ITEM_NAME_GRPS, WinTreeLeaf.KIND_GRPS));
		monTN = new DefaultMutableTreeNode(new WinTreeLeaf(ITEM_NAME_MONS, WinTreeLeaf.KIND_MONS));
		svrTN = new DefaultMutableTreeNode(new WinTreeLeaf(ITEM_NAME_SVRS, WinTreeLeaf.KIND_SVRS));
		svgTN = new DefaultMutableTreeNode(new WinTreeLeaf(ITEM_NAME_SVGS, WinTreeLeaf.KIND_SVGS));

		// create a JTree.
		jDTrM =new DefaultTreeModel(rootTN);
		jTree1 = new JTree(jDTrM);

		try {jbInit();} catch (Exception e) {e.printStackTrace();}

		// Sets the static flag, so it affects every WinTree, not only this one.
		if(clpHead.isSolaris()) setUseSvgValue(false);
	}

	public static void setUseSvgValue(boolean val) {
		useSvg = val;
	}

	//Component initialization
	private void jbInit() throws Exception {
		jTree1.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				jTree1_valueChanged(e);
			}
		});
		jTree1.addMouseListener(new MouseAdapter() {
			@Override public void mousePressed(MouseEvent e) {
				clpHead.LOG(32, "mousePressed");
				if(e.isPopupTrigger()){
					jTree1_popupTriger(e);
				} else if (e.getButton() == MouseEvent.BUTTON1) {
					jTree1_focusGained();
				}
			}
			@Override public void mouseReleased(MouseEvent e) {
				clpHead.LOG(32, "mouseReleased");
				if(e.isPopupTrigger()){
					jTree1_popupTriger(e);
				}
			}
		});
		jTree1.addFocusListener(new FocusAdapter() {
			@Override public void focusGained(FocusEvent e) {
				jTree1_focusGained();
			}
		});
		jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		jTree1.setCellRenderer(new WinTreeRenderer());

		this.getViewport().add(jTree1, null);
	}

	// ----------------------------------------------------------------------------
	// WinTree event handlers.
	// ----------------------------------------------------------------------------
	// This is invoked when the focus on jTree1 was gained.
	void jTree1_focusGained() {
		TreePath treePath = jTree1.getLeadSelectionPath();
		if(treePath == null) {
			return;
		}

		String sel_name = treePath.getLastPathComponent().toString();
		byte sel_code = checkTreeNode(treePath);

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
	}

	void jTree1_popupTriger(MouseEvent e) {
		TreePath treePath = jTree1.getPathForLocation(e.getX(), e.getY());

		JPopupMenu jPop = null;
		String sel_name = null;
		byte sel_code = 0;

		// A click on empty space shows the white-space menu only when no cluster is loaded;
		// otherwise no popup appears.
		if(treePath == null) {
			// white space is popuped.
			if(rootStr == null) jPop = clpHead.getWinMenu().getPopupMenuWhite();
		} else {
			// The node under the pointer is selected first so the popup target and the selection
			// agree. This fires jTree1_valueChanged, which also updates the table.
			jTree1.setSelectionPath(treePath);
			sel_name = treePath.getLastPathComponent().toString();
			sel_code = checkTreeNode(treePath);

			switch(sel_code) {
			// Code 0 covers nodes deeper than the third level and children of Monitors, which get
			// the white-space menu.
			case 0:
				jPop = clpHead.getWinMenu().getPopupMenuWhite();
				break;
			case WinTreeLeaf.KIND_GRPS:
				jPop = clpHead.getWinMenu().getPopupMenuGrps();
				break;
			case WinTreeLeaf.KIND_SVRS:
				jPop = clpHead.getWinMenu().getPopupMenuSvrs();
				break;
			case WinTreeLeaf.KIND_CLUSNM:
				jPop = clpHead.getWinMenu().getPopupMenuClusnm();
				break;
			case WinTreeLeaf.KIND_SVGS:
				// With useSvg off, jPop stays null and no popup is shown.
				if(!useSvg) break;
				jPop = clpHead.getWinMenu().getPopupMenuSvgs();
				break;
			case WinTreeLeaf.KIND_GRPNM:
				jPop = clpHead.getWinMenu().getPopupMenuGrpnm();
				break;
			case WinTreeLeaf.KIND_MONS:
				jPop = clpHead.getWinMenu().getPopupMenuMons();
				break;
			case WinTreeLeaf.KIND_SVRNM:
				jPop = clpHead.getWinMenu().getPopupMenuSvrnm();
				break;
			case WinTreeLeaf.KIND_SVGNM:
				if(!useSvg) break;
				jPop = clpHead.getWinMenu().getPopupMenuSvgnm();
				break;
			}
		}
		if(jPop != null) {
			// For the white-space menu sel_name is null and sel_code is 0.
			clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
			jPop.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	// Invoked when the selected node has been changed.
	void jTree1_valueChanged(TreeSelectionEvent e) {
		TreePath treePath = e.getPath();
		String sel_name = treePath.getLastPathComponent().toString();
		byte sel_code = checkTreeNode(treePath);

		clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
		clpHead.getWinTable().showTable(sel_code, sel_name);
		clpHead.LOG(8, "jTree1_valueChanged: sel_name: "+sel_name
					+", sel_code: "+sel_code);
	}


	// -------------------------------------------------------------------------------
	// These methods support the tree view, the table view and the menubar.
	// -------------------------------------------------------------------------------
	//
	private byte checkTreeNode(TreePath t) {

		// Classifies a path by depth. Paths of length 1 or 2 are classified by their own name, and
		// length 3 by the parent's name, e.g. [cluster, Servers, srv1] gives KIND_SVRNM. Longer
		// paths give 0.
		Object[] obj = t.getPath();
		byte selCode = 0;


		String selName = obj[obj.length-1].toString();

		// only deal with the case which this flow is tree leaf level.
		if(obj.length <= 2) {
			selCode = checkTreeNode2nd(selName);
		} else if(obj.length == 3) {

			obj = t.getParentPath().getPath();
			byte ret = checkTreeNode2nd(obj[obj.length-1].toString());

			// A parent classified as KIND_MONS matches no case, so its children stay 0.
			switch(ret) {

			case WinTreeLeaf.KIND_GRPS:
				// convert to KIND_GRPNM
				selCode = WinTreeLeaf.KIND_GRPNM;
				break;
			case WinTreeLeaf.KIND_SVRS:
				// convert to KIND_SVRNM
				selCode = WinTreeLeaf.KIND_SVRNM;
				break;
			case WinTreeLeaf.KIND_SVGS:
				// convert to KIND_SVGNM
				selCode = WinTreeLeaf.KIND_SVGNM;
			}
		}

		return selCode;
	}

	/**
	 * Any name that is neither the cluster name nor a fixed category label is classified as
	 * KIND_MONS, so category labels must equal the ITEM_NAME constants exactly. The cluster name
	 * is tested first, so a cluster named like a category makes that category node read as
	 * KIND_CLUSNM.
	 */
	private byte checkTreeNode2nd(String s) {
		byte retVal = 0;

		if(s == null)
			return retVal;

		clpHead.LOG(8, s);
		if(s.equals(rootStr)) {
			retVal = WinTreeLeaf.KIND_CLUSNM;
		} else if(s.equals(ITEM_NAME_GRPS)) {
			retVal = WinTreeLeaf.KIND_GRPS;
		} else if(s.equals(ITEM_NAME_SVRS)) {
			retVal = WinTreeLeaf.KIND_SVRS;
		} else if(s.equals(ITEM_NAME_SVGS)) {
			retVal = WinTreeLeaf.KIND_SVGS;
		} else {
			retVal = WinTreeLeaf.KIND_MONS;
		}

		return retVal;
	}

	private void addTreeLeaf(DefaultMutableTreeNode parentTN, WinTreeLeaf uo) {
		addTreeLeaf(jTree1, parentTN, uo);
	}

	/**
	 * Removes only the first child with a matching name, through the model so the view is
	 * notified. No match is a no-op.
	 */
	private void removeTreeLeaf(DefaultMutableTreeNode parentTN, String s) {
		int count = parentTN.getChildCount();
		for (int idx = 0; idx < count; idx++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)parentTN.getChildAt(idx);
			WinTreeLeaf uo = (WinTreeLeaf) child.getUserObject();
			if (uo.getName().equals(s)) {
				jDTrM.removeNodeFromParent(child);
				break;
			}
		}
	}

	/**
	 * The renamed child is removed and re-added so it moves to its case-insensitive sorted place.
	 * Only the first match is renamed.
	 */
	private void renameTreeLeaf(DefaultMutableTreeNode parentTN, String oldS, String newS) {
		int count = parentTN.getChildCount();
		for (int idx = 0; idx < count; idx++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)parentTN.getChildAt(idx);
			WinTreeLeaf uo = (WinTreeLeaf) child.getUserObject();
			if (uo.getName().equals(oldS)) {
				uo.setName(newS);
				jDTrM.removeNodeFromParent(child);
				addTreeLeaf(parentTN, uo);
				break;
			}
		}
	}

	public void addClusterName(String s) {
		((WinTreeLeaf) rootTN.getUserObject()).setName(s);
		// Children are added directly to the nodes, without model events, hence the reload below.
		// Display order is Servers, Groups, Monitors, then Server Groups.
		rootTN.add(svrTN);
		rootTN.add(grpTN);
		rootTN.add(monTN);
		if(useSvg) rootTN.add(svgTN);

		// reload the tree model.
		jDTrM.reload();

		// expand the sub-tree view of all.
		TreePath path = jTree1.getPathForRow(0);
		// getPathForRow returns null past the last visible row. Each expansion adds rows, so the
		// loop also reaches newly shown children.
		int i = 0;
		while (path != null) {
			clpHead.LOG(8, "i["+i+"]:" +path);
			jTree1.expandPath(path);
			path = jTree1.getPathForRow(++i);
		}

		// store cluster name for access the method of WinTable showTable to resource.
		rootStr = s;

		// select root node.
		path = new TreePath(rootTN.getPath());
		// rootStr is set before selecting the root because the selection event classifies the root
		// by comparing with it.
		jTree1.setSelectionPath(path);
		clpHead.getWinMenu().setSelectionItem(WinTreeLeaf.KIND_CLUSNM, s);
	}

	public void removeClusterName(String s) {
		grpTN.removeAllChildren();
		svrTN.removeAllChildren();
		svgTN.removeAllChildren();
		// Detaching the categories lets addClusterName attach them again on the next connection.
		rootTN.removeAllChildren();
		((WinTreeLeaf) rootTN.getUserObject()).setName(null);
		// reload the tree model.
		rootStr = null;
		// Reload is needed because the children were removed directly from the nodes.
		jDTrM.reload();

		// this is necessary for displayed the table of explain after disconnect.
		clpHead.getWinTable().showTable(WinTreeLeaf.KIND_CLUSNM, null);

		clpHead.getWinMenu().setSelectionItem((byte) 0, null);

		// The override selects the root when nothing is selected before focusing the tree.
		this.requestFocusInWindow();
	}

	public void setClusterName(String s) {
		((WinTreeLeaf) rootTN.getUserObject()).setName(s);

		// store the new name and notify the tree model.
		rootStr = s;
		// Only the root label is repainted. rootStr is updated so later classification uses the
		// new name.
		jDTrM.nodeChanged(rootTN);
	}

	public void addGroupName(String s) {
		clpHead.LOG(8, "addGroupName:"+s);
		addTreeLeaf(grpTN, new WinTreeLeaf(s, WinTreeLeaf.KIND_GRPNM));
	}

	public int getGroupCount() {
		// The category nodes are null only after the protected no-argument constructor.
		return grpTN==null? 0: grpTN.getChildCount();
	}

	public void removeGroupName(String s) {
		removeTreeLeaf(grpTN, s);
	}

	public void setGroupName(String oldName, String newName) {
		renameTreeLeaf(grpTN, oldName, newName);
	}

	public void addServerName(String s) {
		clpHead.LOG(8, "addServerName: "+s);
		addTreeLeaf(svrTN, new WinTreeLeaf(s, WinTreeLeaf.KIND_SVRNM));
	}

	public int getServerCount() {
		return svrTN==null? 0: svrTN.getChildCount();
	}

	public void removeServerName(String s) {
		removeTreeLeaf(svrTN, s);
	}

	public void setServerName(String oldName, String newName) {
		renameTreeLeaf(svrTN, oldName, newName);
	}

	public void addServerGroupName(String s) {
		clpHead.LOG(8, "addServerGroupName: "+s);
		addTreeLeaf(svgTN, new WinTreeLeaf(s, WinTreeLeaf.KIND_SVGNM));
	}

	public int getServerGroupCount() {
		return svgTN==null? 0: svgTN.getChildCount();
	}

	public void removeServerGroupName(String s) {
		removeTreeLeaf(svgTN, s);
	}

	public void setServerGroupName(String oldName, String newName) {
		this.renameTreeLeaf(svgTN, oldName, newName);
	}


	//
	// This is static methods that is used from both an WinTree and a WinDialog.
	//
	// static method to add a tree leaf for specified the node.
	// A new leaf is created and inserted into parentTN in case-insensitive name order.
	// tree		The tree
	// parentTN The node point to which be want to add to.
	// leaf		text name of leaf
	// return	The tree node add to the desired node, or null if tree or parentTN is null
	public static DefaultMutableTreeNode addTreeLeaf(JTree tree, DefaultMutableTreeNode parentTN, String leaf) {
		// Inserts before the first child whose text compares greater ignoring case, so equal names
		// go after existing ones and duplicates are kept. Example: children [alpha, Gamma] and
		// leaf "beta" give index 1. The tree model must be a DefaultTreeModel.
		if(tree == null || parentTN == null)	return null;

		DefaultMutableTreeNode nameTN = null;	// the added node

			// create new leaf
			nameTN = new DefaultMutableTreeNode(leaf);

			int count = parentTN.getChildCount();
			int idx = 0;
			for (; idx < count; idx++) {
				String nm = parentTN.getChildAt(idx).toString();
				int cmp = nm.compareToIgnoreCase(leaf);
				if(cmp > 0)		break;	// insert position found.
			}

			DefaultTreeModel tModel = (DefaultTreeModel) tree.getModel();
			tModel.insertNodeInto(nameTN, parentTN, idx);

			// expand the parent node.
			TreePath path = new TreePath(parentTN.getPath());
			tree.expandPath(path);
		return nameTN;
	}

	public static DefaultMutableTreeNode addTreeLeaf(JTree tree, DefaultMutableTreeNode parentTN, WinTreeLeaf treeLeaf) {
		if(tree == null || parentTN == null)	return null;

		// Children are compared by toString, which for WinTreeLeaf is its name.
		String leaf = treeLeaf.getName();
		DefaultMutableTreeNode nameTN = null;	// the added node

			nameTN = new DefaultMutableTreeNode(treeLeaf);
			int count = parentTN.getChildCount();
			int idx = 0;
			for (; idx < count; idx++) {
				String nm = parentTN.getChildAt(idx).toString();
				int cmp = nm.compareToIgnoreCase(leaf);
				if(cmp > 0)		break;	// insert position found.
			}

			DefaultTreeModel tModel = (DefaultTreeModel) tree.getModel();
			tModel.insertNodeInto(nameTN, parentTN, idx);

			// expand the parent node.
			TreePath path = new TreePath(parentTN.getPath());
			tree.expandPath(path);
		return nameTN;
	}

	/**
	 * Request the keyboard focus to this WinTree.
	 * When jScr -> jTree is set, request focus to them also.
	 */
	@Override
	public boolean requestFocusInWindow() {
		// When nothing is selected the root is selected first, so the focus handlers have a path
		// to report. That selection also fires jTree1_valueChanged.
		boolean b = super.requestFocusInWindow();
		clpHead.LOG(8, "jScr.reqFoc: "+b);
		TreePath path = jTree1.getLeadSelectionPath();
		if( path == null) {
			// assume root always not null
			path = new TreePath(rootTN.getPath());
			jTree1.setSelectionPath(path);
		}

		b = jTree1.requestFocusInWindow();
		clpHead.LOG(8, "jTree.reqFoc: "+b);
		return b;
	}
}
