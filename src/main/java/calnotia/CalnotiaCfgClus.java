/*
 * Holds a cluster configuration as an XML document and edits it: starting, opening and saving the
 * document, and adding or removing servers, server groups, groups, heartbeats, network partitions,
 * alert services and monitors. Edits are made through path strings such as
 * "server[@name='x']/priority", passed to the CalnotiaXML helpers or to the inherited enum and
 * property methods, and each edit is announced with sendEvent. Servers, heartbeats, network
 * partitions and alert services carry a priority number. Create sets it to the current count, and
 * delete closes the gap by lowering every higher number. Deleting or renaming a server also walks
 * groups, resources and monitors to update their server lists, while static helpers reach the
 * document through the head's cluster object and return name arrays, or null when there are none.
 */
package calnotia;

import data.DataCenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

/**
 * Extends CalnotiaCfg, whose path-based accessors (openEnum, getProperty, setProperty, sendEvent
 * and the rest) all work on the root that createFile or openFile installs with setConfigRoot.
 */
public class CalnotiaCfgClus extends CalnotiaCfg {

    /**
     * Prefixes for openEnumPlugIn, which keeps only the policy keys that start with the given
     * text.
     */
    public static final String PROP_PLUG_HEARTBEAT           = "heartbeat";
    public static final String PROP_PLUG_NETWORKPARTITION    = "networkpartition";
    public static final String PROP_PLUG_ALERTSERVICE        = "alertservice";
    public static final String PROP_PLUG_MONITOR             = "monitor";
    public static final String PROP_PLUG_RESOURCE            = "resource";

    /**
     * Paths handed to openEnum; the group, server and servergroup ones are also the element names
     * the create methods add under the root.
     */
    public static final String PROP_ENUM_GROUP               = "group";
    public static final String PROP_ENUM_HEARTBEAT           = "heartbeat";
    public static final String PROP_ENUM_NETWORKPARTITION    = "networkpartition";
    public static final String PROP_ENUM_ALERTSERVICE        = "alertservice";
    public static final String PROP_ENUM_MONITOR             = "monitor";
    public static final String PROP_ENUM_SERVER              = "server";
    public static final String PROP_ENUM_SERVERGROUP         = "servergroup";
    public static final String PROP_ENUM_WEBMGRIP            = "webmgr/security/clientlist/ip";
    public static final String PROP_ENUM_WEBMGRIPRO          = "webmgr/security/clientlist/ipro";

    /**
     * Path of the cluster name property, read by getName and written by setName.
     */
    private static final String PRIV_NAME_CLUSTER            = "cluster/name";

    public static final int PROP_CLUSTER = 0;

    /**
     * Values for wizType, which otherwise starts at -1.
     */
    public static final int WIZ_GEN_CLIUSTER = 1;
    public static final int WIZ_GEN_SERVER   = 2;

    /**
     * Starts at -1, which is neither WIZ_GEN_ value; in this class only its getter and setter
     * touch it.
     */
    public int  wizType  = -1;

    /**
     * Stored and returned as given by setNpParent and getNpParent, with no other use here.
     */
    private Object npParent  = null;

    /**
     * Head that supplies logging, dialogs, the charset and the current cluster object; only the
     * head-taking constructor sets it.
     */
    private CalnotiaHead    clpHead  = null;
    /**
     * Policy source for plug-in enumeration; null until setCalnotiaCfgBase runs, and while null
     * openEnumPlugIn returns an empty map.
     */
    private CalnotiaCfgBase cfgBase  = null;
    /**
     * Current document node, replaced by createFile and openFile and returned by getConfigRoot.
     */
    private Node           clusConf = null;

    /**
     * Leaves clpHead, clusConf and dataCenter null, so no document exists until one is installed
     * some other way.
     */
    protected CalnotiaCfgClus() {
        super();
    }

    protected CalnotiaCfgClus(CalnotiaHead ctHead) {
        super();
        clpHead   = ctHead;
        // clusConf must be null here so the first createFile sees no previous document and sends
        // no name event for it.
        cfgBase   = null;
        clusConf  = null;
        try {
            // The DataCenter must exist before init because createFile clears it; this assignment
            // survives because the field's own null initializer runs before the constructor body.
            dataCenter = new DataCenter(clpHead);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the head is set before createFile sends events and builds the empty document,
     * and the current path is reset to the root afterwards.
     */
    private void init() throws Exception {
        setCalnotiaHead(clpHead);
        createFile();
        setCurrentPath("/");
        setSubClassID(1);
    }

    protected void createFile() {
        // When a named document is replaced, listeners get a name event carrying the old name
        // before it disappears.
        if (clusConf != null) {
            String oldName = getName();
            CalnotiaXML.removeNode(clusConf);
            if (oldName != null) {
                sendEvent(new CalnotiaCfgEvent(this, 131073, oldName, null, "name"));
            }
        }
        clusConf = CalnotiaXML.newDocument();
        // The DataCenter contents belong to the old document, so they are cleared together with
        // it.
        dataCenter.clear();

        setConfigRoot(clusConf);
        setCurrentNode(clusConf);
    }

    /**
     * Returns true only when the document loaded; a TransformerException or IOException shows an
     * error dialog and returns false.
     */
    protected boolean openFile(String fileName) {
        boolean ret = false;

        // As in createFile, the previous document is removed first and its name is announced.
        if (clusConf != null) {
            String oldName = getName();
            CalnotiaXML.removeNode(clusConf);
            if (oldName != null) {
                sendEvent(new CalnotiaCfgEvent(this, 131073, oldName, null, "name"));
            }
        }
        try {
            clusConf = CalnotiaXML.openDocument(clpHead, fileName, true);
            setConfigRoot(clusConf);
            setCurrentNode(clusConf);
            // After a successful open, the source file is renamed to the same path plus ".bak", so
            // "cfg.xml" becomes "cfg.xml.bak".
            File srcF = new File(fileName);
            File dstF = new File(fileName + ".bak");
            srcF.renameTo(dstF);

            // The create code and restart level are read before the name event and written back
            // right after it, so listener changes to them while reacting to the new name do not
            // stay.
            int create  = getTrekCreateCode();
            int restart = getTrekRestartLevel();
            sendEvent(new CalnotiaCfgEvent(this, 65537, getName(), null, "name"));
            setTrekCreateCode(create);
            setTrekRestartLevelForce(restart);
            ret = true;
            // the DataCenter has to be rebuilt from the opened xml
            clpHead.getCfgCluster().getDataCenter().init();
        } catch (TransformerException e) {
            // Dialog code 2 is shown for transform errors and 3 for I/O errors on open; saveFile
            // uses 4 and 5 for the same cases.
            String[] detail = { CalnotiaXML.getDetailMessage(e) };
            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(),
                                 2, detail);
        } catch (IOException e) {
            String[] detail = { e.getLocalizedMessage() };
            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(),
                                 3, detail);
        }
        return ret;
    }

