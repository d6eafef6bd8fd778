/*
 * A Swing panel, plugged into its host through CalnotiaPlugIF, shows the cluster's configured
 * servers in a two-column table and lets the user add, delete and reorder them, and open a server
 * group settings dialog. The first openCB call stores the apply button and head and runs init,
 * which loads the server enumeration into the table model, or adds the connected server when none
 * is configured and the head is online. Row position is the priority: the Up and Down buttons swap
 * names between rows, and applyCB writes each row index back as the server's "priority" property.
 * While loading, device entries in fixed id ranges are captured from existing servers, and they
 * are copied onto every server added through the Add dialog. closeCB empties the table and, for
 * wizard type 2, deletes servers that were not in the first loaded list before rolling back the
 * data center.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgSvg;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;
import calnotia.WinWaitCursor;
import calnotia.WizGenSvg;

import data.ServerObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * In wizard mode the side column holds Add, Delete, Up and Down, and the apply button follows
 * whether any row exists; otherwise only Up and Down are laid out, so servers can only be
 * reordered.
 */
@SuppressWarnings("serial")
public class TabWizDefServer extends JPanel implements CalnotiaPlugIF {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JButton jButtonDown = new JButton();
    private JPanel jPanel5 = new JPanel();
    private JButton jButtonUp = new JButton();
    private JButton jButtonAdd = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonSvg = new JButton();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabelPrioList = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JLabel svgLabel = new JLabel();
    private JLabel serListLabel = new JLabel("Server List");
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel svgPanel = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Column 0 holds the order text (row 0 shows the localized master label), and column 1 holds
     * the server name that the handlers and applyCB match against.
     */
    private String[] colName = { "Order", "Name" };
    /**
     * Cells are read-only, so the table changes only through the button handlers and init.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(jDTaM1);
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border1;
    private Border border2;
    private Border border4;
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private Border border3;
    private javax.swing.border.TitledBorder svgDefBorder = null;
    private boolean wizard = true;
    /**
     * Stays null until the first openCB; the Up, Down, Add and Delete handlers call setEnabled on
     * it, so they depend on openCB having run.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    /**
     * Assigned in init and then used by applyCB and by the device read and write helpers.
     */
    private CalnotiaCfgClus ctClus = null;
    /**
     * Server names from the first load, the baseline that closeCB uses to find servers added
     * during this session.
     */
    private List<String> confSvrList = new ArrayList<String>();
    /**
     * Warning device ids (20000 to 20099) mapped to their type, filled by readBMCAndWL.
     */
    private Map<Integer, String> warnList = new HashMap<Integer, String>();
    /**
     * BMC device ids (20500 to 20599) mapped to their type.
     */
    private Map<Integer, String> bmcList = new HashMap<Integer, String>();
    /**
     * Device ids 100 to 199 mapped to their type.
     */
    private Map<Integer, String> pubList = new HashMap<Integer, String>();
    private boolean isFirst = true;

