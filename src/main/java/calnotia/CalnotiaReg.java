package calnotia;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

/**
 * A class that manages registration information of calnotia.<br>
 * Information in the following 2 fields of various operations of a scenario script is stored.<br>
 * <ul>
 * <li>[KEY_NAME]:Registration address key name</li>
 * <li>[PROPERTY_NAME]:Registration address property name</li>
 * </ul>
 * [KEY_NAME] is made as follows: "trekking/[class name to do management of scenario script]".
 * For example, class "calnotia.CalnotiaOS", [KEY_NAME] high is "trekking/calnotia/CalnotiaOS".
 * [PROPERTY_NAME] is name of the keyword which identifies information.
 * Therefore, [KEY_NAME] and [PROPERTY_NAME] should be named suitably.
 * [KEY_NAME] and [PROPERTY_NAME] forms a link and information is written or read.
 *
 *
 * <P>
 * Title: CalnotiaReg
 * </P>
 * <P>
 * Description: <br>
 * A class containing a method in order to manage information [trekking/*].<br>
 * The class has no information itself.<br>
 * </P>
 */

public class CalnotiaReg {

    /**
     * Registration file name.
     */
    /*
     * 登録情報ファイル名。
     */
    private static final String REG_FILE_NAME = "calnotia.conf";

    // parent
    private CalnotiaHead clpHead = null;

    /**
     * Default constructor.
     */
    /*
     * コンストラクタ。（インスタンス化不可。）
     */
    protected CalnotiaReg() {
    }

    /**
     * Constructor.
     * @param head Main object.
     */
    /*
     * コンストラクタ。
     * @param head メインクラス
     */
    protected CalnotiaReg(CalnotiaHead head) {
        clpHead = head;
    }

    /**
     * Read file calnotia.conf in the home directory, and return the root node.
     * Use CalnotiaXML. see.
     * 'Once-in, do informational storage'.
     * @return root node object of file 'calnotia.conf' of program.
     */
    /*
     * ホームディレクトリに存在する設定ファイル'calnotia.conf'を開き、そのルートノードを返す。
     * CalnotiaXMLのopenDocumentを使うのでそちらを参照。
     * 一回に情報を読み書きすること。
     * @return プログラムの設定ファイル'calnotia.conf'のルートノードオブジェクト
     */
    private static Node openRootNode() {

        // root node
        Node rootN = null;
        // Both the file path lookup and the file access below report problems only on standard
        // output and carry on.
        String homePath = null;
        String regfile = null;

        try {
            homePath = System.getProperty("user.home");
        } catch (SecurityException e) {
            /*
             * The setting of environment variable does not allow it to read.
             * 環境変数の設定により読み込めない。
             */
            System.out.println(e.getLocalizedMessage());
        } finally {
            // HOME DIR.
            if (homePath == null) {
                // Without a readable home directory the file name is relative, so it resolves
                // against the working directory.
                regfile = REG_FILE_NAME;
            } else {
                regfile = homePath + File.separator + REG_FILE_NAME;
            }
        }

        try {
            File file = new File(regfile);
            // A missing file yields a fresh empty document, so the first setValue creates the file
            // on save.
            if (file.exists()) {
                rootN = CalnotiaXML.openDocument(null, regfile, false);
            } else {
                rootN = CalnotiaXML.newDocument();
            }
        } catch (SecurityException e) {
            /*
             * The setting of environment variable does not allow it to read.
             * 環境変数の設定により読み込めない。
             */
            System.out.println(e.getLocalizedMessage());
            // Returns null on any failure; callers pass this node straight to CalnotiaXML, so its
            // handling of null decides the outcome.
            return rootN;
        } catch (TransformerException e) {
            System.out.println(CalnotiaXML.getDetailMessage(e));
            return rootN;
        } catch (IOException e) {
            System.out.println(e.getLocalizedMessage());
            return rootN;
        }

        return rootN;
    }

