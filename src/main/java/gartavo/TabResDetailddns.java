/*
 * Builds and drives a Swing tab that edits one resource's DDNS settings: virtual host name, IP
 * address, DDNS server, port, key name and key value, stored in the cluster configuration. The
 * host calls openCB, then applyBeforeCB to validate, applyCB to write, and closeCB. The first
 * openCB that passes a button stores it and the head, decides between a common tab and a
 * per-server tab, and runs init to load values. In wizard mode fields start blank or at policy
 * defaults, the apply or next button follows required-field checks, and applying also creates and
 * links a ddnsw monitor. A per-server tab shows and stores only the IP address, keyed by server
 * name.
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

import tordenor.TabMonResParamddnsw;

import java.awt.BorderLayout;
import java.awt.Component;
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

public class TabResDetailddns extends JPanel implements CalnotiaPlugIF {

	/**
	 * Maximum lengths passed to CalnotiaTextFormat in init, so each field's document caps how much
	 * can be typed.
	 */
	private static final int	CLP_DDNS_NAME_LEN			= 255;
	/**
	 * Inclusive port range enforced in applyBeforeCB once the text has passed the numeric check.
	 */
	private static final int	CLP_DDNS_PORT_START_VALUE	= 1;
	private static final int	CLP_DDNS_PORT_STOP_VALUE	= 65535;
	private static final int	CLP_DDNS_PORT_LEN			= 5;
	private static final int	CLP_KEY_NAME_LEN			= 255;
	private static final int	CLP_KEY_VALUE_LEN			= 255;

	/**
	 * Eight-row grid holding one row panel per field, plus two rows that get no children and stay
	 * blank.
	 */
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	private Border border1;
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabelVHostName = new JLabel();
	JTextField jTextField1 = new JTextField();
	JLabel jLabelIP = new JLabel();
	JTextField jTextField2 = new JTextField();
	JLabel jLabelDDnsSrv = new JLabel();
	JTextField jTextField3 = new JTextField();
	JLabel jLabelDDnsPortNo = new JLabel();
	JTextField jTextField4 = new JTextField();
	JLabel jLabelKeyName = new JLabel();
	JTextField jTextField5 = new JTextField();
	JLabel jLabelKeyVal = new JLabel();
	JTextField jTextField6 = new JTextField();
	private boolean		wizard = true;			//if true wizard mode
	/**
	 * Stays null until the first openCB that passes a button, and init runs only on that call, so
	 * handlers that touch it must not run before then.
	 */
	private JButton		applyBtn = null;		//regular:ApplyButton (wizard:nextButton)
	private CalnotiaHead	clpHead = null;
	private String		resName = null;
	private String		resType = null;

	/**
	 * Field values as last loaded or applied. In regular mode, caret handlers compare against them
	 * to enable Apply, and the IP handler restores its backup when the field is cleared.
	 */
	private	String	textFieldBK1;
	private	String	textFieldBK2;
	private	String	textFieldBK3;
	private	String	textFieldBK4;
	private	String	textFieldBK5;
	private	String	textFieldBK6;

	private	boolean	isFirst = true;

	/**
	 * Configuration paths relative to the resource. For example, pathVHostName is
	 * "parameters/host/ddnsname".
	 */
	private	String pathP = "parameters" + "/";
	private	String pathVHostName = pathP + "host" + "/" + "ddnsname";
	private	String pathVHostIp = pathP + "host" + "/" + "ip";
	private	String pathDDnsSrv = pathP + "dnsserver" + "/" + "name";
	private	String pathDDnsPort = pathP + "dnsserver" + "/" + "port";
	private	String pathKeyName = pathP + "dnsserver" + "/" + "keyname";
	private	String pathKeyVal = pathP + "dnsserver" + "/" + "keyvalue";

	/**
	 * Parent for validation dialogs: the panel itself in wizard mode, the owner dialog otherwise.
	 * It is set in init.
	 */
	private	Component	parentComp;

	/**
	 * True when openCB received a non-empty server name. The tab then reads and writes only the
	 * server-specific IP.
	 */
	private	boolean	isPerSv = false;
	private	String	svName = null;
	/**
	 * Common tab fetched from the head for a per-server tab. setCommonValue copies its IP text, so
	 * it must be set before that call.
	 */
	private	TabResDetailddns	tabSv = null;
	private JButton		serverBtn = null;
	/**
	* constructor
	*/
	public TabResDetailddns(boolean wiz, String group) {
		// Builds the widgets at once, but labels, formats and values wait for init on the first
		// openCB. Layout errors are printed, not thrown.
		wizard = wiz;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stores head and resource identity without building or laying out widgets. svName stays null
	 * here, so getTarget on such an instance reads the property with a null server name.
	 */
	public TabResDetailddns(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}
/**
* get targetList
*/
public String[] getTarget() {

	// Returns a one-element array holding the virtual host name read for svName, or null when that
	// property is absent.
	String[] ret = {null};

	CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
	String tmp = res.getProperty(pathVHostName, svName);
	if (tmp == null) {
		return null;
	}
	ret[0] = tmp;
	return ret;
}
	/**
	 * Only creates and arranges the components. Texts set here are replaced in init by the
	 * resource bundle.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		this.setMinimumSize(new Dimension(209, 190));
		this.setPreferredSize(new Dimension(269, 190));
		jPanel1.setLayout(gridLayout1);
		// Row order top to bottom: blank, host name, IP, blank, DDNS server, port, key name, key
		// value.
		gridLayout1.setRows(8);
		jPanel1.setMinimumSize(new Dimension(209, 248));
		jPanel1.setPreferredSize(new Dimension(269, 248));
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout3);
		jPanel6.setLayout(borderLayout4);
		jPanel7.setLayout(borderLayout5);
		jPanel8.setLayout(borderLayout6);
		jPanel9.setLayout(borderLayout7);
		jLabelVHostName.setPreferredSize(new Dimension(150, 15));
		jLabelVHostName.setLabelFor(jTextField1);
		jLabelVHostName.setText("Vertual Host Name");
		jTextField1.setText("");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jLabelIP.setPreferredSize(new Dimension(150, 15));
		jLabelIP.setLabelFor(jTextField2);
		jLabelIP.setText("IP Address");
		jPanel4.setBorder(border1);
		jTextField2.setText("");
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jPanel6.setBorder(border1);
		jLabelDDnsSrv.setPreferredSize(new Dimension(150, 15));
		jLabelDDnsSrv.setLabelFor(jTextField3);
		jLabelDDnsSrv.setText("DDNS Server");
		jPanel7.setBorder(border1);
		jLabelDDnsPortNo.setPreferredSize(new Dimension(150, 15));
		jLabelDDnsPortNo.setLabelFor(jTextField4);
		jLabelDDnsPortNo.setText("DDNS Server Port");
		jPanel8.setBorder(border1);
		jLabelKeyName.setPreferredSize(new Dimension(150, 15));
		jLabelKeyName.setLabelFor(jTextField5);
		jLabelKeyName.setText("Certification Key Name");
		jLabelKeyVal.setPreferredSize(new Dimension(150, 15));
		jLabelKeyVal.setLabelFor(jTextField6);
		jLabelKeyVal.setText("Certification Key Value");
		jPanel9.setBorder(border1);
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
		jTextField5.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jTextField6.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField6_caretUpdate(e);
			}
		});
		jTextField6.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField6_focusLost(e);
			}
		});
		// Each row panel puts its label WEST at 150 pixels wide and its text field CENTER, so the
		// field takes the rest of the width.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelVHostName, BorderLayout.WEST);
		jPanel3.add(jTextField1,  BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelIP, BorderLayout.WEST);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel6, null);
		jPanel6.add(jLabelDDnsSrv, BorderLayout.WEST);
		jPanel6.add(jTextField3, BorderLayout.CENTER);
		jPanel1.add(jPanel7, null);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jLabelKeyName, BorderLayout.WEST);
		jPanel8.add(jTextField5, BorderLayout.CENTER);
		jPanel1.add(jPanel9, null);
		jPanel9.add(jLabelKeyVal, BorderLayout.WEST);
		jPanel9.add(jTextField6, BorderLayout.CENTER);
		jPanel4.add(jTextField2,BorderLayout.CENTER);
		jPanel7.add(jTextField4,BorderLayout.CENTER);
		jPanel7.add(jLabelDDnsPortNo, BorderLayout.WEST);
	}

/**
* set initial value
*/
	private void	init() {

		//------------------------------------------
		//with nationalization
		//------------------------------------------
		ResourceBundle rb = clpHead.getI18N();
		// Localized label texts are keyed by the class string and component name. The message
		// dialogs later reuse these label texts.
		CalnotiaI18N.setBundle(jLabelVHostName, rb, getClass().toString(), "jLabelVHostName");
		CalnotiaI18N.setBundle(jLabelIP, rb, getClass().toString(), "jLabelIP");
		CalnotiaI18N.setBundle(jLabelDDnsSrv, rb, getClass().toString(), "jLabelDDnsSrv");
		CalnotiaI18N.setBundle(jLabelDDnsPortNo, rb, getClass().toString(), "jLabelDDnsPortNo");
		CalnotiaI18N.setBundle(jLabelKeyName, rb, getClass().toString(), "jLabelKeyName");
		CalnotiaI18N.setBundle(jLabelKeyVal, rb, getClass().toString(), "jLabelKeyVal");
		// Each document limits its field to a format and a length. The IP field alone gets the
		// literal length 79.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtDomainName, CLP_DDNS_NAME_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, 79));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_DDNS_NAME_LEN));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_DDNS_PORT_LEN));
		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_KEY_NAME_LEN));
		jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_KEY_VALUE_LEN));

		//create CalnotiaCfgRes instance
		CalnotiaCfgRes	res;
		// Regular mode reads the live settings. Wizard mode reads only the policy default for the
		// port.
		res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		//Load information from clp.conf
		if (!wizard) {
			//------------------------------------------
			//regular mode
			//------------------------------------------
			if (isPerSv && !clpHead.isIndividualPerSv(this)) {
				//----------------------------------------
				//common处理
				//----------------------------------------
				setCommonValue();
			}
			else {
				//----------------------------------------
				//server IP or genaral伝設定
				//----------------------------------------
				jTextField2.setText(res.getProperty(pathVHostIp, svName));
				// Regular common tab: loads the cluster-wide values. A per-server tab that is
				// individual loads only its own IP through the branch above.
				if (!isPerSv) {
					//----------------------------------------
					//common parameter設定
					//----------------------------------------
					jTextField1.setText(res.getProperty(pathVHostName));
					jTextField3.setText(res.getProperty(pathDDnsSrv));
					jTextField4.setText(res.getProperty(pathDDnsPort));
					jTextField5.setText(res.getProperty(pathKeyName));
					jTextField6.setText(res.getProperty(pathKeyVal));
				}
			}
		}
		else {
			//------------------------------------------
			//wizard mode
			//------------------------------------------
			jTextField1.setText("");
			jTextField2.setText("");
			jTextField3.setText("");
			// The wizard pre-fills the port from policy so a required field starts filled. The
			// other fields start empty.
			jTextField4.setText(res.getPolicyProperty(pathDDnsPort));
			jTextField5.setText("");
			jTextField6.setText("");
		}

		//backup data set
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();

		//check and set targetFlag data
		if (wizard) {
			// In wizard mode no owner dialog is looked up. Messages attach to the panel.
			parentComp = this;
		}
		else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		// A per-server tab hides every common field, leaving only the IP row in view.
		if (isPerSv) {
			//Asymmetric accommodation - hide of common parameter
			jLabelVHostName.setVisible(false);
			jTextField1.setVisible(false);
			jLabelDDnsSrv.setVisible(false);
			jTextField3.setVisible(false);
			jLabelDDnsPortNo.setVisible(false);
			jTextField4.setVisible(false);
			jLabelKeyName.setVisible(false);
			jTextField5.setVisible(false);
			jLabelKeyVal.setVisible(false);
			jTextField6.setVisible(false);
		}
	}

