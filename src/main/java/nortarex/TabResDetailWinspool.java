/*
 * A Swing panel that a host drives through CalnotiaPlugIF to edit three string properties of one
 * resource: printer name, spool directory and partition, each kept in a CalnotiaCfgRes under a
 * "parameters/" path. The host calls openCB first; its first call stores the apply button and head
 * and runs init, which loads the stored values or, in wizard mode, blanks them. applyBeforeCB then
 * tidies the fields and checks the partition, and applyCB writes them back. The BK fields keep the
 * last loaded or saved texts, so edits enable Apply, and in wizard mode applyCB also creates a
 * linked "spoolw" monitor.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import dalberen.TabMonResParamWinspoolw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabResDetailWinspool extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelPrinterName = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border1;
    private JLabel jLabelSpoolDirectory = new JLabel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JTextField jTextField3 = new JTextField();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabelPartition = new JLabel();
    private BorderLayout borderLayout6 = new BorderLayout();
    /**
     * Drive letters C: to Z:, 24 entries. The combo is made editable, so any other text can still
     * be typed.
     */
    private String[] partitionLetters = { "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:", "K:", "L:", "M:", "N:", "O:", "P:","Q:", "R:", "S:", "T:", "U:", "V:", "W:", "X:", "Y:", "Z:" };
	private JComboBox jComboBoxPartition = new JComboBox(partitionLetters);	
	/**
	 * The combo's editor component. Partition text is read and written here rather than through
	 * the selected item, and the partition listeners attach to it.
	 */
	private JTextField jTextField2 = (JTextField)jComboBoxPartition.getEditor().getEditorComponent();
    /**
     * Stays true for the no-argument constructor. Only the (boolean, String) constructor can set
     * it to false, which turns on loading and restoring of stored values.
     */
    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private String pathPrinterName = "parameters/printername";
    private String pathPartition = "parameters/partition";
    private String pathDirectory = "parameters/directory";
    /**
     * Baselines holding the text each field had after init or the last applyCB; caret updates
     * compare against them outside wizard mode.
     */
    private String textFieldBK1 = "";
    private String textFieldBK3 = "";
    private String textFieldBK2 = "";
    /**
     * Owner for message dialogs: this panel in wizard mode, otherwise the dialog that clpHead
     * reports as owning it.
     */
    private Component parent;

    public TabResDetailWinspool(){
	try{
	    jbInit();
	}catch(Exception ex){
	    ex.printStackTrace();
	}
    }

    public TabResDetailWinspool(boolean wiz,String group){
	wizard = wiz;
	try {
	    jbInit();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Builds no widgets and leaves wizard true; it only sets what getTarget needs to read the
     * configuration.
     */
    public TabResDetailWinspool(CalnotiaHead head,String name ,String type){
	clpHead = head;
	resName = name;
	resType = type;
    }

    /**
     * Returns a one-element array holding the stored printer name, or null when that property is
     * absent. Needs clpHead, resName and resType to be set.
     */
    public String[] getTarget(){
	String[] ret = {null};
	CalnotiaCfgRes res =
	    new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
	String tmp = res.getProperty(pathPrinterName);
	if(tmp == null){
	    return null;
	}
	ret[0] = tmp;
   	return ret;
    }

    /**
     * Stacks four one-column grid rows at the top: a first row whose two labels get no text here,
     * then printer name, partition and spool directory, in the order the panels are added.
     */
    private void jbInit() throws Exception {
	border1 = BorderFactory.createEmptyBorder(5,10,5,10);
	this.setLayout(borderLayout1);
	jPanel1.setLayout(gridLayout1);
	gridLayout1.setColumns(1);
	gridLayout1.setRows(4);
	jLabel1.setPreferredSize(new Dimension(96, 17));
	jLabelPrinterName.setPreferredSize(new Dimension(178, 17));
	jLabelPrinterName.setLabelFor(jTextField1);
	jLabelPrinterName.setText("Printer Name(N)");
	jPanel2.setLayout(borderLayout2);
	jPanel3.setLayout(borderLayout3);
	jPanel2.setBorder(border1);
	jPanel3.setBorder(border1);
	jLabelSpoolDirectory.setPreferredSize(new Dimension(178, 17));
	jLabelSpoolDirectory.setLabelFor(jTextField3);
	jLabelSpoolDirectory.setText("Spool Directory(S)");
	jPanel5.setLayout(borderLayout5);
	jPanel5.setBorder(border1);
	jTextField3.setPreferredSize(new Dimension(57, 21));
	jLabelPartition.setPreferredSize(new Dimension(178, 17));
	jLabelPartition.setLabelFor(jComboBoxPartition);
	jLabelPartition.setText("Partition(P)");
	jPanel4.setLayout(borderLayout6);
	jPanel4.setBorder(border1);
	jTextField1.setText("");
	jComboBoxPartition.setEditable(true);	
	this.add(jPanel1, BorderLayout.NORTH);
	jPanel1.add(jPanel2, null);
	jPanel2.add(jLabel1, BorderLayout.WEST);
	jPanel2.add(jLabel2, BorderLayout.CENTER);
	jPanel1.add(jPanel3, null);
	jPanel3.add(jLabelPrinterName, BorderLayout.WEST);
	jPanel3.add(jTextField1, BorderLayout.CENTER);
	jPanel5.add(jLabelSpoolDirectory, BorderLayout.WEST);
	jPanel5.add(jTextField3, BorderLayout.CENTER);
	jPanel1.add(jPanel4, null);
	jPanel1.add(jPanel5, null);
	jPanel4.add(jLabelPartition, BorderLayout.WEST);
	jPanel4.add(jComboBoxPartition, BorderLayout.CENTER);

	// Each field gets a caret listener that updates the Apply button and a focus listener that
	// trims its text and may restore it.
	jTextField1.addCaretListener(new CaretListener() {
		public void caretUpdate(CaretEvent e) {
        jTextField1_caretUpdate(e);
    }});
	jTextField1.addFocusListener(new FocusAdapter() {
		public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
    }});
	jTextField3.addCaretListener(new CaretListener() {
		public void caretUpdate(CaretEvent e) {
        jTextField3_caretUpdate(e);
    }});
	jTextField3.addFocusListener(new FocusAdapter() {
		public void focusLost(FocusEvent e) {
        jTextField3_focusLost(e);
    }});
	jTextField2.addCaretListener(new CaretListener() {
		public void caretUpdate(CaretEvent e) {
        jTextField2_caretUpdate(e);
    }});
	jTextField2.addFocusListener(new FocusAdapter() {
		
		public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
    }});
	// Enter in the partition editor clicks the root pane's default button.
	jTextField2.addKeyListener(new KeyAdapter() {
		public void keyReleased(KeyEvent e) {
        jTextField2_keyReleased(e);
    }});	
    }

    /**
     * Needs clpHead set, so it runs from openCB and not from a constructor. Documents are replaced
     * before any text is set, because a new document drops the old text.
     */
    private void init() {
	ResourceBundle rb = clpHead.getI18N();
	CalnotiaI18N.setBundle(jLabelPrinterName, rb, getClass().toString(),
			      "jLabelPrinterName");
	CalnotiaI18N.setBundle(jLabelPartition, rb, getClass().toString(),
			      "jLabelPartition");
	CalnotiaI18N.setBundle(jLabelSpoolDirectory, rb, getClass().toString(),
			      "jLabelSpoolDirectory");
	jTextField1.setDocument(new CalnotiaTextFormat(null, 220));
	jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii,7));
	jTextField3.setDocument(new CalnotiaTextFormat(null, 244));
	CalnotiaCfgRes res =
	    new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
	if(wizard){
	    jTextField1.setText("");
	    jTextField3.setText("");
	    jTextField2.setText("");
	}else{
	    jTextField1.setText(res.getProperty(pathPrinterName));
	    jTextField3.setText(res.getProperty(pathDirectory));
	    jTextField2.setText(res.getProperty(pathPartition));	  
	}
	// Keeps the combo's selection in step with the text just put into its editor.
	jComboBoxPartition.setSelectedItem(jTextField2.getText());
	textFieldBK1 = jTextField1.getText();
	textFieldBK3 = jTextField3.getText();
	textFieldBK2 = jTextField2.getText();
	if(wizard){
	    parent = this;
	}else{
	    parent = clpHead.getOwnerDialog(this);

	}

    }

    /**
     * Name and type are updated on every call, but init runs only on the first one, the one that
     * finds applyBtn null, so later calls do not reload the fields.
     */
    public void openCB(JButton btn,
	       CalnotiaHead head,String name,
	       String type,String serverName)
    {
	resName = name;
	resType = type;
	if(applyBtn == null){
	    applyBtn = btn;
	    clpHead = head;
	    init();
	}
	if(wizard){
	    // In wizard mode Apply starts enabled only when all three fields already hold non-blank
	    // text.
	    applyBtn.setEnabled(checkInputData());
	    jTextField1.requestFocusInWindow();
	}
    }

    /**
     * Runs the focus-lost handlers first so the fields are trimmed and, outside wizard mode,
     * blanks are refilled from the configuration before checking. A partition rejected by the
     * ASCII check shows a message and returns false, which holds back the apply.
     */
    public boolean applyBeforeCB(){
	jTextField1_focusLost(null);
	jTextField2_focusLost(null);
	jTextField3_focusLost(null);
	if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField2.getText())) {
		WinMsgBox.showDialog(clpHead, 
				     parent,
				     clpHead.getTabTitle(wizard,this),
				     CalnotiaHead.getLabelForMsg(jLabelPartition.getText()),
				     18
			);
		return false;
	    }	

	return true;
    }

    /**
     * Writes all three fields, then resets the baselines so later caret updates measure changes
     * from the saved values.
     */
    public void applyCB(){
  	CalnotiaCfgRes res =
	    new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
	res.setProperty(pathPrinterName, jTextField1.getText());
	res.setProperty(pathDirectory, jTextField3.getText());
	res.setProperty(pathPartition, jTextField2.getText());
	textFieldBK1 = jTextField1.getText();
	textFieldBK3 = jTextField3.getText();
	textFieldBK2 = jTextField2.getText();

	if(wizard){
	    CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
	    String createMonType = "spoolw";
	    // The base monitor name is a cluster policy property keyed by this class. A null or empty
	    // result falls back to "spoolw".
	    String nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" +
		createMonType;
	    nm = cfgClus.getPolicyProperty(nm);
	    if(nm == null || nm.length() == 0){
		nm = createMonType;
	    }
	    // find the first unused monitor name suffix
	    int i;
	    // Counts up to the first free suffix. If spoolw1 and spoolw2 exist, i stops at 3 and the
	    // new monitor is spoolw3.
	    for(i = 1; cfgClus.isExistMonitor(nm+i); i++);
	    nm = nm + i;

	    cfgClus.createMonitor(nm,createMonType);
	    String cm = cfgClus.getCommentFromTypeMonitor(createMonType);
	    if(cm == null){ cm = ""; }
	    CalnotiaCfgMonRes cfgMon =
		new CalnotiaCfgMonRes(cfgClus,nm,createMonType);
	    // The new monitor gets an empty comment, and setRelation ties it to this resource.
	    cfgMon.setProperty("comment",""); 	    
	    TabMonResParamWinspoolw.setRelation(cfgClus,nm,resName);
	}
    }

     public boolean closeCB(){
	return true;
    }
    


    void jTextField1_focusLost(FocusEvent e) {
	jTextFields_focusLost(jTextField1,pathPrinterName);
    }    

    void jTextField3_focusLost(FocusEvent e) {
	jTextFields_focusLost(jTextField3,pathDirectory);
    }

    void jTextField2_focusLost(FocusEvent e) {
	jTextFields_focusLost(jTextField2,pathPartition);
    }    

    /**
     * Trims the field. If it ends up empty, wizard mode leaves it empty, while edit mode puts back
     * the stored value at datapath, so a saved property cannot be blanked this way.
     */
    void jTextFields_focusLost(JTextField tf, String datapath){

	tf.setText(tf.getText().trim());
	if(tf.getText().length() == 0) {
	    if(wizard) {
	    } else {
	      CalnotiaCfgRes res =
		new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
	      tf.setText(res.getProperty(datapath));
	    }
	}
    }

    void jTextField1_caretUpdate(CaretEvent e) {
	jTextFields_caretUpdate(jTextField1,
				textFieldBK1);
    }    
  
    void jTextField3_caretUpdate(CaretEvent e) {
	jTextFields_caretUpdate(jTextField3,
				textFieldBK3);
    }    

   void jTextField2_caretUpdate(CaretEvent e) {
	jTextFields_caretUpdate(jTextField2,
				textFieldBK2);
    }    
    
    /**
     * Returns early unless the field has focus, so text set by code on an unfocused field leaves
     * the button alone. Outside wizard mode this only enables Apply and never disables it, even
     * when the text goes back to the baseline.
     */
    void jTextFields_caretUpdate(JTextField tf, String tfbk){
	if(!tf.isFocusOwner()){
	    return;
	}
	if(wizard){
	    applyBtn.setEnabled(checkInputData());
	} else{
	    if(!tf.getText().equals(tfbk)){
		applyBtn.setEnabled(true);
	    }
	}
    }
    
    void jTextField2_keyReleased(KeyEvent e){
    	if (e.getKeyCode() == KeyEvent.VK_ENTER ) {
            getRootPane().getDefaultButton().doClick();
        }
    }

    /**
     * True only when all three fields hold text that is non-empty after trimming. A partition of "
     * " makes it false.
     */
    private boolean checkInputData(){
	if(jTextField1.getText() != null &&
	   jTextField1.getText().trim().length() != 0){
	    if(jTextField3.getText() != null &&
	    	jTextField3.getText().trim().length() != 0){
	   	if(jTextField2.getText() != null &&
	   		jTextField2.getText().trim().length() != 0){		   		   		   		
	   	    return true;
	   	}else{    
	   	    return false;
	   	}
	    } else{
	   	    return false;
	   }
	} else{
	   return false;
	}
    
    }


}
