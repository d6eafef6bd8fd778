package ixtatec;

/**
 * An application resource information for SimpleWizard(window resource).
 */


public interface InterfaceWinAppliSimple {

  /**
   * resource name 
   * @return String
   */
  public String getResourceName();

  /**
   * start path
   * @return String
   */
  public String getActPath();

  /**
   * stop path
   * @return String
   */
  public String getDeActPath();

  /**
   * Residing
   * @return int
   */
  public int getResiding();
  /**
   * check state
   * @return boolean
   */
  public boolean isChecked();
}
