/*
 * Provides a plug-in panel that shows 16 slots as table rows, each with an editable "close"
 * checkbox, and stores them as iofencing/slot properties of a resource. The constructor only lays
 * out the components. openCB must come next: it stores the resource name, apply button and head,
 * then runs init, which loads the saved flags. Any change to the table model enables the apply
 * button. applyCB writes each row back, and closeCB empties the model so the next openCB starts
 * from zero rows.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

//----------------------------------------------------------------------------
/**
 * DISK I/O Lockout の構成情報を設定するパネル.
 */
public class TabSvrIFPciSlotClose extends JPanel implements CalnotiaPlugIF
{
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabelPleaRegi = new JLabel();
	private JLabel jLabelDiskIFlist = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border1;
	private Border border2;
	private Border border3;
	private JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * The "close" column at index 2 holds Boolean values shown as checkboxes.
	 */
	private String[] colName = { "No.", "Slot", "close" };
	/**
	 * The slot number is appended with no separator, for example slot 3 gives "iofencing/slot3".
	 */
	private final String path_slot = "iofencing/slot";

	/**
	 * Only the close column can be edited; number and slot name stay fixed.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
		public boolean isCellEditable(int row, int column) {
			if (column == 2) {
				return true;
			}
			return false;
		}
	};

	/**
	 * JTable2 reports Boolean for column 2, so that column renders and edits as a checkbox.
	 */
	private JTable jTable1 = new JTable2(jDTaM1);

	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	/**
	 * Name of the resource whose configuration is read and written through CalnotiaCfgSvr.
	 */
	private String resName = null;
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Localized prefix for the Slot column, for example prefix + "4" for slot 4.
	 */
	private String slotName = null;

	public TabSvrIFPciSlotClose(boolean wiz)
	{
		// No data is loaded here; init runs only from openCB once the head is known.
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border2 = BorderFactory.createEmptyBorder(0, 10, 5, 10);
		border3 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
		this.setLayout(borderLayout1);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		gridLayout2.setVgap(5);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelDiskIFlist.setLabelFor(jTable1);
		jLabelDiskIFlist.setText("DISK I/O Lockout list(L)");
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel1.setBorder(border1);
		jPanel2.setBorder(border2);
		jPanel4.setBorder(border3);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabelPleaRegi.setText("Please register a use candidate.");
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabelDiskIFlist, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		// The listener is added before init fills rows, so the rows init adds also fire it; openCB
		// disables the button again afterwards.
		jDTaM1.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				jDTaM1_tableChanged(e);
			}
		});

		jTable1.getTableHeader().setReorderingAllowed(false); /*
															 * カラムの移動・入替え無効にする.
															 */
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
	}

	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		/* 国際化対応処理. */
		CalnotiaI18N.setBundle(jLabelDiskIFlist, rb, this.getClass().toString(), "jLabelDiskIFlist");
		CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(), "jLabelPleaRegi");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
		slotName = CalnotiaI18N.getKey(rb, this.getClass().toString(), "CloumSlot");

		// Kept in ctClus because applyCB builds its own CalnotiaCfgSvr from the same cluster.
		ctClus = clpHead.getCfgCluster();

		/* スロットの構成状態を取得 */
		CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
		// Saved flags are read only when the "iofencing" enumeration is non-empty, and it is
		// closed again after the loop.
		ArrayList enumSvDev = cfgSvr.openEnum("iofencing");
		if (enumSvDev.size() > 0) {
			int num = 1;
			String flag = null;
			// num runs 1 to 16. A row is added only for a slot whose property exists; "0" means
			// unchecked and any other value means checked. For example, if slot2 is "0", slot5 is
			// "1" and the rest are absent, the table gets rows "2" (unchecked) and "5" (checked).
			for (int i = 0; i < 16; i++) {
				Object[] row = { null, /* No. */null, /* Slot */
				null /* close */
				};
				// The No. column holds the slot number, not the row position, so applyCB writes
				// each row back to the key it came from.
				row[0] = String.valueOf(num);
				row[1] = slotName + num;
				flag = cfgSvr.getProperty(path_slot + num);
				if(flag != null){
					if("0".equals(flag)){
						row[2] = new Boolean(false);
					}else{
						row[2] = new Boolean(true);
					}
					WinTable.addRow(jDTaM1, row, 0, 0);
				}
				num++;
			}
			cfgSvr.closeEnum(enumSvDev);

		}

		//テーブルにデータが一件も存在しない場合、空の状態を作成
		if (jDTaM1.getRowCount() <= 0) {
		    for(int i=1; i<= 16;i++)
		    {
		        Object[] row = {null, null, null};
		        row[0] = String.valueOf(i);
		        row[1] = slotName+i;
		        row[2] = new Boolean(false);
		        
				WinTable.addRow(jDTaM1, row, 0, 0);
		    }
		}
		/* 一行だけ選択可にする. */
		jTable1.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		// Selects the first row when one exists; the table allows only single-row selection.
		if (jDTaM1.getRowCount() >= 1) {
			jTable1.setRowSelectionInterval(0, 0);
		}
	}

	/* インタフェースメソッド */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName)
	{
		// These must be set before init, which reads clpHead and resName.
		resName = name;
		applyBtn = btn;
		clpHead = head;
		init();
		// Disabled after init, because filling the rows already enabled the button through the
		// model listener.
		applyBtn.setEnabled(false);
	}

	public String[] getTarget()
	{
		return null;
	}

	public boolean applyBeforeCB()
	{
		/* チェック処理なし. */
		return true;
	}

	/**
	 * Each row is written back as "1" when checked and "0" otherwise, under the key iofencing/slot
	 * followed by the slot number held in the row's No. column.
	 */
	public void applyCB()
	{
		// Relies on ctClus having been set by init during openCB.
		CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
		ArrayList enumSvDev = cfgSvr.openEnum("server");
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			String slot = path_slot + String.valueOf(jDTaM1.getValueAt(i, 0));
			// Column 2 holds a Boolean, so equals compares values; for example, row No. "3"
			// checked stores "1" under iofencing/slot3.
			if(jDTaM1.getValueAt(i, 2).equals(new Boolean(true))){
				cfgSvr.setProperty(slot, String.valueOf(1));
			}else{
				cfgSvr.setProperty(slot, String.valueOf(0));
			}
		}
		cfgSvr.closeEnum(enumSvDev);
		return;
	}

	public boolean closeCB()
	{
		// Clearing the rows means the next init starts from an empty model instead of appending a
		// second set of slots.
		WinTable.removeRowAll(jDTaM1); // 一時保存用テーブルの行を全削除
		return true;
	}

	/* Inner class */
	class JTable2 extends JTable
	{
		JTable2(DefaultTableModel dtm)
		{
			super(dtm);
		}
		public Class getColumnClass(int column)
		{
			// Returning Boolean.class makes JTable use its checkbox renderer and editor for the
			// close column.
			if (column == 2)
				return java.lang.Boolean.class;
			return super.getColumnClass(column);
		}
	}
	/**
	 * jDTaM1_tableChangedイベント処理メソッド.
	 */
	void jDTaM1_tableChanged(TableModelEvent e)
	{
		// Runs for every model change, including checkbox toggles and the rows init adds.
		applyBtn.setEnabled(true);
	}
}
