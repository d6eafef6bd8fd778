/*
 * Represents an IPv4 or IPv6 address with a prefix length and does arithmetic on both as
 * BigIntegers. The address string is resolved with InetAddress, and its bytes are read as a signed
 * BigInteger. The prefix length becomes a mask with that many top bits set. ANDing the two gives
 * the network address, which sameSubnet and DataCenter use. Ordering and equality compare resolved
 * addresses only, and an address that cannot be resolved sorts after one that can.
 */
package data;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetInfo implements Comparable{
	/**
	 * Values for type.
	 */
	public static final int IPV4 = 0;
	
	public static final int IPV6 = 1;
	
	public static final int IPV4_LENGTH = 32;
	
	public static final int IPV6_LENGTH = 128;
	
	/**
	 * Prefix length in bits, at most 32 or 128 depending on type.
	 */
	private int subnetMask;
	
	private String ipAddress;
	
	private int type;
	
	public NetInfo() {
		type = IPV4;
		ipAddress = "";
		subnetMask = 0;
	}
	
	/**
	 * Checks the type first, then the mask against that type's length, then the ip for null. The
	 * ip text itself is not checked here.
	 */
	public NetInfo(int type, String ip, int mask) {
		if (IPV4 == type) {
			if (mask > IPV4_LENGTH ) {
				throw new IllegalArgumentException("Invalid parameter "
						+ "ipv4 mask: " + mask + " ip:" + ip);
			}
		}
		else if (IPV6 == type) {
			if (mask > IPV6_LENGTH ) {
				throw new IllegalArgumentException("Invalid parameter "
						+ "ipv6 mask: " + mask + " ip:" + ip);
			}
		}
		else {
			throw new IllegalArgumentException("Invalid parameter "
					+ "type: " + type);
		}
		if (ip == null) {
			throw new NullPointerException("Invalid parameter "
					+ "ip: " + ip);
		}
		this.type = type;
		this.ipAddress = ip;
		this.subnetMask = mask;
	}
	
	public BigInteger convertIPToBigInteger() {
		return getBigIntegerByIP(ipAddress);
	}
	
	public BigInteger convertSubnetMaskToBigInteger() {		
		return getBigIntegerBySubnetMask(subnetMask, type);
	}
	
	static public BigInteger getBigIntegerBySubnetMask(int maskLen, int type) {
		int leng = 0;
		BigInteger bigMaskLen = BigInteger.ZERO;
		if (type == IPV4) {
			leng = IPV4_LENGTH;
		}
		else if (type == IPV6) {
			leng = IPV6_LENGTH;
		}
		else {
			throw new IllegalArgumentException("Invalid parameter: type");
		}
		
		if (maskLen > leng) {
			throw new IllegalArgumentException("Invalid parameter: maskLen");
		}
		
		// Sets bits leng-1 down to leng-maskLen. Example: IPv4 with maskLen 24 sets bits 31 to 8,
		// giving 0xFFFFFF00, while maskLen 0 sets none and gives zero.
		for (int i = leng -1; i >= leng - maskLen; i--) {
			bigMaskLen = bigMaskLen.setBit(i);
		}
		return bigMaskLen;
	}
	
	static public BigInteger getBigIntegerByIP(String ip) {
		if (ip == null) {
			throw new NullPointerException("Null parameter: ip");
		}
		BigInteger bigIp = null;
		byte[] ipAddress = null;
		try {
			// strip prefix length and zone id before resolving
			if (ip.indexOf("/") >= 0) {
				ip = ip.substring(0,ip.indexOf("/"));
			}
			if (ip.indexOf("%") >= 0) {
				ip = ip.substring(0,ip.indexOf("%"));
			}
			// getByName also accepts hostnames. The byte array is read as signed two's complement,
			// so an IPv4 address whose first byte is 128 or more becomes negative.
			ipAddress = InetAddress.getByName(ip).getAddress();
			bigIp = new BigInteger(ipAddress); 
		} 
		catch (UnknownHostException e1) {
		}
		// Null when the address cannot be resolved.
		return bigIp;
	}
	
	public boolean sameSubnet(NetInfo netInfo) {
		if (netInfo == null) {
			throw new NullPointerException("Null parameter: NetInfo");
		}		
		if (this.getNetworkAddress().compareTo(
				netInfo.getNetworkAddress()) == 0) {
			return true;
		}
		return false;
	}
	
	public BigInteger getNetworkAddress() {
		BigInteger bigIp = convertIPToBigInteger();
		BigInteger bigMask = convertSubnetMaskToBigInteger();
		if (bigIp == null || bigMask == null) {
			// Marker for an address that cannot be resolved, so two such entries count as the same
			// subnet.
			return new BigInteger("-1");
		}
		BigInteger netAddr = bigIp.and(bigMask);
		return netAddr;		
	}
	
	/**
	 * Compares addresses only, not type or mask. If this address cannot be resolved the result is
	 * 1, even when the other one cannot be resolved either.
	 */
	public int compareTo(NetInfo netInfo) {
		if (netInfo == null) {
			throw new NullPointerException("Null parameter: NetInfo");
		}
		
		BigInteger bigBaseIp = this.convertIPToBigInteger();
		BigInteger bigIp = NetInfo.getBigIntegerByIP(netInfo.getIpAddress());	
		
		int ret = 0;
		if (bigBaseIp == null) {
			ret = 1;
		}
		else if (bigIp == null) {
			ret = -1;
		}
		else if (bigBaseIp.compareTo(bigIp) < 0) {
			ret = -1;
		}
		else if (bigBaseIp.compareTo(bigIp) > 0) {
			ret = 1;
		}
		else {
			ret = 0;
		}
		return ret;
	}

	public String getIpAddress() {
		return ipAddress;
	}
	
	public int getSubnetMask() {
		return subnetMask;
	}
	
	public int getType() {
		return type;
	}

	public int compareTo(Object object) {
		if (object == null) {
			throw new NullPointerException("Null parameter: Object");
		}
		return compareTo((NetInfo)object);
	}
	
	public String toString() {
		return ipAddress;
	}
	
	/**
	 * Requires the same type, the same mask and an address that compares equal.
	 */
	public boolean equals(Object object) {
		if (object == null || !(object instanceof NetInfo)) {
			return false;
		}
		NetInfo netInfo = (NetInfo)object;
		if(netInfo.getType() != this.type) {
			return false;
		}
		if(netInfo.getSubnetMask() != this.subnetMask) {
			return false;
		}
		if(netInfo.compareTo(this) != 0) {
			return false;
		}
		return true;	
	}
}
