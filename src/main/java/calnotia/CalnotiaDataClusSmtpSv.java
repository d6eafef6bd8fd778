package calnotia;

import java.util.ArrayList;

/**
 * CALNOTIA
 * Represents smtpsrv data which Cluster Object will have.
 * 
 * Access Method:
 *    static public: This has a method which can get/set informations of all smtp servers.
 *                 
 * 
 */
public class CalnotiaDataClusSmtpSv {
	
	/**
	 * this class has these values 
	 */
	public String sPriority;
	public String sSMTPServer;
	public String sSMTPPort;
	public String sAddress;
	public String sEnableAuth;
	public String sMethod;
	public String sUserName;
	public String sPassword;
	
	/**
	 * constant data.
	 */
	public static final String PATH_SMTP_S = "cluster/mail/smtp/";
	
	private static final String PATH_SMTPSRV = PATH_SMTP_S + "smtpsrv";
	
	private static final String PROP_NAME_PRIORITY = "priority";
	private static final String PROP_NAME_SRVNAME = "srvname";
	private static final String PROP_NAME_PORT = "port";
	private static final String PROP_NAME_SENDERADDRESS = "senderaddress";
	private static final String PROP_NAME_AUTH = "auth";
	private static final String PROP_NAME_AUTHMETHOD = "authmethod";
	private static final String PROP_NAME_USERNAME = "username";
	private static final String PROP_NAME_PASSWD = "passwd";
	
	/**
	 * Policy paths for the default values used by the clpHead constructor.
	 */
	private static final String PATH_PORT_D = PATH_SMTP_S + "port";
	private static final String PATH_AUTH_D = PATH_SMTP_S + "auth";
	private static final String PATH_AUTHMETHOD_D = PATH_SMTP_S + "authdef";
	
	private static final String PROP_NAME_AUTHLIST = "authlist";
	
	/*******************************************************************
	 *    constructer
	 *******************************************************************/
	/**
	 * Non argument constructer.
	 */
	public CalnotiaDataClusSmtpSv() {
		sPriority = "";
		sSMTPServer = "";
		sSMTPPort = "";
		sAddress = "";
		sEnableAuth = "";
		sMethod = "";
		sUserName = "";
		sPassword = "";
	}
	
