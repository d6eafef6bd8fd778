/*
 * Monitors are added outside the wizard dialog by building its tabs directly. The first tab's
 * combo box lists the types, and a plugin tab is loaded from the policy for each one. Per-server
 * tabs are added where the type's setpersv is "1". Every tab is opened and then applied in a fixed
 * order, and the result is saved to a file and searched. The remaining tests open single tabs and
 * check the policy-driven rules of applyBeforeCB, with refusals counted through program.answered.
 */
package tordenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaPlugIN;
import calnotia.CalnotiaReg;
import calnotia.ProgramFixture;
import calnotia.WizAddMonitorRes;
import gartavo.TabResServerPanel;

/**
 * Adds every monitor type the shipped Linux policy offers the way the add wizard does, saves the
 * configuration and reads it back; then the rules the monitor tabs take from the policy.
 */
public class MonitorTypesTest {

	private ProgramFixture program;
	private CalnotiaHead head;

	@Before
	public void setUp() throws Exception {
		program = ProgramFixture.start();
		head = program.head;
		CalnotiaCfgClus clus = head.getCfgCluster();
		clus.createCluster("cluster", "linux", null);
		clus.createServer("server1");
		clus.createServer("server2");
		clus.createHeartbeat("lankhb1", "lankhb");
		// Two servers are created so that per-server monitor types get two server tabs in
		// addAsWizard.
		clus.setProperty("jra/path/java", "/usr/java");
	}

	@After
	public void tearDown() {
		program.stop();
	}

