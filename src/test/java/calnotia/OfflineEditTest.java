/*
 * Drives the Edit menu's Add, Remove, Rename and Property actions against the cluster that setUp
 * builds with the standard wizard, then checks the tree, the configuration and the script files on
 * disk. setUp starts the program, takes its menu, runs OfflineWizardTest.makeCluster and only then
 * reads the cluster configuration into cfg. The private helpers first mark a tree item with
 * setSelectionItem and then call the menu handler, because the Edit actions work on the current
 * selection. Any dialog that opens is then answered page by page with click, type, pick and cell,
 * in the order a user meets the pages.
 */
package calnotia;

import static calnotia.ProgramFixture.all;
import static calnotia.ProgramFixture.cell;
import static calnotia.ProgramFixture.click;
import static calnotia.ProgramFixture.later;
import static calnotia.ProgramFixture.pick;
import static calnotia.ProgramFixture.top;
import static calnotia.ProgramFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Edit > Add, Remove, Rename and Property on a configuration made by the wizard. */
public class OfflineEditTest {

	/**
	 * Running program for one test, created in setUp and stopped in tearDown.
	 */
	private ProgramFixture program;

	private WinMenu menu;

	/**
	 * Read only after makeCluster has run, so it holds the wizard's groups, resources and
	 * monitors.
	 */
	private CalnotiaCfgClus cfg;

	@Before
	public void setUp() throws Exception {
		program = ProgramFixture.start();
		menu = program.head.getWinMenu();
		OfflineWizardTest.makeCluster(program);
		cfg = program.head.getCfgCluster();
	}

	@After
	public void tearDown() {
		program.stop();
	}

	/**
	 * Marks the tree item of the given kind and name as selected, for the Edit handlers to act on;
	 * name is null for a folder item such as the Servers or Monitors list.
	 */
	private void select(final byte code, final String name) throws Exception {
		later(new Runnable() {
			public void run() {
				menu.setSelectionItem(code, name);
			}
		});
	}

	/**
	 * Opens the add wizard for whatever select chose last, so a select call must come first.
	 */
	private void add() throws Exception {
		later(new Runnable() {
			public void run() {
				menu.jMenuEditAdd_actionPerformed(null);
			}
		});
	}

	/**
	 * A refused removal raises no exception; its message is recorded in program.answered, where
	 * the tests read it with lastAnswered.
	 */
	private void remove(byte code, String name) throws Exception {
		select(code, name);
		later(new Runnable() {
			public void run() {
				menu.jMenuEditRemove_actionPerformed(null);
			}
		});
	}

	/**
	 * Types the new name into the first text field of the rename dialog and presses OK; after a
	 * refused name the caller presses Cancel itself.
	 */
	private void rename(byte code, String name, String to) throws Exception {
		select(code, name);
		later(new Runnable() {
			public void run() {
				menu.jMenuEditRename_actionPerformed(null);
			}
		});
		type(0, to);
		click("OK");
	}

	/**
	 * Leaves the property dialog showing, so the caller reads or edits it and then presses OK or
	 * Cancel.
	 */
	private void property(byte code, String name) throws Exception {
		select(code, name);
		later(new Runnable() {
			public void run() {
				menu.jMenuEditProperty_actionPerformed(null);
			}
		});
	}

	/** Selects the row of the tree in the dialog shown last whose node reads text. */
	private static void treeRow(final String text) throws Exception {
		// Scans only the rows currently shown and selects each one whose last path component
		// prints as text, so with duplicates the last match stays selected and with no match the
		// selection is left as it was.
		final JTree t = ProgramFixture.find(top().getContentPane(), JTree.class);
		later(new Runnable() {
			public void run() {
				for (int r = 0; r < t.getRowCount(); r++) {
					if (String.valueOf(t.getPathForRow(r).getLastPathComponent()).equals(text)) {
						t.setSelectionRow(r);
					}
				}
			}
		});
	}

