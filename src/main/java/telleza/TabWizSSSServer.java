/*
 * A wizard page with a localized prompt label at the bottom and an inner BorderLayout panel
 * filling the center, inside 5-pixel vertical and 10-pixel horizontal margins. The head passed to
 * the constructor supplies the "calnotia.resource.telleza" bundle, and the label's text is
 * replaced from that bundle after the layout is built.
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

public class TabWizSSSServer extends JPanel {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabelInputSvrName = new JLabel();
  private Border border1;
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private CalnotiaHead clpHead = null;

  public TabWizSSSServer(CalnotiaHead head) {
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
    jLabelInputSvrName.setText("Please input the server name.");
    this.setLayout(borderLayout1);
    this.setBorder(border1);
    jPanel1.setLayout(borderLayout2);
    this.add(jLabelInputSvrName,  BorderLayout.SOUTH);
    this.add(jPanel1,  BorderLayout.CENTER);
  }

  private void init() {
    ResourceBundle rb = null;

    // The named bundle is used here instead of the head's default bundle, matching the other
    // wizard page.
    rb = clpHead.getI18N("calnotia.resource.telleza");

    CalnotiaI18N.setBundle(jLabelInputSvrName, rb, this.getClass().toString(), "jLabelInputSvrName");
  }
}
