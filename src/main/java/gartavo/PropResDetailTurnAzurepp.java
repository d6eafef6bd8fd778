/*
 * Shows a modal dialog with one numeric field that edits the parameters/probetimeout property of
 * one named resource in the cluster configuration reached through clpHead. init loads the field
 * and dataReset stores it in textFieldBK1. That stored value is what Cancel, Escape and window
 * closing restore through dataReload, and what caret changes compare against to enable Apply. OK
 * and Apply both pass applyBefore first. Outside wizard mode they write the value through
 * setTuningData, which raises flagChanged when it differs from the stored property. In wizard mode
 * the shown code never enables Apply, and OK closes without writing the configuration.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The parameter setting-up dialog for Azure resource<BR>
 * <BR>
 * You can specify the following parameter:<BR>
 * <BR>
 *  ProbeTimeout<BR>
 */
public class PropResDetailTurnAzurepp extends JDialog {
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();

	private CalnotiaHead clpHead = null;
	/**
	 * Set only in setTuningData and never cleared, so once any save changes the value it stays
	 * true for the life of the dialog.
	 */
	private boolean flagChanged = false;
	/**
	 * True only after OK passes validation; Cancel, Escape and closing the window leave it false.
	 */
	private boolean selectedOK = false;
	private Border border1;
	private JLabel jLabelProbetimeout = new JLabel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private JTextField jTextField1 = new JTextField();
	private JPanel jPanel8 = new JPanel();
	private JButton jButtonApply = new JButton();
	private JPanel jPanel4 = new JPanel();
	private JLabel jLabelProbetimeoutSec = new JLabel();
	private String resName = null;			// Resource's name
	private String resType = null;			// Resource's type
	boolean wizard = false;					// Wizard's flag
	boolean selectOK = false;
	/**
	 * The same path is read as the current value by getProperty and as the policy value by
	 * getPolicyProperty.
	 */
	private String pathProbeTimeout = "parameters/probetimeout";		// Attribute path in the configuration file (jTextField1)
	/**
	 * Baseline text for the Apply button and for reverting: caretUpdate and the Initialize button
	 * compare against it, and dataReload copies it back into the field.
	 */
	private String textFieldBK1 = null;		// Backup of the text field's value
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private Border border3 = BorderFactory.createEmptyBorder(5,5,0,5);
	private Border border4 = BorderFactory.createEmptyBorder(0,5,0,0);
	//Constant definition
	private static final int CLP_START_VALUE = 5;			// Minimum value
	/**
	 * Appears only as an argument to the range message. Nothing compares against it; the upper end
	 * is held by the nine-digit limit below.
	 */
	private static final int CLP_STOP_VALUE = 999999999;	// Maximum value
	/**
	 * Passed to the field's document in init as its length limit. The largest nine-digit entry,
	 * 999999999, is below Integer.MAX_VALUE (2147483647), so the parseInt in applyBefore cannot
	 * overflow.
	 */
	private static final int CLP_SETFMT_LEN = 9;			// Maximum number of digits

