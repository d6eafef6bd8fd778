/*
 * A Swing panel for viewing and editing the settings of one disk resource: disk type, file system,
 * device name, raw device name and mount point. openCB must run before anything else that touches
 * applyBtn, because its first call with a button stores the button and head and then runs init.
 * init fills the combos from cluster policy and the servers, loads the current values and takes
 * backup copies. applyBeforeCB validates the input and applyCB writes it back through
 * CalnotiaCfgRes. One instance can act as the common tab or as a per-server tab; a per-server tab
 * reads the common tab through tabSv, and disk-type changes on the common tab are pushed to every
 * server panel. The static convert methods rewrite an existing resource's configuration into the
 * layout read here.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDiskDevice;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import tordenor.TabMonResParamdiskw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * The host calls this plug-in through its callbacks: openCB to show the panel, applyBeforeCB to
 * validate, applyCB to save and closeCB to close.
 */
public class TabResDetaildisk extends JPanel implements CalnotiaPlugIF{
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelDevName = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelMntPint = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	public JTextField jTextField2 = new JTextField();
	private Border border1;
	private JLabel jLabelFileSys = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelDiskType = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	public JComboBox jComboBox1 = new JComboBox();
	private JPanel jPanel7 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JComboBox jComboBox2 = new JComboBox();
	/**
	 * The file-system text is the editor of jComboBox2, so picking an item and typing both end up
	 * in this field, and its listeners see both.
	 */
	public JTextField jTextField3 = (JTextField)jComboBox2.getEditor().getEditorComponent();
	private boolean wizard = true;  // Show as wizard or not. 
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private String grpName = null;
	/**
	 * textFieldBK1 to textFieldBK4 hold the device, mount point, file system and raw device values
	 * as last loaded or applied. The focusLost handlers restore them in property mode, and the
	 * caret handlers compare against them to decide whether to enable apply.
	 */
	private String textFieldBK1;
	private String textFieldBK2;
	private String textFieldBK3;
	private String textFieldBK4;
	/**
	 * Stays true until the first openCB finishes init, so the disk-type selections made while
	 * loading do not trigger the item-change cascade.
	 */
	private boolean isFirst=true;
	/**
	 * The configuration keys are built from these prefixes, for example pathMountPoint is
	 * "parameters/mount/point" and pathDeviceName is "parameters/device".
	 */
	private static String pathP = "parameters/" ;
	private static String pathMountS = pathP+"mount"+"/" ;
	private static String pathDeviceName = pathP+"device" ;
	private static String pathMountPoint = pathMountS+"point" ;
	private static String pathFileSystem = pathP+"fs" ;
	private static String pathFilelistSystem = pathP+"fslist" ;
	private static String pathDiskType = pathP+"disktype" ;
	private static String pathRawDeviceName = pathP+"rawdevice" ;
	private static String pathDiskTypeList = pathP+"disktypelist" ;
	/**
	 * getDisableValue completes this prefix with the disk type and item, giving a key such as
	 * "parameters/disable/raw/fs".
	 */
	private static String pathDisable = pathP+"disable"+"/";
	private static String pathUnbindName = pathP+"unbind" ;
	private static final String METHOD_DISK="disk";
	private static final String METHOD_RAW="raw";
	private static final String METHOD_LVM="lvm";
	private static final String METHOD_VXVM="vxvm";
	private Dialog owner=null;
	/**
	 * dlgTuning is the tuning dialog in use. In wizard mode dlgTunBakXfs and dlgTunBakFsck keep
	 * one dialog per file-system variant, so switching the file system back and forth reuses the
	 * values already entered.
	 */
	private PropResDetailTurnDisk  dlgTuning=null;
	private PropResDetailTurnDisk  dlgTunBak=null;
	private PropResDetailTurnDiskRaw dlgTunRaw=null;
	private PropResDetailTurnDisk dlgTunBakFsck=null;
	private PropResDetailTurnDisk dlgTunBakXfs=null;
	/**
	 * These record which dialog variant was last confirmed with OK in the wizard; applyCB falls
	 * back to that dialog when the current one was not confirmed.
	 */
	private boolean isXfsOK=false;
	private boolean isFsckOK=false;
	/**
	 * isPerSv becomes true when openCB receives a non-empty server name. svName is that server, or
	 * null for the common tab, and tabSv is the common tab whose values a per-server tab mirrors.
	 */
	private boolean isPerSv=false;
	private String svName=null;
	private TabResDetaildisk tabSv=null;
	private JButton serverBtn = null;
	private Component parentComp;
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabelRawDevName = new JLabel();
	JComboBox jComboBox3 = new JComboBox();
	JComboBox jComboBox4 = new JComboBox();
	/**
	 * The device and raw device texts are the editors of the editable combos 3 and 4, so a picked
	 * candidate and typed text share one field.
	 */
	public JTextField jTextField1 = (JTextField)jComboBox3.getEditor().getEditorComponent();
	public JTextField jTextField4 = (JTextField)jComboBox4.getEditor().getEditorComponent();

