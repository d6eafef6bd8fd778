package minelin;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgNP;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *    Display wizard networkpartition definition tab name by "TabWizDefCom"
 */
public class TabWizDefCom extends JPanel implements CalnotiaPlugIF {
	//-------------------------------------------------------------------------
	//  Field variable definition
	//-------------------------------------------------------------------------
	private JPanel jPanel1		= new JPanel();
	private JPanel jPanel2		= new JPanel();
	private JPanel jPanel3		= new JPanel();
	private JPanel jPanel4		= new JPanel();
	private JComboBox		jComboBox1	= new JComboBox();
	private JComboBox		jComboBox2	= new JComboBox();
	private JLabel		jLabelCom1	= new JLabel();
	private JLabel		jLabelCom2	= new JLabel();
	private BorderLayout	borderLayout1 = new BorderLayout();
	private BorderLayout	borderLayout2 = new BorderLayout();
	private BorderLayout	borderLayout5 = new BorderLayout();
	private GridLayout		gridLayout1 = new GridLayout();
	private GridLayout		gridLayout2 = new GridLayout(2,2);
	//---Margin---
	private javax.swing.border.Border border1;
	private String	npType		= "comnp";
	private JButton		applyBtn	= null;
	private CalnotiaHead clpHead	= null;
	private CalnotiaCfgClus ctClus	= null;
	private boolean		setFlag;

