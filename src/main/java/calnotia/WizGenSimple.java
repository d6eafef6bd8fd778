/*
 * A modal wizard that walks the user through a fixed sequence of cluster-definition pages: server,
 * then LAN heartbeat together with NP, then network, disk and application resources. The field
 * ctrlPanel records which page is showing. The Next and Back handlers switch on it, swap the page
 * inside infoPanel, reopen it, update the description text and move stepPanel, so every transition
 * changes all four together. Next first runs the page's applyBeforeCB, stops if it returns false,
 * and otherwise runs applyCB. Disk and application pages are built lazily in a Windows or
 * non-Windows variant that getPanel chooses. Cancel, the window close control and Esc go through
 * checkCancel and cancel, while Complete applies the change and disposes.
 */
package calnotia;

import pelvenor.StepItem;
import pelvenor.StepPanel;
import pelvenor.TabWizDefServerLan;

import ixtatec.StepItemSimple;
import ixtatec.TabWizDefResAppSimple;
import ixtatec.TabWizDefResDiskSimple;
import ixtatec.TabWizDefResNetworkSimple;
import ixtatec.TabWizDefResWinAppSimple;
import ixtatec.TabWizDefResWinDiskSimple;
import ixtatec.TabWizDefServerNPSimple;
import ixtatec.TabWizDefServerSimple;
import ixtatec.TabWizPleaseNextSimple;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * クラスタ生成ウィザードクラス<br>
 */
public final class WizGenSimple extends JDialog {
	/**
	 * Shared helper object: the cluster configuration, i18n bundles, popup sizes, menu state and
	 * Esc-listener registration all come from it.
	 */
	private final CalnotiaHead clpHead; //参照クラス

	private final CalnotiaCfgClus cfgClus; //クラスタ構成情報クラス
	/**
	 * Set true only after the server page has been applied in Next and never reset, so from then
	 * on every cancel path asks for confirmation.
	 */
	private boolean bCreatedCluster; //クラスタ作成済かどうか

