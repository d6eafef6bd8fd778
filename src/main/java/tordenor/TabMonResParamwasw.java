/*
 * Builds a Swing settings panel with fields for server name, profile name, username, password and
 * an editable install-path combo box, and reads and writes them as properties of a monitor
 * resource under a common "parameters/" prefix. The host calls openCB, which on first use loads
 * labels, length-limited documents and initial values: policy defaults in wizard mode, saved
 * config otherwise. applyBeforeCB then trims the fields and validates the path, and applyCB stores
 * all five values. Focus and caret listeners restore emptied required fields and keep the apply
 * button's state in step with the input, comparing against per-field text snapshots.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamwasw
    extends JPanel
    implements CalnotiaPlugIF {

  /**
   * Maximum lengths passed to each field's CalnotiaTextFormat document when init installs it, one
   * per stored property.
   */
  private static final int  CLP_SERVER_LEN   = 255;
  private static final int  CLP_PROFILE_LEN  = 1023;
  private static final int  CLP_USERNAME_LEN = 255;
  private static final int  CLP_PASSWORD_LEN = 255;
  private static final int  CLP_INSTPATH_LEN = 1023;

  /**
   * Selects the data source and apply-button behavior throughout: policy defaults and input
   * validation when true, saved config and change detection when false. The three-argument
   * constructor leaves it true.
   */
  private boolean           wizard           = true;

  /**
   * Stays null until the first openCB call; that null check is what makes init run exactly once.
   */
  private JButton           applyBtn         = null;
  private CalnotiaHead       clpHead          = null;
  private String            resName          = null;
  private String            resType          = null;

  /**
   * Shared prefix for every property key read or written here; each of the six paths below is
   * built from it.
   */
  private String            pathAgentparamS  = "parameters/";
  private String            pathServer       = pathAgentparamS + "server";
  private String            pathProfile      = pathAgentparamS + "profile";
  private String            pathUsername      = pathAgentparamS + "username";
  private String            pathPassword     = pathAgentparamS + "password";
  private String            pathInstPath     = pathAgentparamS + "installpath";
  private String            pathInstList     = pathAgentparamS + "installpathlist";
  /**
   * Used as the only combo entry when the policy has no install-path list.
   */
  private static final String DEF_INSTPATH     =
      "/opt/IBM/WebSphere/AppServer";

  /**
   * Snapshots of the five fields' text, taken at the end of init and after each applyCB. In
   * non-wizard mode a caret update enables apply only when the text differs from its snapshot.
   */
  private String            textFieldBK1     = "";
  private String            textFieldBK2     = "";
  private String            textFieldBK3     = "";
  private String            textFieldBK4     = "";
  private String            textFieldBK5     = "";
  /**
   * Owner component for message dialogs: the panel itself in wizard mode, otherwise the dialog
   * returned by clpHead.getOwnerDialog.
   */
  private Component         parent;

  private JPanel            jPanel1          = new JPanel();
  private BorderLayout      borderLayout1    = new BorderLayout();
  private GridLayout        gridLayout1      = new GridLayout();
  private JPanel            jPanel3          = new JPanel();
  private JPanel            jPanel4          = new JPanel();
  private BorderLayout      borderLayout3    = new BorderLayout();
  private BorderLayout      borderLayout4    = new BorderLayout();
  private JLabel            jLabelServer     = new JLabel();
  private JTextField        jTextField1      = new JTextField();
  private Border            border1;
  private BorderLayout      borderLayout6    = new BorderLayout();
  private JPanel            jPanel5          = new JPanel();
  private JLabel            jLabelUserName    = new JLabel();
  private JTextField        jTextField3      = new JTextField();
  private JPanel            jPanel2          = new JPanel();
  private JPanel            jPanel6          = new JPanel();
  private JLabel            jLabelPassword     = new JLabel();
  private BorderLayout      borderLayout2    = new BorderLayout();
  private JPanel            jPanel7          = new JPanel();
  private BorderLayout      borderLayout5    = new BorderLayout();
  /**
   * Declared as JTextField but holds a JPasswordField, so typed characters are masked while
   * getText still returns the plain value for storage.
   */
  private JTextField        jTextField4      = new JPasswordField();
  private BorderLayout      borderLayout7    = new BorderLayout();
  private JLabel            jLabelProfile     = new JLabel();
  private JTextField        jTextField2      = new JTextField();

  private JPanel            jPanel8          = new JPanel();
  private BorderLayout      borderLayout8    = new BorderLayout();
  private JPanel            jPanel9          = new JPanel();
  private BorderLayout      borderLayout9    = new BorderLayout();
  private JLabel            jLabelPath       = new JLabel();
  private JComboBox<Object> jComboBox1       = new JComboBox<Object>();
  // editor component of the editable install path combo box
  private JTextField        jTextField5      = (JTextField) jComboBox1.
      getEditor().getEditorComponent();

  /**
   * Builds the full GUI; the config head, resource name and type arrive later through openCB.
   */
  public TabMonResParamwasw(boolean wiz) {
    wizard = wiz;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only records what getTarget needs; no components are laid out and wizard keeps its default of
   * true.
   */
  public TabMonResParamwasw(CalnotiaHead head, String name, String type) {
    clpHead = head;
    resName = name;
    resType = type;
  }

  /**
   * Reads the saved (not policy) server property and wraps it in a one-element array, e.g. "srv01"
   * gives {"srv01"}; a missing property returns null instead of {null}.
   */
  public String[] getTarget() {
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
                                                resName, resType);
    String[] ret = {null};
    String tmp = mon.getProperty(pathServer);
    if (tmp == null) {
      return null;
    }
    ret[0] = tmp;
    return ret;
  }

  // GUI setup
  private void jbInit() throws Exception {

    // One empty border object is shared by every row panel, giving each row 5 pixels of top and
    // bottom padding and 10 of left and right.
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // Seven single-column grid rows, though only six row panels are added below, so the last grid
    // cell stays empty.
    gridLayout1.setRows(7);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(borderLayout4);
    jLabelServer.setPreferredSize(new Dimension(180, 17));
    jLabelServer.setLabelFor(jTextField1);
    jLabelServer.setText("Server Name");
    // Editable so the install path can be typed; jTextField5 is this combo's editor and carries
    // the path listeners.
    jComboBox1.setEditable(true);

    jTextField1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jTextField1.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jTextField2.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
      }
    });
    jTextField2.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField2_caretUpdate(e);
      }
    });
    jTextField3.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField3_focusLost(e);
      }
    });
    jTextField3.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField3_caretUpdate(e);
      }
    });
    jTextField4.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField4_focusLost(e);
      }
    });
    jTextField4.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField4_caretUpdate(e);
      }
    });
    jTextField5.addCaretListener(new CaretListener() {
        public void caretUpdate(CaretEvent e) {
            jTextField5_caretUpdate(e);
        }
    });
    jTextField5.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
            jTextField5_focusLost(e);
        }
    });
    // Pressing Enter in the combo editor clicks the root pane's default button.
    jTextField5.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
            jTextField5_keyReleased(e);
        }
    });

    jPanel3.setBorder(border1);
    jPanel4.setBorder(border1);
    jPanel5.setBorder(border1);
    jPanel5.setLayout(borderLayout6);
    jLabelUserName.setPreferredSize(new Dimension(180, 17));
    jLabelUserName.setLabelFor(jTextField3);
    jLabelUserName.setText("Username");
    jLabelPassword.setPreferredSize(new Dimension(180, 17));
    jLabelPassword.setLabelFor(jTextField4);
    jLabelPassword.setText("Password");
    jPanel2.setLayout(borderLayout2);
    jPanel2.setBorder(border1);
    jPanel7.setLayout(borderLayout5);
    jTextField4.setEnabled(true);
    jTextField4.setEditable(true);
    jTextField4.setText("");
    jPanel6.setLayout(borderLayout7);
    jPanel6.setBorder(border1);
    jLabelProfile.setPreferredSize(new Dimension(180, 15));
    jLabelProfile.setLabelFor(jTextField2);
    jLabelProfile.setText("Profile Name");
    jPanel8.setLayout(borderLayout8);
    jPanel9.setLayout(borderLayout9);
    jLabelPath.setPreferredSize(new Dimension(180, 15));
    jLabelPath.setLabelFor(jComboBox1);
    jLabelPath.setText("Install Path");
    jPanel8.setBorder(border1);
    jPanel9.setBorder(border1);

    // Rows go into the grid in this order: server, profile, username, password, install path, then
    // the two empty panels jPanel8 and jPanel9.
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelServer, BorderLayout.WEST);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel1.add(jPanel5, null);
    jPanel1.add(jPanel2, null);
    jPanel1.add(jPanel6, null);
    jPanel1.add(jPanel8, null);
    jPanel1.add(jPanel9, null);
    jPanel5.add(jLabelUserName, BorderLayout.WEST);
    jPanel5.add(jTextField3, BorderLayout.CENTER);
    jPanel2.add(jLabelPassword, BorderLayout.WEST);
    jPanel2.add(jPanel7, BorderLayout.CENTER);
    // The password field sits inside the nested jPanel7 rather than directly in its row panel.
    jPanel7.add(jTextField4, BorderLayout.CENTER);
    jPanel4.add(jTextField2, BorderLayout.CENTER);
    jPanel4.add(jLabelProfile, BorderLayout.WEST);
    jPanel6.add(jComboBox1, BorderLayout.CENTER);
    jPanel6.add(jLabelPath, BorderLayout.WEST);
  }

  /**
   * Runs once, from the first openCB, after clpHead, resName and resType are set.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jLabelServer, rb, getClass().toString(),
                          "jLabelServer");
    CalnotiaI18N.setBundle(jLabelProfile, rb, getClass().toString(),
                          "jLabelProfile");
    CalnotiaI18N.setBundle(jLabelUserName, rb, getClass().toString(),
                          "jLabelUserName");
    CalnotiaI18N.setBundle(jLabelPassword, rb, getClass().toString(),
                          "jLabelPassword");
    CalnotiaI18N.setBundle(jLabelPath, rb, getClass().toString(), "jLabelPath");    
    // Documents are replaced before any setText below; installing a fresh document afterwards
    // would discard the loaded values.
    jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_SERVER_LEN));
    jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_PROFILE_LEN));
    jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));
    jTextField4.setDocument(new CalnotiaTextFormat(null, CLP_PASSWORD_LEN));
    jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
        FmtPathDir, CLP_INSTPATH_LEN));

    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
                                                resName, resType);
    if (wizard == true) {
      // wizard
      jTextField1.setText(mon.getPolicyProperty(pathServer));
      jTextField2.setText(mon.getPolicyProperty(pathProfile));
      jTextField3.setText(mon.getPolicyProperty(pathUsername));
      jTextField4.setText(mon.getPolicyProperty(pathPassword));
      jTextField5.setText(mon.getPolicyProperty(pathInstPath));

    }
    else {
      // Properties(Config)
      jTextField1.setText(mon.getProperty(pathServer));
      jTextField2.setText(mon.getProperty(pathProfile));
      jTextField3.setText(mon.getProperty(pathUsername));
      jTextField4.setText(mon.getProperty(pathPassword));
      jTextField5.setText(mon.getProperty(pathInstPath));
    }
    // Selects the loaded path before the list items are added, so the editor shows the stored
    // value even when it is not among them.
    jComboBox1.setSelectedItem(jTextField5.getText());
    // The list is a comma-separated string; e.g. "/a, /b" yields the items "/a" and "/b" after
    // trimming. StringTokenizer skips empty tokens, so "/a,,/b" also gives two items.
    String comboList = mon.getPolicyProperty(pathInstList);
    if (comboList == null) {
      comboList = DEF_INSTPATH;
      clpHead.LOG(1, "getting librarylist failed. set [" + DEF_INSTPATH + "].");
    }
    StringTokenizer st = new StringTokenizer(comboList, ",");
    int tokenCount = st.countTokens();
    for(int i=0; i<tokenCount; i++) {
      String addStr = st.nextToken().trim();
      jComboBox1.addItem(addStr);
    }
    // Baseline for change detection, taken after loading so the loaded text does not count as an
    // edit.
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK4 = jTextField4.getText();
    textFieldBK5 = jTextField5.getText();
    if (wizard) {
      parent = this;
    }
    else {
      parent = clpHead.getOwnerDialog(this);
    }
  }

  /**
   * resName and resType are updated on every call, but init reads them only on the first, when
   * applyBtn is still null.
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                     String serverName) {
    resName = name;
    resType = type;
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      init();
    }
    if (wizard) {
      // Refreshes the apply button on each open in wizard mode, since fields may already hold
      // valid policy defaults.
      applyBtn.setEnabled(checkInputData());
      jTextField1.requestFocusInWindow();
    }
  }

  /**
   * Calls every focus-lost handler with a null event so fields are trimmed, and emptied required
   * fields restored, even if focus never left them; the handlers ignore the event.
   */
  public boolean applyBeforeCB() {
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    jTextField3_focusLost(null);
    jTextField4_focusLost(null);
    jTextField5_focusLost(null);
    
    // Only the install path gets format validation here; on failure a message naming its label is
    // shown and false is returned.
    if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathDir, jTextField5.getText())) {
        WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
                CalnotiaHead.getLabelForMsg(jLabelPath.getText()), 18);
        return false;
    }
    
    return true;
  }

  /**
   * Writes all five fields to the saved config, including an empty password, then refreshes the
   * snapshots so later caret updates compare against what was just stored.
   */
  public void applyCB() {
    CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
                                                   resName, resType);
    cfgMon.setProperty(pathServer, jTextField1.getText());
    cfgMon.setProperty(pathProfile, jTextField2.getText());
    cfgMon.setProperty(pathUsername, jTextField3.getText());
    cfgMon.setProperty(pathPassword, jTextField4.getText());
    cfgMon.setProperty(pathInstPath, jTextField5.getText());

    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    textFieldBK3 = jTextField3.getText();
    textFieldBK4 = jTextField4.getText();
    textFieldBK5 = jTextField5.getText();
  }

  public boolean closeCB() {
    return true;
  }

  void jTextField1_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField1, pathServer, true);
  }

  void jTextField1_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField1, textFieldBK1);
  }

  void jTextField2_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField2, pathProfile, true);
  }

  void jTextField2_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField2, textFieldBK2);
  }

  void jTextField3_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField3, pathUsername, true);
  }

  void jTextField3_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField3, textFieldBK3);
  }

  void jTextField4_focusLost(FocusEvent e) {
    // False marks the password as optional: it is trimmed but never restored when empty, matching
    // checkInputData, which does not require it.
    textFields_focusLost(jTextField4, pathPassword, false);
  }

  void jTextField4_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField4, textFieldBK4);
  }

  void jTextField5_focusLost(FocusEvent e) {
    textFields_focusLost(jTextField5, pathInstPath, true);
  }

  void jTextField5_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField5, textFieldBK5);
  }

  // Trims the field; an emptied required field is restored from the config (non-wizard only)
  private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
    tf.setText(tf.getText().trim());
    if (isNotNull == false) {
        return;
    }
    
    if (tf.getText().length() == 0 && !wizard) {
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
                 resName, resType);
      tf.setText(mon.getProperty(confPath));
    }
  }

  private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
    // Caret events also fire on programmatic setText such as during init; requiring focus ignores
    // those, so only user edits change the button.
    if (tf.isFocusOwner() == false) {
      return;
    }
    // Wizard mode recomputes validity on every edit and can disable apply. Config mode only
    // enables it, once the text differs from the snapshot, and never disables it again.
    if (wizard) {
      applyBtn.setEnabled(checkInputData());
    }
    else if (tf.getText().equals(textFieldBK) == false) {
      applyBtn.setEnabled(true);
    }
  }

    void jTextField5_keyReleased(KeyEvent e) {
        clpHead.LOG(8, "jTextField5_keyReleased");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            clpHead.LOG(8, "jTextField5_keyReleased：VK_ENTER");
            getRootPane().getDefaultButton().doClick();
        }
    }

  /**
   * Requires non-blank server name, profile, username and install path; the password may be empty.
   * The null checks guard against a null document text before trimming.
   */
  boolean checkInputData() {
    if (jTextField1.getText() == null
        || jTextField1.getText().trim().length() == 0
       ) {
      return false;
    }
    else if (jTextField2.getText() == null
             || jTextField2.getText().trim().length() == 0
            ) {
      return false;
    }
    else if (jTextField3.getText() == null
             || jTextField3.getText().trim().length() == 0
            ) {
      return false;
    }
    else if (jTextField5.getText() == null
            || jTextField5.getText().trim().length() == 0
           ) {
     return false;
   }

    return true;
  }

}
