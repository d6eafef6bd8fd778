/*
 * Shows one cluster setting, whether mount and unmount are excluded, as a check box stored as 1
 * (on) or 0 (off). The first openCB call saves the helper and apply button and runs init. init
 * loads the value, which is the policy default in the wizard and the current setting in the tree
 * view. It keeps that value as a backup and disables the controls when the helper's isSSS returns
 * true. applyCB writes the check box state back and refreshes the backup; the Initialize button
 * compares against the backup to decide whether to enable the apply button.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * マウント・アンマウント除外
 *
 */
public class TabClusExclusion extends JPanel implements CalnotiaPlugIF {
	/** ウィザード画面はtrue */
	private boolean wizard = true;
	/**
	 * Set by the first openCB call; while it is null, openCB runs init, so setup runs once.
	 */
	private JButton applyBtn = null;
	/** ヘルパー系のクラス　Class for helper */
	private CalnotiaHead clpHead  = null;
	/** 初回表示だった場合true　If it is first time for display, becomes true */
	private boolean isFirst = true;
	/** パラメータのパス　Parameter paths */
	private String pathExclusion = "cluster/exclusion";
	/**
	 * Full key cluster/exclusion/mount, read by valueSet and written by applyCB.
	 */
	private String pathMount     = pathExclusion + "/" + "mount";
	/** チェックボックスの保存値 */
	private boolean jCheckBoxMountUmountExcBK = false;
	/**
	 * Stored values: 1 selects the check box, 0 clears it.
	 */
	private static final int CLP_EXCLUSIONMOUNT_ON  = 1;
	private static final int CLP_EXCLUSIONMOUNT_OFF = 0;

	/**
	 * Set by init to this panel in the wizard or to the owning dialog in the tree view.
	 */
	private Component parent;
	private Dialog owner = null;
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border1;
	private JPanel jPanel3 = new JPanel();
	private JButton jButtonInitialize = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JCheckBox jCheckBoxMountUmountExc = new JCheckBox();
	/** Border */
	Border border2 = BorderFactory.createEmptyBorder(10,0,0,0);

