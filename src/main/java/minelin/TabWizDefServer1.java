/*
 * A Swing settings panel in which the user picks and orders the active-server IP addresses for
 * server 1, using a left table of chosen addresses with order numbers and a right table of
 * available ones. openCB must be called first, because only its first call stores the Apply button
 * and connection header and runs init, which loads every address from LiteCommon.svr1NetInfo into
 * the right table. Add and Remove move addresses between the tables, while Up and Down swap
 * addresses within the left one. applyBeforeCB turns the left table into svr1NetInfo indexes held
 * in the shared LiteCommon.svr1IPs list, and closeCB empties both tables.
 */
package minelin;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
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
* LITE 用 詳細設定 - 稼動サーバ  （サーバ１）
*/
public class TabWizDefServer1 extends JPanel implements CalnotiaPlugIF {
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel16 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JButton jButtonUp = new JButton();
	private JButton jButtonDown = new JButton();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonAdd = new JButton();
	private JLabel jLabelSevIP = new JLabel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private Border border1;
	private Border border2;
	private Border border3;
	private Border border4;
	private Border border5;

	/**
	 * Column 0 holds the order number as a decimal string counting from 1 and column 1 the
	 * address; the Add and Remove handlers keep these numbers consecutive.
	 */
	private String[] colName = {"Order", "Active Server"};
	/**
	 * Cells are read-only, so rows and their order change only through the four buttons.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0){
		public boolean isCellEditable(int row, int column){
			return false;
		}
	};
	private JTable jTable1 = new JTable(jDTaM1);
	
	/**
	 * One unnamed column listing the addresses not yet in the active list.
	 */
	private String[] colName2 = {null};
	private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0){
		public boolean isCellEditable(int row, int column){
			return false;
		}
	};	
	private JTable jTable2 = new JTable(jDTaM2);
	
	/**
	 * Stays null until the first openCB call, so its null value tells openCB that init has not run
	 * yet.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;

	
	/**
	* Construct the panel
	*/
	public TabWizDefServer1() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//Component initialization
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
		jPanel1.setLayout(borderLayout2);
		jPanel1.setPreferredSize(new Dimension(0, 15));
		jPanel3.setLayout(borderLayout3);
		jPanel6.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel1.setBorder(border1);
		jPanel3.setBorder(border2);
		jPanel4.setBorder(border3);
		jPanel16.setBorder(border4);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPane1.setPreferredSize(new Dimension(178, 404));
		jScrollPane2.setPreferredSize(new Dimension(112, 404));
		jPanel5.setBorder(border5);
		jLabelSevIP.setLabelFor(jTable2);
		jLabelSevIP.setText("現用系のIPアドレス");
		jPanel2.setLayout(borderLayout6);
		jPanel3.add(jPanel6, BorderLayout.CENTER);
		jPanel4.add(jButtonAdd, null);
		jPanel4.add(jButtonRemove, null);
		jPanel6.add(jPanel2, BorderLayout.EAST);
		jPanel2.add(jPanel16, BorderLayout.SOUTH);
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel16.add(jButtonUp, null);
		jPanel16.add(jButtonDown, null);
		jPanel3.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jLabelSevIP, BorderLayout.EAST);
		jPanel6.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel3.add(jScrollPane2, BorderLayout.EAST);
		jScrollPane2.getViewport().add(jTable2, null);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel3, BorderLayout.CENTER);
	}
	
	
	/**
	 * 初期化を行います.
	 */
	private void init(){
		// Texts for the buttons, label and tables are taken from the calnotia.resource.minelin
		// bundle, with the class string and each component's name passed to CalnotiaI18N.
		ResourceBundle rb = ResourceBundle.getBundle("calnotia.resource.minelin");
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(jLabelSevIP, rb, this.getClass().toString(), "jLabelSevIP");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(), "jTable2");
		String ipAddress = null;
		// When online, the host of the root URL is resolved to a numeric address and svr1NetInfo
		// is refilled through the header; offline, svr1NetInfo is used as it stands. A resolve
		// failure returns early, leaving both tables empty and the selection modes unset.
		try {
			if (clpHead.isOnline()) {
				ipAddress = java.net.InetAddress.getByName(clpHead
																						.getRootUrl().getHost()).getHostAddress();
				LiteCommon.svr1NetInfo.initSvrNetInfo(clpHead, ipAddress);
			}
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
			return;
		}

		String[] row = {null};
		// Every known address goes to the available table, and the active table is not filled
		// here.
		for (int i=0; i<LiteCommon.svr1NetInfo.getIpLength(); i++){
			row[0] = ((AddressInfo) LiteCommon.svr1NetInfo.getAddressInfos().get(i)).address;
			WinTable.addRow(jDTaM2, row, 0, 1);
		}
		// Single selection makes getMinSelectionIndex in the button handlers the one selected row,
		// or -1 when nothing is selected.
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (jDTaM1.getRowCount() > 0){
			jTable1.setRowSelectionInterval(0,0);
		}
		if (jDTaM2.getRowCount() > 0){
			jTable2.setRowSelectionInterval(0,0);
		}
	}
	
	
	/**
	* 開く処理の実行
	* @param btn Apply ボタン
	* @param head 接続ヘッダ
	* @param name 対象マシン名
	* @param type サーバタイプ
	* @param serverName サーバ名
	*/
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Later calls skip initialization and only refresh the Apply button state.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		applyBtn.setEnabled(checkInputData());
	}
	
	
	/**
	* 編集する前の処理の実行
	* @return boolean
	*/
	public boolean applyBeforeCB() {
		// When svr1IPs already has entries and the list is unchanged, the change flag is cleared
		// and the stored indexes are kept; otherwise the list is rebuilt from the table.
		if (LiteCommon.svr1IPs.size() > 0){
			if (!hasChange()){
				LiteCommon.setHasSvrChangeValue(false);
				return true;
			} else {
				LiteCommon.svr1IPs.clear();
			}
		}
		// Rows are stored top to bottom as their svr1NetInfo indexes, so svr1IPs follows the
		// display order; with rows B, A where A has index 0 and B index 1, svr1IPs becomes [1, 0].
		for (int i=0; i<jDTaM1.getRowCount(); i++){
			String tmpIp = jDTaM1.getValueAt(i, 1).toString();
			int index = LiteCommon.svr1NetInfo.getIndexByIp(tmpIp);
			LiteCommon.svr1IPs.add(new Integer(index));
		}
		// If the server-2 tab has been opened, its chosen list is emptied and the shared change
		// flag is set.
		if (LiteCommon.tabDefSvr2HasOpen) {
			LiteCommon.setHasSvrChangeValue(true);
			LiteCommon.svr2IPs.clear();
		}
		return true;
	}

	/**
	 * 変更設定が変わったかチェックします.
	 * @return trueの場合は変わっている、それ以外は変わっていない
	 */
	private boolean hasChange(){
		// A different count is a change without comparing entries.
		if (jDTaM1.getRowCount() != LiteCommon.svr1IPs.size()){
			return true;
		}
		for (int i=0; i<jDTaM1.getRowCount(); i++){
			String tmpIp = jDTaM1.getValueAt(i, 1).toString();
			int index = LiteCommon.svr1NetInfo.getIndexByIp(tmpIp);
			// Indexes are compared position by position, so a reorder alone counts as a change.
			if (LiteCommon.svr1IPs.get(i).intValue() != index) return true;
		}
		return false;
	}
	
	
	/**
	* 編集後の処理の実行
	*/
	public void applyCB() {
	}

	/**
	* 閉じる時の処理
	* @return boolean
	*/	
	public boolean closeCB() {
		WinTable.removeRowAll(jDTaM1);
		WinTable.removeRowAll(jDTaM2);
		return true;
	}
	
	/**
	* 対象を取得します。
	* @return String[]
	*/
	public String[] getTarget() {
		// Always returns null.
		return null;
	}
	
	// Up
	void jButtonUp_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0){
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// Besides no selection (-1), the top row is rejected because it cannot move up.
		if (rowNo <= 0){
			return;
		}
// 選択行の現用IPアドレスを編集
		String selectType = jDTaM1.getValueAt(rowNo,1).toString();
		// Only the address column is swapped; the order numbers stay in place, so numbering stays
		// 1..n, and the selection follows the moved address.
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo-1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(selectType, rowNo-1, 1);
		jTable1.setRowSelectionInterval(rowNo-1, rowNo-1);
	}
	
	// Down
	void jButtonDown_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0){
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// No selection or the last row cannot move down.
		if (rowNo < 0 || rowNo == jDTaM1.getRowCount() - 1){
			return;
		}
// 選択行の現用IPアドレスを編集
		String selectType = jDTaM1.getValueAt(rowNo,1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo+1, 1).toString(), rowNo, 1);
		jDTaM1.setValueAt(selectType, rowNo+1, 1);
		jTable1.setRowSelectionInterval(rowNo+1, rowNo+1);
	}
	
	// Remove
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0){
			return;
		}
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0){
			return;
		}
