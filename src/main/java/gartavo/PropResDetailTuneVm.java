package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Properties - detail - Virtual machine.
 */
public class PropResDetailTuneVm extends JDialog {

    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private JButton jButtonApply = new JButton();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JPanel jPanel9 = new JPanel();
    private JButton jButtonInitialize = new JButton();
    private FlowLayout flowLayout2 = new FlowLayout();
    private Border border2;

    /**
     * Instance variable of the parent window.
     */
    private CalnotiaHead clpHead = null;

    /**
     * The instance variable comes out using this window because of the resource
     * name.
     */
    private String resName = null;

    /**
     * The instance variable comes out using this window because of the resource
     * type.
     */
    private String resType = null;

    /**
     * Wizard's flag
     */
    private boolean wizard = false;
    
    /**
     * OK button is pressed flag.
     */
    private boolean selectOK = false;

    /** JTextField Back Up * Request Timeout */
    private String textFieldBK1;

    /** JTextField Back Up * Virtual Machine Start Waiting Time */
    private String textFieldBK2;

    /** JTextField Back Up * Virtual Machine Stop Waiting Time */
    private String textFieldBK3;

    /**
     * Policy node's path
     */
    private String pathP = "parameters/";
    /**
     * These three paths are both read and written for the fields. The activate and deactivate
     * paths are derived values and are only ever written.
     */
    private String pathReqTo = pathP + "reqtimeout";
    private String pathStartTo = pathP + "starttimeout";
    private String pathStopTo = pathP + "stoptimeout";

    /**
     * Activate path node
     */
    private String pathActivS = "act/";

    /**
     * Activate Time Out
     */
    private String pathActivTo = pathActivS + "timeout";

    /**
     * Deactivate path node
     */
    private String pathDeactS = "deact/";

    /**
     * Deactivate Time Out
     */
    private String pathDeactTo = pathDeactS + "timeout";

    private JPanel jPanel7 = new JPanel();
    private JLabel jLabelReqTo = new JLabel();
    private JPanel jPanel10 = new JPanel();
    /** TextField of * Request Timeout */
    private JTextField jTextField1 = new JTextField();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JLabel jLabelReqToSec = new JLabel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JLabel jLabelStopTo = new JLabel();
    private JLabel jLabelStartTo = new JLabel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel11 = new JPanel();
    /** TextField of * Virtual Machine Start Waiting Time */
    private JTextField jTextField2 = new JTextField();
    /** TextField of * Virtual Machine Stop Waiting Time */
    private JTextField jTextField3 = new JTextField();
    private JLabel jLabelStartToSec = new JLabel();
    private JLabel jLabelStopToSec = new JLabel();

