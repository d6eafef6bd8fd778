/*
 * Reuses the superclass plugin unchanged, passing both constructor forms' arguments straight
 * through.
 */
package tordenor;

import calnotia.CalnotiaHead;

import dalberen.TabMonResParamWinfipw;

/**
 * クラスタ構成の生成(監視リソース)のパラメータ設定用plugin
 */
public class TabMonResParamfipw extends TabMonResParamWinfipw {
    public TabMonResParamfipw(boolean wiz){
		super(wiz);
	}

	public TabMonResParamfipw(CalnotiaHead head, String name, String type){
		super(head, name, type);
	}
}
