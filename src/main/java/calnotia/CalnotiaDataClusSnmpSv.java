/*
 * Holds one SNMP trap destination (server name, port, version and community) as public strings,
 * and moves lists of them to and from the cluster configuration returned by head.getCfgCluster().
 * getConfig walks the enumerated elements under cluster/trap/snmpsrv and builds one object per
 * element. setConfig removes the stored elements and writes each array entry keyed by its index.
 * The policy-based constructor and the two list helpers read cluster-wide values stored directly
 * under cluster/trap/.
 */
package calnotia;

import java.util.ArrayList;

public class CalnotiaDataClusSnmpSv {
    public String sSrvName;
    public String sSNMPPort;
    public String sSNMPVer;
    public String sSNMPCom;

    /**
     * Element paths build on this prefix: PATH_SNMPSRV names the enumerated server entries, the
     * other PATH_ constants name defaults, the PROP_ names are read inside each element, and the
     * two list names are appended to this prefix.
     */
    private static String PATH_SNMP_S = "cluster/trap/";
    private static String PATH_SNMPSRV = PATH_SNMP_S + "snmpsrv";
    private static String PROP_SNMP_SERVER = "srvname";
    private static String PROP_SNMP_PORT = "port";
    private static String PROP_SNMP_VERSON = "snmpver";
    private static String PROP_SNMP_COMMUNITY = "snmpcom";
    private static String PROP_SNMP_VERSONLIST = "snmpverlist";
    private static String PROP_SNMP_COMMUNITYLIST = "snmpcomlist";
    private static String PATH_SNMP_PORT = PATH_SNMP_S + "port";
    private static String PATH_SNMP_VERSION = PATH_SNMP_S + "snmpver";
    private static String PATH_SNMP_COMMUNITY = PATH_SNMP_S + "snmpcom";

