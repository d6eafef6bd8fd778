/*
 * Shows localized message dialogs whose text, buttons and icon come from a resource bundle keyed
 * by a numeric message code, and logs each dialog and the user's answer. Every showDialog overload
 * ends in the ResourceBundle variant, reaching it through either the default bundle or a
 * caller-given bundle path. That variant pads the code to a four-digit key, reads numbered lines
 * until one is missing, and picks the dialog style from the key's .typ entry. It then substitutes
 * replace arguments, appends detail lines, logs through the head's CalnotiaLog and returns the
 * JOptionPane result.
 */
package calnotia;

import java.awt.Component;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
* Class for outputting messages.
* <pre>
* README：
* メッセージはリソースファイルから取得する。
* 本クラスが出力するメッセージを記述するリソースは、calnotia.resource.calnotia_msg
* とし、変更時は、言語別にコピーし、メッセージを変更する。言語別のファイルの
*　格納場所は、同一ディレクトリ（パッケージ）に存在すること。
* リソースファイルのキーは共通である。統一すること。
* キーはメッセージコードを4桁に0埋めしたものに ".0", ".1", ... を付けた行と、
* メッセージタイプを示す ".typ" からなる。
* "8000" 〜 8999 : Clptrek本体のエラー
* "resource/calnotia_msg"のリソースと関連する。書き換え原則不可</pre>
*/
public class WinMsgBox {
    // Calnotia 本体の共通メッセージ
    public static final int ERR_CONNECT_FAIL        = 8000;
    /**
     * Four-digit codes need no padding, so ERR_CONNECT_TIMEOUT reads keys "8001.0", "8001.1", and
     * so on, plus "8001.typ".
     */
    public static final int ERR_CONNECT_TIMEOUT     = 8001;
    public static final int ERR_HTTP_FAIL           = 8002;
    public static final int ERR_POLLING_STATUS_FAIL = 8003;
    public static final int ERR_INPUT_STREAM        = 8004;
    public static final int ERR_URL_ROOT            = 8005;
    public static final int ERR_URL_REQUEST         = 8006;
    public static final int ERR_RESPONSE_CONTENT    = 8007;
    public static final int ERR_AUTHORIZE_FAIL      = 8008;
    public static final int ERR_LOGIN_FAIL          = 8009;
    public static final int ERR_PASSWORD_INVALID    = 8010;
    public static final int ERR_CREATEWORKDIRECTORY_FAIL  = 8100;
    public static final int ERR_DELETEWORKDIRECTORY_FAIL  = 8101;
    public static final int ERR_DOWNLOADFILE_FAIL         = 8102;
    public static final int ERR_UPLOADFILE_FAIL           = 8103;
    public static final int ERR_DOWNLOADPOLICYLIST_FAIL   = 8104;
    public static final int ERR_DOWNLOADCONFIGLIST_FAIL   = 8105;
    public static final int ERR_GETHBALIST_FAIL           = 8106;
    public static final int ERR_GETVOLUMELIST_FAIL        = 8107;
    public static final int ERR_DOWNLOADPOLICYLIST_NULL   = 8108;
    public static final int ERR_GETAPIDATA_FAIL           = 8109;
    public static final int ERR_GETAPIDATACMD_FAIL        = 8110;
    public static final int ERR_OUT_OF_MEMORY             = 8200;

    /**
     * Never instantiated; every member is static.
     */
    private WinMsgBox() { }

    // JOptionPaneのラッパー
    public static int showDialog(CalnotiaHead clpHead, Component parent, int msgCode) {
        // Each short overload passes null for the title, replacement or detail array it lacks.
        return showDialog(clpHead, parent, (String)null, null, msgCode, null);
    }

    public static int showDialog(CalnotiaHead clpHead, Component parent, int msgCode, String[] detail) {
        return showDialog(clpHead, parent, (String)null, null, msgCode, detail);
    }

