/*
 * A wizard page that shows a single prompt label at the bottom, with 5-pixel top and bottom and
 * 10-pixel side margins. The label text is localized from the named bundle
 * "calnotia.resource.telleza", fetched through the head. The head must be non-null; any exception
 * during construction is only printed.
 */
package telleza;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TabWizSSSNext extends JPanel {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabelPleaClicTheNex = new JLabel();
  private Border border1;
  private CalnotiaHead clpHead = null;

  public TabWizSSSNext(CalnotiaHead head) {
    this.clpHead = head;
    try {
      jbInit();
      init();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    jLabelPleaClicTheNex.setText("Please click the [Next] to continue.");
    this.setLayout(borderLayout1);
    this.setBorder(border1);
    this.add(jLabelPleaClicTheNex,  BorderLayout.SOUTH);
  }
  private void init() {
    ResourceBundle rb = null;

    // Fetches the named bundle rather than the head's default bundle that the other tabs use.
    rb = clpHead.getI18N("calnotia.resource.telleza");

    CalnotiaI18N.setBundle(jLabelPleaClicTheNex, rb, this.getClass().toString(), "jLabelPleaClicTheNex");
  }
}
