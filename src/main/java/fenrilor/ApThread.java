/*
 * Runs an external editor on one file in its own thread and waits for it to exit. The setters must
 * be called before start(), since run() reads them once to build the command. The thread logs the
 * exit code, shows a message box if the launch fails, and then clears its own slot in the shared
 * ApThread array.
 */
package fenrilor;

import calnotia.CalnotiaHead;
import calnotia.WinMsgBox;

import java.awt.Dialog;
import java.io.IOException;

public class ApThread extends Thread {

	private Process pp;
	private String editorName;
	private String editFile;

	private Dialog dlg;
	private ApThread[] g_ap; // ApThreadの自己参照をnullにするため、一時的に保持する
	private int g_no;

	private CalnotiaHead clpHead = null;

	public ApThread(CalnotiaHead head, Dialog d, ApThread[] ap, int no) {
		clpHead = head;

		dlg = d;
		g_ap = ap;
		g_no = no;
	}

	@Override
	public void run() {
		String msg[] = {
			null, null
		};
		String ap[] = {
			null, null
		};
		try {
			ap[0] = editorName;
			ap[1] = editFile;
			// The editor and the file go to exec as separate array elements, so a file name
			// containing spaces stays one argument.
			pp = Runtime.getRuntime().exec(ap);
			int retCode = pp.waitFor();
			// Exit code 0 is logged at level 4 and any other code at level 1.
			if (retCode == 0) {
				clpHead.LOG(4,  "Application(" + editorName + ") finished. retcode:" + retCode);
			} else {
				clpHead.LOG(1,  "Application(" + editorName + ") finished. retcode:" + retCode);
			}
		} catch (SecurityException se) {
			msg[0] = se.getLocalizedMessage();
			WinMsgBox.showDialog(clpHead, dlg, 0, msg);
		} catch (IOException ie) {
			msg[0] = editorName;
			msg[1] = editFile;
			WinMsgBox.showDialog(clpHead, dlg, 32, msg);
		} catch (InterruptedException ie) {
			System.err.println("<<InterruptedException>> : " + ie.getLocalizedMessage());
		}
		// Reached after a normal exit and after each caught exception, so the owner sees the slot
		// as free again.
		g_ap[g_no] = null;
	}

	/**
	 * @param editorName The editorName to set.
	 */
	public void setEditorName(String editorName) {
		this.editorName = editorName;
	}

	/**
	 * @return Returns the editorName.
	 */
	public String getEditorName() {
		return editorName;
	}

	/**
	 * @param editFile The editFile to set.
	 */
	public void setEditFile(String editFile) {
		this.editFile = editFile;
	}

	/**
	 * @return Returns the editFile.
	 */
	public String getEditFile() {
		return editFile;
	}
}
