/*
 * Builds a Swing tab for editing one monitor resource's settings, stored under "parameters/…" keys
 * through CalnotiaCfgMonRes: address and port, an account-shadow On/Off choice, an authority
 * method, a domain environment file and an option string. The boolean constructor lays out the
 * components in jbInit. The first openCB stores the apply button and head, then runs init, which
 * loads policy values in wizard mode or current values otherwise and snapshots every field into
 * the textFieldBK backups. applyBeforeCB trims and validates, and applyCB writes back only the
 * fields that the shadow and authority choices make active. Caret, focus and item listeners keep
 * the apply button and field enablement in step with the input.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * applyCB writes whatever the fields hold without checking them; all validation sits in
 * applyBeforeCB and its message dialogs.
 */
public class TabMonResParamwlsw extends JPanel implements CalnotiaPlugIF{

    // clpmgrd limit length
    private static final int CLP_IPADDR_LEN = 79;
    /**
     * These maximum lengths are passed to the CalnotiaTextFormat documents in init. Five port
     * digits still admit values up to 99999, so applyBeforeCB also checks the range 1–65535.
     */
    private static final int CLP_PORT_LEN = 5;
    private static final int CLP_USERNAME_LEN = 255;
    private static final int CLP_PASSWORD_LEN = 255;
    private static final int CLP_FILEPATH_LEN = 1023;

    // Shadow value
    private static final String SHADOW_ON = "1";
    /**
     * applyCB stores these values under pathShadow. init selects On only for exactly "1"; null,
     * empty or any other stored value selects Off.
     */
    private static final String SHADOW_OFF = "0";

    // GUI Definition
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * An empty border with 5 px top/bottom and 10 px left/right padding, shared by most row panels
     * in jbInit.
     */
    private Border border1;
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private TitledBorder titledAccountShadow;
    private TitledBorder titledAuthMethod;

    // Definition for self
    private boolean wizard = true;
    /**
     * Stays null until the first openCB, which uses it as the marker that init has not run yet.
     */
    private JButton applyBtn = null;
    /**
     * Together with resName and resType, this selects which resource every CalnotiaCfgMonRes built
     * here reads and writes.
     */
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;

    /**
     * Every key below is this prefix plus a name, built when the instance is created; for example,
     * pathPort is "parameters/port".
     */
    private String pathAgentparamS = "parameters/";
    private String pathIPAddr = pathAgentparamS + "ipaddress";
    private String pathPort = pathAgentparamS + "port";
    private String pathShadow = pathAgentparamS + "shadow";
    private String pathCfgFile = pathAgentparamS + "configfile";
    private String pathKeyFile = pathAgentparamS + "keyfile";
    private String pathUsername = pathAgentparamS + "username";
    private String pathPassword = pathAgentparamS + "password";
    private String pathAuth = pathAgentparamS + "authority";
    /**
     * Holds a comma-separated list of labels for jComboBox1. init reads it only as a policy
     * property, even outside wizard mode.
     */
    private String pathAuthList = pathAgentparamS + "authoritylist";
    private String pathKeyStrFile = pathAgentparamS + "keystorefile";
    private String pathDomainEnv = pathAgentparamS + "domainenv";
    /**
     * Holds a comma-separated list of entries for the domain environment combo, also read only as
     * a policy property.
     */
    private String pathDomainEnvList = pathAgentparamS + "domainenvlist";
    private String pathOption = pathAgentparamS + "option";
    /**
     * The fallback authority list has three entries, so index 2, the only index that enables the
     * key store field, is "CustomTrust".
     */
    private static final String DEF_AUTHLIST = "Not Use SSL, DemoTrust, CustomTrust";
    /**
     * The fallback stored authority is a list index, not a label; with the default list, "1"
     * selects "DemoTrust".
     */
    private static final String DEF_AUTHIDX = "1";
    /**
     * The single fallback entry for jComboBox2 when no domain environment list is configured.
     */
    private static final String DEF_DOMAINENV = "/opt/bea/weblogic81/samples/domains/examples/setExamplesEnv.sh";

    /**
     * Each backup holds its field's text as loaded by init or last written by applyCB. Outside
     * wizard mode, textFields_caretUpdate enables apply only when the current text differs from
     * the backup.
     */
    private String textFieldBK1 = "";
    private String textFieldBK2 = "";
    private String textFieldBK3 = "";
    private String textFieldBK4 = "";
    private String textFieldBK5 = "";
    private String textFieldBK6 = "";
    private String textFieldBK7 = "";
    private String textFieldBK8 = "";
    private String textFieldBKOption = "";

    /**
     * Stays true until openCB's first init finishes. The item listeners return early while it is
     * set, so the radio and combo selections that init makes do not touch applyBtn.
     */
    private boolean isFirst = true;
    /**
     * This component owns the message dialogs: the panel itself in wizard mode, otherwise the
     * dialog that clpHead reports as owning it.
     */
    private Component parent;
    
