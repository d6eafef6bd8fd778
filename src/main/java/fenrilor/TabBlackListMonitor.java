/*
 * Runs a modal dialog for editing a monitor black list as two uneditable name/type tables: the
 * monitors already black-listed and the monitors still available to add. The constructor stores
 * the head object and the incoming comma-separated list, then calls jbInit to build the layout and
 * init to apply localized texts, read the size limit and fill both tables. The Add and Remove
 * handlers move the selected row from one model to the other through addGroupAvailable, then fix
 * the selection and switch the OK and Add buttons on or off. After the dialog closes, the caller
 * reads isOK and, after OK, getMonitorName, which joins the black-list names with commas.
 */
package fenrilor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaUtil;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

public class TabBlackListMonitor extends JDialog {

	private static final long serialVersionUID = -2042932581680134558L;

	/**
	 * Policy path root; targetgrpPath is this path plus "/targetgrp".
	 */
	public final static String basePath = "autonomic/functype/blacklist";
    
	/**
	 * Policy property read by getUsableMonitorList; its comma-separated monitor types are dropped
	 * from the usable list.
	 */
	private final static String excListPath = "group/autonomic/functype/blacklist/exclist";
	
    public final static String targetgrpPath = "autonomic/functype/blacklist/targetgrp";

	// policy property holding the limit num of monitors in the black list
	private final static String limPropPath = "all/num/monitor";
    
    private JTabbedPane tabPane = new JTabbedPane();

    private JButton jButtonRemove = new JButton();

    private JButton jButtonAdd = new JButton();

    private JButton okButton = new JButton();

    private JButton cancelButton = new JButton();

    private JScrollPane jScrollPane2 = new JScrollPane();

    private JScrollPane jScrollPane1 = new JScrollPane();

    private JLabel jLabelBlackList = new JLabel();

    private JLabel jLabelUsableList = new JLabel();

    private JPanel buttonPanel = new JPanel();

    private String[] colName = { "Name", "Type" };
    
    // limit num of monitors in the black list
    private int limPropNum = 512;
    
    /**
     * Filled from the excListPath tokens by getUsableMonitorList and kept as a field, so each call
     * appends to it.
     */
    private Vector<String> excTypeList = new Vector<String>();

