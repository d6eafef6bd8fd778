/*
 * Builds and drives a wizard page that takes a cluster name and two server names, validates them
 * and writes the cluster and server definitions into the configuration held by CalnotiaHead. The
 * constructor lays out the widgets. openCB must run first: it captures the apply button and calls
 * init, which installs input formats and fills defaults, and when online it looks up the connected
 * server as server 1. applyBeforeCB trims the entries and validates each server through
 * getServer2Info, which registers every accepted server with the data center. applyCB then creates
 * the cluster, both servers and their priorities, and locks the fields.
 */
package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import data.ServerObject;
import data.SvrNetInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * CLUSTERPROを構成するサーバを定義するダイアログに関するクラスです。<br>
 */
public class TabWizDefServerSimple extends JPanel implements CalnotiaPlugIF {

	private JPanel jPanel1 = new JPanel();

	private BorderLayout borderLayout1 = new BorderLayout();

	private GridLayout gridLayout1 = new GridLayout();

	private JPanel jPanel3 = new JPanel();

	private JPanel jPanel4 = new JPanel();

	private BorderLayout borderLayout3 = new BorderLayout();

	private BorderLayout borderLayout4 = new BorderLayout();

	private JLabel jLabelName = new JLabel();

	private JTextField jTextFieldName = new JTextField();

	private JLabel jLabelServer1 = new JLabel();

	private JTextField jTextFieldServer1 = new JTextField();

	private Border border1;

	private JPanel jPanel8 = new JPanel();

	private JPanel jPanel9 = new JPanel();

	private JLabel jLabelServer2 = new JLabel();

	private JTextField jTextFieldServer2 = new JTextField();

	private BorderLayout borderLayout8 = new BorderLayout();

	/**
	 * Passed to getTabTitle when the invalid-name dialog is built; set from the constructor
	 * argument.
	 */
	private boolean wizard = true;

	/**
	 * Stays null until openCB runs, and its non-null state is what limits init to one call. init,
	 * applyCB and the caret handlers all enable or disable this button.
	 */
	private JButton applyBtn = null;

	private CalnotiaHead clpHead = null;

	/**
	 * Taken from clpHead in init and used by applyCB and getServer2Info, so init must have run
	 * before either of them.
	 */
	private CalnotiaCfgClus ctClus = null;

	private String xmlPathComment = "cluster/comment";

	/**
	 * Set by applyCB. Once it is true, applyBeforeCB returns true at once without revalidating,
	 * because the fields have been disabled by then.
	 */
	private boolean isApplied = false;

	/**
	 * Reset by openCB and cleared by the first focus gain on the name field, so the focus redirect
	 * happens only once per opening.
	 */
	private boolean isFirst = true;

	/**
	 * Type codes that getServer2Info picks in online mode from the form of the entered text;
	 * offline, typeName stays -1.
	 */
	private static final int SERVER_NAME = 0x00000001;

	private static final int DOMAIN_NAME = 0x00000002;

	private static final int IP_ADDRESS = 0x00000003;

	/**
	 * Longest dot-separated label accepted in a domain-name entry. A longer label fails before the
	 * domain format check runs.
	 */
	private static final int DOMAIN_GRADE_LEN = 63;

	/**
	 * Overwritten by every getServer2Info call, so applyBeforeCB reads its name right after each
	 * call, before the next call replaces it.
	 */
	private ServerObject svrObj;

	JPanel jPanel7 = new JPanel();

	BorderLayout borderLayout7 = new BorderLayout();

	/**
	 * 前回設定したサーバ１の値
	 */
	private String strServ1 = "";

	/**
	 * 前回設定したサーバ２の値
	 */
	private String strServ2 = "";

