/*
 * Swing tab that lists the warning-light LAN interfaces of a server and lets the user add, remove,
 * edit and reorder them. An interface is a "device" entry whose id lies between shareMinID and
 * shareMaxID. On the first openCB call the panel stores the apply button and head and runs init.
 * init loads the lamp display and save lists and fills jDTaM1, plus jDTaM2 on a Windows server,
 * along with tmpIFNo and listVoiceAndRsh. applyBeforeCB compares the row count with tmpIFNo to set
 * applyCBNum; applyCB then removes or adds device entries and alert services across servers,
 * writes each row's properties to the target server and refreshes tmpIFNo. The editing handlers
 * keep table rows, jDTaM2 rows and listVoiceAndRsh entries index-aligned, and closeCB empties all
 * of them.
 */
package mivirex;

import calnotia.CalnotiaCfgAS;
import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * 警報対象、点灯灯器タブ
 */
public class TabSvrIFWarning extends JPanel implements CalnotiaPlugIF
{
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonDown = new JButton();
	private JButton jButtonUp = new JButton();
	private JButton jButtonEdit = new JButton();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabelPleaRegi = new JLabel();
	private JLabel jLabelLANIFlist = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	/**
	 * Empty borders, created in jbInit, that only pad the nested panels.
	 */
	private Border border1;
	private Border border2;
	private Border border3;
	private Border border4;
	private Border border5;
	private JScrollPane jScrollPane1 = new JScrollPane();
	// 点灯処理灯器リスト、種類の既定値
	private String strList = "DN-1000S / DN-1000R / DN-1300GL, DN-1500GL, NH-FB series / NH-FB1 series, NH-FV1 series";
	/**
	 * strList and strType are the fallbacks init uses when the cluster policy gives no lamp list
	 * or type. Both are split on commas, and entry i of the save-side list pairs with entry i of
	 * the display list, so their order and entry count must stay matched.
	 */
	private String strType = "dn1000s,dn1500gl,patlite,nhfv1";
	private static final int NORMALVOICE = 4;
	private static final int NORMALVOICEFILE = 5;
	private static final int ERRORVOICE = 6;
	private static final int ERRORVOICEFILE = 7;
	private static final int RSH = 8;
	private static final int RSHPATH = 9;
	/**
	 * One six-string array per table row, at the same index: normal voice, normal voice file,
	 * error voice, error voice file, rsh and rsh path. Remove, Up and Down move entries together
	 * with their rows.
	 */
	private List<String[]> listVoiceAndRsh = new ArrayList<String[]>();

	// 点灯処理灯器リスト
	private List<String> lList = new ArrayList<String>();
	// 点灯処理灯器種類リスト
	private List<String> lType = new ArrayList<String>();
	// ボイス・rsh情報
	private static final String PATH_NORMALVOICE = "normal/voice";
	private static final String PATH_NORMALVOICEFILE = "normal/voicefile";
	private static final String PATH_ERRORVOICE = "error/voice";
	private static final String PATH_ERRORVOICEFILE = "error/voicefile";
	/**
	 * Appended to a save-side lamp type to form a policy key such as "<type>/voicefilelist". A
	 * non-empty value there is the condition under which the four voice fields are read or kept.
	 */
	private String pathVoiceFileList = "voicefilelist";
	private static final String PATH_RSH = "rsh";
	private static final String PATH_RSHPATH = "rshpath";

	// 保存用灯器種類
	private String wLiteSave = null;
	// 共通領域内灯器種類情報
	private String pathLamp = "lamp/";
	/**
	 * Policy keys "lamp/lamplist" and "lamp/lamptype", read by init to fill lList (display names)
	 * and lType (saved type codes).
	 */
	private String pathLampList = pathLamp + "lamplist";
	private String pathLampType = pathLamp + "lamptype";

