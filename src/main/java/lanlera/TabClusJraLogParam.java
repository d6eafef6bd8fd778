package lanlera;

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
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * JRA Log Tab
 */
public class TabClusJraLogParam extends JPanel implements CalnotiaPlugIF {
	/** Resource Bundle Name(JRA) */
	private static final String RES_JRA 		= "calnotia.resource.calnotia_jra";
	/** Resource Bundle Name(JRA;Message) */
	private static final String RES_JRA_MSG		= "calnotia.resource.calnotia_msg_jra";

	/** JRA(Log;Rotation Count;Max Length) */
	private static final int    CLP_JRA_COUNT_MAX_LEN      = 3;
	/** JRA(Log;Rotation Maximum Size;Max Length) */
	private static final int    CLP_JRA_SIZE_MAX_LEN       = 7;
	/** JRA(Log;Rotation Time;Max Length) */
	private static final int    CLP_JRA_TIME_MAX_LEN       = 5;
	/** JRA(Log;Rotation Interval;Max Length) */
	private static final int    CLP_JRA_INTERVAL_MAX_LEN   = 4;

	/** JRA(Log;Rotation Count;Min) */
	private static final int    CLP_JRA_COUNT_MIN          = 2;
	/** JRA(Log;Rotation Count;Max) */
	private static final int    CLP_JRA_COUNT_MAX          = 100;

	/** JRA(Log;Rotation Maximum Size;Min) */
	private static final int    CLP_JRA_SIZE_MIN           = 200;
	/** JRA(Log;Rotation Maximum Size;Max) */
	private static final int    CLP_JRA_SIZE_MAX           = 2097151;

	/** JRA(Log;Rotation Time;Min) */
	private static final String CLP_JRA_TIME_MIN           = "00:00";
	/** JRA(Log;Rotation Time;Max) */
	private static final String CLP_JRA_TIME_MAX           = "23:59";

	/** JRA(Log;Rotation Interval;Min) */
	private static final int    CLP_JRA_INTERVAL_MIN       = 1;
	/** JRA(Log;Rotation Interval;Max) */
	private static final int    CLP_JRA_INTERVAL_MAX       = 8784;

	/** JRA(Log;Rotation Time) regular expression */
	private static final String CLP_JRA_REGEXP_TIME        = "(2[0-3]|[0-1][0-9]|^[0-9]):[0-5][0-9]";


	/** JRA(Log;Rotation Count;Error) */
	private static final int    CLP_JRA_COUNT_MSGCODE      = 2000;
	/** JRA(Log;Rotation Time;Error) */
	private static final int    CLP_JRA_TIME_MSGCODE       = 2001;
	/** JRA(Log;Rotation Interval;Error) */
	private static final int    CLP_JRA_INTERVAL_MSGCODE   = 2002;
	/** JRA(Log;Rotation Maximum Size;Error) */
	private static final int    CLP_JRA_SIZE_MSGCODE       = 2003;


	/** SMC;Rotation;Type;size */
	private static final int CLP_ROTATION_SIZE  = 1;
	/** SMC;Rotation;Type;time */
	private static final int CLP_ROTATION_TIME  = 2;

	/** CalnotiaHead Class */
	private CalnotiaHead      clpHead      = null;
	/** Is Wizard Mode? */
	private boolean wizard = false;
	/** Dialog Component */
	private Component parent = null;
	/** CLUSTERPRO Manager Apply Button */
	private JButton applyBtn = null;
	/** First Call back Flag */
	private boolean isFirst = true;

	// **********************************
	// * Property Path definition
	// **********************************
	/** JRA root */
	private static final String PROP_NAME_JRA              = "jra";
	/** Log */
	private final String pathLogS         = PROP_NAME_JRA + "/log/";
	/** Log;Log Level;List */	
	private final String pathLevelList    = pathLogS + "levellist";
	/** Log;Log Level */
	private final String pathLevel        = pathLogS + "level";
	/** Log;Rotation Count */
	private final String pathCount        = pathLogS + "count";
	/** Log;Rotation Max Size */
	private final String pathSize         = pathLogS + "maxsize";
	/** Log;Rotation;Timerotation */
	private final String pathTimeRotationS = pathLogS + "timerotation/";
	/** Log;Rotation;Timerotation;Time */
	private final String pathTime         = pathTimeRotationS + "point";
	/** Log;Rotation;Timerotation;Interval */
	private final String pathInterval     = pathTimeRotationS + "interval";
	/** Log;Rotation */
	private final String pathRotationS    = pathLogS + "rotation/";
	/** Log;Rotation;common */
	private final String pathCommon       = pathRotationS + "common";

