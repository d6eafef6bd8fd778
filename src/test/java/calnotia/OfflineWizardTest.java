/*
 * Runs the standard and simple cluster wizards from the menu and the empty tree's popup, then
 * checks the tree, the default scripts and the edited state they leave. makeCluster is shared:
 * OfflineEditTest and OfflineFileTest call it to get the same two-server cluster with a failover
 * group holding an exec resource.
 */
package calnotia;

import static calnotia.ProgramFixture.cell;
import static calnotia.ProgramFixture.click;
import static calnotia.ProgramFixture.later;
import static calnotia.ProgramFixture.pick;
import static calnotia.ProgramFixture.top;
import static calnotia.ProgramFixture.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** File > New and the cluster generation wizards, run as a user runs them from the menus. */
public class OfflineWizardTest {

	private ProgramFixture program;

	@Before
	public void setUp() throws Exception {
		program = ProgramFixture.start();
	}

	@After
	public void tearDown() {
		program.stop();
	}

	/**
	 * The standard wizard: cluster, two Linux servers, a kernel-mode LAN interconnect, a failover
	 * group holding a script resource, and the monitors it adds.
	 */
	static void makeCluster(final ProgramFixture program) throws Exception {
		later(new Runnable() {
			public void run() {
				program.head.getWinMenu().jMenuFileWizard_actionPerformed(null);
			}
		});
		// Each click, type, pick and cell answers the next wizard page in order, so a page added
		// or removed in the wizard shifts every step after it.
		click("Standard Edition");
		type(0, "hacluster");
		click("Next >");
		for (String server : new String[] { "server1", "server2" }) {
			click("Add");
			type(0, server);
			click("OK");
		}
		click("Next >");
		click("Add");
		cell(0, 0, 3, "192.0.2.1");
		cell(0, 0, 4, "192.0.2.2");
		click("Next >");
		click("Next >");
		click("Add");
		click("Next >");
		click("Next >");
		click("Next >");
		click("Add");
		// execute is the type picked; the default names failover and exec that it leads to are the
		// ones the other tests rely on.
		pick(0, "execute");
		click("Next >");
		click("Next >");
		click("Next >");
		click("Finish");
		click("Finish");
		click("Next >");
		click("Finish");
	}

	@Test
	public void standardWizardEndsInTreeWithDefaultScripts() throws Exception {
		makeCluster(program);
		assertEquals(null, top());
		assertEquals(Arrays.asList("hacluster", "hacluster/Servers", "hacluster/Servers/server1",
				"hacluster/Servers/server2", "hacluster/Groups", "hacluster/Groups/failover",
				"hacluster/Monitors"), program.tree());
		File scripts = new File(program.head.getClpSystem().getDirScriPath(), "failover" + File.separator + "exec");
		for (String script : new String[] { "start.sh", "stop.sh" }) {
			// The generated scripts must equal src/main/scripts/linux byte for byte.
			assertArrayEquals(Files.readAllBytes(new File("src/main/scripts/linux", script).toPath()),
					Files.readAllBytes(new File(scripts, script).toPath()));
		}
		assertTrue(program.head.getWinMenu().isEditConfig());
	}

	@Test
	public void simpleWizardFromTheEmptyTreePopupEndsInTree() throws Exception {
		simpleWizardToApplications();
		click("Finish");
		assertEquals(null, top());
		assertEquals(Arrays.asList("cluster", "cluster/Servers", "cluster/Servers/server1",
				"cluster/Servers/server2", "cluster/Groups", "cluster/Groups/failover1", "cluster/Monitors"),
				program.tree());
	}

	/** Opens the simple wizard from the empty tree's popup and fills it in up to its applications page. */
	private void simpleWizardToApplications() throws Exception {
		later(new Runnable() {
			public void run() {
				program.head.getWinMenu().jPopupWhiteWizard_actionPerformed(null);
			}
		});
		click("Simple Edition");
		type(1, "server1");
		type(2, "server2");
		click("Next >");
		click("Add");
		cell(0, 2, 2, "192.0.2.1");
		cell(0, 2, 3, "192.0.2.2");
		click("Next >");
		type(0, "192.0.2.10");
		click("Next >");
		click("Next >");
	}

	/** In the simple wizard, an edited application closed by its close box keeps its name. */
	@Test
	public void simpleWizardApplicationClosedInEditKeepsItsName() throws Exception {
		simpleWizardToApplications();
		click("Add application...");
		// The second text field takes the start script path; the first, read below, holds the
		// name.
		type(1, "/opt/app1/start.sh");
		click("OK");
		click("Edit");
		// Closing the edit dialog by its close box must leave the name unchanged, so the next new
		// application is still offered exec2.
		ProgramFixture.closeBox();
		click("Add application...");
		assertEquals("exec2", ProgramFixture.find(top().getContentPane(), JTextField.class).getText());
		click("Cancel");
	}

	@Test
	public void fileNewAfterWizardAsksToSaveThenEmptiesTree() throws Exception {
		makeCluster(program);
		// The reply the program gets to the save question that File > New asks.
		program.answer = 1;
		later(new Runnable() {
			public void run() {
				program.head.getWinMenu().jMenuFileNew_actionPerformed(null);
			}
		});
		assertTrue(program.lastAnswered().contains("save"));
		assertEquals(1, program.tree().size());
		assertEquals(0, program.head.getWinTree().getServerCount());
	}
}
