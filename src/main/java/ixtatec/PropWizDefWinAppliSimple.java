/*
 * Shows a modal dialog that defines or edits one application resource: a resource name, a start
 * path, an optional stop path, a residing choice and a failover flag. The constructor copies the
 * values from a source InterfaceWinAppliSimple and takes its name out of the head's name and
 * monitor collections. jbInit then builds the layout and init applies texts, input documents and
 * the starting state. OK validates the input and adds the accepted name back, while Cancel, Escape
 * or closing the window restore the removed entries in edit mode. Callers read isOK and the
 * getters after the modal dialog returns.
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
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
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
import javax.swing.event.CaretListener;

/**
 * Implements InterfaceWinAppliSimple itself, so a closed dialog can be passed as the source of
 * another instance of this dialog, and its getters then return the accepted values.
 */
public class PropWizDefWinAppliSimple extends JDialog implements InterfaceWinAppliSimple{

	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel11 = new JPanel();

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

	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();

	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();

	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();

	private ButtonGroup buttonGroup1 = new ButtonGroup();

	private JRadioButton jRadioButtonResiding = new JRadioButton();
	private JRadioButton jRadioButtonNotResiding = new JRadioButton();
	private Border border1;
	private Border border2;
	private Border border3;
	private Border border4;
	private Border border5;

	/**
	 * The shared head holds simpleAppResNames and simpleAppResMons and supplies resource bundles,
	 * messages and key listeners. It must be non-null, because jbInit and init call it without a
	 * check.
	 */
	private CalnotiaHead clpHead = null;

	private String resName = ""; /* resource name */
	/**
	 * The name as it was when the dialog opened. Cancel restores this value, because resName is
	 * overwritten as soon as OK is pressed.
	 */
	private String origResName = "";
	private String start = ""; /* Start path */
	private String stop = ""; /* stop path */
	/**
	 * 1 means residing and 0 means not residing. On OK it is set from the radio buttons, and in
	 * edit mode init treats only 1 as residing.
	 */
	private int resident = 0; /* not resident */
	/**
	 * The failover flag. OK forces it to false when the resource is not residing, so a
	 * not-residing result never reports failover.
	 */
	private Boolean checked = false;

	/**
	 * Becomes true only when OK passes every check, just before the dialog is disposed.
	 */
	private boolean selectedOK = false;

	private PropDialogMessageSimple tabWizMessage = null;

	/**
	 * Decides whether init fills the fields from the source or generates a name, and whether
	 * closing the dialog restores the removed entries.
	 */
	private boolean isEdit = false;

	/**
	 * The maximum length passed to the documents of both path fields.
	 */
	private final static int PATH_LEN = 255;

	/**
	 * These are the patterns passed to CalnotiaTextFormat for both path fields, as used here.
	 */
	private String[] FmtPath = {
			"^[\\/\\*\\?\\<\\>\\\"\\|]", // disable character
			"^[a-zA-Z][\\:][\\\\].*" }; // invaild head(for application)

	private InterfaceWinAppliSimple inter;

	/**
	 * Holds the result of the remove call, so closing the dialog adds the name back to the monitor
	 * collection only if it had been there.
	 */
	private boolean isMonsRemove;
	/**
	 * Before OK these getters return the source's values, or the defaults when there was no
	 * source.
	 */
	public String getResourceName(){
		return resName;
	}

	public String getActPath(){
		return start;
	}
	public String getDeActPath(){
		return stop;
	}
	public boolean isChecked(){
		return checked;
	}
	public int getResiding(){
		return resident;
		}

	/**
	 * With a null source every value keeps its default (empty strings, 0 and false). jbInit must
	 * run before init, because init replaces the English texts jbInit sets, adds the message panel
	 * into jPanel4, and reads the radio buttons and text fields built there.
	 */
	public PropWizDefWinAppliSimple(Dialog parent,CalnotiaHead head,InterfaceWinAppliSimple interfaceAppli,Boolean edit) {
		super(parent);
		clpHead = head;
		if(interfaceAppli != null){
		inter = interfaceAppli ;
		resName = interfaceAppli.getResourceName();
		origResName = resName;
		// An empty name is never removed, so a new resource leaves both collections unchanged.
		if( !resName.equals("") ){
			clpHead.simpleAppResNames.remove(resName);
			isMonsRemove = clpHead.simpleAppResMons.remove(resName);
			}
		start = interfaceAppli.getActPath();
		stop = interfaceAppli.getDeActPath();
		resident = interfaceAppli.getResiding();
		checked = interfaceAppli.isChecked();
		}
		isEdit = edit;
		jbInit();
		init();
	}


