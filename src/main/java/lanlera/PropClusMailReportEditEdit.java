package lanlera;

import calnotia.CalnotiaDataClusAlertMessage;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/**
 *  <p>Dialog for entering an alert message: module type, event ID,
 *  mail destinations and commands.</p>
 *
 *  @see      CalnotiaHead
 */
public class PropClusMailReportEditEdit extends JDialog
{
	private boolean flagChanged = false;
	private boolean selectedOK  = false;

	private CalnotiaHead clpHead = null;

	private CalnotiaDataClusAlertMessage dataMessage = null;
	private DefaultTableModel parentTable = null;

	private String[] moduleCategories = null;
	private String[][] comboItems = null;

	private String[] destinations = null;
	private String[] sendlists = null;

	private int maxCommand = 4;

	// **********************************************
	// **** The path of the resource       **********
	// **********************************************
	private static String PATH_MESSAGES = "cluster/messages";
	// Type of the message
	private static String PATH_TYPEITEM = PATH_MESSAGES + "/" + "typeitem";
	private static String PATH_TYPELIST = PATH_TYPEITEM + "/" + "list";
	// Destinations of the message
	private static String PATH_SENDITEM = PATH_MESSAGES + "/" + "senditem";
	private static String PATH_SENDLIST = PATH_SENDITEM + "/" + "list";
	// **********************************************

	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private JPanel jPanel16 = new JPanel();

	private Border border1;
	private Border border2;
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private BorderLayout borderLayout9 = new BorderLayout();
	private BorderLayout borderLayout10 = new BorderLayout();
	private BorderLayout borderLayout12 = new BorderLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JLabel jLabelModuleType = new JLabel();
	private JLabel jLabelEventId = new JLabel();
	private JLabel jLabelDest = new JLabel();
	private JLabel jLabelCommand = new JLabel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JTextField jTextField1 = new JTextField();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout13 = new BorderLayout();

	private String[] colName = { "Send", "Destination" };
	private JComboBox jComboBox2 = new JComboBox();
	public  JTextField jTextField2 = (JTextField)jComboBox2.getEditor().getEditorComponent();
	private DefaultTableModel jDTaM1 = new DefaultTableModel( colName, 0 ){
									  public boolean isCellEditable( int row, int column )
									  {
										if (column == 0) {
											return true;
										} else {
											return false;
										}
									  }
							   		  };
	private JTable jTable1 = new PropClusMailReportEditEdit.JTable2( jDTaM1 );

	JScrollPane jScrollPane2 = new JScrollPane();
	JLabel jLabelCategory = new JLabel();
	JComboBox jComboBox1 = new JComboBox();

	private String[] colName2 = { "Command" };
	private DefaultTableModel jDTaM2 = new DefaultTableModel( colName2, 0 ) {
            public boolean isCellEditable( int row, int column )
            {
              return false;
            }
          };
	JTable jTable2 = new JTable( jDTaM2 );
	JPanel jPanel6 = new JPanel();
	JButton jButtonAdd = new JButton();
	JButton jButtonRemove = new JButton();
	JButton jButtonEdit = new JButton();
	JPanel jPanel13 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout();

