/*
 * Edits which other resources a cluster resource depends on, as a Swing tab plugged in through
 * CalnotiaPlugIF. The host calls openCB to bind the head and resource. That runs init and
 * setButtons, which fill a depend table (jDTaM1) from the stored "depend" entries and an available
 * table (jDTaM2) from the group's other resources, leaving out those that already depend on this
 * one directly or through a chain unless a policy flag turns that check off. The checkbox switches
 * to the resource type's default dependence, and the depend table then lists policy types instead
 * of names. applyCB writes the difference between the table and the snapshot held in dependBK and
 * defaultDependenceBK back to the configuration, then retakes the snapshot; closeCB empties both
 * tables.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

public class TabResDependence extends JPanel implements CalnotiaPlugIF {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel4 = new JPanel();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonAdd = new JButton();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabelDependReso = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Column headers for the depend table. Each row holds a resource name and the second element
     * of its type's plugin entry, as built by getResNameComment and addResourceDependenceNew.
     */
    private String[] colName = { "Name", "Resource type" };
    /**
     * Cells cannot be edited, so rows change only through the Add and Remove handlers and
     * setButtons. applyCB reads column 0 of this model as the list of dependence names.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(jDTaM1);
    /**
     * Single-column model for resources that may still be added. Rows are filled by setButtons,
     * and by addResourceAvailable when a row is removed from the depend side.
     */
    private String[] colName2 = { "Name" };
    private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JTable jTable2 = new JTable(jDTaM2);
    private Border border4;
    private JCheckBox jCheckBoxDefaultDepend = new JCheckBox();
    /**
     * True when the tab runs in a creation wizard. In that case init assumes default dependence
     * without reading the configuration, message boxes are owned by this panel, and
     * checkDependLoop uses the type-based variant.
     */
    private boolean wizard = true;
    private JLabel jLabelAvailableResou = new JLabel();
    /**
     * Set on the first openCB call and never replaced. Its being null is how openCB recognises
     * that first call, and every edit enables it so the host can apply.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resourceName = null;
    private String resourceType = null;
    private String groupName = null;
    /**
     * Current checkbox state as accepted by its handler. applyCB compares it with
     * defaultDependenceBK to choose between a full rewrite and a per-name diff.
     */
    private boolean defaultDependence = false;
    /**
     * The value last loaded by init or written by applyCB; it equals defaultDependence until the
     * checkbox is changed again.
     */
    private boolean defaultDependenceBK;
    /**
     * Path under the resource whose "name" attributes hold the dependence list; dependCheck reads
     * the same literal path.
     */
    private String pathDepend = "depend";
    /**
     * Per-resource cache built once by getAvailableResources. It is reused, together with its isNG
     * marks, for the rest of the panel's life.
     */
    private DependData[] dependData = null;
    /**
     * The group's resource names, cached by getAllResourceNames. It stays null when the lookup
     * returns null, so that lookup is retried.
     */
    private String[] allResources = null;
    /**
     * Cache from resource name to type for getResType, created on first use.
     */
    private HashMap mapResType = null;
    /**
     * Cache from type to its policy comment for getResTypeComment, created on first use.
     */
    private HashMap mapResTypeComment = null;
    /**
     * Dependence names as last loaded by setButtons(true) or written by applyCB. applyCB diffs the
     * table against this list to decide which "name" attributes to add and which to remove.
     */
    private Vector dependBK = null;
    /**
     * Owner component for message boxes raised by the checkbox handler; init chooses it.
     */
    private Component parent;
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();

    /**
     * A null group is stored as an empty string, so group lookups and log lines never see null. A
     * failure while building the layout is only printed, which can leave a partly built panel.
     */
    public TabResDependence(boolean wiz, String group) {
        wizard = wiz;
        if (group == null) {
            groupName = "";
        } else {
            groupName = group;
        }
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String[] getTarget() {
        return null;
    }

    /**
     * The checkbox sits at the top. Below it, the labels run across the top, the depend table
     * fills the centre with the Add/Remove column on its right, and the available table sits at
     * the far east. So "< Add" moves a row left into the depend table and "Remove >" moves it
     * back.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 10, 0, 10);
        border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        border3 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        border4 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
        setLayout(borderLayout1);
        jButtonRemove.setText("Remove(R) >");
        jButtonRemove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonAdd.setText("< Add(D)");
        jButtonAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jLabelDependReso.setLabelFor(jTable1);
        jLabelDependReso.setText("Dependence resources(E)");
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel3.setLayout(borderLayout4);
        jPanel5.setLayout(borderLayout5);
        jPanel4.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(2);
        gridLayout1.setVgap(5);
        jPanel1.setBorder(border1);
        jPanel2.setBorder(border2);
        jPanel4.setBorder(border3);
        jScrollPane2.setPreferredSize(new Dimension(186, 404));
        jScrollPane1.setPreferredSize(new Dimension(178, 404));
        // Columns keep their widths and the scroll panes scroll sideways instead of squeezing
        // them.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel3.setBorder(border4);
        jCheckBoxDefaultDepend.setText("Default dependence is followed(F)");
        jCheckBoxDefaultDepend
                .addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        jCheckBoxDefaultDepend_actionPerformed(e);
                    }
                });
        jLabelAvailableResou.setLabelFor(jTable2);
        jLabelAvailableResou.setText("Available resources(V)");
        jPanel6.setLayout(borderLayout6);
        jPanel2.add(jPanel5, BorderLayout.CENTER);
        jPanel6.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jButtonAdd, null);
        jPanel4.add(jButtonRemove, null);
        jPanel5.add(jPanel6, BorderLayout.EAST);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jLabelDependReso, BorderLayout.WEST);
        jPanel3.add(jLabelAvailableResou, BorderLayout.EAST);
        jPanel2.add(jScrollPane2, BorderLayout.EAST);
        jScrollPane2.getViewport().add(jTable2, null);
        jPanel5.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jCheckBoxDefaultDepend, BorderLayout.WEST);
        add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * Must run after clpHead, resourceName and resourceType are set, because every step reads
     * them; openCB assigns them first. Labels and tables take their localized text from the head's
     * bundle, keyed by this class name.
     */
    private void init() {

        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(),
                "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(),
                "jButtonRemove");
        CalnotiaI18N.setBundle(jCheckBoxDefaultDepend, rb, this.getClass()
                .toString(), "jCheckBoxDefaultDepend");
        CalnotiaI18N.setBundle(jLabelAvailableResou, rb, this.getClass()
                .toString(), "jLabelAvailableResou");
        CalnotiaI18N.setBundle(jLabelDependReso, rb, this.getClass().toString(),
                "jLabelDependReso");
        CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(),
                "jTable1");
        CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(),
                "jTable2");

        // A fresh snapshot list; setButtons(true) below fills it with the current dependences.
        dependBK = new Vector();
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                resourceName, resourceType);

        if (wizard) {
            // ウィザードの場合、依存性のデフォルトを従う
            defaultDependence = true;
            defaultDependenceBK = true;
        } else {
            // Outside the wizard, an empty "depend" enumeration is shown as following the default,
            // and any stored entry means an explicit list.
            ArrayList enum1 = res.openEnum(pathDepend);
            if (enum1.size() == 0) {
                defaultDependence = true;
                defaultDependenceBK = true;
            } else {
                defaultDependence = false;
                defaultDependenceBK = false;
            }
            res.closeEnum(enum1);
        }
        jCheckBoxDefaultDepend.setSelected(defaultDependence);
        // Passing true makes setButtons rebuild dependBK from the configuration while it fills
        // both tables.
        setButtons(true);

        // The first row of each table is selected so Add and Remove have a target without a click.
        if (defaultDependence == false) {
            if (jDTaM1.getRowCount() > 0) {
                jTable1.setRowSelectionInterval(0, 0);
            }
            if (jDTaM2.getRowCount() > 0) {
                jTable2.setRowSelectionInterval(0, 0);
            }
        }

        // Add and Remove act only on the lowest selected index, so single selection keeps the
        // highlighted row and the row that moves the same.
        jTable1.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        jTable2.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);

        // In the wizard this panel owns message boxes; otherwise the dialog that currently holds
        // it does.
        if (wizard) {
            // ウィザードの場合、自分の画面をセット
            parent = this;
        } else {
            // 自分が現在開いている画面をセット
            parent = clpHead.getOwnerDialog(this);
        }
    }

    /**
     * isChgType compares the previous type with the new one before resourceType is overwritten, so
     * a first call, where resourceType is still null, never counts as a change. The first call
     * stores the button and the head and runs init. Later calls rerun init only when the type
     * differs.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type,
            String svName) {
        boolean isChgType = false;
        if (resourceType != null && resourceType.equals(type) == false)
            isChgType = true;

        head.LOG(16, "group name:" + groupName);
        resourceName = name;
        resourceType = type;
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
        } else if (isChgType) {
            init();
        }
        // In the wizard the tab counts as changed as soon as it is shown, so the apply button is
        // enabled at once and focus moves to the checkbox.
        if (wizard) {
            applyBtn.setEnabled(true);
            jCheckBoxDefaultDepend.requestFocusInWindow();
        }
    }

    public boolean applyBeforeCB() {
        return true;
    }

    /**
     * Writes only what changed since the last snapshot. If the checkbox changed, the whole list is
     * rewritten: switching to default deletes every "depend" name, and switching away writes each
     * table name. If default stayed off, the table is diffed against dependBK. Example: dependBK
     * {a,b} and table {b,c} add c, remove a and leave b untouched.
     */
    public void applyCB() {
        String resName = null;
        int tableCount = jDTaM1.getRowCount();

        if (defaultDependence != defaultDependenceBK) {
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "if(defaultDependence != defaultDependenceBK)");
            if (defaultDependence) {
                clpHead.LOG(8, "delete All");
                deleteAllDependence();
            } else {
                clpHead.LOG(8, "set All");
                CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                        resourceName, resourceType);
                // An explicit list with no members is stored as one entry with an empty name
                // rather than as no entries.
                if (tableCount == 0) {
                    res.setAttribute(pathDepend, "name", "");
                } else {
                    // テーブル内の依存先リソースをクラスター情報に設定する。
                    clpHead.LOG(8, "Before for roop i=0 ; i<"
                            + tableCount + " ; i++");
                    for (int i = 0; i < tableCount; i++) {
                        // Column 0 holds the name placed there by addRow; toString turns the
                        // stored object back into the attribute value.
                        resName = jDTaM1.getValueAt(i, 0).toString();
                        clpHead.LOG(8, "setAttribute  i=" + i
                                + "  name[" + resName + "]");
                        res.setAttribute(pathDepend, "name", resName);
                    }
                }
            }
        } else if (!defaultDependence) {
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "else if(!defaultDependence) 0");
            String resBK = null;
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                    resourceName, resourceType);
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "else if(!defaultDependence)  5");
            // New names are those in the table that are absent from the snapshot; contains
            // compares with equals.
            for (int i = 0; i < tableCount; i++) {
                resBK = jDTaM1.getValueAt(i, 0).toString();
                clpHead.LOG(8, this.getClass().getName()
                        + " :: " + " resName[" + resBK + "]");
                if (dependBK.contains(resBK) == false) {
                    clpHead.LOG(8, this.getClass().getName()
                            + " ::" + "!contain --- setAttribute(\""
                            + pathDepend + "\", \"" + "name" + "\", \"" + resBK
                            + "\");");
                    res.setAttribute(pathDepend, "name", resBK);
                }
            }
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "else if(!defaultDependence)  6");
            // Every earlier name was removed, so the empty-name entry is written, as in the
            // empty-table case above.
            if (tableCount == 0 && dependBK.size() != 0) {
                clpHead.LOG(8, this.getClass().getName()
                        + " :: " + "else if(!defaultDependence)  7");
                res.setAttribute(pathDepend, "name", "");
            }
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "else if(!defaultDependence)  B-1");
            // There are names now where there were none before, so the empty-name entry left by an
            // earlier apply is removed.
            if (tableCount > 0 && dependBK.size() == 0) {
                clpHead.LOG(8, this.getClass().getName()
                        + " :: " + "else if(!defaultDependence)  B-2");
                res.removeAttribute(pathDepend, "name", "");
            }
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "else if(!defaultDependence)  B-3");
            // Names in the snapshot that are no longer in the table are removed one by one, using
            // checkDataInTable.
            for (int i = 0; i < dependBK.size(); i++) {
                clpHead.LOG(8, this.getClass().getName()
                        + " :: " + "else if(!defaultDependence)  B-4");
                resBK = dependBK.get(i).toString();
                if (checkDataInTable(resBK) == false) {
                    res.removeAttribute(pathDepend, "name", resBK);
                }
            }
        }
        clpHead.LOG(8, this.getClass().getName() + " :: "
                + "else if(!defaultDependence)  8");
        // The snapshot is retaken after every apply. In default mode the table holds the "--" type
        // rows, and those go into dependBK too.
        dependBK.clear();
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            dependBK.add(jDTaM1.getValueAt(i, 0));
        }
        defaultDependenceBK = defaultDependence;
        clpHead.LOG(8, this.getClass().getName() + " :: "
                + "ApplyCB Complete");
    }

    public boolean closeCB() {

        // dependBK is null until init has run, hence the check. Only the tables are emptied;
        // dependData, allResources and the type maps are kept.
        if (dependBK != null)
            dependBK.clear();

        WinTable.removeRowAll(jDTaM1);
        WinTable.removeRowAll(jDTaM2);
        return true;
    }

    /**
     * 依存先リソースに「このリソース」が依存しているかどうかのチェック
     * 
     * @param chkResName
     *            チェック対象とする依存先リソース
     * @return 依存関係がある：true、ない：false
     */
    private boolean dependCheck(String chkResName) {
        // Reads this resource's stored "depend" names and reports whether chkResName is among
        // them. The enumeration is closed on both return paths.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                resourceName, resourceType);
        ArrayList enum1 = res.openEnum("depend");
        for (int i = 0; i < enum1.size(); i++) {
            String chkStr = res.getEnumAttribute(enum1, i, "name");
            if (chkStr.equals(chkResName)) {
                res.closeEnum(enum1);
                return true;
            }
        }
        res.closeEnum(enum1);
        return false;
    }

    /**
     * Scans the cluster's resource plugin enumeration for the entry whose first element equals
     * resType. It overwrites that element with resName, giving a {name, second element} row for
     * the depend table. With no match, index ends equal to size and null is returned. Example:
     * with size 4 and a match at index 2, the loop breaks at 2, and 2 < 4 returns {resName,
     * entry[1]}.
     */
    private String[] getResNameComment(String resName, String resType) {
        int index = 0;
        int size = 0;
        String addItem[] = { null, null };
        CalnotiaCfgClus clus = clpHead.getCfgCluster();

        TreeMap treeMap = clus.openEnumPlugIn("resource");
        size = treeMap.size();
        for (index = 0; index < size; index++) {
            addItem = clus.getEnumPlugIn(treeMap, index);
            clpHead.LOG(8, this.getClass().getName()
                    + " :: " + "getEnumPlugIN=[" + addItem[0] + "]["
                    + addItem[1] + "]    Search resName[" + resName
                    + "  resType[" + resType + "]");
            if (addItem[0].equals(resType)) {
                addItem[0] = resName;
                break;
            }
        }
        // The enumeration is closed before either return.
        clus.closeEnumPlugIn(treeMap);
        if (index >= size) {
            return null;
        }
        return addItem;
    }

    /**
     * Moves the selected available resource into the depend table. If the removed row was the last
     * one, the selection steps back one. Example: with 3 rows and row 2 selected, removal leaves 2
     * rows, and 2 ≥ 2 moves the selection to row 1.
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        if (jDTaM2.getRowCount() <= 0)
            return;
        // getMinSelectionIndex returns -1 when nothing is selected.
        int selNo = jTable2.getSelectionModel().getMinSelectionIndex();
        if (selNo < 0) {
            return;
        }
        // 依存テーブルに追加
        addResourceDependence(jDTaM2.getValueAt(selNo, 0).toString(), null);

        // 使用可能リソースの行を削除する。
        jDTaM2.removeRow(selNo);
        if (jDTaM2.getRowCount() > 0) {
            if(selNo>=jDTaM2.getRowCount()){
                selNo--;
            }
            jTable2.setRowSelectionInterval(selNo, selNo);
        }
        // A single row means the depend table was empty before, so it gets its first selection
        // here.
        if (jDTaM1.getRowCount() == 1) {
            jTable1.setRowSelectionInterval(0, 0);
        }
        applyBtn.setEnabled(true);
    }

    /**
     * Mirrors the Add handler. The selected dependence is appended to the available table and
     * removed from the depend table, with the same step-back when the last row goes.
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() <= 0)
            return;
        int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (selNo < 0) {
            return;
        }
        // 使用可能リソースに追加
        addResourceAvailable(jDTaM1.getValueAt(selNo, 0).toString());

        // 依存リソースの行を削除する。
        jDTaM1.removeRow(selNo);
        if (jDTaM1.getRowCount() > 0) {
            if(selNo>=jDTaM1.getRowCount()){
                selNo--;
            }
            jTable1.setRowSelectionInterval(selNo, selNo);
        }
        if (jDTaM2.getRowCount() == 1) {
            jTable2.setRowSelectionInterval(0, 0);
        }
        applyBtn.setEnabled(true);
    }

    /**
     * デフォルトの設定に従うのチェックボックス押下時のイベント クラスタ内の依存先に「このリソースを設定できるか否か」のチェックに行う
     * 
     * @param e
     *            アクションイベント
     */
    private void jCheckBoxDefaultDepend_actionPerformed(ActionEvent e) {
        // Turning the checkbox on is refused when checkDependTypeNew finds a conflict: a message
        // is shown, the box is unchecked, and defaultDependence and the tables stay as they were.
        // Turning it off needs no check.
        if (jCheckBoxDefaultDepend.isSelected() && checkDependTypeNew() == false) {
            WinMsgBox.showDialog(clpHead, parent,
                    clpHead.getTabTitle(wizard, this),
                    5001);
            jCheckBoxDefaultDepend.setSelected(false);
            return;
        }
        defaultDependence = jCheckBoxDefaultDepend.isSelected();
        // Passing false keeps dependBK, so applyCB still diffs against what was loaded or last
        // applied. When the box is unchecked, the depend table is refilled from the stored
        // configuration, not from edits made before it was checked.
        setButtons(false);
        applyBtn.setEnabled(true);
    }

    /**
     * Sets the controls and fills both tables for the checkbox state. With flagVectorSet true it
     * also rebuilds dependBK; init passes true and the checkbox handler passes false.
     */
    private void setButtons(boolean flagVectorSet) {
        boolean bCheckDepend = true; // 依存性の設定可否のチェックを行なう/行なわない
        String fgNoCheck = null; // ポリシープロパティから取得するフラグの変数
        // ポリシープロパティ取得
        String key = CalnotiaReg.makeKey(this.getClass().toString());
        fgNoCheck = clpHead.getCfgCluster().getPolicyProperty(
                key + "/" + "nocheckdepend");
        // A policy value of 1 under this class's key turns off filtering of the available list, so
        // every other resource is offered. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (fgNoCheck != null && fgNoCheck.length() != 0) {
            // ポリシープロパティが存在する場合、その値が1ならば、チェックしない
            if (Integer.parseInt(fgNoCheck) == 1) {
                clpHead.LOG(8, "no check resource dependency.");
                bCheckDepend = false;
            }
        }

        String addItem[] = { null, null };
        if (flagVectorSet) {
            dependBK.clear();
        }
        // In default mode all list controls are disabled, because the depend table then shows only
        // the type defaults.
        jButtonAdd.setEnabled(jCheckBoxDefaultDepend.isSelected() != true);
        jButtonRemove.setEnabled(jCheckBoxDefaultDepend.isSelected() != true);
        jTable1.setEnabled(jCheckBoxDefaultDepend.isSelected() != true);
        jTable2.setEnabled(jCheckBoxDefaultDepend.isSelected() != true);

        // Default mode: the depend table gets one row per type in the resource's "dependtype"
        // policy, with "--" in the name column, and the available table is left empty.
        if (jCheckBoxDefaultDepend.isSelected()) {
            WinTable.removeRowAll(jDTaM1);
            clpHead.LOG(8, "defaultDependent checked!!");

            // 依存可能リソースタイプの初期値を設定

            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                    resourceName, resourceType);
            String dependType = res.getPolicyProperty("dependtype");
            clpHead.LOG(8, "get depend type :" + dependType);
            if (dependType != null && dependType.length() != 0) {
                // dependtypeが存在する場合、resource typeのtokenをテーブルに追加する
                StringTokenizer st = new StringTokenizer(dependType, ",");
                // Tokens are trimmed, so "a, b" and "a,b" give the same types. A type with no
                // comment in the policy is skipped.
                while (st.hasMoreTokens()) {
                    String resource = st.nextToken().trim();
                    addItem[0] = "--";
                    addItem[1] = getResTypeComment(resource);
                    if (addItem[1] == null) 
                        continue;
                    WinTable.addRow(jDTaM1, addItem, 1);
                }
            }
            WinTable.removeRowAll(jDTaM2);
        } else {
            // Explicit mode: each other resource of the group goes to the depend table when this
            // resource already names it. Otherwise it goes to the available table, when
            // getAvailableResources(true) allows it or the check is off.
            WinTable.removeRowAll(jDTaM1);
            allResources = getAllResourceNames();
            
            clpHead.LOG(8,"Available resources check Start");
            // Computed once before the loop, so the recursive marking runs once per rebuild rather
            // than once per resource.
            String[] availableResources = getAvailableResources(true);
            ArrayList availableResource_array = new ArrayList(availableResources.length);
            for (int i = 0; i < availableResources.length; i++) {
                availableResource_array.add(availableResources[i]);
            }
            clpHead.LOG(8,"Available resources:" + CalnotiaUtil.getStrFromStrs(availableResources));
            for (int i = 0; i < allResources.length; i++) {
                // The resource is never offered as its own dependence.
                if(resourceName.equals(allResources[i])){
                    continue;
                }
                if (dependCheck(allResources[i])) {
                    addResourceDependenceNew(allResources[i]);
                    if (flagVectorSet) {
                        dependBK.add(allResources[i]);
                    }
                } else {
                    if (bCheckDepend) {
                        //依存性のチェックを行なう
                        if (availableResource_array.contains(allResources[i])){
                            addItem[0] = allResources[i];
                            WinTable.addRow(jDTaM2, addItem, 0);
                        }
                    }else{
                        //依存性のチェックを行なわない
                        addItem[0] = allResources[i];
                        WinTable.addRow(jDTaM2, addItem, 0);
                    }
                }
            }
            if (jDTaM1.getRowCount() > 0) {
                jTable1.setRowSelectionInterval(0, 0);
            }
            if (jDTaM2.getRowCount() > 0) {
                jTable2.setRowSelectionInterval(0, 0);
            }
        }
    }

    /**
     * Looks up the type when none is given, then asks getResNameComment for the row. An unknown
     * type gives null, nothing is added, and false is returned.
     */
    private boolean addResourceDependence(String resName, String resType) {
        String addItem[] = { null, null };
        String resourceType = null;

        if (resType == null) {
            resourceType = clpHead.getCfgCluster().getTypeFromResource(resName);
        } else {
            resourceType = resType;
        }
        addItem = getResNameComment(resName, resourceType);
        if (addItem == null) {
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + " addResourceDependence getResNameComment fail.");
            return false;
        }
        WinTable.addRow(jDTaM1, addItem, 0);
        return true;
    }

    /**
     * Appends a one-column row; it always returns true.
     */
    private boolean addResourceAvailable(String resName) {
        String addItem[] = { null };
        addItem[0] = resName;
        WinTable.addRow(jDTaM2, addItem, 0);
        return true;
    }

    /**
     * Removes every stored "depend" name of this resource. The count is taken once, before the
     * loop, from the opened enumeration.
     */
    private void deleteAllDependence() {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                resourceName, resourceType);
        ArrayList enum1 = res.openEnum(pathDepend);
        int dependCount = enum1.size();
        for (int i = 0; i < dependCount; i++) {
            String dependEnum = res.getEnumAttribute(enum1, i, "name");
            res.removeAttribute(pathDepend, "name", dependEnum);
        }
        res.closeEnum(enum1);
    }

    /**
     * Compares with equals against column 0 of the depend table; resName must not be null.
     */
    private boolean checkDataInTable(String resName) {
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            if (resName.equals(jDTaM1.getValueAt(i, 0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recursively checks that no resource reached through openEnumDependentOn from resName, at any
     * depth, has a type in ts. On the outer call ts is null and is built by splitting resName's
     * own "dependtype" policy on commas; a missing or empty policy returns true at once. The same
     * set is passed down, so deeper calls skip building it.
     */
    private boolean checkDependType(String resName, String resType, TreeSet ts) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                resType);

        if (ts == null) {
            ts = new TreeSet();

            String dependType = res.getPolicyProperty("dependtype");
            if (dependType == null) {
                // dependtypeが存在しない場合、何もしない。
                return true;
            }
            if (dependType.length() == 0) {
                // dependtypeの長さが0の場合も、何もしない。
                return true;
            }
            StringTokenizer st = new StringTokenizer(dependType, ",");
            while (st.hasMoreTokens()) {
                ts.add(st.nextToken());
            }
        }

        clpHead.LOG(8, this.getClass().getName() + " :: "
                + "type check loop IN  name:" + resName + "  type:" + resType);
        TreeSet enum1 = res.openEnumDependentOn((byte) 3);
        for (int i = 0; i < enum1.size(); i++) {
            String str = res.getEnumDependentOn(enum1, i);
            String typ = clpHead.getCfgCluster().getTypeFromResource(str);
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "Loop  i=" + i + "  name:" + str + "  type:" + typ);

            // One reached resource whose type is in ts fails the whole check. Each return closes
            // the enumeration first.
            if (ts.contains(typ)) {
                clpHead.LOG(8, this.getClass().getName()
                        + " :: " + "equal ... return false");
                res.closeEnumDependentOn(enum1);
                return false;
            }

            if (!checkDependType(str, resType, ts)) {
                clpHead.LOG(8, this.getClass().getName()
                        + " :: " + "call ... return false");
                res.closeEnumDependentOn(enum1);
                return false;
            }
        }
        res.closeEnumDependentOn(enum1);
        clpHead.LOG(8, this.getClass().getName() + " :: "
                + "no error return true");
        return true;
    }

    /**
     * The wizard uses the one-level type check with the group name; otherwise the recursive name
     * check is used.
     */
    private boolean checkDependLoop(String resName, String resDepend) {
        if (wizard) {
            if (checkDependLoop1Type(resName, resDepend) == false)
                return false;
        } else {
            if (checkDependLoop1(resName, resDepend) == false)
                return false;
        }
        return true;
    }

    /**
     * Looks for resDepend among the resources openEnumDependentOn returns for resName, then
     * recursively among theirs. It returns false as soon as resDepend is found at any depth and
     * true when every branch ends without it. Each level builds its CalnotiaCfgRes with that
     * resource's looked-up type.
     */
    private boolean checkDependLoop1(String resName, String resDepend) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                clpHead.getCfgCluster().getTypeFromResource(resName));
        TreeSet enum1 = res.openEnumDependentOn((byte) 3);
        clpHead.LOG(8, this.getClass().getName() + " :: "
                + "1 checkDependLoop enum1.size = " + enum1.size());
        if (enum1.contains(resDepend) == true) {
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "2 checkDependLoop enum.contains(\"" + resDepend + "\")");
            res.closeEnumDependentOn(enum1);
            return false;
        }
        for (int i = 0; i < enum1.size(); i++) {
            String str = res.getEnumDependentOn(enum1, i);
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "3 checking i[" + i + "]   keyResource[" + resName
                    + "]   targetResource[" + str + "]");
            if (checkDependLoop1(str, resDepend) == false) {
                res.closeEnumDependentOn(enum1);
                return false;
            }
        }
        res.closeEnumDependentOn(enum1);
        return true;
    }

    /**
     * One-level variant. It uses this panel's resourceType and groupName rather than resName's own
     * type, does not recurse, and returns false only when resDepend is in the returned set.
     */
    private boolean checkDependLoop1Type(String resName, String resDepend) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                resourceType);
        clpHead.LOG(8, this.getClass().getName() + " :: "
                + "res new name:" + resName + "  type:" + resourceType
                + "  group:" + groupName);
        TreeSet enum1 = res.openEnumDependentOn((byte) 2,
                groupName);
        clpHead.LOG(8, this.getClass().getName() + " :: "
                + "enum1 :" + enum1);
        if (enum1.contains(resDepend)) {
            clpHead.LOG(8, "found (TYPE DEPEND):" + resDepend);
            res.closeEnumDependentOn(enum1);
            return false;
        } else {
            clpHead.LOG(8, "Cannot find (TYPE DEPEND):"
                    + resDepend);
            res.closeEnumDependentOn(enum1);
            return true;
        }
    }

    // this method is not used anywhere.
    private boolean checkDependLoop2(String resName, String resDepend) {
        // The same recursion as checkDependLoop1, but it walks each resource's stored "depend"
        // names instead of openEnumDependentOn.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                clpHead.getCfgCluster().getTypeFromResource(resName));
        ArrayList enum1 = res.openEnum(pathDepend);
        clpHead.LOG(8, this.getClass().getName() + " :: "
                + "11 checkDependLoop enum1.size = " + enum1.size());
        if (enum1.contains(resDepend) == true) {
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "12 checkDependLoop enum1.contains(\"" + resDepend + "\")");
            res.closeEnum(enum1);
            return false;
        }
        for (int i = 0; i < enum1.size(); i++) {
            String str = res.getEnumAttribute(enum1, i, "name");
            clpHead.LOG(8, this.getClass().getName() + " :: "
                    + "13 checking 2 i[" + i + "]   keyResource[" + resName
                    + "]   targetResource[" + str + "]");
            if (checkDependLoop2(str, resDepend) == false) {
                res.closeEnum(enum1);
                return false;
            }
        }
        res.closeEnum(enum1);
        return true;
    }

    /**
     * 依存先に「このリソースを設定できるか否か」のチェック
     * 
     * @return 設定可能：true,不可：false
     */
    private boolean checkDependTypeNew() {
        // getAvailableResources(false) gives the resources that already depend on this one,
        // directly or through others. With none, the default is accepted.
        String[] ngResources = getAvailableResources(false);
        if (ngResources == null || ngResources.length == 0)
            return true;

        // 指定リソースタイプの情報を取得し、設定しようとしているリソースタイプでの依存タイプを取得
        TreeSet ts = new TreeSet();
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                resourceName, resourceType);
        // The default is refused when any of those resources has a type listed in this resource's
        // "dependtype" policy. Example: a policy of "typeA,typeB" and a dependent resource of
        // typeB return false.
        String dependType = res.getPolicyProperty("dependtype");
        if (dependType != null && dependType.length() != 0) {
            // dependtypeが存在する場合
            StringTokenizer st = new StringTokenizer(dependType, ",");
            while (st.hasMoreTokens()) {
                ts.add(st.nextToken());
            }
            for (int i = 0; i < ngResources.length; i++) {
                String type = getResType(ngResources[i]);
                if (ts.contains(type)) {
                    clpHead.LOG(8,
                            "default dependency cannot set.");
                    clpHead.LOG(8, "   [" + ngResources[i] + "@"
                            + type + "] depends me("
                            + resourceName + "@" + resourceType + ").");
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 依存可能リソース、依存先不可能リソースを取得する。
     * 
     * @param retIsAvailable
     *            依存先可能なリソース:true、依存先不可能なリソース:false
     * @return 依存先可能,不可能リソース名
     */
    private String[] getAvailableResources(boolean retIsAvailable) {
        // Returns one side of a single partition of the group's other resources: true gives the
        // entries not marked isNG, false the marked ones. hasMeInDepend sets those marks.
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        String myName = resourceName;
        String myType = resourceType;

        // 高速計算データの作成(最初の一回のみ作成する)
        clpHead.LOG(8,"create depend data? dependData:"+dependData);
        // The cache is built only on the first call. Later calls reuse it and its marks, even if
        // the configuration has changed since.
        if (dependData == null) {
            // 全リソース名をセット
            allResources = getAllResourceNames();

            // The array size assumes this resource's own name appears in allResources outside the
            // wizard, where it is skipped, and does not appear in the wizard. j counts filled
            // slots separately from i because of that skip.
            int resCnt = (wizard) ? allResources.length
                    : allResources.length - 1;
            dependData = new DependData[resCnt];

            int j = 0; // 自リソース名をスキップするために必要。
            for (int i = 0; i < allResources.length; i++) {

                String targetResName = allResources[i];
                if (targetResName.equals(myName))
                    continue;

                String targetResType = getResType(targetResName);

                dependData[j] = new DependData();
                dependData[j].resName = targetResName;
                dependData[j].resType = targetResType;

                CalnotiaCfgRes res = new CalnotiaCfgRes(clus, targetResName,
                        targetResType);

                // 指定リソースの依存リソースを取得
                ArrayList enumDepend = res.openEnum(pathDepend);
                // A resource with no stored names follows its type default: its "dependtype"
                // tokens are kept and later matched by type. A resource with stored names is
                // matched only by those names.
                if (enumDepend == null || enumDepend.size() == 0) {
                    // 依存リソース指定なし→リソースタイプ依存性に従う
                    String strDepType = res.getPolicyProperty("dependtype");
                    dependData[j].isUsersDependency = false;
                    dependData[j].dependType = new ArrayList();
                    if (strDepType != null) {
                        StringTokenizer st = new StringTokenizer(strDepType, ",");

                        while (st.hasMoreTokens()) {
                            dependData[j].dependType.add(st.nextToken());
                        }
                    }
                } else {
                    // 依存リソース指定あり→その依存関係に従う
                    String[] tmpDeps = new String[enumDepend.size()];
                    // Each stored name is read by index and kept in dependName, which
                    // hasMeInDepend searches by equals.
                    dependData[j].dependName = new ArrayList(enumDepend.size());
                    for (int k = 0; k < enumDepend.size(); k++) {
                        String tmpDep = res.getEnumAttribute(enumDepend, k,
                                "name");
                        tmpDeps[k] = tmpDep;
                        dependData[j].dependName.add(tmpDep);
                    }
                    dependData[j].isUsersDependency = true;
                }
                res.closeEnum(enumDepend);
                j++;
            }
        }

        // 依存可能リソース配列のセット
        ArrayList arrayResOk = new ArrayList();

        // リソース依存性チェック
        hasMeInDepend(myName, myType);
        // hasMeInDepend marks entries in place; only those marks are used here, not its return
        // value.
        for (int i = 0; i < dependData.length; i++) {
            if (dependData[i].isNG != retIsAvailable) {
                arrayResOk.add(dependData[i].resName);
            }
        }

        // The result is copied into a String array, so an empty selection gives an empty array,
        // not null.
        String[] ret = new String[arrayResOk.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (String) arrayResOk.get(i);
        }

        return ret;
    }

    /**
     * Marks each cached entry that depends on myName through its stored names, or on myType
     * through its type default when it stores no names. It then recurses with that entry's name
     * and type, so resources depending on it are marked too. Entries already marked, and the entry
     * for myName, are skipped, so each entry is marked at most once and the recursion ends.
     * Example: B names this resource and C's default types include B's type, so B is marked first
     * and the call for B marks C.
     */
    private boolean hasMeInDepend(String myName, String myType) {
        clpHead.LOG(8, "hasMeInDepend ===ent===.       "
                + myName + "@" + myType);
        if (dependData == null || dependData.length == 0)
            return false;
        boolean ret = false;
        for (int i = 0; i < dependData.length; i++) {
            // 依存関係チェック
            if (dependData[i].resName.equals(myName)
                    || dependData[i].isNG == true)
                continue;
            // The flag selects which list to search: dependName for user-set names, dependType
            // otherwise.
            if (dependData[i].isUsersDependency) {
                // ユーザーが依存リソースを指定した場合
                if (dependData[i].dependName.contains(myName)) {
                    clpHead.LOG(8,
                            "set NG (by NAME):" + dependData[i].resName + "@"
                                    + dependData[i].resType);
                    dependData[i].isNG = true;
                    hasMeInDepend(dependData[i].resName, dependData[i].resType);
                    ret = true;
                }
            } else {
                // ユーザーが依存リソースを指定しない場合
                if (dependData[i].dependType.contains(myType)) {

                    clpHead.LOG(8,
                            "set NG (by TYPE):" + dependData[i].resName + "@"
                                    + dependData[i].resType);
                    dependData[i].isNG = true;
                    hasMeInDepend(dependData[i].resName, dependData[i].resType);
                    ret = true;
                }
            }
        }
        clpHead.LOG(8, "hasMeInDepend ===exit==.<" + ret + "> "
                + myName + "@" + myType);
        return ret;
    }

    /**
     * グループ内の全てのリソース名を取得する
     * 
     * @return 全リソース名
     */
    private String[] getAllResourceNames() {

        // The group's names are fetched once. A null result yields an empty array but leaves the
        // field null, so a later call asks again.
        if (allResources == null) {
            String grp = null;
            allResources = CalnotiaCfgClus.getResNameFromResType(clpHead,
                    groupName, null);
        }
        if (allResources == null) {
            return new String[0];
        } else {
            return allResources;
        }
    }

    /**
     * 依存関係テーブルにデータを追加する
     * 
     * @param resName
     *            リソース名
     */
    private void addResourceDependenceNew(String resName) {
        // Builds a {name, type comment} row, served from the two caches.
        String resourceType = getResType(resName);
        String addItem[] = { resName, getResTypeComment(resourceType) };
        WinTable.addRow(jDTaM1, addItem, 0);
    }

    /**
     * リソースタイプを取得メソッド
     * 
     * @param resName
     *            リソース名
     * @return リソースタイプ
     */
    private String getResType(String resName) {
        // A missing or empty cached type is looked up again and stored, so a null answer costs a
        // fresh lookup on every call.
        if (mapResType == null) {
            mapResType = new HashMap();
        }
        String type = (String) mapResType.get(resName);
        if (type == null || type.length() == 0) {
            type = clpHead.getCfgCluster().getTypeFromResource(resName);
            mapResType.put(resName, type);
        }
        return type;
    }

    /**
     * リソースタイプ名の取得保持メソッド
     * 
     * @param resType 
     *      リソースタイプ名
     * @return リソースタイプ名称
     */
    private String getResTypeComment(String resType) {
        // Reads the policy entry "resource/<type>/comment" and caches it. As in getResType, a null
        // or empty result is looked up again on the next call.
        if (mapResTypeComment == null) {
            mapResTypeComment = new HashMap();
        }
        String ret = (String) mapResTypeComment.get(resType);
        if (ret == null || ret.length() == 0) {
            String path = "resource" + "/" + resType + "/"
                    + "comment";
            ret = clpHead.getCfgCluster().getPolicyProperty(path);
            mapResTypeComment.put(resType, ret);
        }
        return ret;
    }

    /**
     * 依存関係メンバークラス
     *
     */
    private class DependData {
        /**
         * リソース名
         */
        String resName = "";

        /**
         * リソースタイプ
         */
        String resType = "";

        /**
         * 依存リソース指定の有無
         */
        boolean isUsersDependency = false;

        /**
         * 可不可フラグ
         */
        boolean isNG = false;

        /**
         * 依存リソース名
         */
        ArrayList dependName = null;

        /**
         * 依存リソースタイプ
         */
        ArrayList dependType = null;

        /**
         * Instances come only from getAvailableResources. dependName is filled only when
         * isUsersDependency is true and dependType only when it is false. isNG starts false and
         * only hasMeInDepend sets it.
         */
        public DependData() {
        }
    }
}
