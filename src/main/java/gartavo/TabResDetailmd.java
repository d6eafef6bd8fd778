/*
 * Builds and runs a Swing tab that edits one mirror disk resource in the cluster configuration:
 * the mirror device name chosen from a generated list, the mount point, the data and cluster
 * partition device names, and the file system type. The constructor only lays out the controls.
 * The host then calls openCB; its first call stores the apply button and head, decides between
 * common and per-server mode, and runs init to fill the lists and load values. The field listeners
 * keep the apply button state current. Before saving, applyBeforeCB trims and validates the
 * fields, and applyCB writes them back through CalnotiaCfgRes; in wizard mode it also fills mirror
 * connect and port defaults and creates mdw and mdnw monitors bound to the resource. Static
 * helpers compute those defaults, test whether a mirror device name is taken, and rewrite resource
 * nodes into the parameters/ layout.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDiskDevice;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import tordenor.TabMonResParammdnw;
import tordenor.TabMonResParammdw;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * Plug-in tab driven by the host through openCB, applyBeforeCB, applyCB and closeCB. An instance
 * is either the common tab (empty server name) or a per-server tab; a per-server tab shows only
 * the path fields and can copy the common tab's values through its public fields.
 */
public class TabResDetailmd extends JPanel implements CalnotiaPlugIF {

	/** ウィザードか否か */
	private boolean wizard = true;

	/** applyボタン */
	private JButton applyBtn = null;

	/** ヘッダクラス */
	private CalnotiaHead clpHead = null;

	/** リソース名 */
	private String resName = null;

	/** リソース種別 */
	private String resType = null;

	/** グループ名 */
	private String grpName = null;

	/** 初回作成か？ */
	private boolean isFirst = true;

	/** 初期値でフォーカスアウト発生対策：JTextField用控え */
	private String textFieldBK2 = "";

	/** 初期値でフォーカスアウト発生対策：JTextField用控え */
	private String textFieldBK3 = "";

	/** 初期値でフォーカスアウト発生対策：JTextField用控え */
	private String textFieldBK4 = "";

	/** 初期値でフォーカスアウト発生対策：JTextField用控え */
	private String textFieldBK5 = "";

	/** 初期値でフォーカスアウト発生対策：JTextField用控え */
	private String textFieldBK7 = "";

	/** パス指定用共通パス */
	private static String pathP = "parameters/";

	/** パス指定用(mount) */
	private String pathMountS	= pathP + "mount" + "/";

	/** パス指定用(diskdev) */
	private static String pathDiskDevS = pathP + "diskdev" + "/";

	/** ★マルチパス デバイス名 */
	private String pathMPDeviceName = pathP + "nmppath";

	/** マウントポイント */
	private String pathMirroMountPoint = pathMountS + "point";

	/** パス：データパーティション デバイス名 */
	private String pathDPDeviceName	= pathDiskDevS + "dppath";

	/** パス：クラスタパーティション デバイス名 */
	private String pathCPDeviceName	= pathDiskDevS + "cppath";

	/** ★パス：ディスク(Disk GUID) デバイス名 */
	private static String pathDiskDeviceName	= pathDiskDevS + "path";

	/** ファイルシステム名 */
	private String pathFileSystem = pathP + "fs";

	/* ############################ チューニング関係 ############################# */
	/** ★サーバ内部ポート 属性名 */
	@SuppressWarnings("unused")
	private String xmlPathServerInternalPort = "cluster/api/port";

	/** ★データ転送ポート 属性名 */
	@SuppressWarnings("unused")
	private String xmlPathDataTransferPport  = "cluster/trns/port";

	/** ★WebManagerポート 属性名 */
	@SuppressWarnings("unused")
	private String xmlPathWebMngPort         = "webmgr/http/port";

	/** ★ミラーエージェント ポート 属性名 */
	@SuppressWarnings("unused")
	private String xmlPathMirrorAgentPort    = "mdagent/port";

	/** ★ミラードライバポート 属性名 */
	@SuppressWarnings("unused")
	private String xmlPathMirrorDriverPort   = "mddriver/port";

	/** ★ミラーディスクポート 属性名 */
	@SuppressWarnings("unused")
	private String xmlEnumMirrorDataPort     = "resource/md";

	/** オーナーダイアログ */
	private Dialog owner = null;;

	/** タブ共通ダイアログ インスタンス */
	private PropResDetailTurnDisk dlgTuning  = null;

	/** リソース詳細：共通ダイアログ インスタンス */
	private PropResDetailSelectMdc dlgMdc    = null;

	/**
	 * Set to true when openCB receives a non-empty server name. It hides the common-only controls,
	 * and applyCB then skips the mirror device name and file system, so those are written only by
	 * the common tab.
	 */
	private boolean isPerSv = false;

	/**
	 * Passed as the server argument to every getProperty and setProperty call, so one method body
	 * reads and writes either the common value or this server's value.
	 */
	private String svName   = null;

	/**
	 * Common tab returned by clpHead.getCommonTab(); setCommonValue copies from its public fields,
	 * so it must be set before that method runs.
	 */
	private TabResDetailmd tabSv = null;

	/**
	 * Taken from the head on the first openCB when this instance is the common tab.
	 */
	private JButton serverBtn = null;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelClusterPartition = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border1;

