/*
 * Builds and runs a Swing settings tab for XFS file system check behaviour on a disk resource. The
 * tab covers the check option string, the timeout, the check timing and count, and the check
 * actions on mount failure. The constructor only lays out the components; openCB must run before
 * the other callbacks, because it supplies the header, the apply button and the resource identity
 * that init and every handler read. Values are loaded into the widgets from CalnotiaCfgRes: policy
 * defaults in wizard mode, current properties otherwise. The loaded values are also copied into
 * the BK backup fields. Listeners compare edits against those backups to enable the apply button,
 * and applyBeforeCB, applyCB and setCfgData validate the widgets, write them back and refresh the
 * backups.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * 
 * Xfs ファイルシステムチェック(File System Repair)タブ
 * 
 */
public class TabResTuneDiskXfsRepair extends JPanel implements CalnotiaPlugIF {

    /**
     * Constructor.
     * @param wiz       処理モード true:wizard false:propatry
     */
    public TabResTuneDiskXfsRepair(boolean wiz, PropResDetailTurnDisk propResDetailTurnDisk) {
        // Component layout happens in jbInit, but loading values is deferred to openCB because the
        // config header and resource identity are not known yet.
        super();
        wizard = wiz;
        this.propResDetailTurnDisk = propResDetailTurnDisk;
        
        // An exception from jbInit is printed and swallowed, so construction still finishes with
        // whatever components were set up before the failure.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, so this tab reports no target list to its caller.
     */
    public String[] getTarget() {
        return null;
    }

    /**
     * 内部変数初期化
     */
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
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabelSec = new JLabel();
    private JLabel jLabelTimo = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelFileSysChek = new JLabel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    /**
     * Empty border with 10-pixel left and right insets, shared by several row panels to indent
     * their content.
     */
    private Border border1;

    /**
     * Header that supplies the i18n bundle, the cluster config and dialog helpers; it stays null
     * until openCB, so handlers that use it must not fire before then.
     */
    private CalnotiaHead clpHead = null;
    /**
     * Apply button owned by the enclosing dialog; its non-null state also marks that openCB has
     * already initialised this tab.
     */
    private JButton applyBtn = null;
    private String resourceName = null;
    private String resourceType = null;
    private boolean wizard = false;
    /**
     * Snapshot of the option text as last loaded, applied or reset; caret and init-button handlers
     * compare against it, and dataReload restores from it.
     */
    private String textFieldBK1 = null;
    private String textFieldBK2 = null;
    private String textFieldBK3  = null;
    /**
     * Snapshot of the before-mount timing code: 0 means not executed, 1 means every time, 2 means
     * at a specified count, matching getFsckBefore and setFsckBefore.
     */
    private int     fsckBeforeBK = 0;
    private boolean fsckAfterBK = false;
    private boolean fsckRestBK = false;
    /**
     * Stays true until init finishes, so radio events fired while values are being loaded do not
     * enable the apply button.
     */
    private boolean isFirst = true;

    private String pathP = "parameters/";
    /**
     * Property paths are built by concatenation; for example pathOption becomes
     * "parameters/fsck/xfsoption" and pathMountAction becomes "parameters/mount/xfsaction".
     */
    private String pathFsckS = pathP + "fsck" + "/";
    private String pathOption         = pathFsckS + "xfsoption";
    private String pathTimeout        = pathFsckS + "xfstimeout";
    private String pathFsckTiming =     pathFsckS + "xfstiming";
    private String pathFsckInterval   = pathFsckS + "xfsinterval";
    private String pathMountAction    = pathP + "mount" + "/" + "xfsaction";
    private String pathFsckFixopt     = pathFsckS + "fixopt";
    private JPanel jPanel8 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel9 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel10 = new JPanel();
    private JPanel jPanel12 = new JPanel();
    private JPanel jPanel13 = new JPanel();
    private TitledBorder titledBorder1;
    private JPanel jPanel11 = new JPanel();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel14 = new JPanel();
    private GridLayout gridLayout3 = new GridLayout();
    private JPanel jPanel15 = new JPanel();
    private Border border6;
    private TitledBorder titledBorder2;
    private JCheckBox jCheckBoxFailure = new JCheckBox();
    private JRadioButton jRadioButtonFsckOn = new JRadioButton();
    private JRadioButton jRadioButtonFsckSpec = new JRadioButton();
    private JRadioButton jRadioButtonFsckOff = new JRadioButton();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private JPanel jPanel2 = new JPanel();
    private JLabel jLabelTime = new JLabel();
    private GridLayout gridLayout4 = new GridLayout();
    private JTextField jTextField3 = new JTextField();
    private JLabel jLabelCount = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();
    private BorderLayout borderLayout9 = new BorderLayout();
    private JPanel jPanel17 = new JPanel();
    private BorderLayout borderLayout10 = new BorderLayout();
    private JCheckBox jCheckBoxRest = new JCheckBox();
    private JPanel jPanel18 = new JPanel();
    private BorderLayout borderLayout11 = new BorderLayout();
    private PropResDetailTurnDisk propResDetailTurnDisk = null;

    /**
     * Component Initialization.
     */
    private void jbInit() throws Exception  {
        // Borders are created first because the panel configuration below references border1,
        // titledBorder1 and titledBorder2.
        border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
        // These English titles are placeholders that init replaces through the resource bundle.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"fsck action before mount");
        border6 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(border6,"fsck action when detecting mount failure");
        this.setLayout(borderLayout1);

        // 個別設定部-1列目
        jPanel1.setLayout(gridLayout1);
                // 個別設定部-1列目:左
                jButtonInit.setText("Initialize(I)");
                // Each listener only forwards to a named handler method, so the behaviour lives in
                // the methods further down.
                jButtonInit.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButtonInit_actionPerformed(e);
                    }
                });
                jPanel6.setLayout(flowLayout1);
                flowLayout1.setAlignment(FlowLayout.RIGHT);
                // A one-column, two-row grid stacks the option row (jPanel3) above the timeout row
                // (jPanel5).
                gridLayout1.setColumns(1);
                gridLayout1.setRows(2);
                    // 個別設定部-1列目:右-1行目
                    jTextField2.setPreferredSize(new Dimension(48, 21));
                    // The timeout field is right-aligned as a numeric entry; the caret listener
                    // tracks edits for the apply button and the focus listener trims and corrects
                    // the value.
                    jTextField2.setHorizontalAlignment(jTextField2.RIGHT);
                    jTextField2.addCaretListener(new CaretListener() {
                        public void caretUpdate(CaretEvent e) {
                            jTextField2_caretUpdate(e);
                        }
                    });
                    jTextField2.addFocusListener(new FocusAdapter() {
                        public void focusLost(FocusEvent e) {
                            jTextField2_focusLost(e);
                        }
                    });
                    // The empty jLabel8 below gets the same 32x17 size as the "sec" label so both
                    // text fields line up in their rows.
                    jLabelSec.setPreferredSize(new Dimension(32, 17));
                    jLabelSec.setText("sec");

                    jLabelTimo.setLabelFor(jTextField2);
                    jLabelTimo.setText("Timeout(T)");
                    jLabel8.setPreferredSize(new Dimension(32, 17));

                    // 個別設定部-1列目:右-2行目
                    jTextField1.setPreferredSize(new Dimension(160, 21));
                    jTextField1.addCaretListener(new CaretListener() {
                        public void caretUpdate(CaretEvent e) {
                            jTextField1_caretUpdate(e);
                        }
                    });
                    jTextField1.addFocusListener(new FocusAdapter() {
                        public void focusLost(FocusEvent e) {
                            jTextField1_focusLost(e);
                        }
                    });
                    jLabelFileSysChek.setLabelFor(jTextField1);
                    jLabelFileSysChek.setText("File system check option(F)");

                jPanel3.setLayout(borderLayout3);
                jPanel5.setLayout(borderLayout4);
                    jPanel3.setBorder(border1);
                    jPanel5.setBorder(border1);
        jPanel8.setLayout(borderLayout5);
        jPanel9.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        // Three grid rows hold the every-time, specified-count and not-executed choices for the
        // check before mount.
        gridLayout2.setRows(3);
        jPanel10.setBorder(border1);
        jPanel10.setLayout(borderLayout2);
        jPanel9.setBorder(titledBorder1);
        jPanel8.setBorder(border1);
        jPanel13.setLayout(borderLayout7);
        jPanel13.setBorder(border1);
        jPanel12.setBorder(border1);
        jPanel12.setLayout(borderLayout8);
        jRadioButtonFsckOn.setText("Execute every time");
        jRadioButtonFsckOn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonFsckOn_itemStateChanged(e);
            }
        });
        jRadioButtonFsckSpec.setText("Execute at specified count");
        jRadioButtonFsckSpec.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonFsckSpec_itemStateChanged(e);
            }
        });
        jRadioButtonFsckOff.setText("Not execute");
        jRadioButtonFsckOff.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonFsckOff_itemStateChanged(e);
            }
        });
        jPanel11.setLayout(borderLayout6);
        jPanel14.setLayout(gridLayout3);
        jPanel14.setBorder(titledBorder2);
            // 個別設定部-2列目:border解除部
            jPanel15.setBorder(border1);
            jPanel15.setLayout(borderLayout9);
            // 個別設定部-2列目:border解除部
            jPanel17.setBorder(border1);
            jPanel17.setLayout(borderLayout10);
        // A fixed preferred width keeps the specified-count radio button from crowding the count
        // field panel placed to its east.
        jRadioButtonFsckSpec.setPreferredSize(new Dimension(215, 23));
        jCheckBoxFailure.setText("Execute");
        jCheckBoxFailure.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxFailure_actionPerformed(e);
            }
        });
        jPanel2.setLayout(gridLayout4);
        jLabelTime.setPreferredSize(new Dimension(22, 15));
        jLabelTime.setText("time");
        jPanel2.setPreferredSize(new Dimension(130, 21));
        // Three columns put the "Count" label, the count field and the "time" label side by side.
        gridLayout4.setColumns(3);
        jTextField3.setMinimumSize(new Dimension(45, 21));
        jTextField3.setPreferredSize(new Dimension(40, 21));
        jTextField3.setText("");
        jTextField3.setHorizontalAlignment(jTextField3.RIGHT);
        jTextField3.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });
        jTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });

        jLabelCount.setMaximumSize(new Dimension(75, 15));
        jLabelCount.setPreferredSize(new Dimension(75, 15));
        jLabelCount.setLabelFor(jTextField3);
        jLabelCount.setText("Count");
        jCheckBoxRest.setText("Execute");
        jCheckBoxRest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxRest_actionPerformed(e);
            }
        });
        jPanel18.setLayout(borderLayout11);

        //レイアウト設定
        this.add(jPanel1, BorderLayout.NORTH);
            jPanel5.add(jLabelTimo, BorderLayout.CENTER);
            jPanel5.add(jPanel7, BorderLayout.EAST);
            jPanel7.add(jTextField2,  null);
            jPanel7.add(jLabelSec,  null);
            jPanel3.add(jLabelFileSysChek, BorderLayout.CENTER);
            jPanel3.add(jPanel4, BorderLayout.EAST);
                jPanel4.add(jTextField1,  null);
                jPanel4.add(jLabel8,  null);
            jPanel1.add(jPanel3, null);
            jPanel1.add(jPanel5,  null);
        this.add(jPanel6, BorderLayout.SOUTH);
            jPanel6.add(jButtonInit, null);
        this.add(jPanel8, BorderLayout.CENTER);
            jPanel8.add(jPanel9, BorderLayout.NORTH);
                jPanel9.add(jPanel10, null);
                jPanel10.add(jRadioButtonFsckOn, BorderLayout.WEST);
                jPanel9.add(jPanel13, null);
                    jPanel13.add(jRadioButtonFsckSpec, BorderLayout.WEST);
                    jPanel13.add(jPanel2, BorderLayout.EAST);
                        jPanel2.add(jLabelCount, null);
                        jPanel2.add(jTextField3, null);
                        jPanel2.add(jLabelTime, null);
                jPanel9.add(jPanel12, null);
                    jPanel12.add(jRadioButtonFsckOff, BorderLayout.WEST);
        jPanel8.add(jPanel11, BorderLayout.CENTER);
            jPanel14.add(jPanel15, null);
                jPanel15.add(jCheckBoxFailure, BorderLayout.WEST);
        // Grouping the three radio buttons makes them mutually exclusive, which getFsckBefore
        // depends on when it returns the code of the single selected button.
        buttonGroup1.add(jRadioButtonFsckOn);
        buttonGroup1.add(jRadioButtonFsckSpec);
        buttonGroup1.add(jRadioButtonFsckOff);
        jPanel17.add(jCheckBoxRest, BorderLayout.WEST);
        jPanel11.add(jPanel18, BorderLayout.CENTER);
        jPanel11.add(jPanel14, BorderLayout.NORTH);

    }

    /**
     * 初期値セット.
     */
    private void init() {
        // Labels and border titles are localised using the runtime class name plus a per-component
        // key.
        ResourceBundle rb = clpHead.getI18N();

        CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
        CalnotiaI18N.setBundle(jLabelFileSysChek, rb, this.getClass().toString(), "jLabelFileSysChek");
        CalnotiaI18N.setBundle(jLabelSec, rb, this.getClass().toString(), "jLabelSec");
        CalnotiaI18N.setBundle(jLabelTimo, rb, this.getClass().toString(), "jLabelTimo");
        CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(), "titledBorder1");
        CalnotiaI18N.setBundle(titledBorder2, rb, this.getClass().toString(), "titledBorder2");
        CalnotiaI18N.setBundle(jRadioButtonFsckOn, rb, this.getClass().toString(), "jRadioButtonFsckOn");
        CalnotiaI18N.setBundle(jRadioButtonFsckSpec, rb, this.getClass().toString(), "jRadioButtonFsckSpec");
        CalnotiaI18N.setBundle(jRadioButtonFsckOff, rb, this.getClass().toString(), "jRadioButtonFsckOff");
        CalnotiaI18N.setBundle(jLabelTime, rb, this.getClass().toString(), "jLabelTime");
        CalnotiaI18N.setBundle(jLabelCount, rb, this.getClass().toString(), "jLabelCount");
        CalnotiaI18N.setBundle(jCheckBoxFailure, rb, this.getClass().toString(), "jCheckBoxFailure");
        CalnotiaI18N.setBundle(jCheckBoxRest, rb, this.getClass().toString(), "jCheckBoxRest");

        // Document形式セット
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtCmdOpt, 1023));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 4));
        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

        // WIZARDモードか?
        String strFsckBefore = null;
        String strFsckAfter  = null;
        String strFsckRest   = null;
        // In wizard mode the policy defaults are read, since the resource has no stored values
        // yet; otherwise the current properties are read.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), this.resourceName, this.resourceType);
        if (wizard) {
            jTextField1.setText(res.getPolicyProperty(pathOption));
            jTextField2.setText(res.getPolicyProperty(pathTimeout));
            strFsckBefore = res.getPolicyProperty(pathFsckTiming);
            jTextField3.setText(res.getPolicyProperty(pathFsckInterval));
            strFsckAfter  = res.getPolicyProperty(pathMountAction);
            strFsckRest   = res.getPolicyProperty(pathFsckFixopt);
        }
        else {
            jTextField1.setText(res.getProperty(pathOption));
            jTextField2.setText(res.getProperty(pathTimeout));
            strFsckBefore = res.getProperty(pathFsckTiming);
            jTextField3.setText(res.getProperty(pathFsckInterval));
            strFsckAfter  = res.getProperty(pathMountAction);
            strFsckRest   = res.getProperty(pathFsckFixopt);
        }
        int iFsckBefore;
        // A missing timing value falls back to 0, which selects "Not execute".
        if(strFsckBefore != null) {
            iFsckBefore = Integer.parseInt(strFsckBefore);
        } else {
            iFsckBefore = 0;
        }
        // Selecting a radio fires itemStateChanged, which updates whether the count field is
        // enabled; isFirst is still true here, so the apply button stays untouched.
        setFsckBefore(iFsckBefore);
        this.fsckBeforeBK   = iFsckBefore;
        // The flag is checked only when the stored text parses to exactly 1; for example "1"
        // checks the box, while "0" or a missing value clears it.
        if (strFsckAfter != null && Integer.parseInt(strFsckAfter) == 1) {
            jCheckBoxFailure.setSelected(true);
        } else {
            jCheckBoxFailure.setSelected(false);
        }
        this.fsckAfterBK    = jCheckBoxFailure.isSelected();
        if (strFsckRest != null && Integer.parseInt(strFsckRest) == 1) {
            jCheckBoxRest.setSelected(true);
        } else {
            jCheckBoxRest.setSelected(false);
        }
        this.fsckRestBK    = jCheckBoxRest.isSelected();

        // The text snapshots are taken after the widgets are filled, so the caret handlers see no
        // change until the user actually edits.
        this.textFieldBK1 = jTextField1.getText();
        this.textFieldBK2 = jTextField2.getText();
        this.textFieldBK3 = jTextField3.getText();

        // マウント前fsck設定部は表示しない
        jPanel8.remove(jPanel9);
    }