	/**
	 *	PropClusMailReportEditEdit
	 *
	 *	Constructor for <code>PropClusMailReportEditEdit</code> class.
	 *
	 *  @param head     Head class of this program
	 *  @param data     The data of target alert destination
	 *	@param modCat     Configure list of Category
	 *	@param comboitem  Configure list of Category and Module type
	 * @param table the parentTable
	 */
	public PropClusMailReportEditEdit(
			Dialog parent, CalnotiaHead head,
			CalnotiaDataClusAlertMessage data,
			String[] modCat, String[][] comboitem,
			DefaultTableModel table)
					 throws java.awt.HeadlessException
	{
		super(parent);

		clpHead = head;
		dataMessage = data;
		moduleCategories = modCat;
		comboItems = comboitem;
		parentTable = table;

		try {
			jbInit();

			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public CalnotiaDataClusAlertMessage getDataMessage()
	{
		CalnotiaDataClusAlertMessage ret = new CalnotiaDataClusAlertMessage(
				jTextField2.getText().toString(),
				jTextField1.getText().toString(),
				getSelectedDistList(), getCommands());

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

	private void jbInit()
						 throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of message");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										   jButtonOk_actionPerformed(e);
									  }
									});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
									  public void actionPerformed(ActionEvent e) {
										jButtonCancel_actionPerformed(e);
									  }
									});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setHgap(0);
		gridLayout2.setRows(3);
		gridLayout2.setVgap(5);
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jLabelModuleType.setPreferredSize(new Dimension(148, 17));
		jLabelModuleType.setLabelFor(jComboBox2);
		jLabelModuleType.setText("Module Type");
		jPanel7.setLayout(borderLayout1);
		jLabelEventId.setLabelFor(jTextField1);
		jLabelEventId.setText("Event ID");
		jTextField1.setPreferredSize(new Dimension(72, 20));
		jTextField1.setText("");
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField1.addFocusListener(new FocusAdapter(){
										public void focusLost(FocusEvent e){
											jTextField1_focusLost(e);
									  }
									});
		jTextField1.addCaretListener(new CaretListener() {
									public void caretUpdate(CaretEvent e) {
										jTextField1_caretUpdate(e);
									}
									});
		jPanel8.setLayout(borderLayout3);
		jComboBox2.setEditable(true);
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
									public void caretUpdate(CaretEvent e) {
										jTextField2_caretUpdate(e);
									  }
									});
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
									public void focusLost(FocusEvent e) {
										jTextField2_focusLost(e);
									  }
									});
		jTextField2.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				jTextField2_keyReleased(e);
			}
		  });
		jPanel9.setLayout(borderLayout4);
		jPanel10.setLayout(borderLayout7);
		jPanel12.setLayout(borderLayout9);
		jPanel11.setLayout(borderLayout10);
		jLabelDest.setLabelFor(jTable1);
		jLabelDest.setText("Destination");
		jPanel15.setLayout(borderLayout12);
		jPanel16.setLayout(borderLayout13);
		jLabelCommand.setLabelFor(jTable2);
		jLabelCommand.setText("Command");
		jPanel16.setPreferredSize(new Dimension(450, 100));
		jLabelCategory.setPreferredSize(new Dimension(148, 15));
		jLabelCategory.setLabelFor(jComboBox1);
		jLabelCategory.setText("Category");
		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
									public void itemStateChanged(ItemEvent e) {
										jComboBox1_itemStateChanged(e);
									  }
									});
		jComboBox1.setMaximumRowCount(10);
		jPanel6.setLayout(borderLayout2);
		jButtonAdd.setText("Add");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
									public void actionPerformed(ActionEvent e) {
										jButtonAdd_actionPerformed(e);
									  }
									});
		jButtonRemove.setText("Remove");
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
									public void actionPerformed(ActionEvent e) {
										jButtonRemove_actionPerformed(e);
									  }
									});
		jButtonEdit.setText("Edit");
		jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
									public void actionPerformed(ActionEvent e) {
										jButtonEdit_actionPerformed(e);
									  }
									});
		jPanel13.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(5);
		jPanel6.setBorder(border1);
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jPanel3.setBorder(border2);
		jPanel8.setBorder(border2);
		jTabbedPane1.add(jPanel2,  "Interface");
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel3.add(jPanel4, null);
		jPanel4.add(jLabelCategory, BorderLayout.WEST);
		jPanel4.add(jComboBox1, BorderLayout.CENTER);
		jPanel3.add(jPanel5, null);
		jPanel3.add(jPanel7);
		jPanel5.add(jLabelModuleType, BorderLayout.WEST);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel2.add(jPanel8, BorderLayout.CENTER);
		jPanel7.add(jLabelEventId, BorderLayout.CENTER);
		jPanel7.add(jTextField1, BorderLayout.EAST);
		jPanel5.add(jComboBox2, BorderLayout.CENTER);
		jPanel8.add(jPanel10, BorderLayout.CENTER);
		jPanel11.add(jLabelCommand, BorderLayout.WEST);
		jPanel10.add(jPanel12, BorderLayout.CENTER);
		jPanel8.add(jPanel9, BorderLayout.NORTH);
		jPanel9.add(jPanel16, BorderLayout.CENTER);
		jPanel9.add(jPanel15, BorderLayout.NORTH);
		jPanel15.add(jLabelDest, BorderLayout.CENTER);
		jPanel16.add(jScrollPane1, BorderLayout.CENTER);
		jDTaM1.addTableModelListener(new javax.swing.event.TableModelListener() {
									public void tableChanged(TableModelEvent e) {
										jDTaM1_tableChanged(e);
									  }
									});
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel12.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTable2, null);
		jPanel10.add(jPanel6, BorderLayout.EAST);
		jPanel10.add(jPanel11, BorderLayout.NORTH);
		jPanel6.add(jPanel13, BorderLayout.NORTH);
		jPanel13.add(jButtonAdd, null);
		jPanel13.add(jButtonRemove, null);
		jPanel13.add(jButtonEdit, null);
	}

	/**
	 * <p><b>Summary of method:init</b><br>
	 * Initialize displayed data.
	 */
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelCategory, rb, this.getClass().toString(), "jLabelCategory");
		CalnotiaI18N.setBundle(jLabelModuleType, rb, this.getClass().toString(), "jLabelModuleType");
		CalnotiaI18N.setBundle(jLabelEventId, rb, this.getClass().toString(), "jLabelEventId");
		CalnotiaI18N.setBundle(jLabelDest, rb, this.getClass().toString(), "jLabelDest");
		CalnotiaI18N.setBundle(jLabelCommand, rb, this.getClass().toString(), "jLabelCommand");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(), "jTable2");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// Limit the length and the character type of the text fields
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
		// The module type field is the editable combo's own editor, so this document restricts
		// what can be typed into jComboBox2.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii,  31));

		// Initialize default button
		this.getRootPane().setDefaultButton(jButtonOk);

		// Set listener for escape key
		clpHead.addEscapeKeyListener(
				(javax.swing.JPanel)this.getContentPane(), new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed(e);
						}
					}
				});

		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The cmdmax policy value replaces the default of 4. A non-numeric value makes parseInt
		// throw, and the constructor's catch only prints it, leaving the dialog partly
		// initialised.
		String strMax = clpHead.getCfgCluster().getPolicyProperty(PATH_MESSAGES + "/" + "cmdmax");
		if ((strMax != null) && (strMax.length() > 0)) {
			maxCommand = Integer.parseInt(strMax);
		}

		jTable1.getTableHeader().setReorderingAllowed(false);

		// Set category
		setCategoryList();

		// Set the destinations
		destinations = CalnotiaDataClusAlertMessage.getDestinations(clpHead);
		// Set the list used in policy properties
		sendlists = CalnotiaUtil.getStrsFromStr(clpHead.getCfgCluster().getPolicyProperty(PATH_SENDLIST));

		// Show the given data
		printData();
		jButtonOk.setEnabled(checkInputData());
	}

	protected void processWindowEvent(WindowEvent e)
	{
		if(e.getID() == WindowEvent.WINDOW_ACTIVATED){
		}
		super.processWindowEvent(e);
	}

	/**
	 * <p><b>Summary of method:preDispose</b><br>
	 * Processing before dispose.
	 */
	private void preDispose()
	{
		clpHead.removeAllListener(
				(javax.swing.JPanel)this.getContentPane());
	}

	/**
	 * <p><b>Summary of method:jButtonOk_actionPerformed</b><br>
	 * Check the data , Clear dialog when data is normal.
	 *
	 * @param e ActionEvent
	 */
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		// Both fields are trimmed here because pressing Enter or clicking OK may not fire
		// focusLost first. Without this, untrimmed text would reach isRegistered and
		// getDataMessage.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		
		// It is an error when the same type exists
		if( dataMessage == null && isRegistered() ){
			WinMsgBox.showDialog( clpHead, this, 2018 );
			return;
		}

		// This check runs after the duplicate check, so a duplicate type and ID pair is reported
		// before a non-numeric event ID.
		if( !CalnotiaUtil.checkNumeric(
					clpHead, this, clpHead.getTabTitle(false, jPanel2), jTextField1 )){
			return;
		}

		// The OK flag is set only after all checks pass. Callers must test isOK() before using
		// getDataMessage(), because cancel and Escape dispose without setting it.
		selectedOK = true;

		// The escape key listener registered in init is removed before dispose. Every close path
		// (OK, Cancel, Escape) calls preDispose for this reason.
		preDispose();
		this.dispose();
	}

	/**
	 * <p><b>Summary of method:jButtonCancel_actionPerformed</b><br>
	 *	Cancel and clear dialog.
	 *
	 *	@param		e ActionEvent
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		preDispose();
		this.dispose();
	}

	/**
	 * <p><b>Summary of method:escapeKey_actionPerformed</b><br>
	 * This method is a operation of escape key to clear a dialog
	 *
	 * @param e KeyEvent
	 */
	void escapeKey_actionPerformed(KeyEvent e)
	{
		preDispose();
		this.dispose();
	}

	/**
	 * <p><b>Summary of method:jTextField1_focusLost</b><br>
	 * Processing detach focus for text field jTextField1 ( Alert Event ID ).
	 * trim jTextField1 text.
	 *
	 * @param e FocusEvent
	 */
	void jTextField1_focusLost(FocusEvent e)
	{
		jTextField1.setText(jTextField1.getText().trim());
	}

	/**
	 * <p><b>Summary of method:jTextField1_caretUpdate</b><br>
	 *	Processing caret update for text field jTextField1 ( Alert Event ID ).
	 *	reset jButtonOk enable.
	 *
	 *	@param e CaretEvent
	 */
	void jTextField1_caretUpdate(CaretEvent e)
	{
		// Only while the field has the focus
		if( !jTextField1.isFocusOwner() ){
			return;
		}

		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 * <p><b>Summary of method:jTextField2_focusLost</b><br>
	 *	Processing detach focus for text field jTextField2 ( Alert module type ).
	 *	trim jTextField2 text.
	 *
	 *	@param e FocusEvent
	 */
	public void jTextField2_focusLost(FocusEvent e)
	{
		jTextField2.setText(jTextField2.getText().trim());
	}

	/**
	 * <p><b>Summary of method:jTextField2_caretUpdate</b><br>
	 *	Processing caret update for text field jTextField2 ( Alert module type ).
	 *	reset jButtonOk enable.
	 *
	 *	@param e CaretEvent
	 */
	public void jTextField2_caretUpdate(CaretEvent e)
	{
		// Only while the field has the focus
		if ( ! jTextField2.isFocusOwner() ){
			return;
		}

		jButtonOk.setEnabled(checkInputData());
	}

	// Enter in the module type field presses the default button
	public void jTextField2_keyReleased( KeyEvent e ){
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// This uses the root pane's default button, jButtonOk, set in init. It needs no focus
			// change, since the OK handler trims the fields itself.
			this.getRootPane().getDefaultButton().doClick();
		}
	}


	/**
	 * <p><b>Summary of method:checkInputData</b><br>
	 *	Caution check about input data.
	 *	This method checks that Module Type and Event ID are not empty.
	 *
	 *	@return  True : OK/False : NG
	 */
	private boolean checkInputData()
	{
		// Module Type
		if( jTextField2.getText().trim().length() == 0 ){
			return false;
		}

		// Event ID
		if( jTextField1.getText().trim().length() == 0 ){
			return false;
		}

		return true;
	}

	/**
	 * <p><b>Summary of method:jDTaM1_tableChanged</b><br>
	 * This method is a operation when table model is changed
	 *
	 * @param e TableModelEvent
	 */
	void jDTaM1_tableChanged(TableModelEvent e)
	{
	}

	/**
	 *  <p>Set initial data on table.</p>
	 *
	 */
	private void printData()
	{
		if( dataMessage != null ){
			// The category must be selected before the module type text is set. Changing the
			// category refills jComboBox2 and would replace the editor text.
			setCategoryByModuleType( dataMessage.sModuleType );
			jTextField2.setText( dataMessage.sModuleType );
			jTextField1.setText( dataMessage.sEventId ); 
			// When editing, category, module type and event ID are locked because they identify
			// the message. Only destinations and commands change.
			jComboBox1.setEnabled( false );
			jComboBox2.setEnabled( false );
			jTextField1.setEnabled( false );
		}

		// Reset currently data
		WinTable.removeRowAll( jDTaM1 );

		// Add information of destination
		for( int i = 0; i < sendlists.length; i++ ){
			// Destinations and sendlists are read by the same index i, and the loop runs over
			// sendlists.length. So destinations must have at least as many entries as sendlists,
			// or this line throws ArrayIndexOutOfBoundsException.
			Object[] row = { null, null };

			row[1] = destinations[i];
			// When adding a new message : default from the policy "use" setting
			if( dataMessage == null ){
				// A new message gets its default check state from the policy property
				// "<senditem>/<name>/use". If that property is missing, strUse is null and
				// equals() throws.
				String strUse = clpHead.getCfgCluster().
					getPolicyProperty( PATH_SENDITEM + "/" +
										sendlists[i] + "/" + "use" );
				row[0] = new Boolean( strUse.equals("1") );
			} else {
				boolean bb = false;
				// When changing the contents
				if( dataMessage.sDestinations[i].equals("1") ){
					bb = true;
				}
				row[0] = new Boolean( bb );
			}

			jDTaM1.addRow( row );
		}

		// Clear contents
		WinTable.removeRowAll( jDTaM2 );

		// Command information is added
		if( (dataMessage != null) &&
			(dataMessage.sCommands != null) ){
			for( int i = 0; i < dataMessage.sCommands.length; i++ ){
				Object[] row = { null };
				row[0] = dataMessage.sCommands[i];
				jDTaM2.addRow( row );
			}
		}

		// Select the first command
		if( jDTaM2.getRowCount() > 0 ){
			jTable2.setRowSelectionInterval( 0, 0 );
		}

		// Set button
		setButtons();
	}

	/**
	 *  <p>Set state (enabled/disabled) of Add/Remove button.</p>
	 *
	 */
	private void setButtons()
	{
		// Add is disabled once the command count reaches maxCommand. With the default of 4, rows 0
		// to 3 are allowed.
		jButtonAdd.setEnabled( (jDTaM2.getRowCount() < maxCommand) );

		// Set on a row is present
		jButtonRemove.setEnabled( (jDTaM2.getRowCount() != 0) );
	}

	/**
	 *  <p>Get destination that target to send a mail.</p>
	 *
	 *  @return Arrays of selected destination ("0" or "1")
	 */
	private String[] getSelectedDistList()
	{
		String[] ret = null;
		Vector vec = new Vector();

		int tableNum = jDTaM1.getRowCount();

		// Choose send object
		for( int i = 0; i < tableNum; i++ ){
			// The column 0 values are Booleans placed by printData or by the JTable2 check-box
			// editor. The result keeps the row order, so getSelectedDistList()[i] lines up with
			// sendlists[i] and destinations[i].
			if( jDTaM1.getValueAt( i, 0 ).equals( new Boolean(true) ) ){
				vec.add("1");
			} else {
				vec.add("0");
			}
		}

		ret = new String[vec.size()];

		for( int i = 0; i < vec.size(); i++ ){
			ret[i] = vec.get(i).toString();
		}

		return ret;
	}

	/**
	 *  <p>Get command information been entered to table.</p>
	 *
	 *  @return Arrays of getting command list (if there is no command, return null)
	 */
	private String[] getCommands()
	{
		// Get command information
		int cmdNum = jDTaM2.getRowCount();
		// With no commands this returns null rather than an empty array. That matches printData,
		// which accepts null sCommands.
		if( cmdNum == 0 ){
			return null;
		}

		String[] ret = new String[cmdNum];

		for( int i = 0; i < cmdNum; i++ ){
			ret[i] = jDTaM2.getValueAt(i, 0).toString();
		}

		return ret;
	}

    /**
     * <p><b>Summary of method:jComboBox1_itemStateChanged</b><br>
     *	Set changed module type if change the category.
     *
     *   @param e ItemEvent
     */
	public void jComboBox1_itemStateChanged(ItemEvent e)
	{
		setModuleTypeCombo();
	}

    /**
     *	<p><b>Summary of method:setModuleTypeCombo</b><br>
     *	Set the module types to combo box from the configuration property
     */
	private void setModuleTypeCombo()
	{
		clpHead.LOG( 16, "setCombo (TYPE) start" );

		// Set combo ( Module type )
		int selCat = jComboBox1.getSelectedIndex();

		jComboBox2.removeAllItems();
		// selCat is -1 while jComboBox1 has no selection, for example during removeAllItems or
		// before the first item is added, and comboItems[-1] would throw. Null entries are the
		// padding added by getStrModuleType and are skipped.
		for( int i = 0; i < comboItems[selCat].length; i++ ){
			String item = comboItems[selCat][i];
			if( item != null ){
				jComboBox2.addItem( item );
			}
		}

		clpHead.LOG( 16, "setCombo (TYPE) end" );
	}

    /**
     *	<p><b>Summary of method:setCategoryList</b><br>
     *	Set list of category
     */
	private void setCategoryList()
	{
		String[] cmbItems =
			getStrCategoryView( clpHead, moduleCategories );

		for( int i = 0; i < cmbItems.length; i++ ){
			// Adding the first item selects it and fires itemStateChanged. That fills the module
			// type combo before printData runs.
			jComboBox1.addItem( cmbItems[i] );
		}
	}

    /**
     *	<p><b>Summary of method:setCategoryByModuleType</b><br>
     *	Choose category corresponding to module type
     *
     *	@param moduleType module type to look up
     */
	private void setCategoryByModuleType( String moduleType )
	{
		for( int i = 0; i < moduleCategories.length; i++ ){
			// This assumes comboItems has a row for each of moduleCategories, in the same order.
			// If no category contains moduleType, the current selection is kept.
			for( int j = 0; j < comboItems[i].length; j++ ){
				if( moduleType.equals(comboItems[i][j]) ){
					jComboBox1.setSelectedIndex( i );
					return;
				}
			}
		}
	}

    /**
     *  <p><b>Summary of method:getStrCategoryView</b><br>
     *  Get the display names of the categories.
     *
     *	@param head
     *  @param categories 
     *  @return list of category
     */
	public static String[] getStrCategoryView( CalnotiaHead head,
												String[] categories )
	{
		String[] ret = new String[categories.length];
		
		for( int i = 0; i < categories.length; i++ ){
			// A category with no "name" property yields a null display entry.
			String path = PATH_TYPEITEM + "/" + categories[i] + "/" + "name";
			ret[i] = head.getCfgCluster().getPolicyProperty(path);
		}
		
		return ret;
	}

    /**
     *  <p><b>Summary of method:getStrCategory</b><br>
     *  Get the category list from the policy properties.
     *
     *	@param head
     *  @return list of category
     */
	public static String[] getStrCategory( CalnotiaHead head )
	{
    	String strCatList =
    		head.getCfgCluster().getPolicyProperty( PATH_TYPELIST );

		return CalnotiaUtil.getStrsFromStr( strCatList );
    }

    /**
     *  <p><b>Summary of method:getStrModuleType</b><br>
     *  Get the module types of each category, padded with null.
     *
     *	@param head
     *  @param categories 
     *  @return list of module type in category
     */
	public static String[][] getStrModuleType(
			CalnotiaHead head, String[] categories )
	{
		String path;
		ArrayList[] array = new ArrayList[categories.length];
		int max = 0;

		for( int i = 0; i < categories.length; i++ ){
			array[i] = new ArrayList();

			path = PATH_TYPEITEM + "/" + categories[i] + "/" + "list";
			String modType = head.getCfgCluster().getPolicyProperty(path);

			String[] modTypes = CalnotiaUtil.getStrsFromStr( modType );
			int j;
			for( j = 0; j < modTypes.length; j++ ){
				array[i].add( modTypes[j] );
			}

			// After the loop, j equals modTypes.length.
			if( j > max ){
				max = j;
			}
		}

		// The result is a rectangular array sized by the longest list. For example, lists of 3 and
		// 1 types give a 2x3 array, and the second row is {t, null, null}.
		String[][] ret = new String[categories.length][max];
		for( int i = 0; i < categories.length; i++ ){
			for( int j = 0; j < max; j++ ){
				if( j < array[i].size() ){
					ret[i][j] = array[i].get(j).toString();
				} else {
					ret[i][j] = null;
				}
			}
		}

		return ret;
	}

    /**
     * <p><b>Summary of method:jButtonAdd_actionPerformed</b><br>
     * Select Add button then add a command
     *
     *   @param e ActionEvent
     */
	public void jButtonAdd_actionPerformed(ActionEvent e)
	{
		PropClusMailReportEditEditAdd dlg =
			new PropClusMailReportEditEditAdd( this, clpHead, null );

		clpHead.showDialog(this, dlg);
		if( dlg.isChanged() ){
			Object[] row = { null };
			row[0] = dlg.getText();

			jDTaM2.addRow( row );

			// Only the first command added is auto-selected, so Edit and Remove have a target.
			// Later additions keep the current selection.
			if( jDTaM2.getRowCount() == 1 ){
				jTable2.setRowSelectionInterval( 0, 0 );
			}

			// setButtons() below recomputes this state from the row count, so the explicit enable
			// here is overridden when the maximum is reached.
			jButtonAdd.setEnabled( true );

			setButtons();
		}
	}

    /**
     * <p><b>Summary of method:jButtonRemove_actionPerformed</b><br>
     * Select Remove button then Remove a selected command
     *
     *   @param e ActionEvent
     */
	public void jButtonRemove_actionPerformed(ActionEvent e)
	{
		if( jDTaM2.getRowCount() == 0 ){
			return;
		}

		int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if ( rowNo < 0 ){
			// Nothing selected
			return;
		}

		jDTaM2.removeRow( rowNo );

		if( jDTaM2.getRowCount() > 0 ){
			// After removing the last row, the selection moves to the new last row. Otherwise the
			// same index, now the next row, stays selected.
			if( rowNo >= jDTaM2.getRowCount() ){
				rowNo--;
			}
			jTable2.setRowSelectionInterval( rowNo, rowNo );
		}

		setButtons();
	}

    /**
     * <p><b>Summary of method:jButtonEdit_actionPerformed</b><br>
     * Select Edit button then Edit a selected command
     *
     *   @param e ActionEvent
     */
	public void jButtonEdit_actionPerformed(ActionEvent e)
	{
		if( jDTaM2.getRowCount() == 0 ){
			return;
		}

		int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if ( rowNo < 0 ){
			// Nothing selected
			return;
		}

		PropClusMailReportEditEditAdd dlg = new PropClusMailReportEditEditAdd(
				this, clpHead, jDTaM2.getValueAt(rowNo, 0).toString() );

		clpHead.showDialog( this, dlg );

		if ( dlg.isChanged() ) {
			jDTaM2.setValueAt( dlg.getText(), rowNo, 0 );
			Object[] row = { null };
		}
	}


	private boolean isRegistered()
	{
		for( int i = 0; i < parentTable.getRowCount(); i++ ){
			// The duplicate check compares the module type untrimmed and the event ID trimmed
			// against parent columns 0 and 1. It relies on the focusLost trims done just before in
			// jButtonOk_actionPerformed.
			if( jTextField2.getText().toString().equals( parentTable.getValueAt(i, 0) ) &&
				jTextField1.getText().trim().equals( parentTable.getValueAt(i, 1) ) ) {
				return true;
			}
		}

		return false;
	}

	class JTable2 extends JTable
	{
		  /**
		   * Column 0 reports Boolean.class, so the send column is rendered and edited as a check
		   * box. Only column 0 is editable in jDTaM1.
		   */
		  JTable2(DefaultTableModel dtm)
		  {
			  super(dtm);
		  }

		  public Class getColumnClass(int column)
		  {
			if ( column == 0 ){
				return Boolean.class;
			}
			return super.getColumnClass(column);
		  }
	}
}
