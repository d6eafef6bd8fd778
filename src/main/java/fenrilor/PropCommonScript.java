/*
 * Modal dialog that hosts a single TabCommonScriptSetting tab with OK, Cancel and Apply buttons,
 * for either a named resource or the cluster (chosen by the constructor used). OK and Apply first
 * ask the tab to validate, then reset its data in wizard mode, and outside wizard mode write the
 * settings through setTuningData. Cancel, Escape and the window close box check whether the tab is
 * still editing, then reload the tab data and close the tab. In wizard mode the dialog keeps its
 * listeners until setTuningData is called. The static methods delegate default-script copying and
 * checks to TabCommonScriptSetting.
 */
package fenrilor;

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

public class PropCommonScript extends JDialog {
  private CalnotiaHead clpHead = null;
  /**
   * When true, OK and Apply skip setTuningData, the tab is reloaded or reset, and listener removal
   * waits for setTuningData.
   */
  private boolean wizard = false;

  private String resName = null;
  private String resType = null;
  private String grpName = null;
  private String scrFileName = null;
  private String actPath = null;

  /**
   * Set by a successful OK or Apply and never cleared, so an Apply followed by Cancel still
   * reports true.
   */
  private boolean selectedOK = false;

  /**
   * Set only by the cluster constructor, before jbInit, so that jbInit picks the tab constructor
   * that takes no group name.
   */
  private boolean isClu = false;

  /**
   * Created in jbInit; the close paths call isEditing on it without a null check.
   */
  private TabCommonScriptSetting tabSetting = null;

  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1;
  private JButton jButtonApply = new JButton();

  public boolean isOK() {
    return selectedOK;
  }


