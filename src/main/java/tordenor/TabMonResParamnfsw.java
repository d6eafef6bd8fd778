/*
 * Swing panel that edits a monitor resource's shared directory, IP address and NFS version,
 * reading and writing them through CalnotiaCfgMonRes. The plug-in callbacks drive it: the first
 * openCB stores the head and apply button and runs init to load values, applyBeforeCB trims and
 * validates the two text fields, and applyCB writes all three properties back. In wizard mode
 * values come from policy defaults and the apply button tracks whether both fields are filled. In
 * operation mode values come from the current configuration, and a keyboard edit or combo change
 * enables apply.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * NFS_parm attribute editor class
 */
public class TabMonResParamnfsw extends JPanel implements CalnotiaPlugIF {

  /** Argument value length */
  private static final int CLP_SHAREDDIR_LEN = 1023;
  private static final int CLP_IPADDR_LEN    =   79;
  private static final int CLP_SERVER_LEN    =  255;

  /**
   * Chooses where values load from (policy or current property), how apply is enabled, and which
   * component parents message dialogs; the three-argument constructor keeps the default true.
   */
  private boolean     wizard   = true; // WIZARD:true, OPERATION:false
  /**
   * Stays null until the first openCB, which also makes it the flag that init has already run.
   */
  private JButton     applyBtn = null;
  private CalnotiaHead clpHead  = null;
  private String      resName  = null;
  private String      resType  = null;

  /**
   * Relative configuration keys; for example pathSharedDir is "parameters/sharedir".
   */
  private String pathAgentparamS = "parameters/";
  private String pathSharedDir   = pathAgentparamS + "sharedir";
  private String pathIPAddress   = pathAgentparamS + "ipaddress";
  private String pathNfsversion  = pathAgentparamS + "nfsversion";

  // Keyboard input storage area
  private String textFieldBK1 = "";
  /**
   * Both backups hold the text as last loaded or applied; in operation mode caret updates compare
   * against them to decide whether to enable apply.
   */
  private String textFieldBK2 = "";

  // Parent component
  private Component parent;

  // GUI parts
  private JPanel          jPanel1 = new JPanel();
  private BorderLayout    borderLayout1 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel       jLabelSharedDir = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private JLabel jLabelIPAddr = new JLabel();
  private JTextField jTextField2 = new JTextField();
  private Border border1;
  private JPanel jPanel5 = new JPanel();
  private JLabel jLabelNFSVersion = new JLabel();
  private JComboBox jComboBoxNFSVersion = new JComboBox();
  private BorderLayout borderLayout5 = new BorderLayout();
  /**
   * Parallel to the combo items: the item at index i stores its configuration value in
   * nfsValueList[i]; nfsObjectNum is -1 until setNFSVersion fills the list.
   */
  private String[] nfsValueList = null;
  private int      nfsObjectNum = -1;
  /**
   * Set to false right after init, so item events fired while init fills and selects the combo are
   * ignored.
   */
  private boolean  isFirst      = true;