/**
* The methods of the implementation interface
* open call back
*/

	public void	openCB(JButton btn,CalnotiaHead head, String name, String type, String serverName) {

		// A null button means the common tab is refreshing this one. The IP is recopied and, in
		// wizard mode, the next button re-evaluated. The per-server branch of the first call must
		// have set tabSv and applyBtn beforehand.
		if (btn == null) {

			//--------------------------------------------------
			//with common tab call of processing
			//--------------------------------------------------
			setCommonValue();

			//check and setApplyButton status
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			}

			return;			//process after starting(initial value)is unnecessary
		}


		//set data received from the argument
		if (name == null) {
			// A null name or type becomes an empty string before any configuration object is built
			// from it.
			resName = "";
		} else {
			resName = name;
		}
		if (type == null) {
			resType = "";
		} else {
			resType = type;
		}
		svName = serverName;

		// One-time setup. Later calls only refresh names and the button state, because init would
		// otherwise reload fields and overwrite unsaved edits.
		if ( applyBtn == null ) {
			//--------------------------------------------------
			//at the first call(the initial value):subsequent回毎processの影響range
			//--------------------------------------------------
			applyBtn = btn;
			clpHead = head;

			//determine self is common　per server
			if (serverName != null && serverName.length() > 0) {
				//per server
				isPerSv = true;
				// An empty server name counts as common. For example, "" and null both leave
				// isPerSv false.
				tabSv = (TabResDetailddns) clpHead.getCommonTab();
			}
			else {
				//common
				serverBtn = clpHead.getServerButton();
			}

			// init needs clpHead and isPerSv, so it runs only after both have been assigned above.
			init();
			isFirst = false;
		}

		//check and setApplyButton status
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			// In wizard mode focus moves to the host-name field even on a per-server tab, where
			// init has hidden that field.
			jTextField1.requestFocusInWindow();		//move focus
		}

		return;
	}

