/*
 * Wraps one servergroup element of the cluster configuration, found by name, for reading and
 * renaming. init builds the path servergroup[@name='...'] and copies head, root, base and listener
 * from the cluster object into the base class, so inherited property and enum calls act on that
 * node. setName rewrites svgname properties in the svgpolicy entries of every group.
 * getServerNames sorts the policy entries by their order property, and getServerName and hasServer
 * build on that list.
 */
package calnotia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.w3c.dom.Node;

public class CalnotiaCfgSvg extends CalnotiaCfg {
	//////////////////////////////////////////////////////////////////
	//
	//	xpath  
	//
		private String	PRIV_NAME_SERVER = null;

	//////////////////////////////////////////////////////////////////
	//
	//	public const
	//
		//
		//	Generic Property
		//
			public final static String PROP_ENUM_DEVICE			= "device";

	//////////////////////////////////////////////////////////////////
	//
	//	privated field
	//
		private CalnotiaCfgClus	cfgClus	= null;
		private String			svgName	= null;
		private Node			svgConf	= null;

	//////////////////////////////////////////////////////////////////
	//
	//	public	method
	//
		//
		//	constructor
		//
			public CalnotiaCfgSvg(CalnotiaCfgClus clus, String serverName) {
				//
				//	save field
				//
					cfgClus = clus;
					svgName = serverName;
				//
				//	init
				//
					try {
						init();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		//
		//	init
		//
			private void init() throws Exception {
				//
				//	build xpath
				//
					String surname = "servergroup[@name='%']";
					// The name replaces '%' in the pattern; a null name gives
					// servergroup[@name=''].
					PRIV_NAME_SERVER = surname.replaceFirst("[%]", (svgName == null) ? "" : svgName);
					svgConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), PRIV_NAME_SERVER);
				//
				//	set up base class
				//
					super.setCalnotiaHead(cfgClus.getCalnotiaHead());
					super.setConfigRoot(cfgClus.getConfigRoot());
					super.setCalnotiaCfgBase(cfgClus.getCalnotiaCfgBase());
					super.setCurrentNode(svgConf);
					super.setCurrentPath(PRIV_NAME_SERVER);
					super.setSubClassID(256);
					super.addCalnotiaCfgListener(cfgClus.getCfgListener());
			}
		//
		//	setName
		//
			@Override
			public int setName(String value) {
				//
				//	the same name?
				//
					if((svgName != null) && (svgName.equals(value)))	return 0;
				//
				//	change name
				//
					int ret = super.setName(value);
					// The base rename must succeed before group policies are touched.
					if(ret != 0)		return ret;
				
				// With no previous name there is nothing to match, so only the field is set.
				if(svgName != null) {
					ArrayList	enumG   = cfgClus.openEnum("group");
					int			grpCnt	= enumG.size();
					for(int i=0;i<grpCnt;i++) {
						String grpName = cfgClus.getEnumAttribute(enumG, i, "name");
						CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, grpName);
						ArrayList	enumP   = cfgGrp.openEnum("svgpolicy");
						int			resCnt	= enumP.size();
						for(int j =0 ; j < resCnt ; j++) {
							String	oldV = cfgGrp.getEnumProperty(enumP, j, "svgname");
							// Only the first matching svgpolicy entry in each group is changed.
							if(oldV.equals(svgName)) {
								cfgGrp.setEnumProperty(enumP, j, "svgname",value);
								break;
							}
						}
						cfgGrp.closeEnum(enumP);
					}
					cfgClus.closeEnum(enumG);
				}

				svgName = value;

				return ret;
			}

		//
		//	getServerName
		//
			public String getServerName() {
				// Joins names with commas, so servers sv1 and sv2 give "sv1,sv2"; null from
				// getServerNames passes through.
				String ret = "";

				String[] servers = getServerNames();
				if(servers == null)	return null;

				for(int i = 0 ; i < servers.length; i++) {
					if( i != 0) {
						ret += ",";
					}
					ret += servers[i];
				}

				return ret;
			}

		//
		//	getComment
		//
			public String getComment() {
				return getProperty("comment");
			}

		//
		//	getServerNames
		//

			public String[] getServerNames() {
				// Each policy entry names one member server and its order.
				ArrayList arraySv = openEnum("policy");
				if(arraySv == null){
					cfgClus.getCalnotiaHead().LOG(1,
							"Error. ServerGroup(" + svgName + ") has no servers."
							+ "Remove this ServerGroup, and create new one.");
					return null;
				}
				String[] ret = new String[arraySv.size()];
				TreeMap  tm  = new TreeMap();
				cfgClus.getCalnotiaHead().LOG(16 , "servers in svg(" + svgName + ") :" + arraySv.size());
				for(int i = 0 ; i < arraySv.size() ; i++) {
					String svName = getEnumAttribute(arraySv,i,"name");
					cfgClus.getCalnotiaHead().LOG(16 , "    name:" + svName);
					String strOrder = getEnumProperty(arraySv,i,"order");
					cfgClus.getCalnotiaHead().LOG(16 , "    order:" + strOrder);
					if(strOrder == null) {
						cfgClus.getCalnotiaHead().LOG(1,
								"Error. The config of ServerGroup(" + svgName + ") is broken.(order)"
								+ "Remove this ServerGroup, and create new one.");
						// A missing order aborts the whole list with null after logging.
						return null;
					}
					// parseInt throws on a non-numeric order. The key puts order in the high bits
					// and position in the low bits, so order 1 at position 3 sorts before order 2
					// at position 0.
					int svOdr = Integer.parseInt(strOrder);
					// Servers with the same order are kept apart by their position in the list,
					// so each one gets its own slot in ret.
					tm.put(Long.valueOf(((long)svOdr << 32) + i),svName);
				}
				Iterator it = tm.keySet().iterator();
				int cnt = 0;
				while(it.hasNext()) {
					Object obj = it.next();
					// Every server has its own key, so all slots of ret are filled.
					if(obj == null) break;
					ret[cnt] = tm.get(obj).toString();
					cnt ++;
				}
				closeEnum(arraySv);
				return ret;
			}
			
			public boolean hasServer(String serverName) {
				
				String[] servers = getServerNames();
				
				// A null or empty server list means no match.
				if((servers == null) || (servers.length == 0)) {
					return false;
				}
				
				for(int i = 0 ; i < servers.length ; i++) {
					// Each slot holds a server name.
					if(servers[i].equals(serverName)) {
						return true;
					}
				}
				
				return false;
			}

}
/* end CalnotiaCfgSvg.java */
