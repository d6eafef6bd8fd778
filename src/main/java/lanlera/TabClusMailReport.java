/*
 * Swing settings tab for the cluster's mail report, alert and SNMP-related options, read from and
 * written back to the cluster configuration held in ctClus. The constructor only builds the widget
 * tree; the first openCB call runs init, which fills the widgets from the configuration and
 * records baselines (cmpMailAddress, cmpSubject, jCheckBox1BK). applyBeforeCB validates the
 * entered values, and applyCB writes every option back and refreshes those baselines. When the
 * patolamp checkbox changes, applyCB also creates or deletes "dn1000s" alert services for server
 * devices whose IDs fall in 20000..20099. The SMTP tuning, edit and SNMP setting sub-dialogs are
 * kept in fields: wizard mode reuses them, and other modes rebuild them on each click.
 */
package lanlera;

import calnotia.CalnotiaCfgAS;
import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataClusSmtpSv;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Implements the CalnotiaPlugIF callbacks openCB, applyBeforeCB, applyCB, closeCB and getTarget,
 * which the hosting dialog or wizard drives.
 */
public class TabClusMailReport extends JPanel implements CalnotiaPlugIF {
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabelMailAddress = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelSubject = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private Border border6;
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private BorderLayout borderLayout7 = new BorderLayout();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder2;
    /**
     * In wizard mode, sub-dialog data is pushed from applyCB and the apply button is never touched
     * here. In other modes, each change enables applyBtn.
     */
    private boolean wizard = true;
    /**
     * Stays null until openCB assigns it, and openCB also uses that null as its "not yet opened"
     * test. The caret handlers and jCheckBoxs_actionPerformed dereference it.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private CalnotiaCfgClus ctClus = null;
    private String xmlPathMailAddress = "cluster/mail/address";
    private String xmlPathSubject = "cluster/mail/subject";
    private static final String xmlPathASTypes = "alertservice/types";
    private String xmlPathUseAlert = "cluster/altexec/use";
    /**
     * Integer on/off flags written through Integer.toString, so the stored text is "1" or "0".
     */
    private static final int USE_ALERT_EX_ON = 1;
    private static final int USE_ALERT_EX_OFF = 0;
    private static final String xmlPathUseNS = "cluster/dn1000s/use";
    private static final int USE_NS_ON = 1;
    private static final int USE_NS_OFF = 0;

    private String pathMailS = "cluster/mail/";
    /**
     * Resolves to "cluster/mail/sendtype". pathSendTypeList likewise resolves to
     * "cluster/mail/sendtypelist", read with getPolicyProperty rather than getProperty.
     */
    private String pathSendType = pathMailS + "sendtype";
    private String pathSendTypeList = pathMailS + "sendtypelist";

    private String pathCialertS = "cluster/cialert/";
    private String pathCialertUse = pathCialertS + "use";
    private static final int USE_CA_ON = 1;
    private static final int USE_CA_OFF = 0;

    private String pathAlertSettingUse = "cluster/messages/use";
    private static final int USE_AS_ON = 1;
    private static final int USE_AS_OFF = 0;

    private String pathLogLvOutput = "cluster/syslog/format/level";
    private static final int LOG_LV_OUTPUT_ON = 1;
    private static final int LOG_LV_OUTPUT_OFF = 0;

    /**
     * Baselines for the two text fields. They are taken in init from getText, so they are never
     * null after init, and are refreshed on each applyCB. The caret handlers compare against them.
     */
    private String cmpMailAddress = null;
    private String cmpSubject = null;

    /**
     * Shared devices are those with IDs from shareMinID to shareMaxID inclusive, 100 IDs. Each
     * maps to an alert service of this type named shareType plus (id - 20000 + 1): device 20005
     * becomes "dn1000s6".
     */
    private static final String shareType = "dn1000s";
    private final int shareMinID = 20000;
    private final int shareMaxID = 20099;

    private final String PROP_NAME_KIND = "kind";
    private final String CLP_ASKIND_NM = "nm";

    /**
     * Patolamp checkbox state as last loaded or applied. applyCB only creates or deletes alert
     * services when the current state differs from it.
     */
    private boolean jCheckBox1BK = false;

    private Dialog owner = null;
    private PropClusMailReportTurn dlgTune = null;
    private PropClusMailReportEdit dlgEdit = null;
    private PropClusMailReportSetting dlgSetting = null;
    private Component parentComp;
    /**
     * True until init finishes. jCheckBoxs_actionPerformed returns early while it is set, because
     * filling the combo box in init fires item events that must not count as user changes.
     */
    private boolean isFirst = true;

