/*
 * Gathers per-server disk information for the cluster configuration. For one server it asks over
 * HTTP for the host bus adapter list and then the volume list, trying each IP address in turn. It
 * then joins the two lists by port number into one array of records. Refreshed records are stored
 * in the head under the server name. The Windows online checks read them back to compare
 * configured volume GUIDs with what each server reports, and they ask the user through dialogs
 * before changing the configuration. Each record is a plain mutable holder whose HBA half and
 * volume half are filled separately.
 */
package calnotia;

import java.util.ArrayList;
import java.util.Vector;

public class CalnotiaDataDisk
{
	// Member declaration ====================================================
	
	public String sHbaName;
	public String sHbaDeviceId;
	public String sHbaInstanceId;
	public int    iHbaPortNumber;

	/**
	 * Volume-side fields are filled from the volume list. iDskHbaPortNumber is the key that
	 * createDiskInfo matches against iHbaPortNumber of an HBA record.
	 */
	public String sDskVolumeGuid;
	public String sDskVolumeMountPoint;
	public int    iDskDiskNumber;
	public int    iDskHbaPortNumber;
	public int    iDskPartitionNumber;
	/**
	 * Partition size is carried as two halves, each parsed as a long. getDiskSizeMB combines a
	 * high and a low half into megabytes.
	 */
	public long   lDskPartitionSizeLo;
	public long   lDskPartitionSizeHi;

	/**
	 * Command names are sent in the request body, with the server IP address added as the only
	 * parameter.
	 */
	private static final String HTTP_CMD_GETSERVERHBALIST = "GetServerHbaList";
	private static final String HTTP_CMD_GETSERVERVOLUMELIST = "GetServerVolumeList";

	// Constructor declaration ===============================================

	public CalnotiaDataDisk()
	{
		// Empty strings and -1 mark fields not yet filled. createDiskInfo relies on these defaults
		// for the half of a record it does not copy.
		this.sHbaName                    = "";
		this.sHbaDeviceId                = "";
		this.sHbaInstanceId              = "";
		this.iHbaPortNumber              = -1;
		this.sDskVolumeGuid              = "";
		this.sDskVolumeMountPoint        = "";
		this.iDskDiskNumber              = -1;
		this.iDskHbaPortNumber           = -1;
		this.iDskPartitionNumber         = -1;
		this.lDskPartitionSizeLo         = -1;
		this.lDskPartitionSizeHi         = -1;
	}
	
	/**
	 * Sets every field as given. The list parsers pass null and 0 for the half they do not know,
	 * so those records differ from default-constructed ones.
	 */
	public CalnotiaDataDisk(
		String sHbaName,
		String sHbaDeviceId,
		String sHbaInstanceId,
		int    iHbaPortNumber,
		String sDskVolumeGuid,
		String sDskVolumeMountPoint,
		int    iDskDiskNumber,
		int    iDskHbaPortNumber,
		int    iDskPartitionNumber,
		long   lDskPartitionSizeLo,
		long   lDskPartitionSizeHi)
	{
		this.sHbaName                = sHbaName;
		this.sHbaDeviceId            = sHbaDeviceId;
		this.sHbaInstanceId          = sHbaInstanceId;
		this.iHbaPortNumber          = iHbaPortNumber;
		this.sDskVolumeGuid          = sDskVolumeGuid;
		this.sDskVolumeMountPoint    = sDskVolumeMountPoint;
		this.iDskDiskNumber          = iDskDiskNumber;
		this.iDskHbaPortNumber       = iDskHbaPortNumber;
		this.iDskPartitionNumber     = iDskPartitionNumber;
		this.lDskPartitionSizeLo     = lDskPartitionSizeLo;
		this.lDskPartitionSizeHi     = lDskPartitionSizeHi;
	}

	// Method declaration ====================================================
	
