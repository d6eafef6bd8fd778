/*
 * Swing tab that edits which other groups a group waits for at start, a wait timeout in seconds,
 * and a same-server flag for each dependence, all stored in the group's cluster configuration.
 * openCB supplies the group and on its first call runs init, which loads the dependence table from
 * the group's depend entries. init also fills the available table with the other groups that are
 * neither already depended on nor depending on this group, directly or through others. Add, Remove
 * and Property change only the tables and the in-memory status maps, and they enable the apply
 * button. applyBeforeCB validates the timeout, applyCB writes the differences back to the
 * configuration, and closeCB empties both tables.
 */
package rendalia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.CalnotiaXML;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Abstract: Dependence Tab</p>
 */

public class TabGrpStartDependence extends JPanel implements CalnotiaPlugIF{
	/** time out */
	public static final String timeoutPath = "depend/act/timeout";
	/**
	 * Configuration path of the dependence entries; each entry has a name attribute holding the
	 * depended-on group, and applyCB and setGrpSameServerStatus append /sameserver to an entry's
	 * path for its flag.
	 */
	public static final String dependPath      = "depend/act/depend";
	public static final String sameserverPath = "depend/act/depend/sameserver";

	/**
	 * Zero used in three roles: the same-server status written when none is stored, the flag
	 * passed to WinTable.addRow, and the empty-text length tested in jTextField_focusLost.
	 */
	private static final int OFF = 0 ;
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JButton jButtonProperty = new JButton();
	private JLabel jLabelDependGrp = new JLabel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private String[] colName = {"Name"};

