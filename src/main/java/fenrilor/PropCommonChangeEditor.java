/*
 * Modal dialog that lets the user choose a script editor: the standard editor, whose name comes
 * from a cluster policy property (prefixed with the bin directory on Linux), or an external editor
 * picked through a file chooser. The constructor reads the saved choice from CalnotiaReg under an
 * "editor" key, using the "external" flag and a "win" or "linux" value. It then builds and
 * localizes the form. OK resolves the final path, writes both values back and sets selectedOK,
 * which callers read from the public fields once the modal dialog returns. The static
 * getEditorName repeats the same lookup without opening the dialog.
 */
package fenrilor;

import calnotia.CalnotiaCfg;
import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaReg;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;

public class PropCommonChangeEditor extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JPanel jPanel2 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabelSelectScriEdit = new JLabel();
  private Border border1;
  private BorderLayout borderLayout2 = new BorderLayout();
  private JRadioButton jRadioButtonStandEdit = new JRadioButton();
  private JRadioButton jRadioButtonExternalEdit = new JRadioButton();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JPanel jPanel7 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private Border border2;
  private Border border3;


  /**
   * Supplies the OS checks, cluster policy, resource bundle, logging and Escape-listener
   * registration; it is set before anything else in the constructor because every later step uses
   * it.
   */
  private CalnotiaHead clpHead = null;

  private ButtonGroup buttonGroup1 = new ButtonGroup();

  /**
   * Localized description for the "exe" filter in the Browse file chooser; it is loaded in the
   * constructor, so it exists before any Browse click.
   */
  private String descript = null;

  /**
   * Editor path. The constructor sets it, Browse replaces it, and OK recomputes it; callers read
   * it after the dialog closes.
   */
  public String editorName = null;

  /**
   * True only when the stored "external" value is exactly "true"; a missing or different value
   * means the standard editor.
   */
  public boolean externalEditor = false;

  /**
   * Set to true only by OK; Cancel and Escape set it false, so callers can tell whether editorName
   * and externalEditor were committed.
   */
  public boolean selectedOK = false;

  private JLabel imageLabel = new JLabel();
  JPanel jPanel8 = new JPanel();

  JTextField jTextField1 = new JTextField();
  BorderLayout borderLayout6 = new BorderLayout();
  JButton jButtonBrowse = new JButton();

  public PropCommonChangeEditor(Dialog parent, CalnotiaHead calnotiaHead) throws
      HeadlessException {
    super(parent);
    clpHead = calnotiaHead;


    // getClass().toString() yields "class fenrilor.PropCommonChangeEditor", while
    // getEditorBasePath passes the bare class name to makeKey. The two keys agree only if makeKey
    // treats both forms alike.
    String keyEditor = CalnotiaReg.makeKey(getClass().toString())
        + "/" + "editor";
    String tmpExternal = CalnotiaReg.getValue(keyEditor, "external");
    // equals is case-sensitive, so a stored "TRUE" counts as false.
    externalEditor = (tmpExternal != null) ? tmpExternal.equals("true") : false;

    // Every OS that is not Windows uses the "linux" key, but the bin-directory prefix below
    // depends on isLinuxOS, so an OS that is neither gets the "linux" value with no prefix.
    String keyOS = null;
    if (clpHead.isWindowsOS()) {
      keyOS = "win";
    }
    else {
      keyOS = "linux";
    }

    // An external editor is stored as a full path, but the standard editor is a policy value
    // resolved against the bin directory on Linux. For example, bin path "/opt/x/bin" and value
    // "ed" give "/opt/x/bin/ed".
    if (externalEditor) {
      editorName = CalnotiaReg.getValue(keyEditor, keyOS);
    }
    else {
      editorName = clpHead.getCfgCluster().getPolicyProperty(keyEditor + "/" + keyOS);
      if( clpHead.isLinuxOS() ){
        editorName =  clpHead.getClpSystem().getDirBinPath() + File.separator + editorName;
      }
    }

    descript = CalnotiaI18N.getLabel(clpHead.getI18N(),getClass().toString(),"DescriptionExec");

    // jbInit must come first because init sets text and selection on the components it builds; an
    // exception is only printed, which leaves the dialog partly built.
    try {
      jbInit();
      init();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
    border2 = BorderFactory.createEmptyBorder(5, 16, 5, 0);
    border3 = BorderFactory.createEmptyBorder(0, 64, 0, 10);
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
    jPanel2.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // One column and four rows: the label with its icon, the two radio buttons, then the path
    // field with Browse.
    gridLayout1.setRows(4);
    jPanel3.setLayout(borderLayout1);
    jLabelSelectScriEdit.setText("Select a script editor.");
    jPanel4.setLayout(borderLayout2);
    jRadioButtonStandEdit.setText("Standard editor(S)");
    jRadioButtonStandEdit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonStandEdit_actionPerformed(e);
      }
    });
    jRadioButtonExternalEdit.setText("External editor(E)");
    jRadioButtonExternalEdit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonExternalEdit_actionPerformed(e);
      }
    });
    jPanel5.setLayout(borderLayout3);
    jPanel6.setLayout(borderLayout4);
    jPanel7.setLayout(borderLayout5);
    jPanel7.setBorder(border2);
    jPanel2.setBorder(border1);
    this.setModal(true);
    this.setTitle("Script editor change");
    // The 64-pixel left inset indents the option rows under the icon and label row.
    jPanel4.setBorder(border3);
    jPanel5.setBorder(border3);
    jPanel6.setBorder(border3);
    imageLabel.setIcon(new ImageIcon(CalnotiaCfg.editorUrl));
    jTextField1.setPreferredSize(new Dimension(256, 21));
    // The field is read-only, so its text changes only through init and a Browse approval.
    jTextField1.setEditable(false);
    jPanel8.setLayout(borderLayout6);
    jButtonBrowse.setText("Browse(B)");
    jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonBrowse_actionPerformed(e);
      }
    });
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    this.getContentPane().add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(jPanel3, null);
    jPanel3.add(jLabelSelectScriEdit, BorderLayout.CENTER);
    jPanel3.add(imageLabel, BorderLayout.WEST);
    jPanel2.add(jPanel4, null);
    jPanel4.add(jRadioButtonStandEdit, BorderLayout.CENTER);
    jPanel2.add(jPanel5, null);
    jPanel5.add(jRadioButtonExternalEdit, BorderLayout.CENTER);
    jPanel2.add(jPanel6, null);
    jPanel6.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(jPanel8, BorderLayout.NORTH);
    jPanel8.add(jTextField1, BorderLayout.CENTER);
    jPanel8.add(jButtonBrowse, BorderLayout.EAST);
    // Grouping the two radio buttons makes them exclusive, so exactly one option stays selected
    // after init.
    buttonGroup1.add(jRadioButtonStandEdit);
    buttonGroup1.add(jRadioButtonExternalEdit);
  }

  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonBrowse, rb, getClass().toString(), "jButtonBrowse");
    CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
    CalnotiaI18N.setBundle(jLabelSelectScriEdit, rb, getClass().toString(),
                          "jLabelSelectScriEdit");
    CalnotiaI18N.setBundle(jRadioButtonExternalEdit, rb, getClass().toString(),
                          "jRadioButtonExternalEdit");
    CalnotiaI18N.setBundle(jRadioButtonStandEdit, rb, getClass().toString(),
                          "jRadioButtonStandEdit");
    CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");

    // The field also shows the standard path, but init disables it when the standard editor is
    // chosen.
    jTextField1.setText(editorName);
    if (externalEditor) {
      jRadioButtonExternalEdit.setSelected(true);
      jTextField1.setEnabled(true);
      jButtonBrowse.setEnabled(true);
    }
    else {
      jRadioButtonStandEdit.setSelected(true);
      jTextField1.setEnabled(false);
      jButtonBrowse.setEnabled(false);
    }

    // Enter activates OK.
    this.getRootPane().setDefaultButton(jButtonOk);
    // Escape acts like Cancel; preDispose removes this listener again through clpHead.
    clpHead.addEscapeKeyListener( (JPanel) this.getContentPane(), new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          escapeKey_actionPerformed(e);
        }
      }
    });
  }

  /**
   * Passes events straight on, so closing from the title bar does none of the work that Cancel or
   * OK does.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
  }

  /**
   * Every close path runs this before dispose, which removes the listeners that init registered
   * through clpHead.
   */
  private void preDispose() {
    clpHead.removeAllListener( ( (JPanel) this.getContentPane()));
  }

  /**
   * For the standard option, the path is looked up again rather than taken from the field, so the
   * saved value always follows the current policy.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {

    selectedOK = true;
    if(jRadioButtonExternalEdit.isSelected()){
      externalEditor = true;
      editorName = jTextField1.getText();
    }else{
      externalEditor = false;
      editorName = clpHead.getCfgCluster().getPolicyProperty(getEditorBasePath() + "/" + getEditorOsPath(clpHead));
      if( clpHead.isLinuxOS() ){
        editorName =  clpHead.getClpSystem().getDirBinPath() + File.separator + editorName;
      }

    }

    // Log level 8 records the registry key, the OS value name, the path and the external flag
    // being saved.
    clpHead.LOG(8,"save editor "+ " key:" + getEditorBasePath() + "   os path:" + getEditorOsPath(clpHead) + "   name:"  + editorName + "  fg:" + externalEditor);
    // The path is written under the OS key even for the standard editor. Because the "external"
    // flag is written as "false" in that case, getEditorName and the constructor ignore this
    // stored value and use the policy instead.
    CalnotiaReg.setValue(getEditorBasePath(),getEditorOsPath(clpHead),editorName);
    if (externalEditor){
      CalnotiaReg.setValue(getEditorBasePath(),"external","true");
    }else{
      CalnotiaReg.setValue(getEditorBasePath(),"external","false");
    }


    // Listeners are removed before dispose so that clpHead no longer holds this dialog's content
    // pane.
    preDispose();
    dispose();

  }

  void jButtonCancel_actionPerformed(ActionEvent e) {
    selectedOK = false;
    preDispose();
    dispose();
  }

  void escapeKey_actionPerformed(KeyEvent e) {
    selectedOK = false;
    preDispose();
    dispose();
  }

  void jRadioButtonStandEdit_actionPerformed(ActionEvent e) {
    jTextField1.setEnabled(false);
    jButtonBrowse.setEnabled(false);
  }

  void jRadioButtonExternalEdit_actionPerformed(ActionEvent e) {
    jTextField1.setEnabled(true);
    jButtonBrowse.setEnabled(true);
  }

  void jButtonBrowse_actionPerformed(ActionEvent e) {
    try {
      // The chooser opens at the path currently in the field; an empty field gives the chooser its
      // default directory.
      JFileChooser jFChooser = new JFileChooser(jTextField1.getText());
      WinFileFilter filter = new WinFileFilter("exe", descript);
      FileFilter allFilter = jFChooser.getAcceptAllFileFilter();
      // The accept-all filter is removed and added back so its position in the filter list can be
      // set per OS: after the "exe" filter on Windows and before it elsewhere.
      jFChooser.removeChoosableFileFilter(jFChooser.getAcceptAllFileFilter());
      if( clpHead.isWindowsOS() ){
        jFChooser.addChoosableFileFilter(allFilter);
        jFChooser.addChoosableFileFilter(filter);
      }else{
        jFChooser.addChoosableFileFilter(filter);
        jFChooser.addChoosableFileFilter(allFilter);
      }
      jFChooser.setMultiSelectionEnabled(false);
      int ret = jFChooser.showOpenDialog(this);
      if (ret == JFileChooser.APPROVE_OPTION) {
        clpHead.LOG(8,
                    getClass().getName() + " :: " + "fileChooser(getName)  " +
                    jFChooser.getSelectedFile().getName());
        clpHead.LOG(8,
                    getClass().getName() + " :: " + "fileChooser(getPath)  " +
                    jFChooser.getSelectedFile().getPath());
        // The chosen path replaces editorName at once but reaches the registry only on OK. Cancel
        // therefore leaves the stored value unchanged, even though this field was modified.
        editorName = jFChooser.getSelectedFile().getPath();
        jTextField1.setText(editorName);
      }

    }
    catch (SecurityException se) {
      String detail[] = {
          se.getLocalizedMessage()};
      WinMsgBox.showDialog(clpHead, this, 0, detail);

    }
  }

  /**
   * Resolves the editor the same way as the constructor but through the static key helpers, so it
   * works without creating the dialog.
   */
  public static String getEditorName(CalnotiaHead head) {
    String ret = null;
    CalnotiaCfgClus clus = head.getCfgCluster();

    if(getExternalEditor() ){
      ret = CalnotiaReg.getValue(getEditorBasePath(), getEditorOsPath(head) );
    }else{
      ret = clus.getPolicyProperty(getEditorBasePath() + "/" + getEditorOsPath(head));
      if( head.isLinuxOS() ){
        ret =  head.getClpSystem().getDirBinPath() + File.separator + ret;
      }
    }

    head.LOG(8,"load editor "+ " key:" + getEditorBasePath() + "   os path:" + getEditorOsPath(head) + "   name:"  + ret + "  fg:" + getExternalEditor());


    return ret;
  }

  /**
   * Applies the same parsing as the constructor: only an exact "true" selects the external editor.
   */
  private static boolean getExternalEditor() {
    String tmpExternal = CalnotiaReg.getValue(getEditorBasePath(), "external");
    return (tmpExternal != null) ? tmpExternal.equals("true") : false;
  }

  /**
   * Shared by OK and the static readers so that saving and loading use the same base key.
   */
  private static String getEditorBasePath(){
    return CalnotiaReg.makeKey("fenrilor.PropCommonChangeEditor") +
        "/" + "editor";
  }

  /**
   * Gives "win" on Windows and "linux" for every other OS, which names the value stored under the
   * base key.
   */
  private static String getEditorOsPath(CalnotiaHead head){
    String keyOS = null;
    if (head.isWindowsOS()) {
      keyOS = "win";
    }
    else {
      keyOS = "linux";
    }
    return keyOS;
  }

}