	/**
	 * Adds one item of each kind through its wizard and checks each result at once: a server, a
	 * group, an execute resource, a custom monitor, a server group, and the management group,
	 * which a second attempt refuses.
	 */
	@Test
	public void editAddsServerGroupResourceMonitorServerGroupAndManagementGroup() throws Exception {
		select(WinMenu.ITEM_SEL_SVRS, null);
		add();
		click("Add");
		type(0, "server3");
		click("OK");
		click("Next >");
		cell(0, 0, 5, "192.0.2.3");
		click("Next >");
		click("Finish");
		assertTrue(program.tree().contains("hacluster/Servers/server3"));

		select(WinMenu.ITEM_SEL_GRPS, null);
		add();
		type(0, "group2");
		click("Next >");
		click("Next >");
		click("Next >");
		click("Finish");
		assertTrue(program.tree().contains("hacluster/Groups/group2"));

		// The resource goes under group2 itself, so the group's name is selected rather than the
		// Groups folder.
		select(WinMenu.ITEM_SEL_GRPNM, "group2");
		add();
		pick(0, "execute");
		type(0, "exec2");
		click("Next >");
		click("Next >");
		click("Next >");
		click("Finish");
		// The execute choice is stored as type exec, and its start script is placed in the group's
		// script folder under the resource name.
		assertEquals("exec", cfg.getTypeFromResource("exec2"));
		assertTrue(new File(program.head.getClpSystem().getDirScriPath(), "group2/exec2/start.sh").isFile());

		select(WinMenu.ITEM_SEL_MONS, null);
		add();
		pick(0, "Custom monitor");
		type(0, "genw1");
		click("Next >");
		click("Next >");
		click("Next >");
		click("Browse");
		treeRow("LocalServer");
		click("OK");
		click("Finish");
		assertEquals("genw", cfg.getTypeFromMonitor("genw1"));
		// A genw monitor gets its script under monitor.s, in a folder named after the monitor.
		assertTrue(new File(program.head.getClpSystem().getDirScriPath(), "monitor.s/genw1/genw.sh").isFile());

		select(WinMenu.ITEM_SEL_SVGS, null);
		add();
		type(0, "svg1");
		click("Next >");
		// The page's second table is held as available; its first row is selected before Add moves
		// it over.
		final JTable available = all(top().getContentPane(), JTable.class, new ArrayList<JTable>()).get(1);
		later(new Runnable() {
			public void run() {
				available.setRowSelectionInterval(0, 0);
			}
		});
		click("Add");
		click("Finish");
		assertEquals(1, program.head.getWinTree().getServerGroupCount());

		later(new Runnable() {
			public void run() {
				menu.jMenuEditAddWebMgr_actionPerformed(null);
			}
		});
		assertTrue(program.tree().contains("hacluster/Groups/ManagementGroup"));
		// Counting messages first proves the repeated call added exactly one, the refusal checked
		// below.
		int shown = program.answered.size();
		later(new Runnable() {
			public void run() {
				menu.jMenuEditAddWebMgr_actionPerformed(null);
			}
		});
		assertEquals(shown + 1, program.answered.size());
		assertTrue(program.lastAnswered().contains("management group already exists"));
	}

