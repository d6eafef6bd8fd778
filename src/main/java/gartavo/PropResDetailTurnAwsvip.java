package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Modal dialog that edits one numeric AWS CLI timeout for the resource named resName of type
 * resType. init loads the value into jTextFieldTimeOut and records it in textFieldBK5 as the
 * baseline. OK and Apply validate the field and write it through setTuningData, and only Apply
 * stays open afterwards. Cancel, Escape and the window close button all put the baseline back
 * before closing. In wizard mode the value is not written on OK, Apply is never enabled, and
 * content-pane listeners are removed in setTuningData instead of at close time.
 */
public class PropResDetailTurnAwsvip extends JDialog {

	// GUI Components
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanelInitialize = new JPanel();
	private JPanel jPanelCenter = new JPanel();
	private JPanel jPanelAwsCli = new JPanel();
	private JPanel jPanelTimeOut = new JPanel();
	private JPanel jPanelNull = new JPanel();
	private JPanel jPanelNull2 = new JPanel();
	private JLabel jLabelAwsCliTimeout = new JLabel();
	private JLabel jLabelAwsCliTimeoutSec = new JLabel();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private JButton jButtonInitialize = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	/**
	 * Assigned in jbInit together with border2, borderNull and titledBorder1; border3 and border5
	 * are built at field initialization.
	 */
	private Border border1;
	private Border border2;
	private Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	/**
	 * Built in jbInit with a top inset of -45, so the content of jPanelNull starts 45 pixels above
	 * its top edge.
	 */
	private Border borderNull;
	private Border border5 = BorderFactory.createEmptyBorder(15, 5,15, 5);
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout18 = new BorderLayout();
	private GridLayout gridLayout7 = new GridLayout();
	private GridLayout gridLayoutNull = new GridLayout();
	private TitledBorder titledBorder1;
	private JTextField jTextFieldTimeOut = new JTextField();
	
	// WebmitComponents
	private CalnotiaHead clpHead = null;
	
	// Environmental parameters
	private String resName = null;
	/**
	 * resName and resType select the resource that every CalnotiaCfgRes in this dialog is opened
	 * on.
	 */
	private String resType = null;
	/**
	 * When true, defaults come from getPolicyProperty, OK does not save, and the Apply button is
	 * never enabled by edits.
	 */
	private boolean wizard = false;
	/**
	 * Passed to setProperty for the AWS CLI timeout, and when it is null or empty the act timeout
	 * is also rewritten.
	 */
	private String svName = null;
	
	// Success/Failure
	private boolean selectOK = false;

	// Old values
	private String textFieldBK5 = null;

