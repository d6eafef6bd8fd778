/*
 * Edits a hybrid disk resource: its number, the data and cluster partition drive letters, the
 * cluster partition offset index and, per server, the GUIDs of both partitions, shown in one table
 * per startup server group. The constructor builds the widgets; the first openCB stores the apply
 * button and head and runs init, which fills the combo boxes from the policy and, when editing,
 * loads the stored values. applyBeforeCB checks that some server is listed, and applyCB writes
 * every value back; in the wizard it also stores tuning and mirror connect data and creates two
 * monitors. The static reset methods drop server entries whose server has left the group's startup
 * server groups.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvg;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import dalberen.TabMonResParamWinhdtw;
import dalberen.TabMonResParamWinhdw;

import gartavo.PropResDetailSelectMdc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * hd (Hybrid Disk) Resource Details Tab. The servers of the hybrid disk are kept per startup
 * server group of the owner group (two of them), each server with its data and cluster partition.
 */
public class TabResDetailWinhd extends JPanel implements CalnotiaPlugIF {
	/**
	 * True while creating a new resource: fields start empty, the apply button follows
	 * checkInputData, and an emptied field is not refilled from the stored configuration.
	 */
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private String groupName = null;
	/**
	 * Text of each drive letter field after init or the last apply; while editing, a caret change
	 * enables apply only when the text differs from it.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	/**
	 * The tuning and mirror connect dialogs are kept so that, in the wizard, settings made in them
	 * survive until applyCB stores them.
	 */
	private PropResDetailTurnWinMd dlgTune = null;
	private PropResDetailSelectMdc dlgMdc = null;
	/**
	 * Stays true until the first init returns, so the action events that removeAllItems, addItem
	 * and setSelectedItem fire during init do not enable the apply button.
	 */
	private boolean isFirst = true;
	/**
	 * Component that message boxes are placed over; set at the end of init.
	 */
	private Component parentComp;

	// Cfg Path
	private static String pathHdIndex = "parameters/hdindex";
	/**
	 * Where an md resource keeps its number, read only to find numbers already taken.
	 */
	private static String pathNmpidx = "parameters/nmpindex";
	private static String pathMp = "parameters/volumemountpoint";
	private static String pathCpMp = "parameters/cpvolumemountpoint";
	private static String pathCpOfidx = "parameters/cpvolumeoffsetindex";
	private static String pathDataGuid = "parameters/volumeguid";
	private static String pathCpGuid = "parameters/cpvolumeguid";

	/**
	 * Used when the policy gives no all/num/mirror value; sets how many numbers and offsets the
	 * combo boxes offer.
	 */
	private int mirror_res_max_num = 8;

	/** the two startup server groups of the owner group, in their order */
	private String[] svgNames = { "", "" };

	/**
	 * Must be declared before jDTaM: field initializers run in textual order and newModel reads
	 * colName. Columns 0 to 3 are read by index in applyCB and jButtonEdit_actionPerformed.
	 */
	private String[] colName = {"Order", "Name", "Data Partition", "Cluster Partition"};
	/**
	 * Index 0 and 1 pair each model with the table, label, Edit button and svgNames entry of the
	 * same index.
	 */
	private DefaultTableModel[] jDTaM = { newModel(), newModel() };
	private JTable[] jTable = { new JTable(jDTaM[0]), new JTable(jDTaM[1]) };
	private JLabel[] jLabelSvg = { new JLabel(), new JLabel() };
	private JButton[] jButtonEdit = { new JButton(), new JButton() };

	private JLabel jLabelHdNo = new JLabel();
	private JComboBox jComboBox1 = new JComboBox();
	private JLabel jLabelMountPoint = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelCpMountPoint = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelCpOffsetIndex = new JLabel();
	private JComboBox jComboBox2 = new JComboBox();
	private JLabel jLabelMirrorConnect = new JLabel();
	private JButton jButtonSelect = new JButton();
	private JLabel jLabelStartSvg = new JLabel();
	private JButton jButtonTuning = new JButton();

