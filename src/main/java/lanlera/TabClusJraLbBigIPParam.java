/*
 * Builds a Swing tab that edits load-balancer settings in the cluster configuration: an admin
 * port, a management address, user, password and port, and a table of node server names with IP
 * addresses. On the first openCB call the tab keeps the apply button and CalnotiaHead, then init
 * loads localized labels, installs input documents, fills the fields from the configuration and
 * snapshots them. Caret, focus and table-editor listeners compare edits with those snapshots and
 * enable the apply button. applyBeforeCB trims the fields and validates them in a fixed order,
 * stopping at the first failure with one message. applyCB then writes everything back through
 * saveData and refreshes the snapshots. Protected password hooks let a subclass change how the
 * password is shown, checked and stored.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * TabClusJraLbBigIPParam: BIG-IP configuration tab for load balancer mode.
 */
public class TabClusJraLbBigIPParam extends TabClusJraLbBigIPParamSubPanel
{
	/** Resource for JRA */
	protected static final String RES_JRA     = "calnotia.resource.calnotia_jra";
	/**
	 * Bundle name handed to WinMsgBox by every validation failure below; RES_JRA above supplies
	 * only the label and button texts loaded in init.
	 */
	protected static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";

	/* validate */
	private static final int CLP_JRA_PORT_MAX_LEN			= 5;
	/**
	 * Shared by the management IP field and the IP column editor of the node table, so both accept
	 * input of the same length and format.
	 */
	private static final int CLP_JRA_IP_MAX_LEN				= 79;
	private static final int CLP_JRA_MGMTUSER_MAX_LEN		= 255;
	private static final int CLP_JRA_MGMTPASS_MAX_LEN		= 255;
	private static final int CLP_JRA_MGMTPORT_MAX_LEN		= 5;
	/**
	 * Applied only to the server-name column editor; the name has no format filter, only this
	 * length.
	 */
	private static final int CLP_JRA_SEVERNAME_MAX_LEN		= 255;

	/**
	 * Ranges enforced by checkTextFieldRange after the text is known to be numeric; a
	 * five-character numeric field can still hold "70000", which fails here because it is above
	 * 65535.
	 */
	private static final int CLP_JRA_PORT_MIN               = 1;
	private static final int CLP_JRA_PORT_MAX               = 65535;
	private static final int CLP_JRA_MGMTPORT_MIN           = 1;
	private static final int CLP_JRA_MGMTPORT_MAX           = 65535;

	/* message id */
	private static final int CLP_JRA_LBPORT_OUTOFRANGE_MSGCODE      = 2048;
	/**
	 * Message codes passed to WinMsgBox together with RES_JRA_MSG; only the two out-of-range codes
	 * are shown with arguments, the min and max as strings.
	 */
	private static final int CLP_JRA_MGMTIP_NULL_MSGCODE			= 2049;
	private static final int CLP_JRA_MGMTUSER_NULL_MSGCODE			= 2050;
	/**
	 * Protected so a subclass overriding checkPassword can report the same empty-password message.
	 */
	protected static final int CLP_JRA_MGMTPASS_NULL_MSGCODE		= 2051;
	private static final int CLP_JRA_MGMTPORT_OUTOFRANGE_MSGCODE    = 2052;
	private static final int CLP_JRA_SERVERNAME_NULL_MSGCODE		= 2053;
	private static final int CLP_JRA_SERVERIP_NULL_MSGCODE			= 2054;
	private static final int CLP_JRA_TABLE_NULL_MSGCODE				= 2055;
	private static final int CLP_JRA_MGMTIP_INVALID_MSGCODE			= 2056;
	private static final int CLP_JRA_SERVERIP_INVALID_MSGCODE		= 2057;

	/** Property */
	private static final String PROP_NAME_JRA					= "jra";

	/** XPath */
	private static final String PATH_JRAS				= PROP_NAME_JRA + "/";
	/**
	 * Paths are built by concatenation, so PATH_PORT resolves to "jra/lb/admin/port", a sibling of
	 * the management block rather than a child of it.
	 */
	private static final String PATH_LB					= PATH_JRAS + "lb/";
	
	private static final String PATH_BIGIP				= PATH_LB + "bigip/";

	/**
	 * List node opened with openEnum in setData and rebuilt element by element with "id"
	 * attributes in saveData.
	 */
	private static final String PATH_ADDRIP				= PATH_BIGIP + "nodeipaddr/list";
	
	private static final String PATH_PORT				= PATH_LB + "admin/port";
	private static final String PATH_MGMT_IP			= PATH_BIGIP + "mgmtip";
	private static final String PATH_MGMT_USER			= PATH_BIGIP + "user";
	/**
	 * Protected so subclasses overriding savePassword or setData-related hooks can address the
	 * same configuration key.
	 */
	protected static final String PTH_MGMT_PASS			= PATH_BIGIP + "passwd";
	private static final String PATH_MGMT_PORT			= PATH_BIGIP + "port";

