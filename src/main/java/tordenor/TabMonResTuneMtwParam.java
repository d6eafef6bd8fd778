package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <p>Title: TabMonResTuneMtwParam</p>
 */
public class TabMonResTuneMtwParam extends JPanel implements CalnotiaPlugIF {

	private boolean   wizard   = false;
	private JButton   applyBtn = null;
	private CalnotiaHead clpHead = null; 
	private String    resName = null;
	private String    resType = null;
	private String    textFieldBK1 = null;
	private String    textFieldBK2 = null;
	private boolean   isErrorSetNumberBK = false;
	private boolean   isWarningSetNumberBK = false;

	// Configuration paths
	private String pathP = "parameters/";
	/**
	 * These paths resolve to "parameters/info/seterr", "parameters/info/errnum" and
	 * "parameters/info/caunum".
	 */
	private String pathInfoS = pathP + "info" + "/";
	private String pathSeterr = pathInfoS + "seterr";
	private String pathErrnum = pathInfoS + "errnum";
	private String pathCaunum = pathInfoS + "caunum";

	// Monitor Error threshold 
	private static final int CLP_ERRTHRES_MEMBERS = 0;
	/**
	 * These are the stored values of the seterr setting: 0 means the member count is used and 1
	 * means the entered number is used.
	 */
	private static final int CLP_ERRTHRES_SETNUM  = 1;
	
	// Monitor Error threshold minimum value
	private static final int CLP_ERRTHRES_MIN = 1;
	// Monitor Error threshold maximum value
	private static final int CLP_ERRTHRES_MAX = 64;
	// Monitor Warning threshold off value
	private static final int CLP_WARTHRES_OFF = 0;
	// Monitor Warning threshold minimum value
	private final int CLP_WARTHRES_MIN = 1;
	// Monitor Warning threshold maximum value
	private final int CLP_WARTHRES_MAX = 63;

				
	private boolean isFirst = true;
	// Parent component for dialogs
	private Component  parentComp;

	private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JButton jButtonInit = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel9 = new JPanel();
  private JPanel jPanel11 = new JPanel();
  private JTextField jTextField2 = new JTextField();
  private JLabel jLabelWarningThreshold = new JLabel();
  private JPanel jPanel8 = new JPanel();
  private JPanel jPanel10 = new JPanel();
  private JTextField jTextField1 = new JTextField();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private Border border1;
  private Border border2 = BorderFactory.createEmptyBorder(0,5,0,10);
  private Border border5 = BorderFactory.createEmptyBorder(0,35,0,10);
  private Border border6 = BorderFactory.createEmptyBorder(5,0,0,0);
  private JLabel jLabelErrorThreshold = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JRadioButton jRadioButtonMembers = new JRadioButton();
  private JRadioButton jRadioButtonSetNumber = new JRadioButton();
  private FlowLayout flowLayout2 = new FlowLayout();
  private FlowLayout flowLayout3 = new FlowLayout();
  private JPanel jPanel3 = new JPanel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JCheckBox jCheckBoxSetNumber = new JCheckBox();
  private ButtonGroup buttonGroup1 = new ButtonGroup();

