/*
 * Looks up which wizard plug-in to load from the standard policy, keyed by this class name, and
 * loads it in the constructor. getWizDlg returns the loaded dialog, or null after an error message
 * box has been shown because loading produced none.
 */
package calnotia;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * <p>Wizard Add-in Tool Class</p>
 *
 */
public class WizGenLiteFactory {

	private CalnotiaHead clpHead = null;
	private JDialog wizDlg = null;
	private Frame parent = null;

	/**
	 * Contructor
	 */
	public WizGenLiteFactory(Frame parent, CalnotiaHead clpHead) {
		this.clpHead = clpHead;
		this.parent = parent;
		
		LoadPlugIN();
	}

	/**
	 * ClusterPro Add-in Tool from JAR File Load.
	 */
	private void LoadPlugIN() {

		String keyName = CalnotiaReg.makeKey(this.getClass().toString());
		String wizPlug = null;
		String[] prop = {"plugin"};
		// On a Windows server the "pluginw" property is read instead of "plugin".
		if (clpHead.isWindowsServer()) prop[0] = "pluginw";

		String[] val = null;

		val = CalnotiaCfgBase.getStandardPolicy(clpHead,
				"trekking",
				keyName,
				prop);

		wizPlug = val[0];

		// Create plug-in and get JDialog
		CalnotiaPlugIN plug = null; 

		plug = new CalnotiaPlugIN(wizPlug, parent, clpHead);
		wizDlg = (JDialog) plug.getPlugObject();

		if (wizDlg == null) {
			WinMsgBox.showDialog(clpHead,
					parent,
					1,
					plug.getMessage());
		}
	}

	public JDialog getWizDlg() {
		return wizDlg;
	}
}