/**
* apply befor call back
*/

	public  boolean	applyBeforeCB() {

		//format check for data of each screen
		boolean ret = true;

		// Running the focus-lost handlers first trims each field and, where they apply, restores
		// blanks from config or policy, so validation sees the same text focus loss would leave.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);
		jTextField6_focusLost(null);

		//
		//Format check time of Apply button pushed
		//
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtDomainName, jTextField1.getText())) {
			// The checks run in screen order, and the first failing field is reported with its
			// label, which ends validation with false.
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelVHostName.getText()), 18);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelIP.getText()), 18);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField3.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelDDnsSrv.getText()), 18);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric, jTextField4.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelDDnsPortNo.getText()), 18);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField5.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelKeyName.getText()), 18);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField6.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelKeyVal.getText()), 18);
			return false;
		}

		// Integer.parseInt below is reached only when this check returned true.
		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField4)) {
			return false;
		}

		// The range is inclusive. For example, "0" fails because 0 < 1, and the dialog gets {"1",
		// "65535", port label}. "443" passes, so the method returns true.
		if(Integer.parseInt(jTextField4.getText()) < CLP_DDNS_PORT_START_VALUE ||Integer.parseInt(jTextField4.getText()) > CLP_DDNS_PORT_STOP_VALUE){
			String str[] = new String[3];
			str[0] = Integer.toString(CLP_DDNS_PORT_START_VALUE);
			str[1] = Integer.toString(CLP_DDNS_PORT_STOP_VALUE);
			str[2] = CalnotiaHead.getLabelForMsg(jLabelDDnsPortNo.getText())[0];
			WinMsgBox.showDialog(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), str, 35);
			return false;
		}

		return ret;
	}

