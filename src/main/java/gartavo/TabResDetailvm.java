/*
 * Edits one virtual-machine resource: VM type, name, path, UUID, library path, login, vCenter
 * access, resource pool, cluster-service location, data store and host IP. The host calls openCB,
 * and its first call with a button runs init once, filling the form from policy defaults in wizard
 * mode or from saved properties when editing. Listeners then trim fields and drive the Apply
 * button, applyBeforeCB trims and validates, and applyCB writes the values under parameters/ keys.
 * One instance is the common tab; per-server instances read its VM type and guest-OS flag and copy
 * its login, pool and host IP.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaDataTrek;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import tordenor.TabMonResParamvmw;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabResDetailvm extends JPanel implements CalnotiaPlugIF {
	/**
	 * Length arguments handed to the CalnotiaTextFormat document of each field in init, such as
	 * 255 for the VM name and 1023 for the VM path. The host IP field uses FmtIP0 with 46, and
	 * every other field uses FmtAscii.
	 */
	private static final int MAX_VMNAME = 255;
	private static final int MAX_VMPATH = 1023;
	private static final int MAX_UUID = 255;
	private static final int MAX_LIBPATH = 1023;
	private static final int MAX_USERNAME = 255;
	private static final int MAX_PASSWORD = 255;
	private static final int MAX_VCHOST = 1023;
	private static final int MAX_VCUSERNAME = 255;
	private static final int MAX_VCPASSWORD = 255;
	private static final int MAX_POOLNAME = 255;
	private static final int MAX_DATASTORE = 255;
	private static final int MAX_HOSTIP = 46;
	/**
	 * Placeholder shown in a password field whenever the matching password string is non-empty.
	 * The field only displays it; the real value lives in password1 or password2.
	 */
	private static final String PASSWORD_KEY = "password";

	/**
	 * Stored under parameters/vcenter/use: "1" when the Use vCenter box is checked and "0"
	 * otherwise. init treats a missing or empty value as "0".
	 */
	private static final String VCENTER_USE = "1";
	private static final String VCENTER_NOUSE = "0";

	/**
	 * Bits of the migration integer that canMigrate tests. On Linux, VM type index n maps to bit
	 * 1<<n, so index 0 checks 1, index 1 checks 2 and index 2 checks 4. applyCB sets or clears
	 * only the vSphere bit, and on Solaris canMigrate tests VM_MIGRATE_CONTAINER for index 0.
	 */
	private static final int VM_MIGRATE_VSPHERE = 0b1;
	private static final int VM_MIGRATE_KVM = 0b10;
	private static final int VM_MIGRATE_XEN = 0b100;
	private static final int VM_MIGRATE_CONTAINER = 0b1;
	private static final int VM_MIGRATE_HYPERV = 0b1;

	/**
	 * Indexes of the cluster-install combo. Index 1 is the value that init and
	 * jComboBoxClusterInstall_itemStateChanged test, as the literal 1, to switch guest-OS mode on.
	 */
	private static final int VM_CLUSTER_CONSOLE = 0;
	private static final int VM_CLUSTER_GUEST = 1;

	/**
	 * Fallback VM type lists used when the policy gives no vmtypelist. init splits them on commas,
	 * so their order fixes what each combo index means: on Linux 0 is vSphere, 1 KVM and 2
	 * XenServer; on Solaris 0 is Container. setObjects, checkInputData_* and applyCB all switch on
	 * these indexes.
	 */
	private static final String VM_STRING_VIEW_LINUX = "vSphere,KVM,XenServer";
	private static final String VM_STRING_VIEW_SOLARIS = "Container";

	/**
	 * true in creation mode, where Apply follows full validation and applyCB also creates a
	 * monitor. false when editing a saved resource, where Apply is enabled on any change.
	 */
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Stays true until the first init called from openCB finishes. Item listeners check it so that
	 * selections made while loading values do not touch the Apply button.
	 */
	private boolean isFirst = true;
	/**
	 * Copied from the head on every openCB call with a button. It picks the Solaris validation and
	 * makes applyCB drop every Linux-only key.
	 */
	private boolean isSolaris = false;
	private boolean useVcenter = false;
	// true when the cluster service is installed on the guest OS
	private boolean useGuestOS = false;

	/**
	 * Last loaded or applied values, compared by the edit-mode handlers to decide whether to
	 * enable Apply. 1 is VM name, 2 VM path, 3 UUID, 4 library path, 5 username, 6 password1, 7
	 * vCenter host, 8 vCenter username, 9 password2 and 10 pool name.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	private String textFieldBK5 = "";
	private String textFieldBK6 = "";
	private String textFieldBK7 = "";
	private String textFieldBK8 = "";
	private String textFieldBK9 = "";
	private String textFieldBK10 = "";
	private String textFieldBKDataStore = "";
	private String textFieldBKHostIp = "";

	/**
	 * Saved selections of the VM type and cluster-install combos, refreshed together with the text
	 * backups in init and applyCB.
	 */
	private int comboBoxBK1 = 0;
	private int comboBoxBKClusterInstall = 0;

	/**
	 * Actual passwords for the VM login and for vCenter. The password fields only ever show
	 * PASSWORD_KEY or nothing, and only the Change buttons, setCommonValue and the clearing
	 * methods replace these strings.
	 */
	private String password1 = "";
	private String password2 = "";

	/**
	 * Tuning dialog. In wizard mode it is created once and kept so applyCB can copy its settings
	 * with setTuningData; in edit mode a new one is built on every Tuning click.
	 */
	private PropResDetailTuneVm dlgTune = null;

	/**
	 * Property keys below parameters/, for example pathVcUse is "parameters/vcenter/use" and
	 * pathClusterInstall is "parameters/guestos/use". pathVmType and pathMigration are static
	 * because the static canMigrate and getMigrationIntPol read them.
	 */
	private static String pathP = "parameters/";
	private String pathVcS = pathP + "vcenter" + "/";
	private String pathGuestS = pathP + "guestos" + "/";
	private static String pathVmType = pathP + "vmtype";
	private String pathVmName = pathP + "vmname";
	private String pathVmConfig = pathP + "vmconfigpath";
	private String pathUuid = pathP + "uuid";
	private String pathLibPath = pathP + "libpath";
	private String pathUserName = pathP + "username";
	private String pathPassword = pathP + "password";
	private String pathVcUse = pathVcS + "use";
	private String pathVcHost = pathVcS + "host";
	private String pathVcUserName = pathVcS + "username";
	private String pathVcPassword = pathVcS + "password";
	private String pathVcPool = pathVcS + "pool";

	private String pathClusterInstall = pathGuestS + "use";
	private String pathDataStore = pathGuestS + "datastore";
	private String pathHostIp = pathGuestS + "esxserverip";

	private static String pathMigration = pathP + "migration";
	private String pathVmTypeList = pathP + "vmtypelist";
	private String pathLibPathList = pathP + "libpathlist" + "/";

	private Dialog owner = null;

	/**
	 * Per-server mode, set in openCB when a server name is given. Such a tab shows only username,
	 * password, pool and host IP, and takes its VM type and guest-OS flag from tabSv, the common
	 * tab obtained from the head.
	 */
	private boolean isPerSv = false;
	private String svName = null;
	private TabResDetailvm tabSv = null;

	private JButton serverBtn = null;
	/**
	 * Parent for the validation message boxes: this panel in wizard mode and the owner dialog
	 * otherwise. It is set near the end of init, so validation that shows errors depends on init
	 * having run.
	 */
	private Component parentComp;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	/**
	 * jbInit resets this to 15 rows of one column, one row per field panel, and adds exactly 15
	 * panels to jPanel1.
	 */
	private GridLayout gridLayout1 = new GridLayout(1, 15, 0, 0);
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JLabel jLabelLibPath = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelVmPath = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	public JTextField jTextField3 = new JTextField();
	private JLabel jLabelUsername = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelVmType = new JLabel();
	private JPanel jPanel3 = new JPanel();
	public JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JLabel jLabelUuid = new JLabel();
	private JPanel jPanel4 = new JPanel();
	public JTextField jTextField2 = new JTextField();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelVmName = new JLabel();
	private BorderLayout borderLayout11 = new BorderLayout();
	private JPanel jPanel10 = new JPanel();
	private JLabel jLabelPassword = new JLabel();
	private Border border3;
	private Border border4;
	public JComboBox jComboBox1 = new JComboBox();
	private JTextField jTextField5 = new JTextField();
	public JPasswordField jPasswordField6 = new JPasswordField();
	public JButton jButtonChange1 = new JButton();
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout12 = new BorderLayout();
	private JPanel jPanel14 = new JPanel();
	private BorderLayout borderLayout13 = new BorderLayout();
	// VCenter Use
	public JCheckBox jCheckBoxUseVcenter = new JCheckBox();
	private JLabel jLabelVcenter = new JLabel();
	public JTextField jTextField7 = new JTextField();
	private JLabel jLabelVcUsername = new JLabel();
	public JTextField jTextField8 = new JTextField();
	private JLabel jLabelVcPassword = new JLabel();
	public JPasswordField jPasswordField9 = new JPasswordField();
	private JLabel jLabelPoolName = new JLabel();
	public JTextField jTextField10 = new JTextField();
	// password set
	public JButton jButtonChange2 = new JButton();
	// tuning
	public JButton jButtonTuning = new JButton();
	// library path
	public JComboBox jComboBox2 = new JComboBox();
	/**
	 * The library path text field is the combo's own editor component, so the length limit,
	 * trimming and listeners attached to jTextField4 act on what is typed into the combo.
	 */
	public JTextField jTextField4 = (JTextField) jComboBox2.getEditor().getEditorComponent();

	JPanel jPanelClusterInstall = new JPanel();
	JPanel jPanelDataStoreName = new JPanel();
	JPanel jPanelHostIp = new JPanel();
	BorderLayout borderLayout14 = new BorderLayout();
	BorderLayout borderLayout15 = new BorderLayout();
	BorderLayout borderLayout16 = new BorderLayout();
	JLabel jLabelClusterInstall = new JLabel();
	JComboBox jComboBoxClusterInstall = new JComboBox();
	JLabel jLabelDataStoreName = new JLabel();
	JTextField jTextFieldDataStoreName = new JTextField();
	JLabel jLabelHostIp = new JLabel();
	JTextField jTextFieldHostIp = new JTextField();

	// /////////////////////////////////////////////////////////////////////////
	/**
	 * @param wiz
	 * @param group
	 */
	public TabResDetailvm(boolean wiz, String group) {
		// Builds the Swing components and listeners only. Head-dependent texts, documents and
		// values are filled later by init through openCB.
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param head
	 * @param name
	 * @param type
	 */
	public TabResDetailvm(CalnotiaHead head, String name, String type) {
		// Builds no components; it only sets the head, name and type that getTarget needs to read
		// the resource configuration.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * get target VM (VM name, else UUID, else VM path)
	 * 
	 * @see calnotia.CalnotiaPlugIF#getTarget()
	 */
	public String[] getTarget() {
		// Returns a one-element array holding the first non-empty value among VM name, UUID and VM
		// path. For example, an empty name with UUID "abc" gives {"abc"}. When the first two are
		// empty, the VM path value is returned as read, which may be null.
		String[] ret = { null };
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String vmName = res.getProperty(pathVmName);
		if (vmName == null || vmName.length() == 0) {
			vmName = res.getProperty(pathUuid);
			if (vmName == null || vmName.length() == 0) {
				vmName = res.getProperty(pathVmConfig);
			}
		}

		ret[0] = vmName;
		return ret;
	}

	// component initialization
	/**
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// panel borders
		if (CalnotiaDataTrek.isScreenLarge()) {
			// Row padding is larger on large screens, and every row panel shares border3.
			border3 = BorderFactory.createEmptyBorder(4, 10, 4, 10);
		} else {
			border3 = BorderFactory.createEmptyBorder(1, 10, 0, 10);
		}
		border4 = BorderFactory.createEmptyBorder(5, 0, 0, 0);

		// form layout
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(15);

		// Library Path setup
		jLabelLibPath.setPreferredSize(new Dimension(250, 17));
		jLabelLibPath.setLabelFor(jComboBox2);
		jLabelLibPath.setText("Library Path");
		jPanel7.setLayout(borderLayout3);

		// VM Path setup
		jLabelVmPath.setPreferredSize(new Dimension(250, 17));
		jLabelVmPath.setLabelFor(jTextField2);
		jLabelVmPath.setText("VM Path");
		jPanel6.setLayout(borderLayout4);
		jPanel7.setBorder(border3);
		jPanel6.setBorder(border3);

		// User Name setup
		jLabelUsername.setPreferredSize(new Dimension(250, 17));
		jLabelUsername.setLabelFor(jTextField5);
		jLabelUsername.setText("Username");
		jPanel8.setLayout(borderLayout5);
		jPanel8.setBorder(border3);

		// Buttons setup
		jPanel11.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);

		// VM Type setup
		jLabelVmType.setText("VM Type");
		jLabelVmType.setPreferredSize(new Dimension(250, 17));
		jLabelVmType.setLabelFor(jComboBox1);
		jPanel3.setBorder(border3);
		jPanel3.setLayout(borderLayout8);

		// UUID setup
		jLabelUuid.setText("UUID");
		jLabelUuid.setPreferredSize(new Dimension(250, 17));
		jLabelUuid.setLabelFor(jTextField3);
		jPanel4.setBorder(border3);
		jPanel4.setLayout(borderLayout9);

		// VM Name setup
		jPanel5.setLayout(borderLayout10);
		jPanel5.setBorder(border3);
		jLabelVmName.setText("VM Name");
		jLabelVmName.setPreferredSize(new Dimension(250, 17));
		jCheckBoxUseVcenter.setPreferredSize(new Dimension(250, 17));
		jLabelVmName.setLabelFor(jTextField1);

		// Password setup
		jPanel10.setLayout(borderLayout11);
		jPanel10.setBorder(border3);
		jLabelPassword.setPreferredSize(new Dimension(250, 15));
		jLabelPassword.setText("Password");

		// Each text field gets a focusLost handler that trims it and a caretUpdate handler that
		// re-evaluates the Apply button. applyBeforeCB calls the focusLost handlers directly with
		// null to trim everything before validation.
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

		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});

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
		jTextField4.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField4_keyReleased(e);
			}
		});

		// setup & others
		jPanel1.setBorder(border4);
		jPanel1.setPreferredSize(new Dimension(334, 458));

		// ComboBox setup
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});

		// JPasswordField setup
		jPasswordField6.setEditable(false);
		jPasswordField6.setEnabled(false);

		jButtonChange1.setPreferredSize(new Dimension(80, 25));
		jButtonChange1.setText("Change");
		jButtonChange1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange1_actionPerformed(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel9.setLayout(borderLayout6);
		jPanel12.setLayout(borderLayout7);
		jPanel13.setLayout(borderLayout12);
		jPanel14.setLayout(borderLayout13);

		jPanel2.setBorder(border3);

		// checkbox setup
		jCheckBoxUseVcenter.setText("Use vCenter");
		jCheckBoxUseVcenter.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxUseVcenter_itemStateChanged(e);
			}
		});

		jLabelVcenter.setPreferredSize(new Dimension(250, 15));
		jLabelVcenter.setLabelFor(jTextField7);
		jLabelVcenter.setText("vCenter");
		jPanel9.setBorder(border3);

		jLabelVcUsername.setPreferredSize(new Dimension(250, 15));
		jLabelVcUsername.setLabelFor(jTextField8);
		jLabelVcUsername.setText("Username for vCenter");
		jPanel12.setBorder(border3);

		jPanel13.setBorder(border3);
		jLabelVcPassword.setPreferredSize(new Dimension(250, 15));
		jLabelVcPassword.setText("Password for vCenter");

		// Resource Pool Name
		jLabelPoolName.setPreferredSize(new Dimension(250, 15));
		jLabelPoolName.setLabelFor(jTextField10);
		jLabelPoolName.setText("Resource Pool Name");

		jPanel14.setBorder(border3);

		jButtonChange2.setPreferredSize(new Dimension(80, 25));
		jButtonChange2.setText("Change");
		jButtonChange2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange2_actionPerformed(e);
			}
		});
		jPasswordField9.setEditable(false);
		jPasswordField9.setEnabled(false);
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
		jTextField7.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField7_caretUpdate(e);
			}
		});
		jTextField7.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField7_focusLost(e);
			}
		});
		jTextField8.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField8_caretUpdate(e);
			}
		});
		jTextField8.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField8_focusLost(e);
			}
		});
		jTextField10.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField10_caretUpdate(e);
			}
		});
		jTextField10.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField10_focusLost(e);
			}
		});

		// button setup (Tuning btn)
		jButtonTuning.setText("Tuning");

		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});

		// library path
		jComboBox2.setEditable(true);

		jPanelClusterInstall.setBorder(border3);
		jPanelClusterInstall.setLayout(borderLayout14);
		jPanelDataStoreName.setBorder(border3);
		jPanelDataStoreName.setLayout(borderLayout15);
		jPanelHostIp.setBorder(border3);
		jPanelHostIp.setLayout(borderLayout16);

		jLabelClusterInstall.setPreferredSize(new Dimension(250, 15));
		jLabelClusterInstall.setLabelFor(jComboBoxClusterInstall);
		jLabelClusterInstall.setText("Cluster Service Installation Destination");

		jLabelDataStoreName.setPreferredSize(new Dimension(250, 15));
		jLabelDataStoreName.setLabelFor(jTextFieldDataStoreName);
		jLabelDataStoreName.setText("Data Store Name");
		jTextFieldDataStoreName.setText("");
		jTextFieldDataStoreName.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldDataStoreName_focusLost(e);
			}
		});
		jTextFieldDataStoreName.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldDataStoreName_caretUpdate(e);
			}
		});

		jLabelHostIp.setPreferredSize(new Dimension(250, 15));
		jLabelHostIp.setLabelFor(jTextFieldHostIp);
		jLabelHostIp.setText("IP Address of Host");
		jTextFieldHostIp.setText("");
		jTextFieldHostIp.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldHostIp_focusLost(e);
			}
		});
		jTextFieldHostIp.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldHostIp_caretUpdate(e);
			}
		});

		jComboBoxClusterInstall.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBoxClusterInstall_itemStateChanged(e);
			}
		});

		// Row order in jPanel1 is fixed here, and init may remove rows for Solaris or for
		// per-server tabs. Because the GridLayout row count stays at 15, the remaining rows keep
		// their slot height and the freed slots stay empty at the bottom.
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelVmType, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		jPanel1.add(jPanelClusterInstall);
		jPanelClusterInstall.add(jLabelClusterInstall, BorderLayout.WEST);
		jPanelClusterInstall.add(jComboBoxClusterInstall, BorderLayout.CENTER);

		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelVmName, BorderLayout.WEST);
		jPanel1.add(jPanelDataStoreName);
		jPanelDataStoreName.add(jLabelDataStoreName, BorderLayout.WEST);
		jPanelDataStoreName.add(jTextFieldDataStoreName, BorderLayout.CENTER);

		jPanel1.add(jPanel6, null);
		jPanel6.add(jLabelVmPath, BorderLayout.WEST);
		jPanel1.add(jPanelHostIp);
		jPanelHostIp.add(jLabelHostIp, BorderLayout.WEST);
		jPanelHostIp.add(jTextFieldHostIp, BorderLayout.CENTER);

		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelUuid, BorderLayout.WEST);
		jPanel1.add(jPanel7, null);
		jPanel7.add(jLabelLibPath, BorderLayout.WEST);
		jPanel7.add(jComboBox2, BorderLayout.CENTER);

		jPanel1.add(jPanel8, null);
		jPanel8.add(jLabelUsername, BorderLayout.WEST);
		jPanel8.add(jTextField5, BorderLayout.CENTER);
		jPanel1.add(jPanel10, null);
		jPanel1.add(jPanel2); // "Use vCenter" panel
		jPanel1.add(jPanel9); // "vCenter" panel
		jPanel9.add(jLabelVcenter, BorderLayout.WEST);
		jPanel9.add(jTextField7, BorderLayout.CENTER);
		jPanel1.add(jPanel12); // "Username for vCenter" panel
		jPanel12.add(jLabelVcUsername, BorderLayout.WEST);
		jPanel12.add(jTextField8, BorderLayout.CENTER);
		jPanel1.add(jPanel13); // "Password for vCenter" panel
		jPanel13.add(jLabelVcPassword, BorderLayout.WEST);
		jPanel13.add(jPasswordField9, BorderLayout.CENTER);
		jPanel1.add(jPanel14); // "Resource Pool Name" panel
		jPanel14.add(jLabelPoolName, BorderLayout.WEST);
		jPanel14.add(jTextField10, BorderLayout.CENTER);
		this.add(jPanel11, BorderLayout.SOUTH);
		jPanel11.add(jButtonTuning);

		jPanel10.add(jLabelPassword, java.awt.BorderLayout.WEST);
		jPanel10.add(jPasswordField6, java.awt.BorderLayout.CENTER);
		jPanel10.add(jButtonChange1, java.awt.BorderLayout.EAST);
		// button setup
		// (password btn).
		jPanel13.add(jButtonChange2, java.awt.BorderLayout.EAST);

		jPanel5.add(jTextField1, java.awt.BorderLayout.CENTER);
		jPanel6.add(jTextField2, java.awt.BorderLayout.CENTER);
		jPanel4.add(jTextField3, java.awt.BorderLayout.CENTER);
		jPanel2.add(jCheckBoxUseVcenter, java.awt.BorderLayout.CENTER);
		this.add(jPanel1, java.awt.BorderLayout.CENTER);
	}

	/**
	 * Runs once, from the first openCB call with a button, after clpHead, resName, resType, svName
	 * and isPerSv are known. It applies localized texts and field documents, drops rows unused on
	 * Solaris, fills the VM type combo and loads values. It then snapshots those values into the
	 * BK fields and drops rows that per-server tabs do not use.
	 */
	private void init() {

		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelVmType, rb, getClass().toString(), "jLabelVmType"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelVmName, rb, getClass().toString(), "jLabelVmName"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelVmPath, rb, getClass().toString(), "jLabelVmPath"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelUuid, rb, getClass().toString(), "jLabelUuid"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelLibPath, rb, getClass().toString(), "jLabelLibPath"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelUsername, rb, getClass().toString(), "jLabelUsername"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(), "jLabelPassword"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jButtonChange1, rb, getClass().toString(), "jButtonChange1"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jCheckBoxUseVcenter, rb, getClass().toString(), "jCheckBoxUseVcenter"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelVcenter, rb, getClass().toString(), "jLabelVcenter"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelVcUsername, rb, getClass().toString(), "jLabelVcUsername"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelVcPassword, rb, getClass().toString(), "jLabelVcPassword"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jButtonChange2, rb, getClass().toString(), "jButtonChange2"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jLabelPoolName, rb, getClass().toString(), "jLabelPoolName"); //$NON-NLS-1$
		CalnotiaI18N.setBundle(jComboBoxClusterInstall, rb, this.getClass().toString(),
				"jComboBoxClusterInstall");
		CalnotiaI18N.setBundle(jLabelClusterInstall, rb, this.getClass().toString(), "jLabelClusterInstall");
		CalnotiaI18N.setBundle(jLabelDataStoreName, rb, this.getClass().toString(), "jLabelDataStoreName");
		CalnotiaI18N.setBundle(jLabelHostIp, rb, getClass().toString(), "jLabelHostIp"); //$NON-NLS-1$

		// Documents are set here, not in jbInit, and a new document starts empty, so values are
		// loaded only after this point. Listeners remain on the fields themselves.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_VMNAME));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_VMPATH));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_UUID));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_LIBPATH));
		jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_USERNAME));
		jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_VCHOST));
		jTextField8.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_VCUSERNAME));
		jTextField10.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_POOLNAME));
		jTextFieldDataStoreName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, MAX_DATASTORE));
		jTextFieldHostIp.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, MAX_HOSTIP));

		// On Solaris only the VM type, VM name and UUID rows remain, which matches
		// checkInputData_container's rule of a name or a UUID.
		if (clpHead.isSolaris()) {
			jPanel1.remove(jPanel6); // Vm Path
			jPanel1.remove(jPanel7); // Library Path
			jPanel1.remove(jPanel8); // Username
			jPanel1.remove(jPanel10); // Password
			jPanel1.remove(jPanel2); // Use vCenter
			jPanel1.remove(jPanel9); // vCenter
			jPanel1.remove(jPanel12); // Username for vCenter
			jPanel1.remove(jPanel13); // Password for vCenter
			jPanel1.remove(jPanel14); // ResourcePool Name
			jPanel1.remove(jPanelClusterInstall); // Cluster Service
			jPanel1.remove(jPanelDataStoreName); // Data Store
			jPanel1.remove(jPanelHostIp);
		}

		// Combo box setup
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String vmTypeList = res.getPolicyProperty(pathVmTypeList);
		if (vmTypeList == null || vmTypeList.length() == 0) {
			if (clpHead.isSolaris()) {
				vmTypeList = VM_STRING_VIEW_SOLARIS;
			} else {
				vmTypeList = VM_STRING_VIEW_LINUX;
			}
		}

		// Items are trimmed, so "vSphere, KVM" yields "vSphere" and "KVM". Adding the first item
		// to the empty combo selects it and fires jComboBox1_itemStateChanged, which runs
		// setObjects and setComboLibPath while isFirst keeps Apply untouched.
		String[] vmTypes = vmTypeList.split(",");
		for (String tmp : vmTypes) {
			clpHead.LOG(32, "combo add:" + tmp);
			jComboBox1.addItem(tmp.trim());
		}

		// In the wizard, the form starts on the first VM type and restores the BK texts, which are
		// empty on the first open. Passwords start empty, and cluster install, data store and host
		// IP come from the policy.
		if (wizard) {
			jComboBox1.setSelectedIndex(0);
			setComboLibPath();

			jTextField1.setText(textFieldBK1);
			jTextField2.setText(textFieldBK2);
			jTextField3.setText(textFieldBK3);
			jTextField4.setText(textFieldBK4);
			jTextField5.setText(textFieldBK5);
			password1 = "";
			jPasswordField6.setText("");

			jTextField7.setText(textFieldBK7);
			jTextField8.setText(textFieldBK8);
			password2 = "";
			jPasswordField9.setText("");
			jTextField10.setText(textFieldBK10);

			// The policy value must be numeric and an index the combo holds, for example "1"
			// selects the guest entry; an empty or missing value keeps 0. This branch does not
			// call setGuestOSParam, and the listener returns early while isFirst is true.
			int index = 0;
			String sIndex = res.getPolicyProperty(pathClusterInstall);
			if (sIndex != null && sIndex.length() > 0) {
				index = (Integer.parseInt(sIndex));
			}

			jComboBoxClusterInstall.setSelectedIndex(index);
			jTextFieldDataStoreName.setText(res.getPolicyProperty(pathDataStore));
			jTextFieldHostIp.setText(res.getPolicyProperty(pathHostIp));

		} else {

			// A per-server tab that the head does not mark as individual copies username,
			// password, pool and host IP from the common tab. Otherwise every value is read from
			// this resource for svName.
			if (isPerSv && !clpHead.isIndividualPerSv(this)) {
				setCommonValue();
			} else {
				// The stored type is the combo index written by applyCB. Afterwards the combo is
				// locked, so a saved resource's VM type cannot be changed here. Selecting it fires
				// the listener, which sets enabled fields and library choices before the values
				// below are filled in.
				String tmpVmTypeStr = res.getProperty(pathVmType, svName);
				int tmpVmTypeInt = 0;
				if (tmpVmTypeStr != null && tmpVmTypeStr.length() > 0) {
					tmpVmTypeInt = (Integer.parseInt(tmpVmTypeStr));
				}

				jComboBox1.setSelectedIndex(tmpVmTypeInt);
				jComboBox1.setEnabled(false);
				setComboLibPath();

				jTextField1.setText(res.getProperty(pathVmName, svName));
				jTextField2.setText(res.getProperty(pathVmConfig, svName));
				jTextField3.setText(res.getProperty(pathUuid, svName));
				jTextField4.setText(res.getProperty(pathLibPath, svName));
				jTextField5.setText(res.getProperty(pathUserName, svName));

				// Only the real password is kept in password1; the field shows the placeholder
				// when a password is stored.
				password1 = res.getProperty(pathPassword, svName);
				if (password1 != null && password1.length() > 0) {
					jPasswordField6.setText(PASSWORD_KEY);

				} else {
					jPasswordField6.setText("");
				}

				String vcUse = res.getProperty(pathVcUse, svName);
				if (vcUse == null || vcUse.length() == 0) {
					vcUse = VCENTER_NOUSE;
				}
				if (vcUse.equals(VCENTER_USE)) {
					jCheckBoxUseVcenter.setSelected(true);
				} else {
					jCheckBoxUseVcenter.setSelected(false);
				}

				jTextField7.setText(res.getProperty(pathVcHost, svName));
				jTextField8.setText(res.getProperty(pathVcUserName, svName));
				password2 = res.getProperty(pathVcPassword, svName);
				if (password2 != null && password2.length() > 0) {
					jPasswordField9.setText(PASSWORD_KEY);
				} else {
					jPasswordField9.setText("");
				}
				jTextField10.setText(res.getProperty(pathVcPool, svName));

				// Guest mode (index 1) is applied directly because
				// jComboBoxClusterInstall_itemStateChanged returns early during init.
				// setGuestOSParam checks Use vCenter, locks the checkbox and disables the VM path,
				// which also clears the VM path text loaded above.
				int index = 0;
				String sIndex = res.getProperty(pathClusterInstall, svName);
				if (sIndex != null && sIndex.length() > 0) {
					index = (Integer.parseInt(sIndex));
				}

				jComboBoxClusterInstall.setSelectedIndex(index);
				if (index == 1) {
					setGuestOSParam(true);
				}

				jTextFieldDataStoreName.setText(res.getProperty(pathDataStore, svName));
				jTextFieldHostIp.setText(res.getProperty(pathHostIp, svName));
			}
		}

		// Makes the library combo's selection match the loaded text. setComboLibPath emptied the
		// item list earlier, and an editable combo accepts a value that is not in its list.
		jComboBox2.setSelectedItem(jTextField4.getText());

		// Snapshot taken after loading. In edit mode the caret and button handlers compare against
		// these values to decide whether Apply should be enabled.
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = password1;
		textFieldBK7 = jTextField7.getText();
		textFieldBK8 = jTextField8.getText();
		textFieldBK9 = password2;
		textFieldBK10 = jTextField10.getText();
		comboBoxBKClusterInstall = jComboBoxClusterInstall.getSelectedIndex();
		textFieldBKDataStore = jTextFieldDataStoreName.getText();
		textFieldBKHostIp = jTextFieldHostIp.getText();

		if (wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		// Per-server tabs keep only the Username, Password, Resource Pool Name and host IP rows,
		// which are the four values applyCB writes per server and setCommonValue copies from the
		// common tab. The Tuning button is hidden as well.
		if (isPerSv) {
			jPanel1.remove(jPanel3); // VmType
			jPanel1.remove(jPanel5); // VmName
			jPanel1.remove(jPanel6); // VmPath
			jPanel1.remove(jPanel4); // UUID
			jPanel1.remove(jPanel7); // LibPath
			jPanel1.remove(jPanel2); // Use VCenter
			jPanel1.remove(jPanel9); // vCenter
			jPanel1.remove(jPanel12); // Username for vCenter
			jPanel1.remove(jPanel13); // Password for vCenter
			jButtonTuning.setVisible(false);
			jPanel1.remove(jPanelClusterInstall);
			jPanel1.remove(jPanelDataStoreName);
		}

		// When editing, if the common tab's type is not index 0, this server's individual checkbox
		// on its server panel is disabled.
		if (isPerSv && !wizard) {
			if (tabSv.jComboBox1.getSelectedIndex() != 0) {
				TabResServerPanel[] panels = clpHead.getServerPanels();
				for (TabResServerPanel panel : panels) {
					if (panel.svName.equals(svName)) {
						panel.jCheckBox1.setEnabled(false);
						break;
					}
				}
			}
		}
	}

	// action method (from button)
	/**
	 * @param btn
	 * @param head
	 * @param name
	 * @param type
	 * @param serverName
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// The first call with a button stores the button and head, sets up per-server mode from a
		// non-empty server name and runs init. applyBtn being null marks that first call, so init
		// never runs twice. Later calls with a button only refresh the names, Solaris flag and, in
		// wizard mode, Apply and focus.
		if (btn == null) {
			// After common tab check
			setCommonValue();
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			}

		} else {
			resName = name;
			resType = type;
			svName = serverName;
			isSolaris = head.isSolaris();

			if (applyBtn == null) {
				applyBtn = btn;
				clpHead = head;

				// A non-empty server name makes this a per-server tab bound to the head's common
				// tab. Otherwise this is the common tab, and it remembers the server button.
				if (serverName != null && serverName.length() > 0) { // check Individual Box
					clpHead.LOG(8, "isPerSv name:" + svName);
					isPerSv = true;
					tabSv = (TabResDetailvm) clpHead.getCommonTab();

				} else {
					serverBtn = clpHead.getServerButton();
				}

				// isFirst is cleared only after init, so listener calls made during loading leave
				// Apply alone.
				init();
				isFirst = false;
			}

			// In wizard mode, each time the tab opens, Apply mirrors a silent validation and focus
			// goes to the VM type combo.
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
				jComboBox1.requestFocusInWindow();
			}
		}
	}

	/**
	 * Check (Required: OK when pressed on the Apply button)
	 * 
	 * @return
	 */
	public boolean applyBeforeCB() {
		// Trims every text field through its focusLost handler, passing null, so validation and
		// applyCB see trimmed values. It then validates with error dialogs enabled and returns
		// that result.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField5_focusLost(null);
		jTextField7_focusLost(null);
		jTextField8_focusLost(null);
		jTextField10_focusLost(null);
		jTextFieldDataStoreName_focusLost(null);
		jTextFieldHostIp_focusLost(null);

		if (!checkInputData(true)) {
			return false;
		}
		return true;
	}

	/**
	 * settings for the OK button.
	 */
	public void applyCB() {

		// Writes the form into the resource. The common tab writes every key, setting those the
		// selected type uses and removing the rest. A per-server tab writes only username,
		// password, pool and host IP, keyed by its svName.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		if (!isPerSv) {
			int comboNo = jComboBox1.getSelectedIndex();
			if (comboNo < 0) {
				comboNo = 0;
			}

			// Stores the combo index as text, for example "1" for KVM on Linux; a negative index
			// is saved as 0. init and canMigrate read it back as an index.
			res.setProperty(pathVmType, Integer.toString(comboNo), svName);

			// combo index 0:vSphere 1:KVM 2:XenServer
			res.setProperty(pathVmName, jTextField1.getText(), svName);

			// Per-type keys on Linux: index 0 keeps the VM path, login and all vCenter and
			// guest-OS keys; index 1 keeps UUID and library path; index 2 keeps UUID, library path
			// and login. On Solaris every one of these keys is removed except VM name and UUID.
			if ((!isSolaris) && ((comboNo == 0))) {
				res.setProperty(pathVmConfig, jTextField2.getText(), svName);
			} else {
				res.removeProperty(pathVmConfig, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.removeProperty(pathUuid, svName);
			} else {
				res.setProperty(pathUuid, jTextField3.getText(), svName);
			}

			if ((!isSolaris) && ((comboNo == 1) || (comboNo == 2))) {
				res.setProperty(pathLibPath, jTextField4.getText(), svName);
			} else {
				res.removeProperty(pathLibPath, svName);
			}

			if ((!isSolaris) && ((comboNo == 0) || (comboNo == 2))) {
				res.setProperty(pathUserName, jTextField5.getText(), svName);
			} else {
				res.removeProperty(pathUserName, svName);
			}

			if ((!isSolaris) && ((comboNo == 0) || (comboNo == 2))) {
				res.setProperty(pathPassword, password1, svName);
			} else {
				res.removeProperty(pathPassword, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				if (jCheckBoxUseVcenter.isSelected()) {
					res.setProperty(pathVcUse, VCENTER_USE, svName);
					// set can move
					int migrate = getMigrationIntPol(clpHead, resName, resType, true);
					// The migration policy integer decides what is recorded on the resource. With
					// vCenter checked, a policy of 6 lacks bit 1, so 7 is written; a policy of 1
					// already has the bit, so the resource key is removed. The key is written
					// without svName, so it applies to the whole resource.
					if ((migrate & VM_MIGRATE_VSPHERE) == VM_MIGRATE_VSPHERE) {
						// Already migrate
						res.removeProperty(pathMigration);
					} else {
						// can migrate
						migrate++;
						res.setProperty(pathMigration, Integer.toString(migrate));
					}

				} else {
					res.setProperty(pathVcUse, VCENTER_NOUSE, svName);

					int migrate = getMigrationIntPol(clpHead, resName, resType, true);
					// Without vCenter the vSphere bit is taken back out: a policy of 7 writes 6,
					// while a policy of 6, whose bit is already clear, removes the key.
					if ((migrate & VM_MIGRATE_VSPHERE) == VM_MIGRATE_VSPHERE) {
						// cannot migrate
						migrate--;
						res.setProperty(pathMigration, Integer.toString(migrate));
					} else {
						res.removeProperty(pathMigration);
					}
				}

			} else {
				// not vSphere
				res.removeProperty(pathVcUse, svName);
				// delete pathMigration
				res.removeProperty(pathMigration);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathVcHost, jTextField7.getText(), svName);
			} else {
				res.removeProperty(pathVcHost, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathVcUserName, jTextField8.getText(), svName);
			} else {
				res.removeProperty(pathVcUserName, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathVcPassword, password2, svName);
			} else {
				res.removeProperty(pathVcPassword, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathVcPool, jTextField10.getText(), svName);
			} else {
				res.removeProperty(pathVcPool, svName);
			}

			// The cluster-install index is stored as text, for example "1" for guest mode, and
			// init passes it back to setSelectedIndex.
			if ((!isSolaris) && (comboNo == 0)) {
				int index = jComboBoxClusterInstall.getSelectedIndex();
				res.setProperty(pathClusterInstall, Integer.toString(index), svName);
			} else {
				res.removeProperty(pathClusterInstall, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathDataStore, jTextFieldDataStoreName.getText(), svName);
			} else {
				res.removeProperty(pathDataStore, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathHostIp, jTextFieldHostIp.getText(), svName);
			} else {
				res.removeProperty(pathHostIp, svName);
			}

		} else {
			// Per-server keys follow the common tab's VM type, since this tab shows no type combo
			// of its own. All four keys are removed unless that type is index 0 on a non-Solaris
			// host.
			int comboNo = tabSv.jComboBox1.getSelectedIndex();
			if (comboNo < 0) {
				comboNo = 0;
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathUserName, jTextField5.getText(), svName);

			} else {
				res.removeProperty(pathUserName, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathPassword, password1, svName);

			} else {
				res.removeProperty(pathPassword, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathVcPool, jTextField10.getText(), svName);

			} else {
				res.removeProperty(pathVcPool, svName);
			}

			if ((!isSolaris) && (comboNo == 0)) {
				res.setProperty(pathHostIp, jTextFieldHostIp.getText(), svName);

			} else {
				res.removeProperty(pathHostIp, svName);
			}
		}

		// Tuning values from the wizard's kept dialog are copied only when that dialog was closed
		// with OK. In edit mode the dialog is not consulted here.
		if (dlgTune != null) {
			if (wizard && dlgTune.isOK()) {
				dlgTune.setTuningData(resName, resType);
			}
		}
		// Hold present value
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		// Refreshes the backups so that later edit-mode changes are compared with what was just
		// written.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK5 = jTextField5.getText();
		textFieldBK6 = password1;
		textFieldBK7 = jTextField7.getText();
		textFieldBK8 = jTextField8.getText();
		textFieldBK9 = password2;
		textFieldBK10 = jTextField10.getText();
		comboBoxBKClusterInstall = jComboBoxClusterInstall.getSelectedIndex();
		textFieldBKDataStore = jTextFieldDataStoreName.getText();
		textFieldBKHostIp = jTextFieldHostIp.getText();

		// New wizard resources also get a monitor of type "vmw" linked to this resource.
		// Per-server tabs skip this, so only the common tab creates it.
		if (wizard && !isPerSv) {
			// create default(Monitor name "vmw#")
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			// The base monitor name can be overridden by a policy key derived from this class
			// name; an empty or missing value falls back to "vmw".
			String nm = CalnotiaReg.makeKey(getClass().toString()) + "/" + "vmw";

			nm = cfgClus.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0) {
				nm = "vmw";
			}

			int i;
			// Finds the lowest unused suffix starting at 1. For example, with vmw1 and vmw2
			// present, i stops at 3 and the monitor is named vmw3.
			for (i = 1; cfgClus.isExistMonitor(nm + i); i++);
			nm += i;
			cfgClus.createMonitor(nm, "vmw");

			String cm = cfgClus.getCommentFromTypeMonitor("vmw");
			if (cm == null) {
				cm = "";
			}

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "vmw");
			cfgMon.setProperty("comment", "");

			// The monitor's relation to the resource is set through the Solaris or the Linux
			// variant, matching this tab's OS flag.
			if (isSolaris) {
				TabMonResParamvmw.setRelation_Solaris(cfgClus, nm, resName, null);
			} else {
				TabMonResParamvmw.setRelation_Linux(cfgClus, nm, resName, null);
			}
		}

	}

	/**
	 * edit cancellation handling
	 * 
	 * @return
	 */
	public boolean closeCB() {
		// Nothing to undo on cancel, because values reach the configuration only in applyCB.
		return true;
	}

	/**
	 * set Common value
	 */
	private void setCommonValue() {
		clpHead.LOG(8, "setCommonValue: svname:" + svName);
		// Requires tabSv, the common tab. It copies that tab's username, pool, host IP and real
		// password, and shows the placeholder only when the common password is non-empty.
		jTextField5.setText(tabSv.jTextField5.getText());
		if (tabSv.password1 != null && tabSv.password1.length() > 0) {
			password1 = tabSv.password1;
			jPasswordField6.setText(PASSWORD_KEY);

		} else {
			password1 = "";
			jPasswordField6.setText("");
		}
		jTextField10.setText(tabSv.jTextField10.getText());
		jTextFieldHostIp.setText(tabSv.jTextFieldHostIp.getText());
	}

	// values check
	/**
	 * check input data
	 * 
	 * @return
	 */
	private boolean checkInputData() {
		return checkInputData(false);
	}

	/**
	 * error display handling
	 * 
	 * @return
	 */
	private boolean checkInputData(boolean showError) {
		// The OS-specific result is handed to the head together with svName, and the head's answer
		// is returned, so the final result can differ from the check's own outcome.
		boolean ret = false;
		if (isSolaris) {
			ret = checkInputData_Solaris(showError);
		} else {
			ret = checkInputData_Linux(showError);
		}

		if (!ret) {
			return clpHead.checkInputDataPerSv(svName, false);
		} else {
			return clpHead.checkInputDataPerSv(svName, true);
		}
	}

	/**
	 * check of error contents
	 * 
	 * @return
	 */
	private boolean checkInputData_Solaris(boolean showError) {
		// Only index 0 (Container) can pass on Solaris; any other index fails.
		boolean ret = false;

		int vmType = jComboBox1.getSelectedIndex();
		switch (vmType) {
		case 0:
			// Container
			ret = checkInputData_container(showError);
			break;

		default:
			// Solaris not support this functions
			break;
		}

		return ret;
	}

	/**
	 * check of error contents
	 * 
	 * @return
	 */
	private boolean checkInputData_Linux(boolean showError) {
		// Dispatches on the Linux type index; an index outside 0 to 2 fails.
		boolean ret = false;

		int vmType = jComboBox1.getSelectedIndex();
		switch (vmType) {
		case 0:
			// vsphere
			ret = checkInputData_vsphere(showError);
			break;

		case 1:
			// kvm
			ret = checkInputData_kvm(showError);
			break;

		case 2:
			// xenserver
			ret = checkInputData_xenserver(showError);
			break;

		default:
			// Linux not support this functions
			break;
		}

		return ret;
	}

	/**
	 * check of error contents
	 * 
	 * @return
	 */
	private boolean checkInputData_vsphere(boolean showError) {
		// A per-server tab follows the common tab's guest-OS flag: outside guest mode, username
		// and password must be given together, and in guest mode the host IP is required. The
		// common tab checks guest mode (host IP and VM name), then vCenter (VM name or path, host,
		// username, password) or, without vCenter, the VM path, and finally the username/password
		// pairing outside guest mode.
		if (isPerSv) {
			if (!tabSv.useGuestOS) {
				// Password required with user name
				if (isNotNull_UserName() && (!isNotNull_Password())) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelPassword.getText()), 19);
					}
					return false;
				}

				// User name required with password
				if ((!isNotNull_UserName()) && isNotNull_Password()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelUsername.getText()), 19);
					}
					return false;
				}
			}

			// guest OS install
			if (tabSv.useGuestOS) {
				// Host IP
				if (!isNotNull_HostIp()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelHostIp.getText()), 19);
					}
					return false;
				}
			}

		} else {
			// guest OS install
			if (useGuestOS) {
				// Host IP
				if (!isNotNull_HostIp()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelHostIp.getText()), 19);
					}
					return false;
				}

				// VM Name
				if (!isNotNull_VmName()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelVmName.getText()), 19);
					}
					return false;
				}
			}

			// use vCenter
			if (jCheckBoxUseVcenter.isSelected()) {
				// Vm Name (Vm Name or Vm Path)
				if ((!isNotNull_VmName()) && (!isNotNull_VmPath())) {
					// With vCenter, either VM name or VM path is enough, and both labels go into
					// one message.
					if (showError) {
						String[] msg = { CalnotiaHead.getLabelForMsg(jLabelVmName.getText())[0],
								CalnotiaHead.getLabelForMsg(jLabelVmPath.getText())[0], };
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), msg,
								21);
					}
					return false;
				}

				// vCenter
				if (!isNotNull_VcHost()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelVcenter.getText()), 19);
					}
					return false;
				}

				// Username for vCenter
				if (!isNotNull_VcUserName()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelVcUsername.getText()),
								19);
					}
					return false;
				}

				// Password for vCenter
				if (!isNotNull_VcPassword()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelVcPassword.getText()),
								19);
					}
					return false;
				}

			} else {
				// VM Path
				if (!isNotNull_VmPath()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelVmPath.getText()), 19);
					}
					return false;
				}
			}

			// For example, username "root" with no password fails on the Password label, and a
			// password with an empty username fails on the Username label; both empty passes.
			if (!useGuestOS) {
				// Password required with user name
				if (isNotNull_UserName() && (!isNotNull_Password())) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelPassword.getText()), 19);
					}
					return false;
				}

				// User name required with password
				if ((!isNotNull_UserName()) && isNotNull_Password()) {
					if (showError) {
						WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(jLabelUsername.getText()), 19);
					}
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * check of error contents
	 * 
	 * @return
	 */
	private boolean checkInputData_kvm(boolean showError) {

		// (VM Name or UUID)
		if (!isNotNull_VmName() && !isNotNull_Uuid()) {
			// KVM needs a VM name or a UUID, plus a library path.
			if (showError) {
				String[] msg = { CalnotiaHead.getLabelForMsg(jLabelVmName.getText())[0],
						CalnotiaHead.getLabelForMsg(jLabelUuid.getText())[0], };

				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), msg,
						21);
			}
			return false;
		}

		// Library Path
		if (!isNotNull_LibPath()) {
			if (showError) {
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
						CalnotiaHead.getLabelForMsg(jLabelLibPath.getText()), 19);
			}
			return false;
		}

		return true;
	}

	/**
	 * check of error contents
	 * 
	 * @return
	 */
	private boolean checkInputData_xenserver(boolean showError) {

		// (VM Name or UUID)
		if (!isNotNull_VmName() && !isNotNull_Uuid()) {
			// XenServer has the KVM rules and also requires both username and password.
			if (showError) {
				String[] msg = { CalnotiaHead.getLabelForMsg(jLabelVmName.getText())[0],
						CalnotiaHead.getLabelForMsg(jLabelUuid.getText())[0], };

				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), msg,
						21);
			}

			return false;
		}

		// Library Path
		if (!isNotNull_LibPath()) {
			if (showError) {
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
						CalnotiaHead.getLabelForMsg(jLabelLibPath.getText()), 19);
			}
			return false;
		}

		// Login Name
		if (!isNotNull_UserName()) {
			if (showError) {
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
						CalnotiaHead.getLabelForMsg(jLabelUsername.getText()), 19);
			}
			return false;
		}

		// Password
		if (!isNotNull_Password()) {
			if (showError) {
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
						CalnotiaHead.getLabelForMsg(jLabelPassword.getText()), 19);
			}
			return false;
		}

		return true;
	}

	/**
	 * check of error contents
	 * 
	 * @return
	 */
	private boolean checkInputData_container(boolean showError) {

		// (VM Name or UUID)
		if (!isNotNull_VmName() && !isNotNull_Uuid()) {
			// A container needs only a VM name or a UUID.
			if (showError) {
				String[] msg = { CalnotiaHead.getLabelForMsg(jLabelVmName.getText())[0],
						CalnotiaHead.getLabelForMsg(jLabelUuid.getText())[0], };
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), msg,
						21);
			}

			return false;
		}

		return true;
	}

	/**
	 * check whether VM name is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_VmName() {
		// A field counts as empty when it holds only whitespace, so "  " fails. The password
		// checks below test the stored string without trimming.
		if (jTextField1.getText() != null && jTextField1.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether VM path is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_VmPath() {
		if (jTextField2.getText() != null && jTextField2.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether UUID is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_Uuid() {
		if (jTextField3.getText() != null && jTextField3.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether Lib path is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_LibPath() {
		if (jTextField4.getText() != null && jTextField4.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether Login name is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_UserName() {
		if (jTextField5.getText() != null && jTextField5.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether Password is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_Password() {
		// Tests the stored password1, not the placeholder shown in the field.
		if (password1 != null && password1.length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether vCenter is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_VcHost() {
		if (jTextField7.getText() != null && jTextField7.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether Username for vCenter is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_VcUserName() {
		if (jTextField8.getText() != null && jTextField8.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether Password for vCenter is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_VcPassword() {
		// Tests the stored password2, not the placeholder shown in the field.
		if (password2 != null && password2.length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether ResourcePool is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_PoolName() {
		if (jTextField10.getText() != null && jTextField10.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether Data Store Name is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_DataStoreName() {
		if (jTextFieldDataStoreName.getText() != null && jTextFieldDataStoreName.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * check whether Host IP is null or not
	 * 
	 * @return
	 */
	private boolean isNotNull_HostIp() {
		if (jTextFieldHostIp.getText() != null && jTextFieldHostIp.getText().trim().length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * set GUI objects
	 */
	private void setObjects() {
		// Enables the fields the selected Linux VM type uses and disables the rest. Disabling also
		// clears a field's value, so switching from vSphere to KVM empties the VM path, login and
		// every vCenter field. On Solaris, or with no selection, nothing changes.
		if (isSolaris) {
			return;
		}

		int selNo = jComboBox1.getSelectedIndex();
		if (selNo < 0) {
			return;
		}

		switch (selNo) {
		case 0:
			// Vsphere
			// VM
			setObjectVmPath(true); // Vm Path
			setObjectUuid(false); // UUID
			setObjectLibPath(false); // Library Path
			setObjectUserName(true); // User Name
			setObjectPassword(true); // Password

			// Vcenter
			setObjectUseVcenter(true); // Use vCenter
			setObjectVcHost(true); // vCenter
			setObjectVcUserName(true); // Username for vCenter
			setObjectVcPassword(true); // Password for vCenter
			setObjectPoolName(true); // Resource Pool Name
			setObjectClusterInstall(true); // Cluster Install
			setObjectDataStoreName(true); // Data Store Name
			setObjectHostIp(true);

			break;

		case 1:
			// KVM
			setObjectVmPath(false); // Vm Path
			setObjectUuid(true); // UUID
			setObjectLibPath(true); // Library Path
			setObjectUserName(false); // User Name
			setObjectPassword(false); // Password

			// Vcenter
			setObjectUseVcenter(false); // Use vCenter
			setObjectVcHost(false); // vCenter
			setObjectVcUserName(false); // Username for vCenter
			setObjectVcPassword(false); // Password for vCenter
			setObjectPoolName(false); // Resource Pool Name
			setObjectClusterInstall(false); // Cluster Install
			setObjectDataStoreName(false); // Data Store Name
			setObjectHostIp(false);
			break;

		case 2:
			// XenServer
			setObjectVmPath(false); // Vm Path
			setObjectUuid(true); // UUID
			setObjectLibPath(true); // Library Path
			setObjectUserName(true); // User Name
			setObjectPassword(true); // Password

			// Vcenter
			setObjectUseVcenter(false); // Use vCenter
			setObjectVcHost(false); // vCenter
			setObjectVcUserName(false); // Username for vCenter
			setObjectVcPassword(false); // Password for vCenter
			setObjectPoolName(false); // Resource Pool Name
			setObjectClusterInstall(false); // Cluster Install
			setObjectDataStoreName(false); // Data Store Name
			setObjectHostIp(false);

			break;

		default:
			break;
		}
	}

	/**
	 * Vm Path
	 * 
	 * @param b
	 */
	private void setObjectVmPath(boolean b) {
		// Disabling clears the text first; enabling keeps whatever text is there.
		if (!b) {
			jTextField2.setText("");
		}
		jLabelVmPath.setEnabled(b);
		jTextField2.setEnabled(b);
	}

	/**
	 * UUID
	 * 
	 * @param b
	 */
	private void setObjectUuid(boolean b) {
		if (!b) {
			jTextField3.setText("");
		}
		jLabelUuid.setEnabled(b);
		jTextField3.setEnabled(b);
	}

	/**
	 * Library Path
	 * 
	 * @param b
	 */
	private void setObjectLibPath(boolean b) {
		if (!b) {
			jTextField4.setText("");
		}
		jLabelLibPath.setEnabled(b);
		jComboBox2.setEnabled(b);
	}

	/**
	 * User Name
	 * 
	 * @param b
	 */
	private void setObjectUserName(boolean b) {
		if (!b) {
			jTextField5.setText("");
		}
		jLabelUsername.setEnabled(b);
		jTextField5.setEnabled(b);
	}

	/**
	 * Password (Button)
	 * 
	 * @param b
	 */
	private void setObjectPassword(boolean b) {
		// Disabling also forgets the real password, not just the placeholder.
		if (!b) {
			password1 = "";
			jPasswordField6.setText("");
		}
		jLabelPassword.setEnabled(b);
		jButtonChange1.setEnabled(b);
	}

	/**
	 * Use vCenter
	 * 
	 * @param b
	 */
	private void setObjectUseVcenter(boolean b) {
		// Unchecking a checked box here fires jCheckBoxUseVcenter_itemStateChanged.
		if (!b) {
			jCheckBoxUseVcenter.setSelected(false);
		}
		jCheckBoxUseVcenter.setEnabled(b);
	}

	/**
	 * vCenter
	 * 
	 * @param b
	 */
	private void setObjectVcHost(boolean b) {
		if (!b) {
			jTextField7.setText("");
		}
		jLabelVcenter.setEnabled(b);
		jTextField7.setEnabled(b);
	}

	/**
	 * Username for vCenter
	 * 
	 * @param b
	 */
	private void setObjectVcUserName(boolean b) {
		if (!b) {
			jTextField8.setText("");
		}
		jLabelVcUsername.setEnabled(b);
		jTextField8.setEnabled(b);
	}

	/**
	 * vCenter Password (Button)
	 * 
	 * @param b
	 */
	private void setObjectVcPassword(boolean b) {
		if (!b) {
			password2 = "";
			jPasswordField9.setText("");
		}
		jLabelVcPassword.setEnabled(b);
		jButtonChange2.setEnabled(b);
	}

	/**
	 * Resource Pool Name
	 * 
	 * @param b
	 */
	private void setObjectPoolName(boolean b) {
		if (!b) {
			jTextField10.setText("");
		}
		jLabelPoolName.setEnabled(b);
		jTextField10.setEnabled(b);
	}

	/**
	 * Cluster Install
	 * 
	 * @param b
	 */
	private void setObjectClusterInstall(boolean b) {
		// Resets the combo to index 0 and leaves guest-OS mode. The index change fires
		// jComboBoxClusterInstall_itemStateChanged, which acts once isFirst is false.
		if (!b) {
			jComboBoxClusterInstall.setSelectedIndex(0);
			useGuestOS = false;
		}
		jLabelClusterInstall.setEnabled(b);
		jComboBoxClusterInstall.setEnabled(b);
	}

	/**
	 * Data Store Name
	 * 
	 * @param b
	 */
	private void setObjectDataStoreName(boolean b) {
		if (!b) {
			jTextFieldDataStoreName.setText("");
		}
		jLabelDataStoreName.setEnabled(b);
		jTextFieldDataStoreName.setEnabled(b);
	}

	/**
	 * Host Ip
	 * 
	 * @param b
	 */
	private void setObjectHostIp(boolean b) {
		if (!b) {
			jTextFieldHostIp.setText("");
		}
		jLabelHostIp.setEnabled(b);
		jTextFieldHostIp.setEnabled(b);
	}

	/**
	 * setup Library Path combo box
	 */
	private void setComboLibPath() {
		// Rebuilds the library path choices from the policy list at parameters/libpathlist/ plus
		// the type name, for example "vsphere" for index 0 on Linux. A value "a, b" yields the
		// items "a" and "b". An empty or missing list leaves the combo empty, and an unmatched
		// index queries the bare prefix.
		jComboBox2.removeAllItems();
		// Get Library Path
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		// policy key: libpathlist/ + VM type name
		String path = pathLibPathList;
		String libPathList = null;
		if (isSolaris) {
			switch (jComboBox1.getSelectedIndex()) {
			case 0:
				path += "container";
				break;

			default:
				break;
			}

		} else {
			switch (jComboBox1.getSelectedIndex()) {
			case 0:
				path += "vsphere";
				break;

			case 1:
				path += "kvm";
				break;

			case 2:
				path += "xenserver";
				break;

			default:
				break;
			}
		}

		libPathList = res.getPolicyProperty(path);
		if (libPathList != null && libPathList.length() != 0) {
			String[] strs = libPathList.split(",");
			for (String str : strs) {
				jComboBox2.addItem(str.trim());

			}
		}
	}

	// VM Type
	/**
	 * item state changed
	 * 
	 * @param e
	 */
	void jComboBox1_itemStateChanged(ItemEvent e) {
		// Runs for every item event of a selection change, including those during init. Enabled
		// fields and library choices follow the type every time, while server panels and Apply are
		// touched only after init. JComboBox sends a deselect and a select event per change, so
		// this body runs twice with the same selected index.
		setObjects();
		setComboLibPath();
		if (isFirst) {
			return;
		}

		// Only the common tab pushes the type to the server panels.
		if (!isPerSv) {
			// set server tab
			setServerIndividualWindow();
		}

		// set Apply button
		if (wizard) {
			// The wizard validates silently; edit mode enables Apply on any type change without
			// validating.
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * @param e
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// Argument e may be null , will call just to apply the final validation.
		jTextField1.setText(jTextField1.getText().trim());
	}

	/**
	 * @param e
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// Caret events caused by setText while this field does not own focus are ignored, so
		// loading or clearing values from code does not alter Apply.
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		// In wizard mode, Apply is enabled or disabled from a silent validation. In edit mode it
		// is only ever enabled, once the text differs from its backup.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextField1.getText().equals(textFieldBK1)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	void jTextField2_focusLost(FocusEvent e) {

		// Argument" e "may become null , will call just to apply the final validation.
		jTextField2.setText(jTextField2.getText().trim());
	}

	/**
	 * @param e
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		// Same rule as the VM name handler, compared against textFieldBK2.
		if (!jTextField2.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextField2.getText().equals(textFieldBK2)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	void jTextField3_focusLost(FocusEvent e) {

		// Argument" e "may become null , will call just to apply the final validation.
		jTextField3.setText(jTextField3.getText().trim());
	}

	/**
	 * @param e
	 */
	void jTextField3_caretUpdate(CaretEvent e) {
		// Same rule, compared against textFieldBK3.
		if (!jTextField3.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextField3.getText().equals(textFieldBK3)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	void jTextField4_focusLost(FocusEvent e) {

		// Argument" e "may become null
		// , will call just to apply the final validation.
		jTextField4.setText(jTextField4.getText().trim());
	}

	/**
	 * @param e
	 */
	void jTextField4_caretUpdate(CaretEvent e) {
		// Same rule, compared against textFieldBK4; the field is the library combo's editor.
		if (!jTextField4.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextField4.getText().equals(textFieldBK4)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * When enter key is clicked the decision is processed. key event handling
	 * 
	 * @param e
	 */
	public void jTextField4_keyReleased(KeyEvent e) {
		// Pressing Enter in the library path editor clicks the root pane's default button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			getRootPane().getDefaultButton().doClick();
		}
	}

	/**
	 * @param e
	 */
	public void jTextField5_focusLost(FocusEvent e) {

		// Argument" e "may become null , will call just to apply the final validation.
		jTextField5.setText(jTextField5.getText().trim());
	}

	/**
	 * @param e
	 */
	public void jTextField5_caretUpdate(CaretEvent e) {
		// Same rule, compared against textFieldBK5.
		if (!jTextField5.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextField5.getText().equals(textFieldBK5)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	public void jTextField7_focusLost(FocusEvent e) {

		// Argument" e "may become null , will call just to apply the final validation.
		jTextField7.setText(jTextField7.getText().trim());
	}

	/**
	 * @param e
	 */
	public void jTextField7_caretUpdate(CaretEvent e) {
		// Same rule, compared against textFieldBK7.
		if (!jTextField7.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextField7.getText().equals(textFieldBK7)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	public void jTextField8_focusLost(FocusEvent e) {

		// Argument" e "may become null , will call just to apply the final validation.
		jTextField8.setText(jTextField8.getText().trim());
	}

	/**
	 * @param e
	 */
	public void jTextField8_caretUpdate(CaretEvent e) {
		// Same rule, compared against textFieldBK8.
		if (!jTextField8.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextField8.getText().equals(textFieldBK8)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	public void jTextField10_focusLost(FocusEvent e) {

		// Argument" e " may become null , will call just to apply the final validation.
		jTextField10.setText(jTextField10.getText().trim());
	}

	/**
	 * @param e
	 */
	public void jTextField10_caretUpdate(CaretEvent e) {
		// Same rule, compared against textFieldBK10.
		if (!jTextField10.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextField10.getText().equals(textFieldBK10)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	public void jTextFieldDataStoreName_focusLost(FocusEvent e) {

		// Argument" e " may become null , will call just to apply the final validation.
		jTextFieldDataStoreName.setText(jTextFieldDataStoreName.getText().trim());
	}

	/**
	 * @param e
	 */
	public void jTextFieldDataStoreName_caretUpdate(CaretEvent e) {
		// Same rule, compared against textFieldBKDataStore.
		if (!jTextFieldDataStoreName.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextFieldDataStoreName.getText().equals(textFieldBKDataStore)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	public void jTextFieldHostIp_focusLost(FocusEvent e) {
		// Argument" e " may become null , will call just to apply the final validation.
		jTextFieldHostIp.setText(jTextFieldHostIp.getText().trim());
	}

	/**
	 * @param e
	 */
	public void jTextFieldHostIp_caretUpdate(CaretEvent e) {
		// Same rule, compared against textFieldBKHostIp.
		if (!jTextFieldHostIp.isFocusOwner()) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Field is changed ?
			if (!jTextFieldHostIp.getText().equals(textFieldBKHostIp)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * @param e
	 */
	public void jComboBoxClusterInstall_itemStateChanged(ItemEvent e) {
		// Index 1 turns guest mode on, which locks Use vCenter to checked and disables the VM
		// path; any other index releases them. The handler is skipped during init, which calls
		// setGuestOSParam itself.
		if (isFirst) {
			return;
		}
		int index = jComboBoxClusterInstall.getSelectedIndex();

		if (index == 1) {
			setGuestOSParam(true);

		} else {
			setGuestOSParam(false);
		}

		// set Apply button
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * set password1
	 * 
	 * @param e
	 */
	public void jButtonChange1_actionPerformed(ActionEvent e) {
		// Input Confirm
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, password1);
		// The dialog receives the current password and is shown through the head; password1
		// changes only when the dialog is closed with OK.
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

		if (dlg.isSelectedOK()) {
			password1 = dlg.getNewPassword();

			// An empty new password clears the placeholder, so isNotNull_Password then fails.
			if (password1.length() != 0) {
				jPasswordField6.setText(PASSWORD_KEY);
			} else {
				jPasswordField6.setText("");
			}

			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			} else {
				// Field is changed ?
				if (!password1.equals(textFieldBK6)) {
					applyBtn.setEnabled(true);
				}
			}
		}
	}

	/**
	 * set password2
	 * 
	 * @param e
	 */
	public void jButtonChange2_actionPerformed(ActionEvent e) {
		// Input Confirm
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, password2);
		// Same flow for the vCenter password, stored in password2 and compared against
		// textFieldBK9.
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

		if (dlg.isSelectedOK()) {
			password2 = dlg.getNewPassword();

			if (password2.length() != 0) {
				jPasswordField9.setText(PASSWORD_KEY);
			} else {
				jPasswordField9.setText("");
			}

			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			} else {
				// Field is changed ?
				if (!password2.equals(textFieldBK9)) {
					applyBtn.setEnabled(true);
				}
			}
		}
	}

	// action method (from button)
	/**
	 * @param e
	 */
	public void jButtonTuning_actionPerformed(ActionEvent e) {
		// tuning param dlg

		if (wizard) {
			// The wizard keeps one dialog so entries made before Apply survive until applyCB. Edit
			// mode builds a fresh dialog for the saved resource on every click.
			if (dlgTune == null) {
				dlgTune = new PropResDetailTuneVm(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
			}

		} else {
			dlgTune = new PropResDetailTuneVm(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		}

		// Shown through the head with this tab's owner dialog as its parent.
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
	}

	/**
	 * Use vCenter.
	 * 
	 * @param e
	 */
	public void jCheckBoxUseVcenter_itemStateChanged(ItemEvent e) {
		// setObjects runs even during init; Apply changes only after init.
		setObjects();
		if (isFirst) {
			return;
		}

		// set Apply button
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	// set server checkbox
	/**
	 * set individual server window
	 */
	private void setServerIndividualWindow() {
		// Only the common tab acts here. Server panels may be switched to individual settings only
		// for VM type index 0.
		if (isPerSv) {
			return;
		}

		TabResServerPanel[] panels = clpHead.getServerPanels();
		if (panels != null) {
			if (jComboBox1.getSelectedIndex() == 0) {
				setSvPanels(panels, true);
			} else {
				setSvPanels(panels, false);
			}
		}
	}

	/**
	 * @param panels
	 * @param b
	 */
	private void setSvPanels(TabResServerPanel[] panels, boolean b) {
		// For each server panel, unchecks the individual box, runs its action handler, then
		// enables the box only when b is true. With b false, the server tab's own values are
		// cleared; with b true, a server whose box was unchecked before gets the common values
		// copied.
		if (panels == null) {
			return;
		}

		for (TabResServerPanel panel : panels) {
			// Captured before the box is unchecked below, to tell which servers were not
			// individual.
			boolean oldB = panel.jCheckBox1.isSelected();

			clpHead.LOG(8,
					"===check off perSv svName:" + svName +
							"  oldCheckBox:" + panel.jCheckBox1.isSelected() +
							"   boolean:" + b);
			panel.jCheckBox1.setSelected(false);
			panel.jCheckBox1_actionPerformed(null);
			panel.jCheckBox1.setEnabled(b);

			// The cast requires each panel's plug-in to be a TabResDetailvm.
			if (!b) {
				((TabResDetailvm) panel.getTabPlugIN()).setSvIndividualDatas();

			} else {
				if (!oldB && b) {
					((TabResDetailvm) panel.getTabPlugIN()).setCommonValue();
				}
			}
		}
	}

	/**
	 * set individual values for server
	 */
	public void setSvIndividualDatas() {
		// On a per-server tab, clears username, password and pool together with their backups, and
		// resets the host IP backup; the common tab ignores the call.
		if (!isPerSv) {
			return;
		}

		jTextField5.setText("");
		textFieldBK5 = "";
		jPasswordField6.setText("");
		password1 = "";
		jTextField10.setText("");
		textFieldBK10 = "";
		textFieldBKHostIp = "";
	}

	/**
	 * check migration
	 * 
	 * @param head
	 * @param resName
	 * @param resType
	 * @return
	 */
	public static boolean canMigrate(CalnotiaHead head, String resName, String resType) {

		// Reads the resource's own migration integer, not the policy, along with the VM type
		// index; missing or non-numeric values mean no migration. Windows servers allow only index
		// 0 with bit 1, and Solaris only index 0 with the container bit. Other hosts allow index n
		// with bit 1<<n: migration 5 with type 2 gives 5 & 4 = 4, true, while type 1 gives 5 & 2 =
		// 0, false.
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), resName, resType);

		int iMigrate = getMigrationIntPol(head, resName, resType, false);
		if (iMigrate == -1) {
			// Cannot Migrate
			return false;
		}

		String vmType = res.getProperty(pathVmType);
		if (vmType == null || vmType.length() == 0) {
			// Cannot Migrate
			return false;

		} else {
			// migration bits: vSphere(1) KVM(2) XenServer(4)
			int iVmType;
			try {
				iVmType = Integer.parseInt(vmType);

			} catch (NumberFormatException e) {
				// Cannot Migrate
				return false;
			}

			if (head.isWindowsServer()) {
				switch (iVmType) {
				case 0:
					if ((iMigrate & VM_MIGRATE_VSPHERE) == VM_MIGRATE_VSPHERE) {
						return true;
					}

					break;

				default:
					break;
				}

			} else if (head.isSolaris()) {
				switch (iVmType) {
				case 0:
					if ((iMigrate & VM_MIGRATE_CONTAINER) == VM_MIGRATE_CONTAINER) {
						return true;
					}

					break;

				default:
					break;
				}

			} else {
				switch (iVmType) {
				case 0:
					if ((iMigrate & VM_MIGRATE_VSPHERE) == VM_MIGRATE_VSPHERE) {
						return true;
					}

					break;

				case 1:
					if ((iMigrate & VM_MIGRATE_KVM) == VM_MIGRATE_KVM) {
						return true;
					}

					break;

				case 2:
					if ((iMigrate & VM_MIGRATE_XEN) == VM_MIGRATE_XEN) {
						return true;
					}

					break;

				default:
					break;
				}
			}
		}

		// Cannot Migrate
		return false;
	}

	/**
	 * get Integer migration
	 * 
	 * @param head
	 * @param name
	 * @param type
	 * @param fromPolicy
	 * @return
	 */
	private static int getMigrationIntPol(CalnotiaHead head, String name, String type, boolean fromPolicy) {

		// Reads parameters/migration from the policy when fromPolicy is true and from the resource
		// otherwise. It returns -1 for missing, empty or non-numeric text, so "abc" gives -1 and
		// "6" gives 6.
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		String mig;
		if (fromPolicy) {
			mig = res.getPolicyProperty(pathMigration);

		} else {
			mig = res.getProperty(pathMigration);
		}

		if (mig == null || mig.length() == 0) {
			// Cannot Migrate
			return -1;
		}

		try {
			int ret = Integer.parseInt(mig);
			return ret;

		} catch (NumberFormatException e) {
			// Cannot Migrate
			return -1;
		}
	}

	/**
	 * setGuestOSParam
	 * 
	 * @param b
	 */
	private void setGuestOSParam(boolean b) {
		// Checking the box first may fire jCheckBoxUseVcenter_itemStateChanged, whose setObjects
		// re-enables the checkbox and VM path for index 0. The lines that follow disable them
		// again, so this order is needed. Turning guest mode off leaves the box checked but
		// editable again.
		if (b) {
			// GuestOS Cluster : set vCenter Use
			jCheckBoxUseVcenter.setSelected(true);
		}

		// Vc:checkBox
		jCheckBoxUseVcenter.setEnabled(!b);
		// Vc:VmPath
		setObjectVmPath(!b);

		// checkInputData_vsphere reads this flag here and, through tabSv, on per-server tabs.
		useGuestOS = b;
	}
}
