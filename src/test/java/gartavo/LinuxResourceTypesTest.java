/*
 * The first test builds a Linux cluster with two servers, a heartbeat, a failover group and a
 * virtual-machine group. For every resource type the policy offers, it loads the plug-in panel,
 * creates the resource, and opens and applies the panel, the settings tab and the dependence tab.
 * It then fills the parameters the property dialogs require, edits each resource's comment through
 * its Properties dialog, saves through the File menu and checks the XML text. The second test
 * checks that an exec script copied in by Apply stays after Cancel.
 */
package gartavo;

import static calnotia.ProgramFixture.click;
import static calnotia.ProgramFixture.later;
import static calnotia.ProgramFixture.top;
import static calnotia.ProgramFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaPlugIN;
import calnotia.PropResName;
import calnotia.ProgramFixture;

/** Every resource type the shipped Linux policy offers, added as the add wizard adds it. */
public class LinuxResourceTypesTest {

	private ProgramFixture program;

	@After
	public void tearDown() {
		program.stop();
	}

	@Test
	public void everyOfferedLinuxResourceTypeIsAddedEditedAndSaved() throws Exception {
		program = ProgramFixture.start();
		final CalnotiaHead head = program.head;
		CalnotiaCfgClus clus = head.getCfgCluster();
		clus.createCluster("cluster", "linux", "X");
		String[] servers = { "server1", "server2" };
		for (int i = 0; i < servers.length; i++) {
			String sv = servers[i];
			clus.createServer(sv);
			// a mirror connect, which the mirror disk panels look for
			CalnotiaCfgSvr svr = new CalnotiaCfgSvr(clus, sv);
			svr.setAttribute("device", "id", "400");
			svr.setProperty("device[@id='400']/type", "mdc");
			svr.setProperty("device[@id='400']/info", "192.0.2." + (i + 1));
		}
		clus.createHeartbeat("lankhb1", "lankhb");
		clus.createGroup("failover1");
		clus.createGroup("vmgroup");
		new CalnotiaCfgGrp(clus, "vmgroup").setProperty("type", "virtualmachine");
		assertTrue(head.isLinuxServer());

		String prefix = clus.getPolicyProperty("trekking/calnotia/WizAddResource/plugin");
		TreeMap types = clus.openEnumPlugIn("resource");
		// Failures are gathered instead of stopping the loop, so one run names every failing type;
		// the list must end up empty.
		List<String> failed = new ArrayList<String>();
		for (Object t : types.keySet()) {
			String type = t.toString();
			// Only the vm type is placed in the group typed virtualmachine.
			String grp = type.equals("vm") ? "vmgroup" : "failover1";
			String name = type + "1";
			try {
				// WizAddResource.LoadPlugIN: the head goes only to the disk panel
				CalnotiaPlugIN plug = type.equals("disk")
						? new CalnotiaPlugIN(prefix + type, true, grp, head)
						: new CalnotiaPlugIN(prefix + type, true, grp);
				JPanel panel = (JPanel) plug.getPlugObject();
				assertNotNull(type + ": " + plug.getMessage()[1], panel);
				new CalnotiaCfgGrp(clus, grp).createResource(name, type);
				((CalnotiaPlugIF) panel).openCB(new JButton(), head, name, type, null);
				((CalnotiaPlugIF) panel).applyCB();
				TabResSetting setting = new TabResSetting(true, grp);
				setting.openCB(new JButton(), head, name, type, null);
				setting.applyCB();
				TabResDependence depend = new TabResDependence(true, grp);
				depend.openCB(new JButton(), head, name, type, null);
				depend.applyCB();
			} catch (Throwable e) {
				failed.add(type + ": " + e);
			}
		}
		assertEquals("[]", failed.toString());
		assertEquals(16, types.size());
		// the monitors the panels add with their resources
		assertTrue(clus.isExistMonitor("fipw1"));
		assertTrue(clus.isExistMonitor("mdnw1"));

		// what the detail tabs insist on before their Properties can be saved
		new CalnotiaCfgRes(clus, "fip1", "fip").setProperty("parameters/ip", "192.0.2.10");
		CalnotiaCfgRes disk = new CalnotiaCfgRes(clus, "disk1", "disk");
		disk.setProperty("parameters/device", "/dev/sdb1");
		disk.setProperty("parameters/mount/point", "/mnt/sdb1");
		disk.setProperty("parameters/fs", "ext4");
		CalnotiaCfgRes vip = new CalnotiaCfgRes(clus, "vip1", "vip");
		vip.setProperty("parameters/ip", "192.0.2.11");
		vip.setProperty("parameters/ifname", "eth0");
		vip.setProperty("parameters/protocol", "RIPver2");
		new CalnotiaCfgRes(clus, "vm1", "vm").setProperty("parameters/vmconfigpath", "/vm/vm1.vmx");

		for (Object t : types.keySet()) {
			final String name = t + "1";
			// The dialog is opened with later, which queues it without waiting, so this thread can
			// go on to type and click in it.
			later(new Runnable() {
				public void run() {
					head.showDialog(head.getTopFrame(), new PropResName(head.getTopFrame(), head, name));
				}
			});
			// Field 1 holds the comment: for type fip, the text "changed fip" must later appear as
			// the comment element.
			type(1, "changed " + t);
			click("OK");
			// No dialog left showing means OK closed it; the answered texts in the message show
			// what any message box said.
			assertEquals(name + " " + program.answered, null, top());
		}

		// the disk heartbeat question is answered "no" so the save goes on
		program.answer = 1;
		File conf = new File("target/linux-" + System.nanoTime() + "/clp.conf").getAbsoluteFile();
		conf.getParentFile().mkdirs();
		assertEquals(0, head.getWinMenu().jMenuFileSave_actionPerformed(conf.getPath()));
		String saved = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8);
		for (Object t : types.keySet()) {
			// For type fip, this looks for <fip name="fip1"> in the saved text.
			assertTrue(t + " not saved", saved.contains("<" + t + " name=\"" + t + "1\">"));
			assertTrue(t + " change not saved", saved.contains("<comment>changed " + t + "</comment>"));
		}
	}

	/** Apply writes an edited start script to the saved folder; a Cancel after it keeps it there. */
	@Test
	public void execScriptEditAppliedThenCancelledIsKept() throws Exception {
		program = ProgramFixture.start();
		final CalnotiaHead head = program.head;
		CalnotiaCfgClus clus = head.getCfgCluster();
		clus.createCluster("cluster", "linux", "X");
		clus.createServer("server1");
		clus.createGroup("g1");
		new CalnotiaCfgGrp(clus, "g1").createResource("exec1", "exec");
		// The saved scripts of exec1 sit under the script directory in g1/exec1, and both start
		// out as echo old.
		File saved = new File(head.getClpSystem().getDirScriPath(), "g1/exec1");
		saved.mkdirs();
		Files.write(new File(saved, "start.sh").toPath(), "echo old\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(saved, "stop.sh").toPath(), "echo old\n".getBytes(StandardCharsets.UTF_8));
		later(new Runnable() {
			public void run() {
				head.showDialog(head.getTopFrame(), new PropResName(head.getTopFrame(), head, "exec1"));
			}
		});
		// what Edit leaves behind: the edited copy in the edit folder
		File edited = new File(head.getClpSystem().getDirWorkPath(), "update/g1/exec1/start.sh");
		// Written after the dialog is open, this copy is what Apply must bring into the saved
		// folder.
		Files.write(edited.toPath(), "echo edited\n".getBytes(StandardCharsets.UTF_8));
		type(1, "edited");
		click("Apply");
		click("Cancel");
		// Cancel must close the dialog, and start.sh must still hold the edited text that Apply
		// wrote.
		assertEquals(null, top());
		assertEquals("echo edited\n", new String(Files.readAllBytes(new File(saved, "start.sh").toPath()),
				StandardCharsets.UTF_8));
	}
}