    /**
     * Rows of the current black list; cells are read-only, so only the Add and Remove buttons
     * change its contents, and OK reads its first column.
     */
    private DefaultTableModel monBlackListModel = new DefaultTableModel(
            colName, 0) {

		public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private JTable monBlackListTable = new JTable(monBlackListModel);

    private String[] colName2 = { "Name", "Type" };
    
    /**
     * Rows of monitors that can still be added; same read-only rule as the black-list model.
     */
    private DefaultTableModel usableMonListModel = new DefaultTableModel(
            colName2, 0) {

		public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private JTable usableBlackListTable = new JTable(usableMonListModel);

    private CalnotiaHead clpHead = null;

    /**
     * Result of OK; it stays empty on cancel, so getMonitorName returns "" unless OK was pressed.
     */
    private StringBuffer monitorName = new StringBuffer();

    /**
     * Incoming black list as one comma-separated string, for example "m1,m2"; null or empty means
     * no rows start black-listed.
     */
    private String monName = "";

    private CalnotiaCfgClus clpCfg = null;

    private Border northBorder = null;

    private GridLayout gridLayout = new GridLayout(2, 1);

    private JPanel leftPanel = new JPanel();

    private JPanel centerPanel = new JPanel();

    private JPanel northPanel = new JPanel();

    private JPanel rightPanel = new JPanel();

    private JPanel contentPanel = new JPanel();

    private Border rightBorder = null;

    private Border leftBorder = null;

    /**
     * Set true only by OK; Cancel and Escape set it false.
     */
    public boolean isOK;

    /**
     * clpHead must be non-null because getCfgCluster is called before the try. Any exception from
     * jbInit or init is only printed, so the dialog can still be shown with part of its setup
     * done.
     */
    public TabBlackListMonitor(Dialog parent, CalnotiaHead clpHead, String monName) {
        super(parent, true);
        this.clpHead = clpHead;
        this.monName = monName;
        this.clpCfg = clpHead.getCfgCluster();
        try {
            jbInit();
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        northBorder = BorderFactory.createEmptyBorder(5, 0, 0, 0);
        rightBorder = BorderFactory.createEmptyBorder(5, 10, 5, 5);
        leftBorder = BorderFactory.createEmptyBorder(5, 10, 5, 5);

        this.getContentPane().setPreferredSize(new Dimension(600, 480));
        jButtonRemove.setText("Remove(R)");
        jButtonAdd.setText("Add(A)");
        okButton.setText("OK");
        
        // OK stays disabled until init finds at least one black-listed row.
        okButton.setEnabled(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        jLabelBlackList.setLabelFor(monBlackListTable);
        jLabelBlackList.setText("Monitors(V)");
        jLabelUsableList.setLabelFor(usableBlackListTable);
        jLabelUsableList.setText("Black list(M)");
        jScrollPane1.setMinimumSize(new Dimension(100, 10));
        jScrollPane2.setMinimumSize(new Dimension(100, 10));
        contentPanel.setLayout(new BorderLayout());
        leftPanel.setPreferredSize(new Dimension(240, 400));
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(jLabelBlackList, BorderLayout.NORTH);
        leftPanel.add(jScrollPane1, BorderLayout.CENTER);
        leftPanel.setBorder(leftBorder);
        centerPanel.setLayout(new BorderLayout());
        northPanel.add(jButtonAdd, null);
        northPanel.add(jButtonRemove, null);
        gridLayout.setVgap(5);
        northPanel.setLayout(gridLayout);
        northPanel.setBorder(northBorder);
        centerPanel.add(northPanel, BorderLayout.NORTH);
        centerPanel.setPreferredSize(new Dimension(120, 400));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(15,5,0,5));
        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(jLabelUsableList, BorderLayout.NORTH);
        rightPanel.add(jScrollPane2, BorderLayout.CENTER);
        rightPanel.setBorder(rightBorder);
        rightPanel.setPreferredSize(new Dimension(240, 400));
        // These texts replace the ones set at the top of jbInit.
        jButtonRemove.setText("Remove(R) >");
        jButtonRemove.setMinimumSize(new Dimension(90, 27));
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonAdd.setText("< Add(D)");
        jButtonAdd.setMinimumSize(new Dimension(90, 27));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        // With auto-resize off, column widths do not follow the viewport, so the componentShown
        // listener below sizes the Type columns.
        monBlackListTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        usableBlackListTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.getViewport().add(monBlackListTable, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(usableBlackListTable,
                BorderLayout.CENTER);
        FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
        buttonPanel.setLayout(flowLayout);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        contentPanel.add(leftPanel, BorderLayout.WEST);
        contentPanel.add(centerPanel, BorderLayout.CENTER);
        contentPanel.add(rightPanel, BorderLayout.EAST);
        tabPane.add(contentPanel);
        this.setLayout(new BorderLayout());
        this.add(tabPane, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
        // add key event for escape button
        clpHead.addEscapeKeyListener((JPanel) getContentPane(),
                new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                            cancelButton_actionPerformed(e);
                    }
                });
        // When shown, each Type column gets the viewport width minus the Name column width, for
        // example 220 - 75 = 145 pixels, so the two columns span the visible area.
        this.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                monBlackListTable.getColumnModel().getColumn(1)
                        .setPreferredWidth(
                                jScrollPane2.getViewport().getWidth()
                                        - monBlackListTable.getColumnModel()
                                                .getColumn(0).getWidth());
                usableBlackListTable.getColumnModel().getColumn(1)
                        .setPreferredWidth(
                                jScrollPane1.getViewport().getWidth()
                                        - usableBlackListTable.getColumnModel()
                                                .getColumn(0).getWidth());
            }
        });
        // Enter triggers OK, but only while OK is enabled.
        this.getRootPane().setDefaultButton(okButton);
        
        this.setResizable(false);
    }

    /**
     * Must run after jbInit, because it localizes and selects rows in components that jbInit
     * created.
     */
    private void init() {
        // set I18N
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(tabPane, rb, this.getClass().toString(), "tabPane");
        CalnotiaI18N.setBundle(okButton, rb, this.getClass().toString(),
                "okButton");
        CalnotiaI18N.setBundle(cancelButton, rb, this.getClass().toString(),
                "cancelButton");
        CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(),
                "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(),
                "jButtonRemove");
        CalnotiaI18N.setBundle(jLabelBlackList, rb, this.getClass().toString(),
                "jLabelBlackList");
        CalnotiaI18N.setBundle(jLabelUsableList, rb, this.getClass().toString(),
                "jLabelUsableList");
        
