/*
 * A Swing panel that edits a server's mirror connect interface list. Device entries whose id lies
 * in 400..499 appear as rows numbered id − 399, each with an address. The first openCB call runs
 * init, which fills the table from the configuration and records the loaded device ids in tmpIFNo.
 * The Add, Remove, Edit, Up and Down handlers then change only the table, except that Remove on
 * Linux servers also renumbers md and hd netdev references at once. The host calls applyBeforeCB,
 * which compares the row count with tmpIFNo to choose removal, addition or no change, and then
 * applyCB, which writes that choice and the addresses into the configuration and rebuilds tmpIFNo.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;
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
 * The panel runs in wizard mode or property mode, chosen at construction. The mode decides which
 * server init reads, which servers applyCB writes to, and whether Up and Down enable the apply
 * button.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class TabSvrIFMirror
	extends JPanel
	implements CalnotiaPlugIF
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
	private JLabel jLabelMirrorIFlist = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	// These empty borders are created in jbInit. They pad the prompt row, the list area and the
	// two button grids.
	private Border border1;
	private Border border2;
	private Border border3;
	private Border border4;
	private Border border5;
	private JScrollPane jScrollPane1 = new JScrollPane();
	// Column 0 holds the interface number shown to the user. Column 1 holds the address string
	// returned by the interface dialog.
	private String colName[]
		= {"I/F No.", "Address"};
	// Cells cannot be edited in place. Addresses change only through the Add and Edit dialogs, and
	// numbers only through Add and Remove.
	private DefaultTableModel jDTaM1
		= new DefaultTableModel(colName, 0) {
					public boolean isCellEditable(int row, int column) {
						return false;
					}
                };
	private JTable jTable1 = new JTable(jDTaM1);

	// True for the wizard and false for the server property dialog. It is set once by the
	// constructor.
	private boolean wizard = true;

	// This is the apply button from the first openCB call. Being non-null marks that init has
	// already run.
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	// This is the name of the server being edited. It is refreshed on every openCB call and
	// matched against server names in applyCB and in the IP update methods.
	private String resName = null;
	private CalnotiaCfgClus ctClus = null;
	// Holds the device ids in configuration form, such as "400", as they stood at the last load or
	// apply. applyBeforeCB compares its size with the row count, and applyCB treats its tail
	// beyond the row count as the ids to remove.
	private Vector tmpIFNo = new Vector();
	// applyBeforeCB records a decision here and applyCB acts on it. 0 removes devices, 2 adds
	// devices, and 3 only syncs the addresses of the edited server.
	private int applyCBNum = 0;

	/**
	 * "netdev"タグの一覧を取得するためのXMLパス (in md)
	 */
	private String xmlPathMdnEnum = "resource/md/parameters/netdev";
	/**
	 * "netdev"タグの一覧を取得するためのXMLパス (in hd)
	 */
	private String xmlPathHdnEnum = "resource/hd/parameters/netdev";
	/**
	 * "ip"を設定するための xml パス
	 */
	private String pathIp = "parameters/ip";
	/**
	 * type プロパティの値
	 */
	private String shareType = "mdc";

	/* ミラーコネクトのデバイス ID の範囲 */
	private final int shareMinID = 400;
	// This is an inclusive upper bound. Only device ids within shareMinID..shareMaxID are loaded
	// into the table.
	private final int shareMaxID = 499;

	/** サーバ ＩＦ数最大値 */
	private int shareMaxIF = 16;

	// This is the owner for message boxes: the panel itself in the wizard, the enclosing dialog
	// otherwise. It is set near the end of init.
	private Component parentComponent;

	/**
	 * コンストラクタ
	 * @param	wiz		TRUE=WIZARD、FALSE=PROP
	 */
	public TabSvrIFMirror(boolean wiz) {
		wizard = wiz;
		try {
			// jbInit builds only the layout with default English texts. Anything that needs the
			// configuration waits until openCB supplies the head object.
			jbInit();
		}
		catch (Exception e) {
			// An exception while building the layout is printed, and the partly built panel is
			// kept.
			e.printStackTrace();
		}
	}
	// Builds the static layout. The prompt row is on top and the table sits in a scroll pane in
	// the centre. Add, Remove and Edit fill a three-row grid at the top of the east side, with Up
	// and Down in a two-row grid below them. The texts set here are replaced from the resource
	// bundle in init.
	private void jbInit()
		throws Exception {
		border1 = BorderFactory
			.createEmptyBorder(5, 10, 5, 10);
		border2 = BorderFactory
			.createEmptyBorder(0, 10, 5, 10);
		border3 = BorderFactory
			.createEmptyBorder(0, 0, 5, 0);
		border4 = BorderFactory
			.createEmptyBorder(0, 15, 0, 15);
		border5 = BorderFactory
			.createEmptyBorder(0, 15, 0, 25);
		this.setLayout(borderLayout1);
		jButtonDown.setText("Down(O)");
		jButtonDown
			.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonDown_actionPerformed(e);
					}
		});
		jButtonUp.setText("Up(U)");
		jButtonUp
			.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonUp_actionPerformed(e);
					}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit
			.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonEdit_actionPerformed(e);
					}
		});
		jButtonRemove.setText("Remove(R)");
		jButtonRemove
			.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonRemove_actionPerformed(e);
					}
		});
		jButtonAdd.setText("Add(D)");
		jButtonAdd
			.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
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
		// jLabel1 carries no text. Its fixed preferred width indents the prompt placed beside it
		// in jPanel1.
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelMirrorIFlist.setLabelFor(jTable1);
		jLabelMirrorIFlist.setText("Mirror Connect I/F list(L)");
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border2);
		jPanel4.setBorder(border3);
		jPanel5.setBorder(border4);
		jPanel6.setBorder(border5);
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally when they are wider than the view.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabelPleaRegi.setText("Please register a use candidate.");
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabelMirrorIFlist, BorderLayout.CENTER);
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
	}
	// Runs once, from the first openCB call, because it needs clpHead. It localises texts, sets
	// the interface limit, loads the rows, sets the message owner and applies the SSS lockout.
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(jLabelMirrorIFlist, rb, this.getClass().toString(), "jLabelMirrorIFlist");
		CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(), "jLabelPleaRegi");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

		/* 最大ミラー数の取得 */
		ctClus = clpHead.getCfgCluster();
		// Linux servers take the limit from the cluster policy value all/num/mdc when it is
		// non-empty. Other servers allow a single interface, so their Add button is disabled once
		// one row exists.
		if( clpHead.isLinuxServer() ) {

			String strMaxCnt, pathMdcMax = "all/num/mdc";
			strMaxCnt = ctClus.getPolicyProperty(pathMdcMax);
			if( strMaxCnt!=null && strMaxCnt.length()>0 ) {
				// A non-numeric policy value makes parseInt throw NumberFormatException out of
				// init.
				shareMaxIF = Integer.parseInt(strMaxCnt);
			}

		} else {
			shareMaxIF = 1;
		}

		// In the wizard, rows come from the first server in the cluster, not from resName, and the
		// addresses start empty. The list therefore starts with that server's interface numbers
		// but no addresses.
		if (wizard) {
			ArrayList enumSv = ctClus.openEnum("server");
			// With no server defined yet, the table stays empty.
			if (enumSv.size() != 0) {
				String cfgSvName
					= ctClus.getEnumAttribute(enumSv, 0, "name");
				CalnotiaCfgSvr cfgSvr
					= new CalnotiaCfgSvr(ctClus, cfgSvName);
				ArrayList enumSvDev = cfgSvr.openEnum("device");
				for (int i = 0; i < enumSvDev.size(); i++) {
					String devID = cfgSvr
						.getEnumAttribute(enumSvDev, i, "id");
					// Device ids must be numeric, or parseInt throws. For example, id 402 is in
					// range and becomes row "3", while id 10 is skipped.
					int devIDint = Integer.parseInt(devID);
					if (devIDint >= shareMinID && devIDint <= shareMaxID) {

						String[] row = new String[] {null, null};
						row[0] = cfg2tbl(devID);
						/* 新規であれば、Info項に空文字をセット */
						row[1] = "";

						WinTable.addRow(jDTaM1, row, 0, 0);
						// The raw configuration id is stored in the same order as the rows, so
						// tmpIFNo index i matches table row i.
						tmpIFNo.add(devID);
					}
				}
				cfgSvr.closeEnum(enumSvDev);
			}
			ctClus.closeEnum(enumSv);
		}
		else {
			// In property mode, rows come from the devices of the server named resName, with its
			// info property shown as the address.
			CalnotiaCfgSvr cfgSvr
				= new CalnotiaCfgSvr(ctClus, resName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			for (int i = 0; i < enumSvDev.size(); i++) {
				String devID = cfgSvr
					.getEnumAttribute(enumSvDev, i, "id");
				int devIDint = Integer.parseInt(devID);
				if (devIDint >= shareMinID && devIDint <= shareMaxID) {
					String[] row = new String[] {null, null};
					row[0] = cfg2tbl(devID);
					row[1] = cfgSvr.getEnumProperty(enumSvDev, i, "info");
					WinTable.addRow(jDTaM1, row, 0, 0);
					tmpIFNo.add(devID);
				}
			}
			cfgSvr.closeEnum(enumSvDev);
		}
		// Single selection lets every handler treat the minimum selected index as the one selected
		// row.
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if( jDTaM1.getRowCount()>=1 ) {
			jTable1.setRowSelectionInterval(0,0);
		}

		// Reaching the limit at load time disables Add. Remove re-enables it once the count drops
		// below the limit.
		if( jDTaM1.getRowCount() >= shareMaxIF ) {
			jButtonAdd.setEnabled(false);
		}

		if (wizard) {
			parentComponent = this;
		}
		else {
			parentComponent = clpHead.getOwnerDialog(this);
		}

		/** SSS のGUI設定 */
		if ( clpHead.isSSS() ) {
			// When isSSS reports true, every label, button and the table are disabled and row
			// selection is turned off, leaving the list display-only.
			jLabelPleaRegi.setEnabled(false);
			jLabelMirrorIFlist.setEnabled(false);
			jTable1.setEnabled(false);
			jTable1.setRowSelectionAllowed(false);
			jButtonAdd.setEnabled(false);
			jButtonRemove.setEnabled(false);
			jButtonUp.setEnabled(false);
			jButtonDown.setEnabled(false);
			jButtonEdit.setEnabled(false);
		}
	}
	// The host calls this each time the tab is shown. resName is updated on every call, but head
	// and the apply button are taken, and init run, only on the first call. In the wizard, focus
	// goes to Edit when the cluster has a server; otherwise it goes to Add, or to Edit if Add is
	// disabled.
	public void openCB(JButton btn, CalnotiaHead head, String name,
	    String type, String serverName)
	{
		resName = name;
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		if (wizard) {
			// wizardApplyCheck returns true, so the wizard's apply button is enabled each time the
			// tab opens.
			applyBtn.setEnabled(wizardApplyCheck());
			ArrayList enumSv = ctClus.openEnum("server");
			if (enumSv.size() <= 0) {
				if( jButtonAdd.isEnabled() ) {
					jButtonAdd.requestFocusInWindow();
				} else {
					jButtonEdit.requestFocusInWindow();
				}
			}
			else {
				jButtonEdit.requestFocusInWindow();
			}
			// Each openEnum in this class is paired with a closeEnum on the same object once the
			// enumeration is no longer read.
			ctClus.closeEnum(enumSv);
		}
	}
	// Classifies the pending change by comparing the row count with tmpIFNo. Only a shrink can be
	// cancelled by the user. Returns true in every branch.
	public boolean applyBeforeCB() {
		if (jDTaM1.getRowCount() < tmpIFNo.size()) {
			// 削除
			ArrayList enumSv = ctClus.openEnum("server");
			// && binds tighter than ||. Confirmation 3010 is asked in the wizard when any server
			// exists, and in the property dialog only when at least two servers exist.
			if (wizard && enumSv.size() >= 1
				|| ! wizard && enumSv.size() >= 2) {
				int ret = WinMsgBox.showDialog(
					clpHead, parentComponent,
					clpHead.getTabTitle(wizard, this),
					3010);
				// Answer 0 accepts the removal. Any other answer restores the dropped rows with
				// empty addresses and treats the apply as no change. For example, with three saved
				// ids and two rows, row "3" is re-added.
				if (ret == 0) {
					applyCBNum = 0;
				}
				else {
					this.tableAddRawSpace();
					applyCBNum = 3;
				}
			}
			else {
				applyCBNum = 0;
			}
			ctClus.closeEnum(enumSv);
		}
		else if (jDTaM1.getRowCount() > tmpIFNo.size()) {
			// 追加
			applyCBNum = 2;
		}
		else {
			// 変更なし
			applyCBNum = 3;
		}
		return true;
	}
	// Writes the change chosen by applyBeforeCB. applyCBNum keeps its previous value until that
	// call sets it, so applyBeforeCB must run first. Cases 0 and 2 edit every server's device
	// list, except the resName server in the wizard, and raise the restart level to 3. The resName
	// server is then brought in line with the table.
	public void applyCB() {
		ArrayList enumSv;
		switch (applyCBNum) {
			case 0 :
				enumSv = ctClus.openEnum("server");
				for (int j = 0; j < enumSv.size(); j++) {
					String cfgSvName = ctClus
						.getEnumAttribute(enumSv, j, "name");
					CalnotiaCfgSvr cfgSvr
						= new CalnotiaCfgSvr(ctClus, cfgSvName);
					// In the wizard the current server is skipped here, because the final loop
					// below writes its whole list.
					if (resName.equals(cfgSvName) && wizard) {
						;
					}
					else {
						// Numbers stay contiguous from 1, so a shorter table means the highest ids
						// were dropped. The entries from index rowCount to the end of tmpIFNo are
						// removed. For example, tmpIFNo 400,401,402 with two rows removes device
						// 402 from each server.
						for (int i = jDTaM1.getRowCount();
							i < tmpIFNo.size(); i++) {
							ArrayList enumSvDev
								= cfgSvr.openEnum("device");
							String tmpIFNoStr = tmpIFNo.get(i).toString();
							for (int k = 0; k < enumSvDev.size(); k++) {
								String devID = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
								int devIDint = Integer.parseInt(devID);
								// Only the first device with a matching id is removed for each
								// dropped id.
								if (devIDint == Integer.parseInt(tmpIFNoStr)) {
									cfgSvr.removeEnumElement(enumSvDev, k);
									break;
								}
							}
							cfgSvr.closeEnum(enumSvDev);
						}
					}
				}
				ctClus.closeEnum(enumSv);
				ctClus.setTrekRestartLevel(3);
				break;
			case 2 :
				enumSv = ctClus.openEnum("server");
				for (int j = 0; j < enumSv.size(); j++) {
					String cfgSvName = ctClus
						.getEnumAttribute(enumSv, j, "name");
					CalnotiaCfgSvr cfgSvr
						= new CalnotiaCfgSvr(ctClus, cfgSvName);
					if (resName.equals(cfgSvName) && wizard) {
						;
					}
					else {
						// Rows beyond the old size are new. Each gets a device with id
						// tbl2cfg(number), type mdc and an empty info. For example, row "4"
						// becomes id 403, so other servers get the new interface number without an
						// address.
						for (int i = tmpIFNo.size();
							i < jDTaM1.getRowCount(); i++) {
							String tmpIFNoStr = jDTaM1
								.getValueAt(i, 0).toString();
							int tmpIFNoInt = Integer
								.parseInt(tmpIFNoStr);
							cfgSvr.setAttribute("device", "id",
								Integer.toString(tbl2cfg(tmpIFNoInt)));
							String key
								= CalnotiaXML.makeAttribPath(
									"device", "id",
									Integer.toString(
										tbl2cfg(tmpIFNoInt)))
									+ "/";
							cfgSvr.setProperty(key + "type",
							    shareType);
							String key2
								= CalnotiaXML.makeAttribPath(
									"device", "id",
									Integer.toString(
										tbl2cfg(tmpIFNoInt)))
									+ "/";
							cfgSvr.setProperty(key2 + "info", "");
						}
					}
				}
				ctClus.closeEnum(enumSv);
				ctClus.setTrekRestartLevel(3);
				break;
			default :
				break;
		}
		// This last pass works only on the server named resName and stops after finding it.
		enumSv = ctClus.openEnum("server");
		for (int j = 0; j < enumSv.size(); j++) {
			String cfgSvName = ctClus
				.getEnumAttribute(enumSv, j, "name");
			if (resName.equals(cfgSvName)) {
				CalnotiaCfgSvr cfgSvr
					= new CalnotiaCfgSvr(ctClus, cfgSvName);
				ArrayList enumSvDev = cfgSvr.openEnum("device");
				if (wizard) {
					// In the wizard, every row is written as a device with its configuration id,
					// type mdc, and the row's address as info.
					for (int i = 0; i < jDTaM1.getRowCount(); i++) {
						cfgSvr.setAttribute("device", "id",
							tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
						String key
							= CalnotiaXML.makeAttribPath(
								"device", "id",
								tbl2cfg(jDTaM1.getValueAt(i, 0).toString()))
								+ "/";
						cfgSvr.setProperty(key + "type", shareType);
						String key2
							= CalnotiaXML.makeAttribPath(
								"device", "id",
								tbl2cfg(jDTaM1.getValueAt(i, 0).toString()))
								+ "/";
						cfgSvr.setProperty(key2 + "info",
							jDTaM1.getValueAt(i, 1).toString());
					}
				}
				else {
					// In property mode, each row is matched to the existing device with the same
					// id, and only a changed address is written. A change raises the restart
					// level, and on Windows servers it also copies the address into the md and hd
					// resources.
					for (int i = 0; i < jDTaM1.getRowCount(); i++) {
						for (int k = 0; k < enumSvDev.size(); k++) {
							String devID = cfgSvr.getEnumAttribute(enumSvDev, k, "id");
							int devIDint = Integer.parseInt(devID);
							if (devIDint == Integer.parseInt(tbl2cfg(jDTaM1
											.getValueAt(i, 0).toString()))) {
								String address = cfgSvr.getEnumProperty(enumSvDev, k, "info");
								String addressTbl = jDTaM1.getValueAt(i, 1).toString();
								if (!address.equals(addressTbl)) {
									cfgSvr.setEnumProperty(enumSvDev, k, "type", shareType);
									cfgSvr.setEnumProperty(enumSvDev, k, "info", addressTbl);
									ctClus.setTrekRestartLevel(3);
									if (clpHead.isWindowsServer()) {
										changeMDServerIp(addressTbl);
										changeHDServerIp(addressTbl);
									}
								}
								break;
							}
						}
					}
				}
				ctClus.closeEnum(enumSvDev);
				break;
			}
		}
		ctClus.closeEnum(enumSv);
		// tmpIFNo is rebuilt in configuration form from the current rows. A repeated apply without
		// further edits is therefore classed as no change.
		tmpIFNo.clear();
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			tmpIFNo.add(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
		}
	}

	// The int overloads delegate to intExchange, and the String overloads below parse and reformat
	// around them. A non-numeric string throws NumberFormatException.
	private int cfg2tbl(int cfg) {
		return intExchange(cfg, true);
	}
	private int tbl2cfg(int tbl) {
		return intExchange(tbl, false);
	}
	private String cfg2tbl(String cfg) {
		return Integer.toString(cfg2tbl(Integer.parseInt(cfg)));
	}
	private String tbl2cfg(String tbl)
	{
		return Integer.toString(tbl2cfg(Integer.parseInt(tbl)));
	}

	/** cfg2tbl(true) : cfg - 400 + 1 / tbl2cfg(false) : tbl + 400 - 1  */
	private int intExchange(int data, boolean cfg2tbl)
	{
		 // For example, config 400 maps to 1 and 499 maps to 100, while table 3 maps to 402. No
		 // range check is made, so values outside 400..499 map outside 1..100.
		 int ret;
		 if ( cfg2tbl ) {
			 /* cfg -> tbl */
			 ret = ( data - shareMinID + 1 );
		 } else {
			 /* tbl -> cfg */
			 ret = ( data + shareMinID - 1 );
		 }
		 return ret;
	}
	// Empties tmpIFNo and every table row, and returns true.
	public boolean closeCB() {
		if (tmpIFNo != null) {
			tmpIFNo.clear();
		}
		WinTable.removeRowAll(jDTaM1);
		return true;
	}
	// The panel names no targets and returns null.
	public String[] getTarget() {
		return null;
	}
	// Re-appends rows for the ids in tmpIFNo beyond the current row count, converted to interface
	// numbers and with empty addresses. For example, tmpIFNo 400,401,402 with one row adds rows
	// "2" and "3".
	void tableAddRawSpace() {
		for (int i = jDTaM1.getRowCount(); i < tmpIFNo.size(); i++) {
			String tmpIFNoStr = tmpIFNo.get(i).toString();

			String[] row = new String[] {null, null};
			row[0] = cfg2tbl(tmpIFNoStr);
			/* 新規であれば、Info項に空文字をセット */
			row[1] = "";

			WinTable.addRow(jDTaM1, row, 0, 0);
		}
	}
	// Opens the interface dialog with an empty address. On OK, it appends a row numbered rowCount
	// + 1; for example, two rows give "3", which keeps the numbers contiguous. In the property
	// dialog, any accepted change enables apply.
	void jButtonAdd_actionPerformed(ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		PropServerLanIF dlg
			= new PropServerLanIF(owner, clpHead, "");
		clpHead.showDialog(owner, dlg);
		if (dlg.isOK()) {
			String[] row = new String[] {null, null};
			row[0] = Integer.toString(
				jDTaM1.getRowCount() + 1);
			row[1] = dlg.getText();

			WinTable.addRow(jDTaM1, row, 0, 0);
			if (wizard) {
				applyBtn.setEnabled(wizardApplyCheck());
			}
			else {
				applyBtn.setEnabled(true);
			}

			/* 新規追加されたら１行目をセレクトする */
			if( jDTaM1.getRowCount()==1 ) {
				// A newly added sole row is selected, so Remove, Edit and Down have a target.
				jTable1.setRowSelectionInterval(0,0);
			}

			// At the limit, focus moves to apply before Add is disabled, so focus does not stay on
			// a disabled button.
			if( jDTaM1.getRowCount() >= shareMaxIF ) {
				applyBtn.requestFocusInWindow();
				jButtonAdd.setEnabled(false);
			}
		}
	}
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if( jDTaM1.getRowCount()==0 ) {
			return;
		}

		// The result is -1 when nothing is selected, and the handler then does nothing.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if( rowNo < 0 ) {
			return;
		}

		// The last row's number is the message argument on non-Linux servers.
		String rowNoLast[]
			= { jDTaM1.getValueAt(jDTaM1.getRowCount()-1,0).toString() };
		tbl2cfg(rowNoLast[0]);

		// On Linux, removal is refused when the selected interface's id is referenced by an md
		// netdev entry (message 3000) or an hd netdev entry (message 3019). On other servers,
		// removal is refused while any group holds an md or hd resource at all.
		if ( clpHead.isLinuxServer() ) {
			String selectedMdcNo[]
				= { jDTaM1.getValueAt(rowNo,0).toString() };
			String selectedMdcId = tbl2cfg(selectedMdcNo[0]);

			if ( isExistMD(selectedMdcId) ) {
				//MD登録仮想マシンがある場合
				WinMsgBox.showDialog(clpHead, parentComponent ,clpHead.getTabTitle(wizard, this), selectedMdcNo, 3000);
				return;
			}
			if ( isExistHD(selectedMdcId) )  {
				//HD登録仮想マシンがある場合
				WinMsgBox.showDialog(clpHead, parentComponent ,clpHead.getTabTitle(wizard, this), selectedMdcNo, 3019);
				return;
			}
		}
		else {
			if ( isExistMDWin() ) {
				//MD登録サーバグループが存在する場合
				WinMsgBox.showDialog(clpHead, parentComponent ,clpHead.getTabTitle(wizard, this), rowNoLast, 3000);
				return;
			}
			if( isExistHDWin() ) {
				//HD登録サーバグループが存在する場合
				WinMsgBox.showDialog(clpHead, parentComponent ,clpHead.getTabTitle(wizard, this), rowNoLast, 3019);
				return;
			}
		}

		jDTaM1.removeRow(rowNo);

		// Later rows move up by one so numbers stay 1..n. For example, removing index 0 of rows
		// 1,2,3 leaves rows 1,2. On Linux, md and hd references to 401 become 400 and references
		// to 402 become 401 at once, before any apply.
		for (int i = rowNo; i < jDTaM1.getRowCount(); i++) {
			/* リストから削除された以降の行のMDC ID を詰める */
			int iIFNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
			jDTaM1.setValueAt(Integer.toString(iIFNoInt - 1), i, 0);

			if ( clpHead.isLinuxServer() ) {
				/* リストから削除された以降の行のMDC ID を cfg 内で詰めて、md のmdcname も変更(登録してある md 全てから) */
				changeMdcNo(Integer.toString(tbl2cfg(iIFNoInt)), Integer.toString(tbl2cfg(iIFNoInt-1)), "md");

				changeMdcNo(Integer.toString(tbl2cfg(iIFNoInt)), Integer.toString(tbl2cfg(iIFNoInt-1)), "hd");
			}
		}

		if (jDTaM1.getRowCount() > 0) {
			// After the last row is removed, the selection moves to the new last row.
			if( rowNo >= jDTaM1.getRowCount() ) rowNo--;
			jTable1.setRowSelectionInterval(rowNo,rowNo);
		}
		if (wizard) {
			applyBtn.setEnabled(wizardApplyCheck());
		}
		else {
			applyBtn.setEnabled(true);
		}
		// Removing a row below the limit re-enables Add even if the limit had disabled it.
		if( jDTaM1.getRowCount() < shareMaxIF ) {
			jButtonAdd.setEnabled(true);
		}
	}
	// Opens the interface dialog with the selected row's address. On OK, it stores the returned
	// text in column 1 and leaves the number unchanged.
	void jButtonEdit_actionPerformed(ActionEvent e) {
		if( jDTaM1.getRowCount()==0 ) {
			return;
		}

		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if( rowNo < 0 ) {
			return;
		}

		Dialog owner = clpHead.getOwnerDialog(this);
		PropServerLanIF dlg
			= new PropServerLanIF(owner, clpHead, jDTaM1.getValueAt(rowNo, 1).toString());
		clpHead.showDialog(owner, dlg);
		if (dlg.isOK()) {
			jDTaM1.setValueAt(dlg.getText(), rowNo, 1);
			if (wizard) {
				applyBtn.setEnabled(wizardApplyCheck());
			}
			else {
				applyBtn.setEnabled(true);
			}
		}
	}

	// Swaps only the address column with the row above. Numbers stay in place, so the move changes
	// which address belongs to which interface id. The selection follows the moved address, and
	// only the property dialog enables apply here.
	void jButtonUp_actionPerformed(ActionEvent e) {
		if( jDTaM1.getRowCount()==0 ) {
			return;
		}

		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if( rowNo <= 0 ) {
			return;
		}

		String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo-1, 1).toString(), rowNo ,1);
		jDTaM1.setValueAt(tmpType,                                  rowNo-1 ,1);
		jTable1.setRowSelectionInterval(rowNo-1,rowNo-1);
		if (wizard == false) {
			applyBtn.setEnabled(true);
		}
	}
	// This is the mirror of Up for the row below. It does nothing when no row or the last row is
	// selected.
	void jButtonDown_actionPerformed(ActionEvent e) {
		if( jDTaM1.getRowCount()==0 ) {
			return;
		}

		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if( rowNo < 0 ) {
			return;
		}

		if( rowNo == jDTaM1.getRowCount()-1 ) {
			return;
		}

		String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo+1, 1).toString(), rowNo ,1);
		jDTaM1.setValueAt(tmpType,                                  rowNo+1 ,1);
		jTable1.setRowSelectionInterval(rowNo+1,rowNo+1);
		if (wizard == false) {
			applyBtn.setEnabled(true);
		}
	}
	// Returns the wizard's apply button state after each change, which is true in every case.
	boolean wizardApplyCheck() {
		return true;
	}

	/**
	 * 指定された MDC Device ID を持つ mdn がリソースとして登録されているかを判定します。
	 * @param mdcDevID MDC Device ID
	 * @return mdn がリソースとして登録されている場合、 TRUE 、登録されていない場合、 FALSE
	 */
	boolean isExistMD( String mdcDevID )
	{
		/* mdnリソースから "netdev" の配置されている ID を取得 */
		ArrayList mdnEnum = ctClus.openEnum(this.xmlPathMdnEnum);
		// Collects the device values of every entry under resource/md/parameters/netdev into a
		// set, then tests the given id, such as "401". A non-numeric device value throws.
		HashSet<Integer> mdnList = new HashSet<Integer>();
		clpHead.LOG(8, "mdnEnum.size()="+mdnEnum.size());
		for ( int i=0; i<mdnEnum.size(); i++ ) {
			clpHead.LOG(16, "mdnEnum.size() : i="+i
					+" : "+ctClus.getEnumProperty(mdnEnum, i, "device")
			);
			mdnList.add(new Integer(ctClus.getEnumProperty(mdnEnum, i, "device")));
		}
		ctClus.closeEnum(mdnEnum);

		boolean result = mdnList.contains(new Integer(Integer.parseInt(mdcDevID)));

		mdnList.clear();

		return result;
	}//isExistMD()

	/**
	 * 指定された MDC Device ID を持つ hdn がリソースとして登録されているかを判定します。
	 * @param mdcDevID MDC Device ID
	 * @return hdn がリソースとして登録されている場合、 TRUE 、登録されていない場合、 FALSE
	 */
	boolean isExistHD( String mdcDevID )
	{
		/* hdnリソースから "netdev" の配置されている ID を取得 */
		ArrayList hdnEnum = ctClus.openEnum(this.xmlPathHdnEnum);
		// Works like isExistMD, but reads the entries under resource/hd/parameters/netdev.
		HashSet<Integer> hdnList = new HashSet<Integer>();
		clpHead.LOG(8, "hdnEnum.size()="+hdnEnum.size());
		for ( int i=0; i<hdnEnum.size(); i++ ) {
			clpHead.LOG(16, "hdnEnum.size() : i="+i
					+" : "+ctClus.getEnumProperty(hdnEnum, i, "device")
			);
			hdnList.add(new Integer(ctClus.getEnumProperty(hdnEnum, i, "device")));
		}
		ctClus.closeEnum(hdnEnum);

		boolean result = hdnList.contains(new Integer(Integer.parseInt(mdcDevID)));

		hdnList.clear();

		return result;
	}
	/**
	 * いずれかのフェイルオーバーグループ内にMDが存在するかどうかチェック
	 * @return mdが存在する場合はtrue、存在しない場合はfalse
	 */
	boolean isExistMDWin()
	{
		clpHead.LOG(32, "isExistMDWin");

		// Stops at the first group that has an md resource. The group enumeration is closed on
		// both exits.
		ArrayList groupEnum  = ctClus.openEnum("group");
		for( int g=0; g<groupEnum.size(); g++ ) {
			String groupName = ctClus.getEnumAttribute(groupEnum, g, "name");
			clpHead.LOG(32, "groupName="+groupName);

			String mdResList[]
				= CalnotiaCfgClus.getResNameFromResType(clpHead, groupName, "md");
			if ( mdResList != null && mdResList.length > 0 ) {
				ctClus.closeEnum(groupEnum);
				return true;
			}
		}
		ctClus.closeEnum(groupEnum);

		return false;
	}
	/**
	 * いずれかのフェイルオーバーグループ内にHDが存在するかどうかチェック
	 * @return hdが存在する場合はtrue、存在しない場合はfalse
	 */
	boolean isExistHDWin()
	{
		clpHead.LOG(32, "isExistHDWin");

		// Works like isExistMDWin, but looks for hd resources.
		ArrayList groupEnum  = ctClus.openEnum("group");
		for( int g=0; g<groupEnum.size(); g++ ) {
			String groupName = ctClus.getEnumAttribute(groupEnum, g, "name");
			clpHead.LOG(32, "groupName="+groupName);

			String hdResList[]
				= CalnotiaCfgClus.getResNameFromResType(clpHead, groupName, "hd");
			if ( hdResList != null && hdResList.length > 0 ) {
				ctClus.closeEnum(groupEnum);
				return true;
			}
		}
		ctClus.closeEnum(groupEnum);

		return false;
	}

	/**
	 * 登録されているフェイルオーバーグループすべてに存在するmdをチェックしてサーバのインターフェイスが変更された際にそれに合わせてＩＰを変更する
	 * @param serverIp サーバのIPアドレス
	 */
	void changeMDServerIp(String serverIp)
	{
		// For every md resource in every group, sets parameters/ip of the server entry named
		// resName to the new address. Entries for other servers are left untouched.
		ArrayList groupEnum  = ctClus.openEnum("group");
		for( int g=0; g<groupEnum.size(); g++ ) {
			String groupName = ctClus.getEnumAttribute(groupEnum, g, "name");

			String mdResList[]
				= CalnotiaCfgClus.getResNameFromResType(clpHead, groupName, "md");
			if ( mdResList == null || mdResList.length == 0 ) {
				continue;
			}

			for ( int r=0; r<mdResList.length; r++ ) {
				CalnotiaCfgRes res
					= new CalnotiaCfgRes(clpHead.getCfgCluster(), mdResList[r], "md");
				ArrayList serverEnum = res.openEnum("server");
				for ( int i=0; i<serverEnum.size(); i++ ) {
					String mdSeverName = res.getEnumAttribute(serverEnum, i, "name");
					// Only the first server entry with that name is updated.
					if ( mdSeverName.equals(resName ) ) {
						res.setEnumProperty(serverEnum, i, pathIp, serverIp);
						break; //サーバ名が一致した場合は処理を抜ける
					}
				}
				res.closeEnum(serverEnum);
			}
		}
		ctClus.closeEnum(groupEnum);

	}

	/**
	 * 登録されているフェイルオーバーグループすべてに存在するhdをチェックしてサーバのインターフェイスが変更された際にそれに合わせてＩＰを変更する
	 * @param serverIp サーバのIPアドレス
	 */
	void changeHDServerIp(String serverIp)
	{
		// For every hd resource, the address goes under server[name]/parameters/device[id=0]/ip.
		// The device entry with id 0 is set first, and then the ip property below it.
		ArrayList groupEnum  = ctClus.openEnum("group");
		for( int g=0; g<groupEnum.size(); g++ ) {
			String groupName = ctClus.getEnumAttribute(groupEnum, g, "name");

			String hdResList[]
				= CalnotiaCfgClus.getResNameFromResType(clpHead, groupName, "hd");
			if ( hdResList == null || hdResList.length == 0 ) {
				continue;
			}

			for ( int r=0; r<hdResList.length; r++ ) {
				CalnotiaCfgRes res
					= new CalnotiaCfgRes(clpHead.getCfgCluster(), hdResList[r], "hd");
				ArrayList serverEnum = res.openEnum("server");
				for ( int i=0; i<serverEnum.size(); i++ ) {
					String mdSeverName = res.getEnumAttribute(serverEnum, i, "name");
					if ( mdSeverName.equals(resName ) ) {
						String key1 = CalnotiaXML.makeAttribPath("server", "name", mdSeverName)+"/"
								+ "parameters"+"/";
						res.setAttribute(key1 + "device", "id", Integer.toString(0));
						String key2 = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(0))+"/"
								+ "ip";
						res.setProperty(key1 + key2, serverIp);
						break; //サーバ名が一致した場合は処理を抜ける
					}
				}
				res.closeEnum(serverEnum);
			}
		}
		ctClus.closeEnum(groupEnum);
	}

	/**
	 * 「ミラーコネクトI/Fリスト」に変更を行い、削除された後、
	 * md 関連リソースの "device" と "mdcname" の変更を行う
	 */
	private void changeMdcNo( String oldId, String newId, String typeHdMd )
	{
		// When getGroupNames returns null there are no groups, and nothing is changed.
		String groups[] = CalnotiaCfgClus.getGroupNames(clpHead);
		if ( groups == null ) {
			return;
		}
		for ( int g=0; g<groups.length; g++ ) {
			String mdNames[]
				= CalnotiaCfgClus.getResNameFromResType(clpHead, groups[g], typeHdMd);
			if ( mdNames == null || mdNames.length == 0 ) {
				continue;
			}

			for ( int r=0; r<mdNames.length; r++ ) {
				CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), mdNames[r], typeHdMd);
				ArrayList netdevEnum = res.openEnum("parameters/netdev");

				// Every netdev entry whose device equals oldId gets newId and a matching mdcname.
				// For example, newId 400 gives "mdc1" and newId 401 gives "mdc2".
				for ( int i=0; i<netdevEnum.size(); i++ ) {
					String mdcId = res.getEnumProperty(netdevEnum, i, "device");
					if ( mdcId.equals(oldId) ) {
						res.setEnumProperty(netdevEnum, i, "device", newId);

						/* Device ID から MDC Name を取得して修正 */
						int mdcIndex = Integer.parseInt(newId) - shareMinID + 1;
						res.setEnumProperty(netdevEnum, i, "mdcname", "mdc"+Integer.toString(mdcIndex));
						clpHead.LOG(8,  "changed mdc[md="+mdNames[r]+"] ("+oldId+")->("+newId+")   MdcName="+"mdc"+Integer.toString(mdcIndex));
					}
				}
				// The netdev enumeration of each resource is closed before the next resource is
				// read.
				res.closeEnum(netdevEnum);
			}
		}
	}//changeMdcNo()
}
