/*
 * Provides a Swing tab with one checkbox for the LAN heartbeat realtime scheduling property and an
 * Initialize button. The first openCB stores the head and apply button and runs init, which
 * localizes the texts, reads the current property and records the checkbox state as a baseline.
 * Clicking the checkbox, or Initialize (which loads the policy value), enables the apply button
 * when the state differs from that baseline. applyCB writes "1" or "0" and resets the baseline.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TabClusHeartbeatTuneLan extends JPanel implements CalnotiaPlugIF {
    private static final String PATH_LANHB_SCHED_REALTIME = "lanhb/sched/realtime";

    private CalnotiaHead calnoTiaHead;

    /**
     * Fetched in init; applyCB and both loads dereference it, so openCB must run first.
     */
    private CalnotiaCfgClus clus;

    /**
     * Stays null until the first openCB and guards init so it runs once.
     */
    private JButton applyButton = null;

    /**
     * Checkbox state as last loaded by init or written by applyCB; Initialize does not change it.
     */
    private boolean jCheckBox1DefaultSelection = false;

    private static final String UNCHECK = "0";

    private static final String CHECK = "1";

    // Components
    private JCheckBox jCheckBox1 = new JCheckBox();

    private JButton jButtonInit = new JButton();

    private BorderLayout LayoutMain = new BorderLayout();

    private FlowLayout LayoutTop = new FlowLayout();

    private FlowLayout LayoutBottom = new FlowLayout();

    private Border borderTop = BorderFactory.createEmptyBorder(15, 0, 5, 10);

    private JPanel panelTop = new JPanel(LayoutTop);

    private JPanel panelButtom = new JPanel(LayoutBottom);

    public TabClusHeartbeatTuneLan() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open callback that cluster tab was selected.
     * 
     * @param applyButton
     *            Apply button
     * @param calnoTiaHead
     *            CalnotiaHead instance
     * @param name
     *            Identity name
     * @param type
     *            Identity type
     * @param serverName
     *            Server name
     */
    public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead, String name, String type,
            String serverName) {
        // Later calls with a different head or button are ignored.
        if (this.applyButton == null) {
            this.calnoTiaHead = calnoTiaHead;
            this.applyButton = applyButton;
            init();
        }
    }

    /**
     * Componet initialization
     * 
     */
    private void jbInit() {

        // Set layout
        this.setLayout(LayoutMain);

        // Initialize components
        jCheckBox1.setText("jCheckBox1");
        jButtonInit.setText("Initialize(I)");

        // Set panel UI
        LayoutTop.setAlignment(FlowLayout.LEFT);
        LayoutBottom.setAlignment(FlowLayout.RIGHT);
        panelTop.setBorder(borderTop);
        panelTop.add(jCheckBox1);
        panelButtom.add(jButtonInit);

        // Set panels
        this.add(panelTop, BorderLayout.NORTH);
        this.add(panelButtom, BorderLayout.SOUTH);

        // Add action listener
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox1_actionPerformed();
            }
        });
        jButtonInit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInit_actionPerformed();
            }
        });
        this.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                // Each time the panel becomes visible, keyboard focus goes to the checkbox.
                jCheckBox1.requestFocus();
            }
        });
    }

    /**
     * Initialization
     */
    private void init() {
        ResourceBundle rb = calnoTiaHead.getI18N();
        CalnotiaI18N.setBundle(jCheckBox1, rb, this.getClass().toString(), "jCheckBox1");
        CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");

        // Default value

        clus = calnoTiaHead.getCfgCluster();
        // Reads the current value, not the policy value, and records the result as the baseline.
        jCheckBox1DefaultValue(false);
        jCheckBox1DefaultSelection = jCheckBox1.isSelected();
    }

    /**
     * Before apply process.
     */
    public boolean applyBeforeCB() {
        return true;
    }

    /**
     * Apply callback that apply button was clicked.
     */
    public void applyCB() {

        // Writes "1" when checked and "0" otherwise, whatever text the property held before.
        String strRealtime = jCheckBox1.isSelected() ? CHECK : UNCHECK;
        clus.setProperty(PATH_LANHB_SCHED_REALTIME, strRealtime);

        jCheckBox1DefaultSelection = jCheckBox1.isSelected();
    }

    /**
     * Close callback that other tab clicked.
     * 
     * @return true : O.K.
     */
    public boolean closeCB() {
        return true;
    }

    /**
     * @return Link target.
     */
    public String[] getTarget() {
        return null;
    }

    private void jButtonInit_actionPerformed() {
        // Example: baseline checked and policy "0" unchecks the box and enables apply; the
        // baseline stays checked until applyCB.
        jCheckBox1DefaultValue(true);
        // Enable apply button when check box state is changed
        if (jCheckBox1.isSelected() != jCheckBox1DefaultSelection) {
            applyButton.setEnabled(true);
        }
    }

    private void jCheckBox1_actionPerformed() {
        // Apply is only ever enabled here; unchecking back to the baseline leaves it enabled.
        if (jCheckBox1.isSelected() != jCheckBox1DefaultSelection) {
            applyButton.setEnabled(true);
        }
    }

    private void jCheckBox1DefaultValue(boolean isInitialize) {
        String strRealtime;
        if (isInitialize) {
            strRealtime = clus.getPolicyProperty(PATH_LANHB_SCHED_REALTIME);
        } else {
            strRealtime = clus.getProperty(PATH_LANHB_SCHED_REALTIME);
        }

        // Fix default UI value
        boolean selectionFlag = false;
        // Only the exact text "1" checks the box; null, an empty string or " 1" all leave it
        // unchecked.
        if (strRealtime != null && strRealtime.equals(CHECK)) {
            selectionFlag = true;
        }

        jCheckBox1.setSelected(selectionFlag);
    }
}