	//コンポーネント定義
	private final JPanel buttonPanel = new JPanel();
	private final JPanel wizardPanel = new JPanel();
	private final JPanel infoPanel = new JPanel();
	private final JPanel contentPanel = new JPanel();
	private final JButton jButtonComplete = new JButton();
	private final JButton jButtonNext = new JButton();
	private final JButton jButtonBack = new JButton();
	private final JButton jButtonCancel = new JButton();
	private final JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);

	//レイアウトマネージャ定義
	private final FlowLayout flowLayout1 = new FlowLayout();
	private final BorderLayout borderLayout1 = new BorderLayout();
	private final BorderLayout borderLayout2 = new BorderLayout();
	private final BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * Tree of steps shown on the left; the Next and Back handlers move its position in step with
	 * ctrlPanel.
	 */
	private StepPanel stepPanel; //ウィザード手順
	private TabWizPleaseNextSimple descriptPanel; //説明文
	
	/**
	 * One listener instance is shared by the content pane, the Complete button and every page, so
	 * preDispose can remove it by reference from the Complete button.
	 */
	private EscListener escListener = new EscListener(); //Escキーリスナ

	//▼パネル共通▼
	private ResourceBundle rb; //リソースバンドル
	private String serverDefTitle; //提供サーバ定義の枠名
	private String lanDefTitle; //提供サーバ(LANHB定義)の枠名
	private String npDefTitle; //提供サーバ(NP定義)の枠名
	private String resNetworkTitle; //ネットワークリソースの枠名
	private String resDiskTitle; //ディスクリソースの枠名
	private String resAppTitle; //アプリリソースの枠名
	//▲パネル共通▲

	//▼パネル▼
	private TabWizDefServerSimple tabDefSvr; //サーバ定義パネル
	/**
	 * Created in the constructor, like tabDefSvr and tabDefResNetwork, because init borders them
	 * and registers Esc on them.
	 */
	private TabWizDefServerLan tabDefSvrLan; //LANHB定義パネル
	/**
	 * Stays null until the first Next from the server page creates it.
	 */
	private TabWizDefServerNPSimple tabDefSvrNP; //NP定義パネル
	private TabWizDefResNetworkSimple tabDefResNetwork; //ネットワークリソース定義パネル
	private TabWizDefResDiskSimple tabDefResDisk; //ディスクリソース定義パネル
	/**
	 * This and the other disk and application panels stay null until their page is first reached;
	 * getPanel returns whichever variant matches isWindowsServer.
	 */
	private TabWizDefResWinDiskSimple tabDefResWinDisk; //Windowsディスクリソース定義パネル
	private TabWizDefResAppSimple tabDefSerApp; //アプリリソース定義パネル
	private TabWizDefResWinAppSimple tabDefWinSerApp; //Windowsアプリリソース定義パネル
	//▲パネル▲

	//コントロールパターン
	private static final byte CTRL_SERVER = 1;
	private static final byte CTRL_SERVER_LAN_AND_NP = 2;
	private static final byte CTRL_RESOURCE_NETWORK = 3;
	private static final byte CTRL_RESOURCE_DISK = 4;
	private static final byte CTRL_RESOURCE_APP = 5;

	//コントロールパターン値
	private byte ctrlPanel = CTRL_SERVER;

	/**
	 * コンストラクタ
	 * 
	 * @param parent
	 *            親コンポーネント
	 * @param head
	 *            参照クラス
	 */
	public WizGenSimple(final Frame parent, final CalnotiaHead head) {
		super(parent);
		clpHead = head;
		cfgClus = clpHead.getCfgCluster();
		cfgClus.setWizType(1); //簡単モード
		cfgClus.setNpParent(this);

		//サーバ定義の生成
		tabDefSvr = new TabWizDefServerSimple(true, clpHead);
		// The network panel below gets the Next button as well, as do the disk panels later; the
		// application panels are built from the group name alone.
		tabDefSvrLan = new TabWizDefServerLan(1); //簡単モード

		//ネットワークリソースの生成
		tabDefResNetwork = new TabWizDefResNetworkSimple(clpHead, "failover1", jButtonNext);

		// Any exception from building or localising the dialog is only printed, so the constructor
		// still returns a dialog that may be partly set up.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * グラフィック初期化処理<br>
	 */
	private void jbInit() {

		getContentPane().setLayout(new BorderLayout());

		//ステップ関連
		final LinkedList<StepItem> stepItemList = new LinkedList<StepItem>();
		// The step tree has three top-level items, and RES has three children in page order; the
		// next, nextToChild, previous and backToLastChild calls in the handlers follow this shape.
		final StepItemSimple svrItem = new StepItemSimple("SERVER", clpHead);
		final StepItemSimple itemLanAndNP = new StepItemSimple("SERVER_LAN_AND_NP", clpHead);
		final StepItemSimple resItem = new StepItemSimple("RES", clpHead);
		final StepItemSimple networkItem = new StepItemSimple("RES_NETWORK", clpHead);
		final StepItemSimple diskItem = new StepItemSimple("RES_DISK", clpHead);
		final StepItemSimple appItem = new StepItemSimple("RES_APP", clpHead);
		resItem.addChildItem(networkItem); //子StepItem
		resItem.addChildItem(diskItem); //子StepItem
		resItem.addChildItem(appItem); //子StepItem
		stepItemList.add(svrItem);
		stepItemList.add(itemLanAndNP);
		stepItemList.add(resItem); //親StepItem
		stepPanel = new StepPanel(stepItemList, clpHead);
		descriptPanel = new TabWizPleaseNextSimple(clpHead);

		// 境界線作成 上,左,下,右, 5px
		final Border border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		// 各コンポーネントのリスナ登録
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});

		jButtonComplete.setText("Complete");
		jButtonComplete.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				jButtonComplete_actionPerformed(e);
			}
		});

		jButtonNext.setText("Next >");
		jButtonNext.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				jButtonNext_actionPerformed(e);
			}
		});

		// The first page has no predecessor; Next from the server page enables Back, and Back to
		// it disables Back again.
		jButtonBack.setEnabled(false);
		jButtonBack.setText("< Back");
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				jButtonBack_actionPerformed(e);
			}
		});

		// 各レイアウトマネージャの設定
		buttonPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		// Only Back, Next and Cancel are added here; the last page swaps Complete in for Next.
		buttonPanel.add(jButtonBack, null);
		buttonPanel.add(jButtonNext, null);
		buttonPanel.add(jButtonCancel, null);

		wizardPanel.setBorder(border1);
		wizardPanel.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead)); //サイズ設定
		wizardPanel.setLayout(borderLayout1);
		infoPanel.setLayout(borderLayout2);
		wizardPanel.add(infoPanel, BorderLayout.CENTER);
		// infoPanel in the centre holds the current page, with the description text under it and
		// the step tree to the west.
		wizardPanel.add(descriptPanel, BorderLayout.SOUTH);
		contentPanel.setLayout(borderLayout3);
		contentPanel.add(wizardPanel, BorderLayout.CENTER);
		contentPanel.add(stepPanel, BorderLayout.WEST);
		separator.setForeground(Color.LIGHT_GRAY);
		contentPanel.add(separator, BorderLayout.SOUTH);

		// メインパネルに追加
		getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);
		getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

		// サイズを設定
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		// Modal, so showing the dialog blocks the caller until it is disposed.
		setModal(true);
		setTitle("Cluster Generation Wizard"); //タイトル

	}

	/**
	 * 初期化処理<br>
	 */
	private void init() {

		//ResourceBundle
		rb = clpHead.getI18N("calnotia.resource.calnotia_simple");

		// 各コンポーネントのリソースの設定
		CalnotiaI18N.setBundle(jButtonBack, rb, getClass().toString(), "jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete, rb, getClass().toString(), "jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext, rb, getClass().toString(), "jButtonNext");

		//ダイアログ
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");

		//枠の名前
		serverDefTitle = CalnotiaI18N.getLabel(rb, getClass().toString(), "CTRL_SERVER");
		lanDefTitle = CalnotiaI18N.getLabel(rb, getClass().toString(), "CTRL_SERVER_LAN");
		npDefTitle = CalnotiaI18N.getLabel(rb, getClass().toString(), "CTRL_SERVER_NP");
		resNetworkTitle = CalnotiaI18N.getLabel(rb, getClass().toString(), "CTRL_RESOURCE_NETWORK");
		resDiskTitle = CalnotiaI18N.getLabel(rb, getClass().toString(), "CTRL_RESOURCE_DISK");
		resAppTitle = CalnotiaI18N.getLabel(rb, getClass().toString(), "CTRL_RESOURCE_APP");

		//デフォルトボタン
		getRootPane().setDefaultButton(jButtonNext);

		// ESCキーダイアログクローズ用のKeyListenerを設定
		clpHead.addEscapeKeyListener((JPanel) getContentPane(), escListener);

		// ESC KeyListenerの設定
		jButtonComplete.addKeyListener(escListener);

		// ESCキーの設定
		clpHead.addEscapeKeyListener(tabDefSvr, escListener);
		clpHead.addEscapeKeyListener(tabDefSvrLan, escListener);

		clpHead.addEscapeKeyListener(tabDefResNetwork, escListener);

		//説明文の設定
		if (clpHead.isOnline()) {
			descriptPanel.setMessage("CTRL_SERVER_ONLINE", true);
		} else {
			descriptPanel.setMessage("CTRL_SERVER_OFFLINE", true);
		}
		infoPanel.add(tabDefSvr, BorderLayout.CENTER);

		//枠の設定
		tabDefSvr.setBorder(BorderFactory.createTitledBorder(serverDefTitle));
		tabDefSvrLan.setBorder(BorderFactory.createTitledBorder(lanDefTitle));
		tabDefResNetwork.setBorder(BorderFactory.createTitledBorder(resNetworkTitle));

		//サーバ定義パネルを開く
		tabDefSvr.openCB(jButtonNext, clpHead, null, null, null);

	}

	//////////////////////////////////////////////////////////////////////////
	// イベント処理

	/**
	 * ウィンドウイベント処理<br>
	 * override<br>
	 * 
	 * @param e
	 *            WindowEvent イベント
	 */
	protected void processWindowEvent(final WindowEvent e) {
		// On close the event reaches super only when checkCancel agrees, so a declined
		// confirmation keeps the dialog open. Event types other than closing and opening are never
		// passed to super, so they do not reach registered WindowListeners.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) { //ウィンドウクローズ(×)
			if (checkCancel()) {
				cancel();
				super.processWindowEvent(e);
			}
		} else if (e.getID() == WindowEvent.WINDOW_OPENED) { //ウィンドウオープン時
			requestFocus();
			super.processWindowEvent(e);
		}
	}

	/**
	 * コントロールパターンに対するパネルを取得する<br>
	 * 
	 * @param ctrlPanel
	 *            CTRL_XXX
	 * @return パネル
	 */
	private CalnotiaPlugIF getPanel(final int ctrlPanel) {
		// Only the disk and application pages vary by platform. Other codes return null, and so do
		// these two before their page has been built. Example: on a Windows server,
		// CTRL_RESOURCE_DISK yields tabDefResWinDisk, which stays null until createResDiskPanel
		// has run.
		switch (ctrlPanel) {
		case CTRL_RESOURCE_DISK:
			return clpHead.isWindowsServer() ? tabDefResWinDisk : tabDefResDisk;
		case CTRL_RESOURCE_APP:
			return clpHead.isWindowsServer() ? tabDefWinSerApp : tabDefSerApp;
		default:
			return null;
		}
	}

	/**
	 * ディスクリソースの生成
	 */
	private void createResDiskPanel() {
		//ディスクリソース定義の生成
		if (clpHead.isWindowsServer()) {
			// Built only once; a later visit after Back reuses the same instance and keeps what
			// was entered.
			if (null == tabDefResWinDisk) {
				tabDefResWinDisk = new TabWizDefResWinDiskSimple(clpHead, "failover1", jButtonNext);
				tabDefResWinDisk.setBorder(BorderFactory.createTitledBorder(resDiskTitle));

				// ESCキーの設定
				clpHead.addEscapeKeyListener(tabDefResWinDisk, escListener);
			}
			// The panel is added on each call because Back removed it from infoPanel.
			infoPanel.add(tabDefResWinDisk, BorderLayout.CENTER);

		} else {
			if (null == tabDefResDisk) {
				tabDefResDisk = new TabWizDefResDiskSimple(clpHead, "failover1", jButtonNext);
				tabDefResDisk.setBorder(BorderFactory.createTitledBorder(resDiskTitle));

				// ESCキーの設定
				clpHead.addEscapeKeyListener(tabDefResDisk, escListener);
			}
			infoPanel.add(tabDefResDisk, BorderLayout.CENTER);
		}

	}

	/**
	 * アプリリソースの生成
	 */
	private void createResAppPanel() {
		//アプリリソース定義の生成
		if (clpHead.isWindowsServer()) {
			// Same lazy pattern as the disk panels: created, titled and given the Esc listener
			// once, then re-added on every visit.
			if (null == tabDefWinSerApp) {
				tabDefWinSerApp = new TabWizDefResWinAppSimple("failover1");
				tabDefWinSerApp.setBorder(BorderFactory.createTitledBorder(resAppTitle));

				// ESCキーの設定
				clpHead.addEscapeKeyListener(tabDefWinSerApp, escListener);
			}
			infoPanel.add(tabDefWinSerApp, BorderLayout.CENTER);

		} else {
			if (null == tabDefSerApp) {
				tabDefSerApp = new TabWizDefResAppSimple("failover1");
				tabDefSerApp.setBorder(BorderFactory.createTitledBorder(resAppTitle));

				// ESCキーの設定
				clpHead.addEscapeKeyListener(tabDefSerApp, escListener);
			}
			infoPanel.add(tabDefSerApp, BorderLayout.CENTER);
		}

	}

	/**
	 * 「完了」ボタン押下処理
	 * 
	 * @param e
	 *            ActionEvent 変更イベント
	 */
	private void jButtonComplete_actionPerformed(final ActionEvent e) {
		//待機カーソル クラス生成
		final WinWaitCursor winCur = new WinWaitCursor(this);
		// interrupt in finally ends the wait cursor even when validation fails or applyCB throws.
		winCur.start();

		try {
			final CalnotiaPlugIF panel = getPanel(CTRL_RESOURCE_APP);

			// Failed validation returns with the dialog still open and the configuration change
			// not applied.
			if (null == panel || !panel.applyBeforeCB()) {
				return;
			}

			//applyCB実行
			panel.applyCB();
		} finally {
			//待機カーソルを解除
			winCur.interrupt();
		}

		//クラスタ構成変更を反映
		clpHead.getCfgCluster().getDataCenter().applyChange();

		preDispose(); //後処理
		dispose();
	}

	/**
	 * 「戻る」ボタン押下処理
	 * 
	 * @param e
	 *            ActionEvent 変更イベント
	 */
	private void jButtonBack_actionPerformed(final ActionEvent e) {
		//実ボタンのフォーカスを解除
		jButtonBack.requestFocusInWindow();

		// Each case undoes the matching Next: it removes the current page, re-adds and reopens the
		// previous one, and restores its text, ctrlPanel value and step. Nothing is applied when
		// going back.
		switch (ctrlPanel) {
		case CTRL_SERVER_LAN_AND_NP:
			//サーバ定義パネルを開く
			infoPanel.remove(tabDefSvrLan);
			infoPanel.remove(tabDefSvrNP);
			infoPanel.add(tabDefSvr, BorderLayout.CENTER);
			tabDefSvr.openCB(jButtonNext, clpHead, null, null, null);

			//説明文更新
			if (clpHead.isOnline()) {
				descriptPanel.setMessage("CTRL_SERVER_ONLINE", true);
			} else {
				descriptPanel.setMessage("CTRL_SERVER_OFFLINE", true);
			}

			//変数更新
			ctrlPanel = CTRL_SERVER;

			//手順を戻す
			stepPanel.previous();

			//ボタン状態
			jButtonBack.setEnabled(false);

			break;

		case CTRL_RESOURCE_NETWORK:
			//LANHB定義パネルを開く
			infoPanel.remove(tabDefResNetwork);
			infoPanel.add(tabDefSvrLan, BorderLayout.CENTER);
			infoPanel.add(tabDefSvrNP, BorderLayout.SOUTH);
			tabDefSvrLan.openCB(jButtonNext, clpHead, null, null, null);
			tabDefSvrNP.openCB(jButtonNext, clpHead, null, null, null);

			//説明文更新
			descriptPanel.setWLMessage("CTRL_LAN_NP");

			//変数更新
			ctrlPanel = CTRL_SERVER_LAN_AND_NP;

			//手順を戻す
			stepPanel.backToLastChild(); //ステップすべてリセット
			stepPanel.previous();
			stepPanel.previous();

			break;

		case CTRL_RESOURCE_DISK:
			//ネットワークリソース定義パネルを開く
			infoPanel.remove((JPanel) getPanel(CTRL_RESOURCE_DISK));
			infoPanel.add(tabDefResNetwork, BorderLayout.CENTER);
			tabDefResNetwork.openCB(jButtonNext, clpHead, null, null, null);

			//説明文更新
			descriptPanel.setWLMessage("CTRL_RES_NETWORK");

			//変数更新
			ctrlPanel = CTRL_RESOURCE_NETWORK;

			//手順戻す
			stepPanel.previous();

			break;

		case CTRL_RESOURCE_APP:
			//ディスクリソース定義パネルを開く
			infoPanel.remove((JPanel) getPanel(CTRL_RESOURCE_APP));
			infoPanel.add((JPanel) getPanel(CTRL_RESOURCE_DISK), BorderLayout.CENTER);
			getPanel(CTRL_RESOURCE_DISK).openCB(jButtonNext, clpHead, null, null, null);

			//説明文更新
			descriptPanel.setWLMessage("CTRL_RES_DISK");

			//変数更新
			ctrlPanel = CTRL_RESOURCE_DISK;

			//手順戻す
			stepPanel.previous();

			//ボタン状態
			buttonPanel.remove(jButtonCancel);
			buttonPanel.remove(jButtonComplete);
			buttonPanel.add(jButtonNext, null);
			buttonPanel.add(jButtonCancel, null);

			//デフォルトボタン
			getRootPane().setDefaultButton(jButtonNext);

			break;

		// On the server page Back is disabled; if it still arrives here nothing changes and only
		// the repaint runs.
		default:
		}

		//再描画
		repainPanel();
	}

	/**
	 * 「次へ」ボタン押下処理
	 * 
	 * @param e
	 *            ActionEvent 変更イベント
	 */
	private void jButtonNext_actionPerformed(final ActionEvent e) {
		//待機カーソル クラス生成
		final WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		try {
			// A failed applyBeforeCB leaves ctrlPanel and the visible page unchanged; the finally
			// block still stops the cursor and repaints.
			switch (ctrlPanel) {

			case CTRL_SERVER:
				/**
				 * サーバ定義からLANHB定義
				 */

				//applyBeforeCB実行
				if (!tabDefSvr.applyBeforeCB()) {
					return;
				}

				//applyCB実行
				tabDefSvr.applyCB();

				//NP定義パネル生成
				if (null == tabDefSvrNP) {
					tabDefSvrNP = new TabWizDefServerNPSimple(clpHead, jButtonNext);
					tabDefSvrNP.setBorder(BorderFactory.createTitledBorder(npDefTitle));
					//高さ設定(幅は自動調整)
					tabDefSvrNP.setPreferredSize(new Dimension(0, 150));

					//ESCキーの設定
					clpHead.addEscapeKeyListener(tabDefSvrNP, escListener);
				}

				//LANHB定義パネルを開く
				infoPanel.remove(tabDefSvr);
				infoPanel.add(tabDefSvrLan, BorderLayout.CENTER);
				infoPanel.add(tabDefSvrNP, BorderLayout.SOUTH);
				tabDefSvrLan.openCB(jButtonNext, clpHead, null, null, null);
				tabDefSvrNP.openCB(jButtonNext, clpHead, null, null, null);

				//説明文更新
				descriptPanel.setWLMessage("CTRL_LAN_NP");

				//変数更新
				ctrlPanel = CTRL_SERVER_LAN_AND_NP;

				//手順をすすめる
				stepPanel.next();

				//ボタン状態
				jButtonBack.setEnabled(true);

				//クラスタ作成済とする
				bCreatedCluster = true;

				break;

			case CTRL_SERVER_LAN_AND_NP:
				/**
				 * LANHB定義からリソース定義
				 */

				//applyBeforeCB実行
				if (!tabDefSvrLan.canApplyBefore()
						|| !tabDefSvrLan.applyBeforeCB() || !tabDefSvrNP.applyBeforeCB()) {
					return;
				}

				//applyCB実行
				tabDefSvrLan.applyCB();
				tabDefSvrNP.applyCB();

				//ネットワークリソースパネルを開く
				infoPanel.remove(tabDefSvrLan);
				infoPanel.remove(tabDefSvrNP);
				infoPanel.add(tabDefResNetwork, BorderLayout.CENTER);
				tabDefResNetwork.openCB(jButtonNext, clpHead, null, null, null);

				//説明文更新
				descriptPanel.setWLMessage("CTRL_RES_NETWORK");

				//変数更新
				ctrlPanel = CTRL_RESOURCE_NETWORK;

				//手順すすめる
				stepPanel.next();
				stepPanel.nextToChild();

				break;

			case CTRL_RESOURCE_NETWORK:
				/**
				 * ネットワークリソースからディスクリソース
				 */

				//applyBeforeCB実行
				if (!tabDefResNetwork.applyBeforeCB()) {
					return;
				}

				//applyCB実行
				tabDefResNetwork.applyCB();

				//ディスクリソースパネルを開く
				infoPanel.remove(tabDefResNetwork);
				// createResDiskPanel builds and adds the panel first, so getPanel on the next line
				// is not null.
				createResDiskPanel();
				getPanel(CTRL_RESOURCE_DISK).openCB(jButtonNext, clpHead, null, null, null);

				//説明文更新
				descriptPanel.setWLMessage("CTRL_RES_DISK");

				//変数更新
				ctrlPanel = CTRL_RESOURCE_DISK;

				//手順をすすめる
				stepPanel.next();

				break;

			case CTRL_RESOURCE_DISK:
				/**
				 * ディスクリソースからアプリリソース
				 */

				//applyBeforeCB実行
				if (!getPanel(CTRL_RESOURCE_DISK).applyBeforeCB()) {
					// break rather than return, with the same effect: the page stays and the
					// finally block repaints.
					break;
				}

				//applyCB実行
				getPanel(CTRL_RESOURCE_DISK).applyCB();

				//アプリリソースパネルを開く
				infoPanel.remove((JPanel) getPanel(CTRL_RESOURCE_DISK));
				createResAppPanel();
				// The application page is opened with the Complete button instead of Next.
				getPanel(CTRL_RESOURCE_APP).openCB(jButtonComplete, clpHead, null, null, null);

				//説明文更新
				descriptPanel.setWLMessage("CTRL_RES_APP");

				//変数更新
				ctrlPanel = CTRL_RESOURCE_APP;

				//手順をすすめる
				stepPanel.next();

				//ボタン状態
				buttonPanel.remove(jButtonCancel);
				buttonPanel.remove(jButtonNext);
				buttonPanel.add(jButtonComplete, null);
				buttonPanel.add(jButtonCancel, null);

				//デフォルトボタン
				getRootPane().setDefaultButton(jButtonComplete);

				break;

			default:
			}
		} finally {
			//待機カーソルを解除
			winCur.interrupt();

			//再描画
			repainPanel();
		}

	}

	/**
	 * 各コンポーネント再描画処理<br>
	 */
	private void repainPanel() {
		// Children of these panels were just added or removed, so validate lays them out again
		// before repaint.
		buttonPanel.validate();
		buttonPanel.repaint();
		infoPanel.validate();
		infoPanel.repaint();
		descriptPanel.validate();
		descriptPanel.repaint();
		repaint();
	}

	//////////////////////////////////////////////////////////////////////////
	// ダイアログクローズ処理

	/**
	 * ダイアログクローズ処理<br>
	 * 
	 * @return 成功可否
	 */
	boolean cancel() {
		// The &= operator does not short-circuit, so every closeCB runs even after one has
		// returned false.
		boolean ret = true;

		ret &= tabDefSvr.closeCB();
		ret &= tabDefSvrLan.closeCB();
		// The NP panel is null if Next was never pressed on the server page.
		if (tabDefSvrNP != null) {
			ret &= tabDefSvrNP.closeCB();
		}
		ret &= tabDefResNetwork.closeCB();

		// Stops at the first null page; the application page is built only after the disk page, so
		// a null disk panel means neither exists.
		for (int i = CTRL_RESOURCE_DISK; i <= CTRL_RESOURCE_APP; i++) {
			final CalnotiaPlugIF panel = getPanel(i);

			if (panel == null) {
				break;
			}

			ret &= panel.closeCB();
		}

		// If any page refuses to close, no listeners are removed and the dialog stays open.
		if (!ret) {
			//失敗時には先へすすめない
			return ret;
		}

		preDispose(); //後処理
		dispose();

		return ret;
	}

	/**
	 * ダイアログクローズ前の後処理<br>
	 * 
	 */
	private void preDispose() {
		// Removes the listeners that init and the lazy creators attached through clpHead, plus the
		// one added directly to the Complete button.
		clpHead.removeAllListener((JPanel) getContentPane());
		jButtonComplete.removeKeyListener(escListener);
		clpHead.removeAllListener(tabDefSvr);
		clpHead.removeAllListener(tabDefSvrLan);
		clpHead.removeAllListener(tabDefSvrNP);
		clpHead.removeAllListener(tabDefResNetwork);
		clpHead.removeAllListener((JPanel) getPanel(CTRL_RESOURCE_DISK));
		clpHead.removeAllListener((JPanel) getPanel(CTRL_RESOURCE_APP));

		tabDefSvrLan.preDispose();
	}

	/**
	 * 「キャンセル」ボタン押下処理
	 * 
	 * @param e
	 *            ActionEvent 変更イベント
	 */
	void jButtonCancel_actionPerformed(final ActionEvent e) {
		if (checkCancel()) {
			cancel();
		}
	}

	/**
	 * キャンセル確認処理<br>
	 * 
	 * @return 正常時はtrue　異常時はfalse
	 */
	private boolean checkCancel() {
		// When nothing has been applied yet, closing is allowed without asking.
		boolean ret = true;

		//確認応答処理
		if (bCreatedCluster) { //クラスタ作成済の場合
			// Message box 7002; only a result of 0 counts as yes.
			final int result = WinMsgBox.showDialog(
					clpHead,
					clpHead.getClpApplet().getContentPane(),
					7002);
			switch (result) {
			case 0:
				//yesの場合キャンセル
				clpHead.renewDirCurr();
				clpHead.getCfgCluster().setCalnotiaCfgBase(null);
				clpHead.getCfgCluster().createFile(); //clp.confの生成

				// メニュー状態更新
				clpHead.getWinMenu().setExistCluster(false); //クラスタ無し状態
				clpHead.getWinMenu().setEditConfig(false); //クラスタ構成編集不可

				break;

			default:
				// Any other answer vetoes the close, so the callers skip cancel.
				ret = false;
				break;
			}
		} //クラスタ未作成の場合は何もしない

		return ret;
	}

	/**
	 * Escキーリスナ
	 */
	private class EscListener extends KeyAdapter {
		/**
		 * Only the Escape key acts; it takes the same confirm-then-cancel path as the Cancel
		 * button.
		 */
		public void keyPressed(final KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				if (checkCancel()) {
					cancel();
				}
			}
		}
	}

	/**
	 *	Escキー押下時の動作を実装する。
	 * 
	 *	@param e キーイベント。
	 */
	public void escapeKey_actionPerformed(final KeyEvent e) {
		// Same path as the Cancel button: cancel runs only after checkCancel agrees.
		if (checkCancel()) {
			cancel();
		}
	}

}
