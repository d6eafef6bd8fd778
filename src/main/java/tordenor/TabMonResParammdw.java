/*
 * Provides the settings tab for an "mdw" monitor whose mirror disk resource, under
 * "parameters/object", can differ per server: every config read and write passes svName as an
 * extra argument. The first openCB call stores the apply button and head; a non-empty server name
 * marks the tab as per-server and takes the common tab from the head so init can copy its field
 * value. The Browse button fills the field from a picker dialog, and applyCB writes it back for
 * svName. The static setRelation fills a new monitor's defaults, and convert1101 moves the old
 * top-level "object" property under "parameters/".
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
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class TabMonResParammdw extends JPanel implements CalnotiaPlugIF {

	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String monName = null;
	private String monType = null;
	private String textFieldBK1 = null;
	private static String pathObj = "parameters/object";

	/**
	 * True when opened for a named server. In the wizard such a tab copies its start value from
	 * the common tab.
	 */
	private boolean isPerSv = false;
	private String svName = null;
	/**
	 * Common tab held only until init copies its field text, then dropped.
	 */
	private TabMonResParammdw tabSv = null;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelMD = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private Border border2;
	private JButton jButtonBrowse = new JButton();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	/**
	 * Public so a per-server tab can read the common tab's current value in init.
	 */
	public JTextField jTextField1 = new JTextField();
	private Border border3;
	private Border border4;
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();

	/**
	 * @param wiz true when shown in the wizard
	 */
	public TabMonResParammdw(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Creates the tab without building its components.
	 */
	public TabMonResParammdw(CalnotiaHead head, String name, String type) {
		this.clpHead = head;
		this.monName = name;
		this.monType = type;
	}


	/**
	 * Returns the monitored mirror disk resource, or null if none is set.
	 */
	public String[] getTarget() {
		String[] ret = new String[1];
		ret[0] = null;
		CalnotiaCfgMonRes cfgMon =
		  new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		// Reads the value stored for svName, which stays null until openCB supplies a server name.
		String tmp = cfgMon.getProperty(pathObj, svName);
		if(tmp == null){
			return null;
		}
		ret[0] = tmp;
		return ret;
	}


	/**
	 * Component initialization
	 */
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
		jLabelMD.setBorder(border4);
		jLabelMD.setLabelFor(jTextField1);
		jLabelMD.setText("Mirror Disk Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new ActionListener() {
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
		jPanel3.add(jLabelMD, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);
	}


	/**
	 * Needs clpHead and applyBtn stored by openCB. In the wizard a per-server tab takes the common
	 * tab's text once and the common tab starts empty; otherwise the stored value for svName is
	 * loaded.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelMD,rb,this.getClass().toString(),"jLabelMD");
		CalnotiaI18N.setBundle(jButtonBrowse,rb,this.getClass().toString(),"jButtonBrowse");

		if(wizard){
			// Per-server tab starts from the value of the common tab
			if(isPerSv){
				if(tabSv != null){
					jTextField1.setText(tabSv.jTextField1.getText());
					tabSv = null;
				}
			}
			else{
				jTextField1.setText("");
			}
		}
		else{
			CalnotiaCfgMonRes mon =
			  new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
			jTextField1.setText(mon.getProperty(pathObj, svName));
		}
		// Baseline that the Browse handler compares against to skip a pick equal to the current
		// value.
		textFieldBK1 = jTextField1.getText();
		if(wizard){
			if(jTextField1.getText().trim().length() == 0){
				applyBtn.setEnabled(false);
			}
			else{
				applyBtn.setEnabled(true);
			}
		}
	}


	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName){
		this.monName = name;
		this.monType = type;
		this.svName = serverName;
		// First-open guard: init and the per-server setup run once, while svName, monName and
		// monType refresh on every open.
		if(applyBtn == null) {
			applyBtn = btn;
			this.clpHead = head;
			// The cast assumes the head's common tab is this same class; an empty or null server
			// name leaves the tab common.
			if(serverName != null && serverName.length() > 0){
				isPerSv = true;
				tabSv = (TabMonResParammdw)clpHead.getCommonTab();
			}
			init();
		}
		if(wizard){
			jButtonBrowse.requestFocusInWindow();
		}
	}


	public boolean applyBeforeCB() {
		return true;
	}


	public void applyCB() {
		CalnotiaCfgMonRes cfgMon =
		  new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		// Stores the field text under svName, so each per-server tab writes only its own entry.
		setMDObject(cfgMon, jTextField1.getText(), svName);
	}


	public boolean closeCB() {
		return true;
	}


	public static void setRelation(CalnotiaCfgClus cfgClus, String mdwName, String mdName, String serverName) {
		final String pathClusterName = "cluster/name";
		final String pathName = "relation/name";
		final String pathType = "relation/type";
		final String pathEmer = "emergency/threshold/";
		final String pathTiming = "polling/timing";

		// ちゃんと取得プロセスを記述する。
		String clusterName = cfgClus.getProperty(pathClusterName);
		clusterName = "LocalServer";

		// Same defaults as a fresh monitor: cluster relation, zero restart and failover thresholds
		// and polling timing 0, then the resource for serverName.
		CalnotiaCfgMonRes cfgMon =
		  new CalnotiaCfgMonRes(cfgClus, mdwName, "mdw");
		cfgMon.setProperty(pathType, "cls");
		cfgMon.setProperty(pathName, clusterName);
		cfgMon.setProperty(pathEmer + "restart", "0");
		cfgMon.setProperty(pathEmer + "fo", "0");
		cfgMon.setProperty(pathTiming, Integer.toString(0));

		setMDObject(cfgMon, mdName, serverName);
	}


	private static void setMDObject(CalnotiaCfgMonRes cfgMon, String mdName, String serverName) {
		cfgMon.setProperty(pathObj, mdName, serverName);
	}


	//Browse(W)
	void jButtonBrowse_actionPerformed(ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		PropMonitorResBrowse dlg =
		  new PropMonitorResBrowse(owner,
								   clpHead,
								   jTextField1.getText(),
								   monType,
								   "md",
								   clpHead.getLabelForMsg(jLabelMD.getText()));
		clpHead.showDialog(owner, dlg);
		if(!(dlg.selectedOK)) {
			return;
		}
		// Returns before touching the field or the apply button when the choice equals the last
		// accepted value.
		if(textFieldBK1.equals(dlg.selectedItem)) {
			return;
		}
		jTextField1.setText(dlg.selectedItem);
		// In the wizard apply follows whether the field is blank; elsewhere any change enables it.
		if(wizard){
			applyBtn.setEnabled(jTextField1.getText().trim().length() != 0);
		}
		else{
			applyBtn.setEnabled(true);
		}
		textFieldBK1 = dlg.selectedItem;
	}


	// Moves old top-level properties under "parameters/"
	public static void convert1101(CalnotiaHead head, String name, String type){
		String pathP = "parameters/";
		String[] xmlPath = {"object"};
		CalnotiaCfgMonRes mon =
		  new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);
		// A non-null old value, even an empty one, is copied to "parameters/object" and the old
		// key removed; a missing one leaves the config untouched.
		for(int i = 0; i < xmlPath.length; i++){
			String val = mon.getProperty(xmlPath[i]);
			if(val != null){
				mon.setProperty(pathP + xmlPath[i], val);
				mon.removeProperty(xmlPath[i]);
			}
		}
	}
}
