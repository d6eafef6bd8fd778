/*
 * Callbacks the combo-box cell editor uses to validate selections and report duplicates.
 */
package util.gui;

import javax.swing.text.Document;

public interface DocumnetChecker {
	public void showDupMsg();
	/**
	 * Returning false cancels editing and reselects the text.
	 */
	public boolean checkValue(Object obj);
	public Document getDocument();
}