	public static String getDiskSizeMB(String hiPart,String loPart)
	{
		// Inputs are decimal strings. A null or unparsable part becomes 0 instead of throwing, so
		// a bad high part still yields a size from the low part alone.
		long lHi = 0;
		long lLo = 0;
		try {
			lHi = Long.parseLong(hiPart);
		}catch(NumberFormatException e) {
			lHi = 0;
		}
		try {
			lLo = Long.parseLong(loPart);
		}catch(NumberFormatException e) {
			lLo = 0;
		}

		// (hi * 2^32 + lo) / 2^20 : high part shifted left by 12, low part shifted right by 20
		long cal = ((lHi&0xFFFFF)<<12) | (lLo>>20);
		
		// Worked example: hi=1, lo=0 gives (1<<12)|0 = 4096, and hi=0, lo=3145728 gives
		// 3145728>>20 = 3. The OR acts as addition because a low part below 2^32 shifts down to
		// under 4096, which fits in the twelve bits freed by the left shift. Only the low 20 bits
		// of hi are kept.
		return Long.toString(cal);
	}

	/**
	 * Get a volume information from a cluster server.
	 * This getClpDataDisk gets hba information and volume information from one server,
	 * trying the given addresses in order.
	 * @param clpHead [IN] base class
	 * @param ipAddress [IN] set ipAddress from the server.
	 * @return CalnotiaDataDisk[] the merged hba and volume information,
	 * or null if no address returned any data.
	 * @exception HttpException when the request to the last address fails.
	 * @exception JSException when the request to the last address fails.
	 */
	public static CalnotiaDataDisk[] getClpDataDisk(
		CalnotiaHead clpHead, String[] ipAddress
	) throws HttpException,JSException
	{
		// A null or empty address list returns null without sending any request.
		if( ipAddress == null || ipAddress.length==0 ){
			return null;
		}
		
		// Addresses are tried in order. A failure on any address but the last is logged at level 2
		// and skipped, while a failure on the last is rethrown to the caller.
		for(int i=0;i<ipAddress.length;i++) {
			CalnotiaDataDisk[] hba = null;
			CalnotiaDataDisk[] vol = null;
			try {
				hba = getServerHbaList(clpHead,ipAddress[i]);
			}catch(HttpException e) {
				clpHead.LOG(
					2,
					"getServerHbaList("+ipAddress[i]+") throws HttpException:"+e
				);
				if( i==ipAddress.length-1 ) {
					throw e;
				}
				continue;
			}catch(JSException e) {
				clpHead.LOG(
					2,
					"getServerHbaList("+ipAddress[i]+") throws JSException:"+e
				);
				if( i==ipAddress.length-1 ) {
					throw e;
				}
				continue;
			}
			try {
				// The volume request uses an address only after the HBA request on it succeeded.
				// If it fails, the HBA list already fetched is dropped and the next address starts
				// over.
				vol = getServerVolumeList(clpHead,ipAddress[i]);
			}catch(HttpException e) {
				clpHead.LOG(
					2,
					"getServerVolumeList("+ipAddress[i]+") throws HttpException:"+e
				);
				if( i==ipAddress.length-1 ) {
					throw e;
				}
				continue;
			}catch(JSException e) {
				clpHead.LOG(
					2,
					"getServerVolumeList("+ipAddress[i]+") throws JSException:"+e
				);
				if( i==ipAddress.length-1 ) {
					throw e;
				}
				continue;
			}
			// The result from the first address that produced data in either list is merged and
			// returned, and later addresses are not contacted.
			if(
				(hba != null && hba.length != 0) ||
				(vol != null && vol.length != 0)
			) {
				CalnotiaDataDisk[] ret = createDiskInfo(hba,vol);
				for(int j=0;j<ret.length;j++) {
					// Each merged record is dumped at log level 8 before returning.
					test_print(clpHead,ret[j]);
				}
				return ret;
			}
		}
		// Reached when the loop ends without a merged result and without a rethrow.
		return null;
	}
	
