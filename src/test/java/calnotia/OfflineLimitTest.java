/*
 * Checks that Edit > Add refuses a new server group once as many exist as the policy's
 * all/num/servergroup allows, telling the limit in one message, and that the cluster name and
 * groups selections still pass canCreate without any message.
 */
package calnotia;

import static calnotia.ProgramFixture.later;
import static calnotia.ProgramFixture.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The object limits of all/num/* that Edit > Add checks before a wizard opens. */
public class OfflineLimitTest {

	private ProgramFixture program;

	@Before
	public void setUp() throws Exception {
		program = ProgramFixture.start();
		OfflineWizardTest.makeCluster(program);
	}

	@After
	public void tearDown() {
		program.stop();
	}

	@Test
	public void addStopsAtThePolicyLimitOfItsKindAndOtherSelectionsHaveNone() throws Exception {
		final CalnotiaCfgClus cfg = program.head.getCfgCluster();
		// Read from the policy so the test follows whatever limit it sets.
		final int limit = Integer.parseInt(cfg.getPolicyProperty("all/num/servergroup"));
		later(new Runnable() {
			public void run() {
				for (int i = 1; i <= limit; i++) {
					cfg.createServerGroup("svg" + i);
				}
			}
		});
		assertEquals(limit, program.head.getWinTree().getServerGroupCount());

		final WinMenu menu = program.head.getWinMenu();
		int shown = program.answered.size();
		later(new Runnable() {
			public void run() {
				menu.setSelectionItem(WinMenu.ITEM_SEL_SVGS, null);
				menu.jMenuEditAdd_actionPerformed(null);
			}
		});
		// No wizard opens and exactly one message is added; with a limit of 3 its text holds
		// "(maximum 3)".
		assertNull(top());
		assertEquals(shown + 1, program.answered.size());
		assertTrue(program.lastAnswered(), program.lastAnswered().contains("(maximum " + limit + ")"));

		// Neither call may add a message, so the count is still one above the start.
		assertTrue(program.head.canCreate(WinMenu.ITEM_SEL_CLUSNM, "hacluster", program.applet.getContentPane()));
		assertTrue(program.head.canCreate(WinMenu.ITEM_SEL_GRPS, null, program.applet.getContentPane()));
		assertEquals(shown + 1, program.answered.size());
	}
}
