package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParammrw;

/**
 * Display parameter of MRW resource on the screen
 */
public class TabMonResParamWinmrw extends TabMonResParammrw {

	/**
	 * Constructor.
	 */
	public TabMonResParamWinmrw(boolean wiz,CalnotiaHead head) {
		// Both constructors only pass arguments to the superclass; all behaviour is inherited.
		super(wiz,head);
	}

	/**
	 * Constructor.
	 * @param head     : CalnotiaHead
	 * @param name     : monitor resource name
	 * @param type     : monitor resource type
	 */
	public TabMonResParamWinmrw(CalnotiaHead head,
															String name, String type) {
		super(head, name, type);
	}
}
