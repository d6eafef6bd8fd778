/*
 * Edits the settings for one monitored disk: a mount point, plus two watch groups (rate and size)
 * that each have a check box, a warning value, a notice value and a time in minutes. The
 * constructor copies a nine-element parameter array into sDiskInfo, and setDataFromConfig loads it
 * into the fields; setDataFromPolicy fills the same fields from policy properties instead.
 * dataReset copies the current field values into hidden backup fields, which focus-loss handling
 * uses to restore emptied fields and the duplicate check uses to recognise the disk's own mount
 * point. applyBeforeCB normalises and validates every field before saveTabData pushes the nine
 * values back through setParam, in the same order as sDiskInfo.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * One detail tab for a single disk entry, built on TabMonResParamSrawPanel, which calls the
 * protected hooks below to build, label, format, fill, check and save the panel.
 */
public class TabMonResParamSrawDiskDetail extends TabMonResParamSrawPanel {

    /**
     * Maximum characters for a mount point on non-Windows servers, applied as the text document
     * length in setComponent.
     */
    private static final int CLP_MOUNTPOINT_LEN =1024;
    /**
     * On a Windows server the mount point field accepts only one character, formatted with FmtAZ.
     */
    private static final int CLP_MOUNTPOINT_LEN_WIN =1;
    /**
     * Rate fields allow three digits, so up to 999 can be typed; checkInputDiskData then limits
     * the value to CLP_RATE_MIN..CLP_RATE_MAX, so 150 is rejected after typing.
     */
    private static final int CLP_RATE_LEN =3;
    private static final int CLP_RATE_MIN =1;
    private static final int CLP_RATE_MAX =100;
    /**
     * Time fields (rate time and size time, both in minutes) allow five digits, up to 99999; the
     * range check then rejects anything outside 1..43200.
     */
    private static final int CLP_TIME_LEN =5;
    private static final int CLP_TIME_MIN =1;
    private static final int CLP_TIME_MAX =43200;

    /**
     * Size fields allow ten digits because the upper bound 4294967295 has ten; a typed 9999999999
     * still fits the length but fails the range check.
     */
    private static final int CLP_SIZE_LEN =10;
    private static final int CLP_SIZE_MIN =1;
    /**
     * This bound is above Integer.MAX_VALUE, which is why the size values are parsed with
     * Long.parseLong while the rate and time values use Integer.parseInt.
     */
    private static final long CLP_SIZE_MAX =4294967295L;

    /**
     * Layout skeleton: jPanel1 holds jPanel2 (mount point row) on top and jPanel3 below; jPanel3
     * holds jPanel4 (the watch type heading) and jPanel5, which wraps jPanel6, the two-row grid
     * holding the rate and size groups.
     */
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();

    private BorderLayout borderLayoutMountPoint = new BorderLayout();
    private JPanel jPanelMountPoint = new JPanel();
    private JPanel jPanelMountPoint1 = new JPanel();
    private JPanel jPanelMountPoint2 = new JPanel();
    private JPanel jPanelMountPoint11 = new JPanel();
    private JPanel jPanelMountPoint21 = new JPanel();
    private JPanel jPanelMountPoint22 = new JPanel();
    private JLabel jLabelMountPoint = new JLabel();
    private JLabel jLabelMountPointUnit = new JLabel();
    private JTextField jTextMountPoint = new JTextField();
    /**
     * Each *BK field is never added to the panel; it only holds the value captured by dataReset,
     * so the visible field can be restored or compared against the value it had at that time.
     */
    private JTextField jTextMountPointBK = new JTextField();

    private JPanel jPanelWatchType = new JPanel();
    private JLabel jLabelWatchType = new JLabel();

    private BorderLayout borderLayoutRate = new BorderLayout();
    private FlowLayout flowLayoutRate = new FlowLayout();
    private JPanel jPanelRate = new JPanel();
    private JPanel jPanelRate0 = new JPanel();
    private JPanel jPanelRate1 = new JPanel();
    private JPanel jPanelRate2 = new JPanel();
    private JPanel jPanelRate11 = new JPanel();
    private JPanel jPanelRate21 = new JPanel();
    private JPanel jPanelRate22 = new JPanel();
    private JLabel jLabelRateWarn = new JLabel();
    private JLabel jLabelRateWarnUnit = new JLabel();
    private JLabel jLabelRateNotification = new JLabel();
    private JLabel jLabelRateNotificationUnit = new JLabel();
    private JLabel jLabelRateTime = new JLabel();
    private JLabel jLabelRateTimeUnit = new JLabel();
    private JCheckBox jCheckRate =new JCheckBox(); 
    private JTextField jTextRateWarn = new JTextField();
    private JTextField jTextRateNotification = new JTextField();
    private JTextField jTextRateTime = new JTextField();
    private JCheckBox jCheckRateBK =new JCheckBox(); 
    private JTextField jTextRateWarnBK = new JTextField();
    private JTextField jTextRateNotificationBK = new JTextField();
    private JTextField jTextRateTimeBK = new JTextField();

