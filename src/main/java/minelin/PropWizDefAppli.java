/*
 * Shows a modal Swing dialog for entering or editing an application resource: a resource name, a
 * start file path, and either a stop file path (not residing) or a failover flag (residing). The
 * constructor copies an existing InterfaceAppli's values and takes its name out of the shared
 * LiteCommon registry. jbInit builds the layout, then init applies localized text, input-limiting
 * documents and the first enable states. Caret listeners keep OK enabled only while name and start
 * path are non-blank. OK validates the name, registers it and stores the values for the getters;
 * Cancel or closing the window puts the original name back and discards the input.
 */
package minelin;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropWizDefAppli extends JDialog implements InterfaceAppli {
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel12 = new JPanel();
    private JPanel jPanel13 = new JPanel();
    private JPanel jPanel14 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JPanel jPanel10 = new JPanel();
    private JPanel jPanel11 = new JPanel();
    private FlowLayout flowLayout = new FlowLayout();
    private JButton jButtonOK = new JButton();
    private JButton jButtonCancel = new JButton();
    private JLabel jLabelStop = new JLabel();
    private JLabel jLabelStart = new JLabel();
    private JLabel jLabelRName = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JCheckBox jCheckBoxFailover = new JCheckBox();
    private JTextField jTextFieldRName = new JTextField();
    private JTextField jTextFieldStart = new JTextField();
    private JTextField jTextFieldStop = new JTextField();
    private GridLayout gridLayout1 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();
    private BorderLayout borderLayout9 = new BorderLayout();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private JRadioButton jRadioButtonResiding = new JRadioButton();
    private JRadioButton jRadioButtonNotResiding = new JRadioButton();
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private Border border5;
    /**
     * Passed to TabWizMessage, WinMsgBox and preDispose's listener cleanup, so it must be set
     * before jbInit and init run.
     */
    private CalnotiaHead clpHead = null;
    private String resName = "";
    /**
     * Kept apart from resName because OK overwrites resName, while Cancel must re-register the
     * name that was removed in the constructor.
     */
    private String origResName = "";
    private String start = "";
    private String stop = "";
    /**
     * Boxed Booleans assigned from primitive values; isResiding and isChecked unbox them on
     * return.
     */
    private Boolean reside = false;
    private Boolean failover = false;
    /**
     * Set only after a successful OK, so any other way of leaving the dialog leaves isOK false.
     */
    private boolean selectedOK = false;
    private TabWizMessage tabWizMessage = null;
    /**
     * Decides whether init copies the stored values into the fields and whether Cancel
     * re-registers origResName.
     */
    private boolean isedit = false;
    /**
     * Passed as the length argument to CalnotiaTextFormat for both path fields, as 31 is for the
     * name field.
     */
    private static final int PATH_LEN = 255;
    // input patterns applied to the start and stop path fields
    private String FmtPath[] = {
        "^[\\/\\*\\?\\<\\>\\\"\\|]",
        "^[a-zA-Z][\\:][\\\\].*"
    };


    /**
     * Returns the constructor's copied name until OK is clicked, then the text from the name field
     * at that click.
     */
    public String getResourceName() {
        return resName;
    }


    public String getStartPath() {
        return start;
    }


    /**
     * Empty after an OK with Residing selected, because that branch blanks stop.
     */
    public String getStopPath() {
        return stop;
    }


    /**
     * Forced to false by an OK with Not Residing selected, so it is true only for a residing
     * application.
     */
    public boolean isChecked() {
        return failover;
    }


    public boolean isResiding() {
        return reside;
    }


    /**
     * Removes the name only when the source's name is non-empty, and reads all values before
     * jbInit so that init can show them. Any exception from building the UI is only printed, so
     * the dialog may still be created with its layout only partly built.
     */
    public PropWizDefAppli(Dialog parent, CalnotiaHead head, InterfaceAppli interfaceAppli, Boolean edit) {
        super(parent);
        clpHead = head;
        if(interfaceAppli != null) {
            resName = interfaceAppli.getResourceName();
            origResName = resName;
            // The edited resource's own name is dropped from the shared registry so that
            // confirming it unchanged does not collide with itself in the duplicate check on OK.
            // Cancel and closing the window add it back.
            if(!resName.equals(""))
                LiteCommon.removeRes(resName);
            start = interfaceAppli.getStartPath();
            stop = interfaceAppli.getStopPath();
            reside = interfaceAppli.isResiding();
            failover = interfaceAppli.isChecked();
        }
        isedit = edit;
        try {
            jbInit();
            init();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets modal first, so a caller's setVisible(true) blocks until dispose. The name panel goes
     * in the content pane's centre and the right-aligned button row goes south; jPanel1 is a grid
     * with nine rows whose row order follows the jPanel1.add calls below.
     */
    private void jbInit() throws Exception {
        setModal(true);
        setResizable(false);
        setTitle("Application Set");
        border1 = BorderFactory.createEmptyBorder(10, 20, 0, 20);
        border2 = BorderFactory.createEmptyBorder(5, 40, 5, 20);
        border3 = BorderFactory.createEmptyBorder(10, 20, 0, 20);
        border4 = BorderFactory.createEmptyBorder(5, 60, 5, 20);
        border5 = BorderFactory.createEmptyBorder(5, 10, 5, 20);
        setLayout(borderLayout1);
        jPanel2.setLayout(new BorderLayout());
        // Fixes the content size at 495 by 480, which pack would use together with
        // setResizable(false).
        getContentPane().setPreferredSize(new Dimension(495, 480));
        getContentPane().add(jPanel2);
        // jPanel4 stays empty here; init later places the TabWizMessage in it, so init must run
        // after jbInit.
        jPanel2.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.setLayout(new BorderLayout());
        flowLayout.setAlignment(FlowLayout.RIGHT);
        jPanel5.setBorder(border5);
        jPanel5.setLayout(flowLayout);
        getContentPane().add(jPanel5, java.awt.BorderLayout.SOUTH);
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOK_actionPerformed(e);
            }
        });
        jPanel5.add(jButtonOK);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jPanel5.add(jButtonCancel);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setRows(9);
        jTextFieldStart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldStart_focusLost(e);
            }
        });
        jLabelStart.setLabelFor(jTextFieldStart);
        jTextFieldStart.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldStart_caretUpdate(e);
            }
        });
        jPanel9.setLayout(borderLayout7);
        // jPanel14 is added with no content and serves as the first, blank grid row above the name
        // row.
        jPanel1.add(jPanel14);
        jPanel1.add(jPanel9);
        jPanel9.setBorder(border3);
        jLabelRName.setText("resource name");
        jLabelRName.setPreferredSize(new Dimension(128, 17));
        jLabelRName.setLabelFor(jTextFieldRName);
        jTextFieldRName.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldRName_focusLost(e);
            }
        });
        jTextFieldRName.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldRName_caretUpdate(e);
            }
        });
        jPanel9.add(jLabelRName, BorderLayout.WEST);
        jPanel9.add(jTextFieldRName);
        jPanel3.setLayout(borderLayout3);
        jPanel3.setBorder(border2);
        jTextFieldStop.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextFieldStop_caretUpdate(e);
            }
        });
        jLabelStop.setLabelFor(jTextFieldStop);
        jTextFieldStop.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextFieldStop_focusLost(e);
            }
        });
        jPanel13.setBorder(border1);
        jPanel13.setLayout(new BorderLayout());
        jLabelStart.setText("start file path");
        jPanel13.add(jLabelStart);
        jPanel1.add(jPanel13);
        jPanel7.setBorder(border2);
        jPanel7.setLayout(borderLayout6);
        jPanel7.add(jTextFieldStop, BorderLayout.CENTER);
        jPanel3.add(jTextFieldStart, BorderLayout.CENTER);
        jPanel8.setLayout(borderLayout8);
        jPanel8.setBorder(border1);
        jPanel10.setLayout(borderLayout9);
        // A zero-height label 60 pixels wide on the left of the radio row indents the radio
        // buttons past the text fields' 40-pixel left border.
        jLabel4.setPreferredSize(new Dimension(60, 0));
        jPanel11.setLayout(gridLayout2);
        gridLayout2.setColumns(2);
        jRadioButtonResiding.setPreferredSize(new Dimension(47, 21));
        jRadioButtonResiding.setText("Residing");
        jRadioButtonResiding.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioButtonResiding_actionPerformed(e);
            }
        });
        jRadioButtonNotResiding.setPreferredSize(new Dimension(59, 21));
        jRadioButtonNotResiding.setText("Not Residing");
        jRadioButtonNotResiding.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioButtonNotResiding_actionPerformed(e);
            }
        });
        jPanel8.add(jLabel4, BorderLayout.WEST);
        jPanel8.add(jPanel10, BorderLayout.CENTER);
        jPanel10.add(jPanel11, BorderLayout.CENTER);
        jPanel11.add(jRadioButtonResiding);
        jPanel11.add(jRadioButtonNotResiding);
        // Adding both buttons to one group keeps their selection exclusive, which is what lets
        // checkResiding test only the Not Residing button.
        buttonGroup1.add(jRadioButtonResiding);
        buttonGroup1.add(jRadioButtonNotResiding);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel12);
        jPanel12.setBorder(border1);
        jPanel12.setLayout(new BorderLayout());
        jLabelStop.setText("stop file path");
        jPanel12.add(jLabelStop);
        jPanel1.add(jPanel7, null);
        jPanel1.add(jPanel8);
        jPanel6.setBorder(border4);
        jPanel6.setLayout(new BorderLayout());
        jPanel1.add(jPanel6);
        jCheckBoxFailover.setText("failover when the process is abnormal");
        jPanel6.add(jCheckBoxFailover);
        jPanel2.add(jPanel1, BorderLayout.CENTER);
    }

    /**
     * Runs after jbInit because it fills jPanel4 and replaces the text fields' documents that
     * jbInit's listeners are already attached to.
     */
    private void init() {
        ResourceBundle rb = ResourceBundle.getBundle(
            "calnotia.resource.minelin");
        CalnotiaI18N.setBundle(jLabelRName, rb, this.getClass().toString(),
                              "jLabelRName");
        CalnotiaI18N.setBundle(jLabelStart, rb, this.getClass().toString(),
                              "jLabelStart");
        CalnotiaI18N.setBundle(jLabelStop, rb, this.getClass().toString(),
                              "jLabelStop");
        CalnotiaI18N.setBundle(jRadioButtonNotResiding, rb,
                              this.getClass().toString(),
                              "jRadioButtonNotResiding");
        CalnotiaI18N.setBundle(jRadioButtonResiding, rb,
                              this.getClass().toString(),
                              "jRadioButtonResiding");
        CalnotiaI18N.setBundle(jCheckBoxFailover, rb, this.getClass().toString(),
                              "jCheckBoxFailover");
        CalnotiaI18N.setBundle(jButtonOK, rb, this.getClass().toString(),
                              "jButtonOk");
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
                              "jButtonCancel");
        CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
        tabWizMessage = new TabWizMessage(clpHead);
        tabWizMessage.setMessage("PropWizDefAppli");
        jPanel4.add(tabWizMessage, BorderLayout.SOUTH);
        // The replacement documents apply the patterns and length limits to typed input; setText
        // calls later in this method pass through the same documents.
        jTextFieldRName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtName, 31));
        jTextFieldStart.setDocument(new CalnotiaTextFormat(FmtPath, PATH_LEN));
        jTextFieldStop.setDocument(new CalnotiaTextFormat(FmtPath, PATH_LEN));
        // Not Residing is the default, so a new resource starts with the stop field enabled and
        // failover disabled.
        jRadioButtonNotResiding.setSelected(true);
        // When editing, the stop path is restored only for a non-residing entry and failover only
        // for a residing one, matching what OK stores.
        if(isedit) {
            jTextFieldRName.setText(resName);
            jTextFieldStart.setText(start);
            if(reside) {
                jRadioButtonResiding.setSelected(true);
                jCheckBoxFailover.setSelected(failover);
            }
            else {
                jRadioButtonNotResiding.setSelected(true);
                jTextFieldStop.setText(stop);
            }
        }
        // These calls are needed because the setText calls above do not change focus, and
        // jTextFields_caretUpdate ignores caret events on fields that are not focused.
        jTextFieldStop.setEnabled(!checkResiding());
        jCheckBoxFailover.setEnabled(checkResiding());
        // For example, when editing an entry with name "app1" and start "run.sh", OK starts
        // enabled; a new dialog starts with OK disabled.
        jButtonOK.setEnabled(checkInputData());
    }


    /**
     * Trimming on focus loss removes leading and trailing blanks before OK reads the text;
     * checkInputData already ignores them for enabling.
     */
    void jTextFieldRName_focusLost(FocusEvent e) {
        jTextFieldRName.setText(jTextFieldRName.getText().trim());
    }

    void jTextFieldStart_focusLost(FocusEvent e) {
        jTextFieldStart.setText(jTextFieldStart.getText().trim());
    }

    void jTextFieldStop_focusLost(FocusEvent e) {
        jTextFieldStop.setText(jTextFieldStop.getText().trim());
    }

    void jTextFieldRName_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextFieldRName);
    }

    void jTextFieldStart_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextFieldStart);
    }

    void jTextFieldStop_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextFieldStop);
    }

    /**
     * The focus check makes only user edits re-evaluate OK; programmatic setText from init or the
     * radio handlers is skipped.
     */
    void jTextFields_caretUpdate(JTextField tf) {
        if(!tf.isFocusOwner())
            return;
        jButtonOK.setEnabled(checkInputData());
    }


    /**
     * Only name and start path are required; the stop path may be blank. Whitespace counts as
     * empty, so a name of "   " gives false.
     */
    private boolean checkInputData() {
        if(jTextFieldRName.getText() == null || jTextFieldRName.getText().trim().length() == 0)
            return false;
        if(jTextFieldStart.getText() == null || jTextFieldStart.getText().trim().length() == 0)
            return false;
        return true;
    }

    /**
     * Clears the stop path so that an old value is not kept while the field is disabled, then
     * enables failover.
     */
    public void jRadioButtonResiding_actionPerformed(ActionEvent e) {
        if(jRadioButtonResiding.isSelected()) {
            jTextFieldStop.setText("");
            jTextFieldStop.setEnabled(!checkResiding());
            jCheckBoxFailover.setEnabled(checkResiding());
        }
    }

    /**
     * Unticks failover before disabling the checkbox, so a residing choice that is switched back
     * cannot leave it set.
     */
    public void jRadioButtonNotResiding_actionPerformed(ActionEvent e) {
        if(jRadioButtonNotResiding.isSelected()) {
            jCheckBoxFailover.setSelected(false);
            jTextFieldStop.setEnabled(!checkResiding());
            jCheckBoxFailover.setEnabled(checkResiding());
        }
    }


    /**
     * Copies all values into the fields before checking them, so a rejected click leaves the
     * getters holding the entered values while isOK stays false. The format check runs before the
     * registry lookup, and each failure shows a message, returns focus to the name field and keeps
     * the dialog open.
     */
    void jButtonOK_actionPerformed(ActionEvent e) {
        resName = jTextFieldRName.getText();
        start = jTextFieldStart.getText();
        reside = jRadioButtonResiding.isSelected();
        if(reside) {
            failover = jCheckBoxFailover.isSelected();
            stop = "";
        }
        else {
            stop = jTextFieldStop.getText();
            failover = false;
        }
        if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, resName)) {
            WinMsgBox.showDialog(clpHead, this, this.getTitle(),
                                 CalnotiaHead.getLabelForMsg(jLabelRName.getText()),
                                 18);
            jTextFieldRName.requestFocusInWindow();
            return;
        }
        // The edited entry's own name was removed in the constructor, so keeping the name
        // unchanged passes; any other registered name is rejected.
        if(LiteCommon.isExistRes(resName)) {
            WinMsgBox.showDialog(clpHead, this, this.getTitle(),
                                 8);
            jTextFieldRName.requestFocusInWindow();
            return;
        }
        // Registers the accepted name, so a later dialog treats it as taken.
        LiteCommon.addRes(resName);
        selectedOK = true;
        preDispose();
        this.dispose();
    }

    /**
     * Runs on both the OK and the Cancel path, just before dispose.
     */
    private void preDispose() {
        clpHead.removeAllListener((JPanel)this.getContentPane());
    }


    /**Overridden so we can exit when window is closed*/
    protected void processWindowEvent(WindowEvent e) {
        // Every window event except closing is dropped here, and a close is handled exactly as a
        // Cancel click, so the name is re-registered and the dialog disposed.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            jButtonCancel_actionPerformed(null);
        }
    }

    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Re-registers only when editing; outside edit mode a name removed by the constructor
        // stays out of the registry.
        if(isedit) {
            LiteCommon.addRes(origResName);
        }
        preDispose();
        this.dispose();
    }


    /**
     * Because the dialog is modal, a caller's setVisible(true) returns only after dispose, and
     * then this flag tells whether OK succeeded.
     */
    public boolean isOK() {
        return selectedOK;
    }

    /**
     * Returns true when the Residing button is selected, since the button group allows only one of
     * the two to be selected.
     */
    private boolean checkResiding() {
        if(jRadioButtonNotResiding.isSelected())
            return false;
        return true;
    }
}
