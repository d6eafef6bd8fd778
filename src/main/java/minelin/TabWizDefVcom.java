package minelin;

import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Wizard page that adds one "vcom" resource to the group named "group", plus a "vcomw" monitor for
 * it; it is skipped when the virtual computer name is left empty.
 */
public class TabWizDefVcom extends JPanel implements CalnotiaPlugIF
{
	// For Panel
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JTextField jTextFieldResName = new JTextField();
	private JTextField jTextFieldCptName = new JTextField();
	private JLabel jLabelResName = new JLabel();
	private JLabel jLabelCptName = new JLabel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private Border border1;
	// apply button
	private JButton applyBtn = null;
	// CalnotiaHead
	private CalnotiaHead clpHead = null;
	// resourceName
	private String resourceName = null;
	// monitorName
	private String monitorName = null;
	// Prepare variables for resource settings.
	// resourceType
	private String resourceType = "vcom";
	// monitorType
	private String monitorType = "vcomw";
	// recoverResType
	private String recoverResType = "cls";
	// path For RecoverResource relation/
	// relation/name Recovery Resource name
	// relation/type Recovery Resource type
	private String pathRelationS = "relation/";
	/**
	 * Built from pathRelationS during field initialization, so that field must stay declared above
	 * these two.
	 */
	private String pathRecoverResName = pathRelationS + "name";
	private String pathRecoverResType = pathRelationS + "type";
	// path
	private String pathTarget = "target";
	private String pathVcomName = "parameters/vcomname";
	private String pathFIPResource = "parameters/target";

	/**
	 * True only after applyBeforeCB accepted the input and registered resourceName; removeResouce
	 * relies on it to know whether anything needs undoing.
	 */
	private boolean setFlag;

