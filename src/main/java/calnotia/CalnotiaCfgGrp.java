/*
 * Wraps one group element of the cluster configuration, found by the path group[@name='<name>'],
 * and points the inherited configuration accessor at it using the cluster wrapper's root, head,
 * base and listener. Instance methods add and remove resources, read the policy and svgpolicy
 * enumerations for startup servers and server groups, and keep group references consistent when
 * the group is renamed. Resource data is split in two places: resource and type nodes are added
 * under the configuration root, and the group holds a type@name key in its resource enumeration.
 * Static helpers scan every group of the cluster to find the management group, pick a free gid, or
 * renumber all gids. Queries open an enumeration with openEnum, read entries by index and release
 * it with closeEnum.
 */
package calnotia;

import gartavo.TabResDetailvm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import org.w3c.dom.Node;

public class CalnotiaCfgGrp extends CalnotiaCfg {

    public static final String PROP_ENUM_RESOURCE  = "resource";

    public static final String PROP_ENUM_POLICY = "policy";
    public static final String PROP_ENUM_SVGPOLICY = "svgpolicy";
    /** failover */
    public static final String PROP_VALUE_FAILOVER = "failover";
    /** share */
    public static final String PROP_VALUE_SHARE    = "share";
   private String PRIV_NAME_GROUP = null;
    /**
     * Cluster wrapper whose root, head, base and listener this object shares; it is also used
     * directly for resource and type nodes, which are added at the configuration root rather than
     * under the group.
     */
    private CalnotiaCfgClus cfgClus = null;

    /** Group name */
    private String grpName = null;

    /** <group /> Node */
    private Node grpConf = null;


