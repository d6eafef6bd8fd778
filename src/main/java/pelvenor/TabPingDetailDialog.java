/*
 * A modal Swing dialog that edits a list of IP address groups and three numeric ping settings:
 * interval, timeout and retry count. The constructor takes the groups as one string, with groups
 * split by ";" and addresses within a group split by ",", and fills an upper group table.
 * Selecting a group fills a lower address table, and each address add, remove or edit writes the
 * joined addresses back into the selected group row. Ok runs doCheck and a server-count
 * confirmation before setting the OK flag, and callers read isOK and getText after the modal
 * dialog closes.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Holds two table models: jDTaM1 has one row per group as (interface number, comma-joined
 * addresses), and jDTaM2 has the single addresses of the group selected in jTable1.
 */
public class TabPingDetailDialog extends JDialog {
  private JPanel jpanel11 = new JPanel();
  private JPanel jpanel12 = new JPanel();
  private JPanel jpanel13 = new JPanel();
  private JPanel jpanel14 = new JPanel();
  private JPanel jpanel15 = new JPanel();
  private JPanel jpanel16 = new JPanel();
  private JPanel jpanel17 = new JPanel();
  private JPanel jpanel18 = new JPanel();
  private FlowLayout flowLayout2 = new FlowLayout();
  private JLabel intervalLabel = new JLabel();
  private JTextField intervalTextField = new JTextField();
  private JLabel timeoutLabel = new JLabel();
  private JLabel countLabel = new JLabel();
  private JLabel jLabelIntervalSec = new JLabel();
  private JTextField timeoutTextField = new JTextField();
  private JLabel jLabelTimeoutSec = new JLabel();
  private JLabel jLabelCountTime = new JLabel();
  private JTextField countTextField = new JTextField();
  private JButton jButtonInit = new JButton();

  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel jPanel1 = new JPanel();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private Border border1, border2, border4;
  private TitledBorder border5;

  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();

  private JPanel jPanel3 = new JPanel();
  /**
   * Supplies configuration, the i18n bundle, logging and message dialogs; it must be set before
   * jbInit runs, because jbInit reads the popup sizes from it.
   */
  private CalnotiaHead clpHead = null;
  /**
   * Chooses the server-count threshold for the confirmation shown on Ok.
   */
  private boolean wizard = true;
  /**
   * Initial field values passed to the constructor; a field left blank falls back to its value
   * here when it loses focus.
   */
  private String intervalStr = "";
  private String timeOutStr = "";
  private String countStr = "";

  private boolean flagChanged = false;
  /**
   * Assigned only in the Ok path, after all checks pass; Cancel and Escape leave it false.
   */
  private boolean selectedOK = false;

  private String strIpGrp = ""; // IPアドレスグループ
  private String pauseIp = ","; // IPアドレスの区切り
  private String pauseIpGrp = ";"; // IPアドレスグループの区切り

  /**
   * Limits: the group rows allowed before Add Group is disabled, the addresses per group allowed
   * before Add Address is disabled, and the distinct address count across all groups at which
   * tableToVector2 passes the full list.
   */
  private int grpMax = 16;
  private int ipMax = 16;
  private int ipAllMax = 16;

  /**
   * Keys under which jButtonInit reads policy defaults, plus the heartbeat timeout key that
   * doCheck uses when the cluster has no HEARTBEAT_TIMEOUT value.
   */
  private String pathInterval = "networkpartition/pingnp/interval";
  private String pathTimeout = "networkpartition/pingnp/timeout";
  private String pathCount = "networkpartition/pingnp/count";
  private String pathHBTimeout = "cluster/heartbeat/timeout";

  // 入力値の範囲
  private static final int CLP_INTERVAL_MIN = 2; 	// 最小値
  private static final int CLP_INTERVAL_MAX = 999; 	// 最大値
  private static final int CLP_TIMEOUT_MIN = 1; 	// 最小値
  private static final int CLP_TIMEOUT_MAX = 999; 	// 最大値
  private static final int CLP_COUNT_MIN = 1; 		// 最小値
  private static final int CLP_COUNT_MAX = 999; 	// 最大値

  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel7 = new JPanel();
  JLabel jLabelGroupList = new JLabel();
  GridLayout gridLayout1 = new GridLayout();
  JButton jButtonGrpAdd = new JButton();
  JButton jButtonGrpRmv = new JButton();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel10 = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  GridLayout gridLayout3 = new GridLayout();
  JButton jButtonIpAdd = new JButton();
  JButton jButtonIpRmv = new JButton();
  JButton jButtonIpEdit = new JButton();
  JLabel jLabelIPList = new JLabel();