	// Constructor
	public TabWizDefVcom ()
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
		border1 = BorderFactory.createEmptyBorder (5, 10, 5, 10);
		setLayout (borderLayout1);
		jPanel4.setLayout (borderLayout4);
		jPanel5.setLayout (borderLayout5);
		jPanel1.setLayout (gridLayout1);
		gridLayout1.setColumns (1);
		gridLayout1.setRows (4);
		jPanel4.setBorder (border1);
		jPanel5.setBorder (border1);
		jLabelCptName.setPreferredSize (new Dimension (150, 17));
		jLabelCptName.setLabelFor (jTextFieldCptName);
		jLabelCptName.setText ("Virtual Computer Name");
		jLabelResName.setPreferredSize (new Dimension (150, 17));
		jLabelResName.setLabelFor (jTextFieldResName);
		jLabelResName.setText ("Resource Name");
		jPanel1.add (jPanel2, null);
		jPanel1.add (jPanel3, null);
		jPanel1.add (jPanel4, null);
		jPanel4.add (jLabelResName, BorderLayout.WEST);
		jPanel4.add (jTextFieldResName, BorderLayout.CENTER);
		jPanel1.add (jPanel5, null);
		jPanel5.add (jLabelCptName, BorderLayout.WEST);
		jPanel5.add (jTextFieldCptName, BorderLayout.CENTER);
		add (jPanel1, BorderLayout.NORTH);
		// The same trim handler is registered twice, so it runs twice on each focus loss; trimming
		// twice leaves the same text.
		jTextFieldCptName.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextFieldCptName_focusLost(e);
			}
		});
		jTextFieldCptName.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextFieldCptName_focusLost(e);
			}
		});
	}

	// Initialize the component
	private void init ()
	{
		ResourceBundle rb = ResourceBundle.getBundle ("calnotia.resource.minelin");
		CalnotiaI18N.setBundle (jLabelCptName, rb, this.getClass().toString(), "jLabelCptName");
		CalnotiaI18N.setBundle (jLabelResName, rb, this.getClass().toString(), "jLabelResName");
		jTextFieldResName.setDocument (new CalnotiaTextFormat (CalnotiaTextFormat.FmtName, 31));
		jTextFieldCptName.setDocument (new CalnotiaTextFormat (CalnotiaTextFormat.FmtLowerHostName, 15));
		// Default resource name, set only once because init runs only on the first openCB.
		jTextFieldResName.setText ("vcom");
	}

	// Open
	public void openCB (JButton btn, CalnotiaHead head, String name, String type, String svName)
	{
		// check if it's the first call
		if (applyBtn == null) {
			// first time: set variables
			applyBtn = btn;
			clpHead = head;
			// apply the default settings
			init ();
		}
		// Enabled on every open, so this page never blocks Apply; an empty computer name is
		// accepted and simply adds nothing.
		this.applyBtn.setEnabled (true);
		jTextFieldCptName.requestFocusInWindow();
	}

	// Apply
	public boolean applyBeforeCB ()
	{
		// Trims both fields by hand, since focus may not have left them before Apply is pressed.
		jTextFieldResName_focusLost(null);
		jTextFieldCptName_focusLost(null);

		// Check - Remove old resource.
		removeResouce ();

		String cptName = jTextFieldCptName.getText();
		String resName = jTextFieldResName.getText();

		// Check - The VirtualComputerName is not specified.
		if (cptName == null || cptName.length() == 0) {
			// set flag
			setFlag = false;
			// An empty computer name is accepted as "no virtual computer": setFlag stays false and
			// applyCB must then add nothing.
			return true;
		}

		// Check - The ResourceName is not specified.
		if (resName == null || resName.length() == 0) {
			WinMsgBox.showDialog (clpHead, this, 9120);
			return false;
		}

		// Check - ResourceName Format
		if (CalnotiaTextFormat.isInvalid (CalnotiaTextFormat.FmtName, resName)) {
			WinMsgBox.showDialog (clpHead, this, 10);
			return false;
		}
		// Check - VirtualComputerName Format
		if (CalnotiaTextFormat.isInvalid (CalnotiaTextFormat.FmtLowerHostName, cptName)) {
			WinMsgBox.showDialog (clpHead, this, null,
				CalnotiaHead.getLabelForMsg (jLabelCptName.getText()), 18);
			return false;
		}

		// Check - VirtualComputerName Format.
		if (CalnotiaTextFormat.isInvalid (CalnotiaTextFormat.FmtLowerHostName, cptName)) {
			WinMsgBox.showDialog (clpHead, this, 11);
			return false;
		}
		// Check - The ResourceName is not duplicated with ResourceNames.
		if (LiteCommon.isExistRes (resName)) {
			WinMsgBox.showDialog (clpHead, this, 8);
			return false;
		}

		// Check - The VirtualComputerName is not duplicated.
		if (LiteCommon.sameName (cptName)) {
			WinMsgBox.showDialog (clpHead, this,
				9121);
			return false;
		}

		// set flag
		setFlag = true;

		//Add - Added resource name
		LiteCommon.addRes (resName);
		// applyCB reads this field, so it is only valid after a successful applyBeforeCB.
		resourceName = resName;

		return true;
	}

	// Apply
	public void applyCB ()
	{
		// Set(Add) the default group setting.
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp (clpHead.getCfgCluster(), "group");
		clpHead.LOG(8,
			this.getClass().getName() + " :: " +
			" : groupName[" + "group" + "]  resourceName[" + resourceName + "]  resourceType["+ resourceType + "]");
		// The group name is the fixed string "group", both here and in the log line above.
		grp.createResource(resourceName, resourceType);

		// Set(Add) resource setting.
		CalnotiaCfgRes res = new CalnotiaCfgRes (clpHead.getCfgCluster(), resourceName, resourceType);
		res.setProperty (pathVcomName, jTextFieldCptName.getText());
		// target name
		if (LiteCommon.hasSetFip()) {
			res.setProperty (pathFIPResource, LiteCommon.fipResName);
		}

		// Prepare monitor resource name.
		monitorName = resourceName + "_w";
		// alter the name until it is unique
		while (LiteCommon.isExistRes (monitorName)) {
			// Appends one random digit per clash, e.g. "vcom_w" may become "vcom_w7", then
			// "vcom_w73", until the name is unused; the loop has no upper bound.
			monitorName = monitorName + Integer.toString((int)(Math.random()*10));
		}
		// create monitor resource
		clpHead.getCfgCluster().createMonitor (monitorName, monitorType);
		// monitor resource settings
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes (clpHead.getCfgCluster(), monitorName, monitorType);
		// set target name
		mon.setProperty (pathTarget, resourceName);
		// relation name
		mon.setProperty (pathRecoverResName, "cluster");
		// relation type
		mon.setProperty (pathRecoverResType, recoverResType);
		// 監視リソース名を追加
		LiteCommon.addRes (monitorName);
	}

	// Close
	public boolean closeCB ()
	{
		return true;
	}
	
	public String[] getTarget() {
		// Target setting.
		String[] ret = { null, null };
		// Only the resource name is returned; the second slot is always null.
		ret[0] = jTextFieldResName.getText();

		return ret;
	}
	
	// [The Virtual Computer Name box] focus is lost
	void jTextFieldCptName_focusLost (FocusEvent e)
	{
		jTextFieldCptName.setText (jTextFieldCptName.getText().trim());
	}
	
	// [Resource Name box] focus is lost
	void jTextFieldResName_focusLost (FocusEvent e)
	{
		jTextFieldResName.setText (jTextFieldResName.getText().trim());
	}

	// Remove settings already set.
	public void removeResouce ()
	{
		// Without this guard, resourceName could be null or belong to a resource that was never
		// added.
		if (! ifSet()) {
			return;
		}

		// remove resource
		LiteCommon.removeRes (resourceName);
	}

	public boolean ifSet ()
	{
		return setFlag;
	}

}
