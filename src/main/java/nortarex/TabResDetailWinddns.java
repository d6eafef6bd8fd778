/*
 * Provides the Swing tab that edits a DDNS resource's parameters: virtual host name, IP address,
 * DDNS server and port, record TTL, update interval and three on/off flags. On its first openCB
 * call with a button, the tab binds to the cluster configuration and runs init once. init loads
 * either the stored values or, in the wizard, the policy defaults. Focus, caret and check box
 * listeners normalise the fields and keep the parent's apply button in step. applyBeforeCB
 * validates every field in a fixed order, and applyCB then writes them back; in the wizard applyCB
 * also creates and links a monitor. When the tab is opened for a server name, only the IP field is
 * shown, and only the IP is stored under that server.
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
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import dalberen.TabMonResParamWinddnsw;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 *DDNS resource tab
 */
public class TabResDetailWinddns extends JPanel implements CalnotiaPlugIF {
	/**
	 * Used as the maximum length of the virtual host name field's document in init.
	 */
	private static final int CLP_HOST_NAME_LEN = 253;					// host name length
	private static final int CLP_DDNS_NAME_LEN = 255;					// DDNS server name length
	private static final int CLP_DDNS_PORT_START_VALUE = 1;				// DDNS server port start value
	private static final int CLP_DDNS_PORT_STOP_VALUE = 65535;			// DDNS server port stop value
	private static final int CLP_DDNS_TTL_START_VALUE = 0;				// TTL setting start value
	/**
	 * applyBeforeCB parses TTL as a long, so an entry above this bound is reported as out of range
	 * instead of failing to parse.
	 */
	private static final int CLP_DDNS_TTL_STOP_VALUE = Integer.MAX_VALUE;	// TTL setting stop value
	/**
	 * Five digits are enough for the 65535 upper bound; the range itself is enforced in
	 * applyBeforeCB.
	 */
	private static final int CLP_DDNS_PORT_LEN = 5;						// DDNS server port length（The valid area is 1-65535.）
	/**
	 * Ten digits match the width of Integer.MAX_VALUE (2147483647), the TTL upper bound.
	 */
	private static final int CLP_DDNS_TTL_LEN = 10;						// TTL setting length
	/**
	 * checkHostName rejects a virtual host name if any of its dot-separated labels is longer than
	 * this.
	 */
	private static final int CLP_DDNS_HOST_LEN = 63;					// host name length（Every code length separated by "."）
	/**
	 * Four digits match the 9999-minute upper bound of the interval.
	 */
	private static final int CLP_DDNS_UPDATE_LEN = 4;					// update interval（Length of the minute unit）
	private static final int CLP_DDNS_UPDATE_START_VALUE = 1;			// update interval start value
	private static final int CLP_DDNS_UPDATE_STOP_VALUE = 9999;			// update interval end value
	
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout();
	GridLayout gridLayoutUpdate = new GridLayout();
	/**
	 * jPanel2 and jPanel5 are added to jPanel1 with no content, so they act as empty spacer rows
	 * in its grid.
	 */
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();

	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanelUpate_base = new JPanel();
	JPanel jPanelUpate = new JPanel();
	private Border border1;
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	BorderLayout borderLayoutUpdate = new BorderLayout();
	BorderLayout borderLayoutCheckBoxUpdate = new BorderLayout();
	BorderLayout borderLayoutIpDelete = new BorderLayout();
	JLabel jLabelVHostName = new JLabel();
	JTextField jTextFieldVHostName = new JTextField();
	JLabel jLabelIP = new JLabel();
	JTextField jTextFieldIP = new JTextField();
	JLabel jLabelDDnsSrv = new JLabel();
	JTextField jTextFieldDDnsSrv = new JTextField();
	JLabel jLabelDDnsPortNo = new JLabel();
	JTextField jTextFieldDDnsPortNo = new JTextField();
	JLabel jLabelTTL = new JLabel();
	JTextField jTextFieldTTL = new JTextField();
	JLabel jLabelUpdate = new JLabel();
	JTextField jTextFieldUpdate = new JTextField();
	JPanel jPanel10 = new JPanel();  // empty panel 
	JPanel jPanelKerberos = new JPanel();
	BorderLayout borderLayouKerberos = new BorderLayout();
	JCheckBox jCheckBoxKerberos = new JCheckBox();
	JPanel jPanelIpDelete = new JPanel();
	JCheckBox jCheckBoxUpdate = new JCheckBox();
	JCheckBox jCheckBoxIpDelete = new JCheckBox();
	JLabel jLabelUnit = new JLabel();
	JLabel jVHostNameUnit = new JLabel();
	JLabel jIpUnit = new JLabel();
	JLabel jDDnsSrvUnit = new JLabel();
	JLabel jDDnsPortNoUnit = new JLabel();
	JLabel jUpdateUnit = new JLabel();
	/**
	 * Set by the wizard constructor. It decides whether init loads stored values or policy
	 * defaults, and whether caret edits re-run checkInputData.
	 */
	private boolean wizard = true;
	/**
	 * Stays null until openCB gets a non-null button; openCB uses that null as its sign that init
	 * has not yet run.
	 */
	private JButton applyBtn = null;		//Apply button(Parent window)
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * The textFieldBK fields hold each field's text as loaded by init or as last written by
	 * applyCB. Caret handlers compare against them, and an emptied IP field is restored from
	 * textFieldBKIP.
	 */
	private String textFieldBKVHostName;
	private String textFieldBKIP;
	private String textFieldBKDDnsSrv;
	private String textFieldBKDDnsPortNo;
	private String textFieldBKTTL;
	private String textFieldBKUpdate;
	/**
	 * Cleared only after init finishes, so the item events fired by init's own setSelected calls
	 * are not treated as user edits.
	 */
	private boolean isFirst = true;
	/**
	 * The property paths below are built on this prefix; for example, pathVHostName becomes
	 * parameters/host/ddnsname.
	 */
	private String pathP = "parameters/"; //conf path (parameter part)
	private String pathVHostName = pathP + "host" + "/" + "ddnsname";
	private String pathVHostIp = pathP + "host" + "/" + "ip";
	private String pathDDnsSrv = pathP + "dnsserver" + "/" + "name";
	private String pathDDnsPort = pathP + "dnsserver" + "/" + "port";
	private String pathDDnsTTL = pathP + "host" + "/" + "recordttl";
	/**
	 * The interval is stored in seconds but shown and edited in minutes.
	 */
	private String pathUpdate = pathP + "ddnsinterval";
	private String pathCheckBoxUpdate = pathP + "dynamicupdate";
	private String pathIpDelete = pathP + "registeripdelete";
	private String pathKerberos = pathP + "kerberosregister";
	private Component parentComp;
	/**
	 * True when openCB receives a non-empty server name; the tab then edits only that server's IP.
	 */
	private boolean isPerSv = false;
	private String svName = null;
	/**
	 * The common tab fetched from clpHead in per-server mode; setCommonValue copies its IP from
	 * here.
	 */
	private TabResDetailWinddns tabSv = null;
	private JButton serverBtn = null ; 

