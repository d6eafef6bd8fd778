/*
 * Reads the monitored target of a monitor resource from the cluster configuration. getTarget
 * depends on the head, name and type that only the three-argument constructor sets, while the
 * plug-in callbacks are no-ops that report success.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

/**
 * IP死活監視用パラメータ
 */
public class TabMonResParamWinvipw implements CalnotiaPlugIF {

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
	public TabMonResParamWinvipw(boolean wiz) {
	}
	/**
	 * コンストラクタ
	 * @param head サイドバーより生成したPanel([CalnotiaHead]の参照)
	 */
	public TabMonResParamWinvipw(CalnotiaHead head, String name, String type){
		clpHead = head;
		resourceName = name;
		resourceType = type;
	}

	/**
	 * [IP死活監視]の監視対象の取得.
	 * @return 監視対象名を格納した配列、取得できない場合はnull
	 */
	public String[] getTarget(){

		String[] ret = {null};

		// 文字列取得用のインスタンス
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName, resourceType);
		String tmp = mon.getProperty(pathApplication);

		// 設定ファイル読み込み失敗の場合には
		if ( tmp == null ) {
			// When the "target" property is absent the result is null instead of a one-element
			// array, so callers must check for null before indexing.
			return null;
		}
		else {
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
}