	/**
	 * jbInit reads clpHead.isStandard, so the head must be stored before it runs; an exception
	 * during construction is only printed, which can leave the panel partly built.
	 */
	public TabResDetaildisk(boolean wiz, String group, CalnotiaHead clpHead) {
		this.wizard = wiz;
		this.grpName = group;
		this.clpHead = clpHead;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This constructor does not run jbInit, so no components are laid out; it only sets what
	 * getTarget needs.
	 */
	public TabResDetaildisk(CalnotiaHead head, String name, String type)
	{
		clpHead=head;
		resName=name;
		resType=type;
	}
	/**
	 * Returns a one-element array holding the configured device name for svName, or null when no
	 * device name is stored.
	 */
	public String[] getTarget() {
		String[] ret = {null};
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,resType);
		String tmp = res.getProperty(pathDeviceName,svName);
		if(tmp == null) return null;
		ret[0] = tmp;
		return ret;
	}
	/**
	 * The grid stacks six rows from top to bottom: the label row, disk type, file system, device
	 * name, raw device name and mount point. The listeners wired here act on applyBtn, which
	 * exists only after openCB.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(6);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelDevName.setPreferredSize(new Dimension(128, 17));
		jLabelDevName.setLabelFor(jComboBox3);
		jLabelDevName.setText("Device name(N)");
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jLabelMntPint.setPreferredSize(new Dimension(128, 17));
		jLabelMntPint.setLabelFor(jTextField2);
		jLabelMntPint.setText("Mount point(M)");
		jPanel4.setLayout(borderLayout4);
		jTextField2.setText("");
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jLabelFileSys.setPreferredSize(new Dimension(128, 17));
		jLabelFileSys.setLabelFor(jComboBox2);
		jLabelFileSys.setText("File system(F)");
		jPanel5.setLayout(borderLayout5);
		jPanel5.setBorder(border1);
		jLabelDiskType.setPreferredSize(new Dimension(128, 17));
		jLabelDiskType.setLabelFor(jComboBox1);
		jLabelDiskType.setText("Disk type(D)");
		jPanel6.setLayout(borderLayout6);
		jPanel6.setBorder(border1);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel7.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jComboBox2.setEditable(true);
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jPanel8.setLayout(borderLayout7);
		jLabelRawDevName.setPreferredSize(new Dimension(128, 17));
		jLabelRawDevName.setText("Raw Device name(R)");
		jLabelRawDevName.setLabelFor(jComboBox4);
		jPanel8.setBorder(border1);
		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jComboBox3.setEditable(true);
		jComboBox4.setEditable(true);
		jTextField1.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField1_keyReleased(e);
			}
		});
		jTextField4.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField4_keyReleased(e);
			}
		});

		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel6, null);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelFileSys, BorderLayout.WEST);
		jPanel5.add(jComboBox2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelDevName, BorderLayout.WEST);
		jPanel3.add(jComboBox3, BorderLayout.CENTER);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jLabelRawDevName,  BorderLayout.WEST);
		jPanel6.add(jLabelDiskType, BorderLayout.WEST);
		jPanel6.add(jComboBox1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelMntPint, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jButtonTuning, null);
		add(jPanel1, BorderLayout.NORTH);
		jPanel8.add(jComboBox4,  BorderLayout.CENTER);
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
		jTextField3.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField3_keyReleased(e);
			}
		});
		// On the standard edition the raw device row is removed and its label disabled.
		// isEnabledRawDeviceName is therefore false, so validation skips the raw device and
		// applyCB removes its property.
		if (clpHead.isStandard()) {
			jPanel1.remove(jPanel8);
			jLabelRawDevName.setEnabled(false);
		}
	}
	/**
	 * Requires applyBtn, clpHead, resName, resType and the per-server fields to be set by openCB
	 * first; the log calls already dereference applyBtn.
	 */
	private void init() {
		clpHead.LOG(8, this.getClass().getName()+ " :: " + "applyBtn1=" +applyBtn.isEnabled());
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelDevName, rb, this.getClass().toString(), "jLabelDevName");
		CalnotiaI18N.setBundle(jLabelDiskType, rb, this.getClass().toString(), "jLabelDiskType");
		CalnotiaI18N.setBundle(jLabelFileSys, rb, this.getClass().toString(), "jLabelFileSys");
		CalnotiaI18N.setBundle(jLabelMntPint, rb, this.getClass().toString(), "jLabelMntPint");
		CalnotiaI18N.setBundle(jLabelRawDevName, rb, this.getClass().toString(), "jLabelRawDevName");
		// Solaris device fields use the FmtPathLast format, and applyBeforeCB checks against the
		// same format, so the input filter and the validation agree.
		if ( !clpHead.isSolaris()) {
		   jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		} else {
		   jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPathLast, 1023));
		}
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtFileSys, 15));
		if ( !clpHead.isSolaris()) {
		   jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		} else {
		   jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPathLast, 1023));
		}
		jComboBox1.removeAllItems();
		CalnotiaCfgRes disk = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName, resType);
		// Policy gives a comma-separated list; "disk, raw" becomes the items "disk" and "raw"
		// after trimming. When the list is missing, Solaris gets only disk and other systems get
		// disk, raw, lvm and vxvm.
		String diskTypes = disk.getPolicyProperty(pathDiskTypeList);
		if (diskTypes == null) {
			clpHead.LOG(1, "Cannot find DISK TYPE LIST.(tag)");
			if (clpHead.isSolaris()) {
			   diskTypes = (String) METHOD_DISK;
		    } else {
		       diskTypes = METHOD_DISK + "," + METHOD_RAW + "," + METHOD_LVM + "," + METHOD_VXVM;
			}
		}
		String[] types = diskTypes.split(",");
		for (String type : types) {
			jComboBox1.addItem(type.trim());
		}
		// Device candidates are fetched only when the head reports online. A per-server tab
		// queries its own server, and the common tab queries the group's startup servers.
		if (clpHead.isOnline()){
			if (isPerSv==false){
				CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
				int startUpSvrNum = grp.getStartupServerNum();
				String[] serverNames;
				// A count of 0 is treated as "all servers" and passed as null to the device query.
				if (startUpSvrNum == 0) {
					clpHead.LOG(32, "startup (all servers)");
					serverNames = null;
				} else {
					serverNames = new String[startUpSvrNum];
					int serverNum = CalnotiaCfgSvr.getServerNum(clpHead);
					int cnt = 0;
					// Servers are scanned in priority order, and only the group's startup servers
					// are kept, in that order.
					for(int i = 0; i < serverNum; i++) {
						String svName = clpHead.getCfgCluster().getServerFromPriority(i);
						if(grp.isStartupServer(svName)) {
							serverNames[cnt] = svName;
							cnt++;
						}
					}
					clpHead.LOG(32, "startup (selected servers):" + CalnotiaUtil.getStrFromStrs(serverNames));
				}
				CalnotiaDataDiskDevice devData = new CalnotiaDataDiskDevice(clpHead, serverNames);
				devData.createComboBoxObject(jComboBox3, 1, false);
				devData.createComboBoxObject(jComboBox4, 2, false);
			} else {
				String[] serverNames = new String[] {svName};
				CalnotiaDataDiskDevice devData = new CalnotiaDataDiskDevice(clpHead, serverNames);
				devData.createComboBoxObject(jComboBox3, 1, false);
				devData.createComboBoxObject(jComboBox4, 2, false);
			}
		}
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		clpHead.LOG(8, this.getClass().getName()+ " :: " + "applyBtn2=" +applyBtn.isEnabled());
		// Each comma-separated file-system name from policy is trimmed and offered in the
		// file-system combo.
		String tmpfslist = res.getPolicyProperty(pathFilelistSystem);
		StringTokenizer st = new StringTokenizer(tmpfslist, ",");
		int fslistNum = st.countTokens();
		for (int iSt = 0; iSt < fslistNum; iSt++) {
			String fsname = st.nextToken();
			jComboBox2.addItem(fsname.trim());
		}
		// A wizard starts with empty fields and the policy's default disk type. A property tab
		// loads the stored values for svName, or the common tab's values when this per-server tab
		// has no individual settings.
		if(wizard==true){
			jTextField1.setText("");
			jTextField2.setText("");
			jComboBox1. setSelectedItem(res.getPolicyProperty(pathDiskType));
			jTextField3.setText("");
			jTextField4.setText("");
		} else{
			if (isPerSv && !clpHead.isIndividualPerSv(this)) { 
				setCommonValue();
			} else {
				if (!isPerSv) {
					// Disk type is read only on the common tab, because the per-server tab removes
					// that row.
					jComboBox1. setSelectedItem(res.getProperty(pathDiskType,svName));
				}
				jTextField1.setText(res.getProperty(pathDeviceName,svName));
				jTextField2.setText(res.getProperty(pathMountPoint,svName));
				jTextField3.setText(res.getProperty(pathFileSystem,svName));
				jTextField4.setText(res.getProperty(pathRawDeviceName,svName));
			}
		}
		// This runs after the file-system text is set, so the combo selection matches the loaded
		// value.
		jComboBox2.setSelectedItem(jTextField3.getText());
		// These snapshots mark the loaded state; later edits are compared with them and emptied
		// fields revert to them.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		clpHead.LOG(8, this.getClass().getName()+ " :: " + "applyBtn11=" +applyBtn.isEnabled());

		// Message boxes attach to this panel in the wizard and to the owning dialog otherwise.
		if (wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		// per server start
		if (isPerSv) {
			jButtonTuning.setEnabled(false);
			jButtonTuning.setVisible(false);
			jPanel1.remove(jPanel6);
		}
		// per server end

		if(isPerSv) {
			setEnabledObjects(tabSv.jComboBox1.getSelectedItem().toString());
		} else {
			setEnabledObjects(jComboBox1.getSelectedItem().toString());
		}
	}
	/**
	 * A null button means refresh from the common tab: copy its values, re-enable fields if this
	 * server has individual settings, and re-check apply in the wizard. Otherwise the names are
	 * updated on every call, but setup and init run only on the first call.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		if(btn==null){
			clpHead.LOG(32, "openCB buttun null  PerSv chk:" +clpHead.isIndividualPerSv(this));
			setCommonValue();
			if (clpHead.isIndividualPerSv(this)) {
				setEnabledObjects(jComboBox1.getSelectedItem().toString());
			}
			if(wizard) applyBtn.setEnabled(checkInputData());
			return;
		}

		resName = name;
		resType = type;
		svName = serverName;

		if (applyBtn==null){
			applyBtn = btn;
			clpHead = head;
			// An empty or null server name makes this the common tab, which keeps the head's
			// server button; any other name makes it a per-server tab tied to the common tab.
			if (serverName == null || serverName.length() <= 0){
				serverBtn = clpHead.getServerButton();
			} else {
				isPerSv = true;
				tabSv=(TabResDetaildisk)clpHead.getCommonTab();
			}
			init();
			// Cleared only after init, so later disk-type changes reach
			// jComboBox1_itemStateChanged.
			isFirst = false;
		}
		if(wizard){
			applyBtn.setEnabled(checkInputData());
			jComboBox1. requestFocusInWindow();
		}
	}
	/**
	 * The focusLost handlers are called with null to trim the fields and, in property mode,
	 * restore emptied ones. Checks then run in a fixed order, empty fields first and formats
	 * second, only for enabled fields. The first failure shows its message and returns false.
	 */
	public boolean applyBeforeCB() {
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);

		if(isEnabledDeviceName() && jTextField1.getText().length() == 0 ){
			WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),5502);
			return false;
		}
		if(isEnabledMountPoint() && jTextField2.getText().length() == 0 ){
			WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),5503);
			return false;
		}
		if(isEnabledFileSystem() && jTextField3.getText().length() == 0){
			WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),CalnotiaHead.getLabelForMsg(jLabelFileSys.getText()),19);
			return false;
		}
		if(isEnabledRawDeviceName() && jTextField4.getText().length() == 0){
			WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),CalnotiaHead.getLabelForMsg(jLabelRawDevName.getText()),19);
			return false;
		}
		if(isEnabledDeviceName()) {
			if(!clpHead.isSolaris()) {
			   if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,jTextField1.getText())){
				   WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),14);
				   return false;
      		   }
		   } else {
			   if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathLast,jTextField1.getText())){
				   WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),14);
				   return false;
			   }
		   }
		}
		if(isEnabledMountPoint() && CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,jTextField2.getText())){
			WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),16);
			return false;
		}
		if(isEnabledFileSystem() && CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtFileSys,jTextField3.getText())){
			WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),CalnotiaHead.getLabelForMsg(jLabelFileSys.getText()),18);
			return false;
		}
		if(isEnabledRawDeviceName() && CalnotiaTextFormat.isInvalid(clpHead.isSolaris() ? CalnotiaTextFormat.FmtPathLast : CalnotiaTextFormat.FmtPath,jTextField4.getText())){
			WinMsgBox.showDialog(clpHead,parentComp,clpHead.getTabTitle(wizard,this),CalnotiaHead.getLabelForMsg(jLabelRawDevName.getText()),18);
			return false;
		}
		return true;
	}

	/**
	 * Enabled fields are written for svName and disabled ones are removed, so a disk type that
	 * hides an item leaves no stale value behind.
	 */
	public void applyCB(){
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,resType);

		if (!isPerSv) {
			res.setProperty(pathDiskType, jComboBox1.getSelectedItem().toString(),svName);
		}
		if (isEnabledDeviceName()) {
			res.setProperty(pathDeviceName, jTextField1.getText(),svName);
		} else {
			res.removeProperty(pathDeviceName);
		}
		if (isEnabledMountPoint()) {
			res.setProperty(pathMountPoint, jTextField2.getText(),svName);
		} else {
			res.removeProperty(pathMountPoint);
		}
		if (isEnabledFileSystem()) {
			res.setProperty(pathFileSystem, jTextField3.getText(),svName);
		} else {
			res.removeProperty(pathFileSystem);
		}
		if (isEnabledRawDeviceName()) {
			res.setProperty(pathRawDeviceName, jTextField4.getText(),svName);
		} else {
			res.removeProperty(pathRawDeviceName);
		}
		// Tuning data is written here only in the wizard. The current dialog is used if it was
		// confirmed; otherwise the variant last confirmed, xfs or fsck, supplies its data.
		if (isEnabledTuning()) {
			if ( dlgTuning!=null && wizard) {
				if(dlgTuning.isOK()) { dlgTuning.setTuningData(resName,resType); } else if(isXfsOK) {dlgTunBakXfs.setTuningData(resName, resType); } else if(isFsckOK) { dlgTunBakFsck.setTuningData(resName,resType); }
			}
			if (dlgTunRaw!=null && wizard) {
				dlgTunRaw.setTmpData(rawWizTimeout,rawWizRetry,rawWizCheckSelected);
				dlgTunRaw.setCfgData();
			}
		}
		// The backups are refreshed so that later focusLost restores go back to the values just
		// saved.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		// A standard-edition wizard also creates a diskw monitor. Its base name comes from policy,
		// falling back to "diskw", and the loop finds the first free numeric suffix: if diskw1 and
		// diskw2 exist, it stops at i=3.
		if (clpHead.isStandard() && wizard) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			// create the disk monitor
			String createMonType = "diskw";
			String nm = CalnotiaReg.makeKey(this.getClass().toString())+"/"+createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			if( nm==null ||   nm.length() == 0){
				nm = createMonType;
			}
			int i = 1;
			for(; cfgClus.isExistMonitor(nm+i);i++){}
			if (!isPerSv) {
				nm = nm+i;
				cfgClus.createMonitor(nm,createMonType);
				String cm = cfgClus.getCommentFromTypeMonitor(createMonType);
				if( cm == null ) cm = "";
				CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, createMonType);
				cfgMon.setProperty("comment", "");
				// Links the new monitor to this resource and its device name.
				TabMonResParamdiskw.setRelation(cfgClus, nm,resName,jTextField1.getText());
			} else {
				nm = nm+(i-1);
				cfgClus.createMonitor(nm,createMonType);
				TabMonResParamdiskw.setPerSvRelation(cfgClus, nm,svName,jTextField1.getText());
			}
		}
	}

	public boolean closeCB() {
		return true;
	}

	/**
	 * Copies all five values from the common tab; it may only be called on a per-server tab, where
	 * tabSv is set.
	 */
	private void setCommonValue() {
		jTextField1.setText(tabSv.jTextField1.getText());
		jTextField2.setText(tabSv.jTextField2.getText());
		jComboBox1.setSelectedItem(tabSv.jComboBox1.getSelectedItem().toString());
		jTextField3.setText(tabSv.jTextField3.getText());
		jTextField4.setText(tabSv.jTextField4.getText());
	}

	// Keep the data which are set in the Tuning dialog (wizard)
	private String rawWizTimeout = null;
	private String rawWizRetry = null;
	private boolean rawWizCheckSelected = false;
	private String diskMountWizOption = null;
	private String diskMountWizTimeout = null;
	private String diskMountWizRetry = null;
	private String diskUnmountWizOption = null;
	private String diskUnmountWizTimeout = null;
	private String diskUnmountWizInterval = null;
	private boolean diskUnmountWizIsForce = true;

	/**
	 * The raw disk type uses its own dialog, rebuilt on every click; other types go through
	 * setDlgTuning. In the wizard the confirmed values are copied into the fields below so that
	 * reopening the dialog and applyCB can reuse them.
	 */
	void jButtonTuning_actionPerformed(ActionEvent e) {
		if(jComboBox1.getSelectedItem().equals(METHOD_RAW)) {
			dlgTunRaw = new PropResDetailTurnDiskRaw(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
			if (wizard) dlgTunRaw.setTmpData(rawWizTimeout,rawWizRetry,rawWizCheckSelected);
			clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTunRaw);
			if( wizard && dlgTunRaw.isOk()) {
				rawWizTimeout = dlgTunRaw.getTimeout();
				rawWizRetry = dlgTunRaw.getRetry(); 
				rawWizCheckSelected = dlgTunRaw.isSelect();
			}
		} else {
			setDlgTuning();  
			dlgTuning.setFileSystem(jTextField3.getText());
			clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
			if( wizard && dlgTuning.isOK()) { 
				diskMountWizOption = dlgTuning.getMountOption();
				diskMountWizTimeout = dlgTuning.getMountTimeout();
				diskMountWizRetry = dlgTuning.getMountRetry();
				diskUnmountWizOption = dlgTuning.getUnmountOption();
				diskUnmountWizTimeout = dlgTuning.getUnmountTimeout();
				diskUnmountWizInterval = dlgTuning.getUnmountInterval();
				diskUnmountWizIsForce = dlgTuning.getUnmountIsForce();
				// Records which variant the confirmed data belongs to, for applyCB's fallback.
				if (dlgTuning.isXfs()) {
					isXfsOK = true;
					isFsckOK =false;
				} else {
					isFsckOK = true;
					isXfsOK = false;
				}
			}
		}
	}
	/**
	 * Trims the text; in property mode a field left empty reverts to its backup, for example "   "
	 * becomes "" and then textFieldBK1. The wizard leaves it empty so validation can report it.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());
		if (jTextField1.getText().length() == 0 && wizard==false) {
			jTextField1.setText(textFieldBK1);
		}
	}
	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
		if (jTextField2.getText().length() == 0 && wizard==false) {
			jTextField2.setText(textFieldBK2);
		}
	}
	/**
	 * Acts only while the field has focus, so setText calls made by code do not touch the apply
	 * button. The wizard re-runs the full check, while property mode enables apply once the text
	 * differs and never disables it here.
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		if(jTextField1.isFocusOwner()==false) return;
		if(wizard) {
			applyBtn.setEnabled( checkInputData());
		} else {	
			if(jTextField1.getText().equals(textFieldBK1) == false){
				applyBtn.setEnabled(true);
			}
		}
	}
	/**
	 * Enter presses the root pane's default button; this needs a default button to be set.
	 */
	public void jTextField1_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			getRootPane().getDefaultButton().doClick();
		}
	}
	void jTextField2_caretUpdate(CaretEvent e) {
		if(jTextField2.isFocusOwner()==false) return;
		if(wizard) {
			applyBtn.setEnabled( checkInputData());
		} else {
			if(jTextField2.getText().equals(textFieldBK2) == false){
				applyBtn.setEnabled(true);
			}
		}
	}
	void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
		if (jTextField3.getText().length() == 0 && wizard==false) {
			jTextField3.setText(textFieldBK3);
		}
	}
	void jTextField3_caretUpdate(CaretEvent e) {
		if(jTextField3.isFocusOwner()==false){
			return;
		}
		if(wizard) {
			applyBtn.setEnabled( checkInputData());
		} else {
			if(jTextField3.getText().equals(textFieldBK3) == false){
				applyBtn.setEnabled( true);
			}
		}
	}
	void jTextField3_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			getRootPane().getDefaultButton().doClick();
		}
	}
	void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());
		if (jTextField4.getText().length() == 0 && wizard==false) {
			jTextField4.setText(textFieldBK4);
		}
	}
	void jTextField4_caretUpdate(CaretEvent e) {
		if(jTextField4.isFocusOwner()==false){
			return;
		}
		if(wizard) {
			applyBtn.setEnabled( checkInputData());
		} else {
			if(jTextField4.getText().equals(textFieldBK4) == false){
				applyBtn.setEnabled( true);
			}
		}
	}
	public void jTextField4_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			getRootPane().getDefaultButton().doClick();
		}
	}
	/**
	 * Ignored until init has finished. The common tab pushes the new type to each server panel's
	 * tab and re-runs its handler there, then clears that panel's settings and turns off its
	 * individual settings. Property mode then always enables apply.
	 */
	void jComboBox1_itemStateChanged(ItemEvent e) {
		clpHead.LOG(32, "itemChanged  isPerSv:" +isPerSv+"  isFirst:" +isFirst);
		if( isFirst) return;

		setEnabledObjects(jComboBox1.getSelectedItem().toString());
		if(!isPerSv) {
			TabResServerPanel[] panels = clpHead.getServerPanels();
			if (panels != null) {
				for (TabResServerPanel panel : panels) {
					((TabResDetaildisk)(TabResDetaildisk)panel.getTabPlugIN()).jComboBox1.setSelectedItem(
																jComboBox1.getSelectedItem());
					((TabResDetaildisk)(TabResDetaildisk)panel.getTabPlugIN()).jComboBox1_itemStateChanged(null);
					panel.clearSettingComponents();
				}
			}
			setSvPanelsDisabled();
		}
		clearSvIndividualDatas();

		if(wizard==true){
			applyBtn.setEnabled(checkInputData());
		}  else {
			applyBtn.setEnabled(true);
		}
	}
	/**
	 * In the wizard one dialog is kept per variant, xfs or other, chosen by the file-system combo,
	 * and the values confirmed earlier are preloaded into it. Property mode builds a new dialog
	 * every time.
	 */
	private void setDlgTuning() {
		if(wizard) {
			if (dlgTuning==null) {
				if ( "xfs".equals(jComboBox2.getSelectedItem().toString().trim())) {
					dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this),clpHead, resName, resType,wizard,true);
					dlgTunBakXfs = dlgTuning;
				} else {
					dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this),clpHead, resName, resType,wizard);
					dlgTunBakFsck = dlgTuning;
				}
			} else {
				if ("xfs".equals(jComboBox2.getSelectedItem().toString().trim())) {
					if(dlgTunBakXfs !=null) {
						dlgTuning = dlgTunBakXfs;
					} else {
						dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this),clpHead, resName, resType,wizard,true);
						dlgTunBakXfs = dlgTuning;
					}
				} else {
					if (dlgTunBakFsck != null) {
						dlgTuning = dlgTunBakFsck;
					} else {
						dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this),clpHead, resName, resType,wizard);
						dlgTunBakFsck = dlgTuning;
					}
				}
			}
			dlgTuning.setMountTmpData(diskMountWizOption,diskMountWizTimeout,diskMountWizRetry);
			dlgTuning.setUnmountTmpData(diskUnmountWizOption,diskUnmountWizTimeout,diskUnmountWizInterval,diskUnmountWizIsForce);
		} else {
			if ("xfs".equals(jComboBox2.getSelectedItem().toString().trim())) {
				dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this),clpHead, resName, resType,wizard,true);
			} else {
				dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this),clpHead, resName, resType,wizard);
			}
		}
	}

	/**
	 * Each item is disabled when policy stores 1 under "parameters/disable/<type>/<item>"; for
	 * example "parameters/disable/raw/mntpoint" set to 1 disables the mount point for raw. The raw
	 * device item is skipped on the standard edition.
	 */
	public void setEnabledObjects(String selType){
		if(selType == null) selType = "";
		setEnabledFileSystem(!isDisabledValue(selType,"fs"));
		setEnabledDeviceName(!isDisabledValue(selType,"device"));

		if (!clpHead.isStandard()){
			setEnabledRawDeviceName(!isDisabledValue(selType,"rawdevice"));
		}
		setEnabledMountPoint(!isDisabledValue(selType,"mntpoint"));
		setEnabledTuning(!isDisabledValue(selType,"tune"));
	}

	private boolean isDisabledValue(String selType, String itemPath) {

		if( getDisableValue(selType, itemPath) == 1){
			return true;
		}
		return false;
	}

	/**
	 * A missing, empty or non-numeric value counts as 0, so only a stored 1 disables an item; a
	 * value such as 2 leaves it enabled.
	 */
	private int getDisableValue(String selType, String itemPath){
		String pathTarget = pathDisable+selType+"/"+itemPath;
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String strDisable = res.getPolicyProperty(pathTarget);
		if( strDisable == null || strDisable.length() == 0) return 0;
		int intDisable = 0;
		try{
			intDisable = Integer.parseInt( strDisable );
		}
		catch(NumberFormatException e){
			intDisable = 0;
		}
		return intDisable;
	}

	/**
	 * The first enabled field that is empty among device, mount point and file system gives false.
	 * The raw device is not checked here, and the head combines the result with the per-server
	 * state for svName.
	 */
	private boolean checkInputData(){
		if (isEnabledDeviceName() && (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0)) {
			return clpHead.checkInputDataPerSv(svName,false);
		}
		if (isEnabledMountPoint() && (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0)) {
			return clpHead.checkInputDataPerSv(svName,false);
		}
		if (isEnabledFileSystem() && (jTextField3.getText() == null || jTextField3.getText().trim().length() == 0)) {
			return clpHead.checkInputDataPerSv(svName,false);
		}
		clpHead.LOG(32, svName + " : " + true );
		return clpHead.checkInputDataPerSv(svName,true);
	}

	/**
	 * Enabled state is read from the labels, which the setEnabled methods keep in step with their
	 * inputs; the raw device label is also disabled on the standard edition, where its row is
	 * removed.
	 */
	private boolean isEnabledFileSystem(){
		return jLabelFileSys.isEnabled();
	}
	private boolean isEnabledDeviceName(){
		return jLabelDevName.isEnabled();
	}
	private boolean isEnabledRawDeviceName(){
		return jLabelRawDevName.isEnabled();
	}
	private boolean isEnabledMountPoint(){
		return jLabelMntPint.isEnabled();
	}
	private boolean isEnabledTuning(){
		return jButtonTuning.isEnabled();
	}

	/**
	 * Disabling clears the value first, so validation and applyCB never see text for an item that
	 * is switched off.
	 */
	private void setEnabledFileSystem(boolean b) {
		clpHead.LOG(32, "setEnabledFileSystem: boolean:"+b);
		if(b == false) jComboBox2.setSelectedItem("");
		jLabelFileSys.setEnabled(b);
		jComboBox2.setEnabled(b);
	}
	private void setEnabledDeviceName(boolean b) {
		clpHead.LOG(32, "setEnabledDeviceName: boolean:"+b);
		if( b == false) jTextField1.setText("");
		jLabelDevName.setEnabled(b);
		jComboBox3.setEnabled(b);
	}
	private void setEnabledRawDeviceName(boolean b) {
		clpHead.LOG(32, "setEnabledRawDeviceName: boolean:"+b);
		if( b == false) jTextField4.setText("");
		jLabelRawDevName.setEnabled(b);
		jComboBox4.setEnabled(b);
	}
	private void setEnabledMountPoint(boolean b) {
		clpHead.LOG(32, "setEnabledMountPoint: boolean:"+b);
		if(b == false) jTextField2.setText("");
		jLabelMntPint.setEnabled(b);
		jTextField2.setEnabled(b);
	}
	/**
	 * Disabling tuning drops the current dialog reference.
	 */
	private void setEnabledTuning(boolean b) {
		clpHead.LOG(32, "setEnabledTuning: boolean:"+b);
		if(b == false)	{
			dlgTuning = null;
			dlgTunBak = null;
		}
		jButtonTuning.setEnabled(b);
	}
	/**
	 * Only the common tab does this: each server panel's individual-settings checkbox is cleared,
	 * its handler is run and its tab's data is cleared.
	 */
	private void setSvPanelsDisabled() {
		if(isPerSv) { return; }

		TabResServerPanel[] panels = clpHead.getServerPanels();
		if (panels == null ) { return ; }
		for (TabResServerPanel panel : panels) {
			panel.jCheckBox1.setSelected(false);
			panel.jCheckBox1_actionPerformed(null);
			((TabResDetaildisk)(TabResDetaildisk)panel.getTabPlugIN()).clearSvIndividualDatas();
		}
	}
	/**
	 * Only acts on a per-server tab. The backups are cleared too, so focusLost does not bring back
	 * the old values.
	 */
	public void clearSvIndividualDatas() {
		if(isPerSv == false) { return; }

		jTextField1.setText("");
		jTextField2.setText("");
		jTextField3.setText("");
		jTextField4.setText("");

		textFieldBK1 = "";
		textFieldBK2 = "";
		textFieldBK3 = "";
		textFieldBK4 = "";
	}
	/**
	 * Moves each listed key that has a value under "parameters/", for example "mount/point"
	 * becomes "parameters/mount/point", and then removes the old mount, umount and fsck nodes.
	 * Keys with no value are skipped.
	 */
	public static void convert1101(CalnotiaHead head, String name, String type) {
		String pathP = "parameters/" ;
		String [] xmlPath =new String[]{
				 //	[server] parameters
				 "device"				// [disk] Device name
				,"mount/point"			// [disk] MOUNT POINT
				,"fs"					// [disk] File system
				,"disktype"				// [disk] Disk type
				,"mount/option"			// [disk][STD][advanced option]
				,"mount/timeout"		// [disk][STD][advanced option]
				,"mount/retry"			// [disk][STD][advanced option]
				,"umount/timeout"		// [disk][STD][advanced option]
				,"umount/retry"			// [disk][STD][advanced option]
				,"umount/action"		// [disk] Action when deactivating fails
				,"fsck/option"			// [fsck][STD][advanced option]
				,"fsck/timeout"			// [fsck][STD][advanced option]
				,"fsck/timing"			// [fsck][STD][advanced option]
				,"fsck/interval"		// [fsck][STD][advanced option]
				,"mount/action"			// [mount] Action when activating fails
				};
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		for( int i=0; i<xmlPath.length; i++){
			String val = res.getProperty( xmlPath[i] );
			if( val!=null ){
				res.setProperty( pathP+xmlPath[i], val);
				res.removeProperty(xmlPath[i]);
			}
		}
		res.removeProperty( "mount" );
		res.removeProperty( "umount" );
		res.removeProperty( "fsck" );
	}
	/**
	 * Only the types "raw" and "vxvol" are converted; any other type is left unchanged.
	 */
	public static void convert3001(CalnotiaHead head, String name, String type) {
		if(type.equals("raw")) convert3001_raw_to_disk(head, name, type);
		if(type.equals("vxvol")) convert3001_vxvol_to_disk(head, name, type);
	}
	/**
	 * Sets the disk type to raw at resource level and for each server entry, then renames the node
	 * to disk. It replaces the group's "raw@name" entry with "disk@name" and updates the cluster
	 * type list, removing the old type if present and adding disk if it is absent.
	 */
	private static void convert3001_raw_to_disk(CalnotiaHead head, String name, String type) {
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		res.setProperty(pathDiskType, "raw");
		java.util.ArrayList enumSv = res.openEnum("server");
		for(int i=0; i<enumSv.size(); i++) {
			String svName = res.getEnumAttribute(enumSv, i , "name");
			res.setProperty(pathDiskType, "raw", svName);			
		}
		res.closeEnum(enumSv);
		res.setNodeName("disk");
		CalnotiaCfgClus clus = head.getCfgCluster();
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clus, res.getOwnerGroup());
		grp.removeAttribute("resource", "name", type + "@" + name );
		grp.setAttribute("resource", "name", "disk" + "@" + name);
		String typPath = "resource/types";
		String val = clus.getProperty(CalnotiaXML.makeAttribPath(typPath, "name", type));
		if (val != null) {
			clus.removeAttribute(typPath, "name", type);
		}
		val = clus.getProperty(CalnotiaXML.makeAttribPath(typPath, "name", "disk"));
		if(val == null) {
			clus.setAttribute(typPath,"name", "disk");
		}
	}
	/**
	 * Sets the disk type to vxvm and renames the node to disk; an empty or missing file system
	 * becomes vxfs. The group entry and type list are updated the same way as for raw.
	 */
	private static void convert3001_vxvol_to_disk(CalnotiaHead head, String name, String type) {
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		res.setProperty(pathDiskType, "vxvm");
		res.setNodeName("disk");
		String fs = res.getProperty(pathFileSystem);
		if(fs == null || fs.length() == 0) {
			res.setProperty(pathFileSystem, "vxfs");
		}
		CalnotiaCfgClus clus = head.getCfgCluster();
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clus, res.getOwnerGroup());
		grp.removeAttribute("resource", "name", type + "@" + name );
		grp.setAttribute("resource", "name", "disk" + "@" + name);
		String typPath = "resource/types";
		String val = clus.getProperty(CalnotiaXML.makeAttribPath(typPath, "name", type));
		if (val != null) {
			clus.removeAttribute(typPath, "name", type);
		}
		val = clus.getProperty(CalnotiaXML.makeAttribPath(typPath, "name", "disk"));
		if(val == null) {
			clus.setAttribute(typPath,"name", "disk");
		}
	}
}
