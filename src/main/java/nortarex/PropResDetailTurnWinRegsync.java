/*
 * A modal dialog that edits one numeric setting, the delivery interval, of a named cluster
 * resource. On open, the field is filled from the resource's stored property, or from its policy
 * value in wizard mode, and that text is kept as a backup. Cancel, Escape and closing the window
 * all put the backup back. Ok and Apply first validate through applyBefore; Ok writes through
 * setTuningData only outside wizard mode, and Apply becomes enabled only outside wizard mode, once
 * the text differs from the backup. Outside wizard mode, the listeners on the content pane are
 * removed before the dialog is disposed.
 */
package nortarex;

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
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

public class PropResDetailTurnWinRegsync extends JDialog {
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
	private boolean flagChanged = false;
	/**
	 * Set to true only after Ok passes validation; Cancel, Escape and closing the window leave it
	 * false.
	 */
	private boolean selectedOK = false;
	private Vector tableExistVector = null;
	Border border1;
	JLabel jLabelDeliveryInterval = new JLabel();
	BorderLayout borderLayout10 = new BorderLayout();
	JTextField jTextField1 = new JTextField();
	JPanel jPanel8 = new JPanel();
	JButton jButtonApply = new JButton();
	JPanel jPanel4 = new JPanel();
	JLabel jLabelDeliveryIntervalSec = new JLabel();
	String resName = null;
	String resType = null;
	boolean wizard = false;
	boolean selectOK = false;
	/**
	 * The same property path is used for reading the stored value, reading the policy value and
	 * writing the edited value.
	 */
	String pathDeliveryInterval = "parameters/deliveryinterval";
	/**
	 * Snapshot of the field text taken by dataReset and restored by dataReload. It is null until
	 * init calls dataReset, and caretUpdate and the Initialize handler dereference it.
	 */
	String textFieldBK1 = null;
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	Border border3 = BorderFactory.createEmptyBorder(5,5,0,5);
	Border border4 = BorderFactory.createEmptyBorder(0,5,0,0);
	/**
	 * Lower bound enforced by applyBefore. The upper bound is only passed into the error message
	 * there and is not checked in this class.
	 */
	private static final int CLP_START_VALUE = 1;
	private static final int CLP_STOP_VALUE  = 99;
	private static final int CLP_SETFMT_LEN  = 2;
	JPanel jPanel5 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JToggleButton jToggleButton1 = new JToggleButton();
	JButton jButtonInit = new JButton();
	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * jbInit must run before init, because init localizes and fills the components that jbInit
	 * lays out. Any exception is only printed, so the dialog can still be built in a partly set-up
	 * state.
	 */
	public PropResDetailTurnWinRegsync(Dialog parent, CalnotiaHead head, String name, String type, boolean wiz)
		throws HeadlessException
	{
		super(parent);
		clpHead = head;
		resName = name;
		resType = type;
		wizard = wiz;
		try {
			jbInit();
			init();
		}
		catch(Exception e) { e.printStackTrace(); } 
 	}

	public boolean isChanged() { return flagChanged; }
	public boolean isOK() { return selectedOK; }