	/**
	 * for unregistered data, set only default value.
	 * @param clpHead
	 */
	public CalnotiaDataClusSmtpSv(CalnotiaHead clpHead) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		
		sPriority = "";
		sSMTPServer = "";
		sSMTPPort = clus.getPolicyProperty(PATH_PORT_D);
		sAddress = "";
		sEnableAuth = clus.getPolicyProperty(PATH_AUTH_D);
		sMethod = clus.getPolicyProperty(PATH_AUTHMETHOD_D);
		sUserName = "";
		sPassword = "";
	}
	
	/**
	 * constructer with arguments.
	 * @param String priority
	 * @param String SMTPServer
	 * @param String SMTPPort
	 * @param String Address
	 * @param String EnableAuth
	 * @param String Method
	 * @param String UserName
	 * @param String Password
	 */
	public CalnotiaDataClusSmtpSv(String priority, String SMTPServer,
			String SMTPPort, String Address, String EnableAuth, String Method,
			String UserName, String Password) {
		sPriority = priority;
		sSMTPServer = SMTPServer;
		sSMTPPort = SMTPPort;
		sAddress = Address;
		sEnableAuth = EnableAuth;
		sMethod = Method;
		sUserName = UserName;
		sPassword = Password;
	}
	
	
	/*******************************************************************
	 *    static methods.
	 *******************************************************************/
	/**
	 * static method getConfig
	 * Gets configuration of cluster object of smtp servers.
	 * @param CalnotiaHead clpHead
	 * @return CalnotiaDataClusSmtpSv[] (array of each smtpsrv information)
	 *         if exist smtp in cluster.xml, return them.
	 *         otherwise, return null.
	 */
	public static CalnotiaDataClusSmtpSv[] getConfig(CalnotiaHead clpHead) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		ArrayList enumModule = clus.openEnum(PATH_SMTPSRV);
		
		String prio = null;
		String smtpSv = null;
		String smtpPt = null;
		String addr = null;
		String enbAut = null;
		String meth = null;
		String user = null;
		String pasw = null;
		
		// Returns null, not an empty array, when no SMTP server is configured.
		if (enumModule == null || enumModule.size() == 0) {
			// do nothing when no data.
			return null;
		} else {
			ArrayList arrayMsg = new ArrayList();

			for (int j = 0; j < enumModule.size(); j++) {
				// stored priority is 0-based, shown 1-based.
				prio = clus.getEnumProperty(enumModule, j, PROP_NAME_PRIORITY);
				prio = String.valueOf(Integer.parseInt(prio) + 1);
				
				smtpSv = clus.getEnumProperty(enumModule, j, PROP_NAME_SRVNAME);
				smtpPt = clus.getEnumProperty(enumModule, j, PROP_NAME_PORT);
				addr = clus.getEnumProperty(enumModule, j, PROP_NAME_SENDERADDRESS);
				enbAut = clus.getEnumProperty(enumModule, j, PROP_NAME_AUTH);
				meth = clus.getEnumProperty(enumModule, j, PROP_NAME_AUTHMETHOD);
				user = clus.getEnumProperty(enumModule, j, PROP_NAME_USERNAME);
				pasw = clus.getEnumProperty(enumModule, j, PROP_NAME_PASSWD);

				CalnotiaDataClusSmtpSv am = new CalnotiaDataClusSmtpSv(
						prio, smtpSv, smtpPt, addr, enbAut,
						meth, user, pasw);
				
				arrayMsg.add(am);
			}
			
			// close smtpsrv enumeration.
			clus.closeEnum(enumModule);
			
			CalnotiaDataClusSmtpSv[] ret = new CalnotiaDataClusSmtpSv[arrayMsg.size()];
			for (int i = 0; i < arrayMsg.size(); i++) {
				ret[i] = (CalnotiaDataClusSmtpSv)arrayMsg.get(i);
			}
			
			return ret;
		}
	}
	
	/**
	 * static method setConfig
	 * sets configuration of cluster object of smtp servers.
	 * @param CalnotiaHead clpHead
	 * @param CalnotiaDataClusSmtpSv[] (array of each smtpsrv information)
	 */
	public static void setConfig(CalnotiaHead clpHead, 
			CalnotiaDataClusSmtpSv[] msgs) {
		
		String prio = null;
		String smtpSv = null;
		String smtpPt = null;
		String addr = null;
		String enbAut = null;
		String meth = null;
		String user = null;
		String pasw = null;
		
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// All existing smtpsrv elements are removed before the new ones are written, so the input
		// fully replaces the stored list.
		ArrayList enumModule = clus.openEnum(PATH_SMTPSRV);
		
		if (enumModule == null || enumModule.size() == 0) {
			// do nothing when no data.
		} else {
			for (int j = 0; j < enumModule.size(); j++) {
				clus.removeEnumElement(enumModule, j);
			}
		}
		
		// close smtpsrv enumeration.
		clus.closeEnum(enumModule);
		
		// Returning here after the removal leaves no SMTP servers configured.
		if (msgs == null || msgs.length == 0) {
			return;
		}
		for (int i = 0; i < msgs.length; i++) {
			prio = msgs[i].sPriority;
			smtpSv = msgs[i].sSMTPServer;
			smtpPt = msgs[i].sSMTPPort;
			addr = msgs[i].sAddress;
			enbAut = msgs[i].sEnableAuth;
			meth = msgs[i].sMethod;
			user = msgs[i].sUserName;
			pasw = msgs[i].sPassword;
			
			// Ids are given again as 0..n-1 in array order, whatever ids the entries had before.
			clus.setAttribute(PATH_SMTPSRV, "id", 
					String.valueOf(i));
			
			String key = CalnotiaXML.makeAttribPath(PATH_SMTPSRV, "id", 
					String.valueOf(i)) + "/";
			
			// The reverse of getConfig: a shown priority of "1" is stored as "0"; sPriority must
			// be a number or this throws.
			prio = String.valueOf(Integer.parseInt(prio) - 1);
			clus.setProperty(key + PROP_NAME_PRIORITY, prio);
			clus.setProperty(key + PROP_NAME_SRVNAME, smtpSv);
			clus.setProperty(key + PROP_NAME_PORT, smtpPt);
			clus.setProperty(key + PROP_NAME_SENDERADDRESS, addr);
			clus.setProperty(key + PROP_NAME_AUTH, enbAut);
			clus.setProperty(key + PROP_NAME_AUTHMETHOD, meth);
			clus.setProperty(key + PROP_NAME_USERNAME, user);
			clus.setProperty(key + PROP_NAME_PASSWD, pasw);
		}
	}
	
	/**
	 * static method getDestinations.
	 * 
	 * @param CalnotiaHead clpHead
	 * @return String[] ret
	 *         list of smtp authentication methods.
	 */
	public static String[] getDestinations(CalnotiaHead clpHead) {
		String[] ret = null;
		
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		
		// Despite its name, this returns the SMTP authentication method list from the policy, not
		// message destinations.
		ret = CalnotiaUtil.getStrsFromStr(clus.getPolicyProperty(PATH_SMTP_S + PROP_NAME_AUTHLIST));
		
		return ret;
	}
	
	/**
	 * Returns true only if at least one smtpsrv element exists.
	 */
	public static boolean existSMTPSv(CalnotiaHead clpHead) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		boolean ret = true;
		
		ArrayList enumModule = clus.openEnum(PATH_SMTPSRV);
		
		if (enumModule == null || enumModule.size() == 0) {
			// do nothing when no data.
			ret = false;
		}
		
		// close smtpsrv enumeration.
		clus.closeEnum(enumModule);
		return ret;
	}
}
