/*
 * Loads the wizard plug-in named in the standard policy under this class's key, choosing the
 * property by server platform, when constructed. getWizDlg returns the plug-in's dialog; when none
 * is produced, the plug-in's message is shown in a message box and null is returned.
 */
package calnotia;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * <p>Wizard Add-in Tool Class</p>
 *
 */
public class WizGenSSSFactory {

	private CalnotiaHead clpHead = null;
	private JDialog wizDlg = null;
	private Frame parent = null;

	/**
	 * Contructor
	 */
	public WizGenSSSFactory(Frame parent, CalnotiaHead clpHead) {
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
		if (clpHead.isWindowsServer()) prop[0] = "pluginw";

		String[] val = null;

		val = CalnotiaCfgBase.getStandardPolicy(clpHead,
				"trekking",
				keyName,
				prop);

		// Only the first policy value is used, since one property is requested.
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
