/*
 * Shows the configured cluster mail alert messages as a read-only three-column table (module,
 * event ID, destinations) and lets the user add, remove and edit them through
 * PropClusMailReportEditEdit dialogs. The host first calls openCB, which loads the messages, the
 * destination names and the dialog's combo choices from CalnotiaDataClusAlertMessage and
 * PropClusMailReportEditEdit. The arrayMsgs list and the table model are kept in step by each
 * button handler, and applyCB writes the list back through setConfig. In wizard mode the handlers
 * leave the apply button alone and applyCB saves nothing.
 */
package lanlera;

import calnotia.CalnotiaDataClusAlertMessage;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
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

public class TabClusMailReportEditParam
	extends JPanel
	implements CalnotiaPlugIF {
    public TabClusMailReportEditParam() {
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }
    /**
     * Supplied by the first openCB call; a null value is how openCB tells that the panel has not
     * been initialised yet.
     */
    private JButton applyBtn      = null;
    private CalnotiaHead clpHead     = null;
    /**
     * When true, edits do not enable applyBtn and applyCB skips saving.
     */
    private boolean wizard       = false;

    private boolean isFirst = true;

    /**
     * Category list and per-category module types, fetched once in getComboItems and handed to
     * every add or edit dialog.
     */
    private String[] moduleCategories = null;
    private String [][] comboItems = null;
    /**
     * Working copy of the messages; the table rows mirror it, matched by module type and event ID
     * rather than by position.
     */
    ArrayList arrayMsgs = null;
    /**
     * Destination names indexed in step with each message's sDestinations flags.
     */
    private String[] destinations = null;
    private RowComparator rowComp = null;

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel7 = new JPanel();
    private JLabel jLabelMessages = new JLabel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border1,border2,border3;
    private BorderLayout borderLayout6 = new BorderLayout();
    
    JPanel jPanel8 = new JPanel();
    JPanel jPanel10 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout9 = new BorderLayout();
    JPanel jPanel13 = new JPanel();
    JPanel jPanel14 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    GridLayout gridLayout3 = new GridLayout();
    JButton jButtonAdd = new JButton();
    JButton jButtonRemove = new JButton();
    JButton jButtonEdit = new JButton();


    private String[] colName = {"Module","ID", "Destination"};
    public DefaultTableModel jDTaM1 = 
    	new DefaultTableModel(colName,0) {
	    // Cells are display-only; every change goes through the add, remove or edit dialogs.
	    public boolean isCellEditable(int row,int column){
		return false;
	    }
	};
    JTable jTable1 = new JTable(jDTaM1);
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Same layout as the no-argument constructor, but records whether the panel runs inside a
     * wizard before building it.
     */
    public TabClusMailReportEditParam(boolean wiz) {
	wizard = wiz;
	try {
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }
    /**
     * Builds only the Swing layout; texts set here are defaults that init later replaces from the
     * resource bundle.
     */
    private void jbInit() throws Exception {
	border1 = BorderFactory.createEmptyBorder(5,10,0,10);
	border2 = BorderFactory.createEmptyBorder(0,5,0,0);
	border3 = BorderFactory.createEmptyBorder(0,0,0,10);
	this.setLayout(borderLayout1);
	jPanel1.setLayout(borderLayout2);
	jPanel6.setLayout(flowLayout1);
	flowLayout1.setAlignment(FlowLayout.RIGHT);
	jLabelMessages.setText("Send Mail Timeout(S)");
	jPanel7.setLayout(borderLayout3);
	jPanel8.setLayout(borderLayout8);
	jPanel10.setLayout(borderLayout9);
	jPanel13.setLayout(gridLayout2);
	gridLayout2.setColumns(1);
	gridLayout2.setRows(3);
	gridLayout2.setVgap(5);
	jPanel14.setLayout(gridLayout3);
	gridLayout3.setColumns(1);
	gridLayout3.setRows(2);
	gridLayout3.setVgap(5);
	jButtonAdd.setText("Add(D)");
	jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonAdd_actionPerformed(e);
	    }
	});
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
	jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jPanel1.setBorder(border1);
	jPanel8.setBorder(border1);
	jPanel10.setBorder(border2);
	jPanel14.setBorder(border3);
	jPanel7.add(jLabelMessages, BorderLayout.CENTER);
	this.add(jPanel6,  BorderLayout.SOUTH);
	this.add(jPanel1, BorderLayout.NORTH);
	this.add(jPanel8,  BorderLayout.CENTER);
	jScrollPane1.getViewport().add(jTable1, null);
	jPanel10.add(jPanel14,  BorderLayout.SOUTH);
	jPanel13.add(jButtonAdd, null);
	jPanel13.add(jButtonRemove, null);
	jPanel13.add(jButtonEdit, null);
	jPanel10.add(jPanel13,  BorderLayout.NORTH);
	jPanel8.add(jScrollPane1, BorderLayout.CENTER);
	jPanel8.add(jPanel10,  BorderLayout.EAST);
	jPanel1.add(jPanel7, BorderLayout.NORTH);
    }
    /**
     * Needs clpHead to be set, so openCB assigns it before calling this. Loads the messages, fills
     * the table and then fetches the dialog combo data.
     */
    private void init() {
	ResourceBundle rb = clpHead.getI18N();
	CalnotiaI18N.setBundle(this.jLabelMessages,rb,
			getClass().toString(),"jLabelMessages");
	CalnotiaI18N.setBundle(this.jTable1,rb,
			getClass().toString(),"jTable1");
	CalnotiaI18N.setBundle(this.jButtonAdd,rb,
			getClass().toString(),"jButtonAdd");
	CalnotiaI18N.setBundle(this.jButtonRemove,rb,
			getClass().toString(),"jButtonRemove");
	CalnotiaI18N.setBundle(this.jButtonEdit,rb,
			getClass().toString(),"jButtonEdit");

	// Single selection matters because the remove and edit handlers act only on the lowest
	// selected index.
	this.jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
	rowComp = new RowComparator();

	arrayMsgs = new ArrayList();
	CalnotiaDataClusAlertMessage[] msgs = CalnotiaDataClusAlertMessage.getConfig(clpHead);
	// A null result leaves arrayMsgs empty, so the table simply stays empty.
	if( msgs != null)
	    for(int i = 0; i < msgs.length; i++)
		arrayMsgs.add(msgs[i]);

	destinations = CalnotiaDataClusAlertMessage.getDestinations(clpHead);
	setTable();

	getComboItems();
    }

    /**
     * Only the first call has any effect: once applyBtn is set, later calls skip init so the
     * loaded state is not reloaded over user edits.
     */
    public void openCB(JButton btn,CalnotiaHead head,
	    String name,String type,String serverName) {
	if (applyBtn == null) {
	    applyBtn = btn;
	    clpHead = head;
	    init();
	    isFirst = false;
	}
    }

    public boolean applyBeforeCB() {
	return true;
    }
    /**
     * Persists arrayMsgs only outside wizard mode; the name and type arguments are not used by
     * setCfgData.
     */
    public void applyCB() {
	if (!wizard) {
	    setCfgData(null, null);
	}
    }
    public boolean closeCB() {
	return true;
    }
    public String [] getTarget() {
	return null;
    }
    public void setFocus() {}

    /**
     * Rebuilds the table from arrayMsgs and selects the first row when any exist.
     */
    private void setTable() {
	WinTable.removeRowAll(jDTaM1);

	if( arrayMsgs == null || arrayMsgs.size() == 0 ) {	    
	    return;
	}

	for(int i = 0; i < arrayMsgs.size(); i++) {
	    CalnotiaDataClusAlertMessage msg = (CalnotiaDataClusAlertMessage)arrayMsgs.get(i);

	    String moduleName = msg.sModuleType;

	    String eventId = msg.sEventId;

	    String dest = createDestString(msg);

	    String[] row = new String[] { moduleName, eventId, dest };

	    WinTable.addRow(jDTaM1,row,rowComp);
	}

	if( jDTaM1.getRowCount() > 0 )
	    jTable1.setRowSelectionInterval(0,0);
    }

    /**
     * Joins the names of destinations whose flag is "1" with commas, using the flag's position as
     * the index into destinations. Example: flags {"1","0","1"} with names {A,B,C} gives "A,C",
     * and no set flags give "". Null flags are rewritten in the message itself as "0".
     */
    private String createDestString(CalnotiaDataClusAlertMessage msg)
    {
    	String ret = "";
	    boolean flg = false;
	    for(int i = 0; i < msg.sDestinations.length; i++) {
		if( msg.sDestinations[i] == null )
		    msg.sDestinations[i] = "0";

		if( !msg.sDestinations[i].equals("1") ) {
		    continue;
		}

		// flg records whether a name has already been written, so a comma goes only between names
		// and never before the first.
		if( !flg ) {
		    flg = true;
		}
		else {
		    ret += ",";
		}

		ret += destinations[i];
	    }
	    return ret;
    }
    /**
     * Copies arrayMsgs into an array in list order and saves it through setConfig.
     */
    public void setCfgData(String name,String type) {
	CalnotiaDataClusAlertMessage [] msgs = new CalnotiaDataClusAlertMessage[arrayMsgs.size()];
	for(int i = 0; i < arrayMsgs.size(); i++) {
	    msgs[i] = (CalnotiaDataClusAlertMessage)arrayMsgs.get(i);
	}
	CalnotiaDataClusAlertMessage.setConfig(clpHead,msgs);
    }

    void jButtonAdd_actionPerformed(ActionEvent e) {

    	Vector tableExistVector = new Vector();
	Dialog owner = clpHead.getOwnerDialog(this);
    	// A null message makes the dialog start empty; the table model is passed so the dialog can
    	// see the existing rows.
    	PropClusMailReportEditEdit dlg = new PropClusMailReportEditEdit(owner, clpHead, null, moduleCategories, comboItems, jDTaM1);
    	clpHead.showDialog(owner,dlg);
    	tableExistVector.clear();
	    // Only a confirmed dialog changes anything: the new row goes to the table through rowComp
	    // and the message is appended to arrayMsgs.
	    if( dlg.isOK() ){
	    	CalnotiaDataClusAlertMessage msg = dlg.getDataMessage();

	    	String [] row = { msg.sModuleType,
	    			 msg.sEventId,
	    			 createDestString(msg) };

	    	WinTable.addRow(jDTaM1,row,rowComp);
	    	arrayMsgs.add(msg);
	    	if( !wizard )
	    		applyBtn.setEnabled(true);
	    	// If this was the first row, select it so remove and edit have a target.
	    	if( jDTaM1.getRowCount() == 1 )
	    		jTable1.setRowSelectionInterval(0,0);
	    }
    }
    /**
     * Removes the first message whose module type and event ID match the selected row, then the
     * row itself.
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
    	if( jDTaM1.getRowCount() == 0 ) return;

    	int rowNo =  jTable1.getSelectionModel().getMinSelectionIndex();
    	if( rowNo < 0 ) return;

    	String moduleType = jDTaM1.getValueAt(rowNo,0).toString();

    	String eventId = jDTaM1.getValueAt(rowNo,1).toString();

    	for(int i = 0; i < arrayMsgs.size(); i++) {
    		CalnotiaDataClusAlertMessage tmp = (CalnotiaDataClusAlertMessage)arrayMsgs.get(i);
    		if( !tmp.sModuleType.equals(moduleType)
    				|| !tmp.sEventId.equals(eventId) )
    			continue;
    		arrayMsgs.remove(i);
    		break;
    	}
    	jDTaM1.removeRow(rowNo);

    	// Keeps a selection after deletion: with 3 rows and row 2 removed, 2 rows remain, so rowNo
    	// drops to 1; otherwise the row that moved up into rowNo is selected.
    	if( jDTaM1.getRowCount() > 0 ) {
    		if( rowNo >= jDTaM1.getRowCount() )
    			rowNo--;
    		jTable1.setRowSelectionInterval(rowNo,rowNo);
    	}
    	if( !wizard )
    		applyBtn.setEnabled(true);
    }
    /**
     * Finds the list entry matching the selected row's module and ID and opens the dialog on it.
     */
    void jButtonEdit_actionPerformed(ActionEvent e) {
    	if( jDTaM1.getRowCount() == 0 ) return;

    	int rowNo =  jTable1.getSelectionModel().getMinSelectionIndex();
    	if( rowNo < 0 ) return;

    	String moduleType = jDTaM1.getValueAt(rowNo,0).toString();

    	String eventId = jDTaM1.getValueAt(rowNo,1).toString();

    	CalnotiaDataClusAlertMessage msg = null;
    	int selArrayNo = 0;
    	for(int i = 0; i < arrayMsgs.size(); i++) {
    		msg = (CalnotiaDataClusAlertMessage)arrayMsgs.get(i);
    		if( !msg.sModuleType.equals(moduleType)
    				|| !msg.sEventId.equals(eventId) )
    			continue;
    		selArrayNo = i;
    		break;
    	}

    	Vector tableExistVector = new Vector();
	    Dialog owner = clpHead.getOwnerDialog(this);
    	PropClusMailReportEditEdit dlg = new PropClusMailReportEditEdit(owner, clpHead, msg, moduleCategories, comboItems, jDTaM1);
    	clpHead.showDialog(owner,dlg);
    	tableExistVector.clear();

    	// On OK the old entry is removed and the edited one appended, so list order (and save
    	// order) can change while the table row is updated in place.
    	if( dlg.isOK() ){
	    	arrayMsgs.remove(selArrayNo);

	    	msg = dlg.getDataMessage();
	    	arrayMsgs.add(msg);

	    	jDTaM1.setValueAt(msg.sModuleType,rowNo,0);
	    	jDTaM1.setValueAt(msg.sEventId,rowNo,1);
	    	jDTaM1.setValueAt(createDestString(msg),rowNo,2);

	    	if( !wizard )
	    		applyBtn.setEnabled(true);
    	}
    }
    public void dataReload(){
    }
    public void dataReset(){
    }

    /**
     * Loads the category list first because getStrModuleType builds the module types from it.
     */
    private void getComboItems()
    {
	String path = null;


	moduleCategories = PropClusMailReportEditEdit.getStrCategory(clpHead);

	comboItems = PropClusMailReportEditEdit.getStrModuleType(clpHead,moduleCategories);
    }

    /**
     * Orders rows by module name ignoring case, then by event ID as an integer; event IDs must
     * parse as int or parseInt throws.
     */
    private class RowComparator implements Comparator {
	public int compare(Object o1,Object o2){
	    if( !(o1 instanceof String[]) )
		throw new java.lang.Error("o1 is invalid arg");
	    if( !(o2 instanceof String[]) )
		throw new java.lang.Error("o2 is invalid arg");


	    String [] str1 = (String [])o1;
	    String [] str2 = (String [])o2;
	    
	    int comp = -1;
	    comp = str1[0].compareToIgnoreCase(str2[0]);
	    if( comp ==0 ) {
	    	// Example: ["Disk","12"] against ["disk","3"] ties on module, then 12 - 3 = 9, so the
	    	// first row sorts after the second.
	    	comp = Integer.parseInt(str1[1]) - Integer.parseInt(str2[1]);
	    }

	    return comp;
	}
	public boolean equals(Object o){
	    throw new java.lang.Error("not implement");
	}
    }
}
