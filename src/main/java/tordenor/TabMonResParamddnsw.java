/*
 * Parameter plugin for a ddnsw monitor resource with no screen of its own: the open, apply and
 * close callbacks do nothing and the check callbacks return true. getTarget reads the target
 * property of the resource given to the three-argument constructor and wraps it in a one-element
 * array, or returns null when unset. The static setRelation links a ddnsw monitor to another
 * resource.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

/**
 * ddnsw監視のパラメータ設定用plugin
 */
public class TabMonResParamddnsw implements CalnotiaPlugIF {
    private CalnotiaHead clpHead = null;
    private String resourceName = null;
    private String resourceType = null;
	private String pathApplication	= "target";

	public TabMonResParamddnsw(boolean wiz){
	}

	public TabMonResParamddnsw(CalnotiaHead head, String name, String type){
        clpHead = head;
        resourceName = name;
        resourceType = type;
	}

	/*--------------------*/
	/*	  共通コールバック	 */
	/*--------------------*/
	public void openCB(JButton btn ,CalnotiaHead head, String name, String type, String serverName){
	}

	public boolean applyBeforeCB(){
		return true;
	}

	public void applyCB(){
	}

	public boolean closeCB(){
		return true;
	}

	/*--------------------------*/
	/*	オプション設定画面接続用	*/
	/*--------------------------*/
	/**
	 * クラスタ構成で設定された監視対象を返す。
	 * @return 監視対象。未設定の場合はnull
	 */
	public String[] getTarget(){
		String[] ret = {null};

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName, resourceType);
		String tmp = mon.getProperty(pathApplication);
		if( tmp == null ) {
			return null;
		}

		ret[0] = tmp;

		return ret;
	}

	// 他リソースからの関連付け
	static public void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName) {
		String pathName	 = "relation/name";
		String pathType	 = "relation/type";
		String pathObj	 = "parameters/object";
		String pathTarget	 = "target";
		String pathTiming = "polling/timing";

		// Besides target and relation name, parameters/object also takes resName; relation type is
		// rsc and polling timing is "1".
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "ddnsw");
		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, resName);
		cfgMon.setProperty(pathTarget, resName);
		cfgMon.setProperty(pathTiming, Integer.toString(1));
		cfgMon.setProperty(pathObj, resName);
	}
}
