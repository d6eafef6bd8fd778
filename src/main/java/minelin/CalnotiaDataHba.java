/*
 * Queries servers over HTTP for disk data and narrows it to candidate shared disks.
 * getServerShareDisk first gets the HBA-linked volumes through getServerHbaInfo, then the full
 * volume list through getAllVolumeList. It keeps only volumes on one of those HBA ports whose
 * mount point is not already in the HBA-linked set. Both lookups try each IP address in order and
 * stop at the first that answers with data; an error on an earlier address is logged and skipped,
 * while an error on the last is rethrown. A null or empty address array makes each public method
 * return null.
 */
package minelin;

import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaDataHttp;
import calnotia.CalnotiaHead;
import calnotia.HttpConnection;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.RequestBody;
import calnotia.ResponseAnalyzer;

import java.util.Vector;

public class CalnotiaDataHba {

	//コマンド関連//
	private static final String HTTP_API_REQUEST_MOD_CLPBLDRUTIL = "clpbldrutil";
	private static final String HTTP_BLDRUTIL_CMD_GETHBACONF = "GetHbaConf";
	private static final String HTTP_CMD_GETSERVERVOLUMELIST = "GetServerVolumeList";

	/**
	 *	共有ディスク情報を取得する. ただし, サーバに接続されているディスクの中から
	 *	Hbaポートで引けて共有ディスクであることが確定しているものを除外したもののみ対象とする.
	 *	＃実際の接続されているストレージが共有ディスクであることを確定する術がない
	 *	　ため, この方法をとる.
	 * @param head 取得先サーバ
	 * @param ipAddress サーバのIPアドレス
	 * @return 共有ディスク情報, 共有ディスクが無ければ要素数0のVector
	 * @throws HttpException Httpの操作の中で例外が発生した場合
	 * @throws JSException その他の処理で例外が発生した場合
	 */
	public static Vector<CalnotiaDataDisk> getServerShareDisk( CalnotiaHead head, String[] ipAddress )
			throws HttpException,JSException
	{
		// An absent address list yields null rather than an empty Vector, so callers must check
		// for both.
		if (ipAddress == null || ipAddress.length == 0) {
			return null;
		}

		Vector<CalnotiaDataDisk> volumn = null;
		try {
			// サーバに接続されているディスクの情報を取得する.
			CalnotiaDataDisk[] exceptVolumn = getServerHbaInfo(head,ipAddress);
			// If no address gave HBA data the result stays null; only when HBA data exists is an
			// empty or filled Vector returned.
			if (exceptVolumn == null) {
				volumn = null;
			}
			else{
				volumn = new Vector<CalnotiaDataDisk>();
				CalnotiaDataDisk[] allVolumn = getAllVolumeList(head,ipAddress);
				Vector<String> ports = new Vector<String>();
				Vector<String> excepts = new Vector<String>();
				// Collects the distinct HBA port numbers as strings for membership tests, and
				// every HBA-linked mount point as the exclusion set; HBA entries on ports 1, 1 and
				// 2 give ports ["1","2"].
				for (int i=0; i<exceptVolumn.length; i++) {
					if (!ports.contains(String.valueOf(exceptVolumn[i].iHbaPortNumber))) {
						ports.add(String.valueOf(exceptVolumn[i].iHbaPortNumber));
					}
					excepts.add(exceptVolumn[i].sDskVolumeMountPoint);
				}
				for (int j=0; j<allVolumn.length; j++) {
					// A volume is kept only if it has a non-empty mount point, sits on one of the
					// collected ports and is not HBA-linked already; with ports ["1","2"] and
					// excepts holding X, a port-2 volume mounted at Y is kept, while one mounted
					// at X, with an empty mount point, or on port 3 is dropped.
					if(!allVolumn[j].sDskVolumeMountPoint.equals("")
					&& ports.contains(String.valueOf(allVolumn[j].iDskHbaPortNumber))
					&& !excepts.contains(allVolumn[j].sDskVolumeMountPoint)) {
						volumn.add(allVolumn[j]);
					}
				}
			}
		}
		catch (HttpException e) {
			// Logs and rethrows so the caller still receives the original exception.
			head.LOG(2,"getServerShareDisk throws HttpException:"+e);
			throw e;
		}
		catch (JSException e) {
			head.LOG(2,"getServerShareDisk throws JSException:"+e);
			throw e;
		}
		return volumn;
	}



