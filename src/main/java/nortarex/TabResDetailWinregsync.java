/*
 * Shows an editable list of registry keys for one resource and writes it into the resource's
 * "parameters/list" configuration when Apply is pressed. The list lives in a read-only one-column
 * table and changes only through the Add, Edit and Remove buttons, which open a key dialog and
 * allow at most 32 entries. The first openCB call stores the Apply button and header and runs
 * init, which loads the saved keys when not in wizard mode and keeps a copy in regBK. applyCB
 * rewrites the configuration only when the table differs from that copy. In wizard mode it also
 * creates a "regsyncw" monitor with the first free number suffix and links it to the resource.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import dalberen.TabMonResParamWinregsyncw;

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

/*======================================================================
 *     RESOURCE parameter detail panel
 *         for WINREGSYNC
 *======================================================================*/
public class TabResDetailWinregsync extends JPanel implements CalnotiaPlugIF
{
	// display flag, Wazard=true : Normal(Modify)=false
	private boolean wizard = true;

	// creation / modification option
	private JButton     applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String      resourceName = null;
	private String      resourceType = null;

	//
	private Vector      regBK = null;
	/**
	 * Owner used for message boxes. init sets it to this panel in wizard mode and to the enclosing
	 * dialog otherwise, so it is null until the first openCB call.
	 */
	private Component   parentComp;