	private static CalnotiaDataDisk[] getServerHbaList(
		CalnotiaHead clpHead, String ipAddress
	) throws HttpException,JSException
	{
		RequestBody requestBody = new RequestBody();
		ResponseAnalyzer analyzer = null;
		
		requestBody.setCommand(HTTP_CMD_GETSERVERHBALIST);
		requestBody.addParamater("ServerIpAddress",ipAddress);
		analyzer = new HttpConnection(clpHead).sendRequest(requestBody);
		int errorCode = -1;

		// An ErrorCode of -1, or a missing or empty HBAInfos array, becomes JSException 8106, so
		// this method never returns an empty HBA array.
		errorCode = analyzer.getIntByName("ErrorCode");
		if( errorCode == -1) {
			throw new JSException(8106);
		}
		String[] hbaLists = analyzer.getArrayToString( 
			"HBAInfos"
		);
		if( hbaLists == null || hbaLists.length == 0 ) {
			throw new JSException(8106);
		}
		
		CalnotiaDataDisk[] dataHba = new CalnotiaDataDisk[hbaLists.length];
		clpHead.LOG(8,"got hba-list , size = "+hbaLists.length);
		for(int i=0;i<hbaLists.length;i++){
			
			// Each entry is split into strings, with positions 0 to 3 holding name, device id,
			// instance id and port number. A non-numeric port makes Integer.parseInt throw
			// NumberFormatException, which is not caught here.
			String[] hbaListParam = analyzer.analyzeStructureToString(
				hbaLists[i]
			);
			dataHba[i] = new CalnotiaDataDisk(
				hbaListParam[0],
				hbaListParam[1],
				hbaListParam[2],
				Integer.parseInt(hbaListParam[3]),
				null,null,0,0,0,0,0
			);
		}
		return dataHba;
	}
	
	private static CalnotiaDataDisk[] getServerVolumeList(
		CalnotiaHead clpHead, String ipAddress
	) throws HttpException,JSException
	{
		RequestBody requestBody = new RequestBody();
		ResponseAnalyzer analyzer = null;
		
		requestBody.setCommand(HTTP_CMD_GETSERVERVOLUMELIST);
		requestBody.addParamater("ServerIpAddress",ipAddress);
		analyzer = new HttpConnection(clpHead).sendRequest(requestBody);
		int errorCode = -1;

		// ErrorCode -1 raises 8107, while a missing or empty VolumeInfos array raises 8106.
		errorCode = analyzer.getIntByName("ErrorCode");
		if( errorCode == -1) {
			throw new JSException(8107);
		}
		String[] volLists = analyzer.getArrayToString( 
			"VolumeInfos"
		);
		if( volLists == null || volLists.length == 0 ) {
			throw new JSException(8106);
		}
		
		CalnotiaDataDisk[] dataVol = new CalnotiaDataDisk[volLists.length];
		for(int i=0;i<volLists.length;i++){
			
			// Positions 0 to 3 are GUID, mount point, disk number and HBA port. Positions 4 to 6
			// are not read, and 7 to 9 are partition number and the low and high size halves.
			String[] volListParam = analyzer.analyzeStructureToString(
				volLists[i]
			);
			dataVol[i] = new CalnotiaDataDisk(
				null,null,null,0,
				volListParam[0],
				volListParam[1],
				Integer.parseInt(volListParam[2]),
				Integer.parseInt(volListParam[3]),
				Integer.parseInt(volListParam[7]),
				Long   .parseLong(volListParam[8]),
				Long   .parseLong(volListParam[9])
			);
		}
		return dataVol;
	}
	
