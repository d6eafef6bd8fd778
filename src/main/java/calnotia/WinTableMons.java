/*
 * Lists the cluster's monitor resources in a read-only, single-selection table with the columns
 * name, type comment, watch target and comment. Monitors are named as "type@name": the part after
 * '@' is the row key in column 0, and the part before it selects the type comment and the plug-in.
 * Each row is built by makeRowData from three sources: a type-to-comment map, a plug-in object
 * looked up by a policy-derived prefix plus the type, and the monitor's "comment" property.
 * Selection changes, focus, left-button presses and popup triggers all report code 6 and the row's
 * name to the shared menu.
 */
package calnotia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * クラスタ設定中のモニタリソースをリスト表示する。
 */

public class WinTableMons extends JScrollPane {

    // モニタリソースの表
    private String[] colName = {"Name", "Type", "Place to watch", "Comment"};
    /**
     * Returning false for every cell keeps the table display-only, so rows change only through the
     * WinTable helper calls in this class.
     */
    private DefaultTableModel jDTaM = new DefaultTableModel(colName, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(jDTaM);
    private CalnotiaHead clpHead = null;
    private String plugName = null;

    /**
     * Column 0 holds the bare monitor name and is the key that every WinTable add, remove and
     * replace call matches on.
     */
    private int COL_ITEM_NAME = 0;

    /**
     * TypeToComment is created in init, so jbInit and init must both run before any row is built.
     */
    private TypeToComment typeComment = null;

    public WinTableMons(CalnotiaHead head) {
        clpHead = head;
        try {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getViewport().add(jTable1, null);
    }

    private void init() {
        jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jTable1_valueChanged(e);
            }
        });
        jTable1.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e) {
                clpHead.LOG(8, "mousePressed");
                if (e.isPopupTrigger()) {
                    jTable1_popupTriger(e);
                } else if (e.getButton() == MouseEvent.BUTTON1) {
                    jTable1_focusGained();
                }
            }
            public void mouseReleased(MouseEvent e) {
                clpHead.LOG(8, "mouseReleased");
                if (e.isPopupTrigger()) {
                    jTable1_popupTriger(e);
                }
            }
        });
        jTable1.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent e) {
                jTable1_focusGained();
            }
        });
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
        // The plug-in prefix is a policy property whose key is this class's registry key plus
        // "/plugin", with "w" appended on Windows servers. makeRowData then appends the monitor
        // type to this prefix.
        plugName = CalnotiaReg.makeKey(getClass().toString());
        plugName = plugName + "/" + "plugin";
        if (clpHead.isWindowsServer()) {
            plugName = plugName + "w";
        }
        plugName = clpHead.getCfgCluster().getPolicyProperty(plugName);
        typeComment = new TypeToComment(clpHead.getCfgCluster());
    }

    /**
     * The row is checked against the model bounds because the selection can be -1 or can point
     * past the last row just after rows are removed.
     */
    void jTable1_focusGained() {
        int row = jTable1.getSelectedRow();
        if (row < 0 || row >= jDTaM.getRowCount()) {
            return;
        }
        String sel_name = (String) (jDTaM.getValueAt(row, 0));
        byte sel_code = 6;
        clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
    }

    void jTable1_popupTriger(MouseEvent e) {
        clpHead.LOG(8, jTable1.getSelectedRow() + " " + jTable1.getSelectedColumn());
        // The popup uses the row under the pointer, not the selected row, so a right-click acts on
        // the clicked row without changing the selection. Because the check runs on both press and
        // release, it works on platforms that fire the popup trigger on either one.
        int row = jTable1.rowAtPoint(e.getPoint());
        if (row < 0 || row >= jDTaM.getRowCount()) {
            return;
        }
        JPopupMenu jPop = clpHead.getWinMenu().getPopupMenuMonnm();
        String sel_name = (String) (jDTaM.getValueAt(row, COL_ITEM_NAME));
        byte sel_code = 6;
        clpHead.getWinMenu().setFloatSelectionItem(sel_code, sel_name);
        jPop.show(e.getComponent(), e.getX(), e.getY());
        clpHead.LOG(8, "Sel_name: " + sel_name + " sel_code: " + sel_code);
    }

    void jTable1_valueChanged(ListSelectionEvent e) {
        // Intermediate events during a drag are skipped, so the menu is told about the selection
        // only once it settles.
        if (e.getValueIsAdjusting()) {
            return;
        }
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        if (lsm.getMinSelectionIndex() < 0 || lsm.getMinSelectionIndex() >= jDTaM.getRowCount()) {
            return;
        }
        String sel_name = (String) (jDTaM.getValueAt(lsm.getMinSelectionIndex(), COL_ITEM_NAME));
        byte sel_code = 6;
        clpHead.getWinMenu().setSelectionItem(sel_code, sel_name);
        clpHead.LOG(8, "Sel_name: " + sel_name + " sel_code: " + sel_code);
    }

    /**
     * 表から指定された行を削除する
     * @param monName String
     *        <タイプ>@<モニタリソース名>として指定する
     */
    public void deleteRow(String monName) {
        // For "tp@mon1" the name part "mon1" is the key of the removed row. An argument without
        // '@' has no second part, and indexing it throws.
        String[] nm = monName.split("[@]");
        WinTable.removeRow(jDTaM, nm[1], COL_ITEM_NAME);
    }

    /**
     * 表の行をすべて削除する
     */
    public void deleteRowAll() {
        WinTable.removeRowAll(jDTaM);
    }

    /**
     * 表に指定されたモニタリソースを新しい行に挿入する
     * @param monName String
     */
    public void insertRow(String monName) {
        String[] row = makeRowData(clpHead.getCfgCluster(), monName);
        WinTable.addRow(jDTaM, row, COL_ITEM_NAME);
    }

    /**
     * 現在管理対象のモニタリソースをすべて列挙し、表の行を作成する
     */
    public void selectRow() {
        // The table is cleared first, so a reload never leaves rows for monitors that have been
        // deleted.
        deleteRowAll();
        CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
        String monPath = "monitor/";
        ArrayList enmT = cfgClus.openEnum(monPath + "types");
        // Types and then the monitors of each type are walked from the last index down to 0. Each
        // monitor is rebuilt as "type@name" so that makeRowData gets the same format as event
        // names.
        for (int i = enmT.size() - 1; i >= 0; --i) {
            String typ = cfgClus.getEnumAttribute(enmT, i, "name");
            ArrayList enmN = cfgClus.openEnum(monPath + typ);
            for (int j = enmN.size() - 1; j >= 0; --j) {
                String name = cfgClus.getEnumAttribute(enmN, j, "name");

                String[] row = makeRowData(cfgClus, typ + "@" + name);
                WinTable.addRow(jDTaM, row, COL_ITEM_NAME);
            }
            cfgClus.closeEnum(enmN);
        }
        cfgClus.closeEnum(enmT);
    }

    /**
     * 指定されたモニタリソースの行を更新する。
     * @param monName String
     */
    public void updateRow(String monName) {
        String[] row = makeRowData(clpHead.getCfgCluster(), monName);
        WinTable.replaceRow(jDTaM, row, COL_ITEM_NAME);
    }

    /**
     * 指定された新旧のモニタリソース名を元に、表の行の情報を更新する
     * @param monOldName String
     * @param monNewName String
     */
    public void updateRowKey(String monOldName, String monNewName) {
        String[] nm = monNewName.split("[@]");
        // Only the new name is split on '@'. The old name is matched against column 0 exactly as
        // given.
        WinTable.replaceRowKey(jDTaM, monOldName, nm[1], COL_ITEM_NAME);
    }

    private String[] makeRowData(CalnotiaCfgClus cfgClus, String type_name) {
        String[] nm = type_name.split("[@]");
        String[] row = new String[4];
        // name
        row[0] = nm[1];
        // type
        row[1] = typeComment.getComment(nm[0]);

        // The plug-in name is the policy prefix plus the type. For example, a prefix P and type
        // "tp" give "Ptp".
        CalnotiaPlugIN plug = new CalnotiaPlugIN(plugName + nm[0], clpHead, nm[1], nm[0]);
        CalnotiaPlugIF object = (CalnotiaPlugIF) plug.getPlugObject();
        // When the plug-in object exists but has no target, or when it is missing, the
        // watch-target cell stays null. Only a missing plug-in is logged, together with the
        // plug-in's two message parts.
        if (object != null) {
            if (object.getTarget() != null) {
                row[2] = object.getTarget()[0];
            }
        } else {
            clpHead.LOG(1, "Plug-IN: " + plugName + nm[0]);
            clpHead.LOG(1, plug.getMessage()[0] + ", " + plug.getMessage()[1]);
        }
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm[1], nm[0]);
        // The comment column comes from the monitor's stored "comment" property, read by type and
        // bare name.
        row[3] = cfgMon.getProperty("comment");
        return row;
    }

    /**
     * テーブルのレコード数を返す
     * @return int
     */
    public int getRowCount() {
        return jDTaM.getRowCount();
    }

    /**
     * This rebuilds the same plug-in prefix as init and reloads the type comments, so rows built
     * afterwards use the current cluster policy.
     */
    public void reNew() {
        plugName = CalnotiaReg.makeKey(getClass().toString());
        plugName = plugName + "/" + "plugin";
        if (clpHead.isWindowsServer()) {
            plugName = plugName + "w";
        }
        plugName = clpHead.getCfgCluster().getPolicyProperty(plugName);
        typeComment.reNew();
    }

    /**
     * The type column is rewritten row by row. Each row's type is looked up from the configuration
     * by the monitor name in column 0, and that type's comment comes directly from the
     * configuration, not from the map.
     */
    public void updateTypeCol() {
        reNew();
        for (int i = 0; i < jDTaM.getRowCount(); ++i) {
            String resName = jDTaM.getValueAt(i, 0).toString();
            String resType = clpHead.getCfgCluster().getTypeFromMonitor(resName);
            String newComment = clpHead.getCfgCluster().getCommentFromTypeMonitor(resType);
            jDTaM.setValueAt(newComment, i, 1);
        }
    }

    /**
     * This caches the monitor plug-in map from openEnumPlugIn("monitor"), keyed by type.
     * getComment returns whatever the map holds for the key, or null when the type is not present.
     */
    private class TypeToComment {
        TreeMap enumMap = null;
        CalnotiaCfgClus cfgClus = null;
        public TypeToComment(CalnotiaCfgClus clus) {
            cfgClus = clus;
            reNew();
        }
        public String getComment(String type) {
            return (String) enumMap.get(type);
        }
        public void reNew() {
            // The old map is cleared and released before the new one is loaded, so no comments
            // from the previous policy remain.
            preDispose();
            enumMap = cfgClus.openEnumPlugIn("monitor");
        }
        public void preDispose() {
            if (enumMap != null) {
                enumMap.clear();
                enumMap = null;
            }
        }
    }
}
