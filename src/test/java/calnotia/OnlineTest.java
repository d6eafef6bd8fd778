/*
 * Starts the program against a ManagementServer on loopback serving a store folder that holds
 * CONF, and checks download, upload, server data updates, licence-filtered monitor types, Windows
 * disk and service data, password refusal and HTTP answer parsing. Each test makes its own store
 * and starts the server through startServer before the program, or before the requests in the last
 * test. tearDown stops the clicker thread, the program and both servers, each only if it was made.
 * Dialogs shown during online actions are answered by pressOk's background thread, which is
 * started before the action that shows them.
 */
package calnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import data.DataCenter;
import data.NetInfo;
import ixtatec.PropWizDefWinAppliSimple;
import ixtatec.PropWizDefWinServiceSimple;
import stubs.ManagementServer;

/** The program started online against the management server's stand-in on loopback. */
public class OnlineTest {

	/**
	 * Minimal ASCII clp.conf with one Linux server whose LAN device is on loopback and one LAN
	 * heartbeat; some tests swap linux for windows or add server.properties beside it.
	 */
	private static final String CONF = "<?xml version=\"1.0\" encoding=\"ASCII\"?>\n<root>\n"
			+ "<all><serveros>linux</serveros><charset>ASCII</charset><encode>ASCII</encode></all>\n"
			+ "<trekking><configid>3351030.1</configid></trekking>\n"
			+ "<cluster><name>cluster1</name></cluster>\n"
			+ "<heartbeat><types name=\"lanhb\"/><lanhb name=\"lanhb1\"><priority>0</priority><device>0</device></lanhb></heartbeat>\n"
			+ "<server name=\"server1\"><priority>0</priority>"
			+ "<device id=\"0\"><type>lan</type><info>127.0.0.1</info></device></server>\n</root>\n";

	private ProgramFixture program;
	private ManagementServer server;
	private HttpServer other;
	/**
	 * Volatile so the pressOk thread sees tearDown's false and stops polling.
	 */
	private volatile boolean clicking = true;

	@After
	public void tearDown() {
		clicking = false;
		if (program != null) {
			program.stop();
		}
		if (server != null) {
			server.stop();
		}
		if (other != null) {
			other.stop(0);
		}
	}

	/**
	 * Makes a fresh folder per call with config/clp.conf holding CONF and an empty config/scripts.
	 */
	private File store() throws Exception {
		File store = new File("target/store-" + System.nanoTime()).getAbsoluteFile();
		new File(store, "config/scripts").mkdirs();
		OutputStream out = new FileOutputStream(new File(store, "config/clp.conf"));
		out.write(CONF.getBytes("US-ASCII"));
		out.close();
		return store;
	}

	/**
	 * The URL is built from the port getPort reports after start(0).
	 */
	private URL startServer(File store, String password) throws Exception {
		server = new ManagementServer(store, new File("src/main/install"), password);
		server.start(0);
		return new URL("http://127.0.0.1:" + server.getPort() + "/");
	}