  /**
   * Dialog constructor
   * @param name resource name
   * @param type resource type
   * @param wiz  Is this dialog used in the wizard screen? true or false
   */
  public PropCommonScript(Dialog parent, CalnotiaHead head, String name, String type, boolean wiz, String groupName,String scrName, String actBasePath) throws HeadlessException {
    super(parent);
    wizard = wiz;
    clpHead = head;
    resName = name;
    resType = type;
    grpName = groupName;
    scrFileName = scrName;
    actPath = actBasePath;

    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * for cluster resource constructor
   */
  public PropCommonScript(Dialog parent, CalnotiaHead head,  boolean wiz,String scrName, String actBasePath) throws HeadlessException {
    super(parent);
    wizard = wiz;
    clpHead = head;

    scrFileName = scrName;
    actPath = actBasePath;

    isClu = true;

    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
    this.getContentPane().setLayout(borderLayout1);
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
    // Apply starts disabled; the button is handed to the tab through openCB, and a non-wizard
    // Apply disables it again after saving.
    jButtonApply.setEnabled(false);
    jButtonApply.setText("Apply(A)");
    jButtonApply.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButtonApply_actionPerformed(e);
      }
    });
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("Disk resource turnig properties");
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);

    jPanel1.add(jButtonApply, null);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

    if( isClu ){
      tabSetting = new TabCommonScriptSetting(wizard,scrFileName,actPath);
    }else{
      tabSetting = new TabCommonScriptSetting(wizard,grpName,scrFileName,actPath);
    }

    jTabbedPane1.add(tabSetting, "Parameter");

    tabSetting.openCB(jButtonApply,clpHead,resName ,resType , null);

  }

  private void init(){

    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonApply,rb,getClass().toString(),"jButtonApply");
    CalnotiaI18N.setBundle(jButtonCancel,rb,getClass().toString(),"jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk,rb,getClass().toString(),"jButtonOk");
    CalnotiaI18N.setBundle(jTabbedPane1,rb,getClass().toString(),"jTabbedPane1");
    CalnotiaI18N.setBundle(this,rb,getClass().toString(),"jDialog");

    this.getRootPane().setDefaultButton(jButtonOk);
    clpHead.addEscapeKeyListener( (JPanel) this.getContentPane(), new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          escapeKey_actionPerformed(e);
        }
      }
    });
  }

  /**
   * Returns true when there is no tab. Otherwise it returns the tab's closeCB answer, which the
   * window-closing path uses to veto the close.
   */
  private boolean tabClose(){
    boolean ret = true;

    if(tabSetting != null ){
      ret &= tabSetting.closeCB();
    }

    return ret;
  }

  /**
   * Has an effect only in wizard mode; it reloads the tab data and restores OK as the default
   * button.
   */
  private void tabReload(){
    if (wizard){

      if(tabSetting != null ){
        tabSetting.dataReload();
      }

      getRootPane().setDefaultButton(jButtonOk);
    }
  }

  void tabReset(){
    if (wizard){

      if(tabSetting != null ){
        tabSetting.dataReset();
      }

      getRootPane().setDefaultButton(jButtonOk);
    }
  }

  /**
   * While the tab is editing or refuses to close, the method returns before calling super, so the
   * close request is dropped and the window stays open.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (wizard){
      if ( e.getID() == WindowEvent.WINDOW_ACTIVATED) {
        getRootPane().setDefaultButton(jButtonOk);
      }
    }

    if ( e.getID() == WindowEvent.WINDOW_CLOSING) {
      if(tabSetting.isEditing(5501)){
        return;
      }
      tabReload();

      if(!tabClose()){
        return;
      }

      // In wizard mode the listeners stay registered; setTuningData removes them later.
      if(!wizard){
        preDispose();
      }
      dispose();

    }

    super.processWindowEvent(e);
  }

  private void preDispose() {
     clpHead.LOG(8,"predispose");
     clpHead.removeAllListener((JPanel) getContentPane());
   }

  /**
   * The wait cursor runs during validation and saving; the finally block stops it even when a
   * failed applyBefore returns early, which leaves the dialog open.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();

    try{

      if( !applyBefore() ){
        return;
      }
      selectedOK = true;
      tabReset();


      if (!wizard) {
        setTuningData(resName, resType);
      }

      // The result of tabClose is ignored here, so OK closes the dialog even if the tab objects.
      tabClose();
    }finally{
      winCur.interrupt() ;
      winCur = null;
    }


    if (!wizard) {
      preDispose();
    }
    dispose();
  }

  /**
   * Combines the tab's pre-apply check with &=; false blocks both OK and Apply.
   */
  boolean applyBefore(){
    boolean ret = true;

    if( tabSetting != null ){
      ret &= tabSetting.applyBeforeCB();
    }

    return ret;
  }

  void jButtonCancel_actionPerformed(ActionEvent e) {

      // Cancel does nothing while the tab reports editing. Unlike the close box, it ignores
      // tabClose's answer and always disposes.
      if(tabSetting.isEditing(5501)){
        return;
      }
    tabReload();
    tabClose();
    if (!wizard) {
      preDispose();
    }
    dispose();
  }

  /**
   * Apply validates and saves like OK but keeps the dialog open; outside wizard mode it disables
   * itself until the tab enables it again.
   */
  void jButtonApply_actionPerformed(ActionEvent e) {
    WinWaitCursor winCur = new WinWaitCursor(this);
    winCur.start();

     if( applyBefore() ){
       selectedOK = true;
       tabReset();

       if (!wizard) {
         setTuningData(resName, resType);
         jButtonApply.setEnabled(false);
       }
     }
    winCur.interrupt() ;
    winCur = null;
  }


  /**
   * Same sequence as Cancel, triggered by the Escape listener that init registers.
   */
  void escapeKey_actionPerformed(KeyEvent e) {
    if(tabSetting.isEditing(5501)){
      return;
    }
    tabReload();
    tabClose();
    if (!wizard) {
      preDispose();
    }
    dispose();
  }

  /**
   * Writes the tab's settings for the given name and type. In wizard mode the dialog's own paths
   * never call it, so the preDispose they skipped runs here.
   */
  public void setTuningData(String name, String type) {

    if( tabSetting != null ){
      tabSetting.setCfgData( name,type);
    }

    if (wizard) {
      preDispose();
    }
  }

  /**
   * Copies the default script first, then records its path under the group and resource.
   */
  public static void setDefaultScript(CalnotiaHead head,String grpName,String resName,String resType,String basePath,String fileName){
    TabCommonScriptSetting.copyDefaultScript(head,grpName,resName,fileName);
    TabCommonScriptSetting.setDefaultScriptPath(head,grpName,resName,resType,basePath,fileName);
  }

  /**
   * Cluster form of the method above: it copies the default script, then records its path with no
   * group or resource names.
   */
  public static void setDefaultScript(CalnotiaHead head,String basePath,String fileName){
    TabCommonScriptSetting.copyDefaultScript(head,fileName);
    TabCommonScriptSetting.setDefaultScriptPath(head,basePath,fileName);
  }



  /**
   * Delegates to TabCommonScriptSetting to check whether the named script exists for that group
   * and resource.
   */
  public static boolean hasScript(CalnotiaHead head,String grpName,String resName,String fileName){
    return TabCommonScriptSetting.hasScript(head,grpName,resName,fileName);
  }


  public static boolean hasScript(CalnotiaHead head,String fileName){
    return TabCommonScriptSetting.hasScript(head,fileName);
  }


}
