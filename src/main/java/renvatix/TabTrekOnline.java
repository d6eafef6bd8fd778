/*
 * A settings tab that edits the connect timeout, in seconds, through a single text field. The
 * field's document is replaced with a CalnotiaTextFormat built with FmtNumeric and 3. textFieldBK1
 * remembers the text last loaded or applied, and edits are compared against it to decide whether
 * to enable the shared Apply button. Before a commit, applyBeforeCB normalizes the text and
 * validates it with CalnotiaUtil.checkNumeric. applyCB then parses the text, stores it and
 * refreshes the snapshot.
 */
package renvatix;

import calnotia.CalnotiaDataTrek;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

public class TabTrekOnline extends JPanel implements CalnotiaPlugIF {
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JLabel jLabel2 = new JLabel();
  private Border border1;
  private JPanel jPanel3 = new JPanel();
  private JLabel jLabelTo = new JLabel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  private Component parent;

  /**
   * The baseline for change detection. It is empty until init loads the stored timeout and is
   * refreshed after every successful applyCB.
   */
  private String textFieldBK1 = "";
  JTextField jTextField1 = new JTextField();
  JLabel jLabelToSec = new JLabel();
  JPanel jPanel5 = new JPanel();
  JButton jButtonInit = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();

  public TabTrekOnline() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    jTextField1.setPreferredSize(new Dimension(32, 21));
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField1.setText("");
    jTextField1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
      public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
      }
    });
    jLabelToSec.setPreferredSize(new Dimension(32, 15));
    jLabelToSec.setText("Sec");
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(4);
    jLabel1.setPreferredSize(new Dimension(128, 17));
    jPanel2.setLayout(borderLayout2);
    jPanel2.setBorder(border1);
    jLabelTo.setPreferredSize(new Dimension(128, 17));
    jLabelTo.setLabelFor(jTextField1);
    jLabelTo.setText("Connect Timeout");
    jPanel3.setLayout(borderLayout6);
    jPanel3.setBorder(border1);
    jPanel4.setBorder(null);
    jButtonInit.setText("Initialize(I)");
    jButtonInit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonInit_actionPerformed(e);
      }
    });
    jPanel5.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel1.add(jPanel2, null);
    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel2.add(jLabel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jPanel4, BorderLayout.EAST);
    jPanel3.add(jLabelTo, BorderLayout.CENTER);
    jPanel4.add(jTextField1, null);
    jPanel4.add(jLabelToSec, null);
    this.add(jPanel5, BorderLayout.SOUTH);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel5.add(jButtonInit);
  }
  private void init() {
    ResourceBundle rb = clpHead.getI18N();

    CalnotiaI18N.setBundle(jLabelTo, rb, this.getClass().toString(), "jLabelTo");
    CalnotiaI18N.setBundle(jLabelToSec, rb, this.getClass().toString(), "jLabelToSec");
    CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");

    // The document is replaced before the text is set, so the loaded value also passes through the
    // numeric format.
    jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
    String to = Integer.toString(clpHead.getClpData().getConnectTimeout());
    jTextField1.setText(to);
    // The snapshot is read back from the field rather than taken from the loaded number, so it
    // matches exactly what the document accepted.
    textFieldBK1 = jTextField1.getText();

    parent = clpHead.getOwnerDialog(this);

    jTextField1.requestFocusInWindow();
  }
  /**
   * Runs init once, on the first call; any later call is ignored because applyBtn is already set.
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    if(applyBtn == null) {
      applyBtn = btn;
      clpHead = head;

      init();
    }
  }
  /**
   * Calls the focus-lost normalization first, so that validation sees trimmed, non-blank text even
   * when focus never left the field. A false result stops the dialog's whole apply before any tab
   * commits.
   */
  public boolean applyBeforeCB() {
    jTextField1_focusLost(null);
    if(!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(false, this), jTextField1))
      return false;

    return true;
  }
  public void applyCB() {
    // This is reached only after applyBeforeCB has passed in the dialog's apply. Updating the
    // snapshot means that typing the same value again does not re-enable Apply.
    int to = Integer.parseInt(jTextField1.getText());
    clpHead.getClpData().setConnectTimeout(to);
    textFieldBK1 = jTextField1.getText();
  }
  public boolean closeCB() {
    return true;
  }
  public String[] getTarget() {
    String[] grpName = new String[0];
    return grpName;
  }
  /**
   * Also called with a null event from applyBeforeCB. The text is trimmed, and if it is left blank
   * the stored timeout is restored. For example, "  " becomes "" and then the current stored
   * value.
   */
  void jTextField1_focusLost(FocusEvent e) {
    jTextField1.setText(jTextField1.getText().trim());

    if(jTextField1.getText().length() == 0) {
      String to = Integer.toString(clpHead.getClpData().getConnectTimeout());
      jTextField1.setText(to);
    }
  }
  /**
   * Reacts only while the field has focus, so text set by code (init, the Initialize button, the
   * normalization) does not enable Apply through this path. For example, with a snapshot of "30",
   * typing "300" enables the button; this method never disables it.
   */
  void jTextField1_caretUpdate(CaretEvent e) {
    if(!jTextField1.isFocusOwner())
      return;

    if(!textFieldBK1.equals(jTextField1.getText()))
      applyBtn.setEnabled(true);
  }
  /**
   * Fills in the default timeout without storing it. Apply is enabled here only when the default
   * differs from the snapshot, because the caret listener ignores updates while the field lacks
   * focus.
   */
  void jButtonInit_actionPerformed(ActionEvent e) {
    jTextField1.setText(Integer.toString(CalnotiaDataTrek.getConnectTimeoutDefault()));

    if(textFieldBK1.equals(jTextField1.getText()))
      return;

    applyBtn.setEnabled(true);
  }
}
