/*
 * Modal dialog that collects a required start path and an optional stop path for an application.
 * The constructor builds the layout in jbInit, then init localizes the texts, gives both fields
 * path-format documents and sets the OK button state. While the dialog is open, the start field's
 * caret listener keeps OK enabled only when that field holds non-blank text. OK trims and
 * validates both fields. On success it copies them into the public startScript and stopScript
 * fields and sets selectedOK true, so a caller reads those three fields after the modal dialog
 * returns.
 */
package gartavo;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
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
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropResDetailScriptUser extends JDialog {
	
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	
	private JPanel jPanel2 = new JPanel();
	private Border border1;
	private FlowLayout flowLayout1 = new FlowLayout();
	
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabelPleInpPerfePath = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelStart = new JLabel();
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelStop = new JLabel();
	
	private JTextField jTextField1 = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private Border border2;
	
	/**
	 * Supplies the resource bundle, escape-key registration, listener removal and message boxes.
	 * init dereferences it, so if it is null init fails after jbInit, and the exception is only
	 * printed.
	 */
	private CalnotiaHead clpHead = null;
	/**
	 * Hold the constructor arguments and are overwritten with the field texts only when OK passes
	 * validation, so after Cancel or Escape they still hold the values passed in.
	 */
	public String startScript = null;
	public String stopScript = null;
	/**
	 * Becomes true only on a validated OK; Cancel and Escape set it to false.
	 */
	public boolean selectedOK = false;

	public PropResDetailScriptUser(Dialog parent, CalnotiaHead calnotiaHead, String startScriptName, String stopScriptName) throws HeadlessException {
		super(parent);
		clpHead = calnotiaHead;
		startScript = startScriptName;
		stopScript = stopScriptName;
		// jbInit must run before init, because init replaces the documents of the text fields that
		// are created and wired here; an exception from either is printed and the partly built
		// dialog is still returned.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
		
		jPanel2.setLayout(borderLayout1);
		
		jPanel3.setLayout(gridLayout1);
		// One column of three rows: the instruction label, the start row and the stop row, in the
		// order they are added below.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		jPanel4.setLayout(borderLayout2);
		jPanel5.setLayout(borderLayout3);
		// Both labels get the same 128-pixel preferred width, so the two text fields in the CENTER
		// of their rows line up.
		jLabelStart.setPreferredSize(new Dimension(128, 17));
		jLabelStart.setLabelFor(jTextField1);
		jLabelStart.setText("Start(S)");
		jPanel6.setLayout(borderLayout4);
		jLabelStop.setPreferredSize(new Dimension(128, 17));
		jLabelStop.setLabelFor(jTextField2);
		jLabelStop.setText("Stop(T)");
		// This text goes into the document that init later replaces, which is why init sets both
		// texts again.
		jTextField1.setText(startScript);
		// The caret and focus listeners are attached to the text field itself rather than to its
		// document, so they keep working after init swaps the document.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField2.setText(stopScript);
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jPanel4.setBorder(border2);
		jPanel5.setBorder(border2);
		jPanel6.setBorder(border2);
		jLabelPleInpPerfePath.setText("Please input a perfect path to application.");
		
		// Modal, so whoever shows the dialog blocks until OK, Cancel or Escape disposes it.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of the path to application");
		
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		
		jTabbedPane1.add(jPanel2, "Application");
		
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jPanel4, null);
		jPanel4.add(jLabelPleInpPerfePath, BorderLayout.EAST);
		jPanel3.add(jPanel5, null);
		jPanel5.add(jLabelStart, BorderLayout.WEST);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel3.add(jPanel6, null);
		jPanel6.add(jLabelStop, BorderLayout.WEST);
		jPanel6.add(jTextField2, BorderLayout.CENTER);
		
	}

	private void init(){
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelPleInpPerfePath, rb, this.getClass().toString(), "jLabelPleInpPerfePath");
		CalnotiaI18N.setBundle(jLabelStart, rb, this.getClass().toString(), "jLabelStart");
		CalnotiaI18N.setBundle(jLabelStop, rb, this.getClass().toString(), "jLabelStop");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		// Each field gets a new CalnotiaTextFormat document using FmtPathOpt, the same format that
		// OK checks with isInvalid; setDocument does not copy the old text over, hence the setText
		// calls below.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPathOpt, 1023));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPathOpt, 1023));
		// Enter fires OK even while a text field has focus, which is why OK trims the fields
		// itself instead of relying on focus loss.
		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		jTextField1.setText(startScript);
		jTextField2.setText(stopScript);
		// The initial OK state is computed here because the caret listener ignores changes while
		// the start field is not the focus owner, as it is not during construction; for example, a
		// blank or all-space start name leaves OK disabled.
		if(jTextField1.getText().trim().length()==0){
			jButtonOk.setEnabled(false);
		}else{
			jButtonOk.setEnabled(true);
		}
	}

	protected void processWindowEvent(WindowEvent e){
		// On every activation, focus goes to the start field.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Removes the listeners the head registered on the content pane, including the Escape listener
	 * from init; OK, Cancel and Escape call it before dispose.
	 */
	private void preDispose(){
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		// Trim explicitly first, because Enter can fire OK without focus leaving a field, so
		// focusLost may not have trimmed yet; for example, " /opt/app/start.sh " is validated and
		// stored as "/opt/app/start.sh".
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		// The start path is required: a blank field shows message 5506, a path failing the
		// FmtPathOpt check shows message 16, and in both cases the dialog stays open.
		if(jTextField1.getText().trim().length()==0){
			WinMsgBox.showDialog(clpHead, this, 5506);
			return;
		}else{
            if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathOpt, jTextField1.getText())){
    			WinMsgBox.showDialog(clpHead, this, 16);
    			return;
            }
		}
		// The stop path is optional and is checked only when non-blank; an empty stop field is
		// accepted and stored as an empty string.
		if (jTextField2.getText().trim().length()!=0){
            if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathOpt, jTextField2.getText())){
                WinMsgBox.showDialog(clpHead, this, 16);
                return;
            }
        }
		selectedOK = true;
		startScript = jTextField1.getText();
		stopScript = jTextField2.getText();
		preDispose();
		dispose();
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		selectedOK = false;
		preDispose();
		dispose();
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		selectedOK = false;
		preDispose();
		dispose();
	}

	/**
	 * Removes leading and trailing spaces; it is called on real focus loss and also with null from
	 * OK, so the event argument is not used.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());
	}

	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
	}

	void jTextField1_caretUpdate(CaretEvent e) {
        // Acts only while this field owns focus, so text set from code while it is unfocused, as
        // in init, leaves the OK state alone.
        if(jTextField1.isFocusOwner()==false){
            return;
        }
		// For example, typing a single space gives a trimmed length of 0 and disables OK, while
		// typing "a" enables it.
		if(jTextField1.getText().trim().length()==0){
			jButtonOk.setEnabled(false);
		}else{
			jButtonOk.setEnabled(true);
		}
	}

	void jTextField2_caretUpdate(CaretEvent e) {
	}
}
