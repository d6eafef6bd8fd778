/*
 * Modal dialog that lets the user choose between the standard script editor and an external editor
 * given by a file path. The caller passes the current choice and path in. After the dialog closes,
 * the caller reads the public fields selectedOK, editorName and externalEditor, which the OK,
 * Cancel and Escape handlers set just before dispose. jbInit builds the widgets with English text.
 * init then replaces that text with localized text from the head's resource bundle, loads the
 * path, matches the radio buttons to the initial choice, and hooks up Enter and Escape. Browse
 * fills the read-only path field from a file chooser.
 */
package gartavo;

import calnotia.CalnotiaCfg;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;

public class PropResDetailScriptChg extends JDialog {
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel2 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel jLabelSelectScriEdit = new JLabel();
	private Border border1;
	private BorderLayout borderLayout2 = new BorderLayout();
	private JRadioButton jRadioButtonStandEdit = new JRadioButton();
	private JRadioButton jRadioButtonExternalEdit = new JRadioButton();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private Border border2;
	private Border border3;
	// クラスタHEAD情報
	private CalnotiaHead clpHead 	= null;
	private ButtonGroup buttonGroup1 = new ButtonGroup();

	/**
	 * Localized description for the executable filter in the Browse chooser, read once in the
	 * constructor.
	 */
	private String descript = null;

	/**
	 * Path of the external editor; it is replaced from the text field on OK, and also as soon as
	 * Browse approves a file.
	 */
	public String editorName = null;

	public boolean externalEditor = false;
	/**
	 * True only when the dialog was closed with OK; Cancel and Escape set it to false.
	 */
	public boolean selectedOK = false;
	private JLabel imageLabel = new JLabel();
	JPanel jPanel8 = new JPanel();
	JTextField jTextField1 = new JTextField();
	BorderLayout borderLayout6 = new BorderLayout();
	JButton jButtonBrowse = new JButton();