	/**
	 * The constructor
	 */
	public PropResDetailTurnAzurepp(Dialog parent, CalnotiaHead head, String name, String type, boolean wiz) throws HeadlessException {
		super(parent);
		clpHead = head;
		resName = name;
		resType = type;
		wizard = wiz;
		try {
			// jbInit must run before init, because init sets the document, text and focus of
			// components that jbInit lays out.
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checking the value of the parameter changed
	 */
	public boolean isChanged() {
		return this.flagChanged;
	}

	/**
	 * Checking the value of OK button isOk...OK button is pushed isnt Ok...The OK button not pushed
	 */
	public boolean isOK() {
		return this.selectedOK;
	}

	/**
	 * Initializing component
	 */
	private void jbInit() throws Exception {
		border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border1 = BorderFactory.createEmptyBorder(10, 0, 20, 0);
		// Being modal, showing the dialog blocks its caller until one of the paths that call
		// dispose runs, so isOK and isChanged are meaningful only after that.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("parameter");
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
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(4);
		jPanel3.setBorder(border1);
		jTextField1.setPreferredSize(new Dimension(80, 21));
		jTextField1.setHorizontalAlignment(JTextField.RIGHT);
		// Caret events drive the Apply button's enabled state; see jTextField1_caretUpdate.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		// Leaving the field refills it with the stored value when it was left empty.
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel8.setBorder(border2);
		jPanel8.setLayout(borderLayout10);
		jLabelProbetimeout.setPreferredSize(new Dimension(150, 15));
		jLabelProbetimeout.setLabelFor(jTextField1);
		jLabelProbetimeout.setText("DeliveryInterval");
		// Starts disabled and is enabled only when the text differs from textFieldBK1 outside
		// wizard mode.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		jLabelProbetimeoutSec.setBorder(border4);
		jLabelProbetimeoutSec.setPreferredSize(new Dimension(32, 15));
		jLabelProbetimeoutSec.setText("sec");
		jTabbedPane1.setBorder(border3);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel5.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jButtonInit.setText("Initialize");
		jButtonInit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInit_actionPerformed(e);
			}
		});
		jPanel4.setBorder(border2);
		jPanel4.setLayout(borderLayout1);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply);
		jPanel3.add(jPanel8, null);
		this.getContentPane().add(jTabbedPane1,  BorderLayout.CENTER);
		jTabbedPane1.add(jPanel2,  "Parameter");
		jPanel5.add(jButtonInit);
		jPanel2.add(jPanel3,  BorderLayout.NORTH);
		jPanel2.add(jPanel5,  BorderLayout.SOUTH);
		jPanel8.add(jPanel4,  BorderLayout.EAST);
		jPanel8.add(jLabelProbetimeout, BorderLayout.CENTER);
		jPanel4.add(jLabelProbetimeoutSec,  BorderLayout.CENTER);
		jPanel4.add(jTextField1,  BorderLayout.WEST);
	}
	/**
	 * These fields are declared after jbInit, but instance initializers run before the constructor
	 * body, so they already exist when jbInit uses them.
	 */
	private JPanel jPanel5 = new JPanel();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JButton jButtonInit = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Initializing of the dialog
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");

        CalnotiaI18N.setBundle(jLabelProbetimeout, rb, this.getClass().toString(), "jLabelProbetimeout");
        CalnotiaI18N.setBundle(jLabelProbetimeoutSec, rb, this.getClass().toString(), "jLabelProbetimeoutSec");

		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// The numeric document is installed before the setText calls below, so the loaded value
		// also passes through the format.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_SETFMT_LEN));
		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
             if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                 escapeKey_actionPerformed(e);
             }
         }
     });
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// Wizard mode starts from the policy value rather than the resource's current setting.
		if (wizard) {
			jTextField1.setText(res.getPolicyProperty(pathProbeTimeout));
		} else {
			jTextField1.setText(res.getProperty(pathProbeTimeout));
		}
		// Records the loaded text as the baseline. Until this runs textFieldBK1 is null, which
		// caretUpdate avoids by ignoring events while the field lacks focus.
		this.dataReset();
		jTextField1.requestFocusInWindow();
	}

	/**
	 * Process events which occur when the window state changes
	 */
	protected void processWindowEvent(WindowEvent e) {
		// On activation, wizard mode re-registers OK as the default button, and the field always
		// regains focus.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			if (wizard) {
				this.getRootPane().setDefaultButton(jButtonOk);
			}
			jTextField1.requestFocusInWindow();
		}
		// Closing the window acts like Cancel: the text reverts to the baseline and nothing is
		// saved; the event is still passed to super.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			this.dataReload();
			if (!wizard) {
				this.preDispose();
			}
			this.dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Pre-processing until ending the dialog
	 */
	private void preDispose() {
		// Removal of all listener
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	/** Ok button push */
	private void jButtonOk_actionPerformed(ActionEvent e) {
		// A failed check leaves the dialog open with selectedOK still false.
		if (!applyBefore()) {
			return;
		}
		selectedOK = true;
		// The baseline is refreshed before saving, so the accepted text becomes the value later
		// reads compare against.
		this.dataReset();
		if (!wizard) {
			this.setTuningData(resName, resType);
			this.preDispose();
		}
		this.dispose();
	}

	private boolean applyBefore() {
		// Called with null only to trim the field and refill an empty one from the configuration,
		// so checkNumeric never sees a blank value; the event argument is not used.
		jTextField1_focusLost(null);
		if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead.getTabTitle(false, jPanel2),jTextField1)) {
			return false;
		}
		// Example: "3" parses to 3, which is below 5, so message 35 shows with the arguments "5",
		// "999999999" and the label's text, and false is returned.
		if(Integer.parseInt(jTextField1.getText().toString()) < CLP_START_VALUE){
			String[] str = new String[3];
			str[0] = Integer.toString(CLP_START_VALUE);
			str[1] = Integer.toString(CLP_STOP_VALUE);
			str[2] = CalnotiaHead.getLabelForMsg(jLabelProbetimeout.getText())[0];
			WinMsgBox.showDialog(clpHead, this,
		                                   clpHead.getTabTitle(false, jPanel2),  str, 
		                                   35);
			return false;
		}
		return true;
	}

	/**
	 *  Setting up "Tuning properties" value
	 */
	protected void setTuningData(String resName, String resType) {
		//Setting up input data to the cfm object
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// The comparison is made against the stored property before it is overwritten. Example:
		// stored "30", field "60" sets flagChanged; field "30" leaves it as it was.
		if (!jTextField1.getText().equals(res.getProperty(pathProbeTimeout))) {
			flagChanged = true;
		}
		res.setProperty(pathProbeTimeout, jTextField1.getText());
		if (wizard) {
			this.preDispose();
		}
		this.dataReset();
	}

	/** Cancel button push */
	private void jButtonCancel_actionPerformed(ActionEvent e) {
		// Reverts the field to the baseline, so a value typed but not applied is discarded.
		this.dataReload();
		if (!wizard) {
			this.preDispose();
		}
		this.dispose();
	}

	private void escapeKey_actionPerformed(KeyEvent e) {
		this.dataReload();
		if (!wizard) {
			this.preDispose();
		}
		this.dispose();
	}

	/**
	 * Probe timeout text field focus lost: an empty value is replaced by the stored one
	 */
	public void jTextField1_focusLost(FocusEvent e) {
		// Trimming first means a field holding only spaces also counts as empty.
		jTextField1.setText(jTextField1.getText().trim());
		if (jTextField1.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if (wizard) {
				jTextField1.setText(res.getPolicyProperty(pathProbeTimeout));
			} else {
				jTextField1.setText(res.getProperty(pathProbeTimeout));
			}
		}
	}

	public void jTextField1_caretUpdate(CaretEvent e) {
		// Programmatic setText calls, such as those in init, fire while the field lacks focus and
		// are ignored here.
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		// In wizard mode Apply is never enabled.
		if (wizard) {
			return;
		}
		// Apply is enabled only when the text differs from the baseline. Typing a value back to
		// the original does not disable it again.
		if (!textFieldBK1.equals(jTextField1.getText())) {
			jButtonApply.setEnabled(true);
		}
	}

	/** Apply button push */
	public void jButtonApply_actionPerformed(ActionEvent e) {
		if (!applyBefore()) {
			return;
		}
		this.setTuningData(resName, resType);
		this.dataReset();
		// After a successful save the baseline equals the field, so Apply is disabled until the
		// next differing edit.
		jButtonApply.setEnabled(false);
	}

	public void dataReset() {
		// The value of pre-renewal is stored
		textFieldBK1 = jTextField1.getText();
	}

	public void dataReload() {
		jTextField1.setText(textFieldBK1);
	}

	/**
	 *      Initialize button push
	 */
	public void jButtonInit_actionPerformed(ActionEvent e) {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// Loads the policy value into the field only; nothing is saved until OK or Apply, and
		// Cancel still reverts to the baseline.
		jTextField1.setText(res.getPolicyProperty(pathProbeTimeout));
		if (wizard) {
			return;
		}
		if (!textFieldBK1.equals(jTextField1.getText())) {
			jButtonApply.setEnabled(true);
		}
	}
}
