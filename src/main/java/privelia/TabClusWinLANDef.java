package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import pelvenor.TabWizDefServerLan;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * To set LAN heartbeat item ITEM on a wizard
 */
public class TabClusWinLANDef extends JPanel implements CalnotiaPlugIF {

	/**
	 * Wizard and settings tab that wraps the server LAN table and adds the server-down-notify and
	 * heartbeat delivery type settings. Open, apply-before, apply, close and pre-dispose are all
	 * forwarded to the embedded table.
	 */
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private FlowLayout flowLayout1 = new FlowLayout();

	private Border border1;
	private Border border2;

	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();

	private JCheckBox jCheckBoxDownNotify = new JCheckBox();

	private JRadioButton jRadioButtonBroadcast = new JRadioButton();
	private JRadioButton jRadioButtonUnicast = new JRadioButton();

	private ButtonGroup buttonGroup1 = new ButtonGroup();

	private boolean wizard = true;

 	private JButton applyBtn = null;
 	private CalnotiaHead clpHead = null;
 	private CalnotiaCfgClus ctClus = null;

	// XML paths of the settings
	private String xmlPathDownNotify = "cluster/downnotify";
	private String xmlPathType = "cluster/heartbeat/lankhb/deliverytype";

	/**
	 * Down notify also uses CLP_TYPE_BROADCAST, with 1 meaning on and 0 meaning off. It is not a
	 * delivery type.
	 */
	private static final int CLP_TYPE_BROADCAST = 1;
	private static final int CLP_TYPE_UNICAST = 2;

	/**
	 * Stays true until init has finished, so listener calls caused by loading values do not enable
	 * Apply.
	 */
	private boolean isFirst = true; // Check on the first time. true means the first time.

	private TabWizDefServerLan tabWizDefServerLanPanel;