	// **********************************
	// * Layout template declaration
	// **********************************
	private Border border1 = null;
	private TitledBorder borderRotation = null;

	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayoutDefault = new BorderLayout();
	private BorderLayout borderLayoutLevel = new BorderLayout();
	private BorderLayout borderLayoutCount = new BorderLayout();

	private FlowLayout flowLayoutLevel = new FlowLayout();
	private FlowLayout flowLayoutCount = new FlowLayout();
	private BoxLayout boxLayout = null;

	private GridBagLayout gridBagLayout = new GridBagLayout();
	private GridBagConstraints gbc = new GridBagConstraints();

	// **********************************
	// * Swing object declaration
	// **********************************
	private JPanel jPanelParam = new JPanel();
	private JPanel jPanelDefault = new JPanel();
	private JPanel jPanelLevel = new JPanel();
	private JPanel jPanelLevel1 = new JPanel();
	private JPanel jPanelCount = new JPanel();
	private JPanel jPanelCount1 = new JPanel();
	private JPanel jPanelRotation = new JPanel();

	private JComboBox   jComboBoxLevel = new JComboBox<String>();
	private String[] levelList = null;
	private JTextField  jTextFieldCount = new JTextField();
	private JTextField  jTextFieldSize = new JTextField();
	private JTextField  jTextFieldTime = new JTextField();
	private JTextField  jTextFieldInterval = new JTextField();

	private ButtonGroup buttonGroupRotation = new ButtonGroup();
	private JRadioButton jRadioButtonSize = new JRadioButton();
	private JRadioButton jRadioButtonTime = new JRadioButton();

	private String levelBK = null;
	private int rotationTypeBK = CLP_ROTATION_SIZE;
	private String strCountBK = null;
	private String strSizeBK = null;
	private String strTimeBK = null;
	private String strIntervalBK = null;

	private JLabel jLabelLevel = new JLabel();
	private JLabel jLabelCount = new JLabel();
	private JLabel jLabelSize = new JLabel();
	private JLabel jLabelTime = new JLabel();
	private JLabel jLabelInterval = new JLabel();
	private JLabel jLabelLevelUnit = new JLabel();
	private JLabel jLabelCountUnit = new JLabel();
	private JLabel jLabelSizeUnit = new JLabel();
	private JLabel jLabelIntervalUnit = new JLabel();
	private JButton jButtonInitialize = new JButton();

