/*
 * Shows a modal dialog for creating a new script entry. The user types a script file name, may
 * choose an existing file with Browse, and may tick End After Edit. The constructor lays out
 * components in jbInit, and init localizes them and sets up the name field's document. Browse
 * records the chosen file's name and full path and saves the chooser's directory in the registry.
 * OK checks the typed name, or the browsed file's name when the typed name is blank, against a
 * reserved-name test and the names in column 1 of the given table, then stores the results for the
 * getters and closes. Cancel and Escape close with selectedOK false.
 */
package nortarex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;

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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropResDetailAddWinScript extends JDialog {
	/* Return value data */
	private String saveFileName = null;
	private String browseFileName = null;
	private boolean endAfterEdit = false;
	/**
	 * Name without directory of the last file approved in Browse; OK checks it when the name field
	 * is blank.
	 */
	private String addFileName = null;
	/* Workarea */
	private String stringExt = "bat";
	// Base Directry
	private String startDir = null;
	private String startDirKey = null;
	// JTable Object
	private JTable jTable1 = null;
	// File filter description
	private String descript = null;
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private Border border1;
	private Border border2;
	/* ENV Data */
	private CalnotiaHead clpHead = null;
	public boolean selectedOK = false;
	GridLayout gridLayout2 = new GridLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	Border border4;
	JCheckBox jCheckBoxEndAfterEdit = new JCheckBox();
	Border border5;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JLabel jLabelScriptFileName = new JLabel();
	JTextField jTextField1 = new JTextField();
	FlowLayout flowLayout2 = new FlowLayout();
	BorderLayout borderLayout8 = new BorderLayout();
	Border border6;
	JPanel jPanel11 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JTextField jTextField2 = new JTextField();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel7 = new JPanel();
	JButton jButtonBrowse = new JButton();
	JLabel jLabelBrowseFilePath = new JLabel();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	Border border7;
	Border border8;
	Border border9;

	/**
	 * Constructor
	 * @param parent
	 * @param calnotiaHead
	 * @param jTable
	 * @param descriptBat
	 * @param startDirectory
	 * @param regKeyDir
	 * @throws HeadlessException
	 */
	public PropResDetailAddWinScript( Dialog parent, CalnotiaHead calnotiaHead,
			JTable jTable, String descriptBat, String startDirectory,
			String regKeyDir) throws HeadlessException {
		super( parent);
		this.clpHead = calnotiaHead;
		this.descript = descriptBat;
		this.jTable1 = jTable;
		this.startDir = startDirectory;
		this.startDirKey = regKeyDir;
		// jbInit must run before init, because init localizes components that jbInit creates;
		// exceptions are only printed.
		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 画面の作成
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		this.border1 = BorderFactory.createEmptyBorder(5,5,5,5);
		this.border2 = BorderFactory.createEmptyBorder(0,20,5,0);
		this.border4 = BorderFactory.createEmptyBorder(0,25,0,0);
		this.border5 = BorderFactory.createEmptyBorder(0,5,5,5);
		this.border6 = BorderFactory.createEmptyBorder(0,5,5,0);
		this.border7 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),BorderFactory.createEmptyBorder(5,5,0,5));
		this.border8 = BorderFactory.createEmptyBorder(0,5,0,5);
		this.border9 = BorderFactory.createEmptyBorder(0,0,5,0);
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
		jPanel3.setLayout( borderLayout1);
		jPanel4.setLayout( gridLayout2);
		jPanel2.setBorder( border1);
		jPanel2.setLayout( borderLayout2);
		this.setModal( true);
		this.setTitle( "New Script");
		jPanel6.setLayout( borderLayout4);
		gridLayout2.setColumns( 2);
		jCheckBoxEndAfterEdit.setText( "End After Edit(E)");
		jPanel3.setBorder( border5);
		jLabelScriptFileName.setLabelFor( jTextField1);
		jLabelScriptFileName.setText("Script File Name(S)");
		jTextField1.addCaretListener( new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel9.setLayout( flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jPanel10.setLayout( borderLayout8);
		jPanel10.setBorder( border2);
		jPanel4.setBorder( border6);
		jPanel11.setLayout( borderLayout9);
		jPanel8.setLayout( borderLayout6);
		jTextField2.setPreferredSize(new Dimension(256, 21));
		// Read-only; only Browse fills it, with the selected file's full path.
		jTextField2.setEditable( false);
		jPanel7.setLayout( borderLayout5);
		jButtonBrowse.setText( "Browse(W)");
		jButtonBrowse.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				jButtonBrowse_actionPerformed(e);
			}
		});
		jLabelBrowseFilePath.setText("Browse File Path");
		jPanel5.setLayout( borderLayout7);
		jPanel6.setBorder( border8);
		jPanel11.setBorder( border7);
		jPanel7.setBorder( border2);
		jPanel5.setBorder( border9);

		this.getContentPane().add( jPanel1, BorderLayout.SOUTH);
		jPanel1.add( jButtonOk, null);
		jPanel1.add( jButtonCancel, null);
		this.getContentPane().add( jPanel2, BorderLayout.NORTH);
		jPanel6.add( jPanel11, BorderLayout.NORTH);
		jPanel11.add( jPanel7, BorderLayout.CENTER);
		jPanel7.add( jPanel8, BorderLayout.EAST);
		jPanel8.add( jButtonBrowse, BorderLayout.EAST);
		jPanel7.add( jTextField2, BorderLayout.CENTER);
		jPanel11.add( jPanel5, BorderLayout.NORTH);
		jPanel5.add( jLabelBrowseFilePath, BorderLayout.CENTER);
		jPanel2.add( jPanel3, BorderLayout.CENTER);
		jPanel3.add( jPanel9, BorderLayout.NORTH);
		jPanel9.add( jLabelScriptFileName, null);
		jPanel3.add( jPanel10, BorderLayout.SOUTH);
		jPanel10.add( jTextField1,  BorderLayout.CENTER);
		jPanel2.add(jPanel6,  BorderLayout.SOUTH);
		jPanel2.add(jPanel4,  BorderLayout.NORTH);
		jPanel4.add(jCheckBoxEndAfterEdit, null);
	}
	/**
	 * ENV Data Initialize
	 */
	private void init(){
		/* Set Language */
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle( this.jButtonBrowse, rb, this.getClass().toString(), "jButtonBrowse");
		CalnotiaI18N.setBundle( this.jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle( this.jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle( this.jCheckBoxEndAfterEdit, rb, this.getClass().toString(), "jCheckBoxEndAfterEdit");
		CalnotiaI18N.setBundle( this.jLabelBrowseFilePath, rb, this.getClass().toString(), "jLabelBrowseFilePath");
		CalnotiaI18N.setBundle( this.jLabelScriptFileName, rb, this.getClass().toString(), "jLabelScriptFileName");
		CalnotiaI18N.setBundle( this, rb, this.getClass().toString(), "jDialog");

		// The name field gets a CalnotiaTextFormat document with FmtAscii and 1023; OK applies
		// isInvalid with the same FmtAscii format.
		this.jTextField1.setDocument(
				new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii, 1023));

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

		// Check input data
		jButtonOk.setEnabled( this.checkInputData());
	}

	/**
	 * 画面初期処理
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
	}
	/**
	 * Asks clpHead to remove listeners from the content pane, such as the Escape handler from
	 * init, before each dispose.
	 */
	private void preDispose(){
		clpHead.removeAllListener(( JPanel)this.getContentPane());
	}
	/**
	 * 画面イベント処理
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// A non-blank name that isInvalid rejects for FmtAscii shows message 18 with the field's
		// label, and the dialog stays open.
		if( this.jTextField1 != null &&
				this.jTextField1.getText().trim().length() != 0 &&
				CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtAscii, this.jTextField1.getText())){
			WinMsgBox.showDialog( clpHead, this,
					CalnotiaHead.getLabelForMsg(this.jLabelScriptFileName.getText()),
					18);
			return;
		}

		// When the typed name is blank, the browsed name is checked instead and isAddFileName
		// records this: with a blank name and C:\x\run.bat browsed, "run.bat" is checked.
		String checkFileName = jTextField1.getText();
		boolean isAddFileName = false;
		if( this.jTextField1 == null ||
				this.jTextField1.getText().trim().length() == 0){
			checkFileName = this.addFileName;
			isAddFileName = true;
		}
		// A reserved name shows message 5537 with that name and keeps the dialog open.
		if( TabResDetailWinscript.isReservedFileName( checkFileName)){
			String[] messageArgs = new String[1];
			messageArgs[0] = checkFileName;
			WinMsgBox.showDialog( this.clpHead, this,
					messageArgs,
					5537);
			return;
		}
		// The comparison ignores case, so "Run.BAT" clashes with a row holding "run.bat". Message
		// 5531 names both labels when the browsed name clashed; message 36 names only the
		// script-name label.
		for( int i = 0; i < jTable1.getRowCount(); i++){
			String exName = jTable1.getValueAt(i, 1).toString();
			if( checkFileName.toLowerCase().equals( exName.toLowerCase())){
				if( isAddFileName){
					String[] messageArgs = new String[2];
					messageArgs[0] = CalnotiaHead.getLabelForMsg( this.jLabelBrowseFilePath.getText())[0];
					messageArgs[1] = CalnotiaHead.getLabelForMsg( this.jLabelScriptFileName.getText())[0];
					WinMsgBox.showDialog( this.clpHead,
							this,
							messageArgs,
							5531);
				}else{
					WinMsgBox.showDialog(
							this.clpHead,
							this,
							CalnotiaHead.getLabelForMsg( this.jLabelScriptFileName.getText()),
							36);
				}
				return;
			}
		}

		// Only after every check passes are the results stored. saveFileName keeps the typed text,
		// which is empty when the browsed name was the one checked.
		selectedOK = true;
		endAfterEdit = jCheckBoxEndAfterEdit.isSelected();
		this.saveFileName = this.jTextField1.getText();
		this.browseFileName = this.jTextField2.getText();
		preDispose();
		this.dispose();
	}

	/**
	 * selectedOK is cleared and the result fields are left unset, so callers see isOk() false.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		selectedOK = false;
		preDispose();
		this.dispose();
	}
	/*
	 * 画面イベント処理
	 * Esc key
	 */
	void escapeKey_actionPerformed( KeyEvent e) {
		selectedOK = false;
		preDispose();
		this.dispose();
	}
	/*
	 * 機能処理
	 */
	/**
	 * Get Script file save action status
	 *
	 * @return  true:buttonOk
	 */
	public boolean isOk(){ return this.selectedOK; }
	/**
	 * Get End After Edit flag status
	 *
	 * @return  endAfterEdit
	 */
	public boolean getEditFlag(){ return endAfterEdit; }
	/**
	 * Get Saved Script File Name
	 * @return  saveFileName
	 */
	public String getSaveFileName() { return this.saveFileName; }
	/**
	 * Get Target Script File name
	 * @return  browseFileName
	 */
	public String getTargetFileName() { return this.browseFileName; }
	/**
	 * Get Open Directory
	 *
	 * @return  startDir
	 */
	public String getOpenDirectory() { return this.startDir; }

	/**
	 * ファイル参照
	 * @param e
	 */
	public void jButtonBrowse_actionPerformed(ActionEvent e) {
		try{
			// ファイルチューザを取得
			JFileChooser jFChooser = null;
			// With no start directory, the chooser opens in its default directory.
			if( this.startDir == null){
				jFChooser = new JFileChooser();
			}else{
				jFChooser = new JFileChooser( this.startDir);
			}
			//フィルタを作成
			WinFileFilter filter = new WinFileFilter( this.stringExt, this.descript);
			//フィルタを追加する
			jFChooser.addChoosableFileFilter( filter);
			//複数を許可しない
			jFChooser.setMultiSelectionEnabled( false);
			//ダイアログを表示させる
			int ret = jFChooser.showOpenDialog( this);
			// The current directory is kept even when the chooser is cancelled, so the next Browse
			// starts where the user left off. Only an approved choice writes it to the registry
			// under startDirKey, value "filePath".
			this.startDir = jFChooser.getCurrentDirectory().toString();
			if( ret == JFileChooser.APPROVE_OPTION){
				CalnotiaReg.setValue(
						this.startDirKey, "filePath", this.startDir);
				// addFileName keeps just the file name for the duplicate check, and jTextField2
				// shows the full path that getTargetFileName returns.
				this.addFileName = jFChooser.getSelectedFile().getName();
				this.jTextField2.setText( jFChooser.getSelectedFile().getPath());
				jButtonOk.setEnabled( checkInputData());
			}
		}catch( SecurityException se){
			String[] detail = new String[1];
			detail[0] = se.getLocalizedMessage();
			WinMsgBox.showDialog( this.clpHead, this,
					0,
					detail);
		}
	}

	void jTextField1_focusLost(FocusEvent e) {
		this.jTextField1.setText( this.jTextField1.getText().trim());
	}
	/**
	 * Caret events raised while the field lacks focus are ignored, so only the user's own typing
	 * re-evaluates OK.
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		if( !this.jTextField1.isFocusOwner()){
			return;
		}
		jButtonOk.setEnabled( checkInputData());
	}
	/**
	 * OK is enabled when the browsed path is non-empty or the trimmed name is non-empty, so either
	 * one is enough to try a save.
	 */
	private boolean checkInputData(){
		if( ( this.jTextField2.getText() != null && this.jTextField2.getText().trim().length() != 0) ||
				( this.jTextField1.getText() != null && this.jTextField1.getText().trim().length() != 0)){
			return true;
		}
		return false;
	}
}
