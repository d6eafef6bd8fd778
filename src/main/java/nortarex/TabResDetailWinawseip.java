/*
 * Reuses the awseip resource detail tab unchanged, passing both constructors straight through to
 * TabResDetailawseip.
 */
package nortarex;

import calnotia.CalnotiaHead;

import gartavo.TabResDetailawseip;

public class TabResDetailWinawseip extends TabResDetailawseip {

	public TabResDetailWinawseip(boolean wiz, String group) {
		super(wiz, group);
	}
	public TabResDetailWinawseip(CalnotiaHead head,
								 String name,
								 String type) {
		super(head, name, type);
	}

}
