/*
 * Builds a Swing settings panel, driven by a host through CalnotiaPlugIF, that edits the cluster
 * mail-report settings: the mail charset (typed into the editable combo's editor field), the send
 * timeout, the subject-encode flag and an ordered list of SMTP servers. openCB must run before
 * anything else, because it stores the head and apply button and then calls init, which reads
 * policy limits, loads values through valueSet and takes snapshots of them. Edits enable the apply
 * button unless in wizard mode. applyBeforeCB validates the fields, applyCB writes them through
 * setCfgData and takes a new snapshot, dataReload goes back to the last snapshot, and dataReset
 * adopts the current state as the snapshot. The table model jDTaM1 and the list arrayMsgs are tied
 * to each other only by matching priority strings.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaDataClusSmtpSv;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * The Property Detail Edit Panel
 */
public class TabClusMailReportTuneParam extends JPanel implements CalnotiaPlugIF
{
		/**
		 * Builds the layout only, with wizard left false; no data is loaded until openCB calls
		 * init.
		 */
		public TabClusMailReportTuneParam()
		{
				try {
						jbInit();
				} catch(Exception e) {
						e.printStackTrace();
				}
		}
		/**
		 * Stays null until the first openCB, which treats null as "not yet initialized".
		 */
		private JButton applyBtn			= null;			// Information of OK/Apply button

		private CalnotiaHead	clpHead			= null;			// base information

		/**
		 * Upper bound on table rows while Add is enabled; init reads it from policy and uses 1
		 * when the policy has no value.
		 */
		private int maxSv = (int)1;
		/**
		 * When true, edits never enable applyBtn, applyCB writes nothing, and init loads policy
		 * defaults instead of the current configuration.
		 */
		private boolean wizard 				= false;
		/**
		 * Last loaded or applied texts of the charset and timeout fields; caret updates compare
		 * against them, focus loss puts them back into an emptied field, and dataReload restores
		 * them.
		 */
		private String textFieldBK1 = null;
		private String textFieldBK2 = null;
		private boolean jCheckBox1BK = false;

		/**
		 * Cleared at the end of the first init; jCheckBox1_actionPerformed ignores events while it
		 * is still true.
		 */
		private boolean isFirst = true;

		/** cfgFile Paths */

		private String						pathSmtpS = "cluster/mail/smtp/";

		private String						 pathCharset =  pathSmtpS+"charset";		// Mail Charset
		/**
		 * Policy value holding a comma-separated list of charset candidates for the combo box.
		 */
		private String						 pathCharsetList =  pathSmtpS+"charsetlist";		// Mail Charset candidates

		private String						 pathTimeout =  pathSmtpS+"timeout";		// Mail Report Timeout(Sec.)
		/**
		 * applyBeforeCB rejects timeouts outside this inclusive range of 1 to 999.
		 */
		private static final  int 					  CLP_TIMEOUT_MIN = 1;		// Minimum
		private static final  int 					  CLP_TIMEOUT_MAX = 999;		// Maximum

		private String						 pathSubencode =  pathSmtpS+"subencode";		// Subject Encode

		/**
		 * Written to pathSubencode as "1" or "0"; valueSet treats any value other than 1 as off.
		 */
		private static final  int 					  CLP_SUBENCODE_ON = 1;		// On
		private static final  int 					  CLP_SUBENCODE_OFF = 0;		// Off

		/**
		 * Policy value read into maxSv.
		 */
		private String						 pathMaxSv =  pathSmtpS+"maxsrv";		// Max SMTP servers

		//Smtp Server Array List
		ArrayList arrayMsgs = null;
		/**
		 * Snapshot of arrayMsgs taken at load and after each apply. It holds the same element
		 * objects, not copies; their sPriority values are kept in arrayMsgsPrioBK so that changes
		 * made in place by Remove, Up and Down can be put back.
		 */
		ArrayList arrayMsgsBK = null;
		/**
		 * Parallel to arrayMsgsBK: index i holds the priority that element i had at snapshot time.
		 * It is reallocated only when arrayMsgs is not empty.
		 */
		String[] arrayMsgsPrioBK = null;

