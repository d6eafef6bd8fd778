/*
 * Shows a modal dialog that lists one server's partitions in a read-only table and lets the user
 * pick one. The caller then reads the pick's GUID and mount point. The constructor builds the
 * widgets in jbInit. It then runs init, which fills the table from disk data the head object holds
 * for the server name and preselects the row whose GUID matches the one passed in. Connect fetches
 * fresh disk data from the server, stores it back on the head and refills the table. Clicking a
 * row copies its GUID into the text field and its first column into strMountPoint. After the modal
 * dialog closes, the caller checks isOK and reads getSelectedGuid and getSelectedDrive.
 */
package nortarex;

import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaDataDiskGroup;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.WinMsgBox;
import calnotia.WinTable;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class PropResDetailAddWinSd extends JDialog {
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private Border border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Column order matters: index 0 (mount point) feeds strMountPoint and index 4 (GUID) feeds the
	 * text field and the match checks.
	 */
	private String colName[] = { "Volume", "Disk", "Partition", "Size", "GUID"};
	/**
	 * No cell can be edited, so table contents change only through setDiskData.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) { 

		@Override
		public boolean isCellEditable(int row, int column) {
		return false;
		}
	};
	private JTable jTable1 = new JTable(jDTaM1);

	private CalnotiaHead clpHead = null;

	/**
	 * GUID to preselect; null or empty input becomes "", which is shown in the field and matched
	 * against row GUIDs.
	 */
	private String strDiskGuid = null;
	private String strServerName = null;
	private String strMountPoint = null; 
	/**
	 * Index of the table row whose GUID equals strDiskGuid, or -1 when none matched; setDiskData
	 * writes it and init reads it.
	 */
	private int selectionRow = -1;
	private boolean flagChanged = false;
	private boolean selectedOK = false;
	/**
	 * Stays true while the constructor runs, so the selection listener ignores the preselection
	 * made in init.
	 */
	private boolean isFirst = true;
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private Border border4 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
	private TitledBorder titledBorder3 = new TitledBorder(border4, "Get Information");
	private Border border7 = BorderFactory.createCompoundBorder(titledBorder3, BorderFactory
			.createEmptyBorder(5, 5, 5, 5));
	private String editRawDevName = null;
	/**
	 * Disk records currently loaded; null when none are cached or the last fetch failed.
	 */
	private CalnotiaDataDisk clpDiskInfo[] = null;
	private CalnotiaDataDiskGroup clpDiskGroup = null;
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabelChoose = new JLabel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel jPanel9 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton jButtonConnect = new JButton();
	private JButton jButtonFile = new JButton();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelGuid = new JLabel();
	private JTextField jTextField1 = new JTextField();

	public PropResDetailAddWinSd(Dialog parent, CalnotiaHead head, String serverName, String diskGuid)
			throws HeadlessException {
		super(parent);
		clpHead = head;
		if (diskGuid == null || diskGuid.length() == 0) {
			strDiskGuid = "";
		} else {
			strDiskGuid = diskGuid;
		}
		if (serverName == null || serverName.length() == 0) {
			strServerName = "";
		} else {
			strServerName = serverName;
		}
		// jbInit must run first because init reads and changes the widgets it builds; an exception
		// is printed and the dialog is still created.
		try {
			jbInit();
			init();
			isFirst = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// get selected disk's guid method
	public String getSelectedGuid() {
		// Holds the preset GUID until a row is chosen, then that row's GUID.
		return jTextField1.getText();
	}

	// get selected disk's Drive method
	public String getSelectedDrive() {
		// strMountPoint stays null until a row is preselected or clicked, so callers get "" in
		// that case.
		if (strMountPoint == null) {
			return "";
		} else {
			return strMountPoint;
		}
	}

	// is guid and drive has changed method
	public boolean isChanged() {
		return flagChanged;
	}

	/**
	 * @return Returns the isOk.
	 */
	public boolean isOK() {
		return selectedOK;
	}

	/**
	 * Builds the widget tree with English default texts and wires every listener; init later swaps
	 * the texts for localized ones.
	 */
	private void jbInit() throws Exception {

		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Partition Selection");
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
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jPanel4.setBorder(border2);
		jPanel5.setBorder(border2);
		jPanel6.setLayout(borderLayout1);
		jPanel6.setBorder(null);

		jLabelChoose.setLabelFor(jTable1);
		jLabelChoose.setText("Select a partition");
		jPanel8.setLayout(borderLayout3);
		jPanel9.setLayout(gridLayout1);
		jPanel9.setBorder(border7);
		jButtonConnect.setText("Connect");
		jButtonConnect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonConnect_actionPerformed(e);
			}
		});
		gridLayout1.setHgap(5);
		// Two rows fit Connect and File; init removes File and shrinks the grid to one row.
		gridLayout1.setRows(2);
		gridLayout1.setVgap(5);
		jButtonFile.setText("File");
		jButtonFile.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonFile_actionPerformed(e);
			}
		});
		jPanel7.setLayout(borderLayout4);
		jLabelGuid.setPreferredSize(new Dimension(35, 15));
		jLabelGuid.setText("GUID");
		jPanel8.setPreferredSize(new Dimension(350, 220));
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
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jTabbedPane1.add(jPanel2, "Interface");
		jPanel4.add(jLabelChoose, BorderLayout.NORTH);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jTable1_ValueChanged(e);
			}
		});
		jPanel3.add(jPanel5, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.NORTH);
		jPanel5.add(jPanel8, BorderLayout.CENTER);
		jPanel8.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jLabelGuid, BorderLayout.WEST);
		jPanel7.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jPanel6, BorderLayout.EAST);
		jPanel6.add(jPanel9, BorderLayout.NORTH);
		jPanel9.add(jButtonConnect);
		jPanel9.add(jButtonFile);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel8.add(jScrollPane1, BorderLayout.CENTER);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * Must run after jbInit: it localizes texts, loads cached disk data and applies the initial
	 * selection.
	 */
	private void init() {
		// remove file button
		jPanel9.remove(jButtonFile);
		// One row keeps Connect from leaving an empty grid cell once File is gone.
		gridLayout1.setRows(1);
		jPanel9.repaint();

		// The user cannot type a GUID; it changes only through table selection.
		jTextField1.setEditable(false);
		// Offline, Connect is disabled and only cached disk data can be shown.
		if (clpHead.isOffline()) {
			jButtonConnect.setEnabled(false);
		}
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(),
		"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(),
		"jButtonOk");
		CalnotiaI18N.setBundle(jLabelChoose, rb, getClass().toString(),
		"jLabelChoose");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(),
		"jTabbedPane1");
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(),
		"jTable1");
		CalnotiaI18N.setBundle(jButtonConnect, rb, getClass().toString(),
		"jButtonConnect");
		CalnotiaI18N.setBundle(jButtonFile, rb, getClass().toString(),
		"jButtonFile");
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(),
		"jTable1");
		CalnotiaI18N.setBundle(this, rb, getClass().toString(),
		"jDialog");
		CalnotiaI18N.setBundle(titledBorder3, rb, getClass().toString(),
		"titledBorder3");
		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel) this.getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		// Cached disk data for this server; null when nothing is cached, leaving the table empty.
		clpDiskGroup = clpHead.diskinfo_getCalnotiaDataDiskGroup(strServerName);
		if (clpDiskGroup != null) {
			clpDiskInfo = clpDiskGroup.getCalnotiaDataDisk();
			setDiskData();
		}

		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// isFirst is still true here, so the selection listener returns early; that is why
		// strMountPoint is set directly from column 0.
		if (jDTaM1.getRowCount() >= 1 && selectionRow >= 0) {
			jTable1.setRowSelectionInterval(selectionRow, selectionRow);
			strMountPoint = jDTaM1.getValueAt(selectionRow, 0).toString();
		}
		// The passed GUID is shown even when no row matched it.
		jTextField1.setText(strDiskGuid);

		jButtonOk.setEnabled(this.checkInputData());

	}

	/* Moves the focus to the initial button when the window is activated */
	protected void processWindowEvent(WindowEvent e) {
		// When the window is activated, focus goes to Connect if the head is online and to Ok
		// otherwise.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			if (clpHead.isOnline()) {
				jButtonConnect.requestFocusInWindow();
			} else {
				jButtonOk.requestFocusInWindow();
			}
		}
		super.processWindowEvent(e);
	}

	/**
	 * Removes the listeners the head attached to the content pane, including the Escape listener,
	 * before each dispose.
	 */
	private void preDispose() {
		clpHead.removeAllListener((JPanel) this.getContentPane());
	}

	/**
	 * Only Ok sets selectedOK; Cancel and Escape close with it false.
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		selectedOK = true;
		preDispose();
		dispose();
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		preDispose();
		this.dispose();
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		preDispose();
		this.dispose();
	}

	/**
	 * Always true, so every setEnabled call on Ok enables it.
	 */
	private boolean checkInputData() {
		return true;
	}

	/**
	 * Clears the table and adds one row per record whose disk and partition numbers are both not
	 * -1. Example: records A (disk 0, part 1), B (disk -1) and C (disk 1, part 2, GUID equal to
	 * strDiskGuid) give rows A and C, and selectionRow becomes 1 because the count is taken before
	 * C is added. On null it returns false and the old rows stay.
	 */
	private boolean setDiskData() {
		if (clpDiskInfo == null) {
			return false;
		}
		WinTable.removeRowAll(jDTaM1);
		for (int i = 0; i < clpDiskInfo.length; i++) {
			if (clpDiskInfo[i].iDskDiskNumber != -1
					&& clpDiskInfo[i].iDskPartitionNumber != -1) {
				String row[] = { null, null, null, null, null };
				row[0] = clpDiskInfo[i].sDskVolumeMountPoint;
				row[1] = Integer.toString(clpDiskInfo[i].iDskDiskNumber);
				row[2] = Integer.toString(clpDiskInfo[i].iDskPartitionNumber);
				// Size in MB is computed from the high and low parts of the partition size, then
				// suffixed with "MB".
				row[3] = CalnotiaDataDisk.getDiskSizeMB(Long.toString(clpDiskInfo[i].lDskPartitionSizeHi),
						Long.toString(clpDiskInfo[i].lDskPartitionSizeLo))
						+ "MB";
				row[4] = clpDiskInfo[i].sDskVolumeGuid;
				if (row[4].equals(strDiskGuid)) {
					// index of the table row about to be added
					selectionRow = jDTaM1.getRowCount();
				}
				jDTaM1.addRow(row);
				
			}
		}
		return true;
		}

	/* 
	 * @is clicked connect button 
	 */
	public void jButtonConnect_actionPerformed(ActionEvent e) {
		// A wait cursor runs on its own thread during the fetch; it is interrupted and joined at
		// the end.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		// The server's IP address is looked up from the config by server name. An HTTP or JS error
		// shows message 40 with its error ID and leaves clpDiskInfo null.
		try {
			clpDiskInfo = CalnotiaDataDisk.getClpDataDisk(clpHead, CalnotiaCfgSvr.getServerIpAddress(
					clpHead, strServerName));
		} catch (HttpException ex) {
			String msg[] = { null };
			msg[0] = Integer.toString(ex.getErrorID());
			WinMsgBox.showDialog(clpHead, this, msg, 40);
			clpDiskInfo = null;
		} catch (JSException ex) {
			String msg[] = { null };
			msg[0] = Integer.toString(ex.getErrorID());
			WinMsgBox.showDialog(clpHead, this, msg, 40);
			clpDiskInfo = null;
		}
		// After a failure, setDiskData leaves the old rows, but a group with null disks is still
		// stored on the head for this server.
		setDiskData();
		CalnotiaDataDiskGroup clpDisk = new CalnotiaDataDiskGroup(
				strServerName, clpDiskInfo);
		clpHead.diskinfoAdd(clpDisk);
		winCur.interrupt();
		try {
			// Join waits for the cursor thread to end before returning; an interrupt during the
			// wait is ignored.
			winCur.join();
		} catch (InterruptedException ie) {
		}
		winCur = null;
	}

	/* 
	 * @ read disk information from a file 
	 */
	public void jButtonFile_actionPerformed(ActionEvent e) {
		try {
			clpDiskInfo = clpHead.getDiskInfoFromFile(this);
		} catch (FileNotFoundException e1) {
			WinMsgBox.showDialog(clpHead, this, 34);
			clpDiskInfo = null;
		} catch (IOException e2) {
			WinMsgBox.showDialog(clpHead, this, 34);
			clpDiskInfo = null;
		}
		setDiskData();
		CalnotiaDataDiskGroup clpDisk = new CalnotiaDataDiskGroup(
				strServerName, clpDiskInfo);
		clpHead.diskinfoAdd(clpDisk);
	}

	/*
	 * @ jTextField1 is changed 
	 */
	public void jTextField1_caretUpdate(CaretEvent e) {
		// Caret changes while the field lacks focus are ignored, such as the setText from the
		// selection handler.
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		// Drops the table selection once the field no longer matches the selected row, so the
		// table and the field never disagree.
		if (isDiffTable()) {
			jTable1.clearSelection();
		}
		jButtonOk.setEnabled(checkInputData());
	}

	/*
	 * @ jTextField1 is focus lost.
	 */
	public void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());
	}

	/**
	 * Returns true when no row is selected or when the trimmed field text differs from the
	 * selected row's GUID column.
	 */
	private boolean isDiffTable() {
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) {
			return true;
		}
		if (!jTextField1.getText().toString().trim().equals(jDTaM1.getValueAt(rowNo,4).toString())) {
			return true;
		}
		return false;
	}

	
	/* @is jTable1 is changed */
	void jTable1_ValueChanged(ListSelectionEvent e) {
		// Skips the preselection made in init and the intermediate events of a drag.
		if (isFirst) {
			return;
		}
		if(e.getValueIsAdjusting()) return;
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		int selectedNo = lsm.getMinSelectionIndex();
		if (selectedNo < 0) { // event will be fired even if no
		// selection
			return;
		}
		// Copies the selected row's GUID into the field and its column 0 into strMountPoint for
		// getSelectedDrive.
		jTextField1.setText(jDTaM1.getValueAt(selectedNo, 4).toString());
		strMountPoint = jDTaM1.getValueAt(selectedNo, 0).toString();
		
		jButtonOk.setEnabled(checkInputData());
	}
}
