package lanlera;

import calnotia.CalnotiaDataClusSnmpSv;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * The property setup screen of destination of Cluster Mail report.
 * <dl>
 * <dt>input : </dt><dd> <code>CalnotiaHead</code><br></dd>
 * <dt>input :  </dt><dd>{@link CalnotiaDataClusSnmpSv}<br></dd>
 * <dt>input : </dt><dd> <code>DefaultTableModel</code>(Destination list screen)<br></dd>
 * </dl>
 */
public class PropClusMailReportSettingEdit extends JDialog {
	/** The changed flag */
	private boolean flagChanged = false;
	/** ok flag　*/
	private boolean selectedOK = false;
	/** Common information */
	private CalnotiaHead clpHead = null;
	/** The Cluster SNMP Server information */
	private CalnotiaDataClusSnmpSv dataMessage = null;
	/** The parent screen model */
	private DefaultTableModel parentTable = null;
	/** The backup of Port Number input column */
	private String textFieldBK1 = "";
	/** The backup of Community string input column */
	private String textFieldBK2 = "";
	/** The backup of the Server Name input column */
	private String textFieldBK3 = "";
	
	/** SNMP port number lower limit value */
	private final static int CLP_SNMPPORT_MIN = 1;
	/** SNMP Port number Upper Limit */
	private final static int CLP_SNMPPORT_MAX = 65535;
	
	private JPanel jPanel1 = new JPanel();
	/** The panel which displays SNMP Server Information */
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private Border border1;
	private Border border2;
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabelSnmpCom = new JLabel();
	private JLabel jLabelPortNo = new JLabel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	/** Port Number Input column */
	private JTextField jTextField1 = new JTextField();
	/** The tab control */
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	/** SNMP community string combo box */
	private JComboBox jComboBox2 = new JComboBox();
	/** The editor of the community string combo box */
	public JTextField jTextField2 = (JTextField)jComboBox2.getEditor().getEditorComponent(); 
	JLabel jLabelSnmpVer = new JLabel();
	JComboBox jComboBox1 = new JComboBox();
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout11 = new BorderLayout();
	JLabel jLabelSrvName = new JLabel();
	/** Server Name input column */
	JTextField jTextField3 = new JTextField();
	
