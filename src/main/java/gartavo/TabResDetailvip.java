/*
 * Provides a Swing panel for editing a resource's IP address, NIC alias, multicast destination and
 * source addresses, send interval and a checkbox list of routing protocols, all stored under
 * "parameters/..." paths of a CalnotiaCfgRes. The host first calls openCB, which on its first call
 * keeps the apply button and head, decides whether this is a per-server tab, and runs init to load
 * labels, input formats, protocol rows and current values. After that, focus, caret and table
 * listeners keep the fields trimmed and switch the apply button on or off. applyBeforeCB validates
 * the inputs, and applyCB writes them back for the current server. In wizard mode, when this is
 * not a per-server tab, applyCB also creates a numbered "vipw" monitor linked to the resource.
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
import calnotia.WinTable;

import tordenor.TabMonResParamvipw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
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
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public class TabResDetailvip extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabelIPadd = new JLabel();
	public JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Chooses the panel's behaviour: in wizard mode the apply button follows a full input check on
	 * every edit and the initial values come from policy defaults; otherwise the stored properties
	 * are loaded and any change enables apply.
	 */
	private boolean wizard = true;
	/**
	 * Doubles as the "already initialised" marker: openCB runs init only while this is still null.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * textFieldBK1..5 hold each field's text as last loaded or applied; outside wizard mode, focus
	 * loss puts this text back into a blank field, and caret updates enable apply only when the
	 * text differs from it.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;
	private String textFieldBK5 = null;
	/**
	 * Separator used both for the policy's list of protocol names and for the stored list of
	 * selected protocols.
	 */
	private static final String PAUSE_PROTOCOL = ",";
	/**
	 * isSameTypeIpAddressCheck sorts addresses into two kinds by whether they contain this
	 * character.
	 */
	private static final String CHECK_IPADDRESS_TYPE = ":";

	private Dialog owner = null;
	private PropResDetailTurnFIP dlgTune = null;
	/**
	 * Property paths are built by concatenation, for example pathDestinationIpAdd becomes
	 * "parameters/multicast/dstaddr" and pathNexthopIpAdd becomes
	 * "parameters/protocols/rip/nexthop".
	 */
	private String pathP = "parameters/";
	private String pathIp = pathP+"ip";
	private String pathNicAlias = pathP+"ifname";
	private String pathM = pathP+"multicast"+"/";
	private String pathDestinationIpAdd = pathM+"dstaddr";
	private String pathSourceIpAdd = pathM+"srcaddr";
	private String pathSendInterval = pathM+"interval";
	private String pathUseRoutingProtocol = pathP+"protocol";
	private String pathUseRoutingProtocolL = pathP+"protocols"+"/"+"list";
	private String pathNexthopIpAdd = pathP+"protocols"+"/"+"rip"+"/"+"nexthop";
	/**
	 * Inclusive range for the send interval, enforced in applyBeforeCB: 1 and 30 pass, 0 and 31
	 * are rejected.
	 */
	private static final int CLP_SENDINTERVAL_MIN = 1;
	private static final int CLP_SENDINTERVAL_MAX = 30;
	/**
	 * Only when the row with this name is checked does the tuning dialog enable its next-hop input
	 * and the next-hop address join the address-type check.
	 */
	private static final String PROTOCOL_ENABLE_NEXTHOP = "RIPver2";
	/**
	 * Stays true while init fills the protocol table, so the resulting model events do not touch
	 * the apply button; openCB clears it once init returns.
	 */
	private boolean isFirst = true;
	private Component parentComp;
	/**
	 * Set by openCB when a non-empty server name is given; tabSv then refers to the common tab
	 * fetched from the head, which per-server tabs copy from.
	 */
	private boolean isPerSv = false;
	private String svName = null;
	private TabResDetailvip tabSv = null;
	private JButton serverBtn = null;
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelDestinationIPAdd = new JLabel();
	public JTextField jTextField3 = new JTextField();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JLabel jLabelNicAliasName = new JLabel();
	public JTextField jTextField2 = new JTextField();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JLabel jLabelSourceIPAdd = new JLabel();
	public JTextField jTextField4 = new JTextField();
	BorderLayout borderLayout9 = new BorderLayout();
	JLabel jLabelSendInterval = new JLabel();
	JPanel jPanel11 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel jLabelSec = new JLabel();
	public JTextField jTextField5 = new JTextField();
	Border border2 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabelUseRoutingProtocol = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	private String[] colName1 = {"Use","Routing Protocol"};
	/**
	 * Column 0 ("Use") is the only editable column; the protocol names in column 1 are read-only.
	 */
	public DefaultTableModel jDTaM1 
		= new DefaultTableModel(colName1, 0) {
		public boolean isCellEditable(int row, int column) {
			if (column==0) return true; else return false;
		} };
	/**
	 * JTable2 reports Boolean for column 0, so the Use column is drawn and edited as checkboxes.
	 */
	public JTable jTable1 = new JTable2(jDTaM1);

	/**
	 * Builds the layout only; wizard stays at its default of true.
	 */
	public TabResDetailvip() {
		  try {
			jbInit();
		  } catch (Exception ex) {
			ex.printStackTrace();
		  }
	}
	/**
	 * The group argument is not used; only the wizard flag is kept before the layout is built.
	 */
	public TabResDetailvip(boolean wiz, String group) {
	        wizard=wiz;
	        try {
	            jbInit();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	}

	/**
	 * Stores the head and resource identity without building any components, which is enough for
	 * getTarget.
	 */
	public TabResDetailvip(CalnotiaHead head, String name, String type) {
		clpHead=head;
		resName=name;
		resType=type;

	}

	/**
	 * Returns a one-element array holding the resource's IP address for svName, or null when no
	 * address is stored.
	 */
	public String[] getTarget() {
		String[] ret=new String[1];
		ret[0]=null;
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resName, resType);
		String tmp=res.getProperty(pathIp,svName);
		if (tmp==null) {
			return null;
		} else {
			ret[0]=tmp;
		}
		return ret;
	}

	/**
	 * Lays out five label/field rows in a 5x1 grid at NORTH, the protocol table at CENTER and the
	 * right-aligned Tuning button at SOUTH, and wires every listener to its handler method.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,0,10);
		setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(5);
		jLabelIPadd.setPreferredSize(new Dimension(192, 17));
		jLabelIPadd.setLabelFor(jTextField1);
		jLabelIPadd.setText("IP Address");
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		// Caret events fire on every edit or cursor move, and the handler uses them to refresh the
		// apply button while typing.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		// Forwards every property change, including the enabled flag, so that a per-server tab can
		// mirror the IP field's enabled state onto the table.
		jTextField1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				jTextField1_propertyChange(evt);
			}
		});
		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border1);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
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
		jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jPanel8.setBorder(border1);
		jPanel7.setLayout(borderLayout6);
		jLabelNicAliasName.setPreferredSize(new Dimension(192, 17));
		jLabelNicAliasName.setLabelFor(jTextField2);
		jLabelNicAliasName.setText("NIC Alias Name");
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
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
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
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
		jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField5_focusLost(e);
			}
		});
		jTextField5.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField5_caretUpdate(e);
			}
		});
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		flowLayout2.setVgap(0);
		jPanel9.setBorder(border1);
		jPanel11.setBorder(null);
		jPanel10.setBorder(border1);
		jPanel2.setLayout(borderLayout2);
		jLabelUseRoutingProtocol.setLabelFor(jTable1);
		jLabelUseRoutingProtocol.setText("Use Routing Protocol");
		jPanel2.setBorder(border1);
		// Edits to the Use checkboxes reach jDTaM1_tableChanged, which updates the apply button.
		jDTaM1.addTableModelListener(new javax.swing.event.TableModelListener() {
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
		jPanel4.add(jPanel5,  BorderLayout.SOUTH);
		this.add(jPanel4,  BorderLayout.SOUTH);
		jPanel8.add(jTextField3, BorderLayout.CENTER);
		jPanel8.add(jLabelDestinationIPAdd,  BorderLayout.WEST);
		jPanel7.add(jLabelNicAliasName,  BorderLayout.WEST);
		jPanel7.add(jTextField2, BorderLayout.CENTER);
		jPanel9.add(jLabelSourceIPAdd,  BorderLayout.WEST);
		jPanel9.add(jTextField4, BorderLayout.CENTER);
		jPanel10.add(jLabelSendInterval,  BorderLayout.WEST);
		jPanel10.add(jPanel11,  BorderLayout.CENTER);
		jPanel11.add(jTextField5);
		jPanel11.add(jLabelSec);
		jPanel3.add(jLabelIPadd,  BorderLayout.WEST);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jLabelUseRoutingProtocol,  BorderLayout.NORTH);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1);
	}

	/**
	 * Needs clpHead, resName and resType already set by openCB; it sets localized texts, input
	 * formats, the protocol rows and the initial values, then takes the backups.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelIPadd, rb, this.getClass().toString(), "jLabelIPadd");
		CalnotiaI18N.setBundle(jLabelNicAliasName, rb, this.getClass().toString(), "jLabelNicAliasName");
		CalnotiaI18N.setBundle(jLabelDestinationIPAdd, rb, this.getClass().toString(), "jLabelDestinationIPAdd");
		CalnotiaI18N.setBundle(jLabelSourceIPAdd, rb, this.getClass().toString(), "jLabelSourceIPAdd");
		CalnotiaI18N.setBundle(jLabelSendInterval, rb, this.getClass().toString(), "jLabelSendInterval");
		CalnotiaI18N.setBundle(jLabelSec, rb, this.getClass().toString(), "jLabelSec");
		CalnotiaI18N.setBundle(jLabelUseRoutingProtocol, rb, this.getClass().toString(), "jLabelUseRoutingProtocol");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

		// TextField Setting
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP1, 80)); // IPアドレス
		// Each field gets a CalnotiaTextFormat document with its format and a length limit (80,
		// 15, 80, 80 and 2 characters); this comes before the initial values are set, because
		// replacing a document discards its text.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 15)); // NIC エイリアス名
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, 80)); // Destination IPアドレス
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, 80)); // Source IPアドレス
		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2)); // 送信間隔

		// Table Setting
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
				resName, resType);

		// The policy's comma list becomes one unchecked row per trimmed name; for example
		// "RIPver2, X" yields the rows "RIPver2" and "X", in that order.
		String strProtocolL = res.getPolicyProperty(pathUseRoutingProtocolL);
		String st[] =strProtocolL.split(PAUSE_PROTOCOL);
		clpHead.LOG(32,"strProtocolL:"+strProtocolL);
		clpHead.LOG(32,"strProtocolL length:"+st.length);

		for (int iSt=0; iSt < st.length; iSt++){
			Object[] row={null,null};
			row[0]=new Boolean(false);
			row[1]=st[iSt].trim();
			clpHead.LOG(32,"strProtocolL, "+iSt+" : "+row[0]+" : "+row[1]);
			WinTable.addRow(jDTaM1, row, 1, 1);
		}
		jTable1.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		jTable1.getTableHeader().setReorderingAllowed(false);

		// Initial data value
		if (wizard) { // wizard
			jTextField1.setText("");
			jTextField2.setText("");
			jTextField3.setText("");
			jTextField4.setText("");
			jTextField5.setText(res.getPolicyProperty(pathSendInterval));
		} else { // wizard じゃない
			// A per-server tab with no server-specific settings shows the common tab's current
			// values.
			if (isPerSv && !clpHead.isIndividualPerSv(this) ) { // サーバ個別設定なし: 共通設定を使用
				setCommonValue();
			} else {

				// Otherwise the stored values for svName are loaded, and the rows named in the
				// stored protocol list are checked.
				jTextField1.setText(res.getProperty(pathIp,svName));
				jTextField2.setText(res.getProperty(pathNicAlias,svName));
				jTextField3.setText(res.getProperty(pathDestinationIpAdd,svName));
				jTextField4.setText(res.getProperty(pathSourceIpAdd,svName));
				jTextField5.setText(res.getProperty(pathSendInterval,svName));

				String strProtocols = res.getProperty(pathUseRoutingProtocol,svName);
				setUsejTable1(strProtocols);

			}
		}

		// The backups must be taken after loading so that they match what is shown.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
                
		// parentComp is the owner of validation message dialogs: the panel itself in a wizard, the
		// owning dialog otherwise.
		if (wizard) {
			parentComp = this;
                } else {
			parentComp = clpHead.getOwnerDialog(this);
                }

		// Tuning is offered only on the common tab, never on a per-server tab.
		if (isPerSv) {
			jButtonTuning.setVisible(false);
		}
	}

	/**
	 * A null btn means "refresh from the common tab" and relies on an earlier call having set
	 * tabSv; later calls with a button update the names and server but do not run init again.
	 */
	public void openCB(
		JButton btn,
		CalnotiaHead head,
		String name,
		String type,
		String serverName) {

		if (btn == null) { // ボタン未指定時は共通設定の値を反映する
			setCommonValue();
			if (wizard) applyBtn.setEnabled(checkInputData());
			return;
		}

		// Null names are stored as empty strings.
		if (name == null) resName = ""; else resName = name;
		if (type == null) resType = ""; else resType = type;
		svName = serverName;

		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;

			// A non-empty server name makes this a per-server tab; an empty or null one marks the
			// common tab, which keeps the head's server button.
			if (!(serverName == null || serverName.length() <= 0)) {
				isPerSv = true;
				tabSv = (TabResDetailvip)clpHead.getCommonTab();
			} else {
				serverBtn = clpHead.getServerButton();
			}

			// init runs while isFirst is still true, so filling the table cannot change the apply
			// button.
			init();
			isFirst = false;
		}

		// In a wizard each opening re-evaluates the apply button and puts the cursor in the IP
		// field.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	} // openCB

	/*
	 * apply ボタンの前にコールされるフック
	 * 
	 */
	public boolean applyBeforeCB() {
		// Each focus handler is called with a null event (they ignore it) so that the fields are
		// trimmed first and, outside a wizard, blank fields get their backups back before
		// validation.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);		

		// 送信間隔
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField5)) {
			return false;
		}
		
		// IP Address
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP1, jTextField1.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelIPadd.getText()), 18);
			return false;
		}

		// NIC Alias Name
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelNicAliasName.getText()), 18);
			return false;
		}

		// Destination IP Address
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField3.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelDestinationIPAdd.getText()), 18);
			return false;
		}

		// Source IP Address
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0, jTextField4.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelSourceIPAdd.getText()), 18);
			return false;
		}

		// Send Interval
		if (Integer.parseInt(jTextField5.getText()) < CLP_SENDINTERVAL_MIN
			|| Integer.parseInt(jTextField5.getText()) > CLP_SENDINTERVAL_MAX) {
			String[] replace ={String.valueOf(CLP_SENDINTERVAL_MIN),
							   String.valueOf(CLP_SENDINTERVAL_MAX),
							   CalnotiaHead.getLabelForMsg(jLabelSendInterval.getText())[0]};
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return false;
		}

		// At least one protocol must be checked.
		if (!isOnUsejTable1()) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelUseRoutingProtocol.getText()), 19);
			return false;
		}


		// Mixed address kinds only produce warning 5008; the apply still goes ahead, because true
		// is returned.
		if (!isSameTypeIpAddress()) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5008);
		}
		return true;
	}

	/**
	 * Writes the five fields and the protocol list for svName; applyBeforeCB is expected to have
	 * validated them first.
	 */
	public void applyCB() {
		CalnotiaCfgRes res = new CalnotiaCfgRes(
			clpHead.getCfgCluster(), resName, resType);

		// Set properties
		res.setProperty(pathIp, jTextField1.getText(), svName);
		res.setProperty(pathNicAlias, jTextField2.getText(), svName);
		res.setProperty(pathDestinationIpAdd, jTextField3.getText(), svName);
		res.setProperty(pathSourceIpAdd, jTextField4.getText(), svName);
		res.setProperty(pathSendInterval, jTextField5.getText(), svName);

		// The checked rows are joined in table order, so "RIPver2" and "Y" checked with "X"
		// unchecked gives "RIPver2,Y"; with nothing checked the string stays empty.
		String strProtocol = "";
		for(int i=0; i<jDTaM1.getRowCount(); i++){
			if (jDTaM1.getValueAt(i,0).equals(new Boolean(true))) {
				if(strProtocol.length()!=0)  strProtocol = strProtocol+PAUSE_PROTOCOL;
				strProtocol = strProtocol+jDTaM1.getValueAt(i, 1).toString();
			}
		}
		res.setProperty(pathUseRoutingProtocol, strProtocol, svName);
		// A wizard saves tuning data only if the dialog was opened and confirmed.
		if (dlgTune != null && wizard && dlgTune.isOK()) {
			dlgTune.setTuningData(resName, resType);
		}

		// Refreshing the backups makes later focus and caret handling compare against the values
		// just saved.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();

		// The monitor's base name is a policy value keyed by this class; the first free numeric
		// suffix is taken, so with base "m" and monitors m1 and m2 present, m3 is created, given
		// the type's comment (empty if none) and linked to the resource.
		if (wizard && !isPerSv) {
			// CalnotiaCfgMonRes の生成 
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			String nm = CalnotiaReg.makeKey(this.getClass().toString())+"/" + "vipw";
			nm = cfgClus.getPolicyProperty(nm);
			int i = 1;
			while (cfgClus.isExistMonitor(nm+i)) {
				i++;
			}
			nm += i;
			cfgClus.createMonitor(nm, "vipw");
			String cm = cfgClus.getCommentFromTypeMonitor("vipw");
			if (cm == null) {
				cm = "";
			} 
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "vipw");
			cfgMon.setProperty("comment", cm);
			TabMonResParamvipw.setRelation(cfgClus, nm, resName);
		}
	}

	/**
	 * Closing is always allowed.
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * Copies text and checkbox states from the common tab; tabSv must have been set by openCB.
	 */
	private void setCommonValue() {
		jTextField1.setText(tabSv.jTextField1.getText());
		jTextField2.setText(tabSv.jTextField2.getText());
		jTextField3.setText(tabSv.jTextField3.getText());
		jTextField4.setText(tabSv.jTextField4.getText());
		jTextField5.setText(tabSv.jTextField5.getText());
		setUsejTable1(tabSv.jDTaM1);
	}

	// "Tuning" ボタン押下時
	void jButtonTuning_actionPerformed(ActionEvent e) {
		// 詳細設定ダイアログのインスタンス生成 
        if(wizard)
        {
            if (dlgTune == null) {
                dlgTune = new PropResDetailTurnFIP(
            		clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard,
            		svName);
            }
        } else {
            dlgTune = new PropResDetailTurnFIP(
                    clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard,
                    svName);
        }
		// The dialog gets next-hop enabled only when RIPver2 is checked, plus the IP, destination
		// and source addresses for its own address-type check.
		dlgTune.setEnableNexthop(isSelectProtocolForNextpop());
		String[] str = {jTextField1.getText(), jTextField3.getText(), jTextField4.getText()};
		dlgTune.setIpForSameTypeCheck(str);
		// ダイアログ表示
		clpHead.showDialog(
			clpHead.getOwnerDialog(this),
			dlgTune);
	} // jButtonTuning_actionPerformed

	void jTextField1_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField1, textFieldBK1);
	}

	void jTextField2_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField2, textFieldBK2);
	}

	void jTextField3_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField3, textFieldBK3);
	}

	void jTextField4_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField4, textFieldBK4);
	}

	void jTextField5_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField5, textFieldBK5);
	}

	/**
	 * Trims the text; outside a wizard a field left blank reverts to its backup, so an existing
	 * value cannot be cleared this way.
	 */
	void jTextFields_focusLost(JTextField tf, String tfBK) {
		tf.setText(tf.getText().trim());
		// Wizard の場合 jTextFields_caretUpdate() で画面入力チェックを行う。
		if (wizard) return;
		if (tf.getText().length() == 0) {
			tf.setText(tfBK);
		}
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, textFieldBK2);
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField3, textFieldBK3);
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField4, textFieldBK4);
	}

	void jTextField5_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField5, textFieldBK5);
	}

	/**
	 * Only the focused field counts, so setText calls from init or setCommonValue do not change
	 * the button; outside a wizard, editing can enable apply but never disables it.
	 */
	void jTextFields_caretUpdate(JTextField tf, String tfBK) {

		if (!tf.isFocusOwner()) return;

		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if (!tf.getText().equals(tfBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Ignored while init is filling rows.
	 */
	void jDTaM1_tableChanged(TableModelEvent e) {
		if (isFirst) return;
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Only per-server tabs react, enabling the table exactly when the IP field is enabled.
	 */
	void jTextField1_propertyChange(PropertyChangeEvent evt) {
		if (!isPerSv) return; // サーバ個別設定タブのみ
		jTable1.setEnabled(jTextField1.isEnabled());
	}

	/**
	 * A null or empty list leaves the checkboxes as they are; otherwise each row is checked only
	 * if its name equals a trimmed token, so "RIPver2, X" checks those two rows and unchecks all
	 * others.
	 */
	private void setUsejTable1(String strProtocols) {

		clpHead.LOG(32,"strProtocols: " + strProtocols);
		if (strProtocols == null || strProtocols.length() == 0) return;

		String[] st = strProtocols.split(PAUSE_PROTOCOL);

		for(int i=0; i<jDTaM1.getRowCount(); i++){

			String stTable = jDTaM1.getValueAt(i, 1).toString();
			boolean bFind = false;

			for(int x=0; x<st.length; x++){
				clpHead.LOG(32,"strProtocols: " + i+"/"+jDTaM1.getRowCount() + " : "+st[x]);
				if (stTable.equals(st[x].trim())) {
					clpHead.LOG(32,"strProtocols: " + "On");
					bFind = true;
					break;
				}
			}
			jDTaM1.setValueAt(new Boolean(bFind), i, 0);
		}
	}

	/**
	 * Copies the Use column row by row by index, which matches rows correctly only because both
	 * tabs build their rows from the same policy list in the same order.
	 */
	private void setUsejTable1(DefaultTableModel svjDTaM) {

		clpHead.LOG(32,"svjDTaM: " + svjDTaM);

		for(int i=0; i<svjDTaM.getRowCount(); i++){
			clpHead.LOG(32,"svjDTaM: " + i+"/"+svjDTaM.getRowCount()+" : "+svjDTaM.getValueAt(i, 0));
			jDTaM1.setValueAt(svjDTaM.getValueAt(i, 0), i, 0);
		}
	}

	/**
	 * True as soon as any row is checked.
	 */
	private boolean isOnUsejTable1() {
		boolean isOn = false;
		for(int i=0; i<jDTaM1.getRowCount(); i++){
			if (jDTaM1.getValueAt(i,0).equals(new Boolean(true))) {
				isOn = true;
				break;
			}
		}
		return isOn;
	}

	/**
	 * Collects the IP, destination and source addresses, plus the next-hop address only when
	 * RIPver2 is checked, taken from the tuning dialog in a wizard (if it was opened) or from the
	 * stored property otherwise.
	 */
	private boolean isSameTypeIpAddress() {
		String[] str = {"", "", "", ""};
		str[0] = jTextField1.getText();
		str[1] = jTextField3.getText();
		str[2] = jTextField4.getText();
		String s = "";
		if (isSelectProtocolForNextpop()) {
			if (wizard) {
				if (dlgTune != null) s = dlgTune.getIpForSameTypeCheck();                   
			} else {
				CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
					resName, resType);
				s = res.getProperty(pathNexthopIpAdd);
			}
		}
		str[3] = s;
		return isSameTypeIpAddressCheck(str);
	}

	public static boolean isSameTypeIpAddressCheck(String[] str) {

		boolean isContainChk = str[0].indexOf(CHECK_IPADDRESS_TYPE)!=-1;

		for (int i=1; i<str.length; i++) {
			if ((str[i] == null || str[i].length()==0)) continue;
			// The double negation reduces to "this entry contains the separator differs from the
			// first entry".
			if (isContainChk != !(str[i].indexOf(CHECK_IPADDRESS_TYPE)==-1)){
				return false;
			}
		}
		return true;
	}

	private boolean isSelectProtocolForNextpop() {
		boolean isEna = false;
		for(int i=0; i<jDTaM1.getRowCount(); i++){
			if (PROTOCOL_ENABLE_NEXTHOP.equals(jDTaM1.getValueAt(i, 1).toString().trim()) 
					&& jDTaM1.getValueAt(i,0).equals(new Boolean(true))) {
				isEna = true;
				break;
			}
		}
		return isEna;
	}

	/**
	 * Locally complete means all five fields are non-blank after trimming and a protocol is
	 * checked; the head's checkInputDataPerSv receives this result and gives the final answer for
	 * svName.
	 */
	private boolean checkInputData() {

		if( jTextField1.getText() != null
				&& jTextField1.getText().trim().length() != 0
				&& jTextField2.getText() != null
				&& jTextField2.getText().trim().length() != 0
				&& jTextField3.getText() != null
				&& jTextField3.getText().trim().length() != 0
				&& jTextField4.getText() != null
				&& jTextField4.getText().trim().length() != 0
				&& jTextField5.getText() != null
				&& jTextField5.getText().trim().length() != 0
				&& isOnUsejTable1()
				){
			clpHead.LOG(32,svName + " : " + true);
			return clpHead.checkInputDataPerSv(svName, true);
		} else {
			clpHead.LOG(32,svName + " : " + false);
			return clpHead.checkInputDataPerSv(svName, false);
		}
	}

	/**
	 * JTable subclass whose only change is the Boolean column class for column 0.
	 */
	class JTable2 extends JTable{
		JTable2(DefaultTableModel dtm){
			super(dtm);
		}
		public Class getColumnClass(int column){
			if(column==0){ return Boolean.class;}
			else{ return super.getColumnClass(column);
			}
		}
	} // class JTable2
} //class TabResDetailvip
