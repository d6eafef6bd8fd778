/*
 * Configuration view bound to one alertservice element of a cluster config. It builds an XPath for
 * the service's type and name, looks up that node, and inherits head, root, base and listener from
 * the parent cluster. Errors from init are printed and swallowed, so setup may be partial.
 */
package calnotia;

import org.w3c.dom.Node;

public class CalnotiaCfgAS extends CalnotiaCfg {
   private String priv_name_as   = null;
   private CalnotiaCfgClus cfgClus = null;

   private String asName          = null;
   private String asType          = null;
   private Node asConf            = null;

   public  CalnotiaCfgAS(CalnotiaCfgClus clus, String alertserviceName,String alertserviceType) {
      cfgClus      = clus;
      asName = alertserviceName;
      asType = alertserviceType;

      try {
         init();
      } catch( Exception e ) {
         e.printStackTrace();
      }
   }

   private void init() throws Exception {
      // Type "t" and name "n" give the path alertservice/t[@name='n'].
      priv_name_as = "alertservice/"+asType+"[@"+"name"+"='"+asName+"']";
      asConf = CalnotiaXML.getNode( cfgClus.getConfigRoot(), priv_name_as );

      super.setCalnotiaHead( cfgClus.getCalnotiaHead() );
      super.setConfigRoot( cfgClus.getConfigRoot() );
      super.setCalnotiaCfgBase( cfgClus.getCalnotiaCfgBase() );
      super.setCurrentNode( asConf );
      super.setCurrentPath( priv_name_as );
      super.setSubClassID( 128 );

      super.addCalnotiaCfgListener( cfgClus.getCfgListener() );
   }
}
