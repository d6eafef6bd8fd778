package calnotia;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * A class that manages system directory.<br>
 * Set arguments of CalnotiaHead, and call within the program as constant.<br>
 *
 *
 * <P>
 * Title: CalnotiaSystem
 * </P>
 * <P>
 * Description: <br>
 * A class that manages system directory.<br>
 * </P>
 */

public class CalnotiaSystem {

    private static final String TREKKING = ".trekkingtool";

    private String dirInstPath = null;
    private File dirInstFile = null;

    private String dirHomePath = null;
    private File dirHomeFile = null;
    private String dirTrekPath = null;
    private File dirTrekFile = null;

    private String dirWorkPath = null;
    private File dirWorkFile = null;
    private String dirCurrPath = null;
    private File dirCurrFile = null;
    private String dirMuntPath = null;
    private File dirMuntFile = null;
    private String dirDefScrPath = null;
    private File dirDefScrFile = null;
    private String dirScriPath = null;
    private File dirScriFile = null;
    private String dirLogPath = null;
    private File dirLogFile = null;

    private String dirBinPath = null;
    private File dirBinFile = null;
    private String dirOlConfPath = null;
    private File dirOlConfFile = null;

    private String dirPolicyPath = null;
    private File dirPolicyFile = null;

    private String dirPlgPath = null; // plug-in directory.
    private File dirPlgFile = null;

    /**
     * ON-LINE or OFF-LINE
     */
    private boolean bOnline = false;

    /**
     * Creates the per-session directory tree under the home directory; throws IOException when any
     * required session directory cannot be made.
     */
    protected CalnotiaSystem(URL codeBase)
            throws IOException, UnsupportedEncodingException {

        String strUrl = null;

        // AppletのCodeBaseを取得する。
        dirInstPath = URLDecoder.decode(codeBase.getPath(), "UTF-8");

        // CodeBaseの取得(プロトコル調査用)
        strUrl = URLDecoder.decode(codeBase.toString(), "UTF-8");
        // Only http and https code bases count as online; file and any other scheme count as
        // offline.
        if (strUrl.toLowerCase().startsWith("http:") ||
            strUrl.toLowerCase().startsWith("https:")) {
            bOnline = true; // オンラインダウンロード
        } else {
            bOnline = false; // ローカルファイルから
        }

        File tmpFil = null;

        dirInstFile = new File(dirInstPath);
        // Normalises the install path to the platform form returned by File.
        dirInstPath = dirInstFile.getPath();

        // set the home directory and the trekking directory.
        dirHomePath = System.getProperty("user.home");
        dirHomeFile = new File(dirHomePath);

        // Created on demand; a failure here is not checked and shows up later when child
        // directories fail.
        dirTrekFile = new File(dirHomePath + File.separator + TREKKING);
        if (!dirTrekFile.exists()) {
            dirTrekFile.mkdirs();
        }
        dirTrekPath = dirTrekFile.getPath();

        // plug-in
        dirPlgPath = dirTrekPath + File.separator + "plugins";
        // Only the path is set; the plug-in directory is not created here.
        dirPlgFile = new File(dirPlgPath);


        // set a log directory.
        dirLogPath = dirTrekPath + File.separator + "log";
        dirLogFile = new File(dirLogPath);
        if (!dirLogFile.exists()) {
            // log directory is only a directory; it does not obstruct it even if an error occurs.
            dirLogFile.mkdir();
        }
        // With a null directory createTempFile uses the default temporary-file directory, so the
        // temp file is made there and moved below.
        dirLogFile = null;

        // set a work directory.
        dirWorkPath = dirTrekPath + File.separator + "work";
        dirWorkFile = new File(dirWorkPath);
        if (!dirWorkFile.exists()) {
            // work directory is only a directory; it does not obstruct it even if it does not succeed in the making.
            dirWorkFile.mkdir();
        }

        // get a unique file name, and set a log file.
        tmpFil = File.createTempFile("clp", null, dirLogFile);

        /* unique key. The name of the temporary file to make at present is used. */
        String uni = tmpFil.getName();
        // Strips the ".tmp" suffix, e.g. "clp12345.tmp" gives "clp12345".
        uni = uni.substring(0, uni.lastIndexOf('.'));
        String logName = dirLogPath + File.separator + uni + ".log";
        dirLogFile = new File(logName);
        // The rename result is not checked; dirLogFile holds the intended log path either way.
        tmpFil.renameTo(dirLogFile);

        dirWorkPath = dirWorkPath + File.separator + uni;
        dirWorkFile = new File(dirWorkPath);
        // mkdir fails if the directory exists, so each session gets a fresh work directory or the
        // constructor aborts.
        if (dirWorkFile.mkdir()) {

            dirWorkPath = dirWorkFile.getPath();

            // set a mount directory.
            dirMuntPath = dirWorkPath + File.separator + "mount";
            dirMuntFile = new File(dirMuntPath);
            if (!dirMuntFile.mkdir()) {
                throw new IOException("Can not make a mount point.");
            }

            // set a current directory.
            dirCurrPath = dirWorkPath + File.separator + "current";
            dirCurrFile = new File(dirCurrPath);
            if (!dirCurrFile.mkdir()) {
                throw new IOException("Can not make a current directory.");
            }

            // Online sessions keep policy files in the session work tree; offline ones use the
            // install directory, which is not created here.
            if (bOnline) {
                // policy
                dirPolicyPath = dirWorkPath + File.separator + "policy";
                dirPolicyFile = new File(dirPolicyPath);
                if (!dirPolicyFile.mkdir()) {
                    throw new IOException("Can not make a policy directory.");
                }
            } else {
                dirPolicyPath = dirInstPath;
                dirPolicyFile = new File(dirPolicyPath);
            }

            //current/scripts(for viewing)
            dirScriPath = dirCurrPath + File.separator + "scripts";
            dirScriFile = new File(dirScriPath);
            if (!dirScriFile.mkdir()) {
                throw new IOException("Can not make a current/scripts directory.");
            }

            // set a save directory for script texts.
            dirDefScrPath = dirWorkPath + File.separator + "scripts";
            dirDefScrFile = new File(dirDefScrPath);
            if (!dirDefScrFile.mkdir()) {
                throw new IOException("Can not make a scripts directory.");
            }

            // bin
            dirBinPath = dirWorkPath + File.separator + "bin";
            dirBinFile = new File(dirBinPath);
            if (!dirBinFile.mkdir()) {
                throw new IOException("Can not make a bin directory.");
            }

            // onlineconf
            dirOlConfPath = dirWorkPath + File.separator + "onlineconf";
            dirOlConfFile = new File(dirOlConfPath);
            if (!dirOlConfFile.mkdir()) {
                throw new IOException("Can not make a bin directory.");
            }
        } else {
            throw new IOException("Can not make a work directory.");
        }
    }