	/**
	 * サーバに接続されているディスクの情報を取得する.
	 * @param head 取得先サーバ
	 * @param ipAddress サーバのIPアドレス
	 * @return ディスク情報, ディスクが無ければnull
	 * @throws HttpException Httpの操作の中で例外が発生した場合
	 * @throws JSException その他の処理で例外が発生した場合
	 */
	public static CalnotiaDataDisk[] getServerHbaInfo(CalnotiaHead head, String[] ipAddress)
	throws HttpException,JSException
	{
		if (ipAddress == null || ipAddress.length == 0) {
			return null;
		}

		// Tries each address in turn; a failure on any address but the last is logged and the next
		// is tried, but on the last address the exception is rethrown.
		for (int i=0;i<ipAddress.length;i++){
			CalnotiaDataDisk[] ret = null;
			//////////////// Call API ////////////////
			try {
				ret = getApiData_GetHbaConf(head,ipAddress[i]);
			}
			catch (HttpException e) {
				head.LOG(2,"getApiData_GetHbaConf("+ipAddress[i]+") throws HttpException:"+e);
				if (i == ipAddress.length-1)
					throw e;
				else
					continue;
			}
			catch (JSException e) {
				head.LOG(2,"getApiData_GetHbaConf("+ipAddress[i]+") throws JSException:"+e);
				if (i == ipAddress.length-1)
					throw e;
				else
					continue;
			}
			// The first non-empty answer is returned at once; an empty answer falls through to the
			// next address, and if every address answers empty the method returns null.
			if (ret != null && ret.length > 0) {
				return ret;
			}
		}

		return null;
	}


	/**
	 * サーバからHBA一覧を取得する.
	 */
	private static CalnotiaDataDisk[] getApiData_GetHbaConf(CalnotiaHead head, String ipAddress)
	throws HttpException,JSException
	{
		//引数をHTTPリクエストに設定
		String[] data = {HTTP_BLDRUTIL_CMD_GETHBACONF};
		//iostreamからのデータ読み込み
		CalnotiaDataHttp httpApi = new CalnotiaDataHttp(head, ipAddress, HTTP_API_REQUEST_MOD_CLPBLDRUTIL,data);
		// Issues the request; the parsing below reads the response through this same httpApi
		// object.
		httpApi.getApiData();

		// HbaInfo
		String keyHbaInfo = "HbaInfos";
		String[] hbaInfos = httpApi.getArrayToString(keyHbaInfo);
		CalnotiaDataDisk[] hba = null;
		// Each HbaInfos entry is split into port number, device id and instance id; a non-numeric
		// port makes parseInt throw NumberFormatException, which is not caught in this class.
		if (hbaInfos != null) {
			hba = new CalnotiaDataDisk[hbaInfos.length];
			for (int i=0;i<hbaInfos.length;i++) {
				hba[i] = new CalnotiaDataDisk();
				String[] hbaParams = httpApi.analyzeStructureToString(hbaInfos[i]);
				hba[i].iHbaPortNumber = Integer.parseInt(hbaParams[0]);
				hba[i].sHbaDeviceId = hbaParams[1];
				hba[i].sHbaInstanceId = hbaParams[2];
			}
		}
		else
			hba = new CalnotiaDataDisk[0];

		// VolumeInfo
		String keyVolInfo = "VolumeInfos";
		String[] volInfos = httpApi.getArrayToString(keyVolInfo);
		CalnotiaDataDisk[] vol = null;
		// Each VolumeInfos entry yields port, GUID and mount point, and the one port value fills
		// both iHbaPortNumber and iDskHbaPortNumber.
		if (volInfos != null) {
			vol = new CalnotiaDataDisk[volInfos.length];
			for (int i=0;i<volInfos.length;i++) {
				vol[i] = new CalnotiaDataDisk();
				String[] volParams = httpApi.analyzeStructureToString(volInfos[i]);
				vol[i].iHbaPortNumber = Integer.parseInt(volParams[0]);
				vol[i].iDskHbaPortNumber = Integer.parseInt(volParams[0]);
				vol[i].sDskVolumeGuid = volParams[1];
				vol[i].sDskVolumeMountPoint = volParams[2];
			}
		}
		else
			vol = new CalnotiaDataDisk[0];

		// A missing list was replaced by an empty array above, so createDiskInfo always receives
		// two non-null arrays.
		CalnotiaDataDisk[] ret = CalnotiaDataDisk.createDiskInfo(hba,vol);
		return ret;
	}

