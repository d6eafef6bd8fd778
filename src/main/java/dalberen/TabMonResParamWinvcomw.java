/*
 * Reads back and writes the monitoring settings for a monitor resource, acting as a plug-in whose
 * callbacks carry no state of their own. getTarget needs the three-argument constructor, because
 * it passes the stored CalnotiaHead's cluster config and the monitor name and type to
 * CalnotiaCfgMonRes; the boolean constructor leaves all three null. The static setRelation works
 * on any CalnotiaCfgClus and writes a fixed relation, thresholds and timing into a monitor entry
 * of type "vcomw". The open, apply and close callbacks do nothing, and those that return a value
 * report success.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

/**
 * クラスタフレームワークWebmanagerの死活監視用パラメータ
 */
public class TabMonResParamWinvcomw implements CalnotiaPlugIF {

	private CalnotiaHead clpHead = null;

	/** 監視リソース名 */
	private String resourceName = null;
	/** 監視リソース種別 */
	private String resourceType = null;
	/** 監視対象のパス */
	private String pathApplication = "target";

	/**
	 * コンストラクタ
	 * @param wiz 未使用
	 */
	public TabMonResParamWinvcomw(boolean wiz) {
	}
	/**
	 * コンストラクタ
	 * @param head サイドバーより生成したPanel([CalnotiaHead]の参照)
	 */
	public TabMonResParamWinvcomw(CalnotiaHead head, String name, String type){
		clpHead = head;
		resourceName = name;
		resourceType = type;
	}

	/**
	 * [Webmanager死活監視]の監視対象の取得.
	 * @return 監視対象名を格納した配列、取得できない場合はnull
	 */
	public String[] getTarget(){
		// A one-element array holds the single target, and it is returned only when the property
		// exists.
		String[] ret = {null};

		// 文字列取得用のインスタンス
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), resourceName, resourceType);

		String tmp = mon.getProperty(pathApplication);

		// 設定ファイル読み込み失敗の場合には
		if ( tmp == null ) {
			// A missing "target" property gives null, not an array holding null, so callers must
			// test the returned array itself.
			return null;
		} else {
			ret[0] = tmp;
			return ret;
		}
	}
	public void openCB(JButton btn, CalnotiaHead head,
			String name, String type, String serverName){
	}
	public boolean applyBeforeCB(){
		return true;
	}
	public void applyCB(){}
	public boolean closeCB(){ return true; }

	/**
	 * cfgMonへのRelationの追加/更新を行います.
	 * @param		cfgClus				クラスタConfigの保持クラス
	 * @param		monitorName			監視リソース名
	 * @param		resourceName		ターゲット名
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus,
			String monitorName, String resourceName){
		String pathClusterName = "cluster/name";
		String pathName = "relation/name";//監視：リレーション名
		String pathType = "relation/type";
		String pathEmer = "emergency/threshold/";
		String pathTiming = "polling/timing";
		String pathTarget = "target";

		//クラスタ名を設定から取得する
		cfgClus.getProperty(pathClusterName);
		// The relation name written below is always this fixed server value; the cluster name read
		// just above is not used.
		String servName = "LocalServer";

		//監視リソースのインスタンスを取得する
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
				cfgClus, monitorName, "vcomw");
		//リレーションのリソース種別
		cfgMon.setProperty(pathType, "cls");
		//リレーション名(サーバ名)
		cfgMon.setProperty(pathName, servName);
		//Failoverしきい値,再起動しきい値(監視)
		cfgMon.setProperty(pathEmer + "restart", "0");
		// The prefix ends in a slash, so the two keys become emergency/threshold/restart and
		// emergency/threshold/fo, both set to "0".
		cfgMon.setProperty(pathEmer + "fo", "0");
		//監視タイミング
		cfgMon.setProperty(pathTiming, Integer.toString(1));
		// The monitored resource name goes under "target", the same key that getTarget reads back.
		cfgMon.setProperty(pathTarget, resourceName);
	}

}
