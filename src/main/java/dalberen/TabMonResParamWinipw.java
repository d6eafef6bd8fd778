/*
 * Builds a settings tab that edits a list of IP addresses and a ping timeout in milliseconds for a
 * monitor resource, and writes them into the cluster configuration through CalnotiaCfgMonRes. The
 * boolean constructor lays out the widgets, and openCB then runs init once to load values. In
 * wizard mode the timeout comes from policy defaults and the list starts empty; in edit mode both
 * come from the current settings. Add, Edit and Remove change only the table model, while the
 * caret and focus listeners keep the apply button in step. applyBeforeCB validates the input, then
 * applyCB compares it with the snapshots in ipBK and textFieldBK1 and rewrites the stored values
 * only when something changed.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.CalnotiaXML;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * <p>タイトル: TabMonResParamWinipw</p>
 * <p>説明: IP監視リソース設定のタブコンポーネントです。</p>
 *
 */
public class TabMonResParamWinipw extends JPanel implements CalnotiaPlugIF {
	/** ウィザードフラグ */
	private boolean  wizard = true;
	/** OKボタンのリファレンス */
	private JButton applyBtn = null;
	/** CalnotiaHeadのインスタンス */
	private CalnotiaHead clpHead = null;
	/** リソース名 */
	private String monName = null;
	/** モニタリソース種別 */
	private String monType = null;
	/** リソースの最初の値 */
	private Vector       ipBK = new Vector();
	/**
	 * Timeout text as last loaded or saved; applyCB and jTextField1_caretUpdate compare the field
	 * against it to detect an edit.
	 */
	private String       textFieldBK1 = null;
	/** IPアドレス一覧のパス */
	private String pathIPAddress = "parameters/list";
	/** Ping タイムアウトのパス */
	private String pathPingTO = "parameters/pingtimeout";
	/** 親コンポーネント */
	private Component parent;
	/** Ping TimeOut の最小値 */
	private static final int CLP_PINGTO_MIN = 1;
	/** Ping TimeOut の最大値 */
	private static final int CLP_PINGTO_MAX = 999999;
	/** Ping TimeOut の最大文字数 */
	private static final int CLP_PINGTO_LEN = 6;

	/** レイアウトのためのコンポーネント */
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel       jPanel1       = new JPanel();
	private JLabel       jLabel1       = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel       jLabel2       = new JLabel();
	private Border       border1;
	private JPanel       jPanel2       = new JPanel();
	private JPanel       jPanel3       = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel       jLabelIPAdd   = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JScrollPane  jScrollPane1  = new JScrollPane();
	private JPanel       jPanel4 = new JPanel();
	/** テーブルの列名 */
	private String[] colName = {"Address"};
	/**
	 * Cells are read-only, so the list changes only through the Add and Edit dialogs or through
	 * Remove.
	 */
	private DefaultTableModel jDTaM1  = new DefaultTableModel(colName,0) {
			public boolean isCellEditable(int row,int column){
				return false;
			}};
	private JTable jTable1 = new JTable(jDTaM1);
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel       jPanel5 = new JPanel();
	private GridLayout   gridLayout1 = new GridLayout();
	private JButton      jButtonAdd = new JButton();
	private JButton      jButtonRemove = new JButton();
	private JButton      jButtonEdit = new JButton();
	private Border       border2;
	private Border       border3;
	private Border       border4;
	private JPanel       jPanel6 = new JPanel();
	private GridLayout   gridLayout2 = new GridLayout();
	private JPanel       jPanel7 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel       jLabelPingTo = new JLabel();
	private JPanel       jPanel8 = new JPanel();
	private JLabel       jLabelPingToSec = new JLabel();
	private JTextField   jTextField1 = new JTextField();
	private Border       border6 = BorderFactory.createEmptyBorder(20,15,20,0);

