package calnotia;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The start class: builds the head, copies the files the program needs into the work directory and
 * shows the main window. The code base is the install directory (a file: URL, offline) or the URL
 * of the cluster's management server (online).
 */
public class calnotia extends JApplet {

	private CalnotiaHead clpHead = null;

	private URL codeBase = null;

	private JFrame topFrame = null;

	private boolean application = false;

	private WinWaitWindow waitWindow = null;

	/**
	 * Starts the program as an application. The first argument names the install directory or the
	 * management server's URL (by default the install directory beside the jar), the second the
	 * password of the management server.
	 */
	public static void main(final String[] args) throws Exception {
		// Without a first argument the code base is the install directory beside the jar. Without
		// a second, the password is the empty string.
		URL codeBase = toCodeBase(args.length > 0 ? args[0] : null);
		String password = args.length > 1 ? args[1] : "";
		// Built on the main thread, as an applet's init runs, so the load window stays drawn.
		calnotia applet = new calnotia();
		applet.application = true;
		applet.open(codeBase, password);
	}

	/**
	 * An http(s) URL is taken as it is; a path, or none, as a directory ending with a separator.
	 */
	static URL toCodeBase(String arg) throws Exception {
		// Matches http or https in any case. A slash is added so that relative URLs resolve inside
		// the server path instead of replacing its last segment.
		if (arg != null && arg.matches("(?i)https?://.*")) {
			return new URL(arg.endsWith("/") ? arg : arg + "/");
		}
		File dir;
		if (arg != null) {
			dir = new File(arg);
		} else {
			// The location of the jar or classes directory this class was loaded from; the install
			// directory is its sibling.
			File jar = new File(calnotia.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			dir = new File(jar.getParentFile(), "install");
		}
		// The absolute form, so a relative path argument is resolved against the working
		// directory.
		return dir.getAbsoluteFile().toURI().toURL();
	}

	/**
	 * Builds the head and the main window inside a new frame.
	 */
	void open(URL base, String password) {
		codeBase = base;
		topFrame = new JFrame("Cluster Builder");
		// Closing goes through the menu's exit action. Until the head has a menu, closing the
		// window does nothing.
		topFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		topFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (clpHead != null && clpHead.getWinMenu() != null) {
					clpHead.getWinMenu().jMenuFileExit_actionPerformed(null);
				}
			}
		});
		topFrame.getContentPane().add(this, BorderLayout.CENTER);
		topFrame.setSize(1000, 700);
		topFrame.setLocationRelativeTo(null);

		// The wait window runs while the head loads and is interrupted in the finally block, so it
		// ends even when loading throws.
		waitWindow = new WinWaitWindow(null, topFrame);
		waitWindow.start();
		try {
			clpHead = new CalnotiaHead(codeBase);
			clpHead.setClpApplet(this);
			boolean succeed = true;
			if (clpHead.isOnline()) {
				// Online, the connected IP is the host part of the code base URL.
				clpHead.connectedIp = codeBase.getHost();
				clpHead.setConfigAuthorize(clpHead.getEncPwd(password));
				try {
					CalnotiaFile.initOnlineFiles(clpHead);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed online download does not stop the start: the jar files and the main
					// window are still built, with init marked as not succeeded. An exception that
					// carries no ID (-1) shows no dialog.
					succeed = false;
					// as WinMenu's online open: a refused password (8010) has message 8020, another ID 8001
					int id = e instanceof HttpException ? ((HttpException) e).getErrorID()
							: e instanceof JSException ? ((JSException) e).getErrorID() : -1;
					if (id == WinMsgBox.ERR_PASSWORD_INVALID) {
						WinMsgBox.showDialog(clpHead, getContentPane(), new String[] { "", "", "" }, 8020);
					} else if (id != -1) {
						WinMsgBox.showDialog(clpHead, getContentPane(), new String[] { Integer.toString(id) }, 8001);
					}
				}
			}
			clpHead.setInitSucceed(succeed);
			CalnotiaFile.initJarFiles(clpHead);
			getContentPane().add(new WinMain(clpHead), BorderLayout.CENTER);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			waitWindow.interrupt();
			waitWindow = null;
		}
		// Shown even when building the head threw; the applet then has no main window inside.
		topFrame.setVisible(true);
	}

	/**
	 * Shows the progress of the start in the load window.
	 */
	public void updateMessage(String msg) {
		// After the start the wait window is null, so later messages are dropped.
		if (waitWindow != null) {
			waitWindow.updateMessage(msg);
		}
	}

	public Frame getTopFrame() {
		return topFrame;
	}

	public boolean isApplication() {
		return application;
	}

	/**
	 * Online, the policy download asks this before any policy is there to tell the server OS:
	 * until then the server is taken for a Linux one.
	 */
	public boolean isWindowsServer() {
		return clpHead.getDefaultPolicyDir() != null && clpHead.isWindowsServer();
	}

	public URL getCodeBase() {
		return codeBase;
	}

	CalnotiaHead getClpHead() {
		return clpHead;
	}

	public void destroy() {
		if (topFrame != null) {
			topFrame.dispose();
		}
		clpHead.preDispose();
	}
}
