/*
 * A Swing tab for an HTTP monitor's agent parameters: target address, port, URI and a protocol
 * choice. Each is stored under "agentparam/", and the protocol is kept as "0" or "1" in the
 * "https" entry. The first openCB binds the apply button and head and runs init, which loads
 * policy values in wizard mode or stored values otherwise, then clears isFirst so the protocol
 * handlers start reacting. Caret updates on focused fields drive the apply button. Focus loss
 * trims text and, outside the wizard, restores an empty required field from config. applyBeforeCB
 * validates the port before applyCB writes all four values and refreshes the snapshots.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamWinhttpw extends JPanel implements CalnotiaPlugIF
{
	/**
	 * Lengths cap what CalnotiaTextFormat lets the user type; the port cap of 5 digits still allows
	 * 99999, so applyBeforeCB checks the range.
	 */
	private final static int CLP_IPADDRESS_LEN	= 255;
	private final static int CLP_PORT_LEN		= 5;
	private final static int CLP_URI_LEN		= 255;
	/**
	 * Any stored value other than "1", including a missing one, loads as HTTP in init.
	 */
	private final static String CLP_HTTP		= "0";
	private final static String CLP_HTTPS		= "1";
	/**
	 * Written into the port field when the user switches protocol, replacing whatever port was
	 * there.
	 */
	private final static int CLP_HTTP_PORT		= 80;
	private final static int CLP_HTTPS_PORT		= 443;

	private boolean         wizard = true;
	private JButton         applyBtn = null;
	private CalnotiaHead	   	clpHead = null;
	private String          resName = null;
	private String          resType = null;

	/**
	 * The paths below depend on this prefix being initialized first, which declaration order
	 * guarantees.
	 */
	private String pathAgentparamS = "agentparam/";
	private String pathIpAddress = pathAgentparamS + "ipaddress";
	private String pathPort      = pathAgentparamS + "port";
	private String pathUri       = pathAgentparamS + "uri";
	private String pathProtocol  = pathAgentparamS + "https";

	/**
	 * Field texts as of the last init or apply. Outside the wizard, a caret update enables apply
	 * only when the text differs from its snapshot.
	 */
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private String textFieldBK3 = "";
	/**
	 * Stays true until the first init finishes. This keeps the radio handlers from replacing the
	 * loaded port with 80 or 443 when init selects a radio button.
	 */
	private boolean isFirst = true;
	/**
	 * Owner for validation messages: the panel itself in wizard mode, otherwise the dialog that
	 * contains it.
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
	private JLabel jLabelUri = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JLabel jLabelProtocol = new JLabel();
	JPanel jPanel8 = new JPanel();
	JRadioButton jRadioButtonHttp = new JRadioButton();
	JRadioButton jRadioButtonHttps = new JRadioButton();
	BorderLayout borderLayout8 = new BorderLayout();
	ButtonGroup buttonGroup1 = new ButtonGroup();

	/**
	 * 仕様説明
	 *   標準wizardからの呼び出し用コンストラクタ
	 *   Httpモニタリソース登録プロパティView
	 *
	 * @param wiz [in] wizardフラグ
	 */
	public TabMonResParamWinhttpw(boolean wiz)
	{
		this.wizard = wiz;

		//JavaBeans準拠ソース
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 仕様説明
	 *   標準以外用コンストラクタ
	 *
	 * @param head     [in] CalnotiaHeadクラスインスタンス
	 * @param resName  [in] モニタリソース名
	 * @param resType  [in] モニタリソースタイプ
	 */
	public TabMonResParamWinhttpw(CalnotiaHead head, String resName, String resType)
	{
		//インスタンス保存
		this.clpHead = head;
		this.resName = resName;
		// Stores only what getTarget needs and does not call jbInit.
		this.resType = resType;
	}

	public String[] getTarget()
	{
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		String[] ret = { null };

		// ipaddress及びportを取得
		String tmp1 = mon.getProperty(pathIpAddress);
		String tmp2 = mon.getProperty(pathPort);

		// 無かったらnullを返す
		if (tmp1 == null || tmp2 == null) {
			return null;
		}

		// A stored address "host" and port "8080" give {"host:8080"}. If either value is missing,
		// the method returns null.
		ret[0] = tmp1 + ":" + tmp2;
		return ret;
	}

	//JavaBeans準拠ソース
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Rows follow the order of the add calls below: address, port, URI, protocol, then
		// jPanel6.
		gridLayout1.setRows(6);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelIpAddress.setPreferredSize(new Dimension(200, 17));
		jLabelIpAddress.setLabelFor(jTextField1);
		jLabelIpAddress.setText("Connecting Destination");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jLabelPort.setPreferredSize(new Dimension(200, 17));
		jLabelPort.setLabelFor(jTextField2);
		jLabelPort.setText("Port");
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e)
			{
				jTextField2_caretUpdate(e);
			}
		});
		jTextField3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e)
			{
				jTextField3_caretUpdate(e);
			}
		});
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jLabelUri.setPreferredSize(new Dimension(200, 17));
		jLabelUri.setLabelFor(jTextField3);
		jLabelUri.setText("URI");
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jPanel6.setLayout(borderLayout7);
		jPanel6.setBorder(border1);
		jTextField2.setMaximumSize(new Dimension(50, 20));
		jTextField2.setMinimumSize(new Dimension(50, 20));
		jTextField2.setPreferredSize(new Dimension(50, 20));
		jTextField2.setHorizontalAlignment(JTextField.RIGHT);
		// A zero-height filler in the CENTER of jPanel7. It takes the spare width so the port
		// field at WEST keeps its fixed 50-pixel width.
		jLabel1.setMaximumSize(new Dimension(3000, 0));
		jLabel1.setPreferredSize(new Dimension(225, 0));
		jPanel7.setLayout(borderLayout5);
		jLabelProtocol.setPreferredSize(new Dimension(200, 15));
		jLabelProtocol.setText("Protocol");
		jRadioButtonHttp.setPreferredSize(new Dimension(80, 23));
		jRadioButtonHttp.setText("HTTP");
		jRadioButtonHttp.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				jRadioButtonHttp_itemStateChanged(e);
			}
		});
		jRadioButtonHttps.setPreferredSize(new Dimension(80, 23));
		jRadioButtonHttps.setText("HTTPS");
		jRadioButtonHttps.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				jRadioButtonHttps_itemStateChanged(e);
			}
		});
		jPanel8.setLayout(borderLayout8);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelIpAddress, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelPort, BorderLayout.WEST);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2);
		jPanel2.add(jLabelProtocol, BorderLayout.WEST);
		jPanel2.add(jPanel8, BorderLayout.CENTER);
		jPanel1.add(jPanel6);
		jPanel5.add(jLabelUri, BorderLayout.WEST);
		jPanel5.add(jTextField3, BorderLayout.CENTER);
		jPanel7.add(jLabel1, BorderLayout.CENTER);
		jPanel4.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jTextField2,  BorderLayout.WEST);
		jPanel8.add(jRadioButtonHttps,  BorderLayout.CENTER);
		jPanel8.add(jRadioButtonHttp,  BorderLayout.WEST);
		// Grouping makes the radios exclusive. Switching fires itemStateChanged on both the
		// deselected and the selected button, so each handler checks isSelected.
		buttonGroup1.add(jRadioButtonHttp);
		buttonGroup1.add(jRadioButtonHttps);
	}

	private void init()
	{
		String strHttp = null;
		
		//I18N設定
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelIpAddress, rb, this.getClass().toString(), "jLabelIpAddress");
		CalnotiaI18N.setBundle(jLabelPort, rb, this.getClass().toString(), "jLabelPort");
		CalnotiaI18N.setBundle(jLabelUri, rb, this.getClass().toString(), "jLabelUri");
		CalnotiaI18N.setBundle(jLabelProtocol, rb, this.getClass().toString(), "jLabelProtocol");
		CalnotiaI18N.setBundle(jRadioButtonHttp, rb, this.getClass().toString(), "jRadioButtonHttp");
		CalnotiaI18N.setBundle(jRadioButtonHttps, rb, this.getClass().toString(), "jRadioButtonHttps");

		// ipaddressテキストフィールドの設定
		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_IPADDRESS_LEN));

		// portテキストフィールドの設定
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_PORT_LEN));

		// uriテキストフィールドの設定
		jTextField3.setDocument(new CalnotiaTextFormat(null, CLP_URI_LEN));

		//monitorsにデータ設定
		if (this.wizard) {
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getPolicyProperty(pathIpAddress));
			jTextField2.setText(cfgMon.getPolicyProperty(pathPort));
			jTextField3.setText(cfgMon.getPolicyProperty(pathUri));
			strHttp = cfgMon.getPolicyProperty(pathProtocol);
		} else {
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			jTextField1.setText(cfgMon.getProperty(pathIpAddress));
			jTextField2.setText(cfgMon.getProperty(pathPort));
			jTextField3.setText(cfgMon.getProperty(pathUri));
			strHttp = cfgMon.getProperty(pathProtocol);
		
		}
		// A null value or "0" selects HTTP. Because isFirst is still true, this selection does not
		// reset the port.
		if (strHttp != null && strHttp.equals(CLP_HTTPS)) {
			jRadioButtonHttps.setSelected(true);
		} else {
			jRadioButtonHttp.setSelected(true);
		}
		
		//対象の保持
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
			
		// Used as the parent argument in applyBeforeCB's numeric check.
		if (this.wizard) {
			this.parent = this;
		} else {
			this.parent = clpHead.getOwnerDialog(this);
		}
	}

	/**
	 * 仕様説明
	 *   パラメータTabクリックされた時の初期化処理
	 *
	 * @param btn        [in]   適用ボタンデータプロパティ
	 * @param clpHead    [in]   CalnotiaHeadクラスインスタンス
	 * @param resName    [in]   モニタリソース名
	 * @param resType    [in]   モニタリソースタイプ
	 * @param serverName [in]   サーバ名
	 */
	public void openCB(JButton btn, CalnotiaHead clpHead, String resName, String resType, String serverName)
	{
		this.resName = resName;
		this.resType = resType;

		// Holds only on the first call, so init and the isFirst reset happen once. Later calls
		// just retarget resName and resType.
		if (null == this.applyBtn) {
			this.applyBtn = btn;
			this.clpHead = clpHead;
			this.init();
			this.isFirst = false;
		}
		
		if (this.wizard) {
			//入力状態に応じて適用ボタンを設定
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}
	
	public boolean applyBeforeCB()
	{
		// Runs the focus-lost logic directly; the event argument is unused. This trims all three
		// fields and, outside the wizard, refills an empty address or port before the checks
		// below.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		
		//jTextField2：portテキストフィールドのチェック
		if (CalnotiaUtil.checkNumeric(clpHead, this.parent, clpHead.getTabTitle(wizard, this), jTextField2) == false) {
			return false;
		}

		int port = Integer.parseInt(jTextField2.getText());
		// For example, port "0" fails the lower bound and shows message 35 with the replacements
		// "1", "65535" and the port label.
		if (port < 1 || port > 65535) {
			String[] replace = {String.valueOf(1), String.valueOf(65535), CalnotiaHead.getLabelForMsg(jLabelPort.getText())[0]};
			WinMsgBox.showDialog(clpHead, this, replace, 35);
			return false;
		}

		return true;
	}

	public void applyCB()
	{
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		cfgMon.setProperty(pathIpAddress, jTextField1.getText());
		cfgMon.setProperty(pathPort, jTextField2.getText());
		cfgMon.setProperty(pathUri, jTextField3.getText());
		// The selected radio is stored as "0" for HTTP or "1" for HTTPS.
		if (jRadioButtonHttp.isSelected()) {
			cfgMon.setProperty(pathProtocol, CLP_HTTP);
		} else {
			cfgMon.setProperty(pathProtocol, CLP_HTTPS);
		}
		
		//対象の保持
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		textFieldBK3 = jTextField3.getText();
	}

	public boolean closeCB()
	{
		return true;
	}

	//テキストフィールド１のフォーカス消失時
	 void jTextField1_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField1, pathIpAddress, true);
	}
	
	//テキストフィールド１の変更時
	void jTextField1_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}
	
	//テキストフィールド２のフォーカス消失時
	void jTextField2_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField2, pathPort, true);
	}

	//テキストフィールド２の変更時
	void jTextField2_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	//テキストフィールド３のフォーカス消失時
	void jTextField3_focusLost(FocusEvent e)
	{
		textFields_focusLost(jTextField3, pathUri, false);
	}

	//テキストフィールド３の変更時
	void jTextField3_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate(jTextField3, textFieldBK3);
	}
	
	/**
	 * Called for each field. isNotNull is true for the address and port and false for the URI, so
	 * only the first two are ever refilled.
	 */
	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull)
	{
		//値にtrim処理をする
		tf.setText(tf.getText().trim());
		
		//未入力を許可する場合は処理しない
		if (isNotNull == false) {
			return;
		}

		//未入力の場合は設定値に戻す
		if (tf.getText().length() == 0 && wizard == false) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
			tf.setText(mon.getProperty(confPath));
		}
	}

	/**
	 * Shared caret handler. It ignores updates while the field lacks focus, so text set by init,
	 * focus loss or the radio handlers does not trigger it.
	 */
	private void textFields_caretUpdate(JTextField tf, String textFieldBK)
	{
		//フォーカスが無い場合は処理しない
		if (tf.isFocusOwner() == false) {
			return;
		}

			if (wizard == true) {
				applyBtn.setEnabled(checkInputData());
			} else {
				// Outside the wizard this only ever enables apply. Typing back to the snapshot
				// text leaves it enabled.
				if (tf.getText().equals(textFieldBK) == false) {
					applyBtn.setEnabled(true);
				}
			}
	}
	
	/**
	 * Returns true only when address and port are both non-empty. The URI and protocol are not
	 * checked.
	 */
	boolean checkInputData()
	{
		boolean ret = true;
		if (jTextField1.getText() == null || jTextField1.getText().length() == 0) {
			ret = false;
		} else if (jTextField2.getText() == null || jTextField2.getText().length() == 0) {
			ret = false;
		}
		return ret;
	}

	public void jRadioButtonHttp_itemStateChanged(ItemEvent e)
	{
		// Skipped during init; see isFirst.
		if (isFirst) {
			return;
		}
		
		// The isSelected check limits this to the selection event. Choosing HTTP puts "80" in the
		// port field.
		if (jRadioButtonHttp.isSelected()) {
			jTextField2.setText(Integer.toString(CLP_HTTP_PORT));
        }
		
		if (wizard == false) {
			applyBtn.setEnabled(true);
		}
	}
	
	public void jRadioButtonHttps_itemStateChanged(ItemEvent e)
	{
		if (isFirst) {
			return;
		}
		
		// Choosing HTTPS puts "443" in the port field. The deselect event passes through without
		// changing it.
		if (jRadioButtonHttps.isSelected()) {
			jTextField2.setText(Integer.toString(CLP_HTTPS_PORT));
		}
		
		// Outside the wizard, any protocol change enables apply. In wizard mode the button state
		// is left as it was.
		if (wizard == false) {
			applyBtn.setEnabled(true);
		}
	}
}
