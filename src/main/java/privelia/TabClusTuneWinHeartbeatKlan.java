/*
 * Shows a cluster tuning page for disk heartbeat settings and keeps its radio buttons in step with
 * three cluster properties: onceopen, chkbind and chkfs. The first openCB call stores the Apply
 * button and header and runs init, which hides the bind and filesystem rows, localizes the texts
 * and loads values through setRadioButton. Three backup fields hold the last loaded or applied
 * values; the radio handlers and the Initialize button compare against them to decide whether to
 * enable Apply. applyCB writes only onceopen back to the cluster configuration. openCB must run
 * before any other callback, since the other callbacks use the stored header or button.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * ディスクハートビート チューニングページ
 */
public class TabClusTuneWinHeartbeatKlan extends JPanel implements CalnotiaPlugIF
{
	/** Apply ボタン */
	private JButton applyBtn = null;
	/** CalnotiaHead */
	private CalnotiaHead clpHead = null;
	
	//Swingコンポーネント
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonInit = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabelOpen = new JLabel();
	private JRadioButton jRadioButtonOpenOff = new JRadioButton();
	private JRadioButton jRadioButtonOpenOn = new JRadioButton();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JLabel jLabelBind = new JLabel();
	private JRadioButton jRadioButtonBindOn = new JRadioButton();
	private JRadioButton jRadioButtonBindOff = new JRadioButton();
	private GridLayout gridLayout3 = new GridLayout();
	private JLabel jLabelFs = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JRadioButton jRadioButtonFsOn = new JRadioButton();
	private JRadioButton jRadioButtonFsOff = new JRadioButton();
	private GridLayout gridLayout4 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private Border border2;
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private ButtonGroup buttonGroup2 = new ButtonGroup();
	private ButtonGroup buttonGroup3 = new ButtonGroup();
	
	/** ウィザード時true */
	private boolean wizard = false;
    /** ラジオボタンバックアップ用(onceopen設定) */
	private int radioButtonOpenBK = 0;
    /** ラジオボタンバックアップ用(chkbind設定) */
	private int radioButtonBindBK = 0;
    /** ラジオボタンバックアップ用(chkfs設定) */
	private int radioButtonFsBK = 0;
	
	/** ODプロパティパス定義 */
	private String pathClusHBDiskhbS = "cluster/heartbeat/diskhb/";
	private String pathOnceopen = pathClusHBDiskhbS + "onceopen";
	private String pathClusHBDiskhbRawS = pathClusHBDiskhbS+"raw"+"/";
	private String pathChkbind = pathClusHBDiskhbRawS + "chkbind";
	private String pathChkfs = pathClusHBDiskhbRawS + "chkfs";
	/** onceopen: 起動時のみ */
	private static final int CLPRSC_OPNCLSTO_ONLSTASTO = 1;
	/** onceopen: ハートビート間隔ごと */
	private static final int CLPRSC_OPNCLSTO_EVRHB = 0;
	/** chkbind: 有効 */
	private static final int CLPRSC_BINDCHK_ENABLE = 1;
	/** chkbind: 無効 */
	private static final int CLPRSC_BINDCHK_DISABLE = 0;
	/** chkfs: 有効 */
	private static final int CLPRSC_FILSYSCHK_ENABLE = 1;
	/** chkfs: 無効 */
	private static final int CLPRSC_FILSYSCHK_DISABLE = 0;