        CalnotiaI18N.setBundle(monBlackListTable, rb, this.getClass().toString(),
                "monBlackListTable");

        CalnotiaI18N.setBundle(usableBlackListTable, rb, this.getClass().toString(),
                "usableBlackListTable");
        
        setTitle(CalnotiaI18N.getLabel(rb, this.getClass().toString(), "title"));
        
        // Single selection makes getMinSelectionIndex in the handlers the one selected row.
        monBlackListTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        usableBlackListTable.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);

        // An empty property keeps the default limit; a non-numeric value throws
        // NumberFormatException, which the constructor's catch takes, so the tables are then never
        // filled.
        String limProp = clpHead.getCfgCluster().getPolicyProperty(limPropPath);
        if (!CalnotiaUtil.isEmpty(limProp)) {
            limPropNum = Integer.parseInt(limProp);
        }
        
        // fill the black list and the usable monitor list
        initTableModelList();  
        // OK is enabled only when there is at least one black-listed row to return.
        if (monBlackListModel.getRowCount() > 0) {
            // set selection first row of monBlackListTable
            monBlackListTable.setRowSelectionInterval(0, 0);
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
        if (usableMonListModel.getRowCount() > 0) {
            // set selection first row of usableBlackListTable
            usableBlackListTable.setRowSelectionInterval(0, 0);
        }
    }
    
    /**
     * Builds the usable list: splits the excluded-type property on commas ("typeA,typeB" gives two
     * types), removes those types as keys from the type-to-names map, and concatenates the
     * remaining name lists in the map's value order.
     */
    private Vector<String> getUsableMonitorList() {
    	String tmpExcList = clpHead.getCfgCluster().getPolicyProperty(excListPath);
	    StringTokenizer st = new StringTokenizer(tmpExcList, ",");
	    while(st.hasMoreTokens()) {
	    	String type = st.nextToken();
	    	excTypeList.add(type);
	    }
	    Vector<String> v = new Vector<String>();
	    Map<String, List<String>> monitorMap = CalnotiaCfgMonRes.getMonitorTypeNamesMap(clpHead);
	    if (!monitorMap.isEmpty()) {
	    	// remove exclist
	    	for (String excType : excTypeList) {
	    		monitorMap.remove(excType);
	    	}
	        for (List<String> namesWithSameType : monitorMap.values()) {
	        	v.addAll(namesWithSameType);
	        }
	    }
        return v;
    }
    
    /**
     * Fills both models. For example, with usable m1,m2,m3 and monName "m2", the black list gets
     * m2 and the usable list gets m1 and m3. A black-listed name that is not in the usable list
     * still gets a row, with its type looked up from the cluster config.
     */
    private void initTableModelList() {
        String[] rowData = new String[2];
        Vector<String> tmpMonitorList = getUsableMonitorList();
        Vector<String> tmpVector = new Vector<String>();
        tmpVector.addAll(tmpMonitorList);
        
        if (monName != null && !monName.equals("")) {
	        // The split does not trim, so " m2" would not match "m2" in removeAll and would stay
	        // in both lists.
	        String[] blacks = monName.split(",");
	        Vector<String> vector = arrayToMap(blacks);
	        for (String black : vector) {
	            rowData[0] = black;
	            rowData[1] = clpCfg.getTypeFromMonitor(black);
	            WinTable.addRow(monBlackListModel, rowData, 0, 1);
	        }
	        // removeAll drops every occurrence of each black-listed name from the copy, leaving
	        // tmpMonitorList itself unchanged.
	        tmpVector.removeAll(vector);
        }
        if (!tmpVector.isEmpty()) {
	        for (String monName : tmpVector) {
	            rowData[0] = monName;
	            rowData[1] = clpCfg.getTypeFromMonitor(monName);
	            WinTable.addRow(usableMonListModel, rowData, 0, 1);
	        }
        }

        // If the incoming list already holds limPropNum or more entries (512 by default), Add
        // starts disabled; only Remove can enable it again.
        if (monBlackListModel.getRowCount() >= limPropNum) {
            // no room
            jButtonAdd.setEnabled(false);
        }
    }
    
    /**
     * Copies the array into a Vector in the same order; an empty array gives an empty Vector.
     */
    private Vector<String> arrayToMap(String[] array) {
    	Vector<String> vector = new Vector<String>();
        if (array.length > 0) {
            for (String arr : array) {
                vector.add(arr);
            }
        }
        return vector;
    }

    /**
     * Moves the selected usable row to the black list; it does nothing when the usable list is
     * empty or has no selection.
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        if (usableMonListModel.getRowCount() == 0)
            return;

        int selNo = usableBlackListTable.getSelectionModel()
                .getMinSelectionIndex();
        if (selNo < 0)
            return;
        // The row must be copied before removeRow, because addGroupAvailable reads it by index.
        addGroupAvailable(selNo, usableMonListModel, monBlackListModel);
        
        // remove selected row 
        usableMonListModel.removeRow(selNo);
        
        // set selection to usableBlackListTable.
        if (usableMonListModel.getRowCount() > 0) {
        	// Keeps the selection near the same place: if the last of 3 rows (index 2) was moved,
        	// 2 rows remain and index 1 is selected.
        	if (selNo >= usableMonListModel.getRowCount()) {
                selNo--;
            }
            usableBlackListTable.setRowSelectionInterval(selNo, selNo);
        }
        if (monBlackListModel.getRowCount() > 0) {
            // Black-list selection goes back to the first row, not the added one.
            monBlackListTable.setRowSelectionInterval(0, 0);
            okButton.setEnabled(true);
        }
        // check limit
        if (!clpHead.canCreate(limPropNum, monBlackListModel.getRowCount())) {
            jButtonAdd.setEnabled(false);
        }
    }

    /**
     * Takes Object so the ActionEvent from Cancel and the KeyEvent from the Escape listener can
     * both call it.
     */
    void cancelButton_actionPerformed(Object e) {
        isOK = false;
        preDispose();
        dispose();
    }

    /**
     * Joins the first-column names in table order with commas and no trailing comma; rows m1 and
     * m3 give "m1,m3".
     */
    void okButton_actionPerformed(ActionEvent e) {
        int rowCount = monBlackListTable.getRowCount();
        monitorName = new StringBuffer();

        // get black listed monitor names from the table model
        for (int i = 0; i < rowCount; i++)
        {
            monitorName.append(monBlackListModel.getValueAt(i, 0));
            
            if (i < rowCount - 1)
                monitorName.append(",");
        }
        isOK = true;
        preDispose();
        dispose();
    }
    
    /**
     * Both close paths call this before dispose, so the listeners that clpHead keeps on the
     * content pane are removed when the dialog goes away.
     */
    private void preDispose() {
        clpHead.removeAllListener((JPanel) getContentPane());
    }

    /**
     * Mirror of the Add handler: it moves the selected black-list row back to the usable list and
     * disables OK once the black list is empty.
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        if (monBlackListModel.getRowCount() <= 0)
            return;

        int selNo = monBlackListTable.getSelectionModel().getMinSelectionIndex();
        if (selNo < 0)
            return;
        addGroupAvailable(selNo, monBlackListModel, usableMonListModel);
        
        // remove selected row 
        monBlackListModel.removeRow(selNo);
        
        // set selection to monBlackListTable.
        if (monBlackListModel.getRowCount() > 0) {
            // Same clamp as in Add: removing the last row selects the new last row.
            if (selNo >= monBlackListModel.getRowCount()) {
                selNo--;
            }
            monBlackListTable.setRowSelectionInterval(selNo, selNo);
        } else {
            okButton.setEnabled(false);
        }
        
        // The usable selection resets to the first row rather than to the row just moved.
        if (usableMonListModel.getRowCount() > 0) {
            // set selection first row of usableBlackListTable
            usableBlackListTable.setRowSelectionInterval(0, 0);
        }

        // check limit
        if (clpHead.canCreate(limPropNum, monBlackListModel.getRowCount())) {
            jButtonAdd.setEnabled(true);
        }
    }
    
    /**
     * Appends a copy of both columns of row selNo to the target model and leaves the source
     * unchanged; each caller then removes the source row itself. It always returns true, and both
     * callers ignore the result.
     */
    private boolean addGroupAvailable(int selNo, DefaultTableModel sourceModel, 
    		DefaultTableModel targetModel) {
        String[] row = new String[2];
        row[0] = (String) sourceModel.getValueAt(selNo, 0);
        row[1] = (String) sourceModel.getValueAt(selNo, 1);
        WinTable.addRow(targetModel, row, 0);
        return true;
    }

    public String getMonitorName() {
        return monitorName.toString();
    }

}