	/**
	 * Cells can't be edited in place; a table changes only when the server group dialog returns
	 * OK.
	 */
	private DefaultTableModel newModel() {
		return new DefaultTableModel(colName, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
	}

	// Constructor
	public TabResDetailWinhd(boolean wiz, String group) {
		wizard = wiz;
		groupName = group;
		// A failure while building is printed and the panel stays partly built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Constructor
	public TabResDetailWinhd(CalnotiaHead head, String name, String type) {
		// Builds no widgets and sets only the head and the resource identity, which is all
		// getTarget reads.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/** get pather information */
	public String[] getTarget() {
		// One element, the data partition drive letter; null when the resource has no such
		// property.
		String[] ret = {null, };
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp = res.getProperty(pathMp);
		if( tmp == null ) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	/** Initializing */
	private void jbInit() throws Exception {
		Border border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(new BorderLayout());
		// Five rows, one per label; labels and fields are paired by array index.
		JPanel jPanel1 = new JPanel(new GridLayout(5, 1));
		JLabel[] labels = { jLabelHdNo, jLabelMountPoint, jLabelCpMountPoint, jLabelCpOffsetIndex, jLabelMirrorConnect };
		Component[] fields = { jComboBox1, jTextField1, jTextField2, jComboBox2, jButtonSelect };
		jLabelHdNo.setText("Hybrid Disk No");
		jLabelMountPoint.setText("Data Partition Drive Letter");
		jLabelCpMountPoint.setText("Cluster Partition Drive Letter");
		jLabelCpOffsetIndex.setText("Cluster Partition Offset Index");
		jLabelMirrorConnect.setText("Mirror Connect");
		jButtonSelect.setText("Select");
		for (int i = 0; i < labels.length; i++) {
			JPanel row = new JPanel(new BorderLayout());
			row.setBorder(border1);
			labels[i].setPreferredSize(new Dimension(240, 17));
			row.add(labels[i], BorderLayout.WEST);
			// The Select button, at index 4, goes EAST so it keeps its preferred width instead of
			// stretching over the row.
			row.add(fields[i], i == 4 ? BorderLayout.EAST : BorderLayout.CENTER);
			jPanel1.add(row);
		}
		jLabelHdNo.setLabelFor(jComboBox1);
		jLabelMountPoint.setLabelFor(jTextField1);
		jLabelCpMountPoint.setLabelFor(jTextField2);
		jLabelCpOffsetIndex.setLabelFor(jComboBox2);
		this.add(jPanel1, BorderLayout.NORTH);

		JPanel jPanel2 = new JPanel(new BorderLayout());
		jPanel2.setBorder(border1);
		jLabelStartSvg.setText("Server Groups");
		jPanel2.add(jLabelStartSvg, BorderLayout.NORTH);
		JPanel jPanel3 = new JPanel(new GridLayout(1, 2, 10, 0));
		for (int i = 0; i < 2; i++) {
			// Copied into a final so each Edit button's listener edits its own table.
			final int idx = i;
			JPanel svg = new JPanel(new BorderLayout());
			JPanel head = new JPanel(new BorderLayout());
			jButtonEdit[i].setText("Edit(E)");
			jButtonEdit[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonEdit_actionPerformed(idx);
				}
			});
			head.add(jLabelSvg[i], BorderLayout.CENTER);
			head.add(jButtonEdit[i], BorderLayout.EAST);
			svg.add(head, BorderLayout.NORTH);
			JScrollPane sp = new JScrollPane(jTable[i]);
			sp.setPreferredSize(new Dimension(200, 120));
			svg.add(sp, BorderLayout.CENTER);
			// Columns keep their width and the scroll pane scrolls sideways instead of squeezing
			// them.
			jTable[i].setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jPanel3.add(svg);
		}
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);

		JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jButtonTuning.setText("Tuning(T)");
		jPanel4.add(jButtonTuning);
		this.add(jPanel4, BorderLayout.SOUTH);

		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jButtonSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelect_actionPerformed(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFields_focusLost(jTextField1, pathMp);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFields_focusLost(jTextField2, pathCpMp);
			}
		});
		// The listeners read textFieldBK1 and textFieldBK2 at each event, so they compare against
		// the latest baseline, not the one at construction.
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFields_caretUpdate(jTextField1, textFieldBK1);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFields_caretUpdate(jTextField2, textFieldBK2);
			}
		});
		// Shared by both combo boxes; it only enables apply, never disables it.
		ActionListener comboChanged = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!isFirst && !wizard) {
					applyBtn.setEnabled(true);
				}
			}
		};
		jComboBox1.addActionListener(comboChanged);
		jComboBox2.addActionListener(comboChanged);
	}

	/** Initializing */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		String cls = this.getClass().toString();
		// Texts come from the bundle keyed by this class; both Edit buttons share one key and both
		// tables the key jTable1.
		CalnotiaI18N.setBundle(jLabelHdNo, rb, cls, "jLabelHdNo");
		CalnotiaI18N.setBundle(jLabelMountPoint, rb, cls, "jLabelMountPoint");
		CalnotiaI18N.setBundle(jLabelCpMountPoint, rb, cls, "jLabelCpMountPoint");
		CalnotiaI18N.setBundle(jLabelCpOffsetIndex, rb, cls, "jLabelCpOffsetIndex");
		CalnotiaI18N.setBundle(jLabelMirrorConnect, rb, cls, "jLabelMirrorConnect");
		CalnotiaI18N.setBundle(jLabelStartSvg, rb, cls, "jLabelStartSvg");
		CalnotiaI18N.setBundle(jButtonSelect, rb, cls, "jButtonSelect");
		CalnotiaI18N.setBundle(jButtonTuning, rb, cls, "jButtonTuning");
		CalnotiaI18N.setBundle(jButtonEdit[0], rb, cls, "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonEdit[1], rb, cls, "jButtonEdit");
		CalnotiaI18N.setBundle(jTable[0], rb, cls, "jTable1");
		CalnotiaI18N.setBundle(jTable[1], rb, cls, "jTable1");

		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		String bufMdMax = clus.getPolicyProperty("all/num/mirror");
		if(bufMdMax != null && bufMdMax.length() > 0){
			// A policy value of 4, for example, gives offsets 0 to 3 and hybrid disk numbers 1 to
			// 4.
			mirror_res_max_num = Integer.parseInt( bufMdMax );
		}
		// The hybrid disk numbers share one range with the mirror disks: a number used by another
		// md or hd resource is not offered.
		jComboBox1.removeAllItems();
		jComboBox2.removeAllItems();
		// Numbers go in as Strings, offsets as Integers. With a maximum of 4 and an md resource
		// holding number 2, the first combo offers "1", "3", "4" and the second 0, 1, 2, 3.
		for(int i=0; i < mirror_res_max_num; i++){
			jComboBox2.addItem(i);
			if( ! isMirrorNoUsed(i + 1) ){
				jComboBox1.addItem(Integer.toString(i+1));
			}
		}
		jTextField1.setDocument(new CalnotiaTextFormat(null,1023));
		jTextField2.setDocument(new CalnotiaTextFormat(null,1023));

		String[] svgs = new CalnotiaCfgGrp(clus, groupName).getStartupServerGroupNamesByOrder();
		// Only the first two groups in order are used; a missing or null entry leaves that name
		// empty.
		for (int i = 0; i < 2 && i < svgs.length; i++) {
			if (svgs[i] != null) {
				svgNames[i] = svgs[i];
			}
		}
		jLabelSvg[0].setText(svgNames[0]);
		jLabelSvg[1].setText(svgNames[1]);

		if(wizard) {
			jTextField1.setText("");
			jTextField2.setText("");
			jComboBox2.setSelectedIndex(0);
		} else {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clus, resName, resType);
			// The stored String matches an item of the first combo; the resource's own number is
			// offered because isMirrorNoUsed skips it while editing.
			jComboBox1.setSelectedItem(res.getProperty(pathHdIndex));
			jTextField1.setText(res.getProperty(pathMp));
			jTextField2.setText(res.getProperty(pathCpMp));
			// Parsed to an Integer so it equals an item of the second combo.
			jComboBox2.setSelectedItem(Integer.parseInt(res.getProperty(pathCpOfidx)));
			// Each server of the resource goes to the table of the server group that holds it.
			ArrayList serverEnum = res.openEnum("server");
			// A server in neither of the two groups gets no row, and so is left out when applyCB
			// rewrites the list.
			for(int i = 0; i < serverEnum.size(); i++) {
				String svName = res.getEnumAttribute(serverEnum, i, "name");
				String key = CalnotiaXML.makeAttribPath("server", "name", svName) + "/";
				for (int j = 0; j < 2; j++) {
					if (new CalnotiaCfgSvg(clus, svgNames[j]).hasServer(svName)) {
						// The order column is the running 1-based row number of that table.
						String[] row = { Integer.toString(jDTaM[j].getRowCount() + 1), svName,
								res.getProperty(key + pathDataGuid), res.getProperty(key + pathCpGuid) };
						WinTable.addRow(jDTaM[j], row, 0, 0);
						break;
					}
				}
			}
			res.closeEnum(serverEnum);
		}
		// Baselines are taken after loading so the loaded text doesn't count as a change.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		if(wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/** Instantiated process */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Null name or type becomes an empty string.
		resName = (name == null) ? "" : name;
		resType = (type == null) ? "" : type;
		// Only the first call finds applyBtn null, so init runs once; later calls in the wizard
		// only refresh the apply state and focus.
		if(applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	/** Before executing the apply button */
	public boolean applyBeforeCB() {
		// Trims both fields first, and while editing refills an emptied one, so the checks and
		// applyCB see final text.
		jTextFields_focusLost(jTextField1, pathMp);
		jTextFields_focusLost(jTextField2, pathCpMp);
		// Message 6507, titled by this tab, when neither table lists a server; returning false
		// stops the apply.
		if(jDTaM[0].getRowCount() == 0 && jDTaM[1].getRowCount() == 0) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 6507);
			return false;
		}
		return true;
	}

	/** apply button is pushed and set it to memory volume object. */
	public void applyCB() {
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		CalnotiaCfgRes res = new CalnotiaCfgRes(cfgClus, resName, resType);
		res.setProperty(pathHdIndex, jComboBox1.getSelectedItem().toString());
		res.setProperty(pathMp, jTextField1.getText());
		res.setProperty(pathCpMp, jTextField2.getText());
		res.setProperty(pathCpOfidx, jComboBox2.getSelectedItem().toString());

		// The server list is written again from both tables.
		ArrayList enumDel = res.openEnum("server");
		for(int i = enumDel.size() - 1; i >= 0; i--) {
			res.removeEnumElement(enumDel, i);
		}
		res.closeEnum(enumDel);
		// Rows of group 0 are written before group 1, each in table order: the name attribute
		// first, then both GUIDs under that server's key.
		for (int j = 0; j < 2; j++) {
			for(int i = 0; i < jDTaM[j].getRowCount(); i++) {
				String svName = jDTaM[j].getValueAt(i, 1).toString();
				res.setAttribute("server", "name", svName);
				String key = CalnotiaXML.makeAttribPath("server", "name", svName) + "/";
				res.setProperty(key + pathDataGuid, jDTaM[j].getValueAt(i, 2).toString());
				res.setProperty(key + pathCpGuid, jDTaM[j].getValueAt(i, 3).toString());
			}
		}
		// The saved text becomes the new baseline for the caret check.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		// Editing ends here; tuning, mirror connect and monitors are handled only when the wizard
		// creates the resource.
		if(!wizard) {
			return;
		}
		// Tuning data is written only if the dialog was opened and closed with OK.
		if(dlgTune != null && dlgTune.isOK()) {
			dlgTune.setTuningData(resName, resType);
		}
		// Mirror connect settings come from the dialog if it closed with OK, otherwise the md
		// defaults are written.
		if(dlgMdc != null && dlgMdc.isOK()) {
			dlgMdc.setTuningData(resName, resType);
		} else {
			TabResDetailWinmd.setDefaultMdc(clpHead, resName, resType);
		}

		// The wizard also creates the hybrid disk monitor and the hybrid disk TUR monitor.
		String nm = createMonitor(cfgClus, "hdw");
		TabMonResParamWinhdw.setRelation(cfgClus, nm, resName);
		nm = createMonitor(cfgClus, "hdtw");
		TabMonResParamWinhdtw.setRelation(cfgClus, nm, resName);
	}

	/** creates a monitor named by the policy prefix (or the type) and the first free number */
	private String createMonitor(CalnotiaCfgClus cfgClus, String monType) {
		// The name prefix comes from a policy key built from this class and the monitor type;
		// without one the type is the prefix.
		String nm = cfgClus.getPolicyProperty(CalnotiaReg.makeKey(this.getClass().toString()) + "/" + monType);
		if(nm == null || nm.length() == 0) {
			nm = monType;
		}
		// The first free number from 1: with hdw1 and hdw2 present, the new monitor is hdw3.
		int i = 1;
		while(cfgClus.isExistMonitor(nm + i)) {
			i++;
		}
		nm += i;
		cfgClus.createMonitor(nm, monType);
		new CalnotiaCfgMonRes(cfgClus, nm, monType).setProperty("comment", "");
		return nm;
	}

	/** close button is pushed */
	public boolean closeCB() {
		// Closing is always allowed.
		return true;
	}

	/**
	 * Drops the per-server settings of the group's hybrid disks for servers that are no longer in
	 * one of the group's startup server groups.
	 */
	public static void resetServerIndividualParamsByGrpName(CalnotiaHead clpHead, String grpName) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		String[] hdNames = CalnotiaCfgClus.getResNameFromResType(clpHead, grpName, CalnotiaCfgClus.CLP_TYPE_RSC_HD);
		// No hybrid disk in the group leaves nothing to do.
		if (hdNames == null) {
			return;
		}
		// Unlike init, every startup server group counts here, not just the first two.
		String[] svgs = new CalnotiaCfgGrp(clus, grpName).getStartupServerGroupNames();
		for (int i = 0; i < hdNames.length; i++) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clus, hdNames[i], CalnotiaCfgClus.CLP_TYPE_RSC_HD);
			ArrayList enumSv = res.openEnum("server");
			// Walked from the end so removals don't shift the entries still to be checked.
			for (int j = enumSv.size() - 1; j >= 0; j--) {
				String svName = res.getEnumAttribute(enumSv, j, "name");
				boolean inSvg = false;
				// Stops at the first group holding the server; if the group has no startup server
				// groups, every server entry is removed.
				for (int k = 0; svgs != null && k < svgs.length && !inSvg; k++) {
					inSvg = new CalnotiaCfgSvg(clus, svgs[k]).hasServer(svName);
				}
				if (!inSvg) {
					res.removeEnumElement(enumSv, j);
				}
			}
			res.closeEnum(enumSv);
		}
	}

	/** The same for every group that starts on the server group. */
	public static void resetServerIndividualParamsBySvgName(CalnotiaHead clpHead, String svgName) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		ArrayList grpEnum = clus.openEnum("group");
		for (int i = 0; i < grpEnum.size(); i++) {
			String grpName = clus.getEnumAttribute(grpEnum, i, "name");
			// Only groups that list the server group among their startup server groups are reset.
			if (new CalnotiaCfgGrp(clus, grpName).isStartupServerGroup(svgName)) {
				resetServerIndividualParamsByGrpName(clpHead, grpName);
			}
		}
		clus.closeEnum(grpEnum);
	}

	/** check Mirror No: used by another md or hd resource */
	private boolean isMirrorNoUsed(int mirrorNo){
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String[] types = { "md", "hd" };
		// md keeps its number at nmpindex and hd at hdindex; types and paths pair by index.
		String[] paths = { pathNmpidx, pathHdIndex };
		for (int t = 0; t < types.length; t++) {
			String[] names = CalnotiaCfgClus.getResourceNamesByType(clpHead, types[t]);
			for (int i = 0; names != null && i < names.length; i++) {
				// The number of this resource itself is not counted as used.
				if (!wizard && types[t].equals(resType) && names[i].equals(resName)) {
					continue;
				}
				String strNo = new CalnotiaCfgRes(ctClus, names[i], types[t]).getProperty(paths[t]);
				// An empty or missing number is ignored; the first match makes the number used.
				if (strNo != null && strNo.length() > 0 && mirrorNo == Integer.parseInt(strNo)) {
					return true;
				}
			}
		}
		return false;
	}

	/** the server group table i is edited in the server group dialog */
	void jButtonEdit_actionPerformed(int idx) {
		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog gets this table, the other table and this group's name.
		PropResDetailEditWinHdSvg dlg = new PropResDetailEditWinHdSvg(owner, clpHead, resName, resType,
				wizard, jDTaM[idx], jDTaM[1 - idx], svgNames[idx]);
		clpHead.showDialog(owner, dlg);
		// On cancel the table is left as it was.
		if (!dlg.isOK()) {
			return;
		}
		DefaultTableModel dtm = dlg.getSvgTable();
		// The table is replaced by a copy of the dialog's rows, each cell as a String.
		WinTable.removeRowAll(jDTaM[idx]);
		for (int i = 0; i < dtm.getRowCount(); i++) {
			String[] row = { dtm.getValueAt(i, 0).toString(), dtm.getValueAt(i, 1).toString(),
					dtm.getValueAt(i, 2).toString(), dtm.getValueAt(i, 3).toString() };
			WinTable.addRow(jDTaM[idx], row, 0, 0);
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// While editing, any OK enables apply, even if the rows didn't change.
			applyBtn.setEnabled(true);
		}
	}

	/** jButtonTuning ActionPerformed(ActionEvent e) */
	void jButtonTuning_actionPerformed(ActionEvent e) {
		// In the wizard one dialog is reused so earlier settings are kept; while editing a new one
		// reads the stored configuration each time.
		if(!wizard || dlgTune == null) {
			dlgTune = new PropResDetailTurnWinMd(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
	}

	/** jButtonSelect ActionPerformed(ActionEvent e) */
	void jButtonSelect_actionPerformed(ActionEvent e) {
		if(!wizard || dlgMdc == null) {
			dlgMdc = new PropResDetailSelectMdc(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgMdc);
	}

	/** format whitespace removal; an emptied field falls back to the stored value */
	void jTextFields_focusLost(JTextField tf, String xmlPath) {
		tf.setText( tf.getText().trim() );
		if(wizard) {
			return;
		}
		// While editing, an emptied field gets the stored value back.
		if(tf.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText( res.getProperty(xmlPath) );
		}
	}

	/** caretUpdate from Text Field */
	void jTextFields_caretUpdate(JTextField tf, String tfBK) {
		// Only the focused field counts, so text set by init or by focusLost does not change the
		// apply button.
		if(! tf.isFocusOwner()) {
			return;
		}
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		} else if(! tf.getText().equals(tfBK)) {
			applyBtn.setEnabled(true);
		}
	}

	/** validate Input Data */
	private boolean checkInputData(){
		// Fields holding only blanks count as empty.
		if(jTextField1.getText().trim().length() == 0 || jTextField2.getText().trim().length() == 0) {
			return false;
		}
		// At least one server in either table.
		return jDTaM[0].getRowCount() + jDTaM[1].getRowCount() > 0;
	}
}