	/**
	 * Relative child names; they are read per enum element in setData and appended to the per-row
	 * attribute path in saveData.
	 */
	private static final String PATH_NODE_SERVERNAME	= "servername";
	private static final String PATH_NODE_IP			= "ip";
	
	
	/** Controls */
	protected JButton applyBtn = null;
	/** Cluster config data */
	protected CalnotiaHead clpHead = null;
	/**
	 * Chosen by the constructor before init runs; init uses it to pick the message-box parent, and
	 * every validation message passes it to getTabTitle.
	 */
	protected boolean wizard = false;
	/**
	 * Parent for WinMsgBox dialogs; stays null until init sets it to this tab in wizard mode or to
	 * the owner dialog otherwise.
	 */
	protected Component parent = null;

	/** Dialog Border */
	private Border borderMgmt = null;
	private Border borderMgmtAll = null;
	private Border borderMgmtTextField = null;
	private Border borderLBPort = null;
	private Border borderNodeAddress = null;

	/** Dialog Layout */
	private BorderLayout borderLayoutDialog	 = new BorderLayout();
	private BorderLayout borderLayoutDefault = new BorderLayout();
	private BorderLayout borderLayoutPort = new BorderLayout();
	private BorderLayout borderLayoutMgmtIP = new BorderLayout();
	private BorderLayout borderLayoutMgmtUser = new BorderLayout();
	private BorderLayout borderLayoutMgmtPass = new BorderLayout();
	private BorderLayout borderLayoutMgmtPort = new BorderLayout();
	private GridLayout   gridLayout = null;
	
	private FlowLayout flowLayoutPort = new FlowLayout();
	private FlowLayout flowLayoutMgmtIP = new FlowLayout();
	private FlowLayout flowLayoutMgmtUser = new FlowLayout();
	private FlowLayout flowLayoutMgmtPass = new FlowLayout();
	private FlowLayout flowLayoutMgmtPort = new FlowLayout();

	/** Controls layout */
	private JPanel    jPanelParam       = new JPanel();
	private JPanel    jPanelMgmt        = new JPanel();
	private JPanel    jPanelMgmtAll        = new JPanel();
	private JPanel    jPanelInitialize  = new JPanel();

	private JPanel jPanelmiddle = new JPanel();
	private JPanel jPanelipaddress = new JPanel();
	private JPanel    jPanelPort          = new JPanel();
	private JPanel    jPanelPort1         = new JPanel();
	private JTextField jTextFieldPort     = new JTextField();
	/**
	 * Snapshot of the field text taken by dataReset; caret updates compare the live text against
	 * it to decide whether to enable apply. The other *BK fields below work the same way for their
	 * fields.
	 */
	private String  strPortBK      = null;
	private JLabel    jLabelPort        = new JLabel();
	private JLabel    jLabelPortUnit    = new JLabel();

	private JPanel    jPanelMgmtIP          = new JPanel();
	private JPanel    jPanelMgmtIP1         = new JPanel();
	private JTextField jTextFieldMgmtIP     = new JTextField();
	private String  strMgmtIPBK      = null;
	private JLabel    jLabelMgmtIP        = new JLabel();
	private JLabel    jLabelMgmtIPUnit    = new JLabel();

	private JPanel    jPanelMgmtUser          = new JPanel();
	private JPanel    jPanelMgmtUser1         = new JPanel();
	private JTextField jTextFieldMgmtUser     = new JTextField();
	private String  strMgmtUserBK      = null;
	private JLabel    jLabelMgmtUser        = new JLabel();
	private JLabel    jLabelMgmtUserUnit    = new JLabel();
	
	protected JPanel    jPanelMgmtPass          = new JPanel();
	protected JPanel    jPanelMgmtPass1         = new JPanel();
	protected JTextField jTextFieldMgmtPass     = new JTextField();
	/**
	 * Protected so an overriding setMgmtPassBK can store something other than the raw field text.
	 */
	protected String  strMgmtPassBK      = null;
	private JLabel    jLabelMgmtPass        = new JLabel();
	protected JLabel    jLabelMgmtPassUnit    = new JLabel();

	private JPanel    jPanelMgmtPort          = new JPanel();
	private JPanel    jPanelMgmtPort1         = new JPanel();
	private JTextField jTextFieldMgmtPort     = new JTextField();
	private String  strMgmtPortBK      = null;
	private JLabel    jLabelMgmtPort        = new JLabel();
	private JLabel    jLabelMgmtPortUnit    = new JLabel();

	private JButton   jButtonInitialize = new JButton();

	/** Controls size */
	private Dimension dialogSize       = new Dimension(524, 395);
	private Dimension unitSize         = new Dimension(504, 140);
	protected Dimension textfieldSize  = new Dimension(140, 24);
	private Dimension portSize         = new Dimension(140, 24);
	private Dimension portPaneSize     = new Dimension(504, 32);
	private Dimension scrollSize	   = new Dimension(240, 124);
	private Dimension unitfieldSize    = new Dimension(5, 24);
	private Dimension ipaddresssize = new Dimension(504,170);
	private Dimension middlesize = new Dimension(504,350);
	
	/** Table */
	private String[]           colName;
	/**
	 * Model behind jTable1, one row per node with the server name in column 0 and the IP in column
	 * 1; saveData reads it directly while checkInputData reads through the table view, which match
	 * because rows are never sorted.
	 */
	private DefaultTableModel  jDTaM1;
	private JScrollPane        jScrollPane1 = new JScrollPane();
	private JTable             jTable1;
	private static String      SERVER_NAME = "Server Name";
	private static String      SERVER_IP = "Ip Address";
	
