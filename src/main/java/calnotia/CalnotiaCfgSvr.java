/*
 * Wraps one server's entry in the cluster configuration tree and edits or reads it. The
 * constructor resolves the server node from the cluster root and points the base-class accessors
 * at it. Instance methods then read or write that node's device, hba and vol children. Renaming
 * also rewrites every reference to the old name elsewhere in the cluster. Static helpers build a
 * temporary instance per call to pull LAN/public IP addresses or count servers.
 */
package calnotia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Node;

public class CalnotiaCfgSvr extends CalnotiaCfg {
    /**
     * Device ids fall into bands of 100 that start at these values, so LAN is 0-99 and public is
     * 100-199; the range checks below derive each upper bound as the next band's start minus one.
     */
    public static final int PROP_DEV_ID_LAN = 0;
    public static final int PROP_DEV_ID_PUB = 100;
    public static final int PROP_DEV_ID_COM = 200;
    public static final int PROP_DEV_ID_DISK = 300;
    public static final int PROP_DEV_ID_MDC = 400;
    public static final String PROP_ENUM_DEVICE = "device";
    public static final String PROP_ENUM_IOFENCING = "iofencing";

	private String PRIV_NAME_SERVER = null;
	private CalnotiaCfgClus cfgClus = null;
	private String svrName = null;
	private Node svrConf = null;

	public CalnotiaCfgSvr (CalnotiaCfgClus clus, String serverName) {
		cfgClus = clus;
		svrName = serverName;
		// Failures in init are only printed, so a missing server leaves the instance with whatever
		// state init reached before the exception.
		try { init(); } catch(Exception e) {e.printStackTrace();}
	}

