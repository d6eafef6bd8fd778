package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParammtw;

/**
 * Parameter tab of the MTW monitor resource, using "parameters/list" as the
 * list path.
 */
public class TabMonResParamWinmtw extends TabMonResParammtw {

	/**
	 * Constructor.
	 */
	public TabMonResParamWinmtw(boolean wiz) {
    // The list path is set after the superclass constructor runs, so anything the superclass does
    // with pathList during construction sees its own value.
    super(wiz);
    pathList = "parameters/list";
  }

	/**
	 * Constructor.
	 * @param head     : CalnotiaHead
	 * @param name     : monitor resource name
	 * @param type     : monitor resource type
	 */
	public TabMonResParamWinmtw(CalnotiaHead head,
			String name, String type) {
		super(head, name, type);
    pathList = "parameters/list";
	}
}