    /**
     * Writes the document in the given encoding; on either failure it shows a dialog and returns
     * false.
     */
    protected boolean saveFile(String fileName, String encoding) {
        int create  = getTrekCreateCode();
        int restart = getTrekRestartLevel();
        try {
            CalnotiaXML.saveDocument(clusConf, fileName, encoding);
        } catch (TransformerException e) {
            String[] detail = { CalnotiaXML.getDetailMessage(e) };
            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(),
                                 4, detail);
            return false;
        } catch (IOException e) {
            String[] detail = { e.getLocalizedMessage() };
            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(),
                                 5, detail);
            return false;
        } finally {
            setTrekCreateCode(create);
            setTrekRestartLevelForce(restart);
        }
        return true;
    }

    /**
     * Every path-based call in this class starts from this node.
     */
    protected Node getConfigRoot() {
        return clusConf;
    }

    protected CalnotiaCfgBase getCalnotiaCfgBase() {
        return cfgBase;
    }

    @Override
    protected void setCalnotiaCfgBase(CalnotiaCfgBase base) {

        // The old base's policy map is cleared before it is replaced; reloadPolicy relies on this
        // by passing null first.
        if (cfgBase != null) {
            cfgBase.clearPolicyMap();
        }
        cfgBase = base;
        super.setCalnotiaCfgBase(cfgBase);
    }

    /**
     * Enumeration: plugin types of the policy
     *
     * return: TreeMap plugin types and comments
     */
    public TreeMap openEnumPlugIn(String plugType) {
        // Maps each plug-in type to its comment, sorted by type because it is a TreeMap; with no
        // cfgBase the map stays empty.
        TreeMap tm = new TreeMap();
        String  key, typ, cmt;

        if (cfgBase != null) {
            Iterator it = cfgBase.getPolicyMap().keySet().iterator();
            while (it.hasNext()) {
                key = it.next().toString();
                // Example: for plugType "monitor" and key "monitor/a/b", the type is "b" and the
                // comment comes from the policy property "monitor/a/b/comment".
                if (key.startsWith(plugType)) {
                    cmt = getPolicyProperty(key + "/" + "comment");
                    typ = key.substring(key.lastIndexOf('/') + 1);
                    // Keys that end in the same segment share one entry, and the one seen later in
                    // iteration wins.
                    tm.put(typ, cmt);
                    clpHead.LOG(8, typ + ": " + cmt);
                }
            }
        }
        return tm;
    }

    /**
     * Empties the map in place; a null map is ignored.
     */
    public void closeEnumPlugIn(TreeMap enumMap) {
        if (enumMap != null) {
            enumMap.clear();
        }
    }

    /**
     * Returns {type, comment} for the index-th entry in sorted order, or null when the index is
     * out of range.
     */
    public String[] getEnumPlugIn(TreeMap enumMap, int index) {
        if (index >= 0 && index < enumMap.size()) {
            String[] st = {null, null};
            Iterator it = enumMap.keySet().iterator();
            // A TreeMap has no indexed access, so the iterator is advanced index times; the cost
            // grows with the index.
            for (int i = 0; i < index; i++) {
                it.next();
            }
            st[0] = it.next().toString();
            st[1] = (String)enumMap.get(st[0]);
            return st;
        } else {
            return null;
        }
    }

    /**
     * Server: create, delete
     *
     * param:  String serverName
     * return: int rc BASE_RC_xxxx
     */
    public int createServer(String serverName) {

        // Returns 1 for a name already present, 3 when a node or property cannot be written, and 0
        // on success.
        if (isExistServer(serverName)) {
            return 1;
        }

        // The new server's priority is the current count, which places it after all others: with
        // servers at 0, 1 and 2 it gets 3.
        ArrayList enumList = openEnum(PROP_ENUM_SERVER);
        int svrCount = enumList.size();
        closeEnum(enumList);

        Node svrConf = CalnotiaXML.addNode(getConfigRoot(), "/", PROP_ENUM_SERVER);
        if (svrConf == null) {
            return 3;
        }

        CalnotiaXML.setAttribValue(svrConf, "name", serverName);
        String propName = "server[@name='" + serverName + "']" + "/" + "priority";
        // If the priority cannot be set, the node just added is removed, so no server is left
        // without a priority.
        if (!CalnotiaXML.setProperty(getConfigRoot(), propName, Integer.toString(svrCount))) {
            CalnotiaXML.removeNode(svrConf);
            return 3;
        }

        clpHead.LOG(8, "createServer: sendEvent: " + serverName);
        sendEvent(new CalnotiaCfgEvent(this, 65568, serverName, null, null));
        return 0;
    }

    /**
     * Does nothing when the server has no priority, which also covers an unknown name.
     */
    public void deleteServer(String serverName) {
        if (!remvSvrRenumProp(PROP_ENUM_SERVER, serverName, "priority")) {
            return;
        }
        ArrayList enumList = openEnum(PROP_ENUM_GROUP);
        int grpCount = enumList.size();
        String grpName, enumPath;

        // Each group's policy list holds server entries numbered by "order", and the same
        // gap-closing renumbering is applied to them.
        for (int i = 0; i < grpCount; i++) {
            grpName = getEnumAttribute(enumList, i, "name");
            enumPath = "group[@name='" + grpName + "']" + "/" + "policy";
            remvSvrRenumProp(enumPath, serverName, "order");
        }
        closeEnum(enumList);

        // remove the server from the monitors' start server lists
        remvServerForPropMonitorResFailDetectSv(serverName);

        // remove the server from the resource/monitor server settings
        remvServerForPropResDetailServer(serverName);

        // The delete event is sent only after every reference has been updated, and the DataCenter
        // copy is dropped last.
        sendEvent(new CalnotiaCfgEvent(this, 131104, serverName, null, null));
        getDataCenter().removeServer(serverName);

    }

    /**
     * Removes the entry named svrName from the list at enumPath and closes the gap in its
     * numbering: for numbers 0, 1, 2, 3, deleting 1 turns 2 into 1 and 3 into 2. Returns false and
     * changes nothing when the entry has no number.
     */
    private boolean remvSvrRenumProp(String enumPath, String svrName, String numberPropName) {

        clpHead.LOG(8, "remvSvrRenumProp(" + enumPath + ", " + svrName + ", " + numberPropName + ")");

        String propName = enumPath + "[@" + "name" + "='" + svrName + "']" + "/" + numberPropName;
        clpHead.LOG(8, "getProperty(" + propName + ")");
        String nowNo = getProperty(propName);
        if (nowNo == null) {
            return false;
        }
        clpHead.LOG(8, "openEnum(" + enumPath + ")");
        ArrayList enumList = openEnum(enumPath);

        // Each number must parse as an integer; a non-numeric value throws NumberFormatException.
        int delNo = Integer.parseInt(nowNo), reNo;
        int delIdx = -1;
        // Renumbering happens before the removal, while indexes into enumList still match the
        // entries that were read.
        for (int i = 0; i < enumList.size(); i++) {
            reNo = Integer.parseInt(getEnumProperty(enumList, i, numberPropName));
            if (reNo == delNo) {
                delIdx = i;
            } else if (reNo > delNo) {
                clpHead.LOG(8, "setEnumProperty(enum1, " + i + ", " + numberPropName + ", " + (reNo - 1) + ")");
                setEnumProperty(enumList, i, numberPropName, Integer.toString(reNo - 1));
            }
        }
        removeEnumElement(enumList, delIdx);
        closeEnum(enumList);
        return true;
    }

    /**
     * Server: delete, rename in the start server lists (polling/servers) of monitors
     * return: none
     */
    private void remvServerForPropMonitorResFailDetectSv(String serverName) {
        remvServerForPropMonitorResFailDetectSv(serverName, null, true);
    }

    public void renameServerForPropMonitorResFailDetectSv(String oldServerName, String newServerName) {
        remvServerForPropMonitorResFailDetectSv(oldServerName, newServerName, false);
    }

    /**
     * Shared worker: with bRemove true, serverName is dropped from each monitor's polling/servers
     * list; otherwise it is replaced in place by newSvName.
     */
    private void remvServerForPropMonitorResFailDetectSv(String serverName, String newSvName, boolean bRemove) {

        String monPath = "monitor/";
        ArrayList enmT = openEnum(monPath + "types");
        Vector vec1;
        for (int i = enmT.size() - 1; i >= 0; i--) {
            String typ = getEnumAttribute(enmT, i, "name");

            // only monitor types whose policy 'actsrv' is 1
            String monServer = getPolicyProperty(monPath + typ + "/" + "actsrv");
            // Skips types whose policy value "actsrv" is not 1; a missing value counts as not 1.
            if (monServer == null || Integer.parseInt(monServer) != 1) {
                continue;
            }
            ArrayList enmN = openEnum(monPath + typ);
            for (int j = enmN.size() - 1; j >= 0; j--) {
                String monitorName = getEnumAttribute(enmN, j, "name");
                String pathEnumStartSv = "polling/servers";
                CalnotiaCfgClus clus = clpHead.getCfgCluster();
                // A per-monitor view is built so that the polling/servers path resolves under that
                // monitor.
                CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, monitorName, typ);
                ArrayList enumStartSv = mon.openEnum(pathEnumStartSv);
                if (enumStartSv.size() > 0) {
                    boolean bRemoved = false;
                    // vec1 collects, in order, every name other than serverName, for use in the
                    // rebuild.
                    vec1 = new Vector();
                    for (int k = 0; k < enumStartSv.size(); k++ ) {
                        String confSv = mon.getEnumProperty(enumStartSv, k, "name");
                        if ( serverName.equals(confSv)) {
                            bRemoved = true;
                            if (!bRemove) {
                                mon.setEnumProperty(enumStartSv, k, "name", newSvName);
                            }
                        } else {
                            vec1.add(confSv);
                        }
                    }
                    // Removal rebuilds the list with ids 0..n-1 rather than deleting one entry,
                    // which keeps the ids contiguous: a, b, c under ids 0, 1, 2 with b removed
                    // become a at 0 and c at 1.
                    if (bRemove && bRemoved) {
                        // rebuild the list without the removed server
                        for (int k = 0; k < enumStartSv.size(); k++ ) {
                            mon.removeAttribute(pathEnumStartSv, "id", Integer.toString(k));
                        }
                        for (int k = 0; k < vec1.size(); k++ ) {
                            String saveName = vec1.get(k).toString();
                            mon.setAttribute(pathEnumStartSv, "id", Integer.toString(k));
                            String key = CalnotiaXML.makeAttribPath(pathEnumStartSv, "id", Integer.toString(k)) + "/";
                            mon.setProperty(key + "name", saveName);
                        }
                    }
                }
                clus.closeEnum(enumStartSv);
            }
            closeEnum(enmN);
        }
        closeEnum(enmT);
    }


    /**
     * Server: delete, rename in the server settings of resources and monitors
     */
    private void remvServerForPropResDetailServer(String serverName) {
        remvServerForPropResDetailServer(serverName, null, true);
    }

    public void renameServerForPropResDetailServer(String oldServerName, String newServerName) {
        remvServerForPropResDetailServer(oldServerName, newServerName, false);
    }

    /**
     * Same shape as the polling worker, but it updates the plain "server" lists of every resource
     * and then every monitor, matched by the name attribute and with no actsrv filter.
     */
    private void remvServerForPropResDetailServer(String serverName, String newSvName, boolean bRemove) {
        String resPath = "resource/";
        ArrayList enmT = openEnum(resPath + "types");
        for (int i = enmT.size() - 1; i >= 0; i--) {
            String typ = getEnumAttribute(enmT, i, "name");
            ArrayList enmN = openEnum(resPath + typ);
            for (int j = enmN.size() - 1; j >= 0; j--) {
                String resourceName = getEnumAttribute(enmN, j, "name");
                CalnotiaCfgClus clus = clpHead.getCfgCluster();
                CalnotiaCfgRes res = new CalnotiaCfgRes(clus, resourceName, typ);
                ArrayList enumIvSvr = res.openEnum("server");
                if (enumIvSvr.size() > 0) {
                    for (int k = 0; k < enumIvSvr.size(); k++ ) {
                        String confSv = res.getEnumAttribute(enumIvSvr, k, "name");
                        if ( serverName.equals(confSv)) {
                            if (!bRemove) {
                                res.setEnumAttribute(enumIvSvr, k, "name", newSvName);
                            } else {
                                res.removeAttribute("server", "name", serverName);
                            }
                        }
                    }
                }
                clus.closeEnum(enumIvSvr);
            }
            closeEnum(enmN);
        }
        closeEnum(enmT);

        // The second pass repeats the same walk for monitors.
        String monPath = "monitor/";
        ArrayList enmMT = openEnum(monPath + "types");
        for (int i = enmMT.size() - 1; i >= 0; i--) {
            String typ = getEnumAttribute(enmMT, i, "name");
            ArrayList enmN = openEnum(monPath + typ);
            for (int j = enmN.size() - 1; j >= 0; j--) {
                String monitorName = getEnumAttribute(enmN, j, "name");
                CalnotiaCfgClus clus = clpHead.getCfgCluster();
                CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, monitorName, typ);
                ArrayList enumSvr = mon.openEnum("server");
                if (enumSvr.size() > 0) {
                    for (int k = 0; k < enumSvr.size(); k++ ) {
                        String confSv = mon.getEnumAttribute(enumSvr, k, "name");
                        if ( serverName.equals(confSv)) {
                            if (!bRemove) {
                                mon.setEnumAttribute(enumSvr, k, "name", newSvName);
                            } else {
                                mon.removeAttribute("server", "name", serverName);
                            }
                        }
                    }
                }
                clus.closeEnum(enumSvr);
            }
            closeEnum(enmN);
        }
        closeEnum(enmMT);
    }

    /**
     * Passes the rename on to the head's disk information; the XML document is not touched here.
     */
    public void renameServerForCalnotiaHeadDiskInfo(String oldServerName, String newServerName) {
        clpHead.diskinfo_ServerRename(oldServerName, newServerName);
    }


    /**
     * Server Group
     */
    public int createServerGroup(String serverGroupName) {

        // Returns 1 for a name already present, 3 when the node cannot be added, and 0 on success.
        if (isExistServerGroup(serverGroupName)) {
            return 1;
        }
        ArrayList enumList = openEnum(PROP_ENUM_SERVERGROUP);
        int grpCount = enumList.size();
        closeEnum(enumList);

        // Unlike a server, a server group gets no priority; only its name attribute is set.
        Node svgConf = CalnotiaXML.addNode(getConfigRoot(), "/", PROP_ENUM_SERVERGROUP);
        if (svgConf == null) {
            return 3;
        }

        CalnotiaXML.setAttribValue(svgConf, "name", serverGroupName);

        clpHead.LOG(8, "createServerGroup: sendEvent: " + serverGroupName);
        sendEvent(new CalnotiaCfgEvent(this, 65792, serverGroupName, null, null));
        return 0;
    }

    /**
     * A missing server group is ignored; otherwise its node is removed and a delete event follows.
     */
    public void deleteServerGroup(String serverGroupName) {

        String svgPath = "servergroup" + "[@" + "name" + "='" + serverGroupName + "']";
        Node svgConf = CalnotiaXML.getNode(getConfigRoot(), svgPath);
        if (svgConf == null) {
            return;
        }
        CalnotiaXML.removeNode(svgConf);
        sendEvent(new CalnotiaCfgEvent(this, 131328, serverGroupName, null, null));
    }


    /**
     * Group: create, delete
     *
     * param:  String groupName
     * return: int rc BASE_RC_xxxx
     */
    public int createGroup(String groupName) {

        // Returns 1 for a name already present, 3 when the node cannot be added, and 0 on success.
        if (isExistGroup(groupName)) {
            return 1;
        }
        Node grpConf = CalnotiaXML.addNode(getConfigRoot(), "/", PROP_ENUM_GROUP);
        if (grpConf == null) {
            return 3;
        }

        CalnotiaXML.setAttribValue(grpConf, "name", groupName);

        clpHead.LOG(8, "createGroup: sendEvent: " + groupName);
        sendEvent(new CalnotiaCfgEvent(this, 65538, groupName, null, null));
        return 0;
    }

    /**
     * param:  String groupName
     * return:-
     *
     * Deletes the group and those of its resources that are not used by a
     * relation, not a monitor target and not depended on by other resources.
     */
    public void deleteGroup(String groupName) {

        String grpPath = "group" + "[@" + "name" + "='" + groupName + "']";
        Node grpConf = CalnotiaXML.getNode(getConfigRoot(), grpPath);
        if (grpConf == null) {
            return;
        }
        // Resources are pruned through a group view on this cluster before the group node itself
        // is removed.
        CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(this, groupName);
        ArrayList enumList = cfgGrp.openEnum("resource");

        // Walking from the last index down keeps the unvisited indexes stable if deleteResource
        // shifts later entries.
        for (int i = enumList.size() - 1; i >= 0; i--) {
            String name = cfgGrp.getEnumAttribute(enumList, i, "name");

            // resources still used by a relation or as a monitor target are kept
            if ( CalnotiaCfgMonRes.isExistRelation(this, "rsc", name) ||
                 CalnotiaCfgMonRes.isExistTarget(this, name)) {
                continue;
            }
            // resources that others depend on are kept
            String type = CalnotiaCfg.getTypeFromResource(getConfigRoot(), name);
            CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(this, name, type);
            TreeSet enumR = cfgRes.openEnumDependentOn((byte) 1);
            int depCnt = enumR.size();
            cfgRes.closeEnumDependentOn(enumR);
            // Only a resource that nothing depends on is deleted here.
            if ( depCnt <= 0 ) {
                cfgGrp.deleteResource(name, type);
            }
        }
        cfgGrp.closeEnum(enumList);
        CalnotiaXML.removeNode(grpConf);
        sendEvent(new CalnotiaCfgEvent(this, 131074, groupName, null, null));
    }

    /**
     * Heartbeat: create, delete
     *
     * param:  String heartbeatName
     * return: int rc BASE_RC_xxxx
     */
    public int createHeartbeat(String heartbeatName, String heartbeatType) {

        // Returns 1 for a name already present, 3 when a node cannot be added, and otherwise the
        // result of setProperty.
        if (isExistHeartbeat(heartbeatName)) {
            return 1;
        }
        HashSet hashT = new HashSet();
        String type;
        String hbtPath = "heartbeat/";
        String typPath = hbtPath + "types";
        ArrayList enumT = openEnum(typPath);
        ArrayList enumN;
        int hbtCount = 0;

        // count heartbeats of all types
        for (int i = 0; i < enumT.size(); i++) {
            type = getEnumAttribute(enumT, i, "name");
            hashT.add(type);

            enumN = openEnum(hbtPath + type);
            // Priorities are numbered across every heartbeat type, so the new heartbeat gets the
            // total: with two of one type and one of another, it gets 3.
            hbtCount += enumN.size();
            closeEnum(enumN);
        }
        closeEnum(enumT);

        Node resType = null;
        boolean exist = hashT.contains(heartbeatType);
        hashT.clear();

        // A type not seen yet first gets its own entry under heartbeat/types, kept in resType so
        // that a later failure can undo it.
        if (!exist) {
            resType = CalnotiaXML.addNode(getConfigRoot(), "/", typPath);
            if (resType == null) {
                return 3;
            }
            CalnotiaXML.setAttribValue(resType, "name", heartbeatType);
        }
        hbtPath = hbtPath + heartbeatType;
        Node hbtConf = CalnotiaXML.addNode(getConfigRoot(), "/", hbtPath);
        if (hbtConf == null) {
            // resType is non-null only when this call created the type entry.
            CalnotiaXML.removeNode(resType);
            return 3;
        }
        CalnotiaXML.setAttribValue(hbtConf, "name", heartbeatName);

        String propName = hbtPath + "[@" + "name" +
                          "='" + heartbeatName + "']" + "/" + "priority";
        int ret = setProperty(propName, Integer.toString(hbtCount));

        if (ret != 0) {
            CalnotiaXML.removeNode(hbtConf);
            CalnotiaXML.removeNode(resType);
            return ret;
        }
        // The event names the heartbeat as type@name, for example "lanhb@hb1".
        sendEvent(new CalnotiaCfgEvent(this, 65540, heartbeatType + "@" + heartbeatName, null, null));
        return ret;
    }

    /**
     * Does nothing when the heartbeat has no priority.
     */
    public void deleteHeartbeat(String heartbeatName, String heartbeatType) {

        clpHead.LOG(8, "deleteHeartbeat(" + heartbeatName + ", " + heartbeatType + ")");
        String hbtPath = "heartbeat/";
        // nothing to do when the heartbeat has no priority
        String propName = hbtPath + heartbeatType + "[@" + "name" +
                          "='" + heartbeatName + "']" + "/" + "priority";
        clpHead.LOG(8, "getProperty(" + propName + ")");
        String nowNo = getProperty(propName);
        clpHead.LOG(8, "if nowNo: " + nowNo);
        if (nowNo == null) {
            return;
        }
        int delNo = Integer.parseInt(nowNo);
        ArrayList enumList = openEnum(hbtPath + "types");
        ArrayList enmN;
        int reNo;
        int delIdx;
        String typPath;
        // The priority is global, so every type's list is renumbered: for priorities 0 (lanhb), 1
        // (lankhb) and 2 (lanhb), deleting 1 lowers the last one to 1.
        for (int i = 0; i < enumList.size(); i++) {
            // delIdx restarts at -1 for each type, so only the list holding the deleted priority
            // gets a real index.
            delIdx = -1;
            typPath = hbtPath + getEnumAttribute(enumList, i, "name");
            enmN = openEnum(typPath);
            for (int j = 0; j < enmN.size(); j++) {
                reNo = Integer.parseInt(getEnumProperty(enmN, j, "priority"));
                if (reNo == delNo) {
                    delIdx = j;
                } else if (reNo > delNo) {
                    setEnumProperty(enmN, j, "priority", Integer.toString(reNo - 1));
                }
            }
            removeEnumElement(enmN, delIdx);
            closeEnum(enmN);
        }
        closeEnum(enumList);

        // count heartbeats of this type
        enumList = openEnum(hbtPath + heartbeatType);
        int hbtCount = enumList.size();
        closeEnum(enumList);

        // remove the heartbeat type if no heartbeat of it is left
        if (hbtCount <= 0) {
            typPath = hbtPath + "types" + "[@" + "name" + "='" + heartbeatType + "']";
            Node hbtConf = CalnotiaXML.getNode(getConfigRoot(), typPath);
            CalnotiaXML.removeNode(hbtConf);
        }
        sendEvent(new CalnotiaCfgEvent(this, 131076, heartbeatType + "@" + heartbeatName, null, null));
    }

    /**
     * Network Partition: create, delete
     *
     * param:  String networkpartitionName
     * return: int rc BASE_RC_xxxx
     */
    public int createNetworkpartition(String npName, String npType) {

        // Mirrors createHeartbeat under networkpartition/: the same return codes, a priority equal
        // to the total across all types, and a type entry that is created and rolled back the same
        // way.
        if (isExistNetworkpartition(npName)) {
            return 1;
        }
        HashSet hashT = new HashSet();
        String type;
        String npPath = "networkpartition/";
        String typPath = npPath + "types";
        ArrayList enumT = openEnum(typPath);
        ArrayList enumN;
        int npCount = 0;

        // count networkpartitions of all types
        for (int i = 0; i < enumT.size(); i++) {
            type = getEnumAttribute(enumT, i, "name");
            hashT.add(type);

            enumN = openEnum(npPath + type);
            npCount += enumN.size();
            closeEnum(enumN);
        }
        closeEnum(enumT);

        Node resType = null;
        boolean exist = hashT.contains(npType);
        hashT.clear();

        if (!exist) {
            resType = CalnotiaXML.addNode(getConfigRoot(), "/", typPath);
            if (resType == null) {
                return 3;
            }
            CalnotiaXML.setAttribValue(resType, "name", npType);
        }
        npPath = npPath + npType;
        Node npConf = CalnotiaXML.addNode(getConfigRoot(), "/", npPath);
        if (npConf == null) {
            CalnotiaXML.removeNode(resType);
            return 3;
        }
        CalnotiaXML.setAttribValue(npConf, "name", npName);

        String propName = npPath + "[@" + "name" +
                          "='" + npName + "']" + "/" + "priority";
        int ret = setProperty(propName, Integer.toString(npCount));

        if (ret != 0) {
            CalnotiaXML.removeNode(npConf);
            CalnotiaXML.removeNode(resType);
            return ret;
        }
        sendEvent(new CalnotiaCfgEvent(this, 65600, npType + "@" + npName, null, null));
        return ret;
    }

    /**
     * Mirrors deleteHeartbeat: it closes the global priority gap across all types and drops the
     * type entry once its last member is gone.
     */
    public void deleteNetworkpartition(String npName, String npType) {

        clpHead.LOG(8, "deleteNetworkpartition(" + npName + ", " + npType + ")");
        String npPath = "networkpartition/";
        // nothing to do when the networkpartition has no priority
        String propName = npPath + npType + "[@" + "name" +
                          "='" + npName + "']" + "/" + "priority";
        clpHead.LOG(8, "getProperty(" + propName + ")");
        String nowNo = getProperty(propName);
        clpHead.LOG(8, "if nowNo: " + nowNo);
        if (nowNo == null) {
            return;
        }
        int delNo = Integer.parseInt(nowNo);
        ArrayList enumList = openEnum(npPath + "types");
        ArrayList enmN;
        int reNo;
        int delIdx;
        String typPath;
        for (int i = 0; i < enumList.size(); i++) {
            delIdx = -1;
            typPath = npPath + getEnumAttribute(enumList, i, "name");
            enmN = openEnum(typPath);
            for (int j = 0; j < enmN.size(); j++) {
                reNo = Integer.parseInt(getEnumProperty(enmN, j, "priority"));
                if (reNo == delNo) {
                    delIdx = j;
                } else if (reNo > delNo) {
                    setEnumProperty(enmN, j, "priority", Integer.toString(reNo - 1));
                }
            }
            removeEnumElement(enmN, delIdx);
            closeEnum(enmN);
        }
        closeEnum(enumList);

        // count networkpartitions of this type
        enumList = openEnum(npPath + npType);
        int npCount = enumList.size();
        closeEnum(enumList);

        // remove the networkpartition type if no networkpartition of it is left
        if (npCount <= 0) {
            typPath = npPath + "types" + "[@" + "name" + "='" + npType + "']";
            Node hbtConf = CalnotiaXML.getNode(getConfigRoot(), typPath);
            CalnotiaXML.removeNode(hbtConf);
        }
        sendEvent(new CalnotiaCfgEvent(this, 131136, npType + "@" + npName, null, null));
    }

    /**
     * Tears down the whole networkpartition subtree, type by type and then the root node, and
     * sends a delete event with no name.
     */
    public void deleteNetworkpartition() {

        clpHead.LOG(8, "deleteNetworkpartition when all server deleted.");

        String npPath = "networkpartition/";
        // The root node is fetched before the loop and removed last, after each type node.
        Node npRootNode = CalnotiaXML.getNode(getConfigRoot(), "networkpartition");
        ArrayList enumList = openEnum(npPath + "types");
        ArrayList enmN;
        String typPath;
        for (int i = 0; i < enumList.size(); i++) {
            typPath = npPath + getEnumAttribute(enumList, i, "name");
            enmN = openEnum(typPath);
            for (int j = 0; j < enmN.size(); j++) {
                int reNo = Integer.parseInt(getEnumProperty(enmN, j, "priority"));
                removeEnumElement(enmN, reNo);
            }

            Node npConf = CalnotiaXML.getNode(getConfigRoot(), typPath);
            CalnotiaXML.removeNode(npConf);

            closeEnum(enmN);
        }
        closeEnum(enumList);
        CalnotiaXML.removeNode(npRootNode);

        sendEvent(new CalnotiaCfgEvent(this, 131136, null, null, null));
    }


    /**
     * Alert service: createAlertservice, deleteAlertservice
     *
     * param:  String alertserviceName, alertserviceType
     * return: int rc BASE_RC_xxxx
     */
    public int createAlertservice(String asName, String asType) {

        // Same scheme as createHeartbeat, applied under alertservice/.
        if (isExistAlertservice(asName)) {
            return 1;
        }
        HashSet hashT = new HashSet();
        String type;
        String asPath = "alertservice/";
        String typPath = asPath + "types";
        ArrayList enumT = openEnum(typPath);
        ArrayList enumN;
        int asCount = 0;

        // count alertservices of all types
        for (int i = 0; i < enumT.size(); i++) {
            type = getEnumAttribute(enumT, i, "name");
            hashT.add(type);

            enumN = openEnum(asPath + type);
            asCount += enumN.size();
            closeEnum(enumN);
        }
        closeEnum(enumT);

        Node resType = null;
        boolean exist = hashT.contains(asType);
        hashT.clear();

        if (!exist) {
            resType = CalnotiaXML.addNode(getConfigRoot(), "/", typPath);
            if (resType == null) {
                return 3;
            }
            CalnotiaXML.setAttribValue(resType, "name", asType);
        }
        asPath = asPath + asType;
        Node asConf = CalnotiaXML.addNode(getConfigRoot(), "/", asPath);
        if (asConf == null) {
            CalnotiaXML.removeNode(resType);
            return 3;
        }
        CalnotiaXML.setAttribValue(asConf, "name", asName);

        String propName = asPath + "[@" + "name" +
                          "='" + asName + "']" + "/" + "priority";
        int ret = setProperty(propName, Integer.toString(asCount));

        if (ret != 0) {
            CalnotiaXML.removeNode(asConf);
            CalnotiaXML.removeNode(resType);
            return ret;
        }
        sendEvent(new CalnotiaCfgEvent(this, 65664, asType + "@" + asName, null, null));
        return ret;
    }

    /**
     * Same scheme as deleteHeartbeat, applied under alertservice/.
     */
    public void deleteAlertservice(String asName, String asType) {

        clpHead.LOG(8, "deleteAlertservice(" + asName + ", " + asType + ")");
        String asPath = "alertservice/";
        // nothing to do when the alertservice has no priority
        String propName = asPath + asType + "[@" + "name" +
                          "='" + asName + "']" + "/" + "priority";
        clpHead.LOG(8, "getProperty(" + propName + ")");
        String nowNo = getProperty(propName);
        clpHead.LOG(8, "if nowNo: " + nowNo);
        if (nowNo == null) {
            return;
        }
        int delNo = Integer.parseInt(nowNo);
        ArrayList enumList = openEnum(asPath + "types");
        ArrayList enmN;
        int reNo;
        int delIdx;
        String typPath;
        for (int i = 0; i < enumList.size(); i++) {
            delIdx = -1;
            typPath = asPath + getEnumAttribute(enumList, i, "name");
            enmN = openEnum(typPath);
            for (int j = 0; j < enmN.size(); j++) {
                reNo = Integer.parseInt(getEnumProperty(enmN, j, "priority"));
                if (reNo == delNo) {
                    delIdx = j;
                } else if (reNo > delNo) {
                    setEnumProperty(enmN, j, "priority", Integer.toString(reNo - 1));
                }
            }
            removeEnumElement(enmN, delIdx);
            closeEnum(enmN);
        }
        closeEnum(enumList);

        // count alertservices of this type
        enumList = openEnum(asPath + asType);
        int asCount = enumList.size();
        closeEnum(enumList);

        // remove the alertservice type if no alertservice of it is left
        if (asCount <= 0) {
            typPath = asPath + "types" + "[@" + "name" + "='" + asType + "']";
            Node astConf = CalnotiaXML.getNode(getConfigRoot(), typPath);
            CalnotiaXML.removeNode(astConf);
        }
        sendEvent(new CalnotiaCfgEvent(this, 131200, asType + "@" + asName, null, null));
    }

    /**
     * Monitor: create, delete,
     *
     * param:  String monitorName, monitorType
     * return: int rc BASE_RC_xxxx
     */
    public int createMonitor(String monitorName, String monitorType) {

        // Monitors get no priority; only the type entry, if new, and the monitor node are created.
        if (isExistMonitor(monitorName)) {
            return 1;
        }
        HashSet hashT = new HashSet();
        String type;
        String monPath = "monitor/";
        String typPath = monPath + "types";
        ArrayList enumT = openEnum(typPath);

        for (int i = 0; i < enumT.size(); i++) {
            type = getEnumAttribute(enumT, i, "name");
            hashT.add(type);
        }
        closeEnum(enumT);

        Node monType = null;
        boolean exist = hashT.contains(monitorType);
        hashT.clear();

        if (!exist) {
            monType = CalnotiaXML.addNode(getConfigRoot(), "/", typPath);
            if (monType == null) {
                return 3;
            }
            CalnotiaXML.setAttribValue(monType, "name", monitorType);
        }
        monPath = monPath + monitorType;
        Node monConf = CalnotiaXML.addNode(getConfigRoot(), "/", monPath);
        if (monConf == null) {
            CalnotiaXML.removeNode(monType);
            return 3;
        }

        CalnotiaXML.setAttribValue(monConf, "name", monitorName);
        // Empty comment and target properties are written so that both exist from the start.
        CalnotiaXML.setProperty(monConf, "comment", "");
        CalnotiaXML.setProperty(monConf, "target", "");

        sendEvent(new CalnotiaCfgEvent(this, 65544, monitorType + "@" + monitorName, null, null));
        return 0;
    }

    /**
     * Unlike the priority-based deletes, the node is removed first, and the remaining count then
     * decides whether the type entry goes too.
     */
    public void deleteMonitor(String monitorName, String monitorType) {

        String typPath = "monitor/" + monitorType;
        String monPath = typPath + "[@" + "name" +
                         "='" + monitorName + "']";
        Node monConf = CalnotiaXML.getNode(getConfigRoot(), monPath);
        if (monConf == null) {
            return;
        }

        CalnotiaXML.removeNode(monConf);

        ArrayList enumList = openEnum(typPath);
        int monCount = enumList.size();
        closeEnum(enumList);

        if (monCount <= 0) {
            typPath = "monitor/types" + "[@" + "name" + "='" + monitorType + "']";
            monConf = CalnotiaXML.getNode(getConfigRoot(), typPath);
            CalnotiaXML.removeNode(monConf);
        }
        sendEvent(new CalnotiaCfgEvent(this, 131080, monitorType + "@" + monitorName, null, null));
    }

    /**
     * Cluster: create
     *
     * param:  String name, edition
     * return: int rc BASE_RC_xxxx
     */
    public int createCluster(String clusterName, String serveros, String edition) {
        // serveros is written before the name; if that write fails, the name is left untouched and
        // 3 is returned.
        if (!CalnotiaXML.setProperty(getConfigRoot(), "all/serveros", serveros)) {
            return 3;
        }
        return setName(clusterName);
    }

    /**
     * property: name
     *
     * param:  String
     * return: int rc BASE_RC_xxxx
     */
    public String getName() {
        // Null when the document has no cluster name yet.
        return CalnotiaXML.getProperty(getConfigRoot(), PRIV_NAME_CLUSTER);
    }

    @Override
    public int setName(String value) {
        String oldName = getName();
        // Setting the same name returns 0 and sends no event.
        if (oldName != null && oldName.equals(value)) {
            return 0;
        }
        if (!CalnotiaXML.setProperty(getConfigRoot(), PRIV_NAME_CLUSTER, value)) {
            return 3;
        }
        int eid = 0;
        // A first naming and a rename send different event codes, with the old name as the event's
        // second value.
        if (oldName == null) {
            eid = 65537;
        } else {
            eid = 262145;
        }
        sendEvent(new CalnotiaCfgEvent(this, eid, value, oldName, "name"));
        // Relations that refer to the cluster by its old name are updated only on a rename.
        if ( oldName != null ) {
            CalnotiaCfgMonRes.renameRelationObject( this, "cls", oldName, value );
        }
        return 0;
    }

    public String getCommentFromTypeMonitor(String type) {
        // Builds the full plug-in map on every call and returns the comment for the type, or null
        // when the type is absent.
        TreeMap enumMap = openEnumPlugIn("monitor");
        String cmmt = (String)enumMap.get(type);
        closeEnumPlugIn(enumMap);
        return cmmt;
    }

    public String getCommentFromTypeResource(String type) {
        TreeMap enumMap = openEnumPlugIn("resource");
        String cmmt = (String)enumMap.get(type);
        closeEnumPlugIn(enumMap);
        return cmmt;
    }


    //------------------------------------------------------------------------
    // Shared functions
    //------------------------------------------------------------------------
    public String getTypeFromMonitor(String name) {
        // These wrappers apply the CalnotiaCfg static lookups to this instance's document root.
        return CalnotiaCfg.getTypeFromMonitor(getConfigRoot(), name);
    }


    public String getTypeFromResource(String name) {
        return CalnotiaCfg.getTypeFromResource(getConfigRoot(), name);
    }


    public String getServerFromPriority(int priority) {
        return CalnotiaCfg.getServerFromPriority(getConfigRoot(), priority);
    }


    public boolean isExistCluster(String name) {
        return CalnotiaCfg.isExistCluster(getConfigRoot(), name);
    }


    public boolean isExistGroup(String name) {
        return CalnotiaCfg.isExistGroup(getConfigRoot(), name);
    }


    public boolean isExistHeartbeat(String name) {
        return CalnotiaCfg.isExistHeartbeat(getConfigRoot(), name);
    }


    public boolean isExistNetworkpartition(String name) {
        return CalnotiaCfg.isExistNetworkpartition(getConfigRoot(), name);
    }


    public boolean isExistAlertservice(String name) {
        return CalnotiaCfg.isExistAlertservice(getConfigRoot(), name);
    }


    public boolean isExistMonitor(String name) {
        return CalnotiaCfg.isExistMonitor(getConfigRoot(), name);
    }


    public boolean isExistResource(String name) {
        return CalnotiaCfg.isExistResource(getConfigRoot(), name);
    }


    public boolean isExistServer(String name) {
        return CalnotiaCfg.isExistServer(getConfigRoot(), name);
    }


    public boolean isExistServerGroup(String name) {
        return CalnotiaCfg.isExistServerGroup(getConfigRoot(), name);
    }

    /**
     * Passing null first clears the old policy map. A new base is then built from the document's
     * all/serveros value and the head's charset, and the type columns of two tables are refreshed
     * so they reflect it.
     */
    public static void reloadPolicy(CalnotiaHead clpHead) {
        clpHead.getCfgCluster().setCalnotiaCfgBase(null);
        String serveros = clpHead.getCfgCluster().getProperty("all/serveros");
        String encoding = clpHead.getCharset();
        clpHead.getCfgCluster().setCalnotiaCfgBase(new CalnotiaCfgBase(clpHead, serveros, null, encoding));

        clpHead.getWinTable().getWinTableGrpnm().updateTypeCol();
        clpHead.getWinTable().getWinTableMons().updateTypeCol();
    }

    // FromKlanHBtoLANHB
    public void changeKlanToLan() {
        clpHead.LOG(8, "this.useKernelLan()=" + this.useKernelLan());
        // The conversion is skipped unless trekking/kernellanhb is 1.
        if ( this.useKernelLan() == false) {
            return;
        }

        // The restart level is captured before the edits and forced back afterwards, so the
        // conversion leaves it unchanged.
        int restart = getTrekRestartLevel();

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        // 500 and 0 are the device minimums used for the shift, so a klan device id 502 becomes
        // lan id 2.
        ctClus.changeServerIF("klan", 500
                             , "lan", 0);
        ctClus.changeHeartbeat("lankhb", 500
                           , "lanhb",  0);

        setTrekRestartLevelForce(restart);
    }

    // FromLANHBtoKlanHB
    public void changeLanToKlan() {
        clpHead.LOG(8, "this.useKernelLan()=" + this.useKernelLan());
        if ( this.useKernelLan() == false) {
            return;
        }

        int restart = getTrekRestartLevel();

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        ctClus.changeServerIF("lan", 0
                             ,"klan", 500);
        ctClus.changeHeartbeat("lanhb",  0
                           , "lankhb", 500);
        setTrekRestartLevelForce(restart);
    }

    /**
     * Moves every heartbeat of lanType to tolanType, keeping its priority and shifting its device
     * number. The name is rebuilt from the device rather than read from the entry, so names must
     * be type plus (device - lanDeviceMin + 1): lankhb with device 501 and minimum 500 turns
     * "lankhb2" into "lanhb2" with device 1 when tolanDeviceMin is 0.
     */
    public void changeHeartbeat(String lanType, int lanDeviceMin, String tolanType, int tolanDeviceMin) {

        String xmlPathHBTypes = "heartbeat/";

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        ArrayList enumHBTypes = ctClus.openEnum(xmlPathHBTypes + lanType);
        for (int i = 0; i < enumHBTypes.size(); i++) {
            String hbPriorityBK = ctClus.getEnumProperty(enumHBTypes, i, "priority");
            String hbDeviceBK = ctClus.getEnumProperty(enumHBTypes, i, "device");
            clpHead.LOG(8, "hbPriorityBK=" + hbPriorityBK);
            clpHead.LOG(8, "hbDeviceBK=" + hbDeviceBK);

            int lanNameEndNo = Integer.parseInt(hbDeviceBK) - lanDeviceMin + 1;
            String lanName   = lanType   + lanNameEndNo;

            ctClus.removeAttribute(xmlPathHBTypes + lanType, "name", lanName);

            clpHead.LOG(8, "AfterRemove enumHBTypes.size()=" + enumHBTypes.size());

            String tolanName   = tolanType   + lanNameEndNo;
            ctClus.setAttribute(xmlPathHBTypes + tolanType, "name", tolanName);

            clpHead.LOG(8, "AfterSet    enumHBTypes.size()=" + enumHBTypes.size());

            String key = CalnotiaXML.makeAttribPath(xmlPathHBTypes + tolanType, "name", tolanName) + "/";
            ctClus.setProperty(key + "priority", hbPriorityBK);
            int devNo = lanNameEndNo + tolanDeviceMin - 1;
            ctClus.setProperty(key + "device", String.valueOf(devNo));
        }
        ctClus.closeEnum(enumHBTypes);

        // Finally, the type list swaps lanType for tolanType.
        ctClus.removeAttribute(xmlPathHBTypes + "types", "name", lanType);
        ctClus.setAttribute(xmlPathHBTypes + "types", "name", tolanType);
    }

    /**
     * For each server, device entries of lanType are re-created under the id (id - lanDeviceMin +
     * tolanDeviceMin) with the same info: klan id 502 with minimums 500 and 0 becomes lan id 2.
     */
    public void changeServerIF(String lanType, int lanDeviceMin, String tolanType, int tolanDeviceMin) {

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        ArrayList enumSv = ctClus.openEnum(PROP_ENUM_SERVER);
        clpHead.LOG(8, "enumSv.size()=" + enumSv.size());
        for (int j = 0; j < enumSv.size(); j++) {

            String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
            CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);

            ArrayList enumSvDev = cfgSvr.openEnum("device");
            String getType = "", DeviceIDBK = "";
            String DeviceInfoBK = "";
            clpHead.LOG(8, "enumSvDev.size()=" + enumSvDev.size());
            for (int k = 0; k < enumSvDev.size(); k++) {

                getType = cfgSvr.getEnumProperty(enumSvDev, k, "type");

                 clpHead.LOG(8, "[" + k + "]getType=" + getType);
                // Each device's "type" must be non-null here, because equals is called on it.
                if (getType.equals(lanType)) {
                    DeviceIDBK      = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
                    DeviceInfoBK    = cfgSvr.getEnumProperty(enumSvDev, k, "info");

                    clpHead.LOG(8, "DeviceIDBK=" + DeviceIDBK);
                    clpHead.LOG(8, "DeviceInfoBK=" + DeviceInfoBK);

                    // The old entry is removed by id before the shifted one is added.
                    cfgSvr.removeAttribute("device", "id", DeviceIDBK);

                    clpHead.LOG(8, "AfterRemove enumSvDev.size()=" + enumSvDev.size());

                    int tolanName = Integer.parseInt(DeviceIDBK) - lanDeviceMin + tolanDeviceMin;
                    cfgSvr.setAttribute("device", "id", String.valueOf(tolanName));

                    clpHead.LOG(8, "AfterSet    enumSvDev.size()=" + enumSvDev.size());

                    String key = CalnotiaXML.makeAttribPath("device", "id", String.valueOf(tolanName)) + "/";
                    cfgSvr.setProperty(key + "type", tolanType);
                    cfgSvr.setProperty(key + "info", DeviceInfoBK);
                }
            }
            cfgSvr.closeEnum(enumSvDev);
        }
        ctClus.closeEnum(enumSv);
    }

    /**
     * True only when trekking/kernellanhb parses to 1; a missing value gives false, and a
     * non-numeric one throws NumberFormatException.
     */
    public boolean useKernelLan(){
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        String kernellanUse = ctClus.getProperty("trekking/kernellanhb");
        if ( ( kernellanUse != null ) && ( Integer.parseInt(kernellanUse) == 1 ) ) {
            return true;
        }
        return false;
    }

    /**
     * Both overrides simply call the base implementation.
     */
    @Override
    public int getTrekRestartLevel() {
        return super.getTrekRestartLevel();
    }
    @Override
    public void setTrekRestartLevelForce(int level) {
        super.setTrekRestartLevelForce(level);
    }

    /**
     * get RscNames of resType(if sets value) in group(groupName)
     *
     * return  null if there are none
     */
    public static String[] getResNameFromResType(CalnotiaHead clpHead, String groupName, String resType) {

        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clus, groupName);
        ArrayList enumList = grp.openEnum("resource");
        Vector vec = new Vector();

        for (int i = 0; i < enumList.size(); i++) {

            // entries are named "type@name"
            String resTypeName = grp.getEnumAttribute(enumList, i, "name");
            // Each entry must contain '@': "t@n" yields type "t" and name "n", and without an '@'
            // substring(0, -1) throws.
            String name = resTypeName.substring(resTypeName.indexOf('@') + 1);
            String type = resTypeName.substring(0, resTypeName.indexOf('@'));

            // A null resType keeps every resource in the group.
            if (resType == null) {
                vec.add(name);
            } else {
                if (type.equals(resType)) {
                    vec.add(name);
                }
            }
        }
        clus.closeEnum(enumList);

        // Callers get null, not an empty array, when nothing matches.
        if (vec.size() == 0) {
            return null;
        }

        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }

    /**
     * get ServerNames
     *
     * return  null if there are none
     */
     public static String[] getServerNames(CalnotiaHead clpHead) {

        // Names come back in enum order, or null when there are no servers.
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        ArrayList serverList = clus.openEnum(PROP_ENUM_SERVER);
        Vector vec = new Vector();

        for (int i = 0; i < serverList.size(); i++) {
            String serverName = clus.getEnumAttribute(serverList, i, "name");
            vec.add(serverName);
        }
        clus.closeEnum(serverList);
        if (vec.size() == 0) {
            return null;
        }

        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }

    /**
     * get GrpNames
     *
     * return  null if there are none
     */
    public static String[] getGroupNames(CalnotiaHead clpHead) {

        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        ArrayList groupList = clus.openEnum(PROP_ENUM_GROUP);
        Vector vec = new Vector();

        for (int i = 0; i < groupList.size(); i++) {
            String grpName = clus.getEnumAttribute(groupList, i, "name");
            vec.add(grpName);
        }
        clus.closeEnum(groupList);

        if (vec.size() == 0) {
            return null;
        }

        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }
    /**
     * get GrpNames(has svgpolicy)
     *
     * return  null if there are none
     */
    public static String[] getGroupNamesHasSvg(CalnotiaHead clpHead) {
        // Keeps only groups whose svgpolicy list is non-empty, and returns null when no group
        // exists or none qualifies.
        String[] groups = getGroupNames(clpHead);
        if (groups == null || groups.length == 0) {
            return groups;
        }
        Vector vec = new Vector();
        for (int i = 0; i < groups.length; i++) {
            CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), groups[i]);
            ArrayList enumSvg = grp.openEnum("svgpolicy");
            if (enumSvg.size() > 0) {
                vec.add(groups[i]);
            }
            grp.closeEnum(enumSvg);
        }
        if (vec.size() == 0) {
            return null;
        }

        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }

    /**
     * get ServerGroupNames
     *
     * return  null if there are none
     */
    public static String[] getServerGroupNames(CalnotiaHead clpHead) {

        // Names come back in enum order, or null when there are no server groups.
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        ArrayList svgList = clus.openEnum(PROP_ENUM_SERVERGROUP);
        Vector vec = new Vector();

        for (int i = 0; i < svgList.size(); i++) {
            String svgName = clus.getEnumAttribute(svgList, i, "name");
            vec.add(svgName);
        }
        clus.closeEnum(svgList);

        if (vec.size() == 0) {
            return null;
        }

        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }

    /**
     * get MonitorNames for monType
     *
     * return  null if there are none
     */
    public static String[] getMonitorNamesByType(CalnotiaHead clpHead, String monType) {

        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        // Returns null when that type has no monitors.
        ArrayList monitorList = clus.openEnum("monitor/" + monType);
        Vector vec = new Vector();

        for (int i = 0; i < monitorList.size(); i++) {
            String monName = clus.getEnumAttribute(monitorList, i, "name");
            vec.add(monName);
        }
        clus.closeEnum(monitorList);

        if (vec.size() == 0) {
            return null;
        }

        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }

    /**
     * get Resources names from all of groups with resType
     * @return null if there are none
     */
    public static String[] getResourceNamesByType(CalnotiaHead clpHead, String resType) {

        String[] grpNames = getGroupNames(clpHead);
        if (grpNames == null || grpNames.length ==0) {
            return null;
        }
        // order is same as groups
        Vector vec = new Vector();
        String[] resNames;
        for (int i = 0; i < grpNames.length; i++) {
            // Each group adds its matches in its own order, and names are not de-duplicated across
            // groups.
            resNames = getResNameFromResType(clpHead, grpNames[i], resType);
            if (resNames == null || resNames.length == 0) {
                continue;
            }
            for (int j = 0; j < resNames.length; j++) {
                vec.add(resNames[j]);
            }
        }

        if (vec.size() == 0) {
            return null;
        }
        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }

    /**
     * get NetworkPartition names for npType
     * @return null if there are none
     */
    public static String[] getNpNamesByType(CalnotiaHead clpHead, String npType) {
        // A null or empty type returns null before the document is read.
        if (npType == null || npType.length() == 0) {
            return null;
        }
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        ArrayList npList = clus.openEnum("networkpartition/" + npType);
        Vector vec = new Vector();

        for (int i = 0; i < npList.size(); i++) {
            String npName = clus.getEnumAttribute(npList, i, "name");
            vec.add(npName);
        }
        clus.closeEnum(npList);

        if (vec.size() == 0) {
            return null;
        }

        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }

    /**
     * Same as getNpNamesByType, but under heartbeat/.
     */
    public static String[] getHbNamesByType(CalnotiaHead clpHead, String hbType) {
        if (hbType == null || hbType.length() == 0) {
            return null;
        }
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        ArrayList hbList = clus.openEnum("heartbeat/" + hbType);
        Vector vec = new Vector();

        for (int i = 0; i < hbList.size(); i++) {
            String hbName = clus.getEnumAttribute(hbList, i, "name");
            vec.add(hbName);
        }
        clus.closeEnum(hbList);

        if (vec.size() == 0) {
            return null;
        }

        String[] ret = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            ret[i] = vec.get(i).toString();
        }
        return ret;
    }

    /**
     * Reads the policy value type/propmod: a missing or empty value gives 1, and any other value
     * must parse as an integer.
     */
    public static int getPropMod(CalnotiaHead clpHead, String type) {

        String strPropMod = clpHead.getCfgCluster().getPolicyProperty(type + "/" + "propmod");
        clpHead.LOG(32, "strPropMod:" + strPropMod);
        if (strPropMod == null || strPropMod.length() == 0) {
            return 1;
        }
        return Integer.parseInt(strPropMod);
    }


    public int getWizType() {
        return wizType;
    }
    public void setWizType(int wizType) {
        this.wizType = wizType;
    }
    public Object getNpParent() {
        return npParent;
    }
    public void setNpParent(Object npParent) {
        this.npParent = npParent;
    }


    /**
     * Free-form value store used through getValue and setValue; a later setValue replaces the
     * earlier value for the same name.
     */
    private Map<String, Object> properties = new HashMap<String, Object>();
    public Object getValue(String name) {
        return properties.get(name);
    }
    public void setValue(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * Null until setPingSettingList is called; the getter returns the list that was set.
     */
    private List<Map<String, String>> pingSettingList = null;
    public List<Map<String, String>> getPingSettingList() {
        return pingSettingList;
    }
    public void setPingSettingList(List<Map<String, String>> pingSettingList) {
        this.pingSettingList = pingSettingList;
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }
    /**
     * Declared last, but its initializer still runs before any constructor body, so the
     * constructor's assignment is the value that remains.
     */
    private DataCenter    dataCenter    = null;


    public static final String HEARTBEAT_TIMEOUT = "HEARTBEAT_TIMEOUT";
}
