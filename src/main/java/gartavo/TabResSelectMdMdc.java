/*
 * A Swing plugin panel that lets the user pick, from a server's MDC devices, which ones a resource
 * uses and in what order. The left table (jTable1/jDTaM1) holds the chosen devices with a 1-based
 * order number, and the right table (jTable2/jDTaM2) holds the rest. openCB runs init once, which
 * fills the chosen list from the resource's netdev entries, or from the first server's devices if
 * there are none. It then fills the available list from that server. The Add, Remove, Up and Down
 * handlers edit the two tables, and setCfgData writes the chosen list back as netdev entries.
 * dataReset and dataReload save the chosen names in tmpIfNameVec and restore them from it.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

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
 * Callbacks from the plugin host arrive through the CalnotiaPlugIF methods; openCB must run before
 * any handler or setCfgData, because they use clpHead and applyBtn.
 */
public class TabResSelectMdMdc extends JPanel implements CalnotiaPlugIF{
	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton jButtonUp = new JButton();
	private JButton jButtonDown = new JButton();
	private JPanel jPanel4 = new JPanel();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JPanel jPanel16 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabelMdcList = new JLabel();
	private JLabel jLabelAvailMdc = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private Border border1,border2,border3,border4,border5;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private String colName[] = {"Order","MDC"};
	/**
	 * Both table models refuse cell edits, so the handlers are the only way to change the lists;
	 * column 0 holds the order number as a string and column 1 holds a name such as "mdc1".
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0){
		public boolean isCellEditable(int row , int col){
			return false;
		}
	};
	private JTable jTable1 = new JTable(jDTaM1);
	private String colName2[] = {"MDC"};
	private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2,0){
		public boolean isCellEditable(int row , int col){
			return false;
		}
	};
	private JTable jTable2 = new JTable(jDTaM2);

	/**
	 * When false (property dialog), every change made through the handlers enables applyBtn; in
	 * wizard mode applyBtn is not touched by these handlers.
	 */
	private boolean       wizard    = true;
	private JButton       applyBtn  = null;
	private CalnotiaHead   clpHead   = null;
	private String        resName   = null;
	private String        resType   = null;
	/**
	 * The upper limit on chosen devices, used by buttonCtrl and the fallback fill in init; it
	 * stays 2 unless the policy property maxmdc gives a value.
	 */
	private int  maxmdc = 2;
	/**
	 * Picks the offset between the stored priority and the displayed order, both when reading in
	 * init and when writing in setCfgData.
	 */
	private boolean isWindowsServer = false;
	private String pathP = "parameters/";
	private String pathNetDev = pathP+"netdev";
	private static final String KEY_MDC = "mdc";
	/**
	 * The chosen names as last loaded or saved; addAvailableIf leaves out any name in it, and
	 * dataReload rebuilds the chosen table from it.
	 */
	private ArrayList tmpIfNameVec = new ArrayList();

	private Component parent;