	/**
	 * サーバに接続されているディスクの情報を取得する.
	 * @param clpHead 取得先サーバ
	 * @param ipAddress サーバのIPアドレス
	 * @return ディスク情報, ディスクが無ければnull
	 * @throws HttpException Httpの操作の中で例外が発生した場合
	 * @throws JSException その他の処理で例外が発生した場合
	 */
	public static CalnotiaDataDisk[] getAllVolumeList( CalnotiaHead clpHead, String[] ipAddress )
	throws HttpException,JSException
	{
		if (ipAddress == null || ipAddress.length == 0) {
			return null;
		}

		CalnotiaDataDisk[] vol = null;
		// Same fallback as getServerHbaInfo: failures before the last address are logged and
		// skipped, and the loop stops at the first non-empty list.
		for (int i=0;i<ipAddress.length;i++){
			//////////////// Call API ////////////////
			try {
				vol = getServerVolumeList(clpHead,ipAddress[i]);
			}
			catch (HttpException e) {
				clpHead.LOG(2,"getServerVolumeList("+ipAddress[i]+") throws HttpException:"+e);
				if (i == ipAddress.length-1)
					throw e;
				else
					continue;
			}
			catch (JSException e) {
				clpHead.LOG(2,"getServerVolumeList("+ipAddress[i]+") throws JSException:"+e);
				if (i == ipAddress.length-1)
					throw e;
				else
					continue;
			}
			if (vol != null && vol.length != 0) {
				break;
			}

		}

		// Because getServerVolumeList either returns a non-empty array or throws, and a failure on
		// the last address propagates, a normal return here holds a non-empty list.
		return vol;
	}


	/**
	 * サーバから接続されているディスクの情報を取得する.
	 * @param clpHead 取得先サーバ
	 * @param ipAddress サーバのIPアドレス
	 * @return ディスク情報
	 * @throws HttpException Httpの操作の中で例外が発生した場合
	 * @throws JSException その他の処理で例外が発生した場合, ディスクが無い場合
	 */
	private static CalnotiaDataDisk[] getServerVolumeList( CalnotiaHead clpHead, String ipAddress )
	throws HttpException,JSException
	{
		//# Initialize #//
		ResponseAnalyzer analyzer = null;
		RequestBody requestBody = new RequestBody();
		//////////////// Call API ////////////////
		requestBody.setCommand(HTTP_CMD_GETSERVERVOLUMELIST);
		// Unlike the HBA query, this goes through a RequestBody sent by an HttpConnection on the
		// head, with the target address passed as the ServerIpAddress parameter.
		requestBody.addParamater("ServerIpAddress", ipAddress);
		analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody);
		//////// Analyze Response Parameter ////////
		int errorCode = -1;
		errorCode = analyzer.getIntByName("ErrorCode");
		// Only an ErrorCode of -1 is treated as failure here, and it is raised as JSException
		// 8107.
		if(errorCode == -1){
			throw new JSException(8107);
		}
		//////////////////////////////////////////////////
		//# Get Disk Information #//
		String[] volLists = analyzer.getArrayToString("VolumeInfos");
		// An empty volume list is raised as error 8106 instead of being returned, which is what
		// lets the callers treat any normal return as data.
		if (volLists == null || volLists.length == 0) {
			throw new JSException(8106);
		}

		CalnotiaDataDisk[] dataVol = new CalnotiaDataDisk[volLists.length];
		for (int i = 0;i < volLists.length;i++) {
			String[] volListParam = analyzer.analyzeStructureToString(volLists[i]);
			// Fields 0 and 1 are taken as strings, fields 2, 3 and 7 are parsed as int, and 8 and
			// 9 as long; fields 4 to 6 are not read, and the first four constructor arguments are
			// fixed as null, null, null and 0.
			dataVol[i] = new CalnotiaDataDisk(null, null, null, 0,
			volListParam[0],
			volListParam[1],
			Integer.parseInt(volListParam[2]),
			Integer.parseInt(volListParam[3]),
			Integer.parseInt(volListParam[7]),
			Long.parseLong(volListParam[8]),
			Long.parseLong(volListParam[9]) );
		}
		return dataVol;
	}
}
