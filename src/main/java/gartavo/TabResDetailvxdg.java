/*
 * A Swing tab that edits the disk group name of one resource and plugs into a host dialog through
 * the CalnotiaPlugIF callbacks. The widgets are built in the constructor; the first openCB stores
 * the host's Apply button and common data, then init localizes labels and loads the field. Caret
 * events toggle Apply, applyBeforeCB validates the text, and applyCB writes it under
 * parameters/diskgrp. In wizard mode applyCB also creates a vxdw monitor if none exists. The
 * static convert1101 moves properties from the old layout under the parameters path.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import tordenor.TabMonResParamvxdw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * <p>Tab of disk group information (disk group Resource detail).</p>
 *
 */
public class TabResDetailvxdg extends JPanel implements CalnotiaPlugIF
{
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelDevName = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	/**
	 * Built once in jbInit and shared by all four row panels, giving each 5 pixels above and below
	 * and 10 at the sides.
	 */
	private Border border1;
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();

	// Flag of Wizard is set or Property sheet dialog is set. 
	private boolean wizard = true;  
	// APPLY button
	private JButton applyBtn = null;  
	// calnotia common data
	private CalnotiaHead clpHead = null;  
	// Resource name
	private String resName = null;
	// Resource type
	private String resType = null;    
	// XML path prefix in cfg file
	private String pathP = "parameters/";
	// XML path for disk group name
	private String pathGroupName = pathP  + "diskgrp";

	/**
	 * Baseline text, last loaded or applied; in property-sheet mode caretUpdate enables Apply only
	 * when the field differs from it.
	 */
	private String textFieldBK1 = "";
	// dialog of Tuning button.
	private PropResDetailTurnVXDG dlgTuning = null;
	// parent Component for dialog
	private Component parent;

	/**
	 * <p>Constructor.</p>
	 *
	 */
    public TabResDetailvxdg(boolean wiz, String group) 
	{
		// Must be set before openCB, because init, caretUpdate and applyCB all branch on it.
		wizard = wiz;
		try 
		{
			jbInit();
		}
		catch(Exception e) 
		{
			// Exceptions from jbInit are printed and swallowed, so construction always returns a
			// panel.
			e.printStackTrace();
		}
	}

	/**
	 * <p>Constructor.</p>
	 *
	 */
	public TabResDetailvxdg(CalnotiaHead head, String name, String type) 
	{
		// Only the fields getTarget reads are set here; no widgets are built.
		clpHead  = head;
		resName  = name;
		resType  = type;
	}

	// Returns the disk group name as target, or null if not set
    public String[] getTarget()
    {
		// Yields a one-element array such as {"dg01"} when the property exists, otherwise null,
		// never an array holding null.
		String ret[] = {null};
		// Get Resource object
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp = null;
		tmp = res.getProperty(pathGroupName);
		if(tmp == null) {
			return null;
		}
		else {
			ret[0] = tmp;
			return ret;
		}
	}

