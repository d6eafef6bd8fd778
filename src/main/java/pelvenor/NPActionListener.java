package pelvenor;

import data.NPProperty;

/**
 * Interface for Component During Network Partition Occurrence Setting
 */
public interface NPActionListener {
	/**
	 * Set the setting value of the parameter
	 * @param prop target property
	 */
	public boolean setProperties(NPProperty prop);
	/**
	 * Set Enabled for component
	 * @param isEnabled true(enabled)false(unabled)
	 */
	public void setComponentEnabled(boolean isEnabled);
	/**
	 * Initializing Method
	 * @param prop target property
	 */
	public void initComponent(NPProperty prop);
	/**
	 * Check To be performed each time before operating
	 * @param prop target property
	 * @return return is all right
	 */
	public boolean doCheck(NPProperty prop);
}
