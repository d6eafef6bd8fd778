/*
 * Builds and drives a Swing tab for one resource's address settings: an IP address, a net mask, a
 * multicast destination and source address, a send interval in seconds, and a table for choosing
 * routing protocols. The host calls openCB first. Its first real call stores the Apply button and
 * header and runs init, which localizes labels, sets input formats, builds one row for each
 * available protocol and loads the values. Caret and table listeners then switch the Apply button
 * as the user edits. applyBeforeCB checks the fields one by one and stops at the first error.
 * applyCB writes the values back and, in wizard mode, also creates a linked monitor. The backup
 * strings are shared state between init, applyCB and the focus-lost and caret handlers.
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
import calnotia.WinTable;

import tordenor.TabMonResParamvipw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Implements the plug-in callbacks openCB, applyBeforeCB, applyCB and closeCB. In per-server mode
 * a second instance of this class reads the public fields of the common instance.
 */
public class TabResDetailWinvip extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabelIPadd = new JLabel();
	/**
	 * Public so that a per-server instance can copy this value in setCommonValue through tabSv;
	 * the same holds for the other public fields and jDTaM1.
	 */
	public JTextField jTextField1 = new JTextField(); // Server IPADD
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * When true, the fields start from policy defaults or blanks, and checkInputData decides
	 * whether Apply is enabled. When false, it works as a property dialog: an emptied required
	 * field is restored on focus loss, and any change enables Apply.
	 */
	private boolean wizard = true; // wizard or property flag
	// Button at ApplyBtn
	private JButton applyBtn = null;
	// header object
	private CalnotiaHead clpHead = null;
	// object Resource Name
	private String resName = null;
	// object Resource Type
	private String resType = null;

	//Every UI component's back up data
	private String textFieldBK1 = null;
	/**
	 * Each backup holds the field text as last loaded by init or written by applyCB. Focus-lost
	 * handlers restore it into an emptied required field, and caret handlers compare against it to
	 * detect a change.
	 */
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;
	private String textFieldBK5 = null;
	
	/**
	 * Separator used both to split the policy list of available protocols and to join the ticked
	 * protocols in applyCB; the parts are trimmed, so "A, B" yields "A" and "B".
	 */
	private static final String PAUSE_PROTOCOL = ",";
	/**
	 * An address containing a colon counts as a different address type from one without, both in
	 * the mask rule and in isSameTypeIpAddressCheck.
	 */
	private static final String CHECK_IPADDRESS_TYPE = ":";
	
	private Dialog owner = null;

	// Tuning Dialog
	private PropResDetailTurnWinFIP dlgTune = null;

	//Property path
	private String pathP = "parameters/";
	private String pathIp = pathP + "ip";
	private String pathMask = pathP + "mask";
	private String pathM = pathP + "multicast" + "/";
	/**
	 * The keys are relative to the resource; this one resolves to "parameters/multicast/dstaddr".
	 */
	private String pathDestinationIpAdd = pathM + "dstaddr";
	private String pathSourceIpAdd = pathM + "srcaddr";
	private String pathSendInterval = pathM + "interval";
	private String pathUseRoutingProtocol = pathP + "protocol";

	/**
	 * Read only as a policy property in init: the comma-separated list of protocols that become
	 * table rows.
	 */
	private String pathUseRoutingProtocolL = pathP + "protocols" + "/"
			+ "list";

	/**
	 * Read only in property mode by isSameTypeIpAddress, without a server name, to add the stored
	 * nexthop to the address type check.
	 */
	private String pathNexthopIpAdd = pathP + "protocols" + "/" + "rip" + "/"
			+ "nexthop";

	// Send Interval Max & Min
	private static final int CLP_SENDINTERVAL_MIN = 1;
	/**
	 * Inclusive range checked in applyBeforeCB; the field's format also limits it to two numeric
	 * characters.
	 */
	private static final int CLP_SENDINTERVAL_MAX = 30;

	/**
	 * The one protocol row whose tick enables the nexthop entry in the tuning dialog and adds the
	 * nexthop address to the type check.
	 */
	private static final String PROTOCOL_ENABLE_NEXTHOP = "RIPver2";
	
	//Check for tab opening first time flag.
	private boolean isFirst = true;
	
	/**
	 * Parent used for message boxes; set by init to this panel in wizard mode or to the owner
	 * dialog otherwise.
	 */
	private Component parentComp;
	
	/**
	 * Set by the first openCB when a non-empty server name is passed. It hides the tuning button
	 * and makes init copy from the common tab when the header reports the server is not
	 * individual.
	 */
	private boolean isPerSv = false;
	private String svName = null;
	/**
	 * The common tab obtained from the header; setCommonValue reads its public fields and table
	 * model.
	 */
	private TabResDetailWinvip tabSv = null;
	private JButton serverBtn = null;
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelDestinationIPAdd = new JLabel();
	public JTextField jTextField3 = new JTextField();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabelMAsk = new JLabel();
	// MASK
	public JTextField jTextField2 = new JTextField();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelSourceIPAdd = new JLabel();
	public JTextField jTextField4 = new JTextField();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JLabel jLabelSendInterval = new JLabel();
	private JPanel jPanel11 = new JPanel();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JLabel jLabelSec = new JLabel();
	// SendInterval
	public JTextField jTextField5 = new JTextField();
	private Border border2 = BorderFactory.createEmptyBorder(10,0,0,0);
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabelUseRoutingProtocol = new JLabel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private String[] colName1 = {"Use","Routing Protocol"};
	// Select Routing Protocol
	public DefaultTableModel jDTaM1 = new DefaultTableModel(colName1,0) {
		// Only the Use column can be edited, so the user ticks protocols but cannot change the
		// protocol names.
		public boolean isCellEditable (int row, int column) {
			if (column == 0) return true;
			return false;
		}
	};
	/**
	 * JTable2 reports column 0 as Boolean, so the Use column draws and edits as check boxes.
	 */
	public JTable jTable1 = new JTable2(jDTaM1);

	/**
	 * Builds the layout and listeners; the labels keep their English text until init applies the
	 * resource bundle.
	 */
	public TabResDetailWinvip() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the wizard flag before building the components so that it is already in force when
	 * listeners first fire.
	 */
	public TabResDetailWinvip(boolean wiz,String group) {
		wizard = wiz;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores only the header, name and type without building the layout, which is enough for
	 * getTarget; svName stays null here unless openCB later sets it.
	 */
	public TabResDetailWinvip(CalnotiaHead head,String name,String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}
	/**
	 * Returns a one-element array holding the stored IP address for svName, or null when no IP
	 * property is set.
	 */
	public String[] getTarget() {
		String[] ret = {null};
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resName,resType);
		String tmp = res.getProperty(pathIp,svName);
		if (tmp == null) return null;
		ret[0] = tmp;
		return ret;
	}

	/**
	 * setting GUI component
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Stacks five label-and-field rows in a one-column grid at the top, puts the protocol
		// table in the center to take the remaining height, and puts the right-aligned tuning
		// button at the bottom.
		border1 = BorderFactory.createEmptyBorder(5,10,0,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Five rows to match the five row panels added to jPanel1 below, in order: IP, mask,
		// destination, source, interval.
		gridLayout1.setRows(5);
		// IP Address
		jLabelIPadd.setPreferredSize(new Dimension(192, 17));
		jLabelIPadd.setLabelFor(jTextField1);

		jLabelIPadd.setText("IP Address");

		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		// Caret updates fire on every edit and move, which is how Apply is switched while the user
		// types.
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		// Listens to every property of the IP field; the handler acts only in per-server mode,
		// where it keeps the table's enabled state in line with the IP field.
		jTextField1.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				jTextField1_propertyChange(evt);
			}
		});
		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border1);
		// Tuning Button
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel8.setLayout(borderLayout7);
		jLabelDestinationIPAdd.setPreferredSize(new Dimension(192, 17));
		jLabelDestinationIPAdd.setLabelFor(jTextField3);
		jLabelDestinationIPAdd.setText("Destination IP Address");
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
		jPanel8.setBorder(border1);
		jPanel7.setLayout(borderLayout6);
		jLabelMAsk.setPreferredSize(new Dimension(192, 17));
		jLabelMAsk.setLabelFor(jTextField2);

		jLabelMAsk.setText("Net Mask");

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
		jPanel7.setBorder(border1);
		jPanel9.setLayout(borderLayout8);
		jLabelSourceIPAdd.setPreferredSize(new Dimension(192, 17));
		jLabelSourceIPAdd.setLabelFor(jTextField4);
		jLabelSourceIPAdd.setText("Source IP Address");
		jTextField4.setText("");
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jPanel10.setLayout(borderLayout9);
		jLabelSendInterval.setPreferredSize(new Dimension(192, 17));
		jLabelSendInterval.setLabelFor(jTextField5);
		jLabelSendInterval.setText("Send Interval");
		jPanel11.setLayout(flowLayout2);
		jLabelSec.setPreferredSize(new Dimension(40, 15));
		jLabelSec.setText("sec");
		jTextField5.setPreferredSize(new Dimension(32, 20));
		jTextField5.setText("");
		jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField5.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
		// Send Interval
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		flowLayout2.setVgap(0);
		jPanel9.setBorder(border1);
		jPanel11.setBorder(null);
		jPanel10.setBorder(border1);
		jPanel2.setLayout(borderLayout2);
		jLabelUseRoutingProtocol.setLabelFor(jTable1);
		jLabelUseRoutingProtocol.setText("Use Routing Protocol");
		jPanel2.setBorder(border1);
		// Every setValueAt on the model fires this listener, including the ticks made during init;
		// isFirst makes the handler ignore those.
		jDTaM1.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				jDTaM1_tableChanged(e);
			}
		});
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel7);
		jPanel1.add(jPanel8);
		jPanel1.add(jPanel9);
		jPanel1.add(jPanel10);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
		jPanel4.add(jPanel5, BorderLayout.SOUTH);
		this.add(jPanel4, BorderLayout.SOUTH);
		jPanel8.add(jTextField3, BorderLayout.CENTER);
		jPanel8.add(jLabelDestinationIPAdd, BorderLayout.WEST);
		jPanel7.add(jLabelMAsk, BorderLayout.WEST);
		jPanel7.add(jTextField2, BorderLayout.CENTER);
		jPanel9.add(jLabelSourceIPAdd, BorderLayout.WEST);
		jPanel9.add(jTextField4, BorderLayout.CENTER);
		jPanel10.add(jLabelSendInterval, BorderLayout.WEST);
		jPanel10.add(jPanel11, BorderLayout.CENTER);
		jPanel11.add(jTextField5);
		jPanel11.add(jLabelSec);
		jPanel3.add(jLabelIPadd, BorderLayout.WEST);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jLabelUseRoutingProtocol, BorderLayout.NORTH);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1);
	}

	/**
	 * initial method:connect UI components and header object
	 *
	 */
	private void init() {
		//RB
		ResourceBundle rb = clpHead.getI18N();

		// Each label takes its text from the bundle under a key built from this class name and the
		// component key.
		CalnotiaI18N.setBundle(jButtonTuning,rb,this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelIPadd,rb,this.getClass().toString(), "jLabelIPadd");
		CalnotiaI18N.setBundle(jLabelMAsk,rb,this.getClass().toString(), "jLabelMAsk");
		CalnotiaI18N.setBundle(jLabelDestinationIPAdd,
			rb,this.getClass().toString(), "jLabelDestinationIPAdd");
		CalnotiaI18N.setBundle(jLabelSourceIPAdd,
				rb,this.getClass().toString(), "jLabelSourceIPAdd");
		CalnotiaI18N.setBundle(jLabelSendInterval,
				rb,this.getClass().toString(), "jLabelSendInterval");
		CalnotiaI18N.setBundle(jLabelSec,
				rb,this.getClass().toString(), "jLabelSec");
		CalnotiaI18N.setBundle(jLabelUseRoutingProtocol,
				rb,this.getClass().toString(), "jLabelUseRoutingProtocol");
		CalnotiaI18N.setBundle(jTable1,
				rb,this.getClass().toString(), "jTable1");

		// textfield length check
		jTextField1.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtIP1,45));
		// NetMask
		jTextField2.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtIP0,45));
		// DestinationIPAdd
		jTextField3.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtIP0,45));
		// SourceIPAdd
		jTextField4.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtIP0,45));
		// SendInterval
		jTextField5.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric,2));

		// Created fresh for each load; the same pattern appears in applyCB, getTarget and
		// isSameTypeIpAddress.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
  		String strProtocolL = res.getPolicyProperty(pathUseRoutingProtocolL);
		// The policy list decides the rows and their order, for example "RIPver2,OSPF" gives the
		// rows RIPver2 and OSPF.
		String[] st = strProtocolL.split(PAUSE_PROTOCOL);

		clpHead.LOG(32, "strProtocolL:" + strProtocolL );
		clpHead.LOG(32, "strProtocolL length:" + st.length );

		// table row
  		for (int iSt=0; iSt < st.length; iSt++) {

			Object[] row = {null,null};
			// Every row starts unticked; setUsejTable1 then ticks the rows named in the chosen
			// list.
			row[0] = new Boolean(false);
			row[1] = st[iSt].trim();

			clpHead.LOG(32, "strProtocolL, " + iSt + " : " +
					row[0] + " : " +
					row[1] );

			WinTable.addRow(jDTaM1, row,
				1,1);
		}

  		// One row can be selected at a time, and column moves are disabled so the check column
  		// stays at the left.
  		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable1.getTableHeader().
			setReorderingAllowed(false);

		// Wizard mode leaves the four address fields blank and takes the interval and protocol
		// ticks from policy defaults.
		if (wizard) {
			jTextField1.setText("");
			jTextField2.setText("");
			jTextField3.setText("");
			jTextField4.setText("");
			jTextField5.setText(res.getPolicyProperty(pathSendInterval));

			//	 Table
	  		String strProtocols = res.getPolicyProperty(pathUseRoutingProtocol);
	  		setUsejTable1(strProtocols);
		} else {
			// In case of server-specific disp, set src server-specific tab value.
			if( isPerSv && !clpHead.isIndividualPerSv(this) ){
				setCommonValue();
			} else {
				jTextField1.setText(res.getProperty(pathIp,svName));
				jTextField2.setText(res.getProperty(pathMask,svName));
				jTextField3.setText(res.getProperty(pathDestinationIpAdd,svName));
				jTextField4.setText(res.getProperty(pathSourceIpAdd,svName));
				jTextField5.setText(res.getProperty(pathSendInterval,svName));
	
				String strProtocols = res.getProperty(pathUseRoutingProtocol,svName);
		  		setUsejTable1(strProtocols);
			}
		}

		// Backup
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();

		// Message boxes from the checks use this parent; in property mode it is the dialog that
		// owns the tab.
		if (wizard) {
			parentComp = this;

		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		// Tuning is offered only on the common tab, not on per-server tabs.
		if( isPerSv ){
			jButtonTuning.setVisible(false);
		}
	}

	/**
	 * acting method:actioning action for this class.
	 * <p> Depending on GUI window's state,switch action
	 *  such as Btn's enable/disable.
	 * @param btn button:"Apply" button at main window
	 * @param head header object
	 * @param name resource name
	 * @param type resource type
	 * @param serverName server name for server-specific display
	 * @return void
	 */
	public void openCB(JButton btn, CalnotiaHead head,String name, String type, String serverName) {
		// A null button is a refresh call for a per-server tab. It copies the common tab's current
		// values and, in wizard mode, rechecks Apply. It relies on an earlier call with a button
		// having set tabSv and applyBtn.
		if (btn == null) {//isPerSv.
			setCommonValue();
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}
		// Null name or type become empty strings, so the config calls always receive a string.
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
		// Updated on every call, unlike the button and header, which are stored only once.
		svName = serverName;

		// Do only once
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			if( serverName != null && serverName.length() > 0 ){
				isPerSv = true;
				// Per-server mode works from the header's common tab, which must be an instance of
				// this class.
				tabSv = (TabResDetailWinvip)clpHead.getCommonTab(); 
			} else {
				// for Apply View
				serverBtn = clpHead.getServerButton();
			}

			init();

			isFirst = false;
		}

		// Wizard mode sets Apply from the required-field check straight away and puts the cursor
		// in the IP field.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			// Focus IP Addresses
			jTextField1.requestFocusInWindow();
		}
	}

