/*
 * A Swing tab panel that edits one resource's share settings in one of two modes chosen by the
 * auto checkbox. Manual mode takes a share name, a folder path and a comment; auto mode takes a
 * drive letter, a file path and an error-check flag. openCB must run first: it stores applyBtn and
 * clpHead, which the listeners and apply callbacks use, and it loads values once through init.
 * applyBeforeCB validates, and applyCB writes every field back under the parameters/ keys; in
 * wizard mode applyCB also stores tuning data and creates a linked cifsw monitor. The listeners
 * share applyBtn, isFirst and the textFieldBK backups to decide when to enable the apply button.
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

import dalberen.TabMonResParamWincifsw;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The panel works in wizard mode when wizard is true and in edit mode otherwise; the two modes
 * differ in where values are read from and in how the apply button is enabled.
 */
public class TabResDetailWincifs extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelShareName = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelShareFolderPath = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private Border border3;
	private JLabel jLabelComment = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JTextField jTextField3 = new JTextField();
	/**
	 * In init, true selects the getPolicyProperty values. Elsewhere it chooses apply-button
	 * validation over change detection and turns on the tuning and monitor steps in applyCB.
	 */
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB call; init runs only while it is null, so the widgets are
	 * loaded once per panel.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	// Resource Informations
	private String pathShareName = "parameters/sharename";
	/**
	 * Property keys under parameters/ that init reads and applyCB writes; getTarget reads the
	 * share name, path, auto flag and drive.
	 */
	private String pathFolderPath = "parameters/path";
	private String pathComment = "parameters/comment";
	private String pathAuto = "parameters/driveadmin";
	private String pathAlreadyShared = "parameters/alreadyshared";
	private String pathDrive = "parameters/drive";
	private String pathConf = "parameters/filepath";
	private String pathErrorCheck = "parameters/errorcheck";
	/**
	 * The same "1"/"0" strings also encode the already-shared flag, both when reading and when
	 * writing it.
	 */
	private static String AUTOSAVE_ON = "1";
	private static String AUTOSAVE_OFF = "0";
	private static String ERRORCHECK_ON = "1";
	private static String ERRORCHECK_OFF = "0";
	/**
	 * Field initializers run in textual order, so this array exists before jComboBox1 is built
	 * from it. Because the combo box is not made editable, selecting a stored drive that is not
	 * one of these strings leaves the selection unchanged.
	 */
	private String[] drives = new String[] {"A:", "B:", "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:", "K:", "L:",
						"M:", "N:", "O:","P:", "Q:", "R:", "S:", "T:", "U:", "V:", "W:", "X:", "Y:", "Z:" };
	// Text Fields
	private String textFieldBK1 = "";
	/**
	 * Together with textFieldBK1, these hold each text field's text as loaded by init or as last
	 * applied; in edit mode jTextFields_caretUpdate compares current text against them.
	 */
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	private String textFieldBK4 = "";
	/**
	 * Stays true until init has finished in the first openCB. The item listeners return early
	 * while it is true, so the setSelected calls in init neither call setButtons nor touch
	 * applyBtn, which is still null at that point.
	 */
	private boolean isFirst = true;
	/**
	 * The owner passed to WinMsgBox: the panel itself in wizard mode, otherwise the dialog that
	 * clpHead reports as owner.
	 */
	private Component parent;
	// Dialog
	private PropResDetailTurnWinCifs dlgTuning = null;
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel11 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel8 = new JPanel();
	JCheckBox jCheckBoxAuto = new JCheckBox();
	BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabelDrive = new JLabel();
	/**
	 * Offers the drive letters "A:" to "Z:"; a fresh combo box starts with "A:" selected.
	 */
	JComboBox jComboBox1 = new JComboBox(drives);
	JPanel jPanel12 = new JPanel();
	JLabel jLabelFile = new JLabel();
	BorderLayout borderLayout10 = new BorderLayout();
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel13 = new JPanel();
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout14 = new BorderLayout();
	Border border2 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
	Border border4 = BorderFactory.createEmptyBorder(5,5,5,0);
	JCheckBox jCheckBoxErrorCheck = new JCheckBox();
	JPanel jPanelChboxAlreadyshared = new JPanel();
	JTextField jTextField4 = new JTextField();
	JCheckBox jCheckBoxAlreadyshared = new JCheckBox();
	Border border7 = BorderFactory.createEmptyBorder(5,5,5,0);

	/**
	 * Uses the default wizard=true with no head. Because clpHead is null here, jbInit adds the
	 * already-shared checkbox. Build errors are only printed.
	 */
	public TabResDetailWincifs() {
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public TabResDetailWincifs(boolean wiz, String group) {
		this.wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Because the head is set before jbInit, the isSSS check there can leave the already-shared
	 * checkbox out from the start.
	 */
	public TabResDetailWincifs(boolean wiz, String group, CalnotiaHead head) {
		this.wizard = wiz;
		this.clpHead = head;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets only the head and resource identity; it does not call jbInit, so none of the widgets
	 * are laid out or wired to listeners.
	 */
	public TabResDetailWincifs(CalnotiaHead head, String resName, String resType) {
		this.clpHead = head;
		this.resName = resName;
		this.resType = resType;
	}

	/**
	 * Builds a one-element summary from stored properties, never from the widgets, and needs
	 * clpHead to be set. Example: driveadmin "1" with drive "E:" gives {"E:"}, and {null} if the
	 * drive is unset. Otherwise share name "data" with path "C:\s" gives {"data,C:\s"}; if either
	 * value is missing the result is null.
	 */
	public String[] getTarget() {
		String[] ret = { null };
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String bAuto = res.getProperty(pathAuto);
		if ((bAuto != null) && (bAuto.equals(AUTOSAVE_ON)) ) {
			ret[0] = res.getProperty(pathDrive);
			return ret;
		} else {
			String tmp1 = res.getProperty(pathShareName);
			String tmp2 = res.getProperty(pathFolderPath);
			if ((tmp1 != null) && (tmp2 != null)) {
				ret[0] = tmp1 + "," + tmp2;
				return ret;
			} else {
				return null;
			}
		}
	}

	/**
	 * Builds the layout: two four-row grids, with share name, folder path, comment and
	 * already-shared in jPanel1, and auto, drive, file and error check in jPanel11. Placeholder
	 * texts such as "jCheckBox1" are later passed to CalnotiaI18N.setBundle by init.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border3 = BorderFactory.createEmptyBorder(5,0,5,0);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(4);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelShareName.setPreferredSize(new Dimension(150, 17));
		jLabelShareName.setLabelFor(jTextField1);
		jLabelShareName.setText("Share Name(S)");
		jTextField1.setText("");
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
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jLabelShareFolderPath.setPreferredSize(new Dimension(150, 17));
		jLabelShareFolderPath.setLabelFor(jTextField2);
		jLabelShareFolderPath.setText("Share Folder Path(F)");
		jPanel4.setLayout(borderLayout4);
		jTextField2.setText("");
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel12.setBorder(border1);
		jPanel13.setBorder(border1);
		jPanel8.setBorder(border3);
		jPanel8.setLayout(borderLayout7);
		// Replaces the border1 set a few lines above; jPanel13 likewise ends with border4.
		jPanel12.setBorder(border7);
		jPanel12.setLayout(borderLayout11);
		jPanel13.setBorder(border4);
		jPanel13.setLayout(borderLayout10);
		jPanel14.setBorder(border3);
		jPanel14.setLayout(borderLayout14);
		jLabelComment.setPreferredSize(new Dimension(150, 17));
		jLabelComment.setLabelFor(jTextField3);
		jLabelComment.setText("Comment(C)");
		jPanel5.setLayout(borderLayout5);
		jPanel5.setBorder(border1);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTextField3.setText("");
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jPanel7.setLayout(borderLayout6);
		jPanel9.setLayout(borderLayout8);
		jPanel10.setLayout(borderLayout9);
		jPanel11.setLayout(gridLayout2);
		gridLayout2.setRows(4);
		jPanel10.setBorder(border1);
		jPanel11.setBorder(border2);
		jCheckBoxAuto.setPreferredSize(new Dimension(83, 20));
		jCheckBoxAuto.setText("jCheckBox1");
		jCheckBoxAuto.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxAuto_itemStateChanged(e);
			}
		});
		jCheckBoxErrorCheck.setText("jCheckBox2");
		jCheckBoxErrorCheck.setPreferredSize(new Dimension(100, 20));
		jCheckBoxErrorCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxErrorCheck_itemStateChanged(e);
			}
		});
		jLabelDrive.setPreferredSize(new Dimension(145, 15));
		jLabelDrive.setLabelFor(jComboBox1);
		jLabelDrive.setText("Target Drive(T)");
		jLabelFile.setBorder(null);
		jLabelFile.setPreferredSize(new Dimension(145, 15));
		jLabelFile.setLabelFor(jTextField4);
		jLabelFile.setText("jLabel4");
		jTextField4.setText("");
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jCheckBoxAlreadyshared.setText("jCheckBoxFail");
		jCheckBoxAlreadyshared.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				jCheckBoxFail_itemStateChanged(e);
			}
		});
		jPanel1.setPreferredSize(new Dimension(181, 130));
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel7.add(jPanel10, BorderLayout.NORTH);
		add(jPanel2, BorderLayout.NORTH);
		jPanel3.add(jLabelShareName, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelShareFolderPath, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelComment, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel1.add(jPanelChboxAlreadyshared, null);
		jPanelChboxAlreadyshared.setLayout(new BorderLayout());
		jCheckBoxAlreadyshared.setBorder(border1);
		// Without a head, or when the head is not SSS, the checkbox is added here; init removes it
		// again if the head later turns out to be SSS.
		if ((clpHead == null) || !clpHead.isSSS()) {
			jPanelChboxAlreadyshared.add(jCheckBoxAlreadyshared, BorderLayout.WEST);
		}
		add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
		add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(jPanel1, BorderLayout.NORTH);
		jPanel10.add(jPanel11, BorderLayout.NORTH);
		jPanel11.add(jPanel8, null);
		jPanel11.add(jPanel13, null);
		jPanel13.add(jComboBox1, BorderLayout.CENTER);
		jPanel11.add(jPanel12, null);
		jPanel11.add(jPanel14, null);
		jPanel12.add(jTextField4, BorderLayout.CENTER);
		jPanel8.add(jCheckBoxAuto, BorderLayout.CENTER);
		jPanel13.add(jLabelDrive, BorderLayout.WEST);
		jPanel12.add(jLabelFile, BorderLayout.WEST);
		jPanel14.add(jCheckBoxErrorCheck, BorderLayout.CENTER);
	}

	/**
	 * Runs once from the first openCB. It applies the bundle texts, swaps in CalnotiaTextFormat
	 * documents before any text is loaded, fills the widgets from the resource, sets enablement,
	 * and only then records the backups, so the backups match the loaded text.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelShareName, rb, getClass().toString(), "jLabelShareName");
		CalnotiaI18N.setBundle(jLabelComment, rb, getClass().toString(), "jLabelComment");
		CalnotiaI18N.setBundle(jLabelShareFolderPath, rb, getClass().toString(), "jLabelShareFolderPath");
		CalnotiaI18N.setBundle(jCheckBoxAuto, rb, getClass().toString(), "jCheckBoxAuto");
		CalnotiaI18N.setBundle(jLabelDrive, rb, getClass().toString(), "jLabelDrive");
		CalnotiaI18N.setBundle(jLabelFile, rb, getClass().toString(), "jLabelFile");
		CalnotiaI18N.setBundle(jCheckBoxErrorCheck, rb, getClass().toString(), "jCheckBoxErrorCheck");
		CalnotiaI18N.setBundle(jCheckBoxAlreadyshared, rb, getClass().toString(), "jCheckBoxAlreadyshared");
		if (clpHead.isSSS()) {
			jPanelChboxAlreadyshared.remove(jCheckBoxAlreadyshared);
		}
		// set textfield format.
		jTextField1.setDocument(new CalnotiaTextFormat(null, 79));
		jTextField2.setDocument(new CalnotiaTextFormat(null, 255));
		jTextField3.setDocument(new CalnotiaTextFormat(null, 255));
		jTextField4.setDocument(new CalnotiaTextFormat(null, 255));
		// get resource properties.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// Both branches read the same keys and apply the same rules; they differ only in using
		// getPolicyProperty (wizard) or getProperty (edit).
		if (wizard) {
			jTextField1.setText(res.getPolicyProperty(pathShareName));
			jTextField2.setText(res.getPolicyProperty(pathFolderPath));
			jTextField3.setText(res.getPolicyProperty(pathComment));
			jTextField4.setText(res.getPolicyProperty(pathConf));
			String tmpCheck = res.getPolicyProperty(pathAuto);
			String tmpErrorCheck = res.getPolicyProperty(pathErrorCheck);
			String alreadyshared = res.getPolicyProperty(pathAlreadyShared);
			if ((tmpErrorCheck != null) && tmpErrorCheck.equals(ERRORCHECK_ON)) {
				jCheckBoxErrorCheck.setSelected(true);
			} else {
				jCheckBoxErrorCheck.setSelected(false);
			}
			if ((tmpCheck != null) && tmpCheck.equals(AUTOSAVE_ON)) {
				jCheckBoxAuto.setSelected(true);
			} else {
				jCheckBoxAuto.setSelected(false);
			}
			if ((alreadyshared != null) && alreadyshared.equals(AUTOSAVE_ON)) {
				jCheckBoxAlreadyshared.setSelected(true);
			} else {
				jCheckBoxAlreadyshared.setSelected(false);
			}
			String tmpCombo = res.getPolicyProperty(pathDrive);
			// A null or empty drive keeps the current combo selection, which is "A:" on first
			// load.
			if ((tmpCombo != null) && (tmpCombo.length() > 0)) {
				jComboBox1.setSelectedItem(tmpCombo);
			}
		} else {
			jTextField1.setText(res.getProperty(pathShareName));
			jTextField2.setText(res.getProperty(pathFolderPath));
			jTextField3.setText(res.getProperty(pathComment));
			jTextField4.setText(res.getProperty(pathConf));
			String tmpCheck = res.getProperty(pathAuto);
			String tmpErrorCheck = res.getProperty(pathErrorCheck);
			String alreadyshared = res.getProperty(pathAlreadyShared);
			if ((tmpErrorCheck != null) && tmpErrorCheck.equals(ERRORCHECK_ON)) {
				jCheckBoxErrorCheck.setSelected(true);
			} else {
				jCheckBoxErrorCheck.setSelected(false);
			}
			if ((tmpCheck != null) && tmpCheck.equals(AUTOSAVE_ON)) {
				jCheckBoxAuto.setSelected(true);
			} else {
				jCheckBoxAuto.setSelected(false);
			}
			if ((alreadyshared != null) && alreadyshared.equals(AUTOSAVE_ON)) {
				jCheckBoxAlreadyshared.setSelected(true);
			} else {
				jCheckBoxAlreadyshared.setSelected(false);
			}
			String tmpCombo = res.getProperty(pathDrive);
			if ((tmpCombo != null) && (tmpCombo.length() > 0)) {
				jComboBox1.setSelectedItem(tmpCombo);
			}
		}
		// setButtons runs after the auto checkbox is set, so enablement matches the loaded mode
		// before the user sees the panel.
		this.setButtons();
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
		return;
	}

	/**
	 * open callback.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String resName, String resType, String serverName) {
		// The resource name and type are updated on every call, but the head, button and widget
		// values only on the first call.
		this.resName = resName;
		this.resType = resType;
		if (this.applyBtn == null) {
			this.applyBtn = btn;
			this.clpHead = head;
			init();
			isFirst = false;
		}
		if (wizard) {
			// In wizard mode the apply button starts out reflecting whether the required fields
			// for the current mode are filled.
			applyBtn.setEnabled(checkInputData());
			jCheckBoxAuto.requestFocusInWindow();
		}
		return;
	}

	/**
	 * Apply before callback.
	 * @return Success(true) / Fail(false)
	 */
	public boolean applyBeforeCB() {
		// Calling the focusLost handlers with null trims every field and, in edit mode, refills
		// emptied fields from stored values before validation. The handlers do not use the event
		// argument.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		// The required fields depend on the mode: the file path in auto mode, the share name and
		// folder path otherwise. The first empty one is reported with message 19 and the label's
		// text, and apply stops.
		if (jCheckBoxAuto.isSelected()) {
			if ((jTextField4.getText() == null) || (jTextField4.getText().trim().length() == 0)) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
						CalnotiaHead.getLabelForMsg(jLabelFile.getText()), 19);
				return false;
			}
		} else {
			if ((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
						CalnotiaHead.getLabelForMsg(jLabelShareName.getText()), 19);
				return false;
			}
			if ((jTextField2.getText() == null) || (jTextField2.getText().trim().length() == 0)) {
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
						CalnotiaHead.getLabelForMsg(jLabelShareFolderPath.getText()), 19);
				return false;
			}
		}
		return true;
	}

	/**
	 * Apply callback.
	 */
	public void applyCB() {
		// save resource properties.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// All fields are written whatever the mode, so the values of the unused mode are saved
		// too.
		if (jCheckBoxAuto.isSelected()) {
			res.setProperty(pathAuto, AUTOSAVE_ON);
		} else {
			res.setProperty(pathAuto, AUTOSAVE_OFF);
		}
		res.setProperty(pathShareName, jTextField1.getText());
		res.setProperty(pathFolderPath, jTextField2.getText());
		if (jCheckBoxErrorCheck.isSelected()) {
			res.setProperty(pathErrorCheck, ERRORCHECK_ON);
		} else {
			res.setProperty(pathErrorCheck, ERRORCHECK_OFF);
		}
		if (jCheckBoxAlreadyshared.isSelected()) {
			res.setProperty(pathAlreadyShared, AUTOSAVE_ON);
		} else {
			res.setProperty(pathAlreadyShared, AUTOSAVE_OFF);
		}
		res.setProperty(pathComment, jTextField3.getText());
		res.setProperty(pathConf, jTextField4.getText());
		// The combo box always has a selected item because it is built with 26 entries.
		res.setProperty(pathDrive, jComboBox1.getSelectedItem().toString());
		// The tuning data is stored only if the tuning dialog was opened and reports OK;
		// otherwise, including when it was never opened, the default user is set.
		if (wizard) {
			if (dlgTuning != null) {
				if (dlgTuning.isOK()) {
					dlgTuning.setTuningData(resName, resType);
				} else {
					TabResTuneWinCifsUser.setDefaultUser(clpHead, resName, resType);
				}
			} else {
				TabResTuneWinCifsUser.setDefaultUser(clpHead, resName, resType);
			}
		}
		// The backups move to the applied text, so later edits in edit mode are compared against
		// what was just saved.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		if (wizard) {
			// creating monitor resource.
			CalnotiaCfgClus cfgClus   = clpHead.getCfgCluster();
			String createMonType = "cifsw";
			// The base name comes from a cluster policy property keyed by this class and "cifsw",
			// and falls back to "cifsw" when that property is missing or empty.
			String nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0) {
				nm = createMonType;
			}
			// Appends the smallest suffix from 1 that is not already a monitor. Example: with
			// cifsw1 and cifsw2 present the loop stops at 3, giving cifsw3. Each wizard applyCB
			// creates one more monitor.
			int i=1;
			while (cfgClus.isExistMonitor(nm+i)) { i++; }
			nm += i;
			cfgClus.createMonitor(nm, createMonType);
			String cm = cfgClus.getCommentFromTypeMonitor(createMonType);
			if (cm  == null) {	cm = "";}
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, createMonType);
			cfgMon.setProperty("comment", "");
			// Links the new monitor to this resource by name.
			TabMonResParamWincifsw.setRelation(cfgClus, nm, resName);
		}
		return;
	}

	/**
	 * close callback.
	 * @return Success(true) / Fail(false)
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * In wizard mode one dialog is kept and reused, so its settings survive reopening and applyCB
	 * can read them; in edit mode each click builds a new dialog.
	 */
	void jButtonTuning_actionPerformed(ActionEvent e) {
		if (wizard) {
			if (dlgTuning == null) {
				dlgTuning = new PropResDetailTurnWinCifs(clpHead.getOwnerDialog(this), clpHead,
														resName, resType, wizard);
			}
		} else {
			dlgTuning = new PropResDetailTurnWinCifs(clpHead.getOwnerDialog(this), clpHead,
													resName, resType, wizard);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
	}

	/**
	 * Trims the text and then lets the shared handler restore an emptied value.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());
		jTextFields_focusLost(jTextField1, pathShareName);
		return;
	}

	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
		jTextFields_focusLost(jTextField2, pathFolderPath);
		return;
	}

	/**
	 * Only trims; unlike the other three fields, an empty comment is not restored from the stored
	 * value.
	 */
	void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
		return;
	}

	void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());
		jTextFields_focusLost(jTextField4, pathConf);
		return;
	}

	/**
	 * In edit mode an empty field is refilled from the stored property. Example: clearing a saved
	 * share name "data" and leaving the field brings back "data". Wizard mode keeps the field
	 * empty.
	 */
	void jTextFields_focusLost(JTextField tf, String datapath) {
		if (wizard) { return; }
		if (tf.getText().length() == 0) {
			// restore the stored resource value.
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(res.getProperty(datapath));
		}
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, textFieldBK2);
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField3, textFieldBK3);
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField4, textFieldBK4);
	}

	/**
	 * Returns unless the field has focus, so setText calls from init and focusLost do not touch
	 * the button. In wizard mode the button follows checkInputData. In edit mode it is only ever
	 * enabled here: with backup "data", typing "data2" enables it, and typing back to "data"
	 * leaves it enabled.
	 */
	void jTextFields_caretUpdate(JTextField tf, String tfbk) {
		if (!tf.isFocusOwner()) { return; }
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if (!tf.getText().equals(tfbk)) {
				applyBtn.setEnabled(true);
			}
		}
		return;
	}

	//check Input Data.
	private boolean checkInputData() {
		if (jCheckBoxAuto.isSelected()) {
			if ((jTextField4.getText() == null) || (jTextField4.getText().trim().length() == 0)) {
				return false;
			}
		} else {
			if ((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)) {
				return false;
			}
			if ((jTextField2.getText() == null) || (jTextField2.getText().trim().length() == 0)) {
				return false;
			}
		}
		return true;
	}

	// Auto Check Box Listener
	public void jCheckBoxAuto_itemStateChanged(ItemEvent e) {
		if (isFirst) { return; }
		this.setButtons();
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	// ErrorCheck Check Box Listener
	public void jCheckBoxErrorCheck_itemStateChanged(ItemEvent e) {
		if (isFirst) { return; }
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	// Already Shared Check Box Listener
	public void jCheckBoxFail_itemStateChanged(ItemEvent e) {
		if (isFirst) { return; }
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Auto mode enables the drive, file and error-check widgets and disables the share name,
	 * folder path, comment and tuning button; manual mode does the opposite. The already-shared
	 * checkbox is left as it is.
	 */
	private void setButtons() {
		boolean bSel = jCheckBoxAuto.isSelected();
		jLabelDrive.setEnabled(bSel);
		jLabelFile.setEnabled(bSel);
		jCheckBoxErrorCheck.setEnabled(bSel);
		jComboBox1.setEnabled(bSel);
		jTextField4.setEnabled(bSel);
		jLabelShareName.setEnabled(!bSel);
		jLabelShareFolderPath.setEnabled(!bSel);
		jLabelComment.setEnabled(!bSel);
		jTextField1.setEnabled(!bSel);
		jTextField2.setEnabled(!bSel);
		jTextField3.setEnabled(!bSel);
		jButtonTuning.setEnabled(!bSel);
	}

	/**
	 * Any drive change counts as an edit in edit mode; in wizard mode the button still depends
	 * only on the required text fields.
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		if (isFirst) { return; }
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}
}
