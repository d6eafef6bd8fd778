package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import fenrilor.JComboBoxMonitorDbLevel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamsybasew extends JPanel implements CalnotiaPlugIF {
    // Maximum input lengths of the fields.
    private static final int CLP_DATABASE_LEN = 255;
    private static final int CLP_DBSERVER_LEN = 255;
    private static final int CLP_USERNAME_LEN = 255;
    private static final int CLP_PASSWORD_LEN = 255;
    private static final int CLP_TABLE_LEN = 255;
    /**
     * The library path may be longer than the other fields: 1023 characters against 255.
     */
    private static final int CLP_PATH_LEN = 1023;

    /** ************************************************************************ */
    /**
     * constructor of TabMonResParamsybasew class.<br>
     * constructs and initializes a TabMonResParamsybasew object.<br>
     * 
     */
    /** ************************************************************************ */
    public TabMonResParamsybasew() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** ************************************************************************ */
    /** Instance variable for comparison creating monitor resource. */
    /** ************************************************************************ */
    private boolean wizard = true;

    /** ************************************************************************ */
    /** Instance variable to save "Apply" button. */
    /** ************************************************************************ */
    private JButton applyBtn = null;

    /** ************************************************************************ */
    /** Instance variable to save CalnotiaHead class. */
    /** ************************************************************************ */
    private CalnotiaHead clpHead = null;

    /** ************************************************************************ */
    /** Instance variable to save resource name. */
    /** ************************************************************************ */
    private String resName = null;

    /** ************************************************************************ */
    /** Instance variable to save resource type. */
    /** ************************************************************************ */
    private String resType = null;

    /** ************************************************************************ */
    /** Instance variable for initializing flag. */
    /** ************************************************************************ */
    private boolean isFirst = true;

    /** ************************************************************************ */
    /**
     * Instance variable to save Properties path to database name.<br>
     */
    /** ************************************************************************ */
    private String pathParametersS = "parameters/";
    /**
     * The property keys are relative paths under "parameters/", for example "parameters/database".
     */
    private String pathDatabase = pathParametersS + "database";

    /** ************************************************************************ */
    /**
     * Instance variable to save Properties path to name of DBserver that database exists.<br>
     */
    /** ************************************************************************ */
    private String pathDBServername = pathParametersS + "dbservername";

    /** ************************************************************************ */
    /**
     * Instance variable to save Properties path to user name of using UserName/Password at database
     * connection.<br>
     */
    /** ************************************************************************ */
    private String pathUsername = pathParametersS + "username";

    /** ************************************************************************ */
    /**
     * Instance variable to save Properties path to password of using UserName/Password at database
     * connection.<br>
     */
    /** ************************************************************************ */
    private String pathPassword = pathParametersS + "password";

    /** ************************************************************************ */
    /**
     * Instance variable to save Properties path to table that is inquired database connection.<br>
     */
    /** ************************************************************************ */
    private String pathTable = pathParametersS + "table";

    /** ************************************************************************ */
    /**
     * Instance variable to save Properties path to Library path.<br>
     */
    /** ************************************************************************ */
    private String pathLibraryfullpath = pathParametersS + "libraryfullpath";

    /** ************************************************************************ */
    /**
     * Instance variable to save Properties path to Library list.<br>
     */
    /** ************************************************************************ */
    private String pathLibrarylist = pathParametersS + "librarylist";

    /** ************************************************************************ */
    /**
     * Instance variable to save Properties path to monitor level.<br>
     */
    /** ************************************************************************ */
    private String pathLevel = pathParametersS + "docreatedrop";

    /** ************************************************************************ */
    /**
     * Instance variable to save default library path.<br>
     */
    /** ************************************************************************ */
    private static final String DEF_LIBPATH = "/opt/sybase/OCS-12_5/lib/libsybdb.so";

    /** ************************************************************************ */
    /** Instance variable to save String of jTextField1 at creating mode to initial state. */
    /** ************************************************************************ */
    private String textFieldBK1 = "";

    /** ************************************************************************ */
    /** Instance variable to save String of jTextField2 at creating mode to initial state. */
    /** ************************************************************************ */
    private String textFieldBK2 = "";

    /** ************************************************************************ */
    /** Instance variable to save String of jTextField3 at creating mode to initial state. */
    /** ************************************************************************ */
    private String textFieldBK3 = "";

    /** ************************************************************************ */
    /** Instance variable to save String of jTextField4 at creating mode to initial state. */
    /** ************************************************************************ */
    private String textFieldBK4 = "";

    /** ************************************************************************ */
    /** Instance variable to save String of jTextField5 at creating mode to initial state. */
    /** ************************************************************************ */
    private String textFieldBK5 = "";

    /** ************************************************************************ */
    /** Instance variable to save String of jTextField6 at creating mode to initial state. */
    /** ************************************************************************ */
    private String textFieldBK6 = "";

    /** ************************************************************************ */
    /** Instance variable to save selected index of jComboBox2 to initial state. */
    /** ************************************************************************ */
    private int comboBoxBK2 = -1;

    /** ************************************************************************ */
    /** Instance variable to save the parent component of message dialogs. */
    /** ************************************************************************ */
    private java.awt.Component parent;

    /**
     * constructor of TabMonResParamsybasew class.<br>
     * constructs and initializes a TabMonResParamsybasew object of creating monitor resource.<br>
     * 
     * @param wiz class value of wizard mode.
     */
    public TabMonResParamsybasew(boolean wiz) {
        // The wizard value must be set before jbInit. Every later step, including the
        // creating-mode checks, branches on it.
        wizard = wiz;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * constructor of TabMonResParamsybasew class.<br>
     * constructs and initializes a TabMonResParamsybasew object of creating monitor resource.<br>
     * 
     * @param wiz class value of wizard mode.
     * @param clpHead object of CalnotiaHead class.
     */
    public TabMonResParamsybasew(boolean wiz, CalnotiaHead clpHead) {
        // The head is stored before jbInit, which reads its standard flag to decide whether the
        // level row is shown.
        wizard = wiz;
        this.clpHead = clpHead;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * constructor of TabMonResParamsybasew class.<br>
     * constructs a TabMonResParamsybasew object of setting monitor resource.<br>
     * 
     * @param head object of CalnotiaHead class.
     * @param name name of resource.
     * @param type type of resource.
     */
    public TabMonResParamsybasew(CalnotiaHead head, String name, String type) {
        clpHead = head;
        resName = name;
        resType = type;
    }

    /** ************************************************************************ */
    /**
     * get the configured database name.<br>
     * When there is no database name, reply "null".
     * 
     * @return array of String that included only database name.
     */
    /** ************************************************************************ */
    public String[] getTarget() {

        // A new configuration view is made on each call, so the current stored value is read. The
        // result is null when no database is set, otherwise a one-element array.
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String ret[] = { null };
        String tmp = mon.getProperty(pathDatabase);
        if (tmp == null)
            return null;
        ret[0] = tmp;
        return ret;
    }

    /** ************************************************************************ */
    /** Instance variable for widget. */
    /** ************************************************************************ */
    private JPanel jPanel1 = new JPanel();

    private JPanel jPanel2 = new JPanel();

    private JPanel jPanel3 = new JPanel();

    private JPanel jPanel4 = new JPanel();

    private JPanel jPanel5 = new JPanel();

    private JPanel jPanel6 = new JPanel();

    private JPanel jPanel7 = new JPanel();

    private Border border1;

    private BorderLayout borderLayout1 = new BorderLayout();

    private GridLayout gridLayout1 = new GridLayout();

    private BorderLayout borderLayout2 = new BorderLayout();

    private BorderLayout borderLayout3 = new BorderLayout();

    private BorderLayout borderLayout4 = new BorderLayout();

    private BorderLayout borderLayout5 = new BorderLayout();

    private BorderLayout borderLayout6 = new BorderLayout();

    private BorderLayout borderLayout7 = new BorderLayout();

    private JLabel jLabelDBName = new JLabel();

    private JTextField jTextField1 = new JTextField();

    private JLabel jLabelDBServer = new JLabel();

    private JTextField jTextField2 = new JTextField();

    private JLabel jLabelUser = new JLabel();

    private JTextField jTextField3 = new JTextField();

    private JLabel jLabelPassword = new JLabel();

    private JTextField jTextField4 = new JPasswordField();

    private JLabel jLabelTable = new JLabel();

    private JTextField jTextField5 = new JTextField();

    private JLabel jLabelPath = new JLabel();

    private JComboBox jComboBox1 = new JComboBox();

    /**
     * This is the combo box's own editor component. Listeners on it see typing in the path combo,
     * and its text is the value read and saved as the library path.
     */
    private JTextField jTextField6 = (JTextField) jComboBox1.getEditor().getEditorComponent();

    JPanel jPanel8 = new JPanel();

    BorderLayout borderLayout8 = new BorderLayout();

    JLabel jLabelLevel = new JLabel();

    JComboBoxMonitorDbLevel jComboBox2 = new JComboBoxMonitorDbLevel();

    /** ************************************************************************ */
    /** Method to initialize instances. */
    /** ************************************************************************ */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // The grid holds one row per field panel plus the level row, stacked in the order they are
        // added below.
        gridLayout1.setRows(8);
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jPanel5.setLayout(borderLayout5);
        jPanel6.setLayout(borderLayout6);
        jPanel7.setLayout(borderLayout7);
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel6.setBorder(border1);
        jPanel7.setBorder(border1);
        jLabelDBName.setPreferredSize(new Dimension(200, 17));
        jLabelDBName.setLabelFor(jTextField1);
        jLabelDBName.setText("Database Name");
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jTextField1.addCaretListener(new javax.swing.event.CaretListener() {

            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jLabelDBServer.setPreferredSize(new Dimension(200, 17));
        jLabelDBServer.setLabelFor(jTextField2);
        jLabelDBServer.setText("DBServer Name");
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jTextField2.addCaretListener(new javax.swing.event.CaretListener() {

            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jLabelUser.setPreferredSize(new Dimension(200, 17));
        jLabelUser.setLabelFor(jTextField3);
        jLabelUser.setText("User Name");
        jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        jTextField3.addCaretListener(new javax.swing.event.CaretListener() {

            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });
        jLabelPassword.setPreferredSize(new Dimension(200, 17));
        jLabelPassword.setLabelFor(jTextField4);
        jLabelPassword.setText("Password");
        jTextField4.addCaretListener(new javax.swing.event.CaretListener() {

            public void caretUpdate(CaretEvent e) {
                jTextField4_caretUpdate(e);
            }
        });
        jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(FocusEvent e) {
                jTextField4_focusLost(e);
            }
        });
        jLabelTable.setPreferredSize(new Dimension(200, 17));
        jLabelTable.setLabelFor(jTextField5);
        jLabelTable.setText("Table");
        jTextField5.addCaretListener(new javax.swing.event.CaretListener() {

            public void caretUpdate(CaretEvent e) {
                jTextField5_caretUpdate(e);
            }
        });
        jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(FocusEvent e) {
                jTextField5_focusLost(e);
            }
        });
        jLabelPath.setPreferredSize(new Dimension(200, 17));
        jLabelPath.setLabelFor(jComboBox1);
        jLabelPath.setText("Path");
        jComboBox1.setEditable(true);
        jTextField6.addCaretListener(new javax.swing.event.CaretListener() {

            public void caretUpdate(CaretEvent e) {
                jTextField6_caretUpdate(e);
            }
        });
        jTextField6.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(FocusEvent e) {
                jTextField6_focusLost(e);
            }
        });
        jTextField6.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                jTextField6_keyReleased(e);
            }
        });
        jPanel8.setBorder(border1);
        jPanel8.setLayout(borderLayout8);
        jLabelLevel.setPreferredSize(new Dimension(200, 15));
        jLabelLevel.setLabelFor(jComboBox2);
        jLabelLevel.setText("Monitor Level");
        jComboBox2.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                jComboBox2_itemStateChanged(e);
            }
        });
        this.add(jPanel1, BorderLayout.NORTH);
        // The level row goes first, so it appears above the database fields whenever it is shown.
        jPanel1.add(jPanel8);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel4, null);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel6, null);
        jPanel1.add(jPanel7, null);
        // Only the row is taken out of the grid. jComboBox2 is still built and initialized, and
        // its value is simply not saved in standard mode.
        if (clpHead != null && clpHead.isStandard())
            jPanel1.remove(jPanel8);
        jPanel8.add(jLabelLevel, BorderLayout.WEST);
        jPanel8.add(jComboBox2, BorderLayout.CENTER);
        jPanel2.add(jLabelDBName, BorderLayout.WEST);
        jPanel2.add(jTextField1, BorderLayout.CENTER);
        jPanel3.add(jLabelDBServer, BorderLayout.WEST);
        jPanel3.add(jTextField2, BorderLayout.CENTER);
        jPanel4.add(jLabelUser, BorderLayout.WEST);
        jPanel4.add(jTextField3, BorderLayout.CENTER);
        jPanel5.add(jLabelPassword, BorderLayout.WEST);
        jPanel5.add(jTextField4, BorderLayout.CENTER);
        jPanel6.add(jLabelTable, BorderLayout.WEST);
        jPanel6.add(jTextField5, BorderLayout.CENTER);
        jPanel7.add(jLabelPath, BorderLayout.WEST);
        jPanel7.add(jComboBox1, BorderLayout.CENTER);

    }

    /** ************************************************************************ */
    /**
     * Opening the monitor resource panel.<br>
     * On the first call it saves the button and head object and initializes the fields. In
     * creating mode it updates the state of the button and sets the focus.
     * 
     * @param btn one of button that need to be controled
     * @param head object of CalnotiaHead class.
     * @param name name of resource.
     * @param type type of resource.
     * @param serverName name of server.
     */
    /** ************************************************************************ */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        resName = name;
        resType = type;
        // A null applyBtn marks the first open. The button, head and field contents are set up
        // only once. Later calls only refresh resName and resType and, in creating mode, the
        // button state and focus.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            // init needs resName, resType and clpHead, so they are assigned just before it runs.
            init();
            isFirst = false;
        }
        // create mode
        if (wizard) {
            // update button state and set focus position.
            applyBtn.setEnabled(checkInputData());
            // Focus moves to the first field each time the creating-mode page is opened.
            jTextField1.requestFocusInWindow();
        }
    }

    /** ************************************************************************ */
    /**
     * Method before 'applyCB'. [Function of 'applyBeforeCB'] <br>
     * It trims the input fields, restores empty required fields in modifying mode and validates
     * the library path.
     * 
     * @return "TRUE" : If there is no problem by the validate of output value[normal]. "FALSE" :
     *         When there is a problem in output value, processing is interrupted.
     */
    /** ************************************************************************ */
    public boolean applyBeforeCB() {

        // The focus handlers are called with a null event, which they never read. This trims every
        // field and, in modifying mode, refills empty required fields from the configuration. That
        // happens before the path is validated here and before applyCB saves the text.
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);
        jTextField5_focusLost(null);
        jTextField6_focusLost(null);
        // The path is checked after trimming, so surrounding spaces alone do not make it invalid.
        // Returning false stops the apply before applyCB runs.
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField6.getText())) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                    CalnotiaHead.getLabelForMsg(jLabelPath.getText()),
                    18);
            return false;
        }
        return true;

    }

    /** ************************************************************************ */
    /**
     * Method for applying. [Function of 'applyCB'] <br>
     * Saves the input values to the monitor resource configuration and updates the values used
     * for the check of modifying mode.
     */
    /** ************************************************************************ */
    public void applyCB() {
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        cfgMon.setProperty(pathDatabase, jTextField1.getText());
        cfgMon.setProperty(pathDBServername, jTextField2.getText());
        cfgMon.setProperty(pathUsername, jTextField3.getText());
        cfgMon.setProperty(pathPassword, jTextField4.getText());
        cfgMon.setProperty(pathTable, jTextField5.getText());
        cfgMon.setProperty(pathLibraryfullpath, jTextField6.getText());
        // The monitor level is written only in non-standard mode. That matches jbInit, which
        // removes the level row from the panel in standard mode.
        if (!clpHead.isStandard())
            cfgMon.setProperty(pathLevel, jComboBox2.getSelectedValue());
        // Update values for check of modifying mode.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        textFieldBK5 = jTextField5.getText();
        textFieldBK6 = jTextField6.getText();
        comboBoxBK2 = jComboBox2.getSelectedIndex();
    }

    /** ************************************************************************ */
    /**
     * Method for closing processing. [Function of 'closeCB'] <br>
     * Nothing needs to be cleaned up.
     * 
     * @return always "TRUE".
     */
    /** ************************************************************************ */
    public boolean closeCB() {
        // The panel holds no resources of its own, so closing never blocks.
        return true;
    }

    /** ************************************************************************ */
    /**
     * Method for initializing.
     */
    /** ************************************************************************ */
    private void init() {
        if (clpHead.isStandard())
            jPanel1.remove(jPanel8);
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelDBName, rb, this.getClass().toString(), "jLabelDBName");
        CalnotiaI18N.setBundle(jLabelDBServer, rb, this.getClass().toString(), "jLabelDBServer");
        CalnotiaI18N.setBundle(jLabelUser, rb, this.getClass().toString(), "jLabelUser");
        CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(), "jLabelPassword");
        CalnotiaI18N.setBundle(jLabelTable, rb, this.getClass().toString(), "jLabelTable");
        CalnotiaI18N.setBundle(jLabelPath, rb, this.getClass().toString(), "jLabelPath");
        CalnotiaI18N.setBundle(jLabelLevel, rb, this.getClass().toString(), "jLabelLevel");

        // input control
        jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_DATABASE_LEN));
        jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_DBSERVER_LEN));
        jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
        jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));
        jTextField5.setDocument(new CalnotiaTextFormat(null, CLP_TABLE_LEN));
        // Only the path field also applies the FmtPath format. applyBeforeCB checks that same
        // format.
        jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, CLP_PATH_LEN));

        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

        // The level items are loaded before either branch below selects the saved level by value.
        jComboBox2.initComboBox(clpHead, resName, resType, "parameters");
        // Creating mode starts from the policy defaults. Setting mode starts from the values
        // stored for this resource.
        if (wizard) {
            // mode at creating
            jTextField1.setText(cfgMon.getPolicyProperty(pathDatabase));
            jTextField2.setText(cfgMon.getPolicyProperty(pathDBServername));
            jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
            jTextField4.setText(cfgMon.getPolicyProperty(pathPassword));
            jTextField5.setText(cfgMon.getPolicyProperty(pathTable));
            jTextField6.setText(cfgMon.getPolicyProperty(pathLibraryfullpath));
            jComboBox2.setSelectedItem(cfgMon.getPolicyProperty(pathLevel));
        } else {
            // mode at setting
            jTextField1.setText(cfgMon.getProperty(pathDatabase));
            jTextField2.setText(cfgMon.getProperty(pathDBServername));
            jTextField3.setText(cfgMon.getProperty(pathUsername));
            jTextField4.setText(cfgMon.getProperty(pathPassword));
            jTextField5.setText(cfgMon.getProperty(pathTable));
            jTextField6.setText(cfgMon.getProperty(pathLibraryfullpath));
            jComboBox2.setSelectedItem(cfgMon.getProperty(pathLevel));
        }

        // The editor is set to the loaded path before the list items are added, so the current
        // setting is shown instead of the first list entry.
        jComboBox1.setSelectedItem(jTextField6.getText());
        String comboList = cfgMon.getPolicyProperty(pathLibrarylist);
        // With no library list in the policy, the single default path is offered and the fallback
        // is logged.
        if (comboList == null) {
            comboList = DEF_LIBPATH;
            clpHead.LOG(1, "getting librarylist failed. set [" + comboList + "].");
        }

        // The list is comma separated and each entry is trimmed. For example, "a.so, b.so" adds
        // the two items "a.so" and "b.so". An empty string adds none.
        StringTokenizer st = new StringTokenizer(comboList, ",");
        int charNum = st.countTokens();
        String addStr = null;
        for (int iSt = 0; iSt < charNum; iSt++) {
            addStr = st.nextToken().trim();
            jComboBox1.addItem(addStr);
        }

        // Save values for check of modifying mode.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        textFieldBK5 = jTextField5.getText();
        textFieldBK6 = jTextField6.getText();
        comboBoxBK2 = jComboBox2.getSelectedIndex();

        // This is the owner used by the message dialog in applyBeforeCB. The wizard panel serves
        // as its own parent, while the settings tab uses its owner dialog.
        if (wizard) {
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog(this);
        }
    }

    /** ************************************************************************ */
    /**
     * Method of FocusListener. [Function of 'jTextField1_focusLost'] <br>
     * when the component is lost focus, this focus event is generated by the component itself.
     * 
     * @param e in the parent class object FocusEvent.
     */
    /** ************************************************************************ */
    void jTextField1_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField1, pathDatabase, true);
    }

    /** ************************************************************************ */
    /**
     * Method of CaretListener. [Function of 'jTextField1_caretUpdate'] <br>
     * TextField1 (database name of monitoring) determines whether the String has changed or not
     * with the 'caretUpdate' operation.
     * 
     * @param e in the parent class object CaretEvent.
     */
    /** ************************************************************************ */
    void jTextField1_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField1, textFieldBK1);
    }

    /** ************************************************************************ */
    /**
     * Method of FocusListener. [Function of 'jTextField2_focusLost'] <br>
     * when the component is lost focus, this focus event is generated by the component itself.
     * 
     * @param e in the parent class object FocusEvent.
     */
    /** ************************************************************************ */
    void jTextField2_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField2, pathDBServername, true);
    }

    /** ************************************************************************ */
    /**
     * Method of CaretListener. [Function of 'jTextField2_caretUpdate'] <br>
     * TextField2 (DBServer name of database monitoring) determines whether the String has changed
     * or not with the 'caretUpdate' operation.
     * 
     * @param e in the parent class object CaretEvent.
     */
    /** ************************************************************************ */
    void jTextField2_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField2, textFieldBK2);
    }

    /** ************************************************************************ */
    /**
     * Method of FocusListener. [Function of 'jTextField3_focusLost'] <br>
     * when the component is lost focus, this focus event is generated by the component itself.
     * 
     * @param e in the parent class object FocusEvent.
     */
    /** ************************************************************************ */
    void jTextField3_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField3, pathUsername, true);
    }

    /** ************************************************************************ */
    /**
     * Method of CaretListener. [Function of 'jTextField3_caretUpdate'] <br>
     * TextField3 (user name of database monitoring) determines whether the String has changed or
     * not with the 'caretUpdate' operation.
     * 
     * @param e in the parent class object CaretEvent.
     */
    /** ************************************************************************ */
    void jTextField3_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField3, textFieldBK3);
    }

    /** ************************************************************************ */
    /**
     * Method of FocusListener. [Function of 'jTextField4_focusLost'] <br>
     * when the component is lost focus, this focus event is generated by the component itself.
     * 
     * @param e in the parent class object FocusEvent.
     */
    /** ************************************************************************ */
    public void jTextField4_focusLost(FocusEvent e) {
        // The password is the one field passed as not required, so it may be saved empty.
        textFields_focusLost(jTextField4, pathPassword, false);
    }

    /** ************************************************************************ */
    /**
     * Method of CaretListener. [Function of 'jTextField4_caretUpdate'] <br>
     * TextField4 (password of database monitoring) determines whether the String has changed or
     * not with the 'caretUpdate' operation.
     * 
     * @param e in the parent class object CaretEvent.
     */
    /** ************************************************************************ */
    public void jTextField4_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField4, textFieldBK4);
    }

    /** ************************************************************************ */
    /**
     * Method of FocusListener. [Function of 'jTextField5_focusLost'] <br>
     * when the component is lost focus, this focus event is generated by the component itself.
     * 
     * @param e in the parent class object FocusEvent.
     */
    /** ************************************************************************ */
    public void jTextField5_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField5, pathTable, true);
    }

    /** ************************************************************************ */
    /**
     * Method of CaretListener. [Function of 'jTextField5_caretUpdate'] <br>
     * TextField5 (table of database monitoring) determines whether the String has changed or not
     * with the 'caretUpdate' operation.
     * 
     * @param e in the parent class object CaretEvent.
     */
    /** ************************************************************************ */
    public void jTextField5_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField5, textFieldBK5);
    }

    /** ************************************************************************ */
    /**
     * Method of FocusListener. [Function of 'jTextField6_focusLost'] <br>
     * when the component is lost focus, this focus event is generated by the component itself.
     * 
     * @param e in the parent class object FocusEvent.
     */
    /** ************************************************************************ */
    public void jTextField6_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField6, pathLibraryfullpath, true);
    }

    /** ************************************************************************ */
    /**
     * method of CaretListener. [function of 'jTextField6_caretUpdate'] <br>
     * TextField6 (library path) determines whether the String has changed or not with the
     * 'caretUpdate' operation.
     * 
     * @param e in the parent class object CaretEvent.
     */
    /** ************************************************************************ */
    public void jTextField6_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField6, textFieldBK6);
    }

    /** ************************************************************************ */
    /**
     * Method for common processing of textfield that lost focus. It trims the input and, for a
     * required field left empty in modifying mode, reverts it to the saved value.
     * 
     * @param tf object of JTextField.
     * @param confPath Properties path of the field.
     * @param isNotNull whether the field is required.
     */
    /** ************************************************************************ */
    private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
        // delete blank space
        tf.setText(tf.getText().trim());
        // Optional fields, such as the password, are trimmed but may be left empty.
        if (!isNotNull)
            return;
        // Only in modifying mode is an emptied required field reverted to the stored value. In
        // creating mode it stays empty, and checkInputData keeps Apply disabled.
        if (tf.getText().length() == 0 && !wizard) {
            // retry from the Properties
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
            tf.setText(mon.getProperty(confPath));
        }

    }

    /** ************************************************************************ */
    /**
     * common processing of textfield that String was changed. In the creation mode, it make
     * 'ApplyBtn' valid only when all 5 required fields are able to set the data. The changing mode
     * it executes the determinaion processing by whether it was changed from the initial value in
     * the 'String' unit.
     * 
     * @param tf object of JTextField.
     * @param textFieldBK backup for checking input data.
     */
    /** ************************************************************************ */
    private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
        if (!tf.isFocusOwner())
            return;
        if (wizard) {
            // for creating mode
            applyBtn.setEnabled(checkInputData());
        } else if (!tf.getText().equals(textFieldBK)) {
            // for Modifying mode
            applyBtn.setEnabled(true);
        }
    }

    // KeyListener *****************************
    /**
     * KeyListener. [Function of 'jTextField6_keyReleased'] <br>
     * Method of jTextField6: Method for executing the default processing which was pushed by <RET>
     * key.
     * 
     * @param e in the parent class object KeyEvent.
     */
    public void jTextField6_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Pressing Enter in the path editor clicks the root pane's default button, because the
            // editable combo box would otherwise consume the key.
            getRootPane().getDefaultButton().doClick();
        }
    }

    /**
     * Method of execution possibility judgment of "OK".<br>
     * All input items except the password are required items. When these are not inputted, "OK"
     * button is unable to push (not selectable).
     * 
     * @return "TRUE" : possible to execute "FALSE" : not possible to execute
     */
    boolean checkInputData() {
        // check database name
        if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0)
            return false;
        // check DBServer name
        if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0)
            return false;
        // check user name
        if (jTextField3.getText() == null || jTextField3.getText().trim().length() == 0)
            return false;
        // check table
        if (jTextField5.getText() == null || jTextField5.getText().trim().length() == 0)
            return false;
        // check library path
        if (jTextField6.getText() == null || jTextField6.getText().trim().length() == 0)
            return false;
        return true;
    }

    public void jComboBox2_itemStateChanged(ItemEvent e) {
        // openCB clears isFirst only after init returns. Item events fired while init fills and
        // selects the level combo are therefore ignored, so loading does not enable Apply.
        if (isFirst)
            return;
        if (!wizard)
            applyBtn.setEnabled(true);
    }

}
