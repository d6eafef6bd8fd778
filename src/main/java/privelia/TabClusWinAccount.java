/*
 * A Swing plugin panel that shows and edits the cluster's account list. On the first open it reads
 * each element of the "cluster/account/list" enumeration from the cluster configuration. It fills
 * a one-column table model with user names and a second model with user name and decrypted
 * password, and keeps a snapshot of the names. The Add, Edit and Remove buttons change both models
 * together, so row i means the same account in each. applyCB compares the models with the snapshot
 * and, if they differ, removes the stored elements and writes the list back from the two-column
 * model. openCB must run before any button handler or applyCB, since they use the head it stores.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinTable;

import java.awt.BorderLayout;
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

/**************************************************
 * Account setup tab
 * 
*****************************************************/
public class TabClusWinAccount extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabelAccount = new JLabel();
    private JLabel jLabel2 = new JLabel();

    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    
    private String[] colName1 = {"Account"};
    /**
     * Read-only model behind the visible account table; its row order must stay aligned with
     * jDTaM2.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0){
	    public boolean isCellEditable(int row,int column){
		return false;
	    }
	};
    private JTable jTable1 = new JTable(jDTaM1);
    private String[] colName2 = {"Account","password"};
    /**
     * Holds user name and password per row; its table jTable2 is never placed in the layout, so
     * this model is the only source applyCB writes from.
     */
    private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2,0){
	    public boolean isCellEditable(int row,int column){
		return false;
	    }
	};
    private JTable jTable2 = new JTable(jDTaM2);

    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border1;
    private Border border2;
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private Border border3;

    /**
     * Set by the constructor; in wizard mode the apply button is enabled and the list reloaded on
     * every open, otherwise the button is enabled only by Add, Edit or Remove.
     */
    private boolean wizard = true;
    /**
     * Stays null until the first openCB, which makes it the first-open flag as well.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;

    private static final String PROP_NAME_ACCOUNT = "account";
    private static final String PROP_NAME_USERNAME = "username";
    private static final String PROP_NAME_PASSWORD = "password";
    private String pathList = "cluster/account/list";
    /**
     * User names as last loaded or saved, in row order; applyCB compares the table against it.
     */
    private Vector userBK = null;
    /**
     * Set by Add and Edit so applyCB saves even when the name list looks unchanged; Remove leaves
     * it alone because the changed row count already triggers a save.
     */
    private boolean bPwdChanged = false;
    private CalnotiaCfgClus ctClus = null;

    JButton jButtonAdd = new JButton();
    JButton jButtonRemove = new JButton();
    JButton jButtonEdit = new JButton();

    /**
     * Any exception from building the layout is printed and swallowed, so the panel can come up
     * partly built.
     */
    public TabClusWinAccount(boolean wiz) {
    	wizard = wiz;
    	try {
            jbInit();
    	} catch (Exception e) {
            e.printStackTrace();
    	}
    }

    private void jbInit() throws Exception {
    	border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    	border2 = BorderFactory.createEmptyBorder(0,0,5,0);
    	border3 = BorderFactory.createEmptyBorder(0,15,0,15);
    	this.setLayout(borderLayout1);
    	jLabelAccount.setLabelFor(jTable1);
    	jLabelAccount.setText("Account List");
    	jLabel1.setPreferredSize(new Dimension(128, 17));
    	jPanel2.setLayout(borderLayout2);
    	jPanel1.setLayout(borderLayout3);
    	jPanel1.setBorder(border1);
    	jPanel2.setBorder(border1);
    	jPanel3.setBorder(border2);
    	jPanel3.setLayout(borderLayout4);
    	jPanel4.setLayout(borderLayout5);
    	jPanel5.setLayout(gridLayout1);
    	// Three rows, one for each of the Add, Remove and Edit buttons.
    	gridLayout1.setRows(3);
    	gridLayout1.setVgap(5);
    	jPanel5.setBorder(border3);
    	jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    	jButtonAdd.setText("Add");
    	jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			jButtonAdd_actionPerformed(e);
    		}
    	});
    	jButtonRemove.setText("Remove");
    	jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			jButtonRemove_actionPerformed(e);
    		}
    	});
    	jButtonEdit.setText("Edit");
    	jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			jButtonEdit_actionPerformed(e);
    		}
    	});
    	jPanel2.add(jPanel3,  BorderLayout.NORTH);
    	jPanel3.add(jLabelAccount,  BorderLayout.CENTER);
    	jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    	jScrollPane1.getViewport().add(jTable1, null);
    	jPanel1.add(jLabel1, BorderLayout.WEST);
    	jPanel1.add(jLabel2, BorderLayout.CENTER);
    	this.add(jPanel2, BorderLayout.CENTER);
    	jPanel2.add(jPanel4,  BorderLayout.EAST);
    	jPanel4.add(jPanel5,  BorderLayout.NORTH);
    	jPanel5.add(jButtonAdd);
    	jPanel5.add(jButtonRemove);
    	jPanel5.add(jButtonEdit);
    	this.add(jPanel1, BorderLayout.NORTH);
    }

    /**
     * Needs clpHead set. Rows are appended to the models, so on a reopen both models must be
     * cleared first, as openCB does.
     */
    private void init() {

        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelAccount, rb, this.getClass().toString(), "jLabelAccount");
        CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
        CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
        userBK = new Vector();
        bPwdChanged = false;
        ctClus = clpHead.getCfgCluster();

        ArrayList enum1 =  ctClus.openEnum(pathList);
        userBK.clear();
        for (int i=0; i<enum1.size(); i++) {
            String[] row1 = {null};
            row1[0] = ctClus.getEnumProperty(enum1, i, PROP_NAME_USERNAME);
            userBK.add(row1[0]);
            WinTable.addRow(jDTaM1, row1, 0);
            String[] row2 = {null,null};
            row2[0] = ctClus.getEnumProperty(enum1, i, PROP_NAME_USERNAME);
            String encPswd = ctClus.getEnumProperty(enum1, i, PROP_NAME_PASSWORD);
            // The stored value is encrypted; the model holds the decrypted form from getDecPwd.
            row2[1] = clpHead.getDecPwd(encPswd);
            WinTable.addRow(jDTaM2, row2, 0);
        }
        ctClus.closeEnum(enum1);
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first row so Edit and Remove have a target without a click.
        if (jDTaM1.getRowCount() >= 1) jTable1.setRowSelectionInterval(0,0);
    }

    /***********************************************
     * open plugin
     ***********************************************/
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {

    	// First open keeps the button and head and loads the list; later opens reload only in
    	// wizard mode, so outside it unsaved table edits survive a reopen.
    	if (applyBtn==null) {
    		applyBtn = btn;
    		clpHead = head;
    		init();
    	} else if (wizard) {
    		WinTable.removeRowAll(jDTaM1);
    		WinTable.removeRowAll(jDTaM2);
            init();
    	}
    	if (wizard) {
    		applyBtn.setEnabled(true);
    		jButtonAdd.requestFocusInWindow();
    	}
    }

    /**
     * No validation step; applyCB always proceeds.
     */
    public boolean applyBeforeCB() {
        return true;
    }

    /***********************************************
     * apply change value
     ***********************************************/
    public void applyCB() {
        // Example: snapshot [a,b] with table [a,c] has equal sizes but differs at index 1, so it
        // saves; snapshot [a,b] with table [a] differs in size, so it saves.
        int sizeOld = userBK.size();
        int sizeNew = jDTaM1.getRowCount();
        boolean flagChange = false;
        // check change entry
        if (bPwdChanged) {
            flagChange = true;
        } else if (sizeOld==sizeNew) {
            for (int i=0;i<sizeOld;i++) {
                if (!userBK.get(i).toString().equals(jDTaM1.getValueAt(i,0).toString())) {
                	flagChange = true;
                	break;
                }
            }
        } else {
            flagChange = true;
        }
        // With nothing changed, the configuration is left untouched.
        if (!flagChange) return;
        
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        // remove all enum
        ArrayList enumDel = clus.openEnum(pathList);
        // Calls removeEnumElement for each index of the opened enumeration, then closes it before
        // anything is added.
        for (int i=0;i<enumDel.size();i++) clus.removeEnumElement(enumDel, i);
        clus.closeEnum(enumDel);
        
        // add enum
        userBK.clear();
        // Row i is written under an element whose id attribute is i, so ids run from 0 in table
        // order. For example, with three rows, row 1's name goes to
        // makeAttribPath(pathList,"id","1") + "/username".
        for(int i=0;i<sizeNew;i++){
        	clus.setAttribute(pathList, "id", Integer.toString(i));
            String key = CalnotiaXML.makeAttribPath(pathList, "id", Integer.toString(i)) +"/";
            clus.setProperty(key + PROP_NAME_USERNAME, jDTaM2.getValueAt(i,0).toString());
            String encPwd = jDTaM2.getValueAt(i,1).toString();
            clus.setProperty(key + PROP_NAME_PASSWORD, encPwd);
            // The snapshot is rebuilt from what was written, so the next apply compares against
            // the saved list.
            userBK.add(jDTaM2.getValueAt(i,0).toString());
        }
    }

    /**********************************************
     * close plugin
     ***********************************************/
    public boolean closeCB() {

        return true;
    }

    /**
     * No targets are reported; always returns null.
     */
    public String[] getTarget() {
        return null;
    }

    /****************************************************
     * Add button was pressed
     ***************************************************/
    void jButtonAdd_actionPerformed(ActionEvent e) {
    	// Opens the dialog with an empty name and password and passes it the full two-column
    	// model.
    	Dialog owner = clpHead.getOwnerDialog(this);
    	PropClusAddWinAccount dlg = new PropClusAddWinAccount(owner, clpHead, "", "", jDTaM2);
        clpHead.showDialog(owner, dlg);
        if (dlg.isChanged()) {
            String[] row1 = {null};
            row1[0] = dlg.getUserName();
            WinTable.addRow(jDTaM1, row1, 0);
            String[] row2 = {null,null};
            row2[0] = dlg.getUserName();
            row2[1] = dlg.getPassword();
            WinTable.addRow(jDTaM2, row2, 0);
            if (!wizard) applyBtn.setEnabled(true);
            // When this is the only row, it is selected so Edit and Remove work right away.
            if (jDTaM1.getRowCount()==1) jTable1.setRowSelectionInterval(0,0);
            bPwdChanged = true;
        }
    }
    
    /****************************************************
     * Edit button was pressed
     ***************************************************/
    void jButtonEdit_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount()==0) return;
        // Selection is single-row, so the lowest selected index is the selected row; -1 means
        // nothing is selected.
        int row = jTable1.getSelectionModel().getMinSelectionIndex();
        if (row < 0) return;
        Dialog owner = clpHead.getOwnerDialog(this);
        // The dialog is prefilled with the row's current name and password from jDTaM2.
        PropClusAddWinAccount dlg = new PropClusAddWinAccount(owner, clpHead,
        		jDTaM2.getValueAt(row,0).toString(),
        		jDTaM2.getValueAt(row,1).toString(), jDTaM2);
        clpHead.showDialog(owner, dlg);
        if (dlg.isChanged()) {
            // The same row index is updated in both models to keep them aligned.
            jDTaM1.setValueAt(dlg.getUserName(), row, 0);
            jDTaM2.setValueAt(dlg.getUserName(), row, 0);
            jDTaM2.setValueAt(dlg.getPassword(), row, 1);
            if (!wizard) applyBtn.setEnabled(true);
            bPwdChanged = true;
        }
    }

    /**********************************************
     * remove button was pressed
     **********************************************/
    void jButtonRemove_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0) return;
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) return;
        // The same index is removed from both models so later rows stay paired.
        jDTaM1.removeRow(rowNo);
        jDTaM2.removeRow(rowNo);
        if (jDTaM1.getRowCount() > 0) {
            // Keeps the selection at the same position, or moves it up when the last row was
            // removed. For example, with three rows, removing index 2 leaves two rows and selects
            // index 1.
            if (rowNo >= jDTaM1.getRowCount()) rowNo--;
            jTable1.setRowSelectionInterval(rowNo,rowNo);
        }
        // bPwdChanged is not needed here; applyCB sees the drop in row count.
        if (!wizard) applyBtn.setEnabled(true);
    }
}
