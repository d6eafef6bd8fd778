/*
 * Runs a modal wizard that defines one resource of a group, with a step tree on the left, a
 * swappable centre panel and a Back/Next/Complete/Cancel bar. The ctrlPanel state, read by both
 * the Back and Next handlers, moves through target, dependence, setting and plug-in steps;
 * standard mode goes from target straight to the plug-in step. At the target step a plug-in panel
 * is loaded for the chosen resource type, optionally with one extra tab per startup server.
 * Complete checks every shown panel before applying any of them and sets the OK flag; Cancel,
 * Escape and window close go through each panel's closeCB first. After the dialog closes, callers
 * read isOK and getTarget.
 */
package calnotia;

import gartavo.PropResServerSetting;
import gartavo.TabResDependence;
import gartavo.TabResInfo;
import gartavo.TabResServerPanel;
import gartavo.TabResSetting;

import nortarex.TabResSettingWin;

import pelvenor.StepItem;
import pelvenor.StepPanel;
import pelvenor.TabWizPleaseNext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

/**
 * Each constructor stores the head, group and mode flags before calling jbInit and then init,
 * because jbInit reads those flags to build the step list and the tabs.
 */
public class WizAddResource extends JDialog {

	// General
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	/**
	 * Centre content of the plug-in step: either the plug-in panel alone or jTabbedPane1 holding
	 * the common tab plus the per-server tabs.
	 */
	private JPanel jPanelSub = new JPanel();
	private JButton jButtonBack = new JButton();
	private JButton jButtonNext = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	/**
	 * Centre area; at any time it holds the current step's panel, plus the hint panel while the
	 * target step is shown.
	 */
	private JPanel jPanel2 = new JPanel();
	private Border border1;
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JButton jButtonComplete = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonServers = new JButton();
	/**
	 * Used only when the resource type's setpersv rule equals 1; otherwise the plug-in panel goes
	 * straight into jPanelSub.
	 */
	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private TabWizPleaseNext tabPleaseNext = null;
	private TabResInfo tabTarget = null;
	/**
	 * Exactly one of tabSetting and tabSettingW is non-null, chosen by isLinuxServer, and every
	 * method branches on tabSetting != null to pick the live one.
	 */
	private TabResSetting tabSetting = null;
	private TabResSettingWin tabSettingW = null;
	private TabResDependence tabDepend = null;
	/**
	 * Panel returned by the plug-in loader; its callbacks are reached by casting to
	 * CalnotiaPlugIF.
	 */
	private JPanel tabPlugIN = null;
	/**
	 * Resource type whose plug-in is currently loaded; it starts as "" so that the first Next from
	 * the target step always loads a plug-in.
	 */
	private String strPlugName = "";
	/**
	 * Created on the first use of the per-server button, reopened afterwards, and reset to null
	 * whenever a new plug-in is loaded.
	 */
	PropResServerSetting dlgServer = null;
	/**
	 * One panel per startup server of the group, or null when per-server setup is off.
	 */
	private TabResServerPanel serverPanel[] = null;

	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private String grpName = null;
	/**
	 * Set only at the end of a successful Complete; cancelling leaves it false.
	 */
	private boolean selectedOK = false;
	/**
	 * Full plug-in name built in LoadPlugIN, which is also passed to the per-server panels and
	 * dialog.
	 */
	private String pluginName = null;

	private StepPanel stepPanel;
	/**
	 * Top-level steps handed to StepPanel; its contents depend on the constructor flags and on
	 * isX3LITE.
	 */
	private LinkedList<StepItem> stepItemList = new LinkedList<StepItem>();

	private boolean isFromMenu = false;
	private boolean isFromGroupMenu = false;
	private final static boolean USE_TABPLUGIN = false;
	/**
	 * Taken from clpHead.isStandard(); when true, the dependence and setting steps are neither
	 * listed nor shown.
	 */
	private boolean isX3LITE = false;

	/**
	 * Values of ctrlPanel, one for each centre panel the wizard can show.
	 */
	private static final byte CTRL_TARGET = 0;
	private static final byte CTRL_DEPEND = 1;
	private static final byte CTRL_SETTING = 2;
	private static final byte CTRL_PLUGIN = 3;

