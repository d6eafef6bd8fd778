/*
 * Exchanges policy and configuration files with a server over HTTP and drives the server-side
 * apply of an uploaded configuration, showing dialogs along the way. Every request is a
 * RequestBody naming one of the command constants below. It is sent through a new HttpConnection
 * built on the shared CalnotiaHead, and the reply is read through ResponseAnalyzer; in most
 * requests an ErrorCode of -1 becomes a JSException. Config uploads and downloads run inside a
 * server work directory: httpCreateWork returns its GUID, files move under it, and httpDeleteWork
 * removes it. httpUploadConfig then hands the GUID to ApplyConfigUtil, which asks the server to
 * check first, turns the returned flags into actions to confirm and run, and then applies for
 * real.
 */
package calnotia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Holds one CalnotiaHead that serves for logging, local directory paths, the server type and as
 * the context of every connection. The inner classes reach it, and the outer methods, through the
 * enclosing instance.
 */
public class CalnotiaFileHttp {

    /**
     * Set once by the constructor and read by every request method and every inner class.
     */
    private CalnotiaHead clpHead = null;

    /**
     * Constructor of CalnotiaFileHttp
     */
    public CalnotiaFileHttp(CalnotiaHead head) {
        clpHead = head;
    }

    /**
     * <p>
     * getting policy files from server
     * </p>
     *
     * @throws HttpException
     * @throws JSException
     */
    public boolean httpDownloadPolicy(CalnotiaHead clpHead) throws HttpException, JSException {
        // Forces a full download: with force true every listed file is fetched and written,
        // whether or not it already exists locally.
        return httpDownloadPolicy(clpHead, true);
    }

    /**
     * <p>
     * get policy files from server
     * </p>
     *
     * @param force
     *            boolean
     * @return boolean
     * @throws HttpException
     * @throws JSException
     */
    public boolean httpDownloadPolicy(CalnotiaHead clpHead, boolean force) throws HttpException, JSException {
        // The parameter clpHead shadows the field inside this method, so logging and local paths
        // use the passed head, while httpDownloadPolicyList and httpDownloadFile build their
        // connections from the field.
        String[] policyFileList = null;
        // A failed list request aborts the whole download before any file is touched; the
        // exception is logged and passed on unchanged.
        try {
            policyFileList = httpDownloadPolicyList();
        } catch (HttpException e) {
            clpHead.LOG(1, "httpDownloadPolicyFileList() failed. Catch httpException:" + e);
            throw e;
        } catch (JSException e) {
            clpHead.LOG(1, "httpDownloadPolicyFileList() failed. Catch JSException:" + e);
            throw e;
        }
        for (int i = 0; i < policyFileList.length; i++) {
            String saveFileName = null;
            // The local name is the entry from its first separator on, preferring a backslash when
            // one is present; e.g. srv/sub/a.pol gives /sub/a.pol. Each entry needs a '/' or '\'
            // here, because indexOf returns -1 otherwise and substring(-1) throws.
            if (policyFileList[i].indexOf("\\") >= 0) {
                saveFileName = policyFileList[i].substring(policyFileList[i].indexOf("\\"), policyFileList[i].length());
            } else {
                saveFileName = policyFileList[i].substring(policyFileList[i].indexOf("/"), policyFileList[i].length());
            }
            // Both separator kinds are turned into the local one, so a mixed entry such as
            // \sub/a.pol becomes a usable relative path on this machine.
            if (saveFileName.indexOf("/") >= 0) {
                saveFileName = saveFileName.replace('/', java.io.File.separatorChar);
            }
            if (saveFileName.indexOf("\\") >= 0) {
                saveFileName = saveFileName.replace('\\', java.io.File.separatorChar);
            }
            // Plain concatenation relies on the leading separator that the cut above keeps.
            saveFileName = clpHead.getClpSystem().getDirPolicyPath() + saveFileName;

            // file exists
            File fOut = new File(saveFileName);
            // Resolves .. and links by canonical path before comparing, so an entry such as /../x
            // that would land outside the policy directory is logged and skipped instead of
            // written.
            if (!isInsideDir(clpHead.getClpSystem().getDirPolicyPath(), fOut)) {
                clpHead.LOG(1, "policy file path is outside the policy directory. Skip loading: " + policyFileList[i]);
                continue;
            }
            // Without force, files already present are kept as they are and only missing ones are
            // fetched.
            if (!force) {
                if (fOut.exists()) {
                    clpHead.LOG(8, "file Exists:" + saveFileName);
                    continue;
                } else {
                    clpHead.LOG(4, "additional file:" + saveFileName + "  ...start download");
                }
            }

            clpHead.LOG(8, "policy:" + policyFileList[i]);
            // A download error here is not caught, so it ends the loop and leaves the files
            // already written in place.
            byte[] polFile = this.httpDownloadFile(policyFileList[i]);
            // A null or empty body skips only this entry; the remaining entries are still
            // processed.
            if (polFile == null || polFile.length == 0) {
                clpHead.LOG(1, "getting policy(" + policyFileList[i] + ") failed. Skip loading: " + polFile);
            } else {
                // Creates any missing parent folders so that the stream below can open the file.
                if (!fOut.getParentFile().exists()) {
                    fOut.getParentFile().mkdirs();
                }

                clpHead.LOG(8, "saveFileName:" + saveFileName);
                OutputStream outs = null;
                try {
                    // createNewFile does nothing when the file exists; the FileOutputStream then
                    // truncates it, so an existing file is replaced by the downloaded bytes.
                    fOut.createNewFile();
                    outs = new BufferedOutputStream(new FileOutputStream(fOut));
                    outs.write(polFile);
                } catch (IOException e) {
                    clpHead.LOG(1, "CalnotiaFileHttp httpDownloadPolicy  IOException :" + e);
                } finally {
                    // Closing flushes the buffered bytes to disk; a failure while closing is
                    // ignored.
                    if (null != outs) {
                        try {
                            outs.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        }
        // Returns true whenever the list was obtained, even if some entries were skipped or failed
        // to write.
        return true;
    }

    /**
     * <p>
     * getting zip file from server to the policy directory
     * </p>
     *
     * @throws HttpException
     * @throws JSException
     */
    public boolean httpDownloadPolicyPack() throws HttpException, JSException {
        this.clpHead.LOG(8, "zip download start.");
        // Builds the path with the local separator, then rewrites it in the server's style; e.g.
        // for a Windows server it becomes etc\policy.zip, otherwise etc/policy.zip.
        String zip = "policy.zip";
        String zipFileName = "etc" + java.io.File.separator + zip;
        if (this.clpHead.getClpApplet().isWindowsServer()) {
            zipFileName = replacePathForServer(zipFileName, true);
        } else {
            zipFileName = replacePathForServer(zipFileName, false);
        }
        byte[] confFile = null;

        // A JSException from the first request triggers one retry with the slash form of the path,
        // and an exception from that retry propagates. An HttpException is logged and rethrown
        // without a retry.
        try {
            confFile = this.httpDownloadFile(zipFileName);
        } catch (HttpException he) {
            this.clpHead.LOG(1, "HttpException:" + he);
            throw he;
        } catch (JSException je) {
            this.clpHead.LOG(1, "JSException:" + je);
            zipFileName = replacePathForServer(zipFileName, false);
            confFile = this.httpDownloadFile(zipFileName);
        }
        // No content means nothing is written and false is returned.
        if (confFile == null || confFile.length == 0) {
            this.clpHead.LOG(8, "getting policy(zip):(" + zipFileName + ") failed. : " + confFile);
            return false;
        }
        // Unlike the per-file policy download, this path is joined with an explicit separator and
        // is not checked against the directory.
        String saveFileName = this.clpHead.getClpSystem().getDirPolicyPath() + java.io.File.separator + zip;
        if (!new File(saveFileName).getParentFile().exists()) {
            new File(saveFileName).getParentFile().mkdirs();
        }
        File fOut = new File(saveFileName);
        OutputStream outs = null;
        try {
            // Write errors are only logged, so true is still returned after a failed write.
            fOut.createNewFile();
            outs = new BufferedOutputStream(new FileOutputStream(fOut));
            outs.write(confFile);
        } catch (IOException e) {
            this.clpHead.LOG(1, "CalnotiaFileHttp httpDownloadConfig  IOException :" + e);
        } finally {
            if (null != outs) {
                try {
                    outs.close();
                } catch (IOException e) {
                }
            }
        }
        this.clpHead.LOG(8, "CalnotiaFileHttp httpDownloadConfig end ");
        return true;

    }

    /**
     * <p>
     * Download the Policy File List
     * </p>
     *
     * @return Policy file list on server
     * @throws HttpException
     */
    public String[] httpDownloadPolicyList() throws HttpException, JSException {
        // The reply is expected to carry ErrorCode and a Files array; a code of -1 and an empty or
        // missing list raise different JSException codes, so callers never receive an empty array.
        String[] ret = null;

        RequestBody requestBody = new RequestBody(HTTP_CMD_DOWNLOADPOLICYLIST);
        ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody);

        if (analyzer.getIntByName("ErrorCode") == -1) {
            throw new JSException(8104);
        }

        ret = analyzer.getArrayToString("Files");
        if (ret == null || ret.length == 0) {
            throw new JSException(8108);
        }

        return ret;
    }

    /**
     * <p>
     * Download the Config File List
     * </p>
     *
     * @param workguid
     *            GUID of work directory
     * @return Config file list on server
     * @throws HttpException
     */
    public String[] httpDownloadConfigList(String workguid) throws HttpException, JSException {
        // Unlike the policy list, an empty or missing Files array is passed back as it is, which
        // may be null; httpDownloadConfig tests for both.
        String[] ret = null;

        RequestBody requestBody = new RequestBody(HTTP_CMD_DOWNLOADCONFIGLIST);
        requestBody.addParamater("WorkGuid", workguid);

        ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody);

        if (analyzer.getIntByName("ErrorCode") == -1) {
            throw new JSException(8105);
        }

        ret = analyzer.getArrayToString("Files");
        return ret;
    }

    /**
     * <p>
     * Create a Work Directory
     * </p>
     *
     * @return Work directory ID
     * @throws HttpException
     */
    public String httpCreateWork() throws HttpException, JSException {
        // The returned GUID names the server work directory that later list, upload, download and
        // apply requests refer to.
        String ret = null;

        RequestBody requestBody = new RequestBody(HTTP_CMD_CREATEWORKDIRECTORY);
        ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody);

        if (analyzer.getIntByName("ErrorCode") == -1) {
            throw new JSException(8100);
        }

        ret = analyzer.getValueByName("WorkGuid");
        return ret;
    }

    /**
     * <p>
     * Delete a Work Directory
     * </p>
     *
     * @param workguid
     *            GUID of work directory
     * @throws HttpException
     */
    public void httpDeleteWork(String workguid) throws HttpException, JSException {
        // Sends the GUID back so the server removes that work directory; ErrorCode -1 raises
        // JSException 8101, the same code httpApplyConfig uses.
        RequestBody requestBody = new RequestBody(HTTP_CMD_DELETEWORKDIRECTORY);
        requestBody.addParamater("WorkGuid", workguid);

        ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody);

        if (analyzer.getIntByName("ErrorCode") == -1) {
            throw new JSException(8101);
        }
    }

