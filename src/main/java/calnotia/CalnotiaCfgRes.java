/*
 * Binds one cluster resource, picked by its type and name, to its XML node under the cluster
 * configuration root, and offers renaming and dependency queries on it. init builds the path
 * resource/type[@name='name'] and copies head, root, base and listener from the owning cluster
 * object into the base class, so inherited property calls act on that node. setName carries the
 * new name into depend entries, monitor-resource references through CalnotiaCfgMonRes, the owning
 * group's "type@name" entry and the target parameters of other resources, then sends an event.
 * Dependency queries fill a sorted set that callers read by index and then close. Static helpers
 * list the resources of the management group, or the resources whose server list holds exactly one
 * given server.
 */
package calnotia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CalnotiaCfgRes extends CalnotiaCfg {
	//////////////////////////////////////////////////////////////////
	//
	//	xpath  
	//
		private String	PRIV_NAME_RESOURCE = null;

	//////////////////////////////////////////////////////////////////
	//
	//	public const
	//
		public static final String	PROP_ENUM_DEPEND		= "depend";
		//
		//	depend type
	    public static final byte    PROP_ENUM_DEPEON_NAME     = 0x01;
	    public static final byte    PROP_ENUM_DEPEON_TYPE     = 0x02;
	    /**
	     * Both bits together, so openEnumDependentOn runs both the name lookup and the type lookup
	     * when given this value.
	     */
	    public static final byte    PROP_ENUM_DEPEON_ALL      = 0x03;

		//
		//	network device
		//

		public static final String	PROP_ENUM_NETDEV		 = "netdev";

		public static final int PROP_RC_TIMEO_BASE = 180;

	//////////////////////////////////////////////////////////////////
	//
	//	privated field
	//
		private CalnotiaCfgClus	cfgClus	= null;
		private String			resName	= null;
		private String			resType	= null;
		private Node			resConf	= null;

	//////////////////////////////////////////////////////////////////
	//
	//	public	method
	//
		//
		//	constructor
		//
			public CalnotiaCfgRes(CalnotiaCfgClus clus, String resourceName, String resourceType) {
				//
				//	save field
				//
					cfgClus = clus;
					// resName holds the current name; setName replaces it only after every
					// reference has been rewritten.
					resName = resourceName;
					resType = resourceType;
				//
				//	init
				//
					try {
						// Failures in init are printed and swallowed, so the object is still
						// built, but the base class may then be only partly set up.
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
					PRIV_NAME_RESOURCE = "resource/" + resType + "[@" + "name" + "='" + resName + "']";
					// The type and name go into the path as they are; type "fip" with name "fip1"
					// gives resource/fip[@name='fip1'].
					resConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), PRIV_NAME_RESOURCE);
				//
				//	set up base class
				//
					super.setCalnotiaHead(cfgClus.getCalnotiaHead());
					super.setConfigRoot(cfgClus.getConfigRoot());
					super.setCalnotiaCfgBase(cfgClus.getCalnotiaCfgBase());
					super.setCurrentNode(resConf);
					super.setCurrentPath(PRIV_NAME_RESOURCE);
					super.setSubClassID(16);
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
					if (resName == null)		return 3;
					// A null name returns 3 and changes nothing; an unchanged name returns 0
					// without touching any reference.
					if(resName.equals(value))	return 0;
				//
				//	change name
				//
					int ret = super.setName(value, false);
					// The base rename must succeed first; on a nonzero code no reference is
					// rewritten.
					if(ret != 0)		return ret;
				
				// The rename helpers below all need the old name, so resName keeps it until after
				// the event, which therefore carries the old name alongside "type@new".
				renameDependentOnObject(resName, value);
				CalnotiaCfgMonRes.renameRelationObject(cfgClus, "rsc", resName, value);
				CalnotiaCfgMonRes.renameTargetObject(cfgClus, resName, value);
				
				// On Linux servers MD, MDC, VIP, ARP and HD references are renamed as well;
				// otherwise only parameter-object references are renamed.
				if(cfgClus.getCalnotiaHead().isLinuxServer()) {
					cfgClus.getCalnotiaHead().LOG(32,"isLinuxServer:true, renameMDObject");
				
					CalnotiaCfgMonRes.renameMDObject(cfgClus, resName, value);
					CalnotiaCfgMonRes.renameMDCObject(cfgClus, resName, value);
					
					CalnotiaCfgMonRes.renameVIPObject(cfgClus, resName, value);
					CalnotiaCfgMonRes.renameARPFIPObject(cfgClus, resName, value);
					CalnotiaCfgMonRes.renameARPVIPObject(cfgClus, resName, value);
					
					CalnotiaCfgMonRes.renameHDObject(cfgClus, resName, value);
					CalnotiaCfgMonRes.renameHDCObject(cfgClus, resName, value);
					
					CalnotiaCfgMonRes.renameParamObjObject(cfgClus, resName, value);
				} else {
					cfgClus.getCalnotiaHead().LOG(32,"isLinuxServer:false, renameParamObjObject");
					CalnotiaCfgMonRes.renameParamObjObject(cfgClus, resName, value);
				}
				
				CalnotiaCfgGrp	cfgGrp = new CalnotiaCfgGrp(cfgClus, getOwnerGroup());
				ArrayList	enum1   = cfgGrp.openEnum("resource");
				int			resCnt	= enum1.size();
				// Group entries key resources as "type@name", so renaming fip1 to fip2 turns
				// "fip@fip1" into "fip@fip2"; the break stops after the first match.
				String      resNam  = resType + "@" + resName;
				for(int i =0 ; i < resCnt ; i++) {
					String	oldV = cfgGrp.getEnumAttribute(enum1, i, "name");
					if(oldV.equals(resNam)) {
						cfgGrp.setEnumAttribute(enum1, i, "name",(resType + "@" + value));
						break;
					}
				}
				cfgGrp.closeEnum(enum1);
				// A renamed fip is carried into vcom targets, and a renamed vcom into appli,
				// script and service targets.
				if (resType.equals("fip")){
					renameTargetFipInVcom(resName,value);
				}
				if(resType.equals("vcom")) {
					renameTargetVcomInExec(resName,value);
				}
				//
				//	send an event
				//
					super.sendEvent(new CalnotiaCfgEvent(this,
														262160,
														(resType + "@" + value),
														resName,
														"name")
									);

				//
				//	set the new name
				//
					resName = value;

				// ret is 0 here, because any other code returned earlier.
				return ret;
			}
			//
			// rename the depend entries that refer to the old name
			//
			private void renameDependentOnObject(String oldDepName, String newDepName)
			{
		    	// Matches depend children with the old name under any named resource; if two
		    	// resources depend on "fip1", both entries become "fip2".
		    	String enumQuery = "resource/*[@name]/depend[@name='" + oldDepName + "']";
        	    NodeList  list = CalnotiaXML.selectNode(cfgClus.getConfigRoot(), enumQuery);
        	    if (list  != null)
        	    {
    	    	   int listCount = list.getLength();
    	    	   for( int i = 0; i < listCount; i++)
    	    	   {
    	    		   CalnotiaXML.setAttribValue(list.item(i), "name",  newDepName );
    	    	   }
        	    }
			}
		//
		//	getOwnerGroup
		//
			public String getOwnerGroup() {
				// Returns null when the name is unset or no group lists a "type@name" entry for
				// this resource.
				if(resName == null)	return null;
				//
				//	select node
				//
					String	xql  = "group[@name]/resource[@name='" + resType + "@" + resName + "']";
					Node	nd   = CalnotiaXML.getNode(cfgClus.getConfigRoot(), xql);
					if(nd == null)	return null;
					//
					//	seek group name
					//
						return CalnotiaXML.getAttribValue(nd.getParentNode(), "name");
			}
		//
		//	openEnumDependentOn 
		//
			public TreeSet openEnumDependentOn(byte enumQuery) {
				// The TreeSet keeps names sorted and drops duplicates, so a resource found by both
				// lookups appears once.
				TreeSet enum1 = new TreeSet();
				//
				//	open the enum list
				//
					if((enumQuery & PROP_ENUM_DEPEON_NAME) != 0)  {
						openEnumDependentOnName(enum1);
					}
					if((enumQuery & PROP_ENUM_DEPEON_TYPE) != 0)  {
						// Passing null makes the type lookup search this resource's owning group.
						openEnumDependentOnType(enum1, null);	
					}

				return enum1;
			}
		//
		//	openEnumDependentOn 
		//
			public TreeSet openEnumDependentOn(byte enumQuery, String grpName) {
				TreeSet enum1 = new TreeSet();
				//
				//	open the enum list
				//
					if((enumQuery & PROP_ENUM_DEPEON_NAME) != 0)  {
						openEnumDependentOnName(enum1);
					}
					if((enumQuery & PROP_ENUM_DEPEON_TYPE) != 0)  {
						// A null grpName also falls back to the owning group inside
						// openEnumDependentOnType.
						openEnumDependentOnType(enum1, grpName);	
					}

				return enum1;
			}