    public static int showDialog(CalnotiaHead clpHead, Component parent, String[] replace, int msgCode) {
        return showDialog(clpHead, parent, (String)null, replace, msgCode, null);
    }

    public static int showDialog(CalnotiaHead clpHead, Component parent, String[] replace, int msgCode, String[] detail) {
        return showDialog(clpHead, parent, (String)null, replace, msgCode, detail);
    }

    public static int showDialog(CalnotiaHead clpHead, Component parent, String addTitle, int msgCode) {
        return showDialog(clpHead, parent, addTitle, (String[])null, msgCode, null);
    }

    public static int showDialog(CalnotiaHead clpHead, Component parent, String addTitle, int msgCode, String[] detail) {
        return showDialog(clpHead, parent, addTitle, (String[])null, msgCode, detail);
    }

    public static int showDialog(CalnotiaHead clpHead, Component parent, String addTitle, String[] replace, int msgCode) {
        return showDialog(clpHead, parent, addTitle, replace, msgCode, null);
    }

    public static int showDialog(CalnotiaHead clpHead, Component parent, String addTitle, String[] replace, int msgCode, String[] detail) {
        ResourceBundle rb = null;
        rb = clpHead.getI18N("calnotia.resource.calnotia_msg");

        return showDialog(clpHead, parent, rb, addTitle, replace, msgCode, detail);
    }

    /**
     * Same as the default-bundle variant, but resourcePath is handed to the head's getI18N, so
     * that bundle must follow the same .N and .typ key layout.
     */
    public static int showDialog(
        CalnotiaHead clpHead,
        Component parent, String addTitle, String resourcePath,
        String[] replace, int msgCode, String[] detail) {

        ResourceBundle rb = clpHead.getI18N(resourcePath);

        return showDialog(clpHead, parent, rb, addTitle, replace, msgCode, detail);
    }

