/*
 * Shows a modal dialog with a single TabClusMailReportEditParam tab and records in selectedOk
 * whether the user confirmed input that passed validation. The wizard flag changes what confirming
 * does. Outside wizard mode, OK and Apply call setTuningData, which pushes the panel's values with
 * applyCB. In wizard mode, OK only validates and closes, and Apply does nothing. Cancel, Escape
 * and the close box all call cancel(), where the panel may veto closing.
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
import java.awt.event.ActionListener;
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

public class PropClusMailReportEdit extends JDialog
{
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private JButton jButtonApply = new JButton();

  private TabClusMailReportEditParam tabParam = null;
  private CalnotiaHead clpHead = null;
  private boolean wizard = false;

  /**
   * Set true once validation passes on OK or Apply and never reset, so after the modal dialog
   * returns the caller can read it through isSelectedOK.
   */
  private boolean selectedOk = false;
  public PropClusMailReportEdit(Dialog parent,CalnotiaHead head,boolean wiz)
  												        throws HeadlessException {
    super(parent);
    clpHead = head;
    wizard = wiz;
    try  {
      jbInit();
      init();
    }catch(Exception e)    {
      e.printStackTrace();
    }
  }
  public boolean isSelectedOK() {
    return selectedOk;
  }
  private void jbInit() throws Exception {
    // Empty border of 5 pixels on the top, left and right of the tab pane and none at the bottom.
    border1 = BorderFactory.createEmptyBorder(5,5,0,5);
    getContentPane().setLayout(borderLayout1);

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

    jButtonApply.setText("Apply(A)");
    jButtonApply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonApply_actionPerformed(e);
      }
    });
    // Apply starts disabled; the panel receives the button through openCB later in this method.
    jButtonApply.setEnabled(false);


    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel,null);
    jPanel1.add(jButtonApply,null);

    jTabbedPane1.setBorder(border1);
    jTabbedPane1.setPreferredSize(new Dimension(495, 385));


    setModal(true);
    setResizable(false);
    setTitle("Disk resource tuning properties");
    getContentPane().add(jPanel1, BorderLayout.SOUTH);

    getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

    tabParam = new TabClusMailReportEditParam(wizard);
    // JTabbedPane uses the string constraint as the tab title.
    jTabbedPane1.add(tabParam,"Destination");
    tabParam.openCB(this.jButtonApply,clpHead,null,null,null);

  }
  private void init() {
    // The no-argument getI18N is used, so the head object's default bundle supplies these labels.
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(this,rb,this.getClass().toString(),"jDialog");
    CalnotiaI18N.setBundle(jButtonApply,rb,this.getClass().toString(),"jButtonApply");
    CalnotiaI18N.setBundle(jButtonCancel,rb,this.getClass().toString(),"jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");
    CalnotiaI18N.setBundle(jTabbedPane1,rb,this.getClass().toString(),"jTabbedPane1");
    this.getRootPane().setDefaultButton(jButtonOk);
    clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          escapeKey_actionPerformed(e);
        }
      }
    });
  }
  /**
   * closeCB decides whether the dialog may close; false keeps it open and is returned, true
   * disposes it.
   */
  boolean cancel() {
    boolean ret = false;

		  ret = tabParam.closeCB();
		  if(!ret) return ret;


    dispose();
    return ret;
  }
  protected void processWindowEvent(WindowEvent e){
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      if (!cancel()) return;
    }
    // Each activation hands focus back to the panel through setFocus before normal processing.
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      tabParam.setFocus();
    }
    super.processWindowEvent(e);
  }
  public void preDispose(){
    clpHead.LOG(8,this.getClass().getName()+" :: "+"predispose");
    clpHead.removeAllListener((JPanel)this.getContentPane());
  }
  void jButtonOk_actionPerformed(ActionEvent e) {
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();

    try{

      // A failed validation returns early, leaving the dialog open and selectedOk unchanged; the
      // finally block still stops the wait cursor.
      if (!applyBefore()) return;
      selectedOk = true;

      // In wizard mode nothing is applied here, and the caller learns of the confirmation only
      // through isSelectedOK.
      if (!wizard) {
        setTuningData();
      }

    }finally {
      winCur.interrupt();
      winCur = null;
    }
    cancel();
  }
  boolean applyBefore() {
    boolean ret = true;
    if (tabParam != null) {
      ret &= tabParam.applyBeforeCB();
    }

    return ret;
  }
  void jButtonCancel_actionPerformed(ActionEvent e) {
    cancel();
  }
  void jButtonApply_actionPerformed(ActionEvent e) {
    // Apply does nothing in wizard mode, not even validation.
    if (wizard) return;

    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();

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
   * Writes the panel's current values through applyCB; tabParam must already have been created by
   * jbInit.
   */
  public void setTuningData(){
    tabParam.applyCB();
  }
}
