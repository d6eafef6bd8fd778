/*
 * Modal dialog with tabs for JVM monitor detection tuning: a memory tab chosen by the JVM type
 * read from the given TabMonResParamjraw tab, thread and GC tabs, a WebLogic tab only for target
 * index 0, and an Lb tab except on Solaris. Each tab shown is kept in the tabs list in the same
 * order as the tabbed pane, and openCB, applyBeforeCB, dataReload, dataReset, closeCB and saveData
 * all loop over that list. The owner calls update after the target or JVM type changes, which
 * removes, adds or swaps tabs in place. Saving also writes hidden memory tabs and, for targets
 * other than WebLogic, WebLogic parameters as disabled data. Cancel, Escape and the close button
 * reload in wizard mode, close all tabs and dispose.
 */
package tordenor;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

/**************************************
 *
 * tuning setting class
 *
 **************************************/
public class PropMonResParamTuneJraw extends JDialog {
	/**
	 * Bundle name passed to getI18N for every label and tab title in this dialog.
	 */
	private static final String RES_JRA = "calnotia.resource.calnotia_jra";
	/**
	 * JVM type text the memory tab was last chosen for; updateTabByJvm compares the current text
	 * against it.
	 */
	private String selectedJvmText;

	/**
	 * Target indexes as returned by getSelectedTargetIndex; only the first one adds a tab.
	 */
	private static final int CLP_JRA_TARGET_LOGIC = 0;
	private static final int CLP_JRA_TARGET_OTXD = 1;
	private static final int CLP_JRA_TARGET_OTXP = 2;

	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private boolean wizard = false;
	private boolean selectedOK = false;
	private BorderLayout borderLayout1 = new BorderLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JPanel jPanel1 = new JPanel();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();

	private TabMonResParamjraw tabMon = null;
	/**
	 * Kept in the same order as jTabbedPane1, so list positions match tab positions; the
	 * insertions in updateTabByTarget and updateTabByJvm rely on this.
	 */
	private ArrayList<TabMonResTuneJrawParam> tabs = new ArrayList<TabMonResTuneJrawParam>();
	/**
	 * Refers to tabJava, tabRockit, or a separately built size type memory tab.
	 */
	private TabMonResTuneJrawParam tabMemory = null;
	private TabMonResTuneJrawParam tabJava = null;
	private TabMonResTuneJrawParam tabRockit = null;
	private TabMonResTuneJrawParam tabThread = null;
	private TabMonResTuneJrawParam tabGc = null;
	private TabMonResTuneJrawParam tabLogic = null;
	private TabMonResTuneJrawParam tabLb = null;
	/**
	 * Target index the current tab set was built for; updateTabByTarget compares against it.
	 */
	private int selectedTargetIndex = 0;

	/**
	 * False only while the size type JVM is selected; saveData reads it.
	 */
	private boolean isOracleJava = true;

