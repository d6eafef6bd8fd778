/*
 * Provides a settings tab where the user picks either a generated script or a user application for
 * a resource, monitor or cluster action, sets its timeout, and views, edits or replaces the script
 * file. openCB records the resource identity and directory roots and, on the first open, runs
 * init. init stages a work copy of the script (the default script, then any stored copy over it)
 * and loads the radio choice, file name and timeout from policy or registered configuration. View
 * and Edit start the chosen editor in an ApThread on a copy in the view or edit directory, Replace
 * copies an outside file into the edit directory, and isEditing blocks other actions while that
 * thread runs. applyBeforeCB validates, setCfgData copies the chosen script to the stored scripts
 * folder and writes three properties, and dataReload, dataReset and closeCB restore snapshots or
 * remove staged copies.
 */
package fenrilor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

/**
 * The constructor fixes one of two modes. Cluster mode (isClu) uses a fixed "cluster.s" folder and
 * reads the cluster configuration directly. Resource mode uses group and resource folders, and an
 * empty group name switches it to monitor mode (isMon) under "monitor.s". The wizard flag
 * separates a new item, which reads policy defaults and never enables the apply button, from an
 * existing item, which reads registered properties and enables Apply when something changes.
 */
public class TabCommonScriptSetting extends JPanel implements CalnotiaPlugIF
{
  // wizard mode
  private boolean wizard = true;

  // apply button
  private JButton applyBtn = null;

  // head
  private CalnotiaHead clpHead = null;

  // resource name
  private String resName = null;

  // resource type
  private String resType = null;

  // group name
  private String groupName = null;

  // monitor flag
  private boolean isMon = false;

  // cluster flag
  private boolean isClu = false;
  
  // property path
  private String pathCluScriptType = "default";
  /**
   * Property names for cluster mode. The three-argument constructor puts the action path in front
   * of them, so actPath "x" gives "x/default", "x/path" and "x/timeout".
   */
  private String pathCluFileName = "path";
  private String pathCluTimeout = "timeout";

  /**
   * Resource-mode names sit under "preaction/". The four-argument constructor then puts the action
   * path in front, so actPath "start" gives "start/preaction/default", "start/preaction/path" and
   * "start/preaction/timeout". The cluster constructor replaces all three with the cluster names.
   */
  private String pathPreaction = "preaction/";
  private String pathScriptType = pathPreaction + "default";
  private String pathFileName = pathPreaction + "path";
  private String pathTimeout = pathPreaction + "timeout";

  /**
   * Values written to the script-type property: "0" marks a user application and "1" the generated
   * script. init compares the value it reads with the literal "0", so the two must stay equal.
   */
  private static final String CLP_USERAPPLI = "0";
  private static final String CLP_DEFAULTSCR = "1";
  /**
   * File extension offered by the Replace file chooser. init picks it from the server OS, together
   * with the matching filter description.
   */
  private static final String CLP_FILEEXT_L = "sh";
  private static final String CLP_FILEEXT_W = "bat";

  // backup
  private String textFieldBK1 = "";
  /**
   * Snapshots of the file name, the timeout and the radio choice. They are taken at the end of
   * init, dataReset and setCfgData. dataReload restores them, and caret updates compare against
   * them to decide whether to enable Apply.
   */
  private String textFieldBK2= "";
  /**
   * Last user-application command. It is shown again when the user-application radio is
   * re-selected or the file field is left empty. It is refreshed when switching to the generated
   * script and when saving in user-application mode.
   */
  private String textFieldTmp1 = "";
  private boolean userAppBK = false;

  // 初回表示
  private boolean isFirst = true;

  // サーバOS(T:Linux, F:Windows)
  private boolean isLinuxServer = true;

  // スクリプトファイル名
  private String scrFileName = "";
  // スクリプトファイル拡張子
  private String fileExt = "";
  // 説明
  private String descript = null;

  // apthrd
  private ApThread apThread = null;


  /**
   * Editor command used by View and Edit. It is loaded in init and replaced by the Change dialog;
   * when it is null or empty, View and Edit only log and return.
   */
  private String editorName = null;

  //デフォルトスクリプトディレクトリ、Path情報
  private String  pathDefShDir = null;    //デフォルトスクリプトPath/サーバOS/クライアントOS
  // スクリプトファイルディレクトリ
  private String  pathWorkRoot = null;    //ワークディレクトリ
  /**
   * Root of the stored configuration files, ending with a separator. openCB sets it and builds the
   * stored scripts folder scrOrigPath below it.
   */
  private String  pathFdRoot   = null;    //FDディレクトリ
  // スクリプト格納ディレクトリ(FD) 
  private String scrOrigPath = null;     //FD\scripts\グループ名\リソース名
  /**
   * Per-tab staging copy. It holds the default script, overwritten by any stored copy, and View
   * and Edit start from it when no edit copy exists.
   */
  private String scrWorkPath = null;     //ワーク\work\scripts\グループ名\リソース名
  /**
   * Edit copy written by Edit and Replace. When an existing item is saved, setCfgData prefers it
   * over the work copy.
   */
  private String scrEditPath = null;     //ワーク\\update\グループ名\リソース名
  /**
   * Shared view directory. View writes a throwaway copy straight into it, not into a group
   * subfolder, and setCfgData never reads from it.
   */
  private String scrViewPath = null;     //ワーク\work
  
  
  //スクリプトディレクトリ
  private static final String PATH_FD_WORK     = "work";
  private static final String PATH_FD_UPDATE   = "update";
  private static final String PATH_FD_SCRBUP   = "$sbup$";

