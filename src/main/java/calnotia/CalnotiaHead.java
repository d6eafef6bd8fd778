/*
 * Acts as the shared hub of a Swing configuration client. It holds the resource bundle, the system
 * and cluster configuration objects, the logger, the main windows and the property tabs, which
 * other classes register through its setters and read back through its getters. Product, edition,
 * OS and license queries are answered either from cluster policy properties through clpCfgClus or
 * by reopening trekking.pol under the policy directory on every call. The constructor prepares the
 * locale, bundle, data and system objects; setCfgCluster, setClpLog and the window setters must
 * run before the queries that dereference those fields, and preDispose tears the state down. The
 * class also offers Swing helpers for placing dialogs and managing listeners, confirmation flows
 * for creating and deleting objects, a password scrambler and a per-server disk-info list.
 */
package calnotia;

import rendalia.TabGrpAttribute;
import rendalia.TabGrpStartupSv;
import rendalia.TabGrpSvg;

import gartavo.TabResServerPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.xml.transform.Transformer;

import org.w3c.dom.Node;

public class CalnotiaHead
{
    /**
     * Default message bundle, loaded in the constructor from calnotia.resource.calnotia using
     * clsMgrLocale when one was given.
     */
    private ResourceBundle clpI18N = null;

    private calnotia clpApplet = null;


    private CalnotiaCfgClus clpCfgClus = null;

    private CalnotiaLog clpLogger = null;

    private WinMenu winMenu = null;

    private WinTree winTree = null;

    private WinTableMain winTbl = null;

    private CalnotiaSystem clpSystem = null;

    private CalnotiaDataTrek clpData = null;

    private TabGrpStartupSv tabStartSv = null;

    private TabGrpSvg tabSvg = null;

    private TabGrpAttribute tabAttribute = null;

    /**
     * Charset chosen through setCharset; it becomes "ASCII" when null is passed and is also
     * persisted through CalnotiaReg.
     */
    private String clpCharset = null;

    /**
     * Private copy of the selectable charsets; getCharsetNo returns positions in this array and
     * getCharsetString indexes it directly.
     */
    private String[] clpCharsetList = null;

    /**
     * One CalnotiaDataDiskGroup per distinct serverName; the diskinfo methods keep that uniqueness
     * by replacing an entry instead of adding a second one.
     */
    private Vector clpDataDiskInfo = null;

    private URL rootUrl = null;

    private Transformer clpTransformer = null;

    private boolean clpInitSucceed = false;

    private Object tabCommonProperty = null;
    private JButton serverBtn = null;
    /**
     * Maps a tab name to the Boolean result of its last per-server input check;
     * isCheckInputDataPerSv is true only while no value is false.
     */
    private HashMap hashCheckInputDataPerSv = new HashMap();
    private String strSetPerSv = "";
    private TabResServerPanel[] serverPanels = null;

    public Vector<String> simpleAppResNames = new Vector<String>();
    public Vector<String> simpleAppResMons  = new Vector<String>();

    private Object tabResInfo = null;
    private Object tabResSetting = null;
    private Object tabResDependence = null;
    private Object tabResDetail = null;
    private Object tabMonResInfo = null;
    private Object tabMonResMonitor = null;
    private Object tabMonResFailDetect = null;
    private Object tabMonResParam = null;

    /**
     * Null means "use the JVM default locale" in getI18N; it must be set before the bundle is
     * loaded, which is why the constructor assigns it first.
     */
    private Locale clsMgrLocale = null;
    private String authorize = null;
    private static final String KEY_PASSWORD = "PASSWORD";
    /**
     * Cached result of the edition lookup in isStandard; it is only meaningful once isGetLite is
     * true.
     */
    public boolean isLite = false;
    /**
     * Set after the first isStandard call so the policy lookup runs once; later changes to the
     * policy are not picked up.
     */
    private boolean isGetLite = false;
    /**
     * When true, isStandard reports true whatever the cached edition says; it is changed only
     * through setTempSimple.
     */
    private boolean tempSimple = false;

    public String connectedIp = "";


    private Map<String,String> lcnMap = new HashMap<String,String>();
    /**
     * Returns the live map rather than a copy, so every caller reads and changes the same
     * instance.
     */
    public Map<String,String> getLcnMap() {
        return lcnMap;
    }

    /**
     * Entry 0 is empty and is never matched, because an empty string is found by indexOf in any
     * text; the product checks below look up entries 1 to 7 by fixed index.
     */
    public static final String[] OEM_PRODUCT_ID = { "",
                                                    "Red Flag HA Cluster",
                                                    "HAANSOFT",
                                                    "Red Flag EA Suite",
                                                    "Red Flag HA Cluster STD",
                                                    "Solaris",
                                                    "Inspur",
                                                    "UIT"
                                                   };

    static final String VALID_LICENSE = "0";

    /**
     * Same magnitude as the literal used in setLocation to recognise the off-screen position of an
     * iconified parent.
     */
    public static final int ICONFIED_SIZE = -30000;


    protected CalnotiaHead(URL codeBase)
    {
        this(codeBase, null);
    }

    protected CalnotiaHead(URL codeBase, Locale locale)
    {
        // The locale must be stored before getI18N is called on the next line, because getI18N
        // reads clsMgrLocale.
        clsMgrLocale = locale;

        clpI18N = getI18N("calnotia.resource.calnotia");

        this.rootUrl = codeBase;

        clpDataDiskInfo = new Vector();

        clpData = new CalnotiaDataTrek();

        // If CalnotiaSystem cannot be built, the exception is only printed and clpSystem stays
        // null; the OS, online and policy-path methods that use it then fail with a
        // NullPointerException.
        try
        {
            clpSystem = new CalnotiaSystem(codeBase);
        }
        catch (UnsupportedEncodingException e)
        {
            System.out.println("CalnotiaHead UnsupportedEncoding: "+e.getLocalizedMessage());
        }
        catch (IOException e)
        {
            System.out.println("CalnotiaHead IOException: "+e.getLocalizedMessage());
        }
    }


    public boolean isMirrorCluster()
    {
        // Without a cluster configuration the cluster cannot be judged a mirror cluster, so false
        // is returned.
        if (clpCfgClus == null) {
            return false;
        }
        String limProp = "all/num/mirror";
        limProp = clpCfgClus.getPolicyProperty(limProp);

        // The property is the configured mirror count; for example "2" gives true and "0" gives
        // false, while a non-numeric value makes parseInt throw NumberFormatException.
        return limProp == null ? false : Integer.parseInt(limProp) > 0;
    }

    public boolean isLinuxOS()
    {
    	return clpSystem.isLinuxOS();
    }
    public boolean isWindowsOS() {
    	return clpSystem.isWindowsOS();
    }

    public boolean isLinuxServer() {
    	return checkServerOS() == 0;
    }

    public boolean isWindowsServer() {
        return checkServerOS() == 1;
    }

    // 0 = linux, 1 = windows; falls back to linux when unknown
    private int checkServerOS() {
    	// The cluster configuration is consulted first; the standard "all" policy is read only
    	// when that gives null or an empty string.
    	String serveros = null;
    	if(clpCfgClus != null){
    		String pathServer = "all/serveros";
    		serveros = clpCfgClus.getPolicyProperty(pathServer);
    	}
    	if (serveros == null || serveros.length() == 0) {
			String[] prop = {"serveros"};
    		String[] val = CalnotiaCfgBase.getStandardPolicy(this, "all", "all", prop);
    		serveros = val[0];
        }

    	// Matching uses case-sensitive equals, so "Linux" is neither "linux" nor "0" and ends in
    	// the unknown branch, which is logged at level 4 instead of 8.
    	if (serveros != null && serveros.length() != 0) {
    		if (serveros.equals("linux")) {
                LOG(8, "for linux server.(serveros=linux)");
                return 0;
            }
            else if (serveros.equals("windows")) {
                LOG(8, "for windows server.(serveros=windows)");
                return 1;
            }
            else if (serveros.equals("0")) {
            	LOG(8, "for linux server.(serveros=0)");
            	return 0;
            }
            else if (serveros.equals("1")) {
            	LOG(8, "for windows server.(serveros=1)");
                return 1;
            }
            else {
            	LOG(4, "for linux server.(unknown:" + serveros + ")");
            	return 0;
            }
    	} else {
    		LOG(4, "for linux server(not found serveros(conf & pol).");
    		return 0;
    	}
    }