	// GUI Definition
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Four rows in one column: the label pair, the name field, and two empty panels that fill
		// the remaining rows.
		gridLayout1.setRows(4);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelDevName.setPreferredSize(new Dimension(140, 17));
		jLabelDevName.setLabelFor(jTextField1);
		jLabelDevName.setText("Disk Group Name(N)");
		// Placeholder text; init replaces it through setText once the real value is known.
		jTextField1.setText("jTextField1");
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() 
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setLayout(borderLayout5);
		jPanel5.setBorder(border1);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				jButtonTuning_actionPerformed(e);
    		}
    	});
    	jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
    	jPanel1.add(jPanel3, null);
    	jPanel3.add(jLabelDevName, BorderLayout.WEST);
    	jPanel3.add(jTextField1, BorderLayout.CENTER);
    	jPanel1.add(jPanel4, null);
    	jPanel1.add(jPanel5, null);
    	this.add(jPanel6, BorderLayout.SOUTH);
    	jPanel6.add(jButtonTuning, null);
	}

	// Initalization for base class
	private void init()
	{
		// Reads clpHead, so this runs only from openCB after the head is stored.
		ResourceBundle rb = clpHead.getI18N();  
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelDevName, rb, getClass().toString(), "jLabelDevName");

		// The document is installed before setText so the loaded value goes into the new document.
		jTextField1.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 31));
		if(wizard) {
			jTextField1.setText("");
		}
		else {
			// Get Resource object
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(res.getProperty(pathGroupName));
		}
		
		// Captured after loading so an unchanged field does not enable Apply.
		textFieldBK1 = jTextField1.getText();   

		// if wiszard, set this class.  
		if(wizard) {
			// parent becomes the owner of the error box shown by applyBeforeCB.
			parent = this;
		}
		// Property sheet dialog, set parent's class.  
		else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	// <<<<< Interface for base class CalnotiaPlugIF >>>>> //
	/**
	 * <p>Call when base class call this class.</p>
	 *
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		resName = name;
		resType = type;
		// The null test makes init run only on the first call; later calls just update the name
		// and type.
		if(applyBtn == null) {
			applyBtn = btn;
			clpHead  = head;

			init();
		}

		if(wizard) {
			// In wizard mode Apply starts enabled only when the field is non-blank.
			applyBtn.setEnabled(checkInputData());

			jTextField1.requestFocusInWindow();
		}
	}
	/**
	 * <p>Call when base class call this class.</p>
	 *
	 */
	public boolean applyBeforeCB()
	{
		// If invalid data, display error message.
		jTextField1_focusLost(null);
		
		// The focusLost call just before this trims the text and, in property-sheet mode, restores
		// the stored name when blank, so the check sees the final value.
		if( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii,
			jTextField1.getText()) ) {
			// Shows an error box naming the field, and returning false tells the host not to
			// apply.
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
			CalnotiaHead.getLabelForMsg(jLabelDevName.getText()),  
				18 );   

			return false;
		} 
		
		return true;
	}
	/**
	 * <p>Call when base class call this class.</p>
	 *
	 */
	public void applyCB()
	{
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		res.setProperty(pathGroupName, jTextField1.getText());

		// Tuning values are pushed only in wizard mode, and only when the dialog was opened and
		// isOK reports true.
		if(dlgTuning != null && wizard && dlgTuning.isOK()) {
			dlgTuning.setTuningData(resName, resType);
		}

		// New baseline, so later edits are compared against the applied text.
		textFieldBK1 = jTextField1.getText(); 

		// Update MON
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		// only Wizard mode  
		if(wizard && !CalnotiaCfgMonRes.isExistType(cfgClus, "vxdw")) {
			// Create monitor ID
			String nm = CalnotiaReg.makeKey(getClass().toString()) +
		 		"/" + "vxdw";
			// A key made from this class name plus "/vxdw" is looked up in the cluster policy to
			// get the monitor name. The isExistType check means repeated applies create at most
			// one vxdw monitor.
			nm = cfgClus.getPolicyProperty(nm);
			cfgClus.createMonitor(nm, "vxdw"); 
			
			String cm = cfgClus.getCommentFromTypeMonitor("vxdw"); 

			// A missing type comment becomes "", so the comment property is always set.
			if(cm == null) {
				cm = "";
			}

			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "vxdw");
			cfgMon.setProperty("comment", cm); 

			TabMonResParamvxdw.setRelation(cfgClus, nm);
		}
	}

	/**
	 * <p>Call when base class call this class.</p>
	 *
	 */
	public boolean closeCB()
	{ 
		// Closing is never blocked.
		return true;
	}

	// Tuning Button
	void jButtonTuning_actionPerformed(ActionEvent e)
	{
		// if Wizard.
		if(wizard) {
			// Wizard mode reuses one dialog, so its values persist until applyCB reads them.
			// Property-sheet mode builds a fresh dialog on each click.
			if(dlgTuning == null) {
				dlgTuning = new PropResDetailTurnVXDG(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
			}
		}
		else {
			// Create dialog every called.  
			dlgTuning  = new PropResDetailTurnVXDG(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		}

		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
	}

	// Run when focus is lost
	void jTextField1_focusLost(FocusEvent e)
	{
		jTextField1.setText(jTextField1.getText().trim()); 

		// Blank input in property-sheet mode reverts to the stored name. In wizard mode it stays
		// blank, and checkInputData then keeps Apply disabled.
		if(jTextField1.getText().length() == 0 && !wizard) {
			// Get Resource object
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(res.getProperty(pathGroupName));
		}
	}

	// Run when Text Field Text is changed.
	void jTextField1_caretUpdate(CaretEvent e)
	{
		// Ignores caret moves made while the field lacks focus, such as the setText calls in init
		// or focusLost.
		if(!jTextField1.isFocusOwner()) {
			return;
		}

		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		}
		else if(!jTextField1.getText().equals(textFieldBK1)) {
			applyBtn.setEnabled(true);
		}   
	}

	// Check input data 
	private boolean checkInputData()
	{
		// Whitespace-only text counts as empty, matching the trim done on focus loss.
		if(jTextField1.getText() == null ||
			jTextField1.getText().trim().length() == 0) {
			return false;
		}
		return true;
	}
	/**
	 * <p>Convert properties from the old layout into the parameters path.</p>
	 *
	 */
	public static void convert1101(CalnotiaHead head, String name, String type)
	{
		String pathP = "parameters/";
		// Old top-level keys; each is moved under pathP if present.
		final String[] xmlPath = {
			"diskgrp", 
			"cmd/import/timeout", 
			"vxrecover/timeout", 
			"cmd/import/clear", 
			"cmd/import/force", 
			"vxvol/timeout",
			"cmd/flush/timeout",
			"cmd/deport/timeout"
		};
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type); 
		
		// If data exist, convert
		for(int i=0; i<xmlPath.length; i++) {
			String val = res.getProperty(xmlPath[i]);
			
			// Absent keys are skipped. For example, a value at "cmd/import/timeout" is written to
			// "parameters/cmd/import/timeout" and the old key is removed.
			if(val != null) {
				// Move property under the parameters path.
				res.setProperty(pathP + xmlPath[i], val); 
				res.removeProperty(xmlPath[i]);
			}
		}          
		// Removes the old parent nodes left behind once their children have moved.
		res.removeProperty("cmd");  
		res.removeProperty("vxrecover");
		res.removeProperty("vxvol"); 
	}
}