	/** Presses OK in each dialog of the type shown (the upload actions, the update options). */
	private void pressOk(final Class<? extends JDialog> type) {
		// Polls every 100 ms while clicking is true and presses OK on each showing dialog of the
		// type through invokeAndWait; the thread ends on a failed click or an interrupt, and as a
		// daemon it cannot keep the JVM running.
		Thread t = new Thread() {
			public void run() {
				while (clicking) {
					for (Window w : Window.getWindows()) {
						if (type.isInstance(w) && w.isShowing()) {
							final AbstractButton ok = ProgramFixture.button(((JDialog) w).getContentPane(), "OK");
							try {
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										ok.doClick();
									}
								});
							} catch (Exception e) {
								return;
							}
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	@Test
	public void downloadEditUploadApplyStoresEditedConfiguration() throws Exception {
		File store = store();
		program = ProgramFixture.start(startServer(store, "secret"), "secret");
		assertTrue(program.head.getInitSucceed());
		// Starting with the accepted password succeeds and brings the policy files down.
		assertTrue(new File(program.head.getClpSystem().getDirPolicyPath(), "policy/all.pol").isFile());
		pressOk(ActionWhenUploadDialog.class);

		program.head.getWinMenu().jMenuFileOnlineOpen_actionPerformed(null, true);
		assertEquals("cluster1", program.head.getCfgCluster().getProperty("cluster/name"));
		assertEquals("ASCII", program.head.getCfgCluster().getProperty("all/charset"));
		program.head.getCfgCluster().setProperty("cluster/comment", "edited online");
		program.head.getWinMenu().jMenuFileOnlineSave_actionPerformed(null);

		// ISO-8859-1 maps every byte to one character, so the ASCII comment is found whatever
		// charset the file was written in.
		String stored = new String(Files.readAllBytes(new File(store, "config/clp.conf").toPath()), "ISO-8859-1");
		assertTrue(program.answered.toString(), stored.contains("edited online"));
	}

	@Test
	public void updateServerDataFillsServersFromTheServer() throws Exception {
		program = ProgramFixture.start(startServer(store(), "secret"), "secret");
		program.head.getWinMenu().jMenuFileOnlineOpen_actionPerformed(null, true);
		pressOk(DataUpdateOptionSetDialog.class);

		program.head.getWinMenu().jMenuFileUpdate_actionPerformed(null);

		DataCenter data = program.head.getCfgCluster().getDataCenter();
		List<String> machine = new ArrayList<String>(), answered = new ArrayList<String>();
		// Every address of every interface here, as address/prefix, must equal the server1 list
		// from the update in the same order; getByAddress on the raw bytes drops any IPv6 scope
		// suffix so both sides print alike.
		for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InterfaceAddress a : n.getInterfaceAddresses()) {
				machine.add(InetAddress.getByAddress(a.getAddress().getAddress()).getHostAddress() + "/" + a.getNetworkPrefixLength());
			}
		}
		for (NetInfo info : data.getServerObject("server1").getNetInfos()) {
			answered.add(InetAddress.getByName(info.getIpAddress()).getHostAddress() + "/" + info.getSubnetMask());
		}
		assertTrue(answered.toString(), answered.contains("127.0.0.1/8"));
		assertEquals(machine, answered);
		assertTrue(program.answered.toString(), program.answered.isEmpty());
	}

	@Test
	public void addMonitorWizardLeavesOutTypesWithoutALicence() throws Exception {
		program = ProgramFixture.start(startServer(store(), "secret"), "secret");
		final WinMenu menu = program.head.getWinMenu();
		menu.jMenuFileOnlineOpen_actionPerformed(null, true);
		ProgramFixture.later(new Runnable() {
			public void run() {
				menu.setSelectionItem(WinMenu.ITEM_SEL_MONS, null);
				menu.jMenuEditAdd_actionPerformed(null);
			}
		});
		// Fetching licence information first makes the type list follow it: Custom monitor is
		// offered, Java resource monitor is not, and no message appears.
		ProgramFixture.click("Get License Information");

		javax.swing.JComboBox types = ProgramFixture.find(ProgramFixture.top().getContentPane(), javax.swing.JComboBox.class);
		String offered = "";
		for (int i = 0; i < types.getItemCount(); i++) {
			offered += types.getItemAt(i) + ";";
		}
		assertTrue(offered, offered.contains("Custom monitor;") && !offered.contains("Java resource monitor"));
		assertTrue(program.answered.toString(), program.answered.isEmpty());
	}

	@Test
	public void windowsDiskListJoinsEachVolumeToItsHba() throws Exception {
		File store = store();
		OutputStream out = new FileOutputStream(new File(store, "server.properties"));
		// Two HBAs and one volume; the result has two entries, the volume's mount point joined to
		// HBA A and HBA B as the second entry.
		out.write("hba.1=HBA A,A,A1,2\nhba.2=HBA B,B,B1,3\nvolume.1=0b1c2d3e-0001,E:,1,2,1,10737418240\n".getBytes("US-ASCII"));
		out.close();
		program = ProgramFixture.start(startServer(store, "secret"), "secret");

		CalnotiaDataDisk[] disks = CalnotiaDataDisk.getClpDataDisk(program.head, new String[] { "127.0.0.1" });

		assertEquals(2, disks.length);
		assertEquals("E: HBA A", disks[0].sDskVolumeMountPoint + " " + disks[0].sHbaName);
		assertEquals("HBA B", disks[1].sHbaName);
	}

	@Test
	public void aRefusedPasswordIsSaidAtTheStart() throws Exception {
		program = ProgramFixture.start(startServer(store(), "secret"), "wrong");

		// A wrong password does not stop the program starting, but init reports failure and the
		// first message names the failed authentication.
		assertTrue(!program.head.getInitSucceed());
		assertTrue(program.answered.toString(), program.answered.get(0).contains("Authentication with the server failed"));
	}

	/** Opens a dialog of the Windows simple wizard's applications page as the page does. */
	private void open(final JDialog dialog) throws Exception {
		ProgramFixture.later(new Runnable() {
			public void run() {
				program.head.showDialog(null, dialog);
			}
		});
	}

	/**
	 * The simple wizard's service dialog, online on a Windows cluster of one server, lists that
	 * server's services. An edited service or application closed by its close box keeps its name.
	 */
	@Test
	public void simpleWizardDialogsOfOneWindowsServer() throws Exception {
		File store = store();
		Files.write(new File(store, "config/clp.conf").toPath(), CONF.replace("linux", "windows").getBytes("US-ASCII"));
		Files.write(new File(store, "server.properties").toPath(), "service.1=svc1,Service One\n".getBytes("US-ASCII"));
		program = ProgramFixture.start(startServer(store, "secret"), "secret");
		program.head.getWinMenu().jMenuFileOnlineOpen_actionPerformed(null, true);

		// After Service One is taken, a dialog opened to edit that service and closed by its close
		// box must keep the name, so a new dialog choosing Service One is refused as a duplicate.
		PropWizDefWinServiceSimple service = new PropWizDefWinServiceSimple(null, program.head, null, false);
		open(service);
		JComboBox services = ProgramFixture.find(ProgramFixture.top().getContentPane(), JComboBox.class);
		assertEquals(1, services.getItemCount());
		assertEquals("Service One", services.getItemAt(0));
		ProgramFixture.pick(0, "Service One");
		ProgramFixture.click("OK");
		open(new PropWizDefWinServiceSimple(null, program.head, service, true));
		ProgramFixture.closeBox();
		open(new PropWizDefWinServiceSimple(null, program.head, null, false));
		ProgramFixture.pick(0, "Service One");
		ProgramFixture.click("OK");
		assertEquals(program.answered.toString(), 1, program.answered.size());
		assertTrue(program.answered.toString(), program.lastAnswered().contains("same name"));
		ProgramFixture.click("Cancel");

		PropWizDefWinAppliSimple appli = new PropWizDefWinAppliSimple(null, program.head, null, false);
		open(appli);
		ProgramFixture.type(1, "C:\\app1.bat");
		ProgramFixture.click("OK");
		open(new PropWizDefWinAppliSimple(null, program.head, appli, true));
		ProgramFixture.closeBox();
		open(new PropWizDefWinAppliSimple(null, program.head, null, false));
		// The application dialogs behave the same: after the close box the next new one is still
		// offered appli2.
		assertEquals("appli2", ProgramFixture.find(ProgramFixture.top().getContentPane(), JTextField.class).getText());
		ProgramFixture.click("Cancel");
	}

	/**
	 * Sets the head's root URL and authorization before making the HttpConnection, so each call
	 * can aim at another server or password.
	 */
	private HttpConnection connection(URL base, String authorization) throws Exception {
		CalnotiaHead head = program.head;
		head.setRootUrl(base);
		head.setConfigAuthorize(authorization);
		return new HttpConnection(head);
	}

	@Test
	public void answersAreParsedAndFaultsRaised() throws Exception {
		File store = store();
		URL base = startServer(store, "secret");
		// Started offline; connection aims the head at the server for each request.
		program = ProgramFixture.start();

		// a good answer: scalars, arrays and quoted structures
		ResponseAnalyzer a = connection(base, program.head.getEncPwd("secret")).sendRequest(
				new RequestBody(CalnotiaFileHttp.HTTP_CMD_DOWNLOADPOLICYLIST));
		assertEquals(0, a.getIntByName("ErrorCode"));
		assertTrue(a.getArrayToString("Files").length > 0);
		// The comma inside quotes does not split and the quotes are dropped, so the middle field
		// is b,c.
		assertEquals("b,c", a.analyzeStructureToString("a,\"b,c\",d")[1]);

		// a failed ErrorCode
		try {
			// Raised as JSException carrying 8102.
			new CalnotiaFileHttp(program.head).httpDownloadFile("etc/policy.zip");
			fail();
		} catch (JSException e) {
			assertEquals(8102, e.getErrorID());
		}

		// a wrong password
		try {
			connection(base, program.head.getEncPwd("wrong")).sendRequest(new RequestBody("GetConfigId"));
			fail();
		} catch (HttpException e) {
			assertEquals(8010, e.getErrorID());
		}

		// a content type other than application/x-javascript
		other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				byte[] b = "ErrorCode=0\r\n".getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/x-javascript; charset=UTF-8");
				ex.sendResponseHeaders(200, b.length);
				ex.getResponseBody().write(b);
				ex.close();
			}
		});
		other.start();
		try {
			connection(new URL("http://127.0.0.1:" + other.getAddress().getPort() + "/"), "").sendRequest(
					new RequestBody("GetConfigId"));
			fail();
		} catch (HttpException e) {
			assertEquals(8007, e.getErrorID());
		}
	}
}