  /**
   * Constructor. Builds the GUI.
   */
  public TabMonResParamnfsw(boolean wiz) {
    wizard = wiz;
    try {
      // Only this constructor builds the components; an exception is printed and the panel may be
      // left partly built.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Constructor
   * @param head : CalnotiaHead object
   * @param name : Resource name
   * @param type : Resource type
   */
  public TabMonResParamnfsw(CalnotiaHead head, String name, String type) {
    // Stores only the resource identity; no components are laid out, which getTarget does not
    // need.
    clpHead = head;
    resName = name;
    resType = type;
  }

  /**
   * Return share directory name from configuration data
   */
  public String[] getTarget() {
    CalnotiaCfgMonRes mon = new 
      CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    // Yields a one-element array holding the shared directory, or null when that property is
    // absent.
    String[] ret = { null };
    String tmp = mon.getProperty(pathSharedDir);
    if (tmp == null) return null;
    ret[0] = tmp;
    return ret;
  }

  /**
   * GUI constructor
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // Eight rows with only three filled gives each row one eighth of the block's height, which
    // sits at the top under BorderLayout.NORTH.
    gridLayout1.setRows(8);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jPanel5.setLayout(borderLayout5);
    // All three labels get the same fixed width so the input fields line up.
    jLabelSharedDir.setPreferredSize(new Dimension(180, 17));
    jLabelSharedDir.setLabelFor(jTextField1);
    jLabelSharedDir.setText("Shared Directory");
    jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jLabelIPAddr.setPreferredSize(new Dimension(180, 17));
    jLabelIPAddr.setLabelFor(jTextField2);
    jLabelIPAddr.setText("IP Address");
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
    jComboBoxNFSVersion.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBoxNFSVersion_itemStateChanged(e);
      }
    });
    jLabelNFSVersion.setPreferredSize(new Dimension(180, 17));
    jLabelNFSVersion.setLabelFor(jComboBoxNFSVersion);
    jLabelNFSVersion.setText("NFS Version");
    jPanel3.setBorder(border1);
    jPanel4.setBorder(border1);
    jPanel5.setBorder(border1);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelSharedDir, BorderLayout.WEST);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jLabelIPAddr, BorderLayout.WEST);
    jPanel4.add(jTextField2, BorderLayout.CENTER);
    jPanel1.add(jPanel5, null);
    jPanel5.add(jLabelNFSVersion, BorderLayout.WEST);
    jPanel5.add(jComboBoxNFSVersion, BorderLayout.CENTER);
  }

  /**
   * Initialize
   */
  private void init() {
    // Replaces the default English label texts with localized ones, keyed by class name and label
    // name.
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle
      (jLabelSharedDir, rb, getClass().toString(), "jLabelSharedDir");
    CalnotiaI18N.setBundle
      (jLabelIPAddr, rb, getClass().toString(), "jLabelIPAddr");
    CalnotiaI18N.setBundle
      (jLabelNFSVersion, rb, getClass().toString(), "jLabelNFSVersion");

    // Installing the documents before any setText makes the loaded values pass through the format
    // and length limits; the IP field uses the ASCII format with CLP_SERVER_LEN (255).
    jTextField1.setDocument
      (new CalnotiaTextFormat(CalnotiaTextFormat.FmtPathDir, CLP_SHAREDDIR_LEN));
    jTextField2.setDocument
      (new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, CLP_SERVER_LEN));

    CalnotiaCfgMonRes mon = new 
      CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    // Set the list of NFS versions
    setNFSVersion();

    // Set the values
    if (wizard) {
      jTextField1.setText(mon.getPolicyProperty(pathSharedDir));
      jTextField2.setText(mon.getPolicyProperty(pathIPAddress));
      // Set the NFS version value
      setdfNfsVer(mon.getPolicyProperty(pathNfsversion));
    } else {
      jTextField1.setText(mon.getProperty(pathSharedDir));
      jTextField2.setText(mon.getProperty(pathIPAddress));
      // Set the NFS version value
      setdfNfsVer(mon.getProperty(pathNfsversion));
    }
    // Snapshot taken after loading, so the first caret comparisons start from the loaded values.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();

    // Set parent
    if (wizard) parent = this;
    else        parent = clpHead.getOwnerDialog(this);
  }

  // Open callback
  public void openCB(JButton btn, CalnotiaHead head,
                     String name, String type, String serverName) {
    resName = name;
    resType = type;
    // Only the first call initializes; later calls update just the name and type and keep the
    // field contents.
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead  = head;
      init();
      isFirst  = false;
    }
    if (wizard) {
      // In the wizard, apply is enabled only when both fields hold non-blank text.
      applyBtn.setEnabled(checkInputData());
      jTextField1.requestFocusInWindow();
    }
  }

  // Apply-before callback method
  public boolean applyBeforeCB() {
    // Data validation
    jTextField1_focusLost(null);
    // Runs the focus-loss handling on both fields first, trimming them and, in operation mode,
    // refilling empty ones, so validation sees the final text.
    jTextField2_focusLost(null);
    // The shared directory is checked first; on failure message 18 is shown with that field's
    // label and false stops the apply.
    if (CalnotiaTextFormat.isInvalid
        (CalnotiaTextFormat.FmtPathDir, jTextField1.getText())) {
      WinMsgBox.showDialog
        (clpHead, parent, clpHead.getTabTitle(wizard, this),
         CalnotiaHead.getLabelForMsg(jLabelSharedDir.getText()), 
          18);    
      return false;
    }
    if (CalnotiaTextFormat.isInvalid
        (CalnotiaTextFormat.FmtAscii, jTextField2.getText())) {
      WinMsgBox.showDialog
        (clpHead, parent, clpHead.getTabTitle(wizard, this),
         CalnotiaHead.getLabelForMsg(jLabelIPAddr.getText()), 
          18);    
      return false;
    }
    return true;
  }

  // Apply callback method
  public void applyCB() {
    // A null NFS value is written when nothing is selected; the backups are then reset so later
    // edits are compared against the applied text.
    CalnotiaCfgMonRes cfgMon = new 
      CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    cfgMon.setProperty(pathSharedDir, jTextField1.getText());
    cfgMon.setProperty(pathIPAddress, jTextField2.getText());
    cfgMon.setProperty(pathNfsversion, getNfsSelectedValue());
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
  }