    public boolean isOnline() {
        return clpSystem.isOnline();
    }

    public boolean isOffline() {
        return clpSystem.isOffline();
    }

    public int getOemProductId()
    {
        String pathProduct = "trekking/product";
        // Requires setCfgCluster beforehand, and the property must be present: indexOf on a null
        // productName throws.
        String productName = clpCfgClus.getPolicyProperty(pathProduct);

        // The scan starts at 1 to skip the empty entry 0 and returns the first entry that appears
        // inside the product name, or 0 when none does.
        for (int i=1; i < CalnotiaHead.OEM_PRODUCT_ID.length; i++)
        {
            if (productName.indexOf(CalnotiaHead.OEM_PRODUCT_ID[i]) != -1){
                // Entry 4 begins with the text of entry 1, so any name containing entry 4 also
                // matches entry 1 first; this inner check turns that hit into 4.
                if (i == 1) {
                    if (productName.indexOf(CalnotiaHead.OEM_PRODUCT_ID[4]) != -1) {
                        return 4;
                    }
                }
                return i;
            }
        }
        return 0;
    }


    public boolean isRFEAS()
    {
    	// Online, the file read is <policy dir>/policy/trekking.pol; offline it becomes <policy
    	// dir>/<first "policy*" subdirectory>/policy/policy/trekking.pol.
    	String polFile = clpSystem.getDirPolicyPath() + File.separator;
        String product = null;
        Node pol = null;

        if( isOffline() ) {
            polFile += getDefaultPolicyDir() + File.separator + "policy" + File.separator;
        }

        polFile += "policy" + File.separator + "trekking.pol";

        try {
            // The document is parsed again on each call; any exception while opening it is logged
            // and treated as "not this product".
            pol = CalnotiaXML.openDocument(null, polFile, true);
        } catch (Exception e) {
            LOG( 4, "get rf-info ex:" + e);
            return false;
        }

        product = CalnotiaXML.getProperty(pol, "trekking/product");

        LOG( 4, "eas builder product:" + product);
        if(product == null) {
            return false;
        }

        // The match is a substring test against entry 3 of OEM_PRODUCT_ID, so extra text around
        // the product name still counts.
        if( product.indexOf( CalnotiaHead.OEM_PRODUCT_ID[3] ) != -1 )
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }

    public boolean isRFHA()
    {
    	String polFile = clpSystem.getDirPolicyPath() + File.separator;
        String product = null;
        Node pol = null;

        if( isOffline() ) {
            polFile += getDefaultPolicyDir() + File.separator + "policy" + File.separator;
        }

        polFile += "policy" + File.separator + "trekking.pol";

        try {
            // Same path rules and per-call parsing as isRFEAS; failures to open the file return
            // false without logging.
            pol = CalnotiaXML.openDocument(null, polFile, true);
        } catch (Exception e) {
            return false;
        }

        product = CalnotiaXML.getProperty(pol, "trekking/product");

        LOG( 4, "rf builder product:" + product);
        if(product == null) {
            return false;
        }

        // Substring test against entry 1; because entry 4 contains entry 1, a product matching
        // entry 4 also makes this return true.
        if( product.indexOf( CalnotiaHead.OEM_PRODUCT_ID[1] ) != -1 )
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }


    public boolean isRFHASTD()
    {
    	String polFile = clpSystem.getDirPolicyPath() + File.separator;
        String product = null;
        Node pol = null;

        if( isOffline() ) {
            polFile += getDefaultPolicyDir() + File.separator + "policy" + File.separator;
        }

        polFile += "policy" + File.separator + "trekking.pol";

        try {
            pol = CalnotiaXML.openDocument(null, polFile, true);
        } catch (Exception e) {
            return false;
        }

        product = CalnotiaXML.getProperty(pol, "trekking/product");

        LOG( 4, "rf builder product:" + product);
        if(product == null) {
            return false;
        }

        // Substring test against entry 4, the longer name that also contains entry 1.
        if( product.indexOf( CalnotiaHead.OEM_PRODUCT_ID[4] ) != -1 )
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }


    public boolean isSolaris()
    {
    	String polFile = clpSystem.getDirPolicyPath() + File.separator;
        String product = null;
        Node pol = null;

        if( isOffline() ) {
            polFile += getDefaultPolicyDir() + File.separator + "policy" + File.separator;
        }

        polFile += "policy" + File.separator + "trekking.pol";

        try {
            pol = CalnotiaXML.openDocument(null, polFile, true);
        } catch (Exception e) {
            return false;
        }

        product = CalnotiaXML.getProperty(pol, "trekking/product");

        LOG( 4, "Solaris builder product:" + product);
        if(product == null)
        {
            return false;
        }

        // Substring test against entry 5 of the product list.
        if( product.indexOf( CalnotiaHead.OEM_PRODUCT_ID[5] ) != -1 )
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }

    public boolean isRF() {
        // Can open and parse the policy file twice, once for each check.
        return isRFEAS() || isRFHA();
    }



    public boolean isHSHA()
    {
    	String polFile = clpSystem.getDirPolicyPath() + File.separator;
        String product = null;
        Node pol = null;

        if( isOffline() ) {
            polFile += getDefaultPolicyDir() + File.separator + "policy" + File.separator;
        }

        polFile += "policy" + File.separator + "trekking.pol";

        try {
            pol = CalnotiaXML.openDocument(null, polFile, true);
        } catch (Exception e) {
            return false;
        }

        product = CalnotiaXML.getProperty(pol, "trekking/product");

        LOG( 4, "hs builder product:" + product);
        if(product == null) {
            return false;
        }

        // Substring test against entry 2 of the product list.
        if( product.indexOf( CalnotiaHead.OEM_PRODUCT_ID[2] ) != -1 )
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }


