/*
 * Static helpers for this program's file work. They make byte copies and charset-converting
 * copies, copy and remove whole directory trees, prune a directory by name or by age, and read an
 * encoding or flag value from a config file's lines. They also extract bundled scripts and
 * binaries from the classpath to disk, pass policy and config transfers to CalnotiaFileHttp, and
 * parse a comma-separated disk list picked in a file chooser. Directory copies recurse through
 * copyDir and fileCopy, and removal recurses through rmDir; results come back as a null-or-message
 * string or as one of the ERROR_ codes. The class keeps no state, so the methods can be called in
 * any order except within initJarFiles, which extracts scripts first and then, on Linux, extracts
 * two binaries and makes them executable.
 */
package calnotia;

import java.awt.Dialog;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;

/*
 * File Control Utility
 *
 */
public class CalnotiaFile {
	/**
	 * Status codes returned by rmDir and clearDir; zero means success and any other value names
	 * the first condition that stopped the work.
	 */
	public static final int ERROR_SUCCESS = 0;
	public static final int ERROR_NOT_DIRECTORY = 1;
	public static final int ERROR_CANNOT_COPY = 2;
	public static final int ERROR_CANNOT_DELETE = 3;
	public static final int ERROR_NOT_FOUND = 4;

	/**
	 * Protected, so callers use the static methods while subclasses can still be declared.
	 */
	protected CalnotiaFile() {}

	/*
	 * File Copy from fFrom to fTo.
	 * If target File has protected, not copy.
	 */
	public static String fileCopy(final String fFrom, final String fTo) {
		// The result is null on success, otherwise the localized message of the exception that
		// stopped the copy; nothing is thrown to the caller.
		InputStream is = null;
		OutputStream os = null;
		int count = 0;
		byte[] b = new byte[4096];
		String ret = null;

		// The source is opened before the target, so a missing source returns before
		// FileOutputStream can create or truncate the target; if only the target fails to open,
		// the already opened source is closed here.
		try {
			is = new FileInputStream( fFrom );
			os = new FileOutputStream( fTo );
		} catch (IOException e) {
			try {
				if (null != is) {
					is.close();
				}
			} catch(IOException e_is) {}
			try {
				if (null != os) {
					os.close();
				}
			} catch(IOException e_os) {}

			return e.getLocalizedMessage();
		}

		try {
			// Copies in chunks of up to 4096 bytes until read returns -1; the last chunk may be
			// shorter, so a 10000-byte file is written as 4096, 4096 and 1808 bytes.
			while (-1 != (count = is.read(b))) {
				os.write(b, 0, count);
			}
		} catch (IOException e) {
			System.out.println("CalnotiaFile filecopy catch IOException:" + e );
			// A failure part way through leaves a partly written target, and the message is
			// returned only after both streams are closed in finally.
			ret = e.getLocalizedMessage();
		} finally {
			//stream close
			try {
				is.close();
			} catch(IOException e) {}
			try {
				os.close();
			} catch (IOException e) {}
		}

		return ret;
	}

	public static String fileCopy(final String fFrom, final String fTo,
								   final String encodeFrom, final String encodeTo) {
		// Decodes the source with encodeFrom and re-encodes the output with encodeTo, returning
		// null on success or the exception message; an unsupported charset name on either side
		// falls back to the platform default charset instead of failing.
		String ret = null;
		File fIn = new File(fFrom);
		File fOut = new File(fTo);

		FileInputStream fis = null;
		FileOutputStream fos = null;
		InputStreamReader in = null;
		OutputStreamWriter out = null;

		try {
			fis = new FileInputStream(fIn);
			fos = new FileOutputStream(fOut);

			try {
				in  = new InputStreamReader(fis, encodeFrom);
			} catch (UnsupportedEncodingException usee) {
				if (null != in) {
					in.close();
					in  = null;
				}
				in  = new InputStreamReader(fis);
			}
			try {
				out = new OutputStreamWriter(fos, encodeTo);
			} catch (UnsupportedEncodingException usee) {
				if (null != out) {
					out.close();
					out  = null;
				}
				out  = new OutputStreamWriter(fos);
			}

			int c;
			// Copies one decoded character per read and write call until the reader reports end of
			// input with -1.
			while ((c = in.read()) != -1) {
				out.write(c);
			}

			// close streams
			in.close();
			in = null;
			// Nulling each reference after closing it keeps the finally block from closing it a
			// second time.
			fis.close();
			fis = null;
			// The writer is closed before its file stream so that any encoded bytes it still holds
			// reach fos before fos itself closes.
			out.close();
			out = null;
			fos.close();
			fos = null;

		} catch (FileNotFoundException e) {
			// Each failure only records and prints its message; the finally block then closes
			// whatever is still open and ignores any error from closing.
			ret = e.getLocalizedMessage();
			System.out.println("Encode copy. FileNotFoundException:"+ e.getLocalizedMessage());
		} catch (UnsupportedEncodingException e) {
			ret = e.getLocalizedMessage();
			System.out.println("Encode copy. UnsupportedEncodingException:"+ e.getLocalizedMessage());
		} catch (IOException e) {
			ret = e.getLocalizedMessage();
			System.out.println("Encode copy. IOException:"+ e.getLocalizedMessage());
		} finally {
			//stream close
			try{
				if (in != null){
					in.close();
				}
			}catch(Exception e){}
			try{
				if (fis != null){
					fis.close();
				}
			}catch(Exception e){}
			try{
				if (out != null){
					out.close();
				}
			}catch(Exception e){}
			try{
				if (fos != null){
					fos.close();
				}
			}catch(Exception e){}
		}

		return ret;
	}