	/**
	 *  for target HBA <=> volume
	 */
	public static CalnotiaDataDisk[] createDiskInfo(
		CalnotiaDataDisk[] infoHba , 
		CalnotiaDataDisk[] infoVolume
	)
	{
		Vector vec = new Vector();
		// Records which HBA entries were joined to at least one volume, so the second pass emits
		// only the unmatched ones.
		boolean[] bHbaAdded = new boolean[infoHba.length];
		
		for(int i=0;i<infoHba.length;i++){
			bHbaAdded [i] = false;
		}
		
		// for volume
		for(int i=0;i<infoVolume.length;i++){
			
			// Each volume yields exactly one output record, so the result holds one entry per
			// volume plus one per unmatched HBA, volumes first. Example: HBAs on ports 1 and 2 and
			// volumes on ports 1, 1 and 5 give four records. Two volumes are joined to port 1, the
			// port-5 volume keeps HBA fields of "" and -1, and the port-2 HBA stands alone.
			CalnotiaDataDisk data = new CalnotiaDataDisk();
			
			// data storage(HBA's parameters will be stored at later phase)
			data.sDskVolumeGuid       = infoVolume[i].sDskVolumeGuid;
			data.sDskVolumeMountPoint = infoVolume[i].sDskVolumeMountPoint;
			data.iDskDiskNumber       = infoVolume[i].iDskDiskNumber;
			data.iDskHbaPortNumber    = infoVolume[i].iDskHbaPortNumber;
			data.iDskPartitionNumber  = infoVolume[i].iDskPartitionNumber;
			data.lDskPartitionSizeLo  = infoVolume[i].lDskPartitionSizeLo;
			data.lDskPartitionSizeHi  = infoVolume[i].lDskPartitionSizeHi;
			
			// for hba 
			for(int j=0;j<infoHba.length;j++){
				// Only the first HBA with a matching port is joined. A later HBA on the same port
				// stays unmarked and therefore appears again as a lone record.
				if( infoHba[j].iHbaPortNumber != 
					infoVolume[i].iDskHbaPortNumber
				) {
					continue;
				}
				// find hbanumber == volumehbanumber
				
				data.sHbaName          = infoHba[j].sHbaName;
				data.sHbaDeviceId      = infoHba[j].sHbaDeviceId;
				data.sHbaInstanceId    = infoHba[j].sHbaInstanceId;
				data.iHbaPortNumber    = infoHba[j].iHbaPortNumber;
				
				bHbaAdded[j] = true;
				break;
			}
			vec.add(data);
		}
		
		// for hba
		for(int i=0;i<infoHba.length;i++){
			// skip
			if( bHbaAdded[i] == true ) continue;
			
			// entry HBA that has no matching volume
			CalnotiaDataDisk data = new CalnotiaDataDisk();
			// Unmatched HBA records keep the disk defaults of "" and -1.
			data.sHbaName          = infoHba[i].sHbaName;
			data.sHbaDeviceId      = infoHba[i].sHbaDeviceId;
			data.sHbaInstanceId    = infoHba[i].sHbaInstanceId;
			data.iHbaPortNumber    = infoHba[i].iHbaPortNumber;
			vec.add(data);
		}
		
		// toArray
		CalnotiaDataDisk[] ret = new CalnotiaDataDisk[vec.size()];
		for(int i=0;i<vec.size();i++){
			ret[i] = (CalnotiaDataDisk)(CalnotiaDataDisk)vec.get(i);
		}
		
		return ret;
	}
	
	/**
	 * Logs every field of one record at level 8; a null record throws NullPointerException.
	 */
	public static void test_print(CalnotiaHead head,CalnotiaDataDisk di)
	{
		head.LOG(8,"sHbaName              : "+di.sHbaName            );
		head.LOG(8,"sHbaDeviceId          : "+di.sHbaDeviceId        );
		head.LOG(8,"sHbaInstanceId        : "+di.sHbaInstanceId      );
		head.LOG(8,"iHbaPortNumber        : "+di.iHbaPortNumber      );
		head.LOG(8,"sDskVolumeGuid        : "+di.sDskVolumeGuid      );
		head.LOG(8,"sDskVolumeMountPoint  : "+di.sDskVolumeMountPoint);
		head.LOG(8,"iDskDiskNumber        : "+di.iDskDiskNumber      );
		head.LOG(8,"iDskHbaPortNumber     : "+di.iDskHbaPortNumber   );
		head.LOG(8,"iDskPartitionNumber   : "+di.iDskPartitionNumber );
		head.LOG(8,"lDskPartitionSizeLo   : "+di.lDskPartitionSizeLo );
		head.LOG(8,"lDskPartitionSizeHi   : "+di.lDskPartitionSizeHi );
	}
	
