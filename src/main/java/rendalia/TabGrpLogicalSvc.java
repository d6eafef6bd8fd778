package rendalia;

import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: TabGrpLogicalSvc</p>
 * <p>Description: Logical Service Table</p>
 */

public class TabGrpLogicalSvc
    extends JPanel
    implements CalnotiaPlugIF
{
    // member variables
    ///////////////////////////////////////////////////////////////////////////////////
    // parent component
    private CalnotiaHead                  clpHead  = null;                    /** CalnotiaMain head */
    private String                       grpName  = null;                    /** Group Name */
    private JButton                      applyBtn = null;                    /** CalnotiaPropSheet Apply button */
    private Vector                       svcBK   = null;                      /** old service */
    // this component
    private Component                    parentComp;
    // layout
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel2 = new JLabel();
    private Border border1;
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabelServiceList = new JLabel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel4 = new JPanel();
    // table
    private String[] colName = {"Logical Service Name"};
    /**
     * Cells are read-only, so names change only through the Add and Edit dialogs.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0){
        
        public boolean isCellEditable(int row,int column){ return false;}
    };
    private JTable                       jTable1             = new JTable(jDTaM1);
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JButton jButtonAdd = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonEdit = new JButton();
    private Border border2;
    private Border border3;
    private Border border4;

    // const
    ///////////////////////////////////////////////////////////////////////////////////
    // Attribute Name
    static private final String          PROP_NAME_SERVICE     = "service";

    private boolean wizard = true;  // 'true' is Wizard mode;'false' is General mode

    public TabGrpLogicalSvc(boolean wiz)
    {
        wizard = wiz;
        try
        {
            // If layout setup throws, the trace is printed and the panel is left partly built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** LAYOUT  */
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        border2 = BorderFactory.createEmptyBorder(0,10,5,10);
        border3 = BorderFactory.createEmptyBorder(0,0,5,0);
        border4 = BorderFactory.createEmptyBorder(0,15,0,15);
        this.setLayout(borderLayout1);
        jLabel1.setPreferredSize(new Dimension(128, 17));
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(border1);
        jPanel2.setLayout(borderLayout3);
        jLabelServiceList.setLabelFor(jTable1);
        jLabelServiceList.setText("Logical Service List");
        jPanel3.setLayout(borderLayout4);
        jPanel4.setLayout(borderLayout5);
        jPanel5.setLayout(gridLayout1);
        jButtonAdd.setText("Add(D)");
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        gridLayout1.setColumns(1);
        // Three rows hold Add, Remove and Edit in one column, 5 pixels apart.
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
        // With AUTO_RESIZE_OFF the column keeps its width, and wider content scrolls horizontally
        // in jScrollPane1.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jLabel2,  BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3,  BorderLayout.NORTH);
        jPanel3.add(jLabelServiceList, BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel2.add(jPanel4,  BorderLayout.EAST);
        jPanel4.add(jPanel5, BorderLayout.NORTH);
        jPanel5.add(jButtonAdd, null);
        jPanel5.add(jButtonRemove, null);
        jPanel5.add(jButtonEdit, null);
    }

    // initialize jComponent()
    ///////////////////////////////////////////////////////////////////////////////////
    private void init()
    {
        // clpHead must be set before init() runs; openCB assigns it first.
        ResourceBundle rb = clpHead.getI18N();
        // itme
        CalnotiaI18N.setBundle(jButtonAdd       , rb, this.getClass().toString(),  "jButtonAdd"        );
        CalnotiaI18N.setBundle(jButtonEdit      , rb, this.getClass().toString(),  "jButtonEdit"       );
        CalnotiaI18N.setBundle(jButtonRemove    , rb, this.getClass().toString(),  "jButtonRemove"     );
        CalnotiaI18N.setBundle(jLabelServiceList, rb, this.getClass().toString(),  "jLabelServiceList" );
        CalnotiaI18N.setBundle(jTable1          , rb, this.getClass().toString(),  "jTable1"           );
        
        // Table
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // svcBK holds the names last read from or written to the config, and applyCB compares the table against it.
        // It is filled only in general mode.
        svcBK = new Vector();
        // data of config file since general or wizard
        if ( wizard == false )///General mode
        {
        	///Create CalnotiaCfgGrp Class
        	CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
        	///Open Enum
        	ArrayList enumList = grp.openEnum("list");
        	///Add old service to table
        	svcBK.clear();
        	// Rows keep the order of the enumeration, which applyCB relies on when it compares
        	// index by index.
        	for (int i = 0; i < enumList.size(); i++)
        	{
        		String[] row = { null };
        		row[0] = grp.getEnumProperty(enumList, i, PROP_NAME_SERVICE);
        		WinTable.addRow(jDTaM1,row,0);
        		svcBK.add(row[0]);
        	}
        	///Close Enum
        	grp.closeEnum(enumList);

        }
        // Select first index
        if ( jDTaM1.getRowCount()>0 )
        jTable1.setRowSelectionInterval(0,0);    
        
        // range check of the logical number
        if ( jDTaM1.getRowCount() >= 48 )
        jButtonAdd.setEnabled(false);
        
        // parentComp is this panel in wizard mode and the owner dialog otherwise.
        if ( wizard == true )
            parentComp = this;
        else
            parentComp = clpHead.getOwnerDialog(this);

    }// end init()

    ////// CalnotiaPlugIF ////////////////////////////////////////////////////////////////

    /**
     *	You should override OpenCB method to initialize parent component and so on.
     * @param btn   CalnotiaPropSheet Apply button
     * @param head  CalnotiaHead
     * @param name
     * @param type
     * @param serverName
     */
    public void openCB(JButton btn,CalnotiaHead head, String name, String type, String serverName)
    {
    	// grpName is updated on every call, and applyCB writes to this group.
    	grpName = name;
        // init() runs only while applyBtn is null, so a non-null btn on the first call stops it
        // running again. Later calls only update grpName, and the table is not reloaded for the
        // new name.
        if (applyBtn == null)
        {
        	applyBtn = btn;// name is reference actually
        	clpHead = head;
        	// initialize only on the first call
        	init();
        }
    }// end openCB()

    /**
     * You should override ApplyBeforeCB method to treat JTable variable
     *	(It is significant to set the last row variable)
     *	because CalnotiaPropSheet applyAction come first applyBeforeCB() later applyCB().
     * @return true if valid data
     */
    public boolean applyBeforeCB()
    {
        // There is no validation here, so apply always goes on to applyCB.
        return true;
    }// end applyBeforeCB()

    /**
     * You should override ApplyCB method to treat JTable variable
     *	(It is significant to set the last row variable)
     *	because CalnotiaPropSheet applyAction come first applyBeforeCB() later applyCB().
     */
    public void applyCB()
    {
        // Nothing is written to the config unless the table differs from the names last loaded
        // or written.
        boolean flagChange = false;
        
        // Be compared whether service list is changed or not.
        
        int sizeOld = svcBK.size();
        int sizeNew = jDTaM1.getRowCount();
        // A different count alone marks the list changed. With equal counts, rows are compared in
        // order, so the same names in a new order also count as changed. In wizard mode svcBK
        // stays empty, so any rows count as changed and an empty table writes nothing.
        if ( sizeOld == sizeNew )
        {
            clpHead.LOG(8,this.getClass().getName()+" :: "+"ServiceNum=OldServiceNum check start");
            for(int i=0; i<sizeOld; i++)
            {
            	clpHead.LOG(8,this.getClass().getName()+" :: "+"  checking  "+"["+svcBK.get(i).toString()+"]  [" + jDTaM1.getValueAt(i,0).toString()+"]");
                if (! svcBK.get(i).toString().equals(jDTaM1.getValueAt(i,0).toString()) )
                {
                    clpHead.LOG(8,this.getClass().getName()+" :: "+"change flag = true!!");
                    flagChange=true;
                    break;
                }
            }
        }
        else
        {
            flagChange = true;
        }
        clpHead.LOG(8,this.getClass().getName()+" :: "+"change flag = "+flagChange);
        // end compare
        
        if ( ! flagChange) return;
        
        ///Create CalnotiaCfgGrp Class
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
        
        // Delete the contents of config in advance
        ArrayList enumDel = grp.openEnum("list");
        // Every existing entry of "list" is removed before the rewrite, so a shorter list leaves
        // no entries with ids above the new row count.
        for (int i = 0; i < enumDel.size(); i++)
        {
            grp.removeEnumElement(enumDel,i);
        }
        grp.closeEnum(enumDel);// reset
        
        // add service to config
        for (int i = 0; i < sizeNew; i++)
        {
            // Ids are 1-based and follow table order. Three rows give ids "1", "2" and "3", each
            // holding its name under the "service" property.
            grp.setAttribute("list","id",Integer.toString(i+1));
            // The attribute path plus "/" is the prefix for this entry's properties, and the
            // property name is appended to it.
            String key = CalnotiaXML.makeAttribPath("list","id",Integer.toString(i+1))+"/";
            grp.setProperty(key+TabGrpLogicalSvc.PROP_NAME_SERVICE,jDTaM1.getValueAt(i,0).toString());
        }
        if ( wizard == false )
        {
            svcBK.clear();
            tableToVector(svcBK);
        }
        
    }// end applyCB()

    /**
     * You should override CloseCB method.
     * @return true if you release all compornets
     */
    public boolean closeCB()
    {
        return true;
    }//end closeCB()
    
    /**
     * You should override getTarget method.
     * @return target String array
     */
    public String[] getTarget()
    {
        return null;
    }
    
    
    
    // Listener
    ////////////////////////////////////////////////////////////////////////////////////////
    /**
     *  Add Button
     * @param e ActionEvent
     */
    void jButtonAdd_actionPerformed(ActionEvent e)
    {
        Vector tableExistVector = new Vector();///bag of table contents
        // create property dialog
        Dialog owner = clpHead.getOwnerDialog(this);
        // For a new entry the dialog gets null as the current name, plus the names already in the
        // table.
        PropGrpLogicalSvc dlg = new PropGrpLogicalSvc(owner, clpHead, null,tableToVector(tableExistVector), true);
        clpHead.showDialog(owner,dlg);
        
        // The vector is cleared only after showDialog returns, because dlg was given this same
        // vector.
        tableExistVector.clear();// release
        // A cancelled dialog adds nothing and leaves the Apply button and the Add limit unchanged.
        if (dlg.isOK() == false)
        return;
        
        String[] row = { null };
        row[0] = dlg.getText();
        // New names go to the end of the table, so applyCB gives them the next ids. Add is
        // disabled once the table reaches 48 rows, and Remove re-enables it below 48.
        jDTaM1.addRow(row);
        
        //Change Apply button to clickability
        if ( wizard == false )
		applyBtn.setEnabled(true);
		
		//Select first line if table is blank
        if ( jDTaM1.getRowCount() == 1 )
		jTable1.setRowSelectionInterval(0,0);

        // range check of the logical number
        if ( jDTaM1.getRowCount() >= 48 )
        jButtonAdd.setEnabled(false);
        
    }///end jButtonAdd_actionPerformed()
    
    /**
     *  Remove Button
     * @param e ActionEvent
     */
    void jButtonRemove_actionPerformed(ActionEvent e)
    {
        // Blank table are not deleted
        if (jDTaM1.getRowCount() <= 0) 
        return;
        
        // Not selected if row number is negative.
        int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // Selection is single, so the minimum index is the selected row, and -1 means nothing is
        // selected.
        if ( selNo < 0 )
        return;
        
        //Delete selected line
        jDTaM1.removeRow(selNo);
        // If selected row has deleted,selection line move to above line.
        if (jDTaM1.getRowCount() > 0)
        {
            // Removing the last row moves the selection up. With 3 rows, removing index 2 leaves 2
            // rows and selects index 1.
            if (selNo >= jDTaM1.getRowCount())
            selNo--;
            jTable1.setRowSelectionInterval(selNo,selNo); 
        }
        
        //Change Apply button to clickability
        if ( wizard == false )
		applyBtn.setEnabled(true);// delete only 1 row
        
        // range check of the logical number
        if ( jDTaM1.getRowCount() < 48 )
        jButtonAdd.setEnabled(true);
        
    }///end jButtonRemove_actionPerformed()
    
    /**
     *  Edit Button
     * @param e ActionEvent
     */
    void jButtonEdit_actionPerformed(ActionEvent e)
    {
        // Blank table are not edit
        if (jDTaM1.getRowCount() == 0) 
        return;
        
        // Not selected if row number is negative.
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0)
        return;
        
        // create property dialog
        Vector tableExistVector = new Vector();// bag of table contents
        Dialog owner = clpHead.getOwnerDialog(this);
        // The dialog gets the current name and all table names, including that one.
        PropGrpLogicalSvc dlg = new PropGrpLogicalSvc(owner, clpHead,
                                    jDTaM1.getValueAt(rowNo,0).toString(),tableToVector(tableExistVector),
                                    true);
        clpHead.showDialog(owner,dlg);
        
        tableExistVector.clear();//release
        
        // Cancel leaves the row and the Apply button unchanged.
        if (dlg.isOK() == false)
        return;
        
        // Case of canceled dlg ,no event --->
        jDTaM1.setValueAt(dlg.getText(),rowNo,0);
        
        //Change Apply button to clickability
        if ( wizard == false )
		applyBtn.setEnabled(true);// update only 1 row
        
    }// end jButtonEdit_actionPerformed()
    
    
    // Common Function
    ////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Append table data to vector
     * @param tableExistVector	User-created vector
     * @return vector object
     */
    Vector tableToVector(Vector tableExistVector)
    {
        // Values are added as strings in table order. The passed vector is filled and returned,
        // not replaced, so anything already in it stays.
        for(int i=0; i< jDTaM1.getRowCount(); i++)
        {
        	tableExistVector.add(jDTaM1.getValueAt(i,0).toString());
        }
        
        return tableExistVector;
    }
}
