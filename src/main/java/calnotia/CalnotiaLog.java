/*
 * Writes log lines with a timestamp and level tag to a file, and optionally to standard output.
 * The threshold, file generation count and console flag come from policy data at construction. The
 * constructor sets defaults, lets getLogPolicy override them, opens the log file, prunes older
 * files and records the system properties. Messages with arguments go through the argument-array
 * write, which filters by level, resolves the caller and fills %n placeholders via replaceArg
 * before the string overload formats and emits the line. After close clears the stream, the next
 * write reopens the file in append mode.
 */
package calnotia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Matcher;

/**
 * Trekking共通ログ管理クラス.
 * システムログ作成層のクラスとインターフェースをとる.
 * ログポリシー取得により, ログファイル出力する/しない を行う
 */

public class CalnotiaLog {

    /** ログレベル：定数 エラー Level:1 */
    public  static final int    LVL_ERROR = 0x0001;
    /** ログレベル：定数 警告 Level:2 */
    public  static final int    LVL_WARN = 0x0002;
    /** ログレベル：定数 情報 Level:4 */
    public  static final int    LVL_INFO = 0x0004;
    /** ログレベル：定数 トレース1 Level:8 */
    public  static final int    LVL_TRACE1 = 0x0008;
    /** ログレベル：定数 トレース2 Level:16 */
    public  static final int    LVL_TRACE2 = 0x0010;
    /** ログレベル：定数 トレース3 Level:32 */
    public  static final int    LVL_TRACE3 = 0x0020;

    /** ログレベル：定数 システムログ Level:0x8000 */
    public  static final int    LVL_SYSLOG = 0x8000;
    /** ログレベル：定数 LEVEL取得マスク Level:0x7FFF */
    private static final int    LVL_GETMASK = 0x7FFF;

    /** ポリシー属性:ログ出力レベル("level") */
    private static final String PROP_NAME_LEVEL = "level";
    /** ポリシー属性:ログ出力ファイル数("count") */
    private static final String PROP_NAME_COUNT = "count";
    /** ポリシー属性:ログ出力先コンソール出力("console") */
    private static final String PROP_NAME_CONSOLE = "console";

    /**
     * Default-locale formatter that produces the leading timestamp of every line.
     */
    private DateFormat          fmtDtTm;
    /**
     * Set only once the initial stream has opened, so write can later reopen the same file in
     * append mode after close.
     */
    private File                logFile;
    /**
     * Null until the file opens, and null again after close or a write error.
     */
    private PrintStream         logStream;
    /**
     * A level is written when its value is not above this threshold. For example, LVL_INFO (4)
     * admits errors, warnings and info but drops TRACE1 (8).
     */
    private int                 logLevel;           // ログの出力レベル
    /**
     * Generation count passed to the old-file cleanup; defaults to 16.
     */
    private int                 logCount;           // ログの世代数
    private boolean             logConsole;         // コンソールへの出力有無


    /**
     * コンストラクタ.
     *
     * @param clpHead
     * @exception IOException
     */
    public CalnotiaLog(CalnotiaHead clpHead) throws IOException {

        this.fmtDtTm = DateFormat.getDateTimeInstance();
        this.logFile = null;
        this.logStream = null;
        this.logLevel = LVL_INFO;
        this.logCount = 16;
        this.logConsole = false;

        // With no head object the defaults stay in force and no file is opened, so only LVL_SYSLOG
        // lines reach standard output.
        if(clpHead == null) {
            return;
        }

        // The policy must be read before the cleanup below, because it supplies logCount.
        getLogPolicy(clpHead);

        File fileName = clpHead.getClpSystem().getDirLogFile();
        if (fileName != null) {
            // This first open truncates any existing file at that path; a failure throws out of
            // the constructor and leaves logFile null.
            logStream = new PrintStream(new FileOutputStream(fileName));
            // Old files are pruned both in the log directory and in the parent directory of the
            // work file, each with logCount as the limit.
            CalnotiaFile.deleteOldLogFiles(clpHead.getClpSystem().getDirLogPath(), logCount);
            CalnotiaFile.deleteOldLogFiles(clpHead.getClpSystem().getDirWorkFile()
                                                        .getParentFile().getPath(), logCount);

            logFile = fileName;
            // The level is printed in hex, so 0x20 and 16 give "level=(0x20), count=(16)" once the
            // placeholders are replaced.
            String []  arg = {Integer.toString(logLevel, 16), Integer.toString(logCount)};
            write(LVL_INFO, null, "level=(0x%0), count=(%1)", arg);

            // Dumps all JVM system properties into the file after the header line.
            System.getProperties().list(logStream);
        }

        return;
    }