	/**
	 * マウント・アンマウント除外
	 * @param wiz ウィザード画面(true)／ツリービュー画面(false)
	 */
	public TabClusExclusion(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {

		border1 = BorderFactory.createEmptyBorder(0,10,0,5);

		this.setLayout(borderLayout1);
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerformed(e);
			}
		});
		jPanel3.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(1);
		jPanel5.setLayout(borderLayout3);
		jPanel5.setBorder(border1);
		jPanel1.setLayout(borderLayout5);

		jPanel1.setBorder(border2);
		jPanel1.setMinimumSize(new Dimension(176, 73));
		jPanel1.setPreferredSize(new Dimension(176, 130));

		jCheckBoxMountUmountExc.setText("Mount,Umount Exclusion(M)");
		jCheckBoxMountUmountExc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxMountUmountExc_actionPerformed(e);
			}
		});

		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jPanel5, null);
		jPanel5.add(jCheckBoxMountUmountExc, BorderLayout.CENTER);
		this.add(jPanel3,  BorderLayout.SOUTH);
		jPanel3.add(jButtonInitialize, null);
	}

	/**
	 * 初期化
	 * 最初にリソースバンドルの読み込み、その後パラメータの設定を行う
	 */
	private void init() {

		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle(jCheckBoxMountUmountExc, rb, this.getClass().toString(), "jCheckBoxMountUmountExc");

		/* value */
		valueSet(wizard);
		// The wizard passes true to valueSet so a new configuration starts from the policy
		// default, and the tree view passes false to show the current setting. The loaded state
		// becomes the backup.
		jCheckBoxMountUmountExcBK = jCheckBoxMountUmountExc.isSelected();

		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
		// When isSSS returns true, both controls are disabled and the value can only be viewed.
		if (clpHead.isSSS()) {
			jButtonInitialize.setEnabled(false);
			jCheckBoxMountUmountExc.setEnabled(false);
		}
	}

	/**
	 * 表示処理
	 * @param btn 登録ボタン(Apply、Next)
	 * @param head ヘルパー系のクラス　Class for helper
	 * @param name クラス名称
	 * @param type クラスタ種類
	 * @param serverName サーバ名称
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String
		type, String serverName) {

		/** If at first display */
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
		// In the wizard this runs on every display, not only the first. The apply/next button
		// follows checkInputData, which always passes, and focus moves to the check box.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jCheckBoxMountUmountExc.requestFocusInWindow();
		}
	}

	/**
	 * 適用前のチェックを行う
	 * @return このチェックをパスするとtrue　If this check is passed, becomes true
	 */
	public boolean applyBeforeCB() {
		return true;
	}

	/**
	 * データをセットする
	 */
	public void applyCB() {
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		// Written as the text "1" or "0", the form valueSet parses.
		if (jCheckBoxMountUmountExc.isSelected()) {
			ctClus.setProperty(pathMount, Integer.toString(CLP_EXCLUSIONMOUNT_ON));
		} else {
			ctClus.setProperty(pathMount, Integer.toString(CLP_EXCLUSIONMOUNT_OFF));
		}

		// Refreshing the backup makes a later Initialize compare against what was just applied.
		jCheckBoxMountUmountExcBK = jCheckBoxMountUmountExc.isSelected();
	}

	/**
	 * 取り消し処理　closed
	 * @return true
	 */
	public boolean closeCB() {
		return true;
	}


	/**
	 * 出力ファイル対象となるパスの獲得
	 * @return null
	 */
	public String[] getTarget() {
		return null;
	}

	/**
	 * データを表示する時
	 * @param isPlicySet trueならポリシーの値、falseなら現在の設定値を表示する
	 */
	void valueSet(boolean isPlicySet) {

		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

		String strMount = null;
		if (isPlicySet) {
			strMount = ctClus.getPolicyProperty(pathMount);
		} else {
			strMount = ctClus.getProperty(pathMount);
		}

		// A missing or blank value falls back to "1" (excluded) and is logged, so the check box
		// still gets a state.
		if (strMount == null || strMount.trim().length() == 0) {
			strMount = "1";
			clpHead.LOG(1, "Parameter can't find from policy : " + pathMount );
		}

		// Values other than 0 and 1 match no case and leave the check box as it was; a non-numeric
		// string makes parseInt throw NumberFormatException.
		switch (Integer.parseInt(strMount)) {
		case CLP_EXCLUSIONMOUNT_OFF:
			jCheckBoxMountUmountExc.setSelected(false);
			break;
		case CLP_EXCLUSIONMOUNT_ON:
			jCheckBoxMountUmountExc.setSelected(true);
			break;
		}

	}


	/**
	 * 入力データチェック
	 * @return 入力値が正しいとtrue
	 *          Input values are valid, becomes true
	 */
	private boolean checkInputData() {
		return true;
	}

	/**
	* Initializeボタン
	* 全ての項目に対してポリシーファイルからデータを取得する
	*/
	void jButtonInitialize_actionPerformed(ActionEvent e) {
		// setSelected raises no action event, so the change check happens here. Example: with
		// backup true, a policy value of 1 gives the same state and the apply button is left
		// alone. A policy value of 0 differs and enables it in the tree view.
		valueSet(true);
		if (wizard) return;
		if (jCheckBoxMountUmountExcBK == jCheckBoxMountUmountExc.isSelected()) {
			return;
		}
		applyBtn.setEnabled(true);
	}

	/**
	 * チェックボックス動作
	 */
	void jCheckBoxMountUmountExc_actionPerformed(ActionEvent e) {
		jCheckBoxs_actionPerformed();
	}

	void jCheckBoxs_actionPerformed() {
		// Any user toggle after the first display enables apply in the tree view, even one back to
		// the saved state; in the wizard, openCB sets the button.
		if (isFirst) return;
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

}
