/*
 * Describes one device of a given type, such as LAN, disk or ping, with a map of settings keyed by
 * server name and a numeric ID that stays -1 until it is set.
 */
package data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DeviceProperty {
	
	/**
	 * Values for deviceType.
	 */
	public static final String DEV_TYPE_LAN = "lan";

	public static final String DEV_TYPE_PUBLIC = "public";
	
	
	public static final String DEV_TYPE_COM = "com";
	
	public static final String DEV_TYPE_DISK = "disk";
	
	
	public static final String DEV_TYPE_MDC = "mdc";
	
	
	public static final String DEV_TYPE_KLAN = "klan";
	
	
	public static final String DEV_TYPE_PING = "ping";
	
	
	public static final String DEV_TYPE_MAJO = "majo";
	

	private String deviceType = null;
	
	private int deviceID = -1;

	/**
	 * Server name to that server's setting for this device.
	 */
	private HashMap<String,String> infoOnServer = new HashMap<String,String>();
	
	public DeviceProperty(String type) {
		this.deviceType = type;
	}
	
	public String getServerInfo(String name) {
		return infoOnServer.get(name);
	}
	
	
	public void setServerInfo (String name, String value) {
		infoOnServer.put(name, value);
	}

	
	public void removeServerInfo (String name) {
		infoOnServer.remove(name);
	}
	
	
	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public int getDeviceID() {
		return deviceID;
	}

	 public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}
	
	/**
	 * Returns the live map, so edits made through it change this device.
	 */
	public HashMap  getAllSerSetting() {
		return this.infoOnServer;
	}
	
	public Set getAllSerName() {
		Set set =infoOnServer.keySet();
		return set;
	}
	
	/**
	 * Copies the type and every server entry. The device ID is not copied, so the copy starts at
	 * -1.
	 */
	protected DeviceProperty clone() {
		DeviceProperty device = new DeviceProperty(deviceType);
		
		Set<String> set = infoOnServer.keySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			String str = (String)it.next();
			device.setServerInfo(str, infoOnServer.get(str));
		}
			
		return device;
		
	}
	
	


}
