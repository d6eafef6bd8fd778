/*
 * Provides a Swing settings tab that edits three cluster delay-warning thresholds: heartbeat,
 * monitor and com. Each threshold is a percentage from 1 to 99, shown by a checkbox, a slider and
 * a spinner that mirror each other. The constructor only lays out the widgets. The first openCB
 * call stores the apply button and head, loads translated texts and fills values through init and
 * valueSet. A stored value of 100 means the warning is off, and applyCB writes the spinner values
 * back, or 100 for unchecked boxes. Outside wizard mode, user edits made after the first open
 * enable the apply button.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

public class TabClusWinDelayWarn extends JPanel implements CalnotiaPlugIF {

  /**
   * The models start at 80 with range 1 to 99 and step 1, the same range as the sliders, so a
   * value passes between slider and spinner in either direction.
   */
  private SpinnerNumberModel model1 = new SpinnerNumberModel(80, 1, 99, 1);
  private SpinnerNumberModel model2 = new SpinnerNumberModel(80, 1, 99, 1);
  private SpinnerNumberModel model4 = new SpinnerNumberModel(80, 1, 99, 1);
  private JButton jButtonInitialize = new JButton();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel7 = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private Border border1;
  /**
   * When true, valueSet in init reads policy properties instead of current ones, and edits never
   * enable the apply button.
   */
  private boolean wizard = true;
  /**
   * Stays null until openCB and doubles as its run-once guard; it must be set before any
   * non-wizard edit handler reaches applyBtn.setEnabled.
   */
  private JButton applyBtn = null;
  private CalnotiaHead clpHead = null;
  /**
   * Stays true while init loads values. Loading fires slider, model and checkbox events, and
   * without this guard those events would enable the apply button as soon as the tab opened.
   */
  private boolean isFirst = true;


  /**
   * Property paths shared by valueSet, for reading, and applyCB, for writing; each value is an
   * integer string.
   */
  private String pathHbDelay  = "cluster/delaywarn/heartbeat";
  private String pathRmDelay  = "cluster/delaywarn/monitor";
  private String pathComDelay = "cluster/delaywarn/com";

  // value stored when a delay warning is switched off
  private int intOffCheckBox = 100;
  private BorderLayout borderLayout5 = new BorderLayout();
  private JPanel jPanel8 = new JPanel();
  private JPanel jPanel9 = new JPanel();
  private JSpinner jSpinner1 = new JSpinner(model1);
  private JLabel jLabelHbPcent = new JLabel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JLabel jLabelRmPcent = new JLabel();
  private JPanel jPanel10 = new JPanel();
  private BorderLayout borderLayout7 = new BorderLayout();
  JSpinner jSpinner2 = new JSpinner(model2);
  private JPanel jPanel11 = new JPanel();
  private BorderLayout borderLayout8 = new BorderLayout();

  JCheckBox jCheckBoxHbDelay = new JCheckBox();
  JCheckBox jCheckBoxRmDelay = new JCheckBox();
  Border border2;
  Border border3;
  JPanel jPanel12 = new JPanel();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel jPanel13 = new JPanel();
  BorderLayout borderLayout10 = new BorderLayout();
  JPanel jPanel14 = new JPanel();
  BorderLayout borderLayout12 = new BorderLayout();
  JPanel jPanel17 = new JPanel();
  BorderLayout borderLayout14 = new BorderLayout();
  JCheckBox jCheckBoxComDelay = new JCheckBox();
  JPanel jPanel18 = new JPanel();
  BorderLayout borderLayout15 = new BorderLayout();
  JPanel jPanel19 = new JPanel();
  BorderLayout borderLayout16 = new BorderLayout();
  JPanel jPanel20 = new JPanel();
  JSpinner jSpinner4 = new JSpinner(model4);
  JLabel jLabelComPcent = new JLabel();
  JPanel jPanel24 = new JPanel();
  /**
   * Each slider's change listener pushes its value into the spinner model, and the model's
   * listener pushes it back. The loop stops because setting an equal value on a Swing slider or
   * number model fires no further event.
   */
  JSlider jSlider4 = new JSlider(1, 99);
  JPanel jPanel26 = new JPanel();
  JSlider jSlider1 = new JSlider(1, 99);
  JPanel jPanel27 = new JPanel();
  JSlider jSlider2 = new JSlider(1, 99);

  /**
   * Construction only builds the layout; values and translated texts are loaded later in openCB,
   * once a CalnotiaHead is available.
   */
  public TabClusWinDelayWarn(boolean wiz) {
    wizard = wiz;
    try {
      jbInit();
    }
    catch(Exception e) {
      // A layout failure is only printed, so the panel may be left partly built while the object
      // is still constructed.
      e.printStackTrace();
    }
  }
  /**
   * Builds a three-row grid, one row per warning. Each row has its checkbox on top, the slider in
   * the centre and the spinner with a percent label on the east. The Initialize button sits
   * right-aligned at the bottom. It also wires every listener, including the model-to-slider
   * listeners at the end.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(0,10,0,10);
    border2 = BorderFactory.createEmptyBorder(0,15,0,0);
    border3 = BorderFactory.createEmptyBorder(10,0,0,0);
    this.setLayout(borderLayout1);
    // English fallback text; init replaces it and the other captions with texts from the head's
    // resource bundle.
    jButtonInitialize.setText("Initialize(I)");
    jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonInitialize_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel2.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // Rows are added below in the order heartbeat, monitor, com.
    gridLayout1.setRows(3);
    jPanel3.setBorder(border1);
    jPanel3.setLayout(borderLayout2);
    jPanel4.setBorder(border1);
    jPanel4.setLayout(borderLayout3);
    jPanel7.setLayout(borderLayout4);
    jPanel7.setBorder(border1);
    jPanel5.setLayout(borderLayout5);
    jLabelHbPcent.setText("%");
    jPanel8.setLayout(borderLayout6);
    jLabelRmPcent.setText("%");
    jPanel10.setLayout(borderLayout7);
    jPanel6.setLayout(borderLayout8);
    jCheckBoxHbDelay.setText("Heartbeat Delay Warning");
    jCheckBoxHbDelay.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jCheckBoxHbDelay_itemStateChanged(e);
      }
    });
    jCheckBoxRmDelay.setHorizontalAlignment(SwingConstants.LEADING);
    jCheckBoxRmDelay.setHorizontalTextPosition(SwingConstants.TRAILING);
    jCheckBoxRmDelay.setText("Monitor Delay Warning");
    jCheckBoxRmDelay.setVerticalAlignment(SwingConstants.CENTER);
    jCheckBoxRmDelay.setVerticalTextPosition(SwingConstants.CENTER);
    jCheckBoxRmDelay.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jCheckBoxRmDelay_itemStateChanged(e);
      }
    });
    jPanel5.setBorder(border2);
    jPanel6.setBorder(border2);
    jPanel2.setBorder(border3);
    jPanel12.setLayout(borderLayout9);
    jPanel13.setLayout(borderLayout10);
    jPanel14.setLayout(borderLayout12);
    jPanel17.setLayout(borderLayout14);
    jCheckBoxComDelay.setText("Com Delay Warning");
    jCheckBoxComDelay.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jCheckBoxComDelay_itemStateChanged(e);
      }
    });
    jPanel14.setBorder(border1);
    jPanel18.setLayout(borderLayout15);
    jPanel19.setLayout(borderLayout16);
    jLabelComPcent.setText("%");
    jPanel18.setBorder(border2);
    jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider1_stateChanged(e);
      }
    });
    jSlider2.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider2_stateChanged(e);
      }
    });
    jSlider4.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider4_stateChanged(e);
      }
    });
    jPanel4.add(jPanel5, BorderLayout.CENTER);
    jPanel7.add(jPanel6, BorderLayout.CENTER);
    jPanel11.add(jSpinner2, null);
    jPanel11.add(jLabelRmPcent, null);
    jPanel13.add(jPanel10, BorderLayout.EAST);
    jPanel10.add(jPanel11,  BorderLayout.NORTH);
    jPanel13.add(jPanel27,  BorderLayout.CENTER);
    jPanel27.add(jSlider2, null);
    jPanel6.add(jPanel13, BorderLayout.NORTH);
    jPanel7.add(jCheckBoxRmDelay, BorderLayout.NORTH);
    jPanel4.add(jCheckBoxHbDelay, BorderLayout.NORTH);
    jPanel12.add(jPanel8, BorderLayout.EAST);
    jPanel8.add(jPanel9, BorderLayout.NORTH);
    jPanel9.add(jSpinner1, null);
    jPanel9.add(jLabelHbPcent, null);
    jPanel12.add(jPanel26, BorderLayout.CENTER);
    jPanel26.add(jSlider1, null);

    jPanel5.add(jPanel12, BorderLayout.NORTH);
    jPanel3.add(jLabel1, BorderLayout.WEST);
    jPanel3.add(jLabel2, BorderLayout.CENTER);
    jPanel14.add(jPanel17, BorderLayout.CENTER);
    jPanel17.add(jPanel18, BorderLayout.NORTH);
    jPanel18.add(jPanel19, BorderLayout.EAST);
    jPanel19.add(jPanel20, BorderLayout.NORTH);
    jPanel20.add(jSpinner4, null);
    jPanel20.add(jLabelComPcent, null);
    jPanel18.add(jPanel24, BorderLayout.CENTER);
    jPanel24.add(jSlider4, null);
    jPanel14.add(jCheckBoxComDelay, BorderLayout.NORTH);
    jPanel2.add(jPanel4, null);
    jPanel2.add(jPanel7, null);
    jPanel2.add(jPanel14, null);
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonInitialize, null);
    this.add(jPanel2, BorderLayout.NORTH);

    {
      javax.swing.event.ChangeListener listener =
      new javax.swing.event.ChangeListener(){
        public void stateChanged(ChangeEvent e){
          SpinnerModel source = (SpinnerModel)e.getSource();
          // The value goes through toString and parseInt into the slider; together with jSlider1's
          // listener this keeps both widgets two-way synchronised.
          jSlider1.setValue(Integer.parseInt(source.getValue().toString()));
        }
      };
      model1.addChangeListener(listener);
    }

    {
      javax.swing.event.ChangeListener listener =
      new javax.swing.event.ChangeListener(){
        public void stateChanged(ChangeEvent e){
          SpinnerModel source = (SpinnerModel)e.getSource();
          jSlider2.setValue(Integer.parseInt(source.getValue().toString()));
        }
      };
      model2.addChangeListener(listener);
    }

    {
      javax.swing.event.ChangeListener listener =
      new javax.swing.event.ChangeListener(){
        public void stateChanged(ChangeEvent e){
          SpinnerModel source = (SpinnerModel)e.getSource();
          jSlider4.setValue(Integer.parseInt(source.getValue().toString()));
        }
      };
      model4.addChangeListener(listener);
    }

  }

  private void init() {
    // The "#" pattern shows a plain integer such as 80, with no grouping or decimals.
    jSpinner1.setEditor(new JSpinner.NumberEditor(jSpinner1, "#"));
    jSpinner2.setEditor(new JSpinner.NumberEditor(jSpinner2, "#"));
    jSpinner4.setEditor(new JSpinner.NumberEditor(jSpinner4, "#"));

    // Needs clpHead, so init can only run after openCB has stored the head.
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonInitialize,  rb, this.getClass().toString(), "jButtonInitialize");
    CalnotiaI18N.setBundle(jCheckBoxHbDelay,  rb, this.getClass().toString(), "jCheckBoxHbDelay");
    CalnotiaI18N.setBundle(jCheckBoxRmDelay,  rb, this.getClass().toString(), "jCheckBoxRmDelay");
    CalnotiaI18N.setBundle(jCheckBoxComDelay,  rb, this.getClass().toString(), "jCheckBoxComDelay");
    CalnotiaI18N.setBundle(jLabelHbPcent,  rb, this.getClass().toString(), "jLabelHbPcent");
    CalnotiaI18N.setBundle(jLabelRmPcent,  rb, this.getClass().toString(), "jLabelRmPcent");
    CalnotiaI18N.setBundle(jLabelComPcent,  rb, this.getClass().toString(), "jLabelComPcent");

    // The three handlers are called directly after loading because setSelected fires an item event
    // only when the selection changes. A box that starts unchecked and stays unchecked would
    // otherwise leave its slider, spinner and label enabled.
    valueSet(wizard);
    jCheckBoxHbDelay_itemStateChanged(null);
    jCheckBoxRmDelay_itemStateChanged(null);
    jCheckBoxComDelay_itemStateChanged(null);
    // Disabling the com controls after the handlers have run keeps them off. Later handler calls
    // also keep them off, because the handler requires the checkbox itself to be enabled.
    if(clpHead.isSSS()) {
        jCheckBoxComDelay.setEnabled(false);
        jSlider4.setEnabled(false);
        jSpinner4.setEnabled(false);
        jLabelComPcent.setEnabled(false);
    }
  }

  /**
   * Only the first call stores the button and head and runs init; later calls change nothing, even
   * with a different head.
   */
  public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
    if (applyBtn == null) {
      applyBtn   = btn;
      clpHead    = head;
      init();
      // Cleared only after init, so only changes made after loading can enable the apply button.
      isFirst    = false;
    }
  }
  /**
   * Does no validation and always lets the apply proceed.
   */
  public boolean applyBeforeCB() {
    return true;
  }
  /**
   * Writes each threshold as a string. A checked heartbeat box with the spinner at 75 stores "75";
   * an unchecked box stores "100" whatever the spinner shows.
   */
  public void applyCB() {
    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
    if (jCheckBoxHbDelay.isSelected()) {
      ctClus.setProperty(pathHbDelay, model1.getValue().toString());
    } else {
      ctClus.setProperty(pathHbDelay, String.valueOf(intOffCheckBox));
    }
    if (jCheckBoxRmDelay.isSelected()) {
      ctClus.setProperty(pathRmDelay, model2.getValue().toString());
    } else {
      ctClus.setProperty(pathRmDelay, String.valueOf(intOffCheckBox));
    }
    if (jCheckBoxComDelay.isSelected()) {
      ctClus.setProperty(pathComDelay, model4.getValue().toString());
    } else {
      ctClus.setProperty(pathComDelay, String.valueOf(intOffCheckBox));
    }
  }
  public boolean closeCB() {
    return true;
  }
  public String[] getTarget() {
    return null;
  };
  /**
   * Reloads all three rows from the policy properties even outside wizard mode. In that mode the
   * resulting events then enable the apply button.
   */
  void jButtonInitialize_actionPerformed(ActionEvent e) {
    valueSet(true);
  }

  void jSlider1_stateChanged(ChangeEvent e) {
    jSliders_stateChanged(model1, jSlider1.getValue());
  }
  void jSlider2_stateChanged(ChangeEvent e) {
    jSliders_stateChanged(model2, jSlider2.getValue());
  }
  void jSlider4_stateChanged(ChangeEvent e) {
    jSliders_stateChanged(model4, jSlider4.getValue());
  }

  void jSliders_stateChanged(SpinnerNumberModel spiNumMode, int jSliderValue) {
    // Setting the model makes its listener set the slider to the same value, which fires nothing
    // more. The apply button is enabled only for non-wizard tabs after the first open.
    spiNumMode.setValue(new Integer(jSliderValue));

    if (wizard)  return;
    if (isFirst) return;
    applyBtn.setEnabled(true);
  }

  void jCheckBoxHbDelay_itemStateChanged(ItemEvent e) {
      jCheckBoxs_itemStateChanged(jCheckBoxHbDelay, jSlider1, jSpinner1, jLabelHbPcent);
  }

  void jCheckBoxRmDelay_itemStateChanged(ItemEvent e) {
      jCheckBoxs_itemStateChanged(jCheckBoxRmDelay, jSlider2, jSpinner2, jLabelRmPcent);
  }

  void jCheckBoxComDelay_itemStateChanged(ItemEvent e) {
      jCheckBoxs_itemStateChanged(jCheckBoxComDelay, jSlider4, jSpinner4, jLabelComPcent);
  }

  void jCheckBoxs_itemStateChanged(JCheckBox chkB, JSlider sli, JSpinner spi, JLabel lab) {
    // The slider, spinner and label are enabled only when the box is both checked and enabled, so
    // a disabled box keeps its row inactive whatever its selection.
    sli.setEnabled(chkB.isSelected() && chkB.isEnabled());
    spi.setEnabled(chkB.isSelected() && chkB.isEnabled());
    lab.setEnabled(chkB.isSelected() && chkB.isEnabled());

    // Loading during init reaches here with isFirst true and returns before applyBtn is touched.
    if (isFirst) return;
    if (!wizard){
      applyBtn.setEnabled(true);
    }
  }

  /**
   * A true argument reads policy properties and false reads current properties. Integer.parseInt
   * throws NumberFormatException if a stored value is missing or not an integer, and nothing here
   * catches it.
   */
  void valueSet(boolean booleanWizard) {
    CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

    int intHbDelay;
    int intRmDelay;
    int intComDelay;

    if (booleanWizard) {
      intHbDelay  = Integer.parseInt(ctClus.getPolicyProperty(pathHbDelay));
      intRmDelay  = Integer.parseInt(ctClus.getPolicyProperty(pathRmDelay));
      intComDelay = Integer.parseInt(ctClus.getPolicyProperty(pathComDelay));
    } else {
      intHbDelay  = Integer.parseInt(ctClus.getProperty(pathHbDelay));
      intRmDelay  = Integer.parseInt(ctClus.getProperty(pathRmDelay));
      intComDelay = Integer.parseInt(ctClus.getProperty(pathComDelay));
    }

    // Off case: outside wizard mode a current value of "100" with policy "70" clears the box and
    // leaves the spinner at 70, so re-checking starts from the policy value. In wizard mode the
    // policy value was the 100 just read, so a fixed 80 is shown instead.
    if (intHbDelay == intOffCheckBox) {
        if (booleanWizard) {
          model1.setValue(new Integer(80));
        } else {
          // new Integer(String) parses the policy string and throws NumberFormatException on
          // non-numeric text.
          model1.setValue(new Integer(ctClus.getPolicyProperty(pathHbDelay)));
        }
        jSlider1.setValue(Integer.parseInt(model1.getValue().toString()));
        jCheckBoxHbDelay.setSelected(false);
      } else {
        // On case: the stored percentage is shown as it is and the box is checked; for example a
        // read value of 60 gives spinner and slider at 60.
        model1.setValue(new Integer(intHbDelay));
        jCheckBoxHbDelay.setSelected(true);
      }

    if (intRmDelay == intOffCheckBox) {
        if (booleanWizard) {
          model2.setValue(new Integer(80));
        } else {
          model2.setValue(new Integer(ctClus.getPolicyProperty(pathRmDelay)));
        }
        jSlider2.setValue(Integer.parseInt(model2.getValue().toString()));
        jCheckBoxRmDelay.setSelected(false);
      } else {
        model2.setValue(new Integer(intRmDelay));
        jCheckBoxRmDelay.setSelected(true);
      }

    if (intComDelay == intOffCheckBox) {
        if (booleanWizard) {
          model4.setValue(new Integer(80));
        } else {
          model4.setValue(new Integer(ctClus.getPolicyProperty(pathComDelay)));
        }
        jSlider4.setValue(Integer.parseInt(model4.getValue().toString()));
        jCheckBoxComDelay.setSelected(false);
      } else {
        model4.setValue(new Integer(intComDelay));
        jCheckBoxComDelay.setSelected(true);
      }

    // Sets every slider from its model after all rows are loaded. This covers the checked
    // branches, which only set the model; the model listener does the same whenever the value
    // actually changed.
    jSlider1.setValue(Integer.parseInt(model1.getValue().toString()));
    jSlider2.setValue(Integer.parseInt(model2.getValue().toString()));
    jSlider4.setValue(Integer.parseInt(model4.getValue().toString()));
  }
}
