/*
 * Builds a settings panel for one monitor resource whose only editable parameter is the action
 * taken when the command gets no response, stored as an integer string under parameters/mode. The
 * wizard constructor lays out the Swing components through jbInit; the three-argument constructor
 * only stores the head, name and type, which is all getTarget needs. The first openCB stores the
 * Apply button and head and runs init, which fills the combo box from the policy's modelist
 * entries and selects the item matching the saved or default mode. applyCB writes the selected
 * item's value back, and the static setRelation fills target, relation and polling settings for a
 * newly created monitor.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 *
 * AWS資源活性異常監視のリソース設定を提供します。
 *
 * <br><br>
 * <b>・Usage</b><br>
 * 　この窓口クラスのインスタンスを生成すれば、直接使用できます。<br>
 * 　詳細はclptrek.jar内のインターフェースに対する仕様を参照してください。<br>
 * 　<br>
 *
 */
public class TabMonResParamawseipw extends JPanel implements CalnotiaPlugIF
{

	/** DialogデフォルトのBorderLayoutクラス**/
	private BorderLayout borderLayout1 = new BorderLayout();

	/** DialogデフォルトのBorderLayoutクラス**/
	private BorderLayout borderLayout2 = new BorderLayout();

	/** DialogデフォルトのBorderLayoutクラス**/
	private BorderLayout borderLayout3 = new BorderLayout();

	/** DialogデフォルトのGridLayoutクラス**/
	private GridLayout gridLayout1 = new GridLayout();

	/** Dialog配置用のBorder設定管理クラス**/
	private Border border1;

	/** Dialog配置用のPanel**/
	private JPanel jPanel1 = new JPanel();

	/** Dialog配置用のPanel**/
	private JPanel jPanel2 = new JPanel();

	/** Dialog配置用のPanel**/
	private JPanel jPanel3 = new JPanel();

	/** Dialog配置用のラベル**/
	private JLabel jLabel1 = new JLabel();

	/** Dialog配置用のラベル**/
	private JLabel jLabel2 = new JLabel();

	/** Dialog配置用のラベル**/
	private JLabel jLabelFailAction = new JLabel();

	/** コンボボックス**/
	private JComboBox<ListItem> jComboBoxFailActionList = new JComboBox<>();

	/** ApplyボタンのJButton**/
	private JButton applyBtn = null;

	/** CreateWizardでinstance生成時のisWizardフラグを持つ**/
	private boolean wizard = true;

	/** CalnotiaHeadクラス インスタンス**/
	private CalnotiaHead clpHead = null;

	/** 監視リソース名**/
	private String resName = null;

	/** 監視リソースタイプ**/
	private String resType = null;

	/** パラメータ取得用のパス**/
	private String pathP = "parameters/";

	/** AWS CLIターゲットを取得するためのパス**/
	private String pathTarget = "target";

	/** CLIコマンド失敗時の挙動パス**/
	private String pathMode = pathP + "mode";

	/** 初期化判定用フラグ**/
	private boolean isFirst = true;

	/** パラメータ表示設定文字列**/
	private String strMode = null;

