/*
 * Provides the cluster LAN settings tab by embedding a TabWizDefServerLan panel and adding a
 * server-down-notify check box, plus a tune button when clpHead.isStandard() is false. The
 * constructor builds the layout, and the first openCB stores the apply button and head and runs
 * init, which loads translated texts and the check box state from cluster/downnotify. applyCB
 * writes the check box as 1 or 0 before forwarding to the embedded panel. applyBeforeCB, closeCB
 * and preDispose forward to the embedded panel, while getTarget returns null.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import pelvenor.TabWizDefServerLan;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TabClusLANDef extends JPanel implements CalnotiaPlugIF {
    /** Layout Manager */
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private Border border1;
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton applyBtn = null;
    private JCheckBox jCheckBoxDownNotify = new JCheckBox();
    private JButton tuneBtn = new JButton();
    private PropClusHeartbeatTune dlgTune;

    /* CLUSTER Config tree */
    private CalnotiaHead clpHead = null;
    private CalnotiaCfgClus ctClus = null;
    private String xmlPathDownNotify = "cluster/downnotify";
    private TabWizDefServerLan tabWizDefServerLanPanel
                                = new TabWizDefServerLan(3);

    /**
     * Constructor
     */
	public TabClusLANDef(boolean wiz, CalnotiaHead clpHead) {
        // clpHead must be set before jbInit, which calls isStandard on it; an exception there is
        // only printed, leaving the panel partly built.
        this.clpHead = clpHead;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Component initialization
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        jCheckBoxDownNotify.setText("Server Down Notify");
        jCheckBoxDownNotify.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxDownNotify_actionPerformed(e);
            }
        });
        this.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(tabWizDefServerLanPanel, BorderLayout.CENTER);

        jPanel1.setLayout(new GridBagLayout());
        jPanel1.add(jCheckBoxDownNotify,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 5, 0, 0), 0, 0));
        // The tune button is placed only when the head is not standard, though its listener is
        // attached either way.
        if (!clpHead.isStandard()) {
            jPanel1.add(tuneBtn,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 10, 5), 0, 0));
        }
        jPanel2.add(jPanel1, BorderLayout.SOUTH);

        // Tune Handling
        tuneBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if ( !tabWizDefServerLanPanel.canApplyBefore() ) {
                    return;
                }
                java.awt.Dialog owner = clpHead.getOwnerDialog(TabClusLANDef.this);
                if (dlgTune != null) {
                    dlgTune.preDispose();
                }
                dlgTune = new PropClusHeartbeatTune(owner, clpHead, false);
                clpHead.showDialog(owner, dlgTune);
            }
        });
	}

    /**
     * Initialization
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jCheckBoxDownNotify, rb, this.getClass().toString(), "jCheckBoxDownNotify");
        CalnotiaI18N.setBundle(tuneBtn, rb, this.getClass().toString(), "tuneBtn");

        // Get Config Objects
        ctClus = clpHead.getCfgCluster();

        // Get Down Notify
        String strDownNotify = ctClus.getProperty(xmlPathDownNotify);
        // Selected only for the value 1; null or any other number clears it, and non-numeric text
        // makes parseInt throw NumberFormatException.
        if(strDownNotify != null
                && Integer.parseInt(strDownNotify) == 1) {
            jCheckBoxDownNotify.setSelected(true);
        } else {
            jCheckBoxDownNotify.setSelected(false);
        }

        // set Button Size to Language
        if ( rb.getLocale().equals(Locale.JAPANESE) ) {
            tuneBtn.setPreferredSize(new Dimension(110,26));
        } else if ( rb.getLocale().equals(Locale.ENGLISH) ) {
            tuneBtn.setPreferredSize(new Dimension(91,26));
        } else {
            tuneBtn.setPreferredSize(new Dimension(75,26));
        }
        if ( clpHead.isSSS() ) {
            jCheckBoxDownNotify.setEnabled(false);
        }
    }

    public void openCB(
        JButton btn,
		CalnotiaHead head,
		String name,
		String type,
		String serverName) {

        // A null applyBtn marks the first call, so init runs once and later calls only forward to
        // the embedded panel.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
        }

        tabWizDefServerLanPanel.openCB(btn, head, name, type, serverName);
    }

    public boolean applyBeforeCB() {
        return tabWizDefServerLanPanel.applyBeforeCB();
    }

    public void applyCB() {
        // The check box value is stored as "1" or "0" before the embedded panel applies its own
        // settings.
        clpHead.LOG(8, "TabClusLANDef LOG");
        int downNotify = 0;
        if(jCheckBoxDownNotify.isSelected()) {
            downNotify = 1;
        }
        ctClus.setProperty(xmlPathDownNotify,
            Integer.toString(downNotify));

        tabWizDefServerLanPanel.applyCB();
    }

    public boolean closeCB() {
        if ( !tabWizDefServerLanPanel.closeCB() ) {
            return false;
        } else {
            return true;
        }
    }

    public String[] getTarget() {
        return null;
    }

    /**
     * Applying button event handling by selecting.
     */
    private void jCheckBoxDownNotify_actionPerformed(ActionEvent e) {
        // Any click enables apply, even one that returns the box to its loaded state.
        applyBtn.setEnabled(true);
    }

    public void preDispose() {
        tabWizDefServerLanPanel.preDispose();
    }
}
