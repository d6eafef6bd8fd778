package lanlera;

import static org.junit.Assert.assertEquals;

import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.junit.Test;

import calnotia.CalnotiaI18N;

/**
 * The recovery tab fills its two action combos from the bundle and then removes items by fixed
 * positions, so the stored action codes rest on the item counts of the bundle.
 */
public class TabClusRecoveryBundleTest {

	private JComboBox fill(String name) {
		JComboBox box = new JComboBox();
		// Entries are keyed by the class's toString, "class lanlera.TabClusRecovery", together
		// with the combo's name.
		CalnotiaI18N.setBundle(box, ResourceBundle.getBundle("calnotia.resource.calnotia"),
				TabClusRecovery.class.toString(), name);
		return box;
	}

	@Test
	public void maxRestartActionComboHasExactlySixItems() {
		// init removes items 1 and then 4; the four left map to the codes 1, 3, 4, 5.
		assertEquals(6, fill("jComboBoxRAOMRC").getItemCount());
	}

	@Test
	public void abnormalActionComboHasEveryPlatformItem() {
		// init removes up to position 15 (Linux, Solaris) by fixed index.
		assertEquals(16, fill("jComboBox2").getItemCount());
	}
}
