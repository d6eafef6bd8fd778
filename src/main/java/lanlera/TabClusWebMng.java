/*
 * Builds and drives the cluster web manager settings tab. It holds an enable switch, a mobile
 * switch, a maximum client count, and an optional client IP restriction with a two-column IP list,
 * plus buttons that open tuning, setting and cluster-list dialogs. The constructor only lays out
 * components. The first openCB call runs init, which fetches the configuration object, loads
 * current values and snapshots the IP lists. Event handlers keep the apply button in step with
 * edits, applyBeforeCB validates, and applyCB writes properties back and syncs the IP lists by
 * diffing the table against the snapshots.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;


/**
 * Used through plug-in callbacks such as openCB, applyBeforeCB and applyCB. The handlers rely on
 * applyBtn and ctClus, which are set only once openCB has run.
 */
public class TabClusWebMng extends JPanel implements CalnotiaPlugIF {
	/**
	 * True selects new-configuration mode: values come from policy defaults, the apply button
	 * tracks checkInputData, and the tuning and setting dialogs are reused. False selects modify
	 * mode: values come from stored properties and any edit enables apply.
	 */
	private boolean wizard				= true;
	private JButton applyBtn			= null;
	private CalnotiaHead  clpHead		= null;
	/**
	 * Fetched in init; every read or write of configuration paths goes through it, so it is null
	 * until openCB has run.
	 */
	private CalnotiaCfgClus ctClus		= null;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonEdit = new JButton();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabelIPlist = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border1;
	private Border border2;
	private Border border3;
	private Border border4;
	private Border border5;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private String[]	colName		= { "IP Address", "Operation" };
	/**
	 * Column 0 holds the IP text and column 1 a Boolean operation flag. Only column 1 can be
	 * edited in the grid, so IP text changes go through the Edit dialog.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
		public boolean isCellEditable(int row, int column)
		{
			if (column == 1) { return true; }
			return false;
		}
	} ;

	/**
	 * JTable2 reports Boolean for column 1, so the operation flag is drawn and edited as a
	 * checkbox.
	 */
	private JTable jTable1 = new JTable2(jDTaM1);
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JCheckBox jCheckBoxIP = new JCheckBox();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JLabel jLabelNumCl = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JCheckBox jCheckBoxEnabWebMng = new JCheckBox();
	private JCheckBox jCheckBoxEnabWebMngMobile = new JCheckBox();
	/**
	 * Snapshot of the IPs stored under pathIp1 (rows whose flag is true), taken at load and after
	 * each apply. applyCB diffs the table against it to decide what to remove or add.
	 */
	private Vector ipBK1	= null;
	/**
	 * Same kind of snapshot for pathIp2, matching table rows whose flag is false.
	 */
	private Vector ipBK2	= null;
	/**
	 * Client count as last loaded or applied. In modify mode caret edits enable apply only when
	 * the text differs from it.
	 */
	private String textFieldBK1 = null;
	private boolean checkBoxBK1 = false;
	/**
	 * Stays true until init finishes, so the table rows added while loading do not touch the apply
	 * button through jDTaM1_tableChanged.
	 */
	private boolean isFirst = true;
	private Dialog  owner	= null;;
	/**
	 * In wizard mode one instance is kept and its data is written in applyCB. In modify mode it is
	 * rebuilt on each Tuning click.
	 */
	private PropClusWebMngTurn dlgTune		= null;
	private PropClusWebMngSetting dlgSetting= null;

	//  配置情報取得用PATH
	private String WEBMGR_SERVER_ENABLE	 	= "1";
	/**
	 * Stored flag values. Reads treat anything but "0" as enabled for the server and IP
	 * restriction, but only "1" as on for mobile.
	 */
	private String WEBMGR_SERVER_DISABLE 	= "0";
	private String WEBMGR_IPRESTRICT_USE 	= "1";
	private String WEBMGR_IPRESTRICT_NO   	= "0";
	private String MOBILEUSE_ON   			= "1";
	private String MOBILEUSE_OFF   			= "0";

	private String pathWebMgrS				= "webmgr/";
	private String pathServerS				= pathWebMgrS + "server"   	+ "/";
	private String pathSecurityS			= pathWebMgrS + "security" 	+ "/";
	/**
	 * The prefixes chain together, so pathClientListS becomes "webmgr/security/clientlist/".
	 */
	private String pathClientListS			= pathSecurityS	+ "clientlist"  + "/";

