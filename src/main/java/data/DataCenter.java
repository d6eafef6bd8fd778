/*
 * Keeps the cluster's servers in priority order and maps each name to its ServerObject. Registered
 * listeners are told when a server is added, removed or moved. serverList holds names by position,
 * and init fills both it and svrObjList from the cluster configuration. changePriority takes a
 * snapshot of the order before its first move, roolBack restores that snapshot and applyChange
 * discards it. Network and device refreshes go to each ServerObject, and license queries go to
 * SvrLicenseInfo.
 */
package data;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCenter {
	
	/**
	 * Name-to-object map. removeServer leaves entries here, so getServerObject still finds a
	 * server after it is removed.
	 */
	private Map <String, ServerObject> svrObjList = new HashMap<String, ServerObject>();
	
	/**
	 * Server names in priority order; a name's index is its priority.
	 */
	private ArrayList<String> serverList = new ArrayList<String>();
	
	/**
	 * Copy of serverList taken before the first uncommitted priority change; null when no change
	 * is pending.
	 */
	private ArrayList<String> tmpServerList = null;
	
	private List<ServerChangeListener> changeListeners = new ArrayList<ServerChangeListener>();
	
	private CalnotiaHead clpHead = null;
	
	private SvrLicenseInfo licenseInfo = new SvrLicenseInfo();
	
	public DataCenter(CalnotiaHead head) {
		this.clpHead = head;
	}
	
	public boolean addServer(ServerObject server) {
		
		if (serverList.contains(server.getName())) {
			return false;
		}
		
		// The event is built before the add, with old index -1 and new index equal to the current
		// size, which is where the name is appended. Example: with 2 servers the new index is 2.
		ServerChangeEvent event = new ServerChangeEvent(server, -1, serverList.size()); 
		
		serverList.add(server.getName());
		svrObjList.put(server.getName(), server);
		
		for (ServerChangeListener listener : changeListeners) {
			listener.serverAdded(event);
		}
		return true;
	}

	public boolean removeServer(String name) {
		int index = serverList.indexOf(name);
		
		if (index < 0) {
			return false;
		}
		
		serverList.remove(name);
		
		
		// The event carries the old position, with -1 as the new one.
		ServerChangeEvent event = new ServerChangeEvent(svrObjList.get(name), index, -1);
		for (ServerChangeListener listener : changeListeners) {
			listener.serverRemoved(event);
		}
		
		return true;
	}
	
	public boolean renameServer(String oldName, String newName) {
		if (oldName == null || newName == null) {
			return false;
		}
		
		int index = serverList.indexOf(oldName);
		if (index < 0) {
			return false;
		}
		// The name keeps its position but gets a new ServerObject with only its name set. The
		// object under the old name stays in the map, and no listener is called.
		serverList.set(index, newName);
		ServerObject svrObj = new ServerObject(clpHead);
		svrObj.setName(newName);
		svrObjList.put(newName, svrObj);
		return true;
	}
	/**
	 * priority is the target index after the name is taken out, so it must lie between 0 and the
	 * remaining count. Example: for the order [A, B, C], changePriority("C", 0) gives [C, A, B]
	 * and an event from 2 to 0.
	 */
	public void changePriority(String name, int priority) {
		if (tmpServerList == null) {
			// Only the first change since the last apply or rollback takes a snapshot, so roolBack
			// returns to the order before the whole series of moves.
			tmpServerList = (ArrayList<String>) serverList.clone();
		}
		int oldIndex = serverList.indexOf(name);
		serverList.remove(name);
		serverList.add(priority, name);
		ServerChangeEvent event = new ServerChangeEvent(svrObjList.get(name),
				oldIndex, priority);
		for (ServerChangeListener listener : changeListeners) {
			listener.serverMoved(event);
		}
	}
	
	public ServerObject getServerObject(String name) {
		return svrObjList.get(name);
	}
	
	public List<String> getAllServers() {
		// Returns the live list, so a caller that changes it changes the priority order.
		return serverList;
	}
	
	public void addServerChangeListener(ServerChangeListener listener) {
		changeListeners.add(listener);
	}
	
	public void removeServerChangeListener(ServerChangeListener listener) {
		changeListeners.remove(listener);
	}
	

	/**
	 * Collects each distinct network address once, in server priority order. Every listed name
	 * must have an object in svrObjList. An address that cannot be resolved contributes -1, from
	 * NetInfo.getNetworkAddress.
	 */
	public List<BigInteger> getSubnetList() {
		List<BigInteger> subnetList = new ArrayList<BigInteger>();
		ServerObject svrObj = null;
		BigInteger subnet = null;
		for (String server : serverList) {
			svrObj = svrObjList.get(server);
			for (NetInfo netInfo : svrObj.getNetInfos()) {
				subnet = netInfo.getNetworkAddress();
				if (!subnetList.contains(subnet)) {
					subnetList.add(subnet);
				}
			}
		}
		return subnetList;
	}
	public void init() {
		CalnotiaCfgClus clusCfg = clpHead.getCfgCluster();
		int priority;
		ServerObject svrObj = null;
		ArrayList svrList = clusCfg.openEnum("server");
		String[] svrNames = new String[svrList.size()];
		
		for (int i = 0; i < svrList.size(); i++) {
			String svrName = clusCfg.getEnumAttribute(svrList, i, "name");
			// A server's priority is used as its array index, so priorities must run from 0 to
			// count-1 without repeats. A value outside that range throws, and a repeated value
			// overwrites a slot and leaves another null.
			priority = Integer.parseInt(clusCfg.getEnumProperty(svrList, i, "priority"));
			svrNames[priority] = svrName;
			
			// Existing objects are kept, so calling init again does not discard their data.
			if (!svrObjList.containsKey(svrName)) {
				svrObj = new ServerObject(clpHead);
				svrObj.setName(svrName);
				svrObjList.put(svrName, svrObj);
			}
		}
		// Copied into a new ArrayList because Arrays.asList is fixed-size, while addServer and
		// removeServer need a list that can grow and shrink.
		serverList = new ArrayList<String>(Arrays.asList(svrNames)); 
	}
	
	public void clear() {
		// Empties only the order; the name-to-object map is kept.
		serverList.clear();
	}
	
	
	/**
	 * Refreshes every named server and keeps going after a failure, returning false if any refresh
	 * failed. Each name must be present in the map.
	 */
	public boolean updateSvrNetInfo(List<String> svrList) {
		boolean succeed = true;
		for (String server : svrList) {
			
			ServerObject svrObj = svrObjList.get(server);
			if (!svrObj.updateNetInfo()) {
				succeed = false;
			}  
		}
		return succeed;
	}
	
	public boolean updateSvrDevInfo(List<String> svrList) {
		boolean succeed = true;
		for (String server : svrList) {
			ServerObject svrObj = svrObjList.get(server);
			// Windows servers are refreshed through initSDInfo, all others through initDevInfo.
			if (clpHead.isWindowsServer()) {
				if (!svrObj.initSDInfo()) {
					succeed = false;
				}
			} else {
				if(!svrObj.initDevInfo()) {
					succeed = false;
				}
			}
		}
		return succeed;
	}
	
	public boolean isAvailableLicense(String productId) {
		return licenseInfo.isAvailableLicense(clpHead, productId);
	}
	
	public boolean getLicenseInfo() {
		// Reads license data from the address the head is currently connected to.
		return licenseInfo.getLicenseInfo(clpHead, clpHead.connectedIp);
	}
	
	public void roolBack() {
		// Restores the order saved by changePriority; listeners are not notified of the change.
		if (tmpServerList != null) {
			serverList = tmpServerList;
			tmpServerList = null;
		}
	}
	
	public void applyChange() {
		tmpServerList = null;
	}
}
