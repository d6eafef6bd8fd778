/*
 * A Swing settings panel that lets the user pick one mirror disk resource for an mdnw monitor
 * resource and stores that name under the monitor's parameters/object property. The host drives it
 * through the plug-in callbacks. openCB records the monitor name and type, and on its first call
 * it also keeps the apply button and the head and runs init, which localizes the texts and,
 * outside wizard mode, loads the saved value. applyCB writes the text field back, and the browse
 * button's dialog fills the field and sets the apply button's state. The static setRelation fills
 * in relation and polling settings for a named mdnw monitor without a panel.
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
 * This class is plug-in of calnotia for the mdnw monitor resource.
 */

public class TabMonResParamWinmdnw extends JPanel implements CalnotiaPlugIF {

	/**
	 * In wizard mode init loads no saved value, and apply stays enabled only while the field is
	 * non-empty; otherwise any changed selection enables apply.
	 */
	private boolean wizard = true;
	/**
	 * Set by the first openCB call; its being null is what makes openCB run init only once.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String monName = null;
	private String monType = null;
	/**
	 * Last accepted field text, compared with each new dialog selection so that re-picking the
	 * same resource leaves the apply button alone.
	 */
	private String textFieldBK1 = null;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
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
	 * Configuration path shared by getTarget, init, applyCB and setMDObject for the chosen mirror
	 * disk resource name.
	 */
	private static String pathMDResource = "parameters/object";
	/**
	 * Gives 30 pixels of empty space above the row of controls.
	 */
	Border border1 = BorderFactory.createEmptyBorder(30, 0, 0, 0);

	/**
	 * The constructor to implement CalnotiaPlugIF.
	 */
	public TabMonResParamWinmdnw(boolean wiz) {
		wizard = wiz;
		// Layout exceptions are printed, not thrown, so construction still completes.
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
	public TabMonResParamWinmdnw(CalnotiaHead head, String name, String type) {
		// This constructor builds no GUI; it only fills the fields that getTarget reads.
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

		CalnotiaCfgMonRes cfgMon
			= new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				monName, monType);

		// An unset property yields null instead of an array; otherwise the result is a one-element
		// array holding the name.
		String tmp = cfgMon.getProperty(pathMDResource);
		if(tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	/**
	 * This method initializes GUI component.
	 */
	private void jbInit() throws Exception {
		// 5 pixels above and below, 10 left and right, around the label row.
		this.border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jLabelMD.setPreferredSize(new Dimension(170, 17));
		jLabelMD.setLabelFor(jTextField1);
		// Default texts, passed to CalnotiaI18N later by init under the keys jLabelMD and
		// jButtonBrowse.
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
		// Read-only, so the value can only come from the browse dialog.
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);
		jPanel1.setBorder(border1);
		// The nesting is jPanel1 at NORTH, then jPanel3 with the label WEST and jPanel4 CENTER,
		// then jPanel5 at jPanel4's NORTH holding the field plus the button at EAST.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelMD, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);
	}

	/**
	 * This method sets up labels and values of GUI component.
	 */
	private void init() {

		ResourceBundle rb = clpHead.getI18N();
		// Class.toString gives "class dalberen.TabMonResParamWinmdnw", which qualifies the bundle
		// keys.
		CalnotiaI18N.setBundle(jLabelMD, rb, this.getClass().toString(), "jLabelMD");
		CalnotiaI18N.setBundle(jButtonBrowse, rb, this.getClass().toString(), "jButtonBrowse");

		if(!wizard) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
			jTextField1.setText(mon.getProperty(pathMDResource));
		}
		
		// Baseline for the same-selection check in jButtonBrowse_actionPerformed.
		textFieldBK1 = jTextField1.getText();
		
		if(wizard) {
			// A fresh wizard field has length 0, so apply starts disabled.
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

		// Later opens update only the name and type; the button, head and loaded texts stay from
		// the first open.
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
	public boolean applyBeforeCB() { return true; }

	/**
	 * This method is a apply callback method.
	 */
	public void applyCB() {

		CalnotiaCfgMonRes cfgMon
			= new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType );
		// Whatever the field holds is written, including an empty string.
		setMDObject(cfgMon, jTextField1.getText());

	}

	/**
	 * This method is a close callback method.
	 */
	public boolean closeCB() { return true; }

	/**
	 * This method sets relation.
	 */
	public static void setRelation(
		CalnotiaCfgClus cfgClus, String mdnwName, String mdName) {

		String pathName = "relation/name";
		String pathType = "relation/type";

		String pathTiming = "polling/timing";

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mdnwName, "mdnw");

		// Relates the monitor to a resource (type rsc) named mdName, sets polling timing to "0",
		// and points parameters/object at the same resource.
		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, mdName);
		cfgMon.setProperty(pathTiming, Integer.toString(0));

		setMDObject(cfgMon, mdName);
	}

	/**
	 * This method sets a target mirror disk resource object.
	 */
	private static void setMDObject(CalnotiaCfgMonRes cfgMon, String mdName) {
		cfgMon.setProperty(pathMDResource, mdName);
	}

	/**
	 * This method displays a mirror disk resource selection dialog.
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e) {

		Dialog owner = clpHead.getOwnerDialog(this);
		// The current field text, the monitor type and the resource kind "md" are handed to the
		// dialog along with the label text formatted for messages.
		PropMonitorResBrowse dlg = new PropMonitorResBrowse(owner, clpHead,
			jTextField1.getText(), monType, "md",
			CalnotiaHead.getLabelForMsg(jLabelMD.getText()));

		clpHead.showDialog(owner, dlg);
		// Cancel leaves the field, the baseline and the apply button unchanged.
		if(dlg.selectedOK == false) return;
		// With baseline "md1", a returned "md1" exits here, while "md2" goes on to fill the field
		// and update apply.
		if(textFieldBK1.equals(dlg.selectedItem) == true) return;
		jTextField1.setText(dlg.selectedItem);
		if(wizard) {
			applyBtn.setEnabled((jTextField1.getText().length() != 0));
		}
		else {
			applyBtn.setEnabled(true);
		}
		// Becomes the baseline for the next browse.
		textFieldBK1 = dlg.selectedItem;
	}
}