/**
* apply call back
*/
	 public  void	applyCB() {

		//生成instance
		CalnotiaCfgRes	res;
		// The IP is always stored under svName. When svName is null, as on a common tab, that call
		// receives a null server name.
		res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		//---------------------------------------------
		//server dependence of IP特別処理
		//---------------------------------------------
		res.setProperty(pathVHostIp, jTextField2.getText(), svName);

		//---------------------------------------------
		//For a per server tab handling is completed here.
		//---------------------------------------------
		if (!isPerSv) {
			//---------------------------------------------
			//General　parameter
			//---------------------------------------------
			res.setProperty(pathVHostName, jTextField1.getText());
			// The common values are written only by the common tab. A per-server tab stops after
			// the IP.
			res.setProperty(pathDDnsSrv, jTextField3.getText());
			res.setProperty(pathDDnsPort, jTextField4.getText());
			res.setProperty(pathKeyName, jTextField5.getText());
			res.setProperty(pathKeyVal, jTextField6.getText());
		}

		//----------------------------------------------
		//backup the data again
		//----------------------------------------------
		textFieldBK1 = jTextField1.getText();
		// New baselines, so only edits made after this apply re-enable Apply in regular mode.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = jTextField6.getText();

		//----------------------------------------------
		//monitorresourceauto autogeneration and automatically setresource dependence relationship(wizard mode only)
		//(Asymmetrical configuration could not set monitorresource as parameter)
		//----------------------------------------------
		if (wizard && !isPerSv) {

			//for submission monitorresource name creates name+Solve number
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			// The monitor is created only from the common tab in wizard mode. Its base name comes
			// from the policy key built from this class's registry key plus "/ddnsw", or falls
			// back to "ddnsw" when that is null or empty.
			final String createMonType = "ddnsw";
			String nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + "ddnsw";
			nm = cfgClus.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0) {
				nm = createMonType;
			}

			// Picks the smallest suffix from 1 up that has no existing monitor. For example, with
			// ddnsw1 and ddnsw2 present, i ends at 3 and the name becomes "ddnsw3".
			int i = 1;
			while (cfgClus.isExistMonitor(nm +i)) {
				i++;
			}
			nm = nm + i;

			//Create
			cfgClus.createMonitor(nm, "ddnsw");

			//acquire comment from typemonitor
			String cm = cfgClus.getCommentFromTypeMonitor("ddnsw");
			if (cm == null) {
				cm = "";
			}
			// Opens the new monitor's configuration and sets its comment property to an empty
			// string. After that, the monitor is linked to this resource.
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "ddnsw");	//for monitor type ddnsw
			cfgMon.setProperty("comment", "");

			//setresource monitor relationship(default)
			TabMonResParamddnsw.setRelation(cfgClus, nm, resName);		//for monitor type ddnsw
		}

		return;
	}

