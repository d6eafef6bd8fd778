/*
 * A Swing panel edits one setting of a cluster resource: the probe port stored under
 * "parameters/probeport". It serves as a tab either in a wizard or in a property dialog. The host
 * calls openCB, and the first call with a non-null button stores that button and the head, then
 * runs init to load the port and localise the texts. After that, caret and focus listeners keep
 * the apply button's enabled state in step with the field. applyBeforeCB validates the port before
 * applyCB writes it back, and in wizard mode applyCB also creates two monitors linked to the
 * resource.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import tordenor.TabMonResParamazurelbw;
import tordenor.TabMonResParamazureppw;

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

public	class	TabResDetailazurepp	extends JPanel implements CalnotiaPlugIF {
	/**
	 * Decides whether init loads the policy default or the saved value, and which apply-button
	 * rule the listeners use.
	 */
	private boolean			wizard = true;					// true:wizard,false:dialog
	/**
	 * Stays null until openCB receives a non-null button; the listeners and openCB's null-button
	 * path dereference it, so openCB must have run first.
	 */
	private JButton			applyBtn = null;
	private CalnotiaHead		clpHead = null;
	private String			resName = null;					// Resource Name
	private String			resType = null;					// Resource Type
	/**
	 * Port text as last loaded or applied; it is put back when the field is emptied, and dialog
	 * mode compares against it to decide whether to enable apply.
	 */
	private String			textFieldBK1 = null;			// Probeport
	/**
	 * In wizard mode it is built once and reused; in dialog mode it is rebuilt on each tuning
	 * press.
	 */
	private PropResDetailTurnAzurepp	dlgTune = null;		// tuning dialog

	/**
	 * Five digits is enough for the largest allowed port, 65535.
	 */
	private static final int	CLP_SETFMT_LEN = 5;			// set format number of digits
	private static final int	CLP_PORT_MIN = 1;			// allow input port(min)
	private static final int	CLP_PORT_MAX = 65535;		// allow input port(max)

	/**
	 * Property path used for every read and write of the port.
	 */
	private String	pathProbeport = "parameters/probeport";

	private Component	parentComp;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelPortadd = new JLabel();
	public JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel7 = new JPanel();

	/**
	 * Constraction method:When the wizard is started.
	 * @param wiz true:wizard,false:dialog
	 * @param group Group Name
	 */
	public	TabResDetailazurepp(boolean wiz, String group) {
		wizard = wiz;
		
		try {
			// Only this constructor builds the components; the other one only stores the head, the
			// name and the type.
			jbInit();
		} catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Constraction method:When the property is started of the cluster.
	 * @param head CalnotiaHead
	 * @param name Resource Name
	 * @param type Resource Type
	 */
	public	TabResDetailazurepp(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	
	/**
	 * monitor target.
	 * @return String monitor target
	 */
	public String[] getTarget()
	{
		// Returns null instead of a one-element array holding null when no port is stored.
		String[] ret = new String[1];
		ret[0] = null;

		CalnotiaCfgRes res = new CalnotiaCfgRes(
				clpHead.getCfgCluster(),
				resName,
				resType);
		// Reads the saved value, not the policy default.
		String tmp = res.getProperty(pathProbeport);
		if (tmp == null) {
			return null;
		} else {
			ret[0] = tmp;
			return ret;
		}
	}

	private void	jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		// set up parent panel
		this.setLayout(borderLayout1);

		// set up main panel
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Row one holds the unused parameter labels, and row two holds the port label and field.
		gridLayout1.setRows(2);

		// parameter(left)
		jLabel1.setPreferredSize(new Dimension(96, 17));

		// Add port of the monitor
		jLabelPortadd.setPreferredSize(new Dimension(128, 17));
		jLabelPortadd.setLabelFor(jTextField1);
		// Placeholder text; init replaces it from the resource bundle.
		jLabelPortadd.setText("Probeport(B)");
		jTextField1.addFocusListener(
			new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					jTextField1_focusLost(e);
				}
			}
		);
		jTextField1.addCaretListener(
			new CaretListener() {
				public void caretUpdate(CaretEvent e) {
					jTextField1_caretUpdate(e);
				}
			}
		);
		
		// set up panel(parameter)
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);

		// parameter(topleft) border
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		// tuning button
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonTuning_actionPerformed(e);
				}
			}
		);
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);

		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);

		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jPanel7.setLayout(flowLayout2);

		this.add(jPanel1, BorderLayout.NORTH);
		
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelPortadd, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		
		jPanel5.add(jPanel6,BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning,null);
		jPanel4.add(jPanel5,BorderLayout.CENTER);
		
		this.add(jPanel4, BorderLayout.SOUTH);
	}

	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		// The class name string acts as the key prefix for looking up localised texts.
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelPortadd, rb, this.getClass().toString(), "jLabelPortadd");
		
		// Initial Setting: Port Number
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_SETFMT_LEN));
		
		// Get Cfg: Port Number
		CalnotiaCfgRes	res = new CalnotiaCfgRes(
			clpHead.getCfgCluster(),
			resName,
			resType
		);
		
		// The wizard starts from the policy default, while the dialog shows the value already
		// saved in the configuration.
		if(wizard) {
			jTextField1.setText(res.getPolicyProperty(pathProbeport));
		}
		else {
			jTextField1.setText(res.getProperty(pathProbeport));
		}
		// Taken after setText, so the backup matches exactly what the field shows.
		textFieldBK1 = jTextField1.getText();
		
		// for response the dialog 
		if(wizard) {
			// Owner for the message boxes shown by applyBeforeCB.
			parentComp = this;
		}
		else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * openCB method
	 * @param btn Apply button
	 * @param head CalnotiaHead
	 * @param name Resource Name
	 * @param type Resource Type
	 * @param serverName Server Name
	 */
	public void	openCB(JButton btn,CalnotiaHead head,String name,String type, String serverName) {
		resName = name;
		resType = type;

		// A call without a button only refreshes the wizard's apply state, and it also updates the
		// resource name and type.
		if(btn == null) {
			if(wizard) {
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}

		// Guards init so it runs only on the first call that supplies a button.
		if(applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}

		if(wizard) {
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * applyBeforeCB method
	 */
	public boolean	applyBeforeCB() {
		// Runs the focus-lost handling first so validation sees trimmed text, or the restored
		// backup if the field was blank.
		jTextField1_focusLost(null);
		// check parameter
		// Port Number
		if(
			!(CalnotiaUtil.checkNumeric(
				clpHead,
				this,
				clpHead.getTabTitle(wizard,this),
				jTextField1)
			)
		) {
			return false;
		}
		// Message 5505 covers an empty field.
		if(jTextField1.getText().length() == 0) {
			WinMsgBox.showDialog(
				clpHead,
				parentComp,
				clpHead.getTabTitle(wizard,this),
				5505
			);
			return false;
		}
		// Example: "70000" fits the five-digit format but is above 65535, and "0" is below 1; both
		// are rejected with message 2000.
		int port = Integer.parseInt(jTextField1.getText());
		if(port < CLP_PORT_MIN || port > CLP_PORT_MAX) {
			WinMsgBox.showDialog(
				clpHead,
				parentComp,
				clpHead.getTabTitle(wizard,this),
				2000
			);
			return false;
		}
		// Reached only after the range check has passed; the final non-blank test decides the
		// result.
		return checkInputData();
	}

	/**
	 * applyCB method 
	 */
	public void	applyCB() {
		CalnotiaCfgRes	res = new CalnotiaCfgRes(
			clpHead.getCfgCluster(),
			resName,
			resType
		);
		// Stores the text as typed, which has already passed applyBeforeCB.
		res.setProperty(pathProbeport,jTextField1.getText());
		
		// Tuning values are stored here only in the wizard and only if the tuning dialog was
		// accepted.
		if(dlgTune != null && wizard && dlgTune.isOK()) {
			dlgTune.setTuningData(resName, resType);
		}
		// Later dialog-mode comparisons are made against what was just saved.
		textFieldBK1 = jTextField1.getText();
		
		// Automatic new creation of the monitoring target
		if(wizard) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			// The name prefix comes from a policy entry keyed by this class plus the monitor type.
			// Example: if prefix1 and prefix2 already exist, the loop stops at i = 3 and creates
			// prefix3.
			String nm = CalnotiaReg.makeKey(this.getClass().toString())
				+ "/" + "azureppw";
			nm = cfgClus.getPolicyProperty(nm);
			int	i = 1;
			while(cfgClus.isExistMonitor(nm + i)) {
				i++;
			}
			nm += i;
			cfgClus.createMonitor(nm, "azureppw");
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "azureppw");
			cfgMon.setProperty("comment", "");
			// Links the new monitor to this resource.
			TabMonResParamazureppw.setRelation(cfgClus, nm, resName);
			
			// The second monitor type follows the same prefix-and-free-suffix naming.
			nm = CalnotiaReg.makeKey(this.getClass().toString())
				+ "/" + "azurelbw";
			nm = cfgClus.getPolicyProperty(nm);
			i = 1;
			while(cfgClus.isExistMonitor(nm + i)) {
				i++;
			}
			nm += i;
			cfgClus.createMonitor(nm, "azurelbw");
			cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "azurelbw");
			cfgMon.setProperty("comment", "");
			TabMonResParamazurelbw.setRelation(cfgClus, nm, resName);
		}
	}

	/**
	 * closeCB method
	 */
	public boolean closeCB() {
		// Closing is never refused.
		return true;
	}

	/**
	 * tuning button process
	 *	@param e ActionEvent
	 */
	public void jButtonTuning_actionPerformed(ActionEvent e) {
		if(wizard) {
			// The wizard keeps one tuning dialog so that its edits survive until applyCB stores
			// them.
			if(dlgTune == null) {
				dlgTune = new PropResDetailTurnAzurepp(
					clpHead.getOwnerDialog(this),
					clpHead,
					resName,
					resType,
					wizard
				);							
			}
		}
		else {
			// Each press in dialog mode starts a fresh tuning dialog from the current
			// configuration.
			dlgTune = new PropResDetailTurnAzurepp(
				clpHead.getOwnerDialog(this),
				clpHead,
				resName,
				resType,
				wizard
			);							
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
	}
	
	/**
	 * Port Number  focus Lost Action
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// Trimming here means that blank input counts as empty below.
		jTextField1.setText(jTextField1.getText().trim());
		if(jTextField1.getText().length() == 0) {
			if(wizard) {
				// The apply state is judged on the empty text before the backup is put back.
				applyBtn.setEnabled(checkInputData());
			}
			else {
				if(jTextField1.getText().equals(textFieldBK1)) {
					;
				}
				else {
					applyBtn.setEnabled(true);
				}	
			}
			// The field never stays empty after losing focus; it reverts to the last loaded or
			// applied port.
			jTextField1.setText(textFieldBK1);
			return;
		}
	}
	
	/**
	 * Port Number  input action
	 * @param e CaretEvent
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// Ignores caret moves caused by programmatic setText calls, such as those in init and
		// focusLost, while the field lacks focus.
		if(!(jTextField1.isFocusOwner())) {
			return;
		}
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		}
		else {
			// Dialog mode enables apply once the text differs from the backup and never disables
			// it here.
			if(jTextField1.getText().equals(textFieldBK1)) {
				;
			}
			else {
				applyBtn.setEnabled(true);
			}	
		}
		return;
	}
	
	/**
	 * At the time of data input check
	 * @return true:NextTab false:This tab
	 */
	private boolean checkInputData() {
		// Only checks for non-blank text; the numeric and range checks happen in applyBeforeCB.
		if (
			jTextField1.getText() == null ||
			jTextField1.getText().trim().length() == 0
		) {
			return false;
		} else {
			return true;
		}
	}
}
