/*
 * Provides a Swing tab that edits two settings of one resource: whether caching is on (checkbox)
 * and which caching method is used (combo box index). The values are stored as decimal strings
 * under "parameters/csc" and "parameters/cscmethod" through CalnotiaCfgRes. openCB must run first:
 * it binds the apply button, header and resource, then init loads the stored values into the
 * controls. iMethod and bCache hold a snapshot of the last loaded or applied state. The listeners
 * compare the controls against that snapshot to enable the apply button outside wizard mode, and
 * applyCB, dataReload and dataReset move values between the snapshot, the controls and the
 * configuration.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TabResTuneWinCifsParam
    extends JPanel
    implements CalnotiaPlugIF
{
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel6 = new JPanel();
  private JButton jButtonInit = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private CalnotiaHead clpHead = null;
  private JButton applyBtn = null;
  private String resourceName = null;
  private String resourceType = null;
  private boolean wizard = false;
  /**
   * Stays true until openCB has run init, so the listeners ignore the item events that
   * setSelectedIndex fires while the stored values are loaded.
   */
  private boolean isFirst = true;
  /**
   * The cache flag is stored as "1" for on and "0" for off; the "0" constant also serves as the
   * default method index when no method is stored.
   */
  private static int CLP_CACHE_USE = 1;
  private static int CLP_CACHE_NOUSE = 0;
  private String pathCache = "parameters/csc";
  private String pathMethod = "parameters/cscmethod";
  private JPanel jPanel8 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private Border border1 = BorderFactory.createEmptyBorder(5, 20, 5, 20);
  private Border border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
  private JPanel jPanel1 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private JCheckBox jCheckBox1 = new JCheckBox();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabelMethod = new JLabel();
  private JComboBox jComboBox1 = new JComboBox();
  /**
   * Snapshot of the combo index and checkbox state that the listeners compare against to decide
   * whether the apply button is enabled.
   */
  private int iMethod;
  private boolean bCache;

  /**
   * Constructor
   * @param wiz flg
   */
  public TabResTuneWinCifsParam(boolean wiz)
  {
    wizard = wiz;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Get target
   * @return target
   */
  public String[] getTarget()
  {
    return null;
  }

  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border4 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
  TitledBorder titleBorder1 = new TitledBorder(border4,"Caching");
  Border border6 = BorderFactory.createCompoundBorder(titleBorder1, BorderFactory.createEmptyBorder(5,5,5,5));
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  BorderLayout borderLayout6 = new BorderLayout();

  /**
   * Initialization of the components.
   * @throws Exception Exception
   */
  private void jbInit()
      throws Exception
  {
    border6 = BorderFactory.createCompoundBorder(titleBorder1, BorderFactory.createEmptyBorder(5,5,5,5));
    this.setLayout(borderLayout1);
    jButtonInit.setText("Initialize(I)");
    jButtonInit.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonInit_actionPerformed(e);
      }
    });
    jPanel6.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel8.setLayout(borderLayout5);
    jPanel1.setLayout(borderLayout4);
    // An empty label with zero preferred width fills the centre of jPanel8, so the settings in its
    // NORTH slot stay at the top.
    jLabel1.setPreferredSize(new Dimension(0, 21));
    jCheckBox1.setText("Cache");
    jCheckBox1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jCheckBox1_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout3);
    jPanel2.setBorder(border2);
    jLabelMethod.setBorder(border1);
    jLabelMethod.setPreferredSize(new Dimension(150, 21));
    jLabelMethod.setLabelFor(jComboBox1);
    jLabelMethod.setText("jLabelMethod");
    jComboBox1.addItemListener(new java.awt.event.ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jComboBox1_itemStateChanged(e);
      }
    });
    jPanel3.setLayout(borderLayout2);
    jPanel3.setBorder(border2);
    jPanel4.setLayout(gridLayout1);
    jPanel4.setBorder(border6);
    jPanel5.setLayout(borderLayout6);
    // The Initialize button sits at the bottom. Above it, the checkbox panel comes first, then the
    // titled "Caching" group, which holds the method label to the west of the combo box.
    this.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButtonInit, null);
    jPanel2.add(jCheckBox1, BorderLayout.NORTH);
    this.add(jPanel8, BorderLayout.CENTER);
    jPanel8.add(jLabel1, BorderLayout.CENTER);
    jPanel8.add(jPanel1, BorderLayout.NORTH);
    jPanel3.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jPanel5, null);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel5.add(jComboBox1, BorderLayout.CENTER);
    jPanel5.add(jLabelMethod, BorderLayout.WEST);
  }

  /**
   * Initialization
   */
  private void init()
  {
    ResourceBundle rb = clpHead.getI18N();

    // Each component is passed to CalnotiaI18N.setBundle with the class string ("class
    // nortarex.TabResTuneWinCifsParam") and the component's field name as its key.
    CalnotiaI18N.setBundle(jButtonInit,    rb,getClass().toString(),"jButtonInit");
    CalnotiaI18N.setBundle(jLabelMethod,   rb,getClass().toString(),"jLabelMethod");
    CalnotiaI18N.setBundle(jCheckBox1,     rb,getClass().toString(),"jCheckBox1");
    CalnotiaI18N.setBundle(jComboBox1,     rb,getClass().toString(),"jComboBox1");
    CalnotiaI18N.setBundle(titleBorder1,   rb,getClass().toString(),"titleBorder1");

    String strCache = null;
    String strMethod = null;

    // Wizard mode reads values with getPolicyProperty, and edit mode reads them with getProperty.
    // In both modes a missing or empty value falls back to "0".
    if(wizard) {
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                            resourceName, resourceType);
      strCache = res.getPolicyProperty(pathCache);
      if(strCache == null || strCache.length() == 0)
        strCache =  Integer.toString(CLP_CACHE_NOUSE);
      strMethod = res.getPolicyProperty(pathMethod);
      if( strMethod == null || strMethod.length() == 0)
        strMethod = Integer.toString(CLP_CACHE_NOUSE);
    }
    else {
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                            resourceName, resourceType);
      strCache = res.getProperty(pathCache);
      if(strCache == null || strCache.length() == 0)
        strCache =  Integer.toString(CLP_CACHE_NOUSE);
      strMethod = res.getProperty(pathMethod);
      if( strMethod == null || strMethod.length() == 0)
        strMethod = Integer.toString(CLP_CACHE_NOUSE);
    }

    // Only the exact string "1" ticks the box; any other value, such as "2" or "yes", leaves
    // caching off.
    jCheckBox1.setSelected(
        strCache.equals(Integer.toString(CLP_CACHE_USE)));
    // The stored method must be a decimal index that exists in the combo box. A non-numeric value
    // makes parseInt throw, and an index past the last item makes setSelectedIndex throw.
    jComboBox1.setSelectedIndex(Integer.parseInt(strMethod));

    setCacheEnabled();

    // The snapshot is taken after loading, so freshly loaded values never count as changes.
    iMethod = jComboBox1.getSelectedIndex();
    bCache = jCheckBox1.isSelected();
  }

  /**
   * Open screen
   * @param btn Apply button
   * @param head Calnotia header class
   * @param name resource name
   * @param type resource type
   * @param serverName Server name
   */
  public void openCB(JButton btn, CalnotiaHead head,String name,String type,String serverName)
  {
    // Only the first call binds the panel; later calls with another resource are ignored.
    if(applyBtn == null)
    {
      applyBtn = btn;
      clpHead = head;
      resourceName = name;
      resourceType = type;

      init();
      isFirst = false;
    }
  }

  /**
   * Check before Apply
   * @return result of validation
   */
  public boolean applyBeforeCB()
  {
    return true;
  }

  /**
   * Update configuration data on the memory
   */
  public void applyCB()
  {
    // Wizard mode writes nothing here, but the snapshot is still refreshed from the controls.
    if(!wizard)
      setCfgData(resourceName,resourceType);
    //now cfgdata is a newest data.
    iMethod = jComboBox1.getSelectedIndex();
    bCache = jCheckBox1.isSelected();
  }

  /**
   * Close Check
   * @return result of check
   */
  public boolean closeCB()
  {
    return true;
  }

  /**
   * Initiallize button is pushed
   * @param e ActionEvent
   */
  void jButtonInit_actionPerformed(ActionEvent e)
  {
    String strCache = null;
    String strMethod = null;

    // Initialize always reloads through getPolicyProperty, in wizard and edit mode alike, with the
    // same "0" fallbacks as init.
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                          resourceName, resourceType);
    strCache = res.getPolicyProperty(pathCache);
    if(strCache == null || strCache.length() == 0)
      strCache =  Integer.toString(CLP_CACHE_NOUSE);
    strMethod = res.getPolicyProperty(pathMethod);
    if( strMethod == null || strMethod.length() == 0)
      strMethod = Integer.toString(CLP_CACHE_NOUSE);

    jCheckBox1.setSelected(
        strCache.equals(Integer.toString(CLP_CACHE_USE)));
    jComboBox1.setSelectedIndex(Integer.parseInt(strMethod));

    setCacheEnabled();

    if(wizard) return;
    // The apply button is enabled only if the reloaded values differ from the snapshot; this
    // method never disables it.
    if(iMethod == jComboBox1.getSelectedIndex() && bCache == jCheckBox1.isSelected())
      return;

    applyBtn.setEnabled(true);

  }

  /**
   * Update configuration data on the memory
   * @param name resource name
   * @param type resource type
   */
  public void setCfgData(String name, String type)
  {
    // The snapshot is updated before writing, so the controls' current state becomes the new
    // baseline.
    iMethod = jComboBox1.getSelectedIndex();
    bCache = jCheckBox1.isSelected();

    // Writes go to the resourceName and resourceType fields that openCB bound, not to the name and
    // type arguments.
    CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                          resourceName, resourceType);
    if(jCheckBox1.isSelected())
      res.setProperty(pathCache,Integer.toString(CLP_CACHE_USE));
    else
      res.setProperty(pathCache,Integer.toString(CLP_CACHE_NOUSE));
    // The method is saved as its index in decimal, for example index 2 becomes "2".
    res.setProperty(pathMethod,Integer.toString(jComboBox1.getSelectedIndex()));
  }

  /**
   * Reload configuration data on the screen
   */
  public void dataReload()
  {
    // Restores the controls from the snapshot. The combo's item event then matches iMethod, so the
    // apply button is not enabled by the reload.
    jComboBox1.setSelectedIndex(iMethod);
    jCheckBox1.setSelected(bCache);
    return;
  }

  /**
   * Reset saved data
   */
  public void dataReset()
  {
    // Makes the controls' current values the baseline without writing anything to the
    // configuration.
    iMethod = jComboBox1.getSelectedIndex();
    bCache = jCheckBox1.isSelected();
  }

  /**
   * method called when a checkbox is pressed
   */
  public void jCheckBox1_actionPerformed( ActionEvent e )
  {
    // Once openCB has run, every checkbox click refreshes the method controls, but only edit mode
    // with a changed value enables the apply button.
    if(isFirst) return;
    if(!wizard && bCache != jCheckBox1.isSelected())
    {
      applyBtn.setEnabled(true);
    }
    setCacheEnabled();
  }

  /**
   * The method called when an item in the combo box is selected.
   */
  public void jComboBox1_itemStateChanged( ItemEvent e )
  {
    if(isFirst) return;
    if(wizard) return;
    // A selection equal to the snapshot leaves the apply button as it is, for example re-selecting
    // the stored index.
    if(iMethod != jComboBox1.getSelectedIndex())
    {
      applyBtn.setEnabled(true);
    }

  }

  /**
   * Set an cache enabled or disabled.
   */
  private void setCacheEnabled()
  {
    // The method label and combo box are enabled only while the checkbox is ticked. The group
    // title takes the checkbox's foreground colour when ticked, or the look-and-feel
    // "Label.disabledForeground" colour otherwise.
    boolean fg = jCheckBox1.isSelected();

    jLabelMethod.setEnabled(fg);
    jComboBox1.setEnabled(fg);

    if(fg)
      titleBorder1.setTitleColor(jCheckBox1.getForeground());
    else
      titleBorder1.setTitleColor(UIManager.getColor("Label.disabledForeground"));
    // updateUI on jPanel4 makes the titled border redraw with its new title colour.
    jPanel4.updateUI();
  }

}
