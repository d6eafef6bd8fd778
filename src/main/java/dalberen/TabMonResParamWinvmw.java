/*
 * Shows and edits the single VM resource name of a monitor, stored under parameters/object, in a
 * panel with a read-only text field. The boolean constructor builds the layout. The first openCB
 * call stores the apply button and head, switches to per-server mode when the server name is
 * non-empty, and runs init. init fills the field from the common tab, with blank text, or from the
 * config, then hides the Browse button. applyCB writes the field back for the current server name.
 * The static setRelation fills in a "vmw" monitor's relation and uses the same writer for the VM
 * name.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import tordenor.PropMonitorResBrowse;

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

/**
 * Virtual Machine監視用パラメータPanel
 */
public class TabMonResParamWinvmw extends JPanel implements CalnotiaPlugIF {

	/**ウィザードかどうかの判断。ウィザードの場合はtrue */
	private boolean wizard = true;
	/**追加/適用ボタン(ウィザード:追加、プロパティ:適用)*/
	private JButton applyBtn = null;
	/**
	 * Set either by the three-argument constructor or by the first openCB; init, applyCB and the
	 * Browse handler all dereference it.
	 */
	private CalnotiaHead clpHead = null;

	/** 監視リソース名 */
	private String monName = null;
	/** 監視リソース種別 */
	private String monType = null;
	/** 編集前の値 編集チェック */
	private String textFieldBK1 = null;

	//monitor
	private static String pathObj = "parameters/object";

	// サーバ別設定
	private boolean isPerSv = false;
	/**
	 * Replaced on every openCB, and passed as the server scope when parameters/object is read in
	 * init and written in applyCB.
	 */
	private String svName = null;
	/**
	 * Holds the common tab only between openCB and init in per-server mode; init clears it once
	 * the text has been copied.
	 */
	private TabMonResParamWinvmw tabSv = null;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabelVmRes = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private Border border2;
	private JButton jButtonBrowse = new JButton();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	/**
	 * Public so that a per-server instance can read the common instance's current VM name in init.
	 */
	public JTextField jTextField1 = new JTextField();
	private Border border3;
	private Border border4;
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();

	/**
	 * コンストラクタ
	 * @param wiz true=ウィザードモード
	 */
	public TabMonResParamWinvmw(boolean wiz) {
		wizard = wiz;
		try {
			// Any exception from building the layout is printed and construction continues with
			// whatever was built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * コンストラクタ
	 * @param head サイドバーより生成したPanel([CalnotiaHead]の参照)
	 */
	public TabMonResParamWinvmw(CalnotiaHead head, String name, String type){
		// Does not call jbInit, so this instance has no child components and serves only
		// getTarget.
		clpHead = head;
		monName = name;
		monType = type;
	}

	/**
	 * [Virtual Machine監視]の監視対象の取得.
	 * @return 監視対象のVM名を格納した配列、取得できない場合はnull
	 */
	public String[] getTarget(){

		String[] ret = {null};

		// 文字列取得用のインスタンスを生成する
		CalnotiaCfgMonRes cfgMon =
			new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		// Uses the getProperty form without a server name, unlike init, which passes svName.
		String tmp = cfgMon.getProperty(pathObj);

		if ( tmp == null ) {
			return null;
		} else {
			ret[0] = tmp;
			return ret;
		}
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,0,35);
		border3 = BorderFactory.createEmptyBorder(5,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,0,0,5);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		// Two rows: jPanel2 holds only padding, and jPanel3 holds the label with the field and
		// button.
		gridLayout1.setRows(2);
		jPanel2.setLayout(borderLayout2);
		jLabelVmRes.setBorder(border4);
		jLabelVmRes.setPreferredSize(new Dimension(200, 15));
		jLabelVmRes.setLabelFor(jTextField1);
		jLabelVmRes.setText("Virtual Machine Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBrowse_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		jPanel4.setBorder(border3);
		// The user cannot type here; the text changes only in init or after a Browse selection.
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelVmRes, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);
	}

	/** 初期化 */
	private void init(){

		// Needs clpHead, and in wizard mode applyBtn, both of which openCB assigns just before
		// calling init.
		ResourceBundle rb = clpHead.getI18N();

		// 国際対応　ラベル設定
		CalnotiaI18N.setBundle(jLabelVmRes,rb, this.getClass().toString(),"jLabelVmRes");
		CalnotiaI18N.setBundle(jButtonBrowse,rb, this.getClass().toString(),"jButtonBrowse");

		// ウィザードのときは初期値の設定
		if( wizard ){
			if ( isPerSv ) {
				// 共通タブで選択されているVMを引き継ぐ
				if ( tabSv != null ) {
					// A per-server tab in the wizard starts from the VM chosen on the common tab.
					jTextField1.setText(tabSv.jTextField1.getText());
				}
				// 一度使った変数は、後で他で使わないようにすぐに削除する
				tabSv = null;
			}
			else {
				// VM名
				jTextField1.setText("");
			}
		}
		// プロパティの場合
		else {
			CalnotiaCfgMonRes mon =
				new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);

			// VM名
			jTextField1.setText(mon.getProperty(pathObj, svName));
		}

		// This snapshot is what the Browse handler compares against to decide whether anything
		// changed.
		textFieldBK1 = jTextField1.getText();

		// 参照ボタンは表示しない
		jButtonBrowse.setVisible(false);

		// ウィザードのときは入力有無で追加ボタンを切り替える
		if ( wizard ) {

			// Whitespace-only text counts as empty, so for example "  " keeps the Add button
			// disabled.
			if ( jTextField1.getText().trim().length() == 0 ){
				applyBtn.setEnabled(false);
			}
			else {
				applyBtn.setEnabled(true);
			}
		}
	}

