package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParamawsvipw;

/**
 * Windows variant that adds nothing; all behaviour comes from TabMonResParamawsvipw.
 */
public class TabMonResParamWinawsvipw extends TabMonResParamawsvipw {

	public TabMonResParamWinawsvipw(boolean widthAdjustmentHorizontalFlag) {
		super(widthAdjustmentHorizontalFlag);
	}

	/**
	 * コンストラクタ
	 * @param calnotiaHead クラスタ情報
	 * @param resourceName リソース名
	 * @param resourceType リソースタイプ
	 */
	public TabMonResParamWinawsvipw(CalnotiaHead calnotiaHead, String resourceName, String resourceType){
		super(calnotiaHead, resourceName, resourceType);
	}

}