  private String[] colName1 = {"I/F No.", "IP Address"};
  /**
   * Cells cannot be edited in the table itself; rows and values change only through the code
   * below.
   */
  private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private JTable jTable1 = new JTable(jDTaM1);
  private String[] colName2 = {"IP Address"};
  private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private JTable jTable2 = new JTable(jDTaM2);
  /**
   * Selection changes in the group table drive setIpAddressTable through the listener added in
   * jbInit.
   */
  private ListSelectionModel rowModel = jTable1.getSelectionModel();

  Border border3 = BorderFactory.createEmptyBorder(0, 5, 0, 0);

  /**
   * Fields are assigned before jbInit and init, since both read clpHead, strIpGrp and the initial
   * strings. A failure while building is printed, and the partly built dialog is still returned.
   */
  public TabPingDetailDialog(Dialog parent, CalnotiaHead head, String ipAdd,
                             boolean wiz, String intervalStr,
                             String timeOutStr,
                             String countStr) {
    super(parent);
    clpHead = head;
    wizard = wiz;
    strIpGrp = ipAdd;

    this.intervalStr=intervalStr;
    this.timeOutStr=timeOutStr;
    this.countStr=countStr;
    try {
      jbInit();
      init();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Joins the non-empty address strings of all groups with ";" in row order, skipping blank
   * groups, e.g. rows "a,b", "" and "c" give "a,b;c"; the three numeric fields are returned as
   * their current text under the fixed map keys.
   */
  public Map<String,String> getText() {
    Map<String,String> dataMap = new HashMap<String,String>();
    String ret = "";
    for(int i = 0; i < jDTaM1.getRowCount(); i++) {
      String str = jDTaM1.getValueAt(i, 1).toString();
      if(str.trim().length() != 0) {
        if(ret.trim().length() != 0) {
          ret = ret + pauseIpGrp;
        }
        ret = ret + str;
      }
    }
    dataMap.put("Seclet Ping Target", ret);
    dataMap.put("Ping Timeout", timeoutTextField.getText());
    dataMap.put("PingHB Retry Count", countTextField.getText());
    dataMap.put("Ping Interval", intervalTextField.getText());

    return dataMap;
  }

  public boolean isChanged() {
    return flagChanged;
  }

  public boolean isOK() {
    return selectedOK;
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
    border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    border4 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
    Border standardBosrder = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    border5 = new TitledBorder(standardBosrder,"Detail Settings");
    
    intervalTextField.setPreferredSize(new Dimension(32, 21));
    timeoutTextField.setPreferredSize(new Dimension(32, 21));
    countTextField.setPreferredSize(new Dimension(32, 21));
    // 4 is SwingConstants.RIGHT, so the numbers are right-aligned.
    intervalTextField.setHorizontalAlignment(4);
    timeoutTextField.setHorizontalAlignment(4);
    countTextField.setHorizontalAlignment(4);
    // Each field restores its initial value when left blank; see jTextFields_focusLost.
    intervalTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField1_focusLost(e);
      }
    });
    timeoutTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField2_focusLost(e);
      }
    });
    countTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextField3_focusLost(e);
      }
    });
    // Modal, so the caller's setVisible call blocks until one of the dispose paths runs.
    this.setModal(true);
    this.setResizable(false);
    this.setTitle("The input of an device name");
    jButtonOk.setText("Ok");
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jTabbedPane1.setBorder(border1);
    // Sizes come from clpHead, so clpHead must be non-null before jbInit.
    jTabbedPane1.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
    this.setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
    jPanel2.setLayout(borderLayout5);
    jPanel3.setLayout(borderLayout1);
    jPanel6.setLayout(borderLayout2);
    jPanel5.setLayout(borderLayout3);
    jLabelGroupList.setText("IP Group List");
    jPanel7.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    gridLayout1.setVgap(5);
    jButtonGrpAdd.setText("Add");
    jButtonGrpAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonGrpAdd_actionPerformed(e);
      }
    });
    jButtonGrpRmv.setText("Remove");
    jButtonGrpRmv.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonGrpRmv_actionPerformed(e);
      }
    });
    jPanel4.setLayout(borderLayout4);
    jPanel8.setLayout(borderLayout6);
    jPanel9.setLayout(borderLayout7);
    jPanel10.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(3);
    gridLayout2.setVgap(5);
    jButtonIpAdd.setText("Add");
    jButtonIpAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonIpAdd_actionPerformed(e);
      }
    });
    jButtonIpRmv.setText("Remove");
    jButtonIpRmv.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonIpRmv_actionPerformed(e);
      }
    });
    jButtonIpEdit.setText("Edit");
    jButtonIpEdit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonIpEdit_actionPerformed(e);
      }
    });
    jLabelIPList.setText("IP Address List");
    jPanel3.setPreferredSize(new Dimension(521, 88));
    jPanel2.setBorder(border2);
    // Every selection change in the group table reloads the address table, including changes made
    // in code through setRowSelectionInterval.
    rowModel.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        rowModel_valueChanged(e);
      }
    });
    jPanel10.setBorder(border3);
    jPanel7.setBorder(border3);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    // The Interface tab stacks the group table in the north, the address table in the center and
    // the four-row detail settings grid in the south.
    jTabbedPane1.add(jPanel2, "Interface");
    jPanel2.add(jPanel4, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1);
    jPanel3.add(jPanel6, BorderLayout.EAST);
    jPanel3.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jLabelGroupList, BorderLayout.WEST);
    jPanel6.add(jPanel7, BorderLayout.NORTH);
    jPanel7.add(jButtonGrpAdd);
    jPanel7.add(jButtonGrpRmv);
    jPanel4.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(jTable2);
    jPanel4.add(jPanel8, BorderLayout.NORTH);
    jPanel8.add(jLabelIPList, BorderLayout.WEST);
    jPanel4.add(jPanel9, BorderLayout.EAST);
    jPanel9.add(jPanel10, BorderLayout.NORTH);
    jPanel10.add(jButtonIpAdd);
    jPanel10.add(jButtonIpRmv);
    jPanel10.add(jButtonIpEdit);

    jpanel12.setLayout(new BorderLayout());
    jpanel11.add(intervalTextField);
    jpanel11.add(jLabelIntervalSec);
    jpanel12.setLayout(new BorderLayout());
    jpanel12.add(intervalLabel, BorderLayout.CENTER);
    jpanel12.add(jpanel11, BorderLayout.EAST);
    jpanel13.add(timeoutTextField);

    // This text is replaced once init installs a new document on the field, so init sets it again.
    timeoutTextField.setText(timeOutStr);
    jpanel14.setLayout(new BorderLayout());
    timeoutLabel.setPreferredSize(new Dimension(128, 17));
    timeoutLabel.setLabelFor(timeoutTextField);
    timeoutLabel.setText("Timeout(T)");
    jpanel14.add(timeoutLabel, BorderLayout.CENTER);
    jpanel14.add(jpanel13, BorderLayout.EAST);
    jpanel15.add(countTextField);
    jpanel15.add(jLabelCountTime);
    jpanel16.setLayout(new BorderLayout());
    countLabel.setPreferredSize(new Dimension(128, 17));
    countLabel.setLabelFor(countTextField);
    countLabel.setText("Retry Count(R)");
    jpanel16.add(countLabel, BorderLayout.CENTER);
    jpanel16.add(jpanel15, BorderLayout.EAST);
    jpanel17.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    jButtonInit.setText("Initialize(I)");
    jButtonInit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              jButtonInit_actionPerformed(e);
            }
          });
 
    jpanel17.add(jButtonInit);
    jpanel18.setLayout(gridLayout3);
    gridLayout3.setColumns(1);
    gridLayout3.setRows(4);
    jpanel12.setBorder(border4);
    jpanel14.setBorder(border4);
    jpanel16.setBorder(border4);
    jpanel17.setBorder(border4);
    jpanel18.add(jpanel12);
    jpanel18.add(jpanel14);
    jpanel18.add(jpanel16);
    jpanel18.add(jpanel17);

     jpanel18.setBorder(border5);
    jPanel2.add(jpanel18, BorderLayout.SOUTH);

    setPreferredSize(new Dimension(600, 500));
  }

  /**
   * Runs after jbInit: applies display texts from the resource bundle, installs the numeric
   * documents, registers Escape, then loads the groups and selects the first one.
   */
  private void init() {
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(),
                          "jButtonCancel");
    CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
    CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(),
                          "jTabbedPane1");
    CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");

    CalnotiaI18N.setBundle(jLabelGroupList, rb, getClass().toString(),
                          "jLabelGroupList");
    CalnotiaI18N.setBundle(jLabelIPList, rb, getClass().toString(),
                          "jLabelIPList");
    CalnotiaI18N.setBundle(jButtonGrpAdd, rb, getClass().toString(),
                          "jButtonGrpAdd");
    CalnotiaI18N.setBundle(jButtonGrpRmv, rb, getClass().toString(),
                          "jButtonGrpRmv");
    CalnotiaI18N.setBundle(jButtonIpAdd, rb, getClass().toString(),
                          "jButtonIpAdd");
    CalnotiaI18N.setBundle(jButtonIpRmv, rb, getClass().toString(),
                          "jButtonIpRmv");
    CalnotiaI18N.setBundle(jButtonIpEdit, rb, getClass().toString(),
                          "jButtonIpEdit");
    CalnotiaI18N.setBundle(border5,rb,getClass().toString(),"border5");
    CalnotiaI18N.setBundle(jButtonInit,rb,getClass().toString(),"jButtonInit");
    CalnotiaI18N.setBundle(intervalLabel,rb,getClass().toString(),"jLabelInterval");
    CalnotiaI18N.setBundle(jLabelIntervalSec,rb,getClass().toString(),"jLabelIntervalSec");
    CalnotiaI18N.setBundle(timeoutLabel,rb,getClass().toString(),"jLabelTimeout");
    CalnotiaI18N.setBundle(jLabelTimeoutSec,rb,getClass().toString(),"jLabelTimeoutSec");
    CalnotiaI18N.setBundle(countLabel,rb,getClass().toString(),"jLabelCount");
    CalnotiaI18N.setBundle(jLabelCountTime,rb,getClass().toString(),"jLabelCountTime");

    CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
    CalnotiaI18N.setBundle(jTable2, rb, getClass().toString(), "jTable2");

    // setDocument discards the current text, so each field's value is set only after its document
    // is installed.
    intervalTextField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
        FmtNumeric, 3));
    intervalTextField.setText(intervalStr);

    timeoutTextField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
                                                       FmtNumeric, 3));
	jpanel13.add(jLabelTimeoutSec);
    timeoutTextField.setText(timeOutStr);

    countTextField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.
        FmtNumeric, 3));
    countTextField.setText(countStr);

    this.getRootPane().setDefaultButton(jButtonOk);

    // Escape closes the dialog like Cancel; preDispose removes this listener.
    clpHead.addEscapeKeyListener( (JPanel) getContentPane(),
                                 new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          escapeKey_actionPerformed(e);
        }
      }
    });

    // IPアドレスグループ
    if(strIpGrp != null && strIpGrp.trim().length() != 0) {
      // StringTokenizer skips empty tokens, so "a;;b" gives two rows numbered 1 and 2; each token
      // is trimmed.
      StringTokenizer st = new StringTokenizer(strIpGrp, pauseIpGrp);
      int methodNum = st.countTokens();
      for (int iSt = 0; iSt < methodNum; iSt++) {
        String[] row = {null, null};
        row[0] = Integer.toString(iSt + 1);
        row[1] = st.nextToken().trim();
        WinTable.addRow(jDTaM1, row, 0, 0);
      }
    }
    jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.
        SINGLE_SELECTION);
    // Selecting row 0 fires the listener and fills the address table; with no groups, an empty
    // group is added and selected instead, so the dialog opens with a row to attach addresses to.
    if(jDTaM1.getRowCount() >= 1) {
      jTable1.setRowSelectionInterval(0, 0);
    }
    else {
      jButtonGrpAdd_actionPerformed(null);
    }
    jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.
        SINGLE_SELECTION);
    // Ok is enabled only while some group has addresses; the group and address actions recompute
    // this after they change the tables.
    jButtonOk.setEnabled(checkInputData());
  }

  /**
   * Passes every window event on to the default handling.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
    }
    super.processWindowEvent(e);
  }

  /**
   * Must run before each dispose, so the key listeners added through clpHead on the content pane
   * are released.
   */
  private void preDispose() {
    clpHead.removeAllListener( (JPanel) getContentPane());
  }

  void jTextField1_focusLost(FocusEvent e) {
    jTextFields_focusLost(intervalTextField, intervalStr);
  }

  void jTextField2_focusLost(FocusEvent e) {
    jTextFields_focusLost(timeoutTextField, timeOutStr);
  }

  void jTextField3_focusLost(FocusEvent e) {
    jTextFields_focusLost(countTextField, countStr);
  }

  /**
   * Trims the field and, if that leaves it empty, puts back the constructor value st; e.g. "  " in
   * the interval field becomes intervalStr.
   */
  void jTextFields_focusLost(JTextField tf, String st) {
    tf.setText(tf.getText().trim());
    if(tf.getText().length() == 0) {
      tf.setText(st);
    }
  }

  /**
	 * 確定ボタンを押した時の内部チェック
	 */
	public boolean doCheck() {

		// Check数値
		jTextField1_focusLost(null);
		// Validates in order and stops at the first failure, showing one message: blank fields are
		// restored, then numeric format, the range of each field, interval greater than timeout,
		// and finally a heartbeat comparison the user may accept. Returns true only when all
		// checks pass or the warning is accepted.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		// checkNumeric shows its own message on failure; the parseInt calls below rely on these
		// checks having passed.
		if (!CalnotiaUtil.checkNumeric(clpHead, this, getTitle(), intervalTextField))
			return(false);
		if (!CalnotiaUtil.checkNumeric(clpHead, this, getTitle(), timeoutTextField))
			return(false);
		if (!CalnotiaUtil.checkNumeric(clpHead, this, getTitle(), countTextField))
			return(false);

		// replace fills the range message with the minimum, the maximum and the field's label;
		// e.g. an interval of 1 fails because 1 < 2.
		String[] replace = new String[3];
		if(Integer.parseInt(intervalTextField.getText()) < CLP_INTERVAL_MIN
                  || Integer.parseInt(intervalTextField.getText()) > CLP_INTERVAL_MAX) {
			replace[0] = String.valueOf(CLP_INTERVAL_MIN);
			replace[1] = String.valueOf(CLP_INTERVAL_MAX);
			replace[2] = CalnotiaHead.getLabelForMsg(intervalLabel.getText())[0];
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return(false);
		}
		if(Integer.parseInt(timeoutTextField.getText()) < CLP_TIMEOUT_MIN
                   || Integer.parseInt(timeoutTextField.getText()) > CLP_TIMEOUT_MAX) {
			replace[0] = String.valueOf(CLP_TIMEOUT_MIN);
			replace[1] = String.valueOf(CLP_TIMEOUT_MAX);
			replace[2] = CalnotiaHead.getLabelForMsg(timeoutLabel.getText())[0];
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return(false);
		}
		if(Integer.parseInt(countTextField.getText()) < CLP_COUNT_MIN
                    || Integer.parseInt(countTextField.getText()) > CLP_COUNT_MAX) {
			replace[0] = String.valueOf(CLP_COUNT_MIN);
			replace[1] = String.valueOf(CLP_COUNT_MAX);
			replace[2] = CalnotiaHead.getLabelForMsg(countLabel.getText())[0];
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return(false);
		}

		// Equal values fail too: interval 3 with timeout 3 is rejected, while interval 4 with
		// timeout 3 passes.
		int pingInterval = Integer.parseInt(intervalTextField.getText());
                int pingTimeout = Integer.parseInt(timeoutTextField.getText());

		// インターバルがタイムアウト以下ならエラー
		if (pingInterval <= pingTimeout) {
			WinMsgBox.showDialog(clpHead, this, 2016);
			return(false);
		}

		// (インターバル * リトライ回数 + タイムアウト) ≧ ハートビートタイムアウトの場合警告出す
		String internalStr = intervalTextField.getText().trim();
		String timeoutStr = timeoutTextField.getText().trim();
		String countStr = countTextField.getText().trim();

		// Blank text leaves the value at 0.
		int intervalInt=0;
		if (!isEmpty(internalStr)) {
			intervalInt = Integer.parseInt(internalStr);
		}
		int timeoutInt=0;
		if (!isEmpty(timeoutStr)) {
			timeoutInt = Integer.parseInt(timeoutStr);
		}
		int countInt=0;
		if (!isEmpty(countStr)) {
			countInt = Integer.parseInt(countStr);
		}

		// A HEARTBEAT_TIMEOUT value, when present, is taken as seconds and scaled by 1000;
		// otherwise the property at pathHBTimeout is compared unscaled.
		int hbTimeout = -1;
		Object heartTimeout = clpHead.getCfgCluster().getValue("HEARTBEAT_TIMEOUT");
		if (heartTimeout == null) {
			hbTimeout = Integer.parseInt(clpHead.getCfgCluster().getProperty(pathHBTimeout));
		} else {
			hbTimeout = Integer.parseInt((String)heartTimeout);
			hbTimeout = hbTimeout * 1000; // ミリ秒
		}

		// Worked example: interval 3, count 3 and timeout 1 give (3*3+1)*1000 = 10000. Against a
		// heartbeat value of 10 seconds (10000) the warning appears; YES accepts the values
		// anyway, and any other answer keeps the dialog open.
		if ((countInt * intervalInt + timeoutInt) * 1000 >= hbTimeout) { // 両者ミリ秒比較
			int ret = WinMsgBox.showDialog(clpHead, this, 2023);
			if (ret == JOptionPane.YES_OPTION) {
				return(true);
			}
			else {
				return(false);
			}
		}

	return(true);
  }


	/**
	 * Runs doCheck. Then, when groups were passed to the constructor, it asks for confirmation if
	 * the server count meets the threshold, and only an OK answer goes on. Success marks
	 * selectedOK and closes the dialog.
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {

		if (!doCheck()) {
			return;
		}

		if (strIpGrp != null && strIpGrp.trim().length() != 0) {
			CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
			// The server enumeration is opened only to count its entries.
			ArrayList enumSv = clpHead.getCfgCluster().openEnum("server");

			// ウィザード時はサーバ1台以上、それ以外は2台以上で確認を出す
			if ((wizard && enumSv.size() >= 1)||(!wizard && enumSv.size() >= 2)) {
				int ret = WinMsgBox.showDialog(clpHead, this, 3014);
				if (ret == JOptionPane.OK_OPTION) {
				}
				else {
					return;
				}
			}
			ctClus.closeEnum(enumSv);
		}

		// Set before dispose, so isOK reads true once the modal call returns.
		selectedOK = true;
		preDispose();
		dispose();
	}

  /**
   * Closes without setting selectedOK, so the caller sees isOK as false.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    preDispose();
    dispose();
  }

  void escapeKey_actionPerformed(KeyEvent e) {
    preDispose();
    dispose();
  }

  /**
   * Returns true as soon as one group's address column has non-blank text; an empty or all-blank
   * table gives false.
   */
  private boolean checkInputData() {
    for (int i = 0; i < jDTaM1.getRowCount(); i++) {
      String str = jDTaM1.getValueAt(i, 1).toString();
      if (str.trim().length() != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Appends an empty group numbered one past the current row count (e.g. the third row gets "3")
   * and selects it, which clears the address table through the selection listener. init calls it
   * with null. Add Group disables itself once the row count reaches grpMax.
   */
  public void jButtonGrpAdd_actionPerformed(ActionEvent e) {
    String[] row = {
        null, null};
    row[0] = Integer.toString(jDTaM1.getRowCount() + 1);
    row[1] = "";
    WinTable.addRow(jDTaM1, row, 0, 0);
    jTable1.setRowSelectionInterval(jDTaM1.getRowCount() - 1,
                                    jDTaM1.getRowCount() - 1);
    jButtonGrpAdd.setEnabled(isNotMaxGrpNum());
    jButtonOk.setEnabled(checkInputData());
  }

  /**
   * Removes the selected group and shifts the numbers of the rows after it down by one, e.g.
   * removing "2" from 1,2,3 leaves 1,2. The selection stays at the same index, or moves up one
   * when the last row was removed; with no rows left, the address table is cleared directly.
   */
  public void jButtonGrpRmv_actionPerformed(ActionEvent e) {
    if(jDTaM1.getRowCount() == 0) {
      return;
    }
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if(rowNo < 0) {
      return;
    }
    jDTaM1.removeRow(rowNo);
    for(int i = rowNo; i < jDTaM1.getRowCount(); i++) {
      int iFNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
      jDTaM1.setValueAt(Integer.toString(iFNoInt - 1), i, 0);
    }
    if(jDTaM1.getRowCount() > 0) {
      if(rowNo >= jDTaM1.getRowCount()) {
        rowNo--;
      }
      jTable1.setRowSelectionInterval(rowNo, rowNo);
    }
    else {
      setIpAddressTable();
    }
    jButtonGrpAdd.setEnabled(isNotMaxGrpNum());
    jButtonOk.setEnabled(checkInputData());
  }

  /**
   * Opens the address dialog with the selected group's addresses and, once the total reaches
   * ipAllMax, the distinct addresses of all groups. If the dialog reports a change, the new
   * address is appended, selected if it is the only row, and the joined list is written back to
   * the selected group.
   */
  public void jButtonIpAdd_actionPerformed(ActionEvent e) {
    Vector tableExistVector = new Vector();
    Vector tableExistVector2 = new Vector();
    PropServerLanIF dlg = new PropServerLanIF(this, clpHead, null, true,
                                              PropServerLanIF.OPTION_NORMAL,
                                              tableToVector(tableExistVector),
                                              tableToVector2(
                                                  tableExistVector2));
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
	if (rowNo < 0)return; // グループ未選択時は何もしない
    clpHead.showDialog(this, dlg);
    // The vectors serve only the dialog and are emptied after it closes.
    tableExistVector.clear();
    tableExistVector2.clear();
    if(dlg.isChanged()) {
      Object[] row = {
          null};
      row[0] = dlg.getText();
      WinTable.addRow(jDTaM2, row, 0);
      if(jDTaM2.getRowCount() == 1) {
        jTable2.setRowSelectionInterval(0, 0);
      }
      jButtonIpAdd.setEnabled(isNotMaxIpNum());
      // 選択中グループのIPアドレス列を更新
      setGrouopTable();
      jButtonOk.setEnabled(checkInputData());
    }
  }

  /**
   * Removes the selected address and keeps a selection at the same index or the one above. It then
   * rewrites the group's joined list, so emptying the last populated group disables Ok.
   */
  public void jButtonIpRmv_actionPerformed(ActionEvent e) {
    if(jDTaM2.getRowCount() == 0) {
      return;
    }
    int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
    if(rowNo < 0) {
      return;
    }
    jDTaM2.removeRow(rowNo);
    if(jDTaM2.getRowCount() > 0) {
      if(rowNo >= jDTaM2.getRowCount()) {
        rowNo--;
      }
      jTable2.setRowSelectionInterval(rowNo, rowNo);
    }
    jButtonIpAdd.setEnabled(isNotMaxIpNum());
    // 選択中グループのIPアドレス列を更新
    setGrouopTable();

    jButtonOk.setEnabled(checkInputData());
  }

  /**
   * Edits the selected address in the same dialog, prefilled with its current text.
   */
  public void jButtonIpEdit_actionPerformed(ActionEvent e) {
    if(jDTaM2.getRowCount() == 0) {
      return;
    }
    int row = jTable2.getSelectionModel().getMinSelectionIndex();
    if(row < 0) {
      return;
    }
    Vector tableExistVector = new Vector();
    Vector tableExistVector2 = new Vector();
    PropServerLanIF dlg =
        new PropServerLanIF(this, clpHead,
                            (String) jDTaM2.getValueAt(row, 0), true,
                            PropServerLanIF.OPTION_NORMAL,
                            tableToVector(tableExistVector),
                            tableToVector2(tableExistVector2));
    clpHead.showDialog(this, dlg);
    tableExistVector.clear();
    tableExistVector2.clear();

    // 変更時は削除してから追加し直し、追加した行を選択する
    if(dlg.isChanged()) {
      jDTaM2.removeRow(row);

      Object[] rowOb = {
          null};
      rowOb[0] = dlg.getText();
      WinTable.addRow(jDTaM2, rowOb, 0);
      // Searches by text, so the new entry is found wherever addRow placed it; if several rows
      // match, the last one ends up selected.
      for(int i = 0; i < jDTaM2.getRowCount(); i++) {
        if(rowOb[0].equals(jDTaM2.getValueAt(i, 0).toString())) {
          jTable2.setRowSelectionInterval(i, i);
        }
      }
      // 選択中グループのIPアドレス列を更新
      setGrouopTable();
    }
  }

  // 選択されたGrpのIPAddressを表示する
  public void rowModel_valueChanged(ListSelectionEvent e) {
    // Reloads the address table on every selection event, including intermediate ones while the
    // selection is still adjusting.
    if(e.getValueIsAdjusting()) {
      ;
    }
    setIpAddressTable();
  }

  public void setIpAddressTable() {

    clpHead.LOG(32,"setIpAddressTable()");

    if(jDTaM1.getRowCount() == 0) {
      WinTable.removeRowAll(jDTaM2);
      return;
    }
    int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
    if(rowNo < 0) {
      WinTable.removeRowAll(jDTaM2);
      return;
    }
    String strIp = jDTaM1.getValueAt(rowNo, 1).toString();
    WinTable.removeRowAll(jDTaM2);

    if(strIp.trim().length() != 0) {

      clpHead.LOG(32,"IpAddressTable : strIp = " + strIp);

      StringTokenizer st = new StringTokenizer(strIp, pauseIp);
      int ipNum = st.countTokens();
      for(int iSt = 0; iSt < ipNum; iSt++) {
        String[] row = {
            null};
        row[0] = st.nextToken().trim();
        WinTable.addRow(jDTaM2, row, 0);
        clpHead.LOG(32,"IpAddressTable :" + row[0] + " : "
                      + iSt + "/" + ipNum);
      }
    }
    if(jDTaM2.getRowCount() >= 1) {
      jTable2.setRowSelectionInterval(0, 0);
    }
    jButtonIpAdd.setEnabled(isNotMaxIpNum());
  }

  /**
   * The inverse of setIpAddressTable: joins the address rows with "," in table order (rows a and b
   * give "a,b", zero rows give "") and stores the result in column 1 of the selected group row.
   * Callers run it after each address change, so getText and checkInputData see the update.
   */
  public void setGrouopTable() {
    String strIpList = "";
    for(int i = 0; i < jDTaM2.getRowCount(); i++) {
      if(i == 0) {
        ;
      }
      else {
        strIpList += pauseIp;
      }
      strIpList += jDTaM2.getValueAt(i, 0).toString();
    }
    int row = jTable1.getSelectionModel().getMinSelectionIndex();
    jDTaM1.setValueAt(strIpList, row, 1);
  }

  /**
   * Add Address stays enabled while the selected group has fewer than ipMax addresses.
   */
  private boolean isNotMaxIpNum() {
    return (jDTaM2.getRowCount() < ipMax);
  }

  private boolean isNotMaxGrpNum() {
    return (jDTaM1.getRowCount() < grpMax);
  }

  /**
   * Appends the current group's addresses to the given vector and returns that same vector.
   */
  Vector tableToVector(Vector tableExistVector) {
    for(int i = 0; i < jDTaM2.getRowCount(); i++) {
      tableExistVector.add(jDTaM2.getValueAt(i, 0).toString());
    }
    return tableExistVector;
  }

  /**
   * Passes on the distinct addresses of all groups only when there are ipAllMax or more of them;
   * below that, it returns the same vector emptied. For example, 15 distinct addresses give an
   * empty vector, and 16 give all 16.
   */
  Vector tableToVector2(Vector tableExistVector) {
    Vector vecAll = tableAllToVector(tableExistVector);
    if(vecAll.size() >= ipAllMax) {
      return vecAll;
    }
    vecAll.clear();
    return vecAll;
  }

  /**
   * Appends each trimmed address from every non-blank group, skipping any already in the vector,
   * so an address used in two groups is counted once.
   */
  Vector tableAllToVector(Vector tableExistVector) {
    for(int i = 0; i < jDTaM1.getRowCount(); i++) {
      String strIp = jDTaM1.getValueAt(i, 1).toString();
      if(strIp.trim().length() != 0) {
        clpHead.LOG(32,"GrpTable(" + i + ")：" + strIp);
        StringTokenizer st = new StringTokenizer(strIp, pauseIp);
        int ipNum = st.countTokens();
        for(int iSt = 0; iSt < ipNum; iSt++) {
          String row = st.nextToken().trim();
          if(!tableExistVector.contains(row)) {
            tableExistVector.add(row);
            clpHead.LOG(32,"IPAdress：" + row);
          }
        }
      }
    }
    return tableExistVector;
  }

  /**
   * Replaces the three fields with the cluster policy values; the tables are left untouched, and
   * the values are checked only when Ok runs doCheck.
   */
  public void jButtonInit_actionPerformed(ActionEvent e) {
	CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
	intervalTextField.setText(ctClus.getPolicyProperty(pathInterval));
	timeoutTextField.setText(ctClus.getPolicyProperty(pathTimeout));
	countTextField.setText(ctClus.getPolicyProperty(pathCount));
  }

  /**
   * True for null, empty or whitespace-only text.
   */
  private static boolean isEmpty(String str) {
		if (null != str && ! "".equals(str.trim().toString()))
			return false;
		else
			return true;
	}
}