	private String pathEnableWebMan			= pathWebMgrS 				+ "use";
	private String pathEnabWebMngMobile		= pathWebMgrS + "mobile"  	+ "/" 	+ "use";
	private String pathMaxClient 			= pathServerS 				+ "maxclient";
	private String pathIpRestrict   		= pathClientListS 			+ "iprest";
	private String pathIp1					= pathClientListS 			+ "ip";
	/**
	 * Resolves to "webmgr/security/clientlist/ipro". This is the same path init enumerates for
	 * flag-false rows, while pathIp1 matches the "ip" enumeration.
	 */
	private String pathIp2					= pathClientListS 			+ "ip" + "ro";

	/**
	 * Parent used for message boxes: the panel itself in wizard mode, otherwise the owning dialog.
	 */
	private Component parent;
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JButton jButtonSetting = new JButton();
	Border border6;

	JLabel jLabelPassword = new JLabel();

	//  IP（追加・編集・削除対象プロセス）
	private JPanel ipSetPanel			= new JPanel();
	private JLabel ipSetLabel			= new JLabel();
	private JButton ipSetBtn			= new JButton();
	private TitledBorder ipSetTitledBorder;
	/**
	 * Recreated on every click of ipSetBtn, so no state carries over between openings.
	 */
	private PropClusWebMngIP mngIPDialog = null;

