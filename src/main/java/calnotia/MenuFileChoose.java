/*
 * Lets the user pick a configuration file named clp.conf through a Swing file chooser, or takes a
 * name passed in, and copies it together with its sibling scripts directory. When opening, the
 * copy goes into the running system's current directory; when saving, it goes out of that
 * directory to the chosen place. The constructor restores the last used path from the registry
 * store. fileChooseEx builds the chooser on first use, checks the name, shows a wait cursor around
 * the static execCopy, and records the path after a successful interactive copy. Errors are shown
 * as message dialogs and reported as -1.
 */
package calnotia;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 *  "file choose" common routine.
 *  (component of menu)
 */
public class MenuFileChoose {


    // キー
    private String PROP_NAME_FILEPATH = "filePath";


    // メイン画面
    private Component appParent = null;

	// 共通部
    private CalnotiaHead clpHead = null;


    // クラス共通フィールド
    private String descript = null;        // FileFilter description
    /**
     * Registry key derived from the class name; the constructor reads the path under it and
     * fileChooseEx writes it back.
     */
    private String regKey = null;


    // フィールド
    private File file = null;


    /**
     * Built on the first fileChooseEx call and reused afterwards, so its filter and initial
     * selection come from the path known at that first call.
     */
    private JFileChooser jFChooser = null;


    /**
     *  constructor.
     */
    public MenuFileChoose(Component parent, CalnotiaHead head) {
		appParent = parent;
		clpHead = head;

        // 各国語対応
        descript = CalnotiaI18N.getLabel(head.getI18N(), getClass().toString(), "Description");
        regKey = CalnotiaReg.makeKey(getClass().toString());

		// Falls back to clp.conf relative to the working directory when nothing was stored or the
		// stored value is empty.
		String f = CalnotiaReg.getValue(regKey, PROP_NAME_FILEPATH);
        if(f != null && f.length() > 0)
            file = new File(f);
        else
            file = new File("clp.conf");    // 現在ディレクトリ
	}


    /**
     *  create file-choose object.
     *
     *  @return operation status(true:success)
     */
    private boolean createFileChooser(boolean bSave) {

        // Later calls reuse the existing dialog with its own state, such as the last directory
        // browsed.
        if(jFChooser != null)
            return true;

        // The filter extension is the text after the last dot, lowercased, so "clp.conf" gives
        // "conf"; with no dot lastIndexOf returns -1 and the whole name is used.
        String suffix = file.getName();
        suffix = suffix.substring(suffix.lastIndexOf('.') + 1);
        suffix = suffix.toLowerCase();


        // FileFilterを決定
        WinFileFilter filter = new WinFileFilter(suffix, descript);

        // Dialogを作成
        try {
            jFChooser = new JFileChooser();
        }
        catch(SecurityException se) {
            String[] detail = {se.getLocalizedMessage()};
            WinMsgBox.showDialog(clpHead, appParent, 0, detail);
            return false;
        }
        // With the accept-all filter removed, the suffix filter is the only choice offered.
        jFChooser.removeChoosableFileFilter(jFChooser.getAcceptAllFileFilter());
        jFChooser.setFileFilter(filter);
        jFChooser.setMultiSelectionEnabled(false);
        jFChooser.setSelectedFile(file);
        return true;
    }


