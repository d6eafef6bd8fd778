/*
 * Reuses the awsvip resource detail tab unchanged, passing both constructors straight through to
 * TabResDetailawsvip.
 */
package nortarex;

import calnotia.CalnotiaHead;

import gartavo.TabResDetailawsvip;

public class TabResDetailWinawsvip extends TabResDetailawsvip {

	public TabResDetailWinawsvip(boolean wiz, String group) {
		super(wiz, group);
	}
	public TabResDetailWinawsvip(CalnotiaHead head,
								 String name,
								 String type) {
		super(head, name, type);
	}

}
