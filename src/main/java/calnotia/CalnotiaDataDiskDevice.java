/*
 * Collects each server's COM, device and raw-device name lists once, at construction, and answers
 * queries that merge those lists across servers. The constructor settles the server set and then
 * fills one name-keyed map per device type through getServerDevices. That method either fetches
 * each server's lists through the head's getCfgCluster chain or, when the debug flag is set,
 * stores fixed sample lists. getDeviceList picks the map for a device type and returns either the
 * names every server shares (AND) or every name any server has (OR). createComboBoxObject loads
 * that result into a Swing combo box. The maps are filled only during construction, so a new
 * instance is needed to see changed device lists.
 */
package calnotia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JComboBox;

//-----------------------------------------------------------------------------
/**
 * DataCenter操作を行う機能のクラス
 */
public class CalnotiaDataDiskDevice {
	/** 
	 * COMデバイスリスト
	 */
	public static final int SVR_DEVICE_COM     = 0;
	/**
	 * デバイスリスト
	 */
	public static final int SVR_DEVICE_DEVICE  = 1;
	/**
	 * RAWデバイスリスト
	 */
	public static final int SVR_DEVICE_RAW 	   = 2;

	/**
	 * Serves both for logging through LOG and, outside demo mode, as the route to each server's
	 * device information.
	 */
	private CalnotiaHead clpHead;		// HEADオブジェクト

	/**
	 * Fixed after construction; its order decides which server seeds the AND intersection, and its
	 * length selects the empty, single-server and merged cases in getDeviceList.
	 */
	private String[] serverNames;		/* サーバー名配列(ex.server1,...) */

	// デバッグフラグ(true=Demo)
	private boolean demo_debug = false;
	
	/* 
	 * HashMap    comMap:     サーバー名がキー、そのサーバーのCOMデバイス情報配列が値 
	 *            deviceMap:  サーバー名がキー、そのサーバーのDEVICEデバイス情報配列が値
	 *            rawDeviceMap:  サーバー名がキー、そのサーバーのRAWデバイス情報配列が値
	 */
	private LinkedHashMap<String,List<String>> comMap = new LinkedHashMap<String,List<String>>();
	private LinkedHashMap<String,List<String>> deviceMap = new LinkedHashMap<String,List<String>>();
	private LinkedHashMap<String,List<String>> rawDeviceMap = new LinkedHashMap<String,List<String>>();