    /**
     *  file choose display and menu-copy service.
     *
     *  @param Open or Save
     *  @param Forced display file
     *  @return operation status(0:success other:cancel or failure)
     */
    protected int fileChooseEx(boolean bSave) {
        return fileChooseEx(bSave, null);
    }
    /**
     * With a non-empty configFileName the dialog is skipped and that path is used directly.
     * Returns 0 on success, -1 on failure or a rejected name, or the chooser's own code when the
     * user does not approve.
     */
    protected int fileChooseEx(boolean bSave, String configFileName) {

        if(!createFileChooser(bSave))
            return -1;


        // ファイルを選択
        int ret = -1;
        File dirFile = null;

        if(configFileName == null || configFileName.length() == 0) {
            if(bSave)
                ret = jFChooser.showSaveDialog(appParent);
            else
                ret = jFChooser.showOpenDialog(appParent);

            // The JFileChooser code is returned as is, e.g. CANCEL_OPTION (1), so a cancel reaches
            // the caller as a non-zero result.
            if(ret != JFileChooser.APPROVE_OPTION)
                return ret;
            dirFile = jFChooser.getSelectedFile();
        }
        else
            dirFile = new File(configFileName);

        if(dirFile == null ||   dirFile.getName().length() <= 0)
            return -1;


        clpHead.LOG(8, "FullPath: " + dirFile.getPath());
        clpHead.LOG(8, "FileName: " + dirFile.getName());
        clpHead.LOG(8, "DirName: " + dirFile.getParent());

        // Only a file named exactly clp.conf, with the same case, is accepted; any other name
        // shows message 1102 with the expected name and copies nothing.
        if(dirFile.getName().equals("clp.conf") == false) {
            String[] rep = {"clp.conf"};
            WinMsgBox.showDialog(clpHead, appParent, rep, 1102);
            return -1;
        }


        // コピー実行
        WinWaitCursor winCur = new WinWaitCursor(clpHead.getTopFrame());
        winCur.start();

        ret = execCopy(clpHead, appParent, bSave, dirFile);


        // The wait cursor is stopped whatever execCopy returned.
        winCur.interrupt();
        winCur = null;

        // The path is remembered only after a successful copy chosen through the dialog, not for a
        // name passed in.
        if(configFileName == null && ret == 0)
            CalnotiaReg.setValue(regKey, PROP_NAME_FILEPATH, dirFile.getPath());
    	return ret;
    }



