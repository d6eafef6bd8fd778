/*
 * Shows two check boxes on an SSD tuning tab and keeps them in step with two resource properties
 * under parameters/mddriver/ssd. The constructor builds the widgets. openCB then stores the host
 * handles and calls init, which localizes the texts, reads both properties and ticks each box
 * whose value equals the string form of DATAPARTITION. Outside wizard mode, applyCB writes the
 * boxes back through setCfgData, and clicking a box enables the host's Apply button. The two
 * backup flags hold the last loaded or saved state, so dataReload can undo edits and dataReset can
 * accept them.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * ssd チューニング情報設定タブ
 */
public class TabResTuneDiskSsd extends JPanel implements CalnotiaPlugIF {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private Border border2;
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();

    /** Swing parameter */
    private TitledBorder titledBorder1;
    private JCheckBox jCheckBoxDataPartition = new JCheckBox();
    private JCheckBox jCheckBoxClusterPartition = new JCheckBox();

    /** Soth parameter */
    private CalnotiaHead clpHead = null;
    private JButton applyBtn = null;
    private String resName = null;
    private String resType = null;
    /**
     * Set once by the constructor. When true, init reads through getPolicyProperty, applyCB writes
     * nothing and the check box handlers never touch applyBtn.
     */
    private boolean wizard = false;
    private PropResDetailTurnDisk propResDetailTurnDisk = null;

    /** Attribute parameter */
    private static String pathP = "parameters/";
    private static String pathD = "mddriver/";
    /**
     * Resolves to parameters/mddriver/ssd/dp; the cluster path below differs only in its last
     * segment, cp.
     */
    private static String pathDataPartition = pathP+pathD+"ssd"+"/"+"dp";
    private static String pathClusterPartition = pathP+pathD+"ssd"+"/"+"cp";

    /** Backup parameters */
    private boolean dataPartitionBK = false;
    private boolean clusterPartitionBK = false;

    /** Parameter */
    private static final int DATAPARTITION = 31;

