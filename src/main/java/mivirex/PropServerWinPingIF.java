/*
 * A modal dialog for editing IP groups, which it takes in and returns as one string: groups are
 * separated by ";" and the addresses inside a group by ",". The constructor string is split into
 * the upper table, one row per group with a running number. Selecting a group refills the lower
 * table with that group's addresses. Each add, edit or remove in the lower table is joined back
 * into the selected group row by setGrouopTable. After the dialog closes, callers read isOK,
 * isChanged and getText to collect the result.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import pelvenor.TabWizPleaseNext;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class PropServerWinPingIF extends JDialog
{
	//==============================================================================
	//  コンポーネント変数定義
	//==============================================================================
	private JTabbedPane 	jTabbedPane1 			= new JTabbedPane();
	private JPanel   		jPanel1 		 		= new JPanel();
	private JButton 		jButtonOk 				= new JButton();
	private JButton 		jButtonCancel 			= new JButton();

	private FlowLayout 		flowLayout1 			= new FlowLayout();
	private Border 			border1;
	private Border 			border2;
	
	private	JPanel 			jPanel2 				= new JPanel();
	private BorderLayout 	borderLayout5 			= new BorderLayout();
	private JPanel 			jPanel3 				= new JPanel();
	
	/**
	 * Hint panel, shown under the Interface tab only in wizard mode.
	 */
	private TabWizPleaseNext tabPleaseNext 			= null;
	private CalnotiaHead 	clpHead 				= null;
	
	/**
	 * Wizard mode adds the hint panel and lowers the server count at which Ok asks for
	 * confirmation.
	 */
	private boolean 		wizard 					= true;
	/**
	 * Set when a group row is removed or an address list is written back; never cleared.
	 */
	private boolean			flagChanged 			= false;
	/**
	 * Only the Ok handler sets this, so Cancel and Escape leave it false.
	 */
	private boolean			selectedOK 				= false;
	
	private String			strIpGrp 				= "";
	/**
	 * Separator between addresses inside one group, used both to split and to join.
	 */
	private String			pauseIp 				= ",";
	/**
	 * Separator between groups in the string given to the constructor and returned by getText.
	 */
	private String			pauseIpGrp				= ";";
	
	/**
	 * Add is disabled once the group table reaches this many rows.
	 */
	private int				grpMax 					= 16;
	/**
	 * Address Add is disabled once the selected group holds this many addresses.
	 */
	private int 			ipMax 					= 16;
	/**
	 * Below this many distinct addresses across all groups, the add and edit dialogs get an empty
	 * list instead of the full one.
	 */
	private int 			ipAllMax 				= 16;

	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel7 = new JPanel();
	JLabel jLabelGroupList = new JLabel();
	GridLayout gridLayout1 = new GridLayout();
	JButton jButtonGrpAdd = new JButton();
	JButton jButtonGrpRmv = new JButton();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	JScrollPane jScrollPane2 = new JScrollPane();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel jPanel10 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JButton jButtonIpAdd = new JButton();
	JButton jButtonIpRmv = new JButton();
	JButton jButtonIpEdit = new JButton();
	JLabel jLabelIPList = new JLabel();
	private String[] colName1 = {"I/F No.", "IP Address"};
	/**
	 * Group table model, with the number in column 0 and the comma-joined address list in column
	 * 1; returning false from isCellEditable means only the buttons change it.
	 */
	private DefaultTableModel jDTaM1 =
                              new DefaultTableModel(colName1, 0) {
                                  public boolean isCellEditable(int row, int column) {
                                      return false;
                                  }
                              };
	private JTable jTable1 = new JTable(jDTaM1);
	private String[] colName2 = {"IP Address"};
	/**
	 * Address table model for the selected group only; it is rebuilt from column 1 of the group
	 * table on each group selection.
	 */
	private DefaultTableModel jDTaM2 =
                              new DefaultTableModel(colName2, 0) {
                                  public boolean isCellEditable(int row, int column) {
                                      return false;
                                  }
                              };
	private JTable jTable2 = new JTable(jDTaM2);
	/**
	 * Selection model of the group table; its listener drives the refill of the address table.
	 */
	private ListSelectionModel rowModel = jTable1.getSelectionModel();
	Border border3 = BorderFactory.createEmptyBorder(0,5,0,0);

	public PropServerWinPingIF(Dialog parent,
							   CalnotiaHead head, String ipAdd, boolean wiz) throws HeadlessException
	{
		super(parent);
		clpHead 	= head;
		wizard 		= wiz;
		strIpGrp	= ipAdd;

		// Any exception from building or filling the dialog is printed, and the partly built
		// dialog is still returned.
		try {
			jbInit();
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the non-empty group strings with ";" and skips blank rows, so groups "A,B", "" and "C"
	 * give "A,B;C"; an empty result means no group holds an address.
	 */
	public String getText() 
	{
		String ret = "";
		for(int i = 0; i < jDTaM1.getRowCount(); i++) {
			String str = (jDTaM1.getValueAt(i,1)).toString();
			if (str.trim().length() == 0) {
				continue;
			}
			if (ret.trim().length() != 0) {
				ret += pauseIpGrp; 
			}
			ret += str;
		}
		return ret;
	}

	public boolean isChanged() 
	{
		return flagChanged;
	}
	
	public boolean isOK()
	{
		return selectedOK;
	}

	/**
	 * Creates the widgets, wires each button to its handler and nests the panels: group table on
	 * top, address table below, Ok and Cancel at the bottom.
	 */
	private void jbInit() throws Exception
	{
		tabPleaseNext = new TabWizPleaseNext(clpHead);

		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		setModal(true);
		setResizable(false);
		setTitle("The input of an device name");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		// The tab size and the dialog's minimum size both come from clpHead's data.
		jTabbedPane1.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		this.setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(borderLayout1);
		jPanel6.setLayout(borderLayout2);
		jPanel5.setLayout(borderLayout3);
		jLabelGroupList.setText("IP Group List");
		jPanel7.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(5);
		jButtonGrpAdd.setText("Add");
		jButtonGrpAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonGrpAdd_actionPerformed(e);
			}
		});
		jButtonGrpRmv.setText("Remove");
		jButtonGrpRmv.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonGrpRmv_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		jPanel8.setLayout(borderLayout6);
		jPanel9.setLayout(borderLayout7);
		jPanel10.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		gridLayout2.setVgap(5);
		jButtonIpAdd.setText("Add");
		jButtonIpAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonIpAdd_actionPerformed(e);
			}
		});
		jButtonIpRmv.setText("Remove");
		jButtonIpRmv.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonIpRmv_actionPerformed(e);
			}
		});
		jButtonIpEdit.setText("Edit");
		jButtonIpEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonIpEdit_actionPerformed(e);
			}
		});
		jLabelIPList.setText("IP Address List");
		jPanel3.setPreferredSize(new Dimension(521, 88));
		jPanel2.setBorder(border2);
		// Each selection change in the group table reloads the address table, which is how the
		// lower table follows the selected group.
		rowModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				rowModel_valueChanged(e);
			}
		});
		jPanel10.setBorder(border3);
		jPanel7.setBorder(border3);
		getContentPane().add(jTabbedPane1,  BorderLayout.CENTER);
		getContentPane().add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jTabbedPane1.add(jPanel2, "Interface");
		jPanel2.add(jPanel4, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1);
		jPanel3.add(jPanel6, BorderLayout.EAST);
		jPanel3.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jLabelGroupList, BorderLayout.WEST);
		jPanel6.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(jButtonGrpAdd, null);
		jPanel7.add(jButtonGrpRmv, null);
		jPanel4.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTable2);
		jPanel4.add(jPanel8, BorderLayout.NORTH);
		jPanel8.add(jLabelIPList, BorderLayout.WEST);
		jPanel4.add(jPanel9, BorderLayout.EAST);
		jPanel9.add(jPanel10, BorderLayout.NORTH);
		jPanel10.add(jButtonIpAdd, null);
		jPanel10.add(jButtonIpRmv, null);
		jPanel10.add(jButtonIpEdit, null);
		if (wizard == true) {
			tabPleaseNext.setMessage("PropServerWinPingIF");
			jPanel2.add(tabPleaseNext,  BorderLayout.SOUTH);
		}
	}

	/**
	 * Must run after jbInit, since it localizes components and fills tables that jbInit has
	 * already laid out.
	 */
	private void init()
	{
		// Change resource.
		ResourceBundle rb = clpHead.getI18N();
		// Each text is looked up with the class name plus a per-component key.
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");		
		CalnotiaI18N.setBundle(jButtonOk,     rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1,  rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this,          rb, this.getClass().toString(), "jDialog");
		CalnotiaI18N.setBundle(this.jLabelGroupList,  rb, this.getClass().toString(), "jLabelGroupList");
		CalnotiaI18N.setBundle(this.jLabelIPList,     rb, this.getClass().toString(), "jLabelIPList");
		CalnotiaI18N.setBundle(this.jButtonGrpAdd,  rb, this.getClass().toString(), "jButtonGrpAdd");
		CalnotiaI18N.setBundle(this.jButtonGrpRmv,     rb, this.getClass().toString(), "jButtonGrpRmv");
		CalnotiaI18N.setBundle(this.jButtonIpAdd,  rb, this.getClass().toString(), "jButtonIpAdd");
		CalnotiaI18N.setBundle(this.jButtonIpRmv,     rb, this.getClass().toString(), "jButtonIpRmv");
		CalnotiaI18N.setBundle(this.jButtonIpEdit,     rb, this.getClass().toString(), "jButtonIpEdit");
		CalnotiaI18N.setBundle(jTable1,     rb, this.getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2,     rb, this.getClass().toString(), "jTable2");
		
		// Enter triggers Ok, and Escape, through the listener registered with clpHead, closes like
		// Cancel.
		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					escapeKey_actionPerformed(e);
				}
			}
		});


		//リストのセット
		if((strIpGrp==null) || (strIpGrp.trim().length()==0)){}
		else {
			// StringTokenizer drops empty tokens, so "A,B;;C" yields two rows, ("1","A,B") and
			// ("2","C"), with no blank group between them.
			StringTokenizer st =  new StringTokenizer(strIpGrp, pauseIpGrp);
			int methodNum = st.countTokens();
			for(int iSt = 0; iSt<methodNum; iSt++) {
				String[] row = {null, null};
				row[0] = Integer.toString(iSt+1);
				row[1] = st.nextToken().trim();
				WinTable.addRow(jDTaM1, row, 0, 0);
			}
		}
		// Single selection matters because every handler reads only getMinSelectionIndex.
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// 一番目を選択
		if (jDTaM1.getRowCount() >= 1) {
			// Selecting the first group fires the selection listener, which loads that group's
			// addresses into the lower table.
			jTable1.setRowSelectionInterval(0, 0);
		}
		else {
			// With no groups given, one blank group is added and selected, so the address buttons
			// always have a row to write into.
			jButtonGrpAdd_actionPerformed(null);
		}
		
		// 選択ﾓｰﾄﾞ
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Ok starts enabled only when some group already holds an address.
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * The activated case does nothing extra, so every window event goes to the default handling.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
		}

		super.processWindowEvent(e);
	}

	/**
	 * Removes the listeners clpHead attached to the content pane, including the Escape handler;
	 * each close path calls it before dispose.
	 */
	private void preDispose()
	{
		//	イベントの削除
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}

	//	"Ok"ボタンが押されました。
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		//Server定義の数をチェック
		if((strIpGrp==null) || (strIpGrp.trim().length()==0)) {}
		else {
			// Get cluster.
			CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
	
			// Server entries are counted only when the dialog was opened with a non-empty group
			// string; the edited table is not consulted.
			ArrayList enumSv = clpHead.getCfgCluster().openEnum("server");
	
			// In wizard mode one existing server is enough to show message 3014; otherwise it
			// takes two, and any reply other than 0 keeps the dialog open.
			if((wizard == true) && (enumSv.size() >= 1)) {
				int ret = WinMsgBox.showDialog(clpHead, this, 3014);
				if (ret != 0)
					return;
	
			}
	
			if((wizard == false)&&(enumSv.size() >= 2)) {
				int ret = WinMsgBox.showDialog(clpHead, this, 3014);
				if (ret != 0)
					return;
			}
			ctClus.closeEnum(enumSv);
		}
		//終了	
		selectedOK = true;
		preDispose();
		this.dispose();
	}
	
	//　"Cancel"ボタンが押されました。
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		preDispose();
		this.dispose();
	}

	//　"ESC"ボタンが押されました。
	void escapeKey_actionPerformed(KeyEvent e)
	{
		preDispose();
		this.dispose();
	}
	
	/**
	 * True once any group row has a non-blank address list; this is the only condition for
	 * enabling Ok.
	 */
	private boolean checkInputData()
	{
		for(int i = 0; i < jDTaM1.getRowCount(); i++) {
			String str = (jDTaM1.getValueAt(i,1)).toString();
			if (str.trim().length() != 0) {
				return(true);
			}
		}
		return(false);
	}
	
	//	"A"ボタンが押されました。
	public void jButtonGrpAdd_actionPerformed(ActionEvent e)
	{
		//行の追加
		String[] row = {null, null};
		// The new row is numbered one past the current count, so rows stay numbered 1..n in order.
		row[0] = Integer.toString(jDTaM1.getRowCount()+1);
		row[1] = "";
		WinTable.addRow(jDTaM1, row, 0, 0);

		//一行選択
		jTable1.setRowSelectionInterval(jDTaM1.getRowCount()-1, jDTaM1.getRowCount()-1);
		jButtonGrpAdd.setEnabled(isNotMaxGrpNum());
		jButtonOk.setEnabled(checkInputData());
	}

	//　"R"ボタンが押されました。
	public void jButtonGrpRmv_actionPerformed(ActionEvent e)
	{
		if (jDTaM1.getRowCount() == 0) {
			return;
		}
		
		// Ｔｈｅ ｓｅｌｅｃｔｅｄ ｉｔｅｍ.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return;
		}
		// Removing rows renumbers the rest: with rows 1, 2, 3 and index 1 removed, the row
		// numbered 3 drops to 2.
		jDTaM1.removeRow(rowNo);
		flagChanged = true;
		
		for(int i=rowNo; i<jDTaM1.getRowCount(); i++) {
			int iFNoInt = Integer.parseInt((jDTaM1.getValueAt(i,0)).toString());
			jDTaM1.setValueAt(Integer.toString(iFNoInt-1), i, 0);
		}
	
		// Select the row at the removed position (or the new last row).
		if (jDTaM1.getRowCount() > 0) {
			// Removing the last row moves the selection up one; removing any other keeps the same
			// index, which now holds the next group.
			if (rowNo >= jDTaM1.getRowCount()) {
				rowNo--;
			}
			jTable1.setRowSelectionInterval(rowNo, rowNo);
		}
		else {
			// With no groups left, no selection event refills the lower table, so it is cleared
			// here.
			setIpAddressTable();
		}
		jButtonGrpAdd.setEnabled(isNotMaxGrpNum());
		jButtonOk.setEnabled(checkInputData());
	}

	//	"A"ボタンが押されました。
	public void jButtonIpAdd_actionPerformed(ActionEvent e)
	{
		//ダイアログの出力（インターフェースリストを渡す）
		Vector tableExistVector = new Vector();
		// The second vector is filled separately from the first, so the current group's addresses
		// and the all-group list do not mix.
		Vector tableExistVector2 = new Vector();

		PropServerLanIF dlg = new PropServerLanIF(this, clpHead,
												   null,
												   true,
												   PropServerLanIF.OPTION_NORMAL,
												   tableToVector(tableExistVector),
												   tableToVector2(tableExistVector2));
		
		//選択したものがない場合
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		// The dialog is built before this check, but without a selected group it is never shown
		// and nothing is added.
		if (rowNo < 0) {
			return;
		}
		clpHead.showDialog(this, dlg);
		// The vectors exist only to feed the dialog and are cleared once it closes.
		tableExistVector.clear();
		tableExistVector2.clear();
		if (dlg.isChanged() == true) {
			Object[] row = {null};
			row[0] = dlg.getText();
			WinTable.addRow(jDTaM2, row, 0);
			
			// Select the fist of the result.
			if (jDTaM2.getRowCount() == 1) {
				jTable2.setRowSelectionInterval(0, 0);
			}

			jButtonIpAdd.setEnabled(isNotMaxIpNum());
			// Writes the updated list back to the selected group, which can enable Ok once the
			// group has its first address.
			setGrouopTable();
			jButtonOk.setEnabled(checkInputData());
		}
	}

	//　"R"ボタンが押されました。
	public void jButtonIpRmv_actionPerformed(ActionEvent e)
	{
		if (jDTaM2.getRowCount() == 0) {
			return;
		}
		
		// Ｔｈｅ ｓｅｌｅｃｔｅｄ ｉｔｅｍ.
		int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return;
		}
		jDTaM2.removeRow(rowNo);
	
		// Select the row at the removed position (or the new last row).
		if (jDTaM2.getRowCount() > 0) {
			if (rowNo >= jDTaM2.getRowCount()) {
				rowNo--;
			}
			jTable2.setRowSelectionInterval(rowNo, rowNo);
		}

		jButtonIpAdd.setEnabled(isNotMaxIpNum());
		// Unlike group removal, the address table is not reloaded; the shortened list is just
		// written back to the group row.
		setGrouopTable();
		jButtonOk.setEnabled(checkInputData());
	}

	//　"E"ボタンが押されました。
	public void jButtonIpEdit_actionPerformed(ActionEvent e)
	{
		if (jDTaM2.getRowCount() == 0) {
			return;
		}
		
		// Get row No.
		int row = jTable2.getSelectionModel().getMinSelectionIndex();
		if (row < 0) {
			return;
		}
		
		Vector tableExistVector = new Vector();
		Vector tableExistVector2 = new Vector();

		PropServerLanIF dlg = new PropServerLanIF(this, clpHead,
				  								  (String)jDTaM2.getValueAt(row, 0),
												  true,
												  PropServerLanIF.OPTION_NORMAL,
												  tableToVector(tableExistVector),
												  tableToVector2(tableExistVector2));

		clpHead.showDialog(this, dlg);
		tableExistVector.clear();
		tableExistVector2.clear();
		if (dlg.isChanged() == true) {
			// The old entry is deleted and the edited value appended, so its position can change.
			jDTaM2.removeRow(row);

			Object[] rowOb = {null};
			rowOb[0] = dlg.getText();
			WinTable.addRow(jDTaM2, rowOb, 0);

			// The edited value is found by scanning instead of by a fixed index; if it occurs more
			// than once, the last match is selected.
			for(int i=0; i<jDTaM2.getRowCount(); i++) {
				if((rowOb[0].toString()).equals((jDTaM2.getValueAt(i,0)).toString()) ) {
						jTable2.setRowSelectionInterval(i, i);
				
				}
			} 
			setGrouopTable();
		}
	}
	
	/**
	 * The adjusting test has an empty body, so the reload below runs on every selection event,
	 * including those fired by programmatic selection in init and the group handlers.
	 */
	public void rowModel_valueChanged(ListSelectionEvent e)
	{
		if (e.getValueIsAdjusting()) {}
		
		// Refresh the IP list for the selected group.
		setIpAddressTable();
	}
	
	/**
	 * Clears and refills the address table from the selected group's string, so "A, B" gives rows
	 * "A" and "B" after trimming; with no group or no selection it is only cleared.
	 */
	public void setIpAddressTable()
	{
		clpHead.LOG(32, "setIpAddressTable()");
		if (jDTaM1.getRowCount() == 0) {
			WinTable.removeRowAll(jDTaM2);
			return;
		}

		// Ｇｅｔ ｔｈｅ ｓｅｌｅｃｔｅｄ ｉｔｅｍ.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			WinTable.removeRowAll(jDTaM2);
			return;
		}

		// Ｇｅｔ ｔｈｅ ｓｅｌｅｃｔｅｄ ｉｔｅｍ.
		String strIp = (jDTaM1.getValueAt(rowNo, 1)).toString();

		//ＩＰアドレスリストの作成
		WinTable.removeRowAll(jDTaM2);
		if (strIp.trim().length() != 0) {
			clpHead.LOG(32, "IpAddressTable : strIp = " + strIp);
			StringTokenizer st = new StringTokenizer(strIp, pauseIp);
			int ipNum = st.countTokens();
		
			for(int iSt = 0; iSt<ipNum; iSt++) {
				String[] row = {null};
				row[0] = st.nextToken().trim();
				WinTable.addRow(jDTaM2, row, 0);
				clpHead.LOG(32, "IpAddressTable :" + row[0] + " : " + iSt + "/" + ipNum);
			}
		}

		//(IP)テーブルの一番目を選択
		if(jDTaM2.getRowCount() >= 1) {
			jTable2.setRowSelectionInterval(0, 0);
		}

		// Refreshed here because switching groups changes how many addresses are shown.
		jButtonIpAdd.setEnabled(isNotMaxIpNum());
	}
	
	/**
	 * Joins the address rows with "," and stores the result in the selected group row; it assumes
	 * a group row is selected, because the index goes straight into setValueAt.
	 */
	public void setGrouopTable()
	{
		// Get IP list.
		String strIpList = "";
		for(int i=0; i<jDTaM2.getRowCount(); i++) {
			if (i != 0) {
				strIpList+= pauseIp;
			}
			strIpList += (jDTaM2.getValueAt(i,0)).toString();
		}
		
		// Set a list to main table.
		int row = jTable1.getSelectionModel().getMinSelectionIndex();
		jDTaM1.setValueAt(strIpList, row, 1);
		flagChanged = true;
	}
	
	private boolean isNotMaxIpNum()
	{
		if(jDTaM2.getRowCount() < ipMax) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isNotMaxGrpNum()
	{
		if(jDTaM1.getRowCount() < grpMax) {
			return true;
		} else {
			return false;
		}
	}

	//Vecterに格納されたIP(表示されているもの）
	Vector tableToVector(Vector tableExistVector)
	{
		for(int i= 0; i < jDTaM2.getRowCount(); i++ ) {
			tableExistVector.add((jDTaM2.getValueAt(i,0)).toString());
		}
		return tableExistVector;
	}
	
	//Vecterに格納されたIPの合計（上限未満なら空）
	Vector tableToVector2(Vector tableExistVector)
	{
		Vector vecAll = tableAllToVector(tableExistVector);
		
		// This vector is the one passed in, so clearing it also empties the caller's copy.
		if(vecAll.size() >= ipAllMax) {
			return vecAll;
		} else {
			vecAll.clear();
			return vecAll;
		}
	}

	//Vecterに格納されたIP（テーブル全部）
	Vector tableAllToVector(Vector tableExistVector)
	{
		for(int i= 0; i < jDTaM1.getRowCount(); i++ ) {
			String strIp = (jDTaM1.getValueAt(i, 1)).toString();
			if (strIp.trim().length() == 0) {
				continue;
			}
			clpHead.LOG(32, "GrpTable(" + i + ")：" + strIp);
			
			StringTokenizer st = new StringTokenizer(strIp, pauseIp);
			int ipNum = st.countTokens();
		
			for(int iSt = 0; iSt<ipNum; iSt++) {
				String row = st.nextToken().trim();

				if(!(tableExistVector.contains(row))) {
					tableExistVector.add(row);
					clpHead.LOG(32, "IPAdress：" + row);
				}
			}
		}
		return tableExistVector;
	}
}