    /**
     * Groups the On and Off radio buttons, so selecting one clears the other.
     */
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel15 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JTextField jTextField1 = new JTextField();
    JLabel jLabelIPAddr = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField2 = new JTextField();
    JLabel jLabelPort = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout10 = new BorderLayout();
    GridLayout gridLayout3 = new GridLayout();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    JRadioButton jRadioButtonOn = new JRadioButton();
    JRadioButton jRadioButtonOff = new JRadioButton();
    BorderLayout borderLayout11 = new BorderLayout();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel jPanel14 = new JPanel();
    JLabel jLabelCfgFile = new JLabel();
    BorderLayout borderLayout13 = new BorderLayout();
    JTextField jTextField3 = new JTextField();
    JLabel jLabelKeyFile = new JLabel();
    JPanel jPanel16 = new JPanel();
    JTextField jTextField4 = new JTextField();
    BorderLayout borderLayout14 = new BorderLayout();
    JPanel jPanel17 = new JPanel();
    JPanel jPanel18 = new JPanel();
    BorderLayout borderLayout15 = new BorderLayout();
    BorderLayout borderLayout16 = new BorderLayout();
    JTextField jTextField5 = new JTextField();
    JLabel jLabelUserName = new JLabel();
    JLabel jLabelPassword = new JLabel();
    /**
     * A JPasswordField typed as JTextField, so the shared focus and caret helpers accept it while
     * its input is shown masked.
     */
    JTextField jTextField6 = new JPasswordField();
    GridLayout gridLayout4 = new GridLayout();
    JPanel jPanel19 = new JPanel();
    JPanel jPanel20 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    BorderLayout borderLayout17 = new BorderLayout();
    JLabel jLabelDomainEnv = new JLabel();
    JLabel jLabelAuthMethod = new JLabel();
    /**
     * This combo's selected index, not its label, is what applyCB stores under pathAuth.
     */
    JComboBox jComboBox1 = new JComboBox();
    JTextField jTextField7 = new JTextField();
    JLabel jLabelKeyStrFile = new JLabel();
    JComboBox jComboBox2 = new JComboBox();
    /**
     * The editor of the editable domain environment combo. Its document, listeners and text all
     * act on what the user types into the combo, and applyCB stores its text as the domain
     * environment.
     */
    JTextField jTextField8 = ((JTextField)jComboBox2.getEditor().getEditorComponent());
    
    JPanel jPanelOption = new JPanel();
    JLabel jLabelOption = new JLabel();
    JTextField jTextFieldOption = new JTextField();
    JPanel jPanel21 = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();

