/*
 * A modal properties dialog hosts one parameter tab and drives it through callbacks: `openCB` at
 * build time, `applyBeforeCB` to validate, `applyCB` to apply, and `closeCB` to agree to closing.
 * OK validates, marks the selection and applies unless in wizard mode, then closes through
 * `cancel`. Apply does the same without closing and does nothing in wizard mode. Cancel, Escape
 * and the window's close box all go through `cancel`, which disposes only when `closeCB` returns
 * true.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropClusMailReportSetting extends JDialog {

  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private JButton jButtonApply = new JButton();

  /**
   * Created in `jbInit` with the wizard flag; every OK, Apply and close step is delegated to it.
   */
  private TabClusMailReportSettingParam tabParam = null;

  private CalnotiaHead clpHead = null; // 親から受け継ぐ

  /**
   * When true, OK skips applying and Apply returns at once; the value is also handed to the tab's
   * constructor.
   */
  private boolean wizard = false;
  /**
   * Set by the first successful OK or Apply and never reset, so it stays true even if the dialog
   * is later cancelled.
   */
  private boolean selectedOk = false;

  public PropClusMailReportSetting(Dialog parent, CalnotiaHead head, boolean wiz) throws HeadlessException {
    super(parent);
    clpHead = head;
    wizard = wiz;
    // Exceptions from building the UI are printed and swallowed.
    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isSelectedOK() {
    return selectedOk;
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
    getContentPane().setLayout(borderLayout1);
    jButtonOk.setText("Ok");
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonOk_actionPerformed(e);
          }
        });
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonCancel_actionPerformed(e);
          }
        });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jTabbedPane1.setBorder(border1);
    jTabbedPane1.setPreferredSize(new Dimension(495, 385));
    // Nothing in this class enables Apply; the tab receives the button through `openCB` below.
    jButtonApply.setEnabled(false);
    jButtonApply.setText("Apply(A)");
    jButtonApply.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonApply_actionPerformed(e);
          }
        });
    setModal(true);
    setResizable(false);
    setTitle("SNMP Trap tuning properties");
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    jPanel1.add(jButtonApply, null);
    getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    // パラメータ情報
    tabParam = new TabClusMailReportSettingParam(wizard);
    jTabbedPane1.add(tabParam, "tabParam");
    // Hands the tab the Apply button and `clpHead`, with the remaining three arguments null.
    tabParam.openCB(jButtonApply, clpHead, null, null, null);
  }

  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
    CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
    CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
    CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
    // デフォルトボタンの指定
    getRootPane().setDefaultButton(jButtonOk);
    // ESCキー押下時のイベント
    clpHead.addEscapeKeyListener((JPanel) getContentPane(), new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
              escapeKey_actionPerformed(e);
            }
          }
        });
  }

  /**
   * Returns the tab's `closeCB` answer; on false the dialog stays open and false is returned.
   */
  boolean cancel() {
    boolean ret = false;
    ret = tabParam.closeCB();
    if (!ret) {
      return ret;
    }
    dispose();
    return ret;
  }

  protected void processWindowEvent(WindowEvent e) {
    // If `cancel` refuses, returning before `super` skips the default close handling, so the
    // window stays up.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      if (!cancel()) return;
    }
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      // Every activation lets the tab place the focus.
      tabParam.setFocus();
    }
    super.processWindowEvent(e);
  }

  /**
   * Logs, then removes listeners `clpHead` registered on the content pane.
   */
  public void preDispose() {
    clpHead.LOG(8, getClass().getName() + " :: " + "predispose");
    clpHead.removeAllListener((JPanel) getContentPane());
  }

  void jButtonOk_actionPerformed(ActionEvent e) {
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();
    // The finally block stops the wait cursor even on the early return when validation fails.
    try {
      if (!applyBefore()) {
        return;
      }
      selectedOk = true;
      if (!wizard) {
        setTuningData();
      }
    } finally {
      winCur.interrupt();
      winCur = null;
    }
    clpHead.LOG(4, "ok action");
    // Closing can still be refused by `closeCB`, leaving the dialog open with `selectedOk` already
    // true.
    cancel();
  }

  /**
   * True when there is no tab or the tab's validation passes; with the single tab, the result
   * equals `applyBeforeCB`.
   */
  boolean applyBefore() {
    boolean ret = true;
    // <適用前>
    if (tabParam != null) {
      ret &= tabParam.applyBeforeCB();
    }
    return ret;
  }

  void jButtonCancel_actionPerformed(ActionEvent e) {

    cancel();
  }

  void jButtonApply_actionPerformed(ActionEvent e) {
    if (wizard) {
      // wizardは実行ボタン以外での適用は認めない
      return;
    }
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();
    // On failure nothing is marked or applied and Apply stays enabled; on success Apply is
    // disabled after the tab applies.
    if (applyBefore()) {
      selectedOk = true;
      setTuningData();
      jButtonApply.setEnabled(false);
    }

    winCur.interrupt();
    winCur = null;
  }

  void escapeKey_actionPerformed(KeyEvent e) {
    cancel();
  }

  /**
   * Passes the apply action to the tab; OK calls it only outside wizard mode.
   */
  public void setTuningData() {
    // 各パネルの適用ボタン押下時のイベント発行
    tabParam.applyCB();
  }

}