    /**
     * ポリシーデータ読み込み処理(ログポリシーを読み込む)
     *
     * @param clpHead
     */
    private void getLogPolicy(CalnotiaHead clpHead) {
        // Without successful initialisation the policy is not read, and the most verbose level is
        // forced.
        if (clpHead.getInitSucceed()) {

            String  key = CalnotiaReg.makeKey(getClass().toString());
            String [] prop = {PROP_NAME_LEVEL,
                              PROP_NAME_COUNT,
                              PROP_NAME_CONSOLE};
            String [] val = CalnotiaCfgBase.getStandardPolicy(clpHead, "trekking", key, prop);

            // A missing or empty policy level keeps the default. Otherwise clpData's level wins
            // unless it is -1, in which case the policy value is parsed as hex: "20" becomes 32,
            // which is LVL_TRACE3. A non-hex string makes parseInt throw NumberFormatException.
            if (val[0] != null && val[0].length() != 0) {
                if (clpHead.getClpData().getLogLevel(clpHead) == -1 ) {         // -1 の場合、ポリシーの値を使う
                    logLevel = Integer.parseInt(val[0], 16);
                } else {
                    logLevel = clpHead.getClpData().getLogLevel(clpHead);       // -1 以外の場合、clpdata の値を使う
                }
            }
            if (val[1] != null && val[1].length() != 0) {
                logCount = Integer.parseInt(val[1]);
            }
            if (val[2] != null) {
                // A true flag from clpData takes precedence. When that flag is false, the policy
                // string decides, and only "true" in any letter case yields true.
                if (clpHead.getClpData().getLogConsole(clpHead) == false ) {     // false の場合、読み込む
                    logConsole = Boolean.valueOf(val[2]);
                } else {
                    logConsole = clpHead.getClpData().getLogConsole(clpHead);    // true の場合、clpdata の値を使う
                }
            }
        } else {
            this.logLevel = LVL_TRACE3;
            this.logCount = LVL_TRACE3;
            this.logConsole = false;
        }
        return;
    }

    /**
     * write for ログ出力メソッド 引数保存.
     *
     * @param level
     * @param place
     * @param format
     * @param argv
     */
    public void write(int level, String place, String format, String[] argv) {
        // A null format or null argument array drops the message silently; callers with no
        // arguments pass an empty array.
        if ((format == null) || (argv == null)) {
            return;
        }

        // Filtering happens before the caller lookup and formatting. The LVL_SYSLOG bit bypasses
        // the threshold, so 0x8020 is written even at LVL_INFO.
        if ((level > logLevel) && ((level & LVL_SYSLOG) == 0)) {
            return;
        }

        // Resolving the caller here keeps the stack depth right. getCaller takes frame 2, which
        // from this method is the code that called write; if it were left to the inner write, the
        // caller would be this method.
        if (place == null) {
            place = getCaller();
        }

        String  msg = replaceArg(format, argv);

        write(level, place, msg);

        return;
    }

    /**
     * write for ログ出力メソッド メイン処理.
     *
     * @param level
     * @param place
     * @param msg
     */
    public void write(int level, String place, String msg) {
        if (msg == null) {
            return;
        }

        // Repeats the same filter for code that calls this overload directly.
        if ((level > logLevel) && ((level & LVL_SYSLOG) == 0)) {
            return;
        }

        String  now = fmtDtTm.format(new Date(System.currentTimeMillis()));
        StringBuffer    sb = new StringBuffer(now + " : ");
        // The mask strips the SYSLOG bit, so a syslog message still gets its level tag. Combined
        // or unlisted values such as 0x0003 get a blank tag.
        switch (level & LVL_GETMASK) {
        case LVL_ERROR:
            sb.append("E  : ");
            break;
        case LVL_WARN:
            sb.append("W  : ");
            break;
        case LVL_INFO:
            sb.append("I  : ");
            break;
        case LVL_TRACE1:
            sb.append("T1 : ");
            break;
        case LVL_TRACE2:
            sb.append("T2 : ");
            break;
        case LVL_TRACE3:
            sb.append("T3 : ");
            break;
        default:
            sb.append("   : ");
            break;
        }
        if (place == null) {
            place = getCaller();
        }
        sb.append(place + " : ");
        sb.append(msg);

        msg = sb.toString();

        // SYSLOG lines reach standard output even when logConsole is false.
        if ( this.logConsole || (level & LVL_SYSLOG) != 0) {
            System.out.println(msg);
        }

        try {
            // After close, the next write reopens the file in append mode, so earlier lines are
            // kept.
            if ((logStream == null) && (logFile != null)) {
                logStream = new PrintStream(new FileOutputStream(logFile, true));
            }
            if (logStream != null) {
                logStream.println(msg);
                logStream.flush();
                // PrintStream reports I/O errors only through checkError. On error the stream is
                // closed and then reopened by the next write.
                if (logStream.checkError()) {
                    close();
                }
            }
        } catch (IOException e) {
            close();
        }

        return;
    }

    /**
     * ログファイル クローズ.
     */
    public void close() {
        // Can be called repeatedly; the null check and the reset make later calls no-ops.
        if (logStream != null) {
            logStream.close();
        }
        logStream = null;
        return;
    }

    /**
     * ログ出力関数のＣｌａｓｓ名.メソッド名.行で表示.
     *
     * @return  ログ出力関数のＣｌａｓｓ名.メソッド名.行 の  string object
     */
    public String getCaller() {

        StackTraceElement ste = new Throwable().getStackTrace()[2];
        String  caller = ste.getFileName();
        caller = caller.substring(0, caller.lastIndexOf('.')) +
                 "." + ste.getMethodName() + "." + ste.getLineNumber();

        return caller;
    }

