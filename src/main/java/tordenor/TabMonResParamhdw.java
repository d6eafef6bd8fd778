/*
 * Provides a settings tab for a monitor resource whose one parameter, the object path
 * "parameters/object", names a hybrid disk resource picked through a browse dialog rather than
 * typed. The host calls openCB first; its first call stores the Apply button and head and runs
 * init to load the field. applyBeforeCB and closeCB always accept, and applyCB writes the field
 * back through setHDObject. In the wizard a tab opened for a server copies the value from the
 * common tab, and Apply stays disabled while the field is blank. The static setRelation fills
 * default relation, threshold and polling values for an hdw monitor before storing the disk name.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class TabMonResParamhdw extends JPanel implements CalnotiaPlugIF
{
    /**
     * True when the tab runs inside the creation wizard, false when it edits an existing monitor;
     * this decides how init loads the field and when Apply is enabled.
     */
    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String monName = null;
    private String monType = null;
    /**
     * Last accepted field text, set by init and by each accepted browse selection; it stays null
     * until init runs, so the browse handler needs openCB to have run first.
     */
    private String textFieldBK1 = null;
    private static String pathObj = "parameters/object";
    /**
     * Set when openCB receives a non-empty server name; tabSv then holds the host's common tab,
     * whose value seeds this one in the wizard.
     */
    private boolean isPerSv = false;
    private String svName = null;
    private TabMonResParamhdw tabSv = null;

    public TabMonResParamhdw(boolean wiz)
    {
        wizard = wiz;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds no widgets; only stores what getTarget needs to read the configuration.
     */
    public TabMonResParamhdw(CalnotiaHead head, String name, String type)
    {
        clpHead = head;
        monName = name;
        monType = type;
    }

    public String[] getTarget()
    {
        // Returns a one-element array holding the stored object path, or null when no value is
        // stored.
        String ret[] = { null };
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
        String tmp = cfgMon.getProperty(pathObj);
        if (tmp == null) return null;
        ret[0] = tmp;

        return ret;
    }

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelHD = new JLabel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border1;
    private Border border2;
    private JButton jButtonBrowse = new JButton();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    public JTextField jTextField1 = new JTextField();
    private Border border3;
    private Border border4;
    private JPanel jPanel5 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();

    /**
     * Lays out a row of two empty labels above the row holding the hybrid disk label, a read-only
     * field and the browse button at its right.
     */
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
        border3 = BorderFactory.createEmptyBorder(5, 0, 5, 0);
        border4 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setRows(3);
        // jLabel1 has no text; its preferred width reserves a 128-pixel column in the first row.
        jLabel1.setPreferredSize(new Dimension(128, 17));
        jPanel2.setLayout(borderLayout2);
        jLabelHD.setBorder(border4);
        jLabelHD.setLabelFor(jTextField1);
        jLabelHD.setText("Hybrid Disk Resource");
        jPanel3.setLayout(borderLayout3);
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border2);
        jButtonBrowse.setText("Browse(W)");
        jButtonBrowse.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonBrowse_actionPerformed(e);
            }
        });
        jPanel4.setLayout(borderLayout4);
        jPanel4.setBorder(border3);
        // Read-only, so the value changes only through the browse dialog and no caret or focus
        // handling is needed.
        jTextField1.setEditable(false);
        jPanel5.setLayout(borderLayout5);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel2, BorderLayout.CENTER);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelHD, BorderLayout.WEST);
        jPanel3.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jPanel5, BorderLayout.NORTH);
        jPanel5.add(jTextField1, BorderLayout.CENTER);
        jPanel5.add(jButtonBrowse, BorderLayout.EAST);
    }

    private void init()
    {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelHD, rb, getClass().toString(), "jLabelHD");
        CalnotiaI18N.setBundle(jButtonBrowse, rb, getClass().toString(), "jButtonBrowse");

        // In the wizard a per-server tab takes the value already chosen on the common tab once,
        // then drops the reference so the copy is not repeated, while a tab without a server
        // starts blank; outside the wizard the stored value for svName is loaded.
        if (wizard)
        {
            if (isPerSv)
            {
                if (tabSv != null)
                {
                    jTextField1.setText(tabSv.jTextField1.getText());
                    tabSv = null;
                }
            }
            else
            {
                jTextField1.setText("");
            }
        }
        else
        {
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
            jTextField1.setText(mon.getProperty(pathObj, svName));
        }
        textFieldBK1 = jTextField1.getText();

        // Initial Apply Button Status
        if (wizard)
        {
            if (jTextField1.getText().trim().length() == 0)
                applyBtn.setEnabled(false);
            else
                applyBtn.setEnabled(true);
        }
    }

    // Public 
    public void openCB(JButton btn, CalnotiaHead head, String name,
            String type, String serverName)
    {
        monName = name;
        monType = type;
        svName = serverName;
        // Only the first call wires the button and head and runs init; later calls just update the
        // names, so the field keeps the user's choice. applyBtn must be set before init, because
        // init enables or disables it in the wizard.
        if (applyBtn == null)
        {
            applyBtn = btn;
            clpHead = head;

            if (serverName != null && serverName.length()>0)
            {
                isPerSv = true;
                tabSv = (TabMonResParamhdw) clpHead.getCommonTab();
            }
            init();
        }

        if (wizard) jButtonBrowse.requestFocusInWindow();
    }

    public boolean applyBeforeCB()
    {
        return true;
    }

    public void applyCB()
    {
        // No check runs before this write, since applyBeforeCB always returns true.
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
        setHDObject(cfgMon, jTextField1.getText(), svName);
    }

    public boolean closeCB()
    {
        return true;
    }

    public static void setRelation(CalnotiaCfgClus cfgClus, String hdwName, String hdName, String serverName)
    {
        String pathClusterName = "cluster/name";
        String pathName = "relation/name";
        String pathType = "relation/type";
        String pathEmer = "emergency/threshold/";
        String pathTiming = "polling/timing";

        String clusterName = cfgClus.getProperty(pathClusterName);
        clusterName = "LocalServer";
        // Gives the hdw monitor fixed defaults: relation type "cls", both emergency thresholds and
        // the polling timing set to "0", then stores the disk name for serverName.
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, hdwName, "hdw");
        cfgMon.setProperty(pathType, "cls");
        cfgMon.setProperty(pathName, clusterName);
        cfgMon.setProperty(pathEmer + "restart", "0");
        cfgMon.setProperty(pathEmer + "fo", "0");
        cfgMon.setProperty(pathTiming, Integer.toString(0));

        setHDObject(cfgMon, hdName, serverName);
    }

    private static void setHDObject(CalnotiaCfgMonRes cfgMon, String hdName, String serverName)
    {
        cfgMon.setProperty(pathObj, hdName, serverName);
    }

    //----------------------------------------------------------
    // Browse
    //----------------------------------------------------------
    void jButtonBrowse_actionPerformed(ActionEvent e)
    {
        // The dialog opens with the current text, the monitor type and the resource kind "hd", and
        // reports through selectedOK and selectedItem once showDialog returns.
        Dialog owner = clpHead.getOwnerDialog(this);
        PropMonitorResBrowse dlg =
            new PropMonitorResBrowse(owner, clpHead, jTextField1.getText(),
                    monType, "hd", CalnotiaHead.getLabelForMsg(jLabelHD.getText()));
        clpHead.showDialog(owner, dlg);

        // Cancelling leaves both the field and the Apply button untouched.
        if (dlg.selectedOK == false) return;
        if (textFieldBK1.equals(dlg.selectedItem)) return; // no change

        // Change text field
        jTextField1.setText(dlg.selectedItem);

        // wizard
        if (wizard)
        {
            // The wizard keeps Apply off while the text is blank; edit mode enables Apply for any
            // accepted change.
            applyBtn.setEnabled(jTextField1.getText().trim().length() != 0);
        }
        else
        {
            applyBtn.setEnabled(true);
        }

        // Updating the snapshot makes picking the same item again a no-op.
        textFieldBK1 = dlg.selectedItem;
    }
}
