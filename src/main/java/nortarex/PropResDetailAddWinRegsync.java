/*
 * Shows a modal dialog for entering or editing one registry key in an editable combo box, and
 * checks it against keys already in use. The constructor builds the layout in jbInit, then init
 * loads localized text, sets up the field and puts in the starting key. init ends with dataReset,
 * which saves that text as a snapshot. OK trims the text and compares it with the snapshot; if it
 * changed, OK refuses any key that overlaps an existing one, then saves a new snapshot and closes.
 * Cancel, Escape and the window close box write the snapshot back with dataReload before closing,
 * and callers read the outcome through isOK, isChanged and getText.
 */
package nortarex;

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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropResDetailAddWinRegsync extends JDialog {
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
	private JLabel jLabelRegistryKey = new JLabel();
	private JComboBox jComboBox1 = new JComboBox();
	/**
	 * The combo box's editor component is used as the text field, so the listeners and document
	 * installed on jTextField1 act on what the user types into the combo.
	 */
	private JTextField jTextField1 = (JTextField)this.jComboBox1.getEditor().getEditorComponent();
	/* ENV Data */
	private CalnotiaHead clpHead = null;
	/**
	 * Set only when OK accepts text that differs from the snapshot; selectedOK, by contrast, is
	 * set on every successful OK, including when nothing changed.
	 */
	private boolean flagChanged = false;
	private boolean selectedOK = false;
	// Workarea
	String textFieldBK1 = null;
	String regkey = null;
	/**
	 * Keys already in use, each compared through its toString() value.
	 */
	private Vector tableExistVector = null;

	public PropResDetailAddWinRegsync( Dialog parent, CalnotiaHead head, String reg,
			Vector tableExistVec) throws HeadlessException {
		super( parent);
		this.clpHead					= head;
		// Null becomes "" so init can write it into the field and the OK check can call endsWith
		// and equals on it.
		if( reg == null){
			this.regkey					= "";
		}else{
			this.regkey					= reg;
		}
		this.tableExistVector			= tableExistVec;
		// jbInit must run before init, because init localizes and fills components that jbInit
		// creates; an exception is only printed, leaving the dialog partly built.
		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public String getText(){
		return this.jTextField1.getText();
	}

	public boolean isChanged(){ return flagChanged; }
	public boolean isOK(){ return selectedOK; }

	/**
	 * 画面の作成
	 */
	private void jbInit() throws Exception {
		this.border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		this.border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setModal( true);
		this.setResizable( false);
		this.setTitle("The input of a Registry Key");

		jButtonOk.setText( "Ok");
		jButtonOk.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});

		jPanel1.setLayout( flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder( border1);
		jTabbedPane1.setPreferredSize(new Dimension( 495, 385));
		jPanel2.setLayout( borderLayout5);
		jPanel3.setLayout( gridLayout2);
		gridLayout2.setColumns( 1);
		gridLayout2.setRows( 2);
		jLabel5.setPreferredSize(new Dimension( 128, 17));
		jPanel4.setLayout( borderLayout6);
		jPanel5.setLayout( borderLayout8);
		jLabelRegistryKey.setPreferredSize(new Dimension( 128, 17));
		jLabelRegistryKey.setLabelFor( jComboBox1);
		jLabelRegistryKey.setText("Registry Key(R)");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel4.setBorder( border2);
		jPanel5.setBorder( border2);
		jTextField1.addCaretListener( new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jComboBox1.setEditable( true);
		jTextField1.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField1_keyReleased(e);
			}
		});

		getContentPane().add( jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add( jPanel1, BorderLayout.SOUTH);
		jPanel1.add( jButtonOk, null);
		jPanel1.add( jButtonCancel, null);
		jTabbedPane1.add( jPanel2, "Registry");
		jPanel2.add( jPanel3, BorderLayout.NORTH);
		jPanel3.add( jPanel4, null);
		jPanel4.add( jLabel5, BorderLayout.WEST);
		jPanel4.add( jLabel6, BorderLayout.CENTER);
		jPanel3.add( jPanel5, null);
		jPanel5.add( jLabelRegistryKey, BorderLayout.WEST);
		jPanel5.add( jComboBox1, BorderLayout.CENTER);
	}
	/**
	 * ENVデータ初期設定
	 */
	private void init(){
		/* Set Language */
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle( jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle( jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle( jLabelRegistryKey, rb, this.getClass().toString(), "jLabelRegistryKey");
		CalnotiaI18N.setBundle( jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle( this, rb, this.getClass().toString(), "jDialog");
		CalnotiaI18N.setBundle( jComboBox1, rb, this.getClass().toString(), "jComboBox1");

		// The CalnotiaTextFormat document (null format, 1023) is installed before the starting key
		// is written, so that key goes through the new document.
		this.jTextField1.setDocument(
				new CalnotiaTextFormat( null, 1023));

		// set ok button as default
		this.getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener(( JPanel)this.getContentPane(),
				new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						if( e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed(e);
						}
					}
		});

		// The starting key goes into the editor and becomes the combo's selection, then is saved
		// as the snapshot; OK is enabled only if it is non-blank.
		jTextField1.setText( this.regkey);
		jComboBox1.setSelectedItem( jTextField1.getText());
		dataReset();
		jButtonOk.setEnabled( checkInputData());
	}

	/**
	 * 画面初期処理
	 */
	protected void processWindowEvent( WindowEvent e) {
		// On every activation OK becomes the default button again and the editor takes focus, so
		// Enter submits.
		if( e.getID() == WindowEvent.WINDOW_ACTIVATED ){
			this.getRootPane().setDefaultButton(jButtonOk);
			this.jTextField1.requestFocusInWindow();
		}
		// Closing from the window frame acts like Cancel: the snapshot is restored before dispose,
		// so getText returns the text the dialog opened with.
		if( e.getID() == WindowEvent.WINDOW_CLOSING){
			dataReload();
			// End dialog
			this.dispose();
		}
		super.processWindowEvent(e);
	}
	/**
	 * Asks clpHead to remove listeners from the content pane, such as the Escape handler added in
	 * init; it runs before each explicit dispose.
	 */
	private void preDispose(){
		clpHead.removeAllListener(( JPanel)this.getContentPane());
	}
	/*
	 * 画面イベント処理
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// Trimming first means surrounding spaces neither count as a change nor spoil the prefix
		// test.
		jTextField1_focusLost(null);
// Text equal to the snapshot skips every check and leaves flagChanged false, but the dialog still
// closes with selectedOK true.
if( !this.textFieldBK1.equals( jTextField1.getText())){
	// With no existing keys, any changed text is accepted.
	if( this.tableExistVector == null || this.tableExistVector.size() == 0){
		this.flagChanged = true;
	}else{
		// A trailing backslash on both sides makes the prefix test match whole segments: "A\B\"
		// does not clash with "A\BC\" but does clash with "A\B\C\".
		String strReg = this.jTextField1.getText();
		if( !strReg.endsWith( "\\")){
			strReg = strReg + "\\";
		}
		for( int i = 0; i < tableExistVector.size(); i++){
			String strVecReg = tableExistVector.get( i).toString();
			if( !strVecReg.endsWith( "\\")){
				strVecReg		= strVecReg + "\\";
			}
			// The existing entry equal to the key being edited is skipped so the key does not
			// clash with itself; regkey is given a trailing backslash in place.
			if( this.regkey == null || this.regkey.length() == 0){
			}else{
				if( !this.regkey.endsWith( "\\")){
					this.regkey		= this.regkey + "\\";
				}
				if( this.regkey.equals( strVecReg)){
					continue;
				}
			}
			// A clash means either key is a prefix of the other; message 5521 is shown and the
			// dialog stays open.
			if( strVecReg.startsWith( strReg) ||
					strReg.startsWith( strVecReg)){
				WinMsgBox.showDialog( clpHead, this, 5521);
				return;
			}
		}
		this.flagChanged = true;
	}
}
		// The accepted text becomes the new snapshot, which is what getText keeps returning after
		// close.
		selectedOK = true;
		dataReset();
		preDispose();
		dispose();
	}

	/**
	 * Restoring the snapshot means getText returns the text from before this edit.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		dataReload();
		preDispose();
		dispose();
	}

	/*
	 * 画面イベント処理
	 * Esc key
	 */
	void escapeKey_actionPerformed( KeyEvent e) {
		dataReload();
		preDispose();
		dispose();
	}
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText( jTextField1.getText().trim());
	}
	/**
	 * Caret events raised while the field lacks focus, such as those from setText, are ignored;
	 * only the user's own editing re-evaluates OK.
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
clpHead.LOG( 8, "jTextField1_caretUpdate");
		if( !this.jTextField1.isFocusOwner()){
			return;
		}
		jButtonOk.setEnabled( checkInputData());
	}
	/**
	 * Enter clicks the root pane's default button, which init and processWindowEvent set to OK.
	 */
	void jTextField1_keyReleased(KeyEvent e) {
		if( e.getKeyCode() == KeyEvent.VK_ENTER){
			this.getRootPane().getDefaultButton().doClick();
		}
	}
/*
 * 機能処理
 */
	private boolean checkInputData(){
		// Null, empty or whitespace-only text disables OK.
		if( jTextField1.getText() == null || jTextField1.getText().trim().length() == 0){
			return false;
		}
		return true;
	}
	public void dataReset(){
		this.textFieldBK1 = this.jTextField1.getText();
	}
	public void dataReload(){
		this.jTextField1.setText( this.textFieldBK1);
	}
}
