/*
 * Builds a settings tab that edits which other groups a group waits on when it is deactivated. It
 * also edits a stop timeout in seconds and two wait-for-stop flags, all stored under the group's
 * depend/deact entries in the cluster configuration. openCB must run first: its first call stores
 * the apply button and CalnotiaHead, then calls init, which localizes the controls, loads the
 * stored values and fills both tables through setButtons. Add and Remove move one name at a time
 * between the dependence table and the available table. applyBeforeCB validates the timeout, then
 * applyCB writes the difference between the dependence table and the dependBK backup, plus the
 * timeout and both flags; closeCB empties tables and backup.
 */
package rendalia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * Implements CalnotiaPlugIF through the openCB, applyBeforeCB, applyCB and closeCB callbacks; the
 * wizard flag given at construction decides whether checkbox edits touch the apply button and
 * which component parents validation messages.
 */
public class TabGrpStopDependence extends JPanel
	implements CalnotiaPlugIF {

	private BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Configuration path of the stop timeout in seconds, read by init and jTextField_focusLost and
	 * written by applyCB.
	 */
	public static final String timeoutPath = "depend/deact/timeout";

	/**
	 * Repeated configuration element whose name attribute holds one dependence group; applyCB adds
	 * or removes one attribute per changed group.
	 */
	public static final String dependPath = "depend/deact/depend";
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JLabel jLabelDependGrp = new JLabel();
	private JLabel jLableSecond = new JLabel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JScrollPane jScrollPane1 = new JScrollPane();
	//	表を表示するモデルの設定
	private String[] colName = {"Name"};

	/**
	 * Dependence table model, holding the names this group waits on; cells are read-only, so rows
	 * change only through Add, Remove and setButtons.
	 */
	private DefaultTableModel jDTaM1 =
		new DefaultTableModel(colName, 0) {
			public boolean isCellEditable(
				int row,
				int column) {
				return false;
			}
		};

	private JTable jTable1 = new JTable(jDTaM1);
	// 表を表示するモデルの設定
	private String[] colName2 = {"Name"};

	/**
	 * Available table model, filled by setButtons with groups that are neither this group, a
	 * current dependence, nor a group that depends on this one.
	 */
	private DefaultTableModel jDTaM2 =
		new DefaultTableModel(colName2, 0) {
			public boolean isCellEditable(
				int row,
				int column) {
				return false;
			}
		};

	private JTable jTable2 = new JTable(jDTaM2);
	private Border border4;
	private JLabel jLabelWaitTime = new JLabel();
	private JCheckBox jCheckBoxClusterStopWait = new JCheckBox();
	private JCheckBox jCheckBoxServerStopWait = new JCheckBox();
	/**
	 * Both flags are stored as the string form of ON or OFF; any other stored value loads as
	 * unchecked.
	 */
	public static final String clusterstopwaitPath = "depend/deact/cluster/use";
	public static final String serverstopwaitPath = "depend/deact/server/use";
	public static final int ON = 1;
	public static final int OFF = 0;
	/**
	 * jCheckBoxs_actionPerformed ignores events while this is true; openCB clears it after the
	 * first init.
	 */
	private boolean isFirst = true;
	private JTextField jTextField = new JTextField();
	/**
	 * Timeout text as last loaded or applied; jTextField_caretUpdate compares against it to decide
	 * whether the field has changed.
	 */
	private String textFieldTime = "";
	private boolean wizard = false;
	private JLabel jLabelAvailableGrp = new JLabel();
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String grpName = null;
	private String groupType = null;
	/**
	 * Per-group dependence cache built on the first getAvailableGroup call and kept as built for
	 * the life of this panel.
	 */
	private DependData[] dependData = null;
	private String[] allGroups = null;
	/**
	 * Dependence names as last loaded from or written to the configuration; applyCB compares the
	 * table against it to choose which attributes to add and which to remove.
	 */
	private Vector dependBK = null;

	/**
	 * Parent for validation messages: this panel in wizard mode, otherwise the owner dialog.
	 */
	private Component parent;

	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();

	/**
	* コンストラクタ。
	* @param iswiz		ウィザードからの呼び出しの場合、true。
	*/
	public TabGrpStopDependence(boolean iswiz) {
		wizard = iswiz;
		try {
			// Only creates and lays out controls; configuration is not read until openCB supplies
			// a CalnotiaHead and group name.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String[] getTarget() {
		return null;
	}

	/**
	 * The two tables sit in columns 0 and 2 spanning rows 1 to 3 with Add and Remove stacked
	 * between them; the wait label, timeout field with its unit label, and both checkboxes fill
	 * rows 4 to 6. The texts set here are replaced by localized strings in init.
	 */
	private void jbInit() throws Exception {
		jButtonRemove.setText("Remove(R) >");
		jButtonRemove.setMinimumSize(new Dimension(111, 27));
		jButtonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonAdd.setText("< Add(D)");
		jButtonAdd.setMinimumSize(new Dimension(111, 27));
		jButtonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jLabelDependGrp.setLabelFor(jTable1);
		jLabelDependGrp.setText("Dependence group(E)");
		// Automatic column resizing is off because the single column is sized to the scroll pane
		// when the owner dialog is shown.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabelAvailableGrp.setLabelFor(jTable2);
		jLabelAvailableGrp.setText("Available group(V)");
		jLableSecond.setText("Second (S)");

		jLabelWaitTime.setLabelFor(jTextField);
		jTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField_focusLost(e);
			}
		});
		jTextField.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField_caretUpdate(e);
			}
		});
		jTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		jScrollPane1.getViewport().add(jTable1, null);
		jScrollPane2.getViewport().add(jTable2, null);
		jScrollPane1.setMinimumSize(new Dimension(100, 10));
		jScrollPane2.setMinimumSize(new Dimension(100, 10));
		jCheckBoxClusterStopWait.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxClusterStopWait_actionPerformed(e);
			}
		});
		jCheckBoxServerStopWait.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxServerStopWait_actionPerformed(e);
			}
		});

		JPanel pnl1 = new JPanel(new GridBagLayout());
		JPanel pnl2 = new JPanel(new BorderLayout());

		pnl2.setPreferredSize(new Dimension(45, 20));
		pnl2.add(jTextField, BorderLayout.CENTER);
		pnl2.setBorder(BorderFactory.createLineBorder(pnl2.getBackground()));
		pnl1.add(pnl2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						 GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pnl1.add(jLableSecond, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						 GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


		this.setLayout(new GridBagLayout());
		this.add(jLabelDependGrp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		this.add(jLabelAvailableGrp, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
						 GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));
		this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0,
						 GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 15, 0), 0, 0));
		this.add(jButtonAdd, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						 GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
		this.add(jButtonRemove, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						 GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		this.add(jScrollPane2, new GridBagConstraints(2, 1, 1, 3, 1.0, 1.0,
						 GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 0, 15, 10), 0, 0));
		this.add(jLabelWaitTime, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
						 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		this.add(jCheckBoxClusterStopWait, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
						 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(jCheckBoxServerStopWait, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
						 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 0), 0, 0));
		this.add(pnl1, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0,
						 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));


	}

	/**
	* Eventリスナ
	* クラスタ停止待ち
	*
	* @param	e	イベントオブジェクト
	*/
	void jCheckBoxClusterStopWait_actionPerformed(ActionEvent e) {
		jCheckBoxs_actionPerformed();
	}

	/**
	* Eventリスナ
	* サーバ停止
	*
	* @param	e	イベントオブジェクト
	*/
	void jCheckBoxServerStopWait_actionPerformed(ActionEvent e) {
		jCheckBoxs_actionPerformed();
	}

	/**
	* Eventリスナ
	* チェックボックス変更時にApplyボタンを有効にする。
	*/
	void jCheckBoxs_actionPerformed() {
		// Events are ignored until the first openCB has finished init, and in wizard mode the
		// apply button is left alone.
		if (isFirst)
			return;
		if (!wizard) applyBtn.setEnabled(true);
	}

	/**
	 * Runs once, from the first openCB, after clpHead and grpName are set, since every
	 * configuration read below depends on them.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jLabelAvailableGrp, rb, getClass().toString(), "jLabelAvailableGrp");
		CalnotiaI18N.setBundle(jLabelDependGrp, rb, getClass().toString(), "jLabelDependGrp");
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, getClass().toString(), "jTable2");
		CalnotiaI18N.setBundle(jLabelWaitTime, rb, getClass().toString(), "jLabelWaitTime");
		CalnotiaI18N.setBundle(jCheckBoxClusterStopWait, rb, getClass().toString(), "jCheckBoxClusterStopWait");
		CalnotiaI18N.setBundle(jCheckBoxServerStopWait, rb, getClass().toString(), "jCheckBoxServerStopWait");
		CalnotiaI18N.setBundle(jLableSecond, rb, getClass().toString(), "jLableSecond");

		// The document is replaced before any text is loaded, so the stored timeout also passes
		// through the CalnotiaTextFormat rules.
		jTextField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
		// dependBK must exist before setButtons(true) clears and refills it.
		dependBK = new Vector();

		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, grpName);

		setButtons(true);

		if (jDTaM1.getRowCount() > 0)
			jTable1.setRowSelectionInterval(0, 0);
		if (jDTaM2.getRowCount() > 0)
			jTable2.setRowSelectionInterval(0, 0);

		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


		jTextField.setText(cfgGrp.getProperty(timeoutPath));
		if (String.valueOf(TabGrpStopDependence.ON).equals(cfgGrp.getProperty(
			clusterstopwaitPath))) {
			jCheckBoxClusterStopWait.setSelected(true);
		} else {
			jCheckBoxClusterStopWait.setSelected(false);
		}
		if (String.valueOf(TabGrpStopDependence.ON).equals(cfgGrp.getProperty(serverstopwaitPath))) {
			jCheckBoxServerStopWait.setSelected(true);
		} else {
			jCheckBoxServerStopWait.setSelected(false);
		}
		// Baseline taken after the stored value is shown, so loading does not count as an edit.
		textFieldTime = jTextField.getText();
		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}

		// カラムの幅設定は、表示サイズ確定後に行う。
		clpHead.getOwnerDialog(this).addComponentListener(new ComponentAdapter() {
			// Runs on every showing of the owner dialog, giving each single column the scroll pane
			// width minus 3.
			public void componentShown(ComponentEvent e) {
				jTable1.getColumnModel().getColumn(0).setPreferredWidth(jScrollPane1.getWidth() - 3);
				jTable2.getColumnModel().getColumn(0).setPreferredWidth(jScrollPane2.getWidth() - 3);
			}
		});
	}

	/**
	* タブが選択されState変化時に通知される。
	*
	* @param		btn		リスナ登録するボタンオブジェクト
	* @param		head	CalnotiaHeadオブジェクト
	* @param		name	グループ名
	* @param		type	グループタイプ
	* @param		svName	サーバ名
	* @return		なし
	*/
	public void openCB(
		JButton btn,
		CalnotiaHead head,
		String name,
		String type,
		String svName) {
		head.LOG(16, "group name:" + grpName);
		grpName = name;
		groupType = type;
		// Only the first call initializes; later calls just update grpName and groupType, so
		// tables and fields keep what init loaded.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
	}

	/**
	* applyボタン時の処理。
	* 前処理を行う。この処理は、実処理を行う前に行う。
	* エラーの場合はfalseを返す。これに応じてApplyは
	* 処理を終了する。
	*
	* @return			前処理成功true、失敗false
	*/
	public boolean applyBeforeCB() {
		// タイムアウトが正しい値かどうかをチェックする。
        if(!CalnotiaUtil.checkNumeric(clpHead, parent,clpHead.getTabTitle(wizard, this),jTextField)){
            return false;
        }
		return true;
	}

	/**
	* applyボタン時の処理。
	*
	* @return		なし
	*/
	public void applyCB() {

		// ＪＴｅｘｔＦｉｅｌｄの入力例外チェック。
		jTextField_focusLost(null);

		String groupName = null;
		// Worked example: backup {A, B} and table {B, C} add C in the first loop, remove A in the
		// second, and leave the backup as {B, C}.
		int tableCount = jDTaM1.getRowCount();
		CalnotiaCfgClus m_cfgClus = clpHead.getCfgCluster();

		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(m_cfgClus, grpName);

		clpHead.LOG(8, getClass().getName() + " :: " + "else if(!defaultDependence) 0");

		String grpBK = null; //バックアップ上の依存グループ名

		clpHead.LOG(8, getClass().getName() + " :: " + "else if(!defaultDependence)  5");
		// 指定されたグループを設定する。
		for (int i = 0; i < tableCount; i++) {
			groupName = jDTaM1.getValueAt(i, 0).toString();
			grpBK = groupName;
			clpHead.LOG(8, getClass().getName() + " :: " + " grpName[" + grpBK + "]");

			// Only names not already in the backup are added, so an unchanged dependence is not
			// written again.
			if (!dependBK.contains(grpBK)) {
				clpHead.LOG(8, getClass().getName() + " ::"
					+ "!contain --- setAttribute(\"" + dependPath + "\", \"" + "name" + "\", \""
					+ grpBK + "\");");
				grp.setAttribute(dependPath, "name", grpBK);
			}
		}

		clpHead.LOG(8, getClass().getName() + " :: " + "else if(!defaultDependence)  B-3");


		//バックアップに対して、テーブル内に存在しているか。無ければ、削除。
		for (int i = 0; i < dependBK.size(); i++) {
			clpHead.LOG(8, getClass().getName() + " :: " + "else if(!defaultDependence)  B-4");
			grpBK = dependBK.get(i).toString();
			// A backup name that is no longer in the table loses its name attribute.
			if (!checkDataInTable(grpBK)) {
				grp.removeAttribute(dependPath, "name", grpBK);
			}
		}

		clpHead.LOG(8, getClass().getName() + " :: " + "else if(!defaultDependence)  8");

		// Backupデータの差し替え
		dependBK.clear();
		// The backup is rebuilt from the table, so a second apply without edits adds or removes no
		// dependences.
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			dependBK.add(jDTaM1.getValueAt(i, 0));
		}
		clpHead.LOG(8, getClass().getName() + " :: " + "ApplyCB Complete");

		// Updating the baseline makes the caret check react only to edits made after this apply.
		textFieldTime = jTextField.getText().toString();
		grp.setProperty(timeoutPath, textFieldTime);
		if (jCheckBoxClusterStopWait.isSelected()) {
			grp.setProperty(clusterstopwaitPath, String.valueOf(TabGrpStopDependence.ON));
		} else {
			grp.setProperty(clusterstopwaitPath, String.valueOf(TabGrpStopDependence.OFF));
		}
		if (jCheckBoxServerStopWait.isSelected()) {
			grp.setProperty(serverstopwaitPath, String.valueOf(TabGrpStopDependence.ON));
		} else {
			grp.setProperty(serverstopwaitPath, String.valueOf(TabGrpStopDependence.OFF));
		}
	}

	/**
	* 情報保持用リソースを解放させる。
	*
	* @return				true
	*/
	public boolean closeCB() {
		// dependBK is still null when init never ran.
		if (dependBK != null)
			dependBK.clear();
		WinTable.removeRowAll(jDTaM1);
		WinTable.removeRowAll(jDTaM2);
		return true;
	}

	/**
	* 選択されたグループが依存先に設定されているかを返す
	* @param	chkGrpName		チェックしたいグループ名
	* @return	true	依存先に設定されている
	*			false	依存先に設定されていない
	*/
	private boolean dependCheck(String chkGrpName) {

		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
		// Reads the saved dependence list from the configuration rather than the table, and closes
		// the enum on both return paths.
		ArrayList dependList = grp.openEnum(dependPath);
		for (int i = 0; i < dependList.size(); i++) {
			String chkStr = grp.getEnumAttribute(dependList, i, "name");
			if (chkStr.equals(chkGrpName)) {
				grp.closeEnum(dependList);
				return true;
			}
		}

		grp.closeEnum(dependList);
		return false;
	}

	/**
	* ＜Add時の処理。
	* Available Group表から選択されているグループ名を
	* Dependence Group表に追加し、Available Group
	* 表から削除する。
	*
	* @param		e		イベントオブジェクト
	* @return		なし
	*/
	void jButtonAdd_actionPerformed(ActionEvent e) {

		// Nothing happens when the available table is empty or has no selection.
		if (jDTaM2.getRowCount() <= 0)
			return;

		int selNo = jTable2.getSelectionModel().getMinSelectionIndex();

		if (selNo < 0)
			return;

		addGroupDependence((String) jDTaM2.getValueAt(selNo, 0).toString());

		jDTaM2.removeRow(selNo);

		if (jDTaM2.getRowCount() > 0) {

			// Keeps the selection at the same index so repeated clicks move consecutive rows;
			// example: with 3 rows and index 2 selected, 2 rows remain, so the selection moves to
			// index 1.
			if (selNo >= jDTaM2.getRowCount()) {
				selNo--;
			}
			jTable2.setRowSelectionInterval(selNo, selNo);
		}

		// A single row means the table was empty before, so the new row is selected and Remove
		// works at once.
		if (jDTaM1.getRowCount() == 1) {
			jTable1.setRowSelectionInterval(0, 0);
		}

		applyBtn.setEnabled(true);
	}

	/**
	* ＜Remove時の処理。
	* Dependence Group表から選択されているグループ名を
	* Available Group表に追加し、Dependence Group
	* 表から削除する。
	*
	* @param		e		イベントオブジェクト
	* @return		なし
	*/
	void jButtonRemove_actionPerformed(ActionEvent e) {

		// Nothing happens when the dependence table is empty or has no selection.
		if (jDTaM1.getRowCount() <= 0)
			return;

		int selNo = jTable1.getSelectionModel().getMinSelectionIndex();

		if (selNo < 0)
			return;

		addGroupAvailable((String) jDTaM1.getValueAt(selNo, 0).toString());

		jDTaM1.removeRow(selNo);

		if (jDTaM1.getRowCount() > 0) {

			// Same index rule as Add: removing the last row moves the selection up by one.
			if (selNo >= jDTaM1.getRowCount()) {
				selNo--;
			}
			jTable1.setRowSelectionInterval(selNo, selNo);
		}

		// A single available row means that table was empty, so the returned group is selected.
		if (jDTaM2.getRowCount() == 1) {
			jTable2.setRowSelectionInterval(0, 0);
		}
		applyBtn.setEnabled(true);
	}

	/**
	* クラスタ設定から依存先表と利用可能グループ表を作成する。
	* @param		flagVectorSet		true: 依存先のバックアップを作り直す
	* @return		なし
	*/
	private void setButtons(boolean flagVectorSet) {
		// One-element row array reused for every row added to the available table.
		String[] addItem = { null };
		if (flagVectorSet)
			dependBK.clear();
		WinTable.removeRowAll(jDTaM1);
		allGroups = getAllGroupNames();
		clpHead.LOG(8, "Available group check Start");
		// getAvailableGroup(true) returns the groups that do not depend on this group, directly or
		// through others; the loop below also excludes current dependences from the available
		// table.
		String[] availableGroups = getAvailableGroup(true);
		ArrayList availableGroup_array = new ArrayList(availableGroups.length);
		for (int i = 0; i < availableGroups.length; i++) {
			availableGroup_array.add(availableGroups[i]);
		}
		clpHead.LOG(8, "Available groups:" + CalnotiaUtil.getStrFromStrs(availableGroups));

		for (int i = 0; i < allGroups.length; i++) {
			if (grpName.equals(allGroups[i])) {
				continue;
				// 自分自身とは比較しない。
			}
			// 依存先設定かどうかを調べている部分。
			if (dependCheck(allGroups[i])) {
				// 依存先リストへ登録
				addGroupDependenceNew(allGroups[i]);
				// The backup is refilled only when requested, matching the clear at the top.
				if (flagVectorSet) {
					dependBK.add(allGroups[i]);
				}
				continue;
			}
			if (availableGroup_array.contains(allGroups[i])) {
				addItem[0] = allGroups[i];
				WinTable.addRow(jDTaM2, addItem, 0);
			}
		}
		if (jDTaM1.getRowCount() > 0) {

			jTable1.setRowSelectionInterval(0, 0);
		}
		if (jDTaM2.getRowCount() > 0) {
			jTable2.setRowSelectionInterval(0, 0);
		}

	}

	/**
	* 依存先にグループを追加する。
	* @param		grpName			追加グループ名
	* @return		true
	*/
	private boolean addGroupDependence(String grpName) {
		String[] addItem = { null };
		addItem[0] = grpName;
		WinTable.addRow(jDTaM1, addItem, 0);
		return true;
	}

	/**
	* 利用可能グループに登録する。
	* @param		grpName			追加グループ名
	* @return		true
	*/
	private boolean addGroupAvailable(String grpName) {
		String[] addItem = { null };
		addItem[0] = grpName;
		WinTable.addRow(jDTaM2, addItem, 0);
		return true;
	}

	/**
	* 依存先属性をすべて削除する。
	*
	* @return		なし
	*/
	private void deleteAllDependence() {
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
		ArrayList dependList = grp.openEnum(dependPath);
		int dependCount = dependList.size();
		String dependEnum = null;
		for (int i = 0; i < dependCount; i++) {
			dependEnum = grp.getEnumAttribute(dependList, i, "name");
			grp.removeAttribute(dependPath, "name", dependEnum);
		}
		grp.closeEnum(dependList);
	}

	/**
	* 依存先表に指定グループがあるかを返す。
	* @param		grpName			グループ名
	* @return		表にある場合true
	*/
	private boolean checkDataInTable(String grpName) {
		// Compares each row value with equals, so matching is exact and case-sensitive; an empty
		// table returns false.
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			if (grpName.equals(jDTaM1.getValueAt(i, 0))) {
				return true;
			}
		}
		return false;
	}

	/**
	* 自グループ以外の全グループの依存先を保持し、
	* 自グループに直接・間接に依存するグループを選択不可とする。
	* @param	retIsAvailable	true: 選択可能なグループ、false: 選択不可能なグループを返す
	* @return		グループ名の配列
	*/
	private String[] getAvailableGroup(boolean retIsAvailable) {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		String myName = grpName;
		clpHead.LOG(8, "create depend data? dependData:" + dependData);

		// Each cache entry holds another group's name and its stored dependence names, with
		// dependName left null when it has none.
		if (dependData == null) {

			allGroups = getAllGroupNames();
			// Outside the wizard one slot is dropped for this group's own name, which the loop
			// skips; in the wizard one slot is allocated per listed name.
			int grpCnt = (wizard) ? allGroups.length : allGroups.length - 1;
			dependData = new DependData[grpCnt];
			int j = 0;
			for (int i = 0; i < allGroups.length; i++) {
				String targetGrpName = allGroups[i];
				if (!targetGrpName.equals(myName)) {
					dependData[j] = new DependData();
					dependData[j].groupName = targetGrpName;
					CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clus, targetGrpName);
					ArrayList enumDepend = grp.openEnum(dependPath);
					if (enumDepend != null && enumDepend.size() != 0) {
						String[] tmpDeps = new String[enumDepend.size()];
						dependData[j].dependName = new ArrayList(enumDepend.size());
						for (int k = 0; k < enumDepend.size(); k++) {
							String tmpDep1 = grp.getEnumAttribute(enumDepend, k, "name");
							tmpDeps[k] = tmpDep1;
							dependData[j].dependName.add(tmpDep1);
						}
					}
					grp.closeEnum(enumDepend);
					j++;
				}
			}
		}

		ArrayList arrayGrpOk = new ArrayList();
		// Marks every group that reaches this group through its dependences; isNG then decides
		// which list each group goes to.
		hasMeInDepend(myName);
		for (int i = 0; i < dependData.length; i++) {
			// With true passed this keeps unmarked groups, with false it keeps marked ones.
			if (dependData[i].isNG != retIsAvailable) {
				arrayGrpOk.add(dependData[i].groupName);
			}
		}
		String[] ret = new String[arrayGrpOk.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (String) arrayGrpOk.get(i);
		}
		return ret;
	}

	/**
	* 	指定グループを依存先に持つグループを再帰的に選択不可(isNG)とする。
	*
	* @param	myName	グループ名
	* @return	指定グループを依存先に持つグループがあった場合true
	*/
	private boolean hasMeInDepend(String myName) {
		clpHead.LOG(8, "hasMeInDepend ===ent===.       " + myName);
		if (dependData == null || dependData.length == 0)
			return false;

		boolean ret = false;

		for (int i = 0; i < dependData.length; i++) {
			if (dependData[i].groupName.equals(myName))
				continue; //自分自身
			if (dependData[i].isNG)
				continue;
			if (dependData[i].dependName == null)
				continue;
			if (dependData[i].dependName.contains(myName)) {
				clpHead.LOG(8, "set NG (by NAME):" + dependData[i].groupName);
				// Marking before recursing, together with the isNG skip above, ends the recursion
				// even when stored dependences form a loop. Example: B depends on this group and C
				// on B, so B is marked, then the call for B marks C.
				dependData[i].isNG = true;
				hasMeInDepend(dependData[i].groupName);
				ret = true;
			}

		}
		clpHead.LOG(8, "hasMeInDepend ===exit==.<" + ret + "> " + myName);
		return ret;
	}

	/**
	 * Fetched from the cluster once and cached in allGroups; a null result yields an empty array
	 * without caching, so later calls ask again.
	 */
	private String[] getAllGroupNames() {
		if (allGroups == null) {
			allGroups = CalnotiaCfgClus.getGroupNames(clpHead);
		}
		if (allGroups == null)
			return new String[0];
		return allGroups;
	}

	/**
	 * Used while loading from the configuration; the Add button goes through addGroupDependence
	 * instead.
	 */
	private void addGroupDependenceNew(String grpName) {
		String[] addItem = { grpName };
		WinTable.addRow(jDTaM1, addItem, 0);
	}

	/**
	 * One entry of the dependence cache: a group's name, its stored dependence names (null when
	 * none) and whether it depends on this group directly or indirectly.
	 */
	private class DependData {
		public DependData() {
		}

		String groupName = "";
		boolean isNG = false;
		java.util.ArrayList dependName = null;
	}

    /**
     * ＪＴｅｘｔＦｉｅｌｄからフォーカスが移動した時の処理。
     * 空文字の場合は、設定値が再設定される。
     *
     * @param		e		イベントオブジェクト
     * @return		なし
     */
    void jTextField_focusLost(FocusEvent e)
    {
        // 前後空白を取り除く。
        jTextField.setText(jTextField.getText().trim());
        // An empty field gets the stored timeout back instead of being saved empty; applyCB calls
        // this with a null event first, so the rule also holds at apply time.
        if( jTextField.getText().length() == 0 )
        {
            CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
            jTextField.setText( cfgGrp.getProperty(timeoutPath));
        }
    }

    /**
     * ＪＴｅｘｔＦｉｅｌｄの値が変更された場合に通知される。
     *
     * @param		e		イベントオブジェクト
     * @return		なし
     */
    void jTextField_caretUpdate(CaretEvent e) {
        // setText calls made during loading happen without focus and are skipped; only typed text
        // that differs from textFieldTime enables apply, and typing back the original value does
        // not disable it again.
        if( !jTextField.isFocusOwner() ) return;
        if( !jTextField.getText().equals( textFieldTime ) ) {
            applyBtn.setEnabled(true);
        }
    }


}
