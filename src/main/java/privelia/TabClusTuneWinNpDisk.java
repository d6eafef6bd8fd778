/*
 * Shows the disk network-partition entries of the cluster configuration in a read-only table, lets
 * the user change one row at a time through an edit dialog, and writes every row back on apply.
 * openCB must run first: it stores the head object and the Apply button, then calls init, which
 * enumerates the "networkpartition/disknp" entries and fills the table model. The table model is
 * the shared state: init fills it, the Edit handler changes columns 1 to 4 of the selected row,
 * applyCB reads it back and closeCB empties it.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgNP;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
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

public class TabClusTuneWinNpDisk extends JPanel implements CalnotiaPlugIF {

	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel jLabelDiskNpList = new JLabel();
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
	 * Column order fixes the indices used everywhere: 0 is the entry name, and 1 to 4 hold the
	 * iotimeout, interval, timeout and count properties, so any reordering must be mirrored in
	 * init, applyCB and the Edit handler.
	 */
	private String colName[] = {"Disk NP","IO Wait Timeout","Interval","Timeout","Retry Count"};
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
	 * Also picks the parent component set in init and decides whether a confirmed edit enables the
	 * Apply button.
	 */
	private boolean wizard = true;			// true: wizard, false: property
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Used both as the enumeration path suffix and as the type given to each CalnotiaCfgNP, so
	 * reads and writes reach the same entries.
	 */
	private String readType = "disknp";
	private int readTypeDevMin = 10100;
	private int readTypeDevMax = 10199;
	private String pathIoWaitTimeout = "iotimeout";
	private String pathInterval = "interval";
	private String pathTimeout = "timeout";
	private String pathCount = "count";
	private Component parentComp;
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JScrollPane jScrollPane3 = new JScrollPane();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private Border border6;
	private Border border7;
	private Border border8;
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private Border border9;
	private Border border10;

	/**
	 * An exception from jbInit is only printed, so the panel may be left partly built; no
	 * configuration is read until openCB.
	 */
	public TabClusTuneWinNpDisk(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the fixed layout: an outer scroll pane holds a spacer panel above a panel with the
	 * list label and the table, with the Edit button column on the table's east side.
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
		// The mnemonic together with setLabelFor lets Alt+L move focus to the table.
		jLabelDiskNpList.setDisplayedMnemonic('L');
		jLabelDiskNpList.setLabelFor(jTable1);
		jLabelDiskNpList.setText("Disk NP List(L)");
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
		// Two rows by one column, but only the Edit button is added, so the button fills the upper
		// cell.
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
		jPanel3.add(jLabelDiskNpList, BorderLayout.NORTH);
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
	 * Runs only from the first openCB, because it needs clpHead; it sets localized texts, then
	 * adds one table row per enumerated entry, built from that entry's four properties.
	 */
	private void init(){
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jLabelDiskNpList, rb, this.getClass().toString(), "jLabelDiskNpList");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

		ctClus = clpHead.getCfgCluster();
		// The returned list is released by closeEnum once the loop has read every entry.
		ArrayList enumTypes = ctClus.openEnum("networkpartition/" + readType);

		clpHead.LOG(32, "NETWORKPARTITION disknp\u6570: " + enumTypes.size());
		for(int j = 0; j < enumTypes.size(); j++){
			// A new array is made for each entry, so each added row gets its own values.
			String[] row = {	null,                             // Disk NP name
								null,                             // IOwait
								null,                             // Interval
								null,                             // Timeout
								null};								// Retry Count
			row[0] = ctClus.getEnumAttribute(enumTypes, j, "name");
			// A missing name is only logged; the row is still read and added with a null name, and
			// applyCB later writes under that same name.
			if(row[0] == null) {
				clpHead.LOG(32, "NETWORKPARTITION disknp\u6570: " + j + "\u500b\u76ee\uff1a" + row[0] + " name\u7121\u3057\u306edisknp(IO\u5f85\u3061\u6642\u9593\u306e\u3042\u308b\u3068\u3053)");
			}
			else{
				clpHead.LOG(32, "NETWORKPARTITION disknp\u6570: " + j + "\u500b\u76ee\uff1a" + row[0]  );
			}

			CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, row[0], readType);
			row[1] = cfgNP.getProperty(pathIoWaitTimeout);
			clpHead.LOG(32, "NETWORKPARTITION \u300cIO\u5f85\u3061\u6642\u9593\u300d1: "+ row[1] );
			row[2] = cfgNP.getProperty(pathInterval);
			row[3] = cfgNP.getProperty(pathTimeout);
			row[4] = cfgNP.getProperty(pathCount);
			WinTable.addRow( jDTaM1, row, 0, 1 );
		}
		ctClus.closeEnum(enumTypes);
		jTable1.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );				// single row selection
		// Preselecting row 0 lets Edit work without a click; with no rows nothing is selected and
		// the Edit handler returns early.
		if( jDTaM1.getRowCount() >= 1 ){ jTable1.setRowSelectionInterval( 0, 0 ); }						// select the first row


		// parent component for message boxes
		if (wizard) parentComp = this;		// wizard: this panel
		else 		parentComp = clpHead.getOwnerDialog(this);	// property: owner dialog
	}


	/**
	 *	Initializes the tab on first open.
	 *	@param	btn		Apply button
	 *	@param	head	CalnotiaHead
	 *	@param	name
	 *	@param	type
	 *	@param	serverName
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName){
		// Only the first call initializes; later calls keep the first head and button and do not
		// reload the table.
		if(applyBtn == null) {
			applyBtn = btn; clpHead = head;
			init();
		}
	}

	/**
	 * No cross-check is made for disk entries, so this step never blocks applying.
	 */
	public boolean applyBeforeCB(){
		return true;
	}

	/**
	 * Writes each row to the entry named in column 0, the name the row was read from.
	 */
	public void applyCB(){
		// Each row is written under the name in its column 0, so an edited row updates the entry
		// it was loaded from; all four values are written whether or not they changed.
		for(int j = 0; j < jDTaM1.getRowCount(); j++){
			String strTypeName = (String)jDTaM1.getValueAt(j,0);
			CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, strTypeName, readType);
			cfgNP.setProperty(pathIoWaitTimeout,	jDTaM1.getValueAt(j,1).toString());
			cfgNP.setProperty(pathInterval,			jDTaM1.getValueAt(j,2).toString());
			cfgNP.setProperty(pathTimeout,			jDTaM1.getValueAt(j,3).toString());
			cfgNP.setProperty(pathCount,			jDTaM1.getValueAt(j,4).toString());
		}
	}

	/**
	 * Only the rows are removed; applyBtn stays set, so a later openCB does not run init again.
	 */
	public boolean closeCB() {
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
		// Does nothing when the table is empty or no row is selected, where getMinSelectionIndex
		// returns -1.
		if( jDTaM1.getRowCount() == 0 ){ return; }
		int row = jTable1.getSelectionModel().getMinSelectionIndex();
		if( row < 0 ){ return; }

		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog starts from the selected row's four current values as strings.
		PropClusTurnWinNpDiskEdit dlg = new PropClusTurnWinNpDiskEdit(
		owner, clpHead,
		jDTaM1.getValueAt(row,1).toString(),
		jDTaM1.getValueAt(row,2).toString(),
		jDTaM1.getValueAt(row,3).toString(),
		jDTaM1.getValueAt(row,4).toString());
		clpHead.showDialog(owner, dlg);


		tableExistVector.clear();

		// A confirmed edit copies getText entries 0 to 3 into columns 1 to 4; column 0 is left
		// alone so applyCB still targets the same entry, and a cancelled dialog leaves the row
		// unchanged.
		if(dlg.isOK()){
			jDTaM1.setValueAt(dlg.getText()[0], row, 1);
			jDTaM1.setValueAt(dlg.getText()[1], row, 2);
			jDTaM1.setValueAt(dlg.getText()[2], row, 3);
			jDTaM1.setValueAt(dlg.getText()[3], row, 4);
		
			if(!wizard){	// enable Apply after an edit in the property dialog
				applyBtn.setEnabled(true);
			}
		}
	}

}