// ======================================================================================
//private method
//

		//
		//	openEnumDependentOnName 
		//
			private TreeSet openEnumDependentOnName(TreeSet enum1) {
				//
				//	create new one
				//
					if(enum1 == null)	enum1 = new TreeSet();
				
				//
				//	create enumQuery
				//
		          String	enumQuery = "resource/*[@name]/depend[@name='" + resName + "']";
				//
				//	do enum
				//
					NodeList  list = CalnotiaXML.selectNode(cfgClus.getConfigRoot(), enumQuery);
					if(list != null)	{
						int listCount = list.getLength();
						for(int i = 0; i < listCount; i++) {
							// Each match is a depend element, and its parent is the resource that
							// depends on this one, so the parent's name is collected.
							Node	nd = list.item(i).getParentNode();
							enum1.add(CalnotiaXML.getAttribValue(nd, "name"));
						}
					 }

				return enum1;
			}
		//
		//	openEnumDependentOnType 
		//
			private TreeSet openEnumDependentOnType(TreeSet enum1, String grpName) {
				//
				//	create new one
				//
					if(enum1 == null)	enum1 = new TreeSet();
				//
				//	open group
				//
					CalnotiaCfgGrp	cfgGrp  = new CalnotiaCfgGrp(cfgClus, (grpName == null) ? getOwnerGroup() : grpName);
					ArrayList 		enumG   = cfgGrp.openEnum("resource");
				//
				//  check depend type
				//
					for(int i = enumG.size() - 1 ; i >= 0; i--) {
						// Splits "type@name" at '@'; "exec@app1" gives type "exec" and name
						// "app1".
						String[] nm = (cfgGrp.getEnumAttribute(enumG,i,"name")).split("[@]");
						// Only the name is compared, so any entry with this resource's name is
						// skipped, whatever its type.
						if(nm[1].equals(resName))	continue;
						//
						//	open resource
						//
	 						CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, nm[1], nm[0]);
	 						String dep = cfgRes.getProperty(PROP_ENUM_DEPEND);
				//
				//	no explicit depend list:
				//	  use the dependtype policy
				//
	 						if(dep == null) {
	    						dep = cfgRes.getPolicyProperty("dependtype");
	    						if((dep == null) || (dep.length() == 0))	continue;
	    						// The policy is a comma list of types; with "fip, vcom" and
	    						// resType "vcom", the trimmed entry matches and the resource is
	    						// added once.
	    						String[] type = dep.split("[,]");
	    						for(int j = type.length - 1; j >= 0; j--) {
		    						if(type[j].trim().equals(resType)) {
		    							enum1.add(nm[1]);
		    							break;
		    						}
								}
	 						}
					}
		        
					//
					//	close the Group Enum
					//
						cfgGrp.closeEnum(enumG);

				return enum1;
			}
		//
		//	getEnumDependentOn 
		//
			public String   getEnumDependentOn(TreeSet enum1, int index) {
				//
				//	bound check
				//
					if((index < 0) || (index >= enum1.size()))	return null;
				//
				//	seek object
				//
					Iterator	it = enum1.iterator();
					int	i;
					// Steps the iterator index times, so entries come in the set's sorted order;
					// for {a, b, c}, index 1 returns b, and an index out of range returns null.
					for(i = 0; i < index; i++) {
						it.next();
					}

					return it.next().toString();
			}
		//
		//	closeEnumDependentOn
		//
			public void   closeEnumDependentOn(TreeSet enum1) {
				if(enum1 != null) {
					// Clears the caller's set in place; a null set is ignored.
					enum1.clear();
				}
			}
			public static String[] getManagementResourceName( CalnotiaHead head )
			{
				// No management group means no resource names, so null is returned.
				String groupName = CalnotiaCfgGrp.getManagementGroupName( head );
				if( groupName == null )	return null;

				CalnotiaCfgClus	clus	= head.getCfgCluster();
				CalnotiaCfgGrp grp = new CalnotiaCfgGrp( clus, groupName );
				ArrayList enum1 = grp.openEnum( "resource" );
				Vector  vec = new Vector();
				for( int i = 0; i < enum1.size(); i++ )
				{
					String resTypeName = grp.getEnumAttribute( enum1, i, "name" );
					// Drops the "type@" prefix, so "fip@mgtfip" yields "mgtfip"; without '@',
					// indexOf gives -1 and the whole string is kept.
					String name = (resTypeName).substring( resTypeName.indexOf( '@' ) + 1 );
					vec.add( name );
				}
				clus.closeEnum( enum1 );
				// An empty group gives null rather than an empty array.
				if( vec.size() == 0 ) return null;
				else{
					String[] ret = new String[vec.size()];
					for( int i = 0; i < vec.size(); i++ )
					{
						ret[i] = vec.get( i ).toString();
					}
					return ret;
				}
			}

			public static boolean isExistManagementResource(CalnotiaHead head)
			{
				String registeredResName[]= CalnotiaCfgRes.getManagementResourceName( head );

				if( (registeredResName == null) || (registeredResName.length == 0) ){
					return false;
				}
				else
				{
					// True only when the management group lists at least one resource.
					return true;
				}
			}

			public static boolean isManagementResource( CalnotiaHead head, String resourceName )
			{
				String registeredResName[]= CalnotiaCfgRes.getManagementResourceName( head );

				if( (registeredResName == null) || (registeredResName.length == 0) ){
					return false;
				}
				else
				{
					//
					//	It should check that	the resourceName is management resource
					//

					for( int i = 0; i < registeredResName.length; i++ )
					{
						// Names must match exactly, case included.
						if( registeredResName[i].equals( resourceName ) )	return true;
					}
				}
				return false;

			}
		// ======================================================================================
			private void renameTargetFipInVcom(String oldFipName, String newFipName) {
				String[] groupNames =CalnotiaCfgClus.getGroupNames(cfgClus.getCalnotiaHead());
				
				if ((groupNames == null) || (groupNames.length == 0)) {
					return;
				}
				
				for(int i = 0 ; i < groupNames.length ; i ++) {
					// Each group is searched for vcom resources, and each one is opened by name to
					// read its target.
					String[] vcomNames = CalnotiaCfgClus.getResNameFromResType(cfgClus.getCalnotiaHead(),groupNames[i],"vcom");
					if((vcomNames == null) || (vcomNames.length == 0)){
						continue;
					}
					
					for(int j = 0 ; j < vcomNames.length ; j++) {
						CalnotiaCfgRes vcom = new CalnotiaCfgRes(cfgClus,vcomNames[j],"vcom");
						String pathTarget = "parameters/target";
						// A vcom with no target property is skipped, since equals is called on
						// the old name.
						if(oldFipName.equals(vcom.getProperty(pathTarget))) {
							vcom.setProperty(pathTarget, newFipName);
						}
					}
				}
			}
		// ======================================================================================
			
			public static String[] isExistResourceActiveOneServer(CalnotiaCfgClus clus, String resType, String svName) {
				String[] resNames = CalnotiaCfgClus.getResourceNamesByType(clus.getCalnotiaHead(),resType);
				
				if((resNames == null) || (resNames.length == 0)) {
					return null;
				}
				
				Vector vec = new Vector();
				
				for(int i = 0 ; i < resNames.length; i++) {
					CalnotiaCfgRes res = new CalnotiaCfgRes(clus,resNames[i],resType);
					ArrayList actServers = res.openEnum("server");
					// Only resources with exactly one server entry count; [sv1] matches svName
					// "sv1", while [sv1, sv2] does not.
					if(actServers.size() == 1) {
						String sv = res.getEnumAttribute(actServers,0,"name");
						if((sv != null) && (sv.length() != 0) && (sv.equals(svName))) {
							vec.add(resNames[i]);
						}
					}
				}
				// No match gives null rather than an empty array.
				if(vec.size() == 0) {
					return null;
				}
				
				String[] ret = new String[vec.size()];
				
				for(int i =0 ; i < vec.size() ; i++) {
					ret[i] = vec.get(i).toString();
				}
				
				return ret;
			}

			/**
			 * Runs the same rewrite over the appli, script and service resources of every group,
			 * replacing a parameters/target equal to the first argument with the second.
			 */
			private void renameTargetVcomInExec(String oldFipName, String newFipName){
				String[] groupNames =CalnotiaCfgClus.getGroupNames(cfgClus.getCalnotiaHead());
				
				if ((groupNames == null) || (groupNames.length == 0)) {
					return;
				}
					for(int i = 0 ; i < groupNames.length ; i ++) {
						String type = "appli";
						String[] appliNames = CalnotiaCfgClus.getResNameFromResType(cfgClus.getCalnotiaHead(),groupNames[i],type);
						if((appliNames == null) || (appliNames.length == 0)){
							continue;
						}
						for(int j=0; j<appliNames.length; j++){
							CalnotiaCfgRes res = new CalnotiaCfgRes(cfgClus,appliNames[j],type);
							String pathTarget = "parameters/target";
							if(oldFipName.equals(res.getProperty(pathTarget))) {
								res.setProperty(pathTarget, newFipName);
							}
						}
					}
					for(int i = 0 ; i < groupNames.length ; i ++) {
						String type = "script";
						String[] appliNames = CalnotiaCfgClus.getResNameFromResType(cfgClus.getCalnotiaHead(),groupNames[i],type);
						if((appliNames == null) || (appliNames.length == 0)){
							continue;
						}
						for(int j=0; j<appliNames.length; j++){
							CalnotiaCfgRes res = new CalnotiaCfgRes(cfgClus,appliNames[j],type);
							String pathTarget = "parameters/target";
							if(oldFipName.equals(res.getProperty(pathTarget))) {
								res.setProperty(pathTarget, newFipName);
							}
						}
					}
					for(int i = 0 ; i < groupNames.length ; i ++) {
						String type = "service";
						String[] appliNames = CalnotiaCfgClus.getResNameFromResType(cfgClus.getCalnotiaHead(),groupNames[i],type);
						if((appliNames == null) || (appliNames.length == 0)){
							continue;
						}
						for(int j=0; j<appliNames.length; j++){
							CalnotiaCfgRes res = new CalnotiaCfgRes(cfgClus,appliNames[j],type);
							String pathTarget = "parameters/target";
							if(oldFipName.equals(res.getProperty(pathTarget))) {
								res.setProperty(pathTarget, newFipName);
							}
						}
					}
			}
		}


/* end CalnotiaCfgRes.java */
