/*
 * Wraps one heartbeat entry of the cluster configuration, found at
 * heartbeat/<type>[@name='<name>'], and points the inherited accessor at it using the cluster
 * wrapper's root, head, base and listener. setHeartbeat rebuilds the whole heartbeat section from
 * three table models: it removes the old section, then creates one entry per row for each
 * heartbeat type and sets the entry's device property.
 */
package calnotia;

import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Node;

public class CalnotiaCfgHB extends CalnotiaCfg {

    private String PRIV_NAME_HEARTBEAT = null;
    private CalnotiaCfgClus cfgClus = null;


    private String hbtName = null;

    private String hbtType = null;

    /** <hb_type ... /> Node */
    private Node hbtConf = null;


    /**
     * Constructor
     * @param clus
     * @param heartbeatName
     * @param heartbeatType
     */
    public CalnotiaCfgHB(CalnotiaCfgClus clus, String heartbeatName, String heartbeatType) {
        cfgClus =  clus;
        hbtName =  heartbeatName;
        hbtType =  heartbeatType;
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @throws Exception
     */
    private void init() throws Exception {
        // For the name lanhb1 and the type lanhb, the path is heartbeat/lanhb[@name='lanhb1'].
        PRIV_NAME_HEARTBEAT =  "heartbeat/" + hbtType + "[@" + "name" + "='" + hbtName + "']";
        hbtConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), PRIV_NAME_HEARTBEAT);

        super.setCalnotiaHead(cfgClus.getCalnotiaHead());
        super.setConfigRoot(  cfgClus.getConfigRoot() );
        super.setCalnotiaCfgBase(  cfgClus.getCalnotiaCfgBase() );
        super.setCurrentNode(  hbtConf );
        super.setCurrentPath(  PRIV_NAME_HEARTBEAT );
        super.setSubClassID(   4 );
        super.addCalnotiaCfgListener(  cfgClus.getCfgListener() );
    }

    public static void setHeartbeat( CalnotiaHead clpHead, DefaultTableModel jDTaM1Lan, DefaultTableModel jDTaM1Com, DefaultTableModel jDTaM1Disk ) {

        // The old section is cleared first so that earlier entries do not remain beside the new
        // ones, and numbering restarts at 1.
        clpHead.getCfgCluster().removeProperty( "heartbeat" );

        setHb( clpHead, jDTaM1Lan, 0, "lanhb" );

        // On heads other than Solaris, the LAN table also yields lankhb entries, one per row, with
        // the same device numbers as the lanhb entries.
        if ( !(clpHead.isSolaris()) ) {
            setHb( clpHead, jDTaM1Lan, 0, "lankhb" );
        }

        setHb( clpHead, jDTaM1Com, 200, "comhb" );
        setHb( clpHead, jDTaM1Disk, 300, "diskhb" );
    }

    /**
     * Entries are named by type plus the 1-based row number, and device is shareMinID plus the
     * 0-based row index, so the second COM row becomes comhb2 with device 201. The entry is
     * created before its wrapper because init looks the node up during construction.
     */
    private static void setHb( CalnotiaHead clpHead, DefaultTableModel jDTaM1, int shareMinID, String hbType ) {

        for ( int i = 0; i < jDTaM1.getRowCount(); i++ ) {
            clpHead.getCfgCluster().createHeartbeat( hbType + Integer.toString(i+1), hbType );

            CalnotiaCfgHB cfgHB = new CalnotiaCfgHB ( clpHead.getCfgCluster(), hbType + Integer.toString(i+1), hbType );
            cfgHB.setProperty( "device", Integer.toString(shareMinID + i) );
        }

        return;
    }

}