	private void jbInit() {
		setModal(true);
		setResizable(false);
		setTitle("Application Set");
		border1 = BorderFactory.createEmptyBorder(5,10,0,10);
		border2 = BorderFactory.createEmptyBorder(5,10,0,10);
		border3 = BorderFactory.createEmptyBorder(5,10,0,10);
		border4 = BorderFactory.createEmptyBorder(5,10,0,10);
		border5 = BorderFactory.createEmptyBorder(5,10,0,10);
		// On a JDialog, setLayout goes to the content pane. jPanel2 is added without a constraint,
		// so it fills the centre, and the button row jPanel5 sits at the bottom.
		this.setLayout(borderLayout1);
		jPanel2.setLayout(new BorderLayout());
		this.getContentPane().setPreferredSize(new Dimension(495, 480));

		this.getContentPane().add(jPanel2);
		jPanel2.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.setLayout(new BorderLayout());
		flowLayout.setAlignment(FlowLayout.RIGHT);
		jPanel5.setBorder(border5);
		jPanel5.setLayout(flowLayout);
		this.getContentPane().add(jPanel5, BorderLayout.SOUTH);

		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				jButtonOK_actionPerformed(e);
			}
		});
		jPanel5.add(jButtonOK, null);

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				exit_ActionPerformed(e);
			}
		});
		jPanel5.add(jButtonCancel, null);

		jPanel1.setLayout(gridLayout1);
		// GridLayout starts with 0 columns, so setting 9 rows gives a single column. The seven row
		// panels added below take 7 of the 9 equal rows, leaving two empty rows.
		gridLayout1.setRows(9);
		jTextFieldStart.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextFieldStart_focusLost(e);

			}
		});
		jLabelStart.setLabelFor(jTextFieldStart);
		jTextFieldStart.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e) {
				jTextFieldStart_caretUpdate(e);
			}
		});

		jPanel9.setLayout(borderLayout7);

		jPanel1.add(jPanel9);
		jPanel9.setBorder(border3);
		jLabelRName.setText("resource name");
		jLabelRName.setPreferredSize(new Dimension(128,17));
		jLabelRName.setLabelFor(jTextFieldRName);
		jTextFieldRName.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextFieldRName_focusLost(e);
			}
		});
		jTextFieldRName.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e) {
				jTextFieldRName_caretUpdate(e);
			}
		});
		jPanel9.add(jLabelRName,BorderLayout.WEST);
		jPanel9.add(jTextFieldRName);

		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border2);
		jTextFieldStop.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e) {
				jTextFieldStop_caretUpdate(e);
			}
		});
		jLabelStop.setLabelFor(jTextFieldStop);
		jTextFieldStop.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextFieldStop_focusLost(e);
			}
		});

		jPanel13.setBorder(border1);
		jPanel13.setLayout(new BorderLayout());
		jLabelStart.setText("start file path");
		jPanel13.add(jLabelStart);
		jPanel1.add(jPanel13);

		jPanel7.setBorder(border2);
		jPanel7.setLayout(borderLayout6);
		jPanel7.add(jTextFieldStop, BorderLayout.CENTER);
		// Each label has its own row panel (jPanel13, jPanel12), so each label appears on the row
		// above its field.
		jPanel3.add(jTextFieldStart, BorderLayout.CENTER);

		jPanel8.setLayout(borderLayout8);
		jPanel8.setBorder(border2);
		jPanel11.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jRadioButtonResiding.setText("Residing");
		jRadioButtonResiding.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				jRadioButtonResiding_actionPerformed(e);
			}
		});
		jRadioButtonNotResiding.setText("Not Residing");
		jRadioButtonNotResiding.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				jRadioButtonNotResiding_actionPerformed(e);
			}
		});

		jPanel8.add(jPanel11, BorderLayout.CENTER);

		JPanel tempPanel;
		tempPanel = new JPanel(new BorderLayout());
		tempPanel.add(jRadioButtonResiding, BorderLayout.WEST);
		jPanel11.add(tempPanel);

		tempPanel = new JPanel(new BorderLayout());
		tempPanel.add(jRadioButtonNotResiding, BorderLayout.WEST);
		jPanel11.add(tempPanel);

		// The group makes the two radio buttons exclusive. Neither is selected until init runs.
		buttonGroup1.add(jRadioButtonResiding);
		buttonGroup1.add(jRadioButtonNotResiding);
		jPanel1.add(jPanel3, null);

		jPanel1.add(jPanel12);
		jPanel12.setBorder(border1);
		jPanel12.setLayout(new BorderLayout());
		jLabelStop.setText("stop file path");
		jPanel12.add(jLabelStop);

		jPanel1.add(jPanel7, null);
		jPanel1.add(jPanel8);
		jPanel6.setBorder(border4);
		jPanel6.setLayout(new BorderLayout());
		jPanel1.add(jPanel6);
		jCheckBoxFailover.setText("failover when the process is abnormal");

		tempPanel = new JPanel(new BorderLayout());
		tempPanel.add(jCheckBoxFailover, BorderLayout.WEST);
		jPanel6.add(tempPanel);

		jPanel1.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
		jPanel2.add(jPanel1, BorderLayout.CENTER);
		// Escape anywhere in the content pane takes the same path as Cancel. preDispose removes
		// this listener again.
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					exit_ActionPerformed(e);
				}
			}
		});
	}

	/**Overridden so we can exit when window is closed*/
	protected void processWindowEvent(WindowEvent e) {
		// Only the closing event is handled, and it goes through exit_ActionPerformed, so closing
		// the window restores state just as Cancel does.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			exit_ActionPerformed(e);
	}

	private void init(){
		// Each setBundle call passes a component, the bundle, this class's name string and a key,
		// so the localized text replaces the default set in jbInit.
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		CalnotiaI18N.setBundle(jLabelRName, rb, this.getClass().toString(), "jLabelRName");
		CalnotiaI18N.setBundle(jLabelStart, rb, this.getClass().toString(), "jLabelStart");
		CalnotiaI18N.setBundle(jLabelStop, rb, this.getClass().toString(), "jLabelStop");
		CalnotiaI18N.setBundle(jRadioButtonNotResiding, rb, this.getClass().toString(), "jRadioButtonNotResiding");
		CalnotiaI18N.setBundle(jRadioButtonResiding, rb, this.getClass().toString(), "jRadioButtonResiding");
		CalnotiaI18N.setBundle(jCheckBoxFailover, rb, this.getClass().toString(), "jCheckBoxFailover");
		CalnotiaI18N.setBundle(jButtonOK, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		tabWizMessage = new PropDialogMessageSimple(clpHead);
		tabWizMessage.setMessage("PropWizDefWinAppliSimple");
		jPanel4.add(tabWizMessage, BorderLayout.SOUTH);

		// set Document to Component //
		jTextFieldRName.setDocument(
				new CalnotiaTextFormat(CalnotiaTextFormat.FmtName, 31));
		jTextFieldStart.setDocument(
				new CalnotiaTextFormat(FmtPath, PATH_LEN));
		jTextFieldStop.setDocument(
				new CalnotiaTextFormat(FmtPath, PATH_LEN));
		// Not Residing is selected first, so a new resource, or a resident value other than 1,
		// starts as not residing. The failover box is restored only for a residing resource.
		jRadioButtonNotResiding.setSelected(true);
		if(isEdit){
			jTextFieldRName.setText(resName);
		    jTextFieldStart.setText(start);
		    jTextFieldStop.setText(stop);
		    if(resident == 1){
		    	jRadioButtonResiding.setSelected(true);
		    	jCheckBoxFailover.setSelected(checked);
		    }else{
		    	jRadioButtonNotResiding.setSelected(true);
		    };
		}else{
			// A new resource gets a generated name from CommonSimple, called with the argument
			// appli.
			jTextFieldRName.setText(CommonSimple.autoGenResName(clpHead, "appli"));
		};
		// The starting enablement is computed here, because the caret updates caused by the
		// setText calls above are ignored while the fields lack focus.
		jCheckBoxFailover.setEnabled(checkResiding());
		jButtonOK.setEnabled(checkInputData());
		getRootPane().setDefaultButton(jButtonOK);
	}

	/**
	 * The three focusLost handlers trim what was typed. checkInputData trims on its own, so blank
	 * text already disables OK before focus leaves the field.
	 */
	void jTextFieldRName_focusLost(FocusEvent e) {
		jTextFieldRName.setText(jTextFieldRName.getText().trim());
	}

	void jTextFieldStart_focusLost(FocusEvent e) {
		jTextFieldStart.setText(jTextFieldStart.getText().trim());
	}

	void jTextFieldStop_focusLost(FocusEvent e) {
		jTextFieldStop.setText(jTextFieldStop.getText().trim());
	}

	void jTextFieldRName_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldRName);
	}

	void jTextFieldStart_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldStart);
	}
	void jTextFieldStop_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldStop);
	}
	/**
	 * Caret events also fire on setText from init or from trimming. The focus check limits
	 * re-evaluation to typing in the focused field.
	 */
	void jTextFields_caretUpdate(JTextField tf){
		if(!tf.isFocusOwner()){
			return;
		}
		jButtonOK.setEnabled( checkInputData() );
	}

	/**
	 * This is shared by the Cancel button, the Escape key and the window's close box. In edit mode
	 * it restores the name, and the monitor entry if one was removed, both taken out by the
	 * constructor.
	 */
	void exit_ActionPerformed(Object event) {
		if(isEdit){
			clpHead.simpleAppResNames.add(origResName);
			if( isMonsRemove ) { clpHead.simpleAppResMons.add(origResName); }
		}
		preDispose();
		dispose();
	}

	/**
	 * Only the name and the start path are required, and the stop path may stay empty. For
	 * example, a name of app1 with a start path of three spaces gives false, so OK stays disabled.
	 */
	private boolean checkInputData(){
		if ( jTextFieldRName.getText() == null
				|| jTextFieldRName.getText().trim().length() == 0
				|| jTextFieldStart.getText() == null
				|| jTextFieldStart.getText().trim().length() == 0 ) {
			return false;
		}
		return true;
	}

	/**
	 * Residing enables the failover box but leaves its previous state.
	 */
	public void jRadioButtonResiding_actionPerformed(ActionEvent e) {
		if(jRadioButtonResiding.isSelected()){
			jCheckBoxFailover.setEnabled(checkResiding());
		}
	}

	public void jRadioButtonNotResiding_actionPerformed(ActionEvent e) {
		if(jRadioButtonNotResiding.isSelected()){
			// Clears failover before disabling it, so a choice that can no longer be seen is not
			// kept.
			jCheckBoxFailover.setSelected(false);
			jCheckBoxFailover.setEnabled(checkResiding());
		}
	}

	/**
	 * The monitor entry is added only after the name and duplicate checks pass. On an invalid or
	 * existing name the dialog stays open.
	 */
	void jButtonOK_actionPerformed(ActionEvent e) {
		// Each early return below leaves the dialog open, with selectedOK still false.
		resName = jTextFieldRName.getText();

		if(jCheckBoxFailover.isSelected()){
			// With failover chosen, CommonSimple.canCreate must allow it first. Otherwise nothing
			// else is read or changed.
			if( !CommonSimple.canCreate(clpHead, 5, "", this, 1) ){
				return;
			}
		};

		start = jTextFieldStart.getText();
		stop = jTextFieldStop.getText();
		// Residing is stored as 1 and not residing as 0, matching the check in init.
		resident = jRadioButtonResiding.isSelected()? 1 : 0;
		if(resident == 1) {checked = jCheckBoxFailover.isSelected();	}
		else {checked = false; };
		// The name is checked against the same FmtName patterns used by the name field's document.
		// On a match a message is shown and focus returns to the name field.
		if (CalnotiaTextFormat.isInvalid(
				CalnotiaTextFormat.FmtName, resName)) {
					WinMsgBox.showDialog(clpHead, this,
							getTitle(),
							CalnotiaHead.getLabelForMsg(jLabelRName.getText()),
							18);
					jTextFieldRName.requestFocusInWindow();
					return;
				}
		// The duplicate check runs after the constructor has taken the edited name out of the
		// head, and it rejects a name the head already reports as existing.
		if (CommonSimple.isExistRes(clpHead,
				resName)) {
					WinMsgBox.showDialog(
							clpHead,
							this,
							getTitle(),
							8);
					jTextFieldRName.requestFocusInWindow();
					return;
				}
		// The accepted name is registered again, and added to the monitor collection only when
		// failover is on.
		clpHead.simpleAppResNames.add(resName);
		if( checked ) { clpHead.simpleAppResMons.add(resName); }
		selectedOK = true;
		preDispose();
		dispose();
	}

	/**
	 * Removes the listeners from the content pane, which is the panel the Escape listener was
	 * attached to. Both closing paths call this before dispose.
	 */
	private void preDispose(){
		clpHead.removeAllListener(
				(JPanel)getContentPane());
	}

	/**
	 * Tells the caller whether the getters hold values accepted through OK.
	 */
	public boolean isOK(){
		return selectedOK;
	}

	/**
	 * True whenever Not Residing is unselected. After init one of the two buttons is always
	 * selected, so this matches the Residing button.
	 */
	private boolean checkResiding(){
		if( jRadioButtonNotResiding.isSelected() ) return false;
		return true;
	}


}