/**
 * acting method:actioning action before this window move to next window.
 * <p> "Apply" button at main window click action.
 * @return boolean true(input data valid),false(input data invalid)
 */
	public boolean applyBeforeCB() {
		// Checking check before reflecting
		jTextField1_focusLost(null);
		// Running all the focus-lost handlers trims every field and, in property mode, restores an
		// emptied IP or interval, so the checks below see the text that will be saved. The event
		// argument is not used, so null is accepted.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null); // Numeric Check; force input

		// Send Interval Check
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp , clpHead.getTabTitle(wizard, this), jTextField5)) {
			return false;
		}

		// The IP field is checked with format FmtIP1, and the other three address fields with
		// FmtIP0. The first invalid field shows message 18 with its label, and the method returns
		// false.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP1,
				jTextField1.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp ,
				clpHead.getTabTitle(wizard, this),
				CalnotiaHead.getLabelForMsg(jLabelIPadd.getText()), 18);
			return false;
		}

		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0,
						jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp ,
				clpHead.getTabTitle(wizard, this),
				CalnotiaHead.getLabelForMsg(jLabelMAsk.getText()), 18);
			return false;
		}

		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0,
						jTextField3.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp ,
				clpHead.getTabTitle(wizard, this),
				CalnotiaHead.getLabelForMsg(jLabelDestinationIPAdd.getText()), 18);
			return false;
		}

		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0,
						jTextField4.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp ,
				clpHead.getTabTitle(wizard, this),
				CalnotiaHead.getLabelForMsg(jLabelSourceIPAdd.getText()), 18);
			return false;
		}

		// checkNumeric has already rejected non-numeric text, so parsing is expected to succeed.
		// Values outside 1 to 30 inclusive, such as 0 or 31, show message 35 with the bounds and
		// the label.
		if (Integer.parseInt(jTextField5.getText()) < CLP_SENDINTERVAL_MIN ||
				Integer.parseInt(jTextField5.getText()) > CLP_SENDINTERVAL_MAX) {

			String[] replace = {
				String.valueOf(CLP_SENDINTERVAL_MIN),
				String.valueOf(CLP_SENDINTERVAL_MAX),
				CalnotiaHead.getLabelForMsg(jLabelSendInterval.getText())[0]};

			WinMsgBox.showDialog(clpHead, this, replace, 35);

			return false;
		}

		// A field counts as filled only when its text is non-empty after trimming.
		boolean isTextField2Filled = false;
		boolean isTextField3Filled = false;
		boolean isTextField4Filled = false;
		if (jTextField2.getText() != null &&
			jTextField2.getText().trim().length() > 0) isTextField2Filled = true;
		if (jTextField3.getText() != null &&
			jTextField3.getText().trim().length() > 0) isTextField3Filled = true;
		if (jTextField4.getText() != null &&
			jTextField4.getText().trim().length() > 0) isTextField4Filled = true;

		// IP address/NetMask item relational check.
		if (jTextField1.getText().contains(CHECK_IPADDRESS_TYPE)) {
			if (isTextField2Filled) {
				WinMsgBox.showDialog(clpHead, parentComp,
						clpHead.getTabTitle(wizard, this), 5532);
				return false;
			}
		} else {
			if (!isTextField2Filled) {
				WinMsgBox.showDialog(clpHead, parentComp,
						clpHead.getTabTitle(wizard, this), 5533);
				return false;
			}
		}
		// Relation check A(SourceIP address)/B(DestinationIP address).
		if (isTextField4Filled) {
			if (!isTextField3Filled) {
				WinMsgBox.showDialog(clpHead, parentComp,
						clpHead.getTabTitle(wizard, this), 5534);
				return false;
			}
		}
		// Relation check B(DestinationIP address)/Routing Protocol.
		if (isTextField3Filled) {
			if (!isOnUsejTable1()) {
				WinMsgBox.showDialog(clpHead, parentComp,
						clpHead.getTabTitle(wizard, this), 5535);
				return false;
			}
		}

		// ip address type Check
		if (!isSameTypeIpAddress()) {
			WinMsgBox.showDialog(clpHead, parentComp,
					clpHead.getTabTitle(wizard, this), 5008);
		}
		
		return true;
	}

