/*
 * Shows the resources of one group in a read-only two-column table (name and type) and lets the
 * user add, remove or inspect them. The host calls openCB with the top-level CalnotiaHead and a
 * group name. That call loads the localized texts, switches the table to single selection and
 * fills it from the group and cluster configuration. Add opens the resource wizard and appends the
 * row it returns. Remove checks dependents, asks for confirmation, deletes the resource and its
 * script folder and drops the row; Property opens the property dialog for the selected row, and
 * the apply and close callbacks always succeed.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.PropResName;
import calnotia.WinMsgBox;
import calnotia.WinTable;
import calnotia.WinWaitCursor;
import calnotia.WizAddResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * This panel is used for the resource definition.
 *
 * Resource構成情報を編集するパネルです。<BR>
 *
 */

public class TabWizDefResource extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout(); // メインとなるレイアウトです。
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private Border border1;
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabelDefiniLst = new JLabel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel6 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JButton jButtonAdd = new JButton();
    private JButton jButtonRemove = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private Border border2;
    private Border border3;

    // テーブルのヘッダ情報です。
    private String colName[] = { "Name", "Type" };
    // 初期ではデータ無し、編集不可のテーブルにします。
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
        // Returning false for every cell keeps the table read-only, so rows change only through
        // setTable and the Add and Remove handlers.
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    // 上記が準備できたら、テーブルを生成します。
    private JTable jTable1 = new JTable(jDTaM1);
    // プロパティボタンです。
    private JButton jButtonProperty = new JButton();
    // アプリケーションの最上位ウィンドウデータクラス。
    private CalnotiaHead clpHead = null;
    // 呼び出し元から渡された適用ボタンです。
    private JButton applyBtn = null;
    // 表示されるGroupの名前を指定します。
    private String grpName = null;
    // 最初のFocusをAddボタンに指定しているが、テーブルに初期でフォーカスが入る。その時にAddボタンがフォーカスを持つ。
    private boolean isFirst = true;
    // メニューからWizardが起動された場合はtrueに設定します。
    private boolean isFromMenu = false;

    /**
     * Only the component tree is built here; no data is loaded, and openCB must run before any
     * button is used because every handler dereferences clpHead.
     */
    public TabWizDefResource() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a label on top, the scrolling table in the center and a three-row column of buttons on
     * the east side with 15 pixels between them; the English texts set here are defaults that init
     * later replaces from the resource bundle.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        border2 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
        border3 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jPanel3.setLayout(borderLayout3);
        jLabelDefiniLst.setText("Group Resource Definition List");
        jLabelDefiniLst.setLabelFor(jTable1);
        jPanel4.setLayout(borderLayout4);
        jPanel5.setLayout(borderLayout5);
        jPanel6.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        gridLayout2.setVgap(15);
        jButtonAdd.setText("Add");
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jButtonRemove.setText("Remove");
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jPanel4.setBorder(border2);
        jPanel6.setBorder(border3);
        jButtonProperty.setText("Property");
        jButtonProperty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonProperty_actionPerformed(e);
            }
        });
        // This listener works together with isFirst so that the first time the table receives
        // focus after an open, the focus is handed on to the Add button.
        jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                jTable1_focusGained(e);
            }
        });
        this.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.setPreferredSize(new Dimension(240, 120));
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jLabelDefiniLst, BorderLayout.CENTER);
        jPanel3.add(jPanel5, BorderLayout.EAST);
        jPanel5.add(jPanel6, BorderLayout.NORTH);
        jPanel6.add(jButtonAdd, null);
        jPanel6.add(jButtonRemove, null);
        jPanel6.add(jButtonProperty, null);
    }

    /**
     * Runs on every openCB and must come after clpHead and grpName are set, since setTable reads
     * both; each bundle lookup pairs the class's toString, e.g. "class
     * pelvenor.TabWizDefResource", with the field name such as "jButtonAdd".
     */
    private void init() {
        // Getting resources.
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(this.jTable1, rb, this.getClass().toString(), "jTable1");
        CalnotiaI18N.setBundle(this.jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(this.jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(this.jButtonProperty, rb, this.getClass().toString(), "jButtonProperty");
        CalnotiaI18N.setBundle(this.jLabelDefiniLst, rb, this.getClass().toString(), "jLabelDefiniLst");
        // テーブルの選択モードを単一選択に設定します。
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // データをセットします。
        setTable(grpName);

        // FocusをAddボタンに設定します。
        this.jButtonAdd.requestFocusInWindow();
    }

    /**
     * Resetting isFirst lets the focus handover to Add happen again each time the panel is opened.
     */
    public void openCB(JButton applyBtn, CalnotiaHead clpHead, String grpName, String resName, String rpNodeName) {
        this.applyBtn = applyBtn;
        this.clpHead = clpHead;
        this.grpName = grpName;
        this.isFirst = true;
        init();
    }

    public boolean applyBeforeCB() {
        // なにもなし。つねにtrue。
        return true;
    }

    public void applyCB() {
        return;
    }

    public boolean closeCB() {
        return true;
    }

    /**
     * 常にnullを返します。
     */

    public String[] getTarget() {
        return null;
    }

    /**
     * [Add] ボタン (リソースの追加) を実行します。
     *
     * @param e ActionEvent
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        // The wait cursor thread is started before the checks and stopped in the finally block, so
        // it ends on each early return as well as on normal exit; the wizard is shown only after
        // that thread has been joined.
        clpHead.LOG(4, "ent");
        WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
        winCur.start();
        WizAddResource dlg = null;
        try {
            // リソースを追加不可のとき、処理を修了します。
            if (clpHead.canCreate(3, grpName, this) == false) {
                return;
            }
            // management group内で、既にmanagement resourceが定義されている状態で追加をしようとした場合。
            if ((CalnotiaCfgGrp.isManagementGroup(clpHead, grpName) == true)
                    && (CalnotiaCfgRes.isExistManagementResource(clpHead) == true)) {
                String[] msgRep = { "1" };

                WinMsgBox.showDialog(clpHead, this, msgRep, 1019);
                return;
            }

            // リソース追加ウィザードを生成します。
            if (isFromMenu) {
                dlg = new WizAddResource(clpHead.getOwnerDialog(this), clpHead, grpName, true);
            } else {
                dlg = new WizAddResource(clpHead.getOwnerDialog(this), clpHead, grpName);
            }
        } finally {
            winCur.interrupt();
            try {
                winCur.join();
            } catch (InterruptedException ie) {
            }
            winCur = null;
        }

        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

        // If the wizard was not confirmed the table is left unchanged; otherwise dlg.getTarget
        // supplies the row that WinTable.addRow appends to the model.
        if (dlg.isOK()) {
            String[] row = dlg.getTarget();
            WinTable.addRow(jDTaM1, row, 0, 1);

            // 追加した行が最初の行の時は、選択します。
            if (jDTaM1.getRowCount() == 1) {
                jTable1.setRowSelectionInterval(0, 0);
            }
        }

        dlg = null;
    }

    /**
     * [Remove] ボタン (リソースの削除) を実行します。
     *
     * @param e ActionEvent
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        clpHead.LOG(4, "ent");
        // Remove対象のjTable1行番号を取得します。
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // 選択が確定していなければ、なにもせず、そのまま完了します。
        if (rowNo < 0) {
            return;
        }

        // 待ち状態。
        WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
        winCur.start();

        JDialog dlg = null;

        try {
            // Clusterリソースを取得します。
            CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
            // Remove対象のリソース名を取得します。
            String[] name = { (String) jDTaM1.getValueAt(rowNo, 0) };
            // 削除確認に渡す関連種別です。
            String relTyp = "rsc";
            // Remove対象のリソース種名を取得します。
            String type = cfgClus.getTypeFromResource(name[0]);
            // Remove対象がmdの場合、他のmdリソースが使用していないネットワークデバイスIDのリストです。
            ArrayList mdcDevIDList = null;

            // Removeリソースに依存関係があるか、解析を始めます。
            CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, name[0], type);
            // The dependents are counted by taking the set for kind 1, keeping only its size and
            // closing it right away.
            TreeSet enmD = cfgRes.openEnumDependentOn((byte) 1);
            // 依存数を取得します。
            int depCnt = enmD.size();
            // 依存関係を調査したあと、解放します。
            cfgRes.closeEnumDependentOn(enmD);

            // 依存関係があれば
            if (depCnt > 0) {
                // If any resource depends on the one being removed, message 1005 names it and
                // nothing is deleted; the finally block still stops the wait cursor.
                WinMsgBox.showDialog(clpHead, this, name, 1005);
                return;
            } else {
                // グループ名を取得します。
                grpName = cfgRes.getOwnerGroup();
                // 指定リソース以外のmdリソースが使用していないネットワークデバイスを抽出します。
                if (type.equals("md")) {
                    // For an md resource, collect the device ID of each of its netdev entries,
                    // then take out every ID also listed by any other md resource; e.g. own
                    // devices A and B, with another md using B, leaves only A.
                    // ArrayList.remove(Object) drops only the first matching entry.
                    mdcDevIDList = new ArrayList();
                    ArrayList arrayList = cfgRes.openEnum("netdev");
                    for (int i = arrayList.size() - 1; i >= 0; i--) {
                        mdcDevIDList.add(cfgRes.getEnumProperty(arrayList, i, "device"));
                    }
                    cfgRes.closeEnum(arrayList);

                    // 他のmdリソースが使用しているネットワークデバイスIDを外します。
                    arrayList = cfgClus.openEnum("resource/md");
                    for (int i = arrayList.size() - 1; i >= 0; i--) {
                        String mdResNm = cfgClus.getEnumAttribute(arrayList, i, "name");
                        if (!mdResNm.equals(name[0])) {
                            CalnotiaCfgRes cfgMDRes = new CalnotiaCfgRes(cfgClus, mdResNm, "md");

                            ArrayList enumD = cfgMDRes.openEnum("netdev");
                            for (int j = enumD.size() - 1; j >= 0; j--) {
                                mdcDevIDList.remove(cfgMDRes.getEnumProperty(enumD, j, "device"));
                            }
                            cfgMDRes.closeEnum(enumD);
                        }
                    }
                    cfgClus.closeEnum(arrayList);
                }
            }

            // Delete Resourceの最終確認を表示します。
            int ret = clpHead.jMenuEditRemove_ConfirmDelete(4, name, type, relTyp, this);
            // 網デバイスリストはもう必要ないので、clear.
            if (mdcDevIDList != null) {
                mdcDevIDList.clear();
            }

            // 中止なら、処理を修了します。
            if (ret != 0) {
                return;
            }

            // Removeを行います。
            CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, grpName);
            // The configuration entry is removed first, then the folder built from the script
            // directory, the group name and the resource name, each joined with the platform
            // separator.
            cfgGrp.deleteResource(name[0], type);
            // リソースのスクリプトフォルダも削除します。
            String scriPath = clpHead.getClpSystem().getDirScriPath() + File.separator + grpName + File.separator
                    + name[0];
            CalnotiaFile.rmDir(scriPath);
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
        // The row is removed from the model only after a confirmed delete, and rowNo still holds
        // the index of the removed row.
        jDTaM1.removeRow(rowNo);

        // テーブル行が1行以上残っていれば、
        if (jDTaM1.getRowCount() > 0) {
            // テーブル最後の行を選択していた場合は
            if (rowNo >= jDTaM1.getRowCount()) {
                // 選択行を1つ上の行にします。
                rowNo--;
            }
            // Worked example: removing row 2 of 3 leaves 2 rows, 2 >= 2, so row 1 is selected;
            // removing row 0 of 3 keeps index 0 selected, which now holds the former second row.
            jTable1.setRowSelectionInterval(rowNo, rowNo);
        }
    }

    /**
     * [Property] ボタンを実行します。
     *
     * @param e ActionEvent
     */
    void jButtonProperty_actionPerformed(ActionEvent e) {
        clpHead.LOG(4, "ent");
        // As in Remove, -1 means no row is selected and the method does nothing.
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();

        // 選択されていなければ、なにもせず、そのまま完了します。
        if (rowNo < 0) {
            return;
        }

        // 待ち状態。
        WinWaitCursor winCur = new WinWaitCursor(clpHead.getOwnerDialog(this));
        winCur.start();

        JDialog dlg = null;

        try {
            // リソースプロパティ表示します。
            dlg = new PropResName(clpHead.getOwnerDialog(this), clpHead, (String) jDTaM1.getValueAt(rowNo, 0));
        } finally {
            winCur.interrupt();

            try {
                // スレッドの処理が終わるのを待ちます。
                winCur.join();
            } catch (InterruptedException ie) {
            }

            winCur = null;
        }

        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
        dlg = null;
    }

    /**
     * jTable1に値を設定します。
     *
     * @param groupName グループ名
     *
     */
    private void setTable(String groupName) {
        // All rows are cleared first, so calling setTable again reloads the table instead of
        // appending duplicates.
        WinTable.removeRowAll(jDTaM1);

        // グループの構成情報を取得します。
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), groupName);
        // resourceのためのxpath資源名リスト。
        ArrayList enumRes = grp.openEnum("resource");
        // クラスタの構成情報を取得します。
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        // プラグインリソースリストを取得します。
        TreeMap treeMap = ctClus.openEnumPlugIn("resource");

        for (int i = 0; i < enumRes.size(); i++) {
            String[] row = { null, null };
            // Each entry name has the form type@name; e.g. "disk@res1" gives the Name "res1" and
            // the type key "disk".
            String resTypeName = grp.getEnumAttribute(enumRes, i, "name");
            // Nameの取得。
            row[0] = resTypeName.substring(resTypeName.indexOf('@') + 1);
            // Type=プラグインリソースから取得。
            String type = resTypeName.substring(0, resTypeName.indexOf('@'));
            // Scans the plugin list for an entry whose first element equals the type key and shows
            // its second element in the Type column; if none matches, the Type cell stays null.
            for (int j = 0; j < treeMap.size(); j++) {
                // プラグインリソースリストから1つ取得。
                String[] tmpRes = ctClus.getEnumPlugIn(treeMap, j);
                if (tmpRes[0].equals(type)) {
                    row[1] = tmpRes[1];
                    break;
                }
            }
            // WinTableテーブルに1行追加、Array→テーブル。
            WinTable.addRow(jDTaM1, row, 0, 1);
        }

        grp.closeEnum(enumRes);
        // 最初の行を選択します。
        if (jTable1.getRowCount() >= 1) {
            jTable1.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Runs on every focus gain of the table but acts only once per open: it moves focus to Add and
     * clears isFirst, so later clicks into the table keep the focus there.
     */
    public void jTable1_focusGained(FocusEvent e) {
        if (isFirst == false) {
            return;
        }
        this.jButtonAdd.requestFocusInWindow();
        isFirst = false;
    }

    /**
     * ウィザードウィンドウがメニューから開かれたかどうかを設定します。
     *
     * @param isFromMenu メニューから開かれた場合はtrue
     */
    public void setFromMenu(boolean isFromMenu) {
        // Must be set before Add is pressed, since the Add handler reads it to choose the
        // WizAddResource constructor with the extra true argument.
        this.isFromMenu = isFromMenu;
    }
}
