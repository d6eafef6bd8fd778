/*
 * Modal dialog that shows one tab per server for a single resource, each tab a TabResServerPanel
 * built in init from the cluster's servers in priority order, narrowed to a group's startup
 * servers when a group name is given. Button, Escape and window-close handlers work through
 * applyBefore, apply, tabReload and tabClose, each of which loops over the serverPanel array and
 * calls the matching callback on the tabs. Wizard mode disables Apply and Cancel, skips saving on
 * OK, asks for confirmation on window close and leaves listener removal to setTuningData. jbInit
 * must run before init because init fills the tabbed pane that jbInit places in the content pane.
 */
package gartavo;

import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinMsgBox;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

/**
 * リソースの設定をサーバーごとに個別に行うダイアログ。
 */
public class PropResServerSetting extends JDialog {
	/** ボタンパネル */
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	
	/** サーバーごとのタブ一覧 */
	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	/** OKボタン */
	private JButton jButtonOk = new JButton();
	/** Cancelボタン */
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	
	private Border border1;
	
	// Apply ボタン
	private JButton jButtonApply = new JButton();
	
	/** リソースを取り扱うクラス */
	private CalnotiaHead clpHead = null;
	/** グループ名 */
	private String grpName = null;
	/** リソース名 */
	private String resName = null;	
	/** リソース種類 */
	private String resType = null;
	/** プラグイン名(汎用リソース) */
	private String plugName = null;
	
	/** ウィザードかどうかのフラグ */
	private boolean wizard = false;
	/** OKボタンが押されたか */
	private boolean selectedOK = false;
	
	private TabResServerPanel[] serverPanel = null;
	
	/**
	 * Fields are stored before building the UI because init reads clpHead, grpName, wizard and the
	 * resource fields to create the tabs; an exception from jbInit or init is only printed, so
	 * construction itself never fails.
	 */
	public PropResServerSetting(Dialog parent, CalnotiaHead head, String name, String type, String groupName, String pluginName, boolean wiz) throws HeadlessException {
		super(parent);
		// ウィザードかどうか
		wizard = wiz;
		// CalnotiaHeadのセット
		clpHead = head;
		// グループ名、リソース名をセット
		grpName = groupName;
		resName = name;
		// リソース種類をセット
		resType = type;
		// プラグイン名をセット
		plugName = pluginName;
		// パネル作成と初期化
		try {
			// 画面の構築とグラフィカル関連の初期化
			jbInit();
			// イベントリスナーの設定などの細かな設定
			init();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * OKボタンが入力されたか
	*/
	public boolean isOK() {
		// Set by OK or Apply once applyBefore passes and never reset, so a successful Apply
		// followed by Cancel still reports true.
		return selectedOK;
	}
	
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		this.getContentPane().setLayout(borderLayout1);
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
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
	
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		// Apply starts disabled; the same button object is handed to every TabResServerPanel in
		// init, and a non-wizard Apply disables it again after saving.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Individually Set Up Servers");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		
	}

	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(this,  rb, getClass().toString(), "jDialog");

		// デフォルトボタン設定
		this.getRootPane().setDefaultButton(jButtonOk);

		// 「ESC」キーが押された時のイベント
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		
		// ウィザードのときは apply とキャンセルを禁止
		if (wizard) {
			jButtonApply.setEnabled(false);
			jButtonCancel.setEnabled(false);
		}
		
		// サーバー数だけクラスを用意
		int serverNum = CalnotiaCfgSvr.getServerNum(clpHead);
		// グループで個別を指定した場合、サーバー数が変わってくるため
		int startupSvNum = serverNum;
		CalnotiaCfgGrp tmpGrp = null;
		if (grpName != null) 
		{
			// グループが選択されている場合は そのグループで立ち上がるサーバー数分だけ作成する
			tmpGrp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
			// A startup count of 0 means every server; e.g. with 4 servers, a group listing 2
			// startup servers gives 2 tabs, while a count of 0 gives 4.
			startupSvNum = tmpGrp.getStartupServerNum();
			// 立ち上がるサーバーが 0で表されている場合は、serverNum に設定
			if (startupSvNum == 0) {
				startupSvNum = serverNum;
			}
		}
		serverPanel = new TabResServerPanel[startupSvNum];
		// svCnt counts only the tabs actually created, so each array slot matches its tab index in
		// jTabbedPane1, while i walks every server by priority.
		int svCnt = 0;
		for (int i=0; i<serverNum; i++) {
			String svName = clpHead.getCfgCluster().getServerFromPriority(i);
			// Without a group every server gets a tab; with one, tmpGrp is non-null here because
			// it was created under the same grpName test.
			if (grpName == null || tmpGrp.isStartupServer(svName)) 
			{
				serverPanel[svCnt] = new TabResServerPanel(wizard, clpHead, jButtonApply, jTabbedPane1, svName, grpName, resName, resType, plugName);
				jTabbedPane1.add(serverPanel[svCnt], svName);
				// The title colour is set only after the tab has been added to the pane.
				serverPanel[svCnt].setTabTitleColor();
				svCnt++;
			}
		}
	}

