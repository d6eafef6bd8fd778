/*
 * A Swing settings panel that shows and edits one monitor-resource setting, the target resource
 * stored at "parameters/object", through a read-only text field that is filled only by a browse
 * dialog. The host first calls openCB, which stores the Apply button and head once and runs init
 * to load the field. It then calls applyBeforeCB and applyCB, which write the field back through
 * CalnotiaCfgMonRes under the current server name. In wizard mode a per-server panel starts from
 * the common tab's text. textFieldBK1 holds the last accepted text, so a browse result equal to it
 * changes nothing.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class TabMonResParamarpw extends JPanel
						implements CalnotiaPlugIF {

	//メンバフィールド
	private boolean wizard = true;
	/**
	 * Set only by the first openCB; being non-null afterwards is what stops init from running
	 * again.
	 */
	private JButton applyBtn = null;

	private CalnotiaHead clpHead = null;
	private String monName = null;
	private String monType = null;

	/**
	 * Last text shown or accepted; init sets it, so the browse handler needs init to have run
	 * before it compares against it.
	 */
	private String textFieldBK1 = null;

	/**
	 * Config key read by getTarget and init and written by applyCB; convert1101 moves the old
	 * top-level "object" key to this same path.
	 */
	private static String pathObj = "parameters/object";

	private boolean isPerSv = false;
	private String svName = null;
	/**
	 * Common-tab panel whose text init copies into this per-server panel once; it is cleared right
	 * after the copy.
	 */
	private TabMonResParamarpw tabSv = null;


	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelObj = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private Border border2;
	private JButton jButtonBrowse = new JButton();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	/**
	 * Read from another instance of this class (the common tab) in init.
	 */
	public JTextField jTextField1 = new JTextField();
	private Border border3;
	private Border border4;
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();

	//コンストラクタ
	public TabMonResParamarpw(boolean wiz){
		//ウィザードであるか？
		wizard = wiz;
		//GUIの初期化
		try {
			// A failure is only printed, so the panel can stay partly built.
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds no components; it sets just what getTarget needs (head, name, type).
	 */
	public TabMonResParamarpw(CalnotiaHead head, String name, String type) {
		//メンバフィールドの初期化
		clpHead = head;
		monName = name;
		monType = type;
	}

	//ターゲットリソース取得メソッド
	public String[] getTarget() {
		// Returns null rather than an array holding null when the key is absent; the read passes
		// no server name.
		String ret[] = new String[1];
		ret[0] = null;
		//コンフィグ取得
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		//パスの取得
		String tmp = cfgMon.getProperty(pathObj);
		if(tmp == null){
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	//GUIの初期化
	private void jbInit() throws Exception {
		//ボーダ定義
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		border3 = BorderFactory.createEmptyBorder(5,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,0,0,5);
		//レイアウト設定
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		// Three rows with only two panels added, so the last row stays empty.
		gridLayout1.setRows(3);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jLabelObj.setBorder(border4);
		jLabelObj.setLabelFor(jTextField1);
		jLabelObj.setText("Target Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBrowse_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		jPanel4.setBorder(border3);
		//テキストフィールド編集禁止
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);
		//コンポーネントの配置
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelObj, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);
	}

	//初期化メソッド
	private void init(){
		//I18N適用
		ResourceBundle rb = clpHead.getI18N();
		// Bundle lookups are keyed by the class name plus the component name.
		CalnotiaI18N.setBundle(jLabelObj, rb, getClass().toString(), "jLabelObj");
		CalnotiaI18N.setBundle(jButtonBrowse, rb, getClass().toString(), "jButtonBrowse");
		// Wizard per-server panel copies from the common tab, a wizard common panel starts empty,
		// and outside the wizard the stored value for svName is loaded.
		if(wizard) {
			if(isPerSv) {
				if(tabSv != null){
					//1サーバ目の設定してた内容を初期表示
					jTextField1.setText(this.tabSv.jTextField1.getText());
					//1サーバ目は不要なのでクリアしておく
					tabSv = null;
				}
			}else {
				jTextField1.setText("");
			}
		}else {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
												monName, monType);
			//コンフィグ情報からの表示値の取得
			jTextField1.setText(mon.getProperty(pathObj, svName));
		}
		//テキストフィールドのバックアップ
		textFieldBK1 = jTextField1.getText();
	}

	//カラムから呼ばれる初期化用メソッド
	//　btn : 後に現れる「Apply」ボタンのインスタンス
	//　head　: ベースGUI
	//　name : インスタンス名
	//　type : モニタコール名
	//　serverName : サーバ設定Treeの登録名
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName){
		//各メンバフィールドの初期化
		monName = name;
		monType = type;
		svName = serverName;
		// Later openCB calls only refresh name, type and svName and re-check Apply; the field is
		// not reloaded.
		if(applyBtn == null){
			applyBtn = btn;
			clpHead = head;
			//GUI mode & Common Setting Check
			if((svName != null) && (svName.length() > 0)) {
				//サーバ単位の設定が必要/設定が非共通部品
				isPerSv = true;
				// A non-empty server name means per-server mode; the common tab is this type's panel.
				tabSv = (TabMonResParamarpw)clpHead.getCommonTab();
			}
			//APIからの値取得
			init();
		}
		//ウィザードである場合
		if(wizard) {
			//「Apply」ボタンの活性制御
			applyBtn.setEnabled((jTextField1.getText().trim().length() != 0) ? true : false);
			//「Browse(W)」ボタンにフォーカス設定
			jButtonBrowse.requestFocusInWindow();
		}
	}
	//「Apply」ボタン押下可否考慮メソッド
	// return : true　= 押下可能, false = 押下不可能
	public boolean applyBeforeCB(){
		//適用処理前考慮処理
		return true;
	}
	//「Apply」ボタン押下時コールバック
	public void applyCB(){
		//コンフィグ更新処理

		//コンフィグクラスのインスタンス化
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
												monName, monType);
		//コンフィグ値設定
		setResObject(cfgMon, jTextField1.getText(), svName);
	}
	//タブクローズ前コールバック
	// return  OKボタンの活性化制御で使用する
	public boolean closeCB(){
		return true;
	}

	//「Browse(W)」ボタン押下時アクションリスナーメソッド(jButtonBrowse用)
	void jButtonBrowse_actionPerformed(ActionEvent e) {
		// Opens the selection dialog with the current text, monType and a type filter string; the
		// result is read from dlg.selectedOK and dlg.selectedItem.
		Dialog owner = clpHead.getOwnerDialog(this);
		//「Target Resource」選択ダイアログ
		PropMonitorResBrowse dlg = new PropMonitorResBrowse(owner,
														clpHead, jTextField1.getText(),
														this.monType,
														"fip | vip",
														CalnotiaHead.getLabelForMsg(jLabelObj.getText()));
		//表示
		clpHead.showDialog(owner, dlg);
		//OKボタン押下判定
		if(!dlg.selectedOK){
			//キャンセルの場合処理抜け
			return;
		}
		//テキストフィールドが選択アイテムと等しい場合処理抜け
		if(textFieldBK1.equals(dlg.selectedItem)){
			return;
		}
		//テキストフィールドに選択アイテムを設定
		jTextField1.setText(dlg.selectedItem);
		//「Apply」ボタン活性化
		if(wizard){
			// In the wizard, Apply is enabled only for non-blank text; outside it, any new
			// selection enables Apply.
			applyBtn.setEnabled(
					((jTextField1.getText().trim().length() != 0) ? true : false));
		}else{
			applyBtn.setEnabled(true);
		}
		//テキストフィールドのバックアップ
		textFieldBK1 = dlg.selectedItem;
	}

	//リソース設定メソッド
	//　cfgMon : コンフィグクラスのインスタンス
	//  resName : リソース名文字列
	private static void setResObject(CalnotiaCfgMonRes cfgMon, String resName, String serverName){
		//Config Set
		cfgMon.setProperty(pathObj, resName, serverName);
	}

	//コンバーターメソッド
	//　head　: ベースGUI
	//　name : インスタンス名
	//　type : モニタコール名
	public static void convert1101(CalnotiaHead head, String name, String type) {
		//ベースコンフィグまでのパス
		String pathP = "parameters/";
		//旧コンフィグパス
		String[] xmlPath = { "object" };

		//コンフィグクラスのインスタンス化
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);

		//必要コンフィグのコンバート
		for(int i=0; i<xmlPath.length; i++){
			String val = mon.getProperty(xmlPath[i]);
			if(val != null){
				mon.setProperty(pathP+xmlPath[i],val);
				mon.removeProperty(xmlPath[i]);
			}
		}
	}
}
