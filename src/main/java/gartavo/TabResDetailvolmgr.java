/*
 * Swing panel that edits a volume manager resource's type and pool (device) name, driven by the
 * host through the CalnotiaPlugIF callbacks. The widgets are built by jbInit in the UI
 * constructors; the first openCB stores the apply button and head, then runs init to load the type
 * list, the saved values and, when online, pool candidates. applyBeforeCB validates the pool name,
 * and applyCB writes type and devname back to the resource; in wizard mode it also creates a
 * volmgrw monitor. The Tuning button opens a Solaris or non-Solaris tuning dialog. The static
 * convert3001 migrates old vxdg resources to volmgr.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import tordenor.TabMonResParamvolmgrw;

import data.DataCenter;
import data.ServerObject;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabResDetailvolmgr extends JPanel implements CalnotiaPlugIF {
	public TabResDetailvolmgr() {
		try {
			jbInit();
		} catch( Exception ex) {
			ex.printStackTrace();
		}
	}

	// Variable declaration
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();

	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelVolmgr = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border1;
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning  = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private HashMap <String, String> service = new HashMap<String, String>();
	/**
	 * True when the panel is part of a creation wizard. It decides whether fields start empty, how
	 * the apply button is enabled, whether tuning dialogs are reused, and whether applyCB creates
	 * a monitor.
	 */
	private boolean wizard = true;

	private JButton			applyBtn    = null;
	private CalnotiaHead		clpHead		= null;
	private String			resName		= null;
	private String			resType		= null;
	/**
	 * Every resource property path starts with this prefix. typelist is read from policy; type and
	 * devname are read from and written to the resource.
	 */
	private static String	pathP		= "parameters/";
	private String			pathTypelist = pathP + "typelist";
	private static String	pathType	= pathP + "type";
	private String			devName		= pathP + "devname";
	/**
	 * Pool name as last loaded or applied. focusLost restores it when the field is emptied, and
	 * caretUpdate compares against it to detect an edit.
	 */
	private String			textFieldBK2 = "";
	/**
	 * Only one of the two tuning dialogs is used: dlgTuning when isSolaris, dlgTuningL otherwise.
	 */
	private PropResDetailTurnVolmgr dlgTuning = null;
	private PropResDetailTurnVXDG dlgTuningL = null;
	private Component		parent;
	private boolean			isSolaris   = false;

	private static final String VOLMGR_TYPE_VXVM = "vxvm";
	JLabel jLabelpoolname = new JLabel();
	private JComboBox jComboBoxVolmgr = new JComboBox();
	/**
	 * The pool name is edited through the editable combo's own editor field, so typed text and
	 * text set by code share this one field.
	 */
	JTextField jTextField2 = (JTextField)jComboBoxVolmgr.getEditor().getEditorComponent();
	JComboBox jComboBox1 = new JComboBox();
	/**
	 * Stays true until init finishes, so item events fired while jComboBox1 is filled and
	 * preselected do not enable the apply button.
	 */
	private boolean isFirst = true;

	public TabResDetailvolmgr(boolean wiz, String group) {
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds no widgets; it only sets the head, name and type that getTarget reads.
	 */
	public TabResDetailvolmgr(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	@Override
	public String[] getTarget() {
		String[] ret = {null};
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp = res.getProperty(devName);
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	/**
	 * Lays out a four-row grid: resource label, type combo, pool combo and an empty panel, with
	 * the Tuning button right-aligned below. The literal texts are later replaced by init's I18N
	 * bundle.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(4);

		// Setup resource label
		jLabel1.setPreferredSize(new Dimension(96, 17));

		// Setup type label
		jLabelVolmgr.setPreferredSize(new Dimension(175, 17));
		jLabelVolmgr.setText("Volume Manager(V)");
		jPanel2.setLayout(borderLayout2);
		borderLayout3.setHgap(5);
		jPanel3.setLayout(borderLayout3);
		borderLayout4.setHgap(5);
		jPanel4.setLayout(borderLayout4);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setLayout(borderLayout5);
		jPanel5.setBorder(border1);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jLabelpoolname.setPreferredSize(new Dimension(175, 17));
		jLabelpoolname.setText("Pool Name(P)");
		jTextField2.setText("");
		jTextField2.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jComboBox1.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jComboBoxVolmgr.setPreferredSize(new Dimension(150, 21));
		jComboBoxVolmgr.setEditable(true);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelVolmgr, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		jLabelVolmgr.setLabelFor(jComboBox1);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelpoolname, BorderLayout.WEST);
		jPanel4.add(jComboBoxVolmgr, BorderLayout.CENTER);
		// The pool label is tied to the editor field rather than the combo itself, so its mnemonic
		// focuses the text field.
		jLabelpoolname.setLabelFor(jTextField2);
		jPanel1.add(jPanel5, null);
		this.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
	}

	/**
	 * Needs clpHead, resName and resType to be set, so it runs only from the first openCB.
	 */
	private void init() {
		// set I18N
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelVolmgr, rb, this.getClass().toString(), "jLabelVolmgr");
		CalnotiaI18N.setBundle(jLabelpoolname, rb, this.getClass().toString(), "jLabelpoolname");

		// The formatted document is installed before any value is loaded, so the loaded text is
		// placed in the new document.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 1023));

		// setup data
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

		String tmptypelist = "";
		tmptypelist = res.getPolicyProperty(pathTypelist);
		// The policy type list is comma separated; for example "a, b" adds the items "a" and "b"
		// after trimming.
		StringTokenizer st = new StringTokenizer(tmptypelist, ",");
		int typelistNum = st.countTokens();
		for (int iSt = 0; iSt < typelistNum; iSt++){
			jComboBox1.addItem(st.nextToken().trim());
		}

		// setup data
		if (wizard) {
			jTextField2.setText("");
		} else {
			jTextField2.setText(res.getProperty(devName));
			jComboBox1.setSelectedItem(res.getProperty(pathType));
		}

		// When online, pool candidates are gathered from the servers; setComboBox keeps the
		// current text.
		if (clpHead.isOnline()) {
			setComboBox();
		}

		// The backup is taken after setComboBox so it holds the final loaded text.
		textFieldBK2 = jTextField2.getText();
		// setup dialog
		if (wizard) parent = this;
		else parent = clpHead.getOwnerDialog(this);
	}

	/**
	 * 開いたときに呼ばれるメソッド
	 * 初期化を行います。
	 */
	@Override
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Name and type are refreshed on every open, but because applyBtn is null only the first
		// time, init runs once.
		resName = name;
		resType = type;

		isSolaris = head.isSolaris();
		if( applyBtn == null) {
			applyBtn = btn;
			clpHead  = head;
			init();
			isFirst = false;
		}
		// In a wizard, apply is enabled only while the pool name is non-blank.
		if( wizard) applyBtn.setEnabled( checkInputData());
		return;
	}
	/**
	 * Applyボタンを押下したときに呼ばれます。
	 * 入力チェックを行います。
	 * 書式にあっていない場合警告メッセージを表示し、
	 * 実行を中断します。
	 */
	@Override
	public boolean applyBeforeCB() {
		// Only non-wizard mode is checked. focusLost is called directly to trim or restore the
		// text before the format test.
		if( !wizard) {
			// when the apply button is pushed, don't move the focus.
			jTextField2_focusLost(null);

			if( CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField2.getText().trim())) {
				// Shows message 18, naming the pool label, and cancels the apply.
				WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle( wizard, this), CalnotiaHead.getLabelForMsg(jLabelpoolname.getText()), 18);
				return false;
			}
		}
		return true;
	}
	/**
	 * Applyボタンを押下し、入力チェックに成功した場合に呼ばれます。
	 * CfgResへ入力した値を格納します。
	 */
	@Override
	public void applyCB() {
		// Tuning data is copied only in wizard mode and only if the user confirmed the dialog.
		// Non-wizard dialogs are not copied here.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String type;
		type = jComboBox1.getSelectedItem().toString();
		res.setProperty(pathType, type);
		res.setProperty(devName, jTextField2.getText());

		if (isSolaris) {
			if( dlgTuning != null && wizard) {
				if( dlgTuning.isOK()) dlgTuning.setTuningData( resName, resType);
			}
		} else if (dlgTuningL != null && wizard) {
			if( dlgTuningL.isOK()) dlgTuningL.setTuningData( resName, resType);
		}

		// The applied text becomes the new baseline for change detection.
		textFieldBK2 = jTextField2.getText();
		if( wizard) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			// At most one volmgrw monitor of type vxvm is created: if one already exists, no new
			// monitor is added for a vxvm resource.
			if (type.equals("vxvm") && CalnotiaCfgMonRes.isExistVolmgrwType(cfgClus, "vxvm")) {
				return;
			}

			String nm;
			String createMonType = "volmgrw";
			// The monitor base name comes from a policy key derived from this class and falls back
			// to "volmgrw". The smallest free suffix from 1 is appended; for example, if volmgrw1
			// exists, the new monitor is volmgrw2.
			nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0) {
				nm = createMonType;
			}
			int i = 1;
			while (cfgClus.isExistMonitor(nm + i)) {
				i++;
			}
			nm += i;
			cfgClus.createMonitor(nm, "volmgrw");
			String cm = cfgClus.getCommentFromTypeMonitor("volmgrw");
			if (cm == null) {
				cm = "";
			}
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, "volmgrw");
			cfgMon.setProperty("comment", "");
			// A vxvm monitor gets only the type; any other type also copies the pool name as
			// devname.
			if (!type.equals("vxvm")) {
				cfgMon.setProperty(devName, jTextField2.getText());
			}
			cfgMon.setProperty(pathType, type);
			// Links the new monitor to this resource and type.
			TabMonResParamvolmgrw.setRelation(cfgClus, nm, resName, type);
		}
		return;
	}
	/**
	 * Cancelボタンを押下したときに呼ばれます。
	 */
	@Override
	public boolean closeCB() {
		return true;
	}

	/** Tuningボタン押下したときに呼ばれます。*/
	void jButtonTuning_actionPerformed(ActionEvent e) {
		// In a wizard, each dialog is created once and reused so its entries survive until
		// applyCB, and the other platform's dialog is dropped. Outside a wizard, a fresh dialog is
		// built on every click.
		if( wizard) {
			if (isSolaris) {
				if( dlgTuning == null) {
					dlgTuning = new PropResDetailTurnVolmgr( clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
				}
				dlgTuning.setVolmgrType(jComboBox1.getSelectedItem().toString());
				dlgTuningL = null;
			} else {
				if( dlgTuningL == null) {
					dlgTuningL = new PropResDetailTurnVXDG( clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
				}
				dlgTuningL.setVolmgrType(jComboBox1.getSelectedItem().toString());
				dlgTuning = null;
			}
		} else {
			if (isSolaris) {
				dlgTuning = new PropResDetailTurnVolmgr( clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
				dlgTuning.setVolmgrType(jComboBox1.getSelectedItem().toString());
			} else {
				dlgTuningL = new PropResDetailTurnVXDG( clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
				dlgTuningL.setVolmgrType(jComboBox1.getSelectedItem().toString());
			}
		}
		// isSolaris picks which of the two dialogs is shown.
		if (isSolaris)
			clpHead.showDialog( clpHead.getOwnerDialog(this), dlgTuning);
		else
			clpHead.showDialog( clpHead.getOwnerDialog(this), dlgTuningL);

	}

	/**
	 * Input is valid when the pool name is non-blank; whitespace alone counts as empty.
	 */
	private boolean checkInputData() {
		if( jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) return( false);
		return( true);
	}

	public void jTextField2_caretUpdate(CaretEvent e) {
		// Caret moves caused by code, such as setText during init or setComboBox, are ignored
		// unless the field has focus.
		if( !jTextField2.isFocusOwner()) return;

		// In a wizard, apply follows validity. Otherwise, any difference from the baseline enables
		// apply, and it is never disabled here.
		if( wizard) applyBtn.setEnabled( checkInputData());
		else
			if( !jTextField2.getText().equals(textFieldBK2)) applyBtn.setEnabled(true);
	}
	public void jTextField2_focusLost(FocusEvent e) {
		// Trims the text. In non-wizard mode an empty result restores the baseline, so the saved
		// name cannot be cleared; a wizard keeps the empty value.
		jTextField2.setText(jTextField2.getText().trim());
		if( jTextField2.getText().length() == 0 && !wizard) {
			jTextField2.setText(textFieldBK2);
		}
	}
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		// Item events fired during init are ignored, and wizards ignore type changes. Otherwise
		// any type change enables apply.
		if(isFirst) return;
		if( wizard) return;
		applyBtn.setEnabled(true);
	}

	/**
	 * Only vxdg resources are converted; every other type is left unchanged.
	 */
	public static void convert3001(CalnotiaHead head, String name, String type) {
		if (type.equals("vxdg")) {
			convert3001_vxdg_to_volmgr(head, name, type);
		}
	}
	/**
	 * Renames the old vxdg settings to their volmgr paths, sets the type to vxvm, and renames the
	 * resource node and its group and cluster type entries to volmgr.
	 */
	private static void convert3001_vxdg_to_volmgr(CalnotiaHead head, String name, String type) {
		final String pathDiskgrp = "diskgrp";
		final String pathCmd     = "cmd/";

		final String pathImport  = pathCmd + "import" + "/";
		final String pathDeport  = pathCmd + "deport" + "/";
		final String pathFlush   = pathCmd + "flush"  + "/";
		final String pathVxrec   = "vxrecover/";
		final String pathVxvol   = "vxvol/";
		final String pathImport2 = "import/";
		final String pathExport2 = pathCmd + "export" + "/";

		final String pathImClear   = pathImport + "clear";
		final String pathImForce   = pathImport + "force";
		final String pathImTo      = pathImport + "timeout";
		final String pathDeTo      = pathDeport + "timeout";
		final String pathFlTo      = pathFlush  + "timeout";
		final String pathVxrecTo   = pathVxrec  + "timeout";
		final String pathVxvolTo   = pathVxvol  + "timeout";
		final String pathDevName   = "devname";
		final String pathImClear1  = pathImport2 + "clear";
		final String pathImForce1  = pathImport2 + "force";
		final String pathImTo1     = pathImport2 + "timeout";
		final String pathExTo1     = pathExport2 + "timeout";
		final String pathExTo2     = pathExport2 + "timeout2";
		final String pathImTo2     = pathImport2 + "timeout2";
		final String pathExTo3     = pathExport2 + "timeout3";

		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		// Renames each old vxdg setting to its volmgr path; for example, parameters/diskgrp
		// becomes parameters/devname, and deport timeout becomes the export timeout.
		moveConfig(res, pathDiskgrp, pathDevName);
		moveConfig(res, pathImClear, pathImClear1);
		moveConfig(res, pathImForce, pathImForce1);
		moveConfig(res, pathImTo,    pathImTo1);
		moveConfig(res, pathDeTo,    pathExTo1);
		moveConfig(res, pathFlTo,    pathExTo2);
		moveConfig(res, pathVxrecTo, pathImTo2);
		moveConfig(res, pathVxvolTo, pathExTo3);
		res.setProperty( pathType, VOLMGR_TYPE_VXVM);
		// Fixes the type to vxvm and renames the resource node, so the resource is now addressed
		// as volmgr.
		res.setNodeName( "volmgr");

		CalnotiaCfgClus clus = head.getCfgCluster();
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp( clus, res.getOwnerGroup());
		// The group's member entry "vxdg@name" is replaced by "volmgr@name".
		grp.removeAttribute( "resource", "name", type + "@" + name);
		grp.setAttribute( "resource", "name", "volmgr@" + name);

		String typPath = "resource/types";
		// In the cluster type list, the old type is removed if present and volmgr is added only if
		// missing, so a second conversion does not duplicate it.
		String val = clus.getProperty( CalnotiaXML.makeAttribPath(typPath, "name", type));
		if (val != null) {
			clus.removeAttribute( typPath, "name", type);
		}
		val = clus.getProperty( CalnotiaXML.makeAttribPath(typPath, "name", "volmgr"));
		if (val == null) {
			clus.setAttribute( typPath, "name", "volmgr");
		}
	}
	private static void moveConfig(CalnotiaCfgRes res, String pathOld, String pathNew) {
		String val;
		// Copies the value only when the old path has one, but always removes the old path; an
		// absent old value leaves the new path unchanged.
		val = res.getProperty( pathP + pathOld);
		if (val != null) {
			res.setProperty( pathP + pathNew, val);
		}
		res.removeProperty( pathP + pathOld);
	}

	 private void setComboBox() {
		 // Captures the current text first, because adding the first item to an empty combo
		 // selects it and overwrites the editor text.
		 final String name = jTextField2.getText().toString().trim();

		 String[] serverNames = CalnotiaCfgClus.getServerNames(clpHead);
		 final DataCenter dataCenter = clpHead.getCfgCluster().getDataCenter();
		 final List<String> serviceNames = new ArrayList<String>();

		 for (int i=0; i < serverNames.length; i++) {
			final ServerObject serverObject = dataCenter.getServerObject(serverNames[i]);
			if (null != serverObject) {
				// ストレージのリスト取得
				serviceNames.addAll(serverObject.getDevInfo(3));
			}
		 }

		 // 重複を削除
		 final HashSet uniqueNames = new HashSet(serviceNames);
		 serviceNames.clear();
		 serviceNames.addAll(uniqueNames);
		 Collections.sort(serviceNames);

		 for ( int i = 0 ; i < serviceNames.size(); i++ ) {
			jComboBoxVolmgr.addItem(serviceNames.get(i));
		 }

		 // Reselects and rewrites the captured name so the field keeps the value loaded by init,
		 // even if it is not one of the listed pools.
		 jComboBoxVolmgr.setSelectedItem(name);
		 jTextField2.setText(name);
	}
}
