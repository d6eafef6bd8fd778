/*
 * A settings tab that edits a log level and a write-to-console flag. The combo box's six entries
 * map to level bit values 1, 2, 4, 8, 16 and 32, in that order. On its first openCB the tab stores
 * the shared Apply button and the head, then loads the stored values, and only afterwards clears
 * isFirst. Listener events fired while those values load therefore do not enable Apply. applyCB
 * writes both values back through the head's data object. The Initialize button loads the defaults
 * into the controls without storing them.
 */
package renvatix;

import calnotia.CalnotiaDataTrek;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TabTrekLog extends JPanel implements CalnotiaPlugIF {
  /**
   * The display order fixes the index mapping used by applyCB and setObjects: index i corresponds
   * to bit value 2 to the power i. For example, TRACE1 at index 3 maps to 8.
   */
  private String items[] = {
    "ERROR",
    "WARNING",
    "INFORMATION",
    "TRACE1",
    "TRACE2",
    "TRACE3",
  };
  /**
   * Stays true until the first openCB finishes init. While it is true, combo and checkbox events
   * leave the Apply button untouched.
   */
  private boolean isFirst = true;

  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel2 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JLabel jLabel2 = new JLabel();
  private Border border1;
  private JPanel jPanel3 = new JPanel();
  private JLabel jLabelLevel = new JLabel();
  private BorderLayout borderLayout6 = new BorderLayout();
  /**
   * Holds the dialog's shared Apply button. It stays null until the first openCB and also serves
   * as that method's run-once guard.
   */
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private Component parent;
  JPanel jPanel5 = new JPanel();
  JButton jButtonInit = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JComboBox jComboBox1 = new JComboBox(items);
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JCheckBox jCheckBoxCon = new JCheckBox();

  /**
   * The constructor only builds the widgets. Everything that needs the head is deferred to openCB.
   */
  public TabTrekLog() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(4);
    jLabel1.setPreferredSize(new Dimension(128, 17));
    jPanel2.setLayout(borderLayout2);
    jPanel2.setBorder(border1);
    jLabelLevel.setPreferredSize(new Dimension(130, 17));
    jLabelLevel.setText("Log Level");
    jLabelLevel.setLabelFor(jComboBox1);
    jPanel3.setLayout(borderLayout6);
    jPanel3.setBorder(border1);
    jButtonInit.setText("Initialize(I)");
    jButtonInit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonInit_actionPerformed(e);
      }
    });
    jPanel5.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel4.setLayout(borderLayout3);
    jPanel4.setBorder(border1);
    jCheckBoxCon.setText("Write To Java Console");
    jCheckBoxCon.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        TabTrekLog.this.jCheckBoxCon_itemStateChanged(e);
      }
    });
    jComboBox1.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        TabTrekLog.this.jComboBox1_itemStateChanged(e);
      }
    });
    jComboBox1.setPreferredSize(new Dimension(140, 21));
    jPanel1.add(jPanel2, null);
    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel2.add(jLabel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, null);
    jPanel1.add(jPanel4);
    jPanel4.add(jCheckBoxCon, BorderLayout.WEST);
    jPanel3.add(jLabelLevel, BorderLayout.WEST);
    this.add(jPanel5, BorderLayout.SOUTH);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel5.add(jButtonInit);
    jPanel3.add(jLabelLevel, BorderLayout.CENTER);
    jPanel3.add(jComboBox1, BorderLayout.EAST);
  }
  /**
   * Requires clpHead, so it is called only from openCB after the head is stored.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();

    CalnotiaI18N.setBundle(jLabelLevel, rb, this.getClass().toString(), "jLabelLevel");
    CalnotiaI18N.setBundle(jComboBox1, rb, this.getClass().toString(), "jComboBox1");
    CalnotiaI18N.setBundle(jCheckBoxCon, rb, this.getClass().toString(), "jCheckBoxCon");
    CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");

    // Loads the stored values rather than the defaults. The selection changes this makes fire item
    // events, which isFirst suppresses.
    setObjects(false);

    parent = clpHead.getOwnerDialog(this);
  }
  /**
   * Only the first call has any effect. Later calls, even with a different button or head, are
   * ignored because applyBtn is already set.
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    if(applyBtn == null) {
      applyBtn = btn;
      clpHead = head;

      init();

      isFirst = false;
    }
  }
  /**
   * No check is needed here, since both controls can only hold values from the fixed list or a
   * checked state.
   */
  public boolean applyBeforeCB() {
    return true;
  }
  /**
   * Converts the selected index to its bit value. For example, index 2 (INFORMATION) is stored as
   * 4. An index of -1 matches no case and leaves the stored level alone, but the console flag is
   * written in every case.
   */
  public void applyCB() {
    // combo index -> log level bit value
    int lvl = jComboBox1.getSelectedIndex();
    switch(lvl) {
    case 0:
      clpHead.getClpData().setLogLevel(clpHead, 1);
      break;
    case 1:
      clpHead.getClpData().setLogLevel(clpHead, 2);
      break;
    case 2:
      clpHead.getClpData().setLogLevel(clpHead, 4);
      break;
    case 3:
      clpHead.getClpData().setLogLevel(clpHead, 8);
      break;
    case 4:
      clpHead.getClpData().setLogLevel(clpHead, 16);
      break;
    case 5:
      clpHead.getClpData().setLogLevel(clpHead, 32);
    }
    clpHead.getClpData().setLogConsole(clpHead, jCheckBoxCon.isSelected());
  }
  public boolean closeCB() {
    return true;
  }
  public String[] getTarget() {
    String[] grpName = new String[0];
    return grpName;
  }
  /**
   * When bDefault is true, the method reads the default level and flag; otherwise it reads the
   * currently stored ones. A level that is not one of the six bit values matches no case and
   * leaves the combo selection unchanged. For example, 16 selects index 4 (TRACE2).
   */
  private void setObjects(boolean bDefault) {
    int lvl;

    if(bDefault) {
      lvl = CalnotiaDataTrek.getLogLevelDefault(clpHead);
      jCheckBoxCon.setSelected(clpHead.getClpData().getLogConsoleDefault(clpHead));
    }
    else {
      lvl = clpHead.getClpData().getLogLevel(clpHead);
      jCheckBoxCon.setSelected(clpHead.getClpData().getLogConsole(clpHead));
    }

    // log level bit value -> combo index
    switch(lvl) {
    case 1:
      jComboBox1.setSelectedIndex(0);
      break;
    case 2:
      jComboBox1.setSelectedIndex(1);
      break;
    case 4:
      jComboBox1.setSelectedIndex(2);
      break;
    case 8:
      jComboBox1.setSelectedIndex(3);
      break;
    case 16:
      jComboBox1.setSelectedIndex(4);
      break;
    case 32:
      jComboBox1.setSelectedIndex(5);
    }
  }

  /**
   * Takes a snapshot of both controls, then loads the defaults. Apply is enabled only if the
   * checkbox state or the combo index actually changed, and the defaults are not stored until
   * applyCB runs.
   */
  void jButtonInit_actionPerformed(ActionEvent e) {

    boolean isConChecked = jCheckBoxCon.isSelected();
    int jComboBox1Bk = jComboBox1.getSelectedIndex();

    setObjects(true);

    if(isConChecked == jCheckBoxCon.isSelected() &&
       jComboBox1Bk == jComboBox1.getSelectedIndex()) {
      return;
    }

    applyBtn.setEnabled(true);
  }
  /**
   * After init, any selection change enables Apply, even one that returns to the original value.
   * Neither this handler nor the checkbox handler ever disables the button.
   */
  public void jComboBox1_itemStateChanged(ItemEvent e) {
    if(isFirst)
      return;

    applyBtn.setEnabled(true);
  }
  public void jCheckBoxCon_itemStateChanged(ItemEvent e) {
    if(isFirst)
      return;

    applyBtn.setEnabled(true);
  }
}
