/*
 * Swing settings tab that selects the hybrid disk resource a monitor watches, stored under
 * parameters/object of the monitor's CalnotiaCfgMonRes. The text field is read-only, so the Browse
 * dialog is the only way to change the value, and it also drives the apply button. Through
 * CalnotiaPlugIF, openCB runs init once, applyCB writes the chosen name, and applyBeforeCB and
 * closeCB always return true. The static setRelation fills a new hdtw monitor's relation, timing
 * and target keys without needing a panel.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import tordenor.PropMonitorResBrowse;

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

public class TabMonResParamWinhdtw extends JPanel
	implements CalnotiaPlugIF
{
	private boolean wizard = true;
	
	private JButton applyBtn = null;

	private CalnotiaHead clpHead = null;
	private String monName = null;
	private String monType = null;
	/**
	 * Last loaded or chosen resource name; a Browse result equal to it changes nothing.
	 */
	private String textFieldBK1 = null;
	
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabelHD = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border2;
	private JButton jButtonBrowse = new JButton();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JTextField jTextField1 = new JTextField();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	
	/**
	 * Static so that setHDObject and setRelation can use it without an instance.
	 */
	private static String pathHDResource = "parameters/object";
	GridLayout gridLayout1 = new GridLayout();
	/**
	 * 30-pixel top margin above the single row.
	 */
	Border border1 = BorderFactory.createEmptyBorder(30,0,0,0);

	public TabMonResParamWinhdtw(boolean wiz)
	{
		super();
		wizard = wiz;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public TabMonResParamWinhdtw(CalnotiaHead head, String name, String type)
	{
		// Builds no components and does not run init; only the head, name and type are set, which
		// is all getTarget reads.
		super();
		clpHead = head;
		monName = name;
		monType = type;
	}

	public String[] getTarget()
	{
		String[] ret = { null };
		
		// 現在値を取得する。
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		// Returns a one-element array holding the configured resource name, or null when it is
		// unset.
		String tmp = cfgMon.getProperty(pathHDResource);
		if (tmp == null)
			return null;
		ret[0] = tmp;
		return ret;
	}
	
	private void jbInit()
	throws Exception
	{
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		jLabelHD.setPreferredSize(new Dimension(195, 17));
		jLabelHD.setLabelFor(jTextField1);
		jLabelHD.setText("Hybrid Disk Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonBrowse_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		// Read-only, so the value changes only through the Browse dialog.
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);
		jPanel1.setBorder(border1);
		this.add(jPanel1,  BorderLayout.NORTH);
		jPanel3.add(jLabelHD,  BorderLayout.WEST);
		jPanel3.add(jPanel4,  BorderLayout.CENTER);
		jPanel4.add(jPanel5,  BorderLayout.NORTH);
		jPanel5.add(jTextField1,  BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse,  BorderLayout.EAST);
		jPanel1.add(jPanel3, null);
	}

	private void init()
	{
		// リソースバンドルを取得する。
		ResourceBundle rb = clpHead.getI18N();
		
		// 各エリアにリソースバンドルのローカルに含むコンポーネントを設定する。
		CalnotiaI18N.setBundle(jLabelHD			, rb, this.getClass().toString(), "jLabelHD");
		CalnotiaI18N.setBundle(jButtonBrowse		, rb, this.getClass().toString(), "jButtonBrowse");

		// In the wizard the field keeps whatever it holds, which is empty on first open; otherwise
		// it shows the current value.
		if (!wizard)
		{
			// 現在値を代入する。
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
			jTextField1.setText(mon.getProperty(pathHDResource));
		}
		textFieldBK1 = jTextField1.getText();

		// openCB sets applyBtn before calling init, so the button exists here; in the wizard it
		// stays disabled until a resource is chosen.
		if (wizard)
		{
			if (jTextField1.getText().length() == 0)
				applyBtn.setEnabled(false);
			else
				applyBtn.setEnabled(true);
		}
	}

	/**
	 * openCB処理。
	 * @param btn JButton applyボタン
	 * @param head CalnotiaHead
	 * @param name String リソース名。
	 * @param type String リソース種別。
	 * @param serverName String サーバ名。
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// 現在のリソース名と種別を保存する。
		monName = name;
		monType = type;
		
		// Only the first call saves the button and head and runs init; later calls update just the
		// monitor name and type.
		if (applyBtn == null)
		{
			applyBtn = btn;
			clpHead = head;
			init();
		}
		if (wizard)
			jButtonBrowse.requestFocusInWindow();
	}

	/**
	 * applyCB処理の前に行う処理。<br>
	 * 正常終了の場合、trueを返す。<br>
	 * 異常終了の場合、falseを返す。falseの場合、アクション処理は行われない。
	 */
	public boolean applyBeforeCB()
	{
		return true;
	}

	/**
	 * applyCB処理。
	 */
	public void applyCB()
	{
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		setHDObject(cfgMon, jTextField1.getText());
	}

	/**
	 * closeCB処理。
	 */
	public boolean closeCB()
	{
		return true;
	}

	/**
	 * 初期登録時に監視リソースの関連リソースと監視タイミングを設定する
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String hdwName, String hdName)
	{
		// Links the hdtw monitor named hdwName to resource hdName: relation type rsc with hdName
		// as target, polling timing 0, and parameters/object set to hdName as well.
		String pathName = "relation/name";
		String pathType = "relation/type";
		String pathTiming = "polling/timing";

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, hdwName, "hdtw");
		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, hdName);
		cfgMon.setProperty(pathTiming, Integer.toString(0));

		// 監視対象リソースを設定する。
		setHDObject(cfgMon, hdName);
	}
	
	/**
	 * 監視対象ハイブリッドディスクリソースを設定する
	 */
	private static void setHDObject(CalnotiaCfgMonRes cfgMon, String hdName)
	{
		cfgMon.setProperty(pathHDResource, hdName);
	}

	/*****************************************************************************************************
	 * ＜説明＞
	 * 参照ボタンが押下された場合
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e)
	{
		// 監視先選択画面の起動。
		Dialog owner = this.clpHead.getOwnerDialog(this);
		// The dialog is given the current field text, the monitor type and the label text, and is
		// asked to offer hd resources.
		PropMonitorResBrowse dlg = new PropMonitorResBrowse(owner, clpHead , jTextField1.getText(), monType, "hd", CalnotiaHead.getLabelForMsg(jLabelHD.getText()));
		this.clpHead.showDialog(owner, dlg);
		// Cancel leaves the field, snapshot and button unchanged.
		if (!dlg.selectedOK)
			return;
		
		// 以前と値が変わっていない場合： 何もせずにreturn
		if (textFieldBK1.equals(dlg.selectedItem))
			return;

		// テキストボックス経由で現在値を変更する。
		jTextField1.setText(dlg.selectedItem);
		// Outside the wizard any new choice enables apply; in the wizard it depends on the name
		// being non-empty.
		if (wizard)
		{
			applyBtn.setEnabled(jTextField1.getText().length() != 0);
		}
		else
		{
			applyBtn.setEnabled(true);
		}
		// Updated last, so the next Browse compares against this choice.
		textFieldBK1 = dlg.selectedItem;
	}
}
