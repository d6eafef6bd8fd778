/*
 * Provides a settings tab for an HTTP monitor resource with four parameters: connecting
 * destination, port, request URI and protocol, stored as "0" for HTTP or "1" for HTTPS. The first
 * openCB call loads the fields through init, from policy defaults in the wizard or from the stored
 * configuration when editing. The text field listeners then trim input and toggle Apply, and the
 * radio buttons reset the port to 80 or 443. applyBeforeCB trims and checks that the port is a
 * number from 1 to 65535 before applyCB writes all four values and refreshes the backup copies
 * used to detect edits.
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
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamhttpw extends JPanel implements CalnotiaPlugIF
{
    /**
     * Maximum lengths enforced by the CalnotiaTextFormat documents installed in init; five digits
     * are enough for any port up to 65535.
     */
    private static final int CLP_SERVERNAME_LEN = 255; /* Length of server name */
    private static final int CLP_PORT_LEN = 5; /* Length of port */
    private static final int CLP_URI_LEN = 255; /* Length of URI */

    /**
     * Values stored under parameters/https; any stored value other than "1", including none, loads
     * as HTTP.
     */
    private static final String CLP_HTTP = "0";
    private static final String CLP_HTTPS = "1";

    /**
     * Ports written into the port field when the user picks a protocol.
     */
    private static final int CLP_HTTP_PORT = 80; /* HTTP Port number */
    private static final int CLP_HTTPS_PORT = 443; /* HTTPS Port number */

    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private String pathAgentparamS = "parameters/";
    private String pathServerName = pathAgentparamS + "servername";
    private String pathPort = pathAgentparamS + "port";
    private String pathUri = pathAgentparamS + "requesturi";
    private String pathProtocol = pathAgentparamS + "https";
    /**
     * Texts of the three fields as last loaded or applied; in edit mode a caret change enables
     * Apply only when a field differs from its copy.
     */
    private String textFieldBK1 = "";
    private String textFieldBK2 = "";
    private String textFieldBK3 = "";
    /**
     * Stays true until the first init finishes, so the radio handlers ignore the selection made
     * while loading and do not replace the stored port with 80 or 443.
     */
    private boolean isFirst = true;
    /**
     * Window used as parent of the numeric-check message: the panel itself in the wizard, the
     * owner dialog when editing.
     */
    private Component parent;

    //
    // Constructor
    //
    public TabMonResParamhttpw(boolean wiz)
    {
        wizard = wiz;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds no widgets; only stores what getTarget needs.
     */
    public TabMonResParamhttpw(CalnotiaHead head, String name, String type)
    {
        clpHead = head;
        resName = name;
        resType = type;
    }

    public String[] getTarget()
    {
        // Returns one "server:port" entry, so "web01" and "8080" give "web01:8080", or null when
        // either value is missing.
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String ret[] = { null };
        String tmp1 = mon.getProperty(pathServerName);
        String tmp2 = mon.getProperty(pathPort);
        if (tmp1 == null || tmp2 == null) return null;
        ret[0] = tmp1 + ":" + tmp2;
        return ret;
    }

    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabelServerName = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelPort = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private Border border1;
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabelUri = new JLabel();
    private JTextField jTextField3 = new JTextField();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel jLabelProtocol = new JLabel();
    JPanel jPanel7 = new JPanel();
    JRadioButton jRadioButtonHttp = new JRadioButton();
    JRadioButton jRadioButtonHttps = new JRadioButton();
    BorderLayout borderLayout7 = new BorderLayout();
    ButtonGroup buttonGroup1 = new ButtonGroup();

    /**
     * Builds the server, port, URI and protocol rows, each in a panel with a 5/10-pixel empty
     * border and a 200-pixel label on the left.
     */
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(6);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jLabelServerName.setPreferredSize(new Dimension(200, 17));
        jLabelServerName.setLabelFor(jTextField1);
        jLabelServerName.setText("Connecting Destination");
        // Each field gets a focus-lost handler that trims its text and a caret handler that
        // updates the Apply button.
        jTextField1.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextField1_focusLost(e);
            }
        });
        jTextField1.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextField1_caretUpdate(e);
            }
        });
        jLabelPort.setPreferredSize(new Dimension(200, 17));
        jLabelPort.setLabelFor(jTextField2);
        jLabelPort.setText("Port");
        jTextField2.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextField2_focusLost(e);
            }
        });
        jTextField2.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextField2_caretUpdate(e);
            }
        });
        jTextField3.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextField3_focusLost(e);
            }
        });
        jTextField3.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextField3_caretUpdate(e);
            }
        });
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel6.setBorder(border1);

        jPanel5.setLayout(borderLayout6);
        jLabelUri.setPreferredSize(new Dimension(200, 17));
        jLabelUri.setLabelFor(jTextField3);
        jLabelUri.setText("Monitor URI");
        jTextField2.setMinimumSize(new Dimension(50, 21));
        jTextField2.setPreferredSize(new Dimension(50, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        // jLabel1 is an empty filler in the centre of the port row, so the port field keeps its
        // 50-pixel width at the left instead of stretching.
        jLabel1.setMaximumSize(new Dimension(3000, 0));
        jLabel1.setPreferredSize(new Dimension(225, 0));
        jPanel2.setLayout(borderLayout2);
        jPanel6.setLayout(borderLayout5);
        jLabelProtocol.setPreferredSize(new Dimension(200, 15));
        jLabelProtocol.setText("Protocol");
        jRadioButtonHttp.setPreferredSize(new Dimension(80, 23));
        jRadioButtonHttp.setText("HTTP");
        jRadioButtonHttp.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jRadioButtonHttp_itemStateChanged(e);
            }
        });
        jRadioButtonHttps.setText("HTTPS");
        jRadioButtonHttps.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jRadioButtonHttps_itemStateChanged(e);
            }
        });
        jPanel7.setLayout(borderLayout7);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelServerName, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabelPort, BorderLayout.WEST);
        jPanel2.add(jTextField2, BorderLayout.WEST);

        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel6);
        jPanel6.add(jLabelProtocol, BorderLayout.WEST);
        jPanel6.add(jPanel7, BorderLayout.CENTER);
        jPanel5.add(jLabelUri, BorderLayout.WEST);
        jPanel5.add(jTextField3, BorderLayout.CENTER);
        jPanel4.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jLabel1, BorderLayout.CENTER);
        jPanel7.add(jRadioButtonHttps, BorderLayout.CENTER);
        jPanel7.add(jRadioButtonHttp, BorderLayout.WEST);
        // Grouping makes the two protocol buttons exclusive, so selecting one deselects the other
        // and both fire item events.
        buttonGroup1.add(jRadioButtonHttp);
        buttonGroup1.add(jRadioButtonHttps);

    }

    /**
     * Tab display initialization.
     */
    private void init()
    {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelServerName, rb, getClass().toString(), "jLabelServerName");
        CalnotiaI18N.setBundle(jLabelPort, rb, getClass().toString(), "jLabelPort");
        CalnotiaI18N.setBundle(jLabelUri, rb, getClass().toString(), "jLabelUri");
        CalnotiaI18N.setBundle(jLabelProtocol, rb, getClass().toString(), "jLabelProtocol");
        CalnotiaI18N.setBundle(jRadioButtonHttp, rb, getClass().toString(), "jRadioButtonHttp");
        CalnotiaI18N.setBundle(jRadioButtonHttps, rb, getClass().toString(), "jRadioButtonHttps");

        // Initial Set (TextField)
        jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_SERVERNAME_LEN));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
        jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_URI_LEN));
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String strHttp = null;
        // The wizard shows the policy defaults for a new monitor; edit mode shows the monitor's
        // stored values.
        if (wizard)
        {
            jTextField1.setText(cfgMon.getPolicyProperty(pathServerName));
            jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
            jTextField3.setText(cfgMon.getPolicyProperty(pathUri));
            strHttp = cfgMon.getPolicyProperty(pathProtocol);
        }
        else
        {
            jTextField1.setText(cfgMon.getProperty(pathServerName));
            jTextField2.setText(cfgMon.getProperty(pathPort));
            jTextField3.setText(cfgMon.getProperty(pathUri));
            strHttp = cfgMon.getProperty(pathProtocol);
        }
        
        // Only the exact value "1" selects HTTPS; null or "0" selects HTTP. These selections fire
        // the item listeners while isFirst is still true, so the loaded port stays.
        if (strHttp!=null && strHttp.equals(CLP_HTTPS))
        {
            jRadioButtonHttps.setSelected(true);
        }
        else
        {
            jRadioButtonHttp.setSelected(true);
        }
        
        // Copies taken after loading are the baseline for the edit-mode change check.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();

        if (wizard)
        {
            parent = this;
        }
        else
        {
            parent = this.clpHead.getOwnerDialog(this);
        }
    }

    //
    // Public 
    //
    public void openCB(JButton btn, CalnotiaHead head, String name,
            String type, String serverName)
    {
        resName = name;
        resType = type;
        // Only the first call stores the button and head and loads the fields; isFirst is cleared
        // after init so later radio clicks set the port, and later calls keep the user's edits.
        if (applyBtn == null)
        {
            applyBtn = btn;
            clpHead = head;
            init();
            isFirst = false;
        }

        // In the wizard Apply is recomputed on every open, since the fields may already be
        // complete.
        if (wizard)
        {
            // Input Check (Button)
            applyBtn.setEnabled(checkInputData());
            // Focus server name field
            jTextField1.requestFocusInWindow();
        }
    }

    public boolean applyBeforeCB()
    {
        // Runs the focus-lost handlers directly with no event, so text is trimmed and, when
        // editing, a blank server or port is refilled from the configuration before the checks.
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        // Check Numeric
        if (CalnotiaUtil.checkNumeric(clpHead, parent, 
                clpHead.getTabTitle(wizard, this), jTextField2) == false)
        {
            return false;
        }
        // parseInt is reached only after checkNumeric accepted the text, and the five-character
        // limit keeps the value within int range.
        int port = Integer.parseInt(jTextField2.getText());
        // For example 0 or 70000 is rejected: message 35 is shown with the bounds 1 and 65535 and
        // the port label, and apply stops.
        if (port < 1 || port > 65535)
        {
            String[] replace = { 
                    String.valueOf(1),
                    String.valueOf(65535),
                    CalnotiaHead.getLabelForMsg(jLabelPort.getText())[0] };
            WinMsgBox.showDialog(clpHead, this, replace, 35);
            return false;
        }
        return true;
    }

    public void applyCB()
    {
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

        cfgMon.setProperty(pathServerName, jTextField1.getText());
        cfgMon.setProperty(pathPort, jTextField2.getText());
        cfgMon.setProperty(pathUri, jTextField3.getText());
        
        if (jRadioButtonHttp.isSelected())
        {
            cfgMon.setProperty(pathProtocol, CLP_HTTP);
        }
        else
        {
            cfgMon.setProperty(pathProtocol, CLP_HTTPS);
        }

        // Refreshing the copies makes the saved values the new baseline for detecting edits in
        // edit mode.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
    }

    public boolean closeCB()
    {
        return true;
    }

    /**
     * The event is not read, which lets applyBeforeCB call these handlers with null.
     */
    void jTextField1_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextField1, pathServerName, true);
    }

    void jTextField1_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextField1, textFieldBK1);
    }

    void jTextField2_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextField2, pathPort, true);
    }

    void jTextField2_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextField2, textFieldBK2);
    }

    void jTextField3_focusLost(FocusEvent e)
    {
        textFields_focusLost(jTextField3, pathUri, false);
    }

    void jTextField3_caretUpdate(CaretEvent e)
    {
        textFields_caretUpdate(jTextField3, textFieldBK3);
    }

    /**
     * Trims the text; for required fields (server and port, not the URI) in edit mode a blank
     * value is replaced by the stored value. In the wizard a blank stays blank and checkInputData
     * keeps Apply disabled.
     */
    private void textFields_focusLost(JTextField tf, String confPath,
            boolean isNotNull)
    {
        tf.setText(tf.getText().trim());

        if (isNotNull == false) return;

        if (wizard == false && tf.getText().length() == 0)
        {
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
            tf.setText(mon.getProperty(confPath));
        }
    }

    /**
     * Reacts only while the field has focus, so text set by code, as in init or the radio
     * handlers, does not change Apply here. In the wizard Apply follows checkInputData; in edit
     * mode a difference from the backup enables Apply, and typing the old text back does not
     * disable it.
     */
    private void textFields_caretUpdate(JTextField tf, String textFieldBK)
    {
        if (tf.isFocusOwner() == false) return;

        if (wizard)
        {
            applyBtn.setEnabled(checkInputData());
        }
        else
        {
            if (tf.getText().equals(textFieldBK) == false)
            {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * True only when both the server and port fields hold non-blank text; the URI may be empty.
     */
    boolean checkInputData()
    {
        if (jTextField1.getText() != null
                && jTextField1.getText().trim().length() != 0)
        {
            if (jTextField2.getText() != null
                    && jTextField2.getText().trim().length() != 0)
            {
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * Both handlers run when the protocol changes, one for the deselected button, but only the
     * newly selected one rewrites the port, so choosing HTTP sets it to 80. In edit mode either
     * handler enables Apply.
     */
    public void jRadioButtonHttp_itemStateChanged(ItemEvent e)
    {
        if (isFirst) return;
        
        if (jRadioButtonHttp.isSelected())
        {
            jTextField2.setText(Integer.toString(CLP_HTTP_PORT));
        }

        if (wizard == false) applyBtn.setEnabled(true);
    }

    /**
     * Mirrors the HTTP handler, writing port 443 when HTTPS becomes selected.
     */
    public void jRadioButtonHttps_itemStateChanged(ItemEvent e)
    {
        if (isFirst) return;

        if (jRadioButtonHttps.isSelected())
        {
            jTextField2.setText(Integer.toString(CLP_HTTPS_PORT));
        }

        if (wizard == false) applyBtn.setEnabled(true);
    }
}