	@Test
	public void removeAndRenameRefuseWhatIsInUseOrLast() throws Exception {
		// failover still holds the exec resource, so its removal is refused and it stays in the
		// tree.
		remove(WinMenu.ITEM_SEL_GRPNM, "failover");
		assertTrue(program.lastAnswered().contains("failover cannot be removed"));
		assertTrue(program.tree().contains("hacluster/Groups/failover"));

		rename(WinMenu.ITEM_SEL_SVRNM, "server1", "server2");
		assertTrue(program.lastAnswered().contains("same name already exists"));
		click("Cancel");

		// A permitted rename keeps the resource type and renames its script folder:
		// script1/start.sh exists and the exec folder is gone.
		rename(WinMenu.ITEM_SEL_RESNM, "exec", "script1");
		assertEquals("exec", cfg.getTypeFromResource("script1"));
		File scripts = new File(program.head.getClpSystem().getDirScriPath(), "failover");
		assertTrue(new File(scripts, "script1/start.sh").isFile());
		assertFalse(new File(scripts, "exec").exists());

		remove(WinMenu.ITEM_SEL_RESNM, "script1");
		// With script1 removed, failover can be removed now.
		remove(WinMenu.ITEM_SEL_GRPNM, "failover");
		assertFalse(program.tree().contains("hacluster/Groups/failover"));

		remove(WinMenu.ITEM_SEL_SVRNM, "server2");
		assertEquals(1, program.head.getWinTree().getServerCount());
		int shown = program.answered.size();
		// server1 is the last server, so this removal adds exactly one message and the count stays
		// 1.
		remove(WinMenu.ITEM_SEL_SVRNM, "server1");
		assertEquals(shown + 1, program.answered.size());
		assertTrue(program.lastAnswered().contains("server1 cannot be removed"));
		assertEquals(1, program.head.getWinTree().getServerCount());
	}

	@Test
	public void propertiesOfEachKindShowAndKeepTheirValues() throws Exception {
		// The comment is the dialog's second text field, both when typed and when read back on
		// reopening.
		property(WinMenu.ITEM_SEL_CLUSNM, "hacluster");
		type(1, "the cluster");
		click("OK");
		assertEquals("the cluster", cfg.getProperty("cluster/comment"));
		property(WinMenu.ITEM_SEL_CLUSNM, "hacluster");
		assertEquals("the cluster", all(top().getContentPane(), javax.swing.JTextField.class,
				new ArrayList<javax.swing.JTextField>()).get(1).getText());
		click("Cancel");

		later(new Runnable() {
			public void run() {
				// A server group with server1 as its only policy entry is made directly in the
				// configuration, so its dialog has a member to show.
				cfg.createServerGroup("svg1");
				CalnotiaCfgSvg svg = new CalnotiaCfgSvg(cfg, "svg1");
				svg.setAttribute("policy", "name", "server1");
				svg.setProperty(CalnotiaXML.makeAttribPath("policy", "name", "server1") + "/order", "0");
			}
		});
		// Pairs of item kind and name, null naming the Servers folder; the byte constants are
		// boxed into the array, which is why the Byte cast below works.
		Object[][] kinds = { { WinMenu.ITEM_SEL_SVRS, null }, { WinMenu.ITEM_SEL_SVRNM, "server1" },
				{ WinMenu.ITEM_SEL_GRPNM, "failover" }, { WinMenu.ITEM_SEL_RESNM, "exec" },
				{ WinMenu.ITEM_SEL_MONNM, "userw" }, { WinMenu.ITEM_SEL_SVGNM, "svg1" } };
		for (Object[] kind : kinds) {
			property((Byte) kind[0], (String) kind[1]);
			JTabbedPane tabs = ProgramFixture.find(top().getContentPane(), JTabbedPane.class);
			assertTrue(Arrays.toString(kind), tabs.getTabCount() > 0);
			click("OK");
			// No dialog is left on top, so OK was not refused for this kind.
			assertNull(Arrays.toString(kind), top());
		}
		assertTrue(program.head.getWinMenu().isEditConfig());
	}

	@Test
	public void aServerRemovedFromAGroupsStartupServersLeavesThatServersGroupList() throws Exception {
		// Both servers become startup servers of failover with orders 0 and 1, and the table for
		// server1 is shown so its group list can be watched.
		later(new Runnable() {
			public void run() {
				CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfg, "failover");
				for (int i = 0; i < 2; i++) {
					grp.setAttribute("policy", "name", "server" + (i + 1));
					grp.setProperty(CalnotiaXML.makeAttribPath("policy", "name", "server" + (i + 1)) + "/order", "" + i);
				}
				program.head.getWinTable().showTable(WinMenu.ITEM_SEL_SVRNM, "server1");
			}
		});
		JTable groups = ProgramFixture.find(ProgramFixture.find(program.applet.getContentPane(), WinTableSvrnm.class),
				JTable.class);
		assertEquals(1, groups.getRowCount());

