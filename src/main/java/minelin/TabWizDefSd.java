/*
 * Shows the drives that two cluster servers share as a page and turns the chosen ones into disk
 * resources with monitors. canGetHba queries each server's shared disks through its addresses,
 * keeps the volumes whose mount points match on both, and fills two read-only tables: drives to
 * configure and drives left out. The add and remove buttons move rows between the tables and
 * reserve or release resource names in the shared LiteCommon registry. The host calls openCB, then
 * applyBeforeCB to check the resource limit and record the choice, then applyCB to write each
 * selected drive into the cluster configuration.
 */
package minelin;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * Left table (jDTaM1) holds the drives that will become resources, right table (jDTaM2) the usable
 * drives not chosen; state survives between openCB calls because the first call is detected
 * through applyBtn.
 */
public class TabWizDefSd extends JPanel implements CalnotiaPlugIF {
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLableSelDrivers = new JLabel();
	private JLabel jLableUsrDrivers = new JLabel();
	private JLabel jLabelDrive = new JLabel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel20 = new JPanel();
	private JPanel jPanel21 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel14 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private JPanel jPanel17 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout9 = new BorderLayout();
	private BorderLayout borderLayout10 = new BorderLayout();
	private BorderLayout borderLayout11 = new BorderLayout();
	private BorderLayout borderLayout13 = new BorderLayout();
	private Border border1;
	private GridLayout gridLayout2 = new GridLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();
	private String[] colName1 = { "Name" };
	private String[] colName2 = { "Name" };
	/**
	 * Model of the selected drives table; one "Name" column whose values are drive strings such as
	 * "E:", and every cell is read-only.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0) {

		@SuppressWarnings("unused")
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	};
	private JTable jTableSelDrivers = new JTable(jDTaM1);
	/**
	 * Model of the usable drives table, built the same way as jDTaM1 so rows can move between the
	 * two unchanged.
	 */
	private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0) {

		@SuppressWarnings("unused")
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	};
	private JTable jTableUsrDrivers = new JTable(jDTaM2);
	Border border2 = BorderFactory.createEmptyBorder(0, 20, 0, 20);
	Border border3 = BorderFactory.createEmptyBorder(0, 5, 0, 25);
	Border border4 = BorderFactory.createEmptyBorder(0, 10, 5, 0);
	Border border5 = BorderFactory.createEmptyBorder(0, 0, 5, 10);
	Border border6 = BorderFactory.createEmptyBorder(5, 0, 5, 0);
	Border border7 = BorderFactory.createEmptyBorder(5, 0, 5, 0);
	/**
	 * Stays null until the first openCB; openCB uses null here to tell its first call from later
	 * ones.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * True only after canGetHba found at least one volume present on both servers; init resets it
	 * when no common volume exists.
	 */
	private Boolean setFlag = false;
	/**
	 * Group that receives every resource and monitor made in applyCB; openCB sets it to "group" on
	 * its first call.
	 */
	private String grpName = null;
	private Vector<CalnotiaDataDisk> server1Hba = null;
	private Vector<CalnotiaDataDisk> server2Hba = null;
	/**
	 * One entry per server1 volume whose mount point also appears on server2, rebuilt by each
	 * canGetHba call.
	 */
	private Vector<ServerHba> sameVolume = new Vector<ServerHba>();
	//needed for create res
	private Vector<String> resNames = new Vector<String>();
	/**
	 * Property paths written into resource and monitor configuration; the GUID path is prefixed
	 * with a per-server attribute path in applyCB.
	 */
	private String pathMp = "parameters/volumemountpoint";
	private String pathGuid = "parameters/volumeguid";
	private String pathObject = "parameters/object";
	private String pathName = "relation/name";
	private String pathType = "relation/type";
	// for sds check
	public static final int SAME_VOLUMN_EXIST = 1;
	public static final int NO_SAME_VOLUMN = 2;
	public static final int NO_SD = 0;
	public int sd_status = NO_SD;
	
	// Construct the panel
	public TabWizDefSd(CalnotiaHead clpHead) {
		// The head is stored before jbInit, and openCB replaces it on its first call.
		this.clpHead = clpHead;
		// An exception during layout is only printed, so the panel can come out only partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Component initialization
	private void jbInit() throws Exception {
		// Layout: a label row on top, a three-column middle of selected table, buttons and usable
		// table, and two blank label rows at the bottom.
		border1 = BorderFactory.createEmptyBorder(7, 10, 7, 10);
		this.setLayout(borderLayout1);
		jPanel7.setLayout(borderLayout2);
		jPanel2.setLayout(gridLayout2);
		jPanel8.setBorder(border1);
		jPanel8.setLayout(borderLayout7);
		jPanel12.setLayout(borderLayout9);
		jPanel13.setLayout(borderLayout10);
		jPanel14.setBorder(border5);
		jPanel14.setLayout(borderLayout11);
		jPanel16.setLayout(borderLayout13);
		jPanel16.setPreferredSize(new Dimension(120, 400));
		jPanel13.setPreferredSize(new Dimension(120, 400));
		jPanel12.setBorder(border4);
		this.add(jPanel7, BorderLayout.CENTER);
		jPanel2.add(jPanel8);
		jPanel7.add(jPanel10, BorderLayout.CENTER);
		// Zero rows with three columns makes the grid place its children left to right: jPanel12
		// (selected), jPanel15 (buttons), jPanel14 (usable).
		jPanel10.setLayout(new GridLayout(0, 3));
		jPanel8.add(jLabelDrive, BorderLayout.CENTER);
		jLabelDrive.setPreferredSize(new Dimension(0, 17));
		jPanel10.add(jPanel12);
		jPanel7.add(jPanel2, BorderLayout.NORTH);
		jPanel12.add(jPanel13, BorderLayout.CENTER);
		jPanel10.add(jPanel15);
		jPanel10.add(jPanel14);
		// Three equal rows; the buttons sit in the second row (jPanel17) so they appear vertically
		// centred between the tables.
		jPanel15.setLayout(new GridLayout(3, 0));
		jPanel14.add(jPanel16, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTableUsrDrivers);
		jScrollPane2.setPreferredSize(new Dimension(0, 0));
		jScrollPane1.getViewport().add(jTableSelDrivers);
		jPanel16.add(jScrollPane2, BorderLayout.CENTER);
		jPanel15.add(jPanel20);
		jPanel15.add(jPanel17);
		jPanel17.setLayout(new FlowLayout());
		// The arrow direction matches the layout: adding moves a drive leftward into the selected
		// table.
		jButtonAdd.setText("< Add(A)");
		jButtonAdd.setPreferredSize(new Dimension(105, 25));
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jButtonRemove.setText("Remove(R) >");
		jButtonRemove.setPreferredSize(new Dimension(105, 25));
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jPanel17.setBorder(border2);
		jPanel17.add(jButtonAdd);
		jPanel17.add(jButtonRemove);
		jPanel13.add(jScrollPane1, BorderLayout.CENTER);
		jTableSelDrivers.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel11.setBorder(border6);
		jPanel11.setLayout(new BorderLayout());
		jLableSelDrivers.setText("selected drivers");
		jPanel11.add(jLableSelDrivers);
		jPanel13.add(jPanel11, BorderLayout.NORTH);
		jTableUsrDrivers.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel21.setBorder(border7);
		jPanel21.setLayout(new BorderLayout());
		jLableUsrDrivers.setText("userable drivers");
		jPanel21.add(jLableUsrDrivers);
		jPanel16.add(jPanel21, BorderLayout.NORTH);
		jPanel3.setLayout(new GridLayout(2, 0));
		jLabel1.setText(" ");
		jPanel4.add(jLabel1);
		jPanel3.add(jPanel4);
		jLabel2.setText(" ");
		jPanel5.add(jLabel2);
		jPanel3.add(jPanel5);
		jPanel7.add(jPanel3, BorderLayout.SOUTH);
	}

	/**
	 * Replaces label, table and button texts from the minelin resource bundle, keyed by this class
	 * name.
	 */
	private void init() {
		ResourceBundle rb = ResourceBundle
				.getBundle("calnotia.resource.minelin");
		calnotia.CalnotiaI18N.setBundle(jLableSelDrivers, rb, this.getClass()
				.toString(), "jLableSelDrivers");
		calnotia.CalnotiaI18N.setBundle(jLableUsrDrivers, rb, this.getClass()
				.toString(), "jLableUsrDrivers");
		calnotia.CalnotiaI18N.setBundle(jTableUsrDrivers, rb, this.getClass()
				.toString(), "jTableUsrDrivers");
		calnotia.CalnotiaI18N.setBundle(jTableSelDrivers, rb, this.getClass()
				.toString(), "jTableSelDrivers");
		calnotia.CalnotiaI18N.setBundle(jButtonAdd, rb,
				this.getClass().toString(), "jButtonAdd");
		calnotia.CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass()
				.toString(), "jButtonRemove");
		
		// Runs only on the first openCB, so it reacts to the sd_status left by a canGetHba call
		// made before that first open.
		if(sd_status == NO_SAME_VOLUMN){
			this.jButtonAdd.setEnabled(false);
			this.jButtonRemove.setEnabled(false);

			WinMsgBox.showDialog(clpHead, this,
					clpHead.getTabTitle(true, this),
					9200);
			this.setFlag = false;
		}
	}

	/**
	 * openCB
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		// First call: stores the button and head and localizes the page. Later calls empty the
		// shared driver lists, which applyBeforeCB fills again from the tables.
		if (applyBtn == null) {
			this.grpName = "group";
			applyBtn = btn;
			clpHead = head;
			init();
		}else{
			LiteCommon.driverInfo.clear();
			LiteCommon.delDriverInfo.clear();
		}
		// The two checks cover every row count, so each button is enabled exactly when its source
		// table has rows, and the first row is preselected.
		if (jDTaM2.getRowCount() >= 1) {
			this.jButtonAdd.setEnabled(true);
			// select first row as default
			this.jTableUsrDrivers.setRowSelectionInterval(0, 0);
		}
		if (jDTaM2.getRowCount() <= 0) {
			this.jButtonAdd.setEnabled(false);
		}
		if (jDTaM1.getRowCount() >= 1) {
			this.jButtonRemove.setEnabled(true);
			this.jTableSelDrivers.setRowSelectionInterval(0, 0);
		}
		if (jDTaM1.getRowCount() <= 0) {
			this.jButtonRemove.setEnabled(false);
		}
	}

	/**
	 * applyBeforeCB
	 * 
	 * @return boolean
	 */
	public boolean applyBeforeCB() {
		// Example: LiteCommon.resNames holds 7 names, 3 of them reserved here, and the selected
		// table has 3 rows; resCount is 7 - 3 + 3 = 7.
		int resCount = 0;
		// The count is the resources registered by the other pages plus one per selected drive.
		// The names reserved by this panel are in LiteCommon.resNames too, so they are taken out
		// there and counted once, through the table rows.
		if (LiteCommon.resNames != null) {
			resCount = LiteCommon.resNames.size() - resNames.size();
		}
		resCount += jTableSelDrivers.getRowCount();
		//check count
		int maxRes = LiteCommon.maxResCount(clpHead);
		// Returning false here leaves the shared driver lists untouched, since they are filled
		// only after the check passes.
		if (resCount > maxRes) {
			WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(true, this),
					9200);
			return false;
		}
		
		// Records every selected drive for other pages; the usable ones go into the delete list,
		// which setHbaData later reads to keep them unselected.
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			String driver = jDTaM1.getValueAt(i, 0).toString();
			LiteCommon.addDriver(driver);
		}
		for (int i = 0; i < jDTaM2.getRowCount(); i++) {
			String driver = jDTaM2.getValueAt(i, 0).toString();
			LiteCommon.addDelDriver(driver);
		}
		return true;
	}

	/**
	 * Creates, for each selected row, one "sd" resource in the group and one "sdw" monitor
	 * pointing to it, and registers the monitor name.
	 */
	public void applyCB() {
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			String name = jDTaM1.getValueAt(i, 0).toString();
			// Finds the reserved name whose first character matches the drive letter, so drive
			// "E:" picks "E_drive" or a suffixed form like "E_drive417".
			for(int j = 0; j < resNames.size(); j++){
				if(resNames.get(j).toString().substring(0, 1).equals(name.substring(0, 1))){
					this.resName = resNames.get(j);
					break;
				}
			}
			
			this.resType = "sd";
			clpHead.LOG(8, getClass().getName() + " :: "
					+ " : groupName[" + grpName + "]  resourceName["
					+ this.resName + "]  resourceType[" + this.resType + "]");
			grp.createResource(resName, resType);
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
					resName, resType);
			res.setProperty("comment", "");
			// Mount point is the first two characters of the table value, for example "E:".
			res.setProperty(pathMp, jDTaM1.getValueAt(i, 0).toString().substring(0, 2));
			
			// Looks up the common volume by that drive string to get both server names and their
			// volume GUIDs.
			ServerHba v = getVolumeInfo(jDTaM1.getValueAt(i, 0).toString());
			//server1
			res.setAttribute("server", "name", v.server1.toString());
			// Each server gets its own attribute path, so the two GUIDs are stored under separate
			// server entries of the same resource.
			String key = CalnotiaXML.makeAttribPath("server", "name", v.server1.toString()) + "/";
			res.setProperty(key + pathGuid, v.server1Guid.toString());
			//server2
			res.setAttribute("server", "name", v.server2.toString());
			key = CalnotiaXML.makeAttribPath("server", "name", v.server2.toString()) + "/";
			res.setProperty(key + pathGuid, v.server2Guid.toString());
			//create monitor res
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			String strCreateMonitorType = "sdw";
			// Monitor name is the resource name plus "_w"; on a clash a random 0 to 999 number is
			// appended, repeating until the name is free, e.g. "E_drive_w" then "E_drive_w52".
			String nm = resName + "_w";
			while (LiteCommon.isExistRes(nm)) {
				int num = (int) (Math.random() * 1000);
				nm += Integer.toString(num);
			}
			cfgClus.createMonitor(nm, strCreateMonitorType);
			clpHead.LOG(8, getClass().getName() + " :: "
					+ " : groupName[" + grpName + "]  monitorName[" + nm + "]  monitorType["
					+ strCreateMonitorType +"]");
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, strCreateMonitorType);
			cfgMon.setProperty("comment", "");
			cfgMon.setProperty("target", "");
			// Links the monitor to the new resource and marks the group as its relation.
			cfgMon.setProperty(pathObject, resName);
			cfgMon.setProperty(pathType, "grp");
			cfgMon.setProperty(pathName, grpName);
			// Registering the monitor name makes later isExistRes checks see it, so the next drive
			// cannot reuse it.
			LiteCommon.addRes(nm);
		}// end of for
	}

	/**
	 * closeCB
	 * 
	 * @return boolean
	 */
	public boolean closeCB() {
		// Closing is never refused.
		return true;
	}

	/**
	 * checkInputData
	 * 
	 * @return boolean
	 */
	private boolean checkInputData() {

		// check - resources
		if (jDTaM1.getRowCount() == 0) {
			// False when no drive is selected, true otherwise.
			return false;
		}
		return true;
	}

	/*
	 * Move the selected usable drivers to the selected drivers table and
	 * reserve a resource name for each of them.
	 */
	void jButtonAdd_actionPerformed(ActionEvent e) {
		// Moves the selected usable rows to the selected table and reserves a resource name for
		// each drive.
		if (jDTaM2.getRowCount() == 0) {
			return;
		}
		// get the number of selected rows.
		int length = jTableUsrDrivers.getSelectedRowCount();
		// check 1: no row is selected
		if (length < 1) {
		} else {
			// The indices are copied first because removing rows changes the selection.
			int rowIndex[] = new int[length];
			for (int i = 0; i < length; i++) {
				rowIndex[i] = jTableUsrDrivers.getSelectedRows()[i];
			}
			for (int i = 0; i < length; i++) {
				String[] row = new String[] { null };
				// Rows are removed one by one in ascending order, so each earlier removal shifts
				// later rows up by one; selected rows 1 and 3 are read at 1 and then 3 - 1 = 2.
				row[0] = jDTaM2.getValueAt(rowIndex[i] - i, 0).toString();
				// Add a user selected row.
				WinTable.addRow(jDTaM1, row, 0);
				// Reserved name is the drive letter plus "_drive", e.g. "E:" gives "E_drive"; a
				// random 0 to 999 number is appended until LiteCommon has no resource with that
				// name.
				String nm = row[0].substring(0, 1) + "_drive";
				while (LiteCommon.isExistRes(nm)) {
					int num = (int) (Math.random() * 1000);
					nm += Integer.toString(num);
				}
				// The name goes into the shared registry and into resNames, which releaseResNames
				// and the remove button use to give it back.
				LiteCommon.addRes(nm);
				resNames.add(nm);
				// delete the row of the usable drivers table
				jDTaM2.removeRow(rowIndex[i] - i);
			}
		}
		// Keeps the first row selected so the next click has a target; with an empty usable table
		// the add button is disabled.
		if (jDTaM2.getRowCount() > 0) {
			// select first row as default
			this.jTableUsrDrivers.setRowSelectionInterval(0, 0);
		} else {
			this.jButtonAdd.setEnabled(false);
		}
		if (jDTaM1.getRowCount() > 0) {
			this.jTableSelDrivers.setRowSelectionInterval(0, 0);
			this.jButtonRemove.setEnabled(true);
		}
	}

	/*
	 * Move the selected drivers back to the usable drivers table and release
	 * their reserved resource names.
	 */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		// Moves the selected rows back to the usable table and frees the reserved name of each
		// drive.
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int length = jTableSelDrivers.getSelectedRowCount();
		// check 1: no row is selected
		if (length < 1) {

		} else {
			int rowIndex[] = new int[length];
			for (int i = 0; i < length; i++) {
				rowIndex[i] = jTableSelDrivers.getSelectedRows()[i];
			}
			for (int i = 0; i < length; i++) {
				String[] row = new String[] { null };
				// Same index shift as in the add handler: every removal moves the remaining
				// selected rows up by one.
				row[0] = jDTaM1.getValueAt(rowIndex[i] - i, 0).toString();
				// Add a user selected row.
				WinTable.addRow(jDTaM2, row, 0);
				for(int j = 0; j < resNames.size(); j++){
					// Matching is by the first character only, so the first reserved name that
					// starts with the drive letter is released.
					if(resNames.get(j).toString().substring(0, 1).equals(row[0].substring(0, 1))){
						 LiteCommon.removeRes(resNames.get(j).toString());
						 // Only one name is released per drive, and the loop stops right after, so
						 // the changed list size is never iterated further.
						 resNames.remove(resNames.get(j).toString());
						break;
					}
				}
				// delete the row of the selected drivers table
				jDTaM1.removeRow(rowIndex[i] - i);
			}
		}
		// Each button's enabled state follows the row count of the table it takes rows from.
		if (jDTaM1.getRowCount() > 0) {
			// select first row as default
			this.jTableSelDrivers.setRowSelectionInterval(0, 0);
		} else {
			this.jButtonRemove.setEnabled(false);
		}

		if (jDTaM2.getRowCount() > 0) {
			this.jTableUsrDrivers.setRowSelectionInterval(0, 0);
			this.jButtonAdd.setEnabled(true);
		}
	}

	@Override
	public String[] getTarget() {
		// No targets are given for this page.
		return null;
	}

	/**
	 * Collects the shared disks of both servers and keeps the volumes they
	 * have in common.
	 * 
	 * @return NO_SD, NO_SAME_VOLUMN or SAME_VOLUMN_EXIST
	 */
	public int canGetHba() {
		// Clears earlier results and frees all reserved names before querying, so a repeated check
		// does not keep stale rows or reservations.
		server1Hba = null;
		server2Hba = null;
		sameVolume.clear();
		setFlag = false;
		releaseResNames();
		WinTable.removeRowAll(jDTaM1);
		WinTable.removeRowAll(jDTaM2);
		//getServerIpAddrs
		String[] ipAddress1 = new String[LiteCommon.svr1NetInfo.getAddressInfos().size()];
		// Collects every address of each server from LiteCommon, in list order, for the share-disk
		// query.
		for (int i = 0; i < ipAddress1.length; i++) {
			ipAddress1[i] = ((AddressInfo) LiteCommon.svr1NetInfo.getAddressInfos().get(i)).address;
		}
		String[] ipAddress2 = new String[LiteCommon.svr2NetInfo.getAddressInfos().size()];
		for (int i = 0; i < ipAddress2.length; i++) {
			ipAddress2[i] = ((AddressInfo) LiteCommon.svr2NetInfo.getAddressInfos().get(i)).address;
		}
		try {
			// A null answer for either server means no shared disk and ends the check with NO_SD.
			server1Hba = CalnotiaDataHba.getServerShareDisk(clpHead, ipAddress1);
			if(null == server1Hba){
				sd_status = NO_SD;
				return sd_status;
			}
			server2Hba = CalnotiaDataHba.getServerShareDisk(clpHead,ipAddress2);
			if(null == server2Hba){
				sd_status = NO_SD;
				return sd_status;
			}
		} catch (HttpException ex) {
			// Either exception shows message 40 with the error ID and clears both lists, so the
			// check then ends with NO_SD.
			String[] msg = new String[] { null };
			msg[0] = Integer.toString(ex.getErrorID());
			WinMsgBox.showDialog(clpHead, this, msg, 40);
			server1Hba = null;
			server2Hba = null;
		} catch (JSException ex) {
			String[] msg = new String[] { null };
			msg[0] = Integer.toString(ex.getErrorID());
			WinMsgBox.showDialog(clpHead, this, msg, 40);
			server1Hba = null;
			server2Hba = null;
		}
		if (server1Hba != null && server2Hba != null) {
			// Compares every pair of volumes by mount point; the break keeps at most one match for
			// each server1 volume.
			for (int i = 0; i < server1Hba.size(); i++) {
				for (int j = 0; j < server2Hba.size(); j++) {
					System.out.println(server1Hba.get(i).sDskVolumeMountPoint);
					System.out.println(server2Hba.get(j).sDskVolumeMountPoint);
					if (server1Hba.get(i).sDskVolumeMountPoint.equals(server2Hba.get(j).sDskVolumeMountPoint)) {
						// Pairs the common mount point with each server's name and its own volume
						// GUID, since the same volume has a different GUID on each server.
						ServerHba v = new ServerHba(
									server1Hba.get(i).sDskVolumeMountPoint,
									LiteCommon.svr1NetInfo.getSvrName(),
									server1Hba.get(i).sDskVolumeGuid,
									LiteCommon.svr2NetInfo.getSvrName(),
									server2Hba.get(j).sDskVolumeGuid);
						sameVolume.add(v);
						break;
					}
				}
			}

			// Volumes exist but none match, so the tables stay empty and setFlag stays false.
			if (sameVolume.isEmpty()) {
				sd_status = NO_SAME_VOLUMN;
				return sd_status;
			} else {
				// Fills the tables and reserves names before marking the page as set.
				setHbaData();
				setFlag = true;
			}
			sd_status = SAME_VOLUMN_EXIST;
			return sd_status;
		}
		sd_status = NO_SD;
		return sd_status;
	}

	/**
	 * Releases the resource names reserved by this panel.
	 */
	private void releaseResNames() {
		// Removes every name this page reserved from the shared registry, then empties the local
		// list.
		for (int i = 0; i < resNames.size(); i++) {
			LiteCommon.removeRes(resNames.get(i));
		}
		resNames.clear();
	}

	/**
	 * setHbaData
	 */
	private void setHbaData() {
		// Rebuilds both tables from sameVolume; each drive starts selected unless it is listed in
		// LiteCommon.delDriverInfo.
		WinTable.removeRowAll(jDTaM1);
		WinTable.removeRowAll(jDTaM2);
		for (int i = 0; i < sameVolume.size(); i++) {
			String[] row = new String[] { null };
			// Table values are the first two characters of the mount point, such as "E:".
			row[0] = sameVolume.get(i).volumn.substring(0, 2);
			if(LiteCommon.delDriverInfo.contains(row[0])){
				jDTaM2.addRow(row);  //Unselected
			}else{
				jDTaM1.addRow(row);  //selected
				// Each drive placed in the selected table reserves a name the same way as the add
				// button.
				String nm = row[0].substring(0, 1) + "_drive";
				while (LiteCommon.isExistRes(nm)) {
					int num = (int) (Math.random() * 1000);
					nm += Integer.toString(num);
				}
				LiteCommon.addRes(nm);
				resNames.add(nm);
			}
		}
		// Button states assume the usable table may be empty; openCB sets them again from the row
		// counts.
		this.jButtonAdd.setEnabled(false);
		this.jButtonRemove.setEnabled(true);
	}
	
	/**
	 * for test
	 */
	private void setSameVolume(){
		// Fills sameVolume with three fixed entries for drives x:, y: and z:, each pairing srv1
		// and srv2 with its own GUID strings.
		ServerHba v = new ServerHba("x:","srv1","guid01","srv2","guid02");
		sameVolume.add(v);
		
		ServerHba v1 = new ServerHba("y:","srv1","guid11","srv2","guid12");
		sameVolume.add(v1);
		
		ServerHba v2 = new ServerHba("z:","srv1","guid21","srv2","guid22");
		sameVolume.add(v2);
	}
	
	/**
	 * get volume information by DriveName
	 * @return the matching volume, or null
	 */
	private ServerHba getVolumeInfo(String drive){
		// Returns the first common volume whose first two characters equal the drive string, or
		// null when none matches.
		ServerHba v = null; 
		for(int i = 0; i < sameVolume.size(); i++){
			if(drive.equals(sameVolume.get(i).volumn.substring(0, 2))){
				v = sameVolume.get(i);
				break;
			}
		}
		return v;
	}

	/**
	 * ifSet
	 * 
	 * @return boolean
	 */
	public boolean ifSet() {
		// True only after canGetHba found common volumes and the first openCB did not reset it.
		return this.setFlag;
	}
	
	/**
	 * One volume present on both servers: its mount point plus each server's name and volume GUID.
	 */
	class ServerHba{
		private String volumn;
		private String server1;
		private String server1Guid;
		private String server2;
		private String server2Guid;
		
		public ServerHba(String volumn, String server1, String server1Guid, String server2, String server2Guid){
			this.volumn			= volumn;
			this.server1		= server1;
			this.server1Guid	= server1Guid;
			this.server2		= server2;
			this.server2Guid	= server2Guid;
		}
		
	}

}