	/*
	 * Directory Copy from dirFrom(Directory) to TO.
	 * If target Directory has protected, not copy.
	 */
	public static String copyDir(final String dirFrom, final String dirTo) {
		// Byte-for-byte copy that includes subdirectories, with no charset conversion.
		return copyDir(dirFrom, dirTo, null, null, true);
	}

	public static String copyDir(final String dirFrom, final String dirTo,
									final String encFrom, final String encTo) {
		// Charset-converting copy that includes subdirectories.
		return copyDir(dirFrom, dirTo, encFrom, encTo, true);
	}

	public static String copyDir(String dirFrom, String dirTo,
								  String encFrom, final String encTo,
								  boolean childCopy) {
		// Conversion happens only when both encoding names are non-null, and an empty encFrom is
		// replaced by "ASCII" before use.
		boolean bEncode = false;
		if ((encFrom != null) && (encTo != null)){
			if (encFrom.length() == 0) {
				encFrom = "ASCII";
			}
			bEncode = true;
		}

		// Both paths get a trailing separator here; an empty path string makes charAt(-1) throw
		// StringIndexOutOfBoundsException.
		if(dirFrom.charAt(dirFrom.length() -1) != File.separatorChar) {
			dirFrom = dirFrom + File.separator;
		}
		if(dirTo.charAt(dirTo.length() -1) != File.separatorChar) {
			dirTo = dirTo + File.separator;
		}

		File inFile = new File(dirFrom);
		File outFile = new File(dirTo);

		// File drops the trailing separator, so "/a/b" and "/a/b/" both become "/a/b/" here; these
		// strings are used for the same-path test and to build each child's name.
		String iPath = inFile.getPath() + File.separator;
		String oPath = outFile.getPath() + File.separator;
		String fileList[];
		String iFileName;
		String oFileName;

		if(iPath.equals(oPath)) {
			return("Error. Cannot copy.");
		}

		// This runs after the same-path test, so identical paths return the "Cannot copy" message
		// even when the source does not exist.
		if (!inFile.isDirectory()) {
			return("Error. Target is not Directory.");
		}

		// Directory Check
		if (!outFile.exists()) {
			// Missing target directories, parents included, are created here; the mkdirs result is
			// not checked, so a directory that cannot be created shows up as the first file copy's
			// error message.
			outFile.mkdirs();
		}

		String copyErr;
		fileList = inFile.list();
		// The loop stops at the first failing entry and returns its message, and entries already
		// copied stay in place; childCopy false skips subdirectories of this level entirely,
		// without creating them.
		for (int i = 0; i < fileList.length ; i++) {
			iFileName = iPath + fileList[i];
			oFileName = oPath + fileList[i];

			if(bEncode) {
				if (new File(iFileName).isDirectory()) {
					if (childCopy) {
						// The four-argument overload passes childCopy as true, so every level
						// below this one is copied in full; encFrom may already have been changed
						// to "ASCII" at this point.
						if ((copyErr = copyDir(iFileName, oFileName, encFrom, encTo)) != null) {
							return (copyErr);
						}
					}
				} else {
					if ((copyErr = fileCopy(iFileName, oFileName, encFrom, encTo)) != null) {
						return (copyErr);
					}
				}
			} else {
				if (new File(iFileName).isDirectory()) {
					if (childCopy) {
						if ((copyErr = copyDir(iFileName, oFileName)) != null) {
							return (copyErr);
						}
					}
				} else {
					if ((copyErr = fileCopy(iFileName, oFileName)) != null) {
						return (copyErr);
					}
				}
			}
		}

		return(null);
	}

	/*
	 * Directory remove
	 */
	public static int rmDir(String deleteDir) {
		// Deletes depth-first, because File.delete fails on a non-empty directory. A path that is
		// not an existing directory gives ERROR_NOT_DIRECTORY, and the first failed delete gives
		// ERROR_CANNOT_DELETE, leaving the rest of the tree in place.
		File fileDel;
		String pathDel;
		String fileList[];
		String fileName;

		if(deleteDir.charAt(deleteDir.length() -1) != File.separatorChar) {
			deleteDir = deleteDir + File.separator;
		}

		fileDel = new File(deleteDir);
		pathDel = fileDel.getPath() + File.separator;

		if(!fileDel.isDirectory()) {
			return(ERROR_NOT_DIRECTORY);
		}

		int r;
		fileList = fileDel.list();
		for (int i = 0; i < fileList.length ; i++) {
			fileName = pathDel + fileList[i];
			File rmFile = new File(fileName);
			if (rmFile.isDirectory()) {
				// A nested failure code is passed straight up, so the parent directory is not
				// attempted.
				if ((r = rmDir(fileName)) != ERROR_SUCCESS) {
					return r;
				}
			} else {
				if (!rmFile.delete()) {
					return(ERROR_CANNOT_DELETE);
				}
			}
		}

		// By this point every child has been removed, so the directory itself can be deleted.
		if(!fileDel.delete()) {
			return(ERROR_CANNOT_DELETE);
		}

		return(ERROR_SUCCESS);
	}


