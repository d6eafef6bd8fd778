/*
 * Builds a Swing tab that edits a list of numbered interfaces, each with a checkbox, and writes
 * them as device entries of cluster servers. Table numbers map to device IDs 10300 to 10399 by a
 * fixed offset, so number 1 is ID 10300. The host calls openCB first; its first call runs init,
 * which fills the table from one server's devices and snapshots their IDs in tmpIFNo. On apply,
 * applyBeforeCB compares the row count with that snapshot and picks a mode, and applyCB then adds
 * or removes devices on the servers and refreshes the snapshot. On Windows servers, network
 * partitions are created or deleted alongside the devices.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgNP;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class TabSvrIFMajority extends JPanel implements CalnotiaPlugIF{
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabelPleaRegi = new JLabel();
	private JLabel jLabelMajolist = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();

	private Border border1;
	private Border border2;
	private Border border3;
	private Border border4;
	private Border border5;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private String [] colName = {"I/F No.", "Use Majority Resolution"};
	/**
	 * Only column 1, the checkbox, is editable; column 0 holds the interface number as a string.
	 */
	public DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0){
		public boolean isCellEditable(int row, int column) {    //Table Cell Editable
			if(column==1) return true;
			return false;
		}
	};
	/**
	 * JTable2 reports Boolean for column 1, so that column is drawn and edited as a checkbox.
	 */
	private JTable jTable1 = new JTable2( jDTaM1);
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Device IDs as of the last load or apply, in table order; comparing its size with the row
	 * count tells applyBeforeCB whether rows were added or removed.
	 */
	private Vector tmpIFNo = new Vector();
	/**
	 * Mode chosen by applyBeforeCB and used by applyCB: 0 removes devices from other servers, 2
	 * adds them, 3 updates only the named server.
	 */
	private int applyCBNum = 0;
	private String shareType = "majo";
	/**
	 * Inclusive device ID range for these interfaces; init skips devices outside it.
	 */
	private int shareMinID = 10300;
	private int shareMaxID = 10399;
	private int shareMaxIF = 100;
	/**
	 * Row tables for four kinds of network partition, filled by setTableNpDevices; their total row
	 * count is checked against npMaxNum.
	 */
	private DefaultTableModel[] tableNpDevices      = {null,null,null,null};
	/**
	 * Cluster property path read by init for the partition limit.
	 */
	private String xmlPathHBMax  ="all/num/npr";
	/**
	 * Stays true until the first init finishes, so the rows init loads do not enable the apply
	 * button.
	 */
	private boolean isFirst = true;
	/**
	 * Overwritten by init, which falls back to 64 when the cluster property is missing or empty.
	 */
	private int npMaxNum = 256;
	private String npType = "majonp";
	/**
	 * Parent for message dialogs, set by init.
	 */
	private Component parentComp;
	JPanel jPanel6 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JButton jButtonUp = new JButton();
	JButton jButtonDown = new JButton();

	//Construct the panel
	public TabSvrIFMajority(boolean wiz) {
		wizard = wiz;
		try  {
			jbInit();
		} catch(Exception e)  {
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception  {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,5,10);
		border3 = BorderFactory.createEmptyBorder(0,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,15,0,15);
		border5 = BorderFactory.createEmptyBorder(0,15,0,25);
		this.setLayout(borderLayout1);
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jPanel5.setLayout(gridLayout2);
		jPanel3.setLayout(borderLayout8);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		gridLayout2.setVgap(5);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelMajolist.setLabelFor(jTable1);
		jLabelMajolist.setText("Majority List(L)");
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border2);
		jPanel4.setBorder(border3);
		jPanel5.setBorder(border4);
		jPanel6.setBorder(border5);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jDTaM1.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				jDTaM1_tableChanged(e);
			}
		});
		jLabelPleaRegi.setText("Please register a use candidate.");
		jPanel6.setLayout(gridLayout1);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(5);
		jButtonUp.setText("Up(U)");
		jButtonDown.setText("Down(O)");
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabelMajolist, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.EAST);
		jPanel5.add(jButtonAdd, null);
		jPanel5.add(jButtonRemove, null);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		this.add(jPanel1,  BorderLayout.NORTH);
		jPanel1.add(jLabel1,  BorderLayout.WEST);
		jPanel1.add(jLabelPleaRegi,  BorderLayout.CENTER);
		this.add(jPanel2,  BorderLayout.CENTER);
		jPanel3.add(jPanel5,  BorderLayout.NORTH);
		jPanel3.add(jPanel6,  BorderLayout.SOUTH);
		jPanel6.add(jButtonUp, null);
		jButtonUp.setVisible(false);
		jPanel6.add(jButtonDown, null);
		jButtonDown.setVisible(false);
	}

	/**
	 * Runs once, from the first openCB, because it needs clpHead. The server read depends on mode:
	 * wizard reads the first server in the cluster, while non-wizard reads the server named
	 * resName.
	 */
	private void init(){
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jLabelMajolist, rb, this.getClass().toString(), "jLabelMajolist");
		CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(), "jLabelPleaRegi");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jButtonUp, rb, "class mivirex.TabSvrIFLan", "jButtonUp");
		CalnotiaI18N.setBundle(jButtonDown, rb, "class mivirex.TabSvrIFLan", "jButtonDown");

		ctClus = clpHead.getCfgCluster();

		// Integer.parseInt throws if the property is set but not numeric.
		String strNpMaxNum = ctClus.getProperty(xmlPathHBMax);
		if( strNpMaxNum != null && strNpMaxNum.length() != 0){
			npMaxNum = Integer.parseInt(strNpMaxNum);
		} else {
			npMaxNum = 64;
		}

		if (wizard) {
			ArrayList enumSv = ctClus.openEnum("server");
			if (enumSv.size() != 0) {
				String cfgSvName = ctClus.getEnumAttribute(enumSv, 0, "name");
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
				ArrayList enumSvDev = cfgSvr.openEnum("device");
				for (int i = 0; i < enumSvDev.size(); i++) {
					String devID     = cfgSvr.getEnumAttribute(enumSvDev,i , "id");
					int devIDint = Integer.parseInt(devID);
					// Only IDs 10300 to 10399 count; for example ID 10305 becomes table number 6.
					if (devIDint < shareMinID || devIDint > shareMaxID) {
						continue;
					}
					Object[] row = { null, null };
					row[0] = cfg2tbl(devID);
					row[1] = new Boolean(true);
					WinTable.addRow(jDTaM1, row, 0, 0);
					tmpIFNo.add(devID);
				}
				cfgSvr.closeEnum(enumSvDev);
			}
			ctClus.closeEnum(enumSv);
		} else {
			// resName must already be set, which openCB does before calling init.
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			for (int i = 0; i < enumSvDev.size(); i++) {
				String devID     = cfgSvr.getEnumAttribute(enumSvDev,i , "id");
				int devIDint = Integer.parseInt(devID);
				if (devIDint < shareMinID || devIDint > shareMaxID) {
					continue;
				}
				Object[] row = { null, null };
				row[0] = cfg2tbl(devID);
				// In the non-wizard path the checkbox comes from the device's info property,
				// ticked only when it equals "1"; in the wizard path every row starts ticked.
				row[1] = new Boolean(cfgSvr.getEnumProperty(enumSvDev, i, "info").equals("1"));
				WinTable.addRow(jDTaM1, row, 0, 0);
				tmpIFNo.add(devID);
			}
			cfgSvr.closeEnum(enumSvDev);
		}
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);           //Set Selection Mode
		jTable1.getTableHeader().setReorderingAllowed(false);       //Table Column Reordering Disable
		if (jDTaM1.getRowCount() >= 1) {
			jTable1.setRowSelectionInterval(0, 0);
		}

		// Add stays enabled only while the partition total is below npMaxNum.
		jButtonAdd.setEnabled(isNotMaxNpNum());

		// Set parents of the dialog
		if (wizard)  {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog( this);
		}

		// When isSSS is true, every editing control is disabled.
		if (clpHead.isSSS()) {
			jLabelPleaRegi.setEnabled(false);
			jLabelMajolist.setEnabled(false);
			jTable1.setEnabled(false);
			jTable1.setRowSelectionAllowed(false);
			jButtonAdd.setEnabled(false);
			jButtonRemove.setEnabled(false);
		}
	}

	//Method for opening the tab
	public void openCB( JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// resName is updated on every call, but applyBtn, clpHead and the table load are set only
		// on the first call, because applyBtn is null only then.
		resName = name;

		if( applyBtn == null){
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}

		// The limit is checked again on each open, since other tabs may have changed the partition
		// tables.
		if( !clpHead.isSSS()){
			jButtonAdd.setEnabled(isNotMaxNpNum());
		}

		// Focus goes to Add only when the cluster has no servers and Add is enabled; otherwise it
		// goes to the apply button.
		if( wizard) {
			applyBtn.setEnabled(true);
			ArrayList enumSv = clpHead.getCfgCluster().openEnum("server");
			if (enumSv.size() <= 0) {
				if( jButtonAdd.isEnabled()) {
					jButtonAdd.requestFocusInWindow();
				} else {
					applyBtn.requestFocusInWindow();
				}
			} else {
				applyBtn.requestFocusInWindow();
			}
			clpHead.getCfgCluster().closeEnum(enumSv);
		}
	}

	//  The method that checks contents.
	public boolean applyBeforeCB() {
		// Fewer rows than snapshot IDs means rows were removed. Since numbering stays contiguous,
		// the dropped IDs are the highest ones, at snapshot positions from rowCount to the end.
		if( jDTaM1.getRowCount() < tmpIFNo.size() ) {
			ArrayList enumSv = ctClus.openEnum("server");
			// In wizard mode any existing server triggers the confirmation; otherwise at least two
			// servers are required.
			if ((wizard && enumSv.size() >= 1) || (!wizard && enumSv.size() >= 2)) {
				int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
						3013);
				// A return of 0 keeps the removal for all servers. Any other answer restores the
				// removed rows and limits apply to the named server.
				if( ret==0) {
					applyCBNum = 0;
				} else {
					tableAddRawSpace();
					applyCBNum = 3;
				}
			} else {
				applyCBNum = 0;
			}
			ctClus.closeEnum(enumSv);
		} else if(jDTaM1.getRowCount() > tmpIFNo.size() ) {
			// Added rows are spread to other servers in applyCB mode 2; equal counts only update
			// the named server.
			applyCBNum = 2;
		} else {
			applyCBNum = 3;
		}
		return true;
	}

	//Method for applying the change of the configuration
	public void applyCB() {
		// npSetFlag lets only the first server processed create or delete network partitions,
		// since partitions are cluster-wide rather than per server.
		boolean npSetFlag = true;
		switch( applyCBNum ){
			case 0:
				ArrayList enumSv = ctClus.openEnum("server");
				for(int j = 0; j < enumSv.size(); j++ ){
					String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
					CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
					// In wizard mode the named server is skipped here and written in the loop
					// below; in non-wizard mode it is handled here too.
					if ((resName.equals(cfgSvName)) && wizard ){
						continue;
					}
					// The indexes past the current row count are the removed entries; each device
					// is matched by ID and removed.
					for(int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++) {
						ArrayList enumSvDev = cfgSvr.openEnum("device");
						String tmpIFNoStr = tmpIFNo.get(i).toString();
						for (int k = 0; k < enumSvDev.size(); k++) {
							String devID = cfgSvr.getEnumAttribute(enumSvDev,k,"id");
							int devIDint = Integer.parseInt(devID);
							if( devIDint == Integer.parseInt( tmpIFNoStr) ){
								cfgSvr.removeEnumElement(enumSvDev,k);
								// The partition name is npType plus the table number; for example
								// ID 10302 gives npType followed by 3.
								if(clpHead.isWindowsServer() && npSetFlag){
									ctClus.deleteNetworkpartition(npType + Integer.toString(Integer.parseInt(tmpIFNoStr)-shareMinID+1),npType);
								}
								break;
							}
						}
						cfgSvr.closeEnum(enumSvDev);
					}
					// This runs after the first server, including one with no matching devices,
					// but not after a skipped server.
					npSetFlag = false;
				}
				ctClus.closeEnum(enumSv);
				break;
			case 2:
				ArrayList enumSv2 = ctClus.openEnum("server");
				for(int j = 0; j < enumSv2.size(); j++ ){
					String cfgSvName = ctClus.getEnumAttribute(enumSv2, j, "name");
					CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
					if ((resName.equals(cfgSvName)) && wizard ){
						continue;
					}
					// New rows sit at indexes past the snapshot size; each gets a device with the
					// shared type and info "1", ticked by default.
					for(int i = tmpIFNo.size(); i < jDTaM1.getRowCount(); i++) {
						String tmpIFNoStr = jDTaM1.getValueAt(i,0).toString();
						int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);

						cfgSvr.setAttribute("device","id",Integer.toString(tbl2cfg(tmpIFNoInt)));

						String key = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)))+"/";
						cfgSvr.setProperty( key+"type", shareType);

						String key2 = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)))+"/";
						cfgSvr.setProperty( key2+"info", "1");

						// Partitions are created only for the first processed server.
						if(clpHead.isWindowsServer() && npSetFlag){
							String npTypeName = npType + Integer.toString(tbl2cfg(tmpIFNoInt)-shareMinID+1);
							ctClus.createNetworkpartition( npTypeName, npType);
							CalnotiaCfgNP cfgNP = new CalnotiaCfgNP( ctClus, npTypeName, npType);
							cfgNP.setProperty( "device", Integer.toString(tbl2cfg(tmpIFNoInt)));
						}
					}
					npSetFlag = false;
				}
				ctClus.closeEnum(enumSv2);
				break;
		}
		// Whatever the mode, the server named resName is then written from the table, including
		// the checkbox states.
		ArrayList enumSv = ctClus.openEnum("server");
		for(int j = 0; j < enumSv.size(); j++) {
			String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
			if(!resName.equals(cfgSvName)) {
				continue;
			}
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			if (wizard) {
				for (int i = 0; i < jDTaM1.getRowCount(); i++) {
					cfgSvr.setAttribute("device","id",tbl2cfg( jDTaM1.getValueAt(i,0).toString()));

					String key = CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM1.getValueAt(i,0).toString()))+"/";
					cfgSvr.setProperty( key+"type", shareType);

					String key2 = CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM1.getValueAt(i,0).toString()))+"/";
					cfgSvr.setProperty( key2+"info", jDTaM1.getValueAt(i,1).equals( new Boolean( true))?"1":"");
					// In wizard mode with exactly one server, partitions are created here, because
					// the mode 0 and 2 loops may skip that only server.
					if( clpHead.isWindowsServer() && enumSv.size() == 1){
						String npTypeName = npType + jDTaM1.getValueAt(i,0);
						ctClus.createNetworkpartition( npTypeName,npType);
						CalnotiaCfgNP cfgNP = new CalnotiaCfgNP( ctClus,npTypeName, npType);
						cfgNP.setProperty( "device", tbl2cfg(jDTaM1.getValueAt(i,0).toString()));
					}
				}
			} else {
				// In non-wizard mode existing devices are only updated, matched by ID; rows with
				// no device are left to mode 2.
				for (int i = 0; i < jDTaM1.getRowCount(); i++) {
					for (int k = 0; k < enumSvDev.size(); k++) {
						String devID     = cfgSvr.getEnumAttribute(enumSvDev,k,"id");
						int devIDint = Integer.parseInt(devID);
						if( devIDint == Integer.parseInt( tbl2cfg(jDTaM1.getValueAt(i,0).toString()))){
							cfgSvr.setEnumProperty( enumSvDev, k, "type", shareType);
							cfgSvr.setEnumProperty( enumSvDev, k, "info", jDTaM1.getValueAt(i,1).equals( new Boolean( true))?"1":"");
							break;
						}
					}
				}
			}
			ctClus.closeEnum(enumSvDev);
			break;
		}
		ctClus.closeEnum(enumSv);

		// The snapshot is rebuilt as config IDs so the next applyBeforeCB compares against the
		// applied state.
		tmpIFNo.clear();
		for(int i = 0; i < jDTaM1.getRowCount(); i++) {
			tmpIFNo.add(tbl2cfg( jDTaM1.getValueAt(i, 0).toString()));
		}
	}

	// Exchange "config  <- ->  table"
	private int cfg2tbl( int cfg) {
		// The offset is shareMinID minus 1: 10300 maps to 1, and back.
		return intExchange( cfg, true);
	}
	private int tbl2cfg( int tbl) {
		return intExchange( tbl, false);
	}
	private String cfg2tbl( String cfg) {
		return Integer.toString(cfg2tbl(Integer.parseInt(cfg)));
	}
	private String tbl2cfg( String tbl) {
		return Integer.toString( tbl2cfg( Integer.parseInt( tbl)));
	}
	/**
	 * The String overloads parse and format around this; a non-numeric string throws
	 * NumberFormatException.
	 */
	private int intExchange( int data, boolean cfg2tbl) {
		int ret;
		if( cfg2tbl) {
			ret = data - shareMinID + 1;
		} else {
			ret = data + shareMinID - 1;
		}
		return ret;
	}

	//Method for cancelling the change of the configuration
	public boolean closeCB() {
		// Empties the table and snapshot, so the next openCB starts with an empty table; init does
		// not run again.
		if (tmpIFNo != null) {
			tmpIFNo.clear();
		}
		WinTable.removeRowAll(jDTaM1);
		return true;
	}

	public String[] getTarget() {
		// Always returns null.
		return null;
	}

	/**
	 * Re-adds rows for snapshot entries beyond the current row count, each ticked, undoing
	 * removals when the user declines the confirmation.
	 */
	void tableAddRawSpace(){
		for(int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++) {
			String tmpIFNoStr = tmpIFNo.get(i).toString();
			Object[] row = { null, null };
			row[0] = cfg2tbl(tmpIFNoStr);
			row[1] = new Boolean(true);
			WinTable.addRow(jDTaM1, row, 0, 0);
		}
		// With no selection, the first row is selected; rows were just added, so row 0 exists.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
			 if( rowNo < 0){
			jTable1.setRowSelectionInterval(0,0);
		 }
	 }

	 /**
	  * Adds a ticked row numbered one past the current count; Remove renumbers rows, so numbers
	  * stay 1 to n.
	  */
	 void jButtonAdd_actionPerformed(ActionEvent e) {
		 Object[] row   = {null,null};
		 row[0] = Integer.toString(jDTaM1.getRowCount()+1);
		 row[1] = new Boolean(true);
		 WinTable.addRow(jDTaM1,row,0,0);
		 if( !wizard){
			 applyBtn.setEnabled(true);
		 }
		 // Selects the new row only when it is the first, so the Remove button has a target.
		 if( jDTaM1.getRowCount() == 1){
			jTable1.setRowSelectionInterval(0,0);
		 }
		 jButtonAdd.setEnabled(isNotMaxNpNum());
	 }

		/**
		 * Removes the selected row, then renumbers the rows after it so the list stays contiguous.
		 */
		void jButtonRemove_actionPerformed(ActionEvent e) {
			if (jDTaM1.getRowCount() == 0) {
				return;
			}

			int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();

			if( rowNo < 0){
				return;
			}

			jDTaM1.removeRow(rowNo);
			// For example, removing the middle of rows 1, 2, 3 leaves 1, 3, which becomes 1, 2.
			for (int i = rowNo ; i < jDTaM1.getRowCount(); i++) {
				int iFNoInt = Integer.parseInt(jDTaM1.getValueAt(i,0).toString());
				jDTaM1.setValueAt(Integer.toString(iFNoInt-1), i, 0);
			}
			if(jDTaM1.getRowCount()>0){
				// If the last row was removed, the selection moves up one; otherwise it stays at
				// the same index, now the next row.
				if(rowNo >= jDTaM1.getRowCount()){
					rowNo--;
				}
				jTable1.setRowSelectionInterval(rowNo,rowNo);
			}
			if( !wizard){
				applyBtn.setEnabled(true);
			}
			 jButtonAdd.setEnabled(isNotMaxNpNum());
		}

	/**
	 * The four tables are stored in a fixed order: com, disk, ping, then majority partitions.
	 */
	public void setTableNpDevices( DefaultTableModel dtmComnp, DefaultTableModel dtmDisknp, DefaultTableModel dtmPingnp, DefaultTableModel dtmMajonp){
		tableNpDevices[0] = dtmComnp;
		tableNpDevices[1] = dtmDisknp;
		tableNpDevices[2] = dtmPingnp;
		tableNpDevices[3] = dtmMajonp;
	}

	private int getCurrentNpNum(){

		// Null entries are skipped, so the count is 0 before setTableNpDevices is called.
		int ret = 0;
		for( int i = 0; i < tableNpDevices.length; i++){
			if( tableNpDevices[i] != null){
				ret += tableNpDevices[i].getRowCount();
			}
		}
		return ret;
	}

	/**
	 * Strictly less than npMaxNum: with a limit of 64, Add turns off once the tables hold 64 rows
	 * in total.
	 */
	private boolean isNotMaxNpNum() {
			return getCurrentNpNum() < npMaxNum;
	}

/**
 * Swing picks a checkbox renderer and editor for Boolean columns, so column 1 shows as checkboxes.
 */
class JTable2 extends JTable{
	JTable2( DefaultTableModel dtm) {
		super(dtm);
		}

	// Method that designates cell class
	public Class getColumnClass(int column) {
		if( column == 1) {
			return Boolean.class;
		} else {
			return super.getColumnClass(column);
		}
	}
}

	/**
	 * Fires on any model change, including rows added or removed by code, and marks the tab
	 * changed in non-wizard mode.
	 */
	void jDTaM1_tableChanged(TableModelEvent e) {
		// While init is loading rows for the first time, the change is ignored.
		if( isFirst){
			return;
		}
		if( !wizard){
			applyBtn.setEnabled(true);
		}
  }
}
