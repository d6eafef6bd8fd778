/*
 * Provides a Swing tab that edits a disk monitor resource: the monitor method, the target device,
 * the raw device, the read/write size and a disk-full action, or a NAS server name when the NAS
 * radio button is chosen. The host calls openCB first; its first call with a button stores that
 * button and the head, marks the tab as per-server or common, and runs init, which fills the combo
 * boxes from policy and cluster configuration and loads current values. Field listeners update the
 * apply button as the user edits. applyBeforeCB validates and saves field backups, and applyCB
 * writes the values under "parameters/" through CalnotiaCfgMonRes. Static helpers rewrite raww and
 * vxvolw resources as diskw and set up diskw monitors tied to a resource.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * One instance serves either the wizard (values from policy defaults) or the property dialog
 * (values from stored configuration, per server when svName is set); the public fields let a
 * per-server tab copy values from the common tab through tabSv.
 */
public class TabMonResParamdiskw extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	private Border border2;

	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	/**
	 * Read/write size in bytes; an empty or zero value is replaced by textFieldBK1 when focus
	 * leaves the field.
	 */
	public JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout4 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabelbyte = new JLabel();
	private JLabel jLabelReadWrite = new JLabel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel4 = new JPanel();

	private JPanel jPanelDiskfull = new JPanel();
	private BorderLayout borderLayout13 = new BorderLayout();
	private JLabel jLabelDiskfull = new JLabel();
	private JComboBox jComboBoxDiskfull = new JComboBox();

	private BorderLayout borderLayout5 = new BorderLayout();
	private Border border3;
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JRadioButton jRadioButtonNAS = new JRadioButton();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JPanel jPanel10 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JLabel jLabelServerName = new JLabel();
	/**
	 * NAS server name; it is used in place of the device fields only when the NAS radio button is
	 * selected.
	 */
	public JTextField jTextField2 = new JTextField();
	private GridLayout gridLayout3 = new GridLayout();
	/**
	 * Monitor method list; its selection drives the default size, which controls are enabled and
	 * which device names are required.
	 */
	public JComboBox jComboBox1 = new MethodListComboBox();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelMonimeth = new JLabel();
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabelDeviName = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	public JRadioButton jRadioButtonDisk = new JRadioButton();
	private JLabel jLabel6 = new JLabel();
	private BorderLayout borderLayout11 = new BorderLayout();
	private JLabel jLabel7 = new JLabel();
	private JComboBox jComboBox2 = new JComboBox();
	/**
	 * The editor of the editable target combo, so typed paths and chosen items both end up in this
	 * text field, which is what validation and applyCB read.
	 */
	public JTextField jTextField3 = (JTextField)jComboBox2.getEditor().getEditorComponent();

	/**
	 * wizard selects between policy defaults and stored values; diskSelected mirrors the radio
	 * buttons so repeated clicks on the same button do nothing, and checkInputData uses it to
	 * choose which fields to check.
	 */
	private boolean wizard = true;
	private boolean diskSelected = true;

	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private String resName = null;
	private String resType = null;

	/**
	 * Last loaded or applied text of the four text fields, used to restore invalid input on focus
	 * loss and, in dialog mode, to tell whether an edit changed anything.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	private String textFieldBK4 = null;

	/**
	 * Stays true until init finishes inside openCB, so item events fired while the combos are
	 * filled and preselected do not reset the size or touch the apply button.
	 */
	private boolean isFirst = true;

	/**
	 * Methods for which the size field is disabled; init replaces these defaults with the policy
	 * list.
	 */
	private String[] strUnuseIOSize = {
		"TUR",
		"TUR(generic)",
		"TUR(legacy)",
		"READ(RAW)",
		"READ(O_DIRECT)"
	};

	/**
	 * Static so the static conversion and relation helpers can build the same property paths as
	 * the tab.
	 */
	private static String pathP = "parameters/";
	private static String pathDiskNas = pathP + "disk";
	private static String pathDevName = pathP + "object";
	private static String pathRawDevName = pathP + "rawdevice";
	private static String pathMonMethod = pathP + "method";
	private static String pathRWSize = pathP + "size";
	private static String pathDiskfullerr = pathP + "diskfullerr";
	private static String pathDiskfullerrlist = pathP + "diskfullerrlist";
	private static String unusediskfullerr = pathP + "unusediskfullerr";
	private String pathMethodList = pathP + "methodlist";
	private String pathUnuseIOSize = pathP + "unuseiosize";
	/**
	 * Cluster paths listed to fill the target combo: devices of disk resources, then the dppath
	 * values of md and hd resources.
	 */
	private String xmlPathDiskDev = "resource/"+ "disk" + "/"+ TabMonResParamdiskw.pathP + "device";
	private String xmlPathMDDPPath = "resource/"+ "md" + "/"+ TabMonResParamdiskw.pathP + "diskdev" + "/"+ "dppath";
	private String xmlPathHDDPPath = "resource/"+ "hd" + "/"+ TabMonResParamdiskw.pathP + "diskdev" + "/"+ "dppath";

	/**
	 * Compared by exact string in setEnabledObjects and the device-name checks, so list entries
	 * must match these spellings.
	 */
	private static final String METHOD_TUR          = "TUR";
	private static final String METHOD_TUR_GEN      = "TUR(generic)";
	private static final String METHOD_TUR_LEG      = "TUR(legacy)";
	private static final String METHOD_READ         = "READ";
	private static final String METHOD_READ_RAW     = "READ(RAW)";
	private static final String METHOD_READ_VX      = "READ(VXVM)";
	private static final String METHOD_READ_OD      = "READ(O_DIRECT)";
	private static final String METHOD_WRITE        = "WRITE(FILE)";

	/**
	 * Policy groups searched by setDefaultIoSize, each holding parameters/<group>/methodlist and
	 * parameters/<group>/size.
	 */
	private static final String PROP_NAME_TUR       = "tur";
	private static final String PROP_NAME_RAW       = "raw";
	private static final String PROP_NAME_ODIRECT   = "odirect";
	private static final String PROP_NAME_METHODLIST= "methodlist";

	private Component parentComp;
	/**
	 * Set by openCB when it receives a non-empty server name: the tab becomes per-server and tabSv
	 * points to the common tab, which supplies fallback values.
	 */
	private boolean isPerSv = false;
	private String svName = null;
	private TabMonResParamdiskw tabSv = null;

	private JButton serverBtn = null;
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	JLabel jLabelRawDevName = new JLabel();
	JTextField jTextField4 = new JTextField();

	/**
	 * Builds only the components; init needs the head, resource name and type, so it runs later
	 * from openCB.
	 */
	public TabMonResParamdiskw(boolean wiz)
	{
		wizard = wiz;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public TabMonResParamdiskw(boolean wiz, CalnotiaHead calnotiaHead)
	{
		wizard = wiz;
		clpHead = calnotiaHead;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds no components; this instance serves getTarget, which reads only clpHead, resName,
	 * resType and svName, and svName remains null here.
	 */
	public TabMonResParamdiskw(CalnotiaHead head, String name, String type)
	{
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * Returns the object device, or the raw device when the object is missing or empty, as a
	 * one-element array; null when both are missing or empty. Example: object "" and rawdevice
	 * "/dev/raw/raw1" give {"/dev/raw/raw1"}.
	 */
	public String[] getTarget()
	{
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = new String[1];
		String tmp  = mon.getProperty(pathDevName, svName);
		if(tmp == null || tmp.length() == 0){
			tmp = mon.getProperty(pathRawDevName, svName);
			if(tmp == null || tmp.length() == 0){
				return null;
			}
		}
		ret[0] = tmp;
		return ret;
	}

	/**
	 * The grid panel jPanel1 stacks its rows in the order they are added: method, target, raw
	 * device, size and the disk-full action; the NAS panel and the disk radio button are built but
	 * hidden.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jTextField1.setPreferredSize(new Dimension(80, 21));
		jTextField1.setHorizontalAlignment(JTextField.RIGHT);
		jTextField1.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e){
				jTextField1_focusLost(e);
			}
		});

		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e){
				jTextField2_focusLost(e);
			}
		});

		// Five rows match the five panels added to jPanel1 below.
		gridLayout1.setRows(5);
		jLabelbyte.setText("byte");
		jLabelReadWrite.setPreferredSize(new Dimension(128, 17));
		jLabelReadWrite.setLabelFor(jTextField1);
		jLabelReadWrite.setText("Read/Write size(S)");
		jPanel4.setLayout(borderLayout4);
		jPanel4.setBorder(border2);
		jPanel6.setLayout(borderLayout5);
		jPanel7.setLayout(gridLayout3);
		jPanel6.setBorder(border2);
		jPanel8.setLayout(borderLayout7);
		jRadioButtonNAS.setText("NAS(N)");
		jRadioButtonNAS.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonNAS_actionPerformed(e);
			}
		});
		jPanel9.setLayout(borderLayout8);
		jPanel10.setLayout(borderLayout9);
		jPanel11.setLayout(gridLayout2);
		jPanel11.setBorder(border3);
		gridLayout2.setColumns(1);
		jPanel12.setLayout(borderLayout10);
		jLabelServerName.setPreferredSize(new Dimension(128, 17));
		jLabelServerName.setLabelFor(jTextField2);
		jLabelServerName.setText("Server name(V)");
		jPanel12.setBorder(border1);
		jLabelMonimeth.setPreferredSize(new Dimension(220, 17));
		jLabelMonimeth.setLabelFor(jComboBox1);
		jLabelMonimeth.setText("Monitor method(M)");
		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border1);
		jLabelDeviName.setPreferredSize(new Dimension(220, 17));
		jLabelDeviName.setLabelFor(jComboBox2);
		jLabelDeviName.setText("Monitor target(T)");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		gridLayout3.setRows(2);
		jPanel15.setLayout(borderLayout6);
		jPanel15.setBorder(border2);
		// Hidden and preselected so the disk settings are active by default; the NAS panel jPanel8
		// is hidden too.
		jRadioButtonDisk.setVisible(false);
		jRadioButtonDisk.setSelected(true);
		jRadioButtonDisk.setText("Disk(D)");
		jRadioButtonDisk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonDisk_actionPerformed(e);
			}
		});
		jLabel6.setPreferredSize(new Dimension(128, 17));
		jPanel13.setLayout(borderLayout11);
		jPanel13.setBorder(border2);
		jTextField2.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField2_caretUpdate(e);
			}
		});
		jComboBox1.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jComboBox1_itemStateChanged(e);
			}
		});
		jPanel8.setVisible(false);
		// Editable so jTextField3, the editor fetched when the field was declared, accepts typed
		// paths as well as listed ones.
		jComboBox2.setEditable(true);

		jTextField3.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e){
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField3_keyReleased(e);
			}
		});

		jPanel14.setLayout(borderLayout12);
		jPanel14.setBorder(border1);
		jLabelRawDevName.setPreferredSize(new Dimension(220, 17));
		jLabelRawDevName.setText("Monitor Target RAW Device Name(R)");
		jLabelRawDevName.setLabelFor(jTextField4);

		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});

		this.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(jPanel1, BorderLayout.NORTH);
		jPanel3.add(jLabelMonimeth, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		jPanel2.add(jLabelDeviName, BorderLayout.WEST);
		jPanel2.add(jComboBox2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel14, null);
		jPanel1.add(jPanel4, null);

		jPanel14.add(jLabelRawDevName, BorderLayout.WEST);
		jPanel14.add(jTextField4, BorderLayout.CENTER);

		jPanel4.add(jLabelReadWrite, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.EAST);
		jPanel5.add(jTextField1, null);
		jPanel5.add(jLabelbyte, null);
		jPanel6.add(jPanel8, BorderLayout.CENTER);
		jPanel8.add(jPanel9, BorderLayout.NORTH);
		jPanel9.add(jRadioButtonNAS, BorderLayout.SOUTH);
		jPanel8.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(jPanel11, BorderLayout.NORTH);
		jPanel11.add(jPanel12, null);
		jPanel12.add(jLabelServerName, BorderLayout.WEST);
		jPanel12.add(jTextField2, BorderLayout.CENTER);
		this.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(jPanel13, null);
		jPanel13.add(jLabel6, BorderLayout.WEST);
		jPanel13.add(jLabel7, BorderLayout.CENTER);
		jPanel7.add(jPanel15, null);
		jPanel15.add(jRadioButtonDisk, BorderLayout.SOUTH);

		buttonGroup1.add(jRadioButtonDisk);
		buttonGroup1.add(jRadioButtonNAS);

		jLabelDiskfull.setPreferredSize(new Dimension(220, 17));
		jLabelDiskfull.setText("Disk full Action(D)");
		jLabelDiskfull.setLabelFor(jComboBoxDiskfull);

		jPanelDiskfull.setLayout(borderLayout13);
		jPanelDiskfull.setBorder(border1);
		jPanelDiskfull.add(jLabelDiskfull , BorderLayout.WEST);
		jPanelDiskfull.add(jComboBoxDiskfull , BorderLayout.CENTER);
		jPanel1.add(jPanelDiskfull, null);

		jComboBoxDiskfull.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jComboBoxDiskfull_itemStateChanged(e);
			}
		});

		// clpHead is set here only by the two-argument constructor; with the one-argument
		// constructor it is null and the raw device row stays.
		if(clpHead != null && clpHead.isStandard()){
			jLabelRawDevName.setEnabled(false);
			jPanel1.remove(jPanel14);
		}
	}

	/**
	 * Must run after openCB has set clpHead, resName, resType, svName and tabSv; it fills the
	 * lists, loads the values, applies enable states and finally saves the backups that later
	 * edits are compared with.
	 */
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelbyte, rb,    this.getClass().toString(), "jLabelbyte");
		CalnotiaI18N.setBundle(jLabelDeviName, rb,this.getClass().toString(), "jLabelDeviName");
		CalnotiaI18N.setBundle(jLabelMonimeth, rb,this.getClass().toString(), "jLabelMonimeth");
		CalnotiaI18N.setBundle(jLabelReadWrite, rb, this.getClass().toString(), "jLabelReadWrite");
		CalnotiaI18N.setBundle(jLabelServerName, rb, this.getClass().toString(), "jLabelServerName");
		CalnotiaI18N.setBundle(jRadioButtonDisk, rb, this.getClass().toString(), "jRadioButtonDisk");
		CalnotiaI18N.setBundle(jRadioButtonNAS, rb, this.getClass().toString(), "jRadioButtonNAS");
		CalnotiaI18N.setBundle(jLabelRawDevName, rb,this.getClass().toString(), "jLabelRawDevName");
		CalnotiaI18N.setBundle(jLabelDiskfull, rb, this.getClass().toString(), "jLabelDiskfull");

		// Limits each field to its format and length: numeric up to 8 characters, host name up to
		// 255 and paths up to 1023.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 8));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtHostName, 255));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		// A comma-separated list whose tokens are trimmed into items; for example "TUR, READ" adds
		// "TUR" and "READ". When policy has no list, the built-in method names are used and the
		// fallback is logged.
		String methodList = mon.getPolicyProperty(pathMethodList);
		if(methodList == null){
			methodList = METHOD_TUR + ", " + METHOD_TUR_GEN + ", " + METHOD_TUR_LEG + ", " + METHOD_READ + ", " +
				METHOD_READ_RAW + ", " + METHOD_READ_OD + ", " + METHOD_WRITE;

			clpHead.LOG(1, "getting method list failed. set default.");
		}

		StringTokenizer st = new StringTokenizer(methodList, ",");
		int methodNum = st.countTokens();
		for(int iSt = 0; iSt < methodNum; iSt++){
			
			jComboBox1.addItem(st.nextToken().trim());
		}

		// Replaces the built-in strUnuseIOSize array with the policy list, or with the defaults
		// when policy has none.
		String unuseIOSize = mon.getPolicyProperty(pathUnuseIOSize);
		if(unuseIOSize == null){
			unuseIOSize = METHOD_TUR + ", " + METHOD_TUR_GEN + ", " + METHOD_TUR_LEG + ", " +
				METHOD_READ_RAW + ", " + METHOD_READ_OD;

			clpHead.LOG(1, "getting unuseiosize failed. set default.");
		}

		st = new StringTokenizer(unuseIOSize, ",");
		int unuseNum = st.countTokens();
		strUnuseIOSize = new String[unuseNum];
		for(int iSt = 0; iSt < unuseNum; iSt++){
			strUnuseIOSize[iSt] = st.nextToken().trim();
		}

		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		// Each enumerated entry's value is added to the target combo, and each enumeration is
		// closed before the next one opens.
		ArrayList enumDiskDev = ctClus.openEnum(xmlPathDiskDev);
		for(int i = 0; i < enumDiskDev.size(); i++){
			String deviceName = ctClus.getEnumProperty(enumDiskDev, i, "/");
			clpHead.LOG(8, "deviceName : " + deviceName);
			jComboBox2.addItem(deviceName);
		}
		ctClus.closeEnum(enumDiskDev);

		enumDiskDev = ctClus.openEnum(xmlPathMDDPPath);
		for(int i = 0; i < enumDiskDev.size(); i++){
			String dpPath = ctClus.getEnumProperty(enumDiskDev, i, "/");
			clpHead.LOG(8, "dpPath : " + dpPath);
			jComboBox2.addItem(dpPath);
		}
		ctClus.closeEnum(enumDiskDev);

		enumDiskDev = ctClus.openEnum(xmlPathHDDPPath);
		for(int i = 0; i < enumDiskDev.size(); i++){
			String dpPath = ctClus.getEnumProperty(enumDiskDev, i, "/");
			clpHead.LOG(8, "dpPath : " + dpPath);
			jComboBox2.addItem(dpPath);
		}

		ctClus.closeEnum(enumDiskDev);

		// Clears the selection left by adding items; the final selection is made later from
		// jTextField3's text.
		jComboBox2.setSelectedIndex(-1);
		if(wizard)
		{
			String strDiskNas = null;
			if((strDiskNas = mon.getPolicyProperty(pathDiskNas)) == null)
			{
				strDiskNas = "disk";
			}
			if(strDiskNas.equals("disk"))
			{
				jRadioButtonDisk.setSelected(true);
				jTextField3.setText("");

				jTextField4.setText("");
				// Wizard mode preselects the policy method and loads that method's default size
				// before the disk-full list is filled.
				jComboBox1.setSelectedItem(mon.getPolicyProperty(pathMonMethod));

				setDefaultIoSize(jComboBox1.getSelectedItem().toString());

				// Disk-full items are added only when policy gives a non-empty list;
				// setDiskfullValue then selects the policy index.
				String diskfullPolicyValue = mon.getPolicyProperty(pathDiskfullerrlist);
				if(diskfullPolicyValue != null && diskfullPolicyValue.length() > 0){
					StringTokenizer stringtoken = new StringTokenizer(diskfullPolicyValue, ",");
					int num = stringtoken.countTokens();
					for(int iSt = 0; iSt < num; iSt++){
						jComboBoxDiskfull.addItem(stringtoken.nextToken().trim());
					}
					setDiskfullValue(mon);
				}
				setEnabledDiskfull(jComboBox1.getSelectedItem().toString());

			}
			else
			{
				jRadioButtonNAS.setSelected(true);
				jTextField2.setText("");
			}
		} 
		else
		{ // Dialog
			clpHead.LOG(8, "pathMonMethod  " + pathMonMethod);
			clpHead.LOG(8, "mon.getProperty(pathMonMethod, svName)  " + mon.getProperty(pathMonMethod, svName));
			// A per-server tab not marked as individual copies every value from the common tab
			// instead of reading its own settings.
			if (isPerSv && !clpHead.isIndividualPerSv(this))
			{
				setCommonValue();
			}
			else
			{
				String strDiskNas = null;
				if((strDiskNas = mon.getProperty(pathDiskNas, svName)) == null)
				{
					strDiskNas = "disk";
				}
				if(strDiskNas.equals("disk"))
				{
					jRadioButtonDisk.setSelected(true);
					String strPathDevName = mon.getProperty(pathDevName, svName);
					if(strPathDevName != null)
					{
						jTextField3.setText(strPathDevName);
					}
					else if(tabSv != null)
					{
						// tabSv is set only for per-server tabs; the common tab keeps the field
						// empty when the property is missing.
						jTextField3.setText(tabSv.jTextField3.getText());
					}
					// The raw device has no fallback to the common tab; it is loaded directly from
					// this server's setting.
					jTextField4.setText(mon.getProperty(pathRawDevName, svName));

					String strPathMonMethod = mon.getProperty(pathMonMethod , svName);
					if(strPathMonMethod != null)
					{
						jComboBox1.setSelectedItem(strPathMonMethod);
					}
					else
					{
						// A missing method falls back to the common tab's selection, just as the
						// size does below.
						jComboBox1.setSelectedItem(tabSv.jComboBox1.getSelectedItem());
					}
					String strPathRWSize =  mon.getProperty(pathRWSize, svName);
					if(strPathRWSize != null)
					{
						jTextField1.setText(strPathRWSize);
					}
					else
					{
						jTextField1.setText(tabSv.jTextField1.getText());
					}
					jTextField2.setText("");

					String strPathDiskfullerr = mon.getProperty(pathDiskfullerr , svName);
					// The diskfull items come from policy when this server has its own
					// diskfullerr value or this is the common tab; otherwise the common tab's
					// items and selection are copied.
					if(strPathDiskfullerr != null || tabSv == null)
					{
						String diskfullPolicyValue = mon.getPolicyProperty(pathDiskfullerrlist);
						if(diskfullPolicyValue != null && diskfullPolicyValue.length() > 0){
							StringTokenizer stringtoken = new StringTokenizer(diskfullPolicyValue, ",");
							int num = stringtoken.countTokens();
							for(int iSt = 0; iSt < num; iSt++){
								jComboBoxDiskfull.addItem(stringtoken.nextToken().trim());
							}
							setDiskfullValue(mon);
						}
						setEnabledDiskfull(jComboBox1.getSelectedItem().toString());
						}
					else
					{
						setEnabledDiskfull(tabSv.jComboBox1.getSelectedItem().toString());
						// Items are copied only into an empty list, so repeated loads do not
						// duplicate them; the selection index is then matched to the common tab.
						if(jComboBoxDiskfull.getItemCount() == 0)
						{
							int l = tabSv.jComboBoxDiskfull.getItemCount();
							for (int i =0 ; i < l; i++)
							{
								jComboBoxDiskfull.addItem(tabSv.jComboBoxDiskfull.getItemAt(i));
							}
						}
						jComboBoxDiskfull.setSelectedIndex(tabSv.jComboBoxDiskfull.getSelectedIndex());
					}
				}
				else
				{
					jRadioButtonNAS.setSelected(true);
					jTextField3.setText("");
					jTextField4.setText("");
					// For NAS the server name is stored under the object path, the same key the
					// disk target uses.
					jTextField2.setText(mon.getProperty(pathDevName, svName));
				}
			}
		}

		// Syncs the combo with the loaded text so a listed value shows as selected.
		jComboBox2.setSelectedItem(jTextField3.getText());
		setRadioButtons();
		setEditableIOSize();
		// Runs after setEditableIOSize and setRadioButtons so the device fields end up in the
		// state the method requires.
		setEnabledObjects(jComboBox1.getSelectedItem().toString());
		// Solaris drops the raw device row; the raw device check also always passes on Solaris.
		if( clpHead.isSolaris())
			jPanel1.remove( jPanel14 );
		if(jRadioButtonDisk.isSelected())
			diskSelected = true;
		else
			diskSelected = false;
		// Saved after all loading so the dialog's caret handlers only enable apply for real user
		// edits.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		// parentComp owns the message boxes shown by applyBeforeCB.
		if(wizard)
		{
			parentComp = this;
		}else
		{
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/////////////////////////////////////
	// called when parent dialog opens.
	/////////////////////////////////////
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// A null button means refresh from the common tab; setCommonValue reads tabSv, which only
		// an earlier call with a non-empty server name assigns.
		if(btn == null) {
			setCommonValue();

			if(wizard)
			{
				applyBtn.setEnabled(checkInputData());
			}

			return;
		}

		resName = name;
		resType = type;
		svName = serverName;
		// Setup happens only on the first call with a button; later calls update the names and
		// apply state but do not reload values.
		if(applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			if(serverName != null && serverName.length() > 0){
				isPerSv = true;
				tabSv = (TabMonResParamdiskw) clpHead.getCommonTab();
			}else {
				serverBtn = clpHead.getServerButton();
			}
			init();
			// Cleared only after init so combo item events from now on count as user changes.
			isFirst = false;
		}

		if(wizard)
		{
			applyBtn.setEnabled(checkInputData());
			jComboBox2.requestFocusInWindow();
		}
	}

	//////////////////////////////////////////////////////////////////////
	// called when parent dialog applies data into cluster configuration.
	//////////////////////////////////////////////////////////////////////
	public boolean applyBeforeCB()
	{
		// Runs the focus-lost handlers first, so fields are trimmed and empty or zero sizes
		// restored before checks run on them.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);

		if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField1))
		{
			return false;
		}

		// Disk checks run in order: device required, device path format, raw device required, raw
		// path format; the first failure shows a message and stops the apply.
		if(jRadioButtonDisk.isSelected()){
			if(!checkInputDataDeviceName()){
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
										CalnotiaHead.getLabelForMsg(jLabelDeviName.getText()), 19);
				return false;
			}
			if(jTextField3.getText() != null && jTextField3.getText().length() > 0) {
				if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField3.getText())){
					WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
										CalnotiaHead.getLabelForMsg(jLabelDeviName.getText()), 18);
					return false;
				}
			}
			if(!checkInputDataRawDeviceName()) {
					WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
										CalnotiaHead.getLabelForMsg(jLabelRawDevName.getText()), 19);
				return false;
			}
			if(jTextField4.getText() != null && jTextField4.getText().length() > 0) {
				if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField4.getText())){
					WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
										CalnotiaHead.getLabelForMsg(jLabelRawDevName.getText()), 18);
					return false;
				}
			}
		} else {
			if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtHostName, jTextField2.getText())){
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 11);
				return false;
			}
		}

		// Reached only when every check passes; the backups now hold the applied values for the
		// next round of edits.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();

		return true;
	}

	/**
	 * Writes under svName, which is null for the common tab. Disabled device fields are stored as
	 * empty strings, and NAS always stores method "PING".
	 */
	public void applyCB()
	{
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		if(jRadioButtonDisk.isSelected()){
			mon.setProperty(pathDiskNas, "disk", svName);
			if ( isEnabledDeviceName () )
				mon.setProperty(pathDevName, jTextField3.getText(), svName);
			else
				mon.setProperty(pathDevName, "", svName);

			if ( isEnabledRawDeviceName () )
				mon.setProperty(pathRawDevName, jTextField4.getText(), svName);
			else
				mon.setProperty(pathRawDevName, "", svName);
			mon.setProperty(pathMonMethod, jComboBox1.getSelectedItem().toString(), svName);
			mon.setProperty(pathRWSize, jTextField1.getText(), svName);
			// Stores the selected index as text, e.g. the third item becomes "2"; with no
			// selection this is "-1".
			mon.setProperty(pathDiskfullerr, Integer.toString(jComboBoxDiskfull.getSelectedIndex()), svName);
		}else{
			mon.setProperty(pathDiskNas, "nas", svName);
			mon.setProperty(pathDevName, jTextField2.getText(), svName);
			mon.setProperty(pathMonMethod, "PING", svName);
		}
	}

	public boolean closeCB(){
		return true;
	}

	/**
	 * Copies the common tab's radio choice and fields, then recomputes enable states from the
	 * common tab's method and copies disk-full items only into an empty list.
	 */
	private void setCommonValue()
	{
		if (tabSv.jRadioButtonDisk.isSelected())
		{
			jRadioButtonDisk.setSelected(true);
			jComboBox1.setSelectedItem(tabSv.jComboBox1.getSelectedItem());
			jTextField1.setText(tabSv.jTextField1.getText());
			jTextField3.setText(tabSv.jTextField3.getText());
			jTextField4.setText(tabSv.jTextField4.getText());
			setEditableIOSize();
			setEnabledObjects(tabSv.jComboBox1.getSelectedItem().toString());
			setEnabledDiskfull(tabSv.jComboBox1.getSelectedItem().toString());
			if(jComboBoxDiskfull.getItemCount() == 0)
			{
				int l = tabSv.jComboBoxDiskfull.getItemCount();
				for (int i =0 ; i < l; i++)
				{
					jComboBoxDiskfull.addItem(tabSv.jComboBoxDiskfull.getItemAt(i));
				}
			}
			jComboBoxDiskfull.setSelectedIndex(tabSv.jComboBoxDiskfull.getSelectedIndex());
		}
		else
		{
			jRadioButtonNAS.setSelected(true);
			jTextField2.setText(tabSv.jTextField2.getText());
		}
	}

	/**
	 * Zero counts as invalid just like empty: "0" or "000" parse to 0 and bring back textFieldBK1.
	 */
	void jTextField1_focusLost(FocusEvent e)
	{
		// "disk" 以外は無視
		if(jRadioButtonNAS.isSelected())
		{
			return;
		}
		if(jTextField1.getText().length() == 0 || Integer.parseInt(jTextField1.getText()) == 0)
		{
			jTextField1.setText(textFieldBK1);
			if(wizard)
			{
				applyBtn.setEnabled(checkInputData());
			}
		}
	}

	/**
	 * Trims first, so a value of only spaces counts as empty and the backup is restored.
	 */
	void jTextField2_focusLost(FocusEvent e)
	{
		jTextField2.setText(jTextField2.getText().trim());
		if(jTextField2.getText().length() == 0)
		{
			jTextField2.setText(textFieldBK2);
			if(wizard)
			{
				applyBtn.setEnabled(checkInputData());
			}
		}
	}

	/**
	 * Turns the disk controls on and the NAS controls off, or the reverse; the later calls to
	 * setEditableIOSize and setEnabledObjects fine-tune the disk controls.
	 */
	private void setRadioButtons()
	{
		boolean isSelectDisk = false;
		if(jRadioButtonDisk.isSelected()) {
			isSelectDisk = true;
		}

		jLabelDeviName.setEnabled(isSelectDisk);
		jComboBox2.setEditable(isSelectDisk);
		jLabelMonimeth.setEnabled(isSelectDisk);
		jComboBox1.setEnabled(isSelectDisk);
		jLabelReadWrite.setEnabled(isSelectDisk);
		jTextField1.setEnabled(isSelectDisk);
		jLabelbyte.setEnabled(isSelectDisk);

		jLabelRawDevName.setEnabled ( isSelectDisk );
		jTextField4.setEnabled ( isSelectDisk );

		jLabelServerName.setEnabled(!isSelectDisk);
		jTextField2.setEditable(!isSelectDisk);
	}

	/**
	 * In wizard mode apply follows completeness; in dialog mode a change only turns apply on and
	 * never turns it off.
	 */
	void jTextField1_caretUpdate(CaretEvent e)
	{
		// フォーカスが失われた時にキャレット移動の
		// 通知を受けないようにする
		if(! jTextField1.isFocusOwner())
		{
			return;
		}

		if(wizard)
		{
			applyBtn.setEnabled(checkInputData());
		}
		else
		{
			if(! jTextField1.getText().equals(textFieldBK1))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	void jTextField2_caretUpdate(CaretEvent e)
	{
		// フォーカスが失われた時にキャレット移動の
		// 通知を受けないようにする
		if(! jTextField2.isFocusOwner())
		{
			return;
		}

		if(wizard)
		{
			applyBtn.setEnabled(checkInputData());
		}
		else
		{
			if(! jTextField2.getText().equals(textFieldBK2))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * In the dialog, going back to the stored method restores the stored size, e.g. stored READ
	 * with 2048 goes to the policy TUR default and returns to 2048; any other method gets the
	 * policy default.
	 */
	void jComboBox1_itemStateChanged(ItemEvent e)
	{
		if(isFirst) return;
		if(wizard) {
			setDefaultIoSize(jComboBox1.getSelectedItem().toString());
		} else
		{
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			if(jComboBox1.getSelectedItem().toString().trim().equals(mon.getProperty(pathMonMethod, svName)))
			{
				String val = mon.getProperty(pathRWSize, svName);
				if((val != null) && (val.length() != 0))
				{
					jTextField1.setText(val);
					textFieldBK1 = jTextField1.getText();
				}
				else
				{
					setDefaultIoSize(jComboBox1.getSelectedItem().toString());
				}
			}
			else
			{
				setDefaultIoSize(jComboBox1.getSelectedItem().toString());
			}
		}

		// Enable states are recomputed after the size is set because the new method may disable
		// the size, disk-full and device fields.
		setEditableIOSize();
		setEnabledDiskfull(jComboBox1.getSelectedItem().toString());
		setEnabledObjects(jComboBox1.getSelectedItem().toString());
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		} else
		{
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Any disk-full change makes apply available in the dialog; the wizard rechecks completeness.
	 */
	void jComboBoxDiskfull_itemStateChanged(ItemEvent e)
	{
		if(isFirst) return;
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		} else
		{
			applyBtn.setEnabled(true);
		}
	}
	void jRadioButtonNAS_actionPerformed(ActionEvent e)
	{
		// Ignores clicks on the already active choice, so apply is not enabled without a change.
		if(diskSelected == false) return;

		diskSelected = false;
		setRadioButtons();
		if( wizard ) {
			applyBtn.setEnabled(checkInputData());
		} else
		{
			applyBtn.setEnabled(true);
		}
	}

	void jRadioButtonDisk_actionPerformed(ActionEvent e)
	{
		if(diskSelected == true) return;

		diskSelected = true;

		setRadioButtons();
		if( wizard ) {
			applyBtn.setEnabled(checkInputData());
		} else
		{
			applyBtn.setEnabled(true);
		}
	}

	public void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
	}

	public void jTextField3_caretUpdate(CaretEvent e)
	{
		if(! jTextField3.isFocusOwner())
			return;
		if( wizard )
			applyBtn.setEnabled(checkInputData());
		else {
			if(! jTextField3.getText().equals(textFieldBK3))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Enter in the target editor presses the root pane's default button, so the panel must sit in
	 * a root pane that has one.
	 */
	public void jTextField3_keyReleased(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			getRootPane().getDefaultButton().doClick();
		}
	}

	public void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());
	}

	public void jTextField4_caretUpdate(CaretEvent e)
	{
		if(! jTextField4.isFocusOwner())
			return;
		if( wizard ) {
			applyBtn.setEnabled(checkInputData());
		} else
		{
			if(! jTextField4.getText().equals(textFieldBK4))
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * The local result is always passed through clpHead.checkInputDataPerSv with svName, so the
	 * head decides the final value from all servers' states.
	 */
	private boolean checkInputData()
	{
		if(diskSelected == true)
		{
			if(!checkInputDataDeviceName())
			{
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if(!checkInputDataRawDeviceName()) {
				return clpHead.checkInputDataPerSv(svName, false);
			}
			if(jTextField1.getText() == null || jTextField1.getText().trim().length() == 0)
			{
				clpHead.LOG(32, svName + " : "+ false);
				return clpHead.checkInputDataPerSv(svName, false);
			}
		}
		else
		{
			if(jTextField2.getText() == null || jTextField2.getText().trim().length() == 0)
			{
				clpHead.LOG(32, svName + " : "+ false);
				return clpHead.checkInputDataPerSv(svName, false);
			}
		}
		clpHead.LOG(32, svName + " : "+ true);
		return clpHead.checkInputDataPerSv(svName, true);
	}

	/**
	 * The first group whose method list holds the method wins, checked in the order tur, raw,
	 * odirect; for example "READ(RAW)" in the raw list reads "parameters/raw/size". With no match
	 * it reads "parameters/size", and a missing value becomes "0".
	 */
	private void setDefaultIoSize(String target)
	{
		// pick the policy default size from the group that lists this method
		String defaultValuePath = pathP;
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		if(isExistInUseSizeList(mon, PROP_NAME_TUR, target)){
			defaultValuePath = defaultValuePath + PROP_NAME_TUR + "/";
		} else if(isExistInUseSizeList(mon, PROP_NAME_RAW, target)){
			defaultValuePath = defaultValuePath + PROP_NAME_RAW + "/";
		} else if(isExistInUseSizeList(mon, PROP_NAME_ODIRECT, target)){
			defaultValuePath = defaultValuePath + PROP_NAME_ODIRECT + "/";
		}

		defaultValuePath = defaultValuePath + "size";

		String defaultValue  = mon.getPolicyProperty(defaultValuePath);
		if(defaultValue == null || defaultValue.length()==0){
			defaultValue  = "0";
		}
		jTextField1.setText(defaultValue);
		textFieldBK1 = jTextField1.getText();
	}

	/**
	 * Compares trimmed lowercase text, so "read(raw)" matches "READ(RAW)"; a missing or empty list
	 * means no match.
	 */
	private boolean isExistInUseSizeList(CalnotiaCfgMonRes mon, String key, String target){
		String path = pathP + key + "/" + PROP_NAME_METHODLIST;
		String typeLists = mon.getPolicyProperty(path);
		if(typeLists == null || typeLists.length() == 0){ return false; }
		String[] types = typeLists.split(",");
		if(types == null || types.length == 0){ return false; }
		for(String type : types){
			if(target.trim().toLowerCase().equals(type.trim().toLowerCase())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Exact, case-sensitive match against strUnuseIOSize; an empty list leaves the size editable.
	 */
	private void setEditableIOSize(){
		boolean isEditable = true;
		if(strUnuseIOSize != null && strUnuseIOSize.length != 0){
			for(int i = 0; i < strUnuseIOSize.length; i++){
				if(jComboBox1.getSelectedItem().toString().equals(strUnuseIOSize[i])){
					isEditable = false;
					break;
				}
			}
		}
		jTextField1.setEnabled(isEditable);
		jLabelReadWrite.setEnabled(isEditable);
		jLabelbyte.setEnabled(isEditable);
	}

	/**
	 * Changes the enable state only when policy gives a non-empty list of methods without
	 * disk-full handling; otherwise the current state stays.
	 */
	private void setEnabledDiskfull(String methodType){

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String unusediskfullerrValue = mon.getPolicyProperty(unusediskfullerr);
		if(unusediskfullerrValue != null && unusediskfullerrValue.length() > 0){
			boolean contain = false;
			StringTokenizer st = new StringTokenizer(unusediskfullerrValue, ",");
			int num = st.countTokens();
			for(int iSt = 0; iSt < num; iSt++){
				if(methodType.trim().equals(st.nextToken().trim())){
					contain = true;
					break;
				}
			}
			jLabelDiskfull.setEnabled(!contain);
			jComboBoxDiskfull.setEnabled(!contain);
		}
	}

	/**
	 * READ(RAW) needs both names, READ(VXVM) only the raw device, and every other method only the
	 * target device; a disabled field is also cleared.
	 */
	public void setEnabledObjects( String selType )
	{
		if( selType.equals( METHOD_READ_RAW )) {
			setEnabledDeviceName(true);
			setEnabledRawDeviceName(true);
		} else
		if( selType.equals( METHOD_READ_VX )) {
			setEnabledDeviceName(false);
			setEnabledRawDeviceName(true);
		} else
		{
			setEnabledDeviceName(true);
			setEnabledRawDeviceName(false);
		}
	}

	/**
	 * Enable state is read from the labels, which setEnabledDeviceName and setEnabledRawDeviceName
	 * keep in step with their fields; applyCB uses it to decide whether to store the text or an
	 * empty string.
	 */
	private boolean isEnabledDeviceName ()
	{
		return jLabelDeviName.isEnabled();
	}
	private boolean isEnabledRawDeviceName ()
	{
		return jLabelRawDevName.isEnabled();
	}
	private boolean isEnabledIoSize ()
	{
		return jLabelReadWrite.isEnabled();
	}
	private void setEnabledDeviceName ( boolean b )
	{
		clpHead.LOG(32, "setEnabledDeviceName: boolean:" + b );

		if ( b == false )
			jTextField3.setText ( "" );
		jLabelDeviName.setEnabled(b);
		jComboBox2.setEnabled(b);
	}
	private void setEnabledRawDeviceName ( boolean b )
	{
		clpHead.LOG(32, "setEnabledRawDeviceName: boolean:" + b );

		if ( b == false )
			jTextField4.setText ( "" );
		jLabelRawDevName.setEnabled(b);
		jTextField4.setEnabled(b);
	}

	/**
	 * Off Solaris the RAW and VXVM methods need no target device; otherwise a non-empty target is
	 * required.
	 */
	private boolean checkInputDataDeviceName ()
	{
		String method = jComboBox1.getSelectedItem().toString();
		String deviceName = jTextField3.getText();

		if ( ! clpHead.isSolaris () && ( method.equals(METHOD_READ_RAW) || method.equals(METHOD_READ_VX)) ) {
			return true;
		}

		if ( deviceName != null && deviceName.length() > 0 ) 
			return true;

		return false;
	}

	/**
	 * Required only off Solaris and only for the RAW and VXVM methods.
	 */
	private boolean checkInputDataRawDeviceName ()
	{
		if ( clpHead.isSolaris () )
			return true;

		String method = jComboBox1.getSelectedItem().toString();
		String rawDeviceName = jTextField4.getText();

		if ( ! (method.equals(METHOD_READ_RAW) || method.equals(METHOD_READ_VX)) ) {
			return true;
		}

		if ( rawDeviceName != null && rawDeviceName.length() > 0 ) 
			return true;
		
		return false;
	}

	/**
	 * Moves object, method and size from the top level to the "parameters/" prefix and removes the
	 * old entries; keys that are missing are skipped.
	 */
	public static void convert1101(CalnotiaHead head, String name, String type)
	{
		String pathP = TabMonResParamdiskw.pathP;
		String[] xmlPath = { "object", "method",  "size" };
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);
		for(int i=0; i<xmlPath.length; i++)
		{
			String val = mon.getProperty(xmlPath[i]);
			if(val != null)
			{
				mon.setProperty(pathP + xmlPath[i], val);
				mon.removeProperty(xmlPath[i]);
			}
		}
	}

	/**
	 * Only raww and vxvolw resources are converted; other types are left unchanged.
	 */
	public static void convert3001(CalnotiaHead head, String name, String type){
		if(type.equals("raww")){
			convert3001_raww_to_diskw(head, name, type);
		}
		if(type.equals("vxvolw")){
			convert3001_vxvolw_to_diskw(head, name, type);
		}

	}

	/**
	 * The old object value becomes the raw device and the old device value becomes the object, at
	 * top level and for each server; the method is set to READ(RAW), the node is renamed to diskw
	 * and monitor/types is updated.
	 */
	private static void convert3001_raww_to_diskw(CalnotiaHead head, String name, String type){
		String pathDevice = "parameters/device";
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);

		// object
		String obj = mon.getProperty(pathDevName);
		mon.setProperty(pathRawDevName, obj);
		mon.removeProperty(pathDevName);

		//device -> object
		String device = mon.getProperty(pathDevice);
		mon.setProperty(pathDevName, device);
		mon.removeProperty(pathDevice);

		// server
		ArrayList enumSv = mon.openEnum("server");
		for(int i=0; i<enumSv.size(); i++){
			String svName = mon.getEnumAttribute(enumSv, i, "name");
			//object
			String svObj = mon.getProperty(pathDevName, svName);
			mon.setProperty(pathRawDevName, svObj, svName);
			mon.removeProperty(CalnotiaXML.makeAttribPath("server", "name", svName) + "/" + pathDevName);
			//device -> object
			String svDevice = mon.getProperty(pathDevice, svName);
			mon.setProperty(pathDevName, svDevice, svName);
			mon.removeProperty(CalnotiaXML.makeAttribPath("server", "name", svName) + "/" + pathDevice);
			//method
			mon.setProperty(pathMonMethod, METHOD_READ_RAW, svName);
		}
		mon.closeEnum(enumSv);
		// method
		mon.setProperty(pathMonMethod, METHOD_READ_RAW);

		// nodeType
		mon.setNodeName("diskw");

		// monitor/types
		CalnotiaCfgClus clus = head.getCfgCluster();
		String typPath = "monitor/types";
		String val = clus.getProperty(CalnotiaXML.makeAttribPath(typPath, "name", type));
		if(val != null){
			clus.removeAttribute(typPath, "name", type);
		}
		val = clus.getProperty(CalnotiaXML.makeAttribPath(typPath, "name", "diskw"));
		if(val == null){
			clus.setAttribute(typPath, "name", "diskw");
		}

		// Opened again as diskw so the raw group's default size comes from diskw policy; it is
		// then written at top level and for each server.
		mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, "diskw");	// create CfgMonRes by nodeName
		//storage
		String defaultRawTo = mon.getPolicyProperty(pathP + PROP_NAME_RAW + "/" + "size");
		mon.setProperty(pathRWSize, defaultRawTo);
		// server
		enumSv = mon.openEnum("server");
		for(int i=0; i<enumSv.size(); i++){
			String svName = mon.getEnumAttribute(enumSv, i, "name");
			mon.setProperty(pathRWSize, defaultRawTo, svName);
		}
		mon.closeEnum(enumSv);
	}

	/**
	 * Sets timing to 1, moves the object value to the raw device, sets the method to READ(VXVM),
	 * renames the node to diskw, updates monitor/types and writes the diskw raw default size at
	 * top level only.
	 */
	private static void convert3001_vxvolw_to_diskw(CalnotiaHead head, String name, String type){

	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);

	// polling
	String pathTiming = "polling/timing";
	mon.setProperty(pathTiming, Integer.toString(1));	// 固定値

	// object
	String obj = mon.getProperty(pathDevName);
	mon.setProperty(pathRawDevName, obj);
	mon.removeProperty(pathDevName);

	// method
	mon.setProperty(pathMonMethod, METHOD_READ_VX);

	// nodeType
	mon.setNodeName("diskw");

	// monitor/types
	CalnotiaCfgClus clus = head.getCfgCluster();
	String typPath = "monitor/types";
	String val = clus.getProperty(CalnotiaXML.makeAttribPath(typPath, "name", type));
	if(val != null){
		clus.removeAttribute(typPath, "name", type);
	}
	val = clus.getProperty(CalnotiaXML.makeAttribPath(typPath, "name", "diskw"));
	if(val == null){
		clus.setAttribute(typPath, "name", "diskw");
	}

	mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, "diskw");	// create CfgMonRes by nodeName
	//storage
	String defaultRawTo = mon.getPolicyProperty(pathP + PROP_NAME_RAW + "/" + "size");
	mon.setProperty(pathRWSize, defaultRawTo);
	}

	/**
	 * The wizard takes the index from policy and the dialog takes the stored value; an index is
	 * applied only when it is below the item count, so "1" with three items selects the second and
	 * "5" changes nothing.
	 */
	private void setDiskfullValue(CalnotiaCfgMonRes mon){
		String diskfullerrVal = null;
		if(wizard) {
			diskfullerrVal = mon.getPolicyProperty(pathDiskfullerr);
		} else {
			diskfullerrVal = mon.getProperty(pathDiskfullerr, svName);
		}
		if(diskfullerrVal != null && diskfullerrVal.trim().length() > 0)
		{
			if(jComboBoxDiskfull.getItemCount() > Integer.parseInt(diskfullerrVal.trim()))
			{
				jComboBoxDiskfull.setSelectedIndex(Integer.parseInt(diskfullerrVal.trim()));
			}
		}
	}

	/**
	 * Sets up a diskw monitor that reads pathDevice with READ(O_DIRECT) at the odirect policy size
	 * ("0" when missing), timing 1, and targets and relates to resource resName.
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName, String pathDevice){
		String pathTarget = "target";
		String pathName = "relation/name";
		String pathType = "relation/type";
		String pathTiming = "polling/timing";

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus,mnwName, "diskw");
		cfgMon.setProperty(pathMonMethod,"READ(O_DIRECT)");
		cfgMon.setProperty(pathDevName,pathDevice);
		String defaultValuePath = pathP + PROP_NAME_ODIRECT + "/" + "size";
		String defaultValue = cfgMon.getPolicyProperty(defaultValuePath);
		if(defaultValue == null || defaultValue.length() == 0){ defaultValue  = "0"; }
		cfgMon.setProperty(pathRWSize,defaultValue);
		cfgMon.setProperty(pathTiming,Integer.toString(1));
		cfgMon.setProperty(pathTarget,resName);
		cfgMon.setProperty(pathType,"rsc");
		cfgMon.setProperty(pathName,resName);
	}

	/**
	 * Sets only the per-server object path; the remaining settings come from setRelation.
	 */
	public static void setPerSvRelation(CalnotiaCfgClus cfgClus, String mnwName, String svName, String pathDevice){
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus,mnwName, "diskw");
		cfgMon.setProperty(pathDevName,pathDevice,svName);
	}

	// disabling the method list also disables every control that depends on it
	private class MethodListComboBox extends JComboBox{
		@Override
		public void setEnabled(boolean enabled){
			super.setEnabled(enabled);
			// Enabling re-enables only the combo itself; the dependent controls get their state
			// back from setEditableIOSize, setEnabledObjects and setEnabledDiskfull.
			if(!enabled){
				jLabelDiskfull.setEnabled(false);
				jComboBoxDiskfull.setEnabled(false);
				jLabelDeviName.setEnabled(false);
				jComboBox2.setEnabled(false);
				jLabelReadWrite.setEnabled(false);
				jTextField1.setEnabled(false);
				jLabelbyte.setEnabled(false);
				jLabelRawDevName.setEnabled(false);
				jTextField4.setEnabled(false);
			}
		}
	}
}