    private BorderLayout borderLayoutSize = new BorderLayout();
    private FlowLayout flowLayoutSize = new FlowLayout();
    private JPanel jPanelSize = new JPanel();
    private JPanel jPanelSize0 = new JPanel();
    private JPanel jPanelSize1 = new JPanel();
    private JPanel jPanelSize2 = new JPanel();
    private JPanel jPanelSize11 = new JPanel();
    private JPanel jPanelSize21 = new JPanel();
    private JPanel jPanelSize22 = new JPanel();
    private JLabel jLabelSizeWarn = new JLabel();
    private JLabel jLabelSizeWarnUnit = new JLabel();
    private JLabel jLabelSizeNotification = new JLabel();
    private JLabel jLabelSizeNotificationUnit = new JLabel();
    private JLabel jLabelSizeTime = new JLabel();
    private JLabel jLabelSizeTimeUnit = new JLabel();
    private JCheckBox jCheckSize =new JCheckBox(); 
    private JTextField jTextSizeWarn = new JTextField();
    private JTextField jTextSizeNotification = new JTextField();
    private JTextField jTextSizeTime = new JTextField();
    private JCheckBox jCheckSizeBK =new JCheckBox(); 
    private JTextField jTextSizeWarnBK = new JTextField();
    private JTextField jTextSizeNotificationBK = new JTextField();
    private JTextField jTextSizeTimeBK = new JTextField();

    /**
     * Given a text and a bundle string here, but createParamPanel never adds it to any container
     * in this class.
     */
    protected JLabel jLabelSize = new JLabel();

    //sDiskInfo[0] ... mount point
    //sDiskInfo[1] ... do_checkrate
    //sDiskInfo[2] ... warning_rate
    //sDiskInfo[3] ... notice_rate
    //sDiskInfo[4] ... time_rate
    //sDiskInfo[5] ... do_checksize
    //sDiskInfo[6] ... warning_size
    //sDiskInfo[7] ... notice_size
    //sDiskInfo[8] ... time_size
    private String[] sDiskInfo = {"","","","","","","","",""};

    //for duplicate check of mount points
    Hashtable<String, String[]> diskHash = null;

    /**
     * Format passed to CalnotiaTextFormat for the Windows mount point; its first element is a
     * regular expression that matches any character that is not an ASCII letter.
     */
    private static final String[] FmtAZ = {"[^a-zA-Z]", null};


    /**
     * Constructor
     * @param wiz               True when display in wizard
     * @param sPara             Parameters of the disk
     * @param pdiskHash         for duplicate check of mount points
     */

    public TabMonResParamSrawDiskDetail(boolean wiz, String[] sPara, Hashtable<String,String[]> pdiskHash) {
        // The caller must pass at least nine elements; each is copied by index into sDiskInfo so
        // later edits to the caller's array do not change what setDataFromConfig loads.
        super(wiz);

        sDiskInfo[0] =sPara[0];
        sDiskInfo[1] =sPara[1];
        sDiskInfo[2] =sPara[2];
        sDiskInfo[3] =sPara[3];
        sDiskInfo[4] =sPara[4];
        sDiskInfo[5] =sPara[5];
        sDiskInfo[6] =sPara[6];
        sDiskInfo[7] =sPara[7];
        sDiskInfo[8] =sPara[8];
        // The map reference is kept, not copied, so keys added to or removed from it by its owner
        // are seen by later duplicate checks.
        diskHash = pdiskHash;
    }

