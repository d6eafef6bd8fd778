package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

/**
 * Parameter handling of the NASW monitor resource. This is OS specific
 * dependent class.
 */
public class TabMonResParamWinnasw implements CalnotiaPlugIF {
	private CalnotiaHead clpHead = null;
	private String resourceName = null;
	private String resourceType = null;
	private String pathApplication = "target";
  private static final String pathObject = "parameters/object";

	/**
	 * Constructor.
	 */
	public TabMonResParamWinnasw(boolean wiz) {
	}

	/**
	 * Constructor.
	 * 
	 * @param head
	 *            CalnotiaHead
	 * @param name
	 *            Resource name
	 * @param type
	 *            Resource type
	 */
	public TabMonResParamWinnasw(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resourceName = name;
		resourceType = type;
	}

	/**
	 * Return target of the monitor resource.
	 * 
	 * @return Target of path. It returns null when it is not found.
	 */
	public String[] getTarget() {
		// Returns a single-element array holding the configured target, or null when no target
		// property is set.
		String[] ret = new String[1];
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				resourceName, resourceType);
		String tmp = mon.getProperty(pathApplication);
		if (tmp == null)
			return null;
		ret[0] = tmp;
		return ret;
	}

	/**
	 * Process performed when child is opened This class does nothing so far.
	 * 
	 * @param btn
	 *            Apply button
	 * @param head
	 *            CalnotiaHead
	 * @param name
	 *            Resource name
	 * @param type
	 *            Resource type
	 * @param serverName
	 * @return void
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {

	}

	/**
	 * Process performed before applyCB This class does nothing.
	 * 
	 * @return boolean
	 */
	public boolean applyBeforeCB() {
		return true;
	}

	/**
	 * Process performed when tab changes to another tab or window is closed (in
	 * case of individual window) This class does nothing.
	 */
	public void applyCB() {

	}

	/**
	 * Process performed when this window is closed Used when this is in the
	 * individual extension definition window This class does nothing.
	 * 
	 * @return boolean
	 */
	public boolean closeCB() {
		return true;
	}
  
  /**
   * Set up relationship between the nasw monitor resource and its target
   * @param cfgClus cluster configuration
   * @param mdwName monitor resource name
   * @param mdName target resource name
   * @return void
   */
  public static void setRelation(CalnotiaCfgClus cfgClus,
                                 String mdwName, String mdName) {
    String pathName = "relation/name";
    String pathType = "relation/type";
    String pathTiming = "polling/timing";
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, 
                                                   mdwName, "nasw");
    cfgMon.setProperty("target", mdName);
    cfgMon.setProperty(pathType, "rsc");
    cfgMon.setProperty(pathName, mdName);
    cfgMon.setProperty(pathTiming,
                       Integer.toString(1));
    setObject(cfgMon, mdName);
  }

  /**
   * Set up the monitored object name
   * @param cfgMon CalnotiaCfgMonRes
   * @param mdName target resource name
   * @return void
   */
  private static void setObject(CalnotiaCfgMonRes cfgMon,
                                String mdName) {
    // The object path is shared by every instance as a constant.
    cfgMon.setProperty(pathObject, mdName);
  }
}
