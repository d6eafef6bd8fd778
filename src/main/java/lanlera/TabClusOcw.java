/*
 * Edits one cluster flag, stored under cluster/ocw/use as "1" or "0", through a single checkbox
 * panel that plugs into a host dialog or wizard via CalnotiaPlugIF. The constructor only builds
 * widgets, because clpHead and the Apply button arrive later. The first openCB call stores them
 * and runs init, which loads the value and records it as a backup. applyCB writes the checkbox to
 * the cluster config, and the Initialize button reloads the policy default. Outside wizard mode,
 * user changes enable the host's Apply button.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Component;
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

public class TabClusOcw extends JPanel implements CalnotiaPlugIF
{
	/**
	 * Chooses whether values load from the policy defaults (true) or the current configuration
	 * (false), and whether changes enable Apply.
	 */
	private boolean wizard = true;
	private JButton applyBtn =null;
	private CalnotiaHead clpHead = null;
	/**
	 * Stays true until the first openCB finishes, so checkbox clicks made before then do not
	 * dereference the still-null applyBtn.
	 */
	private boolean isFirst = true;
	
	private String pathOcw = "cluster/ocw";
	private String pathUse = pathOcw + "/" + "use";
	
	/**
	 * The value last loaded or applied; Initialize compares against it to decide whether Apply is
	 * needed.
	 */
	private boolean jCheckBoxUseOcwBK = false;
	
	private static final int CLP_USECPU_ON=1;
	private static final int CLP_USECPU_OFF=0;
	private Component parent;
	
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
	private JCheckBox jCheckBoxUseOcw = new JCheckBox();
	Border border2 = BorderFactory.createEmptyBorder(10,0,0,0);

	public TabClusOcw( boolean wiz) {
		this.wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(0,10,0,5);

		this.setLayout(borderLayout1);
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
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
		jCheckBoxUseOcw.setText("Use OCW(O)");
		jCheckBoxUseOcw.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxUserCpu_actionPerformed(e);
			}
		});
		this.add(jPanel1, BorderLayout.CENTER);

		jPanel1.add(jPanel4, BorderLayout.NORTH);

		jPanel4.add(jPanel5, null);
		jPanel5.add(jCheckBoxUseOcw, BorderLayout.CENTER);
		this.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jButtonInitialize, null);
	}
	/**
	 * Requires clpHead, so it runs only from openCB, never from the constructor.
	 */
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle( jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle( jCheckBoxUseOcw, rb, this.getClass().toString(), "jCheckBoxUseOcw");

		valueSet(wizard);
		jCheckBoxUseOcwBK = jCheckBoxUseOcw.isSelected();

		// In wizard mode the panel itself is used; otherwise, the owning dialog is used.
		if (wizard){
			this.parent = this;
		}else{
			this.parent = clpHead.getOwnerDialog(this);
		}
	}
	//CalnotiaPlugIF

	public void openCB( JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// A null applyBtn marks the first open; later opens skip init and do not reload values.
		if ( applyBtn == null){
			this.applyBtn = btn;
			this.clpHead = head;
			init();
			isFirst = false;
		}

		if ( wizard){
			// checkInputData always returns true, so each wizard open enables Apply.
			applyBtn.setEnabled( this.checkInputData());
			this.jCheckBoxUseOcw.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB()
	{
		return true;
	}

	public void applyCB()
	{
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		
		// Stores "1" when checked and "0" otherwise. Refreshing the backup keeps a later
		// Initialize comparing against the saved value.
		ctClus.setProperty( pathUse, this.jCheckBoxUseOcw.isSelected() ? "1":"0" );
		jCheckBoxUseOcwBK = jCheckBoxUseOcw.isSelected();
	}

	public boolean closeCB()
	{
		return true;
	}

	public String[] getTarget()
	{
		return null;
	}

	/**
	 * A missing or blank value falls back to 0 and is logged. A non-numeric value makes parseInt
	 * throw NumberFormatException to the caller. Numbers other than 0 and 1 leave the checkbox
	 * unchanged.
	 */
	void valueSet( boolean isPlicySet)
	{
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String strMount = null;

		if (isPlicySet) {
			strMount = ctClus.getPolicyProperty( pathUse);
		}
		else {
			strMount = ctClus.getProperty( pathUse);
		}

		if ( strMount == null || strMount.trim().length() == 0) {
			strMount = String.valueOf( CLP_USECPU_OFF);
			clpHead.LOG(1, "Parameter can't find from policy : " + pathUse);
		}

		switch (Integer.parseInt( strMount)){
			case CLP_USECPU_OFF:
				jCheckBoxUseOcw.setSelected( false);
				break;
			case CLP_USECPU_ON:
				jCheckBoxUseOcw.setSelected( true);
				break;
		}
	}

	private boolean checkInputData(){
		boolean ret = true;

		return ret;
	}

	/**
	 * Resets the checkbox to the policy default. Outside wizard mode, Apply is enabled only when
	 * that differs from the backup; for example, a backup of checked and a policy of "0" leave the
	 * box unchecked, so Apply is enabled. Apply is never disabled here.
	 */
	void jButtonInitialize_actionPerformed(ActionEvent e) {
		valueSet(true);

		if (wizard){
			return;
		}

		if (jCheckBoxUseOcwBK == jCheckBoxUseOcw.isSelected()){
			return;
		}
		applyBtn.setEnabled(true);
	}

	void jCheckBoxUserCpu_actionPerformed(ActionEvent e) {
		jCheckBoxs_actionPerformed();
	}

	/**
	 * Before the first open the click is ignored. Otherwise, in non-wizard mode, any click enables
	 * Apply, even one that restores the saved value.
	 */
	void jCheckBoxs_actionPerformed(){
		if (isFirst){
			return;
		}
		
		if (!wizard){
			applyBtn.setEnabled(true);
		}
	}
}
