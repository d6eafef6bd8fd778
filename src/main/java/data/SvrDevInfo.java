/*
 * Fetches a server's device list over HTTP with the GetDevInfo command and keeps it as DevInfo
 * entries that callers filter by type. initSvrDevInfo must succeed before getDevListByType,
 * getDevCount or getDevAt return anything, and each success replaces the whole list.
 */
package data;

import calnotia.CalnotiaDataHttp;
import calnotia.CalnotiaHead;
import calnotia.HttpException;
import calnotia.JSException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SvrDevInfo {
	List<DevInfo> devList = new ArrayList<DevInfo>();
	private String svrName;
	private int ipLength;
	
	public boolean initSvrDevInfo(CalnotiaHead head, String ipAddress){
		//Call GetDevInfo to get information of the device.
		String[] command = new String[]{"GetDevInfo"};
		CalnotiaDataHttp httpApi = null;
		// Use clpbldrutil for a Windows server.
		if (head.isWindowsServer()) {
			httpApi = new CalnotiaDataHttp(head, ipAddress, "clpbldrutil", command);
		} else {
			// Otherwise use clpgetsrvinfo.
			httpApi = new CalnotiaDataHttp(head, ipAddress, "clpgetsrvinfo", command);
		}
		// A communication failure returns false before the clear below, so the list from an
		// earlier successful call stays in place.
		try {
			//Start communicating
			httpApi.getApiData();
		} catch (HttpException e) {
			head.LOG(1, "initSvrDevInfo(" + ipAddress + ") throws HttpException. :" + e);
			return false;
		} catch (JSException e) {
			head.LOG(1, "initSvrDevInfo(" + ipAddress + ") throws JSException. :" + e);
			return false;
		}
		
		//Get server names.
		String svNameLabel = "ComputerName";
		svrName = httpApi.getValueByName(svNameLabel);
		//Get detailed information.
		String arrayName = "DevInfos";
		String[] ipInfos = httpApi.getArrayToString(arrayName);
		ipLength = ipInfos.length;
		
		// construct DevInfo for internal use.
		devList.clear();
		for(int i=0; i<ipInfos.length; i++){
			// Field 0 is the numeric device type and field 1 the device text; a non-numeric type
			// throws NumberFormatException here, which is not caught, leaving devList holding only
			// the entries added so far.
			String[] ipParams = httpApi.analyzeStructureToString(ipInfos[i]);
			//deviceType
			int type = Integer.parseInt(ipParams[0]);
			DevInfo comdev  = null;
			
			// Entries with an unknown type are still added, with type -1 and null info.
			comdev = new DevInfo(type, ipParams[1]);
			devList.add(comdev);
		}

		return true;
	}
	
	/**
	 * get devinfo list  by type
	 * @param type
	 * @return List<String> devinfoList
	 */
	public List<String> getDevListByType(int type) {
		List<String> typeDevInfoList = new ArrayList<String>();
		for (DevInfo devInfo : devList) {
			if (devInfo.getDevType() == type){
				typeDevInfoList.add(devInfo.getDevInfo());
			}
		}
		// Only the device texts are returned, sorted as strings, as a new list each call.
		Collections.sort(typeDevInfoList);
		return typeDevInfoList;
	}
	
	public int getDevCount(){
		return devList.size();
	}
	
	public DevInfo getDevAt(int index){
		return devList.get(index);
	}

	/**
	 *Internal class saving device information.
	 */
	public class DevInfo {
		public static final int TYPE_COM = 	   0;
		public static final int TYPE_DEVICE = 	   1;
		public static final int TYPE_RAW_DEVICE = 	   2;
		public static final int TYPE_VOLMGR_DEVICE = 3;
		
		private int devType = -1;
		private String devInfo = null;
		
		public DevInfo(int type, String info){
			// Only codes 0 to 3 are stored; any other code leaves devType at -1 and devInfo null.
			switch(type){
				case TYPE_COM:
				case TYPE_DEVICE:
				case TYPE_RAW_DEVICE:
				case TYPE_VOLMGR_DEVICE:
					devType = type;
					devInfo = info;
					break;
				default:
					break;
			}
		}
		
		public int getDevType(){
			return devType;
		}
		
		public String getDevInfo(){
			return devInfo;
		}
	}
}