	//-------------------------------------------------------------------------
	/**
	 * 構築子
	 * @param head         HEADオブジェクト
	 * @param rServerNames サーバー名配列 (null = 全てのサーバー)
	 */
	public CalnotiaDataDiskDevice(CalnotiaHead head,
								String[] rServerNames) {
		clpHead = head;

		// A null server array means every server that CalnotiaCfgClus reports for this head.
		if (rServerNames == null)
			// 全てのサーバー
			serverNames = CalnotiaCfgClus.getServerNames(clpHead);
		else
			serverNames = rServerNames;

		comMap.clear();
		deviceMap.clear();
		rawDeviceMap.clear();

		// サーバー分だけループ回して取得します
		for (String serverName : serverNames) {
			// Each name adds one entry to each of the three maps; a name listed twice is fetched
			// twice and the second fetch replaces the first.
			getServerDevices(serverName);
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * コンボボックス初期化
	 */
	public void createComboBoxObject(JComboBox comboBox, int deviceType, boolean modeAND) {
		// リストを取得します
		List<String> list = getDeviceList(deviceType, modeAND);

		// リストをクリア
		comboBox.removeAllItems();
		
		// リストが取得できない場合
		if (list == null) {
			// The combo box was already emptied above, so a null list leaves it with no items
			// rather than its previous ones.
			clpHead.LOG(4, "Cannot create ComboBox. getDeviceList returns null.");
			return;
		}
		
		// リストへ追加
		for(String item : list) {
			comboBox.addItem(item);
			clpHead.LOG(8, "DevType:"+deviceType+"   Combo add ("+item+").");
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * HashMapにデータを作成します.
	 */
	private boolean getServerDevices(String serverName) {
		/* ------------------- テスト用処理 --------------------- */
		if (demo_debug) {
			// 全インスタンスで共通のテスト用ダミーデータ
			String demoCom[] = {"/dev/ttyS0", "/dev/ttyS0", "/dev/ttyS1"};
			// In demo mode every instance gets these same sample lists; Arrays.asList gives
			// fixed-size lists backed by the arrays.
			List<String> comList = Arrays.asList(demoCom);
			comMap.put(serverName, comList);
			clpHead.LOG(32, "COM list:" + comList);

			String[] demoDev1 = { "/dev/sdb1", "/dev/sdb2", "/dev/sdb3",
						"/dev/sdc1", "/dev/sdc2"};
			String[] demoDev2 = { "/dev/sdb1", "/dev/sdb2", "/dev/sdb3",
						"/dev/sdc2", "/dev/sdc3"};
			String[] demoDev3 = { "/dev/sdb1", "/dev/sdb2", "/dev/sdb3",
						"/dev/sdc1", "/dev/sdc2","/dev/sdd1","/dev/sdd2" };
			String[] demoDev4 = { "/dev/sdb1", "/dev/sdb2",
					"/dev/sdc1", "/dev/sdc2", "/dev/sde1" };

			List<String> deviceList;

			// Servers named s1 to s4 each get a distinct sample set, and any other name falls back
			// to the first set; the raw lists below follow the same rule.
			if (serverName.equals("s1"))
				deviceList = Arrays.asList(demoDev1);
			else if (serverName.equals("s2"))
				deviceList = Arrays.asList(demoDev2);
			else if (serverName.equals("s3"))
				deviceList = Arrays.asList(demoDev3);
			else if (serverName.equals("s4"))
				deviceList = Arrays.asList(demoDev4);
			else
				deviceList = Arrays.asList(demoDev1);

			deviceMap.put(serverName, deviceList);
			clpHead.LOG(32, 	"DEVICE list:" + deviceList);
		
			String[] demoRaw1 = { "/dev/raw/raw1", "/dev/raw/raw2", "/dev/raw/raw3" };
			String[] demoRaw2 = { "/dev/raw/raw1", "/dev/raw/raw2", "/dev/raw/raw3", "/dev/raw/raw4" };
			String[] demoRaw3 = { "/dev/raw/raw1", "/dev/raw/raw2", "/dev/raw/raw3", "/dev/raw/raw4","/dev/raw/raw5" };
			String[] demoRaw4 = { "/dev/raw/raw1", "/dev/raw/raw2", "/dev/raw/raw3", "/dev/raw/raw5" };

			List<String> rawDeviceList;

			if (serverName.equals("s1"))
				rawDeviceList = Arrays.asList(demoRaw1);
			else if (serverName.equals("s2"))
				rawDeviceList = Arrays.asList(demoRaw2);
			else if (serverName.equals("s3"))
				rawDeviceList = Arrays.asList(demoRaw3);
			else if (serverName.equals("s4"))
				rawDeviceList = Arrays.asList(demoRaw4);
			else
				rawDeviceList = Arrays.asList(demoRaw1);

			rawDeviceMap.put(serverName, rawDeviceList);
			clpHead.LOG(32, 	"RAW DEVICE list:" + rawDeviceList);
			
		/* ------------------- 本物処理 --------------------- */
		} else {
			// COMデバイス一覧
			List<String> comList = clpHead.getCfgCluster().getDataCenter().getServerObject(serverName).getDevInfo(SVR_DEVICE_COM);
			// Each list is stored as the reference getDevInfo returned; the same call repeats
			// below with the device and raw type constants.
			comMap.put(serverName, comList);
			clpHead.LOG(32, 	"COM list:" + comList);

			// デバイス一覧
			List<String> deviceList = clpHead.getCfgCluster().getDataCenter().getServerObject(serverName).getDevInfo(SVR_DEVICE_DEVICE);
			deviceMap.put(serverName, deviceList);
			clpHead.LOG(32, 	"DEVICE list:" + deviceList);
		
			// RAWデバイス一覧
			List<String> rawDeviceList = clpHead.getCfgCluster().getDataCenter().getServerObject(serverName).getDevInfo(SVR_DEVICE_RAW);
			rawDeviceMap.put(serverName, rawDeviceList);
			clpHead.LOG(32, 	"RAW DEVICE list:" + rawDeviceList);
		}

		// Returns true on every path, and the constructor does not look at the result.
		return true;
	}

	//-------------------------------------------------------------------------
	/**
	 * 対象サーバーのデバイスリストを返します。
	 * @param deviceType   デバイスタイプ(COM, DEVICE, RAW)
	 * @param modeAND         手法 (true = 共通のもの(AND), false = 全て(OR))
	 * @return List        リスト
	 */
	public List<String> getDeviceList(int deviceType, boolean modeAND) {
		if (serverNames.length == 0) {
			clpHead.LOG(2, "getDeviceList ret 0:(server num==0)");
			return new ArrayList<String>();
		}

		LinkedHashMap<String,List<String>> map = null;

		// A deviceType other than the three SVR_DEVICE constants matches no case, leaves map null
		// and so yields an empty list below.
		switch (deviceType) {
		case SVR_DEVICE_COM :
			map = comMap;
			break;
		case SVR_DEVICE_DEVICE :
			map = deviceMap;
			break;
		case SVR_DEVICE_RAW :
			map = rawDeviceMap;
			break;
		}

		if (map == null) {
			clpHead.LOG(2, "getDeviceList ret 0:(map==null)");
			return new ArrayList<String>();
		}


		// 一つだけの場合
		if (serverNames.length == 1)
			return map.get(serverNames[0]);

		// With two or more servers a fresh list is built and sorted for the caller, whereas the
		// single-server case above hands back the stored list itself, unsorted, or null if nothing
		// is stored for that name.
		List<String> workList = new ArrayList<String>();

		// AND mode starts from the first server's list and, at each later server, keeps only its
		// names already in the running list. With the demo sets for s1 and s2 the result is sdb1,
		// sdb2, sdb3 and sdc2, because sdc1 is missing on s2 and sdc3 on s1.
		if (modeAND) { // ANDです
			for (int i = 0; i < serverNames.length; i++) {
				List<String> tmp = map.get(serverNames[i]);

				if (i == 0) {
					// すべて追加します
					workList.addAll(tmp);
				}
				else {
					// 共通のもののみを残します
					List<String> commons = new ArrayList<String>();
				
					Object[] items = tmp.toArray();

					for (Object item : items) {
						if (workList.contains(item))
							commons.add((String)item);
					}

					// An empty intersection empties the running list, and it stays empty.
					workList = commons;
				}
			}
		}
		else { // ORです
			// OR mode appends each name the first time any server lists it, so repeats collapse;
			// for the demo s1 and s2 sets this gives those four shared names plus sdc1 and sdc3.
			for (String server : serverNames) {
				List<String> tmp = map.get(server);

				Object[] items = tmp.toArray();

				for (Object item : items) {
					if (!workList.contains(item))
						workList.add((String)item);
				}
			}
		}

		// Sorting is plain String order, so for example /dev/sdb10 comes before /dev/sdb2.
		Collections.sort(workList);

		return workList;
	}

}