// implements interface method

    /**
     * 呼出し時処理.
     * @param btn       Applyボタン
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // Only the first call initialises; later calls keep the original button, header and
        // resource and ignore their arguments.
        if(applyBtn == null) {                  // 初回のみ実施
            applyBtn = btn;                 // Apply button設定
            clpHead = head;
            resourceName = name;
            resourceType = type;
            this.init();                    // 初期値セット
            // Cleared after init so that from here on, radio changes enable the apply button.
            this.isFirst = false;
        }
    }

    /**
     * Apply実行前処理.
     */
    public boolean applyBeforeCB() {
        // The focus-lost handlers ignore their event, so passing null runs the trim and correction
        // logic as if each field had just lost focus.
        jTextField1_focusLost(null);        // trim対応 各JTextFieldのfocusLost処理を呼び出し
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);

        // Stops at the first failing field and returns false so that the apply does not go ahead.
        if(!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                     clpHead.getTabTitle(false, this), jTextField2)) return false;
        if(!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                     clpHead.getTabTitle(false, this), jTextField3)) return false;

        // Option
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtCmdOpt, jTextField1.getText())) {
            propResDetailTurnDisk.setjComponent(jTextField1);
            WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(wizard, this), 15);
            return false;
        }

        // Timeout
        if (!"".equals(jTextField2.getText()) && Integer.parseInt(jTextField2.getText()) < 1) {
            propResDetailTurnDisk.setjComponent(jTextField2);
            WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(wizard, this), 5506);
            return false;
        }

        return true;
    }

    /**
     * Apply実行後処理.
     */
    public void applyCB() {
        // In wizard mode nothing is written here, so the entered values are stored only when
        // setCfgData is called by some other route.
        if(!this.wizard) {
            this.setCfgData(this.resourceName, this.resourceType);
        }
    }

    /**
     * 閉じる時処理.
     * @return      true:閉じる false:閉じない
     */
    public boolean closeCB() {
    return true;
    }

    /**
     * 設定データ格納.
     */
    public void setCfgData(String name, String type) {
        // Writes the option, timeout, count, timing code and mount-failure flag, then refreshes
        // every snapshot so later edits are compared against what was just saved.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
        res.setProperty(pathOption, jTextField1.getText());
        res.setProperty(pathTimeout, jTextField2.getText());
        res.setProperty(pathFsckInterval, jTextField3.getText());
        int iFsckBefore = getFsckBefore();
        res.setProperty(pathFsckTiming, Integer.toString(iFsckBefore));
        // The checkbox becomes "1" when checked and "0" when not, the same encoding init reads
        // back.
        if(jCheckBoxFailure.isSelected()) {
            res.setProperty(pathMountAction, Integer.toString(1));
        } else {
            res.setProperty(pathMountAction, Integer.toString(0));
        }
        this.textFieldBK1 = jTextField1.getText();
        this.textFieldBK2 = jTextField2.getText();
        this.textFieldBK3 = jTextField3.getText();
        this.fsckBeforeBK = iFsckBefore;
        this.fsckAfterBK  = jCheckBoxFailure.isSelected();
        this.fsckRestBK  = jCheckBoxRest.isSelected();
    }

