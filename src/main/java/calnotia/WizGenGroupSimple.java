/*
 * Runs a modal three-step wizard that builds one failover group: a network resource page, then a
 * disk resource page, then an application page, with the step panel tracking progress alongside.
 * ctrlPanel holds the current step, and getPanel maps a step code to its page, choosing the
 * Windows or non-Windows variant through clpHead.isWindowsServer(). Next validates and applies the
 * current page with applyBeforeCB then applyCB, swaps the page in infoPanel's center, opens the
 * next page and moves the step marker. Back reverses a swap without applying anything. Complete
 * applies the application page and commits the data center change. Cancel, Escape and window close
 * all go through cancel(), which asks each created page to close and then deletes the group, its
 * resources and its script directory.
 */
package calnotia;

import pelvenor.StepItem;
import pelvenor.StepPanel;

import ixtatec.CommonSimple;
import ixtatec.StepItemSimple;
import ixtatec.TabWizDefResAppSimple;
import ixtatec.TabWizDefResDiskSimple;
import ixtatec.TabWizDefResNetworkSimple;
import ixtatec.TabWizDefResWinAppSimple;
import ixtatec.TabWizDefResWinDiskSimple;
import ixtatec.TabWizPleaseNextSimple;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * This class implements the cluster wizard.
 *
 */
public final class WizGenGroupSimple extends JDialog {

	private final CalnotiaHead clpHead;
	/**
	 * Cluster configuration fetched once at construction; cancel() uses it to build the group
	 * handle and to delete disk resources.
	 */
	private final CalnotiaCfgClus cfgClus;
	private boolean bCreatedCluster;

	private JPanel buttonPanel = new JPanel();
	private JPanel wizzardPanel = new JPanel();
	private JPanel infoPanel = new JPanel();
	private JPanel totalPanel = new JPanel();
	private JButton jButtonComplete = new JButton();
	private JButton jButtonNext = new JButton();
	private JButton jButtonBack = new JButton();
	private JButton jButtonCancel = new JButton();
	private JSeparator separator =
		new JSeparator(SwingConstants.HORIZONTAL);

	private FlowLayout flowLayout1 = new FlowLayout();

	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * One shared listener instance, registered on the content pane, the Complete button and each
	 * lazily created page, so preDispose can remove it from the Complete button by identity.
	 */
	private EscListener escListener = new EscListener();

	private ResourceBundle rb;
	private String resNetworkTitle;
	private String resDiskTitle;
	private String resAppTitle;

	private StepPanel stepPanel;
	private TabWizPleaseNextSimple tabPleaseNext; // Please Next

	private TabWizDefResNetworkSimple tabDefResNetwork;
	private TabWizDefResDiskSimple tabDefResDisk;
	private TabWizDefResWinDiskSimple tabDefResWinDisk;
	private TabWizDefResAppSimple tabDefSerApp;
	private TabWizDefResWinAppSimple tabDefWinSerApp;

	/**
	 * Step codes are contiguous from 1 to 3, so cancel() and preDispose can loop from the first to
	 * the last and pass each value to getPanel.
	 */
	private static final byte CTRL_RESOURCE_NETWORK = 1;
	private static final byte CTRL_RESOURCE_DISK = 2;
	private static final byte CTRL_RESOURCE_APP = 3;

	/**
	 * Current wizard step; every forward or backward move changes it together with
	 * stepPanel.next/previous and the please-next message key.
	 */
	private byte ctrlPanel = CTRL_RESOURCE_NETWORK;

	/**
	 * Only a default; the constructor replaces it with a generated name, and that name is handed
	 * to every page when the page is created.
	 */
	private String groupName = "failover1";

