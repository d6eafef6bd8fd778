/*
 * Shows a modal dialog that edits cluster-wide properties through a tabbed pane of setting tabs.
 * The constructor resets the cluster config's wizard type and data center, then jbInit builds and
 * opens the tabs for the server type, and init localizes the dialog and removes tabs the edition,
 * platform or licences exclude. OK and Apply run apply(), which commits nothing unless every
 * present tab validates first. On Linux, apply() also runs the dialog's own port-conflict check.
 * Cancel, Escape and window close all go through cancel(), which disposes the dialog only when
 * every tab agrees to close.
 */
package calnotia;

import lanlera.TabClusAlertLog;
import lanlera.TabClusDelayWarn;
import lanlera.TabClusExclusion;
import lanlera.TabClusInfo;
import lanlera.TabClusJra;
import lanlera.TabClusLANDef;
import lanlera.TabClusMailReport;
import lanlera.TabClusMirror;
import lanlera.TabClusMirrorAgent;
import lanlera.TabClusMonitor;
import lanlera.TabClusOcw;
import lanlera.TabClusPortNo;
import lanlera.TabClusPortNoLog;
import lanlera.TabClusPortNoMirror;
import lanlera.TabClusPowerSav;
import lanlera.TabClusRecovery;
import lanlera.TabClusWatchTime;
import lanlera.TabClusWebMng;

import privelia.TabClusWinAccount;
import privelia.TabClusWinDelayWarn;
import privelia.TabClusWinLANDef;
import privelia.TabClusWinMigration;
import privelia.TabClusWinMirrorDisk;
import privelia.TabClusWinMonitor;
import privelia.TabClusWinNpResolution;
import privelia.TabClusWinPortNo;
import privelia.TabClusWinRip;
import privelia.TabClusWinSharedDisk;
import privelia.TabClusWinStart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

/**
 * <p>タイトル: ClusterProperty</p>
 * <p>説明: クラスタプロパティダイアログ</p>
 */

public class PropClusterName extends JDialog {

	/**
	 * Holds every tab panel. Tabs are added in jbInit and may be removed again in init, so its
	 * contents follow the same null state as the tab fields below.
	 */
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();

	/**
	 * The Apply button is handed to every tab through openCB. It starts disabled and is disabled
	 * again at the end of a successful apply().
	 */
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border2;

	/**
	 * A null tab field means the tab was never built for this server type or was removed in init.
	 * cancel(), apply() and preDispose() guard most calls with a null check for that reason.
	 */
	private TabClusInfo tabInfo = null;
	private TabClusLANDef tabLanDef = null;
	private TabClusWatchTime tabWatch = null;
	private TabClusPortNo tabPortNo = null;
	private TabClusPortNoMirror tabPortNoM = null;
	private TabClusPortNoLog tabPortNoL = null;
	private TabClusMonitor tabMonitor = null;
	private TabClusRecovery tabRecovery = null;
	private TabClusMailReport tabMailReport = null;
	private TabClusWebMng tabWebMng = null;
	private TabClusAlertLog tabAlert = null;
	private TabClusMirrorAgent tabMirAgt = null;
	private TabClusMirror tabMir = null;
	private TabClusDelayWarn tabDelay = null;
	private TabClusExclusion tabExclu = null;
	private TabClusPowerSav tabPowerSav = null;
	private TabClusJra tabJra = null;

	/**
	 * These tabs are built only when isLinuxServer() is false. On Linux they stay null, and the
	 * null-guarded calls skip them.
	 */
	private TabClusWinLANDef tabWinLanDef = null;
	private TabClusWinPortNo tabWinPortNo = null;
	private TabClusWinMonitor tabWinMonitor = null;
	private TabClusWinNpResolution tabNPIF = null;
	private TabClusWinDelayWarn tabWinDelay = null;
	private TabClusWinSharedDisk tabWinSd = null;
	private TabClusWinMirrorDisk tabWinMir = null;
	private TabClusWinAccount tabWinAct = null;
	private TabClusWinStart tabWinStart = null;
	private TabClusWinRip tabWinRip = null;
	private TabClusWinMigration tabWinMigration = null;

	/**
	 * Built only in the Linux branch of jbInit. init nulls it again unless isRegistMche() is true.
	 */
	private TabClusOcw tabClusOcw = null;

	private Border border1;
	/**
	 * Shared head object that supplies the cluster config, resource bundle, popup sizes, logging
	 * and licence checks. It is passed to every tab's openCB.
	 */
	private CalnotiaHead clpHead = null;
	/**
	 * Title passed in by the caller. It goes to every tab's openCB and is the extra argument when
	 * the dialog title is localized in init.
	 */
	private String myName = null;

