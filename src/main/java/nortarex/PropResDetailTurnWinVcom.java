/*
 * Provides a modal dialog that edits one resource's Kerberos and dynamic-DNS tuning, including a
 * table of per-server DNS IP addresses. init fills the controls from the resource configuration,
 * then dataReset copies that state into backup fields. dataReload restores those fields on Cancel,
 * Escape or window close, and statChange compares the controls against them. setTuningData writes
 * the controls back through CalnotiaCfgRes and takes a new snapshot; OK and Apply call it only
 * outside wizard mode. The isFirst flag stops the item listeners from enabling Apply while the
 * constructor is still filling the controls.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaXML;
import calnotia.PropServerLanIF;
import calnotia.WinTable;
import calnotia.WinWaitCursor;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Each tuning value lives in a widget, in a snapshot field and in a configuration property.
 * dataReset, dataReload, statChange and setTuningData each handle the values one by one, so a new
 * control needs an entry in all four.
 */
public class PropResDetailTurnWinVcom
    extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private JButton jButtonApply = new JButton();
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JPanel jPanel9 = new JPanel();
  private JButton jButtonInitialize = new JButton();
  private FlowLayout flowLayout2 = new FlowLayout();
  private Border border2;
  private CalnotiaHead clpHead = null;
  private String resName = null;
  private String resType = null;
  /**
   * When true, init reads policy defaults instead of current properties, OK writes nothing, the
   * listeners never enable Apply, and listener removal happens in setTuningData rather than on
   * close.
   */
  private boolean wizard = false;
  /**
   * Set only by the OK handler and read through isOK.
   */
  private boolean selectOK = false;
  /**
   * Stays true until jbInit and init both finish. While it is set, the item listeners return
   * early, so selecting controls from code during loading neither refreshes enablement nor enables
   * Apply.
   */
  private boolean isFirst = true;
  private String strPswd = null;
  /**
   * When false, the FIP radio button stays disabled whatever the DNS checkbox says.
   */
  private boolean existFIP = true;
  /**
   * Stored as strings under pathKerberos and pathDNS. When read back, only "0" counts as off and
   * any other value counts as on.
   */
  private static final int CLP_KERBEROS_ON = 1;
  private static final int CLP_KERBEROS_OFF = 0;
  private static final int CLP_DNS_ON = 1;
  private static final int CLP_DNS_OFF = 0;
  /**
   * Holds the actual Kerberos password in memory. The password field never shows it, only
   * keyPassword when it is non-empty.
   */
  private String backPassword = new String();
  /**
   * Placeholder text put into the read-only field to signal that a password is set.
   */
  private String keyPassword = "password";
  /**
   * Property paths relative to the resource. The dnstype value is 0 for FIP, 1 for Public and
   * anything else for arbitrary IP.
   */
  private String pathDnsType = "parameters/dnstype";
  private String pathDNS = "parameters/dnsregister";
  private String pathKerberos = "parameters/kerberosregister";
  private String pathKerberosPwd = "parameters/kerberospasswd";
  private BorderLayout borderLayout6 = new BorderLayout();
  private JPanel jPanel10 = new JPanel();
  private Border border3;
  private TitledBorder titledBorder1;
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private GridLayout gridLayout2 = new GridLayout();
  private JPanel jPanel6 = new JPanel();
  private JCheckBox jCheckBoxKerberos = new JCheckBox();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JPanel jPanel8 = new JPanel();
  private JPanel jPanel11 = new JPanel();
  private JCheckBox jCheckBoxDNS = new JCheckBox();
  private BorderLayout borderLayout8 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JRadioButton jRadioButtonFIP = new JRadioButton();
  private JRadioButton jRadioButtonIPAddress = new JRadioButton();
  private JRadioButton jRadioButtonPublic = new JRadioButton();
  private JPanel jPanel12 = new JPanel();
  private GridLayout gridLayout4 = new GridLayout();
  private JPanel jPanel13 = new JPanel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JPanel jPanel5 = new JPanel();
  private BorderLayout borderLayout9 = new BorderLayout();
  private JLabel jLabelServerList = new JLabel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel14 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JButton jButtonEdit = new JButton();
  private BorderLayout borderLayout5 = new BorderLayout();
  private BorderLayout borderLayout10 = new BorderLayout();
  private BorderLayout borderLayout11 = new BorderLayout();
  private JPanel jPanel16 = new JPanel();
  private Border border4;
  private Border border6;
  private String[] colName1 = {
      "Name", "IP Address"};
  /**
   * Cells cannot be edited in place, so the IP column changes only through the Edit dialog,
   * Initialize or dataReload.
   */
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private JTable jTable1 = new JTable(jDTaM1);
  /**
   * Snapshot of the IP column, one string per table row in row order. dataReset fills it, and
   * dataReload and statChange read it by row index.
   */
  Vector serverBK = new Vector();
  private static final String PROP_NAME_DNSIP = "dnsip";
  /**
   * Resolves to "parameters/dnsip". setTuningData appends it to each server's key, and getDnsIp
   * reads it.
   */
  private String pathDnsIp = "parameters" + "/" + PROP_NAME_DNSIP;
  private CalnotiaCfgClus ctClus = null;
  /**
   * bKerberos, bDns, iDnsType (0/1/2) and pwdBK form the snapshot that dataReset records and
   * dataReload restores.
   */
  private boolean bKerberos = false;
  private boolean bDns = false;
  private int iDnsType = 0;
  private String pwdBK = null;
  /**
   * Set by statChange when any IP differs from the snapshot. It stays true until dataReset or
   * dataReload clears it.
   */
  private boolean flagChange = false;
  JPanel jPanel15 = new JPanel();
  BorderLayout borderLayout12 = new BorderLayout();
  JPanel jPanel17 = new JPanel();
  JLabel jLabelPassword = new JLabel();
  BorderLayout borderLayout13 = new BorderLayout();
  JPanel jPanel18 = new JPanel();
  JPanel jPanel19 = new JPanel();
  BorderLayout borderLayout14 = new BorderLayout();
  JPasswordField jPasswordField1 = new JPasswordField();
  JButton jButtonPassword = new JButton();

  /**
   * Exceptions from building or loading are printed and swallowed, so the dialog can still be
   * shown. In that case isFirst stays true and the listeners keep returning early.
   */
  public PropResDetailTurnWinVcom(Dialog parent, CalnotiaHead _clpHead,
                                String _name, String _type, boolean _existFIP,
                                boolean _wiz) throws HeadlessException {
    super(parent);
    clpHead = _clpHead;
    resName = _name;
    resType = _type;
    existFIP = _existFIP;
    wizard = _wiz;
    try {
      jbInit();
      init();
      isFirst = false;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * True only after OK. Cancel, Escape and closing the window leave it false.
   */
  public boolean isOK() {
    return selectOK;
  }

  /**
   *  Builds the component layout.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
    border2 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
    border3 = BorderFactory.createEmptyBorder(0, 5, 5, 0);
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)), "Associated Internet Protocol address");
    border4 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
    border6 = BorderFactory.createEmptyBorder(5, 0, 0, 0);
    this.getContentPane().setLayout(borderLayout1);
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
    // Apply starts disabled. The listeners (outside wizard mode), Edit and Initialize enable it,
    // and Apply disables it again after writing.
    jButtonApply.setEnabled(false);
    jButtonApply.setText("Apply(A)");
    jButtonApply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonApply_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout6);
    jPanel4.setLayout(borderLayout3);
    jButtonInitialize.setText("Initialize(I)");
    jButtonInitialize.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonInitialize_actionPerformed(e);
      }
    });
    jPanel9.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    jPanel4.setBorder(border2);
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("Virtual IP resource turnig properties");
    jPanel10.setBorder(titledBorder1);
    jPanel10.setDoubleBuffered(true);
    jPanel10.setLayout(borderLayout4);
    gridLayout2.setRows(3);
    gridLayout2.setColumns(1);
    jPanel6.setLayout(gridLayout2);
    jCheckBoxKerberos.setPreferredSize(new Dimension(350, 23));
    jCheckBoxKerberos.setSelected(false);
    jCheckBoxKerberos.setText("Kerberos is attested(K)");
    jCheckBoxKerberos.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jCheckBoxKerberos_itemStateChanged(e);
      }
    });
    jPanel8.setLayout(borderLayout7);
    jPanel8.setBorder(border1);
    jPanel11.setBorder(border1);
    jPanel11.setLayout(borderLayout8);
    jCheckBoxDNS.setPreferredSize(new Dimension(350, 23));
    jCheckBoxDNS.setSelected(false);
    jCheckBoxDNS.setText("It registers dynamically to DNS(D)");
    jCheckBoxDNS.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jCheckBoxDNS_itemStateChanged(e);
      }
    });
    jRadioButtonFIP.setText("FIP(F)");
    jRadioButtonFIP.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonFIP_itemStateChanged(e);
      }
    });
    jRadioButtonIPAddress.setText("Arbitrary IP Address(A)");
    jRadioButtonIPAddress.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonIPAddress_itemStateChanged(e);
      }
    });
    jRadioButtonPublic.setText("Public(P)");
    jRadioButtonPublic.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonPublic_itemStateChanged(e);
      }
    });
    jPanel12.setLayout(gridLayout4);
    gridLayout4.setColumns(1);
    gridLayout4.setRows(3);
    jPanel12.setBorder(null);
    jPanel13.setLayout(borderLayout10);
    jPanel5.setLayout(gridLayout1);
    jLabelServerList.setLabelFor(jTable1);
    jLabelServerList.setText("Server List(L)");
    jPanel7.setLayout(borderLayout11);
    jPanel14.setLayout(borderLayout9);
    gridLayout1.setColumns(1);
    gridLayout1.setHgap(0);
    gridLayout1.setRows(1);
    gridLayout1.setVgap(5);
    jButtonEdit.setText("Edit(E)");
    jButtonEdit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonEdit_actionPerformed(e);
      }
    });
    jButtonEdit.setActionCommand("Up(U)");
    jPanel16.setLayout(borderLayout5);
    jPanel16.setBorder(border3);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jPanel7.setBorder(border4);
    jPanel6.setBorder(border6);
    jPanel15.setLayout(borderLayout12);
    jLabelPassword.setPreferredSize(new Dimension(190, 15));
    jLabelPassword.setText("Password");
    jPanel17.setLayout(borderLayout13);
    jPanel18.setPreferredSize(new Dimension(30, 10));
    jPanel19.setLayout(borderLayout14);
    // The field is read-only, so the password can change only through the Setting button's dialog.
    jPasswordField1.setEditable(false);
    jPasswordField1.setText("");
    jButtonPassword.setText("Setting");
    jButtonPassword.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonPassword_actionPerformed(e);
      }
    });
    jPanel17.setBorder(border1);
    jPanel10.add(jPanel12, BorderLayout.NORTH);
    jPanel12.add(jRadioButtonFIP, null);
    jPanel12.add(jRadioButtonPublic, null);
    jPanel12.add(jRadioButtonIPAddress, null);
    jPanel10.add(jPanel16, BorderLayout.CENTER);
    jPanel13.add(jLabelServerList, BorderLayout.WEST);
    jPanel16.add(jPanel14, BorderLayout.CENTER);
    jPanel16.add(jPanel13, BorderLayout.NORTH);
    jPanel7.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jButtonEdit, null);
    jPanel14.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel14.add(jPanel7, BorderLayout.EAST);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    jPanel1.add(jButtonApply, null);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel2, "Parameter");
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jPanel10, BorderLayout.CENTER);
    jPanel2.add(jPanel9, BorderLayout.SOUTH);
    jPanel9.add(jButtonInitialize, null);
    jPanel2.add(jPanel6, BorderLayout.NORTH);
    jPanel8.add(jCheckBoxKerberos, BorderLayout.WEST);
    jPanel6.add(jPanel8, null);
    jPanel6.add(jPanel15, null);
    jPanel6.add(jPanel11, null);
    jPanel11.add(jCheckBoxDNS, BorderLayout.WEST);
    // Sharing one group means selecting one radio deselects the other two, which the single
    // dnstype value relies on.
    buttonGroup1.add(jRadioButtonFIP);
    buttonGroup1.add(jRadioButtonPublic);
    buttonGroup1.add(jRadioButtonIPAddress);
    jPanel17.add(jLabelPassword, BorderLayout.WEST);
    jPanel15.add(jPanel17, BorderLayout.CENTER);
    jPanel15.add(jPanel18, BorderLayout.WEST);
    jPanel19.add(jPasswordField1, BorderLayout.CENTER);
    jPanel19.add(jButtonPassword, BorderLayout.EAST);
    jPanel17.add(jPanel19, BorderLayout.CENTER);
  }

  private void init() {
    // Each text is looked up by this class name plus the component's key.
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(),
                          "jButtonApply");
    CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
                          "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(),
                          "jButtonInitialize");
    CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(),
                          "jButtonOk");
    CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(),
                          "jButtonEdit");

    CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(),
                          "jTabbedPane1");
    CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
    CalnotiaI18N.setBundle(jCheckBoxKerberos, rb, this.getClass().toString(),
                          "jCheckBoxKerberos");
    CalnotiaI18N.setBundle(jCheckBoxDNS, rb, this.getClass().toString(),
                          "jCheckBoxDNS");
    CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(),
                          "titledBorder1");
    CalnotiaI18N.setBundle(jRadioButtonFIP, rb, this.getClass().toString(),
                          "jRadioButtonFIP");
    CalnotiaI18N.setBundle(jRadioButtonPublic, rb, this.getClass().toString(),
                          "jRadioButtonPublic");
    CalnotiaI18N.setBundle(jRadioButtonIPAddress, rb, this.getClass().toString(),
                          "jRadioButtonIPAddress");
    CalnotiaI18N.setBundle(jLabelServerList, rb, this.getClass().toString(),
                          "jLabelServerList");
    CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(),
                          "jLabelPassword");
    CalnotiaI18N.setBundle(jButtonPassword, rb, this.getClass().toString(),
                          "jButtonPassword");
    CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(),
                          "jTable1");
    // OK is the Enter default. Escape on the content pane runs the same restore-and-close path as
    // Cancel.
    this.getRootPane().setDefaultButton(jButtonOk);
    clpHead.addEscapeKeyListener( (JPanel) this.getContentPane(),
                                 new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          escapeKey_actionPerformed(e);
        }
      }
    });
    // Wizard mode reads policy defaults through getPolicyProperty; otherwise the resource's
    // current values come from getProperty.
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                                          resType);
    if (wizard) {
      if (res.getPolicyProperty(pathKerberos).equals(Integer.toString(CLP_KERBEROS_OFF))) {
        jCheckBoxKerberos.setSelected(false);
      }
      else {
        jCheckBoxKerberos.setSelected(true);
      }

      // A blank or whitespace-only stored password becomes "", so the length checks treat it as no
      // password.
      String tmpPwd = res.getPolicyProperty(pathKerberosPwd);
      if (tmpPwd != null && tmpPwd.trim().length() > 0) {
        backPassword = tmpPwd;
      }
      else {
        backPassword = "";
      }
      if (backPassword.length() != 0) {
        jPasswordField1.setText(keyPassword);
      }
      else {
        jPasswordField1.setText("");
      }

      if (res.getPolicyProperty(pathDNS).equals(Integer.toString(CLP_DNS_OFF))) {
        jCheckBoxDNS.setSelected(false);
      }
      else {
        jCheckBoxDNS.setSelected(true);
      }

      // "0" selects FIP, "1" selects Public, and any other value selects arbitrary IP.
      if (res.getPolicyProperty(pathDnsType).equals(Integer.toString(0))) {
        jRadioButtonFIP.setSelected(true);
      }
      else if (res.getPolicyProperty(pathDnsType).equals(Integer.toString(1))) {
        jRadioButtonPublic.setSelected(true);
      }
      else {
        jRadioButtonIPAddress.setSelected(true);
      }
    }
    else {
      if (res.getProperty(pathKerberos).equals(Integer.toString(CLP_KERBEROS_OFF))) {
        jCheckBoxKerberos.setSelected(false);
      }
      else {
        jCheckBoxKerberos.setSelected(true);
      }

      // Same mapping as the wizard branch, applied to current property values.
      String tmpPwd = res.getProperty(pathKerberosPwd);
      if (tmpPwd != null && tmpPwd.trim().length() > 0) {
        backPassword = tmpPwd;
      }
      else {
        backPassword = "";
      }
      if (backPassword.length() != 0) {
        jPasswordField1.setText(keyPassword);
      }
      else {
        jPasswordField1.setText("");
      }

      if (res.getProperty(pathDNS).equals(Integer.toString(CLP_DNS_OFF))) {
        jCheckBoxDNS.setSelected(false);
      }
      else {
        jCheckBoxDNS.setSelected(true);
      }

      if (res.getProperty(pathDnsType).equals(Integer.toString(0))) {
        jRadioButtonFIP.setSelected(true);
      }
      else if (res.getProperty(pathDnsType).equals(Integer.toString(1))) {
        jRadioButtonPublic.setSelected(true);
      }
      else {
        jRadioButtonIPAddress.setSelected(true);
      }
    }
    // Rows follow the cluster's server list, not the resource's. A server with no entry in the
    // resource gets "" from getDnsIp.
    WinTable.removeRowAll(jDTaM1);
    ctClus = clpHead.getCfgCluster();
    ArrayList enum1 = ctClus.openEnum("server");
    for (int i = 0; i < enum1.size(); i++) {
      String[] row = {
          null, null};
      row[0] = ctClus.getEnumAttribute(enum1, i, "name");
      row[1] = getDnsIp(row[0]);
      WinTable.addRow(jDTaM1, row, 0, 1);
    }
    ctClus.closeEnum(enum1);
    // Single selection makes Edit act on exactly one row. The first row is preselected when any
    // exist.
    jTable1.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.
                                                 SINGLE_SELECTION);
    if (jDTaM1.getRowCount() >= 1) {
      jTable1.setRowSelectionInterval(0, 0);
    }
    // The listeners were skipped while isFirst was set, so enablement is applied explicitly here.
    // dataReset then records the loaded state as the baseline for Cancel and statChange.
    setKerberosButton();
    setDnsButton();
    dataReset();
    jCheckBoxKerberos.requestFocusInWindow();
  }

  /**
   * Searches the resource's server entries in order for svName and returns the dnsip property of
   * the first match, or "" if there is none. The enumeration is closed on both paths.
   */
  public String getDnsIp(String svName) {
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                                          resType);
    ArrayList enum1 = res.openEnum("server");
    for (int i = 0; i < enum1.size(); i++) {
      String svNameTmp = res.getEnumAttribute(enum1, i, "name");
      if (svNameTmp.equals(svName)) {
        String ret = res.getEnumProperty(enum1, i, pathDnsIp);
        res.closeEnum(enum1);
        return ret;
      }
    }
    res.closeEnum(enum1);
    return "";
  }

  /**
   * On activation, wizard mode sets the default button again and focus goes to the Kerberos box.
   * On closing, unapplied edits are discarded through dataReload, as with Cancel, before the
   * default handling runs.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      if (wizard) {
        this.getRootPane().setDefaultButton(jButtonOk);
      }
      jCheckBoxKerberos.requestFocusInWindow();
    }
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dataReload();
      if (!wizard) {
        preDispose();
      }
      dispose();
    }
    super.processWindowEvent(e);
  }

  /**
   * Removes the listeners clpHead attached to the content pane, such as the Escape listener.
   * Outside wizard mode every close path calls this; in wizard mode setTuningData does.
   */
  private void preDispose() {
    clpHead.removeAllListener( (JPanel) this.getContentPane());
  }

  /**
   * Snapshots the controls before setting selectOK. In wizard mode nothing is written here and the
   * controls keep the chosen values.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    // The wait-cursor thread is started before the write and interrupted after it.
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();
    dataReset();
    selectOK = true;
    if (!wizard) {
      setTuningData(resName, resType);
    }
    winCur.interrupt();
    winCur = null;
    if (!wizard) {
      preDispose();
    }
    dispose();
  }

  /**
   * Puts the controls back to the last snapshot, discarding edits made since loading, OK or Apply,
   * then closes.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    dataReload();
    if (!wizard) {
      preDispose();
    }
    dispose();
  }

  /**
   * Writes the controls and leaves the dialog open. setTuningData also takes a new snapshot, so
   * statChange compares against the applied state from then on.
   */
  void jButtonApply_actionPerformed(ActionEvent e) {
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();
    dataReset();
    setTuningData(resName, resType);
    jButtonApply.setEnabled(false);
    winCur.interrupt();
    winCur = null;
  }

  void escapeKey_actionPerformed(KeyEvent e) {
    dataReload();
    if (!wizard) {
      preDispose();
    }
    dispose();
  }

  /**
   * Loads the policy defaults into the controls in either mode and clears every IP in the table to
   * "". Nothing is written until OK or Apply.
   */
  void jButtonInitialize_actionPerformed(ActionEvent e) {
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                                          resType);
    if (res.getPolicyProperty(pathKerberos).equals(Integer.toString(CLP_KERBEROS_OFF))) {
      jCheckBoxKerberos.setSelected(false);
    }
    else {
      jCheckBoxKerberos.setSelected(true);
    }

    String tmpPwd = res.getPolicyProperty(pathKerberosPwd);
    if (tmpPwd != null && tmpPwd.trim().length() > 0) {
      backPassword = tmpPwd;
    }
    else {
      backPassword = "";
    }
    if (backPassword.length() != 0) {
      jPasswordField1.setText(keyPassword);
    }
    else {
      jPasswordField1.setText("");
    }

    if (res.getPolicyProperty(pathDNS).equals(Integer.toString(CLP_DNS_OFF))) {
      jCheckBoxDNS.setSelected(false);
    }
    else {
      jCheckBoxDNS.setSelected(true);
    }

    if (res.getPolicyProperty(pathDnsType).equals(Integer.toString(0))) {
      jRadioButtonFIP.setSelected(true);
    }
    else if (res.getPolicyProperty(pathDnsType).equals(Integer.toString(1))) {
      jRadioButtonPublic.setSelected(true);
    }
    else {
      jRadioButtonIPAddress.setSelected(true);
    }
    // The table is rebuilt from the current cluster server list with empty IP cells.
    WinTable.removeRowAll(jDTaM1);
    ctClus = clpHead.getCfgCluster();
    ArrayList enum1 = ctClus.openEnum("server");
    for (int i = 0; i < enum1.size(); i++) {
      String[] row = {
          null, null};
      row[0] = ctClus.getEnumAttribute(enum1, i, "name");
      row[1] = "";
      WinTable.addRow(jDTaM1, row, 0, 1);
    }
    ctClus.closeEnum(enum1);
    if (wizard) { // wizard mode has no Apply button state to update
      return;
    }
    // Apply is enabled only if statChange finds a difference from the snapshot. For example, a row
    // whose snapshot IP was non-empty is now "", so this returns true. The checkbox and radio
    // changes above may already have enabled Apply through their listeners.
    if (statChange() == false) {
      return;
    }
    jButtonApply.setEnabled(true);
  }