	/**
	 * Contructor
	 */
	public WizGenGroupSimple(Frame parent, CalnotiaHead head) {
		super(parent);
		clpHead = head;
		cfgClus = clpHead.getCfgCluster();

		// generate a group name
		groupName = CommonSimple.autoGenFailover(clpHead, "failover");

		// network panel object
		tabDefResNetwork =
			new TabWizDefResNetworkSimple(clpHead, groupName, jButtonNext);

		// resource disk panel
		// Implement in createResDiskPanel()

		// resource app panel
		// Implement in createResAppPanel()

		try {
			// jbInit must run first because init adds tabPleaseNext, which jbInit creates; an
			// exception is only printed, so the dialog may be shown partly built.
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// create components
	private void jbInit() {
		getContentPane().setLayout(new BorderLayout());
		// step panel
		LinkedList<StepItem> stepItemList = new LinkedList<StepItem>();
		// One parent step with three children in the same order as the step codes; the handlers
		// call next and previous once per step change, so the marker stays in line with ctrlPanel.
		StepItemSimple resItem = new StepItemSimple("RES", clpHead);
		StepItemSimple networkItem = new StepItemSimple("RES_NETWORK", clpHead);
		StepItemSimple diskItem = new StepItemSimple("RES_DISK", clpHead);
		StepItemSimple appItem = new StepItemSimple("RES_APP", clpHead);
		resItem.addChildItem(networkItem);
		resItem.addChildItem(diskItem);
		resItem.addChildItem(appItem);
		stepItemList.add(resItem);
		stepPanel = new StepPanel(stepItemList, clpHead);
		stepPanel.nextToChild();
		// please next tab
		tabPleaseNext = new TabWizPleaseNextSimple(clpHead);
		Border border1;
		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		// Complete starts disabled and is not placed in buttonPanel here; it replaces Next only
		// when the application step is reached.
		jButtonComplete.setEnabled(false);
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
		// Back starts disabled because the wizard opens on the first step.
		jButtonBack.setEnabled(false);
		jButtonBack.setText("< Back");
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBack_actionPerformed(e);
			}
		});
		buttonPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		wizzardPanel.setBorder(border1);
		wizzardPanel.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		wizzardPanel.setLayout(borderLayout1);
		totalPanel.setLayout(borderLayout3);
		wizzardPanel.add(infoPanel, BorderLayout.CENTER);
		setModal(true);
		setTitle("Cluster Generation Wizard");
		separator.setForeground(Color.LIGHT_GRAY);
		// Button order is Back, Next, Cancel; later swaps remove and re-add Cancel so that it
		// stays right-most.
		buttonPanel.add(jButtonBack, null);
		buttonPanel.add(jButtonNext, null);
		buttonPanel.add(jButtonCancel, null);
		totalPanel.add(wizzardPanel, BorderLayout.CENTER);
		totalPanel.add(stepPanel, BorderLayout.WEST);
		totalPanel.add(separator, BorderLayout.SOUTH);
		getContentPane().add(totalPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	// set latter processing which refers to component
	private void init() {
		// get resource Panel
		rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		// set localization
		CalnotiaI18N.setBundle(jButtonBack, rb, this.getClass().toString(), "jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete, rb, this.getClass().toString(), "jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext, rb, this.getClass().toString(), "jButtonNext");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		resNetworkTitle = CalnotiaI18N.getLabel(rb,
				this.getClass().toString(),
				"CTRL_RESOURCE_NETWORK");
		tabDefResNetwork.setBorder(BorderFactory.createTitledBorder(resNetworkTitle));
		// Disk and application titles are fetched now but used only when those pages are created
		// lazily on first visit.
		resDiskTitle = CalnotiaI18N.getLabel(rb,
				this.getClass().toString(),
				"CTRL_RESOURCE_DISK");
		resAppTitle = CalnotiaI18N.getLabel(rb, this.getClass().toString(), "CTRL_RESOURCE_APP");

		// set "Next button" to default.
		getRootPane().setDefaultButton(jButtonNext);

		// set please next tab
		wizzardPanel.add(tabPleaseNext, BorderLayout.SOUTH);
		// The message key names the current step and is reset on every step change.
		tabPleaseNext.setWLMessage("CTRL_RES_NETWORK");

		// set info panel
		infoPanel.setLayout(new BorderLayout());
		infoPanel.add(tabDefResNetwork, BorderLayout.CENTER);
		// The network page is opened at once because it is the first step; the other pages are
		// opened each time the wizard arrives on them.
		tabDefResNetwork.openCB(jButtonNext, clpHead, null, null, null);

		// add listener
		clpHead.addEscapeKeyListener((JPanel) getContentPane(), escListener);
		// The Complete button gets the Escape listener directly, in addition to the content pane.
		jButtonComplete.addKeyListener(escListener);

	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing the window goes through cancel(); when it returns false the event is not passed
		// on, so the dialog stays open.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (!cancel()) return;
		}
		super.processWindowEvent(e);
	}