    JPanel jPanel6 = new JPanel();
    JCheckBox jCheckBoxAlert = new JCheckBox();
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel jLabelMailMethod = new JLabel();
    JComboBox jComboBox1 = new JComboBox();
    JPanel jPanel8 = new JPanel();
    JButton jButtonTuning = new JButton();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JCheckBox jCheckBoxChangeAlert = new JCheckBox();
    JButton jButtonEdit = new JButton();
    JPanel jPanel13 = new JPanel();
    BorderLayout borderLayout10 = new BorderLayout();
    JCheckBox jCheckBoxUseIDReport = new JCheckBox();
    JPanel jPanel14 = new JPanel();
    BorderLayout borderLayout13 = new BorderLayout();
    JPanel jPanel15 = new JPanel();
    JPanel jPanel16 = new JPanel();
    BorderLayout borderLayout15 = new BorderLayout();
    JPanel jPanel17 = new JPanel();
    JPanel jPanel18 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    GridLayout gridLayout3 = new GridLayout();
    BorderLayout borderLayout14 = new BorderLayout();
    JPanel jPanel19 = new JPanel();
    BorderLayout borderLayout16 = new BorderLayout();
    Border border5 = BorderFactory.createEmptyBorder(5,0,0,0);
    JPanel jPanel10 = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();
    BorderLayout borderLayout11 = new BorderLayout();
    JPanel jPanel11 = new JPanel();
    BorderLayout borderLayout12 = new BorderLayout();
    Border border14 = BorderFactory.createEmptyBorder(0,8,10,10);
    Border border15 = BorderFactory.createEmptyBorder(0,0,7,5);
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JCheckBox jCheckBoxLogLv = new JCheckBox();
    JPanel jPanel12 = new JPanel();
    BorderLayout borderLayout17 = new BorderLayout();
    JButton jButtunSetting = new JButton();
    JPanel jPanel21 = new JPanel();
    BorderLayout borderLayout19 = new BorderLayout();
    JPanel jPanel20 = new JPanel();
    BorderLayout borderLayout18 = new BorderLayout();
    JPanel jPanel22 = new JPanel();
    BorderLayout borderLayout20 = new BorderLayout();
    JLabel jLabelDest = new JLabel();

