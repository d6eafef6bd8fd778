package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParamawsazw;

/**
 * Windows variant that adds nothing; all behaviour comes from TabMonResParamawsazw.
 */
public class TabMonResParamWinawsazw extends TabMonResParamawsazw {

	public TabMonResParamWinawsazw(boolean widthAdjustmentHorizontalFlag) {
		super(widthAdjustmentHorizontalFlag);
	}

	/**
	 * コンストラクタ
	 * @param calnotiaHead クラスタ情報
	 * @param resourceName リソース名
	 * @param resourceType リソースタイプ
	 */
	public TabMonResParamWinawsazw(CalnotiaHead calnotiaHead, String resourceName, String resourceType){
		super(calnotiaHead, resourceName, resourceType);
	}

}
