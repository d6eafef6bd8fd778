/*
 * Shows a modal dialog that edits a single logical service name and reports back whether it was
 * accepted and whether it changed. The constructor records the starting name and the names that
 * already exist, then runs jbInit to build the components and init to apply localized text, input
 * formatting, the default button and the Escape handler. Pressing OK trims the text, rejects it if
 * the format check fails or the name duplicates an existing one, and otherwise stores it and
 * closes. Cancel and Escape close without storing anything. Because the dialog is modal, callers
 * read getText, isChanged and isOK after it closes.
 */
package rendalia;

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
import java.util.Vector;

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

public class PropGrpLogicalSvc extends JDialog {
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private Border border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel5 = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabel6 = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	
	private JLabel jLabelServiceName = new JLabel();
	private JTextField jTextField1 = new JTextField();
	
	private CalnotiaHead clpHead = null;
	
	private String serviceName = null;
	private String serviceNameBK;
	
	private boolean flagChanged = false;
	private boolean selectedOK = false;
	
	private boolean flagNotNull = false;

	private Vector tableExistVector = null;
	private String editServiceName = null;
	
	/**
	 * A null name becomes "" and leaves editServiceName null, so the duplicate check on OK then
	 * applies to every entry in tableExistVec. jbInit must run before init, because init sets up
	 * components that jbInit creates. Exceptions from either are only printed, and the dialog is
	 * still constructed.
	 */
	public PropGrpLogicalSvc(Dialog parent,CalnotiaHead head,String name,Vector tableExistVec) throws HeadlessException {
		super(parent);
		clpHead            = head;
		if(name == null)
		{
			serviceName = "";
		}
		else
		{
			serviceName = name;
			editServiceName = name;
		}
		tableExistVector   = tableExistVec;
		
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the other constructor, but isNotNull keeps OK disabled while the field is blank or
	 * only whitespace.
	 */
	public PropGrpLogicalSvc(Dialog parent,CalnotiaHead head,String name,Vector tableExistVec,boolean isNotNull) throws HeadlessException {
		super(parent);
		clpHead            = head;
		if(name == null)
		{
			serviceName = "";
		}
		else
		{
			serviceName = name;
			editServiceName = name;
		}
		tableExistVector   = tableExistVec;
		flagNotNull        = isNotNull;
		
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the name passed to the constructor ("" for null) until OK is accepted, and the
	 * accepted trimmed text afterwards.
	 */
	public String getText() 
	{
		return serviceName;	
	}
	
	public boolean isChanged()
	{
		return flagChanged;	
	}
	
	
	
	public boolean isOK()
	{
		return selectedOK;
	}
	
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		// Being modal makes showing the dialog block, so the caller's result getters run only
		// after it closes.
		setModal(true);
		
		setResizable(false);
		
		setTitle("The input of Logical Service Name");
		
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		jLabel5.setPreferredSize(new Dimension(128, 17));
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jLabelServiceName.setPreferredSize(new Dimension(128, 17));
		jLabelServiceName.setLabelFor(jTextField1);
		jLabelServiceName.setText("Logical Service Name(L)");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		
		jPanel4.setBorder(border2);
		jPanel5.setBorder(border2);
	
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jTabbedPane1.add(jPanel2, "Logical Service");
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jPanel4, null);
		jPanel4.add(jLabel5, BorderLayout.WEST);
		jPanel4.add(jLabel6, BorderLayout.CENTER);
		jPanel3.add(jPanel5, null);
		jPanel5.add(jLabelServiceName, BorderLayout.WEST);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		
	}
	
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		
		CalnotiaI18N.setBundle(jButtonCancel,rb,this.getClass().toString(),"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");
		CalnotiaI18N.setBundle(jLabelServiceName,rb,this.getClass().toString(),"jLabelServiceName");
		CalnotiaI18N.setBundle(jTabbedPane1,rb,this.getClass().toString(),"jTabbedPane1");
		CalnotiaI18N.setBundle(this,rb,this.getClass().toString(),"jDialog");
		
		// The document is replaced before setText below, so the initial name goes into the
		// formatted document instead of being lost with the old one.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 31));
		
		// Set default button
		getRootPane().setDefaultButton(jButtonOk);
		
		// add escape key
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
					escapeKey_actionPerformed(e);
			}
		});
		jTextField1.setText(serviceName);
		// Kept as the baseline that OK compares against to set flagChanged.
		serviceNameBK = serviceName;
		
		// Sets the initial button state; for example, a null name gives "" and OK starts disabled.
		if(flagNotNull)
		{
			jButtonOk.setEnabled(checkInputData());
		}
	}
	
	/**
	 * Moves focus into the field each time the dialog is activated, so typing goes straight into
	 * it.
	 */
	protected void processWindowEvent(final WindowEvent e)
	{
		// when dialog is activated: give cursor to the text box
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}
	
	/**
	 * Removes the listeners registered through clpHead on the content pane, including the Escape
	 * handler, before every close path calls dispose.
	 */
	private void preDispose()
	{
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}
	

	
	
	void jButtonOk_actionPerformed(ActionEvent e) {
		// Set data
		jTextField1_focusLost(null);
		// Message 18 is shown and the dialog stays open when the text fails the FmtAscii check.
		if(calnotia.CalnotiaTextFormat.isInvalid(calnotia.CalnotiaTextFormat.FmtAscii, jTextField1.getText()))
		{
			WinMsgBox.showDialog(  clpHead
					                             , this
					                             , CalnotiaHead.getLabelForMsg(jLabelServiceName.getText())
					                             , 18);
			return;
		}
		// Blank text skips this check, and so does keeping the name being edited. For example,
		// when editing "svcA" with the vector holding "svcA" and "svcB", "svcA" passes and "svcB"
		// is rejected. tableExistVector must be non-null whenever a non-blank, different name is
		// entered.
		if((jTextField1.getText().trim().length() != 0) 
				                             &&(!(jTextField1.getText().equals(editServiceName))) 
				                                  && (tableExistVector.contains(jTextField1.getText())))
		{
			// The object already exists.
			WinMsgBox.showDialog(  clpHead
					                             , this
					                             , CalnotiaHead.getLabelForMsg(jLabelServiceName.getText())
					                             , 36);
			return;
		}
		// Compares against the value in the field when init ran, so retyping the original name
		// leaves flagChanged false.
		if(!serviceNameBK.equals(jTextField1.getText())) flagChanged = true;
		selectedOK = true;
		serviceName = jTextField1.getText();
		preDispose();
		dispose();
	}
	
	void jButtonCancel_actionPerformed(ActionEvent e) {
		preDispose();
		dispose();
	}
	
	void escapeKey_actionPerformed(KeyEvent e) {
		preDispose();
		dispose();
	}
	
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());
	}

	/**
	 * Re-evaluates whether OK is enabled as the user types, but only in not-null mode.
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// Ignores caret events while the field lacks focus, such as those caused by init's setText
		// before the dialog is shown.
		if(!jTextField1.isFocusOwner()) return;
		if(flagNotNull)
		{
			jButtonOk.setEnabled(checkInputData());
		}
		
	}
	
	/**
	 * Treats null, empty and whitespace-only text as missing; for example, "   " returns false.
	 */
	private boolean checkInputData()
	{
		if((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0))
		{
			return false;	
		}
		return true;
	}
}