  /**
   * Owner for message dialogs: the panel itself in wizard mode, otherwise the dialog that owns
   * this panel. It is set at the end of init.
   */
  Component parent;          // 親プロパティシート

  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private BorderLayout borderLayout5 = new BorderLayout();
  private BorderLayout borderLayout6 = new BorderLayout();
  private BorderLayout borderLayout7 = new BorderLayout();
  private BorderLayout borderLayout9 = new BorderLayout();
  private BorderLayout borderLayout8 = new BorderLayout();
  private FlowLayout flowLayout1 = new FlowLayout();
  private FlowLayout flowLayout2 = new FlowLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private GridLayout gridLayout2 = new GridLayout();
  private GridLayout gridLayout3 = new GridLayout();
  private GridLayout gridLayout4 = new GridLayout();
  private Border border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
  private Border border2 = BorderFactory.createEmptyBorder(0,0,5,0);
  private Border border3 = BorderFactory.createEmptyBorder(0,5,0,5);
  private Border border6 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel8 = new JPanel();
  private JPanel jPanel9 = new JPanel();
  private JPanel jPanel10 = new JPanel();
  private JPanel jPanel11 = new JPanel();
  private JPanel jPanel12 = new JPanel();
  private JPanel jPanel13 = new JPanel();
  private JPanel jPanel14 = new JPanel();
  private JLabel jLabelFile = new JLabel();
  private JLabel jLabelViewOrAnEdit = new JLabel();
  private JLabel jLabelTo = new JLabel();
  private JLabel jLabelToSec = new JLabel();
  private JButton jButtonEdit = new JButton();
  private JButton jButtonReplace = new JButton();
  private JButton jButtonView = new JButton();
  private JButton jButtonChange = new JButton();
  private JRadioButton jRadioButtonGenScr = new JRadioButton();
  private JRadioButton jRadioButtonUserApp = new JRadioButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private JTextField jTextField1 = new JTextField();
  private JTextField jTextField2 = new JTextField();
  /**
   * Builds a group-resource or monitor tab. A non-empty grp selects a group resource, while null
   * or empty selects monitor mode with the fixed group "monitor.s". The action path goes in front
   * of the preaction names. Exceptions from jbInit are only printed, which can leave a partly
   * built panel.
   */
  public TabCommonScriptSetting(boolean wiz, String grp, String scrFileName,String actPath)
  {
    wizard = wiz;
    
    //スクリプトファイル名を設定
    this.scrFileName = scrFileName;
    
    //実行契機を設定
    this.pathScriptType = actPath+"/"+this.pathScriptType;
    this.pathFileName = actPath+"/"+this.pathFileName;
    this.pathTimeout = actPath+"/"+this.pathTimeout;
    
    // Set group name
    if(grp != null && grp.length() > 0) {
      isMon = false;
      groupName = grp;

    } else {
      isMon = true;
      groupName = "monitor.s";
    }
    // Initialize components
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a cluster-level tab. No group name is used, the property paths are the action path plus
   * the cluster names, and every script folder uses "cluster.s".
   */
  public TabCommonScriptSetting(boolean wiz, String scrFileName,String actPath) {
    wizard = wiz;
    
    //スクリプトファイル名を設定
    this.scrFileName = scrFileName;

    //実行契機を設定
    this.pathScriptType = actPath+"/"+this.pathCluScriptType;
    this.pathFileName = actPath+"/"+this.pathCluFileName;
    this.pathTimeout = actPath+"/"+this.pathCluTimeout;
    
    // cluster flag
    isClu = true;

    // Initialize components
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public String[] getTarget(){
    return null;
  }

  /**
   * Component initialization
   */
  private void jbInit() throws Exception  {

    // Init
    this.setLayout(borderLayout1);
    // Builds the static layout only. The two radio rows, the file row, the View/Edit/Replace row,
    // an empty row and the timeout row are stacked in jPanel3's grid. The label texts set here are
    // replaced from the resource bundle in init. The listeners are attached here, so they also
    // fire during init, which is why the radio handler checks isFirst.
    jPanel1.setLayout(gridLayout2);
    jPanel2.setBorder(border1);
    jPanel2.setLayout(borderLayout4);
    jPanel3.setLayout(gridLayout3);
    jLabelFile.setPreferredSize(new Dimension(100, 15));
    jLabelFile.setLabelFor(jTextField1);
    jLabelFile.setText("File");
    jPanel3.setBorder(border2);
    jPanel4.setLayout(borderLayout5);
    jPanel5.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setHgap(5);
    gridLayout1.setRows(1);
    gridLayout1.setVgap(5);
    jButtonView.setText("View(V)");
    jButtonView.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonView_actionPerformed(e);
      }
    });
    jButtonReplace.setText("Replace(P)");
    jButtonReplace.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonReplace_actionPerformed(e);
      }
    });
    jButtonEdit.setText("Edit(E)");
    jButtonEdit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonEdit_actionPerformed(e);
      }
    });
    jPanel5.setBorder(border3);
    jLabelViewOrAnEdit.setText("A viewer or an editor tool can be changed.");
    jPanel7.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jButtonChange.setText("Change(C)");
    jButtonChange.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonChange_actionPerformed(e);
      }
    });
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    jPanel6.setLayout(flowLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(2);
    jPanel10.setLayout(borderLayout6);
    jRadioButtonGenScr.setSelected(true);
    jRadioButtonGenScr.setText("Generated script by trekking tool(G)");
    jRadioButtonGenScr.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonGenScr_itemStateChanged(e);
      }
    });
    jPanel9.setLayout(borderLayout2);
    jRadioButtonUserApp.setText("User application(U)");
    jRadioButtonUserApp.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonUserApp_itemStateChanged(e);
      }
    });
    jPanel10.setBorder(border6);
    jPanel8.setLayout(borderLayout7);
    gridLayout3.setRows(6);
    jPanel11.setLayout(gridLayout4);
    jPanel11.setBorder(border3);
    jPanel4.setBorder(border6);
    jPanel12.setLayout(borderLayout3);
    jLabelTo.setLabelFor(jTextField2);
    jLabelTo.setText("Timeout");
    jTextField2.setPreferredSize(new Dimension(50, 20));
    jTextField2.setText("");
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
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
    jLabelToSec.setPreferredSize(new Dimension(40, 15));
    jLabelToSec.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelToSec.setText("Sec");
    jPanel13.setLayout(borderLayout8);
    jPanel12.setBorder(border6);
    jPanel9.setBorder(border6);
    jPanel14.setLayout(borderLayout9);
    jPanel14.setBorder(border6);
    jPanel8.setBorder(border6);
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
    this.add(jPanel1, BorderLayout.NORTH);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel5.add(jButtonView, null);
    jPanel5.add(jButtonEdit, null);
    jPanel5.add(jButtonReplace, null);
    jPanel2.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jLabelViewOrAnEdit, null);
    jPanel6.add(jButtonChange, null);
    this.add(jPanel7, BorderLayout.SOUTH);
    buttonGroup1.add(jRadioButtonUserApp);
    buttonGroup1.add(jRadioButtonGenScr);
    jPanel12.add(jLabelTo, BorderLayout.WEST);
    jPanel12.add(jPanel13, BorderLayout.EAST);
    jPanel8.add(jLabelFile, BorderLayout.WEST);
    jPanel8.add(jPanel11, BorderLayout.CENTER);
    jPanel11.add(jTextField1);
    jPanel4.add(jPanel5, BorderLayout.EAST);
    jPanel13.add(jLabelToSec, BorderLayout.EAST);
    jPanel13.add(jTextField2, BorderLayout.CENTER);
    jPanel3.add(jPanel9, null);
    jPanel3.add(jPanel10, null);
    jPanel3.add(jPanel8, null);
    jPanel9.add(jRadioButtonUserApp, BorderLayout.SOUTH);
    jPanel10.add(jRadioButtonGenScr, BorderLayout.SOUTH);
    jPanel3.add(jPanel4, null);
    jPanel3.add(jPanel14, null);
    jPanel3.add(jPanel12, null);
  }
  
  /**
   * Runs once, from openCB, after clpHead, resName and the directory roots are set, because every
   * path built here depends on them. The steps depend on their order: folders are created, stale
   * copies deleted, the editor name loaded, then the default script is copied into work and, for
   * an existing item, the stored copy is copied over it. Fields are filled last, and their
   * snapshot is taken after that.
   */
  private void init() {

    // Set I18N
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jButtonChange , rb, this.getClass().toString(), "jButtonChange");
    CalnotiaI18N.setBundle(jButtonEdit , rb, this.getClass().toString(), "jButtonEdit");
    CalnotiaI18N.setBundle(jButtonReplace , rb, this.getClass().toString(), "jButtonReplace");
    CalnotiaI18N.setBundle(jButtonView , rb, this.getClass().toString(), "jButtonView");
    CalnotiaI18N.setBundle(jLabelFile , rb, this.getClass().toString(), "jLabelFile");
    CalnotiaI18N.setBundle(jLabelTo , rb, this.getClass().toString(), "jLabelTo");
    CalnotiaI18N.setBundle(jLabelToSec , rb, this.getClass().toString(), "jLabelToSec");
    CalnotiaI18N.setBundle(jLabelViewOrAnEdit , rb, this.getClass().toString(), "jLabelViewOrAnEdit");
    CalnotiaI18N.setBundle(jRadioButtonGenScr , rb, this.getClass().toString(), "jRadioButtonGenScr");
    CalnotiaI18N.setBundle(jRadioButtonUserApp , rb, this.getClass().toString(), "jRadioButtonUserApp");

    String serverOS = null;
    String clientOS = null;

    // WindowsかLinuxかで抑止文字、ファイル名変更
    if(clpHead.isWindowsServer()) {
      // A Windows server gets the .bat filter and description for Replace, and a free-form command
      // field below. Any other server gets .sh and a file field limited by the path format.
      isLinuxServer = false;
      fileExt = CLP_FILEEXT_W;
      serverOS = "windows";
      descript = CalnotiaI18N.getLabel(clpHead.getI18N(), this.getClass().toString(), "DescriptionBat");
    }
    else {
      isLinuxServer = true;
      fileExt = CLP_FILEEXT_L;
      serverOS = "linux";
      descript = CalnotiaI18N.getLabel(clpHead.getI18N(), this.getClass().toString(), "DescriptionSh");
    }

    // Set script path
    if(clpHead.isWindowsOS()) {
      // The default-script folder also depends on the client OS: defaultw on a Windows client,
      // defaultl otherwise.
      clientOS = "defaultw";
    }
    else {
      clientOS = "defaultl";
    }

    // Set text format
    if(isLinuxServer) {
      // パス名
      jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPathOpt,
                                                    1023));

    }
    else {
      //コマンド
      jTextField1.setDocument(new CalnotiaTextFormat(null,
                                                    1023));
    }
    // The timeout field gets the numeric format, with a limit of 3 in cluster mode and 4
    // otherwise.
    if(isClu) {
      jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,
                                                  3));
    }
    // Mon
    else {
      jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric,
                                                  4));
    }
    // Example: default-script root "/d", a Linux server and a Windows client give
    // "/d/linux/defaultw".
    pathDefShDir  = clpHead.getClpSystem().getDirDefScrPath() + File.separator + serverOS + File.separator + clientOS;
    //スクリプトファイルパス
    scrViewPath   = pathWorkRoot + PATH_FD_WORK ;
    // pathWorkRoot ends with a separator, so a root of "/w/" with group g1 and resource r1 gives
    // view "/w/work", edit "/w/update/g1/r1" and work "/w/work/scripts/g1/r1". Cluster mode uses
    // "cluster.s" in place of group and resource.
    if(isClu) {
      scrEditPath   = pathWorkRoot + PATH_FD_UPDATE + File.separator + "cluster.s";
      scrWorkPath   = scrViewPath  + File.separator + "scripts" + File.separator + "cluster.s";
    } else {
      scrEditPath   = pathWorkRoot + PATH_FD_UPDATE + File.separator + groupName + File.separator + resName;
      scrWorkPath   = scrViewPath  + File.separator + "scripts" + File.separator + groupName + File.separator + resName;
    }
    clpHead.LOG(8, "default script dir :" + pathDefShDir);
    clpHead.LOG(8, "script edit dir    :" + scrEditPath  );
    clpHead.LOG(8, "script view dir    :" + scrViewPath  );
    clpHead.LOG(8, "script work dir    :" + scrWorkPath  );
    
    //(edit,view,work)があるか確認し、ない場合作成
    File file = new File(scrEditPath);
    // mkdirs also creates missing parent folders, so the copies below can write into a fresh tree.
    if(!file.exists()){
      file.mkdirs();
    }
    file = new File(scrViewPath);
    if(!file.exists()){
      file.mkdirs();
    }
    file = new File(scrWorkPath);
    if(!file.exists()){
      file.mkdirs();
    }

    // 既存のファイル削除
    deleteEditPathScript();
    // Script files left in edit, view or work by an earlier session are removed, so that the
    // copies below start from known sources.
    deleteViewPathScript();
    deleteWorkPathScript();
    
    //スクリプトエディタを取得
    editorName = PropCommonChangeEditor.getEditorName(clpHead);

    // デフォルトスクリプトをwork内へコピー
    clpHead.LOG(4, "script copy :: default  ->  work"); 
    clpHead.LOG(8,"copy [" + pathDefShDir + File.separator + this.scrFileName
        + "][" + scrWorkPath + File.separator + this.scrFileName);
    // The default script is always copied first. For an existing item with a stored copy, the
    // second copy overwrites it, so work ends up holding the stored version when there is one and
    // the default otherwise. In wizard mode a stored copy is not read even if it exists.
    CalnotiaFile.fileCopy(pathDefShDir  + File.separator + this.scrFileName,
                         scrWorkPath   + File.separator + this.scrFileName);
    
    // FD内のスクリプトがあれば、workへコピー
    // グループ作成時は、FD内のスクリプトを取得しない
    if(!wizard && new File(scrOrigPath + File.separator + this.scrFileName).exists()) {
      clpHead.LOG(4, "script copy :: fd       ->  work");
      clpHead.LOG(8, this.scrFileName + " found " + "[" + scrOrigPath + "]" +
                  " ::copy [" + scrOrigPath + File.separator + this.scrFileName +
                  "] to [" + scrWorkPath + File.separator + this.scrFileName + "]");

      CalnotiaFile.fileCopy(scrOrigPath + File.separator + this.scrFileName,
                           scrWorkPath + File.separator + this.scrFileName);
    }

    // Set policy
    boolean isUserApp = false;
    // Chooses the radio state and the file text. A new item reads policy values, where script type
    // "0" means a user application whose command is the policy path. An existing item on Linux is
    // judged by the stored path alone: a leading "/" or a quote followed by "/" marks a user
    // application, so "/opt/run.sh" counts and "start.sh" does not. An existing item on Windows
    // uses the stored script type. In every generated-script case the field shows scrFileName.
    String fileName = "";
    // ポリシーで使用するプロパティパス
    if(wizard) {
      String strDefault = getPolicyProperty(pathScriptType);
      // ユーザアプリ指定あり[0]であれば、ユーザアプリ指定ラジオ選択
      if(strDefault != null && strDefault.equals("0")) {
        fileName = getPolicyProperty(pathFileName);
        if (fileName == null) fileName = "";
        isUserApp = true;
        textFieldTmp1 = fileName;

      }
      else {
        fileName = this.scrFileName;
        isUserApp = false;;
      }
    }
    // 登録済のプロパティパス
    else {
      // Linuxは、実行ファイルが"/"開始でユーザアプリ指定
      if(isLinuxServer) {
        fileName = getProperty(pathFileName);
        if (fileName == null) fileName = "";
        if (fileName.startsWith("/") || fileName.startsWith("\"/")) {
          isUserApp = true;
          textFieldTmp1 = fileName;
        } else {
          fileName = this.scrFileName;
          isUserApp = false;;
        }
      } else {
        fileName = getProperty(pathFileName);
        if (fileName == null) fileName = "";

        String strDefault = getProperty(pathScriptType);
        // ユーザアプリ指定あり[0]であれば、ユーザアプリ指定ラジオ選択
        if(strDefault != null && strDefault.equals("0")) {
          isUserApp = true;
          textFieldTmp1 = fileName;
        }
        else {
          fileName = this.scrFileName;
          isUserApp = false;;
        }
      }
    }

    // Set file name
    if(isUserApp) {
      jRadioButtonUserApp.setSelected(true);
    }
    else {
      jRadioButtonGenScr.setSelected(true);
    }
    // Selecting a radio above fires the item listener, but isFirst is still true, so the handler
    // returns and this setText alone decides the text.
    jTextField1.setText(fileName);

    // Set button
    setButtons();

    // Set timeout
    String strTimeout = null;
    if(wizard) {
      strTimeout = getPolicyProperty(pathTimeout);
    }
    else {
      strTimeout = getProperty(pathTimeout);
    }
    jTextField2.setText(strTimeout);

    // back up
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
    // The snapshot is taken after every field is filled, so dataReload returns to this loaded
    // state and caret updates compare against it.
    userAppBK = jRadioButtonUserApp.isSelected();

    if (wizard) {
        parent = this; 
    } else {
        parent = clpHead.getOwnerDialog(this);
    }
  }

  /**
   * Called each time the tab opens. The resource identity, head and root folders are refreshed on
   * every call, but applyBtn also marks the first open: init runs only while applyBtn is still
   * null. isFirst turns false after that, which lets the radio handler act.
   */
  public void openCB(JButton btn,
                     CalnotiaHead head,
                     String name,
                     String type,
                     String serverName)
  {

    // Set resource information
    this.resName = name;
    this.resType = type;
    this.clpHead = head;

    // スクリプトFDパス
    this.pathWorkRoot = clpHead.getClpSystem().getDirWorkPath() + File.separator;
    this.pathFdRoot = clpHead.getClpSystem().getDirCurrFile() + File.separator;
    if(isClu) {
      this.scrOrigPath = this.pathFdRoot + "scripts" + File.separator + "cluster.s";
    }
    else {
      this.scrOrigPath = this.pathFdRoot + "scripts" + File.separator + groupName + File.separator + resName;
    }
    // グループ作成時は空のフォルダを作らない
    if(!wizard) {
      // For an existing item the stored scripts folder is created now. A new item gets no empty
      // stored folder here; setCfgData creates it when saving.
      File folder = new File( scrOrigPath );
      folder.mkdirs();
    }

    // Initialize components
    if(applyBtn == null) {
      applyBtn = btn;
      init();
    }
    isFirst = false;
    clpHead.LOG(8, "work root:" + pathWorkRoot);
    clpHead.LOG(8, "fd   root:" + pathFdRoot);
    clpHead.LOG(8, "scr org path:" + scrOrigPath);

  }

  /**
   * Returns false when a check fails. It first refuses while an editor started from this tab is
   * still running (message 5501). It then passes both fields through their focus-lost handlers, so
   * an empty or zero timeout and an empty command are restored before checking. The checks are: a
   * numeric timeout, a non-empty command in user-application mode (message 19), and, on
   * non-Windows servers, a command that passes the path format (message 16).
   */
  public boolean applyBeforeCB() {

    if(isEditing(5501)) {
      return false;
    }
   // 入力補正
    jTextField1_focusLost(null);
    jTextField2_focusLost(null);
    // タイムアウト
    if(!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2)) {
      return false;
    }
    if(jRadioButtonUserApp.isSelected() && jTextField1.getText().length() == 0) {
      // ユーザアプリ -> ファイル名を入力してください。
      WinMsgBox.showDialog(
    		  clpHead,
                           parent,
                           clpHead.getTabTitle(wizard, this),
                           CalnotiaHead.getLabelForMsg(jLabelFile.getText()),
                           19);
      return false;
    }
    // ユーザアプリ -> Windows環境ではチェックを行なわない
    // *:?=/\を入力チェック
    if(!clpHead.isWindowsServer() && jRadioButtonUserApp.isSelected() &&
       CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPathOpt, jTextField1.getText())) {
      WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this), 16);
      return false;
    }
    return true;
  }

  /**
   * Only an existing item is written here; in wizard mode nothing is saved by this call.
   */
  public void applyCB() {

    // リソース設定
    if(!wizard) {
      setCfgData(this.resName, this.resType);
    }
  }

  public boolean closeCB()  {
    // Refuses to close while the editor thread is alive. For an existing item, all three staged
    // copies are deleted, so unsaved edits and the downloaded stored copy do not carry over to the
    // next open. In wizard mode they are kept.
    clpHead.LOG(4, "IN (closeCB)");

    // 編集中
    if(isEditing(5501)) {
      return false;
    }
    // 非AutoClose
    // デフォルトスクリプト、スクリプトエディタ変更では、close時に不要ファイル削除
    // FD内ファイル、エディタ上の変更を破棄するため
    if(!wizard) {
      clearWorkFiles();
    }

    return true;
  }

  // enable,disable Buttons
  private void setButtons() {
    // In generated-script mode the field shows the fixed script name, is read-only, and View, Edit
    // and Replace are enabled. In user-application mode the field holds an editable command and
    // the three buttons are disabled.
    boolean fg = jRadioButtonGenScr.isSelected();
    jTextField1.setEditable(!fg);

    jButtonView.setEnabled(fg);
    jButtonEdit.setEnabled(fg);
    jButtonReplace.setEnabled(fg);
  }

  void jTextField1_focusLost(FocusEvent e) {
    // デフォルトスクリプトの場合、処理なし
    if (jRadioButtonGenScr.isSelected()) return;
    // Only user-application text is trimmed. An empty result falls back to textFieldTmp1, the last
    // known command.
    jTextField1.setText(jTextField1.getText().trim());

    // 入力なし -> 元へ戻す
    if(jTextField1.getText().length() == 0) {
      jTextField1.setText(textFieldTmp1);
    }
  }
  void jTextField1_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField1, textFieldBK1);
  }
  void jTextField2_focusLost(FocusEvent e) {
    // An empty or zero timeout is replaced by the registered value from getProperty, in wizard
    // mode as well. parseInt runs only on non-empty text. Example: "  0 " trims to "0", parses as
    // zero and is replaced, while " 30" becomes "30" and is kept.
    jTextField2.setText(jTextField2.getText().trim());

    // 入力なし、0 -> 元へ戻す
    if (jTextField2.getText().length() == 0 ||
        Integer.parseInt(jTextField2.getText()) == 0) {
      jTextField2.setText(getProperty(pathTimeout));
    }
  }
  void jTextField2_caretUpdate(CaretEvent e) {
    textFields_caretUpdate(jTextField2, textFieldBK2);
  }
  // for text
  private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
    // A programmatic setText (in init, on a radio switch or in dataReload) also moves the caret,
    // so the focus check limits Apply enabling to user typing. Any difference from the snapshot
    // enables Apply, and typing the original text back does not disable it again.
    if(!tf.isFocusOwner()) {
      return;
    }
    if(!wizard) {
      if(!tf.getText().equals(textFieldBK)) {
        applyBtn.setEnabled(true);
      }
    }
  }

  public void jButtonView_actionPerformed(ActionEvent e) {
    clpHead.LOG(4, "IN (view script)");
    // Works on a copy: the edit copy if one exists, otherwise the work copy, is copied to the view
    // folder and handed to the editor. Changes made there are not read by setCfgData, and
    // dataReload and setCfgData delete that file.
    String file = jTextField1.getText();

    if	(file == null || file.length() == 0) {
      clpHead.LOG(1, "Cannot view the script. File name:" + file);
      return;
    }
    if	(editorName == null ||
         editorName.length() == 0) {
      clpHead.LOG(1, "Cannot view the script. Editor name:" + editorName);
      return;
    }

    // 編集中
    if(isEditing(5508)) {
      // Only the last editor launch is tracked. While it runs, View and Edit both stop here with
      // message 5508.
      return;
    }
    ApThread[] ap = new ApThread[1];
    String editFileName = scrViewPath + File.separator + file;

    try {
      //  編集ファイルがedit_pathに存在する場合、そちらを参照
      if (new File(scrEditPath + File.separator + file).exists()){
        clpHead.LOG(4, "Found the script in EditPath.");
        clpHead.LOG(4, "->Copy the file. From<"+scrEditPath + File.separator + file + ">to<" + editFileName + ">" );
        CalnotiaFile.fileCopy(scrEditPath + File.separator + file , editFileName );
      } else {
          //  存在しない場合、WORK内の編集前ファイルを参照
          clpHead.LOG(4, "Not found the script in EditPath.");
          clpHead.LOG(4, "->Copy the file. From<"+scrWorkPath + File.separator + file + ">to<" + editFileName + ">" );
          CalnotiaFile.fileCopy(scrWorkPath + File.separator + file, editFileName);
      }
      // The previous thread reference goes to the new ApThread through ap. apThread is then
      // replaced, so isEditing watches only this latest launch.
      ap[0] = apThread;
      apThread = new ApThread(clpHead, clpHead.getOwnerDialog(this), ap,0);
      apThread.setEditorName(this.editorName);
      apThread.setEditFile(editFileName);
      apThread.start();
    }
    catch(Exception ee) {
      clpHead.LOG(1, "Error(view):" + ee);
      System.err.println(ee.getLocalizedMessage());
    }
  }

  public void jButtonEdit_actionPerformed(ActionEvent e) {
    clpHead.LOG(4, "IN (edit script)");
    // Edits in place in the edit folder. The first Edit copies the work version there, and later
    // Edits reopen that same file, so earlier changes persist until it is saved or deleted. Apply
    // is enabled at launch because the file can change outside this panel.
    String file = jTextField1.getText();

    if	(file == null || file.length() == 0) {
      clpHead.LOG(1, "Cannot edit the script. File name:" + file);
      return;
    }
    if	(editorName == null ||
         editorName.length() == 0) {
      clpHead.LOG(1, "Cannot edit the script. Editor name:" + editorName);
      return;
    }

    // 編集中
    if(isEditing(5508)) {
      return;
    }

    try {
      ApThread[] ap = new ApThread[1];
      String editFileName = scrEditPath + File.separator + file;
      //  編集ファイルがedit_pathに存在しない場合、edit_pathに元ファイルをコピー
      if (!new File(editFileName).exists()){
        clpHead.LOG(4, "Not found the script in EditPath.");
        clpHead.LOG(4, "->Copy originalfile. From<"+scrWorkPath + File.separator + file + ">to<" + editFileName + ">" );
        CalnotiaFile.fileCopy(scrWorkPath + File.separator + file, editFileName);
      }

      ap[0] = apThread;
      apThread = new ApThread(clpHead, clpHead.getOwnerDialog(this), ap,0);
      apThread.setEditorName(this.editorName);
      apThread.setEditFile(editFileName);
      apThread.start();

      if(!wizard) {
        applyBtn.setEnabled(true);
      }
    }  
    catch(Exception ee) {
      System.err.println(ee.getLocalizedMessage());
    }

  }

  // コマンダイアログを参考に
  public void jButtonReplace_actionPerformed(ActionEvent e) 
  {
    clpHead.LOG(4, "IN (replace script)");
    // Copies a file chosen by the user into the edit folder under the name shown in the file
    // field, so the next save treats it as an edited script.
    String file = jTextField1.getText();

    if	(file == null || file.length() == 0) {
      clpHead.LOG(1, "Cannot replace the script. File name:" + file);
      return;
    }

    try {
      // ファイル選択ダイアログのオープン
      // 最新アクセスディレクトリの取得
      String scriptInFile = null;
      String scriptOutFile = null;
      String startDir = null;
      // The last folder used is kept in CalnotiaReg under a key built from this class name and
      // reused as the chooser's start folder. With no stored value, the chooser opens at its own
      // default.
      String keyDir = CalnotiaReg.makeKey(this.getClass().toString());
      String propName = "filePath";
      startDir = CalnotiaReg.getValue(keyDir, propName);
      JFileChooser jFChooser = null;

      // ファイル選択ダイアログ初期化
      if(startDir == null) {
           jFChooser = new JFileChooser();
      }
      else {
           jFChooser = new JFileChooser(startDir);
      }
      WinFileFilter filter = new WinFileFilter(fileExt, descript);
      FileFilter allFilter = jFChooser.getAcceptAllFileFilter();

      // Removing the accept-all filter and adding it back after the extension filter puts the .sh
      // or .bat filter ahead of it in the filter list, while any file can still be chosen.
      jFChooser.removeChoosableFileFilter(jFChooser.getAcceptAllFileFilter());
      jFChooser.addChoosableFileFilter(filter);
      jFChooser.addChoosableFileFilter(allFilter);
      jFChooser.setMultiSelectionEnabled(false);
      int ret = jFChooser.showOpenDialog(this);

      // レジストリ書き込み
      startDir = jFChooser.getCurrentDirectory().toString();
      // The folder is stored whether or not the dialog was approved.
      CalnotiaReg.setValue(keyDir, propName, startDir);

      // ダイアログでＯＫ以外は終了
      if(ret != JFileChooser.APPROVE_OPTION) return;

      // 置換確認ダイアログ
      String rep[] = {jFChooser.getSelectedFile().getPath(), file};
      // リソースコピー
      scriptInFile = jFChooser.getSelectedFile().getPath();

      // WindowsOS場合、ファイル名を表示用に変換
      if(clpHead.isWindowsOS()) {
        // Only the text in the confirmation message is converted for display; the copy below uses
        // the raw path from the chooser.
        rep[0] = CalnotiaFile.changeDisplay(rep[0]);
      }

      // The user must confirm replacing the named script. Any answer other than 0 stops without
      // copying.
      if(WinMsgBox.showDialog(clpHead, parent, rep, 5507) != 0) return;
      scriptOutFile = scrEditPath + File.separator + file;
      CalnotiaFile.fileCopy(scriptInFile,scriptOutFile);
      if(!wizard) {
        applyBtn.setEnabled(true);
      }
    }   
    catch(SecurityException se) {
      // Only SecurityException is caught here, and its message is shown in a message box.
      String[] detail = {se.getLocalizedMessage()};
      WinMsgBox.showDialog(clpHead, parent, 0,detail);
    }

  }

  public void jButtonChange_actionPerformed(ActionEvent e) {
    clpHead.LOG(4, "IN (change script editor)");
    // Opens the editor-selection dialog. On OK only this tab's editorName changes; the script
    // copies are untouched.
    Dialog owner = clpHead.getOwnerDialog(this);

    PropCommonChangeEditor dlg = new PropCommonChangeEditor(owner, clpHead);
    clpHead.showDialog(owner, dlg);
    if (dlg.selectedOK) {
      clpHead.LOG(8, "editor changed ["+dlg.editorName+"]["+dlg.externalEditor+"]");
      editorName = dlg.editorName;
    }
  }

  // ユーザアプリ使用
  public void jRadioButtonUserApp_itemStateChanged(ItemEvent e) {

    // Both radio buttons forward to one handler, since a switch deselects one button and selects
    // the other.
    jRadioButtonsScr_itemStateChanged(e);

  }
  // デフォルトスクリプト使用
  public void jRadioButtonGenScr_itemStateChanged(ItemEvent e) {

    jRadioButtonsScr_itemStateChanged(e);

  }
  // 共通
  public void jRadioButtonsScr_itemStateChanged(ItemEvent e) {
    // Ignored until the first openCB has finished, so selections made by init do not move text.
    // Each branch needs one button on and the other off, so an event that sees neither selected
    // changes no text. Switching to the generated script stores the current command in
    // textFieldTmp1 before showing the fixed name, and switching back restores it. Example:
    // command "/opt/a.sh", switch to generated shows "start.sh", switch back shows "/opt/a.sh"
    // again.
    if	(isFirst) {
      return;
    }

    if	(jRadioButtonUserApp.isSelected() && !jRadioButtonGenScr.isSelected()) {
      clpHead.LOG(4, "UserApp  old:"
              + jTextField1.getText()
              + "  new:"
              + textFieldTmp1);
      jTextField1.setText(textFieldTmp1);
    }
    else if	(!jRadioButtonUserApp.isSelected() && jRadioButtonGenScr.isSelected()) {
      clpHead.LOG(4, "GenScr  old:"
              + jTextField1.getText()
              + "  new:"
              + this.scrFileName);
      textFieldTmp1 = jTextField1.getText();
      jTextField1.setText(this.scrFileName);
    }
    setButtons();

    if(!wizard) {
      applyBtn.setEnabled(true);
    }
  }
  // プロパティ取得
  private String getProperty(String path) {

    // Reads a registered value. Cluster mode asks the cluster configuration directly; the other
    // modes wrap the resource in a monitor or group-resource view. Returns null without a head, or
    // in resource modes without a resource name and type, so callers must accept null.
    if(clpHead == null) {
      return null;
    }
    if(isClu) {
      return clpHead.getCfgCluster().getProperty(path);
    }
    else {
      // リソース名チェック
      if(resName == null || resName.length() == 0) {
        return null;
      }
      if(resType == null || resType.length() == 0) {
        return null;
      }
      if(isMon) {
        return new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType).getProperty(path);
      }
      else {
        return new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType).getProperty(path);
      }
    }
  }

  /**
   * Same routing as getProperty, but it reads policy defaults; init uses it for new items.
   */
  private String getPolicyProperty(String path) {

    if(clpHead == null) {
      return null;
    }
    if(isClu) {
      return clpHead.getCfgCluster().getPolicyProperty(path);
    }
    else {
      // リソース名チェック
      if(resName == null || resName.length() == 0) {
        return null;
      }
      if(resType == null || resType.length() == 0) {
        return null;
      }
      if(isMon) {
        return new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType).getPolicyProperty(path);
      }
      else {
        return new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType).getPolicyProperty(path);
      }
    }

  }
  // プロパティ登録
  private void setProperty(String name, String type, String path, String val) {

    // Write counterpart of getProperty. It does nothing without a head, or in resource modes when
    // the resName or resType fields set by openCB are empty. The name and type arguments pick the
    // target resource.
    if(clpHead == null) {
      return;
    }
    if(isClu) {
      clpHead.getCfgCluster().setProperty(path, val);
    }
    else {
      // リソース名チェック
      if(resName == null || resName.length() == 0) {
        return;
      }
      if(resType == null || resType.length() == 0) {
        return;
      }
      if(isMon) {
        new CalnotiaCfgMonRes(clpHead.getCfgCluster(), name, type).setProperty(path, val);
      }
      else {
        new CalnotiaCfgRes(clpHead.getCfgCluster(), name, type).setProperty(path, val);
      }
    }

  }

  public void dataReload() {
    // Cancels unsaved changes. The radio is restored first and the texts after it, so any text set
    // by the radio handler is overwritten by the snapshot. Deleting the edit and view copies drops
    // edits, while the work copy stays.
    clpHead.LOG(32, "**************************** IN data reload******************************");
    // Reset radio button
    if(userAppBK) {
      jRadioButtonUserApp.setSelected(true);
    }
    else {
      jRadioButtonGenScr.setSelected(true);
    }
    // Reset data
    jTextField1.setText(textFieldBK1);
    jTextField2.setText(textFieldBK2);

    // 編集中ファイル削除
    deleteEditPathScript();
    // 参照ファイル削除
    deleteViewPathScript();

  }
  public void dataReset() {
    // In wizard mode only, an edit copy is copied into work and then deleted. That makes it the
    // new baseline, which later View and Edit start from and setCfgData saves. In both modes the
    // current field values become the new snapshot for dataReload.
    clpHead.LOG(32, "**************************** IN data reset******************************");
    // 新規作成の場合のみ
    if(wizard) {
      // 編集中スクリプトがある場合、workにコピー
      if (new File(scrEditPath + File.separator + this.scrFileName).exists()){
        clpHead.LOG(4, "script copy :: edit     ->  work");
        clpHead.LOG(8, "applyCB filecopy [" +
                    scrEditPath   + File.separator + this.scrFileName +
                    "] [" +
                    scrWorkPath   + File.separator + this.scrFileName +
                    "]");
        CalnotiaFile.fileCopy(scrEditPath   + File.separator + this.scrFileName,
                    scrWorkPath   + File.separator + this.scrFileName);
      }
      // 編集中ディレクトリクリア
      deleteEditPathScript();
      // view領域を削除
      deleteViewPathScript();
      
      
    }
    // データセット
    userAppBK = jRadioButtonUserApp.isSelected();
    textFieldBK1 = jTextField1.getText();
    textFieldBK2 = jTextField2.getText();
  }
  public void setCfgData(String name
                        ,String type)
  {
    // Saves scripts and properties. The stored scripts folder path is rebuilt and created first,
    // so the copies below have a target. A new item copies work, or the default script when work
    // has no copy. An existing item copies the edit copy, or the work copy when it was not edited.
    clpHead.LOG(32, "**************************** IN save scripts******************************");
    // FDのスクリプト格納ディレクトリを作成
    if(isClu) {
      this.scrOrigPath = this.pathFdRoot + "scripts" + File.separator + "cluster.s";
    }
    else {
      this.scrOrigPath = this.pathFdRoot + "scripts" + File.separator + groupName + File.separator + resName;
    }
    File folder = new File( scrOrigPath );
    folder.mkdirs();
    
    // 新規作成時
    if(wizard) {
      // work内にスクリプトがある場合、FDへコピー
      if (new File(scrWorkPath + File.separator + this.scrFileName).exists()){
        clpHead.LOG(4, "script copy :: work     ->  fd");
        clpHead.LOG(8, "applyCB filecopy [" +
                    scrWorkPath   + File.separator + this.scrFileName +
                    "] [" +
                    scrOrigPath   + File.separator + this.scrFileName +
                    "]");
        CalnotiaFile.fileCopy(scrWorkPath   + File.separator + this.scrFileName,
                    scrOrigPath   + File.separator + this.scrFileName);
      //work内にファイルがない場合、デフォルトスクリプトを取得
      } else {
        clpHead.LOG(4, "script copy :: default  ->  fd"); 
        clpHead.LOG(8,"copy [" + pathDefShDir + File.separator + this.scrFileName
            + "][" + scrOrigPath + File.separator + this.scrFileName);
        CalnotiaFile.fileCopy(pathDefShDir  + File.separator + this.scrFileName,
            scrOrigPath   + File.separator + this.scrFileName);
      }
    //既存スクリプト編集
    } else {
      // 編集中ファイルがある場合FDへコピー
      if (new File(scrEditPath + File.separator + this.scrFileName).exists()){
        clpHead.LOG(4, "script copy :: edit     ->  fd");
        clpHead.LOG(8, "applyCB filecopy [" +
        scrEditPath   + File.separator + this.scrFileName +
            "] [" +
            scrOrigPath   + File.separator + this.scrFileName +
            "]");
        CalnotiaFile.fileCopy(scrEditPath   + File.separator + this.scrFileName,
            scrOrigPath   + File.separator + this.scrFileName);
    //未編集の場合(workにあるダウンロード済ファイルをコピー)
      } else {
        clpHead.LOG(4, "script copy :: work     ->  fd");
        clpHead.LOG(8, "applyCB filecopy [" +
        scrWorkPath   + File.separator + this.scrFileName +
            "] [" +
            scrOrigPath   + File.separator + this.scrFileName +
            "]");
        CalnotiaFile.fileCopy(scrWorkPath   + File.separator + this.scrFileName,
            scrOrigPath   + File.separator + this.scrFileName);
      }
    }
    
    // 編集中ファイル削除のためコピーの後に実施
    // 編集中ディレクトリクリア
    if(wizard) {
      // The edit copy is deleted only after the copy above and only in wizard mode, so an existing
      // item keeps its edit copy after saving and a later save reads it again.
      deleteEditPathScript();
    }
    // view領域を削除
    deleteViewPathScript();

    // コンフィグ：コマンド
    if	(jRadioButtonUserApp.isSelected()) {
      // User application: script type "0", and textFieldTmp1 is refreshed so later radio switching
      // restores the saved command. Generated script: type "1". In both cases the field text is
      // written as the path, so the generated case stores scrFileName.
      setProperty(name, type, pathScriptType, CLP_USERAPPLI);
      textFieldTmp1 = jTextField1.getText();
    }
    // コンフィグ：デフォルトスクリプト
    else {
      setProperty(name, type, pathScriptType , CLP_DEFAULTSCR);
    }

    // コンフィグ：ファイル名
    setProperty(name, type, pathFileName, jTextField1.getText());
    // コンフィグ：タイムアウト
    setProperty(name, type, pathTimeout, jTextField2.getText());
    // back up
    textFieldBK1 = jTextField1.getText();
    // The snapshot is refreshed after writing, so dataReload returns to the saved state.
    textFieldBK2 = jTextField2.getText();
    userAppBK = jRadioButtonUserApp.isSelected();

  }

  // モジュールの終了で使用ワークファイル削除
  public void clearWorkFiles() {
    // Removes this tab's script file from all three staging folders. The stored copy under the
    // scripts folder is not touched.
    clpHead.LOG(32, "**************************** IN clear work scripts******************************");

    // edit_path
    deleteEditPathScript();
    // view_path
    deleteViewPathScript();
    // work_path
    deleteWorkPathScript();

  }

  // アプリケーション起動判断
  public boolean isEditing(int msgId) {
    // True while the last launched editor thread is running; false when none was launched or it
    // has ended. A negative msgId checks silently, while zero or more shows that message first.
    if(apThread == null || !apThread.isAlive()) {
      return false;
    }

    if (msgId >= 0) {
      WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard,this), msgId);
    }
    return true;

  }

  // 編集中スクリプト削除
  private void deleteEditPathScript() {
    // Deletes only the file named scrFileName, not its folder, and skips it when it is absent. The
    // two helpers below follow the same rule for the view and work folders.
    File   file;
    
    file = new File(scrEditPath+File.separator+scrFileName);
    if(file.exists()) {
      file.delete();
    }
  }

  // 一時参照スクリプト削除
  private void deleteViewPathScript() {
    File   file;
    
    file = new File(scrViewPath+File.separator+scrFileName);
    if(file.exists()) {
      file.delete();
    }
  }

  private void deleteWorkPathScript() {
    File   file;
    
    file = new File(scrWorkPath+File.separator+scrFileName);
    if(file.exists()) {
      file.delete();
    }
  }

  /**
   * デフォルトのスクリプトをFDへコピー
   * @param head ヘッダ
   * @param grpName グループ名称
   * @param resName リソース名称
   * @param fileName コピー元ファイル名＆コピー先ファイル名
   */
  public static void copyDefaultScript(CalnotiaHead head,
                                       String grpName,
                                       String resName,
                                       String fileName)
  {
    // Check
    if(head == null) {
      // Static form of the default-to-stored copy for a group resource or monitor, usable without
      // a tab. It uses the same folder rules as init and openCB, so a null or empty grpName maps
      // to "monitor.s". It logs and returns when resName or fileName is empty, and returns
      // silently for a null head.
      return;
    }
    if(resName == null || resName.length() == 0) {
      head.LOG(1, "parameter error. resource name:" + resName);
      return;
    }
    if(fileName == null || fileName.length() == 0) {
      head.LOG(1, "parameter error. file name:" + fileName);
      return;
    }
    if(grpName == null || grpName.length() == 0) {
      grpName = "monitor.s";
    }
    
    // パス設定
    String serverOS = head.isWindowsServer() ? "windows" : "linux";
    String clientOS = head.isWindowsOS() ? "defaultw" : "defaultl";
    // Example: a Windows server and a Linux client, group g1, resource r1 and file "start.bat"
    // copy "<default root>/windows/defaultl/start.bat" to "<current
    // files>/scripts/g1/r1/start.bat".
    String pathDefShDir  = head.getClpSystem().getDirDefScrPath() + File.separator + serverOS + File.separator + clientOS;
    String pathFdRoot = head.getClpSystem().getDirCurrFile() + File.separator ;
    String scrOrigPath = pathFdRoot + "scripts" + File.separator + grpName + File.separator + resName;
    //Scriptsディレクトリ以下のディレクトリを作成
    File outDir = new File(scrOrigPath);
    if(!outDir.exists()){
      outDir.mkdirs();
    }
    head.LOG(4, "script copy :: default  ->  fd"); 
    head.LOG(8,"copy [" + pathDefShDir + File.separator + fileName
            + "][" + scrOrigPath + File.separator + fileName);
    CalnotiaFile.fileCopy(pathDefShDir  + File.separator + fileName,
                         scrOrigPath   + File.separator + fileName  );  
  }

  /**
   * デフォルトのスクリプトをFDへコピー(クラスタ用)
   * @param head ヘッダ
   * @param fileName コピー元ファイル名＆コピー先ファイル名
   */
  public static void copyDefaultScript(CalnotiaHead head,
                                       String fileName)
  {
    // Check
    if(head == null) {
      // Cluster form. It uses the same source-folder choice, with the target "<current
      // files>/scripts/cluster.s".
      return;
    }
    if(fileName == null || fileName.length() == 0) {
      head.LOG(1, "parameter error. file name:" + fileName);
      return;
    }
  
    // パス設定
    String serverOS = head.isWindowsServer() ? "windows" : "linux";
    String clientOS = head.isWindowsOS() ? "defaultw" : "defaultl";
    String pathDefShDir  = head.getClpSystem().getDirDefScrPath() + File.separator + serverOS + File.separator + clientOS;
    String pathFdRoot = head.getClpSystem().getDirCurrFile() + File.separator ;
    String scrOrigPath = pathFdRoot + "scripts" + File.separator + "cluster.s";
    //Scriptsディレクトリ以下のディレクトリを作成
    File outDir = new File(scrOrigPath);
    if(!outDir.exists()){
      outDir.mkdirs();
    }
    head.LOG(4, "script copy :: default  ->  fd"); 
    head.LOG(8,"copy [" + pathDefShDir + File.separator + fileName
            + "][" + scrOrigPath + File.separator + fileName);
    CalnotiaFile.fileCopy(pathDefShDir  + File.separator + fileName,
                         scrOrigPath   + File.separator + fileName  );  
  }

  /**
   * プロパティパスにスクリプトファイル名を設定
   * @param head ヘッダ
   * @param grpName グループ名称
   * @param resName リソース名称
   * @param resType リソースタイプ
   * @param basePath 基底プロパティパス
   * @param fileName ファイル名
   */
  public static void setDefaultScriptPath(CalnotiaHead head,
                                       String grpName,
                                       String resName,
                                       String resType,
                                       String basePath,
                                       String fileName){
    // Builds the same path as the four-argument constructor, so basePath "start" gives
    // "start/preaction/path". A non-empty group writes to the group resource, otherwise to the
    // monitor resource, matching the constructor's monitor rule.
    String pathFileName = "preaction"+"/"+"path";
    String path = basePath+"/"+pathFileName;
    
    if(grpName != null && grpName.length() != 0){
      CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster(), resName, resType);
      res.setProperty(path, fileName);
    }else{
      CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(), resName, resType);
      mon.setProperty(path, fileName);
    }
    
  }
  /**
   * プロパティパスにスクリプトファイル名を設定(クラスタ用)
   * @param head ヘッダ
   * @param basePath 基底プロパティパス
   * @param fileName ファイル名
   */
  public static void setDefaultScriptPath(CalnotiaHead head,
                                       String basePath,
                                       String fileName){
    // Cluster form: basePath plus "/path", matching the file-name property of the cluster
    // constructor.
    String pathFileName = "path";
    String path = basePath+"/"+pathFileName;
    
    head.getCfgCluster().setProperty(path, fileName);
  }
  
  /**
   * fdワークにスクリプトファイルがあるかを判定する
   * @param head ヘッダ
   * @param grpName グループ名称
   * @param resName リソース名称
   * @param fileName ファイル名
   * @return ファイルが存在すればtrue
   */
  public static boolean hasScript(CalnotiaHead head,
                                  String grpName,
                                  String resName,
                                  String fileName)
  {
    // Check parameter
    if(head == null) {
      return false;
    }
    if(resName == null || resName.length() == 0) {
      head.LOG(1, "parameter error. resource name:" + resName);
      return false;
    }
    if(fileName == null || fileName.length() == 0) {
      head.LOG(1, "parameter error. file name:" + fileName);
      return false;
    }
    if(grpName == null || grpName.length() == 0) {
      grpName = "monitor.s";
    }

    // make target file path
    String targetFile = head.getClpSystem().getDirCurrFile() +
                        File.separator + "scripts" + File.separator +
                        grpName + File.separator + resName + File.separator +
                        fileName;
    File file = new File(targetFile);
    return file.exists();
  }
  
  /**
   * fdワークにスクリプトファイルがあるかを判定する(クラスタ用)
   * @param head ヘッダ
   * @param fileName ファイル名
   * @return ファイルが存在すればtrue
   */
  public static boolean hasScript(CalnotiaHead head,
                                  String fileName)
  {
    // Check parameter
    if(head == null) {
      return false;
    }
    if(fileName == null || fileName.length() == 0) {
      head.LOG(1, "parameter error. file name:" + fileName);
      return false;
    }

    // make target file path
    String targetFile = head.getClpSystem().getDirCurrFile() +
                        File.separator + "scripts" + File.separator + "cluster.s" + File.separator +
                        fileName;
    File file = new File(targetFile);
    return file.exists();
  }
}
