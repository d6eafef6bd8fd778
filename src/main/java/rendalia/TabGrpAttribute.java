/*
 * Swing panel that edits one group's attribute settings: startup, failover exclusive level,
 * failback, and a failover mode stored as one integer code, plus autonomic checkboxes and a
 * blacklist dialog. The constructors lay out the widgets, and the first openCB call then runs
 * init, which loads the group's properties through CalnotiaCfgGrp into the buttons and into the
 * cmp* snapshot fields. Button handlers compare the current choice with that snapshot to decide
 * whether to enable the apply button, while foAttributeBtnCtrl enables or disables the dependent
 * controls. applyCB writes the selections back and refreshes the snapshot; getFailoverAttribute
 * and setFailoverAttribute convert between the radio buttons and the codes 0, 1, 100, 200 and 201.
 */
package rendalia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import fenrilor.PropGrpBlackList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

// Group Attribute [TabGrpAttribute]

public class TabGrpAttribute extends JPanel implements CalnotiaPlugIF
{
  /**
   * Builds the panel with wizard left true and no header, so jbInit takes its non-standard layout
   * branch and keeps every row. Exceptions from jbInit are printed and swallowed, so a failure
   * leaves a partly built panel rather than stopping construction.
   */
  public TabGrpAttribute()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // Common Variables
  private BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Row and cell containers for the form. jPanel1 is the single column they are all added to; the
   * numbers in these names carry no order, because the order of the add calls in jbInit decides
   * what appears where.
   */
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JLabel jLabelAutFailAttr = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private JLabel jLabelFailExcAttr = new JLabel();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel10 = new JPanel();
  private JPanel jPanel9 = new JPanel();
  private JLabel jLabelGrouStaAttr = new JLabel();
  private JRadioButton jRadioButtonAutFail = new JRadioButton();
  private JPanel jPanel8 = new JPanel();
  private JRadioButton jRadioButtonManuFail = new JRadioButton();
  private JPanel jPanel7 = new JPanel();
  private JRadioButton jRadioButtonHigh = new JRadioButton();
  private JRadioButton jRadioButtonNormal = new JRadioButton();
  private JRadioButton jRadioButtonOff = new JRadioButton();
  private JRadioButton jRadioButtonManuStat = new JRadioButton();
  private JRadioButton jRadioButtonAutStat = new JRadioButton();
  private GridLayout gridLayout1 = new GridLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private GridLayout gridLayout3 = new GridLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private GridLayout gridLayout4 = new GridLayout();
  private BorderLayout borderLayout6 = new BorderLayout();
  private GridLayout gridLayout5 = new GridLayout();
  private Border border1;
  private Border border2;
  private Border border3;
  private Border border4;
  private Border border5;
  private Border border6;
  /**
   * Switches between wizard and detail-dialog behaviour. init scans resources for the failback
   * lock only when this is false. The blacklist dialog edits blackMap in memory when it is true
   * and reloads blackMap from the configuration when it is false. applyCB saves the blacklist only
   * when it is true.
   */
  private boolean wizard = true;
  /**
   * Set on the first openCB call and never replaced, so it also records whether init has already
   * run. The event handlers call setEnabled on it, which requires openCB to have been called
   * before any user event and before any setSelected on jCheckBoxSite.
   */
  private JButton applyBtn = null;
  /**
   * Header that supplies the configuration, the resource bundle, the owner dialog and the
   * isStandard, isSSS and isSolaris flags. init and every control method read it, so it must be
   * set before they run.
   */
  private CalnotiaHead clpHead = null;

  private Component parent;

  private Component component1;
  /**
   * Five radio groups: startup, exclusive level, failback, auto/manual failover, and the three
   * failover modes. Standard mode removes the members of the last group.
   */
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private ButtonGroup buttonGroup2 = new ButtonGroup();
  private ButtonGroup buttonGroup3 = new ButtonGroup();

  private ButtonGroup buttonGroup4 = new ButtonGroup();
  private ButtonGroup buttonGroup5 = new ButtonGroup();

  private String grpName = null;
  /**
   * Group type passed to openCB. The values "share" and "virtualmachine" switch off parts of the
   * form, and any other value is treated alike. A null or empty argument is stored as "failover".
   */
  private String grpType = null;
  /**
   * Set to true for a "virtualmachine" group, in init or initGrpBtnCtrl. While it is true,
   * foAttributeBtnCtrl leaves the failover exclusive controls alone instead of re-enabling them.
   */
  private boolean isVmg = false;
  /**
   * True when, outside wizard mode, the group has a resource whose name starts with "md@" or
   * "hd@". While it is true, foAttributeBtnCtrl does not re-enable the failback controls that init
   * disabled.
   */
  private boolean hasMD = false;
  /**
   * Set only through setUseSvg. It gates the server-group priority button and the server-group
   * checkboxes, and it starts false, so those controls stay disabled until a caller turns it on.
   */
  private boolean useSvg = false;
  private HashMap<String ,String >blackList =new  HashMap<String,String >();
  /**
   * Cluster configuration captured by init and reused by applyCB, so applyCB needs an earlier
   * openCB call.
   */
  private  CalnotiaCfgClus ctClus = null;

  // Config XML Path
  private String xmlPathGrouStaAttr = "start";
  private String xmlPathFailExcAttr = "exclusive";
  private String xmlPathAutOverAttr = "failover";
  private String xmlPathAutFailAttr = "failback";
  private String xmlPath_forcefo_use = "autonomic/forcefo/use";
  private String xmlPath_functype_svgrp_use = "autonomic/functype/srvgrp/use";
  private String xmlPath_functype_svgrp_manual = "autonomic/functype/srvgrp/manual";
  private String xmlPath_functype_sra_use = "autonomic/functype/sra/use";

  private String xmlPathServerPri = "priority";

  // Config final settings
  private int cmpGrouStaAttr = 0;
  private int cmpFailExcAttr = 0;
  private int cmpAutOverAttr = 0;
  private int cmpAutFailAttr = 0;
  private int cmpServerPri   = 0;
  private JPanel jPanel3 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabelFailoverAttr = new JLabel();
  private JPanel jPanel4 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JRadioButton jRadioButtonManOver = new JRadioButton();
  private JRadioButton jRadioButtonAutOver = new JRadioButton();
  private JRadioButton jRadioButtonStarSer = new JRadioButton();
  private JRadioButton jRadioButtonSvgPri = new JRadioButton();
  private JRadioButton jRadioButtonAutonomy = new JRadioButton();
  private JCheckBox jCheckBox_forcefo_use = new JCheckBox();
  private JCheckBox jCheckBox_functype_svgrp_use = new JCheckBox();
  private JCheckBox jCheckBox_functype_svgrp_manual = new JCheckBox();
  private JCheckBox jCheckBox_functype_sra_use = new JCheckBox();

  private JPanel jPanel14 = new JPanel();
  private JPanel jPanel15 = new JPanel();
  private JPanel jPanel16 = new JPanel();
  private JPanel jPanel17 = new JPanel();
  private JPanel jPanel18 = new JPanel();