	/**
	 * Lays out the text field west of the "sec" label inside jPanel4, which sits east of the
	 * caption label in jPanel8. The grid has four rows, but only jPanel8 is added to it.
	 */
	private void jbInit() throws Exception {
		this.border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.border1 = BorderFactory.createEmptyBorder(10,0,20,0);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of an device name");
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
		jTextField1.setPreferredSize(new Dimension(32, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel8.setBorder(border2);
		jPanel8.setLayout(borderLayout10);
		jLabelDeliveryInterval.setPreferredSize(new Dimension(150, 15));
		jLabelDeliveryInterval.setLabelFor(jTextField1);
		jLabelDeliveryInterval.setText("DeliveryInterval");
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonApply_actionPerformed(e);
			  }
		});
		jLabelDeliveryIntervalSec.setBorder(border4);
		jLabelDeliveryIntervalSec.setPreferredSize(new Dimension(32, 15));
		jLabelDeliveryIntervalSec.setText("sec");
		jTabbedPane1.setBorder(border3);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel5.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jButtonInit.setText("Initialize");
		jButtonInit.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonInit_actionPerformed(e);
				}
		});
		jPanel4.setBorder(border2);
		jPanel4.setLayout(borderLayout1);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply);
		jPanel3.add(jPanel8, null);
		getContentPane().add(jTabbedPane1,  BorderLayout.CENTER);
		jTabbedPane1.add(jPanel2, "Parameter");
		jPanel5.add(jButtonInit);
		jPanel2.add(jPanel3,  BorderLayout.NORTH);
		jPanel2.add(jPanel5,  BorderLayout.SOUTH);
		jPanel8.add(jPanel4,  BorderLayout.EAST);
		jPanel8.add(jLabelDeliveryInterval,  BorderLayout.CENTER);
		jPanel4.add(jLabelDeliveryIntervalSec, BorderLayout.CENTER);
		jPanel4.add(jTextField1,  BorderLayout.WEST);
 	}

	/**
	 * Each text is looked up in the bundle under this class's name string plus the component key.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
		CalnotiaI18N.setBundle(jLabelDeliveryInterval, rb, this.getClass().toString(), "jLabelDeliveryInterval");
		CalnotiaI18N.setBundle(jLabelDeliveryIntervalSec, rb, this.getClass().toString(), "jLabelDeliveryIntervalSec");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		// The numeric document has to be installed before the value is loaded, because setDocument
		// swaps in a new, empty document and would drop any text already in the field.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_SETFMT_LEN));
		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)getContentPane(),
			new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if(e.getKeyCode() == KeyEvent.VK_ESCAPE) escapeKey_actionPerformed(e);
				}
			}
		);
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		if(wizard) jTextField1.setText(res.getPolicyProperty(pathDeliveryInterval));
		else       jTextField1.setText(res.getProperty(pathDeliveryInterval));
		// Taking the backup right after loading makes Cancel return exactly to the loaded value,
		// and it keeps textFieldBK1 non-null before focus arrives.
		dataReset();
		jTextField1.requestFocusInWindow();
	}

	protected void processWindowEvent(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_OPENED) {
			if(wizard) getRootPane().setDefaultButton(jButtonOk);
			jTextField1.requestFocusInWindow();
		}
		// Closing the window acts like Cancel: the edit is rolled back, and listeners are removed
		// outside wizard mode.
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			dataReload();
			if (!wizard) preDispose();
			dispose();
		}
		super.processWindowEvent(e);
	}

	private void preDispose() {
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	/**
	 * In wizard mode nothing is written here; the validated text stays in the field and selectedOK
	 * is set. Outside wizard mode, setTuningData does not call preDispose, so listeners are
	 * removed once.
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		if (!applyBefore()) return;
		selectedOK = true;
		dataReset();
		if(!wizard) {
			setTuningData(resName, resType);
			preDispose();
		}
		dispose();
	}

	/**
	 * Calls focusLost first, so the text is trimmed and a blank field is refilled before it is
	 * checked. Example: "0" passes the numeric check, but 0 < 1, so message 35 is shown with "1",
	 * "99" and the label text, and false is returned.
	 */
	boolean applyBefore () {
		jTextField1_focusLost(null);
		if (!CalnotiaUtil.checkNumeric(clpHead, this,
			                          clpHead.getTabTitle(false, jPanel2), 
			                          jTextField1)) {
			return false;
		}
		new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// This comes after checkNumeric, so parseInt only sees text that passed that check.
		if(Integer.parseInt(jTextField1.getText()) < CLP_START_VALUE) {
			String[] str = new String[3];
			str[0] = Integer.toString(CLP_START_VALUE);
			str[1] = Integer.toString(CLP_STOP_VALUE);
			str[2] = CalnotiaHead.getLabelForMsg(jLabelDeliveryInterval.getText())[0];
			WinMsgBox.showDialog(
				clpHead,
				this,
				clpHead.getTabTitle(false, jPanel2),
				str,
				35
			);
			return false;
		}
		return true;
	}

	/**
	 * The parameters shadow the fields of the same name. After writing, dataReset makes the
	 * written text the new backup, so a later Cancel restores it instead of the older value.
	 */
	void setTuningData (String resName, String resType) {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		res.setProperty(pathDeliveryInterval, jTextField1.getText());
		if(wizard) {
			preDispose();
		}
		dataReset();
	}

	/**
	 * Restores the backup before disposal, so whatever the caller reads from the field afterwards
	 * is the last reset value.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		dataReload();
		if(!wizard) preDispose();
		dispose();
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		dataReload();
		if(!wizard) preDispose();
		dispose();
	}

	private boolean checkInputData() {
		if (jTextField1.getText() == null ||
			jTextField1.getText().trim().length() == 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * Also called with a null event from applyBefore. Example: "  " trims to "", so the field is
	 * refilled from the stored property, or from the policy value in wizard mode; "12 " becomes
	 * "12".
	 */
	public void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());
		if(jTextField1.getText().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if(wizard) jTextField1.setText(res.getPolicyProperty(pathDeliveryInterval));
			else       jTextField1.setText(res.getProperty(pathDeliveryInterval));
		}
	}

	/**
	 * Reacts only to edits while the field has focus, so the setText calls in init and dataReload
	 * do not enable Apply. The button is only ever enabled here, so typing a different value and
	 * then the original back leaves Apply on.
	 */
	public void jTextField1_caretUpdate(CaretEvent e) {
		if (!jTextField1.isFocusOwner()) return;
		if (wizard) return;

		if (!textFieldBK1.equals(jTextField1.getText())) {
			jButtonApply.setEnabled(true);
		}
	}

	/**
	 * setTuningData already resets the backup; Apply is then disabled until the text differs
	 * again.
	 */
	public void jButtonApply_actionPerformed(ActionEvent e) {
		if (!applyBefore()) return;
		setTuningData(resName, resType);
		dataReset();
		jButtonApply.setEnabled(false);
	}

	public void dataReset() {
		textFieldBK1 = jTextField1.getText();
	}

	public void dataReload() {
		jTextField1.setText(textFieldBK1);
	}

	/**
	 * Loads the policy value into the field without saving it; it is written only on Ok (outside
	 * wizard mode) or Apply, and Cancel restores the backup.
	 */
	public void jButtonInit_actionPerformed(ActionEvent e) {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		jTextField1.setText(res.getPolicyProperty(pathDeliveryInterval));
		if (wizard) return;

		// Enables Apply when the policy value differs from the backup, the same rule caretUpdate
		// uses; wizard mode returns before this check.
		if (!textFieldBK1.equals(jTextField1.getText())) {
			jButtonApply.setEnabled(true);
		}
	}
}
