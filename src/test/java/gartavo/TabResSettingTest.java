/*
 * Stores the action codes 9 and 13 on an exec resource, opens the settings tab on it, and checks
 * that its first two combo boxes show the bundle items those codes map to. After other items are
 * chosen, applyCB must store 15 and 5.
 */
package gartavo;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.ProgramFixture;

public class TabResSettingTest {

	private ProgramFixture program;

	@After
	public void tearDown() {
		program.stop();
	}

	/** The final-action lists come from the bundle; the panel maps their indexes to action codes. */
	@Test
	public void storedFinalActionsShowAsTheirItemsAndAreStoredBack() throws Exception {
		program = ProgramFixture.start();
		CalnotiaCfgClus clus = program.head.getCfgCluster();
		clus.createCluster("cluster", "linux", "X");
		clus.createServer("server1");
		clus.createGroup("failover1");
		new CalnotiaCfgGrp(clus, "failover1").createResource("exec1", "exec");
		CalnotiaCfgRes res = new CalnotiaCfgRes(clus, "exec1", "exec");
		res.setProperty("act/action", "9");
		res.setProperty("deact/action", "13");

		TabResSetting tab = new TabResSetting(false, "failover1");
		tab.openCB(new JButton(), program.head, "exec1", "exec", null);
		List<JComboBox> combos = new ArrayList<JComboBox>();
		// collect goes depth first in component order and does not look inside a combo box, so the
		// act list comes first and the deact list second.
		collect(tab, combos);
		JComboBox act = combos.get(0);
		JComboBox deact = combos.get(1);
		assertEquals(14, act.getItemCount());
		assertEquals(12, deact.getItemCount());
		assertEquals("Keepalive reset", act.getSelectedItem());
		assertEquals("BMC power cycle", deact.getSelectedItem());

		act.setSelectedItem("I/O fencing");
		deact.setSelectedItem("Stop cluster service and reboot OS");
		tab.applyCB();
		// The act list has only 14 items, so code 15 cannot be an index: applyCB maps the chosen
		// item to its code.
		assertEquals("15", res.getProperty("act/action"));
		assertEquals("5", res.getProperty("deact/action"));
	}

	private static void collect(Container root, List<JComboBox> combos) {
		for (Component c : root.getComponents()) {
			if (c instanceof JComboBox) {
				combos.add((JComboBox) c);
			} else if (c instanceof Container) {
				collect((Container) c, combos);
			}
		}
	}
}
