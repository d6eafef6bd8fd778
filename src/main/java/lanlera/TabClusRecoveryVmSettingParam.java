/*
 * Provides a Swing plug-in panel for editing the forced-stop settings of a VM manager: the tool,
 * the action, the timeout, the command, and the manager's address, user name and password. The
 * first openCB call runs init, which localizes labels, sets input formats and fills the combo
 * boxes from policy lists. Field values come from the BKvm map, the cluster VM configuration or
 * policy defaults. applyBeforeCB validates the timeout and address, and applyCB copies the values
 * into BKvm and, when isSaveFlg is set, writes them to the cluster configuration. The getPath
 * methods rebuild shared path strings that setDef and setCfgData read, so each read must follow a
 * getPath call with the right kind. The baselines stored by dataSave decide when edits enable the
 * apply button.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgVm;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabClusRecoveryVmSettingParam extends JPanel implements CalnotiaPlugIF {
	/** path  **/
	private static String pathManager = "vmctrl/manager";
	private String pathForcestop = "forcestop";
	private String pathType = pathManager + "/" + "type";
	private String pathItem = pathManager + "/" + "typeitem";
	private String pathList = pathManager + "/" + "typelist";
	/**
	 * pathVmBase and the paths after it are rewritten by each getPath call and hold either policy
	 * paths or VM-configuration paths, depending on the last call.
	 */
	private String pathVmBase = "";
	private String pathAction = "";
	private String pathActionList = "";
	private String pathActionitem = "";
	private String pathTool = "";
	private String pathToolList = "";
	private String pathToolItem = "";
	private String pathTimeout = "";
	private String pathCommandList = "";
	private String pathCommand = "";
	private String pathIp = "ip";
	private String pathHost = "host";
	private String pathUsername = "username";
	private String pathPassword = "password";
	/**
	 * Placeholder text put in the password field whenever a password exists, so the real value is
	 * kept only in the password field below.
	 */
	private static final String PASSWORD_KEY = "password";

	/** target **/
	private static String vCenter = "";

	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private JPanel jPanelAll = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel121 = new JPanel();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel21 = new JPanel();
	private JPanel jPanel22 = new JPanel();
	private JPanel jPanel23 = new JPanel();
	private JPanel jPanel231 = new JPanel();

	private JLabel jLabelAction = new JLabel();
	private JLabel jLabelTimeout = new JLabel();
	private JLabel jLabelTimeoutSec = new JLabel();
	private JLabel jLabelCommand = new JLabel();
	private JLabel jLabelIp = new JLabel();
	private JLabel jLabelUser = new JLabel();
	private JLabel jLabelPassword = new JLabel();

	private JPanel jPaneltool = new JPanel();
	private JPanel jPaneltool1 = new JPanel();
	private JPanel jPaneldown = new JPanel();
	private JLabel jLabelTool = new JLabel();
	JComboBox jComboBoxTool = new JComboBox();
	/**
	 * Not read by any code in this class.
	 */
	private static final String COMMAND_KEY = "command";
	public JPasswordField jPasswordField = new JPasswordField();
	/**
	 * The real password value, changed only by setDef and the Change button, and written out by
	 * applyCB and setCfgData.
	 */
	private String password = "";
	private String svName = null;
	/**
	 * Baselines refreshed by dataSave. The caret handlers compare against them to decide whether
	 * to enable apply, and focus-lost handlers restore them when a field is left empty.
	 */
	private String textFieldBKTimeout = "";
	private String textFieldBKCommand = "";
	private String textFieldBKIp = "";
	private String textFieldBKUsername = "";
	private String textFieldBKPassword = "";
	private String textBKTool[] = null;
	/**
	 * Set true only by applyCB and exposed through getSaveflg, so a caller can tell whether the
	 * panel was applied.
	 */
	private boolean saveflg = false;
	/**
	 * Last saved values under the keys vmType, vmName, act, timeout, command, ip, userName and
	 * pwd. When vmType matches the selected tool, setDef prefers these values over the
	 * configuration.
	 */
	private HashMap<String, String> BKvm = null;

	private JTextField jTextFieldTimeout = new JTextField();
	private JTextField jTextFieldIp = new JTextField();
	private JTextField jTextFieldUsername = new JTextField();

	public JButton jButtonChange = new JButton();

	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private FlowLayout flowLayout4 = new FlowLayout();
	Border border1 = BorderFactory.createEtchedBorder(Color.white,
			new Color(148, 145, 140));
	Border border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
	Border border3 = BorderFactory.createEmptyBorder(4, 10, 4, 10);
	Border border4 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	JComboBox jComboBoxAction = new JComboBox();
	JComboBox jComboBoxCommand = new JComboBox();

	/** Owner dialog */
	private Component parentComp;

	/** focus component */
	private JComponent focusComponent;

	/**
	 * Address categories chosen by checkHost before it picks a validation format.
	 */
	private static final int SERVER_NAME = 1;
	private static final int DOMAIN_NAME = 2;
	private static final int IP_ADDRESS = 3;

	/** Domain name upper length */
	private static final int DOMAIN_GRADE_LEN = 63;

	/**
	 * Given by the constructor. When true, applyCB also writes the values into the cluster
	 * configuration through setCfgData.
	 */
	private boolean isSaveFlg;

	/**
	 * Both maps go from the display name shown in a combo box to the policy key. getListStrings
	 * fills them, and initVm adds a vCenter entry when the policy has no tools.
	 */
	private HashMap<String, String> actionMap = new HashMap<String, String>();
	private HashMap<String, String> toolMap = new HashMap<String, String>();
	/**
	 * The editor component of the editable command combo, so typed command text is read and
	 * formatted through this field.
	 */
	public JTextField jTextFieldCommand = (JTextField) jComboBoxCommand
			.getEditor().getEditorComponent();

	/**
	 * get instance
	 */
	public TabClusRecoveryVmSettingParam() {
		try {
			this.jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private boolean wizard = false;
	/**
	 * Stays true until the first init finishes, so combo item events raised while the lists are
	 * filled do not reload fields or enable apply.
	 */
	private boolean isFirst = true;

	/**
	 * get instance
	 */
	public TabClusRecoveryVmSettingParam(boolean wiz,
			HashMap<String, String> inVm, boolean inFlg) {
		// The wizard flag decides whether edits touch the apply button and which component becomes
		// the parent of messages. inVm seeds the field values, and inFlg decides whether applyCB
		// writes to the configuration.
		this.wizard = wiz;
		this.BKvm = inVm;
		this.isSaveFlg = inFlg;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * build the components and layout
	 */
	private void jbInit() throws Exception {

		// Builds a tool row at the top and, below it, a two-row grid with the forcestop box
		// (action, timeout, command) and the manager box (address, user, password). The label
		// texts set here are replaced from the resource bundle in init.
		jPanelAll.setBorder(BorderFactory.createEmptyBorder());
		titledBorder1 = new TitledBorder(border1, "forcestop");
		titledBorder2 = new TitledBorder(border1, vCenter);
		jComboBoxTool.setPreferredSize(new Dimension(343, 20));
		jComboBoxTool.setEditable(false);
		jComboBoxTool.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				jComboBoxTool_itemStateChanged(e);
			}
		});
		jComboBoxAction.setPreferredSize(new Dimension(330, 25));
		jComboBoxAction.setEditable(false);
		jComboBoxAction.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxAction_itemStateChanged(e);
			}
		});
		jComboBoxCommand.setPreferredSize(new Dimension(330, 15));
		// The command combo is editable so a command outside the policy list can be typed. The
		// caret and focus listeners are attached to its editor field.
		jComboBoxCommand.setEditable(true);
		jTextFieldCommand.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldCommand_caretUpdate(e);
			}
		});

		jTextFieldTimeout.setPreferredSize(new Dimension(40, 20));
		jTextFieldTimeout.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldTimeout.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldTimeout_focusLost(e);
			}
		});
		jTextFieldTimeout.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldTimeout_caretUpdate(e);
			}
		});
		jTextFieldUsername.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldUsername_caretUpdate(e);
			}
		});
		jTextFieldIp.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				jTextFieldIp_caretUpdate(e);
			}
		});
		jTextFieldCommand.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldCommand_focusLost(e);
			}
		});

		jPanel1.setBorder(titledBorder1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		jLabelTool.setLabelFor(jComboBoxTool);
		jLabelTool.setText("Tool");
		jLabelTool.setPreferredSize(new Dimension(330, 25));

		jPaneltool.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jPaneltool.setLayout(new BorderLayout());
		jPaneltool1.setBorder(BorderFactory.createEmptyBorder(8, 8, 6, 4));
		jPaneltool1.setLayout(new BorderLayout());
		jPaneltool1.add(jLabelTool, BorderLayout.CENTER);
		jPaneltool1.add(jComboBoxTool, BorderLayout.EAST);
		jPaneltool.add(jPaneltool1, BorderLayout.NORTH);

		jLabelAction.setLabelFor(jComboBoxAction);
		jLabelAction.setText("Action");
		jLabelAction.setPreferredSize(new Dimension(100, 10));
		jPanel11.setBorder(border3);
		jPanel11.setLayout(new BorderLayout());
		jPanel11.add(jLabelAction, BorderLayout.CENTER);
		jPanel11.add(jComboBoxAction, BorderLayout.EAST);
		jLabelTimeout.setLabelFor(jTextFieldTimeout);
		jLabelTimeout.setText("Timeout(S)");
		jPanel12.setBorder(border3);
		jPanel12.setLayout(new BorderLayout());
		jPanel12.add(jLabelTimeout, BorderLayout.WEST);
		jPanel12.add(jPanel121, BorderLayout.EAST);
		flowLayout4.setAlignment(FlowLayout.RIGHT);
		flowLayout4.setVgap(0);
		jLabelTimeoutSec.setPreferredSize(new Dimension(21, 15));
		jLabelTimeoutSec.setText("sec");
		jPanel121.setBorder(border4);
		jPanel121.setLayout(flowLayout4);
		jPanel121.add(jTextFieldTimeout, null);
		jPanel121.add(jLabelTimeoutSec, null);
		jLabelCommand.setLabelFor(jComboBoxCommand);
		jLabelCommand.setText("Command");
		jPanel13.setBorder(border3);
		jPanel13.setLayout(new BorderLayout());
		jPanel13.add(jLabelCommand, BorderLayout.CENTER);
		jPanel13.add(jComboBoxCommand, BorderLayout.EAST);
		jPanel1.add(jPanel11, null);
		jPanel1.add(jPanel12, null);
		jPanel1.add(jPanel13, null);

		jPanel2.setBorder(titledBorder2);
		jPanel2.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		jLabelIp.setLabelFor(jTextFieldIp);
		jLabelIp.setText("Ip");
		jTextFieldIp.setPreferredSize(new Dimension(330, 25));
		jPanel21.setBorder(border3);
		jPanel21.setLayout(new BorderLayout());
		jPanel21.add(jLabelIp, BorderLayout.CENTER);
		jPanel21.add(jTextFieldIp, BorderLayout.EAST);
		jLabelUser.setLabelFor(jTextFieldUsername);
		jLabelUser.setText("Username");
		jTextFieldUsername.setPreferredSize(new Dimension(330, 25));
		jPanel22.setBorder(border3);
		jPanel22.setLayout(new BorderLayout());
		jPanel22.add(jLabelUser, BorderLayout.CENTER);
		jPanel22.add(jTextFieldUsername, BorderLayout.EAST);
		jButtonChange.setPreferredSize(new Dimension(80, 25));
		jButtonChange.setText("Change");
		jButtonChange.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});
		jLabelPassword.setLabelFor(jPasswordField);
		jLabelPassword.setText("Password");
		jLabelPassword.setPreferredSize(new Dimension(330, 25));
		// The password field is never edited directly; only the Change button alters the password.
		jPasswordField.setEditable(false);
		jPasswordField.setEnabled(false);
		jPasswordField.setPreferredSize(new Dimension(250, 25));
		jPanel23.setBorder(border3);
		jPanel23.setLayout(new BorderLayout());
		jPanel23.add(jLabelPassword, BorderLayout.CENTER);
		jPanel231.setBorder(border4);
		jPanel231.setLayout(new BorderLayout());
		jPanel231.add(jPasswordField, BorderLayout.CENTER);
		jPanel231.add(jButtonChange, BorderLayout.EAST);
		jPanel23.add(jPanel231, BorderLayout.EAST);
		jPanel2.add(jPanel21, null);
		jPanel2.add(jPanel22, null);
		jPanel2.add(jPanel23, null);

		gridLayout3.setRows(2);
		gridLayout3.setColumns(1);
		jPanelAll.setLayout(new BorderLayout());
		jPaneldown.setLayout(gridLayout3);
		jPaneldown.add(jPanel1, null);
		jPaneldown.add(jPanel2, null);
		jPanelAll.add(jPaneltool, BorderLayout.NORTH);
		jPanelAll.add(jPaneldown, BorderLayout.SOUTH);
		this.setLayout(new BorderLayout());
		this.add(jPanelAll, BorderLayout.NORTH);
	}

	/**
	 * Initialize the fetched data in the dialog.
	 *
	 */
	private void init() {
		// The bundle lookups key on the class name plus the component name, so renaming a field
		// requires matching resource entries.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(),
				"titledBorder1");
		CalnotiaI18N.setBundle(jLabelAction, rb, this.getClass().toString(),
				"jLabelAction");
		CalnotiaI18N.setBundle(jLabelTimeout, rb, this.getClass().toString(),
				"jLabelTimeout");
		CalnotiaI18N.setBundle(jLabelTimeoutSec, rb, this.getClass().toString(),
				"jLabelTimeoutSec");
		CalnotiaI18N.setBundle(jLabelCommand, rb, this.getClass().toString(),
				"jLabelCommand");
		CalnotiaI18N.setBundle(jLabelIp, rb, this.getClass().toString(),
				"jLabelIp");
		CalnotiaI18N.setBundle(jLabelTool, rb, this.getClass().toString(),
				"jLabelTool");
		CalnotiaI18N.setBundle(jLabelUser, rb, this.getClass().toString(),
				"jLabelUser");
		CalnotiaI18N.setBundle(jLabelPassword, rb, this.getClass().toString(),
				"jLabelPassword");
		CalnotiaI18N.setBundle(jButtonChange, rb, this.getClass().toString(),
				"jButtonChange");

		jTextFieldTimeout.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtNumeric, 2));
		jTextFieldCommand.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtAscii, 1023));

		// The address format and the manager box title depend on the server platform. vCenter is
		// static, so the title text set by the latest init is shared by all instances.
		if (clpHead.isLinuxServer()) {
			jTextFieldIp.setDocument(new CalnotiaTextFormat(
					CalnotiaTextFormat.FmtHostName_IP_Domain, 255));
			vCenter = "vCenter";
		} else {
			vCenter = "vCenter / SCVMM";
			jTextFieldIp.setDocument(new CalnotiaTextFormat(
					CalnotiaTextFormat.FmtLowerHostName_IP_LowerDomain, 255));
		}

		jTextFieldUsername.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtAscii, 255));

		titledBorder2.setTitle(vCenter);

		clpHead.getCfgCluster();

		// initVm must run before initOtherGui, because selecting the current tool by its display
		// name needs the tool list and toolMap to be filled.
		initVm();
		initOtherGui();

		// set data bk
		dataSave();

		// In wizard mode the panel itself becomes the message parent, because no owner dialog is
		// used.
		if (wizard) {
			this.parentComp = this;
		} else {
			this.parentComp = clpHead.getOwnerDialog(this);
		}
		focusComponent = jComboBoxTool;
	}

	/**
	 * Open dialog. when an instance of the dialog is created, it is called.
	 */
	@Override
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {

		// applyBtn doubles as the first-call marker: init runs once, while the server name is
		// refreshed on every call.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();

			isFirst = false;
		}

		svName = serverName;
	}

	/**
	 * Called when "apply" button is clicked. It will be called before call
	 * the applycb. Check the value that you set up are correct.
	 */
	@Override
	public boolean applyBeforeCB() {
		// On failure the offending field is recorded as focusComponent, so setFocus can return the
		// user to it.
		if (!CalnotiaUtil.checkNumeric(clpHead, parentComp,
				clpHead.getTabTitle(wizard, this), jTextFieldTimeout)) {
			focusComponent = jTextFieldTimeout;
			return false;
		}
		if (!checkHost()) {
			focusComponent = jTextFieldIp;
			return false;
		}

		return true;
	}

	/**
	 * Apply this dialog with "apply" button after applybeforecb returns true.
	 * In the TAB title mode, the processing does not occur.
	 */
	@Override
	public void applyCB() {
		// A new map replaces BKvm rather than updating the old one. vmType holds the policy key
		// and vmName the display name, both derived from the tool selection via toolMap.
		BKvm = new HashMap<String, String>();
		BKvm.put("vmType", toolMap.get(jComboBoxTool.getSelectedItem()
				.toString()));
		BKvm.put("vmName", jComboBoxTool.getSelectedItem().toString());
		BKvm.put("act", actionMap.get(jComboBoxAction.getSelectedItem()
				.toString()));
		BKvm.put("timeout", jTextFieldTimeout.getText());
		BKvm.put("command", jTextFieldCommand.getText().trim());
		BKvm.put("ip", jTextFieldIp.getText().trim());
		BKvm.put("userName", jTextFieldUsername.getText().trim());
		BKvm.put("pwd", password);
		// When configuration saving is on, it comes before dataSave, so the applied values become
		// the new baseline for later change checks.
		saveflg = true;

		if (isSaveFlg) {
			setCfgData();
		}
		dataSave();
	}
	void jTextFieldTimeout_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldTimeout, textFieldBKTimeout);
	}

	void jTextFieldCommand_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldCommand, textFieldBKCommand);
	}

	void jTextFieldIp_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldIp, textFieldBKIp);
	}

	void jTextFieldUsername_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextFieldUsername, textFieldBKUsername);
	}

	/**
	 * call when text change.
	 *
	 *
	 */
	void jTextFields_caretUpdate(JTextField tf, String tfBK) {
		// Only edits by the user in a focused field count, so setText calls during init or a tool
		// switch do not enable apply. The button is only ever enabled here, never disabled.
		if (!tf.isFocusOwner())
			return;

		if (false == wizard) {
			if (!tf.getText().equals(tfBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * get path
	 */
	private void getPath(String kind, String strTool) {
		// Example: with strTool vcenter, the kind policy gives
		// vmctrl/manager/forcestop/vcenter/action, and any other kind gives
		// forcestop/vcenter/action for the VM configuration.
		pathVmBase = pathForcestop + "/" + strTool + "/";
		if ("policy".equals(kind)) {
			pathVmBase = pathManager + "/" + pathVmBase;
		}
		pathAction = pathVmBase + "action";
		pathActionList = pathVmBase + "actionlist";
		pathActionitem = pathVmBase + "actionitem";
		pathTimeout = pathVmBase + "timeout";
		pathCommandList = pathVmBase + "commandlist";
		pathCommand = pathVmBase + "command";
	}

	/**
	 * initialize the combobox tool
	 *
	 */
	private void initVm() {
		jComboBoxTool.removeAllItems();
		// Tool names are read from the typelist policy entry and looked up as typeitem/key/name,
		// which also fills toolMap.
		String tool[] = getListStrings(clpHead, pathItem, pathList, "name",
				",", "tool");
		// When the policy lists no tools, only "vCenter" is added and mapped to the "vcenter"
		// key.
		if (tool == null || tool.length == 0) {
			// The fallback entry is added to toolMap as well, so later lookups by display name
			// still yield the vcenter key.
			toolMap.put("vCenter", "vcenter");
			jComboBoxTool.addItem("vCenter");
			clpHead.LOG(1,
					"Parameter can't find from policy : " + pathItem + "/"
							+ "XXX" + "/" + "name");
			return;
		} else {
			for (int iSt = 0; iSt < tool.length; iSt++) {
				jComboBoxTool.addItem(tool[iSt].trim());
			}
		}
	}

	/**
	 * Get action getList
	 */
	private void initActCommand(String vType) {
		// Uses the action paths set by the last getPath call, so callers run getPath with kind
		// policy first.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		// action
		jComboBoxAction.removeAllItems();
		String act[] = getListStrings(clpHead, pathActionitem, pathActionList,
				"name", ",", "act");
		if (act == null || act.length == 0) {
			// When the policy lists no actions, only poweroff is offered, and it has no actionMap
			// entry.
			jComboBoxAction.addItem("poweroff");
			clpHead.LOG(1,
					"Parameter can't find from policy : " + pathActionitem
							+ "/" + "XXX" + "/" + "name");
		} else {
			for (int iSt = 0; iSt < act.length; iSt++) {
				jComboBoxAction.addItem(act[iSt].trim());
			}
		}
		// command Name
		jComboBoxCommand.removeAllItems();
		// Only vcenter offers a policy list of commands. Any other tool disables the command
		// controls, and the tool-change handler re-enables them when vcenter is chosen again.
		if ("vcenter".equals(vType)) {
			String commandList = clus.getPolicyProperty(pathCommandList);
			if (commandList == null) {
				commandList = "";
				clpHead.LOG(1,
						"Parameter can't find from policy : " + pathCommandList);
			}
			StringTokenizer st = new StringTokenizer(commandList, ",");
			int methodNum = st.countTokens();
			for (int iSt = 0; iSt < methodNum; iSt++) {
				jComboBoxCommand.addItem(st.nextToken().trim());
			}
		} else {
			jLabelCommand.setEnabled(false);
			jComboBoxCommand.setEditable(false);
			jComboBoxCommand.setEnabled(false);
		}
	}

	/**
	 * initialize the action combobox and get timeout , command , ip ,
	 * usernname and password
	 *
	 */
	private void initOtherGui() {
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		String strTool = "";
		String[] vmNames = getVmNames(clpHead);

		CalnotiaCfgVm cfgVm = null;
		// The tool is chosen in priority order: the saved vmType in BKvm, then the type of the
		// first configured manager entry, then the policy default.
		if (null != BKvm && null != BKvm.get("vmType")
				&& !"".equals(BKvm.get("vmType"))) {
			strTool = BKvm.get("vmType");
		} else {
			if (vmNames != null && vmNames.length > 0) {
				cfgVm = new CalnotiaCfgVm(clus, vmNames[0]);
				strTool = cfgVm.getProperty("type");
			} else {
				strTool = clus.getPolicyProperty(pathType);
			}
		}
		// The stored key is turned into its display name before selection, because the combo holds
		// display names.
		String strToolView = CalnotiaUtil
				.getListString(clpHead, pathItem, strTool);
		jComboBoxTool.setSelectedItem(strToolView);
		getPath("policy", strTool);
		initActCommand(strTool);
		// Get timeout , ip ,usernname and password
		setDef(cfgVm, clus, strTool);
	}

	/**
	 * set default value.
	 *
	 */
	private void setDef(CalnotiaCfgVm clusVm, CalnotiaCfgClus clus, String vType) {
		// Values come from one of three sources: BKvm when its vmType matches vType, then the VM
		// configuration with a per-field fallback to policy defaults when a value is empty, then
		// policy defaults alone.
		String strAction = null;
		String strCommand = null;
		String strTimeout = null;

		if ((null != BKvm) && (null != BKvm.get("vmType"))
				&& (BKvm.get("vmType").equals(vType))) {
			strAction = BKvm.get("act");
			strCommand = BKvm.get("command");
			strTimeout = BKvm.get("timeout");
			jTextFieldIp.setText(BKvm.get("ip"));
			jTextFieldUsername.setText(BKvm.get("userName"));
			password = BKvm.get("pwd");
			if (null != password && 0 != password.length()) {
				jPasswordField.setText(PASSWORD_KEY);
			} else {
				password = "";
				jPasswordField.setText("");
			}
		} else if (null != clusVm) {
			// The configuration lookups need the conf paths; each fallback below switches back to
			// policy paths before reading a default.
			getPath("conf", vType);
			strAction = clusVm.getProperty(pathAction);
			strCommand = clusVm.getProperty(pathCommand);
			strTimeout = clusVm.getProperty(pathTimeout);
			jTextFieldIp.setText(clusVm.getProperty(pathIp));
			jTextFieldUsername.setText(clusVm.getProperty(pathUsername));
			password = clusVm.getProperty(pathPassword);
			if (null != password && 0 != password.length()) {
				jPasswordField.setText(PASSWORD_KEY);
			} else {
				password = "";
				jPasswordField.setText("");
			}
			if (strAction == null || "".equals(strAction)) {
				getPath("policy", vType);
				strAction = clus.getPolicyProperty(pathAction);
			}
			if (strCommand == null || "".equals(strCommand)) {
				getPath("policy", vType);
				strCommand = clus.getPolicyProperty(pathCommand);
			}
			if (strTimeout == null || "".equals(strTimeout)) {
				getPath("policy", vType);
				strTimeout = clus.getPolicyProperty(pathTimeout);
			}
		} else {
			getPath("policy", vType);
			strAction = clus.getPolicyProperty(pathAction);
			strCommand = clus.getPolicyProperty(pathCommand);
			strTimeout = clus.getPolicyProperty(pathTimeout);
		}

		// Always ends with policy paths, because pathActionitem is needed to turn the action key
		// into its display name, and later readers expect the policy state.
		getPath("policy", vType);
		String strActionView = CalnotiaUtil.getListString(clpHead, pathActionitem,
				strAction);
		jComboBoxAction.setSelectedItem(strActionView);
		jComboBoxCommand.setSelectedItem(strCommand);
		jTextFieldTimeout.setText(strTimeout);
	}

	void jTextFieldTimeout_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextFieldTimeout, textFieldBKTimeout);
	}

	void jTextFieldCommand_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextFieldCommand, textFieldBKCommand);
	}

	/**
	 * focus lost
	 *
	 * @param tf
	 */
	void jTextFields_focusLost(JTextField tf, String tfBK) {
		// A field left blank after trimming gets back its baseline value, so timeout and command
		// are never left empty when the baseline was not empty.
		tf.setText(tf.getText().trim());
		if (0 == tf.getText().length()) {
			tf.setText(tfBK);
		}
	}

	/**
	 * When the default value is different by switching the Tool, the basic
	 * value will be changed.
	 */
	public void jComboBoxTool_itemStateChanged(ItemEvent e) {
		// Item events also fire while init fills and selects the tool combo, and this guard keeps
		// them from reloading the fields.
		if (isFirst) {
			return;
		}
		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		String strToolNm = jComboBoxTool.getSelectedItem().toString();
		String strTool = toolMap.get(strToolNm);
		// All fields are cleared first, so values that setDef does not supply stay empty instead
		// of showing the previous tool's data.
		jComboBoxAction.removeAllItems();
		jComboBoxCommand.removeAllItems();
		jTextFieldTimeout.setText("");
		jTextFieldIp.setText("");
		jTextFieldUsername.setText("");
		jPasswordField.setText("");
		CalnotiaCfgVm cfgVm = null;
		// The configured entry, named key plus 1 (for example vcenter1), is read only when there
		// is no saved map or the saved map belongs to this tool. Otherwise setDef falls back to
		// policy defaults.
		if (null == BKvm) {
			cfgVm = new CalnotiaCfgVm(clus, strTool.concat("1"));
		} else {
			if (strTool.equals(BKvm.get("vmType"))) {
				cfgVm = new CalnotiaCfgVm(clus, strTool.concat("1"));
			}
		}

		getPath("policy", strTool);
		initActCommand(strTool);
		// Get timeout , ip ,usernname and password
		setDef(cfgVm, clus, strTool);
		// save
		dataSave();

		if ("vcenter".equals(strTool)) {
			jLabelCommand.setEnabled(true);
			jComboBoxCommand.setEnabled(true);
			jComboBoxCommand.setEditable(true);
		} else if ("scvmm".equals(strTool)) {
			jLabelCommand.setEnabled(false);
			jComboBoxCommand.setEnabled(false);
			jComboBoxCommand.setSelectedItem("");
		}

		if (wizard == false) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * when action
	 */
	public void jCheckBoxAction_itemStateChanged(ItemEvent e) {
		if (isFirst) {
			return;
		}
		if (wizard == false) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Set the parameters of the cluster configuration.
	 */
	public void setCfgData() {

		// The display name is mapped to its key, so the configuration stores keys such as vcenter
		// or scvmm and not labels.
		CalnotiaCfgClus clus = clpHead.getCfgCluster();

		String strToolNm = jComboBoxTool.getSelectedItem().toString();
		String strTool = toolMap.get(strToolNm);
		// Remove old Type , Add new Type and Property
		clus.removeAttribute(pathManager, "name", "vcenter1");
		clus.removeAttribute(pathManager, "name", "scvmm1");
		clus.setAttribute(pathManager, "name", strTool.concat("1"));

		CalnotiaCfgVm cfgVm = new CalnotiaCfgVm(clus, strTool.concat("1"));
		// Conf paths are needed here because the properties are written under the VM entry and not
		// under the policy tree.
		getPath("conf", strTool);
		cfgVm.setProperty("type", toolMap.get(jComboBoxTool.getSelectedItem()));
		cfgVm.setProperty(pathAction,
				actionMap.get(jComboBoxAction.getSelectedItem()));
		cfgVm.setProperty(pathTimeout, jTextFieldTimeout.getText());

		if ("vcenter".equals(strTool)) {
			cfgVm.setProperty(pathCommand, jTextFieldCommand.getText().trim());

		} else if ("scvmm".equals(strTool)) {
			// For scvmm the address is stored under host as well as under ip.
			cfgVm.setProperty(pathHost, jTextFieldIp.getText().trim());
		}
		cfgVm.setProperty(pathIp, jTextFieldIp.getText().trim());
		cfgVm.setProperty(pathUsername, jTextFieldUsername.getText().trim());
		// The password is written with the server name passed to the last openCB call.
		cfgVm.setProperty(pathPassword, password, svName);
		String strServerpathPre = "server[@name='";
		String strServerpathAft = "']/vm/forcestop[@id='0']/manager";

		List<String> allSer = clpHead.getCfgCluster().getDataCenter()
				.getAllServers();
		// Each server that already refers to a manager is pointed at the new entry name. Servers
		// with no manager reference are left unchanged.
		for (int i = 0; i < allSer.size(); i++) {
			// check if manager is changed ,then change the all server.
			String strManagerPath = strServerpathPre + allSer.get(i)
					+ strServerpathAft;
			String strManager = clus.getProperty(strManagerPath);
			if (null != strManager && !"".equals(strManager)) {
				if (!strTool.concat("1").equals(strManager)) {
					clus.setProperty(strManagerPath, strTool.concat("1"));
				}
			}
		}

		dataSave();
	}

	/**
	 * Called when the dialog closes.
	 *
	 * @return If necessary, return true, if not, return false. Return value
	 *         false will display a warning message and will not be closed.
	 */
	@Override
	public boolean closeCB() {
		// Always allows the dialog to close. Only the tool backup array is cleared, while BKvm and
		// the baselines are kept.
		textBKTool = null;

		return true;
	}

	/**
	 * Called when the password changed button is pressed.
	 *
	 * @param e
	 */
	private void jButtonChange_actionPerformed(ActionEvent e) {

		// The dialog receives the current password. A new value is taken only when the user
		// confirms with OK, and apply is enabled only if it differs from the baseline.
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(
				clpHead.getOwnerDialog(this), clpHead, password, true);
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
		if (dlg.isSelectedOK()) {
			password = dlg.getNewPassword();
			if (0 != password.length()) {
				jPasswordField.setText(PASSWORD_KEY);
			} else {
				jPasswordField.setText("");
			}

			if (!password.equals(textFieldBKPassword)) {
				applyBtn.setEnabled(true);
			}
		}

		// Focus goes back to the Change button when setFocus is next called.
		focusComponent = jButtonChange;
	}

	private String[] getListStrings(CalnotiaHead head, String basePath,
			String listPath, String namePath, String regex, String type) {
		// Returns null for a missing head or empty paths, and also when the list cannot be split.
		// Otherwise the result has one display name per listed key, in list order.
		if (head == null)
			return null;
		if (basePath == null || basePath.length() == 0)
			return null;
		if (listPath == null || listPath.length() == 0)
			return null;
		CalnotiaCfgClus clus = head.getCfgCluster();
		String ret[] = null;
		String listValue = clus.getPolicyProperty(listPath);
		String types[] = CalnotiaUtil.getStrsFromStr(listValue, regex);
		if (types == null)
			return null;
		String path = null;
		ret = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			// Example: listPath value vcenter,scvmm with basePath vmctrl/manager/typeitem and
			// namePath name reads vmctrl/manager/typeitem/vcenter/name and maps that display name
			// to vcenter.
			path = basePath + "/" + types[i];
			if (namePath != null && namePath.length() != 0) {
				path = path + "/" + namePath;
			}
			ret[i] = clus.getPolicyProperty(path);
			// The type argument only chooses which map records the display-to-key pairs; act fills
			// actionMap, and any other value fills toolMap.
			if ("act".equals(type)) {
				actionMap.put(ret[i], types[i]);
			} else {
				toolMap.put(ret[i], types[i]);
			}
		}

		return ret;
	}

	/*
	 * @see calnotia.CalnotiaPlugIF#getTarget()
	 */
	@Override
	public String[] getTarget() {
		return null;
	}

	/**
	 * Returns VM information saved previously.
	 *
	 * @return map with the keys vmType, vmName, act, timeout, command, ip,
	 *         userName and pwd
	 */
	public HashMap<String, String> getVm() {
		// Returns the map given to the constructor or setVm until applyCB replaces it, so it can
		// be null.
		return BKvm;
	}

	/**
	 * Saves the passed VM information.
	 *
	 * @param inVm
	 *            VM information.
	 */
	public void setVm(HashMap<String, String> inVm) {
		BKvm = inVm;
	}

	/**
	 * Return the flag of if save the VM settings.
	 *
	 */
	public boolean getSaveflg() {
		return saveflg;
	}

	/**
	 * Set focus.
	 *
	 */
	public void setFocus() {
		// Requests focus on the component recorded by init, a failed check or the password button.
		focusComponent.requestFocusInWindow();
	}

	/**
	 * save the data initially.
	 * */
	private void dataSave() {
		// Copies the current password and field texts as baselines. It runs after loading, after a
		// tool switch and after applying.
		textFieldBKPassword = password;
		textFieldBKTimeout = jTextFieldTimeout.getText();
		textFieldBKCommand = jTextFieldCommand.getText();
		textFieldBKIp = jTextFieldIp.getText();
		textFieldBKUsername = jTextFieldUsername.getText();
	}

	/**
	 * Returns an array with all set vm names.
	 *
	 * @param head
	 *            Trekking parent class.
	 */
	public static String[] getVmNames(CalnotiaHead head) {

		CalnotiaCfgClus clus = head.getCfgCluster();

		// The enumeration is closed once every name attribute has been read. An empty enumeration
		// gives null, not an empty array.
		ArrayList svgList = clus.openEnum(pathManager);
		Vector vec = new Vector();
		for (int i = 0; i < svgList.size(); i++) {
			String svgName = clus.getEnumAttribute(svgList, i, "name");
			vec.add(svgName);
		}
		clus.closeEnum(svgList);

		if (0 == vec.size()) {
			return null;
		}

		String[] ret = new String[vec.size()];
		for (int i = 0; i < vec.size(); i++) {
			ret[i] = vec.get(i).toString();
		}
		return ret;
	}

	/**
	 * check ip address.
	 *
	 * @return true false
	 */
	private boolean checkHost() {
		String svrName = jTextFieldIp.getText();
		char[] sName = svrName.toCharArray();

		// check ip type
		int typeName = -1;
		boolean msgBoolean = false;

		// The address is checked only when online; offline, any text passes.
		if (clpHead.isOnline()) {
			// check address grid
			if (svrName.indexOf(":") >= 0) {
				// contains [:]
				typeName = IP_ADDRESS;
			} else if (svrName.indexOf(".") > 0) {
				for (int index = 0; index < sName.length; index++) {
					if (Character.isLetter(sName[index])) {
						// contains [A-Z a-z]
						typeName = DOMAIN_NAME;
						break;
					} else {
						// specific number or [.]
						typeName = IP_ADDRESS;
					}
				}
			} else {
				typeName = SERVER_NAME;
			}
			// check by address grid
			switch (typeName) {
			case SERVER_NAME:
				if (clpHead.isLinuxServer()) {
					msgBoolean = CalnotiaTextFormat.isInvalid(
							CalnotiaTextFormat.FmtHostName, svrName);
				} else {
					msgBoolean = CalnotiaTextFormat.isInvalid(
							CalnotiaTextFormat.FmtLowerHostName, svrName);
				}
				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this, 11);
					jTextFieldIp.requestFocusInWindow();
					return false;
				}
				break;
			case DOMAIN_NAME:
				// check domain grade formation
				String[] domainStr = svrName.split("\\.");
				// Each dot-separated label is checked against the 63-character limit first, and
				// the whole domain format is checked only after all labels pass.
				for (int index = domainStr.length - 1; 0 <= index; index--) {

					if (DOMAIN_GRADE_LEN < domainStr[index].length()) {
						WinMsgBox.showDialog(clpHead, this, 3025);
						jTextFieldIp.requestFocusInWindow();
						return false;
					}
				}
				msgBoolean = CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtDomainName, svrName);
				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this, 3024);
					jTextFieldIp.requestFocusInWindow();
					return false;
				}

				break;
			case IP_ADDRESS:
				msgBoolean = CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtIP, svrName);
				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this, 13);
					jTextFieldIp.requestFocusInWindow();
					return false;
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

}
