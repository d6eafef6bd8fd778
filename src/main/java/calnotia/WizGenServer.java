/*
 * Runs a modal three-step wizard that defines a server: a basic server tab, then a LAN tab, then
 * an NP tab, with a step list on the left showing progress. Back and Next swap the tab shown in a
 * titled info panel and keep ctrlPanel and the step list in step. On the last step, Next is
 * replaced by Complete. Complete validates the NP tab, applies all three tabs in order and then
 * commits the cluster's data center, and only then sets the flag read by isOK. Cancel, Escape and
 * closing the window all go through cancel(), which dismisses the dialog only if every tab agrees
 * to close.
 */
package calnotia;

import pelvenor.StepItem;
import pelvenor.StepPanel;
import pelvenor.TabWizDefServer;
import pelvenor.TabWizDefServerLan;
import pelvenor.TabWizDefServerNP;
import pelvenor.TabWizPleaseNext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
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
import javax.swing.border.TitledBorder;

public class WizGenServer extends JDialog {
    private JPanel panel1 = new JPanel();
    private JPanel panel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JButton jButtonComplete = new JButton();
    private JButton jButtonNext = new JButton(); 
    private JButton jButtonBack = new JButton();
    private JButton jButtonCancel = new JButton();
    private JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
    
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
	private StepPanel stepPanel;
    
    private TabWizPleaseNext tabPleaseNext = null;
    private TabWizDefServer tabDefSvr = null;
	private TabWizDefServerLan tabDefSvrLan = new TabWizDefServerLan(2);
	private TabWizDefServerNP tabDefSvrNP = new TabWizDefServerNP(true);
	private static String SERVER_DEFINED_TITLE="SERVER_DEFINED_TITLE";
	private static String lAN_DEFINED_TITLE="lAN_DEFINED_TITLE";
	private static String NP_DEFINED_TITLE="NP_DEFINED_TITLE";
	private TitledBorder titleBorder=null;
	private JPanel infoPanel=new JPanel();
	private CalnotiaHead clpHead = null;
	private String svrName = null;

	private boolean selectedOK = false;
	private String strGenerationWizard = "generation wizard";
	private boolean isX3LITE = false;

