/*
 * Runs a modal, step-by-step dialog that collects cluster, server, LAN, NP, group and, outside
 * X3LITE mode, monitor settings, showing one panel at a time. The ctrlPanel field records which
 * panel sits in infoPanel. Next validates and applies that panel, swaps in the following one,
 * retitles the border, updates the help message and advances the step indicator; Back reverses the
 * swap without applying anything. Complete applies the last panel, calls applyChange on the
 * cluster configuration's data center and closes the dialog. Cancel, Escape and the window close
 * box share one path: a confirmation that may reset the cluster configuration, then a close
 * callback on every panel before disposal.
 */
package calnotia;

import lanlera.TabClusInfo;

import pelvenor.StepItem;
import pelvenor.StepPanel;
import pelvenor.TabWizDefGroup;
import pelvenor.TabWizDefMonitorRes;
import pelvenor.TabWizDefServer;
import pelvenor.TabWizDefServerLan;
import pelvenor.TabWizDefServerNP;
import pelvenor.TabWizPleaseNext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class WizGenCluster extends JDialog
{
	/**
	 * Button row; jbInit right-aligns its FlowLayout, so the last button added sits at the right
	 * edge.
	 */
	private JPanel						jPanel1		= new JPanel();
	/**
	 * Main area: infoPanel in the center and the help message panel at the bottom, padded by
	 * border1 and sized from the popup size held by clpHead.
	 */
	private JPanel						jPanel2		= new JPanel();

	/**
	 * Holds exactly one step panel at a time at CENTER. Every transition removes the current panel
	 * before adding the next one, and the titled border around it is replaced on each step.
	 */
	private JPanel						infoPanel	= new JPanel();
	private JPanel						progressPanel	= new JPanel();
	/**
	 * Outer container: jPanel2 in the center, the step indicator on the left and a separator along
	 * the bottom.
	 */
	private JPanel						totalPanel	= new JPanel();

	//************************************************************
	// ボタン
	//************************************************************
	private JButton						jButtonComplete = new JButton();
	/**
	 * Next starts in the button row and is the default button. On the last step (Group in X3LITE
	 * mode, Monitor otherwise) it is swapped out for jButtonComplete, and Back swaps it in again.
	 */
	private JButton						jButtonNext	= new JButton();
	/**
	 * Back starts disabled because the first panel has nothing before it. It is enabled after
	 * leaving the cluster panel and disabled again on returning there.
	 */
	private JButton						jButtonBack	= new JButton();
	private JButton						jButtonCancel	= new JButton();
	//Separator
	private JSeparator					separator	= new JSeparator(JSeparator.HORIZONTAL);
	private FlowLayout					flowLayout1	= new FlowLayout();
	private Border						border1;
	private BorderLayout				borderLayout1	= new BorderLayout();
	private BorderLayout				borderLayout2	= new BorderLayout();
	private BorderLayout				borderLayout3	= new BorderLayout();
	/**
	 * Shows progress over the step items built in jbInit. Each Next and Back pair moves it by
	 * matching calls in opposite directions, so it stays in line with ctrlPanel.
	 */
	private StepPanel					stepPanel;
	/**
	 * Help message shown under infoPanel; its text is set per step, with a separate X3LITE key on
	 * the cluster, server, LAN and NP steps.
	 */
	private TabWizPleaseNext			tabPleaseNext = null;
	private TabClusInfo					tabClusInfo = null;
	private TabWizDefServer				svrList		= null;
	/**
	 * These step panels are built when the fields initialize, while tabClusInfo and svrList wait
	 * for the constructor because they take clpHead.
	 */
	private TabWizDefServerLan			tabDefSvrLan = new TabWizDefServerLan(1);
	private TabWizDefServerNP			tabDefSvrNP	= new TabWizDefServerNP(true);
	private TabWizDefGroup				tabDefGrp = new TabWizDefGroup();
	private TabWizDefMonitorRes			tabDefMon = new TabWizDefMonitorRes();
	private TitledBorder				titleBorder = null;
	/**
	 * Border titles. The initial values are resource keys, and the constructor and init replace
	 * them with localized labels. Because they are static, every instance shares them, so each new
	 * wizard overwrites them for all.
	 */
	private static String CLUSTER_DEFINED_TITLE = "CLUSTER_DEFINED_TITLE";
	private static String SERVER_DEFINED_TITLE = "SERVER_DEFINED_TITLE";
	private static String lAN_DEFINED_TITLE = "lAN_DEFINED_TITLE";
	private static String NP_DEFINED_TITLE = "NP_DEFINED_TITLE";
	private static String GROUP_DEFINED_TITLE = "GROUP_DEFINED_TITLE";
	private static String MONITOR_DEFINED_TITLE = "STARTUP_SERVERS_TITLE";

	/**
	 * Cluster configuration taken from clpHead; the Complete handler writes the norecovery
	 * property into it.
	 */
	private CalnotiaCfgClus	cfgClus		= null;
	private CalnotiaHead clpHead		= null;

	/**
	 * First entry of the cluster panel's target list, captured when leaving the cluster step and
	 * passed to every later panel through openCB.
	 */
	private String					svrName		= null;
	/**
	 * Set to true once the cluster step has been applied. From then on, every cancel path asks the
	 * user and may reset the configuration.
	 */
	private boolean					bCreatedCluster = false;
	private boolean					bCreateWindows = false;
	/**
	 * Passed as the fourth openCB argument to the server panel on the forward path, and to the
	 * cluster, server and LAN panels on Back.
	 */
	private String					strGenerationWizard = "generation wizard";
	
	//-----------------------------------
	// 製品種別
	//-----------------------------------
	private boolean					isX3LITE	= false;	// X3LITEかどうか


	//-----------------------------------
	// コントロールパネル種別(制御用)
	//-----------------------------------
	private static final byte			CTRL_CLUSTER = 0;
	/**
	 * Values held by ctrlPanel, one per step, in the order the wizard visits them.
	 */
	private static final byte			CTRL_SERVER		= 2;
	private static final byte			CTRL_SERVER_LAN	= 3;
	private static final byte			CTRL_SERVER_NP	= 4;
	private static final byte			CTRL_GROUP	= 5;
	private static final byte			CTRL_MONITOR	= 6;


	/**
	 * Wires the shared configuration, resolves localized text and builds the panels. Any exception
	 * from jbInit or init is printed, and the dialog is still constructed.
	 */
	public WizGenCluster(Frame parent, CalnotiaHead head) throws HeadlessException
	{
		super(parent);
		this.clpHead = head;				// 基本クラスのセット
		this.cfgClus = clpHead.getCfgCluster();	// クラスタ設定情報のセット

		this.cfgClus.setWizType(1);
		this.cfgClus.setNpParent(this);

		ResourceBundle rb = clpHead.getI18N();	// 言語リソースの取得
		       // Must run before jbInit, which builds the first titled border from
		       // CLUSTER_DEFINED_TITLE.
		       setClusterDefinedTitle(
		           CalnotiaI18N.getLabel(rb, getClass().toString(), "CLUSTER_DEFINED_TITLE"));
		
		tabClusInfo = new TabClusInfo(true, clpHead);
		svrList = new TabWizDefServer(true, clpHead);
		
		//---------------------------------
		// 製品種別のセット
		//---------------------------------
		this.isX3LITE = clpHead.isStandard();

		// GUI作成
		try
		{
			// isX3LITE must be set before jbInit, which leaves out the monitor step item in that
			// mode, and before init, which picks the help message key by it. jbInit must also
			// precede init, because init uses tabPleaseNext, which jbInit creates.
			jbInit();
			init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//**********************************************************************
	// GUI作成
	//**********************************************************************
	private void jbInit() throws Exception
	{
		// Builds the fixed layout: step items, buttons with their listeners, panel nesting and
		// sizes. The first step panel is added later, by init.
		getContentPane().setLayout(new BorderLayout());

		// 枠設定
		titleBorder = BorderFactory.createTitledBorder(CLUSTER_DEFINED_TITLE);

		// プログレス情報設定
		LinkedList<StepItem> stepItemList = new LinkedList<StepItem>();
		// Holds four top-level items outside X3LITE mode (cluster, server, group, monitor) and
		// three inside it. The server item carries basic, LAN and NP children, so the three server
		// panels appear as sub-steps.
		stepItemList.clear();
		StepItem		clusItem = new StepItem("STEP_ITEM_CLUSTER", clpHead);
		StepItem		svrItem	= new StepItem("STEP_ITEM_SERVER", clpHead);
		StepItem		itemBasic = new StepItem("STEP_ITEM_SER_BASIC", clpHead);
		StepItem		itemLan	= new StepItem("STEP_ITEM_SER_LAN", clpHead);
		StepItem		itemNP	= new StepItem("STEP_ITEM_SER_NP", clpHead);
		svrItem.addChildItem(itemBasic);
		svrItem.addChildItem(itemLan);
		svrItem.addChildItem(itemNP);
		StepItem		grpItem	= new StepItem("STEP_ITEM_GROUP", clpHead);
		StepItem		monitItem = new StepItem("STEP_ITEM_MONITOR", clpHead);
		
		stepItemList.add(clusItem);
		stepItemList.add(svrItem);
		stepItemList.add(grpItem);
		// in X3LITE, monitor is not necessary
		if (!isX3LITE)
		{
			stepItemList.add(monitItem);
		}

		// Stepパネル設定
		stepPanel	= new StepPanel(stepItemList, clpHead);

		tabPleaseNext = new TabWizPleaseNext(clpHead);
		border1		= BorderFactory.createEmptyBorder(5, 5, 5, 5);

		// Button パネル
		// ------------
		// ﾎﾞﾀﾝ
		jButtonCancel.setText("Cancel");
		// Each button forwards to its own *_actionPerformed handler. Complete gets its listener
		// here even though it is not yet in the row.
		jButtonCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});

		jButtonComplete.setText("Complete");
		jButtonComplete.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonComplete_actionPerformed(e);
			}
		});
		jButtonNext.setText("Next >");
		jButtonNext.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonNext_actionPerformed(e);
			}
		});
		jButtonBack.setEnabled(false);
		jButtonBack.setText("< Back");
		jButtonBack.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonBack_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setBorder(border1);
		// Preferred and minimum sizes are read from clpHead's data; the dialog stays resizable
		// above the minimum.
		jPanel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));

		this.setResizable(true);				// サイズ変更可能
		this.setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));	// 最小サイズを指定

		// infoPanel
		jPanel2.setLayout(borderLayout1);
		progressPanel.setLayout(borderLayout2);
		totalPanel.setLayout(borderLayout3);
		jPanel2.add(infoPanel, BorderLayout.CENTER);
		infoPanel.setBorder(titleBorder);	// 雛形
		// ------------------------------
		this.setModal(true);
		this.setTitle("Cluster Generation Wizard");
		separator.setForeground(Color.LIGHT_GRAY);

		// Button
		jPanel1.add(jButtonBack, null);
		// Initial order is Back, Next, Cancel. The later swaps keep Cancel last by removing it and
		// adding it again.
		jPanel1.add(jButtonNext, null);
		jPanel1.add(jButtonCancel, null);

		progressPanel.add(stepPanel, BorderLayout.CENTER);
		totalPanel.add(jPanel2, BorderLayout.CENTER);
		totalPanel.add(progressPanel, BorderLayout.WEST);
		totalPanel.add(separator, BorderLayout.SOUTH);

		getContentPane().add(totalPanel, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
	}

	//**********************************************************************
	// GUI初期表示
	//**********************************************************************
	private void init()
	{
		// 言語リソースの取得
		ResourceBundle rb = clpHead.getI18N();
		// Applies localized text to the buttons and the dialog, fills the remaining static titles,
		// registers Escape handling and puts the cluster panel in place.
		CalnotiaI18N.setBundle(jButtonBack, rb, this.getClass().toString(), "jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete, rb, this.getClass().toString(), "jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext, rb, this.getClass().toString(), "jButtonNext");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// Overwrites the static key strings with labels, so from here on these fields hold display
		// text rather than keys.
		SERVER_DEFINED_TITLE = 
		CalnotiaI18N.getLabel(rb, this.getClass().toString(), "SERVER_DEFINED_TITLE");
		lAN_DEFINED_TITLE = 
		CalnotiaI18N.getLabel(rb, this.getClass().toString(), "lAN_DEFINED_TITLE");
		NP_DEFINED_TITLE = 
		CalnotiaI18N.getLabel(rb, this.getClass().toString(), "NP_DEFINED_TITLE");
		GROUP_DEFINED_TITLE = 
		CalnotiaI18N.getLabel(rb, this.getClass().toString(), "GROUP_DEFINED_TITLE");
		MONITOR_DEFINED_TITLE = 
		CalnotiaI18N.getLabel(rb, this.getClass().toString(), "MONITOR_DEFINED_TITLE");

		// Nextボタンをdefaultボタンに
		getRootPane().setDefaultButton(jButtonNext);
		// Escape is registered on the content pane, the Complete button and each step panel. Every
		// listener calls escapeKey_actionPerformed, the same path as Cancel, and preDispose
		// removes them again.
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),
		new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { escapeKey_actionPerformed(e); }
			}
		});
		clpHead.addEscapeKeyListener(jButtonComplete,
		new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { escapeKey_actionPerformed(e); }
			}
		});
		clpHead.addEscapeKeyListener(tabClusInfo,
		new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { escapeKey_actionPerformed(e); }
			}
		});
		clpHead.addEscapeKeyListener(svrList,
		new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { escapeKey_actionPerformed(e); }
			}
		});
		clpHead.addEscapeKeyListener(tabDefSvrLan,
		new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { escapeKey_actionPerformed(e); }
			}
		});
		clpHead.addEscapeKeyListener(tabDefSvrNP,
		new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { escapeKey_actionPerformed(e); }
			}
		});
		clpHead.addEscapeKeyListener(tabDefGrp,
		new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { escapeKey_actionPerformed(e); }
			}
		});
		clpHead.addEscapeKeyListener(tabDefMon,
		new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { escapeKey_actionPerformed(e); }
			}
		});

		//------------------------------------------
		// メッセージ設定
		//------------------------------------------
		if (isX3LITE)
		{
			// X3LITE mode uses its own message key for the cluster step; the Back handler repeats
			// the same choice when returning here.
			tabPleaseNext.setMessage("TabClusInfoLite", true);
		}
		else
		{
			tabPleaseNext.setMessage("TabClusInfo", true);
		}
		jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
		infoPanel.setLayout(new BorderLayout());
		infoPanel.add(tabClusInfo, BorderLayout.CENTER);
		// Opens the cluster panel with null name arguments because no server name exists yet. On
		// Back it is reopened with svrName and strGenerationWizard.
		tabClusInfo.openCB(jButtonNext, clpHead, null, null, null);
	}
	
	/**
	 * <b>処理概要　>></b>　WindowEventを処理する
	 * @param e	WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		// Only a close request is intercepted. If the user declines the confirmation or a panel
		// refuses to close, the event is dropped and the window stays open. Otherwise cancel() has
		// already disposed the dialog before the event reaches the superclass.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
			//----------------------------------------
			// 登録寸前確認
			//----------------------------------------
			if (!checkCancel())
			{
				return;
			}
			//----------------------------------------
			// キャンセル処理
			//----------------------------------------
			if (!cancel())
			{
				return;
			}
		}
		super.processWindowEvent(e);	// 親クラスに制御を返す
	}

	/**
	 * <b>処理概要 >></b>　キャンセル処理
	 * @return boolean	true：キャンセル完了　false：途中でキャンセル
	 */
	boolean cancel()
	{
		
		// Returns false, and leaves the dialog open, when any panel's closeCB returns false.
		boolean	ret	= true;				// リターンコード

		// &= does not short-circuit, so every panel's closeCB runs even after one has returned
		// false. For example, true, then false, then true for the rest gives false with all six
		// called.
		ret &= tabClusInfo.closeCB();
		ret &= svrList.closeCB();
		ret &= tabDefSvrLan.closeCB();
		ret &= tabDefSvrNP.closeCB();
		ret &= tabDefGrp.closeCB();
		ret &= tabDefMon.closeCB();

		if (!ret)
		{
			return(ret);
		}

		// 終了処理
		preDispose();
		// The same preDispose-then-dispose pair also ends the Complete handler.
		dispose();

		return(ret);
	}
	
	/**
	 * Removes the listeners clpHead attached to the buttons, the step panels and the content pane,
	 * then calls preDispose on the LAN and NP panels.
	 */
	private void preDispose()
	{
		clpHead.removeAllListener(jButtonComplete);
		clpHead.removeAllListener(jButtonNext);
		clpHead.removeAllListener(tabClusInfo);
		clpHead.removeAllListener(svrList);
		clpHead.removeAllListener(tabDefSvrLan);
		clpHead.removeAllListener(tabDefSvrNP);
		clpHead.removeAllListener(tabDefGrp);
		clpHead.removeAllListener(tabDefMon);
		clpHead.removeAllListener((JPanel)this.getContentPane());
		tabDefSvrLan.preDispose();
		tabDefSvrNP.preDispose();
	}
	
	/**
	 * Current step, starting at CTRL_CLUSTER (0). Outside X3LITE mode, Next moves it through 0, 2,
	 * 3, 4, 5, 6; in X3LITE mode it stops at 5, where Complete takes over. Back walks the same
	 * values in reverse, and both handlers switch on this value.
	 */
	private byte ctrlPanel = 0;	// コントロールパネル種別


	/**
	 * <b>処理概要　>></b>　[Back]ボダンを処理する
	 * @param e
	 */
	void jButtonBack_actionPerformed(ActionEvent e)
	{
		//--------------------------------------
		// Backボタンへフォーカス移動
		//--------------------------------------
		jButtonBack.requestFocusInWindow();

		//---------------------------------------
		// 表示パネルの制御
		//---------------------------------------
		switch(ctrlPanel)
		{
		// Leaving the server step: the cluster panel returns, Back is disabled again and the step
		// indicator moves back twice, matching the next() plus nextToChild() used to get here. No
		// Back move applies any panel.
		case CTRL_SERVER:	// Serv Tab -> General Tab
			//----------------------------------------
			// Backボタン無効化
			//----------------------------------------
			jButtonBack.setEnabled(false);
			//----------------------------------------
			// 枠の設定を通常に設定
			//----------------------------------------
			titleBorder = BorderFactory.createTitledBorder(CLUSTER_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			//----------------------------------------
			// コンポーネントの入れ換え
			//	TabServer→TabGeneral
			//----------------------------------------
			infoPanel.remove(svrList);
			if (isX3LITE)
			{
				tabPleaseNext.setMessage("TabClusInfoLite", true);
			}
			else
			{
				tabPleaseNext.setMessage("TabClusInfo", true);
			}
			infoPanel.add(tabClusInfo, BorderLayout.CENTER);
			tabClusInfo.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);

			//----------------------------------------
			// 表示種別をGeneralタブ
			//----------------------------------------
			ctrlPanel	= CTRL_CLUSTER;
			stepPanel.previous();
			stepPanel.previous();			// from Server->Cluster, previous twice
			break;

		// LAN to server: one previous() matches the single next() used on the forward path.
		case CTRL_SERVER_LAN:	// Lan Tab->Serv Tab
			//----------------------------------------
			// 枠の設定を通常に設定
			//----------------------------------------
			titleBorder = BorderFactory.createTitledBorder(SERVER_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			//----------------------------------------
			// コンポーネントの入れ換え
			//	TabLan→TabSvr
			//----------------------------------------
			infoPanel.remove(tabDefSvrLan);
			if (isX3LITE)
			{
				tabPleaseNext.setMessage("TabWizDefServerLite");
			}
			else
			{
				tabPleaseNext.setMessage("TabWizDefServer");
			}
			infoPanel.add(svrList, BorderLayout.CENTER);
			svrList.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);

			//----------------------------------------
			// 表示種別をServerタブ
			//----------------------------------------
			ctrlPanel	= CTRL_SERVER;
			stepPanel.previous();
			break;

		// NP to LAN, again undoing one forward next().
		case CTRL_SERVER_NP:	// Net Part Tab->Lan Tab
			//----------------------------------------
			// 枠の設定を通常に設定
			//----------------------------------------
			titleBorder = BorderFactory.createTitledBorder(lAN_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			//----------------------------------------
			// コンポーネントの入れ換え
			//	TabPrp→TabLan
			//----------------------------------------
			infoPanel.remove(tabDefSvrNP);
			if (isX3LITE)
			{
				tabPleaseNext.setWLSMessage("TabWizDefServerLanLite");
			}
			else
			{
				tabPleaseNext.setWLSMessage("TabWizDefServerLan");
			}
			infoPanel.add(tabDefSvrLan, BorderLayout.CENTER);
			tabDefSvrLan.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);

			//----------------------------------------
			// 表示種別をLanタブ
			//----------------------------------------
			ctrlPanel	= CTRL_SERVER_LAN;
			stepPanel.previous();
			break;

		// Group to NP: previous() and backToLastChild() mirror the two next() calls made on the
		// forward path.
		case CTRL_GROUP:				// Group Tab->Net Tab
			//----------------------------------------
			// 枠の設定を通常に設定
			//----------------------------------------
			titleBorder = BorderFactory.createTitledBorder(NP_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			//----------------------------------------
			// コンポーネントの入れ換え
			//	TabGrp→TabPrp
			//----------------------------------------
			infoPanel.remove(tabDefGrp);
			if (isX3LITE)
			{
				tabPleaseNext.setWLMessage("TabWizDefServerNPLite");
			}
			else
			{
				tabPleaseNext.setWLMessage("TabWizDefServerNP");
			}
			infoPanel.add(tabDefSvrNP, BorderLayout.CENTER);
			tabDefSvrNP.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);
			// In X3LITE mode Group is the last step, so Complete is showing. It is swapped back
			// for Next, and Cancel is added last again.
			if (isX3LITE)
			{
				//----------------------------------------
				// [Complete]→[Next]　ボタンの入れ換え
				//----------------------------------------
				jPanel1.remove(jButtonCancel);
				jPanel1.remove(jButtonComplete);
				jPanel1.add(jButtonNext, null);
				jPanel1.add(jButtonCancel, null);
				// Nextボタンをdefaultボタンに
				getRootPane().setDefaultButton(jButtonNext);
			}
			//----------------------------------------
			// 表示種別をNetタブ
			//----------------------------------------
			ctrlPanel	= CTRL_SERVER_NP;
			stepPanel.previous();
			stepPanel.backToLastChild();
			break;
			
		// Monitor to Group, reachable only outside X3LITE mode; Complete is swapped back for Next.
		case CTRL_MONITOR:				// Monitor Tab->Group Tab
			//----------------------------------------
			// 枠の設定を通常に設定
			//----------------------------------------
			titleBorder = BorderFactory.createTitledBorder(GROUP_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			//----------------------------------------
			// コンポーネントの入れ換え
			//	TabMon→TabGrp
			//----------------------------------------
			infoPanel.remove(tabDefMon);
			tabPleaseNext.setMessage("TabWizDefGroup");
			infoPanel.add(tabDefGrp, BorderLayout.CENTER);
			// Reopened with a null fourth argument, as on the forward path.
			tabDefGrp.openCB(jButtonNext, clpHead, svrName, null, null);
			//----------------------------------------
			// [Complete]→[Next]　ボタンの入れ換え
			//----------------------------------------
			jPanel1.remove(jButtonCancel);
			jPanel1.remove(jButtonComplete);
			jPanel1.add(jButtonNext, null);
			jPanel1.add(jButtonCancel, null);
			// Nextボタンをdefaultボタンに
			getRootPane().setDefaultButton(jButtonNext);

			//----------------------------------------
			// 表示種別をGroupタブ
			//----------------------------------------
			ctrlPanel	= CTRL_GROUP;
			stepPanel.previous();
			break;
			
		default:
			break;
		}

		//----------------------------------------
		// 再描画
		//----------------------------------------
		jPanel1.validate();
		// The row and the main area are revalidated after the add and remove calls so their layout
		// is recomputed before repainting.
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		this.repaint();
	}

	//**********************************************************************
	// [Next]ボダンを処理                      
	//**********************************************************************
	void jButtonNext_actionPerformed(ActionEvent e)
	{
		//---------------------------------
		// ウェイト・カーソルのON
		//---------------------------------
		WinWaitCursor	winCur = new WinWaitCursor(this);
		// The wait cursor starts here. The finally block interrupts it on every exit, including
		// the early returns when a check fails.
		winCur.start();
		//---------------------------------------
		// 入力項目のチェック
		//---------------------------------------
		try
		{
			// Two switches read the same ctrlPanel. This one validates and applies the current
			// panel and swaps the view; the second opens the new panel and advances ctrlPanel.
			// ctrlPanel must stay unchanged until the second switch, and a failed check returns
			// before it, so the step stays as it was.
			switch(ctrlPanel)
			{
			case CTRL_CLUSTER:
				clpHead.LOG(8, getClass().getName() + " :: " + "CTRL_TARGET");

				//---------------------------------
				// クラスタ詳細のチェック
				//---------------------------------
				if (!tabClusInfo.applyBeforeCB())
				{
					// The check failed, so nothing is applied and the view stays on the cluster
					// step.
					return;
				}
				tabClusInfo.applyCB();

				// From here on the cluster counts as created, so any cancel prompts. svrName is
				// taken just below from the first entry of getTarget().
				bCreatedCluster = true;
				bCreateWindows = clpHead.isWindowsServer();

				//------------------------------------------
				// Nextボタンへフォーカス移動
				//------------------------------------------
				jButtonNext.requestFocusInWindow();

				//------------------------------------------
				// Backボタン有効化
				//------------------------------------------
				jButtonBack.setEnabled(true);

				//------------------------------------------
				// サーバタイトルのセット
				//------------------------------------------
				svrName = tabClusInfo.getTarget()[0];

				//------------------------------------------
				// 枠の登録
				//------------------------------------------
				titleBorder = BorderFactory.createTitledBorder(SERVER_DEFINED_TITLE);
				infoPanel.setBorder(titleBorder);

				//------------------------------------------
				// 置き換え
				//------------------------------------------
				// 現在のコンポーネントを除去
				infoPanel.remove(tabClusInfo);
				// サーバ画面表示
				if (isX3LITE)
				{
					tabPleaseNext.setMessage("TabWizDefServerLite");
				}
				else
				{
					tabPleaseNext.setMessage("TabWizDefServer");
				}
				infoPanel.add(svrList, BorderLayout.CENTER);

				//------------------------------------------
				// 制御フラグセット
				//------------------------------------------
				stepPanel.next();
				// next() plus nextToChild() moves into the server item's first child; Back undoes
				// this with two previous() calls.
				stepPanel.nextToChild();
				break;

			case CTRL_SERVER:
				clpHead.LOG(8, getClass().getName() + " :: " + "CTRL_SERVER");

				//---------------------------------
				// 入力項目チェック
				//---------------------------------
				if (!svrList.applyBeforeCB())
				{
					return;
				}
				svrList.applyCB();

				//------------------------------------------
				// Nextボタンへフォーカス移動
				//------------------------------------------
				jButtonNext.requestFocusInWindow();

				//-----------------------------------
				// 枠の登録
				//-----------------------------------
				titleBorder = BorderFactory.createTitledBorder(lAN_DEFINED_TITLE); 
				infoPanel.setBorder(titleBorder);

				//-----------------------------------
				// 置き換え
				//-----------------------------------
				// 現在のコンポーネントを除去
				infoPanel.remove(svrList);
				// Lanタブ表示
				if (isX3LITE)
				{
					tabPleaseNext.setWLSMessage("TabWizDefServerLanLite");
				}
				else
				{
					tabPleaseNext.setWLSMessage("TabWizDefServerLan");
				}
				infoPanel.add(tabDefSvrLan, BorderLayout.CENTER);

				//-----------------------------------
				// 制御フラグセット
				//-----------------------------------
				stepPanel.next();
				break;

			case CTRL_SERVER_LAN:
				clpHead.LOG(8, getClass().getName() + " :: " + "CTRL_LAN");

				// 入力チェック
				if (!tabDefSvrLan.canApplyBefore())
					return;
				// The LAN panel has an extra canApplyBefore check ahead of applyBeforeCB; if
				// either fails, the wizard stays on this step.
				if (!tabDefSvrLan.applyBeforeCB())
					return;
				tabDefSvrLan.applyCB();

				//------------------------------------------
				// Nextボタンへフォーカス移動
				//------------------------------------------
				jButtonNext.requestFocusInWindow();

				//-----------------------------------
				// 枠の登録
				//-----------------------------------
				titleBorder = BorderFactory.createTitledBorder(NP_DEFINED_TITLE);
				infoPanel.setBorder(titleBorder);

				//-----------------------------------
				// 置き換え
				//-----------------------------------
				// 現在のコンポーネントを除去
				infoPanel.remove(tabDefSvrLan);
				// プロパティタブ表示
				if (isX3LITE)
				{
					tabPleaseNext.setWLMessage("TabWizDefServerNPLite");
				}
				else
				{
					tabPleaseNext.setWLMessage("TabWizDefServerNP");
				}
				infoPanel.add(tabDefSvrNP, BorderLayout.CENTER);


				//-----------------------------------
				// 制御フラグセット
				//-----------------------------------
				stepPanel.next();

				break;

			case CTRL_SERVER_NP:
				clpHead.LOG(8, getClass().getName() + " :: " + "CTRL_NP");

				//-----------------------------------
				// 入力項目チェック
				//-----------------------------------
				if (!tabDefSvrNP.pingtargetValid())
				{
					// The NP checks run in order (ping target, disk, then the general check), and
					// the first failure stops the step.
					return;
				}
				if (!tabDefSvrNP.diskValid())
				{
					return;
				}
				if (!tabDefSvrNP.applyBeforeCB())
				{
					return;
				}
				tabDefSvrNP.applyCB();

				//------------------------------------------
				// Nextボタンへフォーカス移動
				//------------------------------------------
				jButtonNext.requestFocusInWindow();


				//-----------------------------------
				// 枠の登録
				//-----------------------------------
				titleBorder = BorderFactory.createTitledBorder(GROUP_DEFINED_TITLE);
				infoPanel.setBorder(titleBorder);

				//-----------------------------------
				// 置き換え
				//-----------------------------------
				// 現在のコンポーネントを除去
				infoPanel.remove(tabDefSvrNP);
				// グループタブ表示
				tabPleaseNext.setMessage("TabWizDefGroup");
				infoPanel.add(tabDefGrp, BorderLayout.CENTER);
				// In X3LITE mode the Group panel is the last step, so Next is swapped for Complete
				// here instead of one step later.
				if (isX3LITE)
				{
					//----------------------------------------
					// [Next]→[Complete]　ボタンの入れ換え
					//----------------------------------------
					jPanel1.remove(jButtonCancel);
					jPanel1.remove(jButtonNext);
					jPanel1.add(jButtonComplete, null);
					jPanel1.add(jButtonCancel, null);
					// Completeボタンをdefaultボタンに
					getRootPane().setDefaultButton(jButtonComplete);
				}

				//-----------------------------------
				// 制御フラグセット
				//-----------------------------------
				stepPanel.next();
				// Two next() calls leave the server sub-steps for the group item; Back pairs them
				// with previous() and backToLastChild().
				stepPanel.next();			// from net->group->resource, double next
				break;
				
			// Reached only outside X3LITE mode, because in that mode Next is no longer in the row
			// on the Group step.
			case CTRL_GROUP:
				clpHead.LOG(8, getClass().getName() + " :: " + "CTRL_GROUP");
				//-----------------------------------
				// 入力項目チェック
				//-----------------------------------
				if (!tabDefGrp.applyBeforeCB())
					return;
				tabDefGrp.applyCB();

				//------------------------------------------
				// Backボタンへフォーカス移動
				//------------------------------------------
				jButtonBack.requestFocusInWindow();

				//-----------------------------------
				// 枠の登録
				//-----------------------------------
				titleBorder = BorderFactory.createTitledBorder(MONITOR_DEFINED_TITLE);
				infoPanel.setBorder(titleBorder);

				//-----------------------------------
				// 置き換え
				//-----------------------------------
				// 現在のコンポーネントを除去
				infoPanel.remove(tabDefGrp);
				// リソースタブ表示
				tabPleaseNext.setMessage("TabWizDefMonitorRes");
				infoPanel.add(tabDefMon, BorderLayout.CENTER);

				//----------------------------------------
				// [Next]→[Complete]　ボタンの入れ換え
				//----------------------------------------
				jPanel1.remove(jButtonCancel);
				// Cancel is removed and added again so the row reads Back, Complete, Cancel.
				jPanel1.remove(jButtonNext);
				jPanel1.add(jButtonComplete, null);
				jPanel1.add(jButtonCancel, null);
				// Completeボタンをdefaultボタンに
				getRootPane().setDefaultButton(jButtonComplete);

				//-----------------------------------
				// 制御フラグセット
				//-----------------------------------
				stepPanel.next();
				break;
			default:
				break;
			}

			//------------------------------------
			// 次に表示するコントロールを設定
			//------------------------------------
			switch(ctrlPanel)
			{
			//******************************
			// 「Target」→「Server」
			//　　：なし
			//******************************
			case CTRL_CLUSTER:
				// Of the forward openCB calls, only the server panel gets strGenerationWizard. All
				// of them receive jButtonNext except the monitor panel, which gets jButtonComplete
				// because Complete is the active button on that step.
				svrList.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);
				ctrlPanel	= CTRL_SERVER;			// 制御フラグ更新
				break;

			//*****************************
			// 「Server」→「Lan」
			//　：なし
			//*****************************
			case CTRL_SERVER:
				tabDefSvrLan.openCB(jButtonNext, clpHead, svrName, null, null);
				ctrlPanel	= CTRL_SERVER_LAN;	// 制御フラグセット
				break;

			//*****************************
			// 「Lan」→「NP」
			//　：コントロールインスタンスの作成
			//*****************************
			case CTRL_SERVER_LAN:
				tabDefSvrNP.openCB(jButtonNext, clpHead, svrName, null, null);
				ctrlPanel	= CTRL_SERVER_NP;	// 制御フラグセット
				break;

			//*****************************
			// 「NP」→「Group」
			//　：メンバ表示の更新	
			//*****************************
			case CTRL_SERVER_NP:
				tabDefGrp.openCB(jButtonNext, clpHead, svrName, null, null);
				ctrlPanel	= CTRL_GROUP;		// 制御フラグセット
				break;
				
			//*****************************
			// 「Group」→「Monitor」
			//　：リソースデータのセット
			//*****************************
			case CTRL_GROUP:
                tabDefMon.openCB(jButtonComplete, clpHead, svrName, null, null);
               ctrlPanel	= CTRL_MONITOR;		// 制御フラグセット
				break;

			default:
				break;
			}

			//---------------------------------
			// 再描画
			//---------------------------------
			jPanel1.validate();
			jPanel1.repaint();
			jPanel2.validate();
			jPanel2.repaint();
		}
		finally
		{
			//-----------------------------
			// カーソルはウェイトを解除
			//-----------------------------
			winCur.interrupt();
			winCur = null;
		}
		// Not reached when a check returned early inside try, because that return leaves the
		// method once finally has run.
		this.repaint();
	}	

	//**********************************************************************
	// [Complete]ボダンを処理                      
	//**********************************************************************
	void jButtonComplete_actionPerformed(ActionEvent e)
	{

		//---------------------------------
		// ウェイト・カーソルのON
		//---------------------------------
		WinWaitCursor	winCur = new WinWaitCursor(this);
		winCur.start();

		// Applies the last step, chosen by ctrlPanel: Group in X3LITE mode, Monitor otherwise.
		try
		{
			//------------------------------------------
			// モニタタイミング詳細のチェック
			//------------------------------------------
            if (ctrlPanel == CTRL_GROUP)
            {
                // A failed check returns with the dialog still open. finally still clears the wait
                // cursor, and the applyChange and dispose calls below are skipped.
                if (!tabDefGrp.applyBeforeCB())
                    return;
            }
            else if (!tabDefMon.applyBeforeCB())
                return;
            // in X3LITE, skip confirmation
            if (!isX3LITE)
            {
	            // ask an confirmation question.
	            int	option = WinMsgBox.showDialog(this.clpHead, this, 7001);
	            // After message 7001, YES or closing the box stores norecovery 0, and any other
	            // answer stores 1. X3LITE mode skips the question and leaves the property
	            // untouched.
	            if(option == JOptionPane.YES_OPTION || option == JOptionPane.CLOSED_OPTION)
	                    cfgClus.setProperty("rm/errordetect/norecovery", Integer.toString(0));
	            else
	                    cfgClus.setProperty("rm/errordetect/norecovery", Integer.toString(1));
            }
			
		//-----------------------------------
		// 設定の実行
		//-----------------------------------
			if (ctrlPanel == CTRL_GROUP)
				tabDefGrp.applyCB();
			else
				tabDefMon.applyCB();
		}
		finally
		{
			//-----------------------------
			// カーソルはウェイトを解除
			//-----------------------------
			winCur.interrupt();
			winCur = null;
		}

		//--------------------------------------
		// 変更の反映
		//--------------------------------------
		clpHead.getCfgCluster().getDataCenter().applyChange();

		// Reached only after the checks passed and applyChange has run on the configuration the
		// panels wrote.
		clpHead.LOG(8, getClass().getName() + " :: " + "WizAddServer.dispose");
		//-----------------------------------
		// 終了処理
		//-----------------------------------
		preDispose();
		dispose();
	}

	//**********************************************************************
	// [Cancel]ボダンを処理する                      
	//**********************************************************************
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		//----------------------------------------
		// 登録寸前確認
		//----------------------------------------
		if (!checkCancel())
		{
			// The user declined, so nothing closes. Below, cancel() may still leave the dialog
			// open if a panel refuses to close.
			return;
		}
		//----------------------------------------
		// キャンセル処理
		//----------------------------------------
		cancel();
	}
	

	/**
	 * Shared target of every Escape listener registered in init; it takes the same steps as the
	 * Cancel button.
	 */
	public void escapeKey_actionPerformed(KeyEvent e)
	{
		//----------------------------------------
		// 登録寸前確認
		//----------------------------------------
		if (!checkCancel())
		{
			return;
		}
		//----------------------------------------
		// キャンセル処理
		//----------------------------------------
		cancel();
	}
	

	/**
	 *---------------------------------------------------------
	 * キャンセル処理
	 *---------------------------------------------------------
	 */
	private boolean checkCancel()
	{
		//----------------------------------------
		// 作成済のクラスタがある場合
		//----------------------------------------
		if (bCreatedCluster)
		{
			//----------------------------------------
			// キャンセル確認のダイヤログを表示
			//----------------------------------------
			int	ret	= WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 7000);
			// Before the cluster step is applied there is nothing to undo, so true is returned
			// without asking. Afterwards, message 7000 is shown and its return value decides.
			switch(ret)
			{
			// 0: close without touching the configuration.
			case 0:
			    break;
			    
			// 1: renew the current directory, clear the configuration base, write a fresh file and
			// mark the menu as having no cluster and no edited config, then close.
			case 1:
				//----------------------------------------
				// 存在するクラスタを削除
				//----------------------------------------
				clpHead.renewDirCurr();
				clpHead.getCfgCluster().setCalnotiaCfgBase(null);
				clpHead.getCfgCluster().createFile();
				clpHead.getWinMenu().setExistCluster(false);
				clpHead.getWinMenu().setEditConfig(false);
				break;
				
			// Any other value returns false and keeps the wizard open.
			default:
				return(false);
			}
		}
		return(true);
	}

	/**
	 * Static setter used by the constructor; like the other titles, the value is shared by all
	 * instances.
	 */
	private static void setClusterDefinedTitle(String cluster_defined_title)
	{
		CLUSTER_DEFINED_TITLE = cluster_defined_title;
	}
	
}