    public static int showDialog(
        CalnotiaHead clpHead,
        Component parent, ResourceBundle rb, String addTitle,
        String[] replace, int msgCode, String[] detail) {

        // 親がアプレットのコンテンツペインの場合は、トップフレームを親にする。
        // ダイアログを閉じるまで、呼び出し元に戻らないので注意すべし。
        if (parent == clpHead.getClpApplet().getContentPane())
            parent = clpHead.getTopFrame();
        // タイトルの編集
        String msgTitle = "Cluster Builder";
        // With addTitle "Save" the title becomes "Cluster Builder - Save"; null keeps the bare
        // title.
        if (addTitle != null)
            msgTitle = msgTitle + " - " + addTitle;
        // メッセージKey作成（4桁に0埋め）
        String cd = Integer.toString(msgCode) ;
        String mk = null;
        // Padding example: code 7 gives "0007", 42 gives "0042", and 8003 stays "8003".
        if (cd.length() < 2) mk = "000" + cd;
        else if (cd.length() < 3) mk = "00" + cd;
        else if (cd.length() < 4) mk = "0" + cd;
        else mk = cd;
        Vector<String> val = new Vector<String>();
        // メッセージの取出し
        int i = 0;
        try {
            // Reads mk.0, mk.1 and onward, stopping at the first gap, so a bundle with .0 and .2
            // but no .1 shows only the .0 line. The MissingResourceException that ends the loop is
            // the normal path into the dialog code, and with no .0 entry the dialog has no text
            // lines.
            for ( ; ; ) {
                val.add(rb.getString(mk + "." + Integer.toString(i)));
                i++;
            }
        }
        // 例外 = 終了なので、処理を行う
        catch (MissingResourceException e) {
            // メッセージタイプの判定
            cd = "P";
            // A missing .typ keeps "P". Only its first character, upper-cased, selects the case
            // below, so "e" and "E" act alike.
            try {cd = rb.getString(mk + ".typ"); }
            catch (MissingResourceException e1) {}
            // メッセージタイプ区分
            int msgType = -1;
            // -1 equals JOptionPane.PLAIN_MESSAGE and DEFAULT_OPTION, which stay in effect for P
            // and unknown letters, giving a plain dialog with one OK button.
            int optType = -1;
            String [] options;
            String yesString =
                CalnotiaI18N.getLabel(clpHead.getI18N(), "class calnotia.WinMsgBox", "YES");
            String noString =
                CalnotiaI18N.getLabel(clpHead.getI18N(), "class calnotia.WinMsgBox", "NO");
            String cancelString =
                CalnotiaI18N.getLabel(clpHead.getI18N(), "class calnotia.WinMsgBox", "CANCEL");
            String okString =
                CalnotiaI18N.getLabel(clpHead.getI18N(), "class calnotia.WinMsgBox", "OK");
            options = new String[] {okString};
            // Log level defaults to 4; errors lower it to 1 and warnings to 2.
            int logLvl = 4;
            switch(cd.toUpperCase().charAt(0)) {
                case 'C':
                    msgType = JOptionPane.QUESTION_MESSAGE;
                    optType = JOptionPane.YES_NO_OPTION;
                    options = new String[] {yesString, noString};
                    break;
                case 'E':
                    msgType = JOptionPane.ERROR_MESSAGE;
                    logLvl = 1;
                    break;
                case 'I':
                    msgType = JOptionPane.INFORMATION_MESSAGE;
                    break;
                case 'T':
                    msgType = JOptionPane.QUESTION_MESSAGE;
                    optType = JOptionPane.YES_NO_CANCEL_OPTION;
                    options = new String[] {yesString, noString, cancelString};
                    break;
                case 'W':
                    msgType = JOptionPane.WARNING_MESSAGE;
                    logLvl = 2;
                    break;
                case 'P':
                    break;
                default:
            }
            // メッセージの引数置換
            if (replace != null) {
                // Runs before detail lines are appended, so placeholders are substituted only in
                // resource text, not in detail strings.
                replaceArg(val, replace);
            }
            // メッセージの補足情報
            if (detail != null) {
                for(int i1 = 0; i1 < detail.length; i1++) {
                    if (detail[i1] != null)
                        val.add(detail[i1]);
                }
            }
            // ベクタから配列にコピー
            String[] msgText = new String[val.size()];
            // JOptionPane shows an Object[] message one element per row, so each resource and
            // detail line gets its own row.
            val.copyInto(msgText);
            val.clear();
            // ロギング
            CalnotiaLog clpLog = null;
            String caller = null;
            if (clpHead != null) {
                clpLog = clpHead.getClpLog();
                if (clpLog != null) {
                    caller = clpLog.getCallerClass(null);
                    // Logs title, key and the raw .typ value, e.g. "Cluster Builder:8001:E", then
                    // each line as msg[0], msg[1], and so on.
                    clpLog.write(logLvl, caller, msgTitle + ":" + mk + ":" + cd);
                    for (int i1 = 0; i1 < msgText.length; i1++)
                        clpLog.write(logLvl, caller, "msg[" + i1 + "]" + msgText[i1]);
                }
            }

            // With custom options the result is the pressed button's index (0 for OK or Yes, 1 for
            // No, 2 for Cancel), or JOptionPane.CLOSED_OPTION (-1) if the window is closed.
            int ret = JOptionPane.showOptionDialog( parent,
                msgText, msgTitle, optType, msgType, null, options, options[0]);

            if (clpLog != null) {
                clpLog.write(logLvl, caller, "msg confirm sts: " + ret);
            }
            return ret;
        }
    }

    // 引数置換文字列の置換
    private static void replaceArg(Vector str, String[] arg) {
        // The size is taken once, and each element is overwritten with CalnotiaLog.replaceArg
        // applied to its string form and the whole argument array.
        int line = str.size();
        String m;
        for (int i = 0; i < line; i++) {
            m = CalnotiaLog.replaceArg(str.get(i).toString(), arg);
            str.set(i, m);
        }
    }
}