  // Close callback method
  public boolean closeCB() {
    // Closing is never blocked.
    return true;
  }

  // Event process
  void jTextField1_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField1, pathSharedDir, true);
  }

  // Event process
  void jTextField1_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField1, textFieldBK1);
  }

  // Event process
  void jTextField2_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField2, pathIPAddress, true);
  }

  // Event process
  void jTextField2_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField2, textFieldBK2);
  }

  // Event process
  private void textFields_focusLost(JTextField tf, String confPath,
                                    boolean isNotNull) {
    // Callers always pass isNotNull true, so in operation mode a blank field is refilled with the
    // stored property and a value cannot be cleared; in the wizard it stays blank and apply stays
    // off.
    tf.setText(tf.getText().trim());
    if (!isNotNull) return; // Don't care null
    if (tf.getText().length() == 0 && !wizard) {
      CalnotiaCfgMonRes mon = new 
        CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      tf.setText(mon.getProperty(confPath));
    }
  }

  // Event process
  private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
    // Operation by keyboard only
    if (!tf.isFocusOwner()) return;
    // Caret events fired while the field lacks focus, such as from setText during init, are
    // ignored, so only typing changes the apply button.
    if (wizard) applyBtn.setEnabled(checkInputData()); // Wizard mode
    else {                                             // Operation mode
      // In operation mode apply is only ever enabled here; typing back to the original text does
      // not disable it again.
      if (!tf.getText().equals(textFieldBK)) applyBtn.setEnabled(true);
    }
  }

  /** @Description This method obtain the list of NFS-Version and set to ComboBox
   *  @see public void init()
   *  @return void
   */
  private void setNFSVersion() {
    String[] itemList = null;
    String pathListS = "parameters/nfsverlist/";
    String pathListNum = pathListS + "listnum";
    String pathList = pathListS + "list";
    String pathName = "/name";
    String pathValue = "/value";

    // Get POLICY parameter
    CalnotiaCfgMonRes mon = new 
      CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    // A missing or empty count is logged and gives an empty list; non-numeric text makes parseInt
    // throw NumberFormatException.
    String sListNum = mon.getPolicyProperty(pathListNum);
    if ((sListNum != null) && (sListNum.length() > 0)) {
      nfsObjectNum = Integer.parseInt(sListNum);
    } else {
      clpHead.LOG(1, "Cannot get the policy(DB LEVEL).");
      nfsObjectNum = 0;
    }
    // Set the list
    itemList     = new String[nfsObjectNum];
    nfsValueList = new String[nfsObjectNum];
    jComboBoxNFSVersion.removeAllItems();
    for (int i = 0 ; i < nfsObjectNum ; i++) {
      // For i = 0 the keys are "parameters/nfsverlist/list0/name" for the shown label and
      // "parameters/nfsverlist/list0/value" for the stored value.
      itemList[i] = mon.getPolicyProperty(pathList + i + pathName);
      nfsValueList[i] = mon.getPolicyProperty(pathList + i + pathValue);
      jComboBoxNFSVersion.addItem(itemList[i]);
    }
  }

  /** @Description This method sets the NFS version value to ComboBox
   *  @param String :NFS version value
   *  @see public void init()
   *  @return void
   */
  private void setdfNfsVer(String dfNfs) {
    // A null or unmatched value leaves the selection as it was, which after addItem is the first
    // item when the list is not empty.
    if (dfNfs == null) return;
    for (int i = 0 ; i < nfsObjectNum ; i++) {
      if (dfNfs.equals(nfsValueList[i])) {
        jComboBoxNFSVersion.setSelectedIndex(i);
        return;
      }
    }
  }

  /** @Description this method returns the NFS version value of the selection 
   *  @return String value of NFS version.
   */
  public String getNfsSelectedValue() {
    // Get the selected value
    int sel = jComboBoxNFSVersion.getSelectedIndex();
    // The index is -1 when the combo is empty or nothing is selected.
    if (sel < 0) return null;
    else         return nfsValueList[sel];
  }

  // Event process
  void jComboBoxNFSVersion_itemStateChanged(ItemEvent e) {
    // At first, the listener is invoked at executing "setNFSVersion()" in "init()".
    // Therefore, "isFirst" is checked ans discriminated.
    if (isFirst) return;
    // Only operation mode reacts; in the wizard apply depends solely on the two text fields.
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * @Description Validate the MUST parameters for wizard mode.
   * @return true:All is OK, false:NG
   **/
  boolean checkInputData() {
    // Whitespace-only text counts as empty, matching the trim applied on focus loss.
    if ((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0))
      return false;
    if ((jTextField2.getText() == null) || (jTextField2.getText().trim().length() == 0))
      return false;
    return true;
  }

}
