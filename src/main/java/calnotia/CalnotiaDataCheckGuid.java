package calnotia;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CALNOTIA
 *
 */
public class CalnotiaDataCheckGuid {
	private CalnotiaHead clpHead = null;
	
	/**
	 * Each entry is a String[4] of {mount point, config path where the GUID is stored, GUID now in
	 * the config, server name}; the GUID check and set methods all index it this way.
	 */
	private ArrayList arrayMpPath = new ArrayList();
	private HashMap mapHbaInfo = new HashMap();
	
	private String[] serverNames = null;
	
	public CalnotiaDataCheckGuid(CalnotiaHead clpHead) {
		this.clpHead = clpHead;
		serverNames = CalnotiaCfgClus.getServerNames(clpHead);
		if (serverNames == null || serverNames.length == 0) {
			this.clpHead.LOG(1, "Error. Failed to get server names.");
			return;
		}
	}
	
	/**
	 * check if any resource has Guid setting.
	 * 
	 * @return true if disknp or any sd/md/hd resource has a mount point.
	 *         false if no mount point is set at all.
	 */
	public boolean hasGuidInConfig() {
		boolean needGuid = false;
		
		// Cleared first so repeated calls do not pile up duplicate entries; the check and set
		// methods only see what this call collected.
		arrayMpPath.clear();
		
		// Every source is checked, with no early return, so arrayMpPath gets entries from disknp,
		// sd, md and hd alike.
		if (hasGuidInDiskNp()) {
			needGuid = true;
			this.clpHead.LOG(8, "Conf has MountPoint of disknp.");
		}
		
		if (hasGuidInRes("sd")) {
			needGuid = true;
			this.clpHead.LOG(8, "Conf has MountPoint of sd.");
		}
		
		if (hasGuidInRes("md")) {
			needGuid = true;
			this.clpHead.LOG(8, "Conf has MountPoint of md.");
		}
		
		if (hasGuidInRes("hd")) {
			needGuid = true;
			this.clpHead.LOG(8, "Conf has MountPoint of hd.");
		}
		return needGuid;
	}
	
