/*
 * Builds a settings tab that edits two things for one cluster resource: a user limit and a list of
 * user/permission pairs, stored through CalnotiaCfgRes under "parameters/" paths. openCB stores
 * the host objects and calls init once, which loads the values (policy defaults in wizard mode,
 * current settings otherwise) into the widgets and copies them into the *BK backup fields. Button,
 * radio and text-field handlers change the widgets and turn on the shared apply button outside
 * wizard mode. applyBeforeCB validates the input, and applyCB/setCfgData write it back and refresh
 * the backups. dataReload restores the widgets from the backups, dataReset copies the widgets into
 * them, and the static setDefaultUser writes a single default entry without any panel.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

public class TabResTuneWinCifsUser extends JPanel implements CalnotiaPlugIF {

  /**
   * Stays null until openCB runs, and init, the focus handler, the Init button and setCfgData all
   * dereference it, so openCB must come before any of them.
   */
  private CalnotiaHead  clpHead  = null;
  /**
   * Besides being enabled by the handlers, a non-null value marks that openCB has already run
   * init.
   */
  private JButton      applyBtn = null;

  private String      resourceName = null;
  private String      resourceType = null;
  /**
   * When true, init and the Init button read policy values, applyCB writes nothing, and the
   * handlers never touch the apply button.
   */
  private boolean     wizard = false ;

  private String textFieldBK1 = null;
  /**
   * Snapshot of the last loaded or applied state. A user limit of 0 means Maximum Allowed. tableBK
   * holds one String[2] of {user name, permission label} per row, and tableSizeBK is its count.
   * isTableChanged, dataReload and the Init button compare against or restore from these.
   */
  private int    userLimitBK  = 0;
  private Vector tableBK      = new Vector();
  private int    tableSizeBK  = 0;

  /**
   * Stays true while openCB runs init, so radio events fired by setUserLimit there do not enable
   * the apply button.
   */
  private boolean isFirst = true;

  private static       String pathParametersS = "parameters/";
  /**
   * Resolves to "parameters/userlimit"; the user-limit value is read and written here as a decimal
   * string.
   */
  private String  pathUserLimit = TabResTuneWinCifsUser.pathParametersS + "userlimit";
  private static       String pathSecurityNum = TabResTuneWinCifsUser.pathParametersS + "securitynum";
  private static       String pathSecList     = TabResTuneWinCifsUser.pathParametersS + "securitylist";
  /**
   * Attribute that numbers each securitylist entry; setCfgData and setDefaultUser number entries
   * from 1.
   */
  private static final String pathSpecChildAttr = "id";
  private static final String PROP_NAME_NAME = "name";
  private static final String PROP_NAME_PERMISSIONS = "permissions";

  /**
   * The index is the stored permission number 0 to 3. init overwrites these with localized labels,
   * the table shows the labels, and getPermissionByString maps a label back to its index.
   */
  private       String[] strPermission = { "None", "Read",
                                           "Change", "Full Control" };

  /**
   * Add is disabled once the row count reaches this and is re-enabled by Remove when it drops
   * below.
   */
  private static final int    CLP_CIFS_USER_MAX  = 1500;
  private static final String DEFAULT_USER_NAME  = "everyone";
  /**
   * Matches strPermission[1], which init and the Init button use for the default "everyone" row.
   */
  private static final int    DEFAULT_PERMISSION = 1;

  /**
   * Builds the widgets only; no configuration is read until openCB. An exception from jbInit is
   * printed and the panel is left as far as it got.
   */
  public TabResTuneWinCifsUser( boolean wiz) {
    this.wizard = wiz;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public String[] getTarget() { return null; }

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel6 = new JPanel();
  private JButton jButtonInit = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private JPanel jPanel8 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JPanel jPanel9 = new JPanel();
  private JPanel jPanel10 = new JPanel();
  private JPanel jPanel13 = new JPanel();
  private TitledBorder titledBorder1;
  private JRadioButton jRadioButtonMaximumAllowed = new JRadioButton();
  private JRadioButton jRadioButtonMaximum = new JRadioButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private JPanel jPanel2 = new JPanel();
  private JLabel jLabelUser = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel jLabelPermissions = new JLabel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JButton jButtonAdd = new JButton();
  private JButton jButtonRemove = new JButton();
  private JButton jButtonEdit = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JPanel jPanel5 = new JPanel();
  private BorderLayout borderLayout8 = new BorderLayout();

  private String[] colName = { "User", "Authority" };
  /**
   * Column 0 holds the user name and column 1 the localized permission label; rows change only
   * through the Add, Edit, Remove and Init handlers.
   */
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
      public boolean isCellEditable(int row, int column) {
          return false;  // 修正可能セルの設定（すべて修正不可）
      }
  };
  private JTable jTable1 = new JTable( jDTaM1);
  private Border border2;
  private Border border3;
  private Border border5;
  private GridLayout gridLayout2 = new GridLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private Border border4 = BorderFactory.createEmptyBorder(0,5,0,0);

  /**
   * Lays out the radio pair in a titled box on top, the permissions table with Add/Remove/Edit on
   * the right in the centre, and Init at the bottom. The numeric field sits beside the Maximum
   * radio. Both radios join buttonGroup1, so selecting one deselects the other.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(0,10,0,10);
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"User Limit");
    border2 = BorderFactory.createEmptyBorder(0,10,0,0);
    border3 = BorderFactory.createEmptyBorder(5,5,0,0);
    border5 = BorderFactory.createEmptyBorder(0,5,0,0);
    this.setLayout(borderLayout1);
    jButtonInit.setText("Initialize(I)");
    jButtonInit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonInit_actionPerformed(e);
      }
    });
    jPanel6.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel8.setLayout(borderLayout5);
    jPanel9.setLayout(gridLayout2);
    jPanel10.setBorder(border1);
    jPanel10.setLayout(borderLayout2);
    jPanel9.setBorder(titledBorder1);
    jPanel8.setBorder(border1);
    jPanel13.setLayout(borderLayout7);
    jPanel13.setBorder(border1);
    jRadioButtonMaximumAllowed.setText("Maximum Allowed(L)");
    jRadioButtonMaximumAllowed.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonMaximumAllowed_itemStateChanged(e);
      }
    });
    jRadioButtonMaximum.setText("Maximum(M)");
    jRadioButtonMaximum.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonMaximum_itemStateChanged(e);
      }
    });
    jRadioButtonMaximum.setPreferredSize(new Dimension(170, 23));
    jPanel2.setLayout(borderLayout3);
    jLabelUser.setBorder(border4);
    jLabelUser.setPreferredSize(new Dimension(70, 15));
    jLabelUser.setLabelFor(jTextField1);
    jLabelUser.setText("User(U)");
    jTextField1.setPreferredSize(new Dimension(50, 21));
    jTextField1.setText("");
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
    // Typing in the field enables apply through jTextField1_caretUpdate.
    jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    // Leaving the field trims it and may refill it from stored values; see jTextField1_focusLost.
    jTextField1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jPanel1.setLayout(borderLayout4);
    jLabelPermissions.setLabelFor(jTable1);
    jLabelPermissions.setText("Permissions(P)");
    jPanel3.setLayout(borderLayout6);
    jPanel4.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(3);
    gridLayout1.setVgap(5);
    jButtonAdd.setText("Add(D)");
    jButtonAdd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setText("Remove(R)");
    jButtonRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    jButtonEdit.setText("Edit(E)");
    jButtonEdit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonEdit_actionPerformed(e);
      }
    });
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jPanel5.setLayout(borderLayout8);
    jPanel4.setBorder(border2);
    jPanel1.setBorder(border3);
    jPanel5.setBorder(border5);
    jPanel2.setPreferredSize(new Dimension(130, 21));
    gridLayout2.setRows(2);
    this.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButtonInit, null);
    this.add(jPanel8, BorderLayout.CENTER);
    jPanel10.add(jRadioButtonMaximumAllowed, BorderLayout.WEST);
    jPanel9.add(jPanel10, null);
    jPanel9.add(jPanel13, null);
    jPanel13.add(jRadioButtonMaximum, BorderLayout.WEST);
    buttonGroup1.add(jRadioButtonMaximumAllowed);
    buttonGroup1.add(jRadioButtonMaximum);
    jPanel8.add(jPanel9, BorderLayout.NORTH);
    jPanel8.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.EAST);
    jPanel5.add(jLabelPermissions, BorderLayout.CENTER);
    jPanel1.add(jScrollPane1,  BorderLayout.CENTER);
    jPanel1.add(jPanel5, BorderLayout.NORTH);
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel3.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jButtonAdd);
    jPanel4.add(jButtonRemove);
    jPanel4.add(jButtonEdit);
    jPanel13.add(jPanel2, BorderLayout.EAST);
    jPanel2.add(jTextField1, BorderLayout.WEST);
    jPanel2.add(jLabelUser, BorderLayout.CENTER);
  }

  /**
   * Loading order matters: the permission labels must be localized before any row is built,
   * because rows store labels and later code compares them as strings. The field document limits
   * input to four numeric characters. It ends by copying the loaded state into the backup fields.
   */
  private void init() {
    /* init Table */
    jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // 単一選択

    /* set resource bundle */
    ResourceBundle rb = clpHead.getI18N( );
    CalnotiaI18N.setBundle( jButtonInit          , rb, this.getClass().toString(), "jButtonInit"          );
    CalnotiaI18N.setBundle( titledBorder1        , rb, this.getClass().toString(), "titledBorder1"        );
    CalnotiaI18N.setBundle( jRadioButtonMaximumAllowed , rb, this.getClass().toString(), "jRadioButtonMaximumAllowed" );
    CalnotiaI18N.setBundle( jRadioButtonMaximum  , rb, this.getClass().toString(), "jRadioButtonMaximum"  );
    CalnotiaI18N.setBundle( jLabelUser           , rb, this.getClass().toString(), "jLabelUser"           );
    CalnotiaI18N.setBundle( jLabelPermissions    , rb, this.getClass().toString(), "jLabelPermissions"    );
    CalnotiaI18N.setBundle( jButtonAdd           , rb, this.getClass().toString(), "jButtonAdd"           );
    CalnotiaI18N.setBundle( jButtonRemove        , rb, this.getClass().toString(), "jButtonRemove"        );
    CalnotiaI18N.setBundle( jButtonEdit          , rb, this.getClass().toString(), "jButtonEdit"          );
    CalnotiaI18N.setBundle( jTable1              , rb, this.getClass().toString(), "jTable1"              );

    // These replace the English defaults, so every later label comparison uses the localized text.
    strPermission[0] = CalnotiaI18N.getLabel( rb, this.getClass().toString(), "strPermission1");
    strPermission[1] = CalnotiaI18N.getLabel( rb, this.getClass().toString(), "strPermission2");
    strPermission[2] = CalnotiaI18N.getLabel( rb, this.getClass().toString(), "strPermission3");
    strPermission[3] = CalnotiaI18N.getLabel( rb, this.getClass().toString(), "strPermission4");

    /* set TextField Format */
    jTextField1.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtNumeric, 4));

    /* ユーザーリストクラスタ設定値の取得 */
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
    String  strUserLimit = null;
    int     iUserLimit = 0;
    // The wizard starts from the policy limit and one "everyone" row with permission 1; otherwise
    // rows come from the current securitylist entries.
    if( wizard == true) {
      strUserLimit = res.getPolicyProperty( this.pathUserLimit);
      String[] row = { null, null };
      row[0] = DEFAULT_USER_NAME;
      row[1] = strPermission[1];
      WinTable.addRow( this.jDTaM1, row, 0 );
    }
    else {
      strUserLimit = res.getProperty( this.pathUserLimit);
      ArrayList userArray = res.openEnum( this.pathSecList);

      for( int i = 0; i < userArray.size(); i++) {
        String[] row = { null, null };
        row[0] = res.getEnumProperty( userArray, i, PROP_NAME_NAME);
        // A missing or empty permission maps to 0; for example, a stored "2" shows
        // strPermission[2].
        String sPmt = res.getEnumProperty( userArray, i, PROP_NAME_PERMISSIONS);
        int iPmt = 0;
        if( sPmt == null || sPmt.length() == 0) {
          iPmt = 0;
        } else {
          iPmt = Integer.parseInt( sPmt);
        }
        row[1] = strPermission[iPmt];
        WinTable.addRow( this.jDTaM1, row, 0 );
      }
      res.closeEnum( userArray);
    }
    // A null, empty or non-numeric limit becomes 0, which selects Maximum Allowed.
    iUserLimit = getIntFromString( strUserLimit);
    setUserLimit( iUserLimit);
    // Selecting the first row gives Edit and Remove a target right away.
    if( jDTaM1.getRowCount() >= 1) {
      jTable1.setRowSelectionInterval(0, 0);
    }
    //BK処理
    tableBK.clear();
    // The loaded rows become the baseline that isTableChanged and dataReload use.
    tableSizeBK = jTable1.getRowCount();
    for (int i = 0; i < tableSizeBK; i++) {
      String tmpTable[] = {jTable1.getValueAt(i, 0).toString(),
                           jTable1.getValueAt(i, 1).toString()};
      tableBK.add(tmpTable);
    }
    userLimitBK = iUserLimit;  
  }

  /**
   * 0 selects Maximum Allowed and clears the field; any other value selects Maximum and shows it,
   * so 25 shows "25". The selection change fires the item listeners, which enable or disable the
   * field.
   */
  private void setUserLimit( int limitNum) {

    if( limitNum == 0) {
      jRadioButtonMaximumAllowed.setSelected( true);
      jTextField1.setText("");
    }
    else {
      jRadioButtonMaximum.setSelected( true);
      jTextField1.setText( Integer.toString( limitNum));
    }
  }