	/**
	 * ダイアログを閉じるときの処理
	 * @return すべてのタブのクローズ処理が成功したか
	 */
	boolean tabClose() {
		boolean ret = true;
		
		for (int i=0; i<serverPanel.length; i++) {
			// The &= keeps calling closeCB on the remaining tabs after one returns false, so every
			// tab gets its close callback and the result is true only if all succeed.
			ret &= serverPanel[i].closeCB();
		}
		return ret;
	}
	
	/**
	 * ダイアログを閉じる前に呼び出される
	 */
	void tabReload() {
		if (wizard) {
			for (int i=0; i<serverPanel.length; i++) {
			}
		}
	}
	
	void tabReset() {
		
	}
	
	/** ウィンドウの×ボタンが押された時はReloadしてdisposeを行う */
	protected void processWindowEvent(WindowEvent e) {
		// In wizard mode OK is made the default button again each time the window becomes active.
		if (wizard && e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// ウィンドウがアクティブになった時
			this.getRootPane().setDefaultButton(jButtonOk);
		}
		
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Returning early on failed validation or on a non-OK answer to message 5010 skips
			// both dispose and super.processWindowEvent, so the dialog stays open.
			if (wizard && !applyBefore()) {
				return;
			}
			if (wizard) {
				int ret = WinMsgBox.showDialog(clpHead, this, 5010); 
				if (ret != JOptionPane.OK_OPTION) {
					return;
				}
			}
			tabReload();
			
			tabClose();
			if (!wizard) {
				preDispose();
			}
			dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * リスナーを解放する
	 */
	private void preDispose() {
		clpHead.LOG(8,
					getClass().getName() + " :: " +
					"predispose");
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	/** okボタンを押したイベント */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// The wait cursor is stopped in finally, so the early return after a failed applyBefore
		// still stops it, and that return skips dispose, keeping the dialog open for correction.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {
			if (!applyBefore()) {
				return;
			}
			// In wizard mode apply is not called here; only selectedOK records the confirmation.
			selectedOK = true;
			if (!wizard) {
				// 保存処理
				apply();
			}
			tabClose();
		}
		finally {
			winCur.interrupt();
			winCur = null;
		}
		if (!wizard) {
			preDispose();
		}
		dispose();
	}
	
	boolean applyBefore() {
		boolean ret = true;
		for (int i=0; i<serverPanel.length; i++) {
			// Only tabs whose isIndividual is true are validated; any false result blocks OK,
			// Apply and a wizard window close.
			if (serverPanel[i].isIndividual()) {
				ret &= serverPanel[i].applyBeforeCB();
			}
		}
		return ret;
	}
	
	/**
	 * OK ボタンを押下したなど、データの保存を要求されたときに呼び出される
	 */
	public void apply() {
		for (int i=0; i<serverPanel.length; i++) {
			// Unlike applyBefore, applyCB runs on every tab whether or not it is individual.
			serverPanel[i].applyCB();			
		}
	}

	/** キャンセルボタンを押したイベント */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Cancel saves nothing and runs the same reload, close and dispose sequence as Escape.
		tabReload();
		tabClose();
		if (!wizard) {
			preDispose();
		}
		dispose();
	}
	
	/** applyボタンを押したイベント */
	void jButtonApply_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		// Apply keeps the dialog open; in wizard mode it only sets selectedOK.
		if (applyBefore()) {
			selectedOK = true;
			if (!wizard) {
				// 反映処理
				apply();
				// セーブしたので Applyボタンは不要
				jButtonApply.setEnabled(false);
			}
		}
		winCur.interrupt();
		winCur = null;
	}

	/** 「ESC」キーが押された時のイベント */
	void escapeKey_actionPerformed(KeyEvent e) {
		tabReload();
		tabClose();
		if (!wizard) {
			preDispose();
		}
		dispose();
	}
	
	public void setTuningData(String name, String type) {
		// In wizard mode this call releases the content pane's listeners, the step that
		// wizard-mode closing otherwise skips.
		if (wizard) {
			// ダイアログ破棄
			preDispose();
		}
	}

	/**
	 * ダイアログを開いたときに呼び出される
	 */
	public void open() {
		for (int i=0; i<serverPanel.length; i++) {
			// openCB is called on every tab with all five arguments null; each tab already
			// received the head, server, group and resource names from init.
			serverPanel[i].openCB(null, null, null, null, null);
		}
	}
}