    /**
     * Return 'true' as a Linux OS.<br>
     * @return '[OS].toLowerCase()' includes 'windows', then 'false'.
     */
    /*
     * このＣＰＵはLinux OSであるとき'true'を返す。
     * @return 'OS'名をlowerCaseしたものに'windows'が含まれている場合、'false'
     */
    public boolean isLinuxOS() {
        // Every non-Windows platform is treated as Linux.
        return !isWindowsOS();
    }

    /**
     * Return 'true' as a Windows OS.<br>
     * @return '[OS].toLowerCase()' includes 'windows', then 'true'.<br>
     * The case letter is not discriminated.
     */
    /*
     * このＣＰＵはWindows OSであるとき'true'を返す。
     * @return 'OS'名をlowerCaseしたものに'windows'が含まれている場合、'true'<br>
     * 大文字、小文字は判断しない。
     */
    public boolean isWindowsOS() {
        // Case-insensitive test; throws NullPointerException if os.name is unset.
        return System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0;
    }

    /**
     * Return it in 'true' when it started by ON-LINE.<br>
     * @return 'true' at ON-LINE.
     */
    /*
     * ON-LINEで起動されたときに'true'で返す。
     * @return ON-LINEの場合'true'
     */
    public boolean isOnline() {
        return bOnline;
    }

    /**
     * Return it in 'true' when it started by OFF-LINE.<br>
     * @return 'true' at OFF-LINE.
     */
    /*
     * OFF-LINEで起動されたときに'true'で返す。
     * @return OFF-LINEの場合'true'
     */
    public boolean isOffline() {
        return !bOnline;
    }

    /**
     * Return a File object for an install path.
     * @return an object of a directory where a program is put.
     */
    public File getDirInstFile() {
        return dirInstFile;
    }

    /**
     * Return a path for an install path.
     * @return a path of a directory where a program is put.
     */
    public String getDirInstPath() {
        return dirInstPath;
    }

    /**
     * Return the object of the home directory.
     * @return Object of the home directory.
     */
    /*
     * ホームディレクトリオブジェクトを返す。
     * @return ホームディレクトリのオブジェクト。
     */
    public File getDirHomeFile() {
        return dirHomeFile;
    }

