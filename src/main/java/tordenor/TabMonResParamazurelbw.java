/*
 * Builds a settings panel that picks the target resource of one monitor and stores it under
 * parameters/object. The target text field is read-only, so it changes only through the Browse
 * dialog, and textFieldBK1 holds the last accepted value so that a repeat pick can be ignored. The
 * first openCB stores the head and Apply button and runs init, which localizes the controls and
 * loads the saved object, or a blank value in the wizard. applyCB and the static setRelation both
 * write the object through setResObject; getTarget reads the same key back.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 *
 * Azure資源活性異常監視のリソース設定を提供します。
 *
 * <br><br>
 * <b>・Usage</b><br>
 * 　この窓口クラスのインスタンスを生成すれば、直接使用できます。<br>
 * 　詳細はclptrek.jar内のインターフェースに対する仕様を参照してください。<br>
 * 　<br>
 *
 */
public class TabMonResParamazurelbw extends JPanel implements CalnotiaPlugIF
{
	/** CreateWizardでinstance生成時のisWizardフラグを持つ**/
	private boolean wizard = true;

	/** ApplyボタンのJButton**/
	private JButton applyBtn = null;

	/** CalnotiaHeadクラス インスタンス**/
	private CalnotiaHead clpHead = null;

	/** リソースのタイプ**/
	private String monType = null;

	/** モニタのリソース名**/
	private String monName = null;

	/** テキストフィールドの前回値**/
	private String textFieldBK1 = null;

	/** オブジェクトのパス**/
	private static String pathObj = "parameters/object";

	/** DialogデフォルトのBorderLayoutクラス**/
	private BorderLayout borderLayout1	= new BorderLayout();

	/** Dialog用のPanel**/
	private JPanel jPanel1 = new JPanel();

	/** Dialog配置用のGridLayoutクラス**/	
	private GridLayout gridLayout1	= new GridLayout();

	/** Dialog配置用のPanel**/	
	private JPanel jPanel2 = new JPanel();

	/** Dialog配置用のPanel**/
	private JPanel jPanel3 = new JPanel();

	/** Dialog配置用のラベル**/
	private JLabel jLabel1 = new JLabel();

	/** Dialog配置用のBorderLayoutクラス**/
	private BorderLayout borderLayout2 = new BorderLayout();

	/** Dialog配置用のラベル**/
	private JLabel jLabel2 = new JLabel();

	/** Dialog配置用のラベル**/
	private JLabel jLabelObj = new JLabel();

	/** Dialog配置用のBorderLayoutクラス**/
	private BorderLayout borderLayout3 = new BorderLayout();

	/** Dialog配置用のBorder設定管理クラス**/
	private Border border1;

	/** Dialog配置用のBorder設定管理クラス**/
	private Border border2;

	/** 参照ボタンのJButton**/
	private JButton jButtonBrowse = new JButton();

	/** Dialog配置用のPanel**/
	private JPanel jPanel4 = new JPanel();

	/** Dialog配置用のBorderLayoutクラス**/
	private BorderLayout borderLayout4	= new BorderLayout();

	/** JText**/
	public JTextField jTextField1 = new JTextField();

	/** Dialog配置用のBorder設定管理クラス**/
	private Border border3;

	/** Dialog配置用のBorder設定管理クラス**/	
	private Border border4;

	/** Dialog配置用のPanel**/
	private JPanel jPanel5 = new JPanel();

	/** Dialog配置用のBorderLayoutクラス**/
	private BorderLayout borderLayout5	= new BorderLayout();

