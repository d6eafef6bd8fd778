/*
 * A property tab that edits the cluster-wide Java settings: the Java path, maximum heap, extra JVM
 * options, the load-balancer type and an action wait time, plus buttons that open dialogs for log,
 * resource, connection and load-balancer details. jbInit lays out the widgets, and openCB runs
 * init once to pick OS-specific path rules, load labels and values, and record the loaded values
 * as backups. Caret and item listeners compare edits against those backups to enable the Apply
 * button. Focus-loss handlers trim and refill fields, applyBeforeCB reruns them and validates, and
 * applyCB writes the fields back to the cluster configuration.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabClusJra extends JPanel implements CalnotiaPlugIF
{
    private static final String RES_JRA = "calnotia.resource.calnotia_jra";
    private static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";

    /**
     * Combo index of the load balancer whose management settings checkInputData verifies through
     * checkCongifigemptyData and checkCongifigisInvalid.
     */
    private static final int BPINDEX = 4;

    private static final int min = 1;
    private static final int max = 65535;

    /**
     * Two-backslash Java literal used only as the message argument when a Windows path ends in a
     * separator; the single-backslash literal below is what endsWith actually tests.
     */
    private static final String CLP_JRA_DIR_SEPARATE_WIN = "\\\\";
    private static final String CLP_JRA_DIR_SEPARATE_LITERAL_WIN = "\\";
    private static final String CLP_JRA_DIR_SEPARATE_LIN = "/";
    private static final String CLP_JRA_DIR_SEPARATE_LITERAL_LIN = "/";
    /**
     * Maximum path length handed to the path field's CalnotiaTextFormat document; the Linux value
     * below is the same.
     */
    private static final int CLP_JRA_PATH_MAX_LEN_WIN = 255;
    private static final int CLP_JRA_PATH_MAX_LEN_LIN = 255;

    /**
     * Character limits for the numeric and option fields' documents; the heap limit of four
     * matches the four-digit CLP_JRA_XMX_MAX.
     */
    private static final int CLP_JRA_XMX_MAX_LEN = 4;
    private static final int CLP_JRA_JAVA_OPT_EX_LEN = 1024;

    private static final int CLP_JRA_TIMEOUT_MAX_LEN = 3;

    /**
     * Inclusive bounds for the heap field, checked by checkTextFieldRange, so 7 and 4096 both
     * pass.
     */
    private static final int CLP_JRA_XMX_MIN = 7;
    private static final int CLP_JRA_XMX_MAX = 4096;

    /**
     * Inclusive bounds for the wait field; a three-character limit cannot hold a value above 999,
     * and 300 is the highest accepted.
     */
    private static final int CLP_JRA_TIMEOUT_MIN = 30;
    private static final int CLP_JRA_TIMEOUT_MAX = 300;

    /**
     * Message codes passed to WinMsgBox.showDialog together with the RES_JRA_MSG bundle; each
     * check in checkInputData shows exactly one of them.
     */
    private static final int CLP_JRA_PATH_INVALID_PREFIX_MSGCODE = 2100;
    private static final int CLP_JRA_PATH_INVALID_MSGCODE = 2101;
    private static final int CLP_JRA_XMX_INVALID_MSGCODE = 2103;
    private static final int CLP_JRA_BIGIP_EMPTY= 2104;
    private static final int CLP_JRA_BIGIP_INVALID = 2105;
    private static final int CLP_JRA_TIMEOUT_INVALID_MSGCODE = 2106;
    private static final int CLP_JRA_JAVA_OPT_EX_INVALID_MSGCODE = 2107;


    /**
     * Configuration keys under the "jra/" prefix; the same key is used to read in setData, to
     * refill in textFields_focusLost and to write in saveData.
     */
    private static final String pathJraS = "jra/";
    private static final String pathPath = pathJraS + "path/java";
    private static final String pathXmx = pathJraS + "javaopt/xmx";
    private static final String pathJavaOptEx = pathJraS + "javaopt/javaoptex";
    private static final String pathLBS = pathJraS + "lb/";
    private static final String pathLBList = pathLBS + "lbtypelist";
    private static final String pathLBtype = pathLBS + "lbtype";
    private static final String pathTimeout = pathJraS + "action/wait";

    //for bigip mgmt node ip
    private static final String PATH_BIGIP = pathLBS + "bigip/";
    /**
     * Keys read only by the two validation methods; their values come from the cluster
     * configuration, not from any field of this tab.
     */
    private static final String PATH_MGMT_IP = PATH_BIGIP + "mgmtip";
    private static final String PATH_MGMT_USER = PATH_BIGIP + "user";
    protected static final String PTH_MGMT_PASS = PATH_BIGIP + "passwd";
    private static final String PATH_MGMT_PORT = PATH_BIGIP + "port";

    /**
     * Per-entry property names read with getEnumProperty from each entry of the PATH_ADDRIP list.
     */
    private static final String PATH_NODE_SERVERNAME = "servername";
    private static final String PATH_NODE_IP = "ip";

    //for list each bigip each group part
    private static final String PATH_ADDRIP = PATH_BIGIP + "nodeipaddr/list";

    //for list managerport
    private static final String PATH_PORT = pathLBS + "admin/port";


    /**
     * True when the tab lives in a wizard; it decides the dialog parent in init, is passed to
     * getTabTitle, and is handed to each sub-dialog.
     */
    private boolean wizard = false;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    /**
     * Set by the first openCB call, so a non-null value also marks the tab as initialized;
     * listeners check it before touching Apply.
     */
    private JButton applyBtn = null;
    private Dialog owner = null;
    /**
     * Combo index at the last load or save; itemStateChanged enables Apply when the selection
     * differs from it.
     */
    private int lbBK;
    /**
     * Load-balancer names split from a comma-separated policy value; combo index i is lbList[i],
     * and that index is what is stored as the type.
     */
    private String[] lbList = null;
    /**
     * Parent for WinMsgBox dialogs: the owner dialog normally, the panel itself in wizard mode.
     */
    private Component parent;


    private GridLayout gridLayout = null;
    private BorderLayout borderLayout = new BorderLayout();
    private BorderLayout borderLayoutPath = new BorderLayout();
    private BorderLayout borderLayoutXmx = new BorderLayout();
    private BorderLayout borderLayoutJavaOptEx = new BorderLayout();
    private BorderLayout borderLayoutLog = new BorderLayout();
    private BorderLayout borderLayoutResource = new BorderLayout();
    private BorderLayout borderLayoutConnection = new BorderLayout();
    private BorderLayout borderLayoutLB = new BorderLayout();

    /**
     * Eight rows matching the eight row panels added at the end of jbInit, one widget group per
     * row.
     */
    private static final int COUNT_ROW = 8;
    private static final int COUNT_COL = 1;
    private JPanel jPanelMain = new JPanel();
    private JPanel jPanelPath = new JPanel();
    private JPanel jPanelXmx = new JPanel();
    private JPanel jPanelJavaOptEx = new JPanel();
    private JPanel jPanelLog = new JPanel();
    private JPanel jPanelResource = new JPanel();
    private JPanel jPanelConnection = new JPanel();
    private JPanel jPanelLB = new JPanel();
    private JPanel jPanelTimeout = new JPanel();
    private JPanel jPanelPath1 = new JPanel();
    private JPanel jPanelXmx1 = new JPanel();
    private JPanel jPanelXmxUnit = new JPanel();
    private JPanel jPanelJavaOptEx1 = new JPanel();
    private JPanel jPanelLog1 = new JPanel();
    private JPanel jPanelResource1 = new JPanel();
    private JPanel jPanelConnection1 = new JPanel();
    private JPanel jPanelLB1 = new JPanel();
    private JPanel jPanelComBox = new JPanel();
    private JPanel jPanelTimeout1 = new JPanel();
    private JPanel jPanelTimeoutUnit = new JPanel();

    private JLabel jLabelPath = new JLabel();
    private JLabel jLabelXmx = new JLabel();
    private JLabel jLabelJavaOptEx = new JLabel();
    private JLabel jLabelLog = new JLabel();
    private JLabel jLabelResource = new JLabel();
    private JLabel jLabelConnection = new JLabel();
    private JLabel jLabelLB = new JLabel();
    private JLabel jLabelXmxUnit = new JLabel();
    private JLabel jLabelTimeout = new JLabel();
    private JLabel jLabelTimeoutUnit = new JLabel();

    private JTextField jTextFieldPath = new JTextField();
    private JTextField jTextFieldXmx = new JTextField();
    private JTextField jTextFieldJavaOptEx = new JTextField();
    private JButton jButtonLog = new JButton();
    private JButton jButtonResource = new JButton();
    private JButton jButtonConnection = new JButton();
    private JButton jButtonLB = new JButton();
    private JComboBox jComboxLb = new JComboBox();
    private JTextField jTextFieldTimeout = new JTextField();

    /**
     * At most one live instance of each sub-dialog is kept; a new click calls preDispose on the
     * old one before replacing it.
     */
    private PropClusJraLog dlgLog = null;
    private PropClusJraResource dlgResource = null;
    private PropClusJraConnection dlgConnection = null;
    private PropClusJraLb dlgLB = null;

    Dimension labelSize = new Dimension(180, 24);
    Dimension buttonSize = new Dimension(110, 26);
    Dimension fieldSize = new Dimension(480, 24);
    Dimension portSize = new Dimension(80, 24);
    Dimension numSize = new Dimension(64, 24);
    Dimension unitfieldSize = new Dimension(24, 24);
    Dimension comboSize = new Dimension(240, 24);

    /**
     * Field texts at the last load or save; textFields_caretUpdate compares the current text
     * against these to decide whether Apply becomes enabled.
     */
    private String strPathBK = null;
    private String strXmxBK = null;
    private String strJavaOptExBK = null;
    private String strTimeoutBK = null;

    /**
     * OS-dependent path rules chosen in init: the separator shown in messages, the separator
     * tested at the end of a path, the allowed-character format and the maximum length.
     */
    private String dirSeparate = "";
    private String dirSeparateLiteral = "";
    private String[] dirFormat = null;
    private int dirMaxLen = 0;
    private String[] jvmOptFormat = null;
    /**
     * Whether an emptied Java path is refilled on focus loss; init sets it true only when at least
     * one "jraw" monitor exists.
     */
    private boolean nullCheckJavaPath = true;

    /**
     * Wizard-mode constructor that builds the layout at once; an exception during layout is
     * printed and the panel is left as far as it got.
     */
    public TabClusJra(boolean wiz)
    {
        wizard = wiz;

        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores the head, resource name and type without building the layout; openCB overwrites these
     * fields on its first call.
     */
    public TabClusJra(CalnotiaHead head, String name, String type)
    {
        clpHead = head;
        resName = name;
        resType = type;
    }

    /**
     * Builds the widget tree only; label and button texts stay empty until init loads them from
     * the resource bundle, and no data is read here.
     */
    private void jbInit() throws Exception
    {
        Border outerBorder = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        // The extra right inset of unitfieldSize.width lets full-width rows end where the numeric
        // rows' text fields end, since those rows reserve that width for a unit label.
        Border fieldRowBorder = BorderFactory.createEmptyBorder(5, 10, 5, 10+unitfieldSize.width);
        // Leaves a unit-label-wide gap between the combo box and the load-balancer settings button
        // to its right.
        Border comboBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0+unitfieldSize.width);
        this.setBorder(outerBorder);
        this.setLayout(borderLayout);
        gridLayout = new GridLayout(COUNT_ROW, COUNT_COL);
        jPanelMain.setLayout(gridLayout);

        jLabelPath.setText("");
        jLabelPath.setPreferredSize(labelSize);
        jLabelPath.setLabelFor(jTextFieldPath);
        jTextFieldPath.setPreferredSize(fieldSize);
        jPanelPath1.setLayout(new BorderLayout());
        jPanelPath1.add(jTextFieldPath, BorderLayout.CENTER);
        jPanelPath.setBorder(fieldRowBorder);
        jPanelPath.setLayout(borderLayoutPath);
        jPanelPath.add(jLabelPath, BorderLayout.WEST);
        jPanelPath.add(jPanelPath1, BorderLayout.CENTER);
        // Caret updates feed the Apply enabling; focus loss trims the text and may restore an
        // emptied value from the configuration.
        jTextFieldPath.addCaretListener(new CaretListener()
                                        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldPath_caretUpdate(e);
            }
                                        });
        jTextFieldPath.addFocusListener(new FocusAdapter()
                                        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldPath_focusLost(e);
            }
                                        });


        jLabelXmx.setText("");
        jLabelXmx.setPreferredSize(labelSize);
        jLabelXmx.setLabelFor(jTextFieldXmx);
        jTextFieldXmx.setPreferredSize(numSize);
        jTextFieldXmx.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelXmxUnit.setText("");
        jLabelXmxUnit.setPreferredSize(unitfieldSize);
        jPanelXmxUnit.setLayout(new BorderLayout());
        jPanelXmxUnit.setPreferredSize(fieldSize);
        // The numeric field sits at the east edge of a full-width panel, so it lines up on the
        // right next to its unit label.
        jPanelXmxUnit.add(jTextFieldXmx, BorderLayout.EAST);

        jPanelXmx1.setLayout(new BorderLayout());
        jPanelXmx1.add(jPanelXmxUnit, BorderLayout.CENTER);
        jPanelXmx1.add(jLabelXmxUnit, BorderLayout.EAST);
        jPanelXmx.setBorder(outerBorder);
        jPanelXmx.setLayout(borderLayoutXmx);
        jPanelXmx.add(jLabelXmx, BorderLayout.WEST);
        jPanelXmx.add(jPanelXmx1, BorderLayout.CENTER);
        jTextFieldXmx.addCaretListener(new CaretListener()
                                        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldXmx_caretUpdate(e);
            }
                                        });
        jTextFieldXmx.addFocusListener(new FocusAdapter()
                                        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldXmx_focusLost(e);
            }
                                        });


        jLabelJavaOptEx.setText("");
        jLabelJavaOptEx.setPreferredSize(labelSize);
        jLabelJavaOptEx.setLabelFor(jTextFieldJavaOptEx);
        jTextFieldJavaOptEx.setPreferredSize(fieldSize);
        jPanelJavaOptEx1.setLayout(new BorderLayout());
        jPanelJavaOptEx1.add(jTextFieldJavaOptEx, BorderLayout.CENTER);
        jPanelJavaOptEx.setBorder(fieldRowBorder);
        jPanelJavaOptEx.setLayout(borderLayoutJavaOptEx);
        jPanelJavaOptEx.add(jLabelJavaOptEx, BorderLayout.WEST);
        jPanelJavaOptEx.add(jPanelJavaOptEx1, BorderLayout.CENTER);
        jTextFieldJavaOptEx.addCaretListener(new CaretListener()
                                        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldJavaOptEx_caretUpdate(e);
            }
                                        });
        jTextFieldJavaOptEx.addFocusListener(new FocusAdapter()
                                        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldJavaOptEx_focusLost(e);
            }
                                        });

        jButtonLog.setPreferredSize(buttonSize);
        jLabelLog.setText("");
        jLabelLog.setPreferredSize(labelSize);
        jLabelLog.setLabelFor(jButtonLog);
        jPanelLog1.setLayout(new BorderLayout());
        jPanelLog1.add(jButtonLog, BorderLayout.EAST);
        jPanelLog.setBorder(fieldRowBorder);
        jPanelLog.setLayout(borderLayoutLog);
        jPanelLog.add(jLabelLog, BorderLayout.WEST);
        jPanelLog.add(jPanelLog1, BorderLayout.CENTER);
        jButtonLog.addActionListener(new ActionListener()
                                     {
            public void actionPerformed(ActionEvent e)
            {
                jButtonLog_actionPerformed(e);
            }
                                     });

        jButtonResource.setPreferredSize(buttonSize);
        jLabelResource.setText("");
        jLabelResource.setPreferredSize(labelSize);
        jLabelResource.setLabelFor(jButtonResource);
        jPanelResource1.setLayout(new BorderLayout());
        jPanelResource1.add(jButtonResource, BorderLayout.EAST);
        jPanelResource.setBorder(fieldRowBorder);
        jPanelResource.setLayout(borderLayoutResource);
        jPanelResource.add(jLabelResource, BorderLayout.WEST);
        jPanelResource.add(jPanelResource1, BorderLayout.CENTER);
        jButtonResource.addActionListener(new ActionListener()
                                          {
            public void actionPerformed(ActionEvent e)
            {
                jButtonResource_actionPerformed(e);
            }
                                          });

        jButtonConnection.setPreferredSize(buttonSize);
        jLabelConnection.setText("");
        jLabelConnection.setPreferredSize(labelSize);
        jLabelConnection.setLabelFor(jButtonConnection);
        jPanelConnection1.setLayout(new BorderLayout());
        jPanelConnection1.add(jButtonConnection, BorderLayout.EAST);
        jPanelConnection.setBorder(fieldRowBorder);
        jPanelConnection.setLayout(borderLayoutConnection);
        jPanelConnection.add(jLabelConnection, BorderLayout.WEST);
        jPanelConnection.add(jPanelConnection1, BorderLayout.CENTER);
        jButtonConnection.addActionListener(new ActionListener()
                                            {
            public void actionPerformed(ActionEvent e)
            {
                jButtonConnection_actionPerformed(e);
            }
                                            });

        jButtonLB.setPreferredSize(buttonSize);
        jLabelLB.setText("");
        jLabelLB.setPreferredSize(labelSize);
        jLabelLB.setLabelFor(jComboxLb);
        jPanelLB1.setLayout(new BorderLayout());
        jComboxLb.setPreferredSize(comboSize);
        jPanelComBox.setLayout(new BorderLayout());
        jPanelComBox.setBorder(comboBorder);
        jPanelComBox.add(jComboxLb);
        jPanelLB1.add(jPanelComBox, BorderLayout.CENTER);
        jPanelLB1.add(jButtonLB, BorderLayout.EAST);
        jPanelLB.setBorder(fieldRowBorder);
        jPanelLB.setLayout(borderLayoutLB);
        jPanelLB.add(jLabelLB, BorderLayout.WEST);
        jPanelLB.add(jPanelLB1, BorderLayout.CENTER);
        jButtonLB.addActionListener(new ActionListener()
                                    {
            public void actionPerformed(ActionEvent e)
            {
                jButtonLoadBalancer_actionPerformed(e);
            }
                                    });
        // Also fires while init adds items and setData selects an index, so the handler must not
        // enable Apply for changes it makes itself.
        jComboxLb.addItemListener(new ItemListener()
        {
        public void itemStateChanged(ItemEvent e)
        {
            jComboxLb_itemStateChanged(e);
        }
                                  });

        jLabelTimeout.setText("");
        jLabelTimeout.setPreferredSize(labelSize);
        jLabelTimeout.setLabelFor(jTextFieldTimeout);
        jTextFieldTimeout.setPreferredSize(numSize);
        jTextFieldTimeout.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTimeoutUnit.setText("");
        jLabelTimeoutUnit.setPreferredSize(unitfieldSize);
        jPanelTimeoutUnit.setLayout(new BorderLayout());
        jPanelTimeoutUnit.setPreferredSize(fieldSize);
        jPanelTimeoutUnit.add(jTextFieldTimeout, BorderLayout.EAST);

        jPanelTimeout1.setLayout(new BorderLayout());
        jPanelTimeout1.add(jPanelTimeoutUnit, BorderLayout.CENTER);
        jPanelTimeout1.add(jLabelTimeoutUnit, BorderLayout.EAST);
        jPanelTimeout.setBorder(outerBorder);
        jPanelTimeout.setLayout(new BorderLayout());
        jPanelTimeout.add(jLabelTimeout, BorderLayout.WEST);
        jPanelTimeout.add(jPanelTimeout1, BorderLayout.CENTER);
        jTextFieldTimeout.addCaretListener(new CaretListener()
                                        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldTimeout_caretUpdate(e);
            }
                                        });
        jTextFieldTimeout.addFocusListener(new FocusAdapter()
                                        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldTimeout_focusLost(e);
            }
                                        });


        // Placing the grid at NORTH keeps the rows at their preferred height instead of stretching
        // them to the tab's height.
        this.add(jPanelMain, BorderLayout.NORTH);

        jPanelMain.add(jPanelPath, null);
        jPanelMain.add(jPanelXmx, null);
        jPanelMain.add(jPanelJavaOptEx, null);
        jPanelMain.add(jPanelLog, null);
        jPanelMain.add(jPanelResource, null);
        jPanelMain.add(jPanelConnection, null);
        jPanelMain.add(jPanelLB, null);
        jPanelMain.add(jPanelTimeout, null);
    }

    /**
     * Requires clpHead to be set, which openCB does first; setDocument must come before setData so
     * the loaded values go into the formatted documents.
     */
    private void init()
    {
        // Linux gets "/" rules and Windows gets backslash rules; only the format arrays and
        // separators differ, and both lengths are 255.
        if(clpHead.isWindowsServer() != true)
        {
            dirSeparate = CLP_JRA_DIR_SEPARATE_LIN;
            dirSeparateLiteral = CLP_JRA_DIR_SEPARATE_LITERAL_LIN;
            dirMaxLen = CLP_JRA_PATH_MAX_LEN_LIN;
            dirFormat = CalnotiaTextFormat.FmtDirNameLin;
            jvmOptFormat = CalnotiaTextFormat.FmtJVMOPTLin;
        }
        else
        {
            dirSeparate = CLP_JRA_DIR_SEPARATE_WIN;
            dirSeparateLiteral = CLP_JRA_DIR_SEPARATE_LITERAL_WIN;
            dirMaxLen = CLP_JRA_PATH_MAX_LEN_WIN;
            dirFormat = CalnotiaTextFormat.FmtDirNameWin;
            jvmOptFormat = CalnotiaTextFormat.FmtJVMOPTWin;
        }

        String[] jraNames = null;
        nullCheckJavaPath = false;
        // A Java path may only be left empty when no "jraw" monitor is configured; otherwise an
        // emptied path is refilled on focus loss.
        jraNames = CalnotiaCfgClus.getMonitorNamesByType(clpHead, "jraw");
        if((jraNames != null) && (jraNames.length > 0))
        {
            nullCheckJavaPath = true;
        }

        ResourceBundle rb = clpHead.getI18N(RES_JRA);
        // Each widget takes its text from the bundle key given as the last argument, looked up
        // under this class's name.
        CalnotiaI18N.setBundle(jLabelPath, rb, this.getClass().toString(), "jLabelPath");
        CalnotiaI18N.setBundle(jLabelXmx, rb, this.getClass().toString(), "jLabelMaxHeap");
        CalnotiaI18N.setBundle(jLabelXmxUnit, rb, this.getClass().toString(), "jLabelMaxHeapUnit");
        CalnotiaI18N.setBundle(jLabelJavaOptEx, rb, this.getClass().toString(), "jLabelJavaOptEx");
        CalnotiaI18N.setBundle(jLabelLog, rb, this.getClass().toString(), "jLabelLog");
        CalnotiaI18N.setBundle(jLabelResource, rb, this.getClass().toString(), "jLabelResource");
        CalnotiaI18N.setBundle(jLabelConnection, rb, this.getClass().toString(), "jLabelConnection");
        CalnotiaI18N.setBundle(jLabelLB, rb, this.getClass().toString(), "jLabelLoadBalancer");
        CalnotiaI18N.setBundle(jButtonLog, rb, this.getClass().toString(), "jButtonLog");
        CalnotiaI18N.setBundle(jButtonResource, rb, this.getClass().toString(), "jButtonResource");
        CalnotiaI18N.setBundle(jButtonConnection, rb, this.getClass().toString(), "jButtonConnection");
        CalnotiaI18N.setBundle(jButtonLB, rb, this.getClass().toString(), "jButtonLoadBalancer");
        CalnotiaI18N.setBundle(jLabelTimeout, rb, this.getClass().toString(), "jLabelTimeout");
        CalnotiaI18N.setBundle(jLabelTimeoutUnit, rb, this.getClass().toString(), "jLabelTimeoutUnit");

        jTextFieldPath.setDocument(new CalnotiaTextFormat(dirFormat, dirMaxLen));
        jTextFieldXmx.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_XMX_MAX_LEN));
        jTextFieldJavaOptEx.setDocument(new CalnotiaTextFormat(jvmOptFormat, CLP_JRA_JAVA_OPT_EX_LEN));
        jTextFieldTimeout.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_TIMEOUT_MAX_LEN));

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        // With a policy value such as "a,b,c" the combo gets three items in that order, and the
        // first addItem selects index 0 while lbBK is still 0, so Apply stays disabled.
        String lbs = ctClus.getPolicyProperty(pathLBList);
        lbList = lbs.split(",");
        for(int i=0; i<lbList.length; i++)
        {
            jComboxLb.addItem(lbList[i]);
        }

        // Loads the current configuration rather than the policy defaults, then records those
        // values as the backups the listeners compare against.
        setData(false);
        dataReset();

        // Wizard pages have no separate owner dialog, so messages are parented to the panel
        // itself.
        if(wizard != true)
        {
            parent = clpHead.getOwnerDialog(this);
        }
        else
        {
            parent = this;
        }
    }

    /**
     * Only the first call initializes, because applyBtn is null only then; reopening the tab keeps
     * the current edits and just moves focus to the log button.
     */
    public void openCB(JButton btn, CalnotiaHead head,
            String name, String type, String serverName)
    {
        if(applyBtn == null)
        {
            applyBtn = btn;
            resName = name;
            resType = type;
            clpHead = head;
            init();
        }

        jButtonLog.requestFocusInWindow();
    }

    /**
     * Runs the four focus-loss handlers first so validation sees trimmed text and refilled
     * required values even if a field still has focus; passing null is allowed because the
     * handlers ignore the event.
     */
    public boolean applyBeforeCB()
    {
        jTextFieldPath_focusLost(null);
        jTextFieldXmx_focusLost(null);
        jTextFieldTimeout_focusLost(null);
        jTextFieldJavaOptEx_focusLost(null);

        return checkInputData();
    }

    /**
     * saveData writes the fields and records new backups, so further edits are compared with the
     * saved values.
     */
    public void applyCB()
    {
        saveData();

        dataReset();
    }

    /**
     * Closing is never blocked by this tab.
     */
    public boolean closeCB()
    {
        return true;
    }

    /**
     * Returns null: this tab names no target.
     */
    public String[] getTarget()
    {
        return null;
    }

    /**
     * Checks in a fixed order and stops at the first failure, so the user sees one message per
     * Apply attempt.
     */
    private boolean checkInputData()
    {
        String path = jTextFieldPath.getText().trim();
        // An empty path skips both path checks, so an empty Java path can be saved when focus loss
        // did not refill it.
        if(path.length() != 0)
        {
            if(CalnotiaTextFormat.isInvalid(dirFormat, path) == true)
            {
                WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                    RES_JRA_MSG, null, CLP_JRA_PATH_INVALID_PREFIX_MSGCODE, null);
                return false;
            }

            // On Linux "/opt/java/" ends with "/" and is rejected, with "/" passed as the message
            // argument; "/opt/java" passes.
            if(path.endsWith(dirSeparateLiteral) == true)
            {
                String[] dirSeparateArray = {dirSeparate};
                WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                    RES_JRA_MSG, dirSeparateArray, CLP_JRA_PATH_INVALID_MSGCODE, null);
                return false;
            }
        }

        if(checkTextFieldRange(jTextFieldXmx, CLP_JRA_XMX_MIN, CLP_JRA_XMX_MAX,
                CLP_JRA_XMX_INVALID_MSGCODE) != true)
        {
            return false;
        }

        String javaOptEx = jTextFieldJavaOptEx.getText().trim();
        // The options are checked even when empty, so the result for "" depends on jvmOptFormat.
        if(CalnotiaTextFormat.isInvalid(jvmOptFormat, javaOptEx) == true)
        {
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                RES_JRA_MSG, null, CLP_JRA_JAVA_OPT_EX_INVALID_MSGCODE, null);
            return false;
        }

        // The load-balancer settings are checked only for the BPINDEX type; the empty check comes
        // first, so blank values report the empty message rather than the invalid one.
        if(jComboxLb.getSelectedIndex() == BPINDEX)
        {
            if(checkCongifigemptyData() == false)
            {
                WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                        RES_JRA_MSG, null, CLP_JRA_BIGIP_EMPTY, null);
                return false;
            }
            else if(checkCongifigisInvalid() ==false)
            {
                WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                        RES_JRA_MSG, null, CLP_JRA_BIGIP_INVALID, null);
                return false;
            }
        }

        // A wait of "20" is below 30 and is rejected with the arguments "30" and "300".
        if(checkTextFieldRange(jTextFieldTimeout, CLP_JRA_TIMEOUT_MIN, CLP_JRA_TIMEOUT_MAX,
                CLP_JRA_TIMEOUT_INVALID_MSGCODE) != true)
        {
            return false;
        }

        return true;
    }

    /**
     * The min and max parameters shadow the static fields of the same names, so the caller's
     * bounds are used. Example: a heap of "8000" passes checkNumeric, parses to 8000, exceeds
     * 4096, and the message gets {"7", "4096"}.
     */
    private boolean checkTextFieldRange(JTextField tf, int min, int max, int msgCode)
    {
        if(tf == null)
        {
            return false;
        }

        String value = tf.getText();
        value = value.trim();

        // Returns false when CalnotiaUtil.checkNumeric rejects the field, so parseInt below runs
        // only on text that check accepts.
        if(CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), tf) != true)
        {
            return false;
        }

        int param = Integer.parseInt(value);
        if((param < min) || (param > max))
        {
            String[] rangeWait = {Integer.toString(min), Integer.toString(max)};
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                    RES_JRA_MSG, rangeWait, msgCode, null);
            return false;
        }

        return true;
    }

    /**
     * Each click looks up the owner again, disposes any earlier log dialog and opens a fresh one,
     * so the dialog reloads its data every time.
     */
    private void jButtonLog_actionPerformed(ActionEvent e)
    {
        owner = clpHead.getOwnerDialog(this);

        if(dlgLog != null)
        {
            dlgLog.preDispose();
        }

        dlgLog = new PropClusJraLog(owner, clpHead, wizard);
        clpHead.showDialog(owner, dlgLog);
    }

    private void jButtonResource_actionPerformed(ActionEvent e)
    {
        owner = clpHead.getOwnerDialog(this);

        if(dlgResource != null)
        {
            dlgResource.preDispose();
        }

        dlgResource = new PropClusJraResource(owner, clpHead, wizard);
        clpHead.showDialog(owner, dlgResource);
    }

    private void jButtonConnection_actionPerformed(ActionEvent e)
    {
        owner = clpHead.getOwnerDialog(this);

        if(dlgConnection != null)
        {
            dlgConnection.preDispose();
        }

        dlgConnection = new PropClusJraConnection(owner, clpHead, wizard);
        clpHead.showDialog(owner, dlgConnection);
    }

    private void jButtonLoadBalancer_actionPerformed(ActionEvent e)
    {
        owner = clpHead.getOwnerDialog(this);

        if(dlgLB != null)
        {
            dlgLB.preDispose();
        }

        // The dialog receives the combo index, which is the same number saveData stores as the
        // load-balancer type.
        int type = jComboxLb.getSelectedIndex();
        dlgLB = new PropClusJraLb(owner, clpHead, wizard, type);
        clpHead.showDialog(owner, dlgLB);
    }

    /**
     * Handles both the deselect and the select event of a change; each reads the current index.
     * Apply is enabled when the selection differs from lbBK and is not disabled again here when it
     * returns. Index 0 disables the settings button, since that type has no settings dialog to
     * open.
     */
    public void jComboxLb_itemStateChanged(ItemEvent e)
    {
        if(applyBtn != null)
        {
            int curSet =  jComboxLb.getSelectedIndex();
            if(curSet != lbBK)
            {
                applyBtn.setEnabled(true);
            }
            if(curSet == 0)
            {
                jButtonLB.setEnabled(false);
            }
            else
            {
                jButtonLB.setEnabled(true);
            }
        }
    }

    public void jTextFieldPath_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextFieldPath, strPathBK);
    }

    public void jTextFieldPath_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextFieldPath, pathPath, nullCheckJavaPath);
    }

    public void jTextFieldXmx_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextFieldXmx, strXmxBK);
    }

    public void jTextFieldXmx_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextFieldXmx, pathXmx, true);
    }

    public void jTextFieldJavaOptEx_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextFieldJavaOptEx, strJavaOptExBK);
    }

    public void jTextFieldJavaOptEx_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextFieldJavaOptEx, pathJavaOptEx, false);
    }

    public void jTextFieldTimeout_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextFieldTimeout, strTimeoutBK);
    }

    public void jTextFieldTimeout_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextFieldTimeout, pathTimeout, true);
    }

    /**
     * Ignores caret events from programmatic setText, such as setData or the focus-loss refill,
     * because those fields are not the focus owner at that moment. Apply is only ever enabled
     * here, never disabled, even if the text returns to its backup.
     */
    private void textFields_caretUpdate(JTextField tf, String textFieldBK)
    {
        if(tf.isFocusOwner() != true)
        {
            return;
        }

        if(tf.getText().equals(textFieldBK) != true)
        {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Trims first, then refills only when isNotNull is true and the trimmed text is empty.
     * Example: clearing the wait field puts back the value stored under pathTimeout. The
     * extra-options field passes false and may stay empty.
     */
    private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull)
    {
        tf.setText(tf.getText().trim());

        if(isNotNull != true)
        {
            return;
        }

        if(tf.getText().length() > 0)
        {
            return;
        }

        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        // Reads the saved configuration value, not the policy default, so an emptied field returns
        // to its last applied value.
        tf.setText(ctClus.getProperty(confPath));
    }

    /**
     * Uses reflection to choose getPolicyProperty when isPolicySet is true and getProperty
     * otherwise, then reads the same five keys through that method. Reflection errors are printed
     * and end the load early, leaving the remaining fields as they were.
     */
    void setData(boolean isPolicySet)
    {
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        String value = null;
        Method methodGetParam = null;

        try
        {
            if(isPolicySet == true)
            {
                methodGetParam = ctClus.getClass().getMethod("getPolicyProperty", String.class);
            }
            else
            {
                methodGetParam = ctClus.getClass().getMethod("getProperty", String.class);
            }
        }
        catch(SecurityException e)
        {
            e.printStackTrace();
            return;
        }
        catch(NoSuchMethodException e)
        {
            e.printStackTrace();
            return;
        }

        try
        {

            value = (String)methodGetParam.invoke(ctClus, pathLBtype);
            // An empty type leaves the combo at its current selection. A value "2" sets lbBK
            // before setSelectedIndex, so the item listener sees curSet equal to lbBK and does not
            // enable Apply.
            if(value.length() != 0)
            {
                int index = Integer.valueOf(value).intValue();
                lbBK = index;
                jComboxLb.setSelectedIndex(index);
            }

            value = (String)methodGetParam.invoke(ctClus, pathPath);
            jTextFieldPath.setText(value);

            value = (String)methodGetParam.invoke(ctClus, pathXmx);
            jTextFieldXmx.setText(value);

            value = (String)methodGetParam.invoke(ctClus, pathJavaOptEx);
            jTextFieldJavaOptEx.setText(value);

            value = (String)methodGetParam.invoke(ctClus, pathTimeout);
            jTextFieldTimeout.setText(value);
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch(IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch(InvocationTargetException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Takes new backups from the widgets; the listeners then enable Apply only for changes made
     * after this point.
     */
    public void dataReset()
    {
        lbBK = jComboxLb.getSelectedIndex();
        strPathBK = jTextFieldPath.getText();
        strXmxBK = jTextFieldXmx.getText();
        strJavaOptExBK = jTextFieldJavaOptEx.getText();
        strTimeoutBK = jTextFieldTimeout.getText();
    }

    /**
     * Writes the texts as they stand, already trimmed by applyBeforeCB, and stores the
     * load-balancer type as its combo index in decimal, such as "4" for BPINDEX; dataReset then
     * makes these the new backups.
     */
    public void saveData()
    {
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        ctClus.setProperty(pathPath, jTextFieldPath.getText());
        ctClus.setProperty(pathXmx, jTextFieldXmx.getText());
        ctClus.setProperty(pathJavaOptEx, jTextFieldJavaOptEx.getText());
        ctClus.setProperty(pathTimeout, jTextFieldTimeout.getText());

        int type = jComboxLb.getSelectedIndex();
        ctClus.setProperty(pathLBtype, String.valueOf(type));

        dataReset();
    }

    /**
     * Returns false when any of the five management values is blank after trimming, or when any
     * node entry has a blank server name or IP. Zero node entries pass. With any other type
     * selected it returns true without checking.
     */
    private boolean checkCongifigemptyData()
    {
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        //get configvalue
        String config_pathport = ctClus.getProperty(PATH_PORT);
        String config_managerip = ctClus.getProperty(PATH_MGMT_IP);
        String config_manageruser = ctClus.getProperty(PATH_MGMT_USER);
        String config_managerpass = ctClus.getProperty(PTH_MGMT_PASS);
        String config_managerport = ctClus.getProperty(PATH_MGMT_PORT);

        //loop  each group
        ArrayList nodeEnum = ctClus.openEnum(PATH_ADDRIP);

        if(jComboxLb.getSelectedIndex()==BPINDEX)
        {
            if ( (config_pathport.trim().length()==0) || (config_managerip.trim().length()==0) || (config_manageruser.trim().length()==0)
                     || (config_managerpass.trim().length()==0) || (config_managerport.trim().length()==0) )
            {
                return false;
            }
            else
            {
                //nodecheck
                for(int i=0; i<nodeEnum.size(); i++)
                {
                    String config_managerservername = ctClus.getEnumProperty(nodeEnum, i, PATH_NODE_SERVERNAME);
                    String config_managenoderip = ctClus.getEnumProperty(nodeEnum, i, PATH_NODE_IP);


                    if( (config_managerservername.trim().length()==0) || (config_managenoderip.trim().length()==0) )
                    {
                        return false;
                    }
                }
                return true;
         }
        }
        return true;
    }

    /**
     * Returns true only when both ports lie in 1 to 65535, neither starts with "0", both match
     * FmtNumeric, the management IP matches FmtIP0, and every node IP also matches FmtIP0.
     */
    private boolean checkCongifigisInvalid()
    {
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        //get configvalue
        String config_pathport = ctClus.getProperty(PATH_PORT);
        String config_managerip = ctClus.getProperty(PATH_MGMT_IP);
        String config_managerport = ctClus.getProperty(PATH_MGMT_PORT);

        //loop  each group
        ArrayList nodeEnum = ctClus.openEnum(PATH_ADDRIP);

        // Reached only after checkCongifigemptyData passed, so both ports are non-blank; a
        // non-numeric or whitespace-padded value makes parseInt fail and is treated as invalid.
        int managerPortNum;
        int pathPortNum;
        try
        {
            managerPortNum = Integer.parseInt(config_managerport);
            pathPortNum = Integer.parseInt(config_pathport);
        }
        catch(NumberFormatException e)
        {
            return false;
        }


        // The leading-zero test rejects values such as "08443", which parseInt would accept as
        // 8443; the range test rejects "0" and "70000".
        if ( ( (managerPortNum>=1) && (managerPortNum<=65535) ) && ( (pathPortNum>=1) && (pathPortNum<=65535) ) && (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0,config_managerip)!=true) && !config_pathport.startsWith("0") && !config_managerport.startsWith("0") && !CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric, config_pathport) && !CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric, config_managerport) )
        {
            // Node server names are not checked here; checkCongifigemptyData only required them to
            // be non-blank.
            for(int i=0; i<nodeEnum.size(); i++)
            {
                String config_managenoderip = ctClus.getEnumProperty(nodeEnum, i, PATH_NODE_IP);
                if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0,config_managenoderip)==true)
                {
                    return false;
                }
            }
            return true;
        }
        else
        {
            return false;
        }
    }
}
