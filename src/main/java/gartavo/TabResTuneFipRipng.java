package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: TabResTuneFipRipng</p>
 * This class manages Resource Property dialog(Tuning tab) of RIPng settings.
 */
public class TabResTuneFipRipng extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();

    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JButton jButtonInit = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel8 = new JPanel();
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabelMetric = new JLabel();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private Border border1;

    private boolean wizard = false;
    private JButton applyBtn = null;                 // Apply Button
    private CalnotiaHead clpHead = null;              // Instance of CalnotiaHead
    private String resName = null;                   // Resource Name
    private String resType = null;                   // Resource Type Name
    private String textFieldBK2 = null;     //Back up of jTextField2 (metric)
    /**
     * Holds the port strings as of the last init, apply or dataReset; Initialize compares the
     * table against it.
     */
    private java.util.Vector jDTaM1VecBK = new Vector();    //backup of jDTaM1 (port number)

    /**
     * Used both to join ports when saving and to split them when loading, so both sides must use
     * the same separator.
     */
    private static final String PAUSE_PROTOCOL = ","; // Separator for port number
    /**
     * Upper limit on table rows; checked through isNotMaxPortNum after loading, adding and
     * removing.
     */
    private static final int PORT_MAX = 99;           // Max Limit of number of port number

    //Cfg Path
    private String pathP = "parameters/";
    private String pathMountS = pathP + "protocols" + "/" + "ripng" + "/" ;
    private String pathMetric = pathMountS + "metric";
    private String pathPort = pathMountS + "port";


    /**
     * The metric must be within METRIC_MIN..METRIC_MAX inclusive, i.e. 1 to 15, checked in
     * applyBeforeCB.
     */
    private static final int METRIC_MAX = 15;
    private static final int METRIC_MIN = 1;



    JPanel jPanel2 = new JPanel();
    JLabel jLabelPort = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel3 = new JPanel();

    //Table Data
    private String[] colName = {"Port Number"};

    /**
     * Cells are read only; ports change only through the Add, Edit and Remove dialogs.
     */
    public DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private JTable jTable1 = new JTable(jDTaM1);
    JButton jButton1 = new JButton();
    Border border2 = BorderFactory.createEmptyBorder(10,10,0,10);
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JButton jButtonAdd = new JButton();
    JButton jButtonRemove = new JButton();
    JButton jButtonEdit = new JButton();
    Border border3 = BorderFactory.createEmptyBorder(0,5,0,0);
    Border border4 = BorderFactory.createEmptyBorder(5,0,0,0);

    /**
     * <p>Initialize flag of wizard
     * @param wiz WIZARD mode(true) OR NOT WIZARD mode(false)
     */
    public TabResTuneFipRipng(boolean wiz) {
        // Set before jbInit, since the handlers read it to decide whether Apply may be enabled.
        wizard = wiz;
        // A failure while building is only printed, so the panel may be left partly built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p> Interface of CalnotiaPlugIF
     * Target to collect trace
     */
    public String[] getTarget() {
        // This tab offers no trace targets.
        return null;
    }


    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 10, 0, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        jButtonInit.setText("Initialize(I)");
        jButtonInit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInit_actionPerformed(e);
            }
        });
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(1);

        jTextField2.setPreferredSize(new Dimension(32, 21));
        // This text is replaced by getValue when the tab opens.
        jTextField2.setText("60");
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jLabelMetric.setLabelFor(jTextField2);
        jLabelMetric.setText("Metric");
        jTextField2.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jPanel4.setLayout(borderLayout2);
        jPanel8.setLayout(borderLayout4);
        jPanel8.setBorder(border1);
        jLabelPort.setLabelFor(jTable1);
        jLabelPort.setText("Port");
        jPanel2.setLayout(borderLayout5);
        jPanel2.setBorder(border2);
        jButton1.setText("jButton1");
        jPanel3.setLayout(borderLayout6);
        jPanel5.setLayout(gridLayout2);
        jButtonAdd.setText("Add(D)");
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jButtonRemove.setText("Remove(R)");
        jButtonRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonEdit.setText("Edit(E)");
        jButtonEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        gridLayout2.setVgap(5);
        jPanel3.setBorder(border3);
        jPanel1.setBorder(border4);
        jPanel8.add(jLabelMetric, BorderLayout.CENTER);
        jPanel4.add(jLabel2, BorderLayout.WEST);
        jPanel4.add(jLabel1, BorderLayout.CENTER);
        jPanel1.add(jPanel8, null);
        this.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonInit, null);
        this.add(jPanel1,  BorderLayout.NORTH);
        this.add(jPanel2,  BorderLayout.CENTER);
        jPanel2.add(jScrollPane1,  BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel2.add(jPanel3,  BorderLayout.EAST);
        jPanel3.add(jPanel5,  BorderLayout.NORTH);
        jPanel5.add(jButtonAdd, null);
        jPanel5.add(jButtonEdit, null);
        jPanel5.add(jButtonRemove, null);
        jPanel2.add(jLabelPort,  BorderLayout.NORTH);
        jPanel8.add(jTextField2, BorderLayout.EAST);
    }

    /*
     * <p>Initialize Tuning Tab
     */
    private void init(){
        ResourceBundle rb = clpHead.getI18N();  //I18N
        CalnotiaI18N.setBundle(jButtonAdd, rb,getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle( jButtonEdit, rb,getClass().toString(), "jButtonEdit");
        CalnotiaI18N.setBundle( jButtonRemove, rb,getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle( jButtonInit, rb,getClass().toString(), "jButtonInit");
        CalnotiaI18N.setBundle( jLabelMetric, rb,getClass().toString(), "jLabelMetric");
        CalnotiaI18N.setBundle( jLabelPort, rb,getClass().toString(), "jLabelPort");
        CalnotiaI18N.setBundle( jTable1, rb,getClass().toString(), "jTable1");

        //SET Text Format
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));

        //GET Text value
        getValue(wizard);

        //Set Table Select state
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Select the first row so Edit and Remove have a target without a click.
        if (jTable1.getRowCount() > 0)
            jTable1.setRowSelectionInterval(0,0);

        //Make a back up current value
        textFieldBK2 = jTextField2.getText();
        // The backup is appended to without clearing; this relies on init running only once, when
        // the vector is still empty.
        for(int i=0; i < jDTaM1.getRowCount(); i++)
            jDTaM1VecBK.add(jDTaM1.getValueAt(i, 0).toString());
    }


    /**
     * <p> Interface of CalnotiaPlugIF
     * Opening of plugin
     * @param btn Apply Button
     * @param head Instance of CalnotiaHead
     * @param name Resource Name
     * @param type Resource Type Name
     * @param serverName Servername
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // Only the first call initializes, because applyBtn is set here; later calls are ignored,
        // so init and its backup filling run once.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resName = name;
            resType = type;
            // init needs clpHead, resName and resType, so it must run after they are set.
            init();
        }
    }
    /**
     * <p> Interface of CalnotiaPlugIF
     * Before Apply
     * @return check value
     */
    public boolean applyBeforeCB() {
        //focus loss of metric
        jTextField2_focusLost(null);

        // Metric(Input Check)
        if (! CalnotiaUtil.checkNumeric(
                clpHead,
                clpHead.getOwnerDialog(this),
                clpHead.getTabTitle(false,this),
                jTextField2
        ))
            return false;

        //Port Number(Input Check)
        if (jDTaM1.getRowCount() < 1) {
            // At least one port is required; an empty table blocks apply.
            WinMsgBox.showDialog(
                    clpHead,
                    clpHead.getOwnerDialog(this),
                    clpHead.getTabTitle(false,this),
                    CalnotiaHead.getLabelForMsg(this.jLabelPort.getText()),
                    19
            );
            return false;
        }

        //Metric(Range Check)
        if (Integer.parseInt(jTextField2.getText()) < METRIC_MIN
            || Integer.parseInt(jTextField2.getText()) > METRIC_MAX ) {
            // The message text takes, in this order, the minimum, the maximum and the metric
            // label.
            String[] replace = new String[] { String.valueOf(METRIC_MIN),
                                              String.valueOf(METRIC_MAX),
                                              CalnotiaHead.getLabelForMsg(this.jLabelMetric.getText())[0] };
            WinMsgBox.showDialog(clpHead,
                                 clpHead.getOwnerDialog(this),
                                 clpHead.getTabTitle(false,this),
                                 replace,
                                 35);
            return false;
        }
        return true;
    }
    /**
     * <p> Interface of CalnotiaPlugIF
     * Apply of Resource Property dialog
     */
    public void applyCB() {
        // In wizard mode nothing is written to the configuration here.
        if (! wizard)
            setCfgData(resName,resType);
    }
    /**
     * <p> Interface of CalnotiaPlugIF
     */
    public boolean closeCB() {
        return true;
    }
    /**
     * <p> Reflection of cfg to client attribute class (CalnotiaCfgRes class)
     * @param name Resource Name
     * @param type Resource Type Name
     */
    public void setCfgData(String name,
                           String type) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
        res.setProperty(pathMetric, jTextField2.getText());

        // When you apply a port number, it assumes csv format using PAUSE_PROTOCOL.
        String strPortL = "";
        // Rows are joined with PAUSE_PROTOCOL and no leading or trailing separator, e.g. rows
        // "521" and "522" give "521,522"; getValue splits the same format back into rows.
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            if (strPortL.length()!=0)
                strPortL += PAUSE_PROTOCOL;
            strPortL += jDTaM1.getValueAt(i, 0).toString();
        }
        res.setProperty(pathPort, strPortL);
        // After writing, the backups take the applied values so later caret and Initialize
        // comparisons start from what was saved.
        textFieldBK2 = jTextField2.getText();
        jDTaM1VecBK.clear();
        for(int i=0; i < jDTaM1.getRowCount(); i++)
            jDTaM1VecBK.add(jDTaM1.getValueAt(i, 0).toString());
    }

    /**
     * <p> Reflection of attribute class (CalnotiaCfgRes class) to screen
     * @param isGetPolicy true: it executes from policy information. false: it executes from current settings.
     */
    void getValue(boolean isGetPolicy) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        String strPortL ="";
        if (isGetPolicy) {
            jTextField2.setText(res.getPolicyProperty(pathMetric));
            strPortL = res.getPolicyProperty(pathPort);
        } else {
            jTextField2.setText(res.getProperty(pathMetric));
            strPortL = res.getProperty(pathPort);
        }

        // The table is cleared first so a reload does not add to the old rows.
        WinTable.removeRowAll(jDTaM1);
        // String.split drops trailing empty strings, so "521,522," gives two entries, and trim
        // removes spaces so "521, 522" gives "521" and "522".
        String[] st = strPortL.split(PAUSE_PROTOCOL);   //Split the port number list by the separator.
        clpHead.LOG(32, "strPortL:"+strPortL);
        clpHead.LOG(32, "strPortL length:"+st.length);
        for (int iSt=0;iSt < st.length;iSt++){
            //GET port number
            Object [] row = new Object [] { null };
            row[0] = st[iSt].trim();
            clpHead.LOG(32, "strPortL, "+iSt+" : " +row[0] );

            //Set Table Data
            WinTable.addRow(jDTaM1, row, 0, 0);
        }
        //Add button Enabled Control
        jButtonAdd.setEnabled(isNotMaxPortNum());
    }
    //Focus lost of metric: compare current data with backup data
    void jTextField2_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField2, textFieldBK2);
    }
    //It trims the text and restores the backup data when it is empty.
    void jTextFields_focusLost(JTextField tf, String tfBK) {
        // Deleting a blank
        tf.setText(tf.getText().trim());

        // A blank field is restored from the backup, so a field that was only cleared still holds
        // a number for the checks that follow.
        if (tf.getText().length() == 0)
            tf.setText(tfBK);
    }
    //Caret update of metric: compare current data with backup data
    void jTextField2_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField2, textFieldBK2);
    }

    //It compares current data and backup data, and enables the Apply button when they differ.
   void jTextFields_caretUpdate(JTextField tf, String tfBK) {
       //If it is not in the state where there is focus, it is invalidated.
       if (! tf.isFocusOwner()) {
            // Caret updates also fire when the text is set from code, as in getValue or
            // dataReload, while the field has no focus; ignoring them keeps loading values from
            // enabling Apply.
            return;
       }

       //If it is WIZARD mode, it is invalidated.
       if (wizard)
            return;

        // This only ever enables Apply; typing the old value back does not disable it again.
        if (!tf.getText().equals(tfBK))
            applyBtn.setEnabled(true);
    }

    //Processing at the time of pushing down of Initialize button
   void jButtonInit_actionPerformed(ActionEvent e) {
       // Initialize loads the policy values, not the current settings, and then compares them with
       // the backup to decide whether Apply is needed.
       getValue(true);

       //Table Select
       if(jTable1.getRowCount() > 0 )
           jTable1.setRowSelectionInterval(0,0);

        //If it is wizard mode, it is invalidated.
        if (wizard)
            return;

        boolean isSameTable = true;
        // A different row count already means the port list changed.
        if (jDTaM1.getRowCount() == jDTaM1VecBK.size()) {
            for (int i=0; i<jDTaM1.getRowCount(); i++) {
                // The comparison is a membership test, so order is ignored; a table holding the
                // same ports in another order counts as unchanged, and so does one whose entries
                // each appear somewhere in the backup.
                if (jDTaM1VecBK.contains(jDTaM1.getValueAt(i, 0).toString())) {
                    //It is not processing.
                } else {
                    isSameTable = false;
                    break;
                }
            }
        } else
            isSameTable= false;

        // Apply is enabled only when the metric text or the port set differs from the backup.
        if (textFieldBK2.equals(jTextField2.getText()) && isSameTable) {
            //It is not processing.
        } else {
            applyBtn.setEnabled(true);
        }
    }

    public void dataReload(){
        // Puts the screen back to the last baseline values held in the backups.
        jTextField2.setText(textFieldBK2);
        WinTable.removeRowAll(jDTaM1);
        for(int i=0; i < jDTaM1VecBK.size(); i++) {
            Object [] row = new Object [] { null };
            row[0] = jDTaM1VecBK.get(i).toString();
            WinTable.addRow(jDTaM1, row, 0, 0);
        }
    }

    public void dataReset() {
        // Takes the current screen values as the new baseline for change detection.
        textFieldBK2 = jTextField2.getText();
        jDTaM1VecBK.clear();
        for(int i=0; i < jDTaM1.getRowCount(); i++)
            jDTaM1VecBK.add(jDTaM1.getValueAt(i, 0).toString());
    }

    /**
     * <p>Determining whether port number limit has not been met within the table.
     * @return true: Other than port number limit, false: Maximum value
     */
    private boolean isNotMaxPortNum() {
        // True while fewer than PORT_MAX rows exist; at 99 rows the Add button is disabled until a
        // row is removed.
        if (jDTaM1.getRowCount() < PORT_MAX)
            return true;
        else
            return false;
    }

    /**
     * <p>Port number adding. Handler of Add button
     * @param e ActionEvent
     */
    private void jButtonAdd_actionPerformed(ActionEvent e) {
        // Filled with the current ports for the dialog and cleared once it closes.
        Vector tableExistVector = new Vector();

        /*Port Number Dialog of List*/
        PropResVipIF dlg = new PropResVipIF(clpHead.getOwnerDialog(this),
                                            clpHead,
                                            null,
                                            true,
                                            PropServerLanIF.OPTION_NORMAL,
                                            this.tableToVector(tableExistVector));    // Add to tableExistVector
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
        tableExistVector.clear();
        // The dialog result is read only after showDialog returns.
        if (dlg.isChanged()) {
            /*Port Number*/
            Object [] row = new Object [] { null };
            row[0] = dlg.getText();
            WinTable.addRow(jDTaM1, row, 0);

            //Table Select
            if (jDTaM1.getRowCount() == 1)
                jTable1.setRowSelectionInterval(0,0);

            //Apply Button Enabled
            if (! wizard)
                applyBtn.setEnabled(true);

            //Add button Enabled Control
            jButtonAdd.setEnabled(isNotMaxPortNum());
        }
    }

    /**
     * <p>Port Number Editing. Handler of Edit button
     * @param e ActionEvent
     */
    private void jButtonEdit_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0)
            return;

        // This is -1 when no row is selected.
        int row = jTable1.getSelectionModel().getMinSelectionIndex();
        if (row < 0)
            return;

        Vector tableExistVector = new Vector();

        /*Port Number Dialog of List*/
        PropResVipIF dlg = new PropResVipIF(clpHead.getOwnerDialog(this),
                                            clpHead,
                                            (String)jDTaM1.getValueAt(row, 0), //Table value
                                            true,
                                            PropServerLanIF.OPTION_NORMAL,
                                            tableToVector(tableExistVector));
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
        tableExistVector.clear();
        if (dlg.isChanged()) {
            // Edit is a remove followed by an add, so the row count is unchanged and the Add
            // button state needs no update.
            jDTaM1.removeRow(row);
            /*Port Number*/
            Object [] rowOb = new Object [] { null };
            rowOb[0] = dlg.getText();
            // The edited value may land at a different index, so the selection is found again by
            // value; with duplicate values the last match stays selected.
            WinTable.addRow(jDTaM1, rowOb, 0);

            //Table Select
            for (int i =0; i<jDTaM1.getRowCount(); i++) {
                //Search
                if (rowOb[0].equals(jDTaM1.getValueAt(i, 0).toString()))
                    jTable1.setRowSelectionInterval(i,i);
            }

            //Apply Button Enabled
            if (! wizard)
                applyBtn.setEnabled(true);
        }
    }

    /**
     * <p>Port Number DELETE. Handler of Remove button
     * @param e ActionEvent
     */
    private void jButtonRemove_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0)
            return;

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0)
            return;

        //Delete
        jDTaM1.removeRow(rowNo);

        //Table Select
        if (jDTaM1.getRowCount() > 0) {
            // When the last row was removed, select the new last row, e.g. with 3 rows removing
            // index 2 selects index 1.
            if (rowNo >= jDTaM1.getRowCount())
                rowNo--;
            jTable1.setRowSelectionInterval(rowNo, rowNo);
        }

        //Apply Button Enabled
        if (! wizard)
            applyBtn.setEnabled(true);

        //Add button Enabled Control
        jButtonAdd.setEnabled(isNotMaxPortNum());
    }

    /**
     * <p>To a Vector format from table data
     * @param tableExistVector Vector for Table
     * @return real value of Vector
     */
    Vector tableToVector(Vector tableExistVector) {
        for (int i = 0; i < jDTaM1.getRowCount(); i++) {
            tableExistVector.add(jDTaM1.getValueAt(i, 0).toString());
        }
        return tableExistVector;
    }
}
