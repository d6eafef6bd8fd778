/*
 * A modal Swing wizard that defines one group in the cluster configuration, step by step. Next and
 * Back swap one tab at a time into contentPanel: the target tab, then the startup-server or SVG
 * tab, then the attribute tab, then the resource tab. In the standard edition the wizard goes
 * straight from the target tab to the resource tab. The byte ctrlPanel records which tab is
 * showing, and each button handler branches on it, then updates the titled border, the hint
 * message, the button row and the step tree together. Complete keeps the result, while cancel asks
 * every tab to close and deletes the group if it was already written.
 */
package calnotia;

import rendalia.TabGrpAttribute;
import rendalia.TabGrpInfo;
import rendalia.TabGrpStartupSv;
import rendalia.TabGrpSvg;

import pelvenor.StepItem;
import pelvenor.StepPanel;
import pelvenor.TabWizDefResource;
import pelvenor.TabWizPleaseNext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * Group definition wizard
 */
@SuppressWarnings("serial")
public class WizAddGroup extends JDialog {

	private JButton jButtonCancel = new JButton();

	private JPanel jPanel1 = new JPanel();

	private JButton jButtonComplete = new JButton();

	private JButton jButtonNext = new JButton();

	private JButton jButtonBack = new JButton();

	private FlowLayout flowLayout1 = new FlowLayout();

	private JPanel jPanel2 = new JPanel();

	private JPanel contentPanel = new JPanel();

	/**
	 * Padding for jPanel2, set in jbInit to 5 pixels on the top, left and right and none at the
	 * bottom.
	 */
	private Border border1;

	private BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Starts as a bundle key; jbInit replaces it with the label looked up for this class and uses
	 * the result as the border title of the target tab.
	 */
	private static String GROUP_DEFINED_TITLE = "GROUP_DEFINED_TITLE";

	private static String GROUP_STARTUP_SERVERS_TITLE = "GROUP_STARTUP_SERVERS_TITLE";

	/**
	 * Used as the border title of the attribute tab, not of a basic-information tab; init swaps
	 * the key for its localized label, as with the two titles below.
	 */
	private static String GROUP_BASIC_TITLE = "GROUP_BASIC_TITLE";
	private static String GROUP_RESOURCE_TITLE = "GROUP_RESOURCE_TITLE";

	private Border titledBorderInfo = null;

	/**
	 * Step tree shown on the left; Next calls next() and Back calls previous() on it, so each
	 * handler must move it exactly once per tab change.
	 */
	private StepPanel stepPanel;

	/**
	 * Top-level items given to the step tree; jbInit fills it differently for menu and dialog
	 * launches.
	 */
	private LinkedList<StepItem> stepItemList = new LinkedList<StepItem>();