	/**
	 * コンストラクタです。<br>
	 * @param wiz ウィザード接続の場合はtrueを指定してください。
	 * @param clpHead CalnotiaHead
	 */
	public TabWizDefServerSimple(boolean wiz, CalnotiaHead clpHead) {
		wizard = wiz;
		this.clpHead = clpHead;
		// Any exception from jbInit is printed and swallowed, so construction still succeeds with
		// a possibly partial layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 適用ボタンの動作を定義します。<br>
	 * @param btn JButton
	 * @param head CalnotiaHead
	 * @param name String
	 * @param type String
	 * @param serverName String
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
			String serverName) {
		//この処理はWindowOpenedの処理ではないため、初回の起動時のみでイベントを受けます。
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			isFirst = true;
			//初期化
			init();
		}
	}
/**
 * 適用ボタンのイベントを受けるためのメソッドです。<br>
 */
	public boolean applyBeforeCB() {

		//適用ボタン通過済みであれば、再度動作をさせないようにする
		boolean isbtn = true;
		if (isApplied) {
			return isbtn;
		}

		//各テキストのトリム処理を行っています。
		jTextFieldName_focusLost(null);
		// Server 1 is trimmed only offline; online it holds the looked-up main server name and is
		// disabled.
		if (clpHead.isOffline())
			jTextFieldServer1_focusLost(null);
		jTextFieldServer2_focusLost(null);

		//クラスタ名です。
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName,
				jTextFieldName.getText())) {
			WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(wizard,
					this), 10);
			jTextFieldName.requestFocusInWindow();

			return false;
		}
		// Online, only server 2 is validated, since init already filled strServ1. On success the
		// field is rewritten with the name the server object reports, which may differ from the
		// typed text.
		if (clpHead.isOnline()) {
			//サブサーバです。
			isbtn = getServer2Info(jTextFieldServer2);
			if (isbtn) {
				strServ2 = svrObj.getName();
				jTextFieldServer2.setText(strServ2);
			}
		} else {
			//メインサーバです。
			isbtn = getServer2Info(jTextFieldServer1);
			if (!isbtn)
				return false;
			strServ1 = svrObj.getName();
			//サブサーバです。
			isbtn = getServer2Info(jTextFieldServer2);
			if (!isbtn)
				return false;
			strServ2 = svrObj.getName();
		}
		//2つのサーバの被りチェックです。
		if (strServ1.equals(strServ2)) {
			WinMsgBox.showDialog(clpHead, this, 6);
			jTextFieldServer2.requestFocusInWindow();
			return false;
		}

		return isbtn;
	}

	/**
	 * XMLを書き込むためのメソッドです。<br>
	 * {@link CalnotiaPlugIF}にて定義されています。<br>
	 */
	public void applyCB() {
		//クラスタの生成
		String defOs = "";
		// Offline, the OS name is the part of the default policy directory after its first
		// underscore. For example, "abc_linux" gives "linux", and with no underscore indexOf
		// returns -1, so the whole string is kept. Online, it is always "windows".
		if (clpHead.isOffline())
		{
			defOs = clpHead.getDefaultPolicyDir();
			defOs = defOs.substring(defOs.indexOf("_")+1, defOs.length());
		}
		else
		{
			defOs = "windows";
		}

		//エンコード情報の設定
		clpHead.getCfgCluster().setProperty("all/charset",
		clpHead.getCharset());
		clpHead.getCfgCluster().createCluster(jTextFieldName.getText(), defOs,
		"");

		//サーバを生成して設定する
		clpHead.getCfgCluster().createServer(jTextFieldServer1.getText());
		clpHead.getCfgCluster().createServer(jTextFieldServer2.getText());

		//ディスクリプション設定
		clpHead.getCfgCluster().setProperty(xmlPathComment, "");

		//デフォルト値の設定
		ArrayList serverEnum = ctClus.openEnum("server");
		ctClus.setEnumProperty(serverEnum, 0, "priority", Integer.toString(0));
		ctClus.setEnumProperty(serverEnum, 1, "priority", Integer.toString(1));
		ctClus.closeEnum(serverEnum);
		// Setting isApplied and disabling the fields stops a second apply from revalidating or
		// editing. The fields are still non-empty, so checkInputData normally keeps the button
		// enabled.
		isApplied = true;
		jTextFieldName.setEnabled(false);
		jTextFieldServer1.setEnabled(false);
		jTextFieldServer2.setEnabled(false);
		applyBtn.requestFocusInWindow();
		applyBtn.setEnabled(checkInputData());

	}

	/**
	 * ダイアログを閉じるためのメソッドです。<br>
	 * {@link CalnotiaPlugIF}にて定義されています。<br>
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * ターゲットとなる名前を返します。<br>
	 * {@link CalnotiaPlugIF}にて定義されています。<br>
	 * @return String[]
	 */
	public String[] getTarget() {
		// One-element array holding the current cluster name text.
		String[] clsName = { jTextFieldName.getText() };
		return clsName;
	}

	/**
	 * 初期化を行うメソッドです。<br>
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		CalnotiaI18N.setBundle(jLabelName, rb, this.getClass().toString(),
				"jLabelName");
		CalnotiaI18N.setBundle(jLabelServer1, rb, this.getClass().toString(),
				"jLabelServer1");
		CalnotiaI18N.setBundle(jLabelServer2, rb, this.getClass().toString(),
				"jLabelServer2");
		//クラスタ名のタイプ設定です。
		jTextFieldName.setDocument(new CalnotiaTextFormat(
				CalnotiaTextFormat.FmtName, 31));
		ctClus = clpHead.getCfgCluster();

		// Online, server 2 accepts a host name, IP address or domain of up to 255 characters, in
		// the lowercase variants unless the server is Linux. Server 1 is filled from the connected
		// server and locked.
		if (clpHead.isOnline()) {

			if (clpHead.isLinuxServer()) {
				//サーバへのタイプ設定をおこなうタイプを指定します。
				//サブサーバです。Linux
				jTextFieldServer2.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtHostName_IP_Domain, 255));
			} else {
				//サーバへのタイプ設定をおこなうタイプを指定します。
				//サブサーバです
				jTextFieldServer2.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtLowerHostName_IP_LowerDomain, 255));

			}
			//接続中のメインサーバ
			strServ1 = getMainServerName();
			jTextFieldServer1.setText(strServ1);
			jTextFieldServer1.setEnabled(false);
		} else {

			// Offline, both fields accept host names only: up to 255 characters on Linux,
			// otherwise lowercase and up to 63.
			if (clpHead.isLinuxServer()) {
				//サーバへのタイプ設定をおこなうタイプを指定します。
				//Linux
				jTextFieldServer1.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtHostName, 255));
				jTextFieldServer2.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtHostName, 255));
			} else {
				//サーバへのタイプ設定をおこなうタイプを指定します。
				jTextFieldServer1.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtLowerHostName, 63));
				jTextFieldServer2.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtLowerHostName, 63));
			}
		}

		setCharset();
		jTextFieldName.setText("cluster");
		// With the default name set (and, online, server 1 filled), the button becomes enabled
		// only once every remaining field is non-empty.
		applyBtn.setEnabled(checkInputData());
	}

	/**
	 * ダイアログを構築するためのメソッドです。<br>
	 * @throws Exception 例外
	 */
	private void jbInit()
			throws Exception
	{
		// Three-row, single-column grid; each row is a padded BorderLayout panel with a 160x25
		// label at WEST and its field at CENTER.
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelName.setPreferredSize(new Dimension(160, 25));
		jLabelName.setLabelFor(jTextFieldName);
		jLabelName.setText("Name(N)");
		jTextFieldName.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldName_focusLost(e);
			}
		});
		jTextFieldName.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(FocusEvent e) {
				jTextFieldName_focusGained(e);
			}
		});
		jTextFieldName.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldName_caretUpdate(e);
			}
		});
		jLabelServer1.setPreferredSize(new Dimension(160, 25));
		jLabelServer1.setLabelFor(jTextFieldServer1);
		jLabelServer1.setText("Server1(F)");
		jTextFieldServer1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldServer1_focusLost(e);
			}
		});
		jTextFieldServer1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldServer1_caretUpdate(e);
			}
		});
		jLabelServer2.setPreferredSize(new Dimension(160, 25));
		jLabelServer2.setLabelFor(jTextFieldServer2);
		jLabelServer2.setText("Server2(S)");
		jTextFieldServer2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldServer2_focusLost(e);
			}
		});
		jTextFieldServer2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldServer2_caretUpdate(e);
			}
		});
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel8.setBorder(border1);
		jPanel8.setLayout(borderLayout8);
		//Panel9を作成します。
		jPanel9.setLayout(new BorderLayout());
		// Placing the grid at NORTH keeps the rows at their preferred height instead of stretching
		// them over the page.
		jPanel9.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel9, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelName, BorderLayout.WEST);
		jPanel3.add(jTextFieldName, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelServer1, BorderLayout.WEST);
		jPanel4.add(jTextFieldServer1, BorderLayout.CENTER);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jLabelServer2, BorderLayout.WEST);
		jPanel8.add(jTextFieldServer2, BorderLayout.CENTER);
	}

	/*
	 *リスナ 構築
	 */
	/**
	 * イベントを受け取るためのメソッドです。<br>
	 * @param e FocusEvent
	 */
	void jTextFieldName_focusLost(FocusEvent e) {
		//クラスタ名のトリム処理です。
		jTextFieldName.setText(jTextFieldName.getText().trim());
	}

	/**
	 * Caret events also fire on programmatic setText. The focus check limits recomputation to
	 * edits in the focused field.
	 */
	void jTextFieldName_caretUpdate(CaretEvent e) {
		if (!jTextFieldName.isFocusOwner())
			return;

		applyBtn.setEnabled(checkInputData());

	}

	void jTextFieldServer1_focusLost(FocusEvent e) {
		//サーバ１のトリム処理です
		jTextFieldServer1.setText(jTextFieldServer1.getText().trim());
	}

	void jTextFieldServer1_caretUpdate(CaretEvent e) {
		if (!jTextFieldServer1.isFocusOwner())
			return;

		applyBtn.setEnabled(checkInputData());

	}

	void jTextFieldServer2_focusLost(FocusEvent e) {
		//サーバ２のトリム処理です
		jTextFieldServer2.setText(jTextFieldServer2.getText().trim());
	}

	void jTextFieldServer2_caretUpdate(CaretEvent e) {
		if (!jTextFieldServer2.isFocusOwner())
			return;

		applyBtn.setEnabled(checkInputData());
	}

	/*
	 *メソッド　定義
	 */
	/**
	 * クラスタ名と各２つのマシン名のチェックを行っているメソッドです。<br>
	 * @return boolean trueの場合はすべて入力あり。falseの場合は空の値あり。
	 */
	private boolean checkInputData() {
		// Whitespace-only entries count as empty, which matches the trimming done on focus loss.
		if (jTextFieldName.getText().trim().length() == 0
				|| jTextFieldServer1.getText().trim().length() == 0
				|| jTextFieldServer2.getText().trim().length() == 0)
			return false;

		return true;
	}

	/**
	 * エンコーディングを決定するメソッドです。<br>
	 */
	private void setCharset() {
		// Index into the charset list; it stays 0 unless the locale finds a match. For example,
		// the list {"UTF-8","SJIS"} under Locale.JAPAN gives 1, while any locale other than Japan
		// or China keeps 0.
		int iLanguage = 0;
		String[] charsetList = clpHead.getCharsetList();
		if (charsetList == null || charsetList.length == 0) {
			iLanguage = 0;
		} else if (Locale.getDefault().equals(Locale.JAPAN)) {
			clpHead.LOG(8, "Locale.JAPAN");
			for (int i = 0; i < charsetList.length; i++) {
				if (charsetList[i].equals("EUC-JP")
						|| charsetList[i].equals("SJIS")) {
					iLanguage = i;
					break;
				}
			}
		} else if (Locale.getDefault().equals(Locale.CHINA)) {
			clpHead.LOG(8, "Locale.CHINA");

			for (int i = 0; i < charsetList.length; i++) {
				if (charsetList[i].equals("GB2312")) {
					iLanguage = i;
					break;
				}
			}
		}
		clpHead.setCharset(clpHead.getCharsetList()[iLanguage]);
	}

	//// サーバオブジェクト関連
	/**
	 * 入力されたサーバ名を検証し、サーバ情報を取得して登録します。<br>
	 * @param obj JTextField
	 * @return boolean trueの場合は登録成功。falseの場合は登録失敗。
	 */
	private boolean getServer2Info(JTextField obj) {
		// Validates the entry for the current mode, rejects names that already exist and, online,
		// resolves the server and loads its details before registering it. Every failure shows a
		// dialog, refocuses the field and returns false.
		String svrName = obj.getText();
		svrObj = new ServerObject(clpHead);
		char[] sName = svrName.toCharArray();
		int typeName = -1;

		if (clpHead.isOnline()) {
			//サーバ名のタイプ設定をします。
			if (svrName.indexOf(":") >= 0)
				typeName = IP_ADDRESS;
			else if (svrName.indexOf(".") > 0) {
				int index = 0;
				for (index = 0; index < sName.length; index++) {
					if (Character.isLetter(sName[index])) {
						typeName = DOMAIN_NAME;
						break;
					}
					typeName = IP_ADDRESS;
				}

			} else
				typeName = SERVER_NAME;

			//サーバ名をもとに見たタイプとそれにかかるチェックです。
			boolean msgBoolean = false;
			switch (typeName) {
			case SERVER_NAME:
				if (clpHead.isLinuxServer())
					msgBoolean = CalnotiaTextFormat.isInvalid(
							CalnotiaTextFormat.FmtHostName, svrName);
				else
					msgBoolean = CalnotiaTextFormat.isInvalid(
							CalnotiaTextFormat.FmtLowerHostName, svrName);

				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this, 11);
					obj.requestFocusInWindow();
					return false;
				}
				// Only host-name input sets the object's name here; domain and IP input leave it
				// unset at this point.
				svrObj.setName(svrName);
				break;
			case DOMAIN_NAME:
				String[] domainStr = svrName.split("\\.");
				// Each label is checked; for example, "a.b" splits into "a" and "b".
				for (int index = domainStr.length - 1; index >= 0; index--) {
					if (domainStr[index].length() > DOMAIN_GRADE_LEN) {
						WinMsgBox.showDialog(clpHead, this, 3025);
						obj.requestFocusInWindow();
						return false;
					}
				}
				msgBoolean = CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtDomainName, svrName);
				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this, 3024);
					obj.requestFocusInWindow();
					return false;
				}
				break;
			case IP_ADDRESS:
				msgBoolean = CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtIP, svrName);

				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this, 13);
					obj.requestFocusInWindow();
					return false;
				}
				break;
			default:
				break;
			}
		} else {

			boolean msgBoolean = false;
			if (clpHead.isLinuxServer()) {
				if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtHostName,
						obj.getText())) {
					WinMsgBox.showDialog(clpHead, this, 11);
					obj.requestFocusInWindow();
					return false;
				}
			} else {
				if (CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtLowerHostName, obj.getText())) {
					WinMsgBox.showDialog(clpHead, this, 11);
					obj.requestFocusInWindow();
					return false;
				}

			}
			svrObj.setName(svrName);

		}
		//既存サーバリストにサーバ名があるかチェックを行っています。
		String[] svrNames = { svrName };
		SvrNetInfo svrNetInfo = null;
		// The first duplicate check uses the typed text.
		if (ctClus.isExistServer(svrName)) {
			WinMsgBox.showDialog(clpHead, this, 6);
			obj.requestFocusInWindow();
			return false;
		}

		if (clpHead.isOnline()) {
			//選択したサーバ名がIPの形になっているかをチェックしています。
			if (typeName == IP_ADDRESS) {
				// アドレスを解決できるか確認します。
				try {
					// Only checks that the name resolves; the returned address is discarded.
					InetAddress.getByName(svrName).getHostAddress();
				} catch (UnknownHostException e1) {
					WinMsgBox.showDialog(clpHead, this, 13);
					obj.requestFocusInWindow();
					return false;
				}
			}

			// If network info cannot be loaded, domain or IP input fails with dialog 8001.
			// Host-name input asks through dialog 3026 and continues only when option 0 is
			// returned, leaving the object without network info.
			if (!svrObj.initNetInfo(svrName)) {
				if (typeName != SERVER_NAME) {
					WinMsgBox.showDialog(clpHead, this, svrNames, 8001);
					obj.requestFocusInWindow();
					return false;
				}
				int option;
				//サーバ名の場合は続行するかを確認します。
				option = WinMsgBox.showDialog(clpHead, this, svrNames, 3026);
				if (option == 0) {
				} else {
					obj.requestFocusInWindow();
					return false;
				}
			} else {
				// Windows servers get shared-disk and SD info; other servers get device info.
				if (clpHead.isWindowsServer()) {
					svrObj.initShareDiskInfo();
					svrObj.initSDInfo();
				} else {
					svrObj.initDevInfo();
				}
				svrObj.setConnectedIp(svrName);
			}
		}
		// A second duplicate check runs on the name the server object now holds, which may differ
		// from the typed text.
		if (ctClus.isExistServer(svrObj.getName())) {
			WinMsgBox.showDialog(clpHead, this, 6);
			obj.requestFocusInWindow();
			return false;
		}
		// The server is registered here, before applyBeforeCB compares server 1 with server 2.
		clpHead.getCfgCluster().getDataCenter().addServer(svrObj);
		clpHead.LOG(8, this.getClass().getName() + " :: "
				+ "ServerDefDialog dispose");
		return true;
	}

	//オンライン用

	/**
	 * 接続先のアドレスを元にサーバ情報を取得し、そのサーバ名を返します。
	 * @return String
	 */
	private String getMainServerName() {

		// Resolves the connected address and returns null if it cannot be resolved. The local
		// svrObj shadows the field. License info is fetched whether or not initNetInfo succeeds,
		// and the returned name is whatever the object holds.
		String host = clpHead.connectedIp;
		String ipAddr = null;

		// 接続先のIPアドレスを解決しに行きます。
		try {
			InetAddress inetAddress = null;
			inetAddress = InetAddress.getByName(host);
			ipAddr = inetAddress.getHostAddress();
		} catch (UnknownHostException unhe) {
			return null;
		}

		//サーバの各情報を取得しにいきます。
		ServerObject svrObj = new ServerObject(clpHead);
		if (svrObj.initNetInfo(ipAddr)) {
			//ネットの情報を取得しにいきます。
			if (clpHead.isWindowsServer()) {
				//共有ディスクの情報を取得しにいきます。
				svrObj.initShareDiskInfo();
				//セキュリティ設定の情報を取得しにいきます。
				svrObj.initSDInfo();
			} else {
				//デバイスの情報を取得しにいきます。
				svrObj.initDevInfo();
			}
			//取得したサーバの情報を保持します。
			clpHead.getCfgCluster().getDataCenter().addServer(svrObj);
			svrObj.setConnectedIp(ipAddr);
		}
		clpHead.getCfgCluster().getDataCenter().getLicenseInfo();
		return svrObj.getName();
	}

	public void jTextFieldName_focusGained(FocusEvent e) {
		// On the first focus after opening, sends focus on to the first editable server field:
		// server 2 online, where server 1 is locked, and server 1 offline.
		if (!isFirst)
			return;

		if (clpHead.isOnline())
			jTextFieldServer2.requestFocusInWindow();
		else
			jTextFieldServer1.requestFocusInWindow();
		isFirst = false;
	}

}
