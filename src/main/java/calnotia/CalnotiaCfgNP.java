/*
 * Wraps one network partition entry, found at networkpartition/<type>[@name='<name>'], and points
 * the inherited configuration accessor at it using the cluster wrapper's root, head, base and
 * listener, with subclass id 64.
 */
package calnotia;

import org.w3c.dom.Node;

public class CalnotiaCfgNP extends CalnotiaCfg {

    private String priv_name_np = null;
    private CalnotiaCfgClus cfgClus = null;

    private String npName = null;

    private String npType = null;

    /** <comnp />, <lannp /> */
    private Node npConf = null;
    /**
     * Constructor
     * @param clus
     * @param npResName
     * @param npResType
     */
    public CalnotiaCfgNP(CalnotiaCfgClus clus, String npResName, String npResType) {
        cfgClus = clus;
        npName  = npResName;
        npType  = npResType;

        // Errors from init are printed and not rethrown, so a constructed object keeps whatever
        // state init reached.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @throws Exception
     */
    private void init() throws Exception {
        // For the name n1 and the type lannp, the path is networkpartition/lannp[@name='n1'].
        priv_name_np = "networkpartition/" + npType + "[@" + "name" + "='" + npName + "']";
        npConf = CalnotiaXML.getNode( cfgClus.getConfigRoot(), priv_name_np );
        super.setCalnotiaHead( cfgClus.getCalnotiaHead() );
        super.setConfigRoot( cfgClus.getConfigRoot() );
        super.setCalnotiaCfgBase( cfgClus.getCalnotiaCfgBase() );
        super.setCurrentNode( npConf  );
        super.setCurrentPath( priv_name_np );
        super.setSubClassID( 64 );
        super.addCalnotiaCfgListener( cfgClus.getCfgListener() );
    }

}
