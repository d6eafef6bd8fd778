/*
 * Edits a single setting of a fipw monitor, whether NIC link up/down is watched, as one check box
 * stored under parameters/monmii as "1" or "0". The host calls openCB when the tab is shown; its
 * first call loads the box from policy defaults in wizard mode or from the stored config
 * otherwise, and applyCB writes the box back. setRelation is a static helper that points a fipw
 * monitor at a resource, and the three-argument constructor builds no widgets and serves
 * getTarget.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

// fipw 監視リソースのパラメータ設定パネル

public class TabMonResParamWinfipw extends JPanel implements CalnotiaPlugIF {
  private boolean wizard = true; // wizard unique
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private String monName = null;
  private String monType = null;
  private String pathMonMii = "parameters/monmii";
  private String pathTarget = "target";
  private static String CLP_MIIW_USE = "1";
  private static String CLP_MIIW_NOUSE = "0";
  /**
   * Cleared at the end of every openCB, after the first call has loaded the box, so the ItemEvent
   * fired by setSelected during init does not enable apply.
   */
  private boolean isFirst = true;

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private Border border2;
  private GridLayout gridLayout1 = new GridLayout();
  private Border border1 = BorderFactory.createEmptyBorder(30, 0, 0, 0);
  private JCheckBox jCheckBoxMonMii = new JCheckBox();

  // ctor 画面を構築する
  public TabMonResParamWinfipw(boolean wiz) {
    wizard = wiz;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // ctor 画面は構築しない
  public TabMonResParamWinfipw(CalnotiaHead head, String name, String type) {
    clpHead = head;
    monName = name;
    monType = type;
  }

  // target return
  public String[] getTarget() {
    // Returns a one-element array holding the stored target, or null when none is set.
    String[] ret = new String[] {null};
    CalnotiaCfgMonRes cfgMon =
        new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
    String target = cfgMon.getProperty(pathTarget);
    if (target == null) {
      return null;
    } else {
      ret[0] = target;
    }
    return ret;
  }

  private void jbInit() throws Exception {
    border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    jPanel3.setLayout(borderLayout3);
    jPanel3.setBorder(border2);
    jPanel1.setBorder(border1);
    jCheckBoxMonMii.setText("Monitor NIC Link Up/Down");
    jCheckBoxMonMii.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jCheckBoxMonMii_itemStateChanged(e);
      }
    });
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jCheckBoxMonMii, BorderLayout.NORTH);
  }

  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jCheckBoxMonMii, rb, this.getClass().toString(), "jCheckBoxMonMii");

    CalnotiaCfgMonRes mon =
        new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
    String miiw = null;
    if (wizard) {
      miiw = mon.getPolicyProperty(pathMonMii);
    } else {
      miiw = mon.getProperty(pathMonMii);
    }
    // Only exactly "1" checks the box; null, empty or any other value leaves it unchecked.
    if ((miiw == null) || (miiw.length()) == 0) {
      jCheckBoxMonMii.setSelected(false);
    } else {
      if (miiw.equals(CLP_MIIW_USE)) {
        jCheckBoxMonMii.setSelected(true);
      } else {
        jCheckBoxMonMii.setSelected(false);
      }

    }
  }

  // 各タブパネルがアクティブになったときの処理
  public void
      openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    monName = name;
    monType = type;
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      init(); // 初回のinitを行う。
    }
    // Wizard mode always enables apply, since either state of the box is a valid choice.
    if (wizard) {
      applyBtn.setEnabled(true);
      jCheckBoxMonMii.requestFocusInWindow();
    }
    isFirst = false;
  }

  public boolean applyBeforeCB() {
    return true;
  }

  public void applyCB() {
    CalnotiaCfgMonRes mon =
        new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
    // Always writes "1" or "0", so a missing value loaded as unchecked is stored as "0" on the
    // next apply.
    if (jCheckBoxMonMii.isSelected()) {
      mon.setProperty(pathMonMii, CLP_MIIW_USE);
    } else {
      mon.setProperty(pathMonMii, CLP_MIIW_NOUSE);
    }
  }

  public boolean closeCB() {
    return true; // 閉じても良い
  }

  public void jCheckBoxMonMii_itemStateChanged(ItemEvent e) {
    if (isFirst) {
      return;
    }
    // Outside the wizard any toggle after loading enables apply.
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  // 監視対象リソースとの関連付けを設定する
  public static void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName) {
    // Sets the target and relation name to resName, relation type "rsc" and polling timing 1 on
    // the fipw monitor named mnwName.
    String pathTarget = "target";
    String pathName = "relation/name";
    String pathType = "relation/type";
    String pathTiming = "polling/timing";
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "fipw");
    cfgMon.setProperty(pathTarget, resName);
    cfgMon.setProperty(pathType, "rsc");
    cfgMon.setProperty(pathName, resName);
    cfgMon.setProperty(pathTiming, Integer.toString(1));
  }
}
