/*
 * Subclass of TabMonResParamgenw that adds no behaviour; both constructors pass their arguments
 * straight to the superclass.
 */
package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParamgenw;

public class TabMonResParamWingenw extends TabMonResParamgenw
{
	public TabMonResParamWingenw(boolean wiz)
	{
		super(wiz);
	}

	public TabMonResParamWingenw(CalnotiaHead head, String name, String type)
	{
		super(head, name, type);
	}
}
