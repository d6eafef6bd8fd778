/*
 * Implements the plugin callbacks with no behaviour: openCB stores nothing, applyBeforeCB and
 * closeCB return false, applyCB does nothing, and getTarget returns null.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TabClusJraLbBigIPParamSubPanel extends JPanel implements CalnotiaPlugIF {

    public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead,
            String name, String type, String serverName) {

    }

    public boolean applyBeforeCB() {
        return false;
    }

    public void applyCB() {

    }

    public boolean closeCB() {
        return false;
    }

    public String[] getTarget() {
        return null;
    }

}