	private JLabel jLabelFileSystem = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelMirrorPartition = new JLabel();
	private JPanel jPanel3 = new JPanel();
	/**
	 * Public so that a per-server instance can read this field from the common instance in
	 * setCommonValue.
	 */
	public JTextField jTextField2 = new JTextField();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JLabel jLabelMirrorMountPoint = new JLabel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelDataPatition = new JLabel();
	private Border border2;
	private BorderLayout borderLayout11 = new BorderLayout();
	private JButton jButtonSelect = new JButton();
	private JPanel jPanel10 = new JPanel();
	private JLabel jLabelMirrorConnect = new JLabel();
	private Border border3;
	private Border border4;
	/**
	 * Public for the same reason as jTextField2: setCommonValue reads the selected item from the
	 * common tab.
	 */
	public JComboBox jComboBox2 = new JComboBox();
	public JComboBox jComboBox1 = new JComboBox();
	private JComboBox jComboBox3 = new JComboBox();
	private JComboBox jComboBox4 = new JComboBox();
	/**
	 * The three fields below are the editor components of the combo boxes, so the text of the file
	 * system, data partition and cluster partition entries is read and written through them.
	 * Listeners and document formats are attached to these editors, not to the combos.
	 */
	private JTextField jTextField7 = (JTextField) jComboBox1.getEditor().getEditorComponent();
	public JTextField jTextField3 = (JTextField) jComboBox3.getEditor().getEditorComponent();
	public JTextField jTextField4 = (JTextField) jComboBox4.getEditor().getEditorComponent();

	/** 親コンポーネント */
	private Component parentComp;

