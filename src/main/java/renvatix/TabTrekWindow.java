package renvatix;

import calnotia.CalnotiaDataTrek;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * [Tab Control] SERVER:TrekkingWindow
 *
 */
public class TabTrekWindow extends JPanel implements CalnotiaPlugIF {
	//Components
	// need condition
	private boolean isFirst = true;
	// parameter set by method
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private Component parent;

	private String textFieldBK1  = "";
	private String textFieldBK2  = "";

	private JPanel jPanel1  = new JPanel();
	private BorderLayout borderLayout1  = new BorderLayout();
	private GridLayout gridLayout1  = new GridLayout();
	private JPanel jPanel2  = new JPanel();
	private JLabel jLabel1  = new JLabel();
	private BorderLayout borderLayout2  = new BorderLayout();
	private JLabel jLabel2  = new JLabel();
	private Border border1;
	private JPanel jPanel3  = new JPanel();
	private JLabel jLabelSizeH  = new JLabel();
	private BorderLayout borderLayout6  = new BorderLayout();
	private JPanel jPanel5  = new JPanel();
	private JButton jButtonInit  = new JButton();
	private FlowLayout flowLayout1  = new FlowLayout();
	private JPanel jPanel4  = new JPanel();
	private BorderLayout borderLayout3  = new BorderLayout();
	private JTextField jTextField1  = new JTextField();
	private JLabel jLabelSizeW  = new JLabel();
	private JTextField jTextField2  = new JTextField();