	/**
	 * ClusterPro Manager用コンストラクタ
	 *
	 * 引数を受け取り、ClusterPro Manager用のコンポーネントであることを識別します。
	 * @param wiz ウィザードフラグ
	 */
	public TabMonResParamWinipw(boolean wiz) {
		// Only this constructor builds the widgets; an exception from jbInit is printed and leaves
		// the panel partly built.
		wizard = wiz;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * キャラクタWebManager用コンストラクタ
	 *
	 * 引数を受け取り、キャラクタWebManager用のコンポーネントであることを識別します。
	 * @param head CalnotiaHeadのインスタンス
	 * @param name リソース名
	 * @param type モニタリソース種別
	 */
	public TabMonResParamWinipw(CalnotiaHead head, String name, String type) {
		// Stores context only and builds no widgets; getTarget needs nothing beyond these three
		// fields.
		clpHead = head;
		monName = name;
		monType = type;
	}

	/**
	 * 監視対象の配列を取得します。
	 *
	 * @return 監視対象の配列
	 * 　　　　　　nullは、このリソースが監視対象を持たないことを表します。
	 */
	public String[] getTarget() {
		//設定情報の読み込み
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), monName, monType
			);
		String[] ret = {null};
		StringBuffer sb = null;
		// IPリストを読み込む
		ArrayList enumList = mon.openEnum(pathIPAddress);
		for (int i=0; i<enumList.size(); i++) {
			String tmp = mon.getEnumProperty(enumList, i, "ip");
			if (tmp != null) {
				if (sb == null) {
					sb = new StringBuffer(tmp);
				}
				else {
					sb.append(", " + tmp);
				}
			}
		}
		mon.closeEnum(enumList);
		if (sb == null) {
			return null;
		}
		ret[0] = sb.toString();
		return ret;
	}

	/**
	 * Lays out the address table with its Add, Remove and Edit column above the timeout row, and
	 * wires the listeners; most texts set here are defaults that init later replaces from the
	 * resource bundle.
	 */
	private void jbInit() throws Exception {
		//フォーマットの設定
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,5,10);
		border3 = BorderFactory.createEmptyBorder(0, 0,5, 0);
		border4 = BorderFactory.createEmptyBorder(0,15,0,15);
		this.setLayout(borderLayout1);
		jLabel1.setPreferredSize(new Dimension(128,17));
		jPanel1.setLayout(borderLayout2);
		jPanel1.setBorder(border1);
		jPanel2.setLayout(borderLayout3);
		jLabelIPAdd.setLabelFor(jTable1);
		jLabelIPAdd.setText("IP address list(I)");
		jPanel3.setLayout(borderLayout4);
		jPanel4.setLayout(borderLayout5);
		jPanel5.setLayout(gridLayout1);
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		// One column of three rows, one row for each button.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(5);
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jPanel2.setBorder(border2);
		jPanel3.setBorder(border3);
		jPanel5.setBorder(border4);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel6.setLayout(gridLayout2);
		jPanel7.setLayout(borderLayout6);
		jLabelPingTo.setLabelFor(jTextField1);
		jLabelPingTo.setText("Ping Timeout");
		jLabelPingToSec.setPreferredSize(new Dimension(70, 15));
		jLabelPingToSec.setText("msec");
		jTextField1.setPreferredSize(new Dimension(64, 21));
		jTextField1.setText("");
		jTextField1.setHorizontalAlignment(JTextField.RIGHT);
		// The caret listener reacts while the user types, and the focus listener refills an
		// emptied field when focus leaves it.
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
		jPanel7.setBorder(border6);

		//コンポーネントの貼り付け
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jLabel2, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabelIPAdd, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1,  BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel2.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(jPanel5,  BorderLayout.NORTH);
		jPanel5.add( jButtonAdd, null);
		jPanel5.add( jButtonRemove, null);
		jPanel5.add( jButtonEdit, null);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jPanel7);
		jPanel7.add(jLabelPingTo, BorderLayout.CENTER);
		jPanel7.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(jTextField1);
		jPanel8.add(jLabelPingToSec);
	}

	/**
	 * コンポーネントを初期化します。
	 */
	private void init() {
		// Needs clpHead, which openCB stores before calling this method.
		ResourceBundle rb = clpHead.getI18N();

		// ラベルの設定
		CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jLabelIPAdd, rb, getClass().toString(), "jLabelIPAdd");
		CalnotiaI18N.setBundle(jLabelPingTo, rb, getClass().toString(), "jLabelPingTo");
		CalnotiaI18N.setBundle(jLabelPingToSec, rb, getClass().toString(), "jLabelPingToSec");
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");

		clpHead.LOG(8, "this.getClass().toString():" + getClass().toString());

		//テキストフィールドのフォーマットを設定
		jTextField1.setDocument(
			new CalnotiaTextFormat(
					CalnotiaTextFormat.FmtNumeric, CLP_PINGTO_LEN
				)
			);

		//設定情報の読み込み
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), monName, monType
			);
		//Ping タイムアウトを設定
		if (wizard) {
			// Wizard mode shows the policy default and edit mode the stored value; either way the
			// shown text becomes the snapshot in textFieldBK1.
			jTextField1.setText(mon.getPolicyProperty(pathPingTO));
		}
		else {
			jTextField1.setText(mon.getProperty(pathPingTO));
		}
		textFieldBK1 = jTextField1.getText();

		// 単一選択モードにする
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Only edit mode loads existing addresses; ipBK mirrors the table row for row so applyCB
		// can compare them by index.
		if (wizard == false) {
			// IPリストを読み込む
			ArrayList enumList = mon.openEnum(pathIPAddress);
			ipBK.clear();
			for (int i=0; i<enumList.size(); i++) {
				String[] row = {null};
				row[0] = mon.getEnumProperty(enumList, i, "ip");
				WinTable.addRow(jDTaM1, row, 0);
				ipBK.add(row[0]);
			}
			mon.closeEnum(enumList);
		}
		// Preselects the first row so Edit and Remove work without a click; in wizard mode the
		// table is still empty here.
		if (jDTaM1.getRowCount() > 0) {
			jTable1.setRowSelectionInterval(0, 0);
		}

		// parent owns the message boxes: the panel itself in wizard mode, the enclosing dialog
		// otherwise.
		if (wizard) {
			parent = this;
		}
		else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * データをロードすべき時に呼び出されます。
	 *
	 * このタブを表示すべき状態になるとこのメソッドが呼び出されます。
	 * <code>init()</code>メソッドによる初期化以外は行わないでください。
	 * @param btn OKボタンのリファレンス
	 * @param head CalnotiaHeadのインスタンス
	 * @param name リソース名
	 * @param type モニタリソース種別
	 * @param serverName サーバ名(例:server1)
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Name and type are refreshed on every call, but a null applyBtn marks the first call, so
		// the head is stored and init runs only once.
		monName = name;
		monType = type;
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		// In wizard mode each showing re-evaluates the apply button, then focuses Add for an empty
		// list, or Edit with the first row selected.
		if (wizard) {
			applyBtn.setEnabled( checkInputData() );
			if (jDTaM1.getRowCount() == 0) {
				jButtonAdd.requestFocusInWindow();
			}
			else {
				jButtonEdit.requestFocusInWindow();
				jTable1.setRowSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * 「OK」及び「適用」ボタンによるデータ更新以前に呼び出されます。
	 *
	 * 更新前のデータの整合性チェックを行う場合は、ここでチェックし、false を返すようにしてください。
	 * @return false : 更新を行わない / true : 更新を行う
	 */
	public boolean applyBeforeCB() {
		// Passing null reuses the focus-lost handling, which ignores its event, so a blank field
		// is refilled with the stored or policy value before validation.
		jTextField1_focusLost(null);
		if (!CalnotiaUtil.checkNumeric(clpHead, parent,
		        clpHead.getTabTitle(wizard, this), jTextField1)) {
			return false;
		}
		// Only the lower bound is compared here; for a value of 0, message 35 is shown with the
		// arguments 1, 999999 and the label text.
		if (Integer.parseInt(jTextField1.getText()) < CLP_PINGTO_MIN) {
			String[] msgArgs = new String[3];
			msgArgs[0] = Integer.toString(CLP_PINGTO_MIN);
			msgArgs[1] = Integer.toString(CLP_PINGTO_MAX);
			msgArgs[2] = CalnotiaHead.getLabelForMsg(jLabelPingTo.getText())[0];
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
			                     msgArgs, 35);
			return false;
		}
		// At least one address is required before saving.
		if (jDTaM1.getRowCount() == 0) {
			WinMsgBox.showDialog(clpHead, parent, 5505);
			return false;
		}
		return true;
	}

	/**
	 * 「OK」ボタンを押下したときに呼び出されます。
	 *
	 * 設定された内容を内部に保持し、その後保存しようとします。
	 * 引数として与えられたコンポーネントの保持内容を更新するのみです。
	 */
	public void applyCB() {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), monName, monType
		);
		// Example: ipBK {a, b} and table {a, c} have the same size, the loop stops at index 1 and
		// everything is rewritten; an unchanged timeout and list return before any write.
		boolean flagChange = false;
		int sizeOld = ipBK.size();
		int sizeNew = jDTaM1.getRowCount();
		//Ping タイムアウト
		if(!textFieldBK1.equals(jTextField1.getText()) ) {
				flagChange = true;
		}
		//IpList
		if (sizeOld == sizeNew) {
			clpHead.LOG(8, getClass().getName() + " :: " + "IpNum=OldIpNum check start");
			for(int i=0; i<sizeOld; i++){
				clpHead.LOG(8, getClass().getName() + " :: " + "  checking  ["+ipBK.get(i).toString()+"]  ["+jDTaM1.getValueAt(i,0).toString()+"]");
				if(!ipBK.get(i).toString().equals(jDTaM1.getValueAt(i,0).toString()) ){
					clpHead.LOG(8, getClass().getName() + " :: " + "change flag = true!!");
					flagChange = true;
					break;
				}
			}
		}
		else {
			flagChange = true;
		}
		clpHead.LOG(8, getClass().getName() + " :: " + "change flag = " + flagChange);

		if (flagChange == false) {
			return;
		}
		// The timeout is written whenever anything changed, even when only the list did.
		mon.setProperty(pathPingTO, jTextField1.getText());
		// テーブルを消す(タグを動的に生成しているため)
		ArrayList enumDel = mon.openEnum(pathIPAddress);
		for (int i=0; i<enumDel.size(); i++) {
			mon.removeEnumElement(enumDel, i);
		}
		mon.closeEnum(enumDel);
		// テーブルを再生成する
		ipBK.clear();
		// Row i is written under id i+1, so ids run from 1 to n in table order, and ipBK is
		// rebuilt in the same order.
		for(int i=0; i<sizeNew; i++) {
			// エレメントを追加する
			mon.setAttribute(pathIPAddress, "id", Integer.toString(i+1));
			// エレメントをセットする
			String key = CalnotiaXML.makeAttribPath(
	                           pathIPAddress, "id", Integer.toString(i+1) ) + "/";
			mon.setProperty(key + "ip", jDTaM1.getValueAt(i, 0).toString());
			ipBK.add(jDTaM1.getValueAt(i, 0).toString());
		}
		// Refreshing both snapshots makes a second apply without edits return early.
		textFieldBK1 = jTextField1.getText();
	}

	/**
	 * 「閉じる」ボタンを押下したときに呼び出されます。
	 *
	 * このメソッドでは各プラグインに処理を譲るのみで、何も行いません。
	 * @return false:クローズさせない(ダイアログを閉じない) / true:クローズさせる(ダイアログを閉じる)
	 */
	public boolean closeCB() {
		return true;
	}


	/**
	 * Add ボタンが押されたときに呼び出されます。
	 *
	 * PropServerLanIF を呼び出し、追加されたアドレスを一覧に加えます。
	 * @param e ActionEvent
	 */
	void jButtonAdd_actionPerformed(ActionEvent e) {
		// 登録可能な IP アドレス数のチェックを行う
		if (jDTaM1.getRowCount() >= 8) {
			// At most 8 addresses are accepted; the limit is passed as the argument of message
			// 6504.
			String[] msg = {null};
			msg[0] = Integer.toString(8);
			WinMsgBox.showDialog(clpHead, parent, msg,
					6504);
			return;
		}
		// The dialog opens with empty text, and only a confirmed change adds a row.
		Dialog owner = clpHead.getOwnerDialog(this);
		PropServerLanIF dlg = new PropServerLanIF(
				owner, clpHead, "", true, PropServerLanIF.OPTION_SVNAME);
		clpHead.showDialog(owner, dlg);
		if (dlg.isChanged()) {
			String[] row = {null};
			row[0] = dlg.getText();
			WinTable.addRow(jDTaM1, row, 0);
			// Wizard mode recomputes the apply state, while edit mode simply enables the button.
			if (wizard) {
				applyBtn.setEnabled( checkInputData() );
			}
			else {
				applyBtn.setEnabled(true);
			}
			// When the first address goes into an empty table it is selected, so Edit and Remove
			// act on it.
			if (jDTaM1.getRowCount() == 1) {
				jTable1.setRowSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * Remove ボタンが押されたときに呼び出されます。
	 *
	 * 選択された一覧のアドレスを消去します。
	 * @param e ActionEvent
	 */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		// テーブルなければ何もしない
		if (jDTaM1.getRowCount() <= 0) {
			return;
		}
		// 選択されているインデックスを取得
		int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0) {
			return;
		}
		// 選択された行を削除
		jDTaM1.removeRow(selNo);
		// Keeps the same index selected after removal, or the previous index when the last row
		// went: removing index 2 of 3 rows leaves 2 rows and selects index 1.
		if (jDTaM1.getRowCount() > 0) {
			if (selNo >= jDTaM1.getRowCount()) {
				selNo--;
			}
			jTable1.setRowSelectionInterval(selNo, selNo);
		}
		if (wizard) {
			applyBtn.setEnabled( checkInputData() );
		}
		else {
			applyBtn.setEnabled( true );
		}
	}

	/**
	 * Edit ボタンが押されたときに呼び出されます。
	 *
	 * アドレス一覧を編集します。
	 * PropServerLanIF を呼び出し、選択されたアドレスを再設定します。
	 * @param e ActionEvent
	 */
	void jButtonEdit_actionPerformed(ActionEvent e) {
		// テーブルなければ何もしない
		if (jDTaM1.getRowCount() <= 0) {
			return;
		}
		// 選択されているインデックスを取得
		int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(selNo < 0) {
			return;
		}
		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog is prefilled with the selected address, and a confirmed change overwrites
		// that cell in place.
		PropServerLanIF dlg = new PropServerLanIF(
				owner, clpHead, jDTaM1.getValueAt(selNo, 0).toString(), true,
				PropServerLanIF.OPTION_SVNAME);
		clpHead.showDialog(owner, dlg);
		if (dlg.isChanged()) {
			jDTaM1.setValueAt(dlg.getText(), selNo, 0);
			if (wizard) {
				applyBtn.setEnabled( checkInputData() );
			}
			else {
				applyBtn.setEnabled( true );
			}
		}
	}

	/**
	 * データの入力チェックを行います。
	 *
	 * @return Ping タイムアウトとアドレスが入力されていれば true
	 */
	private boolean checkInputData() {
		// Trimmed, so a field holding only spaces counts as empty.
		if(jTextField1.getText().trim().length() == 0) {
			return false;
		}
		if (jDTaM1.getRowCount() > 0) {
				return true;
		}
		return false;
	}


	/**
	 * 各テキストフィールドのフォーカスが失われたに呼び出されます。
	 *
	 * Textfield の内容が無ければ、設定値を表示します。
	 * @param e FocusEvent
	 */
	public void jTextField1_focusLost(FocusEvent e) {
		//設定情報の読み込み
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
				clpHead.getCfgCluster(), monName, monType
			);

		// Trims first, then refills an empty field from the stored setting in edit mode or the
		// policy default in wizard mode.
		jTextField1.setText(jTextField1.getText().trim());

		//設定値を表示(ない場合のみ)
		if (jTextField1.getText().length()==0){
			if(wizard == false){
				jTextField1.setText(mon.getProperty(pathPingTO));
			}else{
				jTextField1.setText(mon.getPolicyProperty(pathPingTO));
				// Only wizard mode refreshes the apply button here.
				applyBtn.setEnabled( checkInputData() );
			}
		}
	}

	/**
	 * テキストフィールドの状態が更新されたに呼び出されます。
	 *
	 * 内容が正しい場合は、「OK」ボタンを有効にします。
	 * @param e CaretEvent
	 */
	public void jTextField1_caretUpdate(CaretEvent e) {
		// Caret changes are ignored while the field is not focused, such as those caused by
		// setText calls.
		if(jTextField1.isFocusOwner() == false){
			return;
		}

		if(wizard){
			//「OK」ボタンを有効にする
			applyBtn.setEnabled( checkInputData() );
		}else{
			// Edit mode only ever enables the button, when the text differs from the snapshot;
			// typing the old value back does not disable it.
			if ( !jTextField1.getText().equals(textFieldBK1) ){
				applyBtn.setEnabled( true );
			}
		}
	}
}