	/**
	 * Constructor
	 */
	public TabClusJraLogParam(){
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Constructor<BR>
	 * (In the case of Wizard)
	 * @param wiz Wizard Flag
	 */
	public TabClusJraLogParam(boolean wiz){
		super();
		wizard = wiz;

		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * UI Initialize Method
	 * @throws Exception Exception Object
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(10,10,10,10);
		this.setBorder(border1);
		this.setLayout(borderLayout1);
		this.setPreferredSize(new Dimension(560,320));

		boxLayout = new BoxLayout(jPanelParam, BoxLayout.Y_AXIS);
		jPanelParam.setLayout(boxLayout);


		Dimension comboSize   = new Dimension(96, 24);
		Dimension radioSize   = new Dimension(160, 24);
		Dimension labelSize   = new Dimension(120, 24);
		Dimension spinnerSize = new Dimension(64, 24);
		Dimension unitSize    = new Dimension(32, 24);

		// ****************
		// * parameter(Level)
		// ****************
		jLabelLevel.setText("");
		jLabelLevel.setPreferredSize(null);
		jLabelLevel.setLabelFor(jComboBoxLevel);

		jComboBoxLevel.setPreferredSize(comboSize);

		jLabelLevelUnit.setText("");
		jLabelLevelUnit.setPreferredSize(null);

		jPanelLevel1.setLayout(flowLayoutLevel);
		jPanelLevel1.add(jComboBoxLevel);
		jPanelLevel1.add(jLabelLevelUnit);

		jPanelLevel.setBorder(border1);
		jPanelLevel.setLayout(borderLayoutLevel);
		jPanelLevel.add(jLabelLevel , BorderLayout.WEST);
		jPanelLevel.add(jPanelLevel1, BorderLayout.EAST);

		jComboBoxLevel.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				jComboBoxLevel_itemStateChanged(e);
			}
		});

		// ****************
		// * parameter(Count)
		// ****************
		jLabelCount.setText("");
		jLabelCount.setPreferredSize(null);
		jLabelCount.setLabelFor(jTextFieldCount);

		jTextFieldCount.setPreferredSize(spinnerSize);
		jTextFieldCount.setHorizontalAlignment(JTextField.RIGHT);

		jLabelCountUnit.setText("");
		jLabelCountUnit.setPreferredSize(unitSize);

		jPanelCount1.setLayout(flowLayoutCount);
		jPanelCount1.add(jTextFieldCount);
		jPanelCount1.add(jLabelCountUnit);

		jPanelCount.setBorder(border1);
		jPanelCount.setLayout(borderLayoutCount);
		jPanelCount.add(jLabelCount, BorderLayout.WEST);
		jPanelCount.add(jPanelCount1, BorderLayout.EAST);

		jTextFieldCount.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldCount_caretUpdate(e);
			}
		});

		jTextFieldCount.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldCount_focusLost(e);
			}
		});

		// ****************
		// * parameter(Rotation)
		// ****************
		// Insets definition
		Insets defaultInsets = new Insets(5, 10, 5, 10);
		Insets unitInsets = new Insets(5, 0, 5, 10);

		// The title is a placeholder; init replaces it with the localised text.
		borderRotation = BorderFactory.createTitledBorder("Rotation");
		jPanelRotation.setBorder(borderRotation);
		jPanelRotation.setLayout(gridBagLayout);
		// An empty spacer cell at column 0 that indents the radio buttons by 60 pixels.
		JLabel jLabelDummy00 = new JLabel();
		jLabelDummy00.setPreferredSize(new Dimension(60, 24));
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = defaultInsets;
		gridBagLayout.setConstraints(jLabelDummy00,gbc);
		jPanelRotation.add(jLabelDummy00);

		gbc.gridx = 1;
		gbc.gridy = 0;
		jRadioButtonSize.setPreferredSize(radioSize);
		gridBagLayout.setConstraints(jRadioButtonSize,gbc);
		jPanelRotation.add(jRadioButtonSize);

		gbc.gridx = 1;
		gbc.gridy = 1;
		jRadioButtonTime.setPreferredSize(radioSize);
		gridBagLayout.setConstraints(jRadioButtonTime,gbc);
		jPanelRotation.add(jRadioButtonTime);

		gbc.gridx = 2;
		gbc.gridy = 0;
		jLabelSize.setPreferredSize(labelSize);
		gridBagLayout.setConstraints(jLabelSize,gbc);
		jPanelRotation.add(jLabelSize);

		gbc.gridx = 2;
		gbc.gridy = 1;
		jLabelTime.setPreferredSize(labelSize);
		gridBagLayout.setConstraints(jLabelTime,gbc);
		jPanelRotation.add(jLabelTime);

		gbc.gridx = 2;
		gbc.gridy = 2;
		jLabelInterval.setPreferredSize(labelSize);
		gridBagLayout.setConstraints(jLabelInterval,gbc);
		jPanelRotation.add(jLabelInterval);

		gbc.gridx = 3;
		gbc.gridy = 0;
		jTextFieldSize.setPreferredSize(spinnerSize);
		jTextFieldSize.setHorizontalAlignment(JTextField.RIGHT);
		jLabelSize.setLabelFor(jTextFieldSize);
		gridBagLayout.setConstraints(jTextFieldSize,gbc);
		jPanelRotation.add(jTextFieldSize);
		jTextFieldSize.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldSize_caretUpdate(e);
			}
		});
		jTextFieldSize.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldSize_focusLost(e);
			}
		});
		gbc.gridx = 3;
		gbc.gridy = 1;
		jTextFieldTime.setPreferredSize(spinnerSize);
		jTextFieldTime.setHorizontalAlignment(JTextField.RIGHT);
		jLabelTime.setLabelFor(jTextFieldTime);
		gridBagLayout.setConstraints(jTextFieldTime,gbc);
		jPanelRotation.add(jTextFieldTime);
		jTextFieldTime.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldTime_caretUpdate(e);
			}
		});
		jTextFieldTime.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldTime_focusLost(e);
			}
		});

		gbc.gridx = 3;
		gbc.gridy = 2;
		jTextFieldInterval.setPreferredSize(spinnerSize);
		jTextFieldInterval.setHorizontalAlignment(JTextField.RIGHT);
		jLabelInterval.setLabelFor(jTextFieldInterval);
		gridBagLayout.setConstraints(jTextFieldInterval,gbc);
		jPanelRotation.add(jTextFieldInterval);
		jTextFieldInterval.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldInterval_caretUpdate(e);
			}
		});
		jTextFieldInterval.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldInterval_focusLost(e);
			}
		});

		gbc.gridx = 4;
		gbc.gridy = 0;
		// From here on, the unit labels use a zero left inset so they sit close to their fields;
		// gbc is shared, so anything added after this point inherits these insets.
		gbc.insets = unitInsets;
		jLabelSizeUnit.setPreferredSize(unitSize);
		gridBagLayout.setConstraints(jLabelSizeUnit,gbc);
		jPanelRotation.add(jLabelSizeUnit);

		gbc.gridx = 4;
		gbc.gridy = 2;
		jLabelIntervalUnit.setPreferredSize(unitSize);
		gridBagLayout.setConstraints(jLabelIntervalUnit,gbc);
		jPanelRotation.add(jLabelIntervalUnit);

		buttonGroupRotation.add(jRadioButtonSize);
		buttonGroupRotation.add(jRadioButtonTime);

		jRadioButtonSize.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonSize_itemStateChanged(e);
			}
		});
		jRadioButtonTime.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				jRadioButtonTime_itemStateChanged(e);
			}
		});

		jPanelDefault.setLayout(borderLayoutDefault);

		jButtonInitialize.setText("");
		jButtonInitialize.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerfomed(e);
			}
		});

		this.add(jPanelParam, BorderLayout.NORTH);
		this.add(jPanelDefault, BorderLayout.SOUTH);
		jPanelParam.add(jPanelLevel, null);
		jPanelParam.add(jPanelCount, null);
		jPanelParam.add(jPanelRotation, null);
		jPanelDefault.add(jButtonInitialize, BorderLayout.EAST);
	}

	/**
	 * Initialization process<BR>
	 * Creating the structure of the GUI
	 */
	private void init(){
		// I18N setting
		ResourceBundle rb =clpHead.getI18N(RES_JRA);

		CalnotiaI18N.setBundle(jButtonInitialize , rb , this.getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle(jLabelLevel       , rb , this.getClass().toString(), "jLabelLevel");
		CalnotiaI18N.setBundle(jRadioButtonSize  , rb , this.getClass().toString(), "jRadioButtonSize");
		CalnotiaI18N.setBundle(jRadioButtonTime  , rb , this.getClass().toString(), "jRadioButtonTime");
		CalnotiaI18N.setBundle(jLabelCount       , rb , this.getClass().toString(), "jLabelCount");
		CalnotiaI18N.setBundle(jLabelSize        , rb , this.getClass().toString(), "jLabelSize");
		CalnotiaI18N.setBundle(jLabelTime        , rb , this.getClass().toString(), "jLabelTime");
		CalnotiaI18N.setBundle(jLabelInterval    , rb , this.getClass().toString(), "jLabelInterval");
		CalnotiaI18N.setBundle(jLabelCountUnit   , rb , this.getClass().toString(), "jLabelCountUnit");
		CalnotiaI18N.setBundle(jLabelSizeUnit    , rb , this.getClass().toString(), "jLabelSizeUnit");
		CalnotiaI18N.setBundle(jLabelIntervalUnit, rb , this.getClass().toString(), "jLabelIntervalUnit");

		borderRotation.setTitle(CalnotiaI18N.getLabel(rb , this.getClass().toString(), "borderRotation") );

		// Input format and length limits of the text fields
		jTextFieldCount.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_COUNT_MAX_LEN) );
		jTextFieldSize.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_SIZE_MAX_LEN) );
		jTextFieldTime.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtTime, CLP_JRA_TIME_MAX_LEN) );
		jTextFieldInterval.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_INTERVAL_MAX_LEN) );

		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String levels = ctClus.getPolicyProperty(pathLevelList);
		// The policy list is comma separated; a list "A,B" gives two combo entries. No trimming is
		// done, so spaces around commas stay in the entries.
		levelList = levels.split(",");
		for( int i=0; i<levelList.length; i++ ){
			jComboBoxLevel.addItem(levelList[i]);
		}

		// Order matters: the fields are loaded first, then dataReset takes them as the baseline
		// for change detection, and only then are the enabled states set from the loaded radio
		// button.
		setData(false);
		dataReset();
		updateField();

		// In the wizard the panel itself owns the message dialogs; otherwise the dialog that hosts
		// this tab does.
		if(wizard){
			parent = this;
		}else{
			parent = clpHead.getOwnerDialog(this);
		}
	}

	// ********************************************************
	// * CLUSTERPRO Manager CallBack Method
	// ********************************************************
	@Override
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Only the first call initialises; applyBtn being non-null marks the tab as already built,
		// so reopening keeps the edits.
		if(applyBtn == null){
			applyBtn = btn;
			clpHead = head;
			this.init();
			// Cleared only after init, so the listeners fired while init fills the widgets do not
			// enable Apply.
			isFirst = false;
		}
     }
	@Override
	public boolean applyBeforeCB(){
		// Runs the focus-lost handling before validation so an emptied field is trimmed and
		// refilled from the current configuration instead of being reported as empty.
		jTextFieldCount_focusLost(null);
		jTextFieldSize_focusLost(null);
		jTextFieldTime_focusLost(null);
		jTextFieldInterval_focusLost(null);
		return checkInputData();
	}
	@Override
	public void applyCB() {
		saveData();
	}
	@Override
	public boolean closeCB() {
		return true;
	}
	@Override
	public String[] getTarget() {
		return null;
	}

	// ********************************************************
	// * Swing Event
	// ********************************************************
	/**
	 * It is the method to reset back-up data
	 */
	public void dataReset(){
		// Baseline for the change checks; the caret and combo handlers enable Apply when a value
		// differs from it. It is called after loading and after saving.
		levelBK = (String)jComboBoxLevel.getSelectedItem();
		if( jRadioButtonSize.isSelected() )
			rotationTypeBK = CLP_ROTATION_SIZE;
		else
			rotationTypeBK = CLP_ROTATION_TIME;
		strCountBK = jTextFieldCount.getText();
		strSizeBK = jTextFieldSize.getText();
		strTimeBK = jTextFieldTime.getText();
		strIntervalBK = jTextFieldInterval.getText();
	}

	/**
	 * Clear the display based on the acquired policy data.<BR>
	 * <BR><CODE>
	 * void jButtonInitialize_actionPerfomed(ActionEvent e)
	 * </CODE>
	 * @param e The information of the press of a button
	 */
	void jButtonInitialize_actionPerfomed(ActionEvent e) {
		// Reloads the policy values into the widgets without saving them; setData enables Apply if
		// anything changed.
		setData(true);
	}

	/**
	 * In the case of index to change, the callback method when I enable ComboBox:Apply button<BR>
	 * <BR><CODE>
	 * public void jComboBoxLevel_itemStateChanged(ItemEvent e)
	 * </CODE>
	 * @param e ComboBox selection change information
	 */
	public void jComboBoxLevel_itemStateChanged(ItemEvent e) {
		// Ignores the selection events fired while init fills and selects the combo box.
		if( isFirst){
			return;
		}
		if( applyBtn != null ){
			String curLevel = (String)jComboBoxLevel.getSelectedItem();
			// Apply is only ever enabled here, never disabled, even when the value is changed back
			// to the baseline.
			if(!curLevel.equals(levelBK)){
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * In the case of the count change, the callback method when I enable Apply button<BR>
	 * <BR><CODE>
	 * public void jTextFieldCount_caretUpdate(CaretEvent e)
	 * </CODE>
	 * @param e CaretEvent object
	 */
	public void jTextFieldCount_caretUpdate(CaretEvent e){
		textFields_caretUpdate(jTextFieldCount, strCountBK);
	}

	/**
	 * In the case of the size change, the callback method when I enable Apply button<BR>
	 * <BR><CODE>
	 * public void jTextFieldSize_caretUpdate(CaretEvent e)
	 * </CODE>
	 * @param e CaretEvent object
	 */
	public void jTextFieldSize_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldSize, strSizeBK);
	}

	/**
	 * In the case of the time change, the callback method when I enable Apply button<BR>
	 * <BR><CODE>
	 * public void jTextFieldTime_caretUpdate(CaretEvent e)
	 * </CODE>
	 * @param e CaretEvent object
	 */
	public void jTextFieldTime_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldTime, strTimeBK);
	}

	/**
	 *  In the case of the interval change, the callback method when I enable Apply button<BR>
	 * <BR><CODE>
	 * public void jTextFieldInterval_caretUpdate(CaretEvent e)
	 * </CODE>
	 * @param e CaretEvent object
	 */
	public void jTextFieldInterval_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldInterval, strIntervalBK);
	}

	/**
	 * The callback method is called when removing focus from textFiled;Count of Rotation<BR>
	 * <BR><CODE>
	 * public void jTextFieldCount_focusLost(FocusEvent e)
	 * </CODE>
	 * @param e FocusEvent Object
	 */
	public void jTextFieldCount_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldCount,pathCount,true);
	}

	/**
	 * The callback method is called when removing focus from textFiled;Max Size of Rotation<BR>
	 * <BR><CODE>
	 * public void jTextFieldSize_focusLost(FocusEvent e)
	 * </CODE>
	 *@param e FocusEvent Object
	 */
	public void jTextFieldSize_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldSize, pathSize,true);
	}

	/**
	 * The callback method is called when removing focus from textFiled;Time of Rotation <BR>
	 * <BR><CODE>
	 * public void jTextFieldTime_focusLost(FocusEvent e)
	 * </CODE>
	 * @param e FocusEvent Object
	 */
	public void jTextFieldTime_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldTime, pathTime, true);
	}

	/**
	 * The callback method is called when removing focus from textFiled;Interval of Rotation <BR>
	 * <BR><CODE>
	 * public void jTextFieldInterval_focusLost(FocusEvent e)
	 * </CODE>
	 * @param e FocusEvent Object
	 */
	public void jTextFieldInterval_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldInterval, pathInterval, true);
	}

	/**
	 * Method performing restoration of the value when length is 0.<BR>
	 * <BR><CODE>
	 * private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull)
	 * </CODE>
	 * @param tf JTextField object
	 * @param confPath Policy,the acquisition path to reflect the value of tf to be blank
	 * @param isNotNull The value T is blank the validation check restriction of the field must be reflected.
	 */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		// Text Trim
		tf.setText(tf.getText().trim());
		// With isNotNull false the value is only trimmed; an empty field is left empty.
		if(isNotNull == false)
			return;

		// When the length of the character is 0, the configured value is set again.
		if(0 < tf.getText().length() )
			return;

		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		// An emptied field falls back to the current configuration value, not to the policy
		// default.
		tf.setText(ctClus.getProperty(confPath));
	}

	/**
	 * In the case of Field character string, the callback method when I enable Apply button<BR>
	 * <BR><CODE>
	 * private void textFields_caretUpdate(JTextField tf, String textFieldBK)
	 * </CODE>
	 * @param tf JTextField object
	 * @param textFieldBK Value before changing at the time of Initialize
	 */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		// Only typing by the user counts; the setText calls made by the program move the caret
		// while the field has no focus, and they must not enable Apply.
		if(!tf.isFocusOwner()){
			return;
		}
		if( !tf.getText().equals(textFieldBK) ){
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * In the case of Radio, The callback method when I change the object that should be controlled.<BR>
	 * <BR><CODE>
	 * public void jRadioButtonSize_itemStateChanged(ItemEvent e)
	 * </CODE>
	 * @param e ItemEvent object
	 */
	public void jRadioButtonSize_itemStateChanged(ItemEvent e) {
		radioButtons_stateChanged(e);
	}

	/**
	 * In the case of Radio, the method to enable the field and Apply button changes.<BR>
	 * <BR><CODE>
	 * public void jRadioButtonTime_itemStateChanged(ItemEvent e)
	 * </CODE>
	 * @param e ItemEvent object
	 */
	public void jRadioButtonTime_itemStateChanged(ItemEvent e) {
		radioButtons_stateChanged(e);
	}

	private void radioButtons_stateChanged(ItemEvent e) {
		// Same guard as for the combo box: setData selects a radio button during init.
		if( isFirst){
			return;
		}
		// Either change of the group fires this, both the button losing its selection and the one
		// gaining it, so the field enabling stays in step with the selection.
		updateField();
		if(applyBtn != null){
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Method to Enable Field based on the value of radio buttons(Size,Time)<BR>
	 * <BR><CODE>
	 * private void updateField()
	 * </CODE>
	 */
	private void updateField() {
		// Exactly one rotation mode is editable: size rotation uses the maximum size field, time
		// rotation uses time and interval. The count field is shared by both and is always
		// enabled.
		if( jRadioButtonSize.isSelected() ){
			jTextFieldSize.setEnabled(true);
			jTextFieldTime.setEnabled(false);
			jTextFieldInterval.setEnabled(false);
		} else {
			jTextFieldSize.setEnabled(false);
			jTextFieldTime.setEnabled(true);
			jTextFieldInterval.setEnabled(true);
		}
	}

	/**
	 * Method to get Policy parameter and setting it to parameter<BR>
	 * <BR><CODE>
	 * void setData(boolean isPolicySet)
	 * </CODE>
	 * @param isPolicySet Policy acquisition flag
	 */
	void setData(boolean isPolicySet){
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String value = null;
		Method methodGetParam = null;

		try {
			if(isPolicySet==true){
				// Selects the reader by reflection: true reads policy values (the Initialize
				// button), false reads the current configuration (first open). Both take one
				// String path, so the loads below share one code path.
				methodGetParam = ctClus.getClass().getMethod("getPolicyProperty", new Class[]{String.class});
			}else{
				methodGetParam = ctClus.getClass().getMethod("getProperty", new Class[]{String.class});
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return;
		}

		try {
			// *** Save parameter before refresh
			int     jComboBoxLevelBk = jComboBoxLevel.getSelectedIndex();
			boolean jRadioButtonSizeBk = jRadioButtonSize.isSelected();
			boolean jRadioButtonTimeBk = jRadioButtonTime.isSelected();
			String  jTextFieldCountBk = jTextFieldCount.getText();
			String  jTextFieldSizeBk = jTextFieldSize.getText();
			String  jTextFieldTimeBk = jTextFieldTime.getText();
			String  jTextFieldIntervalBk = jTextFieldInterval.getText();

			// *** Set parameter from policy
			value = (String)methodGetParam.invoke(ctClus, new Object[]{pathLevel});
			int i=0;
			for(i=0; i<levelList.length ;i++ ){
				if(value.equals(levelList[i])){
					jComboBoxLevel.setSelectedItem(levelList[i]);
					break;
				}
			   }
			// Reached only when the stored level matched no entry of the level list; the combo box
			// then falls back to the policy level, whatever mode the read used.
			if(i==levelList.length){
				jComboBoxLevel.setSelectedItem(ctClus.getPolicyProperty(pathLevel));
			}

			value = (String)methodGetParam.invoke(ctClus, new Object[]{pathCommon});
			// The stored rotation type must parse as an int, or NumberFormatException escapes this
			// method, since only the reflection exceptions are caught. Any value other than 1
			// selects time rotation.
			int rotationType = Integer.parseInt(value);
			if( rotationType == CLP_ROTATION_SIZE )
				jRadioButtonSize.setSelected(true);
			else
				jRadioButtonTime.setSelected(true);

			value = (String)methodGetParam.invoke(ctClus, new Object[]{pathCount});
			jTextFieldCount.setText(value);

			value = (String)methodGetParam.invoke(ctClus, new Object[]{pathSize});
			jTextFieldSize.setText(value);

			value = (String)methodGetParam.invoke(ctClus, new Object[]{pathTime});
			jTextFieldTime.setText(value);

			value = (String)methodGetParam.invoke(ctClus, new Object[]{pathInterval});
			jTextFieldInterval.setText(value);

			// The field values are compared with those snapshotted before the reload, so
			// Initialize enables Apply only when it really changed something. On the first load
			// isFirst is still true and Apply is left alone.
			if(isFirst == false ){
				if( jComboBoxLevelBk != jComboBoxLevel.getSelectedIndex()
					|| jRadioButtonSizeBk != jRadioButtonSize.isSelected()
					|| jRadioButtonTimeBk != jRadioButtonTime.isSelected()
					|| !jTextFieldCountBk.equals(jTextFieldCount.getText())
					|| !jTextFieldSizeBk.equals(jTextFieldSize.getText())
					|| !jTextFieldTimeBk.equals(jTextFieldTime.getText())
					|| !jTextFieldIntervalBk.equals(jTextFieldInterval.getText()) )
					applyBtn.setEnabled(true);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An input validator. <BR>
	 * <BR><CODE>
	 * private boolean checkInputData() {
	 * </CODE>
	 * @return Result (true:NoError; false:Error)
	 */
	private boolean checkInputData() {
		String value = null;
		int param = 0;

		// Check Rotation Count
		value = jTextFieldCount.getText();
		// A field that is empty after trimming fails without a message. This normally cannot
		// happen after applyBeforeCB, which refills empty fields first.
		if(null == value)
			return false;
		else{
			value = value.trim();
			if(0 == value.length())
				return false;
		}
		// checkNumeric shows its own error dialog, so this method just returns false.
		if(!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard,this), jTextFieldCount)){
			return false;
		}
		// Parses the trimmed text. The field length of 3 digits keeps the value within int; 999 is
		// rejected by the 2..100 range check.
		param = Integer.parseInt(value);
		if( param < CLP_JRA_COUNT_MIN || CLP_JRA_COUNT_MAX < param ){
			String[] rangeCount = {Integer.toString(CLP_JRA_COUNT_MIN), Integer.toString(CLP_JRA_COUNT_MAX)};
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), RES_JRA_MSG, rangeCount, CLP_JRA_COUNT_MSGCODE, null);
			return false;
		}

		if( jRadioButtonSize.isSelected() ){
			// ***** Check Maximum Size of Rotation
			value = jTextFieldSize.getText();
			if( null == value )
				return false;
			else{
				value = value.trim();
				if( 0 ==value.length() )
					return false;
			}
			if( !CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard,this), jTextFieldSize)){
				return false;
			}
			param = Integer.parseInt(value);
			// The 7 digit field allows up to 9999999; the accepted range is 200..2097151.
			if( param < CLP_JRA_SIZE_MIN || CLP_JRA_SIZE_MAX < param){
				String[] rangeCount = {Integer.toString(CLP_JRA_SIZE_MIN), Integer.toString(CLP_JRA_SIZE_MAX)};
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), RES_JRA_MSG,
						rangeCount, CLP_JRA_SIZE_MSGCODE, null);
				return false;
			}
		} else {
			// ***** Check time of rotation
			if( !jTextFieldTime.getText().trim().matches(CLP_JRA_REGEXP_TIME) ){
				String[] rangeCount = {CLP_JRA_TIME_MIN, CLP_JRA_TIME_MAX};
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), RES_JRA_MSG,
						rangeCount, CLP_JRA_TIME_MSGCODE, null);
				return false;
			}
			// ***** Check Interval of Rotation
			value = jTextFieldInterval.getText();
			if( null == value )
				return false;
			else{
				value = value.trim();
				if( 0 ==value.length() )
					return false;
			}
			if( !CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard,this), jTextFieldInterval)){
				return false;
			}
			param = Integer.parseInt(value);
			// The 4 digit field allows up to 9999; the accepted range is 1..8784.
			if( param < CLP_JRA_INTERVAL_MIN || CLP_JRA_INTERVAL_MAX < param){
				String[] rangeInterval = {Integer.toString(CLP_JRA_INTERVAL_MIN), Integer.toString(CLP_JRA_INTERVAL_MAX)};
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), RES_JRA_MSG,
						rangeInterval, CLP_JRA_INTERVAL_MSGCODE, null);
				return false;
			}
		}
		return true;
	}


	/**
	 * Saves the parameters into the cluster configuration.<BR>
	 * <BR><CODE>
	 * public void saveData()
	 * </CODE>
	 */
	public void saveData() {
		CalnotiaCfgClus   ctClus = clpHead.getCfgCluster();
		String value = null;

		// *** Save Log Level parameter
		value = (String)jComboBoxLevel.getSelectedItem();
		ctClus.setProperty(pathLevel, value);

		// The mode is written as "1" for size or "2" for time, the same codes that setData reads
		// back.
		if( jRadioButtonSize.isSelected() )
			value = String.valueOf(CLP_ROTATION_SIZE);
		else
			value = String.valueOf(CLP_ROTATION_TIME);

		// *** Save Log Rotation common parameter
		ctClus.setProperty(pathCommon, value);

		// *** Save Log Rotation Count parameter
		ctClus.setProperty(pathCount, jTextFieldCount.getText());

		// *** Save Log Rotation Size or Time parameter
		if( jRadioButtonSize.isSelected() ){
			// Size
			ctClus.setProperty(pathSize, jTextFieldSize.getText());
		} else {
			// Time
			ctClus.setProperty(pathTime, jTextFieldTime.getText());
			ctClus.setProperty(pathInterval, jTextFieldInterval.getText());
		}

		// ***** Save back-up data into local variables
		dataReset();
	}
}