// 現用系IPアドレスを現用系で削除、未使用系に追加
		String[] row = {null};		
		row[0] = jDTaM1.getValueAt(rowNo, 1).toString();
		// The removed address goes to the available table before its row is deleted from the
		// active one.
		WinTable.addRow(jDTaM2, row, 0);
		jDTaM1.removeRow(rowNo);
		
// 残っている現用系ipの番号を再編集
		for (int i = rowNo; i < jDTaM1.getRowCount(); i++){
			int IFNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
			jDTaM1.setValueAt(Integer.toString(IFNoInt - 1), i, 0);
		}

		if (jDTaM1.getRowCount() > 0){
			// The selection stays at the same position, or moves to the new last row when the last
			// row was removed.
			if (rowNo >= jDTaM1.getRowCount()) rowNo--;
			jTable1.setRowSelectionInterval(rowNo,rowNo);
		}
		// If the available table was empty before this removal, its new single row is selected.
		if (jDTaM2.getRowCount() == 1){
			jTable2.setRowSelectionInterval(0,0);
		}
		// Removing the only active row disables Apply.
		applyBtn.setEnabled(checkInputData());
	}
	
	// Add
	void jButtonAdd_actionPerformed(ActionEvent e) {
		if (jDTaM2.getRowCount() == 0){
			return;
		}
		int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0){
			return;
		}
