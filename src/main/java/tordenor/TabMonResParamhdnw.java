/*
 * Lets the user pick one hybrid disk resource name through a browse dialog and stores it as
 * "parameters/object" for an "hdnw" monitor, optionally per server. openCB fixes the mode on its
 * first call: in the wizard a per-server tab copies the common tab's choice, and in the property
 * view the stored per-server value is loaded. Browse selections update the read-only field and the
 * apply button, and applyCB writes through setHDObject. The static setRelation uses that same
 * helper to fill a new monitor's relation and threshold settings.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class TabMonResParamhdnw extends JPanel implements CalnotiaPlugIF {

	private boolean wizard = true;	// true=Wizard ; false=Propaty

	// PLUGIN Common
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String monName = null;
	private String monType = null;
	/**
	 * Last loaded or browsed value; a browse selection equal to it changes nothing.
	 */
	private String textFieldBK1 = null;

	/**
	 * Static so that the static helpers setRelation and setHDObject can use it without an
	 * instance.
	 */
	private static String pathObj = "parameters/object";

	// for per-server setting
	private boolean isPerSv = false;
	private String svName   = null;			// server name
	/**
	 * Common tab whose selection a per-server wizard tab copies once in init.
	 */
	private TabMonResParamhdnw tabSv = null;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelHD = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private Border border2;
	private JButton jButtonBrowse = new JButton();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	/**
	 * Public so that a per-server instance can read the common tab's selection; it is not
	 * editable, so only the browse dialog changes it.
	 */
	public JTextField jTextField1 = new JTextField();
	private Border border3;
	private Border border4;
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();

	public TabMonResParamhdnw(boolean wiz) {
		this.wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds no components; only getTarget-style configuration reads apply to this instance.
	 */
	public TabMonResParamhdnw(CalnotiaHead head, String name, String type) {
		this.clpHead  = head;
		this.monName  = name;
		this.monType  = type;
	}

	/**
	 * Reads the value without a server name and returns it as a one-element array, or null if none
	 * is stored.
	 */
	public String[] getTarget() {
		String[] ret = { null };
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), monName, monType);

		String tmp = cfgMon.getProperty(pathObj);
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;

		return ret;
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		border3 = BorderFactory.createEmptyBorder(5,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,0,0,5);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setRows(3);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jLabelHD.setBorder(border4);
		jLabelHD.setLabelFor(jTextField1);
		jLabelHD.setText("Hybrid Disk Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBrowse_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		jPanel4.setBorder(border3);
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelHD, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);

	}

	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelHD, rb, getClass().toString(), "jLabelHD");
		CalnotiaI18N.setBundle(jButtonBrowse, rb, getClass().toString(), "jButtonBrowse");

		if (wizard) {
			// A per-server wizard tab starts from the common tab's choice, and a common wizard tab
			// starts empty.
			if (this.isPerSv) {
				if (this.tabSv != null) {
					this.jTextField1.setText(this.tabSv.jTextField1.getText());
					this.tabSv = null;		// ReAllocate protection
				}
			}
			else {
				jTextField1.setText("");
			}
		}
		else {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
					clpHead.getCfgCluster(), monName, monType);
			// The property view loads the value stored for svName.
			jTextField1.setText(mon.getProperty(pathObj, svName));
		}
		textFieldBK1 = jTextField1.getText();

		// In the wizard, apply is enabled only when a non-blank resource name is present.
		if (wizard) {
			if (jTextField1.getText().trim().length() == 0) {
				applyBtn.setEnabled(false);
			}
			else {
				applyBtn.setEnabled(true);
			}
		}
	}


	// ---------------------------------
	// Callback Functions
	// ---------------------------------

	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		this.monName = name;
		this.monType = type;
		// svName is refreshed on every call, but the per-server decision and init happen only on
		// the first call, when applyBtn is still null.
		this.svName  = serverName;

		if (this.applyBtn == null) {
			this.applyBtn = btn;
			this.clpHead  = head;

			if (serverName != null && serverName.length() > 0) {
				this.isPerSv = true;
				// The cast requires the common tab to be an instance of this class, or it throws
				// ClassCastException.
				this.tabSv   = (TabMonResParamhdnw)clpHead.getCommonTab();
			}

			init();
		}

		if (wizard) {
			jButtonBrowse.requestFocusInWindow();
		}
	}

	/**
	 * There is nothing to validate here, because the field can only hold a value chosen in the
	 * browse dialog.
	 */
	public boolean applyBeforeCB() {
		return true;
	}

	public void applyCB() {
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), monName, monType);

		// The value is stored for svName, so a per-server tab writes its own entry.
		setHDObject(cfgMon, jTextField1.getText(), svName);
	}

	public boolean closeCB() {
		return true;
	}

	// For Create Resource
	public static void
	setRelation(CalnotiaCfgClus cfgClus, String hdwName,	String hdName, String serverName) {

		// Get ClusterName
		String pathClusterName = "cluster/name";
		String pathName        = "relation/name";
		String pathType        = "relation/type";
		String pathEmer        = "emergency/threshold/";
		String pathTiming      = "polling/timing";

		String clusterName = cfgClus.getProperty(pathClusterName);
		clusterName = "LocalServer";

		// Fills the "hdnw" monitor named hdwName with relation type "cls" and the name held in
		// clusterName, sets both emergency thresholds and the polling timing to "0", then stores
		// hdName for serverName.
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
				cfgClus, hdwName, "hdnw");

		cfgMon.setProperty(pathType,             "cls");
		cfgMon.setProperty(pathName,             clusterName);
		cfgMon.setProperty(pathEmer+"restart", "0");
		cfgMon.setProperty(pathEmer+"fo",      "0");
		cfgMon.setProperty(pathTiming,           Integer.toString(0));

		setHDObject(cfgMon, hdName, serverName);
	}

	private static void
	setHDObject(CalnotiaCfgMonRes cfgMon, String hdName, String serverName) {
		// Both applyCB and setRelation write the object through this method, passing the server
		// name along.
		cfgMon.setProperty(pathObj,           hdName,     serverName);
	}


	// ---------------------------------
	// for Inner Callbacks
	// ---------------------------------
	void jButtonBrowse_actionPerformed(ActionEvent e) {
		// The dialog receives the current text, the monitor type, the kind "hd" and the label
		// text; its result is read after showDialog returns.
		Dialog owner = clpHead.getOwnerDialog(this);
		PropMonitorResBrowse dlg =
			new PropMonitorResBrowse(owner, clpHead, jTextField1.getText(),monType, "hd", CalnotiaHead.getLabelForMsg(jLabelHD.getText()));

		clpHead.showDialog(owner, dlg);

		if (dlg.selectedOK == false) {
			return;
		}

		// The selection is compared with the snapshot, not the field, so picking the current value
		// again leaves the field and the apply button unchanged.
		if (textFieldBK1.equals(dlg.selectedItem)) {
			return;
		}

		jTextField1.setText(dlg.selectedItem);

		// In the wizard apply follows whether the text is non-blank; in the property view any new
		// selection enables it.
		if (wizard) {
			applyBtn.setEnabled(jTextField1.getText().trim().length() != 0);
		} else {
			applyBtn.setEnabled(true);
		}

		textFieldBK1 = dlg.selectedItem;
	}

}