    /**
     * Registers this dialog with the cluster config before the basic tab is built. An exception
     * from jbInit or init is only printed, so the constructor can return with a partly built
     * dialog.
     */
    public WizGenServer(Frame parent, CalnotiaHead _clpHead) throws HeadlessException {
        super(parent);
        clpHead = _clpHead;

        CalnotiaCfgClus clpClus = clpHead.getCfgCluster();
        clpClus.setWizType(2);
        clpClus.setNpParent(this);
		tabDefSvr = new TabWizDefServer(true, clpHead);
        isX3LITE = clpHead.isStandard();

        try {
            jbInit();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the fixed layout: the step list on the west, the tab area in the centre and the
     * button row along the bottom. The Complete button is set up here but not added to the row;
     * only Back, Next and Cancel appear at first.
     */
    private void jbInit() throws Exception {
    	
    	getContentPane().setLayout(new BorderLayout());

		// The items are added in the order basic, LAN, NP. This matches the ctrlPanel values 0, 1
		// and 2, which next() and previous() rely on.
		LinkedList<StepItem> stepItemList=new LinkedList<StepItem>();
		StepItem itemBasic = new StepItem("STEP_ITEM_SER_BASIC", clpHead);
		StepItem itemLan = new StepItem("STEP_ITEM_SER_LAN", clpHead);
		StepItem itemNP = new StepItem("STEP_ITEM_SER_NP", clpHead);
		stepItemList.add(itemBasic);
		stepItemList.add(itemLan);
		stepItemList.add(itemNP);
		stepPanel=new StepPanel(stepItemList,clpHead);
    	
        tabPleaseNext = new TabWizPleaseNext(clpHead);
        
        border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jButtonComplete.setText("Complete");
        jButtonComplete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonComplete_actionPerformed(e);
            }
        });
        jButtonNext.setText("Next >");
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonNext_actionPerformed(e);
            }
        });
        // Back starts disabled because the wizard opens on the first step.
        jButtonBack.setEnabled(false);
        jButtonBack.setText("< Back");
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonBack_actionPerformed(e);
            }
        });
        panel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        panel2.setBorder(border1);
        // The preferred and minimum sizes come from the shared data, not from fixed numbers.
        panel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
        setResizable(true);
        setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
        panel2.setLayout(borderLayout1);
        jPanel3.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout3);
        setModal(true);
        setTitle("Definition of a server");
        separator.setForeground(Color.LIGHT_GRAY);
        panel1.add(jButtonBack, null);
        panel1.add(jButtonNext, null);
        panel1.add(jButtonCancel, null);
        jPanel3.setPreferredSize(new Dimension(180, 200));
		jPanel3.add(stepPanel, BorderLayout.CENTER);
		ResourceBundle rb = clpHead.getI18N();
		// Replaces the static key with its localized label. The field is static, so the value is
		// shared by every instance.
		SERVER_DEFINED_TITLE = CalnotiaI18N.getLabel(rb, getClass().toString(), "SERVER_DEFINED_TITLE");
		titleBorder=BorderFactory.createTitledBorder(SERVER_DEFINED_TITLE);
		infoPanel.setBorder(titleBorder);
		jPanel4.add(panel2, BorderLayout.CENTER);
		jPanel4.add(jPanel3, BorderLayout.WEST);
		jPanel4.add(separator, BorderLayout.SOUTH);
		getContentPane().add(jPanel4, BorderLayout.CENTER);
		getContentPane().add(panel1, BorderLayout.SOUTH);
    }

    /**
     * 初期化.
     */
    private void init(){
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonBack,           rb, this.getClass().toString(), "jButtonBack");
		CalnotiaI18N.setBundle(jButtonCancel,         rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonComplete,       rb, this.getClass().toString(), "jButtonComplete");
		CalnotiaI18N.setBundle(jButtonNext,           rb, this.getClass().toString(), "jButtonNext");
		CalnotiaI18N.setBundle(this,                  rb, this.getClass().toString(), "jDialog");
		lAN_DEFINED_TITLE = CalnotiaI18N.getLabel(rb, this.getClass().toString(), "lAN_DEFINED_TITLE");
		NP_DEFINED_TITLE = CalnotiaI18N.getLabel(rb, this.getClass().toString(), "NP_DEFINED_TITLE");
		this.getRootPane().setDefaultButton(jButtonNext);
		// The same Escape handler is attached to the content pane, the Complete button and each of
		// the three tabs, so Escape cancels whichever of them has focus.
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		
		clpHead.addEscapeKeyListener(jButtonComplete, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		
		clpHead.addEscapeKeyListener(tabDefSvr, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		clpHead.addEscapeKeyListener(tabDefSvrLan, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		clpHead.addEscapeKeyListener(tabDefSvrNP, new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		
		// The Lite variant shows its own help message on every step.
		if (isX3LITE)
			tabPleaseNext.setMessage("TabWizDefServerLite", true);
		else
			tabPleaseNext.setMessage("TabWizDefServer", true);
		panel2.add(tabPleaseNext, BorderLayout.SOUTH);
		
		infoPanel.setLayout(new BorderLayout());
		infoPanel.add(tabDefSvr, BorderLayout.CENTER);
        panel2.add(infoPanel, BorderLayout.CENTER);
		// The LAN tab is opened here as well, with the generation-wizard label, before the user
		// ever reaches it.
		tabDefSvr.openCB(jButtonNext, clpHead, null, null, null);
		tabDefSvrLan.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);
		this.getRootPane().setDefaultButton(jButtonNext);
    }
    
	/**
	 * When the window is closing and cancel() refuses, the event is dropped and the window stays
	 * open; every other event passes through unchanged.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (!cancel()) return;
		}
		super.processWindowEvent(e);
	}

	/**
	 * Returns false and leaves the dialog open if any tab refuses to close. The non-short-circuit
	 * & makes sure closeCB runs on all three tabs even after one has refused.
	 */
	boolean cancel() {
		boolean ret;
		ret = tabDefSvr.closeCB();
		ret = ret & tabDefSvrLan.closeCB();
		ret = ret & tabDefSvrNP.closeCB();
		if (!ret) return ret;
		preDispose();
		dispose();
		return ret;
	}

	/**
	 * Detaches the listeners registered through clpHead on the same components used in init. It
	 * then calls preDispose on the LAN and NP tabs, but not on the basic tab.
	 */
	private void preDispose(){
		clpHead.removeAllListener(jButtonComplete);
		clpHead.removeAllListener(jButtonNext);
		clpHead.removeAllListener(tabDefSvr);
		clpHead.removeAllListener(tabDefSvrLan);
		clpHead.removeAllListener(tabDefSvrNP);
		clpHead.removeAllListener((JPanel)getContentPane());
		tabDefSvrLan.preDispose();
		tabDefSvrNP.preDispose();
	}

	/**
	 * Index of the step being shown: 0 is the basic tab, 1 is LAN and 2 is NP. It must change
	 * together with stepPanel.next() and stepPanel.previous().
	 */
	private byte ctrlPanel = CTRL_SERVER;
	private static final byte CTRL_SERVER = 0;
	private static final byte CTRL_SERVER_LAN = 1;
	private static final byte CTRL_SERVER_NP = 2;

	/*** Listener section ***/

    void jButtonBack_actionPerformed(ActionEvent e) {
		// On the first step this switch matches no case, so only the repaint below runs. Back is
		// disabled there anyway.
		jButtonBack.requestFocusInWindow();
		switch (ctrlPanel) {
		case CTRL_SERVER_LAN:
			// The LAN tab can block leaving it. When it does, nothing in the dialog changes.
			if (!tabDefSvrLan.canApplyBefore()) return;
			// Going back from LAN lands on the first step, so Back is disabled again.
			jButtonBack.setEnabled(false);
			titleBorder = BorderFactory.createTitledBorder(SERVER_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			infoPanel.remove(tabDefSvrLan);
			if (isX3LITE)
				tabPleaseNext.setMessage("TabWizDefServerLite");
			else 
				tabPleaseNext.setMessage("TabWizDefServer");
	        infoPanel.add(tabDefSvr, BorderLayout.CENTER);
			// Reopens the basic tab with the generation-wizard label, while the first open in init
			// passed null.
			tabDefSvr.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);
			this.getRootPane().setDefaultButton(jButtonNext);
			stepPanel.previous();
			ctrlPanel = CTRL_SERVER;
			break;
		case CTRL_SERVER_NP:
			// Leaving the NP step requires both its disk and ping-target checks to pass.
			if (!tabDefSvrNP.diskValid() || !tabDefSvrNP.pingtargetValid()) return;
			titleBorder = BorderFactory.createTitledBorder(lAN_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			infoPanel.remove(tabDefSvrNP);
			if (isX3LITE)
				tabPleaseNext.setWLSMessage("TabWizDefServerLanLite");
			else
				tabPleaseNext.setWLSMessage("TabWizDefServerLan");
			infoPanel.add(tabDefSvrLan, BorderLayout.CENTER);
		    // Turns the last-step row Back, Complete, Cancel back into Back, Next, Cancel. Cancel
		    // is removed and re-added so it stays rightmost.
		    panel1.remove(jButtonCancel);
		    panel1.remove(jButtonComplete);
		    panel1.add(jButtonNext, null);
		    panel1.add(jButtonCancel, null);
			this.getRootPane().setDefaultButton(jButtonNext);
			tabDefSvrLan.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);
			stepPanel.previous();
			ctrlPanel = CTRL_SERVER_LAN;
		}
		
		// The rows and the tab area have changed their children, so they are revalidated and
		// repainted for the new layout to show.
		panel1.validate();
		panel1.repaint();
		panel2.validate();
		panel2.repaint();
        this.repaint();
    }
    /**
     * Moves forward one step only if the current tab's applyBeforeCB passes. On the NP step no
     * case matches, and only the repaint runs.
     */
    void jButtonNext_actionPerformed(ActionEvent e) {
		
		switch (ctrlPanel) {
		case CTRL_SERVER:
			clpHead.LOG(8, this.getClass().getName() + " :: " + "CTRL_IFLAN");
			if (!tabDefSvr.applyBeforeCB()) return;
			jButtonNext.requestFocusInWindow();
			// Leaving the first step makes Back usable.
			jButtonBack.setEnabled(true);
			titleBorder = BorderFactory.createTitledBorder(lAN_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			infoPanel.remove(tabDefSvr);
			if (isX3LITE)
				tabPleaseNext.setWLSMessage("TabWizDefServerLanLite");
			else
				tabPleaseNext.setWLSMessage("TabWizDefServerLan");
			infoPanel.add(tabDefSvrLan, BorderLayout.CENTER);
			tabDefSvrLan.openCB(jButtonNext, clpHead, svrName, null, null);
			stepPanel.next();
			ctrlPanel = CTRL_SERVER_LAN;
			break;
		case CTRL_SERVER_LAN:
			clpHead.LOG(8, this.getClass().getName() + " :: " + "CTRL_NP");
			// Trace: from step 1, a passing LAN check shows the NP tab, and the row becomes Back,
			// Complete, Cancel with Complete as the default button.
			if (!tabDefSvrLan.applyBeforeCB()) return;
			jButtonNext.requestFocusInWindow();
			titleBorder = BorderFactory.createTitledBorder(NP_DEFINED_TITLE);
			infoPanel.setBorder(titleBorder);
			infoPanel.remove(tabDefSvrLan);
			if (isX3LITE)
				tabPleaseNext.setWLMessage("TabWizDefServerNPLite");
			else 
				tabPleaseNext.setWLMessage("TabWizDefServerNP");
			infoPanel.add(tabDefSvrNP, BorderLayout.CENTER);
		    panel1.remove(jButtonCancel);
		    panel1.remove(jButtonNext);
		    panel1.add(jButtonComplete, null);
		    panel1.add(jButtonCancel, null);
			this.getRootPane().setDefaultButton(jButtonComplete);
			// The NP tab is given the Complete button where the earlier tabs were given Next.
			tabDefSvrNP.openCB(jButtonComplete, clpHead, svrName, null, null);
			stepPanel.next();
			ctrlPanel = CTRL_SERVER_NP;
			break;
		}
		
		panel1.validate();
		panel1.repaint();
		panel2.validate();
		panel2.repaint();
        this.repaint();
    }
    /**
     * A wait cursor runs while the work is done. The finally block stops it on every path: a
     * failed NP check, an exception, or success.
     */
    void jButtonComplete_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {
			// If the NP check fails, the method returns before selectedOK is set and the dialog
			// stays open.
			if (!tabDefSvrNP.applyBeforeCB()) return;
			// All three tabs are applied in step order, and only then is the data-center change
			// committed. If any of these throws, the exception propagates and selectedOK stays
			// false.
			tabDefSvr.applyCB();
			tabDefSvrLan.applyCB();
			tabDefSvrNP.applyCB();
			clpHead.getCfgCluster().getDataCenter().applyChange();
		} finally {
			winCur.interrupt();
			winCur = null;
		}
        // Set before dispose so that code reading isOK after the modal dialog closes sees true.
        selectedOK = true;
        preDispose();
        dispose();
    }
    void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
    }

	/**
	 * Escape goes through the same path as Cancel, so a tab that refuses to close also blocks
	 * Escape.
	 */
	public void escapeKey_actionPerformed(KeyEvent e) {
		cancel();
	}

	/**
	 * Becomes true only after a successful Complete. Cancel, Escape or closing the window leave it
	 * false.
	 */
	public boolean isOK(){
		return selectedOK;
	}
}
