/*
 * Builds and runs a modal property dialog for one monitor resource, as a tab pane holding
 * Information, Monitor, an optional plugin-supplied Parameter tab (with per-server tabs when the
 * resource type asks for them) and a Failure detection tab chosen by the server OS. Each
 * constructor looks up the resource type, then calls jbInit to build and open the tabs and init to
 * localize labels, register the tabs with the CalnotiaHead and apply edit limits through
 * setPropMod. Ok and Apply run apply(), which commits only when every present tab accepts its
 * pre-check. Cancel, Escape and window closing run cancel(), which closes only when every present
 * tab's closeCB agrees. The head holds references to the open tabs while the dialog lives, and
 * preDispose clears them before dispose.
 */
package calnotia;

import tordenor.TabMonResFailDetect;
import tordenor.TabMonResInfo;
import tordenor.TabMonResMonitor;

import dalberen.TabMonResFailDetectWin;

import gartavo.PropResServerSetting;
import gartavo.TabResServerPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

/**
 * <p>説明: プロパティ（モニタリソース編）ダイアログ</p>
 */
public class PropMonitorResName extends JDialog
{
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanelSub = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private BorderLayout borderLayout1 = new BorderLayout();

	private Border border1;	private Border border2;

	private JButton jButtonServers = new JButton();
	private boolean	isNormalStep = true;

	/**
	 * Not final: init overwrites it with the localized label, so every instance shares the value
	 * most recently read from a bundle.
	 */
	private static String RECOVERY_ACTION = "RECOVERY_ACTION";

	/**
	 * Created when the field is initialized, so it is never null; cancel and apply call it without
	 * a null check.
	 */
	private TabMonResInfo			tabInfo		= new TabMonResInfo(false, null);
	private TabMonResMonitor		tabMon		= null;
	/**
	 * jbInit sets exactly one of tabFail and tabFailW, depending on whether the head reports a
	 * Linux server.
	 */
	private TabMonResFailDetect 	tabFail		= null;	// Linux用
	private TabMonResFailDetectWin	tabFailW	= null;	// Windows用
	/**
	 * Stays null when the plugin object is not a JPanel; then no Parameter tab is added and every
	 * plugin and per-server step is skipped.
	 */
	private JPanel					tabPlugIN	= null;
	private String					pluginName	= null;
	private JTabbedPane				jTabbedPane2		= new JTabbedPane();
	/**
	 * Non-null only when a plugin panel exists and the type's setpersv property parses to 1.
	 */
	private TabResServerPanel[]		serverPanel			= null;


	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;

	private static final boolean USE_TABPLUGIN = false;


	//モーダルダイアログ用のコンストラクタ
	public PropMonitorResName(Frame parent, CalnotiaHead head, String name) throws HeadlessException {
		super(parent);
		clpHead = head;
		resName = name;
		// The type must be known before jbInit, which uses it for property keys and plugin
		// selection; any exception from jbInit or init is printed and swallowed, so the
		// constructor still returns with whatever components were built so far.
		resType = head.getCfgCluster().getTypeFromMonitor(name);		// ちょっと遠回りして、タイプを取得
		try {
			jbInit();
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//モーダルダイアログ用のコンストラクタ
	public PropMonitorResName(Dialog parent, CalnotiaHead head, String name) throws HeadlessException {
		super(parent);
		clpHead = head;
		resName = name;
		// Same sequence as the Frame constructor, with a Dialog as owner.
		resType = head.getCfgCluster().getTypeFromMonitor(name);		// ちょっと遠回りして、タイプを取得
		try {
			jbInit();
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//コンポーネント初期化
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		border2 = BorderFactory.createEmptyBorder(10, 5, 5, 5);

		this.setModal(true);	// プロパティダイアログは、必ずモーダルになる。
		this.setResizable(false);

		setTitle("Monitor resourceName properties");

		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonApply_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);

		jTabbedPane1.setBorder(border1);
		jTabbedPane2.setBorder(border2);

		jTabbedPane1.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		// This later call overrides the setResizable(false) made above, so the dialog ends up
		// resizable, bounded below by the head's minimum popup size.
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));

		getContentPane().add(jTabbedPane1,  BorderLayout.CENTER);
		getContentPane().add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);

