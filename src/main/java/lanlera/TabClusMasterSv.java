/*
 * Lists the cluster servers with their priority, lets the user move the selected server up or
 * down, and on apply stores each server's row index as its new priority. init reads the "server"
 * enumeration from the cluster config into the table and labels the first row's Order cell as the
 * master server. Up and Down swap only the Name column, so the Order cells stay put and whichever
 * server lands in row 0 is shown as master. applyCB matches servers to rows by name to write the
 * priorities. When clpHead.isSSS() is true both move buttons are disabled.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * master server tab
 */
public class TabClusMasterSv extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton jButtonDown = new JButton();
    private JPanel jPanel5 = new JPanel();
    private JButton jButtonUp = new JButton();
    private JPanel jPanel4 = new JPanel();
	private JLabel jLabelPrioList = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();

	private String[] colName = {"Order","Name"};
	private DefaultTableModel jDTaM1= new DefaultTableModel(colName, 0) {
	    public boolean isCellEditable(int row,int column){
	    	return false;
	    }
	};
	private JTable jTable1 = new JTable(jDTaM1);
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private Border border2;
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private Border border3;

	/**
	 * Overwritten by the constructor; true makes openCB reload the table and enable apply on every
	 * open.
	 */
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	
	/**
	 * Set in init and reused by applyCB, so openCB must run before applyCB.
	 */
	private CalnotiaCfgClus ctClus = null;

    public TabClusMasterSv(boolean wiz) {
    	wizard = wiz;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
    	border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    	border2 = BorderFactory.createEmptyBorder(0,0,5,0);
    	border3 = BorderFactory.createEmptyBorder(0,15,0,15);
        jButtonDown.setText("Down(D)");
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		jButtonDown_actionPerformed(e);
        	}
        });
        this.setLayout(borderLayout1);
        jButtonUp.setText("Up(U)");
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		jButtonUp_actionPerformed(e);
        	}
        });
        // Ties the label to the table so its mnemonic moves focus there.
        jLabelPrioList.setLabelFor(jTable1);
		jLabelPrioList.setText("The priority list of servers(P)");
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel1.setLayout(borderLayout3);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border2);
		jPanel3.setLayout(borderLayout4);
		jPanel4.setLayout(borderLayout5);
		jPanel5.setLayout(gridLayout1);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(5);
		jPanel5.setBorder(border3);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabelPrioList, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel1.add(jLabel1, java.awt.BorderLayout.WEST);
		jPanel1.add(jLabel2, java.awt.BorderLayout.CENTER);
		this.add(jPanel2, java.awt.BorderLayout.CENTER);
		jPanel2.add(jPanel4, java.awt.BorderLayout.EAST);
		jPanel4.add(jPanel5, java.awt.BorderLayout.NORTH);
		jPanel5.add(jButtonUp, null);
		jPanel5.add(jButtonDown, null);
		this.add(jPanel1, java.awt.BorderLayout.NORTH);
    }

	/**
	 * Needs clpHead, set by openCB before this is called.
	 */
	private void init() {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
        CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
        CalnotiaI18N.setBundle(jLabelPrioList, rb, this.getClass().toString(), "jLabelPrioList");
        CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

		ctClus = clpHead.getCfgCluster();

        {	// serverName
        	// openEnum and closeEnum bracket the reads; each entry supplies a "priority" property
        	// for Order and a "name" attribute for Name.
        	ArrayList enum1 = ctClus.openEnum("server");
        	for(int i = 0; i < enum1.size(); i++){
                String[] row = new String[] {null, null};
        		row[0] = ctClus.getEnumProperty(enum1, i, "priority");
        		row[1] = ctClus.getEnumAttribute(enum1, i, "name");
        		WinTable.addRow(jDTaM1, row, 0, 0);
        	}
        	ctClus.closeEnum(enum1);
        	// which Master Server?
        	if (jDTaM1.getRowCount() != 0) jDTaM1.setValueAt(CalnotiaI18N.getLabel(rb, this.getClass().toString(), "masterServer"), 0, 0);
        	jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        	if (jDTaM1.getRowCount() >= 1) jTable1.setRowSelectionInterval(0, 0);
        }
       	// When isSSS() is true the order cannot be changed from this tab.
       	if (clpHead.isSSS()) {
    	    jButtonDown.setEnabled(false);
    	    jButtonUp.setEnabled(false);
        }
	}
    /**
     * On first call stores the button and head and loads the table; in wizard mode later calls
     * clear and reload it so it reflects the current config.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName ) {
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
        } else if (wizard) {
        	WinTable.removeRowAll(jDTaM1);
        	init();
        }
        if (wizard) {
            applyBtn.setEnabled(true);
            jButtonDown.requestFocusInWindow();
        }
    }
    public boolean applyBeforeCB() {
        return true;
    }
    public void applyCB() {
    	// priority
	   	ArrayList enum1 = ctClus.openEnum("server");
		for(int i = 0; i < enum1.size(); i++){
			String svName = ctClus.getEnumAttribute(enum1, i, "name");
			for(int j = 0; j < jDTaM1.getRowCount(); j++){
				if (jDTaM1.getValueAt(j, 1).equals(svName)) {
					ctClus.setEnumProperty(enum1, i, "priority", Integer.toString(j));
					break;
				}
			}
		}
		ctClus.closeEnum(enum1);
    }
    public boolean closeCB() {
    	// Empties the table so the next load does not add duplicate rows.
    	WinTable.removeRowAll(jDTaM1);
        return true;
    }
    public String[] getTarget() {
        return null;
    }

	/**
	 * Swaps the selected name with the one above and moves the selection with it: names [a,b,c]
	 * with row 2 selected become [a,c,b] with row 1 selected.
	 */
	void jButtonUp_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// Row 0 cannot move up; -1 means nothing is selected.
		if (rowNo <= 0) return;
		String tmp = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo-1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmp, rowNo-1, 1);
		jTable1.setRowSelectionInterval(rowNo-1, rowNo-1);
		applyBtn.setEnabled(true);
	}

	void jButtonDown_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// The last row cannot move down; -1 means nothing is selected.
		if (rowNo < 0 || rowNo == jDTaM1.getRowCount()-1) return;
		String tmp = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo+1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmp, rowNo+1, 1);
		jTable1.setRowSelectionInterval(rowNo+1, rowNo+1);
		// Any reorder marks the tab as changed so it can be applied.
		applyBtn.setEnabled(true);
	}
}
