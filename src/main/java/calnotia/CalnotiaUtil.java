/*
 * Splits and joins separated lists with trimming, resolves list ids to the display names held in
 * the cluster configuration, and runs a simple check on text field input. The list lookups read a
 * property "<base>/<list>" that holds ids. They then build "<base>/<id>/<name>" paths to read each
 * entry.
 */
package calnotia;

import java.awt.Component;

import javax.swing.JTextField;

public class CalnotiaUtil {

    // get Strings[] from string by comma(,) separator
    public static String[] getStrsFromStr(String str) {
        return getStrsFromStr(str, ",");
    }

    // get Strings[] from string by separator(regex)
    public static String[] getStrsFromStr(String str, String regex) {
        if (str == null) return  null;
        String[] ret = null;

        // Split drops trailing empty pieces, so "a, b," yields ["a", "b"], while "" yields one
        // empty string.
        ret = str.split(regex);
        for (int i = 0; i < ret.length; i++) {
            ret[i] = ret[i].trim();
        }
        return ret;
    }

    // get string from String[] by comma(,) separator
    public static String getStrFromStrs(String[] strs) {
        return getStrFromStrs(strs, ",");
    }

    // get string from String[] by separtor(regex)
    public static String getStrFromStrs(String strs[], String regex) {
        // The separator is appended literally, not as a regex; an empty array yields "" and null
        // yields null.
        if (strs == null) return null;
        String ret = "";

        for (int i = 0; i < strs.length; i++) {
            if (i > 0) {
                ret += regex;
            }
            ret += strs[i];
        }
        return ret;
    }

    // get ListString from List by comma separator
    public static String[] getListStrings(CalnotiaHead head,
                                          String basePath,
                                          String listPath,
                                          String namePath,
                                          String regex) {
        if (head == null
            || basePath == null || basePath.length() == 0
            || listPath == null || listPath.length() == 0) {
            return null;
        }

        CalnotiaCfgClus clus = head.getCfgCluster();
        String[] types = null;
        String[] ret = null;
        String path = null;
        String listPathFull = basePath + "/" + listPath;

        // When the list property is missing, null is returned. With basePath "srv", list "a,b" and
        // namePath "name", it reads "srv/a/name" and then "srv/b/name", giving one result per id.
        types = getStrsFromStr(clus.getPolicyProperty(listPathFull), regex);
        if (types == null) return null;

        ret = new String[types.length];
        for (int i = 0;  i < types.length; i++) {
            path = basePath + "/" + types[i];
            // A null or empty namePath leaves the path at the id itself, so the value stored
            // directly under it is read.
            if (namePath != null && namePath.length() != 0) {
                path += ("/" + namePath);
            }
            ret[i] = clus.getPolicyProperty(path);
        }
        return ret;
    }
    /**
     * By default, ids come from "<base>/list", separated by commas, and names from "<id>/name".
     */
    public static String[] getListStrings(CalnotiaHead head, String basePath) {
        return getListStrings(head, basePath, "list", "name", ",");
    }

    // get List (Id string) from List String compared by ListString
    public static String getListFromListString(CalnotiaHead head,
                                               String basePath,
                                               String listPath,
                                               String namePath,
                                               String regex,
                                               String listString) {
        if (head == null
            || basePath == null || basePath.length() == 0
            || listPath == null || listPath.length() == 0) {
            return null;
        }

        CalnotiaCfgClus clus = head.getCfgCluster();
        String[] types = null;
        String ret = null;
        String path = null;
        String listPathFull = basePath + "/" + listPath;

        types = getStrsFromStr(clus.getPolicyProperty(listPathFull), regex);
        if (types == null) return null;

        // Returns the first id whose name equals listString, or null when none matches. listString
        // must be non-null, since equals is called on it.
        for (int i = 0; i < types.length; i++) {
            path = basePath + "/" + types[i];
            if (namePath != null && namePath.length() != 0) {
                path += ("/" + namePath);
            }
            if (listString.equals(clus.getPolicyProperty(path))) {
                ret = types[i];
                break;
            }
        }
        return ret;
    }
    public static String getListFromListString(CalnotiaHead head,
                                               String basePath,
                                               String listString) {
        return getListFromListString(head, basePath, "list", "name", ",", listString);
    }

    // get ListString from List Id String
    public static String getListString(CalnotiaHead head,
                                       String basePath,
                                       String namePath,
                                       String list) {
        if (head == null
            || basePath == null || basePath.length() == 0) {
            return null;
        }

        CalnotiaCfgClus clus = head.getCfgCluster();
        String ret = null;
        String path = null;

        // list is not checked, so the path is built from it as given.
        path = basePath + "/" + list;
        if (namePath != null && namePath.length() != 0) {
            path += ("/" + namePath);
        }
        ret = clus.getPolicyProperty(path);
        return ret;
    }
    public static String getListString(CalnotiaHead head,
                                       String basePath,
                                       String list) {
        return getListString(head, basePath, "name", list);
    }

    public static boolean checkNumeric(CalnotiaHead clpHead,
                                       Component parent,
                                       String addTitle,
                                       JTextField tf) {
        if(checkNumeric(tf)) {
            return true;
        } else {
            // On rejection, a message box is raised over parent before false is returned.
            WinMsgBox.showDialog(clpHead, parent, addTitle,
                                 42);
            return false;
        }
    }

    public static boolean checkNumeric(JTextField tf) {
        if(tf == null) return true;
        String number = tf.getText().toString();
        // Only a leading zero on text of two or more characters is rejected: "" and "0" pass,
        // while "007" fails. Other characters are not examined here.
        if(number.length() <= 1) return true;
        if(number.startsWith("0")) return false;
        return true;
    }

    public static boolean isEmpty(String value) {
        if (value == null) return true;
        // Whitespace-only text such as " " does not count as empty.
        if (value.equals("")) return true;
        return false;
    }
}
