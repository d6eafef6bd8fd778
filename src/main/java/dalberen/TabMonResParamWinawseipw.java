package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParamawseipw;

/**
 * Windows variant that adds nothing; all behaviour comes from TabMonResParamawseipw.
 */
public class TabMonResParamWinawseipw extends TabMonResParamawseipw {

	public TabMonResParamWinawseipw(boolean widthAdjustmentHorizontalFlag) {
		super(widthAdjustmentHorizontalFlag);
	}

	/**
	 * コンストラクタ
	 * @param calnotiaHead クラスタ情報
	 * @param resourceName リソース名
	 * @param resourceType リソースタイプ
	 */
	public TabMonResParamWinawseipw(CalnotiaHead calnotiaHead, String resourceName, String resourceType){
		super(calnotiaHead, resourceName, resourceType);
	}

}