/**
 * acting method:reflects input data into the configuration.
 * @return void
 */
	public void applyCB() {
		// Reflect input data.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
		// Every value is written under svName, so a per-server tab stores its own copy.
		res.setProperty(pathIp,jTextField1.getText(),svName);
		res.setProperty(pathMask,jTextField2.getText(),svName);
		res.setProperty(pathDestinationIpAdd,jTextField3.getText(),svName);
		res.setProperty(pathSourceIpAdd,jTextField4.getText(),svName);
		res.setProperty(pathSendInterval,jTextField5.getText(),svName);
		// Joins the names of the ticked rows in table order. For example, ticks on RIPver2 and
		// OSPF give "RIPver2,OSPF", and no ticks give an empty string.
		String strProtocol = "";
		for (int i=0; i < jDTaM1.getRowCount(); i++) {
			// Column 0 always holds Boolean values, put there by init, by setUsejTable1 and by the
			// check-box editor, so equals works here.
			if (jDTaM1.getValueAt(i, 0).equals(new Boolean(true))) {
				if (strProtocol.length() != 0) strProtocol += PAUSE_PROTOCOL;
				strProtocol += jDTaM1.getValueAt(i, 1).toString();
			}
		}
		res.setProperty(pathUseRoutingProtocol,strProtocol,svName);

		// TuningDlg exist , wizard mode , ok button push
		if (dlgTune != null && wizard && dlgTune.isOK()) {
			// set tuning data to bakup area
			dlgTune.setTuningData(resName, resType);
		}

		// Backup
		textFieldBK1 = jTextField1.getText();
		// The backups now match the saved values, so in property mode later caret checks compare
		// against what was just written.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();

		// Only the common wizard tab creates a monitor. The base name is a policy value, and the
		// first unused numeric suffix is added; if base1 and base2 exist, the monitor is named
		// base3.
		if (wizard && !isPerSv) {
			//	monitorresource
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			String nm = CalnotiaReg.makeKey(this.getClass().toString())+"/" +
					"vipw";
			// The policy key is built from this class name plus "/vipw", and its value becomes the
			// base of the monitor name.
			nm = cfgClus.getPolicyProperty(nm);
			int i = 1;
			// first free monitor name with numeric suffix
			while (cfgClus.isExistMonitor(nm + i)) {
				i++;
			}
			nm = nm + i;
			cfgClus.createMonitor(nm, "vipw");
			String cm = cfgClus.getCommentFromTypeMonitor("vipw");
			if (cm == null) cm = "";
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus,nm,"vipw");
			// The new monitor's comment is set to an empty string.
			cfgMon.setProperty("comment","");

			// Reflect at TabMonResParamvipw
			TabMonResParamvipw.setRelation(cfgClus,nm,resName);
		}
	}

	/**
	 * acting method:actioning action close for this window.
	 * <p> After this window go out action.
	 * @return boolean true,false
	 */
	public boolean closeCB() {
		// No state needs releasing or checking when the tab closes.
		return true;
	}

	/**
	 * setting  method: copies the common tab's field values.
	 * @return void
	 */
	private void setCommonValue(){
		// Copies the common tab's text and check states. The row-by-row copy assumes both tables
		// were built from the same policy list in the same order.
		jTextField1.setText(tabSv.jTextField1.getText());
		jTextField2.setText(tabSv.jTextField2.getText());
		jTextField3.setText(tabSv.jTextField3.getText());
		jTextField4.setText(tabSv.jTextField4.getText());
		jTextField5.setText(tabSv.jTextField5.getText());

  		setUsejTable1(tabSv.jDTaM1);
	}
	/*
	 * ACTION : Tuning button click event
	 * @PAR   : Event
	 * @RET   : NON
	 */
	void jButtonTuning_actionPerformed(ActionEvent e) {

		// Wizard mode reuses one dialog, so tuning entries survive until applyCB copies them.
		// Property mode opens a fresh dialog each time.
		if (wizard) {
			if (dlgTune == null) {
				dlgTune = new PropResDetailTurnWinFIP(clpHead.getOwnerDialog(this),
						clpHead, resName, resType,wizard,svName);
			} // else thru
		} else {
			dlgTune = new PropResDetailTurnWinFIP(clpHead.getOwnerDialog(this),
					clpHead, resName, resType,wizard,svName);
		}

		// Notice enable nexthop
		dlgTune.setEnableNexthop(isSelectProtocolForNextpop());

		// Setting ip address for same type check
		String[] str = new String[3];
		// Passes the IP, destination and source addresses so that the tuning dialog can compare
		// its own address type against them.
		str[0] = jTextField1.getText();
		str[1] = jTextField3.getText();
		str[2] = jTextField4.getText();

		dlgTune.setIpForSameTypeCheck(str);

		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
	}

	/*
	 * ACTION : focus lost on a text field.
	 * @PAR   : FocusEvent
	 * @RET   : void
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// The IP address and the send interval are required (true); the mask, destination and
		// source fields are optional.
		jTextFields_focusLost(jTextField1,textFieldBK1,true);
	}

	void jTextField2_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField2,textFieldBK2,false);
	}

	void jTextField3_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField3,textFieldBK3,false);
	}

	void jTextField4_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField4,textFieldBK4,false);
	}

	void jTextField5_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField5,textFieldBK5,true);
	}

	/*
	 * ACTION : trims the text; restores the backup of an empty required field.
	 * @PAR   : TextField object,Back up data,required check flag
	 * @RET   : void
	 */
	void jTextFields_focusLost(JTextField tf,String tfBK,boolean isReq) {
		// Trimming always happens. Only a required field in property mode is then restored from
		// its backup when left empty, for example an IP cleared to spaces goes back to the last
		// loaded value.
		tf.setText(tf.getText().trim());// space cut
		// Target Flag check
		if (!isReq) return;
		// Wizard Flag check
		if (wizard) return;
		// Null Check
		if (tf.getText().length() == 0) {
			tf.setText(tfBK); // Back up
			return;
		}
	}

	/*
	 * ACTION : caret action time flow.
	 * @PAR   : Event
	 * @RET   : void
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField1,textFieldBK1);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2,textFieldBK2);
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField3,textFieldBK3);
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField4,textFieldBK4);
	}

	void jTextField5_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField5,textFieldBK5);
	}

	void jTextFields_caretUpdate(JTextField tf,String tfBK) {
		// Caret events from text set in code on an unfocused field, such as in init or
		// setCommonValue, are ignored.
		if (!tf.isFocusOwner()) return;
		//	 wizard mode
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {//property dialog mode
			// In property mode a change from the backup enables Apply; this path never disables
			// it, even if the text is typed back to its original value.
			if (!tf.getText().equals(tfBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Event method in case of table content is changed.
	 * @param e
	 */
	void jDTaM1_tableChanged(TableModelEvent e) {
		// isFirst stays true until the first openCB has finished init, so ticks set while loading
		// do not touch Apply.
		if (isFirst) return;// first time action can be ignored.
		//wizard mode
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Event method : jTextField-change trigger for server-specific.
	 * 
	 */
	void jTextField1_propertyChange(PropertyChangeEvent evt){
		// Only for server-specific display.
		if( !isPerSv )return;

		// Disabling the IP field on a per-server tab also disables the protocol table.
		jTable1.setEnabled( jTextField1.isEnabled() );
	}

	/**
	 * utility method : checks the table rows named in the given protocol list.
	 * @param strProtocols String
	 * @return void
	 */
	private void setUsejTable1(String strProtocols) {
		// Ticks a row exactly when its name equals a trimmed entry of the list and unticks the
		// rest. For example, "RIPver2" ticks only that row. A null or empty list leaves the table
		// unchanged.
		clpHead.LOG(32, "strProtocols: " + strProtocols );

		if (strProtocols == null || strProtocols.length() == 0) return;
		String[] st = strProtocols.split(PAUSE_PROTOCOL);

		for (int i=0;i<jDTaM1.getRowCount(); i++) {
			String stTable = jDTaM1.getValueAt(i, 1).toString();
			boolean bFind = false;
			for (int x=0; x<st.length; x++) {

				clpHead.LOG(32, "strProtocols: " + i + "/" +
						jDTaM1.getRowCount() + " : " + st[x]);

				if (stTable.equals(st[x].trim())) {

					clpHead.LOG(32, "strProtocols: On" );

					bFind = true;
					break;
				}
			}
			jDTaM1.setValueAt(new Boolean(bFind),i, 0);
		}
	}
	/**
	 * utility method : copies the "Use" column from another table model.
	 * @param svjDTaM source table model
	 * @return void
	 */
	private void setUsejTable1(DefaultTableModel svjDTaM) {
		// Copies the Use column by row index for each source row; this table must have at least as
		// many rows as the source.
		clpHead.LOG(32, "svjDTaM: " + svjDTaM );

		for (int i=0;i<svjDTaM.getRowCount(); i++) {

			clpHead.LOG(32, "svjDTaM: " + i + "/" +
							svjDTaM.getRowCount() + " : " +
							svjDTaM.getValueAt(i, 0) );

			jDTaM1.setValueAt(svjDTaM.getValueAt(i, 0),i, 0);
		}
	}

	/**
	 * utility method  : table string searching
	 * @return false or true
	 */
	private boolean isOnUsejTable1() {
		// True as soon as any row is ticked; an empty table gives false.
		boolean isOn = false;
		for (int i=0;i<jDTaM1.getRowCount(); i++) {
			if (jDTaM1.getValueAt(i, 0).equals(new Boolean(true))) {
				isOn = true;
				break;
			}
		}
		return isOn;
	}

	/**
	 * utility  {checking method  IP address type the same}
	 * <br> An error if an IP address is different
	 * @return false or true
	 */
	private boolean isSameTypeIpAddress() {
		// The fourth entry is the nexthop address and is checked only when RIPver2 is ticked.
		// Wizard mode takes it from the tuning dialog if one has been opened; property mode reads
		// the stored value. Otherwise it stays empty and is skipped.
		String[] str = {"", "", "", ""};

		str[0] = jTextField1.getText();
		str[1] = jTextField3.getText();
		str[2] = jTextField4.getText();
		String s = "";
		if (isSelectProtocolForNextpop()) {
			if (wizard) {
				if (dlgTune != null) {
					s = dlgTune.getIpForSameTypeCheck();
				}
			} else {
				CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
				s = res.getProperty(pathNexthopIpAdd);
			}
		}
		str[3] = s;

		return isSameTypeIpAddressCheck (str);
	}

	/**
	 * utility {checking method  IP address type the same}
	 * <br>If one is different, it is false
	 * @return false or true
	 */
	static public boolean isSameTypeIpAddressCheck(String[] str) {
		boolean isContainChk = str[0].indexOf(CHECK_IPADDRESS_TYPE) != -1;
		for (int i=1; i < str.length; i++) {
			if (str[i] != null && str[i].length() != 0) {
				if (isContainChk != (str[i].indexOf(CHECK_IPADDRESS_TYPE) != -1)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * utility method  : Able to Select protocol for nexthop.
	 * @return boolean true/false
	 */
	private boolean isSelectProtocolForNextpop() {
		// True only when the RIPver2 row, matched after trimming, is ticked.
		boolean isEna = false;
		for (int i=0; i < jDTaM1.getRowCount(); i++) {
			if (PROTOCOL_ENABLE_NEXTHOP.equals(jDTaM1.getValueAt(i, 1).toString().trim())) {
				if (jDTaM1.getValueAt(i, 0).equals(new Boolean(true))) {
					isEna = true;
					break;
				}
			}
		}
		return isEna;
	}

	/**
	 * utility method  : necessary data-input check
	 * @return boolean true/false
	 */
	private boolean checkInputData() {
		// Both the IP address and the interval must be non-blank. The header's per-server check
		// receives this result and gives the final answer for the Apply button.
		if ((jTextField1.getText() != null && jTextField1.getText().trim().length() != 0) &&
			(jTextField5.getText() != null && jTextField5.getText().trim().length() != 0)) {
			clpHead.LOG(32, svName + " : " + true );
			return clpHead.checkInputDataPerSv(svName,true );
		}

		clpHead.LOG(32, svName + " : " + false );
		return clpHead.checkInputDataPerSv(svName,false );
	}

	/**
	 * JTable extend class
	 *
	 */
	class JTable2 extends JTable {
		JTable2(DefaultTableModel dtm) {
			super(dtm);
		}
		/**
		 * Column 0 reports Boolean, so the table draws and edits it as check boxes; the other
		 * columns use the default class.
		 */
		public Class getColumnClass(int column) {
			if (column == 0) {
				return Boolean.class;
			} else {
				return super.getColumnClass(column);
			}
		}
	}

}
