/*
 * Plugin callbacks: open with a button and context, apply in two steps, close, report target
 * strings.
 */
package calnotia;

import javax.swing.JButton;

public interface CalnotiaPlugIF {
	
	public void openCB(JButton select, CalnotiaHead head, String groupName, String projectName, String pluginType);
	public boolean applyBeforeCB();
	public void applyCB();
	public boolean closeCB();
	public String[] getTarget();

}