	public void openCB(JButton btn, CalnotiaHead head,
			String name, String type, String serverName){

		monName = name;
		monType = type;
		svName = serverName;

		// 初回のみ初期化する
		if (applyBtn == null) {
			// A non-null applyBtn marks the panel as initialized, so later calls only refresh the
			// names and server.
			applyBtn = btn;
			clpHead = head;

			// A null or zero-length server name means the common tab; any other value means a
			// per-server tab.
			if( null != serverName && 0 < serverName.length() ){
				isPerSv = true;
				// The cast requires the common tab to be an instance of this same class.
				tabSv = (TabMonResParamWinvmw)(clpHead.getCommonTab());
			}

			init();
		}

		//フォーカスセット　各コントロールにフォーカスをセットする
		if( wizard ){
			jButtonBrowse.requestFocusInWindow();
		}
	}

	/**
	 * 適用前の処理.
	 * @return true
	 */
	public boolean applyBeforeCB(){
		return true;
	}

	public void applyCB(){

		CalnotiaCfgMonRes cfgMon =
			new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);

		// The field's text is written for svName on every apply, whether or not it changed.
		setVMObject(cfgMon, jTextField1.getText(), svName);
	}

	public boolean closeCB(){
		return true;
	}

	/**
	 * cfgMonへのRelationの追加/更新を行います.
	 * @param		cfgClus				クラスタConfigの保持クラス
	 * @param		vmwName				VMW名
	 * @param		vmName				VM名
	 * @param		serverName			サーバ名
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus,
			String vmwName, String vmName, String serverName){

		//監視リソースに設定するリレーションの名前
		String pathName = "relation/name";//監視：リレーション名
		// Both the relation name and the target get the VM name, with the relation type "rsc".
		String pathType = "relation/type";//監視：リレーション種別
		String pathTarget = "target";
		String pathTiming = "polling/timing";
		// vmwの監視リソース名
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
				cfgClus, vmwName, "vmw");

		//リレーションのリソース種別
		cfgMon.setProperty(pathType, "rsc");
		//リレーション名(監視リソース名)
		cfgMon.setProperty(pathName, vmName);
		//ターゲット名(監視リソース名)
		cfgMon.setProperty(pathTarget, vmName);
		//監視タイミング
		cfgMon.setProperty(pathTiming, Integer.toString(1));
		//VM名
		setVMObject(cfgMon, vmName, serverName);
	}

	/**
	 * Shared by applyCB and setRelation, so both write the VM name to the same key with the same
	 * server scoping.
	 */
	private static void setVMObject(
			CalnotiaCfgMonRes cfgMon, String vmName, String serverName) {

		//Virtual Machine Resource
		cfgMon.setProperty(pathObj, vmName, serverName);
	}

	/**
	 * 「Browse」ボタンアクション.
	 * 項目の変更を行う
	 * @param	e ActionEvent
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e) {

		// Browseダイアログ 呼び出し
		CalnotiaHead h = this.clpHead;
		// The Browse dialog is parented on the dialog that clpHead reports for this panel and is
		// shown through clpHead.showDialog.
		Dialog owner = h.getOwnerDialog(this);

		// The dialog receives the current text, this monitor's type and the type filter "vm".
		PropMonitorResBrowse dlg = new PropMonitorResBrowse(
				owner,
				h,
				jTextField1.getText(), //現在設定されている値をダイアログへ受け渡される
				this.monType,/*監視リソース種別*/
				"vm",/*抽出する監視リソースのリソース種別*/
				CalnotiaHead.getLabelForMsg(jLabelVmRes.getText()) /* ラベル */
		);

		this.clpHead.showDialog(owner, dlg);

		// When the user cancels, the field, the apply button and the snapshot stay unchanged.
		if ( !dlg.selectedOK ){
			// 選択していないので、リターン
			return;
		}

		// The check compares the result against the snapshot rather than the field, and picking
		// the same value again leaves the button state alone.
		if ( this.textFieldBK1.equals(dlg.selectedItem) ){
			// 変化なし
			return;
		}
		// 値の変化
		jTextField1.setText(dlg.selectedItem);

		if ( wizard ) {
			// In the wizard, Add depends on the text not being blank; in properties mode any
			// change enables Apply.
			applyBtn.setEnabled( jTextField1.getText().trim().length() != 0 );
		}
		else {
			applyBtn.setEnabled(true);
		}

		// 編集前の値
		this.textFieldBK1 = dlg.selectedItem;
	}
}
