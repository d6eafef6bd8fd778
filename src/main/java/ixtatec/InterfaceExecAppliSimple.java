package ixtatec;

/**
 * <p> ClusterPro WebManager</p>
 *
 * <p> Simple App resource interface</p>
 */


public interface InterfaceExecAppliSimple {

  /**
   * application resource name 
   * @return String
   */
  public String getResourceName();
  /**
   * application start path
   * @return String
   */
  public String getActPath();
  /**
   * application stop path
   * @return String
   */
  public String getDeActPath();
  /**
   * Synchronize the command
   * @return int
   */
  public int getActSync();

  /**
   * check state
   * @return boolean
   */
  public boolean isChecked();
}