	/**
	 * panel getter
	 */
	private CalnotiaPlugIF getPanel(int ctrlPanel) {
		// Returns null for a disk or application page not yet created, and for any code outside 1
		// to 3.
		switch (ctrlPanel) {
		case CTRL_RESOURCE_NETWORK:
			return tabDefResNetwork;
		case CTRL_RESOURCE_DISK:
			return clpHead.isWindowsServer() ? tabDefResWinDisk : tabDefResDisk;
		case CTRL_RESOURCE_APP:
			return clpHead.isWindowsServer() ? tabDefWinSerApp : tabDefSerApp;
		default:
			return null;
		}
	}

	/**
	 * create resource disk panel
	 */
	private void createResDiskPanel() {
		// The page is built only on first visit, with its title and Escape listener; later visits
		// re-add the same instance to infoPanel's center.
		if (clpHead.isWindowsServer()) {
			if (null == tabDefResWinDisk) {
				tabDefResWinDisk =
					new TabWizDefResWinDiskSimple(clpHead, groupName, jButtonNext);
				tabDefResWinDisk.setBorder(BorderFactory.createTitledBorder(resDiskTitle));
				clpHead.addEscapeKeyListener(tabDefResWinDisk, escListener);
			}
			infoPanel.add(tabDefResWinDisk, BorderLayout.CENTER);
		} else {
			if (null == tabDefResDisk) {
				tabDefResDisk = new TabWizDefResDiskSimple(clpHead, groupName, jButtonNext);
				tabDefResDisk.setBorder(BorderFactory.createTitledBorder(resDiskTitle));
				clpHead.addEscapeKeyListener(tabDefResDisk, escListener);
			}
			infoPanel.add(tabDefResDisk, BorderLayout.CENTER);
		}
	}



	/**
	 * create resource app panel
	 */
	private void createResAppPanel() {
		if (clpHead.isWindowsServer()) {
			if (null == tabDefWinSerApp) {
				// Unlike the network and disk pages, the application pages receive only the group
				// name.
				tabDefWinSerApp = new TabWizDefResWinAppSimple(groupName);
				tabDefWinSerApp.setBorder(BorderFactory.createTitledBorder(resAppTitle));
				clpHead.addEscapeKeyListener(tabDefWinSerApp, escListener);
			}
			infoPanel.add(tabDefWinSerApp, BorderLayout.CENTER);
		} else {
			if (null == tabDefSerApp) {
				tabDefSerApp = new TabWizDefResAppSimple(groupName);
				tabDefSerApp.setBorder(BorderFactory.createTitledBorder(resAppTitle));
				clpHead.addEscapeKeyListener(tabDefSerApp, escListener);
			}
			infoPanel.add(tabDefSerApp, BorderLayout.CENTER);
		}
	}

	/**
	 * complete process.
	 */
	private void jButtonComplete_actionPerformed(ActionEvent e) {
		// The wait cursor is stopped in the finally block on every exit, including the early
		// returns.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		try {
			CalnotiaPlugIF panel = null;
			panel = getPanel(CTRL_RESOURCE_APP);
			// The application page exists here because reaching the application step creates it
			// before Complete is enabled.
			if (null == panel) {
				return;
			}

			// apply contents
			if (!panel.applyBeforeCB()) {
				return ;
			}
			panel.applyCB();
		} finally {
			winCur.interrupt();
			winCur = null;
		}