	/**
	 * コンストラクタ（CreateWizard用）
	 *
	 * @param wiz
	 */
	public TabMonResParamawseipw(boolean wiz)
	{
		// Only this constructor lays out the components, so an instance made with the
		// three-argument constructor has no arranged controls.
		wizard = wiz;

		try
		{
			// Any exception from layout is printed and swallowed, so construction still returns an
			// object.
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
	public TabMonResParamawseipw(CalnotiaHead head, String name, String type)
	{
		clpHead = head;
		resName = name;
		resType = type;
	}

	/**
	 * AWS CLIターゲット値を取得します。
	 *
	 * @return ターゲット値の配列、取得できなかった場合はnull
	 */
	public String[] getTarget()
	{
		// Needs clpHead, which is set only by the three-argument constructor or by the first
		// openCB.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
													resName, resType);

		String[] ret = new String[1];
		ret[0] = null;

		String tmp = mon.getProperty(pathTarget);

		// An absent target gives null instead of a one-element array holding null.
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
		// The 5 px top and bottom and 10 px side padding is shared by both rows.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);

		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);

		// There are two rows in one column: row 0 holds the two plain labels and row 1 holds the
		// failure-action label with the combo box.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);

		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border1);
		jLabelFailAction.setPreferredSize(new Dimension(360, 17));
		jLabelFailAction.setLabelFor(jComboBoxFailActionList);
		// This is the default English text; init later passes the label to CalnotiaI18N.setBundle
		// under the key jLabelFailAction.
		jLabelFailAction.setText("Action when AWS CLI command failed to receive response");
		jComboBoxFailActionList.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jComboBoxFailActionList_itemStateChanged(e);
			}
		});
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel3.add(jLabelFailAction, BorderLayout.WEST);
		jPanel3.add(jComboBoxFailActionList, BorderLayout.CENTER);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setBorder(border1);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel3, null);
	}

	/**
	 * 初期化
	 */
	private void init()
	{
		// init runs only once, from the first openCB, after clpHead has been set.
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jLabelFailAction,
							  rb,
							  this.getClass().toString(), "jLabelFailAction");

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
													resName, resType);

		// The keys come out as, for example, parameters/modelist/listnum and
		// parameters/modelist/list0/name, list0/value and list0/display.
		String pathModeList = pathP + "modelist";
		String pathList     = pathModeList + "/" + "list";
		String pathListNum  = pathModeList + "/" + "listnum";
		String pathName     = "/name";
		String pathValue    = "/value";
		String pathDisplay  = "/display";

		String sListNum = mon.getPolicyProperty(pathListNum);
		int listNum = 0;
		
		// A missing or empty listnum only logs and leaves the combo empty, while a non-numeric one
		// throws NumberFormatException.
		if(sListNum != null && 
				sListNum.length() > 0)
		{
			listNum = Integer.parseInt(sListNum);
			for(int i = 0; i < listNum; i++)
			{
				// The name and value are trimmed first, so a policy value of " 2 " parses as 2.
				String name = mon.getPolicyProperty(pathList  + i + pathName).trim();
				int value = Integer.parseInt(mon.getPolicyProperty(pathList + i + pathValue).trim());

				// Only a display of exactly "0" hides an entry, so the combo can hold fewer items
				// than listnum; listnum 3 with list1/display "0" gives two items.
				if(!"0".equals(mon.getPolicyProperty(pathList + i + pathDisplay).trim()))
				{
					jComboBoxFailActionList.addItem(new ListItem(name, value));
				}
			}
		}
		else
		{
			clpHead.LOG(1, "Parameter can't find from policy : " + pathModeList);
		}

		// Outside the wizard the existing monitor's stored mode is used, while in the wizard the
		// policy default is used.
		if(wizard != true)
		{
			strMode = mon.getProperty(pathMode);
		}
		else
		{
			strMode = mon.getPolicyProperty(pathMode);
		}

		if(strMode != null)
		{
			// The stored mode is matched against each item's value, so hidden entries and values
			// that do not run 0, 1, 2 in order still select the matching item.
			int mode = Integer.parseInt(strMode);
			// If no item value matches, the combo keeps the item it selected on the first addItem.
			for(int i = 0; i < jComboBoxFailActionList.getItemCount(); i++)
			{
				if(jComboBoxFailActionList.getItemAt(i).value == mode)
				{
					jComboBoxFailActionList.setSelectedIndex(i);
					break;
				}
			}
		}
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
		// The name and type are refreshed on every open, but the head and button are taken only on
		// the first one.
		this.resName = name;
		this.resType = type;

		// applyBtn doubles as the guard that makes init run once.
		if(this.applyBtn == null)
		{
			this.applyBtn = btn;
			this.clpHead = head;
			init();
			// isFirst is cleared only after init, so item events fired while init fills and
			// selects the combo do not enable Apply.
			this.isFirst = false;
		}

		if(wizard == true)
		{
			jComboBoxFailActionList.requestFocusInWindow();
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
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				resName, resType);

		// The item's integer value is stored, not its shown name, so a value of 2 is written as
		// "2".
		int value = ((ListItem) jComboBoxFailActionList.getSelectedItem()).value;

		mon.setProperty(pathMode, String.valueOf(value));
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
	 * 指定のクラスター情報(CalnotiaCfgClus)に、指定のMonnitorResourceと
	 * target/関連付けタイプ/関連付け設定を行うメソッド
	 * @param cfgClus
	 * @param mnwName
	 * @param resName
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName)
	{
		String pathTarget = "target";
		String pathName   = "relation/name";
		String pathType   = "relation/type";
		String pathTiming = "polling/timing";

		// The monitor type is fixed to "awseipw"; resName is written both as target and as
		// relation/name, with relation/type "rsc" and polling/timing "1".
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "awseipw");
		cfgMon.setProperty(pathTarget, resName);

		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, resName);
		cfgMon.setProperty(pathTiming, Integer.toString(1));
	}

	/**
	 * jComboBoxFailActionListが設定変更された場合に
	 * Applyボタンを押下可能にします。
	 *
	 * @param e イベント
	 */
	private void jComboBoxFailActionList_itemStateChanged(ItemEvent e)
	{
		// Events are ignored until the first open has finished init.
		if(isFirst == true)
			return;

		// In the wizard this handler leaves the Apply button untouched.
		if(wizard != true)
		{
			applyBtn.setEnabled(true);
		}
	}
	
	/**
	 * JComboboxにリストに表示する文字列を設定するためのクラスです。<br>
	 * 表示文字列と、パラメータに保存される値を定義可能です。
	 *
	 */
	private final class ListItem
	{
		/**
		 * Holds the policy entry's name, which toString makes the text shown in the combo, and its
		 * value, which applyCB persists.
		 */
		private final String name;
		private final int value;
		
		private ListItem(String name, int value)
		{
			this.name = name;
			this.value = value;
		}
		
		@Override
		public String toString()
		{
			return name;
		}
}


}
