/*
 * Modal dialog for picking a service, naming the resource that wraps it and optionally flagging it
 * for failover. The constructor copies the caller's current values from its
 * InterfaceWinServiceSimple and takes the existing resource name out of the shared name lists on
 * CalnotiaHead, so the edited name does not clash with itself during validation. OK validates and
 * adds the new name back; Cancel, Escape and window close re-add the original name when editing.
 * When the head is online, the combo box is filled with services fetched through the cluster
 * servers' addresses, and a display-name to service-name map drives autofill of the resource name.
 * After the modal dialog returns, the caller reads isOK and the getters.
 */
package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.WinMsgBox;
import calnotia.WinWaitCursor;

import data.NetInfo;
import data.ServerObject;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Dialog for setting a service resource.
 */
public class PropWizDefWinServiceSimple extends JDialog implements InterfaceWinServiceSimple{
	private JButton jButtonCancel = new JButton();
	private JButton jButtonOk = new JButton();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel1 = new JPanel();
    private JCheckBox jCheckBoxFailover = new JCheckBox();
    private GridLayout gridLayout1 = new GridLayout();
    private JTextField jTextFieldRName = new JTextField();
	private JLabel jLabelSName = new JLabel();
	private JLabel jLabelRName = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private Border inputBorder = BorderFactory.createEmptyBorder(5, 10, 4, 10);
	private Border checkBoxBorder = BorderFactory.createEmptyBorder(5, 10, 2, 40);
	private Border buttonBorder = BorderFactory.createEmptyBorder(5, 10, 2, 20);
    private JComboBox jComboBoxService = new JComboBox<>();
    /**
     * The combo box's editor component, assigned in jbInit; typed text lives here, not in the
     * combo selection.
     */
    private JTextField jTextFieldService = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    /**
     * Keeps the name removed in the constructor, because OK overwrites resName before validating
     * and may then return, leaving Cancel to restore this value.
     */
    private String origResName = null;
    private String serviceName = null;
    private boolean checked = false;
    /**
     * Maps display name to internal service name; filled by setComboBox, reverse-searched in init
     * and read by the combo handler for autofill.
     */
    private HashMap<String, String> service = new HashMap<>();
    private boolean selectedOK = false;
    private Boolean isEdit = false;
    private PropDialogMessageSimple tabWizMessage = null;
    private Dialog owner;
    private InterfaceWinServiceSimple inter;
    /**
     * Records whether the name was actually in simpleAppResMons, so cancelling re-adds it to that
     * list only if it was there.
     */
    private boolean isMonsRemove;