	/** ウェブマネージャ設定タブ */
	public TabClusWebMng(boolean wiz, CalnotiaHead owner){

		// clpHead must be set before jbInit runs, because the layout asks it whether the edition
		// is standard.
		clpHead = owner;
		wizard = wiz;

		// A layout failure is only printed, leaving a partially built panel.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(0,10,0,10);
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		border3 = BorderFactory.createEmptyBorder(0,0,0,0);
		border4 = BorderFactory.createEmptyBorder(0,15,0,15);
		border5 = BorderFactory.createEmptyBorder(0,15,0,25);
		border6 = BorderFactory.createEmptyBorder(0,30,0,10);
		this.setLayout(borderLayout1);
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonEdit_actionPerformed(e);
					}
				});
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonRemove_actionPerformed(e);
					}
				});
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonAdd_actionPerformed(e);
					}
				});
		jPanel5.setLayout(gridLayout2);
		jPanel3.setLayout(borderLayout8);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		gridLayout2.setVgap(5);
		jLabelIPlist.setLabelFor(jTable1);
		jLabelIPlist.setText("The client IP address list which permits connection(L)");
		jPanel1.setLayout(gridLayout1);
		jPanel2.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel2.setBorder(border6);
		jPanel4.setBorder(border3);
		jPanel5.setBorder(border4);

		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// jPanel1 gets one row per added panel: jPanel9, jPanel7, jPanel10 and jPanel8, plus
		// jPanel12 outside the standard edition, so 4 or 5.
		if (clpHead.isStandard() == true) {
			gridLayout1.setRows(4);
		} else {
			gridLayout1.setRows(5);
		}
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonTuning_actionPerformed(e);
					}
				});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jCheckBoxIP.setText("Connection is restricted by the client IP address(C)");
		jCheckBoxIP.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jCheckBoxIP_actionPerformed(e);
					}
				});
		jPanel7.setLayout(borderLayout2);
		jPanel8.setLayout(borderLayout5);
		jLabelNumCl.setLabelFor(jTextField1);
		jLabelNumCl.setText("The connectable number of clients(T)");
		jTextField1.setPreferredSize(new Dimension(32, 21));
		jTextField1.setHorizontalAlignment(JTextField.RIGHT);
		// Fires on every caret move. The handler filters out events that arrive while the field
		// lacks focus.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
		public void caretUpdate(CaretEvent e) {
		jTextField1_caretUpdate(e);
					}
				});
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
		public void focusLost(FocusEvent e) {
		jTextField1_focusLost(e);
					}
				});
		jPanel7.setBorder(border1);
		jPanel8.setBorder(border1);
		jPanel9.setLayout(borderLayout6);
		jPanel12.setLayout(borderLayout10);
		jCheckBoxEnabWebMng.setText("Enable WebManager server");
		jCheckBoxEnabWebMngMobile.setText("Enable Mobile function");
		jCheckBoxEnabWebMng.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jCheckBoxEnabWebMng_actionPerformed(e);
					}
				});
		jCheckBoxEnabWebMngMobile.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jCheckBoxEnabWebMngMobile_actionPerformed(e);
				}
			});
		jPanel9.setBorder(border1);
		jPanel12.setBorder(border1);
		jScrollPane1.setEnabled(false);
		// Fires for rows added, removed or edited, including flag checkbox toggles.
		jDTaM1.addTableModelListener(new javax.swing.event.TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				jDTaM1_tableChanged(e);
			}
		});
		jPanel10.setBorder(border1);
		jPanel10.setLayout(borderLayout7);
		jButtonSetting.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSetting_actionPerformed(e);
			}
		});
		jButtonSetting.setText("Setting(S)");
		jLabelPassword.setText("Connection is restricted by Passward");

		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabelIPlist, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.EAST);
		jPanel5.add(jButtonAdd, null);
		jPanel5.add(jButtonRemove, null);
		jPanel5.add(jButtonEdit, null);
		jPanel2.add(jScrollPane1,  BorderLayout.CENTER);

		// Cluster List Manager Panel
		{
			ipSetPanel.setLayout(new GridBagLayout());
			Border emptyBorder = BorderFactory.createEtchedBorder(Color.white,
																  new Color(165, 163, 151));
			ipSetTitledBorder = new TitledBorder(emptyBorder, "Cluster List Manager");
			ipSetPanel.setBorder(ipSetTitledBorder);

			ipSetLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

			// The label takes all spare width (weightx 1.0) so the button stays at the east edge.
			ipSetPanel.add(ipSetLabel,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
										   GridBagConstraints.WEST,
										   GridBagConstraints.NONE,
										   new Insets(0, 0, 0, 0), 0, 0));
			ipSetBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The owner dialog is resolved at click time, not at build time.
					mngIPDialog = new PropClusWebMngIP(clpHead.getOwnerDialog(TabClusWebMng.this), clpHead);
					clpHead.showDialog(clpHead.getOwnerDialog(TabClusWebMng.this), mngIPDialog);
				}
			});
			ipSetPanel.add(ipSetBtn,
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
										   GridBagConstraints.EAST,
										   GridBagConstraints.NONE,
										   new Insets(0, 0, 10, 10), 0, 0));
		}



		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// The cluster list manager panel is shown only outside the standard edition.
		if (clpHead.isStandard() == false) {
			panel.add(ipSetPanel, BorderLayout.NORTH);
		}
		panel.add(jPanel6, BorderLayout.SOUTH);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		this.add(panel, BorderLayout.SOUTH);

		jPanel6.add(jButtonTuning, null);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel3.add(jPanel5, BorderLayout.NORTH);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel2,  BorderLayout.CENTER);
		jPanel1.add(jPanel9, null);

		if (clpHead.isStandard() == false) {
			// Adds the mobile checkbox row only outside the standard edition, which matches the
			// 5-row grid chosen above.
			jPanel1.add(jPanel12, null);
		}

		jPanel9.add(jCheckBoxEnabWebMng,BorderLayout.CENTER);
		jPanel12.add(jCheckBoxEnabWebMngMobile,BorderLayout.CENTER);

		jPanel10.add(jButtonSetting, BorderLayout.EAST);
		jPanel10.add(jLabelPassword, BorderLayout.CENTER);

		// Adding order fixes the grid order: enable, (mobile), client count, password setting, IP
		// restriction.
		jPanel1.add(jPanel7, null);
		jPanel1.add(jPanel10, null);
		jPanel1.add(jPanel8, null);

		jPanel8.add(jCheckBoxIP,BorderLayout.CENTER);
		jPanel7.add(jLabelNumCl,BorderLayout.CENTER);
		jPanel7.add(jTextField1, BorderLayout.EAST);

	}

	/** 文言チェンジ */
	private void init() {
		// Runs once from the first openCB. It replaces the English texts set in jbInit with those
		// from the bundle, keyed by class name and component name.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");	//	Add(D)
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");	//	Edit(E)
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");	//	Remove(R)
		CalnotiaI18N.setBundle(jButtonSetting, rb, this.getClass().toString(), "jButtonSetting");	//	Setting(S)
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");	//	Tuning(T)
		CalnotiaI18N.setBundle(jLabelNumCl, rb, this.getClass().toString(), "jLabelNumCl");	//	The connectable number of clients(T)
		CalnotiaI18N.setBundle(jLabelIPlist, rb, this.getClass().toString(), "jLabelIPlist");	//	The client IP address list which permits connection(L)
		CalnotiaI18N.setBundle(jCheckBoxEnabWebMng, rb, this.getClass().toString(), "jCheckBoxEnabWebMng");	//	Enable WebManager server
		CalnotiaI18N.setBundle(jCheckBoxEnabWebMngMobile, rb, this.getClass().toString(), "jCheckBoxEnabWebMngMobile");	//	Enable Mobile function
		CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(), "jLabelPassword");	//	Connection is restricted by Passward
		CalnotiaI18N.setBundle(jCheckBoxIP, rb, this.getClass().toString(), "jCheckBoxIP");	//	Connection is restricted by the client IP address(C)
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(ipSetLabel, rb, this.getClass().toString(), "ipSetLabel");
		CalnotiaI18N.setBundle(ipSetBtn,   rb, this.getClass().toString(), "ipSetBtn");
		CalnotiaI18N.setBundle(ipSetTitledBorder, rb, this.getClass().toString(), "ipSetTitledBorder");

		//  属性設定
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,3));

		//  構成情報オブジェクト取得
		ctClus = clpHead.getCfgCluster();

		ipBK1 = new Vector();
		ipBK2 = new Vector();
		//  テーブルの設定
		jTable1.getTableHeader().setReorderingAllowed(false);

		// Wizard mode reads policy defaults and leaves the IP table and both snapshots empty. On
		// the first apply every row is therefore new and gets written.
		if (wizard) {
			//  New Configuartion
			//  WebMgrが有効、または無効を設定
			if(ctClus.getPolicyProperty(pathEnableWebMan).equals(WEBMGR_SERVER_DISABLE)){
					jCheckBoxEnabWebMng.setSelected(false);
			} else {
					jCheckBoxEnabWebMng.setSelected(true);
			}

			//  モバイル機能が有効、または無効を設定
				if (MOBILEUSE_ON.equals(ctClus.getPolicyProperty(pathEnabWebMngMobile))){
					jCheckBoxEnabWebMngMobile.setSelected(true);
				} else {
					jCheckBoxEnabWebMngMobile.setSelected(false);
				}

			//  Max クライアント設定
			jTextField1.setText(ctClus.getPolicyProperty(pathMaxClient));
			//  IP制限が有効、または無効を設定
			if(ctClus.getPolicyProperty(pathIpRestrict).equals(WEBMGR_IPRESTRICT_NO)){
					checkBoxBK1 = false;
			} else {
					checkBoxBK1 = true;
			}
			// checkBoxBK1 keeps the loaded restriction state but is not read afterwards in this
			// class.
			jCheckBoxIP.setSelected(checkBoxBK1);

		} else {
			//  Modify Configuration
			//  WebMgrが有効、または無効を設定
			if(ctClus.getProperty(pathEnableWebMan).equals(WEBMGR_SERVER_DISABLE)){
					jCheckBoxEnabWebMng.setSelected(false);
			} else {
					jCheckBoxEnabWebMng.setSelected(true);
			}

			//  モバイル機能が有効、または無効を設定
			if (MOBILEUSE_ON.equals(ctClus.getProperty(pathEnabWebMngMobile))){
				jCheckBoxEnabWebMngMobile.setSelected(true);
			} else {
				jCheckBoxEnabWebMngMobile.setSelected(false);
			}

			//  Max クライアント設定
			jTextField1.setText(ctClus.getProperty(pathMaxClient));
			//  IP制限が有効、または無効を設定
			if(ctClus.getProperty(pathIpRestrict).equals(WEBMGR_IPRESTRICT_NO)){
					checkBoxBK1 = false;
			} else {
					checkBoxBK1 = true;
			}
			jCheckBoxIP.setSelected(checkBoxBK1);

			//  逐次処理
			Object[] buf = {null, null};
			//  IP(RW権限の設定情報)追加処理
			ipBK1.clear();
			// Each enumeration is opened, read by index and then closed. Names found here become
			// rows flagged true and are copied into ipBK1.
			ArrayList enum1 = ctClus.openEnum("webmgr/security/clientlist/ip");
			for (int i = 0; i < enum1.size(); i++) {
				buf[0] = ctClus.getEnumAttribute(enum1, i, "name");
				buf[1] = new Boolean(true);
				WinTable.addRow(jDTaM1, buf, 0);
				ipBK1.add(buf[0]);
			}
			ctClus.closeEnum(enum1);

			//  IP(RO権限の設定情報)追加処理
			ipBK2.clear();
			// Entries from the "ipro" path become rows flagged false and go into ipBK2. Both lists
			// share one table, told apart only by the flag.
			ArrayList enum_ro = ctClus.openEnum("webmgr/security/clientlist/ipro");
			for (int i = 0; i < enum_ro.size(); i++) {
				buf[0] = ctClus.getEnumAttribute(enum_ro, i, "name");
				buf[1] = new Boolean(false);
				WinTable.addRow(jDTaM1, buf, 0);
				ipBK2.add(buf[0]);
			}
			ctClus.closeEnum(enum_ro);

			//  Selection
			jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Preselects the first row so Edit and Remove have a target without a click.
			if (jDTaM1.getRowCount() >= 1) {
				jTable1.setRowSelectionInterval(0, 0);
			}
		}

		//  GUI制御
		setEnableWebMng();


		//  Before Data Save
		textFieldBK1	= jTextField1.getText();

		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	/** opencb */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Only the first call initializes; applyBtn doubles as the already-opened marker. isFirst
		// is cleared after init, so later table changes reach the apply button.
		if(applyBtn == null){
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
	}


	/** 適用前チェック */
	public boolean applyBeforeCB() {
		// 数値テキスト
		jTextField1_focusLost(null);

		// The focusLost call just above runs first, so an empty or zero count has already been
		// replaced by the stored value before the numeric check.
		if(!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this),jTextField1)){
			return false;
		}

		  //   IPアドレス
		if (jCheckBoxIP.isSelected()) {
			// checkInputData also rejects an empty client count, but here it matters mainly for an
			// empty IP list while restriction is on.
			if (!checkInputData()) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 2005);

				return false;
			}
		}

		return true;
	}


	/** 適用 OKボタン押下 */
	public void applyCB() {

		// Tuning values are written only in wizard mode, and only when that dialog was closed with
		// OK.
		if(dlgTune != null &&  wizard && dlgTune.isSelectedOK()){
			// ダイアログでOKボタン押下済み
			dlgTune.setTuningData();
		}

		// Releases the dialog whenever one exists, in either mode.
		if (dlgTune != null) {
			//  Dialoger リソース解放
			dlgTune.preDispose();
		}

		// Each checkbox is written back as its flag constant, whether or not it changed.
		if (jCheckBoxEnabWebMng.isSelected()) {
			ctClus.setProperty(pathEnableWebMan,WEBMGR_SERVER_ENABLE);
		} else {
			ctClus.setProperty(pathEnableWebMan,WEBMGR_SERVER_DISABLE);
		}

		if (jCheckBoxEnabWebMngMobile.isSelected()) {
			ctClus.setProperty(pathEnabWebMngMobile,MOBILEUSE_ON);
		} else {
			ctClus.setProperty(pathEnabWebMngMobile,MOBILEUSE_OFF);
		}

		// Max Client
		ctClus.setProperty(pathMaxClient,jTextField1.getText());

		// The restriction flag is stored even when unchecked, but the IP list below is synced
		// either way.
		if(jCheckBoxIP.isSelected()){
			ctClus.setProperty(pathIpRestrict,WEBMGR_IPRESTRICT_USE);
		} else {
			ctClus.setProperty(pathIpRestrict,WEBMGR_IPRESTRICT_NO);
		}
		//   List Data Delete
		clpHead.LOG(8,"Before remove");
		// Removes each snapshot IP that no longer appears in the table with flag true. For
		// example, if ipBK1 is [A] and the table holds A with its flag cleared, A is removed from
		// pathIp1 here and added to pathIp2 below, because ipBK2 lacks it.
		int dataNum = ipBK1.size();
		for (int i = 0; i < dataNum; i++) {
			String existData = ipBK1.get(i).toString();
			//  Data not exist in JTable
			if (!isInTable(existData, true)) {
				ctClus.removeAttribute(pathIp1, "name", existData);
				clpHead.LOG(8, this.getClass().getName() +" :: " +
						    "TabClusWebMng : ctClus.removeAttribute("+ pathIp1 + " , " + "name" + " , " + existData + ")" );
			}
		}

		//   List Data Delete
		int dataNum2 = ipBK2.size();
		// Mirror of the loop above for pathIp2: an IP is kept only if a table row with that text
		// has its flag false.
		for (int i = 0; i < dataNum2; i++) {
			String existData = ipBK2.get(i).toString();
			//  Data not exist in JTable
			if (!isInTable(existData, false)) {
				ctClus.removeAttribute(pathIp2, "name", existData);
				clpHead.LOG(8, this.getClass().getName() +" :: " +
						    "TabClusWebMng : ctClus.removeAttribute("+ pathIp2 + " , " + "name" + " , " + existData + ")" );
			}
		}
		clpHead.LOG(8,"After remove");

		//   List Data Set
		int tableNum = jDTaM1.getRowCount();
		// Writes each row that the matching snapshot lacks; rows already in the snapshot are left
		// untouched. Removals run before additions, so an IP moved between lists is never in both
		// at once.
		for (int i = 0; i < tableNum; i++) {
			String tableData = jDTaM1.getValueAt(i, 0).toString();
			//  Data not exist in Object
			if (jDTaM1.getValueAt(i, 1).equals(new Boolean(true))) {
				if (!ipBK1.contains(tableData)) {
					ctClus.setAttribute(pathIp1, "name", tableData);
				}
			} else {
				if (!ipBK2.contains(tableData)) {
					ctClus.setAttribute(pathIp2, "name", tableData);
				}
			}
		}
		clpHead.LOG(8,"After set");

		//   Change Backup Data
		ipBK1.clear();
		ipBK2.clear();
		// Rebuilds both snapshots from the table, so the next apply diffs against what was just
		// written.
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			if (jDTaM1.getValueAt(i, 1).equals(new Boolean(true))) {
				ipBK1.add(jDTaM1.getValueAt(i, 0).toString());
			} else {
				ipBK2.add(jDTaM1.getValueAt(i, 0).toString());
			}
		}

		// Before Data Save
		textFieldBK1	= jTextField1.getText();

	}


	// 	Check Data in Table
	private boolean isInTable(String target, boolean operation) {
		// Returns true only when the first row whose IP equals target has the requested flag. With
		// duplicate IP rows, later rows are never examined.
		int tableNum = jDTaM1.getRowCount();
		for (int i = 0; i < tableNum; i++) {
			String tableData = jDTaM1.getValueAt(i, 0).toString();
			if (tableData.equals(target)) {
				if(jDTaM1.getValueAt(i, 1).equals(new Boolean(operation))) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}


	/** closecb */
	public boolean closeCB() {

		// Nothing to check or release on close.
		return true;
	}

	/** 更新をターゲットを教える */
	public String[] getTarget() {
		// No update target is reported.
		return null;
	}

	//  IP制限チェックボックスに応じてボタン制御
	private void setButtons()
	{
		// Does nothing while the IP checkbox is disabled, so it cannot re-enable the list controls
		// when the server switch is off.
		if (jCheckBoxIP.isEnabled()) {
			jButtonAdd.setEnabled(jCheckBoxIP.isSelected());
			jButtonRemove.setEnabled(jCheckBoxIP.isSelected());
			jButtonEdit.setEnabled(jCheckBoxIP.isSelected());
			jTable1.setEnabled(jCheckBoxIP.isSelected());

			jLabelIPlist.setEnabled(jCheckBoxIP.isSelected());
		}
		return;
	}


	//  編集ボタン押下
	void jButtonEdit_actionPerformed(ActionEvent e) {
		// Needs at least one row and a selection; otherwise it returns without opening the dialog.
		if (jDTaM1.getRowCount() == 0) {
			return;
		}

		int row = jTable1.getSelectionModel().getMinSelectionIndex();
		if (row < 0) {
			return;
		}

		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog is prefilled with the selected IP text.
		PropServerLanIF dlg = new PropServerLanIF(owner, clpHead, (String)jDTaM1.getValueAt(row, 0), true);
		clpHead.showDialog(owner, dlg);

		// Only the IP text is replaced; the row keeps its flag. In the wizard the apply state is
		// not recomputed here.
		if (dlg.isChanged()) {
			jDTaM1.setValueAt(dlg.getText(), row, 0);

			if (wizard == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//  追加ボタン押下
	void jButtonAdd_actionPerformed(ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		// A null initial text opens the dialog empty for a new entry.
		PropServerLanIF dlg = new PropServerLanIF(owner, clpHead, null, true);
		clpHead.showDialog(owner, dlg);

		if (dlg.isChanged()) {

			Object[] row = {null, null};
			row[0] = dlg.getText();
			// New rows start flagged true, so they go to pathIp1 unless the user clears the
			// checkbox.
			row[1] = new Boolean(true);
			WinTable.addRow(jDTaM1, row, 0);

			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			} else {
				applyBtn.setEnabled(true);
			}

			//  Selection
			if (jDTaM1.getRowCount() == 1) {
				jTable1.setRowSelectionInterval(0, 0);
			}
		}
	}

	//  削除ボタン押下
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}

		int row = jTable1.getSelectionModel().getMinSelectionIndex();
		if (row < 0) {
			return;
		}

		// Keeps a selection at the same index. For example, with 3 rows, removing row 2 leaves 2
		// rows, so row drops to 1.
		jDTaM1.removeRow(row);

		//  Selection
		if (jDTaM1.getRowCount() > 0) {
			if (row >= jDTaM1.getRowCount()) { row--; }
			jTable1.setRowSelectionInterval(row, row);
		}

		//  Button Color Update
		if (wizard) {
			// Removing the last row while restriction is on makes checkInputData false and
			// disables apply in the wizard.
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	//  Tuningボタン押下
	void jButtonTuning_actionPerformed(ActionEvent e) {
		//  Parent Dialog取得
		owner = clpHead.getOwnerDialog(this);
		//  New Configuration
		if (wizard) {
			// The wizard keeps one dialog so its entries persist until applyCB reads them. Modify
			// mode releases any old dialog and builds a new one on each click.
			if (dlgTune == null ) {
				//  Dialog生成
				dlgTune = new PropClusWebMngTurn(owner,clpHead, wizard);
			}
		} else {
			//  Modify Configuration
			if (dlgTune != null) {
				//  Dialoger リソース解放
				dlgTune.preDispose();
			}
			//  Dialog生成
			dlgTune = new PropClusWebMngTurn(owner,clpHead, wizard);
		}
		//  Dialogを表示
		clpHead.showDialog(owner, dlgTune);
	}

	//  Enableエリアチェックボックス押下
	void jCheckBoxEnabWebMng_actionPerformed(ActionEvent e) {
		//  GUI制御
		setEnableWebMng();
		// The enable switch also greys or restores the dependent controls through setEnableWebMng.
		if (wizard == false) {
			applyBtn.setEnabled(true);
		}
	}

	//  Enableエリアチェックボックス押下（モバイル機能）
	void jCheckBoxEnabWebMngMobile_actionPerformed(ActionEvent e) {
		if (wizard == false) {
			applyBtn.setEnabled(true);
		}
	}

	//  Number of Client入力チェック(空または0の場合は既定値に戻す)
	void jTextField1_focusLost(FocusEvent e) {
		//  Check Client数
		if (jTextField1.getText().length() == 0 ||
			Integer.parseInt(jTextField1.getText()) == 0) {
			// An empty field or one that parses to 0, such as "000", is reset to the policy
			// default in the wizard or the stored value otherwise.
			if (wizard) {
				jTextField1.setText(ctClus.getPolicyProperty(pathMaxClient));
			} else {
				jTextField1.setText(ctClus.getProperty(pathMaxClient));
			}
		}
		return;
	}

	//  Number of Clientカラーチェック(CaretEvent有る場合の処理)
	void jTextField1_caretUpdate(CaretEvent e) {
		//  CaretEventはFocusEventが発生したときのみ有効にする
		if (jTextField1.isFocusOwner() == false) {
			// init and focusLost set the text without focus, and those programmatic changes are
			// ignored here.
			return;
		}
		//  Button Color Update
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Only enables apply. Typing the original value back does not disable it again.
			if (!jTextField1.getText().equals(textFieldBK1)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//  入力情報チェック
	public boolean checkInputData()
	{
		// Number Of Clientのチェック
		if (jTextField1.getText().length() == 0) {
			// An empty client count fails.
			return false;
		}

		// 	IP list
		if (jCheckBoxIP.isSelected()) {
			// Restriction needs at least one IP row. With restriction off, an empty list passes.
			if (jDTaM1.getRowCount() < 1) {
				return false;
			}
		}

		return true;
	}

	//  IP制御
	void jCheckBoxIP_actionPerformed(ActionEvent e) {
		//  IP(JTable)の制御
		this.setButtons();
		//  ボタン制御
		if (wizard) {
			// The wizard shows apply only while input is complete; modify mode treats the toggle
			// itself as a change.
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	//  ログ出力
	void test_print()
	{
		// Logs each name stored under the "ip" enumeration at log level 8, opening and closing the
		// enumeration around the reads.
		ArrayList enum1 = ctClus.openEnum("webmgr/security/clientlist/ip");
		for (int i = 0; i < enum1.size(); i++) {
			String row = ctClus.getEnumAttribute(enum1, i, "name");
			clpHead.LOG(8, this.getClass().getName() +" :: " + "TabClusWebMng: IpName = " +  row);
		}
		ctClus.closeEnum(enum1);
	}

	class JTable2 extends JTable
	{
		JTable2(DefaultTableModel dtm)
		{
			super(dtm);
		}

		public Class getColumnClass(int column)
		{
			// Boolean here makes JTable use its checkbox renderer and editor for the flag column.
			if (column == 1) { return Boolean.class; }
			return super.getColumnClass(column);
		}
	}

	void jDTaM1_tableChanged(TableModelEvent e) {
		// Skipped while init is still filling the table.
		if (isFirst == true) {
			return;
		}
		//  ボタン制御
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	//  Enableチェックボックス押下時の処理
	private void setEnableWebMng() {
		//  チェックボックス押下の有無を取得
		boolean fg = jCheckBoxEnabWebMng.isSelected();
		// Switching the server off greys out every dependent control, mobile included. ipSetBtn is
		// not affected.
		jButtonAdd.setEnabled(fg);
		jButtonEdit.setEnabled(fg);
		jButtonRemove.setEnabled(fg);
		jButtonTuning.setEnabled(fg);
		jLabelNumCl.setEnabled(fg);
		jLabelIPlist.setEnabled(fg);
		jCheckBoxIP.setEnabled(fg);
		jTable1.setEnabled(fg);
		jTextField1.setEnabled(fg);
		jLabelPassword.setEnabled(fg);
		jButtonSetting.setEnabled(fg);
		jCheckBoxEnabWebMngMobile.setEnabled(fg);
		// The step above enabled every list control. setButtons then re-disables them if IP
		// restriction is unchecked, so this call must come after.
		if (fg) {
			setButtons();
		}
		return;
	}

	//  Settingボタン
	void jButtonSetting_actionPerformed(ActionEvent e) {
		//  Parent Dialog取得
		owner = clpHead.getOwnerDialog(this);
		//  New Configuration
		if (wizard) {
			// Same lifecycle as the tuning dialog: reused in the wizard, released and rebuilt on
			// each click in modify mode. applyCB does not touch this one.
			if (dlgSetting == null ) {
				//  Dialog生成
				dlgSetting = new PropClusWebMngSetting(owner, clpHead, wizard);
			}
		} else {
			//  Modify Configuration
			if (dlgSetting != null) {
				//  Dialoger リソース解放
				dlgSetting.preDispose();
			}
			//  Dialog生成
			dlgSetting = new PropClusWebMngSetting(owner,clpHead, wizard);
		}
		//  Dialogを表示
		clpHead.showDialog(owner, dlgSetting);
	}

}