/* パブリックメソッド */
  public void openCB(JButton btn,CalnotiaHead head, String name, String type, String serverName) {
    // Only the first call loads data; later calls leave the widgets and backups as they are.
    if (applyBtn == null) {
      applyBtn     = btn;
      clpHead      = head;
      resourceName = name;
      resourceType = type;
      init();
      // From here on, radio changes count as user edits and enable apply.
      isFirst = false;
    }
  }

  /**
   * Checks run in order, and each failure returns false at once: normalize the field, numeric
   * check, non-empty field when Maximum is selected, then at least one table row. The last two
   * failures show a message dialog first.
   */
  public boolean applyBeforeCB() {
    boolean bRet  = true ;

    // Trims the field and refills it if empty before validating; the handler does not use the
    // event, so null is passed.
    jTextField1_focusLost( null);

    // 数値のチェック
    if( CalnotiaUtil.checkNumeric( clpHead, clpHead.getOwnerDialog( this),
                                  clpHead.getTabTitle( false, this),  jTextField1)  == false) return( false);

    /* Maximum が選択されている場合 */
    if( jRadioButtonMaximum.isSelected() == true) {
      /* 数値のチェック */
      if( jTextField1.getText().trim().length() == 0) {
        WinMsgBox.showDialog( clpHead, clpHead.getOwnerDialog( this), clpHead.getTabTitle( false, this), 5523);
        return( false);
      }
    }

    // An empty user list is rejected whichever limit option is chosen.
    if ( jDTaM1.getRowCount() < 1) {
      WinMsgBox.showDialog( clpHead, clpHead.getOwnerDialog( this), clpHead.getTabTitle( false, this), 5526);
      return( false);
    }

    return( bRet);
  }

  /**
   * In wizard mode this callback writes nothing.
   */
  public void applyCB() {
    if( wizard == false) {
      this.setCfgData( resourceName, resourceType);
    }
  }

  public boolean closeCB() {
    return( true);
  }

  /**
   * The limit is written every time: 0 for Maximum Allowed or an empty field, otherwise the parsed
   * text (Maximum with "10" writes "10"). Outside wizard mode, an unchanged table stops here after
   * updating userLimitBK. Otherwise the old securitylist entries are removed, all rows are
   * rewritten, and the backups are rebuilt.
   */
  public void setCfgData( String name, String type) {
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
    int iUserLimit = 0;
    if( jRadioButtonMaximum.isSelected() == true) {
      String sLmt = jTextField1.getText().trim();
      if( sLmt == null || sLmt.length() == 0) {
        iUserLimit = 0;
      } else {
        iUserLimit = Integer.parseInt( sLmt);
      }
    }
    res.setProperty( this.pathUserLimit,
                     Integer.toString( iUserLimit));

    if( wizard == false) {
      if( isTableChanged() == false) {
        userLimitBK = iUserLimit;
        return;
      }
      // Existing entries are cleared only outside wizard mode before the rows are rewritten.
      ArrayList enumDel = res.openEnum( this.pathSecList);
      for( int i = 0; i < enumDel.size(); i++) {
        res.removeEnumElement( enumDel, i);
      }
      res.closeEnum( enumDel);
    }
    // The backup is rebuilt row by row as the rows are written, so it matches what was stored.
    tableBK.clear();
    for( int i = 0; i < jDTaM1.getRowCount(); i++) {
      // Row i becomes the entry with id i+1, holding its name and permission number. For example,
      // row 0 with "everyone" and the label strPermission[1] becomes id 1, name everyone,
      // permissions 1.
      res.setAttribute( this.pathSecList,
                        TabResTuneWinCifsUser.pathSpecChildAttr,
                        Integer.toString( i + 1));
      String key = CalnotiaXML.makeAttribPath( this.pathSecList,
																						  TabResTuneWinCifsUser.pathSpecChildAttr,
																						  Integer.toString( i + 1)) + "/";

      res.setProperty( key + PROP_NAME_NAME, jDTaM1.getValueAt(i, 0).toString());

      int iPmt = getPermissionByString(jDTaM1.getValueAt(i, 1).toString());

      res.setProperty( key + PROP_NAME_PERMISSIONS,
                       Integer.toString( iPmt));
      String tmpTable[] = {jDTaM1.getValueAt(i, 0).toString(),
                           jDTaM1.getValueAt(i, 1).toString()};
      tableBK.add(tmpTable);
    }
    // The entry count is stored next to the list.
    res.setProperty( this.pathSecurityNum, Integer.toString( jDTaM1.getRowCount()));
    tableSizeBK = jDTaM1.getRowCount();
    userLimitBK = iUserLimit;
  }

  /**
   * A change means a different row count or any row whose name or label differs at the same index,
   * so reordering also counts as a change.
   */
  private boolean isTableChanged() {
    if (tableSizeBK != jTable1.getRowCount()) {
      return true;
    }
    for (int i = 0; i < tableSizeBK; i++) {
      String tmpTable[] = (String[])tableBK.get(i);
      if (!tmpTable[0].equals(jDTaM1.getValueAt(i, 0).toString()) ||
          !tmpTable[1].equals(jDTaM1.getValueAt(i, 1).toString())) {
        return true;
      }
    }  
    return false;
  }


