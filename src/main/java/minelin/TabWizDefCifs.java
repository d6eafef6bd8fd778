package minelin;

import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.table.DefaultTableModel;

/**
 *    Display wizard file share definition tab name by "TabWizDefCifs"
 */
public class TabWizDefCifs extends JPanel implements CalnotiaPlugIF {
    //-------------------------------------------------------------------------
    //  Field variable definition
    //-------------------------------------------------------------------------
    private javax.swing.JLabel jLabel1 = new JLabel();
    private javax.swing.JLabel jLabelRName = new JLabel();
    private javax.swing.JLabel jLabelSName = new JLabel();
    private javax.swing.JLabel jLabelPath = new JLabel();
    private javax.swing.JPanel jPanel7 = new JPanel();
    private javax.swing.JPanel jPanel8 = new JPanel();
    private javax.swing.JPanel jPanel9 = new JPanel();
    private javax.swing.JPanel jPanel10 = new JPanel();
    private javax.swing.JPanel jPanel11 = new JPanel();
    private javax.swing.JPanel jPanel12 = new JPanel();
    private javax.swing.JPanel jPanel6 = new JPanel();
    private javax.swing.JPanel jPanel1 = new JPanel();
    private javax.swing.JPanel jPanel3 = new JPanel();
    private javax.swing.JPanel jPanel4 = new JPanel();
    private javax.swing.JPanel jPanel5 = new JPanel();
    private javax.swing.JButton jButtonRemove = new JButton();
    private javax.swing.JButton jButtonAdd = new JButton();

    //---JTable---
    // - set content of header columns
    private String[] colName1 = {"Resource Name", "Share Name", "File Path"};
    // - set table model
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    // - set table
    private JTable jTableCifs = new JTable(jDTaM1);
    private JScrollPane scrollPane = new JScrollPane();

    private GridLayout gridLayout1 = new GridLayout();
    private javax.swing.JTextField jTextFieldRName = new JTextField();
    private javax.swing.JTextField jTextFieldSName = new JTextField();
    private javax.swing.JTextField jTextFieldPath = new JTextField();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private javax.swing.border.Border border1;
    private javax.swing.border.Border border2;
    private javax.swing.border.Border border4;

    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private String grpName = null;
    private Boolean setFlag = false;

    private String pathShareName = "parameters/sharename";
    private String pathFolderPath = "parameters/path";
    private String pathParametersS = "parameters/";
    private String pathSecurityNum = pathParametersS + "securitynum";
    private String pathSecList = pathParametersS + "securitylist";

    private String PROP_NAME_NAME = "name";
    private String PROP_NAME_PERMISSIONS = "permissions";

    private String[] FmtPath = {
        "^[\\/\\*\\?\\<\\>\\\"\\|]",
        "^[a-zA-Z][\\:][\\\\].*"
    };

    private static final int SHAREFILE_LEN = 255;
    private static final int PATH_LEN = 255;

