package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgNP;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import fenrilor.FormAttachment;
import fenrilor.FormData;
import fenrilor.FormLayout;

import data.DataCenter;
import data.DeviceProperty;
import data.NPProperty;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * "Server NP" tab class
 */
public class TabWizDefServerNPSimple extends JPanel implements CalnotiaPlugIF, FocusListener {

	// network partition id start number
	private final static int NPID = 1;
	// NP device type
	private static String TYPE_COM = "TYPE_COM";
	private static String TYPE_DISK = "TYPE_DISK";
	private static String TYPE_PING = "TYPE_PING";

	// comnp Id range
	private static final int COMNP1 = 10000;
	private static final int COMNP16 = 10099;
	// disknp Id range
	private static final int DISKNP1 = 10100;
	private static final int DISKNP16 = 10199;
	// Ping Id range
	private static final int PINGNP1 = 10200;
	private static final int PINGNP16 = 10299;

	private String pauseIp = ",";
	private String pauseIpGrp = ";";

	private final CalnotiaHead calnotiaHead;

	private CalnotiaCfgClus cfgClus = null;

	// UI parts
	private final JLabel comPortLabel = new JLabel();
	private final JLabel diskLabel = new JLabel();
	private final JLabel pingLabel = new JLabel();

	private final JComboBox comPortComboBox = new JComboBox();
	private final JComboBox diskComboBox = new JComboBox();
	private final JTextField diskComboField = (JTextField) diskComboBox.getEditor().getEditorComponent();
	private JTextField comPortField = null;
	private final JTextField pingField = new JTextField();

	/**
	 * constructor
	 * 
	 * @param calnotiaHead head object
	 * @param jButtonNext Next button
	 */
	public TabWizDefServerNPSimple(final CalnotiaHead calnotiaHead, final JButton jButtonNext) {
		this.calnotiaHead = calnotiaHead;
		this.cfgClus = calnotiaHead.getCfgCluster();
		jbInit();
		init();
	}

