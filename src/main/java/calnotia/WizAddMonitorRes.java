/*
 * Runs a modal wizard that collects the settings for a new monitor resource, one step at a time:
 * target, monitor, an optional plug-in step (possibly with per-server tabs), then failure
 * detection. The field ctrlPanel holds the current step, and the Next and Back handlers move
 * between steps. Each move checks the current panel with applyBeforeCB, swaps the panel shown in
 * the centre of jPanel2, and opens the new one with openCB. The panels are registered on the
 * shared CalnotiaHead, and preDispose clears them again. Complete applies every panel in turn.
 * Cancel, Escape and window closing all go through cancel(), which closes the dialog only if every
 * panel's closeCB agrees.
 */
package calnotia;

import tordenor.TabMonResFailDetect;
import tordenor.TabMonResInfo;
import tordenor.TabMonResMonitor;
import tordenor.TabMonResParamuserw;

import dalberen.TabMonResFailDetectWin;
import dalberen.TabMonResParamWinuserw;

import gartavo.PropResServerSetting;
import gartavo.TabResServerPanel;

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
 *   MonitorResource setting wizard dialog
 *
 */
public class WizAddMonitorRes extends JDialog
{
	/**
	 * jPanel1 is the button row at the south; jPanel2 is the centre area whose CENTER slot is
	 * replaced at each step; jPanelSub holds either the plug-in panel alone or jTabbedPane1 with
	 * the per-server tabs.
	 */
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanelSub = new JPanel();
	private JButton jButtonBack = new JButton();
	private JButton jButtonNext = new JButton();
	private JButton jButtonComplete = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel2 = new JPanel();
	private Border border1;

	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JButton jButtonServers = new JButton();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private TabWizPleaseNext tabPleaseNext = null;
	private StepPanel stepPanel;
	/**
	 * Only one of tabFail and tabFailW is created, chosen by isLinuxServer, so code throughout
	 * picks tabFail when it is non-null and otherwise tabFailW.
	 */
	private TabMonResInfo tabTarget = null;
	private TabMonResMonitor tabMonitor = null;
	private TabMonResFailDetect tabFail = null;
	private TabMonResFailDetectWin tabFailW = null;
	/**
	 * Panel returned by the plug-in loader; it is cast to CalnotiaPlugIF when opened, checked or
	 * applied, and it is null when loading failed or produced a non-panel object.
	 */
	private JPanel tabPlugIN = null;
	/**
	 * Resource type for which the monitor, failure and plug-in panels were last built; Next
	 * rebuilds them only when the chosen type differs, and a failed load resets this to "" so the
	 * next attempt retries.
	 */
	private String strPlugName = "";
	/**
	 * Per-server dialog created lazily by the Servers button; it is reset to null whenever the
	 * plug-in is rebuilt, and Complete applies it only if it exists.
	 */
	PropResServerSetting dlgServer = null;
	/**
	 * One panel per server when the resource type's setpersv property is 1, otherwise null; loops
	 * everywhere guard against null.
	 */
	private TabResServerPanel[] serverPanel = null;
	private CalnotiaHead clpHead = null;
	private String resName=null;
	private String resType=null;
	/**
	 * Set by LoadPlugIN; false when the plug-in object is not a JPanel, in which case Next goes
	 * straight from the monitor step to failure detection and Back does the reverse.
	 */
	private boolean isNormalWindow = true;
	private boolean selectedOK = false;
	private String pluginName=null;
	/**
	 * The order of items in this list is the order StepPanel shows them, and next()/previous()
	 * walk it as the wizard moves.
	 */
	private LinkedList<StepItem> stepItemList = new LinkedList<StepItem>();
	/**
	 * Chooses between the flat four-item step list and the cluster/server/group list, and whether
	 * the basic monitor node is preselected.
	 */
	private boolean isFromMenu = false;
	//Constants for target selection
	private static final byte CTRL_TARGET = 0;
	//monitor selection
	private static final byte CTRL_MONITOR = 1;
	//plug-in information
	private static final byte CTRL_PLUGIN = 2;
	//failure detection
	private static final byte CTRL_FAIL = 3;

