/*
 * A settings tab that shows and edits one on/off cluster setting, stored at the key
 * "cluster/cpufreq/use" as "1" or "0", through a single checkbox. The host must call openCB before
 * applyCB or the handlers, because clpHead and applyBtn stay null until then. On the first openCB
 * the panel keeps the shared apply button and head and runs init, which loads the checkbox and
 * records its state as a snapshot. applyCB writes the checkbox back to the configuration. The
 * checkbox and the Initialize button turn on the shared apply button only when the tab is not in
 * wizard mode.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * <p>Title: Clusterpro Trekking plug-in class</p>
 * <p>Description: Trekking "System properties/power saving" class </p>
 */
public class TabClusPowerSav extends JPanel implements CalnotiaPlugIF {
        /**
         * Set by the constructor. When true, init loads the policy value instead of the current
         * one, and the handlers never touch the apply button.
         */
        private boolean wizard = true;
	/**
	 * Stays null until the first openCB, which uses that null as its run-once test.
	 */
	private JButton  applyBtn = null;
	private CalnotiaHead  clpHead = null;
        /**
         * Stays true until the first openCB has finished init, so checkbox events fired during
         * loading do not enable apply.
         */
        private boolean isFirst = true;
	private String  pathCpufreq  = "cluster/cpufreq";
        /**
         * The one key this tab both reads and writes, "cluster/cpufreq/use".
         */
        private String  pathUse    = pathCpufreq + "/" + "use";
	/**
	 * The checkbox state as last loaded or applied; the Initialize handler compares against it to
	 * decide whether anything is left unapplied.
	 */
	private boolean jCheckBoxUserCpuBK = false;
	/**
	 * The setting is stored as the decimal string of these constants: "1" for on, "0" for off.
	 */
	private final static int CLP_USECPU_ON = 1;
	private final static int CLP_USECPU_OFF = 0;

        /**
         * Assigned in init: this panel in wizard mode, otherwise the owner dialog returned by the
         * head.
         */
        private Component parent;
	private Dialog owner =null;

        /**
         * The layout of itself.(not display)
         */
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
        private JPanel jPanel3 = new JPanel();
        private JButton jButtonInitialize = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel1 = new JPanel();
        private JPanel jPanel4 = new JPanel();
        private BorderLayout borderLayout3 = new BorderLayout();
        private GridLayout gridLayout1 = new GridLayout();
        private JPanel jPanel5 = new JPanel();
        private BorderLayout borderLayout5 = new BorderLayout();
        private JCheckBox jCheckBoxUserCpu = new JCheckBox();
        Border border2 = BorderFactory.createEmptyBorder(10, 0, 0, 0);


