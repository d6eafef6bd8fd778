package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import tordenor.TabMonResParamawsvipw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class TabResDetailawsvip extends JPanel implements CalnotiaPlugIF {
	// wizard flag. true:wizard false:property dialog.
	private boolean wizard = true;
	// "OK/Finish" button
	private JButton applyBtn = null;
	// CalnotiaHead class object
	private CalnotiaHead clpHead = null;
	// resource name
	private String resName = null;
	//resource type
	private String resType = null;
	// old Ip Address
	private String textFieldBKIP = null;
	// old VPC ID
	private String textFieldBKVPC = null;
	// old ENI ID
	private String textFieldBKENI = null;
	// tuning dialog
	private PropResDetailTurnAwsvip dlgTune = null;
	// Ip Address path (Cluster properties)
	private String pathP = "parameters/";
	/**
	 * Config keys under "parameters/" for the IP address, VPC ID and ENI ID.
	 */
	private String pathIp = pathP + "ip";
	private String pathVPC = pathP + "vpcid";
	private String pathENI = pathP + "eniid";
	private Component parentComp;
	private boolean isPerSv = false;
	private String svName = null;
	private TabResDetailawsvip tabSv = null;
	private JButton serverBtn = null;

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanelUp = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel = new JPanel();
    private JPanel jPanelIP = new JPanel();
    private JPanel jPanelVPC = new JPanel();
    private JPanel jPanelENI = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelIP = new JLabel();
    private JLabel jLabelVPC = new JLabel();
    private JLabel jLabelENI = new JLabel();
    public JTextField jTextFieldIP = new JTextField();
    public JTextField jTextFieldVPC = new JTextField();
    public JTextField jTextFieldENI = new JTextField();
    private BorderLayout borderLayoutIP = new BorderLayout();
    private BorderLayout borderLayoutVPC = new BorderLayout();
    private BorderLayout borderLayoutENI = new BorderLayout();
    private Border border1;
    private Border border2;
    private JPanel jPanelBottom = new JPanel();
    private JButton jButtonTuning = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanelDown = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanelBottomOuter = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanelNull = new JPanel();

	//==========================================================================
	/**
	 * 	[for wizard] constructor
	 * @param wiz TRUE=wizard, FALSE property dialog
	 * @param group Group name
	 */
	// (for wizard)
    public TabResDetailawsvip(boolean wiz, String group) {
    	// Only the layout is built here. Data loading waits for openCB, which supplies the head
    	// and names; the group argument is not used.
    	this.wizard = wiz;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //==========================================================================
	/**
	 * 	constructor
	 * @param head CalnotiaHead object
	 * @param name	Resource name
	 * @param type	Resouce type name
	 */
	// (for property/status)
	public TabResDetailawsvip(CalnotiaHead head, String name, String type) {
		// This constructor skips jbInit, so it builds no widgets. It only serves calls such as
		// getTarget, which read from the configuration.
		this.clpHead = head;
		this.resName = name;
		this.resType = type;
	}
	
	//==========================================================================
	/**
	 *	Get the target of monitoring
	 * [CalnotiaPlugIF method] This is a callback method to refer information on the Ip Address tab.
	 * @return The target to be recovered. If not available, null must be retuned.
	 */
	 public String[] getTarget() {
		 // One-element array holding the IP read for svName. Returns null rather than an array
		 // with a null entry when nothing is stored.
		 String[] ret = new String[] {null};
		 CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		 String tmpIp = res.getProperty(pathIp, svName);
		 if (tmpIp == null) {
			 return null;
		 }
		 ret[0] = tmpIp;
		 return (ret);
	 }

	//==========================================================================
	/**
	 * 	Graphic initialization method
	 * @exception Exception
	 */
    private void jbInit() throws Exception {
        this.border1 = BorderFactory.createEmptyBorder(20,15,20,15);
        this.border2 = BorderFactory.createEmptyBorder(5,0,5,0);
        this.setLayout(borderLayout1);
        jPanelUp.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(2);
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jLabelIP.setPreferredSize(new Dimension(128, 17));
        jLabelIP.setLabelFor(jTextFieldIP);
        jLabelIP.setText("IP address(I)");
        jTextFieldIP.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldIP_focusLost(e);
            }
        });
        jTextFieldIP.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldIP_caretUpdate(e);
            }
        });
        jLabelVPC.setPreferredSize(new Dimension(128, 17));
        jLabelVPC.setLabelFor(jTextFieldVPC);
        jLabelVPC.setText("VPC ID (C)");
        jTextFieldVPC.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldVPC_focusLost(e);
            }
        });
        jTextFieldVPC.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldVPC_caretUpdate(e);
            }
        });
        jLabelENI.setPreferredSize(new Dimension(128, 17));
        jLabelENI.setLabelFor(jTextFieldENI);
        jLabelENI.setText("ENI ID (I)");
        jTextFieldENI.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldENI_focusLost(e);
            }
        });
        jTextFieldENI.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldENI_caretUpdate(e);
            }
        });
        jPanel.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        jPanelIP.setLayout(borderLayoutIP);
        jPanelVPC.setLayout(borderLayoutVPC);
        jPanelENI.setLayout(borderLayoutENI);
        jPanel.setBorder(border1);
        jPanelIP.setBorder(border2);
        jPanelVPC.setBorder(border2);
        jPanelENI.setBorder(border2);
        jButtonTuning.setText("Tuning(T)");
        jButtonTuning.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
            	jButtonTuning_actionPerformed(e); 
            } 
        }); 
        jPanelBottom.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanelDown.setLayout(borderLayout4);
        jPanelBottomOuter.setLayout(borderLayout5);

        flowLayout2.setAlignment(FlowLayout.RIGHT);
        jPanelNull.setLayout(flowLayout2);
        this.add(jPanelUp,  BorderLayout.NORTH);
        jPanelUp.add(jPanel, null);

        jPanelIP.add(jLabelIP, BorderLayout.WEST);
        jPanelIP.add(jTextFieldIP, BorderLayout.CENTER);

        jPanelVPC.add(jLabelVPC, BorderLayout.WEST);
        jPanelVPC.add(jTextFieldVPC, BorderLayout.CENTER);

        jPanelENI.add(jLabelENI, BorderLayout.WEST);
        jPanelENI.add(jTextFieldENI, BorderLayout.CENTER);

        jPanel.add(jPanelIP);
        jPanel.add(jPanelVPC);
        jPanel.add(jPanelENI);

        jPanelBottomOuter.add(jPanelBottom, BorderLayout.SOUTH);
        jPanelBottom.add(jButtonTuning, null);
        jPanelDown.add(jPanelBottomOuter, BorderLayout.CENTER);
        this.add(jPanelDown, BorderLayout.SOUTH);
    }

	//==========================================================================
	/**
	 * 	 Initialization
	 */
	private void init() {
		// Text domain
		ResourceBundle rb = clpHead.getI18N();
		// Button
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");
		// Labels
		CalnotiaI18N.setBundle(jLabelIP, rb, getClass().toString(), "jLabelIP");
		CalnotiaI18N.setBundle(jLabelVPC, rb, getClass().toString(), "jLabelVPC");
		CalnotiaI18N.setBundle(jLabelENI, rb, getClass().toString(), "jLabelENI");
		// set the text format
		jTextFieldIP.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, 45));
		jTextFieldVPC.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 45));
		jTextFieldENI.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 45));
		// Get data
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		if (wizard) {
			jTextFieldIP.setText("");
			jTextFieldVPC.setText("");
			jTextFieldENI.setText("");
		}
		else {
			// A per-server tab that is not set to individual values shows the common tab's VPC and
			// ENI instead of its own stored ones.
			if (isPerSv && !clpHead.isIndividualPerSv(this)) {
				setCommonValue();
			}
			else {
				// IP is read without the server name, so every server shows the common address.
				jTextFieldIP.setText(res.getProperty(pathIp));
				jTextFieldVPC.setText(res.getProperty(pathVPC, svName));
				jTextFieldENI.setText(res.getProperty(pathENI, svName));
			}
		}
		// These copies are the baseline for the caret checks that enable Apply and for restoring a
		// field emptied in property mode. They must be taken after the fields are filled.
		textFieldBKIP = jTextFieldIP.getText();
		textFieldBKVPC = jTextFieldVPC.getText();
		textFieldBKENI = jTextFieldENI.getText();
		// parent component settings
		if (wizard) {
			parentComp = this;
		}
		else {
			parentComp = clpHead.getOwnerDialog(this);
		}
		// Per-server tabs hide the IP field and the Tuning button because both apply only to the
		// common setting.
		if (isPerSv) {
			jButtonTuning.setVisible(false);
			jLabelIP.setVisible(false);
			jTextFieldIP.setVisible(false);
		}
	}

	//==========================================================================
	/**
	 * [CalnotiaPlugIF method] callback method called before opening tab screen.
	 * Initialization of IP address, set a tuning item initial value, Disable/Enable the application button.
	 * @param btn Apply button
	 * @param head CalnotiaHead object
	 * @param name Resource name
	 * @param type	Resource type name
	 * @param serverName Server name
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		/* Common (default server) setting */
		if (btn == null) {
			// A null button means the common tab's values changed, so this per-server tab
			// re-copies VPC and ENI from it. It relies on tabSv having been set by an earlier call
			// with a real button.
			setCommonValue();
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}
		// Set Resource name
		if (name == null) {
			this.resName = "";
		}
		else {
			this.resName = name;
		}
		// Set Resource type
		if (type == null) {
			this.resType = "";
		}
		else {
			this.resType = type;
		}
		this.svName = serverName;
		// Setup runs only on the first call with a real button. Later calls update names and
		// server, but never re-run init or re-pick the common tab.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			// A non-empty server name makes this a per-server tab; otherwise it is the common tab
			// and keeps the server button.
			if (serverName != null && serverName.length() > 0) {
				isPerSv = true;
				tabSv = (TabResDetailawsvip)clpHead.getCommonTab();
			}
			else {
				serverBtn = clpHead.getServerButton();
			}
			init();
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());	// wizard
			jTextFieldIP.requestFocusInWindow();
		}
	}

	//==========================================================================
	/**
	 * [CalnotiaPlugIF method] Called before the Apply button is pushed.
	 * Check if IP address is valid, and if the address is valid, return true.
	 * @return true:For Continue processing, false:Stop processing
	 */
	public boolean applyBeforeCB() {
 		// Remove the space before and after the entered values
        jTextFieldIP_focusLost(null);
        jTextFieldVPC_focusLost(null);
        jTextFieldENI_focusLost(null);
 		// IP address check
 		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextFieldIP.getText())) {
 			// Invalid IP address message
 			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 13);
 			return false;
 		}
 		return true;
	}

	//==========================================================================
	/**
	 * [CalnotiaPlugIF method] Callback method called when the Apply button is pushed.
	 * Unless it's property, register MonitorResourceName.
	 */
	public void applyCB() {
		// Resource and unit setting
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// store IP address
		if (isPerSv == false) {
			res.setProperty(pathIp, jTextFieldIP.getText());
		}
		res.setProperty(pathVPC, jTextFieldVPC.getText(), svName);
		res.setProperty(pathENI, jTextFieldENI.getText(), svName);
		// When the tuning dialog is opening
		if (dlgTune != null && wizard) {
			// Data storage
			if (dlgTune.isOK()) {
				dlgTune.setTuningData(resName, resType);
			}
		}
		// Store the entered values
		textFieldBKIP = jTextFieldIP.getText();
		textFieldBKVPC = jTextFieldVPC.getText();
		textFieldBKENI = jTextFieldENI.getText();
		// Unless it's property
		if (wizard && !isPerSv) {
			// Setting of monitor resource (cluster properties)
			// cluster
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			// In this tab, you do not have to specify the monitor name.
			String createMonType = "awsvipw";
			String nm = CalnotiaReg.makeKey(getClass().toString()) + "/" + createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			int i;
			// Probe suffixes 1, 2, 3... until one names no existing monitor, then append it: with
			// "<prefix>1" and "<prefix>2" taken, the new monitor is "<prefix>3". The policy value
			// read just above is the prefix, and the loop body is empty on purpose.
			for (i=1; cfgClus.isExistMonitor(nm+i); ++i) ;
			nm += i;
			// create a monitoring resource
			cfgClus.createMonitor(nm, createMonType);
			// Monitoring (set the comment at wizard)
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, createMonType);
			cfgMon.setProperty("comment", "");
			// Links the new awsvipw monitor to this resource by name, so resName must already be
			// set by openCB before applyCB runs.
			TabMonResParamawsvipw.setRelation(cfgClus, nm, resName);
		}
	}

	//=========================================================================
	/**
	 * [CalnotiaPlugIF method] Called before Cancel button is pushed.
	 */
	public boolean closeCB() {
		return true;
	}

	private void setCommonValue() {
		jTextFieldVPC.setText(tabSv.jTextFieldVPC.getText());
		jTextFieldENI.setText(tabSv.jTextFieldENI.getText());
	}

	//==========================================================================
	/**
	 * Tuning push button action method
	 * When the tuning button is pushed, start the dialog to change the tuning value.
     * @param e ActionEvent
	 */
    public void jButtonTuning_actionPerformed(ActionEvent e) {
    	if (wizard) {
    		// The wizard reuses one dialog so its settings survive until applyCB writes them.
    		if (dlgTune == null) {
    			dlgTune = new PropResDetailTurnAwsvip(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard, svName);
    		}
    	}
    	else {
    		dlgTune = new PropResDetailTurnAwsvip(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard, svName);
    	}
    	clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
    }

	//==========================================================================
	/**
	 * When it leaves a focus, remove space before and after the entered value.
	 * @param e FocusEvent
	 */
	private void jTextFieldIP_focusLost(FocusEvent e) {
		jTextFieldIP.setText(jTextFieldIP.getText().trim());
		// Blank input in the wizard is left blank so Apply stays disabled. In property mode it
		// reverts to the last applied value, so a stored value is never cleared.
		if (jTextFieldIP.getText().length() != 0) {
			return;
		}
		// wizard
		if (wizard) {
			return;
		}
		// property
		jTextFieldIP.setText(textFieldBKIP);
	}

	//==========================================================================
	/**
	 * Caret changed, check if the change is gone
	 * @param e CaretEvent
	 */
	private void jTextFieldIP_caretUpdate(CaretEvent e) {
		// if it does not have a focus,
        if (!jTextFieldIP.isFocusOwner()) {
			return;
		}
		// wizard
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		}
		// property
		else {
			// Property mode only enables Apply when text differs from the baseline. It never
			// disables it, so reverting the text leaves Apply enabled.
			if (!jTextFieldIP.getText().equals(textFieldBKIP)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//==========================================================================
	/**
	 * When it leaves a focus, remove space before and after the entered value.
	 * @param e FocusEvent
	 */
	private void jTextFieldVPC_focusLost(FocusEvent e) {
		jTextFieldVPC.setText(jTextFieldVPC.getText().trim());
		if (jTextFieldVPC.getText().length() != 0) {
			return;
		}
		// wizard
		if (wizard) {
			return;
		}
		// property
		jTextFieldVPC.setText(textFieldBKVPC);
	}

	//==========================================================================
	/**
	 * Caret changed, check if the change is gone
	 * @param e CaretEvent
	 */
	private void jTextFieldVPC_caretUpdate(CaretEvent e) {
		// if it does not have a focus,
        if (!jTextFieldVPC.isFocusOwner()) {
			return;
		}
		// wizard
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		}
		// property
		else {
			if (!jTextFieldVPC.getText().equals(textFieldBKVPC)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//==========================================================================
	/**
	 * When it leaves a focus, remove space before and after the entered value.
	 * @param e FocusEvent
	 */
	private void jTextFieldENI_focusLost(FocusEvent e) {
		jTextFieldENI.setText(jTextFieldENI.getText().trim());
		if (jTextFieldENI.getText().length() != 0) {
			return;
		}
		// wizard
		if (wizard) {
			return;
		}
		// property
		jTextFieldENI.setText(textFieldBKENI);
	}

	//==========================================================================
	/**
	 * Caret changed, check if the change is gone
	 * @param e CaretEvent
	 */
	private void jTextFieldENI_caretUpdate(CaretEvent e) {
		// if it does not have a focus,
        if (!jTextFieldENI.isFocusOwner()) {
			return;
		}
		// wizard
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		}
		// property
		else {
			if (!jTextFieldENI.getText().equals(textFieldBKENI)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Decides whether the wizard may proceed: the common tab needs IP, VPC and ENI, a per-server
	 * tab only VPC and ENI. All are trimmed first, and the result is passed through clpHead
	 * together with the server name.
	 */
	private boolean checkInputData() {
		if (isPerSv == false) {
			if (jTextFieldIP.getText() == null || jTextFieldIP.getText().trim().length() == 0 || 
				jTextFieldVPC.getText() == null || jTextFieldVPC.getText().trim().length() == 0 || 
				jTextFieldENI.getText() == null || jTextFieldENI.getText().trim().length() == 0) {
				clpHead.LOG(32, svName+" : "+false);
				return(clpHead.checkInputDataPerSv(svName, false));
			}
		}
		else {
			if (jTextFieldVPC.getText() == null || jTextFieldVPC.getText().trim().length() == 0 || 
				jTextFieldENI.getText() == null || jTextFieldENI.getText().trim().length() == 0) {
				clpHead.LOG(32, svName+" : "+false);
				return(clpHead.checkInputDataPerSv(svName, false));
			}
		}
		clpHead.LOG(32, svName+" : "+true);
		return(clpHead.checkInputDataPerSv(svName, true));
	}
}
