/*
 * Gives a resource's Windows start, stop and user batch scripts a settings tab, with scripts kept
 * in per-resource scratch folders until they are applied. openCB sets the folder paths and, on its
 * first call only, runs init, which clears and rebuilds the view, work, edit and backup folders,
 * seeds them from default or original scripts and fills a two-column table with the start row, the
 * stop row and any user scripts. The Add, Replace, Remove, View, Edit and Template buttons change
 * the table and the scratch copies; edited copies live in the edit folder and take precedence over
 * work copies. Each external viewer or editor runs in an ApThread held in a fixed-size slot array,
 * and applyBeforeCB and closeCB refuse while any of those threads is alive. applyCB stores the
 * start and stop names in the resource configuration and copies every listed script into the
 * original folder.
 */
package nortarex;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.WinFileFilter;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import fenrilor.PropCommonChangeEditor;

import gartavo.PropResDetailTemplateScript;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 *	リソース詳細設定 :: スクリプト設定用タブ
 */
//PropResDetailTabAbstract を implements しない
public class TabResDetailWinscript extends JPanel implements CalnotiaPlugIF {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private Border border1;
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelScriptsList = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border2;
	private JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Column 0 holds the script kind (start, stop or user) and column 1 holds the file name; the
	 * rest of the class reads these two columns by index.
	 */
	private String [] colName = {"Kind", "Name"};
	/**
	 * Cells can't be edited in place, so names only change through the Add, Template and Remove
	 * handlers, which also keep the scratch files in step.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
		// jTable1 を編集不可にする
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable jTable1 = new JTable(jDTaM1);
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JButton jButtonView = new JButton();
	private JButton jButtonReplace = new JButton();
	private JButton jButtonEdit = new JButton();
	private Border border3;
	private JButton jButtonTuning = new JButton();
	private JLabel jLabelViewOrAnEdit = new JLabel();
	private JPanel jPanel7 = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonChange = new JButton();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel6 = new JPanel();
	/**
	 * True when the panel is used by the add-resource wizard; this chooses policy or configured
	 * script names, seeding from the default scripts, and how the apply button is enabled.
	 */
	private boolean wizard = true;
	/**
	 * Besides holding the host's apply button, a null value here tells openCB that init has not
	 * run yet.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private String groupName = null;
	private String descript = null;
	/**
	 * In wizard mode one tuning dialog is kept so that its OK result can be stored by applyCB;
	 * outside the wizard a new dialog is made on each click.
	 */
	private PropResDetailTurnWinScript dlgTuning = null;
	private JButton jButtonTemplate = new JButton();
	private JPanel jPanel8 = new JPanel();
	/**
	 * One slot per running viewer or editor process, sized by init to scriptMaxNum; each thread
	 * clears its own slot when its process ends.
	 */
	private ApThread [] apThread = null;
	/**
	 * Command run for both View and Edit; it is read in init and replaced only when the Change
	 * dialog is closed with OK.
	 */
	private String editorName = null;

	//	scriptName[0]=startScript    scriptName[1]=stoptScript
	private String[] scriptName = {null, null};

	// ファイル選択マスク
	private String stringExt = "bat";

	//	スクリプトテーブル:start.batが登録される
	private static final String TABLE_TYPE_START = "Start script";
	//	スクリプトテーブル:stop.batが登録される
	private static final String TABLE_TYPE_STOP = "Stop script";
	//	スクリプトテーブル:start.bat,stop.bat以外が登録される
	private static final String TABLE_TYPE_USER = "User script";

	//	name for start shell script
	private static final String TABLE_NAME_START = "start.bat";
	//	name for stop shell script
	private static final String TABLE_NAME_STOP = "stop.bat";

	/**
	 * Folder names under the work root: "work" is the view folder and the parent of the
	 * per-resource work folder, "update" is the parent of the edit folder, and the third is the
	 * backup folder.
	 */
	private static final String PATH_FD_WORK = "work";
	private static final String PATH_FD_UPDATE = "update";
	private static final String PATH_FD_SCRBUP = "$sbup$";
	/**
	 * Default slot and row limit, used when the policy gives no maxscript value.
	 */
	private static final int CLP_SCRIPT_MAX_NUM = 128;
	//  start script:[actpath]
	private static final int DIM_START = 0;
	//  stop  script:[deactpath]
	private static final int DIM_STOP  = 1;

	/**
	 * Stays true until openCB finishes init, so the selection made while the table is first filled
	 * does not run the selection handler.
	 */
	private boolean isFirst = true;
	/**
	 * Upper bound on table rows before Add is disabled, and the size of the editor thread array.
	 */
	private int scriptMaxNum = CLP_SCRIPT_MAX_NUM;

	// 予約済のファイル名
	private static String[] reservedFileNames = {"preactaction.bat", "predeactaction.bat"};

	//	リソース設定用key:shell act
	private String resActPath = "parameters/actpath";
	//	リソース設定用key:shell deact
	private String resDeactPath = "parameters/deactpath";
	//	リソースポリシ設定用key:shell num
	private String pathMaxNum = "parameters/maxscript";
	//	初期shellディレクトリの絶対パス
	private String pathDefShDir = null;
	//  work ディレクトリの絶対パス
	private String pathWorkRoot = null;
	//  ルートディレクトリの絶対パス
	private String pathFdRoot = null;
	//  該当スクリプトのオリジナルディレクトリの絶対パス
	private String scrOrigPath = null;
	//  該当スクリプトのオリジナルからワークディレクトリの絶対パス
	private String scrWorkPath = null;
	//  該当スクリプトのオリジナルから編集ワークディレクトリの絶対パス
	private String scrEditPath = null;
	//  該当スクリプトのオリジナルから表示ワークディレクトリの絶対パス
	private String scrViewPath = null;
	//  該当スクリプトのオリジナルからバックアップディレクトリの絶対パス
	private String scrBkupPath = null;
	/**
	 * 	コンポーネントの親コンポーネント。
	 */
	private Component parentComp;
	/**
	 * Unlike the other buttons these two are package-private, but they are wired and laid out in
	 * jbInit the same way.
	 */
	JButton jButtonAdd = new JButton();
	JButton jButtonRemove = new JButton();

