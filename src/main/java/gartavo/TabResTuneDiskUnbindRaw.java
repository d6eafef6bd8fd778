/*
 * Builds a Swing tab for editing a disk resource's unbind settings: an execute check box, a
 * timeout field and a retry field, plus a button that reloads policy defaults. The host first
 * calls openCB, which stores the apply button and config context and runs init to load values;
 * edits then enable that button, and applyBeforeCB followed by applyCB write the settings back.
 * Each load or apply keeps a snapshot of the three values, which decides whether an edit really
 * changes anything. In wizard mode values come from policy defaults and setTmpData, and the apply
 * button is never enabled.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Plugs into the host dialog through the CalnotiaPlugIF callbacks; until openCB has run, clpHead
 * and applyBtn are null, so the handlers that use them must not fire before that.
 */
public class TabResTuneDiskUnbindRaw extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JButton jButtonInit = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel9 = new JPanel();
    private JPanel jPanel11 = new JPanel();
    private JTextField tfTimeout = new JTextField();
    private JLabel jLabelTim = new JLabel();
    private JLabel lableRetry = new JLabel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel10 = new JPanel();
    private JTextField tfRetry = new JTextField();
    private JLabel jLabelSec = new JLabel();
    private JLabel labelTimeout = new JLabel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel12 = new JPanel();
    private JLabel jLabel8 = new JLabel();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private Border border1;
    private JCheckBox jCheckBoxExec = new JCheckBox();
    private CalnotiaHead clpHead = null;
    private JButton applyBtn = null;
    private boolean wizard = false;
    private String resourceName = null;
    private String resourceType = null;
    /**
     * Snapshot of the values last loaded, applied or passed to setTmpData; edits are compared
     * against it, and in wizard mode setCfgData writes these snapshot values instead of the field
     * text.
     */
    private String timeoutBk, retryBk;
    private boolean checkBK;

    /**
     * Property keys relative to the resource, e.g. pathTimeout is "parameters/unbind/timeout",
     * while the activation and deactivation timeout keys sit under "act/" and "deact/" outside
     * "parameters/".
     */
    private String pathP = "parameters/";
    private String pathUbindS = pathP + "unbind" + "/";
    private String pathExe = pathUbindS + "execute";
    private String pathTimeout = pathUbindS + "timeout";
    private String pathRetry = pathUbindS + "retry";
    private String pathActivS = "act/";
    private String pathActivTo = pathActivS + "timeout";
    private String pathDeactS = "deact/";
    private String pathDeactTo = pathDeactS + "timeout";
    private String pathRosetS = pathP + "roset" + "/";
    private String pathRosetTo = pathRosetS + "timeout";
    private String pathRawTo = pathP + "raw" + "/" + "timeout";
    private String pathBindTo = pathP + "bind" + "/" + "timeout";

    public TabResTuneDiskUnbindRaw(boolean wiz) {
        wizard = wiz;
        // Any exception from building the layout is only printed, so the panel may be left partly
        // built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(0,10,0,10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        jCheckBoxExec.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxExec_actionPerformed(e);
            }
        });
        jButtonInit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInit_actionPerformed(e);
            }
        });
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        // One column of four rows: header labels, the check box, the timeout row and the retry
        // row, with the init button placed separately in the bottom-right panel.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(4);
        tfTimeout.setPreferredSize(new Dimension(32, 21));
        tfTimeout.setHorizontalAlignment(SwingConstants.RIGHT);
        tfTimeout.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                timeout_focusLost(e);
            }
        });
        jLabelTim.setPreferredSize(new Dimension(32, 17));
        lableRetry.setLabelFor(tfRetry);
        tfRetry.setPreferredSize(new Dimension(32, 21));
        tfRetry.setHorizontalAlignment(SwingConstants.RIGHT);
        tfRetry.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                retry_focusLost(e);
            }
        });
        jLabelSec.setPreferredSize(new Dimension(32, 17));
        labelTimeout.setLabelFor(tfTimeout);
        jLabel8.setPreferredSize(new Dimension(32, 17));
        tfRetry.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                retry_caretUpdate(e);
            }
        });
        tfTimeout.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                timeout_caretUpdate(e);
            }
        });
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jPanel4.setLayout(borderLayout2);
        jPanel7.setLayout(borderLayout3);
        jPanel8.setLayout(borderLayout4);
        jPanel9.setLayout(borderLayout5);
        jPanel8.setBorder(border1);
        jPanel9.setBorder(border1);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel9.add(lableRetry, BorderLayout.CENTER);
        jPanel9.add(jPanel11, BorderLayout.EAST);
        jPanel11.add(tfRetry, null);
        jPanel11.add(jLabelTim, null);
        jPanel8.add(labelTimeout, BorderLayout.CENTER);
        jPanel8.add(jPanel10, BorderLayout.EAST);
        jPanel10.add(tfTimeout, null);
        jPanel10.add(jLabelSec, null);
        jPanel7.add(jPanel12, BorderLayout.WEST);
        jPanel12.add(jCheckBoxExec, null);
        jPanel4.add(jLabel2, BorderLayout.WEST);
        jPanel4.add(jLabel1, BorderLayout.CENTER);
        jPanel1.add(jPanel4, null);
        jPanel1.add(jPanel7, null);
        jPanel1.add(jPanel8, null);
        jPanel1.add(jPanel9, null);
        this.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonInit, null);
    }

    protected void jCheckBoxExec_actionPerformed(ActionEvent e) {
        checkEnable();
        if (!wizard) applyBtn.setEnabled(true);
    }

    protected void timeout_caretUpdate(CaretEvent e) {
        // Only react when the user is typing in the field; text set by code while the field lacks
        // focus must not enable the apply button.
        if (!tfTimeout.isFocusOwner()) return;
        if (wizard) return;
        // Enables apply only when the text differs from the snapshot; typing back the original
        // value does not disable it again.
        if (!(tfTimeout.getText().equals(timeoutBk)))
            applyBtn.setEnabled(true);
    }

    protected void retry_caretUpdate(CaretEvent e) {
        if (!tfRetry.isFocusOwner()) return;
        if (wizard) return;
        if (!(tfRetry.getText().equals(retryBk)))
            applyBtn.setEnabled(true);
    }

    protected void retry_focusLost(FocusEvent e) {
        tfRetry.setText(tfRetry.getText().trim());
        // An empty or below-1 retry is replaced by the configured value: the policy default in
        // wizard mode, the stored property otherwise.
        if ((tfRetry.getText().length() == 0) || ((Integer.parseInt(tfRetry.getText())) < 1) ) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
            if (wizard)
                tfRetry.setText(res.getPolicyProperty(pathRetry));
            else
                tfRetry.setText(res.getProperty(pathRetry));
        }
    }
    protected void timeout_focusLost(FocusEvent e) {
        tfTimeout.setText(tfTimeout.getText().trim());
        // Same rule as for retry: an empty or below-1 timeout, e.g. "0", is restored from the
        // policy default in wizard mode or from the stored property otherwise.
        if ((tfTimeout.getText().length() == 0) || ((Integer.parseInt(tfTimeout.getText())) < 1) ) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
            if (wizard)
                tfTimeout.setText(res.getPolicyProperty(pathTimeout));
            else
                tfTimeout.setText(res.getProperty(pathTimeout));
        }
    }

    /**
     * Resets all three controls to the policy defaults; outside wizard mode apply is enabled only
     * if the defaults differ from the snapshot.
     */
    protected void jButtonInit_actionPerformed(ActionEvent e) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
        jCheckBoxExec.setSelected(res.getPolicyProperty(pathExe).trim().equals("1"));
        tfTimeout.setText(res.getPolicyProperty(pathTimeout));
        tfRetry.setText(res.getPolicyProperty(pathRetry));
        checkEnable();
        if (wizard) return;
        // No change from the snapshot, so the apply button keeps its state.
        if (timeoutBk.equals(tfTimeout.getText()) && retryBk.equals(tfRetry.getText()) && (checkBK == jCheckBoxExec.isSelected()))
            return;
        applyBtn.setEnabled(true);
    }

    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        // Each control's text is looked up in the host's resource bundle under the class name and
        // a per-control key.
        CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
        CalnotiaI18N.setBundle(jCheckBoxExec, rb, this.getClass().toString(), "check");
        CalnotiaI18N.setBundle(jLabelTim, rb, this.getClass().toString(), "jLabelTim");
        CalnotiaI18N.setBundle(lableRetry, rb, this.getClass().toString(), "lableRetry");
        CalnotiaI18N.setBundle(labelTimeout, rb, this.getClass().toString(), "labelTimeout");
        CalnotiaI18N.setBundle(jLabelSec, rb, this.getClass().toString(), "jLabelSec");

        // The numeric three-character documents are installed before any text is set, because
        // setDocument replaces the field's content; values loaded afterwards go through these
        // formats.
        tfTimeout.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
        tfRetry.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
        if (wizard) {
            jCheckBoxExec.setSelected(res.getPolicyProperty(pathExe).trim().equals("1"));
            tfTimeout.setText(res.getPolicyProperty(pathTimeout));
            tfRetry.setText(res.getPolicyProperty(pathRetry));
        } else {
            jCheckBoxExec.setSelected(res.getProperty(pathExe).trim().equals("1"));
            tfTimeout.setText(res.getProperty(pathTimeout));
            tfRetry.setText(res.getProperty(pathRetry));
        }
        checkEnable();
        // Records the loaded values as the baseline that the caret handlers and the init button
        // compare against, then disables apply since nothing is pending yet.
        timeoutBk = tfTimeout.getText(); retryBk = tfRetry.getText(); checkBK = jCheckBoxExec.isSelected();
        applyBtn.setEnabled(false);
    }

    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // Only the first call is acted on; later calls keep the first button, head and resource
        // and do not reload the fields.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resourceName = name;
            resourceType = type;
            init();
        }
    }
    public boolean applyBeforeCB() {
        // Normalizes both fields first, so an empty or zero entry is replaced before the numeric
        // check; a false return stops the apply.
        this.timeout_focusLost(null);
        this.retry_focusLost(null);
        if (!(CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this)
                , clpHead.getTabTitle(false, this), tfTimeout)))
            return false;
        if (!(CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this)
                , clpHead.getTabTitle(false, this), tfRetry)))
            return false;
        return true;
    }

    public void applyCB() {
        // In wizard mode nothing is written here; setCfgData is then reached only when called
        // directly.
        if (!wizard) setCfgData();
    }

    public boolean closeCB() { return true; }
    public String[] getTarget() { return null; }

    /**
     * The timeout and retry fields and their labels follow the check box, so they can be edited
     * only while unbind execution is selected.
     */
    void checkEnable() {
        if (jCheckBoxExec.isSelected()) {
            labelTimeout.setEnabled(true);
            jLabelTim.setEnabled(true);
            lableRetry.setEnabled(true);
            jLabelSec.setEnabled(true);
            tfTimeout.setEnabled(true);
            tfRetry.setEnabled(true);
        } else {
            labelTimeout.setEnabled(false);
            jLabelTim.setEnabled(false);
            lableRetry.setEnabled(false);
            jLabelSec.setEnabled(false);
            tfTimeout.setEnabled(false);
            tfRetry.setEnabled(false);
        }
    }

    /**
     * Acts only in wizard mode and only when both strings are non-null; the values become the
     * snapshot as well as the visible field contents.
     */
    public void setTmpData(String timeout, String retry, boolean checkSelected) {
        if (wizard && (timeout != null) && (retry != null)) {
            timeoutBk = timeout;
            retryBk = retry;
            checkBK = checkSelected;
            tfTimeout.setText(timeoutBk);
            tfRetry.setText(retryBk);
            jCheckBoxExec.setSelected(checkBK);
            checkEnable();
        }
    }
    /**
     * These getters return the live field text and check state, not the snapshot.
     */
    public String getTimeout() { return tfTimeout.getText(); }
    public String getRetry() { return tfRetry.getText(); }
    public boolean isSelect() { return jCheckBoxExec.isSelected(); }

    // Stores the unbind settings and recomputes the activation/deactivation timeouts from them.
    public void setCfgData() {
        // The activation timeout comes from the stored roset, raw and bind timeouts: roset twice
        // plus raw plus bind plus 180, e.g. roset 30, raw 60, bind 120 gives 60 + 180 + 180 = 420.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
        int tmpRosetTo, tmpRawTo, tmpBindTo, tmpActiveTo;
        tmpRosetTo = Integer.parseInt(res.getProperty(pathRosetTo));
        tmpRawTo = Integer.parseInt(res.getProperty(pathRawTo));
        tmpBindTo = Integer.parseInt(res.getProperty(pathBindTo));
        tmpActiveTo = (tmpRosetTo * 2) + (tmpRawTo + tmpBindTo) + 180;

        int tmpUnbindTo, tmpUnbindRet;
        boolean tmpCheck;
        if (wizard) {
            // Wizard mode writes the snapshot values, so only what setTmpData or init stored is
            // applied, not unsaved field edits.
            if (checkBK) {
                res.setProperty(pathExe, Integer.toString(1));
                res.setProperty(pathTimeout, timeoutBk);
                res.setProperty(pathRetry, retryBk);
            }
            tmpUnbindTo = Integer.parseInt(timeoutBk);
            tmpUnbindRet = Integer.parseInt(retryBk);
            tmpCheck = checkBK;
        } else {
            if (jCheckBoxExec.isSelected()) {
                res.setProperty(pathExe, Integer.toString(1));
                res.setProperty(pathTimeout, tfTimeout.getText());
                res.setProperty(pathRetry, tfRetry.getText());
            }
            // Outside wizard mode the applied field values become the new snapshot, so later edits
            // are compared with what was just saved.
            timeoutBk = tfTimeout.getText();
            retryBk = tfRetry.getText();
            checkBK = jCheckBoxExec.isSelected();
            tmpUnbindTo = Integer.parseInt(tfTimeout.getText());
            tmpUnbindRet = Integer.parseInt(tfRetry.getText());
            tmpCheck = jCheckBoxExec.isSelected();
        }
        // With execution off the flag is stored as 0 and the timeout and retry keys are removed
        // rather than left with stale values.
        if (!tmpCheck) {
            res.setProperty(pathExe, Integer.toString(0));
            res.removeProperty(pathTimeout);
            res.removeProperty(pathRetry);
        }
        // Each attempt may take the full unbind timeout, so unbind time counts retry + 1 times and
        // only when execution is on: timeout 30, retry 2, checked gives 30 * 3 + roset 30 + 180 =
        // 300; unchecked gives 0 + 30 + 180 = 210.
        int tmpDeactTo = (tmpUnbindTo * (tmpUnbindRet + 1) * (tmpCheck ? 1 : 0)) + tmpRosetTo + 180;
        res.setProperty(pathActivTo, Integer.toString(tmpActiveTo));
        res.setProperty(pathDeactTo, Integer.toString(tmpDeactTo));
    }
}