	public String getResourceName() {
		return resName;
	}
	public String getServiceName() {
		return serviceName;
	}
	public boolean isChecked() {
		return checked;
	}
	public PropWizDefWinServiceSimple(Dialog parent, CalnotiaHead head, InterfaceWinServiceSimple inter, boolean edit) {
		super(parent);
		owner = parent;
		isEdit = edit;
		clpHead = head;
		if (inter != null) {
			this.inter = inter;
			resName = inter.getResourceName();
			origResName = resName;
			// An empty name means there is nothing in the shared lists to take out.
			if (! resName.equals("")) {
				clpHead.simpleAppResNames.remove(resName);
				isMonsRemove = clpHead.simpleAppResMons.remove(resName);
			}
			serviceName = inter.getServiceName();
			checked = inter.isChecked();
		}
		// jbInit must run first because init uses jTextFieldService and jPanel6, which jbInit sets
		// up; any exception is only printed and the dialog is still built.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Service Set");

		// button
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		jPanel8.setBorder(this.buttonBorder);
		jPanel8.setLayout(flowLayout);
		jButtonOk.setText("OK");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jPanel8.add(this.jButtonOk);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exit_ActionPerformed(e);
			}
		});
		jPanel8.add(jButtonCancel);

		// Main Panel
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().setPreferredSize(new Dimension(495, 480));
		this.getContentPane().add(jPanel8, "South");
		
		jPanel7.setLayout(new BorderLayout());
		
		//Panel5: failover check box
		jPanel5.setLayout(borderLayout4);
		
		//Panel1
		jPanel1.setLayout(gridLayout1);
		jPanel7.add(jPanel1);
		// Eight fixed rows with four panels gives one column, each panel one-eighth of the height,
		// so the inputs fill the top half.
		gridLayout1.setRows(8);
		
		//Resource Name
		jPanel5.setBorder(checkBoxBorder);
		jPanel4.setLayout(borderLayout3);
		jPanel1.add(jPanel4);
		jTextFieldRName.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldRName_focusLost(e);
			}
		});
		jLabelRName.setPreferredSize(new Dimension(128, 17));
		jLabelRName.setLabelFor(jTextFieldRName);
		jLabelRName.setText("resource name");
		jPanel4.setBorder(this.inputBorder);
		jPanel4.add(jLabelRName, BorderLayout.WEST);
		jPanel4.add(jTextFieldRName, BorderLayout.CENTER);
		jTextFieldRName.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		
		//Service Name
		jPanel3.setLayout(borderLayout5);
		jPanel3.setBorder(this.inputBorder);
		jLabelSName.setPreferredSize(new Dimension(128, 17));
		jLabelSName.setLabelFor(jComboBoxService);
		jLabelSName.setText("service name");

		// Add Action Listener
		jComboBoxService.setSelectedItem("");
		jComboBoxService.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox1_actionPerformed(e);
			}
		});
		jComboBoxService.setEditable(true);
		jPanel3.add(jLabelSName, BorderLayout.WEST);
		jPanel3.add(jComboBoxService, BorderLayout.CENTER);
		jPanel1.add(this.jPanel3, null);
		jPanel1.add(this.jPanel5, null);
		jPanel1.add(jPanel9);
		jCheckBoxFailover.setText("failover when the service is abnormal");
		JPanel tempPanel = new JPanel(new BorderLayout());
		tempPanel.add(jCheckBoxFailover, BorderLayout.WEST);
		jPanel5.add(tempPanel);
		jPanel7.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.setLayout(new BorderLayout());
		jPanel7.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		this.getContentPane().add(jPanel7);
		// Listeners go on the editor, because typing in an editable combo reaches the editor
		// field, not the combo's action events.
		jTextFieldService = (JTextField) jComboBoxService.getEditor().getEditorComponent();
		jTextFieldService.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldService_focusLost(e);
			}
		});
		jTextFieldService.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldService_caretUpdate(e);
			}
		});
		
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) exit_ActionPerformed(e);
			}
		});
	}

	//Initial value
	private void init() {
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");

		CalnotiaI18N.setBundle(jLabelRName, rb, getClass().toString(), "jLabelRName");
		CalnotiaI18N.setBundle(jLabelSName, rb, getClass().toString(), "jLabelSName");
		CalnotiaI18N.setBundle(jCheckBoxFailover, rb, getClass().toString(), "jCheckBoxFailover");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");

		/* - - - - - - - - - - - - - - - Message - - - - - - - - - - - - - - - */
        tabWizMessage = new PropDialogMessageSimple(clpHead);
        tabWizMessage.setMessage("PropWizDefWinServiceSimple");
        jPanel6.add(tabWizMessage, BorderLayout.SOUTH);
		/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        try {
			// Offline, the combo stays empty, so the service is free text and checkInputData skips
			// the service check.
			if (clpHead.isOnline()) setComboBox();
        } finally {
		    winCur.interrupt();
        	winCur = null;
        }
        // Installed before the edit values are set, so the loaded name also passes through the
        // format and 31-character limit.
        jTextFieldRName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtName1, 31));
        // Reverse lookup: with service holding "Display A" mapped to "svcA" and serviceName
        // "svcA", the combo shows "Display A"; with no match the raw serviceName is typed in.
        if (isEdit) {
			String s = "";
			Set set = service.entrySet();
			Iterator it=set.iterator();
			while(it.hasNext( )){
				Map.Entry entry=(Map.Entry)it.next();
				if (entry.getValue().equals(serviceName)) {
					s = entry.getKey().toString();
					jComboBoxService.setSelectedItem(s);
					jTextFieldService.setText(s);
					break;
				}
			}
			if ("".equals(s)) jTextFieldService.setText(serviceName);
        	// Must come after setSelectedItem, whose action handler overwrites the resource name
        	// with the mapped service name; this restores the stored name.
        	jTextFieldRName.setText(resName);
        	jCheckBoxFailover.setSelected(checked);
        }
        jButtonOk.setEnabled(checkInputData());
		this.getRootPane().setDefaultButton(jButtonOk);
	}

	//Field Service Name
	void jTextFieldService_focusLost(FocusEvent e) {
		jTextFieldService.setText(jTextFieldService.getText().trim());
		jButtonOk.setEnabled(this.checkInputData());
	}
	void jTextFieldService_caretUpdate(CaretEvent e) {
		if (!jTextFieldService.isFocusOwner()) return;
		jButtonOk.setEnabled(this.checkInputData());
	}

	//ComboBox Service Name
	void jComboBox1_actionPerformed(ActionEvent e) {
		// An empty selection clears the resource name; otherwise the resource name defaults to the
		// internal service name, e.g. "Display A" fills in "svcA".
		if (jComboBoxService.getSelectedItem() == null || jComboBoxService.getSelectedItem().toString().equals("")) {
			jTextFieldRName.setText("");
		} else {
			String strTemp = service.get(jComboBoxService.getSelectedItem().toString());
			if (null != strTemp && !"".equals(strTemp)) jTextFieldRName.setText(strTemp);
		}
		jButtonOk.setEnabled(checkInputData());
	}

	//Field Resource Name
	void jTextFieldRName_focusLost(FocusEvent e) {
			jTextFieldRName.setText(jTextFieldRName.getText().trim());
	}
	void jTextField1_caretUpdate(CaretEvent e) {
		// Ignores programmatic text changes, so only user edits recompute the OK button here.
		if (!jTextFieldRName.isFocusOwner()) return;
		jButtonOk.setEnabled(this.checkInputData());
	}
	
	/**Overridden so we can exit when window is closed*/
	protected void processWindowEvent(WindowEvent e) {
		// Closing is routed through exit_ActionPerformed, so the removed names are restored as
		// with Cancel.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			exit_ActionPerformed(e);
	}

	// exit button
	void exit_ActionPerformed(Object event) {
		// Restore the names removed in the constructor
		if (isEdit) {
			clpHead.simpleAppResNames.add(origResName);
			if (isMonsRemove) clpHead.simpleAppResMons.add(origResName);
		}
		// Listeners on the content pane are removed before the window is disposed.
		this.preDispose();
	    this.dispose();
	}

	//Fill the service combo box with the services fetched from the cluster servers.
	@SuppressWarnings("unchecked")
	private void setComboBox() {
		// Saved because removeAllItems clears the selection and editor; it is restored at the end.
		String tempService = jTextFieldService.getText().trim();
		jComboBoxService.removeAllItems();
		String[] serverNames = CalnotiaCfgClus.getServerNames(clpHead);
		ArrayList<String[]> ipAddresses = new ArrayList<String[]>();
		ServerObject serverObj = null;
		ArrayList<String> tempIPSet = new ArrayList<String>();
		String tempIP = "";
		// Builds one ordered address list per server: the data-center connected address first,
		// then NetInfo addresses, then registered server addresses, skipping nulls, empty strings
		// and duplicates; NetInfo [A, B] after connected A gives [A, B].
		for (int i = 0; i < serverNames.length; i++) {
			// The list is reused across servers; toArray copies it before the next clear.
			tempIPSet.clear();
			serverObj = new ServerObject(clpHead);
			serverObj.setName(serverNames[i]);
			serverObj.initNetInfo(serverNames[i]);
			
			// If datacenter exist this server, datacenter first. 
			String ip = clpHead.getCfgCluster().getDataCenter().getServerObject(serverNames[i]).getConnectedIp();
			if (null != ip && !"".equals(ip)) {
				tempIPSet.add(ip);
			}
			
			for (int j = 0; j < serverObj.getNetInfos().size(); j++) {
				tempIP = ((NetInfo)serverObj.getNetInfos().get(j)).getIpAddress();
				if (null != tempIP && 
						!"".equals(tempIP) && 
						!tempIPSet.contains(tempIP)) {
					tempIPSet.add(tempIP);
				}
			}

			// IP addresses registered for the server
			String[] serverIpArray = CalnotiaCfgSvr.getServerIpAddress(clpHead, serverNames[i]);
			if (null != serverIpArray) {
				for (int k = 0; k < serverIpArray.length; k++) {
					
					if (null != serverIpArray[k] && 
							!"".equals(serverIpArray[k]) && 
							! tempIPSet.contains(serverIpArray[k])) {
						tempIPSet.add(serverIpArray[k]);
					}
				}
			}
			String[] strArr = tempIPSet.toArray(new String[0]);
			ipAddresses.add(strArr);
		}
		CalnotiaDataService[] data1 = null;
		try {
			// Only the address lists of the first two servers are passed; with one server the
			// second list is null, and that server's services are offered alone.
			data1 = CalnotiaDataService.getClpDataService(clpHead, ipAddresses.get(0), ipAddresses.size() > 1 ? ipAddresses.get(1) : null);
		} catch (HttpException ex) {
			// The exception's error ID is shown as the message argument, and the combo is left
			// without fetched services.
			String[] msg = {null};
			msg[0] = Integer.toString(ex.getErrorID());
			WinMsgBox.showDialog(clpHead, this, msg, 9204);
			data1 = null;
		} catch (JSException ex) {
			String[] msg = {null};
			msg[0] = Integer.toString(ex.getErrorID());
			WinMsgBox.showDialog(clpHead, this, msg, 9204);
			data1 = null;
		}
		if (data1 != null) {
			for (int i = 0; i < data1.length; i++) {
				// A repeated display name overwrites the earlier map entry but is added to the
				// combo again.
				service.put(data1[i].strDisplayName, data1[i].strName);
				jComboBoxService.addItem(data1[i].strDisplayName);
			}
		}
		/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
		jComboBoxService.setSelectedItem(tempService);
		jTextFieldService.setText(tempService);
	}

	//Verify input values Set
	public boolean checkInputData() {
		// The service is required only when the combo has more than one item; with zero or one
		// item, only a non-blank resource name is needed. Offline with name "r1" and no service,
		// OK is enabled.
		boolean isRNameNull = jTextFieldRName.getText().trim().length() == 0;
		boolean isServiceNull = jComboBoxService.getItemCount() > 1 ? 
				"".equals(jComboBoxService.getSelectedItem()) && "".equals(jTextFieldService.getText()) :
					false;
				 
		if (isRNameNull || isServiceNull) return false;
		return true;
	}

	//Whether to press OK button。
	public boolean isOK() {
		return selectedOK;
	}
	
	// Ok button
	void jButtonOk_actionPerformed(ActionEvent e) {
		// Assigned before validation; origResName still holds the value that Cancel must restore.
		resName = jTextFieldRName.getText();
		if (jCheckBoxFailover.isSelected()) {
			// The monitor is added to the list only after the name checks below pass.
			if (!CommonSimple.canCreate(clpHead, 5, "", this, 1)) {
				return;
			}
		}
		
		serviceName = jTextFieldService.getText().trim();
		checked = jCheckBoxFailover.isSelected();
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, resName)) {
			WinMsgBox.showDialog(clpHead, this, this.getTitle(), CalnotiaHead.getLabelForMsg(jLabelRName.getText()), 18);
			jTextFieldRName.requestFocusInWindow();
			return;
		}
		// The existence check runs after the constructor has removed the original name, so keeping
		// the same name while editing passes.
		if (CommonSimple.isExistRes(clpHead, resName)) {
			WinMsgBox.showDialog(clpHead, this, this.getTitle(), 8);
			jTextFieldRName.requestFocusInWindow();
			return;
		}
		
		// Only reached after every check passes, so the shared lists gain the name once per
		// confirmed OK.
		clpHead.simpleAppResNames.add(resName);
		if (checked) clpHead.simpleAppResMons.add(resName);
		selectedOK = true;
		this.preDispose();
	    this.dispose();
	}

	//Remove the listeners registered on the content pane.
	private void preDispose() {
		// Must run before dispose, while the content pane still holds the listeners added in
		// jbInit.
		clpHead.removeAllListener((JPanel)getContentPane());
	}

}
