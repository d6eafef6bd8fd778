/*
 * Shows a modal dialog with a tree built from the cluster configuration and lets the user pick one
 * node. The tree holds either groups with their resources or monitors under a "Monitors" node. The
 * constructors set the mode and flags, then the shared setup builds the widgets, localizes them
 * and fills the tree. While the tree is filled, dmtnTmp and dmtnExec record which node to select
 * first. A selection listener reverts picks at depths the mode does not allow. OK turns the picked
 * path's depth into "cls", "grp" or "rsc" in the public result fields, which the caller reads once
 * the modal dialog returns.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaReg;
import calnotia.WinTree;
import calnotia.WinTreeLeaf;
import calnotia.WinTreeRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/*
 *      Browse Dialog
 *
 */
public class PropMonitorResBrowse extends JDialog {

	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();

	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	private Border border2;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Root of the tree; treeInit renames its WinTreeLeaf to "LocalServer", so every path starts
	 * here at depth 1.
	 */
	private DefaultMutableTreeNode rootTN;
	private DefaultTreeModel jDTrM1;
	private JTree jTree1;

	/**
	 * Node to select once the tree is built: a node matching resName and resType, or in monitor
	 * view the first monitor added.
	 */
	private DefaultMutableTreeNode dmtnTmp = null;
	private DefaultMutableTreeNode dmtnRoot = null;
	/**
	 * Fallback selection used when a type filter is set and no node matched resName.
	 */
	private DefaultMutableTreeNode dmtnExec = null;
	/**
	 * Resource-type filter separated by "|"; when null or blank, every resource of every group is
	 * shown.
	 */
	private String strViewType = null;
	private String[] strDialogTitle = null;

	private CalnotiaHead clpHead = null;

	/**
	 * Name and kind ("cls", "grp" or "rsc") of the node to preselect; in resource view resType is
	 * compared with equals, so it must be non-null there.
	 */
	private String resName = null;
	private String resType = null;
	private String pathClusterName = "cluster/name";

	/**
	 * BROWSE_VIEW_PIDWONLY is stored as BROWSE_VIEW_RESOURCE with isPidw set, so iBrowseViewType
	 * ends up holding only the resource or monitor mode.
	 */
	public static final int BROWSE_VIEW_RESOURCE = 0;
	public static final int BROWSE_VIEW_MONITOR = 1;
	public static final int BROWSE_VIEW_PIDWONLY = 2;
	private int iBrowseViewType = 0;
	private boolean isPidw = false;
	/**
	 * Inserts an extra "all groups" node between the root and the groups, which moves groups to
	 * depth 3 and resources to depth 4.
	 */
	private boolean showAllGroups = false;
	/**
	 * Picks both the default selected depth and the selectable depths when no filter is set; the
	 * default -1 matches no case.
	 */
	private int selection = -1;
	private static final String PROP_NAME_ALLGROUPS = "allgroups";

	/**
	 * Results read by the caller after the dialog closes; only OK sets selectedOK to true.
	 */
	public String selectedItem = null;
	public String selectedType = null;
	public boolean selectedOK = false;

	//*******************************************
	//
	//  　　コンストラクタ
	//
	//********************************************
	public PropMonitorResBrowse(Dialog parent, CalnotiaHead head, String name, String type, String strType, String[] dialogTitle) throws HeadlessException {
		super(parent);

		// Resource view with no all-groups node and no selection rule.
		iBrowseViewType = BROWSE_VIEW_RESOURCE;
		cPropMonitorResBrowse(parent, head, name, type, strType, dialogTitle, BROWSE_VIEW_RESOURCE);

	}
	/**
	 * コンストラクタ
	 * モニタリソース表示の場合はこちらを使用する
	 *
	 * @param parent
	 * @param head
	 * @param name
	 * @param type
	 * @param strType
	 * @param dialogTitle
	 * @param browseViewType
	 * @throws HeadlessException
	 */
	public PropMonitorResBrowse(Dialog parent, CalnotiaHead head, String name, String type, String strType, String[] dialogTitle, int browseViewType) throws HeadlessException {
		super(parent);

		// The shared setup reads the mode from this field rather than from its last argument, so
		// the field must be set first.
		iBrowseViewType = browseViewType;
		if(browseViewType == BROWSE_VIEW_PIDWONLY) {
			iBrowseViewType = BROWSE_VIEW_RESOURCE;
			isPidw = true;
		}
		cPropMonitorResBrowse(parent, head, name, type, strType, dialogTitle, browseViewType);

	}

