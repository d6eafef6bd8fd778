/*
 * Shows a modal dialog for editing one simple application resource: its name, start path, optional
 * stop path, synchronous or asynchronous start, and a failover flag that is kept only for
 * asynchronous start. The constructor copies values from an existing InterfaceExecAppliSimple and
 * takes its name out of the shared name and monitor collections on CalnotiaHead, so the duplicate
 * check on OK does not reject the resource's own name. jbInit builds the layout and listeners,
 * then init localizes the labels, limits field input and fills the fields. OK validates the input,
 * registers the name again and sets the result read through isOK and the getters. Cancel, the
 * Escape key and closing the window restore the original name in edit mode.
 */
package ixtatec;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

/**
 * Execute Application Dialogue
 */
public class PropWizDefExecAppliSimple extends JDialog implements
		InterfaceExecAppliSimple
{
	private static final long serialVersionUID = 8494013595195802547L;

	//  properties of this class
	// top panel
	private JPanel centerJpel = new JPanel();
	/**
	 * Holds OK and Cancel, right-aligned by flowLayout, at the bottom of the content pane.
	 */
	private JPanel btnJpel = new JPanel();
	// center panel
	private JPanel checkboxFailJpel = new JPanel();
	private JPanel startRadioJpel = new JPanel();
	private JPanel scriptJpel = new JPanel();
	private JPanel resNameJpel = new JPanel();
	// parts
	private FlowLayout flowLayout = new FlowLayout();
	private JButton jButtonOK = new JButton();
	private JButton jButtonCancel = new JButton();
	private JLabel jLabelStop = new JLabel();
	private JLabel jLabelStart = new JLabel();
	private JLabel jLabelRName = new JLabel();
	private JCheckBox jCheckBoxFailover = new JCheckBox();
	private JTextField jTextFieldRName = new JTextField();
	private JTextField jTextFieldStart = new JTextField();
	private JTextField jTextFieldStop = new JTextField();
	// layout
	private GridLayout gridLayout1 = new GridLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private ButtonGroup startButtonGroup = new ButtonGroup();
	private JRadioButton jRadioButtonStartAsyn = new JRadioButton();
	private JRadioButton jRadioButtonStartSync = new JRadioButton();
	
	private JPanel westPanel = new JPanel(new BorderLayout());
	private Border border1;
	private Border border2;

	//  additional part
	private CalnotiaHead clpHead = null;
	/**
	 * Committed values: they hold what was loaded in the constructor and are overwritten by OK,
	 * and the caller reads them through the getters.
	 */
	private String resName = "";
	/**
	 * The name as loaded. Cancel puts this name back into the shared collections even if the user
	 * has edited the field.
	 */
	private String origResName = "";
	private String start = "";
	private String stop = "";
	/**
	 * Stays true only when OK is pressed with asynchronous start and the checkbox ticked; OK
	 * forces it to false for synchronous start.
	 */
	private Boolean failover = false;
	private boolean selectedOK = false;
	/**
	 * 0 means asynchronous and 1 synchronous, matching how init reads it and how OK writes it.
	 */
	private int startActSync = 1;  // default is Sync.
	private PropDialogMessageSimple tabWizMessage = null;
	private boolean isedit = false;
	/**
	 * Records whether the name was in simpleAppResMons when the constructor removed it, so Cancel
	 * re-adds it there only in that case.
	 */
	private boolean isMonsRemove;
	
	/**
	 * <p>Construct the dialog</p>
	 */
	public PropWizDefExecAppliSimple(Dialog parent,
									CalnotiaHead head,
									InterfaceExecAppliSimple interfaceExecAppliSimple,
									Boolean edit)
	{
		// The dialog is owned by the parent dialog; modality is set in jbInit, so the caller's
		// setVisible blocks until OK or Cancel disposes it.
		super(parent);
		
		clpHead = head;
		if (interfaceExecAppliSimple != null){
			resName = interfaceExecAppliSimple.getResourceName();
			origResName = resName;
			// An empty name has no entry to free, so the shared collections are left untouched.
			if(!resName.equals("")){
				// Removing the name first means CommonSimple.isExistRes on OK will not report this
				// resource as a duplicate of itself; either OK or Cancel must add it back.
				clpHead.simpleAppResNames.remove(resName);
				isMonsRemove = clpHead.simpleAppResMons.remove(resName);
			}
			start = interfaceExecAppliSimple.getActPath();
			startActSync = interfaceExecAppliSimple.getActSync();
			failover = interfaceExecAppliSimple.isChecked();
			stop = interfaceExecAppliSimple.getDeActPath();
		}
		
		isedit = edit;
		// jbInit must run before init, because init localizes and fills components that jbInit
		// creates. Any failure is only printed, so the dialog may open partly built.
		try {
			jbInit();
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * <p>Component initialization</p>
	 */
	private void jbInit() throws Exception  {
		setModal( true );
		setResizable( false );
		setLayout( borderLayout1 );

		setTitle("Application Set");
		// Empty borders: 10 px top and 20 px sides around the form, 5/10/5/20 px around the
		// buttons.
		border1 = BorderFactory.createEmptyBorder(10,20,0,20);
		border2 = BorderFactory.createEmptyBorder(5,10,5,20);

		flowLayout.setAlignment(FlowLayout.RIGHT);
		btnJpel.setBorder(border2);
		btnJpel.setLayout(flowLayout);

		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				jButtonOK_actionPerformed(e);
			}
		});
		btnJpel.add(jButtonOK);

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		btnJpel.add(jButtonCancel);

		jTextFieldStart.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextFieldStart_focusLost(e);
			}
		});
		jLabelStart.setLabelFor(jTextFieldStart);
		jTextFieldStart.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e)
			{
				jTextFieldStart_caretUpdate(e);
			}
		});
		resNameJpel.setLayout(borderLayout2);
		jLabelRName.setText("resource name");
		jLabelRName.setPreferredSize(new Dimension(128, 21));
		jLabelRName.setLabelFor(jTextFieldRName);
		jTextFieldRName.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextFieldRName_focusLost(e);
			}
		});
		jTextFieldRName.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextFieldRName_caretUpdate(e);
			}
		});
		resNameJpel.add(jLabelRName, BorderLayout.WEST);
		resNameJpel.add(jTextFieldRName);
		jTextFieldStop.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e)
			{
				jTextFieldStop_caretUpdate(e);
			}
		});
		jLabelStop.setLabelFor(jTextFieldStop);
		jTextFieldStop.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextFieldStop_focusLost(e);
			}
		});
		jLabelStart.setText("start file path");
		// Three columns with only two buttons added, so each radio button takes a third of the
		// width and the last third stays empty.
		startRadioJpel.setLayout(new GridLayout(0, 3));
		jRadioButtonStartSync.setText("Synchronous");
		jRadioButtonStartAsyn.setText("Asynchronous");
		jRadioButtonStartSync.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonStartSync_actionPerformed(e);
			}
		});
		jRadioButtonStartAsyn.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(ActionEvent e)
						{
							jRadioButtonStartAsyn_actionPerformed(e);
						}
		});

		JPanel syncPane = new JPanel(new BorderLayout());
		syncPane.add(jRadioButtonStartSync, BorderLayout.WEST);
		JPanel asynPane = new JPanel(new BorderLayout());
		asynPane.add(jRadioButtonStartAsyn, BorderLayout.WEST);
		
		startRadioJpel.add(syncPane);
		startRadioJpel.add(asynPane);
		// Grouping makes the two start modes exclusive; init then selects Synchronous as the
		// default.
		startButtonGroup.add(jRadioButtonStartAsyn);
		startButtonGroup.add(jRadioButtonStartSync);
		jLabelStop.setText("stop file path");
		checkboxFailJpel.setBorder(border1);
		checkboxFailJpel.setLayout(new BorderLayout());
		jCheckBoxFailover.setText("failover when the process is abnormal");
		checkboxFailJpel.add(jCheckBoxFailover);
		// Ten rows: seven real rows (name panel, start label, start field, radio panel, stop
		// label, stop field, failover panel) plus the three empty labels below, so every row keeps
		// the same height.
		gridLayout1.setRows(10);
		scriptJpel.setBorder(border1);
		scriptJpel.setLayout(gridLayout1);
		scriptJpel.add(resNameJpel);
		scriptJpel.add(jLabelStart);
		scriptJpel.add(jTextFieldStart);
		scriptJpel.add(startRadioJpel);
		scriptJpel.add(jLabelStop);
		scriptJpel.add(jTextFieldStop);

		westPanel.add(jCheckBoxFailover, BorderLayout.WEST);
		scriptJpel.add(westPanel);
		
		scriptJpel.add(new JLabel());  // dummy
		scriptJpel.add(new JLabel());  // dummy
		scriptJpel.add(new JLabel());  // dummy
		getContentPane().setPreferredSize(new Dimension(495, 480));
		getContentPane().add(centerJpel, java.awt.BorderLayout.CENTER);
		getContentPane().add(btnJpel, java.awt.BorderLayout.SOUTH);
		centerJpel.setLayout(new BorderLayout());
		centerJpel.add(scriptJpel,java.awt.BorderLayout.CENTER);
		// Escape goes to the same path as Cancel; preDispose removes this listener again before
		// the dialog is disposed.
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
					jButtonCancel_actionPerformed(e);
				}
			}
		});
		// Pressing Enter triggers OK, but only while checkInputData has left it enabled.
		getRootPane().setDefaultButton(jButtonOK);
	}
	
	/**
	 * <p>Additional component initialization</p>
	 */
	private void init(){
		// label setting
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		// Each label is looked up in the bundle under this class name and a component key; the
		// English texts set in jbInit remain only as defaults.
		CalnotiaI18N.setBundle(jLabelRName,rb,getClass().toString(),"jLabelRName");
		CalnotiaI18N.setBundle(jLabelStart,rb,getClass().toString(),"jLabelStart");
		CalnotiaI18N.setBundle(jRadioButtonStartAsyn,rb,getClass().toString(),"jRadioButtonStartAsyn");
		CalnotiaI18N.setBundle(jRadioButtonStartSync,rb,getClass().toString(),"jRadioButtonStartSync");
		CalnotiaI18N.setBundle(jLabelStop,rb,getClass().toString(),"jLabelStop");
		CalnotiaI18N.setBundle(jCheckBoxFailover,rb,getClass().toString(),"jCheckBoxFailover");
		CalnotiaI18N.setBundle(jButtonOK,rb,getClass().toString(),"jButtonOk");
		CalnotiaI18N.setBundle(jButtonCancel,rb,getClass().toString(),"jButtonCancel");
		CalnotiaI18N.setBundle(this,rb,getClass().toString(),"jDialog");

		// add panel
		tabWizMessage = new PropDialogMessageSimple(clpHead);
		tabWizMessage.setMessage("PropWizDefExecAppliSimple");
		centerJpel.add(tabWizMessage,java.awt.BorderLayout.SOUTH);

		// limit input data
		jTextFieldRName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtName, 31));
		jTextFieldStart.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtDirNameLin, 1023));
		jTextFieldStop.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));


		//  set defaults
		jRadioButtonStartSync.setSelected(true); // default
		// In edit mode the stored values are shown; a new resource gets only a generated name and
		// the synchronous default.
		if (isedit) {
			jTextFieldRName.setText(resName);
			jTextFieldStart.setText(start);
			jTextFieldStop.setText(stop);
			// A stored value of 0 switches to Asynchronous, the only mode in which the saved
			// failover choice is shown.
			if (startActSync == 0) {
				jRadioButtonStartAsyn.setSelected(true);
				jCheckBoxFailover.setEnabled(true);
				jCheckBoxFailover.setSelected(failover);
				// Checkbox is enable when [asynchronous] radiobutton is selected.
			}
		}else{
			// Initial
			jTextFieldRName.setText(CommonSimple.autoGenResName(clpHead,"exec"));
		}
		// Sets the real enabled state after the fields are filled, whatever the branch above did.
		jCheckBoxFailover.setEnabled(checkStartASync());
		// In new mode the generated name alone is not enough, because the start path is still
		// empty, so OK starts disabled.
		jButtonOK.setEnabled(checkInputData());
	}
	
	/********************************************************************************
	 * Listener part
	 ********************************************************************************/
	// TextField
	void jTextFieldRName_focusLost(FocusEvent e){
		// Trimming cannot change whether OK is enabled, since checkInputData trims before testing
		// length.
		jTextFieldRName.setText(jTextFieldRName.getText().trim());
	}
	void jTextFieldStart_focusLost(FocusEvent e){
		jTextFieldStart.setText(jTextFieldStart.getText().trim());
	}
	void jTextFieldStop_focusLost(FocusEvent e){
		jTextFieldStop.setText(jTextFieldStop.getText().trim());
	}
	void jTextFieldRName_caretUpdate(CaretEvent e){
		jTextFields_caretUpdate(jTextFieldRName);
	}
	void jTextFieldStart_caretUpdate(CaretEvent e){
		jTextFields_caretUpdate(jTextFieldStart);
	}
	void jTextFieldStop_caretUpdate(CaretEvent e){
		jTextFields_caretUpdate(jTextFieldStop);
	}
	void jTextFields_caretUpdate(JTextField tf){
		// Only text typed by the user re-evaluates the OK button; caret events from setText on an
		// unfocused field, such as in init, are ignored here.
		if(!tf.isFocusOwner()){
			return;
		}

		jButtonOK.setEnabled(checkInputData());
	}
	/**
	 * <p>Check the acceptability of input data.<br>
	 * Return : TRUE -> Acceptable<br>
	 *          FALSE -> Unacceptable (OK button is unavailable)</p>
	 */
	private boolean checkInputData(){
		// The name and the start path must be non-blank, and the stop path may be empty. For
		// example, a name of "   " trims to length 0 and keeps OK disabled.
		if (jTextFieldRName.getText().trim().length() == 0 ||
			jTextFieldStart.getText().trim().length() == 0){
			return false;
		}else{
			return true;
		}
	}
	// RadioButton
	public void jRadioButtonStartSync_actionPerformed(ActionEvent e){
		// Switching to synchronous start clears the tick first, so a hidden failover choice cannot
		// carry over; checkStartASync then returns false and disables the box.
		if(jRadioButtonStartSync.isSelected()){
			jCheckBoxFailover.setSelected(false);
			jCheckBoxFailover.setEnabled(checkStartASync());
		}
	}
	
	public void jRadioButtonStartAsyn_actionPerformed(ActionEvent e){
		if(jRadioButtonStartAsyn.isSelected()){
			jCheckBoxFailover.setEnabled(checkStartASync());
		}
	}
	// BUTTON
	void jButtonOK_actionPerformed(ActionEvent e){
		//check names
		resName = jTextFieldRName.getText();
		// A ticked failover box must pass CommonSimple.canCreate first; if it fails, the dialog
		// stays open and nothing is registered.
		if (jCheckBoxFailover.isSelected()){
			if (!(CommonSimple.canCreate
			(clpHead, 5, "", this, 1))){
				return;
			}
			// The monitor entry is added only after the name and path checks below pass.
		}

		start = jTextFieldStart.getText();
		stop = jTextFieldStop.getText();
			
		// Asynchronous start is stored as 0 with the tick as shown; synchronous start is stored as
		// 1 and always drops failover.
		if (jRadioButtonStartAsyn.isSelected()){
			startActSync = 0;
			failover = jCheckBoxFailover.isSelected();
		}else{
			failover = false;
			startActSync = 1;
		}
		// Checks run in order: name format, start format, stop format, then duplicate name. The
		// first failure shows a message, moves focus to the field concerned and leaves the dialog
		// open.
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, resName)){
			WinMsgBox.showDialog(clpHead, this,
				getTitle(),
				CalnotiaHead.getLabelForMsg(jLabelRName.getText()),
				18);
			jTextFieldRName.requestFocusInWindow();
			return;
		}
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtDirNameLin, start)){
			WinMsgBox.showDialog(clpHead, this,
				getTitle(),
				CalnotiaHead.getLabelForMsg(jLabelStart.getText()),
				18);
			jTextFieldStart.requestFocusInWindow();
			return;
		}

		// The stop path is optional, so its format is checked only when it is non-empty.
		if(!"".equals(stop) &&
			CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, stop)){
			WinMsgBox.showDialog(clpHead, this,
				getTitle(),
				CalnotiaHead.getLabelForMsg(jLabelStop.getText()),
				18);
			jTextFieldStop.requestFocusInWindow();
			return;
		}

		//check existence
		if (CommonSimple.isExistRes(clpHead,resName)){
			WinMsgBox.showDialog(clpHead, this,getTitle(),8);
			jTextFieldRName.requestFocusInWindow();
			return;
		}

		// register the resource name
		clpHead.simpleAppResNames.add(resName);
		if (failover){
			clpHead.simpleAppResMons.add(resName);
		}

		selectedOK = true;
		preDispose();
		this.dispose();
	}
	
	private void preDispose(){
		// Removes the listeners that CalnotiaHead attached to the content pane, including the
		// Escape handler from jbInit, before the dialog is disposed.
		clpHead.removeAllListener((JPanel)getContentPane());
	}
	
	/**
	 *	Called to close window.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		// Closing the window is routed through Cancel, so the original name is restored just as
		// with the Cancel button.
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			jButtonCancel_actionPerformed(e);
		}
	}
	
	void jButtonCancel_actionPerformed(Object e){
		// The original name and monitor entry are restored only in edit mode; selectedOK stays
		// false, so isOK reports a cancel.
		if (isedit){
			clpHead.simpleAppResNames.add(origResName);
			if (isMonsRemove){
				clpHead.simpleAppResMons.add(origResName);
			}
		}
		preDispose();
		this.dispose();
	}
	
	/***********************************************************************
	 * @return <p> TRUE -> Success<br>
	 *             FALSE -> Selected [Cancel]</p>
	 */
	public boolean isOK(){
		return selectedOK;
	}
	
	/***********************************************************************
	 * <p>check the acceptability of "failover" checkbox<br>
	 * Return : TRUE -> Enable the checkbox (acceptable)<br>
	 *          FALSE -> Disable the checkbox (Unacceptable)</p>
	 */
	private boolean checkStartASync(){
		// Failover is allowed only for asynchronous start; every enable/disable decision for the
		// checkbox goes through this test.
		if (jRadioButtonStartAsyn.isSelected()){
			return true;
		}else{
			return false;
		}
	}

	/***********************************************************************
	 * @return <p>Constructed arguments<br>
	 * 	getResourceName<br>
	 * 	getActPath, getDeActPath<br>
	 * 	isChecked<br>
	 *  getActSync</p>
	 */
	public String getResourceName(){
		// Returns the name taken from the field when OK was last pressed, or the loaded name if OK
		// was never pressed.
		return resName;
	}

	public String getActPath(){
		return start;
	}

	public String getDeActPath(){
		return stop;
	}

	public boolean isChecked(){
		return failover;
	}

	public int getActSync(){
		return startActSync;
	}
}
