package data;

import calnotia.CalnotiaDataHttp;
import calnotia.CalnotiaHead;
import calnotia.HttpException;
import calnotia.JSException;

public class SvrLicenseInfo {
	/**
	 * A product counts as licensed only when its stored value, after trimming, is exactly this
	 * string.
	 */
	private static final String VALID_LICENSE = "0";
	
	/**
	 * Check if necessary lisense is set
	 * @param required lisense's productID
	 * @return true if lisense is set. else false.
	 */
	public boolean isAvailableLicense(CalnotiaHead head, String productId){
		if (null == productId){
			return false;
		}
		// An empty map means no license data has been loaded, so every product reads as
		// unlicensed.
		if (head.getLcnMap().isEmpty()){
			return false;
		}
		String result = (String) head.getLcnMap().get(productId);
		if (null == result){
			return false;
		}
		if (VALID_LICENSE.equals(result.trim())){
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Call GetLicenseInfo to get set licenseinfo
	 * @param head
	 * @param ipAddress
	 * @return Return true in the case of success. 
	 */
	public boolean getLicenseInfo(CalnotiaHead head, String ipAddress){
		
		String[] command = new String[]{"GetLicenseInfo"};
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
			head.LOG(1, "getLicenseInfo(" + ipAddress + ") throws HttpException. :" + e);
			return false;
		} catch (JSException e) {
			head.LOG(1, "getLicenseInfo(" + ipAddress + ") throws JSException. :" + e);
			return false;
		}
		
		//Get detailed information.
		String arrayName = "LicenseInfos";
		String[] ipInfos = httpApi.getArrayToString(arrayName);
		
		//
		// Holds the license information of the server.
		// It is cleared once to get the latest license information.
		//
		head.getLcnMap().clear();
		
		for(int i=0; i<ipInfos.length; i++){
			String[] ipParams = httpApi.analyzeStructureToString(ipInfos[i]);
			// Keys are converted through CalnotiaHead.getProductID, so isAvailableLicense must be
			// given the converted product ID.
			head.getLcnMap().put(CalnotiaHead.getProductID(ipParams[0]), ipParams[1]);
		}

		return true;
	}
	
}
