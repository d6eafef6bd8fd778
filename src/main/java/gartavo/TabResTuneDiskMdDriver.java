/*
 * Builds a Swing tab for one mirror-disk style resource that edits three port numbers (mirror
 * data, heartbeat, ACK2), four timeouts, and the heartbeat interval, ping timeout and ping retry
 * values. The constructor only lays out components; openCB must run before anything else, because
 * it stores the head, resource name and type, and then init loads values and the snapshot fields.
 * Those textFieldBK snapshots are the shared state: caret handlers and the Initialize button
 * compare against them to enable the apply button, dataReload restores them, and setCfgData and
 * dataReset refresh them. Before applying, applyBeforeCB refills empty fields, then checks that
 * fields are numeric, in range, and free of port clashes; applyCB then writes through setCfgData,
 * but only outside wizard mode. The static getUnusedPortMdHbAck and getDefaultMirrorDataPortNum
 * suggest free ports by scanning other md and hd resources and the cluster ports.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import lanlera.TabClusPortNo;
import lanlera.TabClusPortNoMirror;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
 * ディスクリソースプロパティ  MD,ハートビート,ACK2ポート番号タブ
 */
public class TabResTuneDiskMdDriver
extends JPanel implements CalnotiaPlugIF{
    /** ウィザードかどうかのフラグ */
    private boolean wizard = false;

    /** applyBtn */
    private JButton applyBtn = null;
    /** CalnotiaHead */
    private CalnotiaHead clpHead = null;
    /** 設定対象のリソース名 */
    private String resName = null;
    /** 設定対象のリソースタイプ */
    private String resType = null;

    /** TBK 初期値*/
    private String textFieldBK1= null;
    /** TBK 初期値*/
    private String textFieldBK2= null;
    /** TBK 初期値*/
    private String textFieldBK3= null;
    /** TBK 初期値*/
    private String textFieldBK4= null;
    /** TBK 初期値*/
    private String textFieldBK5= null;
    /** TBK 初期値*/
    private String textFieldBK6= null;
    /** TBK 初期値*/
    private String textFieldBK7= null;

    /** TBK 初期値*/
    private String textFieldBKHBInterval= null;
    /** TBK 初期値*/
    private String textFieldBKPingTimeout= null;
    /** TBK 初期値*/
    private String textFieldBKPingRetry= null;

    /**
     * Every resource key below is built from these two prefixes, so each mirror-driver key has the
     * form parameters/mddriver/<name>, for example pathMdPort becomes parameters/mddriver/port.
     */
    private static String pathP = "parameters/";
    private static String pathD = "mddriver/";
    /**
     * The three port keys are public because the static port helpers and isUnusedPort read these
     * same keys from other md and hd resources, not only from the resource being edited.
     */
    public  static String pathMdPort = pathP+pathD+"port";
    public  static String pathAckPort = pathP+pathD+"ack2port";
    public  static String pathHbPort = pathP+pathD+"hbport";
    /**
     * These timeout keys are read in init, refilled in jTextFields_focusLost, reset by the
     * Initialize button and written by setCfgData; each one backs one of jTextField4 to
     * jTextField7.
     */
    private static String pathSendTo = pathP+pathD+"sendtimeout";
    private static String pathCnctTo = pathP+pathD+"connecttimeout";
    private static String pathAckTo = pathP+pathD+"acktimeout";
    private static String pathRecvTo = pathP+pathD+"recvnormaltimeout";

    /**
     * These keys back the three fields in the titled group under the port rows. They follow the
     * same load, refill, reset and write path as the timeout keys.
     */
    private static String pathHBInterval = pathP+pathD+"hbinterval";
    private static String pathPingTimeout = pathP+pathD+"pingtimeout";
    private static String pathPingRetry = pathP+pathD+"pingretry";

    /**
     * These are cluster-level keys, not resource keys. getDefaultMirrorDataPortNum parses each of
     * them as an integer and adds it to the set of ports a suggested port must avoid.
     */
    private static String pathClusInternalPort = "cluster/api/port";
    private static String pathClusTransferPport = "cluster/trns/port";
    private static String pathClusWebMngPort    = "webmgr/http/port";
    private static String pathMdAgentPort       = "mdagent/port";

    /**
     * jPanelNorth holds seven rows, jPanel1 to jPanel7, with one row per field. jPanel8 to
     * jPanel14 sit on the east side of those rows and hold a text field followed by its unit
     * label.
     */
    private JPanel jPanelNorth                      = new JPanel();
    private JPanel jPanelSouth                      = new JPanel();
    private JPanel jPanel1                          = new JPanel();
    private JPanel jPanel2                          = new JPanel();
    private JPanel jPanel3                          = new JPanel();
    private JPanel jPanel4                          = new JPanel();
    private JPanel jPanel5                          = new JPanel();
    private JPanel jPanel6                          = new JPanel();
    private JPanel jPanel7                          = new JPanel();
    private JPanel jPanel8                          = new JPanel();
    private JPanel jPanel9                          = new JPanel();
    private JPanel jPanel10                         = new JPanel();
    private JPanel jPanel11                         = new JPanel();
    private JPanel jPanel12                         = new JPanel();
    private JPanel jPanel13                         = new JPanel();
    private JPanel jPanel14                         = new JPanel();
    /**
     * The three dummy labels get the same 32x15 preferred size as the "sec" unit labels. This
     * keeps the port fields lined up in the same column as the timeout fields, even though ports
     * have no unit.
     */
    private JLabel jLabelDmy1                       = new JLabel();
    private JLabel jLabelDmy2                       = new JLabel();
    private JLabel jLabelDmy3                       = new JLabel();
    private JLabel jLabelMdPort                     = new JLabel();
    private JLabel jLabelHbPort                     = new JLabel();
    private JLabel jLabelAckPort                    = new JLabel();
    private JLabel jLabelSendTo                     = new JLabel();
    private JLabel jLabelSendToSec                  = new JLabel();
    private JLabel jLabelCnctTo                     = new JLabel();
    private JLabel jLabelCnctToSec                  = new JLabel();
    private JLabel jLabelAckTo                      = new JLabel();
    private JLabel jLabelAckToSec                   = new JLabel();
    private JLabel jLabelRecvTo                     = new JLabel();
    private JLabel jLabelRecvToSec                  = new JLabel();
    private BorderLayout borderLayout1              = new BorderLayout();
    private BorderLayout borderLayout2              = new BorderLayout();
    private BorderLayout borderLayout3              = new BorderLayout();
    private BorderLayout borderLayout4              = new BorderLayout();
    private BorderLayout borderLayout5              = new BorderLayout();
    private BorderLayout borderLayout6              = new BorderLayout();
    private BorderLayout borderLayout7              = new BorderLayout();
    private BorderLayout borderLayout8              = new BorderLayout();
    private FlowLayout flowLayout1                  = new FlowLayout();
    private GridLayout gridLayout1                  = new GridLayout();
    private JButton jButtonInit                     = new JButton();
    /**
     * Field mapping used throughout the file: 1 is the mirror data port, 2 the heartbeat port, 3
     * the ACK2 port, 4 the send timeout, 5 the connect timeout, 6 the ACK timeout, and 7 the
     * receive timeout.
     */
    private JTextField jTextField1                  = new JTextField();
    private JTextField jTextField2                  = new JTextField();
    private JTextField jTextField3                  = new JTextField();
    private JTextField jTextField4                  = new JTextField();
    private JTextField jTextField5                  = new JTextField();
    private JTextField jTextField6                  = new JTextField();
    private JTextField jTextField7                  = new JTextField();
    /**
     * Assigned in jbInit, not here, and shared by all seven row panels to give them 10-pixel left
     * and right insets.
     */
    private Border border1;
    private JPanel jPanelOutSideMDC = new JPanel();
    private Border borderMDC = BorderFactory.createEmptyBorder(0,5,0,5);
    /**
     * The English title is only the initial text. init passes this border to
     * CalnotiaI18N.setBundle under the key "titleBorderMDC".
     */
    private TitledBorder titleBorderMDC = new TitledBorder(BorderFactory.createEtchedBorder(
                                                            Color.white, new Color(148, 145, 140)),"Mirror Disk Connent");
    private JPanel jPanelMDC = new JPanel();
    private GridLayout gridLayoutMDC = new GridLayout();
    /**
     * Each of the three grouped values uses an outer BorderLayout panel, with the label in the
     * centre and a right-aligned FlowLayout panel holding the field and its unit label.
     */
    private JPanel jPanelHBInterval = new JPanel();
    private JPanel jPanelHBIntervalRight = new JPanel();
    private JLabel jLabelHBInterval = new JLabel();
    private JLabel jLabelHBIntervalSec                  = new JLabel();
    private JTextField jTextFieldHBInterval = new JTextField();
    private JPanel jPanelPingTimeout = new JPanel();
    private JPanel jPanelPingTimeoutRight = new JPanel();
    private JLabel jLabelPingTimeout = new JLabel();
    private JLabel jLabelPingTimeoutSec = new JLabel();
    private JTextField jTextFieldPingTimeout = new JTextField();
    private JPanel jPanelPingRetry = new JPanel();
    private JPanel jPanelPingRetryRight = new JPanel();
    private JLabel jLabelPingRetry = new JLabel();
    private JLabel jLabelPingRetryTime = new JLabel();
    private JTextField jTextFieldPingRetry = new JTextField();
    /** プロパティ */
    private PropResDetailTurnDisk propResDetailTurnDisk = null;

    /**
     * コンストラクタ
     * @param wiz ウィザードかどうかのフラグ
     * @param propResDetailTurnDisk プロパティ
     */
    public TabResTuneDiskMdDriver(boolean wiz, PropResDetailTurnDisk propResDetailTurnDisk) {
      // The wizard flag decides where values come from (policy values versus stored properties).
      // It also decides whether edits enable the apply button and whether applyCB writes anything.
      wizard = wiz;
      this.propResDetailTurnDisk = propResDetailTurnDisk;
      try {
        // Only builds and lays out components. No resource data is read here, because clpHead,
        // resName and resType stay null until openCB runs.
        jbInit();
      }
      catch(Exception e) {
        // A layout failure is only printed to the stack trace. The constructor still returns, so
        // the panel may be partly built.
        e.printStackTrace();
      }
    }
    /**
     * PlugIFの記述、とりあえず未使用
     */
    public String[] getTarget() {
        // No targets are reported to the plug-in host; the method always returns null.
        return null;
    }


    /**
     * GUI コンポーネントの構築、配置
     */
    private void jbInit() throws Exception {
      // Zero top and bottom, 10 pixels on the left and right. The same Border instance is set on
      // jPanel1 to jPanel7 below.
      border1 = BorderFactory.createEmptyBorder(0,10,0,10);
      this.setLayout(borderLayout1);
      // A GridLayout with 7 rows and 1 column (set a few lines down) gives every row the same
      // height, matching the seven row panels added to jPanelNorth.
      jPanelNorth.setLayout(gridLayout1);
      jButtonInit.setText("Initialize(I)");
      // The Initialize button resets only the timing values to their policy values; the three
      // ports are left alone (see jButtonInit_actionPerformed).
      jButtonInit.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonInit_actionPerformed(e);
        }
      });
      jPanelSouth.setLayout(flowLayout1);
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      gridLayout1.setColumns(1);
      gridLayout1.setRows(7);
      jPanel1.setLayout(borderLayout2);
      jPanel2.setLayout(borderLayout3);
      jPanel3.setLayout(borderLayout4);
      jPanel4.setLayout(borderLayout5);
      jPanel5.setLayout(borderLayout6);
      jPanel6.setLayout(borderLayout7);
      jPanel7.setLayout(borderLayout8);
      jPanel1.setBorder(border1);
      jPanel2.setBorder(border1);
      jPanel3.setBorder(border1);
      jPanel4.setBorder(border1);
      jPanel5.setBorder(border1);
      jPanel6.setBorder(border1);
      jPanel7.setBorder(border1);
      jTextField1.setText("");
      jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField1.setPreferredSize(new Dimension(48, 20));
      // Losing focus trims the text and, if the field is then empty, reloads the stored or policy
      // value for its key. Each of the ten fields gets the same pair of listeners.
      jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextField1_focusLost(e);
        }
      });
      // Caret events fire for every edit and every caret move. The shared handler ignores them
      // unless the field has focus, so text set by code does not enable apply.
      jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextField1_caretUpdate(e);
        }
      });
      jLabelMdPort.setLabelFor(jTextField1);
      jLabelMdPort.setText("Mirror Data Port Number");
      // Width matches the unit labels; see the field comment on the dummy labels.
      jLabelDmy1.setPreferredSize(new Dimension(32, 15));
      jTextField2.setText("");
      jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField2.setPreferredSize(new Dimension(48, 20));
      jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextField2_focusLost(e);
        }
      });
      jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextField2_caretUpdate(e);
        }
      });
      jLabelHbPort.setLabelFor(jTextField2);
      jLabelHbPort.setText("Heartbeat Port Number");
      jLabelDmy2.setPreferredSize(new Dimension(32, 15));
      jTextField3.setText("");
      jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField3.setPreferredSize(new Dimension(48, 20));
      jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextField3_focusLost(e);
        }
      });
      jTextField3.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextField3_caretUpdate(e);
        }
      });
      jLabelAckPort.setLabelFor(jTextField3);
      jLabelAckPort.setText("ACK2 Port Number");
      jLabelDmy3.setPreferredSize(new Dimension(32, 15));
      jTextField4.setText("");
      jTextField4.setPreferredSize(new Dimension(48, 20));
      jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextField4_focusLost(e);
        }
      });
      jTextField4.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextField4_caretUpdate(e);
        }
      });
      jLabelSendTo.setLabelFor(jTextField4);
      jLabelSendTo.setText("Send Timeout");
      // This unit text is replaced in init by the localized value for key jLabelSendToSec.
      jLabelSendToSec.setPreferredSize(new Dimension(32, 15));
      jLabelSendToSec.setText("sec");
      jTextField5.setText("");
      jTextField5.setPreferredSize(new Dimension(48, 20));
      jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextField5_focusLost(e);
        }
      });
      jTextField5.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextField5_caretUpdate(e);
        }
      });
      jLabelCnctTo.setLabelFor(jTextField5);
      jLabelCnctTo.setText("Connect Timeout");
      jLabelCnctToSec.setPreferredSize(new Dimension(32, 15));
      jLabelCnctToSec.setText("sec");
      jTextField6.setText("");
      jTextField6.setPreferredSize(new Dimension(48, 20));
      jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField6.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextField6_focusLost(e);
        }
      });
      jTextField6.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextField6_caretUpdate(e);
        }
      });
      jLabelAckTo.setLabelFor(jTextField6);
      jLabelAckTo.setText("ACK Timeout");
      jLabelAckToSec.setPreferredSize(new Dimension(32, 15));
      jLabelAckToSec.setText("sec");
      jTextField7.setPreferredSize(new Dimension(48, 20));
      jTextField7.setText("");
      jTextField7.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextField7.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextField7_focusLost(e);
        }
      });
      jTextField7.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextField7_caretUpdate(e);
        }
      });
      jLabelRecvToSec.setPreferredSize(new Dimension(32, 15));
      jLabelRecvToSec.setText("sec");
      jLabelRecvTo.setLabelFor(jTextField7);
      jLabelRecvTo.setText("Recieve Timeout");
      // The order of jPanelNorth.add calls fixes the row order from top to bottom: mirror data
      // port, heartbeat port, ACK2 port, send, connect, ACK timeout, and receive timeout.
      add(jPanelNorth, BorderLayout.NORTH);
      jPanel1.add(jLabelMdPort, BorderLayout.CENTER);
      jPanel1.add(jPanel8, BorderLayout.EAST);
      jPanel8.add(jTextField1, null);
      jPanel8.add(jLabelDmy1, null);
      // Some rows get their children after being added to jPanelNorth (jPanel2 receives jPanel9
      // near the end of this block). That is fine, because layout happens later.
      jPanelNorth.add(jPanel1, null);
      jPanelNorth.add(jPanel2, null);
      jPanel9.add(jTextField2);
      jPanel9.add(jLabelDmy2);
      jPanel2.add(jLabelHbPort, BorderLayout.CENTER);
      jPanelNorth.add(jPanel3, null);
      jPanel3.add(jPanel10, BorderLayout.EAST);
      jPanel10.add(jTextField3);
      jPanel10.add(jLabelDmy3);
      jPanel3.add(jLabelAckPort, BorderLayout.CENTER);
      jPanelNorth.add(jPanel4);
      jPanel4.add(jPanel11, BorderLayout.EAST);
      jPanel11.add(jTextField4);
      jPanel11.add(jLabelSendToSec);
      jPanelNorth.add(jPanel5);
      jPanel5.add(jPanel12, BorderLayout.EAST);
      jPanel12.add(jTextField5);
      jPanel12.add(jLabelCnctToSec);
      jPanelNorth.add(jPanel6);
      jPanel6.add(jPanel13, BorderLayout.EAST);
      jPanel13.add(jTextField6);
      jPanel13.add(jLabelAckToSec);
      jPanel6.add(jLabelAckTo, BorderLayout.CENTER);
      jPanelNorth.add(jPanel7);
      jPanel7.add(jPanel14, BorderLayout.EAST);
      jPanel14.add(jTextField7);
      jPanel14.add(jLabelRecvToSec);
      jPanel7.add(jLabelRecvTo, BorderLayout.CENTER);
      // The south panel uses a right-aligned FlowLayout, so the Initialize button sits at the
      // bottom right.
      this.add(jPanelSouth, BorderLayout.SOUTH);
      jPanelSouth.add(jButtonInit, null);
      jPanel2.add(jPanel9, BorderLayout.EAST);
      jPanel4.add(jLabelSendTo, BorderLayout.CENTER);
      jPanel5.add(jLabelCnctTo, BorderLayout.CENTER);

      // Like the seven fields above, these three fields have no document set here. init replaces
      // their document with a numeric format before loading values.
      jTextFieldHBInterval.setPreferredSize(new Dimension(48, 20));
      jTextFieldHBInterval.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextFieldHBInterval.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextFieldHBInterval_focusLost(e);
        }
      });
      jTextFieldHBInterval.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextFieldHBInterval_caretUpdate(e);
        }
      });
      jLabelHBInterval.setLabelFor(jTextFieldHBInterval);
      jLabelHBInterval.setText("HB Interval(B)");
      // The 15-pixel left indent offsets these labels inside the titled group border.
      jLabelHBInterval.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
      jLabelHBIntervalSec.setPreferredSize(new Dimension(32, 15));
      jLabelHBIntervalSec.setText("sec");
      jTextFieldPingTimeout.setPreferredSize(new Dimension(48, 20));
      jTextFieldPingTimeout.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextFieldPingTimeout.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextFieldPingTimeout_focusLost(e);
        }
      });
      jTextFieldPingTimeout.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextFieldPingTimeout_caretUpdate(e);
        }
      });
      jLabelPingTimeout.setLabelFor(jTextFieldPingTimeout);
      jLabelPingTimeout.setText("Ping Timeout(C)");
      jLabelPingTimeout.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
      jLabelPingTimeoutSec.setPreferredSize(new Dimension(32, 15));
      jLabelPingTimeoutSec.setText("sec");
      jTextFieldPingRetry.setPreferredSize(new Dimension(48, 20));
      jTextFieldPingRetry.setHorizontalAlignment(SwingConstants.RIGHT);
      jTextFieldPingRetry.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(FocusEvent e) {
          jTextFieldPingRetry_focusLost(e);
        }
      });
      jTextFieldPingRetry.addCaretListener(new javax.swing.event.CaretListener() {
        public void caretUpdate(CaretEvent e) {
          jTextFieldPingRetry_caretUpdate(e);
        }
      });
      jLabelPingRetry.setLabelFor(jTextFieldPingRetry);
      jLabelPingRetry.setText("Ping Retry(M)");
      jLabelPingRetry.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
      jLabelPingRetryTime.setPreferredSize(new Dimension(32, 15));
      jLabelPingRetryTime.setText("time");
      // The empty border adds 5 pixels on the left and right outside the titled border; the inner
      // jPanelMDC carries the title.
      jPanelOutSideMDC.setBorder(borderMDC);
      jPanelOutSideMDC.setLayout(new BorderLayout());
      jPanelOutSideMDC.add(jPanelMDC,BorderLayout.CENTER);
      jPanelMDC.setLayout(gridLayoutMDC);
      gridLayoutMDC.setColumns(1);
      // Three rows hold the heartbeat interval, ping timeout and ping retry, in the order they are
      // added below.
      gridLayoutMDC.setRows(3);
      jPanelMDC.setBorder(titleBorderMDC);
      jPanelHBInterval.setLayout(new BorderLayout());
      jPanelHBIntervalRight.setLayout(new FlowLayout(FlowLayout.RIGHT));
      jPanelPingTimeout.setLayout(new BorderLayout());
      jPanelPingTimeoutRight.setLayout(new FlowLayout(FlowLayout.RIGHT));
      jPanelPingRetry.setLayout(new BorderLayout());
      jPanelPingRetryRight.setLayout(new FlowLayout(FlowLayout.RIGHT));

      jPanelHBIntervalRight.add(jTextFieldHBInterval);
      jPanelHBIntervalRight.add(jLabelHBIntervalSec);
      jPanelHBInterval.add(jLabelHBInterval, BorderLayout.CENTER);
      jPanelHBInterval.add(jPanelHBIntervalRight, BorderLayout.EAST);
      jPanelPingTimeoutRight.add(jTextFieldPingTimeout);
      jPanelPingTimeoutRight.add(jLabelPingTimeoutSec);
      jPanelPingTimeout.add(jLabelPingTimeout, BorderLayout.CENTER);
      jPanelPingTimeout.add(jPanelPingTimeoutRight, BorderLayout.EAST);
      jPanelPingRetryRight.add(jTextFieldPingRetry);
      jPanelPingRetryRight.add(jLabelPingRetryTime);
      jPanelPingRetry.add(jLabelPingRetry, BorderLayout.CENTER);
      jPanelPingRetry.add(jPanelPingRetryRight, BorderLayout.EAST);
      jPanelMDC.add(jPanelHBInterval);
      jPanelMDC.add(jPanelPingTimeout);
      jPanelMDC.add(jPanelPingRetry);
      // Added with no constraint, so under this panel's BorderLayout the group lands in the CENTER
      // region, between the north rows and the south button.
      this.add(jPanelOutSideMDC);
    }
    /**
     * 上記GUIの文字列・値の設定
     */
    private void init(){
      // clpHead must already be set, so init can only run from openCB. Every label key below is
      // looked up under this class's toString name.
      ResourceBundle rb = clpHead.getI18N();

      CalnotiaI18N.setBundle(jButtonInit, rb,  this.getClass().toString(), "jButtonInit");//ボタン　I18N対応
      CalnotiaI18N.setBundle(jLabelMdPort, rb,  this.getClass().toString(), "jLabelMdPort");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelHbPort, rb,  this.getClass().toString(), "jLabelHbPort");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelAckPort, rb,  this.getClass().toString(), "jLabelAckPort");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelSendTo, rb,  this.getClass().toString(), "jLabelSendTo");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelSendToSec, rb,  this.getClass().toString(), "jLabelSendToSec");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelCnctTo, rb,  this.getClass().toString(), "jLabelCnctTo");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelCnctToSec, rb,  this.getClass().toString(), "jLabelCnctToSec");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelAckTo, rb,  this.getClass().toString(), "jLabelAckTo");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelAckToSec, rb,  this.getClass().toString(), "jLabelAckToSec");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelRecvTo, rb,  this.getClass().toString(), "jLabelRecvTo");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelRecvToSec, rb,  this.getClass().toString(), "jLabelRecvToSec");//ラベル　I18N対応

      CalnotiaI18N.setBundle(titleBorderMDC, rb,  this.getClass().toString(), "titleBorderMDC"); //I18N対応
      CalnotiaI18N.setBundle(jLabelHBInterval, rb,  this.getClass().toString(), "jLabelHBInterval");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelHBIntervalSec, rb,  this.getClass().toString(), "jLabelHBIntervalSec");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelPingTimeout, rb,  this.getClass().toString(), "jLabelPingTimeout");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelPingTimeoutSec, rb,  this.getClass().toString(), "jLabelPingTimeoutSec");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelPingRetry, rb,  this.getClass().toString(), "jLabelPingRetry");//ラベル　I18N対応
      CalnotiaI18N.setBundle(jLabelPingRetryTime, rb,  this.getClass().toString(), "jLabelPingRetryTime");//ラベル　I18N対応


      // Each field gets its own new CalnotiaTextFormat instance, because a document cannot be
      // shared between fields. The second argument is 5 for the ports, 2 for send, connect and
      // ping retry, and 3 for the rest. The documents are replaced before any setText, so the
      // loaded values go into the formatted documents.
      calnotia.CalnotiaTextFormat tf = null;
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 5);
      jTextField1.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 5);
      jTextField2.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 5);
      jTextField3.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 2);
      jTextField4.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 2);
      jTextField5.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 3);
      jTextField6.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 3);
      jTextField7.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 3);
      jTextFieldHBInterval.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 3);
      jTextFieldPingTimeout.setDocument(tf);
      tf = new calnotia.CalnotiaTextFormat(calnotia.CalnotiaTextFormat.FmtNumeric, 2);
      jTextFieldPingRetry.setDocument(tf);

      // Reads values for the resource named in openCB. The same kind of accessor is created again
      // in jTextFields_focusLost, jButtonInit_actionPerformed and setCfgData, rather than being
      // kept in a field.
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
      // A wizard starts from suggested ports that avoid ports already used by other md and hd
      // resources and by the cluster. Editing an existing resource shows its stored ports instead.
      if(wizard) {
        String[] ports = getUnusedPortMdHbAck(clpHead, resName, resType);
        String policyMdPort = ports[0];
        String policyHbPort = ports[1];
        String policyAkPort = ports[2];
        jTextField1.setText(policyMdPort);
        jTextField2.setText(policyHbPort);
        jTextField3.setText(policyAkPort);
      } else {
        jTextField1.setText(res.getProperty(pathMdPort));
        jTextField2.setText(res.getProperty(pathHbPort));
        jTextField3.setText(res.getProperty(pathAckPort));
      }

      // Timing values follow the same split: policy values in the wizard, stored values otherwise.
      // Unlike the ports, no clash search is needed for them.
      if(wizard) {
        jTextField4.setText(res.getPolicyProperty(pathSendTo));
        jTextField5.setText(res.getPolicyProperty(pathCnctTo));
        jTextField6.setText(res.getPolicyProperty(pathAckTo));
        jTextField7.setText(res.getPolicyProperty(pathRecvTo));
        jTextFieldHBInterval.setText(res.getPolicyProperty(pathHBInterval));
        jTextFieldPingTimeout.setText(res.getPolicyProperty(pathPingTimeout));
        jTextFieldPingRetry.setText(res.getPolicyProperty(pathPingRetry));
      } else {
        jTextField4.setText(res.getProperty(pathSendTo));
        jTextField5.setText(res.getProperty(pathCnctTo));
        jTextField6.setText(res.getProperty(pathAckTo));
        jTextField7.setText(res.getProperty(pathRecvTo));
        jTextFieldHBInterval.setText(res.getProperty(pathHBInterval));
        jTextFieldPingTimeout.setText(res.getProperty(pathPingTimeout));
        jTextFieldPingRetry.setText(res.getProperty(pathPingRetry));
      }
      // This snapshot is the baseline for change detection and for dataReload. It is taken after
      // all setText calls, so loading values never counts as a user change.
      textFieldBK1 = jTextField1.getText();
      textFieldBK2 = jTextField2.getText();
      textFieldBK3 = jTextField3.getText();
      textFieldBK4 = jTextField4.getText();
      textFieldBK5 = jTextField5.getText();
      textFieldBK6 = jTextField6.getText();
      textFieldBK7 = jTextField7.getText();
      textFieldBKHBInterval = jTextFieldHBInterval.getText();
      textFieldBKPingTimeout = jTextFieldPingTimeout.getText();
      textFieldBKPingRetry = jTextFieldPingRetry.getText();
    }
    /**
     * 未使用の既定ポート番号(MD,HB,ACK2)を取得する
     */
    public static String[] getUnusedPortMdHbAck(CalnotiaHead head, String name, String type) {
        // Suggests a mirror data, heartbeat and ACK2 port for resource name with this type. Each
        // starts from its policy value, or from the fixed fallback below when the policy value is
        // null or empty, and is then moved up to the first port not in use.
        CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), name, type);
        String policyMdPort = res.getPolicyProperty(pathMdPort);
        // Fallbacks are 29051 for mirror data, 29031 for heartbeat and 29071 for ACK2. These
        // literals must stay parseable, because getDefaultMirrorDataPortNum calls Integer.parseInt
        // on them.
        if (policyMdPort == null || policyMdPort.length() == 0) {
            policyMdPort="29051";
        }
        String policyHbPort = res.getPolicyProperty(pathHbPort);
        if (policyHbPort == null || policyHbPort.length() == 0) {
            policyHbPort="29031";
        }
        String policyAkPort = res.getPolicyProperty(pathAckPort);
        if (policyAkPort == null || policyAkPort.length() == 0) {
            policyAkPort="29071";
        }

        // The array is reused as the extra-ports argument, so each of the three picks also avoids
        // the other two. The steps run in order, so each later pick sees the earlier final values.
        String[] ports = new String[]{"", ""};
        ports[0] = policyHbPort;
        ports[1] = policyAkPort;
        // The mirror data port avoids the heartbeat and ACK2 policy values. For example, if
        // another resource already uses 29051 and 29052 is free, the mirror data port becomes
        // 29052.
        policyMdPort = getDefaultMirrorDataPortNum(head, name, policyMdPort, ports);
        ports[0] = policyMdPort;
        ports[1] = policyAkPort;
        // The heartbeat port avoids the mirror data port just chosen plus the ACK2 policy value.
        policyHbPort = getDefaultMirrorDataPortNum(head, name, policyHbPort, ports);
        ports[0] = policyMdPort;
        ports[1] = policyHbPort;
        // The ACK2 port avoids both final picks above, so the three returned values never clash
        // with each other.
        policyAkPort = getDefaultMirrorDataPortNum(head, name, policyAkPort, ports);

        // Order of the result is mirror data, heartbeat, ACK2; init reads the ports in that order
        // into jTextField1 to jTextField3.
        String[] ret = new String[]{policyMdPort, policyHbPort, policyAkPort};
        return ret;
    }

    /**
     * 既定値のmirror portNum取得
     */
    public static String getDefaultMirrorDataPortNum(
                                CalnotiaHead head, String mdResName, String policyPortNum, String[] ports) {
        // Builds a set of every port in use and returns the first value at or above policyPortNum
        // that is not in it. policyPortNum must be a decimal integer string.
        int portInt = Integer.parseInt(policyPortNum);
        HashSet portSet = new HashSet();
        // Both md and hd resources are scanned, so a suggestion avoids ports on either kind.
        String[] typeMdHd = new String[]{"md", "hd"};
        for (int iType=0; iType<typeMdHd.length; iType++) {
            String[] mdNames = CalnotiaCfgClus.getResourceNamesByType(head, typeMdHd[iType]);
            if (mdNames != null && mdNames.length > 0){
                String port = null;
                for (int i=0; i<mdNames.length; i++) {
                    // The resource being edited is skipped by name only. Any md or hd resource
                    // with the name mdResName is left out, whatever its type.
                    if (!mdNames[i].equals(mdResName)) {
                        CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), mdNames[i], typeMdHd[iType]);
                        port = res.getProperty(pathMdPort);
                        head.LOG(16, "  md("+i+":"+mdNames[i]+") mdport:"+port);
                        // Empty or missing ports are skipped. A present value is parsed to
                        // Integer, so the set holds numbers and "29051" and "029051" count as the
                        // same port here.
                        if(port != null && port.length() > 0) {
                            portSet.add(new Integer(port));
                        }
                        port = res.getProperty(pathHbPort);
                        head.LOG(16, "  md("+i+":"+mdNames[i]+") mdhbport:"+port);
                        if(port != null && port.length() > 0) {
                            portSet.add(new Integer(port));
                        }
                        port = res.getProperty(pathAckPort);
                        head.LOG(16, "  md("+i+":"+mdNames[i]+") mdackport:"+port);
                        if(port != null && port.length() > 0) {
                            portSet.add(new Integer(port));
                        }
                    }
                }
            }
        }
        // The four cluster ports (internal, transfer, web manager, mirror agent) are always added.
        // Each must be present and numeric for the parse to succeed.
        CalnotiaCfgClus cfgClus = head.getCfgCluster();
        portSet.add(new Integer(Integer.parseInt(cfgClus.getProperty(pathClusInternalPort))));
        portSet.add(new Integer(Integer.parseInt(cfgClus.getProperty(pathClusTransferPport))));
        portSet.add(new Integer(Integer.parseInt(cfgClus.getProperty(pathClusWebMngPort))));
        portSet.add(new Integer(Integer.parseInt(cfgClus.getProperty(pathMdAgentPort))));

        // ports may be null; null or empty entries inside it are skipped. getUnusedPortMdHbAck
        // passes the other two picks this way.
        if(ports != null) {
            for (int i=0; i<ports.length; i++) {
                if(ports[i] != null && ports[i].length() != 0){
                    head.LOG(16, "  other ports:"+i+" : "+ports[i]);
                    portSet.add(new Integer(Integer.parseInt(ports[i])));
                }
            }
        }

        // Linear search upward. For example, starting at 29051 with 29051 and 29052 in the set,
        // the loop stops at 29053. If nothing up to 65535 is free, the loop ends at 65536 and that
        // value is returned.
        for(; portInt < 65536; portInt++) {
            if(!portSet.contains(new Integer(portInt))){
                break;
            }
        }
        // The set is local, so clearing it only drops its contents before the method returns.
        portSet.clear();
        head.LOG(16, "  new port :"+portInt);
        return Integer.toString(portInt);
    }


    /**
     * このチューニングタブインスタンスが呼び出された直後に呼ばれるメソッド
     * @param head CalnotiaHead
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                       String serverName){
       // applyBtn doubles as an "already opened" marker. The first call stores the context and
       // loads data, and later calls do nothing, so values typed by the user are not reloaded.
       if(applyBtn == null){
         applyBtn = btn;
         clpHead = head;
         resName = name;
         resType = type;
         // Must come after the four assignments, because init reads clpHead, resName and resType.
         init();
       }
    }

    /**
     * applyボタン押下後、設定反映処理する前に呼ばれるメソッド
     * 設定値のチェックなどを行う。
     * @return チェックOKならtrue , NGならfalse
     */
    public boolean applyBeforeCB(){
      // Running the focus-lost logic on every field first trims whitespace and refills empty
      // fields. This way the numeric and range checks below never see an empty or space-padded
      // value.
      jTextField1_focusLost(null);
      jTextField2_focusLost(null);
      jTextField3_focusLost(null);
      jTextField4_focusLost(null);
      jTextField5_focusLost(null);
      jTextField6_focusLost(null);
      jTextField7_focusLost(null);
      jTextFieldHBInterval_focusLost(null);
      jTextFieldPingRetry_focusLost(null);
      jTextFieldPingTimeout_focusLost(null);

      // 数値チェック
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextField1)) {
        // The checks run field by field and stop at the first non-numeric field, so only one
        // problem is reported per apply. Those fields that were never checked keep whatever text
        // they have.
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextField2)) {
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextField3)) {
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextField4)) {
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextField5)) {
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextField6)) {
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextField7)) {
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextFieldHBInterval)) {
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextFieldPingTimeout)) {
        return false;
      }
      if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this),
                                    clpHead.getTabTitle(false, this),
                                    jTextFieldPingRetry)) {
        return false;
      }

      // Safe to parse only because checkNumeric has already passed for these three fields. The
      // array order matches lbls and the switch below.
      int[] port = new int[]{
              Integer.parseInt(jTextField1.getText()),
              Integer.parseInt(jTextField2.getText()),
              Integer.parseInt(jTextField3.getText())
      };
      JLabel[] lbls = new JLabel[]{jLabelMdPort, jLabelHbPort, jLabelAckPort};
      for (int i=0; i<port.length; i++) {
        // Ports must lie in 1 to 65535. For example, 70000 in the heartbeat field gives i = 1, so
        // jTextField2 is flagged and the message gets "1", "65535" and the heartbeat label.
        if (port[i] < 1 || port[i] > 65535) {
          String[] replace = new String[] {String.valueOf(1),
                                           String.valueOf(65535),
                                           CalnotiaHead.getLabelForMsg(lbls[i].getText())[0] };
          JTextField jTextField = null;
          // Maps the array index back to its field, so the field that failed can be handed to
          // propResDetailTurnDisk.
          switch (i) {
            case 0:
              jTextField = jTextField1;
              break;
            case 1:
              jTextField = jTextField2;
              break;
            case 2:
              jTextField = jTextField3;
              break;
          }
          // The failing field is passed to propResDetailTurnDisk before the dialog, and every
          // range error below follows the same pattern.
          propResDetailTurnDisk.setjComponent(jTextField);
          // Message 35 is shared by every range error in this method. The replace array supplies
          // the lower bound, the upper bound and the label text from getLabelForMsg.
          WinMsgBox.showDialog(clpHead, this, replace, 35);
          return false;
        }
      }
      // The clash check runs only after all three ports are known to be in range, and before any
      // timing value is checked.
      if (!isUnusedPort()) {
        return false;
      }
      // Send timeout must be 10 to 99; for example, 5 fails with the bounds "10" and "99".
      int iTo = Integer.parseInt(jTextField4.getText());
      if (iTo < 10 || iTo > 99) {
        String[] replace = new String[] {String.valueOf(10),
                                         String.valueOf(99),
                                         CalnotiaHead.getLabelForMsg(jLabelSendTo.getText())[0] };
        propResDetailTurnDisk.setjComponent(jTextField4);
        WinMsgBox.showDialog(clpHead, this, replace, 35);
        return false;
      }
      // Connect timeout must be 5 to 99.
      iTo = Integer.parseInt(jTextField5.getText());
      if (iTo < 5 || iTo > 99) {
        String[] replace = new String[] {String.valueOf(5),
                                         String.valueOf(99),
                                         CalnotiaHead.getLabelForMsg(jLabelCnctTo.getText())[0] };
        propResDetailTurnDisk.setjComponent(jTextField5);
        WinMsgBox.showDialog(clpHead, this, replace, 35);
        return false;
      }
      // ACK timeout must be 1 to 600.
      iTo = Integer.parseInt(jTextField6.getText());
      if (iTo < 1 || iTo > 600) {
        String[] replace = new String[] {String.valueOf(1),
                                         String.valueOf(600),
                                         CalnotiaHead.getLabelForMsg(jLabelAckTo.getText())[0] };
        propResDetailTurnDisk.setjComponent(jTextField6);
        WinMsgBox.showDialog(clpHead, this, replace, 35);
        return false;
      }
      // Receive timeout uses the same 1 to 600 range as the ACK timeout.
      iTo = Integer.parseInt(jTextField7.getText());
      if (iTo < 1 || iTo > 600) {
        String[] replace = new String[] {String.valueOf(1),
                                         String.valueOf(600),
                                         CalnotiaHead.getLabelForMsg(jLabelRecvTo.getText())[0] };
        propResDetailTurnDisk.setjComponent(jTextField7);
        WinMsgBox.showDialog(clpHead, this, replace, 35);
        return false;
      }
      // The heartbeat interval must be 1 to 600.
      iTo = Integer.parseInt(jTextFieldHBInterval.getText());
      if (iTo < 1 || iTo > 600) {
        String[] replace = new String[] {String.valueOf(1),
                                         String.valueOf(600),
                                         CalnotiaHead.getLabelForMsg(jLabelHBInterval.getText())[0]};
        propResDetailTurnDisk.setjComponent(jTextFieldHBInterval);
        WinMsgBox.showDialog(clpHead, this, replace, 35);
        return false;
      }
      // Ping timeout must be 1 to 100.
      iTo = Integer.parseInt(jTextFieldPingTimeout.getText());
      if (iTo < 1 || iTo > 100) {
        String[] replace = new String[] {String.valueOf(1),
                                         String.valueOf(100),
                                         CalnotiaHead.getLabelForMsg(jLabelPingTimeout.getText())[0]};
        propResDetailTurnDisk.setjComponent(jTextFieldPingTimeout);
        WinMsgBox.showDialog(clpHead, this, replace, 35);
        return false;
      }
      // Ping retry must be 1 to 50.
      iTo = Integer.parseInt(jTextFieldPingRetry.getText());
      if (iTo < 1 || iTo > 50) {
        String[] replace = new String[] {String.valueOf(1),
                                         String.valueOf(50),
                                         CalnotiaHead.getLabelForMsg(jLabelPingRetry.getText())[0]};
        propResDetailTurnDisk.setjComponent(jTextFieldPingRetry);
        WinMsgBox.showDialog(clpHead, this, replace, 35);
        return false;
      }
      // Reached only when every numeric, range and clash check has passed.
      return true;
    }

    /**
     * applyボタン押下後、設定反映処理がされるときに呼ばれる。
     */
    public void applyCB() {
      // In wizard mode nothing is written here; the values stay in the fields.
      if(!wizard) {
        setCfgData(resName, resType);
      }
    }

    /**
     * 閉じる 処理
     * @return 終了処理を実行すべきか
     */
    public boolean closeCB(){
      // Always allows the tab to close; there is nothing to release or confirm.
      return true;
    }

    /**
     * 画面反映内容を設定ファイルクラスに反映するためのメソッド
     */
    public void setCfgData(String name, String type){
      // Writes all ten field values to the resource as text. After each group is written, the
      // matching snapshot is refreshed, so the caret and Initialize checks treat the saved values
      // as unchanged.
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type);
      res.setProperty(pathMdPort, jTextField1.getText());
      res.setProperty(pathHbPort, jTextField2.getText());
      res.setProperty(pathAckPort, jTextField3.getText());
      res.setProperty(pathSendTo, jTextField4.getText());
      res.setProperty(pathCnctTo, jTextField5.getText());
      res.setProperty(pathAckTo, jTextField6.getText());
      res.setProperty(pathRecvTo, jTextField7.getText());
      textFieldBK1 = jTextField1.getText();
      textFieldBK2 = jTextField2.getText();
      textFieldBK3 = jTextField3.getText();
      textFieldBK4 = jTextField4.getText();
      textFieldBK5 = jTextField5.getText();
      textFieldBK6 = jTextField6.getText();
      textFieldBK7 = jTextField7.getText();
      res.setProperty(pathHBInterval, jTextFieldHBInterval.getText());
      res.setProperty(pathPingTimeout, jTextFieldPingTimeout.getText());
      res.setProperty(pathPingRetry, jTextFieldPingRetry.getText());
      textFieldBKHBInterval = jTextFieldHBInterval.getText();
      textFieldBKPingTimeout = jTextFieldPingTimeout.getText();
      textFieldBKPingRetry = jTextFieldPingRetry.getText();
    }

    /**
     * フォーカスを失ったときのテキストフィールドの空チェック
     */
    void jTextField1_focusLost(FocusEvent e) {
      // Called both by the focus listener and, with a null event, from applyBeforeCB; the event is
      // not used.
      jTextFields_focusLost(jTextField1, pathMdPort);
    }

    /**
     * フォーカスを失ったときのテキストフィールドの空チェック
     */
    void jTextField2_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextField2, pathHbPort);
    }

    /**
     * フォーカスを失ったときのテキストフィールドの空チェック
     */
    void jTextField3_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextField3, pathAckPort);
    }

    /**
     * フォーカスを失ったときのテキストフィールドの空チェック
     */
    void jTextField4_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextField4, pathSendTo);
    }

    /**
     * フォーカスを失ったときのテキストフィールドの空チェック
     */
    void jTextField5_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextField5, pathCnctTo);
    }

    /**
     * フォーカスを失ったときのテキストフィールドの空チェック
     */
    void jTextField6_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextField6, pathAckTo);
    }

    /**
     * フォーカスを失ったときのテキストフィールドの空チェック
     */
    void jTextField7_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextField7, pathRecvTo);
    }

    /**
     * Same behaviour as the numbered handlers, for the three grouped fields.
     */
    private void jTextFieldHBInterval_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextFieldHBInterval, pathHBInterval);
    }

    private void jTextFieldPingTimeout_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextFieldPingTimeout, pathPingTimeout);
    }

    private void jTextFieldPingRetry_focusLost(FocusEvent e) {
      jTextFields_focusLost(jTextFieldPingRetry, pathPingRetry);
    }

    /**
     * Trims the text, then refills an empty field from the key passed in. A field of only spaces
     * ends up holding the loaded value.
     */
    void jTextFields_focusLost(JTextField tf, String path) {
      // テキストフィールドのスペースをカット
      tf.setText(tf.getText().trim());
      if(tf.getText().length()==0) {
        CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
        // The refill source matches init: the policy value in the wizard, the stored value when
        // editing. The refilled value may still be empty if the source returns nothing.
        if(wizard) {
          tf.setText(res.getPolicyProperty(path));
        } else {
          tf.setText(res.getProperty(path));
        }
      }
    }

    /**
     * テキストフィールドの値が変更されたらApplyボタンを使用可能に
     */
    void jTextField1_caretUpdate(CaretEvent e) {
      // Each handler passes its own snapshot. The snapshot is read at call time, so later updates
      // from setCfgData or dataReset are seen.
      jTextFields_caretUpdate(jTextField1, textFieldBK1);
    }

    /**
     * テキストフィールドの値が変更されたらApplyボタンを使用可能に
     */
    void jTextField2_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextField2, textFieldBK2);
    }

    /**
     * テキストフィールドの値が変更されたらApplyボタンを使用可能に
     */
    void jTextField3_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextField3, textFieldBK3);
    }

    /**
     * テキストフィールドの値が変更されたらApplyボタンを使用可能に
     */
    void jTextField4_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextField4, textFieldBK4);
    }

    /**
     * テキストフィールドの値が変更されたらApplyボタンを使用可能に
     */
    void jTextField5_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextField5, textFieldBK5);
    }

    /**
     * テキストフィールドの値が変更されたらApplyボタンを使用可能に
     */
    void jTextField6_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextField6, textFieldBK6);
    }

    /**
     * テキストフィールドの値が変更されたらApplyボタンを使用可能に
     */
    void jTextField7_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextField7, textFieldBK7);
    }

    void jTextFieldHBInterval_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextFieldHBInterval, textFieldBKHBInterval);
    }

    void jTextFieldPingTimeout_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextFieldPingTimeout, textFieldBKPingTimeout);
    }

    void jTextFieldPingRetry_caretUpdate(CaretEvent e) {
      jTextFields_caretUpdate(jTextFieldPingRetry, textFieldBKPingRetry);
    }

    /**
     * Only ever enables the apply button and never disables it; typing a value back to the
     * snapshot leaves apply enabled.
     */
    void jTextFields_caretUpdate(JTextField tf, String bk) {
      // フォーカスが当たっている時のみ処理
      if(!tf.isFocusOwner()) return;
      // In the wizard, apply state is not driven from here.
      if(wizard) return;
      // Comparison is by exact text against the snapshot, so "30" and "030" count as different.
      if(!tf.getText().equals(bk))
        applyBtn.setEnabled(true);
    }

    /** 「初期値に戻す」 */
    void jButtonInit_actionPerformed(ActionEvent e) {
      // Resets only the seven timing fields to policy values; the three port fields keep their
      // text.
      CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
      jTextField4.setText(res.getPolicyProperty(pathSendTo));
      jTextField5.setText(res.getPolicyProperty(pathCnctTo));
      jTextField6.setText(res.getPolicyProperty(pathAckTo));
      jTextField7.setText(res.getPolicyProperty(pathRecvTo));
      jTextFieldHBInterval.setText(res.getPolicyProperty(pathHBInterval));
      jTextFieldPingTimeout.setText(res.getPolicyProperty(pathPingTimeout));
      jTextFieldPingRetry.setText(res.getPolicyProperty(pathPingRetry));

      // The wizard has no snapshot-based apply state, so the compare below is skipped.
      if(wizard) return;

      // Apply is enabled only if at least one of the seven timing fields now differs from its
      // snapshot. Port snapshots are not part of this check.
      if(textFieldBK4.equals(jTextField4.getText()) &&
         textFieldBK5.equals(jTextField5.getText()) &&
         textFieldBK6.equals(jTextField6.getText()) &&
         textFieldBKHBInterval.equals(jTextFieldHBInterval.getText()) &&
         textFieldBKPingTimeout.equals(jTextFieldPingTimeout.getText()) &&
         textFieldBKPingRetry.equals(jTextFieldPingRetry.getText()) &&
         textFieldBK7.equals(jTextField7.getText()))
         return;

      // Enabling here does not depend on focus, unlike jTextFields_caretUpdate, because the change
      // came from the button.
      applyBtn.setEnabled(true);
    }

    /**
     * データをリロードする
     */
    public void dataReload() {
      // Puts every field back to its last snapshot. The caret handlers do not react unless a field
      // has focus, so this does not enable apply by itself.
      jTextField1.setText(textFieldBK1);
      jTextField2.setText(textFieldBK2);
      jTextField3.setText(textFieldBK3);
      jTextField4.setText(textFieldBK4);
      jTextField5.setText(textFieldBK5);
      jTextField6.setText(textFieldBK6);
      jTextField7.setText(textFieldBK7);
      jTextFieldHBInterval.setText(textFieldBKHBInterval);
      jTextFieldPingTimeout.setText(textFieldBKPingTimeout);
      jTextFieldPingRetry.setText(textFieldBKPingRetry);
    }

    /**
     * 現在の入力値を初期値として保持する
     */
    public void dataReset() {
      // Makes the current field text the new baseline for change detection and for dataReload,
      // without writing anything to the resource.
      textFieldBK1 = jTextField1.getText();
      textFieldBK2 = jTextField2.getText();
      textFieldBK3 = jTextField3.getText();
      textFieldBK4 = jTextField4.getText();
      textFieldBK5 = jTextField5.getText();
      textFieldBK6 = jTextField6.getText();
      textFieldBK7 = jTextField7.getText();
      textFieldBKHBInterval = jTextFieldHBInterval.getText();
      textFieldBKPingTimeout = jTextFieldPingTimeout.getText();
      textFieldBKPingRetry = jTextFieldPingRetry.getText();
    }

    /**
     * ポート番号の重複チェック
     * @return true:重複なし／false:重複あり
     */
    private boolean isUnusedPort() {
      // Collects this resource's three ports as text and compares them as strings. It checks them
      // against each other, then against four cluster ports, then against every other md and hd
      // resource, stopping at the first clash.
      Vector mdTcp = new Vector();    // md自身にて使用するport
      mdTcp.add(jTextField1.getText());
      // The message number for an internal clash depends on the resource type: 2010 by default,
      // 2021 for "hd".
      int errId = 2010;
      if (resType.equals("hd")) {
        errId = 2021;
      }

      // mdの使用ポートの重複チェック
      if (mdTcp.contains(jTextField2.getText())) {
        // Heartbeat equal to mirror data port. Because mdTcp grows by one port per step, each
        // later field is checked against all earlier ones.
        propResDetailTurnDisk.setjComponent(jTextField2);
        WinMsgBox.showDialog(clpHead, this, errId);
        return false;
      }
      mdTcp.add(jTextField2.getText());
      // By now mdTcp holds the mirror data and heartbeat ports, so ACK2 is checked against both.
      if (mdTcp.contains(jTextField3.getText())) {
        propResDetailTurnDisk.setjComponent(jTextField3);
        WinMsgBox.showDialog(clpHead, this, errId);
        return false;
      }
      mdTcp.add(jTextField3.getText());

      // From here on a clash means one of the three fields equals a cluster port.
      // getSamePortTextField finds which field it is, checking the mirror data, heartbeat and ACK2
      // fields in that order.
      CalnotiaCfgClus clus = clpHead.getCfgCluster();
      String portApi = clus.getProperty(TabClusPortNo.xmlPathServerInternalPort);
      if (mdTcp.contains(portApi)) {
        // Since mdTcp contained portApi, at least one of the three fields holds that text, so a
        // field is found.
        propResDetailTurnDisk.setjComponent(getSamePortTextField(portApi));
        WinMsgBox.showDialog(clpHead, this, 5516);
        return false;
      }
      String portTrn = clus.getProperty(TabClusPortNo.xmlPathDataTransferPport);
      if (mdTcp.contains(portTrn)) {
        propResDetailTurnDisk.setjComponent(getSamePortTextField(portTrn));
        WinMsgBox.showDialog(clpHead, this, 5516);
        return false;
      }
      String portMgr = clus.getProperty(TabClusPortNo.xmlPathWebMngPort);
      if (mdTcp.contains(portMgr)) {
        propResDetailTurnDisk.setjComponent(getSamePortTextField(portMgr));
        WinMsgBox.showDialog(clpHead, this, 5516);
        return false;
      }
      String portMda = clus.getProperty(TabClusPortNoMirror.xmlPathMirrorAgentPort);
      if (mdTcp.contains(portMda)) {
        propResDetailTurnDisk.setjComponent(getSamePortTextField(portMda));
        WinMsgBox.showDialog(clpHead, this, 5516);
        return false;
      }

      // 全リソースの使用ポートの重複チェック
      String[] typeMdHd = new String[]{"md", "hd"};
      // The message number follows the type of the other resource: 5517 for md and 5536 for hd.
      int[] errIdMdHd = new int[]{5517, 5536};
      for (int iType=0; iType<typeMdHd.length; iType++) {
        String[] mdNames = CalnotiaCfgClus.getResourceNamesByType(clpHead, typeMdHd[iType]);
        if (mdNames != null && mdNames.length > 0){
          for (int i=0; i<mdNames.length; i++) {
            // The edited resource is skipped by name, as in getDefaultMirrorDataPortNum, so its
            // own stored ports never count as a clash.
            if (!mdNames[i].equals(resName)) {
              CalnotiaCfgRes res = new CalnotiaCfgRes(clus, mdNames[i], typeMdHd[iType]);
              // The other resource's stored mirror data, heartbeat and ACK2 ports are each
              // compared as text with all three of this resource's ports.
              if (mdTcp.contains(res.getProperty(pathMdPort))) {
                propResDetailTurnDisk.setjComponent(getSamePortTextField(res.getProperty(pathMdPort)));
                WinMsgBox.showDialog(clpHead, this, errIdMdHd[iType]);
                return false;
              }
              if (mdTcp.contains(res.getProperty(pathHbPort))) {
                propResDetailTurnDisk.setjComponent(getSamePortTextField(res.getProperty(pathHbPort)));
                WinMsgBox.showDialog(clpHead, this, errIdMdHd[iType]);
                return false;
              }
              if (mdTcp.contains(res.getProperty(pathAckPort))) {
                propResDetailTurnDisk.setjComponent(getSamePortTextField(res.getProperty(pathAckPort)));
                WinMsgBox.showDialog(clpHead, this, errIdMdHd[iType]);
                return false;
              }
            }
          }
        }
      }
      // No clash was found among the three ports, the four cluster ports, or any other md or hd
      // resource.
      return true;
    }

    /**
     * 同一ポートのテキストフィールドを取得する
     * @param port ポート番号
     * @return JTextField 同じポートのテキストフィールド
     */
    private JTextField getSamePortTextField(String port) {
      // Returns the first of the three port fields, in mirror data, heartbeat, ACK2 order, whose
      // text equals port exactly.
      if(jTextField1.getText().equals(port)) return jTextField1;
      if(jTextField2.getText().equals(port)) return jTextField2;
      if(jTextField3.getText().equals(port)) return jTextField3;
      // Reached only when none of the three fields matches.
      return null;
    }
}
