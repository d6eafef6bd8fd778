/*
 * Runs menu actions without a server: File > Option stores the connection timeout in calnotia.conf
 * in the user's home and refuses "030"; File > Collect logs writes a zip with .log files and
 * refuses another extension; Help > Version information shows the version from trekking.pol; File
 * > Exit asks to save an edited configuration and keeps the window on Cancel; and an add-on policy
 * adds its dialog to the Edit menu. setUp starts the program and makes a new directory for chosen
 * files.
 */
package calnotia;

import static calnotia.ProgramFixture.choose;
import static calnotia.ProgramFixture.click;
import static calnotia.ProgramFixture.later;
import static calnotia.ProgramFixture.top;
import static calnotia.ProgramFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** File > Option, File > Collect logs, Help > Version information, File > Exit and add-ons. */
public class OfflineMenuTest {

	private ProgramFixture program;

	private WinMenu menu;

	private File dir;

	@Before
	public void setUp() throws Exception {
		program = ProgramFixture.start();
		menu = program.head.getWinMenu();
		// nanoTime in the name keeps each test's files apart.
		dir = new File("target/menu-" + System.nanoTime()).getAbsoluteFile();
		dir.mkdirs();
	}

	@After
	public void tearDown() {
		program.stop();
	}

	private void option() throws Exception {
		later(new Runnable() {
			public void run() {
				menu.jMenuFileOption_actionPerformed(null);
			}
		});
	}

	/**
	 * The first text field of the top window is the timeout.
	 */
	private String timeoutShown() {
		return ProgramFixture.all(top().getContentPane(), JTextField.class, new ArrayList<JTextField>()).get(0)
				.getText();
	}

	@Test
	public void optionKeepsConnectionTimeoutInCalnotiaConfAndRefusesLeadingZero() throws Exception {
		option();
		type(0, "300");
		click("OK");
		String conf = new String(Files.readAllBytes(
				new File(System.getProperty("user.home"), "calnotia.conf").toPath()), "UTF-8");
		assertTrue(conf.contains("<connecttimeout>300</connecttimeout>"));
		// A new CalnotiaDataTrek reads the saved 300 back from the file.
		assertEquals(300, new CalnotiaDataTrek().getConnectTimeout());

		option();
		assertEquals("300", timeoutShown());
		// A leading zero is refused with one message; the dialog stays with the text, and after
		// Cancel the timeout is still 300.
		type(0, "030");
		int shown = program.answered.size();
		click("OK");
		assertEquals(shown + 1, program.answered.size());
		assertEquals("030", timeoutShown());
		click("Cancel");
		assertEquals(300, program.head.getClpData().getConnectTimeout());
	}

	@Test
	public void collectLogsWritesZipOfLogFolderAndRefusesOtherNames() throws Exception {
		later(new Runnable() {
			public void run() {
				menu.jMenuFileLog_actionPerformed(null);
			}
		});
		// Picks the target file in the chooser that the action opens.
		choose(new File(dir, "logs.zip"));
		ZipFile zip = new ZipFile(new File(dir, "logs.zip"));
		try {
			int logs = 0;
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				// Counts entries whose names end in .log.
				logs += e.nextElement().getName().endsWith(".log") ? 1 : 0;
			}
			assertTrue(logs > 0);
		} finally {
			zip.close();
		}

		later(new Runnable() {
			public void run() {
				menu.jMenuFileLog_actionPerformed(null);
			}
		});
		choose(new File(dir, "logs.txt"));
		// A .txt name is refused with a message naming .zip, and no file is written.
		assertTrue(program.lastAnswered().contains(".zip"));
		assertFalse(new File(dir, "logs.txt").exists());
	}

	@Test
	public void versionInformationShowsTheVersionOfTrekkingPol() throws Exception {
		later(new Runnable() {
			public void run() {
				menu.jMenuHelpAbout_actionPerformed(null);
			}
		});
		String pol = new String(Files.readAllBytes(
				new File("src/main/install/policy_linux/policy/policy/trekking.pol").toPath()), "UTF-8");
		// Takes the text between the first version tags with surrounding whitespace dropped; (?s)
		// lets the match span lines.
		String version = pol.replaceFirst("(?s).*?<version>\\s*(.*?)\\s*</version>.*", "$1");
		boolean shown = false;
		for (JLabel l : ProgramFixture.all(top().getContentPane(), JLabel.class, new ArrayList<JLabel>())) {
			// Passes if any label of the dialog contains that version.
			shown |= String.valueOf(l.getText()).contains(version);
		}
		assertTrue(version, shown);
		click("OK");
	}

	@Test
	public void exitAsksToSaveAnEditedConfigurationAndStaysWhenCancelled() throws Exception {
		OfflineWizardTest.makeCluster(program);
		// The first exit must answer one message about saving; the second, with reply 0, leads to
		// a window closed with Cancel, after which the frame is still shown and the configuration
		// still counts as edited.
		program.answer = 2;
		int shown = program.answered.size();
		later(new Runnable() {
			public void run() {
				menu.jMenuFileExit_actionPerformed(null);
			}
		});
		assertEquals(shown + 1, program.answered.size());
		assertTrue(program.lastAnswered().contains("save"));

		program.answer = 0;
		later(new Runnable() {
			public void run() {
				menu.jMenuFileExit_actionPerformed(null);
			}
		});
		click("Cancel");
		assertTrue(program.applet.getTopFrame().isVisible());
		assertTrue(menu.isEditConfig());
	}

	/** An add-on dialog, built by the program from the jar that an add-on policy names. */
	public static class AddonDialog extends JDialog {
		/**
		 * Takes the owner frame and the head; opens modal with the title Addon.
		 */
		public AddonDialog(Frame owner, CalnotiaHead head) {
			super(owner, "Addon", true);
		}
	}

	@Test
	public void addonPolicyAddsItsDialogToTheEditMenu() throws Exception {
		File plugins = program.head.getClpSystem().getDirPlgFile();
		new File(plugins, "policy").mkdirs();
		new File(plugins, "bin").mkdirs();
		File pol = new File(plugins, "policy/addon.pol");
		// The name becomes the menu text, the type dialog and the class this test's AddonDialog.
		Files.write(pol.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root><name>My Addon</name>"
				+ "<type>dialog</type><bin>addon.jar</bin><class>" + AddonDialog.class.getName()
				+ "</class></root>\n").getBytes("UTF-8"));
		final CalnotiaAddon addon = new CalnotiaAddon(program.head, pol);
		assertTrue(addon.checkPluginPolicy());
		// A policy file that doesn't exist fails the check.
		assertFalse(new CalnotiaAddon(program.head, new File(plugins, "policy/none.pol")).checkPluginPolicy());
		later(new Runnable() {
			public void run() {
				addon.applyPluginPolicy();
			}
		});
		// Menu 1 of the bar is Edit.
		JMenu edit = program.applet.getJMenuBar().getMenu(1);
		JMenuItem item = null;
		for (int i = 0; i < edit.getItemCount(); i++) {
			// getItem gives null for entries that are not menu items, such as separators.
			if (edit.getItem(i) != null && "My Addon".equals(edit.getItem(i).getText())) {
				item = edit.getItem(i);
			}
		}
		assertNotNull(item);
		final JMenuItem entry = item;
		later(new Runnable() {
			public void run() {
				entry.doClick();
			}
		});
		// Clicking the entry opens the add-on dialog as the top window.
		assertTrue(top() instanceof AddonDialog);
	}
}
