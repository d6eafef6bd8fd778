/*
 * Describes one entry whose type is one of the TYPE_NP_ or TYPE_HB_ strings. It holds a map of
 * named settings and an optional DeviceProperty. The constant keys name the ping, disk heartbeat
 * and disk settings, and the "1"/"0" constants are the values defined for the bind check, file
 * system check and open/close timing flags. clone gives an independent copy, so edits can be made
 * on the copy and thrown away.
 */
package data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class NPProperty {
	
	/**
	 * Keys for the ping settings in properties.
	 */
	public static final String PING_HEARTBEAT_PING_INTERVAL = "Ping Interval";
	public static final String PING_HEARTBEAT_RETRY_COUNT = "PingHB Retry Count";
	public static final String PING_HEARTBEAT_PING_TIMEOUT = "Ping Timeout";
	public static final String PING_HEARTBEAT_SELECT_PING_TARGET = "Seclet Ping Target";
	
	/**
	 * Keys for the disk heartbeat settings, whose flag values follow below.
	 */
	public static final String DISK_HEARTBEAT_OPEN_COLSE_TIMING = "Open/Close Timing";
	public static final String DISK_HEARTBEAT_BIND_CHECK = "Bind Check";
	public static final String DISK_HEARTBEAT_CHECK_FILE_SYSTEM = "Check File System";
	
	/**
	 * Keys for the disk settings.
	 */
	public static final String DISK_NP_IO_WAIT_TIME = "I/O Wait Time";
	public static final String DISK_NP_MONITOR_WAIT_INTERVAL = "Monitor Wait Interval";
	public static final String DISK_NP_TIMEOUT = "Timeout";
	public static final String DISK_NP_RETRY_COUNT = "DiskNP Retry Count";
	
	/**
	 * Values for the DISK_HEARTBEAT_BIND_CHECK setting.
	 */
	public static final String BIND_CHECK_VALUE_ENABLE = "1";
	public static final String BIND_CHECK_VALUE_DISABLE = "0";
	
	public static final String CHECK_FILE_SYSTEM_ENABLE = "1";
	public static final String CHECK_FILE_SYSTEM_DISABLE = "0";
	
	public static final String OPEN_COLSE_TIMING_ENABLE = "1";
	public static final String OPEN_COLSE_TIMING_DISABLE = "0";
			
	/**
	 * Setting key to its string value; keys are not checked against the constants.
	 */
	private HashMap<String, String> properties = new HashMap<String, String>();

	/**
	 * Null when the entry is not tied to a device.
	 */
	private DeviceProperty device = null;

	
	public static final String TYPE_NP_COMNP = "comnp";
	
	public static final String TYPE_NP_DISKNP = "disknp";
	
	public static final String TYPE_NP_PINGNP = "pingnp";
	
	public static final String TYPE_NP_MAJONP = "majonp";
	
	public static final String TYPE_HB_COMHB = "comhb";
	
	public static final String TYPE_HB_DISKHB = "diskhb";
	
	public static final String TYPE_HB_LANHB = "lanhb";
	
	public static final String TYPE_HB_KLANHB = "lankhb";
	
	/**
	 * One of the TYPE_ strings, though setType accepts any value.
	 */
	private String type = null;
	
	public String getProperty(String name) {
		return properties.get(name);
	}
	
	public void setProperty(String name, String value) {
		properties.put(name,value);
	}
	
	public DeviceProperty getDevice() {
		return device;
	}
	
	public void setDevice(DeviceProperty device) {
		this.device = device;
	}
	
	public String getType() {
		return this.type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Copies the properties and the type, and makes a deep copy of the device.
	 */
	protected NPProperty clone() {
		NPProperty property = new NPProperty();
		Set<String> set = this.properties.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()) {
			String str = (String)it.next();
			property.setProperty(str, this.properties.get(str));
		}
		// A null device stays null in the copy.
		if (this.device != null) {
			property.setDevice(device.clone());
		}
		property.setType(this.type);
		return property;
	}


}