    /**
     * Save connected root node in the file 'calnotia.conf'.<br>
     * 'Once-in, do informational storage'.<br>
     * @param rootNode Root node object of the program setting file 'calnotia.conf'.
     * @return'true' at successes, and 'false' for failures.
     */
    /*
     * 引数のルートノードを設定ファイル'calnotia.conf'に保存する。
     * 一回に情報を読み書きすること。
     * @param rootNode プログラムの設定ファイル'calnotia.conf'の設定ファイルのルートノードオブジェクト
     * @return 成功の場合'true' 失敗の場合'false'
     */
    private static boolean saveRootNode(Node rootNode) {
        String homePath = null;
        String regfile = null;

        try {
            homePath = System.getProperty("user.home");
        } catch (SecurityException e) {
            // refered environment variables is not allowed.
            System.out.println(e.getLocalizedMessage());
        } finally {
            // HOME DIR.
            if (homePath == null) {
                // Must resolve the path exactly as openRootNode() does, or a save would write a
                // different file than the one read.
                regfile = REG_FILE_NAME;
            } else {
                regfile = homePath + File.separator + REG_FILE_NAME;
            }
        }

        try {
            CalnotiaXML.saveDocument(rootNode, regfile, null);
        } catch (SecurityException e) {
            /*
             * The setting of environment variable does not allow it to read.
             * 環境変数の設定により読み込めない。
             */
            System.out.println(e.getLocalizedMessage());
            return false;
        } catch (TransformerException e) {
            System.out.println(CalnotiaXML.getDetailMessage(e));
            return false;
        } catch (IOException e) {
            System.out.println(e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * Generate address key name. The prefix(trekking/) is attached.  Return the key name.)
     * 'trekking/*'.<br>
     * '*' is class name which refers to information.<br>
     * @param className Class name. Assume name setting of object itself.
     * @return Address key name
     */
    /*
     * アドレスキー名を生成する。接頭辞(trekking/)を付ける。返されるのはキー名。
     * 'trekking/*'の形で、'*'には情報を参照するクラス名を記述する。
     * @param className クラス名。オブジェクト自身の設定名を想定
     * @return アドレスキー名
     */
    public static String makeKey(String className) {

        final String id = "class ";

        String ky = null;
        // Accepts Class.toString() output, e.g. "class calnotia.CalnotiaOS" becomes
        // "trekking/calnotia/CalnotiaOS"; the prefix test ignores case.
        if (className.toLowerCase().startsWith(id)) {
            ky = className.substring(id.length());
        } else {
            ky = className;
        }

        // add prefix.
        ky = "trekking/" + ky.replace('.', '/');
        return ky;
    }

    /**
     * Write the set value in the property name which is directly under the address key name. <br>
     * 'Once-in, do informational storage'. <br>
     * @param keyName Address key name.
     * @param propName property name.
     * @param value information set value.
     * @return '0' at successes, and '3' for failures.
     */
    /*
     * アドレスキー名の直下のプロパティ名に設定された値を書き込む。
     * 一回に情報を読み書きすること。
     * @param keyName アドレスキー名。
     * @param propName プロパティ名。
     * @param value 情報の設定値。
     * @return 成功の場合'0' 失敗の場合'3'
     */
    public static int setValue(String keyName, String propName, String value) {
        boolean ret = false;
        // Reads the whole file, changes one property and writes it all back; concurrent writers
        // can overwrite each other's changes.
        Node rootN = openRootNode();
        ret = CalnotiaXML.setProperty(rootN, keyName + "/" + propName, value);
        if (ret) {
            // The file is only written when the property was set.
            ret = saveRootNode(rootN);
        }
        // The in-memory tree is dropped after every call; nothing is cached between calls.
        CalnotiaXML.removeNode(rootN);
        rootN = null;

        if (ret) {
            // Only 0 and 3 are ever returned.
            return 0;
        } else {
            return 3;
        }
    }

    /**
     * Read the set value in the property name which is directly under the address key name. <br>
     * 'Once-in, do informational storage'. <br>
     * @param keyName Address key name.
     * @param propName property name.
     * @return read value.
     */
    /*
     * アドレスキー名の直下のプロパティ名に設定された値を読み込んで返す。
     * 一回に情報を読み書きすること。
     * @param keyName アドレスキー名。
     * @param propName プロパティ名。
     * @return 設定値。
     */
    public static String getValue(String keyName, String propName) {
        Node rootN = openRootNode();
        // The property path is key and property joined by "/", e.g.
        // "trekking/calnotia/CalnotiaOS/name".
        String val = CalnotiaXML.getProperty(rootN, keyName + "/" + propName);

        CalnotiaXML.removeNode(rootN);
        rootN = null;
        return val;
    }

    /**
     * Delete the registered account. <br>
     * 'Once-in, do informational storage'.
     * @param keyName Address key name. "trekking/*"
     * @param propName property name.
     */
    /*
     * 登録自体を削除する。
     * 一回に情報を読み書きすること。
     * @param keyName アドレスキー名。 "trekking/*"
     * @param propName プロパティ名。
     */
    public static void removeProperty(String keyName, String propName) {
        Node rootN = openRootNode();
        Node nd = CalnotiaXML.getNode(rootN, keyName + "/" + propName);
        // The file is rewritten only when the node existed; removing an absent property changes
        // nothing and raises no error.
        if (nd != null) {
            CalnotiaXML.removeNode(nd);
            saveRootNode(rootN);
        }
        CalnotiaXML.removeNode(rootN);
        rootN = null;
    }
}