	private JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);

	/**
	 * Outer panel holding the step tree on the west, jPanel2 in the center and the separator at
	 * the south.
	 */
	JPanel jPanel3 = new JPanel();

	private BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Hint panel at the bottom of jPanel2; every tab change removes it, sets the message key for
	 * the new tab and adds it back.
	 */
	private TabWizPleaseNext tabPleaseNext = null;

	private TabGrpInfo tabTarget = null;// target

	/**
	 * The startup-server and SVG tabs are both built up front; useSvg decides which one the wizard
	 * shows.
	 */
	private TabGrpStartupSv tabStartSv = new TabGrpStartupSv(true);

	private TabGrpSvg tabGrpSvg = new TabGrpSvg(true);

	private TabGrpAttribute tabAttribute = null;// group attribute

	private TabWizDefResource tabRes = new TabWizDefResource();// group resources

	/**
	 * Shared header object that supplies the bundle, popup sizes, listener helpers and cluster
	 * configuration; each tab is handed it too.
	 */
	private CalnotiaHead clpHead = null;

	/**
	 * Cluster configuration, fetched in init and used by the SVG check, the policy check and the
	 * delete path.
	 */
	private CalnotiaCfgClus ctClus = null;

	/**
	 * Null until the target step first passes validation; cancel uses a non-null value to decide
	 * whether to look for a group to delete.
	 */
	private String grpName = null;

	private String grpType = null;

	/**
	 * Read from the fourth target field on the first Next; until then it is false, so the
	 * constructors always register the startup-server tab with the header.
	 */
	private boolean useSvg = false;

	/**
	 * Set only by Complete and read by isOK.
	 */
	private boolean selectedOK = false;

	/**
	 * Group type the attribute tab was last opened with; the empty string means that tab has not
	 * been opened yet.
	 */
	private String grpTypebk = "";// hold group type

	/** Flag : Was the menu selected? */
	private boolean isFromMenu = false;

	/** Group definition form title */
	private String title = "Group Definition";

	/**
	 * True for the standard edition, which leaves out the startup-server and attribute steps.
	 */
	private boolean isX3LITE = false;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Parent frame
	 * @param head
	 *            Header information
	 * @throws HeadlessException
	 */
	public WizAddGroup(Frame parent, CalnotiaHead head)
			throws HeadlessException {
		// The menu launch has a frame parent. Every field jbInit reads, namely clpHead, isFromMenu
		// and isX3LITE, is set before jbInit runs, and init runs after it because init uses the
		// buttons jbInit sets up.
		super(parent);
		clpHead = head;

		isFromMenu = true;// Was the menu selected?
		tabRes.setFromMenu(true);
		tabAttribute = new TabGrpAttribute(true, clpHead);
		clpHead.setTabAttribute(tabAttribute);
		// wizard screen target
		tabTarget = new TabGrpInfo(true, clpHead);

		// standard edition
		isX3LITE = clpHead.isStandard();
		// useSvg still holds its initial false here, so this branch registers the startup-server
		// tab.
		if (useSvg) {
			clpHead.setTabSvg(tabGrpSvg);
		} else {
			clpHead.setTabStartSv(tabStartSv);
		}

		// Any exception from building the screen is printed and swallowed, so the dialog can still
		// be shown half built.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Parent dialog
	 * @param head
	 *            Header information
	 * @throws HeadlessException
	 */
	public WizAddGroup(Dialog parent, CalnotiaHead head)
			throws HeadlessException {
		// The dialog launch has a dialog parent. It follows the same order as the frame
		// constructor but marks the launch as not from the menu.
		super(parent);
		clpHead = head;
		isFromMenu = false; // No menu selection
		tabRes.setFromMenu(false);
		tabAttribute = new TabGrpAttribute(true, clpHead);// group attribute
		clpHead.setTabAttribute(tabAttribute);
		tabTarget = new TabGrpInfo(true, clpHead);// target

		isX3LITE = clpHead.isStandard();

		if (useSvg) {
			clpHead.setTabSvg(tabGrpSvg);
		} else {
			clpHead.setTabStartSv(tabStartSv);
		}

		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize the contents of the screen.<BR>
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Builds the step tree. The group item owns the group sub-steps, and a menu launch lists
		// only those sub-steps, while a dialog launch lists the whole cluster flow with the group
		// as one node. In the standard edition the startup-server, attribute and monitor steps are
		// left out.
		StepItem clusItem = new StepItem("STEP_ITEM_CLUSTER", clpHead);
		StepItem svrItem = new StepItem("STEP_ITEM_SERVER", clpHead);
		StepItem grpItem = new StepItem("STEP_ITEM_GROUP", clpHead);
		StepItem grpBasic = new StepItem("STEP_ITEM_GRP_BASIC", clpHead);
		StepItem grpStartSvr = new StepItem("STEP_ITEM_GRP_START_SVR", clpHead);
		StepItem grpAttr = new StepItem("STEP_ITEM_GRP_ATTR", clpHead);
		StepItem grpRes = new StepItem("STEP_ITEM_GRP_RSC", clpHead);

		grpItem.addChildItem(grpBasic);
		if (!isX3LITE) {
			grpItem.addChildItem(grpStartSvr);
			grpItem.addChildItem(grpAttr);
		}
		grpItem.addChildItem(grpRes);

		StepItem monitItem = new StepItem("STEP_ITEM_MONITOR", clpHead);

		// added displayed items in the tree
		if (isFromMenu) {// group only.
			stepItemList.add(grpBasic);
			if (!isX3LITE) {
				stepItemList.add(grpStartSvr);
				stepItemList.add(grpAttr);
			}
			stepItemList.add(grpRes);
		} else {
			stepItemList.add(clusItem);
			stepItemList.add(svrItem);
			stepItemList.add(grpItem);
			if (!isX3LITE) {
				stepItemList.add(monitItem);
			}

		}

		// For a dialog launch the tree has to be pointed at the group's first sub-step, because
		// its list starts at the cluster step.
		stepPanel = new StepPanel(stepItemList, clpHead);
		if (!isFromMenu) {
			stepPanel.setNodeSelected("STEP_ITEM_GRP_BASIC");
		}
		jPanel3.setLayout(borderLayout2);

		jPanel3.add(stepPanel, BorderLayout.WEST);

		// separator
		tabPleaseNext = new TabWizPleaseNext(clpHead);
		separator.setForeground(Color.LIGHT_GRAY);

		if (isX3LITE) {
			tabPleaseNext.setMessage("jLabelPleaClicTheNex", true);
		} else {
			tabPleaseNext.setMessage("TabGrpInfo", true);
		}
		// Complete is given a label and listener here but is not added to the button row; the
		// resource step swaps it in for Next.
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		this.jButtonCancel.setText("Cancel");
		this.jButtonCancel
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonCancel_actionPerformed(e);
					}
				});
		this.jButtonComplete.setText("Complete");
		this.jButtonComplete
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonComplete_actionPerformed(e);
					}
				});
		this.jButtonNext.setText("Next >");
		this.jButtonNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonNext_actionPerformed(e);
			}
		});
		// Back starts disabled because the target tab is the first step.
		this.jButtonBack.setEnabled(false);
		this.jButtonBack.setText("< Back");
		this.jButtonBack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBack_actionPerformed(e);
			}
		});
		this.jPanel1.setLayout(this.flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);

		ResourceBundle rb = clpHead.getI18N();
		// group definition information
		GROUP_DEFINED_TITLE = CalnotiaI18N.getLabel(rb, this.getClass()
				.toString(), GROUP_DEFINED_TITLE);
		titledBorderInfo = BorderFactory.createTitledBorder(GROUP_DEFINED_TITLE);
		this.jPanel2.setBorder(border1);
		// The preferred and minimum sizes come from the header's configuration data rather than
		// from fixed numbers.
		this.jPanel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		this.setResizable(true);
		this.setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setLayout(borderLayout1);
		this.setModal(true);
		this.setTitle(title);
		this.jPanel1.add(jButtonBack, null);
		this.jPanel1.add(jButtonNext, null);
		this.jPanel1.add(jButtonCancel, null);
		this.getContentPane().add(jPanel3, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
		contentPanel.setBorder(titledBorderInfo);
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(tabTarget, BorderLayout.CENTER);
		jPanel2.add(contentPanel, BorderLayout.CENTER);
		jPanel3.add(jPanel2, BorderLayout.CENTER);
		jPanel3.add(separator, BorderLayout.SOUTH);

		// Target Screen
		tabTarget.openCB(jButtonNext, clpHead, null, null, null);

	}

	/**
	 * Initialize the contents of the screen.<BR>
	 * 
	 */
	private void init() {
		// I18N
		ResourceBundle rb = clpHead.getI18N();
		// Replaces the English button and dialog texts set in jbInit with labels from the bundle;
		// the dialog title read later by the first Next comes from here.
		CalnotiaI18N.setBundle(jButtonBack, rb, this.getClass().toString(),
				"jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
				"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete, rb, this.getClass().toString(),
				"jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext, rb, this.getClass().toString(),
				"jButtonNext");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		// Group basic title
		GROUP_BASIC_TITLE = CalnotiaI18N.getLabel(rb, this.getClass()
				.toString(), GROUP_BASIC_TITLE);
		// Startup servers title
		GROUP_STARTUP_SERVERS_TITLE = CalnotiaI18N.getLabel(rb, this.getClass()
				.toString(), GROUP_STARTUP_SERVERS_TITLE);
		GROUP_RESOURCE_TITLE = CalnotiaI18N.getLabel(rb, this.getClass()
				.toString(), GROUP_RESOURCE_TITLE);

		// default button
		getRootPane().setDefaultButton(jButtonNext);
		// Read here rather than in the constructor, so it is null while jbInit runs.
		ctClus = clpHead.getCfgCluster();
		// ESCAPE add KeyListener
		clpHead.addEscapeKeyListener((JPanel) getContentPane(),
				new KeyAdapter() {
					// Escape on the content pane, on Complete and on the startup-server, SVG and
					// resource tabs runs cancel, the same path as the Cancel button.
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
							escapeKey_actionPerformed(e);
					}
				});
		clpHead.addEscapeKeyListener(jButtonComplete, new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					escapeKey_actionPerformed(e);
			}
		});

		clpHead.addEscapeKeyListener(tabStartSv, new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					escapeKey_actionPerformed(e);
			}
		});

		clpHead.addEscapeKeyListener(tabGrpSvg, new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					escapeKey_actionPerformed(e);
			}
		});

		clpHead.addEscapeKeyListener(tabRes, new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					escapeKey_actionPerformed(e);
			}
		});

	}

	/**
	 * Handle the window events. Closing the window goes through cancel(),
	 * and the window stays open when cancel() refuses.
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Closing from the title bar goes through cancel. Returning without calling super keeps
		// the dialog open when a tab refuses to close.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (!cancel()) {
				// When processing was canceled, return
				return;
			}
		}
		super.processWindowEvent(e);
	}

	/**
	 * Handle the cancel event<br>
	 * When every tab allows closing, the group is deleted if it already
	 * exists in the cluster configuration, and the dialog is disposed.
	 * 
	 * @return false when a tab refused to close
	 */
	boolean cancel() {
		// Uses &= rather than &&, so every tab's closeCB still runs after an earlier one refuses,
		// and the result is false if any of them refuses.
		boolean ret = tabTarget.closeCB();
		if (useSvg) {
			ret &= tabGrpSvg.closeCB();
		} else {
			ret &= tabStartSv.closeCB();
		}
		if (tabAttribute != null) {
			ret &= tabAttribute.closeCB();
		}
		ret &= tabRes.closeCB();
		if (!ret) {
			return ret;
		}

		// grpName is set only once the target step has passed, and the group exists only once a
		// tab has applied it. This removes a half-defined group, for example one written by the
		// attribute step before the user cancels on the resource tab.
		if (grpName != null) {
			if (ctClus.isExistGroup(grpName)) {
				doClear();
			}
		}

		// Listeners are removed before dispose so that the header no longer holds callbacks into
		// this dialog.
		preDispose();
		dispose();
		return ret;
	}

	/**
	 * Before dispose
	 */
	private void preDispose() {

		// removeActionListener
		clpHead.removeAllListener(jButtonComplete);
		clpHead.removeAllListener(jButtonNext);
		clpHead.removeAllListener(tabTarget);
		if (useSvg) {
			clpHead.removeAllListener(tabGrpSvg);
		} else {
			clpHead.removeAllListener(tabStartSv);
		}
		clpHead.removeAllListener(tabAttribute);
		clpHead.removeAllListener(tabRes);

		clpHead.removeAllListener((JPanel) getContentPane());
	}

	/**
	 * Get the details of the target group.
	 * 
	 * @return Target[0] Group name<BR>
	 *         Target[1] Third item of the target tab details<BR>
	 *         Size is 2 always. <BR>
	 */
	public String[] getTarget() {
		// Returns a new two-element array taken from elements 0 and 2 of the target tab's array,
		// so the target tab's array must have at least three elements.
		String[] targetArr = tabTarget.getTarget();
		return new String[] { targetArr[0], targetArr[2] };
	}

	/**
	 * Was the wizard completed ?
	 * 
	 * @return true The wizard was completed<BR>
	 *         false Otherwise<BR>
	 */
	public boolean isOK() {
		return selectedOK;
	}

	/** Control panel */
	private byte ctrlPanel = 0;
	/**
	 * Which tab is showing. Next moves TARGET to STARTSV or SVG, then to ATTRI, then to RES; in
	 * the standard edition it moves TARGET straight to RES. Back reverses these moves.
	 */
	private static final byte CTRL_TARGET = 0;
	private static final byte CTRL_STARTSV = 1;
	private static final byte CTRL_SVG = 2;
	private static final byte CTRL_ATTRI = 3;
	private static final byte CTRL_RES = 4;

	/**
	 * Execute the button back event
	 */
	void jButtonBack_actionPerformed(ActionEvent e) {
		// Each case removes the current tab and the hint, sets the previous tab's border and hint,
		// reopens that tab with the stored name and type, updates ctrlPanel and steps the tree
		// back once.
		jButtonBack.requestFocusInWindow();

		switch (ctrlPanel) {
		// On the resource tab Complete is showing, so the row is rebuilt as Next and Cancel,
		// keeping Cancel on the right.
		case CTRL_RES:// group resources tab
			jButtonBack.requestFocusInWindow();
			jButtonBack.setEnabled(true);
			// The standard edition skipped the middle steps, so Back returns to the target tab and
			// disables Back again; otherwise it returns to the attribute tab.
			if (isX3LITE) {
				titledBorderInfo = BorderFactory
						.createTitledBorder(GROUP_DEFINED_TITLE);
			} else {
				titledBorderInfo = BorderFactory
						.createTitledBorder(GROUP_BASIC_TITLE);
			}
			contentPanel.setBorder(titledBorderInfo);
			contentPanel.remove(tabRes);
			jPanel2.remove(tabPleaseNext);

			jPanel1.remove(jButtonComplete);
			jPanel1.remove(jButtonCancel);
			jPanel1.add(jButtonNext, null);
			jPanel1.add(jButtonCancel, null);

			if (isX3LITE) {
				tabPleaseNext.setMessage("jLabelPleaClicTheNex", true);
				contentPanel.add(tabTarget, BorderLayout.CENTER);
				tabTarget.openCB(jButtonNext, clpHead, grpName, grpType, null);
				ctrlPanel = CTRL_TARGET;
				jButtonBack.setEnabled(false);
			} else {
				tabPleaseNext.setMessage("TabGrpAttribute", true);
				contentPanel.add(tabAttribute, BorderLayout.CENTER);
				tabAttribute.openCB(jButtonNext, clpHead, grpName, grpType,
						null);

				// Calls the attribute tab's updateBlackData after reopening it when stepping back
				// from the resource tab; Next does not make this call.
				tabAttribute.updateBlackData();

				ctrlPanel = CTRL_ATTRI;
			}

			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
			getRootPane().setDefaultButton(jButtonNext);

			stepPanel.previous();
			break;
		// Returns to whichever server tab useSvg chose on the way forward.
		case CTRL_ATTRI:// group attribute tab
			jButtonBack.requestFocusInWindow();
			jButtonBack.setEnabled(true);
			titledBorderInfo = BorderFactory
					.createTitledBorder(GROUP_STARTUP_SERVERS_TITLE);
			contentPanel.setBorder(titledBorderInfo);
			contentPanel.remove(tabAttribute);
			jPanel2.remove(tabPleaseNext);

			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);

			if (useSvg) {
				tabPleaseNext.setMessage("TabGrpSvg", true);
				contentPanel.add(tabGrpSvg, BorderLayout.CENTER);
				tabGrpSvg.openCB(jButtonNext, clpHead, grpName, null, null);
				ctrlPanel = CTRL_SVG;
			} else {
				tabPleaseNext.setMessage("TabGrpStartupSv", true);
				contentPanel.add(tabStartSv, BorderLayout.CENTER);
				tabStartSv.openCB(jButtonNext, clpHead, grpName, null, null);
				ctrlPanel = CTRL_STARTSV;
			}
			getRootPane().setDefaultButton(jButtonNext);

			stepPanel.previous();
			break;

		// Returning to the first tab also restores the plain dialog title that Next had given the
		// group-name suffix.
		case CTRL_STARTSV:// startup server tab
			jButtonBack.requestFocusInWindow();
			contentPanel.remove(tabStartSv);
			jPanel2.remove(tabPleaseNext);
			titledBorderInfo = BorderFactory
					.createTitledBorder(GROUP_DEFINED_TITLE);
			contentPanel.setBorder(titledBorderInfo);

			tabPleaseNext.setMessage("TabGrpInfo", true);
			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);

			contentPanel.add(tabTarget, BorderLayout.CENTER);
			tabTarget.openCB(jButtonNext, clpHead, grpName, grpType, null);

			jButtonBack.setEnabled(false);
			getRootPane().setDefaultButton(jButtonNext);

			ctrlPanel = CTRL_TARGET;

			stepPanel.previous();
			setTitle(title);
			break;

		case CTRL_SVG:// SVG
			jButtonBack.requestFocusInWindow();
			contentPanel.remove(tabGrpSvg);
			jPanel2.remove(tabPleaseNext);
			titledBorderInfo = BorderFactory
					.createTitledBorder(GROUP_DEFINED_TITLE);
			contentPanel.setBorder(titledBorderInfo);

			tabPleaseNext.setMessage("TabGrpInfo", true);
			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);

			contentPanel.add(tabTarget, BorderLayout.CENTER);
			tabTarget.openCB(jButtonNext, clpHead, grpName, grpType, null);

			jButtonBack.setEnabled(false);
			getRootPane().setDefaultButton(jButtonNext);

			ctrlPanel = CTRL_TARGET;

			stepPanel.previous();
			setTitle(title);
			break;

		default:
			break;
		}
		// The tabs are swapped at runtime, so each panel is validated and repainted, or the old
		// layout would stay on screen.
		contentPanel.validate();
		contentPanel.repaint();
		jPanel1.validate();
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		this.validate();
		this.repaint();
	}

	/**
	 * Execute the button next event
	 */
	void jButtonNext_actionPerformed(ActionEvent e) {
		// Every case first asks the current tab to validate with applyBeforeCB and stays on it if
		// that fails; only then does it swap tabs as Back does in reverse.
		switch (ctrlPanel) {
		case CTRL_TARGET:// target tab

			if (!tabTarget.applyBeforeCB())
				return;

			// The plain title is saved only on the first pass. After that the title carries the
			// group name, and saving it again would repeat the suffix.
			if (grpName == null) {
				title = this.getTitle();
			}
			// The target array gives name at 0, type at 1 and the SVG flag at 3.
			// Boolean.parseBoolean treats anything other than "true", ignoring case, as false.
			grpName = tabTarget.getTarget()[0];
			grpType = tabTarget.getTarget()[1];
			// svg usage
			useSvg = Boolean.parseBoolean(tabTarget.getTarget()[3]);
			// The SVG route needs at least one server group in the cluster; if there is none,
			// message 4014 is shown and the wizard stays on the target tab.
			if (useSvg) {
				// no server group defined
				ArrayList enumSvg = ctClus
						.openEnum("servergroup");
				if (enumSvg.size() < 1) {
					WinMsgBox.showDialog(clpHead, this.getContentPane(), 4014);
					return;
				}
			}

			jButtonBack.setEnabled(true);
			jButtonBack.requestFocusInWindow();
			contentPanel.remove(tabTarget);
			jPanel2.remove(tabPleaseNext);

			if (isX3LITE) {
				titledBorderInfo = BorderFactory
						.createTitledBorder(GROUP_RESOURCE_TITLE);
			} else {
				titledBorderInfo = BorderFactory
						.createTitledBorder(GROUP_STARTUP_SERVERS_TITLE);
			}
			contentPanel.setBorder(titledBorderInfo);
			// The standard edition has no attribute step, so the target tab is applied here, and
			// Complete replaces Next at once for the resource tab.
			if (isX3LITE) {
				tabTarget.applyCB();
				tabPleaseNext.setMessage("TabWizDefResource", true);
				contentPanel.add(tabRes, BorderLayout.CENTER);

				jPanel1.remove(jButtonCancel);
				jPanel1.remove(jButtonNext);
				jPanel1.add(jButtonComplete, null);
				jPanel1.add(jButtonCancel, null);
				getRootPane().setDefaultButton(jButtonComplete);

				ctrlPanel = CTRL_RES;

				tabRes.openCB(jButtonComplete, clpHead, grpName, null, null);
			} else {
				if (useSvg) {
					tabPleaseNext.setMessage("TabGrpSvg", true);
					contentPanel.add(tabGrpSvg, BorderLayout.CENTER);
					ctrlPanel = CTRL_SVG;
					tabGrpSvg.openCB(jButtonNext, clpHead, grpName, null, null);
				} else {
					tabPleaseNext.setMessage("TabGrpStartupSv", true);
					contentPanel.add(tabStartSv, BorderLayout.CENTER);
					ctrlPanel = CTRL_STARTSV;
					tabStartSv.openCB(jButtonNext, clpHead, grpName, null, null);
				}
				getRootPane().setDefaultButton(jButtonNext);
			}
			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);

			stepPanel.next();
			// For example, with title "Group Definition" and name "g1" the dialog reads "Group
			// Definition(g1)".
			setTitle(title + "(" + grpName + ")");
			break;

		// The startup-server and SVG cases differ only in the tab they leave and in the flag they
		// pass to setUseSvg.
		case CTRL_STARTSV:// startup server tab
			// apply
			if (!tabStartSv.applyBeforeCB())
				return;

			grpName = tabTarget.getTarget()[0];
			jButtonBack.setEnabled(true);
			jButtonBack.requestFocusInWindow();
			contentPanel.remove(tabStartSv);
			jPanel2.remove(tabPleaseNext);

			titledBorderInfo = BorderFactory
					.createTitledBorder(GROUP_BASIC_TITLE);
			contentPanel.setBorder(titledBorderInfo);
			tabPleaseNext.setMessage("TabGrpAttribute", true);
			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
			contentPanel.add(tabAttribute, BorderLayout.CENTER);
			getRootPane().setDefaultButton(jButtonNext);

			ctrlPanel = CTRL_ATTRI;

			// initialize group attribute
			if (!grpType.equals(grpTypebk)) {
				if (!grpTypebk.equals("")) {
					tabAttribute.initGrpBtnCtrl(grpType);
				}
				grpTypebk = grpType;
			}

			tabAttribute.openCB(jButtonNext, clpHead, grpName, grpType, null);
			tabAttribute.setUseSvg(false);

			stepPanel.next();
			break;

		case CTRL_SVG:// SVG
			// apply
			if (!tabGrpSvg.applyBeforeCB())
				return;

			grpName = tabTarget.getTarget()[0];
			jButtonBack.setEnabled(true);
			jButtonBack.requestFocusInWindow();
			contentPanel.remove(tabGrpSvg);
			jPanel2.remove(tabPleaseNext);

			titledBorderInfo = BorderFactory
					.createTitledBorder(GROUP_BASIC_TITLE);
			contentPanel.setBorder(titledBorderInfo);
			tabPleaseNext.setMessage("TabGrpAttribute", true);
			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
			contentPanel.add(tabAttribute, BorderLayout.CENTER);
			getRootPane().setDefaultButton(jButtonNext);

			ctrlPanel = CTRL_ATTRI;

			// initialize group attribute
			if (!grpType.equals(grpTypebk)) {
				if (!grpTypebk.equals("")) {
					tabAttribute.initGrpBtnCtrl(grpType);
				}
				grpTypebk = grpType;
			}

			tabAttribute.openCB(jButtonNext, clpHead, grpName, grpType, null);
			tabAttribute.setUseSvg(true);

			stepPanel.next();
			break;

		// In the full edition nothing is written before this step. Target, server or SVG, and
		// attribute are applied here in that order, under a wait cursor.
		case CTRL_ATTRI:// group attribute tab

			WinWaitCursor winCur = new WinWaitCursor(this);
			winCur.start();
			// The finally block stops the wait cursor even when applyBeforeCB fails and the method
			// returns early.
			try {
				// apply
				if (!tabAttribute.applyBeforeCB())
					return;
				tabTarget.applyCB();
				// server tab
				if (useSvg) {
					CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(ctClus, grpName);
					ArrayList enumSvgPolicy = cfgGrp
							.openEnum("svgpolicy");
					// When the group has no SVG policy entries yet, the SVG tab is marked changed
					// so that its applyCB writes one.
					if (enumSvgPolicy.size() < 1) {
						tabGrpSvg.setbChanged(true);
					}
					tabGrpSvg.applyCB();
				} else {
					tabStartSv.applyCB();
				}
				tabAttribute.applyCB();
			} finally {
				winCur.interrupt();
				winCur = null;
			}
			grpName = tabTarget.getTarget()[0];
			jButtonBack.setEnabled(true);
			jButtonBack.requestFocusInWindow();

			contentPanel.remove(tabAttribute);
			titledBorderInfo = BorderFactory
					.createTitledBorder(GROUP_RESOURCE_TITLE);
			contentPanel.setBorder(titledBorderInfo);

			tabPleaseNext.setMessage("TabWizDefResource", true);

			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);

			contentPanel.add(tabRes, BorderLayout.CENTER);

			// Complete replaces Next before Cancel is added back, so the row reads Back, Complete,
			// Cancel.
			jPanel1.remove(jButtonCancel);
			jPanel1.remove(jButtonNext);
			jPanel1.add(jButtonComplete, null);
			jPanel1.add(jButtonCancel, null);
			getRootPane().setDefaultButton(jButtonComplete);

			ctrlPanel = CTRL_RES;

			tabRes.openCB(jButtonComplete, clpHead, grpName, null, null);

			stepPanel.next();
			break;

		default:
			break;
		}
		contentPanel.validate();
		contentPanel.repaint();
		jPanel1.validate();
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		this.validate();
		this.repaint();
	}

	/**
	 * Execute the button complete event
	 */
	void jButtonComplete_actionPerformed(ActionEvent e) {
		// Completing runs no closeCB on the tabs; the result is taken as already applied, and only
		// selectedOK marks success for isOK.
		selectedOK = true;
		preDispose();
		dispose();
	}

	/**
	 * Execute the button cancel event
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}

	/**
	 * Execute the escape key
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		cancel();
	}

	/**
	 * Delete the group with its resources, monitors and script directory
	 */
	@SuppressWarnings("unchecked")
	private void doClear() {
		// Deletes each of the group's resources together with the monitors tied to it, then the
		// group itself, then its script directory.
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(ctClus, grpName);

		ArrayList arrayList = cfgGrp.openEnum("resource");
		int resCnt = arrayList.size();
		for (int index = 0; index < resCnt; index++) {
			// resTypeName = ex-1@app
			String resTypeName = cfgGrp.getEnumAttribute(arrayList, index,
					"name");
			// name = ex-1
			String name = resTypeName.substring(resTypeName.indexOf('@') + 1);
			// type = app
			String type = resTypeName.substring(0, resTypeName.indexOf('@'));
			// relation type
			String relTyp = "rsc";
			// delete monitor resource
			deleteMonitor(4, name, type, relTyp);
			// Monitors are deleted before their resource so that the relation lookups in
			// deleteMonitor still find them.
			cfgGrp.deleteResource(name, type);
		}
		cfgGrp.closeEnum(arrayList);

		// The group's script directory is the system script path, then the platform separator,
		// then the group name.
		ctClus.deleteGroup(grpName);
		// delete group directory
		CalnotiaFile.rmDir(clpHead.getClpSystem().getDirScriPath()
				+ File.separator + grpName);

	}

	/**
	 * Delete monitor resources
	 * 
	 * @param selCode
	 *            Function code
	 * @param name
	 *            Resource name
	 * @param type
	 *            Resource type
	 * @param relTyp
	 *            Relation type
	 */
	private void deleteMonitor(int selCode, String name, String type,
			String relTyp) {
		// input verification
		if (selCode != 1 && relTyp != null) {

			// monitoring resource existence verification
			boolean isExistRelation = CalnotiaCfgMonRes.isExistRelation(ctClus,
					relTyp, name);
			// All existence checks run before any deletion, so one deletion cannot change what a
			// later check finds. The MD and HD checks run only for resources of type md or hd.
			boolean isExistTarget = CalnotiaCfgMonRes.isExistTarget(ctClus, name);
			boolean isExistMD = false;
			boolean isExistMDC = false;
			boolean isExistHD = false;
			boolean isExistHDC = false;
			boolean isExistVIP = CalnotiaCfgMonRes.isExistVIP(ctClus, name);
			boolean isExistARPFIP = CalnotiaCfgMonRes.isExistARPFIP(ctClus, name);
			boolean isExistARPVIP = CalnotiaCfgMonRes.isExistARPVIP(ctClus, name);
			if (selCode == 4 && type.equals("md")) {
				isExistMD = CalnotiaCfgMonRes.isExistMD(ctClus, name);
				isExistMDC = CalnotiaCfgMonRes.isExistMDC(ctClus, name);
			} else if (selCode == 4
					&& type.equals("hd")) {
				isExistHD = CalnotiaCfgMonRes.isExistHD(ctClus, name);
				isExistHDC = CalnotiaCfgMonRes.isExistHDC(ctClus, name);
			}

			String deleteVxdwName = "";
			boolean isExistVXDW = false;
			if (selCode == 4 && type.equals("vxdg")) {
				ArrayList arrayList = ctClus.openEnum("resource/vxdg");
				// For a vxdg resource the vxdw monitor is deleted only when this is the only vxdg
				// resource in the cluster and exactly one vxdw monitor exists.
				if (arrayList.size() == 1) {
					String monPath = "monitor/vxdw";
					ArrayList enumW = ctClus.openEnum(monPath);
					if (enumW.size() == 1) {
						isExistVXDW = true;
						deleteVxdwName = ctClus.getEnumAttribute(enumW, 0,
								"name");
					}
					ctClus.closeEnum(enumW);
				}
				ctClus.closeEnum(arrayList);
			}

			// delete monitor resource
			if (isExistRelation) {
				CalnotiaCfgMonRes
						.deleteMonitors_RelationObject(ctClus, relTyp, name);
			}
			if (isExistTarget) {
				CalnotiaCfgMonRes.deleteMonitors_TargetObject(ctClus, name);
			}
			if (isExistMD) {
				CalnotiaCfgMonRes.deleteMonitors_MDObject(ctClus, name);
			}
			if (isExistMDC) {
				CalnotiaCfgMonRes.deleteMonitors_MDCObject(ctClus, name);
			}
			if (isExistHD) {
				CalnotiaCfgMonRes.deleteMonitors_HDObject(ctClus, name);
			}
			if (isExistHDC) {
				CalnotiaCfgMonRes.deleteMonitors_HDCObject(ctClus, name);
			}
			if (isExistVIP) {
				CalnotiaCfgMonRes.deleteMonitors_VIPObject(ctClus, name);
			}
			if (isExistARPFIP) {
				CalnotiaCfgMonRes.deleteMonitors_ARPFIPObject(ctClus, name);
			}
			if (isExistARPVIP) {
				CalnotiaCfgMonRes.deleteMonitors_ARPVIPObject(ctClus, name);
			}
			if (isExistVXDW) {
				ctClus.deleteMonitor(deleteVxdwName, "vxdw");
			}
		}
	}

}
