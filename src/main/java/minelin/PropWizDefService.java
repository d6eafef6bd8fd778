/*
 * Builds a modal Swing dialog where the user picks one service from a list fetched from two
 * servers, gives it a resource name and sets a failover flag. The constructor copies any existing
 * entry. jbInit lays out the widgets. init localizes the labels, fills the combo box through
 * setComboBox and, in edit mode, reselects the saved service. The combo box, caret and edit-mode
 * paths decide whether OK is enabled by calling checkInputData. Callers check isOK once the dialog
 * has closed and then read the getters. LiteCommon's shared set of resource names gains the new
 * name on OK; in edit mode, Cancel or closing the window restores the original name.
 */
package minelin;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.WinMsgBox;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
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

public class PropWizDefService extends JDialog implements
        InterfaceService {
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOk = new JButton();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JCheckBox jCheckBoxFailover = new JCheckBox();
    private GridLayout gridLayout1 = new GridLayout();
    private JTextField jTextFieldRName = new JTextField();
    private JLabel jLabelSName = new JLabel();
    private JLabel jLabelRName = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    /**
     * Empty borders that only add padding: border1 for each form row, border2 for the indented
     * failover row, border3 for the button bar and border4 around the message panel.
     */
    private Border border1 = BorderFactory.createEmptyBorder(5, 20, 5, 30);
    private Border border2 = BorderFactory.createEmptyBorder(5, 80, 5, 40);
    private Border border3 = BorderFactory.createEmptyBorder(5, 10, 5, 20);
    private Border border4 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    private JComboBox jComboBoxService = new JComboBox();

    private CalnotiaHead clpHead = null;

    private String resName = null;
    /**
     * Name as it was on entry; the Cancel path registers it in LiteCommon again in edit mode,
     * because the constructor released it.
     */
    private String origResName = null;
    private String serviceName = null;
    private boolean checked = false;
    /**
     * Maps each display name shown in the combo box to the service's internal name; setComboBox
     * fills it, and the combo handler, init's reverse lookup and the OK handler read it.
     */
    private HashMap<String, String> service = new HashMap<String, String>();

    /**
     * Becomes true only after OK passes both the format check and the duplicate check; Cancel and
     * window close leave it false.
     */
    private boolean selectedOK = false;

    /**
     * Edit mode makes init reselect the saved service and makes Cancel register origResName again.
     */
    private Boolean isEdit = false;

    private TabWizMessage tabWizMessage = null;

    /**
     * Kept so the wait cursor shown during the server query is tied to the parent dialog.
     */
    private Dialog owner;

    public String getResourceName() {
        return resName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Modal dialog that picks one service and names a resource for it. When an existing entry is
     * passed in, its resource name is first released from LiteCommon, so re-saving the same name
     * does not trip the duplicate check in the OK handler. Cancel and closing the window register
     * it again.
     */
    public PropWizDefService(Dialog parent, CalnotiaHead head, InterfaceService inter, boolean edit) {
        super(parent);
        owner = parent;
        isEdit = edit;
        this.clpHead = head;
        if (inter != null) {
            this.resName = inter.getResourceName();
            origResName = resName;
            // An empty name was never registered, so only a non-empty one is released.
            if (!this.resName.equals("")) {
                LiteCommon.removeRes(resName);
            }

            this.serviceName = inter.getServiceName();
            this.checked = inter.isChecked();
        }

        // Any exception from layout or initialization is printed and swallowed, so the constructor
        // still returns a dialog.
        try {
            jbInit();
            this.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Service Set");

        FlowLayout localFlowLayout = new FlowLayout();
        // 2 is FlowLayout.RIGHT, so OK and Cancel sit at the right end of the bottom bar.
        localFlowLayout.setAlignment(2);
        this.jPanel8.setBorder(this.border3);
        this.jPanel8.setLayout(localFlowLayout);

        this.jButtonOk.setText("OK");
        this.jButtonOk.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent paramActionEvent) {
                    jButtonOk_actionPerformed(paramActionEvent);
                }
            });
        this.jPanel8.add(this.jButtonOk);
        this.jButtonCancel.setText("Cancel");
        this.jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent paramActionEvent) {
                    jButtonCancel_actionPerformed(paramActionEvent);
                }
            });
        this.jPanel8.add(this.jButtonCancel);
        this.getContentPane().setPreferredSize(new Dimension(495, 480));
        getContentPane().add(this.jPanel8, BorderLayout.SOUTH);

        this.jPanel7.setLayout(new BorderLayout());
        this.jPanel5.setLayout(this.borderLayout4);
        this.jPanel1.setLayout(this.gridLayout1);
        this.jPanel7.add(this.jPanel1);
        // Eight rows are reserved, but only five panels are added (label row, resource name,
        // service, empty spacer, failover), so the lower rows stay blank.
        this.gridLayout1.setRows(8);
        this.jPanel5.setBorder(this.border2);
        this.jPanel2.setLayout(this.borderLayout2);
        this.jPanel1.add(this.jPanel2);
        this.jLabel1.setPreferredSize(new Dimension(128, 17));
        this.jPanel2.setBorder(this.border1);
        this.jPanel2.add(this.jLabel1, BorderLayout.WEST);
        this.jPanel2.add(this.jLabel2, BorderLayout.CENTER);
        this.jPanel4.setLayout(this.borderLayout3);
        this.jPanel1.add(this.jPanel4);
        // Trimming only on focus loss means spaces can still be typed; checkInputData trims on its
        // own.
        this.jTextFieldRName.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent paramFocusEvent) {
                    jTextFieldRName_focusLost(paramFocusEvent);
                }
            });
        this.jLabelRName.setPreferredSize(new Dimension(128, 17));
        this.jLabelRName.setLabelFor(this.jTextFieldRName);
        this.jLabelRName.setText("resource name");
        this.jPanel4.setBorder(this.border1);
        this.jPanel4.add(this.jLabelRName, BorderLayout.WEST);
        this.jPanel4.add(this.jTextFieldRName, BorderLayout.CENTER);
        this.jTextFieldRName.addCaretListener(new javax.swing.event.CaretListener() {
                public void caretUpdate(CaretEvent paramCaretEvent) {
                    jTextField1_caretUpdate(paramCaretEvent);
                }
            });
        this.jPanel3.setLayout(this.borderLayout5);
        this.jPanel3.setBorder(this.border1);
        this.jLabelSName.setPreferredSize(new Dimension(128, 17));
        this.jLabelSName.setLabelFor(this.jComboBoxService);
        this.jLabelSName.setText("service name");
        // Registered before the combo box is filled, so adding items and reselecting in edit mode
        // both run the combo handler.
        this.jComboBoxService.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent paramActionEvent) {
                    jComboBox1_actionPerformed(paramActionEvent);
                }
            });
        this.jPanel3.add(this.jLabelSName, BorderLayout.WEST);
        this.jPanel3.add(this.jComboBoxService, BorderLayout.CENTER);
        this.jPanel1.add(this.jPanel3, null);
        this.jPanel1.add(this.jPanel9);
        this.jPanel1.add(this.jPanel5, null);
        this.jCheckBoxFailover.setText("failover when the service is abnormal");

        this.jPanel5.add(this.jCheckBoxFailover);
        this.jPanel6.setBorder(this.border4);
        this.jPanel7.add(this.jPanel6, BorderLayout.SOUTH);
        this.jPanel6.setLayout(new BorderLayout());
        this.getContentPane().add(jPanel7);
    }

    private void init() {
        ResourceBundle bundle = ResourceBundle.getBundle(
                                                         "calnotia.resource.minelin");

        CalnotiaI18N.setBundle(jLabelRName, bundle, getClass().toString(),
                              "jLabelRName");

        CalnotiaI18N.setBundle(jLabelSName, bundle, getClass().toString(),
                              "jLabelSName");

        CalnotiaI18N
            .setBundle(jCheckBoxFailover, bundle, getClass().toString(),
                       "jCheckBoxFailover");

        CalnotiaI18N.setBundle(jButtonOk, bundle, getClass().toString(),
                              "jButtonOk");

        CalnotiaI18N.setBundle(jButtonCancel, bundle, getClass().toString(),
                              "jButtonCancel");
        CalnotiaI18N.setBundle(this, bundle, getClass().toString(), "jDialog");

        // The help text panel goes into jPanel6, which sits at the bottom of the form.
        tabWizMessage = new TabWizMessage(clpHead);
        tabWizMessage.setMessage("PropWizDefService");
        jPanel6.add(tabWizMessage, BorderLayout.SOUTH);

        //添加 jComboBoxService的内容
        jComboBoxService.removeAllItems();

        // The finally block stops the cursor even if setComboBox throws, so the owner is not left
        // showing a busy cursor.
        WinWaitCursor winCur = new WinWaitCursor(this.owner);
        winCur.start();
        try {
            setComboBox();
        } finally {
            winCur.interrupt();
            winCur = null;
        }

        // Swapping in a new document discards any text already in the field, so the edit-mode name
        // must be set after this line.
        jTextFieldRName.setDocument(new CalnotiaTextFormat(
                                                          CalnotiaTextFormat.FmtName, 31));

        if (isEdit) {
            // Reverse lookup through the map, because it is keyed by display name while only the
            // internal serviceName is known; if no value matches, key stays "" and the blank item
            // is selected.
            String key = "";
            Set set = service.entrySet();
            Iterator it = set.iterator();

            while (it.hasNext()) {
                Map.Entry mapentry = (Map.Entry) it.next();
                if (mapentry.getValue().equals(this.serviceName)) {
                    key = mapentry.getKey().toString();
                    break;
                }
            }

            // setSelectedItem fires the combo handler, which overwrites the name field with the
            // service's internal name; the next line restores the saved name, so it must stay
            // after this one.
            jComboBoxService.setSelectedItem(key);
            jTextFieldRName.setText(resName);
            jCheckBoxFailover.setSelected(this.checked);
            // Unlike the caret path, this check runs regardless of focus, so OK reflects the
            // restored values at once.
            jButtonOk.setEnabled(checkInputData());

        }

    }

    void jComboBox1_actionPerformed(ActionEvent e) {
        // Choosing a service pre-fills the resource name with its internal name; for example, a
        // display entry mapped to "x_svc" puts "x_svc" in the field. Choosing the blank item
        // clears the field.
        if (!jComboBoxService.getSelectedItem().toString().equals("")) {
            jTextFieldRName.setText(service.get(jComboBoxService.getSelectedItem()
                                                .toString()));
        } else {
            jTextFieldRName.setText("");
        }

        jButtonOk.setEnabled(checkInputData());
    }

    void jTextFieldRName_focusLost(FocusEvent e) {
        jTextFieldRName.setText(jTextFieldRName.getText().trim());
    }

    void jTextField1_caretUpdate(CaretEvent e) {
        // Caret events also come from setText in the combo handler; those happen while the field
        // is not focused and are skipped here, since that handler runs its own check.
        if (!jTextFieldRName.isFocusOwner()) {
            return;
        }
        jButtonOk.setEnabled(checkInputData());
    }

    private void setComboBox() {
        // Gathers the address strings of both servers from LiteCommon's shared network info so the
        // service query can be sent to either server.
        String[] ipAddress1 = new String[LiteCommon.svr1NetInfo.getAddressInfos().size()];
        for (int i = 0; i < ipAddress1.length; i++) {
            ipAddress1[i] = ((AddressInfo) LiteCommon.svr1NetInfo.getAddressInfos()
                             .get(i)).address;
        }
        String[] ipAddress2 = new String[LiteCommon.svr2NetInfo.getAddressInfos().size()];
        for (int i = 0; i < ipAddress2.length; i++) {
            ipAddress2[i] = ((AddressInfo) LiteCommon.svr2NetInfo.getAddressInfos()
                             .get(i)).address;
        }

        CalnotiaDataService[] data = null;

        try {
            data = CalnotiaDataService.getClpDataService(clpHead, ipAddress1,
                                                        ipAddress2);

        } catch (HttpException ex) {
            String[] msg = { null };
            msg[0] = Integer.toString(ex.getErrorID());
            WinMsgBox.showDialog(clpHead, this, msg, 9204);
            data = null;

        } catch (JSException ex) {
            String[] msg = { null };
            msg[0] = Integer.toString(ex.getErrorID());
            WinMsgBox.showDialog(clpHead, this, msg, 9204);
            data = null;
        }

        // The blank first item lets no service be chosen; selecting it leaves checkInputData
        // false.
        jComboBoxService.addItem("");
        if (data == null) {
            return;
        }
        for(int i=0; i<data.length; i++){
            // If two services share a display name, the combo box shows both, but the map keeps
            // only the later internal name.
            service.put(data[i].strDisplayName, data[i].strName);
            jComboBoxService.addItem(data[i].strDisplayName);
        }
    }

    /**
     * Returns true only when the trimmed name is non-empty and a non-blank service is selected; a
     * name made only of spaces counts as empty.
     */
    public boolean checkInputData() {
        if (jTextFieldRName.getText().trim().length() == 0
            || jComboBoxService.getSelectedItem().toString().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isOK() {
        return selectedOK;
    }

    private void setComboBoxTest() {
        service.put("oracle", "oracel_service");
        service.put("db2", "db2_service");
        service.put("sql", "sql_service");
        jComboBoxService.addItem("oracle");
        jComboBoxService.addItem("db2");
        jComboBoxService.addItem("sql");
    }

    void jButtonOk_actionPerformed(ActionEvent e) {
        // Fields are updated before validation, so a rejected attempt still changes the getters'
        // values while isOK stays false.
        serviceName = service.get(jComboBoxService.getSelectedItem().toString());
        checked = jCheckBoxFailover.isSelected();
        resName = jTextFieldRName.getText();
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, resName)) {
            WinMsgBox.showDialog(clpHead, this, getTitle(), CalnotiaHead
                                 .getLabelForMsg(jLabelRName.getText()), 18);
            jTextFieldRName.requestFocusInWindow();
            return;
        }

        // Because the constructor released the original name, keeping the same name while editing
        // passes this check; any other registered name is refused.
        if (LiteCommon.isExistRes(resName)) {
            WinMsgBox.showDialog(clpHead, this, getTitle(), 8);
            jTextFieldRName.requestFocusInWindow();
            return;
        }
        // The name is registered only after both checks pass.
        LiteCommon.addRes(resName);
        //点击ok后将selectedOk置为true
        selectedOK = true;
        // Listeners on the content pane are removed through clpHead before the dialog is disposed;
        // Cancel does the same.
        preDispose();
        this.dispose();
    }

    private void preDispose() {
        clpHead.removeAllListener((JPanel) this.getContentPane());
    }

    /**Overridden so we can exit when window is closed*/
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window takes the Cancel path, so the original name is registered again just
        // as with the Cancel button.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            jButtonCancel_actionPerformed(null);
        }
    }

    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Outside edit mode nothing is added back.
        if (isEdit) {
            LiteCommon.addRes(origResName);
        }
        preDispose();
        this.dispose();
    }
}
