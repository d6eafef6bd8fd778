/*
 * Holds wizard-wide state in static fields shared by every caller: two server network records,
 * their IP lists, resource names, a floating IP resource name, two drive lists and two flags. The
 * helpers read and update that shared state directly, so values set by one caller are seen by all
 * others. Data from an earlier run stays in place until clear is called, which resets every one of
 * these fields.
 */
package minelin;

import calnotia.CalnotiaHead;

import java.net.UnknownHostException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiteCommon {
	/** 1st server 情報 */
	public static SvrNetInfo svr1NetInfo = new SvrNetInfo();
	/** 2nd server 情報 */
	public static SvrNetInfo svr2NetInfo = new SvrNetInfo();

	/** 1st server IP情報 */
	public static Vector<Integer> svr1IPs = new Vector<Integer>();
	/** 2nd server IP情報 */
	public static Vector<Integer> svr2IPs = new Vector<Integer>();
	/** Floating IP リソース名 */
	public static String fipResName = null;
	/** リソース名集合 */
	public static Vector<String> resNames = new Vector<String>();
	/** Default/2nd server に移動済かどうか */
	public static boolean tabDefSvr2HasOpen = false;
	/** サーバが変更されたか */
	public static boolean hasSvrChange = false;
	/** ドライバ情報 */
	public static Vector<String> driverInfo = new Vector<String>();
	/** 削除ドライバ */
	public static Vector<String> delDriverInfo = new Vector<String>();

	/** クラスタ名 */
	public static final String LITE_DEFAULT_CLPNAME = "cluster";
	/** グループ名 */
	public static final String LITE_DEFAULT_GRPNAME = "group";
	/** メッセージのタイトル */
	public static final String LITE_MESSAGE_TITLE = "Lite Wizard";
	/** デフォルトの文字集合 */
	public static final String LITE_DEFAULT_CHARSET = "GB2312";
	/** リソースバンドル */
	public static final String LITE_RES_BUNDLE = "calnotia.resource.minelin";

	public static boolean isExistRes( String resName ){
		return (resNames.contains(resName) == true);
	}

	/**
	 * Adds without a duplicate check, unlike addDriver; removeRes below drops only the first
	 * matching entry.
	 */
	public static void addRes( String resName ){
		resNames.add(resName);
	}

	public static void removeRes( String resName ){
		resNames.remove(resName);
	}

	/**
	 * Compares case-insensitively against the names of both server records.
	 */
	public static boolean sameName( String name ){
		return (	(svr1NetInfo.getSvrName()).equalsIgnoreCase(name) ||
					(svr2NetInfo.getSvrName()).equalsIgnoreCase(name)
		);
	}

	public static boolean sameIP( String ip ){
		return (inSvr1IPList(ip) || inSvr2IPList(ip));
	}

	public static boolean inSvr1IPList( String ip ){
		return svr1NetInfo.containsIP( ip );
	}

	public static boolean inSvr2IPList( String ip ){
		return svr2NetInfo.containsIP( ip );
	}

	/**
	 * Reads the all/num/resource policy property from the cluster configuration; a property of
	 * "64" gives 64, and 256 is used only when the property is absent.
	 */
	public static int maxResCount( CalnotiaHead clpHead ){
		int maxRes = 0;
		String limProp = "all/num/resource";
		limProp = clpHead.getCfgCluster().getPolicyProperty(limProp);
		if( null != limProp ){
			// throws NumberFormatException
			maxRes = Integer.parseInt(limProp);
		}
		else{
			maxRes = 256;	// プロパティなしの場合すべてのリソース数=256を設定する
		}
		return maxRes;
	}

	public static boolean isExistDriver( String driver ){
		if (driverInfo == null) { return false; }
		// Only the first two characters are compared, in all-upper or all-lower case, so an input
		// starting with c: matches a stored C:; an input shorter than two characters makes
		// substring throw.
		driver = driver.substring(0, 2);
		if (driverInfo.contains(driver.toUpperCase()) == true
		 || driverInfo.contains(driver.toLowerCase()) == true) {
			return true;
		}
		return false;
	}

	/**
	 * Adds only if absent, compared exactly, so "C:" and "c:" can both be stored; addDelDriver
	 * below follows the same rule for the deletion list.
	 */
	public static void addDriver( String driver ){
		if (driverInfo.contains(driver) == false) {
			driverInfo.add(driver);
		}
	}

	public static void removeDriver( String driver ){
		if (driverInfo == null) { return; }
		if (driverInfo.contains(driver) == true) {
			driverInfo.remove(driver);
		}
	}

	public static void addDelDriver( String driver ){
		if (delDriverInfo.contains(driver) == false) {
			delDriverInfo.add(driver);
		}
	}

	public static void removeDelDriver( String driver ){
		if (delDriverInfo == null) { return; }
		if (delDriverInfo.contains(driver) == true) {
			delDriverInfo.remove(driver);
		}
	}

	public static boolean hasSetFip(){
		// Both null and the empty string count as not set.
		return (fipResName == null || fipResName.length() == 0) ? false : true;
	}

	/**
	 * Resets every shared field, including both flags and both server records, to its initial
	 * empty state.
	 */
	public static void clear(){
		svr1IPs.clear();
		svr2IPs.clear();
		resNames.clear();
		driverInfo.clear();
		delDriverInfo.clear();
		fipResName = null;
		tabDefSvr2HasOpen = false;
		hasSvrChange = false;
		svr1NetInfo.clear();
		svr2NetInfo.clear();
	}


	static boolean isValid( String s ){
		// IPv6形式はそのまま有効とする
		if( s.indexOf(":") > -1 ){
			return true;
		}
		// 入力内容が正しいかどうかのチェック
		String regex = "[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(s);
		return m.matches();
	}

	public static boolean inSameLan( String ip ){
		try {
			// The address must be in the same LAN as both servers; an UnknownHostException from
			// either check is printed and reported as false.
			return (svr1NetInfo.inSameLan(ip) && svr2NetInfo.inSameLan(ip));
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void setHasSvrChangeValue( boolean val ){
		hasSvrChange = val;
	}

	public static void setFipResNameValue( String val ){
		fipResName = val;
	}

}