	//-------------------------------------------------------------------------
	/**
	 * Constructor.
	 */
	public TabWizDefCom() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * Create networkpartition definition tab panel.
	 * <P>
	 * Set a listener to Pull-down menu of COM Port.<br>
	 * The specified Pull-down menu is called the following name.<br>
	 * <ol>
	 * <li>COM Port(System A)"
	 * <li>COM Port(System B)"
	 * </ol>
	 * <P>
	 * @throws Exception Exception
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,50,5,30);
		//*** GUI settings ***
		this.setLayout(borderLayout1);
		jPanel2.setLayout(borderLayout2);
		//---Margin---
		jPanel1.setLayout(gridLayout1);
		// The three rows of this grid are two empty spacer panels followed by the panel with the
		// labels and combo boxes.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		//---Margin for ROW set---
		jPanel4.setBorder(border1);
		gridLayout2.setVgap(5);
		gridLayout2.setHgap(100);
		// With a 2x2 grid filled row by row, the two labels sit on top and the two combo boxes
		// below, each combo under its label.
		jPanel4.setLayout(gridLayout2);
		//---
		jPanel3.setLayout(borderLayout5);
        
		//*** jPanel1 [COM Port setting] ***
		jPanel1.add(jPanel2,	null);
		jPanel1.add(jPanel3,	null);
		//---For ROW panel---
		jPanel1.add(jPanel4,	null);
		//---north panel
		// - label(active)
		jLabelCom1.setText("Active Server COM Port");
		jLabelCom1.setPreferredSize(new Dimension(158, 17));
		jLabelCom1.setLabelFor(jComboBox1);
		jPanel4.add(jLabelCom1);
		// - label(standby)
		jPanel4.add(jLabelCom2);
		// - combo(active)
		jPanel4.add(jComboBox1);
		// - combo(standby)
		jPanel4.add(jComboBox2);
		jLabelCom2.setPreferredSize(new Dimension(158, 17));
		jLabelCom2.setText("Stand-by Server COM Port");
		jLabelCom2.setLabelFor(jComboBox2);
        jComboBox1.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                jComboBox1_itemStateChanged(e);
            }
        });
        
		this.add(jPanel1, BorderLayout.NORTH);
        jComboBox2.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                jComboBox2_itemStateChanged(e);
            }
        });
	}

	//-------------------------------------------------------------------------
	/**
	 * Initialize processing.
	 * <P>
	 * Set the texts of labels and combo boxes, and acquire the cluster configuration.
	 * <P>
	 */
	private void init() {
		//-------------------------------------------------------------------------
		//  Initialize
		//-------------------------------------------------------------------------
		//*** label ***
		ResourceBundle rb = ResourceBundle.getBundle("calnotia.resource.minelin");
		CalnotiaI18N.setBundle(jLabelCom1, rb, this.getClass().toString(), "jLabelCom1");
		CalnotiaI18N.setBundle(jLabelCom2, rb, this.getClass().toString(), "jLabelCom2");
		//*** combo ***
		CalnotiaI18N.setBundle(jComboBox1, rb, this.getClass().toString(), "jComboBox1");
		CalnotiaI18N.setBundle(jComboBox2, rb, this.getClass().toString(), "jComboBox2");
		//*** CalnotiaCfgClus ***
		ctClus = clpHead.getCfgCluster();
	}

	//-------------------------------------------------------------------------
	/**
	 * Acquisition information of networkpartition definition.
	 * @param btn	Apply button..
	 * @param head	Top frame.
	 * @param name	As for this device, it is regarded as blank.
	 * @param type	As for this device, it is regarded as blank.
	 * @param svName	As for this device, it is regarded as blank.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String svName){
		// Only the first call stores the button and head. Later calls just refresh Apply from the
		// current combo selections.
		if(applyBtn == null) {
			applyBtn	= btn;
			clpHead		= head;
			init();
		} else {
            // Apply is enabled only when both ports are chosen or both are left at index 0.
            applyBtn.setEnabled(checkInputData());
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * Record whether a COM port of the active server is selected.
	 * <P>
	 * @return	<code>true</code>
	 */
	@Override
	public boolean applyBeforeCB(){
		//***Check**
		setFlag = jComboBox1.getSelectedIndex() != 0;
		return true;
	}

	//-------------------------------------------------------------------------
	/**
	 * Set configuration information of COM Port to XML tree.
	 * <ol>
	 * <li>Acquisition combo box information.
	 * <li>Set COM configuration information of each server.
	 * <li>Create networkpartition.
	 * </ol>
	 * <P>
	 */
	@Override
	public void applyCB(){
		// Server 1 pairs with the first combo and server 2 with the second.
		String[] svName = {null,null};
		svName[0] = LiteCommon.svr1NetInfo.getSvrName();
		svName[1] = LiteCommon.svr2NetInfo.getSvrName();
		String[] svCom = {null,null};
		svCom[0] = jComboBox1.getSelectedItem().toString();
		svCom[1] = jComboBox2.getSelectedItem().toString();
		for(int i=0; i<2; i++) {
			//***Create the server***
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, svName[i]);
			//***Device Number***
			int tmpIFNoInt = 1;
			// The device id is the interface number plus 10000 minus 1, so interface 1 gives id
			// 10000. The network partition's device property below refers to the same 10000.
			int tmpID = tmpIFNoInt + 10000 -1;
			cfgSvr.setAttribute("device", "id", Integer.toString(tmpID));
			String key ;
			String key2;
			// Both keys point at the same device element with this id. Its type and info, the
			// selected port, are stored under it.
			key = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tmpID)) + "/";
			cfgSvr.setProperty(key + "type", "com");
			key2 = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tmpID)) + "/";
			cfgSvr.setProperty(key2 + "info", svCom[i]);
		}
		//***Create the Networkpartition***
		String npTypeName = npType + "1";
		ctClus.createNetworkpartition(npTypeName, npType);
		CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(ctClus, npTypeName, npType);
		cfgNP.setProperty("device", Integer.toString(10000));
	}

	//-------------------------------------------------------------------------
	/**
	 * return true.
	 * <P>
	 * @return	<code>true</code>
	 */
	@Override
	public boolean closeCB(){
		return true;
	}

	//-------------------------------------------------------------------------
	/**
	 * return null. dummy
	 * <P>
	 * @return	String array
	 */
	@Override
	public String[] getTarget(){
		// Unlike the other tab, this returns null itself, not an array.
		return null;
	}

	//-------------------------------------------------------------------------
	/**
	 * Whether there is data of networkpartition is investigated.
	 * <P>
	 * @return	<code>true</code>: Both COM ports are selected or both are blank.
	 */
	public boolean checkInputData() {
		int index1 = jComboBox1.getSelectedIndex();
		int index2 = jComboBox2.getSelectedIndex();
		// This returns true when the two combos are both at index 0 or both past it. If only one
		// port is chosen, it returns false.
		return((index1 == 0 && index2 == 0) || (index1 != 0 && index2 != 0));
	}

	//-------------------------------------------------------------------------
	/**
	 * This confirms data item is changed.<br>
	 * Inform setting existence to CalnotiaHead.
	 * <P>
	 * @return	<code>true</code>: A COM port is set.
	 */
	public boolean ifSet() {
		return setFlag;
	}

	/**
	 * This runs on every combo action and touches applyBtn, which is null until the first openCB
	 * call.
	 */
	private void jComboBox1_itemStateChanged(ActionEvent e) {
		applyBtn.setEnabled(checkInputData());
    }

	private void jComboBox2_itemStateChanged(ActionEvent e) {
		applyBtn.setEnabled(checkInputData());
    }
    
}
