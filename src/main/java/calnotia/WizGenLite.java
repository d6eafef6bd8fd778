/*
 * A modal wizard dialog that leads the user through a fixed sequence of cluster-setting pages,
 * showing one page panel at a time in the centre of jPanel2 under a title pane. The byte field
 * ctrlPanel records the current step and is the only thing the Next and Back handlers switch on.
 * Next asks the current page to check its input, swaps panels, then opens the following page and
 * advances ctrlPanel. Back moves one step the other way. Pages share server data through
 * LiteCommon's static fields. Complete applies the pages' settings, and Cancel, Escape and window
 * close ask for confirmation first; each of these paths ends with preDispose, which removes
 * listeners and clears LiteCommon, before dispose.
 */
package calnotia;

import minelin.LiteCommon;
import minelin.TabWizConfirm;
import minelin.TabWizDefCifs;
import minelin.TabWizDefCom;
import minelin.TabWizDefFip;
import minelin.TabWizDefMonLan;
import minelin.TabWizDefSd;
import minelin.TabWizDefSerApp;
import minelin.TabWizDefServer1;
import minelin.TabWizDefServer2;
import minelin.TabWizDefVcom;
import minelin.TabWizIpForSv2;
import minelin.TabWizMessage;
import minelin.TabWizUploadInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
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
import javax.swing.JPanel;
import javax.swing.border.Border;

public class WizGenLite extends JDialog {
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JButton jButtonComplete = new JButton();
	private JButton jButtonNext = new JButton();
	private JButton jButtonBack = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Empty 5-pixel border placed around jPanel2 by jbInit.
	 */
	private Border border1;

	/**
	 * Title pane above or beside each page; stays null until jbInit, because building it needs
	 * clpHead. Its text is chosen by a message key such as "TabWizDefServer1", with optional
	 * server-name parameters.
	 */
	private TabWizMessage tabMessage = null;
	private TabWizConfirm tabConfirm = new TabWizConfirm();
	private TabWizDefServer1 tabDefSvr1 = new TabWizDefServer1();
	private TabWizIpForSv2 tabIpSv2 = new TabWizIpForSv2();
	private TabWizDefServer2 tabDefSvr2 = new TabWizDefServer2();
	private TabWizDefCom tabDefCom = new TabWizDefCom();
	private TabWizDefFip tabDefFip = new TabWizDefFip();
	private TabWizDefVcom tabDefVcom = new TabWizDefVcom();
	/**
	 * Built in the constructor rather than here because it needs clpHead. Its public sd_status
	 * field decides whether the SD page is shown at all.
	 */
	private TabWizDefSd tabDefSd;
	private TabWizDefCifs tabDefCifs = new TabWizDefCifs();
	private TabWizDefSerApp tabDefSvApp = new TabWizDefSerApp();
	private TabWizDefMonLan tabDefMonLan = new TabWizDefMonLan();
	private TabWizUploadInfo tabUpload = new TabWizUploadInfo();

	private CalnotiaHead clpHead = null;

	/**
	 * Step codes held in ctrlPanel. Forward order runs 0 to 11, except that SD (7) and CIFS (8)
	 * are skipped when tabDefSd.sd_status is 0.
	 */
	private static final byte CTRL_CONFIRM = 0; // タブ：確認
	private static final byte CTRL_SERVER1 = 1; // タブ：サーバ1
	private static final byte CTRL_FORSV2 = 2; // タブ：サーバ2のためのサーバ1のIP選択
	private static final byte CTRL_SERVER2 = 3; // タブ：サーバ2
	private static final byte CTRL_COM = 4; // タブ：COM情報
	private static final byte CTRL_FIP = 5; // タブ：FIP情報
	private static final byte CTRL_VCOM = 6; // タブ：VCOM情報
	private static final byte CTRL_SD = 7; // タブ：SD情報
	private static final byte CTRL_CIFS = 8; // タブ：CIFS情報
	private static final byte CTRL_SERAPP = 9; // タブ：サーバアプリ
	private static final byte CTRL_MONLAN = 10; // タブ：モニタLAN情報
	private static final byte CTRL_UPLOAD = 11; // タブ：クラスタ構成情報アップロード

	/**
	 * Current wizard step. It starts at the confirm page, and only the Next and Back handlers
	 * change it.
	 */
	private byte ctrlPanel = CTRL_CONFIRM;