    /**
     * Return a path of the home directory.
     * @return Path of the home directory.
     */
    /*
     * ホームディレクトリパスを返す。
     * @return ホームディレクトリのパス。
     */
    public String getDirHomePath() {
        return dirHomePath;
    }

    /**
     * Return the object of the work directory of this session.
     * @return Object of the work directory. ('<home>/.trekkingtool/work/<unique>')
     */
    /*
     * 作業ディレクトリのオブジェクトを返す。
     * @return 作業ディレクトリのオブジェクト。 ('<home>/.trekkingtool/work/<unique>')
     */
    public File getDirWorkFile() {
        return dirWorkFile;
    }

    /**
     * Return a path of the work directory of this session.
     * @return The path of the work directory. ('<home>/.trekkingtool/work/<unique>')
     */
    /*
     * 作業ディレクトリのパスを返す。
     * @return 作業ディレクトリのパス。 ('<home>/.trekkingtool/work/<unique>')
     */
    public String getDirWorkPath() {
        return dirWorkPath;
    }

    /**
     * Return the policy directory.
     * @return The policy directory.
     */
    /*
     * ポリシーファイルが格納されるディレクトリの場所を返す。
     * @return ポリシーファイルが格納されるディレクトリ
     */
    public File getDirPolicyFile() {
        return dirPolicyFile;
    }

    /**
     * Return the path of the policy directory.
     * @return The path of the policy directory.
     */
    /*
     * ポリシーファイルが格納されるディレクトリの場所を返す。
     * @return ポリシーファイルが格納されるディレクトリ
     */
    public String getDirPolicyPath() {
        return dirPolicyPath;
    }

    /**
     * Return the object of the mount point.
     * @return The mount point. ('<home>/.trekkingtool/work/<unique>/mount')
     */
    /*
     * マウントポイントを返す。
     * @return マウントポイント オブジェクト。 ('<home>/.trekkingtool/work/<unique>/mount')
     */
    public File getDirMuntFile() {
        return dirMuntFile;
    }

    /**
     * Return the path of the mount point.
     * @return The path of the mount point. ('<home>/.trekkingtool/work/<unique>/mount')
     */
    /*
     * マウントポイントのパスを返す。
     * @return マウントポイントのパス。 ('<home>/.trekkingtool/work/<unique>/mount')
     */
    public String getDirMuntPath() {
        return dirMuntPath;
    }

    /**
     * Return the object of the current operation directory.
     * @return Current operation directory. ('<home>/.trekkingtool/work/<unique>/current')
     */
    /*
     * 現在操作中のディレクトリのオブジェクトを返す。
     * @return 現在操作中のディレクトリ。 ('<home>/.trekkingtool/work/<unique>/current')
     */
    public File getDirCurrFile() {
        return dirCurrFile;
    }

    /**
     * Return a path of the current operation directory.
     * @return Current operation directory. ('<home>/.trekkingtool/work/<unique>/current')
     */
    /*
     * 現在操作中のディレクトリのパスを返す。
     * @return 現在操作中のディレクトリ。 ('<home>/.trekkingtool/work/<unique>/current')
     */
    public String getDirCurrPath() {
        return dirCurrPath;
    }

    /**
     * Return the object of the current operation mVIX scripts directory.
     * @return The current operation mVIX scripts directory. ('<home>/.trekkingtool/work/<unique>/current/scripts')
     */
    /*
     * 現在操作中のmVIXスクリプトを収めるディレクトリのオブジェクトを返す。
     * @return 現在操作中のディレクトリ。 ('<home>/.trekkingtool/work/<unique>/current/scripts')
     */
    public File getDirScriFile() {
        return dirScriFile;
    }

    /**
     * Return a path of the current operation mVIX scripts directory.
     * @return The current operation mVIX scripts directory. ('<home>/.trekkingtool/work/<unique>/current/scripts')
     */
    /*
     * 現在操作中のmVIXスクリプトを収めるディレクトリのパスを返す。
     * @return 現在操作中のディレクトリ。 ('<home>/.trekkingtool/work/<unique>/current/scripts')
     */
    public String getDirScriPath() {
        return dirScriPath;
    }