	// Get the volume GUID of a drive (return : volume GUID , error : null).
	public static String getGuidByDrive(CalnotiaHead head,String serverName,String driveName)
	{
		// A null head or an empty server or drive name returns null before any lookup.
		if( head == null ) return null;
		if( serverName == null || serverName.length() == 0) return null;
		if( driveName  == null || driveName.length()  == 0) return null;
		
		String tgtDrv = driveName.trim().toLowerCase();
		head.LOG(8,"getGuidByDrive targetDrive:"+tgtDrv);
		
		// Disk records are read through the head by server name; this method itself sends no
		// request.
		CalnotiaDataDiskGroup dg = head.diskinfo_getCalnotiaDataDiskGroup(serverName);
		if(dg==null) {
			head.LOG(4,"Cannot get disk group. server:"+serverName);
			return null;
		}
		
		CalnotiaDataDisk[] disks  = dg.getCalnotiaDataDisk();
		if( disks == null || disks.length == 0 ) {
			head.LOG(4,"Cannot get disk data. ");
			return null;
		}
		
		for(int i=0;i<disks.length;i++) {
			// Only the first character is compared, lower-cased after trimming, so target "E:"
			// matches a mount point "e:\" and the first such record's GUID is returned. Records
			// with a blank mount point are skipped.
			String drv = disks[i].sDskVolumeMountPoint.trim().toLowerCase();
			if( drv.length() == 0 ) {
				head.LOG(8,"disk["+i+"] does not have driveName :"+drv);
				continue;
			}
			head.LOG(8,"compare drive  ["+drv+"]:["+tgtDrv+"]");
			if( drv.charAt(0) == tgtDrv.charAt(0) ) {
				return disks[i].sDskVolumeGuid;
			}
		}
		
		return null;
	}