	/** The constructor */
	public PropClusMailReportSettingEdit() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} 
	
	/** The constructor 
	 * @param parent The parent screen
	 * @param head Common information
	 * @param data SNMP Server
	 * @param table The parent screen model
	 * @throws HeadlessException
	 */
	public PropClusMailReportSettingEdit(Dialog parent, CalnotiaHead head, CalnotiaDataClusSnmpSv data, DefaultTableModel table) throws HeadlessException {
		// Builds the edit screen for one destination; data may be null for a new entry, while head
		// and table must not be null, since init and isRegistered use them without a check.
		super(parent);
		clpHead = head;
		dataMessage = data;
		parentTable = table;

		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** The methods which get input data 
	 * @return input data
	 * @see CalnotiaDataClusSnmpSv
	 */
	public CalnotiaDataClusSnmpSv getDataMessage() {
		// Builds a new object from the current field texts, so callers get the edited values only
		// after the dialog closes; the combo box must have a selection or getSelectedItem()
		// returns null and this throws.
		CalnotiaDataClusSnmpSv ret = new CalnotiaDataClusSnmpSv(jTextField3.getText().toString(),
		jTextField1.getText().toString(),
		jComboBox1.getSelectedItem().toString(),
		jTextField2.getText().toString());
		return ret;
	}
	
	/** The methods which get changed flag
	 * @return the changed flag
	 */
	public boolean isChanged() {
		return flagChanged;
	}
	
	public boolean isOK() {
		return selectedOK;
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of Destination");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setHgap(0);
		gridLayout2.setRows(4);
		gridLayout2.setVgap(5);
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jLabelSnmpCom.setPreferredSize(new Dimension(148, 17));
		jLabelSnmpCom.setLabelFor(jComboBox2);
		jLabelSnmpCom.setText("SNMP Com");
		jPanel7.setLayout(borderLayout1);
		jLabelPortNo.setLabelFor(jTextField1);
		jLabelPortNo.setText("Port No");
		jTextField1.setPreferredSize(new Dimension(72, 20));
		jTextField1.setText("");
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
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
		jComboBox2.setEditable(true);
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField2_keyReleased(e);
			}
		});
		jLabelSnmpVer.setPreferredSize(new Dimension(148, 15));
		jLabelSnmpVer.setLabelFor(jComboBox1);
		jLabelSnmpVer.setText("SNMP Ver");
		jComboBox1.setMaximumRowCount(10);
		jPanel14.setLayout(borderLayout11);
		jLabelSrvName.setPreferredSize(new Dimension(148, 15));
		jLabelSrvName.setInputVerifier(null);
		jLabelSrvName.setLabelFor(jTextField3);
		jLabelSrvName.setText("Server Name");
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
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jPanel3.setBorder(border2);
		jTabbedPane1.add(jPanel2, "Interface");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel3.add(jPanel14);
		jPanel3.add(jPanel7);
		jPanel3.add(jPanel4, null);
		jPanel4.add(jLabelSnmpVer, BorderLayout.WEST);
		jPanel4.add(jComboBox1, BorderLayout.CENTER);
		jPanel3.add(jPanel5, null);
		jPanel14.add(jLabelSrvName, BorderLayout.WEST);
		jPanel5.add(jLabelSnmpCom, BorderLayout.WEST);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel7.add(jLabelPortNo, BorderLayout.CENTER);
		jPanel7.add(jTextField1, BorderLayout.EAST);
		jPanel5.add(jComboBox2, BorderLayout.CENTER);
		jPanel14.add(jTextField3, BorderLayout.CENTER); 
	}
	
	/** Initializations */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelSrvName,rb,this.getClass().toString(),"jLabelSrvName");
		CalnotiaI18N.setBundle(jLabelPortNo,rb,this.getClass().toString(),"jLabelPortNo");
		CalnotiaI18N.setBundle(jLabelSnmpVer,rb,this.getClass().toString(),"jLabelSnmpVer");
		CalnotiaI18N.setBundle(jLabelSnmpCom,rb,this.getClass().toString(),"jLabelSnmpCom");
		
		CalnotiaI18N.setBundle(jButtonCancel,rb,this.getClass().toString(),"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1,rb,this.getClass().toString(),"jTabbedPane1");
		CalnotiaI18N.setBundle((JDialog)this,rb,this.getClass().toString(),"jDialog");
		
		// Replacing the document clears any text already in the field, so this must run before
		// printData fills the fields.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,5));
		// The community editor is the combo box's own editor component, so this length and
		// character rule also covers text typed into the editable combo.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii,255));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii,255));
		
		this.getRootPane().setDefaultButton(jButtonOk);	
		
		this.getRootPane().setDefaultButton(jButtonOk);	
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});	
		
		setSnmpVerList();
		setSnmpComList();
		
		printData();
		
		// Snapshots the values shown after printData so that a field emptied by the user is
		// refilled with what it held when the dialog opened, not with an empty string.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		
		// Sets the initial Ok state because the caret listeners only react while their field owns
		// focus, so the text set by printData never triggers them.
		jButtonOk.setEnabled(checkInputData());
		
	}
	
	/** Setups of focus */
	protected void processWindowEvent(WindowEvent e) {
		// Puts focus on Server Name each time the dialog is activated, so typing starts in the
		// first field.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			jTextField3.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}
	
	/** Remove the listeners before the dialog is disposed */
	private void preDispose() {
		// Removes the Escape handler added in init before dispose, and is called on every path
		// that closes the dialog.
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}
	
	void jButtonOk_actionPerformed(ActionEvent e) {
		// Runs the focus-lost trimming first, because pressing Enter through the default button
		// may not move focus, and the checks below must see trimmed text.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		if (!CalnotiaUtil.checkNumeric(clpHead,this,clpHead.getTabTitle(false,jPanel2),jTextField1))
			return;
		// Accepted range is 1 to 65535; the field holds at most 5 digits, so values such as 0 or
		// 70000 reach this check, and parseInt cannot overflow here.
		if (Integer.parseInt(jTextField1.getText()) < CLP_SNMPPORT_MIN || Integer.parseInt(jTextField1.getText()) > CLP_SNMPPORT_MAX){
			String[] replace = { String.valueOf(CLP_SNMPPORT_MIN),
				String.valueOf(CLP_SNMPPORT_MAX),CalnotiaHead.getLabelForMsg(jLabelPortNo.getText())[0] };
			WinMsgBox.showDialog(clpHead, this, 
				replace, 35);
			return;
		}
		// Rejects a server name and port pair already in the parent list, so the list never gets a
		// duplicate destination.
		if (isRegistered()) {
			WinMsgBox.showDialog( clpHead, this, 2025 );
			return;
		}
		// The caller reads isOK() and then getDataMessage() after the modal dialog returns, so the
		// flag must be set before dispose.
		selectedOK = true;
		preDispose();
		this.dispose();
		return;
	}
	
	void jButtonCancel_actionPerformed(ActionEvent e) {
		preDispose();
		this.dispose();
		return;
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		preDispose();
		this.dispose();
		return;
	}
	
	/** Trim the input and restore the backup if it is empty.
	 * @param tf The JTextField
	 * @param tfbk The backup data of JTextField
	 */
	void jTextFields_focusLost(JTextField tf, String tfbk) {
		// Only Server Name and Port No use this; the community string is trimmed but never
		// restored, so it may be left empty.
		tf.setText(tf.getText().trim());
		if (tf.getText().length() == 0) {
			tf.setText(tfbk);
			// Ok is re-checked only when a backup is restored, because the caret listener is
			// silent while the field lacks focus.
			jButtonOk.setEnabled(checkInputData());
		}
	}

	/** Trim the input and restore the backup if it is empty (Server Name). */
	public void jTextField3_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField3,textFieldBK3);
	}

	/** Check character string change (Server Name) 
	 * @param e CaretEvent　
	 */
	public void jTextField3_caretUpdate(CaretEvent e) {
		// Ignores caret moves caused by setText from code, such as trimming on focus loss, so only
		// user typing updates the Ok button.
		if (!jTextField3.isFocusOwner()) {
			return;
		}
		jButtonOk.setEnabled(checkInputData());
	}

	/** Trim the input and restore the backup if it is empty (Port No). */
	void jTextField1_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField1,textFieldBK1);
	}

	/** Check character string change(Port No)
	 * @param e CaretEvent　
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		jButtonOk.setEnabled(checkInputData());
	}

	/** Trim the input (Community string). */
	public void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
	}

	/** Check character string change (Community string). 
	 * @param e CaretEvent
	 */
	public void jTextField2_caretUpdate(CaretEvent e) {
		if (!jTextField2.isFocusOwner()) {
			return;
		}
		jButtonOk.setEnabled(checkInputData());
	}

	public void jTextField2_keyReleased(KeyEvent e) {
	}

	/** Check data input
	 * @return true Normal, false Abnormal
	 */
	private boolean checkInputData() {
		//check Server Name
		if (jTextField3.getText().trim().length() == 0) {
			return false;
		}
		//check Port No
		if (jTextField1.getText().trim().length() == 0) {
			return false;
		}
		//check Community string
		if (jTextField2.getText().trim().length() == 0) {
			return false;
		}
		return true;
	}
	

	/** Print SNMP Server Information */
	private void printData() {	
		if ( dataMessage != null ) {
			jTextField3.setText(dataMessage.sSrvName);
			jTextField1.setText(dataMessage.sSNMPPort);
			jComboBox1.setSelectedItem(dataMessage.sSNMPVer);
			jTextField2.setText(dataMessage.sSNMPCom);
		} else {
			// For a new entry this creates default data; the server name is not filled, so Ok
			// starts disabled until one is typed.
			dataMessage = new CalnotiaDataClusSnmpSv(clpHead);
			jTextField1.setText(dataMessage.sSNMPPort);
			jComboBox1.setSelectedItem(dataMessage.sSNMPVer);
			jTextField2.setText(dataMessage.sSNMPCom);
		}
	}
	
	/** Set the list of SNMP version. */
	private void setSnmpVerList() {
		String[] cmbItems = calnotia.CalnotiaDataClusSnmpSv.getStrSNMPVer( clpHead );
		for (int i=0; i<cmbItems.length; i++) {
			jComboBox1.addItem(cmbItems[i]);
		}
	}
	
	/** Set the list of Community string. */
	private void setSnmpComList() {
		String[] cmbItems = calnotia.CalnotiaDataClusSnmpSv.getStrSNMPCom( clpHead );
		for (int i=0; i<cmbItems.length; i++)
			jComboBox2.addItem(cmbItems[i]);
	}
	
	/** Registered SNMP Server to judge
	 * @return true registered
	 */
	private boolean isRegistered(){
		// An entry that keeps its original server name and port matches its own row in the parent
		// list, so it is not counted as a duplicate.
		if ( dataMessage != null) {	
			if (jTextField3.getText().trim().equals(dataMessage.sSrvName)
				&& jTextField1.getText().trim().equals(dataMessage.sSNMPPort) ) 
			{
				return false;
			}
		}
		
		// Column 0 of the parent model holds the server name and column 1 the port; equals
		// compares against these stored cell values as they are.
		for ( int i=0; i < parentTable.getRowCount(); i++ ) {
			if (jTextField3.getText().trim().equals(parentTable.getValueAt(i,0))
				&& jTextField1.getText().trim().equals(parentTable.getValueAt(i,1))) {
					return true;
			}
		}
		return false;
	}	
}
