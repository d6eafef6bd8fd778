/*
 * Reads and writes the configuration of a "regsyncw" monitor without showing a settings panel.
 * getTarget looks up the "target" property of the monitor named in the three-argument constructor.
 * The static setRelation writes a fixed set of properties to a named monitor. The plug-in
 * callbacks do nothing, and applyBeforeCB and closeCB return true.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

public class TabMonResParamWinregsyncw implements CalnotiaPlugIF
{
  private CalnotiaHead clpHead = null;
  private String resourceName = null;
  private String resourceType = null;
  private String pathApplication	= "target";
  /**
   * Static so that the static helper setRegsyncObject can use it.
   */
  private static String pathRegResource = "parameters/object";

  /**
   * The wiz flag is ignored and clpHead stays null, so getTarget throws NullPointerException on an
   * instance built this way.
   */
  public TabMonResParamWinregsyncw(boolean wiz)
  {
  }

  public TabMonResParamWinregsyncw(CalnotiaHead head, String name, String type)
  {
    this.clpHead = head;
    this.resourceName = name;
    this.resourceType = type;
  }

  /**
   * Returns a one-element array holding the "target" value, or null when the property is absent,
   * rather than an array holding null.
   */
  public String[] getTarget()
  {
    String[] ret ={
      null};
    CalnotiaCfgMonRes mon =new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), resourceName,resourceType);
    String tmp = mon.getProperty(this.pathApplication);
    if (tmp == null)
    {
      return null;
    }
    ret[ 0] = tmp;
    return ret;
  }

 public void openCB(JButton btn,CalnotiaHead head, String name,String type, String serverName){}

  public boolean applyBeforeCB()
  {
    return true;
  }

  public void applyCB()
  {
  }

  public boolean closeCB()
  {
    return true;
  }

  /**
   * 画面を介さずに監視の関係(relation)だけを設定する。
   * エラーチェックは行わない。
   */
  public static void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName)
  {
    String pathTarget = "target";
    String pathName = "relation/name";
    String pathType = "relation/type";
    String pathEmer = "emergency/threshold/";
    String pathTiming            = "polling/timing";

    // Sets relation type "cls" with name "LocalServer", both emergency thresholds to 0 and polling
    // timing to 1, and stores resName under both "target" and "parameters/object".
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "regsyncw");
    cfgMon.setProperty(pathTarget, resName);
    cfgMon.setProperty(pathType, "cls");
    cfgMon.setProperty(pathName, "LocalServer");
    cfgMon.setProperty(pathEmer + "restart", "0");
    cfgMon.setProperty(pathEmer + "fo", "0");
    cfgMon.setProperty(pathTiming, Integer.toString(1)); //always 1
   setRegsyncObject(cfgMon, resName);
  }
  private static void setRegsyncObject(CalnotiaCfgMonRes cfgMon, String resName)
  {
    cfgMon.setProperty(pathRegResource, resName);
  }
}
