/*
 * A Swing panel that shows one localized hint label along its bottom edge. The constructor builds
 * the layout and loads the label's default text from the wizard's resource bundle. setMessage
 * later replaces the text by resource key, fills in %0, %1 and so on from its parameters, and
 * rebuilds the layout inside a bevelled inner panel. When the head's cluster data turns detail
 * messages off, setMessage leaves the panel as it is.
 */
package ixtatec;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * A message panel for SimpleWizard.
 */


public class PropDialogMessageSimple extends JPanel {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JLabel jLabelMessage = new JLabel();
    private Border border1,border2;
    /**
     * Gives setMessage its i18n bundle and the detail-message switch, so it must be non-null
     * before any setMessage call.
     */
    private CalnotiaHead clpHead = null;

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();

    /**
     * Constructor
     */
    public PropDialogMessageSimple(CalnotiaHead head) {
        clpHead = head;
        // jbInit sets a fixed English text, and init then overwrites it from the bundle, so this
        // order decides which text is shown.
        try {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize parts ...
     *
     * @throws  Exception
     */
    private void jbInit() throws Exception {

        border1 = BorderFactory.createEmptyBorder(15,10,5,10);
        border2 = BorderFactory.createCompoundBorder(
                        BorderFactory.createBevelBorder(
                            BevelBorder.LOWERED,
                            Color.white,Color.white,
                            new Color(115,114,105),new Color(165,163,151)),
                        BorderFactory.createEmptyBorder(5,5,5,5));

        jLabelMessage.setText("Please click the [Next] to continue.");
        this.setLayout(borderLayout1);
        this.setBorder(border1);

        jPanel1.setLayout(borderLayout2);
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jLabelMessage, BorderLayout.CENTER);
    }


  /**
   * Initialize label for i18n.
   */
  private void init() {
    ResourceBundle rb =
      ResourceBundle.getBundle(CommonSimple.SIMPLE_RES_BUNDLE);

    CalnotiaI18N.setBundle(jLabelMessage, rb,
                          this.getClass().toString(),
                          "jLabelMessage");
  }

  /**
   * Set message.
   *
   * @param msg   i18n resource key for message
   */
  public void setMessage(String msg) {
    setMessage(msg, null);
  }

  /**
   * Set message.
   *
   * @param msg   i18n resource key for message
   * @param paras parameters to replace
   */
  public void setMessage(String msg, String[] paras) {

    if(!clpHead.getClpData().useDetailMessage())
      return;

    if(msg != null && msg.trim().length()!=0) {
      ResourceBundle rb =  clpHead.getI18N(CommonSimple.SIMPLE_RES_BUNDLE);
      CalnotiaI18N.setBundle(jLabelMessage, rb,
                            this.getClass().toString(), msg);
    }
    else jLabelMessage.setText("");

    // Only the first parameter is tested for null. For example, "Copy %0 to %1" with {"a", "b"}
    // becomes "Copy a to b".
    if(paras != null && paras[0] != null) {
      String message = jLabelMessage.getText();
      for (int i=0; i < paras.length; i++) {
        String target = "%" + i;
        message = message.replace(target, paras[i]);
      }
      jLabelMessage.setText(message);
    }

    // Rebuilding on each call moves the label from SOUTH to NORTH of the bordered inner panel.
    this.removeAll();
    jPanel1.removeAll();
    this.setLayout(borderLayout1);
    this.setBorder(border1);
    jPanel1.setLayout(borderLayout2);
    jPanel1.setPreferredSize(new Dimension(164, 159));
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jLabelMessage, BorderLayout.NORTH);
    jPanel1.setBorder(border2);

    jLabelMessage.repaint();
    this.repaint();

  }

}