	// Mngtテーブルのラベル
	private String[] colName =
		{ "I/F No.", "Address", "WarningLight" };
	/**
	 * Main table model: table I/F number (1-based), address and display lamp name. All cells are
	 * read-only, so every change goes through the Add, Edit, Remove, Up and Down handlers.
	 */
	private DefaultTableModel jDTaM1 =
		new DefaultTableModel(colName, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
	private JTable jTable1 = new JTable(jDTaM1);
	// Winのみのテーブル
	private String[] colName2 =
		{ "I/F No.", "Address", "User", "Password", "WarningLight" };
	/**
	 * Windows-server-only mirror of jDTaM1 that adds user and password columns. Its column 4 holds
	 * the same display lamp name as jDTaM1 column 2.
	 */
	private DefaultTableModel jDTaM2 =
		new DefaultTableModel(colName2, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};

	// ウィザードで使用するか否か
	private boolean wizard = true;

	/**
	 * applyBtn doubles as the first-call marker in openCB: while it is null, init has not yet run.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;

	private CalnotiaCfgClus ctClus = null;
	/**
	 * Configuration-side device ids as of the last load or apply. applyBeforeCB compares its size
	 * with the row count to detect whether rows were added or removed.
	 */
	private Vector tmpIFNo = new Vector();
	// ApplyボタンまでのOK→cancel対策
	private int applyCBNum = 0;
	/**
	 * applyCBNum selects the applyCB branch: 0 removes entries, 2 adds entries, 3 changes no
	 * structure. flgChangeOffUseWarn asks applyCB to turn off the Use Warning Light Network flag
	 * after every row was removed.
	 */
	private boolean flgChangeOffUseWarn = false;

	/** 本Tabでの設定内容(共有リソースの範囲)  */
	// 共有ディレクトリの中のタイプ(for windows)
	private String shareType = "dn1000s";
	// 共有ディスクのDiskIDの範囲(for windows)
	private int shareMinID = 20000;
	/**
	 * Device ids from shareMinID to shareMaxID are the ones this tab handles. shareMaxIF caps the
	 * row count, and at 1 the Add button is disabled as soon as one row exists.
	 */
	private int shareMaxID = 20099;
	private int shareMaxIF = 1;
	// ユーザ、パスワードのパス(for windows)
	private String pathUser = "user";
	private String pathPassword = "password";
	/** 本Tabでの設定内容(共有リソースの範囲)  */

	/** 警報メール対象アラートサービス設定  */
	// 警報メールで使用するアラート種別
	private String xmlPathASTypes = "alertservice/types";
	/**
	 * Alert services this tab creates are of type asType and named asType plus the table number.
	 * Each is given kind "nm".
	 */
	private String asType = "dn1000s";
	private final String PROP_NAME_KIND = "kind";
	private final String CLP_ASKIND_NM = "nm";
	// Use Warning Light Networkのフラッグ状態
	private String xmlPathUseNS = "cluster/dn1000s/use";
	/**
	 * Values of the cluster property at xmlPathUseNS; only "1" counts as on in existAlertservice.
	 */
	private static final int USE_NS_ON = 1;
	private static final int USE_NS_OFF = 0;
	/** 警報メール対象アラートサービス設定  */
	private Component parentComp;

	/**
	 * wiz chooses wizard mode, which changes how init finds the server and how applyCB writes. A
	 * failure in jbInit is only printed, leaving the panel partly built.
	 */
	public TabSvrIFWarning(boolean wiz)
	{
		wizard = wiz;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the fixed layout: a label row on top, the table in a scroll pane, and Add/Remove/Edit
	 * and Up/Down button columns on the right. The button and label texts set here are defaults
	 * that init replaces from the resource bundle.
	 */
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border2 = BorderFactory.createEmptyBorder(0, 10, 5, 10);
		border3 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
		border4 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
		border5 = BorderFactory.createEmptyBorder(0, 15, 0, 25);
		this.setLayout(borderLayout1);
		jButtonDown.setText("Down(O)");
		jButtonDown
			.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonDown_actionPerformed(e);
				}
			});
		jButtonUp.setText("Up(U)");
		jButtonUp
			.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonUp_actionPerformed(e);
				}
			});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit
			.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonEdit_actionPerformed(e);
				}
			});
		jButtonRemove.setText("Remove(R)");
		jButtonRemove
			.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonRemove_actionPerformed(e);
				}
			});
		jButtonAdd.setText("Add(D)");
		jButtonAdd
			.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonAdd_actionPerformed(e);
				}
			});
		jPanel6.setLayout(gridLayout3);
		jPanel5.setLayout(gridLayout2);
		jPanel3.setLayout(borderLayout8);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		gridLayout2.setVgap(5);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelLANIFlist.setLabelFor(jTable1);
		jLabelLANIFlist.setText("LAN I/F list(L)");
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border2);
		jPanel4.setBorder(border3);
		jPanel5.setBorder(border4);
		jPanel6.setBorder(border5);
		// Columns keep their own widths instead of being squeezed to the viewport; the scroll pane
		// supplies horizontal scrolling.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabelPleaRegi.setText("Please register a use candidate.");
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabelLANIFlist, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.EAST);
		jPanel5.add(jButtonAdd, null);
		jPanel5.add(jButtonRemove, null);
		jPanel5.add(jButtonEdit, null);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel3.add(jPanel6, BorderLayout.SOUTH);
		jPanel3.add(jPanel5, BorderLayout.NORTH);
		jPanel6.add(jButtonUp, null);
		jPanel6.add(jButtonDown, null);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
	} // end jbInit()

	/**
	 * Needs clpHead already set, so it is called only from openCB. It localizes the texts, loads
	 * the lamp lists, fills the tables and matching state, and then sets selection and button
	 * enablement.
	 */
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(jLabelLANIFlist, rb, this.getClass().toString(), "jLabelLANIFlist");
		CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(), "jLabelPleaRegi");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

		// 灯器リスト・種類の取得
		ctClus = clpHead.getCfgCluster();
		// A null or blank policy value falls back to strList and logs the substitution; the lamp
		// type below does the same with strType.
		String lampList = ctClus.getPolicyProperty(pathLampList);
		if(lampList == null || lampList.trim().length() == 0)
		{
			// 取得に失敗した場合の代替処理
			lampList = strList;
			clpHead.LOG(1, "because get lamp list failed, set it as"
				+ "\"" + strList + "\"" + ".");
		}
		// Each comma-separated token is trimmed before being stored, so spaces after commas do not
		// break later indexOf lookups.
		final java.util.StringTokenizer st = new java.util.StringTokenizer(lampList, ",");
		final int lNum = st.countTokens();
		for(int iSt = 0; iSt < lNum; iSt++)
		{
			final String lamp = st.nextToken().trim();
			lList.add(lamp);
		}

		String lampType = ctClus.getPolicyProperty(pathLampType);
		if(lampType == null || lampType.trim().length() == 0)
		{
			// 取得に失敗した場合の代替処理
			lampType = strType;
			clpHead.LOG(1, "because get lamp type failed, set it as"
				+ "\"" + strType + "\"" + ".");
		}
		java.util.StringTokenizer stType = new StringTokenizer(lampType, ",");
		int lTypeNum = stType.countTokens();
		for(int iSt = 0; iSt < lTypeNum; iSt++)
		{
			final String lamp = stType.nextToken().trim();
			lType.add(lamp);
		}

		// In wizard mode the target server is not yet stored, so the first server in the cluster
		// serves as the template. Only its interface ids are copied, while address and lamp stay
		// blank.
		if(wizard)
		{ // ウィザードからのOpen
			ArrayList enumSv = ctClus.openEnum("server");
			if(enumSv.size() != 0)
			{
				// Only the server at enum index 0 is read; nothing is loaded when the cluster has
				// no servers.
				String cfgSvName = ctClus.getEnumAttribute(enumSv, 0, "name");
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
				ArrayList enumSvDev = cfgSvr.openEnum("device");
				for(int i = 0; i < enumSvDev.size(); i++)
				{
					String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
					// Device ids are assumed numeric, and a non-numeric id throws
					// NumberFormatException out of init.
					int devIDint = Integer.parseInt(devID);
					if(devIDint >= shareMinID && devIDint <= shareMaxID)
					{
						String[] row =
							{ null, null, null };
						// Ids become table numbers with cfg2tbl; for example, id 20001 shows as
						// "2" when shareMinID is 20000.
						row[0] = cfg2tbl(devID);
						row[1] = "";
						row[2] = "";
						WinTable.addRow(jDTaM1, row, 0, 0);
						tmpIFNo.add(devID);
						// An empty voice/rsh array keeps listVoiceAndRsh aligned with the new row.
						listVoiceAndRsh.add(new String[] { "", "", "", "", "", "" });

						// The Windows mirror row reuses the number, address and lamp cells and
						// adds blank user and password.
						if(clpHead.isWindowsServer())
						{ // AdminClient(Winサーバ)
							String[] row2 =
								{ row[0], row[1], null, null, row[2] };
							row2[2] = "";
							row2[3] = "";
							WinTable.addRow(jDTaM2, row2, 0, 0);
						} //if
					} // if
				} // for
				cfgSvr.closeEnum(enumSvDev);
			}
			ctClus.closeEnum(enumSv);
		} //if
		else
		{ // ウィザード以外からのOpen
			// Outside the wizard the server named by resName, passed to openCB, is read with its
			// stored info, type, credentials and voice settings.
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			for(int i = 0; i < enumSvDev.size(); i++)
			{
				String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
				int devIDint = Integer.parseInt(devID);
				if(devIDint >= shareMinID && devIDint <= shareMaxID)
				{
					String[] row =
						{ null, null, null };
					row[0] = cfg2tbl(devID);
					// Address
					row[1] = cfgSvr.getEnumProperty(enumSvDev, i, "info");
					// WarningLight
					String tempType = cfgSvr.getEnumProperty(enumSvDev, i, "type");
					// An unknown or empty stored type shows as an empty lamp name.
					row[2] = lampSave2Disp(tempType, lList, lType);
					// wLiteSave is one value for the whole tab, so after this loop it holds the
					// type of the last matching device. applyCB writes this single value as the
					// type of every row.
					wLiteSave = cfgSvr.getEnumProperty(enumSvDev, i, "type");
					WinTable.addRow(jDTaM1, row, 0, 0);
					tmpIFNo.add(devID);

					// Winのみ表示
					if(clpHead.isWindowsServer())
					{ // AdminClient(Winサーバ)
						String[] row2 =
							{ row[0], row[1], null, null, row[2] };
						// Missing credentials become "" so the later toString calls on jDTaM2
						// cells do not meet null.
						row2[2] = cfgSvr.getEnumProperty(enumSvDev, i, pathUser);
						if(row2[2] == null)
							row2[2] = "";
						row2[3] = cfgSvr.getEnumProperty(enumSvDev, i, pathPassword);
						if(row2[3] == null)
							row2[3] = "";
						WinTable.addRow(jDTaM2, row2, 0, 0);
					} //if

					// ボイス・rsh情報保持
					String[] voiceAndRsh =
						{ "", "", "", "", "", "" };
					// 初期値確認したいだけなので使用するかのみの情報で判断
					String strPathVoiceFileList = tempType + "/" + pathVoiceFileList;
					// Voice fields are read only when the row's lamp type has a non-empty voice
					// file list in the policy; otherwise they stay "".
					String strVoice = ctClus.getPolicyProperty(strPathVoiceFileList);
					if(null != strVoice && strVoice.trim().length() != 0)
					{
						voiceAndRsh[0] = cfgSvr.getEnumProperty(enumSvDev, i, PATH_NORMALVOICE);
						voiceAndRsh[1] = cfgSvr.getEnumProperty(enumSvDev, i, PATH_NORMALVOICEFILE);
						voiceAndRsh[2] = cfgSvr.getEnumProperty(enumSvDev, i, PATH_ERRORVOICE);
						voiceAndRsh[3] = cfgSvr.getEnumProperty(enumSvDev, i, PATH_ERRORVOICEFILE);
					}
					String rsh = cfgSvr.getEnumProperty(enumSvDev, i, PATH_RSH);
					String rshPath = cfgSvr.getEnumProperty(enumSvDev, i, PATH_RSHPATH);
					// rsh and rsh path are always read, with null turned into "".
					voiceAndRsh[4] = ((rsh == null) ? "" : rsh);
					voiceAndRsh[5] = ((rshPath == null) ? "" : rshPath);
					listVoiceAndRsh.add(voiceAndRsh);
				} // if
			} // for
			cfgSvr.closeEnum(enumSvDev);
		} // else
		// Single selection lets every handler treat getMinSelectionIndex as the one selected row.
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if(jDTaM1.getRowCount() >= 1)
			jTable1.setRowSelectionInterval(0, 0);
		// Add is disabled at load when the row count already reaches shareMaxIF.
		if(jDTaM1.getRowCount() >= shareMaxIF)
			jButtonAdd.setEnabled(false);

		// parentComp is the component message boxes attach to: the panel itself in the wizard,
		// otherwise its owning dialog.
		if(wizard)
			parentComp = this;
		else
			parentComp = clpHead.getOwnerDialog(this);

		// SSS
		if(clpHead.isSSS())
		{
			// In SSS mode the list and every button are disabled, making the tab read-only.
			jLabelPleaRegi.setEnabled(false);
			jLabelLANIFlist.setEnabled(false);
			jTable1.setEnabled(false);
			jTable1.setRowSelectionAllowed(false);
			jButtonAdd.setEnabled(false);
			jButtonRemove.setEnabled(false);
			jButtonUp.setEnabled(false);
			jButtonDown.setEnabled(false);
			jButtonEdit.setEnabled(false);
		}

	}

	/**
	 * resName is updated on every call, but the button and head are stored and init runs only on
	 * the first call, while applyBtn is still null.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		resName = name;
		if(applyBtn == null)
		{
			applyBtn = btn;
			clpHead = head;
			init();
		}
		if(wizard)
		{
			// In the wizard, focus goes to Add when the cluster has no server yet, otherwise to
			// Edit.
			if(wizard)
			{
				// サーバが無ければAdd、あればEditにフォーカス
				ArrayList enumSv =
					ctClus.openEnum("server");
				if(enumSv.size() <= 0)
				{
					jButtonAdd.requestFocusInWindow();
				}
				else
					jButtonEdit.requestFocusInWindow();
				ctClus.closeEnum(enumSv);
			}
		}

	}

	/**
	 * Runs before applyCB and decides applyCBNum. It returns false only when the user declines to
	 * turn off Use Warning Light Network after removing every row, which stops the apply.
	 */
	public boolean applyBeforeCB()
	{
		flgChangeOffUseWarn = false;
		// Fewer rows than stored ids means rows were removed; for example, 0 rows against one
		// stored id.
		if(jDTaM1.getRowCount() < tmpIFNo.size())
		{ // IFが消された場合
			// メッセージ
			ArrayList enumSv = ctClus.openEnum("server");
			// Message 3016 is shown when other servers would be affected: in the wizard any
			// existing server, otherwise a second server besides this one.
			if((wizard && enumSv.size() >= 1) || (!wizard && enumSv.size() >= 2))
			{
				int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 3016);
				// A return of 0 accepts the removal; any other answer restores the rows and treats
				// the apply as unchanged.
				if(ret == 0)
				{
					applyCBNum = 0;
				}
				else
				{
					// tmpIFNoにあるだけのテーブル行を入れる。
					tableAddRawSpace();
					// tableAddRawSpace has re-created the missing rows, so applyCB takes the
					// no-change branch.
					applyCBNum = 3;
				}
			}
			else
			{
				applyCBNum = 0;
			}
			ctClus.closeEnum(enumSv);
			// Use Warning Light Networkがオンの時にIFが消された場合
			if(applyCBNum != 3)
			{
				// With the network flag on and no rows left, message 3021 asks whether the flag
				// should be turned off.
				if(existAlertservice())
				{
					if(jDTaM1.getRowCount() < 1)
					{
						// メッセージ
						int ret = 0;
						ret =
							WinMsgBox.showDialog(
								clpHead,
								parentComp,
								clpHead.getTabTitle(wizard, this),
								3021);
						// Accepting only sets a flag; the property itself changes in applyCB,
						// after the device entries are written.
						if(ret == 0)
						{
							// フラッグを変更し、applyCBで処理
							flgChangeOffUseWarn = true;
						}
						else
						{
							return false;
						}
					}
				}
			}
		}
		else
		{// IFが加えられた or 変わらない場合
			// More rows than stored ids means Add was used; an equal count means only edits or
			// reordering.
			if(jDTaM1.getRowCount() > tmpIFNo.size())
				applyCBNum = 2;
			else
				applyCBNum = 3;
		}
		return true;
	}

	/**
	 * Applies the table to the configuration in three stages: structural removal or addition
	 * across servers according to applyCBNum, property writes for the server named resName, and
	 * then the flag change and tmpIFNo refresh.
	 */
	public void applyCB()
	{
		// The restart level is read here and forced back at the end, overriding any change the
		// writes below made to it.
		int restart = ctClus.getTrekRestartLevel();
		boolean asSetFlag = true;
		ArrayList enumSv;
		switch(applyCBNum)
		{
			case 0 : // アラートサービス作り直し
				// クラスタ配下のサーバリソースを調べる => サーバ配下のデバイスを調べる => それを共有リソースの範囲同士で比較しテーブルと同期
				enumSv = ctClus.openEnum("server");
				// Removal is done on every server, because the interface ids are a shared range
				// kept in step across them.
				for(int j = 0; j < enumSv.size(); j++)
				{
					String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
					CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
					// ウィザード時は対象サーバ自身を除く
					if(resName.equals(cfgSvName) && wizard)
						continue;
					// Remove renumbers rows to stay 1..n, so the ids that disappeared are always
					// the tail of tmpIFNo. For example, with tmpIFNo [20000, 20001] and one row
					// left, only index 1 (20001) is removed.
					for(int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++)
					{
						ArrayList enumSvDev = cfgSvr.openEnum("device");
						String tmpIFNoStr = tmpIFNo.get(i).toString();
						for(int k = 0; k < enumSvDev.size(); k++)
						{
							String devID = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
							int devIDint = Integer.parseInt(devID);
							if(devIDint == Integer.parseInt(tmpIFNoStr))
							{
								cfgSvr.removeEnumElement(enumSvDev, k);
								clpHead.LOG(32, "remove : "
									+ cfgSvName
									+ " : "
									+ k
									+ "/"
									+ enumSvDev.size()
									+ " :"
									+ devID);
								// asSetFlag is true only for the first server processed, so each
								// alert service is deleted once rather than once per server.
								if(existAlertservice()&& asSetFlag)
								{
									// The alert service name is asType plus the 1-based number; id
									// 20001 gives asType + "2".
									ctClus.deleteAlertservice(
												asType
												+ Integer.toString(
											    Integer.parseInt(tmpIFNoStr)-shareMinID+1),
											    		asType);
									clpHead.LOG(32, "remove Alertservice");
								}
								break;
							}
						}
						cfgSvr.closeEnum(enumSvDev);
					}
					// A skipped wizard server never reaches this line, so the next server
					// processed still gets asSetFlag true.
					asSetFlag = false;
				}
				ctClus.closeEnum(enumSv);
				break;
			case 2 : // アラート追加
				enumSv = ctClus.openEnum("server");
				for(int j = 0; j < enumSv.size(); j++)
				{
					String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
					CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
					// ウィザード時は対象サーバ自身を除く
					if(resName.equals(cfgSvName) && wizard)
						continue;
					// The new rows are those past the old tmpIFNo size. Their column 0 table
					// number is turned back into a device id for each server.
					for(int i = tmpIFNo.size(); i < jDTaM1.getRowCount(); i++)
					{
						String tmpIFNoStr = jDTaM1.getValueAt(i, 0).toString();
						int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
						// For example, a new row "2" creates device id 20001 with empty type and
						// info, plus empty user and password on a Windows server.
						cfgSvr.setAttribute(
							"device",
							"id",
							Integer.toString(tbl2cfg(tmpIFNoInt)));
						String key = CalnotiaXML.makeAttribPath(
							"device", 
							"id", 
							Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
						// TypeとInfoの空セット
						cfgSvr.setProperty(key + "type", "");
						cfgSvr.setProperty(key + "info", "");
						if(clpHead.isWindowsServer())
						{ // AdminClient(Winサーバ)
							cfgSvr.setProperty(key + pathUser, "");
							cfgSvr.setProperty(key + pathPassword, "");
						} // if

						clpHead.LOG(32, "add : " + cfgSvName + " : " + i + "/" + jDTaM1.getRowCount() + " : " + tbl2cfg(tmpIFNoInt));
						// The alert service for a new interface is created only on the first
						// server processed and only while the network flag is on.
						if(existAlertservice() && asSetFlag)
						{
							String asTypeName = 
								asType + Integer.toString(tbl2cfg(tmpIFNoInt)-shareMinID+1);
							ctClus.createAlertservice(
												asTypeName,
												asType);
							CalnotiaCfgAS cfgAS =
											new CalnotiaCfgAS(ctClus, asTypeName, asType);
							cfgAS.setProperty(
												"device",
												Integer.toString(tbl2cfg(tmpIFNoInt)));
							cfgAS.setProperty(PROP_NAME_KIND, CLP_ASKIND_NM);
							clpHead.LOG(32, "add Alertservice");
						}
					}
					asSetFlag = false;
				}
				ctClus.closeEnum(enumSv);
				break;
			// No structural change; only the Add limit is rechecked, for example after rows were
			// restored by applyBeforeCB.
			case 3 :
				if(jDTaM1.getRowCount() >= shareMaxIF)
					jButtonAdd.setEnabled(false);
		}

		// 属性(Type)を登録
		enumSv = ctClus.openEnum("server");
		// Property writes target only the server named resName, and the loop stops after it.
		for(int j = 0; j < enumSv.size(); j++)
		{
			String cfgSvName = ctClus.getEnumAttribute(enumSv, j, "name");
			if(resName.equals(cfgSvName))
			{
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
				ArrayList enumSvDev = cfgSvr.openEnum("device");

				if(wizard)
				{ // ウィザード
					// In the wizard, the device entry is set by id for every row and then filled
					// with type, address and, on Windows, credentials.
					for(int i = 0; i < jDTaM1.getRowCount(); i++)
					{
						cfgSvr.setAttribute(
							"device",
							"id",
							tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
						String key = CalnotiaXML.makeAttribPath(
							"device", 
							"id", 
							tbl2cfg(jDTaM1.getValueAt(i, 0).toString())) + "/";
						// Type
						cfgSvr.setProperty(key + "type", wLiteSave);
						// info
						cfgSvr.setProperty(key + "info", jDTaM1.getValueAt(i, 1).toString());
						// Winのみ
						if(clpHead.isWindowsServer())
						{ // AdminClient(Winサーバ)
							// user, password
							cfgSvr.setProperty(key + pathUser, jDTaM2.getValueAt(i, 2).toString());
							cfgSvr.setProperty(key + pathPassword, jDTaM2.getValueAt(i, 3).toString());
						} //if
						// In the wizard an alert service is created here only when the cluster
						// holds exactly one server. With more servers, branch 2 has already
						// handled alert services.
						if(existAlertservice() && enumSv.size() == 1)
						{
							// The table number is used directly, which equals id - shareMinID + 1,
							// the same naming as branch 2.
							String asTypeName = 
												asType + jDTaM1.getValueAt(i, 0);
							ctClus.createAlertservice(
												asTypeName,
												asType);
							CalnotiaCfgAS cfgAS =
											new CalnotiaCfgAS(ctClus, asTypeName, asType);
							cfgAS.setProperty(
												"device",
												tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
							cfgAS.setProperty(PROP_NAME_KIND, CLP_ASKIND_NM);
							clpHead.LOG(32, "add Alertservice");
						}
					}
				}
				else
				{ // ウィザード以外
					// Outside the wizard each row is matched to an existing device by id, and its
					// type, address, voice fields and credentials are overwritten. Rows without a
					// matching device are left unwritten.
					for(int i = 0; i < jDTaM1.getRowCount(); i++)
					{
						for(int k = 0; k < enumSvDev.size(); k++)
						{
							String devID = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
							int devIDint = Integer.parseInt(devID);
							if(devIDint == Integer.parseInt(tbl2cfg(jDTaM1.getValueAt(i, 0).toString())))
							{ // Type
								cfgSvr.setEnumProperty(enumSvDev, k, "type", wLiteSave);
								cfgSvr.setEnumProperty(enumSvDev, k, "info", jDTaM1.getValueAt(i, 1).toString());
								// Winのみ
								if(clpHead.isWindowsServer())
								{ // AdminClient(Winサーバ)
									cfgSvr.setEnumProperty(enumSvDev, k, pathUser, jDTaM2.getValueAt(i, 2).toString());
									cfgSvr.setEnumProperty(enumSvDev, k, pathPassword, jDTaM2.getValueAt(i, 3).toString());
								} //if
								// Voice entries are indexed by row i, which relies on
								// listVoiceAndRsh staying aligned with jDTaM1.
								cfgSvr.setEnumProperty(enumSvDev, k, PATH_NORMALVOICE, (listVoiceAndRsh.get(i))[0]);
								cfgSvr.setEnumProperty(enumSvDev, k, PATH_NORMALVOICEFILE, (listVoiceAndRsh.get(i))[1]);
								cfgSvr.setEnumProperty(enumSvDev, k, PATH_ERRORVOICE, (listVoiceAndRsh.get(i))[2]);
								cfgSvr.setEnumProperty(enumSvDev, k, PATH_ERRORVOICEFILE, (listVoiceAndRsh.get(i))[3]);
								//Rsh情報の保存
								if(clpHead.isWindowsServer())
								{ // AdminClient(Winサーバ)
									// rsh settings are written only on a Windows server.
									cfgSvr.setEnumProperty(enumSvDev, k, PATH_RSH, (listVoiceAndRsh.get(i))[4]);
									cfgSvr.setEnumProperty(enumSvDev, k, PATH_RSHPATH, (listVoiceAndRsh.get(i))[5]);
								} //if
								break;
							} // if
						} // for
					} // for
				}
				cfgSvr.closeEnum(enumSvDev);
				break;
			}
		}
		ctClus.closeEnum(enumSv);
		// Use Warning Light Network処理を追加
		if(flgChangeOffUseWarn)
		{
			// Turning off Use Warning Light Network stores USE_NS_OFF as its string form, "0".
			ctClus.setProperty(xmlPathUseNS, String.valueOf(USE_NS_OFF));
			clpHead.LOG(32, "change Off in Use Network Warning Light");
		}
		ctClus.setTrekRestartLevelForce(restart);
		//保存用テーブルをクリアし入力したテーブルを再コピー
		tmpIFNo.clear();
		// tmpIFNo is rebuilt from the table as configuration ids, so the next applyBeforeCB
		// compares against what was just written.
		for(int i = 0; i < jDTaM1.getRowCount(); i++)
		{
			tmpIFNo.add(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
		}
	}
	//cfg->tblの時trueを選択 i--->> i -(shareMinID-1)
	private int cfg2tbl(int cfg)
	{
		// Configuration id to table number: with shareMinID 20000, id 20000 becomes 1 and 20099
		// becomes 100.
		return intExchange(cfg, true);
	}
	// tbl->cfgの時falseを選択 i--->> i + (shareMinID-1)
	private int tbl2cfg(int tbl)
	{
		// Table number to configuration id: 1 becomes 20000.
		return intExchange(tbl, false);
	}

	private String cfg2tbl(String cfg)
	{
		// The String overloads parse and format around the int versions, and a non-numeric input
		// throws NumberFormatException.
		return Integer.toString(cfg2tbl(Integer.parseInt(cfg)));
	}

	private String tbl2cfg(String tbl)
	{
		return Integer.toString(tbl2cfg(Integer.parseInt(tbl)));
	}
	//cfg2tbl=cfg->tbl i - (shareMinID-1)
	private int intExchange(int data, boolean cfg2tbl)
	{
		// A true cfg2tbl subtracts shareMinID - 1 and a false one adds it, so the two directions
		// are exact inverses.
		int ret = 0;
		if(cfg2tbl)
			ret = data - shareMinID + 1;
		else
			ret = data + shareMinID - 1;
		return ret;
	}

	/**
	 * Empties the models and lists so that reopening the tab does not stack rows on top of old
	 * ones. It always returns true.
	 */
	public boolean closeCB()
	{
		// tableリセット。データ残り対策。
		if(tmpIFNo != null) tmpIFNo.clear();
		listVoiceAndRsh.clear();
		WinTable.removeRowAll(jDTaM1);
		if(clpHead.isWindowsServer())
			WinTable.removeRowAll(jDTaM2);
		return true;
	}

	public String[] getTarget()
	{
		// This tab names no targets.
		return null;
	}
	//テーブルのスペースを作るのみ（登録無し）
	void tableAddRawSpace()
	{
		// Re-creates table rows for ids in tmpIFNo beyond the current row count, without touching
		// the configuration. Address and voice entries come back empty, and the lamp name comes
		// from wLiteSave.
		for(int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++)
		{
			String tmpIFNoStr = tmpIFNo.get(i).toString();
			// 1行分データ作成
			String[] row =
				{ null, null, null };
			row[0] = cfg2tbl(tmpIFNoStr);
			row[1] = "";
			row[2] = lampSave2Disp(wLiteSave, lList, lType);
			WinTable.addRow(jDTaM1, row, 0, 0);
			if(clpHead.isWindowsServer())
			{
				String[] row2 =
					{ row[0], row[1], null, null, row[2] };
				row2[2] = "";
				row2[3] = "";
				WinTable.addRow(jDTaM2, row2, 0, 0);
			} //if
			String[] warningLight =
				{ "", "", "", "", "", "" };
			listVoiceAndRsh.add(warningLight);
		}
	}

	// 本Tabの Addボタンプッシュ時の処理
	void jButtonAdd_actionPerformed(ActionEvent e)
	{
		// Both branches open PropServerWarning with empty fields and add a row only when the
		// dialog ends with OK.
		Dialog owner = clpHead.getOwnerDialog(TabSvrIFWarning.this);
		String strPathVoiceFileList = null;
		String strVoice = null;
		if(clpHead.isWindowsServer())
		{
			PropServerWarning dlg =
				new PropServerWarning(
					owner,
					clpHead,
					"",
					"",
					"",
					jDTaM2,
					null);
			clpHead.showDialog(owner, dlg);
			if(dlg.isOK())
			{
				// ダイアログから設定値読み込み。OKなら保存
				String[] row =
					{ null, null, null };
				// The new row is numbered count + 1, which keeps numbers 1..n because Remove
				// renumbers.
				row[0] = Integer.toString((jDTaM1.getRowCount() + 1));
				// dlgText layout, by index: 0 address, 1 user, 2 password, 3 save-side lamp type,
				// 4-7 voice fields, 8 rsh, 9 rsh path.
				String[] dlgText = dlg.getText();
				row[1] = dlgText[0];
				// lList is indexed directly here, so dlgText[3] must be one of the lType entries.
				row[2] = lList.get(lType.indexOf(dlgText[3])).toString();
				wLiteSave = dlgText[3];
				WinTable.addRow(jDTaM1, row, 0, 0);

				// Winのみ表示
				String[] row2 =
					{ row[0], row[1], null, null, row[2]};
				row2[2] = dlgText[1];
				row2[3] = dlgText[2];
				WinTable.addRow(jDTaM2, row2, 0, 0);
				// Outside the wizard an edit enables the Apply button; the wizard applies through
				// its own flow.
				if(!wizard)
					applyBtn.setEnabled(true);
				if(jDTaM1.getRowCount() == 1)
					jTable1.setRowSelectionInterval(0, 0);

				// 上限に達したらAddを無効化
				if(jDTaM1.getRowCount() >= shareMaxIF)
				{
					// Once shareMaxIF rows exist, Add stays disabled until Remove brings the count
					// back below the limit.
					jButtonAdd.setEnabled(false);
				}

				// ボイス・rsh情報保持
				String[] voiceAndRsh =
					{ "", "", "", "", "", "" };
				// 選択灯器(W-LightLANの時のセット情報。表示のために保持しておく。)
				strPathVoiceFileList = dlgText[3] + "/" + pathVoiceFileList;
				// Voice fields are kept only if the chosen lamp type has a voice file list; rsh
				// values are kept either way.
				strVoice = ctClus.getPolicyProperty(strPathVoiceFileList);
				if(null != strVoice && strVoice.trim().length() != 0)
				{
					voiceAndRsh[0] = dlgText[4];
					voiceAndRsh[1] = dlgText[5];
					voiceAndRsh[2] = dlgText[6];
					voiceAndRsh[3] = dlgText[7];
				}
				voiceAndRsh[4] = dlgText[8];
				voiceAndRsh[5] = dlgText[9];
				listVoiceAndRsh.add(voiceAndRsh);
			}
		} // if
		else
		{
			// On a non-Windows server only jDTaM1 gets the row, and lampSave2Disp turns an unknown
			// type into "" instead of failing.
			PropServerWarning dlg =
				new PropServerWarning(
					owner,
					clpHead,
					"",
					"",
					"",
					jDTaM2,
					null);
			clpHead.showDialog(owner, dlg);
			if(dlg.isOK())
			{
				// ダイアログから設定値読み込み。OKなら保存
				String[] row =
					{ null, null, null };
				row[0] = Integer.toString((jDTaM1.getRowCount() + 1));
				String[] dlgText = dlg.getText();
				row[1] = dlgText[0];
				row[2] = lampSave2Disp(dlgText[3], lList, lType);
				wLiteSave = dlgText[3];
				WinTable.addRow(jDTaM1, row, 0, 0);
				if(!wizard)
					applyBtn.setEnabled(true);
				if(jDTaM1.getRowCount() == 1)
					jTable1.setRowSelectionInterval(0, 0);

				// 上限に達したらAddを無効化
				if(jDTaM1.getRowCount() >= shareMaxIF)
				{
					jButtonAdd.setEnabled(false);
				}

				// ボイス・rsh情報保持
				String[] voiceAndRsh =
					{ "", "", "", "", "", "" };
				// 選択灯器(W-LightLANの時のセット情報。表示のために保持しておく。)
				strPathVoiceFileList = dlgText[3] + "/" + pathVoiceFileList;
				strVoice = ctClus.getPolicyProperty(strPathVoiceFileList);
				if(null != strVoice && strVoice.trim().length() != 0)
				{
					voiceAndRsh[0] = dlgText[4];
					voiceAndRsh[1] = dlgText[5];
					voiceAndRsh[2] = dlgText[6];
					voiceAndRsh[3] = dlgText[7];
				}
				voiceAndRsh[4] = dlgText[8];
				voiceAndRsh[5] = dlgText[9];
				listVoiceAndRsh.add(voiceAndRsh);
			}
		} // else
	}

	// 本Tabの Removeボタンプッシュ時の処理
	void jButtonRemove_actionPerformed(ActionEvent e)
	{
		// Nothing happens without rows or without a selection.
		if(jDTaM1.getRowCount() == 0)
			return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo < 0)
			return;
		// ボイス・rsh情報保持
		listVoiceAndRsh.remove(rowNo);
		// The voice entry, jDTaM1 row and jDTaM2 row are removed at the same index to keep them
		// aligned.
		jDTaM1.removeRow(rowNo);

		// Winのみ対応
		if(clpHead.isWindowsServer())
			jDTaM2.removeRow(rowNo);

		// Each following row's number drops by one; for example, removing row 1 from rows 1, 2, 3
		// leaves 1, 2.
		for(int i = rowNo; i < jDTaM1.getRowCount(); i++)
		{
			int ifNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
			jDTaM1.setValueAt(Integer.toString(ifNoInt - 1), i, 0);

			// Winのみ対応
			if(clpHead.isWindowsServer())
				jDTaM2.setValueAt(Integer.toString(ifNoInt - 1), i, 0);
		}
		if(jDTaM1.getRowCount() > 0)
		{
			// When the last row was removed, selection moves to the new last row; otherwise the
			// same index stays selected.
			if(rowNo >= jDTaM1.getRowCount())
			{
				rowNo = rowNo - 1;
			}
			jTable1.setRowSelectionInterval(rowNo, rowNo);
		}
		// Add is re-enabled once the row count drops below shareMaxIF.
		if(!wizard)
			applyBtn.setEnabled(true);
		// 上限未満ならAddを有効化
		if(jDTaM1.getRowCount() < shareMaxIF)
			jButtonAdd.setEnabled(true);
	}

	// 本Tabの Editボタンプッシュ時の処理
	void jButtonEdit_actionPerformed(ActionEvent e)
	{
		String strPathVoiceFileList = null;
		String strVoice = null;
		// Opens PropServerWarning filled with the selected row's address, the tab-wide wLiteSave
		// type and the row's voice array. On OK it updates that row in both models.
		if(jDTaM1.getRowCount() == 0)
			return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo < 0)
			return;
		Dialog owner = clpHead.getOwnerDialog(TabSvrIFWarning.this);
		// The Windows branch also passes the user and password from jDTaM2.
		if(clpHead.isWindowsServer())
		{
			// Winのみ
			//Address
			//user
			//password
			PropServerWarning dlg =
				new PropServerWarning(
					owner,
					clpHead,
					jDTaM1.getValueAt(rowNo, 1).toString(),
					jDTaM2.getValueAt(rowNo, 2).toString(),
					jDTaM2.getValueAt(rowNo, 3).toString(),
					wLiteSave,
					jDTaM2,
					(listVoiceAndRsh.get(
						jTable1.getSelectedRow())));
			clpHead.showDialog(owner, dlg);
			if(dlg.isOK())
			{
				String[] dlgText = dlg.getText();
				jDTaM1.setValueAt(dlgText[0], rowNo, 1);
				jDTaM2.setValueAt(dlgText[0], rowNo, 1);
				jDTaM2.setValueAt(dlgText[1], rowNo, 2);
				jDTaM2.setValueAt(dlgText[2], rowNo, 3);
				String tmpLite = lampSave2Disp(dlgText[3], lList, lType);
				jDTaM1.setValueAt(tmpLite, rowNo, 2);
				jDTaM2.setValueAt(tmpLite, rowNo, 4);
				wLiteSave = dlgText[3];
				if(!wizard)
					applyBtn.setEnabled(true);
				// ボイス・rsh情報保持
				String[] voiceAndRsh =
					{ "", "", "", "", "", "" };
				// 選択灯器(W-LightLANの時のセット情報。表示のために保持しておく。)
				strPathVoiceFileList = dlgText[3] + "/" + pathVoiceFileList;
				strVoice = ctClus.getPolicyProperty(strPathVoiceFileList);
				if(null != strVoice && strVoice.trim().length() != 0)
				{
					voiceAndRsh[0] = dlgText[4];
					voiceAndRsh[1] = dlgText[5];
					voiceAndRsh[2] = dlgText[6];
					voiceAndRsh[3] = dlgText[7];
				}
				voiceAndRsh[4] = dlgText[8];
				voiceAndRsh[5] = dlgText[9];
				// The row's existing voice array is overwritten element by element, so the list
				// keeps the same array object.
				int selectRowCount = jTable1.getSelectedRow();
				(listVoiceAndRsh.get(selectRowCount))[0] = voiceAndRsh[0];
				(listVoiceAndRsh.get(selectRowCount))[1] = voiceAndRsh[1];
				(listVoiceAndRsh.get(selectRowCount))[2] = voiceAndRsh[2];
				(listVoiceAndRsh.get(selectRowCount))[3] = voiceAndRsh[3];
				(listVoiceAndRsh.get(selectRowCount))[4] = voiceAndRsh[4];
				(listVoiceAndRsh.get(selectRowCount))[5] = voiceAndRsh[5];
			}
		} // if
		else
		{
			//Address
			PropServerWarning dlg =
				new PropServerWarning(
					owner,
					clpHead,
					jDTaM1.getValueAt(rowNo, 1).toString(),
					null,
					null,
					wLiteSave,
					jDTaM1,
					listVoiceAndRsh.get(
						jTable1.getSelectedRow()));
			// The non-Windows branch passes null credentials and the main model.
			clpHead.showDialog(owner, dlg);
			if(dlg.isOK())
			{
				String[] dlgText = dlg.getText();
				jDTaM1.setValueAt(dlgText[0], rowNo, 1);
				String tmpLite = lampSave2Disp(dlgText[3], lList, lType);
				jDTaM1.setValueAt(tmpLite, rowNo, 2);
				wLiteSave = dlgText[3];
				if(!wizard)
					applyBtn.setEnabled(true);
				// ボイス・rsh情報保持
				String[] voiceAndRsh =
					{ "", "", "", "", "", "" };
				// 選択灯器(W-LightLANの時のセット情報。表示のために保持しておく。)
				strPathVoiceFileList = dlgText[3] + "/" + pathVoiceFileList;
				strVoice = ctClus.getPolicyProperty(strPathVoiceFileList);
				if(null != strVoice && strVoice.trim().length() != 0)
				{
					voiceAndRsh[0] = dlgText[4];
					voiceAndRsh[1] = dlgText[5];
					voiceAndRsh[2] = dlgText[6];
					voiceAndRsh[3] = dlgText[7];
				}
				voiceAndRsh[4] = dlgText[8];
				voiceAndRsh[5] = dlgText[9];
				int selectRowCount = jTable1.getSelectedRow();
				(listVoiceAndRsh.get(selectRowCount))[0] = voiceAndRsh[0];
				(listVoiceAndRsh.get(selectRowCount))[1] = voiceAndRsh[1];
				(listVoiceAndRsh.get(selectRowCount))[2] = voiceAndRsh[2];
				(listVoiceAndRsh.get(selectRowCount))[3] = voiceAndRsh[3];
				(listVoiceAndRsh.get(selectRowCount))[4] = voiceAndRsh[4];
				(listVoiceAndRsh.get(selectRowCount))[5] = voiceAndRsh[5];
			}
		}
	}

	// Upボタンプッシュ時の処理
	void jButtonUp_actionPerformed(ActionEvent e)
	{
		// Swaps the selected row with the one above it. Row 0 cannot move up.
		if(jDTaM1.getRowCount() == 0)
			return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo <= 0)
			return;
		// Only the address and lamp columns swap; column 0 stays, so numbers remain in order.
		// tmpType holds the column 1 value.
		String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmpType, rowNo - 1, 1);
		String tmpLight = jDTaM1.getValueAt(rowNo, 2).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1, 2).toString(), rowNo, 2);
		jDTaM1.setValueAt(tmpLight, rowNo - 1, 2);

		// ボイス・rsh情報保持
		String[] voiceStatus = listVoiceAndRsh.get(rowNo);
		// The voice entries swap too, so settings follow their rows.
		listVoiceAndRsh.set(rowNo, listVoiceAndRsh.get(rowNo - 1));
		listVoiceAndRsh.set(rowNo - 1, voiceStatus);

		// On a Windows server the mirror swaps columns 1 to 4, reusing the values saved from
		// jDTaM1 for address and lamp.
		if(clpHead.isWindowsServer())
		{
			// Winのみ対応
			jDTaM2.setValueAt(jDTaM2.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
			jDTaM2.setValueAt(tmpType, rowNo - 1, 1);
			String tmpUser = jDTaM2.getValueAt(rowNo, 2).toString();
			jDTaM2.setValueAt(jDTaM2.getValueAt(rowNo - 1, 2).toString(), rowNo, 2);
			jDTaM2.setValueAt(tmpUser, rowNo - 1, 2);
			String tmpPassword = jDTaM2.getValueAt(rowNo, 3).toString();
			jDTaM2.setValueAt(jDTaM2.getValueAt(rowNo - 1, 3).toString(), rowNo, 3);
			jDTaM2.setValueAt(tmpPassword, rowNo - 1, 3);
			jDTaM2.setValueAt(jDTaM2.getValueAt(rowNo - 1, 4).toString(), rowNo, 4);
			jDTaM2.setValueAt(tmpLight, rowNo - 1, 4);
		}
		jTable1.setRowSelectionInterval(rowNo - 1, rowNo - 1);
		if(!wizard)
			applyBtn.setEnabled(true);
	}

	// Downボタンプッシュ時の処理
	void jButtonDown_actionPerformed(ActionEvent e)
	{
		// Swaps the selected row with the one below it. The last row cannot move down.
		if(jDTaM1.getRowCount() == 0)
			return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// An empty selection or the last row returns without change.
		if(rowNo < 0 || rowNo == jDTaM1.getRowCount() - 1)
			return;
		String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmpType, rowNo + 1, 1);
		String tmpLight = jDTaM1.getValueAt(rowNo, 2).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1, 2).toString(), rowNo, 2);
		jDTaM1.setValueAt(tmpLight, rowNo + 1, 2);

		// ボイス・rsh情報保持
		String[] voiceStatus = listVoiceAndRsh.get(rowNo);
		listVoiceAndRsh.set(rowNo, listVoiceAndRsh.get(rowNo + 1));
		listVoiceAndRsh.set(rowNo + 1, voiceStatus);

		if(clpHead.isWindowsServer())
		{
			// Winのみ対応
			jDTaM2.setValueAt(jDTaM2.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
			jDTaM2.setValueAt(tmpType, rowNo + 1, 1);
			String tmpUser = jDTaM2.getValueAt(rowNo, 2).toString();
			jDTaM2.setValueAt(jDTaM2.getValueAt(rowNo + 1, 2).toString(), rowNo, 2);
			jDTaM2.setValueAt(tmpUser, rowNo + 1, 2);
			String tmpPassword = jDTaM2.getValueAt(rowNo, 3).toString();
			jDTaM2.setValueAt(jDTaM2.getValueAt(rowNo + 1, 3).toString(), rowNo, 3);
			jDTaM2.setValueAt(tmpPassword, rowNo + 1, 3);
			jDTaM2.setValueAt(jDTaM2.getValueAt(rowNo + 1, 4).toString(), rowNo, 4);
			jDTaM2.setValueAt(tmpLight, rowNo + 1, 4);
		}
		jTable1.setRowSelectionInterval(rowNo + 1, rowNo + 1);
		if(!wizard)
			applyBtn.setEnabled(true);
	}

	// アラートサービス作成・削除判断のためクラスタパラメータのUse Warning Light Network取得
	boolean existAlertservice()
	{
		// Reads the cluster's Use Warning Light Network property and returns true only when it
		// parses to 1. A missing or empty value gives false, and a non-numeric value throws
		// NumberFormatException.
		boolean flgExist = false;
		String strUseNS = ctClus.getProperty(xmlPathUseNS);
		clpHead.LOG(32, "getProperty(xmlPathUseNS) :" + strUseNS);
		// フラッグが1の時のみexistAlerts=true
		if(
			strUseNS != null
				&& (strUseNS.length() > 0)
				&& (Integer.parseInt(strUseNS) == USE_NS_ON))
			flgExist = true;
		clpHead.LOG(32, "existAlertservice :" + flgExist);
		return flgExist;
	}
	/**
	* 保存から表示の変換
	* @param type  	保存側の灯器種類
	* @param dispList  	表示用リスト
	* @param saveList	保存用リスト
	* @return 表示用の値（見つからなければ空文字）
	*/
	private String lampSave2Disp(String type, List dispList, List saveList)
	{
		int tempIndex;
		// Null or blank input returns "" before any lookup.
		if(type == null || type.trim().length() == 0)
			return "";
		// The type's position in saveList selects the display name at the same position; a type
		// not in the list gives "".
		tempIndex = saveList.indexOf(type);
		if(tempIndex == -1)
			return "";
		return dispList.get(tempIndex).toString();
	}

	/**
	* 表示から保存の変換
	* @param list  	表示側の灯器名
	* @param dispList  	表示用リスト
	* @param saveList	保存用リスト
	* @return 保存用の値（見つからなければ空文字）
	*/
	private String lampDisp2Save(String list, List dispList, List saveList)
	{
		int tempIndex;
		// Reverse of lampSave2Disp: the name's position in dispList selects the saved type, and
		// null, blank or unknown input gives "".
		if(list == null || list.trim().length() == 0)
			return "";
		tempIndex = dispList.indexOf(list);
		if(tempIndex == -1)
			return "";
		return saveList.get(tempIndex).toString();
	}
}
