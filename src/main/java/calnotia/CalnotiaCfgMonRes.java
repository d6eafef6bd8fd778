/*
 * Edits the cluster configuration XML for one monitor resource and runs cluster-wide searches,
 * renames and deletions over monitor entries. An instance is bound to the node
 * "monitor/<type>[@name='<name>']" under the cluster's config root. It inherits head, root, base
 * and listener from the cluster config, so property reads and writes go through the base class.
 * The static helpers find monitors whose relation, target or parameters/object matches a name.
 * They then rename that value, delete the monitors, or check whether a match is also listed in a
 * multi-target (mtw) monitor. Other helpers keep each monitor's "multi" flag and the groups'
 * blacklist target groups in step with renames and deletions.
 */
package calnotia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CalnotiaCfgMonRes extends CalnotiaCfg{

	public final static String PROP_ENUM_LIST   = "list";

	/**
	 * Paths under prefixRel are relative to a monitor's own node, because instances set that node
	 * as the current node before any property access.
	 */
	private final static String prefixRel = "relation/";
	public final static String PROP_NAME_RELTYPE = prefixRel+"type";
	public final static String PROP_NAME_RELNAME = prefixRel+"name";
	public final static String PROP_NAME_PARTYPE = "parameters/type";

	private String PRIV_NAME_MONITOR = null;

	/**
	 * Cluster configuration that supplies the XML root, head, base and listener this monitor
	 * shares.
	 */
	private CalnotiaCfgClus cfgClus = null;

	private String monName = null;
	private String monType = null;
	/**
	 * Node found for PRIV_NAME_MONITOR; it stays null when no such monitor exists in the config.
	 */
	private Node   monConf = null;

	/**
	 * Every exception from init is printed and swallowed, so the object may be left with part of
	 * its base-class state unset.
	 */
	public CalnotiaCfgMonRes(CalnotiaCfgClus clus, String monitorName, String monitorType){
		cfgClus = clus;
		monName = monitorName;
		monType = monitorType;

		try {
			init();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Order matters: the path is built before the node lookup, and head, root and base are copied
	 * from the cluster before the current node and path are set.
	 */
	private void init()
	throws Exception {
		PRIV_NAME_MONITOR = "monitor/"
							+monType
							+"[@name='"
							+monName
							+"']"
						;

		// The lookup is relative to the cluster's config root, the same root later handed to the
		// base class.
		monConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), PRIV_NAME_MONITOR);

		super.setCalnotiaHead(cfgClus.getCalnotiaHead());
		super.setConfigRoot(cfgClus.getConfigRoot());
		super.setCalnotiaCfgBase(cfgClus.getCalnotiaCfgBase());

		super.setCurrentNode(monConf);
		super.setCurrentPath(PRIV_NAME_MONITOR);

		// The value 8 is passed through unchanged as this subclass's identifier for the base
		// class.
		super.setSubClassID(8);

		// Registering the cluster's listener lets the event sent by setName reach whoever listens
		// on the cluster config.
		super.addCalnotiaCfgListener(cfgClus.getCfgListener());
	}


	/**
	 * Returns 3 when the instance has no name, and 0 when the new name equals the current one,
	 * without touching the config. Otherwise it returns the base class result, and the follow-up
	 * steps run only when that result is 0.
	 */
	@Override
	public int setName(String value) {
		if(monName==null){
			return 3;
		}
		
		if(monName.equals(value)){
			return 0;
		}
		
		int ret = super.setName(value, false);
		if(ret!=0){
			return ret;
		}

		// Multi-target member lists and group blacklists refer to monitors by name, so both are
		// rewritten from the old name to the new one before monName changes.
		CalnotiaCfgMonRes.renameMultiTargetObject(cfgClus, monName, value);//multi target
		
		//blacklist
		renameBlackListOnObject(cfgClus.getCalnotiaHead(), monName, value);
		// The event carries "type@newName" as the new value and the still-unchanged monName as the
		// old value. This is why monName is assigned only afterwards.
		super.sendEvent(new CalnotiaCfgEvent(this, 
				262152
				, monType+"@"+value
				, this.monName
				, "name"
				));
		monName = value;
		return ret;
	}



	/**
	 * Passing a null list makes getRelationObj only report whether any monitor has this relation
	 * type and name.
	 */
	public static boolean isExistRelation(CalnotiaCfgClus cfgClus, String relType, String relName) {
		return getRelationObj(cfgClus, relType, relName, null);
	}


	/**
	 * Each match is reopened as its own instance so that setProperty writes into that monitor's
	 * relation/name element.
	 */
	public static void renameRelationObject(CalnotiaCfgClus cfgClus, String relType, String oldRelName, String newRelName) {
		ArrayList monList = new ArrayList();

		getRelationObj(cfgClus, relType, oldRelName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty(PROP_NAME_RELNAME, newRelName);
		}
		monList.clear();
	}


	/**
	 * For each matching monitor the name is first removed from mtw lists and from blacklists, then
	 * the monitor itself is deleted. deleteMonitors_MultiTargetObject may already delete an mtw
	 * monitor that becomes empty.
	 */
	public static void deleteMonitors_RelationObject(CalnotiaCfgClus cfgClus, String relType, String relName) {
		ArrayList monList = new ArrayList();

		getRelationObj(cfgClus, relType, relName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			//delete black list
			CalnotiaCfgMonRes.deleteBlackListOnObject(cfgClus.getCalnotiaHead(), mon[0]);
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	/**
	 * True as soon as one monitor with this relation is a member of some mtw list; the collected
	 * list is cleared before either return.
	 */
	public static boolean isExistRelationObjectInMtw(CalnotiaCfgClus cfgClus, String relType, String relName) {
		ArrayList monList = new ArrayList();
		
		getRelationObj(cfgClus, relType, relName, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}


	/**
	 * Walks every type under "monitor/types" and every monitor of that type, building an instance
	 * per monitor to read its relation type and name. Both must equal the inputs, and a null value
	 * never matches. The scan does not stop at the first hit, so monList gets every match as
	 * {name, type}. When monList is null only the boolean result is produced.
	 */
	private static boolean getRelationObj(CalnotiaCfgClus cfgClus, String relType, String relName, ArrayList monList) {
		boolean isExist = false;

		String monPath = "monitor/";
		ArrayList enumT = cfgClus.openEnum(monPath + "types");

		int typCnt = enumT.size();

		for(int i=0; i<typCnt; i++){
			String monT = cfgClus.getEnumAttribute(enumT, i, "name");

			ArrayList enumN = cfgClus.openEnum(monPath + monT);

			int namCnt = enumN.size();

			for(int j=0; j<namCnt; j++){
				String monN = cfgClus.getEnumAttribute(enumN, j, "name");

				CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, monN, monT);

				String relT = cfgMon.getProperty(PROP_NAME_RELTYPE);
				String relN = cfgMon.getProperty(PROP_NAME_RELNAME);

				if( (relT!=null && relT.equals(relType))
						&& (relN!=null && relN.equals(relName))
				){
					isExist = true;

					if(monList!=null){
						String [] monInfo = {monN, monT};
						monList.add(monInfo);
					}
				}
			}

			// Each per-type enumeration is closed inside the outer loop, and the types enumeration
			// is closed after it.
			cfgClus.closeEnum(enumN);
		}

		cfgClus.closeEnum(enumT);

		return isExist;
	}


	public static boolean isExistTarget(CalnotiaCfgClus cfgClus, String targetName) {
		return getTargetObj(cfgClus, targetName, null);
	}


	/**
	 * Only the "target" element of each matching monitor changes; mtw member lists are not touched
	 * here.
	 */
	public static void renameTargetObject(CalnotiaCfgClus cfgClus, String oldTargetName, String newTargetName) {
		ArrayList monList = new ArrayList();

		getTargetObj(cfgClus, oldTargetName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("target", newTargetName);
		}
		monList.clear();
	}


	/**
	 * Matches are removed from any mtw list before cfgClus.deleteMonitor removes the monitor.
	 */
	public static void deleteMonitors_TargetObject(CalnotiaCfgClus cfgClus, String targetName) {
		ArrayList monList = new ArrayList();

		getTargetObj(cfgClus, targetName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	/**
	 * Same membership check as isExistRelationObjectInMtw, applied to monitors whose target equals
	 * targetName.
	 */
	public static boolean isExistTargetObjectInMtw(CalnotiaCfgClus cfgClus, String targetName) {
		ArrayList monList = new ArrayList();
		
		getTargetObj(cfgClus, targetName, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}



	/**
	 * Type "*" makes getMonitorObj search the target element of monitors of every type.
	 */
	private static boolean getTargetObj(CalnotiaCfgClus cfgClus, String targetName, ArrayList monList) {
		return getMonitorObj(cfgClus, "*", "target", targetName, monList);
	}


	/**
	 * Restricts the target search to one monitor type instead of all types.
	 */
	public static boolean isExistTarget(CalnotiaCfgClus cfgClus, String targetName, String monType) {
		return getTargetObj(cfgClus, targetName, null, monType);
	}

	private static boolean getTargetObj(CalnotiaCfgClus cfgClus, String targetName, ArrayList monList, String monType) {
		return getMonitorObj(cfgClus, monType, "target", targetName, monList);
	}

	/**
	 * Checks for any mdw monitor whose parameters/object equals resName.
	 */
	public static boolean isExistMD(CalnotiaCfgClus cfgClus, String resName) {
		return getMDObj(cfgClus, resName, null);
	}


	/**
	 * Rewrites parameters/object on every mdw monitor that pointed at the old name.
	 */
	public static void renameMDObject(CalnotiaCfgClus cfgClus, String oldResName, String newResName) {
		ArrayList monList = new ArrayList();

		getMDObj(cfgClus, oldResName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("parameters/object", newResName);
		}
		monList.clear();
	}


	/**
	 * For each mdw match, the name is removed from mtw lists and then the monitor is deleted.
	 */
	public static void deleteMonitors_MDObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getMDObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}
	
	public static boolean isExistMDObjectInMtw(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getMDObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}

		monList.clear();

		return false;
	}

	/**
	 * Searches only monitors of type mdw, comparing the text of parameters/object.
	 */
	private static boolean getMDObj(CalnotiaCfgClus cfgClus, String mdResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "mdw", "parameters/object", mdResName, monList);
	}

	/**
	 * Checks for any hdw monitor whose parameters/object equals resName.
	 */
	public static boolean isExistHD(CalnotiaCfgClus cfgClus, String resName) {
		return getHDObj(cfgClus, resName, null);
	}


	/**
	 * Rewrites parameters/object on every hdw monitor that pointed at the old name.
	 */
	public static void renameHDObject(CalnotiaCfgClus cfgClus, String oldResName, String newResName) {
		ArrayList monList = new ArrayList();

		getHDObj(cfgClus, oldResName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("parameters/object", newResName);
		}
		monList.clear();
	}


	/**
	 * For each hdw match, the name is removed from mtw lists and then the monitor is deleted.
	 */
	public static void deleteMonitors_HDObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getHDObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	public static boolean isExistHDObjectInMtw(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();
		
		getHDObj(cfgClus, resName, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}


	/**
	 * Searches only monitors of type hdw, comparing the text of parameters/object.
	 */
	private static boolean getHDObj(CalnotiaCfgClus cfgClus, String hdResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "hdw", "parameters/object", hdResName, monList);
	}

	public static boolean isExistAzurepp(CalnotiaCfgClus cfgClus, String resName) {
		return getAzureppObj(cfgClus, resName, null);
	}

	/**
	 * Same deletion flow as the other object types, for azurelbw monitors; this type has no rename
	 * helper here.
	 */
	public static void deleteMonitors_AzureppObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getAzureppObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	/**
	 * Searches only monitors of type azurelbw, comparing the text of parameters/object.
	 */
	private static boolean getAzureppObj(CalnotiaCfgClus cfgClus, String hdResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "azurelbw", "parameters/object", hdResName, monList);
	}


	public static boolean isExistVIP(CalnotiaCfgClus cfgClus, String resName) {
		return getVIPObj(cfgClus, resName, null);
	}


	/**
	 * Rewrites parameters/object on every vipw monitor that pointed at the old name.
	 */
	public static void renameVIPObject(CalnotiaCfgClus cfgClus, String oldResName, String newResName) {
		ArrayList monList = new ArrayList();

		getVIPObj(cfgClus, oldResName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("parameters/object", newResName);
		}
		monList.clear();
	}


	public static void deleteMonitors_VIPObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getVIPObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	public static boolean isExistVIPObjectInMtw(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();
		
		getVIPObj(cfgClus, resName, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}


	/**
	 * Searches only monitors of type vipw, comparing the text of parameters/object.
	 */
	private static boolean getVIPObj(CalnotiaCfgClus cfgClus, String vipResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "vipw", "parameters/object", vipResName, monList);
	}


	public static boolean isExistARPFIP(CalnotiaCfgClus cfgClus, String resName) {
		return getARPFIPObj(cfgClus, resName, null);
	}


	/**
	 * Rewrites parameters/object on every arpw monitor that pointed at the old name.
	 */
	public static void renameARPFIPObject(CalnotiaCfgClus cfgClus, String oldResName, String newResName) {
		ArrayList monList = new ArrayList();

		getARPFIPObj(cfgClus, oldResName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("parameters/object", newResName);
		}
		monList.clear();
	}


	public static void deleteMonitors_ARPFIPObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getARPFIPObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	public static boolean isExistARPFIPObjectInMtw(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();
		
		getARPFIPObj(cfgClus, resName, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}


	/**
	 * Searches only monitors of type arpw, comparing the text of parameters/object.
	 */
	private static boolean getARPFIPObj(CalnotiaCfgClus cfgClus, String fipResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "arpw", "parameters/object", fipResName, monList);
	}


	public static boolean isExistARPVIP(CalnotiaCfgClus cfgClus, String resName) {
		return getARPVIPObj(cfgClus, resName, null);
	}


	public static void renameARPVIPObject(CalnotiaCfgClus cfgClus, String oldResName, String newResName) {
		ArrayList monList = new ArrayList();

		getARPVIPObj(cfgClus, oldResName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("parameters/object", newResName);
		}
		monList.clear();
	}


	public static void deleteMonitors_ARPVIPObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getARPVIPObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	public static boolean isExistARPVIPObjectInMtw(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();
		
		getARPVIPObj(cfgClus, resName, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}


	/**
	 * Uses the same type and property as getARPFIPObj, so for the same name both return the same
	 * monitors.
	 */
	private static boolean getARPVIPObj(CalnotiaCfgClus cfgClus, String vipResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "arpw", "parameters/object", vipResName, monList);
	}


	public static boolean isExistParamObj(CalnotiaCfgClus cfgClus, String resName) {
		return getParamObjObj(cfgClus, resName, null);
	}


	/**
	 * Logs at level 32 how many monitors matched and which one is being updated, then sets
	 * parameters/object on each.
	 */
	public static void renameParamObjObject(CalnotiaCfgClus cfgClus, String oldResName, String newResName) {
		ArrayList monList = new ArrayList();

		getParamObjObj(cfgClus, oldResName, monList);

		cfgClus.getCalnotiaHead().LOG(32, "renameParamObjObject, monList.size():"+monList.size());

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			cfgClus.getCalnotiaHead().LOG(32, "renameParamObjObject, mon[0]:"+mon[0]
			                                                                                     +", mon[1]:"+mon[1]);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("parameters/object", newResName);
		}
		monList.clear();
	}

	public static void deleteMonitors_ParamObjObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getParamObjObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	public static boolean isExistParamObjObjectInMtw(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();
		
		getParamObjObj(cfgClus, resName, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}


	/**
	 * Type "*" searches parameters/object on monitors of every type, so it matches everything the
	 * type-specific helpers would and more.
	 */
	private static boolean getParamObjObj(CalnotiaCfgClus cfgClus, String paramObjResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "*", "parameters/object", paramObjResName, monList);
	}

	public static boolean isExistMDC(CalnotiaCfgClus cfgClus, String resName) {
		return getMDCObj(cfgClus, resName, null);
	}


	public static void renameMDCObject(CalnotiaCfgClus cfgClus, String oldResName, String newResName) {
		ArrayList monList = new ArrayList();

		getMDCObj(cfgClus, oldResName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("parameters/object", newResName);
		}
		monList.clear();
	}


	public static void deleteMonitors_MDCObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getMDCObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	/**
	 * The parameter holds the value compared with parameters/object of mdnw monitors.
	 */
	public static boolean isExistMDCObjectInMtw(
			CalnotiaCfgClus cfgClus, String mdcDevID) {
		ArrayList monList = new ArrayList();
		
		getMDCObj(cfgClus, mdcDevID, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}




	/**
	 * Searches only monitors of type mdnw, comparing the text of parameters/object.
	 */
	private static boolean getMDCObj(CalnotiaCfgClus cfgClus, String mdResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "mdnw", "parameters/object", mdResName, monList);
	}


	public static boolean isExistHDC(CalnotiaCfgClus cfgClus, String resName) {
		return getHDCObj(cfgClus, resName, null);
	}


	public static void renameHDCObject(CalnotiaCfgClus cfgClus, String oldResName, String newResName) {
		ArrayList monList = new ArrayList();

		getHDCObj(cfgClus, oldResName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			cfgMon.setProperty("parameters/object", newResName);
		}
		monList.clear();
	}


	public static void deleteMonitors_HDCObject(CalnotiaCfgClus cfgClus, String resName) {
		ArrayList monList = new ArrayList();

		getHDCObj(cfgClus, resName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, mon[0]);//delete multitarget
			cfgClus.deleteMonitor(mon[0], mon[1]);
		}

		monList.clear();
	}

	public static boolean isExistHDCObjectInMtw(
			CalnotiaCfgClus cfgClus, String mdcDevID) {
		ArrayList monList = new ArrayList();
		
		getHDCObj(cfgClus, mdcDevID, monList);
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			if(isExistMultiTarget(cfgClus, mon[0])){
				monList.clear();
				return true;
			}
		}
		
		monList.clear();
		
		return false;
	}



	/**
	 * Searches only monitors of type hdnw, comparing the text of parameters/object.
	 */
	private static boolean getHDCObj(CalnotiaCfgClus cfgClus, String mdResName, ArrayList monList) {
		return getMonitorObj(cfgClus, "hdnw", "parameters/object", mdResName, monList);
	}


	private static boolean getMonitorObj(CalnotiaCfgClus cfgClus, String monType, String searchProp, String searchValue, ArrayList monList) {
		boolean isExist = false;

		String enumQuery = "monitor/"
		+monType
		+"[@name]"
		+"/"
		+searchProp;

		NodeList list = CalnotiaXML.selectNode(cfgClus.getConfigRoot(), enumQuery);

		if (list != null){

			int listCount = list.getLength();
			cfgClus.getCalnotiaHead().LOG(32, "listCount:"+listCount);
			for (int i = 0; i < listCount; i++) {
				Node nd = list.item(i);

				String nm = CalnotiaXML.getTextValue(nd, null);
				cfgClus.getCalnotiaHead().LOG(32, "searchValue:"+searchValue+", nm:"+nm
						+", "+(i+1)+"/"+listCount);

				if(nm!=null && nm.equals(searchValue)){
					isExist = true;

					if(monList!=null){
						// To find the owning monitor, the code steps up to the parent. If the
						// parent has no non-blank name, it steps up once more. For "target" the
						// parent is already the monitor, while for "parameters/object" the parent
						// is "parameters", so the grandparent holds the name.
						nd = nd.getParentNode();
						String monN = CalnotiaXML.getAttribValue(nd, "name");
						if(monN==null  || monN.trim().length()<1){
							nd = nd.getParentNode();
							monN = CalnotiaXML.getAttribValue(nd, "name");
						}
						// The element name of the monitor node is its type, for example "mdw",
						// because monitors are stored as "monitor/<type>[@name]".
						String monT = nd.getNodeName();

						cfgClus.getCalnotiaHead().LOG(32, "MonitorName:"+monN+", MonitorType:"+monT);

						String [] monInfo = {monN, monT};
						monList.add(monInfo);
					}
				}
			}
		}

		return isExist;
	}

	/**
	 * True when at least one monitor of this type exists.
	 */
	public static boolean isExistType(CalnotiaCfgClus cfgClus, String pathType) {
		boolean ret = false;

		String monPath = "monitor/" + pathType;
		ArrayList enum1 = cfgClus.openEnum(monPath);

		if(enum1.size()>=1){
			ret = true;
		}

		cfgClus.closeEnum(enum1);

		return ret;
	}
	/**
	 * Looks only at monitors of type volmgrw and is true when any of them has parameters/type
	 * equal to pathType. The scan continues after a hit.
	 */
	public static boolean isExistVolmgrwType(CalnotiaCfgClus cfgClus, String pathType) {
		boolean isExist = false;

		String monPath = "monitor/";
		ArrayList enumT = cfgClus.openEnum(monPath + "types");

		int typCnt = enumT.size();

		for(int i=0; i<typCnt; i++){
			String monT = cfgClus.getEnumAttribute(enumT, i, "name");
			
			if ("volmgrw".equals(monT)) {
				
				ArrayList enumN = cfgClus.openEnum(monPath + monT);
				
				int namCnt = enumN.size();
				
				for(int j=0; j<namCnt; j++){
					String monN = cfgClus.getEnumAttribute(enumN, j, "name");
					
					CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, monN, monT);
					
					String relT = cfgMon.getProperty(PROP_NAME_PARTYPE);
					
					if( (relT!=null && relT.equals(pathType))
					){
						isExist = true;
					}
				}
				
				cfgClus.closeEnum(enumN);
			}
			
			
		}

		cfgClus.closeEnum(enumT);

		return isExist;
	}

	/**
	 * True when the number of monitors of this type is at least maxNum. For example, two existing
	 * monitors with maxNum 2 gives true, and with maxNum 3 gives false.
	 */
	public static boolean isExistType(CalnotiaCfgClus cfgClus, String pathType, int maxNum) {
		boolean ret = false;

		String monPath = "monitor/" + pathType;
		ArrayList enum1 = cfgClus.openEnum(monPath);

		if(enum1.size()>=maxNum){
			ret = true;
		}

		cfgClus.closeEnum(enum1);

		return ret;
	}
	
	
	/**
	 * Returns true at the first userw monitor whose parameters/method equals method. No userw
	 * monitors, or a null enumeration, gives false.
	 */
	public static boolean isExistUserwType(CalnotiaCfgClus cfgClus, String method){
		String monPath = "monitor/userw";
		String pathMethod = "parameters/method";
		ArrayList userwList = cfgClus.openEnum(monPath);
		
		String strUserw=null;
		if(userwList != null && userwList.size()>=1){
			for(int i=0; i< userwList.size(); i++){
				strUserw = cfgClus.getEnumAttribute(userwList, i, "name");
				CalnotiaCfgMonRes userwMon = new CalnotiaCfgMonRes(cfgClus, strUserw, "userw");
				String existMethod = userwMon.getProperty(pathMethod);
				
				if(existMethod!=null && existMethod.equals(method)){
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * With a null list, getMultiTargetObj answers through a single query on mtw members.
	 */
	public static boolean isExistMultiTarget(CalnotiaCfgClus cfgClus, String targetName) {
		return getMultiTargetObj(cfgClus, targetName, null);
	}

	//renameMultiTarget
	public static void renameMultiTargetObject(CalnotiaCfgClus cfgClus, String oldTargetName, String newTargetName) {
		ArrayList monList = new ArrayList();

		getMultiTargetObj(cfgClus, oldTargetName, monList);

		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			String pathList = "parameters/list";
			ArrayList enum1 = cfgMon.openEnum(pathList);
			for(int j=0; j<enum1.size(); j++){
				String [] row = {null, null};
				
				row[0] = cfgMon.getEnumProperty(enum1, j, "member");
				
				if( row[0].equals(oldTargetName) ){
					cfgMon.setEnumProperty(enum1, j, 
							"member", newTargetName);
					break;
				}
			}
			
			cfgMon.closeEnum(enum1);
			
		}
		monList.clear();
	}


	//DeleteMultiTarget
	public static void deleteMonitors_MultiTargetObject(CalnotiaCfgClus cfgClus, String targetName) {
		ArrayList monList = new ArrayList();

		getMultiTargetObj(cfgClus, targetName, monList);

		String pathList = "parameters/list";
		
		for(int i=monList.size()-1; i>=0; i--){
			String [] mon = (String[])monList.get(i);
			
			CalnotiaCfgMonRes monRes = new CalnotiaCfgMonRes(cfgClus, mon[0], mon[1]);
			
			ArrayList enumDel = monRes.openEnum(pathList);
			ArrayList enumSet = new ArrayList();
			
			for(int j=0; j<enumDel.size(); j++){
				String [] row = {null, null};
				
				row[0] = monRes.getEnumProperty(enumDel, j, "member");
				row[1] = monRes.getEnumProperty(enumDel, j, "type");
				
				enumSet.add(row);
			}
			
			for(int j=0; j<enumDel.size(); j++){
				monRes.removeEnumElement(enumDel, j);
			}
			monRes.closeEnum(enumDel);
			
			int k=0;
			if(enumSet.size()>0){
				for(int j=0; j<enumSet.size(); j++){
					String [] sMon = {null, null};
					sMon = (String [])enumSet.get(j);
					
					// Rows naming the target are dropped, and k counts the rows kept, so the ids
					// stay contiguous.
					if(!sMon[0].equals(targetName)){
						monRes.setAttribute(pathList, 
								"id", 
								Integer.toString(k));
						
						// The key points at the row just created with id k, so member and type are
						// written into that row.
						String key = CalnotiaXML.makeAttribPath(pathList, 
								"id", 
								Integer.toString(k))+"/";
						
						monRes.setProperty(key+"member", sMon[0]);
						monRes.setProperty(key+"type", sMon[1]);
						
						k++;
					}
				}
			}
			enumSet.clear();
			// A k of 0 means no other member remained, so the whole mtw monitor is removed.
			if(k==0){
				cfgClus.deleteMonitor(mon[0], mon[1]);
			}
			
		}
		
		CalnotiaCfgMonRes.deleteBlackListOnObject(cfgClus.getCalnotiaHead(), targetName);
		monList.clear();
	}

	/**
	 * Without a list, getMonitorObj checks parameters/list/member text across all mtw monitors and
	 * reports existence only. With a list, each mtw monitor's list is opened and scanned. The
	 * monitor is added once, as {name, "mtw"}, at its first matching member.
	 */
	private static boolean getMultiTargetObj(CalnotiaCfgClus cfgClus, String targetName, ArrayList monList) {
		boolean ret = false;
		
		String pathList = "parameters/list";
		
		if(monList==null){
			return getMonitorObj(cfgClus, 
					"mtw",
					pathList
					+"/"
					+"member",
					targetName, monList);
		}else{
			String mtwMonPath = "monitor/mtw";
	
			ArrayList enmT = cfgClus.openEnum(mtwMonPath);
	
			
			for(int i=enmT.size()-1; i>=0; i--){
				String monitorName = cfgClus.getEnumAttribute(enmT, i, "name");
				String monitorType = "mtw";
				
				
				CalnotiaCfgMonRes mtwMon = new CalnotiaCfgMonRes(cfgClus, monitorName, monitorType);
				
				
				ArrayList enum1 = mtwMon.openEnum(pathList);
				
				for(int j=0; j<enum1.size(); j++){
					String mName = mtwMon.getEnumProperty(enum1, j, "member");
					if(mName.equals(targetName)){
						String [] monInfo = {monitorName, monitorType};
						monList.add(monInfo);
						ret = true;
						break;
					}
				}
				
				mtwMon.closeEnum(enum1);
			}
			
			cfgClus.closeEnum(enmT);
		}
		
		return ret;
	}

	/**
	 * The reset must run before the set, so flags from mtw lists that no longer name a monitor are
	 * cleared, while current members end up with "multi" set to 1.
	 */
	public static void updateAllMultiTarget(CalnotiaHead head) {
		removeAllMultiTarget(head);
		setAllMultiTarget(head);
	}


	/**
	 * Sets "multi" to 0 on every monitor except those whose type is userw or mtw. The type comes
	 * from getTypeFromMonitor, not from the enumeration.
	 */
	private static void removeAllMultiTarget(CalnotiaHead head) {
		CalnotiaCfgClus clus = head.getCfgCluster();
		String monPath = "monitor/";
		ArrayList enmT = clus.openEnum(monPath + "types");

		for(int i=enmT.size()-1; i>=0; i--){
			String typ = clus.getEnumAttribute(enmT, i, "name");
			ArrayList enmN = clus.openEnum(monPath+typ);

			for(int j=enmN.size()-1; j>=0; j--){
				String monitorName = clus.getEnumAttribute(enmN, j, "name");
				String monitorType = clus.getTypeFromMonitor(monitorName);
				
				if(!monitorType.equals("userw")
						&&!monitorType.equals("mtw")){
					setMultiTarget(clus, monitorName, monitorType, 0);
				}
			}
			clus.closeEnum(enmN);
		}
		clus.closeEnum(enmT);
		
	}

	/**
	 * Goes through every monitor and, for each one whose type is mtw, marks all of its listed
	 * members.
	 */
	private static void setAllMultiTarget(CalnotiaHead head) {

		CalnotiaCfgClus clus = head.getCfgCluster();
		String monPath = "monitor/";
		ArrayList enmT = clus.openEnum(monPath + "types");

		for(int i=enmT.size()-1; i>=0; i--){
			String typ = clus.getEnumAttribute(enmT, i, "name");
			ArrayList enmN = clus.openEnum(monPath+typ);

			for(int j=enmN.size()-1; j>=0; j--){
				String monitorName = clus.getEnumAttribute(enmN, j, "name");
				String monitorType = clus.getTypeFromMonitor(monitorName);
				if(monitorType.equals("mtw")){
					setMultiTargetInMtw(head, monitorName);
				}
			}
			clus.closeEnum(enmN);
		}
		clus.closeEnum(enmT);

	}
	
	/**
	 * Each row's member and type identify a monitor, and that monitor's "multi" property is set to
	 * 1.
	 */
	private static void setMultiTargetInMtw(CalnotiaHead head, String mtwName) {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), mtwName, "mtw");
		String pathList = "parameters/list";
		ArrayList enum1 = mon.openEnum(pathList);
		
		for(int i=0; i<enum1.size(); i++){
			String regName = mon.getEnumProperty(enum1, i, "member");
			String regType = mon.getEnumProperty(enum1, i, "type");
			setMultiTarget(head.getCfgCluster(), regName, regType, 1);
		}

		mon.closeEnum(enum1);
	}


	/**
	 * Writes the value as the text "0" or "1" into the monitor's "multi" property.
	 */
	private static void setMultiTarget(CalnotiaCfgClus clus, String monitorName, String monitorType, int value) {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, monitorName, monitorType);
		mon.setProperty("multi", Integer.toString(value));
	}

	/**
	 * Shortcut that applies the single-server search to monitors of type miiw.
	 */
	public static String[] isExistMiiwWithOnlyOneSvr(CalnotiaCfgClus clus, String svName){
		return isExistMonitorAvtiveOneServer(clus, "miiw",  svName);
	}
	
	/**
	 * this method will return a string list of monitor names which are these condition:
	 * 1. input monType. like miiw
	 * 2. active just only one server whose name is svName
	 * @param clus
	 * @param monType
	 * @param svName
	 * @return
	 */
	public static String[] isExistMonitorAvtiveOneServer(CalnotiaCfgClus clus, String monType, String svName){
		// Returns null, not an empty array, both when no monitor of the type exists and when none
		// qualifies.
		String[] monNames = CalnotiaCfgClus.getMonitorNamesByType(clus.getCalnotiaHead(), monType);
		CalnotiaCfgMonRes mon = null;
		if(monNames == null || monNames.length ==0) {
			return null;
		}
		
		Vector vec = new Vector();
		ArrayList actServers = null;
		String sv = null;
		
		for(int i = 0; i < monNames.length; i ++){
			mon = new CalnotiaCfgMonRes(clus, monNames[i], monType);
			actServers = mon.openEnum("server");
			// Only monitors whose "server" enumeration has exactly one entry qualify. A blank or
			// null server name is skipped.
			if(actServers.size() == 1){
				sv = mon.getEnumAttribute(actServers, 0, "name");
				if(sv != null && sv.length() != 0){
					if(sv.equals(svName)) vec.add(monNames[i]);
				}
			}
		}
		
		if (vec.size() == 0) return null;
		else{
			String[] ret = new String[vec.size()];
			
			for(int i = 0 ; i < vec.size(); i++){
				ret[i] = vec.get(i).toString();
			}
			
			return ret;
		}
	}
	
	/*
	 * Collects the monitors whose relation type and name match.
	 */
	public static void getMonitorByResName(CalnotiaCfgClus cfgClus, String relType, String relName, ArrayList monList){
		// Results are appended to the caller's list as {name, type} pairs. With a null list only
		// the scan runs.
		getRelationObj(cfgClus, relType, relName, monList);
	}

	// *******************
	// *** Black List  ***
	// *******************
	/**
	 * Create Black List
	 * @param clpHead
	 * @param blackMap
	 * @param grpName
	 */
	public static void createBlackList(CalnotiaHead clpHead,TreeMap<Integer,String> blackMap,String grpName){
		CalnotiaCfgClus clpCfg = clpHead.getCfgCluster();
		
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpCfg, grpName);
		
		deleteTargetgrpFromGroup(clpCfg, grpName);
		Iterator<Integer> it = blackMap.keySet().iterator();
		while(it.hasNext()){
			int id = it.next();
			String targetgrpID = String.valueOf(id - 1);
			String monName = blackMap.get(id);
			grp.setAttribute("autonomic/functype/blacklist/targetgrp", 
					"id", targetgrpID);
			if(!CalnotiaUtil.isEmpty(monName)) {
				String[] monNames = monName.split(",");
				for (int index = 0; index < monNames.length; index++) {
					grp.setAttribute(CalnotiaCfgMonRes.getRscPath(targetgrpID), 
							"name", monNames[index]);
				}
				
			}
		}
		
	}
	
	/**
	 * rename blacklist when rename all name of resource
	 * @param clpHead
	 * @param oldName
	 * @param newName
	 */
	private void renameBlackListOnObject(CalnotiaHead clpHead, String oldName, String newName) {
		
		String[] allGroups = CalnotiaCfgClus.getGroupNames(cfgClus.getCalnotiaHead());
		
		if(allGroups == null) return ;
		
		for(int i=0; i<allGroups.length; i++){
			CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus, allGroups[i]);
			ArrayList enumTarget = grp.openEnum("autonomic/functype/blacklist/targetgrp");
			int size = enumTarget.size();
			for(int j=0; j<size; j++){
				String targetgpID = grp.getEnumAttribute(enumTarget, j, "id");
				ArrayList enumRsc = grp.openEnum(CalnotiaCfgMonRes.getRscPath(targetgpID));
				int seizeRsc = enumRsc.size();
				for(int k=0; k<seizeRsc; k++){
					String monName = grp.getEnumAttribute(enumRsc, k, "name");
					if(oldName.equals(monName)){
						grp.setEnumAttribute(enumRsc, k, "name", newName);
					}
				}
			}
		}
	}
	/**
	 * delete Targetgrp
	 * @param cfgClus
	 * @param grpName
	 */
	public static void deleteTargetgrpFromGroup(CalnotiaCfgClus cfgClus, String grpName){
			// Removes the group's entire blacklist element, with all its target groups. It does
			// nothing when the group has none.
			String path = 
				"group[@name='"
				+ grpName
				+ "']"
				+"/autonomic"
				+"/functype"
				+"/blacklist";
	
			Node resConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), path);
	
			if (resConf == null) {
				return;
			}
	
			CalnotiaXML.removeNode(resConf);
	}
	
	/**
	 * Removes the single targetgrp with the given id from the group's blacklist, if one exists.
	 */
	private static void deleteTargetGrp(CalnotiaCfgClus cfgClus, String grpName, String targetgrpID){
		String path = 
			"group[@name='"
			+ grpName
			+ "']"
			+"/"
			+"autonomic/functype/blacklist/targetgrp"
			+"[@id='"
			+ targetgrpID
			+ "']";

		Node resConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), path);

		if (resConf == null) {
			return;
		}

		CalnotiaXML.removeNode(resConf);
}
	
	/**
	 * delete blacklist when delete rsc.
	 * @param clpHead
	 * @param oldName
	 */
	public static void deleteBlackListOnObject(CalnotiaHead clpHead, String oldName) {
		String[] allGroups = CalnotiaCfgClus.getGroupNames(clpHead);
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		
		if(allGroups == null) return ;
		
		for(int i=0; i<allGroups.length; i++){
			CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus, allGroups[i]);
			ArrayList enum1 = grp.openEnum("autonomic/functype/blacklist/targetgrp");
			int index = 0;
			TreeMap<Integer, String> blackMap = new TreeMap<Integer, String>();
			int size1 = enum1.size();
			for(int j=0; j<size1; j++){
				String targetgrpID = grp.getEnumAttribute(enum1, j, "id");
				ArrayList enmN = grp.openEnum(CalnotiaCfgMonRes.getRscPath(targetgrpID));
				StringBuffer buf = new StringBuffer();
				int sizeN = enmN.size();
				for(int k=0; k<sizeN; k++){
					String monName = grp.getEnumAttribute(enmN, k, "name");
					if(monName.equals(oldName)){
						String path = 
							"group[@name='"
							+ allGroups[i]
							+ "']"
							+"/"
							+CalnotiaCfgMonRes.getRscPath(targetgrpID)
							+"[@name='"
							+ monName
							+ "']";

						Node resConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), path);

						if (resConf == null) {
							return;
						}

						CalnotiaXML.removeNode(resConf);
					}
				}
				grp.closeEnum(enmN);
				// The rsc list is reopened after the removals, so the joined names reflect what is
				// left.
				ArrayList enmNe = grp.openEnum(CalnotiaCfgMonRes.getRscPath(targetgrpID));
				int sizeGrp = enmNe.size();
				for(int k=0; k<sizeGrp; k++){
					String monName = grp.getEnumAttribute(enmNe, k, "name");
					buf.append(monName);
					if(k < enmNe.size()-1){
						buf.append(",");
					}
				}
				ArrayList enmGrp = grp.openEnum(CalnotiaCfgMonRes.getRscPath(targetgrpID));
				if(CalnotiaUtil.isEmpty(buf.toString())) {
					deleteTargetGrp(cfgClus, allGroups[i], targetgrpID);
				}
				grp.closeEnum(enmGrp);
			}
			grp.closeEnum(enum1);
			updateBlackList(grp ,clpHead, allGroups[i]);
		}
	}
	/**
	 * updateBlackList
	 * @param grp
	 * @param clpHead
	 * @param grpName
	 */
	public static void updateBlackList(CalnotiaCfgGrp grp ,CalnotiaHead clpHead, String grpName){
		ArrayList enumT = grp.openEnum("autonomic/functype/blacklist/targetgrp");
		int size = enumT.size();
		for(int j=0; j<size; j++){
			String targetgrpID = grp.getEnumAttribute(enumT, j, "id");
			ArrayList enmN = grp.openEnum(CalnotiaCfgMonRes.getRscPath(targetgrpID));
			grp.setEnumAttribute(enumT, j, "id",String.valueOf(j));
			grp.closeEnum(enmN);
		}
		grp.closeEnum(enumT);
	}

	/**
	 * get all monitor names by type
	 * keys = type, values = the monitor names
	 * @param clpHead
	 * @return
	 */
	public static Map<String,List<String>> getMonitorTypeNamesMap(CalnotiaHead clpHead) {
		Map<String, List<String>> monMap = new HashMap<String, List<String>>();
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		String monPath = "monitor/";
		ArrayList enmT = clus.openEnum(monPath + "types");

		for(int i=enmT.size()-1; i>=0; i--){
			String typ = clus.getEnumAttribute(enmT, i, "name");
			List<String> nameList = new LinkedList<String>();
			ArrayList enmN = clus.openEnum(monPath+typ);

			for(int j=enmN.size()-1; j>=0; j--){
				String monitorName = clus.getEnumAttribute(enmN, j, "name");
				nameList.add(monitorName);
			}
			clus.closeEnum(enmN);
			monMap.put(typ, nameList);
		}
		clus.closeEnum(enmT);
		return monMap;
	}
	
	public static String getRscPath(String targetgpID){
		return "autonomic/functype/blacklist/targetgrp[@id='"+targetgpID+"']/rsc";
	}
	

}