/**
 * Reflect data in resource turnig structure data.
 * @param name [IN Name of resource]
 * @param type [IN Type of resource]
 */
  public void setTuningData(String name, String type) {
    // Kerberos off also stores an empty password, so an unchecked box never keeps a stored
    // password.
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

    if (jCheckBoxKerberos.isSelected() == true) {
      res.setProperty(pathKerberos, Integer.toString(CLP_KERBEROS_ON));
      res.setProperty(pathKerberosPwd, backPassword);
    }
    else {
      res.setProperty(pathKerberos, Integer.toString(CLP_KERBEROS_OFF));
      res.setProperty(pathKerberosPwd, "");
    }

    if (jCheckBoxDNS.isSelected() == true) {
      res.setProperty(pathDNS, Integer.toString(CLP_DNS_ON));
    }
    else {
      res.setProperty(pathDNS, Integer.toString(CLP_DNS_OFF));
    }

    // Writes 0 for FIP, 1 for Public and 2 for arbitrary IP, the same mapping init reads back.
    if (jRadioButtonFIP.isSelected() == true) {
      res.setProperty(pathDnsType, Integer.toString(0));
    }
    else if (jRadioButtonPublic.isSelected() == true) {
      res.setProperty(pathDnsType, Integer.toString(1));
    }
    else {
      res.setProperty(pathDnsType, Integer.toString(2));
    }

    // Host name and DNS Used IP address
    for (int i = 0; i < jDTaM1.getRowCount(); i++) {
      res.setAttribute("server", "name", jDTaM1.getValueAt(i, 0).toString());
      String key = CalnotiaXML.makeAttribPath("server", "name",
                                             jDTaM1.getValueAt(i, 0).toString()) + "/";
      res.setProperty(key + pathDnsIp, jDTaM1.getValueAt(i, 1).toString());
    }

    // The close paths skip preDispose in wizard mode, so the listeners are removed here instead.
    if (wizard) {
      preDispose();
    }
    // Records the written state as the new baseline.
    dataReset();
  }

  /**
   * Reverses dataReset, putting the controls and the stored password back to the snapshot.
   */
  public void dataReload() {
    jCheckBoxKerberos.setSelected(bKerberos);
    backPassword = pwdBK;
    jCheckBoxDNS.setSelected(bDns);
    if (iDnsType == 0) {
      jRadioButtonFIP.setSelected(true);
    }
    else if (iDnsType == 1) {
      jRadioButtonPublic.setSelected(true);
    }
    else {
      jRadioButtonIPAddress.setSelected(true);
    }
    // With an empty snapshot the IP column is left unchanged. Otherwise each row's IP is restored
    // by index, which expects serverBK to hold at least as many entries as the table has rows.
    if ((serverBK == null) || (serverBK.size() == 0)) {
      ;
    }
    else {
      for (int i = 0; i < jDTaM1.getRowCount(); i++) {
        jDTaM1.setValueAt(serverBK.get(i).toString(), i, 1);
      }
    }
    flagChange = false;
  }

  /**
   * Records the current controls as the baseline for dataReload and statChange, and clears
   * flagChange.
   */
  public void dataReset() {
    bKerberos = jCheckBoxKerberos.isSelected();
    bDns = jCheckBoxDNS.isSelected();
    pwdBK = backPassword;
    if (jRadioButtonFIP.isSelected()) {
      iDnsType = 0;
    }
    else if (jRadioButtonPublic.isSelected()) {
      iDnsType = 1;
    }
    else {
      iDnsType = 2;
    }
    // serverBK is rebuilt from scratch in row order, so its indexes match the table rows.
    serverBK.clear();
    for (int i = 0; i < jDTaM1.getRowCount(); i++) {
      serverBK.add(jDTaM1.getValueAt(i, 1).toString());
    }
    flagChange = false;
  }

  /**
   * Ignored during construction. Afterwards it refreshes the password controls and, outside wizard
   * mode, enables Apply.
   */
  void jCheckBoxKerberos_itemStateChanged(ItemEvent e) {
    if (isFirst) {
      return;
    }
    setKerberosButton();
    if (!wizard) {
      jButtonApply.setEnabled(true);
    }
  }

  /**
   * The password label, field and Setting button are enabled only while Kerberos is checked.
   */
  private void setKerberosButton() {
    boolean fg = jCheckBoxKerberos.isSelected() == true;
    jLabelPassword.setEnabled(fg);
    jPasswordField1.setEnabled(fg);
    jButtonPassword.setEnabled(fg);
  }

  void jCheckBoxDNS_itemStateChanged(ItemEvent e) {
    if (isFirst) {
      return;
    }
    setDnsButton();
    if (!wizard) {
      jButtonApply.setEnabled(true);
    }
  }

  /**
   * The address group's title colour follows the DNS checkbox. updateUI is called so the new
   * colour is painted.
   */
  private void setDnsButton() {
    boolean fg = jCheckBoxDNS.isSelected() == true;
    if (fg) {
      titledBorder1.setTitleColor(jCheckBoxDNS.getForeground());
    }
    else {
      titledBorder1.setTitleColor(UIManager.getColor("Label.disabledForeground"));
    }
    jPanel10.updateUI();
    // FIP is enabled only when FIP exists and DNS registration is on. Public and arbitrary IP
    // follow the checkbox alone.
    if (existFIP) {
      jRadioButtonFIP.setEnabled(fg);
    }
    else {
      jRadioButtonFIP.setEnabled(false);
    }
    jRadioButtonPublic.setEnabled(fg);
    jRadioButtonIPAddress.setEnabled(fg);

    // Table enablement depends on whether the arbitrary-IP radio is enabled, so it is refreshed
    // after those changes.
    setRadioButtons();
  }

  void jRadioButtonFIP_itemStateChanged(ItemEvent e) {
    jRadioButtons_itemStateChanged(e);
  }

  void jRadioButtonPublic_itemStateChanged(ItemEvent e) {
    jRadioButtons_itemStateChanged(e);
  }

  void jRadioButtonIPAddress_itemStateChanged(ItemEvent e) {
    jRadioButtons_itemStateChanged(e);
  }

  /**
   * setRadioButtons runs before the isFirst check, so table enablement follows the selection even
   * while init is loading. A switch between radios fires one event for the deselected button and
   * one for the selected button, so this runs twice.
   */
  void jRadioButtons_itemStateChanged(ItemEvent e) {
    setRadioButtons();
    if (isFirst) {
      return;
    }
    if (!wizard) {
      jButtonApply.setEnabled(true);
    }
  }

  /**
   * The server list and Edit button are usable only when the arbitrary-IP radio is both enabled
   * and selected. For example, with DNS off and arbitrary IP still selected, the radio is
   * disabled, so the table is disabled too.
   */
  private void setRadioButtons() {
    boolean fg = false;
    if (jRadioButtonIPAddress.isEnabled() && jRadioButtonIPAddress.isSelected()) {
      fg = true;
    }
    jLabelServerList.setEnabled(fg);
    jTable1.setEnabled(fg);
    jButtonEdit.setEnabled(fg);
  }

  /**
   * Returns with no rows or no selection. Otherwise it opens PropServerLanIF with the selected
   * row's current IP and, on OK, replaces that cell with the entered text.
   */
  void jButtonEdit_actionPerformed(ActionEvent e) {
    if (jDTaM1.getRowCount() == 0) {
      return;
    }
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if (rowNo < 0) {
      return;
    }
    PropServerLanIF dlg = new PropServerLanIF(this, clpHead,
                                              jDTaM1.getValueAt(rowNo, 1).toString(), false,
                                              PropServerLanIF.OPTION_IPLEN);
    clpHead.showDialog(this, dlg); // Start dialog.
    if (dlg.isOK()) { // OK button processing
      jDTaM1.setValueAt(dlg.getText(), rowNo, 1);
      if (!wizard) {
        jButtonApply.setEnabled(true);
      }
    }
  }

  /**
   * Returns false only when both checkboxes, the dnstype choice and every snapshot IP match the
   * controls. For example, Public selected with iDnsType 1, unchanged boxes and no IP difference
   * gives false. The stored password is not compared. The IP loop visits serverBK.size() rows, so
   * the table must have at least that many.
   */
  boolean statChange() {
    int sizeOld = serverBK.size();
    for (int i = 0; i < sizeOld; i++) {
      if (serverBK.get(i).toString().equals(jDTaM1.getValueAt(i, 1).toString())) {
      }
      else {
        flagChange = true;
        break;
      }
    }
    if (bKerberos == jCheckBoxKerberos.isSelected() && bDns == jCheckBoxDNS.isSelected()) {
      if (flagChange == false) {
        if (jRadioButtonFIP.isSelected()) {
          if (iDnsType == 0) {
            return false;
          }
        }
        else if (jRadioButtonPublic.isSelected()) {
          if (iDnsType == 1) {
            return false;
          }
        }
        else {
          if (iDnsType == 2) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * True only when DNS registration is on and the FIP type is chosen.
   */
  public boolean getTargetCheck() {
    if (jCheckBoxDNS.isSelected() && jRadioButtonFIP.isSelected()) {
      return true;
    }
    return false;
  }

  /**
   * Selects Public and also sets the snapshot type to 1, so statChange does not count this switch
   * as a change. The selection still fires the radio listener, which enables Apply outside wizard
   * mode once construction is done.
   */
  public void changeRadioButton() {
    jRadioButtonPublic.setSelected(true);
    iDnsType = 1;
  }

  /**
   * Opens the change dialog with the current password and adopts the new one only if that dialog
   * ends with OK. Either way, the field then shows the placeholder or stays blank.
   */
  public void jButtonPassword_actionPerformed(ActionEvent e) {
    PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(this, clpHead,
        backPassword);
    clpHead.showDialog(this, dlg);
    if (dlg.isSelectedOK()) {
      backPassword = dlg.getNewPassword();
    }
    if (backPassword.length() != 0) {
      jPasswordField1.setText(keyPassword);
    }
    else {
      jPasswordField1.setText("");
    }
  }

  /**
   * Copies the field's characters one by one into a new String.
   */
  private String getPasswordString(JPasswordField pf) {
    char[] ch1 = pf.getPassword();
    StringBuffer str1 = new StringBuffer();
    for (int i = 0; i < ch1.length; i++) {
      str1.append(ch1[i]);
    }
    return str1.toString();
  }

  /**
   * Updates existFIP and reapplies enablement, so the FIP radio and the server table reflect the
   * change at once.
   */
  public void setFIP(boolean _existFIP) {
    existFIP = _existFIP;
    setDnsButton();
  }
}
