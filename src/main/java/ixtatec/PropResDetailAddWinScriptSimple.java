/*
 * Modal dialog that collects a new script's file name, an optional existing file picked with a
 * file chooser, and an end-after-edit flag. The constructor keeps the caller's head object, list
 * table, filter description and directory settings, then builds the layout in jbInit and applies
 * localized text and input rules in init. OK is enabled only while either text field holds
 * non-blank text. Pressing OK rejects reserved names and names already listed in the table before
 * storing the results and disposing. Because the dialog is modal, the caller reads isOk and the
 * getters once the dialog has closed.
 */
package ixtatec;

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

public class PropResDetailAddWinScriptSimple extends JDialog{

	// 保存先スクリプトファイル名    // Save file name
	private String saveFileName  = null;
	// ブラウズで選択したファイルパス // Browsed file path
	private String browseFileName  = null;
	/**
	 * Copied from the check box only when OK succeeds, so it stays false after Cancel or Escape.
	 */
	private boolean endAfterEdit = false;                  // チェックボックス // Check box
	/**
	 * Name part of the last approved browse selection, without its directory; OK checks this name
	 * when the script name field is blank.
	 */
	private String addFileName = null;
	//保存ファイルのファイルフィルタ
	private String stringExt = "bat";
    // ブラウズ時の起動ディレクトリ
    private String    startDir       = null;
    // レジストリ(リソース)保存ディレクトリのレジストリキー
    private String    startDirKey    = null;
	// メインりストテーブル        // Main list table
	private JTable jTable1 = null;
	// 説明文                     // ファイルフィルタの説明分
	private String descript = null;
		/**
		 * Holds the OK and Cancel buttons; it is placed at the south edge of the content pane.
		 */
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
	// ClpHead                    // ClpHead obj
	private CalnotiaHead clpHead = null;
	// リスれループ判定用フラグ   // for list roop judge
	public boolean selectedOK = false;
	private GridLayout gridLayout2 = new GridLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border4;
	private JCheckBox jCheckBoxEndAfterEdit = new JCheckBox();
	private Border border5;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private JLabel jLabelScriptFileName = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private FlowLayout flowLayout2 = new FlowLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private Border border6;
	private JPanel jPanel11 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JTextField jTextField2 = new JTextField();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private JButton jButtonBrowse = new JButton();
	private JLabel jLabelBrowseFilePath = new JLabel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private Border border7;
	private Border border8;
	private Border border9;

