/*
 * Modal Swing dialog that edits which servers a monitor resource lists under "polling/servers" in
 * the cluster configuration: either none (all servers), or its own list built by moving server
 * names between two tables. The constructor builds the widgets in jbInit and then loads the stored
 * list in init, so init relies on jbInit having registered listeners and created the models.
 * tmpSvNameVec is the shared state: it holds the last loaded or committed list of names. In wizard
 * mode OK and Apply only copy the table into that list (dataReset), and Cancel, Esc or closing
 * restore the tables from it (dataReload); otherwise saveData writes the configuration and
 * preDispose removes the key listeners.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 *
 * モニタリソースの障害検出時のサーバの動作プロパティダイアログ
 *
 *
 */
public class PropMonitorResFailDetectSv extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonApply = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jTabbedPane1 = new JPanel();
    private Border border1;
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JRadioButton jRadioButtonAllServ = new JRadioButton();
    private JRadioButton jRadioButtonSamAsProOfGro = new JRadioButton();
    private JRadioButton jRadioButtonMakOfAnOrigSet = new JRadioButton();
    private Border border2;
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JLabel jLabelAvailServ = new JLabel();
    private JLabel jLabelWhicCanBeStat = new JLabel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private Border border3;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel10 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JButton jButtonAdd = new JButton();
    private JButton jButtonRemove = new JButton();
    private JScrollPane jScrollPane2 = new JScrollPane();
    /**
     * Single column header shared by both table models; each row holds one server name.
     */
    private String[] colName = {"Name"};
    /**
     * Cells are read-only, so names in the left table change only through the Add and Remove
     * buttons.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {@Override
        public boolean isCellEditable(int row, int column){return false;}};
    /**
     * Left table: the servers chosen for this resource, which is the list saveData writes.
     */
    private JTable jTable1 = new JTable(jDTaM1);
    private DefaultTableModel jDTaM2 = new DefaultTableModel(colName, 0) {@Override
        public boolean isCellEditable(int row, int column){return false;}};
    /**
     * Right table: cluster servers not in the chosen list, offered for Add.
     */
    private JTable jTable2 = new JTable(jDTaM2);
    private Border border4;
    private Border border5;
    private CalnotiaHead clpHead = null;
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private String resName = null;
    private String resType = null;
    /**
     * Names as last loaded from or written to the configuration; used to leave chosen servers out
     * of jTable2, to detect changes in saveData and, in wizard mode, to hold the result between OK
     * and a later Cancel.
     */
    private Vector tmpSvNameVec = new Vector();
    private boolean wizard;
    /**
     * Set by a successful OK or Apply and never reset, so isOK stays true even if the dialog is
     * cancelled afterwards.
     */
    private boolean selectedOK = false;
    /**
     * Relative path, under the monitor resource, of the repeated server entries; each entry
     * carries an "id" attribute and a "name" child.
     */
    private String pathEnumStartSv = "polling/servers";
    private BorderLayout borderLayout8 = new BorderLayout();
    private JPanel jPanel12 = new JPanel();
    private BorderLayout borderLayout10 = new BorderLayout();
    private JPanel jPanel11 = new JPanel();
    private BorderLayout borderLayout9 = new BorderLayout();

    /**
     * コンストラクタ
     */
    public PropMonitorResFailDetectSv(Dialog parent, CalnotiaHead head, String name, String type, boolean wiz) throws HeadlessException {
        // Any exception from jbInit or init is only printed, and the constructor still returns
        // normally.
        super(parent);
        clpHead = head;
        resName = name;
        resType = type;
        wizard = wiz;
        try {
            jbInit();
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Component initialization
     * @throws Exception
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,5,0,5);
        border2 = BorderFactory.createEmptyBorder(0,10,0,10);
        border3 = BorderFactory.createEmptyBorder(5,10,5,10);
        border4 = BorderFactory.createEmptyBorder(0,5,0,5);
        border5 = BorderFactory.createEmptyBorder(0,0,5,0);
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonApply_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        // 2 is FlowLayout.RIGHT, so OK, Cancel and Apply line up at the right edge.
        flowLayout1.setAlignment(2);
        jTabbedPane1.setBorder(border1);
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));
        jTabbedPane1.setLayout(borderLayout8);
        jPanel2.setLayout(borderLayout1);
        jPanel3.setLayout(gridLayout1);
        gridLayout1.setRows(2);
        jPanel4.setLayout(borderLayout2);
        jPanel5.setLayout(borderLayout3);
        jPanel6.setLayout(borderLayout4);
        // Default choice only; init selects the radio button that matches the stored
        // configuration.
        jRadioButtonAllServ.setSelected(true);
        jRadioButtonAllServ.setText("All servers(L)");
        jRadioButtonAllServ.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonAllServ_itemStateChanged(e);
            }
        });
        jRadioButtonSamAsProOfGro.setText("Same as a property of group's startup servers(E)");
        jRadioButtonMakOfAnOrigSet.setText("Making of an original setup(M)");
        jRadioButtonMakOfAnOrigSet.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonMakOfAnOrigSet_itemStateChanged(e);
            }
        });
        jPanel4.setBorder(border2);
        jPanel5.setBorder(border2);
        jPanel6.setBorder(border2);
        jLabelAvailServ.setPreferredSize(new Dimension(140, 17));
        // Ties the label to the table so its mnemonic moves focus to the table.
        jLabelAvailServ.setLabelFor(jTable2);
        jLabelAvailServ.setText("Available servers(V)");
        jLabelWhicCanBeStat.setLabelFor(jTable1);
        jLabelWhicCanBeStat.setText("Servers which can be started(S)");
        jPanel9.setLayout(borderLayout5);
        jPanel7.setLayout(borderLayout6);
        jPanel8.setLayout(borderLayout7);
        jPanel9.setBorder(border3);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setPreferredSize(new Dimension(145, 425));
        jPanel10.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        gridLayout2.setVgap(5);
        jButtonAdd.setText("< Add(D)");
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jButtonRemove.setText("Remove(R) >");
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jScrollPane2.setPreferredSize(new Dimension(145, 404));
        jPanel10.setBorder(border4);
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel8.setBorder(border5);
        // Modal, so the caller blocks until dispose and can then read isOK.
        this.setModal(true);
        this.setResizable(false);
        jPanel12.setLayout(borderLayout10);
        jPanel11.setLayout(borderLayout9);
        this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        this.getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        jTabbedPane1.add(jPanel2, java.awt.BorderLayout.CENTER);
        jPanel2.add(jPanel3, java.awt.BorderLayout.NORTH);
        jPanel3.add(jPanel4, null);
        jPanel4.add(jRadioButtonAllServ, java.awt.BorderLayout.WEST);
        jPanel5.add(jRadioButtonSamAsProOfGro, java.awt.BorderLayout.WEST);
        jPanel3.add(jPanel6, null);
        jPanel6.add(jRadioButtonMakOfAnOrigSet, java.awt.BorderLayout.WEST);
        jPanel2.add(jPanel9, java.awt.BorderLayout.CENTER);
        jPanel9.add(jPanel8, java.awt.BorderLayout.NORTH);
        jPanel10.add(jButtonAdd, null);
        jPanel10.add(jButtonRemove, null);
        // The chosen table fills the centre of jPanel12; the Add/Remove column and the available
        // table sit in jPanel11 to its east.
        jPanel12.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        jPanel11.add(jScrollPane2, java.awt.BorderLayout.EAST);
        jPanel11.add(jPanel7, java.awt.BorderLayout.CENTER);
        jPanel7.add(jPanel10, java.awt.BorderLayout.NORTH);
        jPanel12.add(jPanel11, java.awt.BorderLayout.EAST);
        jPanel9.add(jPanel12, java.awt.BorderLayout.CENTER);
        jScrollPane2.getViewport().add(jTable2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel8.add(jLabelWhicCanBeStat, java.awt.BorderLayout.WEST);
        jPanel8.add(jLabelAvailServ, java.awt.BorderLayout.EAST);
        // The group makes the three radio buttons mutually exclusive, which setRadioButtons and
        // saveData rely on when they test isSelected.
        buttonGroup1.add(jRadioButtonAllServ);
        buttonGroup1.add(jRadioButtonSamAsProOfGro);
        buttonGroup1.add(jRadioButtonMakOfAnOrigSet);
    }
    /**
     * コンポーネントの初期化
     */
    private void init() {
        // ローカライズ対応
        ResourceBundle rb = clpHead.getI18N();
        // Each call looks up the component text in the bundle by this class name and the given
        // key.
        CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
        CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(jLabelAvailServ, rb, this.getClass().toString(), "jLabelAvailServ");
        CalnotiaI18N.setBundle(jLabelWhicCanBeStat, rb, this.getClass().toString(), "jLabelWhicCanBeStat");
        CalnotiaI18N.setBundle(jRadioButtonAllServ, rb, this.getClass().toString(), "jRadioButtonAllServ");
        CalnotiaI18N.setBundle(jRadioButtonMakOfAnOrigSet, rb, this.getClass().toString(), "jRadioButtonMakOfAnOrigSet");
        CalnotiaI18N.setBundle(jRadioButtonSamAsProOfGro, rb, this.getClass().toString(), "jRadioButtonSamAsProOfGro");
        CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
        CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
        CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(), "jTable2");
        // デフォルトボタンの設定
        getRootPane().setDefaultButton(jButtonOk);
        //  キーリスナーの登録
        clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter(){
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) escapeKey_actionPerformed(e);
            }
        });
        // データの取得
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, resName, resType);
        ArrayList enumStartSv = mon.openEnum(pathEnumStartSv);
        // A stored list means "own setup"; an empty one means "all servers". Example: entries s1
        // and s2 select own setup, put both in jTable1 and in tmpSvNameVec.
        if (enumStartSv.size() > 0) {
            jRadioButtonMakOfAnOrigSet.setSelected(true);
            for (int i = 0; i < enumStartSv.size(); i++) {
                // サーバ一覧
                String[] row = {null};
                row[0] = mon.getEnumProperty(enumStartSv, i, "name");
                tmpSvNameVec.add(row[0]);
                WinTable.addRow(jDTaM1, row, 0); // 起動可能サーバ
            }
        }
        else {
            jRadioButtonAllServ.setSelected(true);
        }
        // The enumeration is released right after reading.
        clus.closeEnum(enumStartSv);
        // jTable1のセットアップ
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // サーバ一覧から起動可能サーバを除いたサーバ一覧
        ArrayList enumSv = clus.openEnum("server");
        // Only cluster servers missing from the chosen list go to the right table. Example:
        // cluster s1, s2, s3 with s1 chosen gives s2 and s3 on the right.
        for (int i = 0; i < enumSv.size(); i++) {
            String[] row = {null};
            row[0] = clus.getEnumAttribute(enumSv, i, "name");
            if (tmpSvNameVec.indexOf(row[0]) < 0) {
                WinTable.addRow(jDTaM2, row, 0);
            }
        }
        clus.closeEnum(enumSv);
        // jTable2のセットアップ
        jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselecting the first row gives Add and Remove a target without a click.
        if (jDTaM1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        if (jDTaM2.getRowCount() > 0) jTable2.setRowSelectionInterval(0, 0);
        setRadioButtons();
        // Apply starts disabled, so it only lights up after a user change.
        jButtonApply.setEnabled(false);
        jRadioButtonAllServ.requestFocusInWindow();
    }
    /**
     * ウィンドウイベントの処理
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // On each activation, wizard mode re-establishes OK as the default button, and focus
        // returns to the first radio button.
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            if (wizard) getRootPane().setDefaultButton(jButtonOk);
            jRadioButtonAllServ.requestFocusInWindow();
        }
        // Closing the window behaves like Cancel: discard in wizard mode, remove listeners
        // otherwise.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (wizard) dataReload();
            else preDispose();
            dispose();
        }
        // The superclass still receives every event, so default close handling runs after this.
        super.processWindowEvent(e);
    }
    /**
     * 破棄前処理
     */
    private void preDispose() {
        clpHead.removeAllListener((JPanel)getContentPane());
    }
    /**
     * [OK]ボタン処理
     * @param e
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        // Rejects an own setup with an empty list and shows message number 6507 instead of
        // closing.
        if (!checkInputData()) {
            WinMsgBox.showDialog(clpHead, this, 6507);
            return;
        }
        // Wizard mode only caches the choice in tmpSvNameVec; otherwise the configuration is
        // written before listeners are removed.
        if (wizard) dataReset();
        else {
            saveData();
            preDispose();
        }
        selectedOK = true;
        dispose();
    }
    /**
     * [Cancel]ボタン処理
     * @param e
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // In wizard mode, reloading from tmpSvNameVec drops any moves made since the last OK or
        // Apply; outside it nothing is written.
        if (wizard) dataReload();
        else preDispose();
        dispose();
    }
    /**
     * [Apply]ボタン処理
     * @param e
     */
    void jButtonApply_actionPerformed(ActionEvent e) {
        // Same validation and storing as OK, but the dialog stays open and listeners stay
        // registered.
        if (!checkInputData()) {
            WinMsgBox.showDialog(clpHead, this, 6507);
            return;
        }
        if (wizard) dataReset();
        else saveData();
        selectedOK = true;
        // Disabled until the next move or radio change enables it again.
        jButtonApply.setEnabled(false);
    }
    /**
     * "Esc"キー処理(Cancel)
     * @param e
     */
    void escapeKey_actionPerformed(KeyEvent e) {
        if (wizard) dataReload();
        else preDispose();
        dispose();
    }
    /**
     * [<Add]ボタンの処理
     * @param e
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        // 選択サーバ名データを左取得
        if (jDTaM2.getRowCount() == 0) return; // テーブル空
        // getMinSelectionIndex returns -1 when nothing is selected, which the next line catches.
        int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) return; // 行選択なし
        String[] row = {null};
        row[0] = jDTaM2.getValueAt(rowNo, 0).toString();
        WinTable.addRow(jDTaM1, row, 0);
        // The row is removed only after its name has been copied to the left table, so a name is
        // never in neither table.
        jDTaM2.removeRow(rowNo);
        if (jDTaM2.getRowCount() > 0) {
            // Keeps a selection after removal: with 3 rows and row 2 moved, 2 rows remain, rowNo 2
            // is out of range and becomes 1, the new last row.
            if (rowNo >= jDTaM2.getRowCount()) rowNo--;
            jTable2.setRowSelectionInterval(rowNo, rowNo);
        }
        // If the left table was empty before this move, its only row is selected so Remove has a
        // target.
        if (jDTaM1.getRowCount() == 1) jTable1.setRowSelectionInterval(0, 0);
        // Wizard mode never enables Apply.
        if (!wizard) jButtonApply.setEnabled(true);
    }
    /**
     * [Remove>]ボタンの処理
     * @param e
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        // 選択サーバ名データを右取得
        if (jDTaM1.getRowCount() == 0) return; // テーブル空
        // Mirror of Add: moves the selected chosen server back to the available table with the
        // same selection rules.
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) return; // 行選択なし
        String[] row = {null};
        row[0] = jDTaM1.getValueAt(rowNo, 0).toString();
        WinTable.addRow(jDTaM2, row, 0);
        jDTaM1.removeRow(rowNo);
        if (jDTaM1.getRowCount() > 0) {
            // Example: removing the last of 4 chosen rows (rowNo 3) leaves 3 rows, so the
            // selection moves to row 2.
            if (rowNo >= jDTaM1.getRowCount()) rowNo--;
            jTable1.setRowSelectionInterval(rowNo, rowNo);
        }
        // Selects the only row when the available table was empty before this move.
        if (jDTaM2.getRowCount() == 1) jTable2.setRowSelectionInterval(0, 0);
        if (!wizard) jButtonApply.setEnabled(true);
    }
    /**
     * ラジオボタンの動作
     */
    private void setRadioButtons() {
        // For resource type "cls" the "same as group" option is disabled.
        if (resType.equals("cls")) jRadioButtonSamAsProOfGro.setEnabled(false);
        else jRadioButtonSamAsProOfGro.setEnabled(true);
        // "All servers" disables the tables, labels and move buttons; own setup enables them. With
        // "same as group" selected neither branch runs, and the widgets keep their previous state.
        if (jRadioButtonAllServ.isSelected()) {
            jTable1.setEnabled(false);
            jTable2.setEnabled(false);
            jLabelAvailServ.setEnabled(false);
            jLabelWhicCanBeStat.setEnabled(false);
            jButtonAdd.setEnabled(false);
            jButtonRemove.setEnabled(false);
        }
        else if (jRadioButtonMakOfAnOrigSet.isSelected()) {
            jTable1.setEnabled(true);
            jTable2.setEnabled(true);
            jLabelAvailServ.setEnabled(true);
            jLabelWhicCanBeStat.setEnabled(true);
            jButtonAdd.setEnabled(true);
            jButtonRemove.setEnabled(true);
        }
    }
    /**
     * データを保存する
     */
    public void saveData() {
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        // "All servers" is stored as an empty list: every existing entry is removed and the cache
        // cleared.
        if (jRadioButtonAllServ.isSelected()) {
            // 全サーバでの起動
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, resName, resType);
            ArrayList enumStartSv = mon.openEnum(pathEnumStartSv);
            int confNum = enumStartSv.size();
            clus.closeEnum(enumStartSv);
            // Removes entries with id 0 to count−1, which matches the consecutive ids
            // addConfByServer assigns. Example: 3 entries remove ids "0", "1" and "2".
            for (int i = 0; i < confNum; i++) mon.removeAttribute(pathEnumStartSv, "id", Integer.toString(i));
            tmpSvNameVec.removeAllElements();
        }
        else if (jRadioButtonMakOfAnOrigSet.isSelected()) {
            // 変更有無判定
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, resName, resType);
            // Rewrites are skipped when the chosen set is unchanged; wizard mode always rewrites.
            boolean bRewrite = false;
            if (wizard) {
                bRewrite = true;
            }
            else if (tmpSvNameVec.size() != jDTaM1.getRowCount()) {
                bRewrite = true;
            }
            else {
                // Compares as sets, so order alone is no change: cache {s1,s2} with table {s2,s1}
                // keeps the stored data, while table {s2,s3} finds s3 missing and rewrites.
                for (int i = 0; i < jDTaM1.getRowCount(); i++) {
                    String tblName = jDTaM1.getValueAt(i, 0).toString();
                    if (!tmpSvNameVec.contains(tblName)) bRewrite = true;
                }
            }
            if (bRewrite) {
                // 独自設定のサーバでの起動を保存する
                ArrayList enumStartSv = mon.openEnum(pathEnumStartSv);
                int oldDataSize = enumStartSv.size();
                clus.closeEnum(enumStartSv);
                tmpSvNameVec.removeAllElements();
                // All old entries go first, so addConfByServer starts numbering again from id 0.
                for (int i = 0; i < oldDataSize; i++) mon.removeAttribute(pathEnumStartSv, "id", Integer.toString(i));
                for (int i = 0; i < jDTaM1.getRowCount(); i++) {
                    String svName = jDTaM1.getValueAt(i, 0).toString();
                    // Adds entries in table order and rebuilds the cache to match what was
                    // written.
                    addConfByServer(svName);
                    tmpSvNameVec.add(svName);
                }
            }
        }
        else if (jRadioButtonSamAsProOfGro.isSelected()) {
            // なにもしない
        }
    }
    /**
     * サーバに対する設定を行う
     * @param serverName    サーバ名
     */
    private void addConfByServer(String serverName) {
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        new CalnotiaCfgSvr(clus, serverName);
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, resName, resType);
        // The current entry count becomes the new id, so entries written one after another get ids
        // 0, 1, 2 and so on.
        ArrayList enumStartSv = mon.openEnum(pathEnumStartSv);
        int confNum = enumStartSv.size();
        clus.closeEnum(enumStartSv);
        // ルートエレメントを設定する
        mon.setProperty("polling", "");
        // 属性を設定する
        mon.setAttribute(pathEnumStartSv, "id", Integer.toString(confNum));
        // 子エレメントのパスを設定する
        String key = CalnotiaXML.makeAttribPath(pathEnumStartSv, "id", Integer.toString(confNum)) + "/";
        // サーバ名を設定する
        mon.setProperty(key + "name", serverName);
    }
    /**
     * ラジオボタン1の動作
     * @param e
     */
    void jRadioButtonAllServ_itemStateChanged(ItemEvent e) {
        // "All servers" and "own setup" share one handler; the group option has no listener of its
        // own.
        jRadioButtons_itemStateChanged(e);
    }
    /**
     * ラジオボタン3の動作
     * @param e
     */
    void jRadioButtonMakOfAnOrigSet_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged(e);
    }
    /**
     * ラジオボタン共通動作
     * @param e
     */
    void jRadioButtons_itemStateChanged(ItemEvent e) {
        // Runs for both the deselect and the select event of a click, refreshing widget states
        // from whichever button is now selected.
        setRadioButtons();
        if (!wizard) jButtonApply.setEnabled(true);
    }
    /**
     * 終了状態を返す
     * @return             終了状態
     */
    public boolean isOK() {return selectedOK;}
    /**
     * データをリロードする
     */
    public void dataReload() {
        // Rows are removed from the end so the remaining indexes stay valid during removal.
        int startRows = jDTaM1.getRowCount();
        while (startRows > 0) jDTaM1.removeRow(--startRows);
        int availRows = jDTaM2.getRowCount();
        while (availRows > 0) jDTaM2.removeRow(--availRows);
        // A non-empty cache restores own setup and its names; an empty cache restores "all
        // servers".
        if (tmpSvNameVec.size() > 0) {
            jRadioButtonMakOfAnOrigSet.setSelected(true);
            for (int k = 0; k < tmpSvNameVec.size(); k++) {
                // サーバ一覧
                String[] row = {tmpSvNameVec.get(k).toString()};
                WinTable.addRow(jDTaM1, row, 0); // 起動可能サーバ
            }
        }
        else {
            jRadioButtonAllServ.setSelected(true);
        }
        // jTable2にリロード
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        // The available table is rebuilt from the current cluster servers minus the cached names,
        // in the same way as init.
        ArrayList enumSv = clus.openEnum("server");
        for (int k = 0; k < enumSv.size(); k++) {
            String[] row = {null};
            row[0] = clus.getEnumAttribute(enumSv, k, "name");
            if (tmpSvNameVec.indexOf(row[0]) < 0) {
                WinTable.addRow(jDTaM2, row, 0);
            }
        }
        clus.closeEnum(enumSv);
        // Restores the first-row selections and the widget states, as init does.
        if (jDTaM1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        if (jDTaM2.getRowCount() > 0) jTable2.setRowSelectionInterval(0, 0);
        setRadioButtons();
    }
    /**
     * ダミーデータの保存
     */
    public void dataReset() {
        // The cache always starts empty, so "all servers", "same as group" or an empty own list
        // all leave it empty.
        tmpSvNameVec.removeAllElements();
        if (jRadioButtonMakOfAnOrigSet.isSelected() &&
                jDTaM1.getRowCount() > 0) {
            for (int i = 0; i < jDTaM1.getRowCount(); i++) {
                // Stores the table values as returned by getValueAt; later comparisons with
                // indexOf and contains rely on their equals.
                tmpSvNameVec.add(jDTaM1.getValueAt(i, 0));
            }
        }
        // Reloading makes the tables match the new cache, which also moves any names the user put
        // back on the right.
        dataReload();
    }
    /**
     * 入力データをチェック
     * @return OK->true NG-> false
     */
    private boolean checkInputData() {
        // Only an own setup with no chosen server fails; every other choice passes.
        if (jRadioButtonMakOfAnOrigSet.isSelected() && jDTaM1.getRowCount() < 1) {
            return false;
        }
        return true;
    }
}
