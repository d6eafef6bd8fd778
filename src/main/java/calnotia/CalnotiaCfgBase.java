package calnotia;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

/**
 * Server Cluster configuration base class
 * <p>
 * This class is responsible for holding all the policy files
 * (*.pol) and clearing them.
 */
public class CalnotiaCfgBase {
    /**************************************************************************
     * static constant
     **************************************************************************/
    /** the policy directory name */
    public static final String FILE_PATH_POLICY = "policy";

    /** the policy file name(all.pol) */
    public static final String FILE_NAME_POL_ALL = "all.pol";

    /** the policy file name(trekking.pol) */
    public static final String FILE_NAME_POL_TREKKING = "trekking.pol";

	/** server os property path. */
	public static final String PROP_PATH_SERVEROS = "all/serveros";

	/**  edition property path. */
	public static final String PROP_PATH_EDITION = "all/edition";
	
	/** Character Set property path. */
	public static final String PROP_PATH_CHARSET = "all/charset";
	
	/**  encode property path. */
	public static final String PROP_PATH_ENCODE = "all/encode";
	
	/** configuration ID property path of policy. */
	public static final String PROP_PATH_CONFIGID = "trekking/configid";

    /**************************************************************************
     * local variable
     **************************************************************************/
    /** instance of CalnotiaHead class */
    private CalnotiaHead clpHead = null;

    /** server OS */
    private String clpOS = null;
	
    /** edition of cluster system policy */
    private String clpEdition = null;

	/** character Set encoding of cluster system policy */
	private String clpEncoding = null;
	
    /** list of all the policy files */
    private HashMap clusPoly = new HashMap();

    /**
     * Default constructor.
     */
    protected CalnotiaCfgBase() {
    }

   /**
     * Constructor.
     * The path of policy directory is decided.
     * @param	head   Instance of CalnotiaHead class.
     * @param   serverOS server os.
     * @param	edition	edition
     * @param	encoding	encoding
     */
    protected CalnotiaCfgBase(CalnotiaHead head, String serverOS, String edition, String encoding) {

        clpHead = head;
		
		// A null or empty server OS falls back to "linux", so offline mode always builds a
		// policy_<os> path.
		if( serverOS == null || serverOS.length() == 0) {
			clpOS = "linux";
		} else {
			clpOS = serverOS;
		}

		clpEdition = edition;
		clpEncoding = encoding;
        clpHead.LOG(4, "Base initializing ... server os:" + serverOS +
												 "  edition:" + edition +
												 "  charset:" + encoding);

        // Any failure in init() is only printed; the object is still built, possibly with an empty
        // or partial policy map.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }	

    /** directory the policy files are read from */
    private String polDir = null;

    /**
     * Policy is read and set.
     * @exception	Exception	any failure in initialization
     */
    private void init() throws Exception {
        if (clpHead.isOffline()) {
            clpHead.LOG(4, "     initializing Offline mode.");
            // Offline layout is <policy path>/policy_<os>/policy, and one more "policy" level is
            // appended below, e.g. .../policy_linux/policy/policy.
            polDir = clpHead.getClpSystem().getDirPolicyPath()
                + File.separator + FILE_PATH_POLICY + "_" + clpOS 
                + File.separator + FILE_PATH_POLICY;
        } else {
            clpHead.LOG(4, "     initializing Online mode.");
            polDir = clpHead.getClpSystem().getDirPolicyPath();
        }
        clpHead.LOG(4, "edition:" + clpEdition + "  encoding:" + clpEncoding);

		// Both modes end with a "policy" directory level; the encoded variant replaces it only
		// when that directory exists, otherwise the plain one is kept.
		polDir = polDir + File.separator + FILE_PATH_POLICY;
		// Use Policy with Character Set(Encoding) of cluster 	
        if( clpEncoding != null && clpEncoding.length() > 0 ) {
        	if(new File(polDir + "." +clpEncoding).exists()) {
        		polDir = polDir + "." +clpEncoding;
        	}
        }
                
        clpHead.LOG(4, "policyDir: " + polDir);

		// Only files ending in ".pol" (any case) and readable subdirectories are taken; the
		// failure dialog appears when the directory is missing or any file failed to parse or
		// read.
		boolean ret = openPolicy(polDir, new FilenameFilterEx("pol"));
		if(!ret) {
			clpHead.LOG(1, "openPolicy() failed.");
			WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 31);
		}
    }

