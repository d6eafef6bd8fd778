/*
 * Builds a Swing panel that collects a management IP address and, when the virtual-IP choice is
 * selected, a net mask, then writes a management group and resource into the cluster
 * configuration. The constructor lays out the components, and the first openCB call stores the
 * apply button and head and runs init. init localizes the labels, installs formatted documents and
 * selects the floating choice. Caret and radio events then keep the apply button in step with
 * checkInputData, applyBeforeCB validates the entries, and applyCB writes them. openCB must run
 * before any caret or radio event, because those handlers use applyBtn and clpHead.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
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

public class TabWizDefMngIp extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelIPadd = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border1;
    private JLabel jLabelType = new JLabel();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JLabel jLabelNetMask = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private JPanel jPanel9 = new JPanel();
    private JRadioButton jRadioButtonFip = new JRadioButton();
    private JRadioButton jRadioButtonVip = new JRadioButton();
    private JLabel jLabelInput = new JLabel();
    private BorderLayout borderLayout8 = new BorderLayout();
    private JPanel jPanel10 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private boolean wizard = true; // wizard or config 
    /**
     * Set once, by the first openCB call; while it is null openCB treats the panel as not yet
     * initialized and runs init.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private String textFieldBK1 = null;
    private String textFieldBK2 = null;
    private Dialog owner = null;
    private String pathIp = "ip";
    private String pathObject = "object";
    private String pathMask = "mask";
    /**
     * Component used as the parent of message boxes: the panel itself in wizard mode, otherwise
     * the owning dialog returned by the head.
     */
    private Component parentComp;    
    
    private String mngGrpName = null;
    private String mngResName = null;
    /**
     * Keeps the floating and virtual radio buttons mutually exclusive, so exactly one is selected
     * once init has selected the floating button.
     */
    ButtonGroup buttonGroup1 = new ButtonGroup();

    /**
     * Builds the component tree at once; any exception from jbInit is printed and swallowed, so
     * the panel can be left partly built.
     */
    public TabWizDefMngIp(boolean wiz,String group) {
        super();
        this.wizard = wiz;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public TabWizDefMngIp(CalnotiaHead head, String name, String type) {
        this.clpHead = head;
        this.resName = name;
        this.resType = type;
    }

    public String [] getTarget () {
        return null;
    }
    
    //Component initialization
    private void jbInit() throws Exception {
        // One empty border instance is shared by several row panels, giving each a 5-pixel top and
        // bottom and a 10-pixel left and right inset.
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Five rows in a single column hold the five row panels added below, in order: header,
        // prompt, type, address, mask.
        gridLayout1.setRows(5);
        jLabelIPadd.setPreferredSize(new Dimension(128, 17));
        jLabelIPadd.setLabelFor(jTextField1);
        jLabelIPadd.setText("IP address(I)");
        // Trimming on focus loss removes stray blanks before validation; applyBeforeCB calls the
        // same handler with a null event, which it ignores.
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jTextField1.addCaretListener(
                   new javax.swing.event.CaretListener() {
                       public void caretUpdate(CaretEvent e) {
                           jTextField1_caretUpdate(e);
                       }
                   });
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel3.setBorder(border1);
        jPanel7.setBorder(border1);
        jPanel7.setLayout(borderLayout6);
        jLabelType.setPreferredSize(new Dimension(128, 17));
        jLabelType.setText("Type");
        jLabelType.setVerticalAlignment(SwingConstants.CENTER);
        jPanel8.setLayout(borderLayout7);
        jLabelNetMask.setPreferredSize(new Dimension(128, 17));
        jLabelNetMask.setLabelFor(jTextField2);
        jLabelNetMask.setText("Net Mask(M)");
        jTextField2.addCaretListener(
                new javax.swing.event.CaretListener() {
                    public void caretUpdate(CaretEvent e) {
                        jTextField2_caretUpdate(e);
                    }
                });
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jPanel8.setBorder(border1);
        jRadioButtonFip.setText("Floating IP");
        jRadioButtonFip.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonFip_itemStateChanged(e);
            }
        });
        jRadioButtonVip.setText("Vertual IP");
        jRadioButtonVip.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonVip_itemStateChanged(e);
            }
        });
        jLabelInput.setText("Set the IP address for management.");
        jPanel9.setBorder(border1);
        jPanel9.setLayout(borderLayout8);
        jPanel10.setLayout(gridLayout2);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel2.add(jLabel2, BorderLayout.CENTER);
        jPanel1.add(jPanel9, null);
        jPanel1.add(jPanel7, null);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel8, null);
        jPanel7.add(jLabelType,BorderLayout.WEST);
        jPanel10.add(jRadioButtonFip,null);
        jPanel10.add(jRadioButtonVip,null);
        jPanel3.add(jLabelIPadd, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel8.add(jTextField2, BorderLayout.CENTER);
        jPanel8.add(jLabelNetMask, BorderLayout.WEST);
        jPanel9.add(jLabelInput, BorderLayout.CENTER);
        jPanel7.add(jPanel10, BorderLayout.CENTER);
        buttonGroup1.add(jRadioButtonFip);
        buttonGroup1.add(jRadioButtonVip);
     }

    /**
     * Needs clpHead, so it runs only from openCB after the head is stored. Selecting the floating
     * button fires its item listener, which uses applyBtn; openCB assigns applyBtn before calling
     * this for that reason.
     */
    private void init () {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelType, rb, this.getClass().toString(), "jLabelType");
        CalnotiaI18N.setBundle(jLabelInput, rb, this.getClass().toString(), "jLabelInput");
        CalnotiaI18N.setBundle(jLabelIPadd, rb, this.getClass().toString(), "jLabelIPadd");
        CalnotiaI18N.setBundle(jLabelNetMask, rb, this.getClass().toString(), "jLabelNetMask");
        CalnotiaI18N.setBundle(jRadioButtonFip, rb, this.getClass().toString(), "jRadioButtonFip");
        CalnotiaI18N.setBundle(jRadioButtonVip, rb, this.getClass().toString(), "jRadioButtonVip");

        // The mask field gets its formatted document here, once; the address field's document is
        // replaced each time the type changes.
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0,45));
        jRadioButtonFip.setSelected(true);
        setTextFormat();
        if (wizard) parentComp = this;
        else parentComp = clpHead.getOwnerDialog(this);
    }

    /**
     * Null name or type is stored as an empty string. On the first call the button and head are
     * stored and init runs; later calls only refresh the names. In wizard mode each call also
     * re-evaluates the apply button and moves focus to the address field.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    	this.resName = (name == null ? "" : name);
        this.resType = (type == null ? "" : type);
        if (applyBtn == null) {
        	this.applyBtn = btn;
        	clpHead = head;
        	init();
        }
        if (wizard) {
        	applyBtn.setEnabled(checkInputData());
        	jTextField1.requestFocusInWindow();
        }
    }

    /**
     * Both fields are trimmed first, then checked in order, stopping at the first failure with a
     * message box. An empty address always fails. For the virtual type the address and mask must
     * both pass the FmtIP0 check and the mask must not be empty; for the floating type only the
     * address is checked, against FmtIP.
     */
    public boolean applyBeforeCB() {
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
    	if (jTextField1.getText().trim().length() == 0) {
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard,this), 5505);
            return false;
        }
    	if (jRadioButtonVip.isSelected()) {
            if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField1.getText())){
                WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard,this), 13);
                return false;
            }
            if (jTextField2.getText().trim().length() == 0) {
                WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelNetMask.getText()), 19);
                return false;
            }
            if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField2.getText())){
                WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelNetMask.getText()), 18);
                return false;
            }
    	} else {
            if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())){
                WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard,this), 13);
                return false;
            }
    	}
    	return true;
    }
    
    /**
     * Writes the entries into the cluster configuration; it runs after applyBeforeCB has accepted
     * them.
     */
    public void applyCB() 
    {
        // create data
        createManagementIp();

    }

    public boolean closeCB() {
    	return true;
    }
 
    void jTextField1_focusLost(FocusEvent e) {
        jTextField1.setText(jTextField1.getText().trim());
    }

    void jTextField2_focusLost(FocusEvent e) {
        jTextField2.setText(jTextField2.getText().trim());
    }

    void jTextField1_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField1,textFieldBK1);
    }

    void jTextField2_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField2,textFieldBK2);
    }

    /**
     * Caret events from a field without focus are ignored, so programmatic setText calls do not
     * touch the button. In wizard mode the button follows checkInputData. In config mode an edit
     * only ever enables it: text that differs from the backup string turns it on, and since equals
     * against a null backup is false, any focused edit enables it while the backup is unset.
     */
    void jTextFields_caretUpdate(JTextField tf, String tfBK) {
        if (tf.isFocusOwner() == false){
            return;
        }
        // wizard mode
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (tf.getText().equals(tfBK) == false) {
                applyBtn.setEnabled(true);
            }
        }
    }

    // for config
    public void setData (String [] datas)
    {
        // set IP Address
        jTextField1.setText(datas[0]);
        // set Net Mask
        jTextField2.setText(datas[1]);
        // check input data
        applyBtn.setEnabled(checkInputData());
    }

    // true:set Enable, false:set Disable
    private boolean checkInputData() 
    {
        if (jRadioButtonFip.isSelected()) {
            if (jTextField1.getText() == null
                || jTextField1.getText().trim().length() == 0) return false;
        } else{
            if (jTextField1.getText() == null
                || jTextField1.getText().trim().length() == 0
                || jTextField2.getText() == null
                || jTextField2.getText().trim().length() == 0) return false;
        }
        return true;
    }

    public void jRadioButtonFip_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged();
    }

    public void jRadioButtonVip_itemStateChanged(ItemEvent e) {
    	jRadioButtons_itemStateChanged();
    }
    /**
     * Switching type fires this for both buttons, one deselected and one selected, so it can run
     * twice per click. The mask row is disabled for the floating type because only the virtual
     * type stores a mask.
     */
    private void jRadioButtons_itemStateChanged() {
        // check input data
        applyBtn.setEnabled(checkInputData());
        if (jRadioButtonFip.isSelected()) {
            jLabelNetMask.setEnabled(false);
            jTextField2.setEnabled(false);
        } else {
            jLabelNetMask.setEnabled(true);
            jTextField2.setEnabled(true);
        }
        
        // Switching type clears both fields and swaps the address format.
        setTextFormat();
    }

    /**
     * The resource and group names come from policy properties under the key prefix, not from the
     * name given to openCB.
     */
    private void createManagementIp () {
    	// set default setup
    	CalnotiaCfgClus		cfgClus = clpHead.getCfgCluster();
    	String				key = "trekking/pelvenor/TabWizDefMngIp/";
    	
        resName = cfgClus.getPolicyProperty(key + "resName");
        mngGrpName = cfgClus.getPolicyProperty(key + "grpName");
        cfgClus.getPolicyProperty(key + "grpComment");
        String pathFipip = "parameters/ip";
        String pathVipip = "parameters/ip";
        String pathVipmask = "parameters/mask";
        
    	// create Group
        boolean isExistGroup = cfgClus.isExistGroup(mngGrpName);
        if (isExistGroup == false) {
        	cfgClus.createGroup(mngGrpName);
        }
        CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, mngGrpName);
        // For an existing group, any resource with the same name is deleted first, with its
        // current type looked up, so it can be re-created with the chosen type. A new group gets
        // type cluster and an empty comment.
        if (isExistGroup)
        	cfgGrp.deleteResource(resName, clpHead.getCfgCluster().getTypeFromResource(resName));
        else {
        	cfgGrp.setProperty("type", "cluster");
            cfgGrp.setProperty("comment", "");
        }
    	
    	// create resource
        if (jRadioButtonFip.isSelected()) {
        	cfgGrp.createResource(resName, "fip");
        	CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, resName, "fip");
            cfgRes.setProperty("comment", "");
            cfgRes.setProperty(pathFipip, jTextField1.getText());
        } else {
        	cfgGrp.createResource(resName, "vip");
        	CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, resName, "vip");
        	cfgRes.setProperty("comment", "");
            cfgRes.setProperty(pathVipip, jTextField1.getText());
            cfgRes.setProperty(pathVipmask, jTextField2.getText());
        }
    }
    
    /**
     * Clears both fields before installing a new document in the address field, so a type change
     * always starts from empty input. The floating type uses FmtIP with 48 as the second argument;
     * the virtual type uses FmtIP0 with 45, the same as the mask field.
     */
    public void setTextFormat() {
        jTextField1.setText("");
        jTextField2.setText("");
        if (jRadioButtonFip.isSelected()) {
            jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP,48));
        } else {
            jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0,45));
        }
    }
}