	// Components declaration
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private Border border1;
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelRegKeyList = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel jPanel4 = new JPanel();
	private String colName[] = { "RegistryKey" };
	/**
	 * Cells cannot be edited in place, so every change to a key goes through the Add or Edit
	 * dialog, which is given the current list of keys.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0) {
		public boolean isCellEditable(int row, int column) { return false; }
	};
	private JTable jTable1 = new JTable(jDTaM1);
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonEdit = new JButton();
	private Border border2;
	private Border border3;
	private Border border4;

	// TuningButton Add
	JPanel jPanel6 = new JPanel();
	JButton jButtonTuning = new JButton();
	GridLayout gridLayout2 = new GridLayout();
	// TuningDialog
	private PropResDetailTurnWinRegsync dlgTune = null;
	// parameter Max Num
	private static final int CLP_REGSYNC_NUM = 32;
	// XPath parameter
	private static final String PROP_NAME_REGKEY      = "regkey";


	/*------------------------------------------------------------* 
	 * initialize for WIZARD
	 *------------------------------------------------------------*/
	public TabResDetailWinregsync(boolean wiz, String className)
	{
		// Only this constructor builds the components. An exception from jbInit is printed and
		// caught, so construction still returns.
		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/*------------------------------------------------------------* 
	 * initialize for Property
	 *------------------------------------------------------------*/
	public TabResDetailWinregsync(CalnotiaHead head, String resourceName, String resourceType)
	{
		// Builds no components. It only stores what getTarget needs to read the saved keys from
		// the configuration.
		clpHead = head;
		this.resourceName = resourceName;
		this.resourceType = resourceType;
	}

	/*------------------------------------------------------------* 
	 * [Free for Propertis] giving target object
	 *------------------------------------------------------------*/
	public String [] getTarget()
	{
		// Joins every saved regkey value with ", " into a single string and skips entries that
		// have no value. For example, keys A and B give {"A, B"}.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				  resourceName,resourceType);
		String ret [] = { null };
		StringBuffer sb = null;

		// Every openEnum is paired with a closeEnum once the entries have been read.
		ArrayList enum1 = res.openEnum("parameters/list");
		for (int i = 0; i < enum1.size(); i++) {
			String tmp = res.getEnumProperty(enum1, i, PROP_NAME_REGKEY);
			if(tmp != null) {
				if(sb == null)  sb = new StringBuffer( tmp );
				else            sb.append(", "+tmp);
			}
		}
		res.closeEnum(enum1);

		// Returns null rather than a one-element array when no entry has a key.
		if(sb == null)  return null;
		ret[0] = sb.toString();

		return ret;
	}

	/*------------------------------------------------------------* 
	 * initialize Components
	 *------------------------------------------------------------*/
	private void jbInit() throws Exception
	{
		// Empty borders that only add spacing around the header row, the list area, the label and
		// the button column.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,5,10);
		border3 = BorderFactory.createEmptyBorder(0,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,15,0,15);
		this.setLayout(borderLayout1);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel1.setLayout(borderLayout2);
		jPanel1.setBorder(border1);
		jPanel2.setLayout(borderLayout3);
		// The label text set here is replaced by the resource bundle text in init.
		jLabelRegKeyList.setLabelFor(jTable1);
		jLabelRegKeyList.setText("Registry Key List(L)");
		jPanel3.setLayout(borderLayout4);
		jPanel4.setLayout(borderLayout5);
		jPanel5.setLayout(gridLayout1);
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		// One column of three rows, holding the Add, Remove and Edit buttons in that order.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(5);
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jPanel2.setBorder(border2);
		jPanel3.setBorder(border3);
		jPanel5.setBorder(border4);
		// With automatic resizing off, long keys keep their column width, and the scroll pane can
		// show a horizontal scroll bar instead of squeezing the column.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Add Tuning button
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(gridLayout2);
		jPanel6.setBorder(border4);

		this.add(jPanel1, java.awt.BorderLayout.NORTH);
		jPanel1.add(jLabel1, java.awt.BorderLayout.WEST);
		jPanel1.add(jLabel2, java.awt.BorderLayout.CENTER);
		this.add(jPanel2, java.awt.BorderLayout.CENTER);
		jPanel2.add(jPanel3,  java.awt.BorderLayout.NORTH);
		jPanel3.add(jLabelRegKeyList,   java.awt.BorderLayout.CENTER);
		jPanel2.add(jScrollPane1,  java.awt.BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel2.add(jPanel4,  java.awt.BorderLayout.EAST);
		jPanel5.add(jButtonAdd, null);
		jPanel5.add(jButtonRemove, null);
		jPanel5.add(jButtonEdit, null);
		// On the right of the list, the Tuning button sits at the bottom and the Add/Remove/Edit
		// column at the top.
		jPanel4.add(jPanel6, java.awt.BorderLayout.SOUTH);
		jPanel4.add(jPanel5,   java.awt.BorderLayout.NORTH);
		// Add Tuning Button
		jPanel6.add(jButtonTuning, null);
	}

	/*------------------------------------------------------------* 
	 * initialize Setting.
	 *------------------------------------------------------------*/
	private void init()
	{
		// Needs clpHead, so it can only run from openCB once the header is known.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd,         rb, getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonEdit,        rb, getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove,      rb, getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jLabelRegKeyList,   rb, getClass().toString(), "jLabelRegKeyList");
		CalnotiaI18N.setBundle(jTable1,            rb, getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jButtonTuning,      rb, getClass().toString(), "jButtonTuning");

		// With single selection, getMinSelectionIndex in the Remove and Edit handlers is the one
		// selected row.
		jTable1.getSelectionModel().setSelectionMode(
			ListSelectionModel.SINGLE_SELECTION);

		// regBK holds the keys as last saved, in table order, and applyCB compares against it to
		// detect changes.
		regBK = new Vector();

		if(!wizard) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
					  resourceName,resourceType);

			ArrayList enum1 = res.openEnum("parameters/list");

			regBK.clear();

			for (int i=0; i<enum1.size(); i++) {
				String row[] = { null };
				row[0] = res.getEnumProperty(enum1, i, PROP_NAME_REGKEY);
				// Each saved key becomes one table row, in the order the configuration lists them.
				WinTable.addRow(jDTaM1, row, 0);

				regBK.add(row[0]);
			}
			res.closeEnum(enum1);
		}

		// select first row
		if(jDTaM1.getRowCount() > 0)   jTable1.setRowSelectionInterval(0,0);

		// In property mode, message boxes are owned by the dialog that holds this panel.
		if(wizard)   parentComp = this;
		else         parentComp = clpHead.getOwnerDialog(this);
	}

	/*------------------------------------------------------------* 
	 * Call Back when Open this Panel.
	 *------------------------------------------------------------*/
	public void openCB(JButton jButtonApply,
					   CalnotiaHead calnotiaHead ,
					   String resourceName, String resourceType, String serverName )
	{
		// Name and type are refreshed on every open, but init runs only on the first, because
		// applyBtn stays null until then.
		this.resourceName = resourceName;
		this.resourceType = resourceType;

		if(applyBtn == null) {
			applyBtn  = jButtonApply;
			clpHead = calnotiaHead;
			init();
		}

		if(wizard) {
			// In wizard mode Apply is enabled only while the list has at least one key.
			applyBtn.setEnabled(checkInputData());

			// if table is empty,focus is set to add buttton
			if(jDTaM1.getRowCount() == 0)   jButtonAdd.requestFocusInWindow();
			else {
				// if table has data,focus is set to edit buttton
				jButtonEdit.requestFocusInWindow();
				// Focus goes to Edit, and the first row is selected so Edit has a target.
				jTable1.setRowSelectionInterval(0,0);
			}
		}
	}