	/**
	 * Dependence table model, one group name per row; cells are read-only, so rows change only
	 * through Add and Remove.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0){
        public boolean isCellEditable(int row, int column){
            return false;
        }
    };
	private JTable jTable1 = new JTable(jDTaM1);
	private String[] colName2 = {"Name"};

	/**
	 * Available table model: groups that can still be added as dependences, also read-only.
	 */
	private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0){
        public boolean isCellEditable(int row, int column){
            return false;
        }
    };
	private JTable jTable2 = new JTable(jDTaM2);
	private JLabel jLabelWaitTime = new JLabel();
	private JTextField jTextField = new JTextField();
	/**
	 * Timeout text as last loaded or applied; jTextField_caretUpdate compares the field against it
	 * to decide whether to enable the apply button.
	 */
	private String textFieldTime = "";
	/**
	 * True in the group creation wizard; it picks the parent for validation messages and the size
	 * of the dependData array.
	 */
	private boolean wizard=false;
	private JLabel jLabelAvailableGrp = new JLabel();
	private JLabel jLableSecond = new JLabel();
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String grpName = null;
	private String groupType = null;
	/**
	 * Built lazily by getAvailableGroup with one entry per other group and never rebuilt, so isNG
	 * marks stay set for the life of the panel.
	 */
	private DependData[] dependData = null;
	private String[] allGroups = null;
	/**
	 * Dependence names as last read from or written to the configuration; applyCB compares the
	 * table against it to know which entries to add and which to remove.
	 */
	private Vector dependBK = null;
	/**
	 * Component passed to CalnotiaUtil.checkNumeric: the panel itself in wizard mode, otherwise
	 * the owner dialog.
	 */
	private Component parent;
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	/**
	 * @param iswiz true creates a plugin for the group creation wizard.
	 */
    public TabGrpStartDependence(boolean iswiz){
		// jbInit only builds the layout; resource texts and data are loaded later by init, which
		// needs the CalnotiaHead passed to openCB.
		wizard = iswiz;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	public String[] getTarget(){
		return(null);
	}

	private void jbInit() throws Exception {
		jButtonRemove.setText("Remove(R) >");
		jButtonRemove.setMinimumSize(new Dimension(111, 27));

		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonAdd.setText("< Add(D)");
		jButtonAdd.setMinimumSize(new Dimension(111, 27));


		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jButtonProperty.setText("Property(P)");
		jButtonProperty.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonProperty_actionPerformed(e);
			}
		});
		jLabelDependGrp.setLabelFor(jTable1);
		jLabelDependGrp.setText("Dependence group(E)");
		// With auto-resize off, the single column's width is set by hand in the listener that init
		// adds to the owner dialog.
		this.jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabelAvailableGrp.setLabelFor(jTable2);
		jLabelAvailableGrp.setText("Available group(V)");
		jLableSecond.setText("Second (S)");
		jLabelWaitTime.setLabelFor(jTextField);
		jTextField.addFocusListener(new java.awt.event.FocusAdapter(){
			public void focusLost(FocusEvent e){
				jTextField_focusLost(e);
		    }
		});
		jTextField.addCaretListener(new javax.swing.event.CaretListener(){
			public void caretUpdate(CaretEvent e){
				jTextField_caretUpdate(e);
		    }
		});
		jTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		jScrollPane1.getViewport().add(jTable1, null);
		jScrollPane2.getViewport().add(jTable2, null);
		jScrollPane1.setMinimumSize(new Dimension(100, 10));
		jScrollPane2.setMinimumSize(new Dimension(100, 10));
		// The timeout field sits in its own BorderLayout panel with a preferred width of 45 so the
		// grid keeps it narrow, followed by the seconds label, both anchored east.
		JPanel pnl1 = new JPanel(new GridBagLayout());
 		JPanel pnl2 = new JPanel(new BorderLayout());
 		pnl2.setPreferredSize(new Dimension(45,20));
 		pnl2.add(jTextField, BorderLayout.CENTER);
 		// The border takes the panel's background colour, so it adds spacing around the field
 		// without a visible line.
 		pnl2.setBorder(BorderFactory.createLineBorder(pnl2.getBackground()));
 		pnl1.add(pnl2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
 			GridBagConstraints.EAST, GridBagConstraints.NONE,
 			new Insets(0, 0, 0, 5), 0, 0));
 		pnl1.add(jLableSecond, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
 			GridBagConstraints.EAST, GridBagConstraints.NONE,
 			new Insets(0, 0, 0, 0), 0, 0));

		// Grid: column 0 holds the dependence list, column 1 the Add, Remove and Property buttons
		// over rows 1 to 3, column 2 the available list; row 4 has the wait time label and the
		// timeout field. Both lists have weight 1.0, so they share any extra space.
		this.setLayout(new GridBagLayout());

		this.add(jLabelDependGrp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		this.add(jLabelAvailableGrp, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));

		this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 15, 0), 0, 0));
		this.add(jButtonAdd, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
		this.add(jButtonRemove, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		this.add(jButtonProperty, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 15, 5), 0, 0));
		this.add(jScrollPane2, new GridBagConstraints(2, 1, 1, 3, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 0, 15, 10), 0, 0));

		this.add(jLabelWaitTime, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0));
		this.add(pnl1, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));

	}

	/**
	 * Runs once, from the first openCB call, after clpHead and grpName are set.
	 */
	private void init(){
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(),
			"jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(),
			"jButtonRemove");
		CalnotiaI18N.setBundle(jLabelAvailableGrp, rb, this.getClass().toString(),
			"jLabelAvailableGrp");
		CalnotiaI18N.setBundle(jLabelDependGrp, rb, this.getClass().toString(),
			"jLabelDependGrp");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(),
			"jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(),
			"jTable2");
		CalnotiaI18N.setBundle(jLabelWaitTime, rb, this.getClass().toString(),
			"jLabelWaitTime");
		CalnotiaI18N.setBundle(jButtonProperty, rb, this.getClass().toString(),
	 		"jButtonProperty");
		CalnotiaI18N.setBundle(jLableSecond, rb, this.getClass().toString(),
			 "jLableSecond");
		// The numeric CalnotiaTextFormat document is installed before the configured timeout is
		// loaded into the field below.
		jTextField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));

		dependBK = new Vector();
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, grpName);
		// Fills both tables from the configuration and records the current dependences in
		// dependBK, so it must run after dependBK is created above.
		setButtons(true);
		// Same-server statuses are read only when there is at least one dependence; otherwise both
		// status maps stay empty.
		if(this.jDTaM1.getRowCount() > 0){
			jTable1.setRowSelectionInterval(0 , 0);
			jButtonProperty.setEnabled(true);
			//set Client Dependence same_server StatusInfo (GroupName & dependence Status)
			setGrpSameServerStatus( cfgGrp );
		}
		else{
			jButtonProperty.setEnabled(false);
		}
		if(this.jDTaM2.getRowCount() > 0){
			jTable2.setRowSelectionInterval(0 , 0);
		}
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The loaded timeout becomes textFieldTime, the baseline for change detection.
		jTextField.setText(cfgGrp.getProperty(timeoutPath));
		textFieldTime = jTextField.getText();
	    if(wizard){
	    	parent = this;
	    }else{
	    	parent = clpHead.getOwnerDialog(this);
	    }
	    // Column widths are set whenever the owner dialog is shown, when the scroll panes have
	    // their real size; a 203-pixel pane gives a 200-pixel column.
	    clpHead.getOwnerDialog(this).addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
					//JTableの列幅自動調整
					jTable1.getColumnModel().getColumn(0).setPreferredWidth(jScrollPane1.getWidth()-3);
					jTable2.getColumnModel().getColumn(0).setPreferredWidth(jScrollPane2.getWidth()-3);
			}

	    });
	}
	/**
	 * Only the first call stores the apply button and head and runs init; later calls just update
	 * grpName and groupType, so the tables are not reloaded.
	 */
	public void openCB(JButton btn,CalnotiaHead head, String name, String type,
		String svName){
		head.LOG(16,"group name:" + this.grpName);

		grpName = name;
		groupType = type;
		if(applyBtn == null){
			applyBtn = btn;
			clpHead = head;
			init();
		}
	}

	/**
	 * Returns false when the timeout text fails CalnotiaUtil.checkNumeric, which is given the tab
	 * title and the message parent.
	 */
	public boolean applyBeforeCB(){
		if( !CalnotiaUtil.checkNumeric(clpHead,
									  parent,
									  clpHead.getTabTitle(wizard, this),
									  jTextField) ){
			return false;
		}
		return true;
	}

	public void applyCB(){
		// Runs the focus-lost handling first, so a blank timeout is restored from the
		// configuration before it is written back below.
		jTextField_focusLost(null);
        String groupName = null;
        int tableCount = jDTaM1.getRowCount();
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),
                                              grpName);
		clpHead.LOG(8, this.getClass().getName() +
					" :: " + "else if(!defaultDependence) " + 0);

			String grpBK = null;
			clpHead.LOG(8 ,
						this.getClass().getName() + " :: " +
						"else if(!defaultDependence) " + " 5");

            // Adds a configuration entry for each table row not in dependBK, that is, each
            // dependence added since the last load or apply.
            for(int i=0;i < tableCount; i++){
                grpBK = jDTaM1.getValueAt(i,0).toString();
				clpHead.LOG(8 ,
							this.getClass().getName() + " :: " +
							" grpName[" + grpBK + "]");

                if(!dependBK.contains(grpBK)){
					clpHead.LOG(8 ,
								this.getClass().getName() + " ::" +
								"!contain --- setAttribute(\"" + dependPath +
								"\", \"" + "name" + "\", \"" + grpBK +
								"\");");
					grp.setAttribute(dependPath, "name", grpBK);
                }
            }
			clpHead.LOG(8 ,
						this.getClass().getName() + " :: " +
						"else if(!defaultDependence)  B-3");

            // Removes the entry for each name in dependBK that is no longer in the table. Example:
            // dependBK {B, C} and table {C, D}: D was added above, B is removed here, C is left
            // untouched.
            for(int i = 0; i < dependBK.size(); i++){
				clpHead.LOG(8 ,
							this.getClass().getName() + " :: " +
							"else if(!defaultDependence)  B-4");
                grpBK = dependBK.get(i).toString();
                if(!checkDataInTable(grpBK)){
                    grp.removeAttribute(dependPath, "name", grpBK);
                }
            }
        	clpHead.LOG(8 ,
						this.getClass().getName() + " :: " +
						"else if(!defaultDependence)  8");
            // dependBK now matches the table, so a second apply with no edits adds and removes
            // nothing.
            dependBK.clear();
            for(int i=0;i < jDTaM1.getRowCount(); i++){
                dependBK.add(jDTaM1.getValueAt(i, 0));
			}
		clpHead.LOG(8 ,
					this.getClass().getName() + " :: " +
					"ApplyCB Complete");

		//Time Out Value Reflection.
		textFieldTime = jTextField.getText().toString();
		grp.setProperty(timeoutPath, textFieldTime);
		//Client Same Server Check Status Value Reflection
		Iterator iter2 = grpDependStatus.entrySet().iterator();
		// Writes each stored same-server status under the entry path plus /sameserver; a null
		// status is written as OFF, the text "0".
		while ( iter2.hasNext() ) {
			Map.Entry entry = (Map.Entry) iter2.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			String path1 = CalnotiaXML.makeAttribPath(dependPath,"name",key.toString());
			path1 = path1 + "/" + "sameserver";
			grp.setProperty(path1, null==val ? String.valueOf(OFF) : String.valueOf(val) );
		}
	}

	public boolean closeCB(){
		// dependBK is still null if init never ran.
		if(dependBK != null){
			dependBK.clear();
		}
		WinTable.removeRowAll(jDTaM1);
		WinTable.removeRowAll(jDTaM2);
		return true;
	}

    /**
     * Reports whether this group's configuration already has a dependence entry whose name
     * attribute equals chkGrpName; the enumeration is closed on both the match and the no-match
     * path.
     */
    private boolean dependCheck(String chkGrpName){
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
        ArrayList enum1 = grp.openEnum(dependPath);
        for(int i = 0; i < enum1.size(); i++){
            String chkStr = (String)grp.getEnumAttribute(enum1, i, "name");
            if(chkStr.equals(chkGrpName)){
                grp.closeEnum(enum1);
                return true;
            }
        }
        grp.closeEnum(enum1);
        return false;
    }

	void jButtonAdd_actionPerformed(ActionEvent e) {
		// Does nothing when the available table is empty or nothing is selected.
		if(this.jDTaM2.getRowCount() <= 0){
			return;
		}
		int selNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0){
			return;
		}

		addGroupDependence(jDTaM2.getValueAt(selNo, 0).toString());
		jDTaM2.removeRow(selNo);
		// Keeps a selection after the move: if the removed row was the last one, the row above is
		// chosen. Example: three rows, index 2 moved, two remain, so selNo drops to 1.
		if(jDTaM2.getRowCount() > 0){
			if(selNo >= jDTaM2.getRowCount()){
				selNo--;
			}
			jTable2.setRowSelectionInterval(selNo , selNo);
		}
		// When the dependence table has just gained its first row, that row is selected so
		// Property has a target.
		if(jDTaM1.getRowCount() == 1){
			jTable1.setRowSelectionInterval(0 , 0);
		}
		jButtonProperty.setEnabled(true);

        applyBtn.setEnabled(true);
    }

	/**
	 * Mirror of Add, moving the selected dependence back to the available table.
	 */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if(this.jDTaM1.getRowCount() <= 0){
			return;
		}
		int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0){
			return;
		}

		// This local grpName hides the field of the same name within this method.
		String grpName = jDTaM1.getValueAt(selNo, 0).toString();
		addGroupAvailable(grpName);
		jDTaM1.removeRow(selNo);
		//Client Dependence same server each AttributeInfo Remove
		if( grpDependStatus.containsKey( grpName )  ){
			grpDependStatus.remove( grpName );
		}
		if(jDTaM1.getRowCount() > 0){
			if(selNo >= jDTaM1.getRowCount()){
				selNo--;
			}
			jTable1.setRowSelectionInterval(selNo , selNo);
			jButtonProperty.setEnabled(true);
		}
		else{
			// With no dependences left, Property has nothing to act on.
			jButtonProperty.setEnabled(false);
		}
		if(jDTaM2.getRowCount() == 1){
			jTable2.setRowSelectionInterval(0 , 0);
		}

    	applyBtn.setEnabled(true);
    }

	/* Same server status of the selected dependence group. */
	private int curGrpSameServerstatus = 0;
	private String curGrpName = null;
	/* Group Dependence same server each Attribute Related */
	private HashMap grpDependStatus = new HashMap();
	/* Group Dependence same server each OldAttribute Related */
	private HashMap oldGrpDependStatus = new HashMap();
	/**
	 * Opens PropGrpStartDependence for the selected dependence with its stored same-server status,
	 * or OFF when none is stored, and keeps the dialog's value only if the dialog reports OK.
	 */
	void jButtonProperty_actionPerformed(ActionEvent e) {
		int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0){
			return;
		}
		//Current selected Group Name
		curGrpName = jDTaM1.getValueAt(selNo, 0).toString();
		//Current selected Group Same server status
		if( null != grpDependStatus.get(curGrpName) ){
			// Stored values can be Strings read from the configuration or Integers from the
			// dialog, so the value is parsed from its text.
			curGrpSameServerstatus = Integer.parseInt(grpDependStatus.get( curGrpName ).toString());
		}else{
			curGrpSameServerstatus = OFF;
		}
		PropGrpStartDependence dlg = new PropGrpStartDependence(
										clpHead.getOwnerDialog(this),
										clpHead,
										curGrpSameServerstatus,
										curGrpName
										);
		Dialog owner = clpHead.getOwnerDialog(this);
		clpHead.showDialog(owner, dlg);
		if ( !dlg.isOk() ) {
			return;
		}
		//Current selected Group Same server status Get (dlg value)
		curGrpSameServerstatus = dlg.getSameserver();
		// Apply is enabled only while grpDependStatus differs from oldGrpDependStatus by
		// HashMap.equals, which compares both keys and values.
		grpDependStatus.put(curGrpName, curGrpSameServerstatus );
		//Properties value Check same_server is not change very much.
		applyBtn.setEnabled( oldGrpDependStatus.equals( grpDependStatus ) ? false : true );
	}
	/**
	 * flagVectorSet true also rebuilds dependBK. For each group other than this one, an existing
	 * dependence goes to the dependence table; otherwise the group goes to the available table if
	 * getAvailableGroup(true) lists it.
	 */
	private void setButtons(boolean flagVectorSet){
		String[] addItem = {null};
		if(flagVectorSet) dependBK.clear();
		WinTable.removeRowAll(jDTaM1);

		allGroups = getAllGroupNames();
		clpHead.LOG(8, "Available group check Start");

		// Groups that depend on this one, directly or through others, are missing from this list.
		String[] availableGroups = this.getAvailableGroup(true);

		ArrayList availableGroup_array = new ArrayList(availableGroups.length);
		for(int i=0;i<availableGroups.length;i++){
			availableGroup_array.add(availableGroups[i]);
		}

		clpHead.LOG(8, "Available groups:" + CalnotiaUtil.getStrFromStrs(availableGroups));
		for(int i=0; i<allGroups.length; i++){
			// 自分と同じグループは無視します。
			if(grpName.equals(allGroups[i])) continue;

        	if(dependCheck(allGroups[i])){
        		addGroupDependenceNew(allGroups[i]);
              	if(flagVectorSet) dependBK.add(allGroups[i]);
            }else{
				if(availableGroup_array.contains(allGroups[i])){
					addItem[0] = allGroups[i];
					WinTable.addRow(jDTaM2, addItem, OFF);
				}
			}
		}

		if(this.jDTaM1.getRowCount() > 0){
			jTable1.setRowSelectionInterval(0 , 0);
		}
		if(this.jDTaM2.getRowCount() > 0){
			jTable2.setRowSelectionInterval(0 , 0);
		}
	}

	private boolean addGroupDependence(String grpName){
		String []addItem = {null};

		addItem[0] = grpName;
		WinTable.addRow(jDTaM1, addItem, OFF);
		return true;
	}

	private boolean addGroupAvailable(String grpName){
		String []addItem = {null};

		addItem[0] = grpName;
		WinTable.addRow(jDTaM2, addItem, OFF);
		return true;
	}

    private void deleteAllDependence() {
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
        ArrayList enum1 = grp.openEnum(dependPath);
        int dependCount = enum1.size();
        for(int i = 0; i < dependCount; i++) {
            String dependEnum = (String)grp.getEnumAttribute(enum1, i, "name");
            grp.removeAttribute(dependPath, "name", dependEnum);
        }
        grp.closeEnum(enum1);
    }


    private boolean checkDataInTable(String grpName) {
        for(int i=0; i < jDTaM1.getRowCount(); i++) {
            if(grpName.equals(jDTaM1.getValueAt(i, 0))) return true;
        }
        return false;
    }



	/**
	 * Returns the other groups whose isNG mark differs from retIsAvailable: true gives the groups
	 * that may be added, false the ones that may not.
	 */
	private String[] getAvailableGroup(boolean retIsAvailable){
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		String myName = this.grpName;
		clpHead.LOG(8, "create depend data? dependData:" + dependData);
		// create dependData
		if(this.dependData == null){
			allGroups = getAllGroupNames();
			// Outside the wizard, one slot fewer is allocated because the loop skips this group's
			// own name; in wizard mode every name gets a slot.
			int grpCnt = wizard ? allGroups.length: allGroups.length - 1;
			dependData = new DependData[grpCnt];
			int j = 0;
			for(int i=0;i < allGroups.length ; i++){
				String targetGrpName = allGroups[i];
				// 自分自身はカウントするが、dependencyには使わず、availableにも含みません。
				if(targetGrpName.equals(myName)) continue;
				dependData[j] = new DependData();
				dependData[j].groupName = targetGrpName;
				CalnotiaCfgGrp grp
					= new CalnotiaCfgGrp(clus, targetGrpName);
				ArrayList enumDepend = grp.openEnum(dependPath);
				// groups without dependences get no dependName list
				if((enumDepend != null)&&(enumDepend.size() != 0)){
					String tmpDeps[] = new String[enumDepend.size()];
					dependData[j].dependName = new ArrayList(enumDepend.size());
					for(int k = 0; k < enumDepend.size(); k++) {
						String tmpDep = (String)grp.getEnumAttribute(enumDepend, k, "name");
						tmpDeps[k] = tmpDep;
						dependData[j].dependName.add(tmpDep);
					}
				}
				grp.closeEnum(enumDepend);
				j++;
			}
		}
		ArrayList arrayGrpOk = new ArrayList();
		// check my depending group.
		hasMeInDepend(myName);
		for(int i=0;i<dependData.length ; i++){
			if(dependData[i].isNG != retIsAvailable ) arrayGrpOk.add(dependData[i].groupName);
		}

		String [] ret = new String[arrayGrpOk.size()];
		for(int i = 0; i < ret.length; i++){
			ret[i] = (String)arrayGrpOk.get(i);
		}
		return ret;
	}

	/**
	 * Depth-first walk: each group whose dependName contains myName is marked isNG, and the groups
	 * depending on it are searched in turn. Example with A as this group, B depending on A, C on B
	 * and D on nothing: B and then C are marked, and D stays available. Skipping marked groups
	 * stops the recursion on loops among other groups. Returns whether any group was marked at
	 * this level.
	 */
	private boolean hasMeInDepend(String myName){
		clpHead.LOG(8, "hasMeInDepend ===ent===.       " + myName);
		if((dependData == null)||(dependData.length == 0)) return false;
		boolean ret = false;
		for(int i=0;i<dependData.length;i++){
			// search my name.
			if(dependData[i].groupName.equals(myName)
				||dependData[i].isNG
				||dependData[i].dependName == null
				||!dependData[i].dependName.contains(myName))
				continue;

				clpHead.LOG(8, "set NG (by NAME):" + dependData[i].groupName);
				dependData[i].isNG = true;
				this.hasMeInDepend(dependData[i].groupName);
				ret = true;
		}
		clpHead.LOG(8, "hasMeInDepend ===exit==.<" + ret + "> " + myName);
		return ret;
	}


	/**
	 * Loads the names once; a null result from CalnotiaCfgClus gives an empty array and leaves the
	 * cache null, so the next call asks again.
	 */
	private String[] getAllGroupNames(){
		if(this.allGroups == null){
			this.allGroups
				= CalnotiaCfgClus.getGroupNames(clpHead);
		}
		if(this.allGroups == null){
			return new String[0];
		}
		return this.allGroups;
	}

    private void addGroupDependenceNew(String grpName) {
        String []addItem = {null};
        addItem[0] = grpName;
        WinTable.addRow(jDTaM1, addItem, OFF);
    }

	/**
	 * Per-group record for the loop check: the group's name, isNG once it is found to depend on
	 * this group, and the names it depends on.
	 */
	private class DependData {
		String groupName = "";
		boolean isNG = false;
		ArrayList dependName = null;
		public DependData() {
			super();
		}
	}

	/* TEXTFIELD CHECK */
	void jTextField_focusLost(FocusEvent e) {
		// Trims the timeout; if nothing is left, the value stored in the configuration is put
		// back. applyCB calls this with a null event.
		jTextField.setText(jTextField.getText().trim());
		if ( jTextField.getText().length() == OFF ) {
			//操作時点のGroupAttributeInfo >> TimeOutInfo
			CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),
					grpName);
			jTextField.setText(cfgGrp.getProperty(timeoutPath));
		}
	}

	void jTextField_caretUpdate(CaretEvent e) {
		// Skips caret moves made while the field lacks focus, such as setText calls from code. Any
		// difference from textFieldTime enables apply; typing the original text back does not
		// disable it.
		if ( ! jTextField.isFocusOwner() ) {
			return;
		}
		//TimoutFieldValue Check
		if ( ! jTextField.getText().equals(textFieldTime) ) {
			applyBtn.setEnabled(true);
		}
	}
	//All Group same Server Status Setting
	private void setGrpSameServerStatus( CalnotiaCfgGrp cfgGrp ){

		String name;
		String path1;
		String status;
		// Reads each dependence row's sameserver value into both maps; oldGrpDependStatus is the
		// baseline that jButtonProperty_actionPerformed compares against.
		for(int i = 0; i < jDTaM1.getRowCount(); i++){
			name = jTable1.getValueAt(i,0).toString();
			path1 = CalnotiaXML.makeAttribPath(dependPath,"name",name);
			path1 = path1 + "/" + "sameserver";
			status = cfgGrp.getProperty(path1);
			grpDependStatus.put(name,status);
			oldGrpDependStatus.put(name,status);
		}

	}
}