	private void init() throws Exception {
		String surname = "server[@name='%']";
		// A null server name yields the selector server[@name=''].
		PRIV_NAME_SERVER = surname.replaceFirst("[%]",(svrName==null) ? "" : svrName);
		svrConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), PRIV_NAME_SERVER);
		super.setCalnotiaHead(cfgClus.getCalnotiaHead());
		super.setConfigRoot(cfgClus.getConfigRoot());
		super.setCalnotiaCfgBase(cfgClus.getCalnotiaCfgBase());
		// From here on, inherited enum/property calls operate relative to this server node.
		super.setCurrentNode(svrConf);
		super.setCurrentPath(PRIV_NAME_SERVER);
		super.setSubClassID(32);
		super.addCalnotiaCfgListener(cfgClus.getCfgListener());
	}

	@Override
	public int setName(String value) {
		// Renaming to the current name is a no-op that reports success without touching any
		// references.
		if (svrName!=null && svrName.equals(value)) return 0;

		int ret = super.setName(value);
		// The base rename must succeed before any cross-reference is rewritten; on a nonzero code
		// nothing else changes.
		if (ret!=0) return ret;

		//** replace  server_name in idt_group
		if (svrName!=null) {
			ArrayList enumG = cfgClus.openEnum("group");
			CalnotiaCfgGrp cfgGrp = null;
			int grpCnt = enumG.size();
			// For each group, only the first policy entry whose name matches the old server name
			// is rewritten, because of the break below.
			for (int i=0; i<grpCnt; i++) {
				String grpName = cfgClus.getEnumAttribute(enumG, i, "name");
				cfgGrp = new CalnotiaCfgGrp(cfgClus,grpName);
				ArrayList enumP = cfgGrp.openEnum("policy");
				int resCnt = enumP.size();
				for (int j=0; j<resCnt; j++) {
					String oldV = cfgGrp.getEnumAttribute(enumP, j,"name");
					// Assumes every policy entry has a name; a null value here would throw.
					if (oldV.equals(svrName)) {
						cfgGrp.setEnumAttribute(enumP,j,"name",value);
						break;
					}
				}
				cfgGrp.closeEnum(enumP);
			}
			cfgClus.closeEnum(enumG);
		}

		//** replace  server_name in idt_servergroup
		if (svrName!=null) {
			ArrayList enumSvg = cfgClus.openEnum("servergroup");
			CalnotiaCfgSvg cfgSvg = null;
			int svgCnt = enumSvg.size();
			// Same first-match rewrite as for groups, applied to each server group's policy list.
			for (int i=0; i<svgCnt; i++) {
				String svgName = cfgClus.getEnumAttribute(enumSvg, i, "name");
				cfgSvg = new CalnotiaCfgSvg(cfgClus,svgName);
				ArrayList enumP = cfgSvg.openEnum("policy");
				int resCnt = enumP.size();
				for (int j=0; j<resCnt; j++) {
					String oldV = cfgSvg.getEnumAttribute(enumP, j,"name");
					if (oldV.equals(svrName)) {
						cfgSvg.setEnumAttribute(enumP,j,"name",value);
						break;
					}
				}
				cfgSvg.closeEnum(enumP);
			}
			cfgClus.closeEnum(enumSvg);
		}

		//** replace ServerName in component attribute
		cfgClus.renameServerForPropMonitorResFailDetectSv(svrName,value);
		cfgClus.renameServerForPropResDetailServer(svrName,value);
		cfgClus.getDataCenter().renameServer(svrName,value);

		//** update field
		svrName = value;
		return ret;
	}

	/** get Server ip Address
	 * return "null" if fail
	 *
	 */
	public static String[] getServerIpAddress(CalnotiaHead head, String serverName) {
		CalnotiaCfgSvr svr = new CalnotiaCfgSvr(head.getCfgCluster(), serverName);
		ArrayList devices = svr.openEnum(CalnotiaCfgSvr.PROP_ENUM_DEVICE);
		Vector vec = new Vector();
		for (int i=0; i<devices.size(); i++) {
			// Entries with a missing or non-numeric id are skipped.
			int devId =getIntByString(svr.getEnumAttribute(devices, i, "id"));
			if (devId == -1) continue;
			// Keeps only LAN (0-99) and public (100-199) devices; every other band is ignored.
			if (!(devId>=PROP_DEV_ID_LAN && devId<=(PROP_DEV_ID_PUB-1)) &&
					!(devId>=PROP_DEV_ID_PUB && devId<=(PROP_DEV_ID_COM-1))) {
				continue;
			}
			String ip = svr.getEnumProperty(devices, i, "info");
			// Duplicate addresses are collapsed, keeping first-seen order.
			if (!vec.contains(ip)) vec.add(ip);
		}
		// Returns null rather than an empty array when no address qualifies.
		if (vec.size() == 0) return null;
		String[] ret = new String [vec.size()];
		for (int i=0; i<vec.size(); i++) {
			ret[i] = vec.get(i).toString();
		}
		return ret;
	}
	
	/** get Server ip Address for sort
	 * return "null" if fail
	 *
	 */
	public static String[] getServerSortIpAddress(CalnotiaHead head, String serverName) {
		CalnotiaCfgSvr svr = new CalnotiaCfgSvr(head.getCfgCluster(), serverName);
		ArrayList devices = svr.openEnum(CalnotiaCfgSvr.PROP_ENUM_DEVICE);
		Vector vec = new Vector();
		//存放public的ip，优先
		List<String> publiclList = new ArrayList<String>();
		//存放int的lan的ip 
		List<String> intidList = new ArrayList<String>();
		for (int i=0; i<devices.size(); i++) {
			int devId =getIntByString(svr.getEnumAttribute(devices, i, "id"));
			if (devId == -1) continue;
		
			// Public band 100-199 (100 + 99); public addresses are placed ahead of LAN ones in the
			// result.
			if (devId>=PROP_DEV_ID_PUB && devId<=(PROP_DEV_ID_PUB-1)+PROP_DEV_ID_PUB) {
				String ip = svr.getEnumProperty(devices, i, "info");
					// An address already seen in either list is not added again, so each IP
					// appears once even if it sits under both bands.
					if(!(publiclList.contains(ip)||intidList.contains(ip))){
					publiclList.add(ip);
					}
			}
			
			// LAN band 0-99.
			if ((devId>=PROP_DEV_ID_LAN && devId<=(PROP_DEV_ID_PUB-1))) {
				String ip = svr.getEnumProperty(devices, i, "info");
				if(!(publiclList.contains(ip)||intidList.contains(ip))){
				intidList.add(ip);
				}
			}
		}
		
		//添加到主列表显示
		for(String str:publiclList){
			vec.add(str);
		}
		
		for(String str:intidList){
			vec.add(str);
		}
		
		if (vec.size() == 0) return null;
		String[] ret = new String [vec.size()];
		for (int i=0; i<vec.size(); i++) {
			ret[i] = vec.get(i).toString();
		}
		return ret;
	}
	
	/**
	 * 根据String获取Integer,如果报错，返回-1值
	 * @param str
	 * @return
	 */
	private static int getIntByString(String str){
		// Returns -1 for null, empty or non-numeric input; a literal "-1" is indistinguishable
		// from failure.
		if(str == null || str.length()==0){
			return -1;
		}
		int ret = -1;
		try {
			ret = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return -1;
		}
		return ret;
	}

	/** get server number
	 *
	 */
	public static int getServerNum(CalnotiaHead head) {
		// Counts server entries by opening and immediately closing the enum.
		ArrayList enumSv = head.getCfgCluster().openEnum("server");
		int serverNum = enumSv.size();
		head.getCfgCluster().closeEnum(enumSv);
		return serverNum;
	}

	/**
	 *
	 * @return
	 * true      mount point 存在
	 * false     mount point 不存在
	 */
	public boolean hasDiskNp(){
		ArrayList deviceList = openEnum(CalnotiaCfgSvr.PROP_ENUM_DEVICE);
		for(int i = 0; i < deviceList.size(); i++){
			String strDeviceId = getEnumAttribute(deviceList, i, "id");
			// A device without an id is logged as a config error and skipped.
			if(strDeviceId == null || strDeviceId.length() == 0){
				cfgClus.getCalnotiaHead().LOG(1, "config error. failed to get attribute(device id).");
				continue;
			}
			int iDeviceId = getIntByString(strDeviceId);
			// Only device ids 10100-10199 are considered.
			if (!(iDeviceId >= 10100 && iDeviceId <= 10199)){
				continue;
			}
			String strMp = getEnumProperty(deviceList, i, "extend");
			// A matching device counts only if its extend property is non-empty.
			if(strMp == null || strMp.length() <= 0){
				continue;
			}
			// The enum is closed on both the early-true exit and the fall-through.
			closeEnum(deviceList);
			return true;
		}
		closeEnum(deviceList);
		return false;
	}

	/**
	 * 判断hba信息是否存在
	 * @return
	 */
	public boolean hasHbaConf(){
		ArrayList enumHba = openEnum("hba");
		// A null or empty hba enum both count as absent.
		if(enumHba == null || enumHba.size() == 0){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 输入盘diskInfo[]生成hba树
	 * @param diskInfo
	 */
	public void setHbaConf(CalnotiaDataDisk[] diskInfo){
		cfgClus.getCalnotiaHead().LOG(8, "set hba config start.");
		if(diskInfo == null || diskInfo.length == 0){
			return;
		}
		Vector ports = new Vector();
		/*临时变量，用于保存盘选中的port对应的hba树路径值<port,path>*/
		HashMap mapPath = new HashMap();
		/*临时变量，用于保存盘选中的port对应的vol id值<port,volid>*/
		HashMap mapVolId = new HashMap();


		// Reused for two purposes: first as the next hba id to assign, later as the hba index
		// looked up per disk.
		int dumyId = 0;			//计数用变量，初始为0,hba
		int iPort;				//盘对应的hba端口号
		String sDevId;			//盘对应的hba端口对应的mpio device id 的值
		String sInsId;			//盘对应的hba端口对应的mpio instance specific的ID值
		String sGuid;			//盘的卷guid
		String sMp;				//盘的卷的mountpoint信息
		/*
		 * hba端口条件的枚举（去重）
		 */
		cfgClus.getCalnotiaHead().LOG(8, "START (HBA TAG).");
		// Pass one creates one hba node per distinct iHbaPortNumber, with ids 0, 1, 2 in
		// first-seen order; disks with ports 5, 5, 7 give hba 0 for port 5 and hba 1 for port 7.
		for(int i = 0; i < diskInfo.length; i++){
			iPort = diskInfo[i].iHbaPortNumber;
			sDevId = diskInfo[i].sHbaDeviceId;
			sInsId = diskInfo[i].sHbaInstanceId;
			if(ports.contains(iPort)){
				continue;		//hba端口存在时
			}else{		//hba端口不存在时
				cfgClus.getCalnotiaHead().LOG(8, "create HBA TAG.  hba id=" + dumyId + "  port:" + iPort + "   InstanceId:" + sInsId + "  DevId:" + sDevId);
				setAttribute("hba", "id", Integer.toString(dumyId));
				String pathHba = CalnotiaXML.makeAttribPath("hba", "id", Integer.toString(dumyId)) + "/";
				setProperty(pathHba + "portnumber", Integer.toString(iPort));		//设置当前hba的port
				setProperty(pathHba + "deviceid", sDevId);							//设置当前hba的deviceid
				setProperty(pathHba + "instanceid", sInsId);						//设置当前hba的instanceid
				// Both maps are keyed by port so pass two can find the hba path and index for a
				// disk's port.
				mapPath.put(iPort, pathHba);
				mapVolId.put(iPort, Integer.toString(dumyId));
				dumyId++;															//计数id递增
				ports.add(iPort);		//添加hba端口用于去重
			}
		}

		/*
		 * 逻辑盘条件的枚举
		 */
		cfgClus.getCalnotiaHead().LOG(8, "START (VOL TAG).");
		//初始化和hba端口个数等长的int[]，用于保存指定hba端口下的逻辑盘个数（面向volid)
		int[] volId = new int[ports.size()];
		// One vol counter per hba, indexed by hba id, so each hba's vol ids restart at 0.
		for(int i = 0; i < volId.length; i++){
			volId[i] = 0;
		}
		int iDiskPort;									//当前逻辑盘对应的盘的port号（number)
		for(int i = 0; i < diskInfo.length; i++){
			// Pass two keys on iDskHbaPortNumber, which must match a port registered in pass one.
			iDiskPort = diskInfo[i].iDskHbaPortNumber;
			sGuid = diskInfo[i].sDskVolumeGuid;
			sMp = diskInfo[i].sDskVolumeMountPoint;
			String path = (String)mapPath.get(iDiskPort);

			//以下代码，如果没有vol信息，说明该盘未使用。不写入树状文件保存。
			//只有硬盘，没有硬盘下逻辑卷。此时该硬盘下只更新HBA树，不更新Vol树
			if( (sGuid == null || sGuid.length() == 0) &&
					(sMp == null || sMp.length() == 0) ) {
				cfgClus.getCalnotiaHead().LOG(8, "HBA only.  HBA Port:" + diskInfo[i].iHbaPortNumber + "   DiskPort:" + iDiskPort);
				// Disks with neither a GUID nor a mount point get no vol node; their hba node from
				// pass one still exists.
				continue;
			}
			// Recovers the hba index for this port; with ports 5, 5, 7 and all disks having
			// volumes, port 5 gets vol 0 and vol 1 under hba 0, and port 7 gets vol 0 under hba 1.
			dumyId = new Integer((String)mapVolId.get(iDiskPort));
			cfgClus.getCalnotiaHead().LOG(8, "create VOL TAG.  path:" + path
									+ "   vol id=" + volId[dumyId]
									+ "  diskHbaPort:" + iDiskPort
									+ "   GUID:" + sGuid
									+ "  MountPoint:" + sMp);
			setAttribute(path + "vol", "id", Integer.toString(volId[dumyId]));
			String pathVolId = CalnotiaXML.makeAttribPath(path + "vol", "id", Integer.toString(volId[dumyId])) + "/";
			setProperty(pathVolId + "volumeguid", sGuid);
			setProperty(pathVolId + "volumemountpoint", sMp);
			// Advances only this hba's counter, so vol ids stay consecutive per hba.
			volId[dumyId]++;
		}
		cfgClus.getCalnotiaHead().LOG(8, "set hba config end.");
	}
}
