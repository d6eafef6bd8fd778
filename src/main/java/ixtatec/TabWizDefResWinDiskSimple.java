/*
 * Wizard panel that asks for a drive letter and, optionally, a file share on that drive, then
 * writes the matching cluster configuration for one group. The constructor lays out the controls
 * and fills the drive list. From then on, every edit, focus change or selection goes through
 * checkInputData, which enables the share controls and the wizard's Next button. On apply,
 * applyBeforeCB validates the input and applyCB first removes whatever this panel created on an
 * earlier apply, then creates an sd resource with its sdw monitor, plus a cifs resource with a
 * cifsw monitor when sharing is chosen. The four name fields record what was created, so a second
 * apply replaces those objects instead of adding new ones.
 */
package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import fenrilor.FormAttachment;
import fenrilor.FormData;
import fenrilor.FormLayout;

import dalberen.TabMonResParamWincifsw;
import dalberen.TabMonResParamWinsdw;

import nortarex.TabResTuneWinCifsUser;

import data.DataCenter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public final class TabWizDefResWinDiskSimple extends JPanel implements CalnotiaPlugIF, FocusListener, CaretListener, KeyListener, ActionListener {
   private final CalnotiaHead calnotiaHead;
   private final String grpName;
   private final JButton jButtonNext;
   private final JLabel driverLabel = new JLabel();
   private final JLabel shareLabel = new JLabel();
   private final JLabel folderLabel = new JLabel();
   private final JComboBox driveComboBox = new JComboBox();
   private final JTextField shareField = new JTextField();
   private final JTextField folderField = new JTextField();
   private final JCheckBox shareCheckBox = new JCheckBox();
   private final String pathMp = "parameters/volumemountpoint";
   private final String pathGuid = "parameters/volumeguid";
   private final String pathDrive = "parameters/drive";
   private final String pathShareName = "parameters/sharename";
   private final String pathFolderPath = "parameters/path";
   /**
    * Each of these four names is non-null only while the panel's own object of that type exists in
    * the configuration; the delete methods set it back to null.
    */
   private String sdName;
   private String cifsName;
   private String sdwName;
   private String cifswName;
   /**
    * Filled once in init with one entry per cluster server, holding that server's data disks, or
    * an empty array when offline or when the lookup fails; applyCB reads it to set per-server
    * volume GUIDs.
    */
   private Map<String, CalnotiaDataDisk[]> serverDiskMap = new HashMap<>();

   /**
    * Layout runs before init because init fills and wires the controls that jbInit has already
    * placed.
    */
   public TabWizDefResWinDiskSimple(CalnotiaHead calnotiaHead, String grpName, JButton nextButton) {
      this.calnotiaHead = calnotiaHead;
      this.grpName = grpName;
      this.jButtonNext = nextButton;
      this.jbInit();
      this.init();
   }

   /**
    * Monitors are removed before the resources they were related to, and the cifs pair goes before
    * the sd pair; each step skips itself when its name is null, so calling this with nothing
    * created changes nothing. Multi-target monitor data is refreshed once at the end.
    */
   public void deleteAllRes(CalnotiaCfgGrp grp, CalnotiaCfgClus cfgClus) {
      this.deleteCifsw(cfgClus);
      this.deleteCifs(grp);
      this.deleteSdw(cfgClus);
      this.deleteSd(grp);
      CalnotiaCfgMonRes.updateAllMultiTarget(this.calnotiaHead);
   }

   /**
    * Removes the cifs resource from the group and its per-resource script folder under the group's
    * folder.
    */
   private void deleteCifs(CalnotiaCfgGrp grp) {
      if (this.cifsName != null) {
         grp.deleteResource(this.cifsName, "cifs");
         CalnotiaFile.rmDir(this.calnotiaHead.getClpSystem().getDirScriPath() + File.separator + this.grpName + File.separator + this.cifsName);
         this.cifsName = null;
      }
   }

   /**
    * Clears the monitor from any multi-target lists before deleting it, then removes its folder
    * under the monitor script directory.
    */
   private void deleteCifsw(CalnotiaCfgClus cfgClus) {
      if (this.cifswName != null) {
         CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, this.cifswName);
         cfgClus.deleteMonitor(this.cifswName, "cifsw");
         CalnotiaFile.rmDir(this.calnotiaHead.getClpSystem().getDirScriPath() + File.separator + "monitor.s" + File.separator + this.cifswName);
         this.cifswName = null;
      }
   }

   private void deleteSd(CalnotiaCfgGrp grp) {
      if (this.sdName != null) {
         grp.deleteResource(this.sdName, "sd");
         CalnotiaFile.rmDir(this.calnotiaHead.getClpSystem().getDirScriPath() + File.separator + this.grpName + File.separator + this.sdName);
         this.sdName = null;
      }
   }

   private void deleteSdw(CalnotiaCfgClus cfgClus) {
      if (this.sdwName != null) {
         CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, this.sdwName);
         cfgClus.deleteMonitor(this.sdwName, "sdw");
         CalnotiaFile.rmDir(this.calnotiaHead.getClpSystem().getDirScriPath() + File.separator + "monitor.s" + File.separator + this.sdwName);
         this.sdwName = null;
      }
   }

   /**
    * Builds the form layout: labels in a left column starting 15 pixels in, and the combo box and
    * text fields to their right, each field aligned to the top of its label or to the checkbox
    * row.
    */
   private void jbInit() {
      this.setLayout(new FormLayout());
      this.driverLabel.setText("Drive Letter");
      this.driverLabel.setPreferredSize(new Dimension(0, 30));
      this.driverLabel.setLabelFor(this.driveComboBox);
      this.shareCheckBox.setText("Folders on the shared disk are published through file sharing");
      this.shareLabel.setText("Share Name");
      this.shareLabel.setPreferredSize(new Dimension(0, 30));
      this.shareLabel.setLabelFor(this.shareField);
      this.shareField.setPreferredSize(new Dimension(0, 27));
      this.folderLabel.setText("Folder");
      this.folderLabel.setPreferredSize(new Dimension(0, 30));
      this.folderLabel.setLabelFor(this.folderField);
      this.folderField.setPreferredSize(new Dimension(0, 27));
      FormData driverLabelFormData = new FormData();
      driverLabelFormData.top = new FormAttachment(0, 30);
      driverLabelFormData.left = new FormAttachment(0, 15);
      driverLabelFormData.right = new FormAttachment(0, 120);
      this.add(this.driverLabel, driverLabelFormData);
      FormData shareCheckBoxFormData = new FormData();
      shareCheckBoxFormData.left = new FormAttachment(this.driverLabel, 0, 16384);
      shareCheckBoxFormData.top = new FormAttachment(this.driverLabel, 10, 1024);
      shareCheckBoxFormData.right = new FormAttachment(this.driveComboBox, 0, 131072);
      // The checkbox sits in a BorderLayout panel at its west edge, so the panel, not the
      // checkbox, takes the attached width.
      JPanel checkBoxPanel = new JPanel(new BorderLayout());
      checkBoxPanel.add(this.shareCheckBox, "West");
      this.add(checkBoxPanel, shareCheckBoxFormData);
      FormData shareLabelFormData = new FormData();
      shareLabelFormData.left = new FormAttachment(this.driverLabel, 0, 16384);
      shareLabelFormData.top = new FormAttachment(checkBoxPanel, 10, 1024);
      shareLabelFormData.right = new FormAttachment(this.driverLabel, 0, 131072);
      this.add(this.shareLabel, shareLabelFormData);
      FormData folderLabelFormData = new FormData();
      folderLabelFormData.left = new FormAttachment(this.shareLabel, 0, 16384);
      folderLabelFormData.top = new FormAttachment(this.shareLabel, 10, 1024);
      folderLabelFormData.right = new FormAttachment(this.shareLabel, 0, 131072);
      this.add(this.folderLabel, folderLabelFormData);
      FormData driverComboBoxFormData = new FormData();
      driverComboBoxFormData.left = new FormAttachment(this.driverLabel, 0, 131072);
      driverComboBoxFormData.top = new FormAttachment(this.driverLabel, 0, 128);
      driverComboBoxFormData.right = new FormAttachment(100, -10);
      this.add(this.driveComboBox, driverComboBoxFormData);
      FormData shareFieldFormData = new FormData();
      shareFieldFormData.left = new FormAttachment(this.driveComboBox, 0, 16384);
      shareFieldFormData.top = new FormAttachment(checkBoxPanel, 10, 1024);
      shareFieldFormData.right = new FormAttachment(this.driveComboBox, 0, 131072);
      this.add(this.shareField, shareFieldFormData);
      FormData folderFieldFormData = new FormData();
      folderFieldFormData.left = new FormAttachment(this.shareField, 0, 16384);
      folderFieldFormData.top = new FormAttachment(this.shareField, 10, 1024);
      folderFieldFormData.right = new FormAttachment(this.shareField, 0, 131072);
      this.add(this.folderField, folderFieldFormData);
   }

   /**
    * Loads localized texts, fetches disk data and drive choices, then installs input formats and
    * listeners; the share controls start disabled until a drive is entered.
    */
   private void init() {
      ResourceBundle rb = this.calnotiaHead.getI18N("calnotia.resource.calnotia_simple");
      CalnotiaI18N.setBundle(this.driverLabel, rb, this.getClass().toString(), "driverLabel");
      CalnotiaI18N.setBundle(this.shareCheckBox, rb, this.getClass().toString(), "shareCheckBox");
      CalnotiaI18N.setBundle(this.shareLabel, rb, this.getClass().toString(), "shareLabel");
      CalnotiaI18N.setBundle(this.folderLabel, rb, this.getClass().toString(), "folderLabel");
      this.shareLabel.setEnabled(false);
      this.folderLabel.setEnabled(false);
      this.shareField.setEnabled(false);
      this.folderField.setEnabled(false);
      this.shareCheckBox.addActionListener(this);
      CalnotiaCfgClus cfgClus = this.calnotiaHead.getCfgCluster();
      DataCenter dataCenter = cfgClus.getDataCenter();

      for (String serverName : dataCenter.getAllServers()) {
         if (this.calnotiaHead.isOnline()) {
            try {
               // Queries each server's data disks by its IP address; any exception leaves that
               // server with no disks rather than stopping the panel from opening.
               CalnotiaDataDisk[] disks = CalnotiaDataDisk.getClpDataDisk(this.calnotiaHead, CalnotiaCfgSvr.getServerIpAddress(this.calnotiaHead, serverName));
               this.serverDiskMap.put(serverName, disks);
            } catch (Exception e) {
               this.serverDiskMap.put(serverName, new CalnotiaDataDisk[0]);
            }
         } else {
            this.serverDiskMap.put(serverName, new CalnotiaDataDisk[0]);
         }
      }

      // Online, the choices are drives that CommonSimple reports as common to the cluster;
      // offline, every letter from A: to Z: is offered.
      if (this.calnotiaHead.isOnline()) {
         List<String> driveList = CommonSimple.getCommonDevice(this.calnotiaHead.getCfgCluster());

         for (String drive : driveList) {
            this.driveComboBox.addItem(drive);
         }
      } else {
         String[] drivers = new String[]{"A:", "B:", "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:", "K:", "L:", "M:", "N:", "O:", "P:", "Q:", "R:", "S:", "T:", "U:", "V:", "W:", "X:", "Y:", "Z:"};

         for (String driver : drivers) {
            this.driveComboBox.addItem(driver);
         }
      }

      // The combo box is editable, so a drive can be typed even when the list is empty or lacks
      // it; the editor starts blank.
      this.driveComboBox.setEditable(true);
      this.driveComboBox.addActionListener(this);
      JTextField textField = (JTextField)this.driveComboBox.getEditor().getEditorComponent();
      textField.setDocument(new CalnotiaTextFormat(null, 1023));
      textField.setText("");
      this.driveComboBox.setSelectedItem("");
      // With choices present, key releases trigger validation; with an empty list, caret moves in
      // the editor do instead.
      if (this.driveComboBox.getItemCount() > 0) {
         textField.addKeyListener(this);
      } else {
         textField.addCaretListener(this);
      }

      textField.addFocusListener(this);
      this.shareField.setDocument(new CalnotiaTextFormat(null, 79));
      this.shareField.addFocusListener(this);
      this.shareField.addCaretListener(this);
      this.folderField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtDirNameWin, 1023));
      this.folderField.addFocusListener(this);
      this.folderField.addCaretListener(this);
   }

   /**
    * The wizard's Next button state is recomputed as soon as the panel opens.
    */
   public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead, String name, String type, String serverName) {
      this.driveComboBox.requestFocusInWindow();
      this.checkInputData();
   }

   /**
    * An empty drive entry passes with no checks, since applyCB then creates nothing.
    */
   public boolean applyBeforeCB() {
      String driveText = ((JTextField)this.driveComboBox.getEditor().getEditorComponent()).getText().trim();
      boolean checked = this.shareCheckBox.isSelected();
      if (driveText.length() > 0) {
         // Counts how many new resources applyCB would add: for example, with no sd yet and
         // sharing checked and enabled, the count is 2. Objects that already exist are replaced,
         // so they do not count.
         int createResNum = 0;
         if (null == this.sdName) {
            ++createResNum;
         }

         if (null == this.cifsName && checked && this.shareCheckBox.isEnabled()) {
            ++createResNum;
         }

         // Two separate capacity checks, with kinds 3 and 5, must both allow the count; if either
         // fails, focus returns to the drive box and apply stops.
         if (createResNum > 0 && !CommonSimple.canCreate(this.calnotiaHead, 3, this.grpName, this, createResNum)) {
            this.driveComboBox.requestFocusInWindow();
            return false;
         }

         if (createResNum > 0 && !CommonSimple.canCreate(this.calnotiaHead, 5, this.grpName, this, createResNum)) {
            this.driveComboBox.requestFocusInWindow();
            return false;
         }

         // Accepts one letter, a colon and an optional backslash: "e:" and "E:\" pass, while "EE:"
         // or "E:\x" show message 3045.
         if (!Pattern.compile("[A-Za-z]:\\x5C?").matcher(driveText).matches()) {
            WinMsgBox.showDialog(this.calnotiaHead, this, 3045);
            this.driveComboBox.requestFocusInWindow();
            return false;
         }
      }

      return true;
   }

   public void applyCB() {
      // The drive text is upper-cased here, so the stored mount point is always an upper-case
      // letter.
      String driveText = ((JTextField)this.driveComboBox.getEditor().getEditorComponent()).getText().toUpperCase().trim();
      boolean checked = this.shareCheckBox.isSelected();
      String shareText = this.shareField.getText().trim();
      String folderText = this.folderField.getText().trim();
      CalnotiaCfgClus cfgClus = this.calnotiaHead.getCfgCluster();
      CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus, this.grpName);
      // Everything this panel created earlier is removed first, so repeated applies never leave
      // duplicates; with an empty drive, the method ends after this removal.
      this.deleteAllRes(grp, cfgClus);
      if (driveText.length() > 0) {
         // Normalizes the entry to letter, colon and backslash: "d:" and "d:\" both become "D:\".
         driveText = driveText.substring(0, 1);
         driveText = driveText + ":\\";
         this.sdName = CommonSimple.autoGenResName(this.calnotiaHead, "sd");
         grp.createResource(this.sdName, "sd");
         CalnotiaCfgRes resSd = new CalnotiaCfgRes(cfgClus, this.sdName, "sd");
         resSd.setProperty("parameters/volumemountpoint", driveText);

         // Each server gets the GUID of its disk mounted at the chosen drive, or an empty GUID if none matches.
         serverLoop:
         for (String serverName : this.serverDiskMap.keySet()) {
            // Adds a server entry for each server in the map, including servers whose disk list is
            // empty.
            resSd.setAttribute("server", "name", serverName);
            String key = CalnotiaXML.makeAttribPath("server", "name", serverName) + "/";

            for (CalnotiaDataDisk disk : this.serverDiskMap.get(serverName)) {
               // Matching is case-insensitive against each disk's mount point, so a disk reported
               // as "d:\" matches "D:\".
               if (driveText.compareToIgnoreCase(disk.sDskVolumeMountPoint) == 0) {
                  resSd.setProperty(key + "parameters/volumeguid", disk.sDskVolumeGuid);
                  continue serverLoop;
               }
            }

            resSd.setProperty(key + "parameters/volumeguid", "");
         }

         // The sdw monitor is tied to the new sd resource through setRelation.
         this.sdwName = CommonSimple.autoGenMonitor(this.calnotiaHead, "sdw");
         cfgClus.createMonitor(this.sdwName, "sdw");
         CalnotiaCfgMonRes sdMon = new CalnotiaCfgMonRes(cfgClus, this.sdwName, "sdw");
         sdMon.setProperty("comment", "");
         TabMonResParamWinsdw.setRelation(cfgClus, this.sdwName, this.sdName);
         // A cifs resource is made only if the checkbox is both selected and enabled;
         // checkInputData disables and clears it whenever the drive is empty.
         if (checked && this.shareCheckBox.isEnabled()) {
            this.cifsName = CommonSimple.autoGenResName(this.calnotiaHead, "cifs");
            grp.createResource(this.cifsName, "cifs");
            CalnotiaCfgRes resCifs = new CalnotiaCfgRes(cfgClus, this.cifsName, "cifs");
            // A blank share name falls back to "share1", the same default checkInputData puts in
            // the field.
            resCifs.setProperty("parameters/sharename", shareText.length() == 0 ? "share1" : shareText);
            resCifs.setProperty("parameters/path", folderText);
            // Drops the trailing backslash, so the cifs drive is stored as "D:" while the sd mount
            // point stays "D:\".
            driveText = driveText.substring(0, driveText.length() - 1);
            resCifs.setProperty("parameters/drive", driveText);
            // The new cifs resource gets the default user settings before its cifsw monitor is
            // created and related to it.
            TabResTuneWinCifsUser.setDefaultUser(this.calnotiaHead, this.cifsName, "cifs");
            this.cifswName = CommonSimple.autoGenMonitor(this.calnotiaHead, "cifsw");
            cfgClus.createMonitor(this.cifswName, "cifsw");
            CalnotiaCfgMonRes cifsMon = new CalnotiaCfgMonRes(cfgClus, this.cifswName, "cifsw");
            cifsMon.setProperty("comment", "");
            TabMonResParamWincifsw.setRelation(cfgClus, this.cifswName, this.cifsName);
         }
      }
   }

   public boolean closeCB() {
      return true;
   }

   public String[] getTarget() {
      return null;
   }

   /**
    * Recomputes control states from the current drive text, checkbox and fields. With no drive,
    * the share controls are disabled and the checkbox is cleared; with a drive but sharing off,
    * Next is enabled; with sharing on, an empty share name is set to "share1" and Next needs a
    * non-blank folder.
    */
   private void checkInputData() {
      String driveText = ((JTextField)this.driveComboBox.getEditor().getEditorComponent()).getText().trim();
      if (driveText.length() == 0) {
         this.shareCheckBox.setEnabled(false);
         this.shareCheckBox.setSelected(false);
         this.shareLabel.setEnabled(false);
         this.folderLabel.setEnabled(false);
         this.shareField.setEnabled(false);
         this.folderField.setEnabled(false);
         this.jButtonNext.setEnabled(true);
      } else {
         this.shareCheckBox.setEnabled(true);
         if (this.shareCheckBox.isSelected()) {
            this.shareLabel.setEnabled(true);
            this.folderLabel.setEnabled(true);
            this.shareField.setEnabled(true);
            this.folderField.setEnabled(true);
            if (this.shareField.getText().length() == 0) {
               this.shareField.setText("share1");
            }

            this.jButtonNext.setEnabled(this.folderField.getText().trim().length() > 0);
         } else {
            this.shareLabel.setEnabled(false);
            this.folderLabel.setEnabled(false);
            this.shareField.setEnabled(false);
            this.folderField.setEnabled(false);
            this.jButtonNext.setEnabled(true);
         }

      }
   }

   public void focusGained(FocusEvent e) {
   }

   /**
    * The only registered focus sources are the combo editor and the two text fields, all
    * JTextField, so the cast holds. Surrounding spaces are trimmed before validation.
    */
   public void focusLost(FocusEvent e) {
      JTextField tf = (JTextField)e.getSource();
      tf.setText(tf.getText().trim());
      this.checkInputData();
   }

   /**
    * Only edits made in the focused field count, so programmatic setText calls elsewhere do not
    * start validation.
    */
   public void caretUpdate(CaretEvent e) {
      JTextField tf = (JTextField)e.getSource();
      if (tf.isFocusOwner()) {
         // Skipped while the share field is focused and blank, because checkInputData would
         // otherwise put "share1" back as soon as the user clears the field.
         if (tf != this.shareField || this.shareField.getText().trim().length() != 0) {
            this.checkInputData();
         }
      }
   }

   public void keyTyped(KeyEvent e) {
   }

   public void keyPressed(KeyEvent e) {
   }

   /**
    * Key code 27 is Escape, which does not trigger validation; every other released key does.
    */
   public void keyReleased(KeyEvent e) {
      if (e.getKeyCode() != 27) {
         this.checkInputData();
      }

   }

   /**
    * A choice from the drive list is copied into the editor text, with null becoming an empty
    * string, so that checkInputData and the apply methods read the chosen value. Checkbox clicks
    * reach the shared check directly.
    */
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == this.driveComboBox) {
         String selectItem = (String)this.driveComboBox.getSelectedItem();
         ((JTextField)this.driveComboBox.getEditor().getEditorComponent()).setText(null == selectItem ? "" : selectItem);
      }

      this.checkInputData();
   }
}
