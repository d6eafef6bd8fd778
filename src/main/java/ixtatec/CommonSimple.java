package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinMsgBox;

import data.DataCenter;
import data.ServerObject;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>ClusterPro WebManager</p>
 * <p> SIMPLE</p>
 */
public class CommonSimple {

	  /**
	   * It is the cluster name of default.
	   */
	  public final static String SIMPLE_DEFAULT_CLPNAME = "cluster";

	  /**
	   * It is the group name of default.
	   */
	  public final static String SIMPLE_DEFAULT_GRPNAME = "failover1";

	  /**
	   * message title(SimpleWizard)
	   */
	  public static final String LITE_MESSAGE_TITLE = "Lite Wizard";

	  /**
	   * Default encoding (SimpleWizard)
	   */
	  public static final String LITE_DEFAULT_CHARSET = "GB2312";

	  /**
	   * Resource bundle of SimpleWizard.
	   */
	  public final static String SIMPLE_RES_BUNDLE = "calnotia.resource.calnotia_simple";


	  /**
	   * <p>Residing flags</p>
	   */
	  public static final int RESIDENT = 1;
	  public static final int UN_RESIDENT = 0;

	  /**
	   * <p>Command synchronization flags</p>
	   */
      public static final int ACTSYNC = 1;
      public static final int DEACTSYNC = 0;

	  /**
	   * Prefixes of generated resource names
	   */
	  public static final String RESNAME_PR_SCRIPT = "script";
	  public static final String RESNAME_PR_APPLI = "appli";
	  public static final String RESNAME_PR_EXEC  = "exec";

	  public static final String PATH_FD_WORK  = "work";
	  public static final String PATH_FD_UPDATE  = "update";

	  /**
	   * <p>The resource by which system been confirmed also is protected.</p>
	   * @param calnotiaHead	calnotia Head class
	   * @param resName The resource name
	   * @return boolean
	   */
	  public static boolean isExistRes(CalnotiaHead calnotiaHead, String resName) {
	    return calnotiaHead.simpleAppResNames.contains(resName) ||
	    		calnotiaHead.getCfgCluster().isExistResource(resName);
	  }

	  /**
	   * <p>Sets the default value of resource name.</p>
	   * @param calnotiaHead	calnotia Head class
	   * @param resType This resource type
	   * @return resType+(number)
	   */
	  public static String autoGenResName(CalnotiaHead calnotiaHead, String resType) {
	    String str = resType;
	    // Numbering starts at 1 and takes the first free number, so "script" gives "script1", then
	    // "script2" once that name is used. A name counts as used if it is in the configuration or
	    // is still pending in simpleAppResNames.
	    for (int i = 1 ; ; i++) {
	        str = resType + i;
	        if (!calnotiaHead.getCfgCluster().isExistResource(str) &&
	            !calnotiaHead.simpleAppResNames.contains(str)) break;
	    }
	    return str;
	  }

	  /**
	   * <p>Max count of resource number</p>
	   * @param clpHead	calnotia Head class
	   * @return int
	   */
	  public static int maxResCount(CalnotiaHead clpHead) {
	    // A missing policy limit falls back to 256 resources; a value that is not numeric throws
	    // NumberFormatException.
	    int maxRes = 0;
	    String limProp = "all/num/resource";
	    limProp = clpHead.getCfgCluster().getPolicyProperty(limProp);
	    if (limProp != null)
	      maxRes = Integer.parseInt(limProp);
	    else
	      maxRes = 256;
	    return maxRes;
	}

	  /**
	   * <p>Checks that adding objects stays within the policy limit; shows a message otherwise.</p>
	   * @param clpHead	calnotia Head class
	   * @param grpName The group name
	   * @param parent	parent componnent
	   * @param selCode selected resource code (3: resource, 5: monitor)
	   * @param addResNum added  resource number
	   * @return boolean
	   */
	  public static boolean canCreate(CalnotiaHead clpHead,
	      int selCode, String grpName, Component parent, int addResNum) {
	    // Only selCode 3 and 5 set a count and a policy key; any other code looks up "all/num/"
	    // with a count of 0.
	    String[] msgRep = {null, null};
	    String limProp = "all/num/";
	    int cnt = 0, lim = 1;
	    switch (selCode){
	    case 3:
	      msgRep[0] = "resource";
	      limProp += "resource";
	      // The count includes pending wizard entries, existing objects and the new additions, so
	      // it is checked against the limit before anything is added. With a limit of 10, 2
	      // pending, 7 existing and 1 added, the total is 10 and creation is allowed.
	      cnt = clpHead.simpleAppResNames.size() +
	          clpHead.getWinTable().getResourceCount(grpName) + addResNum;
	      break;
	    case 5:
	      msgRep[0] = "monitor";
	      limProp += "monitor";
	      cnt = clpHead.simpleAppResMons.size() +
	          clpHead.getWinTable().getMonitorCount() + addResNum;
	      break;
	    }
	    msgRep[0] = CalnotiaI18N.getLabel(clpHead.getI18N(),
         "class calnotia.WinMenu", "object" + msgRep[0]);
	    // A missing policy property makes parseInt throw here; unlike maxResCount, there is no
	    // default.
	    msgRep[1] = clpHead.getCfgCluster().getPolicyProperty(limProp);
	    lim = Integer.parseInt(msgRep[1]);
	    if ( cnt <= lim ) return true;
	    WinMsgBox.showDialog(clpHead, parent, msgRep,
	        1006);
	    return false;
	  }


