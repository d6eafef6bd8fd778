package telleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import calnotia.CalnotiaCfgClus;
import calnotia.ProgramFixture;
import calnotia.WizGenSSSLinux;
import calnotia.WizGenSSSWin;

/**
 * The SSS edition's cluster generation wizard, started from File on the SSS install directory:
 * language page, server page, Finish.
 */
public class WizGenSSSTest {

	private ProgramFixture program;

	@After
	public void tearDown() {
		program.stop();
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static JDialog showing(Class<?> a, Class<?> b) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if ((a.isInstance(w) || b.isInstance(w)) && w.isShowing()) {
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void wizardBuildsSingleServerCluster() throws Exception {
		program = ProgramFixture.start("target/install-sss");
		final boolean windows = program.head.isWindowsServer();
		assertTrue(program.head.isSSS());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				program.head.getWinMenu().jMenuFileWizard_actionPerformed(null);
			}
		});
		final JDialog wizard = showing(WizGenSSSLinux.class, WizGenSSSWin.class);
		assertNotNull(program.answered.toString(), wizard);
		assertEquals(windows ? WizGenSSSWin.class : WizGenSSSLinux.class, wizard.getClass());

		onEdt(new Runnable() {
			public void run() {
				ProgramFixture.button(wizard.getContentPane(), "Next >").doClick();
			}
		});
		final JTextField name = ProgramFixture.find(wizard.getContentPane(), JTextField.class);
		// the name is taken as it is typed into the focused field
		onEdt(new Runnable() {
			public void run() {
				name.requestFocusInWindow();
			}
		});
		for (int i = 0; i < 50 && !name.isFocusOwner(); i++) {
			Thread.sleep(100);
		}
		onEdt(new Runnable() {
			public void run() {
				name.setText("server1");
				ProgramFixture.button(wizard.getContentPane(), "Finish").doClick();
			}
		});
		assertTrue(program.answered.toString(), !wizard.isShowing());

		CalnotiaCfgClus clus = program.head.getCfgCluster();
		assertEquals("server1", clus.getProperty("cluster/name"));
		assertEquals(windows ? "windows" : "linux", clus.getProperty("all/serveros"));
		assertEquals("server1", clus.getEnumAttribute(clus.openEnum("server"), 0, "name"));
		String hb = windows ? "lankhb" : "lanhb";
		assertEquals("0", clus.getProperty("heartbeat/" + hb + "[@name='" + hb + "1']/device"));
		assertEquals(1, program.head.getWinTree().getServerCount());
	}
}