	/**
	 * check if arrayMpPath has null guid. 
	 * 
	 * @return true if at least one item is null.
	 *         false if nothing is null.
	 */
	public boolean hasGuidInConf_null() {
		if (arrayMpPath == null || arrayMpPath.size() == 0) {
			return false;
		}
		
		for (int i = 0; i < arrayMpPath.size(); i++) {
			String[] data = (String[])arrayMpPath.get(i);
			if ((data[0] != null || data[0].length() != 0) && 
					(data[2] == null || data[2].length() == 0)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * set Guid information for entries which have no guid registered.
	 */
	public void setGuidInConf_null() {
		if (arrayMpPath == null || arrayMpPath.size() == 0) {
			return;
		}
		
		for (int i = 0; i < arrayMpPath.size(); i++) {
			String[] data = (String[])arrayMpPath.get(i);
			// Entries with no mount point cannot be looked up on the drive, so they are skipped.
			if (data[0] == null || data[0].length() == 0) {
				this.clpHead.LOG(8, "mount point cannot find.");
				continue;
			}
			
			// This method only fills in missing GUIDs; entries that already have a value are left
			// alone, even if it differs from the drive.
			if (data[2] != null && data[2].length() > 0) {
				this.clpHead.LOG(8, "guid exists. :" + data[2]);
				continue;
			}
			
			String newGuid = CalnotiaDataDisk.getGuidByDrive(this.clpHead, data[3], data[0]);
			
			// If the drive lookup fails, the config is left unchanged for that entry and the loop
			// goes on.
			if (newGuid == null || newGuid.length() == 0) {
				this.clpHead.LOG(4, "cannot get new guid. Server:" + data[3] + "  Drive:" + data[0]);
				continue;
			}
			
			this.clpHead.LOG(4, "set GUID. path:" + data[1] + "  GUID:" + newGuid);
			this.clpHead.getCfgCluster().setProperty(data[1], newGuid);
		}
	}
	
	/**
	 * check if arrayMpPath has invalid guid info. 
	 * 
	 * @return true if registered data does not equal to data in disk.
	 *         false if all data is same as data in disk.
	 */
	public boolean hasGuidInConf_invalid() {
		if (arrayMpPath == null || arrayMpPath.size() == 0) {
			return false;
		}
		
		for (int i = 0; i < arrayMpPath.size(); i++) {
			String[] data = (String[])arrayMpPath.get(i);
			if (data[0] == null && data[0].length() == 0) {
				continue;
			}
			
			String newGuid = CalnotiaDataDisk.getGuidByDrive(this.clpHead, data[3], data[0]);
			
			// Reports a mismatch only when both the drive GUID and the stored GUID are non-empty;
			// an empty value on either side does not count as invalid.
			if (newGuid != null && newGuid.length() != 0 &&
					data[2] != null && data[2].length() != 0 &&
					!newGuid.equals(data[2])) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * set correct Guid info read from each drive.
	 */
	public void setGuidInConf_invalid() {
		if (arrayMpPath == null || arrayMpPath.size() == 0) {
			return;
		}
		
		for (int i = 0; i < arrayMpPath.size(); i++) {
			String[] data = (String[])arrayMpPath.get(i);
			if (data[0] == null || data[0].length() == 0) {
				this.clpHead.LOG(8, "mount point cannot find.");
				continue;
			}
			
			String newGuid = CalnotiaDataDisk.getGuidByDrive(this.clpHead, data[3], data[0]);
			
			if (newGuid == null || newGuid.length() == 0) {
				this.clpHead.LOG(4, "cannot get new guid. Server:" + data[3] + "  Drive:" + data[0]);
				continue;
			}
			
			// Unlike setGuidInConf_null, this overwrites any GUID that differs from the drive,
			// including an empty one.
			if (newGuid.equals(data[2])) {
				this.clpHead.LOG(8, "Correct guid information. :" + newGuid);
			} else {
				this.clpHead.LOG(4, "set GUID. path:" + data[1] + "  GUID:" + newGuid);
				this.clpHead.getCfgCluster().setProperty(data[1], newGuid);
			}
		}
	}
	
	/**
	 * check if at least one HBA configuration exists in clp server.
	 * 
	 * @return true if HBA info exists at any server.
	 *         false if no HBA info exists at any server.
	 */
	public boolean hasHbaConfInConfig() {
		boolean ret = false;
		// Returns at the first server that has HBA config; the remaining servers are not searched.
		if (serverNames == null || serverNames.length == 0) {
			return false;
		}
		for (int i = 0; i < serverNames.length; i++) {
			this.clpHead.LOG(4, "search HBA Config in(" + serverNames[i] + ")");
			CalnotiaCfgSvr svr = new CalnotiaCfgSvr(this.clpHead.getCfgCluster(), serverNames[i]);
			if (svr.hasHbaConf()) {
				this.clpHead.LOG(4, "found HBA Config in(" + serverNames[i] + ")");
				return true;
			}
		}
		this.clpHead.LOG(4, "could not find HBA Config in all servers.");
		return ret;
	}
	
	public boolean hasHbaConfInServers() {
		boolean ret = false;
		if (serverNames == null || serverNames.length == 0) {
			return false;
		}
		CalnotiaDataDisk[] diskInfosInServer = null;
		for (int i = 0; i < serverNames.length; i++) {
			String[] ipAddresses = CalnotiaCfgSvr.getServerIpAddress(this.clpHead, serverNames[i]);
			try {
				// Either exception is treated as "no info" for that server, and the loop moves on
				// to the next one.
				diskInfosInServer = CalnotiaDataApi.getServerHbaInfo(this.clpHead, ipAddresses);
			} catch (HttpException e) {
				this.clpHead.LOG(1, "GetServerHbaInfo(" + serverNames[i] + ") throws HttpException. :" + e);
				diskInfosInServer = null;
			} catch (JSException e) {
				this.clpHead.LOG(1, "GetServerHbaInfo(" + serverNames[i] + ") throws JSException. :" + e);
				diskInfosInServer = null;
			}
			if (diskInfosInServer == null || diskInfosInServer.length == 0) {
				this.clpHead.LOG(4, "GetServerHbaInfo failed. :" + serverNames[i]);
				continue;
			}
			this.clpHead.LOG(8, "GetServerHbaInfo succeed. :" + serverNames[i]);
			// Results are keyed by server name and kept for setHbaConfInServers, so that method
			// must be called after this one.
			mapHbaInfo.put(serverNames[i], diskInfosInServer);
		}
		// True if at least one server returned HBA info, including entries left in the map by an
		// earlier call.
		if (mapHbaInfo == null || mapHbaInfo.size() <= 0) {
			return ret;
		}
		return true;
	}
	
	public void setHbaConfInServers() {
		if (serverNames == null || serverNames.length == 0) {
			return;
		}
		if (mapHbaInfo == null || mapHbaInfo.size() == 0) {
			return;
		}
		for (int i = 0; i < serverNames.length; i++) {
			// Servers that returned no info in hasHbaConfInServers have no map entry and are
			// skipped.
			CalnotiaDataDisk[] disk = (CalnotiaDataDisk[])mapHbaInfo.get(serverNames[i]);
			if (disk == null || disk.length == 0) {
				this.clpHead.LOG(4, "no diskInfo.  server:" + serverNames[i]);
				continue;
			}
			CalnotiaCfgSvr svr = new CalnotiaCfgSvr(this.clpHead.getCfgCluster(), serverNames[i]);
			svr.setHbaConf(disk);
		}
	}
	
	/**
	 * check if disknp has an entry which has a mount point.
	 * 
	 * @return true if diskNp has an entry which has a mount point.
	 * 		   false if diskNp does not have.
	 */
	private boolean hasGuidInDiskNp() {
		boolean ret = false;
		
		// serverNames is assumed to be non-null here; the constructor only logs when it fails to
		// get the names, so callers should check first.
		for (int i = 0; i < serverNames.length; i++) {
			CalnotiaCfgSvr svr = new CalnotiaCfgSvr(this.clpHead.getCfgCluster(), serverNames[i]);
			
			//server devices open.
			ArrayList deviceList = svr.openEnum("device");
			
			for (int j = 0; j < deviceList.size(); j++) {
				String strDeviceId = svr.getEnumAttribute(deviceList, j, "id");
				if (strDeviceId == null || strDeviceId.length() == 0) {
					this.clpHead.LOG(1, "config error. failed to get attribute(device id).");
					continue;
				}
				int iDeviceId = getIntByString(strDeviceId);
				// Only device ids from 10100 to 10199 take part; an id that is not a number maps
				// to -1 and is skipped here as well.
				if (iDeviceId < 10100
						|| iDeviceId > 10199) {
					continue;
				}
				String strMp = svr.getEnumProperty(deviceList, j, "extend");
				if (strMp != null && strMp.length() > 0) {
					ret = true;
					
					// Path example: server "s1" and device id "10100" give the server path + "/" +
					// the device path + "/info", and the GUID is written back to that path.
					String guidPath = CalnotiaXML.makeAttribPath("server", 
							"name", serverNames[i]) + "/" +
						CalnotiaXML.makeAttribPath("device",
								"id", strDeviceId) + "/" +
						"info";
					String curGuid = svr.getEnumProperty(deviceList, j, "info");
					String[] guidSet = {strMp, guidPath, curGuid, serverNames[i]};
					arrayMpPath.add(guidSet);
				}
			}
			
			//server devices close.
			svr.closeEnum(deviceList);
		}
		return ret;
	}
	
	/**
	 * check if any resource has Guid information. 
	 * 
	 * @param String resType
	 * @return true if resource has Guid information.
	 *         false if no Guid information in all resources.
	 */
	private boolean hasGuidInRes(String resType) {
		
		// Only sd resources have no copy-volume mount point, so cpvolumemountpoint is read for md
		// and hd alone.
		boolean ret = false, isSd = false;
		
		isSd = (resType.equals("sd")) ? true : false;
		
		String[] resNames = CalnotiaCfgClus.getResourceNamesByType(this.clpHead, resType);
		if (resNames == null || resNames.length == 0) {
			return false;
		}
		String mp = null, mp2 = null;
		for (int i = 0; i < resNames.length; i++) {
			// Both values are reset on every pass so a value from the previous resource is never
			// carried over.
			mp = null;
			mp2 = null;
			CalnotiaCfgRes res = new CalnotiaCfgRes(this.clpHead.getCfgCluster(), resNames[i], resType);
			mp = res.getProperty("parameters" + "/" + "volumemountpoint");
			if (!isSd) {
				mp2 = res.getProperty("parameters" + "/" + "cpvolumemountpoint");
			}
			boolean existMp = (mp != null && mp.length() > 0) ? true : false;
			boolean existCp = (mp2 != null && mp2.length() > 0) ? true : false;
			
			if (existMp || existCp) {
				ret = true;
				
				// One entry is added per server listed under the resource, because each server
				// keeps its own GUID for the same mount point.
				ArrayList enumSv = res.openEnum("server");

				for (int j = 0; j < enumSv.size(); j++) {
					String server = res.getEnumAttribute(enumSv, j, "name");
					
					String guidPath = "resource/" + CalnotiaXML.makeAttribPath(resType,
							"name", resNames[i]) + "/" +
						CalnotiaXML.makeAttribPath("server",
									"name", server) + "/" +
						"parameters" + "/";
					
					// A resource with both mount points adds two entries per server, one for
					// volumeguid and one for cpvolumeguid.
					if (existMp) {
						String guidPathMp = guidPath + "volumeguid";
						
						String curGuidMp = res.getEnumProperty(enumSv, j, "parameters" + "/" +
								"volumeguid");
						
						String[] guidSet = {mp, guidPathMp, curGuidMp, server};
						arrayMpPath.add(guidSet);
					}
					
					if (existCp) {
						String guidPathCp = guidPath + "cpvolumeguid";
						
						String curGuidCp = res.getEnumProperty(enumSv, j, "parameters" + "/" +
								"cpvolumeguid");
						
						String[] guidSet = {mp2, guidPathCp, curGuidCp, server};
						arrayMpPath.add(guidSet);
					}
				}
				
				res.closeEnum(enumSv);
			}
		}
		
		return ret;
	}
	
	/**
	 * check digit string is valid and change it to integer.
	 * if invalid, return -1.
	 * 
	 * @param String str
	 * @return value of the string.
	 *         -1   if not digit string.
	 */
	private static int getIntByString(String str) {
		if (str == null || str.length() == 0) {
			return -1;
		}
		int ret = -1;
		try {
			ret = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			ret = -1;
		}
		return ret;
	}
	
	/**
	 * check if registar exists in any servers.
	 * 
	 * @param String[] serverNames
	 * @return true if registar exists at any server.
	 *         false if all disknp at all servers does not have guid setting.
	 */
	public boolean hasGuidInConfig0(String[] serverNames) {
		// Unlike hasGuidInConfig, this only checks that disknp or sd/md/hd resources exist, not
		// that they have a mount point; serverNames must be non-null.
		for (int i = 0; i < serverNames.length; i++) {
			CalnotiaCfgSvr svr = new CalnotiaCfgSvr(this.clpHead.getCfgCluster(), serverNames[i]);
			if (svr.hasDiskNp()) {
				return true;
			}
		}
		String[] sds = CalnotiaCfgClus.getResourceNamesByType(this.clpHead, "sd");
		if (sds != null && sds.length > 0) {
			return true;
		}
		String[] mds = CalnotiaCfgClus.getResourceNamesByType(this.clpHead, "md");
		if (mds != null && mds.length > 0) {
			return true;
		}
		String[] hds = CalnotiaCfgClus.getResourceNamesByType(this.clpHead, "hd");
		if (hds != null && hds.length > 0) {
			return true;
		}
		return false;
	}
}
