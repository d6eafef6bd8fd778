/*
 * A Swing panel that edits a resource's virtual computer name and its related FIP resource,
 * working either as a wizard step or as a property tab depending on the wizard flag. The host's
 * first openCB call supplies the apply button and head and triggers a one-time init that loads
 * labels, fills the FIP combo and loads field values. applyBeforeCB validates the input and asks
 * for confirmations, recording the outcome in flgSetPublic. applyCB then writes the properties
 * and, in wizard mode, creates a related vcomw monitor. Caret, focus and item listeners keep the
 * apply button in step with edits.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import dalberen.TabMonResParamWinvcomw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabResDetailWinvcom extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel       jPanel1       = new JPanel();
    private GridLayout   gridLayout1   = new GridLayout();
    private JPanel       jPanel2       = new JPanel();
    private JPanel       jPanel3       = new JPanel();
    private JPanel       jPanel5       = new JPanel();
    private JLabel       jLabel1       = new JLabel();
    private JLabel       jLabel2       = new JLabel();
    private JLabel       jLabelVirtualComputerName   = new JLabel();
    private JTextField   jTextField1   = new JTextField();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border       border1;
    private JLabel jLabelRelatedFip = new JLabel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel7 = new JPanel();
    private JButton jButtonTuning = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JComboBox jComboBox2 = new JComboBox();

    /*
     * Wizard mode (true) or property tab (false)
     */
    private boolean wizard = true;
    /*
     * Apply button
     */
    private JButton applyBtn = null;

    private CalnotiaHead   clpHead   = null;
    private String        resName   = null;
    private String        resType   = null;
    private String        groupName = null;

    /**
     * Name text as of init or the last applyCB; in property mode caretUpdate enables apply once
     * the text differs from it.
     */
    private String        textFieldBK1;
    /**
     * Stays true until the first init finishes, so item events fired while init fills and selects
     * the combo box do not enable apply.
     */
    private boolean       isFirst   = true;

    /**
     * Set by applyBeforeCB when the user confirms message 5525 with no FIP chosen; applyCB then
     * writes the DNS type as ON.
     */
    private boolean       flgSetPublic = false;

    /**
     * Property paths inside the resource configuration for the name and the chosen FIP resource
     * name.
     */
    private String pathVcomName  = "parameters/vcomname";
    private String pathFIPResource  = "parameters/target";
    
    /**
     * Tuning dialog: in wizard mode it is created once and reused, and if it was confirmed (isOK)
     * its data replaces the DNS check; in property mode a new one is built on each press.
     */
    private PropResDetailTurnWinVcom dlgTuning = null;
    private PropResDetailTurnWinVcom dlgTunBak = null;
    
	/**
	 * Parent component for message dialogs
	 */
	private Component parentComp ;

    /**
     * The DNS values are stored as decimal strings, so the checks compare against "1" and "0".
     */
    private String pathDnsType   = "parameters/dnstype";
    private String pathDns   = "parameters/dnsregister";
    private static final int CLP_DNS_ON = 1;
    private static final int CLP_DNS_OFF = 0;
	
    /**
     * Patterns handed to CalnotiaTextFormat for the name field; together with the 15 character
     * limit in init they restrict what can be typed.
     */
    public static final String[] FmtVcomName = {
            ".*[^a-z0-9\\-_].*",
            "^[\\-].*|.*[\\-]$|[0-9]+"
    };

    public TabResDetailWinvcom() {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public TabResDetailWinvcom(boolean wiz, String group) {
        wizard = wiz;
        groupName = group;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds no Swing components, so an instance made this way only serves getTarget.
     */
    public TabResDetailWinvcom(CalnotiaHead head, String name, String type) {
        clpHead = head;
        resName = name;
        resType = type;
    }

    /**
     * Returns a one-element array holding the stored name, e.g. {"vm01"} when parameters/vcomname
     * is "vm01", or null when the property is absent.
     */
    public String[] getTarget() {
        String[] ret = { null };
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        String tmp = res.getProperty(pathVcomName);
        if (tmp == null) return null;
        ret[0] = tmp;

        return ret;
    }

    /**
     * Only lays out components and wires listeners; labels, the FIP list and field values come
     * later from init, once clpHead exists.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(5);
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jLabelVirtualComputerName.setPreferredSize(new Dimension(170, 17));
        jLabelVirtualComputerName.setLabelFor(jTextField1);
        jLabelVirtualComputerName.setText("VirtualComputerName(V)");
        // Placeholder text; init replaces the document, which discards it.
        jTextField1.setText("jTextField1");
        // Fires on every text change and caret move, which is how the apply button follows typing.
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        jLabelRelatedFip.setPreferredSize(new Dimension(170, 17));
        jLabelRelatedFip.setLabelFor(jComboBox2);
        jLabelRelatedFip.setText("Related FIP Resource(R)");
        jPanel5.setLayout(borderLayout5);
        jPanel5.setBorder(border1);
        jButtonTuning.setText("Tuning(T)");
        jButtonTuning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonTuning_actionPerformed(e);
            }
        });
        jPanel7.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jComboBox2.setEditable(false);
        jComboBox2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBox2_itemStateChanged(e);
            }
        });
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel2.add(jLabel2, BorderLayout.CENTER);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelVirtualComputerName, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel1.add(jPanel5, null);
        jPanel5.add(jLabelRelatedFip, BorderLayout.WEST);
        jPanel5.add(jComboBox2, BorderLayout.CENTER);
        this.add(jPanel7, BorderLayout.SOUTH);
        jPanel7.add(jButtonTuning, null);
    }

    /**
     * Needs clpHead and applyBtn already set by openCB; the log line reads applyBtn, so a null
     * button would throw here.
     */
    private void init() {
        clpHead.LOG(8, this.getClass().getName() + " :: " + "applyBtn1=" +
                    applyBtn.isEnabled());

        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
        CalnotiaI18N.setBundle(jLabelVirtualComputerName, rb, this.getClass().toString(), "jLabelVirtualComputerName");
        CalnotiaI18N.setBundle(jLabelRelatedFip, rb, this.getClass().toString(), "jLabelRelatedFip");
        
        // Setting a new document drops the placeholder text, while listeners attached to the text
        // field itself stay in place.
        jTextField1.setDocument(new CalnotiaTextFormat(FmtVcomName, 15));

        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                              resName, resType);

        /* Fill the FIP resource combo box; the first entry is empty */
        jComboBox2.addItem("");

        String[] fipNames = null;
        // The wizard has no saved owner group for the resource yet, so it uses the group passed to
        // the constructor; the tab asks the resource for its owner group.
        if (wizard) {
            fipNames = CalnotiaCfgClus.getResNameFromResType(clpHead,
                    groupName, "fip");
        } else {
            fipNames = CalnotiaCfgClus.getResNameFromResType(clpHead,
                    res.getOwnerGroup(), "fip");
        }

        if (fipNames != null) {
            for (int i = 0; i < fipNames.length; i++) {
                jComboBox2.addItem(fipNames[i]);
            }
        }

        if (wizard) {
            jTextField1.setText("");
            jComboBox2.setSelectedIndex(0);
        } else {
            jTextField1
                    .setText(res.getProperty(pathVcomName));
            // On a non-editable combo box a stored name that is not in the list leaves the
            // selection unchanged, so it stays on the empty first entry.
            jComboBox2.setSelectedItem(
            		res.getProperty(pathFIPResource) );
        }

        // The snapshot is taken after loading, so the loaded text does not count as an edit.
        textFieldBK1 = jTextField1.getText();

        if(wizard){
        	parentComp = this;
        }else{
        	parentComp = clpHead.getOwnerDialog(this);
        }

    }

    /**
     * Only the first call stores the button and head and runs init; later calls just update name
     * and type, so the FIP list is not refilled. In wizard mode apply is enabled only when the
     * name is non-blank.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        resName = name;
        resType = type;
        if(applyBtn == null) {
            applyBtn = btn;
            clpHead  = head;

            init();
            isFirst = false;
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
            jTextField1.requestFocusInWindow();
        }
    }

    /**
     * Runs focusLost first, so the text is trimmed and, in property mode, a blank field falls back
     * to the stored name before the checks run.
     */
    public boolean applyBeforeCB() {
        jTextField1_focusLost(null);

        /* Required input check */
        if((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)) {
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelVirtualComputerName.getText()), 19);
            return false;
        }

        /* Format check */
        if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtLowerHostName, jTextField1.getText())) {
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelVirtualComputerName.getText()), 18);
            return false;
        }
        // With no FIP selected the user must confirm message 5524; any answer other than 0 cancels
        // the apply.
        if(jComboBox2.getSelectedItem().equals("")) {
            /* No related FIP resource selected: confirm */
            int iMsg = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5524);
            
            if( iMsg != 0 ) return false;
            
			// Cleared on every pass so a confirmation from an earlier apply does not carry over.
			flgSetPublic = false;
            // Wizard
            if( wizard ){
           		// A confirmed tuning dialog takes over the DNS question: if its target check is
           		// set, the user confirms 5525 and the dialog switches its own radio button.
           		if( dlgTuning != null && dlgTuning.isOK() ){
           			if(dlgTuning.getTargetCheck()){
                        int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5525);
                        if(ret != 0) {
                            return false;
                        }
            			dlgTuning.changeRadioButton();

           			}
           		}else{
	                // Without a confirmed tuning dialog the wizard reads the policy defaults: with
	                // DNS register "1" and DNS type "0", the user must confirm 5525, and
	                // flgSetPublic is set.
	                CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName, resType);
	                if(res.getPolicyProperty(pathDns).equals(Integer.toString(CLP_DNS_ON))&&
	                   res.getPolicyProperty(pathDnsType).equals(Integer.toString(CLP_DNS_OFF)) ){
	                    int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5525);
	                    if(ret != 0) {
	                        return false;
	                    }
	                    flgSetPublic = true;
	                }
           		}
            }else{
                // In property mode the check uses the resource's current stored values instead of
                // policy defaults.
                CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName, resType);
            		if(res.getProperty(pathDns).equals(Integer.toString(CLP_DNS_ON))&&
            		   res.getProperty(pathDnsType).equals(Integer.toString(CLP_DNS_OFF)) ){
	                int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5525);
	                if(ret != 0) {
	                    return false;
	                }
	                flgSetPublic = true;
           	}
            }
        }
        return true;
    }

    /**
     * The FIP property gets the selected entry's text, which is the empty string when no FIP is
     * chosen.
     */
    public void applyCB() {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName, resType);

        res.setProperty(pathVcomName, jTextField1.getText());
        res.setProperty(pathFIPResource, jComboBox2.getSelectedItem().toString());
        
        if( wizard ){
    		// Tuning data from a confirmed dialog is written in place of the flgSetPublic DNS type
    		// change.
    		if( dlgTuning != null && dlgTuning.isOK() ){
    			dlgTuning.setTuningData(resName,resType);
    	    }else{
    	    	if(flgSetPublic){
    	    		res.setProperty(pathDnsType, Integer.toString(CLP_DNS_ON));
    	    	}
    	    }
    	}else{
    		if(flgSetPublic){
    			res.setProperty(pathDnsType, Integer.toString(CLP_DNS_ON));
    		}
        }
        // Refreshes the snapshot so later caret events compare against the text just applied.
        textFieldBK1 = jTextField1.getText();
        if( wizard ){
            CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
            /* Create a monitor with the first free name */
            String strCreateMonitorType = "vcomw";
            // The base name comes from a policy key and falls back to "vcomw". The loop picks the
            // first unused suffix: if vcomw1 and vcomw2 exist, the monitor becomes vcomw3.
            String nm = CalnotiaReg.makeKey(this.getClass().toString())+"/"+strCreateMonitorType;
            nm = cfgClus.getPolicyProperty(nm);
            if(nm==null || nm.length() == 0) {
                nm = strCreateMonitorType;
            }
            int i = 1;
            for( ; cfgClus.isExistMonitor(nm + i); ++i) ;
            nm = nm + i;

            cfgClus.createMonitor(nm, strCreateMonitorType);
            
            String cm = cfgClus.getCommentFromTypeMonitor(strCreateMonitorType);
            if(cm == null)
                cm = "";
            CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus,nm, strCreateMonitorType);
            cfgMon.setProperty("comment", "");

            // Links the new monitor to this resource by name.
            TabMonResParamWinvcomw.setRelation(cfgClus, nm, resName);
        }
    }

    /**
     * Acts only in property mode and after openCB has set clpHead. It reads the stored properties
     * rather than the fields: empty FIP, DNS register "1" and type "0" prompt 5525, and cancelling
     * blocks the close.
     */
    public boolean closeCB() {
        if(clpHead != null) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName, resType);
            if(!wizard
        	&& res.getProperty(pathFIPResource).equals("") 
        	&& res.getProperty(pathDns).equals(Integer.toString(CLP_DNS_ON))
 		   && res.getProperty(pathDnsType).equals(Integer.toString(CLP_DNS_OFF))){    
                int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5525);
                if(ret != 0) {
                    return false;
                }
                // On confirmation the DNS type is written straight to the configuration, not
                // deferred to applyCB.
                res.setProperty(pathDnsType, Integer.toString(CLP_DNS_ON));
            }
        }
        return true;
    }

    /**
     * The dialog receives whether a FIP is currently selected so it can reflect it; a reused
     * wizard dialog gets that flag refreshed through setFIP.
     */
    void jButtonTuning_actionPerformed(ActionEvent e) {
        if(wizard){
            if(dlgTuning == null){
                if(dlgTunBak == null){
                    dlgTuning = new PropResDetailTurnWinVcom(clpHead.getOwnerDialog(this), clpHead, resName, resType, existTargetFIP(),wizard);
                }
            }else{
                dlgTuning.setFIP(existTargetFIP());
            }
        }
        else
            dlgTuning = new PropResDetailTurnWinVcom(clpHead.getOwnerDialog(this), clpHead, resName, resType, existTargetFIP(),wizard);
        // The dialog is shown owned by the dialog that contains this panel.
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
    }

    /**
     * Also called directly with a null event from applyBeforeCB. In property mode a blank field is
     * refilled with the stored name, so the tab cannot save an empty name.
     */
    void jTextField1_focusLost(FocusEvent e) {
        jTextField1.setText(jTextField1.getText().trim());
        if(jTextField1.getText().length() == 0 && wizard == false) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName, resType);
            jTextField1.setText(res.getProperty(pathVcomName));
        }
    }

    /**
     * Text set while the field lacks focus, such as during init, is ignored. In property mode
     * apply is only ever enabled here, never disabled.
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        if(!jTextField1.isFocusOwner()) {
            return;
        }

        if(wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if(!jTextField1.getText().equals(textFieldBK1)) {
                applyBtn.setEnabled(true);
            }
        }
    }

    private boolean checkInputData() {
        if((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)) {
            return false;
        }
        return true;
    }

    /**
     * Each selection change fires deselect and select events; both just enable apply in property
     * mode, and wizard mode ignores them.
     */
    private void jComboBox2_itemStateChanged(ItemEvent e) {
        if(isFirst) {
            return;
        }

        if(wizard) {
        } else {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Index 0 is the empty entry added first in init.
     */
    private boolean existTargetFIP() {
        if(jComboBox2.getSelectedIndex() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
