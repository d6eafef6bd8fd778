/*
 * Builds and runs a Swing tab for a cluster server's settings: its name, comment, representative
 * IP, virtual flag and VM type. It plugs into a host framework through CalnotiaPlugIF callbacks.
 * On the first openCB, init loads values from the cluster configuration; later, applyBeforeCB
 * checks the fields and applyCB writes them back. In wizard mode the user types a name and applyCB
 * creates a new server; otherwise the name is fixed and edits to other fields enable the shared
 * apply button. Ticking the virtual box fills the type combo from a policy list, and the chosen
 * type sets an icon and whether the force-stop setting button is enabled.
 */
package mivirex;

import calnotia.CalnotiaCfg;
import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabSvrInfo
		extends JPanel
		implements CalnotiaPlugIF {
  private BorderLayout borderLayout1 = new BorderLayout();
  private Border border1;
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel1 = new JPanel();
  private JTextField jTextField3 = new JTextField();
  private JTextField jTextField2 = new JTextField();
  private JLabel jLabelRepresentIP = new JLabel();
  private JLabel jLabelComment = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel3 = new JPanel();
  private JTextField jTextField1 = new JTextField();
  private JLabel jLabelName = new JLabel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JCheckBox jCheckBoxVirtual = new JCheckBox();
  private JComboBox jComboBoxVmType = new JComboBox();
  private JLabel jLabelType = new JLabel();
  private JLabel jLabelForceStopSetting = new JLabel();
  private JButton jButtonSetting = new JButton();
  private JLabel imageLabel = new JLabel();

  /**
   * Policy keys are read by prefixing "server/"; for example pathVmTypeList becomes
   * "server/vm/typelist". pathVmType ("vm/type") is the per-server key, and init falls back to the
   * policy key "server/vm/type".
   */
  private String pathServer = "server/";
  private String pathVm = "vm/";
  private String pathVmTypeList = pathServer + pathVm + "typelist";
  private String pathVmForceStopEnable = pathServer + pathVm + "forcestopenable";
  private String pathVmType = pathVm + "type";
  private String pathVmForceStop = pathVm + "forcestop";

  /**
   * Stays true until the first openCB has run init. The combo and checkbox handlers return early
   * while it is set, because init's own changes to the combo fire item events before applyBtn is
   * assigned.
   */
  private boolean isFirst = true;

  private Dialog owner = null;
  /**
   * Holds the force-stop dialog opened last; jButtonSetting_actionPerformed calls preDispose on it
   * before replacing it.
   */
  private PropServerVMForcestop dlgSetting = null;

  private static final int VIRTUAL_ON = 1;
  private static final int VIRTUAL_OFF = 0;
  /**
   * vmType is the type to select in the combo, and it is refreshed by applyCB. vmTypeList and
   * vmForceStopEnable are comma-separated policy lists of all types and of the types that allow
   * force-stop.
   */
  private String vmType = null;
  private String vmTypeList = null;
  private String vmForceStopEnable = null;

  /**
   * True when the tab creates a new server rather than editing the existing server resName.
   */
  private boolean wizard = true;
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private CalnotiaCfgClus ctClus = null;

  // 変更チェック用
  private String cmpName = null;
  /**
   * These baselines are set by init and again by applyCB. Both must be non-null before a caret
   * update arrives in non-wizard mode, because the caret handlers call equals on them.
   */
  private String cmpComment = null;
  private String cmpRepresentIP = null;

  /**
   * Owner passed to WinMsgBox: the tab itself in wizard mode, otherwise the dialog that holds it.
   */
  private Component parent;

  /**
   * h must be non-null, because jbInit already calls isStandard on it; any exception thrown while
   * building the widgets is printed and swallowed.
   */
  public TabSvrInfo(boolean wiz, CalnotiaHead h) {
    super();
    this.wizard = wiz;
    this.clpHead = h;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lays out a five-row grid on top, holding a blank label row, name, comment, a hidden
   * representative-IP row and the virtual checkbox. Below it sits a GridBag area: type label and
   * combo on row 0, force-stop label and button on row 1, and the icon spanning both rows in
   * column 3. Label texts and the placeholder field texts are later replaced by init.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    this.setLayout(borderLayout1);
    jPanel5.setVisible(false);
    jPanel5.setBorder(border1);
    jPanel5.setLayout(borderLayout6);
    jPanel4.setBorder(border1);
    jPanel4.setLayout(borderLayout5);
    jPanel2.setBorder(border1);
    jPanel2.setLayout(borderLayout3);
    // The placeholder text lives in the field's current document, which init discards by calling
    // setDocument.
    jTextField3.setText("jTextField3");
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
    jTextField2.setText("jTextField2");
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
    jLabelRepresentIP.setText("Representative IP(R)");
    jLabelRepresentIP.setPreferredSize(new Dimension(128, 17));
    jLabelRepresentIP.setLabelFor(jTextField3);
    jLabelComment.setPreferredSize(new Dimension(128, 17));
    jLabelComment.setLabelFor(jTextField2);
    jLabelComment.setText("Comment(C)");
    jLabel5.setPreferredSize(new Dimension(128, 17));
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(5);
    jPanel3.setBorder(border1);
    jPanel3.setLayout(borderLayout4);
    jTextField1.setText("jTextField1");
    jTextField1.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jTextField1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jLabelName.setPreferredSize(new Dimension(128, 17));
    jLabelName.setLabelFor(jTextField1);
    jLabelName.setText("Name(A)");
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel2.add(jLabel5, BorderLayout.WEST);
    jPanel2.add(jLabel2, BorderLayout.CENTER);
    jPanel1.add(jPanel2, null);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelName, BorderLayout.WEST);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jLabelComment, BorderLayout.WEST);
    jPanel4.add(jTextField2, BorderLayout.CENTER);
    jPanel1.add(jPanel5, null);
    jPanel5.add(jLabelRepresentIP, BorderLayout.WEST);
    jPanel5.add(jTextField3, BorderLayout.CENTER);
    jPanel1.add(jPanel6, null);
    jPanel6.setLayout(borderLayout7);
    jPanel6.setBorder(border1);
    jPanel6.add(jCheckBoxVirtual, BorderLayout.WEST);
    jCheckBoxVirtual.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxVirtual_actionPerformed(e);
      }
    });

    JPanel basePanel = new JPanel();
    JPanel vmSetPanel = new JPanel();
    basePanel.setLayout(new BorderLayout());
    basePanel.add(vmSetPanel, BorderLayout.NORTH);
    basePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
    this.add(basePanel, BorderLayout.CENTER);
    vmSetPanel.setLayout(new GridBagLayout());
    vmSetPanel.setBorder(border1);

    vmSetPanel.add(jLabelType,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE
        , new Insets(0, 0, 0, 0), 0, 0));

    vmSetPanel.add(jComboBoxVmType,
                   new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
        , new Insets(0, 0, 0, 100), 0, 0));
    jLabelType.setPreferredSize(new Dimension(118, 17));
    jLabelType.setLabelFor(jComboBoxVmType);
    jLabelType.setText("Type");
    jComboBoxVmType.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBoxVmType_itemStateChanged(e);
      }
    });

    vmSetPanel.add(jLabelForceStopSetting,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE
        , new Insets(10, 0, 0, 0), 0, 0));
    vmSetPanel.add(jButtonSetting,
                   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE
        , new Insets(10, 0, 0, 100), 0, 0));
    // The Standard edition hides the force-stop controls, but setComboBoxLinkage still toggles
    // their enabled state.
    if (clpHead.isStandard()) {
      jLabelForceStopSetting.setVisible(false);
      jButtonSetting.setVisible(false);
    }
    jLabelForceStopSetting.setLabelFor(jButtonSetting);
    jLabelForceStopSetting.setText("Forece Stop Setting");
    jButtonSetting.setText("Setting");
    jButtonSetting.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonSetting_actionPerformed(e);
      }
    });
    vmSetPanel.add(imageLabel,
                   new GridBagConstraints(3, 0, 2, 2, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
        , new Insets(0, 0, 0, 0), 0, 0));
    imageLabel.setPreferredSize(new Dimension(128, 50));
  }

  /**
   * Needs clpHead and resName set, and runs once from openCB. Label texts are looked up in the
   * resource bundle by class name plus field name.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(
        this.jLabelComment, rb, this.getClass().toString(), "jLabelComment"
                          );
    CalnotiaI18N.setBundle(
        this.jLabelName, rb, this.getClass().toString(), "jLabelName"
                          );
    CalnotiaI18N.setBundle(
        this.jLabelRepresentIP, rb, this.getClass().toString()
        , "jLabelRepresentIP"
                          );
    CalnotiaI18N.setBundle(
        this.jCheckBoxVirtual, rb, this.getClass().toString()
        , "jCheckBoxVirtual"
                          );
    CalnotiaI18N.setBundle(
        this.jLabelType, rb, this.getClass().toString()
        , "jLabelType"
                          );
    CalnotiaI18N.setBundle(
        this.jLabelForceStopSetting, rb, this.getClass().toString()
        , "jLabelForceStopSetting"
                          );
    CalnotiaI18N.setBundle(
        this.jButtonSetting, rb, this.getClass().toString()
        , "jButtonSetting"
                          );

    // The name field's format depends on the server OS: host names with limit 255 on Linux,
    // otherwise lower-case host names with limit 63.
    if (clpHead.isLinuxServer()) {
      this.jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
          FmtHostName, 255));
    }
    else {
      this.jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
          FmtLowerHostName,
          63));
    }
    this.jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
        FmtComment, 127));
    this.jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP,
        80));
    this.ctClus = clpHead.getCfgCluster();
    // When editing, the name is fixed and the comment comes from the server config. The
    // representative IP is taken from the first device whose id parses to 100; if none matches,
    // the field stays empty. A non-numeric id makes parseInt throw out of init.
    if (false == wizard) {
      this.jTextField1.setText(resName);
      this.jTextField1.setEditable(false);
      CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
      String xmlComment = cfgSvr.getProperty("comment");
      this.jTextField2.setText(xmlComment);
      // enum取得
      ArrayList enumSvDev = cfgSvr.openEnum("device");
      for (int i = 0; i < enumSvDev.size(); i++) {
        // IDでチェックしているが、もう少し考えた方がよさそう
        String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
        int devIDint = Integer.parseInt(devID);
        if (devIDint == 100) {
          String xmlIP = cfgSvr.getEnumProperty(enumSvDev, i, "ip");
          this.jTextField3.setText(xmlIP);
          break;
        }
      }
      ctClus.closeEnum(enumSvDev);
    }
    else {
      this.cmpName = jTextField1.getText();
    }
    // Baselines are taken after loading, so only later user edits count as changes.
    this.cmpComment = jTextField2.getText();
    this.cmpRepresentIP = jTextField3.getText();

    // The per-server value falls back to the policy default "server/virtual". Only the exact
    // string "1" ticks the box; "0", null or anything else leaves it unticked.
    String virtual = ctClus.getProperty("virtual", resName);
    if (null == virtual) {
      virtual = ctClus.getPolicyProperty(pathServer + "virtual");
    }
    if (Integer.toString(1).equals(virtual)) {
      this.jCheckBoxVirtual.setSelected(true);
    }
    else {
      this.jCheckBoxVirtual.setSelected(false);
    }

    vmTypeList = ctClus.getPolicyProperty(pathVmTypeList);

    vmType = ctClus.getProperty(pathVmType, resName);
    if (null == vmType) {
      vmType = ctClus.getPolicyProperty(pathServer + this.pathVmType);
    }
    // Trims the type and defaults it; for example " esx " becomes "esx", and null or blank becomes
    // "other".
    vmType = (null != vmType && !"".equals(vmType.trim())) ? vmType.trim() : "other";

    vmForceStopEnable = ctClus.getPolicyProperty(pathVmForceStopEnable);

    // Order matters: setCheckBoxLinkage fills the combo and selects vmType before the combo's
    // selection is read for the icon and force-stop state. With the box unticked, the selection is
    // null, so no icon is shown and force-stop is disabled.
    setCheckBoxLinkage();
    setComboBoxLinkage((String) jComboBoxVmType.getSelectedItem());

    if (wizard) {
      parent = this;
    }
    else {
      parent = clpHead.getOwnerDialog(this);
    }
  }

  /**
   * Only the first call, while applyBtn is null, stores the arguments and loads data. Every later
   * call skips init but still re-evaluates the apply button in wizard mode, enabling it only for a
   * non-blank name.
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                     String serverName) {
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      resName = name;

      init();

      isFirst = false;
    }
    if (wizard) {
      if (jTextField1.getText().trim().length() == 0) {
        applyBtn.setEnabled(false);
      }
      else {
        applyBtn.setEnabled(true);
      }
    }
  }

  /**
   * Calls the focus-lost handlers with null (they ignore the event) so the checks see trimmed
   * text. It returns false at the first failing check after showing an error dialog titled with
   * this tab's title.
   */
  public boolean applyBeforeCB() {
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextField3_focusLost(null);

    // Only wizard mode checks the name: it must be non-empty, match the OS-specific host-name
    // format and not name an existing server.
    if (wizard) {
      if (jTextField1.getText().length() == 0) {
        WinMsgBox.showDialog(this.clpHead, parent, this.clpHead.getTabTitle(wizard,
            this), 3002);
        return false;
      }
      else if (clpHead.isLinuxServer()) {
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtHostName,
                                        jTextField1.getText())) {
          WinMsgBox.showDialog(this.clpHead, parent,
                               this.clpHead.getTabTitle(wizard,
              this), 11);
          return false;
        }
      }
      else if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtLowerHostName,
                                           jTextField1.getText())) {
        WinMsgBox.showDialog(this.clpHead, parent, this.clpHead.getTabTitle(wizard,
            this), 11);
        return false;
      }
      if (ctClus.isExistServer(jTextField1.getText())) {
        // server already exsit
        WinMsgBox.showDialog(this.clpHead, parent, this.clpHead.getTabTitle(wizard,
            this), 6);
        return false;
      }
    }

    // check the ex comment
    if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtComment,
                                    jTextField2.getText())) {
      // invalid comment
      WinMsgBox.showDialog(this.clpHead, parent,
                           this.clpHead.getTabTitle(wizard,
          this), 10);
      return false;
    }

    // check the representative IP
    if (jTextField3.getText().length() != 0) {
      if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP,
                                      jTextField3.getText())) {
        WinMsgBox.showDialog(this.clpHead, parent,
                             this.clpHead.getTabTitle(wizard,
            this), 13);
        return false;
      }
    }

    return true;
  }

  /**
   * In wizard mode the server is created first and its name adopted as resName, so that the
   * CalnotiaCfgSvr below addresses the new server.
   */
  public void applyCB() {
    if (wizard) {
      ctClus.createServer(jTextField1.getText());
      this.resName = jTextField1.getText();
    }
    CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, this.resName);

    cfgSvr.setProperty("comment", jTextField2.getText());

    // When virtual, writes "1" and the combo's type. If the button is disabled, meaning the type
    // is not in the force-stop list, the forcestop entry with id "0" is removed. When not virtual,
    // writes "0" and drops the whole "vm" property.
    if (this.jCheckBoxVirtual.isSelected()) {
      ctClus.setProperty("virtual", Integer.toString(VIRTUAL_ON), this.resName);
      vmType = (String) jComboBoxVmType.getSelectedItem();
      ctClus.setProperty(this.pathVmType, vmType, this.resName);
      if (!jButtonSetting.isEnabled()) {
        ctClus.removeAttribute(this.pathVmForceStop, "id", "0", this.resName);
      }
    }
    else {
      ctClus.setProperty("virtual", Integer.toString(VIRTUAL_OFF), this.resName);
      ctClus.removeProperty("vm", this.resName);
    }
    // Refreshing the baselines makes later edits compare against the values just saved.
    if (this.wizard) {
      this.cmpName = jTextField1.getText();
    }
    this.cmpComment = jTextField2.getText();
    this.cmpRepresentIP = jTextField3.getText();
  }

  public boolean closeCB() {
    return true;
  }

  /**
   * Returns a one-element array holding the current name text.
   */
  public String[] getTarget() {
    String[] svName = {
        jTextField1.getText()
    };
    return (svName);
  }

  /**
   * Trims only in wizard mode, because outside it the name field is read-only.
   */
  void jTextField1_focusLost(FocusEvent e) {
    if (this.wizard) {
      jTextField1.setText(jTextField1.getText().trim());
    }
  }

  /**
   * Ignores caret changes made while the field lacks focus, such as those from setText in init or
   * the focus-lost trimming. In wizard mode the apply button follows whether the trimmed name is
   * blank.
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    if (jTextField1.isFocusOwner() == false) {
      return;
    }

    if (this.wizard) {
      if (jTextField1.getText().trim().length() == 0) {
        applyBtn.setEnabled(false);
      }
      else {
        applyBtn.setEnabled(true);
      }
    }
  }

  void jTextField2_focusLost(FocusEvent e) {
    jTextField2.setText(jTextField2.getText().trim());
  }

  void jTextField2_caretUpdate(CaretEvent e) {
    if (jTextField2.isFocusOwner() == false) {
      return;
    }

    // Only ever enables the button; typing the original text back leaves it enabled.
    if (!this.wizard && !cmpComment.equals(jTextField2.getText())) {
      applyBtn.setEnabled(true);
    }
  }

  void jTextField3_focusLost(FocusEvent e) {
    jTextField3.setText(jTextField3.getText().trim());
  }

  void jTextField3_caretUpdate(CaretEvent e) {
    if (jTextField3.isFocusOwner() == false) {
      return;
    }

    if (!this.wizard && !cmpRepresentIP.equals(jTextField3.getText())) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * One user change fires a deselect and a select event. Both read the current selection, so the
   * linkage ends in the same state. Clearing the selection in setCheckBoxLinkage also comes
   * through here, with a null item.
   */
  public void jComboBoxVmType_itemStateChanged(ItemEvent e) {
    if (isFirst) {
      return;
    }
    // モード変更
    if (!this.wizard) {
      applyBtn.setEnabled(true);
    }
    String vmTypetmp = (String)jComboBoxVmType.getSelectedItem();
    setComboBoxLinkage( vmTypetmp );
  }

  /**
   * A null type clears the icon and disables force-stop.
   */
  private void setComboBoxLinkage( String _vmType ) {
    ImageIcon imageIcon = null;
    ImageIcon smallIcon = null;
    boolean enableFlag = false;

    if( null != _vmType ) {
      // The picture is looked up as img/<type in lower case>.gif next to CalnotiaCfg; for "Other"
      // that is img/other.gif. A missing file leaves no icon.
      URL vmTypeURL = CalnotiaCfg.class.getResource(
          "img/"+_vmType.toLowerCase()+".gif"
          );
      if( null != vmTypeURL ) {
        imageIcon = new ImageIcon(vmTypeURL);
      }
      if( null != imageIcon ) {
        // Scaled to 120x50 to fit imageLabel's preferred size of 128x50.
        smallIcon = new ImageIcon(imageIcon.getImage().getScaledInstance(120, 50, imageIcon.getImage().SCALE_FAST));
      }
    }
    imageLabel.setIcon(smallIcon);

    // force設定できるかチェック
    if (null != this.vmForceStopEnable) {
      StringTokenizer st = null;

      // 半角カンマで分割
      st = new StringTokenizer(vmForceStopEnable, ",");
      int methodNum = st.countTokens();
      for (int iSt = 0; iSt < methodNum; iSt++) {
        if (st.nextToken().trim().equals(_vmType)) {
          enableFlag = true;
          break;
        }
      }
    }
    jLabelForceStopSetting.setEnabled(enableFlag);
    jButtonSetting.setEnabled(enableFlag);
  }

  private void jCheckBoxVirtual_actionPerformed(ActionEvent e) {
    jCheckBoxs_actionPerformed();
  }

  /**
   * Shared by the checkbox listener; it does nothing until the first openCB has finished.
   */
  private void jCheckBoxs_actionPerformed() {
    if (isFirst) {
      return;
    }
    // モード変更
    if (!this.wizard) {
      applyBtn.setEnabled(true);
    }
    setCheckBoxLinkage();
  }

  /**
   * When ticked, the combo is rebuilt from the policy list on each call, and each addItem or
   * removeAllItems fires item events back into the combo handler. If vmType is not in the list,
   * setSelectedItem on this non-editable combo is ignored, so the first item added stays selected;
   * for example, list "vmware,other" with vmType "kvm" selects "vmware". Without a list, the combo
   * keeps its current items.
   */
  private void setCheckBoxLinkage() {
    Boolean flag = jCheckBoxVirtual.isSelected();
    jLabelType.setEnabled(flag);
    jComboBoxVmType.setEnabled(flag);
    if (flag) {
      if (null != this.vmTypeList) {
        StringTokenizer st = null;

        // 半角カンマで分割
        st = new StringTokenizer(vmTypeList, ",");
        int methodNum = st.countTokens();
        jComboBoxVmType.removeAllItems();
        for (int iSt = 0; iSt < methodNum; iSt++) {
          jComboBoxVmType.addItem(st.nextToken().trim());
        }
        jComboBoxVmType.setSelectedItem(this.vmType);
      }
    }
    else {
      // Clearing the selection makes applyCB skip the combo. The deselect event also clears the
      // icon and disables force-stop through the combo handler.
      jComboBoxVmType.setSelectedIndex(-1);
    }
  }

  /**
   * The owner dialog is looked up on each click, and any earlier dialog is released before a new
   * one is shown for the current server name and mode.
   */
  private void jButtonSetting_actionPerformed(ActionEvent e) {
    this.owner = clpHead.getOwnerDialog(this);
    if (this.dlgSetting != null) {
      this.dlgSetting.preDispose();
    }

    this.dlgSetting = new PropServerVMForcestop(this.owner, this.clpHead, this.wizard, this.resName);
    this.clpHead.showDialog(this.owner, this.dlgSetting);
  }

}