//////////////////////////////////////////////////////////////////////////

    /**
     * ラジオボタン処理.
     */
    void jRadioButtonFsckOn_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged(e);
    }
    void jRadioButtonFsckOff_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged(e);
    }
    void jRadioButtonFsckSpec_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged(e);
    }
    /**
     * All three radio buttons share this handler; setRadioButtons runs even during init so the
     * count field's enabled state always matches the selection.
     */
    void jRadioButtons_itemStateChanged(ItemEvent e) {
        setRadioButtons();
        if(this.isFirst) return;                // 初期化時は処理しない
        if(!this.wizard) {                      // wizardモードの場合以外
            applyBtn.setEnabled(true);
        }
    }
    /**
     * The count label, field and unit label are enabled only while "Execute at specified count" is
     * selected.
     */
    private void setRadioButtons() {
        if(jRadioButtonFsckSpec.isSelected()) {
            jLabelCount.setEnabled(true);
            jLabelTime.setEnabled(true);
            jTextField3.setEnabled(true);
        }
        else {
            jLabelCount.setEnabled(false);
            jLabelTime.setEnabled(false);
            jTextField3.setEnabled(false);
        }
    }

    /**
     * テキスト処理.
     */
    void jTextField1_focusLost(FocusEvent e) {
        jTextField1.setText(jTextField1.getText().trim());
    }
    /**
     * After trimming, an empty value or one below 1 is replaced by the stored value; for example
     * "0" becomes the policy default in wizard mode and the current property otherwise.
     */
    void jTextField2_focusLost(FocusEvent e) {
        jTextField2.setText(jTextField2.getText().trim());
        // 空白や”0”を補正
        if ("".equals(jTextField2.getText()) || Integer.parseInt(jTextField2.getText()) < 1) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), this.resourceName, this.resourceType);
            if (wizard) {
                jTextField2.setText(res.getPolicyProperty(pathTimeout));
            } else {
                jTextField2.setText(res.getProperty(pathTimeout));
            }
        }
    }
    /**
     * Only an empty count is replaced from the stored config; any numeric value, zero included, is
     * kept.
     */
    void jTextField3_focusLost(FocusEvent e) {
        jTextField3.setText(jTextField3.getText().trim());
        if(jTextField3.getText().length() == 0) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), this.resourceName, this.resourceType);
            if (wizard) {
                jTextField3.setText(res.getPolicyProperty(pathFsckInterval));
            } else {
                jTextField3.setText(res.getProperty(pathFsckInterval));
            }
        }
    }
    /**
     * Edits are counted only while the field owns focus, so programmatic setText calls in init,
     * dataReload or the init button do not trigger the apply button.
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        if(!jTextField1.isFocusOwner()) return;
        if(this.wizard) return;
        // The apply button is only ever enabled here; typing the snapshot value back does not
        // disable it again.
        if(!jTextField1.getText().equals(this.textFieldBK1)) {
            applyBtn.setEnabled(true);
        }
    }
    void jTextField2_caretUpdate(CaretEvent e) {
        if(!jTextField2.isFocusOwner()) return;
        if(this.wizard) return;
        if(!jTextField2.getText().equals(this.textFieldBK2)) {
            applyBtn.setEnabled(true);
        }
    }
    void jTextField3_caretUpdate(CaretEvent e) {
        if(!jTextField3.isFocusOwner()) return;
        if(this.wizard) return;
        if(!jTextField3.getText().equals(this.textFieldBK3)) {
            applyBtn.setEnabled(true);
        }
    }

    /**
     * チェックボックス処理
     */
    void jCheckBoxFailure_actionPerformed(ActionEvent e) {
        // In wizard mode no apply button is managed, so the handler returns early.
        if(this.wizard) return;
        applyBtn.setEnabled(true);
    }
    void jCheckBoxRest_actionPerformed(ActionEvent e) {
        if(this.wizard) return;
        applyBtn.setEnabled(true);
    }

    /**
     * ボタン処理
     */
    void jButtonInit_actionPerformed(ActionEvent e) {

        // Resets the option, timeout and both check-action boxes to the policy defaults; the
        // timing selection and the count are left as they are.
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), this.resourceName,this.resourceType);
        jTextField1.setText(res.getPolicyProperty(pathOption));
        jTextField2.setText(res.getPolicyProperty(pathTimeout));

        String strFsckAfter  = res.getPolicyProperty(pathMountAction);
        String strFsckRest   = res.getPolicyProperty(pathFsckFixopt);
        if (strFsckAfter != null && Integer.parseInt(strFsckAfter) == 1) {
            jCheckBoxFailure.setSelected(true);
        } else {
            jCheckBoxFailure.setSelected(false);
        }
        if (strFsckRest != null && Integer.parseInt(strFsckRest) == 1) {
            jCheckBoxRest.setSelected(true);
        } else {
            jCheckBoxRest.setSelected(false);
        }

        // wizardモードの場合以外
        if(this.wizard) return;
        // The apply button is enabled only when the option text, timeout text or mount-failure box
        // now differs from its snapshot.
        if(this.textFieldBK1.equals(jTextField1.getText()) &&
           this.textFieldBK2.equals(jTextField2.getText()) &&
           this.fsckAfterBK == jCheckBoxFailure.isSelected()) return;
        applyBtn.setEnabled(true);
    }

    /**
     * データリロード処理
     */
    public void dataReload() {
        jTextField1.setText(this.textFieldBK1);
        jTextField2.setText(this.textFieldBK2);
        jTextField3.setText(this.textFieldBK3);
        setFsckBefore(this.fsckBeforeBK);
        jCheckBoxFailure.setSelected(this.fsckAfterBK);
        jCheckBoxRest.setSelected(this.fsckRestBK);
    }

    /**
     * データリセット処理
     */
    public void dataReset() {
        this.textFieldBK1 = jTextField1.getText();
        this.textFieldBK2 = jTextField2.getText();
        this.textFieldBK3 = jTextField3.getText();
        this.fsckBeforeBK = getFsckBefore();
        this.fsckAfterBK  = jCheckBoxFailure.isSelected();
        this.fsckRestBK   = jCheckBoxRest.isSelected();
    }

    /**
     * 2次動作設定
     */
    private void set2ndFunction(boolean bFlag) {
        if(bFlag) {
            titledBorder1.setTitleColor(jTextField1.getForeground());
            titledBorder2.setTitleColor(jTextField1.getForeground());
        }
        else {
            titledBorder1.setTitleColor(UIManager.getColor("Label.disabledForeground"));
            titledBorder2.setTitleColor(UIManager.getColor("Label.disabledForeground"));
        }
        jRadioButtonFsckOn.setEnabled(bFlag);
        jRadioButtonFsckSpec.setEnabled(bFlag);
        jRadioButtonFsckOff.setEnabled(bFlag);
        jLabelCount.setEnabled(bFlag);
        jTextField3.setEnabled(bFlag);
        jLabelTime.setEnabled(bFlag);
        jCheckBoxFailure.setEnabled(bFlag);
        jCheckBoxRest.setEnabled(bFlag);
    }

    /**
     * 起動前ファイルシステムﾁｪｯｸオプションの取得
     */
    private int getFsckBefore() {
        int iFsckBefore = 0;
        if(jRadioButtonFsckOff.isSelected()) {
            iFsckBefore = 0;          // 0:No check
        }
        else if(jRadioButtonFsckOn.isSelected()) {
            iFsckBefore = 1;      // 1:Always Execute
        }
        else if(jRadioButtonFsckSpec.isSelected()) {
            iFsckBefore = 2; // 2.Execute Spcificated count.
        }
        return iFsckBefore;
    }

    /**
     * 起動前ファイルシステムﾁｪｯｸオプションの設定
     */
    private void setFsckBefore(int no) {
        switch(no) {
            case 0:   // 0:No check
                jRadioButtonFsckOff.setSelected(true);
                break;
            case 1:   // 1:Always Execute
                jRadioButtonFsckOn.setSelected(true);
                break;
            case 2:   // 2.Execute Spcificated count.
                jRadioButtonFsckSpec.setSelected(true);
                break;
            default:
                break;
        }
    }

}