	/**
	 * Constructor for Resource Wizard started from a menu.
	 *
	 * @param frame
	 * @param head
	 * @param group name
	 * @throws HeadlessException
	 */
	public WizAddResource(Frame frame, CalnotiaHead head, String group)
	throws HeadlessException {
		super(frame);
		clpHead = head;
		grpName = group;
		// Only this constructor sets isFromMenu, which makes jbInit list just the resource
		// sub-steps.
		isFromMenu = true;
		isX3LITE = clpHead.isStandard();
		try {
			jbInit();
			init();
		}
		catch(Exception e) {
			// A failure while building is printed and not rethrown, so the constructor still
			// returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * Constructor for Resource Wizard started from another wizard dialog.
	 *
	 * @param dialog
	 * @param head
	 * @param group name
	 * @throws HeadlessException
	 */
	public WizAddResource(Dialog dialog, CalnotiaHead head, String group)
	throws HeadlessException {
		super(dialog);
		clpHead = head;
		grpName = group;
		isX3LITE = clpHead.isStandard();
		try {
			jbInit();
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor for Resource Wizard showing the group steps.
	 * The group steps are shown whatever isFromGroupMenu is.
	 * @param dialog
	 * @param head
	 * @param group name
	 * @param isFromGroupMenu
	 * @throws HeadlessException
	 */
	public WizAddResource(Dialog dialog, CalnotiaHead head, String group, boolean isFromGroupMenu)
	throws HeadlessException {
		super(dialog);
		// Set before jbInit, which reads it to list the group steps.
		this.isFromGroupMenu = true;
		clpHead = head;
		grpName = group;
		isX3LITE = clpHead.isStandard();
		try {
			jbInit();
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a step tree (cluster, server, group with its sub-steps, monitor) and then picks which
	 * part of it StepPanel shows, based on the constructor flags.
	 */
	private void jbInit() throws Exception {

		StepItem clusItem = new StepItem("STEP_ITEM_CLUSTER", clpHead);
		StepItem svrItem = new StepItem("STEP_ITEM_SERVER", clpHead);
		StepItem grpItem = new StepItem("STEP_ITEM_GROUP", clpHead);
			StepItem grpBasic = new StepItem("STEP_ITEM_GRP_BASIC", clpHead);
			StepItem grpStartSvr = new StepItem("STEP_ITEM_GRP_START_SVR", clpHead);
			StepItem grpAttr = new StepItem("STEP_ITEM_GRP_ATTR", clpHead);
			StepItem grpRes = new StepItem("STEP_ITEM_GRP_RSC", clpHead);
				StepItem resBasic = new StepItem("STEP_ITEM_GRP_RSC_BASIC", clpHead);
				StepItem resSpecial = new StepItem("STEP_ITEM_GRP_RSC_SPECIAL", clpHead);
				StepItem resFinal = new StepItem("STEP_ITEM_GRP_RSC_ACTION", clpHead);
				StepItem resDepend = new StepItem("STEP_ITEM_GRP_RSC_DEPEND", clpHead);
			grpRes.addChildItem(resBasic);
			// In standard mode a resource has only the basic and dependence sub-steps, which
			// matches the two screens shown in that mode.
			if (!isX3LITE){
			grpRes.addChildItem(resSpecial);
			grpRes.addChildItem(resFinal);
			}
			grpRes.addChildItem(resDepend);
		grpItem.addChildItem(grpBasic);
		if (!isX3LITE){
		grpItem.addChildItem(grpStartSvr);
		grpItem.addChildItem(grpAttr);
		}
		grpItem.addChildItem(grpRes);
		StepItem monitItem = new StepItem("STEP_ITEM_MONITOR", clpHead);

		// Group-menu mode lists the group sub-steps, menu mode lists the resource sub-steps, and
		// any other caller gets the whole cluster tree.
		if (isFromGroupMenu){
			stepItemList.add(grpBasic);
			if (!isX3LITE){
			stepItemList.add(grpStartSvr);
			stepItemList.add(grpAttr);
			}
			stepItemList.add(grpRes);
		} else {

			if (isFromMenu) {
				stepItemList.add(resBasic);
				if (!isX3LITE){
				stepItemList.add(resSpecial);
				stepItemList.add(resFinal);
				}
				stepItemList.add(resDepend);
			} else {
			stepItemList.add(clusItem);
			stepItemList.add(svrItem);
			stepItemList.add(grpItem);
			if (!isX3LITE){
			stepItemList.add(monitItem);
			}
		}
		}
		stepPanel = new StepPanel(stepItemList, clpHead);
		// For the group and full-tree lists the resource basic node sits inside the tree, so it is
		// selected explicitly to mark the current position.
		if (!isFromMenu) {
			stepPanel.setNodeSelected("STEP_ITEM_GRP_RSC_BASIC");
		}
		getContentPane().add(stepPanel, BorderLayout.WEST);

		tabPleaseNext = new TabWizPleaseNext(clpHead);
		// The target tab receives stepPanel so that it can work with the step display.
		tabTarget = new TabResInfo(true, grpName, stepPanel);
		if(clpHead.isLinuxServer()){
			tabSetting = new TabResSetting(true, grpName);
		} else {
			tabSettingW = new TabResSettingWin(true, grpName, clpHead);
		}
		tabDepend = new TabResDependence(true, grpName);

		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		jButtonBack.setEnabled(false);
		jButtonBack.setText("< Back");
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBack_actionPerformed(e);
			}
		});
		jButtonNext.setText("Next >");
		jButtonNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonNext_actionPerformed(e);
			}
		});
		jButtonComplete.setText("Complete");
		jButtonComplete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonComplete_actionPerformed(e);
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
		// Preferred and minimum sizes come from the cluster data, so the wizard's size follows
		// that configuration rather than fixed numbers.
		jTabbedPane1.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setLayout(borderLayout1);
		// Modal, so the caller's show call returns only after the dialog is disposed, and only
		// then can isOK and getTarget be read.
		setModal(true);
		setTitle("Resource Definition of Group");
		getContentPane().add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(jButtonBack, null);
		jPanel1.add(jButtonNext, null);
		jPanel1.add(jButtonCancel, null);
		getContentPane().add(jPanel2,  BorderLayout.CENTER);
		tabPleaseNext.setMessage("TabResInfo", true);
		jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
		jPanel2.add(tabTarget, BorderLayout.CENTER);
		// The target tab gets jButtonNext so that it can control the Next button while its fields
		// are edited.
		tabTarget.openCB(jButtonNext, clpHead, grpName, null, null);
		jPanel3.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jButtonServers.setText("Servers set up individually(S)");
		jButtonServers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonServers_actionPerformed(e);
			}
		});
		jPanelSub.setLayout(borderLayout2);
		jPanel3.add(jButtonServers, null);
	}

	/**
	 * Applies localized labels and registers Escape handlers; it must run after jbInit, because
	 * the tabs it touches are created there.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonBack, rb, this.getClass().toString(), "jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete, rb, this.getClass().toString(), "jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext, rb, this.getClass().toString(), "jButtonNext");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog", grpName);
		CalnotiaI18N.setBundle(jButtonServers, rb, this.getClass().toString(), "jButtonServers");
		// The head keeps a reference to the per-server button.
		clpHead.setServerButton(jButtonServers);
		getRootPane().setDefaultButton(jButtonNext);
		// Escape on the content pane, on Complete and on each step tab all lead to cancel(), so
		// closing still asks each panel's closeCB.
		clpHead.addEscapeKeyListener((JPanel)getContentPane(),new KeyAdapter() {
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		clpHead.addEscapeKeyListener(jButtonComplete,new KeyAdapter() {
			public void keyPressed(KeyEvent e){
			if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				escapeKey_actionPerformed(e);
				}
			}
		});
		if(tabSetting != null){
			clpHead.addEscapeKeyListener(tabSetting,new KeyAdapter() {
				public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
					}
				}
			});
		} else {
			clpHead.addEscapeKeyListener(tabSettingW,new KeyAdapter() {
				public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
					}
				}
			});
		}
		clpHead.addEscapeKeyListener(tabDepend,new KeyAdapter() {
			public void keyPressed(KeyEvent e){
			if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				escapeKey_actionPerformed(e);
				}
			}
		});

		// set "Viewer" side Panel Propmod .
		setPropMod();
	}

	/**
	 * A close request is dropped when cancel() refuses; when cancel() agrees, the dialog has
	 * already been disposed before the event is passed on.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if(e.getID()==WindowEvent.WINDOW_CLOSING){
			if(!cancel()){
				return;
			}
		}
		super.processWindowEvent(e);
	}
	/**
	 * Returns true and disposes the dialog only when every panel's closeCB agrees; on false the
	 * dialog stays open.
	 */
	boolean cancel() {
		// The non-short-circuit &= makes sure each closeCB runs even after an earlier one has
		// returned false.
		boolean ret = tabTarget.closeCB();
		if (tabPlugIN != null) {
			ret &= ((CalnotiaPlugIF)tabPlugIN).closeCB();
			if (serverPanel != null) {
				for (int i = 0; i < serverPanel.length; i++) {
					ret &= serverPanel[i].closeCB();
				}
			}
		}
		if (tabSetting != null){
			ret &= tabSetting.closeCB();
		} else {
			ret &= tabSettingW.closeCB();
		}
		ret &= tabDepend.closeCB();
		if(!ret){
			return ret;
		}
		preDispose();
		this.dispose();
		return ret;
	}

	/**
	 * Removes the listeners that were registered through clpHead on the buttons, tabs and content
	 * pane; both exit paths call it just before dispose.
	 */
	private void preDispose() {
		clpHead.removeAllListener(jButtonComplete);
		clpHead.removeAllListener(jButtonNext);
		clpHead.removeAllListener(tabTarget);
		if(tabSetting != null){
		clpHead.removeAllListener(tabSetting);
		} else {
		clpHead.removeAllListener(tabSettingW);
		}
		clpHead.removeAllListener(tabDepend);
		clpHead.removeAllListener(tabPlugIN);
		if (serverPanel != null){
			for (int i = 0; i < serverPanel.length; i++) {
				clpHead.removeAllListener(serverPanel[i]);
			}
		}
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	// get target group name, resource name.
	public String[] getTarget() {

		// Index 0 is the resource name read at the target step (null if Next was never pressed
		// there), and index 1 is element 2 of the target tab's current triple.
		String ret[] = {null, null};
		ret[0] = resName;
		ret[1] = tabTarget.getTarget()[2];

		return ret;
	}

	// isOK or not
	public boolean isOK() {
		return selectedOK;
	}

	/**
	 * Current wizard step; it changes only in the Back handler and in the second switch of the
	 * Next handler.
	 */
	private byte ctrlPanel = CTRL_TARGET;

	// "BACK" Button is clicked
	void jButtonBack_actionPerformed(ActionEvent e) {
		jButtonBack.requestFocusInWindow();
		// Each case removes the current panel, re-adds the previous one, reopens it with openCB
		// and moves stepPanel back one node.
		switch (ctrlPanel) {
		case CTRL_DEPEND:
			jButtonBack.requestFocusInWindow();
			jPanel2.remove(tabDepend);
			tabPleaseNext.setMessage("TabResInfo", true);
			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
			jPanel2.add(tabTarget, BorderLayout.CENTER);
			tabTarget.openCB(jButtonNext, clpHead, grpName, null, null);
			jButtonBack.setEnabled(false);
			ctrlPanel = CTRL_TARGET;
			stepPanel.previous();
			break;

		case CTRL_SETTING:
			if (tabSetting != null){
				jPanel2.remove(tabSetting);
			} else {
				jPanel2.remove(tabSettingW);
			}
			jPanel2.add(tabDepend, BorderLayout.CENTER);
			tabDepend.openCB(jButtonNext, clpHead, resName, resType, null);
			ctrlPanel = CTRL_DEPEND;
			stepPanel.previous();
			break;

		case CTRL_PLUGIN:
			// Leaving the plug-in step puts Next back in place of Complete; the Cancel button is
			// removed and re-added so that it stays last in the bar.
			jPanel2.remove(jPanelSub);
			jPanel1.remove(jButtonCancel);
			jPanel1.remove(jButtonComplete);
			jPanel1.add(jButtonNext, null);
			jPanel1.add(jButtonCancel, null);
			// In standard mode the step before the plug-in is the target step, so Back is disabled
			// again and the hint panel returns.
			if(isX3LITE){
				tabPleaseNext.setMessage("TabResInfo", true);
				jButtonBack.requestFocusInWindow();
				jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
				jPanel2.add(tabTarget, BorderLayout.CENTER);
				tabTarget.openCB(jButtonNext, clpHead, grpName, null, null);
				jButtonBack.setEnabled(false);
				ctrlPanel = CTRL_TARGET;
			}else{
				if (tabSetting != null){
					jPanel2.add(tabSetting, BorderLayout.CENTER);
					tabSetting.openCB(jButtonNext, clpHead, resName, resType, null);
				} else {
					jPanel2.add(tabSettingW, BorderLayout.CENTER);
					tabSettingW.openCB(jButtonNext, clpHead, resName, resType, null);
				}
				ctrlPanel = CTRL_SETTING;
			}
			this.getRootPane().setDefaultButton(jButtonNext);
			stepPanel.previous();
			break;

		default:
			break;
		}

		// Swing needs validate and repaint after components are added or removed, or the old panel
		// stays on screen.
		jPanel1.validate();
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		this.repaint();
	}

	/**
	 * Returns the plug-in panel for the given resource type, or null after showing the loader's
	 * message; the caller then stays on the target step.
	 */
	private JPanel LoadPlugIN(String name) {

		// Load Plug-in
		String plugName = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + "plugin";
		// The policy key gets a trailing "w" on Windows servers, so each platform reads its own
		// plug-in prefix.
		if(clpHead.isWindowsServer()){
			plugName += "w";
		}
		// The resolved prefix plus the type gives pluginName; for example, a prefix P and the type
		// "disk" give "Pdisk".
		plugName = clpHead.getCfgCluster().getPolicyProperty(plugName);
		pluginName = plugName + name;

		CalnotiaPlugIN plug = null;
		// Only disk resources on Linux and cifs resources on Windows pass clpHead to the loader.
		if(clpHead.isLinuxServer() && resType.equals("disk")){
			plug = new CalnotiaPlugIN(pluginName, true, grpName, clpHead);
		} else if (clpHead.isWindowsServer() && resType.equals("cifs")){
			plug = new CalnotiaPlugIN(pluginName, true, grpName, clpHead);
		} else {
			plug = new CalnotiaPlugIN(pluginName, true, grpName);
		}
		JPanel object = (JPanel)(plug.getPlugObject());
		if (object == null) {
			WinMsgBox.showDialog(clpHead, this, 1, plug.getMessage());
			return null;
		}

		return object;
	}

	// "NEXT" Button is clicked
	void jButtonNext_actionPerformed(ActionEvent e) {

		// The first switch validates and swaps panels for the current step, and the second opens
		// the next panel; both read the same ctrlPanel, because it changes only in the second.
		switch (ctrlPanel) {
		case CTRL_TARGET:
			// A failed check returns before any panel changes, so the wizard stays on this step.
			if(!tabTarget.applyBeforeCB()) {
				return;
			}

			// Get target resource name and type
			resName = tabTarget.getTarget()[0];
			clpHead.LOG(8,"resName="+resName);
			resType = tabTarget.getTarget()[1];

			// The plug-in and the dependent tabs are rebuilt only when the type has changed, so
			// going Back and Next with the same type keeps what was entered.
			if (!resType.equals(strPlugName)) {
				JPanel obj = LoadPlugIN(resType);
				if(obj == null){
					return;
				}
				// A new type replaces the setting and dependence tabs with fresh ones, dropping
				// their earlier input; their Escape listeners move to the new instances.
				if (clpHead.isLinuxServer()){
					clpHead.removeAllListener(tabSetting);
					tabSetting = new TabResSetting(true, grpName);
					clpHead.addEscapeKeyListener(tabSetting,new KeyAdapter() {
						public void keyPressed(KeyEvent e){
							if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
								escapeKey_actionPerformed(e);
							}
						}
					});
				} else {
					clpHead.removeAllListener(tabSettingW);
					tabSettingW = new TabResSettingWin(true, grpName, clpHead);
					clpHead.addEscapeKeyListener(tabSettingW,new KeyAdapter() {
						public void keyPressed(KeyEvent e){
							if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
								escapeKey_actionPerformed(e);
							}
						}
					});
				}

				clpHead.removeAllListener(tabDepend);
				tabDepend = new TabResDependence(true, grpName);
				clpHead.addEscapeKeyListener(tabDepend,new KeyAdapter() {
					public void keyPressed(KeyEvent e){
						if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed(e);
						}
					}
				});

				// The old plug-in panel and any server tabs are detached from whichever container
				// held them before the new one is installed.
				if (tabPlugIN != null) {
					if (serverPanel != null){
						for (int i = 0; i < serverPanel.length; i++) {
							jTabbedPane1.remove(serverPanel[i]);
						}
						jTabbedPane1.remove(tabPlugIN);
						jPanelSub.remove(jTabbedPane1);
					} else {
						jPanelSub.remove(tabPlugIN);
					}
				}
				clpHead.removeEscapeKeyListener(tabPlugIN);
				if (serverPanel != null){
					for (int i = 0; i < serverPanel.length; i++) {
						clpHead.removeEscapeKeyListener(serverPanel[i]);
					}
				}

				// From here on the per-server state is reset, so a later Complete or cancel works
				// only with the new plug-in's panels.
				tabPlugIN = obj;

				dlgServer = null;
				boolean useSvSetting;
				useSvSetting = false;
				// The per-server rule and checks are cleared first and set again only if the new
				// type defines a setpersv rule.
				clpHead.setSetPerSv("");
				clpHead.clearCheckInputDataPerSv();
				serverPanel = null;
				// exist setpersv rule for this resource type
				String svBtnFlag = clpHead.getCfgCluster().getProperty(resType +
						"/" + "setpersv");
				// The rule value is parsed as an int, so a non-numeric value throws
				// NumberFormatException out of this handler; only 1 turns per-server tabs on.
				if (svBtnFlag != null) {
					if (Integer.parseInt(svBtnFlag) == 1) {
						useSvSetting = true;
					}
				}
				// set "setpersv" rule
				if (svBtnFlag != null) {
					clpHead.setSetPerSv(svBtnFlag);
				}

				// The plug-in panel becomes the common tab, and each startup server of the group
				// then gets its own tab.
				if(useSvSetting) {
					// when set up by each server is chosen
					// for common setting
					clpHead.setCommonTab(tabPlugIN);
					ResourceBundle rb = clpHead.getI18N();
					String commonTabName = CalnotiaI18N.getLabel(rb, this.getClass().toString(), "commonTabName");
					jTabbedPane1.add(tabPlugIN, commonTabName);
					jPanelSub.add(jTabbedPane1, BorderLayout.CENTER);

					// A startup count of 0 is read as all servers; for example, 3 servers and a
					// group with 2 startup servers give an array of 2.
					int serverNum = CalnotiaCfgSvr.getServerNum(clpHead);
					int startupSvNum = serverNum;
					CalnotiaCfgGrp tmpGrp = null;
					if (grpName != null) {
						tmpGrp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),
								grpName);
						startupSvNum = tmpGrp.getStartupServerNum();
						if (startupSvNum == 0) {
							startupSvNum = serverNum;
						}
					}
					// The loop walks every server in priority order and skips those that are not
					// startup servers, so svCnt fills the array from 0 upward.
					serverPanel = new TabResServerPanel[startupSvNum];
					int svCnt = 0;
					// for servers rule
					ImageIcon icon = createImageIcon("img/svr.gif");
					for (int i = 0; i < serverNum; i++) {
						String svName = clpHead.getCfgCluster().
						getServerFromPriority(i);
						if (grpName != null) {
							if(!tmpGrp.isStartupServer(svName)) {
								continue;
							}
						}
						serverPanel[svCnt] = new TabResServerPanel(true, clpHead,
								jButtonComplete, jTabbedPane1,
								svName, grpName, resName, resType, pluginName);
						jTabbedPane1.addTab(svName, icon,
								serverPanel[svCnt]);
						serverPanel[svCnt].setTabTitleColor();
						svCnt++;
					}
					// Without a group name, tmpGrp stays null and every server in the cluster gets
					// a tab.
					clpHead.setServerPanels(serverPanel);
				} else {
					// when set up individually is not chosen
					jPanelSub.add(tabPlugIN, BorderLayout.CENTER);
					clpHead.setServerPanels(null);
				}
				clpHead.addEscapeKeyListener(tabPlugIN,new KeyAdapter() {
					public void keyPressed(KeyEvent e){
						if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed(e);
						}
					}
				});
				if (serverPanel != null){
					for (int i = 0; i < serverPanel.length; i++) {
						clpHead.addEscapeKeyListener(serverPanel[i],
							new KeyAdapter() {
								public void keyPressed(KeyEvent e){
									if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
										escapeKey_actionPerformed(e);
									}
								}
							}
						);
					}
				}
				// Disable rules are applied again now that resType and the new panels are known.
				setPropMod();
			}

			// Recorded after loading, so a later Next with the same type skips the reload.
			strPlugName = resType;

			jButtonNext.requestFocusInWindow();
			jButtonBack.setEnabled(true);
			jPanel2.remove(tabTarget);
			jPanel2.remove(tabPleaseNext);
			// Standard mode jumps straight to the plug-in panel and replaces Next with Complete;
			// otherwise the dependence tab comes next.
			if(isX3LITE){
				jPanel2.add(jPanelSub, BorderLayout.CENTER);
				jPanel1.remove(jButtonCancel);
				jPanel1.remove(jButtonNext);
				jPanel1.add(jButtonComplete, null);
				jPanel1.add(jButtonCancel, null);
				this.getRootPane().setDefaultButton(jButtonComplete);
			}else{
				jPanel2.add(tabDepend, BorderLayout.CENTER);
			}
			break;
		case CTRL_DEPEND:
			// Moving from dependence to setting only swaps panels here; the setting tab is opened
			// in the second switch.
			if(!tabDepend.applyBeforeCB()) {
				return;
			}

			jButtonNext.requestFocusInWindow();

			jPanel2.remove(tabDepend);
			if (tabSetting != null){
				jPanel2.add(tabSetting, BorderLayout.CENTER);
			} else {
				jPanel2.add(tabSettingW, BorderLayout.CENTER);
			}

			break;

		// Check setting data, then show the plug-in panel
		case CTRL_SETTING:
			// Only the live setting tab is checked, and on success the plug-in panel is shown with
			// Complete in place of Next.
			if (tabSetting != null) {
				if(!tabSetting.applyBeforeCB()) {
					return;
				}
			} else {
				if(!tabSettingW.applyBeforeCB()) {
					return;
				}
			}
			jButtonBack.requestFocusInWindow();
			if (tabSetting != null){
				jPanel2.remove(tabSetting);
			} else {
				jPanel2.remove(tabSettingW);
			}
			jPanel2.add(jPanelSub, BorderLayout.CENTER);
			jPanel1.remove(jButtonCancel);
			jPanel1.remove(jButtonNext);
			jPanel1.add(jButtonComplete, null);
			jPanel1.add(jButtonCancel, null);
			break;

		default:
			break;
		}

		// The second switch opens the panel just shown, sets its new state and advances stepPanel
		// by one node.
		jPanel1.validate();
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		this.repaint();

		// Open Next Panel.
		switch (ctrlPanel) {
		case CTRL_TARGET:
			// Standard mode opens the plug-in and server panels here, because that mode has no
			// setting step.
			if(isX3LITE){
				((CalnotiaPlugIF)tabPlugIN).openCB(jButtonComplete, clpHead,
				resName, resType, null);
				if (serverPanel != null){
					for (int i = 0; i < serverPanel.length; i++) {
						serverPanel[i].openCB(null, null, null, null, null);
						}
					}
				ctrlPanel = CTRL_PLUGIN;
			}else{
				tabDepend.openCB(jButtonNext, clpHead,
				resName, resType, null);
				ctrlPanel = CTRL_DEPEND;
			}
			stepPanel.next();
			break;

		case CTRL_DEPEND:
			if (tabSetting != null) {
				tabSetting.openCB(jButtonNext, clpHead, resName, resType, null);
			} else {
				tabSettingW.openCB(jButtonNext, clpHead, resName, resType, null);
			}
			ctrlPanel = CTRL_SETTING;
			stepPanel.next();
			break;

		case CTRL_SETTING:
			((CalnotiaPlugIF)tabPlugIN).openCB(jButtonComplete, clpHead,
			resName, resType, null);
			if (serverPanel != null){
				for (int i = 0; i < serverPanel.length; i++) {
					serverPanel[i].openCB(null, null, null, null, null);
				}
			}
			// Complete becomes the default button, so Enter on the last step finishes the wizard.
			this.getRootPane().setDefaultButton(jButtonComplete);
			ctrlPanel = CTRL_PLUGIN;
			stepPanel.next();
			break;

		default:
			break;
		}
	}

	// "Complete" Button is clicked
	void jButtonComplete_actionPerformed(ActionEvent e) {

		// A wait cursor runs while checking and applying, and the finally block stops it on every
		// path, early returns included.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try{
			// Data check
			if(!((CalnotiaPlugIF)tabPlugIN).applyBeforeCB()) {
				return;
			}
			// Every shown panel passes applyBeforeCB before any applyCB runs, so a failed check
			// leaves all data unapplied and the dialog open.
			if (serverPanel != null){
				for (int i = 0; i < serverPanel.length; i++) {
					if(!serverPanel[i].applyBeforeCB()) {
						return;
					}
				}
			}

			// Standard mode skips the setting and dependence tabs, since that mode never shows
			// them.
			tabTarget.applyCB();
			((CalnotiaPlugIF)tabPlugIN).applyCB();
			if (serverPanel != null){
				for (int i = 0; i < serverPanel.length; i++) {
					serverPanel[i].applyCB();
				}
			}
			if(!isX3LITE){
				if (tabSetting != null){
					tabSetting.applyCB();
				} else {
					tabSettingW.applyCB();
				}
				tabDepend.applyCB();
			}
			// The per-server dialog is applied only if it was opened for the current plug-in.
			if (dlgServer != null) {
				dlgServer.apply();
			}
		}finally{
			winCur.interrupt();
			winCur = null;
		}
		// Reached only when every check passed; a return inside the try skips this and keeps the
		// dialog open.
		selectedOK = true;
		preDispose();
		this.dispose();
	}

	// "Cancel" button is clicked
	void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		cancel();
	}

	// "setup of each server" button is clicked
	public void jButtonServers_actionPerformed(ActionEvent e) {
		// The common tab must pass its checks before the per-server dialog opens.
		if(!((CalnotiaPlugIF)tabPlugIN).applyBeforeCB()) {
			return;
		}
		clpHead.setCommonTab(tabPlugIN);
		// The first click creates the dialog, and later clicks reopen the same instance, keeping
		// its state until the plug-in is reloaded.
		if (dlgServer == null) {
			dlgServer = new PropResServerSetting(this, clpHead,
				resName, resType, grpName, pluginName, true);
		} else {
			dlgServer.open();
		}
		clpHead.showDialog(this, dlgServer);
	}

	// method for Propmod.
	private void setPropMod(){
		// The mode for the resource type is read as 0 (Viewer), 2 (Standard) or 1 (full edit); any
		// other value disables nothing.
		int iPropMod=CalnotiaCfgClus.getPropMod(clpHead,resType);
		clpHead.LOG(32,"get PropMod : " + iPropMod);

		switch(iPropMod){
			// Viewer Mode:
			case 0:
				// Case 0 has no break, so Viewer mode disables setting, dependence and the plug-in
				// detail, while Standard mode disables only the detail.
				disablePanelSetting();
				disablePanelDepend();

			// Standard Mode:
			case 2:
				disablePanelDetail();
				break;

			case 1:
				break;
		}
	}
	// method for Propmod.
	private void disablePanelSetting(){
		clpHead.LOG(32,"enter disablePanelSetting.");
		if (tabSetting != null) {
			setComponentsDisabled(tabSetting);
		} else {
			setComponentsDisabled(tabSettingW);
		}
	}
	// method for Propmod.
	private void disablePanelDepend(){
		clpHead.LOG(32,"enter disablePanelDepend.");
		setComponentsDisabled(tabDepend);

	}
	// method for Propmod.
	private void disablePanelDetail(){
		clpHead.LOG(32,"enter disablePanelDetail.");
		setComponentsDisabled(jPanelSub);
		setComponentsDisabled(tabPlugIN);
		if (serverPanel != null) {
			for (int i=0; i< serverPanel.length; i++) {
				setComponentsDisabled(serverPanel[i]);
			}
		}

	}
	// method for Propmod.
	private void setComponentsDisabled(Component comp){
		// The null check covers panels not created yet, such as the Windows setting tab on Linux
		// or the plug-in before it is loaded.
		if ( comp==null ){
			return;
		}
		disableComponents(comp);
	}
	// method for Propmod.
	private void disableComponents(Component comp){
		// Expects a JPanel and disables its children; the cast throws for any other component
		// type.
		Component[] comps = ((JPanel)comp).getComponents();
		for (int i = 0; i < comps.length; i++) {
			String compName=comps[i].getClass().getName();
		 	clpHead.LOG(32,"             find object:" + compName);
			// Only components whose class is exactly javax.swing.JPanel are searched deeper; a
			// JPanel subclass is disabled as a single component.
			if ( compName.equals("javax.swing.JPanel") ){
				disableComponents(comps[i]);
			}else{
				comps[i].setEnabled(false);
			}
		}

	}

    protected ImageIcon createImageIcon(String path) {
        // The path is resolved relative to this class's package; when it is missing, the error is
        // logged and null is returned, so tabs are added without an icon.
        URL imgURL = WizAddResource.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            clpHead.LOG(1,"Couldn't find file: " + path);
            return null;
        }
    }
}
