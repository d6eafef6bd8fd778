/*
 * Reads and writes the configuration of a "servicew" monitor without a settings panel. getTarget
 * returns the "target" property of the monitor named in the three-argument constructor, and the
 * static setRelation writes fixed relation settings. The callbacks do nothing, and applyBeforeCB
 * and closeCB return true.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

public class TabMonResParamWinservicew implements CalnotiaPlugIF
{
  private CalnotiaHead clpHead = null;
  private String resourceName = null;
  private String resourceType = null;
  private String pathApplication	= "target";

  /**
   * The wiz flag is ignored and clpHead stays null, so getTarget cannot be used on this instance.
   */
  public TabMonResParamWinservicew(boolean wiz)
  {
  }

  public TabMonResParamWinservicew(CalnotiaHead head, String name, String type)
  {
    this.clpHead = head;
    this.resourceName = name;
    this.resourceType = type;
  }

  /**
   * Returns a one-element array with the "target" value, or null when it is unset.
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
    String pathTiming            = "polling/timing";

    // Sets "target" and the relation name both to resName, relation type "rsc" and polling timing
    // 1; no "parameters/object" or emergency thresholds are written.
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "servicew");

    cfgMon.setProperty(pathTarget, resName);
    cfgMon.setProperty(pathType, "rsc");
    cfgMon.setProperty(pathTiming, Integer.toString(1)); //always 1
    cfgMon.setProperty(pathName, resName);
  }
}