    /**
     * <p>
     * Download a specified configuration file
     * </p>
     *
     * @param fileName
     *            File name to download
     * @return Content of download file
     * @throws HttpException
     */
    public byte[] httpDownloadFile(String fileName) throws HttpException, JSException {
        // The requested name is also the key used to pull the content out of the reply, so the
        // same string is passed unchanged to getFileContent.
        byte[] ret = null;

        RequestBody requestBody = new RequestBody(HTTP_CMD_DOWNLOADFILE);
        requestBody.addParamater("FileName", fileName);

        ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody);

        if (analyzer.getIntByName("ErrorCode") == -1) {
            throw new JSException(8102);
        }
        ret = analyzer.getFileContent(fileName);
        return ret;

    }

    /**
     * <p>
     * get config file ID on start client
     * </p>
     *
     * @return config file ID
     * @throws HttpException
     */
    public String httpGetCfgFileID() throws HttpException {
        this.clpHead.LOG(8, "get config file id start.");
        // Starts from WinMenu.DEFAULT_CONFIG_ID, which is returned unless the server answers with
        // ErrorCode 0.
        String id = WinMenu.DEFAULT_CONFIG_ID;

        try {
            RequestBody requestBody = new RequestBody(HTTP_CMD_GETFILEID);
            // Sent with the flag false, while uploads and service actions pass true.
            ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody, false);
            int errCode = analyzer.getIntByName("ErrorCode");
            // Any non-zero code, including -1, is only logged; unlike the other requests, no
            // JSException is raised here.
            if (errCode == 0) {
                id = analyzer.getValueByName("ConfigId");
                this.clpHead.LOG(8, "getting config file id success, file id is:" + id);
            } else {
                this.clpHead.LOG(8, "getting config file id failed. ");
            }
        } catch (HttpException he) {
            this.clpHead.LOG(1, "HttpException:" + he);
            throw he;
        }
        return id;

    }

    /**
     * <p>
     * Upload a specified configuration file
     * </p>
     *
     * @param saveFileName
     *            File name to save on server
     * @param fileSize
     *            File size
     * @param fileType
     *            File type
     * @param overWrite
     *            Overwrite flag
     * @param localFileName
     *            Local File name to upload
     * @throws HttpException
     */
    public boolean httpUploadFile(String saveFileName, String fileSize, String fileType, String overWrite,
            String localFileName) throws HttpException, JSException {
        // The four metadata values travel as strings; httpUploadConfig passes the size in bytes as
        // a decimal string, the type bin and the overwrite flag 1.
        RequestBody requestBody = new RequestBody(HTTP_CMD_UPLOADFILE);
        requestBody.setFileInfo(saveFileName, fileSize, fileType, overWrite);
        requestBody.setFileStream(localFileName);

        // Returns true or throws; there is no false result from this method.
        ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody, true);

        if (analyzer.getIntByName("ErrorCode") == -1) {
            this.clpHead.LOG(1, "analyzer ErrorCode:" + analyzer.getIntByName("ErrorCode"));
            throw new JSException(8103);
        }
        return true;
    }

    /**
     * <p>
     * get config files from server to the online config directory
     * </p>
     *
     * @throws HttpException
     * @throws JSException
     */
    public boolean httpDownloadConfig() throws HttpException, JSException {
        String[] configFileList = null;
        // A new work directory is created first; the list request names it, and it is deleted
        // again on the empty-list path and after the loop.
        String workguid = this.httpCreateWork();
        configFileList = this.httpDownloadConfigList(workguid);
        if (configFileList == null || configFileList.length == 0) {
            this.httpDeleteWork(workguid);
            return false;
        }

        for (int i = 0; i < configFileList.length; i++) {
            this.clpHead.LOG(8, "config:" + configFileList[i]);
            // Entries with no content are skipped before any path handling.
            byte[] confFile = this.httpDownloadFile(configFileList[i]);
            if (confFile == null || confFile.length == 0) {
                this.clpHead.LOG(8, "getting config(" + configFileList[i] + ") failed. : " + confFile);
                continue;
            }
            if (configFileList[i].indexOf("/") >= 0) {
                configFileList[i] = configFileList[i].replace('/', java.io.File.separatorChar);
            }
            if (configFileList[i].indexOf("\\") >= 0) {
                configFileList[i] = configFileList[i].replace('\\', java.io.File.separatorChar);
            }
            // Drops the first two path parts and keeps the rest from the third separator on; e.g.
            // a/b/c/d/e.conf becomes b/c/d/e.conf, then c/d/e.conf, then /d/e.conf, which is put
            // under the online config directory. An entry needs at least three separators for the
            // last step to find one.
            String saveFileName = configFileList[i];
            saveFileName = saveFileName.substring(saveFileName.indexOf(java.io.File.separator) + 1, saveFileName.length());
            saveFileName = saveFileName.substring(saveFileName.indexOf(java.io.File.separator) + 1, saveFileName.length());
            saveFileName = saveFileName.substring(saveFileName.indexOf(java.io.File.separator), saveFileName.length());
            saveFileName = this.clpHead.getClpSystem().getDirOnlineConfPath() + saveFileName;

            // The same canonical check as for policy files keeps the written path inside the
            // online config directory; entries that fail it are logged and skipped.
            if (!isInsideDir(this.clpHead.getClpSystem().getDirOnlineConfPath(), new File(saveFileName))) {
                this.clpHead.LOG(1, "config file path is outside the online config directory. Skip: " + configFileList[i]);
                continue;
            }

            if (!new File(saveFileName).getParentFile().exists()) {
                new File(saveFileName).getParentFile().mkdirs();
            }
            this.clpHead.LOG(8, "saveFileName(config):" + saveFileName);

            File fOut = new File(saveFileName);
            OutputStream outs = null;
            try {
                fOut.createNewFile();
                outs = new BufferedOutputStream(new FileOutputStream(fOut));
                outs.write(confFile);
            } catch (IOException e) {
                this.clpHead.LOG(1, "CalnotiaFileHttp httpDownloadConfig  IOException :" + e);
            } finally {
                if (null != outs) {
                    try {
                        outs.close();
                    } catch (IOException e) {
                    }
                }
            }

            this.clpHead.LOG(8, "CalnotiaFileHttp httpDownloadConfig end ");
        }
        // Removes the work directory only after every entry has been handled.
        this.httpDeleteWork(workguid);
        return true;
    }

    /**
     * <p>
     * upload config files from the online config directory to server and apply them
     * </p>
     *
     * @throws HttpException
     * @throws JSException
     */
    public int httpUploadConfig() throws HttpException, JSException {
        String[] configFileList = null;
        String workguid = "";

        int ret = -1;

        // The work directory exists before the local list is read, so the empty-list path below
        // must delete it again.
        workguid = this.httpCreateWork();
        configFileList = getUploadConfigList();
        for (int i = 0; i < configFileList.length; i++) {
            this.clpHead.LOG(8, "local config file [" + i + "]:" + configFileList[i]);
        }
        if (configFileList == null || configFileList.length == 0) {
            this.httpDeleteWork(workguid);
            return -1;
        }

        for (int i = 0; i < configFileList.length; i++) {
            this.clpHead.LOG(8, "config:" + configFileList[i]);
            // Maps the local path to a path under the work GUID in the server's separator style.
            String dataFileName = getServerSaveName(workguid, configFileList[i]);
            this.clpHead.LOG(8, "line 1 (file name):" + dataFileName);
            // The size is read from the local file at upload time and sent as a decimal byte
            // count.
            String fileSize = Long.toString(new File(configFileList[i]).length());
            this.clpHead.LOG(8, "line 2 (file size):" + fileSize);
            String fileType = "bin";
            this.clpHead.LOG(8, "line 3 (file type):" + fileType);
            String overWrite = "1";
            this.clpHead.LOG(8, "line 4 (overWrite):" + overWrite);
            boolean bUpload = false;

            // On either exception the work directory of this attempt is deleted on the server
            // before the caller sees the error.
            try {
                bUpload = this.httpUploadFile(dataFileName, fileSize, fileType, overWrite, configFileList[i]);
            } catch (HttpException e) {
                this.httpDeleteWork(workguid);
                throw e;
            } catch (JSException e) {
                this.httpDeleteWork(workguid);
                throw e;
            }

            if (bUpload == false) {
                this.clpHead.LOG(8, "getting config(" + configFileList[i] + ") failed.");
                continue;
            }
            this.clpHead.LOG(8, "CalnotiaFileHttp httpDownloadConfig end ");
        }

        // The confirm dialog in ApplyConfigUtil can point the root URL at another host; the
        // finally block puts this saved value back on every exit path.
        final URL oldUrl = this.clpHead.getRootUrl();
        try {
            // Runs the check, confirm, act and apply sequence; the result is APPLY_SUCCEED (0) or
            // APPLY_FAILED (-1).
            ret = new ApplyConfigUtil().applyConfig(workguid);
        } catch (HttpException ex) {
            // Error 8001 is shown as a dialog and the method returns -1, the value ret still holds
            // at that point; other codes propagate.
            if (ex.getErrorID() == 8001) {
                WinMsgBox.showDialog(this.clpHead, this.clpHead.getClpApplet().getContentPane(), 8027);
                return ret;
            } else {
                throw ex;
            }
        } catch (JSException e) {
            throw e;
        } finally {
            this.clpHead.setRootUrl(oldUrl);
        }
        return ret;
    }

    /**
     * check whether the target file lies inside the given directory
     *
     * @param baseDir
     *            directory path
     * @param target
     *            target file
     * @return true if the target is inside the directory
     */
    private boolean isInsideDir(String baseDir, File target) {
        // Compares canonical paths against the base plus a trailing separator, so a sibling such
        // as /data/policy2/x does not match the base /data/policy, and the base directory itself
        // does not match either. If either path cannot be resolved, the target counts as outside.
        try {
            String base = new File(baseDir).getCanonicalPath();
            String path = target.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * upload config file vector, this vector store all upload config file name
     */
    private Vector fileVector = null;

    /**
     * <p>
     * get list of file save to vector
     * </p>
     *
     * @return paths of the local config files
     */
    private String[] getUploadConfigList() {
        // Refills fileVector from scratch on each call, then copies it into an array in the order
        // getListFile added the paths.
        File onlineDirFile = this.clpHead.getClpSystem().getDirOnlineConfFile();
        if (onlineDirFile.exists() == true) {
            onlineDirFile.delete();
        }

        // Makes sure the directory exists so that the walk below has a directory to list.
        onlineDirFile.mkdirs();
        fileVector = new Vector();
        getListFile(onlineDirFile);

        String[] ret = new String[fileVector.size()];
        for (int i = 0; i < fileVector.size(); i++) {
            ret[i] = fileVector.get(i).toString();
        }
        return ret;
    }

    /**
     * get the list of special file path
     *
     * @param file
     */
    private void getListFile(File file) {
        // Depth-first walk that adds each regular file's path and recurses into subdirectories;
        // directories themselves are not added. Each path begins with the path of the directory
        // passed in, which getServerSaveName relies on, and the order follows listFiles, which is
        // not sorted. fileVector must be set before the first call.
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                getListFile(files[i]);
            } else {
                fileVector.add(files[i].getPath());
            }
        }
    }

    /**
     * <p>
     * get save file name on server
     * </p>
     *
     * @param workguid
     *            , temp dir name for upload file
     * @param clientFileName
     *            , File name on client Windows\/Linux
     * @return save file name on server
     */
    private String getServerSaveName(String workguid, String clientFileName) {
        String olPath = this.clpHead.getClpSystem().getDirOnlineConfPath();
        // Keeps the part of the local path after the online config path; e.g. with /cfg/online and
        // /cfg/online/sub/a.conf it yields /sub/a.conf, and the method returns the GUID followed
        // by /sub/a.conf.
        String fm = clientFileName.substring(clientFileName.indexOf(olPath) + olPath.length(), clientFileName.length());
        // The separator follows the server type, so for a Windows server the same example becomes
        // \sub\a.conf.
        if (this.clpHead.isWindowsServer()) {
            if (fm.indexOf("/") >= 0) {
                fm = fm.replace("/", "\\");
            }
        } else {
            if (fm.indexOf("\\") >= 0) {
                fm = fm.replace("\\", "/");
            }
        }
        this.clpHead.LOG(8, "server dir path(workguid + filename):" + workguid + " <::> " + fm);
        return workguid + fm;
    }

    /**
     * <p>
     * replace splitor '\' or '/' by server
     * </p>
     *
     * @param str
     *            the string replace
     * @param isWindowsServer
     *            true: Windows server , false: Linux server
     * @return the replace result
     */
    public static String replacePathForServer(String str, boolean isWindowsServer) {
        // Rewrites every separator of the other kind and leaves all else; e.g. a/b with true gives
        // a\b, and a\b with false gives a/b.
        if (isWindowsServer) {
            if (str.indexOf("/") >= 0) {
                str = str.replace("/", "\\");
            }
        } else {
            if (str.indexOf("\\") >= 0) {
                str = str.replace("\\", "/");
            }
        }
        return str;
    }

    /**
     * http commands
     */
    public static final String HTTP_CMD_CREATEWORKDIRECTORY = "CreateWorkDirectory";
    public static final String HTTP_CMD_DELETEWORKDIRECTORY = "DeleteWorkDirectory";
    public static final String HTTP_CMD_DOWNLOADPOLICYLIST = "DownloadPolicyFileList";
    public static final String HTTP_CMD_DOWNLOADCONFIGLIST = "DownloadConfigFileList";
    public static final String HTTP_CMD_DOWNLOADFILE = "DownloadFile";
    public static final String HTTP_CMD_UPLOADFILE = "UploadFile";
    /**
     * ApplyConfig is sent by httpApplyConfig with the WorkGuid and Check parameters; ServiceAction
     * carries the ActionCount and Action{n} lines built in sendActionRequest.
     */
    public static final String HTTP_CMD_APPLYCONFIG = "ApplyConfig";
    public static final String HTTP_CMD_SERVICEACTION = "ServiceAction";
    public static final String HTTP_CMD_GETFILEID = "GetConfigId";

    public static final String MODEL_NORMAL = "normal";
    public static final String MODEL_OK = "ok";
    public static final String MODEL_CANCEL = "cancel";
    public static final String LINE_SEPARATOR = "\r\n";

    /**
     * Response analyze result class
     *
     */
    class ApplyConfigResponse {
        /**
         * Holds the result of the latest ApplyConfig request: its ErrorCode and the group,
         * resource and monitor names the reply listed. The getters copy a list into an array and
         * need the matching add call first; httpApplyConfig always sets all three lists, empty
         * when nothing was listed.
         */
        private int errCode;
        private ArrayList<String> groupList = null;
        private ArrayList<String> rscList = null;
        private ArrayList<String> monList = null;

        ApplyConfigResponse(int err) {
            this.errCode = err;
        }

        void addGroupList(ArrayList<String> list) {
            groupList = list;
        }

        void addResouceList(ArrayList<String> list) {
            rscList = list;
        }

        void addMonitorList(ArrayList<String> list) {
            monList = list;
        }

        int getErrorCode() {
            return errCode;
        }

        String[] getGroupList() {
            String[] ret = new String[groupList.size()];
            return groupList.toArray(ret);
        }

        String[] getResouceList() {
            String[] ret = new String[rscList.size()];
            return rscList.toArray(ret);
        }

        String[] getMonitorList() {
            String[] ret = new String[monList.size()];
            return monList.toArray(ret);
        }
    }

    /**
     * Carries the outcome of the action worker thread back to the thread waiting on the progress
     * window, as a false result or a stored HttpException.
     */
    class ActionResult {
        public static final int RESULT_EXCEPTION = -1;
        public static final int RESULT_SUCCESS = 0;

        private boolean _result = true;
        private HttpException _exp = null;

        public void setResult(boolean result) {
            this._result = result;
        }

        /**
         * Storing any exception, even null, also sets the result to false, so a reset must call
         * setResult(true) afterwards.
         */
        public void setException(HttpException exp) {
            this._exp = exp;
            setResult(false);
        }

        public HttpException getException() {
            return this._exp;
        }

        public boolean getResult() {
            return this._result;
        }
    }

    /**
     * Runs one apply sequence per instance. The response field is replaced by every
     * httpApplyConfig call and read by analyzeErrorCode, getActionString and sendActionRequest, so
     * those must run after an apply request.
     */
    class ApplyConfigUtil {
        /**
         * Sent as the Check parameter: CHECK_CONFIG (1) for the first request, APPLY_CONFIG (0)
         * for the second.
         */
        private static final int APPLY_CONFIG = 0;
        private static final int CHECK_CONFIG = 1;

        /**
         * Also the value analyzeErrorCode returns for a failed code, next to the two HAS_ types
         * below.
         */
        private static final int APPLY_FAILED = -1;
        private static final int APPLY_SUCCEED = 0;

        private static final int HAS_BEFORE_AUTO_ACTION = 1;
        private static final int HAS_FOLLOW_AUTO_ACTION = 2;

        /**
         * Action codes are sent as decimal ActionType values in ServiceAction requests and,
         * through convertToHexStr, form the label keys of their texts.
         */
        private static final int ACTION_CLUSTER_REBOOT = 0x02;
        private static final int ACTION_CLUSTER_SUSPEND = 0x03;
        private static final int ACTION_CLUSTER_RESUME = 0x04;
        private static final int ACTION_CLUSTER_START = 0x05;
        private static final int ACTION_CLUSTER_STOP = 0x06;
        private static final int ACTION_MD_AGENT_START = 0x07;
        private static final int ACTION_MD_AGENT_STOP = 0x08;
        private static final int ACTION_MANAGER_SERVICE_RESTART = 0x09;

        /**
         * These three expand into one request line per name stored in the response.
         */
        private static final int ACTION_GROUP_STOP = 0x0A;
        private static final int ACTION_RESOURCE_STOP = 0x0B;
        private static final int ACTION_MONITOR_SUSPEND = 0x0C;

        /**
         * The same values appear as literal masks in the non-Windows branches of analyzeErrorCode
         * and showSingleMsg; each of them includes the 0x10000000 bit.
         */
        private static final int UPLOAD_ERR_BASE = 0x10000000;
        private static final int UPLOAD_ERR_CLS_STOP = 0x10000001;
        private static final int UPLOAD_ERR_CLS_SUSRES = 0x10000002;
        private static final int UPLOAD_ERR_GRP_STOP = 0x10000004;
        private static final int UPLOAD_ERR_RES_STOP = 0x10000008;

        private static final int UPLOAD_ERR_1ST_CREATE = 0x10000010;
        private static final int UPLOAD_ERR_CLS_SDRB = 0x10000020;
        private static final int UPLOAD_ERR_ALT_STOP = 0x10000040;
        private static final int UPLOAD_ERR_MGR_STOP = 0x10000080;

        private static final int UPLOAD_ERR_MDA_STOP = 0x10000100;

        /**
         * The first field of each Object entry in an ApplyConfig reply; other values are ignored.
         */
        private static final int TARGET_TYPE_GROUP = 1;
        private static final int TARGET_TYPE_RESOURCE = 2;
        private static final int TARGET_TYPE_MONITOR = 3;

        /**
         * Created on first use and reused for later action runs.
         */
        private CalnotiaLoadWindow progress;
        private ApplyConfigResponse response;

        /**
         * Asks the server to check the work directory, turns the code into pre- and after-actions,
         * and shows them for confirmation; the user is asked even when no action is needed. The
         * list shown holds the pre-actions plus any reboot or manager restart from the
         * after-actions, but only the pre-actions run here, one request each under the progress
         * window. Only when all of them succeed does applyConfigWithoutCheck send the real apply.
         */
        private int applyConfig(String guid) throws HttpException, JSException {
            int ret = APPLY_SUCCEED;
            try {
                int errCode = httpApplyConfig(guid, CHECK_CONFIG);

                List<Integer> preActions = new ArrayList<Integer>();
                List<Integer> afterActions = new ArrayList<Integer>();

                int type = analyzeErrorCode(errCode, preActions, afterActions);

                switch (type) {
                case APPLY_SUCCEED:
                case HAS_BEFORE_AUTO_ACTION:
                case HAS_FOLLOW_AUTO_ACTION:
                    // Only the reboot and the manager restart are taken from the after-actions,
                    // and only for display.
                    List<Integer> acts = new ArrayList<Integer>(preActions);
                    if (afterActions.contains(ACTION_CLUSTER_REBOOT)) {
                        acts.add(ACTION_CLUSTER_REBOOT);
                    }
                    if (afterActions.contains(ACTION_MANAGER_SERVICE_RESTART)) {
                        acts.add(ACTION_MANAGER_SERVICE_RESTART);
                    }

                    // showConfirmMsg returns 0 for OK; any other value ends with APPLY_FAILED
                    // without applying.
                    if (showConfirmMsg(acts) == 0) {
                        boolean acntionRet = sendActionRequestWaitResult(preActions);
                        if (acntionRet == true) {
                            return applyConfigWithoutCheck(guid, preActions);
                        } else {
                            return APPLY_FAILED;
                        }
                    } else {
                        return APPLY_FAILED;
                    }

                // A failed check ends here; codes 1 to 255 have already been shown as a dialog by
                // analyzeErrorCode.
                case APPLY_FAILED:
                    ret = APPLY_FAILED;
                    break;
                }

            } catch (HttpException e) {
                // Error 8010 is reported through showAuthenFailMsg with no action list, and the
                // method then returns APPLY_SUCCEED, the value ret still holds; other
                // HttpException codes propagate.
                if (e.getErrorID() == 8010) {
                    showAuthenFailMsg(null, false);
                } else {
                    throw e;
                }
            }
            return ret;
        }

        /**
         * Asks whether to run the start or resume actions collected after a successful apply. It
         * sets hasResumeAction before returning: false with no dialog when the list is empty, true
         * otherwise. The return value says whether the dialog was confirmed.
         */
        private boolean showUploadConfirmMsg(List<Integer> actionList) {
            ArrayList<String> params = new ArrayList<String>();

            int msgCode = 8028;

            if (actionList == null || actionList.size() == 0) {
                hasResumeAction = false;
                return false;
            }
            hasResumeAction = true;
            clpHead.getI18N();

            StringBuffer actMsg = new StringBuffer();
            String tempMsg = null;
            for (Integer pre : actionList) {
                tempMsg = getActionString(pre);
                actMsg.append(tempMsg).append("\n");
            }

            String actMsgStr = actMsg.toString();
            if (actMsgStr != null && !actMsgStr.equals("")) {
                params.add(actMsgStr);
            }

            // toArray(new String[1]) fills the one-slot array, so getMessage receives a single
            // argument holding the joined action lines.
            String msg = getMessage(msgCode, params.toArray(new String[1]));
            ActionWhenUploadDialog dlg = new ActionWhenUploadDialog(clpHead, msg, false);
            clpHead.showDialog(clpHead.getTopFrame(), dlg);
            if (dlg.isOK()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Written by showUploadConfirmMsg and read by applyConfigWithoutCheck straight after that
         * call.
         */
        private boolean hasResumeAction = false;

        /**
         * Sends the real apply and, on success, reports and finishes the actions. preAct holds the
         * actions already run before the apply, while preActions and afterActions are refilled
         * from this reply's code. The work directory is deleted in each of the three handled
         * outcomes.
         */
        private int applyConfigWithoutCheck(String guid, List<Integer> preAct) throws HttpException, JSException {
            int ret = APPLY_SUCCEED;
            boolean hasPreAct = false;
            List<Integer> preActions = new ArrayList<Integer>();
            List<Integer> afterActions = new ArrayList<Integer>();
            List<Integer> actionList = new ArrayList<Integer>();
            try {
                int errCode = httpApplyConfig(guid, APPLY_CONFIG);
                int type = analyzeErrorCode(errCode, preActions, afterActions);
                // hasPreAct tells the success message whether stop and start texts belong in it.
                if (preAct != null && preAct.size() > 0) {
                    hasPreAct = true;
                }
                switch (type) {
                case APPLY_SUCCEED:
                case HAS_FOLLOW_AUTO_ACTION:
                    // A successful apply clears the edit state and removes the work directory
                    // before any message is shown.
                    clpHead.getWinMenu().setEditConfig(false);
                    ret = APPLY_SUCCEED;
                    httpDeleteWork(guid);
                    // With a reboot pending, the success message is shown directly and no start or
                    // resume is offered.
                    if (afterActions.contains(ACTION_CLUSTER_REBOOT)) {
                        showSuccessMsg(afterActions, hasPreAct, true, true);
                    } else {
                        boolean isAction;
                        // Each cluster stop or suspend run before the apply is paired with its
                        // start or resume counterpart; e.g. preAct [CLUSTER_STOP, CLUSTER_SUSPEND]
                        // gives [CLUSTER_START, CLUSTER_RESUME].
                        if (hasPreAct && preAct.contains(ACTION_CLUSTER_STOP)) {
                            actionList.add(ACTION_CLUSTER_START);
                        }

                        if (hasPreAct && preAct.contains(ACTION_CLUSTER_SUSPEND)) {
                            actionList.add(ACTION_CLUSTER_RESUME);
                        }

                        isAction = showUploadConfirmMsg(actionList);

                        // No counterpart was needed, so the plain success message is shown.
                        if (hasResumeAction == false) {
                            showSuccessMsg(afterActions, hasPreAct, true, true);
                        } else {
                            if (isAction) {
                                // remove(Object) is used with boxed values, because remove(int)
                                // would treat these codes as list indexes. Stops and suspends that
                                // the user chose to undo no longer count as pre-actions in the
                                // message.
                                preActions.remove(new Integer(ACTION_CLUSTER_STOP));
                                preActions.remove(new Integer(ACTION_CLUSTER_SUSPEND));
                                preActions.remove(new Integer(ACTION_MD_AGENT_STOP));

                                if (preActions.size() > 0) {
                                    hasPreAct = true;
                                } else {
                                    hasPreAct = false;
                                }
                                showSuccessMsg(afterActions, hasPreAct, false, false);
                            } else {
                                showSuccessMsg(afterActions, hasPreAct, false, true);
                            }
                        }

                        // The start or resume requests run only after the success message, under
                        // the progress window; their result is not checked here.
                        if (isAction) {
                            sendActionRequestWaitResult(actionList);
                            showManualActionConfirmMsg(preAct);
                        }
                    }
                    // The remaining after-actions, such as a manager restart, go out in one
                    // request without the progress window; the reboot is never sent from here.
                    afterActions.remove(new Integer(ACTION_CLUSTER_REBOOT));
                    sendActionRequest(afterActions);
                    break;
                // A before-action flag in the reply to the real apply ends as a failure;
                // showSingleMsg picks the message from the code's flags.
                case HAS_BEFORE_AUTO_ACTION:
                    httpDeleteWork(guid);
                    showSingleMsg(errCode);
                    ret = APPLY_FAILED;
                    break;
                case APPLY_FAILED:
                    httpDeleteWork(guid);
                    ret = APPLY_FAILED;
                    break;
                }
            } catch (HttpException e) {
                // Error 8010 is reported with the after-actions gathered so far; other
                // HttpException codes propagate.
                if (e.getErrorID() == 8010) {
                    showAuthenFailMsg(afterActions, hasPreAct);
                } else {
                    throw e;
                }
            }
            return ret;
        }

        /**
         * Shows one dialog for an apply code. On each server type, codes 1 to 255 map to fixed
         * messages with the number as argument, while larger codes are tested flag by flag in a
         * fixed order where the first match wins; e.g. on Windows 0x130 matches 0x110 first and
         * shows only 8013. A large code that matches no flag shows nothing.
         */
        private void showSingleMsg(int ret) {
            String[] msg = { Integer.toString(ret) };

            if (ret == 0) {
                WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8006);
                clpHead.getWinMenu().setEditConfig(false);
            } else {
                if (clpHead.isWindowsServer()) {
                    if (ret >= 0x01 && ret <= 0xFF) {
                        if (ret == 41) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8010);
                        } else if (ret == 42) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8014);
                        } else {
                            // Other small codes are passed wrapped as cfctrl(n) on Windows and
                            // cfmgr(n) otherwise.
                            msg[0] = "cfctrl(" + msg[0] + ")";
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8002);
                        }
                    } else if (ret >= 0x100) {
                        if ((ret & 0x110) == 0x110) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8013);
                            clpHead.getWinMenu().setEditConfig(false);
                        } else if ((ret & 0x120) == 0x120) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8007);
                            clpHead.getWinMenu().setEditConfig(false);
                        } else if ((ret & 0x101) == 0x101) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8003);
                        } else if ((ret & 0x108) == 0x108) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8012);
                        } else if ((ret & 0x104) == 0x104) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8005);
                        } else if ((ret & 0x102) == 0x102) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8004);
                        } else if (((ret & 0x140) == 0x140) || ((ret & 0x180) == 0x180)) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8009);
                            clpHead.getWinMenu().setEditConfig(false);
                        }
                    }
                } else {
                    if (ret >= 0x01 && ret <= 0xFF) {
                        if (ret == 41) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8010);
                        } else if (ret == 42) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8014);
                        } else {
                            msg[0] = "cfmgr(" + msg[0] + ")";
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8002);
                        }
                    } else if (ret >= 0x10000000) {
                        // The flags are tested in a different order from analyzeErrorCode; e.g.
                        // 0x10000030 matches 0x10000010 first, so the message depends on
                        // isRFHASTD.
                        if ((ret & 0x10000010) == 0x10000010) {
                            if (clpHead.isRFHASTD() == true) {
                                WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8013);
                            } else {
                                WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8016);
                            }
                            clpHead.getWinMenu().setEditConfig(false);
                        } else if ((ret & 0x10000020) == 0x10000020) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8007);
                            clpHead.getWinMenu().setEditConfig(false);
                        } else if ((ret & 0x10000001) == 0x10000001) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8003);
                        } else if ((ret & 0x10000100) == 0x10000100) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8015);
                        } else if ((ret & 0x10000008) == 0x10000008) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8012);
                        } else if ((ret & 0x10000004) == 0x10000004) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8005);
                        } else if ((ret & 0x10000002) == 0x10000002) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8004);
                        } else if (((ret & 0x10000080) == 0x10000080) || ((ret & 0x10000040) == 0x10000040)) {
                            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), 8009);
                            clpHead.getWinMenu().setEditConfig(false);
                        }
                    }
                }
            }
        }

        /**
         * Returns 0 when the user confirms and 2 when not, except for an empty list, where the
         * value of the simple 8019 dialog is returned unchanged and compared with 0 by
         * applyConfig.
         */
        private int showConfirmMsg(List<Integer> actionList) {
            final int ok = 0, cancel = 2;
            int confirm = cancel;
            ArrayList<String> params = new ArrayList<String>();

            int msgCode = -1;

            if (actionList == null || actionList.size() == 0) {

                msgCode = 8019;
                // params is still empty here, so the dialog gets a zero-length argument array.
                confirm = WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(),
                        params.toArray(new String[0]), msgCode);
                return confirm;
            }

            clpHead.getI18N();

            StringBuffer actMsg = new StringBuffer();
            String tempMsg = null;
            // Builds one line per action, each ending in a newline; group, resource and monitor
            // lines list the names from the latest response.
            for (Integer pre : actionList) {
                tempMsg = getActionString(pre);
                actMsg.append(tempMsg).append("\n");
            }

            String actMsgStr = actMsg.toString();
            if (actMsgStr != null && !actMsgStr.equals("")) {
                params.add(actMsgStr);
            }

            msgCode = 8017;
            String msg = getMessage(msgCode, params.toArray(new String[1]));
            ActionWhenUploadDialog dlg = new ActionWhenUploadDialog(clpHead, msg, true);
            clpHead.showDialog(clpHead.getTopFrame(), dlg);
            if (dlg.isOK()) {
                // switch the root URL to the specified IP
                String ip = dlg.getSpecifyIP();
                // The new URL keeps the protocol, port and file of the current root and swaps only
                // the host; a value that URL rejects is logged and the old root stays.
                // httpUploadConfig restores the saved root when the apply ends.
                if (ip != null) {
                    try {
                        URL old = clpHead.getRootUrl();
                        URL url = new URL(old.getProtocol(), ip, old.getPort(), old.getFile());
                        clpHead.setRootUrl(url);
                    } catch (Exception e) {
                        clpHead.LOG(4, "The specify ip is is not legal:" + ip);
                    }
                }
                confirm = ok;
            } else {
                confirm = cancel;
            }

            return confirm;
        }

        /**
         * Always builds exactly three arguments: a reboot or manager-restart text, then a stop and
         * start pair when pre-actions were run, with empty strings elsewhere. With a reboot, the
         * last two stay empty.
         */
        private void showSuccessMsg(List<Integer> actionList, boolean hasPreAct, boolean isNormal, boolean isCancel) {
            ArrayList<String> params = new ArrayList<String>();

            int msgCode = 8018;

            ResourceBundle resourceBundle = clpHead.getI18N();
            if (actionList.contains(ACTION_CLUSTER_REBOOT)) {
                params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                        "osreboot"));
                params.add("");
                params.add("");
            } else {
                if (actionList.contains(ACTION_MANAGER_SERVICE_RESTART)) {
                    params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "webmgrstart"));
                } else {
                    params.add("");
                }

                if (hasPreAct) {
                    params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "servicestop"));
                    params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "servicestart"));
                } else if (actionList.contains(ACTION_CLUSTER_REBOOT)) {
                    params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "servicestart"));
                    params.add("");
                } else {
                    params.add("");
                    params.add("");
                }
            }

            // isNormal shows 8018 with all three arguments; otherwise the arguments are first
            // tested for content.
            if (isNormal) {
                WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(),
                        params.toArray(new String[3]), msgCode);
            } else {
                // Strips brackets and commas from the list's text and trims it, so three empty
                // arguments give a blank string; e.g. [, , ] becomes empty. A blank result shows
                // 8018 when isCancel is set and nothing otherwise, while any text shows 8029.
                String message = params.toString().replace("[", "").replace("]", "").replaceAll(",", "").trim();
                if (isCancel) {
                    if (message.length() > 0) {
                        msgCode = 8029;
                    } else {
                        msgCode = 8018;
                    }
                    WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(),
                            params.toArray(new String[3]), msgCode);
                } else {
                    if (message.length() > 0) {
                        msgCode = 8029;
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(),
                                params.toArray(new String[3]), msgCode);
                    }
                }
            }
        }

        /**
         * Shows 8030 only when the actions run before the apply included a cluster suspend
         * together with a group or resource stop; e.g. [CLUSTER_SUSPEND, GROUP_STOP] shows it,
         * while [CLUSTER_SUSPEND] alone does not.
         */
        private void showManualActionConfirmMsg(List<Integer> actionList) {
            int msgCode = 8030;
            if (null != actionList && actionList.contains(ACTION_CLUSTER_SUSPEND)
                    && (actionList.contains(ACTION_GROUP_STOP) || actionList.contains(ACTION_RESOURCE_STOP))) {
                WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msgCode);
            }
        }

        /**
         * Builds the same three arguments as showSuccessMsg, but with the osreboot1 and
         * webmgrstart1 labels. It accepts a null list, which leaves the first argument empty, and
         * also the pair when there were no pre-actions.
         */
        private void showAuthenFailMsg(List<Integer> actionList, boolean hasPreAct) {
            ArrayList<String> params = new ArrayList<String>();
            int msgCode = 8020;
            ResourceBundle resourceBundle = clpHead.getI18N();

            if ((actionList != null) && (actionList.contains(ACTION_CLUSTER_REBOOT))) {
                params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                        "osreboot1"));
                params.add("");
                params.add("");
            } else {
                if ((actionList != null) && (actionList.contains(ACTION_MANAGER_SERVICE_RESTART))) {
                    params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "webmgrstart1"));
                } else {
                    params.add("");
                }

                if (hasPreAct) {
                    params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "servicestop"));
                    params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "servicestart"));
                } else if ((actionList != null) && (actionList.contains(ACTION_CLUSTER_REBOOT))) {
                    params.add(CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "servicestart"));
                    params.add("");
                } else {
                    params.add("");
                    params.add("");
                }
            }
            WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), params.toArray(new String[3]),
                    msgCode);
        }

        /**
         * Pads the decimal digits of the number to eight after a literal 0x; e.g.
         * ACTION_GROUP_STOP (10) gives 0x00000010 and ACTION_CLUSTER_STOP (6) gives 0x00000006.
         * The result is used as a label key.
         */
        private String convertToHexStr(int num) {
            return String.format("0x%08d", num);
        }

        /**
         * Sends ApplyConfig for the work directory with the Check flag and replaces response with
         * a new ApplyConfigResponse holding the code and the named objects. Any code other than -1
         * is returned for analyzeErrorCode to classify.
         */
        private int httpApplyConfig(String workguid, int check) throws HttpException, JSException {
            RequestBody requestBody = new RequestBody(HTTP_CMD_APPLYCONFIG);
            requestBody.addParamater("WorkGuid", workguid);
            requestBody.addParamater("Check", String.valueOf(check));

            ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody);

            int ret;
            if ((ret = analyzer.getIntByName("ErrorCode")) == -1) {
                throw new JSException(8101);
            }

            response = new ApplyConfigResponse(ret);
            ArrayList<String> grps = new ArrayList<String>();
            ArrayList<String> rscs = new ArrayList<String>();
            ArrayList<String> mons = new ArrayList<String>();
            // Each Object line must split into a type and a name; lines with another number of
            // parts are skipped. A missing key or a non-numeric type stops the parse, keeps the
            // names read so far, and is only logged.
            try {
                String[] tmp = analyzer.getArrayToString("Object");
                for (String line : tmp) {
                    String[] type_object = analyzer.analyzeStructureToString(line);
                    if (type_object.length == 2) {
                        int type = Integer.parseInt(type_object[0]);
                        switch (type) {
                        case TARGET_TYPE_GROUP:
                            grps.add(type_object[1]);
                            break;
                        case TARGET_TYPE_RESOURCE:
                            rscs.add(type_object[1]);
                            break;
                        case TARGET_TYPE_MONITOR:
                            mons.add(type_object[1]);
                            break;
                        default:
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                clpHead.LOG(8, "There has no \"Object\" key in response.");
            }
            // All three lists are set even when empty, so the response getters find no null list
            // after this call.
            response.addGroupList(grps);
            response.addResouceList(rscs);
            response.addMonitorList(mons);

            return ret;
        }

        /**
         * Classifies a code and fills the two lists. It returns APPLY_SUCCEED for 0, APPLY_FAILED
         * after a dialog for codes 1 to 255, and HAS_BEFORE_AUTO_ACTION or HAS_FOLLOW_AUTO_ACTION
         * for flag codes. Any other code, or a flag code with none of the tested bits, returns -1,
         * which equals APPLY_FAILED, without a dialog.
         */
        private int analyzeErrorCode(int errorCode, List<Integer> preActions, List<Integer> afterActions) {

            int type = -1;
            String[] msg = { Integer.toString(errorCode) };

            if (errorCode == 0) {
                return APPLY_SUCCEED;
            }
            if (clpHead.isWindowsServer()) {
                if (errorCode >= 0x01 && errorCode <= 0xFF) {
                    if (errorCode == 41) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8010);
                    } else if (errorCode == 42) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8014);
                    } else if (errorCode == 47) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8021);
                    } else if (errorCode == 48) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8022);
                    } else if (errorCode == 49) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8023);
                    } else {
                        msg[0] = "cfctrl(" + msg[0] + ")";
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8002);
                    }
                    return APPLY_FAILED;
                } else if (errorCode >= 0x100) {
                    // On Windows, any bit in the low nibble marks actions needed before the apply;
                    // otherwise bits 0x10 to 0x80 mark actions after it. E.g. 0x106 gives
                    // HAS_BEFORE_AUTO_ACTION and adds GROUP_STOP and CLUSTER_SUSPEND.
                    if ((errorCode & 0xF) > 0) {
                        type = HAS_BEFORE_AUTO_ACTION;
                    } else {
                        if ((errorCode & 0xF0) > 0) {
                            type = HAS_FOLLOW_AUTO_ACTION;
                        }
                    }

                    // Resource stop and monitor suspend are added only when the check reply named
                    // such objects, so these two are queued only when there is something to act
                    // on.
                    if ((errorCode & 0x108) == 0x108) {
                        if (response.getResouceList().length != 0)
                            preActions.add(ACTION_RESOURCE_STOP);
                        if (response.getMonitorList().length != 0)
                            preActions.add(ACTION_MONITOR_SUSPEND);
                    }
                    if ((errorCode & 0x104) == 0x104) {
                        preActions.add(ACTION_GROUP_STOP);
                    }
                    if ((errorCode & 0x102) == 0x102) {
                        preActions.add(ACTION_CLUSTER_SUSPEND);
                    }
                    if ((errorCode & 0x101) == 0x101) {
                        preActions.add(ACTION_CLUSTER_STOP);
                    }

                    if ((errorCode & 0x110) == 0x110) {
                        afterActions.add(ACTION_MANAGER_SERVICE_RESTART);
                    }
                    if ((errorCode & 0x120) == 0x120) {
                        afterActions.add(ACTION_CLUSTER_REBOOT);
                    }
                    // Bits 0x40 and 0x80 add a manager restart at most once, even together with
                    // 0x10.
                    if (((errorCode & 0x140) == 0x140) && (!afterActions.contains(ACTION_MANAGER_SERVICE_RESTART))) {
                        afterActions.add(ACTION_MANAGER_SERVICE_RESTART);
                    }
                    if (((errorCode & 0x180) == 0x180) && (!afterActions.contains(ACTION_MANAGER_SERVICE_RESTART))) {
                        afterActions.add(ACTION_MANAGER_SERVICE_RESTART);
                    }
                }
            } else {
                if (errorCode >= 0x01 && errorCode <= 0xFF) {
                    if (errorCode == 41) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8010);
                    } else if (errorCode == 42) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8014);
                    } else if (errorCode == 47) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8021);
                    } else if (errorCode == 48) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8022);
                    } else if (errorCode == 49) {
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8023);
                    } else {
                        msg[0] = "cfmgr(" + msg[0] + ")";
                        WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8002);
                    }
                    return APPLY_FAILED;
                } else if (errorCode >= 0x10000000) {
                    // Off Windows, the 0x100 flag also counts as a before-action and adds
                    // MD_AGENT_STOP; e.g. 0x10000100 gives HAS_BEFORE_AUTO_ACTION with
                    // MD_AGENT_STOP as its only action.
                    if (((errorCode & 0xF) > 0) || ((errorCode & 0x10000100) == 0x10000100)) {
                        type = HAS_BEFORE_AUTO_ACTION;
                    } else {
                        if ((errorCode & 0xF0) > 0) {
                            type = HAS_FOLLOW_AUTO_ACTION;
                        }
                    }

                    if ((errorCode & 0x10000008) == 0x10000008) {
                        if (response.getResouceList().length > 0) {
                            preActions.add(ACTION_RESOURCE_STOP);
                        }
                        if (response.getMonitorList().length > 0) {
                            preActions.add(ACTION_MONITOR_SUSPEND);
                        }
                    }

                    if ((errorCode & 0x10000004) == 0x10000004) {
                        preActions.add(ACTION_GROUP_STOP);
                    }

                    if ((errorCode & 0x10000002) == 0x10000002) {
                        preActions.add(ACTION_CLUSTER_SUSPEND);
                    }

                    if ((errorCode & 0x10000001) == 0x10000001) {
                        preActions.add(ACTION_CLUSTER_STOP);
                    }

                    if ((errorCode & 0x10000100) == 0x10000100) {
                        preActions.add(ACTION_MD_AGENT_STOP);
                    }

                    if ((errorCode & 0x10000010) == 0x10000010) {
                        afterActions.add(ACTION_MANAGER_SERVICE_RESTART);
                    }

                    if ((errorCode & 0x10000020) == 0x10000020) {
                        afterActions.add(ACTION_CLUSTER_REBOOT);
                    }

                    if (((errorCode & 0x10000040) == 0x10000040) && (!afterActions.contains(ACTION_MANAGER_SERVICE_RESTART))) {
                        afterActions.add(ACTION_MANAGER_SERVICE_RESTART);
                    }

                    if (((errorCode & 0x10000080) == 0x10000080) && (!afterActions.contains(ACTION_MANAGER_SERVICE_RESTART))) {
                        afterActions.add(ACTION_MANAGER_SERVICE_RESTART);
                    }
                }
            }
            return type;
        }

        /**
         * Picks the names from the latest response for group, resource and monitor actions and
         * passes null for the others, whose texts take no names.
         */
        private String getActionString(Integer action) {
            String[] target = null;

            switch (action) {
            case ACTION_CLUSTER_REBOOT:
            case ACTION_CLUSTER_SUSPEND:
            case ACTION_CLUSTER_RESUME:
            case ACTION_CLUSTER_START:
            case ACTION_CLUSTER_STOP:
            case ACTION_MD_AGENT_START:
            case ACTION_MD_AGENT_STOP:
            case ACTION_MANAGER_SERVICE_RESTART:
                break;
            case ACTION_GROUP_STOP:
                target = response.getGroupList();
                break;
            case ACTION_RESOURCE_STOP:
                target = response.getResouceList();
                break;
            case ACTION_MONITOR_SUSPEND:
                target = response.getMonitorList();
                break;
            default:
                break;
            }

            return getActionString(action, target);
        }

        /**
         * Wraps one name so that sendActionRequest can label each expanded request with just its
         * own name.
         */
        private String getActionString(Integer action, String target) {
            return getActionString(action, new String[] { target });
        }

        /**
         * Looks up the label keyed by convertToHexStr(action). For the three named actions it
         * fills the first placeholder with the names, each in double quotes and joined by commas;
         * e.g. a and b give "a","b". With no names, the argument is an empty string.
         */
        private String getActionString(Integer action, String[] targets) {
            ResourceBundle resourceBundle = clpHead.getI18N();
            // getClass().toString() yields the runtime class name after a class prefix, and every
            // getLabel call here passes that string as its second argument.
            String tempMsg = CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                    convertToHexStr(action));

            switch (action) {
            case ACTION_CLUSTER_REBOOT:
            case ACTION_CLUSTER_SUSPEND:
            case ACTION_CLUSTER_RESUME:
            case ACTION_CLUSTER_START:
            case ACTION_CLUSTER_STOP:
            case ACTION_MD_AGENT_START:
            case ACTION_MD_AGENT_STOP:
            case ACTION_MANAGER_SERVICE_RESTART:
                break;
            case ACTION_GROUP_STOP:
            case ACTION_RESOURCE_STOP:
            case ACTION_MONITOR_SUSPEND:
                StringBuffer targetBuffer = new StringBuffer();
                for (String name : targets) {
                    targetBuffer.append("\"" + name + "\"" + ",");
                }

                if (targetBuffer.toString().lastIndexOf(",") > 0) {
                    targetBuffer.deleteCharAt(targetBuffer.toString().lastIndexOf(","));
                }

                tempMsg = MessageFormat.format(tempMsg, targetBuffer.toString());

                break;
            default:
                break;
            }

            return tempMsg;
        }

        /**
         * Shared by the calling thread and the worker started below; it is reset at the start of
         * each run and also written by sendActionRequest.
         */
        private ActionResult actionRet = new ActionResult();

        /**
         * Runs the actions, one request each, while the progress window shows the current action's
         * text, and returns false when the server refuses one. An empty list returns true without
         * a window. An HttpException on the worker is recorded and the loop goes on; the last one
         * recorded is rethrown here once the window closes.
         */
        private boolean sendActionRequestWaitResult(final List<Integer> actions) throws HttpException {
            // setException also clears the result, so the result is set back to true after it.
            actionRet.setException(null);
            actionRet.setResult(true);
            if (actions == null || actions.size() == 0) {
                return true;
            }

            final ResourceBundle resourceBundle = clpHead.getI18N();

            String title = CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                    "progresstitle");
            if (progress == null) {
                progress = new CalnotiaLoadWindow(clpHead, clpHead.getTopFrame(), title);
            }
            // Requests run on a separate thread because the progress window is shown on this
            // thread and holds it until hidden. Each action is sent alone, so a failure names
            // exactly one action and stops the rest. The thread waits for the window to show, so
            // that it cannot hide it first and leave it open for good.
            new Thread() {
                @Override
                public void run() {
                    while (!progress.isVisible()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                    }
                    String tmpStr = CalnotiaI18N.getLabel(resourceBundle, CalnotiaFileHttp.this.getClass().toString(),
                            "progress");
                    for (Integer actionInteger : actions) {
                        List<Integer> sendAct = new ArrayList<Integer>();
                        sendAct.add(actionInteger);
                        if (progress != null) {
                            String progressStr = MessageFormat.format(tmpStr, getActionString(actionInteger));
                            progress.updateMessage(progressStr);
                        }
                        try {
                            // A false return means sendActionRequest has already shown the failed
                            // action, cleared the result and hidden the window, so the worker only
                            // stops.
                            if (!sendActionRequest(sendAct)) {
                                return;
                            }
                        } catch (HttpException e) {
                            // The exception is kept for the caller, and the next action is still
                            // sent.
                            actionRet.setException(e);
                        }
                    }
                    // Hiding the window releases the caller's setVisible(true).
                    progress.setVisible(false);
                }
            }.start();

            // blocks until the worker thread hides the progress window
            progress.setVisible(true);
            if (actionRet.getException() != null) {
                throw actionRet.getException();
            }

            return actionRet.getResult();
        }

        /**
         * Builds one ServiceAction request with a line per action, expanding group stop, resource
         * stop and monitor suspend into one line per name from the latest response. E.g.
         * [CLUSTER_STOP, GROUP_STOP] with groups g1 and g2 posts ActionCount=3,
         * Action{1}=ActionType=6, Action{2}=ActionType=10&GroupName=g1 and
         * Action{3}=ActionType=10&GroupName=g2.
         */
        private boolean sendActionRequest(final List<Integer> actions) throws HttpException {
            if (actions == null || actions.size() == 0) {
                actionRet.setResult(true);
                return true;
            }

            int i = 0;
            RequestBody requestBody = new RequestBody(HTTP_CMD_SERVICEACTION);
            List<String> postData = new ArrayList<String>();
            List<String> realSendActions = new ArrayList<String>();

            for (Integer actionInteger : actions) {
                // The default label sits with the plain cluster actions, so any unlisted code is
                // sent as a bare ActionType line.
                switch (actionInteger) {
                case ACTION_CLUSTER_REBOOT:
                case ACTION_CLUSTER_SUSPEND:
                case ACTION_CLUSTER_RESUME:
                case ACTION_CLUSTER_START:
                case ACTION_CLUSTER_STOP:
                case ACTION_MD_AGENT_START:
                case ACTION_MD_AGENT_STOP:
                case ACTION_MANAGER_SERVICE_RESTART:
                default:
                    realSendActions.add(getActionString(actionInteger));

                    StringBuffer paramBuffer = new StringBuffer();
                    paramBuffer.append("ActionType=").append(actionInteger);
                    postData.add("Action{" + (i + 1) + "}=" + paramBuffer.toString());
                    i++;
                    break;
                case ACTION_GROUP_STOP:
                    String[] groupList = response.getGroupList();
                    for (String group : groupList) {

                        realSendActions.add(getActionString(actionInteger, group));
                        StringBuffer paramBuffer2 = new StringBuffer();
                        paramBuffer2.append("ActionType=").append(actionInteger);
                        paramBuffer2.append("&GroupName").append("=" + group);
                        postData.add("Action{" + (i + 1) + "}=" + paramBuffer2.toString());
                        i++;
                    }
                    break;
                case ACTION_RESOURCE_STOP:
                    String[] rscList = response.getResouceList();
                    for (String rsc : rscList) {
                        realSendActions.add(getActionString(actionInteger, rsc));
                        StringBuffer paramBuffer3 = new StringBuffer();
                        paramBuffer3.append("ActionType=").append(actionInteger);
                        paramBuffer3.append("&ResourceName").append("=" + rsc);
                        postData.add("Action{" + (i + 1) + "}=" + paramBuffer3.toString());
                        i++;
                    }
                    break;
                case ACTION_MONITOR_SUSPEND:
                    String[] monList = response.getMonitorList();
                    for (String mon : monList) {
                        realSendActions.add(getActionString(actionInteger, mon));
                        StringBuffer paramBuffer4 = new StringBuffer();
                        paramBuffer4.append("ActionType=").append(actionInteger);
                        paramBuffer4.append("&MonName").append("=" + mon);
                        postData.add("Action{" + (i + 1) + "}=" + paramBuffer4.toString());
                        i++;
                    }
                    break;
                }
            }
            // The count is known only after expansion, so it is inserted at the front last.
            postData.add(0, "ActionCount=" + String.valueOf(i));

            requestBody.setPostData(postData.toArray(new String[postData.size()]));

            ResponseAnalyzer analyzer = (new HttpConnection(clpHead)).sendRequest(requestBody, true);

            // A positive ErrorCode is the 1-based number of the failed line and picks its text
            // from realSendActions; e.g. 2 names the second line. After the dialog, when the
            // progress window is up, the shared result is cleared and the window hidden. Zero and
            // negative codes count as success.
            if (analyzer.getIntByName("ErrorCode") > 0) {
                String actionString = realSendActions.get(analyzer.getIntByName("ErrorCode") - 1);
                String[] msg = { actionString };
                WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msg, 8024);
                if (progress != null && progress.isVisible()) {
                    actionRet.setResult(false);
                    progress.setVisible(false);
                }
                return false;
            }

            return true;
        }
    }

    /**
     * Reads a multi-line message from the calnotia_msg bundle. The code is left-padded with zeros
     * to four digits, e.g. 5 becomes 0005 while 8028 stays as it is, and the keys code.0, code.1
     * and so on are read in order, each line followed by a newline, until the first missing key. A
     * code with no lines gives an empty string, and replacements, when given, go through
     * CalnotiaLog.replaceArg.
     */
    private String getMessage(int msgCode, String[] replace) {

        ResourceBundle rb = null;
        rb = clpHead.getI18N("calnotia.resource.calnotia_msg");
        String cd = Integer.toString(msgCode);
        String mk = null;
        if (cd.length() < 2) {
            mk = "000" + cd;
        } else if (cd.length() < 3) {
            mk = "00" + cd;
        } else if (cd.length() < 4) {
            mk = "0" + cd;
        } else {
            mk = cd;
        }

        StringBuffer val = new StringBuffer();
        int i = 0;

        // read numbered lines until the bundle has no further key
        try {
            while (true) {
                val.append(rb.getString((mk + "." + Integer.toString(i))));
                val.append("\n");
                i++;
            }
        } catch (MissingResourceException e) {
        }
        String msgText = val.toString();

        if (replace != null) {
            msgText = CalnotiaLog.replaceArg(val.toString(), replace);
        }
        return msgText;
    }
}