    public boolean isInspur()
    {
        String polFile = clpSystem.getDirPolicyPath() + File.separator;
        String product = null;
        Node pol = null;

        if( isOffline() ) {
            polFile += getDefaultPolicyDir() + File.separator + "policy" + File.separator;
        }

        polFile += "policy" + File.separator + "trekking.pol";

        try {
            pol = CalnotiaXML.openDocument(null, polFile, true);
        } catch (Exception e) {
            return false;
        }

        product = CalnotiaXML.getProperty(pol, "trekking/copyright");

        LOG( 4, "Inspur builder product:" + product);
        if(product == null) {
            return false;
        }

        if( product.indexOf( CalnotiaHead.OEM_PRODUCT_ID[6] ) != -1 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    public boolean isUit()
    {
        String polFile = clpSystem.getDirPolicyPath() + File.separator;
        String product = null;
        Node pol = null;

        if( isOffline() ) {
            polFile += getDefaultPolicyDir() + File.separator + "policy" + File.separator;
        }

        polFile += "policy" + File.separator + "trekking.pol";

        try {
            pol = CalnotiaXML.openDocument(null, polFile, true);
        } catch (Exception e) {
            return false;
        }

        product = CalnotiaXML.getProperty(pol, "trekking/copyright");

        LOG( 4, "UIT builder product:" + product);
        if(product == null) {
            return false;
        }

        if( product.indexOf( CalnotiaHead.OEM_PRODUCT_ID[7] ) != -1 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isExtended() {

        String pathProduct = "trekking/product";
        // Requires setCfgCluster beforehand; a missing product property makes indexOf throw.
        String productName = clpCfgClus.getPolicyProperty(pathProduct);

        // A plain substring test: any product name containing "(Extended)" counts, wherever the
        // marker appears.
        if (productName.indexOf("(Extended)") == -1) {
            return false;
        }
        return true;
    }

    public boolean isSSS () {
    	return isEdition("SSS");
    }
    public boolean isStandard() {

        if (!isGetLite) {

			// checkServerOS always returns 0 or 1, so exactly one of these two branches runs and
			// isLite is always assigned on the first call.
			if (this.isWindowsServer()) {
				isLite = isX3Edition("product", "Cluster Builder Standard Edition for Windows");
			} else if (this.isLinuxServer()){
				isLite = isX3Edition("product", "Cluster Builder Standard Edition for Linux");
			}
            isGetLite = true;
        }

       // tempSimple is ORed on each call, so setTempSimple takes effect immediately even after the
       // cached value exists.
       return isLite || tempSimple;
   }


    public boolean isLinuxProfessional() {
    	// Each call reparses trekking.pol through isSolaris and rereads the server OS and edition
    	// policies.
    	return !isSolaris() && isLinuxServer() && ! isSSS()  && ! isStandard();
    }


    public boolean isBMCA20X0b() {
        // Requires both the Linux professional edition and a license for the "bmcw" monitor type,
        // as judged by isLicRegistered.
        return isLinuxProfessional() && isLicRegistered("bmcw", "monitor");
    }

    public boolean isRegistMche(){

        // Offline there is no license data to check, so the feature is reported as registered.
        if(isOffline()) {
            return true;
        }

        String productID = "MCHE31";
        // getProductID keeps the letters before the first digit, so "MCHE31" is checked as "MCHE".
        String tempIdStr = getProductID(productID);
        // Only a Linux professional setup can return true; every other edition falls through to
        // false.
        if(this.isLinuxProfessional()){
        	if( getCfgCluster().getDataCenter().isAvailableLicense(tempIdStr) ) {
        		LOG( 4, productID + " license judgement true");
            return true;
        }
        else {
            return false;
        }

        }
        return false;
    }

    public void setTempSimple (boolean tempSimple){
    	this.tempSimple = tempSimple;
    }
    private boolean isX3Edition(String keyEdition, String valueEdition) {
        String[] prop = {keyEdition};
        String[] val = CalnotiaCfgBase.getStandardPolicy(this, "trekking", "trekking", prop);
        // Compares the "product" value of the standard "trekking" policy case-insensitively with
        // the expected edition name.
        if (val[0].toLowerCase().equals(valueEdition.toLowerCase())) {
              LOG(4, "for [" + valueEdition + "](found).");
            return true;
        }
        return false;
    }
    public boolean isLITE() {
    	return isEdition("LITE");
    }

    private boolean isEdition(String strEdition) {

        String[] prop = {"edition"};
        String[] val = CalnotiaCfgBase.getStandardPolicy(this, "all", "all", prop);
        // Compares the "edition" value of the standard "all" policy case-insensitively, so "lite"
        // and "LITE" both match "LITE".
        if (val[0].toLowerCase().equals(strEdition.toLowerCase())) {
              LOG(4, "for [" + strEdition + "](found).");
            return true;
        }
        return false;
    }


    public ResourceBundle getI18N()
    {
        return clpI18N;
    }

    public ResourceBundle getI18N(String basename)
    {
        ResourceBundle rb = null;
        try
        {

            // With no explicit locale the JVM default locale picks the bundle.
            if ( clsMgrLocale == null )
            {
                rb = ResourceBundle.getBundle( basename );
            }
            else
            {
                rb = ResourceBundle.getBundle( basename, clsMgrLocale );
            }

        }
        catch (MissingResourceException e)
        {
            // Falls back to the English bundle when the requested one is missing; if that is also
            // missing, this second call throws MissingResourceException to the caller.
            rb = ResourceBundle.getBundle( basename, Locale.ENGLISH );
        }
        return rb;
    }

    public CalnotiaSystem getClpSystem()
    {
        return this.clpSystem;
    }



    public CalnotiaDataTrek getClpData()
    {
        return this.clpData;
    }

    public void renewDirCurr()
    {
        // The current working directory is deleted with its contents and then recreated empty.
        CalnotiaFile.rmDir( clpSystem.getDirCurrPath() );

        // mkdir creates only the last path element, so the parent directories must already exist.
        clpSystem.getDirCurrFile().mkdir();
        clpSystem.getDirScriFile().mkdir();
    }

    public void setCharset( String charset )
    {
        // Null is normalised to "ASCII" before it is stored and persisted.
        if (charset == null) {
            charset = "ASCII";
        }
        clpCharset = charset;

		// The registry key is built from getClass().toString(), so it reflects the runtime class,
		// for example "class calnotia.CalnotiaHead".
		String regKey = CalnotiaReg.makeKey(this.getClass().toString());
		CalnotiaReg.setValue(regKey, "all/charset", charset);
    }

    public String getCharset()
    {
        return clpCharset;
    }

    public String[] getCharsetList()
    {
        return clpCharsetList;
    }

    public void setCharsetList(String[] charsetList) {
        // The array is cloned so that later changes to the caller's array do not affect the stored
        // list; passing null throws.
        clpCharsetList = (String[])charsetList.clone();
    }

    /**
     * Returns the position of an exact, case-sensitive match, or -1 when the list is missing or
     * empty, the charset is null or nothing matches; for example {"ASCII","UTF-8"} with "UTF-8"
     * gives 1.
     */
    public int getCharsetNo(String charset)
    {
        if ( clpCharsetList == null )
        {
            return -1;
        }

        if ( clpCharsetList.length < 1 )
        {
            return -1;
        }

        if ( charset == null )
        {
            return -1;
        }

        for (int i=0; i<clpCharsetList.length; i++)
        {
            if ( charset.equals(clpCharsetList[i]))
            {
                return i;
            }
        }

        return -1;
    }

    public String getCharsetString(int no)
    {
        // There is no range check: an index of -1 from getCharsetNo, or any index past the end,
        // throws ArrayIndexOutOfBoundsException.
        return clpCharsetList[no];
    }

    public Frame getTopFrame() {

        // Without a registered applet there is no frame to return.
        if (clpApplet == null) return null;
        return clpApplet.getTopFrame();
    }


        /**
         * Strips a trailing parenthesised part at the last '(' and wraps the rest as a one-element
         * argument array: "Group(G)" gives {"Group"}. A label with no '(' or starting with '(' is
         * kept whole.
         */
        public static String[] getLabelForMsg(String label) {
        int idx = label.lastIndexOf('(');
        String[] labelArray = {label.substring(0, idx > 0 ? idx : label.length())};
        return labelArray;
    }


    /**
     * Looks for a JTabbedPane up to three levels above the panel and returns the title of the tab
     * that holds it; null is returned in wizard mode, when no pane is found, or when the tab is
     * not located.
     */
    public String getTabTitle(boolean wizard, JPanel jpanel)
    {
        String getTitle = null;

        if ( wizard == false )
        {
            JTabbedPane jTabbedPane = null;
            JPanel jPanel = null;
            String clsName  = jpanel.getParent().getClass().getName();
            // The exact class name is compared, so a subclass of JTabbedPane is not recognised as
            // a pane.
            if(clsName.equals("javax.swing.JTabbedPane"))
            {
            jTabbedPane = (JTabbedPane)jpanel.getParent();
            jPanel = jpanel;
            }
            else
            {
                // The tab component is the ancestor sitting directly under the pane, and it must
                // be a JPanel or the cast throws ClassCastException.
                clsName  = jpanel.getParent().getParent().getClass().getName();

                if(clsName.equals("javax.swing.JTabbedPane"))
                {

                jTabbedPane = (JTabbedPane)jpanel.getParent().getParent();
                jPanel = (JPanel)jpanel.getParent();
                }
                else
                {
                  clsName  = jpanel.getParent().getParent().getParent().getClass().getName();
                  if(clsName.equals("javax.swing.JTabbedPane"))
                  {
                  jTabbedPane = (JTabbedPane)jpanel.getParent().getParent().getParent();
                  jPanel = (JPanel)jpanel.getParent().getParent();
                  }
                }
            }

            if (jTabbedPane == null) return null;

            int jTabbedPaneIndex = jTabbedPane.indexOfComponent( jPanel );

            if ( jTabbedPaneIndex > -1 )
                {
                    getTitle = jTabbedPane.getTitleAt(jTabbedPaneIndex);
                }
        }
        return (getTitle);
    }

    /**
     * Walks up from obj itself and returns the nearest enclosing Dialog, or null when no ancestor
     * is a Dialog.
     */
    public Dialog getOwnerDialog(JComponent obj)
    {
        Dialog par = null;
        Component cpt = obj;

        while(cpt != null)
        {
            if(cpt instanceof Dialog == true)
            {
                par = (Dialog)cpt;
                break;
            }
            cpt = cpt.getParent();
        }

        return par;
    }

    public void showDialog(Container parentDlg, JDialog showdlg)
    {
        // setLocation packs, centres and shows the dialog; for a modal dialog this call returns
        // only after it is closed.
        setLocation(parentDlg, showdlg);
    }

    /**
     * Adds the listener to every descendant except labels and panels, recursing into panels; a
     * label's subtree is skipped entirely, and non-JComponent children are passed over through the
     * caught ClassCastException.
     */
    public void addEscapeKeyListener(JComponent obj, KeyAdapter listener)
    {
        if (obj == null || listener == null) {
            return;
        }
        JComponent child;
        int objCnt = obj.getComponentCount();
        for(int i = 0; i < objCnt; i++)
        {
            try{
                child = (JComponent)obj.getComponent(i);
                if (! (child instanceof JLabel)) {
                    if (! (child instanceof JPanel)) {
                        child.addKeyListener(listener);
                    }
                    // Every JComponent is a Container, so this recursion runs for every non-label
                    // child.
                    if (child instanceof Container) {
                        addEscapeKeyListener(child, listener);
                    }
                }
            }
            catch (ClassCastException e)
            {
            }
        }
    }

    /**
     * Removes all key listeners from the same components addEscapeKeyListener reaches, not only
     * the listener added there.
     */
    public void removeEscapeKeyListener(JComponent obj)
    {
        if (obj == null) {
            return;
        }
        JComponent child;
        int objCnt = obj.getComponentCount();
        for(int i = 0; i < objCnt; i++)
        {
            try{
                child = (JComponent)obj.getComponent(i);
                if (! (child instanceof JLabel)) {
                    if (! (child instanceof JPanel)) {
                        KeyListener[] lsns = child.getKeyListeners();
                        for (int j=0; j<lsns.length; j++) {
                            child.removeKeyListener(lsns[j]);
                        }
                    }
                    if (child instanceof Container) {
                        removeEscapeKeyListener(child);
                    }
                }
            }
            catch (ClassCastException e)
            {
            }
        }
    }

    /**
     * Walks the same tree as addEscapeKeyListener and strips key, type-specific, focus and mouse
     * listeners from each non-label component, recursing into its children.
     */
    public void removeAllListener(JComponent obj)
    {
        if (obj == null) {
            return;
        }
        JComponent child;
        int objCnt = obj.getComponentCount();
        for(int i = 0; i < objCnt; i++)
        {
            try{
                child = (JComponent)obj.getComponent(i);
                if (! (child instanceof JLabel)) {
                    if (! (child instanceof JPanel)) {
                        KeyListener[] lsns = child.getKeyListeners();
                        for (int j=0; j<lsns.length; j++) {
                            child.removeKeyListener(lsns[j]);
                        }
                    }
                    // The branches are exclusive and chosen in this order, so each component loses
                    // only the listeners of the first matching type.
                    if (child instanceof AbstractButton) {
                        ActionListener[] lsns = ((AbstractButton)child).getActionListeners();
                        for (int j=0; j<lsns.length; j++) {
                            ((AbstractButton)child).removeActionListener(lsns[j]);
                        }
                        ChangeListener[] lsnsC = ((AbstractButton)child).getChangeListeners();
                        for (int j=0; j<lsnsC.length; j++) {
                            ((AbstractButton)child).removeChangeListener(lsnsC[j]);
                        }
                    } else if (child instanceof JComboBox) {
                        ActionListener[] lsns = ((JComboBox)child).getActionListeners();
                        for (int j=0; j<lsns.length; j++) {
                            ((JComboBox)child).removeActionListener(lsns[j]);
                        }
                        ItemListener[] lsnsI = ((JComboBox)child).getItemListeners();
                        for (int j=0; j<lsnsI.length; j++) {
                            ((JComboBox)child).removeItemListener(lsnsI[j]);
                        }
                    } else if (child instanceof JTextComponent) {
                        CaretListener[] lsns = ((JTextComponent)child).getCaretListeners();
                        for (int j=0; j<lsns.length; j++) {
                            ((JTextComponent)child).removeCaretListener(lsns[j]);
                        }
                    } else if (child instanceof JTable) {
                    	// The cast assumes the table uses DefaultListSelectionModel; any other
                    	// model throws, and the catch below then skips the focus, mouse and child
                    	// cleanup for that table.
                    	DefaultListSelectionModel lm =
                    		(DefaultListSelectionModel)((JTable)child).getSelectionModel();
                        ListSelectionListener[] lsns
                        	= lm.getListSelectionListeners();
                        for (int j=0; j<lsns.length; j++) {
                        	lm.removeListSelectionListener(lsns[j]);
                        }
                    } else if (child instanceof JTree) {
                    	TreeSelectionListener[] lsns
                    		= ((JTree)child).getTreeSelectionListeners();
                        for (int j=0; j<lsns.length; j++) {
                            ((JTree)child).removeTreeSelectionListener(lsns[j]);
                        }

                    } else if (child instanceof JSlider) {
                    	ChangeListener[] lsns
                    		= ((JSlider)child).getChangeListeners();
                        for (int j=0; j<lsns.length; j++) {
                            ((JSlider)child).removeChangeListener(lsns[j]);
                        }
                    }

                    // Always true for a JComponent, so focus and mouse listeners are removed from
                    // every visited non-label component, panels included.
                    if (child instanceof Component) {
                        FocusListener[] lsns = child.getFocusListeners();
                        for (int j=0; j<lsns.length; j++) {
                            child.removeFocusListener(lsns[j]);
                        }
                        MouseListener[] lsnsM = child.getMouseListeners();
                        for (int j=0; j<lsnsM.length; j++) {
                            child.removeMouseListener(lsnsM[j]);
                        }
                    }
                    if (child instanceof Container) {
                        removeAllListener(child);
                    }
                }
            }
            catch (ClassCastException e)
            {
            }
        }
    }

    public calnotia getClpApplet() {
    	return clpApplet;
    }

    protected void setClpApplet(calnotia applet) {
    	this.clpApplet = applet;
    }

    public CalnotiaCfgClus getCfgCluster() {
    	return clpCfgClus;
    }

    protected void setCfgCluster(CalnotiaCfgClus cfgClus) {
    	this.clpCfgClus = cfgClus;
    }

    public CalnotiaLog getClpLog() {
    	return clpLogger;
    }

    protected void setClpLog(CalnotiaLog clpLog) {
    	this.clpLogger = clpLog;
    }
    /**
     * Logging is a no-op until setClpLog provides a logger.
     */
    public void LOG(int level, String format, String[] argv) {
        if (clpLogger == null) {
            return;
        }
        clpLogger.write(level, clpLogger.getCaller(), format, argv);
    }

    public void LOG(int level, String msg) {
        if (clpLogger == null) {
            return;
        }
        clpLogger.write(level, clpLogger.getCaller(), msg);
    }
    public WinTableMain getWinTable() {
    	return winTbl;
    }
    protected void setWinTable(WinTableMain tbl) {
    	this.winTbl = tbl;
    }
    public WinTree getWinTree() {
    	return winTree;
    }
    protected void setWinTree(WinTree tree) {
    	this.winTree = tree;
    }

    public TabGrpStartupSv getTabStartSv() {
        return tabStartSv;
    }

    public void setTabStartSv(TabGrpStartupSv tabStartSv) {
        this.tabStartSv = tabStartSv;
    }

	public TabGrpSvg getTabSvg() {
		return tabSvg;
	}
	public void setTabSvg(TabGrpSvg tabSvg) {
		this.tabSvg = tabSvg;
	}
	public TabGrpAttribute getTabAttribute() {
		return tabAttribute;
	}
	public void setTabAttribute(TabGrpAttribute tabAttribute) {
		this.tabAttribute = tabAttribute;
	}

    public WinMenu getWinMenu() {
    	return winMenu;
    }
    protected void setWinMenu(WinMenu menu) {
    	this.winMenu = menu;
    }
    /**
     * Must run at most once: it reads clpSystem first and then sets it to null.
     */
    protected void preDispose() {
    	if (clpSystem.getDirWorkFile() != null) {
			int ret;
		    ret = CalnotiaFile.rmDir(clpSystem.getDirWorkPath());
		    LOG(4, "rmDir(" + clpSystem.getDirWorkPath() + "): " + ret);
    	}

    	clpSystem = null;
    	clpData = null;
    	clpI18N = null;
    	clpApplet = null;

    	// The configuration is detached from its base object before the reference is dropped.
    	if (clpCfgClus != null) {
    		clpCfgClus.setCalnotiaCfgBase(null);
    	}
    	clpCfgClus = null;
    	if (clpLogger != null) {
	    	// "LOG END" is written before close so that it still reaches the open logger.
	    	LOG(4, "LOG END");
    		clpLogger.close();
    	}
    	winMenu = null;
    	winTree = null;
    	winTbl = null;
    }
    
    /**
     * Compares the current count for the selected object type with the limit from the
     * "all/num/<type>" policy property and shows message 1006 when the limit is reached. Example:
     * code 7 with 4 servers and a limit of "4" gives 4 < 4 false, so the dialog shows the
     * localised object name and "4", and false is returned.
     */
    public boolean canCreate(int selCode, String selName, Component parent) {
		String [] msgRep = {null, null};
		String limProp = "all/num/";
		int cnt = 0;
		int lim = 1;
		switch (selCode) {
		case 2:
			msgRep[0] = "group";
            limProp += "group";
			// Requires setWinTree beforehand; codes 3 and 5 likewise require setWinTable.
			cnt = this.getWinTree().getGroupCount();
			break;
		case 3:
			msgRep[0] = "resource";
            limProp += "resource";
			cnt = this.getWinTable().getResourceCount(selName);
			break;
		case 5:
			msgRep[0] = "monitor";
            limProp += "monitor";
			cnt = this.getWinTable().getMonitorCount();
			break;
		case 7:
			msgRep[0] = "server";
            limProp += "server";
			cnt = this.getWinTree().getServerCount();
			break;
		// For this code the count stays 0, so creation is allowed whenever the parsed limit is
		// above 0.
		case 9:
			msgRep[0] = "servergroup";
            limProp += "servergroup";
			if(tabStartSv != null) {
			}
			if (tabSvg != null) {
			}
			break;
		}

		// Only the selections with a limit above are checked; the others can always create.
		if (msgRep[0] != null) {
	        msgRep[0] = CalnotiaI18N.getLabel(this.getI18N(), "class calnotia.WinMenu", "object" + msgRep[0]);
			msgRep[1] = getCfgCluster().getPolicyProperty(limProp);
			// A missing or non-numeric limit property makes parseInt throw NumberFormatException.
			lim = Integer.parseInt(msgRep[1]);
		}
		if (cnt < lim) {
			return true;
		}
		WinMsgBox.showDialog(this, parent, msgRep, 1006);
		return false;
	}
	/**
	 * Allows creation only while the row count is strictly below the limit: a limit of 3 with 3
	 * rows gives false.
	 */
	public boolean canCreate(int limCount,int rowCount) {
		int cnt = rowCount;
		int lim = limCount;

		if (cnt < lim) {
			return true;
		}
		return false;
	}

    /**
     * Asks the user to confirm a delete and removes the monitors that refer to the object; the
     * object itself is not deleted here. The returned value is the dialog result; a non-zero
     * answer to the reference dialog returns at once, before anything is removed.
     */
    public int jMenuEditRemove_ConfirmDelete(int selCode, String[] name, String type, String relTyp, Component parent)
    {
	    CalnotiaCfgClus cfgclus = getCfgCluster();
		boolean isExistReferMonitors = false;
        int ret = -1;

		// Reference checks run only when selCode is not 1 and relTyp is given; only name[0] is
		// checked, while the whole array is passed to the dialogs.
		if (selCode != 1 && relTyp != null) {
		    boolean isExistRelation = CalnotiaCfgMonRes.isExistRelation(cfgclus, relTyp, name[0]);
		    boolean isExistTarget = CalnotiaCfgMonRes.isExistTarget(cfgclus, name[0]);
			boolean isExistMD = false;
			boolean isExistMDC = false;
			boolean isExistHD = false;
			boolean isExistHDC = false;
			boolean isExistVIP = CalnotiaCfgMonRes.isExistVIP(cfgclus, name[0]);
		    boolean isExistARPFIP = CalnotiaCfgMonRes.isExistARPFIP(cfgclus, name[0]);
		    boolean isExistARPVIP = CalnotiaCfgMonRes.isExistARPVIP(cfgclus, name[0]);

			// The mirror-disk and hybrid-disk checks apply only to selection code 4 with the
			// matching type.
			if( selCode == 4 && type.equals("md"))
			{
				isExistMD = CalnotiaCfgMonRes.isExistMD(cfgclus, name[0]);
				isExistMDC = CalnotiaCfgMonRes.isExistMDC(cfgclus, name[0]);
			}
			else if( selCode == 4 && type.equals("hd"))
			{
				isExistHD = CalnotiaCfgMonRes.isExistHD(cfgclus, name[0]);
				isExistHDC = CalnotiaCfgMonRes.isExistHDC(cfgclus, name[0]);
			}

			String deleteVxdwName ="";
			boolean isExistVXDW = false;
			// the vxdw monitor goes with the last remaining vxdg resource
			if ( selCode == 4 && type.equals("vxdg") ){

				// Both enumerations are closed after use; the vxdw monitor is removed only when a
				// single vxdg resource and a single vxdw monitor exist.
				ArrayList arrayList = cfgclus.openEnum("resource/vxdg");
				if ( arrayList.size() == 1 ){
					String monPath = "monitor/vxdw";
					ArrayList enumW = cfgclus.openEnum( monPath );
					if( enumW.size() == 1 ){
						isExistVXDW = true;
						deleteVxdwName = cfgclus.getEnumAttribute( enumW , 0 , "name" );
					}
					cfgclus.closeEnum( enumW );
				}
				cfgclus.closeEnum( arrayList );
			}

		    // Because of the else-if, when other references also exist only dialog 1002 is shown,
		    // but the vxdw monitor is still deleted further down.
		    if(isExistRelation == true || isExistTarget == true || isExistMD == true || isExistMDC == true
		    		|| isExistVIP == true || isExistARPFIP == true || isExistARPVIP == true
		    		|| isExistHD == true || isExistHDC == true ) {
				ret = WinMsgBox.showDialog(this, parent, name, 1002);
		        if (ret != 0) {
		        	return ret;
		        }
		        // Records that the user has already confirmed, so the generic delete question
		        // below is not asked a second time.
		        isExistReferMonitors = true;

            }else if( isExistVXDW == true ){
                ret = WinMsgBox.showDialog(this, parent, name, 1012 );
                if (ret != 0) {
                    return ret;
                }
                isExistReferMonitors = true;
            }

		    // The deletions run only after the confirmation above has returned 0.
		    if(isExistRelation == true) {
		    	CalnotiaCfgMonRes.deleteMonitors_RelationObject(cfgclus, relTyp, name[0]);
		    }
		    if(isExistTarget == true) {
		    	CalnotiaCfgMonRes.deleteMonitors_TargetObject(cfgclus, name[0]);
		    }
			if( isExistMD == true )
			{
				CalnotiaCfgMonRes.deleteMonitors_MDObject(cfgclus, name[0]);
			}
			if( isExistMDC == true )
			{
				CalnotiaCfgMonRes.deleteMonitors_MDCObject(cfgclus, name[0]);
			}
			if( isExistHD == true )
			{
				CalnotiaCfgMonRes.deleteMonitors_HDObject(cfgclus, name[0]);
			}
			if( isExistHDC == true )
			{
				CalnotiaCfgMonRes.deleteMonitors_HDCObject(cfgclus, name[0]);
			}
			if(isExistVIP == true) {
				CalnotiaCfgMonRes.deleteMonitors_VIPObject(cfgclus, name[0]);
			}
			if(isExistARPFIP == true) {
				CalnotiaCfgMonRes.deleteMonitors_ARPFIPObject(cfgclus, name[0]);
			}
			if(isExistARPVIP == true) {
				CalnotiaCfgMonRes.deleteMonitors_ARPVIPObject(cfgclus, name[0]);
			}

            if( isExistVXDW == true ){
                cfgclus.deleteMonitor( deleteVxdwName , "vxdw" );
            }
        }

	    // When relTyp is null no reference check runs, so the plain confirmation is always shown;
	    // in wizard type 2 a different message, 3031, replaces 1001.
	    if (relTyp == null || (isExistReferMonitors == false)) {
	    	if( cfgclus.getWizType() == 2 )
	        {
	            ret = WinMsgBox.showDialog(this, parent, name, 3031);
	        }else {
	            ret = WinMsgBox.showDialog(this, parent, name, 1001);
	        }
	    }

        // Returns -1 only when no dialog was shown, and 0 when the reference dialog was confirmed
        // and the generic question was skipped.
        return ret;
	}


    public URL getRootUrl()
    {
        return(this.rootUrl);
    }


    public void setRootUrl(URL newRoot)
    {
        this.rootUrl = newRoot;
    }


    public String getDefaultPolicyDir() {

        // listFiles returns null when the directory cannot be listed, so the policy directory must
        // exist; the first readable subdirectory whose name starts with "policy" wins, in the
        // order listFiles returns entries.
        File[] file = getClpSystem().getDirPolicyFile().listFiles();
        for (int i = 0; i < file.length; i++) {
            if ((file[i].canRead()) &&
                    (file[i].isDirectory() == true)) {
                String dirName = file[i].getName();
                if (dirName.startsWith("policy")) {
                    return dirName;
                }
            }
        }

        return null;
    }

    // Scrambles the password into a hex string: a 4-byte sign header, then 4 bytes per 4-byte block
    public String getEncPwd(String lpszPassWord) {

		byte stScramble[][] = new byte[][] {
			{  2, 3, 1, 4 },
			{  3, 4, 2, 1 },
			{  1, 3, 4, 2 },
			{  4, 2, 1, 3 },
			{  1, 3, 2, 4 },
			{  2, 4, 1, 3 },
			{  4, 1, 3, 2 },
			{  3, 1, 4, 2 },
			{  3, 2, 1, 4 },
			{  2, 1, 4, 3 },
			{  4, 2, 3, 1 },
			{  1, 4, 2, 3 },
			{  2, 4, 3, 1 },
			{  3, 1, 2, 4 },
			{  4, 3, 2, 1 },
			{  1, 4, 3, 2 }
		};

		byte bWork[] = new byte[] { 0, 0, 0, 0 } ;
		byte  bSignWork[] = new byte[] { 0, 0, 0, 0 };
		long dwScramble;
		long dwRandom;
		long dwLen = lpszPassWord.length();
		long dwBuflen;
		long dwRestlen;
		dwScramble = 0;
		dwRandom = 0;

		int j;
		// The buffer length is the password length rounded up to a multiple of 4: a 5-character
		// password gives a remainder of 1 and a buffer of 8.
		dwRestlen = dwLen - ((dwLen/4)*4);
		if(dwRestlen != 0) {
			dwBuflen = ((dwLen/4) + 1) * 4;
		}
		else {
			dwBuflen = dwLen;
		}

		// dwRandom and dwScramble are both 0, so the header is 0x80000000 combined with the low 16
		// bits of the length; for length 5 it is 0x80000005.
		long dwSignHead = MAKELONG(LOWORD(dwLen),MAKEWORD(LOBYTE(LOWORD(dwRandom)),LOBYTE(LOWORD(dwScramble | ((byte)0x80)))));

		StringBuffer s = new StringBuffer();

		byte tmp[] = new byte[4];
		tmp[0] = (byte)dwSignHead;
		tmp[1] = (byte)(dwSignHead >> 8);
		tmp[2] = (byte)(dwSignHead >> 16);
		tmp[3] = (byte)(dwSignHead >> 24);

		// Bytes are written from the highest to the lowest, two lowercase hex digits each, so the
		// header above becomes "80000005"; a 5-character password yields 8 + 2×8 = 24 hex digits
		// in total.
		for (j= 3 ; j>=0; j--){
			s.append( Integer.toString( (tmp[j] & 0xF0 ) >> 4, 16 ) );
			s.append( Integer.toString( (tmp[j] & 0xF ), 16 ) );
		}

		byte lpPwd[] = lpszPassWord.getBytes();
		long lpSign = dwSignHead;    	lpSign=lpSign+4;

		byte lpvSignBuffer[] = new byte[(int)dwBuflen] ;

		int dataLen = (int)dwLen;

		long dwWork ;
		int LenCheck = 0;
		// Each round packs up to four password bytes into a little-endian value; when fewer than
		// four remain, only those are read, for example one byte in the second round for length 5.
		for (int i=0; i<(int)dwBuflen; i=i+4 ) {
			if(dataLen < 4) {
				LenCheck = dataLen - ((dataLen/4)*4);
			}
			else {
				LenCheck = 0;
			}
			if(LenCheck == 0) {
				dwWork = lpPwd[i+0] + (lpPwd[i+1] * 256) + (lpPwd[i+2] * 65536) + (lpPwd[i+3] * 16777216);
			}
			else {
				if(LenCheck == 3) dwWork = lpPwd[i+0] + (lpPwd[i+1] * 256) + (lpPwd[i+2] * 65536) ;
				else if(LenCheck == 2) dwWork = lpPwd[i+0] + (lpPwd[i+1] * 256) ;
				else dwWork = lpPwd[i+0];
			}

			// Bit 31 is copied into bit 0 as the value shifts left by one; only the low 32 bits
			// are used afterwards through LOWORD and HIWORD.
			if ((dwWork & (long)0x80000000) == (long)0x80000000 ) {
				dwWork = dwWork << 1 | (long)0x00000001;
			}
			else {
				dwWork = dwWork << 1;
			}
			// Each byte is rotated left within 8 bits, the first by 2, the second by 3, the third
			// by 5 and the fourth by 6 places, the masks carrying the top bits round to the
			// bottom.
			bWork[0] = (byte)(((LOBYTE(LOWORD(dwWork)) & 0xC0 ) >> 6 )
					| ((LOBYTE(LOWORD(dwWork))) << 2));
			bWork[1] = (byte)(((HIBYTE(LOWORD(dwWork)) & 0xE0 ) >> 5 )
					| ((HIBYTE(LOWORD(dwWork))) << 3));
			bWork[2] = (byte)(((LOBYTE(HIWORD(dwWork)) & 0xF8 ) >> 3 )
					| ((LOBYTE(HIWORD(dwWork))) << 5));
			bWork[3] = (byte)(((HIBYTE(HIWORD(dwWork)) & 0xFC ) >> 2 )
					| ((HIBYTE(HIWORD(dwWork))) << 6));

			for(j=0;j<4;j++) {
				// Because dwRandom stays 0, only the first row of stScramble is used; its
				// one-based entries choose which rotated byte fills each output position, and the
				// added LOBYTE of dwScramble is 0.
				bSignWork[j]=(byte)(bWork[stScramble[(int)dwRandom][j]-1]  + LOBYTE(LOWORD(dwScramble)));
			}
			lpvSignBuffer[i+0]=bSignWork[0];
			lpvSignBuffer[i+1]=bSignWork[1];
			lpvSignBuffer[i+2]=bSignWork[2];
			lpvSignBuffer[i+3]=bSignWork[3];

			lpSign=lpSign+4;

			// Each scrambled 4-byte block is appended in the same high-to-low hex order as the
			// header.
			for (j= 3 ; j>=0; j--){
				s.append( Integer.toString( (bSignWork[j] & 0xF0 ) >> 4, 16 ) );
				s.append( Integer.toString( (bSignWork[j] & 0xF ), 16 ) );
			}
			dataLen = dataLen - 4;
		}

    	return s.toString();
    }

    /**
     * Packs two 16-bit halves into one value, low half first: MAKELONG(0x0005, 0x8000) is
     * 0x80000005.
     */
    private static long MAKELONG(long a, long b) {
    	long r1 = ( a & 0xffff );
    	long r2 = (( b & 0xffff ) << 16);
    	return (r1 | r2);
    }

    /**
     * Packs two bytes into a 16-bit value; masking with 0xff turns a negative byte such as
     * (byte)0x80 back into 0x80.
     */
    private static long MAKEWORD(long a, long b){
    	long r1 = ( a & 0xff );
    	long r2 = (( b & 0xff ) << 8);
    	return (r1 | r2);
    }

    private static long LOWORD(long l) {
    	return (( l ) & 0xffff );
    }

    private static long HIWORD(long l) {
    	return (( l >> 16) & 0xffff );
    }

    /**
     * Returns a signed byte, so values of 0x80 and above come back negative; callers mask with
     * 0xff where they need the unsigned value.
     */
    private static byte LOBYTE(long l) {
    	return (byte)( l & 0xff );
    }

    private static byte HIBYTE(long l) {
    	return (byte)(( l >> 8) & 0xff );
    }

    public String getDecPwd(String encPwd) {

        String buf = encPwd;

        return buf;
    }

    /**
     * Input with a null or empty server name is ignored; the list is created on demand if
     * preDispose or another caller left it null.
     */
    public void diskinfoAdd(CalnotiaDataDiskGroup diskGroup) {

        if (diskGroup == null) {
            return;
        }
        if (diskGroup.serverName == null) {
            return;
        }
        if (diskGroup.serverName.length() == 0) {
            return;
        }

        if (clpDataDiskInfo == null) {
            clpDataDiskInfo = new Vector();
        }

        boolean isRegistered = false;
        // An existing entry for the same server is removed and the new one appended, so the
        // replaced server moves to the end of the list.
        for (int i = 0; i < clpDataDiskInfo.size(); i++) {
            if (((CalnotiaDataDiskGroup)clpDataDiskInfo.get(i)).serverName.equals(diskGroup.serverName)) {
                isRegistered = true;
                clpDataDiskInfo.remove(i);
                clpDataDiskInfo.add(diskGroup);
                break;
            }
        }
        if (!isRegistered) {
            clpDataDiskInfo.add(diskGroup);
        }
    }

    public void diskinfoRemove(String serverName) {

        if (clpDataDiskInfo == null) {
            return;
        }
        // Only the first entry with that server name is removed; diskinfoAdd keeps names unique,
        // so at most one exists.
        for (int i = 0; i < clpDataDiskInfo.size(); i++) {
            if (((CalnotiaDataDiskGroup)clpDataDiskInfo.get(i)).serverName.equals(serverName)) {
                clpDataDiskInfo.remove(i);
                break;
            }
        }
    }

    public void diskinfo_ServerRename(String oldServerName, String newServerName) {

        if (clpDataDiskInfo == null) {
            return;
        }
        for (int i = 0; i < clpDataDiskInfo.size(); i++) {
            // The stored object is renamed in place, so any reference a caller already holds also
            // sees the new name.
            if (((CalnotiaDataDiskGroup)clpDataDiskInfo.get(i)).serverName.equals(oldServerName)) {
                ((CalnotiaDataDiskGroup)clpDataDiskInfo.get(i)).serverName = newServerName;
                break;
            }
        }
    }


    public CalnotiaDataDiskGroup diskinfo_getCalnotiaDataDiskGroup(String serverName) {

        if (clpDataDiskInfo == null) {
            return null;
        }

        for (int i = 0; i < clpDataDiskInfo.size(); i++) {
            // Returns the stored instance itself, so changes made by the caller affect the list.
            if (((CalnotiaDataDiskGroup)clpDataDiskInfo.get(i)).serverName.equals(serverName)) {
                return (CalnotiaDataDiskGroup)clpDataDiskInfo.get(i);
            }
        }
        return null;
    }


    public CalnotiaDataDisk[] getDiskInfoFromFile(Dialog dlg)
                                throws FileNotFoundException, IOException {

    	return CalnotiaFile.getDiskInfoFromFile(dlg);
    }


    public Transformer getTransformer() {
    	return clpTransformer;
    }
    public void setTransformer(Transformer tf) {
    	clpTransformer = tf;
    }

    /**
     * Joins with a bare comma and no spaces: {"a","b"} gives "a,b", and a null element appears as
     * "null".
     */
    public static String ArrayToString(String []strs){

        if(strs == null ||strs.length==0){
            return "";
        }
        String ret = "";
        for(int i=0;i<strs.length;i++){
		    if(i!=0){
                ret += ",";
            }
           ret += strs[i];
        }
        return ret;
    }
    public int getIntFromStringDefault(String str,int defaultValue){

        int ret = defaultValue;
        // Null and empty input return the default without parsing; text with spaces, such as "
        // 12", also falls back because parseInt rejects it.
        if(str == null || str.length() == 0){
            return ret;
        }
        try{
            ret = Integer.parseInt(str);
        }catch(NumberFormatException e){
           ret =  defaultValue;
        }
        return ret;
    }

    public Object getCommonTab()
    {
        return this.tabCommonProperty;
    }
    public void setCommonTab(Object commonTab)
    {
        this.tabCommonProperty = commonTab;
    }
    public JButton getServerButton()
    {
        return this.serverBtn;
    }
    public void setServerButton(JButton btn)
    {
        this.serverBtn = btn;
    }
    public String getSetPerSv()
    {
        return this.strSetPerSv;
    }
    public void setSetPerSv(String st)
    {
        this.strSetPerSv = st;
    }
    public boolean isIndividualPerSv(Component comp)
    {
        // Assumes comp is a JPanel whose grandparent is a TabResServerPanel; any other layout
        // throws ClassCastException.
        if(((TabResServerPanel) ((JPanel) comp).getParent().getParent()).isIndividual())
        {
            return true;
        }
        return false;
    }
    public boolean checkInputDataPerSv(String tabName, boolean bl)
    {
    	// Records this tab's result first and then returns the combined result for all tabs
    	// recorded so far.
    	setCheckInputDataPerSv(tabName, bl);

    	return isCheckInputDataPerSv();
    }
    private void setCheckInputDataPerSv(String tabName, boolean bl)
    {
    	LOG(32, tabName + " = " + this.hashCheckInputDataPerSv.get(tabName));
    	// The boolean is autoboxed; a later call for the same tab overwrites its earlier result.
    	this.hashCheckInputDataPerSv.put(tabName, bl);
    }
    public boolean isCheckInputDataPerSv()
    {
    	Iterator it = this.hashCheckInputDataPerSv.keySet().iterator();
        while(it.hasNext())
        {
        	Object obj = it.next();
        	LOG(32, obj + ": " + this.hashCheckInputDataPerSv.get(obj));
        }
        // Example: {A=true, B=false} gives false until B is checked again with true; an empty map
        // gives true.
        if (this.hashCheckInputDataPerSv.containsValue(false))
        	return false;

        return true;
    }
    public void clearCheckInputDataPerSv()
    {
        this.hashCheckInputDataPerSv.clear();
    }

    public CalnotiaDataDisk[] getDiskInfo_test() {
    	CalnotiaDataDisk[] ret = null;

    	ret = new CalnotiaDataDisk[12];

    	System.out.println("getDiskInfo_test");
    	ret[0] = new CalnotiaDataDisk("NEC XXXX 1234",  "001", "101", 0, "12345678-1234-1234-1234-123456789001", "C:", 0, 0, 0, 100L, 0L);
    	ret[1] = new CalnotiaDataDisk("NEC XXXX 1234",  "001", "101", 0, "12345678-1234-1234-1234-123456789002", "D:", 1, 0, 0, 10000L, 0L);
    	ret[2] = new CalnotiaDataDisk("NEC XXXX 1234",  "001", "101", 0, "12345678-1234-1234-1234-123456789003", "E:", 1, 0, 1, 10000L, 0L);
    	ret[3] = new CalnotiaDataDisk("NEC XXXX 56789", "002", "102", 1, "12345678-1234-1234-1234-123456789004", "", 2, 1, 0, 100L, 0L);
    	ret[4] = new CalnotiaDataDisk("NEC XXXX 56789", "002", "102", 1, "12345678-1234-1234-1234-123456789005", "O:", 2, 1, 1, 4000L, 0L);
    	ret[5] = new CalnotiaDataDisk("NEC XXXX 56789", "002", "102", 1, "12345678-1234-1234-1234-123456789006", "P:", 2, 1, 2, 5000L, 0L);
    	ret[6] = new CalnotiaDataDisk("Adaptec ZZ123",  "003", "103", 2, "12345678-1234-1234-1234-123456789007", "", 3, 2, 0, 100L, 0L);
    	ret[7] = new CalnotiaDataDisk("Adaptec ZZ123",  "003", "103", 2, "12345678-1234-1234-1234-123456789008", "Q:", 3, 2, 1, 10000L, 0L);
    	ret[8] = new CalnotiaDataDisk("Adaptec ZZ123",  "003", "103", 2, "12345678-1234-1234-1234-123456789009", "", 4, 2, 0, 100L, 0L);
    	ret[9] = new CalnotiaDataDisk("Adaptec ZZ123",  "003", "103", 2, "12345678-1234-1234-1234-12345678900A", "S:", 4, 2, 1, 10000L, 0L);
    	ret[10] = new CalnotiaDataDisk("",  "", "", 3, "12345678-1234-1234-1234-12345678900B", "S:", 5, 3, 0, 10000L, 0L);
    	ret[11] = new CalnotiaDataDisk("",  "", "", 3, "12345678-1234-1234-1234-12345678900C", "S:", 5, 3, 1, 10000L, 0L);

    	return ret;
    }

    public void setInitSucceed( boolean succeed ){
    	clpInitSucceed = succeed;
    }

    public boolean getInitSucceed(){
    	return clpInitSucceed;
    }

    public void setConfigAuthorize(String auth) {

    	authorize = auth;
    }

    public String getConfigAuthorize() {
		return authorize;
	}

    public Object getTabResInfo() {
        return tabResInfo;
    }

    public void setTabResInfo(Object tabResInfo) {
        this.tabResInfo = tabResInfo;
    }

    public Object getTabResSetting() {
        return tabResSetting;
    }

    public void setTabResSetting(Object tabResSetting) {
        this.tabResSetting = tabResSetting;
    }

    public Object getTabResDependence() {
        return tabResDependence;
    }

    public void setTabResDependence(Object tabResDependence) {
        this.tabResDependence = tabResDependence;
    }

    public Object getTabResDetail() {
        return tabResDetail;
    }

    public void setTabResDetail(Object tabResDetail) {
        this.tabResDetail = tabResDetail;
    }

    public Object getTabMonResInfo() {
        return tabMonResInfo;
    }

    public void setTabMonResInfo(Object tabMonResInfo) {
        this.tabMonResInfo = tabMonResInfo;
    }

    public Object getTabMonResMonitor() {
        return tabMonResMonitor;
    }

    public void setTabMonResMonitor(Object tabMonResMonitor) {
        this.tabMonResMonitor = tabMonResMonitor;
    }

    public Object getTabMonResFailDetect() {
        return tabMonResFailDetect;
    }

    public void setTabMonResFailDetect(Object tabMonResFailDetect) {
        this.tabMonResFailDetect = tabMonResFailDetect;
    }

    public Object getTabMonResParam() {
        return tabMonResParam;
    }

    public void setTabMonResParam(Object tabMonResParam) {
        this.tabMonResParam = tabMonResParam;
    }

    public TabResServerPanel[] getServerPanels() {
        return serverPanels;
    }

    public void setServerPanels(TabResServerPanel[] panels) {
        serverPanels = panels;
    }

    /**
     * Returns true offline, when no option type is configured for the resource or monitor type, or
     * when any listed option has no product id or has an available license; it returns false for
     * empty arguments or a parent type other than "monitor" or "resource".
     */
    public boolean isLicRegistered(String rscType, String parentType) {

        if ( rscType == null || rscType.trim().equals("")){
            return false;
        }
        if ( parentType == null || parentType.equals("")){
            return false;
        }
        if (isOffline()) {
            return true;
        }
        String pathKey = parentType + "/" + rscType;
        String optiontypePath = rscType + "/" + "optiontype";

        CalnotiaCfg cfg = null;
        if ( "monitor".equals(parentType) ){
        	cfg = new CalnotiaCfgMonRes(getCfgCluster(), "", rscType);
        }else if ( "resource".equals(parentType) ){
        	cfg = new CalnotiaCfgRes(getCfgCluster(), "", rscType);
        }else{
        	return false;
        }
        String optiontype = cfg.getPolicyPropertyDir(pathKey,optiontypePath);

        if (( null == optiontype) || (optiontype.trim().equals(""))){
            return true;
        }

        // Entries are split on bare commas without trimming, so "a, b" looks up the path "all/
        // b/productid".
        String[] optiontypeArray = optiontype.split(",");

        for ( int i = 0; i < optiontypeArray.length; i++) {

            String path = "all/" + optiontypeArray[i] + "/" + "productid";
            String productId = clpCfgClus.getPolicyProperty(path);
            if (( null == productId) || ( productId.trim().equals(""))){
                return true;
            }
            String tempIdStr = getProductID(productId);
            // Any one option with an available license is enough; for "a,b", an unlicensed a and a
            // licensed b still give true.
            if( getCfgCluster().getDataCenter().isAvailableLicense(tempIdStr) ) {
            	LOG( 4, rscType + " license judgement true");
                return true;
            }


        }
        LOG( 4, rscType + " license judgement false");
        return false;
    }

    // Returns the part of the license string before its first digit
    public static String getProductID(String license) {

        final int LICBEGININDEX = 0;
        int LICENDINDEX = 0;
        char ch;
        boolean isDigit = false;

        // Stops at the first digit: "XYZ10" becomes "XYZ", a string starting with a digit becomes
        // "", and a string without digits is returned unchanged; a null argument throws.
        for (int index = 0; index < license.length() ; index++) {
            ch =license.charAt(index);
            if (Character.isDigit(ch)) {
                isDigit = true;
                LICENDINDEX = index;
                break;
            }
        }

        if (isDigit) {
            license = license.substring(LICBEGININDEX,LICENDINDEX);
        }

        return license;
    }

    public static void setLocation(Container parent, JDialog dlg) {

    	if (dlg == null){
    		return;
    	}
		// Packing first makes getSize report the laid-out size used for centring.
		dlg.pack();

        int pointX = 0;
        int pointY = 0;

        Point pLocation = null;
        Dimension pSize = null;
        Dimension size = dlg.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        if (parent == null) {
            pLocation = new Point(0, 0);
            pSize = screenSize;
        } else {
            // getLocationOnScreen requires the parent to be showing on screen; otherwise AWT
            // throws IllegalComponentStateException.
            pLocation = parent.getLocationOnScreen();
            pSize = parent.getSize();
        }

        // an iconified parent reports a far off-screen location
        if ( pLocation.x < -30000 && pLocation.y < -30000 ) {
            pLocation = new Point(0, 0);
            pSize = screenSize;
        }

        // Centres on the parent and then clamps to the screen. Example: screen 1920×1080, dialog
        // 400×300, parent at (1700,100) with size 600×400 gives x = 1700+300-200 = 1800, clamped
        // to 1920-400 = 1520, and y = 100+200-150 = 150.
        pointX = pLocation.x + (pSize.width / 2)  - (size.width / 2);
        pointY = pLocation.y + (pSize.height / 2) - (size.height / 2);

        if (pointX < 0) pointX = 0;
        if ((pointX + size.width) > screenSize.width) pointX = screenSize.width - size.width;
        if (pointY < 0) pointY = 0;
        if ((pointY + size.height) > screenSize.height) pointY = screenSize.height - size.height;

        dlg.setLocation(pointX, pointY);
        // The dialog is shown only after it has been positioned; for a modal dialog this call
        // blocks until it is closed.
        dlg.setVisible(true);
    }

}
