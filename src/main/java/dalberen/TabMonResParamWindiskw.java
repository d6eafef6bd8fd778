/*
 * Edits the settings of one disk write monitor resource: target file name, I/O size, action on
 * stall, action on disk full and a write cache check box. Values are read from and written to a
 * CalnotiaCfgMonRes built from the cluster config for the current resource name and type. The host
 * calls openCB each time the tab is shown, and its first call runs init to load the widgets;
 * applyBeforeCB then validates and applyCB stores. In wizard mode fields start from policy
 * defaults with a blank file name, and the apply button tracks whether both text fields are
 * filled; otherwise values come from the stored config and any edit enables apply. The
 * three-argument constructor builds no widgets and serves getTarget.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

// ディスク書き込み監視リソースのパラメータ設定パネル
public class TabMonResParamWindiskw extends JPanel implements CalnotiaPlugIF {
  private BorderLayout borderLayout1 = new BorderLayout();
  private Border border1;
  private Border border2;
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel1 = new JPanel();
  private JTextField jTextField1 = new JTextField();
  private BorderLayout borderLayout4 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabelbyte = new JLabel();
  private JLabel jLabelIO = new JLabel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private Border border3;
  private JPanel jPanel7 = new JPanel();
  private GridLayout gridLayout3 = new GridLayout();
  private JComboBox jComboBoxStallAction = new JComboBox();
  private JComboBox jComboBoxDiskfullAction = new JComboBox();
  private JPanel jPanelDiskfull = new JPanel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JLabel jLabelDiskfull = new JLabel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabelActionStall = new JLabel();
  private JPanel jPanel3 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JLabel jLabelFileName = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel13 = new JPanel();
  private JLabel jLabel6 = new JLabel();
  private BorderLayout borderLayout11 = new BorderLayout();
  private JLabel jLabel7 = new JLabel();
  private JCheckBox jCheckBoxKansi = new JCheckBox();
  private JPanel jPanelKansi = new JPanel();

  /**
   * Chooses where init reads values from: policy defaults when true, the stored monitor config
   * when false; it also decides whether edits enable apply directly or through checkInputData.
   */
  private boolean wizard = true; // wizard unique
  private boolean diskSelected = true; // wizard unique
  /**
   * Set by the first openCB call; being non-null afterwards is what keeps init from running again.
   */
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private String resName = null;
  private String resType = null;

  /**
   * Text of the I/O size and file name fields as last loaded or applied; outside the wizard a
   * caret update enables apply only when the current text differs from these.
   */
  private String textFieldBK1 = null; // 変更検出用の保存値
  private String textFieldBK3 = null; // 変更検出用の保存値
  /**
   * Stays true until the first init finishes, so the selection events fired while init fills and
   * selects the combo boxes do not enable the apply button.
   */
  private boolean isFirst = true;

  /**
   * Config keys; pathIOSize and pathFileName are also the keys the focus-lost handler refills
   * blank fields from.
   */
  private String pathFileName = "parameters/file";
  private String pathIOSize = "parameters/size";
  private String pathStallAction = "parameters/stallaction";
  private static String pathDiskfullerr = "parameters/diskfullerr";
  private static String pathDiskfullerrlist = "parameters/diskfullerrlist";

  /**
   * A checked box is stored as "0" and an unchecked one as "1", both when loading and when
   * applying.
   */
  private static String pathKansi = "parameters/writecache";

  /**
   * Owner for message dialogs, set at the end of init: the panel itself in wizard mode, otherwise
   * the dialog that contains it.
   */
  private Component parent;

  private JTextField jTextField3 = new JTextField();

  /**
   * The I/O size field's document holds at most CLP_IOZIZE_LEN characters; applyBeforeCB rejects
   * values below CLP_IOZIZE_MIN and quotes MIN and MAX as the range in its message.
   */
  private static final int CLP_IOZIZE_LEN = 7;
  private static final int CLP_IOZIZE_MIN = 1;
  private static final int CLP_IOZIZE_MAX = 9999999;
  /**
   * Stored stall action codes; stall combo index 0, 1 or 2 maps to these in init and applyCB.
   */
  private static final int CLP_STALLACTION_NOOPERATION = 0;
  private static final int CLP_STALLACTION_HWRESET = 1;
  private static final int CLP_STALLACTION_STOPERROR = 2;

  public TabMonResParamWindiskw() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public TabMonResParamWindiskw(boolean wiz) {
    wizard = wiz;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds no widgets and leaves wizard true; getTarget needs only the head, name and type stored
   * here.
   */
  public TabMonResParamWindiskw(CalnotiaHead head, String name, String type) {
    clpHead = head;
    resName = name;
    resType = type;
  }

  // target return
  public String[] getTarget() {
    // Returns a one-element array holding the stored file name, or null when the config has no
    // file entry.
    CalnotiaCfgMonRes mon =
        new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    String[] ret = new String[] {null};
    String value = mon.getProperty(pathFileName);
    if (value == null) {
      return null;
    }
    ret[0] = value;
    return ret;
  }

  /**
   * The north grid holds two spacer labels, and the five-row grid in the center stacks file name,
   * I/O size, stall action, disk full action and the write cache check box in that order.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
    border3 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    jTextField1.setPreferredSize(new Dimension(80, 21));
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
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
    gridLayout1.setRows(5);
    jLabelbyte.setText("byte");
    jLabelIO.setPreferredSize(new Dimension(128, 17));
    jLabelIO.setLabelFor(jTextField1);
    jLabelIO.setText("I/O size(S)");
    jPanel4.setLayout(borderLayout4);
    jPanel4.setBorder(border2);
    jPanel6.setLayout(borderLayout5);
    jPanel7.setLayout(gridLayout3);
    jPanel6.setBorder(border2);
    jLabelActionStall.setPreferredSize(new Dimension(200, 17));
    jLabelActionStall.setLabelFor(jComboBoxStallAction);
    jLabelActionStall.setText("Action On Stall(A)");
    jPanel3.setLayout(borderLayout3);
    jPanel3.setBorder(border1);
    jLabelFileName.setPreferredSize(new Dimension(200, 17));
    jLabelFileName.setLabelFor(jTextField3);
    jLabelFileName.setText("File name(N)");
    jPanel2.setLayout(borderLayout2);
    jPanel2.setBorder(border1);
    gridLayout3.setRows(2);
    jLabel6.setPreferredSize(new Dimension(128, 17));
    jPanel13.setLayout(borderLayout11);
    jPanel13.setBorder(border2);
    jTextField3.setPreferredSize(new Dimension(230, 21));
    jTextField3.setText("");
    jTextField3.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField3_caretUpdate(e);
      }
    });
    jComboBoxStallAction.setEnabled(true);
    jComboBoxStallAction.setPreferredSize(new Dimension(230, 21));
    jComboBoxStallAction.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBoxStallAction_itemStateChanged(e);
      }
    });
    jTextField3.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField3_focusLost(e);
      }
    });
    jPanelKansi.setLayout(new BorderLayout());
    jPanelKansi.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
    jCheckBoxKansi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxKansi_actionPerformed(e);
      }
    });

    this.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(jPanel1, BorderLayout.NORTH);
    jPanel4.add(jPanel5, BorderLayout.EAST);
    jPanel5.add(jTextField1, null);
    jPanel5.add(jLabelbyte, null);
    this.add(jPanel7, BorderLayout.NORTH);
    jPanel7.add(jPanel13, null);
    jPanel13.add(jLabel6, BorderLayout.WEST);
    jPanel13.add(jLabel7, BorderLayout.CENTER);
    jPanelKansi.add(jCheckBoxKansi, BorderLayout.WEST);
    jPanel1.add(jPanel2, null);
    jPanel1.add(jPanel4, null);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jComboBoxStallAction, BorderLayout.EAST);
    jPanel2.add(jLabelFileName, BorderLayout.WEST);
    jPanel3.add(jLabelActionStall, BorderLayout.WEST);
    jPanel4.add(jLabelIO, BorderLayout.CENTER);
    jPanel2.add(jTextField3, BorderLayout.EAST);
    jLabelDiskfull.setPreferredSize(new Dimension(200, 17));
    jLabelDiskfull.setText("Disk full Action(D)");
    jLabelDiskfull.setLabelFor(jComboBoxDiskfullAction);
    jComboBoxDiskfullAction.setPreferredSize(new Dimension(230, 21));
    jPanelDiskfull.setLayout(borderLayout6);
    jPanelDiskfull.add(jLabelDiskfull, BorderLayout.WEST);
    jPanelDiskfull.add(jComboBoxDiskfullAction, BorderLayout.EAST);
    jPanelDiskfull.setBorder(border1);
    jPanel1.add(jPanelDiskfull, null);
    jComboBoxDiskfullAction.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBoxDiskfullAction_itemStateChanged(e);
      }
    });
    jPanel1.add(jPanelKansi, null);
  }

  // 設定値を画面に反映
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jLabelbyte, rb, this.getClass().toString(), "jLabelbyte");
    CalnotiaI18N.setBundle(jLabelFileName, rb, this.getClass().toString(), "jLabelFileName");
    CalnotiaI18N.setBundle(jLabelActionStall, rb, this.getClass().toString(), "jLabelActionStall");
    CalnotiaI18N.setBundle(jLabelIO, rb, this.getClass().toString(), "jLabelIO");
    CalnotiaI18N.setBundle(jComboBoxStallAction, rb, this.getClass().toString(),
        "jComboBoxStallAction");
    CalnotiaI18N.setBundle(jLabelDiskfull, rb, this.getClass().toString(), "jLabelDiskfull");
    CalnotiaI18N.setBundle(jCheckBoxKansi, rb, this.getClass().toString(), "jCheckBoxKansi");
    // Must come before the setText calls below, because replacing a field's document afterwards
    // would discard the loaded text.
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_IOZIZE_LEN));
    jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 1023));

    CalnotiaCfgMonRes cfgMon =
        new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

    // Wizard mode loads policy defaults and leaves the file name blank so one must be typed; edit
    // mode loads stored values. Stall value "0" selects index 0, "1" index 1, and anything else
    // index 2.
    if (wizard) {
      jTextField1.setText(cfgMon.getPolicyProperty(pathIOSize));
      jTextField3.setText(""); // 空のまま
      if (cfgMon.getPolicyProperty(pathStallAction).equals(Integer.toString(CLP_STALLACTION_NOOPERATION))) {
        jComboBoxStallAction.setSelectedIndex(0);
      } else if (cfgMon.getPolicyProperty(pathStallAction).equals(Integer.toString(CLP_STALLACTION_HWRESET))) {
        jComboBoxStallAction.setSelectedIndex(1);
      } else {
        jComboBoxStallAction.setSelectedIndex(2);
      }
      jCheckBoxKansi.setSelected("0".equals(cfgMon.getPolicyProperty(pathKansi)));
    } else {
      jTextField1.setText(cfgMon.getProperty(pathIOSize));
      jTextField3.setText(cfgMon.getProperty(pathFileName));
      if (cfgMon.getProperty(pathStallAction).equals(Integer.toString(CLP_STALLACTION_NOOPERATION))) {
        jComboBoxStallAction.setSelectedIndex(0);
      } else if (cfgMon.getProperty(pathStallAction).equals(Integer.toString(CLP_STALLACTION_HWRESET))) {
        jComboBoxStallAction.setSelectedIndex(1);
      } else {
        jComboBoxStallAction.setSelectedIndex(2);
      }
      jCheckBoxKansi.setSelected("0".equals(cfgMon.getProperty(pathKansi)));
    }
    /* ポリシーの選択肢をリストに設定する */
    String diskfullPolicyValue = cfgMon.getPolicyProperty(pathDiskfullerrlist);
    String diskfullerrVal = null;
    if (diskfullPolicyValue != null && diskfullPolicyValue.length() > 0) {
      StringTokenizer st = new StringTokenizer(diskfullPolicyValue, ",");
      int num = st.countTokens();
      for (int i = 0; i < num; i++) {
        jComboBoxDiskfullAction.addItem(st.nextToken().trim());
      }
      if (wizard) {
        diskfullerrVal = cfgMon.getPolicyProperty(pathDiskfullerr);
      } else {
        diskfullerrVal = cfgMon.getProperty(pathDiskfullerr);
      }
      // The stored value is an index into that list and is applied only when below the item count,
      // so "2" with three items selects the third; otherwise the first item stays selected.
      if (diskfullerrVal != null && diskfullerrVal.trim().length() > 0
          && jComboBoxDiskfullAction.getItemCount() > Integer.parseInt(diskfullerrVal.trim())) {
        jComboBoxDiskfullAction.setSelectedIndex(Integer.parseInt(diskfullerrVal.trim()));
      }
    }

    // Snapshot taken after loading, so later non-wizard caret updates compare against the loaded
    // text.
    textFieldBK1 = jTextField1.getText();
    textFieldBK3 = jTextField3.getText();
    if (wizard) {
      parent = this;
    } else {
      parent = clpHead.getOwnerDialog(this);
    }
  }

  // 各タブパネルがアクティブになったときの処理
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    // Name and type are refreshed on every call, but widgets load only on the first call, when
    // applyBtn is still null; isFirst is cleared after that load.
    resName = name;
    resType = type;
    if (applyBtn == null) {
      applyBtn = btn;
      clpHead = head;
      init();
      isFirst = false;
    }
    // In wizard mode apply is enabled only while both text fields hold non-blank text, and focus
    // goes to the file name field.
    if (wizard) {
      applyBtn.setEnabled(checkInputData());
      jTextField3.requestFocusInWindow();
    }

  }

  /**
   * Runs both focus-lost handlers first so the fields are trimmed, and outside the wizard blanks
   * refilled from config, before checking. Checks run in the order file name format, I/O size
   * format, numeric check, then minimum; the first failure shows a message and returns false, so
   * an I/O size of "0" reports the range 1 to 9999999 with the field label.
   */
  public boolean applyBeforeCB() {
    jTextField1_focusLost(null);
    jTextField3_focusLost(null);

    if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField3.getText())) {
      WinMsgBox.showDialog(clpHead, parent,
          clpHead.getTabTitle(wizard, this),
          CalnotiaHead.getLabelForMsg(jLabelFileName.getText()),
          18);
      return false;
    }

    if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtNumeric, jTextField1.getText())) {
      WinMsgBox.showDialog(clpHead, parent,
          clpHead.getTabTitle(wizard, this),
          CalnotiaHead.getLabelForMsg(jLabelIO.getText()),
          18);
      return false;
    }
    if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this),
        jTextField1)) {
      return false;
    }
    int iIOSize = Integer.parseInt(jTextField1.getText());
    if (iIOSize < CLP_IOZIZE_MIN) {
      String[] msgArgs = new String[3];
      msgArgs[0] = Integer.toString(CLP_IOZIZE_MIN);
      msgArgs[1] = Integer.toString(CLP_IOZIZE_MAX);
      msgArgs[2] = CalnotiaHead.getLabelForMsg(jLabelIO.getText())[0];
      WinMsgBox.showDialog(clpHead, parent,
          clpHead.getTabTitle(wizard, this), msgArgs,
          35);
      return false;
    }
    return true;
  }

  /**
   * Writes every field back, mapping stall index 0, 1, 2 to the stored codes; the disk full value
   * is the selected combo index, which Swing reports as -1 when nothing is selected. The snapshots
   * are then reset so later edits compare against the applied text.
   */
  public void applyCB() {
    CalnotiaCfgMonRes mon =
        new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
    mon.setProperty(pathFileName, jTextField3.getText());
    mon.setProperty(pathIOSize, jTextField1.getText());
    if (jComboBoxStallAction.getSelectedIndex() == 0) {
      mon.setProperty(pathStallAction, Integer.toString(CLP_STALLACTION_NOOPERATION));
    } else if (jComboBoxStallAction.getSelectedIndex() == 1) {
      mon.setProperty(pathStallAction, Integer.toString(CLP_STALLACTION_HWRESET));
    } else {
      mon.setProperty(pathStallAction, Integer.toString(CLP_STALLACTION_STOPERROR));
    }
    mon.setProperty(pathDiskfullerr,
        Integer.toString(jComboBoxDiskfullAction.getSelectedIndex()));
    mon.setProperty(pathKansi, jCheckBoxKansi.isSelected() ? "0" : "1");
    textFieldBK1 = jTextField1.getText();
    textFieldBK3 = jTextField3.getText();
  }

  public boolean closeCB() {
    return true;
  }

  /**
   * Outside the wizard any selection change after the first load enables apply; nothing here
   * disables it again.
   */
  void jComboBoxStallAction_itemStateChanged(ItemEvent e) {
    if (isFirst) {
      return;
    }
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  void jComboBoxDiskfullAction_itemStateChanged(ItemEvent e) {
    if (isFirst) {
      return;
    }
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  private void jCheckBoxKansi_actionPerformed(ActionEvent e) {
    if (isFirst) {
      return;
    }
    if (!wizard) {
      applyBtn.setEnabled(true);
    }
  }

  public void jTextField1_focusLost(FocusEvent e) {
    jTextFields_focusLost(jTextField1, pathIOSize);
  }

  public void jTextField3_focusLost(FocusEvent e) {
    jTextFields_focusLost(jTextField3, pathFileName);
  }

  /**
   * Trims the text; outside the wizard an empty field is refilled from the stored config at
   * datapath, so a stored value cannot be left blank. In the wizard a blank stays blank and apply
   * stays disabled.
   */
  public void jTextFields_focusLost(JTextField tf, String datapath) {
    tf.setText(tf.getText().trim());
    if ((tf.getText().length() == 0) && !wizard) {
      CalnotiaCfgMonRes res =
          new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
      tf.setText(res.getProperty(datapath));
    }
  }

  void jTextField1_caretUpdate(CaretEvent e) {
    jTextFields_caretUpdate(jTextField1, textFieldBK1);
  }

  public void jTextField3_caretUpdate(CaretEvent e) {
    jTextFields_caretUpdate(jTextField3, textFieldBK3);
  }

  /**
   * Only updates in the focused field count, which skips those fired by setText in init. Outside
   * the wizard a difference from the snapshot enables apply, and typing the old text back does not
   * disable it.
   */
  public void jTextFields_caretUpdate(JTextField tf, String tfbk) {
    if (!tf.isFocusOwner())
      return;
    if (wizard) {
      applyBtn.setEnabled(checkInputData());
    } else {
      if (!tf.getText().equals(tfbk)) {
        applyBtn.setEnabled(true); // 変更があったので
      }
    }
  }

  // applyButton状態取得
  private boolean checkInputData() {
    // 直接値を取得するので、jTextFieldが選択されなかった場合の値取得も可能
    if ((jTextField1.getText() == null) || jTextField1.getText().trim().length() == 0) {
      return false;
    } else if ((jTextField3.getText() == null) || jTextField3.getText().trim().length() == 0) {
      return false;
    }
    return true;
  }

}