	/** コンストラクタ */
	public TabResDetailmd(boolean wiz, String group) {
		// Wizard flag and group name are fixed here; the group name is used only in init to find
		// the servers the group may start on. The head, apply button and resource name arrive
		// later through openCB.
		wizard = wiz;
		grpName = group;
		// 初期化
		try {
			// Any failure while building the layout is only printed, so the panel may come up
			// partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** コンストラクタ */
	public TabResDetailmd(CalnotiaHead head, String name, String type){
		// Sets only the head and resource identity and builds no controls; getTarget works with
		// this setup, and svName stays null, so common values are read.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/** マルチパスデバイス名を対象として返す */
	public String[] getTarget() {
		// Wraps the mirror device name in a one-element array; if the property is absent, the
		// method returns null rather than an array holding null.
		String[] ret = {null};
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp = res.getProperty(pathMPDeviceName, svName);
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	/** コンポーネント初期化 */
	private void jbInit() throws Exception {
		// Empty borders that set padding only: border3 pads each row panel, and border4 adds space
		// above the grid.
		border1 = BorderFactory.createEmptyBorder(0,10,0,10);
		border2 = BorderFactory.createEmptyBorder(2,10,2,10);
		border3 = BorderFactory.createEmptyBorder(5,10,5,10);
		border4 = BorderFactory.createEmptyBorder(5,0,0,0);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// One column of six rows, matching the six row panels jPanel3, 4, 5, 6, 8 and 10 added
		// below.
		gridLayout1.setRows(6);
		jLabelClusterPartition.setPreferredSize(new Dimension(228, 17));
		jLabelClusterPartition.setLabelFor(jComboBox4);
		jLabelClusterPartition.setText("Cluster Partition Device Name");
		jPanel6.setLayout(borderLayout4);
		jPanel6.setBorder(border3);
		jLabelFileSystem.setPreferredSize(new Dimension(228, 17));
		jLabelFileSystem.setLabelFor(jComboBox1);
		jLabelFileSystem.setText("File System");
		jPanel8.setLayout(borderLayout5);
		jPanel8.setBorder(border3);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel11.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jComboBox1.setMinimumSize(new Dimension(207, 21));
		// Editable so the file system can be typed freely through jTextField7 instead of only
		// picked from the list.
		jComboBox1.setEditable(true);
		jLabelMirrorPartition.setText("Mirror Partition Device Name");
		jLabelMirrorPartition.setPreferredSize(new Dimension(228, 17));
		jLabelMirrorPartition.setLabelFor(jComboBox2);
		jPanel3.setBorder(border3);
		jPanel3.setLayout(borderLayout8);
		jLabelMirrorMountPoint.setText("Mirror Mount Point");
		jLabelMirrorMountPoint.setPreferredSize(new Dimension(228, 17));
		jLabelMirrorMountPoint.setLabelFor(jTextField2);
		jPanel4.setBorder(border3);
		jPanel4.setLayout(borderLayout9);
		jPanel5.setLayout(borderLayout10);
		jPanel5.setBorder(border3);
		jLabelDataPatition.setText("Data Partition Device Name");
		jLabelDataPatition.setPreferredSize(new Dimension(228, 17));
		jLabelDataPatition.setLabelFor(jComboBox3);
		jButtonSelect.setText("Select");
		jButtonSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelect_actionPerformed(e);
			}
		});
		jPanel10.setLayout(borderLayout11);
		jPanel10.setBorder(border3);
		jLabelMirrorConnect.setText("Mirror Connect");
		// Each path field gets the same trio of handlers: focusLost trims the text, caretUpdate
		// refreshes the apply button, and keyReleased maps Enter to the default button.
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField3_keyReleased(e);
			}
		});
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField4_keyReleased(e);
			}
		});
		jPanel1.setBorder(border4);
		// Changing the mirror device selection only enables apply outside the wizard; see
		// jComboBox2_itemStateChanged.
		jComboBox2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox2_itemStateChanged(e);
			}
		});
		jComboBox3.setEditable(true);
		jComboBox4.setEditable(true);
		// The order of the jPanel1.add calls fixes the row order: mirror device, mount point, data
		// partition, cluster partition, file system, mirror connect.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelMirrorPartition, BorderLayout.WEST);
		jPanel3.add(jComboBox2, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelMirrorMountPoint, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelDataPatition, BorderLayout.WEST);
		jPanel1.add(jPanel6, null);
		jPanel6.add(jLabelClusterPartition, BorderLayout.WEST);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jLabelFileSystem, BorderLayout.WEST);
		jPanel8.add(jComboBox1, BorderLayout.CENTER);
		jPanel10.add(jLabelMirrorConnect, BorderLayout.CENTER);
		jPanel10.add(jButtonSelect, BorderLayout.EAST);
		jPanel1.add(jPanel10, null);
		this.add(jPanel11, BorderLayout.SOUTH);
		jPanel11.add(jButtonTuning, null);
		// These combos go into CENTER of panels already added to the grid, so adding them this
		// late does not change the row order.
		jPanel5.add(jComboBox3, BorderLayout.CENTER);
		jPanel6.add(jComboBox4, BorderLayout.CENTER);
		// jTextField7 exists as soon as the field initializer runs, so its listeners can be
		// attached at the end.
		jTextField7.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField7_caretUpdate(e);
			}
		});
		jTextField7.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField7_focusLost(e);
			}
		});
		jTextField7.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField7_keyReleased(e);
			}
		});

	}

	/** 初期化 */
	private void init() {
		// Runs once, from the first openCB, after clpHead and applyBtn are set; it relies on both,
		// for example when logging the button state.
		ResourceBundle rb = clpHead.getI18N();

		// JLabel
		CalnotiaI18N.setBundle(jLabelMirrorPartition,rb,getClass().toString(),"jLabelMirrorPartition");
		CalnotiaI18N.setBundle(jLabelMirrorMountPoint,rb,getClass().toString(),"jLabelMirrorMountPoint");
		CalnotiaI18N.setBundle(jLabelDataPatition,rb,getClass().toString(),"jLabelDataPatition");
		CalnotiaI18N.setBundle(jLabelClusterPartition,rb,getClass().toString(),"jLabelClusterPartition");
		CalnotiaI18N.setBundle(jLabelFileSystem,rb,getClass().toString(),"jLabelFileSystem");
		CalnotiaI18N.setBundle(jLabelMirrorConnect,rb,getClass().toString(),"jLabelMirrorConnect");
		// JButton
		CalnotiaI18N.setBundle(jButtonSelect,rb,getClass().toString(),"jButtonSelect");
		CalnotiaI18N.setBundle(jButtonTuning,rb,getClass().toString(),"jButtonTuning");
		// JComboBox
		CalnotiaI18N.setBundle(jComboBox1,rb,getClass().toString(),"jComboBox1");
		// JComboBox
		CalnotiaI18N.setBundle(jComboBox2,rb,getClass().toString(),"jComboBox2");

		// Replacing each field's document applies the path or file-system format to all later
		// input. The listeners stay attached because they are registered on the components, not on
		// the documents.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,1023));	// マウントポイント
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,1023));	// データパーティションDeviceName
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,1023));	// クラスタパーティションDeviceName
		jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtFileSys,15)); // ファイルシステムタイプ

		// マルチパス デバイス追加
		String nmpProp = "all/num/mirror";	// 数（最大仕様）
		// The maximum mirror count comes from the cluster policy; Integer.parseInt throws
		// NumberFormatException if the value is missing or not numeric.
		int nmpLim = Integer.parseInt(clpHead.getCfgCluster().getPolicyProperty(nmpProp));	// マルチパスデバイス数（最大個数）
		// ラベル
		if (jComboBox2.getItemAt(0) != null) {
			nmpProp = jComboBox2.getItemAt(0).toString();
			jComboBox2.removeAllItems();
			clpHead.LOG(8, "nmpProp: " + nmpProp);
		} else {
			nmpProp = "/dev/NMP";
		}
		// Offers prefix+1 up to prefix+nmpLim, skipping names used by other md or hd resources.
		// For example, with nmpLim 3 and /dev/NMP2 used elsewhere, the list is /dev/NMP1 and
		// /dev/NMP3. Outside the wizard, this resource's own name stays listed.
		for (int i = 1; i <= nmpLim; i++) {
			if (false == isMirrorNoUsed(i, nmpProp, wizard, clpHead, resName, resType, pathMPDeviceName)) {
				jComboBox2.addItem(nmpProp + i);
			}
		}

		// サーバにアクセス可能ならサーバ名を取得
		if (clpHead.isOnline()) {
			if (!isPerSv) {
				// 起動サーバのみの設定
				CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);

				// 起動可能サーバ群　取得
				int startUpSvrNum = grp.getStartupServerNum();
				String[] serverNames;
				// A startup count of 0 means the group may start on every server, which is passed
				// on as a null server array.
				if (startUpSvrNum == 0) {
					clpHead.LOG(32, "startup (all servers)");

					serverNames = null;	// "0"は、全サーバを対象とする
				} else {
					// The array is filled in server priority order with the servers
					// isStartupServer accepts. If fewer servers match than startUpSvrNum, the
					// remaining slots stay null.
					serverNames = new String[startUpSvrNum];

					// サーバ総数の取得
					int serverNum = CalnotiaCfgSvr.getServerNum(clpHead);
					int cnt = 0;

					for(int i = 0; i < serverNum; i++) {
						String svName = clpHead.getCfgCluster().getServerFromPriority(i);
						if (grp.isStartupServer(svName)) {
							serverNames[cnt] = svName;
							cnt++;
						}
					}
					clpHead.LOG(32, "startup (selected servers):" + CalnotiaUtil.getStrFromStrs(serverNames));
				}

				// The same device source fills both the data partition and the cluster partition
				// lists.
				CalnotiaDataDiskDevice devData = new CalnotiaDataDiskDevice(clpHead, serverNames);
				// データパーティション
				devData.createComboBoxObject(jComboBox3, 1, false);

				// クラスタパーティション
				devData.createComboBoxObject(jComboBox4, 1, false);
			} else {
				// 個別サーバ設定の場合
				String[] serverNames = {svName};

				CalnotiaDataDiskDevice devData = new CalnotiaDataDiskDevice(clpHead, serverNames);
				devData.createComboBoxObject(jComboBox3, 1, false);
				devData.createComboBoxObject(jComboBox4, 1, false);

			}
		}

		// 最初に読み込み XMLからの情報読み込み
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);

		clpHead.LOG(8, "applyBtn=" + applyBtn.isEnabled());

		// 初期値設定
		if (wizard) {
			// ウィザードの場合
			jComboBox2.setSelectedIndex(0);

			jTextField2.setText(textFieldBK2);
			jTextField3.setText(textFieldBK3);
			jTextField4.setText(textFieldBK4);
			jTextField7.setText(res.getPolicyProperty(pathFileSystem));
		} else {
			// A per-server tab that the head does not mark as individually set mirrors the common
			// tab; otherwise the values are read from the configuration for svName.
			if (isPerSv && !clpHead.isIndividualPerSv(this)) {
				setCommonValue();
			} else {
				jComboBox2.setSelectedItem(res.getProperty(pathMPDeviceName, svName));
				jTextField2.setText(res.getProperty(pathMirroMountPoint, svName));
				jTextField3.setText(res.getProperty(pathDPDeviceName, svName));
				jTextField4.setText(res.getProperty(pathCPDeviceName, svName));
				jTextField7.setText(res.getProperty(pathFileSystem, svName));
			}
		}
		// コンボボックスリストに設定（再描画時対策）
		jComboBox1.setSelectedItem(jTextField7.getText());

		clpHead.LOG(8, "applyBtn=" + applyBtn.isEnabled());

		// 初期値でフォーカスアウト発生対策
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK7 = jTextField7.getText();

		// 親コンポーネント設定
		if (wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		// Mirror device, file system, mirror connect and tuning belong to the common tab only, so
		// a per-server tab hides them.
		if (isPerSv) {
			jLabelMirrorPartition.setVisible(false);
			jComboBox1.setVisible(false);
			jLabelFileSystem.setVisible(false);
			jComboBox2.setVisible(false);
			jLabelMirrorConnect.setVisible(false);
			jButtonSelect.setVisible(false);
			jButtonTuning.setVisible(false);
		}

	}

	/** リソース詳細（タブ）：設定が変更された時の処理 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// A null button is the host's signal to reset this per-server tab to the common values;
		// the wizard then re-evaluates the apply button.
		if (btn == null) {	// 個別サーバ変更時、共通設定と同じにする場合、btnはnullが渡される
			setCommonValue();
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}

		// Resource identity and server name are refreshed on every call, but the controls are
		// initialized only on the first call.
		resName = name;
		resType = type;
		this.svName  = serverName;
		// A null applyBtn means init has not run yet; storing the button first makes later calls
		// skip this block.
		if (applyBtn == null) {	// 初回のみ初期化
			applyBtn = btn;
			clpHead = head;
			// A non-empty server name turns this instance into a per-server tab bound to the
			// common tab; otherwise it fetches the server button.
			if (serverName != null && serverName.length() >0) {
				isPerSv = true;
				tabSv = (TabResDetailmd)clpHead.getCommonTab();
			} else {
				serverBtn = clpHead.getServerButton();
			}

			// 初期化
			init();
			// Cleared only after init, so item events fired while init fills and selects
			// jComboBox2 are ignored.
			isFirst = false;
		}

		// In the wizard, every open recomputes the apply button from the required fields and puts
		// focus on the mirror device combo.
		if (wizard) {
			// ウィザードの場合、コンポーネントの状態を更新（X:applyBtn)
			applyBtn.setEnabled(checkInputData());
			// 初期フォーカスをマルチパスデバイス名へ設定
			jComboBox2.requestFocusInWindow();
		}
	}

	/** APPLY処理の前に呼ばれる（true:正常 false:異常） */
	public boolean applyBeforeCB() {
		// コンポーネントのフォーカスアウト
		jTextField2_focusLost(null);	// マウントポイント
		// The focus-lost handlers ignore their event argument, so calling them with null trims the
		// fields (and restores emptied ones outside the wizard) before validation.
		jTextField3_focusLost(null);	// データパーティションDeviceName
		jTextField4_focusLost(null);	// クラスタパーティションDeviceName
		jTextField7_focusLost(null);	// ファイルシステムタイプ

		// Fields are checked in a fixed order; the first invalid one shows its message and stops
		// the apply with false.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,jTextField2.getText())) {
			// 無効な文字が指定されています。 [ マウント ポイント ]
			WinMsgBox.showDialog(clpHead,
			parentComp,
			clpHead.getTabTitle(wizard, this),
			5512);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,jTextField3.getText())) {
			// 無効な文字が指定されています。 [ データ パーティション デバイス名 ]
			WinMsgBox.showDialog(clpHead,
			parentComp,
			clpHead.getTabTitle(wizard, this),
			5513);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,jTextField4.getText())) {
			// 無効な文字が指定されています。 [ クラスタ パーティション デバイス名 ]
			WinMsgBox.showDialog(clpHead,
			parentComp,
			clpHead.getTabTitle(wizard, this),
			5514);
			return false;
		}
		// The file-system message is built from the label's localized text instead of a
		// field-specific message number.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtFileSys,jTextField7.getText())) {
			// 無効な文字が指定されています。 [ ファイルシステム ]
			WinMsgBox.showDialog(clpHead,
			parentComp,
			clpHead.getTabTitle(wizard, this),
			CalnotiaHead.getLabelForMsg(jLabelFileSystem.getText()),
			18);
			return false;
		}

		// Reached only when all four fields pass the format check.
		return true;
	}

	/** ＜適用＞ボタンクリック時の処理 */
	public void applyCB() {
		// XMLへ設定
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),resName,resType);
		// Only the common tab writes the mirror device name and the file system; the three path
		// properties are written for svName in both modes.
		if (!isPerSv) {
			res.setProperty(pathMPDeviceName, jComboBox2.getSelectedItem().toString(),svName); // ★マルチパスデバイス名
		}
		res.setProperty(pathMirroMountPoint, jTextField2.getText(),svName); // マウントポイント
		res.setProperty(pathDPDeviceName, jTextField3.getText(),svName); // データパーティションDeviceName
		res.setProperty(pathCPDeviceName, jTextField4.getText(),svName); // クラスタパーティションDeviceName
		if (!isPerSv) {
			res.setProperty(pathFileSystem, jTextField7.getText(),svName); // ファイルシステムタイプ
		}

		// In the wizard common tab, mirror connect and tuning values come from their dialogs only
		// if a dialog was opened and confirmed; otherwise the defaults are computed here.
		if (wizard && !isPerSv) {
			// クラスタ構築ウィザードでチューニング設定無し（共有サーバ設定）
			if (dlgMdc != null) {
				if (dlgMdc.isOK()) {
					dlgMdc.setTuningData(resName, resType);
				} else {
					// デフォルト設定に合わせる
					setDefaultMdc(clpHead, resName, resType);
				}
			} else {
				// デフォルト設定に合わせる
				setDefaultMdc(clpHead, resName, resType);
			}
			if (dlgTuning != null) {
				if (dlgTuning.isOK()) {
					dlgTuning.setTuningData(resName, resType);
				} else {
					// デフォルト設定に合わせる
					setDefaultPort(clpHead, resName, resType);
				}
			} else {
				// デフォルト設定に合わせる
				setDefaultPort(clpHead, resName, resType);
			}
		}

		// 初期値でフォーカスアウト発生対策
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK7 = jTextField7.getText();

		/* ====== ウィザードの場合、ミラーモニタ追加 ====== */
		if (wizard && !isPerSv) {	// クラスタ構築ウィザードの場合のみ
			// ---------------------------
			// mdwモニタ定義追加
			// ---------------------------
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();

			// mdwモニタ定義の名前を生成
			String nm = CalnotiaReg.makeKey(getClass().toString()) + "/" + "mdw";
			// The base name is looked up in the policy. The loop finds the first free numeric
			// suffix; for example, if base B has B1 and B2, the new monitor is B3.
			nm = cfgClus.getPolicyProperty(nm);
			int i;
			for (i = 1; true == cfgClus.isExistMonitor(nm + i); i ++) {}
			nm = nm + i;

			// mdwモニタ定義を作成
			cfgClus.createMonitor(nm, "mdw");

			// コメントを設定
			String cm = cfgClus.getCommentFromTypeMonitor("mdw");
			if (cm == null) cm = "";

			// mdwモニタのコメントは空で設定
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "mdw");
			cfgMon.setProperty("comment", "");

			// 対象リソースとの関連付け
			TabMonResParammdw.setRelation(cfgClus, nm, resName, null);

			// ---------------------------
			// mdnwモニタ定義追加
			// ---------------------------

			// mdnwモニタ定義の名前を生成
			nm = CalnotiaReg.makeKey(getClass().toString()) + "/" + "mdnw";
			// Same free-suffix search as for mdw, applied to the mdnw base name.
			nm = cfgClus.getPolicyProperty(nm);
			for (i = 1; true == cfgClus.isExistMonitor(nm + i); i ++) {}
			nm = nm + i;

			// mdnwモニタ定義を作成
			cfgClus.createMonitor(nm, "mdnw");

			// コメントを設定
			cm = cfgClus.getCommentFromTypeMonitor("mdnw");
			if (cm == null) cm = "";

			// mdnwモニタのコメントは空で設定
			cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "mdnw");
			cfgMon.setProperty("comment", "");

			// 対象リソースとの関連付け
			TabMonResParammdnw.setRelation(cfgClus, nm, resName);

		}
	}

	/** ＜終了＞ボタンクリック時の処理 */
	public boolean closeCB() {
		// 無条件で終了
		return true;
	}

	/**
	 * Copies the common tab's five values into this tab; tabSv is set only in per-server mode.
	 */
	private void setCommonValue() {
		// 共有サーバ設定
		jComboBox2.setSelectedItem(tabSv.jComboBox2.getSelectedItem());
		jTextField2.setText(tabSv.jTextField2.getText());
		jTextField3.setText(tabSv.jTextField3.getText());
		jTextField4.setText(tabSv.jTextField4.getText());
		jTextField7.setText(tabSv.jTextField7.getText());
	}

	/** ＜Tuning＞ボタンが押されたときの処理（フレーム呼び出し） */
	void jButtonTuning_actionPerformed(ActionEvent e) {
		// The wizard keeps one tuning dialog so that its entries survive until applyCB reads them;
		// outside the wizard a new dialog is built on each click.
		if (wizard) {
			if (dlgTuning == null) {
				dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
			}
		} else {
			dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		}

		// 「xfs」のみ切割タブを表示する
		if ("xfs".equals(jComboBox1.getSelectedItem().toString().trim())) {
			dlgTuning.resetTuningTabs(true);
		} else {
			dlgTuning.resetTuningTabs(false);
		}

		// Shown against the owning dialog rather than parentComp, in both modes.
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
	}

	/**
	 * Events fired while init populates the combo are dropped by the isFirst check.
	 */
	void jComboBox2_itemStateChanged(ItemEvent e) {

		// 初期設定の際イベントが発生するのを回避
		if (isFirst) return;

		if (wizard) {
			// ウィザードの場合、ApplyCBにて設定
		} else {
			// サーバー詳細設定の場合はApplyボタンの状態更新のみ
			applyBtn.setEnabled(true);
		}

	}

	/**
	 * Trims the text. Outside the wizard an empty field reverts to its backup, while the wizard
	 * allows empty so that checkInputData can disable apply.
	 */
	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
		//	初期値でフォーカスアウトが発生する対策
		if ((jTextField2.getText().length() == 0 && !wizard)){
			jTextField2.setText(textFieldBK2);
		}
	}

	/**
	 * Reacts only while the field has focus, so programmatic setText calls in init or
	 * setCommonValue do not enable apply. Outside the wizard this path can enable apply but never
	 * disables it.
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		if (!jTextField2.isFocusOwner()) return;

		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			//	初期値に変更されているか？
			if (!jTextField2.getText().equals(textFieldBK2)){
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Same trim-and-restore rule as jTextField2, for the data partition field.
	 */
	void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
		//	初期値でフォーカスアウトが発生する対策
		if (jTextField3.getText().length() == 0 && !wizard){
			jTextField3.setText(textFieldBK3);
		}
	}

	/**
	 * Same focus-gated apply update as jTextField2, for the data partition field.
	 */
	void jTextField3_caretUpdate(CaretEvent e) {
		if (!jTextField3.isFocusOwner()) return;

		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			//	初期値に変更されているか？
			if (!jTextField3.getText().equals(textFieldBK3)){
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * JTextField3 keyReleased
	 *
	 * @param e encapsulate what happened
	 */
	public void jTextField3_keyReleased(KeyEvent e) {
		// Enter in this field clicks the root pane's default button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			getRootPane().getDefaultButton().doClick();
		}
	}

	/**
	 * Same trim-and-restore rule, for the cluster partition field.
	 */
	void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());
		//	初期値でフォーカスアウトが発生する対策
		if (jTextField4.getText().length() == 0 && !wizard){
			jTextField4.setText(textFieldBK4);
		}
	}

	/**
	 * Same focus-gated apply update, for the cluster partition field.
	 */
	void jTextField4_caretUpdate(CaretEvent e) {
		if (!jTextField4.isFocusOwner()) return;

		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			//	初期値に変更されているか？
			if (!jTextField4.getText().equals(textFieldBK4)){
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * JTextField4 keyReleased
	 *
	 * @param e encapsulate what happened
	 */
	public void jTextField4_keyReleased(KeyEvent e) {
		// Enter in this field clicks the default button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			getRootPane().getDefaultButton().doClick();
		}
	}

	/**
	 * Same trim-and-restore rule, for the file system field.
	 */
	void jTextField7_focusLost(FocusEvent e) {
		jTextField7.setText(jTextField7.getText().trim());
		//	初期値でフォーカスアウトが発生する対策
		if (jTextField7.getText().length() == 0 && !wizard){
			jTextField7.setText(textFieldBK7);
		}
	}

	/**
	 * Same focus-gated apply update, for the file system field.
	 */
	void jTextField7_caretUpdate(CaretEvent e) {
		if (!jTextField7.isFocusOwner()) return;

		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			//	初期値に変更されているか？
			if (!jTextField7.getText().equals(textFieldBK7)){
				applyBtn.setEnabled(true);
			}
		}
	}

	/** ファイルシステムタイプ */
	void jTextField7_keyReleased(KeyEvent e) {
		// Enter in the file system editor clicks the default button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			getRootPane().getDefaultButton().doClick();
		}
	}

	/** 個別に設定する際の必須要素を調べる */
	private boolean checkInputData() {
		// Any blank required field makes the local result false. The final answer comes from the
		// head's checkInputDataPerSv, which gets this server's result and may combine it with
		// others.
		clpHead.LOG(32, "wizard : " + wizard);
		// A per-server tab requires only the three path fields because it has no file system
		// control.
		if (isPerSv) {
			if (jTextField2.getText() == null   || jTextField2.getText().trim().length() == 0 ||
					jTextField3.getText() == null   || jTextField3.getText().trim().length() == 0 ||
					jTextField4.getText() == null   || jTextField4.getText().trim().length() == 0) {

				// The first blank field found ends the check with false.
				clpHead.LOG(32, svName + " : " + false);
				return clpHead.checkInputDataPerSv(svName,false);
			}
		} else {
			if (jTextField2.getText() == null   || jTextField2.getText().trim().length() == 0 ||
					jTextField3.getText() == null   || jTextField3.getText().trim().length() == 0 ||
					jTextField4.getText() == null   || jTextField4.getText().trim().length() == 0 ||
					jTextField7.getText() == null   || jTextField7.getText().trim().length() == 0) {

				clpHead.LOG(32, svName + " : " + false);
				return clpHead.checkInputDataPerSv(svName,false);
			}
		}

		// All required fields are non-blank, so true is reported for this server.
		clpHead.LOG(32, svName + " : " + true);
		return clpHead.checkInputDataPerSv(svName,true);
	}

	/**
	 * select ボタン処理
	 *
	 * @param e encapsulate what happened
	 */
	public void jButtonSelect_actionPerformed(ActionEvent e) {

		// Same reuse rule as the tuning dialog: the wizard keeps one mirror connect dialog for
		// applyCB, and outside the wizard a new one is built each time.
		if (wizard) {
			if (dlgMdc == null) {
				dlgMdc = new PropResDetailSelectMdc(clpHead.getOwnerDialog(this),clpHead,resName,resType,wizard);
			}
		} else {
			dlgMdc = new PropResDetailSelectMdc(clpHead.getOwnerDialog(this),clpHead,resName,resType,wizard);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgMdc);
	}

	/** 登録済みMDCからミラーディスクコネクトのデフォルト値を設定する */
	public static void setDefaultMdc(CalnotiaHead head, String name, String type) {
		// Entries start at index 0. The cap on entries defaults to 2 unless the resource policy
		// supplies parameters/maxmdc.
		int devIndex = 0;
		int maxmdc = 2;
		String pathNetDev = "parameters/netdev";
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(),name,type);
		String strMaxMdc = res.getPolicyProperty("parameters/maxmdc");
		if (strMaxMdc != null && strMaxMdc.length() >0) {
			maxmdc = Integer.parseInt(strMaxMdc);
		}
		// Devices are read from one default server chosen by TabResSelectMdMdc.
		CalnotiaCfgSvr svr = TabResSelectMdMdc.getDefaultCfgServer(head);

		int registeredMdcNum = 0;
		ArrayList<String> registeredMdcId = new ArrayList<String>();

		// 登録済み MDC のデバイスIDを取得
		ArrayList enumSvDev = svr.openEnum("device");
		for (int i = 0; i < enumSvDev.size(); i++) {
			String devID   = svr.getEnumAttribute(enumSvDev,i,"id");
			int    devIDint = Integer.parseInt(devID);

			// MDC特殊処理
			if ((devIDint >= 400)
					&& (devIDint <= 499))  {
				registeredMdcNum++;
				registeredMdcId.add(Integer.toString(devIDint));
			}
		}
		// The enum is closed before any result is written, including on the early return for zero
		// devices.
		svr.closeEnum(enumSvDev);

		// MDCが登録されていなければ何もしない
		if (registeredMdcNum == 0) return;

		// MDCが1つだけなら強制的に設定
		if (registeredMdcNum == 1) {
			// id設定
			res.setAttribute(pathNetDev, "id", Integer.toString(devIndex));
			// パス取得
			String attrPath = CalnotiaXML.makeAttribPath(pathNetDev, "id", Integer.toString(devIndex)) + "/";
			res.setProperty(attrPath + "priority",Integer.toString(devIndex));
			res.setProperty(attrPath + "device",registeredMdcId.get(0));
			res.setProperty(attrPath + "mdcname","mdc" + Integer.toString(
					Integer.parseInt(registeredMdcId.get(0)) - 400 + 1));
			return;
		}

		// MDCが2つ以上の場合
		Collections.sort(registeredMdcId);
		for (int i = 0; i < registeredMdcId.size(); i++) {
			// id設定
			res.setAttribute(pathNetDev, "id", Integer.toString(devIndex));
			// パス取得
			String attrPath = CalnotiaXML.makeAttribPath(pathNetDev, "id", Integer.toString(devIndex)) + "/";
			res.setProperty(attrPath + "priority",Integer.toString(devIndex));
			res.setProperty(attrPath + "device",registeredMdcId.get(i));
			res.setProperty(attrPath + "mdcname","mdc" + Integer.toString(
					Integer.parseInt(registeredMdcId.get(i)) - 400 + 1));

			devIndex++;

			//「ユーザが選択可能な最大値」に達したら処理を終了
			if (devIndex >= maxmdc) {
				return;
			}
		}
	}

	/** 未使用のミラーデータ・HB・ACKポートをデフォルト値として設定する */
	public static void setDefaultPort(CalnotiaHead head, String name, String type) {
		// The array holds the mirror data, heartbeat and ack ports in that order, matching the
		// three paths set below.
		String[] ports = TabResTuneDiskMdDriver.getUnusedPortMdHbAck(head, name, type);
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		res.setProperty(TabResTuneDiskMdDriver.pathMdPort, ports[0]);
		res.setProperty(TabResTuneDiskMdDriver.pathHbPort, ports[1]);
		res.setProperty(TabResTuneDiskMdDriver.pathAckPort, ports[2]);
	}

	/** Convert from pre 11.01, clear mirror ring ports */
	public static void convert1101_pre(CalnotiaHead head, String name, String type) {
		// Empties the heartbeat and ack port properties of the resource.
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		// Mirror Ring Ports are cleared
		res.setProperty(TabResTuneDiskMdDriver.pathHbPort, "");
		res.setProperty(TabResTuneDiskMdDriver.pathAckPort, "");
	}

	/** Convert from pre 11.01 version, change parameter hierarchy */
	public static void convert1101(CalnotiaHead head, String name, String type) {
		// Local prefixes used by the rewrite; pathP here is the same text as the static field of
		// that name.
		String pathP = "parameters/";
		String mdrvS = "mddriver/";

		// mirrordisk node parameters, move under parameters/
		String[] xmlPath = {"nmppath", "mount/point", "diskdev/dppath", "diskdev/cppath", "diskdev/path", "fs",
				"mount/option", "mount/timeout", "mount/retry", "umount/timeout", "umount/retry", "umount/action",
				"fsck/option", "fsck/timeout", "fsck/timing", "fsck/interval", "mount/action", "fullcopy",
				"mkfs"
		};

		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		// Each listed node found at the resource's top level is copied under parameters/ and the
		// old node is removed; missing nodes are skipped.
		for (int i = 0; i < xmlPath.length; i++) {
			String val = res.getProperty(xmlPath[i]);
			if (val != null) {
				res.setProperty(pathP+xmlPath[i], val);
				// remove original
				res.removeProperty(xmlPath[i]);
			}
		}
		// port under md-resource, move under parameters/mddriver/
		String pathPort = "port";
		// port and sync move from the resource root to parameters/mddriver/ only if present.
		String val = res.getProperty(pathPort);
		if (val != null) {
			res.setProperty(pathP+mdrvS+pathPort, val);
			res.removeProperty(pathPort);
		}
		// sync under md-resource, move under parameters/mddriver/
		String pathSync = "sync";
		val = res.getProperty(pathSync);
		if (val != null) {
			res.setProperty(pathP+mdrvS+pathSync, val);
			res.removeProperty(pathSync);
		}
		// cluster mddriver timeouts, copy under parameters/mddriver/
		String[] clusPath = {mdrvS+"connecttimeout",
				mdrvS+"sendtimeout",
				mdrvS+"recvnormaltimeout",
				mdrvS+"acktimeout"
		};
		// The cluster-wide mddriver timeouts are copied, not moved, into the resource; the cluster
		// values stay in place.
		CalnotiaCfgClus clus = head.getCfgCluster();
		for (int i = 0; i < clusPath.length; i++) {
			val = clus.getProperty(clusPath[i]);
			if (val != null) {
				res.setProperty(pathP+clusPath[i], val);
			}
		}
		// MdPort, HbPort, AckPort (set default value)
		String policyMdPort = res.getPolicyProperty(TabResTuneDiskMdDriver.pathMdPort);
		// Each port first comes from the resource policy, and a fixed fallback is used when the
		// policy value is null or empty.
		if (policyMdPort == null || policyMdPort.length() == 0) {
			policyMdPort = "29051";
		}
		String policyHbPort = res.getPolicyProperty(TabResTuneDiskMdDriver.pathHbPort);
		if (policyHbPort == null || policyHbPort.length() == 0) {
			policyHbPort = "29031";
		}
		String policyAkPort = res.getPolicyProperty(TabResTuneDiskMdDriver.pathAckPort);
		if (policyAkPort == null || policyAkPort.length() == 0) {
			policyAkPort = "29071";
		}
		// check duplicated port
		String[] ports = {"", ""};
		ports[0] = policyMdPort;
		ports[1] = policyAkPort;
		policyHbPort = TabResTuneDiskMdDriver.getDefaultMirrorDataPortNum(head, name, policyHbPort, ports);
		ports[0] = policyMdPort;
		ports[1] = policyHbPort;
		policyAkPort = TabResTuneDiskMdDriver.getDefaultMirrorDataPortNum(head, name, policyAkPort, ports);
		// set default value into property
		res.setProperty(TabResTuneDiskMdDriver.pathHbPort, policyHbPort);
		res.setProperty(TabResTuneDiskMdDriver.pathAckPort, policyAkPort);

		// mirrordisk netdev, move under parameters/ and add mdcname
		ArrayList enumMdc = res.openEnum("netdev");
		if (enumMdc != null && enumMdc.size() > 0) {
			for (int i=0; i<enumMdc.size(); i++) {
				// get original
				String idx  = res.getEnumAttribute(enumMdc,i,"id");
				String sPri = res.getEnumProperty(enumMdc,i,"priority");
				String sDev = res.getEnumProperty(enumMdc,i,"device");
				int    iDev = Integer.parseInt(sDev);
				// add
				String path = pathP + CalnotiaXML.makeAttribPath("netdev", "id", idx) + "/";
				res.setAttribute(pathP+"netdev","id",idx);
				res.setProperty(path+"priority", sPri);
				res.setProperty(path+"device", sDev);
				res.setProperty(path+"mdcname", "mdc"+ Integer.toString(iDev-400+1));
			}
		}
		res.closeEnum(enumMdc);
		// netdev node remove
		ArrayList enumDel = res.openEnum("netdev");
		if (enumDel != null && enumDel.size() > 0) {
			for (int i=0; i<enumDel.size(); i++) {
				// remove
				res.removeEnumElement(enumDel, i);
			}
		}
		res.closeEnum(enumDel);
		// old node removed
		res.removeProperty("mount");
		res.removeProperty("umount");
		res.removeProperty("fsck");
		res.removeProperty("diskdev");
	}

	/** マルチパスデバイス名が利用中か？ */
	public static boolean isMirrorNoUsed(int mirrorNo, String nmpProp, boolean wizard, CalnotiaHead head,
			String resName, String resType, String nmpPath) {

		// Outside the wizard, the resource's own current name counts as free, so editing keeps its
		// value selectable.
		if (wizard == false) {
			// 既存リソースのミラーディスク番号は除く
			CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), resName, resType);
			String strMyNo = res.getProperty(nmpPath);
			if (strMyNo != null && strMyNo.length() > 0) {
				if ((nmpProp + mirrorNo).equals(strMyNo)) {
					return false;
				}
			}
		}

		CalnotiaCfgClus ctClus = head.getCfgCluster();
		ArrayList enum1 = ctClus.openEnum("group");

		// Walks every group and looks at both md and hd resources; a match of prefix+number
		// against any of their nmppath values means the name is taken.
		for (int g=0; g < enum1.size(); g++) {
			String grp = ctClus.getEnumAttribute(enum1,g,"name");

			// md リソース
			String []mdResList = CalnotiaCfgClus.getResNameFromResType(head, grp, "md");
			if (mdResList != null && mdResList.length > 0) {
				// 各リソースの個体識別番号(ミラーディスク番号)を取得
				for (int i=0; i < mdResList.length; i++) {
					// リソースの個体識別番号と一致したら ID 利用中
					CalnotiaCfgRes existRes = new CalnotiaCfgRes(head.getCfgCluster(), mdResList[i], "md");
					String strExistNo = existRes.getProperty(nmpPath);
					if (strExistNo != null && strExistNo.length() > 0) {
						if ((nmpProp + mirrorNo).equals(strExistNo)) {
							// The group enum is closed before every return, both here and at the
							// end.
							ctClus.closeEnum(enum1);
							return true;
						}
					}
				}
			}

			// hd リソース
			String []hdResList = CalnotiaCfgClus.getResNameFromResType(head, grp, "hd");
			if (hdResList != null && hdResList.length > 0) {
				// 各リソースの個体識別番号(ミラーディスク番号)を取得
				for (int i=0; i < hdResList.length; i++) {
					// リソースの個体識別番号と一致したら ID 利用中
					CalnotiaCfgRes existRes = new CalnotiaCfgRes(head.getCfgCluster(), hdResList[i], "hd");
					String strExistNo = existRes.getProperty(nmpPath);
					if (strExistNo != null && strExistNo.length() > 0) {
						if ((nmpProp + mirrorNo).equals(strExistNo)) {
							ctClus.closeEnum(enum1);
							return true;
						}
					}
				}
			}
		}
		ctClus.closeEnum(enum1);
		// No resource holds this name, so it is free.
		return false;
	}

	/** Convert from pre 30.01, remove parameters/diskdev/path */
	public static void convert3001(CalnotiaHead head, String name, String type) {
		// Removes parameters/diskdev/path from the common settings of the resource.
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);

		// mirrordisk node update, remove parameters/diskdev/path
		res.removeProperty(pathDiskDeviceName);

		// remove server settings
		ArrayList enumSv = res.openEnum("server");
		// Also removes the same path from each server-specific section listed under the resource.
		for (int i=0; i < enumSv.size(); i++) {
			String svName = res.getEnumAttribute(enumSv, i, "name");
			res.removeProperty(CalnotiaXML.makeAttribPath("server", "name", svName) + "/" + pathDiskDeviceName);
		}
		res.closeEnum(enumSv);
	}
}