		//	情報（情報）タブ
		jTabbedPane1.add(tabInfo, "Information");
		clpHead.setTabMonResInfo(tabInfo);
		// Each tab receives the Apply button, the head, the resource name and its type; the head
		// is given the tab first.
		tabInfo.openCB(jButtonApply, clpHead, resName, resType, null);

		//	設定（設定）タブ
		tabMon = new TabMonResMonitor(false, clpHead);
		clpHead.setTabMonResMonitor(tabMon);
		jTabbedPane1.add(tabMon, "Monitor");
		tabMon.openCB(jButtonApply, clpHead, resName, resType, null);

//////////////////////////////////////////////////////////
// プラグイン部分
//////////////////////////////////////////////////////////

		// サーバ個別設定の有無を取得
		boolean useSvSetting = false;
		// Per-server state on the head is reset on every build; the raw flag replaces the empty
		// value only when the property exists. A value of "1" turns per-server tabs on, while "0"
		// leaves them off but is still stored. A non-numeric value makes parseInt throw out of
		// jbInit into the constructor's catch.
		clpHead.setSetPerSv("");
		clpHead.clearCheckInputDataPerSv();
		serverPanel = null;
		String svBtnFlag = clpHead.getCfgCluster().getProperty(resType + "/" + "setpersv");
		if (svBtnFlag != null && Integer.parseInt(svBtnFlag) == 1) {
			useSvSetting = true;
		}
		if (svBtnFlag != null) {
			clpHead.setSetPerSv(svBtnFlag);
		}

		// The plugin name is the policy property found under this class's key plus "/plugin" (with
		// "w" appended on Windows servers), followed by the resource type; if the property value
		// is P and the type is diskw, pluginName is "Pdiskw".
		String plugName	= CalnotiaReg.makeKey(getClass().toString()) + "/" + "plugin";
		if (clpHead.isWindowsServer()) {
			plugName = plugName + "w";
		}
		plugName		= clpHead.getCfgCluster().getPolicyProperty(plugName);
		pluginName		= plugName + resType;
		CalnotiaPlugIN plug = null;
		// The three-argument loader, which also receives the head, is used for sqlserverw,
		// oraclew, sybasew and mrw, and for diskw on a Linux server; every other type uses the
		// two-argument form.
		if (!resType.equals("sqlserverw") && !resType.equals("oraclew") && !resType.equals("sybasew")
				&& !resType.equals("mrw")) {
			if (clpHead.isLinuxServer() && resType.equals("diskw")) {
				plug = new CalnotiaPlugIN(pluginName, false, clpHead);
			} else {
				plug = new CalnotiaPlugIN(pluginName, false);
			}
		} else {
			plug = new CalnotiaPlugIN(pluginName, false, clpHead);
		}
		try {
			tabPlugIN = (JPanel)plug.getPlugObject();
		} catch (ClassCastException e) {
			// パネルでないプラグインは使わない
		}
		// The head gets the plugin panel, or null when the cast failed.
		clpHead.setTabMonResParam(tabPlugIN);

