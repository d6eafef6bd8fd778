/*
 * Starts the program from the shipped Linux install directory and checks that initialisation
 * succeeded, the top frame shows three menus, and a tree and a main table exist.
 */
package calnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

public class StartTest {

	private ProgramFixture program;

	/**
	 * Stops the answering thread and disposes every window after each test.
	 */
	@After
	public void tearDown() {
		program.stop();
	}

	@Test
	public void startOpensMainWindowWithMenusTreeAndTable() throws Exception {
		program = ProgramFixture.start();
		assertTrue(program.head.getInitSucceed());
		assertTrue(program.applet.getTopFrame().isVisible());
		assertEquals(3, program.applet.getJMenuBar().getMenuCount());
		assertNotNull(ProgramFixture.find(program.applet.getContentPane(), JTree.class));
		assertNotNull(ProgramFixture.find(program.applet.getContentPane(), WinTableMain.class));
		assertNotNull(program.head.getWinTree());
	}
}
