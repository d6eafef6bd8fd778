/*
 * A Swing tab that edits one "Target" value of a monitor resource, kept in the cluster
 * configuration under "parameters/object". The host calls openCB first: the first call with a
 * non-null button stores the header and button, decides whether the tab is per-server, and runs
 * init to fill the field, while a call with a null button copies the text from the common tab.
 * Typing updates the apply button, and losing focus trims the text or restores the last loaded or
 * applied value. applyBeforeCB checks the format and applyCB writes the value back. convert1101
 * separately moves an old top-level "object" property under "parameters/".
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Monitor resource parameter setting tab.
 */
public class TabMonResParammiiw extends JPanel implements CalnotiaPlugIF {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelTarget = new JLabel();
    private GridLayout gridLayout1 = new GridLayout();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    /**
     * Public because setCommonValue of another instance reads this field from the common tab.
     */
    public JTextField jTextField1 = new JTextField();
    private Border border1;
    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private String pathP = "parameters/";
    /**
     * Resolves to "parameters/object", the key both read and written for the target.
     */
    private String xmlPathTarget = pathP + "object";
    /**
     * Baseline text, set after loading and after each apply; used to restore an emptied field and
     * to detect edits.
     */
    private String cmpTarget = "";
    private Component parentComp;
    private boolean isPerSv = false;
    private String svName = null;
    /**
     * The common tab from clpHead, set only for a per-server tab and read by setCommonValue.
     */
    private TabMonResParammiiw tabSv = null;
    private JButton serverBtn = null;

    /**
     * Monitor resource parameter setting tab.
     * @param wiz True for wizard.
     */
    public TabMonResParammiiw(boolean wiz) {
        this.wizard = wiz;
        try {
            // Any exception while building the layout is printed and swallowed, so the tab may
            // open partly built.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  Monitor resource parameter setting tab.
     *  @param head Common header.
     *  @param name Resource name.
     *  @param type Resource type name.
     */
    public TabMonResParammiiw(CalnotiaHead head, String name, String type) {
        // Only stores the identifiers that getTarget reads; jbInit is not run here, so no
        // components are laid out.
        this.clpHead = head;
        this.resName = name;
        this.resType = type;
    }

    public String[] getTarget() {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), this.resName, this.resType);
        String [] ret = new String[1];
        ret[0] = null;
        // svName stays null unless openCB set it, in which case the cluster-wide value is read.
        String tmp = mon.getProperty(this.xmlPathTarget, this.svName);
        if (tmp == null) {
            // A missing property gives null rather than a one-element array holding null.
            return null;
        }
        ret[0] = tmp;
        return ret;
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Four stacked rows: the second holds the target label and field, and the first, third and
        // fourth hold a label pair and two empty panels.
        gridLayout1.setRows(4);
        jLabel1.setPreferredSize(new Dimension(128, 17));
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jLabelTarget.setPreferredSize(new Dimension(135, 17));

        jLabelTarget.setLabelFor(jTextField1);
        jLabelTarget.setText("Target(T)");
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
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel5.setLayout(borderLayout6);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2,  null);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel2.add(jLabel2, BorderLayout.CENTER);
        jPanel1.add(jPanel3,  null);
        jPanel3.add(jLabelTarget, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel1.add(jPanel4,  null);
        jPanel1.add(jPanel5,  null);
    }

