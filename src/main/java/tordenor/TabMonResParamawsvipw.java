/*
 * Builds a settings panel for one monitor resource whose only editable parameter is the action
 * taken when the command fails, kept as a string under parameters/mode. The wizard constructor
 * lays out the components through jbInit; the three-argument constructor only stores what
 * getTarget needs. The first openCB stores the head and Apply button and runs init, which
 * localizes the controls, rebuilds the combo from the policy through initJCombox and selects the
 * item whose value equals the monitor's saved mode. applyCB writes the selected value back and
 * only logs when nothing is selected; the static setRelation fills target, relation and polling
 * settings for a new monitor.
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
public class TabMonResParamawsvipw extends JPanel implements CalnotiaPlugIF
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

	/** パラメータ取得用のパス**/
	private String pathMode = "parameters/mode";

	/** AWS CLIターゲットを取得するためのパス**/
	private String pathTarget = "target";

	/** 初期化判定用フラグ**/
	private boolean isFirst = true;

	/** DialogデフォルトのBorderLayoutクラス**/
	private BorderLayout borderLayout1 = new BorderLayout();

	/** Dialog配置用のPanel**/
	private JPanel jPanel1 = new JPanel();

	/** Dialog配置用のPanel**/
	private JPanel jPanel2 = new JPanel();

	/** Dialog配置用のPanel**/
	private JPanel jPanel3 = new JPanel();

	/** DialogデフォルトのBorderLayoutクラス**/	
	private BorderLayout borderLayout3 = new BorderLayout();
	
	/** Dialog配置用のBorder設定管理クラス**/
	private Border border2;

	/** DialogデフォルトのGridLayoutクラス**/
	private GridLayout gridLayout1 = new GridLayout();

	/** Dialog配置用のBorder設定管理クラス**/
	private Border border1 = BorderFactory.createEmptyBorder(5,5,5,5);

	/** Dialog配置用のラベル**/
	private JLabel jLabel1 = new JLabel();

	/** コンボボックス**/
	private JComboBox<ListItem> jComboBox1 = new JComboBox<>();

	/**
	 * コンストラクタ（CreateWizard用）
	 *
	 * @param wiz
	 */
	public TabMonResParamawsvipw(boolean wiz)
	{
		// Only this constructor lays out the components; the three-argument one leaves them
		// unarranged.
		wizard = wiz;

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
	public TabMonResParamawsvipw(CalnotiaHead head, String name, String type)
	{
		clpHead = head;
		monName = name;
		monType = type;
	}

	/**
	 * AWS CLIターゲット値を取得します。
	 *
	 * @return ターゲット値の配列、取得できなかった場合はnull
	 */
	public String[] getTarget()
	{
		// Returns a one-element array with the target property, or null when the property is
		// absent.
		String[] ret = new String[1];
		ret[0] = null;

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
		monName, monType);

		String tmp = cfgMon.getProperty(pathTarget);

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
		// border2 pads the label-and-combo row, while border1, set at field creation, pads the
		// whole grid.
		border2 = BorderFactory.createEmptyBorder(5,5,5,5);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border2);
		jPanel1.setBorder(border1);
		jComboBox1.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jComboBox1_itemStateChanged(e);
			}
		});
		this.add(jPanel1, BorderLayout.NORTH);
		jLabel1.setText("act when aws cli failed");
		jLabel1.setPreferredSize(new Dimension(360, 25));
		jLabel1.setLabelFor(jComboBox1);
		// There are two rows in one column: jPanel2, which gets no children here, above, and
		// jPanel3 with the label and combo below.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabel1, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		
		// This registers the same handler a second time, so each item event calls
		// jComboBox1_itemStateChanged twice; the handler only enables Apply, so the second call
		// has the same effect as the first.
		jComboBox1.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jComboBox1_itemStateChanged(e);
			}
		});
	}

	/**
	 * 初期化
	 */
	private void init()
	{
		// リソース定義ファイルからロードしたi18n情報を取得します。
		ResourceBundle rb = clpHead.getI18N();

		// ダイアログ上のオブジェクトにi18n情報を設定します。
		CalnotiaI18N.setBundle(jLabel1,
							  rb,
							  this.getClass().toString(), "jLabel1");

		// The combo box is also passed to setBundle, under the key jComboBox1.
		CalnotiaI18N.setBundle(jComboBox1,
				  rb,
				  this.getClass().toString(), "jComboBox1");

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				monName, monType);

		// The items must be loaded before the saved mode can be matched against them.
		initJCombox();

		// In both wizard and property mode the mode comes from the monitor's own property. An
		// empty string skips matching, and a null still enters the loop but never equals an item
		// value, so the first item stays selected.
		if("".equals(mon.getProperty(pathMode)) != true)
		{
			// The saved mode is matched against the value of each displayed item.
			String mode = mon.getProperty(pathMode);
			for(int i = 0; i < jComboBox1.getItemCount(); i++)
			{
				// This is an exact string match: item values are trimmed in initJCombox but the
				// stored mode is not, so "1" matches and " 1" does not.
				if(jComboBox1.getItemAt(i).getValue().equals(mode))
				{
					jComboBox1.setSelectedIndex(i);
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
		// The name and type are refreshed on every open, but the head and button are stored and
		// init run only on the first one.
		monName = name;
		monType = type;
		
		if(applyBtn == null)
		{
			applyBtn = btn;
			clpHead = head;
			init();
		}

		if(wizard == true)
		{
			// In the wizard Apply is enabled on every open, whatever item is selected.
			applyBtn.setEnabled(true);
			jComboBox1.requestFocusInWindow();
		}

		// Cleared after init, so item events fired while init fills the combo do not reach the
		// Apply logic.
		isFirst = false;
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
				monName, monType);
		// This is null when the policy yielded no items; then nothing is written and only a log
		// line is recorded.
		ListItem selectedItem = (ListItem) jComboBox1.getSelectedItem();
		// 選択項目が無い場合はnullが返る。
		if(selectedItem != null)
		{
			mon.setProperty(pathMode, selectedItem.getValue());
		}
		else
		{
			clpHead.LOG(1, "No selection, cannot save the config(MODEACTION).");
		}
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
	 * jComboBox1が設定変更された場合に
	 * Applyボタンを押下可能にします。
	 *
	 * @param e イベント
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e)
	{
		// Events before the end of the first openCB are ignored.
		if(isFirst == true)
		{
			return;
		}

		if(wizard != true)
		{
			applyBtn.setEnabled(true);
		}
	}
	
	/**
	 * jCombox1の値を初期化します
	 */
	private void initJCombox()
	{
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
				monName, monType);
		// The list is cleared first so it holds only the entries from the current policy read.
		jComboBox1.removeAllItems();

		// The keys come out as, for example, parameters/modelist/listnum and
		// parameters/modelist/list0/value.
		String pathList		= "parameters/modelist/";
		String pathListNum	= pathList + "listnum";
		String pathName		= "/name";
		String pathValue	= "/value";		
		String pathDisplay  = "/display";
		
		// ポリシーから必要な情報を取得します。
		// セクション（リスト数）
		String sListNum = mon.getPolicyProperty(pathListNum);
		int listNum = 0;
		// A missing or empty listnum logs and leaves listNum at 0, so the loop adds nothing; a
		// non-numeric value throws NumberFormatException.
		if(sListNum != null && sListNum.length() > 0)
		{
			listNum = Integer.parseInt(sListNum);
		}
		else
		{
			clpHead.LOG(1, "Cannot get the policy(MODEACTIONLIST/LISTNUM).");
		}
		
		/* 各ロジックごとの表示可否を行うための処理です。*/
		for(int i = 0; i < listNum; i++)
		{
			String name = mon.getPolicyProperty(pathList + "list" + i + pathName);
			String value = mon.getPolicyProperty(pathList + "list" + i + pathValue);
			// Any entry without a name or value empties the whole list and stops; if list2 lacks a
			// name after list0 and list1 were added, zero items remain.
			if (name == null || value == null)
			{
				clpHead.LOG(1, "Policy(MODEACTIONLIST/LIST" + i + ") damaged.");
				jComboBox1.removeAllItems();
				break;
			}
			
			/* 表示可否判定処理を行い追加処理を行うようにしています。*/
			String display = mon.getPolicyProperty(pathList + "list" + i + pathDisplay);

			// display is compared untrimmed, and an absent display (null) counts as shown; only
			// exactly "0" hides the entry.
			if(!"0".equals(display))
			{
				ListItem listItem = new ListItem(name.trim(), value.trim());
				jComboBox1.addItem(listItem);
			}
		}
	}

	/**
	 * JComboboxにリストに表示する文字列と値を設定するためのクラスです。<br>
	 * 表示文字列と、パラメータに保存される値を定義可能です。
	 *
	 */
	private final class ListItem
	{
		/**
		 * name is what the combo shows through toString, and value is the string that applyCB
		 * saves.
		 */
		private final String name;
		private final String value;

		private ListItem(String name, String value)
		{
			this.name = name;
			this.value = value;
		}

		@Override
		public String toString()
		{
			return name;
		}

		public String getValue()
		{
			return value;
		}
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

		// The monitor type is fixed to "awsvipw"; resName becomes both target and relation/name,
		// with relation/type "rsc" and polling/timing "1".
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "awsvipw");
		cfgMon.setProperty(pathTarget, resName);

		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, resName);
		cfgMon.setProperty(pathTiming, Integer.toString(1));
	}

}
