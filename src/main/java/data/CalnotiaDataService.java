/*
 * Queries servers for their service lists over HTTP and merges the answers into one array that has
 * no duplicates and is sorted by display name. getClpDataService walks groups of addresses, and
 * for each group getServiceList tries the addresses one by one until one returns services.
 * createSerivceInfo then flattens the per-group arrays, drops entries that are equal by name and
 * display name through a HashSet, and sorts the rest. Errors are logged through the CalnotiaHead
 * and passed on to the caller.
 */
package data;

import calnotia.CalnotiaDataHttp;
import calnotia.CalnotiaHead;
import calnotia.HttpException;
import calnotia.JSException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public class CalnotiaDataService implements Comparable{

	/**
	 * Internal service name; together with strDisplayName it decides equals and hashCode.
	 */
	public String	strName = null;

	/**
	 * Label that compareTo sorts by.
	 */
	public String	strDisplayName = null;

	
	/**
	 * Error code carried by the JSException thrown when a server answers with no service entries.
	 */
	public static final int ERR_GETSERVICE_FAIL = (8100 + 0x009);
	
	public CalnotiaDataService(){
		strName = "";
		strDisplayName = "";
	}
	
	public CalnotiaDataService(String strServiceName ,String strDispName){
		strName = strServiceName;
		strDisplayName = strDispName;
	}
	
	private static final String HTTP_API_REQUEST_MOD_CLPBLDRUTIL        = "clpbldrutil";
	
	private static final String GETSERVICEINFO = "GetServiceInfo" ;
	
	/**
	 * Returns null when the list of groups is null or empty, and also as soon as any one group is
	 * null or empty. Otherwise each group yields one array. An HttpException or JSException from
	 * any group is logged and rethrown, so one failing group aborts the whole call.
	 */
	public static CalnotiaDataService[] getClpDataService(CalnotiaHead clpHead, List<String[]> ipAddresses)
																throws HttpException, JSException {
		List<CalnotiaDataService[]> list= new ArrayList();
		if (ipAddresses == null || ipAddresses.size() == 0) {
			return null;
		}
		
		for (int i=0; i < ipAddresses.size(); i++) {
			String[] ips = ipAddresses.get(i);
			if (ips == null || ips.length == 0)
				return null;
			try{
				list.add(getServiceList(clpHead, ips));
			}catch(HttpException e){
				clpHead.LOG(2,
						"getClpDataService("+ ips + ") throws HttpException:" + e);
				throw e;
			}catch(JSException e){
				clpHead.LOG(2,
						"getClpDataService("+ ips + ") throws JSException:" + e);
				throw e;
			}
		}
		
		return createSerivceInfo(list);
	}
	
	/**
	 * Orders by display name only. If either display name is null, the resulting exception is
	 * caught and -1 is returned.
	 */
	public int compareTo(Object obj) {
		String k = ((CalnotiaDataService)obj).strDisplayName;
		try{
			return this.strDisplayName.compareTo(k);
		}catch (Exception e){
			return -1;
		}		
	}
	
	// Tries each address in turn; the first one that returns services wins,
	// a failure on the last address is rethrown.
	private static  CalnotiaDataService[] getServiceList(CalnotiaHead clpHead, String[] ipAddress
					)  throws HttpException, JSException {
		// The single command sent to every address.
		String[] cmdList = {GETSERVICEINFO };
		
		if (ipAddress == null || ipAddress.length ==0) {
			return null ;
		} 
		
		CalnotiaDataService[] dataService = null;
		for (int i=0; i < ipAddress.length; i++) {
			CalnotiaDataHttp httpApi = new CalnotiaDataHttp(clpHead, ipAddress[i], 
					HTTP_API_REQUEST_MOD_CLPBLDRUTIL, cmdList);
			try{
				httpApi.getApiData();
				String[] serviceLists = httpApi.getArrayToString("ServiceInfos");
				// A missing or empty "ServiceInfos" array counts as a failure, so it goes through
				// the same catch as a transport error and the next address is tried.
				if (serviceLists == null || serviceLists.length ==0) {
					throw new JSException (ERR_GETSERVICE_FAIL);
				}
				dataService = new CalnotiaDataService[serviceLists.length];
				for (int j=0; j < serviceLists.length; j++) {
					// Each entry is split into fields; the first becomes the name and the second
					// the display name.
					String[] serListParam = httpApi.analyzeStructureToString(serviceLists[j]);
					dataService[j]= new CalnotiaDataService(serListParam[0],serListParam[1]);
				}
				
			}catch(HttpException e){
				clpHead.LOG(2,
						"getServiceList("+ ipAddress[i] + ") throws HttpException:" + e);
				// Only a failure on the last address reaches the caller. Example: for {A, B}, if A
				// throws an HttpException and B returns 3 entries, the result has 3 entries.
				if (i ==ipAddress.length -1) {
					throw e;
				}
				// Drops any partly filled array from the failed address, so it cannot be returned
				// if the loop ends.
				dataService = null;
				continue;
			}catch(JSException e){
				clpHead.LOG(2,
						"getServiceList("+ ipAddress[i] + ") throws JSException:" + e);
				if (i ==ipAddress.length -1) {
					throw e;
				}
				dataService = null;
				continue;
			} 
			
			if (dataService != null && dataService.length >0) {
				break;
			}
		}
		
		return dataService;
	}
	
	private static CalnotiaDataService[] createSerivceInfo(List<CalnotiaDataService[]> list){
		
		Vector vec = new Vector();
		CalnotiaDataService[] ses =null;
		for (int i=0; i < list.size(); i++) {
			ses = list.get(i);
			// Groups that produced null are skipped.
			if (ses == null || ses.length ==0 ) {
				continue;
			}
			for (int j=0; j < ses.length; j++) {
				vec.add(ses[j]);
			}
		}

		// Duplicate detection relies on equals and hashCode comparing name and display name. The
		// HashSet loses the order, which is why the array is sorted afterwards.
		vec = removeDuplicate(vec);
		
		CalnotiaDataService[] ret = new CalnotiaDataService[vec.size()];
		for (int i=0; i < vec.size(); i++) {
			ret[i] = (CalnotiaDataService)vec.get(i);
		}

		// Sorts through compareTo. Entries that share a display name end up in no defined order,
		// because the HashSet step came first.
		Arrays.sort(ret);
		
		return ret;
	}
	
	private static Vector removeDuplicate(Vector arlList) {
	 // Clears and refills the vector it was given, so the argument is changed in place and also
	 // returned.
	 HashSet h = new HashSet(arlList);
	 arlList.clear();
	 arlList.addAll(h);
	 return arlList;
	}
	
	
	public boolean equals(Object o) {

	    if (this == o)
	        return true;

	    // Requires the exact same class, so an instance of a subclass never compares equal.
	    if (o == null || !o.getClass().equals(getClass()))
	      return false;

	    CalnotiaDataService service = (CalnotiaDataService) o;

	    boolean eql = false;
	    // A NullPointerException from a null field is swallowed, and the objects are then treated
	    // as unequal.
	    try{
	    	eql =  (service.strName.equals(this.strName) && service.strDisplayName.equals(this.strDisplayName) );
	    }catch(Exception e){
	    }
	    
	    return eql;
	}
	
	public int hashCode() {
	    // Matches equals: objects equal by name and display name give the same sum. Unlike equals,
	    // a null field throws here.
	    return strName.hashCode() + strDisplayName.hashCode();
	}
}
