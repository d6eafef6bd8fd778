package nortarex;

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
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaPlugIN;
import calnotia.ProgramFixture;
import calnotia.WinMenu;

/** Every resource type the shipped Windows policy offers, added as the add wizard adds it. */
public class WinResourceTypesTest {

	private ProgramFixture program;

	@After
	public void tearDown() {
		program.stop();
	}

	@Test
	public void everyOfferedWindowsResourceTypeIsAddedAndSaved() throws Exception {
		program = ProgramFixture.start();
		CalnotiaHead head = program.head;
		CalnotiaCfgClus clus = head.getCfgCluster();
		clus.createCluster("cluster", "windows", "X");
		clus.createServer("server1");
		clus.createHeartbeat("lankhb1", "lankhb");
		clus.createGroup("failover1");
		assertTrue(head.isWindowsServer());

		String prefix = clus.getPolicyProperty("trekking/calnotia/WizAddResource/pluginw");
		TreeMap types = clus.openEnumPlugIn("resource");
		List<String> failed = new ArrayList<String>();
		for (Object t : types.keySet()) {
			String type = t.toString();
			try {
				// WizAddResource.LoadPlugIN: the head goes only to the cifs panel
				CalnotiaPlugIN plug = type.equals("cifs")
						? new CalnotiaPlugIN(prefix + type, true, "failover1", head)
						: new CalnotiaPlugIN(prefix + type, true, "failover1");
				JPanel panel = (JPanel) plug.getPlugObject();
				assertNotNull(type + ": " + plug.getMessage()[1], panel);
				new CalnotiaCfgGrp(clus, "failover1").createResource(type + "1", type);
				((CalnotiaPlugIF) panel).openCB(new JButton(), head, type + "1", type, null);
				((CalnotiaPlugIF) panel).applyCB();
			} catch (Throwable e) {
				failed.add(type + ": " + e);
			}
		}
		assertEquals("[]", failed.toString());
		assertEquals(18, types.size());
		assertTrue(clus.isExistMonitor("hdw1"));
		assertTrue(clus.isExistMonitor("hdtw1"));

		// the disk network partition question is answered "no" so the save goes on
		program.answer = 1;
		File conf = new File("target/win-" + System.nanoTime() + "/clp.conf").getAbsoluteFile();
		conf.getParentFile().mkdirs();
		assertEquals(0, head.getWinMenu().jMenuFileSave_actionPerformed(conf.getPath()));
		String saved = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8);
		for (Object t : types.keySet()) {
			assertTrue(t + " not saved", saved.contains("<" + t + " name=\"" + t + "1\">"));
		}
	}

	@Test
	public void renamingAVcomPassesOverAnAppliWithoutTarget() throws Exception {
		program = ProgramFixture.start();
		CalnotiaHead head = program.head;
		CalnotiaCfgClus clus = head.getCfgCluster();
		clus.createCluster("cluster", "windows", "X");
		clus.createServer("server1");
		clus.createGroup("failover1");
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clus, "failover1");
		grp.createResource("vcom1", "vcom");
		grp.createResource("appli1", "appli");
		grp.createResource("appli2", "appli");
		new CalnotiaCfgRes(clus, "appli2", "appli").setProperty("parameters/target", "vcom1");

		// Edit > Rename on the vcom selected in the tree
		final WinMenu menu = head.getWinMenu();
		final JMenuItem rename = menu.getMenuBar().getMenu(1).getItem(2);
		assertEquals("Rename", rename.getText());
		ProgramFixture.later(new Runnable() {
			public void run() {
				menu.setSelectionItem(WinMenu.ITEM_SEL_RESNM, "vcom1");
				rename.doClick();
			}
		});
		ProgramFixture.type(0, "vcom2");
		ProgramFixture.click("OK");
		assertTrue("the rename dialog is still open", ProgramFixture.top() == null);
		assertEquals("[vcom2]", java.util.Arrays.toString(CalnotiaCfgClus.getResNameFromResType(head, "failover1", "vcom")));
		assertEquals("vcom2", new CalnotiaCfgRes(clus, "appli2", "appli").getProperty("parameters/target"));
	}
}