	/**
	 * TabTrekWindow Constructor
	 */
	public TabTrekWindow() {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Initialization of the Component
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		jTextField1.setPreferredSize(new Dimension(100, 20));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField1.addFocusListener(
			new FocusAdapter() {
				public void focusLost(FocusEvent e){
					jTextField1_focusLost(e);
				}
			});
		jTextField1.addCaretListener(
			new CaretListener() {
				public void caretUpdate(CaretEvent e){
					jTextField1_caretUpdate(e);
				}
			});
		jTextField2.setPreferredSize(new Dimension(100, 20));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addFocusListener(
			new FocusAdapter() {
				public void focusLost(FocusEvent e){
					jTextField2_focusLost(e);
				}
			});
		jTextField2.addCaretListener(
			new CaretListener() {
				public void caretUpdate(CaretEvent e){
					jTextField2_caretUpdate(e);
				}
			});
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Four rows are reserved, but only three panels are added, which leaves one empty row at
		// the bottom of the top area.
		gridLayout1.setRows(4);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jLabelSizeH.setPreferredSize(new Dimension(130, 17));
		jLabelSizeH.setText("Height of Popup Window");
		jPanel3.setLayout(borderLayout6);
		jPanel3.setBorder(border1);
		jButtonInit.setText("Initialize(I)");
		jButtonInit.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e){
					jButtonInit_actionPerformed(e);
				}
			});
		jPanel5.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(borderLayout3);
		jPanel4.setBorder(border1);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel3, null);
		jPanel4.add(jLabelSizeW, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.EAST);
		jPanel3.add(jLabelSizeH, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.EAST);
		add(jPanel5, BorderLayout.SOUTH);
		add(jPanel1, BorderLayout.NORTH);
		jPanel5.add(jButtonInit);
		jLabelSizeW.setText("Width of Popup Window");
	}
	/**
	 * initialization.
	 */
	private void init() {
		// clpHead must already be set by openCB. init() is only reached from there, after head has
		// been assigned.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelSizeH, rb, getClass().toString(), "jLabelSizeH");
		CalnotiaI18N.setBundle(jLabelSizeW, rb, getClass().toString(), "jLabelSizeW");
		CalnotiaI18N.setBundle(jButtonInit, rb, getClass().toString(), "jButtonInit");
		// Text for Input Check
		jTextField1.setDocument(
				new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
		jTextField2.setDocument(
				new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
		// SERVER Setting
		setObjects(false);
		// These backups hold the config values as first loaded. Focus loss restores them, not the
		// last valid entry, so they must be taken after setObjects(false).
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		// Get Parent :For Modal
		parent = clpHead.getOwnerDialog(this);
	}
	//============================
	// for CalnotiaPlugIF
	//		openCB
	//		applyBeforeCB
	//		applyCB
	//		closeCB
	//============================
	/**
	 * Method's call at the time of dialogue display.
	 * Perform setting of the dialog Object with data from Config or others.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// openCB can run on every display of the dialog. Only the first call, with applyBtn still
		// null, stores the head and runs init(), so listeners and config values are not loaded
		// twice.
		if(applyBtn==null) {
			applyBtn = btn;
			clpHead = head;
			// initialization
			init();
			isFirst = false;
		}
	}
	/**
	 * Method's call at the time of when pressing "OK" or "Apply" button.
	 * Input Check or others.
	 */
	public boolean applyBeforeCB() {
		// Input Check for jTextField1
		if(!CalnotiaUtil.checkNumeric(
			clpHead,
			parent,
			clpHead.getTabTitle(false, this),
			jTextField1)) return false;
		// Input Check for jTextField2
		if(!CalnotiaUtil.checkNumeric(
			clpHead,
			parent,
			clpHead.getTabTitle(false, this),
			jTextField2)) return false;
		return true;
	}
	/**
	 *  Method's call at the time of when pressing "OK" or "Apply" button.
	 *  Setting of Config or others with data of the Object.
	 */
	public void applyCB() {
		// Set Config
		clpHead.getClpData().setPopupSizeH(
				clpHead,
				Integer.parseInt(jTextField1.getText()));
		clpHead.getClpData().setPopupSizeW(
				clpHead,
				Integer.parseInt(jTextField2.getText()));
	}
	/**
	 *  Method's call at the time of closing when pressing "OK" or "Cancel".
	 */
	public boolean closeCB() {
		return true;
	}
	/**
	 * Method's calls the TabTarget Name.
	 */
	public String[] getTarget() {
		// Unlimited Target
		String [] grpName = new String [0];
		// An empty array means the tab applies to every target and is not limited to any group.
		return grpName;
	}

	//====================
	// Method
	//====================
	/**
	 * Set Object's Values.
	 * @param bDefault  true  ...Default Values
	 *                  false ...Config Values
	 */
	private void setObjects(boolean bDefault) {

		int sizeH = 0;
		int sizeW = 0;

		// Set Default
		if(bDefault) {
			// These defaults come from the data class itself, not from the loaded config. The
			// Initialize button uses them.
			sizeH = CalnotiaDataTrek.getPopupSizeHDefault(clpHead);
			sizeW = CalnotiaDataTrek.getPopupSizeWDefault(clpHead);
		}
		// Set Config Values
		else {
			sizeH = clpHead.getClpData().getPopupSizeH(clpHead);
			sizeW = clpHead.getClpData().getPopupSizeW(clpHead);
		}

		jTextField1.setText(Integer.toString(sizeH));
		jTextField2.setText(Integer.toString(sizeW));
	}
	//===================
	// ActionEvent
	//===================
	/**
	 * Action To Be Performed "Init” Button.
	 * Set Default Value to Field.
	 *
	 */
    void jButtonInit_actionPerformed(ActionEvent e) {
    	// Set Default Values
    	setObjects(true);
        // Filling in the defaults counts as an edit, so Apply is offered even if the values match
        // the config.
        applyBtn.setEnabled(true);
    }

	//===================
	// Caret Update
	//===================
    /**
     * Action To Be Performed Caret Position updated.
     *
     */
    public void jTextField1_caretUpdate(CaretEvent e) {
        // Every caret move enables Apply, including moves caused by setText in setObjects and in
        // focus restores. So Apply may be enabled with no real change.
        applyBtn.setEnabled(true);
    }

    /**
     * Action To Be Performed Caret Position updated.
     *
     */
    public void jTextField2_caretUpdate(CaretEvent e) {
        applyBtn.setEnabled(true);
    }

	//===================
	// FocusLost
	//===================
    /**
	 * Action To Be Performed When jTextField1 loses focus.
	 * Restores the previous value if the field is empty or zero.
	 *
	 */
    public void jTextField1_focusLost(FocusEvent e) {
    	// jTextField1 is assigned at construction and never reset, so this check always passes and
    	// the else branch is never reached.
    	if(jTextField1 != null) {
    		if(jTextField1.getText().length() == 0) {
    			jTextField1.setText(textFieldBK1);
    		} else {
    			// The document from init() admits only digits, up to 4 of them, so parseInt gets
    			// at most 9999 here. Zero counts as an empty entry and brings back the value
    			// loaded from config.
    			if(Integer.parseInt(jTextField1.getText()) == 0) {
    				jTextField1.setText(textFieldBK1);
    			}
    		}
    	} else {
    		jTextField1.setText(textFieldBK1);
    	}

    }

	/**
	 * Action To Be Performed When jTextField2 loses focus.
	 * Restores the previous value if the field is empty or zero.
	 *
	 */
    public void jTextField2_focusLost(FocusEvent e) {
    	if(jTextField2 != null) {
    		if(jTextField2.getText().length() == 0) {
    			jTextField2.setText(textFieldBK2);
    		} else {
    			// The same rule as the height field: empty or zero restores the width that was
    			// loaded in init().
    			if(Integer.parseInt(jTextField2.getText()) == 0) {
    				jTextField2.setText(textFieldBK2);
    			}
    		}
    	} else {
    		jTextField2.setText(textFieldBK2);
    	}
    }
}