		property(WinMenu.ITEM_SEL_GRPNM, "failover");
		// server1 is moved out with Remove >; after OK failover keeps one startup server and the
		// table held above, for server1, is empty.
		treeRow("server1");
		click("Remove >");
		click("OK");
		assertEquals(1, new CalnotiaCfgGrp(cfg, "failover").getStartupServerNum());
		assertEquals(0, groups.getRowCount());
	}

	@Test
	public void scriptsOfAScriptResourceAreEditedReplacedAndTakenFromATemplate() throws Exception {
		// A fresh folder per run holds the editor script, the marker it touches, the replacement
		// stop script and a template under templates/scripts/linux/app1.
		File dir = new File("target/scripts-" + System.nanoTime()).getAbsoluteFile();
		new File(dir, "templates/scripts/linux/app1").mkdirs();
		File editor = new File(dir, "editor.sh");
		File edited = new File(dir, "edited");
		// Appends a line to the file given as first argument and then creates the marker, so the
		// wait below can tell when the external run ended.
		write(editor, "#!/bin/sh\necho '# edited' >> \"$1\"\ntouch '" + edited + "'\n");
		editor.setExecutable(true);
		File replacement = new File(dir, "mystop.sh");
		write(replacement, "#!/bin/sh\necho replaced\n");
		write(new File(dir, "templates/scripts/linux/app1/start.sh"), "#!/bin/sh\necho template\n");
		File work = new File(program.head.getClpSystem().getDirScriPath(), "failover/exec");

		// The scripts are on the dialog's last tab, whose first table lists start.sh at row 0 and
		// stop.sh at row 1.
		property(WinMenu.ITEM_SEL_RESNM, "exec");
		final JTabbedPane tabs = ProgramFixture.find(top().getContentPane(), JTabbedPane.class);
		later(new Runnable() {
			public void run() {
				tabs.setSelectedIndex(tabs.getTabCount() - 1);
			}
		});
		final JTable list = all(top().getContentPane(), JTable.class, new ArrayList<JTable>()).get(0);
		click("Change");
		click("External editor");
		type(0, editor.getPath());
		click("OK");
		selectRow(list, 0);
		click("Edit");
		// Waits at most 100 rounds of 100 ms for the marker; on timeout the loop just ends and the
		// content check below fails.
		for (int i = 0; i < 100 && !edited.exists(); i++) {
			Thread.sleep(100);
		}
		selectRow(list, 1);
		click("Replace");
		ProgramFixture.choose(replacement);
		click("OK");
		assertTrue(read(new File(work, "start.sh")).endsWith("# edited\n"));
		assertEquals("#!/bin/sh\necho replaced\n", read(new File(work, "stop.sh")));

		property(WinMenu.ITEM_SEL_RESNM, "exec");
		later(new Runnable() {
			public void run() {
				JTabbedPane t = ProgramFixture.find(top().getContentPane(), JTabbedPane.class);
				t.setSelectedIndex(t.getTabCount() - 1);
			}
		});
		// Only start.sh exists in the template, so start.sh takes its text while stop.sh keeps the
		// replacement.
		click("Template");
		click("Browse");
		ProgramFixture.choose(new File(dir, "templates"));
		click("OK");
		click("OK");
		assertEquals("#!/bin/sh\necho template\n", read(new File(work, "start.sh")));
		assertEquals("#!/bin/sh\necho replaced\n", read(new File(work, "stop.sh")));
	}

	private static void selectRow(final JTable table, final int row) throws Exception {
		later(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(row, row);
			}
		});
	}

	/**
	 * Writes text as UTF-8, replacing any file already there.
	 */
	private static void write(File f, String text) throws Exception {
		java.nio.file.Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File f) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
