/*
 * Provides a plug-in for the vxdw monitor type with no settings panel: its dialog callbacks do
 * nothing and always let the dialog go on. getTarget reads the command path from the policy, and
 * the static setRelation ties a new vxdw resource to the cluster.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

/**
 * vxdwのtabpaneクラス
 */

public class TabMonResParamvxdw  implements CalnotiaPlugIF {
    /**
     * Ignores the argument and leaves clpHead null.
     */
    public TabMonResParamvxdw ( boolean wiz ) { }

    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private String pathCommand = "command/path";

    /**
     * 構造関数
     */
    public TabMonResParamvxdw ( CalnotiaHead head, String name, String type ) {
        this.clpHead = head;
        this.resName = name;
        this.resType = type;
    }

    /*
     *  「次へ]クリック時に呼ばれます
     */
    public void openCB ( JButton btn, CalnotiaHead head, String name, String type, String serverName ) { }

    /*
     *  パラメータの更新
     *
     *      戻り値   :true／false
     */
    public boolean applyBeforeCB()    {
        return true;
    }

    /*
     *  パラメータの更新
     */
    public void applyCB() { }

    /*
     *  「次へ]、「終了]クリック時に呼ばれます
     */
    public boolean closeCB()    {
        return true;
    }

    /*
     *  リソース決定フロー用のパラメータを取得する
     */
    public String[] getTarget() {
        String[] ret = { null };
        CalnotiaCfgMonRes   mon = new CalnotiaCfgMonRes  ( clpHead.getCfgCluster(), resName, resType );

        ret[0] = mon.getPolicyProperty ( pathCommand );
        return ret;
    }

    /**
     *  vxdw設定セットアップ
     */
    public static void setRelation ( CalnotiaCfgClus cfgClus, String vxdwName ) {
        String pathClusterName = "cluster/name";
        String pathName = "relation/name";
        String pathType = "relation/type";
        String pathEmer = "emergency/threshold/";
        String clusterName = cfgClus.getProperty ( pathClusterName );
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes ( cfgClus, vxdwName, "vxdw" );
        cfgMon.setProperty ( pathType, "cls" );
        cfgMon.setProperty ( pathName, clusterName );
        cfgMon.setProperty ( pathEmer + "restart", "0" );
        cfgMon.setProperty ( pathEmer + "fo", "0" );
        return;
    }

}
