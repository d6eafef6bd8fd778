/*
 * Edits a resource's start path, stop path and resident or non-resident application type, which
 * are stored under the parameters/actpath, parameters/deactpath and parameters/resident properties
 * of a CalnotiaCfgRes. The host calls openCB first: on the first call it keeps the apply button
 * and head and runs init once to load values. Before applying, applyBeforeCB checks the input and
 * can veto; applyCB then writes the fields back. In wizard mode the fields start empty and the
 * type comes from the policy property, and applying with resident selected also creates a linked
 * "appliw" monitor. Caret and radio listeners switch the apply button by comparing against backups
 * of the last loaded or applied values.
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

import dalberen.TabMonResParamWinappliw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

public class TabResDetailWinappli extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelStart = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Chooses between wizard behaviour (new resource, empty fields, monitor creation on apply) and
	 * edit behaviour (values loaded from the stored resource) in nearly every method.
	 */
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Start and stop path text as last loaded by init or written by applyCB; edit-mode caret
	 * handling enables apply when a field differs from its backup.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private Dialog	owner = null;
	private PropResDetailTurnWinScript dlgTune = null;
	private String grpName = null;
	/**
	 * Property paths are relative to the resource and are shared by init, getTarget and applyCB,
	 * so all three read and write the same keys.
	 */
	private String pathAppliType = "parameters/resident";
	private String pathStart = "parameters/actpath";
	private String pathStop = "parameters/deactpath";
	private Component parentComp;
	/**
	 * Resident selection at the last load or apply, used to detect a real change of application
	 * type.
	 */
	private boolean jRadioButtonSelect;
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JLabel jLabelStop = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelApplication = new JLabel();
	private JPanel jPanel10 = new JPanel();
	private JLabel jLabel4 = new JLabel();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JPanel jPanel11 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonResiding = new JRadioButton();
	private JRadioButton jRadioButtonNotResiding = new JRadioButton();

	public TabResDetailWinappli(boolean wiz, String group) {
		wizard = wiz;
		grpName = group;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Does not call jbInit, so the panel has no layout or listeners; it suits calls such as
	 * getTarget that read the configuration directly.
	 */
	public TabResDetailWinappli(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * Joins the stored start and stop paths with a comma, for example start "a.exe" and stop
	 * "b.exe" give {"a.exe,b.exe"}, start alone gives {"a.exe"}, and a missing start path gives
	 * null even when a stop path exists.
	 */
	public String[] getTarget() {
		String[] ret = {null};
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp1 = res.getProperty(pathStart);
		String tmp2 = res.getProperty(pathStop);

		if (tmp1 != null && tmp2 != null) {
			ret[0] = tmp1 + "," + tmp2;
		} else if (tmp1 != null && tmp2 == null) {
			ret[0] = tmp1;
		} else {
			return null;
		}
		return ret;
	}

	//コンポーネントの初期化
	private void jbInit() throws Exception {
		// One border instance is shared by five row panels, giving 5 pixels of padding above and
		// below and 10 pixels at the sides.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Five rows, filled by the add calls below in this order: header labels, application type
		// label, radio buttons, start path, stop path.
		gridLayout1.setRows(5);
		jLabelStart.setPreferredSize(new Dimension(128, 17));
		jLabelStart.setLabelFor(jTextField1);
		jLabelStart.setText("開始パス(S)");
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jButtonTuning.setPreferredSize(new Dimension(81, 25));
		jButtonTuning.setText("調整(T)");
		jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jPanel7.setBorder(border1);
		jPanel7.setLayout(borderLayout6);
		jLabelStop.setPreferredSize(new Dimension(128, 17));
		jLabelStop.setLabelFor(jTextField2);
		jLabelStop.setText("終了パス(E)");
		jLabelStop.setVerticalAlignment(SwingConstants.CENTER);
		jPanel9.setLayout(borderLayout7);
		jPanel9.setBorder(border1);
		jPanel8.setLayout(borderLayout8);
		jPanel8.setBorder(border1);
		jLabelApplication.setText("アプリケーションタイプ");
		jPanel10.setLayout(borderLayout9);
		jLabel4.setPreferredSize(new Dimension(10, 0));
		jPanel11.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jRadioButtonResiding.setPreferredSize(new Dimension(47, 21));
		// Resident is the default until init reads the stored type.
		jRadioButtonResiding.setSelected(true);
		jRadioButtonResiding.setText("常駐");
		jRadioButtonResiding.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonResiding_actionPerformed(e);
			}
		});
		jRadioButtonNotResiding.setPreferredSize(new Dimension(59, 21));
		jRadioButtonNotResiding.setText("非常駐");
		jRadioButtonNotResiding.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonNotResiding_actionPerformed(e);
			}
		});
		this.add(jPanel1,  BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel9, null);
		jPanel9.add(jLabelApplication, BorderLayout.WEST);
		jPanel1.add(jPanel8, null);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel7, null);
		jPanel7.add(jLabelStop, BorderLayout.WEST);
		jPanel7.add(jTextField2, BorderLayout.CENTER);
		jPanel3.add(jLabelStart, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
		jPanel4.add(jPanel5, BorderLayout.SOUTH);
		this.add(jPanel4, BorderLayout.SOUTH);
		jPanel8.add(jLabel4, BorderLayout.WEST);
		jPanel8.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(jPanel11, BorderLayout.CENTER);
		jPanel11.add(jRadioButtonResiding, null);
		jPanel11.add(jRadioButtonNotResiding, null);
		//ボタングループ
		buttonGroup1.add(jRadioButtonResiding);
		buttonGroup1.add(jRadioButtonNotResiding);
	}

	private void init() {

		//*************************
		// タブパネルの初期化
		//*************************
		ResourceBundle rb = clpHead.getI18N();
		// Each component's text is replaced with the bundle entry keyed by this class and the
		// component name, overriding the defaults set in jbInit.
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelApplication, rb, this.getClass().toString(), "jLabelApplication");
		CalnotiaI18N.setBundle(jLabelStop, rb, this.getClass().toString(), "jLabelStop");
		CalnotiaI18N.setBundle(jLabelStart, rb, this.getClass().toString(), "jLabelStart");
		CalnotiaI18N.setBundle(jRadioButtonResiding, rb, this.getClass().toString(), "jRadioButtonResiding");
		CalnotiaI18N.setBundle(jRadioButtonNotResiding, rb, this.getClass().toString(), "jRadioButtonNotResiding");
		// The documents are installed before any setText below, so loaded values also pass through
		// CalnotiaTextFormat.
		jTextField1.setDocument(new CalnotiaTextFormat(null, 1023));
		jTextField2.setDocument(new CalnotiaTextFormat(null, 1023));

		if (this.wizard) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			// Only the value "0" selects non-resident; any other value selects resident.
			if (res.getPolicyProperty(pathAppliType).equals("0")) {
				jRadioButtonNotResiding.setSelected(true);
			} else {
				jRadioButtonResiding.setSelected(true);
			}
			jTextField1.setText("");
			jTextField2.setText("");
		} else {
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			if(res.getProperty(pathAppliType).equals("0")) {
				jRadioButtonNotResiding.setSelected(true);
			} else {
				jRadioButtonResiding.setSelected(true);
			}
			jTextField1.setText(res.getProperty(pathStart));
			jTextField2.setText(res.getProperty(pathStop));
		}
		// Backups are taken after loading, so the caret checks compare user edits against what was
		// loaded.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		jRadioButtonSelect = jRadioButtonResiding.isSelected();

		if (this.wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/*****************************
	 * CalnotiaPlugIF 実装関数
	 *****************************/
	/* (非 Javadoc)
	 * @see calnotia.CalnotiaPlugIF#openCB(javax.swing.JButton, calnotia.CalnotiaHead, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Null name or type is stored as an empty string before being used to build CalnotiaCfgRes
		// objects.
		if (name == null) {
			resName = "";
		} else {
			resName = name;
		}
		if (type == null) {
			resType = "";
		} else {
			resType = type;
		}
		// init runs only on the first open; later opens update the name and type but keep the
		// current field contents.
		if (this.applyBtn == null) {
			applyBtn = btn;
			clpHead  = head;
			this.init();
		}
		if (wizard) {
			// In wizard mode, apply is enabled only while the start path is non-blank.
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB() {
		// Creation permission is checked only for a resident application; a refusal vetoes the
		// apply.
		if (jRadioButtonResiding.isSelected()) {
			if (clpHead.canCreate(5, null, this) == false) {
				return false;
			}
		}

		// Runs the focus-lost handlers with a null event, so the saved text is trimmed and, in
		// edit mode, a blank start path reverts to the stored value.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);

		// In edit mode, switching from resident to non-resident is refused while an "appliw"
		// monitor targets this resource; message 5527 names the application type label and the
		// resident label.
		if (!wizard && jRadioButtonNotResiding.isSelected() && jRadioButtonSelect != jRadioButtonResiding.isSelected()) {
			if (CalnotiaCfgMonRes.isExistTarget(clpHead.getCfgCluster(), resName, "appliw")) {
				String[] str = {CalnotiaHead.getLabelForMsg(jLabelApplication.getText())[0], CalnotiaHead.getLabelForMsg(jRadioButtonResiding.getText())[0]};
				WinMsgBox.showDialog(clpHead, this,str, 5527);
				return false;
			}
		}
		return true;
	}

	/* (非 Javadoc)
	 * @see calnotia.CalnotiaPlugIF#applyCB()
	 */
	public void applyCB() {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// Writes "1" for resident and "0" otherwise, which are the values init reads back.
		if(jRadioButtonResiding.isSelected()) {
			res.setProperty(pathAppliType, "1");
		} else {
			res.setProperty(pathAppliType, "0");
		}
		res.setProperty(pathStart, jTextField1.getText());
		res.setProperty(pathStop, jTextField2.getText());

		// Tuning data is saved here only in wizard mode, and only if the tuning dialog was opened
		// and confirmed.
		if (dlgTune != null && wizard && dlgTune.isOK()) {
			dlgTune.setTuningData(resName, resType);
		}

		// Refreshing the backups makes later caret and radio checks compare against the values
		// just applied.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		jRadioButtonSelect = jRadioButtonResiding.isSelected();

		if (jRadioButtonResiding.isSelected() && wizard) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			String createMonType = "appliw";

			// The monitor base name comes from a policy property keyed by this class, and falls
			// back to "appliw" when that property is missing or empty.
			String nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0) {
				nm = createMonType;
			}
			int i;
			// Picks the first unused numeric suffix: if appliw1 and appliw2 exist, the new monitor
			// is appliw3.
			for(i=1; cfgClus.isExistMonitor(nm+i); i++);
			nm = nm + i;
			cfgClus.createMonitor(nm, createMonType);
			String cm = cfgClus.getCommentFromTypeMonitor(createMonType);
			if (cm == null) {
				cm = "";
			}
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, createMonType);
			cfgMon.setProperty("comment", "");

			// Links the new monitor to this resource by name.
			TabMonResParamWinappliw.setRelation(cfgClus, nm, resName);
		}
	}

	/* (非 Javadoc)
	 * @see calnotia.CalnotiaPlugIF#closeCB()
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * In wizard mode one tuning dialog is reused, so its settings survive until applyCB saves
	 * them; in edit mode each click builds a new dialog. The dialog is told the current resident
	 * selection before it is shown.
	 */
	public void jButtonTuning_actionPerformed(ActionEvent e) {
		if (wizard == true) {
			if (dlgTune == null) {
				dlgTune = new PropResDetailTurnWinScript(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard,grpName);
			}
		} else {
			dlgTune = new PropResDetailTurnWinScript(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard,grpName);
		}
		dlgTune.setTabPanel(jRadioButtonResiding.isSelected());
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
	}

	/**
	 * Also called from applyBeforeCB with a null event, which is why the event is never read.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());

		if (wizard == true) {
			return;
		} else {
			// In edit mode the start path may not be left blank; it reverts to the stored value.
			if (jTextField1.getText().length() == 0) {
				CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
				jTextField1.setText(res.getProperty(pathStart));
			}
		}

	}

	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, textFieldBK2);
	}
	/**
	 * Ignores caret events when the field lacks focus, so setText calls from init and the focus
	 * handlers do not change the apply button. In edit mode it only enables apply and never
	 * disables it; in wizard mode the button follows checkInputData.
	 */
	void jTextFields_caretUpdate(JTextField  tf, String tfBK) {
		if (!tf.isFocusOwner()) {
			return;
		}
		if (wizard == false) {
			if (!tf.getText().equals(tfBK)) {
				applyBtn.setEnabled(true);
			}
		} else {
			applyBtn.setEnabled(checkInputData());
		}
	}

	/**
	 * Only the start path is required; an empty stop path is accepted.
	 */
	private boolean checkInputData() {
		if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * In edit mode, apply is enabled only when the selection differs from the last loaded or
	 * applied one and the start path is non-blank; reselecting the original type leaves the button
	 * as it is.
	 */
	public void jRadioButtonResiding_actionPerformed(ActionEvent e) {
		if (this.wizard == false) {
			if (jRadioButtonSelect != jRadioButtonResiding.isSelected()) {
				applyBtn.setEnabled(checkInputData());
			}
		}
	}

	public void jRadioButtonNotResiding_actionPerformed(ActionEvent e) {
		if (this.wizard == false) {
			if (jRadioButtonSelect != jRadioButtonResiding.isSelected()) {
				applyBtn.setEnabled(checkInputData());
			}
		}
	}
}