	/**
	 * コンストラクタ（CreateWizard用）
	 *
	 * @param wiz
	 */
	public TabMonResParamazurelbw(boolean wiz)
	{

		// Only this constructor lays out the components; the three-argument one just stores the
		// values that getTarget needs.
		this.wizard = wiz;

		try
		{
			// Any exception is printed and swallowed, so construction still completes.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * コンストラクタ（PropMonRes用）
	 *
	 * @param head
	 * @param name
	 * @param type
	 */
	public TabMonResParamazurelbw(CalnotiaHead head, String name, String type)
	{
		this.clpHead = head;
		this.monName = name;
		this.monType = type;
	}

	/**
	 * モニタのターゲットを取得します。
	 *
	 * @return ターゲット値の配列、取得できなかった場合はnull
	 */
	public String[] getTarget()
	{
		String[] ret = new String[1];
		ret[0] = null;

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
		monName, monType);

		// The target is read from parameters/object, the key that setResObject writes; an absent
		// value makes the method return null.
		String tmp = cfgMon.getProperty(pathObj);

		if(tmp == null)
		{
			return null;
		}
		else
		{
			ret[0] = tmp;
		}

		return ret;
	}

	/**
	 * Swingコンポーネント初期化
	 *
	 * @exception Exception 例外
	 */
	private void jbInit() throws Exception
	{
		// border1 pads the top row, border2 adds only side padding, border3 adds only vertical
		// padding and border4 leaves a 5 px gap right of the label.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		border3 = BorderFactory.createEmptyBorder(5,0,5,0);
		border4 = BorderFactory.createEmptyBorder(0,0,0,5);

		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		// With rows fixed at 3 and columns left at 0, the two panels added below fill the first
		// two of three equal-height rows.
		gridLayout1.setRows(3);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jLabelObj.setBorder(border4);
		jLabelObj.setLabelFor(jTextField1);
		jLabelObj.setText("Target Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonBrowse_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		jPanel4.setBorder(border3);
		// Users cannot type here; jButtonBrowse_actionPerformed sets the text.
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);

		this.add(jPanel1, BorderLayout.NORTH);

		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelObj, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.NORTH);

		// The field takes the remaining width and the Browse button sits at its right.
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);
	}

	/**
	 * 初期化
	 */
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jLabelObj,
							  rb,
							  this.getClass().toString(), "jLabelObj");
		CalnotiaI18N.setBundle(jButtonBrowse,
				  rb,
				  this.getClass().toString(), "jButtonBrowse");

		// A new monitor starts with a blank target, while an existing one shows its saved object.
		if(wizard == true)
		{
			this.jTextField1.setText("");

		}
		else
		{
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
					monName, monType);
			this.jTextField1.setText(mon.getProperty(pathObj));
		}

		// The shown value is kept so that Browse can tell whether a new pick differs from it.
		textFieldBK1 = jTextField1.getText();
	}

	/**
	 * openイベント
	 *
	 * @param btn        ApplyボタンのJButton
	 * @param head       CalnotiaHeadクラス
	 * @param name       監視リソース名
	 * @param type       監視タイプ
	 * @param serverName サーバー名
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		this.monName = name;
		this.monType = type;
		if(this.applyBtn == null)
		{
			this.applyBtn = btn;
			this.clpHead = head;
			init();
		}

		if(wizard == true)
		{
			// In the wizard Apply is enabled only for a non-blank target, so a value of "  "
			// leaves it disabled.
			this.applyBtn.setEnabled((jTextField1.getText().trim().length() != 0));
			this.jButtonBrowse.requestFocusInWindow();
		}
	}

	/**
	 * 設定適用前処理（不使用）
	 *
	 * @return false：設定不能、true：設定可能を返します。
	 */
	public boolean applyBeforeCB()
	{
		return true;
	}

	/**
	 * 設定適用
	 */
	public void applyCB()
	{
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
													   monName, monType);

		setResObject(cfgMon, jTextField1.getText());
	}

	/**
	 * 設定ダイアログ閉じる前イベント(不使用)
	 *
	 * @return 処理完了
	 */
	public boolean closeCB()
	{
		return true;
	}
	
	/**
	 * 監視リソース選択ボタン押下イベント
	 *
	 * @param e イベント
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e)
	{
		// The browse dialog gets the current text, the monitor type, "azurepp" and the label text
		// cleaned by getLabelForMsg, and its result fields are read after showDialog returns.
		final Dialog owner = clpHead.getOwnerDialog(this);
		PropMonitorResBrowse dlg =
				new PropMonitorResBrowse(owner,
										 clpHead,
										 jTextField1.getText(),
										 monType,
										 "azurepp",
										 CalnotiaHead.getLabelForMsg(jLabelObj.getText()));

		clpHead.showDialog(owner, dlg);

		// A cancelled dialog leaves the field, the baseline and the Apply button unchanged.
		if(dlg.selectedOK != true)
		{
			return;
		}

		// Picking the same resource again returns without enabling Apply.
		if(textFieldBK1.equals(dlg.selectedItem) == true)
		{
			return;
		}

		jTextField1.setText(dlg.selectedItem);

		if(wizard == true)
		{
			applyBtn.setEnabled((jTextField1.getText().trim().length() != 0));
		}
		else
		{
			// Outside the wizard any changed pick enables Apply.
			applyBtn.setEnabled(true);
		}

		// The new pick becomes the baseline for the next comparison.
		textFieldBK1 = dlg.selectedItem;
	}

	/**
	 * 監視対象リソースの設定を行います。
	 *
	 * @param cfgMon	監視リソースのConf
	 * @param resName	対応リソースの文字列
	 */
	private static void setResObject(CalnotiaCfgMonRes cfgMon, String resName)
	{
		// applyCB and setRelation both use this method, so they always write the same key.
		cfgMon.setProperty(pathObj, resName);
	}

	/**
	 * 指定のクラスター情報(CalnotiaCfgClus)に、指定のMonnitorResourceと
	 * target/関連付けタイプ/関連付け設定を行うメソッド
	 * @param cfgClus
	 * @param azureqwName
	 * @param resName
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String azureqwName, String resName)
	{
		String pathName   = "relation/name";
		String pathType   = "relation/type";
		String pathTiming = "polling/timing";

		// The monitor type is fixed to "azurelbw"; relation/type is "cls", relation/name is
		// "LocalServer" and polling/timing is "0", and the object is set last.
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, azureqwName, "azurelbw");
		cfgMon.setProperty(pathType, "cls");
		cfgMon.setProperty(pathName, "LocalServer");
		cfgMon.setProperty(pathTiming, Integer.toString(0));
		setResObject(cfgMon, resName);
	}

}