		////////////////////////////////////////////////////////////////////////////
		/** User Define Parts For View**/
		////////////////////////////////////////////////////////////////////////////
		private BorderLayout borderLayout1 = new BorderLayout();
		private JPanel jPanel1 = new JPanel();
		private JPanel jPanel6 = new JPanel();
		private JButton jButtonInit = new JButton();
		private FlowLayout flowLayout1 = new FlowLayout();
		private GridLayout gridLayout1 = new GridLayout();
		private JPanel jPanel9 = new JPanel();
		private JPanel jPanel7 = new JPanel();
		private JPanel jPanel12 = new JPanel();
		private JLabel jLabelSendMailTimeoutSec = new JLabel();
	    public JTextField jTextField2 = new JTextField();
		private JLabel jLabelSendMailTimeout = new JLabel();
		private BorderLayout borderLayout3 = new BorderLayout();
		private BorderLayout borderLayout5 = new BorderLayout();
		private Border border1;
		private Border border2;
		private Border border3;
		JPanel jPanel2 = new JPanel();
		JLabel jLabelMailCharaset = new JLabel();
		BorderLayout borderLayout4 = new BorderLayout();
		JComboBox jComboBox1 = new JComboBox();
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
		JButton jButtonUp = new JButton();
		JButton jButtonDown = new JButton();
		JPanel jPanel3 = new JPanel();
		JLabel jLabelSmtpServerList = new JLabel();
		BorderLayout borderLayout2 = new BorderLayout();

		// クラス固有
		private String[] colName = {"Priority","SMTP Server"};

