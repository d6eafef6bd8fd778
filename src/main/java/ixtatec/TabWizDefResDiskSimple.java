/*
 * A wizard panel collects a device name, mount point and file system for one group, then turns
 * them into a disk resource plus a diskw monitor in the cluster configuration. The constructor
 * lays out the fields and fills them. Focus and caret events re-run an input check that enables
 * the wizard's Next button. applyBeforeCB validates the input, and applyCB deletes whatever the
 * previous apply created before creating a fresh pair. The names stored in diskName and diskwName
 * tie each apply to the deletes that follow it, and an empty device field means nothing is
 * created.
 */
package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDiskDevice;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import fenrilor.FormAttachment;
import fenrilor.FormData;
import fenrilor.FormLayout;

import tordenor.TabMonResParamdiskw;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public final class TabWizDefResDiskSimple extends JPanel
		implements CalnotiaPlugIF, FocusListener, CaretListener {

	// component = TabWizDefResDiskSimple
	private final CalnotiaHead calnotiaHead;
	/**
	 * Group that receives the disk resource; its startup servers feed the device list, and it is
	 * also a directory level in the disk's script path.
	 */
	private final String grpName;
	/**
	 * Belongs to the wizard; this panel only switches its enabled state.
	 */
	private final JButton jButtonNext;

	private final JLabel deviceLabel = new JLabel();
	private final JLabel mountPointLabel = new JLabel();
	private final JLabel fileSystemLable = new JLabel();
	private final JComboBox deviceComboBox = new JComboBox();
	private final JTextField mountPointField = new JTextField();
	private final JComboBox fileSystemComboBox = new JComboBox();

	// disk
	private static final String pathP = "parameters/";
	private static final String pathMountS = pathP + "mount/";
	private static final String pathDeviceName = pathP + "device";
	private static final String pathMountPoint = pathMountS + "point";
	private static final String pathFileSystem = pathP + "fs";
	/**
	 * Policy property of the generic disk type, read as a comma-separated list of file system
	 * names.
	 */
	private static final String pathFilelistSystem = pathP + "fslist";

	/**
	 * Name of the disk resource created by the last apply, or null when there is none; null makes
	 * deleteDisk do nothing and makes applyBeforeCB run its creation checks.
	 */
	private String diskName;
	/**
	 * Name of the diskw monitor created by the last apply, with the same null rule as diskName.
	 */
	private String diskwName;

	//Construct the tab.
	public TabWizDefResDiskSimple(CalnotiaHead calnotiaHead, String grpName, JButton nextButton) {
		this.calnotiaHead = calnotiaHead;
		this.grpName = grpName;
		this.jButtonNext = nextButton;

		// Layout and the default English label texts come first; init then applies the resource
		// bundle and fills the widgets.
		jbInit();
		init();
	}

	/**
	 * The monitor is removed before the resource, and the multi-target update then runs over the
	 * whole configuration even when both names were null.
	 */
	public void deleteAllRes(CalnotiaCfgGrp grp, CalnotiaCfgClus cfgClus) {
		deleteDiskw(cfgClus);
		deleteDisk(grp);

		// for MultiTarget monitor
		CalnotiaCfgMonRes.updateAllMultiTarget(calnotiaHead);
	}

	private void deleteDiskw(CalnotiaCfgClus cfgClus) {
		if (null == diskwName) {
			return;
		}

		// MultiTarget
		CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, diskwName);
		// The monitor is dropped from the configuration, and then its script directory
		// scriptDir/monitor.s/<diskwName> is removed.
		cfgClus.deleteMonitor(diskwName, "diskw");

		String dstPath = calnotiaHead.getClpSystem().getDirScriPath() +
			File.separator + "monitor.s" +
			File.separator + diskwName;
		CalnotiaFile.rmDir(dstPath);

		// Clearing the name makes a second call a no-op.
		diskwName = null;
	}

	private void deleteDisk(CalnotiaCfgGrp grp) {
		if (null == diskName) {
			return;
		}

		// The resource is removed from the group, and then its script directory
		// scriptDir/<grpName>/<diskName> is removed.
		grp.deleteResource(diskName, "disk");

		String dstPath = calnotiaHead.getClpSystem().getDirScriPath() +
			File.separator + grpName +
			File.separator + diskName;
		CalnotiaFile.rmDir(dstPath);

		diskName = null;
	}

	//Component initialization.
	private void jbInit() {
		this.setLayout(new FormLayout());

		deviceLabel.setText("Device Name");
		deviceLabel.setPreferredSize(new Dimension(0, 30));
		deviceLabel.setLabelFor(deviceComboBox);
		mountPointLabel.setText("Mount Point");
		mountPointLabel.setPreferredSize(new Dimension(0, 30));
		mountPointLabel.setLabelFor(mountPointField);
		mountPointField.setPreferredSize(new Dimension(0, 27));
		fileSystemLable.setText("File System");
		fileSystemLable.setPreferredSize(new Dimension(0, 30));
		fileSystemLable.setLabelFor(fileSystemComboBox);

		FormData deviceLabelFormData = new FormData();
		deviceLabelFormData.top = new FormAttachment(0, 30);
		deviceLabelFormData.left = new FormAttachment(0, 15);
		deviceLabelFormData.right = new FormAttachment(0, 150);
		this.add(deviceLabel, deviceLabelFormData);

		FormData mountPointLabelFormData = new FormData();
		// Every later row is attached to the row above it, ending at deviceLabel, so moving
		// deviceLabel moves the whole form.
		mountPointLabelFormData.top = new FormAttachment(deviceLabel, 10, 1024);
		mountPointLabelFormData.left = new FormAttachment(deviceLabel, 0, 16384);
		mountPointLabelFormData.right = new FormAttachment(deviceLabel, 0, 131072);
		this.add(mountPointLabel, mountPointLabelFormData);

		FormData fileSystemLableFormData = new FormData();
		fileSystemLableFormData.top = new FormAttachment(mountPointLabel, 10, 1024);
		fileSystemLableFormData.left = new FormAttachment(mountPointLabel, 0, 16384);
		fileSystemLableFormData.right = new FormAttachment(mountPointLabel, 0, 131072);
		this.add(fileSystemLable, fileSystemLableFormData);

		FormData deviceComboBoxFormData = new FormData();
		deviceComboBoxFormData.top = new FormAttachment(deviceLabel, 0, 128);
		deviceComboBoxFormData.right = new FormAttachment(100, -10);
		deviceComboBoxFormData.left = new FormAttachment(deviceLabel, 0, 131072);
		this.add(deviceComboBox, deviceComboBoxFormData);

		FormData mountPointFieldFormData = new FormData();
		mountPointFieldFormData.top = new FormAttachment(mountPointLabel, 0, 128);
		// The mount point field and file system combo copy the device combo's left and right
		// edges, so all three inputs share one width.
		mountPointFieldFormData.right = new FormAttachment(deviceComboBox, 0, 131072);
		mountPointFieldFormData.left = new FormAttachment(deviceComboBox, 0, 16384);
		this.add(mountPointField, mountPointFieldFormData);

		FormData fileSystemComboBoxFormData = new FormData();
		fileSystemComboBoxFormData.top = new FormAttachment(fileSystemLable, 0, 128);
		fileSystemComboBoxFormData.right = new FormAttachment(deviceComboBox, 0, 131072);
		fileSystemComboBoxFormData.left = new FormAttachment(deviceComboBox, 0, 16384);
		this.add(fileSystemComboBox, fileSystemComboBoxFormData);
	}

	private void init() {

		// ResourceBundle
		ResourceBundle rb = calnotiaHead.getI18N("calnotia.resource.calnotia_simple");
		CalnotiaI18N.setBundle(deviceLabel, rb, getClass().toString(), "deviceLabel");
		CalnotiaI18N.setBundle(mountPointLabel, rb, getClass().toString(), "mountPointLabel");
		CalnotiaI18N.setBundle(fileSystemLable, rb, getClass().toString(), "fileSystemLable");

		// device
		if (calnotiaHead.isOnline()) {
			CalnotiaCfgClus cfgClus = calnotiaHead.getCfgCluster();
			CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus, grpName);

			String[] serverNames;
			// The array is sized by the startup server count and filled by walking every server in
			// priority order, keeping the group's startup servers; with priorities A, B, C and
			// startup servers C and A, the result is [A, C].
			int startUpSvrNum = grp.getStartupServerNum();
			if (startUpSvrNum == 0) {
				// A null list is handed to CalnotiaDataDiskDevice when the group has no startup
				// servers.
				serverNames = null;
			} else {
				serverNames = new String[startUpSvrNum];
				int serverNum = CalnotiaCfgSvr.getServerNum(calnotiaHead);
				int cnt = 0;
				for (int i = 0; i < serverNum; i++) {
					String svName = cfgClus.getServerFromPriority(i);
					if (grp.isStartupServer(svName)) {
						serverNames[cnt] = svName;
						cnt++;
					}
				}
			}

			CalnotiaDataDiskDevice devData = new CalnotiaDataDiskDevice(calnotiaHead, serverNames);
			devData.createComboBoxObject(deviceComboBox, 1, true);
		}
		deviceComboBox.setEditable(true);
		// Typed combo text lives in the editor's JTextField, so the length-limited document and
		// both listeners go there; setText runs after the document swap so the field starts empty.
		JTextField deviceTextField = (JTextField)deviceComboBox.getEditor().getEditorComponent();
		deviceTextField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		deviceTextField.setText("");
		deviceTextField.addCaretListener(this);
		deviceTextField.addFocusListener(this);

		// mountPoint
		mountPointField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		// The default mount point fills the field, so Next can be enabled as soon as a device is
		// chosen.
		mountPointField.setText("/mnt/disk1");
		mountPointField.addFocusListener(this);
		mountPointField.addCaretListener(this);

		// fileSystem
		CalnotiaCfgRes res = new CalnotiaCfgRes(calnotiaHead.getCfgCluster(), "disk", "disk");
		// The list comes from the generic disk type's policy, not from this group's resource; each
		// token is trimmed, so "ext3, xfs" gives "ext3" and "xfs".
		String tmpfslist = res.getPolicyProperty(TabWizDefResDiskSimple.pathFilelistSystem);
		StringTokenizer st = new StringTokenizer(tmpfslist, ",");
		// The count is taken once, so the loop calls nextToken exactly as often as there are
		// tokens.
		int fslistNum = st.countTokens();
		for (int i = 0; i < fslistNum; ++i) {
			fileSystemComboBox.addItem(st.nextToken().trim());
		}
		fileSystemComboBox.setEditable(true);
		JTextField fileSystemTextField = (JTextField)fileSystemComboBox.getEditor().getEditorComponent();
		fileSystemTextField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtFileSys, 15));
		// The default text is set even if ext3 is not among the listed items.
		fileSystemTextField.setText("ext3");
		fileSystemTextField.addCaretListener(this);
		fileSystemTextField.addFocusListener(this);
	}

	public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead, String name, String type, String serverName) {

		// Move the foucs
		deviceComboBox.requestFocusInWindow();
		// The parameters are not used; the check runs at once so Next reflects the prefilled
		// values, which with an empty device means enabled.
		checkInputData();
	}

	public boolean applyBeforeCB() {
		// An empty device skips every check and returns true, so the apply that follows only
		// deletes what was created before.
		String deviceText = ((JTextField)deviceComboBox.getEditor().getEditorComponent()).getText().trim();
		if (deviceText.length() == 0) {
			return true;
		}

		// check resource-range
		if (null == diskName) {
			// Both creation checks run only while no disk exists yet; re-applying over an existing
			// pair skips them, and each failing check stops the apply.
			if (CommonSimple.canCreate(calnotiaHead, 3, grpName,
				this, 1) == false) {
				return false;
			}
		}

		if (null == diskName) {
			if (CommonSimple.canCreate(calnotiaHead, 5, grpName,
				this, 1) == false) {
				return false;
			}
		}

		String mountPointText = mountPointField.getText().trim();
		String fileSystemText = ((JTextField)fileSystemComboBox.getEditor().getEditorComponent()).getText().trim();

		// check sign Text
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, deviceText)) {
			WinMsgBox.showDialog(calnotiaHead, this, calnotiaHead.getTabTitle(true, this),
				14);
			deviceComboBox.requestFocusInWindow();
			return false;
		}

		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, mountPointText)) {
			WinMsgBox.showDialog(calnotiaHead, this, calnotiaHead.getTabTitle(true, this),
				16);
			mountPointField.requestFocusInWindow();
			return false;
		}

		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtFileSys, fileSystemText)) {
			WinMsgBox.showDialog(calnotiaHead, this, calnotiaHead.getTabTitle(true, this),
				CalnotiaHead.getLabelForMsg(fileSystemLable.getText()),
				18);
			fileSystemComboBox.requestFocusInWindow();
			return false;
		}

		return true;
	}

	/**
	 * The texts are read before anything is deleted. Deleting first means a second apply replaces
	 * the earlier pair instead of adding another, and the new names are generated again each time.
	 */
	public void applyCB() {
		String deviceText = ((JTextField)deviceComboBox.getEditor().getEditorComponent()).getText().trim();
		String mountPointText = mountPointField.getText().trim();
		String fileSystemText = ((JTextField)fileSystemComboBox.getEditor().getEditorComponent()).getText().trim();

		CalnotiaCfgClus cfgClus = calnotiaHead.getCfgCluster();
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus, grpName);

		// delete all resource and monitor
		deleteAllRes(grp, cfgClus);

		// add resource and monitor
		if (deviceText.length() > 0) {

			// resource
			diskName = CommonSimple.autoGenResName(calnotiaHead, "disk");
			grp.createResource(diskName, "disk");
			CalnotiaCfgRes resDisk = new CalnotiaCfgRes(cfgClus, diskName, "disk");
			// The values are stored under parameters/device, parameters/mount/point and
			// parameters/fs.
			resDisk.setProperty(pathDeviceName, deviceText);
			resDisk.setProperty(pathMountPoint, mountPointText);
			resDisk.setProperty(pathFileSystem, fileSystemText);

			// monitor
			diskwName = CommonSimple.autoGenMonitor(calnotiaHead, "diskw");
			cfgClus.createMonitor(diskwName, "diskw");
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, diskwName, "diskw");
			// The new monitor's comment property is set to an empty string.
			cfgMon.setProperty("comment", "");

			// relation
			TabMonResParamdiskw.setRelation(cfgClus, diskwName, diskName, deviceText);
		}
	}

	/**
	 * Closing is never refused.
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * Returns null, naming no target.
	 */
	public String[] getTarget() {
		return null;
	}

	/**
	 * A disk is optional: an empty device enables Next, while a device such as "/dev/sdb1" with an
	 * empty mount point disables it until both the mount point and the file system hold text.
	 */
	private void checkInputData() {
		String deviceText = ((JTextField)deviceComboBox.getEditor().getEditorComponent()).getText().trim();
		String mountPointText = mountPointField.getText().trim();
		String fileSystemText = ((JTextField)fileSystemComboBox.getEditor().getEditorComponent()).getText().trim();
		if (deviceText.length() == 0) {
			jButtonNext.setEnabled(true);
		} else {
			boolean nextEnable = (mountPointText.length() > 0) && (fileSystemText.length() > 0);
			jButtonNext.setEnabled(nextEnable);
		}
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		// The cast holds because this listener is only added to JTextFields; leaving a field trims
		// its visible text so the values later read match what the user sees.
		JTextField tf = (JTextField)e.getSource();
		tf.setText(tf.getText().trim());
		checkInputData();
	}

	public void caretUpdate(CaretEvent e) {
		JTextField tf = (JTextField)e.getSource();
		// Caret moves in a field without focus, such as the trim done in focusLost, are ignored
		// here; focusLost runs its own check anyway.
		if (tf.isFocusOwner() == false) {
			return;
		}
		checkInputData();
	}

}
