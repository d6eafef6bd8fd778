/*
 * Exercises File > Open and File > Save of a configuration folder: a saved folder reopens to the
 * same tree, save refuses a configuration that fails a check, open and save keep the folder's
 * charset, and a changed server value in an applied configuration raises the saved restart level.
 * setUp gives each test a fresh folder under target. save and open both choose the file-system
 * location first and then clp.conf inside the folder. saveReturn calls the save handler that
 * returns a status, and the tests read the refusal messages through program.lastAnswered.
 */
package calnotia;

import static calnotia.ProgramFixture.choose;
import static calnotia.ProgramFixture.click;
import static calnotia.ProgramFixture.later;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** File > Open and File > Save of a configuration folder, and the checks save makes. */
public class OfflineFileTest {

	private ProgramFixture program;

	private WinMenu menu;

	private File dir;

	@Before
	public void setUp() throws Exception {
		program = ProgramFixture.start();
		menu = program.head.getWinMenu();
		// System.nanoTime in the name keeps runs from sharing a folder.
		dir = new File("target/cfg-" + System.nanoTime()).getAbsoluteFile();
		dir.mkdirs();
	}

	@After
	public void tearDown() {
		program.stop();
	}

	/**
	 * Picks the file-system destination in the first dialog, then names clp.conf inside folder in
	 * the file chooser.
	 */
	private void save(File folder) throws Exception {
		later(new Runnable() {
			public void run() {
				menu.jMenuFileSave_actionPerformed((java.awt.event.ActionEvent) null);
			}
		});
		click("Somewhere in file systems");
		click("OK");
		choose(new File(folder, "clp.conf"));
	}

	private void open(File folder) throws Exception {
		later(new Runnable() {
			public void run() {
				menu.jMenuFileOpenWin_actionPerformed(null);
			}
		});
		click("Somewhere in file systems");
		click("OK");
		choose(new File(folder, "clp.conf"));
	}

	/**
	 * -2 remains only if the runnable never stored a result; the tests expect 1 whenever a check
	 * stops the save.
	 */
	private int saveReturn() throws Exception {
		final int[] ret = { -2 };
		later(new Runnable() {
			public void run() {
				ret[0] = menu.jMenuFileSave_actionPerformed();
			}
		});
		return ret[0];
	}

	@Test
	public void savedFolderOpensAgainToSameTree() throws Exception {
		OfflineWizardTest.makeCluster(program);
		List<String> tree = program.tree();
		save(dir);
		assertTrue(new File(dir, "clp.conf").isFile());
		assertTrue(new File(dir, "scripts/failover/exec/start.sh").length() > 0);
		// A completed save clears the edited state.
		assertFalse(menu.isEditConfig());

		later(new Runnable() {
			public void run() {
				menu.jMenuFileNew_actionPerformed(null);
			}
		});
		// File > New leaves only the root row.
		assertEquals(1, program.tree().size());
		open(dir);
		assertEquals(tree, program.tree());
		assertTrue(new File(program.head.getClpSystem().getDirScriPath(), "failover/exec/stop.sh").isFile());

		// saved again after the open: the same clp.conf but for its new id, not one grown by the indentation
		File again = new File(dir.getPath() + "-again");
		again.mkdirs();
		save(again);
		assertEquals(conf(dir), conf(again));
	}

	/**
	 * Strips the text of each configid element, so two saves compare equal apart from their ids.
	 */
	private static String conf(File folder) throws Exception {
		return new String(Files.readAllBytes(new File(folder, "clp.conf").toPath()), "UTF-8").replaceAll("<configid>[^<]*", "");
	}

	@Test
	public void saveStopsWithTheMessageOfEachCheck() throws Exception {
		assertEquals(1, saveReturn());
		assertTrue(program.lastAnswered().contains("No server is defined."));

		OfflineWizardTest.makeCluster(program);
		CalnotiaCfgClus cfg = program.head.getCfgCluster();
		String timeout = cfg.getProperty("cluster/heartbeat/timeout");
		// A heartbeat timeout of 1000 trips the mirror disk timeout check; 15000 passes it, and a
		// ping network partition then trips the ping check time; with the timeout restored and the
		// heartbeat section removed, the LAN heartbeat check is reached.
		cfg.setProperty("cluster/heartbeat/timeout", "1000");
		assertEquals(1, saveReturn());
		assertTrue(program.lastAnswered().contains("mirror disk timeout"));

		cfg.setProperty("cluster/heartbeat/timeout", "15000");
		cfg.createNetworkpartition("pingnp1", "pingnp");
		assertEquals(1, saveReturn());
		assertTrue(program.lastAnswered().contains("ping check time"));

		cfg.setProperty("cluster/heartbeat/timeout", timeout);
		cfg.removeProperty("heartbeat");
		assertEquals(1, saveReturn());
		assertTrue(program.lastAnswered().contains("No LAN heartbeat interface is set."));
		// A save stopped by a check leaves the configuration marked as edited.
		assertTrue(menu.isEditConfig());
	}

