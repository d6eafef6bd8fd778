/*
 * Keeps one card per cluster-configuration table and shows the card whose byte code the caller
 * asks for, with the code turned into its decimal string as the card name. The constructor builds
 * every table once from the shared CalnotiaHead. After that, configuration change events are sent
 * to deleteRow, insertRow or updateRow. Each one reads the event's source ID and forwards the
 * change to every table that shows that kind of item. The count getters read the table row counts,
 * except getResourceCount, which reads the group's configuration directly.
 */
package calnotia;

import tordenor.TabMonResParamuserw;

import dalberen.TabMonResParamWinuserw;

import java.awt.CardLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * クラスタの情報を設定するテーブルを表示する各種ウィンドウを切り替えて表示する
 *     (画面に表示するカード:String型）
 */

public class WinTableMain extends JPanel {
    /**
     * The same CardLayout instance must be used by setLayout and show, because cards are
     * registered and looked up by name in this layout.
     */
    private CardLayout cardLayout = new CardLayout();

    // 表示テーブル
    private WinTableClusnm winTblClusnm = null;
    private WinTableGrps winTblGrps = null;
    private WinTableGrpnm winTblGrpnm = null;
    private WinTableMons winTblMons = null;
    private WinTableSvrs winTblSvrs = null;
    private WinTableSvrnm winTblSvrnm = null;
    private WinTableSvgs winTblSvgs = null;
    private WinTableSvgnm winTblSvgnm = null;

    /**
     * The head is the shared source of configuration, logging and platform checks, and it is
     * passed unchanged to every table it creates.
     */
    private CalnotiaHead clpHead = null;

    protected WinTableMain() {
    }

    public WinTableMain(CalnotiaHead head) {
        clpHead = head;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout is set before the success check, so the panel always uses card layout even when
     * it ends up with no cards.
     */
    private void jbInit() throws Exception {
	setLayout(cardLayout);
        // When the head reports a failed initialisation, no tables are created and every table
        // field stays null; every other method here dereferences those fields.
        if (!clpHead.getInitSucceed()) {
            return;
        }
        winTblClusnm = new WinTableClusnm(clpHead);
        winTblGrps = new WinTableGrps(clpHead);
        winTblGrpnm = new WinTableGrpnm(clpHead);
        winTblMons = new WinTableMons(clpHead);
        winTblSvrs = new WinTableSvrs(clpHead);
        winTblSvrnm = new WinTableSvrnm(clpHead);
        winTblSvgs = new WinTableSvgs(clpHead);
        winTblSvgnm = new WinTableSvgnm(clpHead);

        // Card names are the decimal strings of the byte codes, so code 10 registers as "10".
        // Codes 4 and 6 get no card, and CardLayout.show does nothing for a name it does not know.
        add(winTblClusnm, Byte.toString((byte) 1));
        add(winTblGrps, Byte.toString((byte) 2));
        add(winTblGrpnm, Byte.toString((byte) 3));
        add(winTblMons, Byte.toString((byte) 5));
        add(winTblSvrs, Byte.toString((byte) 7));
        add(winTblSvrnm, Byte.toString((byte) 8));
        add(winTblSvgs, Byte.toString((byte) 9));
        add(winTblSvgnm, Byte.toString((byte) 10));
    }

    /**
     * 与えられた番号のテーブルを選択ＯＮにして表示し、依存関係の表示の場合は
     * 第２引数に渡された名称行をＯＮにして表示する
     * @param sel_code byte
     * @param sel_name String
     */
    public void showTable(byte sel_code, String sel_name) {
        // Only the three name tables (codes 3, 8 and 10) pre-select a row. For example,
        // showTable((byte) 3, "g1") selects "g1" in the group-resource table and then shows card
        // "3". Any other code only switches the card, and sel_name is ignored.
        switch(sel_code) {
            case 3:
                winTblGrpnm.selectRow(sel_name);
                break;
            case 8:
                winTblSvrnm.selectRow(sel_name);
                break;
            case 10:
                winTblSvgnm.selectRow(sel_name);
                break;
            default:
                break;
        }
        cardLayout.show(this, Byte.toString(sel_code));
    }

    /**
     * クラスタの設定情報が変更された時、どのサブウィンドウにおいて変更されたか
     * を表すイベントを受け取り、影響のあるテーブルにもこの変更を反映させる処理を
     * 行う。
     * クラスタ削除イベントの場合はすべてのテーブルの行を削除する。
     * @param e CalnotiaCfgEvent
     */
    public void deleteRow(CalnotiaCfgEvent e) {
        // The event source ID picks the affected tables. Source IDs that no case lists are
        // ignored.
        switch(e.getSrcID()) {
            case 1:
                // クラスタ情報まで削除されるとき...すべてのテーブルの行を削除
                winTblClusnm.deleteRowAll();
                winTblGrps.deleteRowAll();
                winTblGrpnm.deleteRowAll();
                winTblMons.deleteRowAll();
                winTblSvrs.deleteRowAll();
                winTblSvrnm.deleteRowAll();
                winTblSvgs.deleteRowAll();
                winTblSvgnm.deleteRowAll();
                break;
            case 2:
                // グループ関連のテーブル
                winTblGrps.deleteRow(e.getName());
                winTblSvrnm.deleteRow(e.getName());
                break;
            case 8:
                // モニタ関連のテーブル
                winTblMons.deleteRow(e.getName());
                break;
            case 16:
                // グループ・リソース関連のテーブル
                winTblGrpnm.deleteRow(e.getName());
                break;
            case 32:
                // サーバ関連のテーブル
                winTblGrps.removeColServer(e.getName());
                {
                    // Removing a server drops its column from the group table. Each group row is
                    // then refreshed from the configuration's "group" list, from the last index
                    // down to 0, so the remaining cells are recomputed without that server.
                    CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
                    ArrayList enumList = cfgClus.openEnum("group");
                    for (int i = enumList.size() - 1; i >= 0; --i) {
                        winTblGrps.updateRow(cfgClus.getEnumAttribute(enumList, i, "name"));
                    }
                    // The enumeration is closed after the loop, and the group table refresh has to
                    // finish before the server row itself is removed.
                    cfgClus.closeEnum(enumList);
                }
                winTblSvrs.deleteRow(e.getName());
                break;
            case 256:
                // サーバグループ関連のテーブル
                winTblSvgs.deleteRow(e.getName());
                break;
            default:
                break;
        }
    }

    /**
     * クラスタの設定情報が変更された時、どのサブウィンドウにおいて変更されたか
     * を表すイベントを受け取り、影響のあるテーブルにもこの変更を反映させる処理を
     * 行う。
     * クラスタ追加イベントでサーバが未登録の場合はモニタを自動登録する。
     * @param e CalnotiaCfgEvent
     */
    public void insertRow(CalnotiaCfgEvent e) {
	// The cluster configuration is fetched once up front, because only the cluster-added case
	// (source 1) uses it.
	CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
        switch(e.getSrcID()) {
            case 1:
                // A new cluster replaces the policy data, so the group-resource and monitor tables
                // reload their type and plug-in lookups before any rows are built.
                winTblGrpnm.reNew();
                winTblMons.reNew();
                winTblClusnm.createRow();
                {
                    // Only the size of the "server" list matters here, so it is counted and the
                    // list is closed at once.
                    ArrayList enumList = cfgClus.openEnum("server");
                    int svrCnt = enumList.size();
                    cfgClus.closeEnum(enumList);
                    if (svrCnt <= 0) {
                        clpHead.LOG(4, "clpHead.isLinuxServer():" + clpHead.isLinuxServer());
                        // The default monitor is created on Windows servers, or on Linux servers
                        // for which isRFHASTD is false. On any other platform nothing is created,
                        // but the case still ends at the break below.
                        if ((clpHead.isLinuxServer() && !clpHead.isRFHASTD())
                         || clpHead.isWindowsServer()) {
                            // リソース情報登録
                            String nm = CalnotiaReg.makeKey(getClass().toString()) + "/" + "userw";
                            // The monitor name comes from a policy property whose key is this
                            // class's registry key plus "/userw".
                            nm = cfgClus.getPolicyProperty(nm);
                            clpHead.LOG(4, "cfgClus.createMonitor: " + nm);
                            cfgClus.createMonitor(nm, "userw");
                            String cm = cfgClus.getCommentFromTypeMonitor("userw");
                            if (cm == null) {
                                cm = "";
                            }
                            // The monitor is created first, and then a CalnotiaCfgMonRes view of
                            // it sets its "comment" property and its server relation.
                            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "userw");
                            clpHead.LOG(4, "cfgMon.setProperty: " + cm);
                            cfgMon.setProperty("comment", "");
                            // 所属サーバの設定
                            if (clpHead.isWindowsServer()) {
                                // windows版の場合...parameterノードの設定
                                TabMonResParamWinuserw.setRelation(cfgClus, nm);
                            } else {
                                // linux版の場合...parameterノードの設定
                                TabMonResParamuserw.setRelation(cfgClus, nm);
                            }
                        }
                        // This break leaves the whole switch, so a cluster with no servers never
                        // reaches the table reloads below.
                        break;
                    }
                }
                // 以降は、サーバをもっている場合のみ
                winTblSvrs.selectRow();
                winTblMons.selectRow();
                winTblGrps.selectRow();
                winTblSvgs.selectRow();
                break;
            case 2:
                // グループ関連のテーブル
                winTblGrps.insertRow(e.getName());
                winTblSvrnm.insertRow(e.getName());
                break;
            case 8:
                // モニタ関連のテーブル
                clpHead.LOG(8, "winTblMons.insertRow:"+e.getName());
                winTblMons.insertRow(e.getName());
                break;
            case 16:
                // グループ・リソース関連のテーブル
                winTblGrpnm.insertRow(e.getName());
                break;
            // Adding a server adds its column to the group table as well as a row in the server
            // table, mirroring the removal path in deleteRow.
            case 32:
                // サーバ関連のテーブル
                winTblGrps.addColServer(e.getName());
                winTblSvrs.insertRow(e.getName());
                break;
            case 256:
                // サーバグループ関連のテーブル
                winTblSvgs.insertRow(e.getName());
                break;
            default:
                break;
        }
    }

    /**
     * クラスタの設定情報が変更された時、どのサブウィンドウにおいて変更されたか
     * を表すイベントを受け取り、影響のあるテーブルにもこの変更を反映させる処理を
     * 行う。
     * @param e CalnotiaCfgEvent
     */
    public void updateRow(CalnotiaCfgEvent e) {
        // A "name" property means a rename, so rows are re-keyed from getOldName to getName. Any
        // other property means the row keyed by getName is rebuilt in place.
        if (e.getPropertyName().equals("name")) {
            // キーが変更されたときは、対象テーブルの名称を変更する
            switch(e.getSrcID()) {
                case 2:
                    winTblGrps.updateRowKey(e.getOldName(), e.getName());
                    winTblSvrnm.updateRowKey(e.getOldName(), e.getName());
                    break;
                case 8:
                    winTblMons.updateRowKey(e.getOldName(), e.getName());
                    break;
                case 16:
                    winTblGrpnm.updateRowKey(e.getOldName(), e.getName());
                    break;
                case 32:
                    // A server name appears in a group-table column and in the server,
                    // server-group and server-group-name tables, so all four are renamed together.
                    winTblGrps.renameColServer(e.getOldName(), e.getName());
                    winTblSvrs.updateRowKey(e.getOldName(), e.getName());
                    winTblSvgs.updateRowKey(e.getOldName(), e.getName());
                    winTblSvgnm.updateRowKey(e.getOldName(), e.getName());
                    break;
                case 256:
                    winTblSvgs.updateRowKey(e.getOldName(), e.getName());
                    break;
                default:
                    break;
            }
        } else {
            switch(e.getSrcID()) {
                case 1:
                    {
                        String p = e.getPropertyName();
                        // For a cluster-level property such as "server/x/priority", which starts
                        // with "server/" and ends with "priority", the group and server tables are
                        // reloaded in full, because a server priority can change their contents.
                        if (p.startsWith("server/") && p.endsWith("priority")) {
                            winTblGrps.selectRow();
                            winTblSvrs.selectRow();
                        }
                    }
                    break;
                case 2:
                    // Group properties that start with "autonomic" skip the group-table refresh.
                    // Properties that end with "order" also refresh the server-name table, and
                    // both tests can apply to the same event.
                    if (!e.getPropertyName().startsWith("autonomic")) {
                        winTblGrps.updateRow(e.getName());
                    }
                    if (e.getPropertyName().endsWith("order")) {
                        winTblSvrnm.updateRow(e.getName());
                    }
                    break;
                case 8:
                    winTblMons.updateRow(e.getName());
                    break;
                case 16:
                    if (e.getPropertyName().equals("depend")) {
                        winTblGrpnm.updateRowDepend(e.getName());
                    } else {
                        winTblGrpnm.updateRow(e.getName());
                    }
                    break;
// SERVER
                case 32:
                    // The server row is refreshed unless the property ends with "device", "info"
                    // or "extend", or both starts with "device" and ends with "type". For example,
                    // "device/type" is skipped, while a bare "type" triggers an update.
                    if (!e.getPropertyName().endsWith("device")
                        && !e.getPropertyName().endsWith("info")
                        && !e.getPropertyName().endsWith("extend")
                        && (!e.getPropertyName().endsWith("type") || !e.getPropertyName().startsWith("device"))) {
                        winTblSvrs.updateRow(e.getName());
                    }
                    break;
                case 256:
                    winTblSvgs.updateRow(e.getName());
                    // A server-group change both rebuilds its row and re-runs the name-table
                    // selection for the same name.
                    winTblSvgnm.selectRow(e.getName());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * グループの数を返す
     * @return int
     */
    public int getGroupCount() {
        return winTblGrps.getRowCount();
    }

    /**
     * モニタの数を返す
     * @return int
     */
    public int getMonitorCount() {
        return winTblMons.getRowCount();
    }

    /**
     * リソースの数を返す
     * @return int
     */
    public int getResourceCount(String grpName) {
        // The resource count is read from the group's "resource" list in the configuration, not
        // from a table, and the list is closed before the count is returned.
        CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
        ArrayList enumList = cfgGrp.openEnum("resource");
        int cnt = enumList.size();
        cfgGrp.closeEnum(enumList);
        return cnt;
    }

    /**
     * サーバの数を返す
     * @return int
     */
    public int getServerCount() {
        return winTblSvrs.getRowCount();
    }

    /**
     * グループ・リソースのテーブルを返す
     */
    public WinTableGrpnm getWinTableGrpnm() {
        return winTblGrpnm;
    }

    /**
     * モニタリソースのテーブルを返す
     */
    public WinTableMons getWinTableMons() {
        return winTblMons;
    }
}
