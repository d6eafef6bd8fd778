/*
 * Adds no behaviour of its own and passes both constructor forms straight to TabMonResParampsw.
 */
package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParampsw;

public class TabMonResParamWinpsw extends TabMonResParampsw {

	public TabMonResParamWinpsw(boolean wiz) {
		super(wiz);
	}

	public TabMonResParamWinpsw(CalnotiaHead head, String name, String type) {
		super(head, name, type);
	}

}