    /**
     * Return the object of the current log file.
     * @return The log file. ('<home>/.trekkingtool/log/<unique>.log')
     */
    /*
     * 現在のログファイルのオブジェクトを返す。
     * @return 現在のログファイル。 ('<home>/.trekkingtool/log/<unique>.log')
     */
    public File getDirLogFile() {
        // Returns the log file itself, not its directory; use getDirLogPath() for the directory.
        return dirLogFile;
    }

    /**
     * Return a path of the log directory.
     * @return The log directory. ('<home>/.trekkingtool/log')
     */
    /*
     * ログファイルを収めるディレクトリのパスを返す。
     * @return ログディレクトリのパス。 ('<home>/.trekkingtool/log')
     */
    public String getDirLogPath() {
        return dirLogPath;
    }

    /**
     * Return the save directory object of mVIX scripts sources.
     * @return The save directory of mVIX scripts sources. ('<home>/.trekkingtool/work/<unique>/scripts')
     */
    /*
     * mVIXスクリプトソースを保存くディレクトリのオブジェクトを返す。
     * @return mVIXスクリプトソースを保存くディレクトリ。 ('<home>/.trekkingtool/work/<unique>/scripts')
     */
    public File getDirDefScrFile() {
        return dirDefScrFile;
    }

    /**
     * Return a save directory path of mVIX scripts sources.
     * @return The save directory of mVIX scripts sources. ('<home>/.trekkingtool/work/<unique>/scripts')
     */
    /*
     * mVIXスクリプトソースを保存くディレクトリのパスを返す。
     * @return mVIXスクリプトソースを保存くディレクトリ。 ('<home>/.trekkingtool/work/<unique>/scripts')
     */
    public String getDirDefScrPath() {
        return dirDefScrPath;
    }

    /**
     * Return a trekking directory object of the home directory.
     * @return The trekking directory of the home directory. ('<home>/.trekkingtool')
     */
    /*
     * ホームディレクトリ直下のtrekkingディレクトリオブジェクトを返す。
     * @return trekkingディレクトリ。 ('<home>/.trekkingtool')
     */
    public File getDirTrekFile() {
        return dirTrekFile;
    }

    /**
     * Return a path of the trekking directory of the home directory.
     * @return Path of the trekking directory of the home directory. ('<home>/.trekkingtool')
     */
    /*
     * ホームディレクトリ直下のtrekkingディレクトリのパスを返す。
     * @return trekkingディレクトリのパス。 ('<home>/.trekkingtool')
     */
    public String getDirTrekPath() {
        return dirTrekPath;
    }

    /**
     * Return an executable path.
     * @return The executable path. ('<home>/.trekkingtool/work/<unique>/bin')
     */
    /*
     * 実行可能ファイルの格納先を返す。
     * @return ディレクトリのパス。 ('<home>/.trekkingtool/work/<unique>/bin')
     */
    public File getDirBinFile() {
        return dirBinFile;
    }

    /**
     * Returns the bin save directory.
     * @return Save directory. ('<home>/.trekkingtool/work/<unique>/bin')
     */
    /*
     * 実行可能ファイルの格納先を返す。
     * @return ディレクトリのパス。 ('<home>/.trekkingtool/work/<unique>/bin')
     */
    public String getDirBinPath() {
        return dirBinPath;
    }

    /**
     * Return an online configuration settings path.
     * @return The save directory of ON-LINE configuration information.
     */
    /*
     * オンラインの場合の設定情報格納先を返す。
     * @return 格納先
     */
    public File getDirOnlineConfFile() {
        return dirOlConfFile;
    }

    /**
     * Return an online configuration settings path.
     * @return The save directory of ON-LINE configuration information.
     */
    /*
     * オンラインの場合の設定情報格納先のパスを返す。
     * @return 格納先
     */
    public String getDirOnlineConfPath() {
        return dirOlConfPath;
    }

    /**
     * Return a plug-in directory object of the home directory.<br>
     * @return The plug-in directory of the home directory. ('<home>/.trekkingtool/plugins')<br>
     */
    /*
     * プラグイン ディレクトリオブジェクトを返す。
     * @return プラグイン ディレクトリ。 ('<home>/.trekkingtool/plugins')
     */
    public File getDirPlgFile() {
        return dirPlgFile;
    }

    /**
     * Return a plug-in path of the trekking tool root directory.
     * @return Plug-in path. ('<home>/.trekkingtool/plugins')
     */
    /*
     * ツールルートディレクトリ配下のプラグインディレクトリパスを返す。
     * @return プラグイン ディレクトリのパス。 ('<home>/.trekkingtool/plugins')
     */
    public String getDirPlgPath() {
        return dirPlgPath;
    }

}