    /**
     * clpHead must be assigned before jbInit, since jbInit calls clpHead.isStandard to choose
     * which panels to add. Exceptions from jbInit are printed and swallowed, so the panel may be
     * left partly built.
     */
    public TabClusMailReport(boolean wiz, CalnotiaHead clpHead) {
        this.clpHead = clpHead;
        this.wizard = wiz;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and nests the panels only; no configuration is read here. Label texts set here are
     * placeholders that init replaces through CalnotiaI18N.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(0,10,0,10);
        border2 = BorderFactory.createEmptyBorder(1,149,2,0);
        border3 = BorderFactory.createEmptyBorder(0,5,0,5);
        border4 = BorderFactory.createEmptyBorder(5,0,10,0);
        border6 = BorderFactory.createEmptyBorder(2,0,2,0);
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Mail Report");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"SNMP トラップ");
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setHgap(0);
        // Five rows for the five panels later added to jPanel1: alert extension, log level,
        // spacer, ID report and patolamp. init shrinks this to three when it removes two of them.
        gridLayout1.setRows(5);
        gridLayout1.setVgap(5);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jLabelMailAddress.setPreferredSize(new Dimension(144, 15));
        jLabelMailAddress.setLabelFor(jTextField1);
        jLabelMailAddress.setText("Mail address(M)");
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
        jLabelSubject.setPreferredSize(new Dimension(144, 15));
        jLabelSubject.setLabelFor(jTextField2);
        jLabelSubject.setText("Subject(S)");
        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jTextField2.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jPanel4.setBorder(border3);
        jPanel4.setPreferredSize(new Dimension(184, 21));
        jPanel5.setBorder(border3);
        jPanel5.setPreferredSize(new Dimension(197, 21));
        jPanel5.setLayout(borderLayout6);
        jPanel7.setLayout(borderLayout7);
        jCheckBox1.setBorder(border6);
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox1.setText("Patolamp Report");
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox1_actionPerformed(e);
            }
        });
        jPanel7.setBorder(border1);
        jCheckBoxAlert.setBorder(border6);
        jCheckBoxAlert.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxAlert.setText("Use Alert Extension");
        jCheckBoxAlert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxAlert_actionPerformed(e);
            }
        });
        jPanel6.setLayout(borderLayout5);
        jPanel6.setBorder(border1);
        jLabelMailMethod.setPreferredSize(new Dimension(144, 15));
        jLabelMailMethod.setLabelFor(jComboBox1);
        jLabelMailMethod.setText("Mail method(L)");
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBox1_itemStateChanged(e);
            }
        });
        jPanel8.setLayout(borderLayout13);
        jPanel8.setBorder(border2);
        jButtonTuning.setText("SMTP Settings(T)");
        jButtonTuning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonTuning_actionPerformed(e);
            }
        });
        jPanel3.setBorder(border3);
        jPanel3.setPreferredSize(new Dimension(184, 21));
        jPanel9.setLayout(borderLayout8);
        jCheckBoxChangeAlert.setBorder(null);
        jCheckBoxChangeAlert.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxChangeAlert.setText("Change Alert Receive Address");
        jCheckBoxChangeAlert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxChangeAlert_actionPerformed(e);
            }
        });
        jPanel9.setBorder(border1);
        jButtonEdit.setText("Edit(E)");
        jButtonEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });
        jPanel13.setLayout(borderLayout10);
        jCheckBoxUseIDReport.setBorder(border6);
        jCheckBoxUseIDReport.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxUseIDReport.setText("Use ID Report");
        jCheckBoxUseIDReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxUseIDReport_actionPerformed(e);
            }
        });
        jPanel13.setBorder(border1);
        jPanel1.setBorder(border5);
        jPanel15.setLayout(gridLayout2);
        jPanel16.setLayout(borderLayout15);
        jPanel17.setLayout(gridLayout3);
        gridLayout3.setRows(3);
        jPanel18.setLayout(borderLayout14);
        jPanel19.setLayout(borderLayout11);
        jPanel10.setLayout(borderLayout9);
        jPanel11.setLayout(borderLayout12);
        jPanel11.setBorder(titledBorder1);
        gridLayout2.setRows(1);
        jPanel15.setBorder(border4);
        jPanel10.setBorder(border14);
        jPanel2.setLayout(borderLayout2);
        jCheckBoxLogLv.setBorder(border6);
        jCheckBoxLogLv.setText("Log Level Output");
        jCheckBoxLogLv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBoxLogLv_actionPerformed(e);
            }
        });
        jPanel2.setBorder(border1);
        jPanel12.setLayout(borderLayout17);
        jButtunSetting.setAlignmentX((float) 0.5);
        jButtunSetting.setText("Setting");
        jButtunSetting.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSetting_actionPerformed(e);
            }
        });
        jPanel12.setBorder(titledBorder2);
        jPanel14.setBorder(null);
        jPanel14.setPreferredSize(new Dimension(10, 19));
        jPanel21.setLayout(borderLayout19);
        jPanel21.setBorder(border14);
        jPanel20.setLayout(borderLayout18);
        jPanel22.setLayout(borderLayout20);
        jPanel22.setAlignmentX((float) 1.5);
        jPanel22.setBorder(border15);
        jLabelDest.setBorder(border1);
        jLabelDest.setText("Destination");
        jPanel17.add(jPanel3, null);
        jPanel17.add(jPanel4, null);
        jPanel3.add(jLabelMailAddress, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel4.add(jLabelSubject, BorderLayout.WEST);
        jPanel4.add(jTextField2, BorderLayout.CENTER);
        jPanel17.add(jPanel5, null);
        jPanel5.add(jComboBox1, BorderLayout.CENTER);
        jPanel5.add(jLabelMailMethod, BorderLayout.WEST);
        jPanel10.add(jPanel11, BorderLayout.NORTH);
        jPanel19.add(jPanel8, BorderLayout.NORTH);
        jPanel8.add(jButtonTuning, BorderLayout.WEST);
        jPanel9.add(jButtonEdit, BorderLayout.EAST);
        jPanel16.add(jPanel10, BorderLayout.NORTH);
        // On the standard edition the "change alert receive address" row and jPanel18 (patolamp,
        // alert, log level, ID report and SNMP setting) are never added. The widgets still exist
        // and are still loaded and saved.
        if (!clpHead.isStandard())
            this.add(jPanel15, BorderLayout.NORTH);
        this.add(jPanel16, BorderLayout.CENTER);
        if (!clpHead.isStandard())
            jPanel16.add(jPanel18, BorderLayout.CENTER);
        jPanel15.add(jPanel9, null);
        jPanel11.add(jPanel19, BorderLayout.CENTER);
        jPanel11.add(jPanel17, BorderLayout.NORTH);
        jPanel9.add(jCheckBoxChangeAlert, BorderLayout.CENTER);
        jPanel1.add(jPanel6, null);
        jPanel6.add(jCheckBoxAlert, BorderLayout.CENTER);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jCheckBoxLogLv, BorderLayout.CENTER);
        jPanel1.add(jPanel14, null);
        jPanel1.add(jPanel13, null);
        jPanel13.add(jCheckBoxUseIDReport, BorderLayout.CENTER);
        // jPanel1 uses a GridLayout, which ignores the NORTH constraint, so jPanel7 simply fills
        // the fifth grid cell after the ID report row.
        jPanel1.add(jPanel7, BorderLayout.NORTH);
        jPanel7.add(jCheckBox1, BorderLayout.CENTER);
        jPanel21.add(jPanel12, BorderLayout.CENTER);
        jPanel18.add(jPanel20, BorderLayout.CENTER);
        jPanel18.add(jPanel21, BorderLayout.NORTH);
        jPanel20.add(jPanel1, BorderLayout.NORTH);
        jPanel22.add(jButtunSetting, BorderLayout.EAST);
        jPanel12.add(jPanel22, BorderLayout.CENTER);
        jPanel22.add(jLabelDest, BorderLayout.WEST);

    }

    /**
     * Must run after clpHead and applyBtn are set, because it reads the cluster configuration,
     * caches it in ctClus and sets up parentComp. openCB runs it exactly once.
     */
    private void init(){
        if(clpHead.isWindowsServer()){
            // Windows Server, Remove Alert Extension and Log Level Output
            jPanel1.remove(jPanel6);
            jPanel1.remove(jPanel2);
            // Three rows remain: spacer, ID report and patolamp.
            gridLayout1.setRows(3);
            jPanel1.repaint();
        }

        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelMailAddress, rb, this.getClass().toString(), "jLabelMailAddress");
        CalnotiaI18N.setBundle(jLabelSubject, rb, this.getClass().toString(), "jLabelSubject");
        CalnotiaI18N.setBundle(jCheckBox1, rb, this.getClass().toString(), "jCheckBox1");
        CalnotiaI18N.setBundle(jCheckBoxAlert, rb, this.getClass().toString(), "jCheckBoxAlert");
        CalnotiaI18N.setBundle(jLabelMailMethod, rb, this.getClass().toString(), "jLabelMailMethod");
        CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
        CalnotiaI18N.setBundle(jCheckBoxChangeAlert, rb, this.getClass().toString(), "jCheckBoxChangeAlert");
        CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
        CalnotiaI18N.setBundle(titledBorder1, rb, this.getClass().toString(), "jLabelMailReport");
        CalnotiaI18N.setBundle(jCheckBoxUseIDReport, rb, this.getClass().toString(), "jCheckBoxUseIDReport");
        CalnotiaI18N.setBundle(jCheckBoxLogLv, rb, this.getClass().toString(), "jCheckBoxLogLv");
        CalnotiaI18N.setBundle(titledBorder2, rb, this.getClass().toString(), "jLabelSNMPTrap");
        CalnotiaI18N.setBundle(jButtunSetting, rb, this.getClass().toString(), "jButtunSetting");
        CalnotiaI18N.setBundle(jLabelDest, rb, this.getClass().toString(), "jLabelDest");

        // The length-limited documents are installed before the saved values are loaded, so the
        // loaded text also passes through them. The limit is 255 for the address and 127 for the
        // subject.
        this.jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 255));
        this.jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtMailSubj, 127));
        ctClus = clpHead.getCfgCluster();

        String mailAddressXML = ctClus.getProperty(xmlPathMailAddress);
        this.jTextField1.setText(mailAddressXML);
        // The baseline is read back from the field rather than taken from the raw property. That
        // way it equals what the document accepted, and a null property still yields a non-null
        // string.
        this.cmpMailAddress = this.jTextField1.getText();

        String subjectXML = ctClus.getProperty(xmlPathSubject);
        this.jTextField2.setText(subjectXML);
        this.cmpSubject = this.jTextField2.getText();

        ArrayList enumSv = ctClus.openEnum("server");
        // With no server defined, the patolamp checkbox is disabled. applyCB then skips all
        // alert-service work, because it only acts when the checkbox is enabled.
        if(enumSv.size() == 0){
            this.jCheckBox1.setEnabled(false);
        }
        ctClus.closeEnum(enumSv);
        String strUseNS = ctClus.getProperty(xmlPathUseNS);
        // Flag parsing used for each option here: missing or empty means unchecked, "1" means
        // checked, and any other integer means unchecked. Non-numeric text makes Integer.parseInt
        // throw NumberFormatException out of init.
        if(strUseNS != null && strUseNS.length() > 0){
            if(Integer.parseInt(strUseNS) == USE_NS_ON){
                this.jCheckBox1.setSelected(true);
            } else {
                this.jCheckBox1.setSelected(false);
            }
        } else {
            this.jCheckBox1.setSelected(false);
        }
        this.jCheckBox1BK = jCheckBox1.isSelected();

        String strUseAlert = ctClus.getProperty(xmlPathUseAlert);
        if(strUseAlert != null && strUseAlert.length() > 0){
            if(Integer.parseInt(strUseAlert) == USE_ALERT_EX_ON){
                this.jCheckBoxAlert.setSelected(true);
            } else {
                this.jCheckBoxAlert.setSelected(false);
            }
        } else {
            this.jCheckBoxAlert.setSelected(false);
        }

        // On Windows Server the log level row was removed above, so its flag is neither loaded
        // here nor saved in applyCB.
        if(!clpHead.isWindowsServer()){
            // Windows Server, Doesn't set Log Level Ouput
            String strLogLvOutput = ctClus.getProperty(pathLogLvOutput);
            if(strLogLvOutput != null && strLogLvOutput.length() > 0){
                if(Integer.parseInt(strLogLvOutput) == LOG_LV_OUTPUT_ON){
                    this.jCheckBoxLogLv.setSelected(true);
                } else {
                    this.jCheckBoxLogLv.setSelected(false);
                }
            } else {
                this.jCheckBoxLogLv.setSelected(false);
            }
        }

        String strUseCiAlert = ctClus.getProperty(pathCialertUse);
        if(strUseCiAlert != null && strUseCiAlert.length() > 0){
            if(Integer.parseInt(strUseCiAlert) == USE_CA_ON){
                this.jCheckBoxUseIDReport.setSelected(true);
            } else {
                this.jCheckBoxUseIDReport.setSelected(false);
            }
        } else {
            clpHead.LOG(1, "Parameter can't find from policy : " + pathCialertUse);
            this.jCheckBoxUseIDReport.setSelected(false);
        }

        String strUseAlertSetting = ctClus.getProperty(pathAlertSettingUse);
        if(strUseAlertSetting != null && strUseAlertSetting.length() > 0){
            if(Integer.parseInt(strUseAlertSetting) == USE_AS_ON){
                this.jCheckBoxChangeAlert.setSelected(true);
            } else {
                this.jCheckBoxChangeAlert.setSelected(false);
            }
        } else {
            clpHead.LOG(1, "Parameter can't find from policy : " + pathAlertSettingUse);
            this.jCheckBoxChangeAlert.setSelected(false);
        }

        // The offered send methods come from the policy as a comma list. If it is missing, the
        // list falls back to "SMTP" on Windows Server and "MAIL,SMTP" otherwise; the standard
        // edition always gets only "SMTP".
        String methodList = ctClus.getPolicyProperty(pathSendTypeList);
        if(methodList == null){
            methodList = clpHead.isWindowsServer() ? "SMTP" : "MAIL,SMTP";
            clpHead.LOG(1, "Parameter can't find from policy : " + pathSendTypeList);
        }
        if(clpHead.isStandard()){
            methodList = "SMTP";
        }
        // Each token is trimmed and StringTokenizer skips empty tokens, so "MAIL, SMTP" gives the
        // two items "MAIL" and "SMTP". The first addItem selects that item and fires an item
        // event, which isFirst suppresses.
        StringTokenizer st = new StringTokenizer(methodList, ",");
        int methodNum = st.countTokens();
        for(int iSt = 0; iSt < methodNum; iSt++){
            jComboBox1.addItem(st.nextToken().trim());
        }

        String strMethod = ctClus.getProperty(pathSendType);
        // With no stored method, the default is "SMTP" on the standard edition or Windows Server
        // and "MAIL" otherwise. A value not in the list leaves the non-editable combo box on its
        // first item.
        if(strMethod == null){
            if(!clpHead.isStandard()) {
                strMethod = clpHead.isWindowsServer() ? "SMTP" : "MAIL";
            }
            else
                strMethod = "SMTP";
            clpHead.LOG(1, "Parameter can't find from policy : " + pathSendType);
        }
        jComboBox1.setSelectedItem(strMethod);
        // Called directly because setSelectedItem fires no item event when the item is already
        // selected, for example "SMTP" as the only entry.
        setEnableDisableByMailMethod();

        // parentComp is the parent for the validation message boxes in applyBeforeCB: the panel
        // itself in the wizard, otherwise its owner dialog.
        if(this.wizard){
            this.parentComp = this;
        } else {
            this.parentComp = clpHead.getOwnerDialog(this);
        }
        if(clpHead.isSSS()){
            jCheckBoxUseIDReport.setEnabled(false);
            jCheckBox1.setEnabled(false);
        }
    }

    /**
     * Only the first call does anything: it stores the apply button, head and name, runs init, and
     * then clears isFirst so later widget changes count as edits. type and serverName are unused.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName){
        if(applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resName = name;
            this.init();
            isFirst = false;
        }
    }

    /**
     * Both fields are trimmed first by calling the focus-lost handlers with a null event, which
     * they ignore. The checks run in order and stop at the first failure, showing message 2008
     * (address without subject), 2019 (SMTP chosen with an address but no SMTP server) or 10
     * (address rejected by isInvalid with FmtMailSubj). An empty address passes the first two
     * checks.
     */
    public boolean applyBeforeCB(){
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        if(this.jTextField1.getText().length() != 0 && this.jTextField2.getText().length() == 0){
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 2008);
            return false;
        } else if (this.jTextField1.getText().length() != 0
                && jComboBox1.getSelectedItem().toString().equals("SMTP")
                && !CalnotiaDataClusSmtpSv.existSMTPSv(clpHead)) {
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 2019);
            return false;
        } else if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtMailSubj, this.jTextField1.getText())){
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 10);
            return false;
        }

        // A checked patolamp box also requires existWarning to find a shared-range device on the
        // first server. Otherwise message 2020 is shown with the checkbox label substituted, and
        // false stops the apply.
        if(this.jCheckBox1.isSelected() && !existWarning()){
            String[] replace = new String[1];
            replace[0] = CalnotiaHead.getLabelForMsg(this.jCheckBox1.getText())[0];
            WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), replace, 2020);
            return false;
        }

        return true;
    }

    /**
     * Assumes applyBeforeCB has approved the values and init has set ctClus. In wizard mode,
     * sub-dialog data reaches the configuration only if that dialog was closed with OK. Both
     * dialogs then get preDispose whatever the mode.
     */
    public void applyCB(){
        if(dlgTune != null && wizard && dlgTune.isSelectedOK()){
            dlgTune.setTuningData();
        }
        if(dlgEdit != null && wizard && dlgEdit.isSelectedOK()){
            dlgEdit.setTuningData();
        }

        if(dlgTune != null){
            dlgTune.preDispose();
        }
        if(dlgEdit != null){
            dlgEdit.preDispose();
        }

        ctClus.setProperty(xmlPathMailAddress, this.jTextField1.getText());
        ctClus.setProperty(xmlPathSubject, this.jTextField2.getText());
        // The text baselines are refreshed so later edits are compared against what was just
        // saved.
        this.cmpMailAddress = this.jTextField1.getText();
        this.cmpSubject = this.jTextField2.getText();

        // Disabled when no server exists or on SSS. In that case neither alert services nor the
        // patolamp flag are written, yet jCheckBox1BK is still refreshed below.
        if(jCheckBox1.isEnabled()){

            // Turned on since the last load or apply: each device of the first listed server with
            // an ID from 20000 to 20099 gets an alert service of kind "nm" pointing at its ID. A
            // device with ID 20000 yields "dn1000s1", and devices outside the range are skipped.
            if(jCheckBox1.isSelected() && jCheckBox1.isSelected() != jCheckBox1BK){
                ArrayList enumSv = ctClus.openEnum("server");
                // With no server the flag is still set to on, but no alert service is created.
                if(enumSv.size() != 0){
                    String cfgSvName = ctClus.getEnumAttribute(enumSv, 0, "name");
                    CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
                    ArrayList enumSvDev = cfgSvr.openEnum("device");
                    for(int i=0; i < enumSvDev.size(); i++ ){
                        String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
                        // Integer.parseInt throws NumberFormatException here if a device ID is not
                        // numeric.
                        int devIDint = Integer.parseInt(devID);
                        if(devIDint < shareMinID || devIDint > shareMaxID){
                            continue;
                        }
                        String alertserviceName = shareType + Integer.toString(devIDint - shareMinID + 1);
                        ctClus.createAlertservice(alertserviceName, shareType);
                        CalnotiaCfgAS cfgAS = new CalnotiaCfgAS(ctClus, alertserviceName, shareType);
                        cfgAS.setProperty("device", devID);
                        cfgAS.setProperty(PROP_NAME_KIND, CLP_ASKIND_NM);
                    }
                    cfgSvr.closeEnum(enumSvDev);
                }
                ctClus.closeEnum(enumSv);
                ctClus.setProperty(xmlPathUseNS, Integer.toString(USE_NS_ON));

            } else if(!jCheckBox1.isSelected() && jCheckBox1.isSelected() != jCheckBox1BK){
                ArrayList enumASTypes = ctClus.openEnum(xmlPathASTypes);
                for(int i=0; i < enumASTypes.size(); i++ ){
                    String type = ctClus.getEnumAttribute(enumASTypes, i, "name");
                    if(type.equals(shareType)){
                        ArrayList enumTypes = ctClus.openEnum("alertservice/" + type);
                        for(int j=0; j < enumTypes.size(); j++ ){
                            String devID = ctClus.getEnumProperty(enumTypes, j, "device");
                            int devIDint = Integer.parseInt(devID);
                            String alertserviceName = shareType + Integer.toString(devIDint - shareMinID + 1);
                            ctClus.deleteAlertservice(alertserviceName, shareType);
                        }
                        ctClus.closeEnum(enumTypes);
                    }
                }
                ctClus.closeEnum(enumASTypes);
                ctClus.setProperty(xmlPathUseNS, Integer.toString(USE_NS_OFF));
            }
        }

        if(this.jCheckBoxAlert.isSelected()){
            ctClus.setProperty(xmlPathUseAlert, Integer.toString(USE_ALERT_EX_ON));
        } else {
            ctClus.setProperty(xmlPathUseAlert, Integer.toString(USE_ALERT_EX_OFF));
        }

        // The log level flag is only saved off Windows Server, matching init, which neither shows
        // nor loads it there.
        if(!clpHead.isWindowsServer()) {
            // Windows Server, Doesn't set Log Level Ouput
            if (this.jCheckBoxLogLv.isSelected()) {
                ctClus.setProperty(pathLogLvOutput, Integer.toString(LOG_LV_OUTPUT_ON));
            } else {
                ctClus.setProperty(pathLogLvOutput, Integer.toString(LOG_LV_OUTPUT_OFF));
            }
        }

        // Refreshed after the alert-service work so the next apply acts only on a new change of
        // the patolamp box.
        this.jCheckBox1BK = this.jCheckBox1.isSelected();

        if(this.jCheckBoxUseIDReport.isSelected()){
            ctClus.setProperty(pathCialertUse, Integer.toString(USE_CA_ON));
        } else {
            ctClus.setProperty(pathCialertUse, Integer.toString(USE_CA_OFF));
        }

        if(this.jCheckBoxChangeAlert.isSelected()){
            ctClus.setProperty(pathAlertSettingUse, Integer.toString(USE_AS_ON));
        } else {
            ctClus.setProperty(pathAlertSettingUse, Integer.toString(USE_AS_OFF));
        }

        // Saves the selected method's text as is, so it must be one of the list entries built in
        // init.
        ctClus.setProperty(pathSendType, this.jComboBox1.getSelectedItem().toString());
    }

    /**
     * Nothing to release or confirm on close, so closing is always allowed.
     */
    public boolean closeCB(){
        return true;
    }

    /**
     * This tab reports no target names.
     */
    public String[] getTarget(){
        return null;
    }

    /**
     * Also called from applyBeforeCB with a null event, which is fine because the event is never
     * read. Trimming resets the text, but the caret handler ignores that unless the field has
     * focus.
     */
    void jTextField1_focusLost(FocusEvent e) {
        this.jTextField1.setText(this.jTextField1.getText().trim());
    }

    /**
     * Reacts only while the field has focus, so setText calls from init or trimming do not enable
     * the button. It only enables the button and never disables it, so typing the original text
     * back leaves apply enabled.
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        if( !jTextField1.isFocusOwner() ){
            return;
        }
        if( ! cmpMailAddress.equals(jTextField1.getText())) {
            applyBtn.setEnabled(true);
        }
    }

    void jTextField2_focusLost(FocusEvent e) {
        this.jTextField2.setText(this.jTextField2.getText().trim());
    }

    void jTextField2_caretUpdate(CaretEvent e) {
        if( !jTextField2.isFocusOwner() ){
            return;
        }
        if( ! cmpSubject.equals(jTextField2.getText())) {
            applyBtn.setEnabled(true);
        }
    }

    void jCheckBox1_actionPerformed(ActionEvent e) {
        jCheckBoxs_actionPerformed();
    }

    void jCheckBoxAlert_actionPerformed(ActionEvent e) {
        jCheckBoxs_actionPerformed();
    }

    void jCheckBoxLogLv_actionPerformed(ActionEvent e) {
        jCheckBoxs_actionPerformed();
    }

    public void jCheckBoxUseIDReport_actionPerformed(ActionEvent e) {
        jCheckBoxs_actionPerformed();
    }

    public void jCheckBoxChangeAlert_actionPerformed(ActionEvent e) {
        jCheckBoxs_actionPerformed();
    }

    /**
     * Shared change handler for the checkboxes and the combo box. It is ignored until init has
     * finished and never touches the apply button in wizard mode.
     */
    void jCheckBoxs_actionPerformed() {
        if(isFirst){
            return;
        }
        if(!wizard){
            applyBtn.setEnabled(true);
        }
    }

    /**
     * Every method change counts as an edit and also updates whether SMTP tuning is available.
     */
    void jComboBox1_itemStateChanged(ItemEvent e) {
        jCheckBoxs_actionPerformed();
        setEnableDisableByMailMethod();
    }

    /**
     * The SMTP settings button is usable only while "SMTP" is selected. For "MAIL" it is disabled,
     * although the dialog already created is kept.
     */
    void setEnableDisableByMailMethod() {
        if(this.jComboBox1.getSelectedItem().toString().equals("SMTP")){
            this.jButtonTuning.setEnabled(true);
        } else {
            this.jButtonTuning.setEnabled(false);
        }
    }

    /**
     * The owner is looked up on every click. In wizard mode one dialog instance is kept, so data
     * confirmed with OK survives until applyCB copies it. Otherwise the previous dialog gets
     * preDispose and a fresh one is built from the current configuration.
     */
    void jButtonTuning_actionPerformed(ActionEvent e) {
        owner = clpHead.getOwnerDialog(this);
        if(this.wizard) {
            if (dlgTune == null) {
                dlgTune = new PropClusMailReportTurn(owner, this.clpHead, wizard);
            }
        } else {
            if (dlgTune != null) {
                dlgTune.preDispose();
            }
            dlgTune = new PropClusMailReportTurn(owner, this.clpHead, wizard);
        }
        clpHead.showDialog(owner, dlgTune);
    }

    /**
     * Same create-or-reuse rule as the SMTP tuning button, applied to the alert address edit
     * dialog.
     */
    public void jButtonEdit_actionPerformed(ActionEvent e) {
        owner = clpHead.getOwnerDialog(this);
        if(this.wizard) {
            if (dlgEdit == null) {
                dlgEdit = new PropClusMailReportEdit(owner, this.clpHead, wizard);
            }
        } else {
            if (dlgEdit != null) {
                dlgEdit.preDispose();
            }
            dlgEdit = new PropClusMailReportEdit(owner, this.clpHead, wizard);
        }
        clpHead.showDialog(owner, dlgEdit);
    }

    /**
     * Same create-or-reuse rule for the SNMP destination dialog. applyCB never touches dlgSetting,
     * so neither setTuningData nor preDispose runs for it there.
     */
    public void jButtonSetting_actionPerformed(ActionEvent e) {
        owner = clpHead.getOwnerDialog(this);
        if(this.wizard) {
            if (dlgSetting == null) {
                dlgSetting = new PropClusMailReportSetting(owner, this.clpHead, wizard);
            }
        } else {
            if (dlgSetting != null) {
                dlgSetting.preDispose();
            }
            dlgSetting = new PropClusMailReportSetting(owner, this.clpHead, wizard);
        }
        clpHead.showDialog(owner, dlgSetting);
    }

    /**
     * Returns true as soon as the first listed server has a device with an ID from 20000 to 20099,
     * and false when there is no server. Only that first server is checked; other servers' devices
     * are ignored.
     */
    boolean existWarning() {
        boolean ret = false;
        ArrayList enumSv = ctClus.openEnum("server");
        if(enumSv.size() != 0){
            String cfgSvName = ctClus.getEnumAttribute(enumSv, 0, "name");
            CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, cfgSvName);
            ArrayList enumSvDev = cfgSvr.openEnum("device");
            for(int i=0; i < enumSvDev.size(); i++ ){
                String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
                int devIDint = Integer.parseInt(devID);
                if(devIDint >= shareMinID && devIDint <= shareMaxID) {
                    ret = true;
                    break;
                }
            }
            cfgSvr.closeEnum(enumSvDev);
        }
        ctClus.closeEnum(enumSv);
        return ret;
    }

    /**
     * Static configuration conversion step. It sets the patolamp flag to on when at least one
     * server exists and a "dn1000s" alert service type is already defined. It never switches the
     * flag off, and it does not touch the alert services themselves.
     */
    static public void convert1101(CalnotiaHead head) {
        boolean isfind = false;
        CalnotiaCfgClus ctClus = head.getCfgCluster();
        ArrayList enumSv = ctClus.openEnum("server");
        if(enumSv.size() != 0){
            ArrayList enumASTypes = ctClus.openEnum(xmlPathASTypes);
            for(int i=0; i < enumASTypes.size(); i++ ){
                String type = ctClus.getEnumAttribute(enumASTypes, i, "name");
                if(type.equals(shareType)){
                    isfind = true;
                    break;
                }
            }
            ctClus.closeEnum(enumASTypes);
        }
        // The server enumeration is closed on both paths, including when no server was found.
        ctClus.closeEnum(enumSv);
        if(isfind){
            ctClus.setProperty(xmlPathUseNS, Integer.toString(USE_NS_ON));
        }
    }
}
