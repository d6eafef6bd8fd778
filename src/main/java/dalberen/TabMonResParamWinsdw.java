/*
 * A Swing panel that edits which disk resource an "sdw" monitor refers to, kept in its
 * "parameters/object" property. The constructors lay out the widgets through jbInit. The first
 * openCB keeps the head and apply button and runs init, which localizes the texts and loads the
 * current value (blank in wizard mode). The Browse button opens a PropMonitorResBrowse dialog and
 * copies a confirmed choice into the read-only field, updating the apply button. applyCB writes
 * the field back. The static setRelation sets the monitor's relation directly, with no panel.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import tordenor.PropMonitorResBrowse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class TabMonResParamWinsdw extends JPanel implements CalnotiaPlugIF
{
  private CalnotiaHead clpHead = null;
  private String monName = null;
  private String monType = null;
  private static String pathDiskResource	= "parameters/object";
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private JLabel jLabelDiskResource = new JLabel();
  private BorderLayout borderLayout4 = new BorderLayout();
  private Border border1;
  private JButton jButtonBrowse = new JButton();
  private JTextField jTextField1 = new JTextField();
  /**
   * Defaults to true, so the no-argument constructor builds a wizard-mode panel; wizard mode
   * starts blank and enables apply only for a non-blank value.
   */
  private boolean wizard = true;
  /**
   * Snapshot of the field text, taken in init and again after each applyCB.
   */
  private String textFieldBK1 = null;
  private Component parentComp;
  /**
   * Stays null until the first openCB, which makes it the marker that init has already run.
   */
  private JButton applyBtn = null;
  private PropMonitorResBrowse dlgWatch = null;
  BorderLayout borderLayout1 = new BorderLayout();
  Border border2 = BorderFactory.createEmptyBorder(30, 0, 0, 0);

  /**
   * Any exception from jbInit is printed and not rethrown, so the panel may be left partly built.
   */
  public TabMonResParamWinsdw()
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

  public TabMonResParamWinsdw(boolean wiz)
  {
    wizard = wiz;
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
   * Does not call jbInit, so no widgets are placed on the panel; instances built this way serve
   * only getTarget.
   */
  public TabMonResParamWinsdw(CalnotiaHead head, String name, String type)
  {
    this.clpHead = head;
    this.monName = name;
    this.monType = type;
  }

  /**
   * Returns a one-element array with the disk resource name, or null when "parameters/object" is
   * unset.
   */
  public String[] getTarget()
  {
    String[] ret ={
      null};
    CalnotiaCfgMonRes mon =new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), monName,monType);
    String tmp = mon.getProperty(pathDiskResource);
    if (tmp == null)
    {
      return null;
    }
    ret[ 0] = tmp;
    return ret;
  }

  /**
   * Builds a row with the label (fixed at 170x17) on the left, the field in the middle and Browse
   * on the right, padded 5/10 px and pushed down 30 px at the top of the panel. The field is
   * read-only, so its value changes only through Browse.
   */
  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jLabelDiskResource.setPreferredSize(new Dimension(170, 17));
    jLabelDiskResource.setText("ディスクリソース(D)");
    jPanel3.setLayout(borderLayout4);
    jPanel3.setBorder(border1);
    jButtonBrowse.setText("Browse(W)");
    jButtonBrowse.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        jButtonBrowse_actionPerformed(e);
      }
    });
    jTextField1.setEditable(false);
    jTextField1.setText("");
    jPanel2.setBorder(border2);
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jLabelDiskResource, BorderLayout.WEST);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    jPanel3.add(jButtonBrowse, BorderLayout.EAST);
    jPanel1.add(jLabel1, BorderLayout.WEST);
    this.add(jPanel1, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.NORTH);
  }

  /**
   * Needs clpHead to be set; the localized texts replace the defaults set in jbInit.
   */
  private void init()
  {
    ResourceBundle rb = this.clpHead.getI18N();
    CalnotiaI18N.setBundle(this.jButtonBrowse, rb, this.getClass().toString(), "jButtonBrowse");
    CalnotiaI18N.setBundle(this.jLabelDiskResource, rb, this.getClass().toString(), "jLabelDiskResource");
    if (wizard)
    {
      this.jTextField1.setText("");
    }
    else
    {
      CalnotiaCfgMonRes cfgMon =new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), monName, monType);
      this.jTextField1.setText(cfgMon.getProperty(pathDiskResource));
    }
    textFieldBK1 = this.jTextField1.getText();
    // Chooses the parent component: the panel itself in wizard mode, otherwise the dialog that
    // owns it.
    if (wizard)
    {
      parentComp = this;
    }
    else
    {
      parentComp = this.clpHead.getOwnerDialog(this);
    }
  }

  /**
   * The name and type are refreshed on every call, but the head and button are only taken while
   * applyBtn is null. For example, on a first wizard open the field is blank, so checkInputData
   * returns false and apply stays disabled.
   */
  public void openCB(JButton btn,CalnotiaHead head, String name,String type, String serverName)
  {
    this.monName = name;
    this.monType = type;
    if (applyBtn == null)
    {
      this.applyBtn = btn;
      this.clpHead = head;
      init();
    }
    if (wizard)
    {
      this.applyBtn.setEnabled(checkInputData());
      this.jButtonBrowse.requestFocusInWindow();
    }
  }

  public boolean applyBeforeCB()
  {
    return true;
  }

  /**
   * Stores the field text as it is, with no check, even when it is empty.
   */
  public void applyCB()
  {
    CalnotiaCfgMonRes cfgMon =new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), monName,monType);
    cfgMon.setProperty(pathDiskResource,this.jTextField1.getText());
    this.textFieldBK1 = this.jTextField1.getText();
  }

  public boolean closeCB()
  {
    return true;
  }

  public void jButtonBrowse_actionPerformed(ActionEvent e)
  {
    // Passes the current value, the monitor type, "sd" and the label text cleaned by
    // getLabelForMsg to the browse dialog.
    dlgWatch =new PropMonitorResBrowse(this.clpHead.getOwnerDialog(this),clpHead,this.jTextField1.getText(), this.monType , "sd", CalnotiaHead.getLabelForMsg(this.jLabelDiskResource.getText()));
    this.clpHead.showDialog(this.clpHead.getOwnerDialog(this), dlgWatch);
    // When selectedOK is false, the field and the apply button keep their previous state.
    if(!dlgWatch.selectedOK)
    {
      return;
    }
    this.jTextField1.setText(dlgWatch.selectedItem);
    // Outside wizard mode any confirmed choice enables apply, even one equal to the current value.
    if(wizard)
    {
      this.applyBtn.setEnabled(this.jTextField1.getText().trim().length() !=0);
    }
    else
    {
      this.applyBtn.setEnabled(true);
    }
  }

  /**
   * Treats null or whitespace-only text as missing; for example, "  " trims to length 0 and
   * returns false.
   */
  boolean checkInputData()
  {
    if (this.jTextField1.getText() == null
      ||this.jTextField1.getText().trim().length() == 0)
    {
      return false;
    }
    return true;
  }

  /**
   * 画面を介さずに監視の関係(relation)だけを設定する。
   * エラーチェックは行わない。
   */
  public static void setRelation(CalnotiaCfgClus cfgClus, String sdwName, String resName)
  {
    String pathName = "relation/name";
    String pathType = "relation/type";

    // Sets relation type "rsc" named after resName, polling timing 0, and resName as
    // "parameters/object".
    CalnotiaCfgMonRes cfgMon =
    new CalnotiaCfgMonRes(cfgClus, sdwName, "sdw");
    String pathTiming = "polling/timing";
    cfgMon.setProperty(pathType, "rsc");
    cfgMon.setProperty(pathName, resName);
    cfgMon.setProperty(pathTiming,Integer.toString(0));
    setSDObject(cfgMon, resName);
  }
  private static void setSDObject(CalnotiaCfgMonRes cfgMon, String resName)
  {
    cfgMon.setProperty(pathDiskResource, resName);
  }
}
