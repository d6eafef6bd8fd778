package calnotia;

import java.util.EventObject;

/**
 * An event which indicates that a CalnotiaCfg member changed.
 */
public class CalnotiaCfgEvent extends EventObject {

   /** Cluster or Resource or Monitor added. */
   public static final int CHG_ID_ADDED = 1<<16;
   /** Cluster or Resource or Monitor deleted. */
   public static final int CHG_ID_DELETED = 2<<16;
   /** Cluter or Resource or Monitor property changed. */
   public static final int CHG_ID_PROPERTY = 4<<16;
   /** Mask for the change ID. */
   private static final int CHG_ID_GETMASK = 0xffff<<16;

   /** Cluster entity */
   protected static final int SRC_ID_CLUSTER =  1;
   /** Group entity */
   protected static final int SRC_ID_GROUP =  (1<<1);
   /** Heartbeat entity */
   protected static final int SRC_ID_HEARTBEAT =  (1<<2);
   /** Monitor entity */
   protected static final int SRC_ID_MONITOR =  (1<<3);
   /** Resource entity */
   protected static final int SRC_ID_RESOURCE =  (1<<4);
   /**
    * Server entity.
    */
   protected static final int SRC_ID_SERVER =  (1<<5);
   /** Mask for the source entity ID */
   private static final int SRC_ID_GETMASK =  (4<<14) -1;
   /**
    * Network partition, alert service and server group entities; each is one bit below bit 16, so
    * each stays inside SRC_ID_GETMASK.
    */
   protected static final int SRC_ID_NETWORKPARTITION =  (1<<6);
   protected static final int SRC_ID_ALERTSERVICE =  (1<<7);
   protected static final int SRC_ID_SERVERGROUP =  (1<<8);
   
   

   /**
    * Each combined ID is a change kind in the high 16 bits plus one entity bit in the low 16.
    * Example: CHG_ID_GROUP_DEL is 2<<16 plus 2, which is 131074.
    */
   protected static final int CHG_ID_CLUSTER_ADD =    (1<<16) + SRC_ID_CLUSTER;
   protected static final int CHG_ID_CLUSTER_DEL =    (2<<16) + SRC_ID_CLUSTER;
   protected static final int CHG_ID_CLUSTER_PROP =   (4<<16) + SRC_ID_CLUSTER;
   protected static final int CHG_ID_GROUP_ADD =      (1<<16) + SRC_ID_GROUP;
   protected static final int CHG_ID_GROUP_DEL =      (2<<16) + SRC_ID_GROUP;
   protected static final int CHG_ID_GROUP_PROP =     (4<<16) + SRC_ID_GROUP;
   protected static final int CHG_ID_HEARTBEAT_ADD =  (1<<16) + SRC_ID_HEARTBEAT;
   protected static final int CHG_ID_HEARTBEAT_DEL =  (2<<16) + SRC_ID_HEARTBEAT;
   protected static final int CHG_ID_HEARTBEAT_PROP = (4<<16) + SRC_ID_HEARTBEAT;
   protected static final int CHG_ID_MONITOR_ADD =    (1<<16) + SRC_ID_MONITOR;
   protected static final int CHG_ID_MONITOR_DEL =    (2<<16) + SRC_ID_MONITOR;
   protected static final int CHG_ID_MONITOR_PROP =   (4<<16) + SRC_ID_MONITOR;
   protected static final int CHG_ID_RESOURCE_ADD =   (1<<16) + SRC_ID_RESOURCE;
   protected static final int CHG_ID_RESOURCE_DEL =   (2<<16) + SRC_ID_RESOURCE;
   protected static final int CHG_ID_RESOURCE_PROP =  (4<<16) + SRC_ID_RESOURCE;
   protected static final int CHG_ID_SERVER_ADD =     (1<<16) + SRC_ID_SERVER;
   protected static final int CHG_ID_SERVER_DEL =     (2<<16) + SRC_ID_SERVER;
   protected static final int CHG_ID_SERVER_PROP =    (4<<16) + SRC_ID_SERVER;
   protected static final int CHG_ID_NETWORKPARTITION_ADD =     (1<<16) + SRC_ID_NETWORKPARTITION;
   protected static final int CHG_ID_NETWORKPARTITION_DEL =     (2<<16) + SRC_ID_NETWORKPARTITION;
   protected static final int CHG_ID_NETWORKPARTITION_PROP =    (4<<16) + SRC_ID_NETWORKPARTITION;
   protected static final int CHG_ID_ALERTSERVICE_ADD =     (1<<16) + SRC_ID_ALERTSERVICE;
   protected static final int CHG_ID_ALERTSERVICE_DEL =    (2<<16) + SRC_ID_ALERTSERVICE;
   protected static final int CHG_ID_ALERTSERVICE_PROP =    (4<<16) + SRC_ID_ALERTSERVICE;
   protected static final int CHG_ID_SERVERGROUP_ADD =     (1<<16) + SRC_ID_SERVERGROUP;
   protected static final int CHG_ID_SERVERGROUP_DEL =    (2<<16) + SRC_ID_SERVERGROUP;
   protected static final int CHG_ID_SERVERGROUP_PROP =    (4<<16) + SRC_ID_SERVERGROUP;

   /** The value of the change.*/
   private int id = 0;
   /** The name of a change Object.*/
   private String newN = null;
   /**
    * The name of the object before a change.
    */
   private String oldN = null;
   /** The name of a change Property.*/
   private String propN = null;

   /**
    * Constructor.
    * It is used when an entity is operated.
    * @param	source	Event source.
    * @param	eventID	Event ID.
    * @param	name		New name.
    * @param	oldName	Old name.
    * @param	propName	Property name.
    */
    public CalnotiaCfgEvent(Object source, int eventID, String name, String oldName, String propName) {
    	
        super(source);
        id = eventID;
        newN = name;
        oldN = oldName;
        propN = propName;
    }

    /**
     * Get source entity ID.
     * @return	Source entity ID.
     */
    public int getSrcID() {
    	
        // Keeps only the low 16 bits, the entity. Example: CHG_ID_GROUP_DEL gives SRC_ID_GROUP, 2.
        return id & SRC_ID_GETMASK;
    }

    /**
     * Get change ID.
     * @return	Change ID.
     */
    protected int getChgID() {
    	
        // Keeps only the high 16 bits, the change kind. Example: CHG_ID_GROUP_DEL gives
        // CHG_ID_DELETED, 2<<16.
        return id & CHG_ID_GETMASK;
    }

    /**
     * Get an entity name.
     * @return	Entity name.
     */
    public String getName() {
    	
        return newN;
    }

    /**
     * Get an old entity name.
     * @return	Old entity name.
     */
    public String getOldName() {
    	
        return oldN;
    }
	/**
	 * Get a property name.
      * @return	property name.
	 */
	public String getPropertyName() {
		return propN;
	}
}
