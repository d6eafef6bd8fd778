package calnotia;

import java.util.ArrayList;

/**
 * CALNOTIA
 * Represents messages data which Cluster Object will have.
 * 
 * Access Method:
 *    static public: This has a method which can get/set informations of all messages.
 *                 
 * 
 */
public class CalnotiaDataClusAlertMessage {
	
	/**
	 * this class has these values 
	 */
	public String sModuleType;
	/**
	 * The event id is the "id" attribute of the message element under its module type.
	 */
	public String sEventId;
	/**
	 * Holds one value per senditem in the policy list, in the same order; setConfig reads it by
	 * that index.
	 */
	public String[] sDestinations;
	/**
	 * May be null when the message has no cmd entries.
	 */
	public String[] sCommands;
	
	/**
	 * constant data.
	 */
	public static final String PATH_MESSAGES = "messages";
	
	public static final String PROP_NAME_CMDLINE = "cmdline";
	
	public static final String CLP_DEST_USE = "1";
	
	
	/*******************************************************************
	 *    constructer
	 *******************************************************************/
	/**
	 * Non argument constructer.
	 */
	public CalnotiaDataClusAlertMessage() {
		sModuleType = "";
		sEventId = "";
		sDestinations = null;
		sCommands = null;
	}
	
	/**
	 * constructer with arguments.
	 * @param String type
	 * @param String id
	 * @param String[] dest
	 * @param String[] cmds
	 */
	public CalnotiaDataClusAlertMessage(String type, String id,
			String[] dest, String[] cmds) {
		sModuleType = type;
		sEventId = id;
		sDestinations = dest;
		sCommands = cmds;
	}
	
	
	/*******************************************************************
	 *    static methods.
	 *******************************************************************/
	/**
	 * static method getConfig
	 * Gets configuration of cluster object of messages.
	 * @param CalnotiaHead clpHead
	 * @return CalnotiaDataClusAlertMessage[] (array of each message information)
	 *         if exist messages in cluster.xml, return them.
	 *         otherwise, return null.
	 */
	public static CalnotiaDataClusAlertMessage[] getConfig(CalnotiaHead clpHead) {
//		get senditems 
		String pathTypesList = PATH_MESSAGES + "/types";
		
		CalnotiaCfgClus clus = clpHead.getCfgCluster();

		// The senditem list from the policy sets both how many destinations each message has and
		// their property names.
		String[] senItems = CalnotiaUtil.getStrsFromStr(clus.getPolicyProperty(
				"cluster/messages/senditem/list"));
		
		ArrayList enumTypes = clus.openEnum(pathTypesList);
		
		String typeName = null;
		String eventId = null;
		String[] sendObj = null;
		String[] cmds = null;
		
		// Returns null, not an empty array, when no message types are configured.
		if (enumTypes == null || enumTypes.size() == 0) {
			// do nothing when no data.
			return null;
		} else {
			ArrayList arrayMsg = new ArrayList();
			for (int i = 0; i < enumTypes.size(); i++) {
//				get type name.
				typeName = clus.getEnumAttribute(enumTypes, i, "name");
				
//				open module each enumerating.
				ArrayList enumModule = clus.openEnum(PATH_MESSAGES + "/" + typeName);
				
				if (enumModule != null) {
					for (int j = 0; j < enumModule.size(); j++) {
//						get id.
						eventId = clus.getEnumAttribute(enumModule, j, "id");
						
//						get destinations.
						sendObj = new String[senItems.length];
						for (int k = 0; k < senItems.length; k++) {
							sendObj[k] = clus.getEnumProperty(enumModule, j, senItems[k]);
						}
						
						// Reset for each message so one with no cmd entries does not inherit the
						// previous message's commands.
						cmds = null;
						
						String key = PATH_MESSAGES + "/" + CalnotiaXML.makeAttribPath(typeName,
								"id", eventId)
								+ "/" + "cmd";
						ArrayList enumCmd = clus.openEnum(key);
						if (enumCmd != null && enumCmd.size() > 0) {
							cmds = new String[enumCmd.size()];
							for (int k = 0; k < enumCmd.size(); k++) {
								cmds[k] = clus.getEnumProperty(enumCmd, k, PROP_NAME_CMDLINE);
							}
						}
						clus.closeEnum(enumCmd);

						CalnotiaDataClusAlertMessage am = new CalnotiaDataClusAlertMessage(
								typeName, eventId, sendObj, cmds);
						arrayMsg.add(am);
					}
				}
				
				// close module enumeration.
				clus.closeEnum(enumModule);
			}
			
			// close type enumeration.
			clus.closeEnum(enumTypes);
			
			CalnotiaDataClusAlertMessage[] ret = new CalnotiaDataClusAlertMessage[arrayMsg.size()];
			for (int i = 0; i < arrayMsg.size(); i++) {
				ret[i] = (CalnotiaDataClusAlertMessage)arrayMsg.get(i);
			}
			
			return ret;
		}
	}
	
