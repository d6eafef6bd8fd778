/*
 * Modal Swing dialog that lets the user pick one disk partition of a server, either from a table
 * of partitions or by typing a GUID and mount point. Each public constructor calls a same-named
 * initializer that stores and normalizes the arguments, builds the layout in jbInit, and then in
 * init fills the table from the disk group the head object holds for this server name,
 * preselecting the row whose GUID matches the initial one. The Connect button replaces the table
 * contents with partitions fetched from the server addresses and hands them back to the head
 * object. Table selection, text-field edits and the two radio buttons all feed checkInputData,
 * which decides whether OK is enabled. After the dialog closes, a caller reads isOK and then the
 * chosen GUID, mount point or whole table row.
 */
package mivirex;

import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaDataDiskGroup;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaUtil;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.WinMsgBox;
import calnotia.WinTable;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Disk Volume Selection
 */
public class PropServerWinDiskIF extends JDialog {
	
  public static final boolean DEBUG_MODE = false;
  /**
   * Values for partitionSelMode: NORMAL shows the list plus manual input, while LISTONLY makes
   * init remove the radio buttons, the Connect/File panel and the manual-input fields so only the
   * table remains.
   */
  public static final int PARTITION_SELECT_NORMAL = 0;
  public static final int PARTITION_SELECT_LISTONLY = 1;
   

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
   * Column order matters: getSelectedTables, isDiffTable and jTable1_ValueChanged read the mount
   * point from column 0 and the GUID from column 4.
   */
  private String[] colName = {"Volume","Disk","Partition","Size","GUID"};
  /**
   * Model that refuses every cell edit, so rows change only when setDiskData rebuilds them.
   */
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0) {
    @Override
    public boolean isCellEditable(int row,int column){
    	return false;
    }
  };
  

  private JTable jTable1 = new JTable(jDTaM1);
  private CalnotiaHead clpHead = null; // Head Object
  private String strDiskGuid = null; // $Guid Initial Value
  private String strMountPoint = null;   // $MountPoint Initial Value
  private String strServerName = null;   // ServerName Initial Value 
  private String[] serverIpAddress = null;
  /**
   * Model row index of the entry whose GUID equals strDiskGuid, set by setDiskData; -1 means no
   * row matched, and init then preselects nothing.
   */
  private int selectionRow = -1;
  /**
   * When non-empty, setDiskData lists only partitions whose HBA port number equals this value, so
   * it must parse as a decimal integer or Integer.parseInt throws NumberFormatException.
   */
  private String hbaPort = null;
  
  private int partitionSelMode = PARTITION_SELECT_NORMAL;
  
  /**
   * The existGuid array joined into one string by CalnotiaUtil.getStrFromStrs; setDiskData hides
   * any partition whose GUID is found inside this string by indexOf.
   */
  private String existGuid = null;
  
  private boolean flagChanged = false;
  /**
   * Set only by the OK handler; Cancel and Escape close the dialog with it still false.
   */
  private boolean selectedOK = false;

  // true while the dialog is being built; suppresses event handlers
  private boolean isFirst = true;
  
  /**
   * When true, checkInputData requires a mount point; when false, either a GUID or a mount point
   * is enough.
   */
  private boolean needDriveLetter = false; 
  
  private JPanel jPanel6 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  
  private String editRawDevName  = null;

  /**
   * Partitions currently behind the table: taken from the head object's group in init, replaced by
   * a Connect fetch or a file read, and set to null when a fetch or read fails.
   */
  private CalnotiaDataDisk[] clpDiskInfo = null;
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
  private JPanel jPanel10 = new JPanel();
  private JPanel jPanel11 = new JPanel();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JLabel jLabelMountPoint = new JLabel();
  private JTextField jTextField2 = new JTextField();
  private JPanel jPanel12 = new JPanel();
  private BorderLayout borderLayout9 = new BorderLayout();
  private JPanel jPanel13 = new JPanel();
  private BorderLayout borderLayout10 = new BorderLayout();
  private JPanel jPanel14 = new JPanel();
  private BorderLayout borderLayout11 = new BorderLayout();
  private JRadioButton jRadioButtonList = new JRadioButton();
  private JPanel jPanel15 = new JPanel();
  private BorderLayout borderLayout12 = new BorderLayout();
  private JRadioButton jRadioButtonDirect = new JRadioButton();
  private JPanel jPanel16 = new JPanel();
  private GridLayout gridLayout3 = new GridLayout();
  private BorderLayout borderLayout13 = new BorderLayout();
  private JPanel jPanel17 = new JPanel();
  private JPanel jPanel18 = new JPanel();
  private BorderLayout borderLayout14 = new BorderLayout();
  
  
  /**
   * Makes the List and Manual Input radio buttons mutually exclusive.
   */
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private JPanel jPanel19 = new JPanel();
  private Border border9 = BorderFactory.createEmptyBorder();
  /**
   * Titled border around the Connect/File panel; setRadioButton greys its title while manual input
   * is selected.
   */
  private TitledBorder titledBorder1 = new TitledBorder(border9,"Get List");
  private Border border11 = BorderFactory.createCompoundBorder(titledBorder1,BorderFactory.createEmptyBorder(5,5,5,5));
  
  /**
   * Constructor
   */
  public PropServerWinDiskIF(Dialog parent, CalnotiaHead head, String serverName ,String mountPoint, String diskGuid, String[] ipAddress)
    throws HeadlessException {
    	// Delegates with a drive letter required, normal mode, no HBA port filter and no GUIDs to
    	// exclude.
    	super(parent);
    	PropServerWinDiskIF(parent, head, serverName ,mountPoint, diskGuid, ipAddress,null,true,PARTITION_SELECT_NORMAL,null);
    }

  /**
   * Constructor
   */
  public PropServerWinDiskIF(Dialog parent, CalnotiaHead head, String serverName ,String mountPoint, String diskGuid, String[] ipAddress,String hbaPort)
    throws HeadlessException {
    super(parent);
    // Same defaults as the shorter constructor, but restricts the list to partitions on the given
    // HBA port.
    PropServerWinDiskIF(parent, head, serverName ,mountPoint, diskGuid, ipAddress,hbaPort,true,PARTITION_SELECT_NORMAL,null);
  }

  /**
   * Constructor
   */
  public PropServerWinDiskIF(Dialog parent, CalnotiaHead head, String serverName ,String mountPoint, String diskGuid, String[] ipAddress,String hbaPort,
		  boolean needDriveLetter , int partitionSelMode , String[] existGuid)
	    throws HeadlessException {
	super(parent);
    // Full form; like the other constructors it calls super(parent) first, so the initializer
    // below runs on an already created dialog.
    PropServerWinDiskIF(parent, head, serverName ,mountPoint, diskGuid, ipAddress,hbaPort , needDriveLetter,partitionSelMode,existGuid);
  }
  /**
   * Initializes the dialog with the given values
   */
  public void PropServerWinDiskIF(Dialog parent, CalnotiaHead head, String serverName ,String mountPoint, String diskGuid, String[] ipAddress,String hbaPort,
		  boolean needDriveLetter , int partitionSelMode , String[] existGuid)
    throws HeadlessException {
	    // A void method, not a constructor, despite its name; head must be non-null because init
	    // calls it for the offline check, localization and the disk group lookup.
	    clpHead     = head;

	    this.needDriveLetter = needDriveLetter;
	    this.partitionSelMode = partitionSelMode;

	    this.existGuid = CalnotiaUtil.getStrFromStrs(existGuid);
	    
	    // Null or empty arguments become "" or an empty array, so setDiskData's equals check and
	    // the initial setText calls always get a non-null value.
	    if( diskGuid == null || diskGuid.length() == 0){
	    	strDiskGuid = "";
	    } else {
	    	strDiskGuid = diskGuid;
	    }
	    if( mountPoint == null || mountPoint.length() == 0){
	    	strMountPoint = "";
	    } else {
	    	strMountPoint = mountPoint;
	    }
	    if( serverName == null || serverName.length() == 0){
	    	strServerName = "";
	    } else {
	    	strServerName = serverName;
	    }
	    if( ipAddress == null || ipAddress.length == 0){
	    	serverIpAddress = new String[0];
	    } else {
	    	serverIpAddress = ipAddress;
	    }
	    this.hbaPort = hbaPort;
	    
	    // jbInit must run before init, which removes, relabels and fills components that jbInit
	    // created. isFirst is cleared only after both, so handlers fired while the table is filled
	    // and preselected are ignored. If either throws, the trace is printed and isFirst stays
	    // true, leaving the table and radio handlers inert.
	    try {
	      jbInit();
	      init();
	      isFirst = false;
	    }
	    catch(Exception e) {
	      e.printStackTrace();
	    }
  }

  
  /**
   * get now Mount Point
   */
  public String  getSelectedMountPoint() {
    // Reads the text field rather than the table, so it returns a value copied from a selected row
    // or typed in manual mode alike.
    return jTextField2.getText();
  }

  /**
   * get now GUID
   */
  public String  getSelectedGuid() {
    return jTextField1.getText();
  }
  
  public String[] getSelectedTables(){
	  
	  // Uses the lowest selected index; with SINGLE_SELECTION set in init that is the one selected
	  // row. With nothing selected the result is five empty strings, not null.
	  int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
	  String[] ret = {"","","","",""};
	  if( rowNo < 0 ){
		  return ret;
	  }
	  
	  ret[0] = jDTaM1.getValueAt( rowNo ,0 ).toString(); //mount
	  ret[1] = jDTaM1.getValueAt( rowNo ,1 ).toString(); //disk
	  ret[2] = jDTaM1.getValueAt( rowNo ,2 ).toString(); //part
	  ret[3] = jDTaM1.getValueAt( rowNo ,3 ).toString(); //size
	  ret[4] = jDTaM1.getValueAt( rowNo ,4 ).toString(); //guid
	  
	  return ret;
  }
  
  /**
   * Whether the selection was changed
   */
  public boolean isChanged() {
    return flagChanged;
  }

  /**
   * Whether the dialog was closed with "OK"
   */
  public boolean isOK() {
    return selectedOK;
  }

  /**
   * GUI Initialize
   */
  private void jbInit() throws Exception {
	  
	    // Rebuilds the same compound border the field initializer created: titled border outside,
	    // 5-pixel empty padding inside.
	    border11 = BorderFactory.createCompoundBorder(titledBorder1,BorderFactory.createEmptyBorder(5,5,5,5));
	    border1 = BorderFactory.createEmptyBorder(5,5,0,5);
	    border2 = BorderFactory.createEmptyBorder(5,10,5,10);
	    
	    // Modal, so a caller's setVisible(true) returns only after one of the close handlers
	    // disposes the dialog.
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
	    jButtonConnect.setText("Connect");
	    jButtonConnect.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        jButtonConnect_actionPerformed(e);
	      }
	    });
	    // Two rows for Connect and File; init removes File and reduces this to one row.
	    gridLayout1.setRows(2);
	    gridLayout1.setVgap(5);
	    jButtonFile.setText("File");
	    jButtonFile.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        jButtonFile_actionPerformed(e);
	      }
	    });
	    jPanel7.setLayout(borderLayout4);
	    jLabelGuid.setPreferredSize(new Dimension(135, 15));
	    jLabelGuid.setLabelFor(jTextField1);
	    jLabelGuid.setText("GUID");
	    jPanel8.setPreferredSize(new Dimension(350, 220));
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
	    jPanel10.setLayout(borderLayout13);
	    jPanel11.setBorder(border1);
	    jPanel11.setLayout(borderLayout7);
	    jPanel7.setBorder(border1);
	    jLabelMountPoint.setPreferredSize(new Dimension(135, 15));
	    jLabelMountPoint.setLabelFor(jTextField2);
	    jLabelMountPoint.setText("Mount Point");
	    jPanel9.setBorder(border11);
	    jPanel12.setLayout(borderLayout9);
	    jPanel13.setLayout(borderLayout10);
	    jPanel14.setLayout(borderLayout11);
	    jPanel14.setBorder(border1);
	    jRadioButtonList.setText("Select From List");
	    jRadioButtonList.addItemListener(new java.awt.event.ItemListener() {
	      public void itemStateChanged(ItemEvent e) {
	        jRadioButtonList_itemStateChanged(e);
	      }
	    });
	    jPanel15.setLayout(borderLayout12);
	    jPanel15.setBorder(border1);
	    jRadioButtonDirect.setText("Manual Input");
	    jRadioButtonDirect.addItemListener(new java.awt.event.ItemListener() {
	      public void itemStateChanged(ItemEvent e) {
	        jRadioButtonDirect_itemStateChanged(e);
	      }
	    });
	    jPanel16.setLayout(gridLayout3);
	    gridLayout3.setRows(2);
	    jPanel17.setMinimumSize(new Dimension(30, 10));
	    jPanel17.setPreferredSize(new Dimension(30, 10));
	    jPanel18.setLayout(borderLayout14);
	    jPanel19.setMinimumSize(new Dimension(30, 10));
	    jPanel19.setPreferredSize(new Dimension(30, 10));

	    getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
	    getContentPane().add(jPanel1, BorderLayout.SOUTH);
	    jPanel1.add(jButtonOk, null);
	    jPanel1.add(jButtonCancel, null);
	    
	    // Single tab: jPanel3 holds the prompt label above jPanel5, whose centre jPanel13 carries
	    // the List radio button, the table scroll pane and, to its right, the Connect/File panel,
	    // and whose south jPanel12 carries the Manual Input radio button above a two-row grid of
	    // mount point and GUID fields. init removes some of these panels by reference in list-only
	    // mode.
	    jTabbedPane1.add(jPanel2, "Interface");
	    jPanel4.add(jLabelChoose, BorderLayout.NORTH);
	    jPanel2.add(jPanel3, BorderLayout.CENTER);
	    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    // The listener is registered on the selection model, so jTable1_ValueChanged receives that
	    // model as the event source.
	    jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
	        public void valueChanged(ListSelectionEvent e) {
	        	jTable1_ValueChanged(e);
	      }
	    });
	    

	    jPanel3.add(jPanel5, BorderLayout.CENTER);
	    jPanel3.add(jPanel4, BorderLayout.NORTH);
	    jPanel7.add(jLabelGuid, BorderLayout.WEST);
	    jPanel7.add(jTextField1, BorderLayout.CENTER);
	    jPanel15.add(jRadioButtonDirect, BorderLayout.WEST);
	    jPanel16.add(jPanel11);
	    jPanel6.add(jPanel9, BorderLayout.NORTH);
	    jPanel11.add(jLabelMountPoint, BorderLayout.WEST);
	    jPanel11.add(jTextField2, BorderLayout.CENTER);
	    jPanel16.add(jPanel7);
	    jPanel9.add(jButtonConnect, null);
	    jPanel9.add(jButtonFile, null);
	    jPanel8.add(jScrollPane1, BorderLayout.CENTER);
	    jScrollPane1.getViewport().add(jTable1, null);

	    jPanel14.add(jRadioButtonList, BorderLayout.NORTH);
	    jPanel5.add(jPanel12, BorderLayout.SOUTH);
	    jPanel12.add(jPanel10, BorderLayout.SOUTH);
	    jPanel5.add(jPanel13, BorderLayout.CENTER);
	    jPanel10.add(jPanel16, BorderLayout.CENTER);
	    jPanel10.add(jPanel17, BorderLayout.WEST);
	    jPanel10.add(jPanel15, BorderLayout.NORTH);
	    jPanel13.add(jPanel18, BorderLayout.CENTER);
	    jPanel18.add(jPanel8, BorderLayout.CENTER);
	    jPanel18.add(jPanel6, BorderLayout.EAST);
	    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    buttonGroup1.add(jRadioButtonList);
	    buttonGroup1.add(jRadioButtonDirect);
	    jPanel13.add(jPanel19, BorderLayout.WEST);
	    jPanel13.add(jPanel14, BorderLayout.NORTH);
  }

  /**
   * Initialize
   */
  private void init() {
	// The GUID field is read-only, so in manual mode only the mount point can be typed; the GUID
	// comes from a table row or the initial value.
	jTextField1.setEditable(false);
    // File button is taken out of its panel here, so jButtonFile_actionPerformed has no button in
    // this dialog.
    jPanel9.remove( jButtonFile );
    gridLayout1.setRows(1);
    jPanel9.repaint();
    
    if ( clpHead.isOffline() ) jButtonConnect.setEnabled(false);

    // Texts set in jbInit are replaced by localized ones looked up by class name plus component
    // key; the dialog itself uses the key jDialog.
    ResourceBundle rb = clpHead.getI18N();
    // localized texts
    CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
    CalnotiaI18N.setBundle(jLabelChoose, rb, this.getClass().toString(), "jLabelChoose");
    CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
    CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
    CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(), "titledBorder1");
    CalnotiaI18N.setBundle(jLabelMountPoint, rb, this.getClass().toString(), "jLabelMountPoint");
    CalnotiaI18N.setBundle(jLabelGuid, rb, this.getClass().toString(), "jLabelGuid");
    CalnotiaI18N.setBundle(jButtonConnect, rb, this.getClass().toString(), "jButtonConnect");
    CalnotiaI18N.setBundle(jButtonFile, rb, this.getClass().toString(), "jButtonFile");
    CalnotiaI18N.setBundle(jRadioButtonDirect, rb, this.getClass().toString(), "jRadioButtonDirect");
    CalnotiaI18N.setBundle(jRadioButtonList, rb, this.getClass().toString(), "jRadioButtonList");
    CalnotiaI18N.setBundle(this,rb, this.getClass().toString(), "jDialog");

    // "OK" button
    getRootPane().setDefaultButton(jButtonOk);
    // Escape Key
    clpHead.addEscapeKeyListener(((JPanel) this.getContentPane()),
                                        new KeyAdapter() {
                                          public void keyPressed(KeyEvent e) {
                                            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                                              escapeKey_actionPerformed(e);
                                            }
                                          }
                                        });
    
    // List-only mode strips the radio button panel, the Connect/File panel and the manual-input
    // panel, leaving just the table and the OK and Cancel buttons.
    if ( partitionSelMode == PARTITION_SELECT_LISTONLY ){
    	jPanel13.remove( jPanel14 );
    	jPanel18.remove( jPanel6 );
    	jPanel5.remove( jPanel12 );
    }
    
    
    // Asks the head object for partitions already held for this server name; with no group the
    // table starts empty and selectionRow stays -1.
    clpDiskGroup = clpHead.diskinfo_getCalnotiaDataDiskGroup( strServerName );
    
    if( clpDiskGroup != null ){
    	clpDiskInfo = clpDiskGroup.getCalnotiaDataDisk();
    	setDiskData();
    }

    jTable1.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    // Preselection happens while isFirst is still true, so jTable1_ValueChanged ignores it and the
    // fields are filled from the initial values just below instead.
    if( jDTaM1.getRowCount() >= 1 && selectionRow >=0 ){
      jTable1.setRowSelectionInterval( selectionRow, selectionRow );
    }
    jTextField1.setText( strDiskGuid );
    jTextField2.setText( strMountPoint );
    // The item listener is muted by isFirst, so setRadioButton is called directly to put the
    // controls into list mode.
    jRadioButtonList.setSelected(true);
    setRadioButton();
    jButtonOk.setEnabled(checkInputData());
    
  }
  
  @Override
  protected void processWindowEvent(WindowEvent e){
	  // Each activation moves focus: to the table in list-only mode, otherwise to Connect when
	  // online or to Manual Input when offline, because Connect is disabled then. The event is
	  // passed on afterwards so normal window handling still runs.
	  if( e.getID() == WindowEvent.WINDOW_ACTIVATED ){
		if ( partitionSelMode == PARTITION_SELECT_LISTONLY ){
			jTable1.requestFocusInWindow();
		} else {
			if ( clpHead.isOnline() ){
				jButtonConnect.requestFocusInWindow();
			} else {
				jRadioButtonDirect.requestFocusInWindow();
			}
		}

	  }
	  super.processWindowEvent(e);
  }

  
  /**
   * Before dispose process
   */
  private void preDispose() {

    // Escape key remove
    clpHead.removeAllListener((JPanel)this.getContentPane());
    
  }

  /**
   * "OK" button action
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
	// Set before dispose so isOK already returns true when the caller's modal setVisible call
	// returns.
	selectedOK = true;
    // Listener removal runs before dispose on every close path: OK, Cancel and Escape.
    this.preDispose();
    this.dispose();
  }

  /**
   * "Cancel" button action
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    this.preDispose();
    this.dispose();
  }

  /**
   * Form Escape Key
   */
  void escapeKey_actionPerformed(KeyEvent e) {
    this.preDispose();
    this.dispose();
  }

  /***
   * Dialog input data check
   * @return boolean
   * false if a drive letter is needed and the mount point is empty,
   * otherwise false if both GUID and mount point are empty
   */
  private boolean checkInputData() {

	  // Example: with needDriveLetter false, GUID "G" and mount point "   " give true, since only
	  // both fields being blank after trimming fails; with needDriveLetter true the same input
	  // gives false.
	  if ( needDriveLetter ){
		  if ( jTextField2.getText().toString().trim().length() == 0){
			  return false;
		  }
	  } else {
		  if ( jTextField1.getText().toString().trim().length() == 0
		  	&& jTextField2.getText().toString().trim().length() == 0){
		  return false;
		  }
	  }
	  return true;
  }
  
  private boolean setDiskData(){
	  
	  // A null list leaves the table exactly as it was and returns false; otherwise every row is
	  // cleared and the table rebuilt.
	  if( clpDiskInfo == null ){
		  return false; 
	  }
	  WinTable.removeRowAll(jDTaM1);
	  for( int i = 0 ; i < clpDiskInfo.length ; i ++ ){
		  // A partition is listed only if its disk and partition numbers are both set (not -1),
		  // its GUID is not found in existGuid, and its HBA port matches hbaPort when one was
		  // given.
		  if( clpDiskInfo[i].iDskDiskNumber != -1 && clpDiskInfo[i].iDskPartitionNumber != -1
			 &&( existGuid == null || existGuid.length() <= 0 || existGuid.indexOf( clpDiskInfo[i].sDskVolumeGuid ) < 0 )
			 &&(hbaPort == null || hbaPort.length() <= 0 || clpDiskInfo[i].iDskHbaPortNumber == Integer.parseInt( hbaPort ))){
	    	  String[] row = { null ,null ,null ,null ,null };
	    	  row[0] = clpDiskInfo[i].sDskVolumeMountPoint;
	    	  row[1] = Integer.toString( clpDiskInfo[i].iDskDiskNumber );
	    	  row[2] = Integer.toString( clpDiskInfo[i].iDskPartitionNumber );
	    	  // Size is built from the high and low parts of the partition size, passed as decimal
	    	  // strings to getDiskSizeMB, with "MB" appended.
	    	  row[3] = CalnotiaDataDisk.getDiskSizeMB(Long.toString( clpDiskInfo[i].lDskPartitionSizeHi ) 
	    			  	, Long.toString( clpDiskInfo[i].lDskPartitionSizeLo ) )+"MB";
	    	  row[4] = clpDiskInfo[i].sDskVolumeGuid;
	    	  
	    	  // table row index, not the index in clpDiskInfo (rows are filtered)
	    	  if( row[4].equals(strDiskGuid) ){
	    		  // Example: if two qualifying entries were already added and the next one matches
	    		  // strDiskGuid, the row count is 2, the index addRow is about to give it; when
	    		  // several rows match, the last one wins.
	    		  selectionRow = jDTaM1.getRowCount();
	    	  }
	    	   
	    	  jDTaM1.addRow( row );
		  }
	  }
	  
	  return true;
  }
  
  /**
   * Disk List Action
   */
  public void jButtonConnect_actionPerformed(ActionEvent e){

	  // The wait cursor runs on its own thread during the fetch and is stopped by interrupt and
	  // join at the end.
	  WinWaitCursor winCur = new WinWaitCursor( this );
	  winCur.start();
	  try{
		  clpDiskInfo = CalnotiaDataDisk.getClpDataDisk( clpHead ,serverIpAddress);
	  } catch ( HttpException ex ){
	  	// Either failure shows message 40 with the error id and clears the data, so setDiskData
	  	// then leaves the table unchanged.
	  	String [] msg = {null};  		
  		msg[0] = Integer.toString ( ex.getErrorID() );
  		WinMsgBox.showDialog( clpHead, this, msg , 40);
  		
	  	clpDiskInfo = null;
	  } catch ( JSException ex ){
	  	String [] msg = {null};  		
  		msg[0] = Integer.toString ( ex.getErrorID() );
  		WinMsgBox.showDialog( clpHead, this, msg , 40);
  		
	  	clpDiskInfo = null;
	  }
	  setDiskData();
	  
	  // A group pairing this server name with the result, null after a failure, is given to the
	  // head object; init later asks the head object for a group by this same server name.
	  CalnotiaDataDiskGroup clpDisk = new CalnotiaDataDiskGroup( strServerName ,clpDiskInfo );
	  clpHead.diskinfoAdd(clpDisk);

	  winCur.interrupt();
	  // join waits for the cursor thread to end; an interrupt while waiting is ignored.
	  try{
    	  winCur.join();
    } catch ( InterruptedException ie ){
    	
    }
	  winCur = null;
	
  }

  /**
   * File Button
   */
  public void jButtonFile_actionPerformed(ActionEvent e){
	
	try {
		// A missing or unreadable file shows message 39 and clears the data; the rest follows the
		// same steps as the Connect handler.
		clpDiskInfo = clpHead.getDiskInfoFromFile(this);
	} catch ( FileNotFoundException notFound ){
		WinMsgBox.showDialog( clpHead, this, 39 );
		clpDiskInfo = null;
	} catch ( IOException ioe ){
		WinMsgBox.showDialog( clpHead, this, 39 );
		clpDiskInfo = null;
	}
	
	setDiskData();
	
	CalnotiaDataDiskGroup clpDisk = new CalnotiaDataDiskGroup( strServerName ,clpDiskInfo );
	clpHead.diskinfoAdd(clpDisk);
	
  }

  /**
   * Textfield Guid input check
   */
  public void jTextField1_caretUpdate(CaretEvent e) {
    	
    	// React only to the user's own caret changes; text set by code, such as from a table
    	// selection or in init, while another component holds focus is skipped.
    	if(!jTextField1.isFocusOwner()) return;
    	
    	// Changing the GUID text away from the selected row's GUID drops the table selection. The
    	// clear fires jTable1_ValueChanged with index -1, which returns without touching the
    	// fields.
    	if( isDiffTable() ){
    		jTable1.clearSelection();
    	}
	  	jButtonOk.setEnabled(checkInputData());
  }

  /**
   * Textfield Guid focus lost
   */
  public void jTextField1_focusLost(FocusEvent e) {
    // Trims on leaving the field, so the getters return text without outer spaces; checkInputData
    // also trims on its own.
    jTextField1.setText(jTextField1.getText().trim());
  }

  /**
   * Textfield Mount input check
   */
  public void jTextField2_caretUpdate(CaretEvent e) {
	  	// Same focus guard as the GUID field, but no table check, since only the GUID is compared
	  	// against the selected row.
	  	if(!jTextField2.isFocusOwner()) return;
	  	
	  	jButtonOk.setEnabled(checkInputData());
  }

  /**
   * Textfield mount focus lost
   */
  public void jTextField2_focusLost(FocusEvent e) {
    jTextField2.setText(jTextField2.getText().trim());
  }

  private boolean isDiffTable(){
	  // True when no row is selected or the trimmed GUID text differs from the row's GUID column;
	  // for example the text "abc " against a row GUID "abc" counts as equal.
	  int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
	  if( rowNo < 0 ){
		  return true;
	  }
	  if( !jTextField1.getText().toString().trim().equals(
			  jDTaM1.getValueAt( rowNo ,4 ).toString() 
	  )){
		return true;
	  }
	  return false;
  }
  /**
   * Value change
   * @param e
   */
  void jTable1_ValueChanged(ListSelectionEvent e){
	    
	  if( isFirst ) return; // ignore selection changes during initialization
	
	  // Wait for the final event of a drag or key sequence.
	  if ( e.getValueIsAdjusting() ) return;
	  int selectedNo;
	  ListSelectionModel lsm = (ListSelectionModel)e.getSource(); 
	  selectedNo = lsm.getMinSelectionIndex();
	  // A cleared selection (index -1) leaves the fields as they are.
	  if( selectedNo < 0 ){
		return;
	  } 
	  // Copies GUID (column 4) and mount point (column 0, Volume) into the fields, so the getters
	  // and checkInputData work from the row's values.
	  jTextField1.setText( jDTaM1.getValueAt( selectedNo ,4 ).toString() );
	  jTextField2.setText( jDTaM1.getValueAt( selectedNo ,0 ).toString() );
	  jButtonOk.setEnabled(checkInputData());
  }

  /**
   * Button List check
   */
  private void setRadioButton(){
	  
	  // List mode enables the table and Connect/File and disables the manual fields and labels;
	  // manual mode does the reverse.
	  boolean fg = jRadioButtonList.isSelected();
	  
	  jTable1.setEnabled( fg );
	  jButtonConnect.setEnabled( fg );
	  jButtonFile.setEnabled( fg );
	  
	  jLabelMountPoint.setEnabled( !fg );
	  jLabelGuid.setEnabled( !fg );
	  
	  jTextField1.setEnabled( !fg );
	  jTextField2.setEnabled( !fg );

	  // While offline, Connect stays disabled in both modes, matching init.
	  if ( clpHead.isOffline() ) {
		  jButtonConnect.setEnabled(false);
	  }

	  // The title colour follows enabled text in list mode and the look and feel's disabled label
	  // colour otherwise.
	  if( fg ){
		  titledBorder1.setTitleColor(jTextField1.getForeground());
	  } else {
		  titledBorder1.setTitleColor(UIManager.getColor("Label.disabledForeground"));
	  }

	  // updateUI re-applies the look and feel to the panel tree so the border's new title colour
	  // is shown.
	  jPanel3.updateUI();
	  
	  
  }
  
  /**
   * Button1 Action
   */
  void jRadioButtonList_itemStateChanged(ItemEvent e) {
	  // Each radio button calls setRadioButton on every item change, selection or deselection, so
	  // a switch runs it once for each button; the outcome depends only on whether List is
	  // selected at that moment.
	  if( isFirst ) return; 
	  setRadioButton();
  }

  /**
   * Button2 Action
   */
  void jRadioButtonDirect_itemStateChanged(ItemEvent e) {
	  if( isFirst ) return; 
	  setRadioButton();
  }
  
  public String getTabTitle(){
	 // Title of the single tab added in jbInit.
	 return jTabbedPane1.getTitleAt(0); 
  }

	
}