		if (tabPlugIN != null)
		{	// プラグで用意したタブにする
			jPanelSub.setLayout(borderLayout1);
			if (useSvSetting) {
				// 共通タブとサーバごとのタブを並べる
				clpHead.setCommonTab(tabPlugIN);
				ResourceBundle rb = clpHead.getI18N();
				String commonTabName = CalnotiaI18N.getLabel(rb, getClass().toString(), "commonTabName");
				jTabbedPane2.add(tabPlugIN, commonTabName);
				jPanelSub.add(jTabbedPane2, BorderLayout.CENTER);
				// One panel per server, in priority order 0 to serverNum-1. svCnt advances with i,
				// so the array is filled with no gaps. Each tab uses the svr.gif icon, which is
				// null if that resource is missing.
				int serverNum = CalnotiaCfgSvr.getServerNum(clpHead);
				int startupSvNum = serverNum;
				serverPanel = new TabResServerPanel[startupSvNum];
				int svCnt = 0;
				ImageIcon icon = createImageIcon("img/svr.gif");
				for (int i = 0; i < serverNum; i++) {
					String svName = clpHead.getCfgCluster().getServerFromPriority(i);
					serverPanel[svCnt] = new TabResServerPanel(false, clpHead, jButtonApply, jTabbedPane2, svName, null,
							resName, resType, pluginName);
					jTabbedPane2.addTab(svName, icon, serverPanel[svCnt]);
					serverPanel[svCnt].setTabTitleColor();
					svCnt++;
				}
			} else {
				jPanelSub.add(tabPlugIN, BorderLayout.CENTER);
			}
			jTabbedPane1.add(jPanelSub, "Parameter");
			((CalnotiaPlugIF)tabPlugIN).openCB(jButtonApply, clpHead, resName, resType, null);
			// The common plugin tab is opened before the server panels, and the server panels are
			// opened with all-null arguments.
			if (serverPanel != null) {
				for (int i = 0; i < serverPanel.length; i++) {
					serverPanel[i].openCB(null, null, null, null, null);
				}
			}
		}

//////////////////////////////////////////////////////////
// ↑リソースタイプごとに個別のタブパネル　ここまで
//////////////////////////////////////////////////////////

