/*
 * A Swing file-chooser filter that always shows directories and otherwise shows only files whose
 * lowercased text after the last dot equals the given extension.
 */
package calnotia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class WinFileFilter extends FileFilter{
	private int extLen = 0;
	private String ext = null;
	private String msg = null;

	public WinFileFilter(String extension, String msg){
		extLen = extension.length();
		ext = extension;
		this.msg = msg;
	}
	
	public boolean accept(File f){
		if (f.isDirectory())
			return true;

		String filename = f.getName();
		int idx = filename.lastIndexOf('.');
		// idx > 0 rejects names that start with the dot; because the suffix is lowercased, only a
		// lowercase extension can ever match.
		if (idx > 0 && idx < filename.length() - extLen){
			String suffix = filename.substring(idx+1).toLowerCase();
			if (suffix.equals(ext)){
				return true;
			}
		}
		return false;
	}

	public String getDescription(){
		return this.msg;
	}
}
