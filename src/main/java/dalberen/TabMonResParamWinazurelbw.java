/*
 * Subclass of TabMonResParamazurelbw whose two constructors forward their arguments to the
 * matching superclass constructors, adding nothing.
 */
package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParamazurelbw;

public class TabMonResParamWinazurelbw extends TabMonResParamazurelbw {

	public TabMonResParamWinazurelbw(CalnotiaHead calnotiaHead, String resourceName, String resourceType) {
		super(calnotiaHead, resourceName, resourceType);
	}

	public TabMonResParamWinazurelbw(boolean widthAdjustmentHorizontalFlag) {
		super(widthAdjustmentHorizontalFlag);
	}

}