		/**
		 * Cells are read-only, so the buttons are the only way to change rows; column 0 holds the
		 * priority string and column 1 the server.
		 */
		public DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0){ public boolean isCellEditable(int row, int column)
		{ return false; } };

		JTable jTable1 = new JTable(jDTaM1);
		JCheckBox jCheckBox1 = new JCheckBox();
		/**
		 * The combo's editor component, so this field holds the charset text; its text is what
		 * gets validated and saved, not the combo's selected item.
		 */
		public JTextField jTextField1 = (JTextField)jComboBox1.getEditor().getEditorComponent();
		FlowLayout flowLayout2 = new FlowLayout();
		Border border4 = BorderFactory.createEmptyBorder(0, 10, 0, 10);

		/**
		 * Same as the no-argument constructor, except that wizard mode is recorded before the
		 * layout is built.
		 */
		public TabClusMailReportTuneParam(boolean wiz)
		{
				super();
				wizard	= wiz;

				try {
						jbInit();
				} catch(Exception e) {
						e.printStackTrace();
				}
		}

		/**
		 *  Initialize(L&F)
		 */
		private void jbInit() throws Exception
		{
				// Empty borders that only add padding around the top grid, the button column and
				// the Up/Down group.
				border1 = BorderFactory.createEmptyBorder(5,10,0,10);
				border2 = BorderFactory.createEmptyBorder(0,5,0,0);
				border3 = BorderFactory.createEmptyBorder(0,0,0,10);
				this.setLayout(borderLayout1);
				jPanel1.setLayout(gridLayout1);
				jButtonInit.setText("Initialize(I)");
				jButtonInit.addActionListener(
						new java.awt.event.ActionListener() {
								public void actionPerformed(ActionEvent e) {
										jButtonInit_actionPerformed(e);
								}
						}
				);
				jPanel6.setLayout(flowLayout1);
				flowLayout1.setAlignment(FlowLayout.RIGHT);
				gridLayout1.setColumns(1);
				gridLayout1.setRows(4);
				gridLayout1.setVgap(5);
				jLabelSendMailTimeoutSec.setPreferredSize(new Dimension(32, 15));
				jLabelSendMailTimeoutSec.setText("sec");
				jTextField2.setPreferredSize(new Dimension(40, 20));
				jTextField2.setHorizontalAlignment(JTextField.RIGHT);
				jTextField2.addFocusListener(
					new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							jTextField2_focusLost(e);
						}
					}
				);
				jTextField2.addCaretListener(
					new CaretListener() {
						public void caretUpdate(CaretEvent e) {
							jTextField2_caretUpdate(e);
						}
					}
				);

				jLabelSendMailTimeout.setLabelFor(jTextField2);
				jLabelSendMailTimeout.setText("Send Mail Timeout(S)");
				jPanel7.setLayout(borderLayout3);
				jPanel9.setLayout(borderLayout5);

				jLabelMailCharaset.setPreferredSize(new Dimension(256, 15));
				jLabelMailCharaset.setLabelFor(jComboBox1);
				jLabelMailCharaset.setText("Mail Charaset(M)");
				jPanel2.setLayout(borderLayout4);
				jComboBox1.setPreferredSize(new Dimension(187, 19));
				jComboBox1.setEditable(true);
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
				jButtonAdd.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e){
							jButtonAdd_actionPerformed(e);
						}
					}
				);
				jButtonRemove.setText("Remove(R)");
				jButtonRemove.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e){
							jButtonRemove_actionPerformed(e);
						}
					}
				);
				jButtonEdit.setText("Edit(E)");
				jButtonEdit.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e){
							jButtonEdit_actionPerformed(e);
						}
					}
				);
				jButtonUp.setText("Up(U)");
				jButtonUp.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e){
							jButtonUp_actionPerformed(e);
						}
					}
				);
				jButtonDown.setText("Down(O)");
				jButtonDown.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e){
							jButtonDown_actionPerformed(e);
						}
					}
				);
				// With auto-resize off, columns keep their own widths and the scroll pane scrolls
				// sideways instead of squeezing them.
				jTable1.setAutoResizeMode(jTable1.AUTO_RESIZE_OFF);
				jPanel1.setBorder(border1);
				jPanel8.setBorder(border4);
				jPanel10.setBorder(border2);
				jPanel14.setBorder(border3);
				jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
				jCheckBox1.setText("Subject Encode(S)");
				jCheckBox1.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e){
							jCheckBox1_actionPerformed(e);
						}
					}
				);
				// The listeners are attached to the editor field rather than the combo, so typed
				// text is tracked in the same way as jTextField2.
				jTextField1.addCaretListener(
					new CaretListener() {
						public void caretUpdate(CaretEvent e) {
							jTextField1_caretUpdate(e);
						}
					}
				);
				jTextField1.addFocusListener(
					new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							jTextField1_focusLost(e);
						}
					}
				);
				jTextField1.addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e){
						jTextField1_keyReleased(e);
					}
				});

				jPanel2.setPreferredSize(new Dimension(278, 21));
				jPanel7.setPreferredSize(new Dimension(188, 21));
				jPanel12.setBorder(null);
				jPanel12.setLayout(flowLayout2);
				flowLayout2.setAlignment(FlowLayout.RIGHT);
				flowLayout2.setHgap(5);
				flowLayout2.setVgap(0);
				jLabelSmtpServerList.setLabelFor(jTable1);
				jLabelSmtpServerList.setText("SMTP Server List");
				jPanel3.setLayout(borderLayout2);
				jPanel7.add(jLabelSendMailTimeout, BorderLayout.CENTER);
				jPanel7.add(jPanel12, BorderLayout.EAST);
				jPanel12.add(jTextField2, null);
				jPanel12.add(jLabelSendMailTimeoutSec, null);
				// Adds the four rows of gridLayout1 from top to bottom: charset, timeout,
				// subject-encode checkbox and the server-list label.
				jPanel1.add(jPanel2);
				jPanel1.add(jPanel7, null);
				jPanel1.add(jPanel9, null);
				jPanel1.add(jPanel3);
				this.add(jPanel6, BorderLayout.SOUTH);
				jPanel6.add(jButtonInit, null);
				this.add(jPanel1, BorderLayout.NORTH);
				this.add(jPanel8, BorderLayout.CENTER);
				jScrollPane1.getViewport().add(jTable1);
				jPanel10.add(jPanel14, BorderLayout.SOUTH);
				jPanel14.add(jButtonUp, null);
				jPanel14.add(jButtonDown, null);
				jPanel13.add(jButtonAdd, null);
				jPanel13.add(jButtonRemove, null);
				jPanel13.add(jButtonEdit, null);
				jPanel10.add(jPanel13, BorderLayout.NORTH);
				jPanel8.add(jScrollPane1, BorderLayout.CENTER);
				jPanel8.add(jPanel10, BorderLayout.EAST);
				jPanel9.add(jCheckBox1, BorderLayout.WEST);
				jPanel2.add(jLabelMailCharaset, BorderLayout.WEST);
				jPanel2.add(jComboBox1, BorderLayout.CENTER);
				jPanel3.add(jLabelSmtpServerList, BorderLayout.CENTER);
		}

		/**
		 *  Initialize(Data)
		 */
		private void init()
		{
				// Applies localized texts from the head's bundle, keyed by class name and
				// component name, replacing the English defaults set in jbInit.
				ResourceBundle rb = clpHead.getI18N();
				CalnotiaI18N.setBundle(jLabelMailCharaset, rb, getClass().toString(), "jLabelMailCharaset");
				CalnotiaI18N.setBundle(jLabelSendMailTimeout, rb, getClass().toString(), "jLabelSendMailTimeout");
				CalnotiaI18N.setBundle(jLabelSendMailTimeoutSec, rb, getClass().toString(), "jLabelSendMailTimeoutSec");
				CalnotiaI18N.setBundle(jCheckBox1, rb, getClass().toString(), "jCheckBox1");
				CalnotiaI18N.setBundle(jLabelSmtpServerList, rb, getClass().toString(), "jLabelSmtpServerList");
				CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
				CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
				CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
				CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
				CalnotiaI18N.setBundle(jButtonUp, rb, getClass().toString(), "jButtonUp");
				CalnotiaI18N.setBundle(jButtonDown, rb, getClass().toString(), "jButtonDown");
				CalnotiaI18N.setBundle(jButtonInit, rb, getClass().toString(), "jButtonInit");

				//Input format
				jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 127));			// format char
				// The documents are installed before valueSet fills the fields, so loaded text
				// passes through these input formats as well.
				jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));			// format char

				CalnotiaCfgClus clus = clpHead.getCfgCluster();

				// A missing candidate list falls back to a single charset and is logged at level
				// 1.
				String methodList = clus.getPolicyProperty(pathCharsetList);
				if (methodList == null){

					methodList = "ISO-2022-jp";
					clpHead.LOG(1,"Parameter can't find from policy : "+pathCharsetList);
				}
				// Splits on commas and trims each token; for example "UTF-8, ISO-2022-JP" gives
				// two items. StringTokenizer skips empty tokens between consecutive commas.
				StringTokenizer st = new StringTokenizer(methodList, ",");

				int methodNum = st.countTokens();
				for (int iSt = 0; iSt < methodNum; iSt ++){
					jComboBox1.addItem(st.nextToken().trim());
				}

				// Max Smtp Server
				String strMaxSv = clus.getPolicyProperty(pathMaxSv);
				if (strMaxSv == null){

					strMaxSv = "1";
					clpHead.LOG(1,"Parameter can't find from policy : "+pathMaxSv);
				}
				// A non-numeric policy value makes parseInt throw NumberFormatException, which
				// propagates out of init and openCB.
				maxSv = Integer.parseInt(strMaxSv);

				// Both lists are created here, so valueSet, setTable and the button handlers need
				// init to have run first.
				arrayMsgs = new ArrayList();
				arrayMsgsBK = new ArrayList();

				// In wizard mode this loads policy defaults with an empty charset and no servers;
				// otherwise it loads the current configuration.
				valueSet(wizard);

				// The snapshots are taken after loading, so the caret comparison and dataReload
				// start from the loaded values.
				textFieldBK1	= jTextField1.getText();
				textFieldBK2	= jTextField2.getText();
				jCheckBox1BK = jCheckBox1.isSelected();

				setArrayMsgsToBK();
		}

		////////////////////////////////////////////////////////////////////////////
		/** Define Method(CalnotiaPlugIF) **/
		////////////////////////////////////////////////////////////////////////////
		/**
		 * open call back
		 */
		public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
		{
				// Initialize only on the first open
				if (applyBtn == null){

						// base information
						applyBtn		= btn;
						// head must be set before init, which reads configuration and i18n through
						// it; later opens keep the first button and head and ignore the new
						// arguments.
						clpHead	= head;
						init();
						// initialization finished
						isFirst = false;
				}
		}

		/**
		 * Apply Before call back<br>
		 *	true then contine apply process
		 */
		public boolean applyBeforeCB()
		{
		    /** Lose focus from text field **/
		  	jTextField1_focusLost(null);
		    // Running both focus-lost handlers trims the fields and refills an emptied one from
		    // its snapshot. In wizard mode the charset snapshot is empty, so an empty charset
		    // still reaches the check below.
		    jTextField2_focusLost(null);

		    // If CalnotiaUtil.checkNumeric reports failure, apply stops here.
		    if(!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), jTextField2)){

		      return false;
		    }
		    // An empty or blank charset stops apply after the message is shown with the charset
		    // label.
		    if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0){
				WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(wizard, this), CalnotiaHead.getLabelForMsg(jLabelMailCharaset.getText()), 19);
				return false;
		    }

		    //Range Check
		    if(Integer.parseInt(jTextField2.getText()) < CLP_TIMEOUT_MIN ||
		       Integer.parseInt(jTextField2.getText()) > CLP_TIMEOUT_MAX){

		      // Reached only after checkNumeric has passed, so parseInt gets a number; for example
		      // "0" is rejected and "120" is accepted. The message receives the minimum, the
		      // maximum and the timeout label.
		      String[] replace = { String.valueOf(CLP_TIMEOUT_MIN),
		                           String.valueOf(CLP_TIMEOUT_MAX),
		                           CalnotiaHead.getLabelForMsg(jLabelSendMailTimeout.getText())[0]};
		      WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(wizard, this), replace, 35);
		      return false;
		    }

		    return true;
		}

		/**
		 * Apply call back
		 */
		public void applyCB()
		{
				// setCfgData ignores both of its arguments.
				if(!wizard) setCfgData(null,null);
		}

		/**
		 * Close call back<br>
		 *	true then contine apply process
		 */
		public boolean closeCB()
		{
				return true;
		}

		/**
		 * get Target Keys<br>
		 *	change font on group tree<br>
		 *	null then not use
		 */
		public String[] getTarget(){
				// Returning null tells the host that no group-tree keys are used.
				return null;
		}

		/**
		 * set focus
		 */
		public void setFocus(){
				// Puts focus on the charset editor field.
				jTextField1.requestFocusInWindow();
		}

		// Table Set
		private void setTable(){

				// Rebuilds the table from arrayMsgs in list order, showing the sPriority stored in
				// each element, then selects the first row.
				WinTable.removeRowAll(jDTaM1);

				if(arrayMsgs == null || arrayMsgs.size() == 0) return;

				for (int i=0;i < arrayMsgs.size();i++){

					CalnotiaDataClusSmtpSv msg = (CalnotiaDataClusSmtpSv)arrayMsgs.get(i);

					String prio		= msg.sPriority;
					String smtpSv	= msg.sSMTPServer;

					String[] row = { prio,  smtpSv };
					WinTable.addRow(jDTaM1, row, 0, 0);
				}

				if (jDTaM1.getRowCount() > 0){
					jTable1.setRowSelectionInterval (0,0);
				}
		}

		/**
		 * Writes charset, timeout and subject encode to the cluster properties, refreshes the text
		 * snapshots, then hands the servers to setConfig in list order and takes a new server
		 * snapshot.
		 */
		public void setCfgData(String name, String type)
		{
				// cfgFile update(OK or Apply)

				CalnotiaCfgClus clus = clpHead.getCfgCluster();


				clus.setProperty(pathCharset, jTextField1.getText());
				clus.setProperty(pathTimeout, jTextField2.getText());

				int intSubjectEncode = 0;
				if (jCheckBox1.isSelected()){
					intSubjectEncode = CLP_SUBENCODE_ON;
				}else{
					intSubjectEncode = CLP_SUBENCODE_OFF;
				}
				clus.setProperty(pathSubencode, Integer.toString(intSubjectEncode));

				textFieldBK1	= jTextField1.getText();
				textFieldBK2	= jTextField2.getText();
				jCheckBox1BK = jCheckBox1.isSelected();

				// Copies the list into an array because setConfig takes an array.
				CalnotiaDataClusSmtpSv[] msgs = new CalnotiaDataClusSmtpSv[arrayMsgs.size()];

				for (int i=0;i < arrayMsgs.size();i++){
					msgs[i] = (CalnotiaDataClusSmtpSv)arrayMsgs.get(i);
				}

				CalnotiaDataClusSmtpSv.setConfig(clpHead, msgs);

				// After this, dataReload returns to the state that was just applied rather than
				// the state at load.
				setArrayMsgsToBK();
		}

		void jTextField1_caretUpdate(CaretEvent e)
		{
			// Compares against the snapshot of the charset field.
			jTextFields_caretUpdate(jTextField1, textFieldBK1);
		}

	  void jTextField2_caretUpdate(CaretEvent e)
	  {
	    jTextFields_caretUpdate(jTextField2, textFieldBK2);
	  }

		/** TextField Caret Listener **/
		void jTextFields_caretUpdate(JTextField tf, String tfBK)
		{

        /** ignore if not textfield has no focus **/
        if(!tf.isFocusOwner()) return;
		// Changes made while the field lacks focus, such as setText from valueSet or dataReload,
		// are ignored. The apply button is enabled as soon as the text differs from the snapshot
		// and is not disabled again if the text returns to it.
		if(!wizard && !tf.getText().equals(tfBK)) applyBtn.setEnabled(true);
		}

		/** TextField1 Focus Lost **/
		void jTextField1_focusLost(FocusEvent e)
		{
		  jTextFields_focusLost(jTextField1, textFieldBK1);
		}

		/** TextField2 Focus Lost **/
	    void jTextField2_focusLost(FocusEvent e)
	    {
	      jTextFields_focusLost(jTextField2, textFieldBK2);
	    }

	    /** TextField Focus Lost: trim, restore backup when empty **/
	    void jTextFields_focusLost(JTextField tf, String tfBK)
	    {
	      // Trims the text and puts the snapshot back if nothing is left; for example "  30 "
	      // becomes "30" and "   " becomes the snapshot value. The event argument is not used, so
	      // applyBeforeCB passes null.
	      tf.setText(tf.getText().trim());
	      if(tf.getText().length() ==0)
	      tf.setText(tfBK);
	    }

		public void jTextField1_keyReleased(KeyEvent e){
		}

		/**
		 * Any click outside wizard mode enables apply, even one that puts the box back to its
		 * snapshot state.
		 */
		public void jCheckBox1_actionPerformed(ActionEvent e){

			// Ignore events fired during initialization
			if (isFirst){ return;}

		 	if (!wizard){
		 		applyBtn.setEnabled(true);
		 	}
		}


	// SMTP Server Definition Add Button Push

	void jButtonAdd_actionPerformed(ActionEvent e)
	{

		// The edit dialog is owned by the host dialog that contains this panel.
		Dialog owner = clpHead.getOwnerDialog(this);

		CalnotiaDataClusSmtpSv msg = new CalnotiaDataClusSmtpSv(clpHead);

		// The dialog edits a fresh element; after OK, getDataMessage supplies the result.
		PropClusMailReportTurnEdit dlg = new PropClusMailReportTurnEdit(owner, clpHead, msg);
		clpHead.showDialog(owner, dlg);

		if (dlg.isOK()){
		    // if user touchs OK button

		    clpHead.LOG(4,"add action");

		    /** get message data **/
		    msg = dlg.getDataMessage();

			// A new server always goes last; for example, with 2 rows it gets priority "3" and is
			// appended to both the table and the list.
			msg.sPriority = Integer.toString(jDTaM1.getRowCount() + 1);

			String prio		= msg.sPriority;
			String smtpSv	= msg.sSMTPServer;

			String[] row = { prio,  smtpSv };
			WinTable.addRow(jDTaM1, row, 0, 0);

			arrayMsgs.add(msg);

			if(!wizard)applyBtn.setEnabled(true);

			// first line
			if (jDTaM1.getRowCount() == 1){
				jTable1.setRowSelectionInterval (0,0);
			}

			// Once the row count reaches maxSv, this disables Add.
			setEnableDisableAdd();

		}
	}

	// SMTP Server Definition Remove Button Push
	void jButtonRemove_actionPerformed(ActionEvent e)
	{
		if (jDTaM1.getRowCount() == 0) {
				return;
		}

		// -1 means no row is selected.
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();

		if(rowNo < 0) return;

		int delIndex = -1;

		// The list element is found by its priority string, not by row index, because Up and Down
		// swap priorities without reordering arrayMsgs.
		String prio = jDTaM1.getValueAt(rowNo,0).toString();

		// delete from ArrayList, shift following priorities
		for (int i=0;i < arrayMsgs.size();i++){

			CalnotiaDataClusSmtpSv tmp = (CalnotiaDataClusSmtpSv)arrayMsgs.get(i);

			// This requires exactly one element to carry the selected priority. For example, with
			// priorities 1, 2, 3 and "2" removed, the "2" element is marked and "3" becomes "2".
			if (tmp.sPriority.equals(prio)){

				delIndex = i;

			} else {

				if(Integer.parseInt(tmp.sPriority) > Integer.parseInt(prio)){
					tmp.sPriority = Integer.toString(Integer.parseInt(tmp.sPriority) - 1);
				}

			}
		}
		arrayMsgs.remove(delIndex);

		// renumber following rows
		jDTaM1.removeRow(rowNo);
		// Mirrors the list change: the rows below the removed one move up and their column-0
		// priorities drop by one.
		for(int i = rowNo; i < jDTaM1.getRowCount(); i++) {
		int ifNoInt = Integer.parseInt(jDTaM1.getValueAt(i,0).toString());
		jDTaM1.setValueAt(Integer.toString(ifNoInt - 1),i,0);
		}
		// repaint active line
		if(jDTaM1.getRowCount() > 0) {
			// If the last row was removed, the new last row is selected instead.
			if(rowNo >= jDTaM1.getRowCount()) {
				rowNo--;
			}
			jTable1.setRowSelectionInterval(rowNo,rowNo);
		}

		if (!wizard){
			applyBtn.setEnabled(true);
		}

		setEnableDisableAdd();
	}

	// SMTP Server Definition Edit Button Push
	void jButtonEdit_actionPerformed(ActionEvent e)
	{
		if (jDTaM1.getRowCount() == 0) {
				return;
		}

		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();

		if(rowNo < 0) return;

		String prio = jDTaM1.getValueAt(rowNo,0).toString();

		CalnotiaDataClusSmtpSv msg 	= null;
		// The loop stops at the element whose priority matches the selected row.
		int 	selArrayNo	= 0;

		for (int i=0;i < arrayMsgs.size();i++){

			msg = (CalnotiaDataClusSmtpSv)arrayMsgs.get(i);

			if (msg.sPriority.equals(prio)){
				selArrayNo = i;
				break;
			}
		}

		Dialog owner = clpHead.getOwnerDialog(this);

		PropClusMailReportTurnEdit dlg = new PropClusMailReportTurnEdit(owner, clpHead, msg);
		clpHead.showDialog(owner, dlg);

		if (dlg.isOK()){
			// if user touchs OK button(Apply button)

			arrayMsgs.remove(selArrayNo);

			msg = dlg.getDataMessage();
			msg.sPriority = prio;
			arrayMsgs.add(selArrayNo, msg);

			jDTaM1.setValueAt(msg.sSMTPServer,rowNo,1);

			if(!wizard)applyBtn.setEnabled(true);

		}
	}

	// value UP
	void jButtonUp_actionPerformed(ActionEvent e)
	{
		if (jDTaM1.getRowCount() == 0) {
				return;
		}

		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();

  		// rowNo <= 0 covers both no selection (-1) and the top row.
  		if (rowNo <= 0) {
  				// if top line
			return;
  		}

		// swap priorities with the line above
		String prio = jDTaM1.getValueAt(rowNo,0).toString();

		CalnotiaDataClusSmtpSv msg = null;

		boolean changeCurrentRow = false;
		boolean changeCurrentUpRow = false;

		// The loop stops once both elements are found, and each branch fires at most once. For
		// example, with "3" selected, element "3" becomes "2" and element "2" becomes "3", in
		// whichever order they appear in the list.
		for (int i=0;i < arrayMsgs.size() && (changeCurrentRow == false || changeCurrentUpRow == false);i++){

			msg = (CalnotiaDataClusSmtpSv)arrayMsgs.get(i);

			// priority update
			if (changeCurrentRow == false && msg.sPriority.equals(prio)){

				msg.sPriority = String.valueOf(Integer.parseInt(prio) - 1);

				changeCurrentRow = true;

			} else if (changeCurrentUpRow == false && msg.sPriority.equals(String.valueOf((Integer.parseInt(prio) - 1)))){

				msg.sPriority = prio;

				changeCurrentUpRow = true;
			}
		}

  		// Only the server column is swapped; column 0 stays with its row, because priorities
  		// follow row position.
  		String tmpType = jDTaM1.getValueAt(rowNo,1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo - 1,1).toString(),rowNo,1);
		jDTaM1.setValueAt(tmpType, rowNo - 1, 1);

		// select New line
		jTable1.setRowSelectionInterval(rowNo - 1,rowNo - 1);

		if (!wizard) {
				applyBtn.setEnabled(true);
		}
	}

	// value DOWN
	void jButtonDown_actionPerformed(ActionEvent e)
	{
		if (jDTaM1.getRowCount() == 0) {
				return;
		}

		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();

  		// Ends when nothing is selected or the last row is selected.
  		if (rowNo < 0 || rowNo == jDTaM1.getRowCount() - 1) {
				return;
  		}

		// swap priorities with the line below
		String prio = jDTaM1.getValueAt(rowNo,0).toString();

		CalnotiaDataClusSmtpSv msg = null;

		boolean changeCurrentRow = false;
		boolean changeCurrentDownRow = false;

		for (int i=0;i < arrayMsgs.size() && (changeCurrentRow == false || changeCurrentDownRow == false);i++){

			msg = (CalnotiaDataClusSmtpSv)arrayMsgs.get(i);

			// priority update
			if (changeCurrentRow == false && msg.sPriority.equals(prio)){

				// Same as Up but toward the row below; for example, with "2" selected, element "2"
				// becomes "3" and element "3" becomes "2".
				msg.sPriority = String.valueOf(Integer.parseInt(prio) + 1);

				changeCurrentRow = true;

			} else if (changeCurrentDownRow == false && msg.sPriority.equals(String.valueOf((Integer.parseInt(prio) + 1)))){

				msg.sPriority = prio;

				changeCurrentDownRow = true;
			}
		}

  		String tmpType = jDTaM1.getValueAt(rowNo,1).toString();
		jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo + 1,1).toString(),rowNo, 1);
		jDTaM1.setValueAt(tmpType, rowNo + 1, 1);

		// select New line
		jTable1.setRowSelectionInterval(rowNo + 1,rowNo + 1);

		if (!wizard) {
				applyBtn.setEnabled(true);
		}
	}

  // Initialize button: reset to policy defaults
  void jButtonInit_actionPerformed(ActionEvent e)
  {
      // Records the visible state, then loads policy defaults in both modes, which empties the
      // charset and the server list.
      String jTextField1Bk = jTextField1.getText();
      String jTextField2Bk = jTextField2.getText();
      boolean isCheckBox1Checked = jCheckBox1.isSelected();
      int tableRowCount = jDTaM1.getRowCount();

      valueSet(true);

      // In wizard mode the defaults are loaded but apply is never enabled.
      if (wizard) { return;}

      // Apply is enabled only if something visible changed; the table is compared by row count
      // only.
      if (jTextField1Bk.equals(jTextField1.getText()) &&
  	      jTextField2Bk.equals(jTextField2.getText()) &&
  	      isCheckBox1Checked == jCheckBox1.isSelected() &&
  	      tableRowCount == jDTaM1.getRowCount() ){ return;}


      applyBtn.setEnabled(true);
  }

  /**
   * With true it loads policy defaults, an empty charset and an empty server list; with false it
   * loads current properties and appends the configured servers. The false branch does not clear
   * arrayMsgs and is only reached from init, where the list is new.
   */
  void valueSet(boolean booleanWizard){

	  CalnotiaCfgClus clus = clpHead.getCfgCluster();
	  int intSubjectEncode = 0;

	    if(booleanWizard){

	      jTextField1.setText("");
	      jTextField2.setText(clus.getPolicyProperty(pathTimeout));
	      // Subject encode is on only when the parsed value equals CLP_SUBENCODE_ON; any other
	      // number means off.
	      intSubjectEncode = Integer.parseInt(clus.getPolicyProperty(pathSubencode));
	      // Clears the combo selection to match the emptied editor text.
	      jComboBox1.setSelectedIndex(-1);
	      arrayMsgs.clear();

	    }else{

	      jTextField1.setText(clus.getProperty(pathCharset));
	      jTextField2.setText(clus.getProperty(pathTimeout));
	      intSubjectEncode = Integer.parseInt(clus.getProperty(pathSubencode));

			jComboBox1.setSelectedItem(jTextField1.getText());

	      CalnotiaDataClusSmtpSv[] msgs = CalnotiaDataClusSmtpSv.getConfig(clpHead);
	      if(msgs != null){
	        for(int i=0; i<msgs.length; i++){
	          arrayMsgs.add(msgs[i]);
	        }
	      }
	    }

	    if (intSubjectEncode == CLP_SUBENCODE_ON){
	      // Subject Encode ON
	      jCheckBox1.setSelected(true);

	    }else{
	      // Subject Encode OFF
	      jCheckBox1.setSelected(false);
	    }

	    // SMTP Server Table Set
	    setTable();
	    setEnableDisableAdd();
	}

	void setArrayMsgsToBK(){

		// With an empty list only the clear runs, and arrayMsgsPrioBK keeps its old contents;
		// setBKToArrayMsgs then sees an empty backup and never reads them.
		arrayMsgsBK.clear();

		if(arrayMsgs == null || arrayMsgs.size() == 0) return;

		arrayMsgsBK = new ArrayList(arrayMsgs.size());
		arrayMsgsPrioBK = new String[arrayMsgs.size()];

		for (int i=0;i < arrayMsgs.size();i++){

			arrayMsgsBK.add(arrayMsgs.get(i));
			arrayMsgsPrioBK[i] = ((CalnotiaDataClusSmtpSv)arrayMsgs.get(i)).sPriority;
		}

	 }

	/**
	 * Rebuilds arrayMsgs from the snapshot references and writes the saved priorities back onto
	 * them, undoing renumbering by Remove, Up and Down. Elements added since the snapshot are
	 * dropped, and elements replaced by Edit come back as their snapshot objects.
	 */
	void setBKToArrayMsgs(){
		arrayMsgs.clear();

		if(arrayMsgsBK == null || arrayMsgsBK.size() == 0) return;

		arrayMsgs = new ArrayList(arrayMsgsBK.size());

		for (int i=0;i < arrayMsgsBK.size();i++){

			arrayMsgs.add(arrayMsgsBK.get(i));
			((CalnotiaDataClusSmtpSv)arrayMsgsBK.get(i)).sPriority = arrayMsgsPrioBK[i];
		}
	}

	void setEnableDisableAdd(){
		boolean flg = false;
		// For example, with maxSv 1 Add is enabled only while the table is empty.
		if ( jDTaM1.getRowCount() < maxSv)		flg = true;
		jButtonAdd.setEnabled(flg);
	}

	public void dataReload()
	{
	    // Goes back to the last snapshot, from init or from the last apply or dataReset, without
	    // touching the configuration.
	    jTextField1.setText(textFieldBK1);
	    jTextField2.setText(textFieldBK2);
	    jCheckBox1.setSelected(jCheckBox1BK);

	    setBKToArrayMsgs();

	    setTable();
	    setEnableDisableAdd();
	}

	public void dataReset()
	{
	    // Adopts the current field, checkbox and server state as the new baseline without writing
	    // any configuration.
	    textFieldBK1 = jTextField1.getText();
	    textFieldBK2 = jTextField2.getText();
	    jCheckBox1BK = jCheckBox1.isSelected();

	    setArrayMsgsToBK();

	}
}
