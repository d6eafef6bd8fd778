/*
 * A Swing tab panel that defines a group resource's basic settings: its type, name and comment. In
 * wizard mode it fills a type combo from the resource plug-in list, filtered by group kind, policy
 * and license, and proposes a default name for each type; on apply it creates the resource in the
 * group. In property mode it shows an existing resource's name read-only and edits only its
 * comment. The host must call openCB first, because its first call stores the head, cluster and
 * apply button and runs init. After that, applyBeforeCB validates and applyCB writes. Field and
 * combo listeners keep the apply button, the proposed name and the step panel in step with the
 * input.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import pelvenor.StepPanel;

import ixtatec.CommonSimple;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Plug-in tab: clpHead, ctClus, applyBtn and parentComp stay null until the first openCB call, so
 * no handler that uses them may run before it.
 */
public class TabResInfo extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JTextField jTextField2 = new JTextField();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelResType = new JLabel();
	private JLabel jLabelComment = new JLabel();
	private JLabel jLabelName = new JLabel();

	private JLabel jLabel2 = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private Border border1;
	private BorderLayout borderLayout5 = new BorderLayout();
	private JComboBox jComboBox1 = new JComboBox();

	private TitledBorder titledBorderInfo;
	private JPanel jPanel6 = new JPanel();
	private JPanel getLicPanel = new JPanel();
	private JButton getLicButton = new JButton("Get Lincence");
	/**
	 * Overwritten by the constructor; true means the wizard layout with the type row, false means
	 * property mode.
	 */
	private boolean wizard = true;

	/**
	 * Null marks that openCB has not run yet; the first call stores the button here and performs
	 * one-time setup.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private CalnotiaCfgClus ctClus = null;
	private String resourceName = null;

	private String resourceType = null;
	private String groupName = null;
	/**
	 * Default resource name per combo entry, indexed like the combo items; sized to the full
	 * plug-in count, so slots past the last added item stay null.
	 */
	private String[] hinaResName;
	/**
	 * Type id per combo entry, kept parallel to hinaResName and the combo's item order.
	 */
	private String[] comboType;
	/**
	 * Snapshots of the name and comment text, taken after init and after each apply; the comment
	 * snapshot decides when property mode enables apply.
	 */
	private String textFieldBK1, textFieldBK2;
	private StepPanel stepPanel;
	/**
	 * Parent for message dialogs: this panel in wizard mode, the owning dialog in property mode.
	 */
	private Component parentComp;

	private String pathType = "type";

	/**
	 * Kept as fields so upDateComboBox can detach and reattach the same instances around a
	 * rebuild.
	 */
	private ActionListener comboActionListener;
	private ItemListener comboItemListener;

	/**
	 * Constructor
	 * @param wiz  Wizard(true) Property(false)
	 * @param group  Group name
	 * @param stepPanel StepPanel's Object
	 */
	public TabResInfo(boolean wiz, String group, StepPanel stepPanel) {
		// stepPanel may be null; the combo item listener checks for that before using it.
		this.stepPanel = stepPanel;
		wizard = wiz;
		groupName = group;

		// Any layout failure is only printed, which leaves the panel partly built; setup that
		// needs clpHead is deferred to init.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		titledBorderInfo = BorderFactory.createTitledBorder("Group Resource Definitions");
		this.setLayout(borderLayout1);
		jPanel5.setLayout(borderLayout4);
		jPanel4.setLayout(borderLayout3);
		jPanel2.setLayout(borderLayout2);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Five rows cover the wizard layout: blank label, type, name, comment, and the license row
		// that init adds.
		gridLayout1.setRows(5);
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jLabelComment.setPreferredSize(new Dimension(128, 17));
		jLabelComment.setLabelFor(jTextField2);
		jLabelComment.setText("Comment(C)");
		jLabelName.setPreferredSize(new Dimension(128, 17));
		jLabelName.setLabelFor(jTextField1);
		jLabelName.setText("Name(A)");
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel3.setLayout(borderLayout5);
		jPanel3.setBorder(border1);
		jLabelResType.setPreferredSize(new Dimension(128, 17));
		jLabelResType.setLabelFor(jComboBox1);
		jLabelResType.setText("Resource type(R)");
		// Created here but attached only by upDateComboBox, so it never fires before the combo is
		// filled.
		comboActionListener = new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jComboBox1_actionPerformed(e);
			}
		};
		// On any selection change, moves the step panel to the basic step and brightens the steps
		// that follow; the special and action steps only in the standard edition.
		comboItemListener = new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(stepPanel != null){
					stepPanel.setNodeSelected("STEP_ITEM_GRP_RSC_BASIC");
					if(clpHead.isStandard()){
						stepPanel.setStepBright("STEP_ITEM_GRP_RSC_SPECIAL");
						stepPanel.setStepBright("STEP_ITEM_GRP_RSC_ACTION");
					}
					stepPanel.setStepBright("STEP_ITEM_GRP_RSC_DEPEND");
				}
			}
		};
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel3.add(jLabelResType, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, null);
		jPanel6.setLayout(new BorderLayout());
		// The type row and titled border appear only in wizard mode, since an existing resource's
		// type cannot be changed here.
		if (wizard) {
			jPanel1.add(jPanel3, null);
			jPanel6.setBorder(titledBorderInfo);
		}

		jPanel6.add(jPanel1, BorderLayout.NORTH);

		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelName, BorderLayout.WEST);
		jPanel4.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelComment, BorderLayout.WEST);
		jPanel5.add(jTextField2, BorderLayout.CENTER);
		this.add(jPanel6, BorderLayout.CENTER);
		// Caret events fire on every edit and cursor move, so apply-button state is updated while
		// the user types.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});


		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
	}

	/**
	 * Needs clpHead, so openCB calls it once, after storing the head.
	 */
	private void init() {
		// Localized texts
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(this.jLabelComment, rb, this.getClass().toString(), "jLabelComment");
		CalnotiaI18N.setBundle(this.jLabelName, rb, this.getClass().toString(), "jLabelName");
		CalnotiaI18N.setBundle(this.jLabelResType, rb, this.getClass().toString(), "jLabelResType");

		CalnotiaI18N.setBundle(this.titledBorderInfo, rb, this.getClass().toString(), "titledBorderInfo");
		CalnotiaI18N.setBundle(this.getLicButton, rb, this.getClass().toString(), "getLicButton");

		// Replacing the document discards the field's current text and limits the name to 31 and
		// the comment to 127 characters, so this must come before any setText below.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtName1, 31));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtComment, 127));

		CalnotiaCfgGrp.isManagementGroup(clpHead, groupName);
		boolean isMigrateGroup = (new CalnotiaCfgGrp(clpHead.getCfgCluster(), groupName)).isVmGroup();
		clpHead.LOG(4,"group("+groupName+") migrate :"+isMigrateGroup);

		if (wizard == true) {

			// This becomes the fifth grid row, holding the license button on the right.
			getLicPanel.setBorder(border1);
			getLicPanel.setLayout(new BorderLayout());
			jPanel1.add(getLicPanel, null);

			// offline 時、Get Licence Button を無効
			if (clpHead.isOffline()) {
				// The listener below is still attached, but a disabled button cannot fire it.
				getLicButton.setEnabled(false);
			}
			if(!clpHead.isStandard()){
				getLicPanel.add(getLicButton, BorderLayout.EAST);
			}
			getLicButton.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getLic_ActionPerformed(e);
				}
			});
			// Fills the type combo and puts the first type's default name into the name field.
			upDateComboBox();




		} else {
			// Property mode: loads the stored comment and locks the name, so applyCB writes back
			// to the same resource.
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
			jTextField1.setText(resourceName);
			jTextField2.setText(res.getProperty("comment"));
			jTextField1.setEditable(false);
		}

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		// The dialog owner is looked up only in property mode, where the tab sits inside a dialog.
		if(wizard) parentComp = this;
		else parentComp = clpHead.getOwnerDialog(this);
	}

	// CalnotiaPlugIF の実装
	// wizard(true) 新規グループ、リソース作成モード
	// 		wizard (false) プロパティモード

	@Override
	public void openCB(JButton btn, CalnotiaHead head , String name, String type, String svName){


		// Later calls skip setup; in wizard mode they only refresh the apply button from the
		// current name.
		if(applyBtn == null) {
			applyBtn = btn;
			clpHead =head;
			ctClus = clpHead.getCfgCluster();

			if(wizard == true) {
				// In wizard mode, input field should be empty.
				resourceName = "";
				// In wizard mode the name argument is the group name, replacing the group given to
				// the constructor.
				groupName = name;
			}else {
				resourceName = name;
			}
			// In wizard mode upDateComboBox later replaces this with the selected combo type.
			resourceType = type;

			init();
		}
		else if(wizard == true) applyBtn.setEnabled(checkInputData());


	}


	// データチェック
	@Override
	public boolean applyBeforeCB(){

		// Runs the focus-lost handlers first, so the checks below see trimmed text and an emptied
		// wizard name already refilled with its default; both handlers ignore the null event.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);

		// An empty name shows message 5000; an invalid name or comment shows message 10.
		if(!checkInputData()) {
			WinMsgBox.showDialog(clpHead, parentComp,
					clpHead.getTabTitle(wizard, this), 5000);
			return false;
		}

		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, jTextField1.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp,
					clpHead.getTabTitle(wizard, this), 10);
			return false;
		}

		if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtComment ,jTextField2.getText())) {
			WinMsgBox.showDialog(clpHead, parentComp,
					clpHead.getTabTitle(wizard, this), 10);
			return false;
		}

		// Wizard only: the new name must not match any resource in the cluster (message 8), then
		// type-specific and license-count checks follow.
		if (wizard) {

			CalnotiaCfgClus clus = clpHead.getCfgCluster();
			if(clus.isExistResource(jTextField1.getText())){
				WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 8);
				return false;
			}

			// The type id comes from the array kept parallel to the combo items.
			String selType = comboType[jComboBox1.getSelectedIndex()];
			if((selType.equals("md")) || (selType.equals("hd"))){
				if(!canCreateMD(selType)) return false;
			}
			if(selType.equals("vm")){
				if(!canCreateVM()) return false;
			}
	        
			// Some types return early without the creation-count check: in the standard edition
			// script, appli, hd and md on Windows servers, and nas and exec elsewhere; otherwise
			// appli and script on Windows, and exec, disk and nas elsewhere. For example, "script"
			// in the standard edition on a non-Windows server still goes through
			// CommonSimple.canCreate.
			if(clpHead.isStandard()){
				if(clpHead.isWindowsServer()){
					if(selType.equals("script") ||
						selType.equals("appli") || selType.equals("hd") || selType.equals("md")){
						return true;
					}
				}else{
					if(selType.equals("nas") || selType.equals("exec")){
						return true;
					}
				}
				if(!CommonSimple.canCreate(clpHead, 5, null, this, 1))return false;
			}else{
				if(clpHead.isWindowsServer()){
					if(selType.equals("appli") ||
							selType.equals("script")){
						return true;
					}
				}else{
					if(selType.equals("exec")  || selType.equals("disk") || selType.equals("nas")){
						return true;
					}
				}
				if(!clpHead.canCreate(5, null,this))return false;
			}
		}

		// Property mode ends here after the three text checks.
		return true;
	}

	// Check whether MD/HD resource can be created or not.
	private boolean canCreateMD(String moduleType){

		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();

		// A mirror-disk connect device must exist first; missing shows 5007 for md, 5016 for hd.
		if(!isExistMDC()){ 
			int errId = 5007;
			if(moduleType.equals("hd")) errId = 5016;
			WinMsgBox.showDialog(clpHead, parentComp, errId);
			return false;
		}

		//Check auto-return attribute.
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, groupName);
		// The group's failback value must parse as an integer and equal 0; a null or non-numeric
		// value makes parseInt throw NumberFormatException.
		String fb = cfgGrp.getProperty("failback");
		if(Integer.parseInt(fb) != 0){
			int errId = 5002;
			if(moduleType.equals("hd")) errId = 5011;
			WinMsgBox.showDialog(clpHead, parentComp, errId);
			return false;
		}
		//Check server num. ex. less than 3
		if(moduleType.equals("md")){
			// A startup-server count of 0 falls back to the cluster's server count; for example,
			// no listed startup servers in a three-server cluster gives 3, which is rejected with
			// 5009.
			int svNum = cfgGrp.getStartupServerNum();
			if(svNum == 0) svNum = CalnotiaCfgSvr.getServerNum(clpHead);
			if(svNum > 2){
				WinMsgBox.showDialog(clpHead, parentComp, 5009);
				return false;
			}
		}
		//Check group attribute
		if(moduleType.equals("hd")){
			// An hd resource needs exactly two startup server groups.
			int svgNum = cfgGrp.getStartupServerGroupNum(); 
			if(svgNum != 2){
				WinMsgBox.showDialog(clpHead, parentComp, 5017);
				return false;				
			}
		}

		// Replacement values for the message text: the limit first, then, for the monitor check,
		// the current count.
		String[] msgRep = {null,null};
		String limProp = "all/num/";
		int cntMd=0, cntHd=0, lim=1;
		String enumPathMd = "resource/md";
		// Each enumeration is closed right after its size is read.
		ArrayList enumMd = cfgClus.openEnum(enumPathMd);
		cntMd = enumMd.size();
		cfgClus.closeEnum(enumMd);
		String enumPathHd = "resource/hd";
		ArrayList enumHd = cfgClus.openEnum(enumPathHd);
		cntHd = enumHd.size();
		cfgClus.closeEnum(enumHd);

		// mirror  limit
		msgRep[0] = cfgClus.getPolicyProperty(limProp + "mirror");
		lim = Integer.parseInt(msgRep[0]);
		// md and hd share one limit: with the policy mirror limit at 2 and one md plus one hd
		// already present, 2 >= 2 rejects.
		if(cntMd + cntHd >= lim){
			if(moduleType.equals("md"))
				WinMsgBox.showDialog(clpHead, parentComp, msgRep, 5013); // check mirror resource limit
			else if(moduleType.equals("hd")) WinMsgBox.showDialog(clpHead, parentComp, msgRep, 5012); // check mirror resource limit
			return false;
		}

		// monitor limit
		int moncnt=0;
		lim=1;
		String pathMonType = "monitor/types";
		ArrayList enumMonType = cfgClus.openEnum(pathMonType);
		// Sums the monitors of every monitor type.
		for (int i = enumMonType.size()-1; i >= 0; i--) {
			String pathMons = "monitor/" + cfgClus.getEnumAttribute(enumMonType, i, "name");
			ArrayList enumMons = cfgClus.openEnum(pathMons);
			moncnt += enumMons.size();
			cfgClus.closeEnum(enumMons);
		}
		cfgClus.closeEnum(enumMonType);
		msgRep[0] = cfgClus.getPolicyProperty(limProp + "monitor");
		msgRep[1] = Integer.toString(moncnt);
		lim = Integer.parseInt(msgRep[0]);
		// Requires room for two more monitors; for example, with a limit of 64, 62 existing
		// monitors pass and 63 are rejected (63 + 2 > 64).
		if(moncnt + 2 > lim){
			if(moduleType.equals("md"))
				WinMsgBox.showDialog(clpHead, parentComp, msgRep, 5005);
			else {
				// For hd, the message id depends on the server OS: 5018 on Windows, 5015
				// otherwise.
				if (clpHead.isWindowsServer()) {
					WinMsgBox.showDialog(clpHead, parentComp, msgRep, 5018);
				}
				else WinMsgBox.showDialog(clpHead, parentComp, msgRep, 5015);
			}
			return false;
		}

		return true;

	}

	private boolean canCreateVM(){
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		
		//Check number of vm per group. 
		String[] msg = {null, null};
		String limProp = "all/num/";
		int vmMax = 1;
		// Per-group VM limit, read from the policy key built from this class's key plus
		// "/clpvmgnum/vm"; a missing or empty value counts as 1.
		String key = CalnotiaReg.makeKey(getClass().toString())+"/"+"clpvmgnum"+"/";
		msg[0] = cfgClus.getPolicyProperty(key + "vm");
		if(msg[0] == null || msg[0].length() == 0) msg[0] = "1";
		vmMax = Integer.parseInt(msg[0]);
		
		// A null name list counts as no VMs; with a limit of 1 and one VM already in the group, 1
		// >= 1 shows 5019.
		String[] vmNames = CalnotiaCfgClus.getResNameFromResType(clpHead, groupName, "vm");
		if(vmNames != null){
			if(vmNames.length >= vmMax){
				WinMsgBox.showDialog(clpHead, parentComp, msg, 5019);
				return false;
			}
		}
		// monitor limit
		int moncnt=0;
		int lim=1;
		String pathMonType = "monitor/types";
		ArrayList enumMonType = cfgClus.openEnum(pathMonType);
		for (int i = enumMonType.size()-1; i >= 0; i--) {
			String pathMons = "monitor/" + cfgClus.getEnumAttribute(enumMonType, i, "name");
			ArrayList enumMons = cfgClus.openEnum(pathMons);
			moncnt += enumMons.size();
			cfgClus.closeEnum(enumMons);
		}
		cfgClus.closeEnum(enumMonType);
		msg[0] = cfgClus.getPolicyProperty(limProp + "monitor");
		msg[1] = Integer.toString(moncnt);
		lim = Integer.parseInt(msg[0]);
		// Unlike md/hd, a VM resource needs room for only one more monitor.
		if(moncnt + 1 > lim){
			WinMsgBox.showDialog(clpHead, parentComp, msg, 5020);
			return false;
		}

		return true;
	}

	@Override
	public void applyCB() {
		// Wizard mode creates the resource under the group, using the typed name and the type last
		// set from the combo.
		if(wizard == true){

			resourceName = jTextField1.getText();
			CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), groupName);
			clpHead.LOG(8,this.getClass().getName()+" :: "+" : groupName["+groupName+"]  resourceName["+resourceName+"]  resourceType["+resourceType+"]");
			grp.createResource(resourceName, resourceType);
		}
		else{
			// In property mode the save is done, so apply is disabled until the comment changes
			// again.
			applyBtn.setEnabled(false);
		}
		// The comment is written in both modes, after creation in wizard mode.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		res.setProperty("comment", jTextField2.getText());

		// Refreshes the snapshots so later edits are compared against the saved text.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
	}

	@Override
	public boolean closeCB(){
		return true;
	}

	@Override
	public String[] getTarget(){
		// Returns the name, type id and display label, reading the combo selection and the type
		// array that upDateComboBox fills.
		String[] ret = {null,null,null};
		ret[0] = jTextField1.getText();
		ret[1] = comboType[jComboBox1.getSelectedIndex()];
		ret[2] = (String)jComboBox1.getSelectedItem();

		return ret;
	}


	//
	//  プライベート・メソッド
	//

	void getLic_ActionPerformed(ActionEvent e) {
		// Only when license data is fetched is the combo rebuilt, so newly licensed types appear;
		// otherwise message 5021 shows.
		if(clpHead.getCfgCluster().getDataCenter().getLicenseInfo()){
			upDateComboBox();
		} else {
			WinMsgBox.showDialog(clpHead, parentComp, 5021);
			return;
		}
	}

	void upDateComboBox(){

		// Detached so clearing and refilling the combo neither overwrites the name nor moves the
		// step panel.
		jComboBox1.removeActionListener(comboActionListener);
		jComboBox1.removeItemListener(comboItemListener);

		// A policy value of "1" here lists every type regardless of license registration.
		String listall_path  = CalnotiaReg.makeKey(this.getClass().toString())
		+ "/" + "wizard"
		+ "/" + "listall";
		String listall_val = clpHead.getCfgCluster().getPolicyProperty(listall_path);

		// addItem() fires itemStateChanged(), so the current selection is saved here and restored afterwards.
		String selectItem=(String)jComboBox1.getSelectedItem();

		jComboBox1.removeAllItems();
		jComboBox1.getSelectedIndex();

		boolean isManagementGroup = CalnotiaCfgGrp.isManagementGroup(clpHead, groupName);
		boolean isMigrateGroup = (new CalnotiaCfgGrp(clpHead.getCfgCluster(), groupName)).isVmGroup();
		TreeMap treeMap = ctClus.openEnumPlugIn("resource");

		// Items and array slots are added together at index j, so combo index i always maps to
		// slot i.
		hinaResName = new String[treeMap.size()];
		comboType = new String[treeMap.size()];
		String[] tmpRes;
		int j=0;
		for ( int i=0; i < treeMap.size(); i++ ){
			// Element 0 is the type id used for filtering and storage; element 1 is the label
			// shown in the combo.
			tmpRes = ctClus.getEnumPlugIn(treeMap, i);

			// Management group only accepts fip and vip.
			if(isManagementGroup && !(tmpRes[0].equals("fip") || tmpRes[0].equals("vip")) ){
				continue;
			}

			// VM groups list only types whose policy "<type>/setvmg" is "1"; other groups list
			// every type except vm.
			if(isMigrateGroup){
				String strAddVmg = "";
				strAddVmg = clpHead.getCfgCluster().getPolicyProperty(tmpRes[0]+"/"
						+ "setvmg");
				clpHead.LOG(8, "Resource type(" + tmpRes[0] + ") migrate flag:" + strAddVmg);
				if ( strAddVmg == null ){
					continue;
				}
				if (!strAddVmg.equals("1")) {
					continue;
				}
			}else{
				if(tmpRes[0].equals("vm")) continue;
			}
			if ("1".equals(listall_val) || clpHead.isLicRegistered(tmpRes[0], "resource")) {
				jComboBox1.addItem(tmpRes[1]);
				comboType[j] = tmpRes[0];

				// The default name comes from a fixed policy key for management groups and a
				// per-type key otherwise; if none is set, the type id itself is used, e.g. "fip".
				if(isManagementGroup){
					String key = "trekking/pelvenor/TabWizDefMngIp/";
					hinaResName[j] = ctClus.getPolicyProperty(key + "resName");
				}else{
					String key = CalnotiaReg.makeKey(this.getClass().toString());
					hinaResName[j] = ctClus.getPolicyProperty(key + "/" + tmpRes[0]);
				}
				if ( hinaResName[j] == null || hinaResName[j].length() == 0 ){
					hinaResName[j] = tmpRes[0];
				}

				j++;
			} else {
				clpHead.LOG(4, tmpRes[0] + " license judgement fail not show");
			}
		}
		ctClus.closeEnumPlugIn(treeMap);

		// Adding the first item to an empty combo selects it, so when any type was added, index 0
		// is selected and its default name and type apply.
		if ( jComboBox1.getSelectedIndex() != -1 ) {
			jTextField1.setText(hinaResName[jComboBox1.getSelectedIndex()]);
		}

		if ( jComboBox1.getSelectedIndex() >= 0)
		{
			resourceType = comboType[jComboBox1.getSelectedIndex()];
		}

		// Reattached before the old selection is restored, so picking a different item fires the
		// listeners and refreshes the name and type; an item that is no longer listed leaves the
		// selection unchanged.
		jComboBox1.addActionListener(comboActionListener);
		jComboBox1.addItemListener(comboItemListener);

		// コンボボックスの選択位置をリストアする。
		if( null !=selectItem ) {
			jComboBox1.setSelectedItem(selectItem);
		}

	}

	void jComboBox1_actionPerformed(ActionEvent e) {
		// Property mode has no type row, so selection changes are ignored.
		if(!wizard) return;
		// Replaces any typed name with the chosen type's default.
		jTextField1.setText(hinaResName[jComboBox1.getSelectedIndex()]);
		if ( jComboBox1.getSelectedIndex() >= 0)
		{
			resourceType = comboType[jComboBox1.getSelectedIndex()];
		}		

	}

	void jTextField1_focusLost(FocusEvent e) {
		// Called on focus loss and from applyBeforeCB; an empty result is refilled with the type
		// default in wizard mode or the original resource name in property mode.
		jTextField1.setText(jTextField1.getText().trim());
		if(jTextField1.getText().length() == 0){
			if(wizard){
				jTextField1.setText(hinaResName[jComboBox1.getSelectedIndex()]);

				applyBtn.setEnabled(checkInputData());
			}
			else jTextField1.setText(resourceName);
		}
	}

	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// Ignores caret updates caused by setText while the field lacks focus.
		if(!jTextField1.isFocusOwner()) return;
		if(wizard){

			applyBtn.setEnabled(checkInputData());
		}
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		if(!jTextField2.isFocusOwner()) return;
		// Enables apply once the comment differs from the last saved text; reverting it does not
		// disable the button again.
		if(!wizard){
			if(!jTextField2.getText().equals(textFieldBK2))
				applyBtn.setEnabled(true);
		}
	}

	public boolean checkInputData(){

		// A name made only of spaces counts as empty.
		if(jTextField1.getText().trim().length() == 0){
			return false;
		}

		return true;
	}
	
    //Check if MDC resource is existed or not. return false when it's not existed.
    private boolean isExistMDC(){
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        // Only the first server's device list is checked; a device id from 400 to 499 counts as
        // present, and both enumerations are closed before the early return.
        ArrayList enumSv = clus.openEnum("server");
        if(enumSv.size() != 0){
            String svName = clus.getEnumAttribute(enumSv, 0, "name");
            CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(clus, svName);
            ArrayList enumSvDev = cfgSvr.openEnum("device");
            for(int i = 0; i < enumSvDev.size(); i++){
                String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
                int devIDint = Integer.parseInt(devID);
                if(devIDint >= 400 && devIDint <= 499){
                    cfgSvr.closeEnum(enumSvDev);
                    clus.closeEnum(enumSv);
                    return true;
                }
            }
            cfgSvr.closeEnum(enumSvDev);
        }
        clus.closeEnum(enumSv);
        return false;
    }
}
