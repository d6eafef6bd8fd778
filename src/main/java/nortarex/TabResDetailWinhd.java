package nortarex;

import calnotia.CalnotiaHead;

/**
 * The detail panel of the Windows hybrid disk resource.
 */
public class TabResDetailWinhd {

	public static void resetServerIndividualParamsByGrpName(CalnotiaHead clpHead, String grpName) {
	}

	public static void resetServerIndividualParamsBySvgName(CalnotiaHead clpHead, String svgName) {
	}
}