	/**
	 * clpHead must be assigned before tabDefSd, jbInit and init run, since each of them uses it.
	 * Any exception during setup is printed, and the dialog is left as far as setup got.
	 */
	public WizGenLite(Frame parent, CalnotiaHead head) throws HeadlessException {
		super(parent);

		this.clpHead = head;
		this.tabDefSd = new TabWizDefSd(this.clpHead);
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the button bar. Back starts disabled. Complete gets its listener here but is only
	 * added to the bar on the last step.
	 */
	private void jbInit() throws Exception {
		this.tabMessage = new TabWizMessage(this.clpHead);

		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonComplete.setText("Complete");
		jButtonComplete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonComplete_actionPerformed(e);
			}
		});
		jButtonNext.setText("Next >");
		jButtonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonNext_actionPerformed(e);
			}
		});
		jButtonBack.setEnabled(false);
		jButtonBack.setText("< Back");
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBack_actionPerformed(e);
			}
		});
		jPanel1.setLayout(this.flowLayout1);
		this.flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(new Dimension(640, 480));
		this.setResizable(true);
		// Minimum size comes from clpHead's data object, which is given clpHead itself to compute
		// it.
		this.setMinimumSize(this.clpHead.getClpData().getPopupSizeMin(
				this.clpHead));
		jPanel2.setLayout(this.borderLayout1);
		// Modal, so making the dialog visible blocks the caller until one of the closing paths
		// calls dispose.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Cluster generation wizard");
		jPanel1.add(jButtonBack, null);
		jPanel1.add(jButtonNext, null);
		jPanel1.add(jButtonCancel, null);
		getContentPane().add(jPanel2, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
	}

	/**
	 * Localizes button and dialog texts from the resource bundle, using the class name as key
	 * prefix, and makes Next the default button so Enter advances. It then registers the same
	 * Escape handler on the content pane and on every page panel except the confirm page, so that
	 * Escape from any of them reaches the cancel confirmation.
	 */
	private void init() {
		ResourceBundle rb = ResourceBundle
				.getBundle("calnotia.resource.minelin");
		CalnotiaI18N.setBundle(jButtonBack, rb, this.getClass().toString(),
				"jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
				"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete, rb, this.getClass().toString(),
				"jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext, rb, this.getClass().toString(),
				"jButtonNext");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		this.getRootPane().setDefaultButton(this.jButtonNext);
		this.clpHead.addEscapeKeyListener((JPanel) this.getContentPane(),
				new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed(e);
						}
					}
				});
		this.clpHead.addEscapeKeyListener(tabDefSvr1, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabDefSvr2, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabIpSv2, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabDefCom, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabDefFip, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabDefVcom, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabDefSd, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabDefCifs, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabDefSvApp, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabDefMonLan, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		this.clpHead.addEscapeKeyListener(tabUpload, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		// パネル表示
		this.tabMessage.setMessage("TabWizConfirm");
		// First screen: the title sits NORTH and the confirm page sits SOUTH. Later steps place
		// pages in CENTER instead, so Next's confirm case removes tabConfirm before adding the
		// server 1 page.
		this.jPanel2.add(this.tabMessage, BorderLayout.NORTH);
		this.jPanel2.add(this.tabConfirm, BorderLayout.SOUTH);
		// Pages are opened with the Next button and clpHead; the three trailing arguments are
		// always null in this class.
		this.tabConfirm.openCB(this.jButtonNext, this.clpHead, null, null, null);
	}

	/**
	 * On window close, a declined confirmation returns before super is called, so the close is
	 * swallowed and the dialog stays open. When confirmed, cancel() runs first, and super then
	 * handles the event.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// 確認ダイアログを表示する
			if (!this.checkCancel()) {
				return;
			}
			this.cancel();
		}

		super.processWindowEvent(e);
	}

	/**
	 * Calls closeCB on five pages and combines the results with &=. Unlike &&, this runs every
	 * closeCB even after one returns false. The dialog is disposed only when all five returned
	 * true. For example, if tabDefFip.closeCB returns false, the Vcom and Sd calls still run, ret
	 * stays false, and the dialog remains open. The combined flag is returned.
	 */
	boolean cancel() {
		boolean ret;

		// 各パネルのクローズ処理
		ret = this.tabDefSvr1.closeCB();
		ret &= this.tabDefSvr2.closeCB();
		ret &= this.tabDefFip.closeCB();
		ret &= this.tabDefVcom.closeCB();
		ret &= this.tabDefSd.closeCB();
		if (!ret) {
			return ret;
		}
		this.preDispose();
		this.dispose();

		return ret;
	}

	/**
	 * Removes, through clpHead, the listeners held by the buttons, each page panel and the content
	 * pane. LiteCommon.clear then resets the static data that the pages share. Cancel and Complete
	 * both call this before dispose.
	 */
	private void preDispose() {
		// リスナーの登録解除処理
		this.clpHead.removeAllListener(this.jButtonComplete);
		this.clpHead.removeAllListener(this.jButtonNext);
		this.clpHead.removeAllListener(this.jButtonBack);
		this.clpHead.removeAllListener(this.tabDefSvr1);
		this.clpHead.removeAllListener(this.tabIpSv2);
		this.clpHead.removeAllListener(this.tabDefSvr2);
		this.clpHead.removeAllListener(this.tabDefCom);
		this.clpHead.removeAllListener(this.tabDefFip);
		this.clpHead.removeAllListener(this.tabDefVcom);
		this.clpHead.removeAllListener(this.tabDefSd);
		this.clpHead.removeAllListener(this.tabDefCifs);
		this.clpHead.removeAllListener(this.tabDefSvApp);
		this.clpHead.removeAllListener(this.tabDefMonLan);
		this.clpHead.removeAllListener(this.tabUpload);
		this.clpHead.removeAllListener((JPanel) this.getContentPane());
		// クラスタ構築用LiteCommonの変数初期化
		LiteCommon.clear();
	}

	// [BACKボタン]押下
	void jButtonBack_actionPerformed(ActionEvent e) {
		this.jButtonBack.requestFocusInWindow();

		// paras1 fills the one-parameter server 1 title; paras2 fills the two-name server 2 title.
		String[] paras1 = { null }; // タイトルメッセージ用のパラメータ
		String[] paras2 = { null, null }; // タイトルメッセージ用のパラメータ

		// 各パネルの表示前処理
		switch (this.ctrlPanel) {
		// Upload情報入力ページでBACK
		case CTRL_UPLOAD:
			// Uploadページを非表示
			this.jPanel2.remove(this.tabUpload);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefMonLan");
			// パネルの設置
			this.jPanel2.add(this.tabDefMonLan, BorderLayout.CENTER);
			this.jPanel2.add(this.tabMessage, BorderLayout.SOUTH);

			this.tabConfirm.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// ボタン配置の入れ替え
			this.jPanel1.remove(this.jButtonCancel);
			this.jPanel1.remove(this.jButtonComplete);
			this.jPanel1.add(this.jButtonNext, null);
			this.jPanel1.add(this.jButtonCancel, null);
			this.getRootPane().setDefaultButton(this.jButtonNext);

			this.ctrlPanel = CTRL_MONLAN;
			break;
		// Monitor LANのネットワーク情報入力ページでBACK
		case CTRL_MONLAN:
			// MonLanページを非表示
			this.jPanel2.remove(this.tabDefMonLan);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefSerApp");
			// パネルの設置
			this.jPanel2.add(this.tabDefSvApp, BorderLayout.CENTER);
			this.tabDefSvApp.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_SERAPP;
			break;
		// アプリケーション情報入力ページでBACK
		case CTRL_SERAPP:
			// アプリパネルを非表示
			this.jPanel2.remove(this.tabDefSvApp);

			// Mirrors the Next handler's VCOM step: sd_status 0 means the SD and CIFS pages were
			// skipped going forward, so Back from the server-app page returns straight to VCOM;
			// otherwise it returns to CIFS.
			if (this.tabDefSd.sd_status == 0) {
				// 上位ペインのタイトル表示を設定
				this.tabMessage.setMessage("TabWizDefVcom");
				// パネルの設置
				this.jPanel2.add(this.tabDefVcom, BorderLayout.CENTER);
				this.tabDefVcom.openCB(this.jButtonNext, this.clpHead, null,
						null, null);

				this.ctrlPanel = CTRL_VCOM;
			} else {
				// 上位ペインのタイトル表示を設定
				this.tabMessage.setMessage("TabWizDefCifs");
				// パネルの設置
				this.jPanel2.add(this.tabDefCifs, BorderLayout.CENTER);
				this.tabDefCifs.openCB(this.jButtonNext, this.clpHead, null,
						null, null);

				this.ctrlPanel = CTRL_CIFS;
			}
			break;
		// CIFS情報入力ページでBACK
		case CTRL_CIFS:
			// CIFSページを非表示
			this.jPanel2.remove(tabDefCifs);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefSd");
			// パネルの設置
			this.jPanel2.add(this.tabDefSd, BorderLayout.CENTER);
			this.tabDefSd.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_SD;
			break;
		// SD情報入力ページでBACK
		case CTRL_SD:
			// SDページを非表示
			this.jPanel2.remove(this.tabDefSd);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefVcom");
			// パネルの設置
			this.jPanel2.add(this.tabDefVcom, BorderLayout.CENTER);
			this.tabDefVcom.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_VCOM;
			break;
		// VCOM情報入力ページでBACK
		case CTRL_VCOM:
			// VCOMページを非表示
			this.jPanel2.remove(this.tabDefVcom);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefFip");
			// パネルの設置
			this.jPanel2.add(this.tabDefFip, BorderLayout.CENTER);
			this.tabConfirm.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_FIP;
			break;
		// FIP情報入力ページでBACK
		case CTRL_FIP:
			// FIPページを非表示
			this.jPanel2.remove(this.tabDefFip);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefCom");
			// パネルの設置
			this.jPanel2.add(this.tabDefCom, BorderLayout.CENTER);
			this.tabConfirm.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_COM;
			break;
		// COM情報入力ページでBACK
		case CTRL_COM:
			// COMページを非表示
			paras2[0] = LiteCommon.svr1NetInfo.getSvrName();
			paras2[1] = LiteCommon.svr2NetInfo.getSvrName();
			this.jPanel2.remove(this.tabDefCom);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefServer2", paras2);
			// パネルの設置
			this.jPanel2.add(this.tabDefSvr2, BorderLayout.CENTER);
			this.tabConfirm.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_SERVER2;
			break;
		// Server2のネットワーク情報ページでBACK
		case CTRL_SERVER2:
			// 設定ページを非表示
			this.jPanel2.remove(this.tabDefSvr2);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizIpForSv2");
			// パネルの設置
			this.jPanel2.add(this.tabIpSv2, BorderLayout.CENTER);
			this.tabConfirm.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_FORSV2;
			break;
		// Server1のIP情報からServer2のIP値を選択するページでBACK
		case CTRL_FORSV2:
			// 「BACK」ボタンの「非」活性化
			this.jButtonBack.setEnabled(false);
			// パラメータ設定
			paras1[0] = LiteCommon.svr1NetInfo.getSvrName();
			// IPページを非表示
			this.jPanel2.remove(this.tabIpSv2);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefServer1", paras1);
			// パネルの設置
			this.jPanel2.add(this.tabDefSvr1, BorderLayout.CENTER);
			this.tabConfirm.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_SERVER1;
			break;
		// Server1情報入力ページでBACK
		case CTRL_SERVER1:
			// 設定ページを非表示
			this.jPanel2.remove(this.tabDefSvr1);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizConfirm");
			// パネルの設置
			this.jPanel2.add(this.tabMessage, BorderLayout.CENTER);
			this.jPanel2.add(this.tabConfirm, BorderLayout.SOUTH);
			this.tabConfirm.openCB(this.jButtonNext, this.clpHead, null, null,
					null);

			this.ctrlPanel = CTRL_CONFIRM;
			break;
		case CTRL_CONFIRM:
			break;
		default:
			break;
		}

		// Re-layout after remove/add; without validate, Swing would not reposition the swapped
		// components until some later resize.
		this.jPanel1.validate();
		this.jPanel1.repaint();
		this.jPanel2.validate();
		this.jPanel2.repaint();

		this.repaint();
	}

	// [NEXTボタン]押下
	void jButtonNext_actionPerformed(ActionEvent e) {
		// 各パネルの表示前処理
		WinWaitCursor winCur;
		switch (this.ctrlPanel) {
		case CTRL_CONFIRM:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_CONFIRM");

			// 次画面への遷移前処理実行
			if (!this.tabConfirm.applyBeforeCB()) {
				return;
			}
			// ウェイトカーソル表示
			winCur = new WinWaitCursor(this);
			winCur.start();
			try {
				// The confirm page's applyCB is the only one run during navigation; the data pages
				// apply their settings only when Complete is pressed.
				this.tabConfirm.applyCB();
			} finally {
				winCur.interrupt();
				winCur = null;
			}
			// 確認パネルを非表示
			this.jPanel2.remove(this.tabConfirm);
			// サーバ1パネルの設置
			this.jPanel2.add(this.tabDefSvr1, BorderLayout.CENTER);
			this.jPanel2.add(this.tabMessage, BorderLayout.SOUTH);

			break;
		case CTRL_SERVER1:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_SERVER1");
			// 次画面への遷移前処理実行
			if (!this.tabDefSvr1.applyBeforeCB()) {
				return;
			}

			this.jButtonNext.requestFocusInWindow();

			// サーバ1パネルを非表示
			this.jPanel2.remove(this.tabDefSvr1);
			// サーバ2回りのネットワーク設定情報入力パネルを表示する
			this.tabMessage.setMessage("TabWizIpForSv2");
			// パネルの設置
			this.jPanel2.add(this.tabIpSv2, BorderLayout.CENTER);
			break;
		case CTRL_FORSV2:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_FORSV2");
			// サーバ1のIP選択ページでの「次へ」押下後処理

			// 入力処理
			if (!this.tabIpSv2.applyBeforeCB()) {
				return;
			}
			this.jButtonNext.requestFocusInWindow();

			// Server2のIP選択パネルを非表示
			this.jPanel2.remove(this.tabIpSv2);
			// サーバ2パネルの設置
			this.jPanel2.add(this.tabDefSvr2, BorderLayout.CENTER);

			break;
		case CTRL_SERVER2:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_SERVER2");
			// サーバ2のネットワーク情報入力ページでの「次へ」押下後処理
			if (!this.tabDefSvr2.applyBeforeCB()) {
				return;
			}
			this.jButtonNext.requestFocusInWindow();

			// Server2パネルを非表示
			this.jPanel2.remove(this.tabDefSvr2);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefCom");
			// パネルの設置
			this.jPanel2.add(this.tabDefCom, BorderLayout.CENTER);

			break;
		case CTRL_COM:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_COM");
			// COM情報入力ページでの「次へ」押下後処理
			if (!this.tabDefCom.applyBeforeCB()) {
				return;
			}
			this.jButtonNext.requestFocusInWindow();

			// COM情報パネルを非表示
			this.jPanel2.remove(this.tabDefCom);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefFip");
			// パネルの設置
			this.jPanel2.add(this.tabDefFip, BorderLayout.CENTER);

			break;
		case CTRL_FIP:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_FIP");
			// FIP情報入力ページでの「次へ」押下後処理
			// 次画面への遷移前処理実行
			if (!this.tabDefFip.applyBeforeCB()) {
				return;
			}
			this.jButtonNext.requestFocusInWindow();

			// FIP情報パネルを非表示
			this.jPanel2.remove(this.tabDefFip);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefVcom");
			// パネルの設置
			this.jPanel2.add(this.tabDefVcom, BorderLayout.CENTER);

			break;
		case CTRL_VCOM:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_VCOM");
			// VCOM情報入力ページでの「次へ」押下後処理
			// 次画面への遷移前処理実行
			if (!this.tabDefVcom.applyBeforeCB()) {
				return;
			}
			this.jButtonNext.requestFocusInWindow();

			// VCOM情報パネルを非表示
			this.jPanel2.remove(this.tabDefVcom);
			// HBA情報の取得
			winCur = new WinWaitCursor(this);
			winCur.start();
			try {
				this.tabDefSd.canGetHba();
			} finally {
				winCur.interrupt();
				winCur = null;
			}
			if (this.tabDefSd.sd_status != 0) {
				this.tabMessage.setMessage("TabWizDefSd");
				this.jPanel2.add(this.tabDefSd, BorderLayout.CENTER);
			} else {
				// 上位ペインのタイトル表示を設定
				this.tabMessage.setMessage("TabWizDefSerApp");
				// パネルの設置
				this.jPanel2.add(this.tabDefSvApp, BorderLayout.CENTER);
			}

			break;
		case CTRL_SD:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_SD");
			// SD情報入力ページでの「次へ」押下後処理
			// 次画面への遷移前処理実行
			if (!this.tabDefSd.applyBeforeCB()) {
				return;
			}
			this.jButtonNext.requestFocusInWindow();

			// SD情報パネルを非表示
			this.jPanel2.remove(this.tabDefSd);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefCifs");
			// パネルの設置
			this.jPanel2.add(this.tabDefCifs, BorderLayout.CENTER);

			break;
		case CTRL_CIFS:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_CIFS");
			// CIFS情報入力ページでの「次へ」押下後処理
			// 次画面への遷移前処理実行
			if (!this.tabDefCifs.applyBeforeCB()) {
				return;
			}
			this.jButtonNext.requestFocusInWindow();

			// CIFS情報パネルを非表示
			this.jPanel2.remove(this.tabDefCifs);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefSerApp");
			// パネルの設置
			this.jPanel2.add(this.tabDefSvApp, BorderLayout.CENTER);

			break;
		case CTRL_SERAPP:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_SERAPP");
			// アプリケーション情報入力ページでの「次へ」押下後処理
			// 次画面への遷移前処理実行
			if (!this.tabDefSvApp.applyBeforeCB()) {
				return;
			}
			this.jButtonNext.requestFocusInWindow();

			// Appパネルを非表示
			this.jPanel2.remove(this.tabDefSvApp);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefMonLan");
			// パネルの設置
			this.jPanel2.add(this.tabDefMonLan, BorderLayout.CENTER);
			break;
		case CTRL_MONLAN:
			this.clpHead.LOG(8, this.getClass().getName()
					+ " :: " + "CTRL_MONLAN");
			// MonLan情報入力ページでの「次へ」押下後処理
			// 次画面への遷移前処理実行
			if (!this.tabDefMonLan.applyBeforeCB()) {
				return;
			}
			// MonlanInfoパネルを非表示
			this.jPanel2.remove(this.tabDefMonLan);
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizUploadInfo");
			// パネルの設置
			this.jPanel2.add(this.tabUpload, BorderLayout.CENTER);
			this.jPanel2.add(this.tabMessage, BorderLayout.NORTH);
			// ボタン配置の入れ替え
			this.jPanel1.remove(this.jButtonCancel);
			this.jPanel1.remove(this.jButtonNext);
			this.jPanel1.add(this.jButtonComplete, null);
			this.jPanel1.add(this.jButtonCancel, null);
			this.getRootPane().setDefaultButton(this.jButtonComplete);

			break;
		// On the upload page Next has been removed from the bar, so this returns without re-laying
		// out or changing state.
		case CTRL_UPLOAD:
			return;
		default:
			break;
		}

		// ボタンパネル再描画
		this.jPanel1.validate();
		this.jPanel1.repaint();
		// 設定パネル再描画
		this.jPanel2.validate();
		this.jPanel2.repaint();

		this.repaint();

		String[] paras1 = { null }; // タイトルメッセージ用のパラメータ
		String[] paras2 = { null, null }; // タイトルメッセージ用のパラメータ

		// 各パネルの表示後処理
		switch (this.ctrlPanel) {
		// 確認画面で[BEGIN]
		case CTRL_CONFIRM:
			// サーバ1情報入力パネルを開く
			this.tabDefSvr1.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 「BACK」ボタンの「非」活性化
			this.jButtonBack.setEnabled(false);
			// パラメータ設定
			paras1[0] = LiteCommon.svr1NetInfo.getSvrName();
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefServer1", paras1);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_SERVER1;

			break;
		// Server 1情報入力ページ表示後処理
		case CTRL_SERVER1:
			// 「BACK」ボタンの活性化
			this.jButtonBack.setEnabled(true);
			// Server2回りのネットワーク情報入力ページ(TabWizIpForSv2)のOPENCB()
			this.tabIpSv2.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_FORSV2;
			break;
		// Server2のIP設定値を選択するページの表示後処理
		case CTRL_FORSV2:
			// サーバ2情報入力パネルのOPENCB()
			this.tabDefSvr2.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// パラメータ設定
			paras2[0] = LiteCommon.svr1NetInfo.getSvrName();
			paras2[1] = LiteCommon.svr2NetInfo.getSvrName();
			// 上位ペインのタイトル表示を設定
			this.tabMessage.setMessage("TabWizDefServer2", paras2);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_SERVER2;
			break;
		// サーバ2のネットワーク設定情報ページ表示後処理
		case CTRL_SERVER2:
			// 使用COM選択パネルのOPENCB()
			this.tabDefCom.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_COM;
			break;
		// コンソール選択情報ページ表示後処理
		case CTRL_COM:
			// FIP情報入力パネルのOPENCB()
			this.tabDefFip.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_FIP;
			break;
		// FIP設定情報ページ表示後処理
		case CTRL_FIP:
			// VCOM情報入力パネルのOPENCB()
			this.tabDefVcom.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_VCOM;
			break;
		// VCOM情報ページ表示後処理
		case CTRL_VCOM:
			// ストレージデバイス情報情報入力パネルのOPENCB()
			if (this.tabDefSd.sd_status != 0) {
				this.tabDefSd.openCB(this.jButtonNext, this.clpHead, null,
						null, null);
				this.ctrlPanel = CTRL_SD;
			} else {
				this.tabDefSvApp.openCB(this.jButtonNext, this.clpHead, null,
						null, null);
				this.ctrlPanel = CTRL_SERAPP;
			}

			break;
		case CTRL_SD:
			this.tabDefCifs.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_CIFS;
			break;
		case CTRL_CIFS:
			// サーバアプリ情報入力パネルのOPENCB()
			this.tabDefSvApp.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_SERAPP;
			break;
		case CTRL_SERAPP:
			// MonLan情報入力パネルのOPENCB()
			this.tabDefMonLan.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_MONLAN;
			break;
		case CTRL_MONLAN:
			// Upload情報入力パネルのOPENCB()
			this.tabUpload.openCB(this.jButtonNext, this.clpHead, null, null,
					null);
			// 実行ステータスを設定
			this.ctrlPanel = CTRL_UPLOAD;
			break;
		case CTRL_UPLOAD:
			break;
		default:
			break;
		}
	}

	// [COMPLETEボタン]押下
	void jButtonComplete_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		// 各ページの設定内容を反映
		this.tabDefSvr2.applyCB();
		if (this.tabDefCom.ifSet()) {
			this.tabDefCom.applyCB();
		}
		if (this.tabDefFip.ifSet()) {
			this.tabDefFip.applyCB();
		}
		if (this.tabDefVcom.ifSet()) {
			this.tabDefVcom.applyCB();
		}
		if (this.tabDefSd.ifSet()) {
			this.tabDefSd.applyCB();
		}
		if (this.tabDefCifs.ifSet()) {
			this.tabDefCifs.applyCB();
		}
		this.tabDefSvApp.applyCB();
		if (this.tabDefMonLan.ifSet()) {
			this.tabDefMonLan.applyCB();
		}

		winCur.interrupt();
		winCur = null;

		this.clpHead.LOG(8, this.getClass().getName()
				+ " :: " + "WizGenLite.dispose");
		this.preDispose();
		this.dispose();
	}

	// [CANCELボタン]押下
	void jButtonCancel_actionPerformed(ActionEvent e) {
		if (!this.checkCancel()) {
			return;
		}
		this.cancel();
	}

	// [ESCAPEキー]押下
	void escapeKey_actionPerformed(KeyEvent e) {
		if (!this.checkCancel()) {
			return;
		}
		this.cancel();
	}

	/**
	 * Shows message box 9150 over the applet's content pane and proceeds only when it returns 0.
	 * On 0, before returning true, it refreshes clpHead's current directory, sets the cluster
	 * config's base to null, has the cluster config create its file, and switches the menu's
	 * cluster-exists and edit-config flags off. Every other return value gives false and changes
	 * nothing.
	 */
	private boolean checkCancel() {
		int ret;

		// 「キャンセル」確認ダイアログ表示
		ret = WinMsgBox.showDialog(this.clpHead, this.clpHead.getClpApplet()
				.getContentPane(), 9150);
		switch (ret) {
		// 「YES」の場合
		case 0:
			this.clpHead.renewDirCurr();
			// cfgClusterの設定ベースをnullに変更
			this.clpHead.getCfgCluster().setCalnotiaCfgBase(null);
			// 設定ファイルを生成
			this.clpHead.getCfgCluster().createFile();
			// クラスタ存在フラグをoff
			this.clpHead.getWinMenu().setExistCluster(false);
			// EditConfigをoff
			this.clpHead.getWinMenu().setEditConfig(false);
			// trueを返す
			return true;
		// 「NO」の場合
		default:
			return false;
		}
	}
}