	/*------------------------------------------------------------* 
	 * Call Back before Valid Apply button.
	 *------------------------------------------------------------*/
	public boolean applyBeforeCB()
	{
		// An empty list cannot be applied. Message 5520 is shown and false stops the apply.
		if(jDTaM1.getRowCount() == 0) {
			WinMsgBox.showDialog(clpHead, parentComp, 5520);
			return false;
		}
		return true;
	}

	/*------------------------------------------------------------* 
	 * Call Back when press Apply button.
	 *------------------------------------------------------------*/
	public void applyCB()
	{
		// check change flag
		int sizeOld = regBK.size();
		// The data counts as changed when the size differs or any position holds a different key.
		// For example, saved [A, B] against table [B, A] differs at index 0.
		int sizeNew = jDTaM1.getRowCount();
		boolean flagChange = false;

		if(sizeOld == sizeNew) {
			// Logs the comparison at level 8 when the sizes match.
			clpHead.LOG(8, getClass().getName() + " :: " + "IpNum=OldIpNum" + " check start");

			for(int i = 0; i < sizeOld; i++) {
				clpHead.LOG(8, getClass().getName() + " :: " + "  checking  ["  + regBK.get(i).toString() + "]  [" + jDTaM1.getValueAt(i,0      ).toString() + "]");
			 	if(!regBK.get(i).toString().equals(jDTaM1.getValueAt(i,0      ).toString())) {
					clpHead.LOG(8, getClass().getName() + " :: " + "change flag = true!!");
			 		flagChange = true;
			 		break;
				}
			}
		}
		else    flagChange = true;

		clpHead.LOG(8, getClass().getName() + " :: " + "change flag = " + flagChange);

		// When nothing changed, the configuration is left untouched and no monitor is created,
		// even in wizard mode.
		if(flagChange == false)   return;

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				  resourceName,resourceType);
		
		// remove Enumerator
		ArrayList enumDel = res.openEnum("parameters/list");
		// Every entry that existed when the enumeration was opened is removed before the new list
		// is written.
		for (int i = 0; i < enumDel.size(); i++) {
			res.removeEnumElement(enumDel, i);
		}
		res.closeEnum(enumDel);

		// The new entries get ids "1" to n in table order. regBK is refilled from the values read
		// back, so the next apply compares against what was stored.
		regBK.clear();
		for (int i=0; i<sizeNew; i++) {
			// For i = 0 the entry gets id "1", and its key is written under the path that
			// makeAttribPath builds for that id.
			res.setAttribute("parameters/list", "id", Integer.toString(i+1));
			String key = CalnotiaXML.makeAttribPath("parameters/list","id",Integer.toString(i+1)) + "/";
			res.setProperty( key + PROP_NAME_REGKEY, jDTaM1.getValueAt(i, 0).toString());

			regBK.add(res.getProperty(key + PROP_NAME_REGKEY));
		}

		// Only wizard mode creates a companion monitor for the new resource.
		if(wizard)
		{
			/*****************************/
			/***                       ***/
			/*** create regsyncw<idx>  ***/
			/***                       ***/
			/*****************************/
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();

			String createMonType = "regsyncw";

			// Creation Monitor resource name(regsyncw<idx> : idx = Increment Index)
			String nm = CalnotiaReg.makeKey(getClass().toString()) + "/" + createMonType;
			// A policy property can override the base monitor name. When it is missing or empty,
			// "regsyncw" is used.
			nm = cfgClus.getPolicyProperty(nm);
			if(nm == null || nm.length() == 0)   nm = createMonType;

			int i;
			// Tries suffixes 1, 2, ... until no monitor has that name. If regsyncw1 and regsyncw2
			// exist, the new monitor is regsyncw3.
			for (i=1; cfgClus.isExistMonitor(nm+i); i++) ;
			nm = nm + i;
			cfgClus.createMonitor(nm, createMonType);
			String cm = cfgClus.getCommentFromTypeMonitor(createMonType);
			if(cm == null)   cm = "";
			// Wraps the new monitor so its properties can be set.
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, createMonType);
			cfgMon.setProperty("comment", "");