	/*
	 *  ClearDir
	 */
	public static int clearDir(String pathDir, String[] saveFiles) {
		// Deletes the entries directly inside pathDir whose names, compared without case, are not
		// in saveFiles; for example, {"Keep.TXT"} spares "keep.txt". Delete failures are not
		// reported, and a non-empty subdirectory survives because File.delete fails on it, so an
		// existing directory always yields ERROR_SUCCESS. saveFiles must be non-null whenever the
		// directory has entries.
		boolean isSave;

		// if Suffix separator
		if (pathDir.charAt(pathDir.length()-1) == File.separatorChar) {
			// Strips one trailing separator; a bare "/" becomes the empty string, which File
			// reports as not existing, so the result is ERROR_NOT_FOUND.
			pathDir = pathDir.substring(0, pathDir.length()-1);
		}

		// path
		File filePathDir = new File(pathDir);

		// file check
		if (!filePathDir.exists()) {
			return(ERROR_NOT_FOUND);
		}

		// directory check
		if (!filePathDir.isDirectory()) {
			return(ERROR_NOT_DIRECTORY);
		}

		// get file list
		File[] files = filePathDir.listFiles();
		// listFiles returns null when the directory cannot be read, and that case is treated the
		// same as an empty directory.
		if (files == null || files.length == 0) {
			return(ERROR_SUCCESS);
		}

		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName().toLowerCase();
			if (fileName == null || fileName.length() == 0) {
				continue;
			}
			isSave = false;
			for (int j = 0; j < saveFiles.length; j++) {
				if ( fileName.equals(saveFiles[j].toLowerCase()) ) {
					isSave = true;
					break;
				}
			}
			if (!isSave) {
				files[i].delete();
			}
		}

