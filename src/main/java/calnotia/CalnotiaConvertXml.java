/*
 * Migrates the cluster configuration held by a CalnotiaHead in place, one type at a time. For each
 * known resource or monitor type, the type string goes to CalnotiaCfgClus to list names, and each
 * name plus that type string goes to the matching handler's convert method. convertL1101 converts
 * resources and then monitors, and it checks a policy limit before expanding mdnw monitors.
 * convertL3001 hands raw and vxvol resources to the disk handler, vxdg to volmgr, raww and vxvolw
 * monitors to diskw, vxdw to volmgrw, and md and hd to their own handlers. addDiskNPInfo gives
 * every server an info entry for each disk network-partition device.
 */
package calnotia;

import tordenor.TabMonResParamdiskw;
import tordenor.TabMonResParamipw;
import tordenor.TabMonResParamlmdw;
import tordenor.TabMonResParammdnw;
import tordenor.TabMonResParammdw;
import tordenor.TabMonResParammiiw;
import tordenor.TabMonResParammtw;
import tordenor.TabMonResParamraww;
import tordenor.TabMonResParamuserw;
import tordenor.TabMonResParamvolmgrw;
import tordenor.TabMonResParamvxvolw;

import gartavo.TabResDetaildisk;
import gartavo.TabResDetailexec;
import gartavo.TabResDetailfip;
import gartavo.TabResDetailhd;
import gartavo.TabResDetailmd;
import gartavo.TabResDetailnas;
import gartavo.TabResDetailraw;
import gartavo.TabResDetailvolmgr;
import gartavo.TabResDetailvxdg;
import gartavo.TabResDetailvxvol;

import java.util.ArrayList;

public class CalnotiaConvertXml
{
	/*****************************************************************
	 * L1101 conversion
	 *****************************************************************/
	public static void convertL1101(CalnotiaHead head)
	{
		// Resources are converted before monitors, so the monitor step works on the configuration
		// as the resource handlers left it, including the md resource list that the mdnw step
		// counts.
		convRes(head);
		convMon(head);
	}

