/*
 * A panel that edits three values stored under one server's entry in the cluster configuration: a
 * VM name, a parameter, and the read-only display name of a VM management tool chosen in a
 * separate PropClusRecoveryVmSetting dialog. The constructor derives the configuration paths from
 * the server name and lays out the fields. openCB, which runs once, then stores the Apply button
 * and head and calls init, which loads the values, takes snapshots of them with dataSave and
 * builds toolMap. Edits are compared with those snapshots to enable Apply. applyCB writes the
 * entry with id 0 through setCfgData, and also writes the sub-dialog's settings when that dialog
 * was saved. The parameter field stays enabled only while the tool key is "vcenter".
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgVm;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import lanlera.PropClusRecoveryVmSetting;
import lanlera.TabClusRecoveryVmSettingParam;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropServerVMForcestopParam extends JPanel implements CalnotiaPlugIF {

	// 設定パス
	private String pathForcestop = "";
	/**
	 * Filled in by getPath from the server name; the no-argument constructor leaves these paths
	 * empty.
	 */
	private String pathManger = "";
	private String pathVmName = "";
	private String pathParam1 = "";
	private String pathBase = "";
	private String pathVmNm = "";
	/**
	 * Holds the same base as pathItem; a tool's display name is read from base/key/name.
	 */
	private String pathVmNmBase = "vmctrl/manager/typeitem";
	private String pathItem = "vmctrl/manager/typeitem";
	/**
	 * A policy property holding the list of tool keys, split on commas by initTool.
	 */
	private String pathList = "vmctrl/manager/typelist";

	// 親
	private Dialog owner = null;
	/**
	 * Kept between Setting presses: in wizard mode it is reused, and otherwise it is recreated on
	 * each press.
	 */
	private PropClusRecoveryVmSetting dlgTune = null;
	private String serName = "";

	// tab
	private JPanel jPanelAll = new JPanel();

	// 基本情報
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel131 = new JPanel();
	private JTextField jTextFieldTool = new JTextField();
	private JLabel jLabelVmName = new JLabel();
	private JLabel jLabelParam1 = new JLabel();
	private JLabel jLabelVcenter = new JLabel();
	private JTextField jTextFieldVmName = new JTextField();
	private JTextField jTextFieldParam1 = new JTextField();

	/**
	 * Maps each tool display name to its key, so that setCfgData can turn the shown tool text back
	 * into a key.
	 */
	private HashMap<String, String> toolMap = new HashMap<String, String>();

	// コンポーネント独自の変数
	private String textFieldBKVmName = "";
	/**
	 * These snapshots are taken by dataSave after loading and after each write, and the caret
	 * listeners compare the current text with them.
	 */
	private String textFieldBKParam1 = "";
	private String textFieldBKTool = "";
	public JButton jButtonSetting = new JButton();

	private GridLayout gridLayout1 = new GridLayout();
	Border border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
	Border border3 = BorderFactory.createEmptyBorder(4, 10, 4, 10);
	Border border4 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	// 変更値保存用
	private HashMap<String, String> BKvm = null;
	/**
	 * Remembered target for setFocus; it is null until init runs, so setFocus needs openCB to have
	 * been called first.
	 */
	private JComponent focusComponent;

	/**
	 * This constructor skips getPath, so every configuration path stays empty.
	 */
	public PropServerVMForcestopParam() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 親から制御されるコンポーネント
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private boolean wizard = false;

	/**
	 * Stays true until the first openCB completes, and jCheckBoxAction ignores events while it is
	 * true.
	 */
	private boolean isFirst = true;


	public PropServerVMForcestopParam(boolean wiz, String serverName) {
		wizard = wiz;
		serName = serverName;
		// getPath reads serName, so that field must be set before this call.
		getPath();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		jPanelAll.setBorder(BorderFactory.createEmptyBorder());
		// 基本情報
		jPanel1.setBorder(border3);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Three rows, filled in the order vCenter, VM name, Param1 by the adds further down.
		gridLayout1.setRows(3);
		jTextFieldVmName.setPreferredSize(new Dimension(300, 20));
		jTextFieldVmName.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextFieldVmName_focusLost(e);
			}
		});
		jTextFieldVmName.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextFieldVmName_caretUpdate(e);
			}
		});
		jTextFieldParam1.setPreferredSize(new Dimension(300, 20));
		jTextFieldParam1.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				jTextFieldParam1_focusLost(e);
			}
		});
		jTextFieldParam1.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextFieldParam1_caretUpdate(e);
			}
		});

		jLabelVmName.setLabelFor(jTextFieldVmName);
		jLabelVmName.setText("VmName");
		// This later preferred size replaces the 300x20 size set above.
		jTextFieldVmName.setPreferredSize(new Dimension(300, 25));
		jPanel11.setBorder(border3);
		jPanel11.setLayout(new BorderLayout());
		jPanel11.add(jLabelVmName, BorderLayout.CENTER);
		jPanel11.add(jTextFieldVmName, BorderLayout.EAST);

		jLabelParam1.setLabelFor(jTextFieldParam1);
		jLabelParam1.setText("Param1");
		jTextFieldParam1.setPreferredSize(new Dimension(300, 25));
		jPanel12.setBorder(border3);
		jPanel12.setLayout(new BorderLayout());
		jPanel12.add(jLabelParam1, BorderLayout.CENTER);
		jPanel12.add(jTextFieldParam1, BorderLayout.EAST);


		jLabelVcenter.setLabelFor(jButtonSetting);
		jLabelVcenter.setText("vCenter");
		jButtonSetting.setPreferredSize(new Dimension(80, 25));
		jButtonSetting.setText("Setting");
		jButtonSetting.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSetting_actionPerformed(e);
			}
		});
		jPanel13.setBorder(border3);
		jPanel13.setLayout(new BorderLayout());
		jPanel13.add(jLabelVcenter, BorderLayout.CENTER);

		// The tool text cannot be edited here; only the Setting dialog, or the loaded
		// configuration, changes it.
		jTextFieldTool.setEditable(false);
		jTextFieldTool.setPreferredSize(new Dimension(220, 25));
		jPanel131.setBorder(border4);
		jPanel131.setLayout(new BorderLayout());
		jPanel131.add(jTextFieldTool, BorderLayout.CENTER);
		jPanel131.add(jButtonSetting, BorderLayout.EAST);

		jPanel13.add(jPanel131, BorderLayout.EAST);

		jPanel1.add(jPanel13);
		jPanel1.add(jPanel11);
		jPanel1.add(jPanel12);
		jPanelAll.setLayout(new GridLayout());
		jPanelAll.add(jPanel1);
		// This Class
		this.setLayout(new BorderLayout());
		this.add(jPanelAll, BorderLayout.NORTH);
	}

	/**
	 * コンポーネント初期化<br>
	 * jbInit()の後
	 *
	 */
	private void init() {
		// Requires clpHead, which is stored by openCB just before this call.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelVmName, rb, this.getClass().toString(),
				"jLabelVmName");
		CalnotiaI18N.setBundle(jLabelParam1, rb, this.getClass().toString(),
				"jLabelParam1");
		CalnotiaI18N.setBundle(jLabelVcenter, rb, this.getClass().toString(),
				"jLabelVcenter");
		CalnotiaI18N.setBundle(jButtonSetting, rb, this.getClass().toString(),
				"jButtonSetting");



		// The documents are replaced before the loaded values are set, so those values pass
		// through the CalnotiaTextFormat instances.
		jTextFieldVmName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtVmname, 80));
		jTextFieldParam1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtVmname, 80));

		/** 基本タブ初期化 **/
		CalnotiaCfgClus clus = null;
		clus = clpHead.getCfgCluster();

		// 基本タブ
		jTextFieldVmName.setText(clus.getProperty(pathVmName));
		jTextFieldParam1.setText(clus.getProperty(pathParam1));

		// A saved manager value is the tool key plus one trailing character, matching setCfgData,
		// which appends "1"; for example "vcenter1" becomes "vcenter".
		String strManager = clus.getProperty(pathManger);

		if ((null != strManager) && !("".equals(strManager))){
			// 初期値以外の場合
			strManager = strManager.substring(0, strManager.length() - 1);
			this.pathVmNm = pathVmNmBase + "/" + strManager + "/" + "name";
			jTextFieldTool.setText(clus.getProperty(pathVmNm));

			// The parameter is kept only for the "vcenter" key; for any other key it is cleared
			// and disabled.
			if("vcenter".equals(strManager)){
				jTextFieldParam1.setText(clus.getProperty(pathParam1));
			}else{
				jLabelParam1.setEnabled(false);
				jTextFieldParam1.setText("");
				jTextFieldParam1.setEnabled(false);
			}
		}else{
			// With no manager saved, the display name comes from the type of the first registered
			// VM; with no VMs, the tool field stays empty.
			CalnotiaCfgVm cfgVm = null;
			// 仮想マシンが一つも登録されていない場合は、作成しない。
			String[] vmNames = TabClusRecoveryVmSettingParam.getVmNames(clpHead);
			if (vmNames != null && vmNames.length > 0) {
				cfgVm = new CalnotiaCfgVm(clus, vmNames[0]);
				String strTool = cfgVm.getProperty("type");
				String pathtypeitem = "vmctrl/manager/typeitem";
				String pathvmName = pathtypeitem + "/" + strTool +"/" + "name";
				jTextFieldTool.setText(clus.getPolicyProperty(pathvmName));

			}
		}

		// Snapshots are taken after loading, so loaded values that are left unchanged do not
		// enable Apply.
		dataSave();

		focusComponent = jTextFieldVmName;
		// toolMap must be filled before setCfgData can map the tool text back to a key.
		initTool();
	}

	/**
	 * 追加前呼び出し<br>
	 * クラスタ設定から設定値取得
	 *
	 * @param btn
	 *            Apply button
	 * @param head
	 *            CalnotiaHead object
	 * @param name
	 *            server name
	 * @param type
	 *            server type
	 * @param serverName
	 *            server name
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		// The null check makes this a one-shot call; later calls ignore their arguments, and name,
		// type and serverName are never used.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
	}

	/**
	 * Apply時、OK時の追加前呼び出し<br>
	 */
	public boolean applyBeforeCB() {
		return true;
	}

	public void applyCB() {
		setCfgData(null,null);
		// The sub-dialog's settings are written only if it reported a save.
		if((null != this.dlgTune) && (dlgTune.getSaveflg())){
			this.dlgTune.tabParam.setCfgData();
		}

	}

	void jTextFieldVmName_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldVmName, textFieldBKVmName);
	}

	void jTextFieldParam1_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldParam1, textFieldBKParam1);
	}

	void jTextFields_caretUpdate(JTextField tf, String tfBK) {
		// Caret moves made while the field lacks focus, such as text set by init, are ignored.
		if (!tf.isFocusOwner())
			return;
		// Apply is only ever enabled here; returning to the snapshot text does not disable it
		// again.
		if (!wizard && !tf.getText().equals(tfBK)) {
			applyBtn.setEnabled(true);
		}
	}

	void jTextFieldVmName_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextFieldVmName, textFieldBKVmName);
	}

	void jTextFieldParam1_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextFieldParam1, textFieldBKParam1);
	}

	void jTextFields_focusLost(JTextField tf, String tfBK) {
		// Surrounding spaces are trimmed when focus leaves the field.
		tf.setText(tf.getText().trim());
	}

	public void jCheckBoxAction_actionPerformed(ActionEvent e) {
		// Events before the first openCB are ignored, and outside wizard mode any later event
		// enables Apply.
		if (isFirst)
			return;
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	/**
	 * CLUSTER設定への書き込み
	 *
	 * @param name
	 *            リソース名
	 * @param type
	 *            リソースタイプ
	 */
	public void setCfgData(String name, String type) {

		String vmTool = "";
		String vmToolNm = "";
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// id=0の用データ削除を実施
		clus.removeAttribute(pathBase, "id", "0");

		vmTool = this.jTextFieldTool.getText().trim();
		// Empty tool text gives an empty manager; otherwise the display name is mapped to its key
		// plus "1", for example "vCenter" to "vcenter" to "vcenter1", which init later reverses.
		vmToolNm = (( "".equals(vmTool.trim()) ) ? "" : toolMap.get(vmTool).concat("1"));

		clus.setAttribute(pathBase,"id", "0");

		clus.setProperty(pathManger, vmToolNm);
		clus.setProperty(pathVmName, jTextFieldVmName.getText());
		clus.setProperty(pathParam1, jTextFieldParam1.getText());
		// The written values become the new baseline for change detection.
		dataSave();

	}

	/**
	 * 仮想マシンダイアログを閉じる際に呼び出される
	 *
	 * @return true: 正常に閉じる，false: 閉じない
	 */
	public boolean closeCB() {
		return true;
	}


	private void jButtonSetting_actionPerformed(ActionEvent e) {
		owner = clpHead.getOwnerDialog(this);
		// Outside wizard mode the previous dialog is pre-disposed and a new one is built, seeded
		// with the last saved BKvm values.
		if (wizard) {
			if (dlgTune == null) {
				dlgTune = new PropClusRecoveryVmSetting(owner,
						this.clpHead, wizard,BKvm, false);
			}
		} else {
			if (dlgTune != null) {
				dlgTune.preDispose();
			}
			dlgTune = new PropClusRecoveryVmSetting(owner,
					this.clpHead, wizard,BKvm, false);
		}

		// The results are read once showDialog returns.
		this.clpHead.showDialog(owner, dlgTune);

		focusComponent = jButtonSetting;

		CalnotiaCfgClus clus = clpHead.getCfgCluster();

		if (dlgTune.getSaveflg()) {
			// The saved values are kept in BKvm and passed to the next dialog that is created.
			BKvm = dlgTune.getVm();
			String strTool  = BKvm.get("vmType");
			this.pathVmNm = pathVmNmBase + "/" + strTool + "/" + "name";
			String strNewTool = clus.getProperty(pathVmNm);
			// Apply is enabled only when the tool's display name actually changed.
			if (!this.textFieldBKTool.equals(strNewTool)){
				this.jTextFieldTool.setText(strNewTool);
				this.textFieldBKTool = strNewTool;
				applyBtn.setEnabled(true);
			}
			// For vcenter the parameter is re-read from the configuration, not from the field.
			if("vcenter".equals(strTool)){
				jLabelParam1.setEnabled(true);
				jTextFieldParam1.setText(clus.getProperty(pathParam1));
				jTextFieldParam1.setEnabled(true);
			}else{
				jLabelParam1.setEnabled(false);
				jTextFieldParam1.setText("");
				jTextFieldParam1.setEnabled(false);
			}
		}
	}


	private void getPath() {
		// For server "srv1" this gives server[@name='srv1']/vm/forcestop, and then
		// server[@name='srv1']/vm/forcestop[@id='0']/manager, and likewise for vmname and param1.
		pathBase = "server" + "[@name='" + serName + "']" + "/" + "vm" + "/"
				+ "forcestop";
		pathForcestop = pathBase + "[@" + "id" + "='0']" + "/";
		pathManger = pathForcestop + "manager";
		pathVmName = pathForcestop + "vmname";
		pathParam1 = pathForcestop + "param1";
	}

	public String[] getTarget() {
		return null;
	}

	/**
	 * 保持しているコンポーネントにフォーカスを設定する
	 */
	public void setFocus(){
		// Throws if init has not yet set focusComponent.
		focusComponent.requestFocus();
	}

	/**
	 * 各テキストフィールドの値を変更前情報として保存する
	 */
	private void dataSave(){
		this.textFieldBKVmName = jTextFieldVmName.getText();
		this.textFieldBKParam1 = jTextFieldParam1.getText();
		this.textFieldBKTool = jTextFieldTool.getText();
	}


	/**
	 * Vm種別の表示名と種別の対応表を構築
	 */
	private void initTool() {

		// The lookup fills toolMap as a side effect; the returned array is only checked for being
		// empty.
		String[] tool = getListStrings(clpHead, pathItem, pathList,
				"name", ",", "tool");
		// Without a tool list in the policy, "vCenter" maps to the "vcenter" key, as in
		// TabClusRecoveryVmSettingParam.initVm.
		if (tool == null || tool.length == 0) {
			// This is the only entry added when the policy yields no tools.
			toolMap.put("vCenter", "vcenter");
		}
	}

	private String[] getListStrings(CalnotiaHead head, String basePath,
			String listPath, String namePath, String regex, String type) {

		if (head == null) {
			return null;
		}
		if (basePath == null || basePath.length() == 0) {
			return null;
		}
		if (listPath == null || listPath.length() == 0) {
			return null;
		}
		CalnotiaCfgClus clus = head.getCfgCluster();

		String[] ret = null;

		String s = clus.getPolicyProperty(listPath);
		// If the list splits into keys k1 and k2, the names are read from
		// vmctrl/manager/typeitem/k1/name and vmctrl/manager/typeitem/k2/name.
		String[] types = CalnotiaUtil.getStrsFromStr(s, regex);

		if (types == null) {
			// With no list, toolMap is left unchanged and the caller falls back to its own
			// default.
			return null;
		}

		String path = null;
		ret = new String[types.length];

		for (int i = 0; i < types.length; i++) {

			path = basePath + "/" + types[i];

			if (namePath != null && namePath.length() != 0) {
				path += "/" + namePath;
			}

			ret[i] = clus.getPolicyProperty(path);
			// If two keys share a display name, the later key replaces the earlier one in the map.
			toolMap.put(ret[i], types[i]);
		}

		return ret;
	}



}