// 未使用系IPアドレスを未使用系で削除、現用系に追加
		String[] row = {null, null};
		// The new row's order number is the row count plus one, continuing the sequence; with 2
		// active rows the added address gets "3".
		row[0] = Integer.toString(jDTaM1.getRowCount() + 1);
		row[1] = jDTaM2.getValueAt(rowNo, 0).toString();
		WinTable.addRow(jDTaM1, row, 0, 0);
		jDTaM2.removeRow(rowNo);
		// The selection in the available table keeps its position, stepping back one when the last
		// row was taken.
		if (jDTaM2.getRowCount() > 0){
			if (rowNo >= jDTaM2.getRowCount()) rowNo--;
			jTable2.setRowSelectionInterval(rowNo,rowNo);
		}
		// When this is the first active row it is selected at once, so Up, Down and Remove act on
		// it without a click.
		if (jDTaM1.getRowCount() == 1){
			jTable1.setRowSelectionInterval(0,0);
		}
		// The active list now has at least one row, which is exactly what checkInputData requires.
		applyBtn.setEnabled(true);
	}
	
	/**
	 * 入力されたデータをチェックします.
	 * @return trueの場合は正しい、それ以外は正しくない
	 */
	private boolean checkInputData(){
		// At least one active address is the only condition for enabling Apply.
		return (jDTaM1.getRowCount() > 0);
	}

}
