package data;

import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaHead;
import calnotia.HttpException;
import calnotia.JSException;

import minelin.CalnotiaDataHba;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 *	This Class provides methods to retrieve detail information of the disk.  
 */
public class SvrSDInfo {
	
	//Disk data list
	private List<CalnotiaDataDisk> sdList = new ArrayList<CalnotiaDataDisk>();
	
	//Share disk data list
	private Vector<CalnotiaDataDisk> shareDiskList = new Vector<CalnotiaDataDisk>();
	
	/**
	 * It acquires the detail information of disk resource.
	 * @param head
	 * @param ipAddress Server IP address. The one that can be connected is good.
	 * @return Return true in the case of success. 
	 */
	public boolean initSvrSDInfo(CalnotiaHead head, String[] ipAddress){
		boolean ret = false;
		try {
			// ipAddress is the full list of candidate addresses. A null result counts as failure
			// and keeps the previous list.
			CalnotiaDataDisk[] tempList = CalnotiaDataDisk.getClpDataDisk(head, ipAddress);
			if (tempList != null){
				ret = true;
				sdList.clear();
				for (CalnotiaDataDisk disk : tempList){
					sdList.add(disk);
				}
			}
		} catch (HttpException e) {
		} catch (JSException e) {
		}
		return ret;
	}

	/**
	 * It acquires detail information from disk resource of a share disk.
	 * @param head
	 * @param ipAddress Server IP address. The one that can be connected is good.
	 * @return Return true in the case of success. 
	 */
	public boolean initSvrShareDisk(CalnotiaHead head, String[] ipAddress){
		boolean ret = false;
		try {
			Vector<CalnotiaDataDisk> tempList = CalnotiaDataHba.getServerShareDisk(head, ipAddress);
			if (tempList != null){
				ret = true;
				shareDiskList.clear();
				for (CalnotiaDataDisk disk : tempList){
					shareDiskList.add(disk);
				}
			}
		} catch (HttpException e) {
		} catch (JSException e) {
		}
		return ret;
	}

	
	/**
	 * Acquires the sorted mount points of the disk resources.
	 * @return mount point list
	 */
	public List<String> getSDList(){
		List<String> list = new ArrayList<String>();
		
		for (CalnotiaDataDisk sd : sdList){
			// Only mount points are returned, sorted, so callers see no other disk details.
			list.add(sd.sDskVolumeMountPoint);
		}
		Collections.sort(list);
		return list;
	}
	
	public List<String> getShareDiskList(){
		List<String> list = new ArrayList<String>();
		
		for (CalnotiaDataDisk sd : shareDiskList){
			list.add(sd.sDskVolumeMountPoint);
		}
		Collections.sort(list);
		return list;
	}
		
}