    /**
     * Create parameter panel
     */
    protected JPanel createParamPanel() {
        // Builds the whole component tree and wires the listeners; the field contents and text
        // formats are set later by setDataFromConfig or setDataFromPolicy and by setComponent.
        JPanel panel =new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel1.setLayout(new BorderLayout());

        // A single-cell grid stretches the mount point row across the fixed 585-pixel width.
        jPanel2.setLayout(new GridLayout(1,1));
        jPanel2.setPreferredSize(new Dimension(585,50));

        jPanel3.setLayout(new BorderLayout());

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT,6,0));
        jPanel4.setPreferredSize(new Dimension(585,20));

        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT,12,0));

        // Two equal rows: the rate group is added first, so it sits above the size group.
        jPanel6.setLayout(new GridLayout(2,1));
        jPanel6.setPreferredSize(new Dimension(585,220));

        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel3.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel6);
        panel.add(jPanel1);

        // Every caption label shares one preferred size and every unit label another, so the
        // captions, fields and units of both groups line up in columns.
        Dimension labelSize = new Dimension(120, 24);
        Dimension unitSize  = new Dimension(30, 24);

        /* MountPoint */
        jPanelMountPoint.setLayout(borderLayoutMountPoint);
        jPanelMountPoint.add(jPanelMountPoint1, BorderLayout.WEST);
        jPanelMountPoint.add(jPanelMountPoint2, BorderLayout.EAST);

        jLabelMountPoint.setPreferredSize(labelSize);
        jLabelMountPoint.setLabelFor(jTextMountPoint);
        jLabelMountPoint.setText("Mount Point");

        jPanelMountPoint11.setLayout(new GridLayout(1,1));
        jPanelMountPoint11.add(jLabelMountPoint);
        jPanelMountPoint11.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        jPanelMountPoint1.add(jPanelMountPoint11);

        jLabelMountPointUnit.setText(" ");
        jLabelMountPointUnit.setPreferredSize(unitSize);

        jTextMountPoint.setText("");
        jTextMountPoint.setPreferredSize(new Dimension(300, 21));
        jTextMountPoint.setHorizontalAlignment(JTextField.LEFT);
        // A caret update on the mount point field delegates to jTextFields_caretUpdate with its
        // backup field; focus loss trims the text and restores the backup when the field is left
        // empty.
        jTextMountPoint.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextMountPoint_caretUpdate(e);
            }
        });
        jTextMountPoint.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextMountPoint_focusLost(e);
            }
        });

        // The text field and its blank unit label are pushed to the right edge, matching the
        // right-aligned field columns of the rate and size groups below.
        jPanelMountPoint2.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
        jPanelMountPoint21.setLayout(new GridLayout(1,1));
        jPanelMountPoint21.add(jTextMountPoint);
        jPanelMountPoint22.add(jLabelMountPointUnit);
        jPanelMountPoint2.add(jPanelMountPoint21);
        jPanelMountPoint2.add(jPanelMountPoint22);

        jPanel2.add(jPanelMountPoint);

        /* Watch type */
        jPanelWatchType.setLayout(borderLayoutMountPoint);

        jLabelWatchType.setText("Watch type");
        jPanel4.add(jLabelWatchType);

        /* rate warn */
        jLabelRateWarn.setLabelFor(jTextRateWarn);
        jLabelRateWarn.setText("rate warn");
        jLabelRateWarn.setPreferredSize(labelSize);
        jPanelRate11.add(jLabelRateWarn, BorderLayout.CENTER);

        jLabelRateWarnUnit.setText("%");
        jLabelRateWarnUnit.setPreferredSize(unitSize);

        // Each numeric field gets the same pair of listeners as the mount point field, each
        // handler passing the field together with its own backup.
        jTextRateWarn.setText("");
        jTextRateWarn.setPreferredSize(new Dimension(80, 21));
        jTextRateWarn.setHorizontalAlignment(JTextField.RIGHT);
        jTextRateWarn.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextRateWarn_caretUpdate(e);
            }
        });
        jTextRateWarn.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextRateWarn_focusLost(e);
            }
        });

        // This layout is replaced by the right-aligned FlowLayout set further down, before the
        // panel is shown.
        jPanelRate2.setLayout(flowLayoutRate);
        jPanelRate21.add(jTextRateWarn);
        jPanelRate22.add(jLabelRateWarnUnit);

        /* Notification rate*/
        jLabelRateNotification.setLabelFor(jTextRateNotification);
        jLabelRateNotification.setText("Rate Notification");
        jLabelRateNotification.setPreferredSize(labelSize);
        jPanelRate11.add(jLabelRateNotification, BorderLayout.CENTER);

        jLabelRateNotificationUnit.setText("%");
        jLabelRateNotificationUnit.setPreferredSize(unitSize);

        jTextRateNotification.setText("");
        jTextRateNotification.setPreferredSize(new Dimension(80, 21));
        jTextRateNotification.setHorizontalAlignment(JTextField.RIGHT);
        jTextRateNotification.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextRateNotification_caretUpdate(e);
            }
        });
        jTextRateNotification.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextRateNotification_focusLost(e);
            }
        });

        jPanelRate21.add(jTextRateNotification);
        jPanelRate22.add(jLabelRateNotificationUnit);

        /* rate time */
        jLabelRateTime.setLabelFor(jTextRateTime);
        jLabelRateTime.setText("Rate Time");
        jLabelRateTime.setPreferredSize(labelSize);
        jPanelRate11.add(jLabelRateTime, BorderLayout.CENTER);

        jLabelRateTimeUnit.setText("min");
        jLabelRateTimeUnit.setPreferredSize(unitSize);

        jTextRateTime.setText("");
        jTextRateTime.setPreferredSize(new Dimension(80, 21));
        jTextRateTime.setHorizontalAlignment(JTextField.RIGHT);
        jTextRateTime.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextRateTime_caretUpdate(e);
            }
        });
        jTextRateTime.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextRateTime_focusLost(e);
            }
        });

        jPanelRate21.add(jTextRateTime);
        jPanelRate22.add(jLabelRateTimeUnit);

        // Toggling the check box enables or disables all nine rate components through
        // jCheckRate_itemStateChanged.
        jCheckRate.setText("Check rate");
        jCheckRate.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckRate_itemStateChanged(e);
            }
        });
        jPanelRate0.setLayout(new FlowLayout(FlowLayout.LEFT,6,0));
        jPanelRate0.add(jCheckRate);

        // Three-row grids in the caption, field and unit columns keep warn, notification and time
        // on matching rows; the add order above fixes which row each occupies.
        jPanelRate11.setLayout(new GridLayout(3,1));
        jPanelRate21.setLayout(new GridLayout(3,1));
        jPanelRate22.setLayout(new GridLayout(3,1));

        // The 42-pixel gap indents the captions under the check box placed in the NORTH area.
        jPanelRate1.setLayout(new FlowLayout(FlowLayout.LEFT,42,0));
        jPanelRate2.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

        jPanelRate1.add(jPanelRate11);
        jPanelRate2.add(jPanelRate21);
        jPanelRate2.add(jPanelRate22);

        // Check box on top, captions on the left, fields with units on the right.
        jPanelRate.setLayout(borderLayoutRate);
        jPanelRate.add(jPanelRate0, BorderLayout.NORTH);
        jPanelRate.add(jPanelRate1, BorderLayout.WEST);
        jPanelRate.add(jPanelRate2, BorderLayout.EAST);

        jPanel6.add(jPanelRate);


        /* size warn */
        jLabelSizeWarn.setLabelFor(jTextSizeWarn);
        jLabelSizeWarn.setText("size warn");
        jLabelSizeWarn.setPreferredSize(labelSize);
        jPanelSize11.add(jLabelSizeWarn, BorderLayout.CENTER);

        jLabelSizeWarnUnit.setText("MB");
        jLabelSizeWarnUnit.setPreferredSize(unitSize);

        jTextSizeWarn.setText("");
        jTextSizeWarn.setPreferredSize(new Dimension(80, 21));
        jTextSizeWarn.setHorizontalAlignment(JTextField.RIGHT);
        jTextSizeWarn.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextSizeWarn_caretUpdate(e);
            }
        });
        jTextSizeWarn.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextSizeWarn_focusLost(e);
            }
        });

        // Overwritten by the right-aligned FlowLayout below, the same way as the rate group.
        jPanelSize2.setLayout(flowLayoutSize);
        jPanelSize21.add(jTextSizeWarn);
        jPanelSize22.add(jLabelSizeWarnUnit);

        /* Notification size*/
        jLabelSizeNotification.setLabelFor(jTextSizeNotification);
        jLabelSizeNotification.setText("size Notification");
        jLabelSizeNotification.setPreferredSize(labelSize);
        jPanelSize11.add(jLabelSizeNotification, BorderLayout.CENTER);

        jLabelSizeNotificationUnit.setText("MB");
        jLabelSizeNotificationUnit.setPreferredSize(unitSize);

        jTextSizeNotification.setText("");
        jTextSizeNotification.setPreferredSize(new Dimension(80, 21));
        jTextSizeNotification.setHorizontalAlignment(JTextField.RIGHT);
        jTextSizeNotification.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextSizeNotification_caretUpdate(e);
            }
        });
        jTextSizeNotification.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextSizeNotification_focusLost(e);
            }
        });

        jPanelSize21.add(jTextSizeNotification);
        jPanelSize22.add(jLabelSizeNotificationUnit);

        /* size time */
        jLabelSizeTime.setLabelFor(jTextSizeTime);
        jLabelSizeTime.setText("size Time");
        jLabelSizeTime.setPreferredSize(labelSize);
        jPanelSize11.add(jLabelSizeTime, BorderLayout.CENTER);

        jLabelSizeTimeUnit.setText("min");
        jLabelSizeTimeUnit.setPreferredSize(unitSize);

        jTextSizeTime.setText("");
        jTextSizeTime.setPreferredSize(new Dimension(80, 21));
        jTextSizeTime.setHorizontalAlignment(JTextField.RIGHT);
        jTextSizeTime.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextSizeTime_caretUpdate(e);
            }
        });
        jTextSizeTime.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextSizeTime_focusLost(e);
            }
        });

        jPanelSize21.add(jTextSizeTime);
        jPanelSize22.add(jLabelSizeTimeUnit);

        jLabelSize.setText("size");

        // Mirrors the rate check box: its handler enables or disables the nine size components.
        jCheckSize.setText("Check size");
        jCheckSize.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckSize_itemStateChanged(e);
            }
        });
        jPanelSize0.setLayout(new FlowLayout(FlowLayout.LEFT,6,0));
        jPanelSize0.add(jCheckSize);

        jPanelSize11.setLayout(new GridLayout(3,1));
        jPanelSize21.setLayout(new GridLayout(3,1));
        jPanelSize22.setLayout(new GridLayout(3,1));

        jPanelSize1.setLayout(new FlowLayout(FlowLayout.LEFT,42,0));
        jPanelSize2.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

        jPanelSize1.add(jPanelSize11);
        jPanelSize2.add(jPanelSize21);
        jPanelSize2.add(jPanelSize22);

        jPanelSize.setLayout(borderLayoutSize);
        jPanelSize.add(jPanelSize0, BorderLayout.NORTH);
        jPanelSize.add(jPanelSize1, BorderLayout.WEST);
        jPanelSize.add(jPanelSize2, BorderLayout.EAST);

        jPanel6.add(jPanelSize);

        return panel;
    }

    /**
     * Set GUI label text
     */
    protected void setBundle(ResourceBundle rb) {

        // The mount point caption uses a different bundle key on a Windows server, matching the
        // different input format set in setComponent; every other component uses one key on both
        // platforms.
        if (! clpHead.isWindowsServer()) {
            /* unix */
            CalnotiaI18N.setBundle(jLabelMountPoint, rb,
                                  getClass().toString(), "jLabelMountPoint");

        } else {
            /* windows */
            CalnotiaI18N.setBundle(jLabelMountPoint, rb,
                                  getClass().toString(), "jLabelMountPointWin");

        }

        CalnotiaI18N.setBundle(jLabelWatchType, rb,
                              getClass().toString(), "jLabelWatchType");

        CalnotiaI18N.setBundle(jLabelRateWarn, rb,
                              getClass().toString(), "jLabelRateWarn");
        CalnotiaI18N.setBundle(jLabelRateWarnUnit, rb,
                              getClass().toString(), "jLabelRateWarnUnit");
        CalnotiaI18N.setBundle(jLabelRateNotification, rb,
                              getClass().toString(), "jLabelRateNotification");
        CalnotiaI18N.setBundle(jLabelRateNotificationUnit, rb,
                              getClass().toString(), "jLabelRateNotificationUnit");
        CalnotiaI18N.setBundle(jLabelRateTime, rb,
                              getClass().toString(), "jLabelRateTime");
        CalnotiaI18N.setBundle(jLabelRateTimeUnit, rb,
                              getClass().toString(), "jLabelRateTimeUnit");
        CalnotiaI18N.setBundle(jCheckRate, rb,
                              getClass().toString(), "jCheckRate");


        CalnotiaI18N.setBundle(jLabelSizeWarn, rb,
                              getClass().toString(), "jLabelSizeWarn");
        CalnotiaI18N.setBundle(jLabelSizeWarnUnit, rb,
                              getClass().toString(), "jLabelSizeWarnUnit");
        CalnotiaI18N.setBundle(jLabelSizeNotification, rb,
                              getClass().toString(), "jLabelSizeNotification");
        CalnotiaI18N.setBundle(jLabelSizeNotificationUnit, rb,
                              getClass().toString(), "jLabelSizeNotificationUnit");
        CalnotiaI18N.setBundle(jLabelSizeTime, rb,
                              getClass().toString(), "jLabelSizeTime");
        CalnotiaI18N.setBundle(jLabelSizeTimeUnit, rb,
                              getClass().toString(), "jLabelSizeTimeUnit");
        CalnotiaI18N.setBundle(jCheckSize, rb,
                              getClass().toString(), "jCheckSize");


        CalnotiaI18N.setBundle(jLabelSize, rb,
                              getClass().toString(), "jLabelSize");
    }

    /**
     * Set components
     */
    protected void setComponent() {

        // Installs CalnotiaTextFormat documents that limit what can be typed and how many
        // characters; replacing a field's document drops any text it held, so this has to run
        // before data is loaded into the fields.
        if (! clpHead.isWindowsServer()) {
            jTextMountPoint.setDocument(new CalnotiaTextFormat
                         (CalnotiaTextFormat.FmtAscii, CLP_MOUNTPOINT_LEN));
        } else {
            jTextMountPoint.setDocument(new CalnotiaTextFormat
                         (FmtAZ, CLP_MOUNTPOINT_LEN_WIN));
        }

        /* rate */
        jTextRateWarn.setDocument(new CalnotiaTextFormat
                     (CalnotiaTextFormat.FmtNumeric, CLP_RATE_LEN));
        jTextRateNotification.setDocument(new CalnotiaTextFormat
                     (CalnotiaTextFormat.FmtNumeric, CLP_RATE_LEN));
        jTextRateTime.setDocument(new CalnotiaTextFormat
                     (CalnotiaTextFormat.FmtNumeric, CLP_TIME_LEN));

        /* size */
        jTextSizeWarn.setDocument(new CalnotiaTextFormat
                     (CalnotiaTextFormat.FmtNumeric, CLP_SIZE_LEN));
        jTextSizeNotification.setDocument(new CalnotiaTextFormat
                     (CalnotiaTextFormat.FmtNumeric, CLP_SIZE_LEN));
        jTextSizeTime.setDocument(new CalnotiaTextFormat
                     (CalnotiaTextFormat.FmtNumeric, CLP_TIME_LEN));
    }

    /**
     * Stores the data internally
     */
    public void dataReset() {
        // Snapshots every field and check box into its backup, so call it after the data has been
        // loaded; until then the backups are empty, and an emptied field would be restored to an
        // empty string.
        jTextMountPointBK.setText(jTextMountPoint.getText());
        jCheckRateBK.setSelected(jCheckRate.isSelected());
        jTextRateWarnBK.setText(jTextRateWarn.getText());
        jTextRateNotificationBK.setText(jTextRateNotification.getText());
        jTextRateTimeBK.setText(jTextRateTime.getText());
        jCheckSizeBK.setSelected(jCheckSize.isSelected());
        jTextSizeWarnBK.setText(jTextSizeWarn.getText());
        jTextSizeNotificationBK.setText(jTextSizeNotification.getText());
        jTextSizeTimeBK.setText(jTextSizeTime.getText());
    }

    /**
     * Reloads the data
     */
    public void dataReload() {
    }

    /**
     * Set value from configuration file
     */
    protected void setDataFromConfig() {

        // Loads sDiskInfo by index into the fields; an index layout that differs from the order
        // written by saveTabData would put values into the wrong fields.
        jTextMountPoint.setText(sDiskInfo[0]);

        // Only the exact string "1" counts as checked; "0", an empty string or any other text
        // leaves rate checking off. setEnableRate is called directly because setSelected fires no
        // item event when the state does not change.
        if (sDiskInfo[1].equals("1")) {

            jCheckRate.setSelected(true);
            setEnableRate(true);

        } else {
            jCheckRate.setSelected(false);
            setEnableRate(false);
        }

        jTextRateWarn.setText(sDiskInfo[2]);
        jTextRateNotification.setText(sDiskInfo[3]);
        jTextRateTime.setText(sDiskInfo[4]);

        // Same rule for the size check flag at index 5.
        if (sDiskInfo[5].equals("1")) {

            jCheckSize.setSelected(true);
            setEnableSize(true);

        } else {

            jCheckSize.setSelected(false);
            setEnableSize(false);
        }

        jTextSizeWarn.setText(sDiskInfo[6]);
        jTextSizeNotification.setText(sDiskInfo[7]);
        jTextSizeTime.setText(sDiskInfo[8]);
    }

    /**
     * Set value from policy file
     */
    protected void setDataFromPolicy() {

         // Reads default values from the policy through CalnotiaCfgMonRes for this resource name
         // and type; the check flags are trimmed before being compared with "1", but the numeric
         // values are used as returned.
         CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
         String value = null;

         /* docheck_rate */
         value = mon.getPolicyProperty(pathDocheckRate);

         // Only the check box is set here; component enablement follows through the item listener
         // when setSelected changes the state.
         if (value.trim().equals("1")) {
             jCheckRate.setSelected(true);
         } else {
             jCheckRate.setSelected(false);
         }

         /* warning_rate */
         value = mon.getPolicyProperty(pathWarningRate);
         jTextRateWarn.setText(value);

         /* notice_rate */
         value = mon.getPolicyProperty(pathNoticeRate);
         jTextRateNotification.setText(value);

         /* time_rate */
         value = mon.getPolicyProperty(pathTimeRate);
         // The policy holds seconds while the field shows minutes; integer division truncates, so
         // 600 becomes 10 and 90 becomes 1.
         jTextRateTime.setText(Integer.parseInt(value) / 60 + "");

         /* docheck_size */
         value = mon.getPolicyProperty(pathDocheckSize);

         if (value.trim().equals("1")) {
             jCheckSize.setSelected(true);
         } else {
             jCheckSize.setSelected(false);
         }

         /* warning_size */
         value = mon.getPolicyProperty(pathWarningSize);
         jTextSizeWarn.setText(value);

         /* notice_size */
         value = mon.getPolicyProperty(pathNoticeSize);
         jTextSizeNotification.setText(value);

         /* time_size */
         value = mon.getPolicyProperty(pathTimeSize);
         // Same seconds-to-minutes conversion for the size time, for example 3600 becomes 60.
         jTextSizeTime.setText(Integer.parseInt(value) / 60 + "");

    }

    /**
     * Enables or disables the captions, fields and unit labels of the rate group together; the
     * check box itself stays enabled so checking can be turned back on.
     */
    private void setEnableRate(boolean sts) {

        jLabelRateWarn.setEnabled(sts);
        jLabelRateNotification.setEnabled(sts);
        jLabelRateTime.setEnabled(sts);
        jTextRateWarn.setEnabled(sts);
        jTextRateNotification.setEnabled(sts);
        jTextRateTime.setEnabled(sts);
        jLabelRateWarnUnit.setEnabled(sts);
        jLabelRateNotificationUnit.setEnabled(sts);
        jLabelRateTimeUnit.setEnabled(sts);
    }

    /**
     * Same as setEnableRate for the size group.
     */
    private void setEnableSize(boolean sts) {

        jLabelSizeWarn.setEnabled(sts);
        jLabelSizeNotification.setEnabled(sts);
        jLabelSizeTime.setEnabled(sts);
        jTextSizeWarn.setEnabled(sts);
        jTextSizeNotification.setEnabled(sts);
        jTextSizeTime.setEnabled(sts);
        jLabelSizeWarnUnit.setEnabled(sts);
        jLabelSizeNotificationUnit.setEnabled(sts);
        jLabelSizeTimeUnit.setEnabled(sts);
    }


    /**
     * Calls jCheckBox_stateChanged first, then matches the rate components to the new check box
     * state.
     */
    private void jCheckRate_itemStateChanged(ItemEvent e) {

        jCheckBox_stateChanged();

        if (jCheckRate.isSelected()) {
            setEnableRate(true);
        } else {
            setEnableRate(false);
        }
    }

    /**
     * Same sequence for the size check box.
     */
    private void jCheckSize_itemStateChanged(ItemEvent e) {

        jCheckBox_stateChanged();

        if (jCheckSize.isSelected()) {
            setEnableSize(true);
        } else {
            setEnableSize(false);
        }
    }

    /**
     * Each caret and focus handler below ignores its event and forwards the field with its own
     * backup to the shared handlers, which is why applyBeforeCB can call the focus handlers with
     * null.
     */
    void jTextMountPoint_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextMountPoint, jTextMountPointBK);
    }

    void jTextMountPoint_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextMountPoint, jTextMountPointBK);
    }
    void jTextRateWarn_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextRateWarn, jTextRateWarnBK);
    }

    void jTextRateWarn_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextRateWarn, jTextRateWarnBK);
    }
    void jTextRateNotification_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextRateNotification, jTextRateNotificationBK);
    }

    void jTextRateNotification_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextRateNotification, jTextRateNotificationBK);
    }

    void jTextRateTime_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextRateTime, jTextRateTimeBK);
    }

    void jTextRateTime_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextRateTime, jTextRateTimeBK);
    }
    void jTextSizeWarn_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextSizeWarn, jTextSizeWarnBK);
    }

    void jTextSizeWarn_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextSizeWarn, jTextSizeWarnBK);
    }
    void jTextSizeNotification_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextSizeNotification, jTextSizeNotificationBK);
    }

    void jTextSizeNotification_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextSizeNotification, jTextSizeNotificationBK);
    }

    void jTextSizeTime_caretUpdate(CaretEvent e) {
        jTextFields_caretUpdate(jTextSizeTime, jTextSizeTimeBK);
    }

    void jTextSizeTime_focusLost(FocusEvent e) {
        jTextFields_focusLost(jTextSizeTime, jTextSizeTimeBK);
    }

    /* This method is forced by super class */
    protected void saveTabData(String name, String type) {

        // Writes nine values in sDiskInfo order: mount point, rate flag, rate warn, rate notice,
        // rate time, size flag, size warn, size notice, size time. The flags are written as "1" or
        // "0" and the times as the typed minutes.
        super.setParam(jTextMountPoint.getText());

        // The flag follows only the check box, and the rate fields are saved even when the group
        // is unchecked and disabled.
        if (jCheckRate.isSelected()) {
            super.setParam("1");
        } else {
            super.setParam("0");
        }

        super.setParam(jTextRateWarn.getText());
        super.setParam(jTextRateNotification.getText());
        super.setParam(jTextRateTime.getText());

        if (jCheckSize.isSelected()) {
            super.setParam("1");
        } else {
            super.setParam("0");
        }

        super.setParam(jTextSizeWarn.getText());
        super.setParam(jTextSizeNotification.getText());
        super.setParam(jTextSizeTime.getText());
    }

    /* This method is forced by super class */
    public boolean applyBeforeCB() {

        // Runs the focus-loss normalisation on every field first, so the checks below see trimmed
        // text and emptied fields already restored from their backups.
        jTextMountPoint_focusLost(null);
        jTextRateWarn_focusLost(null);
        jTextRateNotification_focusLost(null);
        jTextRateTime_focusLost(null);
        jTextSizeWarn_focusLost(null);
        jTextSizeNotification_focusLost(null);
        jTextSizeTime_focusLost(null);

        // Each numeric field goes through CalnotiaUtil.checkNumeric in display order; the first
        // failure puts focus in that field and stops, so only one problem is reported per apply.
        if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), jTextRateWarn)) {
            jTextRateWarn.requestFocusInWindow();
            return false;
        }
        if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), jTextRateNotification)) {
            jTextRateNotification.requestFocusInWindow();
            return false;
        }
        if (!CalnotiaUtil.checkNumeric(clpHead,clpHead.getOwnerDialog(this),clpHead.getTabTitle(false, this),jTextRateTime)) {
            jTextRateTime.requestFocusInWindow();
            return false;
        }
        if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), jTextSizeWarn)) {
            jTextSizeWarn.requestFocusInWindow();
            return false;
        }
        if (!CalnotiaUtil.checkNumeric(clpHead, clpHead.getOwnerDialog(this), clpHead.getTabTitle(false, this), jTextSizeNotification)) {
            jTextSizeNotification.requestFocusInWindow();
            return false;
        }
        if (!CalnotiaUtil.checkNumeric(clpHead,clpHead.getOwnerDialog(this),clpHead.getTabTitle(false, this),jTextSizeTime)) {
            jTextSizeTime.requestFocusInWindow();
            return false;
        }

        // The range, ordering and duplicate checks run only after every numeric check has passed.
        if (!checkInputDiskData()) {
            return false;
        }
        return true;
    }

    /* This method is forced by super class */
    protected boolean checkInputData() {
        // Always passes; the real validation is checkInputDiskData, called from applyBeforeCB.
        return true;
    }


    /**
     * Checks the fields in display order and stops at the first error: it shows one message, moves
     * focus to the offending field and returns false. Rate and size values are validated whether
     * or not their check boxes are selected.
     */
    protected boolean checkInputDiskData() {

        String value = null;
        int intvalue1 = 0;
        int intvalue2 = 0;
        long longvalue1 = 0;
        long longvalue2 = 0;
        boolean valErr =false;

        /* MountPoint */
        value =jTextMountPoint.getText();

        // An empty or whitespace-only mount point gives message 6513, with the caption text taken
        // from the label.
        if (isNullValue(value)) {
            valErr=true;
        }
        if (valErr) {
            String[] replace = new String[1];
            replace[0] = CalnotiaHead.getLabelForMsg(jLabelMountPoint.getText())[0];

            WinMsgBox.showDialog(clpHead, parentComp, replace, 6513);
            jTextMountPoint.requestFocusInWindow();
            return false;
        }

        if (! clpHead.isWindowsServer()) {

            // On a non-Windows server a lone "/" is accepted as it is; any other value must pass
            // the FmtPath check or message 18 is shown.
            if (!value.equals("/") && CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, value)) {
                WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelMountPoint.getText()), 18);
                jTextMountPoint.requestFocusInWindow();
                return false;
            }

            /* Duplicate check */
            if (!value.equals(jTextMountPointBK.getText())) {
                // Skipped when the value still equals the snapshot taken by dataReset, so the
                // disk's own unchanged mount point is not reported as a duplicate of its own key;
                // the comparison here is case-sensitive.
                if (diskHash.containsKey(value)) {
                    WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelMountPoint.getText()), 36);
                    jTextMountPoint.requestFocusInWindow();
                    return false;
                }
            }

        } else {

            /* windows */

            if(diskHash!= null && diskHash.size() != 0){
                // On Windows both the own-value test and the duplicate search ignore case, so "c"
                // collides with an existing key "C"; the check is skipped when the map is null or
                // empty.
                if (!value.equalsIgnoreCase(jTextMountPointBK.getText())) {
                    /* Duplicate check */
                    Enumeration<String> e = diskHash.keys();
                    while(e.hasMoreElements()) {
                        String key = e.nextElement();
                        if (value.equalsIgnoreCase(key)) {
                            WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelMountPoint.getText()), 36);
                            jTextMountPoint.requestFocusInWindow();
                            return false;
                        }
                    }
                }
            }
        }

        /* rate_warn */
        value =jTextRateWarn.getText();

        if (isNullValue(value)) {
            valErr=true;
        } else {
            // Integer.parseInt relies on the checkNumeric pass in applyBeforeCB and the numeric
            // text format. The warn value stays in intvalue1 for the ordering check after the
            // notice value.
            intvalue1 =Integer.parseInt(value);

            // Out-of-range values give message 35, filled with the minimum, the maximum and the
            // field caption, in that order.
            if ((intvalue1 < CLP_RATE_MIN) || (intvalue1 > CLP_RATE_MAX)) {
                valErr =true;
            }
        }
        if (valErr) {
            String[] replace = new String[3];
            replace[0] = String.valueOf(CLP_RATE_MIN);
            replace[1] = String.valueOf(CLP_RATE_MAX);
            replace[2] = CalnotiaHead.getLabelForMsg(jLabelRateWarn.getText())[0];

            WinMsgBox.showDialog(clpHead,parentComp,replace,35);
            jTextRateWarn.requestFocusInWindow();
            return false;
        }

        /* notice_rate */
        value =jTextRateNotification.getText();

        if (isNullValue(value)) {
            valErr=true;
        } else {
            intvalue2 =Integer.parseInt(value);

            if ((intvalue2 < CLP_RATE_MIN) || (intvalue2 > CLP_RATE_MAX)) {
                valErr =true;
            }
        }
        if (valErr) {
            String[] replace = new String[3];
            replace[0] = String.valueOf(CLP_RATE_MIN);
            replace[1] = String.valueOf(CLP_RATE_MAX);
            replace[2] = CalnotiaHead.getLabelForMsg(jLabelRateNotification.getText())[0];

            WinMsgBox.showDialog(clpHead,parentComp,replace,35);
            jTextRateNotification.requestFocusInWindow();
            return false;
        }

        // The rate warning must be at least the rate notice: warn 90 with notice 80 passes, warn
        // 80 with notice 90 gives message 6511 and focuses the warn field.
        if (intvalue1 < intvalue2) {
            String[] replace = new String[1];
            replace[0] = null;

            WinMsgBox.showDialog(clpHead,parentComp,replace,6511);
            jTextRateWarn.requestFocusInWindow();
            return false;
        }

        /* time_rate */
        value =jTextRateTime.getText();

        if (isNullValue(value)) {
            valErr=true;

        } else {
            // intvalue1 is reused for the time value because the rate ordering check has already
            // run.
            intvalue1 =Integer.parseInt(value);

            if ((intvalue1 < CLP_TIME_MIN) || (intvalue1 > CLP_TIME_MAX)) {
                valErr =true;
            }
        }
        if (valErr) {
            String[] replace = new String[3];
            replace[0] = String.valueOf(CLP_TIME_MIN);
            replace[1] = String.valueOf(CLP_TIME_MAX);
            replace[2] = CalnotiaHead.getLabelForMsg(jLabelRateTime.getText())[0];

            WinMsgBox.showDialog(clpHead, parentComp, replace, 35);
            jTextRateTime.requestFocusInWindow();
            return false;
        }

        /* size_warn */
        value = jTextSizeWarn.getText();

        if (isNullValue(value)) {
            valErr=true;
        } else {
            // Parsed as long because CLP_SIZE_MAX does not fit in an int; longvalue1 keeps the
            // warn size for the ordering check after the notice size.
            longvalue1 =Long.parseLong(value);

            if ((longvalue1 < CLP_SIZE_MIN) || (longvalue1 > CLP_SIZE_MAX)) {
                valErr =true;
            }
        }
        if (valErr) {
            String[] replace = new String[3];
            replace[0] = String.valueOf(CLP_SIZE_MIN);
            replace[1] = String.valueOf(CLP_SIZE_MAX);
            replace[2] = CalnotiaHead.getLabelForMsg(jLabelSizeWarn.getText())[0];

            WinMsgBox.showDialog(clpHead,parentComp,replace,35);
            jTextSizeWarn.requestFocusInWindow();
            return false;
        }

        /* notice_size */
        value =jTextSizeNotification.getText();

        if (isNullValue(value)) {
            valErr=true;
        } else {
            longvalue2 =Long.parseLong(value);

            if ((longvalue2 < CLP_SIZE_MIN) || (longvalue2 > CLP_SIZE_MAX)) {
                valErr =true;
            }
        }
        if (valErr) {
            String[] replace = new String[3];
            replace[0] = String.valueOf(CLP_SIZE_MIN);
            replace[1] = String.valueOf(CLP_SIZE_MAX);
            replace[2] = CalnotiaHead.getLabelForMsg(jLabelSizeNotification.getText())[0];

            WinMsgBox.showDialog(clpHead,parentComp,replace,35);
            jTextSizeNotification.requestFocusInWindow();
            return false;
        }

        // The size rule is the reverse of the rate rule: the warning must not exceed the notice,
        // so warn 100 with notice 500 passes, while warn 500 with notice 100 gives message 6512
        // and focuses the warn field.
        if (longvalue1 > longvalue2) {
            String[] replace = new String[1];
            replace[0] = null;

            WinMsgBox.showDialog(clpHead,parentComp,replace,6512);
            jTextSizeWarn.requestFocusInWindow();
            return false;
        }

        /* time_size */
        value =jTextSizeTime.getText();

        if (isNullValue(value)) {
            valErr=true;

        } else {
            // The size time shares the 1..43200 minute range and message 35 with the rate time.
            intvalue1 =Integer.parseInt(value);

            if ((intvalue1 < CLP_TIME_MIN) || (intvalue1 > CLP_TIME_MAX)) {
                valErr =true;
            }
        }
        if (valErr) {
            String[] replace = new String[3];
            replace[0] = String.valueOf(CLP_TIME_MIN);
            replace[1] = String.valueOf(CLP_TIME_MAX);
            replace[2] = CalnotiaHead.getLabelForMsg(jLabelSizeTime.getText())[0];

            WinMsgBox.showDialog(clpHead, parentComp, replace, 35);
            jTextSizeTime.requestFocusInWindow();
            return false;
        }

        return true;
    }

    /**
     * True for null, for an empty string and for whitespace only, such as "   "; any text with a
     * visible character, even "0", counts as present.
     */
    protected boolean isNullValue(String value) {

        if (value == null) {
            return true;
        }

        value = value.trim();

        if( value.length() == 0) {
            return true;
        }

        return false;
    }


    /**
     * Trims the field in place; if nothing remains, the trimmed backup is restored, so "  12 "
     * becomes "12" and "   " reverts to the last value saved by dataReset.
     */
    protected void jTextFields_focusLost(JTextField tf, JTextField tfBK) {
        tf.setText(tf.getText().trim());
        if (tf.getText().length() == 0) {
            tf.setText(tfBK.getText().trim());
        }
    }
}
