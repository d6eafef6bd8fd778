/*
 * A Swing tab for one group that lets the user pick, from the cluster's server groups, the ones
 * this group may start on, and put them in order. The left tree holds the configured server groups
 * and the right tree holds the rest. The first openCB call runs init, which reads the cluster
 * configuration into both trees. The Add, Remove, Up and Down handlers move nodes between or
 * within the trees and set bChanged. On apply, applyBeforeCB validates the left tree, then applyCB
 * rewrites the group's "svgpolicy" and "policy" lists from it; closeCB empties the trees and
 * working lists.
 */
package rendalia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgSvg;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import nortarex.TabResDetailWinhd;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/** 
 * グループ「Start」タブのロジック詳細を実現する TabGrpSvg タブ。
 */
public class TabGrpSvg
		extends JPanel
		implements CalnotiaPlugIF
{
	private static final boolean USE_SITE_FO = false;

	private JButton upButton 		= new JButton();
	private JButton downButton 		= new JButton();
	private JButton removeButton 	= new JButton();
	private JButton addButton 		= new JButton();

	private JLabel  configedLabel  	   	= new JLabel();
	private JLabel  availableLabel 	   	= new JLabel();
	private JLabel	configedTitleLabel 	= new JLabel();
	private JLabel	availableTitleLabel = new JLabel();

	private JScrollPane configedScrollPane	= new JScrollPane();
	private JScrollPane availableScrollPane = new JScrollPane();

	/**
	 * Left tree: the server groups configured for this group, in start order, each with its
	 * servers as children; applyCB writes exactly this tree's contents.
	 */
	private StartableTree configedTree;
	/**
	 * Right tree: the server groups not yet configured; group nodes move between this tree and
	 * configedTree through the Add and Remove handlers.
	 */
	private StartableTree avaliableTree;
	/**
	 * Filled in init with clones of the configured server-group nodes as they were read; cleared
	 * by closeCB.
	 */
	private Vector<StartableNodeObject> tmpGrpSvgVec = new Vector<StartableNodeObject>();
	private Vector<String> svgNameVec = new Vector<String>();
	/**
	 * During init it first holds every server group in the cluster, then loses each configured
	 * one, leaving those shown in the right tree.
	 */
	private Vector<StartableNodeObject> tmpSvgVec = new Vector<StartableNodeObject>();
	private Vector tmpSvgNameVec = new Vector();
	

	/**
	 * Decides how the apply button is enabled and which component owns message dialogs.
	 */
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB, so a non-null value also marks that init has already run.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String grpName = null;
	/**
	 * Set by every edit handler and cleared once applyCB has written; applyCB writes nothing while
	 * it is false.
	 */
	private boolean bChanged = false;
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Owner passed to WinMsgBox dialogs; assigned at the end of init.
	 */
	private Component parent;

	/**
	 * コンストラクタ
	 *
	 * @param wiz ウィザードの場合 true, 実行定義ツリーからの場合 false
	 */
	public TabGrpSvg(boolean wiz) {
		// Must be set before jbInit and init, which both read it.
		wizard = wiz;
		try {
			// Any exception from jbInit is printed and swallowed, so the panel is still
			// constructed, possibly with a partial layout.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		// ---- event action
		downButton.setText("Down(O)");
		// The button texts set in this block are replaced further down by shorter labels and again
		// by init's resource-bundle lookup, so only the listener wiring here has lasting effect.
		downButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonDown_actionPerformed(e);
			}
		});
		addButton.setText("Up(U)");
		upButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonUp_actionPerformed(e);
			}
		});
		upButton.setActionCommand("Up(U)");
		removeButton.setText("Remove(R) >");
		removeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonRemove_actionPerformed(e);
			}
		});
		addButton.setText("< Add(D)");
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonAdd_actionPerformed(e);
			}
		});

		// レイアウトマネージャ作成
		GridBagLayout gridBagLayout = new GridBagLayout();

		// ---- レイアウトパネルにコンテナをセット
		this.setLayout(gridBagLayout);

		// ---- レイアウトに従ってコンポーネントをセット

		// 左側の上部「スタートアップ許可サーバグループ」ラベルの配置
		configedLabel = new JLabel("Startable Server Groups");

		// Derives a non-bold font with the same family and size as the default label font; only
		// the left label gets it.
		Font labelFont = configedLabel.getFont();
		Font plainFont = new Font(labelFont.getFamily(), Font.PLAIN, labelFont.getSize());
		configedLabel.setFont(plainFont);

		configedLabel.setPreferredSize(new Dimension(200, 16));
		// The layout has three columns: configured side at x 0, buttons at x 1, available side at
		// x 2; weightx 0.5 on both outer columns splits extra width evenly.
		this.add(configedLabel,		  new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
											 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

		// 左側タイトル「サーバグループ」の配置
		configedTitleLabel = new JLabel("Server Groups", JLabel.CENTER);
		configedTitleLabel.setPreferredSize(new Dimension(200, 16));
		configedTitleLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		this.add(configedTitleLabel, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
											 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

		// ---- 左側のスタートアップ許可ツリーの配置
		configedTree = new StartableTree(0, null);
		configedScrollPane.getViewport().add(configedTree, null);
		configedScrollPane.setMinimumSize(new Dimension(120, 220));
		configedScrollPane.setPreferredSize(new Dimension(168, 300));
		configedScrollPane.setBackground(Color.white);
		configedLabel.setLabelFor(configedTree);
		// gridheight 5 spans rows 2 to 6, beside the four buttons in rows 3 to 6, and weighty 1.0
		// lets the tree take extra height.
		this.add(configedScrollPane,  new GridBagConstraints(0, 2, 1, 5, 0.5, 1.0
						, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));

		//---- 中央の追加ボタンの配置
		addButton.setText("< Add");
		// Mnemonics D, R, U and O match the letters in the earlier button texts, so Alt+letter
		// triggers each button.
		addButton.setMnemonic('D');
		addButton.setPreferredSize(new Dimension(100, 25));
		// Add and Remove sit in rows 3 and 4; the 35-pixel outer insets set them apart from the Up
		// and Down pair.
		this.add(addButton, 		new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(35, 20, 5, 20), 0, 0));

		//---- 中央の削除ボタンの配置
		removeButton.setText("Remove >");
		removeButton.setMnemonic('R');
		removeButton.setPreferredSize(new Dimension(100, 25));
		this.add(removeButton, 		new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 35, 20), 0, 0));

		//---- 中央の上移動ボタンの配置
		upButton.setText("Up");
		upButton.setMnemonic('U');
		upButton.setPreferredSize(new Dimension(100, 25));
		// Row 5 has weighty 1.0 and a SOUTHWEST anchor, so extra height goes into this cell and Up
		// sits at its bottom, pushing the Up and Down pair low in the column.
		this.add(upButton, 			new GridBagConstraints(1, 5, 1, 1, 0.0, 1.0
				, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 20), 0, 0));

		//---- 中央の下移動ボタンの配置
		downButton.setText("Down");
		downButton.setMnemonic('O');
		downButton.setPreferredSize(new Dimension(100, 25));
		this.add(downButton,		new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 35, 20), 0, 0));

		// 右側の上部「利用可能サーバグループ」ラベルの配置
		availableLabel = new JLabel("Available Server Groups");
		this.add(availableLabel,	  new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
											 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

		// 右側タイトル「サーバグループ」の配置
		availableTitleLabel = new JLabel("Server Groups", JLabel.CENTER);
		availableTitleLabel.setPreferredSize(new Dimension(200, 16));
		availableTitleLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		this.add(availableTitleLabel, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
											 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		// ---- 右側のサーバグループツリーの配置
		avaliableTree = new StartableTree(1, null);
		// Metal look-and-feel client property for horizontal separator lines between top-level
		// rows; set only on the right tree.
		avaliableTree.putClientProperty("JTree.lineStyle", "Horizontal");
		availableScrollPane.getViewport().add(avaliableTree, null);
		availableLabel.setLabelFor(avaliableTree);
		availableScrollPane.setMinimumSize(new Dimension(120, 220));
		availableScrollPane.setPreferredSize(new Dimension(168, 300));
		availableScrollPane.setBackground(Color.white);
		// Spans the same rows as the left scroll pane but with weighty 0.5.
		this.add(availableScrollPane, 	new GridBagConstraints(2, 2, 1, 5, 0.5, 0.5
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));

	}

	/**
	 *  用途：タブの初期化（初回の openCB 時に一度だけ行われる）
	 */
	private void init()
	{
		// Each widget's text is looked up in the bundle under a key made from this class's name
		// and the given suffix.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(this.addButton, 			rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(this.downButton, 			rb, this.getClass().toString(), "jButtonDown");
		CalnotiaI18N.setBundle(this.removeButton, 		rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(this.upButton, 			rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(this.availableLabel, 	rb,	this.getClass().toString(), "jLabelAvailSvg");
		CalnotiaI18N.setBundle(this.configedLabel, 	rb,	this.getClass().toString(), "jLabelSvg");
		CalnotiaI18N.setBundle(this.configedTitleLabel, 	  rb,	this.getClass().toString(), "configedTitleLabel");
		CalnotiaI18N.setBundle(this.availableTitleLabel, 	  rb,	this.getClass().toString(), "availableTitleLabel");

		// Cached for applyCB, which writes through the same cluster object.
		ctClus = clpHead.getCfgCluster();

		String svgname = null;
		CalnotiaCfgSvg cfgSvg = null;
		
		// First pass: for every server group in the cluster, build a group node whose children are
		// the server nodes from that group's "policy" list.
		ArrayList enumSvg = ctClus.openEnum( "servergroup" );
		StartableNodeObject svgNodeObj = null;
		StartableNodeObject svrNodeObj = null;
		
		Map<String, StartableNodeObject> svgMap = new HashMap<String, StartableNodeObject>();

		tmpSvgVec.clear();
		
		// create available servergroups.
		for( int i = 0; i < enumSvg.size(); i++ ){
			svgname = ctClus.getEnumAttribute(enumSvg, i, "name");
			svgNodeObj = new StartableNodeObject(svgname, 1);
			
		// create avaliable servers in servergroups
			cfgSvg = new CalnotiaCfgSvg(ctClus, svgname);
			ArrayList enumSvg_svr = cfgSvg.openEnum("policy");

			for( int j = 0; j < enumSvg_svr.size(); j++ ){
				int order = j;
				try {
					// Input that is not an integer, including null, makes parseInt throw, so the
					// list position j is used instead; for example, an unparsable order at j = 2
					// gives 2.
					order = Integer.parseInt(cfgSvg.getEnumProperty(enumSvg_svr, j, "order"));
				}
				catch(NumberFormatException e) {
					order = j;
				}
				String name = cfgSvg.getEnumAttribute(enumSvg_svr, j, "name");
				// 種別 0 : サーバノード
				svrNodeObj = new StartableNodeObject(name , order + 1, 0);
				svgNodeObj.addChildNode(svrNodeObj);
				
			}
			// Every group node goes into tmpSvgVec; svgMap keeps only the first node for a given
			// name.
			tmpSvgVec.add(svgNodeObj);
			
			if (svgMap.get(svgname) == null){
				svgMap.put(svgname, svgNodeObj);
			}
			
			cfgSvg.closeEnum(enumSvg_svr);
			cfgSvg = null;
		}
		
		ctClus.closeEnum( enumSvg );
		enumSvg = null;
			
		// set configed server group.
		CalnotiaCfgGrp cfgGroup = new CalnotiaCfgGrp(ctClus, grpName);

		Vector<String> ipVec = new Vector<String>();
		
		ArrayList enumSvgPolicy = cfgGroup.openEnum("svgpolicy");

		tmpGrpSvgVec.clear();
		for( int j = 0; j < enumSvgPolicy.size(); j++ ){
			int order = j;
			try {
				order = Integer.parseInt(cfgGroup.getEnumProperty(enumSvgPolicy, j, "order"));
			}
			catch(NumberFormatException e) {
				order = j;
			}
			String name = cfgGroup.getEnumProperty(enumSvgPolicy, j, "svgname");
			
			// The same node object from svgMap goes into the left tree, while tmpGrpSvgVec
			// receives a clone.
			StartableNodeObject obj = svgMap.get(name);
			obj.setPriority(order + 1);
			configedTree.addNode(obj);
			// Only the first entry with a matching name is removed from tmpSvgVec, hence the
			// break.
			for (int k = 0;k<tmpSvgVec.size();k++){
				if (name.equals(tmpSvgVec.get(k).getName())){
					tmpSvgVec.remove(k);
					break;
				}
			}
			tmpGrpSvgVec.add(obj.clone());
		}
		ctClus.closeEnum(enumSvgPolicy);

		if (configedTree.getRowCount() > 0)
			configedTree.setSelectionInterval(0,0);
		

		// Whatever remains unconfigured is cloned into the right tree, so the tree does not share
		// node objects with tmpSvgVec.
		for (StartableNodeObject obj : tmpSvgVec){
			avaliableTree.addNode(obj.clone());
		}
		
		
		if( avaliableTree.getRowCount() > 0 ){
			avaliableTree.setSelectionRow(0);
		}

		if( configedTree.getRowCount() > 0 ){
			configedTree.setSelectionRow(0);
		}

		// In wizard mode dialogs are owned by this panel; otherwise by the dialog clpHead returns
		// for it.
		if( wizard ){
			parent = this;
		}
		else{
			parent = clpHead.getOwnerDialog(this);
		}

	}	//end of init


	/** 
	 * 用途：カスタマイズ・コールバック
	 * タイミング：タブ切り替え毎に発生
	 *
	 * @param btn 適用ボタン
	 * @param head CalnotiaHead
	 * @param name 現在処理中のグループ名
	 * @param type 現在処理中のクラス属性
	 * @param serverName 現在選択されているサーバの名前
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// grpName is updated on every call, but the trees are loaded only on the first call.
		this.grpName = name;
		// head and btn are captured once; later calls reuse them.
		if( applyBtn == null ){
			applyBtn = btn;
			clpHead = head;
			init();
		}
		// ウィザードの場合は適用ボタンの状態を更新
		if( wizard ){
			// In wizard mode apply stays disabled until at least one server group is configured.
			addButton.requestFocusInWindow();
			applyBtn.setEnabled(wizardApplyCheck());
		}
	}	//end of openCB


	/** Can customize process
	 *   用途：カスタマイズ・コールバック(リプライ不要な場合はカスタマイズ・ファンクション)
	 *   タイミング：アプリケーションの［適用(A)］ボタン押下時に発生
	 */
	public boolean applyBeforeCB(){
		// パラメータ入力不備チェック
		if ( !wizardApplyCheck() ){
			// Shown when the left tree has no server groups; returning false stops the apply.
			WinMsgBox.showDialog(clpHead, parent,
						clpHead.getTabTitle(wizard, this), 4012);
			return false;
		}
		
		// グループ内の MD リソースチェック
		String mdNames[] = CalnotiaCfgClus.getResNameFromResType(clpHead,this.grpName, "md");
		// With any "md" resource in the group, more than two servers across all configured groups
		// is rejected; for example, two groups with two servers each gives 4 and fails.
		if ( (mdNames != null && mdNames.length > 0)
			&&(configedTree.getAllServers().size() > 2))
		{
			WinMsgBox.showDialog(clpHead, parent,
					clpHead.getTabTitle(wizard, this), 4001);
			return(false);
		}

		// グループ内の HD リソースチェック
		String hdNames[] = CalnotiaCfgClus.getResNameFromResType(clpHead, this.grpName, "hd");
		// With any "hd" resource, exactly two configured server groups are required; one or three
		// fails.
		if ( (hdNames != null && hdNames.length > 0)
			&&(configedTree.getAllServerGroups().size() != 2))
		{
			WinMsgBox.showDialog(clpHead, parent,
					clpHead.getTabTitle(wizard, this), 4002);
			return(false);
		}
		
		// Checks run in order (empty, md, hd), and only the first failing one shows its message.
		return(true);
	}	//end of applyBeforeCB


	/** Can customize process
	 *   用途：カスタマイズ・コールバック(リプライ不要な場合はカスタマイズ・ファンクション)
	 *   タイミング：アプリケーションの［適用(A)］ボタン押下時に発生
	 */
	public void applyCB()
	{
		// Writes only after an edit since the last apply, or after setbChanged(true).
		if( bChanged )
		{
			CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(ctClus, this.grpName);
			ArrayList enumDel = cfgGrp.openEnum("svgpolicy");
			//	リストを後ろから削除し、リスト番号を更新
			for( int i = enumDel.size() - 1; i >= 0; i-- ){
				// Removing from the end keeps the indices still to be removed valid: with three
				// entries, removing index 0 first would shift the others and leave index 2 out of
				// range.
				cfgGrp.removeEnumElement(enumDel, i);
			}
			cfgGrp.closeEnum(enumDel);
			
			// svgpolicy entries are rebuilt from the left tree's current order, with id and order
			// both set to the position: [A, B] gives A at 0 and B at 1, which init reads back as
			// priorities 1 and 2.
			List<StartableNodeObject> svgList = configedTree.getAllServerGroups();
			
			for (int i = 0; i<svgList.size(); i ++){
				cfgGrp.setAttribute("svgpolicy", "id", Integer.toString(i));
				// Properties of the entry with this id are addressed by the path makeAttribPath
				// builds, plus "/" and the property name.
				String key = CalnotiaXML.makeAttribPath("svgpolicy", "id", Integer.toString(i))
								+ "/";
				
				cfgGrp.setProperty(key + "order", Integer.toString(i));
				cfgGrp.setProperty(key + "svgname", svgList.get(i).getName());
			}
			// second step: setup servers
			enumDel = cfgGrp.openEnum("policy");
			//	リストを後ろから削除し、リスト番号を更新
			for( int i = enumDel.size() - 1; i >= 0; i-- ){
				cfgGrp.removeEnumElement(enumDel, i);
			}
			cfgGrp.closeEnum(enumDel);

			// The policy list gets every server under the configured groups, flattened in tree
			// order and keyed by name; if A holds s1 and s2 and B holds s3, their orders are 0, 1
			// and 2.
			List<StartableNodeObject> svList = configedTree.getAllServers();
			
			for (int i = 0; i<svList.size(); i ++){
				String svrName = svList.get(i).getName();
				cfgGrp.setAttribute("policy", "name", svrName);
				String key = CalnotiaXML.makeAttribPath("policy", "name", svrName)
								+ "/";
				
				cfgGrp.setProperty(key + "order", Integer.toString(i));
			}

			// Runs after the new server order is written, and only when clpHead reports a Windows
			// server.
			if ( clpHead.isWindowsServer() ){
				TabResDetailWinhd.resetServerIndividualParamsByGrpName(this.clpHead, this.grpName);
			}
			// Cleared so that a later apply with no edits writes nothing.
			bChanged = false; 
		}

	}	//end of applyCB


	/** Can customize process
	 *   用途：カスタマイズ・コールバック(リプライ不要な場合はカスタマイズ・ファンクション)
	 *   タイミング：アプリケーションの［OK()］ボタン、［適用(A)］ボタン、［キャンセル］ボタン押下時にそれぞれ発生
	 * @return 常に true */
	public boolean closeCB()
	{
		// Calls removeAll on both trees and clears the working vectors; always returning true
		// means closing is never blocked.
		configedTree.removeAll();
		avaliableTree.removeAll();
		tmpGrpSvgVec.clear();
		svgNameVec.clear();
		tmpSvgVec.clear();
		return true;

	}

	/**
	 * Collects the names of all servers under the configured groups and returns true at the first
	 * child of node whose name is among them; a group with no children gives false.
	 */
	private boolean containsDuplicateSvg(StartableTreeNode node){
		List<StartableNodeObject> svrList = configedTree.getAllServers();
		Vector svrVec = new Vector();
		for (StartableNodeObject obj : svrList){
			svrVec.add(obj.getName());
		}
		for (int j = 0; j < node.getChildCount(); j++){
			if (svrVec.contains(node.getChildAt(j).getName())){
				return true;
			}
		}
		return false;
	}

	/** 
	 * ファイルアップロードの対象を返します。
	 * @return 常に null */
	public String[] getTarget(){ return null;}


	/** Can customize process
	 *   用途：カスタマイズ・コールバック(リプライ不要な場合はカスタマイズ・ファンクション)
	 *   タイミング：ユーザ操作による add ボタンの押下によるイベント発生時
	 *
	 */

	void jButtonAdd_actionPerformed(ActionEvent e) {
		// The node to add comes from the right tree's selection; the target is the left tree's
		// selection, or its root when nothing is selected.
		StartableTreeNode srcNode = avaliableTree.getSelectNode();
		StartableTreeNode desNode = configedTree.getSelectNode();
		if (desNode == null){
			desNode = (StartableTreeNode)configedTree.getModel().getRoot(); 
		}
		
		// With nothing selected on the right, nothing changes.
		if (srcNode == null) return;

		// サーバノードが選択されている場合は親のサーバグループを対象とする
		if (desNode.getType() == 0){
			desNode = desNode.getParent();
		}

		// A selected server row stands for its whole server group, on either side.
		if (srcNode.getType() == 0){
			srcNode = srcNode.getParent();
		}
		
		// A group sharing any server with the configured groups is refused with message 4003, so a
		// server appears in the policy list at most once through this handler.
		if (containsDuplicateSvg(srcNode)){
			WinMsgBox.showDialog(clpHead, parent,
					clpHead.getTabTitle(wizard, this), 4003);
			return;
		}

		
		// A clone goes into the left tree; if addNodeAtBottom refuses, the right tree, apply
		// button and bChanged stay as they were.
		boolean retValue = configedTree.addNodeAtBottom(srcNode.clone(), desNode);
		if (retValue == false) return;


		// The first node added becomes selected, giving Up, Down and Remove a target.
		if( configedTree.getRowCount() == 1 ){
			configedTree.setSelectionRow(0);
		}

		// Before removal, the right tree's selection moves to the next sibling, or else the
		// previous one, so it stays on a remaining row.
		StartableTreeNode parentNode = srcNode.getParent();
		
		if (parentNode.getChildAfter(srcNode) != null){
			avaliableTree.setSelectionPath(new TreePath(((StartableTreeNode)parentNode.getChildAfter(srcNode)).getPath()));
		}
		else if (parentNode.getChildBefore(srcNode) != null){
			avaliableTree.setSelectionPath(new TreePath(((StartableTreeNode)parentNode.getChildBefore(srcNode)).getPath()));
		}

		avaliableTree.removeNode(srcNode);

		
		

		// In wizard mode apply follows wizardApplyCheck; otherwise any edit enables it.
		if (wizard ){
			applyBtn.setEnabled( wizardApplyCheck() );
		}
		else{
			applyBtn.setEnabled(true);
		}
		
		
		bChanged = true;
	}

	/**
	 * True only when the left tree's root has at least one server-group child.
	 */
	boolean wizardApplyCheck(){
		StartableTreeNode rootNode = (StartableTreeNode)configedTree.getModel().getRoot();
		if (rootNode.getChildCount() <= 0) return false;
		return true;
	}
	
	/** Can customize process
	 *   用途：カスタマイズ・コールバック(リプライ不要な場合はカスタマイズ・ファンクション)
	 *   タイミング：ユーザ操作による remove ボタンの押下によるイベント発生時
	 *
	 */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		
		StartableTreeNode srcNode = configedTree.getSelectNode();
		// Nothing selected, or the root selected, means there is nothing to remove.
		if (srcNode == null || srcNode.isRoot()) return;

		if (srcNode.getType() == 0){
			srcNode = srcNode.getParent();
		}
		// The node's own object, not a clone, is put back into the right tree.
		avaliableTree.addNode(srcNode.getNodeObject());
		if( avaliableTree.getRowCount() == 1 ){
			avaliableTree.setSelectionRow(0);
		}

		// Selection moves to the next sibling, else the previous one, else the parent, before the
		// node is removed, so it never points at a removed row.
		StartableTreeNode parentNode = srcNode.getParent();
		if (parentNode.getChildAfter(srcNode) != null){
			configedTree.setSelectionPath(new TreePath(((StartableTreeNode)parentNode.getChildAfter(srcNode)).getPath()));
		}
		else if (parentNode.getChildBefore(srcNode) != null){
			configedTree.setSelectionPath(new TreePath(((StartableTreeNode)parentNode.getChildBefore(srcNode)).getPath()));
		}
		else{
			configedTree.setSelectionPath(new TreePath(parentNode.getPath()));
		}
		configedTree.removeNode(srcNode);
		

		if (wizard ){
			applyBtn.setEnabled( wizardApplyCheck() );
		}
		else{
			applyBtn.setEnabled(true);
		}
		

		bChanged = true;

	}


	/** Can customize process
	 *   用途：カスタマイズ・コールバック(リプライ不要な場合はカスタマイズ・ファンクション)
	 *   タイミング：ユーザ操作による up ボタンによる順序変更によるイベント発生時
	 *
	 */
	void jButtonUp_actionPerformed(ActionEvent e) {
		// Up and Down move whole server groups; a selected server row is replaced by its group.
		StartableTreeNode node = configedTree.getSelectNode();		
		if (node == null) return;
		if (node.getType() == 0){
			node = node.getParent();
		}

		configedTree.upNode(node);
		// The number of configured groups is unchanged, so in wizard mode the apply state is left
		// as it is.
		if (!wizard ){
			applyBtn.setEnabled(true);
		}
		bChanged = true;
	}


	/** Can customize process
	 *   用途：カスタマイズ・コールバック(リプライ不要な場合はカスタマイズ・ファンクション)
	 *   タイミング：ユーザ操作による down ボタンによる順序変更によるイベント発生時
	 *
	 */
	void jButtonDown_actionPerformed(ActionEvent e) {
		StartableTreeNode node = configedTree.getSelectNode();		
		
		if (node == null) return;
		if (node.getType() == 0){
			node = node.getParent();
		}

		// Mirrors the Up handler, moving the group one place toward the end.
		configedTree.downNode(node);
		if (!wizard ){
			applyBtn.setEnabled(true);
		}
		bChanged = true;
	}

	/**
	 *   処理なし
	 */
	void jCheckBoxFo_actionPerformed(ActionEvent e) {

	}
	
	/**
	 *  変更フラグを設定します。
	 * **/
	public void setbChanged(boolean _bChanged){
		// Lets a caller force or cancel the write that applyCB performs.
		this.bChanged = _bChanged;
	}
}