	/**
	 * Initialize tab components
	 */
	private void jbInit() {
		// Windows Server

			if (calnotiaHead.isWindowsServer()) {

            /*---------- UI Settings ----------*/
			// The panel is using layout.
			setLayout(new FormLayout());

			// "COM Port" label
			comPortLabel.setText("COM port");
			comPortLabel.setPreferredSize(new Dimension(0, 30));
			comPortLabel.setLabelFor(comPortComboBox);

			// "Disk" label
			diskLabel.setText("Disk Partition");
			diskLabel.setPreferredSize(new Dimension(0, 30));
			diskLabel.setLabelFor(diskComboBox);

			pingLabel.setText("IP Address of Ping target");
			pingLabel.setPreferredSize(new Dimension(0, 30));
			pingLabel.setLabelFor(pingField);

			pingField.setPreferredSize(new Dimension(0, 27));

			// "COM Port" label
			final FormData comPortLabelFormData = new FormData();
			comPortLabelFormData.left = new FormAttachment(0, 15);
			comPortLabelFormData.top = new FormAttachment(0, 30);
			comPortLabelFormData.right = new FormAttachment(0, 260);
			add(comPortLabel, comPortLabelFormData);

			// "Disk" label
			final FormData diskLabelFormData = new FormData();
			diskLabelFormData.top = new FormAttachment(comPortLabel, 10, 1024);
			diskLabelFormData.left = new FormAttachment(comPortLabel, 0, 16384);
			diskLabelFormData.right = new FormAttachment(comPortLabel, 0, 131072);
			add(diskLabel, diskLabelFormData);

			final FormData pingLabelFormData = new FormData();
			pingLabelFormData.top = new FormAttachment(diskLabel, 10, 1024);
			pingLabelFormData.left = new FormAttachment(diskLabel, 0, 16384);
			pingLabelFormData.right = new FormAttachment(diskLabel, 0, 131072);
			add(pingLabel, pingLabelFormData);

			// "COM Port" Combo Box
			final FormData comPortComboBoxFormData = new FormData();
			comPortComboBoxFormData.top = new FormAttachment(comPortLabel, 0, 128);
			comPortComboBoxFormData.right = new FormAttachment(100, -10);
			comPortComboBoxFormData.left = new FormAttachment(comPortLabel, 0, 131072);
			add(comPortComboBox, comPortComboBoxFormData);

			// "Disk" Combo box
			final FormData diskComboBoxFormData = new FormData();
			diskComboBoxFormData.top = new FormAttachment(diskLabel, 0, 128);
			diskComboBoxFormData.right = new FormAttachment(comPortComboBox, 0, 131072);
			diskComboBoxFormData.left = new FormAttachment(comPortComboBox, 0, 16384);
			add(diskComboBox, diskComboBoxFormData);

			final FormData pingFieldFormData = new FormData();
			pingFieldFormData.top = new FormAttachment(pingLabel, 0, 128);
			pingFieldFormData.right = new FormAttachment(comPortComboBox, 0, 131072);
			pingFieldFormData.left = new FormAttachment(comPortComboBox, 0, 16384);
			add(pingField, pingFieldFormData);

			// Add items to "COM Port" Combo Box
			comPortComboBox.addItem("COM1");
			comPortComboBox.addItem("COM2");
			comPortComboBox.addItem("COM3");
			comPortComboBox.addItem("COM4");

			// UI Settings for ComboBox
			comPortComboBox.setEditable(true);
			comPortField = (JTextField) comPortComboBox.getEditor().getEditorComponent();
			comPortField.setDocument(new CalnotiaTextFormat(null, 1023));
			// The combo starts with an empty text even though it has items, so COM is off until
			// the user picks or types a port.
			comPortField.setText("");
			// Both editors and the ping field trim their text on focus loss (see focusLost), so
			// stored values have no surrounding blanks.
			comPortField.addFocusListener(this);

			comPortComboBox.setSelectedItem("");

				// When online, the disk list is filled from the cluster's common devices;
				// otherwise the drive letters A: to Z: are offered.
				if (calnotiaHead.isOnline() ) {
					// When the cluster is created OR the server is registered in the cluster, the default value is a common disk.
					final java.util . List<String> tempServerInfo = CommonSimple.getCommonDevice(cfgClus);
					for (String dev : tempServerInfo) {
						diskComboBox.addItem(dev);
					}
				} else {
					final String[] ItemArray = {"A:", "B:", "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:", "K:", "L:", "M:", "N:", "O:", "P:", "Q:", "R:", "S:", "T:", "U:", "V:", "W:", "X:", "Y:", "Z:"};
					for (String dev : ItemArray) {
						diskComboBox.addItem(dev);
					}
				}

			// UI Settings for ComboBox
			diskComboBox.setEditable(true);
			diskComboField.setDocument(new CalnotiaTextFormat(null, 1023));
			diskComboField.setText("");
			diskComboField.addFocusListener(this);

			diskComboBox.setSelectedItem("");
			} else {
				/*---------- UI Settings ----------*/
				// The panel is using layout.
				setLayout(new FormLayout());

			//ping
			pingLabel.setText("IP Address of PING target");
			pingLabel.setPreferredSize(new Dimension(0, 30));
			pingLabel.setLabelFor(pingField);
			pingField.setPreferredSize(new Dimension(0, 27));
			final FormData pingLabelFormData = new FormData();
			pingLabelFormData.left = new FormAttachment(0, 15);
			pingLabelFormData.top = new FormAttachment(0, 30);
			pingLabelFormData.right = new FormAttachment(0, 260);
			add(pingLabel, pingLabelFormData);

			final FormData pingFieldFormData = new FormData();
			pingFieldFormData.top = new FormAttachment(pingLabel, 0, 128);
			pingFieldFormData.right = new FormAttachment(100, -10);
			pingFieldFormData.left = new FormAttachment(pingLabel, 0, 131072);
			add(pingField, pingFieldFormData);
		}

		// Ping Target Field
		pingField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP, 45));
		pingField.addFocusListener(this);

	}

	/**
	 * UI components internationalization
	 */
	private void init() {

		final ResourceBundle rb = calnotiaHead.getI18N("calnotia.resource.calnotia_simple");

		// COM and disk labels exist in the layout only on Windows servers, so only the ping label
		// is localized elsewhere.
		if (calnotiaHead.isWindowsServer()) {
		CalnotiaI18N.setBundle(comPortLabel, rb, this.getClass().toString(), "comPortLabel");
		CalnotiaI18N.setBundle(diskLabel, rb, this.getClass().toString(), "diskLabel");
		}
		CalnotiaI18N.setBundle(pingLabel, rb, this.getClass().toString(), "pingLabel");

	}

	/* Interface Functions */
	public void openCB(final JButton applyButton, final CalnotiaHead calnoTiaHead, final String name, final String type, final String serverName) {
	}

	public boolean applyBeforeCB() {
		// Empty disk and ping fields are allowed and mean that partition type is not configured.
		// Only non-empty input is validated, and the first failure moves focus to its field.
		String temStr = "";
		// Disk Check
		if (calnotiaHead.isWindowsServer()) {
		// getSelectedItem is read without a null check. The editable combo was set to "" in
		// jbInit, so it holds an item.
		temStr = diskComboBox.getSelectedItem().toString();
		if (!isEmpty(temStr)) {
			if (!isDiskDevInputOK(temStr)) {
				// Failed
				diskComboBox.requestFocusInWindow();
				return false;
			}
		}
		}

		// Ping Target
		temStr = pingField.getText().trim();
		if (!isEmpty(temStr)) {
			if (!isPingTargetOK(temStr)) {
				// Failed
				pingField.requestFocusInWindow();
				return false;
			}
		}

				return true;
			}

	public void applyCB() {

		// delete old data
		cfgClus.removeProperty("networkpartition");

				// COM and disk partitions are written only for Windows servers, because only that
				// layout shows those fields. Ping is written on every platform.
				if (calnotiaHead.isWindowsServer()) {

		// [COM]
		storeComNpSettings();

		// [Disk] 
		storeDiskNpSettings();
					}

		// [Ping NP]
		storePingNpSettings();

		// Generate Failover Group
		CommonSimple.genFailover1(calnotiaHead);

	}

	public boolean closeCB() {
		return true;
	}

	public String[] getTarget() {
		return null;
	}

	// DataSetting Method
	// [COM]
	private void storeComNpSettings() {
		// Sets whether to use network partition resources for "COM"
		removeDeviceByType("com",calnotiaHead);

		String temStr = comPortComboBox.getSelectedItem().toString();
		// Add COM port information
		if (!isEmpty(temStr)) {
			DataCenter dataCenter = cfgClus.getDataCenter();

			List<String> serNameList = dataCenter.getAllServers();

			// Create a NPProperty
			NPProperty property = new NPProperty();

			DeviceProperty deviceProperty = new DeviceProperty("com");

			// Every server gets the same port string; this wizard does not set a port per server.
			for(String server : serNameList) {
				deviceProperty.setServerInfo(server, temStr);
			}

			property.setDevice(deviceProperty);

			int tmpIFNoInt = NPID;
			// Set a network partition resource

			final String npTypeName = "comnp" + Integer.toString(tmpIFNoInt);

			/**
			 * Generate a network partition resource
			 */
			cfgClus.createNetworkpartition(npTypeName,"comnp");

			// Write the device information as a property
			final CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(cfgClus,npTypeName,"comnp");
			cfgNP.setProperty("device", Integer.toString(COMNP1));
			/**
			 * Processing to the server side element
			 */
			storeDeviceSetting(serNameList, property, TYPE_COM, tmpIFNoInt, COMNP1, COMNP16, "com", "com");
		}
	}

	// [Disk]
	private void storeDiskNpSettings() {
		// Sets whether to use network partition resources for "disk"
		removeDeviceByType("disk",calnotiaHead);

		String temStr = diskComboBox.getSelectedItem().toString();
		// Add Disk information
		if (!isEmpty(temStr)) {
			DataCenter dataCenter = cfgClus.getDataCenter();

			List<String> serNameList = dataCenter.getAllServers();
			int tmpIFNoInt = NPID;

			// Create a NPProperty
			NPProperty property = new NPProperty();

			DeviceProperty deviceProperty = new DeviceProperty("disk");

			for(String server : serNameList) {
				deviceProperty.setServerInfo(server, temStr);
			}

			property.setDevice(deviceProperty);

			// Set a network partition resource
			final String hbType = "disknp" + Integer.toString(tmpIFNoInt);
			// Create a network partition resources

			cfgClus.createNetworkpartition(hbType,"disknp");

			// Write the device information as a property
			final CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(cfgClus,hbType,"disknp");
			cfgNP.setProperty("device", Integer.toString(DISKNP1));
			/**
			 * Processing to the server side element
			 */
			storeDeviceSetting(serNameList, property, TYPE_DISK, tmpIFNoInt, DISKNP1, DISKNP16, "disknp", "disk");

		}
	}

	//Ping
	public void storePingNpSettings() {

		// Sets whether to use network partition resources for "Ping"
		removeDeviceByType("ping",calnotiaHead);

		String temStr = pingField.getText().trim();
		// Ping Target Information
		if (!isEmpty(temStr)) {
			DataCenter dataCenter = cfgClus.getDataCenter();

			List<String> serNameList = dataCenter.getAllServers();

			// Set a network partition resource
			int tmpIFNoInt = NPID;

			// Create a NPProperty
			NPProperty property = new NPProperty();

			DeviceProperty deviceProperty = new DeviceProperty("ping");

			// The ping target text is stored under this key so storeDeviceSetting can return it
			// for setNP.
			property.setProperty("Seclet Ping Target", temStr);

			for(String server : serNameList) {
				deviceProperty.setServerInfo(server, temStr);
			}

			property.setDevice(deviceProperty);

			final String npTypeName = "pingnp" + Integer.toString(tmpIFNoInt);

			// Create a network partition resources
			cfgClus.createNetworkpartition(npTypeName,"pingnp");

			// Write the device information as a property
			final CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(cfgClus,npTypeName,"pingnp");
			cfgNP.setProperty("device", Integer.toString(PINGNP1));
			/**
			 * Processing to the server side element
			 */
			String ipStr = storeDeviceSetting(serNameList, property, TYPE_PING, tmpIFNoInt, PINGNP1, PINGNP16, "ping", "ping");
			// setNP runs only when a non-blank target string comes back from storeDeviceSetting.
			if (ipStr == null || "".equals(ipStr.trim())) {
				// do nothing
			} else {
				setNP(tmpIFNoInt, ipStr);
			}
		}
	}

	private void setNP(int id ,String IP) {
		// Variables to access to the cluster configuration file
		String npTypeName=null;
		String strGrpList=null;


			npTypeName = "pingnp" + id;
			strGrpList = IP;

		final CalnotiaCfgNP	cfgNP = new CalnotiaCfgNP(cfgClus,npTypeName, "pingnp");

		// ---Data save Begin---

		// --- existing grp entries are deleted every time Begin
		final ArrayList enumGrps = cfgNP.openEnum("grp");
		for (int j = 0; j < enumGrps.size(); j++) {
			cfgNP.removeEnumElement(enumGrps, j);
		}
		cfgClus.closeEnum(enumGrps);
		// --- existing grp entries are deleted every time End

		// groups are separated by ";", addresses within a group by ","
		StringTokenizer strGrpListT = new StringTokenizer(strGrpList, pauseIpGrp);
		// countTokens is taken once before the loop because nextToken changes what countTokens
		// would return afterwards. StringTokenizer skips empty tokens, so "a;;b" yields two groups
		// here; applyBeforeCB rejects that input first.
		final int gNum = strGrpListT.countTokens();
		for (int iStG = 0; iStG < gNum; iStG++) {
			String strIpList = strGrpListT.nextToken().trim();

			// --- grp enum Begin
			cfgNP.setAttribute("grp", "id", Integer.toString(iStG));
			// --- grp enum End

			StringTokenizer strIpListT = new StringTokenizer(strIpList, pauseIp);
			final int iNum = strIpListT.countTokens();

			// --- list enum Begin
			for (int iStI = 0; iStI < iNum; iStI++) {
				String strIP = strIpListT.nextToken().trim();
				// list enum data save

				String key = CalnotiaXML.makeAttribPath("grp", "id", Integer.toString(iStG)) + "/" + "list";
				cfgNP.setAttribute(key, "id", Integer.toString(iStI));

				String key2 = CalnotiaXML.makeAttribPath(key, "id", Integer.toString(iStI)) + "/" + "ip";
				cfgNP.setProperty(key2, strIP);
			}
		}

	}

	/**
	 * Server side element data creation
	 */
	public String storeDeviceSetting(List<String> serNameList, NPProperty property, String type, int tmpIFNoInt, int minId, int maxId, String nptype, String deviceType) {
		String IPstr = null;
		String str = null;

		DeviceProperty deviceProperty = new DeviceProperty(deviceType);

		// One device element per server, all sharing the same id, so every server points at the
		// same partition resource.
		for (int j = 0; j < serNameList.size(); j++) {
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(cfgClus, serNameList.get(j));
			deviceProperty = property.getDevice();
			str = deviceProperty.getServerInfo(serNameList.get(j));

			if (type.equals(TYPE_PING)) {
				// Only ping reads the target string; for COM and disk this method returns null.
				IPstr = property.getProperty("Seclet Ping Target");
			}

			// Device id is tmpIFNoInt + minId - 1, so with tmpIFNoInt = NPID = 1 the first id is
			// minId itself (COM 10000, disk 10100, ping 10200). This matches the "device" property
			// written on the NP resource; maxId is accepted but never checked here.
			cfgSvr.setAttribute("device", "id", Integer.toString(tmpIFNoInt + minId - 1));
			String key = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tmpIFNoInt + minId - 1)) + "/";
            cfgSvr.setProperty(key + "type",nptype);
			String key2 = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tmpIFNoInt + minId - 1)) + "/";
            if (type.equals(TYPE_DISK)) {
                // Disk puts the drive in "extend" and leaves "info" empty, while COM puts the port
                // in "info".
                cfgSvr.setProperty(key2 + "info", "");
                cfgSvr.setProperty(key2 + "extend", str);
            } else if (type.equals(TYPE_PING)) {
                // Ping servers always get info "1", whatever was entered as the target.
                str = "1";
                cfgSvr.setProperty(key2 + "info", str);
            } else {
                cfgSvr.setProperty(key2 + "info", str);
            }
		}
		return IPstr;
	}

	/**
	 * Disk Device Check
	 */
	private boolean isDiskDevInputOK(String str) {
		// Accepts a single letter, a colon and an optional backslash, so "C:" and "c:\" pass while
		// "C:\dir" and "CC:" fail. \x5C is the backslash.
		Pattern pattern = Pattern.compile("[A-Za-z]:\\x5C?");
		Matcher m = pattern.matcher(str);
		if (m.matches()) {
			return true;
		} else {
			// Alphabet colon [backslash]
			WinMsgBox.showDialog(calnotiaHead, this, 3045);
			return false;
		}
	}

	/**
	 * Ping Target Check
	 */
	public boolean isPingTargetOK(String pingTargetStr) {
		Set<String> allUnSameIpset = new HashSet<String>();

		final String[] labelArray = { "IP Address" };

		if (!isEmpty(pingTargetStr)) {

			final String[] groupArr = pingTargetStr.split(";");

			final int methodNum = groupArr.length;

			// Groups come from split(";"), which drops trailing empty strings, so "a;" counts as
			// one group and passes. "a;;b" has an empty middle group and fails the check below.
			if (methodNum > 16) {
				// The number of the ping target method can only be specified up to 16 groups
				WinMsgBox.showDialog(calnotiaHead, this, 3052);
				return false;
			}

			for (int i = 0; i < methodNum; i++) {
				String ipStr = groupArr[i].trim();

				if (isEmpty(ipStr)) {
					WinMsgBox.showDialog(calnotiaHead, this, 3043);
					return false;
				}

				// Same method within to be checked separately
				Set<String> UnSameIpsetInGroup = new HashSet<String>();

				// For performing exclusion within each ping target method
				String[] ipArr = ipStr.split(",");
				final int ipNum = ipArr.length;

				if (ipNum > 16) {
					// Up to 16 IP addresses can be specified in a ping target method
					WinMsgBox.showDialog(calnotiaHead, this, 3053);
					return false;
				}

				for (int j = 0; j < ipNum; j++) {
					String ip = ipArr[j].trim();

					// The address is added to the global set before it is validated. Only the
					// distinct count matters below, so the same address in two different groups
					// counts once toward the 16 limit.
					allUnSameIpset.add(ip);

					if (isEmpty(ip) || (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, ip))) {
						WinMsgBox.showDialog(calnotiaHead, this, 3043);
						return false;
					}

					// Exclusion check in the same method
					if (!UnSameIpsetInGroup.add(ip)) {
						// The IP address already exists
						WinMsgBox.showDialog(calnotiaHead, this, labelArray, 36);
						return false;
					}
				}
			}
		}

		// Exclusion check in the overall confirmation
		if (allUnSameIpset.size() > 16) {
			// There is a limit to the number of IP addresses that can be registered in the ping target (the number of arrays of the IP address in the parameter)
			WinMsgBox.showDialog(calnotiaHead, this, labelArray, 3015);
			return false;
		}

		return true;
	}

	/**
	 * remove device section by type
	 * @param type
	 * @param clphead
	 */
	private void removeDeviceByType(String type,CalnotiaHead clphead) {

		cfgClus.removeEnumDevice(type,clphead);
	}

	/** Determining the empty String */
	private boolean isEmpty(String str) {
		// A null string or one that is only whitespace counts as empty.
		if ((null == str) || "".equals(str.trim().toString())) {
			return true;
		}
		return false;
	}

	// ---------------------------------------------------------------------------------------
	// Focus Gain Processing
	// ---------------------------------------------------------------------------------------
	public void focusGained(FocusEvent e) {
	}

	// ---------------------------------------------------------------------------------------
	// Focus Loss Processing
	// ---------------------------------------------------------------------------------------
	public void focusLost(FocusEvent e) {
		JTextField tf = (JTextField) e.getSource();
		// Leading and trailing blanks are dropped when any registered field loses focus.
		tf.setText(tf.getText().trim());
	}

}
