/*
 * Builds and runs a settings tab that shows eight port-number text fields under TCP, UDP and
 * TCP/UDP borders, reads cluster port values into them and writes them back through
 * CalnotiaCfgClus. The constructor lays the components out, and openCB then runs init once. init
 * loads either policy values (wizard) or current properties (otherwise) and keeps a copy of each
 * field's text in bk1..bk8. As the user types, caret handlers decide whether the apply button is
 * enabled, and focus-lost handlers refill fields left empty or zero. applyBeforeCB checks the
 * range and looks for duplicate ports, and applyCB stores the values and refreshes the bk copies.
 * When clpHead.isStandard() is true, the client service and mirror driver rows are never placed on
 * screen, and their fields carry the placeholders "-3" and "-7".
 */
package privelia;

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
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/** ポート番号１タブを設計するクラス */
public class TabClusWinPortNo extends JPanel implements CalnotiaPlugIF {
    /** Cluster Construction Wizardかどうかのフラグ */
    private boolean wizard = true;
    /** 適用ボタン */
    private JButton applyBtn = null;
    /** 共通情報 */
    private CalnotiaHead clpHead = null;
    /** サーバ内部通信ポート番号のXMLパス */
    private String xmlPathServerInternalPort = "cluster/api/port";
    /** データ転送ポート 番号のXMLパス */
    private String xmlPathDataTransferPport = "cluster/trns/port";
    /** ＷＥＢマネージャ ＨＴＴＰポート 番号のXMLパス */
    private String xmlPathWebMngPort = "webmgr/http/port";
    /** ミラーエージェントポート 番号のXMLパス */
    private String xmlPathMirrorAgentPort = "diskagent/port";
    /** ミラードライバポート 番号のXMLパス */
    private String xmlPathMirrorDriverPort = "diskfltr/port";
    /** カーネルハートビートポート 番号のXMLパス */
    private String xmlPathKhbPort = "cluster/heartbeat/khbport/recv";
    /** アラート同期ポート 番号のXMLパス */
    private String xmlPathAlertPort = "webalert/daemon/udpport";
    /** クライアントサービスポート 番号のXMLパス */
    private String xmlPathClientServicePort = "cluster/client/port";
    /** サーバ内部通信ポート初期値保管 */
    private String bk1 = null;
    /** データ転送ポート初期値保管 */
    private String bk2 = null;
    /** クライアントサービスポート初期値保管 */
    private String bk3 = null;
    /** ＷＥＢマネージャ ＨＴＴＰポート初期値保管 */
    private String bk4 = null;
    /** アラート同期ポート初期値保管 */
    private String bk5 = null;
    /** ミラーエージェントポート初期値保管 */
    private String bk6 = null;
    /** ミラードライバポート初期値保管 */
    private String bk7 = null;
    /** カーネルハートビートポート初期値保管 */
    private String bk8 = null;
    /** ダイアログの親を設定 */
    private Component parent;

    /**
     * jbInit builds the component tree from the fields below. jPanel1 holds the TCP rows, jPanel9
     * the UDP rows and jPanel14 the TCP/UDP row. jPanel2 stacks jPanel9 above jPanel13, jPanel5
     * carries the Initialize button, and the tab places jPanel1, jPanel2 and jPanel5 at north,
     * center and south.
     */
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabelServerInternalPort = new JLabel();
    /**
     * jTextField1 to jTextField8 hold, in this order, the server internal, data transfer, client
     * service, WebManager HTTP, alert sync, mirror agent, mirror driver and kernel heartbeat
     * ports. Each one has a bk field and a focusLost and caretUpdate handler with the same digit.
     */
    private JTextField jTextField1 = new JTextField();
    private Border border1;
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabelDataTransferPort = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private JPanel jPanel5 = new JPanel();
    private JButton jButtonInitialize = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel7 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JTextField jTextField4 = new JTextField();
    private JLabel jLabelWebMngPort = new JLabel();
    private Border border2;
    private JPanel jPanel2 = new JPanel();

    /**
     * Set on jPanel1 in jbInit; init replaces its title text from the resource bundle.
     */
    private TitledBorder titledBorderTCP;
    private JPanel jPanel9 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel6 = new JPanel();
    private JLabel jLabelClientServicePort = new JLabel();
    private JTextField jTextField3 = new JTextField();
    private JPanel jPanel8 = new JPanel();
    private JLabel jLabelAlertSyncPort = new JLabel();
    private JTextField jTextField5 = new JTextField();
    /**
     * Set on jPanel9, the two-row group that holds the kernel heartbeat and alert sync rows.
     */
    private TitledBorder titledBorderUDP;
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JLabel jLabelDiskAgentPort = new JLabel();
    private JTextField jTextField6 = new JTextField();
    private BorderLayout borderLayout8 = new BorderLayout();
    private JPanel jPanel10 = new JPanel();
    private JLabel jLabelMirrorDriverPort = new JLabel();
    private JTextField jTextField7 = new JTextField();
    private BorderLayout borderLayout9 = new BorderLayout();
    private JPanel jPanel11 = new JPanel();
    private JPanel jPanel12 = new JPanel();
    private BorderLayout borderLayout10 = new BorderLayout();
    private JLabel jLabelKHeartbeatPort = new JLabel();
    private JTextField jTextField8 = new JTextField();
    /**
     * jPanel6 holds the client service row inside jPanel14. jPanel14 reaches the screen only
     * through jPanel13, and only when clpHead.isStandard() is false.
     */
    JPanel jPanel13 = new JPanel();
    JPanel jPanel14 = new JPanel();
    BorderLayout borderLayout11 = new BorderLayout();
    GridLayout gridLayout3 = new GridLayout();
    TitledBorder titledBorderTCPUDP = new TitledBorder("");
    /**
     * border3 is the etched frame that border4 wraps with the TCP/UDP title; border4 is the border
     * jbInit puts on jPanel14.
     */
    Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    Border border4 = new TitledBorder(border3,"TCP/UDP");


