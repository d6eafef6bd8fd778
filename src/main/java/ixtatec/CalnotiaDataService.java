package ixtatec;

import calnotia.CalnotiaDataHttp;
import calnotia.CalnotiaHead;
import calnotia.HttpException;
import calnotia.JSException;

import java.util.Vector;

/**
 * <p>ClusterPro WebManager</p>
 * <p>Description: Cluster Builder Module </p>
 */

public class CalnotiaDataService {
	/**
	 * name of service
	 */
	public String strName=null;
	/**
	 * display name of service
	 */
	public String strDisplayName=null;

    /**  Service can't search.  */
    public static final int ERR_GETSERVICE_FAIL = 8109;

    private static final String GETSERVICEINFO = "GetServiceInfo";

	private static final String HTTP_API_REQUEST_MOD_CLPBLDRUTIL = "clpbldrutil";

	/**
	 * Constructor
	 */
	public CalnotiaDataService() {
		strName="";
		strDisplayName="";
	}

	/**
	 * Constructor
	 * @param strName name of service
	 * @param strDisplayName display name of service
	 */
	public CalnotiaDataService(String strName,String strDisplayName) {
		this.strName=strName;
		this.strDisplayName=strDisplayName;
	}

	/**
     * <p>Get the information of services.</p>
     *
     * @param clpHead			Cluster Pro head class
     * @param ipAddress1,2		IP address
     * @return Service Information
     * @exception JSException 	when no service information is returned
     * @exception HttpException	when the request fails
     */
	 public static CalnotiaDataService[] getClpDataService(calnotia.CalnotiaHead clpHead, String[] ipAddress1, String[] ipAddress2)
	 throws HttpException, JSException {

		CalnotiaDataService[] service1 = null;
		CalnotiaDataService[] service2 = null;

		// Each address list is queried only when it is non-empty, so a null or empty list leaves
		// its result null and the other list alone decides the outcome.
		if (ipAddress1 != null && ipAddress1.length != 0) {
			try {
				service1 = getServiceList(clpHead, ipAddress1);
			} catch (HttpException e) {
				clpHead.LOG(2, "getClpDataService(" + ipAddress1 + ") throws HttpException:" + e);
				throw e;
			} catch (JSException e) {
				clpHead.LOG(2, "getClpDataService(" + ipAddress1 + ") throws JSException:" + e);
				throw e;
			}
		}

		if (ipAddress2 != null && ipAddress2.length != 0) {
			try {
				service2 = getServiceList(clpHead, ipAddress2);
			} catch (HttpException e) {
				clpHead.LOG(2, "getClpDataService(" + ipAddress2 + ") throws HttpException:" + e);
				throw e;
			} catch (JSException e) {
				clpHead.LOG(2, "getClpDataService(" + ipAddress2 + ") throws JSException:" + e);
				throw e;
			}
		}

		// Both lists queried gives only the services found on both sides; only one queried gives
		// that side's list unchanged; neither gives null.
		CalnotiaDataService[] ret = createSerivceInfo(service1, service2);
		return ret;
	}

	/**
	 * <p>Get all of available services </p>
	 *
	 * @param clpHead	Cluster Pro head class
	 * @param ipAddress	IP addresses to ask in turn
	 * @return services array
	 * @exception JSException 	when the last server returns no service information
     * @exception HttpException	when the request to the last server fails
	 */
	private static CalnotiaDataService[] getServiceList(calnotia.CalnotiaHead clpHead, String[] ipAddress)
	throws HttpException, JSException {
		String data[] = new String[1];

		data[0] = GETSERVICEINFO;

		if (ipAddress == null || ipAddress.length == 0) {
			return null;
		}

		CalnotiaDataService[] dataService = null;

		// Addresses are tried in order and the first one that returns a non-empty service list
		// wins; a failing address is skipped unless it is the last one.
		for (int i = 0; i < ipAddress.length; i++) {
			CalnotiaDataHttp httpApi =
					new CalnotiaDataHttp(clpHead, ipAddress[i], HTTP_API_REQUEST_MOD_CLPBLDRUTIL, data);

			try {
				httpApi.getApiData();
				// get service section
				String[] serviceLists = httpApi.getArrayToString("ServiceInfos");

				// An empty ServiceInfos section counts as a failure, so the next address is tried,
				// or the error is thrown if this was the last address.
				if (serviceLists == null || serviceLists.length == 0) {
					throw new JSException(ERR_GETSERVICE_FAIL);
				}

				dataService = new CalnotiaDataService[serviceLists.length];
				// get service param
				for (int j = 0; j < serviceLists.length; j++) {
					// Each entry must yield at least two fields, name first and display name
					// second.
					String[] serListParam = httpApi.analyzeStructureToString(serviceLists[j]);
					dataService[j] = new CalnotiaDataService(serListParam[0],serListParam[1]);
				}
			} catch (HttpException e) {
				clpHead.LOG(2, "getServiceList(" + ipAddress[i] + ") throws HttpException:" + e);
				// if exception is thrown in last server, throw it.
				if (i == (ipAddress.length - 1))
					throw e;

				// Clearing the result here keeps a list from an earlier address from being
				// returned after a later one fails.
				dataService = null;
				continue;
			} catch (JSException e) {
				clpHead.LOG(2, "getServiceList(" + ipAddress[i] + ") throws JSException:" + e);
				// if exception is thrown in last server, throw it.
				if (i == ipAddress.length - 1)
					throw e;
				dataService = null;
				continue;
			}

			if (dataService != null && dataService.length > 0)
				break;
		}
		return dataService;
	}

	/**
	 * <p>Create the available service list.</p>
	 *
	 * @param service1,2 input array of services
	 * @return array linked both side quality of servces.
	 */
	private static CalnotiaDataService[] createSerivceInfo(CalnotiaDataService[] service1,
			CalnotiaDataService[] service2){

		if (service1 == null && service2 == null) {
			return null;
		}
		if (service1 != null && service2 == null) {
			return service1;
		}
		if (service1 == null && service2 != null) {
			return service2;
		}

		Vector vec = new Vector();

		// Matching is by strName only, and the entry from service1 is kept. A name that appears
		// twice in service2 is added twice, so duplicates are not removed.
		for (int i = 0; i < service1.length; i++) {
			for (int j = 0; j < service2.length; j++) {
				if (service1[i].strName.equals(service2[j].strName))
					vec.add(service1[i]);
			}
		}

		CalnotiaDataService[] ret = new CalnotiaDataService[vec.size()];
		for (int i = 0; i < vec.size(); i++) {
			ret[i] = (CalnotiaDataService) (CalnotiaDataService) vec.get(i);
		}
		return ret;
	}
}
