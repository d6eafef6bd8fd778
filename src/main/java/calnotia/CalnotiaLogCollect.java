/*
 * Lets the user save a zip of one log directory through a Swing save dialog, and returns the
 * dialog's option code. The source directory comes from a policy value: "type2" selects the trek
 * path and anything else selects the log path. The dialog preselects the last saved path from the
 * registry, or else the policy or default file name. The choice then passes extension and
 * overwrite checks, is written back to the registry, and is handed to CalnotiaZipFile.zipFile.
 * Each cancel, rejection or exception is logged, and the finally block logs and returns the code.
 */
package calnotia;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipException;

import javax.swing.JFileChooser;

public class CalnotiaLogCollect {

	private static final String LOGFILE_SUFFIX    = "zip";
	private static final String LOGFILE_DOTSUFFIX = ".zip";

	public static final String LOGFILE_DEFNAME  = "clpbldrlog.zip";
	public static final String LOGTARGET_TYPE1  = "type1";
	public static final String LOGTARGET_TYPE2  = "type2";

	private static final String PROP_NAME_FILEPATH = "filePath";
	private static final String PROP_NAME_PATTERN  = "pattern";
	private static final String PROP_NAME_NAME     = "name";

	private CalnotiaHead clpHead = null;

	public CalnotiaLogCollect(CalnotiaHead head) {
		if (head != null) {
			clpHead = head;
		}
	}