	/**
	 *コンストラクタ(wiz)
	 */
	public TabResDetailWinddns(boolean wiz, String group) {
		// Builds the widgets only; configuration binding waits for openCB. A failure in jbInit is
		// printed, and construction still completes.
		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *コンストラクタ(for preserving parameter)
	 */
	public TabResDetailWinddns(CalnotiaHead head, String name, String type) {
		// Builds no widgets, keeping only enough state for getTarget. svName stays null here, so
		// getTarget reads the common value.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 *Returns the virtual host name of the resource as the target
	 */
	public String[] getTarget() {
		// One-element array holding the virtual host name; null is returned instead when the
		// property is absent.
		String[] ret = {null};
		
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String hostName = res.getProperty(pathVHostName, svName);
		if (hostName == null) return null;
		ret[0] = hostName;

		return ret;
	}

	/** 
	 * Component initialization.
	 */
	private void jbInit() throws Exception{
		// A fixed width for the unit labels keeps the text fields in different rows aligned.
		Dimension unitDimension = new Dimension(25, 20) ; 
		border1 = BorderFactory.createEmptyBorder(3,10,0,10);
		this.setLayout(borderLayout1);
		this.setMinimumSize(new Dimension(209, 190));
		this.setPreferredSize(new Dimension(269, 190));
		jPanel1.setLayout(gridLayout1);
		// Eleven rows match the eleven panels added below: spacer, host name, IP, spacer, DDNS
		// server, port, TTL, update, IP delete, spacer, Kerberos.
		gridLayout1.setRows(11); 
		jPanelKerberos.setLayout(borderLayouKerberos);
		jPanel1.setMinimumSize(new Dimension(209, 248));
		jPanel1.setPreferredSize(new Dimension(269, 248));
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout3);
		jPanel6.setLayout(borderLayout4);
		jPanel7.setLayout(borderLayout5);
		jPanel8.setLayout(borderLayout6);
		jPanel9.setLayout(borderLayout7);
		jPanelIpDelete.setLayout(borderLayoutIpDelete);
		jPanelIpDelete.setBorder(border1);
		jPanelUpate_base.setLayout(gridLayoutUpdate);
		// Two columns place the dynamic update check box beside the label, field and unit panel.
		// GridLayout ignores the BorderLayout constraint passed when adding the check box.
		gridLayoutUpdate.setColumns(2);
		jPanelUpate_base.setBorder(border1);
		jPanelUpate.setLayout(borderLayoutUpdate);
		jLabelVHostName.setPreferredSize(new Dimension(150, 15));
		jLabelVHostName.setLabelFor(jTextFieldVHostName);
		// These English texts are defaults; init passes each label to CalnotiaI18N.setBundle with
		// the head's resource bundle.
		jLabelVHostName.setText("Virtual Host Name");
		jTextFieldVHostName.setText("");
		// Each text field gets a focus listener that normalises its value on leaving and a caret
		// listener that refreshes the apply button while typing.
		jTextFieldVHostName.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldVHostName_focusLost(e);
			}
		});
		jTextFieldVHostName.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldVHostName_caretUpdate(e);
			}
		});
		
		jLabelIP.setPreferredSize(new Dimension(150, 15));
		jLabelIP.setLabelFor(jTextFieldIP);
		jLabelIP.setText("IP Address");
		jPanel4.setBorder(border1);
		jTextFieldIP.setText("");
		jTextFieldIP.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldIP_focusLost(e);
			}
		});
		jTextFieldIP.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldIP_caretUpdate(e);
			}
		});
		jPanel6.setBorder(border1);
		jLabelDDnsSrv.setPreferredSize(new Dimension(150, 15));
		jLabelDDnsSrv.setLabelFor(jTextFieldDDnsSrv);
		jLabelDDnsSrv.setText("DDNS Server");
		jPanel7.setBorder(border1);
		jLabelDDnsPortNo.setPreferredSize(new Dimension(150, 15));
		jLabelDDnsPortNo.setLabelFor(jTextFieldDDnsPortNo);
		jLabelDDnsPortNo.setText("DDNS Server Port");
		jPanel8.setBorder(border1);
		jLabelTTL.setPreferredSize(new Dimension(150, 15));
		jLabelTTL.setLabelFor(jTextFieldTTL);
		jLabelTTL.setText("Cache TTL");
		jLabelUnit.setPreferredSize(unitDimension);
		jLabelUnit.setText("sec");
		jLabelUnit.setHorizontalAlignment( SwingConstants.CENTER);
		jVHostNameUnit.setPreferredSize(unitDimension);
		jVHostNameUnit.setText("");
		jIpUnit.setPreferredSize(unitDimension);
		jIpUnit.setText("");
		jDDnsSrvUnit.setPreferredSize(unitDimension);
		jDDnsSrvUnit.setText("");
		jDDnsPortNoUnit.setPreferredSize(unitDimension);
		jDDnsPortNoUnit.setText("");
		jLabelUpdate.setPreferredSize(new Dimension(150, 15));
		jLabelUpdate.setText("Update Interval");
		jLabelUpdate.setLabelFor(jTextFieldUpdate);
		jUpdateUnit.setPreferredSize(unitDimension);
		jUpdateUnit.setText("min");
		jUpdateUnit.setPreferredSize(unitDimension);
		
		jTextFieldUpdate.setPreferredSize(new Dimension(32, 17));
		jTextFieldUpdate.setHorizontalAlignment(JTextField.RIGHT);
		jUpdateUnit.setHorizontalAlignment( SwingConstants.CENTER);
		
		
		jPanelKerberos.setBorder(border1);
		jPanel9.setBorder(border1);
		jTextFieldDDnsSrv.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldDDnsSrv_caretUpdate(e);
			}
		});
		jTextFieldDDnsSrv.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldDDnsSrv_focusLost(e);
			}
		});
		jTextFieldDDnsPortNo.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldDDnsPortNo_caretUpdate(e);
			}
		});
		jTextFieldDDnsPortNo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldDDnsPortNo_focusLost(e);
			}
		});
		jTextFieldTTL.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTTL_caretUpdate(e);
			}
		});
		jTextFieldTTL.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTTL_focusLost(e);
			}
		});
		jTextFieldUpdate.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldUpdate_caretUpdate(e);
			}
		});
		jTextFieldUpdate.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldUpdate_focusLost(e);
			}
		});
		// Every check box handler returns at once while isFirst is true.
		jCheckBoxIpDelete.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxIpDelete_stateChanged(e);
				}
			});
		jCheckBoxUpdate.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxUpdate_stateChanged(e);
				}
			});

		jCheckBoxKerberos.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxKerberos_stateChanged(e);
				}
			});
		
		//components
		this.add(jPanel1, BorderLayout.NORTH);

		// 1.Virtual Host Name putting
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel3);
		jPanel3.add(jLabelVHostName, BorderLayout.WEST);
		jPanel3.add(jTextFieldVHostName, BorderLayout.CENTER);
		jPanel3.add(jVHostNameUnit, BorderLayout.EAST);

		// 2.IP address putting
		jPanel1.add(jPanel4);
		jPanel4.add(jLabelIP, BorderLayout.WEST);
		jPanel4.add(jTextFieldIP, BorderLayout.CENTER);
		jPanel4.add(jIpUnit, BorderLayout.EAST);
		
		// 3. DDNS server putting
		jPanel1.add(jPanel5);
		jPanel1.add(jPanel6);
		jPanel6.add(jLabelDDnsSrv, BorderLayout.WEST);
		jPanel6.add(jTextFieldDDnsSrv, BorderLayout.CENTER);
		jPanel6.add(jDDnsSrvUnit, BorderLayout.EAST);
		// jPanel7 (port) is added before jPanel8 (TTL), so the port row shows above the TTL row
		// even though its contents are filled later.
		jPanel1.add(jPanel7);
		
		// 4. DDNS TTL and DDNS server port number putting
		jPanel1.add(jPanel8);
		jPanel8.add(jLabelTTL, BorderLayout.WEST);
		jPanel8.add(jTextFieldTTL, BorderLayout.CENTER);
		jPanel8.add(jLabelUnit, BorderLayout.EAST);
		jPanel7.add(jTextFieldDDnsPortNo,    BorderLayout.CENTER);
		jPanel7.add(jLabelDDnsPortNo,        BorderLayout.WEST);
		jPanel7.add(jDDnsPortNoUnit,         BorderLayout.EAST);
		
		// 5. update interval putting
		jPanelUpate_base.add(jCheckBoxUpdate, BorderLayout.WEST);
		jPanelUpate_base.add(jPanelUpate);
		jPanelUpate.add(jLabelUpdate, BorderLayout.WEST);
		jPanelUpate.add(jTextFieldUpdate, BorderLayout.CENTER);
		jPanelUpate.add(jUpdateUnit, BorderLayout.EAST);
		jPanel1.add(jPanelUpate_base);

		// 6. IP address delete and Kerberos check boxes putting
		jPanelIpDelete.add(jCheckBoxIpDelete, BorderLayout.WEST);
		jPanelKerberos.add(jCheckBoxKerberos, BorderLayout.WEST);
		

		jPanel1.add(jPanelIpDelete);
		jPanel1.add(jPanel10);
		jPanel1.add(jPanelKerberos);

	}

	/**
	 *intialization
	 */
	private void init() {
		// Needs clpHead, so it can only run after openCB has stored the head.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle( jLabelVHostName, rb, this.getClass().toString(), "jLabelVHostName" );
		CalnotiaI18N.setBundle( jLabelIP, rb, this.getClass().toString(), "jLabelIP" );
		CalnotiaI18N.setBundle( jLabelDDnsSrv, rb, this.getClass().toString(), "jLabelDDnsSrv" );
		CalnotiaI18N.setBundle( jLabelDDnsPortNo, rb, this.getClass().toString(), "jLabelDDnsPortNo" );
		CalnotiaI18N.setBundle( jLabelTTL, rb, this.getClass().toString(), "jLabelTTL" );
		CalnotiaI18N.setBundle( jCheckBoxUpdate, rb, this.getClass().toString(), "jCheckBoxUpdate" );
		CalnotiaI18N.setBundle( jLabelUnit, rb, this.getClass().toString(), "jLabelUnit" );
		CalnotiaI18N.setBundle( jLabelUpdate, rb, this.getClass().toString(), "jLabelUpdate" );
		CalnotiaI18N.setBundle( jUpdateUnit, rb, this.getClass().toString(), "jUpdateUnit" );
		CalnotiaI18N.setBundle( jCheckBoxIpDelete, rb, this.getClass().toString(), "jCheckBoxIpDelete" );
		CalnotiaI18N.setBundle( jCheckBoxKerberos, rb, this.getClass().toString(), "jCheckBoxKerberos" );
		
		
		/**
		 *Input areaの設定
		 */
		jTextFieldVHostName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtDomainName ,CLP_HOST_NAME_LEN));
		// setDocument swaps in a new empty document with format and length limits, so this must
		// come before any values are loaded into the fields.
		jTextFieldIP.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0 ,79));
		jTextFieldDDnsSrv.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii,CLP_DDNS_NAME_LEN));
		jTextFieldDDnsPortNo.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric ,CLP_DDNS_PORT_LEN));
		jTextFieldTTL.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric ,CLP_DDNS_TTL_LEN));
		jTextFieldUpdate.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric ,CLP_DDNS_UPDATE_LEN));

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// There are three load cases: a per-server tab with no individual values copies the common
		// IP, any other non-wizard tab reads stored values, and the wizard uses policy defaults.
		if (!wizard) {
			// normal
			if (isPerSv && !clpHead.isIndividualPerSv(this)) {
				// per server without individual values: use the common values
				setCommonValue();
			} else {
				// Only the IP is read with the server name; the other fields exist only in the
				// common tab.
				jTextFieldIP.setText(res.getProperty(pathVHostIp, svName));
				if (!isPerSv) {
					jTextFieldVHostName.setText(res.getProperty(pathVHostName));
					jTextFieldDDnsSrv.setText(res.getProperty(pathDDnsSrv));
					jTextFieldDDnsPortNo.setText(res.getProperty(pathDDnsPort));
					jTextFieldTTL.setText(res.getProperty(pathDDnsTTL));
					// The stored seconds are shown as whole minutes rounded up, so 90 shows as 2.
					// The stored value must be a decimal integer string.
					jTextFieldUpdate.setText(getIntervalTime(Integer.parseInt(res.getProperty(pathUpdate))));
					// A check box is selected only when its stored value is exactly "1".
					jCheckBoxUpdate.setSelected("1".equals(res.getProperty(pathCheckBoxUpdate)));
					jCheckBoxIpDelete.setSelected("1".equals(res.getProperty(pathIpDelete)));
					jCheckBoxKerberos.setSelected("1".equals(res.getProperty(pathKerberos)));
				}
			}
		} else {
			// wizard
			// add the policy value in the wizard，show the initial value
			jTextFieldVHostName.setText("");
			jTextFieldIP.setText("");
			jTextFieldDDnsSrv.setText("");
			jTextFieldDDnsPortNo.setText(res.getPolicyProperty(pathDDnsPort));
			jTextFieldTTL.setText(res.getPolicyProperty(pathDDnsTTL));
			jTextFieldUpdate.setText(getIntervalTime(Integer.parseInt(res.getPolicyProperty(pathUpdate))));
			jCheckBoxUpdate.setSelected("1".equals(res.getPolicyProperty(pathCheckBoxUpdate)));
			jCheckBoxIpDelete.setSelected("1".equals(res.getPolicyProperty(pathIpDelete)));
			jCheckBoxKerberos.setSelected("1".equals(res.getPolicyProperty(pathKerberos)));
		}
		// Enables or disables the interval row to match the check box state that was just loaded.
		setUpdate();
		
		// The baselines are captured after loading, so later caret comparisons measure only user
		// edits.
		textFieldBKVHostName = jTextFieldVHostName.getText();
		textFieldBKIP = jTextFieldIP.getText();
		textFieldBKDDnsSrv = jTextFieldDDnsSrv.getText();
		textFieldBKDDnsPortNo = jTextFieldDDnsPortNo.getText();
		textFieldBKTTL = jTextFieldTTL.getText();
		textFieldBKUpdate = jTextFieldUpdate.getText();
		// Message boxes are parented to the tab itself in the wizard and to the owning dialog
		// otherwise.
		if (wizard) {
			parentComp = this;
		} else {
			// owner dialog as parent of the message boxes
			parentComp = clpHead.getOwnerDialog(this);
		}
		
		// A per-server tab keeps only the IP row visible; all shared settings stay on the common
		// tab.
		if (isPerSv) {
			// when Per Server, hide the items below
			jLabelVHostName.setVisible(false);
			jTextFieldVHostName.setVisible(false);
			jLabelDDnsSrv.setVisible(false);
			jTextFieldDDnsSrv.setVisible(false);
			jLabelDDnsPortNo.setVisible(false);
			jTextFieldDDnsPortNo.setVisible(false);
			jLabelTTL.setVisible(false);
			jTextFieldTTL.setVisible(false);
			jLabelUnit.setVisible(false);			
			jTextFieldUpdate.setVisible(false);
			jLabelUpdate.setVisible(false);
			jUpdateUnit.setVisible(false);
			jCheckBoxUpdate.setVisible(false);
			jCheckBoxIpDelete.setVisible(false);
			jCheckBoxKerberos.setVisible(false);
		}
	}

	/**
	 *open calnotiaTabIF for picturing
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// A null button means the tree is calling. In that case the IP is copied from the common
		// tab, and in the wizard the apply button is refreshed; this needs tabSv and applyBtn from
		// an earlier call.
		if (btn == null) {
			// call from Tree，execute the default setting in CommonTab
			setCommonValue();
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}
		
		// A null name or type becomes an empty string.
		if (name == null) {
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
		
		// Only the first call that has a button binds the head and runs init; later calls only
		// refresh the names and the button state.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			// A non-empty server name switches the tab into per-server mode and fetches the common
			// tab it copies from.
			if (serverName != null && serverName.length() > 0) {
				// Per Server
				isPerSv = true;
				tabSv = (TabResDetailWinddns)clpHead.getCommonTab();
			} else {
				// Register
				serverBtn = clpHead.getServerButton();
			}
			init();
			isFirst = false;
		}
		// In the wizard the apply button follows field completeness, and the cursor starts on the
		// host name.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jTextFieldVHostName.requestFocusInWindow();
		}
	}
	
	/**
	 *Validates the input before apply
	 */
	public boolean applyBeforeCB() {
		// The focus-lost handlers run first so that trimmed and refilled values are what gets
		// validated. For example, an emptied port field in non-wizard mode is reloaded from the
		// stored value.
		jTextFieldVHostName_focusLost(null);
		jTextFieldIP_focusLost(null);
		jTextFieldDDnsSrv_focusLost(null);
		jTextFieldDDnsPortNo_focusLost(null);
		jTextFieldTTL_focusLost(null);
		jTextFieldUpdate_focusLost(null);
		// Checks stop at the first failure, which shows a message box naming the field's label,
		// focuses that field and returns false.
		if (!checkHostName()){
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelVHostName.getText()), 18);
			jTextFieldVHostName.requestFocusInWindow();
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat. FmtIP0,jTextFieldIP.getText())){
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelIP.getText()), 18);
			jTextFieldIP.requestFocusInWindow();
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat. FmtAscii,jTextFieldDDnsSrv.getText())){
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelDDnsSrv.getText()), 18);
			jTextFieldDDnsSrv.requestFocusInWindow();
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat. FmtNumeric,jTextFieldDDnsPortNo.getText())){
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelDDnsPortNo.getText()), 18);
			jTextFieldDDnsPortNo.requestFocusInWindow();
			return false;
		}
		// checkNumeric runs before the range test, so the Integer.parseInt calls below only see
		// text it has accepted.
		if (!CalnotiaUtil. checkNumeric (clpHead,parentComp,clpHead.getTabTitle(wizard,this),jTextFieldDDnsPortNo)){
			jTextFieldDDnsPortNo.requestFocusInWindow();
			return false;
		}
		// Ports outside 1 to 65535 (for example 0 or 70000) are rejected, and the message receives
		// the start value, stop value and label.
		if (CLP_DDNS_PORT_START_VALUE>Integer.parseInt(jTextFieldDDnsPortNo.getText()) || CLP_DDNS_PORT_STOP_VALUE<Integer.parseInt(jTextFieldDDnsPortNo.getText())){
			String[] str = new String[3] ; 
			str[0] = Integer.toString(CLP_DDNS_PORT_START_VALUE); 
			str[1] = Integer.toString(CLP_DDNS_PORT_STOP_VALUE); 
			str[2] = CalnotiaHead.getLabelForMsg(jLabelDDnsPortNo.getText())[0]; 
			WinMsgBox.showDialog(clpHead,clpHead.getOwnerDialog(this),clpHead.getTabTitle(false, this),str,35);
			jTextFieldDDnsPortNo.requestFocusInWindow();
			return false ; 
		}
		if (!CalnotiaUtil. checkNumeric (clpHead,parentComp,clpHead.getTabTitle(wizard,this),jTextFieldTTL)){
			jTextFieldTTL.requestFocusInWindow();
			return false;
		}
		// Parsing as a long lets a 10-digit value such as 9999999999 compare as too large instead
		// of overflowing int.
		if (CLP_DDNS_TTL_START_VALUE>Long.parseLong(jTextFieldTTL.getText()) || CLP_DDNS_TTL_STOP_VALUE<Long.parseLong(jTextFieldTTL.getText())){
			String[] str = new String[3] ; 
			str[0] = Integer.toString(CLP_DDNS_TTL_START_VALUE);
			str[1] = Integer.toString(CLP_DDNS_TTL_STOP_VALUE);
			str[2] = CalnotiaHead.getLabelForMsg(jLabelTTL.getText())[0]; 
			WinMsgBox.showDialog(clpHead,clpHead.getOwnerDialog(this),clpHead.getTabTitle(false, this),str,35);
			jTextFieldTTL.requestFocusInWindow();
			return false ; 
		}
		if (!CalnotiaUtil. checkNumeric (clpHead,parentComp,clpHead.getTabTitle(wizard,this),jTextFieldUpdate)){
			jTextFieldUpdate.requestFocusInWindow();
			return false;
		}
		// The interval must be 1 to 9999 minutes; the minutes are converted to seconds only when
		// applyCB saves.
		if (CLP_DDNS_UPDATE_START_VALUE>Integer.parseInt(jTextFieldUpdate.getText()) || CLP_DDNS_UPDATE_STOP_VALUE<Integer.parseInt(jTextFieldUpdate.getText())){
			String[] str = new String[3] ; 
			str[0] = Integer.toString(CLP_DDNS_UPDATE_START_VALUE);
			str[1] = Integer.toString(CLP_DDNS_UPDATE_STOP_VALUE);
			str[2] = CalnotiaHead.getLabelForMsg(jLabelUpdate.getText())[0];
			WinMsgBox.showDialog(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), str, 35);
			jTextFieldUpdate.requestFocusInWindow();
			return false ; 
		}
		return true;
	}
	
	/**
	 *The product of Application button
	 *set res or monitor
	 */
	public void applyCB() {
		// save in the conf
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// The IP is stored under the server name; in the common tab svName is null.
		res.setProperty(pathVHostIp, jTextFieldIP.getText(), svName);
		if (!isPerSv) {
			// not Per Server
			res.setProperty(pathVHostName, jTextFieldVHostName.getText());
			res.setProperty(pathDDnsSrv, jTextFieldDDnsSrv.getText());
			res.setProperty(pathDDnsPort, jTextFieldDDnsPortNo.getText());
			res.setProperty(pathDDnsTTL, jTextFieldTTL.getText());
			// Minutes are saved as seconds, so "5" becomes "300", and getIntervalTime turns 300
			// back into 5.
			res.setProperty(pathUpdate, Integer.toString(Integer.parseInt(jTextFieldUpdate.getText()) * 60));
			res.setProperty(pathCheckBoxUpdate, jCheckBoxUpdate.isSelected() ? "1" : "0");
			res.setProperty(pathIpDelete, jCheckBoxIpDelete.isSelected() ? "1" : "0");
			res.setProperty(pathKerberos, jCheckBoxKerberos.isSelected() ? "1" : "0");
		}

		//------------  set the current values as the new base values for change detection
		textFieldBKVHostName = jTextFieldVHostName.getText();
		textFieldBKIP = jTextFieldIP.getText();
		textFieldBKDDnsSrv = jTextFieldDDnsSrv.getText();
		textFieldBKDDnsPortNo = jTextFieldDDnsPortNo.getText();
		textFieldBKTTL = jTextFieldTTL.getText();
		textFieldBKUpdate = jTextFieldUpdate.getText();
		//-------------

		if (wizard && !isPerSv) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			String createMonType = "ddnsw";
			String nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + "ddnsw";
			nm = cfgClus.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0) {
				nm = createMonType;
			}
			// find the first unused monitor name
			int i;
			// Takes the lowest numeric suffix from 1 that is not in use; if ddnsw1 exists and
			// ddnsw2 does not, the monitor is named ddnsw2.
			for (i = 1; cfgClus.isExistMonitor(nm + i); i++) {
			}
			
			nm = nm + i;
			cfgClus.createMonitor(nm, "ddnsw");
			// The new monitor's comment is the default comment for the ddnsw type, or empty if
			// there is none.
			String cm = cfgClus.getCommentFromTypeMonitor("ddnsw");
			if (cm == null) {
				cm = "";
			}
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "ddnsw");
			cfgMon.setProperty("comment", cm);
			// Links the new monitor to this resource by name.
			TabMonResParamWinddnsw.setRelation(cfgClus, nm, resName);
		}
	}

	/**
	 * Execute at every time when you want to close the window
	 * @return  If you could close, return true.
	 */
	public boolean closeCB() {
		// Closing is always allowed; there is no check for unsaved changes here.
		return true;
	}

	/////////////////////////////////////////////////// callBack
	public void jTextFieldVHostName_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldVHostName, textFieldBKVHostName);
	}
	public void jTextFieldVHostName_focusLost(FocusEvent e) {
		// Only trims the host name; unlike textFields_focusLost_wiz, an empty field is left empty.
		textFields_focusLost(jTextFieldVHostName, pathVHostName, true);
	}
	public void jTextFieldIP_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldIP, textFieldBKIP);
	}
	public void jTextFieldIP_focusLost(FocusEvent e) {
		// A non-empty IP is kept. An empty IP stays empty in the wizard, but otherwise reverts to
		// the last loaded or applied value.
		jTextFieldIP.setText(jTextFieldIP.getText().trim());
		if (jTextFieldIP.getText().length() != 0) {
			return;
		}
		if (wizard) {
			return;
		}
		jTextFieldIP.setText(textFieldBKIP);
	}
	public void jTextFieldDDnsSrv_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldDDnsSrv, textFieldBKDDnsSrv);
	}
	public void jTextFieldDDnsSrv_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldDDnsSrv, pathDDnsSrv, true);
	}
	public void jTextFieldDDnsPortNo_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldDDnsPortNo, textFieldBKDDnsPortNo);
	}
	public void jTextFieldDDnsPortNo_focusLost(FocusEvent e) {
		// An emptied port is refilled from the stored value, or from the policy value in the
		// wizard.
		textFields_focusLost_wiz(jTextFieldDDnsPortNo, pathDDnsPort, true);
	}
	public void jTextFieldTTL_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldTTL, textFieldBKTTL);
	}
	public void jTextFieldTTL_focusLost(FocusEvent e) {
		textFields_focusLost_wiz(jTextFieldTTL, pathDDnsTTL, true);
	}
	public void jTextFieldUpdate_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldUpdate, textFieldBKUpdate);
	}
	public void jTextFieldUpdate_focusLost(FocusEvent e) {
		// An emptied interval is refilled from the stored or policy seconds, converted to minutes.
		jTextFieldUpdate.setText(jTextFieldUpdate.getText().trim());
		if (jTextFieldUpdate.getText().length() == 0 ) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if (!wizard) {
				jTextFieldUpdate.setText(getIntervalTime(Integer.parseInt(res.getProperty(pathUpdate))));
			} else {
				jTextFieldUpdate.setText(getIntervalTime(Integer.parseInt(res.getPolicyProperty(pathUpdate))));
				applyBtn.setEnabled(checkInputData());
			}
		}
	}
	public void jCheckBoxUpdate_stateChanged(ItemEvent e) {
		// Ignores the item events fired while init loads the stored selection.
		if (isFirst) {
			return; // ignore events during initialization
		}
		setUpdate();
		applyBtn.setEnabled(checkInputData());
	}
	public void jCheckBoxIpDelete_stateChanged(ItemEvent e) {
		if (isFirst) {
			return; // ignore events during initialization
		}
		applyBtn.setEnabled(checkInputData());
	}
	public void jCheckBoxKerberos_stateChanged(ItemEvent e) {
		if (isFirst) {
			return; // ignore events during initialization
		}
		applyBtn.setEnabled(checkInputData());
	}
	///////////////////////////////////////////////////////////////////// local method

	// text field FocusLost: trims the surrounding spaces
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		// Trims the field; when isNotNull is false, nothing more happens.
		tf.setText(tf.getText().trim());
		if (!isNotNull) {
			return;
		}
		if (tf.getText().length() == 0 && !wizard) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		}
	}
	
	// text field FocusLost: trims the surrounding spaces, an empty field gets the CFG value (policy value in the wizard)
	private void textFields_focusLost_wiz(JTextField tf, String confPath, boolean isNotNull) {
		tf.setText(tf.getText().trim());
		if (!isNotNull) {
			return;
		}
		// An empty field gets the stored value outside the wizard or the policy value inside it.
		// Only the wizard re-checks the apply button, because a policy refill can complete the
		// form.
		if (tf.getText().length() == 0 ) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if (!wizard) {
				tf.setText(res.getProperty(confPath));
			} else {
				tf.setText(res.getPolicyProperty(confPath));
				applyBtn.setEnabled(checkInputData());
			}
		}
	}

	// text field caretUpdate: updates the apply button
	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		// Only the focused field counts, so programmatic setText calls from init or the focus-lost
		// refills do not toggle the apply button.
		if (!tf.isFocusOwner()) {
			return; // ignore changes made while the field is not focused
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Outside the wizard, any difference from the baseline enables apply and nothing here
			// disables it again, so typing the old value back leaves the button enabled.
			if (!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}
	
	/**
	 * precondition ininspection
	 * return:true ⇒ applyButton available、false ⇒ unavailable
	 */
	boolean checkInputData() {
		// A per-server tab requires only the IP, while the common tab requires all six text
		// fields; check boxes are not examined.
		if (isPerSv) {
			// Per Server tab
			if (jTextFieldIP.getText() == null || jTextFieldIP.getText().trim().length() == 0) {
				// Any empty required field makes clpHead decide with false; otherwise the final
				// call passes true so the other servers are checked.
				return clpHead.checkInputDataPerSv(svName, false);
			}
		} else {
			if (jTextFieldVHostName.getText() == null || jTextFieldVHostName.getText().trim().length() == 0) {
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if (jTextFieldIP.getText() == null || jTextFieldIP.getText().trim().length() == 0) {
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if (jTextFieldDDnsSrv.getText() == null || jTextFieldDDnsSrv.getText().trim().length() == 0) {
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if (jTextFieldDDnsPortNo.getText() == null || jTextFieldDDnsPortNo.getText().trim().length() == 0) {
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if (jTextFieldTTL.getText() == null || jTextFieldTTL.getText().trim().length() == 0) {
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if (jTextFieldUpdate.getText() == null || jTextFieldUpdate.getText().trim().length() == 0) {
				return clpHead.checkInputDataPerSv(svName, false);
			}
		}

		// other server ininspection
		return clpHead.checkInputDataPerSv(svName, true);
	}

	/**
	 * For Server common
	 */
	private void setCommonValue() {
		// Works only in per-server mode, where tabSv has been set.
		jTextFieldIP.setText(tabSv.jTextFieldIP.getText());
	}
	
	/**
	 *Host name inspection
	 */
	private boolean checkHostName(){
		// Only the common tab is checked. The name must pass the domain format, must not end with
		// a dot, must contain at least one dot, and each label may have at most 63 characters;
		// "a.b" passes and "a" fails.
		String hostNameText =jTextFieldVHostName.getText().trim().toString() ;
		if (!isPerSv){
			if (CalnotiaTextFormat. isInvalid(CalnotiaTextFormat. FmtDomainName,jTextFieldVHostName.getText())) return false;
			if (hostNameText.endsWith(".")) return false ; 
			if (jTextFieldVHostName.getText().toString().indexOf(".")<0) return false;
			String[] ss = hostNameText.split("\\.") ; 
			for(int i=0;i<ss.length;i++){
				if ( ss[i].length()>CLP_DDNS_HOST_LEN) return false ; 
			}
		}
		return true;
	}
	
	
	/**
	 *Enables the update interval items by the dynamic update check box
	 */
	private void setUpdate(){
			// The interval label, field and unit are enabled exactly when dynamic update is
			// selected.
			boolean bsel = jCheckBoxUpdate.isSelected();
			jLabelUpdate.setEnabled(bsel);
			jTextFieldUpdate.setEnabled(bsel);
			jUpdateUnit.setEnabled(bsel);
	}
	
	/**
	 *Converts the interval in seconds to minutes, rounded up
	 */
	private String getIntervalTime (int intervalTime){
		// Divides by 60 and rounds any remainder up: 120 gives 2, 90 gives 2, 0 gives 0.
		return Integer.toString(intervalTime%60==0 ? intervalTime/60 : intervalTime/60+1);
	}
	

}