    /**
     * ログ出力関数の呼び出し元 Ｃｌａｓｓ名.メソッド名.行 を返す.
     *
     * @param   srcClassName    ログ出力関数の呼び出し元となるＣｌｓａｓｓ名
     * @return                  呼び出し元の Ｃｌａｓｓ名.メソッド名.行を設定した string object
     */
    public String getCallerClass( String srcClassName) {
        String  caller = null;

        StackTraceElement ste[] = new Throwable().getStackTrace();

        if ( srcClassName == null ) {
            srcClassName = ste[1].getClassName();
        }

        int i;
        // Starting at frame 2 skips this method and its caller. The loop walks outward to the
        // first frame whose class differs from srcClassName, which defaults to the direct caller's
        // class.
        for ( i = 2; i < ste.length; i++ ) {
            caller = ste[i].getClassName();
            if ( ! caller.equals( srcClassName) ) {
                break;
            }
        }

        // If every remaining frame belongs to that class, the outermost frame is used.
        if ( i >= ste.length ) {
            i = ste.length - 1;
        }

        caller = ste[i].getFileName();

        caller = caller.substring(0, caller.lastIndexOf('.')) +
                 "." + ste[i].getMethodName() + "." + ste[i].getLineNumber();

        return caller;
    }

    /** 引数置換用文字列 */
    private static String   repMark = "%";

    /**
     * ％数字 の文字列を置換.
     *
     * @param   text    置換対象の文字列
     * @param   args    置換文字列(String[])
     *
     * @return          置換後の文字列
     */
    public static String replaceArg(String text, String[] args) {
        // Placeholders are replaced in index order, each only at its first match, so "%0 %0" with
        // {"a"} becomes "a %0". quoteReplacement makes $ and \ in the arguments literal, and the
        // loop stops once no % remains.
        if (text.indexOf(repMark) >= 0) {
            int argc = args.length;
            for (int j = 0; j < argc; j++) {
                // A null argument leaves its placeholder text in place.
                if (args[j] != null) {  // null の場合は置き換え処理をしない
                    text = text.replaceFirst(repMark + Integer.toString(j), Matcher.quoteReplacement(args[j]));
                }
                if (text.indexOf(repMark) < 0) {
                    break;
                }
            }
        }
        return text;
    }

    /**
     * ログレベル 設定.
     * @logLevel    LVL_ERROR      = 0x0001;
     *              LVL_WARN       = 0x0002;
     *              LVL_INFO       = 0x0004;
     *              LVL_TRACE1     = 0x0008;
     *              LVL_TRACE2     = 0x0010;
     *              LVL_TRACE3     = 0x0020;
     */
    public void setLogLevel( int level) {
        // Only exact single-level values are accepted. Values such as 0x0003, or any value with
        // LVL_SYSLOG set, leave the level unchanged.
        if (    level == LVL_ERROR  ||
                level == LVL_WARN   ||
                level == LVL_INFO   ||
                level == LVL_TRACE1 ||
                level == LVL_TRACE2 ||
                level == LVL_TRACE3) {

            this.logLevel = level;
        }

        return;
    }

    /**
     * ログ console 設定.
     * @console    true or false;
     *
     */
    // Log出力をコンソールに表示するかどうかを設定する。 true:表示 false:非表示
    public void setLogConsole( boolean con) {
          this.logConsole = con;
        return;
    }

    /**
     * ログレベル 出力.
     */
    public int getLogLevel() {
        return logLevel;
    }

    /**
     * ログ console 出力.
     */
    // Log出力をコンソールに表示するかどうかの現在値を取得する。 true:表示 false:非表示
    public boolean getLogConsole() {
        return logConsole;
    }

    /**
     * ログレベル 取得.
     */
    public int getLogLevelDefault(CalnotiaHead clpHead) {

            String  key = CalnotiaReg.makeKey(getClass().toString());
            String [] prop = {PROP_NAME_LEVEL};
            String [] val = CalnotiaCfgBase.getStandardPolicy(clpHead, "trekking", key, prop);

            int logLevel;

            // Reads only the policy value, ignoring clpData, and falls back to LVL_INFO when the
            // value is absent or empty.
            if (val[0] != null && val[0].length() != 0) {
                logLevel = Integer.parseInt(val[0], 16);
            } else {
                logLevel = LVL_INFO;
            }

            return logLevel;
    }

    /**
     * ログ console 取得.
     */
    public boolean getLogConsoleDefault(CalnotiaHead clpHead) {

        String  key = CalnotiaReg.makeKey(getClass().toString());
        String [] prop = {PROP_NAME_CONSOLE};
        String [] val = CalnotiaCfgBase.getStandardPolicy(clpHead, "trekking", key, prop);

        // As a side effect this updates the logConsole field from the policy, while the returned
        // value is always false.
        if (val[0] != null) {
            logConsole = Boolean.valueOf(val[0]);
        }

        return false; // 初期値 コンソールに表示しない
    }
}