    /**
     * コンストラクタ
     * @param wiz Cluster Wizardかどうかのフラグ
     * @param clpHead 共通情報
     * */
    public TabClusWinPortNo(boolean wiz, CalnotiaHead clpHead) {
        // clpHead has to be assigned before jbInit, because jbInit asks it isStandard() to decide
        // which rows and listeners to build. openCB may later replace it with the header it
        // receives.
        this.clpHead = clpHead;
        wizard = wiz;
        // Any exception from jbInit is printed and not rethrown, so construction still completes,
        // possibly with only part of the layout built.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * コンポーネントを生成/配置する
     * @exception Exception ポートNoの設定に失敗した面場合
     * */
    private void jbInit() throws Exception {

        // border1 pads each row on the left and right; border2 adds a top margin around the whole
        // tab.
        border1 = BorderFactory.createEmptyBorder(0,5,0,5);
        border2 = BorderFactory.createEmptyBorder(5,5,0,5);
        titledBorderTCP = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"TCP");
        titledBorderUDP = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"UDP");
        this.setLayout(borderLayout1);

        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // The row count must match the panels added to jPanel1 below. The server internal, data
        // transfer, WebManager and disk agent rows are always added, and the mirror driver row is
        // added only outside standard mode, giving 5 rows there and 4 otherwise.
        if (!clpHead.isStandard()) {
            gridLayout1.setRows(5);
        } else {
            gridLayout1.setRows(4);
        }
        jPanel3.setLayout(borderLayout3);
        jLabelServerInternalPort.setLabelFor(jTextField1);
        jLabelServerInternalPort.setText("Server internal port number(S)");
        jTextField1.setPreferredSize(new Dimension(48, 21));
        jTextField1.setHorizontalAlignment(JTextField.RIGHT);
        // Caret listeners decide whether the apply button is enabled as text changes. Focus
        // listeners restore a field that is left empty or zero.
        jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
                public void caretUpdate(CaretEvent e) {
                    jTextField1_caretUpdate(e);
                }
            });
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    jTextField1_focusLost(e);
                }
            });
        jPanel4.setLayout(borderLayout4);
        jLabelDataTransferPort.setLabelFor(jTextField2);
        jLabelDataTransferPort.setText("Data transfer port number(D)");
        jTextField2.setPreferredSize(new Dimension(48, 21));
        jTextField2.setHorizontalAlignment(JTextField.RIGHT);
        jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
                public void caretUpdate(CaretEvent e) {
                    jTextField2_caretUpdate(e);
                }
            });
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    jTextField2_focusLost(e);
                }
            });
        jButtonInitialize.setText("Initialize(I)");
        jButtonInitialize.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonInitialize_actionPerformed(e);
                }
            });
        jPanel5.setLayout(flowLayout1);
        // Right alignment keeps the Initialize button at the right edge of the south strip.
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel7.setLayout(borderLayout5);
        jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    jTextField4_focusLost(e);
                }
            });
        jTextField4.setPreferredSize(new Dimension(48, 21));
        jTextField4.setHorizontalAlignment(JTextField.RIGHT);
        jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
                public void caretUpdate(CaretEvent e) {
                    jTextField4_caretUpdate(e);
                }
            });
        jLabelWebMngPort.setText("WebManager HTTP port number(W)");
        jLabelWebMngPort.setLabelFor(jTextField4);
        this.setBorder(border2);
        jPanel1.setBorder(titledBorderTCP);
        jPanel9.setLayout(gridLayout2);
        // Two rows, holding the kernel heartbeat panel and the alert sync panel, in the order they
        // are added below.
        gridLayout2.setRows(2);
        jPanel6.setLayout(borderLayout6);

        //チューニング ポート群A 非表示
        if (!clpHead.isStandard()) {
            // Field 3 gets its label text and caret listener only outside standard mode; its focus
            // listener and numeric document follow the same condition later. In standard mode init
            // and the Initialize button still write "-3" into it.
            jLabelClientServicePort.setLabelFor(jTextField3);
            jLabelClientServicePort.setText("Client Service port number(C)");
            jTextField3.setPreferredSize(new Dimension(48, 21));
            jTextField3.setHorizontalAlignment(JTextField.RIGHT);
            jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
                    public void caretUpdate(CaretEvent e) {
                        jTextField3_caretUpdate(e);
                    }
                });
        }

        jPanel8.setLayout(borderLayout7);
        jLabelAlertSyncPort.setText("Alert sync port number(L)");
        jLabelAlertSyncPort.setLabelFor(jTextField5);
        jTextField5.setPreferredSize(new Dimension(48, 21));
        jTextField5.setHorizontalAlignment(JTextField.RIGHT);
        jTextField5.addCaretListener(new javax.swing.event.CaretListener() {
                public void caretUpdate(CaretEvent e) {
                    jTextField5_caretUpdate(e);
                }
            });
        // jPanel9 shows the UDP title; it is placed at the north of jPanel2 further down.
        jPanel9.setBorder(titledBorderUDP);
        jPanel2.setLayout(borderLayout2);
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel7.setBorder(border1);
        jPanel6.setBorder(border1);
        jPanel8.setBorder(border1);
        jLabelDiskAgentPort.setLabelFor(jTextField6);
        jLabelDiskAgentPort.setText("Disk Agent Port Number(K)");
        jTextField6.addCaretListener(new javax.swing.event.CaretListener() {
                public void caretUpdate(CaretEvent e) {
                    jTextField6_caretUpdate(e);
                }
            });
        jTextField6.setPreferredSize(new Dimension(48, 21));
        jTextField6.setText("");
        jTextField6.setHorizontalAlignment(JTextField.RIGHT);
        jTextField6.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    jTextField6_focusLost(e);
                }
            });
        jPanel10.setBorder(border1);
        jPanel10.setLayout(borderLayout8);

        //チューニング ポート群B 非表示
        if (!clpHead.isStandard()) {
            // Like field 3, the mirror driver field is configured only outside standard mode, and
            // its row joins jPanel1 only in that case.
            jLabelMirrorDriverPort.setLabelFor(jTextField7);
            jLabelMirrorDriverPort.setText("Mirror Driver Port Number(I)");
            jTextField7.addCaretListener(new javax.swing.event.CaretListener() {
                    public void caretUpdate(CaretEvent e) {
                        jTextField7_caretUpdate(e);
                    }
                });
            jTextField7.setPreferredSize(new Dimension(48, 21));
            jTextField7.setHorizontalAlignment(JTextField.RIGHT);
        }
        jPanel11.setBorder(border1);
        jPanel11.setLayout(borderLayout9);
        jPanel12.setLayout(borderLayout10);
        jLabelKHeartbeatPort.setLabelFor(jTextField8);
        jLabelKHeartbeatPort.setText("Kernel Heartbeat port number(K)");
        jTextField8.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField8_caretUpdate(e);
            }
        });
        jTextField8.setPreferredSize(new Dimension(48, 21));
        jTextField8.setText("");
        jTextField8.setHorizontalAlignment(JTextField.RIGHT);
        jPanel12.setBorder(border1);
        jPanel13.setLayout(borderLayout11);
        jPanel14.setLayout(gridLayout3);
        jPanel14.setBorder(border4);
        // GridLayout fills rows in the order panels are added. The TCP group therefore reads
        // server internal, data transfer, WebManager, disk agent, and then mirror driver when that
        // row is present.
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

        jPanel1.add(jPanel10, null);
        jPanel10.add(jTextField6, BorderLayout.EAST);
        jPanel10.add(jLabelDiskAgentPort, BorderLayout.CENTER);

        //チューニング ポート群D 非表示
        if (!clpHead.isStandard()) {
            // Adding this fifth row is what the earlier choice of 5 grid rows relies on.
            jPanel1.add(jPanel11, null);
            jPanel11.add(jTextField7, BorderLayout.EAST);
            jPanel11.add(jLabelMirrorDriverPort, BorderLayout.CENTER);
        }
        this.add(jPanel5, BorderLayout.SOUTH);
        jPanel5.add(jButtonInitialize, null);
        this.add(jPanel2, BorderLayout.CENTER);
        // The heartbeat row is added to jPanel9 before the alert row, so it appears first in the
        // UDP group.
        jPanel9.add(jPanel12, null);
        jPanel12.add(jLabelKHeartbeatPort, BorderLayout.CENTER);
        jPanel12.add(jTextField8, BorderLayout.EAST);

        //チューニング ポート群E 非表示
        jPanel6.add(jLabelClientServicePort, BorderLayout.CENTER);
        // jPanel6 is filled and placed in jPanel14 in every mode. It is displayed only when
        // jPanel14 is added to jPanel13 below.
        jPanel6.add(jTextField3, BorderLayout.EAST);
        jPanel9.add(jPanel8, null);

        //チューニング ポート群E 非表示
        jPanel14.add(jPanel6, null);
        jPanel8.add(jTextField5, BorderLayout.EAST);
        jPanel8.add(jLabelAlertSyncPort, BorderLayout.CENTER);
        jPanel2.add(jPanel13, BorderLayout.CENTER);
        // jPanel9 sits at the top of jPanel2 and jPanel13 takes the rest, so the TCP/UDP group,
        // when present, appears under the UDP group.
        jPanel2.add(jPanel9, BorderLayout.NORTH);

        //チューニング ポート群B/E 非表示
        if (!clpHead.isStandard()) {
            // This is the only place the TCP/UDP group enters the displayed tree. Field 3's focus
            // listener is attached in the same branch, so in standard mode jTextField3_focusLost
            // runs only when applyBeforeCB calls it.
            jPanel13.add(jPanel14, BorderLayout.NORTH);
            jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        jTextField3_focusLost(e);
                    }
                });
        }

        jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    jTextField5_focusLost(e);
                }
            });

        //チューニング ポート群B 非表示
        if (!clpHead.isStandard()) {
            // Field 7 gets a focus listener only outside standard mode; in standard mode only
            // applyBeforeCB calls jTextField7_focusLost.
            jTextField7.addFocusListener(new java.awt.event.FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        jTextField7_focusLost(e);
                    }
                });
        }

        jTextField8.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    jTextField8_focusLost(e);
                }
            });
    }

    /** 画面の初期化処理を行う */
    private void init() {

        // Each label and border is localized from the header's bundle, passing this class name and
        // the component's field name. The two labels that can be hidden are localized in every
        // mode.
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonInitialize, rb, getClass().toString(), "jButtonInitialize");
        CalnotiaI18N.setBundle(jLabelServerInternalPort, rb, getClass().toString(), "jLabelServerInternalPort");
        CalnotiaI18N.setBundle(jLabelDataTransferPort, rb, getClass().toString(), "jLabelDataTransferPort");
        CalnotiaI18N.setBundle(jLabelWebMngPort, rb, getClass().toString(), "jLabelWebMngPort");

        // Disk agent is the label for field 6, the mirror agent port.
        CalnotiaI18N.setBundle(jLabelDiskAgentPort, rb, getClass().toString(), "jLabelDiskAgentPort");

        //チューニング ポート群D 非表示
        CalnotiaI18N.setBundle(jLabelMirrorDriverPort, rb, getClass().toString(), "jLabelMirrorDriverPort");

        //チューニング ポート群E 非表示
        CalnotiaI18N.setBundle(jLabelClientServicePort, rb, getClass().toString(), "jLabelClientServicePort");

        CalnotiaI18N.setBundle(jLabelAlertSyncPort, rb, getClass().toString(), "jLabelAlertSyncPort");
        CalnotiaI18N.setBundle(jLabelKHeartbeatPort, rb, getClass().toString(), "jLabelKHeartbeatPort");

        CalnotiaI18N.setBundle(titledBorderTCP, rb, getClass().toString(), "titledBorderTCP");
        CalnotiaI18N.setBundle(titledBorderUDP, rb, getClass().toString(), "titledBorderUDP");
        CalnotiaI18N.setBundle(titledBorderTCPUDP, rb, getClass().toString(), "titledBorderTCPUDP");

        // テキスト入力制限
        jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));//0-65535
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));//0-65535

        //チューニング ポート群E 非表示
        if (!clpHead.isStandard()) {
            jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));//0-65535
        }
        jTextField4.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));//0-65535
        jTextField5.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));//0-65535
        jTextField6.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));//0-65535

        //チューニング ポート群B 非表示
        if (!clpHead.isStandard()) {
            jTextField7.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));//0-65535
        }
        jTextField8.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 5));//0-65535

        // ctClus supplies both the policy values and the current properties used to fill the
        // fields.
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

        // The wizard starts from policy values, and property mode starts from the current
        // configuration. The focus-lost handlers use the same split, while the Initialize button
        // always uses policy values.
        if (wizard) {//Cluster Construction Wizardの場合
            jTextField1.setText(ctClus.getPolicyProperty(xmlPathServerInternalPort));//サーバ内部通信ポート
            jTextField2.setText(ctClus.getPolicyProperty(xmlPathDataTransferPport));//データ転送ポート

            //チューニング ポート群E 非表示
            if (!clpHead.isStandard()) {
                jTextField3.setText(ctClus.getPolicyProperty(xmlPathClientServicePort));//クライアントサービスポート
            } else {
                // Placeholder for the hidden client service field. It is not empty, so
                // checkInputData accepts it. It also differs from "-7", so the duplicate checks in
                // applyBeforeCB do not treat the two hidden fields as equal.
                jTextField3.setText("-3");
            }
            jTextField4.setText(ctClus.getPolicyProperty(xmlPathWebMngPort));//WEBマネージャポート
            jTextField5.setText(ctClus.getPolicyProperty(xmlPathAlertPort));//アラート同期ポート

            jTextField6.setText(ctClus.getPolicyProperty(xmlPathMirrorAgentPort));//ミラーエージェントポート

            //チューニング ポート群D 非表示
            if (!clpHead.isStandard()) {
                jTextField7.setText(ctClus.getPolicyProperty(xmlPathMirrorDriverPort));//ミラードライバポート
            } else {
                // Placeholder for the hidden mirror driver field, handled the same way as "-3" for
                // field 3.
                jTextField7.setText("-7");
            }
            jTextField8.setText(ctClus.getPolicyProperty(xmlPathKhbPort));//カーネルハートビートポート
        } else {//ClusterProperty or Cluster Propertyの場合

            jTextField1.setText(ctClus.getProperty(xmlPathServerInternalPort));//サーバ内部通信ポート初期値
            jTextField2.setText(ctClus.getProperty(xmlPathDataTransferPport));//データ転送ポート初期値

            //チューニング ポート群E 非表示
            if (!clpHead.isStandard()) {
                jTextField3.setText(ctClus.getProperty(xmlPathClientServicePort));//クライアントサービスポート初期値
            } else {
                jTextField3.setText("-3");
            }
            jTextField4.setText(ctClus.getProperty(xmlPathWebMngPort));//WEBマネージャポート初期値
            jTextField5.setText(ctClus.getProperty(xmlPathAlertPort));//アラート同期ポート初期値

            jTextField6.setText(ctClus.getProperty(xmlPathMirrorAgentPort));//ミラーエージェントポート初期値

            //チューニング ポート群D 非表示
            if (!clpHead.isStandard()) {
                jTextField7.setText(ctClus.getProperty(xmlPathMirrorDriverPort));//ミラードライバポート初期値
            } else {
                jTextField7.setText("-7");
            }
            jTextField8.setText(ctClus.getProperty(xmlPathKhbPort));//カーネルハートビートポート初期値
        }
        // These copies are what property-mode caret handlers and the Initialize button compare
        // against, and applyCB refreshes them after each apply.
        bk1 = jTextField1.getText();//サーバ内部通信ポート初期値保管
        bk2 = jTextField2.getText();//データ転送ポート初期値保管
        bk3 = jTextField3.getText();//クライアントサービスポート初期値保管
        bk4 = jTextField4.getText();//WEBマネージャポート初期値保管
        bk5 = jTextField5.getText();//アラート同期ポート初期値保管
        bk6 = jTextField6.getText();//ミラーエージェントポート初期値保管
        bk7 = jTextField7.getText();//ミラードライバポート初期値保管
        bk8 = jTextField8.getText();//カーネルハートビートポート初期値保管

        /* メッセージ表示ダイアログまたはマッセージボックスの親を設定する */
        if (wizard) {
            parent = this;//自分自身
        } else {
            parent = clpHead.getOwnerDialog(this);//プロパティダイアログ
        }

        /* SSSの場合 ミラーエージェントとミラードライバを編集不可にする*/
        if (clpHead.isSSS()) {
            jLabelDiskAgentPort.setEnabled(false);
            jLabelMirrorDriverPort.setEnabled(false);
            jTextField6.setEnabled(false);
            jTextField7.setEnabled(false);
        }
    }

    /**
     * <p>このクラスの初期化処理を行う</p>
     * <p>このメソッドは処理が二回目以降になる場合は実行しない</p>
     * @param btn 適用ボタン
     * @param head 共通情報
     * @param name 「属性」名
     * @param type 「属性」タイプ
     * @param serverName サーバ名
     * */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                       String serverName) {

        // applyBtn doubles as the first-call flag, so init runs on the first call only, and later
        // calls change neither the button, the header nor the fields. Caret handlers use applyBtn
        // and the bk fields, so this must run before the user edits any field.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            init();
        }
    }

    /**
     * 入力項目のチェックを行う
     * @return 入力が正しい場合：true / 誤りがある場合：false
     * */
    public boolean applyBeforeCB() {

        // Empty or zero fields are refilled first, so the checks below see restored values rather
        // than blanks. In standard mode "-3" and "-7" are neither empty nor zero and stay
        // unchanged.
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);
        jTextField5_focusLost(null);
        jTextField6_focusLost(null);
        jTextField7_focusLost(null);
        jTextField8_focusLost(null);

        // サーバ内部通信ポート
        if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField1)) {
            return false;
        }
        // データ転送ポート 
        if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2)) {
            return false;
        }
        // クライアントサービスポート 
        if (!clpHead.isStandard()) {
            if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField3)) {
                return false;
            }
        }
        // WEBマネージャポート
        if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField4)) {
            return false;
        }
        // アラート同期ポート
        if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField5)) {
            return false;
        }
        // ミラーエージェントポート
        if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField6)) {
            return false;
        }
        // ミラードライバポート
        if (!clpHead.isStandard()) {
            if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField7)) {
                return false;
            }
        }
        // カーネルハートビートポート
        if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField8)) {
            return false;
        }
        
        // 同一ポートチェック(アラート同期ポート、カーネルハートビートポート、クライアントサービスポート) 
        
        //各ポート取得
        int[] port ={Integer.parseInt(jTextField5.getText()),//アラート同期ポート
                     Integer.parseInt(jTextField8.getText()),//カーネルハートビート
                     Integer.parseInt(jTextField3.getText()),//クライアントサービス
                     Integer.parseInt(jTextField1.getText()),//サーバ内部通信
                     Integer.parseInt(jTextField2.getText()),//データ転送
                     Integer.parseInt(jTextField4.getText()),//Webマネージャ
                     Integer.parseInt(jTextField6.getText()),//ミラーエージェント
                     Integer.parseInt(jTextField7.getText()),//ミラードライバ
                    };

        //チェック
        for (int i=0; i<port.length; i++){
            // Only the upper bound is tested, so the negative placeholders pass. Any value above
            // 65535, for example 70000, shows message 2000 and stops validation.
            if (port[i] > 65535) {
              WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 2000);
              return false;
            }
        }

        // The port indices are 0 alert sync, 1 kernel heartbeat, 2 client service, 3 server
        // internal, 4 data transfer, 5 WebManager, 6 mirror agent and 7 mirror driver, so MaxValue
        // is 8.
        int MaxValue = port.length;
        Vector<Integer> portNumVec = new Vector<Integer>();

        //TCP : AlertPort/KernelHeatBeatPort を除く
        portNumVec.add(new Integer(port[2]));//クライアントサービスポート
        // Each value that enters the TCP uniqueness set is logged as it is examined.
        clpHead.LOG(8, "TCP portNum : port[2] = " + port[2]);
        
        // Indices 2 to 7 must all differ. The vector starts with port[2], and each later value is
        // looked up before it is added, so the first repeat stops the loop. Example: server
        // internal 29001 and WebManager 29001 fail at i=5 with message 2004. Alert sync and
        // heartbeat are not part of this set.
        for (int i=3; i<MaxValue ; i++){
            clpHead.LOG(8, "TCP portNum : port[" + i + "] = " + port[i]);
            if (portNumVec.contains(new Integer(port[i]))) { 
                WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 2004);
                portNumVec.clear();
                return false;
            }
            portNumVec.add(new Integer(port[i]));
        }
        portNumVec.clear();
        
        //クライアントサーバポート相互チェック
        if ((port[0] == port[1]) || (port[1] == port[2]) || (port[2] == port[0])){
            // Alert sync, kernel heartbeat and client service must also differ from one another;
            // for example, alert 29003 and heartbeat 29003 give message 2007. Client service is
            // therefore compared against both sets, while alert and heartbeat are not compared
            // with the TCP-only ports.
            WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 2007);
            return false;
        }

        // Reached only when every numeric, range and uniqueness check has passed.
        return true;
    }

    /** タブの情報をXMLに適用する  */
    public void applyCB() {

        // Each field's text is written to its XML path. In standard mode the client service and
        // mirror driver paths are not written, so the configuration keeps whatever values it
        // already held there.
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        ctClus.setProperty(xmlPathServerInternalPort,  jTextField1.getText());//サーバ内部通信ポート
        ctClus.setProperty(xmlPathDataTransferPport,  jTextField2.getText());//データ転送ポート

        //チューニング ポート群E 非表示
        if (!clpHead.isStandard()) {
            ctClus.setProperty(xmlPathClientServicePort, jTextField3.getText());//クライアントサービスポート
        }
        ctClus.setProperty(xmlPathWebMngPort, jTextField4.getText());//WEBマネージャポート
        ctClus.setProperty(xmlPathAlertPort, jTextField5.getText());//アラート同期ポート

        ctClus.setProperty(xmlPathMirrorAgentPort, jTextField6.getText());//ミラーエージェントポート

        //チューニング ポート群D 非表示
        if (!clpHead.isStandard()) {
            ctClus.setProperty(xmlPathMirrorDriverPort, jTextField7.getText());//ミラードライバポート
        }
        ctClus.setProperty(xmlPathKhbPort, jTextField8.getText());//カーネルハートビートポート

        // Updating the bk copies makes later property-mode comparisons relative to what was just
        // applied. In standard mode the placeholders are stored, so they keep matching the field
        // text.
        bk1 = jTextField1.getText();//サーバ内部通信ポート初期値保管
        bk2 = jTextField2.getText();//データ転送ポート初期値保管

        //チューニング ポート群E 非表示
        if (!clpHead.isStandard()) {
            bk3 = jTextField3.getText();//クライアントサービスポート初期値保管
        } else {
            bk3 = "-3";
        }
        bk4 = jTextField4.getText();//WEBマネージャポート初期値保管
        bk5 = jTextField5.getText();//アラート同期ポート初期値保管

        bk6 = jTextField6.getText();//ミラーエージェントポート初期値保管

        //チューニング ポート群D 非表示
        if (!clpHead.isStandard()) {
            bk7 = jTextField7.getText();//ミラードライバポート初期値保管
        } else {
            bk7 = "-7";
        }
        bk8 = jTextField8.getText();//カーネルハートビートポート初期値保管
    }

    /** タブクローズ時のコールバック（未使用）．
     * @return 常にtrueを返す
     */
    public boolean closeCB() {
        /* 常時trueを返す */
        return true;
    }

    /** 指定したポートのモジュールへの設定（未使用）．
     * @return 常にnullを返す
     */
    public String[] getTarget() {
        return null;
    }

    /**
     * 『初期化』ボタン処理
     * @param e ActionEvent
     * */
    void jButtonInitialize_actionPerformed(ActionEvent e) {

        // The Initialize button loads policy values in both modes. These setText calls are
        // programmatic, and the caret handlers ignore changes in a field that lacks focus, so the
        // apply button is handled at the end of this method.
        CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
        jTextField1.setText(ctClus.getPolicyProperty(xmlPathServerInternalPort));//サーバ内部通信ポート
        jTextField2.setText(ctClus.getPolicyProperty(xmlPathDataTransferPport));//データ転送ポート

        //チューニング ポート群E 非表示
        if (!clpHead.isStandard()) {
            jTextField3.setText(ctClus.getPolicyProperty(xmlPathClientServicePort));//クライアントサービスポート
        } else {
            // Keeps the placeholder in the hidden field, so later checks and bk3 still match.
            jTextField3.setText("-3");
        }
        jTextField4.setText(ctClus.getPolicyProperty(xmlPathWebMngPort));//WEBマネージャポート
        jTextField5.setText(ctClus.getPolicyProperty(xmlPathAlertPort));//アラート同期ポート

        jTextField6.setText(ctClus.getPolicyProperty(xmlPathMirrorAgentPort));//ミラーエージェントポート

        //チューニング ポート群D 非表示
        if (!clpHead.isStandard()) {
            jTextField7.setText(ctClus.getPolicyProperty(xmlPathMirrorDriverPort));//ミラードライバポート
        } else {
            jTextField7.setText("-7");
        }
        jTextField8.setText(ctClus.getPolicyProperty(xmlPathKhbPort));//カーネルハートビートポート

        // In the wizard the apply button is left as it is after a reset.
        if (wizard) {//Cluster Construction Wizardの場合
            return;
        }

        // In property mode, if any field now differs from its bk copy, apply is enabled. The
        // button is never disabled here, so a reset that matches every bk copy leaves it as it
        // was.
        if (!bk1.equals(jTextField1.getText()) ||//サーバ内部通信ポート
           !bk2.equals(jTextField2.getText()) ||//データ転送ポート
           !bk3.equals(jTextField3.getText()) ||//クライアントサービスポート
           !bk4.equals(jTextField4.getText()) ||//WEBマネージャポート
           !bk5.equals(jTextField5.getText()) ||//アラート同期ポート
           !bk6.equals(jTextField6.getText()) ||//ミラーエージェントポート
           !bk7.equals(jTextField7.getText()) ||//ミラードライバポート
           !bk8.equals(jTextField8.getText())) {//カーネルハートビートポート
            applyBtn.setEnabled(true);//適用ボタンの使用可否
        }
    }

    /**
     * サーバ内部通信ポート入力項目のフォーカス移動時にチェックを行う
     * @param e FocusEvent
     * */
    void jTextField1_focusLost(FocusEvent e) {

        // Empty or zero text is restored from the policy value (wizard) or the current
        // configuration (property mode). parseInt runs only on non-empty text because ||
        // short-circuits. Example: clearing the field and moving focus away puts the configured
        // value back. The event argument is not read, which lets applyBeforeCB pass null.
        if (jTextField1.getText().length() == 0 ||
                Integer.parseInt(jTextField1.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField1.setText(ctClus.getPolicyProperty(xmlPathServerInternalPort));
            } else {
                jTextField1.setText(ctClus.getProperty(xmlPathServerInternalPort));
            }
        }
    }

    /**
     * データ転送ポート入力項目のフォーカス移動時にチェックを行う
     * @param e FocusEvent 
     * */
    void jTextField2_focusLost(FocusEvent e) {

        // Same refill rule as field 1, applied to the data transfer path.
        if (jTextField2.getText().length() == 0 ||
                Integer.parseInt(jTextField2.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField2.setText(ctClus.getPolicyProperty(xmlPathDataTransferPport));
            } else {
                jTextField2.setText(ctClus.getProperty(xmlPathDataTransferPport));
            }
        }
    }

    /**
     * クライアントサービスポート入力項目のフォーカス移動時にチェックを行う
     * @param e FocusEvent
     * */
    void jTextField3_focusLost(FocusEvent e) {

        // In standard mode this runs only from applyBeforeCB, and "-3" parses to a non-zero value,
        // so the placeholder stays in place.
        if (jTextField3.getText().length() == 0 ||
                Integer.parseInt(jTextField3.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField3.setText(ctClus.getPolicyProperty(xmlPathClientServicePort));
            } else {
                jTextField3.setText(ctClus.getProperty(xmlPathClientServicePort));
            }
        }
    }

    /**
     * WEBマネージャ ＨＴＴＰポート入力項目のフォーカス移動時にチェックを行う
     * @param e FocusEvent
     * */
    void jTextField4_focusLost(FocusEvent e) {

        // Same refill rule, applied to the WebManager HTTP path; "0" is treated like an empty
        // field.
        if (jTextField4.getText().length() == 0 ||
                Integer.parseInt(jTextField4.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField4.setText(ctClus.getPolicyProperty(xmlPathWebMngPort));
            } else {
                jTextField4.setText(ctClus.getProperty(xmlPathWebMngPort));
            }
        }
    }

    /**
     * アラート同期ポート入力項目のフォーカス移動時にチェックを行う
     * @param e FocusEvent
     * */
    void jTextField5_focusLost(FocusEvent e) {

        // Same refill rule, applied to the alert sync path.
        if (jTextField5.getText().length() == 0 ||
                Integer.parseInt(jTextField5.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField5.setText(ctClus.getPolicyProperty(xmlPathAlertPort));
            } else {
                jTextField5.setText(ctClus.getProperty(xmlPathAlertPort));
            }
        }
    }

    /**
     * ミラーエージェントポート入力項目のフォーカス移動時にチェックを行う
     * @param e FocusEvent
     * */
    void jTextField6_focusLost(FocusEvent e) {

        // Same refill rule, applied to the mirror agent path. It still runs when SSS has disabled
        // the field, through applyBeforeCB.
        if (jTextField6.getText().length() == 0 ||
                Integer.parseInt(jTextField6.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField6.setText(ctClus.getPolicyProperty(xmlPathMirrorAgentPort));
            } else {
                jTextField6.setText(ctClus.getProperty(xmlPathMirrorAgentPort));
            }
        }
    }

    /**
     * ミラードライバポート入力項目のフォーカス移動時にチェックを行う
     * @param e FocusEvent
     * */
    void jTextField7_focusLost(FocusEvent e) {

        // In standard mode this runs only from applyBeforeCB, and "-7" is neither empty nor zero,
        // so it is left in place.
        if (jTextField7.getText().length() == 0 ||
                Integer.parseInt(jTextField7.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField7.setText(ctClus.getPolicyProperty(xmlPathMirrorDriverPort));
            } else {
                jTextField7.setText(ctClus.getProperty(xmlPathMirrorDriverPort));
            }
        }
    }

    /**
     * カーネルハートビートポート入力項目のフォーカス移動時にチェックを行う
     * @param e FocusEvent
     * */
    void jTextField8_focusLost(FocusEvent e) {

        // Same refill rule, applied to the kernel heartbeat path.
        if (jTextField8.getText().length() == 0 ||
                Integer.parseInt(jTextField8.getText()) == 0) {
            CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
            if (wizard) {
                jTextField8.setText(ctClus.getPolicyProperty(xmlPathKhbPort));
            } else {
                jTextField8.setText(ctClus.getProperty(xmlPathKhbPort));
            }
        }
    }

    /**
     * サーバ内部通信ポート入力項目に入力された際の『適用』ボタンの使用可否を制御
     * @param e CaretEvent
     * */
    void jTextField1_caretUpdate(CaretEvent e) {

        // Caret events can also come from programmatic setText, for example in init or from the
        // Initialize button. The focus test limits the reaction to edits the user makes in this
        // field.
        if (!jTextField1.isFocusOwner()) {
            return;//入力項目にフォーカスがない場合は処理をしない
        }

        /* 適用ボタンの使用可否 */
        if (wizard) {//Cluster Construction Wizardの場合
            // In the wizard, apply follows whether all eight fields are non-empty, so clearing a
            // field can disable it again.
            applyBtn.setEnabled(checkInputData());//入力に伴い活性化
        } else {//ClusterProperty or Cluster Propertyの場合
            //初期値からの変更に伴い活性化
            if (!bk1.equals(jTextField1.getText())) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * データ転送ポート入力項目に入力された際の『適用』ボタンの使用可否を制御
     * @param e CaretEvent
     * */
    void jTextField2_caretUpdate(CaretEvent e) {

        if (!jTextField2.isFocusOwner()) {
            return;//入力項目にフォーカスがない場合は処理をしない
        }

        /* 適用ボタンの使用可否 */
        if (wizard) {//Cluster Construction Wizardの場合
            applyBtn.setEnabled(checkInputData());//入力に伴い活性化
        } else {//ClusterProperty or Cluster Propertyの場合
            //初期値からの変更に伴い活性化
            if (!bk2.equals(jTextField2.getText())) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * クライアントサービスポート入力項目に入力された際の『適用』ボタンの使用可否を制御
     * @param e CaretEvent
     * */
    void jTextField3_caretUpdate(CaretEvent e) {

        if (!jTextField3.isFocusOwner()) {
            return;//入力項目にフォーカスがない場合は処理をしない
        }

        /* 適用ボタンの使用可否 */
        if (wizard) {//Cluster Construction Wizardの場合
            applyBtn.setEnabled(checkInputData());//入力に伴い活性化
        } else {//ClusterProperty or Cluster Propertyの場合
            //初期値からの変更に伴い活性化
            if (!bk3.equals(jTextField3.getText())) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * WEBマネージャ ＨＴＴＰポート入力項目に入力された際の『適用』ボタンの使用可否を制御
     * @param e CaretEvent
     * */
    void jTextField4_caretUpdate(CaretEvent e) {

        if (!jTextField4.isFocusOwner()) {
            return;//入力項目にフォーカスがない場合は処理をしない
        }

        /* 適用ボタンの使用可否 */
        if (wizard) {//Cluster Construction Wizardの場合
            applyBtn.setEnabled(checkInputData());//入力に伴い活性化
        } else {//ClusterProperty or Cluster Propertyの場合
            //初期値からの変更に伴い活性化
            if (!bk4.equals(jTextField4.getText())) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * アラート同期ポート入力項目に入力された際の『適用』ボタンの使用可否を制御
     * @param e CaretEvent
     * */
    void jTextField5_caretUpdate(CaretEvent e) {
        if (!jTextField5.isFocusOwner()) {
            return;//入力項目にフォーカスがない場合は処理をしない
        }

        /* 適用ボタンの使用可否 */
        if (wizard) {//Cluster Construction Wizardの場合
            applyBtn.setEnabled(checkInputData());//入力に伴い活性化
        } else {//ClusterProperty or Cluster Propertyの場合
            //初期値からの変更に伴い活性化
            if (!bk5.equals(jTextField5.getText())) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * ミラーエージェントポート入力項目に入力された際の『適用』ボタンの使用可否を制御
     * @param e CaretEvent
     * */
    void jTextField6_caretUpdate(CaretEvent e) {

        if (!jTextField6.isFocusOwner()) {
            return;//入力項目にフォーカスがない場合は処理をしない
        }

        /* 適用ボタンの使用可否 */
        if (wizard) {//Cluster Construction Wizardの場合
            applyBtn.setEnabled(checkInputData());//入力に伴い活性化
        } else {//ClusterProperty or Cluster Propertyの場合
            //初期値からの変更に伴い活性化
            if (!bk6.equals(jTextField6.getText())) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * ミラードライバポート入力項目に入力された際の『適用』ボタンの使用可否を制御
     * @param e CaretEvent
     * */
    void jTextField7_caretUpdate(CaretEvent e) {
        if (!jTextField7.isFocusOwner()) {
            return;//入力項目にフォーカスがない場合は処理をしない
        }

        /* 適用ボタンの使用可否 */
        if (wizard) {//Cluster Construction Wizardの場合
            applyBtn.setEnabled(checkInputData());//入力に伴い活性化
        } else {//ClusterProperty or Cluster Propertyの場合
            //初期値からの変更に伴い活性化
            if (!bk7.equals(jTextField7.getText())) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * カーネルハートビートポート入力項目に入力された際の『適用』ボタンの使用可否を制御
     * @param e CaretEvent
     * */
    void jTextField8_caretUpdate(CaretEvent e) {
        if (!jTextField8.isFocusOwner()) {
            return;//入力項目にフォーカスがない場合は処理をしない
        }

        /* 適用ボタンの使用可否 */
        if (wizard) {//Cluster Construction Wizardの場合
            applyBtn.setEnabled(checkInputData());//入力に伴い活性化
        } else {//ClusterProperty or Cluster Propertyの場合
            //初期値からの変更に伴い活性化
            if (!bk8.equals(jTextField8.getText())) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * 入力項目のチェック
     * @return 必須項目が入力されている場合：true / 必須項目が入力されていない場合：false
     * */
    private boolean checkInputData() {

        // Only presence is tested here; range and uniqueness are left to applyBeforeCB. In
        // standard mode fields 3 and 7 hold placeholders and count as filled. Example: clearing
        // any one field makes this return false, and the wizard then disables apply.
        if (//全ての入力パラメータ必須
            (jTextField1.getText().length() != 0) &&//サーバ内部通信ポート
            (jTextField2.getText().length() != 0) &&//データ転送ポート
            (jTextField3.getText().length() != 0) &&//クライアントサービスポート
            (jTextField4.getText().length() != 0) &&//WEBマネージャポート
            (jTextField5.getText().length() != 0) &&//アラート同期ポート
            (jTextField6.getText().length() != 0) &&//ミラーエージェントポート
            (jTextField7.getText().length() != 0) &&//ミラードライバポート
            (jTextField8.getText().length() != 0)) {//カーネルハートビートポート
            return true;
        } else {
            return false;
        }
    }
}
