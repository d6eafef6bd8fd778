package calnotia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program through its start class on an install directory, with a fresh home
 * directory, and answers the message boxes it shows.
 */
public class ProgramFixture {

	/** The texts of the message boxes answered since the start, in order. */
	public final List<String> answered = new ArrayList<String>();

	public calnotia applet;

	public CalnotiaHead head;

	private volatile boolean running = true;

	/** Index of the button pressed in each message box: 0 is yes or OK, 1 no, 2 cancel. */
	public volatile int answer = 0;

	public static ProgramFixture start(String installDir) throws Exception {
		ProgramFixture f = new ProgramFixture();
		File home = new File("target/home-" + System.nanoTime()).getAbsoluteFile();
		home.mkdirs();
		System.setProperty("user.home", home.getPath());
		f.startAnswering();
		f.applet = new calnotia();
		f.applet.open(new File(installDir).getAbsoluteFile().toURI().toURL(), "");
		f.head = f.applet.getClpHead();
		return f;
	}

	/** The Linux install directory shipped with the build. */
	public static ProgramFixture start() throws Exception {
		return start("src/main/install");
	}

	private void startAnswering() {
		Thread t = new Thread() {
			public void run() {
				while (running) {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) {
							final JOptionPane pane = find(((JDialog) w).getContentPane(), JOptionPane.class);
							if (pane != null) {
								answer(pane);
							}
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private void answer(final JOptionPane pane) {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Object[] options = pane.getOptions();
					String text = String.valueOf(pane.getMessage());
					synchronized (answered) {
						answered.add(text);
					}
					if (options != null && options.length > 0) {
						pane.setValue(options[Math.min(answer, options.length - 1)]);
					} else {
						pane.setValue(Integer.valueOf(0));
					}
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void stop() {
		running = false;
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				return (T) c;
			}
			if (c instanceof Container) {
				T t = find((Container) c, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The button with the given text under root, or null. */
	public static AbstractButton button(Container root, String text) {
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton b = button((Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