    /**
     * コンストラクター
     *
     * @param[in] wiz ウィザードフラグ
     */
    public TabResTuneDiskSsd(boolean wiz, PropResDetailTurnDisk propResDetailTurnDisk) {
        wizard = wiz;
        this.propResDetailTurnDisk = propResDetailTurnDisk;
        try {
            // Errors while building the layout are only printed, so the constructor still returns
            // a panel, possibly only partly built.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swing情報設定
     *
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {
        border2 = BorderFactory.createEmptyBorder(0, 10, 10, 10);
        // The English title and the box texts set in this method are later passed to
        // CalnotiaI18N.setBundle with the host's bundle by init.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Partition of the high-speed SSD use");
        this.setLayout(borderLayout1);
        jPanel1.setLayout(new BorderLayout());
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        jPanel3.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        jPanel5.setLayout(new BorderLayout());
        jPanel5.setBorder(border2);
        jPanel5.add(jCheckBoxDataPartition, BorderLayout.WEST);
        jCheckBoxDataPartition.setText("Data Partation");
        jCheckBoxDataPartition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxDataPartition_actionPerformed(e);
            }
        });
        jPanel6.setLayout(new BorderLayout());
        jPanel6.setBorder(border2);
        jPanel6.add(jCheckBoxClusterPartition, BorderLayout.WEST);
        jCheckBoxClusterPartition.setText("Cluster Partation");
        jCheckBoxClusterPartition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxClusterPartition_actionPerformed(e);
            }
        });
        jPanel3.setSize(new Dimension(180, 100));
        jPanel3.setBorder(titledBorder1);
        jPanel3.add(jPanel5, null);
        jPanel3.add(jPanel6, null);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel1.add(jPanel4, BorderLayout.SOUTH);
        this.add(jPanel1, BorderLayout.NORTH);
    }

    /**
     * クラスター情報読み込み
     */
    private void init() {
        // Needs clpHead, so this runs only from openCB after the head has been stored.
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(titledBorder1,rb,getClass().toString(),"titledBorder1");
        CalnotiaI18N.setBundle(jCheckBoxDataPartition,rb,getClass().toString(),"jCheckBoxDataPartition");
        CalnotiaI18N.setBundle(jCheckBoxClusterPartition,rb,getClass().toString(),"jCheckBoxClusterPartition");

        String strDataPartition = null;
        String strClusterPartition = null;

        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);

        // In wizard mode values come from getPolicyProperty rather than from the resource's own
        // getProperty.
        if (wizard) {
            strDataPartition = res.getPolicyProperty(pathDataPartition);
            strClusterPartition = res.getPolicyProperty(pathClusterPartition);
        } else {
            strDataPartition = res.getProperty(pathDataPartition);
            strClusterPartition = res.getProperty(pathClusterPartition);
        }

        clpHead.LOG(8,"ssd/dp: "+strDataPartition);
        clpHead.LOG(8,"ssd/cp: "+strClusterPartition);

        // Only an exact match ticks a box: with DATAPARTITION at 31, the value "31" ticks it,
        // while "3", "0", null or " 31" leave it clear.
        jCheckBoxDataPartition.setSelected(Integer.toString(DATAPARTITION).equals(strDataPartition));
        jCheckBoxClusterPartition.setSelected(Integer.toString(DATAPARTITION).equals(strClusterPartition));

        // Snapshot taken after loading, so a later dataReload returns to the stored state.
        dataPartitionBK = jCheckBoxDataPartition.isSelected();
        clusterPartitionBK = jCheckBoxClusterPartition.isSelected();
    }

    /*** ClptreckPlugIF method ***/
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // The null check makes only the first open with a non-null button load data; later opens
        // keep the current edits.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resName = name;
            resType = type;
            init();
        }
    }
    public boolean applyBeforeCB() {
        return true;
    }
    public void applyCB() {
        if (!wizard) {
            setCfgData(resName,resType);
        }
    }
    public boolean closeCB() {
        return true;
    }

    public String[] getTarget() {
        return null;
    }

    public void setCfgData(String name, String type) {
        // Writes to the resource stored by openCB. A ticked box stores the DATAPARTITION string; a
        // cleared data box stores "3" and a cleared cluster box stores "0", so the two paths get
        // different values when unticked.
        CalnotiaCfgRes cfgres = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        cfgres.setProperty(pathDataPartition, (jCheckBoxDataPartition.isSelected()
                                               ? Integer.toString(DATAPARTITION) : "3"));
        cfgres.setProperty(pathClusterPartition, (jCheckBoxClusterPartition.isSelected()
                                                  ? Integer.toString(DATAPARTITION) : "0"));

        // The saved state becomes the new baseline for dataReload.
        dataPartitionBK = jCheckBoxDataPartition.isSelected();
        clusterPartitionBK = jCheckBoxClusterPartition.isSelected();
    }

    /**
     * jCheckBoxDataPartition_actionPerformeds.
     *
     * @param e ActionEvent
     */
    void jCheckBoxDataPartition_actionPerformed(ActionEvent e) {
        if (wizard) {
            return;
        }
        // Any click enables Apply, even one that returns the box to its loaded state; applyBtn
        // must already have been set by openCB.
        applyBtn.setEnabled(true);
    }

    /**
     * jCheckBoxClusterPartition_actionPerformed.
     *
     * @param e ActionEvent
     */
    void jCheckBoxClusterPartition_actionPerformed(ActionEvent e) {
        if (wizard) {
            return;
        }
        applyBtn.setEnabled(true);
    }

    /**
     * data cancell.
     */
    public void dataReload() {
        // setSelected fires no ActionEvent, so restoring the boxes does not enable Apply.
        jCheckBoxDataPartition.setSelected(dataPartitionBK);
        jCheckBoxClusterPartition.setSelected(clusterPartitionBK);
    }

    /**
     * data reset
     */
    public void dataReset() {
        dataPartitionBK = jCheckBoxDataPartition.isSelected();
        clusterPartitionBK = jCheckBoxClusterPartition.isSelected();
    }
}