	/**
	 * コンストラクタ
	 * @param wiz ウィザード時はtrue、プロパティーダイアログ表示時はfalse
	 *
	 */
	public TabResSelectMdMdc(boolean wiz) {
		wizard = wiz;
		// Any layout exception is only printed, so the panel is still built, possibly incomplete.
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	/**
	 * コンポーネントの配置
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,0,10);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		border3 = BorderFactory.createEmptyBorder(0,5,0,5);
		border4 = BorderFactory.createEmptyBorder(0,5,0,25);
		border5 = BorderFactory.createEmptyBorder(0,0,5,0);
		jPanel4.setLayout(gridLayout2);
		jButtonDown.setText("Down(O)");
		jButtonDown.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jButtonDown_actionPerformed(e);
		}
		});
		jButtonUp.setText("Up(U)");
		jButtonUp.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jButtonUp_actionPerformed(e);
		}
		});
		jButtonUp.setActionCommand("Up(U)");
		this.setLayout(borderLayout1);
		jButtonRemove.setText("Remove(R) >");
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jButtonRemove_actionPerformed(e);
		}
		});
		jButtonAdd.setText("< Add(D)");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jButtonAdd_actionPerformed(e);
		}
		});
		jPanel16.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(2);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		gridLayout2.setVgap(5);
		jLabelMdcList.setLabelFor(jTable1);
		jLabelMdcList.setText("Servers which can be started(S)");
		jPanel3.setLayout(borderLayout3);
		jPanel6.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel3.setBorder(border2);
		jPanel4.setBorder(border3);
		jPanel16.setBorder(border4);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPane1.setPreferredSize(new Dimension(178, 404));
		jScrollPane2.setPreferredSize(new Dimension(112, 404));
		jPanel5.setBorder(border5);
		jLabelAvailMdc.setLabelFor(jTable2);
		jLabelAvailMdc.setText("Available servers(V)");
		this.jPanel2.setLayout(borderLayout6);
		jPanel3.add(jPanel6,  BorderLayout.CENTER);
		jPanel4.add(jButtonAdd, null);
		jPanel4.add(jButtonRemove, null);
		this.jPanel6.add(jPanel2, BorderLayout.EAST);
		this.jPanel2.add(jPanel16, BorderLayout.SOUTH);
		this.jPanel2.add(jPanel4, BorderLayout.NORTH);
		this.jPanel16.add(jButtonUp, null);
		this.jPanel16.add(jButtonDown, null);
		jPanel3.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jLabelMdcList,  BorderLayout.WEST);
		jPanel5.add(jLabelAvailMdc, BorderLayout.EAST);
		jPanel6.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel3.add(jScrollPane2, BorderLayout.EAST);
		jScrollPane2.getViewport().add(jTable2, null);
		this.add(jPanel3, BorderLayout.CENTER);
	}
	/**
	 * 初期化
	 *
	 */
	private void init(){
		// Needs clpHead, resName and resType, which openCB sets just before calling this method.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(),
		"jButtonDown");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(),
		"jButtonRemove");
		CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(jLabelAvailMdc, rb, this.getClass().toString(),
		"jLabelAvailMdc");
		CalnotiaI18N.setBundle(jLabelMdcList, rb, this.getClass().toString(),
		"jLabelMdcList");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(),
		"jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(),
		"jTable2");
		// GetMDCMax
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
		resName,resType);
		String strMaxMdc = res.getPolicyProperty(pathP+"maxmdc");
		// An empty or missing property keeps the default; a non-numeric value makes parseInt
		// throw.
		if (strMaxMdc !=null && strMaxMdc.length() > 0 )
			maxmdc = Integer.parseInt(strMaxMdc);
		// Get MDC
		CalnotiaCfgSvr cfgSvr = getDefaultCfgServer(clpHead);
		ArrayList enumMdDev = res.openEnum(pathNetDev);
		// If the resource already has netdev entries, they decide the chosen list; otherwise the
		// list is built from the server's devices.
		if (enumMdDev.size() > 0) {
			for(int i = 0; i < enumMdDev.size(); i++) {
				String row[] = {null,null};
				row[0] = res.getEnumProperty(enumMdDev,i,"priority");
				if(!isWindowsServer){
					// The stored priority is 0-based on non-Windows servers, so stored 0 is shown
					// as order 1; on Windows it is shown as stored.
					row[0] = Integer.toString(Integer.parseInt(row[0])+1);
				}
				row[1] = res.getEnumProperty(enumMdDev,i,"device");
				// Device ids map to names as id-400+1, for example device 401 becomes "mdc2";
				// setCfgData applies the inverse.
				row[1] = "mdc"+Integer.toString((Integer.parseInt(row[1])-400)+1);
				tmpIfNameVec.add(row[1]);
				WinTable.addRow(jDTaM1,row,0,0);
			}
			clpHead.getCfgCluster().closeEnum(enumMdDev);
		} else {
			// No netdev entries: only device ids from 400 to 499 on the first server count as MDC
			// devices.
			int registeredMdcNum = 0;
			int devIndex   = 0;
			ArrayList<String> registeredMdcId = new ArrayList<String>();
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			for(int i=0;i<enumSvDev.size();i++){
				String devID  = cfgSvr.getEnumAttribute(enumSvDev,i,"id");
				int devIDint = Integer.parseInt(devID);
				if( (devIDint >= 400) && (devIDint <= 499) ) {
					registeredMdcNum++;
					registeredMdcId.add(Integer.toString(devIDint));
				}
			}
			cfgSvr.closeEnum(enumSvDev);
			// With no MDC device on the server, the chosen list stays empty.
			if( registeredMdcNum == 0 ) {
			} else if ( registeredMdcNum == 1 ) {
				String row[] = {null,null};
				// devIndex is still 0 here, so the one device gets order 1.
				row[0] = Integer.toString(devIndex+1);
				row[1] = "mdc"+Integer.toString(Integer.parseInt(registeredMdcId.get(0))-400+1);
				tmpIfNameVec.add(row[1]);
				WinTable.addRow(jDTaM1,row,0,0);
			} else {
				// The ids are strings, but every kept id has three digits (400–499), so text order
				// equals numeric order.
				Collections.sort(registeredMdcId);
				for(int i=0;i<registeredMdcId.size();i++){
					String row[] = {null,null};
					row[0] = Integer.toString(devIndex+1);
					row[1] = "mdc"+Integer.toString(Integer.parseInt(registeredMdcId.get(i))-400+1);
					tmpIfNameVec.add(row[1]);
					WinTable.addRow(jDTaM1,row,0,0);
					devIndex++;
					// Stops at maxmdc entries; with maxmdc 2 and devices 400, 401, 402 the list
					// becomes mdc1 (order 1) and mdc2 (order 2).
					if ( devIndex >= maxmdc ) {
						break;
					}
				}
			}
		}
		// Runs after tmpIfNameVec has been filled, so the devices just chosen are left out of the
		// available list.
		addAvailableIf();
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (jDTaM1.getRowCount() > 0) {
			jTable1.setRowSelectionInterval(0,0);
		}
		if (jDTaM2.getRowCount() > 0) {
			jTable2.setRowSelectionInterval(0,0);
		}
		buttonCtrl();
		// In wizard mode the panel is its own parent; otherwise the owning dialog from clpHead is
		// used.
		if(wizard){
			parent = this;
		}
		else {
			parent = clpHead.getOwnerDialog(this);
		}
	}
	/**
	 * プラグイン表示時のコールバック
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name,
	                    String type, String serverName) {
		resName = name;
		resType = type;
		isWindowsServer = head.isWindowsServer();
		// applyBtn is null only before the first call, so init and the table fill run once; later
		// calls only refresh the name, type and server kind.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		if (wizard) {
			jButtonRemove.requestFocusInWindow();
		}
	}
	/**
	 * [次へ]/[適用]ボタン押下時のコールバック
	 * @return boolean コールバックが成功した場合true、失敗した場合falseを返します。
	 */
	public boolean applyBeforeCB() {
		return true;
	}
	/**
	 * [次へ]/[適用]ボタン押下後のコールバック
	 *
	 */
	public void applyCB() {}
	/**
	 * [閉じる]/[キャンセル]ボタン押下時のコールバック
	 * @return boolean コールバックが成功した場合true、失敗した場合falseを返します。
	 */
	public boolean closeCB() {return true;}
	/**
	 * [戻る]ボタン押下時に設定がクロスチェックされる前に呼び出されます。
	 * Wizard実装時のみ有効になります。
	 * @return String[] 下記を必要なだけ配列に詰めて返してください。
	 * null :これ以上戻れない時。
	 * ダイアログ名 :このダイアログへ戻る時。
	 * */
	public String[] getTarget() {return null;}

	/**
	 * [<- Add]ボタン押下時のコールバック
	 * @param e ActionEvent
	 */
	void jButtonAdd_actionPerformed(ActionEvent e) {
		if (jDTaM2.getRowCount() == 0) {
			return;
		}
		// Only the first selected row counts; with no selection nothing moves.
		int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return;
		}
		String row[] = {null,null};
		// A new entry always goes to the end, with order equal to the new row count.
		row[0] = Integer.toString(jDTaM1.getRowCount()+1);;
		row[1] = jDTaM2.getValueAt(rowNo,0).toString();
		WinTable.addRow(jDTaM1,row,0,0);
		jDTaM2.removeRow(rowNo);
		if (jDTaM2.getRowCount() > 0) {
			// Keeps the selection at the same index in the available table, or moves it to the new
			// last row when the removed row was last.
			if (rowNo >= jDTaM2.getRowCount()) {
				rowNo--;
			}
			jTable2.setRowSelectionInterval(rowNo,rowNo);
		}
		buttonCtrl();
		// When the chosen table was empty before this add, its only row is selected so Remove, Up
		// and Down have a target.
		if (jDTaM1.getRowCount() == 1) {
			jTable1.setRowSelectionInterval(0,0);
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	/**
	 * [Remove ->]ボタン押下時のコールバック
	 * @param e ActionEvent
	 */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return;
		}
		// The name goes back to the available table; its order number is dropped.
		String row[] = {null};
		row[0] = jDTaM1.getValueAt(rowNo,1).toString();
		WinTable.addRow(jDTaM2,row,0);
		jDTaM1.removeRow(rowNo);
		// Renumbers the rows below the removed one; with orders 1,2,3 and the first removed, the
		// remaining rows become 1,2.
		for(int i=rowNo;i<jDTaM1.getRowCount();i++) {
			int IFNoInt = Integer.parseInt(jDTaM1.getValueAt(i,0).toString());
			jDTaM1.setValueAt(Integer.toString(IFNoInt-1),i,0);
		}
		if (jDTaM1.getRowCount() > 0) {
			if (rowNo >= jDTaM1.getRowCount()) {
				rowNo--;
			}
			jTable1.setRowSelectionInterval(rowNo,rowNo);
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
		buttonCtrl();
		// When the available table was empty before this remove, its only row is selected.
		if (jDTaM2.getRowCount() == 1) {
			jTable2.setRowSelectionInterval(0,0);
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	/**
	 * 各ボタンの制御
	 */
	private void buttonCtrl() {
		// Add is disabled once the chosen count reaches maxmdc, and Remove is disabled at one or
		// no row, so the user cannot remove the last chosen device.
		if (jDTaM1.getRowCount() >= maxmdc) {
			jButtonAdd.setEnabled(false);
		} else {
			jButtonAdd.setEnabled(true);
		}
		if (jDTaM1.getRowCount() <= 1) {
			jButtonRemove.setEnabled(false);
		} else {
			jButtonRemove.setEnabled(true);
		}
	}
	/**
	 * [up]ボタン押下時のコールバック
	 * @param e ActionEvent
	 */
	void jButtonUp_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// The top row, or no selection (-1), cannot move up.
		if (rowNo <= 0) {
			return;
		}
		// Only the name column is swapped; the order numbers stay with their positions, so the
		// list stays numbered 1..n.
		String selectType = jDTaM1.getValueAt(rowNo,1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo-1,1).toString(),rowNo,1);
		jDTaM1.setValueAt(selectType,rowNo-1,1);
		jTable1.setRowSelectionInterval(rowNo-1,rowNo-1);
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	/**
	 * [Down]ボタン押下時のコールバック
	 * @param e ActionEvent
	 */
	void jButtonDown_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// With no selection, or the bottom row selected, nothing moves.
		if (rowNo < 0 || rowNo == jDTaM1.getRowCount()-1) {
			return;
		}
		String selectType = jDTaM1.getValueAt(rowNo,1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo+1,1).toString(),rowNo,1);
		jDTaM1.setValueAt(selectType,rowNo+1,1);
		jTable1.setRowSelectionInterval(rowNo+1,rowNo+1);
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * 保存しておいた一覧から表を再表示する
	 */
	public void dataReload() {
		// Both tables are rebuilt: the chosen rows from tmpIfNameVec, numbered 1..n in saved
		// order, and the available rows from the server minus those names.
		WinTable.removeRowAll(jDTaM1);
		WinTable.removeRowAll(jDTaM2);
		for(int i=0; i < tmpIfNameVec.size(); i++) {
			String row[] = {null,null};
			row[0] = Integer.toString(i+1);
			row[1] = tmpIfNameVec.get(i).toString();
			WinTable.addRow(jDTaM1,row,0,0);
		}
		addAvailableIf();
		if (jDTaM1.getRowCount() > 0) {
			jTable1.setRowSelectionInterval(0,0);
		}
		if (jDTaM2.getRowCount() > 0) {
			jTable2.setRowSelectionInterval(0,0);
		}
		buttonCtrl();
	}

	/**
	 * 現在の一覧を保存する
	 */
	public void dataReset() {
		// Replaces the snapshot with the names in the current table order; the order numbers are
		// not saved, because dataReload renumbers.
		tmpIfNameVec.clear();
		for(int i=0; i < jDTaM1.getRowCount(); i++) {
			tmpIfNameVec.add(jDTaM1.getValueAt(i,1).toString());
		}
	}

	/**
	 * cfgにパラメータ設定を反映する
	 * @param name リソースの名前
	 * @param type リソースのタイプ
	 */
	public void setCfgData(String name,String type) {
		int num1 = jDTaM1.getRowCount();
		// With no chosen devices, the method returns before writing, so the existing netdev
		// entries remain.
		if (num1 == 0) {
			return;
		}
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),name,type);
		// Delete
		ArrayList enumDel =  res.openEnum(pathNetDev);
		for(int i=0; i<enumDel.size(); i++){
			res.removeEnumElement(enumDel,i);
		}
		res.closeEnum(enumDel);
		// Add
		int xmlId = 0;
		// priority
		// device
		// mdcname
		for( int i=0; i < num1; i++) {
			// Entries get ids 0, 1, 2… in table order, and each entry's properties are written
			// under the attribute path for its id.
			res.setAttribute(pathNetDev,"id",Integer.toString(xmlId));
			String key = CalnotiaXML.makeAttribPath(pathNetDev,"id",Integer.toString(xmlId))+"/";
			// priority
			int intPriority = Integer.parseInt(jDTaM1.getValueAt(i,0).toString())-1;
			if(isWindowsServer){
				intPriority++;
			}
			// device
			String mdcNo = jDTaM1.getValueAt(i,1).toString().substring((KEY_MDC).length());
			int intDevMdcNo = (Integer.parseInt(mdcNo) + 400) - 1;
			// mdcname
			String strMdcN = jDTaM1.getValueAt(i,1).toString();
			// Set CFG
			res.setProperty(key+"priority",Integer.toString(intPriority));
			res.setProperty(key+"device",Integer.toString(intDevMdcNo));
			res.setProperty(key+"mdcname",strMdcN);
			xmlId++;
		}
	}

	/**
	 * 先頭のサーバの設定を返す
	 * @param head CalnotiaHead
	 * @return CalnotiaCfgSvr サーバが無い場合はnull
	 */
	public static CalnotiaCfgSvr getDefaultCfgServer(CalnotiaHead head){
		// Get Config Server
		String cfgSvName = null;
		CalnotiaCfgSvr cfgSvr = null;
		// Takes the first enumerated server only; when the cluster lists no server, the method
		// returns null.
		ArrayList enumSv = head.getCfgCluster().openEnum("server");
		if(enumSv.size()!=0){
			cfgSvName = head.getCfgCluster()
			.getEnumAttribute(enumSv,0,"name");
			cfgSvr = new CalnotiaCfgSvr(head.getCfgCluster(),cfgSvName);
		}
		head.getCfgCluster().closeEnum(enumSv);
		return cfgSvr;
	}

	// add the server's MDC devices that are not selected yet to the available list
	private void addAvailableIf(){
		// Reads the device list of the same first server that getDefaultCfgServer returns.
		CalnotiaCfgSvr cfgSvr = getDefaultCfgServer(clpHead);
		ArrayList enumSvDev = cfgSvr.openEnum("device");
		for(int i=0;i<enumSvDev.size();i++){
			String devID  = cfgSvr.getEnumAttribute(enumSvDev,i,"id");
			int devIDint = Integer.parseInt(devID);
			if(devIDint >= 400 && devIDint <= 499) {
				// Uses the same id-to-name mapping as init, for example 400 gives "mdc1".
				int mdcIfNo = (devIDint-400)+1;
				String row[] = {"mdc"+Integer.toString(mdcIfNo)};
				// Names are checked against the saved snapshot rather than the current chosen
				// table, so the saved list must match the table whenever this runs.
				if (tmpIfNameVec.indexOf(row[0]) < 0) {
					WinTable.addRow(jDTaM2,row,0);
				}
			}
		}
		cfgSvr.closeEnum(enumSvDev);
	}
}
