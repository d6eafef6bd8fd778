/*
 * Adds nothing to TabMonResParamsraw; both constructors pass their arguments straight to the
 * matching superclass constructor.
 */
package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParamsraw;

public class TabMonResParamWinsraw extends TabMonResParamsraw
{
	/** wiz: ウィザードか */
	public TabMonResParamWinsraw(boolean wiz)
	{
		super(wiz);
	}
	/** インターフェース用 */
	public TabMonResParamWinsraw(CalnotiaHead head, String name, String type)
	{
		super(head, name, type);
	}
}