    /**
     * Constructor
     * @param clus
     * @param groupName
     */
    public CalnotiaCfgGrp(CalnotiaCfgClus clus, String groupName) {
        cfgClus =  clus;

        grpName =  groupName;

        // Errors from init are printed and not rethrown, so a constructed object keeps whatever
        // state init reached before the failure.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
       
    /**
     * @throws Exception
     */
    private void init() throws Exception {
        String surname = "group[@name='%']";
        // The pattern [%] matches the literal percent sign, and a null name is replaced by an
        // empty string, giving group[@name=''].
        PRIV_NAME_GROUP = surname.replaceFirst("[%]", (grpName == null) ? "" : grpName);
        grpConf = CalnotiaXML.getNode(cfgClus.getConfigRoot() , PRIV_NAME_GROUP);
        
        // Only the current node, path and subclass id differ from the cluster wrapper, so this
        // object reads and writes the same document as cfgClus, and its events go to the cluster's
        // listener.
        super.setCalnotiaHead(  cfgClus.getCalnotiaHead() );
        super.setConfigRoot(  cfgClus.getConfigRoot() );
        super.setCalnotiaCfgBase(  cfgClus.getCalnotiaCfgBase() );
        super.setCurrentNode(  grpConf );
        super.setCurrentPath(  PRIV_NAME_GROUP );
        super.setSubClassID(   2 );
        super.addCalnotiaCfgListener(  cfgClus.getCfgListener() );
    }

    /**
     * Returns 1 with no change when isExistResource finds the name, 3 when a node cannot be added,
     * the nonzero code from setAttribute when linking fails, and otherwise setAttribute's result,
     * 0. Example: createResource("r1", "t") adds a types entry named t if none exists, adds
     * resource/t named r1 with an empty comment, links t@r1 to this group, then sends event 65552
     * with the key t@r1.
     */
    public int createResource( String resourceName, String resourceType ) {

        if ( CalnotiaCfg.isExistResource( cfgClus.getConfigRoot(), resourceName ) ) {
            return 1;
        }

        // Collects the names of the existing resource/types entries so that a type node is added
        // only once per type.
        HashSet hashT        = new HashSet();
                String  resPath       = "resource/";
                String  typPath       = resPath + "types";
                ArrayList enumT        = cfgClus.openEnum( typPath );
                for ( int i = 0; i < enumT.size(); i++ ) {
                    String type = cfgClus.getEnumAttribute( enumT, i, "name" );
                    hashT.add( type );
                }
                cfgClus.closeEnum( enumT );
                
                Node resType         = null;
                boolean exist           = hashT.contains( resourceType );
                hashT.clear();
                // resType holds a node only when this call adds the type; when the type already
                // exists the variable stays null, and the rollbacks below do not target an
                // existing type node.
                if ( !exist ) {
                resType = CalnotiaXML.addNode( cfgClus.getConfigRoot(), "/", typPath );
                if ( resType == null ) {
                    return 3;
                }
                CalnotiaXML.setAttribValue( resType, "name", resourceType );
                }
                
                resPath += resourceType;
                // Each resource is its own resource/<type> element under the root, told apart by
                // its name attribute, so several resources of one type share one element name.
                Node resConf = CalnotiaXML.addNode( cfgClus.getConfigRoot(), "/", resPath );
                if ( resConf == null ) {
                    CalnotiaXML.removeNode( resType );
                    return 3;
        }
                CalnotiaXML.setAttribValue( resConf, "name", resourceName );
                CalnotiaXML.setProperty( resConf, "comment", "" );

        // The group refers to the resource by the key type@name; deleteResource removes the same
        // key.
        int ret = super.setAttribute( CalnotiaCfgGrp.PROP_ENUM_RESOURCE, "name", resourceType + "@" + resourceName );
                // When linking fails, the nodes created by this call are removed so that no
                // cluster-level resource is left without a group link.
                if ( ret != 0 ) {
            CalnotiaXML.removeNode( resType );
                    CalnotiaXML.removeNode( resConf );
                    return ret;
        }
                
                super.sendEvent( new CalnotiaCfgEvent( this, 65552, resourceType + "@" + resourceName, null, null ) );

        return ret;
    }

    public void deleteResource( String resourceName, String resourceType ) {
        String typPath = "resource/" + resourceType;
        String resPath = typPath + "[@" + "name" + "='" + resourceName + "']";
                Node resConf = CalnotiaXML.getNode( cfgClus.getConfigRoot(), resPath );
                if ( resConf == null ) {
                    return;
        }
        CalnotiaXML.removeNode( resConf );

        // Unlinks the type@name key that createResource added to this group's resource
        // enumeration.
        super.removeAttribute( CalnotiaCfgGrp.PROP_ENUM_RESOURCE, "name", resourceType + "@" + resourceName );
                
        // Counts the resource/<type> nodes left after the removal. The path has no name filter, so
        // any other resource of the same type keeps the types entry.
        ArrayList enum1  = cfgClus.openEnum( typPath );
        int       monCount  = enum1.size();
        cfgClus.closeEnum( enum1 );
                if ( monCount <= 0 ) {
            // The types entry is found by its name attribute, which matches how createResource
            // wrote it.
            typPath = "resource/types[@name='" + resourceType + "']";
                    resConf = CalnotiaXML.getNode( cfgClus.getConfigRoot(), typPath );
        CalnotiaXML.removeNode( resConf );
                }
                
                // Listeners receive event 131088 with the same type@name key that the create path
                // sends.
                super.sendEvent( new CalnotiaCfgEvent( this, 131088, resourceType + "@" + resourceName, null, null ) );

        return;
    }

    /**
     * (non-Javadoc)
     * @see calnotia.CalnotiaCfg#setName(java.lang.String)
     */
    @Override
    public int setName(String value){

        // Renaming to the current name returns 0 with no side effects. Dependency and relation
        // entries are renamed only after the base rename succeeds, and only when an old name
        // exists to replace. grpName is updated last.
        if ( grpName != null 
             && grpName.equals( value ) ) {
        return 0;
        }
        int       ret     = super.setName( value );
        if ( ret != 0 ) {
            return ret;
        }
        if  (grpName != null) {
            renameDependentOnObject( grpName, value );
            CalnotiaCfgMonRes.renameRelationObject( cfgClus, "grp", grpName, value );
        }
        grpName = value;

        return ret;
    }

   

    /**
     * Gives true only when the policy enumeration has exactly one entry whose name equals svrName;
     * zero or several entries give false.
     */
    public boolean hasOnlyStartupServer( String svrName ) {
        
        boolean only  = false;
        ArrayList   enmP  = openEnum( CalnotiaCfgGrp.PROP_ENUM_POLICY );
        int         cnt   = enmP.size();
        if ( cnt == 1 ) {
        String  sv    = getEnumAttribute( enmP, cnt - 1, "name" );
            if ( sv.equals( svrName ) ) {
                only = true;
            }
        }
        closeEnum( enmP );
        return  only;
    }

    /**
     * Scans the groups in enumeration order and returns the name of the first one whose type
     * property is "cluster". Returns null when there are no groups or when none matches.
     */
    public static String getManagementGroupName  (CalnotiaHead head) {
    	String ret = null ;

    	CalnotiaCfgClus clus = head.getCfgCluster();

    	ArrayList groupEnum = clus.openEnum( "group" );
        if ((groupEnum == null) || (groupEnum.size() == 0)) {
            clus.closeEnum(groupEnum);
            return ret;
        }
        
        for (int i = 0; i < groupEnum.size(); i++) {
            String strType = clus.getEnumProperty(groupEnum, i, "type");
        	if (strType != null  &&  strType.equals("cluster")) {
        		ret = clus.getEnumAttribute( groupEnum, i, "name" );
        		break ;
        	}
        }

        clus.closeEnum(groupEnum);

    	return ret ;
    }

    /**
     * 
     * @param head
     * @return
     */
    public static boolean  isExistManagementGroup  (CalnotiaHead head) {
    	if (getManagementGroupName(head) == null) {
    		return false ;
    	} else {
    		return true ;
    	}
    }

    /**
     * 
     * @param head
     * @return
     */
    public static boolean  isManagementGroup  (CalnotiaHead head,
    							               String groupName) {
    	// An empty registered name counts as no management group, so an empty groupName never
    	// matches.
    	String registeredGrpName = getManagementGroupName(head) ;
    	if ((registeredGrpName == null)  ||  (registeredGrpName.length() == 0)) {
    		return false ;
    	}
    	if (!registeredGrpName.equals(groupName)) {
    		return false ;
    	}

    	return true ;
    }


    /**
     * An empty policy enumeration makes every server a startup server, so any name gives true.
     * Otherwise svrName must equal a policy entry's name attribute.
     */
    public boolean isStartupServer( String svrName ) {
        
        ArrayList   enmP        = openEnum( CalnotiaCfgGrp.PROP_ENUM_POLICY );
        int         cnt         = enmP.size();
        if ( cnt == 0 ) {
            closeEnum( enmP );
            return  true;
        }
        for ( int i = 0; i < cnt; i++ ) {
        String  sv  = getEnumAttribute( enmP, i, "name" );
            if ( sv.equals( svrName ) ) {
            closeEnum( enmP );
                return  true;
            }
        }
        closeEnum( enmP );
        return  false;
    }

    /**
     * Unlike isStartupServer, an empty svgpolicy enumeration gives false. Group names are read
     * from the svgname property, not from the name attribute.
     */
    public boolean isStartupServerGroup( String svgName ) {
        
        ArrayList   enmP        = openEnum( CalnotiaCfgGrp.PROP_ENUM_SVGPOLICY );
        if (  enmP == null  ||  enmP.size() == 0 ) {
            closeEnum( enmP );
            return  false;
        }
        int         cnt         = enmP.size();
        for ( int i = 0; i < cnt; i++ ) {
        String  svg  = getEnumProperty( enmP, i, "svgname" );
            if ( svg.equals( svgName ) ) {
            closeEnum( enmP );
                return true;
            }
        }
    closeEnum( enmP );
        return  false;
    }

    public int getStartupServerNum() {
        
        ArrayList   enmP  = openEnum( CalnotiaCfgGrp.PROP_ENUM_POLICY );
        int         cnt   = enmP.size();
        closeEnum( enmP );
        return cnt;
    }

    public int getStartupServerGroupNum() {
        
        ArrayList   enmP  = openEnum( CalnotiaCfgGrp.PROP_ENUM_SVGPOLICY );
        int         cnt   = enmP.size();
        closeEnum( enmP );
        return cnt;
    }

    /**
     * Returns the names in enumeration order, or null when there are none; the callers below treat
     * null and an empty array alike.
     */
    public String[]  getStartupServerGroupNames() {
        
        ArrayList     enmP  = openEnum( CalnotiaCfgGrp.PROP_ENUM_SVGPOLICY );
            if (enmP == null  ||  enmP.size() == 0) {
                return null;
            }
        String[]  ret   = new String[enmP.size()];
        for ( int i = 0; i < enmP.size(); i++ ) {
            ret[i] = getEnumProperty( enmP, i, "svgname" );
        }
        closeEnum( enmP );
        return ret;
    }

   /**
    * Looks each entry up by its id attribute, 0 to count−1, instead of by document order. With two
    * entries whose ids are 1 then 0, the id-0 name comes first. An id outside that range is not
    * read.
    */
   public String[]  getStartupServerGroupNamesByOrder() {
        
        int       svgCnt  = getStartupServerGroupNum();
        String[]  ret     = new String[svgCnt];
        for ( int i = 0; i < svgCnt; i++ ) {
            String path = CalnotiaXML.makeAttribPath( CalnotiaCfgGrp.PROP_ENUM_SVGPOLICY, "id", Integer.toString( i ) ) + "/";
            ret[i] = getProperty( path + "svgname" );
        }
        return ret;
    }

    public boolean  hasStartupServerGroup( String svgName ) {
        
        String[]    svgs  = getStartupServerGroupNames();
            if (svgs == null  ||  svgs.length == 0) {
                return false;
            }
        for ( int i = 0; i < svgs.length; i++ ) {
            if ( svgs[i].equals( svgName ) ) {
            return true;
            }
        }
        return false;
    }

    /**
     * Returns the first given server that already belongs to another startup server group, or null
     * when there is no such server or no groups. svgName's own members are skipped, so re-saving
     * an existing group does not conflict with itself. Example: if group B holds s2 and servers is
     * {s1, s2}, the result is s2.
     */
    public String canCreateSvg ( String[] servers, String svgName ) {
        
        String[]    svgs  = getStartupServerGroupNames();
            if (svgs == null  ||  svgs.length == 0) {
                return null;
            }
        for ( int i = 0; i < svgs.length; i++ ) {
            if ( !svgs[i].equals( svgName ) ) {
                // Each other group is loaded by name from the cluster to read its server list.
                CalnotiaCfgSvg svg = new CalnotiaCfgSvg( cfgClus, svgs [i] );
                String[]  svgServers  = svg.getServerNames();
                for ( int j = 0; j < svgServers.length; j++ ) {
                    for ( int k = 0; k < servers.length; k++ ) {
                        if ( svgServers[j].equals( servers[k] ) ) {
                            return svgServers[j];
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 
     * @param head
     * @return NoUseGroupID
     */
    public static String getNoUseGroupId  (CalnotiaHead head) {
        // Returns the smallest gid not used by any group, as a string, and "0" when there are no
        // groups. A gid that is not a decimal integer makes new Integer throw
        // NumberFormatException to the caller.
        HashSet<Integer> gidSet  = new HashSet<Integer>();
        int gidMin =  0 ;   
        int i; 

    	CalnotiaCfgClus clus = head.getCfgCluster();

    	ArrayList groupEnum = clus.openEnum( "group" );
        if ((groupEnum == null) || (groupEnum.size() == 0)) {
            clus.closeEnum(groupEnum);
            return Integer.toString(gidMin) ;
        }
        
        for (i = 0; i < groupEnum.size(); i++) {
            String gidGetStr = clus.getEnumProperty(groupEnum, i, "gid");

            head.LOG(16, clus.getEnumAttribute( groupEnum, i, "name" ) + ", gidGetStr: " + gidGetStr);
        	if (gidGetStr  != null  &&  gidGetStr.trim().length() != 0) {
                gidSet.add(new Integer( gidGetStr ));
        	}        		
        }
        boolean isfind = false;
        int ret = 0;
        // With n groups, the ids 0 to n are scanned. For example, with used ids {0,1,3} and 4
        // groups, the result is 2.
        for( i = 0; i <= groupEnum.size(); i++) {
            ret = gidMin + i;
            if(!gidSet.contains( new Integer ( ret ))) {
                isfind = true;
                break;
            }
        }
        
        gidSet.clear();
        clus.closeEnum(groupEnum);
        
        // When no gap is found, ret holds the last tried id; only a log line marks this.
        if ( !isfind ) {
            head.LOG(1, "NoUseGroupID can't find");
        }

        return Integer.toString(ret) ;
    }

    /**
     * 
     * @param head
     */
    public static void setGroupIdAllGroup (CalnotiaHead head) {
        // Sets each group's gid to its position in the group enumeration, whatever it was before.
        // Three groups get 0, 1 and 2, and getNoUseGroupId then returns "3".
        int gidMin =  0  ;   
        int i; 

        CalnotiaCfgClus clus = head.getCfgCluster();

        ArrayList groupEnum = clus.openEnum( "group" );
        if (groupEnum == null ||  groupEnum.size() == 0) {
            clus.closeEnum(groupEnum);
            return ;
        }
        
        for ( i = 0; i < groupEnum.size(); i++) {
            int ret = gidMin + i;
            clus.setEnumProperty( groupEnum, i, "gid", Integer.toString(ret) );

            head.LOG(16, clus.getEnumAttribute( groupEnum, i, "name" ) + ", SetGroupID: " + ret);
        }
        clus.closeEnum(groupEnum);
        
        return;
    }

    /**
     * Checks whether any group lists this group under the given query.
     * @param head
     * @param query
     * @return true if this group is referenced
     */
    public boolean  hasDependent ( CalnotiaHead head, String query ) {
        // Gathers the name attributes found under query in every group, this one included, and
        // checks whether this group's name is among them. With the query depend/act/depend, this
        // tells whether some group lists this group as an activation dependency.
        Vector  allDependent  = new Vector();
        CalnotiaCfgClus clus = head.getCfgCluster();
        String[]  allGroups   = CalnotiaCfgClus.getGroupNames( head );
        if ( allGroups == null ) {
            return  false;
        }
        for ( int i = 0; i < allGroups.length; i++ ) {
            // Each group is reloaded from the cluster by name so that the query path is read
            // relative to that group's node.
            CalnotiaCfgGrp grp   = new CalnotiaCfgGrp( clus, allGroups[i] );
        ArrayList   enum1 = grp.openEnum( query );
            for ( int j = 0; j < enum1.size(); j++ ) {
                String  chkStr    = grp.getEnumAttribute( enum1, j, "name" );
                allDependent.add( chkStr );
            }
        }
        if ( allDependent.contains( grpName ) ) {
            return  true;
        }
        return  false;
    }
    
    /**
     * isVmGroup Checks whether the group type is virtualmachine
     * @return true ... virtual machine group
     *         false ... not a virtual machine group
     */
    public boolean isVmGroup () {
        // Exact, case-sensitive comparison with "virtualmachine"; canMigrate repeats the same
        // check.
        String type = getProperty( "type" );
        if ( type.equals( "virtualmachine" ) ) {
            return true;
        }
        return false;
    }
    
    /**
     * canMigrate Checks the migration setting of the vm resources in this virtual machine group
     * @return true ... at least one vm resource can migrate
     *         false ... no vm resource can migrate
     */
    public boolean canMigrate () {
        // Only for a virtual machine group
        {
            String type = getProperty( "type" );
            if ( !type.equals( "virtualmachine" ) ) {
                return false;
            }
        }

        // Names of the vm resources in this group
        String []resNames = CalnotiaCfgClus.getResNameFromResType( cfgClus.getCalnotiaHead(), grpName, "vm" );
        
        if ( resNames == null  ||  resNames.length == 0 ) {
            return false;
        }

        // Returns at the first vm resource that TabResDetailvm reports as able to migrate; the
        // rest are not checked.
        for( String name : resNames ) {
            // Migration check of the vm resource
            if( TabResDetailvm.canMigrate( cfgClus.getCalnotiaHead(), name, "vm" ) ) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Renames group-to-group dependencies that refer to the old name
     * @param oldDepName               old dependency name
     * @param newDepName               new dependency name
     */
    private void renameDependentOnObject( String oldDepName, String newDepName ) {
        // Walks every group, this one included, and rewrites each activation or deactivation
        // dependency entry whose name equals the old name. Entries that name other groups are left
        // unchanged.
        String[]  allGroups   = CalnotiaCfgClus.getGroupNames( cfgClus.getCalnotiaHead() );
        if ( allGroups == null ) {
            return;
        }
        for ( int i = 0; i < allGroups.length; i++ ) {
            CalnotiaCfgGrp grp   = new CalnotiaCfgGrp( cfgClus, allGroups[i] );
            // Activation dependencies
            ArrayList   enum1 = grp.openEnum( "depend/act/depend" );
            for( int j = 0; j < enum1.size() ; j++ ) {
                String chkStr = grp.getEnumAttribute( enum1, j, "name" );
                if( oldDepName.equals( chkStr ) ) {
                    grp.setEnumAttribute( enum1, j, "name", newDepName );
                }
            }
            // Deactivation dependencies
            ArrayList   enum2 = grp.openEnum( "depend/deact/depend" );
            for( int j = 0; j < enum2.size() ; j++ ) {
                String chkStr = grp.getEnumAttribute( enum2, j, "name" );
                if( oldDepName.equals( chkStr ) ) {
                    grp.setEnumAttribute( enum2, j, "name", newDepName );
                }
            }
        }
    }

}
