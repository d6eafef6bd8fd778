/*
 * Provides a Swing tab for editing a monitor resource's parameters: an editable type combo box, a
 * target field and, only on Linux professional heads, two notice check boxes. The first
 * constructor builds the widgets through jbInit, and the first openCB call with a non-null button
 * stores the apply button and head and then runs init, which loads values from the policy (wizard)
 * or the stored configuration (edit). applyBeforeCB trims and validates the fields, applyCB writes
 * them back through CalnotiaCfgMonRes, and the listeners keep the apply button state in step with
 * edits. A per-server instance shares state with the common tab held in tabSv, copying its target
 * and check box values and reading its type text.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParammrw extends JPanel implements CalnotiaPlugIF
{
	private JPanel jPanelCenter = new JPanel();
	private JPanel jPanelMonitorTarget = new JPanel();
	private JPanel jPanelMonitorType = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelMonitorTarget = new JLabel();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout noticeLayout = new GridLayout(2, 1);
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JTextField jTextFieldTarget = new JTextField();
	private Border border1;

	/**
	 * Wizard mode makes the apply button follow checkInputData; edit mode only enables it once
	 * something has changed.
	 */
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB with a button, so its nullness marks whether init has run.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Set by openCB when a non-empty server name arrives; the type row is then hidden and applyCB
	 * leaves the object value unchanged.
	 */
	private boolean isPerSv = false;
	private String svName = null;
	/**
	 * Common tab taken from the head, set only for per-server instances and read by setCommonValue
	 * and setBmcNoticeEnable.
	 */
	private TabMonResParammrw tabSv = null;
	private JButton serverBtn = null;

	private String pathP = "parameters/";
	/**
	 * Configuration paths are all prefixed with "parameters/", e.g. "parameters/object".
	 */
	private String xmlPathObject = pathP + "object";
	private String xmlPathObjectList = pathP + "objectlist";
	private static final int CLP_OBJECT_LEN = 32;
	private String xmlPathTarget = pathP + "target";
	private String xmlPathPerformdeg = pathP + "performdeg";
	private String xmlPathPredict = pathP + "predict";
	/**
	 * Default length limit for the target; init raises it to 1023 for Windows server or Linux
	 * professional heads before installing the target document.
	 */
	private int CLP_TARGET_LEN = 255;

	// for check change textfields
	private String textFieldBK2 = "";
	private String textFieldBK1 = "";
	/**
	 * Stays true while init fills the combo and check boxes, so the item listeners ignore those
	 * programmatic changes.
	 */
	private boolean isFirst = true;

	private Component parent;

	JLabel jLabelMonitorType = new JLabel();
	JComboBox jComboBoxType = new JComboBox();

	private JPanel jPanelBmcNotice = new JPanel();
	private JCheckBox jCheckBoxPerformdeg = new JCheckBox();
	private JCheckBox jCheckBoxPredict = new JCheckBox();

	private TitledBorder titledBorder = null;
    private JPanel borderPanel = null;
	/**
	 * Set in jbInit on Linux professional heads; gates loading and saving of the two notice
	 * values.
	 */
	private boolean flag = false;
	/**
	 * The combo's editor component; the type value is always read from and written to this field
	 * rather than the selected item.
	 */
	public JTextField jTextField2 = (JTextField)jComboBoxType.getEditor().getEditorComponent();

	public TabMonResParammrw(boolean wiz, CalnotiaHead calnotiaHead) {

		wizard = wiz;
		clpHead = calnotiaHead;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds no widgets and leaves svName null, so it only serves getTarget for the resource's
	 * common values.
	 */
	public TabMonResParammrw(CalnotiaHead head, String name, String type)
	{
		clpHead = head;
		resName = name;
		resType = type;
	}
	/**
	 * Returns a one-element array holding the object alone when the target is missing or blank, or
	 * "object:target" otherwise; e.g. object "X" and target "Y" give "X:Y". Returns null when no
	 * object is configured.
	 */
	public String[] getTarget()
	{
		CalnotiaCfgMonRes mon;
		mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType );
		String[] ret = { null };

		String tmp = mon.getProperty( xmlPathObject );
		if( tmp == null ) {
			return null;
		}
		String tmp2 = null;
		tmp2 = mon.getProperty( xmlPathTarget, svName );
		if( tmp2 == null || tmp2.trim().length() == 0 ) {
			ret[0] = tmp;
		} else {
			ret[0] = tmp + ":" + tmp2;
		}

		return ret;
	}


	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 168)),"Bmcnotice");
		this.setLayout(borderLayout1);
		jPanelCenter.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		jPanelMonitorTarget.setLayout(borderLayout3);
		jPanelMonitorType.setLayout(borderLayout4);
		jLabelMonitorTarget.setPreferredSize(new Dimension(135, 17));
		jLabelMonitorTarget.setLabelFor(jTextFieldTarget);
		jLabelMonitorTarget.setText("Monitor Target");
		jTextFieldTarget.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextFieldTarget.addCaretListener(new CaretListener() {
			public void caretUpdate( CaretEvent e ) {
				jTextField1_caretUpdate(e);
			}
		});
		jPanelMonitorTarget.setBorder(border1);
		jPanelMonitorType.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelMonitorType.setPreferredSize(new Dimension(135, 17));
		jLabelMonitorType.setLabelFor(jComboBoxType);
		jLabelMonitorType.setText("Monitor Type");
		jComboBoxType.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});

		JPanel predictPane = new JPanel();
		predictPane.setLayout(new BorderLayout());
		predictPane.add(jCheckBoxPredict, BorderLayout.WEST);
		jCheckBoxPredict.setText("predict");
		jCheckBoxPredict.setName("predict");
		jCheckBoxPredict.setBorder(BorderFactory.createEmptyBorder(5,10,2,10));
		jCheckBoxPredict.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxPredict_itemStateChanged(e);
			}
		});

		JPanel performdeg = new JPanel();
		performdeg.setLayout(new BorderLayout());
		performdeg.add(jCheckBoxPerformdeg, BorderLayout.WEST);
		jCheckBoxPerformdeg.setText("performdeg");
		jCheckBoxPerformdeg.setName("performdeg");
		jCheckBoxPerformdeg.setBorder(BorderFactory.createEmptyBorder(5,10,2,10));
		jCheckBoxPerformdeg.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxPerformdeg_itemStateChanged(e);
			}
		});

		jPanelBmcNotice.setName("BmcNoticePanel");
		jPanelBmcNotice.setLayout(noticeLayout);
		jPanelBmcNotice.add(predictPane);
		jPanelBmcNotice.add(performdeg);
		jPanelBmcNotice.setBorder(titledBorder);
		// Adding the notice panel to borderPanel below moves it out of jPanelCenter, as a Swing
		// component has only one parent.
		jPanelCenter.add( jPanelBmcNotice, null );

		jPanelMonitorTarget.add(jLabelMonitorTarget, BorderLayout.WEST);
		jPanelMonitorTarget.add(jTextFieldTarget, BorderLayout.CENTER);

		borderPanel = new JPanel();
		borderPanel.setLayout(new BorderLayout());
		borderPanel.setBorder(BorderFactory.createEmptyBorder( 0, 10, 0, 10 ));
		borderPanel.add(jPanelBmcNotice, BorderLayout.CENTER);
		JPanel jPanelMonitor = new JPanel();
		jPanelMonitor.setBorder(border1);
		jPanelMonitor.setLayout(new GridLayout(2,1));
		jPanelMonitor.add(jPanelMonitorType);
		jPanelMonitor.add(jPanelMonitorTarget);
		jPanelCenter.add( jPanelMonitor, null );
		jPanelMonitorType.add(jLabelMonitorType, BorderLayout.WEST);
		jPanelMonitorType.add(jComboBoxType, BorderLayout.CENTER);
		this.add(jPanelCenter, BorderLayout.NORTH);
		// The notice panel becomes visible only here, through borderPanel, and flag enables its
		// load and save paths.
		if (clpHead.isLinuxProfessional()) {
			flag = true;
			jPanelCenter.add(borderPanel, null);
		}
		// Listeners go on the editor field, so typing is seen directly rather than only on item
		// selection.
		jComboBoxType.setEditable(true);
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		// Enter in the type field triggers the root pane's default button.
		jTextField2.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e){
				jTextField2_keyReleased(e);
			}
		});
	}

	/**
	 * The order matters: labels are localised, formatted documents are installed before any text
	 * is set, the combo list is filled, then values are loaded while isFirst still silences the
	 * item listeners.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle( jLabelMonitorType,       rb, getClass().toString(), "jLabelMonitorType" );
		CalnotiaI18N.setBundle( jLabelMonitorTarget,     rb, getClass().toString(), "jLabelMonitorTarget" );
		CalnotiaI18N.setBundle( titledBorder,     rb, getClass().toString(), "titledBorder" );
		CalnotiaI18N.setBundle( jCheckBoxPredict,     rb, getClass().toString(), "jCheckBoxPredict" );
		CalnotiaI18N.setBundle( jCheckBoxPerformdeg,     rb, getClass().toString(), "jCheckBoxPerformdeg" );

		// Type text is limited to 32 characters under the MRW type format.
		jTextField2.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtNameMRWType,   CLP_OBJECT_LEN ) );
		if (clpHead.isWindowsServer() || clpHead.isLinuxProfessional()) {
			CLP_TARGET_LEN = 1023;
		}
		jTextFieldTarget.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtNameMRWTarget, CLP_TARGET_LEN ) );

		CalnotiaCfgMonRes mon;
		mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType );
		String comboList = mon.getPolicyProperty(xmlPathObjectList);
		if (comboList == null) {
			clpHead.LOG(1, "Parameter can't find from policy : " + xmlPathObjectList);
		}else{
		    // The policy list is comma separated with each entry trimmed, so "A, B" adds items "A"
		    // and "B".
		    StringTokenizer st = new StringTokenizer(comboList,",");
		    int charNum = st.countTokens();
		    for (int iSt=0;iSt <charNum;iSt++) {
		    	jComboBoxType.addItem( st.nextToken().trim() );
		    }
		}
		// The wizard starts from policy defaults with an empty target; edit mode loads stored
		// values, per server where svName is set.
		if( wizard )
		{
			jTextField2.setText( mon.getPolicyProperty( xmlPathObject ) );
			if (flag) {
				jCheckBoxPerformdeg.setSelected("1".equals(mon.getPolicyProperty( xmlPathPerformdeg )));
				jCheckBoxPredict.setSelected("1".equals(mon.getPolicyProperty( xmlPathPredict )));
			}
			jTextFieldTarget.setText( "" );
		}
		else
		{
			// A per-server tab keeps the object empty here, since only the common tab edits it.
			if( isPerSv == false)
			{
				jTextField2.setText( mon.getProperty( xmlPathObject ) );
			}
			jTextFieldTarget.setText( mon.getProperty( xmlPathTarget, svName ) );
			if (flag) {
				jCheckBoxPerformdeg.setSelected("1".equals(mon.getProperty( xmlPathPerformdeg, svName )));
				jCheckBoxPredict.setSelected("1".equals(mon.getProperty( xmlPathPredict, svName )));
			}
		}
		// An empty object is logged and normalised to "" so that setSelectedItem and the baseline
		// below get a non-null string.
		if(jTextField2.getText() == null || jTextField2.getText().length() ==0)
		{
			jTextField2.setText( "" );
			clpHead.LOG(1, "Parameter can't find from policy : " + xmlPathObject);
		}
        jComboBoxType.setSelectedItem(jTextField2.getText());

		if(wizard == false)
		{
			// A per-server tab without individual settings mirrors the common tab; otherwise its
			// own per-server values are reloaded.
			if( isPerSv && clpHead.isIndividualPerSv( this ) == false)
			{
				setCommonValue();
			}
			else
			{
				jTextFieldTarget.setText( mon.getProperty( xmlPathTarget, svName ) );
				if (flag) {
					jCheckBoxPerformdeg.setSelected("1".equals(mon.getProperty( xmlPathPerformdeg, svName )));
					jCheckBoxPredict.setSelected("1".equals(mon.getProperty( xmlPathPredict, svName )));
                }
			}
		}

		// Baselines are taken after all loading so that edit mode starts with apply unchanged.
		textFieldBK2 = jTextField2.getText();
		textFieldBK1 = jTextFieldTarget.getText();

		// Parent component for the message dialogs shown in applyBeforeCB.
		if( wizard == true ) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog( this );
		}

		if( isPerSv == true )
		{
			jLabelMonitorType.setVisible( false );
			jComboBoxType.setVisible(false);
		}
	}
	/**
	 * With a null button this only refreshes values from the common tab, which needs an earlier
	 * call that set tabSv. Otherwise it stores the names, runs init once on the first call and
	 * then refreshes the apply button and the notice check boxes.
	 */
	public void openCB(
		JButton btn, CalnotiaHead head, String name, String type, String serverName )
	{
		if( btn == null )
		{
			setCommonValue();
			if( wizard == true ) applyBtn.setEnabled( checkInputData() );
			return;
		}

		// Null names become "" so CalnotiaCfgMonRes always receives a string.
		if( name == null ) { resName = ""; } else { resName = name; }
		if( type == null ) { resType = ""; } else { resType = type; }

		if( serverName == null ) { svName = null; } else { svName = serverName; }

		if( applyBtn == null )
		{
			applyBtn = btn;
			clpHead = head;
			if( serverName != null && serverName.length() > 0 )
			{
				isPerSv = true;
				tabSv = (TabMonResParammrw)clpHead.getCommonTab();
			}
			else
			{
				serverBtn = clpHead.getServerButton();
			}

			init();
			isFirst = false;
		}
        if( wizard == true ) {
        	applyBtn.setEnabled( checkInputData() );
        	jComboBoxType.requestFocusInWindow();
        }
        setBmcNoticeEnable();
	}
	/**
	 * Trims both fields through their focus-lost handlers, then checks type format, required input
	 * and target format in that order, showing a dialog with the field's label and returning false
	 * at the first failure.
	 */
	public boolean applyBeforeCB()
	{
		jTextField2_focusLost( null );
		jTextField1_focusLost( null );

		if( CalnotiaTextFormat.isInvalid(
					CalnotiaTextFormat.FmtNameMRWType, jTextField2.getText() ) )
		{
			WinMsgBox.showDialog(
				clpHead, parent, clpHead.getTabTitle( wizard, this ),
				CalnotiaHead.getLabelForMsg(jLabelMonitorType.getText()), 18 );
			return false;
		}

		if( checkInputData() == false )
		{
			WinMsgBox.showDialog(
				clpHead, parent, clpHead.getTabTitle( wizard, this ),
				CalnotiaHead.getLabelForMsg(jLabelMonitorType.getText()), 19 );
			return false;
		}
		if( CalnotiaTextFormat.isInvalid(
					CalnotiaTextFormat.FmtNameMRWTarget, jTextFieldTarget.getText() ) )
		{
			WinMsgBox.showDialog(
				clpHead, parent, clpHead.getTabTitle( wizard, this ),
				CalnotiaHead.getLabelForMsg(jLabelMonitorTarget.getText() ), 18 );

			return false;
		}
		return true;
	}
	/**
	 * Writes the object only for the common tab, the target per server, and the notice values as
	 * "1" or "0" only when flag is set; the baselines are then reset to the saved text.
	 */
	public void applyCB()
	{
		CalnotiaCfgMonRes mon;
		mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType );
		if( isPerSv == false)
		{
			mon.setProperty( xmlPathObject, jTextField2.getText() );
		}
		mon.setProperty( xmlPathTarget, jTextFieldTarget.getText(), svName );

		String performdeg = "0";
		String predict = "0";

		if (jCheckBoxPerformdeg.isSelected()) {
			performdeg = "1";
		}
		if (jCheckBoxPredict.isSelected()) {
			predict = "1";
        }
		if (flag) {
			mon.setProperty( xmlPathPredict, predict, svName );
			mon.setProperty( xmlPathPerformdeg, performdeg, svName );
        }

        textFieldBK2 = jTextField2.getText();
		textFieldBK1 = jTextFieldTarget.getText();

	}
	public boolean closeCB()
	{
		return true;
	}
	/**
	 * Changes are ignored until init has finished; in edit mode any change enables apply, while
	 * the wizard leaves it alone.
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e)
	{
		if( isFirst == true ) return;
		if( wizard == false ) {
			applyBtn.setEnabled( true );
		}
	}
	public void jCheckBoxPredict_itemStateChanged(ItemEvent e)
	{
		if( isFirst == true ) return;
		if( wizard == false )
		{
			applyBtn.setEnabled( true );
		}
	}
	public void jCheckBoxPerformdeg_itemStateChanged(ItemEvent e)
	{
		if( isFirst == true ) return;
		if( wizard == false )
		{
			applyBtn.setEnabled( true );
		}
	}
	/**
	 * Also called with a null event from applyBeforeCB; trimming here changes the text, so the
	 * baseline comparison sees the trimmed value. Edit mode never disables apply here.
	 */
	void jTextField2_focusLost(FocusEvent e)
	{
		jTextField2.setText( jTextField2.getText().trim() );
        if (wizard)
        {
        	applyBtn.setEnabled( checkInputData() );
        } else {
            if (!jTextField2.getText().equals(textFieldBK2)) {
                applyBtn.setEnabled( true );
            }
        }
	}
	void jTextField2_caretUpdate(CaretEvent e)
	{
		// Programmatic setText while the field lacks focus is skipped, so loading values does not
		// touch the apply button.
		if(jTextField2.isFocusOwner() == false) return;
        if (wizard)
        {
        	applyBtn.setEnabled( checkInputData() );
        } else {
            if (!jTextField2.getText().equals(textFieldBK2)) {
                applyBtn.setEnabled( true );
            }
        }

		// The notice check boxes follow the type text as it is typed.
		setBmcNoticeEnable();
	}
	public void jTextField2_keyReleased(KeyEvent e){
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			getRootPane().getDefaultButton().doClick();
		}
	}
	void jTextField1_focusLost(FocusEvent e)
	{
		jTextFieldTarget.setText( jTextFieldTarget.getText().trim() );
	}
	void jTextField1_caretUpdate(CaretEvent e )
	{
		if( jTextFieldTarget.isFocusOwner() == false ) return;

        if (wizard)
        {
        	applyBtn.setEnabled( checkInputData() );
        } else {
            if (!jTextFieldTarget.getText().equals(textFieldBK1)) {
                applyBtn.setEnabled( true );
            }
        }

	}

	/**
	 * Passes to the head whether an object is present; whitespace-only text such as "  " counts as
	 * missing unless this is a per-server tab.
	 */
	boolean checkInputData()
	{
		/*
			The object counts as given when it is not empty or the tab is per server.
		*/

		if( ( jTextField2.getText() != null && jTextField2.getText().trim().length() != 0 )
		||isPerSv )
		{
			return clpHead.checkInputDataPerSv( svName, true);
		}
		return clpHead.checkInputDataPerSv( svName, false );
	}

	/**
	 * Copies target and notice state from the common tab and greys the border title when the
	 * copied check boxes are disabled.
	 */
	private void setCommonValue()
	{
		jTextFieldTarget.setText( tabSv.jTextFieldTarget.getText() );
		if (flag){
			jCheckBoxPerformdeg.setEnabled(tabSv.jCheckBoxPerformdeg.isEnabled());
			jCheckBoxPredict.setEnabled(tabSv.jCheckBoxPredict.isEnabled());
			jCheckBoxPerformdeg.setSelected(tabSv.jCheckBoxPerformdeg.isSelected());
			jCheckBoxPredict.setSelected(tabSv.jCheckBoxPredict.isSelected());
			if (jCheckBoxPerformdeg.isEnabled()) {
				titledBorder.setTitleColor(jCheckBoxPredict.getForeground());
			}else
			{
				titledBorder.setTitleColor(UIManager.getColor("Label.disabledForeground"));
			}
		}
	}

    /**
     * Enables the notice check boxes only when the type text equals "BMCNOTICE" exactly, case
     * included; a per-server tab reads the common tab's type, since its own type field is hidden.
     */
    private void setBmcNoticeEnable() {
    	boolean flag = "BMCNOTICE".equals(isPerSv ? tabSv.jTextField2.getText() : jTextField2.getText());
    	jCheckBoxPerformdeg.setEnabled(flag);
    	jCheckBoxPredict.setEnabled(flag);
    	if (flag) {
        	titledBorder.setTitleColor(jCheckBoxPredict.getForeground());
    	}else
    	{
    		titledBorder.setTitleColor(UIManager.getColor("Label.disabledForeground"));
    	}
    	// Repaints the panel so the new title colour shows.
    	jPanelBmcNotice.updateUI();
    }
}