    /**
     * Copies between the chosen file's directory and the current directory of the running system,
     * including a scripts folder beside clp.conf. The copy helpers return null on success and an
     * error text otherwise, held in cpMsg. The first error ends the work and is shown with message
     * 1101 (save) or 1100 (open). Returns 0 or -1.
     */
    public static int execCopy(CalnotiaHead head, Component parent,
                                boolean bSave, File file) {

        File shDir = new File(file.getParent() + File.separator + "scripts");
        head.LOG(8, "execCopy scripts PATH(" + shDir.getPath() + ")");


        // 中身をコピー
        String[] cpMsg = {null};


        head.LOG(8, "save?" + bSave + "  encode?" + head.getCharset());

        head.LOG(8, "getDirCurrPath:" + head.getClpSystem().getDirCurrPath());
        head.LOG(8, "file.getParent:" + file.getParent());

// Opening requires clp.conf to exist (message 1103 otherwise); renewDirCurr runs before any copy
// so the files land in the refreshed current directory.
if(bSave == false) {
        if(file.exists() == false) {
        	WinMsgBox.showDialog(head, parent, 1103);
            return -1;
        }

        head.renewDirCurr();


        // The source encoding is read from the config file, defaulting to the platform encoding
        // when none is found, in which case both encodings given to the Windows copy are equal.
        String encFrom = CalnotiaFile.getConfigEncoding(file);
        String encTo = System.getProperty("file.encoding");
        if(encFrom == null)
            encFrom = encTo;

		// Step 0 copies clp.conf and step 1 the scripts directory if it exists; the break after
		// the switch stops at the first error, so scripts are not copied after a failed config
		// copy.
		for(int i = 0; i < 2; i++) {
			switch(i) {
			case 0:	// copy clp.conf
    			if(head.isWindowsOS()) {		// for SJIS
    				head.LOG(8, "loading clp-config(OS=windows). encode start. from shift-jis to " + encFrom);
    				cpMsg[0] = CalnotiaFile.fileCopy(file.getPath(),
											  head.getClpSystem().getDirCurrPath() + File.separator + file.getName(),
                                              encTo,    // To
                                              encFrom); // From
    			}
    			else
					cpMsg[0] = CalnotiaFile.fileCopy(file.getPath(),
											  head.getClpSystem().getDirCurrPath() + File.separator + file.getName());
				break;
			case 1:	// copy script dir
				if(shDir.exists()) {
		 			head.LOG(8, "loading script-files. (no encoding)  " + encFrom);
					cpMsg[0] = CalnotiaFile.copyDir(shDir.getPath(),
									  head.getClpSystem().getDirCurrPath() + File.separator + shDir.getName());
				}
				break;
			default:;
			}

			if(cpMsg[0] != null)
				break;
		}
}
else {
        // Overwriting an existing file needs confirmation with message 1105, and any answer other
        // than 0 aborts with -1; on Windows the path is shown through changeDisplay.
        if(file.exists()) {
            String[] rep = {(head.isWindowsOS()? CalnotiaFile.changeDisplay(file.getPath()) : file.getPath())};
			int cfm = WinMsgBox.showDialog(head, parent, rep, 1105);
			if(cfm != 0)
	            return -1;
        }


		// 既存のscripts-dirがあるなら、一旦削除
		if(shDir.exists()) {
			if(shDir.isDirectory())
				CalnotiaFile.rmDir(shDir.getPath());
			else
				shDir.delete();
		}


        String encFrom = System.getProperty("file.encoding");
		String encTo = head.getCharset();


    	// コピー
    	if(encTo != null && head.isWindowsOS()) {
			head.LOG(8, "Copy(clp.conf)  From["+head.getClpSystem().getDirCurrPath()+"]  To["+file.getParent()+"]  encF["+encTo+"]   encTo["+encFrom+"]");
			cpMsg[0] = CalnotiaFile.copyDir(head.getClpSystem().getDirCurrPath(),
		        						   file.getParent(),	// To
                                           encTo,			// From
                                           encFrom,
                                           false);         // no scripts
			head.LOG(8, "Copy(clp.conf)  ret[" + cpMsg[0] + "]");

			// Scripts are copied only after the config copy succeeded.
			if(cpMsg[0] == null) {
				head.LOG(8, "Copy(scripts)  From["+head.getClpSystem().getDirScriPath()+"]  To["+file.getParent()+File.separator+"scripts"+"]");
				cpMsg[0] = CalnotiaFile.copyDir(head.getClpSystem().getDirScriPath(),
		        						   file.getParent() + File.separator + "scripts");	// ユーザが指定したフォルダの配下
				head.LOG(8, "Copy(scripts)  ret[" + cpMsg[0] + "]");
			}
		}
		else {
			head.LOG(8, "Copy(clp.conf)  From["+head.getClpSystem().getDirCurrPath()+"]  To["+file.getParent()+"]");
			cpMsg[0] = CalnotiaFile.copyDir(head.getClpSystem().getDirCurrPath(),
		        						   file.getParent(),	// To
                                           null,        // From
                                           null,
        								   false);	// no scripts
			head.LOG(8, "Copy(clp.conf)  ret[" + cpMsg[0] + "]");

			// scriptコピー
			if(cpMsg[0] == null) {
				head.LOG(8, "execCopy script-dir save start(encoding)  ("+encFrom+")->("+encTo+")");
				head.LOG(8, "Copy(scripts)  From["+head.getClpSystem().getDirScriPath()+"]  To["+file.getParent()+File.separator+"scripts"+"]");
				cpMsg[0] = CalnotiaFile.copyDir(head.getClpSystem().getDirScriPath(),
		        						   file.getParent() + File.separator + "scripts",	// To
                                           encFrom, encTo);
				head.LOG(8, "Copy(scripts)  ret[" + cpMsg[0] + "]");
			}
		}
}


		if(cpMsg[0] != null) {
			WinMsgBox.showDialog(head, parent, bSave? 1101
    								: 1100,
							cpMsg);
			return -1;
		}

        return 0;
    }
}
