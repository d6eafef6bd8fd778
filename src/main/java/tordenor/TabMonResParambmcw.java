/*
 * Parameter plugin for a bmcw monitor resource with no editing screen: the open, apply and close
 * callbacks do nothing and the check callbacks return true. Only getTarget acts, reading the
 * target property of the resource named at construction and returning it in a one-element array,
 * or null when unset.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

/**
 * クラスタ構成の生成(監視リソース)のパラメータ設定用plugin
 */
public class TabMonResParambmcw implements CalnotiaPlugIF {
    private CalnotiaHead clpHead = null;
    private String resourceName = null;
    private String resourceType = null;
	private String pathBmcw	= "target";

	/**
	 * Keeps nothing, so getTarget relies on the three-argument constructor's header and names.
	 */
	public TabMonResParambmcw(boolean wiz){
	}

	public TabMonResParambmcw(CalnotiaHead head, String name, String type){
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
		String tmp = mon.getProperty(pathBmcw);
		if( tmp == null ) {
			return null;
		}

		ret[0] = tmp;

		return ret;
	}

}