	public PropResDetailScriptChg(Dialog parent, CalnotiaHead calnotiaHead, boolean external, String edName) throws HeadlessException {
		super(parent);
		clpHead 	= calnotiaHead;
		editorName 	= edName;
		externalEditor = external;
		descript = CalnotiaI18N.getLabel(
				clpHead.getI18N(),
				this.getClass().toString(),
				"DescriptionExec");

		// init must run after jbInit because its localized texts overwrite the English defaults
		// that jbInit sets. Any exception from either is printed and swallowed, so the constructor
		// still returns a dialog, possibly only partly set up.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,5,5);
		border2 = BorderFactory.createEmptyBorder(5,16,5,0);
		// The 64-pixel left inset indents the radio rows and the path row; the path row's inner
		// panel adds another 16 pixels through border2.
		border3 = BorderFactory.createEmptyBorder(0,64,0,10);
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
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Four rows of one column: the prompt with its icon, the standard option, the external
		// option, and the path row.
		gridLayout1.setRows(4);
		jPanel3.setLayout(borderLayout1);
		jLabelSelectScriEdit.setText("Select a script editor.");
		jPanel4.setLayout(borderLayout2);
		jRadioButtonStandEdit.setText("Standard editor(S)");
		jRadioButtonStandEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonStandEdit_actionPerformed(e);
			}
		});
		jRadioButtonExternalEdit.setText("External editor(E)");
		jRadioButtonExternalEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonExternalEdit_actionPerformed(e);
			}
		});
		jPanel5.setLayout(borderLayout3);
		jPanel6.setLayout(borderLayout4);
		jPanel7.setLayout(borderLayout5);
		jPanel7.setBorder(border2);
		jPanel2.setBorder(border1);
		// Modal, so showing the dialog blocks the caller until one of the handlers disposes it.
		setModal(true);
		setTitle("Script editor change");
		jPanel4.setBorder(border3);
		jPanel5.setBorder(border3);
		jPanel6.setBorder(border3);
		imageLabel.setIcon( new ImageIcon(CalnotiaCfg.editorUrl) );
		jTextField1.setPreferredSize(new Dimension(256, 21));
		// Not editable, so the path can change only through Browse or the initial value passed to
		// the constructor.
		jTextField1.setEditable( false );
		jPanel8.setLayout(borderLayout6);
		jButtonBrowse.setText("Browse(B)");
		jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBrowse_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		this.getContentPane().add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jPanel3, null);
		jPanel3.add(jLabelSelectScriEdit, BorderLayout.CENTER);
		jPanel3.add(imageLabel, BorderLayout.WEST);
		jPanel2.add(jPanel4, null);
		jPanel4.add(jRadioButtonStandEdit, BorderLayout.CENTER);
		jPanel2.add(jPanel5, null);
		jPanel5.add(jRadioButtonExternalEdit, BorderLayout.CENTER);
		jPanel2.add(jPanel6, null);
		jPanel6.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jPanel8, BorderLayout.NORTH);
		jPanel8.add(jTextField1, BorderLayout.CENTER);
		jPanel8.add(jButtonBrowse, BorderLayout.EAST);
		// Grouping the two radio buttons means selecting one deselects the other; init then
		// selects exactly one.
		buttonGroup1.add( jRadioButtonStandEdit );
		buttonGroup1.add( jRadioButtonExternalEdit );
	}

	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonBrowse		,rb ,this.getClass().toString() ,"jButtonBrowse" );
		CalnotiaI18N.setBundle(jButtonCancel		,rb ,this.getClass().toString() ,"jButtonCancel" );
		CalnotiaI18N.setBundle(jButtonOk			,rb ,this.getClass().toString() ,"jButtonOk" );
		CalnotiaI18N.setBundle(jLabelSelectScriEdit,rb ,this.getClass().toString() ,"jLabelSelectScriEdit" );
		CalnotiaI18N.setBundle(jRadioButtonExternalEdit
				,rb ,this.getClass().toString() ,"jRadioButtonExternalEdit" );
		CalnotiaI18N.setBundle(jRadioButtonStandEdit
				,rb ,this.getClass().toString() ,"jRadioButtonStandEdit" );
		CalnotiaI18N.setBundle(this,rb ,this.getClass().toString() ,"jDialog" );

		// The document is replaced before setText, so the initial path is already handled by the
		// formatting document.
		jTextField1.setDocument( new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtPathOpt,
				1023 ) );
		jTextField1.setText( editorName );

		// Sets the radios and the enabled state of the path field and Browse to match the initial
		// choice; these are the same states the radio handlers set later.
		if( externalEditor ) {
			jRadioButtonExternalEdit.setSelected( true );
			jTextField1.setEnabled( true );
			jButtonBrowse.setEnabled( true );
		} else {
			jRadioButtonStandEdit.setSelected( true );
			jTextField1.setEnabled( false );
			jButtonBrowse.setEnabled( false );
		}

		// Enter triggers OK. Escape is caught by the key listener registered on the content pane
		// and behaves like Cancel.
		this.getRootPane().setDefaultButton( jButtonOk );
		clpHead.addEscapeKeyListener(
				(JPanel)this.getContentPane(),
				new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
							escapeKey_actionPerformed(e);
						}
					}
				});
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
	}

	/**
	 * ダイアログ解放前の前処理
	 */
	private void preDispose()
	{
		// ESCキー待受を解除
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}

	/**
	 * Commits the choice. The path is taken from the field even when the standard editor is
	 * selected, and externalEditor follows the selected radio. The listeners added in init are
	 * removed before dispose.
	 */
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		selectedOK = true;
		// エディタパスを取得
		editorName = jTextField1.getText();

		if( jRadioButtonExternalEdit.isSelected() ) {
			externalEditor = true;
		} else {
			externalEditor = false;
		}

		preDispose();
		dispose();
	}

	/**
	 * Closes without committing; only selectedOK is set here.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		selectedOK = false;
		preDispose();
		dispose();
	}

	/**
	 * Same as Cancel, reached through the Escape key listener.
	 */
	void escapeKey_actionPerformed(KeyEvent e)
	{
		selectedOK = false;
		preDispose();
		dispose();
	}

	void jRadioButtonStandEdit_actionPerformed(ActionEvent e) {
		jTextField1.setEnabled( false );
		jButtonBrowse.setEnabled( false );
	}

	void jRadioButtonExternalEdit_actionPerformed(ActionEvent e) {
		jTextField1.setEnabled( true );
		jButtonBrowse.setEnabled( true );
	}

	/**
	 * Opens a single-file chooser that starts at the current path and offers an executable filter
	 * and the accept-all filter.
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e) {
		try {
			JFileChooser jFChooser = new JFileChooser( jTextField1.getText( ));

			// アプリケーション用
			WinFileFilter filter = new WinFileFilter( "exe" ,descript );

			// filterリスト作成
			FileFilter allFilter = jFChooser.getAcceptAllFileFilter();
			// The accept-all filter is removed and re-added so that its position can depend on the
			// OS. Each add also makes the added filter current, so on Windows the executable
			// filter is selected first, and elsewhere the all-files filter is.
			jFChooser.removeChoosableFileFilter(jFChooser.getAcceptAllFileFilter());

			if( clpHead.isWindowsOS( )) {
				jFChooser.addChoosableFileFilter( allFilter );
				jFChooser.addChoosableFileFilter( filter );
			} else {
				jFChooser.addChoosableFileFilter( filter );
				jFChooser.addChoosableFileFilter( allFilter );
			}

			jFChooser.setMultiSelectionEnabled(false);

			int ret = jFChooser.showOpenDialog( this );

			if( ret == JFileChooser.APPROVE_OPTION ) {
				clpHead.LOG( 8 ,this.getClass().getName()+ " :: "
						+ "fileChooser(getName)  " + jFChooser.getSelectedFile().getName( ));
				clpHead.LOG( 8 ,this.getClass().getName()+ " :: "
						+ "fileChooser(getPath)  "	+ jFChooser.getSelectedFile().getPath( ));

				// The approved path goes into both editorName and the field, and OK later reads it
				// back from the field.
				editorName = jFChooser.getSelectedFile().getPath( );
				jTextField1.setText( editorName );
			}
		} catch ( SecurityException se ){
			// セキュリティ例外
			String[] detail = { se.getLocalizedMessage() };
			// A security exception from the chooser is shown to the user in a message box instead
			// of being thrown further.
			WinMsgBox.showDialog( clpHead ,this
					,0 ,detail );
		}
	}
}
