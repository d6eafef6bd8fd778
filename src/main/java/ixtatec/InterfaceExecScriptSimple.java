package ixtatec;

import javax.swing.JTable;

/**
 * <p> ClusterPro WebManager</p>
 *
 * <p> Simple API resource interface</p>
 */


public interface InterfaceExecScriptSimple {

	/**
	   * api resource name 
	   * @return String
	   */
	public String getResourceName();
	/***
	*api working path
	*@return String
	*/
	public String getPathWork();
	/***
	*api editing path
	*@return String
	*/
	public String getPathEdit();
	/***
	*API srcription file path
	*@return String
	*/
	public String getPathScrOrig();
    /**
      *API discription table
      * @return JTable
      */
	public JTable getScriptTable();
	/***
	*Synchronize the command
	*@return int
	*/
	public int getActsync();

	/**
     * check state
     * @return boolean
     */
	public boolean isChecked();

}