/**
* close call back
*/

	public  boolean	closeCB() {
		// Closing is never vetoed.
		return true;
	}

/**
* Event procedure
* text field
*/
	public void	jTextField1_caretUpdate(CaretEvent e) {
		// A caret move on the host-name field only affects the button state, through
		// textFields_caretUpdate.
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}
	public void	jTextField1_focusLost(FocusEvent e) {
		// Required field: when cleared in regular mode, it is reloaded from the saved
		// configuration.
		textFields_focusLost(jTextField1, pathVHostName, true);
	}
	public void	jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}
	public void	jTextField2_focusLost(FocusEvent e) {
		// Unlike the other fields, a cleared IP is restored from the backup in regular mode, not
		// from config, because the IP is stored per server. In wizard mode it stays empty.
		jTextField2.setText(jTextField2.getText().trim());
		if (jTextField2.getText().length() != 0) {
			//いずれのモードでも入力されていれば復旧処理の必要なし。
			return;
		}
		//入力された情報がemptyの場合は、バックアップ値で復旧を行う(修理mode限定)。
		if (wizard) {
			//ウィザードmode
			return;		//処理の必要性はないので処理終了
		}
		//修理mode
		jTextField2.setText(textFieldBK2);
	}
	public void	jTextField3_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}
	public void	jTextField3_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField3, pathDDnsSrv, true);
	}
	public void	jTextField4_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField4, textFieldBK4);
	}
	public void	jTextField4_focusLost(FocusEvent e) {
		textFields_focusLost_wiz(jTextField4, pathDDnsPort, true);
	}
	public void	jTextField5_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField5, textFieldBK5);
	}
	public void	jTextField5_focusLost(FocusEvent e) {
		// Key name and key value are optional, so their handlers only trim and never restore.
		textFields_focusLost(jTextField5, pathKeyName, false);
	}
	public void	jTextField6_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField6, textFieldBK6);
	}
	public void	jTextField6_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField6, pathKeyVal, false);
	}

	//----------------------------------------------------------------------
	//テキストフィールド
	private void	textFields_focusLost(javax.swing.JTextField tf, String confPath, boolean isNotNull) {
		tf.setText(tf.getText().trim());
		if (!isNotNull) {
			return;
		}
		//入力された情報がemptyの場合は、再度CLPcfgfileを検索し、取得できれば復旧を行う(修理mode限定)。
		if (tf.getText().length() == 0 && !wizard) {
			// Reads the common property without a server name. In wizard mode, blanks stay blank.
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(res.getProperty(confPath));
		}
	}
	private void	textFields_focusLost_wiz(javax.swing.JTextField tf, String confPath, boolean isNotNull) {
		tf.setText(tf.getText().trim());
		if (!isNotNull) {
			return;
		}
		//入力された情報がemptyの場合は、再度CLPcfgfileを検索し、取得できれば復旧を行う。
		if (tf.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			// When the port is cleared, regular mode reloads the saved value. The wizard reloads
			// the policy default and rechecks required input, because the field became non-empty
			// without a caret event from the user.
			if (!wizard) {
				//修理mode
				tf.setText(res.getProperty(confPath));
			}
			else{
				//ウィザードmode
				tf.setText(res.getPolicyProperty(confPath));
				applyBtn.setEnabled(checkInputData());
			}
		}
	}
	private void	textFields_caretUpdate(javax.swing.JTextField tf, String textFieldBK) {
		//フォーカスの状態チェック。caretUpdate通知はフォーカスがない場合でも通知されるので、
		//イベントの送出元にフォーカスが当たっているか判定する。
		if (!tf.isFocusOwner()) {
			// Caret events also fire on programmatic setText, for example in init or
			// setCommonValue, so only the field being edited may change the button.
			return;
		}
		// The wizard enables or disables from the required-field check. Regular mode only enables,
		// once the text differs from its backup, and never disables here.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		}
		else {
			//修理mode
			if (!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

/**
* Private methods
*/

	//----------------------------------------------------------------------
	//check the Necessary data input and set
	boolean	checkInputData() {

		// A per-server tab requires only the IP. The common tab requires host name, IP, server and
		// port, but not the key fields. Each outcome is passed to the head with svName, which
		// returns the final button state.
		if (isPerSv) {
			if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) {
				//empty
				return clpHead.checkInputDataPerSv(svName, false);
			}
		}
		else {
			if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
				//empty
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) {
				//empty
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if (jTextField3.getText() == null || jTextField3.getText().trim().length() == 0) {
				//empty
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if (jTextField4.getText() == null || jTextField4.getText().trim().length() == 0) {
				//empty
				return clpHead.checkInputDataPerSv(svName, false);
			}
		}
		return clpHead.checkInputDataPerSv(svName, true);
	}

	//----------------------------------------------------------------------
	//common tab特有情報の処理
	private	void setCommonValue() {
		// The per-server tab mirrors the IP currently typed in the common tab, not the stored
		// value.
		jTextField2.setText(tabSv.jTextField2.getText());
	}
}
