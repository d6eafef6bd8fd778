/*
 * Fetches service name and display-name pairs from two groups of server addresses and returns only
 * the services found in both. getClpDataService calls getServiceList once per group, then
 * createSerivceInfo intersects the two lists by service name. getServiceList tries each address of
 * a group in order and stops at the first non-empty list; failures on earlier addresses are logged
 * and skipped, and a failure on the last is rethrown. An empty service list from a server counts
 * as failure with error code 8109.
 */
package minelin;

import calnotia.CalnotiaDataHttp;
import calnotia.CalnotiaHead;
import calnotia.HttpException;
import calnotia.JSException;

import java.util.Vector;

/**
 * #============================# <BR>
 * # サービス名取得クラス																#BR
 * #============================# <BR>
 */
public class CalnotiaDataService {
	public String strName = null;		// サービス名
	public String strDisplayName = null;// 表示名
	/** サービス名取得API:エラーコード＝＞８１０９			*/
	public static final int ERR_GETSERVICE_FAIL = 8109;
	private static final String GETSERVICEINFO = "GetServiceInfo";	// サービス設定情報を取得するコマンド
	private static final String HTTP_API_REQUEST_MOD_CLPBLDRUTIL = "clpbldrutil";

	/**
	 * コンストラクタ
	 */
	public CalnotiaDataService(){
		// Starts both names as empty strings rather than null.
		this.strName = "";
		this.strDisplayName = "";
	}
	/**
	 * コンストラクタ
	 * @param strName サービス名
	 * @param strDisplayName 表示名
	 */
	public CalnotiaDataService(String strName, String strDisplayName){
		this.strName = strName;
		this.strDisplayName = strDisplayName;
	}

	/**
	 * サービス情報取得のメインメソッド<BR>
	 * サーバに接続して有効なサービス名のデータを取得する<BR>
	 * @param clpHead 取得先サーバ
	 * @param ipAddress1 取得先サーバ配下のサーバ１
	 * @param ipAddress2 取得先サーバ配下のサーバ２
	 * @return サービス名リスト
	 * @throws HttpException Httpのエラー
	 * @throws JSException 共通のエラー
	 */
	public static CalnotiaDataService[] getClpDataService(CalnotiaHead clpHead, String[] ipAddress1, String[] ipAddress2)
	throws HttpException,JSException{
		// Both address groups are required; if either is null or empty the lookup returns null
		// without contacting any server.
		if (ipAddress1 == null || ipAddress1.length == 0 || ipAddress2 == null || ipAddress2.length == 0) {
			return null;
		}

		CalnotiaDataService[] service1 = null;
		CalnotiaDataService[] service2 = null;

		// The first group is queried fully before the second, and a failure there is logged and
		// rethrown, so the second group is then never contacted.
		try {
			service1 = getServiceList(clpHead, ipAddress1);
		}
		catch (HttpException e) {
			clpHead.LOG(2,"getClpDataService("+ipAddress1+") throws HttpException:"+e);
			throw e;
		}
		catch (JSException e) {
			clpHead.LOG(2,"getClpDataService("+ipAddress1+") throws JSException:"+e);
			throw e;
		}

		try {
			service2 = getServiceList(clpHead, ipAddress2);
		}
		catch (HttpException e) {
			clpHead.LOG(2,"getClpDataService("+ipAddress2+") throws HttpException:"+e);
			throw e;
		}
		catch (JSException e) {
			clpHead.LOG(2,"getClpDataService("+ipAddress2+") throws JSException:"+e);
			throw e;
		}

		// Both lists are non-null here, since getServiceList with a non-empty array either returns
		// a filled list or throws.
		CalnotiaDataService[] ret = createSerivceInfo(service1, service2);

		return ret;
	}

	/*********************************************************************************************************************
	 **********************************************************************************************************************
	 * Private
	 ********************************************************************************************************************
	 ********************************************************************************************************************/
	/**
	 * サービス情報取得のメインメソッド<BR>
	 * サーバに接続してサービス名のデータを取得する<BR>
	 * @param clpHead 取得先サーバ
	 * @param ipAddress 取得先サーバ
	 * @return サービス名リスト
	 * @throws HttpException Httpのエラー
	 * @throws JSException 共通のエラー
	 */
	private static CalnotiaDataService[] getServiceList( CalnotiaHead clpHead, String[] ipAddress)
	throws HttpException,JSException{
		//引数をHTTPリクエストに設定
		String[] data = {GETSERVICEINFO};
		if (ipAddress == null || ipAddress.length == 0) {
			return null;
		}

		CalnotiaDataService[] dataService = null;
		for (int i = 0; i < ipAddress.length; i++) {
			// Each address gets its own CalnotiaDataHttp instance.
			CalnotiaDataHttp httpApi = new CalnotiaDataHttp(clpHead,ipAddress[i], HTTP_API_REQUEST_MOD_CLPBLDRUTIL,data);

			try {
				//////////////// Call API ////////////////
				httpApi.getApiData();
				//////// Analyze Response Parameter ////////+
				String[] serviceLists = httpApi.getArrayToString("ServiceInfos");
				// An absent or empty ServiceInfos list is turned into JSException 8109 so it takes
				// the same retry path as a transport error.
				if (serviceLists == null || serviceLists.length == 0){
					throw new JSException(ERR_GETSERVICE_FAIL);
				}
				//////////////////////////////////////////////////
				//# Get Service Information #//
				dataService = new CalnotiaDataService[serviceLists.length];
				for (int j = 0; j < serviceLists.length; j++) {
					// Only fields 0 and 1 of each entry are read, as service name and display
					// name.
					String[] serListParam = httpApi.analyzeStructureToString(serviceLists[j]);
					dataService[j] = new CalnotiaDataService(serListParam[0],serListParam[1]);
				}
			}
			catch (HttpException e) {
				clpHead.LOG(2,"getServiceList("+ipAddress[i]+") throws HttpException:"+e);
				if (i == ipAddress.length-1)
					throw e;
				else
					dataService = null;
			}
			catch (JSException e) {
				clpHead.LOG(2,"getServiceList("+ipAddress[i]+") throws JSException:"+e);
				if (i == ipAddress.length-1)
					throw e;
				else
					dataService = null;
			}

			// A filled list ends the search; a null list moves on to the next address.
			if (dataService != null && dataService.length > 0) {
				break;
			}
		}

		return dataService;
	}


	/*	*サービス情報の作成	*/
	private static CalnotiaDataService[] createSerivceInfo(CalnotiaDataService[] service1, CalnotiaDataService[] service2) {
		// Null from either side yields null; otherwise an empty intersection yields an empty
		// array.
		if (service1 == null || service2 == null) {
			return null;
		}

		Vector vec = new Vector();
		for(int i = 0; i < service1.length; i++){
			for(int j = 0; j < service2.length; j++){
				// Names are compared exactly and case-sensitively, and the kept entry comes from
				// the first list, so its display name is used; service1 [A,B] and service2 [B,C]
				// give [B], and a name listed twice in service2 adds the service1 entry twice.
				if (service1[i].strName.equals(service2[j].strName)) {
					vec.add(service1[i]);
				} // if
			} // for j
		} // for i

		CalnotiaDataService[] ret = new CalnotiaDataService[vec.size()];
		for(int i = 0; i < vec.size(); i++)
			ret[i] = (CalnotiaDataService)((CalnotiaDataService)vec.get(i));

		return ret;
	}
}
