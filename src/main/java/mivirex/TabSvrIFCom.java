/*
 * Provides a plug-in settings panel that lists a server's COM interfaces as numbered rows (I/F
 * No., Device) and writes them back to the cluster configuration. On the first openCB, init reads
 * the device entries whose id lies in the share range, turns each config id into a 1-based table
 * number and keeps the raw ids in tmpIFNo as a snapshot. The buttons change only the in-memory
 * table. applyBeforeCB must run before applyCB: it compares the table with the snapshot and picks
 * a mode. applyCB uses that mode to remove or add the trailing devices on other servers, then
 * rewrites the own server's entries and refreshes the snapshot.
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
import java.awt.Dialog;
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
import javax.swing.table.DefaultTableModel;

//
//   config_server - COM I/F
//
public class TabSvrIFCom extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonDown = new JButton();
	private JButton jButtonUp = new JButton();
	private JButton jButtonEdit = new JButton();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabelPleaRegi = new JLabel();
	private JLabel jLabelCOMIFlist = new JLabel();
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
	/**
	 * Column 0 holds the I/F number as a string, kept contiguous from 1 to n; column 1 holds the
	 * device text.
	 */
	private String [] colName = { "I/F No.", "Device"};	
	/**
	 * Cells are read-only, so every change goes through the buttons and their dialogs.
	 */
	public DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0) {
		public boolean isCellEditable(int row, int column) {
			return false;
    	}
	};
	private JTable jTable1 = new JTable(jDTaM1);	

	// ======================================================================//
	// Wizard関係
	// ======================================================================//
	private boolean wizard = true;
	/**
	 * Set only on the first openCB; while it is null, openCB also knows that init has not run yet.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Config ids (not table numbers) as last loaded or applied, in table order; its size compared
	 * with the row count tells applyBeforeCB whether rows were removed or added.
	 */
	private Vector tmpIFNo = new Vector();
	/**
	 * Mode chosen by applyBeforeCB for applyCB: 0 removes trailing devices from other servers, 2
	 * adds new trailing devices to them, 3 updates only the own server.
	 */
	private int applyCBNum = 0;
	private String shareType = "com";
	/**
	 * Default range 200..299 with at most 100 rows; init switches to 10000..10099 on Windows.
	 */
	private int shareMinID = 200;
	private int shareMaxID = 299;
	private int shareMaxIF = 100;
	private String typeWiz = null;
	// network partition device tables, used to count the partitions
	private DefaultTableModel [] tableNpDevices = {null, null, null, null};
	/**
	 * Cluster property read on Windows for the partition limit.
	 */
	private String xmlPathHBMax = "all/num/npr";
	/**
	 * Upper bound for the total row count of all four partition tables; Add stays enabled only
	 * below it.
	 */
	private int npMaxNum = 256;
	/**
	 * Prefix of partition names; the table number is appended, e.g. "comnp3".
	 */
	private String npType = "comnp";
	/**
	 * Parent for message boxes: the panel itself in wizard mode, otherwise the owning dialog.
	 */
	private Component parentComp;


	// ======================================================================//
	// Constractor
	// ======================================================================//
	public TabSvrIFCom(boolean wiz) {
		// Must be set before jbInit and init, which branch on it.
		this.wizard = wiz;
		try {
			// A layout failure is only printed, so the panel is still constructed.
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the layout: a hint label on top, the list label and scrollable table in the centre,
	 * and a right column with Add/Remove/Edit at the top and Up/Down at the bottom.
	 */
	private void jbInit() throws Exception {
		// for common
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,5,10);
		border3 = BorderFactory.createEmptyBorder(0,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,15,0,15);
		border5 = BorderFactory.createEmptyBorder(0,15,0,25);
		this.setLayout(borderLayout1);
			// Default labels; init replaces them from the resource bundle once a head is supplied.
			jButtonDown.setText("Down(O)");
				jButtonDown.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonDown_actionPerformed(e);
				}
			});
			jButtonUp.setText("Up(U)");
				jButtonUp.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonUp_actionPerformed(e);
				}
			});
			jButtonEdit.setText("Edit(E)");
				jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonEdit_actionPerformed(e);
				}
			});
			jButtonRemove.setText("Remove(R)");
				jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonRemove_actionPerformed(e);
				}
			});
			jButtonAdd.setText("Add(D)");
				jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonAdd_actionPerformed(e);
				}
			});
			jPanel6.setLayout(gridLayout3);
			jPanel5.setLayout(gridLayout2);
			jPanel3.setLayout(borderLayout8);
				gridLayout3.setRows(2);
				gridLayout3.setVgap(5);
					gridLayout2.setColumns(1);
					gridLayout2.setRows(3);
					gridLayout2.setVgap(5);
			jLabel1.setPreferredSize(new Dimension(96, 17));
			jLabelCOMIFlist.setLabelFor(jTable1);
			jLabelCOMIFlist.setText("COM I/F list(L)");
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border2);
		jPanel4.setBorder(border3);
		jPanel5.setBorder(border4);
		jPanel6.setBorder(border5);
		// With auto-resize off, columns keep their widths and the scroll pane scrolls sideways
		// instead.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabelPleaRegi.setText("Please register a use candidate.");

		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabelCOMIFlist, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.EAST);
			jPanel5.add(jButtonAdd, null);
			jPanel5.add(jButtonRemove, null);
			jPanel5.add(jButtonEdit, null);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
				jScrollPane1.getViewport().add(jTable1, null);
			jPanel3.add(jPanel6, BorderLayout.SOUTH);
			jPanel3.add(jPanel5, BorderLayout.NORTH);
			jPanel6.add(jButtonUp, null);
			jPanel6.add(jButtonDown, null);
		this.add(jPanel1, BorderLayout.NORTH);
			jPanel1.add(jLabel1, BorderLayout.WEST);
			jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
	}

	// ======================================================================//
	// CalnotiaPlugIF method
	// ======================================================================//
	private void init() {
		// Runs once, from the first openCB, after clpHead is set; every call below depends on it.
		ResourceBundle rb = clpHead.getI18N();
		// label
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(jLabelCOMIFlist, rb, this.getClass().toString(), "jLabelCOMIFlist");
		CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(), "jLabelPleaRegi");
		// Windows reads the column headers from a different bundle key than other platforms.
		if (clpHead.isWindowsServer()) {
			CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable2");
		} else {
			CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
		}

		// cfg
		ctClus = clpHead.getCfgCluster();
		// Windows uses its own id range. If the partition limit property is absent or empty, the
		// limit becomes 256 / 4 = 64.
		if (clpHead.isWindowsServer()) {
			shareMinID = 10000;
			shareMaxID = 10099;
			shareMaxIF = 100;
			String strNpMaxNum = ctClus.getProperty(this.xmlPathHBMax);
			if (strNpMaxNum == null || strNpMaxNum.length() == 0) {
				npMaxNum = 256 / 4;
			} else {
				npMaxNum = Integer.parseInt(strNpMaxNum);
			}	
		}

		// cfg
		int devIDint;
		String devID;
		ArrayList enumSv;
		ArrayList enumSvDev;
		
		// The wizard reads only the first server whose priority is "0"; otherwise the server named
		// resName is read.
		if (wizard) {
			// wizard
			enumSv =ctClus.openEnum("server");
			for (int j = 0 ; j < enumSv.size() ; j++) {
				if (!ctClus.getEnumProperty(enumSv,j,"priority").equals("0"))
					continue; // only the server with priority 0 is read
				String cfgSvName = ctClus.getEnumAttribute(enumSv,j,"name");
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName); // create config resource
				enumSvDev = cfgSvr.openEnum("device");
				for (int i = 0; i < enumSvDev.size(); i++) {
					devID = cfgSvr.getEnumAttribute(enumSvDev,i,"id");
					devIDint = Integer.parseInt(devID);
					// Only ids inside the share range become rows. With min 200, id 203 shows as
					// row "4" and "203" is added to tmpIFNo. Rows follow enumeration order.
					if (devIDint >= shareMinID && devIDint <= shareMaxID) {
						String[] row = new String[2];
						row[0] = cfg2tbl(devID);
						row[1] = cfgSvr.getEnumProperty(enumSvDev,i,"info");
						WinTable.addRow(this.jDTaM1,row,0,0);
						tmpIFNo.add(devID);
					}
				}
				cfgSvr.closeEnum(enumSvDev); // release config resource
				// Stops after the first priority-0 server.
				break;
			}
			ctClus.closeEnum(enumSv);
		} else {
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,this.resName); // create config resource
			enumSvDev = cfgSvr.openEnum("device");
			for (int i = 0; i < enumSvDev.size(); i++) {
				devID = cfgSvr.getEnumAttribute(enumSvDev,i,"id");
				devIDint = Integer.parseInt(devID);
				if (devIDint >= shareMinID && devIDint <= shareMaxID) {
					String[] row = new String[2];
					row[0] = cfg2tbl(devID);
					row[1] = cfgSvr.getEnumProperty(enumSvDev,i,"info");
					WinTable.addRow(this.jDTaM1,row,0,0);
					tmpIFNo.add(devID);
				}
			}
			cfgSvr.closeEnum(enumSvDev); // release config resource
		}
		// Single selection, because every handler acts on the lowest selected index only.
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (jDTaM1.getRowCount() >= 1)
			jTable1.setRowSelectionInterval(0, 0);

		// Add is capped by the row count on Linux and by the partition total otherwise.
		if (clpHead.isLinuxServer()) {
			if (this.jDTaM1.getRowCount() >= shareMaxIF)
				jButtonAdd.setEnabled(false);
		} else {
			jButtonAdd.setEnabled(isNotMaxNpNum());
		}

		// for foternote
		if (wizard) {
			// In wizard mode the panel has no owner dialog of its own, so it serves as the message
			// parent.
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		// for SSS
		if (clpHead.isSSS() == true) {
			// In SSS mode the whole tab is shown but disabled.
			jLabelPleaRegi.setEnabled(false);
			jLabelCOMIFlist.setEnabled(false);
			jTable1.setEnabled(false);
			jTable1.setRowSelectionAllowed(false);
			jButtonAdd.setEnabled(false);
			jButtonRemove.setEnabled(false);
			jButtonUp.setEnabled(false);
			jButtonDown.setEnabled(false);
			jButtonEdit.setEnabled(false);
		}
	}

	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Name and type are refreshed on every open, while the head and the apply button are kept
		// from the first call.
		this.resName = name;
		this.typeWiz = type;
		// Guards init so that table loading and localization run only on the first open.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		// Re-evaluated on every open, not only the first, so the Add state reflects the current
		// row counts of the partition tables.
		if (clpHead.isSSS() == false && clpHead.isWindowsServer()) {
			jButtonAdd.setEnabled(isNotMaxNpNum());
		}

		// for config
		if (wizard) {
			// Focus goes to Add only when the cluster has no servers yet and Add is enabled;
			// otherwise it goes to the apply button.
			applyBtn.setEnabled(true);
			ArrayList enumSv = clpHead.getCfgCluster().openEnum("server");
			if (enumSv.size() <= 0) {
				if (this.jButtonAdd.isEnabled()) {
					this.jButtonAdd.requestFocusInWindow();
				} else {
					this.applyBtn.requestFocusInWindow();
				}
			} else {
				this.applyBtn.requestFocusInWindow();
			}
			clpHead.getCfgCluster().closeEnum(enumSv);
		}
	}

	public boolean applyBeforeCB() {
		// Fewer rows than snapshot ids means rows were removed. Because removal renumbers, the
		// lost ids are always the last ones in tmpIFNo; e.g. 2 rows against [200,201,202] drops
		// 202.
		if (this.jDTaM1.getRowCount() < this.tmpIFNo.size()) {
			ArrayList enumSv = this.ctClus.openEnum("server");
			// Other servers are assumed to exist when the cluster has at least one server in
			// wizard mode, or at least two otherwise, which counts the server being edited.
			if ((wizard  && (enumSv.size() >= 1)) ||
				(!wizard && (enumSv.size() >= 2))) {
				// Message 3006 asks about removing from other servers; answer 0 proceeds with mode
				// 0. Any other answer pads the table back with blank devices and updates only the
				// own server.
				int ret = WinMsgBox.showDialog(this.clpHead, this.parentComp, this.clpHead.getTabTitle(wizard, this), 3006);
				if (ret == 0) {
					this.applyCBNum = 0;
				} else {
					this.tableAddRawSpace();
					this.applyCBNum = 3;
				}
			} else {
				// no other server to update
				this.applyCBNum = 0;
			}
			this.ctClus.closeEnum(enumSv);
		} else if (this.jDTaM1.getRowCount() > this.tmpIFNo.size()) {
			this.applyCBNum = 2;
		} else {
			this.applyCBNum = 3;
		}
		
		// Always true, so this step never cancels the apply.
		return true;
	}

	public void applyCB() {
		// Depends on applyCBNum set by applyBeforeCB and on tmpIFNo still holding the snapshot
		// from the previous load or apply.
		ArrayList enumSv;
		ArrayList enumSvDev;
		int devIDint;
		String devID;
		String tmpIFNoStr;

		// Partitions are created or deleted through the cluster, so this is done only while
		// handling the first server processed; a server skipped by continue does not clear the
		// flag.
		boolean npSetFlag = true;
		switch (applyCBNum) {
			// jDTaM1.getRowCount() < this.tmpIFNo.size()
			case 0:
				enumSv = this.ctClus.openEnum("server");
				for (int j = 0 ; j < enumSv.size() ; j++) {
					String cfgSvName = this.ctClus.getEnumAttribute(enumSv,j,"name");
					CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(this.ctClus,cfgSvName); // create config resource
					// In wizard mode the own server is skipped here because it is rewritten from
					// the table below.
					if (resName.equals(cfgSvName) && wizard)
							continue ;
					// Indexes from the row count up to the snapshot size are the ids that fell off
					// the end.
					for (int i = this.jDTaM1.getRowCount(); i < this.tmpIFNo.size(); i++) {
						// A fresh enumeration is opened for each id, so index k is never reused
						// after a removal.
						enumSvDev = cfgSvr.openEnum("device");
						tmpIFNoStr = this.tmpIFNo.get(i).toString();
						for (int k = 0 ; k < enumSvDev.size() ; k++) {
							devID = cfgSvr.getEnumAttribute(enumSvDev,k,"id");
							devIDint = Integer.parseInt(devID);
							if (devIDint == Integer.parseInt(tmpIFNoStr)) {
								cfgSvr.removeEnumElement(enumSvDev,k);
								if (clpHead.isWindowsServer() && npSetFlag == true) {
									// Partition name is the prefix plus the table number; on
									// Windows, id 10002 gives "comnp3".
									ctClus.deleteNetworkpartition(npType + Integer.toString(Integer.parseInt(tmpIFNoStr) - shareMinID + 1),npType);
								}
								break;
							}
						}
						cfgSvr.closeEnum(enumSvDev); // release config resource
					}
					npSetFlag = false;
				}
				this.ctClus.closeEnum(enumSv);
				break;
			// jDTaM1.getRowCount() > this.tmpIFNo.size()
			case 2:

				enumSv = this.ctClus.openEnum("server");
				for (int j = 0 ; j < enumSv.size() ; j++) {
					String cfgSvName = this.ctClus.getEnumAttribute(enumSv,j,"name");
					CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(this.ctClus,cfgSvName); // create config resource
					if (resName.equals(cfgSvName) && wizard)
							continue ;
					// Rows past the snapshot size are new. On Windows, table number 4 becomes id
					// 10003 and partition "comnp4".
					for (int i = this.tmpIFNo.size(); i < this.jDTaM1.getRowCount(); i++) {
						tmpIFNoStr = this.jDTaM1.getValueAt(i, 0).toString();
						int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
						// create new config
						cfgSvr.setAttribute("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)));
						String key = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
						cfgSvr.setProperty(key + "type", shareType);
						String key2 = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
						cfgSvr.setProperty(key2 + "info", "");
						if (clpHead.isWindowsServer() && npSetFlag == true) {
							String npTypeName = npType + Integer.toString(tbl2cfg(tmpIFNoInt) - shareMinID + 1);
							ctClus.createNetworkpartition(npTypeName,npType);
							CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus,npTypeName,npType);
							cfgNP.setProperty("device", Integer.toString(tbl2cfg(tmpIFNoInt)));
						}
					}
					npSetFlag = false;
				}
				this.ctClus.closeEnum(enumSv);
				break;
			// nothing to do for 3
		}


		// Second pass: updates only the server named resName, then stops.
		enumSv = this.ctClus.openEnum("server");
		for (int j = 0 ; j < enumSv.size() ; j++) {
			String cfgSvName = this.ctClus.getEnumAttribute(enumSv,j,"name");
			if (!resName.equals(cfgSvName)) // 自分の自身のcfg更新のみ
					continue ;
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(this.ctClus,cfgSvName); // create config resource
			enumSvDev = cfgSvr.openEnum("device");
			// for config
			if (this.wizard) {
				// The wizard writes every row as a device entry with its type and device text.
				for (int i = 0; i < this.jDTaM1.getRowCount(); i++) {
					// create new config
					cfgSvr.setAttribute("device", "id", tbl2cfg(this.jDTaM1.getValueAt(i, 0).toString()));
					String key = CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(this.jDTaM1.getValueAt(i, 0).toString())) + "/";
					cfgSvr.setProperty(key + "type", shareType);
					String key2 = CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(this.jDTaM1.getValueAt(i, 0).toString())) + "/";

					cfgSvr.setProperty(key2 + "info", this.jDTaM1.getValueAt(i, 1).toString());
					// Here a partition per row is created only when the cluster holds exactly one
					// server; otherwise the mode 2 branch above handled partitions.
					if ((clpHead.isWindowsServer()) && (enumSv.size() == 1)){
						String npTypeName = npType + this.jDTaM1.getValueAt( i, 0);
						ctClus.createNetworkpartition(npTypeName,npType);
						CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus,npTypeName,npType);
						cfgNP.setProperty("device", tbl2cfg(this.jDTaM1.getValueAt(i, 0).toString()));
					}
				}
			} else {
				// for original property
				for (int i = 0; i < this.jDTaM1.getRowCount(); i++) {
					// Only devices whose id matches a row are updated. New rows already exist
					// because, outside wizard mode, mode 2 does not skip the own server.
					for (int k = 0 ; k < enumSvDev.size() ; k++) {
						devID = cfgSvr.getEnumAttribute(enumSvDev,k,"id");
						devIDint = Integer.parseInt(devID);
						if (devIDint == Integer.parseInt(tbl2cfg(this.jDTaM1.getValueAt(i, 0).toString()))) {
							cfgSvr.setEnumProperty(enumSvDev,k,"type", shareType);
							cfgSvr.setEnumProperty(enumSvDev,k,"info", this.jDTaM1.getValueAt(i, 1).toString());
							break;
						}
					}
				}
			}
			this.ctClus.closeEnum(enumSvDev); // release config resource
			// Stops after the own server.
			break;
		}
		this.ctClus.closeEnum(enumSv);
		// for single properties 
		this.tmpIFNo.clear();
		// Rebuilds the snapshot as config ids, so the next applyBeforeCB compares against what was
		// just applied.
		for (int i = 0; i < this.jDTaM1.getRowCount(); i++) {
			this.tmpIFNo.add(tbl2cfg(this.jDTaM1.getValueAt(i, 0).toString()));
		}
	}

	// ============================================================================== //
	// Conversion between config device IDs and table I/F numbers
	// ============================================================================== //
	private int cfg2tbl(int cfg) {return intExchange(cfg, true);}
	/**
	 * Table numbers are 1-based offsets into the share range.
	 */
	private int tbl2cfg(int tbl) {return intExchange(tbl, false);}
	/**
	 * String forms parse, convert and format back, e.g. "203" becomes "4" with min 200.
	 */
	private String cfg2tbl(String cfg) {return Integer.toString(cfg2tbl(Integer.parseInt(cfg)));}
	private String tbl2cfg(String tbl) {return Integer.toString(tbl2cfg(Integer.parseInt(tbl)));}

	/**
	 * Table number = id − min + 1, id = number + min − 1. With min 200, id 200 gives 1 and number
	 * 4 gives 203.
	 */
	private int intExchange(int data, boolean cfg2tbl) {
		int ret;
		if (cfg2tbl) {
			ret = data - shareMinID + 1;
		} else {
			ret = data + shareMinID - 1;		
		}
		return ret;
	}

	/**
	 * Clears the snapshot and all rows; applyBtn stays set. Always returns true.
	 */
	public boolean closeCB(){
		if (this.tmpIFNo != null)
			this.tmpIFNo.clear();
		WinTable.removeRowAll( this.jDTaM1);
		return true;
	}
	
	/**
	 * Returns null.
	 */
	public String[] getTarget(){
		return null;
	}
	
	// ======================================================================//
	// ユーザ関数
	// ======================================================================//
	void tableAddRawSpace() {
		// Adds a row with a blank device for each snapshot id past the current rows, numbered from
		// its id. Used when the user declines removal in applyBeforeCB.
		for (int i = this.jDTaM1.getRowCount(); i < this.tmpIFNo.size(); i++) {
			String tmpIFNoStr = this.tmpIFNo.get(i).toString();
			String[] row = new String[2];
			row[0] = cfg2tbl(tmpIFNoStr);
			row[1] = "";
			WinTable.addRow(this.jDTaM1, row,0,0);
		}
		// Selects the first row when nothing is selected.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0)
			jTable1.setRowSelectionInterval(0, 0);
	}

	// ======================================================================//
	// over Event handler
	// ======================================================================//
	void jButtonAdd_actionPerformed(ActionEvent e) {
		// Windows opens its own dialog class; every other platform uses the Linux one.
		if (clpHead.isWindowsServer()) {
			jButtonAdd_actionPerformed_windows();
		} else {
			jButtonAdd_actionPerformed_linux();
		}
	}
	private void jButtonAdd_actionPerformed_linux() {
		// Filled with the current device names for the dialog and cleared once the dialog has
		// closed.
		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		PropServerComIF dlg = new PropServerComIF(owner, clpHead, null, tableToVector(tableExistVector));
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		if (dlg.isOK()) {
			String[] row = new String[2];
			// Numbers stay contiguous, so the new row gets count + 1; with 3 rows it becomes "4".
			row[0] = Integer.toString(this.jDTaM1.getRowCount() + 1);
			row[1] = dlg.getText();
			WinTable.addRow(this.jDTaM1,row,0,0);
			if (wizard == false) 
				applyBtn.setEnabled(true);
			// The first added row is selected so that Edit, Remove and the move buttons have a
			// target.
			if (this.jDTaM1.getRowCount() == 1)
				jTable1.setRowSelectionInterval(0,0);
			// Re-checks the Add limit after the new row.
			if (clpHead.isLinuxServer()) {
				if (this.jDTaM1.getRowCount() >= shareMaxIF)
					jButtonAdd.setEnabled(false);
			} else {
				jButtonAdd.setEnabled(isNotMaxNpNum());
			}
		}
	}
	/**
	 * Same flow as the Linux handler, with the Windows dialog.
	 */
	private void jButtonAdd_actionPerformed_windows() {
		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		PropServerWinComIF dlg = new PropServerWinComIF(owner, clpHead, null, tableToVector(tableExistVector));
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		if (dlg.isOK()) {
			String[] row = new String[2];
			row[0] = Integer.toString(this.jDTaM1.getRowCount() + 1);
			row[1] = dlg.getText();
			WinTable.addRow(this.jDTaM1,row,0,0);
			if (wizard == false) 
				applyBtn.setEnabled(true);
			if (this.jDTaM1.getRowCount() == 1)
				jTable1.setRowSelectionInterval(0,0);
			if (clpHead.isLinuxServer()) {
				if (this.jDTaM1.getRowCount() >= shareMaxIF)
					jButtonAdd.setEnabled(false);
			} else {
				jButtonAdd.setEnabled(isNotMaxNpNum());
			}
		}
	}

	void jButtonRemove_actionPerformed(ActionEvent e) {
		if (this.jDTaM1.getRowCount() == 0)
			return;
		
		// Nothing happens without a selection.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0)
			return;

		// for HeartBeat
		if (clpHead.isWindowsServer() && this.typeWiz == null) {
			// Checks the last row rather than the selected one, because removal renumbers and the
			// highest I/F number disappears whichever row is removed. E.g. with rows 1..3 and a
			// heartbeat on id 10002 (number 3), removing row 1 is blocked and message 3003 shows
			// "3".
			ArrayList enumTypes = ctClus.openEnum("heartbeat/comhb");
			for (int j = 0 ; j < enumTypes.size() ; j++) {
				String devID = ctClus.getEnumProperty(enumTypes, j, "device");
				int devIDint = Integer.parseInt(devID);
				String [] lastIFNoStr = {this.jDTaM1.getValueAt(this.jDTaM1.getRowCount() - 1, 0).toString()};
				if (devIDint == Integer.parseInt(tbl2cfg(lastIFNoStr[0]))) {
					WinMsgBox.showDialog(this.clpHead, this.parentComp, this.clpHead.getTabTitle(wizard, this), lastIFNoStr, 3003);
					ctClus.closeEnum(enumTypes);
					return;
				}
			}
			ctClus.closeEnum(enumTypes);
		}

		this.jDTaM1.removeRow(rowNo);
		// Rows below the removed one move up by one number; removing row 1 of 1,2,3 leaves 1,2.
		for (int i = rowNo; i < this.jDTaM1.getRowCount(); i++) {
			int iFNoInt = Integer.parseInt(this.jDTaM1.getValueAt(i, 0).toString());
			this.jDTaM1.setValueAt(Integer.toString((iFNoInt - 1)), i, 0);
		}
		if (this.jDTaM1.getRowCount() > 0) {
			// The selection stays at the same index, or moves to the new last row if the removed
			// row was last.
			if (rowNo >= this.jDTaM1.getRowCount())
				rowNo--;
			jTable1.setRowSelectionInterval(rowNo, rowNo);
		}
		if (wizard == false)
			applyBtn.setEnabled(true);
		// On Linux, Add is re-enabled once the count drops below the cap.
		if (clpHead.isLinuxServer()) {
			if (this.jDTaM1.getRowCount() < shareMaxIF)
				jButtonAdd.setEnabled(true);
		} else {
			jButtonAdd.setEnabled(isNotMaxNpNum());
		}
	}

	void jButtonEdit_actionPerformed(ActionEvent e) {
		if (this.jDTaM1.getRowCount() == 0)
			return;
		// Windows and other platforms use different dialog classes, as in Add.
		if (clpHead.isWindowsServer()) {
			jButtonEdit_actionPerformed_windows();
			
		} else {
			jButtonEdit_actionPerformed_linux();
		}
	}
	private void jButtonEdit_actionPerformed_linux() {
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0)
			return;
		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		String sendValue = null;
		// An empty device text is passed to the dialog as null.
		if ((this.jDTaM1.getValueAt(rowNo, 1).toString().length()) != 0)
			sendValue = this.jDTaM1.getValueAt(rowNo, 1).toString();
		PropServerComIF dlg = new PropServerComIF(owner, clpHead, sendValue, tableToVector(tableExistVector));
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		if (dlg.isOK()) {
			// Only the device column changes; the number stays.
			this.jDTaM1.setValueAt(dlg.getText(), rowNo, 1);
			if (wizard == false)
				applyBtn.setEnabled(true);
		}
	}
	private void jButtonEdit_actionPerformed_windows() {
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0)
			return;
		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		String sendValue = null;
		if ((this.jDTaM1.getValueAt(rowNo, 1).toString().length()) != 0)
			sendValue = this.jDTaM1.getValueAt(rowNo, 1).toString();
		PropServerWinComIF dlg = new PropServerWinComIF(owner, clpHead, sendValue, tableToVector(tableExistVector));
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		if (dlg.isOK()) {
			this.jDTaM1.setValueAt(dlg.getText(), rowNo, 1);
			if (wizard == false)
				applyBtn.setEnabled(true);
		}
	}

	void jButtonUp_actionPerformed(ActionEvent e) {
		if (this.jDTaM1.getRowCount() == 0)
			return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// Also returns for the top row, which has nothing above it.
		if (rowNo <= 0)
			return;
		// Only the device text is swapped, so column 0 stays 1..n in order and the selection
		// follows the moved text.
		String tmpType = this.jDTaM1.getValueAt(rowNo, 1).toString();
		this.jDTaM1.setValueAt(this.jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
		this.jDTaM1.setValueAt(tmpType, rowNo - 1, 1);
		jTable1.setRowSelectionInterval(rowNo-1, rowNo-1);
		if (wizard == false)
			applyBtn.setEnabled(true);
	}

	void jButtonDown_actionPerformed(ActionEvent e) {
		if (this.jDTaM1.getRowCount() == 0)
			return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// Also returns for the last row, which has nothing below it.
		if (rowNo < 0 || rowNo == (this.jDTaM1.getRowCount()-1))
			return;
		String tmpType = this.jDTaM1.getValueAt(rowNo, 1).toString();
		this.jDTaM1.setValueAt(this.jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
		this.jDTaM1.setValueAt(tmpType, rowNo + 1, 1);
		jTable1.setRowSelectionInterval(rowNo + 1, rowNo + 1);
		if (wizard == false)
			applyBtn.setEnabled(true);
	}

	// existing device names, passed to the edit dialogs
	Vector tableToVector(Vector tableExistVector) {
		// Appends to the caller's vector and returns that same vector.
		for (int i = 0; i < this.jDTaM1.getRowCount(); i++) {
			tableExistVector.add(this.jDTaM1.getValueAt(i, 1).toString());
		}
		return tableExistVector;		
	}

	/**
	 * Slots are comnp, disknp, pingnp and majonp in that order; unset slots stay null.
	 */
	public void setTableNpDevices(DefaultTableModel dtmComnp, DefaultTableModel dtmDisknp, DefaultTableModel dtmPingnp, DefaultTableModel dtmMajonp) {
		this.tableNpDevices[0] = dtmComnp;
		this.tableNpDevices[1] = dtmDisknp;
		this.tableNpDevices[2] = dtmPingnp;
		this.tableNpDevices[3] = dtmMajonp;
	}

	/**
	 * Null slots are ignored, so with no tables set the total is 0.
	 */
	private int getCurrentNpNum() {
		int ret = 0;
		for (int i = 0 ; i < tableNpDevices.length ; i++ ) {
			if (tableNpDevices[i] != null) {
				ret = ret + tableNpDevices[i].getRowCount();
			}
		}
		return ret;
	}
	private boolean isNotMaxNpNum() {
		// With a limit of 64, a total of 63 allows Add and a total of 64 disables it.
		return (getCurrentNpNum() < npMaxNum);
	}

	/**
	 * Returns the live model, not a copy, so changes by callers show in the table.
	 */
	public DefaultTableModel getjDTaM1() {
		return jDTaM1;
	}
}
