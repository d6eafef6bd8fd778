/*
 * Edits six cluster port numbers, three TCP and three UDP, and writes them to the cluster
 * configuration through the plug-in callbacks. The host calls openCB first, which runs init once
 * to load values from clpHead's CalnotiaCfgClus, then applyBeforeCB to validate and applyCB to
 * store. In wizard mode the values come from getPolicyProperty and the apply button follows
 * checkInputData. Otherwise they come from getProperty and the bk* backups decide when edits
 * enable the button. Focus-lost handlers put back the stored value when a field is left empty or
 * zero.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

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
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabClusPortNo extends JPanel implements CalnotiaPlugIF {
    /**
     * Chooses the data source for the whole tab: true reads getPolicyProperty and uses this panel
     * as the message parent, false reads getProperty and uses the owner dialog. It also switches
     * the caret handlers between checkInputData and the backup comparison.
     */
    private boolean wizard			= true;
    /**
     * Stays null until the first openCB, so it marks whether init has run; the caret and
     * Initialize handlers dereference it and so rely on openCB having been called.
     */
    private JButton applyBtn			= null;
    private CalnotiaHead clpHead			= null;
    /**
     * Configuration paths passed to CalnotiaCfgClus; each one is paired with one text field in
     * init, the focus-lost handlers, Initialize and applyCB.
     */
    public static String xmlPathServerInternalPort = "cluster/api/port";
    public static String xmlPathDataTransferPport = "cluster/trns/port";
    public static String xmlPathWebMngPort = "webmgr/http/port";
    private String xmlPathHeartbeatPort = "cluster/heartbeat/port/recv";
    private String xmlPathKhbPort = "cluster/heartbeat/khbport/recv";
    private String xmlPathAlertPort = "webalert/daemon/udpport";

    /**
     * Values shown after the last load or apply, numbered to match their text fields (bk8 belongs
     * to jTextField8). Non-wizard handlers compare against them to decide whether the apply button
     * should be enabled.
     */
    private String bk1  = null;
    private String bk2  = null;
    private String bk3  = null;
    private String bk4  = null;
    private String bk5  = null;
    private String bk8  = null;

    /**
     * Parent for the messages raised by applyBeforeCB; set in init, so it is null until openCB has
     * run.
     */
    private Component parentComp;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabelServerInternalPort = new JLabel();
    public JTextField jTextField1 = new JTextField();
    private Border border1;
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabelDataTransferPort = new JLabel();
    public JTextField jTextField2 = new JTextField();
    private JPanel jPanel5 = new JPanel();
    private JButton jButtonInitialize = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel7 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    public JTextField jTextField4 = new JTextField();
    private JLabel jLabelWebMngPort = new JLabel();
    private Border border2;
    private JPanel jPanel2 = new JPanel();
    private TitledBorder titledBorderTCP;
    private JPanel jPanel9 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel6 = new JPanel();
    private JLabel jLabelHeartbeatPort = new JLabel();
    public JTextField jTextField3 = new JTextField();
    private JPanel jPanel8 = new JPanel();
    private JLabel jLabelAlertSyncPort = new JLabel();
    public JTextField jTextField5 = new JTextField();
    private TitledBorder titledBorderUDP;
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JPanel jPanel12 = new JPanel();
    private BorderLayout borderLayout10 = new BorderLayout();
    private JLabel jLabelKHeartbeatPort = new JLabel();
    public JTextField jTextField8 = new JTextField();

    /**
     * Builds the Swing layout only; configuration values and localized texts are not available
     * until openCB supplies clpHead. If jbInit throws, the stack trace is printed and the panel is
     * left partly built.
     */
    public TabClusPortNo(boolean wiz) {
        wizard = wiz;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out three regions: a TCP titled grid of three rows at the top (server internal, data
     * transfer, WebManager), a UDP titled grid in the centre (heartbeat, kernel heartbeat, alert
     * sync) and a right-aligned Initialize button at the bottom. Each row is a BorderLayout panel
     * with the label in the centre and a right-aligned 48x21 field on the east. The English texts
     * set here are what init later passes to CalnotiaI18N.setBundle.
     */
    private void jbInit() throws Exception {
        border1 =
                BorderFactory.createEmptyBorder(2, 5, 3, 5);
        border2 =
                BorderFactory.createEmptyBorder(5, 5, 0, 5);
        titledBorderTCP =
                new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),
                "TCP");
        titledBorderUDP =
                new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),
                "UDP");
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        jPanel3.setLayout(borderLayout3);
        jLabelServerInternalPort.setLabelFor(jTextField1);
        jLabelServerInternalPort.setText("Server internal port number(S)");
        jTextField1.setPreferredSize(new Dimension(48, 21));
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        // Every field gets a caret listener, which tracks edits for the apply button, and a focus
        // listener, which restores empty or zero values; the order in which they are added has no
        // effect.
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
        jPanel4.setLayout(borderLayout4);
        jLabelDataTransferPort.setLabelFor(jTextField2);
        jLabelDataTransferPort.setText("Data transfer port number(D)");
        jTextField2.setPreferredSize(new Dimension(48, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jButtonInitialize.setText("Initialize(I)");
        jButtonInitialize.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButtonInitialize_actionPerformed(e);
                    }
                });
        jPanel5.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(0);
        jPanel7.setLayout(borderLayout5);
        jTextField4.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        jTextField4_focusLost(e);
                    }
                });
        jTextField4.setPreferredSize(new Dimension(48, 21));
        jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField4.addCaretListener(new CaretListener() {
                    public void caretUpdate(CaretEvent e) {
                        jTextField4_caretUpdate(e);
                    }
                });
        jLabelWebMngPort.setText("WebManager HTTP port number(W)");
        jLabelWebMngPort.setLabelFor(jTextField4);
        this.setBorder(border2);
        jPanel1.setBorder(titledBorderTCP);
        jPanel9.setLayout(gridLayout2);
        gridLayout2.setRows(3);
        jPanel6.setLayout(borderLayout6);
        jLabelHeartbeatPort.setLabelFor(jTextField3);
        jLabelHeartbeatPort.setText("Heartbeat port number(H)");
        jTextField3.setPreferredSize(new Dimension(48, 21));
        jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField3.addCaretListener(new CaretListener() {
                    public void caretUpdate(CaretEvent e) {
                        jTextField3_caretUpdate(e);
                    }
                });
        jPanel8.setLayout(borderLayout7);
        jLabelAlertSyncPort.setText("Alert sync port number(L)");
        jLabelAlertSyncPort.setLabelFor(jTextField5);
        jTextField5.setPreferredSize(new Dimension(48, 21));
        jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField5.addCaretListener(new CaretListener() {
                    public void caretUpdate(CaretEvent e) {
                        jTextField5_caretUpdate(e);
                    }
                });
        jPanel9.setBorder(titledBorderUDP);
        jPanel2.setLayout(borderLayout2);
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel7.setBorder(border1);
        jPanel6.setBorder(border1);
        jPanel8.setBorder(border1);
        jPanel12.setLayout(borderLayout10);
        jLabelKHeartbeatPort.setLabelFor(jTextField8);
        jLabelKHeartbeatPort.setText("Kernel Heartbeat port number(K)");
        jTextField8.addCaretListener(new CaretListener() {
                    public void caretUpdate(CaretEvent e) {
                        jTextField8_caretUpdate(e);
                    }
                });
        jTextField8.setPreferredSize(new Dimension(48, 21));
        // jTextField8 is the only field cleared explicitly here; init replaces its document and
        // text in any case.
        jTextField8.setText("");
        jTextField8.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel12.setBorder(border1);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelServerInternalPort, BorderLayout.CENTER);
        jPanel3.add(jTextField1, BorderLayout.EAST);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabelDataTransferPort, BorderLayout.CENTER);
        jPanel4.add(jTextField2, BorderLayout.EAST);
        jPanel1.add(jPanel7, null);
        jPanel7.add(jTextField4, BorderLayout.EAST);
        jPanel7.add(jLabelWebMngPort, BorderLayout.CENTER);
        this.add(jPanel5, BorderLayout.SOUTH);
        jPanel5.add(jButtonInitialize, null);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel9, BorderLayout.NORTH);
        jPanel9.add(jPanel6, null);
        jPanel9.add(jPanel12, null);
        jPanel12.add(jLabelKHeartbeatPort, BorderLayout.CENTER);
        jPanel12.add(jTextField8, BorderLayout.EAST);
        jPanel6.add(jLabelHeartbeatPort, BorderLayout.CENTER);
        jPanel6.add(jTextField3, BorderLayout.EAST);
        jPanel9.add(jPanel8, null);
        jPanel8.add(jTextField5, BorderLayout.EAST);
        jPanel8.add(jLabelAlertSyncPort, BorderLayout.CENTER);
        jTextField3.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        jTextField3_focusLost(e);
                    }
                });
        jTextField5.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        jTextField5_focusLost(e);
                    }
                });
        jTextField8.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        jTextField8_focusLost(e);
                    }
                });
    }

    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        // Each label, button and titled border is registered under this class name plus the
        // component's key, so the bundle from clpHead decides the shown text.
        CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
        CalnotiaI18N.setBundle(jLabelServerInternalPort, rb, this.getClass().toString(), "jLabelServerInternalPort");
        CalnotiaI18N.setBundle(jLabelDataTransferPort, rb, this.getClass().toString(), "jLabelDataTransferPort");
        CalnotiaI18N.setBundle(jLabelWebMngPort, rb, this.getClass().toString(), "jLabelWebMngPort");
        CalnotiaI18N.setBundle(jLabelHeartbeatPort, rb, this.getClass().toString(), "jLabelHeartbeatPort");
        CalnotiaI18N.setBundle(jLabelAlertSyncPort, rb, this.getClass().toString(), "jLabelAlertSyncPort");
        CalnotiaI18N.setBundle(jLabelKHeartbeatPort, rb, this.getClass().toString(), "jLabelKHeartbeatPort");
        CalnotiaI18N.setBundle(titledBorderTCP, rb, this.getClass().toString(), "titledBorderTCP");
        CalnotiaI18N.setBundle(titledBorderUDP, rb, this.getClass().toString(), "titledBorderUDP");
        // 入力ﾃｷｽﾄﾌｨｰﾙﾄﾞ設定
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
        jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
        jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
        jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
        jTextField8.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));
        // 基本設定から必要な情報を取得
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        // 画面にﾃﾞｰﾀ表示
        if (wizard) {
            jTextField1.setText(ctClus.getPolicyProperty(xmlPathServerInternalPort));
            jTextField2.setText(ctClus.getPolicyProperty(xmlPathDataTransferPport));
            jTextField3.setText(ctClus.getPolicyProperty(xmlPathHeartbeatPort));
            jTextField4.setText(ctClus.getPolicyProperty(xmlPathWebMngPort));
            jTextField5.setText(ctClus.getPolicyProperty(xmlPathAlertPort));
            jTextField8.setText(ctClus.getPolicyProperty(xmlPathKhbPort));
        } else {
            jTextField1.setText(ctClus.getProperty(xmlPathServerInternalPort));
            jTextField2.setText(ctClus.getProperty(xmlPathDataTransferPport));
            jTextField3.setText(ctClus.getProperty(xmlPathHeartbeatPort));
            jTextField4.setText(ctClus.getProperty(xmlPathWebMngPort));
            jTextField5.setText(ctClus.getProperty(xmlPathAlertPort));
            jTextField8.setText(ctClus.getProperty(xmlPathKhbPort));
        }
        // Solaris版の場合、Kernel Heartbeat画面の情報を表示しない
        if (clpHead.isSolaris()) {
            jPanel9.remove(jPanel12);
        }
        // 変更チェック用にバックアップを取得する。
        bk1 = jTextField1.getText();
        bk2 = jTextField2.getText();
        bk3 = jTextField3.getText();
        bk4 = jTextField4.getText();
        bk5 = jTextField5.getText();
        bk8 = jTextField8.getText();
        // Wizard messages are parented to this panel; in dialog mode clpHead supplies the owning
        // dialog instead.
        if (wizard) {
            parentComp = this;
        } else {
            parentComp = clpHead.getOwnerDialog(this);
        }
    }

    /**
     * Runs init only on the first call, which is detected by applyBtn still being null; later
     * calls with other arguments are ignored, so the tab keeps its first head and button.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            this.init();
        }
    }

    /**
     * Validates before the host applies. It first runs every focus-lost handler with a null event
     * (the handlers ignore the event), so empty or zero fields are refilled from configuration
     * before they are checked. Then each field goes through CalnotiaUtil.checkNumeric, and the
     * first failure returns false. Last comes a range check on the parsed values.
     */
    public boolean applyBeforeCB() {
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);
        jTextField5_focusLost(null);
        jTextField8_focusLost(null);

        // 数値ﾁｪｯｸを行う。
        if (CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField1) == false) {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField2) == false) {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField3) == false) {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField4) == false) {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField5) == false) {
            return false;
        }
        if (CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField8) == false) {
            return false;
        }
        // ﾎﾟｰﾄ番号の範囲を確認
        int[] port = {
                Integer.parseInt(jTextField3.getText()),
                Integer.parseInt(jTextField5.getText()),
                Integer.parseInt(jTextField8.getText()),
                Integer.parseInt(jTextField1.getText()),
                Integer.parseInt(jTextField2.getText()),
                Integer.parseInt(jTextField4.getText())};
        // Any parsed value above 65535 shows message 2000 for this tab and stops. For example
        // 70000 in jTextField5 is the second element and fails on i = 1. Only the upper bound is
        // tested here; zero was already replaced by the focus-lost pass above.
        for (int i = 0; i < port.length; i++) {
            if (port[i] > 65535) {
                WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 2000);
                return false;
            }
        }
        return true;
    }

    /**
     * Writes all six fields to the current properties with setProperty in both modes, even in
     * wizard mode, which loads from policy properties. It expects applyBeforeCB to have returned
     * true first.
     */
    public void applyCB() {
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        // 画面のﾃﾞｰﾀを設定
        ctClus.setProperty(xmlPathServerInternalPort, jTextField1.getText());
        ctClus.setProperty(xmlPathDataTransferPport, jTextField2.getText());
        ctClus.setProperty(xmlPathHeartbeatPort, jTextField3.getText());
        ctClus.setProperty(xmlPathWebMngPort, jTextField4.getText());
        ctClus.setProperty(xmlPathAlertPort, jTextField5.getText());
        ctClus.setProperty(xmlPathKhbPort, jTextField8.getText());
        // 変更チェック用にﾊﾞｯｸｱｯﾌﾟ。
        bk1 = jTextField1.getText();
        bk2 = jTextField2.getText();
        bk3 = jTextField3.getText();
        bk4 = jTextField4.getText();
        bk5 = jTextField5.getText();
        bk8 = jTextField8.getText();
    }

    /**
     * Never vetoes closing; nothing pending is checked or discarded here.
     */
    public boolean closeCB() {
        return true;
    }

    /**
     * Returns no target list.
     */
    public String[] getTarget() {
        return null;
    }

    /**
     * Resets all six fields to the policy values in both modes. In wizard mode it stops there.
     * Otherwise it compares the reset values with the backups: if all six match, for instance when
     * they were already at the policy values, the button is left as it is; if any differ it is
     * enabled. It never disables the button.
     */
    void jButtonInitialize_actionPerformed(ActionEvent e) {
        // 基本設定から必要な情報を取得
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        // 画面にﾃﾞｰﾀ表示
        jTextField1.setText(ctClus.getPolicyProperty(xmlPathServerInternalPort));
        jTextField2.setText(ctClus.getPolicyProperty(xmlPathDataTransferPport));
        jTextField3.setText(ctClus.getPolicyProperty(xmlPathHeartbeatPort));
        jTextField4.setText(ctClus.getPolicyProperty(xmlPathWebMngPort));
        jTextField5.setText(ctClus.getPolicyProperty(xmlPathAlertPort));
        jTextField8.setText(ctClus.getPolicyProperty(xmlPathKhbPort));
        // These setText calls cause caret updates, but the fields usually do not have focus while
        // the button is being pressed, so the caret handlers return early and the button state is
        // decided here instead.
        if (wizard) {
            return;
        }
        // 変更チェックを行う。
        if (bk1.equals(jTextField1.getText()) &&
                bk2.equals(jTextField2.getText()) &&
                bk3.equals(jTextField3.getText()) &&
                bk4.equals(jTextField4.getText()) &&
                bk5.equals(jTextField5.getText()) &&
                bk8.equals(jTextField8.getText())) {
            return;
        }
        applyBtn.setEnabled(true);
    }

    /**
     * Leaving the field empty or at a value that parses to zero restores the stored value. For
     * example "0" or "000" parses to 0 and is replaced, while "00080" parses to 80 and is kept.
     * The length test runs first, so parseInt never sees an empty string. applyBeforeCB calls this
     * with a null event.
     */
    void jTextField1_focusLost(FocusEvent e) {
        if (jTextField1.getText().length() == 0 || Integer.parseInt(jTextField1.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField1.setText(ctClus.getPolicyProperty(xmlPathServerInternalPort));
            } else {
                jTextField1.setText(ctClus.getProperty(xmlPathServerInternalPort));
            }
        }
    }

    /**
     * Same restore rule as jTextField1_focusLost, applied to the data transfer port and its path.
     */
    void jTextField2_focusLost(FocusEvent e) {
        if (jTextField2.getText().length() == 0 || Integer.parseInt(jTextField2.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField2.setText(ctClus.getPolicyProperty(xmlPathDataTransferPport));
            } else {
                jTextField2.setText(ctClus.getProperty(xmlPathDataTransferPport));
            }
        }
    }

    /**
     * Same restore rule, applied to the heartbeat port and its path.
     */
    void jTextField3_focusLost(FocusEvent e) {
        if (jTextField3.getText().length() == 0 || Integer.parseInt(jTextField3.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField3.setText(ctClus.getPolicyProperty(xmlPathHeartbeatPort));
            } else {
                jTextField3.setText(ctClus.getProperty(xmlPathHeartbeatPort));
            }
        }
    }

    /**
     * Same restore rule, applied to the WebManager HTTP port and its path.
     */
    void jTextField4_focusLost(FocusEvent e) {
        if (jTextField4.getText().length() == 0 || Integer.parseInt(jTextField4.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField4.setText(ctClus.getPolicyProperty(xmlPathWebMngPort));
            } else {
                jTextField4.setText(ctClus.getProperty(xmlPathWebMngPort));
            }
        }
    }

    /**
     * Same restore rule, applied to the alert sync port and its path.
     */
    void jTextField5_focusLost(FocusEvent e) {
        if (jTextField5.getText().length() == 0 || Integer.parseInt(jTextField5.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField5.setText(ctClus.getPolicyProperty(xmlPathAlertPort));
            } else {
                jTextField5.setText(ctClus.getProperty(xmlPathAlertPort));
            }
        }
    }

    /**
     * Same restore rule, applied to the kernel heartbeat port; it runs from applyBeforeCB even
     * when the row is removed on Solaris.
     */
    void jTextField8_focusLost(FocusEvent e) {
        if (jTextField8.getText().length() == 0 || Integer.parseInt(jTextField8.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField8.setText(ctClus.getPolicyProperty(xmlPathKhbPort));
            } else {
                jTextField8.setText(ctClus.getProperty(xmlPathKhbPort));
            }
        }
    }

    /**
     * Ignores caret changes made while the field lacks focus, such as setText from init,
     * Initialize or another field's focus-lost restore, so only typing affects the button. In
     * wizard mode the button follows checkInputData and can turn off when any field becomes empty.
     * In dialog mode it only turns on, once the text differs from bk1. For example bk1 "1234"
     * becoming "12345" enables it, and typing back "1234" leaves it enabled.
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        if (!jTextField1.isFocusOwner()) {
            return;
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (bk1.equals(jTextField1.getText()) == false) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Same rule as jTextField1_caretUpdate, compared against bk2.
     */
    void jTextField2_caretUpdate(CaretEvent e) {
        if (!jTextField2.isFocusOwner()) {
            return;
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (bk2.equals(jTextField2.getText()) == false) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Same rule, compared against bk3.
     */
    void jTextField3_caretUpdate(CaretEvent e) {
        if (!jTextField3.isFocusOwner()) {
            return;
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (bk3.equals(jTextField3.getText()) == false) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Same rule, compared against bk4.
     */
    void jTextField4_caretUpdate(CaretEvent e) {
        if (!jTextField4.isFocusOwner()) {
            return;
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (bk4.equals(jTextField4.getText()) == false) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Same rule, compared against bk5.
     */
    void jTextField5_caretUpdate(CaretEvent e) {
        if (!jTextField5.isFocusOwner()) {
            return;
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (bk5.equals(jTextField5.getText()) == false) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Same rule, compared against bk8.
     */
    void jTextField8_caretUpdate(CaretEvent e) {
        if (!jTextField8.isFocusOwner()) {
            return;
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            if (bk8.equals(jTextField8.getText()) == false) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /*******************************************************************
      入力ﾃﾞｰﾀﾁｪｯｸ

      @return true=入力ﾃﾞｰﾀOK false=入力ﾃﾞｰﾀNG
      *******************************************************************/
    private boolean checkInputData() {
        // 何かしら入っているかを確認
        if (jTextField1.getText().length() == 0 ||
                jTextField2.getText().length() == 0 ||
                jTextField3.getText().length() == 0 ||
                jTextField4.getText().length() == 0 ||
                jTextField5.getText().length() == 0 ||
                jTextField8.getText().length() == 0) {
            // Only emptiness is tested: a field holding "0" passes here and is replaced later by
            // its focus-lost handler or in applyBeforeCB.
            return false;
        }
        return true;                               // 入力ﾃﾞｰﾀOK
    }
}