			// set MonRes Relation
			TabMonResParamWinregsyncw.setRelation(cfgClus, nm, resourceName);
		}
	}
	
	/*------------------------------------------------------------* 
	 * Call Back when close this Panel.
	 *------------------------------------------------------------*/
	public boolean closeCB()
	{
		// Closing is never refused.
		return true;
	}

	/*------------------------------------------------------------* 
	 * table to Vector
	 *------------------------------------------------------------*/
	Vector tableToVector(Vector tableExistVector)
	{
		// Appends all current keys to the vector it is given and returns that same vector, so the
		// caller keeps its reference.
		for(int i = 0; i < jDTaM1.getRowCount(); i++)
			tableExistVector.add(jDTaM1.getValueAt(i,0).toString());

		return tableExistVector;
	}

	/*------------------------------------------------------------* 
	 * [ADD] button pushed
	 *------------------------------------------------------------*/
	void jButtonAdd_actionPerformed(ActionEvent e)
	{
		// At 32 keys, Add stops and shows message 5519 with the limit as its argument.
		if(jDTaM1.getRowCount() >= CLP_REGSYNC_NUM) {
			String msg [] = { null };
			msg[0] = Integer.toString(CLP_REGSYNC_NUM);
			WinMsgBox.showDialog(clpHead, parentComp, msg, 5519);
			return;
		}

		// The list of existing keys goes to the dialog and is cleared once the modal dialog
		// returns.
		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		// A null initial text opens the dialog for a new key, while Edit passes the selected key.
		PropResDetailAddWinRegsync dlg = new PropResDetailAddWinRegsync(owner, clpHead,
							null, tableToVector(tableExistVector));
		clpHead.showDialog(owner,dlg);
		tableExistVector.clear();

		// acquire text
		if(dlg.isChanged()) {
			String row[] = { null };
			row[0] = dlg.getText();
			WinTable.addRow(jDTaM1, row,  0);

			// In wizard mode Apply follows the non-empty rule. In property mode any change enables
			// it.
			if(wizard)   applyBtn.setEnabled(checkInputData());
			else         applyBtn.setEnabled(true);

			// Selects the first row when the list goes from empty to one entry, so Remove and Edit
			// have a target.
			if(jDTaM1.getRowCount() == 1)   jTable1.setRowSelectionInterval(0,0);
		}
	}

	/*------------------------------------------------------------* 
	 * [Remove] button pushed
	 *------------------------------------------------------------*/
	void jButtonRemove_actionPerformed(ActionEvent e)
	{
		// Does nothing on an empty table or when no row is selected.
		if(jDTaM1.getRowCount() <= 0)   return;
		int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0)   return;

		jDTaM1.removeRow(selNo);
		if(jDTaM1.getRowCount() > 0) {
			// Keeps a row selected after removal. With three rows and the last (index 2) removed,
			// the selection moves to index 1.
			if(selNo >= jDTaM1.getRowCount())   selNo--;
			jTable1.setRowSelectionInterval(selNo, selNo);
		}

		if(wizard)   applyBtn.setEnabled(checkInputData());
		else         applyBtn.setEnabled(true);
	}

	/*------------------------------------------------------------* 
	 * [EDIT] button pushed
	 *------------------------------------------------------------*/
	void jButtonEdit_actionPerformed(ActionEvent e)
	{
		int selNo;
		// Like Remove, Edit needs a non-empty table and a selected row.
		if(jDTaM1.getRowCount() <= 0)   return;
		selNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0)   return;

		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);
		// The list of existing keys passed to the dialog includes the key being edited.
		PropResDetailAddWinRegsync dlg = new PropResDetailAddWinRegsync(owner, clpHead,
							jDTaM1.getValueAt(selNo,0).toString(), tableToVector(tableExistVector));
		clpHead.showDialog(owner,dlg);
		tableExistVector.clear();

		// acquire text
		if(dlg.isChanged()) {
			// Replaces only the selected row. Order and row count stay the same.
			jDTaM1.setValueAt(dlg.getText(),selNo,0);

			if(wizard)   applyBtn.setEnabled(checkInputData());
			else         applyBtn.setEnabled(true);
		}
	}

	/*------------------------------------------------------------* 
	 * check panel data
	 *------------------------------------------------------------*/
	private boolean checkInputData()
	{
		// check form number
		if(jDTaM1.getRowCount() > 0)   return true;
		// The only rule for valid input is that at least one key is listed.
		return false;
	}


	/*------------------------------------------------------------* 
 	 * [TUNING]button
	 *------------------------------------------------------------*/
	public void jButtonTuning_actionPerformed(ActionEvent e)
	{
		// Wizard mode creates one tuning dialog and reuses it on later presses. Property mode
		// builds a new one on each press.
		if (wizard) {
			if(this.dlgTune == null) {
				dlgTune = new PropResDetailTurnWinRegsync(clpHead.getOwnerDialog(this), clpHead,
												resourceName, resourceType, wizard);
			}
		} else {
			dlgTune = new PropResDetailTurnWinRegsync(clpHead.getOwnerDialog(this), clpHead,
												resourceName, resourceType, wizard);
		}
		// Shows the tuning dialog owned by the dialog that holds this panel.
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
    }

}
