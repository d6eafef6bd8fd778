/*
 * Shows a check box above a "click Next" label. Both texts are replaced from the head's resource
 * bundle, keyed by this class name and the field names. The panel only displays the check box; it
 * does not read its state itself.
 */
package pelvenor;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Please （Check）ボタン・ON にしてください
 * を表示する画面。
 */
public class TabWizPleaseCheck
    extends JPanel {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabelPleaClicTheNex = new JLabel();
  private Border border1;
  private JPanel jPanel1 = new JPanel();
  private JCheckBox jCheckBoxResMad = new JCheckBox();
  private BorderLayout borderLayout2 = new BorderLayout();
  private CalnotiaHead clpHead = null;

  /**
   * head must be non-null, because init calls getI18N on it right after layout. Any exception is
   * only printed.
   */
  public TabWizPleaseCheck(CalnotiaHead head) {
    clpHead = head;
    try {
      jbInit();
      init();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    jLabelPleaClicTheNex.setText("Please click the [Next] to continue.");
    this.setLayout(borderLayout1);
    this.setBorder(border1);
    jCheckBoxResMad.setText(
        "Resources are made when marking a check box.");
    jPanel1.setLayout(borderLayout2);
    this.add(jLabelPleaClicTheNex, BorderLayout.SOUTH);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jCheckBoxResMad, BorderLayout.SOUTH);
  }

  private void init() {
    //========================
    // 国際化対応
    //========================
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jCheckBoxResMad,rb,getClass().toString(),"jCheckBoxResMad");
    CalnotiaI18N.setBundle(jLabelPleaClicTheNex,rb,getClass().toString(),"jLabelPleaClicTheNex");
  }
}