	@Test
	public void openAndSaveKeepTheCharsetOfTheFolder() throws Exception {
		// Japanese text that EUC-JP can encode, so reading or writing in another charset would
		// change it.
		String comment = "\u30af\u30e9\u30b9\u30bf";
		String script = "#!/bin/sh\necho \u958b\u59cb\n";
		File in = new File(dir, "in");
		new File(in, "scripts/failover/exec").mkdirs();
		// EUC-JP is declared both in the XML header and in all/charset, and the file and the
		// script are written in it.
		write(new File(in, "clp.conf"), "<?xml version=\"1.0\" encoding=\"EUC-JP\"?>\n<root>\n"
				+ "<all><charset>EUC-JP</charset><serveros>linux</serveros></all>\n"
				+ "<cluster><name>jpcluster</name><comment>" + comment + "</comment></cluster>\n"
				+ "<server name=\"server1\"><priority>0</priority></server>\n"
				+ "<heartbeat><types name=\"lankhb\"/><lankhb name=\"lankhb1\"><priority>0</priority>"
				+ "<device>0</device></lankhb></heartbeat>\n</root>\n", "EUC-JP");
		write(new File(in, "scripts/failover/exec/start.sh"), script, "EUC-JP");

		open(in);
		assertEquals("EUC-JP", program.head.getCharset());
		assertEquals(comment, program.head.getCfgCluster().getProperty("cluster/comment"));
		// The working copy of the script is compared in the platform's file.encoding, while the
		// saved folder must hold the EUC-JP bytes again.
		assertEquals(script, new String(Files.readAllBytes(new File(program.head.getClpSystem().getDirScriPath(),
				"failover/exec/start.sh").toPath()), System.getProperty("file.encoding")));

		File out = new File(dir, "out");
		out.mkdirs();
		save(out);
		String conf = new String(Files.readAllBytes(new File(out, "clp.conf").toPath()), "EUC-JP");
		assertTrue(conf.startsWith("<?xml version=\"1.0\" encoding=\"EUC-JP\"?>"));
		assertTrue(conf.contains(comment));
		assertArrayEquals(script.getBytes("EUC-JP"),
				Files.readAllBytes(new File(out, "scripts/failover/exec/start.sh").toPath()));

		// an encoding outside the charset list is read as ASCII
		File latin = new File(dir, "latin");
		latin.mkdirs();
		write(new File(latin, "clp.conf"), "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<root>"
				+ "<cluster><name>latin</name></cluster></root>\n", "ISO-8859-1");
		open(latin);
		assertEquals("ASCII", program.head.getCharset());
		// The cluster name still reads right, being plain ASCII.
		assertEquals("latin", program.tree().get(0));
	}

	@Test
	public void saveInTheDefaultAsciiCharsetKeepsJapaneseText() throws Exception {
		OfflineWizardTest.makeCluster(program);
		// In the default ASCII charset, non-ASCII comment text still survives save and reopen.
		assertEquals("ASCII", program.head.getCharset());
		String comment = "\u65e5\u672c";
		program.head.getCfgCluster().setProperty("cluster/comment", comment);
		save(dir);

		later(new Runnable() {
			public void run() {
				menu.jMenuFileNew_actionPerformed(null);
			}
		});
		open(dir);
		assertEquals(comment, program.head.getCfgCluster().getProperty("cluster/comment"));
	}

	@Test
	public void aServerValueChangedInAnAppliedConfigurationRaisesTheSavedRestartLevel() throws Exception {
		OfflineWizardTest.makeCluster(program);
		CalnotiaCfgClus cfg = program.head.getCfgCluster();
		// A floating IP resource gives a per-server value to change once the configuration looks
		// applied.
		new CalnotiaCfgGrp(cfg, "failover").createResource("fip1", "fip");
		new CalnotiaCfgRes(cfg, "fip1", "fip").setProperty("parameters/ip", "192.0.2.10");
		save(dir);
		// as the server leaves it once applied: nothing to create, no restart needed
		File conf = new File(dir, "clp.conf");
		// The patterns match a single digit, and the file is written back as UTF-8.
		write(conf, new String(Files.readAllBytes(conf.toPath()), "UTF-8").replaceAll("<create>\\d</create>", "<create>0</create>")
				.replaceAll("<restart>\\d</restart>", "<restart>0</restart>"), "UTF-8");
		open(dir);
		CalnotiaCfgRes fip = new CalnotiaCfgRes(program.head.getCfgCluster(), "fip1", "fip");
		// Setting the address for server1 alone must make the next save write CALNOTIA_RESTART_YES
		// as restart.
		fip.setProperty("parameters/ip", "192.0.2.12", "server1");
		File out = new File(dir, "out");
		out.mkdirs();
		save(out);
		assertTrue(conf(out).contains("<restart>" + CalnotiaCfg.CALNOTIA_RESTART_YES + "</restart>"));
	}

	@Test
	public void openRefusesAFileNotNamedClpConf() throws Exception {
		write(new File(dir, "other.conf"), "<root/>", "UTF-8");
		later(new Runnable() {
			public void run() {
				menu.jMenuFileOpenWin_actionPerformed(null);
			}
		});
		click("Somewhere in file systems");
		click("OK");
		choose(new File(dir, "other.conf"));
		// A file of another name is refused with this message, and the tree keeps only its root.
		assertEquals("[Select a file of type clp.conf.]", program.lastAnswered());
		assertEquals(1, program.tree().size());
	}

	/**
	 * Encodes text in charset and closes the stream even when the write fails.
	 */
	private static void write(File f, String text, String charset) throws Exception {
		OutputStream o = new FileOutputStream(f);
		try {
			o.write(text.getBytes(charset));
		} finally {
			o.close();
		}
	}
}
