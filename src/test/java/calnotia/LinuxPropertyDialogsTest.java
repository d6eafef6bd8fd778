/*
 * Opens the cluster, server, group and server group Properties of a Linux cluster, selects every
 * tab and closes each with OK, and checks that the Recovery tab's virtual machine forced stop
 * settings store one manager taken from the policy. Each test starts its own ProgramFixture and
 * builds a small configuration directly through the configuration classes before any dialog opens.
 */
package calnotia;

import static calnotia.ProgramFixture.click;
import static calnotia.ProgramFixture.later;
import static calnotia.ProgramFixture.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Test;

/** The cluster, server, group and server group Properties of a Linux cluster, with policy defaults. */
public class LinuxPropertyDialogsTest {

	private ProgramFixture program;

	@After
	public void tearDown() {
		// Stops the program that the test started.
		program.stop();
	}

	@Test
	public void propertiesOpenOnEveryTabAndCloseWithOk() throws Exception {
		program = ProgramFixture.start();
		final CalnotiaHead head = program.head;
		CalnotiaCfgClus clus = head.getCfgCluster();
		clus.createCluster("cluster", "linux", "X");
		clus.createServer("server1");
		// a kernel-mode LAN heartbeat on device 0, as the interconnect tab writes it
		CalnotiaCfgSvr svr = new CalnotiaCfgSvr(clus, "server1");
		// Device id 0 is the one the heartbeat's device property refers to.
		svr.setAttribute("device", "id", "0");
		svr.setProperty("device[@id='0']/type", "lan");
		svr.setProperty("device[@id='0']/info", "192.0.2.1");
		clus.createHeartbeat("lankhb1", "lankhb");
		new CalnotiaCfgHB(clus, "lankhb1", "lankhb").setProperty("device", "0");
		clus.createGroup("failover1");
		clus.createServerGroup("svg1");
		CalnotiaCfgSvg svg = new CalnotiaCfgSvg(clus, "svg1");
		svg.setAttribute("policy", "name", "server1");
		// Puts server1 into svg1 with order 0.
		svg.setProperty("policy[@name='server1']/order", "0");

		final java.awt.Frame f = head.getTopFrame();
		JDialog[] dialogs = { new PropClusterName(f, head, "cluster"), new PropServerName(f, head, "server1"),
				new PropGroupName(f, head, "failover1"), new PropServerGroupName(f, head, "svg1") };
		List<String> tabs = new ArrayList<String>();
		for (final JDialog d : dialogs) {
			// Each dialog is shown through later, then its tab pane is looked up in the dialog.
			later(new Runnable() {
				public void run() {
					head.showDialog(f, d);
				}
			});
			final JTabbedPane pane = ProgramFixture.find(d.getContentPane(), JTabbedPane.class);
			// Selects every tab in turn and records its title.
			for (int i = 0; i < pane.getTabCount(); i++) {
				final int tab = i;
				later(new Runnable() {
					public void run() {
						pane.setSelectedIndex(tab);
					}
				});
				tabs.add(pane.getTitleAt(i));
			}
			click("OK");
			// No window may remain open after OK; the message lists the answered messages if one
			// does.
			assertEquals(d.getTitle() + " " + program.answered, null, top());
		}
		// 32 tabs in all: cluster 19, server 6, group 5, server group 2.
		assertEquals(19 + 6 + 5 + 2, tabs.size());
		assertTrue(program.answered.toString(), program.answered.isEmpty());
	}

	@Test
	public void recoveryVmSettingOkStoresTheManagerWithTheShippedPolicy() throws Exception {
		program = ProgramFixture.start();
		final CalnotiaHead head = program.head;
		CalnotiaCfgClus clus = head.getCfgCluster();
		clus.createCluster("cluster", "linux", "X");
		clus.createServer("server1");

		later(new Runnable() {
			public void run() {
				head.showDialog(head.getTopFrame(), new PropClusterName(head.getTopFrame(), head, "cluster"));
			}
		});
		final JTabbedPane pane = ProgramFixture.find(top().getContentPane(), JTabbedPane.class);
		later(new Runnable() {
			public void run() {
				pane.setSelectedIndex(pane.indexOfTab("Recovery"));
			}
		});
		// Forced stop must be on before the virtual machine row is used.
		click("Use forced stop");
		// the Settings button of the "Virtual Machine Forced Stop" row, opened again after its OK
		for (int open = 0; open < 2; open++) {
			for (JLabel l : ProgramFixture.all(top().getContentPane(), JLabel.class, new ArrayList<JLabel>())) {
				if ("Virtual Machine Forced Stop".equals(l.getText())) {
					// The Settings button is the component that the row's label names as its
					// labelFor.
					final AbstractButton vm = (AbstractButton) l.getLabelFor();
					later(new Runnable() {
						public void run() {
							vm.doClick();
						}
					});
				}
			}
			assertEquals("Virtual Machine Recovery Settings", top().getTitle());
			click("OK");
			assertEquals(program.answered.toString(), "cluster Cluster Properties", top().getTitle());
			// After each OK exactly one manager, named vcenter1, is stored under vmctrl/manager.
			ArrayList<?> managers = clus.openEnum("vmctrl/manager");
			assertEquals(1, managers.size());
			assertEquals("vcenter1", clus.getEnumAttribute(managers, 0, "name"));
		}
	}
}
