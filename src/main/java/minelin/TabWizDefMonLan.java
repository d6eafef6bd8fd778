/*
 * A wizard tab that asks for a ping target IP and, if one is given, creates an "ipw" monitor for
 * it. openCB must run first, because it stores the head and runs init once. applyBeforeCB trims
 * and checks the address and sets setFlag. applyCB then creates the monitor: a free name based on
 * "ip_monitor", one list entry with id 1 holding the IP, a relation to group "group" of type
 * "grp", and a restart threshold of 0.
 */
package minelin;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabWizDefMonLan
	extends JPanel
	implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelIp = new JLabel();
    private JTextField jTextFieldIp = new JTextField();
    private Border border1;
    /**
     * Passed with this panel to clpHead.getTabTitle to get the title of the error dialogs; it is
     * never changed here.
     */
    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;

    /**
     * Filled only in applyCB.
     */
    private String resName = null;
    private String resType = null;
    private boolean setFlag = false;

    /**
     * The list element that applyCB tags with id 1; the IP is stored one level below it.
     */
    private String pathIPAddress     = "parameters/list";
    private String pathName          = "relation/name";
    private String pathType          = "relation/type";
    private String pathReactiveThres = "emergency/threshold/restart";
    /**
     * The base monitor name; applyCB adds a random suffix when this name is taken.
     */
    private static String RESOURCE_NAME = "ip_monitor"; 

    public TabWizDefMonLan() {
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Always returns a one-element array holding null, even after applyCB has run.
     */
    public String[] getTarget() {
        String[] ret = {null};
        return ret;
    }
    /**
     * Builds a two-row grid. The first row holds jLabel1 and jLabel2, which get no text here; the
     * second row holds the IP label and field.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(2);
        jLabelIp.setPreferredSize(new Dimension(150, 17));
        jLabelIp.setLabelFor(jTextFieldIp);
        jLabelIp.setText("Ping Object's IP address(I)");
        jTextFieldIp.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jTextFieldIp.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel2.add(jLabel2, BorderLayout.CENTER);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelIp, BorderLayout.WEST);
        jPanel3.add(jTextFieldIp, BorderLayout.CENTER);
    }

    /**
     * Runs once, from the first openCB. It swaps in an IP-format document limited to 48
     * characters, then clears the field.
     */
    private void init() { 
        ResourceBundle rb = ResourceBundle
	    .getBundle("calnotia.resource.minelin");
	CalnotiaI18N.setBundle(jLabelIp, rb, this.getClass().toString(),
			      "jLabelIp");
	jTextFieldIp.setDocument(new CalnotiaTextFormat
				 (CalnotiaTextFormat.FmtIP, 48));
	jTextFieldIp.setText("");
    }

    /**
     * Only the first call stores the button and head. Unlike the fip tab, this never changes the
     * button's enabled state.
     */
    public void openCB(JButton btn, CalnotiaHead head, 
                       String name, String type, String serverName) {
        if (applyBtn == null) {
            applyBtn = btn;
	    clpHead = head;
            init();
        }
	jTextFieldIp.requestFocusInWindow();
    }

    public boolean applyBeforeCB() {
	// Trims first, so a value typed just before pressing apply is checked without surrounding
	// spaces.
	jTextField1_focusLost(null);
	// An empty ping target means no IP monitor is created
	if (jTextFieldIp.getText().trim().length() == 0) {
	    setFlag = false;
	    return true;
	}
	// Each failed check shows its message under the tab's title and puts the focus back in the
	// field before returning false.
	if (!LiteCommon.isValid(jTextFieldIp.getText())) {
	    WinMsgBox.showDialog(clpHead, this,
				 clpHead.getTabTitle(wizard, this), 13);
	    jTextFieldIp.requestFocusInWindow();
	    return false;
	}
	if (LiteCommon.sameIP(jTextFieldIp.getText())) {
	    WinMsgBox.showDialog(clpHead, this,
				 clpHead.getTabTitle(wizard, this), 9202);
	    jTextFieldIp.requestFocusInWindow();
	    return false;
	}
	setFlag = true;
	return true;
    }

    public void applyCB() {
        resName = RESOURCE_NAME;
	// Adds a random number from 0 to 999 per loop until the name is free, for example
	// "ip_monitor412".
	while (LiteCommon.isExistRes(resName)) {
	    resName += (int)(Math.random() * 1000);
	}
	resType = "ipw";
        clpHead.getCfgCluster().createMonitor(resName, resType);
        clpHead.LOG(8,
                    this.getClass().getName()+
                    " :: "+ 
                    " :   monitorName["+
                    resName+
                    "]  monitorType["+
                    resType+
		    "]");
        CalnotiaCfgMonRes mon = new
            CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType);
        mon.setProperty( "comment", "");
        mon.setProperty( "target", "");
	// The id attribute must exist before makeAttribPath builds a path to that element; the ip
	// property is then written beneath it.
	mon.setAttribute( pathIPAddress, "id", "1");
	String key = CalnotiaXML.makeAttribPath(pathIPAddress, "id", "1") + "/";
        mon.setProperty( key + "ip",   jTextFieldIp.getText());
        mon.setProperty( pathName,   "group");
        mon.setProperty( pathType, "grp");
        // The restart threshold is stored as the string "0".
        mon.setProperty( pathReactiveThres,    Integer.toString(0));
    }

    public boolean closeCB() {
        return true;
    }

    void jTextField1_focusLost(FocusEvent e) {
	jTextFieldIp.setText(jTextFieldIp.getText().trim());
    }

    void jTextField1_caretUpdate(CaretEvent e) {
	if (!jTextFieldIp.isFocusOwner()) return;
    }

    public boolean ifSet() {
	return setFlag;
    }
}
