/*
 * A Swing tab that edits a volume resource's device name, raw device name, mount point and file
 * system, and opens a tuning dialog. The wizard constructor builds the layout. The first openCB
 * call stores the apply button and head, then runs init, which sets input formats, loads values
 * from CalnotiaCfgRes and records backups. Caret listeners turn the apply button on, and
 * focus-lost handlers trim input. applyBeforeCB validates and applyCB writes the values under
 * "parameters/" keys. convert1101 separately moves older top-level keys of a stored resource under
 * "parameters/".
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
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

//------------------------------------------------------------------------------

public class TabResDetailvxvol extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelVolumeDeviceName = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelVolumeRawDeviceName = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private JLabel jLabelMntPint = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JTextField jTextField3 = new JTextField();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel7 = new JPanel();
	private JLabel jLabelFileSys = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JComboBox jComboBox1 = new JComboBox();
	/**
	 * The editable combo's editor component, cast to JTextField, so the file system value is read
	 * and written as plain text and gets the same listeners as the other fields.
	 */
	private JTextField jTextField4 = (JTextField) jComboBox1.getEditor().getEditorComponent();
	/**
	 * True in wizard mode. It decides whether init loads blank or stored values, how the caret
	 * handlers set the apply button, whether empty fields are restored, and which component owns
	 * message boxes.
	 */
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB; that null check is what makes init run only once.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Last loaded or applied text of each field. Outside wizard mode the caret handlers enable
	 * apply only when a field differs from its backup.
	 */
	private String textFieldBK1;
	private String textFieldBK2;
	private String textFieldBK3;
	private String textFieldBK4;
	private String pathP = "parameters/";
	/**
	 * Derived keys: pathMountPoint becomes "parameters/mount/point" and pathDeviceName becomes
	 * "parameters/device".
	 */
	private String pathMountS = pathP + "mount" + "/";
	private String pathDeviceName = pathP + "device";
	private String pathRawDeviceName = pathP + "rawdevice";
	private String pathMountPoint = pathMountS + "point";
	private String pathFileSystem = pathP + "fs";
	private Dialog owner = null;
	/**
	 * In wizard mode one instance is kept across button clicks; applyCB saves its data only in
	 * that mode.
	 */
	private PropResDetailTurnDisk dlgTuning = null;
	/**
	 * Component passed to WinMsgBox: this panel in wizard mode, the owning dialog otherwise; set
	 * at the end of init.
	 */
	private Component parent;

	//----------------------------------------
	//  Constructer
	//----------------------------------------
	public TabResDetailvxvol(boolean wiz, String group) {
		wizard = wiz;
		// Layout failures are only printed, so the panel is still constructed even if jbInit
		// throws.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds no layout and leaves wizard at true; it only sets the three fields that getTarget
	 * reads.
	 */
	public TabResDetailvxvol(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	//---------------------------------------------------------------
	//  get Target
	//---------------------------------------------------------------
	public String[] getTarget() {
		// One-element array holding the stored device name. When that property is absent the
		// method returns null, not an array containing null.
		String[] ret = { null };

		// Reads the stored configuration, not the text field, so unapplied edits are not
		// reflected.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp = res.getProperty(pathDeviceName);
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	//------------------------------------------------------------------------------
	//    Generate Tabpane
	//------------------------------------------------------------------------------
	private void jbInit() throws Exception {
		// One empty border instance, shared by the five row panels below.
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Five rows: a first row holding jLabel1 and jLabel2, which get no text here, followed by
		// the four input rows.
		gridLayout1.setRows(5);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelVolumeDeviceName.setPreferredSize(new Dimension(228, 17));
		jLabelVolumeDeviceName.setLabelFor(jTextField1);
		jLabelVolumeDeviceName.setText("Volume Device Name(N)");
		// Placeholder text, replaced when init swaps in a new document and loads the real values.
		jTextField1.setText("jTextField1");
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jLabelVolumeRawDeviceName.setPreferredSize(new Dimension(228, 17));
		jLabelVolumeRawDeviceName.setLabelFor(jTextField2);
		jLabelVolumeRawDeviceName.setText("Volume Raw Device Name(R)");
		jPanel4.setLayout(borderLayout4);
		jTextField2.setText("jTextField2");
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
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jLabelMntPint.setPreferredSize(new Dimension(228, 17));
		jLabelMntPint.setLabelFor(jTextField3);
		jLabelMntPint.setText("Mount Point(M)");
		jPanel5.setLayout(borderLayout5);
		jPanel5.setBorder(border1);
		jTextField3.setText("jTextField3");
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
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jLabelFileSys.setPreferredSize(new Dimension(228, 17));
		jLabelFileSys.setLabelFor(jComboBox1);
		jLabelFileSys.setText("File System(F)");
		jPanel7.setLayout(borderLayout6);
		jPanel7.setBorder(border1);
		// Editable, so users can type a file system name as well as pick one; typing goes through
		// jTextField4.
		jComboBox1.setEditable(true);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelVolumeDeviceName, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelVolumeRawDeviceName, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelMntPint, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel1.add(jPanel7, null);
		jPanel7.add(jLabelFileSys, BorderLayout.WEST);
		jPanel7.add(jComboBox1, BorderLayout.CENTER);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
		// Listeners go on the editor component rather than the combo itself, so typed text
		// triggers the same trim and apply logic as the plain fields.
		jTextField4.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField4_keyReleased(e);
			}
		});
	}

	//------------------------------------------------------------------------------
	//    Control Tabpane
	//------------------------------------------------------------------------------
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		// The key prefix is the class's toString, i.e. "class gartavo.TabResDetailvxvol", combined
		// with each component name.
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelFileSys, rb, this.getClass().toString(), "jLabelFileSys");
		CalnotiaI18N.setBundle(jLabelMntPint, rb, this.getClass().toString(), "jLabelMntPint");
		CalnotiaI18N.setBundle(jLabelVolumeRawDeviceName, rb, this.getClass().toString(),
				"jLabelVolumeRawDeviceName");
		CalnotiaI18N.setBundle(jLabelVolumeDeviceName, rb, this.getClass().toString(),
				"jLabelVolumeDeviceName");
		// Swapping the document discards the jbInit placeholders. The caret and focus listeners
		// sit on the component, not the document, so they stay attached. Path fields use FmtPath
		// with 1023, and the file system uses FmtFileSys with 15.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtFileSys, 15));
		CalnotiaI18N.setBundle(jComboBox1, rb, this.getClass().toString(), "jComboBox1");

		//  GET DATA
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		//  SET
		if (wizard) {
			jTextField1.setText("");
			jTextField2.setText("");
			jTextField3.setText("");
			jTextField4.setText(res.getPolicyProperty(pathFileSystem));
		} else {
			jTextField1.setText(res.getProperty(pathDeviceName));
			jTextField2.setText(res.getProperty(pathRawDeviceName));
			jTextField3.setText(res.getProperty(pathMountPoint));
			jTextField4.setText(res.getProperty(pathFileSystem));
		}
		// Keeps the combo's selection in step with the text just written into its editor.
		jComboBox1.setSelectedItem(jTextField4.getText());
		//  BAK
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();

		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	//------------------------------------------------------------------------
	//  OPEN CALLBACK
	//------------------------------------------------------------------------
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		resName = name;
		resType = type;
		// Name and type are updated on every call, but widgets are built and filled only on the
		// first; later calls do not reload the text fields.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}
		if (wizard) {
			// In wizard mode apply starts enabled only if all four fields are non-blank.
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	//------------------------------------------------------------------------
	//  APPLY CALLBACK(BeforeReplace)
	//------------------------------------------------------------------------
	public boolean applyBeforeCB() {
		//  TEXT FEILD
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		//  INPUT CHECK 
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField1.getText()) == true) {
			WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelVolumeDeviceName.getText()),
					18);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField2.getText()) == true) {
			WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelVolumeRawDeviceName.getText()),
					18);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, jTextField3.getText()) == true) {
			WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelMntPint.getText()),
					18);
			return false;
		}
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtFileSys, jTextField4.getText()) == true) {
			WinMsgBox.showDialog(
					clpHead,
					parent,
					clpHead.getTabTitle(wizard, this),
					CalnotiaHead.getLabelForMsg(jLabelFileSys.getText()),
					18);
			return false;
		}
		return true;
	}

	//------------------------------------------------------------------------
	//  APPLY CALLBACK
	//------------------------------------------------------------------------
	public void applyCB() {
		//  SET
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// All four values are written whether or not they changed.
		res.setProperty(pathDeviceName, jTextField1.getText());
		res.setProperty(pathRawDeviceName, jTextField2.getText());
		res.setProperty(pathMountPoint, jTextField3.getText());
		res.setProperty(pathFileSystem, jTextField4.getText());
		//  Tuning Save 
		if (dlgTuning != null && wizard && dlgTuning.isOK() == true) {
			dlgTuning.setTuningData(resName, resType);
		}
		//  BAK
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
	}

	//------------------------------------------------------------------------
	//  CLOSE CALLBACK
	//------------------------------------------------------------------------
	@Override
	public boolean closeCB() {
		// Closing is never vetoed by this tab.
		return true;
	}

	//------------------------------------------------------------------------------
	//  jTextField1_focusLost TABUTTON(TRIM)
	//------------------------------------------------------------------------------
	void jTextField1_focusLost(FocusEvent e) {
		// Trims the text. Outside wizard mode an empty result is replaced by the stored value,
		// e.g. "   " becomes "" and then the saved device name, so a blank entry never reaches
		// apply.
		jTextField1.setText(jTextField1.getText().trim());
		if (jTextField1.getText().length() == 0 && wizard == false) {
			// GET DATA
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(res.getProperty(pathDeviceName));
		}
	}

	//------------------------------------------------------------------------
	//  jTextField1_caretUpdate APPLYBUTTON-ACTIVE CONTROL(EACH INPUT FEILD)
	//------------------------------------------------------------------------
	void jTextField1_caretUpdate(CaretEvent e) {
		// Caret events also fire on programmatic setText calls. This check ignores them unless the
		// user is in the field.
		if (jTextField1.isFocusOwner() == false) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Outside wizard mode apply is only ever enabled, never disabled; typing and then
			// restoring the original text leaves it on.
			if (jTextField1.getText().equals(textFieldBK1) == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//------------------------------------------------------------------------------
	//  jTextField2_focusLost TABUTTON(TRIM)
	//------------------------------------------------------------------------------
	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
		if (jTextField2.getText().length() == 0 && wizard == false) {
			// GET DATA
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			// Restores the stored raw device name when the trimmed field is empty outside wizard
			// mode.
			jTextField2.setText(res.getProperty(pathRawDeviceName));
		}
	}

	//------------------------------------------------------------------------
	//  jTextField2_caretUpdate APPLYBUTTON-ACTIVE CONTROL(EACH INPUT FEILD)
	//------------------------------------------------------------------------
	void jTextField2_caretUpdate(CaretEvent e) {
		// Same rule as the device field: only focused edits count, and wizard mode requires all
		// four fields to be filled.
		if (jTextField2.isFocusOwner() == false) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if (jTextField2.getText().equals(textFieldBK2) == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//------------------------------------------------------------------------------
	//  jTextField3_focusLost TABUTTON(TRIM)
	//------------------------------------------------------------------------------
	void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
		if (jTextField3.getText().length() == 0 && wizard == false) {
			// GET DATA
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			// Restores the stored mount point when the trimmed field is empty outside wizard mode.
			jTextField3.setText(res.getProperty(pathMountPoint));
		}
	}

	//------------------------------------------------------------------------
	//  jTextField3_caretUpdate APPLYBUTTON-ACTIVE CONTROL(EACH INPUT FEILD)
	//------------------------------------------------------------------------
	void jTextField3_caretUpdate(CaretEvent e) {
		if (jTextField3.isFocusOwner() == false) {
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Compared against textFieldBK3, the mount point as last loaded or applied.
			if (jTextField3.getText().equals(textFieldBK3) == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//------------------------------------------------------------------------------
	//  jTextField4_focusLost TABUTTON(TRIM)
	//------------------------------------------------------------------------------
	void jTextField4_focusLost(FocusEvent e) {
		clpHead.LOG(8, "jTextField4_focusLost");
		jTextField4.setText(jTextField4.getText().trim());
		// The same trim and restore rule, applied to the combo's editor text.
		if (jTextField4.getText().length() == 0 && wizard == false) {
			// GET DATA
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			jTextField4.setText(res.getProperty(pathFileSystem));
		}
	}

	//------------------------------------------------------------------------
	//  jTextField4_caretUpdate APPLYBUTTON-ACTIVE CONTROL(EACH INPUT FEILD)
	//------------------------------------------------------------------------
	void jTextField4_caretUpdate(CaretEvent e) {
		clpHead.LOG(8, "jTextField4_caretUpdate");
		// Guards as in the other fields, with trace logs at level 8 recording each call and each
		// skip.
		if (jTextField4.isFocusOwner() == false) {
			clpHead.LOG(8, "jTextField4_caretUpdate:NotFocus");
			return;
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			if (jTextField4.getText().equals(textFieldBK4) == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//------------------------------------------------------------------------------
	//  JTEXTFIELD4 KEYPRESS ENEREXIT
	//------------------------------------------------------------------------------
	void jTextField4_keyReleased(KeyEvent e) {
		clpHead.LOG(8, "jTextField4_keyReleased");
		// Enter in the combo editor clicks the root pane's default button, so it behaves like the
		// dialog's main action.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			clpHead.LOG(8, "jTextField4_keyReleased\uff1aEneter");
			getRootPane().getDefaultButton().doClick();
		}
	}

	//------------------------------------------------------------------------------
	//  BUTTON Tuning CLICK
	//------------------------------------------------------------------------------
	void jButtonTuning_actionPerformed(ActionEvent e) {
		//  Create TuningDialog
		// Wizard No Tuning Infomation Init Parameters
		if (wizard) {
			// The wizard reuses one dialog, so values entered earlier survive reopening until
			// applyCB saves them. Outside wizard mode a fresh dialog is built on every click.
			if (dlgTuning == null) {
				dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this), clpHead, resName,
						resType, wizard);
			}
		} else {
			dlgTuning = new PropResDetailTurnDisk(clpHead.getOwnerDialog(this), clpHead, resName,
					resType, wizard);
		}
		//  Dialog EXEC
		dlgTuning.setFileSystem(jTextField4.getText());
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
	}

	//------------------------------------------------------------------------------
	//  INPUT DATA CHECK
	//------------------------------------------------------------------------------
	private boolean checkInputData() {
		// Blank-after-trim counts as empty, e.g. "  " in any field makes the result false and
		// keeps the wizard's apply disabled.
		if ((jTextField1.getText() == null || jTextField1.getText().trim().length() == 0)
				|| (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0)
				|| (jTextField3.getText() == null || jTextField3.getText().trim().length() == 0)
				|| (jTextField4.getText() == null || jTextField4.getText().trim().length() == 0)) {
			return false;
		}
		return true;
	}

	//--------------------------------------------
	// CONVERT 11.01 Format
	//--------------------------------------------
	public static void convert1101(CalnotiaHead head, String name, String type) {
		// Local copy of the same prefix as the field, since this method is static.
		String pathP = "parameters/";
		// Fifteen relative keys, as they sit at the top level in the older layout.
		String[] xmlPath = { "device", "rawdevice", "mount/point", "fs", "mount/option",
				"mount/timeout", "mount/retry", "umount/timeout", "umount/retry", "umount/action",
				"fsck/option", "fsck/timeout", "fsck/timing", "fsck/interval", "mount/action" };
		// GET DATA
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		// Each key found at its old location is copied to "parameters/" plus that key and then
		// removed, e.g. "mount/point" moves to "parameters/mount/point". Absent keys are skipped.
		for (int i = 0; i < xmlPath.length; i++) {
			String val = res.getProperty(xmlPath[i]);
			if (val != null) {
				res.setProperty(pathP + xmlPath[i], val);
				res.removeProperty(xmlPath[i]);
			}
		}
		// After their children have moved, the old top-level group keys themselves are removed.
		res.removeProperty("mount");
		res.removeProperty("umount");
		res.removeProperty("fsck");
	}

}

//------------------------------------------------------------------------------
