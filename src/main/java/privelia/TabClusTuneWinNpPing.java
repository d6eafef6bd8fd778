/*
 * Shows the ping network-partition entries of the cluster configuration in a read-only table,
 * edits one row at a time through a dialog, checks every row's timing against a heartbeat timeout,
 * and writes every row back on apply. openCB must run first: it stores the head object, the Apply
 * button and the heartbeat timeout, then calls init to fill the table model from the
 * "networkpartition/pingnp" entries. applyBeforeCB rejects rows whose total ping time reaches that
 * timeout, while applyCB writes without checking. makeDevName maps numeric device numbers to
 * heartbeat device names by range.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgNP;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

public class TabClusTuneWinNpPing extends JPanel implements CalnotiaPlugIF {

	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel jLabelPingNpList = new JLabel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private Border border1;
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private Border border2;
	private Border border4;
	private JPanel jPanel6 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private JButton jButtonEdit = new JButton();
	private Border border5;
	/**
	 * Column 0 is the entry name and 1 to 3 hold interval, timeout and count; init, applyBeforeCB,
	 * applyCB and the Edit handler all rely on this order.
	 */
	private String colName[] = {"Ping NP","Interval","Timeout","Retry Count"};
	/**
	 * No cell is editable in place, so values change only through the Edit dialog.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable jTable1 = new JTable(jDTaM1);
	/**
	 * Also picks the parent for the check's message box and decides whether a confirmed edit
	 * enables Apply.
	 */
	private boolean wizard = true;			// true: wizard, false: property
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String pathInterval = "interval";
	private String pathTimeout = "timeout";
	private String pathCount = "count";
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Serves as both the enumeration path suffix and the type passed to CalnotiaCfgNP, so loading
	 * and saving address the same entries.
	 */
	private String readType = "pingnp";
	private int readTypeDevMin = 10200;
	private Vector tmpIFNo = new Vector();
	/**
	 * Filled from openCB's name argument and parsed as an integer in applyBeforeCB; it must be a
	 * numeric string by then, or Integer.parseInt throws NumberFormatException.
	 */
	private String hbTimeout = null;
	private Component parentComp;
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JScrollPane jScrollPane3 = new JScrollPane();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private Border border6;
	Border border7;
	Border border8;
	ButtonGroup buttonGroup1 = new ButtonGroup();
	Border border9;
	Border border10;

	/**
	 * An exception from jbInit is only printed; configuration is read later, in openCB.
	 */
	public TabClusTuneWinNpPing(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the fixed layout: a scroll pane around a spacer panel and a panel with the list
	 * label, the table and an Edit button column on the east.
	 */
	private void jbInit() throws Exception {

		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,5,0,5);
		border5 = BorderFactory.createEmptyBorder(0,5,0,25);
		border6 = BorderFactory.createEmptyBorder();
		border7 = BorderFactory.createEmptyBorder(0,10,0,0);
		border8 = BorderFactory.createEmptyBorder(0,25,0,0);
		border9 = BorderFactory.createEmptyBorder(0,5,0,5);
		border10 = BorderFactory.createEmptyBorder(0,0,5,0);
		// With setLabelFor, Alt+P moves focus to the table.
		jLabelPingNpList.setDisplayedMnemonic('P');
		jLabelPingNpList.setLabelFor(jTable1);
		jLabelPingNpList.setText("Ping NP List(P)");
		setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(20, 10));
		jPanel1.setLayout(borderLayout2);
		jPanel1.setBorder(border1);
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(borderLayout4);
		jPanel4.setLayout(borderLayout5);
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(new Dimension(359, 120));
		jPanel2.setMinimumSize(new Dimension(292, 120));
		jPanel3.setBorder(border2);
		jPanel6.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jPanel6.setBorder(border4);
		jScrollPane1.setPreferredSize(new Dimension(174, 200));
		jPanel12.setLayout(borderLayout8);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		jPanel13.setLayout(borderLayout10);
		jScrollPane3.setBorder(border6);

		jPanel2.add(jPanel3,  BorderLayout.CENTER);
		jPanel3.add(jLabelPingNpList, BorderLayout.NORTH);
		jPanel3.add(jPanel12,  BorderLayout.CENTER);
		this.add(jScrollPane3,  BorderLayout.CENTER);
		jScrollPane3.getViewport().add(jPanel13, null);
		jPanel13.add(jPanel1, BorderLayout.NORTH);
		jPanel13.add(jPanel2, BorderLayout.CENTER);
		jPanel12.add(jPanel4,  BorderLayout.EAST);
		jPanel4.add(jPanel6, BorderLayout.NORTH);
		jPanel12.add(jScrollPane1,  BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel6.add(jButtonEdit, null);
	}


	/**
	 * Needs clpHead, so it runs only from the first openCB; it sets localized texts and adds one
	 * row per enumerated entry.
	 */
	private void init(){
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jLabelPingNpList, rb, this.getClass().toString(), "jLabelPingNpList");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");


		ctClus = clpHead.getCfgCluster();

		// One array is reused for every entry; all four slots are overwritten before each addRow
		// call.
		String[] row = {null, null, null, null};
		ArrayList enumTypes = ctClus.openEnum("networkpartition/" + readType);
		for(int j = 0; j < enumTypes.size(); j++){
			row[0] = ctClus.getEnumAttribute(enumTypes, j, "name");
			CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, row[0], readType);
			row[1] = cfgNP.getProperty(pathInterval);
			clpHead.LOG(32, "NETWORKPARTITION \u300cInterval\u300d\uff12: "+ row[1] );
			row[2] = cfgNP.getProperty(pathTimeout);
			clpHead.LOG(32, "NETWORKPARTITION \u300cTimeout\u300d\uff12: "+ row[2] );
			row[3] = cfgNP.getProperty(pathCount);
			clpHead.LOG(32, "NETWORKPARTITION \u300cCount\u300d\uff12: " + row[3] );
			WinTable.addRow( jDTaM1, row, 0, 1 );
		}
		// Releases the enumeration list after every entry has been read.
		ctClus.closeEnum(enumTypes);
		jTable1.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );				// single row selection
		// Preselecting row 0 lets Edit work at once; with no rows nothing is selected and the Edit
		// handler returns early.
		if( jDTaM1.getRowCount() >= 1 ){ jTable1.setRowSelectionInterval( 0, 0 ); }						// select the first row


		// parent component for message boxes
		if (wizard) parentComp = this;		// wizard: this panel
		else 		parentComp = clpHead.getOwnerDialog(this);	// property: owner dialog
	}


	/**
	 *	Initializes the tab on first open.
	 *	@param	btn		Apply button
	 *	@param	head	CalnotiaHead
	 *	@param	name	heartbeat timeout
	 *	@param	type
	 *	@param	serverName
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Only the first call initializes, so the heartbeat timeout given then is the one every
		// later check uses.
		if(applyBtn == null) {
			applyBtn = btn; clpHead = head;
			hbTimeout = name;
			init();
		}
	}

	/**
	 * For each row, total = interval*1000*retry + timeout*1000, which must stay strictly below
	 * hbTimeout. Example: interval 3, timeout 5, retry 3 gives 3000*3+5000 = 14000, which passes
	 * with hbTimeout 90000 but fails with exactly 14000. The first failing row shows message 2017
	 * over parentComp and returns false; later rows are not checked.
	 */
	public boolean applyBeforeCB(){
		// the ping NP total time must stay below the heartbeat timeout

		int iHbTo = (Integer.parseInt(hbTimeout));
		int iPingT;

		for(int j = 0; j < jDTaM1.getRowCount(); j++){
			String strInt = jDTaM1.getValueAt(j,1).toString();
			String strTim = jDTaM1.getValueAt(j,2).toString();
			String strRet = jDTaM1.getValueAt(j,3).toString();
			// Non-numeric cells make parseInt throw NumberFormatException; interval or timeout
			// values above 2147483 overflow int after the multiplication by 1000.
			int iInt = (Integer.parseInt(strInt)* 1000);
			int iTim = (Integer.parseInt(strTim)* 1000);
			int iRet = (Integer.parseInt(strRet));

			iPingT = (iInt * iRet + iTim);
			if (iHbTo <= iPingT){
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 2017);
				return false;
			}
		}
		return true;
	}

	/**
	 * Row j is stored under the entry name held in its column 0.
	 */
	public void applyCB(){
		// Each row is written under the name in its column 0, the one it was loaded from; all
		// three values are written whether or not they changed.
		for(int j = 0; j < jDTaM1.getRowCount(); j++){
			String strTypeName = jDTaM1.getValueAt(j,0).toString();
			CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, strTypeName, readType);
			cfgNP.setProperty(pathInterval,		jDTaM1.getValueAt(j,1).toString());
			cfgNP.setProperty(pathTimeout,		jDTaM1.getValueAt(j,2).toString());
			cfgNP.setProperty(pathCount,		jDTaM1.getValueAt(j,3).toString());
		}
	}

	/**
	 * Both overloads share one mapping; the String form throws NumberFormatException on
	 * non-numeric input.
	 */
	public String makeDevName( int deviceNo ){
		return makeDeviceName_func( deviceNo );
	}
	public String makeDevName( String deviceNo ){
		return makeDeviceName_func( Integer.parseInt( deviceNo ) );
	}

	/**
	 * Each block of 100 numbers maps to a prefix plus a 1-based index: 0 gives "lanhb1", 205 gives
	 * "comhb6", 699 gives "bmchb100". Numbers in 100-199 or 400-499, above 699, or negative return
	 * null.
	 */
	public String makeDeviceName_func( int deviceNo ){
		String devNameTmp = null;
		if( deviceNo >= 0 && deviceNo <= 99 )				{ devNameTmp = "lanhb"  + Integer.toString( ( deviceNo - 0   ) + 1 ); }
		else if( deviceNo >= 200 && deviceNo <= 299 )		{ devNameTmp = "comhb"  + Integer.toString( ( deviceNo - 200 ) + 1 ); }
		else if( deviceNo >= 300 && deviceNo <= 399 )		{ devNameTmp = "diskhb" + Integer.toString( ( deviceNo - 300 ) + 1 ); }
		else if( deviceNo >= 500 && deviceNo <= 599 )		{ devNameTmp = "lankhb" + Integer.toString( ( deviceNo - 500 ) + 1 ); }
		else if( deviceNo >= 600 && deviceNo <= 699 )		{ devNameTmp = "bmchb"  + Integer.toString( ( deviceNo - 600 ) + 1 ); }
		return devNameTmp;
	}

	/**
	 * Clears the rows but keeps applyBtn set, so a later openCB does not call init again.
	 */
	public boolean closeCB() {
		if(tmpIFNo != null){	tmpIFNo.clear(); }
		WinTable.removeRowAll(jDTaM1 );
		return true;
	}

	public String[] getTarget(){
		return null;
	}

	/* **********************************************************************
	 *	Action listeners
	 * ************************************************************************/
	void jButtonEdit_actionPerformed(ActionEvent e) {
		// Returns when the table is empty or nothing is selected, where getMinSelectionIndex gives
		// -1.
		if( jDTaM1.getRowCount() == 0 ){ return; }
		int row = jTable1.getSelectionModel().getMinSelectionIndex();
		if( row < 0 ){ return; }

		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog starts from the selected row's interval, timeout and count strings.
		PropClusTurnWinNpPingEdit dlg = new PropClusTurnWinNpPingEdit(
		owner, clpHead,
		jDTaM1.getValueAt(row,1).toString(),
		jDTaM1.getValueAt(row,2).toString(),
		jDTaM1.getValueAt(row,3).toString());
		clpHead.showDialog(owner, dlg);

		// A confirmed edit copies getText entries 0 to 2 into columns 1 to 3, leaving the name in
		// column 0 so applyCB still targets that entry; the new values are checked only in
		// applyBeforeCB.
		if(dlg.isOK()){
			jDTaM1.setValueAt(dlg.getText()[0], row, 1);
			jDTaM1.setValueAt(dlg.getText()[1], row, 2);
			jDTaM1.setValueAt(dlg.getText()[2], row, 3);
		
			if(!wizard){	// enable Apply after an edit in the property dialog
				applyBtn.setEnabled(true);
			}
		}
	}

}