    /**
     * Leaves every field empty; jbInit has no body, so the try block only prints a trace if it
     * ever throws.
     */
    public CalnotiaDataClusSnmpSv()
    {
        sSrvName = "";
        sSNMPPort = "";
        sSNMPVer = "";
        sSNMPCom = "";
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Fills defaults from policy properties, for example the port from cluster/trap/port; the
     * server name stays empty because no default name is read.
     */
    public CalnotiaDataClusSnmpSv(CalnotiaHead head)
    {
        CalnotiaCfgClus clus = head.getCfgCluster();
        sSrvName = "";
        sSNMPPort = clus.getPolicyProperty(PATH_SNMP_PORT);
        sSNMPVer = clus.getPolicyProperty(PATH_SNMP_VERSION);
        sSNMPCom = clus.getPolicyProperty(PATH_SNMP_COMMUNITY);
    }

    public CalnotiaDataClusSnmpSv(String Name, String Port, String Version, String Community)
    {
        sSrvName = Name;
        sSNMPPort = Port;
        sSNMPVer = Version;
        sSNMPCom = Community;
    }

    private void jbInit() throws Exception
    {
    }

    /**
     * Returns null rather than an empty array when there are no entries, so callers must check for
     * null; otherwise the array keeps the enumeration's order.
     */
    public static CalnotiaDataClusSnmpSv[] getConfig(CalnotiaHead head)
    {
        CalnotiaCfgClus clus = head.getCfgCluster();
        ArrayList enumModule = clus.openEnum(PATH_SNMPSRV);
        String strName = null;
        String strPort = null;
        String strVer = null;
        String strCom = null;

        // This early return is taken before closeEnum is reached.
        if ((enumModule == null) || (enumModule.size() == 0))
        {
            return null;
        }
        else
        {
            ArrayList arrayMsg = new ArrayList();
            for (int j = 0; j < enumModule.size(); j++)
            {
                strName = clus.getEnumProperty(enumModule, j, PROP_SNMP_SERVER);
                strPort = clus.getEnumProperty(enumModule, j, PROP_SNMP_PORT);
                strVer = clus.getEnumProperty(enumModule, j, PROP_SNMP_VERSON);
                strCom = clus.getEnumProperty(enumModule, j, PROP_SNMP_COMMUNITY);

                CalnotiaDataClusSnmpSv snmpSv = new CalnotiaDataClusSnmpSv(strName, strPort, strVer, strCom);
                arrayMsg.add(snmpSv);
            }
            clus.closeEnum(enumModule);

            // Copies the untyped list into a typed array one element at a time.
            CalnotiaDataClusSnmpSv ret[] = new CalnotiaDataClusSnmpSv[arrayMsg.size()];

            for (int i = 0; i < arrayMsg.size(); i++)
            {
                ret[i] = (CalnotiaDataClusSnmpSv) arrayMsg.get(i);
            }

            return ret;
        }
    }

    /**
     * Replaces the stored list: existing elements are removed first, then each array entry is
     * written.
     */
    public static void setConfig(CalnotiaHead head, CalnotiaDataClusSnmpSv msgs[])
    {
        CalnotiaCfgClus clus = head.getCfgCluster();
        ArrayList enumModule = clus.openEnum(PATH_SNMPSRV);

        if ((enumModule == null) || (enumModule.size() == 0))
        {
        }
        else
        {
            for (int j = 0; j < enumModule.size(); j++)
            {
                clus.removeEnumElement(enumModule, j);
            }
        }

        // Runs on both branches, including when openEnum returned null.
        clus.closeEnum(enumModule);

        // With null or empty msgs nothing is written after the removal step.
        if ((msgs == null) || (msgs.length == 0))
        {
            return;
        }
        else
        {
            for (int i = 0; i < msgs.length; i++)
            {
                String strName = msgs[i].sSrvName;
                String strPort = msgs[i].sSNMPPort;
                String strVer = msgs[i].sSNMPVer;
                String strCom = msgs[i].sSNMPCom;

                // Entries are keyed by array index: the third entry gets id "2", and its four
                // properties go under the path makeAttribPath builds for that id plus "/", such as
                // key + "port".
                clus.setAttribute(PATH_SNMPSRV, "id", String.valueOf(i));
                String key;

                key = CalnotiaXML.makeAttribPath(PATH_SNMPSRV, "id", String.valueOf(i)) + "/";

                clus.setProperty(key + PROP_SNMP_SERVER, strName);
                clus.setProperty(key + PROP_SNMP_PORT, strPort);
                clus.setProperty(key + PROP_SNMP_VERSON, strVer);
                clus.setProperty(key + PROP_SNMP_COMMUNITY, strCom);
            }

            return;
        }
    }

    /**
     * Splits the policy value at cluster/trap/snmpverlist into separate choices with
     * CalnotiaUtil.getStrsFromStr.
     */
    public static String[] getStrSNMPVer(CalnotiaHead head)
    {
        String[] ret = null;

        CalnotiaCfgClus clus = head.getCfgCluster();

        ret = CalnotiaUtil.getStrsFromStr(clus.getPolicyProperty(PATH_SNMP_S + PROP_SNMP_VERSONLIST));
        return ret;
    }

    /**
     * Same as getStrSNMPVer, but reads cluster/trap/snmpcomlist.
     */
    public static String[] getStrSNMPCom(CalnotiaHead head)
    {
        String[] ret = null;
        CalnotiaCfgClus clus = head.getCfgCluster();

        ret = CalnotiaUtil.getStrsFromStr(clus.getPolicyProperty(PATH_SNMP_S + PROP_SNMP_COMMUNITYLIST));

        return ret;
    }

    /**
     * True only when the enumeration opens and holds at least one element.
     */
    public static boolean existSNMPSv(CalnotiaHead head)
    {
        CalnotiaCfgClus clus = head.getCfgCluster();
        boolean ret = true;
        ArrayList enumModule = clus.openEnum(PATH_SNMPSRV);
        if ((enumModule == null) || (enumModule.size() == 0))
        {
            ret = false;
        }
        clus.closeEnum(enumModule);
        return ret;
    }
}
