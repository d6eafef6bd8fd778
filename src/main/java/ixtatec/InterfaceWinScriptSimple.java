package ixtatec;

import javax.swing.JTable;

/**
 * A script resouce information for SimpleWizard(window resource).
 */


public interface InterfaceWinScriptSimple {

  /**
   * resource name 
   * @return String
   */
  public String getResourceName();

  /**
   * api working path 
   * @return String
   */
  public String getPathWork();

  /**
   * api editing path
   * @return String
   */
  public String getPathEdit();

  /**
   * API srcription file path
   * @return String
   */
  public String getPathScrOrig();

  /**
   * API discription table
   * @return JTable
   */
  public JTable getScriptTable();

  /**
   * Path to remove the file after edited 
   * @return String
   */
  public String getRemovePathEdit();
  /**
   * path to remove the file after edited 
   * @return String
   */
  public String getRemovePathWork();
}
