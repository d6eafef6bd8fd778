package calnotia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class CalnotiaZipFile
{
	private CalnotiaHead clpHead = null;

	private static final int EOF		= -1;
	private static final int READ_BUFLEN = 1024;

	public CalnotiaZipFile(CalnotiaHead calnotiaHead)
	{
		if (calnotiaHead != null)
		{
			this.clpHead = calnotiaHead;
		}
	}

	public boolean zipFile(String orgPath, File zipFile) throws
			FileNotFoundException, // thrown when strOutput file could not be found
			ZipException,          // thrown when some zip file errors occur
			IOException,           // thrown when IO errors occur
			SecurityException,     // thrown when the entry does not have read permission or target file does not have write permission
			Exception {            //Exception
		clpHead.LOG(4, "enter.  TargetPath: " + orgPath);
		clpHead.LOG(4, "        ZipFile   : " + zipFile);
		boolean ret = false;
		FileOutputStream fos = null;
		ZipOutputStream zos = null;

		try {
			File orgFile = new File(orgPath);
			fos = new FileOutputStream(zipFile);
			zos = new ZipOutputStream(fos);
			if (orgFile.isFile()) {
				// A single file is stored under its own file name.
				String orgEntryPath = orgFile.getName();
				addTargetFile(clpHead, zos, orgFile, orgEntryPath);
			}
			else if (orgFile.isDirectory()) {
				ArrayList names = getFilePathList(clpHead, orgFile);
				Iterator it = names.iterator();
				while (it.hasNext()) {
					File f = new File((String) it.next());
					// Entry names are made relative by dropping the root path plus one separator,
					// e.g. root "/a/b" and file "/a/b/c/d.txt" give "c/d.txt"; the normalized
					// root path is used, so a trailing separator in orgPath does not matter.
					String orgEntryPath = f.getPath().substring(orgFile.getPath().length() + 1);
					addTargetFile(clpHead, zos, f, orgEntryPath);
				}
			}
			ret = true;
		}
		catch (FileNotFoundException e) {
			clpHead.LOG(1, "FileNotFoundException occured.");
			throw e;
		}
		catch (ZipException e) {
			clpHead.LOG(1, "ZipException occured.");
			throw e;
		}
		catch (IOException e) {
			clpHead.LOG(1, "IOException occured.");
			throw e;
		}
		catch (SecurityException e) {
			clpHead.LOG(1, "SecurityException occured.");
			throw e;
		}
		catch (Exception e) {
			clpHead.LOG(1, "Exception:" + e.toString());
			throw e;
		} finally {
			try {
				if (zos != null) {
					zos.close();
					clpHead.LOG(32, "zos.close() done.");
				}
			} catch (IOException ignore) {
			}
			try {
				if (fos != null) {
					fos.close();
					clpHead.LOG(32, "fos.close() done.");
				}
			} catch (IOException ignore) {
			}
			clpHead.LOG(4, "exit.  ret: " + ret);
			// returning here reports any failure as false instead of propagating it
			return ret;
		}
	}

	/**
	 * Returns paths of every regular file under dir, recursing into subdirectories.
	 */
	private static ArrayList getFilePathList(CalnotiaHead clpHead, File dir) throws
			FileNotFoundException, // thrown when strOutput file could not be found
			IOException,           // thrown when IO errors occur
			SecurityException,     // thrown when the entry does not have read permission or target file does not have write permission
			Exception {            //Exception
		clpHead.LOG(8, "enter.  target Directory: " + dir);
		ArrayList list = new ArrayList();

		try {
			String parentName = dir.getPath();
			// list() returns null for an unreadable directory, which fails at dirlist.length and
			// is rethrown.
			String[] dirlist = dir.list();
			File[] files = new File[dirlist.length];
			for (int i = 0; i < dirlist.length; i++) {
				String pathName = parentName + File.separator + dirlist[i];
				clpHead.LOG(16, "pathName(" + String.valueOf(i) + "): " + pathName);
				files[i] = new File(pathName);
				if (files[i].isFile()) {
					clpHead.LOG(16, "file(" + String.valueOf(i) + "): " + files[i] + " is a FILE.");
					list.add(files[i].getPath());
				}
			}
			// Files are listed before subdirectories are descended, so each directory's own files
			// precede its children's in the archive.
			for (int i = 0; i < dirlist.length; i++) {
				if (files[i].isDirectory()) {
					clpHead.LOG(16, "file(" + String.valueOf(i) + "): " + files[i] + " is a DIRECTORY.");
					ArrayList sub = getFilePathList(clpHead, files[i]);
					Iterator it = sub.iterator();
					while (it.hasNext()) {
						list.add(it.next());
					}
				}
			}
		}
		catch (FileNotFoundException e) {
			clpHead.LOG(1, "FileNotFoundException occured.");
			throw e;
		}
		catch (IOException e) {
			clpHead.LOG(1, "IOException occured.");
			throw e;
		}
		catch (SecurityException e) {
			clpHead.LOG(1, "SecurityException occured.");
			throw e;
		}
		catch (Exception e) {
			clpHead.LOG(1, "Exception:" + e.toString());
			throw e;
		} finally {
			clpHead.LOG(8, "exit.");
		}
		return list;
	}

	/**
	 * Writes one file as a zip entry named targetEntryPath, keeping its modification time.
	 */
	private static boolean addTargetFile(CalnotiaHead clpHead, ZipOutputStream zos, File targetFile, String targetEntryPath) throws
			FileNotFoundException, // thrown when strOutput file could not be found
			ZipException,          // thrown when some zip file errors occur
			IOException,           // thrown when IO errors occur
			SecurityException,     // thrown when the entry does not have read permission or target file does not have write permission
			Exception {            //Exception
		clpHead.LOG(8, "enter. targetFile     : " + targetFile);
		clpHead.LOG(8, "       targetEntryPath: " + targetEntryPath);
		boolean ret = false;
		FileInputStream fis = null;
		BufferedInputStream bis = null;

		try {
			// Zip entry names use forward slashes regardless of the platform separator.
			targetEntryPath = targetEntryPath.replace(File.separator, "/");
			fis = new FileInputStream(targetFile);
			bis = new BufferedInputStream(fis);
			ZipEntry target = new ZipEntry(targetEntryPath);
			target.setTime(targetFile.lastModified());
			zos.putNextEntry(target);
			byte[] buf = new byte[READ_BUFLEN];
			int count;
			while ((count = bis.read(buf, 0, READ_BUFLEN)) != EOF) {
				zos.write(buf, 0, count);
			}
			ret = true;
		}
		catch (FileNotFoundException e) {
			clpHead.LOG(1, "FileNotFoundException occured.");
			throw e;
		}
		catch (ZipException e) {
			clpHead.LOG(1, "ZipException occured.");
			throw e;
		}
		catch (IOException e) {
			clpHead.LOG(1, "IOException occured.");
			throw e;
		}
		catch (SecurityException e) {
			clpHead.LOG(1, "SecurityException occured.");
			throw e;
		}
		catch (Exception e) {
			clpHead.LOG(1, "Exception:" + e.toString());
			throw e;
		} finally {
			try {
				if (bis != null) {
					bis.close();
					clpHead.LOG(32, "bis.close() done.");
				}
			} catch (IOException ignore) {
			}
			try {
				if (fis != null) {
					fis.close();
					clpHead.LOG(32, "fis.close() done.");
				}
			} catch (IOException ignore) {
			}
			// closeEntry runs even after a failed read so the next putNextEntry starts cleanly;
			// its errors are ignored.
			try {
				zos.closeEntry();
				clpHead.LOG(32, "zos.closeEntry() done.");
			} catch (ZipException ignore) {
			} catch (IOException ignore) {
			}
		}
		clpHead.LOG(8, "exit.  ret: " + ret);
		return ret;
	}

	public boolean unzipFile(ZipFile zipFile, String strOutPath) throws
			FileNotFoundException, // thrown when strOutput file could not be found
			ZipException,          // thrown when some zip file errors occur
			IOException,           // thrown when IO errors occur
			IllegalStateException, // thrown when this ZIP file has been closed
			SecurityException,     // thrown when the entry does not have read permission or target file does not have write permission
			Exception {            //Exception
		clpHead.LOG(4, "enter.  zipFile: " + zipFile.getName());
		clpHead.LOG(4, "        outPath: " + strOutPath);
		boolean ret = false;

		try {
			// A trailing separator is ensured so entry names append directly; an empty strOutPath
			// throws here.
			if (strOutPath.charAt(strOutPath.length() - 1) != File.separatorChar) {
				strOutPath += File.separator;
			}

			//extract each directory and file
			Enumeration entries = zipFile.entries();
			byte[] bufferLittle = new byte[ 256];
			byte[] bufferSmall  = new byte[ 512];
			byte[] bufferNormal = new byte[1024];
			byte[] bufferBig    = new byte[2048];
			byte[] bufferLarge  = new byte[4096];
			byte[] bufferHuge   = new byte[8192];

			while (entries.hasMoreElements()) {
				ZipEntry target = (ZipEntry) entries.nextElement();
				// getSize() can be -1 when unknown, which picks the smallest buffer; buffer size
				// affects only speed, not correctness.
				long fileSize = target.getSize();
				byte[] buffer;
				if (fileSize <= bufferLittle.length) {
					buffer = bufferLittle;
				}
				else if (fileSize <= bufferSmall.length) {
					buffer = bufferSmall;
				}
				else if (fileSize <= bufferNormal.length) {
					buffer = bufferNormal;
				}
				else if (fileSize <= bufferBig.length) {
					buffer = bufferBig;
				}
				else if (fileSize <= bufferLarge.length) {
					buffer = bufferLarge;
				}
				else {
					buffer = bufferHuge;
				}
				// A false result from one entry is logged and extraction continues with the
				// remaining entries.
				if (!extractZipEntry(clpHead, zipFile, strOutPath, target, buffer)) {
					clpHead.LOG(1, "extractZipEntry(" + target.getName() + ") failed.");
					System.out.println("extractZipEntry(" + target.getName() + ") failed.");
				}
			}
			ret = true;
		}
		catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException:" + e);
			clpHead.LOG(1, "FileNotFoundException occured.");
			throw e;
		}
		catch (ZipException e) {
			System.out.println("ZipException:" + e);
			clpHead.LOG(1, "ZipException occured.");
			throw e;
		}
		catch (IOException e) {
			System.out.println("IOException:" + e);
			clpHead.LOG(1, "IOException occured.");
			throw e;
		}
		catch (IllegalStateException e) {
			System.out.println("IllegalStateException:" + e);
			clpHead.LOG(1, "IllegalStateException occured.");
			throw e;
		}
		catch (SecurityException e) {
			System.out.println("SecurityException:" + e);
			clpHead.LOG(1, "SecurityException occured.");
			throw e;
		}
		catch (Exception e) {
			System.out.println("Exception:" + e.toString());
			clpHead.LOG(1, "Exception:" + e.toString());
			throw e;
		} finally {
			clpHead.LOG(4, "exit.  ret: " + ret);
			// returning here reports any failure as false instead of propagating it
			return ret;
		}
	}

	/**
	 * Writes one entry under strOutPath, creating parent directories; returns false when the entry
	 * would land outside strOutPath.
	 */
	private static boolean extractZipEntry(CalnotiaHead clpHead, ZipFile zipFile, String strOutPath, ZipEntry target, byte[] buffer) throws
			ZipException,          // thrown when some zip file errors occur
			IOException,           // thrown when IO errors occur
			IllegalStateException, // thrown when this ZIP file has been closed
			SecurityException,     // thrown when the entry does not have read permission or target file does not have write permission
			Exception {            //Exception
		clpHead.LOG(8, "enter.  zipFile   : " + zipFile.getName());
		clpHead.LOG(8, "        strOutPath: " + strOutPath);
		clpHead.LOG(8, "        target    : " + target.getName());

		boolean ret = false;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		File file = null;
		InputStream zipFileStream = null;
		FileOutputStream fos = null;
		try {
			file = new File(strOutPath + target.getName());
			// refuse entries that would end up outside the output directory
			String outDir = new File(strOutPath).getCanonicalPath() + File.separator;
			// Comparing canonical paths with a trailing separator rejects names such as "../x" and
			// sibling directories that share a prefix, e.g. outDir "/out/" against "/outx/a".
			if (!file.getCanonicalPath().startsWith(outDir)) {
				clpHead.LOG(1, "entry outside output path: " + target.getName());
				// Clearing file keeps the finally block from setting a timestamp on a path that
				// was never written.
				file = null;
				return false;
			}
			clpHead.LOG(8, "outputFile(fullpath): " + file.getAbsolutePath());
			if (target.isDirectory()) {
				//if a directory create it
				file.mkdirs();
			}
			else {
				//Get the InputStream from Zip File
				zipFileStream = zipFile.getInputStream(target);
				bis = new BufferedInputStream(zipFileStream);
				int c;

				//create the parent directory structure if needed
				String parentName = file.getParent();
				// A relative name with no parent falls back to the current directory.
				if (parentName == null) {
					parentName = ".";
				}
				File dir = new File(parentName);
				dir.mkdirs();
				fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);

				// read data from the Zip File and write in the output file stream
				while ((c = bis.read(buffer, 0, buffer.length)) != EOF) {
					bos.write(buffer, 0, c);
				}
			}
			ret = true;
		}
		catch (ZipException e) {
			clpHead.LOG(1, "ZipException occured.");
			throw e;
		}
		catch (IOException e) {
			clpHead.LOG(1, "IOException occured.");
			throw e;
		}
		catch (IllegalStateException e) {
			clpHead.LOG(1, "IllegalStateException occured.");
			throw e;
		}
		catch (SecurityException e) {
			clpHead.LOG(1, "SecurityException occured.");
			throw e;
		}
		catch (Exception e) {
			clpHead.LOG(1, "Exception:" + e.toString());
			throw e;
		} finally {
			// Close the standard streams
			if (null != bis) {
				try {
					bis.close();
					clpHead.LOG(32, "bis.close() done.");
				} catch (IOException ignore) {
				}
			}
			if (null != zipFileStream) {
				try {
					zipFileStream.close();
					clpHead.LOG(32, "zipFileStream.close() done.");
				} catch (IOException ignore) {
				}
			}
			if (null != bos) {
				try {
					bos.close();
					clpHead.LOG(32, "bos.close() done.");
				} catch (IOException ignore) {
				}
			}
			if (null != fos) {
				try {
					fos.close();
					clpHead.LOG(32, "fos.close() done.");
				} catch (IOException ignore) {
				}
			}
			// Timestamps are set after the streams close, since a later write would overwrite the
			// modification time.
			if (!target.isDirectory()) {
				try {
					if (file != null && file.setLastModified(target.getTime())) {
						clpHead.LOG(32, "file.setLastModified(" + file + ") succeed.");
					}
				} catch (java.lang.IllegalArgumentException e) {
					clpHead.LOG(1, "IllegalArgumentException occured. targetTime:" + target.getTime());
				} catch (java.lang.SecurityException e) {
					clpHead.LOG(1, "SecurityException occured. targetFile:" + target.getName());
				}
			}
		}
		clpHead.LOG(8, "exit.  ret: " + ret);
		return ret;
	}
}
