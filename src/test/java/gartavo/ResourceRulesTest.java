/*
 * Each test starts the program on the shipped install directory with a fresh home and builds a
 * Linux cluster with one server. It then opens a resource wizard or property dialog and drives it
 * through ProgramFixture's helpers, all of which act on the dialog shown last. Message boxes are
 * answered with the first button, and their texts are collected in program.answered. A refusal is
 * therefore checked by a recorded text together with the dialog still being on top. The fixture is
 * stopped after every test.
 */
package gartavo;

import static calnotia.ProgramFixture.click;
import static calnotia.ProgramFixture.later;
import static calnotia.ProgramFixture.pick;
import static calnotia.ProgramFixture.top;
import static calnotia.ProgramFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.ProgramFixture;
import calnotia.WizAddResource;

/** Rules of the resource panels that take their limits from the Linux policy. */
public class ResourceRulesTest {

	private ProgramFixture program;

	private CalnotiaHead head;

	private CalnotiaCfgClus clus;

	@Before
	public void setUp() throws Exception {
		// head comes from the started program, so start() must run before any cluster call.
		program = ProgramFixture.start();
		head = program.head;
		clus = head.getCfgCluster();
		// The linux server type selects the Linux policy from which the panels take their limits.
		clus.createCluster("cluster", "linux", "X");
		clus.createServer("server1");
	}

	@After
	public void tearDown() {
		// stop disposes every window, so a dialog left open by a failed test never becomes the
		// next test's top().
		program.stop();
	}

	/** trekking/gartavo/TabResInfo/clpvmgnum/vm allows one virtual machine resource per group. */
	@Test
	public void secondVirtualMachineInAGroupIsRefused() throws Exception {
		// The group is typed as a virtual machine group and already holds vm1, so adding vm2 would
		// make two against the limit of one.
		clus.createGroup("vmgroup");
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clus, "vmgroup");
		grp.setProperty("type", "virtualmachine");
		grp.createResource("vm1", "vm");
		// later returns once the event thread is idle, without waiting for the modal dialog, so
		// the steps below can act on it.
		later(new Runnable() {
			public void run() {
				head.showDialog(head.getTopFrame(), new WizAddResource(head.getTopFrame(), head, "vmgroup"));
			}
		});
		pick(0, "virtual machine");
		type(0, "vm2");
		click("Next >");
		// The refusal is visible only as the text of the message box the fixture answered.
		assertTrue(program.answered.toString(), program.answered.toString().contains("(maximum 1)"));
		assertTrue(top() instanceof WizAddResource);
		assertTrue(!clus.isExistResource("vm2"));
	}

	/** A mirror port may not take the cluster's internal port, whose default is cluster/api/port. */
	@Test
	public void mirrorPortOnTheClusterApiPortIsRefused() throws Exception {
		clus.createGroup("failover1");
		// md1 is created first because the property dialog opens on an existing resource.
		new CalnotiaCfgGrp(clus, "failover1").createResource("md1", "md");
		later(new Runnable() {
			public void run() {
				head.showDialog(head.getTopFrame(),
						new PropResDetailTurnDisk(null, head, "md1", "md", false));
			}
		});
		final JTabbedPane tabs = ProgramFixture.find(top().getContentPane(), JTabbedPane.class);
		// Only showing components are collected by type(), so selecting the driver tab makes its
		// port field the first one, index 0.
		later(new Runnable() {
			public void run() {
				for (int i = 0; i < tabs.getTabCount(); i++) {
					if (tabs.getComponentAt(i) instanceof TabResTuneDiskMdDriver) {
						tabs.setSelectedIndex(i);
					}
				}
			}
		});
		type(0, clus.getPolicyProperty("cluster/api/port"));
		click("OK");
		// A refused OK leaves the property dialog open.
		assertTrue(top() instanceof PropResDetailTurnDisk);
		assertTrue(program.answered.toString(), program.answered.toString().contains("internal communication"));
	}

	/** A force action chosen in the disk tuning and cancelled is not what a later OK saves. */
	@Test
	public void cancelledUnmountActionIsNotSaved() throws Exception {
		clus.createGroup("failover1");
		later(new Runnable() {
			public void run() {
				head.showDialog(head.getTopFrame(), new WizAddResource(head.getTopFrame(), head, "failover1"));
			}
		});
		pick(0, "disk");
		type(0, "disk1");
		// The three Next clicks lead to the page whose fields 0, 1 and 3 take the file system,
		// device and mount point.
		click("Next >");
		click("Next >");
		click("Next >");
		type(0, "ext4");
		type(1, "/dev/sdb1");
		type(3, "/mnt/sdb1");
		click("Tuning");
		final JTabbedPane tabs = ProgramFixture.find(top().getContentPane(), JTabbedPane.class);
		later(new Runnable() {
			public void run() {
				for (int i = 0; i < tabs.getTabCount(); i++) {
					if (tabs.getComponentAt(i) instanceof TabResTuneDiskUnmount) {
						tabs.setSelectedIndex(i);
					}
				}
			}
		});
		// None is chosen and then cancelled; the second Tuning is closed with OK, so only the
		// cancelled choice could change the action.
		click("None");
		click("Cancel");
		click("Tuning");
		click("OK");
		click("Finish");
		// top() is null once the wizard has closed after Finish.
		assertEquals(program.answered.toString(), null, top());
		assertEquals("kill", new CalnotiaCfgRes(clus, "disk1", "disk").getProperty("parameters/umount/action"));
	}

	/** OK and Apply on an import timeout that fails the numeric check keep the dialog open with the normal cursor. */
	@Test
	public void failedNumericCheckInVolumeManagerTuningStopsTheWaitCursor() throws Exception {
		clus.createGroup("failover1");
		new CalnotiaCfgGrp(clus, "failover1").createResource("volmgr1", "volmgr");
		later(new Runnable() {
			public void run() {
				head.showDialog(head.getTopFrame(), new PropResDetailTurnVolmgr(null, head, "volmgr1", "volmgr", false));
			}
		});
		// "012" is a value that fails the numeric check.
		type(0, "012");
		// Both buttons run on the same open dialog, and each refusal adds one message box, so two
		// texts are expected after the loop.
		for (String button : new String[] {"OK", "Apply"}) {
			click(button);
			// The extra settle lets the cursor reset run before it is read.
			ProgramFixture.settle();
			assertTrue(top() instanceof PropResDetailTurnVolmgr);
			assertEquals(button + " " + program.answered, Cursor.DEFAULT_CURSOR, top().getCursor().getType());
		}
		assertEquals(program.answered.toString(), 2, program.answered.size());
	}
}
