package minelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import calnotia.ActionWhenUploadDialog;
import calnotia.CalnotiaCfgClus;
import calnotia.ProgramFixture;
import calnotia.WizGenLite;
import stubs.ManagementServer;

/**
 * The LITE edition's cluster generation wizard, online against the management server's stand-in
 * serving the LITE install directory's Windows policy: every page to Finish, then Apply.
 */
public class WizGenLiteTest {

	/** A stored Windows configuration: its servers give the names the stand-in answers with. */
	private static final String CONF = "<?xml version=\"1.0\" encoding=\"ASCII\"?>\n<root>\n"
			+ "<all><serveros>windows</serveros><charset>ASCII</charset></all>\n"
			+ "<server name=\"node1\"><device id=\"0\"><type>lan</type><info>127.0.0.1</info></device></server>\n"
			+ "<server name=\"node2\"><device id=\"0\"><type>lan</type><info>127.0.0.2</info></device></server>\n"
			+ "</root>\n";

	private ProgramFixture program;
	private ManagementServer server;
	private JDialog wizard;

	@After
	public void tearDown() {
		program.stop();
		server.stop();
	}

	private void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private void click(final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				ProgramFixture.button(wizard.getContentPane(), text).doClick();
			}
		});
	}

	/** Types into the n-th text field of the page, as a user does: focused. */
	private void type(final int n, final String text) throws Exception {
		final JTextField field = field(wizard.getContentPane(), new int[] { n });
		onEdt(new Runnable() {
			public void run() {
				field.requestFocusInWindow();
			}
		});
		for (int i = 0; i < 50 && !field.isFocusOwner(); i++) {
			Thread.sleep(100);
		}
		onEdt(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	private static JTextField field(Container root, int[] n) {
		for (java.awt.Component c : root.getComponents()) {
			if (c instanceof JTextField && c.isShowing() && n[0]-- == 0) {
				return (JTextField) c;
			}
			if (c instanceof Container) {
				JTextField f = field((Container) c, n);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Starts the program against the stand-in server on the install directory, with a store holding
	 * CONF and the server properties, opens the wizard and passes its server and interconnect pages.
	 * Returns the store.
	 */
	private File wizardToTheComPorts(File install, String serverProperties) throws Exception {
		File store = new File("target/store-" + System.nanoTime()).getAbsoluteFile();
		new File(store, "config").mkdirs();
		Files.write(new File(store, "config/clp.conf").toPath(), CONF.getBytes("US-ASCII"));
		Files.write(new File(store, "server.properties").toPath(), serverProperties.getBytes("US-ASCII"));
		server = new ManagementServer(store, install, "");
		server.start(0);
		program = ProgramFixture.start(new URL("http://127.0.0.1:" + server.getPort() + "/"), "");
		ProgramFixture.later(new Runnable() {
			public void run() {
				program.head.getWinMenu().jMenuFileWizard_actionPerformed(null);
			}
		});
		for (int i = 0; i < 100 && !(ProgramFixture.top() instanceof WizGenLite); i++) {
			Thread.sleep(100);
		}
		wizard = ProgramFixture.top();
		assertNotNull(program.answered.toString(), wizard);
		click("Next >"); // confirmation
		click("Add"); // server 1: its first address
		click("Next >");
		type(0, "127.0.0.2");
		click("Next >"); // server 2's address
		click("Add");
		click("Next >"); // server 2: the paired address
		click("Next >"); // COM ports
		return store;
	}

	@Test
	public void wizardBuildsTwoServerCluster() throws Exception {
		File store = wizardToTheComPorts(new File("target/install-lite"), "hba.1=HBA A,A,A1,1\nhba.2=HBA B,B,B1,2\n"
				+ "volume.1=0b1c2d3e-0001,E:,1,1,1,10737418240\nvolume.2=0b1c2d3e-0002,F:,2,2,1,10737418240\n");
		assertTrue(program.head.isLITE());
		type(0, "fip1");
		type(1, "127.0.0.10");
		click("Next >"); // floating IP
		click("Next >"); // virtual computer name
		JTable drives = ProgramFixture.find(wizard.getContentPane(), JTable.class);
		assertEquals(2, drives.getRowCount());
		assertEquals("E: F:", drives.getValueAt(0, 0) + " " + drives.getValueAt(1, 0));
		click("Next >"); // shared drives
		type(0, "cifs1");
		type(1, "share1");
		type(2, "E:\\share1");
		click("Add");
		click("Next >"); // shared folders
		click("Next >"); // applications and services
		type(0, "127.0.0.20");
		click("Next >"); // ping address
		click("Finish");
		assertTrue(program.answered.toString(), !wizard.isShowing());

		CalnotiaCfgClus clus = program.head.getCfgCluster();
		assertEquals("windows", clus.getProperty("all/serveros"));
		assertEquals(2, program.head.getWinTree().getServerCount());
		assertEquals("node2", clus.getEnumAttribute(clus.openEnum("server"), 1, "name"));
		assertEquals(1, program.head.getWinTree().getGroupCount());
		assertEquals("127.0.0.10", clus.getProperty("resource/fip[@name='fip1']/parameters/ip"));
		assertEquals("127.0.0.20", clus.getProperty("monitor/ipw[@name='ip_monitor']/parameters/list[@id='1']/ip"));
		assertEquals("lankhb", clus.getEnumAttribute(clus.openEnum("heartbeat/types"), 0, "name"));

		program.answer = 1; // no to the save questions: disk network partition, HBA settings
		final javax.swing.JMenu file = program.applet.getJMenuBar().getMenu(0);
		ProgramFixture.later(new Runnable() {
			public void run() {
				for (int i = 0; i < file.getItemCount(); i++) {
					if (file.getItem(i) != null && "Apply the Configuration".equals(file.getItem(i).getText())) {
						file.getItem(i).doClick();
					}
				}
			}
		});
		for (int i = 0; i < 100 && !(ProgramFixture.top() instanceof ActionWhenUploadDialog); i++) {
			Thread.sleep(100);
		}
		ProgramFixture.click("OK"); // run what applying needs first: stop the cluster
		String stored = new String(Files.readAllBytes(new File(store, "config/clp.conf").toPath()), "ISO-8859-1");
		assertTrue(program.answered + stored, stored.contains("<sd name=\"E_drive\">") && stored.contains("<sd name=\"F_drive\">"));
		assertTrue(stored, stored.contains("<cifs name=\"cifs1\">") && stored.contains("E:\\share1"));
	}

	/**
	 * With the resource limit at what the wizard makes (4 drives, 2 shares, 1 service), each is
	 * counted once. An edited service cancelled, or an edited application closed by its close box,
	 * keeps its name, so another one by that name is refused.
	 */
	@Test
	public void limitCountsEachResourceOnceAndAnEditLeftKeepsItsName() throws Exception {
		Path lite = Paths.get("target/install-lite"), install = Paths.get("target/install-lite-" + System.nanoTime());
		for (Path from : Files.walk(lite).toArray(Path[]::new)) {
			Files.copy(from, install.resolve(lite.relativize(from)));
		}
		Path all = install.resolve("policy_windows/policy/policy/all.pol");
		Files.write(all, new String(Files.readAllBytes(all), "UTF-8").replace("<resource>256<", "<resource>7<").getBytes("UTF-8"));
		wizardToTheComPorts(install.toFile(), "hba.1=HBA A,A,A1,1\nhba.2=HBA B,B,B1,2\n"
				+ "volume.1=0b1c2d3e-0001,E:,1,1,1,10737418240\nvolume.2=0b1c2d3e-0002,F:,2,2,1,10737418240\n"
				+ "volume.3=0b1c2d3e-0003,G:,3,1,1,10737418240\nvolume.4=0b1c2d3e-0004,H:,4,2,1,10737418240\n"
				+ "service.1=svc1,Service One\n");
		click("Next >"); // no floating IP
		click("Next >"); // virtual computer name
		assertEquals(4, ProgramFixture.find(wizard.getContentPane(), JTable.class).getRowCount());
		click("Next >"); // shared drives
		assertTrue(program.answered.toString(), program.answered.isEmpty());
		for (String drive : new String[] { "E", "F" }) {
			type(0, "cifs" + drive);
			type(1, "share" + drive);
			type(2, drive + ":\\share");
			click("Add");
		}
		click("Next >"); // shared folders
		assertTrue(program.answered.toString(), program.answered.isEmpty());

		ProgramFixture.click("Add service...");
		ProgramFixture.pick(0, "Service One");
		ProgramFixture.click("OK");
		ProgramFixture.click("Edit");
		ProgramFixture.click("Cancel");
		ProgramFixture.click("Add application...");
		ProgramFixture.type(0, "app1");
		ProgramFixture.type(1, "C:\\app1.bat");
		ProgramFixture.click("OK");
		final JTable resources = ProgramFixture.find(wizard.getContentPane(), JTable.class);
		onEdt(new Runnable() {
			public void run() {
				resources.setRowSelectionInterval(1, 1);
			}
		});
		ProgramFixture.click("Edit");
		ProgramFixture.closeBox();
		ProgramFixture.click("Add service...");
		ProgramFixture.pick(0, "Service One");
		ProgramFixture.click("OK");
		assertEquals(program.answered.toString(), 1, program.answered.size());
		ProgramFixture.click("Cancel");
		ProgramFixture.click("Add application...");
		ProgramFixture.type(0, "app1");
		ProgramFixture.type(1, "C:\\app1.bat");
		ProgramFixture.click("OK");
		assertEquals(program.answered.toString(), 2, program.answered.size());
		ProgramFixture.click("Cancel");
		assertTrue(program.answered.toString(), program.answered.get(1).contains("same name"));
		ProgramFixture.click("Remove"); // the application, still selected
		click("Next >"); // applications and services
		assertEquals(program.answered.toString(), 2, program.answered.size());
		ProgramFixture.click("Cancel"); // the wizard, after asking
		assertTrue(!wizard.isShowing());
	}
}
