/*
 * A Swing settings panel with two monitor-resource settings: an availability-zone text stored per
 * server at "parameters/availabilityzone", and an action-mode combobox stored only in common mode
 * at "parameters/mode". The combobox options come from policy entries under
 * "parameters/modelist/". openCB with a button stores state and runs init once; openCB with a null
 * button only re-copies the common tab's zone text and re-checks Apply. applyBeforeCB trims or
 * restores the zone text before applyCB writes it. isFirst makes the combobox listener ignore the
 * item events fired while the first openCB fills and selects the list.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

public class TabMonResParamawsazw extends JPanel
							implements CalnotiaPlugIF {

	//メンバフィールド
	private boolean wizard = true;
	private JButton applyBtn = null;

	private CalnotiaHead clpHead = null;
	private String monName = null;
	private String monType = null;

	private String pathMode = "parameters/mode";
	private String pathAvail = "parameters/availabilityzone";
	private String pathTarget = "target";

	private boolean isPerSv = false;
	private String svName = null;
	/**
	 * Common-tab panel read by setCommonValue; it is set only in per-server mode, so that method
	 * needs isPerSv to be true.
	 */
	private TabMonResParamawsazw tabSv = null;
	private JButton serverBtn = null;

	/**
	 * Last loaded or saved zone text. A blank field outside the wizard is restored from it, and
	 * caretUpdate compares against it to decide whether OK is enabled.
	 */
	private String textFieldBK = null;

	/**
	 * Stays true until the first openCB with a button has finished, covering the item events fired
	 * by removeAllItems, addItem and setSelectedItem in init.
	 */
	private boolean isFirst = true;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanelNull = new JPanel();
	private JPanel jPanelMode = new JPanel();
	private JPanel jPanelAvail = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border2;
	private GridLayout gridLayout1 = new GridLayout();
	private Border border1 = BorderFactory.createEmptyBorder(5,10,5,10);
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabelAvail = new JLabel();
	private JComboBox jComboBox1 = new JComboBox();
	private JTextField jTextFieldAvail = new JTextField();

	//コンストラクタ
	public TabMonResParamawsazw(boolean wiz){
		//ウィザードであるか？
		wizard = wiz;
		//GUIの初期化
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	public TabMonResParamawsazw(CalnotiaHead head, String name, String type) {
		//メンバフィールドの初期化
		clpHead = head;
		monName = name;
		monType = type;
	}

	//ターゲット(availabilityzone)取得メソッド
	public String[] getTarget() {
		String ret[] = new String[1];
		ret[0] = null;
		//コンフィグ取得
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		//パスの取得
		String tmp = cfgMon.getProperty(pathAvail);
		if(tmp == null){
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	//GUIの初期化
	private void jbInit() throws Exception {
		//ボーダ定義
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		//レイアウト設定
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jPanelMode.setLayout(borderLayout3);
		jPanelMode.setBorder(border2);
		jPanelAvail.setLayout(borderLayout4);
		jPanelAvail.setBorder(border2);
		jPanel1.setBorder(border1);
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		//コンポーネントの配置
		this.add(jPanel1, BorderLayout.NORTH);
		jLabel1.setText("act when AwsCli failed");
		jLabel1.setPreferredSize(new Dimension(360, 25));
		jLabel1.setLabelFor(jComboBox1);
		jLabelAvail.setText("availabilityzone");
		jLabelAvail.setPreferredSize(new Dimension(360, 25));
		jLabelAvail.setLabelFor(jTextFieldAvail);
		gridLayout1.setColumns(1);
		// One column with three rows: an empty spacer panel, then the zone row, then the mode row.
		gridLayout1.setRows(3);
		jPanel1.add(jPanelNull, null);
		jPanel1.add(jPanelAvail, null);
		jPanel1.add(jPanelMode, null);
		jPanelAvail.add(jLabelAvail, BorderLayout.WEST);
		jPanelAvail.add(jTextFieldAvail, BorderLayout.CENTER);
		jTextFieldAvail.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldAvail_focusLost(e);
			}
		});
		jTextFieldAvail.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldAvail_caretUpdate(e);
			}
		});
		jPanelMode.add(jLabel1, BorderLayout.WEST);
		jPanelMode.add(jComboBox1, BorderLayout.CENTER);
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
	}

	//初期化メソッド
	private void init(){
		//I18N適用
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabel1, rb, getClass().toString(), "jLabel1");
		CalnotiaI18N.setBundle(jLabelAvail, rb, getClass().toString(), "jLabelAvail");
		//フィールド許容入力の設定
		jTextFieldAvail.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 45));

		//コンフィグクラスのインスタンス化
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		//リスト設定
		initJCombox();
		//登録済みの値があれば反映させる。
		if(mon.getProperty(pathMode)!= null && !"".equals(mon.getProperty(pathMode))){
			// The stored mode is parsed as an index into the listed items, which leave out policy
			// entries whose display is "0"; a non-numeric value throws NumberFormatException.
			jComboBox1.setSelectedItem((ListItem)jComboBox1.getItemAt(Integer.parseInt(mon.getProperty(pathMode)))) ;
		}
		if(wizard) {
			jTextFieldAvail.setText("");
		}else {
			//Individualにチェックが入っているか?
			// または新規追加(編集前)の場合
			if(isPerSv && !clpHead.isIndividualPerSv(this)){
				//共通値
				setCommonValue();
			}else {
				//コンフィグ値設定
				jTextFieldAvail.setText(mon.getProperty(pathAvail, svName));
			}
		}
		//テキストフィールドのバックアップ
		textFieldBK = jTextFieldAvail.getText();
		// The mode is written only from the common tab (see applyCB), so per-server panels hide
		// its controls.
		if(isPerSv){
			jLabel1.setVisible(false);
			jComboBox1.setVisible(false);
		}
	}

	//カラムから呼ばれる初期化用メソッド
	//　btn : 後に現れる「Apply」ボタンのインスタンス
	//　head　: ベースGUI
	//　name : インスタンス名
	//　type : モニタコール名
	//　serverName : サーバ設定Treeの登録名
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName){
		//最初のサーバで共通値の値を設定と「Apply」ボタン活性化処理を行う場合
		//  btn == null
		if(btn == null){
			//サーバの共通値を設定
			setCommonValue();
			// WIZARD
			if(wizard) {
				//「Apply」ボタン活性制御
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}
		//各メンバフィールドの初期化
		monName = name;
		monType = type;
		svName = serverName;
		// init runs only on the first call that carries a button; later calls refresh the names
		// and Apply state.
		if(applyBtn == null){
			applyBtn = btn;
			clpHead = head;
			//GUI mode & Common Setting Check
			if((svName != null) && (svName.length() > 0)) {
				//サーバ単位の設定が必要/設定が非共通部品
				isPerSv = true;
				tabSv = (TabMonResParamawsazw)clpHead.getCommonTab();
			}else {
				// COMMON mode
				//サーバ選択ツリー表示
				serverBtn = clpHead.getServerButton();
			}
			//APIからの値取得
			init();
		}
		//ウィザードである場合
		if(wizard) {
			//「Apply」ボタン活性制御
			applyBtn.setEnabled(checkInputData());
			//最初のフォーカス設定
			jTextFieldAvail.requestFocusInWindow();
		}
		// Cleared only after init, so later combobox changes count as user edits.
		isFirst = false;
	}
	//「Apply」ボタン押下可否考慮メソッド
	// return : true　= 押下可能, false = 押下不可能
	public boolean applyBeforeCB(){
		//「availabilityzone」フォーカスロスト処理
		jTextFieldAvail_focusLost(null);
		//適用処理前考慮処理
		return true;
	}
	//「Apply」ボタン押下時コールバック
	public void applyCB(){
		//コンフィグ更新処理

		//コンフィグクラスのインスタンス化
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		//コンフィグ値設定(availabilityzone)
		mon.setProperty(pathAvail, jTextFieldAvail.getText(), svName);

		//実リストイテムの取得
		ListItem selectedItem = (ListItem)jComboBox1.getSelectedItem();
		// 共通設定の場合
		if(!isPerSv){
			//選択アイテムが空ではない場合
			if(selectedItem != null){
				mon.setProperty(pathMode, selectedItem.getValue());
			}else{
				//未選択
				clpHead.LOG(1, "No selection, cannot save the config(MODEACTION).");
			}
		}
		//テキストフィールドのバックアップ
		textFieldBK = jTextFieldAvail.getText();
	}
	//タブクローズ前コールバック
	// return  OKボタンの活性化制御で使用する
	public boolean closeCB(){
		return true;
	}

	//サーバ共通値設定時の処理
	private void setCommonValue(){
		//テキストボックス設定値
		jTextFieldAvail.setText(tabSv.jTextFieldAvail.getText());
	}

	//「act when AwsCli failed」アイテム操作時リスナーメソッド(jComboBox1用)
	void jComboBox1_itemStateChanged(ItemEvent e) {
		//case : 1stサーバ
		if(isFirst){
			return;
		}
		//case : 2ndサーバ以降 または非ウィザード
		//「OK」ボタン活性化操作
		if(!wizard) {
			//「OK」ボタン活性化
			applyBtn.setEnabled(true);
		}
	}

	//「availabilityzone」フォーカスロスト時のリスナーメソッド
	void jTextFieldAvail_focusLost(FocusEvent e) {
		//テキストボックス内文字列が空ではない場合
		jTextFieldAvail.setText(jTextFieldAvail.getText().trim());
		if(jTextFieldAvail.getText().length() != 0){
			return;
		}
		//ウィザードである場合
		if(wizard){
			return;
		}
		//フィールドを戻す。
		jTextFieldAvail.setText(textFieldBK);
	}

	//「availabilityzone」文字入力時のリスナーメソッド
	void jTextFieldAvail_caretUpdate(CaretEvent e) {
		//テキストボックスがアクティブフィールドではない場合処理抜け
		if(!jTextFieldAvail.isFocusOwner()){
			return;
		}
		//ウィザードである場合
		if(wizard){
			//「NEXT」ボタン活性化制御処理
			applyBtn.setEnabled(checkInputData());
		}else {
			//テキストフィールドが変更されている場合
			if(!jTextFieldAvail.getText().equals(textFieldBK)){
				//「OK」ボタン活性化
				applyBtn.setEnabled(true);
			}
		}
	}

	//サーバ単位での入力チェック処理
	//　return : true = 妥当性OK, false = 妥当性NG
	private boolean checkInputData(){
		//「availabilityzone」が入力されていないか？
		if( (jTextFieldAvail.getText() == null) ||
			(jTextFieldAvail.getText().trim().length() == 0) ){

			clpHead.LOG(32, svName + " : " + false);
			return clpHead.checkInputDataPerSv(svName, false);
		}

		clpHead.LOG(32, svName + " : " + true);
		return clpHead.checkInputDataPerSv(svName, true);
	}

	//jComboBox1リスト初期化
	private void initJCombox(){
		//コンフィグクラスのインスタンス化
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		//一度クリア
		jComboBox1.removeAllItems();
		//ポリシ接頭辞
		String pathList = "parameters/modelist/";
		//list数ポリシのパス
		String pathListNum = pathList + "listnum";
		//選択肢名ポリシのパス用
		String pathName = "/name";
		//選択肢値ポリシのパス用
		String pathValue = "/value";
		//表示ポリシのパス用
		String pathDisplay = "/display";
		//list数ポリシの値取得
		String sListNum = mon.getPolicyProperty(pathListNum);
		int listNum = 0;
		if( (sListNum != null) && (sListNum.length() > 0)){
			listNum = Integer.parseInt(sListNum);
		}else {
			//取得失敗
			clpHead.LOG(1, "Cannot get the policy(MODEACTIONLIST/LISTNUM).");
		}
		//リスト初期化
		for(int i=0; i<listNum; i++) {
			String name = mon.getPolicyProperty(pathList + "list" + i + pathName);
			String value = mon.getPolicyProperty(pathList + "list" + i + pathValue);
			//ポリシ内容チェック
			if( (name == null) || (value == null)){
				clpHead.LOG(1,
						"Policy(MODEACTIONLIST/LIST" + i + ") damaged.");
				jComboBox1.removeAllItems();
				return;
			}
			//「選択肢表示」ポリシ取得,判定
			String display = mon.getPolicyProperty(pathList + "list" + i + pathDisplay);
			//ポリシが"0"以外の場合、リストの生成
			if(!"0".equals(display)){
				//リストのアイテムを生成し、リストボックスに追加する。
				ListItem listItem = new ListItem(name.trim(), value.trim());
				// Names and values are trimmed before being added.
				jComboBox1.addItem(listItem);
			}
		}
	}

	//JCoboboxリストアイテムクラス
	private final class ListItem {
		//変数
		private final String name;
		private final String value;

		//コンストラクタ
		private ListItem(String name, String value){
			this.name = name;
			this.value = value;
		}

		//名前の取得
		public String toString(){
			return name;
		}

		//値の取得
		public String getValue(){
			return value;
		}
	}
}
