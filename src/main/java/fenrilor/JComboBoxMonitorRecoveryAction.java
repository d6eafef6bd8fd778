/*
 * Offers recovery actions in a combo box whose items depend on the monitor type and the cluster
 * kind, and translates between item index and numeric action code. initComboBox picks one of four
 * kinds from "mrw" and isSSS and loads the matching item labels from the resource bundle.
 * getSelectedAction and setSelectedAction then map index to code and back for that kind.
 */
package fenrilor;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.util.ResourceBundle;

import javax.swing.JComboBox;

public class JComboBoxMonitorRecoveryAction extends JComboBox {

	private static final int TYPE_CLUSTER = 0;
	private static final int TYPE_SSS = 1;
	private static final int TYPE_MRW = 2;
	private static final int TYPE_MRW_SSS = 3;

	private CalnotiaHead clpHead = null;

	private int clsType = -1;

	private boolean checkInit() {
		if (clpHead == null) {
			return false;
		}
		if (clsType == -1) {
			return false;
		}
		return true;
	}

	public void initComboBox(CalnotiaHead head, String monType) {
		clpHead = head;

		// The mrw-with-SSS case is tested first, because each later branch checks only one of the
		// two conditions.
		if (monType.equals("mrw") && clpHead.isSSS()) {
			clsType = TYPE_MRW_SSS;
		} else if (monType.equals("mrw")) {
			clsType = TYPE_MRW;
		} else if (clpHead.isSSS()) {
			clsType = TYPE_SSS;
		} else {
			clsType = TYPE_CLUSTER;
		}

		ResourceBundle rb = clpHead.getI18N();
		switch (clsType) {
			case TYPE_CLUSTER:
				CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "recoveryActionCLS");
				break;
			case TYPE_SSS:
				CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "recoveryActionSSS");
				break;
			case TYPE_MRW:
				CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "recoveryActionMRW");
				break;
			case TYPE_MRW_SSS:
				CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "recoveryActionMRWSSS");
		}
	}

	public int getSelectedAction() {
		if (!checkInit()) {
			return -1;
		}
		int sel = getSelectedIndex();
		if (sel < 0) {
			return (-1);
		}
		// map the combo box index to the recovery action value
		switch (clsType) {
			// Cluster items map to codes counting up from 1 (index 0 gives 1), and SSS items to
			// codes counting up from 3 (index 0 gives 3).
			case TYPE_CLUSTER:
				return (sel + 1);
			case TYPE_SSS:
				return (sel + 3);
			// The mrw lists skip codes: mrw uses 0, 1, 3 and 4, and mrw with SSS uses 0, 3 and 4;
			// any other index gives -1.
			case TYPE_MRW:
				if (sel == 0) {
					return (0);
				}
				if (sel == 1) {
					return (1);
				}
				if (sel == 2) {
					return (3);
				}
				if (sel == 3) {
					return (4);
				}
				return (-1);
			case TYPE_MRW_SSS:
				if (sel == 0) {
					return (0);
				}
				if (sel == 1) {
					return (3);
				}
				if (sel == 2) {
					return (4);
				}
		}
		return -1;
	}

	public void setSelectedAction(int action) {
		if (!checkInit()) {
			return;
		}

		clpHead.LOG(32,  "RecoveryAction set to " + action + "    (clsType:" + clsType + ")");

		switch (clsType) {
			case TYPE_CLUSTER:
				// Inverse of getSelectedAction, so action 2 selects index 1 here. Swing's
				// setSelectedIndex clears the selection for -1 (action 0) and throws
				// IllegalArgumentException for other out-of-range indexes.
				setSelectedIndex(action - 1);
				break;
			case TYPE_SSS:
				setSelectedIndex(action - 3);
				break;
			case TYPE_MRW:
				if (action == 1) {
					setSelectedIndex(1);
				} else if (action == 3) {
					setSelectedIndex(2);
				} else if (action == 4) {
					setSelectedIndex(3);
				} else if (action == 0) {
					setSelectedIndex(0);
				} else {
					// Codes with no mrw item fall back to index 1, which is code 1.
					setSelectedIndex(1);
				}
				break;
			case TYPE_MRW_SSS:
				if (action == 3) {
					setSelectedIndex(1);
				} else if (action == 4) {
					setSelectedIndex(2);
				} else if (action == 0) {
					setSelectedIndex(0);
				} else {
					// Codes with no item here fall back to index 0, which is code 0.
					setSelectedIndex(0);
				}
				break;
			default:
				setSelectedIndex(0);
				break;
		}
		clpHead.LOG(32,  "RecoveryAction  getSelectedIndex:" + getSelectedIndex());
	}
}
