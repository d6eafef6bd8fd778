/*
 * Reuses the azurepp resource detail tab unchanged, passing both constructor forms straight
 * through to TabResDetailazurepp.
 */
package nortarex;

import calnotia.CalnotiaHead;

import gartavo.TabResDetailazurepp;

public class TabResDetailWinazurepp extends TabResDetailazurepp {

	public TabResDetailWinazurepp(boolean wiz, String group) {
		super(wiz, group);
	}

	public TabResDetailWinazurepp(CalnotiaHead head,
								  String name,
								  String type) {
		super(head, name, type);
	}

}