    /**
     * Construct the panel
     */
    public TabWizDefServer(boolean wiz, CalnotiaHead clpHead) {
        this.wizard = wiz;
        this.clpHead = clpHead;
        try {
            // jbInit calls clpHead.isStandard(), so the head passed here must be non-null; any
            // exception is only printed, which can leave the layout partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init component
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        border2 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
        border3 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
        border4 = BorderFactory.createEmptyBorder(0, 8, 0, 10);
        // ---- jButtonDown
        jButtonDown.setText("Down(D)");
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDown_actionPerformed(e);
            }
        });
        this.setLayout(borderLayout1);
        // ---- jButtonUp
        jButtonUp.setText("Up(U)");
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonUp_actionPerformed(e);
            }
        });
        // ---- jButtonAdd
        jButtonAdd.setText("Add(A)");
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        // ---- jButtonRemove
        jButtonRemove.setText("Delete(R)");
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonSvg.setText("Settings(S)");
        jButtonSvg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSvg_actionPerformed(e);
            }
        });
        jLabel1.setPreferredSize(new Dimension(128, 17));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.red));
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jPanel4.setLayout(borderLayout5);
        // ---- jTable1
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // These widths take effect because auto-resize is off, so the columns keep 100 and 300
        // pixels instead of stretching to the viewport.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(300);
        jPanel2.add(serListLabel, BorderLayout.NORTH);
        serListLabel.setLabelFor(jTable1);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel4, BorderLayout.EAST);
        jPanel4.add(jPanel5, BorderLayout.CENTER);
        jPanel5.setLayout(new GridBagLayout());
        jPanel5.setBorder(border3);
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.HORIZONTAL;
        // Up gets weighty 1.0 and a SOUTH anchor, so the spare height sits above it and Up and
        // Down end up at the bottom, below Add and Delete at the top.
        if (wizard) {
            gc.gridx = 0;
            gc.gridy = 0;
            gc.weighty = 0.0;
            gc.insets = new Insets(0, 5, 0, 5);
            jPanel5.add(this.jButtonAdd, gc);
            gc.gridy = 1;
            gc.insets = new Insets(5, 5, 0, 5);
            jPanel5.add(this.jButtonRemove, gc);
            gc.gridy = 2;
            gc.weighty = 1.0;
            gc.anchor = GridBagConstraints.SOUTH;
            jPanel5.add(this.jButtonUp, gc);
            gc.gridy = 3;
            gc.weighty = 0.0;
            jPanel5.add(this.jButtonDown, gc);

        } else {
            // Down takes the spare height with a NORTH anchor here, which keeps both buttons
            // together at the top.
            gc.gridx = 0;
            gc.gridy = 0;
            gc.insets = new Insets(5, 5, 0, 20);
            jPanel5.add(this.jButtonUp, gc);
            gc.gridy = 1;
            gc.weighty = 1.0;
            gc.anchor = GridBagConstraints.NORTH;
            jPanel5.add(this.jButtonDown, gc);
        }
        // Server group
        Border border5 = BorderFactory.createEtchedBorder(Color.white,
                new Color(165, 163, 151));
        svgPanel.setLayout(new GridBagLayout());
        svgDefBorder = new javax.swing.border.TitledBorder(border5,
                "Server Group");
        svgPanel.setBorder(svgDefBorder);
        svgLabel.setText("Settings of server group");
        jButtonSvg.setText("Settings(S)");
        // layout
        gc = new GridBagConstraints();
        // label
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        gc.insets = new Insets(0, 5, 0, 0);
        svgPanel.add(svgLabel, gc);
        JPanel thisPanel = new JPanel();
        thisPanel.setLayout(new BorderLayout());

        thisPanel.add(svgPanel, BorderLayout.CENTER);
        // for standard
        if (clpHead.isStandard()) {
            svgPanel.setVisible(false);
        }
        thisPanel.setBorder(border4);

        // button
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 0.0;
        gc.insets = new Insets(0, 0, 5, 13);
        svgPanel.add(jButtonSvg, gc);

        // for standard
        if (clpHead.isStandard()) {
            svgPanel.setVisible(false);
        }

        this.add(thisPanel, BorderLayout.SOUTH);
    }

    /**
     * Component initialization
     */
    private void init() {
        // Localized texts are applied here rather than in jbInit because the I18N source comes
        // from the head that openCB may have just replaced.
        CalnotiaI18N.setBundle(jButtonAdd, clpHead.getI18N(), this.getClass()
                .toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonRemove, clpHead.getI18N(), this.getClass()
                .toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(jButtonDown, clpHead.getI18N(), this.getClass()
                .toString(), "jButtonDown");
        CalnotiaI18N.setBundle(jButtonUp, clpHead.getI18N(), this.getClass()
                .toString(), "jButtonUp");
        CalnotiaI18N.setBundle(jLabelPrioList, clpHead.getI18N(), this
                .getClass().toString(), "jLabelPrioList");
        CalnotiaI18N.setBundle(jTable1, clpHead.getI18N(), this.getClass()
                .toString(), "jTable1");
        CalnotiaI18N.setBundle(serListLabel, clpHead.getI18N(), this.getClass()
                .toString(), "serListLabel");
        CalnotiaI18N.setBundle(svgDefBorder, clpHead.getI18N(), this.getClass()
                .toString(), "svgDefBorder");
        CalnotiaI18N.setBundle(svgLabel, clpHead.getI18N(), this.getClass()
                .toString(), "svgLabel");
        CalnotiaI18N.setBundle(jButtonSvg, clpHead.getI18N(), this.getClass()
                .toString(), "jButtonSvg");
        ctClus = clpHead.getCfgCluster();
        // The enumeration is paired with closeEnum below; both branches fall through to that
        // close.
        ArrayList serList = ctClus.openEnum("server");
        String[] row;
        String svrName = null;

        if (serList.size() > 0) {
            for (int i = 0; i < serList.size(); i++) {
                row = new String[] { null, null };
                svrName = ctClus.getEnumAttribute(serList, i, "name");
                // The order column starts with the stored priority value; row 0 is relabeled as
                // master after the loop.
                row[0] = ctClus.getEnumProperty(serList, i, "priority");
                row[1] = svrName;
                WinTable.addRow(jDTaM1, row, 0, 0);
                // Only the first load fills the baseline list that closeCB compares against.
                if (isFirst) {
                    this.confSvrList.add(row[1]);
                }
                // Called for every server, but it returns at once after warning and BMC devices
                // have both been found.
                readBMCAndWL(svrName);
            }
            // no server configured yet: add the connected server
        } else if (clpHead.isOnline()) {
            // Applies only when the configuration has no servers: the connected host becomes the
            // first row.
            addLocalServer();
        }
        ctClus.closeEnum(serList);
        // The master label replaces whatever order text row 0 had, whether it was loaded or added.
        if (jDTaM1.getRowCount() != 0)
            jDTaM1.setValueAt(CalnotiaI18N.getLabel(clpHead.getI18N(), this
                    .getClass().toString(), "masterServer"), 0, 0);
        jTable1.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);

        if (jDTaM1.getRowCount() >= 1) {
            jTable1.setRowSelectionInterval(0, 0);
        }
        // Reordering is disabled when isSSS reports true, so priorities keep their loaded values.
        if (clpHead.isSSS()) {
            jButtonDown.setEnabled(false);
            jButtonUp.setEnabled(false);
        }
        // Cleared so that any later init does not add to the baseline server list again.
        isFirst = false;
    }

    public void openCB(JButton btn, CalnotiaHead head, String name,
            String type, String serverName) {
        // Only the first call stores the button and head and loads data; later calls just refresh
        // the apply button and the focus.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            this.init();
        }
        if (wizard) {
            // init Button
            if (jTable1.getRowCount() > 0) {
                applyBtn.setEnabled(true);
            } else {
                applyBtn.setEnabled(false);
            }
            jButtonAdd.requestFocusInWindow();
        }
    }

    public boolean applyBeforeCB() {
        return true;
    }

    public void applyCB() {
        // For each configured server, the row with the same name supplies its new priority, which
        // is that row's index. For example, rows [s2, s1] give s2 the priority "0" and s1 the
        // priority "1"; servers with no matching row keep their old value.
        ArrayList serList = ctClus.openEnum("server");
        for (int i = 0; i < serList.size(); i++) {
            String svName = ctClus.getEnumAttribute(serList, i, "name");
            for (int j = 0; j < jDTaM1.getRowCount(); j++) {
                if (jDTaM1.getValueAt(j, 1).equals(svName)) {
                    ctClus.setEnumProperty(serList, i, "priority",
                            Integer.toString(j));
                    break;
                }
            }
        }
        ctClus.closeEnum(serList);
    }

    public boolean closeCB() {
        WinTable.removeRowAll(jDTaM1);
        // For wizard type 2, servers created after the first load are deleted, and the data center
        // is then rolled back. The method returns true in every case.
        if (clpHead != null
                && clpHead.getCfgCluster().getWizType() == 2) {
            clpHead.getCfgCluster();
            String[] serNames = CalnotiaCfgClus.getServerNames(clpHead);
            if (serNames != null) {
                for (String strSerName : serNames) {
                    if (!confSvrList.contains(strSerName)) {
                        clpHead.getCfgCluster().deleteServer(strSerName);
                    }
                }
            }
            clpHead.getCfgCluster().getDataCenter().roolBack();
        }
        return true;
    }

    public String[] getTarget() {
        return null;
    }

    void jButtonUp_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0) {
            return;
        }

        // With single selection, the minimum index is the selected row, or -1 when nothing is
        // selected.
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();

        // This guard covers both no selection (-1) and the top row, which cannot move up.
        if (rowNo <= 0) {
            return;
        }

        // Only the name column is swapped, so the order texts stay in place and row 0 keeps the
        // master label. For example, with [A, B, C] and row 2 selected, the rows become [A, C, B].
        String tmp = jDTaM1.getValueAt(rowNo, 1).toString();
        jDTaM1
                .setValueAt(jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo,
                        1);
        // Only the moved server's new index is passed to changePriority, which in the example is C
        // with 1.
        jDTaM1.setValueAt(tmp, rowNo - 1, 1);
        // combine DCData update
        clpHead.getCfgCluster().getDataCenter().changePriority(
                jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo - 1);
        // The selection follows the moved server, so repeated clicks keep moving the same one.
        jTable1.setRowSelectionInterval(rowNo - 1, rowNo - 1);
        applyBtn.setEnabled(true);
    }

    void jButtonDown_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0) {
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();

        // Returns when nothing is selected or the last row is selected; otherwise the selected
        // name swaps with the row below it.
        if (rowNo < 0 || rowNo == jDTaM1.getRowCount() - 1) {
            return;
        }

        String tmp = jDTaM1.getValueAt(rowNo, 1).toString();
        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt(tmp, rowNo + 1, 1);
        // combine DCData update
        clpHead.getCfgCluster().getDataCenter().changePriority(
                jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo + 1);
        // The selection follows the server to its new lower position.
        jTable1.setRowSelectionInterval(rowNo + 1, rowNo + 1);
        applyBtn.setEnabled(true);
    }

    void jButtonAdd_actionPerformed(ActionEvent e) {
        clpHead.LOG(4, "Add server");
        // The wait cursor runs on its own thread while the checks run; the finally block
        // interrupts and joins it on every exit, including the early returns.
        WinWaitCursor winCur = new WinWaitCursor(clpHead
                .getOwnerDialog(this));
        winCur.start();
        ServerDefDialog serverDef = null;
        try {
            // A false result from canCreate ends the handler before any dialog is built.
            if (!clpHead.canCreate(7, null, this)) {
                return;
            }
            // When checkMdGroups fails, message 1026 is shown and nothing is added.
            if (!clpHead.getWinMenu().checkMdGroups()) {
                WinMsgBox.showDialog(clpHead, clpHead.getClpApplet()
                        .getContentPane(), 1026);
                return;
            }
            serverDef = new ServerDefDialog(clpHead.getOwnerDialog(this),
                    clpHead);
        } finally {
            winCur.interrupt();
            try {
                winCur.join();
            } catch (InterruptedException ie) {
            }
            winCur = null;
        }

        // This line is reached only after both checks have passed, so the dialog exists; it is
        // shown after the wait cursor has stopped.
        clpHead.showDialog(clpHead.getOwnerDialog(this), serverDef);

        if (serverDef.isOK()) {
            // The order text is the row count before the add, which equals the new row's index:
            // with 2 rows, the new row gets "2".
            String[] row = new String[] {
                    String.valueOf(jDTaM1.getRowCount()),
                    serverDef.getTarget() };
            jDTaM1.addRow(row);
            if (jDTaM1.getRowCount() == 1) {
                jTable1.setRowSelectionInterval(0, 0);
            }
            clpHead.getCfgCluster().getDataCenter().addServer(
                    serverDef.getAddedServer());
            // Copies the device entries captured during init onto the new server.
            writeBMCAndWL(serverDef.getTarget());
        }
        serverDef = null;
        // change server text
        if (jDTaM1.getRowCount() == 1) {
            jDTaM1.setValueAt(CalnotiaI18N.getLabel(clpHead.getI18N(), this
                    .getClass().toString(), "masterServer"), 0, 0);
            jTable1.setRowSelectionInterval(0, 0);
        }
        // update apply Btn
        if (jTable1.getRowCount() > 0) {
            applyBtn.setEnabled(true);
        } else {
            applyBtn.setEnabled(false);
        }
    }

    void jButtonRemove_actionPerformed(ActionEvent e) {
        clpHead.LOG(4, "ent");
        // Returns when nothing is selected, so no dialog or cursor is started.
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) {
            return;
        }

        WinWaitCursor winCur = new WinWaitCursor(clpHead
                .getOwnerDialog(this));
        winCur.start();
        JDialog dlg = null;
        try {
            String[] name = new String[] { (String) jDTaM1.getValueAt(rowNo, 1) };

            CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();

            // The server count is taken before deletion; a value of 1 or less means the last
            // server is being removed.
            ArrayList arrayList = cfgClus.openEnum("server");
            int svrCnt = arrayList.size();
            cfgClus.closeEnum(arrayList);

            arrayList = cfgClus.openEnum("group");
            // A group whose only startup server is this one blocks deletion with message 1009. The
            // enumeration is closed before returning because that return skips the close after the
            // loop.
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                String gr = cfgClus.getEnumAttribute(arrayList, i, "name");
                CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, gr);
                if (cfgGrp.hasOnlyStartupServer(name[0])) {
                    String[] rep = new String[] { name[0], gr };
                    WinMsgBox.showDialog(clpHead, this,
                            rep,
                            1009);
                    cfgClus.closeEnum(arrayList);
                    return;
                }
            }
            cfgClus.closeEnum(arrayList);

            // check server selected by serGroup ?
            String[] svgs = CalnotiaCfgClus.getServerGroupNames(clpHead);
            if (svgs != null && svgs.length > 0) {
                for (int i = 0; i < svgs.length; i++) {
                    CalnotiaCfgSvg svg = new CalnotiaCfgSvg(cfgClus, svgs[i]);
                    // A server group that still includes this server blocks deletion with message
                    // 1029.
                    if (svg.hasServer(name[0])) {
                        String[] rep = new String[] { name[0] };
                        WinMsgBox.showDialog(clpHead, this,
                                rep,
                                1029);
                        return;
                    }
                }
            }
            int ret = clpHead
                    .jMenuEditRemove_ConfirmDelete(
                            8, name, null, null,
                            this);
            // Any answer other than YES leaves the configuration and the table unchanged.
            if (ret != JOptionPane.YES_OPTION)
                return;
            if (svrCnt <= 1) {
                // Removing the last server also deletes the network partition settings.
                cfgClus.deleteNetworkpartition();
            }
            cfgClus.deleteServer(name[0]);
        } finally {
            winCur.interrupt();
            try {
                winCur.join();
            } catch (InterruptedException ie) {
            }
            winCur = null;
        }

        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
        dlg = null;

        // The row is removed only after the configuration delete succeeds, since every early
        // return happens inside the try block.
        jDTaM1.removeRow(rowNo);
        if (jDTaM1.getRowCount() > 0) {
            // Removing the bottom row moves the selection up: with 3 rows and index 2 removed, row
            // 1 is selected.
            if (rowNo >= jDTaM1.getRowCount()) {
                rowNo--;
            }
            jTable1.setRowSelectionInterval(rowNo, rowNo);
        }
        // Order texts are rebuilt from positions, with the master label on row 0 and the index on
        // the rest. For example, removing row 1 from [master, 1, 2] leaves [master, 1].
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            if (i == 0) {
                jDTaM1.setValueAt(CalnotiaI18N.getLabel(clpHead.getI18N(), this
                        .getClass().toString(), "masterServer"), i, 0);
            } else {
                jDTaM1.setValueAt(i, i, 0);
            }
        }
        // update apply Btn
        if (jTable1.getRowCount() > 0) {
            applyBtn.setEnabled(true);
        } else {
            applyBtn.setEnabled(false);
        }
    }

    void jButtonSvg_actionPerformed(ActionEvent e) {
        clpHead.LOG(4, "Show server group define dialog");
        WizGenSvg dlg = null;

        // The server group dialog is only shown; the server table here is not changed.
        dlg = new WizGenSvg(clpHead.getOwnerDialog(this), clpHead);


        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

        dlg = null;

    }

    // add the server this tool is connected to
    private void addLocalServer() {
        // The connected host is resolved to an address, and an unknown host ends the method before
        // anything is added or the license info is fetched.
        String host = clpHead.connectedIp;

        String ipAddr = null;
        try {
            InetAddress inetAddress = null;
            inetAddress = InetAddress.getByName(host);
            ipAddr = inetAddress.getHostAddress();
        } catch (java.net.UnknownHostException unhe) {
            return;
        }

        ServerObject svrObj = new ServerObject(clpHead);
        // If the network info fails to load, no row or server is added, but the license info below
        // is still fetched.
        if (svrObj.initNetInfo(ipAddr)) {
            // Windows servers load their info through initSDInfo and other servers through
            // initDevInfo.
            if (clpHead.isWindowsServer()) {
                svrObj.initSDInfo();
            } else {
                svrObj.initDevInfo();
            }
            String[] row = new String[] {
                    String.valueOf(jDTaM1.getRowCount()), svrObj.getName() };
            // The server goes into the table, the data center and the cluster configuration, so
            // all three stay consistent.
            jDTaM1.addRow(row);
            clpHead.getCfgCluster().getDataCenter().addServer(svrObj);
            clpHead.getCfgCluster().createServer(svrObj.getName());

        }
        clpHead.getCfgCluster().getDataCenter().getLicenseInfo();
    }

    // read BMC/Public/WL device
    private void readBMCAndWL(String svrName) {
        // Once both warning and BMC devices are known, further servers are not scanned; a later
        // server can still overwrite the type of an id already captured.
        if ((warnList.size() > 0) && (bmcList.size() > 0))
            return;

        // open server
        CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, svrName);
        ArrayList enumSvDev = cfgSvr.openEnum("device");
        for (int j = 0; j < enumSvDev.size(); j++) {
            // A non-numeric id attribute makes parseInt throw NumberFormatException, which aborts
            // the load.
            int devId = Integer.parseInt(ctClus.getEnumAttribute(enumSvDev, j,
                    "id"));
            String devType = ctClus.getEnumProperty(enumSvDev, j, "type");
            // The id range decides the map: 20000 to 20099 is a warning device, 20500 to 20599 is
            // BMC, and 100 to 199 goes to pubList; other ids are ignored.
            if (devId >= 20000 && devId <= 20099) {
                warnList.put(devId, devType);
            } else if (devId >= 20500 && devId <= 20599) {
                bmcList.put(devId, devType);
            } else if (devId >= 100 && devId <= 199) {
                devType = ctClus.getEnumProperty(enumSvDev, j, "type");
                pubList.put(devId, devType);
            }
        }
    }

    // write BMC/Public/WL device
    private void writeBMCAndWL(String svrName) {
        // warnList exist: setup warn device
        CalnotiaCfgSvr cfgSvr = null;
        // The server config object is created on first need and shared by all three device kinds.
        if (warnList.size() > 0) {
            // open server
            cfgSvr = new CalnotiaCfgSvr(ctClus, svrName);
            for (int warningId : warnList.keySet()) {
                String strWarnigId = String.valueOf(warningId);
                // The id attribute is set before the properties are written under the path that
                // makeAttribPath builds for that id.
                cfgSvr.setAttribute("device", "id", strWarnigId);

                String key = CalnotiaXML.makeAttribPath("device", "id",
                        strWarnigId)
                        + "/";
                // Warning devices copy only the id: type and info are blanked, and Windows servers
                // also get blank user and password entries.
                cfgSvr.setProperty(key + "type", "");
                cfgSvr.setProperty(key + "info", "");
                if (clpHead.isWindowsServer()) {
                    cfgSvr.setProperty(key + "user", "");
                    cfgSvr.setProperty(key + "password", "");
                }
            }
        }
        if (bmcList.size() > 0) {
            // open server
            if (cfgSvr == null) {
                cfgSvr = new CalnotiaCfgSvr(ctClus, svrName);
            }
            for (int bmcId : bmcList.keySet()) {
                String strBmcId = String.valueOf(bmcId);
                cfgSvr.setAttribute("device", "id", strBmcId);

                String key = CalnotiaXML.makeAttribPath("device", "id", strBmcId)
                        + "/";
                // BMC devices keep the copied type, while info and the credentials start empty.
                cfgSvr.setProperty(key + "type", bmcList.get(bmcId));
                cfgSvr.setProperty(key + "info", "");
                cfgSvr.setProperty(key + "user", "");
                cfgSvr.setProperty(key + "password", "");
            }
        }
        if (pubList.size() > 0) {
            if (cfgSvr == null) {
                cfgSvr = new CalnotiaCfgSvr(ctClus, svrName);
            }
            for (int pubId : pubList.keySet()) {
                cfgSvr.setAttribute("device", "id", String.valueOf(pubId));

                String attribPath = CalnotiaXML.makeAttribPath("device", "id",
                        String.valueOf(pubId))
                        + "/";
                // Devices from pubList keep their copied type and get a blank info entry.
                cfgSvr.setProperty(attribPath + "type", pubList.get(pubId));
                cfgSvr.setProperty(attribPath + "info", "");
            }
        }
    }

}