        /**
         * Only builds the components; values cannot be loaded here because clpHead is not known
         * until openCB. Exceptions from jbInit are printed, not rethrown.
         */
        public TabClusPowerSav(boolean wiz) {
          wizard = wiz;
            try {
                jbInit();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Component initialization.
         */
        private void jbInit() throws Exception  {
          // Layout: jPanel1 fills the center and holds a 1x1 grid (jPanel4) that wraps jPanel5
          // with the checkbox; jPanel3 at the bottom holds the right-aligned Initialize button.
          // The texts set here may be replaced in init by CalnotiaI18N.setBundle.
          border1 = BorderFactory.createEmptyBorder(0,10,0,5);

          this.setLayout(borderLayout1);
          jButtonInitialize.setText("Initialize(I)");
          jButtonInitialize.addActionListener(new java.awt.event.ActionListener()
						      {
							  public void actionPerformed(ActionEvent e) {
							    jButtonInitialize_actionPerformed(e);
							  }
						      });
          jPanel3.setLayout(flowLayout1);
          flowLayout1.setAlignment(FlowLayout.RIGHT);
          jPanel4.setLayout(gridLayout1);
          gridLayout1.setColumns(1);
          gridLayout1.setRows(1);
          jPanel5.setLayout(borderLayout3);
          jPanel5.setBorder(border1);
          jPanel1.setLayout(borderLayout5);
          jPanel1.setBorder(border2);
          jPanel1.setMinimumSize(new Dimension(176, 73));
          jPanel1.setPreferredSize(new Dimension(176, 130));
          jCheckBoxUserCpu.setText("Use CPU(U)");
          jCheckBoxUserCpu.addActionListener(new java.awt.event.ActionListener()
        		  {
        			  public void actionPerformed(ActionEvent e) {
        				  jCheckBoxUserCpu_actionPerformed(e);
        			 
        			  }
        		  });
         add(jPanel1,  BorderLayout.CENTER);
         jPanel1.add(jPanel4,  BorderLayout.NORTH);
         jPanel4.add(jPanel5, null);
         jPanel5.add(jCheckBoxUserCpu, BorderLayout.CENTER);
          add(jPanel3, BorderLayout.SOUTH);
          jPanel3.add(jButtonInitialize, null);

        }
	/**
	 * Init the component(not display)
	 */
  	private void init() {
            // Requires clpHead, so it runs only from openCB after the head is stored.
            ResourceBundle rb = clpHead.getI18N();
	    CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize"  );
	    CalnotiaI18N.setBundle(jCheckBoxUserCpu, rb, this.getClass().toString(), "jCheckBoxUserCpu"  );

	    // The snapshot must be taken after valueSet, so that it matches what the user sees at
	    // first.
	    valueSet(wizard);	 	
	    jCheckBoxUserCpuBK = jCheckBoxUserCpu.isSelected();
	    if ( wizard ) {
            	  parent = this;
	    } else {
	    	  parent = (Component)(clpHead.getOwnerDialog(this));
	    }
	}

	/**
   	 * parent call at this open.
   	 * @param btn Trekking(Common) button
   	 * @param head Trekking Class common Object
   	 * @param name Trekking selected ResourceName(Server,Ipmp,Iface..etc)
   	 * @param type Trekking selected Resource type
   	 * @param serverName Trekking selected ServerName (Node name)
   	 * @return none 
   	 */
  	public void openCB( JButton btn, CalnotiaHead head, String name , String type , String serverName ) {
          	// Runs once: later opens skip setup and keep the first button and head passed in.
          	if ( applyBtn == null ) {
        		applyBtn = btn;
		  	clpHead  = head;

			init();
		  	isFirst = false;
          	}
          	if ( wizard ) {
		  	// checkInputData always returns true, so in wizard mode each open enables the apply
		  	// button.
		  	applyBtn.setEnabled( checkInputData() );
		  	jCheckBoxUserCpu.requestFocusInWindow();
          	}
    	}
  	/**
   	 * parent call at before Apply.
   	 * @param none
   	 * @return true:Apply normal, false:Apply error.
   	 */
  public boolean applyBeforeCB() {
	// Performs no validation and always accepts the apply.
	return true;
  }
	
    	/**
   	 * parent call at Apply.
   	 * @param none
   	 * @return none
   	 */
  public void applyCB() {
  
      // Writes "1" when checked and "0" otherwise, then resets the snapshot so a later Initialize
      // compares against the applied state.
      CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

      if(jCheckBoxUserCpu.isSelected()){
          ctClus.setProperty(pathUse, Integer.toString( CLP_USECPU_ON ) );
      } else {
          ctClus.setProperty(pathUse, Integer.toString( CLP_USECPU_OFF ) );
      }
      jCheckBoxUserCpuBK = jCheckBoxUserCpu.isSelected();
    }
    /**
   	 * parent call at Close.
   	 * @param none
   	 * @return true:Close normal, false:Close error.
   	 */
  public boolean closeCB() {
    return true;
  }
    /**
   	 * user call return target.
   	 * @param none
   	 * @return target string
   	 */
   public String[] getTarget() {
	// Returns null, so this tab names no target.
	return  null;
   }
    /**
   	 * set the parameter.(not display)
   	 * @param isPlicySet true to read the policy value, false to read the current value
   	 * @return none
   	 */
  void valueSet(boolean isPlicySet) {
	// Reads the policy value when isPlicySet is true, otherwise the current value.
	CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
	String strMount = null;
	if(isPlicySet == true){
		strMount = ctClus.getPolicyProperty(pathUse);
	} else {
		strMount = ctClus.getProperty(pathUse);
	}
	// A missing or blank value falls back to "0", and that fallback is logged at level 1, so the
	// checkbox ends up cleared.
	if(strMount == null || strMount.trim().length() == 0){
          strMount = Integer.toString( CLP_USECPU_OFF );
          clpHead.LOG( 1, "Parameter can't find from policy : " + pathUse );

	}
	// "1" checks the box and "0" clears it; any other integer, for example "2", falls to the empty
	// default and leaves the checkbox as it was.
	switch(Integer.parseInt(strMount)){
        case CLP_USECPU_OFF:
		jCheckBoxUserCpu.setSelected(false);

		break;
        case CLP_USECPU_ON:
		jCheckBoxUserCpu.setSelected(true);
		break;
        default:
	}
  }
  /**
   * Has no rule to check; the result is always true.
   */
  private boolean checkInputData() {
    return true;
  }

    /**
     * Resets the checkbox to the policy value. Outside wizard mode it enables apply only when the
     * result differs from the snapshot. For example, with a snapshot of true and a policy of "0",
     * the box becomes unchecked and apply is enabled. An equal result leaves the button as it was
     * and does not disable it.
     */
    void jButtonInitialize_actionPerformed(ActionEvent e) {
          valueSet(true);

	  if(wizard == true ){
		return;
	  }
          if(jCheckBoxUserCpuBK == jCheckBoxUserCpu.isSelected()){
                return;
          }
	  applyBtn.setEnabled( true );
    }
       /**
        * Passes the event on to the shared checkbox handler.
        */
       void jCheckBoxUserCpu_actionPerformed(ActionEvent e) {
	    jCheckBoxs_actionPerformed();
	}
  /**
   * Enables apply on any click after the first open outside wizard mode. Unlike Initialize it does
   * not compare with the snapshot, so toggling back to the original state still leaves apply
   * enabled.
   */
  void jCheckBoxs_actionPerformed() {
	if(isFirst == true){
		return;
	}
	if(wizard == true ){
		return;
	}
	applyBtn.setEnabled( true );

  }

}