	/**
	 * for windows server
	 */
	public static void setDiskInfoBeforeSave(CalnotiaHead head)
	{
		// Runs only for a Windows server in online mode; otherwise it returns at once.
		if( ! head.isWindowsServer() ) return;
		if( head.isOffline() ) return;
		
		head.LOG(4,"os(windows server) mode(online) Start disk info main.");
		CalnotiaDataCheckGuid chkGuid = new CalnotiaDataCheckGuid(head);
		
		String[] serverNames = CalnotiaCfgClus.getServerNames(head);
		if( serverNames == null || serverNames.length == 0 ){
			head.LOG(1,"Error. Failed to get server names.");
			return;
		}
		
		// Decided once up front and reused for steps 2 and 4, so changes made in between do not
		// re-evaluate it.
		boolean hasGuidInConf = false;
		// run hasGuidInConfig
		if(chkGuid.hasGuidInConfig() ) {
			head.LOG(4,"config has disk informations.");
			hasGuidInConf = true;
		}
		
		// Server data is refreshed here only when the configuration already holds GUIDs. Otherwise
		// step 3 works with whatever disk data the head already holds.
		if( hasGuidInConf ) {
			// 1. Retrieve the information of all servers
			resetDiskInfoOfAllServers(head,serverNames);
			
			// 2. setGuidInConf_null().
			// 2-1. hasGuidInConf_null()
			// display a confirmation dialog:#43 [yes:set, no: nothing]
			if( chkGuid.hasGuidInConf_null() ) {
				// Dialog result 0 is treated as Yes; any other value leaves the configuration
				// unchanged.
				int ret = WinMsgBox.showDialog(
					head,head.getClpApplet().getContentPane(),
					43);
				if( ret == 0 ) {
					// if( Yes )
					head.LOG(4,"hasGuidInConf. selected Yes, start setting(null guid).");
					chkGuid.setGuidInConf_null();
				}else {
					head.LOG(4,"hasGuidInConf. selected No(null guid).");
				}
			}
		}
		
		// 3. setHbaConfInServers()
		// 3-1. hasHbaConfInConfig
		// 3-2. hasHbaConfInServers
		// display a confirmation dialog:#44 [yes:set, no: nothing]
		if( !chkGuid.hasHbaConfInConfig() ) {
			// Step 3 runs regardless of hasGuidInConf, but only when the configuration lacks HBA
			// settings and the servers have them.
			if(  chkGuid.hasHbaConfInServers() ) {
				int ret = WinMsgBox.showDialog(
					head,head.getClpApplet().getContentPane(),
					44);
				if( ret == 0 ) {
					// if( Yes )
					head.LOG(4,"hasHbaConfInServers. selected Yes, start setting.");
					chkGuid.setHbaConfInServers();
				}else {
					head.LOG(4,"hasHbaConfInServers. selected No.");
				}
			}
		}
		
		// 4. setGuidInConf_invalid().
		// 4-1. hasGuidInConf_invalid()
		// display a confirmation dialog:#45 [yes:set, no: nothing]
		
		if( hasGuidInConf ) {
			if(chkGuid.hasGuidInConf_invalid() ) {
				int ret = WinMsgBox.showDialog(
					head,head.getClpApplet().getContentPane(),
					45);
				if( ret == 0 ) {
					// if( Yes )
					head.LOG(4,"hasGuidInConf. selected Yes, start setting(invalid guid).");
					chkGuid.setGuidInConf_invalid();
				}else {
					head.LOG(4,"hasGuidInConf. selected No(invalid guid).");
				}
			}
		}
	}