	/**
	 * Constructor
	 */
	public TabClusWinLANDef(boolean wiz,CalnotiaHead clpHead) {
		// clpHead is needed here already because jbInit calls isStandard. openCB later replaces it
		// with the head it is passed.
		this.clpHead = clpHead;
		this.wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize components
	 */
	private void jbInit() throws Exception {
		//Create Border Line
		border1 = BorderFactory.createEmptyBorder();
		border2 = BorderFactory.createEmptyBorder(0,5,0,5);

		//setting screen
		jCheckBoxDownNotify.setText("Server Down Notify");
		jCheckBoxDownNotify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxDownNotify_actionPerformed(e);
			}
		});
		jRadioButtonBroadcast.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonBroadcast.setText("Broadcast(B)");
		jRadioButtonBroadcast.setVerticalAlignment(SwingConstants.CENTER);
		jRadioButtonBroadcast.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonBroadcast_itemStateChanged(e);
			}
		});
		jRadioButtonUnicast.setText("Unicast(C)");
		jRadioButtonUnicast.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonUnicast_itemStateChanged(e);
			}
		});
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout3);
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(gridLayout1);
		gridLayout1.setRows(2);
		jPanel3.setVisible(true);
		jPanel3.setOpaque(true);
		jPanel4.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(5);
		jPanel4.setBorder(border2);
		jPanel5.setLayout(gridLayout2);
		jPanel5.setBorder(border2);
		jPanel6.setLayout(gridLayout3);
		gridLayout3.setColumns(2);
		gridLayout3.setRows(1);
		jPanel6.setBorder(border2);

		this.add(jPanel1,BorderLayout.CENTER);

		// LAN: start
		tabWizDefServerLanPanel = new TabWizDefServerLan(3);
		jPanel1.add(tabWizDefServerLanPanel,BorderLayout.CENTER);
		jPanel1.add(jPanel2,BorderLayout.SOUTH);
		// LAN: end

		jPanel2.add(jPanel3,BorderLayout.CENTER);
		jPanel2.add(jPanel4,BorderLayout.SOUTH);
		jPanel3.add(jPanel5,null);
		jPanel3.add(jPanel6,null);
		jPanel5.add(jCheckBoxDownNotify,null);
		// Delivery type is not offered in the standard edition
		if (! clpHead.isStandard()) {
			// In the standard edition the radio buttons are never added. They are still loaded and
			// saved, so applyCB writes the loaded type back, or 1 if none was selected.
			jPanel6.add(jRadioButtonBroadcast,null);
			jPanel6.add(jRadioButtonUnicast,null);
			buttonGroup1.add(jRadioButtonBroadcast);
			buttonGroup1.add(jRadioButtonUnicast);
		}
	}

	/**
	 * Initialize Controls and Set text
	 */
	private void init() {

		//----- I18N ------------------------------------
		ResourceBundle rb = this.clpHead.getI18N();
		CalnotiaI18N.setBundle(jCheckBoxDownNotify,rb,this.getClass().toString(), "jCheckBoxDownNotify");
		CalnotiaI18N.setBundle(jRadioButtonBroadcast,rb,this.getClass().toString(), "jRadioButtonBroadcast");
		CalnotiaI18N.setBundle(jRadioButtonUnicast,rb,this.getClass().toString(), "jRadioButtonUnicast");
		//-----------------------------------------------

		ctClus = this.clpHead.getCfgCluster();

		// Down notify
		String strDownNotify = ctClus.getProperty(xmlPathDownNotify);
		// A missing value means off. A non-numeric value throws NumberFormatException.
		if (strDownNotify != null && Integer.parseInt(strDownNotify) == CLP_TYPE_BROADCAST) {
			this.jCheckBoxDownNotify.setSelected(true);
		} else {
			this.jCheckBoxDownNotify.setSelected(false);
		}

		// Type(broadcast or unicast)
		String strType;
		strType = ctClus.getProperty(xmlPathType);
		// Any value other than 1, including a missing one, selects unicast.
		if (strType != null && Integer.parseInt(strType) == CLP_TYPE_BROADCAST) {
			this.jRadioButtonBroadcast.setSelected(true);
		} else {
			this.jRadioButtonUnicast.setSelected(true);
		}

		if (this.clpHead.isSSS())
		{
			jCheckBoxDownNotify.setEnabled(false);
			jRadioButtonBroadcast.setEnabled(false);
			jRadioButtonUnicast.setEnabled(false);
		}
	}

	//=========================================================
	//Overridden CalnotiaPlugIF method
	//=========================================================
	/**
	 * Open event:To run init process
	 * @param btn Apply button
	 * @param head CalnotiaHead
	 * @param name Display name
	 * @param type Tree node type:
	 * @param serverName Server name:
	 */
 	public void openCB(JButton btn,
 			CalnotiaHead head,
 			String name,
 			String type,
			String serverName) {
		if (this.applyBtn == null) {
			this.applyBtn = btn;
			this.clpHead = head;
			init();
			// Cleared only after init, because setSelected in init fires the item listeners.
			this.isFirst = false;
		}

		// Forwarded on every open, not just the first, so the embedded table handles its own
		// repeat opens.
		tabWizDefServerLanPanel.openCB(btn, head, name, type, serverName);
	}

	/**
	 * Before apply event
	 * @return true:PASS,false:NG
	 */
	public boolean applyBeforeCB(){
		// Only the LAN table is validated. The checkbox and radio buttons cannot hold an invalid
		// value.
		return tabWizDefServerLanPanel.applyBeforeCB();
	}

	//=========================================================
	//Overridden CalnotiaPlugIF method
	//=========================================================
	/**
	 * Apply event:To register parameters
	 */
	public void applyCB(){
		this.clpHead.LOG(8,"After set by TabClusWinLANDef Table");

		// Down Notify
		int downNotify = 0;
		if (this.jCheckBoxDownNotify.isSelected()) {
			downNotify = CLP_TYPE_BROADCAST;
		}
		// Always writes 0 or 1, even if the property was missing when loaded.
		this.ctClus.setProperty(xmlPathDownNotify, Integer.toString(downNotify));

		// Type(broadcast or unicast)
		int intType = CLP_TYPE_BROADCAST;
		// If neither button is selected the type is written as broadcast.
		if (this.jRadioButtonUnicast.isSelected()) {
			intType = CLP_TYPE_UNICAST;
		}
		this.ctClus.setProperty(xmlPathType, Integer.toString(intType));

		tabWizDefServerLanPanel.applyCB();
	}

	//=========================================================
	//Overridden CalnotiaPlugIF method
	//=========================================================
	/**
	 * Close Event:To run Preparing to Exit
	 * @return true:PASS,false:NG
	 */
	public boolean closeCB(){
		// LAN: start
		if ( ! tabWizDefServerLanPanel.closeCB()) {
			// A refusal from the LAN table keeps this tab open.
			return false;
		}
		// LAN: end

		return true;
	}

	//=========================================================
	//Overridden CalnotiaPlugIF method
	//=========================================================
	public String[] getTarget() {
		// nothing to do
		return null;
	}

	//Down Notify
	private void jCheckBoxDownNotify_actionPerformed(ActionEvent e) {
		// At the time of wizard start, every item returns to "default value". Apply button prohibition
		if (this.isFirst) {
			// In the wizard, unlike the radio buttons, a checkbox click still enables Apply.
			return;
		}
		this.applyBtn.setEnabled(true);
	}

	// Broadcast
	private void jRadioButtonBroadcast_itemStateChanged(ItemEvent e) {
		this.jRadioButtons_itemStateChanged(e);
	}

	// Unicast
	private void jRadioButtonUnicast_itemStateChanged(ItemEvent e) {
		this.jRadioButtons_itemStateChanged(e);
	}

	// Broadcast、Unicast
	private void jRadioButtons_itemStateChanged(ItemEvent e) {
		// At the time of wizard start, every item returns to "default value". Apply button prohibition
		if (this.isFirst) {
			// Item events fire for both the deselected and the selected button, so one click can
			// enable Apply twice, which is harmless.
			return;
		}
		// In the wizard, a change does not enable the apply button.
		if (!wizard) {
			this.applyBtn.setEnabled(true);
		}
	}

	/**
	 * Initialize button
	 */
	private void jButtonInitialize_actionPerformed(ActionEvent e) {
		// Down Notify
		String strDownNotify = ctClus.getPolicyProperty(xmlPathDownNotify);
		// Same parsing as init, but reads policy values instead of stored ones.
		if (strDownNotify != null && Integer.parseInt(strDownNotify) == CLP_TYPE_BROADCAST) {
			this.jCheckBoxDownNotify.setSelected(true);
		} else {
			this.jCheckBoxDownNotify.setSelected(false);
		}

		// Type(broadcast or unicast)
		String strType;
		strType = ctClus.getPolicyProperty(xmlPathType);
		if (strType != null && Integer.parseInt(strType) == CLP_TYPE_BROADCAST) {
			this.jRadioButtonBroadcast.setSelected(true);
		} else {
			this.jRadioButtonUnicast.setSelected(true);
		}

		if (! wizard) {
			this.applyBtn.setEnabled(true);
		}
	}

	/**
	 * Before screen close event
	 */
	public void preDispose(){
		tabWizDefServerLanPanel.preDispose();
	}

}