	private static void convRes(CalnotiaHead head)
	{
		//exec
		String resType = "exec";
		// A null or empty name array means the configuration has no resources of this type, and
		// the guard skips the loop; every block below repeats this lookup-guard-loop pattern with
		// its own type string and handler.
		String[] resNames = CalnotiaCfgClus.getResourceNamesByType(head,resType);
		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				TabResDetailexec.convert1101(head,resNames[i],resType);
			}
		}

		//disk
		resType = "disk";
		resNames = CalnotiaCfgClus.getResourceNamesByType(head,resType);
		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				TabResDetaildisk.convert1101(head,resNames[i],resType);
			}
		}

		//fip
		resType = "fip";
		resNames = CalnotiaCfgClus.getResourceNamesByType(head,resType);
		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				TabResDetailfip.convert1101(head,resNames[i],resType);
			}
		}

		//nas
		resType = "nas";
		resNames = CalnotiaCfgClus.getResourceNamesByType(head,resType);
		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				TabResDetailnas.convert1101(head,resNames[i],resType);
			}
		}

		//raw
		resType = "raw";
		resNames = CalnotiaCfgClus.getResourceNamesByType(head,resType);
		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				TabResDetailraw.convert1101(head,resNames[i],resType);
			}
		}

		//vxdg
		resType = "vxdg";
		resNames = CalnotiaCfgClus.getResourceNamesByType(head,resType);
		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				TabResDetailvxdg.convert1101(head,resNames[i],resType);
			}
		}

		//vxvol
		resType = "vxvol";
		resNames = CalnotiaCfgClus.getResourceNamesByType(head,resType);
		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				TabResDetailvxvol.convert1101(head,resNames[i],resType);
			}
		}

		//md
		resType = "md";
		resNames = CalnotiaCfgClus.getResourceNamesByType(head,resType);
		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				// Every md resource goes through convert1101_pre before any md resource goes
				// through convert1101; merging the two loops into one would interleave the steps
				// per resource and change that order.
				TabResDetailmd.convert1101_pre(head,resNames[i],resType);
			}
			for(int i=0;i<resNames.length;i++)
			{
				TabResDetailmd.convert1101(head,resNames[i],resType);
			}
		}

		// drop the obsolete mddriver / mdagent properties
		CalnotiaCfgClus clus = head.getCfgCluster();
		String mdrvS = "mddriver/" ;
		clus.removeProperty(mdrvS + "connecttimeout");
		clus.removeProperty(mdrvS + "sendtimeout");
		clus.removeProperty(mdrvS + "recvnormaltimeout");
		clus.removeProperty(mdrvS + "acktimeout");
		clus.removeProperty(mdrvS + "flushsleep");
		clus.removeProperty(mdrvS + "flushcount");
		clus.removeProperty(mdrvS + "port");

		mdrvS = "mdagent/" ;
		clus.removeProperty(mdrvS + "mode");
	}

	/**
	 * Walks each monitor type in turn like convRes, except mdnw, whose conversion is gated on md
	 * resources existing and on a monitor-count limit.
	 */
	private static void convMon(CalnotiaHead head)
	{
		//diskw
		String monType = "diskw";
		String[] monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParamdiskw.convert1101(head,monNames[i],monType);
			}
		}
		//ipw
		monType = "ipw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParamipw.convert1101(head,monNames[i],monType);
			}
		}
		//userw
		monType = "userw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParamuserw.convert1101(head,monNames[i],monType);
			}
		}
		//raww
		monType = "raww";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParamraww.convert1101(head,monNames[i],monType);
			}
		}
		//vxvolw
		monType = "vxvolw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParamvxvolw.convert1101(head,monNames[i],monType);
			}
		}
		//lmdw
		monType = "lmdw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParamlmdw.convert1101(head,monNames[i],monType);
			}
		}
		//miiw
		monType = "miiw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParammiiw.convert1101(head,monNames[i],monType);
			}
		}
		//mtw
		monType = "mtw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParammtw.convert1101(head,monNames[i],monType);
			}
		}
		//mdw
		monType = "mdw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				TabMonResParammdw.convert1101(head,monNames[i],monType);
			}
		}
		//mdnw
		monType = "mdnw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(head,monType);
		if(monNames != null && monNames.length > 0)
		{
			// If there are no md resources, the mdnw monitors are left unconverted and no limit
			// check or message happens.
			String[] mdResNames = CalnotiaCfgClus.getResourceNamesByType(head,"md");
			if(mdResNames != null && mdResNames.length > 0)
			{
				int mdResNum = mdResNames.length;
				int cnt = head.getWinTable().getMonitorCount();
				// each mdnw monitor is replaced by one monitor per md resource
				int afterCnt = cnt - monNames.length + (mdResNum * monNames.length);

				String limProp = "all/num/monitor";
				String strLim = head.getCfgCluster().getPolicyProperty(limProp);
				// The limit comes from the cluster policy property all/num/monitor;
				// Integer.parseInt throws NumberFormatException if that value is null or not a
				// whole number.
				int lim = Integer.parseInt(strLim);
				// Reaching exactly the limit is allowed. Above it, none of the mdnw monitors are
				// converted, and message 1107 is shown with the property name as its replacement
				// text.
				if(afterCnt <= lim)
				{
					for(int i=0;i<monNames.length;i++)
					{
						TabMonResParammdnw.convert1101(head,monNames[i],monType);
					}
				}
				else
				{
					String[] msgRep = {limProp};
					WinMsgBox.showDialog(head,head.getClpApplet().getContentPane(),
						msgRep,1107);
				}
			}
		}
	}

	private static void convClus(CalnotiaHead head)
	{
	}

	/*****************************************************************
	 * L3001 conversion
	 *****************************************************************/
	public static void convertL3001(CalnotiaHead head)
	{
		// Each block below logs the name with its old and new type at level 4, then passes the
		// name and the original type string to the target type's convert3001, so one handler can
		// serve several source types.
		String logMsg = "";

		//raw
		String resType = "raw";
		String[] resNames = CalnotiaCfgClus.getResourceNamesByType(
												head,resType);

		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				logMsg = "convert " + resNames[i] + "  [" + resType +
													"]->[disk]";
				head.LOG(4,logMsg);
				// Both raw and vxvol resources go to TabResDetaildisk.convert3001, which tells
				// them apart only by the resType argument.
				TabResDetaildisk.convert3001(head,resNames[i],resType);
			}
		}

		//vxvol
		resType = "vxvol";
		resNames = CalnotiaCfgClus.getResourceNamesByType(
												head,resType);

		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				logMsg = "convert " + resNames[i] + "  [" + resType +
													"]->[disk]";
				head.LOG(4,logMsg);
				TabResDetaildisk.convert3001(head,resNames[i],resType);
			}
		}

		//vxdg
		resType = "vxdg";
		resNames = CalnotiaCfgClus.getResourceNamesByType(
												head,resType);

		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				logMsg = "convert " + resNames[i] + "  [" + resType +
													"]->[volmgr]";
				head.LOG(4,logMsg);
				TabResDetailvolmgr.convert3001(head,resNames[i],resType);
			}
		}

		//raww
		String monType = "raww";
		String[] monNames = CalnotiaCfgClus.getMonitorNamesByType(
												head,monType);

		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				logMsg = "convert " + monNames[i] + "  [" + monType +
													"]->[diskw]";
				head.LOG(4,logMsg);
				// raww and vxvolw monitors share TabMonResParamdiskw.convert3001 in the same way,
				// distinguished by monType.
				TabMonResParamdiskw.convert3001(head,monNames[i],monType);
			}
		}

		//vxvolw
		monType = "vxvolw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(
												head,monType);

		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				logMsg = "convert " + monNames[i] + "  [" + monType +
													"]->[diskw]";
				head.LOG(4,logMsg);
				TabMonResParamdiskw.convert3001(head,monNames[i],monType);
			}
		}

		//vxdw
		monType = "vxdw";
		monNames = CalnotiaCfgClus.getMonitorNamesByType(
												head,monType);

		if(monNames != null && monNames.length > 0)
		{
			for(int i=0;i<monNames.length;i++)
			{
				logMsg = "convert " + monNames[i] + "  [" + monType +
													"]->[volmgrw]";
				head.LOG(4,logMsg);
				TabMonResParamvolmgrw.convert3001(head,monNames[i],monType);
			}
		}

		//md(disk device)
		resType = "md";
		resNames = CalnotiaCfgClus.getResourceNamesByType(
												head,resType);

		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				logMsg = "convert " + resNames[i] + "  [" + resType +
											"]->[delete disk device]";
				head.LOG(4,logMsg);
				// md and hd resources are logged as "delete disk device" and handed to their own
				// handlers rather than to a new type.
				TabResDetailmd.convert3001(head,resNames[i],resType);
			}
		}

		//hd(disk device)
		resType = "hd";
		resNames = CalnotiaCfgClus.getResourceNamesByType(
												head,resType);

		if(resNames != null && resNames.length > 0)
		{
			for(int i=0;i<resNames.length;i++)
			{
				logMsg = "convert " + resNames[i] + "  [" + resType +
										"]->[delete disk device]";
				head.LOG(4,logMsg);
				TabResDetailhd.convert3001(head,resNames[i],resType);
			}
		}
	}
	
	/**
	 * For every server and every disknp entry, builds the device info path keyed by the entry's
	 * device id and writes an empty per-server value where none exists; for example, 2 servers and
	 * 3 disknp entries give 6 checks. The enum is opened once before the loops and closed after
	 * them.
	 */
	public static void addDiskNPInfo(CalnotiaHead clpHead){
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		ArrayList enumDiskNp= cfgClus.openEnum("networkpartition/disknp");
		String info=null;
		String diskNpName=null;
		
		String[] serverNames=CalnotiaCfgClus.getServerNames(clpHead);
		for(int serverIndex=0;serverIndex<serverNames.length;serverIndex++){
			for(int diskNpIndex=0;diskNpIndex<enumDiskNp.size();diskNpIndex++){
				diskNpName=cfgClus.getEnumAttribute(enumDiskNp,diskNpIndex,"name");
				// The device id is read from the cluster-wide disknp entry selected by its name
				// attribute, then used as the id attribute of the device node.
				String deviceIdPath="networkpartition/disknp[@name='"+diskNpName+"']"+"/"+"device";
				String deviceId=cfgClus.getProperty(deviceIdPath);
				String diskNPDeviceNode=CalnotiaXML.makeAttribPath("device", "id",deviceId);
				String diskNPInfo=diskNPDeviceNode+"/"+"info";
				// This uses the server-name overload, so the value is looked up per server rather
				// than cluster-wide.
				info=cfgClus.getProperty(diskNPInfo,serverNames[serverIndex]);
				if(info==null || info.length()==0){
					// Only a missing or empty value is written, so existing non-empty info is
					// kept; writing "" again where the value is already empty changes nothing.
					cfgClus.setProperty(diskNPInfo,"" ,serverNames[serverIndex]);
				}
			}
		}
		cfgClus.closeEnum(enumDiskNp);
	}
}
