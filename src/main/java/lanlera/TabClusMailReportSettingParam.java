/*
 * Shows SNMP destinations (server, port, SNMP version, community) in a read-only table, lets the
 * user add, edit and remove them through a dialog, and saves them back with
 * CalnotiaDataClusSnmpSv.setConfig. openCB must run before anything else: it stores the head and
 * apply button and calls init, which reads the row limit from policy, loads the saved entries into
 * arrayMsgs and fills the table from that list. Each button handler changes both arrayMsgs and the
 * table model, matching a row to its list entry by server name plus port. Add stays disabled while
 * the row count has reached maxSrv. In wizard mode applyCB saves nothing and the handlers leave
 * the apply button alone.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaDataClusSnmpSv;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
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

public class TabClusMailReportSettingParam extends JPanel implements CalnotiaPlugIF {
	/**
	 * Builds only the layout; wizard stays false. Exceptions from jbInit are printed and not
	 * rethrown.
	 */
	public TabClusMailReportSettingParam() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	/**
	 * Row limit; 255 until init replaces it with the policy value.
	 */
	private int maxSrv = 255;
	private static String pathMaxSrv = "cluster/trap/maxsrv";
	/**
	 * When true, applyCB skips saving and the handlers do not enable applyBtn.
	 */
	private boolean wizard = false;
	private boolean isFirst = true;
	
	/**
	 * Null until init runs. Entries pair with table rows by server name and port, not by index,
	 * because rows are placed by WinTable.addRow with rowComp while the list keeps insertion
	 * order.
	 */
	ArrayList arrayMsgs = null;
	private RowComparatorSnmp rowComp = null;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel7 = new JPanel();
	private JLabel jLabelDestination = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private Border border2;
	private Border border3;
	JPanel jPanel8 = new JPanel();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel13 = new JPanel();
	JPanel jPanel14 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	GridLayout gridLayout3 = new GridLayout();
	JButton jButtonAdd = new JButton();
	JButton jButtonRemove = new JButton();
	JButton jButtonEdit = new JButton();

    private String[] colName = {"Server","PortNo","SNMPVer","SNMPCom"};
    /**
     * Each row holds four strings in colName order; cells are read-only so every change goes
     * through the Add and Edit dialogs.
     */
    public DefaultTableModel jDTaM1= new DefaultTableModel(colName, 0) {
        public boolean isCellEditable(int row,int column){ return false;}
    };
	JTable jTable1 = new JTable(jDTaM1);
	BorderLayout borderLayout2 = new BorderLayout();

	public TabClusMailReportSettingParam(boolean wiz) {
		this.wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the table in a scroll pane in the center, with Add, Remove and Edit stacked in a
	 * three-row grid to its east.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,0,10);
		border2 = BorderFactory.createEmptyBorder(0,5,0,0);
		border3 = BorderFactory.createEmptyBorder(0,0,0,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jLabelDestination.setText("Destination");
		jPanel7.setLayout(borderLayout3);
		jPanel8.setLayout(borderLayout8);
		jPanel10.setLayout(borderLayout9);
		jPanel13.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		gridLayout2.setVgap(5);
		jPanel14.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls sideways
		// instead.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel1.setBorder(border1);
		jPanel8.setBorder(border1);
		jPanel10.setBorder(border2);
		jPanel14.setBorder(border3);
		jPanel7.add(jLabelDestination, java.awt.BorderLayout.CENTER);
		this.add(jPanel6, java.awt.BorderLayout.SOUTH);
		this.add(jPanel1, java.awt.BorderLayout.NORTH);
		this.add(jPanel8, java.awt.BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel10.add(jPanel14, java.awt.BorderLayout.SOUTH);
		jPanel13.add(jButtonAdd, null);
		jPanel13.add(jButtonRemove, null);
		jPanel13.add(jButtonEdit, null);
		jPanel10.add(jPanel13, java.awt.BorderLayout.NORTH);
		jPanel8.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		jPanel8.add(jPanel10, java.awt.BorderLayout.EAST);
		jPanel1.add(jPanel7, java.awt.BorderLayout.NORTH);
	}

	/**
	 * Needs clpHead, so it is only called from openCB.
	 */
	private void init() {
		{
			ResourceBundle rb = clpHead.getI18N();
			CalnotiaI18N.setBundle(jLabelDestination, rb, this.getClass().toString(), "jLabelDestination");
			CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
			CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
			CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
			CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		}
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// A missing key falls back to "255" and is logged; a non-numeric value makes parseInt
		// throw NumberFormatException.
		String str = clus.getPolicyProperty(pathMaxSrv);
		if (str == null) {
			str = "255";
			clpHead.LOG(1, "Parameter can't find from policy : " + pathMaxSrv);
		}
		maxSrv = Integer.parseInt(str);
		// The handlers read getMinSelectionIndex as the one selected row, which single selection
		// guarantees.
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rowComp = new RowComparatorSnmp();

		{
			arrayMsgs = new ArrayList();
			// A null result leaves the list empty rather than failing.
			CalnotiaDataClusSnmpSv[] msgs = CalnotiaDataClusSnmpSv.getConfig(clpHead);
			if (msgs != null) {
				for (int i=0; i<msgs.length; i++) arrayMsgs.add(msgs[i]);
			}
		}
		setTable();

		// Disables Add at once when the loaded rows already reach the limit, e.g. maxSrv 2 with 2
		// saved entries.
		setEnableDisableAdd();
	}

	/**
	 * Only the first call does setup; later calls skip it because applyBtn is then set.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName ) {
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
	}
	public boolean applyBeforeCB() {
		return true;
	}
	public void applyCB() {
		// The name and type arguments are ignored by setCfgData.
		if (wizard == false) setCfgData(null, null);
	}
	public boolean closeCB() {
		return true;
	}
	public String[] getTarget() {
		return null;
	}
	public void setFocus() {
	}
	public void dataReload() {
	}
	public void dataReset() {
	}

	//================================================================================
	//		TABLE PROCESS
	//================================================================================
	private void setTable() {

		// Clears every row, then rebuilds the table from arrayMsgs.
		WinTable.removeRowAll(jDTaM1);
		if (arrayMsgs == null || arrayMsgs.size() == 0) return;
		for (int i=0; i<arrayMsgs.size(); i++) {
			CalnotiaDataClusSnmpSv msg = (CalnotiaDataClusSnmpSv)arrayMsgs.get(i);
			String srvName = msg.sSrvName;
			String snmpPort = msg.sSNMPPort;
			String snmpVer = msg.sSNMPVer;
			String snmpCom = msg.sSNMPCom;

			String[] row = new String[] {srvName, snmpPort, snmpVer, snmpCom};
			WinTable.addRow(jDTaM1, row, rowComp);
		}
		// Selects the first row so Edit and Remove have a target straight away.
		if (jDTaM1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
	}
	public void setCfgData(String name, String type) {
		
		// Copies the list in list order, not table order, so the saved order follows insertion.
		CalnotiaDataClusSnmpSv[] msgs = new CalnotiaDataClusSnmpSv[arrayMsgs.size()];
		for (int i=0; i<arrayMsgs.size(); i++) msgs[i]=(CalnotiaDataClusSnmpSv)arrayMsgs.get(i);
		CalnotiaDataClusSnmpSv.setConfig(clpHead, msgs);
	}

	//================================================================================
	void jButtonAdd_actionPerformed(ActionEvent e) {
		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);

        // A null message opens the dialog for a new entry.
        PropClusMailReportSettingEdit dlg = new PropClusMailReportSettingEdit(owner, clpHead, null, jDTaM1);
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		// On cancel neither the table nor the list changes.
		if (dlg.isOK()) {
			CalnotiaDataClusSnmpSv msg = dlg.getDataMessage();
			String[] row = new String[] {msg.sSrvName, msg.sSNMPPort,msg.sSNMPVer, msg.sSNMPCom};
			WinTable.addRow(jDTaM1, row, rowComp);
			arrayMsgs.add(msg);
			if (wizard == false) applyBtn.setEnabled(true);
			// addRow takes the comparator, so the new row's index is not assumed; the loop finds
			// it by server name and port.
			if (jDTaM1.getRowCount() == 1) {
				jTable1.setRowSelectionInterval(0, 0);
			} else {
				String srvName = msg.sSrvName;
				String snmpPort = msg.sSNMPPort;
				// Stays 0 when no row matches, so the first row gets selected.
				int selectNo = 0;
				for (int i=0; i<jDTaM1.getRowCount(); i++) {
					String tmpSrvName = jDTaM1.getValueAt(i,0).toString();
					String tmpSnmpPort = jDTaM1.getValueAt(i,1).toString();
					if (tmpSrvName.equals(srvName) && tmpSnmpPort.equals(snmpPort)) {
						selectNo = i;
						break;
					}
				}
				jTable1.setRowSelectionInterval(selectNo, selectNo);
			}
			// Re-checks the limit: with maxSrv 3, adding the third row disables Add.
			setEnableDisableAdd();
		}
	}
	//================================================================================
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) return;
		// jTable1 has no row sorter set here, so the selected view index is also the model row
		// index.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) return;

		String srvName = jDTaM1.getValueAt(rowNo,0).toString();
		String snmpPort = jDTaM1.getValueAt(rowNo,1).toString();
		// Removes only the first list entry with the same name and port.
		for (int i=0; i<arrayMsgs.size(); i++) {
			CalnotiaDataClusSnmpSv tmp = (CalnotiaDataClusSnmpSv)arrayMsgs.get(i);
			if (tmp.sSrvName.equals(srvName) && tmp.sSNMPPort.equals(snmpPort)) {
				arrayMsgs.remove(i);
				break;
			}
		}
		jDTaM1.removeRow(rowNo);
		if (jDTaM1.getRowCount() > 0) {
			// Keeps the selection at the same index, stepping back when the last row went away:
			// with 3 rows, removing row 2 leaves 2 rows and selects row 1.
			if (rowNo >= jDTaM1.getRowCount()) rowNo--;
			jTable1.setRowSelectionInterval(rowNo, rowNo);
		}
		if (wizard == false) applyBtn.setEnabled(true);

		// A removal can bring the count back under the limit and re-enable Add.
		setEnableDisableAdd();
	}
	//================================================================================
	void jButtonEdit_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) return;
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) return;

		String srvName = jDTaM1.getValueAt(rowNo,0).toString();
		String snmpPort = jDTaM1.getValueAt(rowNo,1).toString();
		CalnotiaDataClusSnmpSv msg = null;
		int selArrayNo = 0;
		// msg ends as the matched entry, which the dialog receives for editing.
		for (int i=0; i<arrayMsgs.size(); i++) {
			msg = (CalnotiaDataClusSnmpSv)arrayMsgs.get(i);
			if (msg.sSrvName.equals(srvName) && msg.sSNMPPort.equals(snmpPort)) {
				selArrayNo = i;
				break;
			}
		}

		Vector tableExistVector = new Vector();
		Dialog owner = clpHead.getOwnerDialog(this);

        PropClusMailReportSettingEdit dlg = new PropClusMailReportSettingEdit(owner, clpHead, msg, jDTaM1);
		clpHead.showDialog(owner, dlg);
		tableExistVector.clear();
		if (dlg.isOK()) {
			// Old entry and row are dropped and the edited one added fresh, since a changed name
			// or port can change where addRow places the row.
			arrayMsgs.remove(selArrayNo);
			jDTaM1.removeRow(rowNo);
			msg = dlg.getDataMessage();
			String[] row = new String[] {msg.sSrvName, msg.sSNMPPort,msg.sSNMPVer, msg.sSNMPCom};
			WinTable.addRow(jDTaM1, row, rowComp);
			arrayMsgs.add(msg);
			{
				// Reselects the edited row using its new name and port.
				String editSrvName = msg.sSrvName;
				String editSnmpPort = msg.sSNMPPort;
				int selectNo = 0;
				for (int i=0; i<jDTaM1.getRowCount(); i++) {
					String tmpSrvName = jDTaM1.getValueAt(i,0).toString();
					String tmpSnmpPort = jDTaM1.getValueAt(i,1).toString();
					if (tmpSrvName.equals(editSrvName) && tmpSnmpPort.equals(editSnmpPort)) {
						selectNo = i;
						break;
					}
				}
				jTable1.setRowSelectionInterval(selectNo, selectNo);
			}
			if (wizard == false) applyBtn.setEnabled(true);
		}
	}

	//================================================================================
	private class RowComparatorSnmp implements Comparator
	{
	    // ソートの順番はサーバ名,PortNo順
	    public int compare(Object o1, Object o2)
	    {
	    	int comp = -1;
	        // Both arguments must be String[] rows; anything else raises Error.
	        if(o1 instanceof String[] == false)
	            throw new Error("o1 is invalid arg");
	        if(o2 instanceof String[] == false)
	            throw new Error("o2 is invalid arg");

	        String[] str1 = (String[]) o1;
	        String[] str2 = (String[]) o2;

	        // Names compare ignoring case, then ports numerically: ("Srv1","162") vs ("srv1","80")
	        // gives 162-80=82, so the second sorts first. A port that is not an integer throws
	        // NumberFormatException.
	        comp = str1[0].compareToIgnoreCase(str2[0]);
            if(comp == 0) {
                comp = Integer.parseInt(str1[1]) - Integer.parseInt(str2[1]);
            }
	        return comp;
	    }

	    public boolean equals(Object o)
	    {
	       throw new Error("not implement");
	    }
	}

	/**
	 * Add is enabled only below the limit: with maxSrv 255, 254 rows keep it enabled and 255
	 * disable it.
	 */
	void setEnableDisableAdd() {
		boolean flg = false;
		if (jDTaM1.getRowCount() < maxSrv) flg = true;
		jButtonAdd.setEnabled(flg);
	}
}
