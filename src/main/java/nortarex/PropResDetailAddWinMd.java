/*
 * Modal dialog that lets the user pick a data partition and a cluster partition for one server
 * from two read-only tables listing the same disk partitions. At construction the rows come from
 * disk info already held by clpHead for the server. Connect refetches them from the server and
 * stores the result back in clpHead. Selecting a row copies its GUID into the matching text field
 * and its mount point into a field. Getters expose those values, and isOK tells whether Ok closed
 * the dialog.
 */
package nortarex;

import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaDataDiskGroup;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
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
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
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
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class PropResDetailAddWinMd extends JDialog
{
	private JTabbedPane	jTabbedPane1	=	new JTabbedPane();
	private JPanel	jPanel1	=	new JPanel();
	private JButton	jButtonOk	=	new JButton();
	private JButton	jButtonCancel	=	new JButton();
	private FlowLayout	flowLayout1	=	new FlowLayout();
	private Border	border1, border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JScrollPane jScrollPane2 = new JScrollPane();

	/**
	 * Both tables share this column order; the code reads column 0 as the mount point and column 4
	 * as the GUID.
	 */
	private String [] colName1 = { "Volume","Disk","Partition","Size","GUID" };
	/**
	 * Cells are read-only, so the user can only pick rows, never edit values in place.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel( colName1,0 ){
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable jTable1 = new JTable( jDTaM1 );
	private String [] colName2 = { "Volume","Disk","Partition","Size","GUID" };
	private DefaultTableModel jDTaM2 = new DefaultTableModel( colName2,0 ){
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable jTable2 = new JTable( jDTaM2 );

	private CalnotiaHead clpHead = null;
	/**
	 * Initial GUIDs passed in, normalized to an empty string when null or empty; used to preselect
	 * the matching rows and to seed the text fields.
	 */
	private String strDataGuid = null;
	private String strCpGuid   = null;
	private String strServerName = null;
	/**
	 * Mount points of the chosen rows, read from column 0; they stay null until a row is selected,
	 * and the getters then return an empty string.
	 */
	private String strDataMountPoint = null;
	private String strCpMountPoint   = null;
	/**
	 * Row indices whose GUID matched the initial GUIDs during a table fill; -1 means no match, so
	 * init selects nothing.
	 */
	private int selectionDataRow = -1;
	private int selectionCpRow   = -1;
	private boolean flagChanged = false;
	private boolean selectedOK = false;
	/**
	 * True until the constructor finishes init, so the selection listeners ignore the row
	 * selection init makes itself.
	 */
	private boolean isFirst = true;

	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private String	editRawDevName	=	null;
	/**
	 * Disk entries currently shown; replaced by Connect or File and set to null when fetching
	 * fails.
	 */
	private CalnotiaDataDisk[] clpDiskInfo = null;
	private CalnotiaDataDiskGroup	clpDiskGroup	=	null;
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton jButtonConnect = new JButton();
	private JButton jButtonFile = new JButton();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelCpGuid = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JLabel jLabelGuid = new JLabel();
	private JTextField jTextField1 = new JTextField();
	/**
	 * Three etched titled borders label the data partition panel, the cluster partition panel and
	 * the button panel.
	 */
	private Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	private TitledBorder titledBorder2 = new TitledBorder(border3,"Cluster Partition");
	private Border border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	private TitledBorder titledBorder1 = new TitledBorder(border5,"Data Partition");
	private Border border4 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	private TitledBorder titledBorder3 = new TitledBorder(border4,"Get Information");
	private Border border7 = BorderFactory.createCompoundBorder(titledBorder3,BorderFactory.createEmptyBorder(5,5,5,5));

	/**
	 * @throws java.awt.HeadlessException
	 */
	public PropResDetailAddWinMd(
		Dialog parent,
		CalnotiaHead head,
		String serverName,
		String dataGuid,
		String cpGuid
	) throws HeadlessException {
		super( parent );
		clpHead = head;
		// Null or empty arguments become empty strings, so later equals calls and setText always
		// get a non-null value.
		if (dataGuid == null || dataGuid.length() == 0) {
			strDataGuid = "";
		} else {
			strDataGuid = dataGuid;
		}
		if (cpGuid == null || cpGuid.length() == 0) {
			strCpGuid   = "";
		} else {
			strCpGuid   = cpGuid;
		}
		if (serverName == null || serverName.length() == 0) {
			strServerName = "";
		} else {
			strServerName =serverName;
		}
		// jbInit must run before init, which uses the components and layouts it builds; an
		// exception in either is only printed, leaving the dialog partly set up and isFirst still
		// true.
		try {
			jbInit();
			init();
			isFirst = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getSelectedDataGuid()
	{
		// The text fields are made non-editable in init, so this returns the initial GUID or the
		// GUID of the last selected row, trimmed on focus loss.
		return jTextField1.getText();
	}
	public String getSelectedCpGuid()
	{
		return jTextField2.getText();
	}
	public String getSelectedDataDrive()
	{
		if (strDataMountPoint == null) {
			return "";
		} else {
			return strDataMountPoint;
		}
	}
	public String getSelectedCpDrive()
	{
		if (strCpMountPoint == null) {
			return "";
		} else {
			return strCpMountPoint;
		}
	}
	public boolean isChanged()
	{
		return this.flagChanged;
	}
	public boolean isOK()
	{
		// Set only by the Ok handler; Cancel, Escape and closing the window leave it false.
		return this.selectedOK;
	}

	/**
	 * Builds the component tree: the Interface tab holds a two-row grid with the data partition
	 * table above the cluster partition table, each with a GUID field below it, and the Connect
	 * and File buttons to the east; Ok and Cancel sit right-aligned at the bottom.
	 */
	private void jbInit() throws Exception {
		border7 = BorderFactory.createCompoundBorder(titledBorder3,BorderFactory.createEmptyBorder(5,5,5,5));
		border1	=	BorderFactory.createEmptyBorder( 5, 5, 0, 5 );
		border2	=	BorderFactory.createEmptyBorder( 5, 10, 5, 10 );
		// Modal, so setVisible on this dialog blocks the caller until one of the close handlers
		// disposes it.
		setModal( true );
		setResizable( false );
		setTitle( "Partition Selection" );
		jButtonOk.setText( "Ok" );
		jButtonOk.addActionListener( new ActionListener() { public void actionPerformed( ActionEvent e){ jButtonOk_actionPerformed( e ); } } );
		jButtonCancel.setText( "Cancel" );
		jButtonCancel.addActionListener( new ActionListener() { public void actionPerformed( ActionEvent e){ jButtonCancel_actionPerformed( e ); } } );
		jPanel1.setLayout( flowLayout1 );
		flowLayout1.setAlignment( FlowLayout.RIGHT );
		jTabbedPane1.setBorder( border1 );
		jTabbedPane1.setPreferredSize( new Dimension(495, 385) );
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(borderLayout2);
		jPanel5.setLayout(borderLayout8);
		jPanel5.setBorder(border2);
		jPanel6.setLayout(borderLayout1);
		jPanel8.setLayout(gridLayout2);
		jPanel9.setLayout(gridLayout1);
		jButtonConnect.setText("Connect");
		jButtonConnect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonConnect_actionPerformed(e);
			}
		});
		gridLayout1.setHgap(5);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(5);
		jButtonFile.setText("File");
		jButtonFile.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonFile_actionPerformed(e);
			}
		});
		jPanel7.setLayout(borderLayout4);
		jLabelCpGuid.setPreferredSize(new Dimension(50, 15));
		jLabelCpGuid.setLabelFor(jTextField2);
		jLabelCpGuid.setText("GUID");
		jPanel8.setPreferredSize(new Dimension(350, 220));
		// Caret listeners drop a table selection that no longer matches its field; focus listeners
		// trim the field text when focus leaves.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jPanel10.setLayout(borderLayout7);
		jPanel11.setLayout(borderLayout9);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		jPanel12.setLayout(borderLayout3);
		jPanel13.setLayout(borderLayout10);
		jLabelGuid.setPreferredSize(new Dimension(50, 15));
		jLabelGuid.setLabelFor(jTextField1);
		jLabelGuid.setText("GUID");
		jTextField1.setText("");
		jPanel13.setBorder(border1);
		jPanel7.setBorder(border1);
		jPanel11.setBorder(titledBorder2);
		jPanel12.setBorder(titledBorder1);
		jPanel9.setBorder(border7);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add( jButtonOk, null );
		jPanel1.add( jButtonCancel, null );
		jTabbedPane1.add( jPanel2, "Interface" );
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable1.getSelectionModel().addListSelectionListener( new ListSelectionListener(){ public void valueChanged( ListSelectionEvent e ){ jTable1_ValueChanged( e ); } } );
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.getSelectionModel().addListSelectionListener( new ListSelectionListener(){ public void valueChanged( ListSelectionEvent e ){ jTable2_ValueChanged( e ); } } );
		jPanel7.add(jLabelCpGuid, BorderLayout.WEST);
		jPanel7.add(jTextField2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTable2, null);
		jPanel5.add(jPanel6, BorderLayout.EAST);
		jPanel6.add(jPanel9, BorderLayout.NORTH);
		jPanel5.add(jPanel8, BorderLayout.CENTER);
		jPanel9.add(jButtonConnect);
		jPanel9.add(jButtonFile);
		jPanel3.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(jPanel5, BorderLayout.CENTER);
		jPanel8.add(jPanel12);
		jScrollPane1.getViewport().add(jTable1);
		jPanel8.add(jPanel11, null);
		jPanel11.add(jScrollPane2, BorderLayout.CENTER);
		jPanel11.add(jPanel7, BorderLayout.SOUTH);
		jPanel12.add(jScrollPane1, BorderLayout.CENTER);
		jPanel12.add(jPanel13, BorderLayout.SOUTH);
		jPanel13.add(jLabelGuid, BorderLayout.WEST);
		jPanel13.add(jTextField1, BorderLayout.CENTER);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
	private void init()
	{
		// The File button is taken out of its panel and the grid is reduced to one row to match
		// the single remaining button.
		jPanel9.remove(jButtonFile);
		gridLayout1.setRows(1);
		jPanel9.repaint();

		// Fields are read-only; their text changes only through row selection, the initial GUIDs
		// and trimming on focus loss.
		jTextField1.setEditable(false);
		jTextField2.setEditable(false);

		// Connect fetches from the server, so it is disabled when clpHead reports offline mode.
		if( clpHead.isOffline() )
		{
			jButtonConnect.setEnabled(false);
		}

		ResourceBundle rb = clpHead.getI18N();

		// Texts come from the head's resource bundle, looked up by this class's toString name plus
		// a per-component key.
		CalnotiaI18N.setBundle( this.titledBorder1, rb, this.getClass().toString(), "titledBorder1" );
		CalnotiaI18N.setBundle( this.titledBorder2, rb, this.getClass().toString(), "titledBorder2" );
		CalnotiaI18N.setBundle( this.titledBorder3, rb, this.getClass().toString(), "titledBorder3" );
		CalnotiaI18N.setBundle( this.jLabelGuid, rb, this.getClass().toString(), "jLabelGuid" );
		CalnotiaI18N.setBundle( this.jLabelCpGuid, rb, this.getClass().toString(), "jLabelCpGuid" );
		CalnotiaI18N.setBundle( this.jButtonCancel, rb, this.getClass().toString(), "jButtonCancel" );
		CalnotiaI18N.setBundle( this.jButtonOk, rb, this.getClass().toString(), "jButtonOk" );
		CalnotiaI18N.setBundle( this.jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1" );
		CalnotiaI18N.setBundle( this.jButtonConnect, rb, this.getClass().toString(), "jButtonConnect" );
		CalnotiaI18N.setBundle( this.jButtonFile, rb, this.getClass().toString(), "jButtonFile" );
		CalnotiaI18N.setBundle( this.jTable1, rb, this.getClass().toString(), "jTable1" );
		CalnotiaI18N.setBundle( this.jTable2, rb, this.getClass().toString(), "jTable2" );
		CalnotiaI18N.setBundle( this, rb, this.getClass().toString(), "jDialog" );

		// The documents are replaced before the setText calls below, so the initial GUIDs go
		// through the same CalnotiaTextFormat as any later text.
		jTextField1.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii,63 ) );
		jTextField2.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtAscii,63 ) );

		// Enter triggers Ok; Escape, through a listener clpHead registers on the content pane,
		// closes like Cancel, and preDispose removes that listener.
		getRootPane().setDefaultButton( jButtonOk );
		clpHead.addEscapeKeyListener(
			(JPanel)getContentPane(),
			new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
					{
						escapeKey_actionPerformed(e);
					}
				}
			}
		);

		// Rows come from disk info already held by clpHead for this server, which Connect and File
		// store through diskinfoAdd; when nothing is held, both tables start empty.
		clpDiskGroup = clpHead.diskinfo_getCalnotiaDataDiskGroup( strServerName );
		if( clpDiskGroup != null )
		{
			this.clpDiskInfo = clpDiskGroup.getCalnotiaDataDisk();
			setDataDiskData();
		}
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Restores the preselection found during the fill: if the initial data GUID matched the
		// second added row, selectionDataRow is 1, so row 1 is selected and its column 0 becomes
		// the mount point; the listener ignores this selection because isFirst is still true.
		if (jDTaM1.getRowCount() >= 1 && selectionDataRow >= 0) {
			jTable1.setRowSelectionInterval(selectionDataRow, selectionDataRow);
			strDataMountPoint = jDTaM1.getValueAt(selectionDataRow,0).toString();
		}
		// Shows the initial GUID even when no row matched it, so getSelectedDataGuid returns it
		// unchanged if the user picks nothing.
		jTextField1.setText(strDataGuid);

		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (jDTaM2.getRowCount() >= 1 && selectionCpRow >= 0) {
			jTable2.setRowSelectionInterval(selectionCpRow, selectionCpRow);
			strCpMountPoint = jDTaM2.getValueAt(selectionCpRow,0).toString();
		}
		jTextField2.setText(strCpGuid);

		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * On each activation focus goes to Connect when online and to the data GUID field otherwise;
	 * the event is then passed on for normal window handling.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			if (clpHead.isOnline())
			{
				jButtonConnect.requestFocusInWindow();
			}
			else
			{
				jTextField1.requestFocusInWindow();
			}
		}
		super.processWindowEvent(e);
	}

	/**
	 * Removes the listeners clpHead attached to the content pane; the Ok, Cancel and Escape
	 * handlers each call this before dispose.
	 */
	private void preDispose()
	{
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		// Only this handler sets selectedOK, which lets the caller tell Ok from Cancel or Escape.
		this.selectedOK = true;

		preDispose();
		this.dispose();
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
	 * 入力チェック
	 *
	 * @return OK/NG
	 */
	private boolean checkInputData()
	{
		boolean result = true;

		return result;
	}
	/**
	 * Refills both tables with the same rows, keeping only entries whose disk number and partition
	 * number are both other than -1; returns false and leaves the tables as they are when
	 * clpDiskInfo is null.
	 */
	private boolean setDataDiskData()
	{
		String	[] row = null;

		if( clpDiskInfo == null ) return false;
		WinTable.removeRowAll( jDTaM1 );
		WinTable.removeRowAll( jDTaM2 );
		for( int i = 0; i < clpDiskInfo.length; i ++ )
		{
			if ((clpDiskInfo[i].iDskDiskNumber     != -1) &&
				(clpDiskInfo[i].iDskPartitionNumber != -1)) {
				row = new String[] { null,null,null,null,null };
				row[0] = clpDiskInfo[i].sDskVolumeMountPoint;
				row[1] = Integer.toString(clpDiskInfo[i].iDskDiskNumber);
				row[2] = Integer.toString(clpDiskInfo[i].iDskPartitionNumber);
				// The size text is the MB figure CalnotiaDataDisk derives from the high and low
				// parts of the partition size, with MB appended.
				row[3] = CalnotiaDataDisk.getDiskSizeMB(
							 Long.toString(clpDiskInfo[i].lDskPartitionSizeHi),
							 Long.toString(clpDiskInfo[i].lDskPartitionSizeLo))
						 +    "MB";
				row[4] = clpDiskInfo[i].sDskVolumeGuid;
				// skipped disks have no row, so use the table row index
				if (row[4].equals(strDataGuid)) {
					// If several rows share the GUID, the last one wins because the index is
					// overwritten; if entry 0 was skipped and entry 1 matches, the index becomes
					// 0.
					selectionDataRow = jDTaM1.getRowCount();
				}
				if (row[4].equals(strCpGuid)) {
					selectionCpRow = jDTaM2.getRowCount();
				}
				// The same array instance goes into both models; since neither table is editable,
				// the two never diverge.
				jDTaM1.addRow( row );
				jDTaM2.addRow( row );
			}
		}
		return( true );
	}

	/**
	 * Shows a wait cursor on its own thread while fetching the server's partitions by its IP
	 * address; on an HTTP or JS error it shows message 40 with the error ID and clears
	 * clpDiskInfo.
	 */
	public void jButtonConnect_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();

		try
		{
			clpDiskInfo = CalnotiaDataDisk.getClpDataDisk
							  ( clpHead,
								CalnotiaCfgSvr.
									getServerIpAddress(clpHead, strServerName) );
		}	// 情報の取得に失敗
		catch( HttpException ex )
		{
			String[] msg = { null };
			msg[0] = Integer.toString( ex.getErrorID() );
			WinMsgBox.showDialog( clpHead, this, msg, 40 );
			clpDiskInfo = null;
		}
		catch( JSException ex )
		{
			String[] msg = { null };
			msg[0] = Integer.toString( ex.getErrorID() );
			WinMsgBox.showDialog( clpHead, this, msg, 40 );
			clpDiskInfo = null;
		}
		// With clpDiskInfo null, the refill returns early and the tables keep their previous rows,
		// while the group for this server is still stored with that null info.
		setDataDiskData();
		CalnotiaDataDiskGroup clpDisk =
			new CalnotiaDataDiskGroup( strServerName, clpDiskInfo );
		clpHead.diskinfoAdd( clpDisk );

		// Interrupts the cursor thread and joins it so that thread has ended before the handler
		// returns; an interrupt during the join is ignored.
		winCur.interrupt();
		try
		{
			winCur.join();
		}
		catch( InterruptedException ie ){}
		winCur = null;
	}

	/**
	 * Loads disk info through a file chosen via clpHead; any read failure shows message 34 and
	 * clears the list, after which the refill and store run as in Connect.
	 */
	public void jButtonFile_actionPerformed(ActionEvent e) {
		try
		{
			clpDiskInfo = clpHead.getDiskInfoFromFile( this );
		}
		catch( FileNotFoundException e1 )
		{
			WinMsgBox.showDialog( clpHead, this, 34 );
			clpDiskInfo = null;
		}
		catch( IOException e2 )
		{
			WinMsgBox.showDialog( clpHead, this, 34 );
			clpDiskInfo = null;
		}
		setDataDiskData();
		CalnotiaDataDiskGroup clpDisk =
			new CalnotiaDataDiskGroup( strServerName, clpDiskInfo );
		clpHead.diskinfoAdd( clpDisk );
	}

	/**
	 * Reacts only while the field owns focus, so text set by a row selection does not clear the
	 * selection it came from; if the field no longer equals the selected row's GUID, the table
	 * selection is dropped.
	 */
	public void jTextField1_caretUpdate(CaretEvent e) {
		if( ! jTextField1.isFocusOwner() ) return;
		if( isDiffTable1() ) jTable1.clearSelection();
		jButtonOk.setEnabled( checkInputData() );
	}

	public void jTextField1_focusLost(FocusEvent e) {
		// Drops leading and trailing whitespace so the GUID returned to the caller carries none.
		jTextField1.setText( jTextField1.getText().trim() );
	}

	public void jTextField2_caretUpdate(CaretEvent e) {
		if( ! jTextField2.isFocusOwner() ) return;
		if( isDiffTable2() ) jTable2.clearSelection();
		jButtonOk.setEnabled( checkInputData() );
	}

	public void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText( jTextField2.getText().trim() );
	}
	/**
	 * True when no row is selected or when the trimmed field text differs from column 4 of the
	 * selected row; with single selection, the minimum index is the selected row.
	 */
	private boolean isDiffTable1()
	{
		int rowNo = this.jTable1.getSelectionModel().getMinSelectionIndex();

		if( rowNo < 0 ) return true;

		if( ! jTextField1.getText().toString().trim().equals(jDTaM1.getValueAt( rowNo, 4 ).toString()) )
		{
			return true;
		}
		return false;
	}
	private boolean isDiffTable2()
	{
		int rowNo = this.jTable2.getSelectionModel().getMinSelectionIndex();

		if( rowNo < 0 ) return true;

		if( ! jTextField2.getText().toString().trim().equals(jDTaM2.getValueAt( rowNo, 4 ).toString()) )
		{
			return true;
		}
		return false;
	}
	/**
	 * Ignores events during construction, while the selection is still adjusting, and on
	 * deselection, so clearing the selection keeps the last GUID and mount point.
	 */
	void jTable1_ValueChanged( ListSelectionEvent e )
	{
		int selectedNo = -1;
		if( isFirst ) return;
		if( e.getValueIsAdjusting() ) return;

        ListSelectionModel lsm = ( ListSelectionModel )e.getSource();
		if( ( selectedNo = lsm.getMinSelectionIndex() ) < 0) return;

		// Copies the row's GUID into the field and its column 0 into the mount point returned by
		// getSelectedDataDrive.
		jTextField1.setText( jDTaM1.getValueAt(
					  selectedNo, 4 ).toString() );
		strDataMountPoint = jDTaM1.getValueAt(
							 selectedNo,0).toString();
		jButtonOk.setEnabled( checkInputData() );
	}

	/**
	 * Works the same as jTable1_ValueChanged for the cluster partition table, feeding jTextField2
	 * and the mount point returned by getSelectedCpDrive.
	 */
	void jTable2_ValueChanged( ListSelectionEvent e )
	{
		int selectedNo = -1;
		if( isFirst ) return;
		if( e.getValueIsAdjusting() ) return;

        ListSelectionModel lsm = ( ListSelectionModel )e.getSource();
		if( ( selectedNo = lsm.getMinSelectionIndex() ) < 0) return;

		jTextField2.setText( jDTaM2.getValueAt(
					  selectedNo, 4 ).toString() );
		strCpMountPoint   = jDTaM2.getValueAt(
							 selectedNo,0).toString();
		jButtonOk.setEnabled( checkInputData() );
	}
}
