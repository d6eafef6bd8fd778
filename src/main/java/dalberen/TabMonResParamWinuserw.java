/*
 * Shows and edits the extended parameters of a monitor resource: the monitoring method, the action
 * on failure detection, and the temporary-thread and heartbeat flags. All of them are stored
 * through CalnotiaCfgMonRes under the "parameters/" prefix. The wizard constructor builds the
 * widget tree in jbInit. The first openCB call stores the apply button and head and runs init,
 * which fills the combo boxes and checkboxes from policy defaults in wizard mode or from saved
 * values otherwise. The isFirst flag mutes the listeners until that load is done; after it, edits
 * enable the apply button outside the wizard. applyBeforeCB checks the size field, applyCB writes
 * the values back, and the static helpers setRelation and convert1101 write configuration without
 * any panel.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The CalnotiaPlugIF callbacks openCB, applyBeforeCB, applyCB and closeCB make up the tab's
 * plug-in side. openCB must run first, because it sets clpHead and applyBtn, which the others and
 * the listeners dereference.
 */
public class TabMonResParamWinuserw extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();
    private BorderLayout borderLayout9 = new BorderLayout();
    private BorderLayout borderLayout10 = new BorderLayout();
    private BorderLayout borderLayout11 = new BorderLayout();
    private GridLayout gridLayout6 = new GridLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JPanel jPanel41 = new JPanel();
    private JPanel jPanel42 = new JPanel();
    private JPanel jPanel421 = new JPanel();
    private JPanel jPanel422 = new JPanel();
    private JLabel jLabelType = new JLabel();
    private JLabel jLabelSize = new JLabel();
    private JLabel jLabelByte = new JLabel();
    private JComboBox jComboBoxMethod = new JComboBox();
    private JCheckBox jCheckOpen = new JCheckBox();
    private JCheckBox jCheckWrite = new JCheckBox();
    private JCheckBox jCheckMkThread = new JCheckBox();
    private JCheckBox jCheckUseHb = new JCheckBox();
    private JTextField jTextField1 = new JTextField();
    private JButton applyBtn = null;
    private TitledBorder titledBorder1;
    private JPanel jPanel10 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel11 = new JPanel();
    private BorderLayout borderLayout12 = new BorderLayout();
    private JLabel jLabelOperation = new JLabel();
    private JComboBox jComboBoxAction = new JComboBox();

    /**
     * Selects where values are read from: getPolicyProperty (defaults) when true, getProperty
     * (saved values) when false. It also decides whether listener events enable the apply button.
     */
    private boolean wizard = true;
    private CalnotiaHead clpHead = null;

    private boolean use = false;

    private String resName = null;
    private String resType = null;

    /**
     * Prefix shared by every key this tab reads or writes; convert1101 moves older unprefixed keys
     * under it.
     */
    private final String pathP = "parameters/";

    private final String pathMethod = pathP + "method";
    private final String pathMethodlist = pathP + "methodlist";
    private final String pathActMethodlist = pathP + "actmethodlist";
    /**
     * Holds the failure action. applyCB writes the integer value of the selected ListItem here as
     * a string.
     */
    private final String pathAction = pathP + "stallaction";

    private String pathOpen = pathP + "repopen";
    private String pathWrite = pathP + "repwrite";
    private final String pathMkThread = pathP + "mkthread";
    private final String pathUseHb = pathP + "usehb";
    private String pathWriteSize = pathP + "writesize";

    /**
     * Stays true until the first openCB has finished init, so item events fired while init fills
     * the widgets return early and do not enable the apply button.
     */
    private boolean isFirst = true;
    /**
     * Baseline text of the size field, set by init and by applyCB. In edit mode the caret listener
     * compares the field against it to detect a change.
     */
    private String textFieldBK1 = null;
    private String strAction = null;
    /**
     * While this is null, initOperation falls back to the single entry "RESET".
     */
    private String operationList = null;
    /**
     * Parent component passed to CalnotiaUtil.checkNumeric in applyBeforeCB; init sets it to the
     * panel itself in the wizard and to the owner dialog otherwise.
     */
    private Component parent;

    /**
     * Builds the widgets only; configuration values are loaded later by init through openCB. An
     * exception from jbInit is printed and swallowed, which can leave the panel partly built.
     */
    public TabMonResParamWinuserw(boolean wiz) {
        wizard = wiz;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds no widgets and leaves wizard at true; it only records the head and resource identity
     * that getTarget needs.
     */
    public TabMonResParamWinuserw (CalnotiaHead head, String name, String type) {
        clpHead = head;
        resName = name;
        resType = type;
    }

    /**
     * Reads the saved method rather than the policy default. It returns a one-element array
     * holding that method, or null when no method is stored.
     */
    public String[] getTarget() {
        CalnotiaCfgMonRes res = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

        String[] ret = {
            null
        };

        String tmp = res.getProperty(pathMethod);
        if (tmp == null) {
            return null;
        }

        ret[0] = tmp;

        return ret;
    }

    /**
     * Creates the component tree and wires each listener to its handler. The open and write
     * checkboxes start disabled and the size field starts empty; init and setCheckBox later set
     * their real state.
     */
    private void jbInit() throws Exception {

        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        border2 = BorderFactory.createEmptyBorder(0, 7, 0, 10);
        border3 = BorderFactory.createEmptyBorder(5, 120, 5, 10);
        // This English title is a placeholder that init replaces from the resource bundle.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Extended monitor settings");

        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout9);
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout5);
        jPanel4.setLayout(borderLayout4);

        jPanel2.setBorder(border1);
        jPanel2.setPreferredSize(new Dimension(148, 23));
        jCheckOpen.setPreferredSize(new Dimension(209, 17));
        jCheckOpen.setEnabled(false);
        jCheckOpen.setText("Open-close temporary file.");
        jCheckOpen.setVerticalAlignment(SwingConstants.BOTTOM);
        jCheckOpen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckOpen_itemStateChanged(e);
            }
        });
        jCheckOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckOpen_actionPerformed(e);
            }
        });
        jCheckMkThread.setPreferredSize(new Dimension(95, 17));
        jCheckMkThread.setText("Create temporary thread.");
        jCheckMkThread.setVerticalAlignment(SwingConstants.TOP);
        jCheckMkThread.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckThread_itemStateChanged(e);
            }
        });
        jPanel5.setBorder(border2);
        jPanel5.setDebugGraphicsOptions(0);
        jPanel5.setPreferredSize(new Dimension(142, 23));
        jPanel5.setLayout(borderLayout8);
        jPanel6.setBorder(border1);
        jPanel6.setDebugGraphicsOptions(0);
        jPanel6.setPreferredSize(new Dimension(156, 31));
        jPanel6.setLayout(borderLayout6);
        jPanel42.setLayout(borderLayout7);
        jLabelSize.setPreferredSize(new Dimension(60, 17));
        jLabelSize.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSize.setHorizontalTextPosition(SwingConstants.TRAILING);
        jLabelSize.setLabelFor(jTextField1);
        jLabelSize.setText("Size");
        jLabelSize.setVerticalAlignment(SwingConstants.TOP);
        jLabelByte.setPreferredSize(new Dimension(50, 17));
        jLabelByte.setText("Byte");
        jLabelByte.setVerticalAlignment(SwingConstants.TOP);
        jCheckWrite.setPreferredSize(new Dimension(140, 21));
        jCheckWrite.setHorizontalTextPosition(SwingConstants.TRAILING);
        jCheckWrite.setText("with writing");
        jCheckWrite.setVerticalAlignment(SwingConstants.CENTER);
        jCheckWrite.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckWrite_itemStateChanged(e);
            }
        });
        jCheckWrite.setEnabled(false);
        jTextField1.setPreferredSize(new Dimension(60, 21));
        jTextField1.setText("");
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jPanel41.setPreferredSize(new Dimension(30, 17));
        jLabelType.setPreferredSize(new Dimension(110, 17));
        jLabelType.setLabelFor(jComboBoxMethod);
        jLabelType.setText("Method");
        jComboBoxMethod.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBoxMethod_itemStateChanged(e);
            }
        });
        jPanel422.setBorder(null);
        jPanel3.setBorder(border2);
        jPanel3.setPreferredSize(new Dimension(256, 23));
        jPanel421.setAlignmentX((float) 0.0);
        jPanel7.setBorder(border1);
        jPanel7.setLayout(borderLayout10);
        jCheckUseHb.setText("Use heartbeat interval and timeout.");
        jCheckUseHb.setVerticalAlignment(SwingConstants.CENTER);
        jCheckUseHb.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckUseHb_itemStateChanged(e);
            }
        });
        jPanel9.setBorder(titledBorder1);
        jPanel9.setPreferredSize(new Dimension(160, 55));
        jPanel9.setLayout(gridLayout6);
        jPanel4.setPreferredSize(new Dimension(400, 31));
        jPanel1.setPreferredSize(new Dimension(156, 100));
        gridLayout6.setRows(1);
        jPanel8.setLayout(borderLayout11);
        jPanel10.setLayout(gridLayout1);
        gridLayout1.setRows(2);
        jPanel11.setLayout(borderLayout12);
        jLabelOperation.setPreferredSize(new Dimension(200, 17));
        jLabelOperation.setLabelFor(jComboBoxAction);
        jLabelOperation.setText("Operation at Failure Detection");
        jPanel11.setBorder(border3);
        jPanel11.setPreferredSize(new Dimension(154, 31));

        jComboBoxAction.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBox2_itemStateChanged(e);
            }
        });
        jPanel421.add(jCheckWrite, null);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel1.add(jPanel7, BorderLayout.NORTH);

        // jPanel10 uses a two-row GridLayout, which ignores the SOUTH constraint. Rows fill in add
        // order: the method row first, then the failure-action row.
        jPanel10.add(jPanel6, BorderLayout.SOUTH);
        jPanel10.add(jPanel11, null);
        jPanel8.add(jPanel9, BorderLayout.NORTH);
        jPanel6.add(jLabelType, BorderLayout.WEST);
        jPanel6.add(jComboBoxMethod, BorderLayout.CENTER);
        jPanel9.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jCheckMkThread, BorderLayout.CENTER);
        jPanel2.add(jPanel10, BorderLayout.NORTH);
        jPanel2.add(jPanel8, BorderLayout.CENTER);
        jPanel7.add(jCheckUseHb, BorderLayout.NORTH);
        jPanel3.add(jCheckOpen, BorderLayout.CENTER);

        jPanel4.add(jPanel41, BorderLayout.WEST);
        jPanel4.add(jPanel42, BorderLayout.CENTER);
        jPanel42.add(jPanel421, BorderLayout.WEST);
        jPanel4.add(jPanel422, BorderLayout.EAST);
        jPanel422.add(jLabelSize, null);
        jPanel422.add(jTextField1, null);
        jPanel422.add(jLabelByte, null);
        jPanel11.add(jLabelOperation, BorderLayout.WEST);
        jPanel11.add(jComboBoxAction, BorderLayout.CENTER);

    }

    // i18n
    private void init() {

        ResourceBundle rb = clpHead.getI18N();

        CalnotiaI18N.setBundle(jCheckOpen,       rb, this.getClass().toString(), "jCheckOpen");
        CalnotiaI18N.setBundle(jCheckMkThread,   rb, this.getClass().toString(), "jCheckMkThread");
        CalnotiaI18N.setBundle(jCheckWrite,      rb, this.getClass().toString(), "jCheckWrite");
        CalnotiaI18N.setBundle(jCheckUseHb,      rb, this.getClass().toString(), "jCheckUseHb");
        CalnotiaI18N.setBundle(jLabelType,       rb, this.getClass().toString(), "jLabelType");

        CalnotiaI18N.setBundle(jLabelOperation, rb, this.getClass().toString(), "jLabelOperation");


        CalnotiaI18N.setBundle(jLabelSize,       rb, this.getClass().toString(), "jLabelSize");
        CalnotiaI18N.setBundle(jLabelByte,       rb, this.getClass().toString(), "jLabelByte");


        CalnotiaI18N.setBundle(titledBorder1,    rb, this.getClass().toString(), "titledBorder1");

        // The document is installed before setText further down, so the loaded size text is
        // already held by this document.
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 7));

       CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String strMethod = null;
        boolean bOpen = false;
        boolean bWrite = false;
        boolean bThread = false;
        boolean bUseHb = false;
        String strSize = null;


        String pathActionList = pathP + "stallactionlist";
        
        String pathList = pathActionList + "/" + "list";
        String pathListNum = pathActionList + "/" + "listnum";
        // The action list is stored as a count plus numbered entries. For listnum "2" it reads
        // parameters/stallactionlist/list0/name and list0/value, then list1/name and list1/value.
        // A missing entry throws NullPointerException at trim, and a non-integer value throws
        // NumberFormatException.
        String sListNum = mon.getPolicyProperty(pathListNum);
        String pathName = "/name";
        String pathValue = "/value";
        int listNum = 0;
        if (sListNum != null && sListNum.length() > 0) {
            listNum = Integer.parseInt(sListNum);
            for (int i = 0; i < listNum; i++) {
                String name = mon.getPolicyProperty(pathList + i + pathName).trim();
                int value = Integer.parseInt(mon.getPolicyProperty(pathList + i + pathValue).trim());
                jComboBoxAction.addItem(new ListItem(name, value));
            }
        } else {
            // A missing or empty count leaves the action combo empty, and the failure is only
            // logged.
            clpHead.LOG(1, "Cannot get the policy(DB LEVEL).");
        }
        
        
        // The wizard starts a new resource from policy defaults; edit mode shows what is saved for
        // this resource.
        if (wizard) {
            // preferences-db level
            strMethod = mon.getPolicyProperty(pathMethod);
            strAction = mon.getPolicyProperty(pathAction);
        } else {
            strMethod = mon.getProperty(pathMethod);
            strAction = mon.getProperty(pathAction);
        }


        // The list of offered methods always comes from the policy, even in edit mode. If it is
        // missing, the list falls back to the single method "keepalive".
        String methodList = mon.getPolicyProperty(pathMethodlist);
        if (methodList == null) {
            methodList = "keepalive";
            clpHead.LOG(1, "getting method list failed. set keepalive.");
        }
        StringTokenizer st = new StringTokenizer(methodList, ",");
        int methodNum = st.countTokens();

        // Tokens are trimmed, so "keepalive, softdog" yields "keepalive" and "softdog". A method
        // is offered only if it is not a registered userw type, or, in edit mode, if it is the
        // resource's current method. The ipmi entry is also dropped unless the head reports a
        // Linux professional edition.
        for (int iSt = 0; iSt < methodNum; iSt++) {
            String method = st.nextToken().trim();
            // registered types are only listed when they are the current method of this monitor
            if (!CalnotiaCfgMonRes.isExistUserwType(clpHead.getCfgCluster(), method)
                    || (!wizard && method.equals(strMethod))) {
                if (clpHead.isLinuxProfessional() || !("ipmi(High-End Server Option)".equalsIgnoreCase(method))) {
                    jComboBoxMethod.addItem(method);
                }
            }

        }
        // If strMethod is not one of the added items, the combo keeps its current selection.
        jComboBoxMethod.setSelectedItem(strMethod);

        // The stored action is used as a combo index here. An index beyond the loaded action
        // entries makes setSelectedIndex throw IllegalArgumentException.
        if (strAction != null) {
            jComboBoxAction.setSelectedIndex(Integer.parseInt(strAction));
        }

        // Both flags must exist in the chosen source, because equals is called on the returned
        // value and null throws NullPointerException. Only the exact string "1" counts as checked.
        if (wizard) {
            bThread = mon.getPolicyProperty(pathMkThread).equals("1") ? true : false;
            bUseHb  = mon.getPolicyProperty(pathUseHb).equals("1") ? true : false;
        } else {
            bThread = mon.getProperty(pathMkThread).equals("1") ? true : false;
            bUseHb  = mon.getProperty(pathUseHb    ).equals("1") ? true : false;
        }



        // The write option depends on open-close, so with bOpen false both are left unchecked, and
        // setCheckBox then disables the write and size controls.
        if (bOpen == false) {
            // with write is enabled only when open-close is enabled
            bWrite = false;
        }

        jCheckOpen.setSelected(bOpen);
        jCheckWrite.setSelected(bWrite);
        jCheckMkThread.setSelected(bThread);
        jCheckUseHb.setSelected(bUseHb);


        jTextField1.setText(strSize);

        // Records the initial text as the baseline, so the caret listener in edit mode only
        // enables apply after a real change.
        textFieldBK1 = strSize;


        // Called explicitly because the setSelected calls above run while isFirst is still true,
        // so the item listeners did not update the dependent controls.
        setCheckBox();
        
        if (wizard) {
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog(this);
        }
        
    }

    /**
     * Refills the action combo with plain strings from the comma-separated operationList, trimmed,
     * then reselects the entry equal to strAction.
     */
    private void initOperation(CalnotiaCfgMonRes mon) {
        jComboBoxAction.removeAllItems();
        if (operationList == null) {
            operationList = "RESET";
            clpHead.LOG(1, "getting operation list failed. set RESET.");
        }
        StringTokenizer sto = new StringTokenizer(operationList, ",");
        int operationNum = sto.countTokens();
        for (int iSt = 0; iSt < operationNum; iSt++) {
            String operation = sto.nextToken().trim();
            jComboBoxAction.addItem(operation);
        }
        jComboBoxAction.setSelectedItem(strAction);
    }

    /**
     * resName and resType are updated on every call, but init runs only on the first call, while
     * applyBtn is still null. Later calls therefore do not reload the widgets. isFirst is cleared
     * only after init, so events from the initial load stay muted.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {

        resName = name;
        resType = type;

        if (applyBtn == null) {

            applyBtn = btn;
            clpHead = head;

            init();

            isFirst = false;
        }

        // In the wizard, apply is enabled as soon as the tab opens, and focus goes to the
        // heartbeat checkbox.
        if (wizard) {
            applyBtn.setEnabled(true);

            // set focus

            jCheckUseHb.requestFocusInWindow();
        }
    }

    /**
     * Validates only when the size field is enabled and non-empty. It returns false when
     * CalnotiaUtil.checkNumeric rejects the field, using this tab's title and the parent set by
     * init.
     */
    public boolean applyBeforeCB() {
        if (jTextField1.isEnabled() && jTextField1.getText().trim().length() > 0 &&
           !CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField1)) {
            return false;
        }
        return true;
    }

    /**
     * Writes four properties: the method text, the selected action's integer value, and the thread
     * and heartbeat flags as "1" or "0". It needs a selected method and a selected ListItem
     * action; an empty method combo throws NullPointerException at toString.
     */
    public void applyCB( ) {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        String strOpen = jCheckOpen.isSelected() ? "1" : "0";
        String strWrite = jCheckWrite.isSelected() ? "1" : "0";
        String strThread = jCheckMkThread.isSelected() ? "1" : "0";
        String strUseHb = jCheckUseHb.isSelected() ? "1" : "0";

        mon.setProperty(pathMethod, jComboBoxMethod.getSelectedItem().toString());
        int value = ((ListItem)jComboBoxAction.getSelectedItem()).value;
        mon.setProperty(pathAction, String.valueOf(value));        
        mon.setProperty(pathMkThread, strThread);
        mon.setProperty(pathUseHb, strUseHb);

        // In edit mode, apply stays disabled until a listener sees the next change.
        if (!wizard) {
            applyBtn.setEnabled(false);
        }


        // The applied size text becomes the new baseline for the caret listener.
        textFieldBK1 = jTextField1.getText();
    }

    /**
     * Never blocks closing the tab.
     */
    public boolean closeCB() {
        return true;
    }

    /**
     * Static, so it needs no panel. For the userw monitor userResName it writes relation type
     * "cls", relation name "LocalServer" and polling timing 0.
     */
    public static void setRelation(CalnotiaCfgClus clus, String userResName) {

        String pathName  = "relation/name";
        String pathType  = "relation/type";
        String pathTiming = "polling/timing";

        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clus, userResName, "userw");

        mon.setProperty(pathType, "cls");
        mon.setProperty(pathName, "LocalServer");

        mon.setProperty(pathTiming, Integer.toString(0));
    }

    /**
     * Enables apply in edit mode alongside the open checkbox's item listener. It is muted while
     * isFirst is true.
     */
    void jCheckOpen_actionPerformed(ActionEvent e) {

        if (isFirst) {
            return;
        }

        if (wizard) {
            ;
        } else {
            applyBtn.setEnabled(true);
        }

    }
    /**
     * Applies the chain open → write → size. Open unchecked disables write and size. Open checked
     * with write unchecked enables write but not size. Both checked enable the size field and its
     * labels.
     */
    private void setCheckBox() {
        if (jCheckOpen.isSelected()) {
            jCheckWrite.setEnabled(true);
            if (jCheckWrite.isSelected()) {
                jTextField1.setEnabled(true);
                jLabelSize.setEnabled(true);
                jLabelByte.setEnabled(true);
            } else {
                jTextField1.setEnabled(false);
                jLabelSize.setEnabled(false);
                jLabelByte.setEnabled(false);
            }
        } else {
            jCheckWrite.setEnabled(false);
            jTextField1.setEnabled(false);
            jLabelSize.setEnabled(false);
            jLabelByte.setEnabled(false);
        }
    }
    /**
     * Re-applies the open/write/size chain on every toggle after the first load, then enables
     * apply in edit mode.
     */
    void jCheckOpen_itemStateChanged(ItemEvent e) {

        if (isFirst) {
            return;
        }

        setCheckBox();

        if (wizard) {
            ;
        } else {
            applyBtn.setEnabled(true);
        }

    }

    /**
     * Toggling write changes whether the size field and its labels are enabled, so the chain is
     * re-applied here.
     */
    void jCheckWrite_itemStateChanged(ItemEvent e) {

        if (isFirst) {
            return;
        }

        setCheckBox();

        if (wizard) {
            ;
        } else {
            applyBtn.setEnabled(true);
        }

    }

    void jCheckThread_itemStateChanged(ItemEvent e) {

        if (isFirst) {
            return;
        }

        if (wizard) {
            ;
        } else {
            applyBtn.setEnabled(true);
        }

    }

    void jCheckUseHb_itemStateChanged(ItemEvent e) {

        if (isFirst) {
            return;
        }

        if (wizard) {
            ;
        } else {
            applyBtn.setEnabled(true);
        }

    }

    /**
     * Reacts only while the field has focus, so the programmatic setText calls in init and
     * focusLost do not count as edits. In the wizard, apply tracks whether the field is non-empty.
     * In edit mode, apply is enabled once the text differs from the baseline and is not disabled
     * again if the text is reverted.
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        if (!jTextField1.isFocusOwner()) {
            return;
        }

        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (!jTextField1.getText().equals(textFieldBK1)) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Trims the text. Empty input or a value below 1 is replaced by the policy default (wizard) or
     * the saved size (edit); for example, "0" is replaced. parseInt expects digits only. The
     * replacement can itself be null if the property is absent.
     */
    void jTextField1_focusLost(FocusEvent e) {

        jTextField1.setText(jTextField1.getText().trim());

        if (jTextField1.getText().length() == 0 || (Integer.parseInt(jTextField1.getText()) < 1)) {
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
            if (wizard) {
                jTextField1.setText(mon.getPolicyProperty(pathWriteSize));
                // In the wizard, apply is re-evaluated after the reset, because the caret listener
                // ignored the setText made without focus.
                applyBtn.setEnabled(checkInputData());
            } else {
                jTextField1.setText(mon.getProperty(pathWriteSize));
            }
        }

    }

    /**
     * Accepts any text that is non-empty after trimming; numeric checking happens separately in
     * applyBeforeCB.
     */
    private boolean checkInputData() {

        if (jTextField1.getText().trim().length() == 0) {
            return false;
        }

        return true;
    }

    void jComboBoxMethod_itemStateChanged(ItemEvent e) {

        if (isFirst) {
            return;
        }

        if (wizard) {
            ;
        } else {
            applyBtn.setEnabled(true);
        }

    }

    private void jComboBox2_itemStateChanged(ItemEvent e) {
        if (isFirst) {
            return;
        }

        if (wizard) {
            ;
        } else {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Rebuilds the action list, then enables the action controls only when the selected method
     * appears in the policy's actmethodlist, which falls back to "keepalive". For example, with
     * list "keepalive" and method "softdog", the first action is selected and both controls are
     * disabled. It needs a non-empty combo for getSelectedItem and setSelectedIndex(0).
     */
    private void setEnableDisable() {

        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        initOperation(mon);
        String methodList = mon.getPolicyProperty(pathActMethodlist);
        if (methodList == null) {
            methodList = "keepalive";
            clpHead.LOG(1, "getting method list failed for enable action. set keepalive.");
        }
        StringTokenizer st = new StringTokenizer(methodList, ",");
        int methodNum = st.countTokens();
        boolean flg = false;

        String selectMethod = jComboBoxMethod.getSelectedItem().toString();
        for (int iSt = 0; iSt < methodNum; iSt++) {
            String method = st.nextToken().trim();
            if (selectMethod.equals(method)) {
                flg = true;
                break;
            }
        }
        if (!flg) {
            jComboBoxAction.setSelectedIndex(0);
        }
        jLabelOperation.setEnabled(flg);
        jComboBoxAction.setEnabled(flg);

    }

    /**
     * Moves each of the six listed keys from the top level to "parameters/", copying only keys
     * that have a value. The new key is written before the old one is removed.
     */
    public static void convert1101(CalnotiaHead head, String name, String type) {

        String pathP = "parameters/";

        String[] xmlPath = {
            "usehb", "method", "repopen", "repwrite", "writesize", "mkthread"
        };

        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), name, type);

        for (int i = 0; i < xmlPath.length; i++) {
            String val = mon.getProperty(xmlPath[i]);
            if (val != null) {
                // setting new
                mon.setProperty(pathP + xmlPath[i], val);
                // deleting old
                mon.removeProperty(xmlPath[i]);
            }
        }

    }
 
    /**
     * Pairs an action's display name with its stored integer value. toString returns the name, so
     * the combo box shows names while applyCB stores the value.
     */
    private final class ListItem {

        private final String name;
        private final int value;

        private ListItem(String name, int value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name;
        }
    }    
}
