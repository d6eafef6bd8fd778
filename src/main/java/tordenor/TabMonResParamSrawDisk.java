/*
 * Builds a settings tab that lists disk monitoring thresholds per mount point in a read-only
 * table, with Add, Remove and Edit buttons that open a detail dialog. Each entry is held as a
 * nine-element string array in diskList, in table-row order, and is also keyed by mount point in
 * diskHash, which is passed to the detail dialog. Table rows are seven-column views of those
 * arrays, where a disabled check shows "N/A". setDataFromConfig loads entries from the cluster
 * configuration, converting seconds to whole minutes, and saveTabData rewrites them, converting
 * minutes back to seconds. dataReset and dataReload snapshot and restore the list through
 * diskListBK, and setDataFromPolicy reads the entry cap that Add enforces.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Entry array layout used throughout: [0] mount point, [1] rate check flag, [2] warning %, [3]
 * notification %, [4] rate time in minutes, [5] size check flag, [6] warning MB, [7] notification
 * MB, [8] size time in minutes.
 */
public class TabMonResParamSrawDisk extends TabMonResParamSrawPanel {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelDisk = new JLabel();
    private JLabel jLabelExplanation1 = new JLabel();
    private JLabel jLabelExplanation2 = new JLabel();
    private JLabel jLabelExplanation3 = new JLabel();
    private JPanel jPanelExplanation1 = new JPanel();
    private JPanel jPanelExplanation2 = new JPanel();
    private JPanel jPanelExplanation3 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Seven headers, one per table column; both "Continuance time" columns show minutes, not the
     * seconds stored in the configuration.
     */
    private String[] colName = {"Mount Point", "Warning(%)", "Notification(%)", "Continuance time", "Warning(MB)", "Notification(MB)", "Continuance time"};
    /**
     * Every cell refuses editing, so rows change only through the Add, Edit and Remove handlers,
     * which keep diskList and diskHash in step with the model.
     */
    public DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
        //セルの変更不可
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    /**
     * Declared after jDTaM1 so that the model already exists when DiskTable installs a renderer on
     * each of its seven columns.
     */
    private DiskTable jTable1 = new DiskTable(jDTaM1);
    private GridLayout gridLayout1 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private JButton jButtonAdd = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonEdit = new JButton();

    /**
     * svName stays null throughout the shown code and is passed unchanged to every enum, attribute
     * and property call.
     */
    private String pathList = pathParametersS + "diskcap";
    private String svName = null;

    /**
     * Cap used when the policy gives no maximum entry count.
     */
    private static final int MAX_DISK_NUM = 10;
    private PropMonResParamDetectSraw dlgDiskDetail = null;
    /**
     * Type key that tells the shared detail dialog to show disk fields.
     */
    public static final String CLP_TYPE_SRAW_DISKDETAIL = "diskdetail";

    // 一覧表示データ一時退避エリア
    private Hashtable<String, String[]> diskHash = new Hashtable<String, String[]>();
    // 一覧表示データ保持エリア
    private ArrayList<String[]> diskList = new ArrayList<String[]>();
    /**
     * Snapshot taken by dataReset and restored by dataReload; addAll copies references, so it
     * shares the same arrays as diskList, and the "0" flag normalisation in dataReload changes
     * those shared arrays.
     */
    private ArrayList<String[]> diskListBK = new ArrayList<String[]>();
    /**
     * Refreshed by setDataFromPolicy; Add refuses a new row once the table holds this many.
     */
    private int iMaxDisk = MAX_DISK_NUM;

    /**
     * The wizard flag skips loading from the configuration and keeps the Apply button untouched
     * after edits.
     */
    public TabMonResParamSrawDisk(boolean wiz) {
        super(wiz, false);
        wizard = wiz; // ウィザードかどうかのフラグ
    }