	// Return Status value
	//   true : do nothing
	//   false: do cancel
	public static boolean checkHbaGuid(CalnotiaHead head)
	{
		// Returns true, meaning proceed, for a non-Windows or offline head or when server names
		// cannot be read. It returns false only when a configured volume GUID is missing from a
		// server.
		if( ! head.isWindowsServer() ) return true;
		if( head.isOffline() ) return true;
		
		head.LOG(4,"os(windows server) mode(online) Start HBA guid info main.");
		
		String[] serverNames = CalnotiaCfgClus.getServerNames(head);
		if( serverNames == null || serverNames.length == 0 ){
			head.LOG(1,"Error. Failed to get server names.");
			return true;
		}
		
		// 1.All of the information is acquired about all of the servers
		resetDiskInfoOfAllServers(head,serverNames);

		CalnotiaCfgSvr svr = null;
		ArrayList enumHba = null;
		int i,j,k;	
		// For each server, walks every hba entry in the configuration and each vol entry under it,
		// checking each non-empty volumeguid against the GUIDs in that server's disk records.
		for(i=0;i< serverNames.length;i++) {
			svr = new CalnotiaCfgSvr(
				head.getCfgCluster(),serverNames[i]
			);
			//read Hba
			enumHba = svr.openEnum("hba");
			if( enumHba == null || enumHba.size() == 0 ) {
				head.LOG(
					4,
					"Server("+serverNames[i]+") has not hba config."
				);
				continue;
			}
			
			head.LOG(
				4,"Server("+serverNames[i]+") has "+enumHba.size()+"hba config."
			);
			for(j=0;j< enumHba.size() ;j++) {			
				// Builds the attribute path that selects this hba by its id, then appends "vol" to
				// enumerate the volumes under it.
				String path = CalnotiaXML.makeAttribPath(
					"hba",
					"id"	,
					svr.getEnumAttribute(enumHba,j,"id")
				) + "/";
				ArrayList enumVol = svr.openEnum(path + "vol");
				if( enumVol == null || enumVol.size() == 0 ) {
					continue;
				}
				// A missing disk group skips only this hba's volumes, and the vol enumeration is
				// closed before moving on.
				CalnotiaDataDiskGroup diskGrp = head.diskinfo_getCalnotiaDataDiskGroup(serverNames[i]);
				if( diskGrp == null ) {
					head.LOG(4,"Cannot get disk group. server:"+serverNames[i]);
					svr.closeEnum(enumVol);
					continue;
				}
				CalnotiaDataDisk[] clpDiskInfo = diskGrp.getCalnotiaDataDisk();
				// Getting array of volume guid
				ArrayList<String> arrayGuid = new ArrayList<String>();
				// The GUID list is rebuilt for each hba entry from the same server's records.
				// HBA-only records built by createDiskInfo add "", which is never matched because
				// empty volumeguid values are skipped.
				for( k = 0 ; k < clpDiskInfo.length ; k ++ ){
					arrayGuid.add( clpDiskInfo[k].sDskVolumeGuid);
				}
				for( k=0; k< enumVol.size(); k++) {
					String volumeGuid = svr.getEnumProperty(enumVol,k,"volumeguid");
					if( volumeGuid == null || volumeGuid.length() == 0 ) {
						continue;
					}
					// On the first missing GUID, both open enumerations are closed before
					// returning false, so none is left open on the early exit.
					if( !arrayGuid.contains(volumeGuid)) {
						svr.closeEnum(enumVol);
						svr.closeEnum(enumHba);
						head.LOG(4,"Server("+serverNames[i]+")'s guid("+volumeGuid+") does not exist on the server.");
						return false;
					} else {
						head.LOG(4,"Server("+serverNames[i]+")'s guid("+volumeGuid+") exist on the server.");
					}
				}
				svr.closeEnum(enumVol);
			}
			svr.closeEnum(enumHba);
		}
		head.LOG(4,"All of the guid exist in the server.");
		return true;
	}

	// get All Server Information
	private static void resetDiskInfoOfAllServers(CalnotiaHead head,String[] serverNames)
	{
		// to Retrieve the disk information of all servers
		for(int i=0;i<serverNames.length;i++) {
			// Ip
			String[] ipAddress = CalnotiaCfgSvr.getServerIpAddress(
				head,serverNames[i]
			);
			// Servers with no address are skipped, and nothing is stored for them.
			if( ipAddress == null || ipAddress.length == 0 ){
				head.LOG(4,"Server("+serverNames[i]+") has no ip address");
				continue;
			}
			// Retrieve the information of the server
			CalnotiaDataDisk[] clpDiskInfo = null;
			// Request failures are logged at level 4 and swallowed, so one unreachable server does
			// not stop the loop over the others.
			try {
				clpDiskInfo = getClpDataDisk(
					head, ipAddress
				);
			}catch (HttpException ex) {
				head.LOG(4,"Cannot get diskinfo :Server("+serverNames[i]+")");
				head.LOG(4,"HttpException:"+ex);
				clpDiskInfo = null;
			}catch (JSException ex) {
				head.LOG(4,"Cannot get diskinfo :Server("+serverNames[i]+")");
				head.LOG(4,"JSException:"+ex);
				clpDiskInfo = null;
			}
			// Only a non-null result is handed to the head; on failure nothing is added for that
			// server.
			if( clpDiskInfo != null ){
				head.LOG(4,"Getting diskinfo succeed :Server("+serverNames[i]+") . Replace information." );
				// store the information.
				CalnotiaDataDiskGroup clpDisk = new CalnotiaDataDiskGroup(
					serverNames[i], clpDiskInfo
				);
				head.diskinfoAdd(clpDisk);				
			}
		}
	}

	private static void setGuidInConfig(CalnotiaHead head,String[] serverNames)
	{
		
	}
}
