/*
 * A Swing settings panel for an mdw monitor resource that selects one mirror disk resource and
 * keeps its name at the monitor's parameters/object path. The host first calls openCB, which
 * stores the monitor name and type. On its first call only, openCB also takes the apply button and
 * head and runs init to localize texts and, unless in wizard mode, show the stored value. A browse
 * dialog is the only way to change the read-only field, and each accepted change sets the apply
 * button's state. applyCB saves the field, and the static setRelation configures relation and
 * polling for a named mdw monitor without needing a panel.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import tordenor.PropMonitorResBrowse;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * This class is plug-in of calnotia for the mdw monitor resource.
 */

public class TabMonResParamWinmdw extends JPanel implements CalnotiaPlugIF {

	/**
	 * When true, init shows no stored value and apply is enabled only for a non-empty field; when
	 * false, any changed selection enables apply.
	 */
	private boolean wizard = true;
	/**
	 * Non-null after the first openCB, which stops init from running again.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String monName = null;
	private String monType = null;
	/**
	 * Last accepted selection; a dialog result equal to it is treated as no change.
	 */
	private String textFieldBK1 = null;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabelMD = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border2;
	private JButton jButtonBrowse = new JButton();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JTextField jTextField1 = new JTextField();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	/**
	 * Path of the mirror disk resource name inside this monitor's configuration, used for both
	 * reading and writing.
	 */
	private static String pathMDResource = "parameters/object";

	/**
	 * The constructor to implement CalnotiaPlugIF.
	 */
	public TabMonResParamWinmdw(boolean wiz) {
		wizard = wiz;
		// Any exception from layout is printed, so the object is still created.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The constructor with cluster head, monitor name and monitor type.
	 */
	public TabMonResParamWinmdw(CalnotiaHead head, String name, String type) {
		// No components are laid out here; only what getTarget needs is stored.
		clpHead = head;
		monName = name;
		monType = type;
	}

	/**
	 * This method is a getter of mirror disk resource.
	 *
	 * @return mirror disk resource
	 */
	public String[] getTarget() {
		String[] ret = new String[1];
		ret[0] = null;

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
			monName, monType);

		// Returns null when the property is missing, else a one-element array with the name.
		String tmp = cfgMon.getProperty(pathMDResource);
		if(tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	GridLayout gridLayout1 = new GridLayout();
	/**
	 * Empty 30-pixel top margin for jPanel1.
	 */
	Border border1 = BorderFactory.createEmptyBorder(30,0,0,0);
	/**
	 * This method initializes GUI component.
	 */
	private void jbInit() throws Exception {
		// Inner margin of 5 pixels vertically and 10 horizontally around the label row.
		this.border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jLabelMD.setPreferredSize(new Dimension(170, 17));
		jLabelMD.setLabelFor(jTextField1);
		// English defaults, replaced in init through CalnotiaI18N with the bundle keys jLabelMD
		// and jButtonBrowse.
		jLabelMD.setText("Mirror Disk Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBrowse_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		// Not editable by hand; only a dialog selection fills it.
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);
		jPanel1.setBorder(border1);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel3.add(jLabelMD, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		// Placing jPanel5 at NORTH keeps the field and button at their preferred height instead of
		// stretching.
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);
		jPanel1.add(jPanel3, null);
	}

	/**
	 * This method sets up labels and values of GUI component.
	 */
	private void init() {

		ResourceBundle rb = clpHead.getI18N();
		// The key prefix comes from Class.toString, "class dalberen.TabMonResParamWinmdw".
		CalnotiaI18N.setBundle(jLabelMD, rb, this.getClass().toString(), "jLabelMD");
		CalnotiaI18N.setBundle(jButtonBrowse, rb, this.getClass()
			.toString(), "jButtonBrowse");

		if(!wizard) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				monName, monType);
			// Outside wizard mode the field opens with the stored resource name.
			jTextField1.setText(mon.getProperty(pathMDResource));
		}
		
		// Records the starting text so that browsing back to it does not count as a change.
		textFieldBK1 = jTextField1.getText();

		if(wizard) {
			// Example: an empty wizard field has length 0, which disables apply.
			if(jTextField1.getText().length() == 0) {
				applyBtn.setEnabled(false);
			}
			else {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * This method is a open callback method.
	 */
	public void openCB(JButton btn, CalnotiaHead head,
		String name, String type, String serverName) {

		monName = name;
		monType = type;

		// Repeat opens change only the name and type that getTarget, applyCB and the browse dialog
		// use.
		if(applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}

		if(wizard) {
			jButtonBrowse.requestFocusInWindow();
		}
	}

	/**
	 * This method is a pre-apply callback method.
	 */
	public boolean applyBeforeCB() {
		return true;
	}

	/**
	 * This method is a apply callback method.
	 */
	public void applyCB() {
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
			monName, monType);
		// Saves the field text as-is, empty or not.
		setMDObject(cfgMon, jTextField1.getText());
	}

	/**
	 * This method is a close callback method.
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * This method sets relation.
	 */
	public static void setRelation(
		CalnotiaCfgClus cfgClus, String mdwName, String mdName) {

		String pathName = "relation/name";
		String pathType = "relation/type";

		String pathTiming = "polling/timing";

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mdwName, "mdw");

		// Sets relation type "rsc" and relation name mdName, polling timing "0", and the same
		// mdName as the monitored object.
		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, mdName);
		cfgMon.setProperty(pathTiming, Integer.toString(0));

		setMDObject(cfgMon, mdName);
	}

	/**
	 * This method sets a target mirror disk resource object.
	 */
	private static void setMDObject(CalnotiaCfgMonRes cfgMon,
		String mdName) {
		cfgMon.setProperty(pathMDResource, mdName);
	}


	/**
	 * This method displays a mirror disk resource selection dialog.
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog receives the current field text, the monitor type, the kind "md" and the
		// label text prepared for messages.
		PropMonitorResBrowse dlg = new PropMonitorResBrowse(owner, clpHead,
			jTextField1.getText(), monType, "md",
			CalnotiaHead.getLabelForMsg(jLabelMD.getText()));
		clpHead.showDialog(owner, dlg);

		// Nothing changes when the dialog is not confirmed.
		if(dlg.selectedOK == false) {
			return;
		}

		// Baseline "md1" and selection "md1" returns here; selection "md2" updates the field and
		// apply.
		if(textFieldBK1.equals(dlg.selectedItem) == true) {
			return;
		}

		jTextField1.setText(dlg.selectedItem);
		if(wizard) {
			applyBtn.setEnabled((jTextField1.getText().length() != 0));
		}
		else {
			applyBtn.setEnabled(true);
		}
		// The accepted selection is the baseline for the next browse.
		textFieldBK1 = dlg.selectedItem;
	}
}
