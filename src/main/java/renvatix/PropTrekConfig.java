/*
 * A modal settings dialog that puts configuration tabs in a tabbed pane above a right-aligned row
 * of Ok, Cancel and Apply buttons. The Online tab is always present, and the Log and Window tabs
 * are added according to bLogTab and bWinTab. Each tab receives the shared Apply button and head
 * object through openCB, and later takes part in applying changes through applyBeforeCB and
 * applyCB, and in closing through closeCB. The dialog closes only when every present tab accepts.
 * It also removes the escape-key listener it registered through the head before it disposes
 * itself.
 */
package renvatix;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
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

public class PropTrekConfig extends JDialog {
  /**
   * Decides whether the Log tab is added and whether it takes part in the apply and cancel passes.
   * It is true by default, and only the Dialog-owner constructor changes it.
   */
  private boolean bLogTab = true;
  /**
   * Same role as bLogTab, for the Window tab.
   */
  private boolean bWinTab = false;

  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel jPanel1 = new JPanel();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  /**
   * This button is handed to every tab. A tab enables it when one of its values changes, and apply
   * success disables it again.
   */
  private JButton jButtonApply = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private TabTrekOnline tabOnline = new TabTrekOnline();
  private TabTrekLog tabLog = new TabTrekLog();
  private TabTrekWindow tabWin = new TabTrekWindow();
  /**
   * Shared with every tab. It must be set before jbInit and init run, because openCB and init both
   * read it.
   */
  private CalnotiaHead clpHead = null;

  /**
   * With a Frame owner, bLogTab keeps its default of true, so the Log tab is shown. Any exception
   * while building the dialog is only printed, which can leave the dialog partly built.
   */
  public PropTrekConfig(Frame parent, CalnotiaHead head, String name) throws HeadlessException {
    super(parent);
    // This is assigned before jbInit because the tabs' openCB calls and init both use the head.
    this.clpHead = head;
    try {
      jbInit();
      init();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  public PropTrekConfig(Dialog parent, CalnotiaHead head, String name) throws HeadlessException {
    super(parent);
    this.clpHead = head;

    // Only the exact string "1" keeps the Log tab; any other name leaves only the Online tab.
    bLogTab = name.equals("1");

    try {
      jbInit();
      init();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Builds the layout and wires the buttons. Each tab is added and then immediately opened with
   * the shared Apply button, so the tabs are initialized before init localizes the dialog.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,5,0,5);
    // Being modal, showing the dialog blocks its caller until the dialog is disposed.
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("Cluster Builder Property");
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
    // Apply starts disabled and becomes usable only after a tab reports an edit.
    jButtonApply.setEnabled(false);
    jButtonApply.setText("Apply");
    jButtonApply.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonApply_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jTabbedPane1.setBorder(border1);
    jTabbedPane1.setPreferredSize(new Dimension(495, 385));
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    jPanel1.add(jButtonApply, null);
    jTabbedPane1.add(tabOnline, "Online");
    // The name, type and server arguments are passed as null for these tabs.
    tabOnline.openCB(jButtonApply, clpHead, null, null, null);
    if(bLogTab) {
      jTabbedPane1.add(tabLog, "Log");
      tabLog.openCB(jButtonApply, clpHead, null, null, null);
    }
    if(bWinTab) {
      jTabbedPane1.add(tabWin, "Window");
      tabWin.openCB(jButtonApply, clpHead, null, null, null);
    }
  }
  /**
   * Localizes the buttons, the tab pane and the dialog. It then makes Ok the default button and
   * registers the escape handler, so it must run after jbInit has created those components.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();

    CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
    CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
    // The tab-pane bundle key reflects which optional tabs exist. For example, with bLogTab true
    // and bWinTab false, the key is "jTabbedPane2".
    if(!bLogTab && !bWinTab)
      CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
    else if(bLogTab && !bWinTab)
      CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane2");
    else if(!bLogTab && bWinTab)
      CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane3");
    else
      CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane4");
    CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

    // Pressing Enter in the dialog triggers Ok.
    this.getRootPane().setDefaultButton(jButtonOk);


    // The escape listener is registered through the head on the content pane, and preDispose later
    // removes it with removeAllListener.
    clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          escapeKey_actionPerformed(e);
        }
      }
    });
    
  }
  /**
   * A title-bar close is routed through cancel. If any tab refuses, the method returns before
   * calling super, so the close event is dropped and the dialog stays open.
   */
  protected void processWindowEvent(WindowEvent e) {
    if(e.getID() == e.WINDOW_CLOSING) {
      if(!cancel())
        return;
    }
    super.processWindowEvent(e);
  }
  /**
   * Calls closeCB on each present tab. Because of the compound &=, every tab is asked even after
   * one has refused, and the dialog is disposed only if all of them return true.
   */
  boolean cancel() {
    boolean ret = true;

    ret &= tabOnline.closeCB();
    if(bLogTab) {
      ret &= tabLog.closeCB();
    }
    if(bWinTab) {
      ret &= tabWin.closeCB();
    }
    if(!ret)
      return ret;

    // Listeners registered through the head are removed before the window is disposed.
    preDispose();
    dispose();

    return ret;
  }
  private void preDispose() {
    clpHead.removeAllListener((JPanel)this.getContentPane());
  }
  /**
   * Ok closes the dialog only when apply succeeds; otherwise the dialog stays open for correction.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    if(!apply())
      return;

    preDispose();
    dispose();
  }
  /**
   * Applying happens in two phases. First every present tab validates through applyBeforeCB, and
   * only if all pass does any tab commit through applyCB. A single failed check therefore leaves
   * every tab's data uncommitted.
   */
  boolean apply() {
    boolean ret = true;

    ret &= tabOnline.applyBeforeCB();
    if(bLogTab) {
      ret &= tabLog.applyBeforeCB();
    }
    if(bWinTab) {
      ret &= tabWin.applyBeforeCB();
    }
    if(!ret)
      return ret;
    
    tabOnline.applyCB();
    if(bLogTab) {
      tabLog.applyCB();
    }
    if(bWinTab) {
      tabWin.applyCB();
    }
    return ret;
  }
  void jButtonCancel_actionPerformed(ActionEvent e) {
    cancel();
  }
  /**
   * Apply keeps the dialog open. After a successful apply it disables the button until the next
   * edit; after a failed apply the button stays enabled.
   */
  void jButtonApply_actionPerformed(ActionEvent e) {
    if(apply()) {
      jButtonApply.setEnabled(false);
    }
  }
  /**
   * Escape behaves exactly like the Cancel button.
   */
  void escapeKey_actionPerformed(KeyEvent e) {
    cancel();
  }
}
