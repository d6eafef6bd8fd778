/*
 * Builds a Swing tab that edits a cifsw monitor resource's parameters: whether and how to check
 * access (none, folder or file), the path to check, and the check method (read or read-write). All
 * three are stored as decimal strings under parameters/ keys through CalnotiaCfgMonRes. The host
 * calls openCB first, which on its first call stores the apply button and head and runs init. init
 * loads policy defaults in wizard mode or the stored properties otherwise, and records them as a
 * baseline that the radio and caret handlers compare against to enable the apply button.
 * applyBeforeCB trims the path, applyCB writes everything and resets the baseline, and the static
 * setRelation points a named cifsw monitor at a resource.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamWincifsw extends JPanel implements CalnotiaPlugIF
{
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	/**
	 * Defaults to true, so the no-argument constructor builds a wizard-mode panel; init uses it to
	 * choose policy defaults over stored values, and the access and caret handlers enable applyBtn
	 * only when it is false.
	 */
	private boolean wizard = true;
	/**
	 * Doubles as the first-call marker in openCB: while it is null, clpHead has not been stored
	 * and init has not run.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Path text as last loaded by init or saved by applyCB; jTextField1_caretUpdate compares the
	 * field against it.
	 */
	private String textFieldBK1;
	private Component parent;

	private BorderLayout borderLayout5 = new BorderLayout();
	private TitledBorder titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"アクセスチェック");
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private JRadioButton jRadioButtonNoCheck = new JRadioButton();
	private JRadioButton jRadioButtonFolder = new JRadioButton();
	private JRadioButton jRadioButtonFile = new JRadioButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JLabel jLabelPath = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelCheck = new JLabel();
	private JPanel jPanel10 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonR = new JRadioButton();
	private JRadioButton jRadioButtonRW = new JRadioButton();
	private ButtonGroup buttonGroup2 = new ButtonGroup();
	private BorderLayout borderLayout11 = new BorderLayout();

	/**
	 * Keys under the monitor resource's configuration; applyCB stores the access-check and method
	 * values as Integer.toString of the constants below, so "2" means file check.
	 */
	private String pathAccessCheck = "parameters/accesscheck";
	private String pathWatchPath = "parameters/checkpath";
	private String pathCheckMethod = "parameters/checkmethod";
	private GridLayout gridLayout1 = new GridLayout();
	private Border border2 = BorderFactory.createEmptyBorder(5, 25, 5, 25);
	/**
	 * Access radio that was selected at the last load or apply; the three access handlers compare
	 * against it by reference, not by selection state.
	 */
	private JRadioButton jRadioButtonAccess = null;
	//適用済みのチェック方法が「読み込み」か否か
	private boolean bMethod = true;

	//アクセスチェック種別の定義
	private static final int CLP_ACCESS_NO	= 0;
	/**
	 * Enable_Check treats any access value other than "0" or "1" as file check, so an unexpected
	 * string shows as file check.
	 */
	private static final int CLP_ACCESS_FOLDER	= 1;
	private static final int CLP_ACCESS_FILE	= 2;

	//チェック方法の定義
	private static final int CLP_CHECK_READ	= 0;
	/**
	 * Enable_Check selects read only for "0"; any other method string selects read-write.
	 */
	private static final int CLP_CHECK_WRITE	= 1;

	/**
	 * Maximum path length, passed to the CalnotiaTextFormat document that init installs on the
	 * path field.
	 */
	private static final int CLP_PATH_LEN = 255;
	/**
	 * コンストラクタ
	 */
	public TabMonResParamWincifsw()
	{
		// Exceptions from building the layout are printed and swallowed, so the panel is still
		// constructed.
		try
		{
			jbInit();
		}
		catch
			(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * コンストラクタ
	 * @param wiz ウィザードから呼ばれる場合true
	 */
	public	TabMonResParamWincifsw( boolean wiz )
	{
		// The flag is stored before jbInit, but only init and the event handlers read it.
		wizard = wiz;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * コンストラクタ
	 * Monitorパラメータの割り当てを行う。
	 */
	public	TabMonResParamWincifsw( CalnotiaHead head, String name, String type )
	{
		// Only stores the head and resource identity, which is all getTarget needs; jbInit is not
		// called here.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * target属性値を取得する
	 */
	public	String[]	getTarget()
	{
		// Returns null when access check is "0" or the path property is null, otherwise a
		// one-element array with the path; for example, accesscheck "1" with checkpath "/data"
		// gives {"/data"}.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType );
		String[] ret = { null };
		String sAccessCheck = mon.getProperty( pathAccessCheck );
		// equals is called on the stored property, so the accesscheck property must be present.
		if(sAccessCheck.equals(Integer.toString( CLP_ACCESS_NO ))){
			return	null;
		}else{
			String tmp = mon.getProperty( pathWatchPath );
			if( tmp == null )	return	null;
			ret[0] = tmp;
			return	ret;
		}

	}
	/**
	 * GUI(SWING)の設定を行う
	 */
	private void jbInit() throws Exception
	{
		// Layout nesting: jPanel1 holds jPanel2 (two labels) above jPanel3, which holds jPanel6
		// with the access radios in jPanel7, the path row in jPanel8 and the method label and
		// radios in jPanel9 and jPanel10.
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout11);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel6.setBorder(titledBorder1);
		jPanel6.setLayout(borderLayout7);
		jPanel7.setLayout(gridLayout1);
		// "No check" and "read" start selected; this is the state before init runs and
		// Enable_Check overwrites it.
		jRadioButtonNoCheck.setSelected(true);
		jRadioButtonNoCheck.setText("しない(S)");
		jRadioButtonNoCheck.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonNoCheck_actionPerformed(e);
			}
		});
		jRadioButtonFolder.setText("フォルダチェック(O)");
		jRadioButtonFolder.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonFolder_actionPerformed(e);
			}
		});
		jRadioButtonFile.setText("ファイルチェック(I)");
		jRadioButtonFile.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonFile_actionPerformed(e);
			}
		});
		jPanel8.setLayout(borderLayout9);
		jPanel9.setLayout(borderLayout10);
		jLabelPath.setEnabled(true);
		jLabelPath.setPreferredSize(new Dimension(120, 15));
		jLabelPath.setLabelFor(jTextField1);
		jLabelPath.setText("パス");
		jTextField1.setEnabled(true);
		jTextField1.setPreferredSize(new Dimension(200, 21));
		jTextField1.setEditable(true);

		// Leaving the field trims the path; applyBeforeCB calls the same method so a path typed
		// without losing focus is also trimmed.
		jTextField1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		//テキストフィールドのカーソル位置が変化した時の処理
		jTextField1.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jLabelCheck.setEnabled(true);
		jLabelCheck.setText("チェック方法");
		jPanel10.setBorder(border1);
		jPanel10.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jRadioButtonR.setEnabled(true);
		jRadioButtonR.setSelected(true);
		jRadioButtonR.setText("読み込み");
		jRadioButtonR.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonR_actionPerformed(e);
			}
		});
		jRadioButtonRW.setEnabled(true);
		jRadioButtonRW.setSelected(false);
		jRadioButtonRW.setText("読み書き");
		jRadioButtonRW.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonRW_actionPerformed(e);
			}
		});
		jPanel7.setBorder(border1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		jPanel9.setBorder(border2);
		jPanel8.setBorder(border2);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel3.add(jPanel6, BorderLayout.NORTH);
		// Each ButtonGroup makes its buttons mutually exclusive: buttonGroup1 gets the three
		// access radios and buttonGroup2 the two method radios; the interleaved order of adds does
		// not affect layout.
		buttonGroup1.add(jRadioButtonNoCheck);
		jPanel6.add(jPanel8, BorderLayout.CENTER);
		jPanel6.add(jPanel7, BorderLayout.NORTH);
		jPanel6.add(jPanel9, BorderLayout.SOUTH);
		jPanel9.add(jLabelCheck, BorderLayout.NORTH);
		jPanel9.add(jPanel10, BorderLayout.CENTER);
		// Read-write is added to the grid before read, so it is laid out first.
		jPanel10.add(jRadioButtonRW);
		jPanel10.add(jRadioButtonR);
		buttonGroup1.add(jRadioButtonFolder);
		buttonGroup1.add(jRadioButtonFile);
		buttonGroup2.add(jRadioButtonRW);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		buttonGroup2.add(jRadioButtonR);
		jPanel7.add(jRadioButtonNoCheck, null);
		jPanel7.add(jRadioButtonFolder, null);
		jPanel7.add(jRadioButtonFile, null);
		jPanel8.add(jLabelPath, BorderLayout.WEST);
		jPanel8.add(jTextField1, BorderLayout.CENTER);
	}
	/**
	 * 内部変数、ステータスの初期化を行う。
	 * GUI(SWING)の設定を行う
	 */
	private void init()
	{
		// Reads the bundle and configuration through clpHead, so init must run after openCB has
		// stored the head.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(titledBorder1, rb, getClass().toString(), "titledBorder1");
		CalnotiaI18N.setBundle(jRadioButtonNoCheck, rb, getClass().toString(), "jRadioButtonNoCheck");
		CalnotiaI18N.setBundle(jRadioButtonFolder, rb, getClass().toString(), "jRadioButtonFolder");
		CalnotiaI18N.setBundle(jRadioButtonFile, rb, getClass().toString(), "jRadioButtonFile");
		CalnotiaI18N.setBundle(jRadioButtonR, rb, getClass().toString(), "jRadioButtonR");
		CalnotiaI18N.setBundle(jRadioButtonRW, rb, getClass().toString(), "jRadioButtonRW");
		CalnotiaI18N.setBundle(jLabelPath, rb, getClass().toString(), "jLabelPath");
		CalnotiaI18N.setBundle(jLabelCheck, rb, getClass().toString(), "jLabelCheck");

		//最大文字数の設定
		jTextField1.setDocument( new CalnotiaTextFormat(null,CLP_PATH_LEN));
		// In wizard mode the path field is left as it is and only the policy values drive the
		// radios; otherwise the stored properties and stored path are shown.
		if( wizard )
		{
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			String sAccessCheck = cfgMon.getPolicyProperty(pathAccessCheck);
			String sCheckMethod = cfgMon.getPolicyProperty(pathCheckMethod);
			//初期設定値のON/OFF設定
			Enable_Check( sAccessCheck, sCheckMethod );

		}
		else
		{
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

			String sAccessCheck = cfgMon.getProperty( pathAccessCheck );
			String sCheckMethod = cfgMon.getProperty( pathCheckMethod );
			//初期設定値のON/OFF設定
			Enable_Check( sAccessCheck, sCheckMethod );
			//プロパティファイルから修正前のパスを取得する
			jTextField1.setText( cfgMon.getProperty( pathWatchPath ) );
		}
		//修正されたか否か判定用の初期値を作成
		textFieldBK1 = jTextField1.getText();
		// Baseline for the access handlers, taken after Enable_Check has selected the matching
		// radio.
		if(jRadioButtonNoCheck.isSelected()){
			jRadioButtonAccess = jRadioButtonNoCheck;
		}else if(jRadioButtonFolder.isSelected()){
			jRadioButtonAccess = jRadioButtonFolder;
		}else{
			jRadioButtonAccess = jRadioButtonFile;
		}
		bMethod = jRadioButtonR.isSelected();

		// parent is this panel in the wizard and the owner dialog from clpHead otherwise.
		if(wizard)
			parent = this;
		else
			parent = clpHead.getOwnerDialog(this);
	}
	/**
	 * 設定されている設定値に従った表示
	 * @param sAccessCheck チェックしない、フォルダチェック、ファイルチェック
	 *			sCheckMethod 読み込み、読み書き
	 */
	public void Enable_Check( String sAccessCheck, String sCheckMethod )
	{
		// Sets the same control states as the three access handlers. For example, sAccessCheck "2"
		// with sCheckMethod "1" selects file and read-write and enables everything. sAccessCheck
		// must not be null; sCheckMethod is read only in the file branch.
		if(sAccessCheck.equals(Integer.toString( CLP_ACCESS_NO ))){
			jRadioButtonNoCheck.setSelected( true );
			jRadioButtonR.setSelected(true);
			jLabelPath.setEnabled(false);
			jLabelCheck.setEnabled(false);
			jTextField1.setEditable(false);
			jTextField1.setEnabled(false);
			jRadioButtonR.setEnabled(false);
			jRadioButtonRW.setEnabled(false);
		}else if(sAccessCheck.equals(Integer.toString( CLP_ACCESS_FOLDER ))){
			jRadioButtonFolder.setSelected( true );
			jRadioButtonR.setSelected(true);
			jLabelPath.setEnabled(true);
			jLabelCheck.setEnabled(false);
			jTextField1.setEditable(true);
			jTextField1.setEnabled(true);
			jRadioButtonR.setEnabled(false);
			jRadioButtonRW.setEnabled(false);
		}else{
			jRadioButtonFile.setSelected( true );
			if(sCheckMethod.equals(Integer.toString( CLP_CHECK_READ ))){
				jRadioButtonR.setSelected(true);
			}else{
				jRadioButtonRW.setSelected(true);
			}
			jLabelPath.setEnabled(true);
			jLabelCheck.setEnabled(true);
			jTextField1.setEditable(true);
			jTextField1.setEnabled(true);
			jRadioButtonR.setEnabled(true);
			jRadioButtonRW.setEnabled(true);
		}
	}


	/**
	 * インターフェースの仕様により呼ばれます。
	 * 内部変数の設定を行います。
	 * @param btn Applyボタン。
	 */
	public void openCB(JButton btn,CalnotiaHead head,String name,String type,String serverName)
	{
		// Name and type are replaced on every call, but the button and head are kept from the
		// first call, so init runs only once per panel.
		resName = name;
		resType = type;
		if(applyBtn==null)
		{
			//初回のみ初期化する
			applyBtn = btn;
			clpHead  = head;
			init();
		}
		if( wizard )
		{
			// checkInputData returns true, so in the wizard the apply button is always enabled
			// when the tab opens.
			applyBtn.setEnabled(checkInputData());
			//wizardへタブが移動した時、いきなりフォーカスが行くようにここに記述
			jRadioButtonNoCheck.requestFocusInWindow();
		}
	}
	/**
	 * インターフェースの仕様により呼ばれます。
	 * 適用前に呼ばれ、パスの前後の空白を取り除きます。
	 */
	public boolean applyBeforeCB()
	{
		// Passes a null event, which is fine because the focus handler ignores its argument.
		jTextField1_focusLost(null);
		return( true );
	}
	/**
	 * インターフェースの仕様により呼ばれます。
	 * Applyボタン(OKボタン)を押した時に呼ばれます。
	 * 画面の内容を設定に保存します。
	 */
	public void applyCB()
	{
		//プロパティファイルに各種パラメータを保存する
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		// All three values are written whatever the selection; with "no check" the method is
		// written as "0" because the handlers force read.
		if( jRadioButtonNoCheck.isSelected() ){
			 cfgMon.setProperty( pathAccessCheck, Integer.toString(CLP_ACCESS_NO) );
		}else if( jRadioButtonFolder.isSelected() ){
			cfgMon.setProperty(pathAccessCheck, Integer.toString(CLP_ACCESS_FOLDER) );
		}else{
				cfgMon.setProperty(pathAccessCheck, Integer.toString(CLP_ACCESS_FILE) );
		}

		cfgMon.setProperty(pathWatchPath, jTextField1.getText());
		if( jRadioButtonR.isSelected() ){
			cfgMon.setProperty( pathCheckMethod, Integer.toString( CLP_CHECK_READ ) );
		}else{
			cfgMon.setProperty( pathCheckMethod, Integer.toString( CLP_CHECK_WRITE ) );
		}
		//修正後のパスをバックアップしておく
		textFieldBK1 = jTextField1.getText();
		//バックアップの内容を変更する
		if(jRadioButtonNoCheck.isSelected()){
			jRadioButtonAccess = jRadioButtonNoCheck;
		}else if(jRadioButtonFolder.isSelected()){
			jRadioButtonAccess = jRadioButtonFolder;
		}else{
			jRadioButtonAccess = jRadioButtonFile;
		}
		bMethod = jRadioButtonR.isSelected();
	}
	/**
	 * インターフェースの仕様により呼ばれます。
	 */
	public boolean	closeCB()
	{
		// Always allows the tab to close.
		return	true;
	}


	/**
	 * 「しない」ラジオボタンのイベント
	 */
	public void jRadioButtonNoCheck_actionPerformed(ActionEvent e)
	{
		  jLabelPath.setEnabled( false );
		  jLabelCheck.setEnabled(	false );
		  jTextField1.setEditable( false );
		  jTextField1.setEnabled( false );
		// Forces read whenever access check is not file, so a hidden read-write choice is never
		// saved with folder or no check.
		jRadioButtonR.setSelected(true);
		jRadioButtonR.setEnabled( false );
		jRadioButtonRW.setEnabled( false );
		//修正後に設定が変更された場合、Applyボタンを有効にする
		if(!wizard) {
			// Only ever enables the button; going back to the baseline radio leaves it enabled.
			if(jRadioButtonNoCheck != jRadioButtonAccess){
				applyBtn.setEnabled( true );
			}
		}
	}

	public void jRadioButtonFolder_actionPerformed(ActionEvent e)
	{
		jLabelPath.setEnabled( true );
		jLabelCheck.setEnabled(	false );
		jTextField1.setEditable( true );
		jTextField1.setEnabled( true );
		jRadioButtonR.setSelected(true);
		jRadioButtonR.setEnabled( false );
		jRadioButtonRW.setEnabled( false );
		//修正後に設定が変更された場合、Applyボタンを有効にする
		if(!wizard){
			if(jRadioButtonFolder != jRadioButtonAccess){
				applyBtn.setEnabled( true );
			}
		}
	}

	/**
	 * Unlike the other two handlers, this keeps whichever method radio is already selected.
	 */
	public void jRadioButtonFile_actionPerformed(ActionEvent e)
	{
		jLabelPath.setEnabled( true );
		jLabelCheck.setEnabled(	true );
		jTextField1.setEditable( true );
		jTextField1.setEnabled( true );
		jRadioButtonR.setEnabled( true );
		jRadioButtonRW.setEnabled( true );
		//修正後に設定が変更された場合、Applyボタンを有効にする
		if(!wizard){
			if(jRadioButtonFile != jRadioButtonAccess){
				applyBtn.setEnabled( true );
			}
		}
	}

	void jTextField1_focusLost(FocusEvent e)
	{
		// Trims spaces at both ends, e.g. "  /data  " becomes "/data".
		jTextField1.setText(jTextField1.getText().trim());
	}
	/**
	 * テキストフィールドにカーソルが設定されている場合の処理
	 */
	void jTextField1_caretUpdate(CaretEvent e)
	{
		// Caret events also fire on programmatic setText, such as in init or when trimming, so
		// only changes made while the field has focus count.
		if(!jTextField1.isFocusOwner()) {
			return;
		}
		if( !wizard )
		{
			// Compares with the saved path; for example, baseline "/a" and text "/ab" enable the
			// button, but no caret event disables it again.
			if(!jTextField1.getText().equals(textFieldBK1))
			{
				applyBtn.setEnabled(true);
			}
		}
	}
	/**
	 * フォルダ、ファイルパスのチェック
	 * ここでは常にtrueとする
	 */
	boolean	checkInputData()
	{
		   // No path validation is done; callers receive true.
		   return( true );
	}

	/**
	 * チェック方法が読み書きに変更された場合にApplyボタンを押せる様にする
	 * @param e
	 */
	public void jRadioButtonRW_actionPerformed(ActionEvent e)
	{
		// Here bMethod is compared with the read radio's state; if read was the baseline, choosing
		// read-write makes them differ and enables the button. This handler does not check the
		// wizard flag, so it relies on openCB having set applyBtn.
		if(bMethod != jRadioButtonR.isSelected()){
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * チェック方法が読み込みに変更された場合にApplyボタンを押せる様にする
	 * @param e
	 */
	public void jRadioButtonR_actionPerformed(ActionEvent e)
	{
		// Same test as the read-write handler: the button is enabled only when the read state
		// differs from the saved one.
		if(bMethod != jRadioButtonR.isSelected()){
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * cifsw監視リソースの監視対象と回復対象を指定リソースに設定する
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String cifswName, String resName) {

				// Keys are relative to the cifsw monitor, which is opened by name with the fixed
				// type "cifsw".
				String pathTarget = "target";
				String pathName = "relation/name";
				String pathType = "relation/type";
				String pathTiming ="polling/timing";

				CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, cifswName, "cifsw");
				// Sets the monitor target and relation name both to resName, and the relation type
				// to "rsc".
				cfgMon.setProperty( pathTarget, resName);
				cfgMon.setProperty( pathType, "rsc" );
				cfgMon.setProperty( pathName, resName);
				// Sets polling timing to "1" as a decimal string, the same encoding used for the
				// other numeric properties.
				cfgMon.setProperty(pathTiming, Integer.toString(1));

	}
}
