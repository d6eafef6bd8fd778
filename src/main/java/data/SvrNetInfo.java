package data;

import calnotia.CalnotiaDataHttp;
import calnotia.CalnotiaHead;
import calnotia.HttpException;
import calnotia.JSException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 *	This Class serves to get the server information.  
 */
public class SvrNetInfo {
	//Server name
	private String svrName;
	
	// Number of net information entries
	//(equivalent to ArrayLength)
	private int ipLength;
	
	//Set of net information
	private Vector<NetInfo> addressInfos = new Vector<NetInfo>();
	
	public static final int IPV4 = 0;
	public static final int IPV6 = 1;
	
	/**
	 * Call GetNetInfo to acquire network information and set submask about the server.
	 * @param head
	 * @param ipAddress
	 * Server IP address
	 * @return Return true in the case of success. 
	 */
	public boolean initSvrNetInfo(CalnotiaHead head, String ipAddress){
			
		//Call GetNetInfo to set the server.
		String[] command = new String[]{"GetNetInfo"};
		// Create to accuire network information.
		CalnotiaDataHttp httpApi = null;
		// Use clpbldrutil for a Windows server.
		if (head.isWindowsServer()) {
			httpApi = new CalnotiaDataHttp(head, ipAddress, "clpbldrutil", command);
		} else {
			// Otherwise use clpgetsrvinfo.
			httpApi = new CalnotiaDataHttp(head, ipAddress, "clpgetsrvinfo", command);
		}
		try {
			//Start communicating
			httpApi.getApiData();
		} catch (HttpException e) {
			head.LOG(1, "initSvrNetInfo(" + ipAddress + ") throws HttpException. :" + e);
			return false;
		} catch (JSException e) {
			head.LOG(1, "initSvrNetInfo(" + ipAddress + ") throws JSException. :" + e);
			return false;
		}
		
		//Get server names.
		String svNameLabel = "ComputerName";
		svrName = httpApi.getValueByName(svNameLabel);
		//Get detailed information.
		String arrayName = "IpAddrInfos";
		String[] ipInfos = httpApi.getArrayToString(arrayName);
		// ipLength mirrors the reply's array length. containsIP and inSameLan scan only this many
		// entries.
		ipLength = ipInfos.length;
		
		addressInfos.clear();
		for(int i=0; i<ipInfos.length; i++){
			String[] ipParams = httpApi.analyzeStructureToString(ipInfos[i]);
			// Each entry is parsed as type (IPV4 or IPV6), address and prefix length in bits.
			NetInfo addrInfo = new NetInfo(Integer.parseInt(ipParams[0]), ipParams[1],  Integer.parseInt(ipParams[2]));
			addressInfos.add(addrInfo);
		}

		return true;
	}

	public String getSvrName() {
		return svrName;
	}
	public void setSvrName(String svrName) {
		this.svrName = svrName;
	}
	public int getIpLength() {
		return ipLength;
	}
	public void setIpLength(int ipLength) {
		this.ipLength = ipLength;
	}
	public Vector<NetInfo> getAddressInfos() {
		return addressInfos;
	}
	
	/**
	 * return at which index the ip address is defined 
	 * @param ip
	 */
	public int getIndexByIp(String ip) {
		for(int i=0; i < addressInfos.size(); i++) {
			if(addressInfos.get(i).getIpAddress().equals(ip)) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * return the output value if inSameLan or not
	 * @param testIP
	 * @return
	 * @throws UnknownHostException
	 */
	public boolean inSameLan(String testIP) throws UnknownHostException {
		InetAddress testIPnet = InetAddress.getByName(testIP);
		byte[] byteTestIP = testIPnet.getAddress();
		// Bits are built for the whole address (4 or 16 bytes) so any prefix up to the full length
		// can be compared.
		String bitTestIP = changeToBitIP(testIP, byteTestIP.length);
		int testIPType;
		// A colon marks IPv6, and only server addresses of the same family are compared.
		if((testIP.indexOf(":")) > -1) {
			testIPType = IPV6;
		}else{
			testIPType = IPV4;
		}
		
		for(int i=0; i < ipLength; i++) {
			if(addressInfos.get(i).getType() == testIPType) {
				
				//get submask data and server IP and calculate subnet length
				int prefix = addressInfos.get(i).getSubnetMask();
				// For a whole-byte prefix, such as 24, the first prefix/8 bytes are compared
				// directly, here 3.
				if (prefix%8 == 0) {
					//***byte tag compare
					InetAddress inet = InetAddress.getByName(addressInfos.get(i).getIpAddress());
					byte[] byteIP = inet.getAddress();
					int j = 0;
					int times = prefix/8;
					for (j=0;j<times; j++) {
						if (byteTestIP[j]!=byteIP[j]) break;
					}
					if (j==times) {
						return true;
					}
				}else{
					//***string tag compare
					int times = (prefix-1)/8 + 1;
					String bitIP = changeToBitIP(addressInfos.get(i).getIpAddress(), times);
					if ((bitIP.substring(0, prefix)).equals(bitTestIP.substring(0, prefix))) {
						return true;
					}
				}
				
			}
		}
		
		return false;
	}

	public String changeToBitIP(String testIP, int times) throws UnknownHostException {
		
		String bitIP = "";
		int intIP;
		InetAddress testIPnet = InetAddress.getByName(testIP);
		byte[] byteTestIP = testIPnet.getAddress();
		for (int i=0; i < times; i++) {
			// Java bytes are signed, so negative values are shifted into 0-255. For example -64
			// becomes 192.
			if (byteTestIP[i] >= 0) {
				intIP = byteTestIP[i];
			}else{
				intIP = byteTestIP[i] +256;
			}
			bitIP += digToBinary(intIP);
		}
		
		return bitIP;
	}
	

	public String digToBinary(int dig) {
		String[] fillStr = new String[]{"", "0", "00", "000", "0000", "00000", "000000", "0000000"};
		String binaryIP = "";
		binaryIP = Integer.toBinaryString(dig);
		int cnt = binaryIP.length();
		// Pads to exactly 8 digits. For example 5 becomes "101" and then "00000101". This expects
		// dig in 0-255.
		return fillStr[8 - cnt] + binaryIP;
	}
	
	public boolean containsIP(String ip) {
		String tmpIp;
		for(int i=0; i < ipLength; i++) {
			tmpIp = addressInfos.get(i).getIpAddress();
			if(tmpIp.equals(ip)) return true;
		}
		return false;
	}
	
	/**
	 * clear all data members
	 */
	public void clear() {
		svrName = null;
		ipLength = 0;
		addressInfos.clear();
	}
	
	/**
	 * find NetInfo by IP address.
	 * if ip is not defined in netinfo, making temporary NetInfo.
	 */
	public NetInfo getNetInfoByIP(String ip) {
		if(ip == null ) return null;
		
		//from svrinfo
		for(NetInfo netInfo : addressInfos) {
			if(netInfo.getIpAddress().equals(ip)) {
				 return netInfo;
			}
		}
		//if not defins ip address, create new NetInfo
		NetInfo netInfo = null;
		// Unknown addresses get a default prefix of /24 for IPv4 and /64 for IPv6. The NetInfo
		// returned is not added to addressInfos.
		if(ip.indexOf(":") < 0){
			netInfo = new NetInfo(IPV4, ip, 24);
		} else{
			netInfo = new NetInfo(IPV6, ip, 64);
		}
		
		return netInfo;
	}
	
}