	private JPanel buttonPanel;
	
	/** GridBag layout */
	private GridBagLayout layout = new GridBagLayout();
    /**
     * One constraints object reused for both buttons; GridBagLayout keeps its own copy on each
     * add, so mutating it between adds affects only the next button.
     */
    private GridBagConstraints constraints = new GridBagConstraints();
    
    private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();
	/**
	 * Initial text is a placeholder; init passes this label to CalnotiaI18N.setBundle with the key
	 * "jLabelNodeIpAddr".
	 */
	private JLabel jLabelTitle = new JLabel("Disgregation node IP address");
	private JPanel tabelPanel = new JPanel();
	
	/** for security */
	protected static final String CLP_PASSWORD_KEY = "password";

	protected JButton jButtonChange = new JButton();
	
	/** Constructor */
	public TabClusJraLbBigIPParam()
	{
		// A failure in jbInit is only printed, leaving a partly built panel that still gets
		// constructed.
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Constructor */
	public TabClusJraLbBigIPParam(boolean wiz)
	{
		// Must be set before openCB triggers init, since init uses it to pick the dialog parent.
		wizard = wiz;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/** Initialize dialog */
	private void jbInit() throws Exception
	{
		this.borderMgmt = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
		
		this.borderMgmtAll = BorderFactory.createEmptyBorder(0, 15, 15, 15);
		this.borderMgmtTextField =BorderFactory.createEmptyBorder(0, 40, 0, 0);
		this.borderLBPort = BorderFactory.createEmptyBorder(0, 40, 0, 2);
		this.borderNodeAddress = BorderFactory.createEmptyBorder(0, 10, 10, 10);

		this.setLayout(borderLayoutDialog);
		this.setPreferredSize(dialogSize);

		/* mgmt */
		jPanelMgmtAll.setBorder(borderMgmtAll);
		jPanelMgmt.setBorder(borderMgmt);

		// Four rows, filled at the end of jbInit in the order IP, user, password, port.
		gridLayout = new GridLayout(4, 1);
		
		jPanelMgmt.setLayout(gridLayout);
		jPanelMgmt.setPreferredSize(unitSize);

		/* number of LBPort */
		jLabelPort.setText("");
		// A null preferred size lets the label size itself from the localized text set later in
		// init.
		jLabelPort.setPreferredSize(null);
		jLabelPort.setLabelFor(jTextFieldPort);

		jLabelPortUnit.setText("");
		jLabelPortUnit.setPreferredSize(unitfieldSize);

		jTextFieldPort.setPreferredSize(portSize);
		jTextFieldPort.setHorizontalAlignment(JTextField.RIGHT);
		
		jPanelPort1.setLayout(flowLayoutPort);
		jPanelPort1.add(jTextFieldPort);
		jPanelPort1.add(jLabelPortUnit);

		jPanelPort.setLayout(borderLayoutPort);
		jPanelPort.setPreferredSize(portPaneSize);
		jPanelPort.setBorder(borderLBPort);
		jPanelPort.add(jLabelPort, "West");
		jPanelPort.add(jPanelPort1, "East");

		// Caret updates fire for every text change, including programmatic setText, but
		// textFields_caretUpdate ignores them unless the field has focus; focus loss trims the
		// text and refills an empty field from the configuration.
		jTextFieldPort.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldPort_caretUpdate(e);
			}
		});
		jTextFieldPort.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldPort_focusLost(e);
			}
		});

		/* mgmtip */
		jLabelMgmtIP.setText("");
		jLabelMgmtIP.setPreferredSize(null);
		jLabelMgmtIP.setLabelFor(jTextFieldMgmtIP);

		jTextFieldMgmtIP.setPreferredSize(textfieldSize);

		jLabelMgmtIPUnit.setText("");
		jLabelMgmtIPUnit.setPreferredSize(unitfieldSize);

		jPanelMgmtIP1.setLayout(flowLayoutMgmtIP);
		jPanelMgmtIP1.add(jTextFieldMgmtIP);
		jPanelMgmtIP1.add(jLabelMgmtIPUnit);

		jPanelMgmtIP.setBorder(borderMgmtTextField);
		jPanelMgmtIP.setLayout(borderLayoutMgmtIP);
		jPanelMgmtIP.add(jLabelMgmtIP, "West");
		jPanelMgmtIP.add(jPanelMgmtIP1, "East");

		jTextFieldMgmtIP.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldMgmtIP_caretUpdate(e);
			}
		});
		jTextFieldMgmtIP.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldMgmtIP_focusLost(e);
			}
		});

		/* mgmtuser */
		jLabelMgmtUser.setText("");
		jLabelMgmtUser.setPreferredSize(null);
		jLabelMgmtUser.setLabelFor(jTextFieldMgmtUser);

		jTextFieldMgmtUser.setPreferredSize(textfieldSize);

		jLabelMgmtUserUnit.setText("");
		jLabelMgmtUserUnit.setPreferredSize(unitfieldSize);

		jPanelMgmtUser1.setLayout(flowLayoutMgmtUser);
		jPanelMgmtUser1.add(jTextFieldMgmtUser);
		jPanelMgmtUser1.add(jLabelMgmtUserUnit);

		jPanelMgmtUser.setBorder(borderMgmtTextField);
		jPanelMgmtUser.setLayout(borderLayoutMgmtUser);
		jPanelMgmtUser.add(jLabelMgmtUser, "West");
		jPanelMgmtUser.add(jPanelMgmtUser1, "East");

		jTextFieldMgmtUser.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldMgmtUser_caretUpdate(e);
			}
		});
		jTextFieldMgmtUser.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldMgmtUser_focusLost(e);
			}
		});

		/* mgmtpass */
		jLabelMgmtPass.setText("");
		jLabelMgmtPass.setPreferredSize(null);
		jLabelMgmtPass.setLabelFor(jTextFieldMgmtPass);

		jTextFieldMgmtPass.setPreferredSize(textfieldSize);

		jLabelMgmtPassUnit.setText("");
		jLabelMgmtPassUnit.setPreferredSize(unitfieldSize);

		jPanelMgmtPass1.setLayout(flowLayoutMgmtPass);
		jPanelMgmtPass1.add(jTextFieldMgmtPass);
		jPanelMgmtPass1.add(jLabelMgmtPassUnit);
		
		jPanelMgmtPass.setBorder(borderMgmtTextField);
		jPanelMgmtPass.setLayout(borderLayoutMgmtPass);
		
		jPanelMgmtPass.add(jLabelMgmtPass, "West");
		jPanelMgmtPass.add(jPanelMgmtPass1, "East");

		jTextFieldMgmtPass.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldMgmtPass_caretUpdate(e);
			}
		});
		jTextFieldMgmtPass.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldMgmtPass_focusLost(e);
			}
		});

		/* mgmtport */
		jLabelMgmtPort.setText("");
		jLabelMgmtPort.setPreferredSize(null);
		jLabelMgmtPort.setLabelFor(jTextFieldMgmtPort);

		jTextFieldMgmtPort.setPreferredSize(textfieldSize);
		jTextFieldMgmtPort.setHorizontalAlignment(JTextField.RIGHT);

		jLabelMgmtPortUnit.setText("");
		jLabelMgmtPortUnit.setPreferredSize(unitfieldSize);

		jPanelMgmtPort1.setLayout(flowLayoutMgmtPort);
		jPanelMgmtPort1.add(jTextFieldMgmtPort);
		jPanelMgmtPort1.add(jLabelMgmtPortUnit);

		jPanelMgmtPort.setBorder(borderMgmtTextField);
		jPanelMgmtPort.setLayout(borderLayoutMgmtPort);
		jPanelMgmtPort.add(jLabelMgmtPort, "West");
		jPanelMgmtPort.add(jPanelMgmtPort1, "East");

		jTextFieldMgmtPort.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldMgmtPort_caretUpdate(e);
			}
		});
		jTextFieldMgmtPort.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldMgmtPort_focusLost(e);
			}
		});

		/* initialize button */
		jPanelInitialize.setLayout(borderLayoutDefault);
		// Empty here; the real text arrives from the resource bundle in init.
		jButtonInitialize.setText("");
		jButtonInitialize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerfomed(e);
			}
		});
		
        buttonPanel = new JPanel();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(0, 5, 0, 5);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        buttonPanel.setLayout(layout);
        jButtonAdd.setText("Add");
        jButtonAdd.setPreferredSize(new Dimension(91, 26));
        buttonPanel.add(jButtonAdd, constraints);

        // Second grid row; weighty 1.0 makes this row take all spare height, and anchor NORTH
        // keeps the Remove button right under Add instead of centring both.
        constraints.gridy = constraints.gridy + 1;
        constraints.insets = new Insets(5, 5, 0, 5);
        
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        jButtonRemove.setText("Remove");

        buttonPanel.add(jButtonRemove, constraints);
        jButtonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addBtn_actionPerformed(e);
			}
		});

		jButtonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeBtn_actionPerformed(e);
			}
		});

		colName = new String[2];
		colName[0] = SERVER_NAME;
		colName[1] = SERVER_IP;
		// Starts with no rows; setData fills it from the configuration.
		jDTaM1 = new DefaultTableModel(colName, 0);

        // JTable calls getCellEditor each time editing starts, so every edit gets a fresh text
        // field whose document limits column 0 to a free-form name and column 1 to IP-format text.
        jTable1 = new JTable(jDTaM1) {
    	    public TableCellEditor getCellEditor(int row, int column) {
    	    	DefaultCellEditor cellEditor = null;
    	    	JTextField textField;
				textField = new JTextField();
    	    	DefaultCellEditor nodeIPEditor = new DefaultCellEditor(textField);
    	    	if(column == 0){
    	    		textField.setDocument(new CalnotiaTextFormat(null,CLP_JRA_SEVERNAME_MAX_LEN));
    	    	} else if(column == 1){
    	    		textField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0,CLP_JRA_IP_MAX_LEN));
    	    	}

				/* Enable apply when the cell value changed */
				textField.addFocusListener(new FocusAdapter(){
					// Holds the cell value seen when the editor gained focus; focusLost compares
					// against it to decide whether the edit changed anything.
					String textTemp = "";
					public void focusGained(FocusEvent e){
						textTemp = (String)jTable1.getValueAt(row, column);
					}
					public void focusLost(FocusEvent e){
						// Commits the editor first so getValueAt returns the new text; without
						// this the comparison would see the old value and the change would not
						// enable apply.
						nodeIPEditor.stopCellEditing();

						String text = (String)jTable1.getValueAt(row, column);
						if(!text.equals(textTemp)){
							applyBtn.setEnabled(true);
						}
					}
			    });
    	    	cellEditor = (DefaultCellEditor)nodeIPEditor;
    	    	// One click starts editing instead of the default double click.
    	    	cellEditor.setClickCountToStart(1);

    	        return cellEditor;
    	    }
    	};
    	
    	
		jTable1.getTableHeader().setReorderingAllowed(false);
	    // Auto-resize off keeps the fixed widths from setTableWith instead of stretching columns
	    // to the viewport.
	    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    setTableWith();
	    jLabelTitle.setLabelFor(jTable1);
	    jScrollPane1.setViewportView(jTable1);
	    jScrollPane1.setPreferredSize(scrollSize);
	    
	    tabelPanel.setLayout(new BorderLayout());
	    tabelPanel.add(jScrollPane1,BorderLayout.CENTER);
	    tabelPanel.add(buttonPanel, BorderLayout.EAST);
	    tabelPanel.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)));
	    
	    jPanelipaddress.setLayout(new BorderLayout());
	    jPanelipaddress.setPreferredSize(ipaddresssize);
	    jPanelipaddress.setBorder(borderNodeAddress);
	    jLabelTitle.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));
	    jPanelipaddress.add(jLabelTitle,BorderLayout.NORTH);
	    jPanelipaddress.add(tabelPanel,BorderLayout.SOUTH);
	    
		jTable1.setRowHeight(20);
		// Clicking the empty part of the scroll pane below the rows commits a pending cell edit,
		// which the table itself would not do for clicks outside its rows.
		jScrollPane1.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				if (jTable1.isEditing()) {
					jTable1.getCellEditor().stopCellEditing();
		        }
			}
		});
	    
	    jPanelmiddle.setLayout(new BorderLayout());
	    jPanelmiddle.setPreferredSize(middlesize);

	    
		// Assembly order: admin port row on top, management block and node table in the middle,
		// Initialize button at the bottom right.
		this.add(jPanelParam, BorderLayout.NORTH);

		jPanelmiddle.add(jPanelMgmtAll, BorderLayout.NORTH);
		jPanelmiddle.add(jPanelipaddress, BorderLayout.SOUTH);
		this.add(jPanelmiddle, BorderLayout.CENTER);
		this.add(jPanelInitialize, BorderLayout.SOUTH);

		jPanelParam.add(jPanelPort, null);
		jPanelMgmtAll.add(jPanelMgmt, null);
		jPanelMgmt.add(jPanelMgmtIP, null);
		jPanelMgmt.add(jPanelMgmtUser, null);
		jPanelMgmt.add(jPanelMgmtPass, null);
		jPanelMgmt.add(jPanelMgmtPort, null);
		jPanelInitialize.add(jButtonInitialize, BorderLayout.EAST);
	}

    /**
     * Gives every column the same 140-pixel preferred width; with two columns the table is 280
     * pixels wide.
     */
    private void setTableWith(){
		final int mod = 140;

		int n = jTable1.getColumnCount();
        for(int j=0; j<n; ++j)
        	jTable1.getTableHeader().getColumnModel().getColumn(j).setPreferredWidth(mod);
    }

	/** Initialize controls */
	protected void init()
	{
		/* Load resource */
		ResourceBundle rb = clpHead.getI18N(RES_JRA);

		// The key prefix is the runtime class name, so for this class it is "class
		// lanlera.TabClusJraLbBigIPParam" and a subclass looks up its own keys.
		CalnotiaI18N.setBundle(jLabelPort  , rb, this.getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelMgmtIP  , rb, this.getClass().toString(), "jLabelMgmtIp");
		CalnotiaI18N.setBundle(jLabelMgmtUser  , rb, this.getClass().toString(), "jLabelUser");
		CalnotiaI18N.setBundle(jLabelMgmtPass  , rb, this.getClass().toString(), "jLabelPasswd");
		CalnotiaI18N.setBundle(jLabelMgmtPort  , rb, this.getClass().toString(), "jLabelBigipPort");
		CalnotiaI18N.setBundle(jLabelTitle  , rb, this.getClass().toString(), "jLabelNodeIpAddr");
		CalnotiaI18N.setBundle(jButtonAdd  , rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove  , rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonInitialize  , rb, this.getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle(jTable1  , rb, this.getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jButtonChange  , rb, this.getClass().toString(), "jButtonChange");
		

		// Documents are installed before setData because setDocument replaces any text already in
		// the field; loading first would discard the loaded values.
		jTextFieldPort.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_PORT_MAX_LEN));
		jTextFieldMgmtPort.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_MGMTPORT_MAX_LEN));
		jTextFieldMgmtIP.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_JRA_IP_MAX_LEN));
		jTextFieldMgmtUser.setDocument(new CalnotiaTextFormat(null, CLP_JRA_MGMTUSER_MAX_LEN));
		jTextFieldMgmtPass.setDocument(new CalnotiaTextFormat(null, CLP_JRA_MGMTPASS_MAX_LEN));

		// Loads the saved values, then snapshots them so later caret updates compare against what
		// is stored; setData may enable apply here, but openCB disables it right after.
		setData(false);
		dataReset();

		/* Parent */
		if(wizard == true) {
			parent = this;
		}
		else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	/** Open dialog */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		/* Initialize only on first open */
		if(applyBtn == null) {
			/* cluster config info */
			applyBtn  = btn;
			clpHead = head;
			init();
		}
		// Disabled after loading, so differences found during the initial setData do not count as
		// user edits.
		applyBtn.setEnabled(false);
	}

	/** Verify process */
	public boolean applyBeforeCB()
	{
		/* Trim input values */
		jTextFieldPort_focusLost(null);
		jTextFieldMgmtIP_focusLost(null);
		jTextFieldMgmtUser_focusLost(null);
		jTextFieldMgmtPass_focusLost(null);
		jTextFieldMgmtPort_focusLost(null);

		// Returning false stops the apply; checkInputData has already shown the message for the
		// first failed check.
		return(checkInputData());
	}

	/** Apply process */
	public void applyCB()
	{
		saveData();
	}

	/** Close process */
	public boolean closeCB()
	{
		return true;
	}

	/** Target */
	public String[] getTarget()
	{
		return null;
	}

	/** Initialize text field */
	public void dataReset()
	{
		// Takes the current text as the new baseline; called after the initial load and after each
		// save.
		strPortBK = jTextFieldPort.getText();
		strMgmtIPBK = jTextFieldMgmtIP.getText();
		strMgmtUserBK = jTextFieldMgmtUser.getText();
		setMgmtPassBK();
		strMgmtPortBK = jTextFieldMgmtPort.getText();
	}

	/**
	 * Hook for the password baseline, kept separate so a subclass can snapshot a different value.
	 */
	protected void setMgmtPassBK() {
		strMgmtPassBK = jTextFieldMgmtPass.getText();
	}
	
	/** add Button. */
	public void addBtn_actionPerformed(ActionEvent e){
		// An in-progress edit is cancelled, not committed, so its typed text is lost when a row is
		// added.
		if (jTable1.isEditing()) {
			jTable1.getCellEditor().cancelCellEditing();
        }
		int selectRow = jTable1.getSelectedRow();
		String[] str = new String[2];
		str[0] = "";
		str[1] = "";
		// The new row is appended at the end with empty name and IP, which checkInputData later
		// rejects until both are filled.
		jDTaM1.addRow(str);
		// Selects row 0 when nothing is selected, which is the new row only if the table was
		// empty; with three rows and no selection, the first existing row gets selected.
		if (selectRow < 0){
			jTable1.setRowSelectionInterval(0,0);
		}

		applyBtn.setEnabled(true);
	}

	/** remove Button. */
	public void removeBtn_actionPerformed(ActionEvent e){
		// Cancelled here too, so the editor does not write into a row index that is about to
		// shift.
		if (jTable1.isEditing()) {
			jTable1.getCellEditor().cancelCellEditing();
        }
		int selectRow = jTable1.getSelectedRow();
		if (selectRow == -1){
			return;
		}

		jDTaM1.removeRow(selectRow);

		// Keeps a selection near the removed row: with three rows, removing index 1 selects the
		// new index 1; removing index 2 leaves two rows, so index 1 is selected; removing the only
		// row selects nothing.
		if (jTable1.getRowCount() >= (selectRow + 1)){
			jTable1.setRowSelectionInterval(selectRow, selectRow);
		}
		else if (selectRow > 0){
			jTable1.setRowSelectionInterval(selectRow-1, selectRow-1);
		}
		applyBtn.setEnabled(true);
	}
	
	/** Input data initialize */
	void jButtonInitialize_actionPerfomed(ActionEvent e)
	{
		// Loads values from getPolicyProperty instead of the saved configuration; in this mode the
		// node table is cleared and not refilled.
		setData(true);
	}

	/** LBPort caret update */
	public void jTextFieldPort_caretUpdate(CaretEvent e)
	{
		// Each caret handler pairs its field with its own snapshot; the focus-lost handlers pair
		// it with its configuration path.
		textFields_caretUpdate(jTextFieldPort, strPortBK);
	}

	/** LBPort focus lost */
	public void jTextFieldPort_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextFieldPort, PATH_PORT, true);
	}

	/** Enable/Disable mgmtip send */
	public void jTextFieldMgmtIP_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextFieldMgmtIP, strMgmtIPBK);
	}

	public void jTextFieldMgmtIP_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextFieldMgmtIP, PATH_MGMT_IP, true);
	}

	/** Enable/Disable mgmtuser send */
	public void jTextFieldMgmtUser_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextFieldMgmtUser, strMgmtUserBK);
	}

	public void jTextFieldMgmtUser_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextFieldMgmtUser, PATH_MGMT_USER, true);
	}

	/** Enable/Disable mgmtpass send */
	public void jTextFieldMgmtPass_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextFieldMgmtPass, strMgmtPassBK);
	}

	public void jTextFieldMgmtPass_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextFieldMgmtPass, PTH_MGMT_PASS, true);
	}

	/** Enable/Disable mgmtport send */
	public void jTextFieldMgmtPort_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextFieldMgmtPort, strMgmtPortBK);
	}

	public void jTextFieldMgmtPort_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextFieldMgmtPort, PATH_MGMT_PORT, true);
	}

	/** TextField focus lost */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull)
	{
		/* Trim surrounding whitespace */
		tf.setText(tf.getText().trim());

		// Every caller in this class passes true, so empty fields are always refilled.
		if(isNotNull == false) {
			return;
		}

		if(tf.getText().length() > 0) {
			return;
		}

		/* init data */
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

		tf.setText(ctClus.getProperty(confPath));
	}

	/** TextField caret update */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK)
	{
		// Skips caret events from programmatic setText calls, which happen while the field is not
		// focused.
		if(tf.isFocusOwner() == false) {
			return;
		}

		// Only ever enables apply; typing the original text back does not disable it again.
		if(tf.getText().equals(textFieldBK) == false) {
			applyBtn.setEnabled(true);
		}
	}

	/** Data set */
	void setData(boolean isPolicySet)
	{
		/* init data */
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String value = null;
		Method methodGetParam = null;

		try {
			if( isPolicySet ) {
				// Both getters take one String path, so one reflective Method serves every read
				// below regardless of source.
				methodGetParam = ctClus.getClass().getMethod("getPolicyProperty", new Class[]{String.class});
			}
			else {
				methodGetParam = ctClus.getClass().getMethod("getProperty", new Class[]{String.class});
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return;
		}

		try {
			/* backup value */
			String jTextFieldPortBk = jTextFieldPort.getText();
			String jTextFieldMgmtIPBk = jTextFieldMgmtIP.getText();
			String jTextFieldMgmtUserBk = jTextFieldMgmtUser.getText();
			String passwordBk = jTextFieldMgmtPass.getText();
			String jTextFieldMgmtPortBk = jTextFieldMgmtPort.getText();
			int rowCount = jDTaM1.getRowCount();
			
			value = (String) methodGetParam.invoke(ctClus, PATH_PORT);
			jTextFieldPort.setText(value);
			
			value = (String) methodGetParam.invoke(ctClus, PATH_MGMT_IP);
			jTextFieldMgmtIP.setText(value);

			value = (String) methodGetParam.invoke(ctClus, PATH_MGMT_USER);
			jTextFieldMgmtUser.setText(value);

			value = (String) methodGetParam.invoke(ctClus, PTH_MGMT_PASS);
			// Routed through a hook so a subclass can display the password differently.
			setTextFieldPass(value);
			
			value = (String) methodGetParam.invoke(ctClus, PATH_MGMT_PORT);
			jTextFieldMgmtPort.setText(value);
			
			// The table is always cleared, but only refilled from the saved node list when not
			// loading policy values.
			WinTable.removeRowAll(jDTaM1);
			if(isPolicySet == false){
				// One array is reused for every row; DefaultTableModel.addRow copies its elements
				// into a new row, so later changes to it do not alter rows already added.
				Object[] row = { "", "" };
				ArrayList enum1 = ctClus.openEnum(TabClusJraLbBigIPParam.PATH_ADDRIP);
				for (int i = 0; i < enum1.size(); i++) {
					row[0] = ctClus.getEnumProperty(enum1, i, TabClusJraLbBigIPParam.PATH_NODE_SERVERNAME);
					row[1] = ctClus.getEnumProperty(enum1, i, TabClusJraLbBigIPParam.PATH_NODE_IP);
					jDTaM1.addRow(row);
				}
				ctClus.closeEnum(enum1);
			}
			
			/* Check modified */
			if(jTextFieldPortBk.equals(jTextFieldPort.getText()) == false ||
			   jTextFieldMgmtIPBk.equals(jTextFieldMgmtIP.getText()) == false ||
			   jTextFieldMgmtUserBk.equals(jTextFieldMgmtUser.getText()) == false ||
			   passwordBk.equals(jTextFieldMgmtPass.getText()) == false ||
			   jTextFieldMgmtPortBk.equals(jTextFieldMgmtPort.getText()) == false ||
			   rowCount != jDTaM1.getRowCount()) {
				applyBtn.setEnabled(true);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook used by setData to show the loaded password.
	 */
	protected void setTextFieldPass(String value) {
		jTextFieldMgmtPass.setText(value);
	}
	
	/** Input data check */
	private boolean checkInputData()
	{
		/* Port check */
		if(checkTextFieldRange(jTextFieldPort, CLP_JRA_PORT_MIN, CLP_JRA_PORT_MAX,
								CLP_JRA_LBPORT_OUTOFRANGE_MSGCODE) == false) {
			return false;
		}

		/* mgmtip check */
		if(checkTextFieldNull(jTextFieldMgmtIP, CLP_JRA_MGMTIP_NULL_MSGCODE) == false) {
			return false;
		}

		// An address that passes the empty check can still be rejected by the IP format check with
		// a separate message.
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0,jTextFieldMgmtIP.getText())) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
					 RES_JRA_MSG, null, CLP_JRA_MGMTIP_INVALID_MSGCODE, null);
			return false;
		}

		/* mgmtuser check */
		if(checkTextFieldNull(jTextFieldMgmtUser, CLP_JRA_MGMTUSER_NULL_MSGCODE) == false) {
			return false;
		}

		/* mgmtpass check */
		if( checkPassword() == false ) {
			return false;
		}

		/* mgmtport check */
		if(checkTextFieldRange(jTextFieldMgmtPort, CLP_JRA_MGMTPORT_MIN, CLP_JRA_MGMTPORT_MAX,
				CLP_JRA_MGMTPORT_OUTOFRANGE_MSGCODE) == false) {
			return false;
		}
		
		/* Table check */
		int tableRowCount = jTable1.getRowCount();
		// At least one node row is required.
		if (tableRowCount <= 0) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
					 RES_JRA_MSG, null, CLP_JRA_TABLE_NULL_MSGCODE, null);
			return false;
		}
		for (int i = 0; i < jTable1.getRowCount(); i++) {
			String serverName = (String)jTable1.getValueAt(i, 0);
			// The server name is trimmed only for this emptiness test; the stored cell value keeps
			// its whitespace.
			serverName = serverName.trim();
			if (serverName.length() == 0) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
						 RES_JRA_MSG, null, CLP_JRA_SERVERNAME_NULL_MSGCODE, null);
				return false;
			}
			String serverip = (String)jTable1.getValueAt(i, 1);
			// The IP is not trimmed, so a blank-but-spaced value skips this message and fails the
			// format check below instead.
			if (serverip.length() == 0) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
						 RES_JRA_MSG, null, CLP_JRA_SERVERIP_NULL_MSGCODE, null);
				return false;
			}
			
			if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP0,serverip)) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
						 RES_JRA_MSG, null, CLP_JRA_SERVERIP_INVALID_MSGCODE, null);
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Base rule: the password field must not be empty after trimming.
	 */
	protected boolean checkPassword() {
		if(checkTextFieldNull(jTextFieldMgmtPass, CLP_JRA_MGMTPASS_NULL_MSGCODE) == false) {
			return false;
		}
		
		return true;
	}
	
	/** TextField range check */
	private boolean checkTextFieldRange(JTextField tf, int min, int max, int msgCode)
	{
		String value = null;
		int    param;

		if(tf == null) {
			return false;
		}

		value = tf.getText();
		value = value.trim();

		// CalnotiaUtil.checkNumeric validates the field text; on failure this returns false
		// without a range message.
		if(CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), tf)
			== false) {
			return false;
		}
		// Example: "0" parses to 0, which is below 1, so the message is shown with the arguments
		// "1" and "65535".
		param = Integer.parseInt(value);

		if(param < min || param > max) {
			String[] rangeWait = new String[2];

			rangeWait[0] = Integer.toString(min);
			rangeWait[1] = Integer.toString(max);

			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
									RES_JRA_MSG, rangeWait, msgCode, null);
			return false;
		}

		return true;
	}

	/** TextField null check */
	private boolean checkTextFieldNull(JTextField tf, int msgCode)
	{
		String value = null;

		if(tf == null) {
			return false;
		}

		value = tf.getText();
		value = value.trim();

		// Whitespace-only text counts as empty.
		if(value.length() == 0) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
									RES_JRA_MSG, null, msgCode, null);
			return false;
		}

		return true;
	}

	/** Save and apply */
	public void saveData()
	{
		/* Init data */
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		// Writes the field texts without validating them, relying on applyBeforeCB having passed.
		ArrayList enum1;
		String key;
		int sizeNew = jDTaM1.getRowCount();

		ctClus.setProperty(PATH_PORT , jTextFieldPort.getText());
		ctClus.setProperty(PATH_MGMT_IP , jTextFieldMgmtIP.getText());
		ctClus.setProperty(PATH_MGMT_USER, jTextFieldMgmtUser.getText());
		// The password goes through a hook; its return value is not used here.
		savePassword(ctClus);
		ctClus.setProperty(PATH_MGMT_PORT , jTextFieldMgmtPort.getText());
		
		// Existing list elements are removed through an opened enumeration before the table is
		// written back, so the saved list matches the table.
		enum1 = ctClus.openEnum(PATH_ADDRIP);
		for (int i = 0; i < enum1.size(); i++) {
			ctClus.removeEnumElement(enum1, i);
		}
		ctClus.closeEnum(enum1);

		// Each row gets a fresh "id" attribute from 0 to n-1 in table order, and its name and IP
		// are written under the path built for that id.
		for(int i  = 0; i <sizeNew; i++) {
			ctClus.setAttribute(PATH_ADDRIP, "id", Integer.toString(i));

			key = CalnotiaXML.makeAttribPath(PATH_ADDRIP , "id", Integer.toString(i)) + "/";
			// toString requires every cell to be non-null; rows added by the Add button start as
			// empty strings.
			ctClus.setProperty(key + PATH_NODE_SERVERNAME, jDTaM1.getValueAt(i, 0).toString());
			ctClus.setProperty(key + PATH_NODE_IP, jDTaM1.getValueAt(i, 1).toString());
		}
		
		/* Backup update */
		dataReset();
	}
	
	/**
	 * Base storage writes the field text as is and always reports success.
	 */
	protected boolean savePassword(CalnotiaCfgClus ctClus) {
		ctClus.setProperty(PTH_MGMT_PASS , jTextFieldMgmtPass.getText());
		
		return true;
	}
}
