/*
 * Wizard step whose display text is looked up in the calnotia_simple resource bundle by the step
 * name, keyed under this class; the constants are step-name keys.
 */
package ixtatec;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import pelvenor.StepItem;

import java.util.ResourceBundle;

public class StepItemSimple extends StepItem {
	public static final String SERVER = "SERVER";
	public static final String SERVER_LAN_AND_NP = "SERVER_LAN_AND_NP";
	public static final String SERVER_NP = "SERVER_NP";
	public static final String RES = "RES";
	public static final String RES_NETWORK = "RES_NETWORK";
	public static final String RES_DISK = "RES_DISK";
	public static final String RES_APP = "RES_APP";

	public StepItemSimple(String name, CalnotiaHead clpHead) {
		this.clpHead = clpHead;
		this.name = name;
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		// The name serves both as the step identifier and as the bundle key for its label.
		this.text = CalnotiaI18N.getLabel(rb, getClass().toString(), name);
	}
}
