/*
 * Panel used as one plug-in tab of a resource's detail view: it lays out a seven-row parameter
 * area with a Tuning button below and supplies the openCB, applyBeforeCB, applyCB and closeCB
 * callbacks. The first openCB call stores the Apply button and head and runs init, so init never
 * runs before a head is present; later calls only refresh the resource, type and server names.
 * Tuning shows a PropResDetailTurnDisk that in wizard mode is created once and shown again on
 * later clicks, and is recreated on each click otherwise. applyCB writes its tuning data back only
 * in wizard mode and only after that dialog reported OK.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import pridenia.ClpPluginData;
import pridenia.ParameterPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * リソース詳細のタブ（プラグイン）を表すクラス。
 */
public class TabPlugIN extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();

	// パラメータが表示されるパネル
	private JPanel jPanel1 = new JPanel();

	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel7 = new JPanel();	
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	
	// ウィザードかどうかのフラグ
	private boolean wizard = true;

	private JButton applyBtn = null;	
	/** リソースを管理しているクラス */
	private CalnotiaHead clpHead = null;
	/** リソース名 */
	private String resName = null;	
	/** リソース種類 */
	private String resType = null;
	/** 最初にオープンされたか */
	private boolean isFirst = true;
	private Dialog owner = null;
	private Component parent;
	
	private String svName = null;
	
	// ウィザード時は、一度作成したチューニングダイアログを保持しておく
	// default
	private PropResDetailTurnDisk dlgTuning = null;
	// backup
	private PropResDetailTurnDisk dlgTunBak = null;

	// コンストラクタ
	public TabPlugIN(boolean wiz, String group) {
		// ウィザードかどうか
		wizard = wiz;
		// Only the layout is built here; the head and resource names arrive later through openCB.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public TabPlugIN(CalnotiaHead head, String name, String type) {
		// Unlike the other constructor this one skips jbInit and leaves wizard at its default of
		// true.
		clpHead = head;
		resName = name;
		resType = type;
	}
	
	public String[] getTarget() {
		// Returns a one-element array holding the property read from a fresh CalnotiaCfgRes for
		// this resource, or null when that property is null, so the array never carries a null
		// element.
		String[] ret = {null};
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp = res.getProperty("");
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	/**
	 *  グラフィック関係の初期化
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// One column of seven rows fixes the grid; parameter panels added to jPanel1 fill it top
		// to bottom.
		gridLayout1.setRows(7);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel7.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel7.add(jButtonTuning, null);
		// パラメータパネルを上部、ボタンパネルを下部に配置
		add(jPanel1, BorderLayout.NORTH);
		add(jPanel7, BorderLayout.SOUTH);

	}

	/**
	 * （グラフィックス中心の）初期化処理。主に画面を開いたときに呼び出される。
	 */
	private void init() {
		// for debug
		clpHead.LOG(8, getClass().getName() + " :: " + "applyBtn1=" + applyBtn.isEnabled());

		ResourceBundle rb = clpHead.getI18N();

		// 各種ボタンの表示文字を設定する
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");

		new CalnotiaCfgRes(clpHead.getCfgCluster(),
						  resName,
						  resType);

		// for debug
		clpHead.LOG(8, getClass().getName() + " :: " + "applyBtn2=" + applyBtn.isEnabled());
		
		if (wizard) {
		}

		// wizard 時は、それぞれのタブで独自の親を持つ。
		if (wizard) {
			// In wizard mode the tab itself is the parent; otherwise the owner dialog is looked up
			// through clpHead, which openCB sets before calling init.
			parent = this;
		}
		else {
			parent = clpHead.getOwnerDialog(this);
		}
	}	

	/**
	 * ウィジェットを初期化
	 */	
	private void initGui(ClpPluginData pData) {
		pData = new ClpPluginData(clpHead, 0, resType);
		
		int paramNum = pData.getPluginCountViewMain();
		ParameterPanel[] panels = new ParameterPanel[paramNum];
		int mainCnt = 0;
		// Parameter indexes run from 1 to getPluginCount inclusive; only display type 1 gets a
		// panel, and mainCnt packs them densely into the array sized by getPluginCountViewMain.
		for (int i=1; i<=pData.getPluginCount(); i++) {
			int paramDispType = pData.getDispType(i);
			// メイン画面に表示するパラメータのみパネルを作成する
			if (paramDispType == 1) {
				panels[mainCnt] = new ParameterPanel(pData, i);
				jPanel1.add(panels[mainCnt], null);
				mainCnt++;
			}
		}
	}
	
	/**
	 * ダイアログのタブを開いたときに、データの読み込みを要求されたときに呼び出される
	 */	
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// リソース名をセット
		resName = name;
		// リソース種類をセット
		resType = type;
		
		svName = serverName;
		
		// （最初の一度目のみ）
		if (applyBtn == null) {
			// A null applyBtn marks the first open, so btn and head are taken only then and later
			// calls ignore those two arguments.
			applyBtn = btn;
			clpHead = head;
			// 初期化
			init();
			isFirst = false;
		}
		
		// apply ボタン制御
		if (wizard) {
			// In wizard mode Apply is enabled from checkInputData on every open, and that check
			// returns true.
			applyBtn.setEnabled(checkInputData());
		}
	}
	
	/**
	 * OK ボタンが押されたなど、データの保存を要求されたときに、その実行直前に呼び出される。
	 */
	public boolean applyBeforeCB() {
		return true;
	}	

	/**
	 * OK ボタンを押下したなど、データの保存を要求されたときに呼び出される。
	 */
	public void applyCB() {
		new CalnotiaCfgRes(clpHead.getCfgCluster(),
						  resName,
						  resType);
		
		// チューニングパラメータ値を設定
		if (dlgTuning != null && wizard) {
			// Tuning values are applied only in wizard mode and only when the tuning dialog was
			// closed with OK.
			if (dlgTuning.isOK()) {
				dlgTuning.setTuningData(resName, resType);
			}
		}
	}
	
	/**
	 * ダイアログを閉じる時に呼ばれる
	 */
	public boolean closeCB() {
		return true;
	}
	
	/** tuningボタンを押したイベント */
	void jButtonTuning_actionPerformed(ActionEvent e) {
		
		// ウィザードモードの場合には、最初だけ新しいダイアログを作成して、すでに作成済みの場合には前のダイアログを再度開く
		if (wizard) {
			if (dlgTuning == null && dlgTunBak == null) {
				dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
			}		
		}
		else {
			dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);		
		}

		// On later wizard clicks the same dialog object is shown again, so whatever state it holds
		// from earlier input is kept.
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);

	}

	/** apply ボタンの制御を行う */
	private boolean checkInputData() {
		boolean ret = true;
		return ret;
	}

	public CalnotiaHead getCalnotiaHead() {
		return clpHead;
	}

}
