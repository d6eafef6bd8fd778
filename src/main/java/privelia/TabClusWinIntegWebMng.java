package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Settings tab for the search thread count under webmgr/clusterlist. The field is limited to three
 * digits and applyBeforeCB checks that it lies within 1..100.
 */
public class TabClusWinIntegWebMng extends JPanel implements CalnotiaPlugIF {

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelThread = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();

	private boolean wizard = true;

	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private CalnotiaCfgClus ctClus = null;

	private String xmlPathSearchThreadNum = "webmgr/clusterlist/searchthreadnum";

	private static final int CLP_SEARCHTHREAD_MIN = 1;
	private static final int CLP_SEARCHTHREAD_MAX = 100;

	// The values are to be saved for judging changed or not 
	private String cmpSearchThreadNum = null;

	private Component parentComp;

	/**
	 * Constructor
	 */
	public TabClusWinIntegWebMng(boolean wiz) {
		// Chooses the dialog parent in init and whether an emptied field is refilled from the
		// policy value or from the stored value.
		this.wizard = wiz;
		
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize components
	 */
	private void jbInit() throws Exception {
		//Create Border Line
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		//setting screen
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(4);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelThread.setLabelFor(jTextField1);
		jLabelThread.setText("Thread Inspected At The Same Time(T)");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jTextField1.setPreferredSize(new Dimension(50, 21));
		//set Alignment
		jTextField1.setHorizontalAlignment(JTextField.RIGHT);
		//add panel
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel5, null);
		jPanel3.add(jTextField1, BorderLayout.EAST);
		jPanel3.add(jLabelThread, BorderLayout.CENTER);
	}

	/**
	 * Initialize Controls and Set text
	 */
	private void init() {
		//----- I18N ------------------------------------
		ResourceBundle rb = this.clpHead.getI18N();
		// Replaces the constructor's fixed English text with the localized text, before the label
		// is read for the range error message.
		CalnotiaI18N.setBundle(jLabelThread, rb, this.getClass().toString(), "jLabelThread");
		//-----------------------------------------------
		//Load setting values
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

		ctClus = this.clpHead.getCfgCluster();
		//Load values from the cluster configuration
		String searchThreadNumXML = ctClus.getProperty(xmlPathSearchThreadNum);
		// The document must be set before this call so the loaded value also passes through the
		// three-digit numeric filter.
		jTextField1.setText(searchThreadNumXML);

		// Baseline for change detection. It is read back from the field rather than taken from the
		// XML value, so it matches whatever text the filter accepted.
		this.cmpSearchThreadNum = jTextField1.getText();

		//----- parent JComponent --
		if(wizard){
			parentComp = this;
		}
		else{
			parentComp = this.clpHead.getOwnerDialog(this);
		}
		//---------------------------
	}

	//=========================================================
	//Overridden CalnotiaPlugIF method
	//=========================================================
	/**
	 * Open event:To run init process
	 * @param btn Apply button
	 * @param head CalnotiaHead
	 * @param name Display name
	 * @param type Tree node type: 
	 * @param serverName Server name:
	 */
	public void openCB(JButton btn,
			CalnotiaHead head,
			String name,
			String type,
			String serverName) {
		// Only the first open initializes. Later opens keep the first button, head and loaded
		// values, so edits are not reloaded.
		if (this.applyBtn == null) {
			this.applyBtn = btn;
			this.clpHead = head;

			this.resName = name;
			init();
		}
	}

	/**
	 * Before apply event
	 * @return true:PASS,false:NG
	 */
	public boolean applyBeforeCB() {
		//01.Input Check
		jTextField1_focusLost(null);

		// Refills an empty field first, so a blank entry is validated as the restored value
		// instead of failing the numeric check.
		if( !CalnotiaUtil.checkNumeric(clpHead, parentComp, this.clpHead.getTabTitle(wizard,this), jTextField1) ){
			return false;
		}
		//02.Range Check
		if((Integer.parseInt(jTextField1.getText()) < CLP_SEARCHTHREAD_MIN) ||
			(Integer.parseInt(jTextField1.getText()) > CLP_SEARCHTHREAD_MAX)){
			// Message 35 is filled with the minimum, the maximum and the label text, for example
			// "1", "100" and the label name.
			String[] replace = {String.valueOf(CLP_SEARCHTHREAD_MIN), String.valueOf(CLP_SEARCHTHREAD_MAX), CalnotiaHead.getLabelForMsg(this.jLabelThread.getText())[0]};
			WinMsgBox.showDialog(this.clpHead, parentComp, this.clpHead.getTabTitle(wizard,this), replace, 35);
			return false;
		}
		return true;
	}

	//=========================================================
	//Overridden CalnotiaPlugIF method
	//=========================================================
	/**
	 * Apply event:To regist parameter
	 */
	public void applyCB() {
		this.ctClus.setProperty(xmlPathSearchThreadNum, jTextField1.getText());
		// Resets the baseline, so typing the saved value again does not re-enable Apply.
		this.cmpSearchThreadNum = jTextField1.getText();
	}

	//=========================================================
	//Overridden CalnotiaPlugIF method
	//=========================================================
	/**
	 * Close Event:To run Preparing to Exit
	 * @return true:PASS,false:NG
	 */
	public boolean closeCB() {
		//nothing to do
		return true;
	}

	//=========================================================
	//Overridden CalnotiaPlugIF method
	//=========================================================
	public String[] getTarget() {
		//nothing to do
		return null;
	}

	/**
	 * Also called with a null event from applyBeforeCB. The event is never read.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		// If jTextField1 is empty.
		if (jTextField1.getText().length()==0) {
			// Restore jTextField1 from the cluster configuration (policy value in the wizard).
			ctClus = this.clpHead.getCfgCluster();
			if (wizard) {
				jTextField1.setText(ctClus.getPolicyProperty(xmlPathSearchThreadNum));
			}
			else {
				jTextField1.setText(ctClus.getProperty(xmlPathSearchThreadNum));
			}
		}
	}

	/**
	 * Ignores caret moves from programmatic setText, for example during init or a restore, so that
	 * loading a value does not enable Apply.
	 */
	void jTextField1_caretUpdate(CaretEvent e) {
		// If JTextField does not have a focus, do not change.
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		// If the value has changed, enable Apply button.
		if (!cmpSearchThreadNum.equals(jTextField1.getText()))
			this.applyBtn.setEnabled(true);
	}

}