/* プライベートメソッド */

  void jRadioButtonMaximumAllowed_itemStateChanged(ItemEvent e) {
    jRadioButtons_itemStateChanged(e);
  }

  void jRadioButtonMaximum_itemStateChanged(ItemEvent e) {
    jRadioButtons_itemStateChanged(e);
  }

  /**
   * Both radios funnel here, and the event fires for deselection as well as selection. Field
   * enabling always follows the current choice, but apply is enabled only after init and outside
   * wizard mode.
   */
  void jRadioButtons_itemStateChanged(ItemEvent e) {
    setRadioButtons();
    if (isFirst) return;
    if (wizard == false) {
      applyBtn.setEnabled(true);
    }  
  }

  /**
   * The user field and its label are usable only while Maximum is selected.
   */
  private void setRadioButtons() {
    if( jRadioButtonMaximum.isSelected() == true) {
      jLabelUser.setEnabled( true);
      jTextField1.setEnabled( true);
    }
    else {
      jLabelUser.setEnabled( false);
      jTextField1.setEnabled( false);
    }
  }

  /**
   * Null, empty or non-numeric input returns 0; for example, "12" gives 12 and "abc" gives 0.
   */
  private int getIntFromString( String str) {
    int ret=0;
    if( str == null || str.length() == 0) {
      return( ret);
    }
    try {
      ret = Integer.parseInt(str);
    }
    catch(NumberFormatException e) {
      return( 0);
    }
    return( ret);
  }

  /**
   * Trims the field. If it is then empty, the stored limit is put back when it is non-zero: the
   * policy value in wizard mode, the current value otherwise. A cleared field with a stored "30"
   * shows "30", and with a stored "0" it stays empty. The radio choice is not changed.
   */
  void jTextField1_focusLost(FocusEvent e) {

    jTextField1.setText( jTextField1.getText().trim());

    CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(),
                                           resourceName, resourceType);
    if( jTextField1.getText().length() == 0) {
      if( this.wizard == true) {
        String str = res.getPolicyProperty( this.pathUserLimit);
        if( getIntFromString( str) != 0) {
          jTextField1.setText( str);
        }
      }
      else {
        String str = res.getProperty( this.pathUserLimit);
        if( getIntFromString( str) != 0) {
          jTextField1.setText( str);
        }
      }
    }
  }

  /**
   * Reacts only while the field has focus, so setText calls made from code while it is unfocused
   * do not enable apply; wizard mode never enables it.
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    if (!jTextField1.isFocusOwner() ) return;
    if (this.wizard == true) return;
    if (!jTextField1.getText().equals(textFieldBK1)) {
      applyBtn.setEnabled(true);
    }
  }

  /**
   * Resets the limit to the policy value and the table to one default "everyone" row. Outside
   * wizard mode it compares the previous widget state and the snapshot to decide whether to enable
   * apply. The prior text and radio state are captured first because the reset overwrites them.
   */
  void jButtonInit_actionPerformed(ActionEvent e) {

    boolean bChanged = false;
    String txt1BK = jTextField1.getText().toString();
    boolean oldRadio = jRadioButtonMaximum.isSelected();

    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);

    String  strUserLimit = null;
    int     iUserLimit = 0;

    strUserLimit = res.getPolicyProperty( this.pathUserLimit);
    if( strUserLimit == null || strUserLimit.length() == 0) {
      iUserLimit = 0;
    } else {
      iUserLimit = Integer.parseInt( strUserLimit);
    }
    setUserLimit( iUserLimit);

    //BK処理
    int oldTableNum = jDTaM1.getRowCount();
    String userBak = null;
    String permBak = null;
    // Only a single prior row can equal the default row, so only that case keeps its values for
    // comparison.
    if (oldTableNum == 1) {
      userBak = jDTaM1.getValueAt(0, 0).toString();
      permBak = jDTaM1.getValueAt(0, 1).toString();
    }

    WinTable.removeRowAll( this.jDTaM1);
    String[] row = { null, null };
    row[0] = DEFAULT_USER_NAME;
    row[1] = strPermission[1];
    WinTable.addRow( this.jDTaM1, row, 0 );
    if( jDTaM1.getRowCount() >= 1) {
      jTable1.setRowSelectionInterval(0, 0);
    }

    if (wizard) return;

    // The state counts as changed if the text changed while Maximum was selected, the table did
    // not have exactly one row, the single row differs from the default, or the limit choice
    // differs from the snapshot. For example, snapshot 0 and policy 50 select Maximum, which
    // counts as changed.
    if (oldRadio && !txt1BK.equals(jTextField1.getText().toString())) {
      bChanged = true;
    }
    if (oldTableNum != 1) {
      bChanged = true;
    }
    else {
      if (!userBak.equals(row[0]) || !permBak.equals(row[1])) {
        bChanged = true;
      }
    }
    if (userLimitBK == 0) {
      if (jRadioButtonMaximum.isSelected()) {
        bChanged = true;
      }
    }
    else {
      if (jRadioButtonMaximumAllowed.isSelected()) {
        bChanged = true;
      }
    }
    if( !bChanged) return;
    applyBtn.setEnabled(true);

  }

  /**
   * Restores the widgets from the snapshot: 0 selects Maximum Allowed, and any other value selects
   * Maximum with that number. The rows are then rebuilt from tableBK.
   */
  public void dataReload() {
    if (userLimitBK == 0) {
      jRadioButtonMaximumAllowed.setSelected(true);
    }
    else {
      jRadioButtonMaximum.setSelected(true);
      jTextField1.setText( Integer.toString( userLimitBK));
    }
    setRadioButtons();
    WinTable.removeRowAll( jDTaM1);    
    for (int i = 0; i < tableSizeBK; i++) {
      WinTable.addRow( jDTaM1, (String[])tableBK.get(i), 0 );
    }  
  }

  /**
   * Takes the current widgets as the new snapshot without writing configuration. An empty field
   * under Maximum is recorded as 0.
   */
  public void dataReset() { 
    if( jRadioButtonMaximumAllowed.isSelected() == true) {
      userLimitBK  = 0;
    }
    else {
      String sUser =  jTextField1.getText().trim();
      if( sUser == null || sUser.length() == 0) {
        userLimitBK = 0;
      } else {
        userLimitBK = Integer.parseInt( sUser);
      }
    }    
    tableBK.clear();
    tableSizeBK = jDTaM1.getRowCount();
    for (int i = 0; i < tableSizeBK; i++) {
      String tmpTable[] = {jTable1.getValueAt(i, 0).toString(),
                           jTable1.getValueAt(i, 1).toString()};
      tableBK.add(tmpTable);
    }
  }

  /**
   * Passes the existing user names to the edit dialog, then on OK appends the returned name with
   * the label for its permission number; an empty permission becomes 0. Add is disabled when the
   * maximum is reached.
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {

    Vector tableExistVector = new Vector();

    /* ユーザー編集ダイアログの表示 */
    Dialog owner = clpHead.getOwnerDialog( this);
    PropResDetailTurnWinCifsUserEdit dlg =
        new PropResDetailTurnWinCifsUserEdit( owner, clpHead,
                                          null, null,
                                          tableToVector(tableExistVector));
    clpHead.showDialog( owner, dlg);
    // The names were needed only by the dialog.
    tableExistVector.clear();

    if( dlg.isOK()) {
      String[] row = { null, null };
      row[0] = dlg.getUserName();
      String sPmt = dlg.getPermission();
      int iPmt = 0;
      if( sPmt == null || sPmt.length() == 0) {
        iPmt = 0;
      } else {
        iPmt = Integer.parseInt( sPmt);
      }

      row[1] = strPermission[iPmt];
      WinTable.addRow( this.jDTaM1, row, 0 );

      if( wizard == false) {
        applyBtn.setEnabled(true);
      }
      // If the table was empty before, the new row is selected so Edit and Remove can act on it.
      if( jDTaM1.getRowCount() == 1) {
        jTable1.setRowSelectionInterval(0, 0);
      }
      if( jDTaM1.getRowCount() >= CLP_CIFS_USER_MAX) {
        jButtonAdd.setEnabled( false);
      }
    }
  }

  /**
   * Needs a selected row. The row's label is converted back to its number for the dialog, and the
   * name list passed along includes the edited row's own name. On OK, the name and label are
   * replaced in place.
   */
  void jButtonEdit_actionPerformed(ActionEvent e) {
    if( jDTaM1.getRowCount() == 0) return;
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if( rowNo < 0) return;

    String sPmt = jDTaM1.getValueAt(rowNo, 1).toString();
    int iPmt    = getPermissionByString( sPmt);

    Vector tableExistVector = new Vector();
    Dialog owner = clpHead.getOwnerDialog( this);
    PropResDetailTurnWinCifsUserEdit dlg =
        new PropResDetailTurnWinCifsUserEdit( owner, clpHead,
                                             jDTaM1.getValueAt(rowNo, 0).toString(),
                                             Integer.toString( iPmt),
                                             tableToVector(tableExistVector));
    clpHead.showDialog( owner, dlg);
    tableExistVector.clear();

    if( dlg.isOK()) {
      dlg.getText();
      jDTaM1.setValueAt(dlg.getUserName(), rowNo, 0);
      sPmt = dlg.getPermission();
      iPmt = 0;
      if( sPmt == null || sPmt.length() == 0) {
        iPmt = 0;
      } else {
        iPmt = Integer.parseInt( sPmt);
      }
      jDTaM1.setValueAt(strPermission[iPmt], rowNo, 1);
      if( wizard == false) {
        applyBtn.setEnabled(true);
      }    
    }
  }

  /**
   * Any label that matches none of the four maps to 0.
   */
  private int getPermissionByString( String permission) {

    if( permission.equals( strPermission[0])) return( 0);
    if( permission.equals( strPermission[1])) return( 1);
    if( permission.equals( strPermission[2])) return( 2);
    if( permission.equals( strPermission[3])) return( 3);

    return( 0);
  }

  /**
   * Removes the selected row and keeps a selection at the same index, or the previous one if the
   * last row was removed. For example, removing index 2 of 3 selects index 1.
   */
  void jButtonRemove_actionPerformed(ActionEvent e) {
    if( jDTaM1.getRowCount() == 0) return;
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if( rowNo < 0) return;
    jDTaM1.removeRow( rowNo);
    if( jDTaM1.getRowCount() > 0) {
      if( rowNo >= jDTaM1.getRowCount()) rowNo--;
      jTable1.setRowSelectionInterval(rowNo, rowNo);
    }
    if( wizard == false) {
      applyBtn.setEnabled(true);
    }
    // Re-enables Add when a removal takes the count back under the limit.
    if( jDTaM1.getRowCount() < CLP_CIFS_USER_MAX) {
      jButtonAdd.setEnabled( true);
    }
  }

  /**
   * Appends each column-0 name to the given vector and returns that same vector, so the caller's
   * vector is filled in place.
   */
  Vector tableToVector( Vector tableExistVector) {
    for( int i = 0; i < jDTaM1.getRowCount(); i++) {
      tableExistVector.add( jDTaM1.getValueAt(i, 0).toString());
    }
    return( tableExistVector);
  }

	/**
	 * Writes entry id 1 with user everyone, permission 1 and a count of 1 straight to the resource
	 * configuration. It uses no panel state and does not set the user limit.
	 */
	public static void setDefaultUser( CalnotiaHead head,
																		 String      sResName,
																		 String      sResType) {
    CalnotiaCfgRes res = new CalnotiaCfgRes( head.getCfgCluster(),
                                           sResName, sResType);
		res.setAttribute( TabResTuneWinCifsUser.pathSecList,
											TabResTuneWinCifsUser.pathSpecChildAttr,
											Integer.toString( 1));
		String key = CalnotiaXML.makeAttribPath( TabResTuneWinCifsUser.pathSecList,
																		        TabResTuneWinCifsUser.pathSpecChildAttr,
																						Integer.toString( 1)) + "/";
		res.setProperty( key + PROP_NAME_NAME, TabResTuneWinCifsUser.DEFAULT_USER_NAME);
		res.setProperty( key + PROP_NAME_PERMISSIONS,
										Integer.toString( TabResTuneWinCifsUser.DEFAULT_PERMISSION));
		res.setProperty( TabResTuneWinCifsUser.pathSecurityNum, "1");

	}

}