	/**
	 * The table is read in the OK handler, which compares the new name with the text in column 1
	 * of every row. descriptBat labels the file filter, startDirectory opens the chooser, and
	 * regKeyDir is the registry key where an approved browse directory is saved.
	 */
	public PropResDetailAddWinScriptSimple(Dialog parent,
            CalnotiaHead calnotiaHead,
            JTable jTable,
            String descriptBat,
            String startDirectory,
            String regKeyDir) throws HeadlessException {
		super(parent);

		this.clpHead = calnotiaHead;

		this.descript = descriptBat;

		this.jTable1 = jTable;

		this.startDir    = startDirectory;

		this.startDirKey = regKeyDir;

		// jbInit must run before init, because init relabels and rewires the components that
		// jbInit creates. A failure in either is only printed, which leaves a partly built dialog.
		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the component tree: OK and Cancel at the south, and at the north the check box, the
	 * script name field and the read-only browse path with its button. Texts set here are defaults
	 * that init replaces from the resource bundle.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,5,5);
		border2 = BorderFactory.createEmptyBorder(0,20,5,0);
		border4 = BorderFactory.createEmptyBorder(0,25,0,0);
		border5 = BorderFactory.createEmptyBorder(0,5,5,5);
		border6 = BorderFactory.createEmptyBorder(0,5,5,0);
		border7 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),BorderFactory.createEmptyBorder(5,5,0,5));
		border8 = BorderFactory.createEmptyBorder(0,5,0,5);
		border9 = BorderFactory.createEmptyBorder(0,0,5,0);
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { jButtonOk_actionPerformed(e); } });
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { jButtonCancel_actionPerformed(e); } });
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel3.setLayout(borderLayout1);
		jPanel4.setLayout(gridLayout2);
		jPanel2.setBorder(border1);
		jPanel2.setLayout(borderLayout2);
		// Modal, so showing the dialog blocks the caller until one of the close handlers disposes
		// it.
		this.setModal(true);
		this.setTitle("New Script");
		jPanel6.setLayout(borderLayout4);
		gridLayout2.setColumns(2);
		jCheckBoxEndAfterEdit.setText("End After Edit(E)");
		jPanel3.setBorder(border5);
		jLabelScriptFileName.setLabelFor(jTextField1);
		jLabelScriptFileName.setText("Script File Name(S)");
		jTextField1.addCaretListener(new CaretListener() { public void caretUpdate(CaretEvent e) { jTextField1_caretUpdate(e); } });
		jTextField1.addFocusListener(new FocusAdapter() { public void focusLost(FocusEvent e) { jTextField1_focusLost(e); } });
		jPanel9.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jPanel10.setLayout(borderLayout8);
		jPanel10.setBorder(border2);
		jPanel4.setBorder(border6);
		jPanel11.setLayout(borderLayout9);
		
		jPanel8.setLayout(borderLayout6);
		
		jTextField2.setPreferredSize(new Dimension(256, 21));
		// Read-only: the path is filled only by an approved browse, so it always comes from the
		// chooser.
		jTextField2.setEditable(false);
		jPanel7.setLayout(borderLayout5);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { jButtonBrowse_actionPerformed(e); } });
		jLabelBrowseFilePath.setText("Browse File Path");
		jPanel5.setLayout(borderLayout7);
		jPanel6.setBorder(border8);
		jPanel11.setBorder(border7);
		jPanel7.setBorder(border2);
		jPanel5.setBorder(border9);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		this.getContentPane().add(jPanel2, BorderLayout.NORTH);
		jPanel6.add(jPanel11, BorderLayout.NORTH);
		jPanel11.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(jButtonBrowse, BorderLayout.EAST);
		jPanel7.add(jTextField2, BorderLayout.CENTER);
		jPanel11.add(jPanel5,  BorderLayout.NORTH);
		jPanel5.add(jLabelBrowseFilePath, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel9, BorderLayout.NORTH);
		jPanel9.add(jLabelScriptFileName, null);
		jPanel3.add(jPanel10, BorderLayout.SOUTH);
		jPanel10.add(jTextField1, BorderLayout.CENTER);
		jPanel2.add(jPanel6, BorderLayout.SOUTH);
		// jPanel3, holding the name label and field, is in the centre of jPanel2, and the check
		// box row sits above it.
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jCheckBoxEndAfterEdit, null);
	}

	/**
	 * Localizes each control through one bundle, keyed by this class name and the control's field
	 * name, and sets up the input rules.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		CalnotiaI18N.setBundle(this.jButtonBrowse,         rb, this.getClass().toString(), "jButtonBrowse");
		CalnotiaI18N.setBundle(this.jButtonCancel,         rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(this.jButtonOk,             rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(this.jCheckBoxEndAfterEdit, rb, this.getClass().toString(), "jCheckBoxEndAfterEdit");
		CalnotiaI18N.setBundle(this.jLabelBrowseFilePath,  rb, this.getClass().toString(), "jLabelBrowseFilePath");
		CalnotiaI18N.setBundle(this.jLabelScriptFileName,  rb, this.getClass().toString(), "jLabelScriptFileName");
		CalnotiaI18N.setBundle(this,                       rb, this.getClass().toString(), "jDialog");

		// Replacing the document also clears any text. Input then goes through CalnotiaTextFormat
		// with FmtAscii and 1023.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 1023));
		// Makes Enter in the dialog trigger OK, subject to OK being enabled.
		getRootPane().setDefaultButton(jButtonOk);
		// The listener attached here is removed again in preDispose on every close path.
		clpHead.addEscapeKeyListener((JPanel) this.getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		// Sets the starting state; both fields are empty here, so OK starts disabled.
		jButtonOk.setEnabled(checkInputData());
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
	}


	/*
	 * 終了処理用                                                          //for dispose
	 */
	private void preDispose() {
		// Called before each dispose so the Escape listener added in init does not stay attached
		// to the content pane.
		clpHead.removeAllListener((JPanel) this.getContentPane());
	}

	/**
	 * Okボタン押下イベント
	 * ボタン押下でパネルを閉じる
	 *
	 * @param e イベントオブジェクト
	 *
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		//スクリプトファイル名が不正な場合メッセージを表示
		if (!(this.jTextField1 == null) && this.jTextField1.getText().trim().length() != 0 && 
		CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField1.getText())){
			// Shows message 18 with the script name label, and the dialog stays open.
			WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelScriptFileName.getText()), 18);
			return;
		}
		
		String checkFileName = jTextField1.getText();
		boolean isAddFileName = false;
		//スクリプトファイル名が未入力の場合、ブラウズから得られたファイル名を利用する
		if(this.jTextField1.getText().trim().length() == 0 ){
			// With a blank name field, the name of the browsed file is used for the reserved-name
			// and duplicate checks.
			checkFileName = this.addFileName;
			isAddFileName = true;
		}
		//スクリプトファイル名が予約ファイル名の場合
		if(PropResDetailWinscriptPanelSimple.isReservedFileName(checkFileName)){
			// The check is delegated to PropResDetailWinscriptPanelSimple, so both classes apply
			// the same set of reserved names.
			String[] msgArgs = {checkFileName};
			WinMsgBox.showDialog(clpHead, this, msgArgs,  5537);
			return;	
		}

		String exName;
		//スクリプトファイル名が既にリストに存在する場合
		for (int i = 0; i < this.jTable1.getRowCount(); i++) {
			exName = this.jTable1.getValueAt(i, 1).toString();
			// Case-insensitive match, so "Run.BAT" is rejected when a row holds "run.bat". The
			// message names both labels when the clash came from the browsed file, otherwise only
			// the script name label.
			if(checkFileName.toLowerCase().equals(exName.toLowerCase())){
				if(isAddFileName){
					String[] msgArgs = {CalnotiaHead.getLabelForMsg(jLabelBrowseFilePath.getText())[0], CalnotiaHead.getLabelForMsg(jLabelScriptFileName.getText())[0]};
					WinMsgBox.showDialog(clpHead, this, msgArgs,  5531);
				}else{
					WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelScriptFileName.getText()),  36);
				}
				
				return;
			}
		}
		
		
		
		
		// Results are stored only after every check has passed, so a rejected OK leaves selectedOK
		// false and the dialog open.
		selectedOK    = true;
		
		endAfterEdit  = this.jCheckBoxEndAfterEdit.isSelected();
		// May be blank when only a browse path was given; the caller then gets an empty save name
		// together with the path from getTargetFileName.
		saveFileName  = this.jTextField1.getText();
		browseFileName = this.jTextField2.getText();
		

		this.preDispose();

		this.dispose();
	}

	/**
	 * キャンセルボタン押下イベント
	 * ボタン押下でパネルを閉じる
	 *
	 * @param e イベントオブジェクト
	 *
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Cancel stores no results, so the getters return the values they held before the dialog
		// opened.
		selectedOK = false;

		this.preDispose();

		this.dispose();
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		// Escape closes the same way Cancel does.
		selectedOK = false;

		this.preDispose();

		this.dispose();
	}

	/**
	 * リスれループを抜けるか判定                                    //for list roop judge
	 */
	public boolean isOk() {
		return this.selectedOK;
	}

	public boolean getEditFlag(){
		return endAfterEdit;
	}

	public String getSaveFileName(){
		return this.saveFileName;
	}
	
	public String getTargetFileName(){
		return this.browseFileName;
	}
	
	/**
	 * Returns the directory last shown in the chooser, even if that browse was cancelled, or the
	 * constructor's value if the user never browsed.
	 */
	public String getOpenDirectory(){
		return this.startDir;
	}


	/**
	 * Opens a single-selection chooser at startDir with the script filter added. The directory is
	 * kept whether the user approves or cancels, but it is written to the registry only on
	 * approval.
	 */
	public void jButtonBrowse_actionPerformed(ActionEvent e) {
		JFileChooser jFChooser = null;
		try {
			if(startDir == null) {
				// ワーキングディレクトリの指定をしなかった場合                      // no set work dir
				jFChooser = new JFileChooser();
			} else {
				// ワーキングディレクトリの指定をした場合                            // set work dir
				jFChooser = new JFileChooser(this.startDir);
			}

			// ファイルフィルターのセット                                        // set file filter
			WinFileFilter filter = new WinFileFilter(this.stringExt, this.descript);

			jFChooser.addChoosableFileFilter(filter);

			// マルチセレクトを許可しない設定追加                                // not permitted multi select
			jFChooser.setMultiSelectionEnabled(false);

			// Passing this dialog as the parent keeps the chooser in front of the modal dialog.
			int ret = jFChooser.showOpenDialog(this);  // 絶対にここで引数を省略しない  // Don't omit here

			// ワーキングディレクトリの保存(選択・キャンセルどちらでも残る)    // Save Work directory
			this.startDir = jFChooser.getCurrentDirectory().toString();

			// On approval, addFileName receives only the name part and the path field receives the
			// full path. For /tmp/a.bat these are "a.bat" and "/tmp/a.bat".
			if (ret == JFileChooser.APPROVE_OPTION) {
				//レジストリ書き込み
				CalnotiaReg.setValue(this.startDirKey, "filePath", this.startDir);

				this.addFileName = jFChooser.getSelectedFile().getName();
				this.jTextField2.setText(jFChooser.getSelectedFile().getPath());
				// The caret listener skips changes made in code, so OK is re-evaluated here
				// directly.
				this.jButtonOk.setEnabled(this.checkInputData());
			} 
		} catch(SecurityException se) {
			// A security failure shows message 0 with the exception's localized text, and the
			// fields stay as they were.
			String[] detail = new String[1];
			detail[0] = se.getLocalizedMessage();
			WinMsgBox.showDialog(this.clpHead, this, 0, detail);
			return;
		}

	}

	/**
	 * Trims the script name when the field loses focus. The checks in the OK handler trim
	 * separately, so they do not depend on this.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		this.jTextField1.setText(this.jTextField1.getText().trim());
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// Skips caret moves that happen while the field lacks focus, such as the text reset by
		// setDocument in init.
		if(!this.jTextField1.isFocusOwner()) {
			// フォーカスオーナでない場合は処理しない                // Ignore if not focus owner
			return;
		}

		this.jButtonOk.setEnabled(this.checkInputData());
	}

	/**
	 * Returns true when either field has non-blank text. For example, a name of "   " and an empty
	 * path gives false, while an empty name and "/tmp/a.bat" gives true.
	 */
	private boolean checkInputData() {
		if( (this.jTextField2.getText() != null && this.jTextField2.getText().trim().length() != 0) || (this.jTextField1.getText() != null && this.jTextField1.getText().trim().length() != 0) ) {
				return true;
		} else {
			return false;
		}
	}
}