	/**
	 * Property paths: pathAWSCLITimeout resolves to "parameters/awsclitimeout".
	 */
	private String pathP="parameters/";
	private String pathAWSCLITimeout=pathP+"awsclitimeout";
	private String pathActTimeOut="act/timeout";
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param calnotiaHead
	 * @param name
	 * @param type
	 * @param wiz
	 * @param serverName
	 * @exception HeadlessException
	 */
	public PropResDetailTurnAwsvip(Dialog parent, CalnotiaHead calnotiaHead, String name, String type, boolean wiz,
			String serverName) throws HeadlessException {

		// The parent dialog becomes the owner; modality is switched on later in jbInit.
		super(parent);
		this.clpHead = calnotiaHead;

		this.resName = name;
		this.resType = type;
		this.wizard = wiz;
		this.svName = serverName;

		// jbInit must run before init, because init sets texts, the document and values on the
		// components jbInit has built and laid out. A failure is only printed, so the dialog can
		// still be shown half built.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acquire the processing status</br> [Return value]</br> true: OK</br>
	 * false: Cancel or Close
	 * 
	 * @return selectedOK
	 */
	public boolean isOK() {
		return selectOK;
	}

	/**
	 * Builds the screen components.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		borderNull=BorderFactory.createEmptyBorder(-45, 5,0, 5);
		titledBorder1 = new TitledBorder(border3,"AWS CLI");
		// WebMit GUI Building
		this.getContentPane().setLayout(borderLayout1);
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		// Apply starts disabled and is enabled only by a focused edit or by Initialize, both
		// outside wizard mode.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout6);
		jPanel4.setLayout(borderLayout3);
		jPanelNull.setLayout(gridLayoutNull);
		gridLayoutNull.setRows(2);
		gridLayoutNull.setColumns(1);
		jPanel5.setLayout(borderLayout4);
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerformed(e);
			}
		});
		jPanelInitialize.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jPanel3.setBorder(border5);
		jPanel5.setBorder(border2);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("AWS resource turnig properties");
		jPanel4.setBorder(titledBorder1);
		jPanelCenter.setLayout(gridLayout7);
		jPanelAwsCli.setLayout(borderLayout18);
		jLabelAwsCliTimeout.setLabelFor(jTextFieldTimeOut);
		jLabelAwsCliTimeout.setText("Timeout");
		jLabelAwsCliTimeoutSec.setPreferredSize(new Dimension(32, 17));
		jLabelAwsCliTimeoutSec.setText("sec");
		jTextFieldTimeOut.setPreferredSize(new Dimension(32, 21));
		jTextFieldTimeOut.setText("");
		jTextFieldTimeOut.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextFieldTimeOut.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldTimeOut_focusLost(e);
			}
		});
		jTextFieldTimeOut.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldTimeOut_caretUpdate(e);
			}
		});
		jPanelAwsCli.setBorder(border2);
		// Hierarchy: buttons to the south and the tab pane in the centre. The single "Parameter"
		// tab holds the timeout row inside the titled AWS CLI border, with the Initialize button
		// at its bottom.
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jPanel2, "Parameter");
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel2.add(jPanelInitialize, BorderLayout.SOUTH);
		jPanelInitialize.add(jButtonInitialize, null);
		jPanel3.add(jPanelNull, BorderLayout.NORTH);
		jPanelNull.setBorder(borderNull);
		jPanelNull.add(jPanelNull2);
		jPanelNull.add(jPanel4);
		jPanel4.add(jPanelCenter, BorderLayout.NORTH);
		jPanelCenter.add(jPanelAwsCli);
		jPanelAwsCli.add(jLabelAwsCliTimeout, BorderLayout.CENTER);
		jPanelAwsCli.add(jPanelTimeOut, BorderLayout.EAST);
		jPanelTimeOut.add(jTextFieldTimeOut);
		jPanelTimeOut.add(jLabelAwsCliTimeoutSec);
	}

	/**
	 * It is method to be executed besides jbInit().
	 */
	private void init() {

		// Component's value set to English,Japanese
		ResourceBundle rb = clpHead.getI18N();
		// Each key is looked up with this.getClass().toString(), which gives "class
		// gartavo.PropResDetailTurnAwsvip", together with the component name.
		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle(jLabelAwsCliTimeout, rb, this.getClass().toString(), "jLabelAwsCliTimeout");
		CalnotiaI18N.setBundle(jLabelAwsCliTimeoutSec, rb, this.getClass().toString(), "jLabelAwsCliTimeoutSec");
		CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(), "titledBorder1");
		
		// TextField Initialization
		jTextFieldTimeOut.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		// Addition of Esc key
		getRootPane().setDefaultButton(jButtonOk);
		// Escape is routed to escapeKey_actionPerformed, which behaves like Cancel.
		clpHead.addEscapeKeyListener((JPanel) getContentPane(), new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		// Data renewal
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		// A wizard takes the policy default, or "300" if that is null or empty. Editing an
		// existing resource shows its currently configured value.
		if (wizard) {
			String strTimeOut = res.getPolicyProperty(pathAWSCLITimeout);
			if (strTimeOut == null || strTimeOut.length() == 0) {
				jTextFieldTimeOut.setText("300");
			} else {
				jTextFieldTimeOut.setText(strTimeOut);
			}
		} else {
			jTextFieldTimeOut.setText(res.getProperty(pathAWSCLITimeout));
		}

		// Runs after the field is filled, so the loaded value becomes the baseline that Cancel
		// restores and edits are compared with.
		dataReset();
		// Logs at level 8 whether the focus request was accepted; processWindowEvent requests
		// focus again once the window opens.
		clpHead.LOG(8, getClass().getName()+" :: "+
				"requestFocus() = " + jTextFieldTimeOut.requestFocusInWindow());

	}

	/**
	 * Be executed before it Apply and OK
	 * 
	 * @return result
	 */
	private boolean applyBefore() {
		// Returns false when checkNumeric rejects the field; OK and Apply then skip saving and
		// leave the dialog open.
		if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2), jTextFieldTimeOut)) {
			return false;
		}
		return true;
	}

	/**
	 * Processing for window Event processing.
	 * 
	 * @param e
	 *            WindowEvent
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_OPENED) {
			// Wizard OK button default
			if (wizard) {
				this.getRootPane().setDefaultButton(jButtonOk);
			}
			jTextFieldTimeOut.requestFocusInWindow();
		}
		// Closing from the title bar behaves like Cancel: restore the baseline, remove listeners
		// unless in a wizard, and dispose. The event is still passed to super afterwards.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dataReload();
			if (!wizard) {
				preDispose();
			}
			dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Do the processing code necessary before the call dispose
	 */
	private void preDispose() {
		// Listeners registered through clpHead on the content pane, such as the Escape key
		// listener, are removed.
		clpHead.removeAllListener((JPanel) getContentPane());
	}

	/**
	 * To Ok button Event processing
	 * 
	 * @param e
	 *            AtcionEvent
	 */
	private void jButtonOk_actionPerformed(ActionEvent e) {
		// Hour glass display
		WinWaitCursor winCur = new WinWaitCursor(this);

		winCur.start();

		// Perform the text field of focus out event,data formatting
		jTextFieldTimeOut_focusLost(null);

		try {
			// Check input value
			if (!applyBefore()) {
				return;
			}
			// Data Save
			dataReset();
			selectOK = true;

			// ReviseandSave
			if (!wizard) {
				setTuningData(resName, resType);
			}
		} finally {
			// Runs on every exit from the try, including a validation failure or an exception from
			// setTuningData.
			winCur.interrupt();
			winCur = null;
		}

		// Dialogue close
		if (!wizard) {
			preDispose();
		}
		dispose();
	}

	/**
	 * Processing to a Cancel button Event
	 * 
	 * @param e
	 *            ActionEvent
	 */
	private void jButtonCancel_actionPerformed(ActionEvent e) {
		// Discards unsaved edits by restoring the last saved or loaded text before closing.
		dataReload();
		// Dialogue close
		if (!wizard) {
			preDispose();
		}
		dispose();
	}

	/**
	 * Processing to an Apply button Event
	 * 
	 * @param e
	 *            ActionEvent
	 */
	private void jButtonApply_actionPerformed(ActionEvent e) {
		// Hour glass display
		WinWaitCursor winCur = new WinWaitCursor(this);

		winCur.start();

		// On success the new text becomes the baseline and Apply is disabled until the next
		// differing edit.
		if (applyBefore()) {
			selectOK = true;

			// Data Save
			dataReset();
			// Revise and save
			setTuningData(resName, resType);

			// Apply button disabled
			jButtonApply.setEnabled(false);
		}
		winCur.interrupt();
		winCur = null;
	}

	/**
	 * ESC Key
	 * 
	 * @param e
	 *            KeyEvent
	 */
	private void escapeKey_actionPerformed(KeyEvent e) {
		// Same steps as Cancel.
		dataReload();
		if (!wizard) {
			preDispose();
		}
		dispose();
	}

	/**
	 * It revises the tuning parameters of the resource
	 * 
	 * @param name
	 * @param type
	 */
	 public void setTuningData(String name, String type) {

		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, so callers
		// validate first.
		String strAWSCLITimeout = jTextFieldTimeOut.getText();
		int intAwsCliTimeout = Integer.parseInt(strAWSCLITimeout);
		int iSetTimeOut=0;
		
		// Setting
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

		// The AWS CLI timeout is stored with svName, while the act timeout below is stored without
		// a server argument.
		res.setProperty(pathAWSCLITimeout, strAWSCLITimeout, svName);
		
		/* Without a server name, the act timeout is set to
		 * three times the AWS CLI timeout plus 180 seconds.
		 */

		if(svName == null || svName.length() == 0 ){
			// Example: an AWS CLI timeout of 300 gives 300*3+180 = 1080 seconds.
			iSetTimeOut = (intAwsCliTimeout*3)+180;
			res.setProperty(pathActTimeOut,Integer.toString(iSetTimeOut));
		}
		
		// Wizard close paths skip preDispose, so listeners are removed here instead.
		if (wizard) {
			preDispose();
		}
		// Makes the saved text the new baseline for Cancel and the caret comparison.
		dataReset();
	}

 /**
 	 * Restore the text Field
 	 * 
 	 */
 	public void dataReload() {
 		// Called on Cancel, Escape and window closing to discard unsaved edits.
 		jTextFieldTimeOut.setText(textFieldBK5);
 	}

 	/**
 	 * Save the text field
 	 */
 	public void dataReset() {
 		textFieldBK5 = jTextFieldTimeOut.getText();
 	}

	/**
	 * jTextFields focus out interpretation
	 * 
	 * @param e
	 *            FocusEvent
	 */
	private void jTextFieldTimeOut_focusLost(FocusEvent e) {
		jTextFields2_focusLost(jTextFieldTimeOut,pathAWSCLITimeout);
	}
	
	/**
	 * jTextFields focus out interpretation in common processing
	 * @param tf
	 * @param dataPath
	 */
	private void jTextFields2_focusLost(JTextField tf, String dataPath) {
		// The length check short-circuits before parseInt, so an empty field is never parsed. For
		// example, " 0 " is trimmed to "0", parses to zero and is replaced by the baseline, or by
		// the policy default in a wizard.
		tf.setText(tf.getText().trim());
		if (tf.getText().length() == 0 || Integer.parseInt(tf.getText()) == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if (!wizard) {
				tf.setText(textFieldBK5);
			} else {
				tf.setText(res.getPolicyProperty(pathAWSCLITimeout));
			}
		}
	}
	
	
	/**
	 * Update the Caret
	 * 
	 * @param e
	 *            CaretEvent
	 */
	private void jTextFieldTimeOut_caretUpdate(CaretEvent e) {
		// Passes the current baseline at call time, so each save shifts what counts as a change.
		jTextFields_caretUpdate(jTextFieldTimeOut,textFieldBK5);
	}
	/**
	 * Update the Caret of Common procedureing
	 * @param tf
	 * @param tfBK
	 */
	private void jTextFields_caretUpdate(JTextField tf, String tfBK) {

		// Do nothing unless the text field has the focus
		if (!tf.isFocusOwner()) {
			return;
		}

		// Wizard in the case of
		if (wizard) {
			return;
		}

		// If the text field changes, Apply-button available
		if (!tf.getText().equals(tfBK)) {
			jButtonApply.setEnabled(true);
		}
	}
	
	/**
	 * Processing of Initialize (I) button Event
	 * 
	 * @param e
	 *            ActionEvent
	 */
	private void jButtonInitialize_actionPerformed(ActionEvent e) {
	
		//Data update
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// Replaces the field with the policy default without saving; the new value is kept only
		// after OK or Apply.
		jTextFieldTimeOut.setText(res.getPolicyProperty(pathAWSCLITimeout));
	
			if (wizard) {
			return;
		}
	
			// Example: a baseline of "120" and a policy default of "300" differ, so Apply is
			// enabled; if they match, Apply stays as it was.
			if(textFieldBK5.equals(jTextFieldTimeOut.getText())){
				return;
			}
			
		jButtonApply.setEnabled(true);
	
	
	}
}
