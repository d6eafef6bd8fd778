/*
 * A Swing panel that edits four settings of a NAS-type resource: server name, share name, mount
 * point and file system. They are kept under "parameters/" paths of a CalnotiaCfgRes, and a static
 * converter moves older flat keys under that prefix. The wizard constructor builds the layout and
 * listeners; openCB then runs init on its first call, which localizes the labels, limits input,
 * loads the values and snapshots them into the textFieldBK fields. While the user edits, caret
 * handlers enable the apply button and focus-loss handlers trim the text or reload it.
 * applyBeforeCB checks each field's format, and applyCB writes the four values back, pushes wizard
 * tuning data and refreshes the snapshots.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

//
// プロパティシートNASレソース詳細設定タブ
//
public class TabResDetailnas extends JPanel implements CalnotiaPlugIF{
	
	//共通プラグイン情報開始
	
	// アプリケーションから渡される情報
	//ウィザードフラグ
	private boolean wizard = true;
	// OKボタン
	private JButton applyBtn = null;
	// ヘッダ情報
	private CalnotiaHead clpHead = null;
	// リソース名
	private String resName = null;
	// リソースタイプ
	private String resType = null;
	
	// xmlパス情報
	// パラメータ設定用情報
	private String pathP = "parameters/";
	// マウントクラス設定用情報
	private String pathMountS = pathP + "mount/";
	// サーバ名
	private String pathServerName = pathP + "svname";
	// 共有名
	private String pathShareName = pathP + "share";
	// マウントポイント
	private String pathMountPoint = pathMountS + "point";
	// ファイルシステム
	private String pathFileSystem = pathP + "fs";
	
	// 変更前のテキストフィールドの値
	private String textFieldBK1 = "";
	/**
	 * These snapshots are taken after loading in init and again after each applyCB. In
	 * property-sheet mode the caret handlers compare the focused field against its snapshot to
	 * decide whether to enable the apply button.
	 */
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	
	// 親画面 
	private Component parentComp;

	// コンパネ画面
	private PropResDetailTurnDisk dlgTuning = null;
	/**
	 * Read only in jButtonTuning_actionPerformed. In wizard mode both this field and dlgTuning
	 * must be null for a new tuning dialog to be created.
	 */
	private PropResDetailTurnDisk dlgTunBak = null;

	//共通プラグイン情報終了
	
	// ウィザード用
	public TabResDetailnas(boolean wiz, String group) {
		// clpHead, resName and resType stay null here until openCB supplies them. An exception
		// from jbInit is printed, and construction carries on.
		wizard = wiz;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	//AddRes用
	public TabResDetailnas(CalnotiaHead head, String cName, String gName) {
		// Stores only the header and resource identity, which getTarget needs; wizard keeps its
		// default of true.
		clpHead = head;
		resName = cName;
		resType = gName;
	}
	
	// 対象サーバ名取得(未設定の場合はnull)
	public String[] getTarget() {
		// Returns a one-element array holding the stored server name, e.g. svname "srv1" gives
		// {"srv1"}. When parameters/svname is absent, the method returns null rather than {null}.
		String[] ret = {null};
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp = res.getProperty(pathServerName);
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}
	
	// 初期情報設定
	public void openCB(JButton btn, CalnotiaHead head, String cName, String gName, String cType) {
		// リソース名
		resName = cName;
		// リソースタイプ
		resType = gName;
		
		//applyBtnが開くとnullのままなので、一回のみ初期化
		if ( applyBtn == null){
			// applyBtn doubles as a first-call flag, so init runs once per panel. Later openCB
			// calls update resName and resType but keep the first button and header.
			applyBtn = btn;
			clpHead = head;
			init();
		}

		// In wizard mode the OK button reflects checkInputData at once. With the blank server,
		// share and mount fields that init sets, it starts disabled even when the policy supplies
		// a file system.
		if (wizard == true){
			// ウィザードモードの場合
			// OKボタン制御
			applyBtn.setEnabled(checkInputData());
			// フォーカスを入力フィールドに設定
			jTextField1.requestFocusInWindow();
		}
		
		return;
	}

	// 初期化処理
	private void init(){
		// 各コントロールに初期値を設定する
		
		// リソースバンドルを取得
		// I18Nパッケージ
		ResourceBundle rb = clpHead.getI18N();
		
		// I18Nパッケージからリソースのロード文字列を取得し、各コンポーネントを初期化
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelFileSys, rb, getClass().toString(), "jLabelFileSys");
		CalnotiaI18N.setBundle(jLabelMntPint, rb, getClass().toString(), "jLabelMntPint");
		CalnotiaI18N.setBundle(jLabelSharNam, rb, getClass().toString(), "jLabelSharNam");
		CalnotiaI18N.setBundle(jLabelServNam, rb, getClass().toString(), "jLabelServNam");
		CalnotiaI18N.setBundle(jComboBox1, rb, getClass().toString(), "jComboBox1");
		
		//テキストフィールド初期化
    	// 入力フォーマット制限処理
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 255));  //半角英数
		// Each field gets a CalnotiaTextFormat document with a format kind and a length limit: 255
		// for the server name, 1023 for share and mount point, and 15 for the file system.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 1023)); //半角英数
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));  //半角英数およびスラッシュ（マウントパスの場合）
		// jTextField4 is the combo box's editor, so this limit applies to whatever is typed into
		// the combo.
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtFileSys, 15)); //半角英数
		
		// NASリソース格納領域初期化
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		// The wizard path starts from empty fields apart from the file system, which comes from
		// the policy value. The property-sheet path shows what is already stored for this
		// resource.
		if (wizard == true) {
			// ウィザード動作の場合は空文字列設定
			jTextField1.setText("");
			jTextField2.setText("");
			jTextField3.setText("");
             
            // ファイルシステムはポリシーの値を設定
            jTextField4.setText(res.getPolicyProperty(pathFileSystem));
        } else {
			// 設定値取得
			// サーバ名
			jTextField1.setText(res.getProperty(pathServerName));
			// 共有名
			jTextField2.setText(res.getProperty(pathShareName));
			// マウントポイント
			jTextField3.setText(res.getProperty(pathMountPoint));
			// ファイルシステム
			jTextField4.setText(res.getProperty(pathFileSystem));
		}
        
		//コンボボックスの選択項目の設定
		jComboBox1.setSelectedItem(jTextField4.getText());
		
		// 変更前のテキスト保存
		textFieldBK1 = jTextField1.getText();
		// The snapshots are taken after every field is filled, so a field the user has not edited
		// compares equal in its caret handler.
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		
		// 親画面をプロパティシートに設定
		if (wizard == true) {
			// In wizard mode the panel itself parents the error dialogs from applyBeforeCB;
			// otherwise the owning dialog that clpHead reports is used.
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

	}
	
	// 反映押下
	public boolean applyBeforeCB() {
		// サーバ名
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField1.getText())) {
			// 入力エラーが発生したので、エラーメッセージを表示して即時リターン
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelServNam.getText()), 18);
			// The checks run in field order and stop at the first invalid field. Each attempt
			// therefore shows one message, built with message number 18 and that field's label
			// text. The Boolean constants are unboxed to the primitive return type.
			return Boolean.FALSE;
		}
		
		//編集後の値のチェック
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField2.getText())) {
			// 入力エラーが発生したので、エラーメッセージを表示して即時リターン
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelSharNam.getText()), 18);
			return Boolean.FALSE;
		}
		
		// The mount point is checked against FmtPath rather than FmtAscii, which matches the
		// document format installed on this field in init.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField3.getText())) {
			// 入力エラーが発生したので、エラーメッセージを表示して即時リターン
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelMntPint.getText()), 18);
			return Boolean.FALSE;
		}
		
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtFileSys, jTextField4.getText())) {
			// 入力エラーが発生したので、エラーメッセージを表示して即時リターン
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelFileSys.getText()), 18);
			return Boolean.FALSE;
		}
		
		// Reached only when all four fields pass their format checks.
		return Boolean.TRUE;
	}
	
	// OK・反映時
	public void applyCB () {
		// NASリソース格納領域初期化
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		
		// 各値の設定
		// サーバ名
		res.setProperty(pathServerName, jTextField1.getText());
		// 共有名
		res.setProperty(pathShareName, jTextField2.getText());
		// マウントポイント
		res.setProperty(pathMountPoint, jTextField3.getText());
		// ファイルシステム
		res.setProperty(pathFileSystem, jTextField4.getText());
		
		// Tuning data is written only in wizard mode, and only when the tuning dialog was opened
		// and its isOK reports true. In property-sheet mode this method leaves tuning alone.
		if (dlgTuning != null) {
			// ウィザード時はリソース作成時にチューニング内容を反映する
			if (wizard == true) {
				if (dlgTuning.isOK() == true) {
					dlgTuning.setTuningData(resName, resType);
				}
			}
		}

		// 変更前テキスト値更新
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
	}

	// 閉じる押下
	public boolean closeCB() {
		// Closing is never blocked by this tab.
		return true;
	}
	
	//コンパネボタン処理
	void jButtonTuning_actionPerformed(ActionEvent e) {
		// コンパネ
		// 新規追加の時は、コンパネ画面のインスタンス生成は１度だけ行う
		if (wizard == true){
			// In wizard mode one dialog instance is created on the first press and reused on later
			// presses, so values entered earlier remain for applyCB to read. The property sheet
			// builds a fresh instance on every press.
			if ((dlgTuning == null) && (dlgTunBak == null)) {
				dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
			}
		} else {
			// プロパティシートの場合、毎回新しいインスタンスを生成
			dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		}
		
		// 操作対象ダイアログをセットして画面表示
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
	}
	
	//GUIコンポーネント宣言
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelServNam = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelSharNam = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private JLabel jLabelMntPint = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JTextField jTextField3 = new JTextField();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel7 = new JPanel();
	private JLabel jLabelFileSys = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	/**
	 * The combo's editor component is cast to JTextField and used as jTextField4 throughout, so
	 * file-system text is read from the editor, not from the selected item.
	 */
	private JComboBox jComboBox1 = new JComboBox();
	// コンボボックスの編集用テキストフィールド
	private JTextField jTextField4 = (JTextField)jComboBox1.getEditor().getEditorComponent();
	
	/**
	 * The five grid rows stack an empty label row (jLabel1 and jLabel2), then the server, share,
	 * mount point and file system rows. Each row is a BorderLayout panel with its label at WEST
	 * and its editor at CENTER. The tuning button sits right-aligned at SOUTH.
	 */
	private void jbInit() throws Exception{
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		
		//レイアウト
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);		
		gridLayout1.setColumns(1);
		// Five rows match the five panels added to jPanel1 below; the column count of 1 keeps them
		// stacked vertically.
		gridLayout1.setRows(5);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelServNam.setPreferredSize(new Dimension(128, 17));
		jLabelServNam.setLabelFor(jTextField1);
		jLabelServNam.setText("Server name(N)");
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jLabelSharNam.setPreferredSize(new Dimension(128, 17));
		jLabelSharNam.setLabelFor(jTextField2);
		jLabelSharNam.setText("Share name(S)");
		jPanel4.setLayout(borderLayout4);
		
		//ボーダー
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jLabelMntPint.setPreferredSize(new Dimension(128, 17));
		jLabelMntPint.setLabelFor(jTextField3);
		jLabelMntPint.setText("Mount point(M)");
		jPanel5.setLayout(borderLayout5);
		jPanel5.setBorder(border1);
		jTextField3.setPreferredSize(new Dimension(57, 21));
		jButtonTuning.setText("Tuning(T)");
		//コンパネボタン処理
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jLabelFileSys.setPreferredSize(new Dimension(128, 17));
		jLabelFileSys.setLabelFor(jComboBox1);
		jLabelFileSys.setText("File system(F)");
		jPanel7.setLayout(borderLayout6);
		jPanel7.setBorder(border1);
		jTextField1.setText("");
		jTextField2.setText("");
		
		// JComboboxを編集化
		jComboBox1.setEditable(true);
		
		//配置
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelServNam, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelSharNam, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelMntPint, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel1.add(jPanel7, null);
		jPanel7.add(jLabelFileSys, BorderLayout.WEST);
		jPanel7.add(jComboBox1, BorderLayout.CENTER);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
		
		//テキストフィールドにリスナーを登録
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		// Only the combo editor gets a key listener, so pressing Enter there clicks the root
		// pane's default button.
		jTextField4.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField4_keyReleased(e);
			}
		});
		
	}
	
	////////////////////////////////////////////////////////////////////
	//フォーカスが外れたとき、Textfield入力後Trim処理
	void jTextField1_focusLost(FocusEvent e) {
		// Trims on focus loss. Outside wizard mode, a field left empty is refilled from the stored
		// parameters/svname value, so typing only spaces and leaving the field restores the saved
		// name.
		jTextField1.setText(jTextField1.getText().trim());
		
		if ((jTextField1.getText().length() == 0) && (wizard == false)) {
			// 空文字列の場合、XMLファイルから再度読み込む(プロパティシート専用)
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

			// サーバ名
			jTextField1.setText(res.getProperty(pathServerName));
		}
	}
	
	//テキストフィールド入力イベント制御
	void jTextField1_caretUpdate(CaretEvent e) {
        // 入力フィールドにフォーカスが有る場合のみ処理を行う
        if (jTextField1.isFocusOwner() == false) {
            // setText calls, such as those in init and in the focus-loss trimming, also fire caret
            // events. Returning when the field lacks focus keeps those programmatic changes from
            // touching the button.
            return;
        }
		
		// Wizard mode re-evaluates all four fields. Property-sheet mode only ever enables the
		// button, so changing the text back to its snapshot leaves the button enabled.
		if (wizard == true) {
			// ウィザードモードの場合
			// OKボタン制御
			applyBtn.setEnabled(checkInputData());
		} else {
			// プロパティシートモードの場合
			// 変更前テキスト値比較
			if (jTextField1.getText().equals(textFieldBK1) == false) {
				// テキストに変更が有った場合のみ実行
				applyBtn.setEnabled(true);
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////
	//フォーカスが外れたとき、Textfield入力後Trim処理
	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
		
		// The same trim-then-reload rule applies to the share name, restored from
		// parameters/share.
		if ((jTextField2.getText().length() == 0) && (wizard == false)) {
			// 空文字列の場合、XMLファイルから再度読み込む(プロパティシート専用)
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

			// 共有名
			jTextField2.setText(res.getProperty(pathShareName));
		}
	}
	
	//テキストフィールド入力イベント制御
	void jTextField2_caretUpdate(CaretEvent e) {
        // 入力フィールドにフォーカスが有る場合のみ処理を行う
        if (jTextField2.isFocusOwner() == false) {
            return;
        }

		// This uses the same button rule as the server name, with textFieldBK2 as the reference
		// value.
		if (wizard == true) {
			// ウィザードモードの場合
			// OKボタン制御
			applyBtn.setEnabled(checkInputData());
		} else {
			// プロパティシートモードの場合
			// 変更前テキスト値比較
			if (jTextField2.getText().equals(textFieldBK2) == false) {
				// テキストに変更が有った場合のみ実行
				applyBtn.setEnabled(true);
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////
	//フォーカスが外れたとき、Textfield入力後Trim処理
	void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
		
		// An emptied mount point is reloaded from parameters/mount/point, and only outside wizard
		// mode.
		if ((jTextField3.getText().length() == 0) && (wizard == false)) {
			// 空文字列の場合、XMLファイルから再度読み込む(プロパティシート専用)
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

			// マウントポイント
			jTextField3.setText(res.getProperty(pathMountPoint));
		}
	}
	
	//テキストフィールド入力イベント制御
	void jTextField3_caretUpdate(CaretEvent e) {
        // 入力フィールドにフォーカスが有る場合のみ処理を行う
        if (jTextField3.isFocusOwner() == false) {
            return;
        }
		// This uses the same button rule, with textFieldBK3 as the reference value.
		if (wizard == true) {
			//ウィザードモードの場合
			// OKボタン制御
			applyBtn.setEnabled(checkInputData());
		} else {
			//プロパティシートモードの場合
			//変更前テキスト値比較
			if (jTextField3.getText().equals(textFieldBK3) == false) {
				//テキストに変更が有った場合のみ実行
				applyBtn.setEnabled(true);
			}
		}
	}
	
	//フォーカスが外れたとき、Textfield入力後Trim処理
	void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());
		
		// An emptied file system is restored from the stored property, not from the policy value
		// that wizard mode starts with.
		if ((jTextField4.getText().length() == 0) && (wizard == false)) {
			// 空文字列の場合、XMLファイルから再度読み込む(プロパティシート専用)
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

			// ファイルシステム
			jTextField4.setText(res.getProperty(pathFileSystem));
		}
	}
	
	//テキストフィールド入力イベント制御
	void jTextField4_caretUpdate(CaretEvent e) {
        // 入力フィールドにフォーカスが有る場合のみ処理を行う
        if (jTextField4.isFocusOwner() == false) {
            return;
        }

		// This uses the same button rule as the other fields, with textFieldBK4 as the reference
		// value.
		if (wizard == true) {
			// ウィザードモードの場合
			// OKボタン制御
			applyBtn.setEnabled(checkInputData());
		} else {
			// プロパティシートモードの場合
			// 変更前テキスト値比較
			if (jTextField4.getText().equals(textFieldBK4) == false) {
				// テキストに変更が有った場合のみ実行
				applyBtn.setEnabled(true);
			}
		}
	}
	
	//コンボボックスのキー入力処理
	void jTextField4_keyReleased(KeyEvent e) {
		// 入力フィールドでリターンキーが押された場合デフォルトボタン押下を行う
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter triggers the default button's doClick, so the dialog's default action can be
			// used from inside the editable combo.
			this.getRootPane().getDefaultButton().doClick();
		}
	}

	//内部メソッド:チェック処理
	private boolean checkInputData() {
		// Text that is blank after trimming counts as missing, so "  " in any one field makes the
		// result false. All four fields must be nonblank for true.
		if (	(jTextField1.getText() == null) || 
				(jTextField1.getText().trim().length() == 0) ||
				(jTextField2.getText() == null) || 
				(jTextField2.getText().trim().length() == 0) ||
				(jTextField3.getText() == null) || 
				(jTextField3.getText().trim().length() == 0) ||
				(jTextField4.getText() == null) || 
				(jTextField4.getText().trim().length() == 0)) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	//XMLフォーマット変換
	public static void convert1101(CalnotiaHead head, String cName, String gName) {
		//パラメータ設定用情報
		String pathP = "parameters/";
		//変換対象XMLパス(旧→新)定義
		String [] xmlPath = {
				"share",				pathP + "share",
				"mount/point",			pathP + "mount/point",
				"fs",					pathP + "fs",
				"mount/option",			pathP + "mount/option",
				"mount/timeout",		pathP + "mount/timeout",
				"mount/retry",			pathP + "mount/retry",
				"umount/timeout",		pathP + "umount/timeout",
				"umount/retry",			pathP + "umount/retry",
				"umount/action",		pathP + "umount/action",
				"ping/timeout",			pathP + "ping/timeout",
				};
		
		//リソース格納領域初期化
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), cName, gName);
		
		String val = null;
		//対象XMLパスの存在をチェックし、変換
		for (int i = 0; i < xmlPath.length;i = i+2){
			// xmlPath holds pairs of old and new paths, so the loop steps by 2. Each old path that
			// has a value is copied to its parameters/ path and then removed, e.g. "fs" = X
			// becomes "parameters/fs" = X. Old paths without a value are skipped.
			val = res.getProperty(xmlPath[i]);
			if (val != null) {
				// 新パスに文字列を設定
				res.setProperty(xmlPath[i + 1], val);
				// 旧パスの文字列削除
				res.removeProperty(xmlPath[i]);
			}
		}
		
		//// 個別処理
		//サーバ名
		String pathServer = "server";
		// 設定値取得
		val = res.getProperty(pathServer);
		// The server key is handled outside the table because its new leaf name is svname rather
		// than server.
		if (val != null) {
			// サーバ名を新パスに設定
			res.setProperty(pathP + "svname", val);
			// 旧パスの値を削除
			res.removeProperty(pathServer);
		}
		
		//不要ノード削除
		res.removeProperty("mount");
		// The old parent nodes mount, umount and ping are removed last, after their child values
		// have been moved under parameters/.
		res.removeProperty("umount");
		res.removeProperty("ping");
		return;
	}
}