	private final boolean useBindCheck = false;
	private final boolean useFsCheck = false;
    /**
     * コンストラクタ
     * @param wiz	ウィザード時：true
     */
	public TabClusTuneWinHeartbeatKlan(boolean wiz)
	{
		// Set before jbInit and init run, because setRadioButton reads this flag to pick policy
		// values over current ones.
		wizard = wiz;
		try {
			// An exception here is only printed, so the panel can be left partly built while
			// construction still succeeds.
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Componentの初期化
     * @throws Exception
     */
	private void jbInit() throws Exception
	{
		// Labels are indented 10 pixels and radio rows 30, so each pair of options sits visibly
		// under its heading.
		border1 = BorderFactory.createEmptyBorder(0,10,0,10);
		border2 = BorderFactory.createEmptyBorder(0,30,0,10);	
		this.setLayout(borderLayout1);	
		jPanel1.setLayout(gridLayout1);	
		jButtonInit.setText("Initialize(I)");
		jButtonInit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInit_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		gridLayout1.setColumns(1);
		// The row count is fixed at 8 and never changes, so each remaining panel keeps the same
		// row height after init removes four of them.
		gridLayout1.setRows(8);	
		jPanel7.setLayout(borderLayout3);
		jPanel9.setLayout(gridLayout2);
		jPanel7.setBorder(border1);
		jPanel9.setBorder(border2);
		jPanel13.setBorder(border1);
		jPanel13.setLayout(borderLayout7);	
		jLabelOpen.setText("Open/Close Timing");
		jRadioButtonOpenOff.setText("Every HB Interval");
		jRadioButtonOpenOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonOpenOff_actionPerformed(e);
			}
		});
		jRadioButtonOpenOn.setText("Only Startup");
		jRadioButtonOpenOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonOpenOn_actionPerformed(e);
			}
		});	
		jLabelBind.setText("Bind Check");
		jRadioButtonBindOn.setText("On");
		jRadioButtonBindOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonBindOn_actionPerformed(e);
			}
		});		
		jRadioButtonBindOff.setText("Off");
		jRadioButtonBindOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonBindOff_actionPerformed(e);
			}
		});
		jPanel3.setLayout(gridLayout3);
		jPanel3.setBorder(border2);	
		jLabelFs.setText("Filesystem Check");
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout2);
		jRadioButtonFsOn.setText("On");
		jRadioButtonFsOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonFsOn_actionPerformed(e);
			}
		});		
		jRadioButtonFsOff.setText("Off");
		jRadioButtonFsOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButtonFsOff_actionPerformed(e);
			}
		});	
		jPanel8.setLayout(gridLayout4);
		gridLayout4.setColumns(2);
		gridLayout4.setHgap(0);
		jPanel8.setBorder(border2);
		this.add(jPanel1,  BorderLayout.NORTH);
		// Panels are added in this order, which sets their top-to-bottom order: spacer, open
		// label, open radios, bind label, bind radios, fs label, fs radios.
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel7, null);
		jPanel7.add(jLabelOpen, BorderLayout.NORTH);
		jPanel1.add(jPanel9, null);
		jPanel9.add(jRadioButtonOpenOn, null);
		jPanel9.add(jRadioButtonOpenOff, null);
		this.add(jPanel6,  BorderLayout.SOUTH);
		jPanel6.add(jButtonInit, null);
		jPanel1.add(jPanel13, null);
		jPanel13.add(jLabelBind, BorderLayout.WEST);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jRadioButtonBindOn, null);
		jPanel3.add(jRadioButtonBindOff, null);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelFs, BorderLayout.CENTER);
		jPanel1.add(jPanel8, null);
		jPanel8.add(jRadioButtonFsOn, null);
		jPanel8.add(jRadioButtonFsOff, null);	
		// Each ButtonGroup makes its On/Off pair mutually exclusive, so exactly one button stays
		// selected once any has been set.
		buttonGroup1.add(jRadioButtonOpenOn);
		buttonGroup1.add(jRadioButtonOpenOff);
		buttonGroup2.add(jRadioButtonBindOn);
		buttonGroup2.add(jRadioButtonBindOff);
		buttonGroup3.add(jRadioButtonFsOn);
		buttonGroup3.add(jRadioButtonFsOff);
	}
    /**
     * 初期化処理
     */
	private void init()
	{
		// Bind Check / Filesystem Check は表示しない
		jPanel1.remove(jPanel8);
		// Removed only from the layout; the bind and fs radios still exist, and setRadioButton
		// still sets and returns their values.
		jPanel1.remove(jPanel5);
		jPanel1.remove(jPanel3);
		jPanel1.remove(jPanel13);
		
		// clpHead must already be set, which openCB does just before calling init.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelOpen, rb, getClass().toString(), "jLabelOpen");
		CalnotiaI18N.setBundle(jLabelBind, rb, getClass().toString(), "jLabelBind");
		CalnotiaI18N.setBundle(jLabelFs, rb, getClass().toString(), "jLabelFs");
		CalnotiaI18N.setBundle(jRadioButtonOpenOn, rb, getClass().toString(), "jRadioButtonOpenOn");
		CalnotiaI18N.setBundle(jRadioButtonOpenOff, rb, getClass().toString(), "jRadioButtonOpenOff");
		CalnotiaI18N.setBundle(jRadioButtonBindOn, rb, getClass().toString(), "jRadioButtonBindOn");
		CalnotiaI18N.setBundle(jRadioButtonBindOff, rb, getClass().toString(), "jRadioButtonBindOff");
		CalnotiaI18N.setBundle(jRadioButtonFsOn, rb, getClass().toString(), "jRadioButtonFsOn");
		CalnotiaI18N.setBundle(jRadioButtonFsOff, rb, getClass().toString(), "jRadioButtonFsOff");
		CalnotiaI18N.setBundle(jButtonInit, rb, getClass().toString(), "jButtonInit");
		// ラジオボタン設定
		int[] intBK = setRadioButton(false);
		radioButtonOpenBK = intBK[0];
		radioButtonBindBK = intBK[1];
		radioButtonFsBK = intBK[2];
	}
	// ************************************************************************************
	// CalnotiaPlugIF実装メソッド
	// ************************************************************************************
    /**
     * ページを開く時の処理(CalnotiaPlugIF)
     * 初回のみApplyボタンとヘッダを保持し初期化する。
     * @param btn	Applyボタン(JButton)
     * @param head	CalnotiaHead
     * @param name	トップツリーで選ばれているファイル名
     * @param type	設定種別
     * @param serverName	サーバ名
     */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// The null check makes the setup run only on the first open; later opens keep the first
		// button and header and do not reload values.
		if ( applyBtn == null )
		{
			applyBtn = btn;
			clpHead = head;
			init();
		}
	}
    /**
     * Applyボタン押下時前処理(CalnotiaPlugIF)
     * @return 	常にtrue
     */
	public boolean applyBeforeCB( )
	{
		return true;
	}
    /**
     * Applyボタン押下時処理(CalnotiaPlugIF)
     * 画面の設定値をクラスタ設定に反映する。
     */
	public void applyCB()
	{
		// Only onceopen is written below, so any chkbind or chkfs setting in the configuration is
		// left unchanged by Apply.
		CalnotiaCfgClus		clus	= clpHead.getCfgCluster();
		
		int intOnceopen = 0;
		int intChkbind = 0;
		int intChkfs = 0;

		// open/close設定
		if (jRadioButtonOpenOn.isSelected()) {
			// Only Startup
			intOnceopen = CLPRSC_OPNCLSTO_ONLSTASTO;
		}
		else
		{
			// Evrhb
			intOnceopen = CLPRSC_OPNCLSTO_EVRHB;
		}

		// onceopen設定
		clus.setProperty(pathOnceopen, Integer.toString(intOnceopen));
		
		// bkを現在値に更新
		radioButtonOpenBK = intOnceopen;
		// intChkbind and intChkfs are never changed from 0 in this method, so both backups become
		// 0 after every apply.
		radioButtonBindBK = intChkbind;
		radioButtonFsBK = intChkfs;
	}
    /**
     * 対象ファイル名を返す(CalnotiaPlugIF)
     * @return 常にnull
     */
	public String[] getTarget()
	{
		return null;
	}
    /**
     * フォーカスを設定(CalnotiaPlugIF)
     */
	public void setFocus()
	{
	}
    /**
     * closeCB
     * (CloseするときのチェックをOKにする(CloseOK))
     * @return 常にtrue
     */
	public boolean closeCB()
	{
		return true;
	}
    /**
     * 初期化ボタン押下時処理
     * @param e	ActionEvent
     */
	void jButtonInit_actionPerformed(ActionEvent e)
	{
		// 画面を更新する。
		int[] intBK = setRadioButton(true);
		
		// Returns after the radios are updated, so in wizard mode the backups are not updated and
		// Apply is not enabled.
		if (wizard)
		{
			// wizard時は何もしない
			return;
		}
		
		// Example: stored onceopen 0 and policy 1 gives intBK[0] = 1, which differs from the
		// backup 0, so Apply is enabled and the backup becomes 1.
		if ( radioButtonOpenBK != intBK[0] || radioButtonBindBK != intBK[1] || radioButtonFsBK != intBK[2] )
		{
			applyBtn.setEnabled(true);
			radioButtonOpenBK = intBK[0];
			radioButtonBindBK = intBK[1];
			radioButtonFsBK = intBK[2];
		}
		
		return;
	}
    /**
     * ラジオボタンを設定
     * 初期表示時およびInitializeボタン押下時に流れる。
     * @param isInitialize  Initializeボタン押下時：true
     * @return onceopen, chkbind, chkfs の設定値
     */
	private int[] setRadioButton(boolean isInitialize)
	{
		// clpHead must be set; this is first reached through init, after openCB has stored the
		// header.
		CalnotiaCfgClus		clus	= clpHead.getCfgCluster();
		
		String strOnceopen;
		String strChkbind;
		String strChkfs;
		
		int intOnceopen = 0;
		int intChkbind = 0;
		int intChkfs = 0;

		// Wizard mode or the Initialize button reads policy values; a normal first load reads the
		// current configuration.
		if (wizard || isInitialize) {
			// Wizard時もしくはInitialize時はポリシーを取得
			strOnceopen = clus.getPolicyProperty(pathOnceopen);
			strChkbind = clus.getPolicyProperty(pathChkbind);
			strChkfs = clus.getPolicyProperty(pathChkfs);
		}
		else
		{
			// 現在の設定を取得
			strOnceopen = clus.getProperty(pathOnceopen);
			strChkbind = clus.getProperty(pathChkbind);
			strChkfs = clus.getProperty(pathChkfs);
		}
		
		// onceopen設定（取得できなかった場合は起動時のみ）
		if (strOnceopen == null || strOnceopen.length() == 0)
		{
			// A missing or empty value falls back to "1", so onceopen shows Only Startup and both
			// checks show On.
			strOnceopen = "1";
		}
		
		// bindchk設定（取得できなかった場合は有効）
		if (strChkbind == null || strChkbind.length() == 0)
		{
			strChkbind = "1";
		}
		
		// fschk設定（取得できなかった場合は有効）
		if (strChkfs == null || strChkfs.length() == 0)
		{
			strChkfs = "1";
		}
		
		// ラジオボタン設定
		intOnceopen = Integer.parseInt(strOnceopen);
		intChkbind = Integer.parseInt(strChkbind);
		intChkfs = Integer.parseInt(strChkfs);
		
		// openclose
		switch (intOnceopen)
		{
		case 0:
			// Evrhb
			jRadioButtonOpenOff.setSelected(true);
			break;
		case 1:
			// 起動時のみ
			jRadioButtonOpenOn.setSelected(true);
			break;
		// Values other than 0 or 1 leave the group's previous selection as it was, but the raw
		// value is still returned and becomes the backup.
		default:
			// 何もしない
			break;
		}

		// bind（画面には表示されない）
			switch (intChkbind)
			{
			case 0:
				// 無効
				jRadioButtonBindOff.setSelected(true);
				break;
			case 1:
				// 有効
				jRadioButtonBindOn.setSelected(true);
				break;
			default:
				// 何もしない
				break;
			}
		
		// chkfs（画面には表示されない）
			switch (intChkfs)
			{
			case 0:
				// 無効
				jRadioButtonFsOff.setSelected(true);
				break;
			case 1:
				// 有効
				jRadioButtonFsOn.setSelected(true);
				break;
			default:
				// 何もしない
				break;
			}
		
		// Result order is onceopen, chkbind, chkfs; callers read the indexes in this order into
		// the three backups.
		int[] i = {0, 0, 0};
		i[0] = intOnceopen;
		i[1] = intChkbind;
		i[2] = intChkfs;

		return i;
	}
    /**
     *  Open/Closeラジオボタン押下時処理
     *  コンポーネントのイベント処理
     * @param e ActionEvent
     */
	void jRadioButtonOpenOn_actionPerformed(ActionEvent e)
	{
		// Example: the backup is 1 (Only Startup) and the user clicks Only Startup again, so this
		// returns early and Apply stays as it was.
		if (radioButtonOpenBK == CLPRSC_OPNCLSTO_ONLSTASTO)
		{
			return;
		}
		// Apply is only ever enabled here, never disabled, so switching back to the original
		// choice leaves it enabled.
		applyBtn.setEnabled(true);
	}
    /**
     * Open/Closeラジオボタン押下時処理
     * コンポーネントのイベント処理
     * @param e ActionEvent
     */
	void jRadioButtonOpenOff_actionPerformed(ActionEvent e)
	{
		// Enables Apply only when the backup is not 0, the Every HB Interval value.
		if (radioButtonOpenBK == CLPRSC_OPNCLSTO_EVRHB)
		{
			return;
		}
		applyBtn.setEnabled(true);
	}
    /**
     *  Bindラジオボタン押下時処理
     *  コンポーネントのイベント処理
     * @param e ActionEvent
     */
	void jRadioButtonBindOn_actionPerformed(ActionEvent e)
	{
		// The bind radios are not shown after init, so this handler runs only if the button is
		// clicked while still displayed.
		if (radioButtonBindBK == CLPRSC_BINDCHK_ENABLE)
		{
			return;
		}
		applyBtn.setEnabled(true);
	}
    /**
     * Bindラジオボタン押下時処理
     * コンポーネントのイベント処理
     * @param e ActionEvent
     */
	void jRadioButtonBindOff_actionPerformed(ActionEvent e)
	{
		// Compares against 0, the value applyCB always stores as the bind backup.
		if (radioButtonBindBK == CLPRSC_BINDCHK_DISABLE)
		{
			return;
		}
		applyBtn.setEnabled(true);
	}
    /**
     *  Filesystem Checkラジオボタン押下時処理
     *  コンポーネントのイベント処理
     * @param e ActionEvent
     */
	void jRadioButtonFsOn_actionPerformed(ActionEvent e)
	{
		// Same pattern as the bind handlers: Apply is enabled only when On differs from the
		// filesystem backup.
		if (radioButtonFsBK == CLPRSC_FILSYSCHK_ENABLE)
		{
			return;
		}
		applyBtn.setEnabled(true);
	}
    /**
     * Filesystem Checkラジオボタン押下時処理
     * コンポーネントのイベント処理
     * @param e ActionEvent
     */
	void jRadioButtonFsOff_actionPerformed(ActionEvent e)
	{
		// applyCB always resets the filesystem backup to 0, so after an apply, clicking Off does
		// not enable Apply.
		if (radioButtonFsBK == CLPRSC_FILSYSCHK_DISABLE)
		{
			return;
		}
		applyBtn.setEnabled(true);
	}
}
