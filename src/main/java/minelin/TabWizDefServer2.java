/*
 * Lets the user pair the active server's network addresses with stand-by server addresses and
 * writes that pairing into the cluster configuration. openCB loads the active addresses chosen
 * earlier (LiteCommon.svr1IPs) into the left table and every stand-by address into the right list,
 * and the Add, Remove, Up and Down buttons move addresses between the two tables and within the
 * left one. The fields originalRowCnt and sv2ColRowCnt record how many rows hold an active address
 * and how many stand-by cells are filled, and every button handler depends on them. On apply,
 * applyBeforeCB stores both columns back into LiteCommon as address indices. applyCB then creates
 * the two servers, their lan and public devices, the group policy, and one heartbeat per paired
 * row.
 */
package minelin;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgHB;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

public class TabWizDefServer2 extends JPanel implements CalnotiaPlugIF {

    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel16 = new JPanel();

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JButton jButtonUp = new JButton();
    private JButton jButtonDown = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonAdd = new JButton();
    private JLabel jLabelSevIP = new JLabel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private GridLayout gridLayout3 = new GridLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private Border border5;

    // table模型1
    private String[] colName = {"Order", "Active Server", "Stand-by Server"};

    /**
     * Left table: column 0 holds the 1-based order string, column 1 an active address and column 2
     * a stand-by address; rows past originalRowCnt have a null column 1. Cells are not editable,
     * so only the buttons change them.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {

        @Override
	public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private JTable jTable1 = new JTable(jDTaM1);

    // table模型2
    private String[] colName2 = {"Name"};
    /**
     * Right table lists the stand-by addresses not yet paired; Add and Remove move entries between
     * it and column 2 of the left table.
     */
    private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0) {

        @Override
	public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private JTable jTable2 = new JTable(jDTaM2);
    private JButton applyBtn = null; // apply按钮
    private CalnotiaHead clpHead = null; // 操作对象结构
    /**
     * Number of rows holding an active address, fixed by init; the left table always has
     * max(originalRowCnt, sv2ColRowCnt) rows.
     */
    private int originalRowCnt;
    /**
     * Number of filled stand-by cells; they always sit in the top rows of column 2 with no gaps,
     * because Add fills the next free row and Remove shifts later cells up.
     */
    private int sv2ColRowCnt;
    private CalnotiaCfgClus ctClus = null; // cluster操作对象

    /**
     * 构造函数
     */
    public TabWizDefServer2() {
        // jbInit only builds the layout; loading data waits for openCB, because init needs
        // clpHead.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void jbInit() throws Exception {

        border1 = BorderFactory.createEmptyBorder(5, 10, 0, 10);
        border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        border3 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        border4 = BorderFactory.createEmptyBorder(0, 5, 0, 25);
        border5 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
        jPanel4.setLayout(gridLayout2);
        jButtonDown.setText("Down(O)");
        jButtonDown.addActionListener(new ActionListener() {

            @Override
	    public void actionPerformed(ActionEvent e) {
                jButtonDown_actionPerformed(e);
            }
        });
        jButtonUp.setText("Up(U)");
        jButtonUp.addActionListener(new ActionListener() {

            @Override
	    public void actionPerformed(ActionEvent e) {
                jButtonUp_actionPerformed(e);
            }
        });
        jButtonUp.setActionCommand("Up(U)");
        this.setLayout(borderLayout1);
        jButtonRemove.setText("Remove(R) >");
        jButtonRemove.addActionListener(new ActionListener() {

            @Override
	    public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonAdd.setText("< Add(D)");
        jButtonAdd.addActionListener(new ActionListener() {

            @Override
	    public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jPanel16.setLayout(gridLayout3);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(2);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(2);
        gridLayout3.setVgap(5);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        gridLayout2.setVgap(5);

        jPanel1.setLayout(borderLayout2);
        // A 15-pixel-high empty strip above the tables, used only as spacing.
        jPanel1.setPreferredSize(new Dimension(0, 15));
        jPanel3.setLayout(borderLayout3);
        jPanel6.setLayout(borderLayout4);
        jPanel5.setLayout(borderLayout5);

        jPanel1.setBorder(border1);
        jPanel3.setBorder(border2);
        jPanel4.setBorder(border3);
        jPanel16.setBorder(border4);

        // 列之间的间隔调整
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        jScrollPane1.setPreferredSize(new Dimension(178, 404));
        jScrollPane2.setPreferredSize(new Dimension(112, 404));

        jPanel5.setBorder(border5);
        jLabelSevIP.setLabelFor(jTable2);
        jLabelSevIP.setText("待機系のIPアドレス");
        jPanel5.add(jLabelSevIP, BorderLayout.EAST);
        jPanel2.setLayout(borderLayout6);
        // The left table sits in the centre of jPanel6, with Add/Remove above and Up/Down below on
        // its right; the stand-by list sits at the far east of jPanel3, under the label.
        jPanel3.add(jPanel6, BorderLayout.CENTER);
        jPanel4.add(jButtonAdd, null);
        jPanel4.add(jButtonRemove, null);
        jPanel6.add(jPanel2, BorderLayout.EAST);
        jPanel2.add(jPanel16, BorderLayout.SOUTH);
        jPanel2.add(jPanel4, BorderLayout.NORTH);
        jPanel16.add(jButtonUp, null);
        jPanel16.add(jButtonDown, null);
        jPanel3.add(jPanel5, BorderLayout.NORTH);
        jPanel6.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(jScrollPane2, BorderLayout.EAST);
        jScrollPane2.getViewport().add(jTable2, null);
        this.add(jPanel1, BorderLayout.NORTH);
        this.add(jPanel3, BorderLayout.CENTER);

    }

    private void init() {

        ResourceBundle rb = ResourceBundle.getBundle("calnotia.resource.minelin");

        CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonDown, rb, getClass().toString(), "jButtonDown");
        CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(jButtonUp, rb, getClass().toString(), "jButtonUp");
        CalnotiaI18N.setBundle(jLabelSevIP, rb, getClass().toString(), "jLabelSevIP");
        CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
        CalnotiaI18N.setBundle(jTable2, rb, getClass().toString(), "jTable2");

        // 初始化table内容
        initDefaultTable();
        // init中只init一次
        LiteCommon.tabDefSvr2HasOpen = true;
        String[] row1;
        String[] row2;
        row1 = new String[3];
        row1[0] = null;
        row1[1] = null;
        row1[2] = null;

        row2 = new String[1];
        row2[0] = null;

        // clpHead must already be set by openCB; applyCB and setHeartbeat later write into this
        // cluster object.
        ctClus = clpHead.getCfgCluster();

        // 追加table控件2
        for (int i = 0; i < LiteCommon.svr2NetInfo.getIpLength(); i++) {
            // Every stand-by address starts in the right list, in svr2NetInfo order.
            row2[0] = ((AddressInfo) LiteCommon.svr2NetInfo.getAddressInfos().get(i)).address;
            WinTable.addRow(jDTaM2, row2, 0, 1);
        }

        // 追加table控件1
        for (int i = 0; i < LiteCommon.svr1IPs.size(); i++) {
            row1[0] = Integer.toString(i + 1);
            // svr1IPs holds indices into svr1NetInfo's address list, so row i shows the i-th
            // selected active address with order i+1 and an empty stand-by cell.
            row1[1] = ((AddressInfo) LiteCommon.svr1NetInfo.getAddressInfos().get(LiteCommon.svr1IPs.get(i))).address;
            row1[2] = "";
            WinTable.addRow(jDTaM1, row1, 0, 0);
        }

        // Both counters are reset here, because closeCB only empties the tables.
        originalRowCnt = jDTaM1.getRowCount();
        // 当前已选Server2中IP地址个数
        sv2ColRowCnt = 0;
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Preselects the first stand-by address so that Add works without a click first.
        if (jDTaM2.getRowCount() > 0) {
            jTable2.setRowSelectionInterval(0, 0);
        }

    }

    /**
     * 表初始化函数
     */
    private void initDefaultTable() {
        closeCB();
    }

    /**
     * openCB 数据展现
     *
     * @param btn 确认按钮
     * @param head CalnotiaHead
     * @param name 插件名
     * @param type 插件类型
     * @param serverName 服务器名
     */
    @Override
    public void openCB(JButton btn, CalnotiaHead head, String name,
            String type, String serverName) {
        // A later open with no reported server change keeps the current pairings and only
        // re-evaluates Apply. The first open (applyBtn still null) or a server change resets the
        // flag and reloads both tables, which discards any earlier pairings.
        if (applyBtn != null && LiteCommon.hasSvrChange == false) {
            applyBtn.setEnabled(checkInputData());
        } else {
            // 挂接处理时会执行closeCB方法
            LiteCommon.setHasSvrChangeValue(false);
            applyBtn = btn;
            clpHead = head;
            // 初始化表格
            init();
            applyBtn.setEnabled(false);
        }
    }

    /**
     * onBtnApplyBeforeCB 最终执行前CB
     *
     * @return Status 状态
     */
    public boolean applyBeforeCB() {

        // Stand-by indices come from the first sv2ColRowCnt rows of column 2 and active indices
        // from the first originalRowCnt rows of column 1, each turned back into an index by
        // getIndexByIp. Any Up/Down reordering therefore becomes the new order of both lists.
        LiteCommon.svr2IPs.clear();

        for (int i = 0; i < sv2ColRowCnt; i++) {
            String tmpIp = jDTaM1.getValueAt(i, 2).toString();
            int index = LiteCommon.svr2NetInfo.getIndexByIp(tmpIp);
            LiteCommon.svr2IPs.add(new Integer(index));
        }

        LiteCommon.svr1IPs.clear();

        for (int i = 0; i < originalRowCnt; i++) {

            String tmpIp = jDTaM1.getValueAt(i, 1).toString();
            int index = LiteCommon.svr1NetInfo.getIndexByIp(tmpIp);
            LiteCommon.svr1IPs.add(new Integer(index));

        }

        // Always reports success; nothing is validated here.
        return true;
    }

    /**
     * onBtnApplyCB 最终执行CB
     *
     */
    public void applyCB() {
        // 1.创建group对象
        CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(ctClus, "group");

        // 1.2.设备XML对象
        String[] svName = {null, null};
        svName[0] = LiteCommon.svr1NetInfo.getSvrName();
        svName[1] = LiteCommon.svr2NetInfo.getSvrName();
        ctClus.createServer(svName[0]);
        ctClus.createServer(svName[1]);
        // Only rows with both an active and a stand-by address become lan devices; for example, 3
        // active and 2 stand-by addresses give 2 lan devices per server.
        int minRowCnt = (originalRowCnt <= sv2ColRowCnt) ? originalRowCnt : sv2ColRowCnt;
        int[] rows = {0, 0};
        rows[0] = originalRowCnt;
        rows[1] = sv2ColRowCnt;

        // 2.创建server对象
        CalnotiaCfgSvr cfgSvr;

        // Pass j=0 writes the active server from column 1, and pass j=1 writes the stand-by server
        // from column 2.
        for (int j = 0; j < 2; j++) {
            cfgSvr = new CalnotiaCfgSvr(ctClus, svName[j]);

            for (int i = 0; i < minRowCnt; i++) {
                // 2.呼吸信息
                String tmpIFNoStr = jDTaM1.getValueAt(i, 0).toString();
                int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
                // Order strings are never changed by Up/Down and always equal row index + 1, so
                // the device id is the row index: order "1" gives id 0. This matches the device
                // values that setHeartbeat assigns.
                int tmpID = tmpIFNoInt + 0 - 1;
                cfgSvr.setAttribute("device", "id", Integer.toString(tmpID));
                String key = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tmpID)) + "/";
                cfgSvr.setProperty(key + "type", "lan");

                String key2 = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tmpID)) + "/";
                cfgSvr.setProperty(key2 + "info", jDTaM1.getValueAt(i, j + 1).toString());

            }

            // 5.public信息
            int tmpIFNoInt = 1;
            // The public device gets id 1 + 100 - 1 = 100. Its info is this server's last filled
            // address: row originalRowCnt-1 for the active server and row sv2ColRowCnt-1 for the
            // stand-by server.
            int tmpID = tmpIFNoInt + 100 - 1;
            cfgSvr.setAttribute("device", "id", Integer.toString(tmpID));
            String key = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tmpID)) + "/";
            cfgSvr.setProperty(key + "type", "public");

            String key2 = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tmpID)) + "/";
            cfgSvr.setProperty(key2 + "info", jDTaM1.getValueAt(rows[j] - 1, j + 1).toString());

        }

        // 5.创建enum对象
        cfgGrp.setAttribute("policy", "name", svName[0]);
        cfgGrp.setAttribute("policy", "name", svName[1]);

        ArrayList enumGrpPolicy = cfgGrp.openEnum("policy");
        cfgGrp.setEnumProperty(enumGrpPolicy, 0, "order", Integer.toString(0));
        cfgGrp.setEnumProperty(enumGrpPolicy, 1, "order", Integer.toString(1));
        // Heartbeats are created after the devices they refer to, one per paired row.
        setHeartbeat();
    }

    /**
     * 关闭画面以及初始化动作 等同于关闭窗口 close是在界面switch之前
     *
     * @return bl
     */
    public boolean closeCB() {

        // 删除table中所有记录
        WinTable.removeRowAll(jDTaM1);
        WinTable.removeRowAll(jDTaM2);
        // 最终删除当前界面资源
        return true;
    }

    /**
     * 获取选择的画面名称
     *
     * @return null 当前不跳转界面
     */
    public String[] getTarget() {
        return null;
    }

    void jButtonAdd_actionPerformed(ActionEvent e) {

        if (jDTaM2.getRowCount() == 0) {
            return;
        }

        int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) {
            return;
        }

        // Example with originalRowCnt 2: the first two Adds fill column 2 of rows 0 and 1. The
        // third has no active row left, so a new row with order "3" and a null active cell is
        // appended.
        String ipAddress = (String) (jDTaM2.getValueAt(rowNo, 0)).toString();

        // table内容更新
        if (sv2ColRowCnt < originalRowCnt) {
            jDTaM1.setValueAt(ipAddress, sv2ColRowCnt, 2);
        } else {
            String[] row1;
            row1 = new String[3];
            row1[0] = Integer.toString(sv2ColRowCnt + 1);
            row1[1] = null;
            row1[2] = ipAddress;
            WinTable.addRow(jDTaM1, row1, 0, 0);

        }

        sv2ColRowCnt++;
        // The address leaves the right list; if it was the last row there, selection steps back to
        // the new last row.
        jDTaM2.removeRow(rowNo);

        if (jDTaM2.getRowCount() > 0) {
            if (rowNo >= jDTaM2.getRowCount()) {
                rowNo--;
            }
            jTable2.setRowSelectionInterval(rowNo, rowNo);
        }

        // The first pairing selects row 0 on the left, so that Remove, Up and Down have a target.
        if (sv2ColRowCnt == 1) {
            jTable1.setRowSelectionInterval(0, 0);
        }

        applyBtn.setEnabled(true);

    }

    void jButtonRemove_actionPerformed(ActionEvent e) {

        if (sv2ColRowCnt == 0) {
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // Only rows that hold a stand-by address can be removed.
        if (rowNo < 0 || rowNo >= sv2ColRowCnt) {
            return;
        }

        String[] row1;
        row1 = new String[1];
        row1[0] = (String) (jDTaM1.getValueAt(rowNo, 2)).toString();
        // The address returns to the end of the right list, not to its former position.
        WinTable.addRow(jDTaM2, row1, 0);

        // Example with originalRowCnt 2 and sv2ColRowCnt 3: removing row 0 shifts rows 1 and 2 up
        // in column 2 and clears row 2. Row 2 has no active address, so it is then deleted, and
        // the count drops to 2.
        for (int i = rowNo; i < sv2ColRowCnt - 1; i++) {
            jDTaM1.setValueAt(jDTaM1.getValueAt(i + 1, 2), i, 2);
        }

        jDTaM1.setValueAt(null, sv2ColRowCnt - 1, 2);

        if (sv2ColRowCnt > originalRowCnt) {
            jDTaM1.removeRow(sv2ColRowCnt - 1);
        }

        sv2ColRowCnt--;

        if (sv2ColRowCnt > 0) {
            if (rowNo >= sv2ColRowCnt) {
                rowNo--;
            }
            jTable1.setRowSelectionInterval(rowNo, rowNo);
        }

        // If the right list was empty before, its single new row is selected so that Add can use
        // it.
        if (jDTaM2.getRowCount() == 1) {
            jTable2.setRowSelectionInterval(0, 0);
        }
        applyBtn.setEnabled(checkInputData());

    }

    void jButtonUp_actionPerformed(ActionEvent e) {

        if (sv2ColRowCnt == 0) {
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // Moves are limited to rows that have both addresses, so both cells read below are filled;
        // row 0 cannot move up.
        int minRowCnt = (sv2ColRowCnt <= originalRowCnt) ? sv2ColRowCnt : originalRowCnt;
        if (rowNo <= 0 || rowNo >= minRowCnt) {
            return;
        }

        String selectType1;
        selectType1 = (String) (jDTaM1.getValueAt(rowNo, 1)).toString();
        jDTaM1.getValueAt(rowNo - 1, 1).toString();

        // Both address columns swap with the row above while the order column stays put, so the
        // pair gets the lower device id in applyCB.
        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt(selectType1, rowNo - 1, 1);

        String selectType2;
        selectType2 = (String) (jDTaM1.getValueAt(rowNo, 2)).toString();

        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1, 2).toString(), rowNo, 2);
        jDTaM1.setValueAt(selectType2, rowNo - 1, 2);
        // 设置焦点
        jTable1.setRowSelectionInterval(rowNo - 1, rowNo - 1);
    }

    void jButtonDown_actionPerformed(ActionEvent e) {

        if (sv2ColRowCnt == 0) {
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        int minRowCnt = (sv2ColRowCnt <= originalRowCnt) ? sv2ColRowCnt : originalRowCnt;

        // The last paired row, minRowCnt-1, cannot move down.
        if (rowNo < 0 || rowNo >= minRowCnt - 1) {
            return;
        }

        String selectType1;
        selectType1 = (String) (jDTaM1.getValueAt(rowNo, 1)).toString();
        jDTaM1.getValueAt(rowNo + 1, 1).toString();

        // Mirrors the Up handler, swapping both address columns with the row below.
        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt(selectType1, rowNo + 1, 1);

        String selectType2;
        selectType2 = (String) (jDTaM1.getValueAt(rowNo, 2)).toString();
        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 2).toString(), rowNo, 2);
        jDTaM1.setValueAt(selectType2, rowNo + 1, 2);

        // 设置焦点
        jTable1.setRowSelectionInterval(rowNo + 1, rowNo + 1);

    }

    private void setHeartbeat() {

        // Heartbeat i+1 gets device i, the lan device id that applyCB wrote for row i; for
        // example, two pairs give lankhb1 on device 0 and lankhb2 on device 1.
        int minRowCnt = (originalRowCnt <= sv2ColRowCnt) ? originalRowCnt : sv2ColRowCnt;

        for (int i = 0; i < minRowCnt; i++) {
            ctClus.createHeartbeat("lankhb" + Integer.toString(i + 1), "lankhb");

            CalnotiaCfgHB cfgHB = new CalnotiaCfgHB(ctClus, "lankhb" + Integer.toString(i + 1), "lankhb");

            cfgHB.setProperty("device", Integer.toString(i));
        }

    }

    /**
     * Apply is allowed once at least one stand-by address is paired.
     */
    private boolean checkInputData() {

        return sv2ColRowCnt > 0;
    }

}
