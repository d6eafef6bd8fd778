package minelin;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Placeholder wizard page: it always accepts and changes nothing; it only keeps the CalnotiaHead
 * from the most recent open.
 */
public class TabWizUploadInfo extends JPanel implements CalnotiaPlugIF
{
	CalnotiaHead clpHead;

	// Constructor
	public TabWizUploadInfo ()
	{
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Component initialization
	private void jbInit ()
		throws Exception
	{
	}

	// Open
	public void openCB (JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// set CalnotiaHead
		clpHead = head;
	}

	// Apply
	public boolean applyBeforeCB ()
	{
		return true;
	}

	// Apply
	public void applyCB ()
	{
		// nothing
	}

	// Close
	public boolean closeCB ()
	{
		return true;
	}

	public String[] getTarget() {
		return null;
	}
}
