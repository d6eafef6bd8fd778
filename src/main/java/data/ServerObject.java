package data;

import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one server's network, device and disk information, each refreshed by querying the server
 * at a list of candidate addresses until one answers.
 */
public class ServerObject {
	private static final int UPDATE_NETINFO = 1;
	private static final int UPDATE_DEVINFO = 2;
	private static final int UPDATE_SDINFO  = 3;
	private CalnotiaHead clpHead = null;
	private String serverName = null;
	private SvrNetInfo svrNetInfo = new SvrNetInfo();
	private SvrDevInfo svrDevInfo = new SvrDevInfo();
	private SvrSDInfo svrSDInfo = new SvrSDInfo();
	private String connectedIp = "";
	
	public ServerObject(CalnotiaHead head){
		clpHead = head;
	}
	public String getName(){
		return serverName;
	}
	public void setName(String name){
		serverName = name;
	}
	
	/**
	 * It will ask a server for NetInfo with the IP address which is argument.
	 * If the server name is already set, the answer must come from the same server.
	 * @param ip
	 * @return Return true in the case of success.
	 */
	public boolean initNetInfo(String ip){
		boolean succeed = false;
		
		// The reply goes into a fresh object so a failed query or a reply from a different server
		// leaves the current network information untouched.
		SvrNetInfo tempInfo = new SvrNetInfo();
		succeed = tempInfo.initSvrNetInfo(clpHead, ip);
		
		if (succeed){
			// Once the name is known, a reply naming another server counts as failure, which keeps
			// a reused address from swapping in another host's data.
			if (serverName != null){
				if (serverName.equals(tempInfo.getSvrName())){
					svrNetInfo = tempInfo;
				}
				else{
					succeed = false;
				}
			}
			else{
				// With no name yet, the first successful reply fixes the name that later calls
				// must match.
				svrNetInfo = tempInfo;
				serverName = svrNetInfo.getSvrName();
			}
		}
		
		return succeed;
	}
	
	/**
	 * It executes GetNetInfo with the known addresses, then the sorted configured addresses,
	 * then the resolved server name.
	 * @return Return true in the case of success.
	 */
	public boolean updateNetInfo(){
		boolean succeed = false;
		
		// The known addresses are tried first, then the configured ones, then the name itself
		// resolved through DNS. The first success stops the search.
		List<NetInfo> svrNetInfo = getNetInfos();
		for(NetInfo netInfo : svrNetInfo) {
			// initNetInfo replaces svrNetInfo on success, but the loop keeps iterating the list it
			// fetched before the call.
			if (initNetInfo(netInfo.getIpAddress())){
				return true;
			}
		}
		
		String[] confIPs = CalnotiaCfgSvr.getServerSortIpAddress(clpHead, serverName);
		if(confIPs != null) {
			for (String ip : confIPs) {
				if (initNetInfo(ip)) {
					return true;
				}
			}
		}
		
		String ipAddress = null;
		try {
			ipAddress = InetAddress.getByName(serverName).getHostAddress();
		} catch (UnknownHostException e1) {
			// If the name does not resolve, it is passed on as given, so a name that is itself an
			// address still gets one last try.
			ipAddress = serverName;
		}
		succeed = initNetInfo(ipAddress);
		return succeed;
	}
	
	public boolean initDevInfo(){
		boolean succeed = false;
		
		//The device information is requested using the known network addresses.
		List<NetInfo> netInfos = svrNetInfo.getAddressInfos();
		for(NetInfo netInfo : netInfos){
			if(svrDevInfo.initSvrDevInfo(clpHead, netInfo.getIpAddress())){
				return true;
			}
		}
		
		//It executes GetDevInfo with the sorted configured addresses of the server.
		String[] confIPs = CalnotiaCfgSvr.getServerSortIpAddress(clpHead, serverName);
		if(confIPs != null) {
			for (String ip : confIPs) {
				if (svrDevInfo.initSvrDevInfo(clpHead, ip)) {
					return true;
				}
			}
		}
		
		String ipAddress = null;
		try {
			ipAddress = InetAddress.getByName(serverName).getHostAddress();
		} catch (UnknownHostException e1) {
			ipAddress = serverName;
		}
		succeed = svrDevInfo.initSvrDevInfo(clpHead, ipAddress);
		
		return succeed;
	}
	