		return(ERROR_SUCCESS);
	}

	/*
	 * renameTo
	 */
	public static boolean renameTo(final String nameFrom, final String nameTo) {
		// A null name on either side gives false without touching the disk; otherwise the result
		// is File.renameTo's, whose handling of existing targets and moves across file systems
		// depends on the platform.
		if (nameFrom == null) {
			return false;
		}

		if (nameTo == null) {
			return false;
		}

		File fileFrom = new File(nameFrom);
		File fileTo = new File(nameTo);

		return (fileFrom.renameTo(fileTo));
	}

	public static String changeDisplay(final String path) {
		// The pattern is a character class holding the separator twice, so it matches one
		// separator character; the replacement holds four separators. With "\" the replacement's
		// backslashes act as escapes, so "C:\a" becomes "C:\\a", while with "/" no escaping
		// applies and each slash becomes four.
		return (path.replaceAll("[" + File.separator
							 + File.separator + "]", File.separator + File.separator
							 + File.separator + File.separator));
	}

	/**
	 * Pairs an entry's full path with its last-modified time so that deleteOldLogFiles can order
	 * entries by age.
	 */
	static class DataFileTime {
		public long fileTime;
		public String fileName;
	}

	/**
	 * Keeps the logCount most recently modified entries of logPath and removes the rest, deleting
	 * files directly and directories through rmDir; every failure is ignored. A logCount of zero
	 * removes every entry.
	 */
	public static void deleteOldLogFiles(final String logPath, final int logCount) {
		String fileList[];
		Vector fileVector;
		DataFileTime	dft;

		// セパレータ付加
		String logFilePath;
		if(logPath.charAt(logPath.length() -1) != File.separatorChar) {
			logFilePath = logPath + File.separator;
		} else {
			logFilePath = logPath;
		}

		File logFileDir = new File(logFilePath);
		fileList = logFileDir.list();

		// list returns null when the path is not a readable directory, and in that case nothing is
		// done.
		if (fileList == null) {
			return;
		}

		// When there are no more entries than the number to keep, nothing needs sorting or
		// deleting.
		if (fileList.length <= logCount) {
			return;
		}

		// ソート（新しい順）
		fileVector = new Vector();
		for (int i = 0; i < fileList.length ; i++) {
			dft = new DataFileTime();
			dft.fileName = logFilePath + fileList[i];
			File tmpFile = new File(dft.fileName);
			// lastModified returns 0 when the time cannot be read, so such entries sort as the
			// oldest and are the first to be deleted.
			dft.fileTime = tmpFile.lastModified();

			// Insertion sort, newest first: each entry goes before the first stored entry that is
			// strictly older, or at the end. For example, times 5, 9 and 7 give [5], then [9,5],
			// then [9,7,5].
			if (fileVector.size() != 0) {
				boolean fgAdd = false;
				for (int j = 0; j < fileVector.size(); j++) {
					final long vec = ((DataFileTime)fileVector.get(j)).fileTime;
					final long add = dft.fileTime;

					// The strict comparison places an entry with an equal time after the existing
					// one, so ties keep their listing order.
					if (add > vec) {
						fileVector.add(j, dft);
						fgAdd = true;
						break;
					}
				}
				if (!fgAdd) {
					fileVector.add(dft);
				}
			} else {
				fileVector.add(dft);
			}
		}

		// 保存すべき数を超えた古いファイルを削除する
		for (int i = logCount; i < fileVector.size(); i++) {
			final String delFile = ((DataFileTime)fileVector.get(i)).fileName;
			final File targetFile = new File(delFile);
			if(targetFile.isDirectory()) {
				rmDir(delFile);
			} else {
				targetFile.delete();
			}
		}
		fileVector.clear();
	}

	/**
	 * Returns null for a null name; otherwise it delegates to the File overload.
	 */
	public static String getConfigEncoding(final String fileName) {
		String ret = null;

		if (fileName == null) {
			return ret;
		}

		File file = new File(fileName);
		if (file == null) {
			return ret;
		}

		ret = getConfigEncoding(file);

		return ret;
	}

	/**
	 * Finds the first line containing "version" at a position after the first column, and if that
	 * line also contains "encoding" after the first column, splits it on double quotes and returns
	 * the fourth token. For <?xml version="1.0" encoding="UTF-8"?> the tokens are "<?xml
	 * version=", "1.0", " encoding=" and "UTF-8", so the result is "UTF-8". A missing line, a
	 * missing encoding, fewer than four tokens or a read error all give null.
	 */
	public static String getConfigEncoding(final File file) {
		String ret = null;
		BufferedReader br = null;

		if (file == null) {
			return ret;
		}

		try {
			br = new BufferedReader(new FileReader(file));

			String line = null;
			while((line = br.readLine()) != null) {
				if(line.indexOf("version") > 0) {
					break;
				}
			}

			// ヘッダがない/ENCODINGタグがない場合はnullを返す
			if (line == null) {
				// Returning here still runs the finally block, so the reader is closed.
				return ret;
			} else {
				if (line.indexOf("encoding") > 0) {
					StringTokenizer st = new StringTokenizer(line, "\"");
					int i = 0;
					String tmp = null;
					while(st.hasMoreTokens()) {
						tmp = st.nextToken();
						if(i == 3) {
							ret = tmp;
							break;
						}
						i++;
					}
				}
			}

		} catch (FileNotFoundException e) {
			System.out.println("CalnotiaFile getConfigEncoding FileNotFoundException. " + e);
		} catch (IOException e) {
			System.out.println("CalnotiaFile getConfigEncoding IOException.");
		} finally {
			if (null != br) {
				try {
					br.close();
				} catch(IOException e) {}
			}
		}

		return ret;
	}

	/**
	 * Finds the first line containing "dummyconf" after the first column, takes the text between
	 * the first ">" and the next "<", and returns true only when that text parses to the integer
	 * 1. For example, "<dummyconf> 1 </dummyconf>" and "<dummyconf>01</dummyconf>" both give true.
	 * A missing tag, text that is not a number, or a read error gives false.
	 */
	public static boolean isDummyConfig(final String fileName) {
		if (fileName == null) {
			return false;
		}

		File file = new File(fileName);
		if (file == null) {
			return false;
		}

		// ファイルを開いてdummyconf項目を取得
		boolean ret = false;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String line = null;

			// dummyconf項目を検索する。
			while((line = br.readLine()) != null) {
				if(line.indexOf("dummyconf") > 0) {
					break;
				}
			}

			// タグがない場合はfalseを返す
			if (line == null) {
				return ret;
			} else {
				// タグから値を取得
				String dmy1 = line.substring(line.indexOf(">") + 1, line.length());
				dmy1 = dmy1.substring(0, dmy1.indexOf("<")).trim();

				try {
					int ret2 = Integer.parseInt(dmy1);
					if (ret2 == 1) {
						ret = true;
					}
				} catch (NumberFormatException e) {}
			}
		} catch (FileNotFoundException e) {
			System.out.println("getConfigEncoding FileNotFoundException. " + e);
		} catch (IOException e) {
			System.out.println("getConfigEncoding IOException.");
		} finally {
			if (null != br) {
				try {
					br.close();
				} catch(IOException e) {}
			}
		}

		return ret;
	}

	/*
	 * Jarファイルからのデータ取得
	 */
	public static void getFileFromJar(final String srcFileName,
									   final String createFileName)
		throws FileNotFoundException, IOException {

		// Copies a classpath resource to createFileName, creating missing parent directories and
		// overwriting any existing file; I/O errors are rethrown after all streams are closed.
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			File oFile;
			// getParentFile returns null for a bare file name, so createFileName must include a
			// directory part.
			File parentDirectory = new File(createFileName).getParentFile();
			if(!parentDirectory.exists()) {
				parentDirectory.mkdirs();
			}

			// streams
			Class inputClass = calnotia.class;
			is = inputClass.getResourceAsStream(srcFileName);
			oFile = new File(createFileName);
			fos = new FileOutputStream(oFile);
			// If the resource is not found, is is null, and the first read through
			// BufferedInputStream then fails with an IOException after the empty target file has
			// already been created.
			bis = new BufferedInputStream(is);
			bos = new BufferedOutputStream(fos);

			byte[] buffer = new byte[1024];
			int b;
			while ((b = bis.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, b);
			}
			// The buffered bytes are flushed here so that a write failure surfaces inside the try
			// and is rethrown, rather than being swallowed during close.
			bos.flush();
		} catch(IOException e){
			throw e;
		} finally {
			//stream close
			if (null != bis) {
				try {
					bis.close();
				} catch(IOException e) {}
			}
			if (null != is) {
				try {
					is.close();
				} catch(IOException e) {}
			}
			if (null != bos) {
				try {
					bos.close();
				} catch(IOException e) {}
			}
			if (null != fos) {
				try {
					fos.close();
				} catch(IOException e) {}
			}
		}
	}

	/*
	 * Jarファイルからのデータ取得
	 */
	public static void getScriptFile(boolean isLinuxServer, boolean isLinuxClient, boolean isStart,
									  String encoding, String outputDir)
		throws FileNotFoundException, IOException {

		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		InputStream is = null;

		try {
			// The resource path is
			// data/scripts/<linux|windows>/<defaultl|defaultw>[.<encoding>]/<start|stop>.<sh|bat>,
			// so (false, true, true, "SJIS") reads data/scripts/windows/defaultl.SJIS/start.bat.
			// The output file is outputDir/start.bat, with the server flag alone choosing both the
			// folder and the extension.
			String srcScriptFileDir = "data/scripts/" +
										(isLinuxServer	?	"linux" : "windows") + "/" +
										(isLinuxClient	?	"defaultl" : "defaultw") +
										((encoding != null && encoding.length() != 0) ? "." + encoding : "");
			File outputDirFile = new File(outputDir);
			outputDirFile.mkdirs();
			Class inputClass = calnotia.class;
			is = inputClass.getResourceAsStream(srcScriptFileDir + "/" +
											(isStart ?  "start." : "stop.") +
											(isLinuxServer ? "sh" : "bat"));
			// The separator is appended only after mkdirs, so it affects the output file name and
			// not the directory that was created.
			if(!outputDir.endsWith(File.separator)){
				outputDir += File.separator;
			}
			String outFileName = outputDir +
											(isStart ? "start." : "stop.") +
											(isLinuxServer ? "sh" : "bat");
			File oFile = new File(outFileName);
			// FileOutputStream truncates an existing file, so scripts already present in outputDir
			// are overwritten with the bundled copies.
			if (!oFile.exists()) {
				oFile.createNewFile();
			}
			fos = new FileOutputStream(oFile);
			bis = new BufferedInputStream(is);
			bos = new BufferedOutputStream(fos);

			// copy
			byte[] buffer = new byte[1024];
			int b;
			while ((b = bis.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, b);
			}
			bos.flush();
		} catch(IOException e){
			throw e;
		} finally {
			//stream close
			if (null != bis) {
				try {
					bis.close();
				} catch(IOException e) {}
			}
			if (null != is) {
				try {
					is.close();
				} catch(IOException e) {}
			}
			if (null != bos) {
				try {
					bos.close();
				} catch(IOException e) {}
			}
			if (null != fos) {
				try {
					fos.close();
				} catch(IOException e) {}
			}
		}
	}

	/*
	 * Jarファイルからのデータ取得
	 */
	public static void getScriptFileByName(boolean isLinuxServer, boolean isLinuxClient,
											String fileName, String outputDir)
		throws FileNotFoundException, IOException {

		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			// Uses the same folder layout as getScriptFile but without an encoding suffix;
			// fileName is used both as the resource name and as the output name.
			String srcScriptFileDir = "data/scripts/" +
				(isLinuxServer	?	"linux" : "windows") + "/" +
				(isLinuxClient	?	"defaultl" : "defaultw");
			File outputDirFile = new File(outputDir);
			outputDirFile.mkdirs();

			Class inputClass = calnotia.class;
			is = inputClass.getResourceAsStream(srcScriptFileDir + "/" + fileName);
			if(!outputDir.endsWith(File.separator)){
				outputDir += File.separator;
			}
			String outFileName = outputDir + fileName;

			File oFile = new File(outFileName);
			if (!oFile.exists()) {
				oFile.createNewFile();
			}

			fos = new FileOutputStream(oFile);
			bis = new BufferedInputStream(is);
			bos = new BufferedOutputStream(fos);

			// copy
			byte[] buffer = new byte[1024];
			int b;
			while ((b = bis.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, b);
			}
			bos.flush();
		} catch(IOException e){
			throw e;
		} finally {
			//stream close
			if (null != bis) {
				try {
					bis.close();
				} catch(IOException e) {}
			}
			if (null != is) {
				try {
					is.close();
				} catch(IOException e) {}
			}
			if (null != bos) {
				try {
					bos.close();
				} catch(IOException e) {}
			}
			if (null != fos) {
				try {
					fos.close();
				} catch(IOException e) {}
			}
		}
	}

	/*
	 * Jarファイルから必要なファイルをコピーする
	 */
	public static void initJarFiles(CalnotiaHead head){
		try{
			// The output tree mirrors the resource tree: eight calls cover every server, client
			// and start/stop combination, four more give Windows copies whose folder name carries
			// the ".SJIS" suffix, and five named scripts are copied into each of the four platform
			// folders. Everything runs in one try, so the first IOException skips all remaining
			// copies and is only printed.
			String outPath = head.getClpSystem().getDirDefScrPath() + File.separator;
			String strEnc = "SJIS";

			// script file copy
			// (linux/windows/encode)
			getScriptFile(true,  true,  true,  null, outPath + "linux" + File.separator + "defaultl");
			getScriptFile(true,  true,  false, null, outPath + "linux" + File.separator + "defaultl");
			getScriptFile(true,  false, true,  null, outPath + "linux" + File.separator + "defaultw");
			getScriptFile(true,  false, false, null, outPath + "linux" + File.separator + "defaultw");
			getScriptFile(false, true,  true,  null, outPath + "windows" + File.separator + "defaultl");
			getScriptFile(false, true,  false, null, outPath + "windows" + File.separator + "defaultl");
			getScriptFile(false, false, true,  null, outPath + "windows" + File.separator + "defaultw");
			getScriptFile(false, false, false, null, outPath + "windows" + File.separator + "defaultw");

			getScriptFile(false, true,  true,  strEnc, outPath + "windows" + File.separator + "defaultl" + "." + strEnc);
			getScriptFile(false, true,  false, strEnc, outPath + "windows" + File.separator + "defaultl" + "." + strEnc);
			getScriptFile(false, false, true,  strEnc, outPath + "windows" + File.separator + "defaultw" + "." + strEnc);
			getScriptFile(false, false, false, strEnc, outPath + "windows" + File.separator + "defaultw" + "." + strEnc);

			getScriptFileByName(true, true, "forcestop.sh", outPath + "linux" + File.separator + "defaultl");
			getScriptFileByName(true, false, "forcestop.sh", outPath + "linux" + File.separator + "defaultw");
			getScriptFileByName(false, true, "forcestop.bat", outPath + "windows" + File.separator + "defaultl");
			getScriptFileByName(false, false, "forcestop.bat", outPath + "windows" + File.separator + "defaultw");

			getScriptFileByName(true, true, "genw.sh", outPath + "linux" + File.separator + "defaultl");
			getScriptFileByName(true, false, "genw.sh", outPath + "linux" + File.separator + "defaultw");
			getScriptFileByName(false, true, "genw.bat", outPath + "windows" + File.separator + "defaultl");
			getScriptFileByName(false, false, "genw.bat", outPath + "windows" + File.separator + "defaultw");

			getScriptFileByName(true, true, "preaction.sh", outPath + "linux" + File.separator + "defaultl");
			getScriptFileByName(true, false, "preaction.sh", outPath + "linux" + File.separator + "defaultw");
			getScriptFileByName(false, true, "preaction.bat", outPath + "windows" + File.separator + "defaultl");
			getScriptFileByName(false, false, "preaction.bat", outPath + "windows" + File.separator + "defaultw");

			getScriptFileByName(true, true, "preactaction.sh", outPath + "linux" + File.separator + "defaultl");
			getScriptFileByName(true, false, "preactaction.sh", outPath + "linux" + File.separator + "defaultw");
			getScriptFileByName(false, true, "preactaction.bat", outPath + "windows" + File.separator + "defaultl");
			getScriptFileByName(false, false, "preactaction.bat", outPath + "windows" + File.separator + "defaultw");

			getScriptFileByName(true, true, "predeactaction.sh", outPath + "linux" + File.separator + "defaultl");
			getScriptFileByName(true, false, "predeactaction.sh", outPath + "linux" + File.separator + "defaultw");
			getScriptFileByName(false, true, "predeactaction.bat", outPath + "windows" + File.separator + "defaultl");
			getScriptFileByName(false, false, "predeactaction.bat", outPath + "windows" + File.separator + "defaultw");

		} catch (FileNotFoundException e) {
			System.out.println("CalnotiaFile ScriptCopy:FileNotFoundException:" + e);
		} catch (IOException e) {
			System.out.println("CalnotiaFile ScriptCopy:IOException:" + e);
		}

		// Only on Linux are clpconv and clpedit.sh extracted to the bin directory; chmod is
		// attempted even if extraction failed, and mode 755 makes both files executable while the
		// boolean result is not checked.
		if(head.isLinuxOS()){
			// clpconv(unix only)
			String cnvFileName = head.getClpSystem().getDirBinPath() + File.separator + "clpconv";
			String edtFileName = head.getClpSystem().getDirBinPath() + File.separator + "clpedit.sh";
			try{
				CalnotiaFile.getFileFromJar("data/bin/clpconv", cnvFileName);
				CalnotiaFile.getFileFromJar("data/bin/clpedit.sh", edtFileName);
			} catch (FileNotFoundException e) {
				System.out.println("CalnotiaFile clpconv copy:FileNotFoundException:" + e);
			} catch (IOException e) {
				System.out.println("CalnotiaFile clpconv copy:IOException:" + e);
			}
			try {
				chmod("755", cnvFileName);
				chmod("755", edtFileName);
			} catch(IOException e) {
				System.out.println("CalnotiaFile chmod :IOException:" + e);
			} catch(InterruptedException e) {
				System.out.println("CalnotiaFile chmod :InterruptedException:" + e);
			}
		}
	}

	/*
	 * Online用ファイル取得（ポリシーパック取得、失敗時は個別取得）
	 */
	public static boolean initOnlineFiles(CalnotiaHead head) throws HttpException, JSException {
		// Tries the zipped policy pack first. Any exception from that attempt, HttpException
		// included, is logged and treated as a failure, and the per-file download is then tried;
		// exceptions from that fallback reach the caller.
		boolean ret = false;

		// download Policy
		try {
			ret = getPolicyPackOnline(head);
		} catch (Exception e) {
			head.LOG(1, "getting policy failed.(donload/unpack):" + e);
			ret = false;
		}
		if (!ret) {
			ret = getPolicyFilesOnline(head);
		}

		return ret;
	}

	/*
	 * download policy legacy
	 */
	private static boolean getPolicyFilesOnline(CalnotiaHead head) throws HttpException, JSException {
		// local変数
		CalnotiaFileHttp fileHttp;
		// Returns the result of CalnotiaFileHttp.httpDownloadPolicy unchanged and only prints a
		// message when it fails.
		boolean bDownload = false;

		// create http instance
		fileHttp = new CalnotiaFileHttp(head);

		// download policy
		bDownload = fileHttp.httpDownloadPolicy(head);
		if (!bDownload) {
			System.out.println("download policy failed.");
		}

		return bDownload;
	}

	/*
	 * download policypack(unzip).
	 */
	private static boolean getPolicyPackOnline(CalnotiaHead head)
		throws HttpException, JSException,
			   FileNotFoundException, ZipException, IOException, IllegalStateException, Exception{
		// local変数
		CalnotiaFileHttp fileHttp;
		// Three steps must all succeed in order: download the pack, unpack policy.zip from the
		// policy directory into that same directory, and make the policy request again with the
		// flag false. A missing or corrupt zip makes the ZipFile constructor throw, which
		// initOnlineFiles turns into the fallback download.
		boolean bDownload = false;

		// create http instance
		fileHttp = new CalnotiaFileHttp(head);

		// download policy
		bDownload = fileHttp.httpDownloadPolicyPack();
		if (!bDownload) {
			head.LOG(1, "download policypack failed.");
			return false;
		}
		String polDir = head.getClpSystem().getDirPolicyPath();

		// unzip
		ZipFile cmpFile = new ZipFile(polDir + File.separator + "policy.zip");
		CalnotiaZipFile zipLog = new CalnotiaZipFile(head);
		bDownload = zipLog.unzipFile(cmpFile, polDir);
		if (!bDownload) {
			head.LOG(1, "unzip policy.zip failed.");
			return false;
		}

		// download policy (second call with flag false)
		bDownload = fileHttp.httpDownloadPolicy(head, false);
		return bDownload;
	}

	/*
	 * download config
	 */
	public static boolean getConfigFilesOnline(CalnotiaHead head) throws HttpException, JSException {
		// local変数
		CalnotiaFileHttp fileHttp;
		// Returns the result of CalnotiaFileHttp.httpDownloadConfig unchanged and only prints a
		// message when it fails.
		boolean bDownload = false;

		// create http instance
		fileHttp = new CalnotiaFileHttp(head);

		// download config
		bDownload = fileHttp.httpDownloadConfig();
		if (!bDownload) {
			System.out.println("download config failed.");
		}

		return bDownload;
	}

	/*
	 * Upload Config File
	 */
	public static int putConfigFilesOnline(CalnotiaHead head) throws HttpException, JSException {
		// local変数
		CalnotiaFileHttp fileHttp = new CalnotiaFileHttp(head);
		// The status code from httpUploadConfig is returned as it is, with no interpretation here.
		final int ret = fileHttp.httpUploadConfig();
		return ret;
	}

	/*
	 * DiskData File取得
	 */
	public static CalnotiaDataDisk[] getDiskInfoFromFile(Dialog dlg) throws SecurityException, FileNotFoundException, IOException{
		// Shows a single-selection open dialog owned by dlg; cancelling or closing it returns
		// null. Otherwise each non-blank line becomes one CalnotiaDataDisk, kept in file order.
		CalnotiaDataDisk[] retDiskData = null;
		String fileName = null;

		// Fileを選択・取得
		JFileChooser jFChooser = new JFileChooser();
		jFChooser.setMultiSelectionEnabled(false);
		final int ret = jFChooser.showOpenDialog(dlg);
		if(ret == JFileChooser.APPROVE_OPTION){
			fileName = jFChooser.getSelectedFile().getPath();
		}

		if (fileName == null || fileName.length() == 0) {
			return null;
		}

		// ファイルから情報取得
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(fileName));
			Vector vec = new Vector();

			String line = null;
			while((line = br.readLine()) != null){
				if (line.trim().length() == 0) {
					continue;
				}

				final String lineObj = line.trim();
				final String DLM = ",";

				// 先頭が区切り文字で始まる場合の対応
				String lineObjToken = lineObj;
				// StringTokenizer skips empty tokens, so consecutive commas collapse and later
				// fields shift left. Adding a leading space to a line that starts with "," turns
				// the empty first field into a blank token, so ",ID1" gives "" at index 0 and
				// "ID1" at index 1.
				if (lineObj.startsWith(DLM)) {
					lineObjToken = " " + lineObj;
				}
				final StringTokenizer st = new StringTokenizer(lineObjToken, DLM);
				int iNo = 0;

				// All eleven slots start as "", so missing trailing fields stay empty and their
				// numeric conversions below become 0.
				String[] diskItem = new String[]{"", "", "", "", "",
												  "", "", "", "", "", ""};
				while(st.hasMoreTokens()){
					final String strLineItem = st.nextToken().trim();
					diskItem[iNo] = strLineItem;

					iNo++;
					// Tokens after the eleventh are ignored.
					if (iNo == diskItem.length) {
						break;
					}
				}

				// 0:Type/1:ID/2:Manufacture
				// 3:TotalBytes/4:Model/5:Serial
				// 6:DeviceNumber/7:ModelNumber/8:SerialNumber
				// 9:Cylinders /10:SectorSize

				// 数値項目の変換（空の場合は0）
				final int item3 = (diskItem[3] != null && diskItem[3].trim().length() !=0)
									? Integer.parseInt(diskItem[3]) : 0;
				// Fields 3, 6, 7 and 8 are parsed as int and fields 9 and 10 as long; a value that
				// is not a number, or is out of range, throws NumberFormatException, which is not
				// caught and ends the whole read.
				final int item6 = (diskItem[6] != null && diskItem[6].trim().length() !=0)
									? Integer.parseInt(diskItem[6]) : 0;
				final int item7 = (diskItem[7] != null && diskItem[7].trim().length() !=0)
									? Integer.parseInt(diskItem[7]) : 0;
				final int item8 = (diskItem[8] != null && diskItem[8].trim().length() !=0)
									? Integer.parseInt(diskItem[8]) : 0;
				final long item9 = (diskItem[9] != null && diskItem[9].trim().length() !=0)
									? Long.parseLong(diskItem[9]) : 0L;
				final long item10 = (diskItem[10] != null && diskItem[10].trim().length() !=0)
									? Long.parseLong(diskItem[10]) : 0L;

				final CalnotiaDataDisk data = new CalnotiaDataDisk(
																   diskItem[0], diskItem[1], diskItem[2],
																   item3, diskItem[4], diskItem[5],
																   item6, item7, item8,
																   item9, item10);
				vec.add(data);
			}

			// A file holding only blank lines yields a zero-length array, so null means only that
			// no file was chosen.
			retDiskData = new CalnotiaDataDisk[vec.size()];
			for(int i=0;i<vec.size();i++){
				retDiskData[i] = (CalnotiaDataDisk)vec.get(i);
			}

		} catch (IOException e) {
			throw e;
		} finally {
			//stream close
			if (null != br) {
				try {
					br.close();
				} catch(IOException e) {}
			}
		}

		return retDiskData;
	}

	/*
	 * chmod :setting enable permission
	 */
	private static boolean chmod(String mode, String target) throws IOException, InterruptedException {
		// Runs chmod directly, without a shell, using the inherited environment and working
		// directory because the envp and dir arguments are null; it returns true only when the
		// exit status is 0.
		boolean ret = true;
		Process sys = null;
		String[] cmdArray = new String[3];
		cmdArray[0] = "chmod";
		cmdArray[1] = mode;
		cmdArray[2] = target;
		File cmdDir = null;

		// run
		sys = Runtime.getRuntime().exec(cmdArray, null, cmdDir);

		// Stream clear.
		CalnotiaProcess.clearStream(sys.getInputStream());

		// Both output streams of the child are handed to CalnotiaProcess helpers before waitFor is
		// called.
		ArrayList prtA = CalnotiaProcess.getStream(sys.getErrorStream());

		// exitValue is read only after waitFor returns, so it cannot throw
		// IllegalThreadStateException.
		sys.waitFor();
		final int exitVal = sys.exitValue();

		// result check
		if (exitVal != 0) {
			ret = false;
		}

		prtA.clear();

		return ret;
	}
}