	/**
	 * コンストラクタ
	 * @param frame
	 * @param clmHead
	 * @param title
	 * @throws HeadlessException
	 */
	public PropClusterName(Frame frame, CalnotiaHead clmHead,
			 String title) throws HeadlessException {
		// The owner frame is passed to JDialog; together with setModal(true) in jbInit, the dialog
		// blocks that owner while shown.
		super(frame);

		this.clpHead= clmHead;
		this.myName = title;
		// The wizard type is set and the data center reset before jbInit, so tabs built and opened
		// afterwards start from this cluster-config state.
		this.clpHead.getCfgCluster().setWizType(0);
		// DataCenterの初期化をする
		this.clpHead.getCfgCluster().getDataCenter().init();

		// Any exception from building or localizing is only printed. The dialog object is still
		// returned, possibly with only some tabs built.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the buttons and layout, creates the tab objects for the server type, adds them in
	 * display order and calls openCB on each tab that is meant to be active.
	 */
	private void jbInit() throws Exception {
		border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(" properties");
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
		// Apply starts disabled because nothing has been edited yet.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);

		// The tab pane size comes from CalnotiaHead. setResizable(true) afterwards overrides the
		// earlier setResizable(false), so the dialog can be resized down to the minimum size set
		// next.
		jTabbedPane1.setPreferredSize(this.clpHead.getClpData().getPopupSize(this.clpHead));
		this.setResizable(true);
		this.setMinimumSize(this.clpHead.getClpData().getPopupSizeMin(this.clpHead));

		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		// These tabs are created for both server types. tabJra is always created here and is
		// pruned later in init when its licence or edition does not allow it.
		this.tabInfo = new TabClusInfo(false, this.clpHead);
		this.tabNPIF = new TabClusWinNpResolution(false);
		this.tabWatch = new TabClusWatchTime(false);
		this.tabRecovery = new TabClusRecovery(false, this.clpHead);
		this.tabMailReport = new TabClusMailReport(false, this.clpHead);

		this.tabWebMng = new TabClusWebMng(false, this.clpHead);
		this.tabAlert = new TabClusAlertLog(false);
		this.tabPowerSav = new TabClusPowerSav(false);
		this.tabJra = new TabClusJra(false);

		// Linux branch. The mirror-agent and mirror-driver tabs exist only on a mirror cluster.
		if (this.clpHead.isLinuxServer()) {
			this.tabLanDef = new TabClusLANDef(false, this.clpHead);
			this.tabPortNo = new TabClusPortNo(false);
			this.tabPortNoM = new TabClusPortNoMirror(false);
			this.tabPortNoL = new TabClusPortNoLog(false);
			this.tabMonitor = new TabClusMonitor(false);
			// On a non-mirror cluster tabMirAgt and tabMir stay null. Their openCB calls below,
			// and the calls in cancel() and apply(), are then skipped by null checks.
			if (this.clpHead.isMirrorCluster()) {
				this.tabMirAgt = new TabClusMirrorAgent(false);
				this.tabMir = new TabClusMirror(false);
			}
			this.tabDelay = new TabClusDelayWarn(false);
			this.tabExclu = new TabClusExclusion(false);
			this.tabClusOcw = new TabClusOcw(false);
		} else {
			this.tabInfo = new TabClusInfo(false, this.clpHead);
			this.tabWinLanDef = new TabClusWinLANDef(false, this.clpHead);
			this.tabNPIF = new TabClusWinNpResolution(false);
			this.tabWatch = new TabClusWatchTime(false);
			this.tabWinPortNo = new TabClusWinPortNo(false, this.clpHead);
			this.tabWinMonitor = new TabClusWinMonitor(false);
			this.tabWinDelay = new TabClusWinDelayWarn(false);
			this.tabWinSd = new TabClusWinSharedDisk(false);
			this.tabWinMir = new TabClusWinMirrorDisk(false);
			this.tabWinAct = new TabClusWinAccount(false);
			this.tabWinStart = new TabClusWinStart(false);
			this.tabWinRip = new TabClusWinRip(false);
			this.tabWinMigration = new TabClusWinMigration(false, this.clpHead);
		}

		// The order of add calls here is the order in which the tabs are displayed. Each openCB
		// call gives a tab the Apply button, the head and the title.
		if (this.clpHead.isLinuxServer()) {
			jTabbedPane1.add(tabInfo,        "Information");
			jTabbedPane1.add(tabLanDef,      "LAN Definition");
			jTabbedPane1.add(tabNPIF,        "NP Resolution");
			jTabbedPane1.add(tabWatch,       "Watch time");
			jTabbedPane1.add(tabPortNo,      "Port No.");
			jTabbedPane1.add(tabPortNoM,     "Port No.(Mirror)");
			jTabbedPane1.add(tabPortNoL,     "Port No.(Log)");
			jTabbedPane1.add(tabMonitor,     "Monitor");
			jTabbedPane1.add(tabRecovery,    "Recovery");
			jTabbedPane1.add(tabMailReport,  "Mail Report");
			jTabbedPane1.add(tabWebMng,      "WebManager");
			jTabbedPane1.add(tabAlert,       "Alert log");
			jTabbedPane1.add(tabDelay,       "Delay Warning");
			jTabbedPane1.add(tabExclu,       "Exclusion");
			jTabbedPane1.add(tabMirAgt,      "Mirror Agent");
			jTabbedPane1.add(tabMir,         "Mirror Driver");
			jTabbedPane1.add(tabPowerSav,    "Power Saving");

			this.tabInfo.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabLanDef.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabNPIF.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWatch.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabPortNo.openCB(jButtonApply, clpHead, myName, null, null);
			// In the standard edition the mirror-port tab is not opened; init removes it for that
			// edition.
			if (!this.clpHead.isStandard()){
			this.tabPortNoM.openCB(jButtonApply, clpHead, myName, null, null);
			}
			this.tabPortNoL.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabMonitor.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabRecovery.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabMailReport.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWebMng.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabAlert.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabDelay.openCB(jButtonApply, clpHead, myName, null, null);
			// In the standard edition, the exclusion, mirror and power-saving tabs are not opened;
			// init removes them afterwards as well.
			if (!this.clpHead.isStandard()){
			this.tabExclu.openCB(jButtonApply, clpHead, myName, null, null);
			if (this.tabMirAgt != null) {
			this.tabMirAgt.openCB(jButtonApply, clpHead, myName, null, null);
			}
			if (this.tabMir != null) {
			this.tabMir.openCB(jButtonApply, clpHead, myName, null, null);
			}
			this.tabPowerSav.openCB(jButtonApply, clpHead, myName, null, null);
			}

			// Outside the standard edition, the watch-time tab is linked to a text field of the
			// mirror agent tab. This uses tabMirAgt, which is only created on a mirror cluster, so
			// it is skipped when that tab is absent.
			if (!this.clpHead.isStandard() && this.tabMirAgt != null){
			this.tabWatch.setCpIoTo(this.tabMirAgt.jTextField5);
			}else {
			this.tabWatch.setCpIoTo(null);	
			}
			// tabJra is always non-null at this point because it is built unconditionally above,
			// so the JVM Monitor tab is always added here; init may remove it.
			if (tabJra != null) {
				this.jTabbedPane1.add(tabJra,  "JVM Monitor");
				if (!this.clpHead.isStandard()){
				this.tabJra.openCB(this.jButtonApply, this.clpHead, this.myName, null, null);
				}
			}
			// tabClusOcw is built in the Linux branch above, so this tab is always added on Linux.
			// init removes it when isRegistMche() is false.
			if (tabClusOcw != null) {
				this.jTabbedPane1.add(tabClusOcw,  "OCW");
				this.tabClusOcw.openCB(this.jButtonApply, this.clpHead, this.myName, null, null);
			}
		} else {
			jTabbedPane1.add(tabInfo,        "Information");
			jTabbedPane1.add(tabWinLanDef,   "LAN Definition");
			jTabbedPane1.add(tabNPIF,        "NP Resolution");
			jTabbedPane1.add(tabWatch,       "Watch time");
			jTabbedPane1.add(tabWinPortNo,   "Port No.");
			jTabbedPane1.add(tabWinMonitor,  "Monitor");
			jTabbedPane1.add(tabRecovery,    "Recovery");
			jTabbedPane1.add(tabMailReport,  "Mail Report");
			jTabbedPane1.add(tabWebMng,      "WebManager");
			jTabbedPane1.add(tabAlert,       "Alert log");
			jTabbedPane1.add(tabWinDelay,    "Delay Warning");
			jTabbedPane1.add(tabWinSd,       "Shared Disk");
			jTabbedPane1.add(tabWinMir,      "Mirror Disk");
			jTabbedPane1.add(tabWinAct,      "Account");
			jTabbedPane1.add(tabWinStart,    "Start");
			jTabbedPane1.add(tabWinRip,      "RIP");
			jTabbedPane1.add(tabPowerSav,    "Power Saving");
			jTabbedPane1.add(tabWinMigration,"Migration");

			this.tabInfo.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWinLanDef.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabNPIF.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWatch.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWinPortNo.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabRecovery.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabMailReport.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWebMng.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabAlert.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWinDelay.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWinSd.openCB(jButtonApply, clpHead, myName, null, null);
			// In the standard edition these five tabs are not opened; init removes all five for
			// that edition.
			if (!this.clpHead.isStandard()){
			this.tabWinMir.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWinRip.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabPowerSav.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWinMigration.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWinMonitor.openCB(jButtonApply, clpHead, myName, null, null);
			}
			this.tabWinAct.openCB(jButtonApply, clpHead, myName, null, null);
			this.tabWinStart.openCB(jButtonApply, clpHead, myName, null, null);

		    if (tabJra != null) {
		        this.jTabbedPane1.add(tabJra,  "JVM Monitor");
		        if (!this.clpHead.isStandard()){
		        this.tabJra.openCB(this.jButtonApply, this.clpHead, this.myName, null, null);
		        }
		    }
	}
		// Runs for both server types after the branches, giving the NP resolution tab a reference
		// to the watch-time tab.
		if (this.tabNPIF != null) {
			this.tabNPIF.setTimeoutTab(this.tabWatch);
		}
	}

	/**
	 * Localizes the buttons, tab titles and dialog title, prunes tabs by edition, platform and
	 * licence, and wires the Enter and Escape keys. Pruned tabs are both removed from the pane and
	 * nulled, so cancel() and apply() skip them.
	 */
	private void init() {
		// Read once here and used below to decide whether the JVM Monitor tab stays.
		boolean isRegistJraw = this.clpHead.isLicRegistered( "jraw", "monitor" );
		ResourceBundle rb = this.clpHead.getI18N();

		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		// Linux tab titles come from bundle key jTabbedPane1, and the other server type uses
		// jTabbedPane2, because the two branches add different tab sets.
		if (this.clpHead.isLinuxServer()) {
			CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
			// For RFHASTD, the mirror port, mirror, mirror agent, monitor and mail report tabs are
			// removed.
			if (this.clpHead.isRFHASTD()) {
				this.jTabbedPane1.remove(this.tabPortNoM);
				this.tabPortNoM = null;
				this.jTabbedPane1.remove(this.tabMir);
				this.tabMir = null;
				this.jTabbedPane1.remove(this.tabMirAgt);
				this.tabMirAgt = null;
				this.jTabbedPane1.remove(this.tabMonitor);
				this.tabMonitor = null;
				this.jTabbedPane1.remove(this.tabMailReport);
				this.tabMailReport = null;
			}
			// For the standard edition, the mirror port, exclusion, mirror, power-saving and
			// migration tabs are removed; this matches the tabs left unopened in jbInit.
			if (this.clpHead.isStandard()){
				this.jTabbedPane1.remove(this.tabPortNoM);
				this.tabPortNoM = null;
				this.jTabbedPane1.remove(this.tabExclu);
				this.tabExclu = null;
					this.jTabbedPane1.remove(this.tabMirAgt);
				this.tabMirAgt = null;
				this.jTabbedPane1.remove(this.tabMir);
				this.tabMir = null;
				this.jTabbedPane1.remove(this.tabPowerSav);
				this.tabPowerSav = null;
				this.jTabbedPane1.remove(this.tabWinMigration);
				this.tabWinMigration = null;
			}
			// For Solaris, the mirror port, mirror, mirror agent, power-saving and migration tabs
			// are removed.
			if (this.clpHead.isSolaris()) {
				this.jTabbedPane1.remove(this.tabPortNoM);
				this.tabPortNoM = null;
				this.jTabbedPane1.remove(this.tabMir);
				this.tabMir = null;
				this.jTabbedPane1.remove(this.tabMirAgt);
				this.tabMirAgt = null;
				this.jTabbedPane1.remove(this.tabPowerSav);
				this.tabPowerSav = null;
				this.jTabbedPane1.remove(this.tabWinMigration);
				this.tabWinMigration = null;
			}
		} else {
			CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane2");
			// For the standard edition on the non-Linux side, the mirror disk, RIP, power-saving,
			// migration and Win monitor tabs are removed; these are the tabs whose openCB jbInit
			// skipped.
			if (this.clpHead.isStandard()){
				this.jTabbedPane1.remove(this.tabWinMir);
				this.tabWinMir = null;
				this.jTabbedPane1.remove(this.tabWinRip);
				this.tabWinRip = null;
				this.jTabbedPane1.remove(this.tabPowerSav);
				this.tabPowerSav = null;
				this.jTabbedPane1.remove(this.tabWinMigration);
				this.tabWinMigration = null;
				this.jTabbedPane1.remove(this.tabWinMonitor);
				this.tabWinMonitor = null;
			}
		}
		// The JVM Monitor tab stays only outside the standard edition and only when the jraw
		// monitor licence is registered.
		if (this.clpHead.isStandard() || !isRegistJraw) {
			this.jTabbedPane1.remove(this.tabJra);
			this.tabJra = null;
		}

		// On the non-Linux side tabClusOcw is already null, so only the Linux OCW tab is actually
		// pruned here.
		if( !clpHead.isRegistMche() ) {
			this.jTabbedPane1.remove( this.tabClusOcw );
			this.tabClusOcw = null;
		}

		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog", this.myName);
		// ボタンを登録
		JRootPane root = this.getRootPane();
		// Enter triggers OK through the root pane's default button.
		root.setDefaultButton(jButtonOk);

		// Escape is routed to cancel(). The listener is registered through the head on the content
		// pane, and preDispose() later removes it through the head.
		clpHead.addEscapeKeyListener(
                (JPanel) this.getContentPane(),
				new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if( e.getKeyCode() == KeyEvent.VK_ESCAPE ) {
					escapeKey_actionPerformed(e);
				}
			}
		});
	}

	/**
	 * Closing the window from the title bar goes through cancel(). If any tab refuses, the closing
	 * event is dropped and the dialog stays open. Otherwise cancel() has already disposed the
	 * dialog before the event reaches JDialog.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			if( !this.cancel() ) {
				return;
			}
		}
		super.processWindowEvent(e);
	}

	/**
	 * Returns true only after the dialog has been disposed. The watch-time tab is asked first; if
	 * it refuses, no other tab is asked. Every other present tab is then asked in turn. Because &=
	 * always evaluates its right side, all of them get closeCB even after one returns false.
	 * Example: if tabInfo returns false and the rest return true, ret ends false and the dialog
	 * stays.
	 */
	boolean cancel() {
        boolean ret = true;

	ret &= this.tabWatch.closeCB();
	if (!ret) {
	    return ret;
	}

        ret &= this.tabInfo.closeCB();
	if (this.tabLanDef != null) {
	    ret &= this.tabLanDef.closeCB();
	}
	if (this.tabWinLanDef != null) {
	    ret &= this.tabWinLanDef.closeCB();
	}
	if (this.tabNPIF != null) {
	    ret &= this.tabNPIF.closeCB();
	}
	if (this.tabPortNo != null) {
	    ret &= this.tabPortNo.closeCB();
	}
	if (this.tabPortNoM != null) {
	    ret &= this.tabPortNoM.closeCB();
	}
	if (this.tabPortNoL != null) {
	    ret &= this.tabPortNoL.closeCB();
	}
	if (this.tabWinPortNo != null) {
	    ret &= this.tabWinPortNo.closeCB();
	}
	if (this.tabMonitor != null) {
	    ret &= this.tabMonitor.closeCB();
	}
	if (this.tabRecovery != null) {
	    ret &= this.tabRecovery.closeCB();
	}
	if (this.tabWinMonitor != null) {
	    ret &= this.tabWinMonitor.closeCB();
	}

	if (this.tabMailReport != null) {
	    ret &= this.tabMailReport.closeCB();
	}
	// The WebManager and alert-log tabs are built for both server types and never pruned, so they
	// are called without a null check.
	ret &= this.tabWebMng.closeCB();
	ret &= this.tabAlert.closeCB();

	if (this.tabDelay != null) {
	    ret &= this.tabDelay.closeCB();
	}
	if (this.tabExclu != null) {
	    ret &= this.tabExclu.closeCB();
	}
	if (this.tabWinDelay != null) {
	    ret &= this.tabWinDelay.closeCB();
	}
	if (this.tabMirAgt != null) {
	    ret &= this.tabMirAgt.closeCB();
	}
	if (this.tabMir != null) {
	    ret &= this.tabMir.closeCB();
	}
	if (this.tabPowerSav != null) {
	    ret &= this.tabPowerSav.closeCB();
	}
	if (this.tabWinMigration != null) {
	    ret &= this.tabWinMigration.closeCB();
	}
	if (this.tabWinSd != null) {
	    ret &= this.tabWinSd.closeCB();
	}
	if (this.tabWinMir != null) {
	    ret &= this.tabWinMir.closeCB();
	}
	if (this.tabWinAct != null) {
	    ret &= this.tabWinAct.closeCB();
	}
	if (this.tabWinStart != null) {
	    ret &= this.tabWinStart.closeCB();
	}
	if (this.tabWinRip != null) {
	    ret &= this.tabWinRip.closeCB();
	}
	if (this.tabJra != null) {
	    ret &= this.tabJra.closeCB();
	}
	if( this.tabClusOcw != null ) {
		ret &= this.tabClusOcw.closeCB();
	}

	// A single refusal keeps the dialog open with every tab intact.
	if (!ret) {
	    return ret;
	}

	// Listeners are removed before dispose so that the CalnotiaHead panel and the LAN and NP tabs
	// no longer hold onto this dialog.
	this.preDispose();
        this.dispose();
        return ret;
    }

	/**
	 * Detaches the head's listeners from the content pane, including the Escape listener from
	 * init, and lets the LAN-definition and NP tabs release their own.
	 */
	private void preDispose() {
		this.clpHead.removeAllListener((JPanel) this.getContentPane());
		if (this.tabLanDef != null) {
			this.tabLanDef.preDispose();
		}
		if (this.tabWinLanDef != null) {
			this.tabWinLanDef.preDispose();
		}
		if (this.tabNPIF != null) {
			this.tabNPIF.preDispose();
                }
	}

 /**
  * Shows a wait cursor while apply() runs. The finally block stops the cursor thread even when
  * apply() returns false or throws. The dialog is disposed only when apply() succeeds; on a
  * validation failure it stays open for correction.
  */
 void jButtonOk_actionPerformed(ActionEvent e) {

	 WinWaitCursor winCur = new WinWaitCursor(this);
	 winCur.start();

       try {
		if (!this.apply()) {
			return;
		}
	} finally {
		winCur.interrupt();
		winCur = null;
    }

	this.preDispose();
	this.dispose();
  }

	/**
	 * Works in two phases. First every present tab's applyBeforeCB runs; &= keeps calling the rest
	 * after a failure, so each tab can report its own problem. On Linux the dialog's port-conflict
	 * check runs last. Only if all of these pass does any applyCB run, so a failed check commits
	 * nothing. Returns true only after committing.
	 */
	private boolean apply() {
		boolean ret = this.tabInfo.applyBeforeCB();

                if (tabLanDef != null) {
		    ret &= this.tabLanDef.applyBeforeCB();
                }
                if (this.tabWinLanDef != null) {
		    ret &= this.tabWinLanDef.applyBeforeCB();
                }
                if (this.tabNPIF != null) {
		    ret &= this.tabNPIF.applyBeforeCB();
                }
                ret &= this.tabWatch.applyBeforeCB();
		if (this.tabPortNo != null) {
			ret &= this.tabPortNo.applyBeforeCB();
		}
		if (this.tabPortNoM != null) {
			ret &= this.tabPortNoM.applyBeforeCB();
		}
		if (this.tabPortNoL != null) {
			ret &= this.tabPortNoL.applyBeforeCB();
		}
		if (this.tabWinPortNo != null) {
			ret &= this.tabWinPortNo.applyBeforeCB();
		}
		if (this.tabMonitor != null) {
			ret &= this.tabMonitor.applyBeforeCB();
		}
		if (this.tabRecovery != null) {
			ret &= this.tabRecovery.applyBeforeCB();
		}
		if (this.tabWinMonitor != null) {
			ret &= this.tabWinMonitor.applyBeforeCB();
		}
		if (this.tabMailReport != null) {
			ret &= this.tabMailReport.applyBeforeCB();
		}
		ret &= this.tabWebMng.applyBeforeCB();
                ret &= this.tabAlert.applyBeforeCB();
		if (this.tabDelay != null) {
			ret &= this.tabDelay.applyBeforeCB();
		}
		if (this.tabExclu != null) {
			ret &= this.tabExclu.applyBeforeCB();
		}
		if (this.tabWinDelay != null) {
			ret &= this.tabWinDelay.applyBeforeCB();
		}
		if (this.tabMirAgt != null) {
			ret &= this.tabMirAgt.applyBeforeCB();
		}
		if (this.tabMir != null) {
			ret &= this.tabMir.applyBeforeCB();
		}
		if (this.tabPowerSav != null) {
			ret &= this.tabPowerSav.applyBeforeCB();
		}
		if (this.tabWinMigration != null) {
			ret &= this.tabWinMigration.applyBeforeCB();
		}
		if (this.tabWinSd != null) {
			ret &= this.tabWinSd.applyBeforeCB();
		}
		if (this.tabWinMir != null) {
			ret &= this.tabWinMir.applyBeforeCB();
		}
		if (this.tabWinAct != null) {
			ret &= this.tabWinAct.applyBeforeCB();
		}
		if (this.tabWinStart != null) {
			ret &= this.tabWinStart.applyBeforeCB();
		}
		if (this.tabWinRip != null) {
			ret &= this.tabWinRip.applyBeforeCB();
		}
		if (this.tabJra != null) {
			ret &= this.tabJra.applyBeforeCB();
		}

		if( this.tabClusOcw != null ) {
			ret &= this.tabClusOcw.applyBeforeCB();
		}
		// The port check reads the Linux port tabs, so it runs only on Linux.
		if( this.clpHead.isLinuxServer() ) {
			ret &= this.applyBeforeCB();
		}

		if (!ret) {
			return ret;
		}

                // Commit phase. It calls the same tabs in the same order as the validation phase.
                this.tabInfo.applyCB();
		if (this.tabLanDef != null) {
		this.tabLanDef.applyCB();
		}
		if (this.tabWinLanDef != null) {
		this.tabWinLanDef.applyCB();
		}
		if (this.tabNPIF != null) {
		this.tabNPIF.applyCB();
		}
		this.tabWatch.applyCB();
		if (this.tabPortNo != null) {
			this.tabPortNo.applyCB();
		}
		if (this.tabPortNoM != null) {
			this.tabPortNoM.applyCB();
		}
		if (this.tabPortNoL != null) {
			this.tabPortNoL.applyCB();
		}
		if (this.tabWinPortNo != null) {
			this.tabWinPortNo.applyCB();
		}
		if (this.tabMonitor != null) {
			this.tabMonitor.applyCB();
		}
		if (this.tabRecovery != null) {
			this.tabRecovery.applyCB();
		}
		if (this.tabWinMonitor != null) {
			this.tabWinMonitor.applyCB();
		}

		if (this.tabMailReport != null) {
			this.tabMailReport.applyCB();
		}
		this.tabWebMng.applyCB();
		this.tabAlert.applyCB();
		if (this.tabDelay != null) {
		this.tabDelay.applyCB();
		}
		if (this.tabExclu != null) {
			this.tabExclu.applyCB();
		}

		if (this.tabWinDelay != null) {
			this.tabWinDelay.applyCB();
		}
		if (this.tabMirAgt != null) {
			this.tabMirAgt.applyCB();
		}
		if (this.tabMir != null) {
			this.tabMir.applyCB();
		}
		if (this.tabPowerSav != null) {
			this.tabPowerSav.applyCB();
		}
		if (this.tabWinMigration != null) {
			this.tabWinMigration.applyCB();
		}
		if (this.tabWinSd != null) {
			this.tabWinSd.applyCB();
		}
		if (this.tabWinMir != null) {
			this.tabWinMir.applyCB();
		}
		if (this.tabWinAct != null) {
			this.tabWinAct.applyCB();
		}
		if (this.tabWinStart != null) {
			this.tabWinStart.applyCB();
		}
		if (this.tabWinRip != null) {
			this.tabWinRip.applyCB();
		}
		if (this.tabJra != null) {
			this.tabJra.applyCB();
		}

		if( this.tabClusOcw != null ) {
			this.tabClusOcw.applyCB();
		}
		// Every edit is now committed, so Apply is disabled until a tab enables it again.
		this.jButtonApply.setEnabled(false);
		return true;
	}

  /**
   * The result of cancel() is ignored here; when a tab refuses, the dialog simply stays open.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
	this.cancel();

  }

 /**
  * Unlike OK, this leaves the dialog open whatever apply() returns, so the user can keep editing.
  */
 void jButtonApply_actionPerformed(ActionEvent e) {

	 WinWaitCursor winCur = new WinWaitCursor(this);
	 winCur.start();

       this.apply();

	   winCur.interrupt();
	   winCur = null;

  }

	void escapeKey_actionPerformed(KeyEvent e) {
		this.cancel();
	}

    /**
     * Validates ports before commit and returns false after showing a message box at the first
     * conflict. It rejects duplicate TCP ports among the port tabs (2004), against md
     * mirror-driver ports (2010) and against hd ports (2021), and duplicate non-zero UDP ports
     * (2007). Integer.parseInt throws NumberFormatException on non-numeric field text, which is
     * not caught here.
     */
    public boolean applyBeforeCB() {
		int[] intPortTCP = null;
		int[] intPortUDP = null;
		// Config paths: md and hd resource lists, and the three mirror-driver port properties read
		// for each resource.
		String pathMd    = "resource/md";
		String pathHd    = "resource/hd";
		String pathMdDrv ="parameters/mddriver/";
		String pathPort1 = pathMdDrv + "port";
		String pathPort2 = pathMdDrv + "ack2port";
		String pathPort3 = pathMdDrv + "hbport";

		//****************************************************************
		// TCP/UDP List値の取得 開始
		//****************************************************************
	        if( !this.clpHead.isSolaris() && !this.clpHead.isRFHASTD() && !this.clpHead.isStandard() ) {
			// Covers the case that is not Solaris, not RFHASTD and not standard. It has four TCP
			// ports, including the mirror port from tabPortNoM, and four UDP slots whose last slot
			// is reserved for the log port.
			intPortTCP = new int[] {
				Integer.parseInt( this.tabPortNo.jTextField1.getText() ),		// WebAlert
				Integer.parseInt( this.tabPortNo.jTextField2.getText() ),		// Toc
				Integer.parseInt( this.tabPortNo.jTextField4.getText() ),		// Kat
				Integer.parseInt( this.tabPortNoM.jTextField6.getText() )	// Mirror
			};
			intPortUDP = new int[] {
				Integer.parseInt( this.tabPortNo.jTextField3.getText() ),		// rm
				Integer.parseInt( this.tabPortNo.jTextField8.getText() ),		// ph
				Integer.parseInt( this.tabPortNo.jTextField5.getText() ),		// Kat
				0
			};
			} else if( this.clpHead.isRFHASTD() ) {
			// RFHASTD uses three TCP ports, with no mirror port, and the same four UDP slots.
			intPortTCP = new int[] {
				Integer.parseInt( this.tabPortNo.jTextField1.getText() ),		// WebAlert
				Integer.parseInt( this.tabPortNo.jTextField2.getText() ),		// Toc
				Integer.parseInt( this.tabPortNo.jTextField4.getText() )		// Kat
			};
			intPortUDP = new int[] {
				Integer.parseInt( this.tabPortNo.jTextField3.getText() ),		// rm
				Integer.parseInt( this.tabPortNo.jTextField8.getText() ),		// ph
				Integer.parseInt( this.tabPortNo.jTextField5.getText() ),		// Kat
				0
			};
			} else if( this.clpHead.isStandard() ){	
			// The standard edition has the same port layout as RFHASTD.
			intPortTCP = new int[] {
					Integer.parseInt( this.tabPortNo.jTextField1.getText() ),		// WebAlert
					Integer.parseInt( this.tabPortNo.jTextField2.getText() ),		// Toc
					Integer.parseInt( this.tabPortNo.jTextField4.getText() )		// Kat
				};
				intPortUDP = new int[] {
					Integer.parseInt( this.tabPortNo.jTextField3.getText() ),		// rm
					Integer.parseInt( this.tabPortNo.jTextField8.getText() ),		// ph
					Integer.parseInt( this.tabPortNo.jTextField5.getText() ),		// Kat
					0
				};
			} else {
			// This remaining case is Solaris outside RFHASTD and standard. Its UDP list omits the
			// ph field, so it has three slots, the last again reserved for the log port.
			intPortTCP = new int[] {
					Integer.parseInt( this.tabPortNo.jTextField1.getText() ),		// WebAlert
					Integer.parseInt( this.tabPortNo.jTextField2.getText() ),		// Toc
					Integer.parseInt( this.tabPortNo.jTextField4.getText() )		// Kat
				};
				intPortUDP = new int[] {
					Integer.parseInt( this.tabPortNo.jTextField3.getText() ),		// rm
					Integer.parseInt( this.tabPortNo.jTextField5.getText() ),		// Kat
					0
				};
			}
		// The last UDP slot starts at 0, meaning disabled, and is overwritten only when the
		// log-port field is enabled. Example: UDP {rm, ph, kat, 0} with an enabled log field of
		// 1234 becomes {rm, ph, kat, 1234}.
		if( this.tabPortNoL.jTextField1.isEnabled() ) {
			intPortUDP[intPortUDP.length-1] = Integer.parseInt( this.tabPortNoL.jTextField1.getText() );	// Log
		}
		//****************************************************************
		// TCP/UDP List値の取得 終了
		//****************************************************************

		//****************************************************************
		// TCP値の重複チェック 開始
		//****************************************************************
		Vector vecPortTCP = new Vector();
		// The first TCP port is added unchecked, and each later one is checked against all earlier
		// ones. Example: {29001, 29002, 29003, 29002} fails at i=3 with message 2004.
		for(int i=0; i<intPortTCP.length; i++) {
			this.clpHead.LOG(32, "TCP : " + i + "/" + intPortTCP.length + " : " + intPortTCP[i]);
			if( i==0 ) {
				vecPortTCP.add( new Integer(intPortTCP[i]) );
				this.clpHead.LOG(32, "TCP : " + i + "/" + intPortTCP.length + " : FirstAdd");
			} else {
				if( vecPortTCP.contains( new Integer(intPortTCP[i]) ) ) {
					WinMsgBox.showDialog( this.clpHead, this, 2004 );
					vecPortTCP.clear();
					return false;
				}
				vecPortTCP.add( new Integer(intPortTCP[i]) );
			}
		}

		CalnotiaCfgClus ctClus = this.clpHead.getCfgCluster();
		// For each md resource, the port, ack2port and hbport values are checked against the GUI
		// TCP ports and against ports from earlier resources. A property missing from the config
		// falls back to the md policy default read once above.
		ArrayList enumMd = ctClus.openEnum( pathMd );
		if( enumMd.size() >= 1 ) {
			CalnotiaCfgRes res = new CalnotiaCfgRes( this.clpHead.getCfgCluster(), null, "md" );
			String[] policyMirPort = new String[] {
				res.getPolicyProperty( pathPort1 ),
				res.getPolicyProperty( pathPort2 ),
				res.getPolicyProperty( pathPort3 )
			};
			for(int i=0; i<enumMd.size(); i++) {
				// mddriver設定のTCPポート番号をそれぞれ取得する。
				String[] portNum = new String[] { "", "", "" };
				portNum[0] = ctClus.getEnumProperty( enumMd, i, pathPort1 );
				portNum[1] = ctClus.getEnumProperty( enumMd, i, pathPort2 );
				portNum[2] = ctClus.getEnumProperty( enumMd, i, pathPort3 );
				for(int j=0; j<portNum.length; j++ ){
					if( portNum[j] == null ) {
						// nullの場合は、mdpolicyの値を使う
						portNum[j] = policyMirPort[j];
						this.clpHead.LOG(32, "TCP md : config=null") ;
					}
					this.clpHead.LOG(32, "TCP md 1: " + i + "/" + enumMd.size() + " : config=" + portNum[j]) ;
					// new Integer(String) parses the text, so config strings compare numerically
					// with the Integer values already in the vector. Text that is not a decimal
					// integer throws NumberFormatException.
					if( vecPortTCP.contains( new Integer(portNum[j]) ) ) {
						WinMsgBox.showDialog(this.clpHead, this, 2010 );
						// The enumeration is closed before the early return, as well as on the
						// normal path below.
						ctClus.closeEnum(enumMd);
						vecPortTCP.clear();
						return false;
					}
					vecPortTCP.add( new Integer( portNum[j]) );
				}
			}
			ctClus.closeEnum(enumMd);
		}

		// Repeats the md check for hd resources with message 2021. The vector still holds the GUI
		// and md ports, so hd ports are also checked against those.
		enumMd = ctClus.openEnum( pathHd );
		if( enumMd.size() >= 1 ) {
			CalnotiaCfgRes res = new CalnotiaCfgRes( this.clpHead.getCfgCluster(), null, "hd" );
			String[] policyMirPort = new String[] {
				res.getPolicyProperty( pathPort1 ),
				res.getPolicyProperty( pathPort2 ),
				res.getPolicyProperty( pathPort3 )
			};
			for(int i=0; i<enumMd.size(); i++) {
				// mddriver設定のTCPポート番号をそれぞれ取得する。
				String[] portNum = new String[] { "", "", "" };
				portNum[0] = ctClus.getEnumProperty( enumMd, i, pathPort1 );
				portNum[1] = ctClus.getEnumProperty( enumMd, i, pathPort2 );
				portNum[2] = ctClus.getEnumProperty( enumMd, i, pathPort3 );
				for(int j=0; j<portNum.length; j++ ){
					if( portNum[j] == null ) {
						// nullの場合は、mdpolicyの値を使う
						portNum[j] = policyMirPort[j];
						this.clpHead.LOG(32, "TCP hd : config=null") ;
					}
					this.clpHead.LOG(32, "TCP hd 1: " + i + "/" + enumMd.size() + " : config=" + portNum[j]) ;
					if( vecPortTCP.contains( new Integer(portNum[j]) ) ) {
						WinMsgBox.showDialog(this.clpHead, this, 2021 );
						ctClus.closeEnum(enumMd);
						vecPortTCP.clear();
						return false;
					}
					vecPortTCP.add( new Integer( portNum[j]) );
				}
			}
			ctClus.closeEnum(enumMd);
		}
		vecPortTCP.clear();
		//****************************************************************
		// TCP値の重複チェック 終了
		//****************************************************************

		//****************************************************************
		// UDP値の重複チェック 開始
		//****************************************************************
		Vector vecPortUDP = new Vector();
		// UDP ports equal to 0 are skipped and never added, so several disabled slots do not count
		// as duplicates. Example: {3001, 3002, 3001, 0} fails at i=2 with message 2007.
		for(int i=0; i<intPortUDP.length; i++) {
			this.clpHead.LOG(32, "UDP : " + i + "/" + intPortUDP.length + " : " + intPortUDP[i]);
			if( intPortUDP[i] == 0 ) {
				this.clpHead.LOG(32, "UDP : " + i + "/" + intPortUDP.length + " : Disable");
			} else if( i==0 ) {
				vecPortUDP.add( new Integer(intPortUDP[i]) );
				this.clpHead.LOG(32, "UDP : " + i + "/" + intPortUDP.length + " : FirstAdd");
			} else {
				if( vecPortUDP.contains( new Integer(intPortUDP[i]) ) ) {
					WinMsgBox.showDialog( this.clpHead, this, 2007 );
					vecPortUDP.clear();
					return false;
				}
				vecPortUDP.add( new Integer(intPortUDP[i]) );
			}
		}
		//****************************************************************
		// UDP値の重複チェック 終了
		//****************************************************************
		vecPortUDP.clear();
		// Reached only when no TCP or UDP conflict was found.
		return true;
	}
}
