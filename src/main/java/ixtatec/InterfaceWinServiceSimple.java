package ixtatec;

/**
 * A service resouce information for SimpleWizard(window resource).
 */


public interface InterfaceWinServiceSimple {

  /**
   * resource name 
   * @return String
   */
  public String getResourceName();

  /**
   * service name
   * @return String
   */
  public String getServiceName();
  /**
   * check state
   * @return boolean
   */
  public boolean isChecked();
}