	/**
	 *	Construct the panel
	 *
	 *	@param	wiz		リソース追加ウィザードの場合true
	 *	@param	grpName	グループ名
	 */
	public TabResDetailWinscript(boolean wiz, String grpName) {
		// This constructor builds the visible panel; clpHead, resName and the paths stay unset
		// until openCB is called.
		wizard = wiz;
		groupName = grpName;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This constructor builds no components and leaves wizard true and groupName null; getTarget
	 * needs only the three values set here.
	 */
	public TabResDetailWinscript(CalnotiaHead head, String name, String type) {
		clpHead	= head;
		resName	= name;
		resType	= type;
	}

	/**
	 *	設定情報出力
	 *	@return	設定(Resource Active)情報
	 */
	public String[] getTarget() {
		// Reads the stored start and stop paths and joins them for display; for example actpath
		// "start.bat" and deactpath "stop.bat" give {"start.bat, stop.bat"}, one missing value
		// gives the other alone, and null is returned when both are absent.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = {null};
		String tmpStrt = res.getProperty(resActPath);
		String tmpStop = res.getProperty(resDeactPath);
		if (tmpStrt == null && tmpStop == null) {
			return null;
		} else if (tmpStrt != null && tmpStop == null) {
			ret[0] = tmpStrt;
		} else if (tmpStrt == null && tmpStop != null) {
			ret[0] = tmpStop;
		} else {
			ret[0] = tmpStrt + ", " + tmpStop;
		}
		return ret;
	}

	/**
	 *	Component initialization
	 *
	 *	@exception	Exception	Thrown when an error occurs
	 */
	private void jbInit() throws Exception {
		// Empty borders give 10-pixel side margins for the main and bottom panels, a 5-pixel gap
		// under the list label, and 5-pixel side padding around the button grid.
		border1 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border2 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
		border3 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
		this.setLayout(borderLayout1);
		jPanel2.setBorder(border1);
		jPanel2.setLayout(borderLayout4);
		jPanel3.setLayout(borderLayout3);
		jLabelScriptsList.setLabelFor(jTable1);
		jLabelScriptsList.setText("Scripts List(S)");
		jPanel3.setBorder(border2);
		jPanel4.setLayout(borderLayout5);
		// Three rows by two columns with 5-pixel gaps; only five buttons are added below, so the
		// last cell stays empty.
		jPanel5.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(5);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(5);
		jButtonView.setText("View(V)");
		jButtonView.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonView_actionPerformed(e);
				}
			});
		jButtonReplace.setText("Replace(P)");
		jButtonReplace.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonReplace_actionPerformed(e);
				}
			});
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonEdit_actionPerformed(e);
				}
			});
		jPanel5.setBorder(border3);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonTuning_actionPerformed(e);
				}
			});
		jLabelViewOrAnEdit.setText("A viewer or an editor tool can be changed.");
		jPanel7.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		// With auto-resize off, long file names widen the column and the scroll pane scrolls
		// sideways instead of shrinking the text.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable1.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					jTable1_ValueChanged(e);
				}
			});
		// Single selection lets getSelectedRow and getMinSelectionIndex stand for the one chosen
		// row in every handler.
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jButtonChange.setText("Change(C)");
		jButtonChange.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonChange_actionPerformed(e);
				}
			});
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jPanel6.setLayout(flowLayout2);
		jButtonAdd.setText("Add(D)");
		jButtonAdd.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonAdd_actionPerformed(e);
				}
			});
		jButtonRemove.setText("Remove(R)");
		jButtonRemove.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonRemove_actionPerformed(e);
				}
			});
		jButtonTemplate.setText("Template(T)");
		jButtonTemplate.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonTemplate_actionPerformed(e);
				}
			});
		// The table sits in the center, the Add/Replace/Remove/View/Edit grid and the Template
		// button on the right, the editor-change row below the table, and the Tuning button at the
		// bottom of the panel.
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabelScriptsList, BorderLayout.SOUTH);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jButtonAdd);
		jPanel5.add(jButtonReplace, null);
		jPanel5.add(jButtonRemove);
		jPanel5.add(jButtonView, null);
		jPanel5.add(jButtonEdit, null);
		jPanel4.add(jPanel8, BorderLayout.SOUTH);
		jPanel8.setBorder(border3);
		jPanel8.setLayout(new BorderLayout());
		jPanel8.add(jButtonTemplate, BorderLayout.WEST);
		jPanel2.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jLabelViewOrAnEdit, null);
		jPanel6.add(jButtonChange, null);
		this.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.setBorder(border1);
		jPanel7.add(jButtonTuning, null);
		jScrollPane1.getViewport().add(jTable1, null);
	}

	/**
	 *	初期化を行う
	 */
	private void init() {
		// Needs clpHead, resName, pathWorkRoot and scrOrigPath, which openCB sets just before
		// calling it; labels are then replaced with localized text keyed by this class name.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonChange, rb, getClass().toString(), "jButtonChange");
		CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonReplace, rb, getClass().toString(), "jButtonReplace");
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jButtonView, rb, getClass().toString(), "jButtonView");
		CalnotiaI18N.setBundle(jLabelScriptsList, rb, getClass().toString(), "jLabelScriptsList");
		CalnotiaI18N.setBundle(jLabelViewOrAnEdit, rb, getClass().toString(), "jLabelViewOrAnEdit");
		CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonTemplate, rb, getClass().toString(), "jButtonTemplate");
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		// ポリシで連携スクリプトのフォルダ数の設定を調べる。
		String num = res.getPolicyProperty(pathMaxNum);
		if (num != null && num.length() != 0) {
			scriptMaxNum = Integer.parseInt(num);
		} else {
			scriptMaxNum = CLP_SCRIPT_MAX_NUM;
		}
		// The thread slots are created here, so isFileEditing, getApThreadNo and apThreadCleared
		// see a null array until init has run.
		apThread = new ApThread[scriptMaxNum];

		// The default-script folder depends on the OS and charset: on Windows with charset "SJIS"
		// it becomes <default script dir>/windows/defaultw.SJIS, on any other OS with another
		// charset <default script dir>/windows/defaultl.
		String strEncTmp = clpHead.getCharset();
		if (clpHead.isWindowsOS()) {
			pathDefShDir =clpHead.getClpSystem().getDirDefScrPath() + File.separator + "windows" + File.separator + "defaultw";
			if(strEncTmp.equals("SJIS")) {
				pathDefShDir = pathDefShDir + ".SJIS";
			}
		} else {
			pathDefShDir =clpHead.getClpSystem().getDirDefScrPath() + File.separator + "windows" + File.separator + "defaultl";
			if(strEncTmp.equals("SJIS")) {
				pathDefShDir = pathDefShDir + ".SJIS";
			}
		}
		// With work root W, group G and resource R: edit = W/update/G/R, view = W/work, backup =
		// W/$sbup$, and work = W/work/scripts/G/R, which sits inside the view folder.
		scrEditPath = pathWorkRoot + PATH_FD_UPDATE + File.separator + groupName + File.separator + resName;
		scrViewPath = pathWorkRoot + PATH_FD_WORK;
		scrBkupPath = pathWorkRoot + PATH_FD_SCRBUP;
		scrWorkPath = scrViewPath + File.separator + "scripts" + File.separator + groupName + File.separator + resName;

		// 各フォルダをクリア
		CalnotiaFile.rmDir(scrViewPath);
		CalnotiaFile.rmDir(scrWorkPath);
		CalnotiaFile.rmDir(scrEditPath);
		CalnotiaFile.rmDir(scrBkupPath);

		// 各フォルダを作成
		new File(scrViewPath).mkdirs();
		new File(scrWorkPath).mkdirs();
		new File(scrEditPath).mkdirs();
		new File(scrBkupPath).mkdirs();

		// The editor used for View and Edit starts as the one saved in the shared editor setting
		// and can be changed later with the Change button.
		editorName = PropCommonChangeEditor.getEditorName(clpHead);

		// テーブルに対して最初のrowを登録する
		String[] tableAddStat = new String[2];
		String[] tableAddStop = new String[2];
		tableAddStat[0] = TABLE_TYPE_START;
		tableAddStop[0] = TABLE_TYPE_STOP;

		// start.bat
		if (wizard) {
			// ウィザードの場合は、ポリシからスクリプト名を取得
			tableAddStat[1] = res.getPolicyProperty(resActPath);
		}
		else {
			tableAddStat[1] = res.getProperty(resActPath);
		}
		if (null == tableAddStat[1] || tableAddStat[1].length() == 0) {
			tableAddStat[1] = TABLE_NAME_START;
		}
		// scriptName keeps the start and stop names so setUserScript can leave them out of the
		// user list and the Template handler can reseed them.
		scriptName[0] = tableAddStat[1];

		// stop.bat
		if (wizard) {
			tableAddStop[1] = res.getPolicyProperty(resDeactPath);
		}
		else {
			tableAddStop[1] = res.getProperty(resDeactPath);
		}
		// Same fallback as the start script, giving stop.bat when nothing is configured.
		if (null == tableAddStop[1] || tableAddStop[1].length() == 0) {
			tableAddStop[1] = TABLE_NAME_STOP;
		}
		scriptName[1] = tableAddStop[1];

		// リソース追加ウィザードだったら、初期ファイルを作業エリアにコピーする。
		if (wizard) {
			clpHead.LOG(8, "copy [" + pathDefShDir + File.separator + scriptName[0] + "][" +
					scrWorkPath + File.separator + scriptName[0]);
			CalnotiaFile.fileCopy(pathDefShDir + File.separator + scriptName[0],scrWorkPath + File.separator + scriptName[0]);
			clpHead.LOG(8, "copy [" + pathDefShDir + File.separator + scriptName[1] + "][" +
					scrWorkPath + File.separator + scriptName[1]);
			CalnotiaFile.fileCopy(pathDefShDir + File.separator + scriptName[1],scrWorkPath + File.separator + scriptName[1]);
		}

		// start script
		if (new File(scrOrigPath + File.separator + scriptName[0]).exists()) {
			clpHead.LOG(8, "start.bat found [" + scrOrigPath + "] ::copy [" + scrOrigPath + File.separator + scriptName[0] +
					"] to [" + scrWorkPath + File.separator + scriptName[0] + "] , [" + scrBkupPath + File.separator + scriptName[0] + "]");
			CalnotiaFile.fileCopy(scrOrigPath + File.separator + scriptName[0], scrWorkPath + File.separator + scriptName[0]);
			CalnotiaFile.fileCopy(scrWorkPath + File.separator + scriptName[0], scrBkupPath + File.separator + scriptName[0]);
		}
		// stop script
		if (new File(scrOrigPath + File.separator + scriptName[1]).exists()) {
			clpHead.LOG(8, "stop.bat found [" + scrOrigPath + "] ::copy [" + scrOrigPath + File.separator + scriptName[1] +
					"] to [" + scrWorkPath + File.separator + scriptName[1] + "] , [" + scrBkupPath + File.separator + scriptName[1] + "]");
			CalnotiaFile.fileCopy(scrOrigPath + File.separator + scriptName[1], scrWorkPath + File.separator + scriptName[1]);
			CalnotiaFile.fileCopy(scrWorkPath + File.separator + scriptName[1], scrBkupPath + File.separator + scriptName[1]);
		}

		// Start is added before stop so they take rows 0 and 1, which applyBeforeCB and applyCB
		// read by index; setUserScript then adds the user rows.
		jDTaM1.addRow(tableAddStat);
		jDTaM1.addRow(tableAddStop);

		setUserScript();

		// start.batを選択
		jTable1.setRowSelectionInterval(0, 0);
		// Removeボタンを無効にする
		jButtonRemove.setEnabled(false);
		// Message boxes are parented to this panel in the wizard and to the owning dialog in a
		// property sheet.
		if (wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/* (非 Javadoc)
	 * @see calnotia.CalnotiaPlugIF#openCB(javax.swing.JButton, calnotia.CalnotiaHead, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// Null names are stored as empty strings so the path building below never produces the
		// text "null".
		clpHead = head;

		if (null == name) {
			resName = "";
		} else {
			resName = name;
		}
		if (null == type) {
			resType = "";
		} else {
			resType = type;
		}

		// Both roots end with a separator, so later paths are built by plain concatenation; for
		// example root "/opt/x/work" gives "/opt/x/work/" and then "/opt/x/work/update/...".
		pathWorkRoot = clpHead.getClpSystem().getDirWorkPath() + File.separator;
		pathFdRoot = clpHead.getClpSystem().getDirCurrFile() + File.separator;
		scrOrigPath = pathFdRoot + "scripts" + File.separator + groupName + File.separator + resName;

		// Only the property-sheet case creates the original folder here; in the wizard it is
		// created by applyCB.
		if (!wizard) {
			//	プロパティシートから起動した場合はオリジナルディレクトリを作成
			new File(scrOrigPath).mkdirs();
		}

		// applyBtn is set only here, so init, its folder clearing and the description lookup run
		// once per panel even if the tab is opened again.
		if(null == applyBtn) {	// 初回のみ初期化する
			applyBtn = btn;
			descript = CalnotiaI18N.getLabel(clpHead.getI18N(), getClass().toString(), "DescriptionBat");
			init();
			isFirst = false;
		}
		// In the wizard the apply button follows checkInputData and focus moves to Edit each time
		// the tab is shown.
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jButtonEdit.requestFocusInWindow();
		}
		clpHead.LOG(8, getClass().getName() + " :: " + "openCB() resourceName=" + resName);
		clpHead.LOG(8, getClass().getName() + " :: " + "openCB() scriptOriginalPath=" + scrOrigPath);
	}

	/* (非 Javadoc)
	 * @see calnotia.CalnotiaPlugIF#applyBeforeCB()
	 */
	public boolean applyBeforeCB() {
		// 編集中のファイルがあれば、エラーとする。
		if (!apThreadCleared()) {
			// Message 5501 is shown while any viewer or editor thread is still alive, and the host
			// apply stops.
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5501);
			return false;
		}
		// 開始・終了スクリプト名が'/'で始まる場合はエラーとする
		if (jDTaM1.getValueAt(0, 1).toString().charAt(0) == '/'
				|| jDTaM1.getValueAt(1, 1).toString().charAt(0) == '/') {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 10);
			return false;
		}
		return true;
	}

	/* (非 Javadoc)
	 * @see calnotia.CalnotiaPlugIF#applyCB()
	 */
	public void applyCB() {
		// Saves the names from rows 0 and 1 as actpath and deactpath before any files are copied.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		res.setProperty(resActPath, jTable1.getValueAt(0,1).toString());
		res.setProperty(resDeactPath, jTable1.getValueAt(1,1).toString());
		clpHead.LOG(32, "applyCB() 1");
		if(null != dlgTuning) {
			clpHead.LOG(32, "applyCB() 2 dlgTuning != null");
			// Tuning values are stored from here only in the wizard and only when the tuning
			// dialog was closed with OK.
			if (wizard && dlgTuning.isOK()) {
				clpHead.LOG(32, "applyCB() 3 wizard && OK-Selected");
				dlgTuning.setTuningData(resName, resType);
			}
		}

		// スクリプトファイルを保存ファイルから本来の場所にコピーする。
		boolean fg = new File(scrOrigPath).mkdirs();
		if(fg) {
			clpHead.LOG(16 , "mkdirs returned:" + fg);
		} else {
			clpHead.LOG(1 , "mkdirs returned:" + fg);
		}

		// オリジナルパス配下を、preactaction.bat と predeactaction.bat 以外すべて削除。
		String[] saveFiles = {"preactaction.bat", "predeactaction.bat"};
		// Everything in the original folder except the two reserved pre-action files is removed,
		// so scripts no longer in the table disappear from it.
		CalnotiaFile.clearDir(scrOrigPath, saveFiles);

		// テーブルに設定されたファイルを保存ファイルから本来の場所にコピーする。
		for (int i = 0; i < jTable1.getRowCount(); i++) {
			String fileName = jTable1.getValueAt(i, 1).toString();
			if (fileName.length() != 0) {
				// 編集用ファイルが存在すればそれを、なければ作業用ファイルを本来の場所にコピー
				String editFileName = scrEditPath + File.separator + fileName;
				String origFileName = scrOrigPath + File.separator + fileName;
				String workFileName = scrWorkPath + File.separator + fileName;
				if (new File(editFileName).exists()) {
					clpHead.LOG(8, "applyCB filecopy [" + editFileName + "] [" + origFileName + "]");
					CalnotiaFile.fileCopy(editFileName, origFileName);
				} else {
					clpHead.LOG(8, "applyCB filecopy [" + workFileName + "] [" + origFileName + "]");
					CalnotiaFile.fileCopy(workFileName, origFileName);
				}
			}
		}
	}

	/* (非 Javadoc)
	 * @see calnotia.CalnotiaPlugIF#closeCB()
	 */
	public boolean closeCB() {
		// 編集中のファイルがあれば、エラーとする。
		if (!apThreadCleared()) {
			// Closing is refused with message 5501 while any viewer or editor thread is alive.
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5501);
			return false;
		}
		return true;
	}

	/**
	 *  editボタン
	 *
	 *	@param  e		イベントインスタンス
	 */
	void jButtonEdit_actionPerformed(ActionEvent e) {
		// Stops with no effect when no row is selected, and shows message 5508 when the same base
		// name is already open in a viewer or editor.
		String selName = getSelectFileName();
		if (null == selName || selName.length() == 0) {
			return;
		}
		if (isFileEditing(selName)) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5508);
			return;
		}
		clpHead.LOG(8, "  EditButton (editorName == [" + editorName + "])");
		clpHead.LOG(8, "  EditButton (scriptName == [" + selName + "])");

		try {
			//EditFilePath
			String editFileName = scrEditPath + File.separator + selName;
			String workFileName = scrWorkPath + File.separator + selName;
			// The first Edit of a script copies its work file to the edit folder; later Edit, View
			// and apply all use this edit copy.
			if (!new File(editFileName).exists()) {
				// 編集ファイルがない場合は作業ファイルをコピー
				clpHead.LOG(8, "1  FileCopy" + workFileName + " : " + editFileName);
				CalnotiaFile.fileCopy(workFileName, editFileName);
			}
			clpHead.LOG(8, "  editorName:" + editorName);
			clpHead.LOG(8, "  editFileName:" + editFileName);

			// エディタを起動するスレッドの番号を取得する
			int threadNo = getApThreadNo(editFileName);
			if (threadNo == -1) {
				clpHead.LOG(1, "  Get free thread no failed:" + threadNo);
				return;
			} else {
				clpHead.LOG(16, "  Get free thread no succeed:" + threadNo);
			}
			// The thread gets the shared array and its own index so that run can clear its slot
			// when the editor exits.
			apThread[threadNo] = new ApThread(clpHead.getOwnerDialog(this), apThread, threadNo);
			apThread[threadNo].editorName = editorName;
			apThread[threadNo].editFile = editFileName;
			apThread[threadNo].start();

			// Outside the wizard, opening an editor counts as a change and enables apply even if
			// the file is never saved.
			if (!wizard) {
				applyBtn.setEnabled(true);
			}
		} catch (Exception ee) {
			// Failures from copying or thread start are printed to stderr only; no dialog is
			// shown.
			System.err.println(ee.getLocalizedMessage());
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		}
	}

	/**
	 * 	アプリケーションのプロセスを起動する。
	 */
	private class ApThread extends Thread {
		/**
		 * Runs one external viewer or editor and waits for it on its own thread, so the Swing
		 * event thread is not blocked.
		 */
		private Process pp;
		protected String editorName;
		protected String editFile;

		private Dialog dlg;

		// 終了時に自分を外すスレッド配列とその番号
		private ApThread[] g_ap;
		private int g_no;

		/**
		 * dlg parents the error dialogs, and ap and no identify the slot that run empties at the
		 * end.
		 */
		public ApThread(Dialog d, ApThread[] ap,  int no) {
			dlg =d;
			g_ap = ap;
			g_no = no;
		}

		@Override
		public void run() {
			String[] msg = {null,null};
			String[] ap = {null,null};
			try {
				ap[0] = editorName;
				ap[1] = editFile;
				// The command is passed as a two-element array, [editor, file], so a space in
				// either one is not split into extra arguments.
				pp = Runtime.getRuntime().exec(ap);
				// アプリの終了を待つ
				int retCode = pp.waitFor();
				// A zero exit code is logged at level 4, any other code at level 1; both end the
				// thread the same way.
				if (retCode == 0) {
					clpHead.LOG(4 , "Application(" + editorName + ") finished. retcode:" + retCode);
				} else {
					clpHead.LOG(1 , "Application(" + editorName + ") finished. retcode:" + retCode);
				}
			} catch (SecurityException se) {
				// A SecurityException shows message 0 with its text; an IOException, for example
				// an editor that can't be found, shows message 32 with the editor and the file.
				msg[0] = se.getLocalizedMessage();
				WinMsgBox.showDialog(clpHead, dlg, 0, msg);
			} catch (IOException ie) {
				msg[0] = editorName;
				msg[1] = editFile;
				WinMsgBox.showDialog(clpHead, dlg, 32, msg);
			} catch(InterruptedException ie) {
				System.err.println("<<InterruptedException>> : " + ie.getLocalizedMessage());
			}
			// 配列から本スレッドを外す
			g_ap[g_no] = null;
		}
	}

	/**
	 *  viewボタン
	 *
	 *	@param  e		イベントインスタンス
	 */
	void jButtonView_actionPerformed(ActionEvent e) {
		// View opens a copy in the view folder, so changes made in the viewer are not picked up by
		// applyCB, which reads only edit and work copies.
		String selName = getSelectFileName();
		if (null == selName || selName.length() == 0) {
			return;
		}
		if (isFileEditing(selName)) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5508);
			return;
		}

		try {
			String viewFileName = scrViewPath + File.separator + selName;
			String editFileName = scrEditPath + File.separator + selName;
			String workFileName = scrWorkPath + File.separator + selName;
			//EditFile所在有無判定
			if (new File(editFileName).exists()) {
				// 編集用ファイルがあれば、それを表示用ファイルにコピー
				CalnotiaFile.fileCopy(editFileName, viewFileName);
			} else {
				// 編集用ファイルがなければ、作業用ファイルを表示用ファイルにコピー
				CalnotiaFile.fileCopy(workFileName, viewFileName);
			}

			int threadNo = getApThreadNo(viewFileName);
			if (threadNo == -1) {
				clpHead.LOG(1, "  Get free thread no failed:" + threadNo);
				return;
			} else {
				clpHead.LOG(16, "  Get free thread no succeed:" + threadNo);
			}

			apThread[threadNo] = new ApThread(clpHead.getOwnerDialog(this), apThread, threadNo);
			apThread[threadNo].editorName = editorName;
			apThread[threadNo].editFile = viewFileName;
			apThread[threadNo].start();

		} catch (Exception ee) {
			System.err.println(ee.getLocalizedMessage());
		}
		clpHead.LOG(8 , getClass().getName() + " :: " + "Script view  DELETE");
	}

	/**
	 *	動作中の外部アプリケーションの編集ファイルに指定ファイルが含まれている場合TRUE
	 *
	 *	@param  fileName	ファイル名
	 */
	private boolean isFileEditing(String fileName) {
		// Compares only base names: a thread whose editFile is ".../update/G/R/start.bat" matches
		// "start.bat", so a script open in the viewer also blocks Edit, Replace and Remove of that
		// name.
		if (null == apThread) {
			return false;
		}
		for (int i=0; i < apThread.length; i++) {
			if (null != apThread[i] && apThread[i].isAlive()) {
				String editingFileName = apThread[i].editFile;
				editingFileName = editingFileName.substring(editingFileName.lastIndexOf(File.separator)+1);
				clpHead.LOG(32, "isFileEditing compare " + fileName + " : " + editingFileName);
				if (fileName.equals(editingFileName)) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 *	編集対象ファイルを持つスレッドの番号、なければ空いている番号を取得する。
	 *
	 *	@param  editFileName	編集ファイル名
	 *	@return	スレッド番号、空きがなければ-1
	 */
	private int getApThreadNo(String editFileName) {
		// The first pass returns the slot whose stored file's base name equals the argument as
		// given, logging when that thread is still alive; the second pass returns the first empty
		// slot; -1 means every slot is taken.
		if (null == apThread) {
			return -1;
		}
		//  同じ編集対象ファイルを持つスレッドを検索。
		for (int i=0; i < apThread.length; i++) {
			if (null != apThread[i]) {
				String editingFileName = apThread[i].editFile;
				editingFileName = editingFileName.substring(editingFileName.lastIndexOf(File.separator)+1);
				clpHead.LOG(32, "getApThreadNo compare " + editFileName + " : " + editingFileName);
				if (editFileName.equals(editingFileName)) {
					if (apThread[i].isAlive()) {
						clpHead.LOG(1, "error file isEditing: " + editFileName);
					}
					return i;
				}
			}
		}
		//  空き番号を検索
		for (int i=0; i < apThread.length; i++) {
			if (null == apThread[i]) {
				return i;
			}
		}
		return -1;
	}
	/**
	 *	選択行のファイル名を取得する。
	 *
	 *	@return	ファイル名、未選択または空の場合はnull
	 */
	private String getSelectFileName() {
		// Returns null both when no row is selected and when the selected row has an empty name,
		// so callers check one condition.
		int selRow = jTable1.getSelectedRow();
		if (selRow < 0) {
			return null;
		}
		String selName = jTable1.getValueAt(selRow, 1).toString();
		if (selName.length() == 0) {
			return null;
		}
		return selName;
	}

	/**
	 *  変更ボタン
	 *
	 *	@param  e		イベントインスタンス
	 */
	void jButtonChange_actionPerformed(ActionEvent e) {
		// The change dialog is modal; editorName changes only on OK, and threads already running
		// keep the editor they were started with.
		Dialog owner = clpHead.getOwnerDialog(this);
		PropCommonChangeEditor dlg = new PropCommonChangeEditor(owner, clpHead);
		clpHead.showDialog(owner, dlg);
		if (dlg.selectedOK) {
			clpHead.LOG(8, "editor changed [" + dlg.editorName + "][" + dlg.externalEditor + "]");
			editorName = dlg.editorName;
		}
	}

	/**
	 *  チューニングボタン
	 *
	 *	@param  e		イベントインスタンス
	 */
	void jButtonTuning_actionPerformed(ActionEvent e) {
		// The wizard keeps one dialog so its settings survive until applyCB stores them; a
		// property sheet builds a new dialog on each click.
		if(wizard) {
			if(dlgTuning == null) {
				dlgTuning = new PropResDetailTurnWinScript(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard, groupName);
			}
		} else {
			dlgTuning = new PropResDetailTurnWinScript(clpHead.getOwnerDialog(this), clpHead, resName, resType, wizard, groupName);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTuning);
	}

	/**
	 * スクリプト設定テーブルのアイテム選択時の処理
	 *
	 * Row が選択された時にテーブルの構成から利用可能 Button を制御する
	 * @param	e ListSelectionEvent オブジェクト
	 */
	void jTable1_ValueChanged(ListSelectionEvent e) {
		// 初期処理の中で行った選択処理は無視する
		if (isFirst) {
			// Ignores events raised while init fills and selects the table.
			return;
		}
		// 選択の調整中のイベントは無視する
		if (e.getValueIsAdjusting()) {
			return;
		}
		// With single selection the minimum index is the selected row; start and stop rows disable
		// Remove and user rows enable it.
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		int selNo = lsm.getMinSelectionIndex();
		if (selNo >= 0) {
			if (TABLE_TYPE_START.equalsIgnoreCase((jDTaM1.getValueAt(selNo, 0)).toString()) ||
					TABLE_TYPE_STOP.equalsIgnoreCase((jDTaM1.getValueAt(selNo, 0)).toString())) {
				// Removeボタンを無効にする
				jButtonRemove.setEnabled(false);
			} else {
				jButtonRemove.setEnabled(true);
			}
		}
	}

	/**
	 *  Addボタン
	 *
	 * @param	e		イベントインスタンス
	 */
	public void jButtonAdd_actionPerformed(ActionEvent e) {
		// The add dialog starts in the folder last stored under this class's registry key and
		// receives the table so it can check entered names.
		try {
			String scriptInFile = null;
			String scriptOutFile = null;
			String startDir = null;
			// ダイアログの表示
			String keyDir = CalnotiaReg.makeKey(getClass().toString());	//クラス名
			String propName = "filePath";
			startDir = CalnotiaReg.getValue(keyDir, propName);
			PropResDetailAddWinScript dlg = new PropResDetailAddWinScript(
					clpHead.getOwnerDialog(this), clpHead, jTable1, descript, startDir, keyDir);
			Dialog owner = clpHead.getOwnerDialog(this);
			clpHead.showDialog(owner, dlg);

			if (!dlg.isOk()) {
				return;
			}
			boolean isEdit = dlg.getEditFlag();

			// The save name is the name shown in the table, and the target is the file copied
			// from; an empty target means a new empty script.
			String saveFileName = dlg.getSaveFileName(); // テーブルに表示する名前
			String targetFileName = dlg.getTargetFileName();  // コピー元
			File targetFile = null;
			if (null == targetFileName || targetFileName.length()==0) {
				//	新規作成の場合
			} else {
				targetFile = new File(targetFileName);
			}

			// With no save name the chosen file's base name is used, for example C:\s\backup.bat
			// gives backup.bat; with neither name nothing is added.
			if(null == saveFileName || saveFileName.length() == 0) {
				if(null == targetFile) {
					return;
				} else {
					// 保存ファイル名が入力されていない場合    出力ファイル名は選択したファイル名を設定
					saveFileName = targetFile.getName();
				}
			}
			// テーブルに追加する行
			String[] row = {null, null};
			row[0] = TABLE_TYPE_USER;
			row[1] = saveFileName;

			// A new script becomes an empty file in the work folder; an IOException from
			// createNewFile is ignored here.
			if(null == targetFile) {
				// ファイルが選択されていなければ、空ファイルを保存ファイル名にて作成する。

				// 	スクリプトのパスを取得(保存用ファイル名)
				scriptOutFile = scrWorkPath + File.separator + saveFileName;

				File createFile = new File(scriptOutFile);
				try{
					createFile.createNewFile();
				}catch(IOException x){}
			}
			else {	// 既存ファイルを選択した場合
				// 	スクリプトのパスを取得
				scriptInFile = targetFile.getPath();
				// 	スクリプトのパスを取得(保存用ファイル名)
				scriptOutFile = scrWorkPath + File.separator + saveFileName;

				// スクリプトのコピー
				CalnotiaFile.fileCopy(scriptInFile, scriptOutFile);

				if(!(new File(scriptOutFile).exists())) {
					// ファイルが作られなければ、新規作成する。
					File createFile = new File(scriptOutFile);
					try{
						createFile.createNewFile();
					}catch(IOException x){
						clpHead.LOG(1 , getClass().getName() + "create New Fill ERROR");
					}
				}
			}
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			} else {
				applyBtn.setEnabled(true);
			}

			// 設定テーブルに1行追加
			WinTable.addRow(jDTaM1, row, 0);

			// スクリプト設定テーブル上限値をチェックする
			if (jTable1.getRowCount() >= scriptMaxNum) {
				jButtonAdd.setEnabled(false);
			}

			// 追加行を選択状態にする
			for (int i = 0; i < jDTaM1.getRowCount(); i++) {
				if (jTable1.getValueAt(i, 1).toString().equals(saveFileName)) {
					jTable1.setRowSelectionInterval(i, i);
					break;
				}
			}
			// When the dialog asked for editing, Edit runs at once on the row just selected,
			// passing a null event.
			if(isEdit) jButtonEdit_actionPerformed(null);
		} catch (SecurityException se) {
			String[] detail = {
				se.getLocalizedMessage()
			};
			WinMsgBox.showDialog(clpHead, parentComp, 0, detail);
		}
	}

	/**
	 *  Remove ボタン
	 *
	 * @param	e		イベントインスタンス
	 */
	public void jButtonRemove_actionPerformed(ActionEvent e) {
		// 選択されたRowファイルをRemoveする。
		String selName = getSelectFileName();
		// Nothing is removed without a selected, non-empty name, and message 5501 is shown when
		// that name is open in a viewer or editor.
		if(null == selName || selName.length() == 0) {		// 選択されていない場合
			return;
		}
		if (isFileEditing(selName)) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5501);
			return;
		}

		// 作業ディレクトリのファイルを削除
		File delWork = new File(scrWorkPath + File.separator + selName);
		if (delWork.exists()) {
			clpHead.LOG(16 , selName + " exist in work. delete it.");
			delWork.delete();
			clpHead.LOG(16 , " delete result(isExist?):" + delWork.exists());
		}

		// 編集用ディレクトリのファイルを削除
		File delEdit = new File(scrEditPath + File.separator + selName);
		if (delEdit.exists()) {
			clpHead.LOG(16 , selName + " exist in edited. delete it.");
			delEdit.delete();
			clpHead.LOG(16 , " delete result(isExist?):" + delEdit.exists());
		}

		// スクリプトテーブルから該当する行を削除
		int selRow = jTable1.getSelectedRow();
		jDTaM1.removeRow(selRow);

		// 削除後の行を選択する
		if (selRow >= jTable1.getRowCount()) {
			jTable1.setRowSelectionInterval(jTable1.getRowCount() - 1, jTable1.getRowCount() - 1);
		} else {
			jTable1.setRowSelectionInterval(selRow, selRow);
		}

		// スクリプトテーブル上限値をチェックする
		if (jTable1.getRowCount() < scriptMaxNum) {
			jButtonAdd.setEnabled(true);
		}
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 *  Replaceボタン
	 *
	 * @param	e		イベントインスタンス
	 */
	void jButtonReplace_actionPerformed(ActionEvent e) {
		// Replace needs a selected name that is not open in a viewer or editor, like Remove.
		String selName = getSelectFileName();
		if (null == selName || selName.length() == 0) {
			return;
		}
		if (isFileEditing(selName)) {
			WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 5501);
			return;
		}
		try {
			String scriptInFile = null;
			String scriptOutFile = null;
			String startDir = null;
			// ダイアログの表示
			String keyDir = CalnotiaReg.makeKey(getClass().toString());
			String propName = "filePath";
			startDir = CalnotiaReg.getValue(keyDir, propName);
			// The chooser opens in the folder remembered under this class's key, or in the default
			// folder when none is stored.
			JFileChooser jFChooser = null;
			if(null == startDir) {
				jFChooser = new JFileChooser();
			} else {
				jFChooser = new JFileChooser(startDir);
			}

			// Adds a .bat filter with the localized description read in openCB.
			WinFileFilter filter = new WinFileFilter(stringExt, descript);
			jFChooser.addChoosableFileFilter(filter);
			jFChooser.setMultiSelectionEnabled(false);
			int ret = jFChooser.showOpenDialog(this);
			// The current folder is stored even when the dialog is cancelled, so the next chooser
			// opens where the user stopped.
			startDir = jFChooser.getCurrentDirectory().toString();
			CalnotiaReg.setValue(keyDir, propName, startDir);

			if(ret != JFileChooser.APPROVE_OPTION) {
				return;
			}

			// ファイル選択された場合
			String[] rep = {jFChooser.getSelectedFile().getPath(), selName};
			//	スクリプトのPathを取得
			scriptInFile = jFChooser.getSelectedFile().getPath();
			// Only the displayed path is converted on Windows; scriptInFile keeps the raw path
			// used for the copy.
			if (clpHead.isWindowsOS()) {
				rep[0] = CalnotiaFile.changeDisplay(rep[0]);
			}
			// 	replaceの確認の出力    return YES_OPTION : 0
			if(WinMsgBox.showDialog(clpHead, parentComp, rep, 5507) == 0) {
				//	実際のreplace処理を行う。
				scriptOutFile = scrEditPath + File.separator + selName;
				CalnotiaFile.fileCopy(scriptInFile, scriptOutFile);
				if (wizard) {
					applyBtn.setEnabled(checkInputData());
				} else {
					applyBtn.setEnabled(true);
				}
			} else {
				return;
			}
		} catch (SecurityException se) {
			String[] detail = {
				se.getLocalizedMessage()
			};
			WinMsgBox.showDialog(clpHead, parentComp, 0, detail);
		}
	}
	/**
	 *	入力データチェック
	 */
	private boolean checkInputData() {
		// 入力チェックは行わない
		return true;
	}



	/**
	 *  Templateボタン
	 *
	 * @param	e		イベントインスタンス
	 */
	void jButtonTemplate_actionPerformed(ActionEvent e) {
		// テンプレートからのコピーを行う。
		String msg = "";
		try {
			//編集中のユーザスクリプトがあった場合テンプレート追加NG
			if (!apThreadCleared()) {
				WinMsgBox.showDialog(clpHead, this, 5501);
				return;
			}

			String scriptInFile = null;
			// ダイアログの表示
			PropResDetailTemplateScript dlg = new PropResDetailTemplateScript(
					clpHead.getOwnerDialog(this), clpHead);
			Dialog owner = clpHead.getOwnerDialog(this);
			clpHead.showDialog(owner, dlg);

			if (!dlg.isOk()) {
				return;
			}

			String targetFileName = dlg.getTargetFileName();  // コピー元
			File targetFile = null;
			if (null == targetFileName || targetFileName.length()==0) {
				//	新規作成の場合
			} else {
				targetFile = new File(targetFileName);
			}

			// 選択されたフォルダ内にアプリフォルダがあるか判定
			File f1 = new File(PropResDetailTemplateScript.getAppliPath(clpHead,
					targetFileName, dlg.getAppliName()));
			if (!f1.exists() || !f1.isDirectory()) {
				// フォルダ中にアプリフォルダが存在しない場合はNG
				WinMsgBox.showDialog(clpHead, this, 5543 );
				return;
			}
			scriptInFile = targetFile.getPath();
			// テーブルの内容をクリアする。
			while (jDTaM1.getRowCount() >= 1) {
				jDTaM1.removeRow(0);
			}
			String despath = PropResDetailTemplateScript.getAppliPath(clpHead,
					scriptInFile, dlg.getAppliName());
			File files = new File(despath);
			String[] filenames = files.list();

			// 編集用ディレクトリのファイルを削除
			File[] editFiles = new File(scrEditPath).listFiles();
			if (null != editFiles) {
				for (File file : editFiles) {
					clpHead.LOG(8 , file.getName() + " is deleted.");
					file.delete();
				}
			}
			// In the wizard the default start and stop scripts are seeded into the edit folder, so
			// rows 0 and 1 exist even when the template lacks them.
			if (wizard) {
				//　ウィザードの場合は、start.stopファイルにデフォルトを生成。
				clpHead.LOG(8, "start.bat found [" + pathDefShDir + "] ::copy [" + pathDefShDir + File.separator + scriptName[0] + "] to [" +
						scrWorkPath + File.separator + scriptName[0] + "]");
				clpHead.LOG(8, "stop.bat found [" + pathDefShDir + "] ::copy [" + pathDefShDir + File.separator + scriptName[0] + "] to [" +
						scrWorkPath + File.separator + scriptName[0] + "]");
				CalnotiaFile.fileCopy(pathDefShDir + File.separator + scriptName[0],
						scrEditPath + File.separator + scriptName[0]);
				CalnotiaFile.fileCopy(pathDefShDir + File.separator + scriptName[1],
						scrEditPath + File.separator + scriptName[1]);
			}

			// start script
			if (new File(scrOrigPath + File.separator + scriptName[0]).exists()) {
				clpHead.LOG(8, "start.bat found [" + scrOrigPath + "] ::copy [" + scrOrigPath + File.separator + scriptName[0] +
						"] to [" + scrEditPath + File.separator + scriptName[0] + "]");
				CalnotiaFile.fileCopy(scrOrigPath + File.separator + scriptName[0], scrEditPath + File.separator + scriptName[0]);
			}
			// stop script
			if (new File(scrOrigPath + File.separator + scriptName[1]).exists()) {
				clpHead.LOG(8, "stop.bat found [" + scrOrigPath + "] ::copy [" + scrOrigPath + File.separator + scriptName[0] +
						"] to [" + scrEditPath + File.separator + scriptName[0] + "]");
				CalnotiaFile.fileCopy(scrOrigPath + File.separator + scriptName[1], scrEditPath + File.separator + scriptName[1]);
			}

			// テンプレートファイル下のファイルを、編集用フォルダ内にコピーする
			// start.bat, stop.batは名前を変更する
			for (String filename1 : filenames) {
				if (!isReservedFileName(filename1)) {
					String filename2 = null;
					if (TABLE_NAME_START.equalsIgnoreCase(filename1)) {
						filename2 = TABLE_NAME_START;
					} else if (TABLE_NAME_STOP.equalsIgnoreCase(filename1)) {
						filename2 = TABLE_NAME_STOP;
					} else {
						filename2 = filename1;
					}
					String ret = CalnotiaFile.fileCopy(despath + File.separator + filename1,
							scrEditPath + File.separator + filename2);
					// 	テンプレートファイルコピーの失敗時処理
					if (null != ret) {
						clpHead.LOG(8 , filename1 + " is copy failed.");
						try {
							// コピー先ファイルを削除できた場合は、空ファイルを作成する
							if (new File(scrEditPath + File.separator + filename2).delete()) {
								new File(scrEditPath + File.separator + filename2).createNewFile();
							}
						} catch (IOException se) {
							clpHead.LOG(8 , filename1 + " is created failed.");
						}
						msg += filename1 + "\n";
					} else {
						clpHead.LOG(8 , filename1 + " is copy successed.");
					}
				}
			}
			// 編集用フォルダのファイルをテーブルに表示する。
			for (String filename2 : new File(scrEditPath).list()) {
				String[] scriptname = new String[2];
				if (TABLE_NAME_START.equalsIgnoreCase(filename2)) {
					scriptname[0] = TABLE_TYPE_START;
				} else if (TABLE_NAME_STOP.equalsIgnoreCase(filename2)) {
					scriptname[0] = TABLE_TYPE_STOP;
				} else {
					scriptname[0] = TABLE_TYPE_USER;
				}
				scriptname[1] = filename2;
				jDTaM1.addRow(scriptname);
			}
			// テーブル内容の並び順を変える
			for (int i = 0; i < jDTaM1.getRowCount(); i++) {
				if (TABLE_TYPE_START.equalsIgnoreCase((jDTaM1.getValueAt(i, 0)).toString())) {
					jDTaM1.moveRow(i, i, 0);
				} else if (TABLE_TYPE_STOP.equalsIgnoreCase((jDTaM1.getValueAt(i, 0)).toString())) {
					jDTaM1.moveRow(i, i, 1);
				}
			}

			// start.batを選択
			jTable1.setRowSelectionInterval(0, 0);

			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			} else {
				applyBtn.setEnabled(true);
			}

			// 出力メッセージ
			if(null != msg && !"".equals(msg)) {
				String[] str = {msg};
				WinMsgBox.showDialog(clpHead, this, str, 5542 );
			}
			WinMsgBox.showDialog(clpHead, this, 5541 );
		} catch (SecurityException se) {
			String[] detail = {
				se.getLocalizedMessage()
			};
			WinMsgBox.showDialog(clpHead, parentComp, 0, detail);
		}
	}

	/**
	 *	initに呼ばれ、ユーザスクリプトを検索し、ワークディレクトリにコピーする。
	 */
	private void setUserScript() {
		// Returns without adding rows when the original folder is missing, is not a folder, or is
		// empty.
		File scrOrgFile = new File(scrOrigPath);
		if (!scrOrgFile.exists()) {
			// originalDirが存在しない
			clpHead.LOG(2, "Original script directory does not exist.");
			return;
		} else if (!scrOrgFile.isDirectory()) {
			clpHead.LOG(2, "Original script directory is not directory.");
			return;
		}
		File[] files = scrOrgFile.listFiles();
		if (null == files || 0 == files.length) {
			// originalフォルダに保存されたファイルがない。
			clpHead.LOG(2, "No files in Original script Directory.");
			return;
		}

		// start.bat, stop.batを除いたファイルの名前を取得する
		// useスクリプトを一時保存するリスト
		Vector vec = new Vector();
		// Names equal to the current start or stop name, reserved names and sub-folders are left
		// out; the start and stop names are compared case-sensitively.
		for (int i = 0; i < files.length; i++) {
			clpHead.LOG(32, "checking user script file name:" + files[i].getName());
			if (!files[i].getName().equals(scriptName[0])
					&& !files[i].getName().equals(scriptName[1])
					&& !isReservedFileName(files[i].getName())
					&& files[i].isFile()) {
				// ディレクトリは対象外にする
				vec.add(files[i].getName());
			}
		}
		if (0 == vec.size()) {
			// 対象ユーザスクリプトなし
			return;
		}
		clpHead.LOG(32, "user script exist");
		// originalDirのユーザスクリプトをワークスクリプトフォルダに保存する
		for (int i = 0; i < vec.size(); i++) {
			String userScrName = vec.get(i).toString();
			// スクリプトが実在する場合
			// 	originalDirユーザスクリプト(userScrName)をworkフォルダ、バックアップフォルダにコピーする
			if (new File(scrOrigPath + File.separator + userScrName).exists()) {
				clpHead.LOG(8, "user script [" + userScrName + "] ::copy [" + scrOrigPath + File.separator + userScrName +
						"] to [" + scrWorkPath + File.separator + userScrName + "] , [" + scrBkupPath + File.separator + userScrName + "]");
				CalnotiaFile.fileCopy(scrOrigPath + File.separator + userScrName, scrWorkPath + File.separator + userScrName);
				CalnotiaFile.fileCopy(scrWorkPath + File.separator + userScrName, scrBkupPath + File.separator + userScrName);

				// テーブルに表示する。
				String[] row = {null, null};
				row[0] = TABLE_TYPE_USER;
				row[1] = userScrName;
				// 設定テーブルに1行追加
				WinTable.addRow(jDTaM1, row, 0);
			}
		}
		clpHead.LOG(32, "user script copy finished.");
	}
	/**
	 *	パラレルに実行されているスレッドがあるかどうかを判定する。
	 *	@return	終了していればtrue
	 */
	private boolean apThreadCleared() {
		// Returns true when the slots were never created or every slot is empty or holds a
		// finished thread.
		if (null == apThread) {
			return true;
		}
		for (int i = 0; i < apThread.length; i++) {
			if (null != apThread[i] && apThread[i].isAlive()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 予約済ファイルか?
	 * @param fileName ファイル名
	 * @return true:予約済ファイル
	 */
	public static boolean isReservedFileName(String fileName) {
		// Comparison ignores letter case, so "PreActAction.BAT" counts as reserved and is skipped
		// by both setUserScript and the Template handler.
		for (int i = 0; i < reservedFileNames.length; i++) {
			if (fileName.toLowerCase().equals(reservedFileNames[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}

}
