/*
 * Subclass of TabMonResParamazureppw that adds no behavior; the flag constructor and the cluster,
 * name and type constructor both just forward to the superclass.
 */
package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParamazureppw;

public class TabMonResParamWinazureppw extends TabMonResParamazureppw {

	public TabMonResParamWinazureppw(boolean widthAdjustmentHorizontalFlag) {
		super(widthAdjustmentHorizontalFlag);
	}

	/**
	 * コンストラクタ
	 * @param calnotiaHead クラスタ情報
	 * @param resourceName リソース名
	 * @param resourceType リソースタイプ
	 */
	public TabMonResParamWinazureppw(CalnotiaHead calnotiaHead, String resourceName, String resourceType){
		super(calnotiaHead, resourceName, resourceType);
	}

}