    /**
     * Constructor
     */
    public PropResDetailTuneVm(Dialog parent, CalnotiaHead calnotiaHead, String name, String type, boolean wiz)
        throws HeadlessException {
        super(parent);

        clpHead = calnotiaHead;

        resName = name;
        resType = type;
        wizard = wiz;

        // Any exception from building or loading is only printed, so the dialog may still be shown
        // only partly set up.
        try {
            jbInit();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets OK button is pressed flg.
     */
    public boolean isOK() {
        return selectOK;
    }

    /**
     * Component initialization.
     * @throws Exception Exception
     */
    private void jbInit() throws Exception {

        border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
        border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);

        // Basic class setting. 
        getContentPane().setLayout(borderLayout1);

        // ===========================================================
        // button panel. 
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        // An alignment value of 2 is FlowLayout.RIGHT, so the buttons are right-aligned.
        flowLayout1.setAlignment(2);

        // ===========================================================
        // tab panel. 
        jTabbedPane1.setBorder(border1);
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonApply_actionPerformed(e);
            }
        });

        // ===========================================================
        // TAB Strings: Parameter
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Six rows but only four panels are added, so the rows keep the sizes set for six and
        // leave space below.
        gridLayout1.setRows(6);
        jPanel4.setLayout(borderLayout3);
        jButtonInitialize.setText("Initialize(I)");
        jButtonInitialize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInitialize_actionPerformed(e);
            }
        });
        jPanel9.setLayout(flowLayout2);
        flowLayout2.setAlignment(2);
        jPanel4.setBorder(border2);
        setModal(true);
        setResizable(false);
        setTitle("Virtual Machine resource turnig properties");

        // *REQUEST TIMEOUT
        jPanel7.setBorder(border2);
        jPanel7.setLayout(borderLayout6);
        jLabelReqTo.setLabelFor(jTextField1);
        jLabelReqTo.setText("Request Timeout");
        jLabelReqToSec.setText("sec");
        jTextField1.setPreferredSize(new Dimension(40, 21));
        jTextField1.setText("");
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jTextField1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });

        // Virtual Machine Start Waiting Time
        // Virtual Machine Stop Waiting Time
        jPanel5.setLayout(borderLayout4);
        jPanel6.setLayout(borderLayout5);
        jPanel5.setBorder(border2);
        jPanel6.setBorder(border2);
        jLabelStopTo.setLabelFor(jTextField3);
        jLabelStopTo.setText("Virtual Machine Stop Waiting Time");
        jLabelStartTo.setLabelFor(jTextField2);
        jLabelStartTo.setText("Virtual Machine Start Waiting Time");
        jLabelStartToSec.setText("sec");
        jLabelStopToSec.setText("sec");

        jTextField2.setPreferredSize(new Dimension(40, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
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

        jTextField3.setPreferredSize(new Dimension(40, 21));
        jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField3.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        jTextField3.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });

        // ===========================================================
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // TAB: Parameter
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel4, null);
        jPanel3.add(jPanel7, null);
        jPanel3.add(jPanel5);
        jPanel3.add(jPanel6);

        // Virtual Machine Stop Waiting Time
        jPanel6.add(jLabelStopTo, BorderLayout.WEST);
        jPanel6.add(jPanel11, BorderLayout.EAST);
        jPanel11.add(jTextField3);
        jPanel11.add(jLabelStopToSec);

        // *Request Timeout
        jPanel7.add(jLabelReqTo, BorderLayout.WEST);
        jPanel7.add(jPanel10, BorderLayout.EAST);
        jPanel10.add(jTextField1, null);
        jPanel10.add(jLabelReqToSec, null);
        jPanel2.add(jPanel9, BorderLayout.SOUTH);
        jPanel9.add(jButtonInitialize, null);

        // ===========================================================
        // add panel. 
        jTabbedPane1.add(jPanel2, "Parameter");

        // Virtual Machine Start Waiting Time
        jPanel5.add(jLabelStartTo, BorderLayout.WEST);
        jPanel5.add(jPanel8, BorderLayout.EAST);
        jPanel8.add(jTextField2);
        jPanel8.add(jLabelStartToSec);
    }

    /**
     * The initialization of the post of the component.
     */
    private void init() {

        // I18N.
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
        CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
        CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
        CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
        CalnotiaI18N.setBundle(jLabelReqTo, rb, this.getClass().toString(), "jLabelReqTo");
        CalnotiaI18N.setBundle(jLabelReqToSec, rb, this.getClass().toString(), "jLabelReqToSec");
        CalnotiaI18N.setBundle(jLabelStartTo, rb, this.getClass().toString(), "jLabelStartTo");
        CalnotiaI18N.setBundle(jLabelStartToSec, rb, this.getClass().toString(), "jLabelStartToSec");
        CalnotiaI18N.setBundle(jLabelStopTo, rb, this.getClass().toString(), "jLabelStopTo");
        CalnotiaI18N.setBundle(jLabelStopToSec, rb, this.getClass().toString(), "jLabelStopToSec");

        // Document correspondence TextFields.
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));

        // Default button.
        getRootPane().setDefaultButton(jButtonOk);

        // Listener. 
        clpHead.addEscapeKeyListener((JPanel) getContentPane(), new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    escapeKey_actionPerformed(e);
                }
            }
        });

        // The CFG class of the resource is instantiated.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        // *REQUEST TIMEOUT
        if (wizard) {
            jTextField1.setText(res.getPolicyProperty(pathReqTo));
            jTextField2.setText(res.getPolicyProperty(pathStartTo));
            jTextField3.setText(res.getPolicyProperty(pathStopTo));
        } else {
            jTextField1.setText(res.getProperty(pathReqTo));
            jTextField2.setText(res.getProperty(pathStartTo));
            jTextField3.setText(res.getProperty(pathStopTo));
        }

        // BK.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();

        // Focus. 
        jTextField1.requestFocusInWindow();
    }

    /**
     * Handles the activation and the closing of this window.
     * @param e e
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {

        // Wizard (Add mode)
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED && wizard) {
            // Default button.
            getRootPane().setDefaultButton(jButtonOk);
        }

        // The press of the cross.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Closing the window discards unsaved edits by restoring the backups. This matches
            // Cancel and Escape.
            dataReload();
            // In wizard mode the escape listeners stay registered. Apart from this class's own
            // close paths, they are removed only in setTuningData.
            if (!wizard) {
                preDispose();
            }
            dispose();
        }
        super.processWindowEvent(e);
    }

    /**
     * Pre event of cancel or close.
     */
    private void preDispose() {
        
        // Listener (Temporary list) is discarded.
        clpHead.removeAllListener((JPanel) this.getContentPane());
    }

    /**
     * Handle the pressing of the OK button.
     * @param e e
     */
    void jButtonOk_actionPerformed(ActionEvent e) {

        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();

        // Input check.
        if (!checkNumeric()) {
            // Returning early leaves the dialog open with the invalid field for correction. The
            // wait cursor must still be stopped here.
            winCur.interrupt();
            return;
        }

        // The backups are updated before writing, so a later Cancel or close restores these
        // accepted values instead of the older ones.
        dataReset();
        selectOK = true;

        // Setting the cluster in an actual object.
        if (!wizard) {
            setTuningData(resName, resType);
        }

        winCur.interrupt();
        winCur = null;

        if (!wizard) {
            preDispose();
        }
        dispose();
    }

    /**
     * The pressing of the Cancel button is handled.
     * @param e e
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        dataReload();
        if (!wizard) {
            preDispose();
        }
        dispose();
    }

    /**
     * Handle the pressing of ApplyBtn buttons.
     * @param e e
     */
    void jButtonApply_actionPerformed(ActionEvent e) {

        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();

        // Input check.
        if (!checkNumeric()) {
            winCur.interrupt();
            return;
        }

        dataReset();

        // Setting the cluster in an actual object.
        setTuningData(resName, resType);

        // ApplyBtn button is set invalidly.
        jButtonApply.setEnabled(false);

        winCur.interrupt();
        winCur = null;
    }

    /**
     * KeyListener when pressing escape key.
     * @param e e
     */
    void escapeKey_actionPerformed(KeyEvent e) {
        dataReload();
        if (!wizard) {
            preDispose();
        }
        dispose();
    }

    /**
     * handle the pressing of the Initialize button
     * @param e e
     */
    void jButtonInitialize_actionPerformed(ActionEvent e) {

        // The CFG class of the resource is instantiated.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        // *REQUEST TIMEOUT
        jTextField1.setText(res.getPolicyProperty(pathReqTo));
        jTextField2.setText(res.getPolicyProperty(pathStartTo));
        jTextField3.setText(res.getPolicyProperty(pathStopTo));

        // In wizard mode Apply is never enabled, because settings are written only by the caller
        // after OK.
        if (wizard) {
            return;
        }

        // Nothing changed.
        if (textFieldBK1.equals(jTextField1.getText())
            && textFieldBK2.equals(jTextField2.getText())
            && textFieldBK3.equals(jTextField3.getText())) {
            return;
        }

        // ApplyBtn button is set enable.
        jButtonApply.setEnabled(true);
    }

    /**
     * Tuning data setting.
     * @param name The name of resource
     * @param type The type of resource
     */
    public void setTuningData(String name, String type) {

        // The CFG class of the resource is instantiated.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);

        // *REQUEST TIMEOUT
        res.setProperty(pathReqTo, jTextField1.getText());
        res.setProperty(pathStartTo, jTextField2.getText());
        res.setProperty(pathStopTo, jTextField3.getText());

        // calc. Activate Time Out, Deactivate Time Out
        int iReqTo = Integer.parseInt(jTextField1.getText());
        int iStartTo = Integer.parseInt(jTextField2.getText());
        int iStopTo = Integer.parseInt(jTextField3.getText());

        // Worked example: a request timeout of 30 and a start waiting time of 60 give an activate
        // timeout of 30 + 60 + 180 = 270. The deactivate timeout below uses the stop waiting time
        // the same way. Both are stored as derived values, so they must be recomputed here
        // whenever any of the three fields is written.
        int actTo = iReqTo + iStartTo + 180;
        int deactTo = iReqTo + iStopTo + 180;

        res.setProperty(pathActivTo, Integer.toString(actTo));
        res.setProperty(pathDeactTo, Integer.toString(deactTo));

        // In wizard mode, listener removal happens here instead of in the close paths, which skip
        // preDispose when wizard is set.
        if (wizard) {
            preDispose();
        }

        // BK.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
    }

    /**
     * Check Numeric TextFields.
     * @return Check OK or NG
     */
    boolean checkNumeric() {

        // *REQUEST TIMEOUT
        if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead
            .getTabTitle(false, jPanel2), jTextField1)) {
            return false;
        }

        // Virtual Machine Start Waiting Time
        if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead
            .getTabTitle(false, jPanel2), jTextField2)) {
            return false;
        }

        // Virtual Machine Stop Waiting Time
        if (!CalnotiaUtil.checkNumeric(clpHead, this, clpHead
            .getTabTitle(false, jPanel2), jTextField3)) {
            return false;
        }

        return true;
    }

    /**
     * Restores the TextFields from the backup.
     */
    public void dataReload() {

        // BK.
        jTextField1.setText(textFieldBK1);
        jTextField2.setText(textFieldBK2);
        jTextField3.setText(textFieldBK3);
    }

    /**
     * Stores the TextFields' values as the backup.
     */
    public void dataReset() {

        // BK.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
        textFieldBK3 = jTextField3.getText();
    }

    /**
     * handle the focus out *REQUEST TIMEOUT
     * @param e e
     */
    void jTextField1_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField1, pathReqTo);
    }

    /**
     * handle the focus out Virtual Machine Start Waiting Time
     * @param e e
     */
    void jTextField2_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField2, pathStartTo);
    }

    /**
     * handle the focus out Virtual Machine Stop Waiting Time
     * @param e e
     */
    void jTextField3_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextField3, pathStopTo);
    }

    /**
     * TextFields focus Lost.
     * @param tf         TextField
     * @param dataPath   Data path
     */
    void jTextFields_focusLost(JTextField tf, String dataPath) {

        // Blank Cut
        tf.setText(tf.getText().trim());

        // If empty or less than 1, the stored value is set.
        if (tf.getText().length() == 0 || Integer.parseInt(tf.getText()) < 1) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
            if (wizard) {
                tf.setText(res.getPolicyProperty(dataPath));
            } else {
                tf.setText(res.getProperty(dataPath));
            }
        }
    }

    /**
     * CaretListener *REQUEST TIMEOUT
     * @param e e
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        // The backup is read at event time, not captured at registration. The caret check
        // therefore always compares against the latest saved value.
        jTextFields_caretUpdate(jTextField1, textFieldBK1);
    }

    /**
     * CaretListener Virtual Machine Start Waiting Time
     * @param e e
     */
    void jTextField2_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField2, textFieldBK2);
    }

    /**
     * CaretListener Virtual Machine Stop Waiting Time
     * @param e e
     */
    void jTextField3_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextField3, textFieldBK3);
    }

    /**
     * CaretListener
     * @param tf         TextField
     * @param tfBK       TextField's BackUp
     */
    void jTextFields_caretUpdate(JTextField tf, String tfBK) {

        // Only edits by the user enable the ApplyBtn button.
        if (!tf.isFocusOwner()) {
            return;
        }

        // Wizard (Add mode)
        if (wizard) {
            return;
        }

        // Apply is only ever enabled here. It is disabled again only after a successful Apply, so
        // editing a field back to its saved value leaves Apply enabled.
        if (!tf.getText().equals(tfBK)) {
            jButtonApply.setEnabled(true);
        }
    }
}
