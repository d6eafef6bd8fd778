/*
 * Asks cluster servers through their HTTP API for HBA and volume data and pairs them into
 * CalnotiaDataDisk records. getServerHbaInfo tries server addresses in order and returns the first
 * non-empty result. getApiData_GetHbaConf sends the GetHbaConf command, parses the HbaInfos and
 * VolumeInfos arrays into records, and joins them with createDiskInfo.
 */
package calnotia;

public class CalnotiaDataApi
{
	public static final String HTTP_API_REQUEST_MOD_CLPBLDRUTIL																						= "clpbldrutil";

	public static final String HTTP_API_REQUEST_MOD_CLPGETSRVINFO																					= "clpgetsrvinfo";
	private static final String HTTP_CMD_GETAPIDATA																									= "GetApiData";

	private static final String HTTP_BLDRUTIL_CMD_GETHBACONF																						= "GetHbaConf";
	
	/**
	 * HBAデバイス(EXPRESSCLUSTERからアクセス可能なHBAデバイス)情報を取得します。
	 *
	 * @param head
	 * @param ipAddress
	 * @return CalnotiaDataDisk[] HBAデバイス情報
	 * @throws HttpException
	 * @throws JSException
	 */
	public static CalnotiaDataDisk[] getServerHbaInfo(CalnotiaHead head,String[] ipAddress)
		throws HttpException,JSException
	{
		// With no addresses, null is returned and no request is made.
		if(ipAddress == null || ipAddress.length == 0)
			return null;

		// Addresses are tried in order. An exception on any address but the last is logged at
		// level 2 and the next address is tried; a null or empty result also moves on. Null is
		// returned only when every address yields nothing.
		for(int i=0;i<ipAddress.length;i++)
		{

			CalnotiaDataDisk[] ret = null;
			try
			{
				ret = getApiData_GetHbaConf(head,ipAddress[i]);
head.LOG(32,"test----------------------------------");
for(int ii=0;ii<ret.length;ii++)
{
	CalnotiaDataDisk.test_print(head,ret[ii]);
}
			}
			catch(HttpException e)
			{
				head.LOG(2,"getApiData_GetHbaConf(" + ipAddress[i] + ") throws HttpException:" + e);

				// Only the last address's exception reaches the caller; earlier failures are only
				// logged.
				if(i == ipAddress.length - 1)
				{
					throw e;
				}
				continue;
			}
			catch(JSException e)
			{
				head.LOG(2,"getApiData_GetHbaConf(" + ipAddress[i] + ") throws JSException:" + e);

				if(i == ipAddress.length - 1)
				{
					throw e;
				}
				continue;
			}

			if(ret != null && ret.length > 0)
			{
				return ret;
			}
		}
		return null;
	}

	private static CalnotiaDataDisk[] getApiData_GetHbaConf(CalnotiaHead head,String ipAddress)
		throws HttpException,JSException
	{
		String data[] = {HTTP_BLDRUTIL_CMD_GETHBACONF};
		CalnotiaDataHttp httpApi = null; 

		// Windows servers are asked through the clpbldrutil module and other servers through
		// clpgetsrvinfo, both with the same GetHbaConf command.
		if(head.isWindowsServer())
		{
			httpApi = new CalnotiaDataHttp(head,ipAddress,
						HTTP_API_REQUEST_MOD_CLPBLDRUTIL,data);
		}
		else
		{
			httpApi = new CalnotiaDataHttp(head,ipAddress,
						HTTP_API_REQUEST_MOD_CLPGETSRVINFO,data);
		}

		// The response is fetched once here; the getArrayToString calls below read keys from it.
		httpApi.getApiData();

		//HbaInfosを取得
		String keyHbaInfo = "HbaInfos";
		String[] hbaInfos = httpApi.getArrayToString(keyHbaInfo);

		CalnotiaDataDisk[] hba = null;

		if(hbaInfos != null)
		{
			hba = new CalnotiaDataDisk[hbaInfos.length];

			for(int i=0;i<hbaInfos.length;i++)
			{
				hba[i] = new CalnotiaDataDisk();
				String[] hbaParams = httpApi.
							analyzeStructureToString(hbaInfos[i]);

				// Each HbaInfos entry splits into port number, device id and instance id, in that
				// order; a non-numeric port makes parseInt throw NumberFormatException.
				hba[i].iHbaPortNumber = Integer.parseInt(hbaParams[0]);
				hba[i].sHbaDeviceId = hbaParams[1];
				hba[i].sHbaInstanceId = hbaParams[2];
			}
		}
		else
		{
			// A missing array becomes an empty one, so createDiskInfo always receives two non-null
			// arrays.
			hba = new CalnotiaDataDisk[0];
		}

		//VolumeInfosを取得
		String keyVolInfo = "VolumeInfos";
		String[] volInfos = httpApi.getArrayToString(keyVolInfo);
		CalnotiaDataDisk[] vol = null;

		if(volInfos != null)
		{
			vol = new CalnotiaDataDisk[volInfos.length];

			for(int i=0;i<volInfos.length;i++)
			{
				vol[i] = new CalnotiaDataDisk();
				String[] volParams = httpApi.
							analyzeStructureToString(volInfos[i]);

				// The volume's first field is stored both as its HBA port number and as its disk
				// HBA port number.
				vol[i].iHbaPortNumber = Integer.parseInt(volParams[0]);
				vol[i].iDskHbaPortNumber = Integer.parseInt(volParams[0]);
				vol[i].sDskVolumeGuid = volParams[1];
				vol[i].sDskVolumeMountPoint = volParams[2];
			}
		}
		else
		{
			vol = new CalnotiaDataDisk[0];
		}

		//この二つを紐付ける
		CalnotiaDataDisk[] ret = CalnotiaDataDisk.createDiskInfo(hba,vol);
		return(ret);
	}
}