	/**
	 * Constructor
	 * @param owner Parent frame
	 * @param head
	 * @throws HeadlessException
	 */
	public WizAddMonitorRes(Frame owner, CalnotiaHead head) throws HeadlessException
	{
		// isFromMenu and tabMonitor must be set before jbInit and init, because jbInit reads
		// isFromMenu to build the step list and init registers tabMonitor on clpHead. Exceptions
		// while building the dialog are printed, not rethrown.
		super(owner);
		clpHead = head;
		isFromMenu = true;
		tabMonitor = new TabMonResMonitor(true, clpHead);
		try
		{
			jbInit();
			init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Constructor
	 * @param owner Parent dialog
	 * @param head
	 * @throws HeadlessException
	 */
	public WizAddMonitorRes(Dialog owner, CalnotiaHead head) throws HeadlessException
	{
		// Same build as the Frame variant, but with isFromMenu false, so the step panel shows the
		// cluster, server and group items and the basic monitor node is preselected.
		super(owner);
		clpHead = head;
		isFromMenu = false;
		tabMonitor = new TabMonResMonitor(true, clpHead);
		try
		{
			jbInit();
			init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		StepItem clusItem = new StepItem("STEP_ITEM_CLUSTER", clpHead);
		StepItem svrItem = new StepItem("STEP_ITEM_SERVER", clpHead);
		StepItem grpItem = new StepItem("STEP_ITEM_GROUP", clpHead);

		//monitor resource
		StepItem monitItem = new StepItem("STEP_ITEM_MONITOR", clpHead);

		//monitor basic
		StepItem monitBasic = new StepItem("STEP_ITEM_MON_BASIC", clpHead);
		//monitor special
		StepItem monitSpecial = new StepItem("STEP_ITEM_MON_SPE", clpHead);
		//monitor information
		StepItem monitInfo = new StepItem("STEP_ITEM_MON_INFO", clpHead);
		//monitor final
		StepItem monitFinal = new StepItem("STEP_ITEM_MON_FINAL", clpHead);

		//run node under monitor
		monitItem.addChildItem(monitBasic);
		monitItem.addChildItem(monitSpecial);
		monitItem.addChildItem(monitInfo);
		monitItem.addChildItem(monitFinal);

		// From the menu, the four monitor sub-steps are listed on their own. From the tree,
		// cluster, server and group are listed, plus the monitor item carrying those four children
		// unless clpHead reports standard mode.
		if(isFromMenu){
			//menu bar
			stepItemList.add(monitBasic);
			stepItemList.add(monitSpecial);
			stepItemList.add(monitInfo);
			stepItemList.add(monitFinal);
		}
		else{
			//tree
			stepItemList.add(clusItem);
			stepItemList.add(svrItem);
			stepItemList.add(grpItem);

			//not display at standard
			if(!clpHead.isStandard())
			{
				stepItemList.add(monitItem);
			}
		}
		// tabTarget receives stepPanel so that the target panel and the step list share the same
		// StepPanel instance.
		stepPanel = new StepPanel(stepItemList, clpHead);
		tabTarget = new TabMonResInfo(true, stepPanel);

		if(!isFromMenu){
			//tree
			stepPanel.setNodeSelected("STEP_ITEM_MON_BASIC");
		}

		getContentPane().add(stepPanel, BorderLayout.WEST);
		tabPleaseNext = new TabWizPleaseNext(clpHead);
		// The chosen failure-detection panel is registered on clpHead right away; Next replaces
		// both the panel and the registration when the resource type changes.
		if(clpHead.isLinuxServer()){
			tabFail = new TabMonResFailDetect(true, clpHead);
			clpHead.setTabMonResFailDetect(tabFail);
		} else {
			tabFailW = new TabMonResFailDetectWin(true, clpHead);
			clpHead.setTabMonResFailDetect(tabFailW);
		}

		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		// Back starts disabled because the wizard opens on the first step; Next enables it once
		// the target step is passed.
		jButtonBack.setEnabled(false);
		jButtonBack.setText("< Back");
		jButtonBack.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonBack_actionPerformed(e);
			}
		});
		jButtonNext.setText("Next >");
		jButtonNext.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonNext_actionPerformed(e);
			}
		});
		jButtonComplete.setText("Complete");
		jButtonComplete.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonComplete_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		// The tabbed pane and the centre panel both take their preferred size from the cluster
		// data, and the dialog's minimum size comes from the same source.
		jTabbedPane1.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setLayout(borderLayout1);
		setModal(true);
		setTitle("Monitor Resource Definations");
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		// The step list is on the west, the buttons on the south and the step content in the
		// centre. The Complete button is not added here; it replaces Next only on the final step.
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonBack, null);
		jPanel1.add(jButtonNext, null);
		jPanel1.add(jButtonCancel, null);
		getContentPane().add(jPanel2, BorderLayout.CENTER);
		// The first step shows the target panel with the please-next message under it. The panel
		// is opened with the Next button while resName and resType are still null.
		tabPleaseNext.setMessage("TabMonResInfo", true);
		jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
		jPanel2.add(tabTarget, BorderLayout.CENTER);
		tabTarget.openCB(this.jButtonNext, clpHead, resName, resType, null);
		jPanel3.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jButtonServers.setText("Servers set up individually(S)");
		jButtonServers.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonServers_actionPerformed(e);
			}
		});
		jPanelSub.setLayout(borderLayout2);
		jPanel3.add(jButtonServers, null);
	}

	private void init()
	{
		// Labels are looked up in the resource bundle under this class's name. The tabs are
		// registered on clpHead, and every Escape listener routes to cancel(), just like the
		// Cancel button.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonBack,rb,getClass().toString(),"jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel,rb,getClass().toString(),"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete,rb,getClass().toString(),"jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext,rb,getClass().toString(),"jButtonNext");
		CalnotiaI18N.setBundle(this,rb,getClass().toString(),"jDialog");
		CalnotiaI18N.setBundle(jButtonServers,rb,getClass().toString(),"jButtonServers");
		clpHead.setServerButton(jButtonServers);
		clpHead.setTabMonResInfo(tabTarget);
		clpHead.setTabMonResMonitor(tabMonitor);

		// Enter triggers Next; the final step makes Complete the default button instead.
		getRootPane().setDefaultButton(jButtonNext);
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					escapeKey_actionPerformed(e);
				}
			}
		});
		clpHead.addEscapeKeyListener(jButtonComplete, new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					escapeKey_actionPerformed(e);
				}
			}
		});
		clpHead.addEscapeKeyListener(tabMonitor, new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					escapeKey_actionPerformed(e);
				}
			}
		});
		// Only one of these two branches runs, since jbInit creates exactly one failure-detection
		// panel.
		if(tabFail != null){
			clpHead.addEscapeKeyListener(tabFail, new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
						escapeKey_actionPerformed(e);
					}
				}
			});
		}
		if(tabFailW != null){
			clpHead.addEscapeKeyListener(tabFailW, new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
						escapeKey_actionPerformed(e);
					}
				}
			});
		}
	}

	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		// A close request is dropped when a panel refuses to close, so the window stays open.
		// Otherwise cancel() has already disposed the dialog before the event reaches the
		// superclass.
		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			if(!cancel()){
				return;
			}
		}
		super.processWindowEvent(e);
	}

	/**
	 * Cancel
	 * @return
	 */
	boolean cancel()
	{
		// The non-short-circuit &= asks every panel's closeCB even after one has refused. Server
		// panels are asked only when a plug-in panel exists. On any refusal, false is returned and
		// nothing is disposed.
		boolean ret = tabTarget.closeCB();
		if (tabPlugIN != null){
			ret &= ((CalnotiaPlugIF)tabPlugIN).closeCB();
			if (serverPanel != null) {
				for (int i=0; i<serverPanel.length; i++) {
					ret &= serverPanel[i].closeCB();
				}
			}
		}
		ret &= tabMonitor.closeCB();
		if(tabFail != null){
			ret &= tabFail.closeCB();
		}
		if(tabFailW != null){
			ret &= tabFailW.closeCB();
		}
		if(!ret){
			return ret;
		}
		preDispose();
		dispose();
		return ret;
	}

	/**
	 * Removes this dialog's listeners and clears the panel references held by clpHead. Both
	 * cancel() and Complete call it just before dispose().
	 */
	private void preDispose(){
		clpHead.removeAllListener(jButtonComplete);
		clpHead.removeAllListener(jButtonNext);
		clpHead.removeAllListener(tabTarget);
		clpHead.removeAllListener(tabMonitor);
		if(tabFail != null){
			clpHead.removeAllListener(tabFail);
		}
		if(tabFailW != null){
			clpHead.removeAllListener(tabFailW);
		}
		if (tabPlugIN != null){
			clpHead.removeAllListener(tabPlugIN);
			if (serverPanel != null) {
				for (int i=0; i<serverPanel.length; i++) {
					clpHead.removeAllListener(serverPanel[i]);
				}
			}
		}
		clpHead.removeAllListener((JPanel)getContentPane());
		clpHead.setTabMonResInfo(null);
		clpHead.setTabMonResMonitor(null);
		clpHead.setTabMonResFailDetect(null);
		clpHead.setTabMonResParam(null);
	}
	/**
	 * Return the resource name that was set
	 * @return
	 */
	public String[] getTarget()
	{
		// Element 0 is the name read on the last Next from the target step, so it is null if the
		// target step was never passed. Element 1 is the third entry of the target panel's current
		// result.
		String[] ret = {null,null};
		ret[0] = resName;
		ret[1] = tabTarget.getTarget()[2];
		return ret;
	}

	/**
	 *  Whether the wizard was completed successfully
	 */
	public boolean isOK()
	{
		return selectedOK;
	}

	private byte ctrlPanel = CTRL_TARGET;

	/**
	 * Each case undoes one Next. Monitor goes back to target and disables Back. Plug-in goes back
	 * to monitor. Failure detection goes back to plug-in or, without a plug-in step, to monitor,
	 * and swaps Complete back to Next. Nothing is checked before going back.
	 */
	void jButtonBack_actionPerformed(ActionEvent e)
	{
		jButtonBack.requestFocusInWindow();
		switch (ctrlPanel)
		{
		case CTRL_MONITOR:
			jPanel2.remove(tabMonitor);
			jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
			jPanel2.add(tabTarget, BorderLayout.CENTER);
			tabTarget.openCB(jButtonNext, clpHead, resName, resType, null);
			getRootPane().setDefaultButton(jButtonNext);
			jButtonBack.setEnabled(false);
			ctrlPanel = CTRL_TARGET;
			stepPanel.previous();
			break;
		case CTRL_TARGET:
			//nothing to do
			break;
		// Only the centre content changes here; the buttons are already Back, Next and Cancel on
		// the plug-in step.
		case CTRL_PLUGIN:
			jButtonBack.requestFocusInWindow();
			//plugIN
			jPanel2.remove(jPanelSub);
			jPanel2.add(tabMonitor,BorderLayout.CENTER);
			tabMonitor.openCB(this.jButtonNext, clpHead, resName, resType, null);
			ctrlPanel = CTRL_MONITOR;
			stepPanel.previous();
			break;
		case CTRL_FAIL:
			//failure detection
			if(tabFail != null){
				jPanel2.remove(tabFail);
			}else{
				jPanel2.remove(tabFailW);
			}
			// The plug-in panel and each server panel are reopened; server panels receive only
			// nulls from openCB.
			if(isNormalWindow){
				//plugIN
				jPanel2.add(jPanelSub, BorderLayout.CENTER);

				((CalnotiaPlugIF)tabPlugIN).openCB(this.jButtonNext, clpHead, resName,resType, null);
				if (serverPanel != null) {
					for (int i=0; i<serverPanel.length; i++) {
						serverPanel[i].openCB(null, null, null, null, null);
					}
				}
				ctrlPanel = CTRL_PLUGIN;
			}
			else
			{
				jPanel2.add(tabMonitor,BorderLayout.CENTER);
				tabMonitor.openCB(this.jButtonNext, clpHead, resName, resType, null);
				ctrlPanel = CTRL_MONITOR;
			}
			// Cancel is removed and re-added after Next so that the FlowLayout order stays Back,
			// Next, Cancel.
			jPanel1.remove(jButtonCancel);
			jPanel1.remove(jButtonComplete);
			jPanel1.add(jButtonNext, null);
			jPanel1.add(jButtonCancel, null);
			this.getRootPane().setDefaultButton(jButtonNext);
			stepPanel.previous();
			break;
		default:
			break;
		}
		// Swing does not lay out again after add/remove on its own, so both panels are validated
		// and repainted.
		jPanel1.validate();
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		this.repaint();
	}

	private JPanel LoadPlugIN(String name)
	{
		// The plug-in name is the policy property found under this class's key plus "/plugin",
		// with "w" appended on Windows servers, followed by the resource type. For example, a
		// policy value P and type diskw give pluginName "Pdiskw".
		String plugName = CalnotiaReg.makeKey(getClass().toString()) + "/" + "plugin";
		if (clpHead.isWindowsServer()){
			plugName = plugName + "w";
		}
		plugName = clpHead.getCfgCluster().getPolicyProperty(plugName);
		pluginName = plugName + name;

		CalnotiaPlugIN plug = null;
		// The loader is built with clpHead for the sqlserverw, oraclew, sybasew and mrw types, and
		// for diskw on Linux servers; for every other type it is built without clpHead.
		if(resType.equals("sqlserverw") || resType.equals("oraclew") || resType.equals("sybasew")){
			plug = new CalnotiaPlugIN(pluginName, true, clpHead);
		}else if(clpHead.isLinuxServer() && resType.equals("diskw")){
			plug = new CalnotiaPlugIN(pluginName, true, clpHead);
		}else if(resType.equals("mrw")){
			plug = new CalnotiaPlugIN(pluginName, true, clpHead);
		}else{
			plug = new CalnotiaPlugIN(pluginName, true);
		}
		JPanel object = null;
		// Reset on every load, so isNormalWindow describes only the most recent plug-in.
		isNormalWindow = true;
		try{
			object = (JPanel)plug.getPlugObject();
			if (object != null){
				return object;
			}
			// A null plug-in object shows the loader's message and returns null, with
			// isNormalWindow still true. The caller treats this as a failed load.
			WinMsgBox.showDialog(clpHead, this, 1, plug.getMessage());
			return null;
		}catch(ClassCastException e){
			// A non-JPanel plug-in object returns null with isNormalWindow false, and no message
			// is shown. The wizard then continues without a plug-in step.
			isNormalWindow = false;
		}
		return null;
	}

	void jButtonNext_actionPerformed(ActionEvent e)
	{
		// The first switch checks the current step and swaps the centre content. The second
		// switch, further down, opens the new panel and advances ctrlPanel and stepPanel. A failed
		// applyBeforeCB returns before either, so the wizard stays on the same step.
		switch (ctrlPanel){
		case CTRL_TARGET:
			//target
			if (!tabTarget.applyBeforeCB())
				return;
			resName = tabTarget.getTarget()[0];
			resType = tabTarget.getTarget()[1];
			// Going back to the target step and choosing the same type again keeps the panels
			// built earlier, along with the values the user already entered.
			if (!resType.equals(strPlugName))
			{
				JPanel obj = LoadPlugIN(resType);
				// A null panel with isNormalWindow true means the load failed and a message was
				// shown, so the wizard stays on the target step. A null panel with isNormalWindow
				// false goes on without a plug-in.
				if (obj == null && isNormalWindow){
					strPlugName = "";
					return;
				}

				//failure detection
				if (clpHead.isLinuxServer()) {
					clpHead.removeAllListener(tabFail);
					tabFail = new TabMonResFailDetect(true, clpHead);
					clpHead.addEscapeKeyListener(tabFail, new KeyAdapter(){
						public void keyPressed(KeyEvent e){
						if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
							escapeKey_actionPerformed(e);
						}
						}
					});
					clpHead.setTabMonResFailDetect(tabFail);
				} else {
					clpHead.removeAllListener(tabFailW);
					tabFailW = new TabMonResFailDetectWin(true, clpHead);
					clpHead.addEscapeKeyListener(tabFailW, new KeyAdapter(){
						public void keyPressed(KeyEvent e){
						if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
							escapeKey_actionPerformed(e);
						}
						}
					});
					clpHead.setTabMonResFailDetect(tabFailW);
				}

				//monitoring
				clpHead.removeAllListener(tabMonitor);
				tabMonitor = new TabMonResMonitor(true, clpHead);
				clpHead.setTabMonResMonitor(tabMonitor);
				clpHead.addEscapeKeyListener(tabMonitor, new KeyAdapter(){
					public void keyPressed(KeyEvent e){
					if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
						escapeKey_actionPerformed(e);
					}
					}
				});

				//plugIN
				if (tabPlugIN != null)
				{
					if (serverPanel != null) {
						for (int i=0; i<serverPanel.length; i++) {
							jTabbedPane1.remove(serverPanel[i]);
						}
						jTabbedPane1.remove(tabPlugIN);
						jPanelSub.remove(jTabbedPane1);
					} else {
						jPanelSub.remove(tabPlugIN);
					}
				}
				clpHead.removeEscapeKeyListener(tabPlugIN);
				if (serverPanel != null) {
					for (int i=0; i<serverPanel.length; i++) {
						clpHead.removeEscapeKeyListener(serverPanel[i]);
					}
				}
				// dlgServer is dropped because it was built for the previous plug-in.
				tabPlugIN = obj;
				dlgServer = null;
				if (tabPlugIN != null) {

					boolean useSvSetting = false;
					clpHead.setSetPerSv("");
					clpHead.clearCheckInputDataPerSv();

					serverPanel = null;
					// A setpersv value that parses to 1 turns on per-server tabs, and any non-null
					// value is also stored through setSetPerSv. For example, "1" gives a common
					// tab plus one tab per server, while "0" gives the plain panel and stores "0".
					String svBtnFlag = clpHead.getCfgCluster().getProperty(resType + "/setpersv");
					if(svBtnFlag != null && Integer.parseInt(svBtnFlag) == 1){
						useSvSetting = true;
					}
					if(svBtnFlag != null){
						clpHead.setSetPerSv(svBtnFlag);
					}
					if (useSvSetting){
						clpHead.setCommonTab((JPanel)tabPlugIN);
						ResourceBundle rb = clpHead.getI18N();
						String commonTabName = CalnotiaI18N.getLabel(rb, getClass().toString(), "commonTabName");
						jTabbedPane1.add(tabPlugIN, commonTabName);
						jPanelSub.add(jTabbedPane1, BorderLayout.CENTER);
						// One panel is built for each server, taken by priority index from 0 to
						// serverNum-1. svCnt always equals i here, so the array is filled exactly.
						int serverNum = CalnotiaCfgSvr.getServerNum(clpHead);
						int startupSvNum = serverNum;
						CalnotiaCfgGrp tmpGrp = null;
						serverPanel = new TabResServerPanel[startupSvNum];
						int svCnt = 0;
						// The icon may be null when the image is missing; the tabs are then added
						// without an icon.
						ImageIcon icon = createImageIcon("img/svr.gif");
						//Make the server panels.
						for (int i=0; i<serverNum; i++) {
							String svName = clpHead.getCfgCluster().getServerFromPriority(i);
							serverPanel[svCnt] = new TabResServerPanel(true, clpHead,
								jButtonNext, jTabbedPane1, svName, null, resName, resType,
								pluginName);
							jTabbedPane1.addTab(svName, icon, serverPanel[svCnt]);
							serverPanel[svCnt].setTabTitleColor();
							svCnt++;
						}
						clpHead.setServerPanels(serverPanel);
					}else{
						jPanelSub.add(tabPlugIN, BorderLayout.CENTER);
						clpHead.setServerPanels(null);
					}
					clpHead.addEscapeKeyListener(tabPlugIN, new KeyAdapter(){
						public void keyPressed(KeyEvent e){
						if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
							escapeKey_actionPerformed(e);
						}
						}
					});
					if (serverPanel != null) {
						for (int i=0; i<serverPanel.length; i++) {
							clpHead.addEscapeKeyListener(serverPanel[i], new KeyAdapter(){
								public void keyPressed(KeyEvent e){
									if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
										escapeKey_actionPerformed(e);
									}
								}
							});
						}
					}
				}
				// clpHead receives the new plug-in panel even when it is null, which replaces any
				// earlier registration.
				clpHead.setTabMonResParam(tabPlugIN);
				// Runs after the panels are rebuilt, because it disables components inside the new
				// monitor, failure and plug-in panels.
				setPropMod();
			}
			strPlugName = resType;
			jButtonNext.requestFocusInWindow();
			jButtonBack.setEnabled(true);
			// The please-next message is shown only on the target step, so it is removed together
			// with the target panel.
			jPanel2.remove(tabTarget);
			jPanel2.remove(tabPleaseNext);
			jPanel2.add(tabMonitor,BorderLayout.CENTER);
			break;
		case CTRL_MONITOR:
			//monitor resource
			if(!tabMonitor.applyBeforeCB()){
				return;
			}
			jButtonBack.requestFocusInWindow();
			jPanel2.remove(tabMonitor);
			jButtonBack.requestFocusInWindow();
			// Without a plug-in step, the monitor step is followed directly by the final step, so
			// Complete replaces Next here.
			if(isNormalWindow){
				// Plug-in
				jPanel2.add(jPanelSub, BorderLayout.CENTER);
			}else{
				//failure detection
				if(tabFail != null){
					jPanel2.add(tabFail, BorderLayout.CENTER);
				}else{
					jPanel2.add(tabFailW, BorderLayout.CENTER);
				}
				jPanel1.remove(jButtonCancel);
				jPanel1.remove(jButtonNext);
				jPanel1.add(jButtonComplete, null);
				jPanel1.add(jButtonCancel, null);
				this.getRootPane().setDefaultButton(jButtonComplete);
			}
			break;
		case CTRL_PLUGIN:
			//Plug-in
			if(!((CalnotiaPlugIF)tabPlugIN).applyBeforeCB()){
				return;
			}
			// The server panels are checked in order, and the first one that fails keeps the
			// wizard on the plug-in step.
			if (serverPanel != null) {
				for (int i=0; i<serverPanel.length; i++) {
					if(!serverPanel[i].applyBeforeCB()){
						return;
					}
				}
			}
			//failure detection
			jButtonBack.requestFocusInWindow();
			jPanel2.remove(jPanelSub);

			if(tabFail != null){
				jPanel2.add(tabFail, BorderLayout.CENTER);
			}else{
				jPanel2.add(tabFailW, BorderLayout.CENTER);
			}
			// Order Back, Complete, Cancel; Complete becomes the Enter key target.
			jPanel1.remove(jButtonCancel);
			jPanel1.remove(jButtonNext);
			jPanel1.add(jButtonComplete, null);
			jPanel1.add(jButtonCancel, null);
			this.getRootPane().setDefaultButton(jButtonComplete);
			break;
		default:
			break;
		}
		jPanel1.validate();
		jPanel1.repaint();
		jPanel2.validate();
		jPanel2.repaint();
		this.repaint();

		// ctrlPanel still holds the step just left, so each case opens the following panel and
		// records it as the current step.
		switch (ctrlPanel)
		{
		case CTRL_TARGET:
			//monitor resource
			tabMonitor.openCB(this.jButtonNext, clpHead, resName, resType, null);
			ctrlPanel = CTRL_MONITOR;
			stepPanel.next();
			break;
		case CTRL_MONITOR:
			if(isNormalWindow){
				// Plugin
				((CalnotiaPlugIF)tabPlugIN).openCB(this.jButtonNext, clpHead, resName, resType, null);
				if (serverPanel != null) {
					for (int i=0; i<serverPanel.length; i++) {
						serverPanel[i].openCB(null, null, null, null, null);
					}
				}
				ctrlPanel = CTRL_PLUGIN;
			}else{
				// failure detection
				if(tabFail != null){
					// The failure panel is opened with the Complete button rather than Next, since
					// it is the last step.
					tabFail.openCB(this.jButtonComplete, clpHead, resName, resType, null);
				}else{
					tabFailW.openCB(this.jButtonComplete, clpHead, resName, resType, null);
				}
				ctrlPanel = CTRL_FAIL;
			}
			stepPanel.next();
			break;
		case CTRL_PLUGIN:
			//failure detection
			if(tabFail != null){
				tabFail.openCB(this.jButtonComplete, clpHead, resName, resType, null);
			}else{
				tabFailW.openCB(this.jButtonComplete, clpHead, resName, resType, null);
			}
			ctrlPanel = CTRL_FAIL;
			stepPanel.next();
			break;
		default:
			break;
		}
	}

	void jButtonComplete_actionPerformed(ActionEvent e)
	{
		// The finally block stops the wait cursor even when a check fails and the method returns
		// early. In that case selectedOK stays false and the dialog stays open.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try{
			if(tabFail != null){
				if(!tabFail.applyBeforeCB()){
					clpHead.LOG(8, this.getClass().getName() + " :: " + "jButtonComplete (applyBefore == false)");
					return;
				}
			}else{
				if(!tabFailW.applyBeforeCB()){
					clpHead.LOG(8, this.getClass().getName() + " :: " + "jButtonComplete (applyBefore == false)");
					return;
				}
			}

			// Applies the panels in order: target, plug-in, its server panels, monitor, failure
			// detection, and then the per-server dialog if it was opened.
			tabTarget.applyCB();
			if (tabPlugIN != null)
			{
				((CalnotiaPlugIF)tabPlugIN).applyCB();
				if (serverPanel != null) {
					for (int i=0; i<serverPanel.length; i++) {
						serverPanel[i].applyCB();
					}
				}
			}
			tabMonitor.applyCB();

			if(tabFail != null){
				tabFail.applyCB();
			}else{
				tabFailW.applyCB();
			}

			if (dlgServer != null)
			{
				dlgServer.apply();
			}
			// For the userw type, a relation is also set up in the cluster configuration, using
			// the Windows class on Windows servers and the other class otherwise.
			if(resType.equals("userw"))
			{
				if(clpHead.isWindowsServer())
				{
					TabMonResParamWinuserw.setRelation(clpHead.getCfgCluster(), resName);
				}
				else
				{
					TabMonResParamuserw.setRelation(clpHead.getCfgCluster(), resName);
				}
			}
		}finally{
			winCur.interrupt();
			winCur = null;
		}

		// Reached only when the failure panel accepted its input, so isOK() reports true only
		// after a full apply.
		selectedOK = true;
		preDispose();
		dispose();
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}

	void escapeKey_actionPerformed(KeyEvent e)
	{
		cancel();
	}

	public void jButtonServers_actionPerformed(ActionEvent e)
	{
		// The plug-in panel must pass its own check before the per-server dialog opens. The dialog
		// is built once and reopened on later clicks.
		if(!((CalnotiaPlugIF)tabPlugIN).applyBeforeCB()){
			return;
		}
		clpHead.setCommonTab((JPanel)tabPlugIN);
		if (dlgServer == null)
				dlgServer = new PropResServerSetting(this, clpHead,
					resName, resType, null, pluginName, true);
		else
			dlgServer.open();
		clpHead.showDialog(this, dlgServer);
	}

	/**
	 * Disable panels according to the property modification mode of the resource type
	 *
	 */
	private void setPropMod(){
		// The mode comes from the cluster configuration for resType. Mode 0 disables the monitor,
		// failure and plug-in areas by falling through into case 2. Mode 2 disables only the
		// plug-in area. Mode 3 disables the plug-in area and calls setDisableType on the failure
		// panel. Mode 1 and any other value leave everything enabled.
		int iPropMod = CalnotiaCfgClus.getPropMod(clpHead, resType);
		clpHead.LOG(32, "get PropMod : "+iPropMod);

		switch(iPropMod)
		{
		case 0:
			//Setting+Depend
			disablePanelSetting();
			disablePanelDepend();
			//fall through
		case 2:
			//AppExe
			disablePanelDetail();
			break;
		case 1:
			//do nothing
			return;
		case 3:
			//AppExe
			disablePanelDetail();
			disablePanelFailDetectExceptScript();//Failure Detection except Script Exec
			break;
		default:
			break;
		}
	}

	/**
	 * Failure Detection except Script Exec
	 */
	private void disablePanelFailDetectExceptScript(){
		clpHead.LOG(32, "enter disablePanelFailDetectExceptScript.");
		if(tabFail != null){
			tabFail.setDisableType();
		}else if(tabFailW != null){
			tabFailW.setDisableType();
		}
	}

	/**
	 * Setting
	 */
	private void disablePanelSetting(){
		clpHead.LOG(32, "enter disablePanelSetting.");
		// Disables everything in the monitor panel built for the current type.
		setComponentsDisabled(tabMonitor);
	}

	/**
	 * Depend
	 */
	private void disablePanelDepend(){
		clpHead.LOG(32, "enter disablePanelDepend.");
		if(tabFail != null){
			setComponentsDisabled(tabFail);
		}else{
			setComponentsDisabled(tabFailW);
		}
	}

	/**
	 * AppExe
	 */
	private void disablePanelDetail(){
		clpHead.LOG(32, "enter disablePanelDetail.");
		// jPanelSub already contains the plug-in panel or the tabbed pane, so the later calls go
		// over some of the same components again.
		setComponentsDisabled(jPanelSub);
		setComponentsDisabled(tabPlugIN);
		if (serverPanel != null) {
			for (int i=0; i<serverPanel.length; i++) {
				setComponentsDisabled(serverPanel[i]);
			}
		}
	}

	/**
	 * setComponentsDisabled
	 * @param comp
	 */
	private void setComponentsDisabled(Component comp){
		// tabPlugIN can be null when the plug-in object was not a panel, so null is ignored here.
		if(comp == null){
			return;
		}
		disableComponents(comp);
	}

	/**
	 * disableComponents
	 * @param comp
	 */
	private void disableComponents(Component comp){
		// Recurses only into children whose class is exactly javax.swing.JPanel. Any other child,
		// including a JPanel subclass, is disabled as a whole with setEnabled(false), and its own
		// children are left as they are. The argument is cast to JPanel.
		Component comp_win[] = ((JPanel)comp).getComponents();
		for(int n=0; n<comp_win.length; n++){
			String compName = comp_win[n].getClass().getName();
			clpHead.LOG(32, "             find object:" + compName);
			if(compName.equals("javax.swing.JPanel")){
				disableComponents(comp_win[n]);
			}else{
				comp_win[n].setEnabled(false);
			}
		}
	}

	protected ImageIcon createImageIcon(String path)
	{
		// The path is resolved relative to the package of the class used for lookup. A missing
		// resource is logged and yields null.
		URL imgURL = WizAddResource.class.getResource(path);
		if (imgURL != null)
		{
			return new ImageIcon(imgURL);
		} else
		{
			clpHead.LOG(1, "Couldn't find file: " + path);
			return null;
		}
	}
}
