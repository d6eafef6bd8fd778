/*
 * Shows and edits one server's LAN interfaces as a table of interface number and address, and
 * writes the result back into the cluster configuration. openCB must run first: its first call
 * stores the Next button and CalnotiaHead, then init fills the table from the configuration and
 * records the loaded device IDs in tmpIFNo. The buttons change only the table. applyBeforeCB
 * compares the row count with tmpIFNo to choose applyCBNum, and applyCB then updates the other
 * servers, the running server and, in some cases, the heartbeats, before saving the new ID list.
 * closeCB empties both the table and tmpIFNo.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgHB;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * サーバ設定(Wizard)ペインの共通部品<br>
 * LAN I/F 情報の設定を実現する。
 * ・ タブのタイトルは、CalnotiaHead.getTabTitle()を使用して取得して下さい。
 */
public class TabSvrIFLan
    extends JPanel implements CalnotiaPlugIF {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JButton jButtonDown = new JButton();
    private JButton jButtonUp = new JButton();
    private JButton jButtonEdit = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonAdd = new JButton();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout3 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelPleaRegi = new JLabel();
    private JLabel jLabelLANIFlist = new JLabel();
    private BorderLayout borderLayout8 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private Border border5;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private String[] colName = {"I/F No.", "Address"};
    /**
     * Every cell refuses in-place editing, so rows change only through the Add, Edit, Remove and
     * Up/Down handlers.
     */
    public DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
        public boolean isCellEditable(int row, int column) {return false;}
    };
    private JTable jTable1 = new JTable(jDTaM1);

    private boolean wizard = true; // ウィザード版使用可否
    private JButton applyBtn = null; // ペインの"Next"ボタンのポインタ
    private CalnotiaHead clpHead = null; // メインクラスのポインタ
    private String resName = null; // 実行サーバ名
    private CalnotiaCfgClus ctClus = null; // クラスタ構成情報
    /**
     * Holds device IDs as strings in configuration numbering, not table numbering, in table order
     * as of the last load or apply. Its size is the baseline applyBeforeCB compares the row count
     * against.
     */
    private Vector tmpIFNo = new Vector(); // 編集前のデバイスIDリスト
    /**
     * Set by applyBeforeCB and read by applyCB: 0 removes dropped devices from the other servers,
     * 2 adds new devices to them, and 3 skips both.
     */
    private int applyCBNum = 0; // apply更新内容選択
    private String shareType = "lan"; // Device種別
    /**
     * Only configured device IDs from shareMinID to shareMaxID inclusive are loaded, and
     * shareMinID is the offset used when converting between configuration IDs and table numbers.
     */
    private int shareMinID = 0; // デバイスIDレンジの下限値
    private int shareMaxID = 99; // デバイスIDレンジの上限値
    /**
     * Add is disabled once the table holds this many rows.
     */
    private int shareMaxIF = 100; // デバイスの最大接続数
    /**
     * Stays null unless openCB receives a type; heartbeat rewriting in applyCB and the heartbeat
     * check in Remove depend on whether it is null.
     */
    private String typeWiz = null; // デバイス種別(ハートビートのIFリストから起動時)
    /**
     * Owner for the message boxes: the panel itself in wizard mode, or the owning dialog in
     * property mode.
     */
    private Component parent; // 親コンポーネント

    /**
     * コンストラクタ
     * @param wiz ウィザード参照時：true、プロパティ参照：false
     */
    public TabSvrIFLan(boolean wiz) {
        // The mode is stored before jbInit builds the components. A failure while building the
        // layout is only printed, so the panel can still be constructed partly built.
        wizard = wiz;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the layout only. The English button texts are defaults that init later replaces from
     * the resource bundle. Add, Remove and Edit sit in a three-row grid at the top right, with Up
     * and Down in a two-row grid below them.
     */
    private void jbInit() throws Exception {
         border1 = BorderFactory.createEmptyBorder(5,10,5,10);
         border2 = BorderFactory.createEmptyBorder(0,10,5,10);
         border3 = BorderFactory.createEmptyBorder(0,0,5,0);
         border4 = BorderFactory.createEmptyBorder(0,15,0,15);
         border5 = BorderFactory.createEmptyBorder(0,15,0,25);
         this.setLayout(borderLayout1);
        jButtonDown.setText("Down(O)");
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDown_actionPerformed(e);
            }
        });
        jButtonUp.setText("Up(U)");
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonUp_actionPerformed(e);
            }
        });
        jButtonEdit.setText("Edit(E)");
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });
        jButtonRemove.setText("Remove(R)");
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonAdd.setText("Add(D)");
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jPanel6.setLayout(gridLayout3);
        jPanel5.setLayout(gridLayout2);
        jPanel3.setLayout(borderLayout8);
        gridLayout3.setRows(2);
        gridLayout3.setVgap(5);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        gridLayout2.setVgap(5);
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jLabelLANIFlist.setLabelFor(jTable1);
        jLabelLANIFlist.setText("LAN I/F list(L)");
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jPanel1.setBorder(border1);
        jPanel2.setBorder(border2);
        jPanel4.setBorder(border3);
        jPanel5.setBorder(border4);
        jPanel6.setBorder(border5);
        // With auto-resize off, the columns keep their own widths and the scroll pane scrolls
        // sideways instead of squeezing them.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jLabelPleaRegi.setText("Please register a use candidate.");
        jPanel2.add(jPanel4,  BorderLayout.NORTH);
        jPanel4.add(jLabelLANIFlist, BorderLayout.CENTER);
        jPanel2.add(jPanel3,  BorderLayout.EAST);
        jPanel5.add(jButtonAdd, null);
        jPanel5.add(jButtonRemove, null);
        jPanel5.add(jButtonEdit, null);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(jPanel6, BorderLayout.SOUTH);
        jPanel3.add(jPanel5,   BorderLayout.NORTH);
        jPanel6.add(jButtonUp,  null);
        jPanel6.add(jButtonDown, null);
        this.add(jPanel1,  BorderLayout.NORTH);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * Runs only once, from the first openCB, because it needs clpHead, which is set there. It
     * loads rows without clearing the table first.
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();

        // i18nの文字列セット
        CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
        // Each label and button text is looked up under this class's name plus the component key.
        CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
        CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
        CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
        CalnotiaI18N.setBundle(jLabelLANIFlist, rb, this.getClass().toString(), "jLabelLANIFlist");
        CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(), "jLabelPleaRegi");
        CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

        // ctClus is shared by every later callback and button handler, so none of them may run
        // before this assignment.
        ctClus = clpHead.getCfgCluster();
        // LAN IF一覧の設定
        if (wizard) { // ウィザード版
            // In wizard mode the rows come from the first server in the cluster's server list, and
            // their addresses are left blank. If no server is registered yet, the table starts
            // empty.
            ArrayList enumSv = ctClus.openEnum("server");
            // サーバが1つでも登録されていれば
            if(enumSv.size() != 0) {
                // 0番目(master)の情報を取得
                String cfgSvName = ctClus.getEnumAttribute(enumSv, 0, "name");
                CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
                // LAN IFを設定
                ArrayList enumSvDev = cfgSvr.openEnum("device");
                // Each device ID is parsed as an integer. A non-numeric ID throws
                // NumberFormatException and stops the load. With shareMinID 0, device "0" becomes
                // table row "1".
                for (int i = 0; i < enumSvDev.size(); i++){
                     String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
                     int devIDint = Integer.parseInt(devID);
                     if ((devIDint >= shareMinID) && (devIDint <= shareMaxID)) { // レンジ範囲内
                         String row[] = new String[2];
                         row[0] = cfg2tbl(devID);
                         row[1] = "";
                         WinTable.addRow(this.jDTaM1, row, 0, 0);
                         tmpIFNo.add(devID);
                     }
                }
                cfgSvr.closeEnum(enumSvDev);
            }
            ctClus.closeEnum(enumSv);
        }
        else { // プロパティ版
            // LAN IFを設定
            CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
            // In property mode the rows come from the server named resName, and each row's address
            // is taken from the device's "info" property.
            ArrayList enumSvDev = cfgSvr.openEnum("device");
            for (int i = 0; i < enumSvDev.size(); i++){
                 String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
                 int devIDint = Integer.parseInt(devID);
                 if ((devIDint >= shareMinID) && (devIDint <= shareMaxID)) { // レンジ範囲内
                     String row[] = new String[2];
                     row[0] = cfg2tbl(devID);
                     row[1] = cfgSvr.getEnumProperty(enumSvDev, i, "info");
                     WinTable.addRow(this.jDTaM1, row, 0, 0);
                     tmpIFNo.add(devID);
                 }
            }
            cfgSvr.closeEnum(enumSvDev);
        }
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (jDTaM1.getRowCount() >= 1) {
            jTable1.setRowSelectionInterval(0, 0);
        }
        if (jDTaM1.getRowCount() >= shareMaxIF) {
            jButtonAdd.setEnabled(false);
        }
        if ((jDTaM1.getRowCount() <= 1) && (!wizard)) {
            jButtonRemove.setEnabled(false);
        }
        // Chooses the owner for later message boxes to match the mode.
        if (wizard) { parent = this; }
        else { parent = clpHead.getOwnerDialog(this); }

        // SSS 時の対応 ----------------------------------------------------------------
        if (clpHead.isSSS() == true) {
            // In SSS mode the whole panel is shown read-only: every button, label and the table
            // are disabled after loading.
            jLabelPleaRegi.setEnabled(false);
            jLabelLANIFlist.setEnabled(false);
            jTable1.setEnabled(false);
            jTable1.setRowSelectionAllowed(false);
            jButtonAdd.setEnabled(false);
            jButtonRemove.setEnabled(false);
            jButtonUp.setEnabled(false);
            jButtonDown.setEnabled(false);
            jButtonEdit.setEnabled(false);
        }
    }

    /**
     * ペイン参照時のコールバック
     * @param btn ペインの"Next"ボタン
     * @param head メインクラス
     * @param name 実行サーバ名
     * @param type デバイス種別(ハートビートのIFリストから起動時のみ)
     * @param serverName サーバ名(未使用)
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // resName and typeWiz are refreshed on every call, while init runs only while applyBtn is
        // still null. Later calls keep whatever rows the table already holds.
        resName = name;
        typeWiz = type;
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
        }
        if (wizard) {
            // In wizard mode, Next is enabled only when the table has at least one row.
            applyBtn.setEnabled(wizardApplyCheck());
            if (wizard) {
                // サーバ登録数に応じたフォーカス設定
                ArrayList enumSv = ctClus.openEnum("server");
                // Focus goes to Add when no server is registered and Add is enabled, and to Edit
                // in every other case.
                if (enumSv.size() <= 0) { // master
                    if (jButtonAdd.isEnabled()) { // 登録可能なら
                        jButtonAdd.requestFocusInWindow(); // Addボタンにフォーカス
                    }
                    else {
                        jButtonEdit.requestFocusInWindow(); // Editボタンにフォーカス
                    }
                }
                else {
                    jButtonEdit.requestFocusInWindow(); // Editボタンにフォーカス
                }
                ctClus.closeEnum(enumSv);
            }
        }
    }

    /**
     * 前ペインから次ペインへ遷移する際のconfig更新前処理<br>
     * config更新共通部の競合を避けるため、更新内容の決定のみとする
     * @return true
     */
    public boolean applyBeforeCB() {
        // A row count below the baseline means rows were removed. Other servers are asked about
        // only when some exist, which means at least one registered server in wizard mode or at
        // least two in property mode. Otherwise mode 0 is chosen without asking.
        if (jDTaM1.getRowCount() < tmpIFNo.size()) { // デバイスが削除された
            ArrayList enumSv = ctClus.openEnum("server");
            // 他のサーバが登録されている場合は確認する
            if ((wizard && (enumSv.size() >= 1)) || (!wizard && (enumSv.size() >= 2))) {
                // Message 3001 asks whether the removal should spread to the other servers. A
                // result of 0 accepts the removal, and any other answer restores the lost rows as
                // blanks and chooses mode 3.
                int ret = WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 3001);
                if (ret == 0) {
                    // 削除されたデバイスを他サーバの設定からも削除する
                    applyCBNum = 0;
                }
                else {
                    // 不足分をブランク行としてテーブルに戻す
                    tableAddRawSpace();
                    applyCBNum = 3;
                }
            }
            else { applyCBNum = 0; }
            ctClus.closeEnum(enumSv);
        }
        else if (jDTaM1.getRowCount() > tmpIFNo.size()) { // デバイス追加
            // More rows than the baseline means new devices must also be created on the other
            // servers. An equal count leaves the other servers untouched. The method always
            // returns true.
            applyCBNum = 2; // 他サーバにデバイス追加
        }
        else { applyCBNum = 3; } // IF数の変化は無い
        return true;
    }

    /**
     * 設定反映時のコールバック<br>
     * applyBeforeCB()で決定した内容に従い、各サーバのデバイス設定を更新した後、<br>
     * 実行サーバのデバイス設定をIF一覧テーブルの内容で更新する
     */
    public void applyCB() {
        // The other servers are updated first, according to the mode chosen in applyBeforeCB, and
        // then the running server is synchronised in the common step below.
        switch (applyCBNum) {
        case 0:
            // 削除されたデバイスを各サーバの設定から削除する
            ArrayList enumSv = ctClus.openEnum("server");
            // Skips the running server in wizard mode but includes every server in property mode.
            // The IDs removed are the tail of tmpIFNo from index rowCount onward; for example, a
            // baseline of ["0","1","2"] with 2 rows removes device 2.
            for (int j = 0; j < enumSv.size(); j++){
                String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
                CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
                if ((!resName.equals(cfgSvName)) || (wizard == false)) {
                    for (int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++) {
                        // The device list is reopened for each ID and closed after one removal, so
                        // the loop index k always refers to a fresh list. Only the first matching
                        // device is removed.
                        ArrayList enumSvDev = cfgSvr.openEnum("device");
                        String tmpIFNoStr = tmpIFNo.get(i).toString();
                        // ファイルのテーブル情報からも消す
                        for (int k = 0; k < enumSvDev.size(); k++){
                            String devID = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
                            int devIDint = Integer.parseInt(devID);
                            if (devIDint == Integer.parseInt(tmpIFNoStr)) {
                                cfgSvr.removeEnumElement(enumSvDev, k);
                                break;
                            }
                        }
                        cfgSvr.closeEnum(enumSvDev); // 消したあとを更新して固める
                    }
                }
            }
            ctClus.closeEnum(enumSv);
            break;
        case 2:
            // 追加されたデバイスを各サーバのconfigに追加する
            ArrayList enumSv2 = ctClus.openEnum("server");
            for (int j = 0; j < enumSv2.size(); j++){
                String cfgSvName = ctClus.getEnumAttribute(enumSv2, j, "name");
                CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
                if ((!resName.equals(cfgSvName)) || (wizard == false)) {
                    // Rows from the baseline size up to the current row count are the added ones.
                    // For example, with a baseline of 2 and 3 rows, row index 2 shows number "3",
                    // which becomes device ID 2 when shareMinID is 0.
                    for (int i = tmpIFNo.size(); i < jDTaM1.getRowCount(); i++) {
                        String tmpIFNoStr = jDTaM1.getValueAt(i, 0).toString();
                        int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
                        cfgSvr.setAttribute("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)));
                        // Properties are addressed by an attribute path that selects the device by
                        // ID, followed by "/" and the property name. New devices on other servers
                        // get type "lan" and an empty info.
                        String key = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
                        cfgSvr.setProperty(key + "type", shareType);
                        String key2 = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
                        cfgSvr.setProperty(key2 + "info", "");
                    }
                }
            }
            ctClus.closeEnum(enumSv2);
            break;
        default:
            break;
        }

        // 共通処理
        ArrayList enumSv = ctClus.openEnum("server");
        // Finds only the server named resName and stops after it. If no server has that name, the
        // running server is not written at all.
        for (int j = 0; j < enumSv.size(); j++){
            String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
            if (resName.equals(cfgSvName)) {
                CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
                ArrayList enumSvDev = cfgSvr.openEnum("device");
                // In wizard mode, every row's device is written with its type and address. In
                // property mode, only devices already present whose ID matches a row get their
                // type and info updated, so this step creates no new device on the running server.
                if (wizard) {
                    for (int i = 0; i < jDTaM1.getRowCount(); i++) {
                        cfgSvr.setAttribute("device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
                        String key = CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0).toString())) + "/";
                        cfgSvr.setProperty(key + "type", shareType);
                        String key2 = CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0).toString())) + "/";
                        cfgSvr.setProperty(key2 + "info", jDTaM1.getValueAt(i, 1).toString());
                    }
                }
                else {
                    for (int i = 0; i < jDTaM1.getRowCount(); i++) {
                        for (int k = 0; k < enumSvDev.size(); k++){
                            String devID = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
                            int devIDint = Integer.parseInt(devID);
                            if (devIDint == Integer.parseInt(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()))) {
                                cfgSvr.setEnumProperty(enumSvDev, k, "type", shareType);
                                cfgSvr.setEnumProperty(enumSvDev, k, "info", jDTaM1.getValueAt(i, 1).toString());
                                break;
                            }
                        }
                    }
                }
                ctClus.closeEnum(enumSvDev);
                break; // 自身のみを判断
            } // end if
        } // end for
        ctClus.closeEnum(enumSv);

        // Windows版以外は、ハートビートの設定を実行しない
        if ((clpHead.isWindowsServer()) && (typeWiz != null)) {
            // ハートビートの設定を更新する
            setHeartbeat();
        }

        // 編集前の状態として現在のリストを保管する
        tmpIFNo.clear();
        // The baseline is rebuilt from the current rows in configuration numbering. This runs
        // after the heartbeat step, which applyCB runs only on a Windows server when typeWiz is
        // set. The next applyBeforeCB then compares against what was just written.
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            tmpIFNo.add(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
        }
    }

    /**
     * Table numbers start at 1 and configuration IDs start at shareMinID. With shareMinID 0,
     * configuration 0 maps to table 1 and table 3 maps to configuration 2.
     */
    private int cfg2tbl(int cfg) { return intExchange(cfg, true); }
    private int tbl2cfg(int tbl) { return intExchange(tbl, false); }
    /**
     * The string forms parse with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException.
     */
    private String cfg2tbl(String cfg) {
        return Integer.toString(cfg2tbl(Integer.parseInt(cfg)));
    }
    private String tbl2cfg(String tbl) {
        return Integer.toString(tbl2cfg(Integer.parseInt(tbl)));
    }
    /**
     * cfg2tbl computes data − shareMinID + 1, and the reverse computes data + shareMinID − 1, so
     * the two directions undo each other.
     */
    private int intExchange(int data, boolean cfg2tbl) {
        int ret;
        if (cfg2tbl)
            ret = data - shareMinID + 1;
        else
            ret = data + shareMinID - 1;
        return ret;
    }

    /**
     * ペイン OFF時のコールバック
     * @return true 常時有効
     */
    public boolean closeCB() {
        // Clears the baseline and the rows, and always returns true. A later openCB does not
        // reload, because init is guarded by applyBtn.
        if (tmpIFNo != null) tmpIFNo.clear();
        WinTable.removeRowAll(jDTaM1);
        return true;
    }

    /**
     * ターゲットの一覧を返す
     * @return null固定
     */
    public String[] getTarget() { return null; }

    /**
     * テーブルの登録数が編集前より少なかった場合に、<br>
     * 足りないデバイス数をブランク追加する
     */
    void tableAddRawSpace() {
        // Pads the table back up to the baseline size, using the tail IDs of tmpIFNo converted to
        // table numbers and blank addresses. For example, a baseline of ["0","1","2"] with 2 rows
        // adds a row numbered "3".
        for (int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++) {
            String tmpIFNoStr = tmpIFNo.get(i).toString();
            String row[] = new String[2];
            row[0] = cfg2tbl(tmpIFNoStr);
            row[1] = "";
            WinTable.addRow(this.jDTaM1, row, 0, 0);
        }
    }

    /**
     * Opens the address dialog empty. Nothing changes unless the dialog reports OK.
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        Dialog owner = clpHead.getOwnerDialog(this);
        PropServerLanIF dlg = new PropServerLanIF(owner, clpHead, "");
        clpHead.showDialog(owner, dlg);
        if (dlg.isOK()) {
            String row[] = new String[2];
            // A new row is numbered one past the current count, which keeps numbers contiguous
            // when the existing rows already run 1..n.
            row[0] = Integer.toString(jDTaM1.getRowCount() + 1);
            row[1] = dlg.getText();
            WinTable.addRow(this.jDTaM1, row, 0, 0);
            // Wizard mode re-evaluates Next. Property mode always enables Apply and allows Remove
            // again once two rows exist.
            if (wizard) applyBtn.setEnabled(wizardApplyCheck());
            else {
                applyBtn.setEnabled(true);
                if (jDTaM1.getRowCount() >= 2) {
                    jButtonRemove.setEnabled(true);
                }
            }
            // The first row is selected automatically only when it is the only one, so the other
            // buttons have a target.
            if (jDTaM1.getRowCount() == 1) {
                jTable1.setRowSelectionInterval(0, 0);
            }
            // Add is disabled once the row count reaches shareMaxIF.
            if (jDTaM1.getRowCount() >= shareMaxIF) {
                jButtonAdd.setEnabled(false);
            }
        }
    }

    /**
     * Does nothing on an empty table or when no row is selected. Removing any row renumbers the
     * rows below it, so the number that disappears is always the last one.
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        if(jDTaM1.getRowCount() == 0) return;
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) return;
        if (typeWiz == null) {
            String[] lastIFNoStr = new String[1];
            // Because of that renumbering, the heartbeat check uses the last row's number rather
            // than the selected row's. For example, removing row 0 of 3 makes number 3, which is
            // device ID 2 when shareMinID is 0, disappear.
            lastIFNoStr[0] = jDTaM1.getValueAt(jDTaM1.getRowCount() - 1, 0).toString();
            // The check runs only when typeWiz is null. If any lanhb or lankhb heartbeat uses that
            // device, message 3003 names it and the removal is cancelled.
            ArrayList enumTypes = ctClus.openEnum("heartbeat/lanhb");
            for (int j = 0; j < enumTypes.size(); j++){
                String devID = ctClus.getEnumProperty(enumTypes, j, "device");
                int devIDint = Integer.parseInt(devID);
                if (devIDint == Integer.parseInt(tbl2cfg(lastIFNoStr[0]))) {
                    // lanhb で使用中のデバイスは削除できない
                    WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), lastIFNoStr, 3003);
                    ctClus.closeEnum(enumTypes);
                    return;
                }
            }
            ctClus.closeEnum(enumTypes);
            ArrayList enumTypesk = ctClus.openEnum("heartbeat/lankhb");
            for (int j = 0; j < enumTypesk.size(); j++){
                String devID = ctClus.getEnumProperty(enumTypesk, j, "device");
                int devIDint = Integer.parseInt(devID);
                if (devIDint == Integer.parseInt(tbl2cfg(lastIFNoStr[0]))) {
                    // lankhb で使用中のデバイスは削除できない
                    WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), lastIFNoStr, 3003);
                    ctClus.closeEnum(enumTypesk);
                    return;
                }
            }
            ctClus.closeEnum(enumTypesk);
        }
        // After the row is removed, each later row's number drops by one, keeping the sequence
        // contiguous.
        jDTaM1.removeRow(rowNo);
        for (int i = rowNo; i < jDTaM1.getRowCount(); i++){
            int IFNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
            jDTaM1.setValueAt(Integer.toString(IFNoInt - 1), i, 0);
        }
        // Selection stays at the same index, or moves up one when the last row was removed. No row
        // is selected once the table is empty.
        if (jDTaM1.getRowCount() > 0) {
            if (rowNo >= jDTaM1.getRowCount()) {
                rowNo--;
            }
            jTable1.setRowSelectionInterval(rowNo, rowNo);
        }
        // Property mode keeps at least one row by disabling Remove at one row. Add becomes
        // available again below shareMaxIF.
        if (wizard) applyBtn.setEnabled(wizardApplyCheck());
        else {
            applyBtn.setEnabled(true);
            if (jDTaM1.getRowCount() <= 1) {
                jButtonRemove.setEnabled(false);
            }
        }
        if (jDTaM1.getRowCount() < shareMaxIF) {
            jButtonAdd.setEnabled(true);
        }
    }

    /**
     * Needs a selected row. The dialog opens with that row's address, and OK replaces only the
     * address.
     */
    void jButtonEdit_actionPerformed(ActionEvent e) {
        if(jDTaM1.getRowCount() == 0) return;
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) return;
        Dialog owner = clpHead.getOwnerDialog(this);
        // clpHead.getOwnerDialog is used as the dialog owner in both modes, unlike parent, which
        // is used for message boxes.
        PropServerLanIF dlg = new PropServerLanIF(owner, clpHead, jDTaM1.getValueAt(rowNo,1).toString());
        clpHead.showDialog(owner, dlg);
        if (dlg.isOK()) {
            jDTaM1.setValueAt(dlg.getText(), rowNo, 1);
            if (wizard) applyBtn.setEnabled(wizardApplyCheck());
            else {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Does nothing for the top row or when no row is selected. Only the address column is swapped
     * with the row above, so interface numbers stay in order and the address moves to the lower
     * number.
     */
    void jButtonUp_actionPerformed(ActionEvent e) {
        if(jDTaM1.getRowCount() == 0) return;
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo <= 0) return;

        String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt(tmpType, rowNo - 1, 1);
        jTable1.setRowSelectionInterval(rowNo - 1, rowNo - 1);
        // Property mode enables Apply. Wizard mode leaves Next alone, because the row count is
        // unchanged.
        if (wizard == false) applyBtn.setEnabled(true);
    }

    /**
     * Does nothing for the last row or when no row is selected. The address swaps with the row
     * below, and the selection follows it.
     */
    void jButtonDown_actionPerformed(ActionEvent e) {
        if(jDTaM1.getRowCount() == 0) return;
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if ((rowNo < 0) || (rowNo == jDTaM1.getRowCount() - 1)) return;

        String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
        jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt(tmpType, rowNo + 1, 1);
        jTable1.setRowSelectionInterval(rowNo + 1, rowNo + 1);
        if (wizard == false) applyBtn.setEnabled(true);
    }

    /**
     * Returns true as soon as at least one row exists.
     */
    boolean wizardApplyCheck() {
        if (jDTaM1.getRowCount() > 0)
            return true; // 登録がある場合、遷移可
        else
            return false; // 登録されていない場合、遷移不可
    }

    /**
     * IF一覧に合わせたハートビート設定の更新
     */
    void setHeartbeat() {
        // heartbeat 以下を全て削除
        ctClus.removeProperty("heartbeat");
        // IF数分の lankhb を追加・再設定する
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            // Runs after the whole heartbeat property has been removed. Each row gets a heartbeat
            // named lankhb1..lankhbN whose device is the zero-based row index; with 2 rows that
            // gives lankhb1 with device "0" and lankhb2 with device "1".
            ctClus.createHeartbeat("lankhb" + Integer.toString(i + 1), "lankhb");
            CalnotiaCfgHB cfgHB = new CalnotiaCfgHB(ctClus, "lankhb" + Integer.toString(i + 1), "lankhb");
            cfgHB.setProperty("device", Integer.toString(i));
        }
    }

    /**
     * IF一覧のテーブルモデルを返す
     * @return DefaultTableModel
     */
    public DefaultTableModel getjDTaM1() {
        // Returns the live model rather than a copy, so changes made by the caller show in the
        // table and in applyCB.
        return jDTaM1;
    }
}