    private boolean openPolicy(String dirName, FilenameFilter fileFilter) {
    	
    	boolean ret = true;

        File policyDir = new File(dirName);
        File[] fileList = null;
        try {
            // A missing, non-directory or unreadable path gives false without a dialog; the caller
            // shows one.
            if (!policyDir.exists() || !policyDir.isDirectory() || !policyDir.canRead()) {
                return false;
            }
            fileList = policyDir.listFiles(fileFilter);
        } catch (SecurityException se) {
	        String[] detail = {se.getLocalizedMessage()};
            clpHead.LOG(1, "SecurityException in openPolicy() : " + se);
	        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 0, detail);
            return false;
        }

        // Subdirectory results are not combined into ret, so a failed file inside a subdirectory
        // does not make the top-level call return false.
        int fileCount = fileList.length;
        for (int i = 0; i < fileCount; i++) {
            String pathName = dirName + File.separator + fileList[i].getName();
            clpHead.LOG(8, pathName);
            if (fileList[i].isDirectory()) {
                openPolicy(pathName, fileFilter);
            } else {
                try {
                    Node pol = CalnotiaXML.openDocument(clpHead, pathName, true);
                    if (pol != null) {
                        // The key is the path relative to polDir without its extension; polDir
                        // must be assigned before this runs. Example: polDir/group/failover.pol
                        // gives "group/failover".
                        String key = pathName.substring(polDir.length() + 1,
                                pathName.lastIndexOf('.'));
                        // Separators become '/' so keys match getPolicyNode lookups on any
                        // platform.
                        String polKey = key.replace(File.separator.charAt(0), '/');
                           clpHead.LOG(32, polKey);
                        // A later file with the same key replaces the earlier node in the map.
                        clusPoly.put(polKey, pol);
                    } else {
                        clpHead.LOG(2, pathName + ": <root> Not found!");
                    }
                } catch (TransformerException e) {
                    clpHead.LOG(2, pathName + ": " + CalnotiaXML.getDetailMessage(e));
			        ret = false;
                } catch (IOException e) {
                    clpHead.LOG(1, pathName + " IO: " + e.getLocalizedMessage());
			        ret = false;
                }
            }
        }
		return ret;
    }

    /**
     * A filter for open directory or required extension
     */
    private class FilenameFilterEx implements FilenameFilter {
        private String extension;

        public FilenameFilterEx(String extension) {
            this.extension = extension;
        }

        public boolean accept(File file, String name) {
            File entry = new File(file, name);
            if (!entry.canRead()) {
                return false;
            }
            if (entry.isDirectory()) {
                return true;
            }
            String filename = entry.getName();
            int idx = filename.lastIndexOf('.');
            // The dot must be neither first nor last, so ".pol" and "name." are rejected.
            if (idx > 0 && idx < filename.length() - 1) {
                String suffix = filename.substring(idx + 1).toLowerCase();
                if (suffix.equals(extension)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns policy information.
     * @param   policyName  Policy file name (simple or full form)
     * @return  node which specifies the object for the policy file
     */
    protected Node getPolicyNode(String policyName) {
        // A name without '/' must match a key exactly.
        if(policyName.indexOf('/') < 0) {
            return (Node)clusPoly.get(policyName);
        } else {
            // search policy as full style
            String polKey = null;
            Node policy = null;
            // Prefixes are tried from shortest to longest and the first hit wins. Example:
            // "group/failover/x" tries "group", then "group/failover", then "group/failover/x".
            StringTokenizer st = new StringTokenizer(policyName,"/");
            while (st.hasMoreTokens()) {
                if(polKey == null) {
                    polKey = st.nextToken();
                } else {
                    polKey = polKey + "/" + st.nextToken();
                }
                policy = (Node)clusPoly.get(polKey);
                if(policy != null) {
                   break;
                }
            }
            return policy;
        }
    }

    /**
     * Return HashMap of policy.
     * @return HashMap of policy.
     */
    protected HashMap getPolicyMap() {
		// The live map is returned, so callers see and can change the stored entries.
		return clusPoly;
    }

    /**
     * Clear policy data.
     */
    protected void clearPolicyMap() {
		// After a first call the map is null, so a second call returns here; getPolicyNode and
		// getPolicyMap are not usable after clearing.
		if (clusPoly == null) {
			return;
		}

        // Release the policy
        Iterator it = clusPoly.keySet().iterator();
        while (it.hasNext()) {
            String polKey = it.next().toString();
            clpHead.LOG(32, "clearPolicy:" + polKey);
            // Each node is released before the map is emptied; clearing first would lose the
            // references.
            CalnotiaXML.removeNode((Node)clusPoly.get(polKey));
        }
        clusPoly.clear();
        clusPoly = null;
    }

    /**
     * Returns of standard policy
     * @param   clpHead     Instance of CalnotiaHead class
     * @param   moduleType  Retrieve module type
     * @param   keyName     Key name (group number, etc.)
     * @param   propName    Array of property name
     * @return  the value of each property name
     */
	protected static String[] getStandardPolicy(CalnotiaHead clpHead, String moduleType, String keyName, String[] propName) {
		return getStandardPolicy(clpHead, null, moduleType, keyName, propName);
	}

    protected static String[] getStandardPolicy(CalnotiaHead clpHead, String editionName, String moduleType, String keyName, String[] propName) {
		// A one-element array is used because the dialog takes a detail array.
		String[] fileErrDetail = { null };
        String polName = moduleType + ".pol";
        String polFile = null;
        if (clpHead.isOffline()) {
            if( editionName != null && editionName.length() != 0) {
                // Offline paths go through policy_<edition>/policy/<module>.pol, or
                // policy/policy/<module>.pol without an edition, under the default policy
                // directory.
                polFile = clpHead.getClpSystem().getDirPolicyPath()
                    + File.separator + clpHead.getDefaultPolicyDir()
                    + File.separator + FILE_PATH_POLICY + "_" + editionName
                    + File.separator + FILE_PATH_POLICY + File.separator + polName;
            } else {
                polFile = clpHead.getClpSystem().getDirPolicyPath()
                    + File.separator + clpHead.getDefaultPolicyDir()
                    + File.separator + FILE_PATH_POLICY
                    + File.separator + FILE_PATH_POLICY + File.separator + polName;
            }
        } else {
            polFile = clpHead.getClpSystem().getDirPolicyPath()
                 + File.separator + clpHead.getDefaultPolicyDir()
                 + File.separator + polName;
        }
        // On a read or parse error the array is still returned, with null in every slot not yet
        // filled.
        String[] value = new String[propName.length];
        Node pol = null;
        try {
                clpHead.LOG(16, "polFile:" + polFile);
            pol = CalnotiaXML.openDocument(clpHead, polFile, true);
            // Each property is looked up as "<keyName>/<propName>".
            String key = keyName + "/";
            for (int i = 0; i < propName.length; i++) {
                value[i] = CalnotiaXML.getProperty(pol, key + propName[i]);
            }
        } catch (TransformerException e) {
            clpHead.LOG(2, polFile + ": " + CalnotiaXML.getDetailMessage(e));
			fileErrDetail[0] = polName + ", " + CalnotiaXML.getDetailMessage(e);
        } catch (IOException e) {
            clpHead.LOG(1, polFile + " IO: " + e.getLocalizedMessage());
			fileErrDetail[0] = polName + ", " + e.getLocalizedMessage();
        } finally {
            // The document is released even when a property read fails.
            CalnotiaXML.removeNode(pol);
        }

		if (fileErrDetail[0] != null) {
			WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 34, fileErrDetail);
		}
        return value;
    }

    /**
     * Enumerate in policy directory (server os) and maitain the result.
     * @param       clpHead         Instance of calnoTia.Head class.
     */
    public static TreeSet openEnumServerOS(CalnotiaHead clpHead) {
        TreeSet ts = new TreeSet();
        // Each readable directory named "policy..." yields the text after its first '_'; a name
        // with no '_' yields the whole name, since indexOf gives -1.
        File[] file = clpHead.getClpSystem().getDirPolicyFile().listFiles();
        for( int i = 0; i < file.length ; i++) {
            if(file[i].canRead() && file[i].isDirectory() ) {
                // folders not named policy* are ignored
                String dirName = file[i].getName();
                clpHead.LOG(16, "dirName:" + dirName);
                if(dirName.startsWith(CalnotiaCfgBase.FILE_PATH_POLICY) == true) {
                    String svos = file[i].getName().toString().substring(file[i].getName().toString().indexOf("_")+1);
                    clpHead.LOG(8, "get server-os from folder-name:" + file[i].getName() +" ->"+ svos);
                    // TreeSet keeps the values sorted and drops duplicates.
                    ts.add(svos);
                }
            }
        }
        return ts;
    }

    /**
     * Enumerate of editions in specified Server OS directory.
     * @param   clpHead     Instance of calnoTia.Head class.
     * @param   serveros    Server OS for enumerate edition
     */
    public static TreeSet openEnumEdition(CalnotiaHead clpHead, String serveros) {
        TreeSet ts = new TreeSet();
        if( serveros == null || serveros.length() == 0) {
            // An empty server OS uses the default policy directory; otherwise "policy_<os>" is
            // used.
            serveros = clpHead.getDefaultPolicyDir();
        } else {
            serveros = CalnotiaCfgBase.FILE_PATH_POLICY + "_" + serveros;
        }
        if ( clpHead.isOffline() ) {
            String editionDir = clpHead.getClpSystem().getDirPolicyPath() + File.separator + serveros;
            File[] file = new File(editionDir).listFiles();
            for( int i = 0; i < file.length ; i++) {
                if(file[i].canRead() && file[i].isDirectory() ) {
                    // folders not named policy* are ignored
                    String dirName = file[i].getName();
                    clpHead.LOG(16, "dirName:" + dirName);
                    if(dirName.startsWith(CalnotiaCfgBase.FILE_PATH_POLICY) == true) {
                        // read edition in all.pol
                        String polFile = file[i].getPath() + File.separator + FILE_PATH_POLICY + File.separator + FILE_NAME_POL_ALL;
                        Node pol = null;
                        try {
                            pol = CalnotiaXML.openDocument(clpHead, polFile, true);
                            String edition = CalnotiaXML.getProperty(pol, PROP_PATH_EDITION);
                            if ( edition != null ) {
                                ts.add(edition);
                            }
                        } catch (TransformerException e) {
                            clpHead.LOG(2, polFile + ": " + CalnotiaXML.getDetailMessage(e));
                        } catch (IOException e) {
                            clpHead.LOG(1, polFile + " IO: " + e.getLocalizedMessage());
                        } finally {
                            CalnotiaXML.removeNode(pol);
                        }
                    }
                }
            }
        } else {
            // online mode
            String polFile = clpHead.getClpSystem().getDirPolicyPath() + File.separator + clpHead.getDefaultPolicyDir() + File.separator + FILE_NAME_POL_ALL;
            Node pol = null;
            try {
                pol = CalnotiaXML.openDocument(clpHead, polFile, true);
                String edition = CalnotiaXML.getProperty(pol, PROP_PATH_EDITION);
                if ( edition != null ) {
                    ts.add(edition);
                }
            } catch (TransformerException e) {
                clpHead.LOG(2, polFile + ": " + CalnotiaXML.getDetailMessage(e));
            } catch (IOException e) {
                clpHead.LOG(1, polFile + " IO: " + e.getLocalizedMessage());
            } finally {
                CalnotiaXML.removeNode(pol);
            }
        }
        return ts;
    }

    /**
     * Return edition.
     * @param   editionSet  TreeSet for maintaining edition
     * @param   index       Index of edition for returning
     * @return  Edition (if error, null is returned)
     */
    public static String getEnumEdition(TreeSet editionSet, int index) {
        // Out-of-range indexes give null instead of an exception.
        if( index < 0 || index >= editionSet.size()) {
            return null;
        }
        int i;
        Iterator it = editionSet.iterator();
        // TreeSet has no index access, so the iterator is stepped forward index times, giving
        // sorted order.
        for( i = 0; i < index; i++) { it.next(); }
        return it.next().toString();
    }

    /**
     * Close edition of enumeration.
     * @param   editionSet   TreeSet for maintaining edition
     */
    public static void closeEnumEdition(TreeSet editionSet) {
        // A null set is allowed and ignored.
        if( editionSet != null ) {
            editionSet.clear();
        }
    }
}