  private GridLayout gridLayout7 = new GridLayout();
  private GridLayout gridLayout8 = new GridLayout();
  private GridLayout gridLayout9 = new GridLayout();
  private GridLayout gridLayout10 = new GridLayout();
  private JCheckBox jCheckBoxSite = new JCheckBox();
  private GridLayout gridLayout11 = new GridLayout();
  private JPanel jpanel19 = new JPanel();
  private JButton blackListJBton = new JButton();

  private Dialog owner = null;

  //blackList
  private TreeMap<Integer ,String> blackMap = new TreeMap<Integer,String>();
  private TreeMap<Integer ,String> tmpBlackMap = new TreeMap<Integer,String>();

  /**
   * Passed unchanged to every PropGrpBlackList this panel creates, so any state the dialog keeps
   * in them survives across dialog instances. This class does not read them itself.
   */
  private Map<String, Boolean> wizMonTypeOperateFlag = new HashMap<String, Boolean>();
  private StringBuilder wizTempMonType = new StringBuilder();

  /**
   * Constructor used with a header. wizard and clpHead are stored before jbInit because jbInit's
   * layout branch reads clpHead. When clpHead reports isStandard, the autonomy, server-group, site
   * and exclusive rows are dropped.
   */
  public TabGrpAttribute(boolean wiz, CalnotiaHead clpHead)
  {
    wizard = wiz;
    this.clpHead = clpHead;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Builds all widgets, listeners and the layout once; it reads clpHead only through isStandard
   * and loads no configuration. border1, border2, border4 and border5 differ only in left inset
   * (10, 30, 50, 70). These insets indent each level under its parent: labels at 10, choices at
   * 30, failover modes at 50, and the autonomic checkboxes and site box at 70.
   */
  private void jbInit() throws Exception
  {
    // Initialize the Layout Manager
    border1 = BorderFactory.createEmptyBorder(0,10,0,10);
    border2 = BorderFactory.createEmptyBorder(0,30,0,10);
    border3 = BorderFactory.createEmptyBorder(10,10,0,10);
    border4 = BorderFactory.createEmptyBorder(0,50,0,10);
    border5 = BorderFactory.createEmptyBorder(0,70,0,10);
    border6 = BorderFactory.createEmptyBorder(0,90,0,10);
    component1 = Box.createGlue();
    this.setLayout(borderLayout1);
    jLabelAutFailAttr.setText("Failback Attribute");
    jLabelFailExcAttr.setText("Failover exclusive attribute");
    jLabelGrouStaAttr.setText("Group startup attribute");
    jRadioButtonAutFail.setText("Auto failback(T)");
    // Every radio button and checkbox except jCheckBoxSite forwards its ActionEvent. Swing fires
    // that event on user clicks but not on setSelected, so the programmatic selections made in
    // init and foAttributeBtnCtrl never reach these handlers.
    jRadioButtonAutFail.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonAutFail_actionPerformed(e);
      }
    });
    jRadioButtonManuFail.setText("Manual failback(L)");
    jRadioButtonManuFail.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonManuFail_actionPerformed(e);
      }
    });
    jRadioButtonHigh.setText("High(H)");
    jRadioButtonHigh.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonHigh_actionPerformed(e);
      }
    });
    jRadioButtonNormal.setText("Normal(N)");
    jRadioButtonNormal.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonNormal_actionPerformed(e);
      }
    });
    jRadioButtonOff.setText("Off(O)");
    jRadioButtonOff.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonOff_actionPerformed(e);
      }
    });
    jRadioButtonManuStat.setText("Manual startup(M)");
    jRadioButtonManuStat.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonManuStat_actionPerformed(e);
      }
    });
    jRadioButtonAutStat.setText("Auto startup(U)");
    jRadioButtonAutStat.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonAutStat_actionPerformed(e);
      }
    });

    blackListJBton.setText("blackList");
    blackListJBton.addActionListener(new
      ActionListener(){
      public void actionPerformed(ActionEvent e){
        blackListJBton_actionPreformed(e);
      }
    });

    // Eighteen fixed rows in one column give every row panel the same height. The non-standard
    // layout fills 16 of them, and the remaining cells stay empty at the bottom.
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(18);
    jPanel2.setLayout(borderLayout2);
    jPanel5.setLayout(borderLayout4);
    jPanel6.setLayout(gridLayout3);
    gridLayout3.setColumns(2);
    jPanel7.setLayout(borderLayout5);
    jPanel8.setLayout(gridLayout4);
    gridLayout4.setColumns(3);
    jPanel9.setLayout(borderLayout6);
    jPanel10.setLayout(gridLayout5);
    gridLayout5.setColumns(2);
    jPanel1.setPreferredSize(new Dimension(200, 370));
    jPanel2.setBorder(border1);
    jPanel5.setBorder(border1);
    jPanel14.setBorder(border4);
    jPanel14.setLayout(gridLayout8);
    jPanel15.setBorder(border4);
    jPanel15.setLayout(gridLayout9);
    jPanel16.setBorder(border4);
    jPanel16.setLayout(gridLayout10);
    jPanel17.setBorder(border5);
    jPanel17.setLayout(gridLayout11);
    jPanel18.setBorder(border2);
    jPanel18.setLayout(gridLayout7);
    jPanel7.setBorder(border1);
    jPanel9.setBorder(border1);
    jPanel6.setBorder(border2);
    jPanel8.setBorder(border2);
    jPanel10.setBorder(border2);
    jPanel3.setLayout(borderLayout3);
    jPanel3.setBorder(border1);
    jLabelFailoverAttr.setText("Failover Attribute");
    jPanel4.setLayout(gridLayout2);
    jPanel4.setBorder(border2);
    jpanel19.setLayout(new BorderLayout());
    jRadioButtonStarSer.setText("Order by Start up server");
    jRadioButtonStarSer.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonStarSer_actionPerformed(e);
      }
    });
    jRadioButtonSvgPri.setText("Preferred position in the same server group");
    jRadioButtonSvgPri.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonSvgPri_actionPerformed(e);
      }
    });
    jRadioButtonAutonomy.setText("Autonomy Failover");
    jRadioButtonAutonomy.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonAutonomy_actionPerformed(e);
      }
    });
    jCheckBox_forcefo_use.setText("when there is no failover target, failover to forbidden target");
    jCheckBox_forcefo_use.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox_forcefo_use_actionPerformed(e);
      }
    });
    jCheckBox_functype_svgrp_use.setText("Prioritize failover policy in the server group");
    jCheckBox_functype_svgrp_use.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox_functype_svgrp_use_actionPerformed(e);
      }
    });
    jCheckBox_functype_svgrp_manual.setText("Enable only manual failover among the server groups");
    jCheckBox_functype_svgrp_manual.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox_functype_svgrp_manual_actionPerformed(e);
      }
    });
    jCheckBox_functype_sra_use.setText("Not to enforce smart failover ");
    jCheckBox_functype_sra_use.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox_functype_sra_use_actionPerformed(e);
      }
    });
    jRadioButtonManOver.setText("Manual Failover");
    jRadioButtonManOver.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonManOver_actionPerformed(e);
      }
    });
    jRadioButtonAutOver.setText("Autol Failover");
    jRadioButtonAutOver.addActionListener(new
     ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonAutOver_actionPerformed(e);
      }
    });
    jCheckBoxSite.setText("Manual Failover between sites");
    // jCheckBoxSite uses an ItemListener instead. It also fires when code changes the box through
    // setSelected, as setFailoverAttribute and setUseSvg do, and its handler then reruns
    // foAttributeBtnCtrl and the apply-button check.
    jCheckBoxSite.addItemListener(new
     ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jCheckBoxSite_itemStateChanged(e);
      }
    });

    // The order of these add calls is the on-screen row order: startup, failover label, auto
    // failover, its three modes with the autonomic checkboxes, the server-group and site rows,
    // manual failover, then the failback and exclusive attributes. Manual failover therefore sits
    // below the options that only apply to auto failover.
    jPanel1.add(jPanel5, null);
    jPanel5.add(jLabelGrouStaAttr, BorderLayout.CENTER);
    jPanel1.add(jPanel6, null);
    jPanel6.add(jRadioButtonAutStat, null);
    jPanel6.add(jRadioButtonManuStat, null);
    jPanel6.add(component1, null);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelFailoverAttr, BorderLayout.WEST);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jRadioButtonAutOver, null);
    jPanel1.add(jPanel14);
    jPanel1.add(jPanel15);
    jpanel19.add(jRadioButtonAutonomy,BorderLayout.WEST);
    jpanel19.add(blackListJBton, BorderLayout.EAST);
    jPanel15.add(jpanel19);

    // Declared outside the branches so that the standard-mode block further down can remove these
    // rows again.
    JPanel tempPanel1 = null;
    JPanel tempPanel2 = null;
    JPanel tempPanel3 = null;
    if( clpHead != null && clpHead.isStandard() )
    {
      tempPanel1 = new JPanel();
      tempPanel1.setBorder(border5);
      tempPanel1.setLayout(gridLayout9);
      jPanel1.add(tempPanel1);
      tempPanel1.add(jCheckBox_forcefo_use);
      tempPanel2 = new JPanel();
      tempPanel2.setBorder(border5);
      tempPanel2.setLayout(gridLayout9);
      jPanel1.add(tempPanel2);
      tempPanel2.add(jCheckBox_functype_svgrp_use);
      tempPanel3 = new JPanel();
      tempPanel3.setBorder(border5);
      tempPanel3.setLayout(gridLayout9);
      tempPanel3.add(jCheckBox_functype_sra_use);
    }
    else
    {
      tempPanel1 = new JPanel();
      tempPanel1.setBorder(border5);
      tempPanel1.setLayout(gridLayout9);
      jPanel1.add(tempPanel1);
      tempPanel1.add(jCheckBox_forcefo_use);
      tempPanel1 = new JPanel();
      tempPanel1.setBorder(border5);
      tempPanel1.setLayout(gridLayout9);
      jPanel1.add(tempPanel1);
      tempPanel1.add(jCheckBox_functype_svgrp_use);
      tempPanel1 = new JPanel();
      tempPanel1.setBorder(border5);
      tempPanel1.setLayout(gridLayout9);
      tempPanel1.add(jCheckBox_functype_sra_use);
      jPanel1.add(tempPanel1);
    }
    jPanel1.add(jPanel16);
    jPanel16.add(jRadioButtonSvgPri);
    jPanel1.add(jPanel17);
    jPanel17.add(jCheckBoxSite);
    jPanel1.add(jPanel18);
    jPanel18.add(jRadioButtonManOver);
    jPanel1.add(jPanel9, null);
    jPanel9.add(jLabelAutFailAttr, BorderLayout.SOUTH);
    jPanel1.add(jPanel10, null);
    jPanel10.add(jRadioButtonAutFail, null);
    jPanel10.add(jRadioButtonManuFail, null);
    jPanel1.add(jPanel7, null);
    jPanel7.add(jLabelFailExcAttr, BorderLayout.SOUTH);
    jPanel1.add(jPanel8, null);
    jPanel8.add(jRadioButtonOff, null);
    jPanel8.add(jRadioButtonNormal, null);
    jPanel8.add(jRadioButtonHigh, null);

    this.add(jPanel1, BorderLayout.NORTH);

    // Grouping the Radio Buttons
    buttonGroup1.add(jRadioButtonAutStat);
    buttonGroup1.add(jRadioButtonManuStat);
    buttonGroup2.add(jRadioButtonOff);
    buttonGroup2.add(jRadioButtonNormal);
    buttonGroup2.add(jRadioButtonHigh);
    buttonGroup3.add(jRadioButtonManuFail);
    buttonGroup3.add(jRadioButtonAutFail);

    buttonGroup4.add(jRadioButtonManOver);
    buttonGroup4.add(jRadioButtonAutOver);

    buttonGroup5.add(jRadioButtonStarSer);
    buttonGroup5.add(jRadioButtonSvgPri);
    buttonGroup5.add(jRadioButtonAutonomy);

    jPanel14.add(jRadioButtonStarSer,BorderLayout.WEST);
    jPanel14.add(new JPanel(),BorderLayout.EAST);

    // Standard mode removes the rows added above for the three failover modes, the autonomic
    // checkboxes, server-group priority, the site box and the exclusive attribute, and it hides
    // High. With the three mode buttons taken out of buttonGroup5 they no longer deselect each
    // other, so if several end up selected, getFailoverAttribute's check order decides the code.
    if( clpHead != null && clpHead.isStandard() )
    {
      jPanel1.remove(jPanel14);
      jPanel1.remove(jPanel15);
      jPanel1.remove(tempPanel1);
      jPanel1.remove(tempPanel2);
      jPanel1.remove(tempPanel3);
      jPanel1.remove(jPanel16);
      jPanel1.remove(jPanel17);
      jPanel1.remove(jPanel7);
      jPanel1.remove(jPanel8);

      jRadioButtonHigh.setVisible(false);
      buttonGroup5.remove(jRadioButtonStarSer);
      buttonGroup5.remove(jRadioButtonSvgPri);
      buttonGroup5.remove(jRadioButtonAutonomy);
    }
  }

  // Initialize the Property
  private void init()
  {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jLabelAutFailAttr,rb,getClass().toString(),"jLabelAutFailAttr");
    CalnotiaI18N.setBundle(jLabelFailExcAttr,rb,getClass().toString(),"jLabelFailExcAttr");
    CalnotiaI18N.setBundle(jLabelGrouStaAttr,rb,getClass().toString(),"jLabelGrouStaAttr");
    CalnotiaI18N.setBundle(jRadioButtonAutFail,rb,getClass().toString(),"jRadioButtonAutFail");
    CalnotiaI18N.setBundle(jRadioButtonAutStat,rb,getClass().toString(),"jRadioButtonAutStat");
    CalnotiaI18N.setBundle(jRadioButtonHigh,rb,getClass().toString(),"jRadioButtonHigh");
    CalnotiaI18N.setBundle(jRadioButtonManuFail,rb,getClass().toString(),"jRadioButtonManuFail");
    CalnotiaI18N.setBundle(jRadioButtonManuStat,rb,getClass().toString(),"jRadioButtonManuStat");
    CalnotiaI18N.setBundle(jRadioButtonNormal,rb,getClass().toString(),"jRadioButtonNormal");
    CalnotiaI18N.setBundle(jRadioButtonOff,rb,getClass().toString(),"jRadioButtonOff");
    CalnotiaI18N.setBundle(jLabelFailoverAttr,rb,getClass().toString(),"jLabelFailoverAttr");
    CalnotiaI18N.setBundle(jRadioButtonAutOver,rb,getClass().toString(),"jRadioButtonAutOver");
    CalnotiaI18N.setBundle(jRadioButtonManOver,rb,getClass().toString(),"jRadioButtonManOver");
    CalnotiaI18N.setBundle(jRadioButtonStarSer,rb,getClass().toString(),"jRadioButtonStarSer");
    CalnotiaI18N.setBundle(jRadioButtonSvgPri,rb,getClass().toString(),"jRadioButtonSvgPri");
    CalnotiaI18N.setBundle(jRadioButtonAutonomy,rb,getClass().toString(),"jRadioButtonAutonomy");
    CalnotiaI18N.setBundle(jCheckBox_forcefo_use,rb,getClass().toString(),"jCheckBox_forcefo_use");
    CalnotiaI18N.setBundle(jCheckBox_functype_svgrp_use,rb,getClass().toString(),"jCheckBox_functype_svgrp_use");
    CalnotiaI18N.setBundle(jCheckBox_functype_svgrp_manual,rb,getClass().toString(),"jCheckBox_functype_svgrp_manual");
    CalnotiaI18N.setBundle(jCheckBox_functype_sra_use,rb,getClass().toString(),"jCheckBox_functype_sra_use");
    CalnotiaI18N.setBundle(jCheckBoxSite,rb,getClass().toString(),"jCheckBoxSite");
    CalnotiaI18N.setBundle(blackListJBton,rb,getClass().toString(),"blackListJBton");

    // Get Config
    ctClus = clpHead.getCfgCluster();

    // The four core attributes are parsed with Integer.parseInt and no default, so a missing or
    // non-numeric value throws NumberFormatException out of init. A number outside the switch
    // cases is still stored in the cmp* field but selects no button.
    CalnotiaCfgGrp grp = new CalnotiaCfgGrp(ctClus, grpName);
    String XML1 = grp.getProperty(xmlPathGrouStaAttr);
    cmpGrouStaAttr = Integer.parseInt(XML1);
    switch (Integer.parseInt(XML1))
    {
    case 0:
      jRadioButtonManuStat.setSelected(true);
      break;
    case 1:
      jRadioButtonAutStat.setSelected(true);
      break;
    }

    String XML2 = grp.getProperty(xmlPathFailExcAttr);
    cmpFailExcAttr = Integer.parseInt(XML2);
    switch (Integer.parseInt(XML2))
    {
    case 0:
      jRadioButtonOff.setSelected(true);
      break;
    case 1:
      jRadioButtonNormal.setSelected(true);
      break;
    case 2:
      jRadioButtonHigh.setSelected(true);
      break;
    }

    String XML3 = grp.getProperty(xmlPathAutFailAttr);
    cmpAutFailAttr = Integer.parseInt(XML3);
    switch (Integer.parseInt(XML3))
    {
    case 0:
      jRadioButtonManuFail.setSelected(true);
      break;
    case 1:
      jRadioButtonAutFail.setSelected(true);
      break;
    }

    String XML4 = grp.getProperty(xmlPathAutOverAttr);
    cmpAutOverAttr = Integer.parseInt(XML4);
    // setFailoverAttribute also runs foAttributeBtnCtrl. That may enable the failback and
    // exclusive controls, because isVmg and hasMD are still false at this point. The type and
    // resource blocks below run afterwards and disable them again where needed.
    setFailoverAttribute(Integer.parseInt(XML4));
    int tempStatus = 0;
    String tempStrStatus = "";
    tempStrStatus = grp.getProperty(xmlPath_forcefo_use);
    // Autonomic flags are optional: a missing property parses as 0, and only the exact value 1
    // checks the box.
    tempStatus = Integer.parseInt( null == tempStrStatus ? "0" : tempStrStatus);
    jCheckBox_forcefo_use.setSelected(1 == tempStatus);

    tempStrStatus = grp.getProperty(xmlPath_functype_svgrp_use);
    tempStatus = Integer.parseInt( null == tempStrStatus ? "0" : tempStrStatus);
    jCheckBox_functype_svgrp_use.setSelected(1 == tempStatus);

    tempStrStatus = grp.getProperty(xmlPath_functype_sra_use);
    tempStatus = Integer.parseInt( null == tempStrStatus ? "0" : tempStrStatus);
    jCheckBox_functype_sra_use.setSelected(1 == tempStatus);

    String cfgType = grpType;
    // A "share" group gets the whole failover section disabled, and the site box stays enabled
    // only if server-group priority is already selected. For this type, applyCB writes only the
    // startup attribute.
    if(cfgType.equals("share"))
    {
      jLabelFailExcAttr.setEnabled(false);
      jRadioButtonOff.setEnabled(false);
      jRadioButtonNormal.setEnabled(false);
      jRadioButtonHigh.setEnabled(false);
      jLabelAutFailAttr.setEnabled(false);
      jRadioButtonManuFail.setEnabled(false);
      jRadioButtonAutFail.setEnabled(false);
      jLabelFailoverAttr.setEnabled(false);
      jRadioButtonManOver.setEnabled(false);
      jRadioButtonAutOver.setEnabled(false);
      jRadioButtonStarSer.setEnabled(false);
      jRadioButtonSvgPri.setEnabled(false);
      jCheckBoxSite.setEnabled(jRadioButtonSvgPri.isSelected());
      jRadioButtonAutonomy.setEnabled(false);
      setAutonomicCheckBoxEnabled(false);
    }
    else if (cfgType.equals("virtualmachine"))
    {
      // A "virtualmachine" group is forced to exclusive Off without changing cmpFailExcAttr, so a
      // stored 1 or 2 is written back as 0 on the next applyCB.
      isVmg = true;
      jRadioButtonOff.setSelected(true);
      jLabelFailExcAttr.setEnabled(false);
      jRadioButtonOff.setEnabled(false);
      jRadioButtonNormal.setEnabled(false);
      jRadioButtonHigh.setEnabled(false);
    }
    // when the resource MD or HD belongs to, the failback attribute have to be disabled
    if(!wizard)
    {
      // Runs only outside wizard mode. It scans resource names from last to first and stops at the
      // first one starting with "md@" or "hd@".
      ArrayList enum1 = grp.openEnum("resource");
      for(int i = enum1.size()-1;i >= 0; i--){
        String typ = grp.getEnumAttribute(enum1,i,"name");
        if(typ.startsWith("md@") || typ.startsWith("hd@"))
        {
          hasMD = true;
          break;
        }
      }
      grp.closeEnum(enum1);
      if(hasMD)
      {
        jLabelAutFailAttr.setEnabled(false);
        jRadioButtonManuFail.setEnabled(false);
        jRadioButtonAutFail.setEnabled(false);
      }
    }

    // Placed after all other enabling so that its disabling wins; foAttributeBtnCtrl applies the
    // same rule again on every later call.
    if (clpHead.isSSS())
    {
      setSSSInputDisable();
    }

    if (wizard)
    {
      parent = this;
    }
    else
    {
      parent = clpHead.getOwnerDialog(this);
    }
  }

  /**
   * 初回呼び出し時にコンポーネントを初期化し、
   * 2回目以降はボタン制御のみを行います。
   * グループタイプが未指定の場合は"failover"として扱います。
   *
   * @param btn The Apply Button
   * @param head Header Information
   * @param name Group Name
   * @param type Group Type
   * @param serverName Server Name
   */
  public void openCB(JButton btn, CalnotiaHead head,
                     String name, String type, String serverName)
  {
    grpName = name;
    grpType = type;
    // A null or empty type is logged and replaced by "failover", which the type checks in init and
    // applyCB treat like any ordinary type. Without this, their equals calls would throw on null.
    if(type == null || type.length() == 0)
    {
      grpType = "failover";
      head.LOG(1,"Error. Invalid Parameter. GroupName:" + name + "  GroupType:" + type  );
      }
    // Initial Button Control
    if (applyBtn == null)
    {
      applyBtn = btn;
      clpHead = head;
      init();
    }
    else
    {
       // Button Always Control
       foAttributeBtnCtrl();
    }
  }

  /**
   * Apply処理前のチェックです。
   *
   * @return 実行継続可否（常にtrue）
   */
  public boolean applyBeforeCB()
  {
    return true;
  }

  /**
   * グループ属性情報Configクラスへ、属性情報を設定します。
   */
  public void applyCB()
  {

    // For every type the startup attribute is written from jRadioButtonAutStat; any other state,
    // including no selection, is stored as 0.
    CalnotiaCfgGrp grp = new CalnotiaCfgGrp(ctClus, grpName);
    if(jRadioButtonAutStat.isSelected())
    {
      grp.setProperty(xmlPathGrouStaAttr, Integer.toString(1));
      cmpGrouStaAttr = 1;
    }
    else
    {
      grp.setProperty(xmlPathGrouStaAttr, Integer.toString(0));
      cmpGrouStaAttr = 0;
    }

    String cfgType = grpType;
    if (!cfgType.equals("share"))
    {
      // Exclusive level: Off gives 0, Normal gives 1, and any other state, including no selection,
      // gives 2.
      if(jRadioButtonOff.isSelected())
      {
        grp.setProperty(xmlPathFailExcAttr, Integer.toString(0));
        cmpFailExcAttr = 0;
      }
      else if(jRadioButtonNormal.isSelected())
      {
        grp.setProperty(xmlPathFailExcAttr, Integer.toString(1));
        cmpFailExcAttr = 1;
      }
      else
      {
        grp.setProperty(xmlPathFailExcAttr, Integer.toString(2));
        cmpFailExcAttr = 2;
      }

      if(jRadioButtonManuFail.isSelected())
      {
        grp.setProperty(xmlPathAutFailAttr, Integer.toString(0));
        cmpAutFailAttr = 0;
      }
      else
      {
        grp.setProperty(xmlPathAutFailAttr, Integer.toString(1));
        cmpAutFailAttr = 1;
      }

      // The failover code combines the auto/manual choice with the mode buttons;
      // getFailoverAttribute holds the mapping.
      grp.setProperty(xmlPathAutOverAttr, Integer.toString(getFailoverAttribute()));
      cmpAutOverAttr = getFailoverAttribute();

      // The three autonomic properties are removed first and rewritten only for enabled
      // checkboxes. A disabled box therefore leaves its property absent, which init reads back as
      // 0. Example: with Manual Failover chosen, foAttributeBtnCtrl disables all three, so
      // applying removes all three properties.
      grp.removeProperty(xmlPath_forcefo_use);
      grp.removeProperty(xmlPath_functype_svgrp_use);
      grp.removeProperty(xmlPath_functype_sra_use);

      if( jCheckBox_forcefo_use.isEnabled() )
      {
          if( jCheckBox_forcefo_use.isSelected() )
          {
             grp.setProperty(xmlPath_forcefo_use, Integer.toString(1) );
          }
          else
          {
             grp.setProperty(xmlPath_forcefo_use, Integer.toString(0) );
          }
      }

      if( jCheckBox_functype_svgrp_use.isEnabled() )
      {
          if( jCheckBox_functype_svgrp_use.isSelected() )
          {
             grp.setProperty(xmlPath_functype_svgrp_use, Integer.toString(1) );
          }
          else
          {
             grp.setProperty(xmlPath_functype_svgrp_use, Integer.toString(0) );
          }
      }

      if( jCheckBox_functype_sra_use.isEnabled() )
      {
          if( jCheckBox_functype_sra_use.isSelected() )
          {
             grp.setProperty(xmlPath_functype_sra_use, Integer.toString(1) );
          }
          else
          {
             grp.setProperty(xmlPath_functype_sra_use, Integer.toString(0) );
          }
      }

      // In wizard mode the dialog's in-memory edits are saved from blackMap at apply time. A
      // dialog exists here only if the blacklist button was pressed at least once.
      if(dlgBlackList != null)
      {
        if(this.wizard)
        {
          dlgBlackList.saveBlackListForData(blackMap);
          dlgBlackList.createMonType();
        }
      }

    }
  }

  /**
   * Close時の処理です。
   *
   * @return 実行継続可否（常にtrue）
   */
  public boolean closeCB()
  {
    return true;
  }

  /**
   * 自コンポーネントの提供を行う対象を返します。
   *
   * @return null:全てを対象としません
   */
  public String[] getTarget()
  {
  return null;
  }

  // Event [AutStat]
  void jRadioButtonAutStat_actionPerformed(ActionEvent e)
  {
    if (cmpGrouStaAttr == 1)
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [ManuStat]
  void jRadioButtonManuStat_actionPerformed(ActionEvent e)
  {
    if (cmpGrouStaAttr == 0)
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [Off]
  void jRadioButtonOff_actionPerformed(ActionEvent e)
  {
    if (cmpFailExcAttr == 0)
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [Normal]
  void jRadioButtonNormal_actionPerformed(ActionEvent e)
  {
    if (cmpFailExcAttr == 1)
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [High]
  void jRadioButtonHigh_actionPerformed(ActionEvent e)
  {
    if (cmpFailExcAttr == 2)
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  /**
   * The last blacklist dialog created. applyCB uses it to save wizard edits, and updateBlackData
   * resyncs tmpBlackMap only once it exists.
   */
  private PropGrpBlackList dlgBlackList = null;
  /**
   * Any previous dialog is disposed before a new one is made. In the wizard, the dialog works on
   * blackMap; after showDialog returns, OK copies the result into tmpBlackMap, while cancel
   * refills blackMap from tmpBlackMap and drops the dialog's edits. Outside the wizard, blackMap
   * is first reloaded from the configuration, and the dialog's result is not read back here.
   */
  void blackListJBton_actionPreformed(ActionEvent e) {
    owner = clpHead.getOwnerDialog( this );

      if( dlgBlackList != null )
        dlgBlackList.dispose();

      if(this.wizard)
      {
        dlgBlackList = new PropGrpBlackList(owner, clpHead, wizard, this.grpName, blackMap, this.wizTempMonType, this.wizMonTypeOperateFlag);

        clpHead.showDialog( owner, dlgBlackList );
        boolean isOK = dlgBlackList.isOk();
        blackMap = dlgBlackList.getBlackListMap();
        if(isOK)
        {
            tmpBlackMap.clear();
            tmpBlackMap.putAll(blackMap);
        }
        else
        {
            blackMap.clear();
            blackMap.putAll(tmpBlackMap);
        }
      }
      else
      {
          updateBlackData();

          dlgBlackList = new PropGrpBlackList(owner, clpHead, false, grpName, blackMap, this.wizTempMonType, this.wizMonTypeOperateFlag);  // GroupDetail wizardがfalse固定
          clpHead.showDialog( owner, dlgBlackList );
      }
  }

  /**
   * Builds the blacklist map from autonomic/functype/blacklist/targetgrp. For each target entry,
   * the resource names under CalnotiaCfgMonRes.getRscPath(id) are joined with commas and stored
   * under id plus one. Example: target id "0" with resources a and b gives 1 -> "a,b". A target
   * with no resources maps to an empty string, a repeated id keeps the last entry, and a
   * non-numeric id throws NumberFormatException.
   */
  protected TreeMap<Integer ,String> getBlackListFromConfig(){
    TreeMap<Integer ,String> tmpMap = new TreeMap<Integer ,String>();
    CalnotiaCfgClus cfg = clpHead.getCfgCluster();
    CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfg, this.grpName);
    final String TARGETGRP_PATH = "autonomic/functype/blacklist/targetgrp";
    ArrayList<String> enumTarget = grp.openEnum(TARGETGRP_PATH);
    for(int i=0,size=enumTarget.size(); i<size; i++)
    {
        String targetID = grp.getEnumAttribute(enumTarget,i,"id");
        ArrayList<String> enumRsc = grp.openEnum(CalnotiaCfgMonRes.getRscPath(targetID));
        StringBuilder tmpBuffer = new StringBuilder();
        for(int index=0, rscSize=enumRsc.size();index<rscSize;index++)
        {
            String rscName = grp.getEnumAttribute(enumRsc, index, "name");
            tmpBuffer.append(rscName);
            // Commas go only between names, so no comma follows the last one.
            if(index<rscSize-1)tmpBuffer.append(",");
        }
        int id = Integer.parseInt(targetID)+1;
        String value = tmpBuffer.toString();
        tmpMap.put(id, value);
    }
    cfg.closeEnum(enumTarget);
    return tmpMap;
  }

  /**
   * Replaces blackMap with a fresh read. tmpBlackMap, the rollback copy, is resynced only when a
   * dialog already exists.
   */
  public void updateBlackData(){
    blackMap =  getBlackListFromConfig();
    if(dlgBlackList != null)
    {
      tmpBlackMap.clear();
      tmpBlackMap.putAll(blackMap);
    }
  }

  // Event [jCheckBox_forcefo_use]
  void jCheckBox_forcefo_use_actionPerformed(ActionEvent e)
  {
    // The autonomic checkbox handlers enable apply on every click with no snapshot comparison,
    // because these flags have no cmp* field.
    applyBtn.setEnabled(true);
  }

  // Event [jCheckBox_functype_svgrp_use]
  void jCheckBox_functype_svgrp_use_actionPerformed(ActionEvent e)
  {
    // The manual box is enabled exactly while server-group use is checked;
    // setAutonomicCheckBoxEnabled and setUseSvg apply the same rule.
    if( jCheckBox_functype_svgrp_use.isSelected() )
    {
      jCheckBox_functype_svgrp_manual.setEnabled(true);
    }
    else
    {
      jCheckBox_functype_svgrp_manual.setEnabled(false);
    }
    applyBtn.setEnabled(true);
  }

  // Event [jCheckBox_functype_svgrp_manual]
  void jCheckBox_functype_svgrp_manual_actionPerformed(ActionEvent e)
  {
    applyBtn.setEnabled(true);
  }

  // Event [jCheckBox_functype_sra_use]
  void jCheckBox_functype_sra_use_actionPerformed(ActionEvent e)
  {
    applyBtn.setEnabled(true);
  }

  // Event [ManuFail]
  void jRadioButtonManuFail_actionPerformed(ActionEvent e)
  {
    if (cmpAutFailAttr == 0)
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [AutFail]
  void jRadioButtonAutFail_actionPerformed(ActionEvent e)
  {
    if (cmpAutFailAttr == 1)
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [ManuOver]
  void jRadioButtonManOver_actionPerformed(ActionEvent e) {
    // Failover handlers first rerun foAttributeBtnCtrl so the dependent controls follow the new
    // selection, then compare the combined code with cmpAutOverAttr. Example: with 200 loaded,
    // switching to Manual gives 0, so apply is enabled.
    foAttributeBtnCtrl();
    if (cmpAutOverAttr == getFailoverAttribute())
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [AutOver]
  void jRadioButtonAutOver_actionPerformed(ActionEvent e) {
    foAttributeBtnCtrl();
    if (cmpAutOverAttr == getFailoverAttribute())
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [StarSer]
  void jRadioButtonStarSer_actionPerformed(ActionEvent e)
  {
    foAttributeBtnCtrl();
    if (cmpAutOverAttr == getFailoverAttribute())
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [Autonomy]
  void jRadioButtonAutonomy_actionPerformed(ActionEvent e)
  {
    foAttributeBtnCtrl();
    if (cmpAutOverAttr == getFailoverAttribute())
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [SvgPri]
  void jRadioButtonSvgPri_actionPerformed(ActionEvent e)
  {
    foAttributeBtnCtrl();
    if (cmpAutOverAttr == getFailoverAttribute())
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  // Event [jCheckBoxSite]
  void jCheckBoxSite_itemStateChanged(ItemEvent e)
  {
    // Also fires on programmatic changes, so it runs when setFailoverAttribute or setUseSvg set
    // the box. Example: with 200 loaded, checking the box gives 201 and enables apply.
    foAttributeBtnCtrl();
    if (cmpAutOverAttr == getFailoverAttribute())
    {
      return;
    }
    applyBtn.setEnabled(true);
  }

  /**
   * With enable false, every autonomic control is disabled. With enable true, each control follows
   * jRadioButtonAutonomy: the server-group box also needs useSvg, its manual box also needs the
   * server-group box checked, and the sra box stays disabled on Solaris. Because applyCB writes
   * only enabled checkboxes, this method also decides which autonomic properties are saved.
   */
  void setAutonomicCheckBoxEnabled(boolean enable)
  {
    if(enable)
    {
      jCheckBox_forcefo_use.setEnabled(jRadioButtonAutonomy.isSelected());

      if (useSvg && jRadioButtonAutonomy.isSelected())
      {
        jCheckBox_functype_svgrp_use.setEnabled(true);
        jCheckBox_functype_svgrp_manual.setEnabled(jCheckBox_functype_svgrp_use.isSelected());
      }
      else
      {
        jCheckBox_functype_svgrp_use.setEnabled(false);
        jCheckBox_functype_svgrp_manual.setEnabled(false);
      }

      if( !clpHead.isSolaris() )
      {
        jCheckBox_functype_sra_use.setEnabled(jRadioButtonAutonomy.isSelected());
      }
      else
      {
        jCheckBox_functype_sra_use.setEnabled(false);
      }

      blackListJBton.setEnabled(jRadioButtonAutonomy.isSelected());
    }
    else
    {
      jCheckBox_forcefo_use.setEnabled(false);
      jCheckBox_functype_svgrp_use.setEnabled(false);
      jCheckBox_functype_svgrp_manual.setEnabled(false);
      jCheckBox_functype_sra_use.setEnabled(false);
      blackListJBton.setEnabled(false);
    }
  }

  // Manage Button
  void foAttributeBtnCtrl()
  {
    // Recomputes which failover controls are enabled from the current code, so it can be called
    // after any selection change. Failback controls are re-enabled only while hasMD is false, and
    // exclusive controls only while isVmg is false.
    int foAttr = getFailoverAttribute();

    // SSS mode disables all inputs and skips the per-code logic, so nothing below can re-enable
    // them.
    if( clpHead.isSSS() )
    {
      setSSSInputDisable();
      return;
    }

    switch (foAttr)
    {
    // Manual failover: every auto-failover mode, the autonomic controls and the site box are
    // disabled.
    case 0:
      jRadioButtonStarSer.setEnabled(false);
      jRadioButtonAutonomy.setEnabled(false);
      setAutonomicCheckBoxEnabled(false);
      jRadioButtonSvgPri.setEnabled(false);
      jCheckBoxSite.setEnabled(false);
      if(!hasMD)
      {
        jLabelAutFailAttr.setEnabled(true);
        jRadioButtonAutFail.setEnabled(true);
        jRadioButtonManuFail.setEnabled(true);
      }

      if(!isVmg)
      {
        jLabelFailExcAttr.setEnabled(true);
        jRadioButtonOff.setEnabled(true);
        jRadioButtonNormal.setEnabled(true);
        jRadioButtonHigh.setEnabled(true);
      }
      break;
    // Start-server mode: the modes are enabled, server-group priority only when useSvg is set, and
    // the site box follows the server-group priority selection.
    case 1:
      jRadioButtonStarSer.setEnabled(true);
      jRadioButtonAutonomy.setEnabled(true);
      setAutonomicCheckBoxEnabled(true);
      if (useSvg)
      {
        jRadioButtonSvgPri.setEnabled(true);
      }
      else
      {
        jRadioButtonSvgPri.setEnabled(false);
      }
      jCheckBoxSite.setEnabled(jRadioButtonSvgPri.isSelected());
      if(!hasMD)
      {
        jLabelAutFailAttr.setEnabled(true);
        jRadioButtonAutFail.setEnabled(true);
        jRadioButtonManuFail.setEnabled(true);
      }

      if(!isVmg)
      {
        jLabelFailExcAttr.setEnabled(true);
        jRadioButtonOff.setEnabled(true);
        jRadioButtonNormal.setEnabled(true);
        jRadioButtonHigh.setEnabled(true);
      }
      break;
    // Autonomy mode forces Manual failback and exclusive Off and disables both groups. setSelected
    // fires no ActionEvent, so cmpAutFailAttr and cmpFailExcAttr stay as loaded, and the next
    // applyCB writes 0 for both.
    case 100:
      jRadioButtonManuFail.setSelected(true);
      jRadioButtonOff.setSelected(true);

      jRadioButtonStarSer.setEnabled(true);
      jRadioButtonAutonomy.setEnabled(true);
      setAutonomicCheckBoxEnabled(true);
      if (useSvg)
      {
        jRadioButtonSvgPri.setEnabled(true);
      }
      else
      {
        jRadioButtonSvgPri.setEnabled(false);
      }
      jCheckBoxSite.setEnabled(jRadioButtonSvgPri.isSelected());

      jLabelAutFailAttr.setEnabled(false);
      jRadioButtonAutFail.setEnabled(false);
      jRadioButtonManuFail.setEnabled(false);
      jLabelFailExcAttr.setEnabled(false);
      jRadioButtonOff.setEnabled(false);
      jRadioButtonNormal.setEnabled(false);
      jRadioButtonHigh.setEnabled(false);
      break;
    // Server-group priority, with or without the site box: exclusive is forced Off and disabled,
    // and the server-group and site controls are enabled without checking useSvg.
    case 200:
    case 201:
      jRadioButtonOff.setSelected(true);

      jRadioButtonStarSer.setEnabled(true);
      jRadioButtonAutonomy.setEnabled(true);
      setAutonomicCheckBoxEnabled(true);
      jRadioButtonSvgPri.setEnabled(true);
      jCheckBoxSite.setEnabled(true);
      if(!hasMD)
      {
        jLabelAutFailAttr.setEnabled(true);
        jRadioButtonAutFail.setEnabled(true);
        jRadioButtonManuFail.setEnabled(true);
      }

      jLabelFailExcAttr.setEnabled(false);
      jRadioButtonOff.setEnabled(false);
      jRadioButtonNormal.setEnabled(false);
      jRadioButtonHigh.setEnabled(false);
      break;
    }
  }

  /**
   * Disables every control except the startup radio buttons, which stay editable; called by init
   * and foAttributeBtnCtrl.
   */
  private void setSSSInputDisable()
  {
    jLabelFailExcAttr.setEnabled(false);
    jRadioButtonOff.setEnabled(false);
    jRadioButtonNormal.setEnabled(false);
    jRadioButtonHigh.setEnabled(false);
    jLabelAutFailAttr.setEnabled(false);
    jRadioButtonManuFail.setEnabled(false);
    jRadioButtonAutFail.setEnabled(false);
    jLabelFailoverAttr.setEnabled(false);
    jRadioButtonManOver.setEnabled(false);
    jRadioButtonAutOver.setEnabled(false);
    jRadioButtonStarSer.setEnabled(false);
    jRadioButtonSvgPri.setEnabled(false);
    jRadioButtonAutonomy.setEnabled(false);
    setAutonomicCheckBoxEnabled(false);
    jCheckBoxSite.setEnabled(false);

    blackListJBton.setEnabled(false);
  }

  /**
   * グループタイプに応じて表示を更新するメソッドです。
   */
  public void initGrpBtnCtrl(String type)
  {
    // Applies the same type rules as init, plus a third branch that enables the whole failover
    // section for any other type. Even there, the autonomic controls still follow
    // setAutonomicCheckBoxEnabled's rules. type must not be null.
    String cfgType = type;
    if (cfgType.equals("share")){
      jLabelFailExcAttr.setEnabled(false);
      jRadioButtonOff.setEnabled(false);
      jRadioButtonNormal.setEnabled(false);
      jRadioButtonHigh.setEnabled(false);
      jLabelAutFailAttr.setEnabled(false);
      jRadioButtonManuFail.setEnabled(false);
      jRadioButtonAutFail.setEnabled(false);
      jLabelFailoverAttr.setEnabled(false);
      jRadioButtonManOver.setEnabled(false);
      jRadioButtonAutOver.setEnabled(false);
      jRadioButtonStarSer.setEnabled(false);
      jRadioButtonSvgPri.setEnabled(false);
      jCheckBoxSite.setEnabled(jRadioButtonSvgPri.isSelected());
      jRadioButtonAutonomy.setEnabled(false);
      setAutonomicCheckBoxEnabled(false);
    } else if (cfgType.equals("virtualmachine"))
    {
      isVmg = true;
      jRadioButtonOff.setSelected(true);
      jLabelFailExcAttr.setEnabled(false);
      jRadioButtonOff.setEnabled(false);
      jRadioButtonNormal.setEnabled(false);
      jRadioButtonHigh.setEnabled(false);
    }
    else
    {
      jLabelFailExcAttr.setEnabled(true);
      jRadioButtonOff.setEnabled(true);
      jRadioButtonNormal.setEnabled(true);
      jRadioButtonHigh.setEnabled(true);
      jLabelAutFailAttr.setEnabled(true);
      jRadioButtonManuFail.setEnabled(true);
      jRadioButtonAutFail.setEnabled(true);
      jLabelFailoverAttr.setEnabled(true);
      jRadioButtonManOver.setEnabled(true);
      jRadioButtonAutOver.setEnabled(true);
      jRadioButtonStarSer.setEnabled(true);
      jRadioButtonSvgPri.setEnabled(true);
      jCheckBoxSite.setEnabled(jRadioButtonSvgPri.isSelected());
      jRadioButtonAutonomy.setEnabled(true);
      setAutonomicCheckBoxEnabled(true);
    }

  }

  /**
   * フェイルオーバ属性の値を返します。<BR>
   * jRadioButtonAutOver（「自動フェイルオーバ」ラジオボタン）
   * が選択されていればどのような設定になっているか確認し、
   * starup(1)
   * autonomy(100)
   * samegrouppriority(200)
   * samegrouppriority + manual failover between sites(201)
   * jRadioButtonManOver（「手動フェイルオーバ」ラジオボタン）
   * が選択されていればmanualfailover(0)
   * 以上の条件に随わない場合starup(1)を返します。
   */
  public int getFailoverAttribute()
  {
    // The checks run in a fixed order, start-server before autonomy before server-group priority,
    // so the first selected button wins. It returns 1 when auto is chosen but none of the three is
    // selected, and also when neither auto nor manual is selected. Example: auto plus server-group
    // priority plus the site box gives 201.
    if(jRadioButtonAutOver.isSelected())
    {
      if(jRadioButtonStarSer.isSelected())
      {
          return 1;
      }
      if(jRadioButtonAutonomy.isSelected())
      {
          return 100;
      }
      if(jRadioButtonSvgPri.isSelected())
      {
      if(jCheckBoxSite.isSelected())
      {
        return 201;
      }
      return 200;
      }
    }
    else if(jRadioButtonManOver.isSelected())
    {
      return 0;
    }
    return 1;
  }

  /**
   * フェイルオーバ属性の値を対応するボタンにセットします。<BR>
   * manualfailover(0) jRadioButtonManOver（「手動フェイルオーバ」ラジオボタン）をtrue<BR>
   * starup(1)、autonomy(100)、samegrouppriority(200/201) jRadioButtonAutOverと対応するボタンをtrue<BR>
   * 不正値の場合は何もしません。
   */
  public void setFailoverAttribute(int attribute)
  {
    // Selects the auto or manual button plus the matching mode button. For 0 the mode buttons keep
    // their state, which getFailoverAttribute ignores while Manual is selected. A change to
    // jCheckBoxSite fires its item handler, which needs applyBtn. An unknown code returns without
    // calling foAttributeBtnCtrl, so the buttons and enabled state stay unchanged.
    switch (attribute)
    {
    case 0:
      jRadioButtonManOver.setSelected(true);
      break;
    case 1:
      jRadioButtonAutOver.setSelected(true);
      jRadioButtonStarSer.setSelected(true);
      break;
    case 100:
      jRadioButtonAutOver.setSelected(true);
      jRadioButtonAutonomy.setSelected(true);
      break;
    case 200:
      jRadioButtonAutOver.setSelected(true);
      jRadioButtonSvgPri.setSelected(true);
      jCheckBoxSite.setSelected(false);
        break;
    case 201:
      jRadioButtonAutOver.setSelected(true);
      jRadioButtonSvgPri.setSelected(true);
      jCheckBoxSite.setSelected(true);
      break;
    default:
      return;
    }
    foAttributeBtnCtrl();
  }

  /**
   * Turning server-group use off while server-group priority is selected moves the choice to
   * start-server, clears the site box and recomputes the controls. The priority button is then
   * enabled only when Manual failover is not selected and bool is true. The server-group
   * checkboxes follow the same rule as in setAutonomicCheckBoxEnabled.
   */
  public void setUseSvg(boolean bool)
  {
    useSvg = bool;
    if (!useSvg && jRadioButtonSvgPri.isSelected())
    {
      jCheckBoxSite.setSelected(false);
      jRadioButtonStarSer.setSelected(true);
      foAttributeBtnCtrl();
    }
    jRadioButtonSvgPri.setEnabled(jRadioButtonManOver.isSelected() ? false : bool);
    jCheckBoxSite.setEnabled(jRadioButtonSvgPri.isSelected());

    if (useSvg && jRadioButtonAutonomy.isSelected())
    {
       jCheckBox_functype_svgrp_use.setEnabled(true);
       jCheckBox_functype_svgrp_manual.setEnabled(jCheckBox_functype_svgrp_use.isSelected());
    }
    else
    {
      jCheckBox_functype_svgrp_use.setEnabled(false);
      jCheckBox_functype_svgrp_manual.setEnabled(false);
    }
  }

}
