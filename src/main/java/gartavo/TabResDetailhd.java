/*
 * Builds and runs a Swing settings panel for one resource: a mirror partition device picked from a
 * numbered list, a mount point, data and cluster partition devices, a file system, and Select and
 * Tuning buttons that open dialogs. The host drives it through the CalnotiaPlugIF callbacks: the
 * first openCB call stores the apply button and head and runs init once, applyBeforeCB trims and
 * checks the fields, and applyCB writes them as resource properties keyed by svName. A panel
 * opened with a server name works per server, hides the shared fields and copies values from the
 * common tab. In wizard mode applyCB also writes default netdev entries and ports and creates two
 * monitors; static helpers do the same defaults and convert stored settings.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDiskDevice;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import tordenor.TabMonResParamhdnw;
import tordenor.TabMonResParamhdw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;

public class TabResDetailhd extends JPanel implements CalnotiaPlugIF {
	/**
	 * True when the panel is part of a wizard: there the apply button tracks checkInputData, and
	 * emptied fields are not restored from their saved values.
	 */
	private boolean				wizard = true;
	private JButton				applyBtn = null;
	private CalnotiaHead 		clpHead = null;
	private String				resName = null;
	private String				resType = null;
	private String				grpName = null;
	/**
	 * Stays true until openCB's first init has run, so item events fired while init fills
	 * jComboBox2 do not enable the apply button.
	 */
	private boolean				isFirst = true;

	// old values.
	private String				textFieldBK2 = "";
	private String				textFieldBK3 = "";
	private String				textFieldBK4 = "";
	private String				textFieldBK7 = "";

	// XML path
	private	static	String pathP = "parameters/";
	/**
	 * Field initializers build the XML paths, so this one reads "parameters/mount/"; static fields
	 * are set first, which lets instance paths use pathP.
	 */
	private	        String pathMountS = pathP+"mount"+"/";
	private	static	String pathDiskDevS = pathP+"diskdev"+"/";

	/**
	 * Resolves to "parameters/nmppath"; the mirror partition choice is stored and read here per
	 * server.
	 */
	private	        String pathMPDeviceName = pathP+"nmppath";
	private	        String pathMirroMountPoint = pathMountS+"point";
	private	        String pathDPDeviceName = pathDiskDevS+"dppath";
	private	        String pathCPDeviceName = pathDiskDevS+"cppath";
	/**
	 * Static so that the static convert3001 can remove "parameters/diskdev/path".
	 */
	private	static	String pathDiskDeviceName = pathDiskDevS+"path";
	private	        String pathFileSystem = pathP+"fs";

	private	String xmlPathServerInternalPort = "cluster/api/port";
	private	String xmlPathDataTransferPport = "cluster/trns/port";
	private	String xmlPathWebMngPort = "webmgr/http/port";
	private	String xmlPathMirrorAgentPort = "mdagent/port";
	private	String xmlPathMirrorDriverPort = "mddriver/port";
	private	String xmlEnumMirrorDataPort = "resource/md";

	private	Dialog		owner = null;
	private	PropResDetailTurnDisk		dlgTuning = null;
	private	PropResDetailSelectMdc		dlgMdc = null;
	/**
	 * Set by the first openCB when a server name is given; it switches the panel to per-server
	 * mode and makes tabSv the common tab whose values are copied.
	 */
	private	boolean		isPerSv = false;
	private	String		svName = null;
	private	TabResDetailhd	tabSv = null;
	private JButton				serverBtn = null;

	/**
	 * Wizard constructor: builds the layout at once; clpHead and applyBtn stay null until openCB
	 * supplies them.
	 */
	public TabResDetailhd(boolean wiz, String group) {
		super();
		wizard = wiz;
		grpName = group;

		//Initializing GUI component
		try {
			// A failure while building components is only printed, so the panel may be left partly
			// built.
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the head and resource identity only; no layout is built and wizard keeps its default
	 * of true.
	 */
	public TabResDetailhd(CalnotiaHead head, String name, String type) {
		super();
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * Returns a one-element array holding the mirror partition device stored for svName, or null
	 * when that property is unset; clpHead must already be set.
	 */
	public	String[]	getTarget() {
		String[] ret = { null };
		CalnotiaCfgRes   res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
		                 resName, resType);
		String s = res.getProperty(pathMPDeviceName, svName);
		if(s == null)
			return null;
		ret[0] = s;
		return	ret;
	}

	private	BorderLayout borderLayout1 = new BorderLayout();
	private	JPanel jPanel1 = new JPanel();
	private	GridLayout gridLayout1 = new GridLayout();
	private	JPanel jPanel6 = new JPanel();
	private	JPanel jPanel8 = new JPanel();
	private	JLabel jLabelClusterPartition = new JLabel();
	private	BorderLayout borderLayout4 = new BorderLayout();
	private	Border border1;
	private	JLabel jLabelFileSystem = new JLabel();
	private	BorderLayout borderLayout5 = new BorderLayout();
	private	JPanel jPanel11 = new JPanel();
	private	JButton jButtonTuning = new JButton();
	private	FlowLayout flowLayout1 = new FlowLayout();
	private	BorderLayout borderLayout8 = new BorderLayout();
	private	JLabel jLabelMirrorPartition = new JLabel();
	private JPanel jPanel3 = new JPanel();
	public	JTextField jTextField2 = new JTextField();
	private BorderLayout borderLayout9 = new BorderLayout();
	private	JLabel jLabelMountPoint = new JLabel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private	JPanel jPanel5 = new JPanel();
	private	JLabel jLabelDataPatition = new JLabel();
	private	Border border2;
	private BorderLayout borderLayout11 = new BorderLayout();
	private	JButton jButtonSelect = new JButton();
	private	JPanel jPanel10 = new JPanel();
	private	JLabel jLabelMirrorConnect = new JLabel();
	private	Border border3;
	private	Border border4;
	public	JComboBox jComboBox2 = new JComboBox();
	public	JComboBox jComboBox1 = new JComboBox();
	private JComboBox jComboBox3 = new JComboBox();
	private JComboBox jComboBox4 = new JComboBox();

	/**
	 * These editor fields are set in field order, so each combo box above must be created before
	 * its editor is read here; jTextField7 is the editable text of jComboBox1, and jTextField3 and
	 * jTextField4 are the text of jComboBox3 and jComboBox4.
	 */
	private	JTextField jTextField7  = (JTextField)(jComboBox1.getEditor().
	                                               getEditorComponent());
	public	JTextField jTextField3 = (JTextField)(jComboBox3.getEditor().getEditorComponent());
	public	JTextField jTextField4 = (JTextField)(jComboBox4.getEditor().getEditorComponent());

	//Component initialization
	private void jbInit() throws Exception  {
		// Lays the panel out as a six-row, one-column grid at the top (mirror partition, mount
		// point, data partition, cluster partition, file system, mirror connect with Select) and
		// the Tuning button right-aligned at the bottom, then wires the listeners.
		border1 = BorderFactory.createEmptyBorder(0,10,0,10);
		border2 = BorderFactory.createEmptyBorder(2,10,2,10);
		border3 = BorderFactory.createEmptyBorder(5,10,5,10);
		border4 = BorderFactory.createEmptyBorder(5,0,0,0);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(6);
		jLabelClusterPartition.setPreferredSize(new Dimension(228, 17));
		jLabelClusterPartition.setLabelFor(jComboBox4);
		jLabelClusterPartition.setText("Cluster Partition Device Name");
		jPanel6.setLayout(borderLayout4);
		jPanel6.setBorder(border3);
		jLabelFileSystem.setPreferredSize(new Dimension(228, 17));
		jLabelFileSystem.setLabelFor(jComboBox1);
		jLabelFileSystem.setText("File System");
		jPanel8.setLayout(borderLayout5);
		jPanel8.setBorder(border3);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		}
			);
		jPanel11.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jComboBox1.setMinimumSize(new Dimension(207, 21));
		jComboBox1.setEditable(true);

		jLabelMirrorPartition.setText("Mirror Partition Device Name");
		jLabelMirrorPartition.setPreferredSize(new Dimension(228, 17));
		jLabelMirrorPartition.setLabelFor(jComboBox2);
		jPanel3.setBorder(border3);
		jPanel3.setLayout(borderLayout8);
		jLabelMountPoint.setText("Mount Point");
		jLabelMountPoint.setPreferredSize(new Dimension(228, 17));
		jLabelMountPoint.setLabelFor(jTextField2);
		jPanel4.setBorder(border3);
		jPanel4.setLayout(borderLayout9);
		jPanel5.setLayout(borderLayout10);
		jPanel5.setBorder(border3);
		jLabelDataPatition.setText("Data Partition Device Name");
		jLabelDataPatition.setPreferredSize(new Dimension(228, 17));
		jLabelDataPatition.setLabelFor(jComboBox3);
		jButtonSelect.setText("Select");
		jButtonSelect.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				jButtonSelect_actionPerformed(e);
			}
		}
			);
		jPanel10.setLayout(borderLayout11);
		jPanel10.setBorder(border3);
		jLabelMirrorConnect.setText("Mirror Connect");
		// Each text field gets the same trio: focus loss trims and may restore the saved value,
		// caret updates refresh the apply button, and Enter (where a key listener is added) clicks
		// the default button.
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField3_caretUpdate(e);
			}
		});
		jTextField3.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField3_keyReleased(e);
			}
		});
		jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField4_focusLost(e);
			}
		});
		jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField4_caretUpdate(e);
			}
		});
		jTextField4.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField4_keyReleased(e);
			}
		});
		jPanel1.setBorder(border4);
		jComboBox2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox2_itemStateChanged(e);
			}
		});
		jComboBox3.setEditable(true);
		jComboBox4.setEditable(true);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelMirrorPartition, BorderLayout.WEST);
		jPanel3.add(jComboBox2, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelMountPoint, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelDataPatition, BorderLayout.WEST);
		jPanel1.add(jPanel6, null);
		jPanel6.add(jLabelClusterPartition, BorderLayout.WEST);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jLabelFileSystem, BorderLayout.WEST);
		jPanel8.add(jComboBox1, BorderLayout.CENTER);
		jPanel10.add(jLabelMirrorConnect, BorderLayout.CENTER);
		jPanel10.add(jButtonSelect, BorderLayout.EAST);
		jPanel1.add(jPanel10, null);
		this.add(jPanel11, BorderLayout.SOUTH);
		jPanel11.add(jButtonTuning, null);
		jPanel5.add(jComboBox3, BorderLayout.CENTER);
		jPanel6.add(jComboBox4, BorderLayout.CENTER);
		jTextField7.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField7_caretUpdate(e);
			}
		});
		jTextField7.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField7_focusLost(e);
			}
		});
		jTextField7.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField7_keyReleased(e);
			}
		});
	}

	/**
	 * Needs clpHead and applyBtn already set, as openCB arranges; the applyBtn log calls would
	 * fail otherwise.
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelMirrorPartition, rb, getClass().toString(),
		"jLabelMirrorPartition");
		CalnotiaI18N.setBundle(jLabelMountPoint, rb, getClass().toString(),
		"jLabelMountPoint");
		CalnotiaI18N.setBundle(jLabelDataPatition, rb, getClass().toString(),
		"jLabelDataPatition");
		CalnotiaI18N.setBundle(jLabelClusterPartition, rb, getClass().toString(),
		"jLabelClusterPartition");
		CalnotiaI18N.setBundle(jLabelFileSystem, rb, getClass().toString(),
		"jLabelFileSystem");
		CalnotiaI18N.setBundle(jLabelMirrorConnect, rb, getClass().toString(),
		"jLabelMirrorConnect");
		CalnotiaI18N.setBundle(jButtonSelect, rb, getClass().toString(),
		"jButtonSelect");
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(),
		"jButtonTuning");
		// for mnemonic
		CalnotiaI18N.setBundle(jComboBox1, rb, getClass().toString(),
		"jComboBox1");
		CalnotiaI18N.setBundle(jComboBox2, rb, getClass().toString(),
		"jComboBox2");

		// Replaces each field's document with a CalnotiaTextFormat: FmtPath with 1023 for the
		// three path fields and FmtFileSys with 15 for the file system text.
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
		FmtPath, 1023));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
		FmtPath, 1023));
		jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
		FmtPath, 1023));
		jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
		FmtFileSys, 15));

		// ポリシーからnmp数の上限を取得する.
		int		nmpLim;
		String	nmpProp = "all/num/mirror";
		// The count of numbers to offer comes from the cluster policy; a missing or non-numeric
		// value makes parseInt throw.
		nmpLim = Integer.parseInt(clpHead.getCfgCluster().getPolicyProperty(
		nmpProp));

		// 既存の項目があればその接頭辞で一覧を作り直す
		if(jComboBox2.getItemAt(0) != null){
			// When the list already has items, the full text of the first one becomes the prefix
			// and the list is rebuilt from it.
			nmpProp = jComboBox2.getItemAt(0).toString();
			jComboBox2.removeAllItems();
			clpHead.LOG(8, "nmpProp: " + nmpProp);
		} else {
			nmpProp = "/dev/NMP";
		}


		// アサイン済みのnmpデバイス名は選択項目から除く
		for(int i = 1; i <= nmpLim; i++) {
			if(TabResDetailmd.isMirrorNoUsed(i, nmpProp, wizard, clpHead, resName, resType, pathMPDeviceName))
				continue;
			jComboBox2.addItem(nmpProp+i);
		}

		// Device suggestions for the data and cluster partition combos are loaded only when the
		// head is online; offline, they stay free text.
		if(clpHead.isOnline()) {
			if(!isPerSv) {
				CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),
				        grpName);
				int startUpSvrNum = grp.getStartupServerNum();
				String[] serverNames;
				// A startup server count of 0 means the group may start on every server. A null
				// list is passed to CalnotiaDataDiskDevice in that case.
				if(startUpSvrNum == 0) {
					clpHead.LOG(32, "startup (all servers)");
					serverNames = null;
				} else {
					// Collects the group's startup servers in priority order: each server from
					// getServerFromPriority(0) upward that isStartupServer accepts takes the next
					// slot, so with priorities A, B, C and startup servers C and A the array is A,
					// C.
					serverNames = new String[startUpSvrNum];
					int		serverNum = CalnotiaCfgSvr.getServerNum(clpHead);
					int	cnt = 0;
					for(int i = 0; i < serverNum; i ++) {
						String svName = clpHead.getCfgCluster().
						                getServerFromPriority(i);
						if(grp.isStartupServer(svName)) {
							serverNames[cnt] = svName;
							cnt++;
						}
					}
					clpHead.LOG(32,
					            "startup (selected servers):" +
					            CalnotiaUtil.getStrFromStrs(serverNames));
				}

				CalnotiaDataDiskDevice devData = new CalnotiaDataDiskDevice(clpHead,
				                                           serverNames);
				devData.createComboBoxObject(jComboBox3, 1, false);
				devData.createComboBoxObject(jComboBox4, 1, false);
			}  else {
				// 個別設定画面の device List用のルーチン
				String[] serverNames = { svName };
				CalnotiaDataDiskDevice devData = new CalnotiaDataDiskDevice(clpHead,
				                                           serverNames);
				devData.createComboBoxObject(jComboBox3, 1, false);
				devData.createComboBoxObject(jComboBox4, 1, false);
			}
		}

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName,
		                resType);
		clpHead.LOG(8, "applyBtn=" + applyBtn.isEnabled());
		if(wizard) {
			// Selecting index 0 needs at least one free number left in the list.
			jComboBox2.setSelectedIndex(0);
			jTextField2.setText(textFieldBK2);
			jTextField3.setText(textFieldBK3);
			jTextField4.setText(textFieldBK4);
			// A new wizard resource starts with the policy's default file system rather than a
			// stored one.
			jTextField7.setText(res.getPolicyProperty(pathFileSystem));
		}
		else {
			if(isPerSv) {
				// A per-server tab that the head does not mark individual mirrors the common tab
				// instead of reading its own stored values.
				if(!clpHead.isIndividualPerSv(this))
					setCommonValue();
				else {
					jComboBox2.setSelectedItem(res.getProperty(pathMPDeviceName,
					                                            svName));
					jTextField2.setText(res.getProperty(pathMirroMountPoint,
					                                     svName));
					jTextField3.setText(res.getProperty(pathDPDeviceName,
					                                     svName));
					jTextField4.setText(res.getProperty(pathCPDeviceName,
					                                     svName));
					jTextField7.setText(res.getProperty(pathFileSystem,
					                                     svName));
				}
			} else {
				jComboBox2.setSelectedItem(res.getProperty(pathMPDeviceName,
				                                            svName));
				jTextField2.setText(res.getProperty(pathMirroMountPoint,
				                                     svName));
				jTextField3.setText(res.getProperty(pathDPDeviceName,
				                                     svName));
				jTextField4.setText(res.getProperty(pathCPDeviceName,
				                                     svName));
				jTextField7.setText(res.getProperty(pathFileSystem,
				                                     svName));
			}
		}

		// Syncs the file system combo's selection with the text just loaded into its editor.
		jComboBox1.setSelectedItem(jTextField7.getText());
		clpHead.LOG(8, "applyBtn=" + applyBtn.isEnabled());

		// save current value
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK7 = jTextField7.getText();

		// parentComp is the owner used for the validation message boxes in applyBeforeCB.
		if(wizard)
			parentComp = this;
		else
			parentComp = clpHead.getOwnerDialog(this);

		// Mirror partition, file system, mirror connect and tuning are shared by all servers, so
		// per-server tabs hide them and applyCB does not write those values there.
		if(isPerSv) {
			jLabelMirrorPartition.setVisible(false);
			jComboBox1.setVisible(false);
			jLabelFileSystem.setVisible(false);
			jComboBox2.setVisible(false);
			jLabelMirrorConnect.setVisible(false);
			jButtonSelect.setVisible(false);
			jButtonTuning.setVisible(false);
		}
	}//end init

	/**
	 * A null button means refresh only: copy the common tab's values (tabSv must be set, so this
	 * suits per-server tabs) and recheck the wizard's apply state.
	 */
	public	void	openCB(JButton btn, CalnotiaHead head, String name,
	        String type, String serverName) {
		if(btn == null) {
			setCommonValue();
			if(wizard) {
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}

		// The resource identity is updated on every call, but the button, head, mode and init are
		// fixed by the first call only.
		resName = name;
		resType = type;
		svName = serverName;

		if(applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			// A null or empty server name marks the common tab.
			if(serverName == null || serverName.length() <= 0)
				serverBtn = clpHead.getServerButton();
			else {
				isPerSv = true;
				tabSv = (TabResDetailhd)clpHead.getCommonTab();
			}
			init();
			// Cleared only after init, so the combo events init fires do not count as user edits.
			isFirst = false;
		}
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
			jComboBox2.requestFocusInWindow();
		}
	}//end openCB

	public	boolean	applyBeforeCB() {
		// Calling the focus-loss handlers with null trims each field and, outside the wizard,
		// restores emptied ones before the checks.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		jTextField4_focusLost(null);
		jTextField7_focusLost(null);

		// Checks run in on-screen order; the first invalid field shows message 18 with that
		// field's label and stops the apply.
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,
				jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp,
			    clpHead.getTabTitle(wizard, this),
			    CalnotiaHead.getLabelForMsg(jLabelMountPoint.getText()),
			    18);
			return false;
		}
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,
				jTextField3.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp,
				    clpHead.getTabTitle(wizard, this),
			    CalnotiaHead.getLabelForMsg(jLabelDataPatition.getText()),
			    18);
			return false;
		}
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,
				jTextField4.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp,
				    clpHead.getTabTitle(wizard, this),
			    CalnotiaHead.getLabelForMsg(jLabelClusterPartition.getText()),
			    18);
			return false;
		}
		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtFileSys,
				jTextField7.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp,
				    clpHead.getTabTitle(wizard, this),
			    CalnotiaHead.getLabelForMsg(jLabelFileSystem.getText()),
			    18);
			return false;
		}

		return true;
	} // end applyBeforeCB

	public	void	applyCB() {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
		                resName, resType);
		// Writes each field under svName; per-server tabs skip the mirror partition and file
		// system, which only the common tab owns.
		if(!isPerSv) {
			res.setProperty(pathMPDeviceName, jComboBox2.getSelectedItem().toString(),
			                 svName);
		}
		res.setProperty(pathMirroMountPoint, jTextField2.getText(),
		                svName);
		res.setProperty(pathDPDeviceName, jTextField3.getText(),
		                 svName);
		res.setProperty(pathCPDeviceName, jTextField4.getText(),
		                 svName);
		if(!isPerSv)
			res.setProperty(pathFileSystem, jTextField7.getText(),
			                svName);

		// For a new wizard resource, settings from a Select or Tuning dialog closed with OK are
		// used; otherwise defaults are written by setDefaultMdc and setDefaultPort.
		if(wizard && !isPerSv) {
			if(dlgMdc != null) {
				if(dlgMdc.isOK())
					dlgMdc.setTuningData(resName, resType);
				else
					setDefaultMdc(clpHead, resName, resType);
			} else
				setDefaultMdc(clpHead, resName, resType);

			if(dlgTuning != null) {
				if(dlgTuning.isOK())
					dlgTuning.setTuningData(resName, resType);
				else
					setDefaultPort(clpHead, resName, resType);
			} else
				setDefaultPort(clpHead, resName, resType);
		}
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
		textFieldBK4 = jTextField4.getText();
		textFieldBK7 = jTextField7.getText();
		if(wizard && !isPerSv) {
			CalnotiaCfgClus	cfgClus = clpHead.getCfgCluster();
			// Monitor names come from a policy prefix plus the lowest free number from 1: with
			// prefix1 and prefix3 present, the loop stops at prefix2.
			String nm = CalnotiaReg.makeKey(getClass().toString()) + "/"
			          + "hdw";
			nm = cfgClus.getPolicyProperty(nm);
			int i;
			for(i = 1; cfgClus.isExistMonitor(nm + i); i++){}
			nm = nm + i;
			cfgClus.createMonitor(nm, "hdw");
			String cm = cfgClus.getCommentFromTypeMonitor("hdw");
			if(cm == null)
				cm = "";
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, nm,
			          "hdw");
			cfgMon.setProperty("comment", "");
			// Ties the new monitor to this resource; the hdnw monitor below is created and tied
			// the same way.
			TabMonResParamhdw.setRelation(cfgClus, nm, resName, null);

			nm = CalnotiaReg.makeKey(getClass().toString()) + "/"
			          + "hdnw";
			nm = cfgClus.getPolicyProperty(nm);
			for(i = 1; cfgClus.isExistMonitor(nm + i); i++){}
			nm = nm + i;
			cfgClus.createMonitor(nm, "hdnw");
			cm = cfgClus.getCommentFromTypeMonitor("hdnw");
			if(cm == null)
				cm = "";
			cfgMon = new CalnotiaCfgMonRes(cfgClus, nm,
			          "hdnw");
			cfgMon.setProperty("comment", "");
			TabMonResParamhdnw.setRelation(cfgClus, nm, resName, null);
		}

	}//end applyCB

	/**
	 * Closing is never refused.
	 */
	public	boolean	closeCB() {
		return	true;
	}//end closeCB

	/**
	 * Copies all five values from the common tab; jTextField7 is private but reachable because
	 * tabSv is the same class.
	 */
	private	void	setCommonValue() {
		jComboBox2.setSelectedItem(tabSv.jComboBox2.getSelectedItem());
		jTextField2.setText(tabSv.jTextField2.getText());
		jTextField3.setText(tabSv.jTextField3.getText());
		jTextField4.setText(tabSv.jTextField4.getText());
		jTextField7.setText(tabSv.jTextField7.getText());
	}

	// Tuning ボタン実行
	void jButtonTuning_actionPerformed(ActionEvent e) {
		// The wizard keeps one Tuning dialog so earlier edits survive reopening; property editing
		// builds a fresh dialog each click.
		if(wizard) {
			if(dlgTuning == null)
				dlgTuning = new PropResDetailTurnDisk(
					clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		} else
			dlgTuning = new PropResDetailTurnDisk(
				clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);

		// filesystem の値をTuningに伝える
		if( "xfs".equals(jComboBox1.getSelectedItem().toString().trim()) )
			dlgTuning.resetTuningTabs(true);
		else
			dlgTuning.resetTuningTabs(false);

		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
	}//end jButtonTuning_actionPerformed

	// mirrorPartition 変化時
	void jComboBox2_itemStateChanged(ItemEvent e) {
		if( isFirst )	return;
		// In the wizard the apply state comes from checkInputData instead, so a list change alone
		// does not enable it here.
		if(!wizard) {
			applyBtn.setEnabled(true);
		}
	}
	// mountPoint フォーカスを失った時
	void jTextField2_focusLost(FocusEvent e) {
		// An empty field outside the wizard goes back to its saved value, so a stored property is
		// never cleared from this screen.
		jTextField2.setText(jTextField2.getText().trim());
		if(jTextField2.getText().length() == 0 && !wizard)
			jTextField2.setText(textFieldBK2);
	}

	// mountPoint テキストが変化したとき
	void jTextField2_caretUpdate(CaretEvent e) {
		// Only typing counts: programmatic setText calls happen without focus, so they do not
		// toggle the apply button.
		if(!jTextField2.isFocusOwner())
			return;
		// Outside the wizard a change only ever enables the button; typing the old text back does
		// not disable it.
		if(wizard)
			applyBtn.setEnabled(checkInputData());
		else if(!jTextField2.getText().equals(textFieldBK2))
			applyBtn.setEnabled(true);
	}

	// dataPartition フォーカスを失った時
	void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
		if(jTextField3.getText().length() == 0 && !wizard)
			jTextField3.setText(textFieldBK3);
	}
	// dataPartition テキストが変化したとき
	void jTextField3_caretUpdate(CaretEvent e) {
		if(!jTextField3.isFocusOwner())
			return;
		if(wizard)
			applyBtn.setEnabled(checkInputData());
		else if(!jTextField3.getText().equals(textFieldBK3))
			applyBtn.setEnabled(true);
	}
	public	void	jTextField3_keyReleased(KeyEvent e) {
		// Enter clicks the root pane's default button, so one must be set.
		if(e.getKeyCode() == e.VK_ENTER)
			this.getRootPane().getDefaultButton().doClick();
	}

	// clusterPartition フォーカスを失った時
	void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());
		if(jTextField4.getText().length() == 0 && !wizard)
			jTextField4.setText(textFieldBK4);
	}
	// clusterPartition テキストが変化したとき
	void jTextField4_caretUpdate(CaretEvent e) {
		if(!jTextField4.isFocusOwner())
			return;
		if(wizard)
			applyBtn.setEnabled(checkInputData());
		else if(!jTextField4.getText().equals(textFieldBK4)) {
			applyBtn.setEnabled(true);
		}
	}
	public	void	jTextField4_keyReleased(KeyEvent e) {
		if(e.getKeyCode() == e.VK_ENTER)
			this.getRootPane().getDefaultButton().doClick();
	}

	// fileSystem フォーカスを失った時
	void jTextField7_focusLost(FocusEvent e) {
		jTextField7.setText(jTextField7.getText().trim());
		if(jTextField7.getText().length() == 0 && !wizard)
			jTextField7.setText(textFieldBK7);
	}
	// fileSystem テキストが変化したとき
	void jTextField7_caretUpdate(CaretEvent e) {
		if(!jTextField7.isFocusOwner())
			return;
		if(wizard)
			applyBtn.setEnabled(checkInputData());
		else if(!jTextField7.getText().equals(textFieldBK7))
			applyBtn.setEnabled(true);
	}

	void jTextField7_keyReleased(KeyEvent e) {
		if(e.getKeyCode() == e.VK_ENTER) {
			this.getRootPane().getDefaultButton().doClick();
		}
	}

	/**
	 * A field holding only spaces counts as empty; per-server tabs check the three path fields,
	 * the common tab also the file system. The head's checkInputDataPerSv receives svName and this
	 * result, and its return value is what is used.
	 */
	private	boolean	checkInputData() {
		clpHead.LOG(32, "wizard : " + wizard);
		if(isPerSv) {
			//mountPoint
			//dataPartition
			//clusterPartition
			if(jTextField2.getText() == null || jTextField2.getText().trim().
			    length() == 0 || jTextField3.getText() == null ||
			    jTextField3.getText().trim().length() == 0 ||
			    jTextField4.getText() == null || jTextField4.getText().trim().
			    length() == 0) {
				clpHead.LOG(32, svName + " : " + false);
				return clpHead.checkInputDataPerSv(svName, false);
			}
		} else {
			//mountPoint
			//dataPartition
			//clusterPartition
			//fileSystem
			if(jTextField2.getText() == null || jTextField2.getText().trim().
			    length() == 0 || jTextField3.getText() == null ||
			    jTextField3.getText().trim().length() == 0 ||
			    jTextField4.getText() == null || jTextField4.getText().trim().
			    length() == 0 || jTextField7.getText() == null ||
			    jTextField7.getText().trim().length() == 0 ) {
				clpHead.LOG(32, svName + " : " + false);
				return clpHead.checkInputDataPerSv(svName, false);
			}
		}
		clpHead.LOG(32, svName + " : " + true);
		return clpHead.checkInputDataPerSv(svName, true);
	}

	/**
	 * Follows the same dialog reuse rule as the Tuning button.
	 */
	public	void	jButtonSelect_actionPerformed(ActionEvent e) {
		if(wizard) {
			if(dlgMdc == null)
				dlgMdc = new PropResDetailSelectMdc(
					clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		} else
			dlgMdc = new PropResDetailSelectMdc(
				clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard);
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgMdc);
	}

	/**
	 * Writes up to maxmdc netdev entries for devices with ids 400 to 499 on the default server;
	 * with no such device nothing is written.
	 */
	public static void setDefaultMdc(CalnotiaHead head, String name, String type) {
		int attrindex = 0;
		int		maxmdc = 2;
		String pathNetDev = "parameters/netdev";
		final int DEV400 = 400;
		final int DEV499 = 499;
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);

		String strMaxMdc = res.getPolicyProperty("parameters/maxmdc");
		// maxmdc stays 2 when the policy value is null or empty; a non-numeric value makes
		// parseInt throw.
		if(strMaxMdc != null && strMaxMdc.length() > 0)
			maxmdc = Integer.parseInt(strMaxMdc);

		CalnotiaCfgSvr svr = TabResSelectMdMdc.getDefaultCfgServer(head);
		int registeredMdcNum = 0;
		ArrayList<String> registeredMdcId = new ArrayList<String>();
		ArrayList enumSvDev = svr.openEnum("device");
		for(int i = 0; i < enumSvDev.size(); i++) {
			String devID = svr.getEnumAttribute(enumSvDev, i,
			    "id");
			// Every device id must be numeric, or parseInt throws.
			int devIDint = Integer.parseInt(devID);
			if(devIDint >= DEV400 && devIDint <= DEV499) {
				registeredMdcNum++;
				registeredMdcId.add(Integer.toString(devIDint));
			}
		}
		svr.closeEnum(enumSvDev);

		if(registeredMdcNum != 0) {
			if(registeredMdcNum != 1) {
				// Sorting is by string, which matches numeric order for these three-digit ids; ids
				// 402, 400 and 401 with maxmdc 2 give entry 0 = device 400, mdc1 and entry 1 =
				// device 401, mdc2.
				Collections.sort(registeredMdcId);
				for(int i = 0; i < registeredMdcId.size(); i++) {
					// NETDEV
					res.setAttribute(pathNetDev, "id",
						Integer.toString(attrindex));
					String attrPath = CalnotiaXML.makeAttribPath(pathNetDev,
						"id", Integer.toString(attrindex)) + "/";
					res.setProperty(attrPath + "priority",
						Integer.toString(attrindex));
					res.setProperty(attrPath + "device",
						registeredMdcId.get(i));
					res.setProperty(attrPath + "mdcname",
						"mdc" + Integer.toString(
							Integer.parseInt(registeredMdcId.get(i)) - DEV400 + 1));
					attrindex++;
					// The limit is checked after writing, so at least one entry is written even
					// when maxmdc is zero or less.
					if(attrindex >= maxmdc)
						break;
				}
			} else {
				res.setAttribute(pathNetDev, "id",
					Integer.toString(attrindex));
				String attrPath = CalnotiaXML.makeAttribPath(pathNetDev,
					"id", Integer.toString(attrindex)) + "/";
				res.setProperty(attrPath + "priority",
					Integer.toString(attrindex));
				res.setProperty(attrPath + "device",
					registeredMdcId.get(0));
				res.setProperty(attrPath + "mdcname",
					"mdc" + Integer.toString(
						Integer.parseInt(registeredMdcId.get(0)) - DEV400 + 1));
			}
		}
	}

	public static void setDefaultPort(CalnotiaHead head, String name, String type) {
		// The three ports come back in md, hb, ack order, and each is written without a server
		// name.
		String[] ports = TabResTuneDiskMdDriver.getUnusedPortMdHbAck(head, name, type);

		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		res.setProperty(TabResTuneDiskMdDriver.pathMdPort, ports[0]);
		res.setProperty(TabResTuneDiskMdDriver.pathHbPort, ports[1]);
		res.setProperty(TabResTuneDiskMdDriver.pathAckPort, ports[2]);
	}//end setDefaultPort

	public static void convert1101_pre(CalnotiaHead head, String name, String type) {
		// Sets the hb and ack port properties to empty strings.
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		res.setProperty(TabResTuneDiskMdDriver.pathHbPort, "");
		res.setProperty(TabResTuneDiskMdDriver.pathAckPort, "");
	}

	/**
	 * Removes the disk device path both from the resource itself and from each server element
	 * under it.
	 */
	public static void convert3001(CalnotiaHead head, String name, String type) {
		CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
		// 親にあるdiskdevを削除
		res.removeProperty(pathDiskDeviceName);
		// 子にあるサーバ毎のdiskdevを削除
		ArrayList enumSv = res.openEnum("server");
		for(int i = 0; i < enumSv.size(); i++) {
			String svName = res.getEnumAttribute(enumSv, i,
			                         "name");
			// 各サーバの attr 単位の path
			res.removeProperty(CalnotiaXML.makeAttribPath("server",
			                   "name", svName) + "/" + pathDiskDeviceName);
		}
		res.closeEnum(enumSv);
	}

	/**
	 * Set by init to this panel in the wizard or to the owning dialog otherwise, and used as the
	 * parent of validation message boxes.
	 */
	private	Component	parentComp;

} // end class