    /**
     * Stacks the three explanation labels in a one-column grid at the top, then places the list
     * label, the scrolled table and a one-column button grid (Add, Remove, Edit) to its right.
     */
    @Override
    protected JPanel createParamPanel() {
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        border1 = BorderFactory.
                  createEmptyBorder(5, 0, 5, 0);
        border2 = BorderFactory.
                  createEmptyBorder(10, 0, 5, 0);
        border3 = BorderFactory.
                  createEmptyBorder(0, 0, 5, 0);
        border4 = BorderFactory.
                  createEmptyBorder(0, 10, 0, 0);
        jPanel.setLayout(borderLayout1);
        jPanel1.setLayout( gridLayout2);
        jPanel1.setBorder(border1);
        jPanel2.setLayout(borderLayout3);
        jLabelDisk.setLabelFor(jTable1);
        jLabelDisk.setText("Disk list(L)");
        jPanel3.setLayout(borderLayout4);
        jPanel4.setLayout(borderLayout5);
        jPanel5.setLayout(gridLayout1);
        jButtonAdd.setText("Add(D)");
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        gridLayout1.setVgap(5);
        jButtonRemove.setText("Remove(R)");
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonEdit.setText("Edit(E)");
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });
        jPanel2.setBorder(border2);
        jPanel3.setBorder(border3);
        jPanel5.setBorder(border4);
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls
        // horizontally instead of squeezing seven columns.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        jPanel.add(jPanel1, BorderLayout.NORTH);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        gridLayout2.setVgap(1);

        jLabelExplanation1.setText("Abnormal judgment condition");
        jLabelExplanation2.setText("Warning:Even once");
        jLabelExplanation3.setText("Notifivation:It continues");

        jPanelExplanation1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanelExplanation2.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 0));
        jPanelExplanation3.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 0));

        jPanelExplanation1.add( jLabelExplanation1 );
        jPanelExplanation2.add( jLabelExplanation2 );
        jPanelExplanation3.add( jLabelExplanation3 );
        jPanel1.add( jPanelExplanation1 );
        jPanel1.add( jPanelExplanation2 );
        jPanel1.add( jPanelExplanation3 );
        jPanel.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jLabelDisk, BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel2.add(jPanel4, BorderLayout.EAST);
        jPanel4.add(jPanel5, BorderLayout.NORTH);
        jPanel5.add(jButtonAdd, null);
        jPanel5.add(jButtonRemove, null);
        jPanel5.add(jButtonEdit, null);

        return jPanel;
    }

    @Override
    protected void setBundle(ResourceBundle rb) {
        CalnotiaI18N.setBundle(jLabelExplanation1, rb, this.getClass().toString(), "jLabelExplanation1");
        CalnotiaI18N.setBundle(jLabelExplanation2, rb, this.getClass().toString(), "jLabelExplanation2");
        CalnotiaI18N.setBundle(jLabelExplanation3, rb, this.getClass().toString(), "jLabelExplanation3");
        CalnotiaI18N.setBundle(jLabelDisk, rb, this.getClass().toString(), "jLabelDisk");
        // The table takes its resources under "jTable1" on non-Windows servers and under "jTable2"
        // on Windows servers.
        if (clpHead.isWindowsServer() == false) {
            CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
        } else {
            CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable2");
        }
        CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
        CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
    }

    @Override
    protected void setComponent() {
        // Single selection makes getMinSelectionIndex the one selected row, which Edit and Remove
        // use as an index into both diskList and the model.
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    // 現在の一覧データを退避し、ポリシー値を読み込む
    @Override
    public void dataReset() {
    	// Snapshot first so dataReload can restore the current rows, then rebuild diskHash from
    	// the same list before re-reading the policy cap.
    	diskListBK.clear();
        diskListBK.addAll(diskList);

        //  一覧表示データ保持エリアのデータを、一時退避エリアへ保存。
        diskHash.clear();
        for (String[] item : diskList) {
            diskHash.put(item[0], item);
        }

        setDataFromPolicy();
    }

    /**
     * 一覧表に表示された情報を更新する
     */
    @Override
    public void dataReload() {
        // Clears the model, restores diskList from the snapshot and rebuilds both diskHash and the
        // table rows from it.
        WinTable.removeRowAll(jDTaM1);

	diskList.clear();
	diskList.addAll(diskListBK);

        //  一覧表示データ保持エリアのデータを、一時退避エリアへ保存。
        diskHash.clear();

        for (String[] allItem : diskList) {
            // Example: entry {"/var","1","80","90","5","0",…} becomes row
            // {"/var","80","90","5","N/A","N/A","N/A"}; any flag other than "1", including null,
            // is stored back as "0".
            String row[] = {null, null, null, null, null, null, null};

            row[0] = allItem[0];

            if (allItem[1] == null || allItem[1].equals("1") != true) { // チェックした値でなければ
                row[1] = "N/A";
                row[2] = "N/A";
                row[3] = "N/A";
                allItem[1] = "0";
            }
            else {
                row[1] = allItem[2];
                row[2] = allItem[3];
                row[3] = allItem[4];
            }

            if (allItem[5] == null || allItem[5].equals("1") != true ) {
                row[4] = "N/A";
                row[5] = "N/A";
                row[6] = "N/A";
                allItem[5] = "0";
            }
            else {
                row[4] = allItem[6];
                row[5] = allItem[7];
                row[6] = allItem[8];
            }
            diskHash.put(allItem[0], allItem);
            jDTaM1.addRow(row);
        }

        if (jDTaM1.getRowCount() > 0) {
            // Selecting row 0 keeps a selection for Edit and Remove after the rebuild.
            jTable1.setRowSelectionInterval(0, 0);        // 先頭行を選択
        }
    }

    // Set data from CfgCluster
    @Override
    protected void setDataFromConfig() {
        // In wizard mode nothing is read from the configuration, and only the first-row selection
        // below runs.
        if ( ! wizard) {
            diskList.clear();
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName, resType);
            // Opens the enumerated disk entries under pathList; the handle is released by
            // closeEnum after the loop.
            ArrayList enumList = mon.openEnum(pathList, svName);
            for (int i = 0; i < enumList.size(); i++) {
                String[] allItem = {null, null, null, null, null, null, null, null, null};
                String[] row = {null, null, null, null, null, null, null};

                allItem[0] = mon.getEnumProperty(enumList, i, "mountpoint");
                allItem[1] = mon.getEnumProperty(enumList, i, "docheck_rate");
                allItem[2] = mon.getEnumProperty(enumList, i, "warning_rate");
                allItem[3] = mon.getEnumProperty(enumList, i, "notice_rate");
                allItem[4] = mon.getEnumProperty(enumList, i, "rate_time");
                // 読み込んだ値は秒で来るので切捨て分に
                allItem[4] = (Integer.parseInt(allItem[4]) / 60) + "";
                allItem[5] = mon.getEnumProperty(enumList, i, "docheck_size");
                allItem[6] = mon.getEnumProperty(enumList, i, "warning_size");
                allItem[7] = mon.getEnumProperty(enumList, i, "notice_size");
                allItem[8] = mon.getEnumProperty(enumList, i, "size_time");

                // 読み込んだ値は秒で来るので切捨て分に
                allItem[8] = (Integer.parseInt(allItem[8]) / 60) + "";

                row[0] = allItem[0];

                // チェックを外しているときの対処
                if (allItem[1] == null || allItem[1].equals("1") != true) {  // チェックがない場合は文字置換で
                    row[1] = "N/A";
                    row[2] = "N/A";
                    row[3] = "N/A";
                    allItem[1] = "0";
                }
                else {                                                    // チェック有る場合
                    row[1] = allItem[2];
                    row[2] = allItem[3];
                    row[3] = allItem[4];
                }

                // The size check follows the same rule, affecting columns 4 to 6 and flag slot 5.
                if (allItem[5] == null || allItem[5].equals("1") != true) {  // チェックなしの場合は文字置換で可
                    row[4] = "N/A";
                    row[5] = "N/A";
                    row[6] = "N/A";
                    allItem[5] = "0";
                }
                else { // チェック有りの場合 数値設定
                    row[4] = allItem[6];
                    row[5] = allItem[7];
                    row[6] = allItem[8];
                }
                // Row and entry are appended together, so model row i always matches diskList
                // index i.
                jDTaM1.addRow(row);
                diskList.add(allItem);
            }
            mon.closeEnum(enumList);
        }
        if (jDTaM1.getRowCount() > 0) {
            jTable1.setRowSelectionInterval(0, 0);        // 先頭行を選択
        }
    }

    // Set data from CalnotiaCfgPolicy
    @Override
    protected void setDataFromPolicy() {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String value = null;

        value = mon.getPolicyProperty(pathMaxDiskNum);
        // An absent or empty policy value falls back to MAX_DISK_NUM (10); a non-numeric value
        // throws NumberFormatException from parseInt.
        if (value == null || value.length() == 0) {
            iMaxDisk = MAX_DISK_NUM;
        }
        else {
            iMaxDisk = Integer.parseInt(value);
        }

    }

    void jButtonAdd_actionPerformed(ActionEvent e) {
        String row[]     = {null,null,null,null,null,null,null};
    String[] allItem = {null, null, null, null, null, null, null, null, null};
        String value = new String();
        // With the default cap, a table already holding 10 rows shows message 6510 with "10" as
        // its argument and opens no dialog.
        if (jDTaM1.getRowCount() >= iMaxDisk) {
            String[] msg = {Integer.toString(iMaxDisk)};
            WinMsgBox.showDialog(clpHead, parentComp,msg, 6510);
            return;
        }

        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

        // New entries start with an empty mount point and the policy defaults; the policy times
        // are seconds, so 300 becomes "5" minutes.
        allItem[0] = "";
        allItem[1] = mon.getPolicyProperty(pathDocheckRate);   // Enabled? フラグ
        allItem[2] = mon.getPolicyProperty(pathWarningRate);   // Warning
        allItem[3] = mon.getPolicyProperty(pathNoticeRate);   // Notice
        value = mon.getPolicyProperty(pathTimeRate);               // Time
        allItem[4] = (Integer.parseInt(value) / 60) + "";
        allItem[5] = mon.getPolicyProperty(pathDocheckSize);  // Enabled? フラグ
        allItem[6] = mon.getPolicyProperty(pathWarningSize);   // Warning
        allItem[7] = mon.getPolicyProperty(pathNoticeSize);                // Notice
        value = mon.getPolicyProperty(pathTimeSize);               // Time
        allItem[8] = (Integer.parseInt(value) / 60) + "";

        // The dialog receives the default entry and the current diskHash; the dimensions only set
        // its preferred size.
        dlgDiskDetail = new PropMonResParamDetectSraw(clpHead.getOwnerDialog(this), clpHead, resName, resType, CLP_TYPE_SRAW_DISKDETAIL, wizard, false, allItem, diskHash);
        dlgDiskDetail.setPreferredSize(new Dimension(640, 440));
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlgDiskDetail);

        // Only an OK close that also reports a change adds anything; otherwise the list, hash and
        // table stay as they were.
        if (dlgDiskDetail.isOK()) {
            if (dlgDiskDetail.isChangedFlg()) {
                ArrayList<String> itemList = dlgDiskDetail.getTextData();
                int i = 0;
                // Dialog values overwrite allItem in order from index 0; more than nine values
                // would overflow the array, and fewer leave the later policy defaults in place.
                for (String item : itemList) {
                    allItem[i++] = item;
                }

                row[0] = allItem[0];

                // Flags are trimmed before comparison, so " 1" counts as enabled here.
                if (allItem[1].trim().equals("1")) {
                    row[1] = allItem[2];
                    row[2] = allItem[3];
                    row[3] = allItem[4];
                }
                else {
                    row[1] = "N/A";
                    row[2] = "N/A";
                    row[3] = "N/A";
                }

                if (allItem[5].trim().equals("1")) {
                    row[4] = allItem[6];
                    row[5] = allItem[7];
                    row[6] = allItem[8];
                }
                else {
                    row[4] = "N/A";
                    row[5] = "N/A";
                    row[6] = "N/A";
                }

                // The same array goes into diskList and diskHash, so both refer to one object.
                diskList.add(allItem);

                // 一時保存エリアへもコピー
                diskHash.put(allItem[0], allItem);

                jDTaM1.addRow(row);
                // Selects the newly appended last row, for example index 3 after adding a fourth
                // row.
                int selNo = jDTaM1.getRowCount() - 1;
                jTable1.setRowSelectionInterval(selNo, selNo);
                if ( ! wizard) {
                    super.setApplyEnable();
                }
            }
        }
    }

    /**
     * Edits the selected entry through the same dialog and projection as Add, replacing the entry
     * in place at the same row index.
     */
    void jButtonEdit_actionPerformed(ActionEvent e) {
        String row[]     = {null,null,null,null,null,null,null};
    String[] allItem = {null, null, null, null, null, null, null, null, null};
    String[] allItemBk = {null, null, null, null, null, null, null, null, null};

        if (jDTaM1.getRowCount() <= 0) {
            return;
        }

        int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (selNo < 0) {
            return;                                           // 未選択時異常終了
        }

        // The stored array itself is handed to the dialog, and its mount point is kept to drop the
        // old hash key afterwards.
        allItemBk = diskList.get(selNo);
        dlgDiskDetail = new PropMonResParamDetectSraw(clpHead.getOwnerDialog(this), clpHead, resName, resType, CLP_TYPE_SRAW_DISKDETAIL, wizard, false, allItemBk, diskHash);
        dlgDiskDetail.setPreferredSize(new Dimension(640, 440));
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlgDiskDetail);

        if (dlgDiskDetail.isOK()) {
            if (dlgDiskDetail.isChangedFlg()) {
                ArrayList<String> itemList = dlgDiskDetail.getTextData();
                int i = 0;
                for (String item : itemList) {
                    // A fresh array receives the dialog values, so the previous entry object is
                    // replaced rather than modified.
                    allItem[i++] = item;
                }

                row[0] = allItem[0];

                if (allItem[1].trim().equals("1")) {
                    row[1] = allItem[2];
                    row[2] = allItem[3];
                    row[3] = allItem[4];
                }
                else {
                    row[1] = "N/A";
                    row[2] = "N/A";
                    row[3] = "N/A";
                }

                if (allItem[5].trim().equals("1")) {
                    row[4] = allItem[6];
                    row[5] = allItem[7];
                    row[6] = allItem[8];
                }
                else {
                    row[4] = "N/A";
                    row[5] = "N/A";
                    row[6] = "N/A";
                }

                diskList.set(selNo, allItem);
                // データ再設定
                diskHash.remove(allItemBk[0]);
                diskHash.put(allItem[0], allItem);
                // Updates the seven cells of the existing row so its position and the selection
                // stay unchanged.
                for (int j = 0; j < 7; j++) {
                    jDTaM1.setValueAt(row[j], selNo, j);
                }

                if ( ! wizard) {
                    super.setApplyEnable();
                }
            }
        }
    }

    void jButtonRemove_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() <= 0) {
            return;
        }

        int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (selNo < 0) {
            return;                                           // 未選択時異常終了
        }

        // Column 0 holds allItem[0], so the displayed mount point is the diskHash key to delete.
        String value = jDTaM1.getValueAt(selNo,0).toString();
        diskList.remove(selNo);
        // データ再設定
        diskHash.remove(value);
        jDTaM1.removeRow(selNo);
        // Keeps a selection after removal: deleting the last of three rows (index 2) leaves two
        // rows, so the selection moves to index 1.
        if (jDTaM1.getRowCount() > 0) {
            if (selNo >= jDTaM1.getRowCount()) {
                selNo--;
            }
            jTable1.setRowSelectionInterval(selNo, selNo);
        }
        if ( ! wizard) {
            // Enables Apply directly through applyBtn, whereas Add and Edit call setApplyEnable.
            applyBtn.setEnabled(true);
        }
    }

    @Override
    protected boolean checkInputData() {
        // No cross-check happens on this tab; it always reports valid.
        return true;
    }

    @Override
    protected void saveTabData(String name, String type) {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), name, type);
        // リソース削除
        ArrayList enumDel = mon.openEnum(pathList, svName);
        for (int i = 0; i < enumDel.size(); i++) {
            mon.removeEnumElement(enumDel, i);
        }
        mon.closeEnum(enumDel);

        // Entries are rewritten with ids 0, 1, 2 … in diskList order, which is the table order.
        int i = 0;
        for (String[] allItem : diskList) {
            mon.setAttribute(pathList, "id", Integer.toString(i), svName);
            String key = CalnotiaXML.makeAttribPath(pathList, "id", Integer.toString(i)) + "/";
            mon.setProperty(key + "mountpoint", allItem[0], svName);
            mon.setProperty(key + "docheck_rate", allItem[1], svName);
            mon.setProperty(key + "warning_rate", allItem[2], svName);
            mon.setProperty(key + "notice_rate", allItem[3], svName);
            // Minutes go back to seconds: "2" is saved as "120", so a loaded value of 150 seconds
            // is stored as 120 after a save.
            mon.setProperty(key + "rate_time", Integer.parseInt(allItem[4]) * 60 + "", svName);
            mon.setProperty(key + "docheck_size", allItem[5], svName);
            mon.setProperty(key + "warning_size", allItem[6], svName);
            mon.setProperty(key + "notice_size", allItem[7], svName);
            mon.setProperty(key + "size_time", Integer.parseInt(allItem[8]) * 60 + "", svName);
            i++;
        }
    }

    /**
     * Table over the shared model that gives each column a DiskCellRenderer: left-aligned for the
     * mount point, right-aligned for the six numeric columns.
     */
    public class DiskTable extends JTable {

        // ディスクモデル
        private DefaultTableModel DiskTableModel;
        private TableColumnModel DiskColumnModel;

        // セルレンダラ
        private DiskCellRenderer[] myCellRenderer;

        /**
         * The parameter shadows the outer field of the same name; the model must be set before
         * getColumnModel returns the seven columns that setColumnsFormat formats.
         */
        public DiskTable(DefaultTableModel jDTaM1) {
            DiskTableModel = jDTaM1;
            super.setModel(DiskTableModel);
            // カラムモデルの取得
            DiskColumnModel = super.getColumnModel();
            setColumnsFormat();
        }

        /**
         * カラム書式を定義します
         */
        private void setColumnsFormat() {
            myCellRenderer = new DiskCellRenderer[7];
            TableColumn col;

            // The bound 7 matches the seven entries of colName; the model must therefore have at
            // least seven columns.
            for (int i = 0; i < 7; i++) {
                col = DiskColumnModel.getColumn(i);
                if (i == 0) {
                    myCellRenderer[i] = new DiskCellRenderer(SwingConstants.LEFT);
                }
                else {
                    myCellRenderer[i] = new DiskCellRenderer(SwingConstants.RIGHT);
                }
                col.setCellRenderer(myCellRenderer[i]);
            }
        }
    } // public class DiskTable extends JTable

    /**
     * Renders each cell as text with a fixed alignment per column, except for "N/A" placeholders.
     */
    class DiskCellRenderer extends DefaultTableCellRenderer {

        private int hAlign;

        /**
         * コンストラクタ
         */
        public DiskCellRenderer(int horizontal) {
            super();
            hAlign = horizontal;
            return;
        }

        /** {@inheritDoc} */
        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // The superclass call applies the selection and focus colours before the text and
            // alignment are overridden.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // String.valueOf shows a null cell as the text "null".
            setText(String.valueOf(value));

            // "N/A" placeholders are always left-aligned, even in the right-aligned numeric
            // columns.
            if (value.equals("N/A")) {
                setHorizontalAlignment(SwingConstants.LEFT);
            }
            else {
                setHorizontalAlignment(hAlign);
            }

            return this;
        } // getTableCellRendererComponent
    }
}
