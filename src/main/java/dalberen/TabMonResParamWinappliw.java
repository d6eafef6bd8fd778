/*
 * Reads an application monitor resource's target and writes its relation settings into the cluster
 * configuration. getTarget reads the "target" property of the monitor named and typed by the
 * three-argument constructor. The static setRelation writes target, relation and polling entries
 * for an "appliw" monitor without needing an instance. The CalnotiaPlugIF callbacks do nothing,
 * and the two returning boolean return true.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

public class TabMonResParamWinappliw implements CalnotiaPlugIF{

	/** クラスタ情報 */
	private CalnotiaHead clpHead = null;
	/** 監視リソース名 */
	private String resourceName = null;
	/** 監視リソースタイプ */
	private String resourceType = null;

	/**
	 * Same path that setRelation writes as its target, so a target stored there is what getTarget
	 * returns.
	 */
	private String pathApplication = "target";

	/**
	 * Leaves clpHead, resourceName and resourceType null, so getTarget needs the three-argument
	 * constructor.
	 */
	public TabMonResParamWinappliw(boolean widthAdjustmentHorizontalFlag){
	}

	/**
	 * コンストラクタ
	 * @param calnotiaHead クラスタ情報
	 * @param resourceName リソース名
	 * @param resourceType リソースタイプ
	 */
	public TabMonResParamWinappliw(CalnotiaHead calnotiaHead, String resourceName, String resourceType){
		this.clpHead = calnotiaHead;
		this.resourceName = resourceName;
		this.resourceType = resourceType;
	}

	/**
	 * 監視対象を取得する
	 * @return 監視対象 (未設定の場合は null)
	 */
	public String[] getTarget() {
		String[] ret = {null};

		CalnotiaCfgMonRes mon
			= new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName,
					resourceType);
		String tmp = mon.getProperty(pathApplication);
		// An absent property gives null, not a one-element array holding null.
		if (tmp == null){
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	public void openCB(JButton comp, CalnotiaHead head, String resourceName,
			String resourceType, String serverName) {
	}

	public boolean applyBeforeCB() {
		return true;
	}

	public void applyCB(){
	}

	public boolean closeCB(){
		return true;
	}

	/**
	 * モニタ名、対象リソース名を引数に、必要なリレーションを設定します
	 * @param cfgClus クラスタコンフィグオブジェクト
	 * @param mnwName モニタリソース名
	 * @param resName 対象リソース名
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName){
		String pathTarget = "target";
		String pathName = "relation/name";
		String pathType = "relation/type";
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus,
				mnwName, "appliw");
		String pathTiming = "polling/timing";

		// Target and relation name both get resName, so "app1" yields target "app1", relation/name
		// "app1" and relation/type "rsc".
		cfgMon.setProperty(pathTarget, resName);
		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, resName);
		cfgMon.setProperty(pathTiming, Integer.toString(1));
	}
}
