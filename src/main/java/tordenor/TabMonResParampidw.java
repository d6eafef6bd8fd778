/*
 * Plug-in for a monitor whose only setting is its "target" property: getTarget returns that value
 * in a one-element array, or null when it is unset, and the open, apply and close callbacks do
 * nothing and never refuse.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

public class TabMonResParampidw implements CalnotiaPlugIF
{
	private CalnotiaHead clpHead = null;
	private String resourceName = null;
	private String resourceType = null;
	private String pathApplication = "target";

	public TabMonResParampidw(boolean wiz) {
	}

	public TabMonResParampidw(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resourceName = name;
		resourceType = type;
	}

	public String[] getTarget() {
		String[] ret = {null};
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
		 resourceName,
		 resourceType);
		String tmp = mon.getProperty(pathApplication);
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
	}

	public boolean applyBeforeCB() {
		return true;
	}

	public void applyCB() {

	}

	public boolean closeCB() {
		return true;
	}


}
