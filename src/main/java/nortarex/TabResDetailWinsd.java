/*
 * Edits the mount point of a resource and the list of servers allowed to start it, each paired
 * with a GUID. On the first openCB call, init fills the mount point field and two tables: jDTaM1
 * holds the chosen servers with their GUIDs, and jDTaM2 holds the cluster's other servers. The
 * Add, Edit and Remove handlers move rows between the two tables, and Add and Edit get a GUID and
 * drive from a PropResDetailAddWinSd dialog. applyBeforeCB checks the input, then applyCB writes
 * the mount point, rewrites the server entries only if they differ from the backups taken in init,
 * and in wizard mode registers a new "sdw" monitor. The wizard flag decides how the Apply button
 * is enabled and whether an emptied field is restored.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import dalberen.TabMonResParamWinsdw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
 * <p>Description: リソースの追加・変更で使うTabクラス。
 * マウントポイントと起動可能なサーバ（GUID付き）を設定する。
 * </p>
 */
public class TabResDetailWinsd
	extends JPanel
	implements CalnotiaPlugIF{

	private BorderLayout borderLayout1 = new BorderLayout();

	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabelMountPoint = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout3 = new BorderLayout();
	/**
	 * Created in jbInit and shared as 5/10 padding by jPanel3, jPanel8 and jPanel9.
	 */
	private Border border1;
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();

	/** ウィザードか否か */
	private boolean wizard = true;
	/** applyボタン */
	private JButton applyBtn = null;
	/** 親画面のヘッダ */
	private CalnotiaHead clpHead = null;
	/** 親画面で選択中のリソース名 */
	private String resName = null;
	/** 親画面で選択中のリソースタイプ */
	private String resType = null;
	/** JTextFieldのバックアップ */
	private String textFieldBK1 = null;
	/** サーバ名のバックアップ */
	private Vector svNameBK = null;
	/** GUIDのバックアップ */
	private Vector svGuidBK = null;
	private Dialog owner = null;
	private boolean isFirst = true;

	/** MountPointを取得するときのキー */
	private String pathMp = "parameters/volumemountpoint";
	/** GUIDを取得するときのキー */
	private String pathGuid = "parameters/volumeguid";

	/** 親画面のコンポーネント */
	private Component parentComp = null;



	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JLabel jLabelDrive = new JLabel();
	private JLabel jLabelStartSv = new JLabel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel14 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private BorderLayout borderLayout11 = new BorderLayout();
	private BorderLayout borderLayout12 = new BorderLayout();
	private JPanel jPanel16 = new JPanel();
	private BorderLayout borderLayout13 = new BorderLayout();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JPanel jPanel17 = new JPanel();
	private JPanel jPanel18 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();
	private GridLayout gridLayout4 = new GridLayout();
	private JButton jButtonEdit = new JButton();
	/**
	 * Column 0 (Name) is what isContainTable and applyCB compare by, and column 1 of the chosen
	 * table holds the GUID.
	 */
	private String[] colName1 = {"Name", "GUID"};
	private String[] colName2 = {"Name"};
	/**
	 * Chosen servers. Cells can't be edited in the table, so rows change only through the Add,
	 * Edit and Remove handlers.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0) {
		// セル編集は全て不可とする
	    public boolean isCellEditable(int row, int column){
			return false;
		}
	};
	private JTable jTable1 = new JTable(jDTaM1);
	/**
	 * Cluster servers not yet chosen, one Name column, kept disjoint from jDTaM1 by init and the
	 * Add/Remove handlers.
	 */
	private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0) {
		// セル編集は全て不可とする
	    public boolean isCellEditable(int row, int column){
			return false;
		}
	};
	private JTable jTable2 = new JTable(jDTaM2);
	/**
	 * Padding for the Add/Remove panel (jPanel17), the Edit panel (jPanel18) and the table area
	 * (jPanel12).
	 */
	Border border2 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
	Border border3 = BorderFactory.createEmptyBorder(0, 5, 0, 25);
	Border border4 = BorderFactory.createEmptyBorder(0, 0, 5, 10);

	/**
	 * Builds the components only, because clpHead stays null until openCB. Any failure in jbInit
	 * is printed, not thrown, so the panel may be only partly built.
	 */
	public TabResDetailWinsd(boolean wiz, String group) {
		this.wizard = wiz;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Doesn't call jbInit. It only sets the header and resource identity that getTarget reads.
	 */
	public TabResDetailWinsd(CalnotiaHead head, String name, String type) {
	    this.clpHead = head;
	    this.resName = name;
	    this.resType = type;
	}

	/**
	 * ターゲットとするインスタンスを取得する。
	 * 戻り値はマウントポイントを要素とする配列。設定がなければnull。
	 */
	public String[] getTarget() {
		// One-element array. It becomes the mount point, or the method returns null when the
		// resource has no such property.
		String[] ret = {null};

		// Mountpointの取得
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                                              resType);
		String tmp = res.getProperty(pathMp);
		if (tmp == null) {
			// なければterminate
			return null;
		}
		ret[0] = tmp;
		return ret;
	}




	/**
	 * Layout: the mount point row is NORTH. CENTER holds the Drive label, the servers label, the
	 * chosen table on the left and, to its east, the buttons beside the available table, which is
	 * why Add points left. jPanel4 with the Tuning button is SOUTH until init removes it.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);

		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(1);
		gridLayout1.setVgap(5);
		jLabelMountPoint.setPreferredSize(new Dimension(128, 17));
		jLabelMountPoint.setLabelFor(jTextField1);
		jLabelMountPoint.setText("MountPoint");
		// Losing focus trims the text and, outside the wizard, restores an empty field from the
		// stored config.
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		// Each caret move rechecks the Apply button through jTextField1_caretUpdate.
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jPanel3.setLayout(borderLayout3);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel7.setLayout(borderLayout2);
		jPanel2.setLayout(gridLayout2);
		jLabelDrive.setText("Drive");
		jLabelStartSv.setText("Servers Which Can Be Started");
		jPanel10.setLayout(borderLayout6);
		jPanel8.setBorder(border1);
		jPanel8.setLayout(borderLayout7);
		jPanel9.setLayout(borderLayout8);
		jPanel9.setBorder(border1);
		jPanel12.setLayout(borderLayout9);
		jPanel3.setBorder(border1);
		jPanel11.setMinimumSize(new Dimension(20, 10));
		jPanel11.setPreferredSize(new Dimension(20, 10));
		jPanel13.setLayout(borderLayout10);
		jPanel14.setLayout(borderLayout11);
		jPanel15.setLayout(borderLayout12);
		jPanel16.setLayout(borderLayout13);
		jPanel17.setLayout(gridLayout3);
		gridLayout3.setHgap(5);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		jButtonAdd.setText("< Add(A)");
		jButtonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jButtonRemove.setText("Remove(R) >");
		jButtonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jPanel18.setLayout(gridLayout4);
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jPanel16.setPreferredSize(new Dimension(120, 400));
		jPanel13.setPreferredSize(new Dimension(120, 400));
		gridLayout4.setHgap(5);
		gridLayout4.setVgap(5);
		jPanel17.setBorder(border2);
		jPanel18.setBorder(border3);
		jPanel12.setBorder(border4);
		jPanel14.setPreferredSize(new Dimension(295, 400));

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelMountPoint, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
		this.add(jPanel7, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.SOUTH);
		this.add(jPanel4, BorderLayout.SOUTH);
		jPanel2.add(jPanel8);
		jPanel7.add(jPanel10, BorderLayout.CENTER);
		jPanel8.add(jLabelDrive, BorderLayout.CENTER);
		jPanel9.add(jLabelStartSv, BorderLayout.CENTER);
		jPanel10.add(jPanel12, BorderLayout.CENTER);
		jPanel7.add(jPanel11, BorderLayout.WEST);
		jPanel7.add(jPanel2, BorderLayout.NORTH);
		jPanel10.add(jPanel9, BorderLayout.NORTH);
		jPanel12.add(jPanel13, BorderLayout.CENTER);
		jPanel12.add(jPanel14, BorderLayout.EAST);
		jPanel14.add(jPanel15, BorderLayout.WEST);
		jPanel14.add(jPanel16, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTable2);
		jScrollPane1.getViewport().add(jTable1);
		jPanel16.add(jScrollPane2, BorderLayout.CENTER);
		jPanel15.add(jPanel17, BorderLayout.NORTH);
		jPanel17.add(jButtonAdd);
		jPanel17.add(jButtonRemove);
		jPanel15.add(jPanel18, BorderLayout.SOUTH);
		jPanel18.add(jButtonEdit);
		jPanel13.add(jScrollPane1, BorderLayout.CENTER);

		// Columns keep their own widths, and the scroll panes scroll sideways instead of squeezing
		// them.
		jTable1.setAutoResizeMode(jTable1.AUTO_RESIZE_OFF);

		jTable2.setAutoResizeMode(jTable2.AUTO_RESIZE_OFF);

	}


	/**
	 * 画面の初期値を設定する。
	 * openCB()の初回呼び出し時に呼ばれる。
	 */
	private void init() {
		// Tuningボタンのパネルは使わない
		remove(jPanel4);

		// Each label, button and table gets its text from the bundle under this class's name plus
		// the component key.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelMountPoint, rb, getClass().toString(), "jLabelMountPoint");
		CalnotiaI18N.setBundle(jLabelDrive, rb, getClass().toString(), "jLabelDrive");
		CalnotiaI18N.setBundle(jLabelStartSv, rb, getClass().toString(), "jLabelStartSv");
		CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, getClass().toString(), "jTable2");
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");

		// The document is replaced before any setText below, so the initial text goes into the new
		// document.
		jTextField1.setDocument(new CalnotiaTextFormat(null, 1023));
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// jTextField1
		if (this.wizard) {
			// 空
			jTextField1.setText("");
		} else {
			// 選択中のリソースのmountpoint
			CalnotiaCfgRes res = new CalnotiaCfgRes(clus, resName, resType);
			// Edit mode shows the mount point already stored for the selected resource, and
			// textFieldBK1 then records it so caretUpdate can tell when it changes.
			jTextField1.setText(res.getProperty(pathMp));
		}
		// BKをとる
		textFieldBK1 = jTextField1.getText();

		// jDTaM1,jDTaM2
		// BKはapplyCB()での変更判定に使う。
		svNameBK = new Vector();
		svGuidBK = new Vector();
		// Only edit mode loads stored server entries. The backups are filled in the same order as
		// the rows, because applyCB compares them index by index. In the wizard they stay empty.
		if (!wizard) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clus, resName, resType);
			ArrayList serverEnum = res.openEnum("server");
			for (int i = 0; i < serverEnum.size(); i++) {
				String[] row = {null, null};
				row[0] = res.getEnumAttribute(serverEnum, i, "name");
				// The GUID is read from under the server element found by its name attribute, i.e.
				// server-path + "/" + pathGuid.
				String key = CalnotiaXML.makeAttribPath("server", "name", row[0]);
				row[1] = res.getProperty(key + "/" + pathGuid);
				svNameBK.add(row[0]);
				svGuidBK.add(row[1]);
				// テーブルに追加するだけで良い
				WinTable.addRow(jDTaM1, row, 0);
			}
			res.closeEnum(serverEnum);
		}
		// The available table gets every cluster server not already in the chosen table, so one
		// name never appears in both.
		ArrayList allServers = clus.openEnum("server");
		for (int i = 0; i < allServers.size(); i++) {
			String[] row = {null};
			row[0] = clus.getEnumAttribute(allServers, i,"name");
			if (!isContainTable(jTable1, row[0])) {
				WinTable.addRow(jDTaM2, row, 0);
			}
		}
		clus.closeEnum(allServers);
		// テーブル選択時の振る舞い：単一行選択のみ可
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// jTableの先頭行を選択状態にしておく
		if (jDTaM1.getRowCount() > 0) {
			// Selecting the first row gives Remove, Edit and Add a target without a click.
			jTable1.setRowSelectionInterval(0, 0);
		}
		if (jDTaM2.getRowCount() > 0) {
			jTable2.setRowSelectionInterval(0, 0);
		}

		// parentComp is the owner for the message boxes in applyBeforeCB: the panel itself in the
		// wizard, otherwise the enclosing dialog.
		if (wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}



	/**
	 * 指定のStringがjTableのいずれかの行に存在すれば、trueを返す。
	 */
	private boolean isContainTable(JTable jTable, String name) {
		// Linear scan of column 0 with equals. For example, with rows "sv1","sv2" and name "sv2",
		// it returns true at i=1.
		for (int i = 0; i < jTable.getRowCount(); i++) {
			if (jTable.getValueAt(i, 0).toString().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * CalnoTia(インタフェース)
	 * ここは親コンポーネントに初期値をセットするのみ。
	 * applyBeforeCB()でチェック、applyCB()でリソース追加・変更を行う。
	 *
	 * @param btn ApplyButton
	 * @param head 親画面の基本情報
	 * @param name 親画面で選択中リソースの名称
	 * @param type 親画面で選択中リソースのターゲットタイプ
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// A null name or type becomes "", so later config lookups never get null identifiers.
		if (name == null) {
			resName = "";
		} else {
			resName = name;
		}
		if (type == null) {
			resType = "";
		} else {
			resType = type;
		}
		// applyBtn being null marks the first call, so init runs once. Later calls only update
		// resName/resType and, in the wizard, the button state.
		if (applyBtn == null) {
			applyBtn = btn;
			this.clpHead = head;
			init();
			isFirst = false;
		}
		if (wizard) {
			// jTextField1にフォーカス
			applyBtn.setEnabled(checkInputData());
			this.jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * CalnoTia(インタフェース)
	 * テキストエリア、サーバーリストのデータチェック。
	 * Applyボタンが押された時に呼び出される。
	 *
	 * @return 成功：true 失敗：false
	 */
	public boolean applyBeforeCB() {
		// 最終チェック
		jTextField1_focusLost(null);
		// Checked after trimming, so a field of only spaces counts as empty.
		if (jTextField1.getText().trim().length() == 0) {
			// MountPoint未入力のメッセージを表示
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                                 5529);
			return false;
		}
		// At least one starting server is required.
		if (jTable1.getRowCount() == 0) {
			// 起動可能サーバ未設定のメッセージを表示
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this),
                                 6507);
			return false;
		}

		return true;
	}

	/**
	 * CalnoTia(インタフェース)
	 * 入力されたデータを基に、リソースの設定を更新する。
	 * ウィザードの場合はsdwモニタも登録する。
	 */
	public void applyCB() {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
                                              resType);
		// The mount point is written on every apply, even when the server list is unchanged.
		res.setProperty(pathMp, jTextField1.getText());

		// jTabel1の内容をBKと比べてみて、変化があるなら削除して追加
		boolean isChanged = false;
		// Equal sizes are compared row by row on both name and GUID. For example, a backup of
		// [a,b] against a table of [b,a] counts as changed at i=0, and any size difference counts
		// as changed at once.
		if (svNameBK.size() == jDTaM1.getRowCount()) {
			for(int i = 0; i < jDTaM1.getRowCount(); i++) {
				if(!jDTaM1.getValueAt(i, 0).toString().equals(svNameBK.get(i).toString())) {
					isChanged = true;
					break;	// for
				} else if(!jDTaM1.getValueAt(i, 1).toString().equals(svGuidBK.get(i).toString())) {
					isChanged = true;
					break;	// for
				}
			}
		} else {
			isChanged = true;
		}
		// An unchanged list returns here and skips the wizard monitor block too. In the wizard the
		// backups are empty and applyBeforeCB demands at least one row, so that path always counts
		// as changed.
		if (!isChanged) {
			// 変更内容にデータ変化がなければ、重複を避けるため処理終了
			return;
		}

		// サーバリスト削除を行う。
		ArrayList enumDel = res.openEnum("server");
		// The stored server entries are cleared first, so the loop below writes the table's list
		// without duplicates.
		for (int i = 0; i < enumDel.size(); i++) {
			res.removeEnumElement(enumDel, i);
		}
		res.closeEnum(enumDel);

		// サーバリスト追加を行う。
		for (int i=0; i < jDTaM1.getRowCount(); i++) {
			String tmpSvName = jDTaM1.getValueAt(i,0).toString();
			res.setAttribute("server", "name", tmpSvName);
			String key = CalnotiaXML.makeAttribPath("server", "name", tmpSvName) + "/";
			res.setProperty(key + pathGuid,
                            jDTaM1.getValueAt(i, 1).toString());

		}

		if (wizard) {
			// 新規にsdwのモニタ登録
			CalnotiaCfgClus cfg = clpHead.getCfgCluster();
			String mtype = "sdw";
			// The monitor base name comes from the policy setting under this class's key plus
			// "/sdw", and falls back to "sdw" when it is missing or empty.
			String nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/"
					+ mtype;
			nm = cfg.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0) {
				nm = mtype;
			}
			// 未使用の連番を付けたモニタ名にする
			int i = 1;
			// Takes the lowest unused number. For example, if sdw1 and sdw2 exist, i stops at 3
			// and the monitor is named sdw3.
			while (cfg.isExistMonitor(nm + i)) {
				i++;
			}
			nm += i;
			cfg.createMonitor(nm, mtype);

			String cm = cfg.getCommentFromTypeMonitor(mtype);
			if (cm == null) {
				cm = "";
			}
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfg, nm, mtype);
			// 登録コメントは空
			cfgMon.setProperty("comment", "");
			// 監視対象としてリソース名をセットする
			TabMonResParamWinsdw.setRelation(cfg, nm, this.resName);
		}
	}

	/**
	 * CalnoTia(インタフェース)
	 * 特にチェックなし
	 */
	public boolean closeCB() {
		// Closing is always allowed.
		return true;
	}

	/**
	 * Tuningボタンが押されたときの処理。
	 * 何もしない。
	 *
	 * @param e ActionEvent
	 */
	public void jButtonTuning_actionPerformed(ActionEvent e) {
		// Tuningなし

	}

	/**
	 * Also called by applyBeforeCB with a null event.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		//空白をトリムしてセットする
		jTextField1.setText(jTextField1.getText().trim());

		// In the wizard there's no stored value to go back to, so an empty field stays empty.
		if (wizard) {
			// ウィザードの場合は復元処理なし
			return;
		}

		// 復元処理あり
		if (jTextField1.getText().trim().length() == 0) {
			// 空なら設定値に戻す
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
                                                  resName, resType);
			// Emptying the field in edit mode puts back the mount point stored in the config.
			jTextField1.setText(res.getProperty(pathMp));
		}
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// Caret changes while the field lacks focus, such as the drive filled in by Add or Edit,
		// are ignored here. Those handlers set the button themselves.
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		// In the wizard the button follows checkInputData both ways. In edit mode it is only ever
		// enabled here, once the text differs from textFieldBK1.
		if (wizard) {
			// Apply(Next)ボタンのイネイブルを更新
			applyBtn.setEnabled(this.checkInputData() ? true : false);
		} else {
			// updateがあり、かつテキストが変化していれば
			if (!jTextField1.getText().equals(textFieldBK1)) {
				// Applyボタンは使用可能
				applyBtn.setEnabled(true);
			}
		}
	}

	/** Mountポイントとサーバテーブルのデータがそろってるかどうかをチェック */
	private boolean checkInputData() {
		// Both a non-blank mount point and at least one chosen server are needed.
		if (jTextField1.getText() == null
				|| jTextField1.getText().trim().length() == 0) {
			return false;
		} else if (jDTaM1.getRowCount() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 *
	 * 情報　追加ボタン
	 *
	 * */
	void jButtonAdd_actionPerformed(ActionEvent e) {
		// Nothing happens when the available table is empty or has no selected row.
		if (jDTaM2.getRowCount() == 0) {
			// もう追加するものがない。
			return;
		}
		int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			// テーブル2は選択中のものがない。
			return;
		}

		boolean bDirectInput = false;
		if(clpHead.isOnline())
			bDirectInput = false;
		else
			bDirectInput = true;

		String selSvName = jTable2.getValueAt(rowNo, 0).toString();
		Dialog owner = clpHead.getOwnerDialog(this);
		// A new entry starts with an empty GUID in the dialog.
		PropResDetailAddWinSd dlg = new PropResDetailAddWinSd(owner, clpHead, selSvName, "");
		clpHead.showDialog(owner, dlg);
		// A cancelled dialog leaves both tables and the field unchanged.
		if (dlg.isOK() != true) {
			return;
		}

		String[] row = {null, null};
		row[0] = selSvName;
		row[1] = dlg.getSelectedGuid();
		// テーブル1に追加
		WinTable.addRow(jDTaM1, row, 0);

		// Only an empty field is filled from the dialog's drive, with one trailing backslash
		// dropped. For example, "E:\" becomes "E:".
		if (jTextField1.getText().trim().length() == 0) {
			// mountpoint欄が空なら
			String selMp = dlg.getSelectedDrive();
			if(selMp != null && selMp.length() > 0) {
				if(selMp.endsWith("\\"))
					selMp = selMp.substring(0, selMp.length()-1);
				jTextField1.setText(selMp);
			}
		}

		// 元から表示されているものを削除
		jDTaM2.removeRow(rowNo);
		// 削除した位置の行を選択状態にしておく
		if (jDTaM2.getRowCount() > 0) {
			// Keeps a selection at the same position. For example, taking index 2 from 3 rows
			// leaves 2 rows, so rowNo drops to 1.
			if (rowNo >= jDTaM2.getRowCount()) {
				rowNo--;
			}
			jTable2.setRowSelectionInterval(rowNo, rowNo);
		}

		// When the chosen table has just got its first row, that row is selected so Edit and
		// Remove work at once.
		if (jDTaM1.getRowCount() == 1) {
			// 先頭を選択
			jTable1.setRowSelectionInterval(0, 0);
		}
		// The wizard rechecks both inputs, while edit mode enables Apply because the list has
		// changed.
		if (wizard) {
			applyBtn.setEnabled(this.checkInputData());
		} else {
			// 追加したので状態が当然変化している
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Changes the GUID of the selected chosen server by reopening the dialog with its current
	 * GUID.
	 */
	void jButtonEdit_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return;
		}

		// 編集前のGUIDを保持
		String guidBeforeEdit = jDTaM1.getValueAt(rowNo, 1).toString();

		// ダイアログでGUID編集
		String selSvName = jDTaM1.getValueAt(rowNo, 0).toString();
		Dialog owner = clpHead.getOwnerDialog(this);
		// GUIDを編集させるのでコンストラクタに""ではなく、guidBeforeEditを渡す
		PropResDetailAddWinSd dlg = new PropResDetailAddWinSd(owner, clpHead, selSvName, guidBeforeEdit);
		clpHead.showDialog(owner, dlg);
		if (dlg.isOK() != true) {
			return;
		}
		String guidAfterEdit = dlg.getSelectedGuid();
		// 編集前と編集後でGUIDが異なれば反映
		if(!guidBeforeEdit.equals(guidAfterEdit)) {
			jDTaM1.setValueAt(guidAfterEdit, rowNo, 1);
			if (!wizard) {
				// GUIDが変化したので状態を更新=Applyボタン使用可能に
				applyBtn.setEnabled(true);
			}
		}
		// As in Add, an empty mount point field is filled from the dialog's drive with a trailing
		// backslash removed.
		if (jTextField1.getText().trim().length() == 0) {
			// mountpoint欄が空なら
			String selMp = dlg.getSelectedDrive();
			if(selMp != null && selMp.length() > 0) {
				if(selMp.endsWith("\\"))
					selMp = selMp.substring(0, selMp.length()-1);
				jTextField1.setText(selMp);
				if (!wizard) {
					// MPが変化したので状態を更新=Applyボタン使用可能に
					applyBtn.setEnabled(true);
				}
			}
		}
		// The wizard button is rechecked last, after both the GUID and the field may have changed.
		if (wizard) {
			applyBtn.setEnabled(this.checkInputData());
		}
	}

	/**
	 *
	 * 情報　削除ボタン
	 *
	 * */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		// テーブル1の選択行を削除し、テーブル2へ移す
		if (jDTaM1.getRowCount() == 0) {
			// Nothing happens when no server is chosen or selected.
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return;
		}

		String[] row = {null};
		row[0] = jDTaM1.getValueAt(rowNo, 0).toString();
		// Only the name goes back to the available table. The GUID is dropped, so adding it again
		// asks for a new one.
		WinTable.addRow(jDTaM2, row, 0);
		jDTaM1.removeRow(rowNo);
		// 削除した位置の行を選択状態にしておく
		if (jDTaM1.getRowCount() > 0) {
			// Same selection rule as in Add: it moves back one row if the last row was removed.
			if (rowNo >= jDTaM1.getRowCount()) {
				rowNo--;
			}
			jTable1.setRowSelectionInterval(rowNo, rowNo);
		}

		// When the available table has just got its first row, that row is selected.
		if (jDTaM2.getRowCount() == 1) {
			// 先頭を選択
			jTable2.setRowSelectionInterval(0, 0);
		}
		if (!wizard) {
			// 削除したので状態が当然変化している
			applyBtn.setEnabled(true);
		}
	}

}
