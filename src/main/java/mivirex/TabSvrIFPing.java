/*
 * Swing tab for keeping a list of ping network-partition interfaces. Each row holds a table
 * interface number, a "Use" flag and an address string. The host calls openCB first; on its first
 * call it runs init, which loads rows from the cluster configuration. The host then calls
 * applyBeforeCB followed by applyCB to write changes back, and closeCB to clear the tab. Rows map
 * to device ids 10200..10299 through a fixed offset, and to partitions named npType plus the table
 * number. tmpIFNo holds the device ids as last loaded or applied, and comparing its size with the
 * row count decides whether applyCB deletes or adds devices and partitions on other servers.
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Tab for registering the LAN interfaces and addresses used by ping network partitions.
 */
public class TabSvrIFPing extends JPanel 
implements CalnotiaPlugIF
{
	//--< Members >----------------------------------------------------------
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
	private JLabel jLabelPingIFlist = new JLabel();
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
	 * Column 0 holds the table I/F number as a string, column 1 a Boolean use flag, column 2 the
	 * address string with ";" between groups and "," between addresses.
	 */
	private String[] colName = { "I/F No.", "Use", "Address" };
	/**
	 * Only the Use column can be edited in place; the number and address columns change only
	 * through the button handlers.
	 */
	public DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0){
		public boolean isCellEditable(int row, int column) {
			if (column == 1)
				return true;
			else
				return false;
		}
	};

	/**
	 * JTable2 reports Boolean for column 1, so the default renderer and editor draw a check box
	 * there.
	 */
	private JTable jTable1 = new JTable2(jDTaM1);//JTable2->for check box

	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
    private CalnotiaCfgClus ctClus = null;
	/**
	 * Device ids in configuration form (for example "10201") of the rows as last loaded or
	 * applied; applyBeforeCB and applyCB compare its size with the row count, and indexes from the
	 * row count upward name the ids whose rows were removed.
	 */
	private Vector tmpIFNo = new Vector();
	/**
	 * Set by applyBeforeCB and read by applyCB: 0 deletes trailing devices and partitions, 2 adds
	 * new ones, 3 (or any other value) adds nothing on other servers.
	 */
	private int applyCBNum = 0;
	private String shareType = "ping";
	/**
	 * Device id that maps to table number 1; ids outside shareMinID..shareMaxID are skipped when
	 * loading.
	 */
	private int shareMinID = 10200;	//minimum ID
	private int shareMaxID = 10299;	//maximum ID
	private int shareMaxIF = 100;	//maximum if number
	/**
	 * Filled by setTableNpDevices; the summed row count of the non-null models is checked against
	 * npMaxNum to decide whether Add is enabled.
	 */
	private DefaultTableModel[] tableNpDevices = { null, null, null, null };
	/**
	 * Cluster property read in init to set npMaxNum; when it is null or empty the limit becomes
	 * 64.
	 */
	private String xmlPathHBMax = "all/num/npr"; // path of the max number of the NP devices
	private boolean isFirst = true;
    /**
     * Holds 256 only until init replaces it with the configured value or 64.
     */
    private int npMaxNum = 256; // max number of the NP devices
	/**
	 * Used both as the partition type and as the prefix of partition names, for example "pingnp4"
	 * for table row 4.
	 */
	private String npType = "pingnp";

	private String pauseIp = ",";
	private String pauseIpGrp = ";";
	private static final String PROP_NAME_GRP = "grp";
	private static final String PROP_NAME_LIST = "list";
	private static final String PROP_NAME_IP = "ip";
	
	/**
	 * Owner for the message box in applyBeforeCB: the panel itself in wizard mode, the owning
	 * dialog otherwise.
	 */
	private Component parentComp;
	
	/**
	 * Builds only the widgets; anything that needs clpHead waits for the first openCB. An
	 * exception from jbInit is printed and swallowed, leaving the panel partly built.
	 */
	public TabSvrIFPing(boolean wiz) {
		wizard = wiz;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//Component initialization
	//--< Private Method >---------------------------------------------------
	private void jbInit() throws Exception
	{
		// Empty borders give the panels their padding; the tuples are top, left, bottom, right.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,5,10);
		border3 = BorderFactory.createEmptyBorder(0,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,15,0,15);
		border5 = BorderFactory.createEmptyBorder(0,15,0,25);
		this.setLayout(borderLayout1);
		jButtonDown.setText("Down(O)");
		jButtonDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonDown_actionPerformed(e);
			}
		});
		jButtonUp.setText("Up(U)");
		jButtonUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonUp_actionPerformed(e);
			}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(new ActionListener() {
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
		jLabelPingIFlist.setLabelFor(jTable1);
		jLabelPingIFlist.setText("LAN I/F list(L)");
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border2);
		jPanel4.setBorder(border3);
		jPanel5.setBorder(border4);
		jPanel6.setBorder(border5);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabelPleaRegi.setText("Please register a use candidate.");
		// Routes every model change to jDTaM1_tableChanged, which enables Apply outside wizard
		// mode once loading has finished.
		jDTaM1.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				jDTaM1_tableChanged(e);
			}
		});

		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabelPingIFlist, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.EAST);
		jPanel5.add(jButtonAdd, null);
		jPanel5.add(jButtonRemove, null);
		jPanel5.add(jButtonEdit, null);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel3.add(jPanel6, BorderLayout.SOUTH);
		jPanel3.add(jPanel5, BorderLayout.NORTH);
		jPanel6.add(jButtonUp, null);
		// Up and Down are laid out but hidden, so their handlers run only if the buttons are made
		// visible.
		jButtonUp.setVisible(false);
		jPanel6.add(jButtonDown, null);
		jButtonDown.setVisible(false);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
	}//End jbInit(); 
	//
	//  Designated initialize function
	//
	private void init() {
		// Requires clpHead, and outside wizard mode resName, to be set; openCB assigns both before
		// calling this.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(jLabelPingIFlist, rb, this.getClass().toString(), "jLabelPingIFlist");
		CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(), "jLabelPleaRegi");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

        ctClus = clpHead.getCfgCluster();
		//Max number of NP.
        String strNpMaxNum = ctClus.getProperty(xmlPathHBMax);
        // A non-numeric property value makes parseInt throw NumberFormatException, which escapes
        // init.
        if(strNpMaxNum == null || strNpMaxNum.length() == 0){
        	npMaxNum = 64;
        }else{
        	npMaxNum = Integer.parseInt(strNpMaxNum);
        }

		// Wizard mode reads the devices of the first enumerated server and marks every row used;
		// otherwise it reads the server named resName and sets Use only when its info property
		// equals "1".
		if(wizard) {
			//Initialize device information from the first server
			ArrayList enumSv = ctClus.openEnum("server");
			if(enumSv.size() != 0){
				String cfgSvName =
					ctClus.getEnumAttribute(enumSv, 0, "name");
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
				ArrayList enumSvDev = cfgSvr.openEnum("device");
				for (int i = 0; i < enumSvDev.size(); i++) {
					String devID =
						cfgSvr.getEnumAttribute(enumSvDev, i, "id");
					int devIDint = Integer.parseInt(devID);
					// Only ids in 10200..10299 become rows; for example device 10203 becomes row
					// "4", whose addresses are read from partition "pingnp4".
					if(devIDint >= shareMinID && devIDint <= shareMaxID){
						Object[] row = { null, null, null};
						row[0] = cfg2tbl(devID);
						row[1] = new Boolean(true);
			            row[2] = this.getNP(npType + row[0]);
			            WinTable.addRow(jDTaM1, (Object []) row, SwingConstants.CENTER, 0);
			            tmpIFNo.add(devID);
					}
				}
				cfgSvr.closeEnum(enumSvDev);
			}
			ctClus.closeEnum(enumSv);
		} else {
			//Initialization for the cfg of the device
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			for (int i = 0; i < enumSvDev.size(); i++) {
				String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
				int devIDint = Integer.parseInt(devID);
				if(devIDint >= shareMinID && devIDint <= shareMaxID){
					Object[] row = {null, null, null};
					row[0] = cfg2tbl(devID);
					row[1] = new Boolean(cfgSvr.getEnumProperty(enumSvDev, i, "info").equals("1"));
					row[2] = this.getNP(npType + row[0]);
					WinTable.addRow(jDTaM1, (Object []) row, SwingConstants.CENTER, 0);
					tmpIFNo.add(devID);
				}
			}
			cfgSvr.closeEnum(enumSvDev);
		}
		//Table Setup
		jTable1.getSelectionModel().setSelectionMode(
			ListSelectionModel.SINGLE_SELECTION);
		jTable1.getTableHeader().setReorderingAllowed(false);
		// Selects the first row so that Edit and Remove have a target without a click.
		if(jDTaM1.getRowCount() >= 1)
			jTable1.setRowSelectionInterval(0, 0);

		//Max number of NP.
		jButtonAdd.setEnabled(this.isNotMaxNpNum());

		if (wizard) {
            parentComp = this;
		}
		else {
            parentComp = clpHead.getOwnerDialog(this);
		}

		// When isSSS reports true, every control is disabled and the tab stays read-only.
		if(clpHead.isSSS()){
			jLabelPleaRegi.setEnabled(false);
			jLabelPingIFlist.setEnabled(false);
			jTable1.setEnabled(false);
			jTable1.setRowSelectionAllowed(false);
			jButtonAdd.setEnabled(false);
			jButtonRemove.setEnabled(false);
			jButtonUp.setEnabled(false);
			jButtonDown.setEnabled(false);
			jButtonEdit.setEnabled(false);
		}
	}
	//--< Public Method >----------------------------------------------------
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// Tab's Resource Name
		resName = name;
	
		// first call only
		if (applyBtn == null)
		{
			// Only the first call captures the Apply button and head and runs init. isFirst turns
			// false afterwards, so the rows init adds never reach the Apply logic in
			// jDTaM1_tableChanged.
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}

		if(!clpHead.isSSS()){
			// Recomputed on every open because the count comes from the models set through
			// setTableNpDevices.
			jButtonAdd.setEnabled(this.isNotMaxNpNum());
		}

		if(wizard)
		{
			applyBtn.setEnabled(this.wizardApplyCheck());
			if (wizard) {
				// Focus goes to Add only when no server exists and Add is enabled; otherwise it
				// goes to Edit.
				ArrayList enumSv = ctClus.openEnum("server");
				if (enumSv.size() <= 0) {
					if (jButtonAdd.isEnabled()) {
						jButtonAdd.requestFocusInWindow();
					}
					else {
						jButtonEdit.requestFocusInWindow();
					}
				}
				else {
					jButtonEdit.requestFocusInWindow();
				}
				ctClus.closeEnum(enumSv);
			}
		}
	}
	//END openCB

	public boolean applyBeforeCB(){
		// Fewer rows than tmpIFNo means rows were removed. When other servers exist (at least one
		// in wizard mode, at least two otherwise), message 3012 decides: a return of 0 keeps the
		// deletion (mode 0); any other return restores the rows through tableAddRawSpace and adds
		// nothing (mode 3). More rows gives mode 2, and equal counts give mode 3. Always returns
		// true.
		if(jDTaM1.getRowCount() < tmpIFNo.size()) {
			//Deleting NPs message.
			ArrayList enumSv = ctClus.openEnum("server");
			if((wizard && enumSv.size() >= 1) || (!wizard && enumSv.size() >= 2)){
				int ret = WinMsgBox.showDialog(clpHead, parentComp,
					clpHead.getTabTitle(wizard,this), 3012);
				if(ret == 0)
					applyCBNum = 0;
				else {
					this.tableAddRawSpace();
					applyCBNum = 3;
				}
			}else
				applyCBNum = 0;

			ctClus.closeEnum(enumSv);
		}else if(jDTaM1.getRowCount() > tmpIFNo.size()) {
			applyCBNum = 2;
		} else{
			applyCBNum = 3;
		}
		return true;
	}

	public void applyCB(){
		// Lets only the first processed server create or delete the partitions, since partitions
		// belong to the cluster rather than to a server.
		boolean npSetFlag = true;

		//Delete (0) or add (2) devices and NPs on the servers.
		switch(applyCBNum){
			case 0:
			ArrayList enumSv = ctClus.openEnum("server");
			for(int j = 0; j < enumSv.size(); j++){
				String cfgSvName =
					ctClus.getEnumAttribute(enumSv, j, "name");
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
				// Affects every server in non-wizard mode; in wizard mode it skips the server
				// named resName.
				if(!resName.equals(cfgSvName) || !wizard){
					// Indexes from the row count to the end of tmpIFNo are the trailing ids that
					// lost their row. For example, 3 stored ids and 2 rows delete tmpIFNo[2]; id
					// 10202 removes partition "pingnp3".
					for(int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++){
						ArrayList enumSvDev = cfgSvr.openEnum("device");
						String tmpIFNoStr = tmpIFNo.get(i).toString();
						for (int k = 0; k < enumSvDev.size(); k++) {
							String devID = cfgSvr.getEnumAttribute(
								enumSvDev, k, "id");
							int devIDint = Integer.parseInt(devID);
							if(devIDint == Integer.parseInt(tmpIFNoStr)){
								cfgSvr.removeEnumElement(enumSvDev, k);
								if(npSetFlag){
									ctClus.deleteNetworkpartition(npType + Integer.toString(
										Integer.parseInt(tmpIFNoStr) - shareMinID + 1), npType);
								}
								break;
							}
						}
						cfgSvr.closeEnum(enumSvDev);
					}
					npSetFlag = false;
				}
			}
			ctClus.closeEnum(enumSv);
			break;

			case 2:
			ArrayList enumSv2 = ctClus.openEnum("server");
			for(int j = 0; j < enumSv2.size(); j++){
				String cfgSvName =
					ctClus.getEnumAttribute(enumSv2, j, "name");
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
				if(!resName.equals(cfgSvName) || !wizard){
					// Rows past the old count are new. Row "5" becomes device 10204 with type
					// "ping" and info "1", and the first server also creates partition "pingnp5"
					// pointing at that device.
					for(int i = tmpIFNo.size(); i < jDTaM1.getRowCount(); i++) {
						String tmpIFNoStr = jDTaM1.getValueAt(i, 0).toString();
						int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
						cfgSvr.setAttribute(
							"device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)));
						String key = CalnotiaXML.
							makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
						cfgSvr.setProperty(key + "type", shareType);
						String key2 = CalnotiaXML.
							makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
						cfgSvr.setProperty(key2 + "info", "1");
				
						//Creation of Name of NP
						if(npSetFlag){
							String npTypeName = npType + Integer.toString(tbl2cfg(tmpIFNoInt) - shareMinID + 1);
							ctClus.createNetworkpartition(npTypeName, npType);
							CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, npTypeName, npType);
							cfgNP.setProperty("device", Integer.toString(tbl2cfg(tmpIFNoInt)));
						}
					}
					npSetFlag = false;
				}
			}
			ctClus.closeEnum(enumSv2);
			break;

			default:
			break;
		}

		// After the cross-server step, only the server named resName is written, and the loop
		// breaks after it.
		ArrayList enumSv = ctClus.openEnum("server");
	
		for(int j = 0; j < enumSv.size(); j++){
			String cfgSvName =ctClus.getEnumAttribute(enumSv, j, "name");
			if(!resName.equals(cfgSvName)){
				continue;
			}
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			// Wizard mode writes a device entry for every row, with info "1" when Use is checked
			// and empty otherwise. Partitions are created here only when exactly one server
			// exists.
			if (wizard){ //wizard mode
				for(int i = 0; i < jDTaM1.getRowCount(); i++) {
					cfgSvr.setAttribute(
						"device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
					String key = CalnotiaXML.
						makeAttribPath("device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0).toString())) + "/";
					cfgSvr.setProperty(key + "type", shareType);
					String key2 = CalnotiaXML.
						makeAttribPath("device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0).toString())) + "/";
					cfgSvr.setProperty(key2 + "info", (jDTaM1.getValueAt(i, 1).equals(new Boolean(true)))?"1":"");
					//Creation of Name of NP
					if(enumSv.size() == 1){
						String npTypeName = npType + jDTaM1.getValueAt(i, 0);
						ctClus.createNetworkpartition(npTypeName, npType);
						CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, npTypeName, npType);
						cfgNP.setProperty("device", tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
					}
				}
			}//end wizard mode
			else{ //non wizard mode
				// Non-wizard mode only updates type and info on device entries that already exist
				// with a row's id; rows without a matching entry are left untouched.
				for(int i = 0; i < jDTaM1.getRowCount(); i++) {
					for (int k = 0; k < enumSvDev.size(); k++) {
						String devID = cfgSvr.getEnumAttribute(
							enumSvDev, k, "id");
						int devIDint = Integer.parseInt(devID);
						if(devIDint == Integer.parseInt(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()))){
							cfgSvr.setEnumProperty(enumSvDev, k, "type", shareType);
							cfgSvr.setEnumProperty(
								enumSvDev, k, "info", (jDTaM1.getValueAt(i, 1).equals(new Boolean(true)))?"1":"");
							break;
						}
					}
				}
			}//end non wizard mode
			ctClus.closeEnum(enumSvDev);
			break;
		}//end for server
		ctClus.closeEnum(enumSv);
	
		// setNP then stores each row's address groups, and tmpIFNo is rebuilt from the rows so the
		// next apply compares against this state.
		setNP();
		tmpIFNo.clear();
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			tmpIFNo.add(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
		}
	}

	private int cfg2tbl(int cfg)
	{
		return intExchange(cfg, true);
	}

	private int tbl2cfg(int tbl)
	{
		return intExchange(tbl, false);
	}

	private String cfg2tbl(String cfg)
	{
		return Integer.toString( cfg2tbl(Integer.parseInt(cfg)) );
	}

	private String tbl2cfg(String tbl)
	{
		return Integer.toString( tbl2cfg(Integer.parseInt(tbl)) );
	}

	/**
	 * Configuration to table subtracts 10199; table to configuration adds 10199. For example 10200
	 * maps to 1 and 100 maps to 10299.
	 */
	private int intExchange(int data, boolean cfg2tbl)
	{
		int ret;
		if(cfg2tbl)
		{
			ret = (data - shareMinID + 1);
		}
		else
		{
			ret = (data + shareMinID - 1);
		}
		return ret;
	}

	public boolean closeCB()
	{
		// Empties both the stored ids and the table; always returns true.
		if(tmpIFNo != null){
			tmpIFNo.clear();
		}
		WinTable.removeRowAll(jDTaM1);
		return true;
	}
	//END closeCB

	public String[] getTarget()
	{
		return null;
	}//END getTarget


	// Restores the removed rows as unused entries
	void tableAddRawSpace()
	{
		// Re-adds each id from tmpIFNo whose row was removed as an unchecked row, with the
		// addresses still stored in its partition. This brings the row count back to tmpIFNo's
		// size, so applyCB deletes nothing.
		for(int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++){
			String tmpIFNoStr = tmpIFNo.get(i).toString();
			Object[] row = { null, null, null};
			row[0] = cfg2tbl(tmpIFNoStr);
			row[1] = new Boolean(false);
			row[2] = this.getNP(npType + row[0]);
			WinTable.addRow(jDTaM1, (Object []) row, SwingConstants.CENTER, 0);
		}
		
		// Selects row 0 when nothing is selected; rows exist here because tmpIFNo was larger than
		// the row count.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo < 0) {
			jTable1.setRowSelectionInterval(0, 0);
		}
	}
	
	//(2)Button "Add"
	void jButtonAdd_actionPerformed(ActionEvent e) {
		// The new row is numbered row count + 1, keeping numbers 1..n consecutive; with 3 rows it
		// becomes "4", which maps to device 10203 on apply.
		Dialog owner = clpHead.getOwnerDialog(this);
		PropServerWinPingIF dlg = new PropServerWinPingIF(owner, 
			clpHead, "", wizard);

		clpHead.showDialog(owner, dlg);
		if(dlg.isOK()) {
			Object[] row = {null, null, null};
			row[0] = Integer.toString(jDTaM1.getRowCount()+1);
			row[1] = new Boolean(true);//Initial :True on check box
			row[2] = dlg.getText();
			WinTable.addRow(jDTaM1, (Object []) row, SwingConstants.CENTER, 0);

			if (wizard) { //for control of Apply
				applyBtn.setEnabled(wizardApplyCheck());
			} else
				applyBtn.setEnabled(true);
			if(jDTaM1.getRowCount() == 1) {
				jTable1.setRowSelectionInterval(0, 0);
			}
			// The limit is checked again after the row is added.
			jButtonAdd.setEnabled(this.isNotMaxNpNum());
		}
	}

	//(3)Button "Remove"
	void jButtonRemove_actionPerformed(ActionEvent e) {
		// Does nothing when the table is empty or no row is selected.
		if(jDTaM1.getRowCount() == 0)
			return;

		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo < 0)
			return;

		jDTaM1.removeRow(rowNo);

		// Renumbers the following rows down by one so numbers stay 1..n. Removing "2" of four rows
		// leaves "1","2","3", so on apply the highest id is the one deleted, and the addresses
		// shift to lower numbers.
		for(int i = rowNo; i < jDTaM1.getRowCount(); i++){
			int iFNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
			jDTaM1.setValueAt(Integer.toString(iFNoInt - 1), i, 0);
		}

		if(jDTaM1.getRowCount() > 0) {
			// If the last row was removed, the selection moves to the new last row.
			if(rowNo >= jDTaM1.getRowCount()) {
				rowNo--;
			}
			jTable1.setRowSelectionInterval(rowNo, rowNo);
		}

	
		//for Apply
		if (wizard) {
			applyBtn.setEnabled(wizardApplyCheck());
		} else
			applyBtn.setEnabled(true);
		jButtonAdd.setEnabled(this.isNotMaxNpNum());
	}

	//(4)Button "Edit"
	void jButtonEdit_actionPerformed(ActionEvent e) {
		// Opens the dialog with the selected row's address string and replaces only column 2 when
		// the dialog returns OK.
		if(jDTaM1.getRowCount() == 0)
			return;
	
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo < 0)
			return;

		//Edit dialog
		Dialog owner = clpHead.getOwnerDialog(this);

		PropServerWinPingIF dlg = new PropServerWinPingIF(owner,
			clpHead, jDTaM1.getValueAt(rowNo, 2).toString(), wizard);

		clpHead.showDialog(owner, dlg);
		if (dlg.isOK()) { //OK
			jDTaM1.setValueAt(dlg.getText(), rowNo, 2);
			
			//for Apply
			if (wizard) {
				applyBtn.setEnabled(wizardApplyCheck());
			} else
				applyBtn.setEnabled(true);
		}
	}
	
	//(5)Button "Up" (the button is invisible)
	void jButtonUp_actionPerformed(ActionEvent e) {
		if(jDTaM1.getRowCount() == 0)
			return;
		
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo <= 0)
			return;
	
		// Swaps only the Use values of the selected row and the row above, stored as their
		// toString forms, then moves the selection up.
		String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmpType, rowNo - 1, 1);
		jTable1.setRowSelectionInterval(rowNo - 1, rowNo - 1);
	
		//for Apply
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	
	//(6)Button "Down" (the button is invisible)
	void jButtonDown_actionPerformed(ActionEvent e) {
		if(jDTaM1.getRowCount() == 0)
			return;

		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// Nothing happens with no selection or when the last row is selected.
		if(rowNo < 0 || rowNo == jDTaM1.getRowCount() -1)
			return;

		String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmpType, rowNo + 1, 1);
		jTable1.setRowSelectionInterval(rowNo+1, rowNo+1);
	
		//for Apply
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	boolean wizardApplyCheck()
	{
		return true;
	}

	public void setTableNpDevices(DefaultTableModel dtmComnp, DefaultTableModel dtmDisknp, DefaultTableModel dtmPingnp, DefaultTableModel dtmMajonp)
	{
		// Index order is comnp, disknp, pingnp, majonp; getCurrentNpNum sums their row counts.
		tableNpDevices[0] = dtmComnp;
		tableNpDevices[1] = dtmDisknp;
		tableNpDevices[2] = dtmPingnp;
		tableNpDevices[3] = dtmMajonp;
	}

	/**
     * Returns number of the current NP devices.
     * @return int: number of the NP devices.
	*/
	private int getCurrentNpNum(){
		// Sums the row counts of the non-null models; the result is zero when none have been set.
		int ret = 0;
		for(int i = 0; i < tableNpDevices.length; i++){
			if(tableNpDevices[i] != null){
				ret += tableNpDevices[i].getRowCount();
			}
		}
	
		return ret;
	}

	/**
     * Returns of current number of the NP devices is under the maximum.
     * @return boolean: true:under max number, false:over.
	*/
	private boolean isNotMaxNpNum(){
        clpHead.LOG(16, "compare current:max ==> " + getCurrentNpNum() + " : " + npMaxNum);
        // Strictly below the limit: with a limit of 64, 63 rows return true and 64 rows return
        // false.
        return (getCurrentNpNum() < npMaxNum);
	}
	

	// Shows the "Use" column as a check box
	class JTable2 extends JTable {
		JTable2 (DefaultTableModel dtm) { super(dtm); }
		public Class getColumnClass(int column) {
			if (column == 1)
				return Boolean.class;
			return super.getColumnClass(column);
		}
	}
	// jTable1's Handled Event Listener
	public void jDTaM1_tableChanged(TableModelEvent e)
	{
		// Before the first openCB finishes init, applyBtn is unset and the changes come from
		// loading, so they are ignored. Wizard mode leaves Apply to the button handlers.
		if(isFirst) return;

		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	private String getNP(String npTypeName) {
		// Joins the ips of each group with "," and the groups with ";"; two groups holding A,B and
		// C give "A,B;C". A partition with no groups gives an empty string.
		String tableIp = "";
		CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, npTypeName, npType);
		ArrayList enumGrps = cfgNP.openEnum(PROP_NAME_GRP);
        for(int j = 0; j < enumGrps.size(); j++){
			if (j != 0) {
				tableIp += pauseIpGrp;
			}
			String strGrpId = cfgNP.getEnumAttribute(enumGrps, j, "id");
            String key = CalnotiaXML.
                    makeAttribPath(PROP_NAME_GRP, "id", strGrpId) + "/";
			key += PROP_NAME_LIST;
			ArrayList enumLists = cfgNP.openEnum(key);
			for (int i = 0; i < enumLists.size(); i++) {
				String strIp = cfgNP.getEnumProperty(enumLists, i, PROP_NAME_IP);
				if (i != 0) {
					tableIp += pauseIp;
				}
				tableIp += strIp;
			}
            ctClus.closeEnum(enumLists);
        }
        ctClus.closeEnum(enumGrps);

		return tableIp;
	}

	/**
	 * Rewrites each row's partition from column 2 after removing its old groups. Groups and list
	 * entries are numbered from 0, and StringTokenizer skips empty tokens, so "A,,B;;C" gives
	 * group 0 {A,B} and group 1 {C}.
	 */
	void setNP() {
		String npTypeName = null;
		String strGrpList = null;
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			npTypeName = npType + jDTaM1.getValueAt(i, 0);
			strGrpList = jDTaM1.getValueAt(i, 2).toString();
			CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, npTypeName, npType);
			ArrayList enumGrps = cfgNP.openEnum(PROP_NAME_GRP);
                for(int j = 0; j < enumGrps.size(); j++){
                    cfgNP.removeEnumElement(enumGrps, j);
            }
            ctClus.closeEnum(enumGrps);

			StringTokenizer strGrpListT = 
				new StringTokenizer(strGrpList, pauseIpGrp);
			int gNum = strGrpListT.countTokens();
			for (int iStG = 0; iStG < gNum; iStG++) {
				String strIpList = strGrpListT.nextToken().trim();
				cfgNP.setAttribute(PROP_NAME_GRP, "id", 
					Integer.toString(iStG));
				StringTokenizer strIpListT = 
					new StringTokenizer(strIpList, pauseIp);
				int iNum = strIpListT.countTokens();
				for (int iStI = 0; iStI < iNum; iStI++) {
					String strIP = strIpListT.nextToken().trim();
					String key = CalnotiaXML.makeAttribPath(PROP_NAME_GRP, 
						"id", Integer.toString(iStG)) + "/";
					key += PROP_NAME_LIST;
					cfgNP.setAttribute(key, "id", Integer.toString(iStI));
					String key2 = CalnotiaXML.
						makeAttribPath(key, "id", Integer.toString(iStI)) + "/";
					key2 += PROP_NAME_IP;
					cfgNP.setProperty(key2, strIP);
				}
			}
		}
	}
}
