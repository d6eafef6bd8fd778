/*
 * A plug-in with no editing panel for a spool monitor. getTarget reports the resource's "target"
 * property, the callbacks do nothing and accept, and the static setRelation writes a monitor's
 * target, relation and polling settings.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

public class TabMonResParamWinspoolw implements CalnotiaPlugIF {

  private CalnotiaHead clpHead = null;
  private String resourceName = null;
  private String resourceType = null;

  private String pathApplication = "target";

  /**
   * The flag is ignored and nothing is stored; getTarget needs the head, name and type that the
   * other constructor sets.
   */
  public TabMonResParamWinspoolw(boolean wiz) {
  }

  public TabMonResParamWinspoolw(CalnotiaHead head, String name, String type) {
    clpHead = head;
    resourceName =name;
    resourceType = type;
  }

  public String[] getTarget() {
    String[] ret = {null};
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName, resourceType);
    String tmp = mon.getProperty(pathApplication);
    // A missing target gives null rather than an array holding null.
    if( tmp == null ) {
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
  /**
   * @param mnwName   監視リソース
   * @param resName   監視対象リソース
  */
  public static void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName) {

    String pathTarget = "target";               //監視対象
    String pathName   = "relation/name";        //監視対象..識別子
    String pathType   = "relation/type";        //監視対象..タイプ
    String pathTiming = "polling/timing";        //ポーリング関連..タイミング

    // Writes under resource type "spoolw": target and relation name both become resName, relation
    // type is "rsc", and polling timing is "1".
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "spoolw");
    cfgMon.setProperty(pathTarget, resName);
    cfgMon.setProperty(pathType,   "rsc");

    cfgMon.setProperty(pathTiming, String.valueOf(1));

    cfgMon.setProperty(pathName, resName);
  }

}