	/**
	 * showAllGroups and selection are stored before the shared setup because treeInit and the
	 * selection listener read them.
	 */
	public PropMonitorResBrowse(Dialog parent, CalnotiaHead head, String name, String type, String strType, String[] dialogTitle, boolean showAllGroups, int selection) throws HeadlessException {
		super(parent);

		iBrowseViewType = BROWSE_VIEW_RESOURCE;
		this.showAllGroups = showAllGroups;
		this.selection = selection;
		cPropMonitorResBrowse(parent, head, name, type, strType, dialogTitle, BROWSE_VIEW_RESOURCE);
	}

	//*******************************************
	//
	//  　　コンストラクタ共通処理
	//
	//********************************************
	public void cPropMonitorResBrowse(Dialog parent, CalnotiaHead head, String name, String type, String strType, String[] dialogTitle, int browseViewType) throws HeadlessException {

		// Fields are filled before jbInit and init, because treeInit, reached through init, reads
		// all of them.
		clpHead = head;

		resName = name;
		resType = type;

		rootTN = new DefaultMutableTreeNode(new WinTreeLeaf(null, (byte) 1, clpHead));
		jDTrM1 = new DefaultTreeModel(rootTN);
		jTree1 = new JTree(jDTrM1);

		strViewType = strType;
		strDialogTitle = dialogTitle;

		// A failure during setup is only printed, which can leave the dialog partly built.
		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	//*******************************************
	//
	//  　　コンポーネント配置
	//
	//********************************************
	private void jbInit() throws Exception {
		clpHead.LOG(8, "jbinit top");

		border1 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(115, 114, 105),new Color(165, 163, 151)),BorderFactory.createEmptyBorder(5, 5, 5, 5));
		border2 = BorderFactory.createEmptyBorder(5,5,0,5);
		jPanel2.setLayout(flowLayout1);
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel1.setLayout(borderLayout1);
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout2);
		jPanel1.setBorder(border2);
		jPanel1.setPreferredSize(new Dimension(495, 385));
		// Modal, so the caller's setVisible(true) blocks until one of the close paths calls
		// dispose.
		setModal(true);
		setTitle("Selection of a script resource");
		jTree1.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				jTree1_valueChanged(e);
			}
		});
        jTree1.setShowsRootHandles(true);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTree1, null);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButtonOk, null);
		jPanel2.add(jButtonCancel, null);

		clpHead.LOG(8, "jbinit final");

	}

	//*******************************************
	//
	//  　　初期処理
	//
	//********************************************
	private void init() {

	 	ResourceBundle rb = clpHead.getI18N();

	 	//　辞書＆ローカライズ切り替え
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		// The dialog title comes from strDialogTitle[0], so the array must hold at least one
		// element.
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialogParamSelection", strDialogTitle[0]);

		// Enter triggers OK.
		getRootPane().setDefaultButton(jButtonOk);

		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		// Single selection makes the lead selection path read by OK the only selected path.
		jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		jTree1.setCellRenderer(new WinTreeRenderer());

		// The tree is filled last, after the renderer is set.
		treeInit();

	}

	//*******************************************
	//
	//  　　ツリー構成
	//
	//********************************************
	private void treeInit() {
		WinTreeLeaf wtl;

		// A "cls" preselection matches only when resName equals this fixed name.
		String clusterName = "LocalServer";

				wtl = (WinTreeLeaf) rootTN.getUserObject();
				wtl.setName(clusterName);

			dmtnRoot = rootTN;

			if(iBrowseViewType == BROWSE_VIEW_RESOURCE) {

				if(resType.equals("cls") && resName.equals(clusterName)) {
					dmtnTmp = rootTN;
				}

				CalnotiaCfgClus clus = clpHead.getCfgCluster();

				DefaultMutableTreeNode baseGroupNode = rootTN;
				// The label of the extra node comes from a stored value and falls back to "[All
				// Groups]" when that value is missing or empty.
				if(showAllGroups) {
					String regKey = CalnotiaReg.makeKey(this.getClass().toString());
					String nm = CalnotiaReg.getValue(regKey, PROP_NAME_ALLGROUPS);
					if(nm == null || nm.length() == 0) {
						nm = "[All Groups]";
					}
					WinTreeLeaf wtl0 = new WinTreeLeaf(nm, (byte) 3);
					baseGroupNode = WinTree.addTreeLeaf(jTree1, rootTN, wtl0);

					// An empty resName with type "grp" preselects the all-groups node itself,
					// matching how OK reports that node.
					if((resName==null || resName.length()==0) && (resType!=null && resType.equals("grp"))) {
						dmtnTmp = baseGroupNode;
					}
				}

				// Each configured group gets a node under baseGroupNode, and its resources are
				// then added beneath it.
				ArrayList enum1 = clus.openEnum("group");

				for(int i=0; i<enum1.size(); i++) {

					String groupName = clus.getEnumAttribute(enum1, i, "name");

					wtl = new WinTreeLeaf(groupName, (byte) 3);
					DefaultMutableTreeNode addGrp = WinTree.addTreeLeaf(jTree1, baseGroupNode, wtl);

					// A later matching group overwrites an earlier match.
					if(resType.equals("grp") && resName.equals(groupName)) {
						dmtnTmp = addGrp;
					}

					addTreeResource(addGrp, groupName);
				}
				clus.closeEnum(enum1);

			} else
			if(iBrowseViewType == BROWSE_VIEW_MONITOR) {

				wtl = new WinTreeLeaf("Monitors", (byte) 5);
				DefaultMutableTreeNode dmtMon = WinTree.addTreeLeaf(jTree1, rootTN, wtl);

				/*********************************************/
				//	モニタを表示
				/*********************************************/
				CalnotiaCfgClus clus = clpHead.getCfgCluster();
				String monPath = "monitor/";
				ArrayList enmT = clus.openEnum(monPath + "types");
				// Both loops run backwards, and dmtnTmp keeps only the first monitor added, which
				// is the last name of the last type in the enumeration.
				for(int i=enmT.size()-1; i>=0; i--) {
					String typ = clus.getEnumAttribute(enmT, i, "name");
					ArrayList enmN = clus.openEnum(monPath + typ);
					for(int j=enmN.size()-1; j>=0; j--) {
						String monitorName = clus.getEnumAttribute(enmN, j, "name");
						String monitorType = clus.getTypeFromMonitor(monitorName);

						// userw / mtw は表示しない
						if(monitorType.equals("userw") || monitorType.equals("mtw")) {continue;}

						wtl = new WinTreeLeaf(monitorName, (byte) 6, monitorType);
						DefaultMutableTreeNode addMon = WinTree.addTreeLeaf(jTree1, dmtMon, wtl);

						if(dmtnTmp == null) {
							dmtnTmp = addMon;
						}
					}
					clus.closeEnum(enmN);
				}
				clus.closeEnum(enmT);
				/*********************************************/

			}

		//各ノードオープン
		jDTrM1.reload();
		TreePath path = jTree1.getPathForRow(0);
		for(int i=0; path != null; i++, path = jTree1.getPathForRow(i))
		{
			jTree1.expandPath(path);
		}

		//    なにかを選択しておく
		if(dmtnTmp != null) {
			TreePath p1 = new TreePath(dmtnTmp.getPath());
			jTree1.setSelectionPath(p1);
		}
		else
		if(strViewType == null) {
			if(dmtnRoot != null) {
				TreePath p1 = new TreePath(dmtnRoot.getPath());

				int iPathCount = 0;
				int iRow = 0;

				// selection に応じて選択する階層を決める
				switch(selection) {
				case 0:
					iPathCount = 2;
					break;
				case 1:
					iPathCount = 3;
					break;
				case 2:
					iPathCount = 3;
					break;
				case 3:
					iPathCount = 1;
					break;
				case 4:
					iPathCount = 1;
					break;
				}

				// Stops at the first row whose depth equals iPathCount; if none matches, as when
				// selection is -1 and iPathCount stays 0, p1 is left at the last row.
				for(int i=0;i<jTree1.getRowCount();i++) {
					iRow = i;
					p1 = jTree1.getPathForRow(iRow);
					if(p1.getPathCount() == iPathCount) {
						break;
					}
				}

				jTree1.setSelectionPath(p1);

				return;

			}
		}
		else
		if(dmtnExec != null) {
			TreePath p1 = new TreePath(dmtnExec.getPath());
			jTree1.setSelectionPath(p1);
		}

	}

	//*******************************************
	//
	//  　　リソースツリー構成
	//
	//********************************************
	private void addTreeResource(DefaultMutableTreeNode tn, String groupName) {
		WinTreeLeaf wtl;

		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), groupName);
		ArrayList enum1 = grp.openEnum("resource");
		for(int i=0; i<enum1.size(); i++) {

			String resTypeName = grp.getEnumAttribute(enum1, i, "name");
			// Entries are "type@name" split at the first '@'; "exec@script1" yields type "exec"
			// and name "script1".
			String name = resTypeName.substring(resTypeName.indexOf('@') + 1);
			String type = resTypeName.substring(0, resTypeName.indexOf('@'));

			// Without a filter, every resource is added, and it is preselected only when resType
			// is "rsc" and the name matches.
			if(strViewType == null || strViewType.trim().length() == 0) {
				wtl = new WinTreeLeaf(name, (byte) 4, type);
				DefaultMutableTreeNode addResAll = WinTree.addTreeLeaf(jTree1, tn, wtl);

				clpHead.LOG(8, this.getClass().getName() + " :: " + "Nomal resName:" + resName + "  name:" + name );

				if(resType.equals("rsc") && resName.equals(name)) {
					dmtnTmp = addResAll;
				}

				//    なにかを選択しておく
				if(strViewType != null) {
					if(dmtnTmp == null) {
						dmtnTmp = addResAll;
					}
				}
			} else {
				// "|" 区切りの種別に一致するリソースのみ表示
				StringTokenizer st = new StringTokenizer(strViewType,"|");
				while(st.hasMoreTokens()) {
					String strViewType2 = st.nextToken().trim();
					// "exec" gets extra checks only when isPidw is set; otherwise it falls through
					// to the plain type match below.
					if( (strViewType2.equals("exec") && isPidw) || strViewType2.equals("appli")) {
						if(!type.equals(strViewType2)) {continue;}
						CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
						// The sync parameter is parsed as an int, and exec resources whose value
						// is 1 are skipped.
						if(strViewType2.equals("exec")) {String pathExecType = "parameters/act/sync";
							int execType = Integer.parseInt(res.getProperty(pathExecType));
							if(execType == 1) {continue;}
						}
						String pathAppliType = "parameters/resident";
						if(strViewType2.equals("appli")) {
							// Appli resources whose resident parameter is "0" are skipped.
							if(res.getProperty(pathAppliType).equals("0")) {continue;}
						}

						wtl = new WinTreeLeaf(name, (byte) 4, type);
						DefaultMutableTreeNode addResExe = WinTree.addTreeLeaf(jTree1, tn, wtl);

						clpHead.LOG(8, this.getClass().getName() + " :: " + "Exec/Appli resName:" + resName + "  name:" + name );

						// The match here is by name alone; resType is not checked.
						if(name.equals(resName)) {
							dmtnTmp = addResExe;
						}

						if(dmtnExec == null) {
							dmtnExec = addResExe;
						}
						// Moves on to the next token so the plain match below does not add the
						// same resource again.
						continue;
					}

					// Any other token shows only resources whose type equals it exactly.
					if(!type.equals(strViewType2)) {continue;}

					wtl = new WinTreeLeaf(name, (byte) 4, type);
					DefaultMutableTreeNode addResObj = WinTree.addTreeLeaf(jTree1, tn, wtl);

					clpHead.LOG(8, this.getClass().getName() + " :: " + "resName:" + resName + "  name:" + name );

					if(name.equals(resName)) {
						dmtnTmp = addResObj;
					}

					//    なにかを選択しておく
					if(strViewType != null) {
						if(dmtnExec == null) {
							dmtnExec = addResObj;
						}
					}
				}
			}
		}
		grp.closeEnum(enum1);
	}

	//*******************************************
	//
	//  　　 Event handler override
	//
	//********************************************

	/**
	 *
	 * 　ウィンドウClose
	 *
	 */
	protected void processWindowEvent(WindowEvent e){
		// Closing the window removes the listeners and disposes without touching the result
		// fields, so they keep their prior values, initially false and null.
		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			preDispose();
			dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 *
	 * 　ダイアログclose前にリスナーを解除する。
	 *
	 */
	private void preDispose() {

		clpHead.removeAllListener((JPanel)getContentPane());
	}


	//*******************************************
	//
	//　　　　OK
	//
	//*******************************************
	void jButtonOk_actionPerformed(ActionEvent e) {

		// No selection reports a failed pick; otherwise the node's string form and a type taken
		// from the path depth are reported.
		TreePath path = jTree1.getLeadSelectionPath();
		if(path == null) {
			selectedOK = false;
			selectedItem = null;
			selectedType = null;
		}
		else {
			selectedOK = true;
			selectedItem = path.getLastPathComponent().toString();
			if(showAllGroups) {
				// Example: the path root/[All Groups]/g1/r1 has depth 4 and reports "r1" as "rsc";
				// depth 2 reports an empty name with "grp" for the all-groups node.
				switch(path.getPathCount()) {
					case 1: selectedType = "cls"; break;
					case 2: selectedItem = ""; selectedType = "grp"; break;
					case 3: selectedType = "grp"; break;
					case 4: selectedType = "rsc"; break;
				}
			} else {
				// In monitor view, a monitor at depth 3 is also reported as "rsc".
				switch(path.getPathCount()) {
					case 1: selectedType = "cls"; break;
					case 2: selectedType = "grp"; break;
					case 3: selectedType = "rsc"; break;
				}
			}
		}

		// Listeners are removed before dispose.
		preDispose();
		dispose();
	}


	//*******************************************
	//  　キャンセル
	//*******************************************
	void jButtonCancel_actionPerformed(ActionEvent e) {

		// Cancel and Escape both clear the result fields before closing.
		selectedOK = false;
		selectedItem = null;
		selectedType = null;

		preDispose();
		dispose();
	}


	//*******************************************
	//
	//        ESCキー処理
	//
	//*******************************************
	void escapeKey_actionPerformed(KeyEvent e) {

		selectedOK = false;
		selectedItem = null;
		selectedType = null;

		preDispose();
		dispose();
	}


	//*******************************************
	//
	//  　　イベント
	//
	//********************************************
	void jTree1_valueChanged(TreeSelectionEvent e) {

		// A rejected pick is undone by setting the previous lead path again, which fires this
		// listener once more with an allowed path.
		if(iBrowseViewType == BROWSE_VIEW_RESOURCE) {
			//    リソース行以外は選択させない
			if(strViewType != null) {
				// With a filter, only resource rows can be selected: depth 3, or depth 4 when the
				// all-groups node is present.
				int resourceLine = 3;
				if(showAllGroups) {resourceLine = 4;}
				TreePath path = e.getPath();
				if(path.getPathCount() < resourceLine) {
					if(jTree1.isSelectionEmpty()) {
						jTree1.clearSelection();
					} else {
						// 直前に選択してたノードに戻す(始めの時は効かない)
						jTree1.setSelectionPath(e.getOldLeadSelectionPath());
					}
				}
			}
			else
			if(showAllGroups) {
				// selection ごとに選択可能な階層
				Vector selPath = new Vector();

				// Allowed depths for each selection value; any other value leaves the list empty,
				// so every pick is reverted.
				switch (selection) {
					case 0:
						selPath.add(2);
						selPath.add(3);
						selPath.add(4);
						break;
					case 1:
						selPath.add(3);
						selPath.add(4);
						break;
					case 2:
						selPath.add(3);
						selPath.add(4);
						break;
					case 3:
						selPath.add(1);
						selPath.add(2);
						selPath.add(3);
						selPath.add(4);
						break;
					case 4:
						selPath.add(1);
						selPath.add(2);
						selPath.add(3);
						selPath.add(4);
						break;
					default:
						break;
				}

				TreePath path = e.getPath();
				// getPathCount is autoboxed, so contains compares it with the stored Integer
				// values.
				if(!selPath.contains(path.getPathCount())) {
					if(jTree1.isSelectionEmpty()) {
						jTree1.clearSelection();
					} else {
						// 直前に選択してたノードに戻す(始めの時は効かない)
						jTree1.setSelectionPath(e.getOldLeadSelectionPath());
					}
				}
			}
		} else
		if(iBrowseViewType == BROWSE_VIEW_MONITOR) {
			// In monitor view, only monitor nodes at depth 3 can be selected.
			TreePath path = e.getPath();
			if(path.getPathCount() < 3) {
				if(jTree1.isSelectionEmpty()) {
					jTree1.clearSelection();
				} else {
					// 直前に選択してたノードに戻す(始めの時は効かない)
					jTree1.setSelectionPath(e.getOldLeadSelectionPath());
				}
			}
		}

	}

}
