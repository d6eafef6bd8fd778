package calnotia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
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
		return start(new File(installDir).getAbsoluteFile().toURI().toURL(), "");
	}

	/** Starts with a code base: an install directory's file: URL, or a management server's URL. */
	public static ProgramFixture start(java.net.URL codeBase, String password) throws Exception {
		ProgramFixture f = new ProgramFixture();
		File home = new File("target/home-" + System.nanoTime()).getAbsoluteFile();
		home.mkdirs();
		System.setProperty("user.home", home.getPath());
		f.startAnswering();
		f.applet = new calnotia();
		f.applet.open(codeBase, password);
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
					Object message = pane.getMessage();
					String text = message instanceof Object[] ? java.util.Arrays.toString((Object[]) message)
							: String.valueOf(message);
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

	/** Runs r on the event thread without waiting for the dialogs it opens, then waits until the thread is idle. */
	public static void later(Runnable r) throws Exception {
		SwingUtilities.invokeLater(r);
		settle();
	}

	/** Waits until the event thread has handled what is queued. */
	public static void settle() throws Exception {
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		Thread.sleep(200);
	}

	/** Closes the dialog shown last with its close box. */
	public static void closeBox() throws Exception {
		final JDialog top = top();
		later(new Runnable() {
			public void run() {
				top.dispatchEvent(new WindowEvent(top, WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	/** The dialog shown last, or null. */
	public static JDialog top() {
		JDialog top = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				top = (JDialog) w;
			}
		}
		return top;
	}

	/** The showing components of a type under root, in order. */
	public static <T> List<T> all(Container root, Class<T> type, List<T> into) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && c.isShowing()) {
				into.add(type.cast(c));
			}
			if (c instanceof Container) {
				all((Container) c, type, into);
			}
		}
		return into;
	}

	/** Clicks the button with the given text in the dialog shown last. */
	public static void click(String text) throws Exception {
		final AbstractButton b = button(top().getContentPane(), text);
		if (b == null) {
			throw new AssertionError("no button " + text + " in " + top().getTitle());
		}
		later(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Types text into the i-th text field of the dialog shown last, as a user with the focus there. */
	public static void type(int i, final String text) throws Exception {
		final javax.swing.text.JTextComponent f = all(top().getContentPane(),
				javax.swing.text.JTextComponent.class, new ArrayList<javax.swing.text.JTextComponent>()).get(i);
		later(new Runnable() {
			public void run() {
				f.requestFocusInWindow();
			}
		});
		for (int k = 0; k < 50 && !f.isFocusOwner(); k++) {
			Thread.sleep(100);
		}
		later(new Runnable() {
			public void run() {
				f.setText(text);
			}
		});
	}

	/** Selects the first item of the i-th combo box of the dialog shown last whose text holds item. */
	public static void pick(int i, final String item) throws Exception {
		final javax.swing.JComboBox f = all(top().getContentPane(), javax.swing.JComboBox.class,
				new ArrayList<javax.swing.JComboBox>()).get(i);
		later(new Runnable() {
			public void run() {
				for (int k = 0; k < f.getItemCount(); k++) {
					if (String.valueOf(f.getItemAt(k)).contains(item)) {
						f.setSelectedIndex(k);
						return;
					}
				}
				throw new AssertionError("no item " + item);
			}
		});
	}

	/** Sets a cell of the i-th table of the dialog shown last. */
	public static void cell(int i, final int row, final int col, final String value) throws Exception {
		final javax.swing.JTable t = all(top().getContentPane(), javax.swing.JTable.class,
				new ArrayList<javax.swing.JTable>()).get(i);
		later(new Runnable() {
			public void run() {
				t.setValueAt(value, row, col);
			}
		});
	}

	/** Chooses a file in the file chooser of the dialog shown last. */
	public static void choose(final File file) throws Exception {
		final javax.swing.JFileChooser c = find(top().getContentPane(), javax.swing.JFileChooser.class);
		later(new Runnable() {
			public void run() {
				c.setSelectedFile(file);
				c.approveSelection();
			}
		});
	}

	/** The rows of the main window's tree, each as its path joined by '/'. */
	public List<String> tree() {
		javax.swing.JTree t = find(applet.getContentPane(), javax.swing.JTree.class);
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < t.getRowCount(); r++) {
			StringBuilder b = new StringBuilder();
			for (Object o : t.getPathForRow(r).getPath()) {
				b.append(b.length() == 0 ? "" : "/").append(o);
			}
			rows.add(b.toString());
		}
		return rows;
	}

	/** The text of the last message box answered. */
	public String lastAnswered() {
		synchronized (answered) {
			return answered.isEmpty() ? null : answered.get(answered.size() - 1);
		}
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