	/**
	 * Acquire disk resource information of the server.
	 * The IP addresses are taken from the network information.
	 * @return Return true in the case of success. 
	 */
	public boolean initSDInfo(){
		// When isSSS() is true, no disk query is made and the call reports success with the disk
		// lists left as they are.
		if(clpHead.isSSS()){
			return true;
		}
		
		boolean succeed = false;

		//Resources of the server and information of the data partition are acquired.
		List<String> ips = getIPAddressInfo();
		// All known addresses go over in one call. An empty list still calls through, and the
		// configured addresses are only tried if that call fails.
		succeed = svrSDInfo.initSvrSDInfo(clpHead, ips.toArray(new String[ips.size()]));
		if(succeed){
			return succeed;
		}
		
		//Retry with the sorted configured addresses of the server.
		String[] confIPs = CalnotiaCfgSvr.getServerSortIpAddress(clpHead, serverName);
		if(confIPs != null) {
			succeed = svrSDInfo.initSvrSDInfo(clpHead, confIPs);
			if(succeed){
				return succeed;
			}
		}
		
		String ipAddress = null;
		try {
			ipAddress = InetAddress.getByName(serverName).getHostAddress();
		} catch (UnknownHostException e1) {
			ipAddress = serverName;
		}
		succeed = svrSDInfo.initSvrSDInfo(clpHead, new String[]{ipAddress});
		return succeed;
	}
	
	/**
	 * Acquire share disk information of the server.
	 * The IP addresses are taken from the network information.
	 * @return Return true in the case of success.
	 */
	public boolean initShareDiskInfo(){
		if(clpHead.isSSS()){
			return true;
		}
		
		boolean succeed = false;

		//Share disk information of the server is acquired.
		List<String> ips = getIPAddressInfo();
		succeed = svrSDInfo.initSvrShareDisk(clpHead, ips.toArray(new String[ips.size()]));
		if(succeed){
			return succeed;
		}
		
		//Retry with the sorted configured addresses of the server.
		String[] confIPs = CalnotiaCfgSvr.getServerSortIpAddress(clpHead, serverName);
		if(confIPs != null) {
			succeed = svrSDInfo.initSvrShareDisk(clpHead, confIPs);
			if(succeed){
				return succeed;
			}
		}
		
		String ipAddress = null;
		try {
			ipAddress = InetAddress.getByName(serverName).getHostAddress();
		} catch (UnknownHostException e1) {
			ipAddress = serverName;
		}
		succeed = svrSDInfo.initSvrShareDisk(clpHead, new String[]{ipAddress});
		return succeed;
	}
	
	/**
	 * Get a devInfo list of a necessary type
	 * @param type
	 *      SvrDevInfo.DevInfo.TYPE_COM TYPE_DEVICE TYPE_RAW_DEVICE TYPE_VOLMGR_DEVICE
	 */
	public List<String> getDevInfo(int type){
		return svrDevInfo.getDevListByType(type);
	}
	
	/**
	 * Acquire IP address information of all from network information. 
	 * @return Returns IP address list.
	 */
	private List<String> getIPAddressInfo(){
		List<String> ipList = new ArrayList<String>();
		
		for(NetInfo netInfo : svrNetInfo.getAddressInfos()){
			ipList.add(netInfo.getIpAddress());
		}
		return ipList;
	}
	
	/**
	 * Get the detail information of NetInfo.
	 * @return NetInfoList.
	 */
	public List<NetInfo> getNetInfos(){
		return svrNetInfo.getAddressInfos();
	}
	
	public List<String> getSDInfo(){
		return svrSDInfo.getSDList();
	}
	
	public List<String> getShareDiskInfo(){
		return svrSDInfo.getShareDiskList();
	}
	
	public SvrNetInfo getSvrNetInfo(){
		return svrNetInfo;
	}
	
	public String getConnectedIp(){
		return connectedIp;
	}
	
	public void setConnectedIp(String ip){
		connectedIp = ip;
	}
	/**
	 * get NetInfo for specified subnet address
	 * @param subnet
	 * @return NetInfo
	 */
	public List<NetInfo> getNetInfoBySubnet(BigInteger subnet) {
		List<NetInfo> netInfos = new ArrayList<NetInfo>();
		for(NetInfo netInfo : svrNetInfo.getAddressInfos()) {
			if(netInfo.getNetworkAddress().equals(subnet)) {
				netInfos.add(netInfo);
			}
		}
		// Sorted by NetInfo's natural ordering, so callers get a stable order for one subnet.
		Collections.sort(netInfos);
		return netInfos;
	}
	
	@Override
	public String toString() {
		return serverName;
	}
}
