/*
 * A Swing tab lets the user choose, for one monitor resource, an ordered list of dependent
 * monitors taken from the cluster configuration, and stores that list as "parameters/list"
 * entries. The first openCB call stores the head and apply button and runs init. init fills the
 * left table with the saved list (outside wizard mode only) and the right table with monitors that
 * are eligible and not yet chosen. The Add and Remove buttons move single rows between the two
 * tables and switch the apply button on or off. applyBeforeCB refuses an empty list, and applyCB
 * rewrites the stored list only when it differs from the snapshot taken in init. getTarget gives a
 * comma-joined summary, and the static convert1101 moves "info/..." properties and "list" entries
 * under "parameters/".
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

public class TabMonResParammtw extends JPanel implements CalnotiaPlugIF {
	
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel4 = new JPanel();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	
	private JLabel jLabelMonitors = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private Border border1;
	private Border border2;
	private Border border3;
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private String[] colName = { "Name", "Resource type" };
	/**
	 * Both tables share these column names, and their cells are read-only, so rows change only
	 * through the Add and Remove handlers.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel( colName, 0 ) {
		public boolean isCellEditable( int row, int column ){ return false; }
	};
	/**
	 * jTable1 shows the chosen monitors in the order they will be saved, and jTable2 shows the
	 * monitors still available.
	 */
	private JTable jTable1 = new JTable( jDTaM1 );
	private DefaultTableModel jDTaM2 = new DefaultTableModel( colName, 0 ) {
		public boolean isCellEditable( int row, int column ){ return false; }
	};
	private JTable jTable2 = new JTable( jDTaM2 );
	private Border border4;
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonTuning = new JButton();
	/**
	 * Set by the wizard constructor; it decides whether init loads the saved list, which component
	 * owns message boxes, and how the apply button is enabled.
	 */
	private boolean wizard = true;
	private JLabel jLabelAvailable = new JLabel();
	/**
	 * Stays null until the first openCB, so it also marks whether init has already run.
	 */
	private JButton applyBtn = null;

	private CalnotiaHead clpHead = null;
	private String resourceName = null;
	private String resourceType = null;

	private String pathMaxMonitor = "maxnum";
	/**
	 * Upper limit on chosen rows; init replaces it with the "maxnum" policy value, falling back to
	 * 64 when that value is missing or empty.
	 */
	private int iMaxMonitor = 64;

	/**
	 * Member names loaded by init, in list order, which applyCB compares position by position; in
	 * wizard mode it stays empty.
	 */
	private Vector monBK = null;

	private String pathP = "parameters/";
	public String pathList = pathP + "list";

	/**
	 * Kept between Tuning clicks in wizard mode so that applyCB can save the dialog's data.
	 */
	private PropMonResParamTurnMtw dlgTuning = null;
	private PropMonResParamTurnMtw dlgTunBak = null;

	private Component parentComp;
	
	public TabMonResParammtw(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Records only the head, name and type and builds no widgets; getTarget needs just these
	 * fields.
	 */
	public TabMonResParammtw(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resourceName = name;
		resourceType = type;
	}

	/**
	 * Reads the "member" of every list entry, skips nulls and joins the rest with ", ". For
	 * members "a" and "b" it returns the one-element array {"a, b"}; with no non-null member it
	 * returns null instead of an array.
	 */
	public String[] getTarget() {
		CalnotiaCfgMonRes mon =
			new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName, resourceType);

		String[] ret = { null };

		StringBuffer sb = null;
		ArrayList enumList = mon.openEnum(pathList);
		for(int i=0; i < enumList.size(); i++) {
			String tmp = mon.getEnumProperty(enumList, i, "member");
			if(tmp != null) {
				if(sb == null) {
					sb = new StringBuffer(tmp);
				} else {
					sb.append(", " + tmp);
				}
			}
		}
		mon.closeEnum(enumList);
		
		if(sb == null) {
			return null;
		} else {
			ret[0] = sb.toString();
		}
		return ret;
	}
	
	/**
	 * Puts the chosen table in the centre, the available table on the east with the Add and Remove
	 * buttons between them, and the Tuning button at the bottom right.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,0,10);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		border3 = BorderFactory.createEmptyBorder(0,5,0,5);
		border4 = BorderFactory.createEmptyBorder(0,0,5,0);
		this.setLayout(borderLayout1);
		jButtonRemove.setText("Remove(R) >");
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonAdd.setText("< Add(D)");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jLabelMonitors.setLabelFor(jTable1);
		jLabelMonitors.setText("Dependence resources(E)");
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel4.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(5);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border2);
		jPanel4.setBorder(border3);
		jScrollPane2.setPreferredSize(new Dimension(180, 404));
		jScrollPane1.setPreferredSize(new Dimension(100, 404));
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel3.setBorder(border4);
		jLabelAvailable.setLabelFor(jTable2);
		jLabelAvailable.setText("Available monitors(V)");
		jPanel6.setLayout(borderLayout6);
		jPanel7.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel2.add(jPanel5, BorderLayout.CENTER);
		jPanel6.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jButtonAdd, null);
		jPanel4.add(jButtonRemove, null);
		jPanel5.add(jPanel6, BorderLayout.EAST);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabelMonitors, BorderLayout.WEST);
		jPanel3.add(jLabelAvailable, BorderLayout.EAST);
		jPanel2.add(jScrollPane2, BorderLayout.EAST);
		jScrollPane2.getViewport().add(jTable2, null);
		jPanel5.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		this.add(jPanel2, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jButtonTuning);
	}
	
	/**
	 * Needs clpHead, resourceName and resourceType to be set already, which openCB does before
	 * calling it.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jButtonAdd,
							rb, getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove,
							rb, getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jLabelAvailable,
							rb, getClass().toString(), "jLabelAvailable");
		CalnotiaI18N.setBundle(jLabelMonitors,
							rb, getClass().toString(), "jLabelMonitors");
		CalnotiaI18N.setBundle(jTable1,
							rb, getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2,
							rb, getClass().toString(), "jTable2");
		CalnotiaI18N.setBundle(jButtonTuning,
							rb, getClass().toString(), "jButtonTuning");

		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		monBK = new Vector();

		CalnotiaCfgMonRes mons = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName, resourceType);
		String strTmp = mons.getPolicyProperty(pathMaxMonitor);
		// A non-numeric policy value makes parseInt throw NumberFormatException, which is not
		// caught here.
		if(strTmp == null || strTmp.length() == 0) {
			iMaxMonitor = 64;
		} else {
			iMaxMonitor = Integer.parseInt(strTmp);
		}

		if(! wizard) {
			
			CalnotiaCfgMonRes mon = 
				new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName, resourceType);
			ArrayList enumList = mon.openEnum(pathList);
			
			monBK.clear();

			for(int i=0; i < enumList.size(); i++) {
				String[] row = { null, null };
				row[0] = mon.getEnumProperty(enumList, i, "member");
				row[1] = mon.getEnumProperty(enumList, i, "type");
				WinTable.addRow(jDTaM1, row, 0);
				// The snapshot keeps the saved order, so a list that is only reordered still
				// counts as changed in applyCB.
				monBK.add(row[0]);
			}
			mon.closeEnum(enumList);
		}
		
		// Message boxes are shown over this panel in wizard mode and over the owner dialog
		// otherwise.
		if(wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		
		String monPath = "monitor/";
		ArrayList enmT = clus.openEnum(monPath + "types");
		// Walks every monitor type and then every monitor of that type, both from last index to
		// first.
		for(int i = enmT.size() - 1; i >= 0; i--) {
			String typ = clus.getEnumAttribute(enmT, i, "name");
			ArrayList enmN = clus.openEnum(monPath + typ);
			
			for(int j = enmN.size() - 1; j >= 0; j--) {
				String monitorName = clus.getEnumAttribute(enmN, j, "name");
				String monitorType = clus.getTypeFromMonitor(monitorName);
				CalnotiaCfgMonRes addMon =
					new CalnotiaCfgMonRes(clus, monitorName, monitorType);
				
				// Only monitors whose "setmtw" policy parses to 1 are offered; a null value skips
				// the monitor, and a non-numeric one throws from parseInt.
				String addFg = addMon.getPolicyProperty("setmtw");
				if((addFg != null) && (Integer.parseInt(addFg) == 1)) {
					boolean bFound = false;
					// Linear scan of the chosen table, so a monitor already chosen never also
					// shows up as available.
					for(int k = 0; k < jDTaM1.getRowCount(); k++) {
						if(monitorName.equals((String) jDTaM1.getValueAt(k, 0))) {
							bFound = true;
							break;
						}
					}
					if(bFound == false) {
						String[] row2 = { monitorName, monitorType };
						WinTable.addRow(jDTaM2, row2, 0);
					}
				}
			}
			clus.closeEnum(enmN);
		}
		clus.closeEnum(enmT);
		
		// Selecting the first row lets Add or Remove work straight away without a click.
		if(jDTaM1.getRowCount() > 0) {
			jTable1.setRowSelectionInterval(0,0);
		}
		if(jDTaM2.getRowCount() > 0) {
			jTable2.setRowSelectionInterval(0,0);
		}
	}

	/**
	 * Later calls update the name and type but neither reload the tables nor replace the head or
	 * button.
	 */
	public void openCB(JButton btn, CalnotiaHead head,
						String name, String type, String serverName) {
		resourceName = name;
		resourceType = type;

		if(applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		
		// In the wizard the apply button follows checkInputData, and focus goes to Add while the
		// list is empty.
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
			if(jDTaM1.getRowCount() == 0) {
				jButtonAdd.requestFocusInWindow();
			} else {
				applyBtn.requestFocusInWindow();
			}
		}
	}

	/**
	 * Blocks applying, after showing message 6505, while no monitor is chosen.
	 */
	public boolean applyBeforeCB() {
		if(jDTaM1.getRowCount() == 0) {
			WinMsgBox.showDialog(clpHead, parentComp, 
									6505);
			return false;
		}
		
		return true;
	}

	public void applyCB() {
		
		int sizeOld, sizeNew;
		sizeOld = monBK.size();
		sizeNew = jDTaM1.getRowCount();

		boolean flagChange = false;
		
		// Equal sizes are compared index by index; for example, old [a, b] against new [b, a]
		// differs at i = 0 and sets the flag.
		if(sizeOld == sizeNew) {
			clpHead.LOG(8, "resource cont equals... check start");
			for(int i=0; i < sizeOld; i++) {
				clpHead.LOG(8,
					"checking " +
					" [" + monBK.get(i).toString() + "]" +
					" [" + jDTaM1.getValueAt(i, 0).toString() + "]");
				if(! monBK.get(i).toString().equals(jDTaM1.getValueAt(i,0).toString())) {
					clpHead.LOG(8, "change flag = true!!");
					flagChange = true;
					break;
				}
			}
		} else {
			flagChange = true;
		}

		clpHead.LOG(8, "change flag = " + flagChange);

		// With no change nothing is written, and the tuning data below is not saved either.
		if(flagChange == false) {
			return;
		}

		CalnotiaCfgMonRes mon =
			new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName, resourceType);
		
		// The stored entries are removed before the whole list is written again from the table.
		ArrayList enumDel = mon.openEnum(pathList);
		for(int i=0; i < enumDel.size(); i++) {
			mon.removeEnumElement(enumDel, i);
		}
		mon.closeEnum(enumDel);
		
		for(int i=0; i < sizeNew; i++) {
			int id = 0;
			// Ids start at 0 on a Linux server and at 1 otherwise; three rows get ids 0, 1, 2 or
			// 1, 2, 3.
			if(clpHead.isLinuxServer()) {
				id = i;
			} else {
				id = i+1;
			}

			mon.setAttribute(pathList, "id", Integer.toString(id));

			// The path selects the list element with this id attribute, and member and type go
			// under it.
			String key = CalnotiaXML.makeAttribPath(pathList, "id", Integer.toString(id))
							+ "/";
			String saveMonitorName = jDTaM1.getValueAt(i,0).toString();
			String saveMonitorType = jDTaM1.getValueAt(i,1).toString();
			mon.setProperty(key + "member", saveMonitorName);
			mon.setProperty(key + "type", saveMonitorType);
		}

		CalnotiaCfgMonRes.updateAllMultiTarget(clpHead);

		// Tuning data is saved only in the wizard, and only after the dialog has been opened and
		// reports isOK.
		if((dlgTuning != null) && wizard && dlgTuning.isOK()) {
			dlgTuning.setTuningData(resourceName, resourceType);
		}
	}

	public boolean closeCB() {
		return true;
	}

	void jButtonAdd_actionPerformed(ActionEvent e) {
		
		// The limit is checked first; message 6506 gets the limit as its parameter, for example
		// "64".
		if(jDTaM1.getRowCount() >= iMaxMonitor) {
			String[] msg = { null };
			msg[0] = Integer.toString(iMaxMonitor);
			WinMsgBox.showDialog(clpHead, parentComp, msg, 6506);
			return;
		}
		
		String[] row = { null, null };
		
		if(jDTaM2.getRowCount() <= 0) {
			return;
		}

		// Both tables are in single-selection mode, so the minimum index is the one selected row,
		// or -1 if none.
		int selNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0) {
			return;
		}

		row[0] = (String) jDTaM2.getValueAt(selNo, 0);
		row[1] = (String) jDTaM2.getValueAt(selNo, 1);
		
		jDTaM2.removeRow(selNo);
		
		// Keeps the selection at the same position, or moves it to the new last row. For example,
		// removing index 2 of 3 rows leaves 2 rows and selects index 1.
		if(jDTaM2.getRowCount() > 0) {
			if(selNo >= jDTaM2.getRowCount()) {
				--selNo;
			}
			jTable2.setRowSelectionInterval(selNo, selNo);
		}
		WinTable.addRow(jDTaM1, row, 0);
		if(jDTaM1.getRowCount() == 1) {
			jTable1.setRowSelectionInterval(0,0);
		}
		
		// In the wizard the button tracks whether the list is non-empty; otherwise any edit
		// enables it.
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	void jButtonRemove_actionPerformed(ActionEvent e) {

		String[] row = { null, null };
		
		// Mirrors the Add handler in the other direction, but has no limit check, because the
		// available table has no maximum.
		if(jDTaM1.getRowCount() <= 0) {
			return;
		}

		int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0) {
			return;
		}
		
		row[0] = (String) jDTaM1.getValueAt(selNo, 0);
		row[1] = (String) jDTaM1.getValueAt(selNo, 1);
		
		jDTaM1.removeRow(selNo);
		
		// Same selection adjustment as in the Add handler, applied to the chosen table.
		if(jDTaM1.getRowCount() > 0) {
			if(selNo >= jDTaM1.getRowCount()) {
				--selNo;
			}

			jTable1.setRowSelectionInterval(selNo, selNo);
		}
		WinTable.addRow(jDTaM2, row, 0);
		if(jDTaM2.getRowCount() == 1) {
			jTable2.setRowSelectionInterval(0,0);
		}
		
		// After a removal the wizard disables apply once the list is empty, while the property
		// dialog keeps it enabled.
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Both apply enabling and focus choice rely on this rule: at least one chosen row.
	 */
	private boolean checkInputData() {
		if(jDTaM1.getRowCount() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * In the wizard one dialog is reused across clicks so its settings last until applyCB;
	 * otherwise a new dialog is built for each click.
	 */
	public void jButtonTuning_actionPerformed(ActionEvent e) {
		
		if(wizard) {
			if((dlgTuning == null) && (dlgTunBak == null)) {
				dlgTuning = new PropMonResParamTurnMtw(clpHead.getOwnerDialog(this),
							clpHead, resourceName, resourceType, wizard);
			}
		} else {
			dlgTuning = new PropMonResParamTurnMtw(clpHead.getOwnerDialog(this),
						clpHead, resourceName, resourceType, wizard);
		}

		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
	}

	/**
	 * Moves three "info/..." properties under "parameters/" and removes the originals, then copies
	 * each old "list" entry under "parameters/list" with the same id. Only after that does it
	 * delete the old entries and the "info" node, so every value is read before anything is
	 * removed.
	 */
	public static void convert1101( CalnotiaHead head, String name, String type ) {

		String pathP = "parameters/";
		
		CalnotiaCfgMonRes mon =
			new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);

		String[] xmlPath = { "info/seterr", "info/errnum", "info/caunum" };
		for(int i=0; i < xmlPath.length; i++) {
			String val = mon.getProperty(xmlPath[i]);
			if(val != null) {
				mon.setProperty(pathP + xmlPath[i], val);
				mon.removeProperty(xmlPath[i]);
			}
		}
		
		ArrayList enumList = mon.openEnum("list");
		// Copies an entry only when the enum is non-null and non-empty, and keeps the id attribute
		// so the copied element matches the old one.
		if((enumList != null) && (enumList.size() > 0)) {
			for(int i=0; i < enumList.size(); i++) {
				String idx = mon.getEnumAttribute(enumList, i, "id");
				String sMbr = mon.getEnumProperty(enumList, i, "member");
				String sTyp = mon.getEnumProperty(enumList, i, "type");
				String path = pathP
								+ CalnotiaXML.makeAttribPath("list", "id", idx) + "/";
				
				mon.setAttribute(pathP + "list", "id", idx);
				mon.setProperty(path + "member", sMbr);
				mon.setProperty(path + "type"  , sTyp);
			}
		}
		mon.closeEnum(enumList);
		
		ArrayList enumDel = mon.openEnum("list");
		if((enumDel != null) && (enumDel.size() > 0)) {
			for(int i=0; i < enumDel.size(); i++) {
				mon.removeEnumElement(enumDel, i);
			}
		}
		mon.closeEnum(enumDel);
		
		mon.removeProperty("info");
	}
	
}
