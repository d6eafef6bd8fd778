/*
 * A Swing tab that edits a virtual machine resource through a VM type combo, a VM name field, a VM
 * path field and a Tuning button. The first openCB call with a non-null button stores the apply
 * button and head and runs init, which fills the combo from a policy list and loads values from
 * the resource configuration, or from the backups in wizard mode. Listeners keep the apply button
 * in step with the input: in wizard mode it follows validation, otherwise it turns on when text
 * differs from the backup. applyBeforeCB trims and validates, then applyCB writes type index, name
 * and path unless the tab is per-server, and in wizard mode also creates a linked "vmw" monitor.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import dalberen.TabMonResParamWinvmw;

import gartavo.PropResDetailTuneVm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

//
// Windows edit tab
//
public class TabResDetailWinvm extends JPanel implements CalnotiaPlugIF {
	/**
	 * Length limits handed to CalnotiaTextFormat in init for the name and path fields.
	 */
	private static final int MAX_VMNAME = 100;
	private static final int MAX_VMPATH = 1023;
	private static final String PASSWORD_KEY = "password";

	/**
	 * Fallback combo content when the policy gives no type list; with one entry it sits at index
	 * 0, the only index that validation handles.
	 */
	private static final String VM_STRING_VIEW = "Hyper-V";
	private static final String VM_STRING_KEY[] = { "hyperv" };
	
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Stays true until init finishes, so item events fired while init fills the combo return
	 * before touching the apply button.
	 */
	private boolean isFirst = true;
	/**
	 * Last loaded or applied values; non-wizard caret checks compare against them, and wizard init
	 * seeds the fields from them, which gives empty strings on the first open.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private int    comboBoxBK1 = 0;

	private PropResDetailTuneVm dlgTune = null;

	// Path
	private String pathP = "parameters/";
	/**
	 * Property paths relative to the resource, read in init and getTarget and written in applyCB.
	 */
	private String pathVmType = pathP + "vmtype";
	private String pathVmName = pathP + "vmname";
	private String pathVmConfig = pathP + "vmconfigpath";
	private String pathVmTypeList = pathP + "vmtypelist";

	private Dialog owner = null;
	private boolean isPerSv = false;
	private String svName = null;
	private TabResDetailWinvm tabSv = null;
	private JButton serverBtn = null;

	private Component parentComp;
	
	/**
	 * Builds the Swing layout; an exception from jbInit is only printed, so construction still
	 * completes.
	 */
	public TabResDetailWinvm(boolean wiz, String group) {
		wizard = wiz;
		try {
			jbInit();
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds no GUI; it sets only the head, name and type that getTarget needs.
	 */
	public TabResDetailWinvm( CalnotiaHead head, String name, String type ) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * Reads the VM name and falls back to the config path when the name is null or empty; for
	 * example, an empty name with a stored path gives the path, and the element is null when both
	 * are missing.
	 */
	public String[] getTarget() {
		String[] ret = { null };
		CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resName, resType );
		String vmName = res.getProperty( pathVmName );
		if( vmName == null || vmName.length() == 0 ) {
			vmName = res.getProperty( pathVmConfig );
		}
		ret[0] = vmName;
		return ret;
	}

	//******************************************************************
	//**
	//**   GUI definition
	//**
	//******************************************************************
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelVmPath = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelVmType = new JLabel();
	private JPanel jPanel3 = new JPanel();
	public JTextField jTextField1 = new JTextField();
	public JTextField jTextField2 = new JTextField();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelVmName = new JLabel();
	private Border border3;
	private Border border4;
	public JComboBox jComboBox1 = new JComboBox();
	public JButton jButtonTuning = new JButton();

	//******************************************************************
	//**
	//**   Windows
	//**
	//******************************************************************
	// Initialize
	private void jbInit() throws Exception {
		// border3 pads each row by 4 pixels top and bottom and 10 at the sides; border4 adds 5
		// pixels above the grid.
		border3 = BorderFactory.createEmptyBorder(4,10,4,10);
		border4 = BorderFactory.createEmptyBorder(5,0,0,0);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// The grid has 12 row slots but only three rows are added, so the rest stay empty and each
		// row keeps a fixed share of the height.
		gridLayout1.setRows(12);
		jLabelVmPath.setPreferredSize(new Dimension(228, 17));
		jLabelVmPath.setLabelFor(jTextField2);
		jLabelVmPath.setText("VM Path");
		jPanel6.setLayout(borderLayout4);
		jPanel6.setBorder(border3);
		jPanel11.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jLabelVmType.setText("VM Type");
		jLabelVmType.setPreferredSize(new Dimension(228, 17));
		jLabelVmType.setLabelFor(jComboBox1);
		jPanel3.setBorder(border3);
		jPanel3.setLayout(borderLayout8);
		jPanel5.setLayout(borderLayout10);
		jPanel5.setBorder(border3);
		jLabelVmName.setText("VM Name");
		jLabelVmName.setPreferredSize(new Dimension(228, 17));
		jLabelVmName.setLabelFor(jTextField1);
		// Focus loss trims the text, and caret updates refresh the apply button state.
		jTextField1.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					jTextField1_focusLost(e);
				}
			});
		jTextField1.addCaretListener(new CaretListener() {
				public void caretUpdate(CaretEvent e) {
					jTextField1_caretUpdate(e);
				}
			});
		jTextField2.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					jTextField2_focusLost(e);
				}
			});
		jTextField2.addCaretListener(new CaretListener() {
				public void caretUpdate(CaretEvent e) {
					jTextField2_caretUpdate(e);
				}
			});
		jPanel1.setBorder(border4);
		jPanel1.setPreferredSize(new Dimension(334, 380));
		jComboBox1.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					jComboBox1_itemStateChanged(e);
				}
			});
		jButtonTuning.setText("Tuning");
		jButtonTuning.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonTuning_actionPerformed(e);
				}
			});
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelVmType, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelVmName, BorderLayout.WEST);
		jPanel1.add(jPanel6, null);
		jPanel6.add(jLabelVmPath, BorderLayout.WEST);
		this.add(jPanel11, BorderLayout.SOUTH);
		jPanel11.add(jButtonTuning, null);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel6.add(jTextField2, BorderLayout.CENTER);
		this.add(jPanel1, java.awt.BorderLayout.NORTH);
	}

	/**
	 * Needs clpHead, resName and resType set first, which openCB does before calling it.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		// Label
		CalnotiaI18N.setBundle( jButtonTuning, rb, getClass().toString(), "jButtonTuning" );
		CalnotiaI18N.setBundle( jLabelVmType, rb, getClass().toString(), "jLabelVmType" );
		CalnotiaI18N.setBundle( jLabelVmName, rb, getClass().toString(), "jLabelVmName" );
		CalnotiaI18N.setBundle( jLabelVmPath, rb, getClass().toString(), "jLabelVmPath" );
		// Text
		jTextField1.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii, MAX_VMNAME ) );
		jTextField2.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii, MAX_VMPATH ) );
		// Combo box
		CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resName, resType );
		String vmTypeList = res.getPolicyProperty(pathVmTypeList);
		if ((vmTypeList == null) || (vmTypeList.length() == 0)) {
			vmTypeList = VM_STRING_VIEW;
		}
		// The list is split on commas and each entry trimmed, so "A, B" adds "A" and "B"; the
		// stored value is the combo index, not the text.
		String[] vmTypes = vmTypeList.split(",");
		for (String tmp : vmTypes) {
			clpHead.LOG(32,"combo add:" + tmp );
			jComboBox1.addItem(tmp.trim());
		}
		// Initial input
		if( wizard ) {
			jComboBox1.setSelectedIndex( 0 );
			jTextField1.setText( textFieldBK1 );
			jTextField2.setText( textFieldBK2 );
		} else if (isPerSv && !clpHead.isIndividualPerSv(this)) {
			setCommonValue();
		} else {
			// The stored type is the combo index as a decimal string; non-numeric text makes
			// parseInt throw, and an index outside the combo range makes setSelectedIndex throw
			// IllegalArgumentException.
			String tmpVmTypeStr = res.getProperty(pathVmType);
			int tmpVmTypeInt = 0;
			if ((tmpVmTypeStr != null) && (tmpVmTypeStr.length() > 0)) {
				tmpVmTypeInt = Integer.parseInt(tmpVmTypeStr);
			}
			jComboBox1.setSelectedIndex( tmpVmTypeInt );
			jTextField1.setText( res.getProperty(pathVmName) );
			jTextField2.setText( res.getProperty(pathVmConfig) );
		}
		// Backups are taken after loading, so later edits are compared against what was shown at
		// open.
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		// parentComp is the parent handed to the validation error dialogs.
		if( wizard ) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

	}

	//******************************************************************
	//**
	//**   Interface overwrite
	//**
	//******************************************************************
	public void openCB( JButton btn, CalnotiaHead head, String name, String type, String serverName ) {
		// Initial setting
		if( btn == null ) {
			// A null button only refreshes the state; in wizard mode it uses applyBtn, so an
			// earlier call with a real button is required.
			setCommonValue();
			if( wizard ) {
				applyBtn.setEnabled( checkInputData() );
			}
			return;
		}

		resName   = name;
		resType   = type;
		svName    = serverName;

		// Setup and init happen once, on the first call with a button; later calls only refresh
		// the apply state and focus.
		if( applyBtn == null ) {
			applyBtn = btn;
			clpHead  = head;
			// A non-empty server name marks the tab as per-server, which stops applyCB from
			// writing the properties.
			if( serverName != null && serverName.length() > 0 ) {
				isPerSv = true;
				tabSv = (TabResDetailWinvm)clpHead.getCommonTab();
			} else {
				serverBtn = clpHead.getServerButton();
			}
			// Initial
			init();
			// From here on, combo events update the apply button.
			isFirst = false;
		}

		if( wizard ) {
			applyBtn.setEnabled( checkInputData() );
			jComboBox1.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB() {
		// Both fields are trimmed first, so validation and the values saved by applyCB see the
		// trimmed text.
		jTextField1_focusLost( null );
		jTextField2_focusLost( null );
		// Check input data.
		if( ! checkInputData( true ) ) return false;
		return true;
	}

	public void applyCB() {
		CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resName, resType );
		if( ! isPerSv ) {
			int comboNo = jComboBox1.getSelectedIndex();
			// An empty combo reports -1, which is stored as 0.
			if (comboNo < 0) comboNo = 0;
			res.setProperty( pathVmType, Integer.toString(comboNo), svName );
			res.setProperty( pathVmName, jTextField1.getText(), svName );
			res.setProperty( pathVmConfig, jTextField2.getText(), svName );
		}

		if( dlgTune != null ) {
			if( wizard ) {
				// Tuning data is saved here only in wizard mode and only when the dialog was
				// confirmed.
				if( dlgTune.isOK() ) {
					dlgTune.setTuningData( resName, resType );
				}
			}
		}

		// Data backup
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		// Create monitoring resource
		if( wizard && ! isPerSv ) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			// The monitor base name comes from a policy key derived from this class name,
			// defaulting to "vmw".
			String nm = CalnotiaReg.makeKey( this.getClass().toString() ) + "/" + "vmw";
			nm = cfgClus.getPolicyProperty( nm );
			if (nm == null || nm.length() == 0) {
				nm = "vmw";
			}
			// Find the first unused monitor name
			int i;
			// Probes base1, base2 and so on; with vmw1 and vmw2 present, the loop stops at i = 3
			// and the monitor becomes vmw3.
			for (i = 1; cfgClus.isExistMonitor(nm + i); i++) {}
			nm = nm + i;
			cfgClus.createMonitor( nm, "vmw" );
			String cm = cfgClus.getCommentFromTypeMonitor( "vmw" );
			if( cm == null ) cm = "";
			// Set comment
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes( cfgClus, nm, "vmw" );
			cfgMon.setProperty( "comment", "" );
			// Relation
			TabMonResParamWinvmw.setRelation( cfgClus, nm, resName, null );
		}
	}

	public boolean closeCB() {
		return true;
	}

	private void setCommonValue() {
	}

	//******************************************************************
	//**
	//**   Check as input parameter
	//**
	//******************************************************************
	private boolean checkInputData() {
		return checkInputData( false );
	}

	/**
	 * The local check result goes to clpHead.checkInputDataPerSv together with the server name,
	 * and its return value becomes the final answer.
	 */
	private boolean checkInputData( boolean showError ) {
		boolean ret = false;

		ret = checkInputData_Windows(showError);

		if( ! ret ) return clpHead.checkInputDataPerSv( svName, false );
		return clpHead.checkInputDataPerSv( svName, true );
	}

	private boolean checkInputData_Windows(boolean showError) {
		boolean ret = false;
		int vmType = jComboBox1.getSelectedIndex();
		// Only index 0 has checks; any other index yields false, which keeps the wizard apply
		// button off.
		switch (vmType) {
		case 0:
			ret = checkInputData_hyperv( showError );
			break;
		default:
			break;
		}
		return ret;
	}

	private boolean checkInputData_hyperv( boolean showError ) {
		// VM Name
		if( ! isNotNull_VmName() ) {
			if( showError ) WinMsgBox.showDialog( clpHead, parentComp, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelVmName.getText()), 19 );
			return false;
		}
		// VM Path
		if( ! isNotNull_VmPath() ) {
			if( showError ) WinMsgBox.showDialog( clpHead, parentComp, clpHead.getTabTitle(wizard,this), CalnotiaHead.getLabelForMsg(jLabelVmPath.getText()), 19 );
			return false;
		}

		return true;
	}

	// VmName
	private boolean isNotNull_VmName() {
		// Text that is only whitespace counts as empty.
		if( jTextField1.getText() == null || jTextField1.getText().trim().length() <= 0 ) return false;
		return true;
	}

	// VmPath
	private boolean isNotNull_VmPath() {
		if( jTextField2.getText() == null || jTextField2.getText().trim().length() <= 0 ) return false;
		return true;
	}
	
	/**
	 * Index 0 enables the path row; -1 returns early and other indexes leave the row as it is.
	 */
	private void setObjects() {
		int selNo = jComboBox1.getSelectedIndex();
		if( selNo < 0 ) return;
		switch (selNo) {
		case 0:
			setObjectVmPath(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Passing false also clears the path text before disabling it.
	 */
	private void setObjectVmPath(boolean b) {
		if( ! b ) jTextField2.setText( "" );
		jLabelVmPath.setEnabled( b );
		jTextField2.setEnabled( b );
	}
	
	//******************************************************************
	//**   Listener
	//******************************************************************
	//jComboBox1
	void jComboBox1_itemStateChanged(ItemEvent e) {
		// setObjects runs even during init, so the path row state matches the initial selection.
		setObjects();
		if( ! isPerSv ) {
			// nop
		}
		if( isFirst ) return;
		if( wizard ) {
			applyBtn.setEnabled( checkInputData() );
		} else {
			applyBtn.setEnabled( true );
		}
	}

	//jTextField1
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText( jTextField1.getText().trim() );
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// Updates are ignored unless the field has focus, so setText calls from init and from
		// trimming on focus loss do not touch the apply button.
		if( ! jTextField1.isFocusOwner() ) return;
		if( wizard ) {
			applyBtn.setEnabled( checkInputData() );
		} else if( ! jTextField1.getText().equals( textFieldBK1 ) ) {
			applyBtn.setEnabled( true );
		}
	}

	//jTextField2
	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText( jTextField2.getText().trim() );
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		if( ! jTextField2.isFocusOwner() ) return;
		if( wizard ) {
			applyBtn.setEnabled( checkInputData() );
		} else if( ! jTextField2.getText().equals( textFieldBK2 ) ) {
			applyBtn.setEnabled( true );
		}
	}

	//jButtonTuning
	public void jButtonTuning_actionPerformed(ActionEvent e) {
		// In wizard mode one dialog is kept, so its settings survive reopening until applyCB saves
		// them; otherwise a new dialog is made on each press.
		if( wizard ) {
			if( dlgTune == null ) {
				dlgTune = new PropResDetailTuneVm( clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard );
			}
		} else {
			dlgTune = new PropResDetailTuneVm( clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard );
		}
		clpHead.showDialog( clpHead.getOwnerDialog(this), dlgTune );
	}
}