    /**
     * This constructor leaves clpHead unset, so init and the handlers that read configuration
     * depend on openCB supplying the head first. An exception from jbInit is printed, and
     * construction still completes.
     */
    public TabMonResParamwlsw(boolean wiz) {
        wizard = wiz;
        try {
            jbInit();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * This constructor never calls jbInit. It sets only what getTarget needs, so the rest of the
     * panel is not usable from an instance built this way.
     */
    public TabMonResParamwlsw(CalnotiaHead head, String name, String type) {
        clpHead = head;
        resName = name;
        resType = type;
    }

    public String[] getTarget(){
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String[] ret = {null};
        String tmp1 = mon.getProperty(pathIPAddr);
        String tmp2 = mon.getProperty(pathPort);
        if (tmp1 == null || tmp2 == null){
            return null;
        } else {
           ret[0] = tmp1 + ":" + tmp2;
           return ret;
        }
    }

    /**
     * jPanel3 sits at the top of the tab. Its upper part is the two-row address/port grid. Below
     * that, jPanel4 holds the shadow panel, with the radio buttons on the left and a four-row
     * file/user grid on the right, and then jPanel2 holds the authority panel, the domain
     * environment row and the option row. The English texts set here are replaced by resource
     * bundle text in init.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        titledAccountShadow = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Account Shadow");
        titledAuthMethod = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Authority Method");
        this.setLayout(borderLayout1);
        jPanel1.setBorder(titledAccountShadow);
        jPanel7.setBorder(titledAuthMethod);
        jPanel3.setBorder(border1);
        jPanel3.setMinimumSize(new Dimension(294, 380));
        jPanel3.setPreferredSize(new Dimension(294, 380));
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout2);
        jPanel15.setMinimumSize(new Dimension(200, 60));
        jPanel15.setPreferredSize(new Dimension(200, 60));
        jPanel15.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(2);
        jTextField1.setText("");
        jLabelIPAddr.setBorder(null);
        jLabelIPAddr.setPreferredSize(new Dimension(135, 17));
        jLabelIPAddr.setLabelFor(jTextField1);
        jLabelIPAddr.setText("IP Address");
        jPanel9.setLayout(borderLayout5);
        jPanel10.setLayout(borderLayout6);
        jLabel2.setMaximumSize(new Dimension(3000, 0));
        jLabel2.setPreferredSize(new Dimension(190, 0));
        jTextField2.setMinimumSize(new Dimension(50, 21));
        jTextField2.setPreferredSize(new Dimension(50, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelPort.setPreferredSize(new Dimension(135, 17));
        jLabelPort.setLabelFor(jTextField2);
        jLabelPort.setText("Port");
        jPanel10.setBorder(border1);
        jPanel4.setBorder(null);
        jPanel4.setMinimumSize(new Dimension(10, 256));
        jPanel4.setPreferredSize(new Dimension(10, 256));
        jPanel1.setMinimumSize(new Dimension(10, 156));
        jPanel1.setPreferredSize(new Dimension(10, 156));
        jPanel1.setLayout(borderLayout4);
        jPanel5.setMinimumSize(new Dimension(105, 150));
        jPanel5.setPreferredSize(new Dimension(105, 150));
        jPanel5.setLayout(gridLayout3);
        jPanel6.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(4);
        jPanel2.setLayout(borderLayout7);
        jPanel7.setMinimumSize(new Dimension(10, 88));
        jPanel7.setPreferredSize(new Dimension(10, 88));
        jPanel7.setLayout(gridLayout4);
        this.setMinimumSize(new Dimension(294, 302));
        this.setPreferredSize(new Dimension(294, 302));
        jPanel8.setLayout(borderLayout10);
        jPanel8.setBorder(border1);
        jPanel8.setMinimumSize(new Dimension(10, 30));
        jPanel8.setPreferredSize(new Dimension(10, 30));
        gridLayout3.setColumns(1);
        gridLayout3.setRows(4);
        jPanel11.setLayout(borderLayout11);
        jPanel13.setLayout(borderLayout12);
        jLabelCfgFile.setMaximumSize(new Dimension(130, 100));
        jLabelCfgFile.setMinimumSize(new Dimension(130, 100));
        jLabelCfgFile.setPreferredSize(new Dimension(146, 100));
        jLabelCfgFile.setLabelFor(jTextField3);
        jLabelCfgFile.setText("Config File");
        jPanel14.setLayout(borderLayout13);
        jLabelKeyFile.setMaximumSize(new Dimension(100, 100));
        jLabelKeyFile.setMinimumSize(new Dimension(100, 100));
        jLabelKeyFile.setPreferredSize(new Dimension(146, 100));
        jLabelKeyFile.setLabelFor(jTextField4);
        jLabelKeyFile.setText("Key File");
        jPanel16.setLayout(borderLayout14);
        jPanel14.setBorder(border1);
        jPanel17.setLayout(borderLayout15);
        jPanel18.setBorder(border1);
        jPanel18.setInputVerifier(null);
        jPanel18.setLayout(borderLayout16);
        jTextField5.setText("");
        jLabelUserName.setMaximumSize(new Dimension(100, 100));
        jLabelUserName.setMinimumSize(new Dimension(100, 100));
        jLabelUserName.setPreferredSize(new Dimension(146, 100));
        jLabelUserName.setLabelFor(jTextField5);
        jLabelUserName.setText("User Name");
        jLabelPassword.setMaximumSize(new Dimension(100, 100));
        jLabelPassword.setMinimumSize(new Dimension(100, 100));
        jLabelPassword.setPreferredSize(new Dimension(146, 100));
        jLabelPassword.setLabelFor(jTextField6);
        jLabelPassword.setText("Password");
        jPanel9.setBorder(border1);
        jPanel11.setBorder(border1);
        jPanel11.setPreferredSize(new Dimension(96, 33));
        jPanel13.setBorder(border1);
        jPanel13.setMinimumSize(new Dimension(96, 33));
        jPanel13.setPreferredSize(new Dimension(96, 33));
        jPanel16.setBorder(border1);
        jPanel17.setBorder(border1);
        gridLayout4.setColumns(1);
        gridLayout4.setRows(2);
        jPanel19.setLayout(borderLayout8);
        jPanel20.setLayout(borderLayout17);
        jPanel20.setBorder(border1);
        jLabelDomainEnv.setMaximumSize(new Dimension(160, 100));
        jLabelDomainEnv.setMinimumSize(new Dimension(160, 100));
        jLabelDomainEnv.setPreferredSize(new Dimension(180, 100));
        jComboBox2.setMinimumSize(new Dimension(100, 21));
        jComboBox2.setPreferredSize(new Dimension(100, 21));
        jComboBox2.setEditable(true);
        jLabelDomainEnv.setLabelFor(jComboBox2);
        jLabelDomainEnv.setText("Domain Environment File");
        jLabelAuthMethod.setMaximumSize(new Dimension(100, 120));
        jLabelAuthMethod.setMinimumSize(new Dimension(100, 100));
        jLabelAuthMethod.setPreferredSize(new Dimension(155, 100));
        jLabelAuthMethod.setLabelFor(jComboBox1);
        jLabelAuthMethod.setText("Authority Method");
        jPanel19.setBorder(border1);
        jTextField7.setText("");
        jLabelKeyStrFile.setMaximumSize(new Dimension(100, 100));
        jLabelKeyStrFile.setMinimumSize(new Dimension(100, 100));
        jLabelKeyStrFile.setPreferredSize(new Dimension(155, 100));
        jLabelKeyStrFile.setLabelFor(jTextField7);
        jLabelKeyStrFile.setText("Key Store File");
        jTextField6.setMinimumSize(new Dimension(6, 21));
        jTextField6.setPreferredSize(new Dimension(6, 21));
        jPanel21.setLayout(borderLayout9);
        jRadioButtonOff.setPreferredSize(new Dimension(55, 23));
        jRadioButtonOff.setText("Off");
        jRadioButtonOn.setMaximumSize(new Dimension(41, 23));
        jRadioButtonOn.setMinimumSize(new Dimension(41, 23));
        jRadioButtonOn.setPreferredSize(new Dimension(55, 23));
        jRadioButtonOn.setText("On");
        
        this.add(jPanel3, BorderLayout.NORTH);
        jPanel15.add(jPanel9, null);
        jPanel15.add(jPanel10, null);
        jPanel9.add(jTextField1, BorderLayout.CENTER);
        jPanel9.add(jLabelIPAddr, BorderLayout.WEST);
        jPanel10.add(jLabelPort, BorderLayout.WEST);
        jPanel3.add(jPanel15, BorderLayout.NORTH);
        jPanel3.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel5, BorderLayout.WEST);
        jPanel5.add(jPanel11, null);
        jPanel5.add(jPanel12, null);
        jPanel5.add(jPanel13, null);
        jPanel1.add(jPanel6, BorderLayout.CENTER);
        jPanel6.add(jPanel14, null);
        jPanel6.add(jPanel16, null);
        jPanel6.add(jPanel17, null);
        jPanel6.add(jPanel18, null);
        jPanel4.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel7, BorderLayout.NORTH);
        jPanel7.add(jPanel19, null);
        jPanel7.add(jPanel20, null);
        jPanel2.add(jPanel8, BorderLayout.CENTER);
        jPanel2.add(jPanelOption,BorderLayout.SOUTH);
        
        // Both radio buttons join buttonGroup1 here and at the later add; without the group they
        // could both be selected.
        buttonGroup1.add(jRadioButtonOn);
        jPanel11.add(jRadioButtonOn, BorderLayout.CENTER);
        jPanel13.add(jRadioButtonOff, BorderLayout.CENTER);
        jPanel14.add(jLabelCfgFile, BorderLayout.WEST);
        jPanel14.add(jTextField3, BorderLayout.CENTER);
        jPanel16.add(jTextField4, BorderLayout.CENTER);
        jPanel16.add(jLabelKeyFile, BorderLayout.WEST);
        jPanel17.add(jTextField5, BorderLayout.CENTER);
        buttonGroup1.add(jRadioButtonOff);
        jPanel17.add(jLabelUserName, BorderLayout.WEST);
        jPanel18.add(jLabelPassword, BorderLayout.WEST);
        jPanel18.add(jTextField6, BorderLayout.CENTER);
        jPanel8.add(jLabelDomainEnv, BorderLayout.WEST);
        jPanel19.add(jLabelAuthMethod, BorderLayout.WEST);
        jPanel19.add(jComboBox1, BorderLayout.CENTER);
        jPanel20.add(jTextField7, BorderLayout.CENTER);
        jPanel20.add(jLabelKeyStrFile, BorderLayout.WEST);
        jPanel8.add(jComboBox2, BorderLayout.CENTER);
        jPanelOption.setBorder(border1);
        jPanelOption.setLayout(new BorderLayout());
        jLabelOption.setText("option");
        jLabelOption.setLabelFor(jTextFieldOption);
        jPanelOption.add(jLabelOption,BorderLayout.WEST);
        jPanelOption.add(jTextFieldOption,BorderLayout.CENTER);
        jLabelOption.setMaximumSize(new Dimension(160, 23));
        jLabelOption.setMinimumSize(new Dimension(160, 23));
        jLabelOption.setPreferredSize(new Dimension(180, 23));
        jTextFieldOption.setMinimumSize(new Dimension(100, 23));
        jTextFieldOption.setPreferredSize(new Dimension(100, 23));
        // When the option field loses focus, its text is trimmed. Outside wizard mode, the stored
        // option is restored if the field was left empty.
        jTextFieldOption.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldOPtion_focusLost(e);
            }
        });
        jTextFieldOption.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                JtextFieldOPtion_caretUpdate(e);
            }
        });
        // The port field sits at the west of jPanel21 with a zero-height label filling the center,
        // so the field keeps its 50 px width instead of stretching across the row.
        jPanel21.add(jLabel2, BorderLayout.CENTER);
        jPanel21.add(jTextField2, BorderLayout.WEST);
        jPanel10.add(jPanel21, BorderLayout.CENTER);
        // Selecting one radio button fires a DESELECTED event on the other and a SELECTED event on
        // itself. The shared handler ignores the state, so it runs twice per switch and reaches
        // the same result both times.
        jRadioButtonOn.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButton_itemStateChanged(e);
            }
        });
        jRadioButtonOff.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButton_itemStateChanged(e);
            }
        });
        // Each change of selection fires a DESELECTED and a SELECTED event, and the handler
        // recomputes from the current index either way.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBox1_itemStateChanged(e);
            }
        });
        // Each field below gets the same pair: a focus-lost handler that trims and may restore the
        // stored value, and a caret handler that updates the apply button.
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
        jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField4_focusLost(e);
            }
        });
        jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField4_caretUpdate(e);
            }
        });
        jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField5_focusLost(e);
            }
        });
        jTextField5.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField5_caretUpdate(e);
            }
        });
        jTextField6.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField6_focusLost(e);
            }
        });
        
        jTextField6.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField6_caretUpdate(e);
            }
        });
        jTextField7.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField7_focusLost(e);
            }
        });
        jTextField7.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField7_caretUpdate(e);
            }
        });
        jTextField8.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField8_focusLost(e);
            }
        });
        jTextField8.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField8_caretUpdate(e);
            }
        });
        // Pressing Enter while typing in the domain environment combo clicks the root pane's
        // default button. The combo editor would otherwise consume that key.
        jTextField8.addKeyListener(new KeyAdapter(){
            public void keyReleased(KeyEvent e) {
                jTextField8_keyReleased(e);
            }
        });
        jTextFieldOption.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField5_focusLost(e);
            }
        });
        jTextFieldOption.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField5_caretUpdate(e);
            }
        });
    }

    // init
    private void init() {
        // JLabel Setting
        ResourceBundle rb = clpHead.getI18N();
        // Each label text comes from the head's bundle, keyed by this class name plus the
        // component's key. This step therefore needs clpHead, which openCB sets before calling
        // init.
        CalnotiaI18N.setBundle(jLabelIPAddr, rb, this.getClass().toString(),"jLabelIPAddr");
        CalnotiaI18N.setBundle(jLabelPort,  rb, this.getClass().toString(),"jLabelPort");
        CalnotiaI18N.setBundle(titledAccountShadow, rb, this.getClass().toString(),"titledAccountShadow");
        CalnotiaI18N.setBundle(jRadioButtonOn, rb, this.getClass().toString(),"jRadioButtonOn");
        CalnotiaI18N.setBundle(jRadioButtonOff, rb, this.getClass().toString(),"jRadioButtonOff");
        CalnotiaI18N.setBundle(jLabelCfgFile, rb, this.getClass().toString(),"jLabelCfgFile");
        CalnotiaI18N.setBundle(jLabelKeyFile, rb, this.getClass().toString(),"jLabelKeyFile");
        CalnotiaI18N.setBundle(jLabelUserName, rb, this.getClass().toString(),"jLabelUserName");
        CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(),"jLabelPassword");
        CalnotiaI18N.setBundle(titledAuthMethod, rb, this.getClass().toString(),"titledAuthMethod");
        CalnotiaI18N.setBundle(jLabelAuthMethod, rb, this.getClass().toString(),"jLabelAuthMethod");
        CalnotiaI18N.setBundle(jLabelKeyStrFile, rb, this.getClass().toString(),"jLabelKeyStrFile");
        CalnotiaI18N.setBundle(jLabelDomainEnv, rb, this.getClass().toString(),"jLabelDomainEnv");
        CalnotiaI18N.setBundle(jLabelOption, rb, this.getClass().toString(),"jLabelOption");

        // Document set
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0,CLP_IPADDR_LEN));
        // setDocument discards the previous document and its text, so the documents are installed
        // before any value is loaded; the loaded values go into the new documents and are not
        // lost.
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,CLP_PORT_LEN));
        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,CLP_FILEPATH_LEN));
        jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,CLP_FILEPATH_LEN));
        jTextField5.setDocument(new CalnotiaTextFormat(null,CLP_USERNAME_LEN));
        jTextField6.setDocument(new CalnotiaTextFormat(null,CLP_PASSWORD_LEN));
        jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,CLP_FILEPATH_LEN));
        jTextField8.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPathDir,CLP_FILEPATH_LEN));
        jTextFieldOption.setDocument(new CalnotiaTextFormat(null,CLP_FILEPATH_LEN));

        // Data set
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
        String strAuthMethod = null;
        String strShadow = null;
        // Wizard mode starts from the policy values. Editing an existing resource shows the stored
        // current values instead.
        if (wizard) {
            // Caret events caused by these setText calls go to textFields_caretUpdate, which
            // ignores any field that does not own focus.
            jTextField1.setText(cfgMon.getPolicyProperty(pathIPAddr));
            jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
            jTextField3.setText(cfgMon.getPolicyProperty(pathCfgFile));
            jTextField4.setText(cfgMon.getPolicyProperty(pathKeyFile));
            jTextField5.setText(cfgMon.getPolicyProperty(pathUsername));
            jTextField6.setText(cfgMon.getPolicyProperty(pathPassword));
            jTextField7.setText(cfgMon.getPolicyProperty(pathKeyStrFile));
            jTextField8.setText(cfgMon.getPolicyProperty(pathDomainEnv));
            jTextFieldOption.setText(cfgMon.getPolicyProperty(pathOption));
            strShadow = cfgMon.getPolicyProperty(pathShadow);
            strAuthMethod = cfgMon.getPolicyProperty(pathAuth);
        } else {
            jTextField1.setText(cfgMon.getProperty(pathIPAddr));
            jTextField2.setText(cfgMon.getProperty(pathPort));
            jTextField3.setText(cfgMon.getProperty(pathCfgFile));
            jTextField4.setText(cfgMon.getProperty(pathKeyFile));
            jTextField5.setText(cfgMon.getProperty(pathUsername));
            jTextField6.setText(cfgMon.getProperty(pathPassword));
            jTextField7.setText(cfgMon.getProperty(pathKeyStrFile));
            jTextField8.setText(cfgMon.getProperty(pathDomainEnv));
            jTextFieldOption.setText(cfgMon.getProperty(pathOption));
            strShadow = cfgMon.getProperty(pathShadow);
            strAuthMethod = cfgMon.getProperty(pathAuth);
        }
        // confがnullや未入力の場合の例外処理
        clpHead.LOG(8, "init() : [" + pathShadow +
                "] policy value is [" + strShadow + "].");

        clpHead.LOG(8, "init() : [" + pathAuth +
                "] policy value is [" + strAuthMethod + "].");
        // A missing authority becomes index "1", which is parsed below as the combo selection.
        if (strAuthMethod == null || strAuthMethod.length() == 0) {
                strAuthMethod = DEF_AUTHIDX;
        }

        // isFirst is still true here, so selecting a button does not run the radio handler. That
        // is why updateShadowTextFieldStatus is called explicitly after the selection.
        if (strShadow == null || (strShadow != null && strShadow.length() == 0)) {
            jRadioButtonOff.setSelected(true);
        } else {
            if (strShadow.equals(SHADOW_ON)) {
                jRadioButtonOn.setSelected(true);
            } else {
                jRadioButtonOff.setSelected(true);
            }
        }
        updateShadowTextFieldStatus();

        // AuthMethod ComboBox
        String comboList = cfgMon.getPolicyProperty(pathAuthList);
        // A missing list is logged at level 1, and the three-entry default is used instead.
        if (comboList==null){
            comboList = DEF_AUTHLIST;
            clpHead.LOG(1 , "getting characterlist failed. " +
                            "set [" + DEF_AUTHLIST + "].");
        }
        // The tokens are counted first and then read once each, trimmed. "Not Use SSL, DemoTrust,
        // CustomTrust" yields three items at indexes 0, 1 and 2. StringTokenizer skips empty
        // tokens, so ",," adds nothing.
        StringTokenizer st = new StringTokenizer(comboList,",");
        int charNum = st.countTokens();
        int iSt = 0;
        String addStr = null;
        // char list
        for(iSt = 0; iSt < charNum; iSt++){
            addStr = st.nextToken().trim();
            jComboBox1.addItem(addStr);
        }
        // set jComboBox1
        jComboBox1.setSelectedIndex(Integer.parseInt(strAuthMethod));
        // The stored authority must parse as a decimal index within the list. For example, "2"
        // with the default list selects "CustomTrust" and enables the key store field. Enablement
        // is applied explicitly because the combo listener returns while isFirst is set.
        updateAuthMethodTextFieldStatus();

        // The loaded text is selected before the list is filled, so it stays shown. An editable
        // combo accepts a selected item that is not in its list, and the later addItem calls do
        // not replace a selection that is already set.
        jComboBox2.setSelectedItem(jTextField8.getText());
        comboList = cfgMon.getPolicyProperty(pathDomainEnvList);
        if (comboList == null){
            comboList = DEF_DOMAINENV;
            clpHead.LOG(1 , "getting librarylist failed. " +
                            "set [" + DEF_DOMAINENV + "].");
        }
        st = new StringTokenizer(comboList,",");
        charNum = st.countTokens();
        // char list
        for(iSt = 0; iSt < charNum; iSt++){
            addStr = st.nextToken().trim();
            jComboBox2.addItem(addStr);
        }
        // タブフラグを立てるために元データを保持
        textFieldBK1 = jTextField1.getText();
        // These snapshots are taken after all values are loaded, so a field that has not been
        // edited compares equal to its backup and does not enable apply.
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
        textFieldBK4 = jTextField4.getText();
        textFieldBK5 = jTextField5.getText();
        textFieldBK6 = jTextField6.getText();
        textFieldBK7 = jTextField7.getText();
        textFieldBK8 = jTextField8.getText();
        textFieldBKOption = jTextFieldOption.getText();
       
        // Componentの親を入れる
        if (wizard) {
            // A wizard page has no separate owner dialog, so the panel itself parents the message
            // boxes.
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog(this);
        }

    }

    /**
     * Name and type are updated on every call, but init runs only on the first call, while
     * applyBtn is still null, so the fields keep whatever was loaded then. isFirst is cleared only
     * after init, so the listeners start acting only once loading is complete. In wizard mode,
     * every call re-evaluates the apply button and moves focus to the address field.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String svName){
        resName = name;
        resType = type;

        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
            isFirst = false;
        }
        //フォーカス時には必ずapplyButtonの使用可否判定を行う
        if (wizard) {
            applyBtn.setEnabled(checkInputData());

            jTextField1.requestFocusInWindow();
        }
    }

    /**
     * First every focus-lost handler is run with a null event, so every field is trimmed, and
     * outside wizard mode empty required fields are refilled from the stored values. Then the
     * checks run in order, stopping at the first failure with a dialog and returning false:
     * numeric port, address format, port range, then the config and key files when shadow is On,
     * the key store file for authority index 2, and the domain environment path format.
     */
    public boolean applyBeforeCB(){
        // 入力チェック
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);
        jTextField5_focusLost(null);
        jTextField6_focusLost(null);
        jTextField7_focusLost(null);
        jTextField8_focusLost(null);
        jTextFieldOPtion_focusLost(null);
        if (! CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2)){
            return false;
        }

        // IPAddress Check
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField1.getText())){
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), 13);
            return false;
        }

        // 範囲チェック
        int port = Integer.parseInt(jTextField2.getText());
        // Integer.parseInt runs only after checkNumeric has accepted the port text. For example,
        // "70000" parses but fails this range check, and message 35 is shown with "1", "65535" and
        // the port label as replacements.
        if (port <  1 || port >  65535){
            String[] replace = {String.valueOf(1), String.valueOf(65535), CalnotiaHead.getLabelForMsg(jLabelPort.getText())[0]};
            WinMsgBox.showDialog(clpHead, this, replace, 35);
            return false;
        }

        // The config and key files are required and must be valid paths only when shadow is On.
        // When Off, user name and password are not checked here.
        if (jRadioButtonOn.isSelected()){
        if (jTextField3.getText() == null || jTextField3.getText().trim().length() == 0) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelCfgFile.getText()), 19);
            return false;
        } else if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField3.getText())) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelCfgFile.getText()), 18);
            return false;
        }
        if (jTextField4.getText() == null || jTextField4.getText().trim().length() == 0) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelKeyFile.getText()), 19);
            return false;
        } else if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField4.getText())) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelKeyFile.getText()), 18);
            return false;
        }
        }
        // Index 2 is the only authority choice that needs a key store file; any other index skips
        // this check.
        if (jComboBox1.getSelectedIndex() == 2){
            if (jTextField7.getText() == null || jTextField7.getText().trim().length() == 0) {
                WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelKeyStrFile.getText()), 19);
                return false;
            } else if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField7.getText())) {
                WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelKeyStrFile.getText()), 18);
                return false;
            }
        }
        // Only the path format of the domain environment is checked here. Emptiness is caught only
        // by checkInputData, which gates the apply button in wizard mode.
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathDir, jTextField8.getText()) ) {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelDomainEnv.getText()), 18);
            return false;
        }
        return true;
	}

	/**
	 * Only the active shadow branch is written: On writes the shadow flag and both file paths, Off
	 * writes the flag, user name and password. The inactive pair keeps its earlier stored values.
	 * The key store file is written only for authority index 2. Each written field's backup is
	 * refreshed, so later caret checks compare against the saved text.
	 */
	public void applyCB(){
        // Data set
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName,resType);
        cfgMon.setProperty(pathIPAddr, jTextField1.getText());
        cfgMon.setProperty(pathPort, jTextField2.getText());
        // ok押下の度に更新しなようにバックアップを更新
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();

        if (jRadioButtonOn.isSelected()) {
        	cfgMon.setProperty(pathShadow, SHADOW_ON);
        	cfgMon.setProperty(pathCfgFile, jTextField3.getText());
        	cfgMon.setProperty(pathKeyFile, jTextField4.getText());
            textFieldBK3 = jTextField3.getText();
            textFieldBK4 = jTextField4.getText();        	
        } else {
        	cfgMon.setProperty(pathShadow, SHADOW_OFF);
        	cfgMon.setProperty(pathUsername, jTextField5.getText());
        	cfgMon.setProperty(pathPassword, jTextField6.getText());
            textFieldBK5 = jTextField5.getText();
            textFieldBK6 = jTextField6.getText();
        }
        cfgMon.setProperty(pathAuth, String.valueOf(jComboBox1.getSelectedIndex()));
        if (jComboBox1.getSelectedIndex() == 2){
            cfgMon.setProperty(pathKeyStrFile, jTextField7.getText());
            textFieldBK7 = jTextField7.getText();
        }
        cfgMon.setProperty(pathDomainEnv, jTextField8.getText());
        textFieldBK8 = jTextField8.getText();
        cfgMon.setProperty(pathOption, jTextFieldOption.getText());
        textFieldBKOption = jTextFieldOption.getText();
	}

	/**
	 * This tab keeps nothing open that needs releasing and never blocks closing.
	 */
	public boolean closeCB(){
		return true;
	}

    /**
     * The third argument marks the field as required. Address, port, key store, domain environment
     * and option are always required. The config and key files are required only when shadow is
     * On, the user name only when it is Off, and the password never, so a password left empty
     * stays empty.
     */
    void jTextField1_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField1, pathIPAddr, true);
    }

    void jTextField1_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField1, textFieldBK1);
    }

    void jTextField2_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField2, pathPort, true);
    }

    void jTextField2_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField2, textFieldBK2);
    }

    void jTextField3_focusLost(FocusEvent e) {
    	textFields_focusLost(jTextField3, pathCfgFile, jRadioButtonOn.isSelected());
    }

    void jTextField3_caretUpdate(CaretEvent e) {
    	textFields_caretUpdate(jTextField3, textFieldBK3);
    }

    void jTextField4_focusLost(FocusEvent e) {
    	textFields_focusLost(jTextField4, pathKeyFile, jRadioButtonOn.isSelected());
    }

    void jTextField4_caretUpdate(CaretEvent e) {
    	textFields_caretUpdate(jTextField4, textFieldBK4);
    }

    void jTextField5_focusLost(FocusEvent e) {
    	textFields_focusLost(jTextField5, pathUsername, jRadioButtonOff.isSelected());
    }

    void jTextField5_caretUpdate(CaretEvent e) {
    	textFields_caretUpdate(jTextField5, textFieldBK5);
    }

    void jTextField6_focusLost(FocusEvent e) {
    	textFields_focusLost(jTextField6, pathPassword, false);
    }

    void jTextField6_caretUpdate(CaretEvent e) {
    	textFields_caretUpdate(jTextField6, textFieldBK6);
    }

    void jTextField7_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField7, pathKeyStrFile, true);
    }

    void jTextField7_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField7, textFieldBK7);
    }

    void jTextField8_focusLost(FocusEvent e) {
        textFields_focusLost(jTextField8, pathDomainEnv, true);
    }

    void jTextField8_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextField8, textFieldBK8);
    }
    
    void jTextFieldOPtion_focusLost(FocusEvent e) {
        textFields_focusLost(jTextFieldOption, pathOption, true);
    }

    void JtextFieldOPtion_caretUpdate(CaretEvent e) {
        textFields_caretUpdate(jTextFieldOption, textFieldBKOption);
    }

    
    /**
     * The text is always trimmed. A required field that ends up empty outside wizard mode is
     * reloaded from the current stored value. For example, clearing the port and tabbing away
     * brings back the saved port. In wizard mode an empty field stays empty, so checkInputData can
     * keep apply disabled.
     */
    private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
        tf.setText(tf.getText().trim());
        if(!isNotNull) return;
        if (tf.getText().length() == 0 && !wizard) {
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
            tf.setText(mon.getProperty(confPath));
        }
    }
    
    /**
     * Events from fields without focus, such as setText calls during init, are ignored. In wizard
     * mode, the button follows checkInputData. Otherwise, any difference from the backup enables
     * apply; this path only enables the button and never disables it, even if the text is changed
     * back.
     */
    private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
        if(!tf.isFocusOwner()) return;
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else if (!tf.getText().equals(textFieldBK)) {
            applyBtn.setEnabled(true);
        }
    }
    
    /**
     * Both the Enter-key press and the level-8 logging happen on key release, checked by key code.
     */
    void jTextField8_keyReleased(KeyEvent e){
        clpHead.LOG(8, "jTextField8_keyReleased");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            clpHead.LOG(8, "jTextField8_keyReleased：VK_ENTER");
            this.getRootPane().getDefaultButton().doClick();
       }    	
    }

    /**
     * Address, port and domain environment must be non-blank. So must the config and key files
     * when shadow is On, the user name when it is Off, and the key store file at authority index
     * 2. The password and option are never required. For example, shadow Off, user "admin", index
     * 0, with address, port and domain environment filled, gives true.
     */
    boolean checkInputData() {
        if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0 ){
            return false;
        } else if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) {
            return false;
        }
        
        if (jRadioButtonOn.isSelected()) {
        	if (jTextField3.getText() == null || jTextField3.getText().trim().length() == 0) {
        		return false;
        	}
        	if (jTextField4.getText() == null || jTextField4.getText().trim().length() == 0) {
        		return false;
        	}
        } else {
        	if (jTextField5.getText() == null || jTextField5.getText().trim().length() == 0) {
        		return false;
        	}
        }
        if (jComboBox1.getSelectedIndex() == 2){
            if (jTextField7.getText() == null || jTextField7.getText().trim().length() == 0) {
                return false;
            }
        }
        if (jTextField8.getText() == null || jTextField8.getText().trim().length() == 0) {
            return false;        	
        }
        return true;
    }
    
    /**
     * Only one pair of fields is ever editable. Shadow On enables config and key files and
     * disables user name and password; Off does the reverse.
     */
    private void updateShadowTextFieldStatus(){
        if (jRadioButtonOn.isSelected()) {
        	jLabelCfgFile.setEnabled(true);
        	jLabelKeyFile.setEnabled(true);
        	jTextField3.setEnabled(true);
        	jTextField4.setEnabled(true);
        	jLabelUserName.setEnabled(false);
        	jLabelPassword.setEnabled(false);
        	jTextField5.setEnabled(false);
        	jTextField6.setEnabled(false);
        } else {
        	jLabelCfgFile.setEnabled(false);
        	jLabelKeyFile.setEnabled(false);
        	jTextField3.setEnabled(false);
        	jTextField4.setEnabled(false);
        	jLabelUserName.setEnabled(true);
        	jLabelPassword.setEnabled(true);
        	jTextField5.setEnabled(true);
        	jTextField6.setEnabled(true);      	
        }
    }

    /**
     * The key store label and field are enabled only at index 2; any other index disables them.
     */
    private void updateAuthMethodTextFieldStatus(){
        if (jComboBox1.getSelectedIndex() == 2) {
            jLabelKeyStrFile.setEnabled(true);
            jTextField7.setEnabled(true);
        } else {
            jLabelKeyStrFile.setEnabled(false);
            jTextField7.setEnabled(false);
        }
    }

    /**
     * Returns early until init has finished, so selections made during loading are skipped.
     * Outside wizard mode any toggle enables apply, even if it returns to the original choice.
     */
    private void jRadioButton_itemStateChanged(ItemEvent e) {
        if(isFirst){
            return;
        }
        updateShadowTextFieldStatus();
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            applyBtn.setEnabled(true);
        }
    }
    
    /**
     * Uses the same isFirst guard as the radio handler, and likewise enables apply unconditionally
     * outside wizard mode.
     */
    public void jComboBox1_itemStateChanged(ItemEvent e) {
        if(isFirst){
            return;
        }
        updateAuthMethodTextFieldStatus();
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            applyBtn.setEnabled(true);
        }
    }
}