	/*----------------------------------------------
	[Function]TabMonResTuneMtwParam
	[Function Outline]
	  Constructor
	[Explanation]
	[Argument]
	  boolean : wiz true = wizard mode
	[Return value]
	  void
	----------------------------------------------*/
	public TabMonResTuneMtwParam(boolean wiz) {
		// wizard has to be set before jbInit, because the handlers read it.
		this.wizard = wiz;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String[] getTarget() {return null;}
	
	/*----------------------------------------------
	[Function]jbInit
	[Function Outline]
	  GUI initialization
	[Explanation]
	[Argument]
	[Return value]
	  void
	----------------------------------------------*/
	private void jbInit() throws Exception {
		this.border1 = BorderFactory.createEmptyBorder(0,10,0,10);
		this.setLayout(this.borderLayout1);
    this.jPanel1.setLayout(this.gridLayout1);
    this.jButtonInit.setText("Initialize(I)");
    this.jButtonInit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        TabMonResTuneMtwParam.this.jButtonInit_actionPerformed(e);
      }
    });
    this.jPanel6.setLayout(this.flowLayout1);
    this.flowLayout1.setAlignment(FlowLayout.RIGHT);
    this.gridLayout1.setColumns(1);
    this.gridLayout1.setRows(5);
    this.jTextField2.setPreferredSize(new Dimension(32, 21));
    this.jTextField2.setText("3");
    this.jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    this.jTextField2.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        TabMonResTuneMtwParam.this.jTextField2_focusLost(e);
      }
    });
    // jbInit sets default text, but valueSet replaces it during init.
    this.jLabelWarningThreshold.setLabelFor(jTextField2);
    this.jLabelWarningThreshold.setText("Warning threshold");
    this.jTextField1.setPreferredSize(new Dimension(32, 21));
    this.jTextField1.setText("60");
    this.jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
    this.jTextField1.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        TabMonResTuneMtwParam.this.jTextField1_focusLost(e);
      }
    });
    this.jTextField1.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        TabMonResTuneMtwParam.this.jTextField1_caretUpdate(e);
      }
    });
    this.jTextField2.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        TabMonResTuneMtwParam.this.jTextField2_caretUpdate(e);
      }
    });
    this.jPanel4.setLayout(this.borderLayout2);
    this.jPanel8.setLayout(this.borderLayout4);
    this.jPanel9.setLayout(this.borderLayout5);
    this.jPanel9.setBorder(this.border1);
    this.jPanel4.setBorder(this.border2);
    this.jPanel8.setBorder(this.border5);
    this.jPanel1.setBorder(this.border6);
    this.jLabelErrorThreshold.setBorder(this.border2);
    this.jLabelErrorThreshold.setText("Error Threshold");
    this.jPanel2.setLayout(this.borderLayout3);
    this.jRadioButtonMembers.setText("Set The Number Of All Members(T)");
    this.jRadioButtonMembers.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        TabMonResTuneMtwParam.this.jRadioButtonMembers_itemStateChanged(e);
      }
    });
    this.jRadioButtonSetNumber.setActionCommand("jRadioButtonSetNumber");
    this.jRadioButtonSetNumber.setText("Set Number(S)");
    this.jRadioButtonSetNumber.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        TabMonResTuneMtwParam.this.jRadioButtonSetNumber_itemStateChanged(e);
      }
    });
    this.jPanel2.setBorder(this.border5);
    this.jPanel10.setLayout(this.flowLayout2);
    this.flowLayout2.setHgap(5);
    this.flowLayout2.setVgap(0);
    this.jPanel11.setLayout(this.flowLayout3);
    this.flowLayout3.setVgap(0);
    this.jPanel3.setLayout(this.borderLayout6);
    this.jCheckBoxSetNumber.setText("Set Number(N)");
    this.jCheckBoxSetNumber.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        TabMonResTuneMtwParam.this.jCheckBoxSetNumber_actionPerformed(e);
      }
    });
    this.jPanel3.setBorder(this.border5);
    this.add(jPanel1, java.awt.BorderLayout.NORTH);
    this.jPanel9.add(jLabelWarningThreshold, java.awt.BorderLayout.CENTER);
    this.jPanel3.add(jPanel11, java.awt.BorderLayout.EAST);
    this.jPanel11.add(jTextField2, null);
    this.jPanel8.add(jPanel10, java.awt.BorderLayout.EAST);
    this.jPanel10.add(jTextField1, null);
    this.jPanel1.add(jPanel4, null);
    this.jPanel1.add(jPanel2, null);
    this.jPanel2.add(jRadioButtonMembers, java.awt.BorderLayout.NORTH);
    this.jPanel1.add(jPanel8, null);
    this.jPanel1.add(jPanel9, null);
    this.jPanel1.add(jPanel3, null);
    this.add(jPanel6, java.awt.BorderLayout.SOUTH);
    this.jPanel6.add(jButtonInit, null);
    this.jPanel4.add(jLabelErrorThreshold, java.awt.BorderLayout.WEST);
    this.jPanel8.add(jRadioButtonSetNumber, java.awt.BorderLayout.CENTER);
    this.jPanel3.add(jCheckBoxSetNumber, java.awt.BorderLayout.CENTER);
    buttonGroup1.add(jRadioButtonMembers);
    buttonGroup1.add(jRadioButtonSetNumber);
	}
	
	/*----------------------------------------------
	[Function]init
	[Function Outline]
	  Initialize whole tab
	[Explanation]
	[Argument]
	[Return value]
	  void
	----------------------------------------------*/
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(this.jButtonInit, rb, this.getClass().toString(), "jButtonInit");
		CalnotiaI18N.setBundle(this.jLabelErrorThreshold, rb, this.getClass().toString(), "jLabelErrorThreshold");
		CalnotiaI18N.setBundle(this.jRadioButtonMembers, rb, this.getClass().toString(), "jRadioButtonMembers");
		CalnotiaI18N.setBundle(this.jRadioButtonSetNumber, rb, this.getClass().toString(), "jRadioButtonSetNumber");
		CalnotiaI18N.setBundle(this.jLabelWarningThreshold, rb, this.getClass().toString(), "jLabelWarningThreshold");
		CalnotiaI18N.setBundle(this.jCheckBoxSetNumber, rb, this.getClass().toString(), "jCheckBoxSetNumber");
		
		// Set the NumericDocument
		this.jTextField1.setDocument( new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2) );
		this.jTextField2.setDocument( new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 2) );

		// Initialize the data
		this.valueSet( this.wizard );

	  // Keep the data
		this.textFieldBK1 = this.jTextField1.getText();
		this.textFieldBK2 = this.jTextField2.getText();
		this.isErrorSetNumberBK   = this.jRadioButtonSetNumber.isSelected();
		this.isWarningSetNumberBK = this.jCheckBoxSetNumber.isSelected();
		
		// Set the parent component for dialogs
		if (this.wizard) {
			this.parentComp = this;
		}
		else {
			this.parentComp = this.clpHead.getOwnerDialog(this);
		}
		
	}
	
	/*----------------------------------------------
	[Function]openCB
	[Function Outline]
	  Called when the tab is opened; initializes the tab on the first call.
	[Explanation]
	[Argument]
	[Return value]
	  void
	----------------------------------------------*/
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String sname) {
		// Initialization runs only on the first open, because applyBtn is null only until then.
		// Later calls ignore their arguments.
		if (this.applyBtn == null) {
			this.applyBtn = btn;
			this.clpHead  = head;
			this.resName  = name;
			this.resType  = type;
			init();
			// isFirst stays true during init, so the radio selection made by valueSet does not
			// enable the apply button.
			isFirst = false;
		}
	}
	
	/*----------------------------------------------
	[Function]closeCB
	[Function Outline]
	  Called when the tab is closed.
	[Explanation]
	[Argument]
	[Return value]
	  boolean : always true
	----------------------------------------------*/
	public boolean closeCB() {
		return true;
	}
	
	/*----------------------------------------------
	[Function]applyBeforeCB
	[Function Outline]
	  Called before apply; validates the input.
	[Explanation]
	[Argument]
	[Return value]
	  boolean : true = input is valid
	----------------------------------------------*/
	public boolean applyBeforeCB() {
		// Restore empty input fields
		this.jTextField1_focusLost(null);
		this.jTextField2_focusLost(null);

		/* Monitor Error threshold check */
		if ( ! CalnotiaUtil.checkNumeric(this.clpHead, this.parentComp, this.clpHead.getTabTitle(this.wizard, this), this.jTextField1) ) {
			return false;
		}
		/* Monitor Warning threshold check */
		if ( ! CalnotiaUtil.checkNumeric(this.clpHead, this.parentComp, this.clpHead.getTabTitle(this.wizard, this), this.jTextField2) ) {
			return false;
		}

		// A set number error threshold check
		if (this.jRadioButtonSetNumber.isSelected()) {
			int value = Integer.parseInt(jTextField1.getText());
			// In Set Number mode the error threshold must be within 1..64 inclusive. A parse
			// failure cannot occur here because checkNumeric above has already rejected
			// non-numeric text.
			if (value < CLP_ERRTHRES_MIN  ||  CLP_ERRTHRES_MAX < value) {
				String[] str = { Integer.toString(CLP_ERRTHRES_MIN), 
						Integer.toString(CLP_ERRTHRES_MAX), 
						CalnotiaHead.getLabelForMsg(jLabelErrorThreshold.getText())[0] };
				WinMsgBox.showDialog(this.clpHead, this.parentComp, this.clpHead.getTabTitle(this.wizard, this), str, 2011);
				return false;
			}
		}

		// A set number warning threshold check
		if (this.jCheckBoxSetNumber.isSelected()) {
			// When the check box is on, an empty field is rejected here. jTextField2_focusLost
			// does nothing, so an empty field is not refilled before this point. Valid values are
			// 1..63, which leaves room below the error maximum of 64.
			if ( this.jTextField2.getText() == null  ||  this.jTextField2.getText().trim().length() == 0
				|| Integer.parseInt(this.jTextField2.getText()) < CLP_WARTHRES_MIN
				|| Integer.parseInt(this.jTextField2.getText()) > CLP_WARTHRES_MAX )  {
					String[] str = { Integer.toString(CLP_WARTHRES_MIN),
								Integer.toString(CLP_WARTHRES_MAX), 
								CalnotiaHead.getLabelForMsg(jLabelWarningThreshold.getText())[0] };
					WinMsgBox.showDialog(this.clpHead, this.parentComp, this.clpHead.getTabTitle(this.wizard, this), str, 2011);
					return false;
			}
		}

		// A set number threshold relation check
		if ( jRadioButtonSetNumber.isSelected() && jCheckBoxSetNumber.isSelected()
			&& Integer.parseInt(this.jTextField2.getText()) >= Integer.parseInt(this.jTextField1.getText()) ) {
			WinMsgBox.showDialog(this.clpHead, this.parentComp, this.clpHead.getTabTitle(this.wizard, this), 6508);
			return false;
		}

		return true;
	}
	
	/*----------------------------------------------
	[Function]applyCB
	[Function Outline]
	  Called on apply; stores the settings unless in wizard mode.
	[Explanation]
	[Argument]
	[Return value]
	  void
	----------------------------------------------*/
	public void applyCB() {
		if ( ! this.wizard)
			this.setCfgData(this.resName, this.resType);
	}
	
	/*--------------------------------------------------------------------------------
	[Function]setCfgData()
	[Function Outline]
		Setting Data in CfgMonRes.
	[Explanation]
	[Argument]
	[Return value]
		None.
	--------------------------------------------------------------------------------*/
	public void setCfgData(String name, String type) {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), name, type);

		// Error mode 1 stores the count. Mode 0 leaves the stored count unchanged.
		if (this.jRadioButtonSetNumber.isSelected()) { // Error(Set Number)
			mon.setProperty(this.pathSeterr, Integer.toString(CLP_ERRTHRES_SETNUM));
			mon.setProperty(this.pathErrnum, jTextField1.getText());
		}
		else { // Error(MemberCount)
			mon.setProperty(this.pathSeterr, Integer.toString(CLP_ERRTHRES_MEMBERS));
		}

		// When the warning is turned off, 0 is stored instead of the field text, to match the off
		// value that valueSet recognises.
		if ( this.jCheckBoxSetNumber.isSelected() ) {
			mon.setProperty(this.pathCaunum, jTextField2.getText());
		}
		else {
			mon.setProperty(this.pathCaunum, Integer.toString(CLP_WARTHRES_OFF));
		}
		
		// The just-stored values become the baseline that the change-detection handlers compare
		// against.
		this.textFieldBK1 = this.jTextField1.getText();
		this.textFieldBK2 = this.jTextField2.getText();
		this.isErrorSetNumberBK   = this.jRadioButtonSetNumber.isSelected();
		this.isWarningSetNumberBK = this.jCheckBoxSetNumber.isSelected();
	}
	
	/*--------------------------------------------------------------------------------
	[Function]dataReload()
	[Function Outline]
		Restores the input fields from the kept values.
	[Explanation]
	[Argument]
	[Return value]
		None.
	--------------------------------------------------------------------------------*/
	public void dataReload() {
		// The radio buttons are in one ButtonGroup, so selecting one clears the other.
		this.jTextField1.setText(this.textFieldBK1);
		this.jTextField2.setText(this.textFieldBK2);
		if (this.isErrorSetNumberBK) {
			jRadioButtonSetNumber.setSelected(true);
		}
		else {
			jRadioButtonMembers.setSelected(true);
		}
		jCheckBoxSetNumber.setSelected(this.isWarningSetNumberBK);
		// Both enable helpers are called explicitly, because setSelected on the check box does not
		// trigger its action listener.
		this.setEnableDisable();
		this.setEnableDisable2();
	}
	
	/*--------------------------------------------------------------------------------
	[Function]dataReset()
	[Function Outline]
		Keeps the current input field values.
	[Explanation]
	[Argument]
	[Return value]
		None.
	--------------------------------------------------------------------------------*/
	public void dataReset() {
		this.textFieldBK1 = this.jTextField1.getText();
		this.textFieldBK2 = this.jTextField2.getText();
		this.isErrorSetNumberBK   = this.jRadioButtonSetNumber.isSelected();
		this.isWarningSetNumberBK = this.jCheckBoxSetNumber.isSelected();
	}

	/*----------------------------------------------
	[Function]jButtonInit_actionPerformed
	[Function Outline]
		A method for the button press event.
	[Explanation]
	[Argument]
		ActionEvent : the event
	[Return value]
		void
	----------------------------------------------*/
	void jButtonInit_actionPerformed(ActionEvent e) {
		// Initialize always loads the policy values, even outside wizard mode.
		this.valueSet(true);

		if (this.wizard) 
			return;
		
		// The apply button is enabled only when the reset values differ from the kept values, so
		// pressing Initialize on already-default data leaves the button as it is.
		if (this.textFieldBK1.equals(this.jTextField1.getText())
		&&  this.textFieldBK2.equals(this.jTextField2.getText()) 
		&&  this.isErrorSetNumberBK == jRadioButtonSetNumber.isSelected()
		&&  this.isWarningSetNumberBK == jCheckBoxSetNumber.isSelected()  )
		  return;

		this.applyBtn.setEnabled(true);
	}

	/*----------------------------------------------
	[Function]valueSet
	[Function Outline]
		Loads the values from the configuration or the policy into the fields.
	[Explanation]
	[Argument]
		boolean : isPlicySet true = PolicySet
	[Return value]
		void
	----------------------------------------------*/
	void valueSet(boolean isPlicySet) {
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);

		String strSeterr = null;
		String strErrnum = null;
		String strCaunum = null;

		if (isPlicySet) {
			strSeterr = mon.getPolicyProperty(this.pathSeterr);
			strErrnum = mon.getPolicyProperty(this.pathErrnum);
			strCaunum = mon.getPolicyProperty(this.pathCaunum);
		} else {
			strSeterr = mon.getProperty(this.pathSeterr);
			strErrnum = mon.getProperty(this.pathErrnum);
			strCaunum = mon.getProperty(this.pathCaunum);
		}

		// Error threshold
		if (strSeterr == null  ||  strSeterr.trim().length() == 0) {
			// When the value is missing or blank it falls back to "0", which is the same as
			// CLP_ERRTHRES_MEMBERS.
			strSeterr = "0"; // DEFAULT
			clpHead.LOG(1, "Parameter can't find from policy : " + this.pathSeterr);
		}
		// Only 0 and 1 change the radio selection. Any other stored value leaves the group as it
		// was. A non-numeric value throws NumberFormatException, because only null and blank are
		// defaulted above.
		switch (Integer.parseInt(strSeterr)) {
		case CLP_ERRTHRES_MEMBERS:
			this.jRadioButtonMembers.setSelected(true);
			break;
		case CLP_ERRTHRES_SETNUM:
			this.jRadioButtonSetNumber.setSelected(true);
			break;
		default:
			break;
		}
		if (strErrnum == null  ||  strErrnum.trim().length() == 0) {
			// A missing error count shows 64, which is CLP_ERRTHRES_MAX.
			strErrnum = "64"; // DEFAULT
			clpHead.LOG(1, "Parameter can't find from policy : " + this.pathErrnum);
		}
		this.jTextField1.setText(strErrnum);

		/*** Warning threshold ***/
		if (strCaunum == null  ||  strCaunum.trim().length() == 0) {
			strCaunum = Integer.toString(CLP_WARTHRES_OFF); // DEFAULT
			clpHead.LOG(1, "Parameter can't find from policy : " + this.pathCaunum);
		}

		boolean flgCaunum = true;
		// Off
		if (Integer.parseInt(strCaunum) == CLP_WARTHRES_OFF) {
			flgCaunum = false;
			strCaunum = null;
		}
		this.jCheckBoxSetNumber.setSelected(flgCaunum);
		this.jTextField2.setText(strCaunum);
		
		// Field enablement is recomputed here because setSelected on the check box does not fire
		// its action listener.
		this.setEnableDisable();
		this.setEnableDisable2();
	}

	/*--------------------------------------------------------------------------------
	[Function]jTextField1_focusLost
	[Function Outline]
		Restores the error threshold field when it is left empty.
	[Explanation]
	[Argument]
		FocusEvent : the event
	[Return value]
		void
	--------------------------------------------------------------------------------*/
	void jTextField1_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField1, pathErrnum);
	}

	/*--------------------------------------------------------------------------------
	[Function]jTextField2_focusLost
	[Function Outline]
		Focus-lost handler of the warning threshold field; does nothing.
	[Explanation]
	[Argument]
		FocusEvent : the event
	[Return value]
		void
	--------------------------------------------------------------------------------*/
	void jTextField2_focusLost(FocusEvent e) {
	}

	/*--------------------------------------------------------------------------------
	[Function]jTextFields_focusLost
	[Function Outline]
		Trims the field and fills an empty field from the configuration or the policy.
	[Explanation]
	[Argument]
		JTextField : the field
		String : the data path
	[Return value]
		void
	--------------------------------------------------------------------------------*/
	void jTextFields_focusLost(JTextField tf, String dataPath) {
		// The text is trimmed first, so a field holding only spaces counts as empty and is
		// refilled.
		tf.setText(tf.getText().trim());

		if (tf.getText().length() == 0) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(this.clpHead.getCfgCluster(), this.resName, this.resType);

			if (this.wizard) {
				// In wizard mode an empty field is filled from the policy value, otherwise from
				// the configured value.
				tf.setText(mon.getPolicyProperty(dataPath));
			}
			else {
				tf.setText(mon.getProperty(dataPath));
			}
		}
	}

	/*----------------------------------------------
	[Function]jTextField1_caretUpdate
	[Function Outline]
		A method for the caret update event of the error threshold field.
	[Explanation]
	[Argument]
		CaretEvent : the event
	[Return value]
		void
	----------------------------------------------*/
	void jTextField1_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField1, this.textFieldBK1);
	}
	
	/*----------------------------------------------
	[Function]jTextField2_caretUpdate
	[Function Outline]
		A method for the caret update event of the warning threshold field.
	[Explanation]
	[Argument]
		CaretEvent : the event
	[Return value]
		void
	----------------------------------------------*/
	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, this.textFieldBK2);
	}
	
	/*----------------------------------------------
	[Function]jTextFields_caretUpdate
	[Function Outline]
		Enables the apply button when the field value was changed.
	[Explanation]
	[Argument]
		JTextField : the field
		String : the kept value
	[Return value]
		void
	----------------------------------------------*/
	void jTextFields_caretUpdate(JTextField tf, String tfBK) {
		// Only edits made while the field has focus count. Programmatic setText from valueSet or
		// dataReload does not enable apply.
		if (!tf.isFocusOwner()) {
      return;
    }

		// The wizard mode is exclusive
    if (this.wizard) {
    	return;
    }

    // Check for data change
    if (!tf.getText().equals(tfBK)) {
    	this.applyBtn.setEnabled(true);
    }
	}

	private void jRadioButtonMembers_itemStateChanged(ItemEvent e) {
		jRadioButtons_itemStateChanged();
	}

	private void jRadioButtonSetNumber_itemStateChanged(ItemEvent e) {
		jRadioButtons_itemStateChanged();
	}

	private void jRadioButtons_itemStateChanged() {
		// Enablement is updated even during the first load and in wizard mode. Only the enabling
		// of the apply button is suppressed there.
		this.setEnableDisable();

		if (isFirst)
			return;
		
		// The wizard mode is exclusive
		if (this.wizard)
			return;

		this.applyBtn.setEnabled(true);
	}

	/*--------------------------------------------------------------------------------
	[Function]setEnableDisable
	[Function Outline]
		Enables the error threshold field when "Set Number" is selected.
	[Explanation]
	[Argument]
		None.
	[Return value]
		void
	--------------------------------------------------------------------------------*/
	private void setEnableDisable() {
		boolean flg = false;

		if (this.jRadioButtonSetNumber.isSelected()) {
			flg = true;
		}
		this.jTextField1.setEnabled(flg);
	}

	/*--------------------------------------------------------------------------------
	[Function]jCheckBoxSetNumber_actionPerformed
	[Function Outline]
		A method for the check box action event.
	[Explanation]
	[Argument]
		ActionEvent : the event
	[Return value]
		void
	--------------------------------------------------------------------------------*/
	private void jCheckBoxSetNumber_actionPerformed(ActionEvent e) {
		this.setEnableDisable2();
		
		// The wizard mode is exclusive
    if (this.wizard) 
    	return;
    
		// Any click on the check box enables apply, even when it ends up back at the kept state.
		this.applyBtn.setEnabled(true);
	}
	
	/*--------------------------------------------------------------------------------
	[Function]setEnableDisable2
	[Function Outline]
		Enables the warning threshold field when the check box is selected.
	[Explanation]
	[Argument]
		None.
	[Return value]
		void
	--------------------------------------------------------------------------------*/
	private void setEnableDisable2() {
		boolean flg = false;

		if (this.jCheckBoxSetNumber.isSelected()) {
			flg = true;
		}
		this.jTextField2.setEnabled(flg);
	}

}