    /**
     * Constructor.
     */
    public TabWizDefCifs() {
        grpName = "group";
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For success target.
     * @return  String list of the taget.
     */
    @Override
    public String[] getTarget() {
        // This returns a one-element array holding null, not a null array.
        String[] ret = {null};
        return ret;
    }

    //-------------------------------------------------------------------------
    /**
     * Create panel of information for setting file share.
     * <p>
     * Set a listener of action to a button.<br>
     * The specified button is called the following ment.
     * <ol>
     * <li>"Add"
     * <li>"Remove"
     * </ol>
     * <p>
     * @throws Exception Exception thrown.
     */
    private void jbInit() throws Exception {
        // This empty border is shared by the three field rows, which gives them the same margins.
        border1 = BorderFactory.createEmptyBorder(5, 40, 5, 50);
        //*** GUI settings ***
        this.setLayout(new BorderLayout());
        jPanel1.setLayout(gridLayout1);
        // The grid has four rows: an empty spacer panel, then one row each for resource name,
        // share name and path.
        gridLayout1.setRows(4);
        //--Resource Name---
        jLabelRName.setPreferredSize(new Dimension(128, 25));
        jLabelRName.setLabelFor(jTextFieldRName);
        jLabelRName.setText("Resource Name");
        jTextFieldRName.setText("");
        jTextFieldRName.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jTextFieldRName.addCaretListener(new javax.swing.event.CaretListener() {

            @Override
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        //--Share Name---
        jPanel3.setLayout(borderLayout3);
        jLabelSName.setPreferredSize(new Dimension(128, 20));
        jLabelSName.setLabelFor(jTextFieldSName);
        jLabelSName.setText("Share Name");
        jPanel4.setLayout(borderLayout4);
        jTextFieldSName.setText("");
        jTextFieldSName.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jTextFieldSName.addCaretListener(new javax.swing.event.CaretListener() {

            @Override
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        //--File's Path---
        jLabelPath.setPreferredSize(new Dimension(128, 20));
        jLabelPath.setLabelFor(jTextFieldPath);
        jLabelPath.setText("File's Path");
        jPanel5.setLayout(borderLayout5);
        jPanel5.setBorder(border1);
        jTextFieldPath.setText("");
        jTextFieldPath.addCaretListener(new javax.swing.event.CaretListener() {

            @Override
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });
        jTextFieldPath.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        //*** [north panel] ***
        jLabel1.setPreferredSize(new Dimension(0, 17));
        jPanel7.add(jLabel1);
        this.add(jPanel7, BorderLayout.NORTH);
        //*** [center panel] ***
        jPanel12.setPreferredSize(new Dimension(0, 0));
        jPanel12.setLayout(new BorderLayout());
        //---Table---
        border4 = BorderFactory.createEmptyBorder(0, 40, 0, 10);
        jPanel11.setBorder(border4);
        jPanel11.setLayout(new BorderLayout());
        scrollPane.setViewportView(jTableCifs);
        jPanel11.add(scrollPane);
        jPanel12.add(jPanel11);
        //---Button---
        jPanel10.setLayout(new BorderLayout());
        // The middle cell of this three-row grid is an empty panel that puts space between the Add
        // and Remove buttons.
        jPanel9.setLayout(new GridLayout(3, 0));
        border2 = BorderFactory.createEmptyBorder(5, 0, 0, 20);
        jPanel9.setBorder(border2);
        jButtonAdd.setText("Add");
        jButtonAdd.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }

        });
        jPanel9.add(jButtonAdd);
        jPanel9.add(jPanel8);
        jButtonRemove.setText("Remove");
        jButtonRemove.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }

        });
        jPanel9.add(jButtonRemove);
        jPanel10.add(jPanel9, BorderLayout.SOUTH);
        jPanel12.add(jPanel10, BorderLayout.EAST);
        this.add(jPanel12);
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jPanel6);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelRName, BorderLayout.WEST);
        jPanel3.add(jTextFieldRName, BorderLayout.CENTER);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabelSName, BorderLayout.WEST);
        jPanel4.add(jTextFieldSName, BorderLayout.CENTER);
        jPanel1.add(jPanel5, null);
        jPanel5.add(jLabelPath, BorderLayout.WEST);
        jPanel5.add(jTextFieldPath, BorderLayout.CENTER);
    }

    /**
     * Initialize processing.
     * <p>
     * Set a limit every 1 line of text field.<br>
     * The first text field is constituted of 31 single-byte character.<br>
     * The middle text field is constituted of 255 single-byte character.<br>
     * The last text field is constituted of 255 single-byte character.<br>
	 * Header of Table is set.<br>
     */
    private void init() {
        //-------------------------------------------------------------------------
        //  Initialize
        //-------------------------------------------------------------------------
        ResourceBundle rb = ResourceBundle.getBundle("calnotia.resource.minelin");
        CalnotiaI18N.setBundle(jLabelRName, rb, this.getClass().toString(), "jLabelRName");
        CalnotiaI18N.setBundle(jLabelPath, rb, this.getClass().toString(), "jLabelPath");
        CalnotiaI18N.setBundle(jLabelSName, rb, this.getClass().toString(), "jLabelSName");
        CalnotiaI18N.setBundle(jTableCifs, rb, this.getClass().toString(), "jTableCifs");
        CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
        // These documents replace the text fields' models and limit their input. The resource name
        // is capped at 31 characters and the share name and path at 255. The fields are cleared
        // again afterwards, on the new documents.
        jTextFieldRName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtName, 31));
        jTextFieldSName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtName, SHAREFILE_LEN));
        jTextFieldPath.setDocument(new CalnotiaTextFormat(FmtPath, PATH_LEN));
        jTextFieldRName.setText("");
        jTextFieldSName.setText("");
        jTextFieldPath.setText("");
        jButtonAdd.setEnabled(false);
        jButtonRemove.setEnabled(false);
        // Only one row can be selected, so Remove deletes exactly one entry.
        jTableCifs.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    //-------------------------------------------------------------------------
    /**
     * Acquisition information for setting file share.
     * @param btn	Apply button.
     * @param head	Top frame.
     * @param name	Group name.
     * @param type	File share resource type.
     * @param serverName	Server name.
     */
    @Override
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // The first call only keeps the Apply button and the head and runs init; every later call
        // instead re-checks the rows already in the table.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
        } else {
            if (jTableCifs.getRowCount() > 0) {
                //---Unused driver name---
                for (int i = 0; i < jTableCifs.getRowCount(); i++) {
                    // A row whose file path no longer passes the drive check is dropped from the
                    // table, and its resource name is released from the shared name list, so that
                    // later Add checks do not see it as taken.
                    if (!LiteCommon.isExistDriver(jDTaM1.getValueAt(i, 2).toString())) {
                        LiteCommon.removeRes(jDTaM1.getValueAt(i, 0).toString());
                        // Removing the row shifts every later row up by one, so the loop index is
                        // stepped back to look at index i again; without this, the row after a
                        // removed one would be skipped.
                        jDTaM1.removeRow(i);
                        // the next row has moved into index i
                        i--;
                        // Once the last row is gone, the tab no longer counts as having an entry,
                        // which ifSet reports.
                        if (jTableCifs.getRowCount() < 1) {
                            jButtonRemove.setEnabled(false);
                            setFlag = false;
                        }
                    }
                }
                jButtonRemove.setEnabled(true);
            } else {
                jButtonRemove.setEnabled(false);
            }
            // Add stays disabled until a caret update finds that all three fields hold text again.
            jButtonAdd.setEnabled(false);
        }
        // The first row is selected whenever one exists, so Remove always has a row to act on.
        if (jDTaM1.getRowCount() > 0) {
            jTableCifs.setRowSelectionInterval(0, 0);
        }
        //--Set to the Field---
        jTextFieldRName.setText("");
        jTextFieldSName.setText("");
        jTextFieldPath.setText("");
        // Focus goes to the first field so the user can start the next entry straight away.
        jTextFieldRName.requestFocusInWindow();
    }

    //-------------------------------------------------------------------------
    /**
     * @return	<code>true</code>:Normal<br><code>false</code>:Number of resources excess.
     */
    @Override
    public boolean applyBeforeCB() {
        // The limit covers names held in the shared list for the other pages plus the rows of this
        // table, whose names Add put in the shared list too. For example, 3 other names and 2 rows
        // make 5, which is refused if the maximum is 4.
        int resCount = 0;
        if (LiteCommon.resNames != null) {
            resCount = LiteCommon.resNames.size() - jTableCifs.getRowCount();
        }
        resCount += jTableCifs.getRowCount();
        int maxRes = LiteCommon.maxResCount(clpHead);
        // Returning false shows the resource-count message and stops the apply before applyCB
        // runs.
        if (resCount > maxRes) {
            //---Number of resources excess.---
            WinMsgBox.showDialog(clpHead, this,
                    clpHead.getTabTitle(true, this), 9200);
            return false;
        }
        return true;
    }

    //-------------------------------------------------------------------------
    /**
     * <ol>
     * <li>Create group and resource.
     * <li>Set all property.
     * <li>Keep setting information to XML binary tree.
     * </ol>
     */
    @Override
    public void applyCB() {
        //***Create group and resources***
        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
        //***Create resources***
        resType = "cifs";
        // Every table row becomes one resource of this type in the group named "group". Column 0
        // is the resource name, column 1 the share name and column 2 the path.
        for (int i = 0; i < jTableCifs.getRowCount(); i++) {
            resName = jTableCifs.getValueAt(i, 0).toString();
            clpHead.LOG(8, getClass().getName() + " :: " + " : groupName[" + grpName + "]  resourceName[" + resName + "]  resourceType[" + resType + "]");
            grp.createResource(resName, resType);
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
            res.setProperty(pathShareName, jTableCifs.getValueAt(i, 1).toString());
            res.setProperty(pathFolderPath, jTableCifs.getValueAt(i, 2).toString());
            res.setProperty("comment", "");
            // Each resource gets exactly one security list entry with id 1. The security count is
            // set to 1 to match that single entry.
            res.setAttribute(pathSecList, "id", "1");
            // The attribute path selects the list element with id 1, and the trailing slash lets
            // child property names be appended to it.
            String key = CalnotiaXML.makeAttribPath(pathSecList, "id", "1") + "/";
            res.setProperty(key + PROP_NAME_NAME, "everyone");
            res.setProperty(key + PROP_NAME_PERMISSIONS, "1");
            res.setProperty(pathSecurityNum, "1");
        }
    }

    //-------------------------------------------------------------------------
    /**
     * @return	<code>true</code>.
     */
    @Override
    public boolean closeCB() {
        return true;
    }

    //--------------------------------------------------------------------------
    /**
     * <ol>
     * <li>Remove front and rear space of text.
     * <li>Set to Resource Name field of the Add panel.
     * </ol>
     * @param e	Event
     */
    void jTextField1_focusLost(FocusEvent e) {
        // Trimming on focus loss means the stored values and the later checks see no leading or
        // trailing blanks.
        jTextFieldRName.setText(jTextFieldRName.getText().trim());
    }

    //--------------------------------------------------------------------------
    /**
     * <ol>
     * <li>Remove front and rear space of text.
     * <li>Set to Share Name field of the Add panel.
     * </ol>
     * @param e	Event
     */
    void jTextField2_focusLost(FocusEvent e) {
        jTextFieldSName.setText(jTextFieldSName.getText().trim());
    }

    //--------------------------------------------------------------------------
    /**
     * <ol>
     * <li>Remove front and rear space of text.
     * <li>Set to File Path field of the Add panel.
     * </ol>
     * @param e	Event
     */
    void jTextField3_focusLost(FocusEvent e) {
        jTextFieldPath.setText(jTextFieldPath.getText().trim());
    }

    //--------------------------------------------------------------------------
    /**
     * Activate procedure by key input during "Resource Name" text and "Share Name" text, "File's Path" text field are selected.
     * @param e	Event
     */
    void jTextField1_caretUpdate(javax.swing.event.CaretEvent e) {
        jTextFields_caretUpdate(jTextFieldRName);
    }

    //--------------------------------------------------------------------------
    /**
     * Activate procedure by key input during "Resource Name" text and "Share Name" text, "File's Path" text field are selected.
     * @param e	Event
     */
    void jTextField2_caretUpdate(javax.swing.event.CaretEvent e) {
        jTextFields_caretUpdate(jTextFieldSName);
    }

    //--------------------------------------------------------------------------
    /**
     * Activate procedure by key input during "Resource Name" text and "Share Name" text, "File's Path" text field are selected.
     * @param e	Event
     */
    void jTextField3_caretUpdate(javax.swing.event.CaretEvent e) {
        jTextFields_caretUpdate(jTextFieldPath);
    }

    void jTextFields_caretUpdate(JTextField tf) {
        // Caret events also fire when text is set from code. Only changes made while the field has
        // focus update the Add button.
        if (!tf.isFocusOwner()) {
            return;
        }
        jButtonAdd.setEnabled(checkInputData());
    }

    /**
     * Check that there is data.
     * @return Result of check.<p>
     * 	<code>true</code>: There is data.<br>
     * 	<code>false</code>: There is no data.<br>
     */
    private boolean checkInputData() {
        //***Check the text field of "Resource Name" text***
        if ((jTextFieldRName.getText() == null) || (jTextFieldRName.getText().trim().length() == 0)) {
            return false;
        }
        //***Check the text field of "Share Name" text***
        if ((jTextFieldSName.getText() == null) || (jTextFieldSName.getText().trim().length() == 0)) {
            return false;
        }
        //***Check the text field of "File's Path" text***
        if ((jTextFieldPath.getText() == null) || (jTextFieldPath.getText().trim().length() == 0)) {
            return false;
        }
        return true;
    }

    //--------------------------------------------------------------------------
    /**
     * <ol>
     * <li>Check "Resource Name" field, "Share Name" field and "File's Path" field.
     * <li>If entry error exists, display a message, and return.
     * <li>Add an entry to the Table.
     * <li>Set the flag that an entry exists.
     * <li>Store a resource name to the memory.
     * </ol>
     * @param e	Event
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
		//***Check Resource Name***
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, jTextFieldRName.getText())) {
			WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(true, this),
				CalnotiaHead.getLabelForMsg(jLabelRName.getText()), 18);
			jTextFieldRName.requestFocusInWindow();
			return;
		}
		//***Check Share Name***
		else if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, jTextFieldSName.getText())) {
			WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(true, this),
				CalnotiaHead.getLabelForMsg(jLabelSName.getText()), 18);
			jTextFieldSName.requestFocusInWindow();
			return;
		}
		//***Check Folder Path***
		else if(! CalnotiaTextFormat.isInvalid(FmtPath, jTextFieldPath.getText())) {
			WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(true, this),
				CalnotiaHead.getLabelForMsg(jLabelPath.getText()), 18);
			jTextFieldPath.requestFocusInWindow();
			return;
		}
		//***Check drive of the path***
		else if(! LiteCommon.isExistDriver(jTextFieldPath.getText())) {
			//---A drive of specification is not recognized.---
			WinMsgBox.showDialog(clpHead, this,
				clpHead.getTabTitle(true, this), 9201);
			jTextFieldPath.requestFocusInWindow();
			return;
		}
		//***Check the same Resource Name***
		else if (LiteCommon.isExistRes(jTextFieldRName.getText())) {
			//---There is a resource in same name.---
			WinMsgBox.showDialog(clpHead, this,
						clpHead.getTabTitle(true, this), 8);
			jTextFieldRName.requestFocusInWindow();
			return;
		}
		//***Set an entry***
		String[] rowData = {null, null, null};
		rowData[0] = jTextFieldRName.getText();
		rowData[1] = jTextFieldSName.getText();
		rowData[2] = jTextFieldPath.getText();
		//***Set an edited line in Table***
		WinTable.addRow(jDTaM1, rowData, 0);
		//***Set resource status flag***
		setFlag = true;
		//***Add a resource name***
		LiteCommon.addRes(jTextFieldRName.getText());
        jTextFieldPath.setText("");
        jTextFieldRName.setText("");
        jTextFieldSName.setText("");
        if (jTableCifs.getRowCount() > 0) {
            jButtonRemove.setEnabled(true);
        }
        // The fields are now empty, so this disables Add until new input arrives.
        jButtonAdd.setEnabled(checkInputData());
        if (jDTaM1.getRowCount() > 0) {
            jTableCifs.setRowSelectionInterval(0, 0);
        }
        jTextFieldRName.requestFocusInWindow();
    }

    //--------------------------------------------------------------------------
    /**
     * Delete selected line.
     * @param e	Event
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0) {
            return;
        }
        // With single selection the lowest selected index is the only selected row. A value of -1
        // means nothing is selected, and nothing is removed.
        int rowNo = jTableCifs.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0) {
            return;
        }
        String name = jDTaM1.getValueAt(rowNo, 0).toString();
        jDTaM1.removeRow(rowNo);
        // The name is released so the same resource name can be entered again.
        LiteCommon.removeRes(name);
        if (jTableCifs.getRowCount() < 1) {
            jButtonRemove.setEnabled(false);
            setFlag = false;
        }
        if (jDTaM1.getRowCount() > 0) {
            jTableCifs.setRowSelectionInterval(0, 0);
        }
        jTextFieldRName.requestFocusInWindow();
    }

    //--------------------------------------------------------------------------
    /**
     * Return whether an entry is set.
	 * @return <code>true</code>: An entry is set.<br>
     */
    public boolean ifSet() {
        // This is true only while the table holds at least one entry added in this tab.
        return setFlag;
    }
}