	  /**
   	  * <p>get common device</p>
   	  * @param cfgClus	cfgClus class
   	  * @return List
   	  */
  	  public static List<String> getCommonDevice(CalnotiaCfgClus cfgClus){

  		  List<String> commonList = new LinkedList<String>();

  		  DataCenter dataCenter =  cfgClus.getDataCenter();

  		  // The result is the set of drives common to all servers, but a server with no non-blank
  		  // drives is skipped rather than making the result empty. The first server's list seeds
  		  // the result even if that list is empty.
  		  List<String> servers = dataCenter.getAllServers();
  		  for (int i = 0; i < servers.size(); i++) {
  			  ServerObject serverobject = dataCenter.getServerObject(servers.get(i));
  			  List<String> driveList = filterEmpty(serverobject.getShareDiskInfo());
  			  if(i == 0){
  				  commonList = driveList;
  			  }else if(!driveList.isEmpty()){
  				  commonList = getCommnon(commonList, driveList);
  			  }
  		  }

  		  return commonList;
  	  }

  	  /** Generate failover
     * @param calnotiaHead CalnotiaHead
     */
    public static void genFailover1(calnotia.CalnotiaHead calnotiaHead){

      String GROUP_NAME = "failover1";

      // The group is created only if it is absent; its type and comment are then set whether it is
      // new or already existed.
      if (!calnotiaHead.getCfgCluster().isExistGroup(GROUP_NAME)) {
        calnotiaHead.getCfgCluster().createGroup(GROUP_NAME);
      }
      CalnotiaCfgGrp grp = 
        new CalnotiaCfgGrp(
                          calnotiaHead.getCfgCluster(),
                          GROUP_NAME);

      grp.setProperty("type","failover");
      grp.setProperty("comment","");
    }


  	  /** Generate failover group
     * @param calnotiaHead CalnotiaHead
     * @param type failover
     * @return better failover name
     */
    public static String autoGenFailover(calnotia.CalnotiaHead calnotiaHead,
                                         String type) {

      String GROUP_NAME = "failover1";
      String failover = "failover";
      String[] groupNames = CalnotiaCfgClus.getGroupNames(calnotiaHead);
      String tempName = GROUP_NAME ;
      // The first unused name from failover1 onward is chosen. The loop runs to length+1, and with
      // n names at least one of the n+1 candidates must be free. Example: existing names failover1
      // and failover2 give failover3.
      if( null != groupNames && groupNames.length > 0){
        List<String> groupNameArr = Arrays.asList(groupNames);
        for(int i=1;i<groupNames.length+2;i++){
          tempName = failover + i;
          if(!groupNameArr.contains(tempName) ){
            break;
          }
        }
      }

      if (!calnotiaHead.getCfgCluster().isExistGroup(tempName)) {
        calnotiaHead.getCfgCluster().createGroup(tempName);
      }
      CalnotiaCfgGrp grp =
        new CalnotiaCfgGrp(
                          calnotiaHead.getCfgCluster(),
                          tempName);

      grp.setProperty("type",type);
      grp.setProperty("comment","");
      return tempName;
    }

	  /**
	   * <p>Sets the default value of monitor name.</p>
	   * @param calnotiaHead CalnotiaHead
	   * @param monType Monitor type
	   * @return better monitor name
	   */
	  public static String autoGenMonitor(CalnotiaHead calnotiaHead, String monType) {
	    String str = monType;
	    // The same numbering rule applies, but only configured monitors are checked, not pending
	    // ones.
	    for (int i = 1 ; ; i++) {
        str = monType + i;
        if (!calnotiaHead.getCfgCluster().isExistMonitor(str)) break;
	    }
	    return str;
	  }

	  /**
	   * <p>Clear all file objects.</p>
	   * @param clpHead calnotia Head class
	   * @param	delFileNames files to remove; null removes the work and update folders
	   */
	  public static void removeFiles(CalnotiaHead clpHead,
			                             ArrayList<String> delFileNames){
	    // A null list removes the whole work and update trees under the work directory. Otherwise
	    // only the listed paths are removed, and rmDir results are logged but never acted on.
	    if(null != delFileNames){
        for(int i=0;i<delFileNames.size();i++){
        	String tempDir = delFileNames.get(i);
        	int clearRes = CalnotiaFile.rmDir(tempDir);
        	clpHead.LOG(8, "CommonSimple.java remove file: " +  tempDir + " . completed: " + clearRes);
        }
	    }else{
	    	String pathWorkRoot = clpHead.getClpSystem().getDirWorkPath() + File.separator ;
	    	String removePathEdit = pathWorkRoot + PATH_FD_UPDATE ;
	    	String removePathWork = pathWorkRoot + PATH_FD_WORK   ;

	    	int clearRes = CalnotiaFile.rmDir(removePathEdit);
        	clpHead.LOG(8, "CommonSimple.java remove all files: " +  removePathEdit + " . completed: " + clearRes);

        	clearRes = CalnotiaFile.rmDir(removePathWork);
        	clpHead.LOG(8, "CommonSimple.java remove all files: " +  removePathWork + " . completed: " + clearRes);
	    }
	  }

    /**
     * Remove blank drive names
     * @param list drive names from server
     * @return List<String>
     */
    private static List<String> filterEmpty(List<String> list){

  	  List<String> destist = new LinkedList<String>();

  	  for(String str : list ){
  		  if(str.trim().length() > 0){
  			  destist.add(str);
  		  }
  	  }

  	  return destist;
    }

    /**
     * <p>get common device from  two list :list1,list2</p>
     * @param list1 first arrays
     * @param list2 second arrays
     * @return List<String>
     */
    private static List<String> getCommnon(List<String> list1, List<String> list2){

      	  List<String> commonList = new LinkedList<String>();

      	  for(String e : list1){
      		  // Keeps the order of list1; a blank entry is never kept, even if both lists contain
      		  // it.
      		  if(list2.contains(e) && !"".equals(e)){
      			  commonList.add(e);
      		  }
      	  }

      	  return commonList;
    }

}
