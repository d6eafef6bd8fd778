/*
 * Shows the unbind tuning of a resource: a timeout in seconds, a retry count, and whether a
 * failure triggers kill or none, stored under unbind/timeout, unbind/retry and unbind/action. The
 * constructor builds the widgets. openCB stores the host handles once and calls init, which
 * localizes texts, installs numeric documents and loads the three values. Focus and caret handlers
 * repair empty fields and enable the host's Apply button; applyBeforeCB then validates, and
 * outside wizard mode applyCB writes through setCfgData. The Initialize button reloads policy
 * values, and three backup fields let dataReload undo edits and dataReset accept them.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * unbind 設定タブクラス
 */
public class TabResTuneDiskUnbind extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JButton jButtonInit = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabelTheNumTim = new JLabel();
    private JLabel jLabelForcOpe = new JLabel();
    private JLabel jLabelTheNum = new JLabel();
    private JLabel jLabelTimoSec = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelTimo = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private Border border1;
    private Border border2;
    private JRadioButton jRadioButtonForcOpeNon = new JRadioButton();
    private GridLayout gridLayout2 = new GridLayout();
    private JRadioButton jRadioButtonForcOpeKil = new JRadioButton();

    /** Soth parameter */
    private CalnotiaHead clpHead = null;
    private JButton applyBtn = null;
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * Mirrors the selected radio button, with true meaning kill. It is kept by hand because
     * setSelected calls made in code fire no ActionEvent to the radio handlers.
     */
    private boolean isForce = true;
    private boolean wizard = false;
    private String resourceName = null;
    private String resourceType = null;

    /** Backup parameters */
    private String textFieldBK1;
    /**
     * Field texts and isForce as last loaded, saved or accepted; the caret handlers and the
     * Initialize button compare against them, and dataReload restores them.
     */
    private String textFieldBK2;
    private boolean isForceBK;

    /**
     * Keys relative to the resource, so pathTimeout is unbind/timeout, pathRetry is unbind/retry
     * and pathForce is unbind/action.
     */
    private String pathUnbindS = "unbind/";
    private String pathTimeout = pathUnbindS + "timeout";
    private String pathRetry = pathUnbindS + "retry";
    private String pathForce = pathUnbindS + "action";

    public TabResTuneDiskUnbind(boolean wiz) {
        wizard = wiz;

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String[] getTarget() {
        return null;
    }

    /**
     * Swingコンポーネントインスタンス化
     * @throws Exception
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
        border2 = BorderFactory.createEmptyBorder(0, 30, 0, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        // The texts set in this method are later passed to CalnotiaI18N.setBundle by init.
        jButtonInit.setText("Initialize(I)");
        jButtonInit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonInit_actionPerformed(e);
            }
        });
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(5);
        jLabelForcOpe.setText("Force operation when detecting failure");
        jTextField2.setPreferredSize(new Dimension(32, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        // Losing focus refills a field whose value is rejected, while caret updates only decide
        // whether Apply is enabled.
        jTextField2.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jTextField2.addCaretListener(new CaretListener() {

            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jLabelTheNumTim.setPreferredSize(new Dimension(32, 17));
        jLabelTheNumTim.setText("time");
        jLabelTheNum.setLabelFor(jTextField2);
        jLabelTheNum.setText("The number of times of retry(H)");
        jLabelTimoSec.setPreferredSize(new Dimension(32, 17));
        jLabelTimoSec.setText("sec");
        jTextField1.setPreferredSize(new Dimension(32, 21));
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField1.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jTextField1.addCaretListener(new CaretListener() {

            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jLabelTimo.setLabelFor(jTextField1);
        jLabelTimo.setText("Timeout(T)");
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel5.setLayout(borderLayout4);
        jPanel8.setLayout(borderLayout5);
        jPanel3.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel8.setBorder(border1);
        jRadioButtonForcOpeNon.setText("None(N)");
        jRadioButtonForcOpeNon.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jRadioButtonForcOpeNon_actionPerformed(e);
            }
        });
        gridLayout2.setColumns(2);
        // Kill starts selected, matching the initial isForce of true, so the pair agrees before
        // init runs.
        jRadioButtonForcOpeKil.setSelected(true);
        jRadioButtonForcOpeKil.setText("Kill(K)");
        jRadioButtonForcOpeKil.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jRadioButtonForcOpeKil_actionPerformed(e);
            }
        });
        jPanel9.setBorder(border2);
        jPanel9.setLayout(gridLayout2);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel8.add(jLabelForcOpe, BorderLayout.SOUTH);
        jPanel5.add(jLabelTheNum, BorderLayout.CENTER);
        jPanel5.add(jPanel7, BorderLayout.EAST);
        jPanel7.add(jTextField2, null);
        jPanel7.add(jLabelTheNumTim, null);
        jPanel3.add(jLabelTimo, BorderLayout.CENTER);
        jPanel3.add(jPanel4, BorderLayout.EAST);
        jPanel4.add(jTextField1, null);
        jPanel4.add(jLabelTimoSec, null);
        jPanel2.add(jLabel2, BorderLayout.WEST);
        jPanel2.add(jLabel1, BorderLayout.CENTER);
        jPanel9.add(jRadioButtonForcOpeKil, null);
        jPanel9.add(jRadioButtonForcOpeNon, null);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel8, null);
        jPanel1.add(jPanel9, null);
        this.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonInit, null);

        buttonGroup1.add(jRadioButtonForcOpeKil);
        buttonGroup1.add(jRadioButtonForcOpeNon);
    }

    /**
     * unbind情報の読込と表示制御
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonInit,rb,getClass().toString(),"jButtonInit");
        CalnotiaI18N.setBundle(jLabelForcOpe,rb,getClass().toString(),"jLabelForcOpe");
        CalnotiaI18N.setBundle(jLabelTheNum,rb,getClass().toString(),"jLabelTheNum");
        CalnotiaI18N.setBundle(jLabelTheNumTim,rb,getClass().toString(),"jLabelTheNumTim");
        CalnotiaI18N.setBundle(jLabelTimo,rb,getClass().toString(),"jLabelTimo");
        CalnotiaI18N.setBundle(jLabelTimoSec,rb,getClass().toString(),"jLabelTimoSec");
        CalnotiaI18N.setBundle(jRadioButtonForcOpeKil,rb,getClass().toString(),"jRadioButtonForcOpeKil");
        CalnotiaI18N.setBundle(jRadioButtonForcOpeNon,rb,getClass().toString(),"jRadioButtonForcOpeNon");
        // Documents are installed before any setText, because setDocument replaces the text model
        // and text set earlier would not carry over.
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);

        // Wizard mode reads getPolicyProperty, otherwise the resource's own getProperty; only the
        // exact string kill counts as forced, and any other action value selects None.
        if (wizard) {
            jTextField1.setText(res.getPolicyProperty(pathTimeout));
            jTextField2.setText(res.getPolicyProperty(pathRetry));

            if (res.getPolicyProperty(pathForce).equals("kill")) {
                isForce = true;
            } else {
                isForce = false;
            }
        } else {
            jTextField1.setText(res.getProperty(pathTimeout));
            jTextField2.setText(res.getProperty(pathRetry));

            if (res.getProperty(pathForce).equals("kill")) {
                isForce = true;
            } else {
                isForce = false;
            }
        }

        // setSelected in code runs no action listener, so isForce above is set directly and Apply
        // is left untouched here.
        if (isForce) {
            jRadioButtonForcOpeKil.setSelected(true);
        }else {
            jRadioButtonForcOpeNon.setSelected(true);
        }

        // Baseline for the caret handlers, the Initialize button and dataReload.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        isForceBK = isForce;
    }

    /* ClptreckPlugIF method */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // Only the first open with a non-null button stores the handles and loads data; later
        // opens keep the user's edits.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resourceName = name;
            resourceType = type;
            init();
        }
    }

    public boolean applyBeforeCB() {
        // Neither focus handler reads its event, so null is passed. This refills an empty timeout
        // or retry, or a timeout below 1, from the configuration before validating.
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);

        // Each check stops the apply at the first failure, so retry is not checked when timeout
        // fails; checkNumeric receives the host, owner dialog and tab title.
        if (!CalnotiaUtil.checkNumeric(clpHead,clpHead.getOwnerDialog(this),clpHead.getTabTitle(false, this),jTextField1)) {
            return false;
        }

        if (!CalnotiaUtil.checkNumeric(clpHead,clpHead.getOwnerDialog(this),clpHead.getTabTitle(false, this),jTextField2)) {
            return false;
        }

        return true;
    }

    public void applyCB() {
        // In wizard mode nothing is written on apply.
        if (!wizard) {
            setCfgData(resourceName, resourceType);
        }
    }

    public boolean closeCB() {
        return true;
    }

    /**
     * unbind情報をクラスターデータに設定
     * @param name String
     * @param type String
     */
    public void setCfgData(String name, String type) {
        // Writes to the resource given by the arguments, which applyCB passes as the names stored
        // by openCB.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);

        res.setProperty(pathTimeout, jTextField1.getText());
        res.setProperty(pathRetry, jTextField2.getText());

        // The radio choice is stored as kill or none; init treats only kill as forced.
        if (isForce) {
            res.setProperty(pathForce, "kill");
         } else {
             res.setProperty(pathForce, "none");
        }

        // The saved values become the baseline, so typing them again later no longer enables
        // Apply.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        isForceBK = isForce;
    }

    /**
     * jRadioButtonForcOpeKil_actionPerformed.
     *
     * @param e ActionEvent
     */
    void jRadioButtonForcOpeKil_actionPerformed(ActionEvent e) {
        // Clicking the button that is already chosen changes nothing and leaves Apply as it is.
        if (isForce) {
            return;
        }
        isForce = true;
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jRadioButtonForcOpeNon_actionPerformed.
     *
     * @param e ActionEvent
     */
    void jRadioButtonForcOpeNon_actionPerformed(ActionEvent e) {
        if (!isForce) {
            return;
        }
        isForce = false;
        if (!wizard) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jTextField1_focusLost.
     *
     * @param e FocusEvent
     */
    void jTextField1_focusLost(FocusEvent e) {
        // Length is tested first, so parseInt never sees an empty string. For example, "0" gives 0
        // < 1 and is replaced by the stored timeout, while "5" is kept.
        if (jTextField1.getText().length() == 0 || Integer.parseInt(jTextField1.getText())<1) {

            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);

            if (wizard) {
                jTextField1.setText(res.getPolicyProperty(pathTimeout));
            } else {
                jTextField1.setText(res.getProperty(pathTimeout));
            }
        }
    }

    /**
     * jTextField2_focusLost.
     *
     * @param e FocusEvent
     */
    void jTextField2_focusLost(FocusEvent e) {
        // Retry is refilled only when empty, so a retry of 0 is kept, unlike a timeout of 0.
        if (jTextField2.getText().length() == 0) {

            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
            if (wizard) {
                jTextField2.setText(res.getPolicyProperty(pathRetry));
            } else {
                jTextField2.setText(res.getProperty(pathRetry));
            }
        }
    }

    /**
     * jTextField1_caretUpdate.
     *
     * @param e CaretEvent
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        // Text set by code while the field lacks focus is ignored here. This covers init and
        // dataReload, which leave Apply alone, and the Initialize button, which decides Apply
        // itself.
        if (!jTextField1.isFocusOwner()) {
            return;
        }
        if (wizard) {
            return;
        }
        // Example: with a baseline of "30", typing "3" enables Apply. Typing back to "30" does not
        // disable it, since this handler only ever enables.
        if (!jTextField1.getText().equals(textFieldBK1)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jTextField2_caretUpdate.
     *
     * @param e CaretEvent
     */
    void jTextField2_caretUpdate(CaretEvent e) {
        if (!jTextField2.isFocusOwner()) {
            return;
        }
        if (wizard) {
            return;
        }
        if (!jTextField2.getText().equals(textFieldBK2)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * jButtonInit_actionPerformed.
     *
     * @param e ActionEvent
     */
    void jButtonInit_actionPerformed(ActionEvent e) {

        // Keeps the force choice from before the reset, because isForce is overwritten below.
        boolean bfc = isForce;

        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);

        // Always loads policy values, also outside wizard mode, and then sets isForce by hand
        // because setSelected fires no action event.
        jTextField1.setText(res.getPolicyProperty(pathTimeout));
        jTextField2.setText(res.getPolicyProperty(pathRetry));

        if (res.getPolicyProperty(pathForce).equals("kill")) {
            isForce = true;
            jRadioButtonForcOpeKil.setSelected(true);
        } else {
            isForce = false;
            jRadioButtonForcOpeNon.setSelected(true);
        }

        if (wizard) {
            return;
        }

        // The fields are compared with their backups, while the force choice is compared with bfc,
        // the choice just before this click. Apply is enabled if any of the three differs.
        if (textFieldBK1.equals(jTextField1.getText()) && textFieldBK2.equals(jTextField2.getText()) && bfc == isForce) {
            return;
        } else {
            applyBtn.setEnabled(true);
        }

    }

    /**
     * data cancell.
     */
    public void dataReload() {
        // isForce is restored along with the radio button because setSelected does not run the
        // radio handlers.
        isForce = isForceBK;
        if (isForceBK) {
            jRadioButtonForcOpeKil.setSelected(true);
        }else {
            jRadioButtonForcOpeNon.setSelected(true);
        }
        // While a field lacks focus, its caret handler ignores this change, so Apply is not
        // enabled.
        jTextField1.setText(textFieldBK1);
        jTextField2.setText(textFieldBK2);
    }

    /**
     * data reset
     */
    public void dataReset() {
        // Accepts the current edits as the new baseline without writing any configuration.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        isForceBK = isForce;
    }

}