	/** The types of the wizard's first step, in its order. */
	private List<String> offeredTypes() {
		// A fresh first tab is opened with the head and each combo item is selected in turn, so
		// getTarget()[1] yields each type in the combo's order.
		TabMonResInfo info = new TabMonResInfo(true, null);
		info.openCB(new JButton(), head, null, null, null);
		JComboBox combo = ProgramFixture.find(info, JComboBox.class);
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			combo.setSelectedIndex(i);
			types.add(info.getTarget()[1]);
		}
		return types;
	}

	/** The steps of WizAddMonitorRes (Next on each step, then Complete) for the given type. */
	private void addAsWizard(String type) {
		TabMonResInfo info = new TabMonResInfo(true, null);
		info.openCB(new JButton(), head, null, null, null);
		JComboBox combo = ProgramFixture.find(info, JComboBox.class);
		// The loop stops on the matching type; if none matches, the last item stays selected and
		// the following assert fails with the type's name.
		for (int i = 0; i < combo.getItemCount(); i++) {
			combo.setSelectedIndex(i);
			if (type.equals(info.getTarget()[1])) {
				break;
			}
		}
		assertEquals(type, info.getTarget()[1]);
		// The monitor name is "m" plus the type, which the search in the save test relies on.
		ProgramFixture.find(info, JTextField.class).setText("m" + type);
		assertTrue(type, info.applyBeforeCB());
		String name = info.getTarget()[0];

		// The plugin class name is the policy's plugin prefix for the wizard's key followed by the
		// type.
		String prefix = head.getCfgCluster().getPolicyProperty(
				CalnotiaReg.makeKey(WizAddMonitorRes.class.toString()) + "/plugin");
		Object plug = new CalnotiaPlugIN(prefix + type, true, head).getPlugObject();
		// When construction with the head gives no object, it is retried without the head.
		if (plug == null) {
			plug = new CalnotiaPlugIN(prefix + type, true).getPlugObject();
		}
		assertNotNull(type, plug);
		TabMonResFailDetect fail = new TabMonResFailDetect(true, head);
		// The failure tab, monitor tab and plugin are set on the head before any tab is opened.
		head.setTabMonResFailDetect(fail);
		TabMonResMonitor monitor = new TabMonResMonitor(true, head);
		head.setTabMonResMonitor(monitor);
		head.setTabMonResParam(plug);

		JButton next = new JButton();
		List<TabResServerPanel> servers = new ArrayList<TabResServerPanel>();
		String perSv = head.getCfgCluster().getProperty(type + "/setpersv");
		head.setSetPerSv(perSv);
		// With setpersv "1", the plugin becomes the common tab, and one server panel per server is
		// placed beside it, all sharing the next button.
		if ("1".equals(perSv)) {
			head.setCommonTab(plug);
			JTabbedPane tabs = new JTabbedPane();
			tabs.add((JPanel) plug, "common");
			for (String sv : new String[] {"server1", "server2"}) {
				TabResServerPanel panel = new TabResServerPanel(true, head, next, tabs, sv, null, name, type, prefix + type);
				tabs.addTab(sv, panel);
				servers.add(panel);
			}
		}
		// Tabs are opened in the order monitor, plugin, server panels, failure; they are applied
		// in the order info, plugin, server panels, monitor, failure.
		monitor.openCB(next, head, name, type, null);
		((CalnotiaPlugIF) plug).openCB(next, head, name, type, null);
		for (TabResServerPanel panel : servers) {
			panel.openCB(null, null, null, null, null);
		}
		fail.openCB(next, head, name, type, null);

		info.applyCB();
		((CalnotiaPlugIF) plug).applyCB();
		for (TabResServerPanel panel : servers) {
			panel.applyCB();
		}
		monitor.applyCB();
		fail.applyCB();
	}

	private String save() throws Exception {
		File dir = new File("target/monconf-" + System.nanoTime()).getAbsoluteFile();
		dir.mkdirs();
		File conf = new File(dir, "clp.conf");
		// A return of 0 from the save menu action is required, and the message box texts are shown
		// if it fails.
		assertEquals(program.answered.toString(), 0,
				head.getWinMenu().jMenuFileSave_actionPerformed(conf.getPath()));
		return new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void everyOfferedLinuxMonitorTypeIsAddedAndSaved() throws Exception {
		List<String> types = offeredTypes();
		// The shipped Linux policy is expected to offer 49 types.
		assertEquals(types.toString(), 49, types.size());
		List<String> failed = new ArrayList<String>();
		for (String type : types) {
			// Failures are collected instead of thrown, so a single run reports every type that
			// fails to add.
			try {
				addAsWizard(type);
			} catch (Throwable e) {
				e.printStackTrace();
				failed.add(type + ": " + e);
			}
		}
		assertEquals(failed.toString(), 0, failed.size());
		String conf = save();
		for (String type : types) {
			// Each type needs both its entry in the type list and its own element named "m" plus
			// the type.
			assertTrue(type, conf.contains("<types name=\"" + type + "\"/>"));
			assertTrue(type, conf.contains("<" + type + " name=\"m" + type + "\">"));
		}
	}

	/** The text field of the panel showing the given text. */
	private static JTextField field(JPanel panel, String text) {
		// A field is found by the text it shows, such as the interval's default of 60, and the
		// first match in component order is returned.
		for (JTextField f : fields(panel, new ArrayList<JTextField>())) {
			if (text.equals(f.getText())) {
				return f;
			}
		}
		return null;
	}

	private static List<JTextField> fields(java.awt.Container c, List<JTextField> out) {
		for (java.awt.Component k : c.getComponents()) {
			// A text field's own children are not searched.
			if (k instanceof JTextField) {
				out.add((JTextField) k);
			} else if (k instanceof java.awt.Container) {
				fields((java.awt.Container) k, out);
			}
		}
		return out;
	}

	private TabMonResMonitor monitorTab(String type) {
		TabMonResMonitor monitor = new TabMonResMonitor(true, head);
		head.setTabMonResMonitor(monitor);
		// A monitor tab is opened for "m" plus the type without adding that monitor to the
		// cluster.
		monitor.openCB(new JButton(), head, "m" + type, type, null);
		return monitor;
	}

	@Test
	public void intervalBelowOneFallsBackToThePolicyDefault() {
		TabMonResMonitor monitor = monitorTab("httpw");
		JTextField interval = field(monitor, "60");
		// An interval of 0 is accepted but replaced by the policy default, 60.
		interval.setText("0");
		assertTrue(monitor.applyBeforeCB());
		assertEquals("60", interval.getText());
	}

	@Test
	public void activityTimingFromThePolicyRequiresATargetResource() {
		TabMonResMonitor monitor = monitorTab("fipw");
		// No target resource is set, so apply is refused with exactly one message box.
		assertFalse(monitor.applyBeforeCB());
		assertEquals(1, program.answered.size());
	}

	@Test
	public void userwIntervalMustBeBelowItsTimeout() {
		TabMonResMonitor monitor = monitorTab("userw");
		// An interval of 120 is refused with one message box; 119 is then accepted.
		field(monitor, "60").setText("120");
		assertFalse(monitor.applyBeforeCB());
		assertEquals(1, program.answered.size());
		field(monitor, "120").setText("119");
		assertTrue(monitor.applyBeforeCB());
	}

	/** A target applied on a server's own tab of an ARP monitor is that server's; the common one stays. */
	@Test
	public void arpwTargetAppliedOnAServerTabIsStoredForThatServerOnly() {
		addAsWizard("arpw");
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), "marpw", "arpw");
		// The common target fip1 is set first, so the later check can show it was left unchanged.
		mon.setProperty("parameters/object", "fip1");
		TabMonResParamarpw tab = new TabMonResParamarpw(false);
		// The tab is opened for server1, so the fip2 applied here is stored under that server
		// while the common value stays fip1.
		tab.openCB(new JButton(), head, "marpw", "arpw", "server1");
		tab.jTextField1.setText("fip2");
		tab.applyCB();
		assertEquals("fip1", mon.getProperty("parameters/object"));
		assertEquals("fip2", mon.getProperty("parameters/object", "server1"));
	}
}