		// Outside the try block, so the commit runs only when applyCB was reached without an early
		// return.
		clpHead.getCfgCluster().getDataCenter().applyChange();

		// Listeners are detached before dispose so that clpHead holds no references to the closed
		// dialog's components.
		preDispose();
		dispose();
	}

	private void jButtonBack_actionPerformed(ActionEvent e) {

		// Back is disabled on the network step, so only the disk and application steps have work
		// here; no page data is applied when moving back.
		switch (ctrlPanel) {
		case CTRL_RESOURCE_DISK:
			// getPanel returns the same platform variant that was added, so this removes exactly
			// the page on display.
			infoPanel.remove((JPanel) getPanel(CTRL_RESOURCE_DISK));
			infoPanel.add(tabDefResNetwork, BorderLayout.CENTER);
			tabDefResNetwork.openCB(jButtonNext, clpHead, null, null, null);
			tabPleaseNext.setWLMessage("CTRL_RES_NETWORK");
			ctrlPanel = CTRL_RESOURCE_NETWORK;

			// update step panel
			stepPanel.previous();

			// Back to the first step, where there is nowhere further to go.
			jButtonBack.setEnabled(false);
			
			break;
		case CTRL_RESOURCE_APP:
			infoPanel.remove((JPanel) getPanel(CTRL_RESOURCE_APP));
			infoPanel.add((JPanel) getPanel(CTRL_RESOURCE_DISK), BorderLayout.CENTER);
			getPanel(CTRL_RESOURCE_DISK).openCB(jButtonNext, clpHead, null, null, null);

			tabPleaseNext.setWLMessage("CTRL_RES_DISK");
			ctrlPanel = CTRL_RESOURCE_DISK;

			// update step panel
			stepPanel.previous();

			// Complete is taken out and Next put back, with Cancel re-added last to keep the
			// button order.
			buttonPanel.remove(jButtonCancel);
			buttonPanel.remove(jButtonComplete);
			buttonPanel.add(jButtonNext, null);
			buttonPanel.add(jButtonCancel, null);
			getRootPane().setDefaultButton(jButtonNext);

			break;
		default:
		}

		// Revalidation is needed after adding and removing children, or the swapped page and
		// buttons may not be laid out.
		buttonPanel.validate();
		buttonPanel.repaint();
		wizzardPanel.validate();
		wizzardPanel.repaint();
		repaint();
	}

	private void jButtonNext_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		try {
			switch (ctrlPanel) {
			case CTRL_RESOURCE_NETWORK:
				// create the next panel
				if (!tabDefResNetwork.applyBeforeCB()) {
					return;
				}
				tabDefResNetwork.applyCB();
				// request focus
				jButtonNext.requestFocusInWindow();

				// BorderLayout's center holds only one visible component, but an old child stays
				// in the container unless removed, so removal comes before adding the next page.
				infoPanel.remove(tabDefResNetwork);
				createResDiskPanel();
				getPanel(CTRL_RESOURCE_DISK).openCB(jButtonNext, clpHead, null, null, null);
				tabPleaseNext.setWLMessage("CTRL_RES_DISK");
				ctrlPanel = CTRL_RESOURCE_DISK;

				// update step panel
				stepPanel.next();

				break;

			case CTRL_RESOURCE_DISK:
				// create the next panel
				// - apply current panel
				if (!getPanel(CTRL_RESOURCE_DISK).applyBeforeCB()){
						return ;
				}
				getPanel(CTRL_RESOURCE_DISK).applyCB();
				// request focus
				jButtonNext.requestFocusInWindow();

				infoPanel.remove((JPanel) getPanel(CTRL_RESOURCE_DISK));
				createResAppPanel();

				// The application page is opened with the Complete button, not Next, because it is
				// the last step.
				getPanel(CTRL_RESOURCE_APP).openCB(jButtonComplete, clpHead, null, null, null);
				tabPleaseNext.setWLMessage("CTRL_RES_APP");
				ctrlPanel = CTRL_RESOURCE_APP;

				// update step panel
				stepPanel.next();

				// Next is replaced by Complete, and Cancel is re-added so it stays right-most.
				buttonPanel.remove(jButtonCancel);
				buttonPanel.remove(jButtonNext);
				buttonPanel.add(jButtonComplete, null);
				buttonPanel.add(jButtonCancel, null);

				jButtonComplete.setEnabled(true);

				getRootPane().setDefaultButton(jButtonComplete);

				break;
			default:
			}

			// Reached only after a successful forward move; the early returns skip it.
			jButtonBack.setEnabled(true);

		} finally {
			// Runs on every exit, including failed validation, so the layout is refreshed and the
			// wait cursor stopped each time.
			buttonPanel.validate();
			buttonPanel.repaint();
			wizzardPanel.validate();
			wizzardPanel.repaint();

			winCur.interrupt();

			winCur = null;

			repaint();
		}
	}

	/**
	 * Returns true when the dialog was closed. Pages are created in step order, so the loop stops
	 * at the first step not yet visited; for example, with network returning true and disk
	 * returning false, ret becomes false and nothing is deleted.
	 */
	boolean cancel() {
		boolean ret = true;
		for (int i = CTRL_RESOURCE_NETWORK ; i <= CTRL_RESOURCE_APP ; i++) {
			CalnotiaPlugIF panel = getPanel(i);
			if (null == panel) {
				break;
			}
			// Collect every page's close result. A false result keeps the dialog open and skips
			// the cleanup below.
			ret &= panel.closeCB();
		}

		if (!ret) {
			return ret;
		}

		// Group handle for the generated name, needed by deleteAllRes below.
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus, groupName);

		// The network page is always created in the constructor; its own cleanup runs before the
		// group is deleted.
		if (null != tabDefResNetwork) {
			tabDefResNetwork.cleanResource();
		}

		// Both disk variants are checked, but only the one matching the platform is ever created.
		if (null != tabDefResWinDisk) {
			tabDefResWinDisk.deleteAllRes(grp, cfgClus);
		}
		if (null != tabDefResDisk) {
			tabDefResDisk.deleteAllRes(grp, cfgClus);
		}
		// Removes the group and its script directory.
		clpHead.getCfgCluster().deleteGroup(groupName);
		// The script directory is the system script path joined with the group name.
		CalnotiaFile.rmDir(clpHead.getClpSystem().getDirScriPath() +
				File.separator + groupName);

		if (!ret) {
			return ret;
		}

		preDispose();
		dispose();

		return ret;
	}

	/**
	 * Loops over all step codes; pages not yet visited come back from getPanel as null.
	 */
	private void preDispose() {
		clpHead.removeAllListener((JPanel) getContentPane());
		clpHead.removeAllListener(jButtonComplete);
		jButtonComplete.removeKeyListener(escListener);
		clpHead.removeAllListener(jButtonNext);

		for (int i = CTRL_RESOURCE_NETWORK ; i <= CTRL_RESOURCE_APP ; i++) {
			clpHead.removeAllListener((JPanel) getPanel(i));
		}
	}

	/**
	 * The result of cancel() is not needed here, because a refusal leaves the dialog open without
	 * further action.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}

	/**
	 * Escape key listener
	 */
	private class EscListener extends KeyAdapter {
		/**
		 * Pressing Escape in any registered component behaves exactly like Cancel.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				cancel();
			}
		}
	}

	/**
	 * Public entry point with the same effect as Cancel.
	 */
	public void escapeKey_actionPerformed(KeyEvent e) {
		cancel();
	}
}
