/*
 * For each monitor type the policy enumerates, the test creates a monitor named w2 plus the type
 * and loads the type's plug-in panel. It hands that panel, a new monitor tab and a new
 * failure-detection tab to the head, opens all of them, then applies them in the order panel,
 * monitor tab, failure tab. The configuration is written through the private saveFile by
 * reflection, and XPath checks that each monitor and its types entry occur exactly once.
 */
package dalberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaPlugIN;
import calnotia.ProgramFixture;
import tordenor.TabMonResMonitor;

/**
 * Every monitor type the shipped Windows policy offers: its panel is built as the add wizard
 * builds it, applied to a new configuration, and the saved clp.conf holds the monitor.
 */
public class WinMonitorTypesTest {

	private ProgramFixture program;

	@After
	public void tearDown() {
		program.stop();
	}

	@Test
	public void everyOfferedWindowsMonitorIsBuiltAppliedAndSaved() throws Exception {
		program = ProgramFixture.start();
		CalnotiaHead head = program.head;
		CalnotiaCfgClus clus = head.getCfgCluster();
		// The OS is set and the policy reloaded before the cluster is created; isWindowsServer
		// then confirms that the head sees a Windows configuration.
		clus.setProperty("all/serveros", "windows");
		CalnotiaCfgClus.reloadPolicy(head);
		clus.createCluster("cluster", "windows", "X");
		assertTrue(head.isWindowsServer());

		TreeMap offered = clus.openEnumPlugIn("monitor");
		// A change in the number of offered types fails here, before any type is built.
		assertEquals(48, offered.size());
		String plugin = clus.getPolicyProperty("trekking/calnotia/WizAddMonitorRes/pluginw");
		List<String> types = new ArrayList<String>();
		for (Object k : offered.keySet()) {
			String t = (String) k;
			String name = "w2" + t;
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, "", t);
			// The type name is the assertion message, so a type whose add/disable is not "0" is
			// named in the failure.
			assertEquals(t, "0", mon.getPolicyPropertyDir("monitor/" + t, t + "/add/disable"));
			assertEquals(0, clus.createMonitor(name, t));
			JButton btn = new JButton();
			// the constructor forms WizAddMonitorRes.LoadPlugIN uses
			CalnotiaPlugIN plug = t.equals("sqlserverw") || t.equals("oraclew") || t.equals("mrw")
					? new CalnotiaPlugIN(plugin + t, true, head) : new CalnotiaPlugIN(plugin + t, true);
			Object panel = plug.getPlugObject();
			assertNotNull(t, panel);
			TabMonResMonitor tabMonitor = new TabMonResMonitor(true, head);
			head.setTabMonResMonitor(tabMonitor);
			head.setTabMonResParam(panel);
			tabMonitor.openCB(btn, head, name, t, null);
			// Only plug objects that are panels get the plug-in callbacks; the others only have to
			// be non-null.
			if (panel instanceof JPanel) {
				((CalnotiaPlugIF) panel).openCB(btn, head, name, t, null);
			}
			TabMonResFailDetectWin tabFail = new TabMonResFailDetectWin(true, head);
			head.setTabMonResFailDetect(tabFail);
			tabFail.openCB(btn, head, name, t, null);
			if (panel instanceof JPanel) {
				((CalnotiaPlugIF) panel).applyCB();
			}
			tabMonitor.applyCB();
			tabFail.applyCB();
			types.add(t);
		}

		File dir = new File("target/w2-" + System.nanoTime()).getAbsoluteFile();
		dir.mkdirs();
		File conf = new File(dir, "clp.conf");
		// saveFile is private, so it is reached by reflection with access turned on.
		Method save = CalnotiaCfgClus.class.getDeclaredMethod("saveFile", String.class, String.class);
		save.setAccessible(true);
		save.invoke(clus, conf.getPath(), head.getCharset());
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(conf);
		for (String t : types) {
			// count() yields a number that evaluate turns into the string "1" for one match and
			// "0" for none.
			assertEquals(t, "1", XPathFactory.newInstance().newXPath().evaluate(
					"count(/root/monitor/" + t + "[@name='w2" + t + "'])", doc));
			assertEquals(t, "1", XPathFactory.newInstance().newXPath().evaluate(
					"count(/root/monitor/types[@name='" + t + "'])", doc));
		}
		assertEquals(48, types.size());
	}
}