	/**
	 * The result is ret, a JFileChooser code. It stays APPROVE_OPTION after a successful save. It
	 * also stays APPROVE_OPTION when zipFile returns false or an exception is thrown after the
	 * dialog approved. It is -1 when an exception happens before the dialog returns.
	 */
	public int collectLogFiles() {
		clpHead.LOG(4,"enter.");

		int ret = -1;

		Component appParent = clpHead.getClpApplet().getContentPane();

		String title        = CalnotiaI18N.getLabel(clpHead.getI18N(),getClass().toString(),"Title");
		String suffix       = CalnotiaI18N.getLabel(clpHead.getI18N(),getClass().toString(),"Description");
		String regClassKey  = CalnotiaReg.makeKey(getClass().toString());
		// This is the path saved by the last approved run, keyed by this class's name; it takes
		// priority over the policy name when preselecting the file.
		String zipPath      = CalnotiaReg.getValue(regClassKey, PROP_NAME_FILEPATH);

		String polLogType   = LOGTARGET_TYPE1;
		String polZipPath   = LOGFILE_DEFNAME;

		// Policy values are read only after a successful head init; otherwise the defaults "type1"
		// and LOGFILE_DEFNAME stay in force.
		if (clpHead.getInitSucceed()) {
			String[] prop = { PROP_NAME_PATTERN, PROP_NAME_NAME };
			String[] val = CalnotiaCfgBase.getStandardPolicy(clpHead,"trekking",regClassKey,prop);
			// A null or empty policy entry keeps the default, so a policy that sets only a name
			// still uses the log path.
			if ( val[0] != null && val[0].length() != 0 ) {
				polLogType = val[0];
			}
			if ( val[1] != null && val[1].length() != 0 ) {
				polZipPath = val[1];
			}
		} else {
			clpHead.LOG(1,"head.getInitSucceed() returned false.");
		}
		clpHead.LOG(4,"LogTargetType(in policy)   : "+polLogType);
		clpHead.LOG(4,"DefaultFilePath(in policy) : "+polZipPath);

		String inPath = null;
		// Only an exact "type2" picks the trek directory; an unknown or differently cased value
		// falls through to the log directory.
		if ( polLogType.equals(LOGTARGET_TYPE2) ) {
			inPath = clpHead.getClpSystem().getDirTrekPath();
		}
		else {
			inPath = clpHead.getClpSystem().getDirLogPath();
		}

		try {
			JFileChooser filechooser = new JFileChooser();
			WinFileFilter filter = new WinFileFilter( LOGFILE_SUFFIX , suffix );

			filechooser.setDialogTitle(title);
			// Removing the accept-all filter leaves the zip filter as the only choice in the
			// dialog.
			filechooser.removeChoosableFileFilter(filechooser.getAcceptAllFileFilter());
			filechooser.addChoosableFileFilter(filter);
			filechooser.setMultiSelectionEnabled(false);

			File selFile = null;
			// For example, with no saved registry value and no policy name, the chooser starts at
			// the relative name "clpbldrlog.zip".
			if ( zipPath != null && zipPath.length() > 0 ) {
				selFile = new File(zipPath);
			} else {
				selFile = new File(polZipPath);
			}
			clpHead.LOG(4,"setSelectedFile() : "+selFile);
			filechooser.setSelectedFile(selFile);
			ret = filechooser.showSaveDialog(appParent);
			if (ret != JFileChooser.APPROVE_OPTION) {
				clpHead.LOG(4,"[Collect Log] is canceled. ([Save] button wasn't selected)");
				return ret;
			}

			selFile = filechooser.getSelectedFile();
			// An empty file name is treated as no selection and reported as ERROR_OPTION, not
			// CANCEL_OPTION.
			if ( selFile == null || selFile.getName().length() <= 0  ) {
				clpHead.LOG(4,"[Collect Log] is canceled. (no file selected)");
				ret = JFileChooser.ERROR_OPTION;
				return ret;
			}
			clpHead.LOG(4,"selected File: "+selFile);

			// The check is case-sensitive, so "LOG.ZIP" is rejected while "log.zip" passes.
			if( !selFile.getName().endsWith(LOGFILE_DOTSUFFIX) ) {
				String[] rep = { "*"+LOGFILE_DOTSUFFIX };
				WinMsgBox.showDialog(clpHead , appParent, rep, 1102);
				clpHead.LOG(4,"[Collect Log] is canceled. (invalid file extension)");
				ret = JFileChooser.ERROR_OPTION;
				return ret;
			}

			// The path is stored before the overwrite question, so it is remembered even if the
			// user then declines to overwrite.
			zipPath = selFile.getPath();
			CalnotiaReg.setValue(regClassKey, PROP_NAME_FILEPATH, zipPath);

			if (selFile.exists()) {
				clpHead.LOG(4,"selected File already exists.");
				String[] showPaths = { clpHead.isWindowsOS() ?
						CalnotiaFile.changeDisplay(selFile.getPath()) : selFile.getPath() };
				int cfm = WinMsgBox.showDialog(clpHead , appParent, showPaths, 1105 );
				// Any answer other than 0 from the confirmation dialog ends the run as
				// CANCEL_OPTION without touching the file.
				if( cfm != 0 ) {
					clpHead.LOG(4,"[Collect Log] is canceled. (file already exists)");
					ret = JFileChooser.CANCEL_OPTION;
					return ret;
				}
			}

			CalnotiaZipFile zipLog = new CalnotiaZipFile( clpHead );
			// The success dialog is shown only when zipFile returns true; a false result ends
			// silently with APPROVE_OPTION.
			if (zipLog.zipFile(inPath, selFile)) {
				String[] rep = { clpHead.isWindowsOS() ?
						CalnotiaFile.changeDisplay(selFile.getPath()) : selFile.getPath() };
				WinMsgBox.showDialog(clpHead, appParent, rep, 1108);
			}

		} catch ( SecurityException e ) {
			// Each handler logs at level 1 and shows the same dialog with the exception's
			// localized message, leaving ret as it was.
			clpHead.LOG(1, "SecurityException occured.");
			String[] detail = { e.getLocalizedMessage() };
			WinMsgBox.showDialog(clpHead, appParent, detail ,1109);
		} catch ( FileNotFoundException e ) {
			clpHead.LOG(1, "FileNotFoundException occured.");
			String[] detail = { e.getLocalizedMessage() };
			WinMsgBox.showDialog(clpHead, appParent, detail ,1109);
		} catch ( ZipException e ) {
			clpHead.LOG(1, "ZipException occured.");
			String[] detail = { e.getLocalizedMessage() };
			WinMsgBox.showDialog(clpHead, appParent, detail ,1109);
		} catch ( IOException e ) {
			clpHead.LOG(1, "IOException occured.");
			String[] detail = { e.getLocalizedMessage() };
			WinMsgBox.showDialog(clpHead, appParent, detail ,1109);
		} catch ( IllegalStateException e ) {
			clpHead.LOG(1, "IllegalStateException occured.");
			String[] detail = { e.getLocalizedMessage() };
			WinMsgBox.showDialog(clpHead, appParent, detail ,1109);
		} catch ( Exception e ) {
			clpHead.LOG(1, "Error:" + e.toString());
			String[] detail = { e.getLocalizedMessage() };
			WinMsgBox.showDialog(clpHead, appParent, detail ,1109);
		} finally {
			switch (ret) {
			case JFileChooser.ERROR_OPTION:
				clpHead.LOG(4,"exit.  ret: JFileChooser.ERROR_OPTION");
				break;
			case JFileChooser.APPROVE_OPTION:
				clpHead.LOG(4,"exit.  ret: JFileChooser.APPROVE_OPTION");
				break;
			case JFileChooser.CANCEL_OPTION:
				clpHead.LOG(4,"exit.  ret: JFileChooser.CANCEL_OPTION");
				break;
			default:
				clpHead.LOG(4,"exit.  ret: "+ret);
				break;
			}
			// Every path out of the method, including the early returns and the handled
			// exceptions, ends at this return of ret.
			return ret;
		}
	}

}
