/*
 * Fills a combo box with level names read from a monitor resource's policy and keeps a parallel
 * array of their values, so the user sees names while callers select and read by value.
 * initComboBox must run first; until then objectNum stays -1 and the accessors do nothing or
 * return null.
 */
package fenrilor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;

import javax.swing.JComboBox;

public class JComboBoxMonitorDbLevel extends JComboBox {

	private CalnotiaHead clpHead = null;

	private String itemList[] = null;
	private String valueList[] = null;
	private int objectNum = -1;

	private boolean checkInit() {
		if (clpHead == null) {
			return false;
		}
		if (objectNum < 0) {
			return false;
		}
		return true;
	}

	public void initComboBox(CalnotiaHead head, String name, String type, String basePath) {
		clpHead = head;

		// With basePath "p" the keys read are p/levellist/listnum, then p/levellist/list0/name and
		// p/levellist/list0/value, and so on for each index.
		String pathListS = basePath + "/" + "levellist" + "/";
		String pathListNum = pathListS + "listnum";
		String pathList = pathListS + "list";
		String pathName = "/name";
		String pathValue = "/value";

		CalnotiaCfgMonRes mon = null;
		mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), name, type);

		String sListNum = mon.getPolicyProperty(pathListNum);
		if (sListNum != null && sListNum.length() > 0) {
			// A count that is not a number makes parseInt throw NumberFormatException.
			objectNum = Integer.parseInt(sListNum);
		} else {
			clpHead.LOG(1,  "Cannot get the policy(DB LEVEL).");
			objectNum = 0;
		}

		itemList = new String[objectNum];
		valueList = new String[objectNum];
		super.removeAllItems();
		for (int i=0; i<objectNum; i++) {
			itemList[i] = mon.getPolicyProperty(pathList + i + pathName);
			valueList[i] = mon.getPolicyProperty(pathList + i + pathValue);
			super.addItem(itemList[i]);
		}
	}

	public String getSelectedValue() {
		if (!checkInit()) {
			return null;
		}
		int sel = getSelectedIndex();
		if (sel < 0) {
			return null;
		}
		// Box index i matches valueList[i], because both were filled in the same loop.
		return valueList[sel];
	}

	/**
	 * Overloads rather than overrides JComboBox.setSelectedItem(Object). value must be non-null,
	 * and the first matching value wins.
	 */
	public void  setSelectedItem(String value) {
		if (!checkInit()) {
			return;
		}
		for (int i=0; i<objectNum; i++) {
			if (value.equals(valueList[i])) {
				super.setSelectedIndex(i);
				return;
			}
		}
		clpHead.LOG(1,  "Cannot set the object. Value:" + value);
		return;
	}
}