		if (clpHead.isLinuxServer() == true) {
				//	異常検出タブ
				tabFail = new TabMonResFailDetect(false, clpHead);
				clpHead.setTabMonResFailDetect(tabFail);
				jTabbedPane1.add(tabFail, "Failure detection");
				tabFail.openCB(jButtonApply, clpHead, resName, resType, null);
		}
		else{
				tabFailW = new TabMonResFailDetectWin(false, clpHead);
				clpHead.setTabMonResFailDetect(tabFailW);
				jTabbedPane1.add(tabFailW, "Failure detection");
				tabFailW.openCB(jButtonApply, clpHead, resName, resType, null);
		}
		// isNormalStep is false exactly when per-server settings are off, so init() then retitles
		// the last tab, which is always the failure detection tab, to the RECOVERY_ACTION label.
		isNormalStep = useSvSetting;

	}

	//追加部分初期化
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();

		// Labels come from the head's bundle, keyed by this class's string; the dialog title also
		// takes resName as an argument.
		CalnotiaI18N.setBundle(jButtonApply,		rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel,	rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk,		rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1,		rb, getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this,				rb, getClass().toString(), "jDialog", resName);
		CalnotiaI18N.setBundle(jButtonServers,	rb, getClass().toString(), "jButtonServers");
	    RECOVERY_ACTION = CalnotiaI18N.getLabel(rb, getClass().toString(), "RECOVERY_ACTION");

		if (isNormalStep == false) {
				// 復旧動作へのタイトル変更
				jTabbedPane1.setTitleAt(this.jTabbedPane1.getTabCount()-1, RECOVERY_ACTION);
		}

		// サーバ個別設定ボタンのオブジェクトを貰っておく
		clpHead.setServerButton(jButtonServers);
		clpHead.setTabMonResInfo(tabInfo);
		clpHead.setTabMonResMonitor(tabMon);
		if (tabFail != null){
			clpHead.setTabMonResFailDetect(tabFail);
		}else{
			clpHead.setTabMonResFailDetect(tabFailW);	
		}
		
		clpHead.setTabMonResParam(tabPlugIN);

		// Enter triggers Ok.
		getRootPane().setDefaultButton(jButtonOk);

		// Escape routes to cancel; preDispose removes this listener through removeAllListener.
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),
			new KeyAdapter()
			{
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						escapeKey_actionPerformed(e);
					}
				}
			}
		);

		// Runs last so that every tab it may disable already exists.
		setPropMod();
		return;
	}

	/**
	* ウィンドウを閉じる操作の場合は、キャンセル処理が成功したときだけ閉じる。
	**/
	protected void processWindowEvent(WindowEvent e)
	{
		// A close request is swallowed, leaving the window open, when cancel refuses; all other
		// events pass to the superclass.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (cancel() == false)
			{
				return;
			}
		}
		super.processWindowEvent(e);
	}

	/**
	* [Cancel]ボタンで呼ばれるメソッド
	**/
	boolean cancel()
	{
		// The non-short-circuit &= calls every present closeCB even after one returns false. For
		// example, Info true, Monitor false and Failure true give false, and the dialog stays
		// open.
		boolean	ret = tabInfo.closeCB();
		if (tabMon != null)		ret &= tabMon.closeCB();
		if (tabFail != null)	ret &= tabFail.closeCB();
		if (tabFailW != null)	ret &= tabFailW.closeCB();
		if (tabPlugIN != null) {
			ret &= ((CalnotiaPlugIF)tabPlugIN).closeCB();
			if (serverPanel != null) {
				for (int i = 0; i < serverPanel.length; i++) {
					ret &= serverPanel[i].closeCB();
				}
			}
		}

		if (!ret)	return ret;	// falseのまま

		// Clears the head's references before the window is released.
		preDispose();
		dispose();

		return ret;
	}

	private void preDispose()
	{
		clpHead.removeAllListener((JPanel)this.getContentPane());
		clpHead.setTabMonResInfo(null);
		clpHead.setTabMonResMonitor(null);
		// One null clears the failure tab slot whichever OS variant was registered.
		clpHead.setTabMonResFailDetect(null);
		clpHead.setTabMonResParam(null);
	}
	/**
	* [Ok]ボタンで呼ばれるメソッド
	**/
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		// 砂時計の設定
		WinWaitCursor winCur = new WinWaitCursor(this);
		// The wait cursor is interrupted in finally, so it stops whether apply returns or throws;
		// on a false result the dialog stays open.
		winCur.start();
		try {
				if (apply() == false)	return;
		}
		finally{
				winCur.interrupt();
				winCur = null;
		}

		preDispose();
		dispose();
	}

	/**
	* Applyの処理、Ok Apply 共通
	**/
	boolean apply()
	{
		// Two phases run in the order Info, Monitor, Failure, plugin, then servers. Every
		// applyBeforeCB runs (non-short-circuit), and applyCB runs only if all of them returned
		// true. applyCB results are ignored, so a true return means only that the pre-checks
		// passed.
		boolean	ret = tabInfo.applyBeforeCB();
		if (tabMon != null)		ret &= tabMon.applyBeforeCB();
		if (tabFail != null)	ret &= tabFail.applyBeforeCB();
		if (tabFailW != null)	ret &= tabFailW.applyBeforeCB();
		if (tabPlugIN != null) {
			ret &= ((CalnotiaPlugIF)tabPlugIN).applyBeforeCB();
			if (serverPanel != null) {
				for (int i = 0; i < serverPanel.length; i++) {
					ret &= serverPanel[i].applyBeforeCB();
				}
			}
		}

		if (ret == false)	return ret;

		tabInfo.applyCB();
		if (tabMon != null)		tabMon.applyCB();
		if (tabFail != null)	tabFail.applyCB();
		if (tabFailW != null)	tabFailW.applyCB();
		if (tabPlugIN != null) {
			((CalnotiaPlugIF)tabPlugIN).applyCB();
			if (serverPanel != null) {
				for (int i = 0; i < serverPanel.length; i++) {
					serverPanel[i].applyCB();
				}
			}
		}

		return ret;
	}

	/**
	* [Cancel]ボタンで呼ばれるメソッド
	**/
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}

	/**
	* [Apply]ボタンで呼ばれるメソッド
	**/
	void jButtonApply_actionPerformed(ActionEvent e)
	{
		// 砂時計の設定
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		// Applyは、Ok Apply 同じ処理
		if (apply() == true) {
				jButtonApply.setEnabled(false);
		}

		winCur.interrupt();
		winCur = null;
	}

	/**
	* ESCキーで呼ばれるメソッド
	**/
	void escapeKey_actionPerformed(KeyEvent e)
	{
		cancel();
	}

	/**
	* [サーバ個別設定]ボタンのコールバック
	**/
	public void jButtonServers_actionPerformed(ActionEvent e)
	{
		// An enabled Apply button means edits are pending; a message box result other than 0, or a
		// failed apply, aborts before the server dialog opens.
		if (tabPlugIN == null)	return;	// プラグインがないと何も表示しない。

		clpHead.LOG(32, "jButtonApply.isEnabled():" + jButtonApply.isEnabled());

		if (jButtonApply.isEnabled())
		{
			int ret = WinMsgBox.showDialog(clpHead, this, 41);
			if (ret != 0)	return;
			if (apply() == false)	return;
			jButtonApply.setEnabled(false);
		}
		clpHead.setCommonTab(tabPlugIN);	// 共通は一つの前提。

		// リソースのownerグループを指定してダイアログを生成する。

		PropResServerSetting dlgServer = new PropResServerSetting(this, clpHead, resName, resType, new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType).getOwnerGroup(), pluginName, false);
		clpHead.showDialog(this, dlgServer);
	}
	
	private void setPropMod(){
		// Mode 0 falls through to case 2 and locks the Monitor tab, the failure tab and all
		// parameter panels. Mode 2 locks only the parameter panels. Mode 1 changes nothing. Mode 3
		// locks the parameter panels and calls setDisableType on the failure tab. Any other value
		// changes nothing.
		int iPropMod = CalnotiaCfgClus.getPropMod(clpHead,resType);
		clpHead.LOG(32,"get PropMod : "+ iPropMod);
		switch (iPropMod) {
		case 0:
			//プロパティ編集不可
			disablePanelSetting();
			disablePanelDepend();
			//no break
		case 2:
			//詳細以外編集不可
			disablePanelDetail();
			break;
		case 1:
			//すべて変更可能
			return;
		case 3:
			//スクリプト以外、失敗検出はパラメータ以外は編集不可
			disablePanelDetail();
			disablePanelFailDetectExceptScript();
			break;
		default:
			break;
		}
	}
	
	private void disablePanelFailDetectExceptScript(){
		clpHead.LOG(32,"enter disablePanelFailDetectExceptScript.");
		// Only one of the two variants is non-null, so at most one is touched.
		if (tabFail != null){
			tabFail.setDisableType();
		}else if(tabFailW != null){
			tabFailW.setDisableType();
		}
	}
	
	private void disablePanelSetting(){
		clpHead.LOG(32,"enter disablePanelSetting.");
		setComponentsDisabled(tabMon);
	}
	
	private void disablePanelDepend(){
		clpHead.LOG(32,"enter disablePanelDepend.");
		if (tabFail != null){
			setComponentsDisabled(tabFail);
		}else{
			setComponentsDisabled(tabFailW);
		}
	}
	private void disablePanelDetail(){
		clpHead.LOG(32,"enter disablePanelDetail.");
		// jPanelSub directly holds either the plugin panel or the per-server tab pane; the plugin
		// and server panels are then walked as well.
		setComponentsDisabled(jPanelSub);
		setComponentsDisabled(tabPlugIN);
		if (serverPanel != null){
			for ( int i = 0 ; i < serverPanel.length; i ++ ) {
				setComponentsDisabled(serverPanel[i]);
			}
		}
	}
	private void setComponentsDisabled(Component comp){
		// A null argument, for example an absent plugin panel, is ignored.
		if (comp == null)return;
		disableComponents(comp);
	}
	private void disableComponents(Component comp){
		Component[] comps;
		// The argument must be a JPanel or a subclass, or the cast throws. Recursion enters only
		// children whose class is exactly javax.swing.JPanel; any other child, including JPanel
		// subclasses and tab panes, gets setEnabled(false) on itself only.
		comps = ((JPanel)comp).getComponents();
		for (int i=0;i<comps.length;i++){
			String compName = comps[i].getClass().getName();
			clpHead.LOG(32,"             find object:" + compName);
			if (compName.equals("javax.swing.JPanel") == true){
				disableComponents(comps[i]);
			}else{
				comps[i].setEnabled(false);
			}
		}
	}
	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 */
	protected ImageIcon createImageIcon(String path) {
		// The path is resolved relative to PropResName's class location; when no resource is
		// found, the miss is logged and null is returned.
		java.net.URL imgURL = PropResName.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			clpHead.LOG(1, "Couldn't find file: " + path);
			return null;
		}
	}

}