	/**************************************
	 *
	 * Constructor
	 *
	 **************************************/
	public PropMonResParamTuneJraw(Dialog parent, CalnotiaHead head, String name, String type, boolean wiz, TabMonResParamjraw tab) throws HeadlessException {
		// tab must not be null, since jbInit reads the JVM text and target from it; any exception
		// from setup is only printed.
		super(parent);
		wizard = wiz;
		clpHead = head;
		resName = name;
		resType = type;
		tabMon = tab;

		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// whether OK or Apply was accepted
	public boolean isOK() {
		return selectedOK;
	}

	/**
	 * component initialization
	 *
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		this.getContentPane().setLayout(borderLayout1);

		this.setPreferredSize(new Dimension(660, 540));

		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonOk_actionPerformed(e);
				}
			}
		);

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonCancel_actionPerformed(e);
				}
			}
		);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));

		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonApply_actionPerformed(e);
					}
				});

		this.setModal(true);
		this.setResizable(false);
		this.setTitle("JVM Monitor Detection Setting");
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);

		// Apply is always added here, though it starts disabled.
		jPanel1.add(jButtonApply, null);

		// memory tab depends on the selected JVM type
		ResourceBundle rb = clpHead.getI18N(RES_JRA);
		// tabRockit and tabJava are both built even when not shown, so a later JVM change can
		// reuse them and saveData can write them as disabled data.
		tabRockit = new TabMonResTuneJrockitJrawParam(wizard);
		selectedJvmText = tabMon.getSelectedJvmText();
		// Built before isOracleJava may be cleared, so tabJava always gets true.
		tabJava = new TabMonResTuneMemoryJrawParam(wizard, isOracleJava);
		// For example, when the selected text equals the size type text, a separate memory tab is
		// built with false and tabJava stays unused in the pane.
		if (selectedJvmText.equals(tabMon.getJvmSizeTypeText())) {
			isOracleJava = false;
			tabMemory = new TabMonResTuneMemoryJrawParam(wizard, isOracleJava);

		} else if (selectedJvmText.equals(tabMon.getJvmJRockitTypeText())) {
			tabMemory = tabRockit;

		} else {
			tabMemory = tabJava;

		}
		jTabbedPane1.addTab(CalnotiaI18N.getLabel(rb, getClass().toString(), "tabTitleMemory"), tabMemory);
		tabs.add(tabMemory);
		tabThread = new TabMonResTuneThreadJrawParam(wizard);
		jTabbedPane1.addTab(CalnotiaI18N.getLabel(rb, getClass().toString(), "tabTitleThread"), tabThread);
		tabs.add(tabThread);
		tabGc = new TabMonResTuneGcJrawParam(wizard);
		jTabbedPane1.addTab(CalnotiaI18N.getLabel(rb, getClass().toString(), "tabTitleGc"), tabGc);
		tabs.add(tabGc);

		selectedTargetIndex = tabMon.getSelectedTargetIndex();
		// Only the WebLogic target adds a tab; the other two known targets add nothing.
		if (selectedTargetIndex == CLP_JRA_TARGET_LOGIC) {
			tabLogic = new TabMonResTuneWlJrawParam(wizard);
			jTabbedPane1.addTab(CalnotiaI18N.getLabel(rb, getClass().toString(), "tabTitleLogic"), tabLogic);
			tabs.add(tabLogic);
		} else if (selectedTargetIndex == CLP_JRA_TARGET_OTXD) {
		} else if (selectedTargetIndex == CLP_JRA_TARGET_OTXP) {
		}

		if (!clpHead.isSolaris()) {
			tabLb = new TabMonResTuneLbJrawParam(wizard);
			jTabbedPane1.addTab(CalnotiaI18N.getLabel(rb, getClass().toString(), "tabTitleLb"), tabLb);
			tabs.add(tabLb);
		}

		TabMonResTuneJrawParam tab = null;
		// openCB runs once on each tab after all are added, each receiving the shared Apply
		// button.
		for (int i = 0; i < tabs.size(); i++) {
			tab = tabs.get(i);
			if (tab != null)
				tab.openCB(jButtonApply, clpHead, resName, resType, null);
		}
	}

	/**
	 * localization and key handling
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N(RES_JRA);
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		// The dialog key is built from resType.
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog" + resType);

		// ApplyButton disabled in wizard mode
		if(wizard) {
			jButtonApply.setEnabled(false);
		}

		// ok button is the default
		getRootPane().setDefaultButton(jButtonOk);

		// cancel on esc
		clpHead.addEscapeKeyListener((JPanel) this.getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
	}

	/**
	 * rebuilds the tabs after the target or JVM type changed
	 *
	 * @return result of the JVM type update
	 */
	public boolean update() {
		// Without a source tab nothing can be compared, so the dialog is left unchanged.
		if (tabMon == null) {
			return false;
		}
		// The target is handled before the JVM type; the returned value comes from the JVM update.
		boolean result = updateTabByTarget();
		result = updateTabByJvm();
		// A target change clears selectedOK, so then every tab runs its initialize action; after
		// an accepted OK or Apply with no target change the tabs keep their values.
		if (!selectedOK) {
			for (int i = 0; i < tabs.size(); i++) {
				if (tabs.get(i) != null) {
					tabs.get(i).jButtonInitialize_actionPerfomed(null);
				}
			}
		}
		if (tabLogic != null) {
			tabLogic.updateField(true);
		}
		// Shows the first tab, the memory tab.
		jTabbedPane1.setSelectedIndex(0);
		return result;
	}

	/**
	 * adds or removes the WebLogic tab according to the target
	 *
	 * @return TRUE if the target changed
	 */
	private boolean updateTabByTarget() {
		int currentIndex = tabMon.getSelectedTargetIndex();
		// Unchanged target: tabs are left as they are and false is returned.
		if (currentIndex == selectedTargetIndex) {
			return false;
		}
		selectedOK = false;

		ResourceBundle rb = clpHead.getI18N(RES_JRA);
		if (currentIndex == CLP_JRA_TARGET_LOGIC) {
			tabLogic = new TabMonResTuneWlJrawParam(wizard);
			// With an Lb tab present, the WebLogic tab is inserted just before it in both the pane
			// and the list, which keeps their positions aligned; otherwise it goes at the end.
			if (tabLb == null) {
				jTabbedPane1.addTab(CalnotiaI18N.getLabel(rb, getClass().toString(), "tabTitleLogic"), tabLogic);
				tabs.add(tabLogic);
			} else {
				jTabbedPane1.insertTab(CalnotiaI18N.getLabel(rb, getClass().toString(), "tabTitleLogic"), null, tabLogic, null, jTabbedPane1.indexOfComponent(tabLb));
				tabs.add(tabs.indexOf(tabLb), tabLogic);
			}

			tabLogic.openCB(jButtonApply, clpHead, resName, resType, null);
		} else if (currentIndex == CLP_JRA_TARGET_OTXD) {
			// removeTab ignores null, so going from one non-WebLogic target to another changes no
			// tabs.
			removeTab(tabLogic);
			tabLogic = null;
		} else if (currentIndex == CLP_JRA_TARGET_OTXP) {
			removeTab(tabLogic);
			tabLogic = null;
		} else {
			removeTab(tabLogic);
			tabLogic = null;
		}
		selectedTargetIndex = currentIndex;
		return true;
	}

	/**
	 * replaces the memory tab according to the JVM type
	 *
	 * @return boolean TRUE if the JVM type changed
	 */
	private boolean updateTabByJvm() {
		String currentText = tabMon.getSelectedJvmText();
		if (currentText == selectedJvmText) {
			return false;
		}

		// Remembers the memory tab's position so the replacement takes the same slot; jbInit
		// always adds it first, at index 0.
		int tabIndex = jTabbedPane1.indexOfComponent(tabMemory);
		removeTab(tabMemory);
		tabMemory = null;
		// Reset to true so leaving the size type restores the value saveData checks.
		isOracleJava = true;
		if (currentText.equals(tabMon.getJvmSizeTypeText())) {
			isOracleJava = false;
			tabMemory = new TabMonResTuneMemoryJrawParam(wizard, isOracleJava);
		} else if (currentText.equals(tabMon.getJvmJRockitTypeText())) {
			tabMemory = tabRockit;
		} else {
			tabMemory = tabJava;
		}
		ResourceBundle rb = clpHead.getI18N(RES_JRA);
		// add(Component, int) takes no title, so the localized memory title is set right after.
		jTabbedPane1.add(tabMemory, tabIndex);
		jTabbedPane1.setTitleAt(tabIndex, CalnotiaI18N.getLabel(rb, getClass().toString(), "tabTitleMemory"));
		tabs.add(tabIndex, tabMemory);

		// openCB runs again on a reused tabRockit or tabJava as well as on a new size type tab.
		tabMemory.openCB(jButtonApply, clpHead, resName, resType, null);
		selectedJvmText = currentText;
		return true;
	}

	/**
	 * closes and removes a tab
	 *
	 * @param tab tab to remove
	 * @return TRUE(tab != null),
	 */
	private boolean removeTab(TabMonResTuneJrawParam tab) {
		if (tab == null) {
			return false;
		}
		// closeCB runs before the tab is removed from the pane and the list; its result is
		// ignored.
		tab.closeCB();
		jTabbedPane1.remove(tab);
		tabs.remove(tab);
		return true;
	}

	/**
	 * ClosePanel
	 *
	 * @return Boolean
	 */
	boolean tabClose() {

		boolean ret = true;
		TabMonResTuneJrawParam tab = null;
		for (int i = 0; i < tabs.size(); i++) {
			tab = tabs.get(i);
			if (tab != null) {
				// Uses non-short-circuit & so every tab's closeCB still runs after one returns
				// false; the result is false if any tab returned false.
				ret = ret & tab.closeCB();
			}
		}

		return ret;
	}

	/**
	 * Reload
	 */
	void tabReload() {

		// Only wizard mode restores tab data on cancel or close.
		if (!wizard) {
			return;
		}

		TabMonResTuneJrawParam tab = null;
		for (int i = 0; i < tabs.size(); i++) {
			tab = tabs.get(i);
			if (tab != null) {
				tab.dataReload();
			}
		}

		// ok button is the default
		getRootPane().setDefaultButton(jButtonOk);
	}

	/**
	 * Reset
	 */
	void tabReset() {

		if (!wizard) {
			return;
		}

		TabMonResTuneJrawParam tab = null;
		for (int i = 0; i < tabs.size(); i++) {
			tab = tabs.get(i);
			if (tab != null) {
				tab.dataReset();
			}
		}

		// ok button is the default
		getRootPane().setDefaultButton(jButtonOk);
	}

	/**
	 * window events
	 *
	 * @param e WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e) {
		// window activated in wizard mode
		if (wizard && e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// ok button is the default
			getRootPane().setDefaultButton(jButtonOk);
		}
		// window closed with X
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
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
	 * removes listeners before disposal
	 */
	private void preDispose() {
		clpHead.LOG(8, getClass().getName() + " :: " + "predispose");
		clpHead.removeAllListener((JPanel) this.getContentPane());
	}

	/**
	 * ApplyBefore
	 * @return Boolean
	 */
	boolean applyBefore() {

		boolean ret = true;
		TabMonResTuneJrawParam tab = null;
		for (int i = 0; i < tabs.size(); i++) {
			tab = tabs.get(i);
			if (tab != null) {
				// Stops at the first tab that refuses, so later tabs are not checked.
				ret = tab.applyBeforeCB();
				if (!ret) {
					return false;
				}
			}
		}
		return ret;
	}

	/**
	 * OK button
	 *
	 * @param e
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {

		// wait cursor while processing
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		// ApplyBeforeCB()
		if (applyBefore()) {
			selectedOK = true;

			tabReset();
			if (!wizard) {
				saveData(resName, resType);
			}
			// tabClose runs in both modes, but listeners are removed only outside wizard mode.
			tabClose();
			if (!wizard) {
				preDispose();
			}
			dispose();

		}

		winCur.interrupt();
		winCur = null;

	}

	/**
	 * Cancel button
	 *
	 * @param e
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {

		tabReload();
		tabClose();
		if (!wizard) {
			preDispose();
		}
		dispose();
	}

	/**
	 * Apply Button
	 *
	 * @param e
	 */
	void jButtonApply_actionPerformed(ActionEvent e) {
		// wait cursor while processing
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		if (applyBefore()) {
			selectedOK = true;

			if (!wizard) {

				saveData(resName, resType);
				// Disabled after a save until something enables it again.
				jButtonApply.setEnabled(false);
			}
		}

		winCur.interrupt();
		winCur = null;
	}

	/**
	 * esc key Listener
	 *
	 * @param e
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		tabReload();
		tabClose();
		if (!wizard) {
			preDispose();
		}
		dispose();
	}

	/**
	 * saves the settings of all tabs
	 *
	 * @param name
	 *            String
	 * @param type
	 *            String
	 */
	public void saveData(String name, String type) {
		TabMonResTuneJrawParam tab = null;
		for (int i = 0; i < tabs.size(); i++) {
			tab = tabs.get(i);
			if (tab != null) {
				if (tab instanceof TabMonResTuneMemoryJrawParam) {
					// on a Linux server with Oracle Java the hidden JRockit tab is saved too
					if (clpHead.isLinuxServer() && isOracleJava) {
						// Opens the hidden JRockit tab first while its isFirst flag is still set,
						// then writes its disabled data.
						if (tabRockit.isFirst) {
							tabRockit.openCB(jButtonApply, clpHead, resName, resType, null);
						}
						tabRockit.saveDisabledData();
					}
				} else if (tab instanceof TabMonResTuneJrockitJrawParam) {
					// When JRockit is the shown memory tab, the hidden tabJava is opened if needed
					// and written as disabled data on any platform.
					if (tabJava.isFirst) {
						tabJava.openCB(jButtonApply, clpHead, resName, resType, null);
					}
					tabJava.saveDisabledData();
				}
				// The shown tab itself is then saved with the given name and type.
				tab.saveData(name, type);
			}
		}
		// targets other than WebLogic still save the WebLogic parameters as disabled
		if (selectedTargetIndex != CLP_JRA_TARGET_LOGIC) {
			// A separate WebLogic tab is built and opened only to write disabled data; it is never
			// added to the pane or the list.
			tab = new TabMonResTuneWlJrawParam(wizard);
			tab.openCB(jButtonApply, clpHead, resName, resType, null);
			tab.saveDisabledData();
		}
		// The wizard close paths skip preDispose, so listeners are removed here after saving.
		if (wizard) {
			preDispose();
		}
	}
}