    /**
     * Initialize method.
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelTarget, rb, this.getClass().toString(), "jLabelTarget");

        // Replacing the document discards any existing text, so it must happen before the setText
        // calls below for the loaded value to stay.
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 15));

        if (this.wizard) {
            jTextField1.setText("");
        } else {
            // A per-server tab that is not marked individual shows the common tab's value instead
            // of its own stored one.
            if (this.isPerSv && !clpHead.isIndividualPerSv(this)) {
                setCommonValue();
            } else {
                // Set cluster information.
                CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
                jTextField1.setText(cfgMon.getProperty(xmlPathTarget, svName));
            }
        }

        // Taken after loading, so cmpTarget matches what the field first shows.
        cmpTarget = jTextField1.getText();

        // Dialog parent for messages: the tab itself in the wizard, otherwise the owning dialog.
        if (this.wizard) {
            parentComp = this;
        } else {
            parentComp = clpHead.getOwnerDialog(this);
        }
    }


    /**
     * Open callback.
     * @param btn Application button.
     * @param head Common header.
     * @param name Resource name.
     * @param type Resource type name.
     * @param serverName Server name(valid only when per server).
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // A null button means "refresh from the common tab"; this needs an earlier call to have
        // set tabSv, and applyBtn in the wizard.
        if (btn == null) {
            setCommonValue();
            // To judge button or not.
            if (this.wizard) {
                applyBtn.setEnabled(checkInputData());
            }
            return;
        }

        this.resName = name;
        this.resType = type;
        this.svName = serverName;

        // Setup and init run only on the first call; later calls just update the names.
        if (applyBtn == null) {
            applyBtn = btn;
            this.clpHead = head;
            // A non-empty server name makes this a per-server tab linked to the common tab.
            if (serverName != null && serverName.length() > 0) {
                this.isPerSv = true;
                this.tabSv = (TabMonResParammiiw)clpHead.getCommonTab();
            } else {
                this.serverBtn = clpHead.getServerButton();
            }
            init();
        }

        if (this.wizard) {
            applyBtn.setEnabled(checkInputData());
            jTextField1.requestFocusInWindow();
        }
    }
     /**
     * Callback before apply; validates the input.
     * @return true : Execute apply method / false : Not apply method.
     */
    public boolean applyBeforeCB() {
        // Normalises first, so an emptied field falls back to cmpTarget before the format check.
        jTextField1_focusLost(null);
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField1.getText())) {
            WinMsgBox.showDialog(clpHead, this.parentComp, clpHead.getTabTitle(this.wizard, this),
                                 CalnotiaHead.getLabelForMsg(jLabelTarget.getText()), 18);
            // Returning false stops the apply after the message names the tab and the target
            // label.
            return false;
        }
        return true;
    }

    /**
     * Apply callback.
     */
    public void applyCB() {
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), this.resName, this.resType);

        // Saved for svName, so a per-server tab writes its own entry.
        cfgMon.setProperty(this.xmlPathTarget, jTextField1.getText(), svName);
        // Resets the baseline so later edits are compared with the saved value.
        cmpTarget = jTextField1.getText();
    }

     /**
     * Close callback.
     * @return true : Close, false : No close.
     */
    public boolean closeCB() {
        return true;
    }

    /**
     * Set common value.
     */
    private void setCommonValue() {
       jTextField1.setText(tabSv.jTextField1.getText());
    }

    // EVT : JTextField(Target)
    void jTextField1_focusLost(FocusEvent e) {
        jTextField1.setText(jTextField1.getText().trim());
        if (jTextField1.getText().length() == 0) {
            // For example, "  abc " becomes "abc", while "   " becomes empty and is replaced by
            // cmpTarget.
            jTextField1.setText(cmpTarget);
        }
    }

    // EVT : JTextField(Target)
    void jTextField1_caretUpdate(CaretEvent e) {
        // Skips caret moves while the field lacks focus, such as those from setText in init or
        // setCommonValue.
        if (!jTextField1.isFocusOwner()) {
            return;
        }

        if (this.wizard) {
            this.applyBtn.setEnabled(checkInputData());
        } else {
            // Outside the wizard this only ever enables the button; typing back the original text
            // leaves it enabled.
            if (!jTextField1.getText().equals(cmpTarget)) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Valid check.
     */
    boolean checkInputData() {
        // Whether the text is empty is logged and passed to clpHead.checkInputDataPerSv, whose
        // answer becomes the result.
        if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
            clpHead.LOG(32, this.svName + " : " + false);
            return clpHead.checkInputDataPerSv(this.svName, false);
        } else {
            clpHead.LOG(32, this.svName + " : " + true);
            return clpHead.checkInputDataPerSv(this.svName, true);
        }
    }

    /**
     * Move old top-level parameters under the "parameters/" path.
     */
    public static void convert1101(CalnotiaHead head, String name, String type) {
        final String pathP = "parameters/";
        final String [] xmlPath = {
                                      "object",
                                  };

        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);
        // Each old key that is present is copied under "parameters/" and then removed; absent keys
        // are left alone, so running this twice changes nothing more.
        for (int i = 0; i < xmlPath.length; i++) {
            String val = mon.getProperty(xmlPath[i]);
            if (val != null) {
                mon.setProperty(pathP + xmlPath[i], val);
                mon.removeProperty(xmlPath[i]);
            }
        }
    }
}
