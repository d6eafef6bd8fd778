/*
 * A Swing tab that edits one resource's DFS root flag and its list of DFS links, each with a name,
 * server, share folder and comment. openCB stores the host object, resource name and type, then
 * init fills the check box and table. In wizard mode only the policy default flag is loaded;
 * otherwise the current flag and the stored link list are loaded. init then records the shown
 * state in bDfsRoot, tableBK and tableSizeBK. Add, Edit and Remove change the table model through
 * an edit dialog, and outside wizard mode they enable the Apply button. applyBeforeCB refuses an
 * enabled root with no links, and setCfgData writes the flag, the numbered link entries and their
 * count, then takes a new snapshot.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 ***********************************************************************
 *
 * Resource Property Turn Tab Class
 *
 ***********************************************************************
 */
public class TabResTuneWinCifsDfs extends JPanel
    implements CalnotiaPlugIF {

    /**
     * Host object that supplies the configuration cluster, the resource bundle, owner dialogs and
     * tab titles; it stays null until openCB runs, so no handler may run before that.
     */
    private CalnotiaHead clpHead = null;
    /**
     * Apply button of the host; besides being enabled on edits, it is the guard that makes openCB
     * initialise only while it is still null.
     */
    private JButton applyBtn = null;
    private String resourceName = null;
    private String resourceType = null;
    /**
     * In wizard mode, init reads policy defaults instead of current values, no link list is
     * loaded, and the Apply button is never touched.
     */
    private boolean wizard = false;
    /**
     * Stays true until init has finished, so check box changes made while loading do not enable
     * Apply.
     */
    private boolean isFirst = true;

    /**
     * Snapshot of the last loaded or written rows, each a String[4] in column order;
     * isTableChanged compares against it and dataReload restores from it.
     */
    private Vector tableBK = new Vector();
    private int tableSizeBK = 0;
    /**
     * Property path for the DFS root flag, which holds CLP_DFS_ON or CLP_DFS_OFF as a decimal
     * string.
     */
    private String pathDfsRoot = "parameters/sharetype";
    /**
     * Property path that setCfgData fills with the number of links it wrote.
     */
    private String pathDfsNum = "parameters/dfsnum";
    private final static int CLP_LINK_MIN = 1;
    /**
     * Add is disabled once the row count reaches this value and is enabled again by Remove below
     * it.
     */
    private final static int CLP_LINK_MAX = 50000;
    private final static int CLP_DFS_ON = 1;
    private final static int CLP_DFS_OFF = 0;

    private final static String PROP_NAME_DFSLIST = "dfslist";

    private int iTableSize = 0;

    /**
     * Child property names inside each dfslist entry; they map in order to table columns 0 to 3.
     */
    private final static String PROP_LINK_NAME = "linkname";
    private final static String PROP_LINK_SERVER = "linkserver";
    private final static String PROP_LINK_FOLDER = "linkfolder";
    private final static String PROP_LINK_COMMENT = "linkcomment";


    /** for Dialog Root */
    boolean bDfsRoot = false;
    /**
     * Parent component for message boxes: the panel itself in wizard mode, otherwise the owner
     * dialog.
     */
    private Component parentComp;

    /** for GUI */
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel6 = new JPanel();
    private JButton jButtonInit = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private JPanel jPanel8 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel9 = new JPanel();
    private JPanel jPanel10 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout6 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JButton jButtonAdd = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonEdit = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel5 = new JPanel();
    /**
     * Column order fixes the index used for each field everywhere rows are read or built.
     */
    private String[] colName = {"Link Name", "Link Server", "Share Folder", "Comment"};
    /**
     * Cells cannot be edited in place, so rows change only through the Add, Edit and Remove
     * dialogs.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
    	@Override
    	public boolean isCellEditable(int row, int column) {
    		return false;
    	}
    };

    private JTable jTable1 = new JTable(jDTaM1);

    private Border border2;
    private Border border3;
    private Border border5;
    private GridLayout gridLayout2 = new GridLayout();
    private Border border4 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
    private JCheckBox jCheckBox1 = new JCheckBox();
    private Border border6 = BorderFactory.createEtchedBorder(0, Color.white, new Color(148, 145, 140));
    private Border border7 = BorderFactory.createLineBorder(Color.white, 2);
    private Border border8 = BorderFactory.createMatteBorder(6, 6, 6, 6, Color.white);
    private Border border9 = BorderFactory.createBevelBorder(0, Color.white, Color.white, new Color(103, 101, 98), new Color(148, 145, 140));
    private Border border10 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(0, 5, 0, 5));
    private Border border11 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(5, 5, 5, 5));
    private Border border12 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    private Border border13 = BorderFactory.createEmptyBorder(0, 0, 10, 0);
    private Border border15 = BorderFactory.createEmptyBorder(10, 0, 5, 0);
    private JPanel jPanel7 = new JPanel();
    private JLabel jLabelLinkList = new JLabel();
    private BorderLayout borderLayout7 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();

    /**
     * Builds the widgets; an exception from jbInit is only printed, which leaves the panel partly
     * built.
     */
    public TabResTuneWinCifsDfs(boolean wiz) {
        wizard = wiz;

        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public String[] getTarget() {
        return null;
    }

    /**
     * Builds the widget tree: the Initialize button sits at the bottom, the check box at the top
     * of the centre, and the link table in the middle with the Add, Remove and Edit buttons
     * stacked on its right. The texts set here are later replaced by the resource bundle in init.
     */
    private void jbInit() throws Exception {

        /* for GUI */
        border1 = BorderFactory.createEmptyBorder(0,10,0,10);
        border2 = BorderFactory.createEmptyBorder(0,10,0,0);
        border3 = BorderFactory.createEmptyBorder(5,5,0,0);
        border5 = BorderFactory.createEmptyBorder(0,5,0,0);
        this.setLayout(borderLayout1);
        jButtonInit.setText("Initialize(I)");
        jButtonInit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInit_actionPerformed(e);
            }
        });
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel8.setLayout(borderLayout5);
        jPanel9.setLayout(gridLayout2);
        jPanel10.setBorder(null);
        jPanel10.setLayout(borderLayout2);
        jPanel9.setBorder(border15);
        jPanel8.setBorder(border1);
        jPanel1.setLayout(borderLayout4);
        jPanel3.setLayout(borderLayout6);
        jPanel4.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        gridLayout1.setVgap(5);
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
        // With auto resize off, wide columns scroll sideways instead of being squeezed.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel5.setLayout(borderLayout7);
        jPanel4.setBorder(border2);
        jPanel1.setBorder(border11);
        gridLayout2.setRows(1);
        jCheckBox1.setText("DFS Root(R)");
        jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBox1_itemStateChanged(e);
            }
        });
        jLabelLinkList.setLabelFor(jTable1);
        jLabelLinkList.setText("Link List(L)");
        jPanel7.setLayout(borderLayout8);

        this.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonInit, null);
        this.add(jPanel8, BorderLayout.CENTER);
        jPanel9.add(jPanel10, null);
        jPanel10.add(jCheckBox1, BorderLayout.NORTH);
        jPanel8.add(jPanel9, BorderLayout.NORTH);
        jPanel8.add(jPanel1,  BorderLayout.CENTER);
        jPanel1.add(jPanel3,  BorderLayout.EAST);
        jPanel1.add(jScrollPane1,  BorderLayout.CENTER);
        jPanel1.add(jPanel5,  BorderLayout.NORTH);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(jPanel4,  BorderLayout.NORTH);
        jPanel4.add(jButtonAdd);
        jPanel4.add(jButtonRemove);
        jPanel4.add(jButtonEdit);
        jPanel5.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(jLabelLinkList, BorderLayout.NORTH);
    }


    private void init() {
        // Single selection lets Edit and Remove act on the lowest selected index as the one chosen
        // row.
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ResourceBundle rb = clpHead.getI18N();

	    // Each text is looked up by the class's string form together with the component's field
	    // name.
	    CalnotiaI18N.setBundle(jButtonInit, rb, getClass().toString(), "jButtonInit");
    	CalnotiaI18N.setBundle(jCheckBox1, rb, getClass().toString(), "jCheckBox1");
    	CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
    	CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
    	CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
	    CalnotiaI18N.setBundle(jLabelLinkList, rb, getClass().toString(), "jLabelLinkList");

	    CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");

        CalnotiaCfgRes res = null;
        res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                        resourceName, resourceType);
        // Get dfs root ON/OFF
        if(wizard) {
        	// In wizard mode the policy default decides the flag; any value other than "1" leaves
        	// the box unchecked.
        	if(res.getPolicyProperty(pathDfsRoot).equals(Integer.toString(CLP_DFS_ON)))
                jCheckBox1.setSelected(true);
            else
            	jCheckBox1.setSelected(false);

        }
        else {
            // Outside wizard mode the resource's current value is used, with the same rule that
            // only "1" means checked.
            if(res.getProperty(pathDfsRoot).equals(Integer.toString(CLP_DFS_ON)))
                jCheckBox1.setSelected(true);
            else
            	jCheckBox1.setSelected(false);

            /* get link list */
            ArrayList enumList = res.openEnum("parameters/dfslist");

            // Each element of the dfslist enumeration becomes one row, read by the four link
            // property names.
            for (int i = 0; i < enumList.size(); i++) {
            	String[] row = {null, null, null, null};
        		row[0] = res.getEnumProperty(enumList, i, PROP_LINK_NAME);
        		row[1] = res.getEnumProperty(enumList, i, PROP_LINK_SERVER);
        		row[2] = res.getEnumProperty(enumList, i, PROP_LINK_FOLDER);
        		row[3] = res.getEnumProperty(enumList, i, PROP_LINK_COMMENT);
        		WinTable.addRow(jDTaM1, row, 0);
            }
            // The enumeration is closed only after every element has been read.
            res.closeEnum(enumList);
        }
        // Baseline flag that the Initialize button and dataReload compare against or restore.
        bDfsRoot = jCheckBox1.isSelected();

        iTableSize =jDTaM1.getRowCount();

        // Copies the loaded rows as strings so that later edits can be detected and undone.
        tableBK.clear();
        tableSizeBK = jTable1.getRowCount();
        for (int i=0; i< tableSizeBK; i++) {
            String[] tmpTable = {jTable1.getValueAt(i,0).toString(), jTable1.getValueAt(i,1).toString(), jTable1.getValueAt(i,2).toString(), jTable1.getValueAt(i,3).toString()};
            tableBK.add(tmpTable);
        }

        // Preselects the first row so that Edit and Remove have a target right away.
        if (jDTaM1.getRowCount() > 0) {
        	jTable1.setRowSelectionInterval(0,0);
        }
        // Link list controls are usable only while the root flag is on, the same rule the check
        // box listener applies.
        boolean bEnableCheck = jCheckBox1.isSelected();
        jLabelLinkList.setEnabled(bEnableCheck);
        jButtonAdd.setEnabled(bEnableCheck);
        jButtonRemove.setEnabled(bEnableCheck);
        jButtonEdit.setEnabled(bEnableCheck);
        jTable1.setEnabled(bEnableCheck);

        if(wizard) {
            parentComp = (Component)this;
        }
        else {
            parentComp = clpHead.getOwnerDialog(this);
        }
    }


    /**
     * Only the first call with a non-null button takes effect; later calls are ignored because
     * applyBtn is then set. isFirst is cleared after init so that only user changes mark the tab
     * as changed.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resourceName = name;
            resourceType = type;

            init();

            isFirst = false;
        }
    }


    /**
     * Returns false after showing message 19 with the link list label when the root is on but no
     * link exists; for example, checked with 0 rows blocks the apply, while unchecked with 0 rows
     * passes.
     */
    public boolean applyBeforeCB() {
    	if (jCheckBox1.isSelected()
    			&& jDTaM1.getRowCount() <1 ) {
    		 WinMsgBox.showDialog(clpHead,
                     parentComp,
                     clpHead.getTabTitle(wizard, this),
                     CalnotiaHead.getLabelForMsg(jLabelLinkList.getText()),
                     19);
    		 return false;
    	 }
        return true;
    }


    /**
     * Configuration is written here only outside wizard mode.
     */
    public void applyCB() {
        if(! wizard) {
            setCfgData(resourceName, resourceType);
        }
    }


    public boolean closeCB() {
        return true;
    }


    /**
     * Always writes the flag first. Outside wizard mode it returns early when the rows match the
     * snapshot, so a flag-only change updates bDfsRoot but leaves the stored links and tableBK as
     * they were.
     */
    public void setCfgData(String name, String type) {
    	CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

        if (jCheckBox1.isSelected()) {
        	res.setProperty(pathDfsRoot,
        										Integer.toString(CLP_DFS_ON));

        }
        else {
        	res.setProperty(pathDfsRoot,
        										Integer.toString(CLP_DFS_OFF));

        }
        bDfsRoot = jCheckBox1.isSelected();

        // WIZARDモードの場合は以下の処理は不要
        if (! wizard) {
            if (! isTableChanged()) {
                return;
            }
            /* get enum list */
            ArrayList enumDel = res.openEnum("parameters/dfslist");

            // Existing link entries are removed before the table is written again, so the stored
            // list mirrors the table rather than merging with it.
            for (int i = 0; i < enumDel.size(); i++) {
                res.removeEnumElement(enumDel, i);
            }
            res.closeEnum(enumDel);
        }

        String key;
        tableBK.clear();
        // Entries get ids from 1 in table order and each field is written under that entry's path
        // plus "/"; three rows give ids 1, 2 and 3 and a dfsnum of "3".
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
        	/* enum item add */
        	res.setAttribute("parameters/dfslist",
			                    "id", Integer.toString(i+1));
        	key = CalnotiaXML.makeAttribPath(
						                "parameters/dfslist",
						                "id", Integer.toString(i+1)) + "/";


        	// LinkName
        	res.setProperty(key + PROP_LINK_NAME,
        						jDTaM1.getValueAt(i,0).toString());
			//LinkServer
        	res.setProperty(key + PROP_LINK_SERVER,
    						jDTaM1.getValueAt(i,1).toString());
        	//LinkFolder
        	res.setProperty(key + PROP_LINK_FOLDER,
    						jDTaM1.getValueAt(i,2).toString());
        	//LinkComment
	        res.setProperty(key + PROP_LINK_COMMENT,
	        					jDTaM1.getValueAt(i,3).toString());


            // The snapshot is rebuilt in the same pass, so after a write it equals what was
            // stored.
            String[] tmpTable = {jDTaM1.getValueAt(i,0).toString(), jDTaM1.getValueAt(i,1).toString(), jDTaM1.getValueAt(i,2).toString(), jDTaM1.getValueAt(i,3).toString()};
            tableBK.add(tmpTable);

        }

        /* set the number of link */
        res.setProperty(pathDfsNum, Integer.toString(jDTaM1.getRowCount()));

        // Keeps the size counters in step with the new snapshot.
        iTableSize = jDTaM1.getRowCount();
        tableSizeBK = jDTaM1.getRowCount();
    }

    /**
     * check if the table is changed.
     *
     *
     */
    private boolean isTableChanged() {
        if (tableSizeBK != jTable1.getRowCount()) {
        	return true;
        }

        for (int i=0; i<tableSizeBK; i++) {
            String[] tmpTable = (String[])tableBK.get(i);
            if (!tmpTable[0].equals(jDTaM1.getValueAt(i,0).toString()) ||
                !tmpTable[1].equals(jDTaM1.getValueAt(i,1).toString()) ||
                !tmpTable[2].equals(jDTaM1.getValueAt(i,2).toString()) ||
                !tmpTable[3].equals(jDTaM1.getValueAt(i,3).toString()))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Init Button
     *
     *
     */
    void jButtonInit_actionPerformed(ActionEvent e) {

    	CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                resourceName, resourceType);

	    if(res.getPolicyProperty(pathDfsRoot).equals(Integer.toString(CLP_DFS_ON)))
	        jCheckBox1.setSelected(true);
	    else
	    	jCheckBox1.setSelected(false);
    	WinTable.removeRowAll(jDTaM1);
    	if (wizard) {
    		return;
    	}
        jDTaM1.getRowCount();

    	if (bDfsRoot==jCheckBox1.isSelected()
    			&& !isTableChanged()) {
    		return;
    	}
    	applyBtn.setEnabled(true);
	}


    /**
     * doReload
     *
     */
    public void dataReload() {
    	jCheckBox1.setSelected(bDfsRoot);
    	WinTable.removeRowAll(jDTaM1);
    	for (int i=0; i< tableSizeBK; i++) {
    		WinTable.addRow(jDTaM1, (String[])tableBK.get(i),
    				0);
    	}
    }

    /**
     * doReset
     *
     */
    public void dataReset() {
    	bDfsRoot = jCheckBox1.isSelected();
    	tableBK.clear();
    	tableSizeBK = jDTaM1.getRowCount();
    	for (int i=0; i< tableSizeBK; i++) {
    		String[] tmpTable = {jTable1.getValueAt(i,0).toString(), jTable1.getValueAt(i,1).toString(), jTable1.getValueAt(i,2).toString(), jTable1.getValueAt(i,3).toString()};
    		tableBK.add(tmpTable);
        }
    }


    /**
     * Add Button
     *
     *
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {

        Vector tableExistVector = new Vector();

        Dialog owner = clpHead.getOwnerDialog(this);

        PropResDetailTurnWinCifsDfsEdit dlg =
	            new PropResDetailTurnWinCifsDfsEdit(owner, clpHead,
	            							null,
	            							null,
	            							null,
	            							null,
	            							tableToVector(tableExistVector));

        clpHead.showDialog(owner, dlg);

        // The name list is needed only while the dialog is open.
        tableExistVector.clear();
        if (dlg.isOK()) {
        	WinTable.addRow(jDTaM1, dlg.getText(),
        			0, 1);
            // WIZARDモードの場合は以下の処理は不要
            if (! wizard) {
                applyBtn.setEnabled(true);
            }

            // When the first row is added, it is selected so that Edit and Remove work without a
            // click.
            if (jDTaM1.getRowCount() == 1) {
        	    jTable1.setRowSelectionInterval(0, 0);
            }

            if (jDTaM1.getRowCount() >= CLP_LINK_MAX) {
                jButtonAdd.setEnabled(false);
            }
        }
    }


    /**
     * Edit Button
     *
     *
     */
    void jButtonEdit_actionPerformed(ActionEvent e) {

        if (jDTaM1.getRowCount() == 0) {
            return;
        }

    	int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) {
            return;
        }

        Vector tableExistVector = new Vector();

        Dialog owner = clpHead.getOwnerDialog(this);

        PropResDetailTurnWinCifsDfsEdit dlg =
            new PropResDetailTurnWinCifsDfsEdit(owner, clpHead,
									jDTaM1.getValueAt(rowNo,0).toString(),
									jDTaM1.getValueAt(rowNo,1).toString(),
									jDTaM1.getValueAt(rowNo,2).toString(),
									jDTaM1.getValueAt(rowNo,3).toString(),
									tableToVector(tableExistVector));

        clpHead.showDialog(owner, dlg);

        tableExistVector.clear();
        if (dlg.isOK()) {
        	jDTaM1.removeRow(rowNo);
            WinTable.addRow(jDTaM1, dlg.getText(), 0, 1);

            if (! wizard) {
                applyBtn.setEnabled(true);
            }
        }
    }


    /**
     * Remove Button Action
     *
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {

        if (jDTaM1.getRowCount() == 0) {
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) {
            return;
        }
        jDTaM1.removeRow(rowNo);

        if (jDTaM1.getRowCount() > 0) {
	        if (rowNo >= jDTaM1.getRowCount()) {
	        	rowNo--;
	        }
	        jTable1.setRowSelectionInterval(rowNo, rowNo);
        }

        // WIZARDモードの場合以下の処理は不要
        if (! wizard) {
            applyBtn.setEnabled(true);
        }

        if (jDTaM1.getRowCount() < CLP_LINK_MAX) {
            jButtonAdd.setEnabled(true);
        }

    }

    /**
     * copy table to Vector for check duplicate link name
     *
     */
    Vector tableToVector(Vector tableExistVector) {

        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            tableExistVector.add(jDTaM1.getValueAt(i,0).toString());
        }
        return tableExistVector;
    }

    /**
     * Enables the link list controls according to the DFS root check box
     * and enables the Apply button after the first display.
     *
     * @param itemEvent
     */
    public void jCheckBox1_itemStateChanged(ItemEvent itemEvent) {

    	// Called for user clicks and also for setSelected calls made in init, Initialize and
    	// dataReload.
    	boolean bEnableCheck = jCheckBox1.isSelected();
    	jLabelLinkList.setEnabled(bEnableCheck);
	    jButtonAdd.setEnabled(bEnableCheck);
	    jButtonRemove.setEnabled(bEnableCheck);
	    jButtonEdit.setEnabled(bEnableCheck);
  	    jTable1.setEnabled(bEnableCheck);

        // While init is still loading, stop here so that showing the stored flag does not enable
        // Apply.
        if (isFirst) {
            return;
        }
        if(! wizard) {
            applyBtn.setEnabled(true);
        }
    }

}