	/**
	 * static method setConfig
	 * sets configuration of cluster object of messages.
	 * @param CalnotiaHead clpHead
	 * @param CalnotiaDataClusAlertMessage[] (array of each message information)
	 */
	public static void setConfig(CalnotiaHead clpHead, 
			CalnotiaDataClusAlertMessage[] msgs) {
		// Rewrites the whole messages tree: the old data is removed first, even when msgs is null
		// or empty.
		String pathMsgsS = PATH_MESSAGES + "/";
		
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		
//		get senditems 
		String[] senItems = CalnotiaUtil.getStrsFromStr(clus.getPolicyProperty(
				"cluster/messages/senditem/list"));
		
//		delete all dataset.
		clus.removeProperty(PATH_MESSAGES);
		
		// With no input, the removal above leaves the config with no messages at all.
		if (msgs == null || msgs.length == 0) {
			// do nothing when no data.
			return;
		} else {
			// this array stores all registered type_module
			ArrayList arrayType = new ArrayList();
			
			for (int i = 0; i < msgs.length; i++) {
				String moduleType = msgs[i].sModuleType;
				String eventId = msgs[i].sEventId;
				String[] dest = msgs[i].sDestinations;
				String[] cmds = msgs[i].sCommands;
				
				// regist only not registered module type.
				if (!arrayType.contains(moduleType)) {
					clus.setAttribute(pathMsgsS + "types",
							"name", moduleType);
					arrayType.add(moduleType);
				}
				
//				set id for each message.
				String key = pathMsgsS + 
					moduleType;
				clus.setAttribute(key, "id", eventId);
				
				key = CalnotiaXML.makeAttribPath(key, "id", eventId) + "/";
				
//				store destination information.
				for (int j = 0; j < senItems.length; j++) {
					clus.setProperty(key + senItems[j], dest[j]);
				}
				
				if (cmds != null && cmds.length > 0) {
					for (int j = 0; j < cmds.length; j++) {
						// Commands are numbered 0, 1, 2... in array order, so their order is kept
						// through the id attribute.
						clus.setAttribute(key + "cmd",
								"id", 
								Integer.toString(j));
						String key2 = CalnotiaXML.makeAttribPath(key + "cmd",
								"id", Integer.toString(j))
							+ "/";
						clus.setProperty(key2 + PROP_NAME_CMDLINE, cmds[j]);
					}
				}
			}
		}
	}
	
	/**
	 * static method getDestinations.
	 * 
	 * @param CalnotiaHead clpHead
	 * @return String[] ret
	 *         list of name of CALNOTIA destinations.
	 */
	public static String[] getDestinations(CalnotiaHead clpHead) {
		String[] ret = null;
		
		// set destination list path.
		String pathDestList = "cluster/messages/senditem";
		
		// get destination list;
		ret = CalnotiaUtil.getListStrings(clpHead, pathDestList);
		return ret;
	}
}
