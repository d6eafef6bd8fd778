/*
 * Swing settings tab that edits a monitor's target IP address, port, username and password, stored
 * under agentparam/ keys of the CalnotiaCfgMonRes for the current resource name and type. The host
 * drives it through the CalnotiaPlugIF callbacks. openCB saves the apply button and head on its
 * first call and runs init, applyBeforeCB validates the fields, applyCB writes them back, and
 * closeCB always allows closing. The snapshots textFieldBK1 to textFieldBK3 hold the last loaded
 * or applied text, and outside wizard mode they decide when typing enables the apply button. The
 * password lives only in backPassword, changes through a separate dialog, and shows in the field
 * as a fixed placeholder.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamWinftpw extends JPanel implements CalnotiaPlugIF
{
	/**
	 * Maximum lengths given to the CalnotiaTextFormat documents in init for the IP address, port
	 * and username fields; 5 digits is enough for the port ceiling of 65535 checked in
	 * applyBeforeCB.
	 */
	private final static int CLP_IPADDRESS_LEN = 255;
	private final static int CLP_PORT_LEN = 5;
	private final static int CLP_USERNAME_LEN = 255;
	
	/**
	 * Shown in the password field whenever backPassword is non-empty, so the stored password
	 * itself is never put into the field.
	 */
	private final static String PWD_KEY = "password";

	/**
	 * When true, init reads policy defaults instead of current values, and the apply button
	 * follows checkInputData rather than edits.
	 */
	private boolean wizard = true;
	/**
	 * Also marks the first opening: openCB calls init only while this is still null.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;

	/**
	 * Keys relative to the monitor resource, used both for reading in init and getTarget and for
	 * writing in applyCB.
	 */
	private String pathAgentparamS = "agentparam/";
	private String pathIpAddress = pathAgentparamS + "ipaddress";
	private String pathPort = pathAgentparamS + "port";
	private String pathUsername = pathAgentparamS + "username";
	private String pathPassword = pathAgentparamS + "password";
	
	/**
	 * Field text as last loaded by init or written by applyCB; outside the wizard, a caret change
	 * whose text differs from its snapshot enables the apply button.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	/**
	 * Password to be stored, kept here rather than in the field; empty means none, never null. Set
	 * by init or the change dialog and written by applyCB.
	 */
	private String backPassword = "";

	/**
	 * Owner for message boxes: the tab itself in a wizard, otherwise the dialog returned by
	 * getOwnerDialog.
	 */
	private Component parent;
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelIpAddress = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelPort = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabelUserName = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelPassword = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private JButton jButtonChange = new JButton();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPasswordField jPasswordField1 = new JPasswordField();
	private BorderLayout borderLayout7 = new BorderLayout();
	/**
	 * Empty label with a 220-pixel preferred width on the east side of the port row, which makes
	 * the port field narrower than the other fields.
	 */
	JLabel jLabel1 = new JLabel();

	/**
	 * コンストラクタ
	 * @param boolean wiz		true:Wizard
	 */
	public TabMonResParamWinftpw(boolean wiz)
	{
		super();
		wizard = wiz;
		
		try
		{
			// Exceptions from building the components are only printed, so construction always
			// completes.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * コンストラクタ
	 * @param CalnotiaHead head	CalnotiaHead
	 * @param String name		リソース名
	 * @param String type		リソース種別
	 */
	public TabMonResParamWinftpw(CalnotiaHead head, String name, String type)
	{
		// Builds no components and does not run init; only clpHead, resName and resType are set,
		// which is all getTarget reads.
		super();
		clpHead = head;
		resName = name;
		resType = type;
	}
	
	/**
	 * 監視先情報を返す。
	 * @return String[]	「IPアドレス:ポート」の監視先リスト。未設定の場合はnull。
	 */
	public String[] getTarget()
	{
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		// 監視先のIPアドレスとポートを取得する。
		String[] ret = { null };
		String tmp1 = mon.getProperty(pathIpAddress);
		String tmp2 = mon.getProperty(pathPort);
		if (tmp1 == null || tmp2 == null)
			return null;
		
		ret[0] = tmp1 + ":" + tmp2;
		return ret;
	}
	
	private void jbInit()
		throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Five row panels are added below (IP, port, username, password, and an empty jPanel6),
		// each a BorderLayout with its label fixed at 200 pixels on the west.
		gridLayout1.setRows(6);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
		jLabelIpAddress.setLabelFor(jTextField1);
		jLabelIpAddress.setText("IP Address");
		// The three text fields share two handlers: focus loss goes to textFields_focusLost and
		// caret moves go to textFields_caretUpdate.
		jTextField1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e); 
			}
		});
		jTextField1.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jLabelPort.setPreferredSize(new Dimension(200, 17));
		jLabelPort.setLabelFor(jTextField2);
		jLabelPort.setText("Port");
		jTextField2.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField2_focusLost(e); 
			}
		});
		jTextField2.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField2_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField3_focusLost(e); 
			}
		});
		jTextField3.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField3_caretUpdate(e);
			}
		});
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelUserName.setPreferredSize(new Dimension(200, 17));
		jLabelUserName.setLabelFor(jTextField3);
		jLabelUserName.setText("Username");
		jLabelPassword.setPreferredSize(new Dimension(200, 17));
		jLabelPassword.setText("Password");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jButtonChange.setPreferredSize(new Dimension(80, 25));
		jButtonChange.setText("Change");
		jButtonChange.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonChange_actionPerformed(e);
			}
		});
		jPanel7.setLayout(borderLayout5);
		// The password field is display-only; the Change button is the only way to alter
		// backPassword after init.
		jPasswordField1.setEnabled(false);
		jPasswordField1.setEditable(false);
		jPasswordField1.setText("");
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jLabel1.setPreferredSize(new Dimension(220, 0));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelIpAddress, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelPort, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel4.add(jLabel1, BorderLayout.EAST);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel6, null);
		jPanel5.add(jLabelUserName, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel2.add(jLabelPassword, BorderLayout.WEST);
		jPanel2.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jButtonChange, BorderLayout.EAST);
		jPanel7.add(jPasswordField1, BorderLayout.CENTER);
	}

	private void init()
	{
		// リソースバンドルを取得する。
		ResourceBundle rb = clpHead.getI18N();

		// 各エリアにリソースバンドルのローカルに含むコンポーネントを設定する。
		CalnotiaI18N.setBundle(jLabelIpAddress	, rb, this.getClass().toString(), "jLabelIpAddress");
		CalnotiaI18N.setBundle(jLabelPort		, rb, this.getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelUserName	, rb, this.getClass().toString(), "jLabelUserName");
		CalnotiaI18N.setBundle(jLabelPassword	, rb, this.getClass().toString(), "jLabelPassword");
		CalnotiaI18N.setBundle(jButtonChange	, rb, this.getClass().toString(), "jButtonChange");

		// Text入力時に入力値フォーマットチェックを行う。
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP0, CLP_IPADDRESS_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));
		jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_USERNAME_LEN));

		// クラス変数を初期化する。
		CalnotiaCfgMonRes cfgMon;
		// Both branches build the same CalnotiaCfgMonRes. The wizard reads policy defaults and
		// starts with no password, while editing reads current values and keeps a non-empty stored
		// password.
		if (wizard)
		{
			cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
			jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
			jTextField3.setText(cfgMon.getPolicyProperty(pathUsername));
			backPassword = "";
		}
		else
		{
			cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getProperty(pathIpAddress));
			jTextField2.setText(cfgMon.getProperty(pathPort));
			jTextField3.setText(cfgMon.getProperty(pathUsername));
			String tmpPwd = cfgMon.getProperty(pathPassword);
			// A null and an empty stored password both become "", so backPassword is never null.
			if (tmpPwd != null && tmpPwd.length() > 0)
				backPassword = tmpPwd;
			else
				backPassword = "";
		}
		if (backPassword.length() != 0)
			jPasswordField1.setText(PWD_KEY);
		else
			jPasswordField1.setText("");

		// Taken after loading so that the loaded text itself does not count as an edit.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();

		// メッセージボックス用
		if (wizard)
			parent = this;
		else
			parent = (Component)clpHead.getOwnerDialog(this);
	}

	/**
	 * 処理名	：openCB<br>
	 * 機能		：画面オープンからコールされる<br>
	 * @param JButton				適用ボタン
	 * @param CalnotiaHead			CalnotiaHead
	 * @param String				リソース名
	 * @param String				リソース種別
	 * @param String				サーバ名
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// 現在のリソース名と種別を保存する。
		resName = name;
		resType = type;
		
		// Later calls update only the resource name and type; the fields are not reloaded and the
		// first button and head are kept.
		if (applyBtn == null)
		{
			applyBtn = btn;
			clpHead = head;
			init();
		}

		// In the wizard, apply starts enabled only when both IP and port hold text.
		if (wizard)
		{
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	/**
	 * applyCB処理の前に行う処理。<br>
	 * 正常終了の場合、trueを返す。<br>
	 * 異常終了の場合、falseを返す。<br>
	 * falseの場合、アクション処理は行われない。
	 */
	public boolean applyBeforeCB()
	{
		// Calls the focus-loss handlers directly, with a null event that they ignore, so the text
		// is trimmed and, outside the wizard, an empty IP or port is restored before the checks
		// run.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);

		// 数値チェックを行う。
		if (!CalnotiaUtil.checkNumeric(clpHead, parent, clpHead.getTabTitle(wizard, this), jTextField2))
			return false;
		
		// IPアドレス チェックを行う。
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText()))
		{
			WinMsgBox.showDialog(clpHead , parent, clpHead.getTabTitle(wizard, this) , 13);
			return false;
		}

		// ポートの範囲をチェックする。
		int port = Integer.parseInt(jTextField2.getText());
		if (port < 1 || port > 65535)
		{
			// 2000:1から65535の間の数字を入力してください。
			WinMsgBox.showDialog(clpHead , parent, clpHead.getTabTitle(wizard, this) , 2000);
			return false;
		}
		
		return true;
	}

	/**
	 * 処理名	：applyCB<br>
	 * 機能		：適用ボタンが押されたときにコールされる<br>
	 * 備考		：OKボタン押下処理も本メソッドが呼ばれる<br>
	 */
	public void applyCB()
	{
		// 必須プロパティを設定。cfgClusterに反映される。
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		cfgMon.setProperty(pathIpAddress, jTextField1.getText());
		cfgMon.setProperty(pathPort, jTextField2.getText());
		cfgMon.setProperty(pathUsername, jTextField3.getText());
		cfgMon.setProperty(pathPassword, backPassword);

		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
	}

	/**
	 * 処理名	：closeCB<br>
	 * 機能		：画面クローズ時にコールされる<br>
	 * @return boolean	画面クローズの可否　true:クローズ可能  false:クローズ不可能
	 */
	public boolean closeCB()
	{
		return true;
	}
	
	/**
	 * ＜説明＞IPアドレス入力欄からフォーカスが離れたときの処理
	 */
	void jTextField1_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField1, pathIpAddress, true);
	}

	void jTextField1_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	/**
	 * ＜説明＞ポート入力欄からフォーカスが離れたときの処理
	 */
	void jTextField2_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField2, pathPort, true);
	}

	void jTextField2_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	void jTextField3_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField3, pathUsername, false);
	}

	void jTextField3_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}

	/**
	 * Trims the field. For required fields (IP and port) outside the wizard, an empty result is
	 * replaced by the current configured value, so a cleared field reverts instead of being
	 * applied empty. The username passes false and may stay empty.
	 */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull)
	{
		tf.setText(tf.getText().trim());
		if (isNotNull != true)
			return;
		if (tf.getText().length() == 0 && wizard != true)
		{
			// 現在値を代入する。
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	private void textFields_caretUpdate(JTextField tf, String textFieldBK)
	{
		// Skips caret events on a field without focus, such as setText calls made while another
		// component has focus.
		if (!tf.isFocusOwner())
			return;
		if (wizard)
		{
			applyBtn.setEnabled(this.checkInputData());
		}
		else
		{
			// Outside the wizard this branch only ever enables the button; typing the original
			// text back does not disable it.
			if (!tf.getText().equals(textFieldBK))
				applyBtn.setEnabled(true);
		}
	}

	void jButtonChange_actionPerformed(ActionEvent e)
	{
		// パスワード変更ダイアログの起動。
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, backPassword);
	 	clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
		
		// パスワード変更ダイアログでOKボタンが押下された場合、パスワード編集中文字列を設定する。
		if (dlg.isSelectedOK())
		{
			backPassword = dlg.getNewPassword();
			
			// Outside the wizard a password change enables apply only if IP and port hold text; in
			// the wizard the button is left as it is.
			if (!wizard)
				applyBtn.setEnabled(this.checkInputData());

			// パスワードが入力されている場合、擬装パスワードを設定する。
			if (backPassword.length() != 0)
				jPasswordField1.setText(PWD_KEY);
			else
				jPasswordField1.setText("");
		}
	}
	
	/**
	 * 入力データチェック。
	 * @return boolean true:正常 false:異常
	 */
	boolean checkInputData()
	{
		// IP Addressが未入力の場合、
		if (jTextField1.getText() == null || jTextField1.getText().length() == 0)
		{
			return false;
		}
		else if (jTextField2.getText() == null || jTextField2.getText().length() == 0)
		{
			return false;
		}
		else
		{
			// Only the IP and port fields are required; username and password may be empty.
			return true;
		}
	}
}
