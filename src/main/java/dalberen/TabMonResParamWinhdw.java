/*
 * A Swing tab that picks one resource name for a monitor resource and keeps it under the config
 * path "parameters/object". The host first calls openCB, which stores the apply button and head on
 * the first call only and runs init to localize the labels and load the stored value. The text
 * field is read-only, so the Browse dialog handler is the only way the value changes, and it also
 * decides whether the apply button is enabled. applyCB writes the field to the monitor config.
 * getTarget and the static setRelation read or write the same path without using any widgets.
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

public class TabMonResParamWinhdw extends JPanel implements CalnotiaPlugIF
{
	/**
	 * True for wizard use. Only the boolean constructor changes it. It decides whether init loads
	 * the stored value and how the apply button reacts to a new selection.
	 */
	private boolean         wizard = true;
	private JButton         applyBtn = null;
	private CalnotiaHead	   	clpHead = null;
	private String          monName = null;
	private String          monType = null;
	/**
	 * Last accepted field value, taken in init and after each Browse selection. Browse compares
	 * against it to ignore a selection that matches the current value.
	 */
	private String          textFieldBK1 = null;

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
	 * Shared by getTarget, init and setHDObject, so the tab, the lookup and the relation setup all
	 * use one property.
	 */
	private static String pathHDResource="parameters/object";

	/**
	 * 仕様説明
	 *   標準wizardからの呼び出し用コンストラクタ
	 *
	 * @param wiz [in] wizardフラグ
	 */
	public TabMonResParamWinhdw(boolean wiz)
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
	public TabMonResParamWinhdw(CalnotiaHead head, String resName, String resType)
	{
		//インスタンス保存
		this.clpHead = head;
		// Stores only what getTarget needs and does not call jbInit, so this instance has no built
		// widgets.
		this.monName = resName;
		this.monType = resType;
	}

	public String[] getTarget()
	{
		// Returns a one-element array such as {"hd1"} when the property exists. It returns null,
		// not an empty array, when the property is missing.
		String[] ret = { null };
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);

		// ＨＤリソース名を取得
		String tmp = cfgMon.getProperty(pathHDResource);

		// 無かったらnullを返す
		if (tmp == null) {
			return null;
		}

		ret[0] = tmp;
		return ret;
	}

	//JavaBeans準拠ソース
	private void jbInit() throws Exception
	{
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		// gridLayout1 and border1 are declared near the end of the class, but field initializers
		// run before the constructor body calls jbInit, so they are already set here.
		jPanel1.setLayout(gridLayout1);
		jLabelHD.setPreferredSize(new Dimension(195, 17));
		jLabelHD.setLabelFor(jTextField1);
		jLabelHD.setText("Hybrid Disk Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				jButtonBrowse_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		// Read-only, so text changes only through the Browse handler and no caret or focus
		// listeners are needed.
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);
		jPanel1.setBorder(border1);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel3.add(jLabelHD, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);
		jPanel1.add(jPanel3, null);
	}

	private void init()
	{
		//I18N設定
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelHD, rb, this.getClass().toString(), "jLabelHD");
		CalnotiaI18N.setBundle(jButtonBrowse, rb, this.getClass().toString(), "jButtonBrowse");

		//データ設定
		if (false == wizard) {
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
			jTextField1.setText(mon.getProperty(pathHDResource));
		}

		// applyBtn must already be set, which openCB does before calling init.
		textFieldBK1 = jTextField1.getText();
		if (wizard) {
			if (jTextField1.getText().length() == 0) {
				applyBtn.setEnabled(false);
			} else {
				applyBtn.setEnabled(true);
			}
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
		this.monName = resName;
		this.monType = resType;

		// applyBtn is null only before the first call, so init runs once. Later calls only update
		// the resource name and type that applyCB and Browse use.
		if (null == applyBtn) {
			this.applyBtn = btn;
			this.clpHead = clpHead;
			init();
		}

		if (wizard) {
			jButtonBrowse.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB()
	{
		return true;
	}

	public void applyCB()
	{
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		// Writes the field text as it stands, including an empty string when nothing was chosen.
		setHDObject(cfgMon, jTextField1.getText());
	}

	public boolean closeCB()
	{
		return true;
	}

	/**
	 * Sets up the "hdw" monitor hdwName to watch hdName: relation type "rsc", relation name
	 * hdName, polling timing "0", and the same object path the tab edits.
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String hdwName, String hdName)
	{
		String	pathName	= "relation/name";
		String	pathType	= "relation/type";
		String	pathTiming	= "polling/timing";

		// 関連モニタリソース登録処理
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, hdwName, "hdw");
		cfgMon.setProperty(pathType,	"rsc");
		cfgMon.setProperty(pathName,	hdName);
		cfgMon.setProperty(pathTiming,	Integer.toString(0));

		setHDObject(cfgMon, hdName);
	}

	private static void setHDObject(CalnotiaCfgMonRes cfgMon, String hdName)
	{
		cfgMon.setProperty(pathHDResource,	hdName);
	}

	GridLayout gridLayout1 = new GridLayout();
	Border border1 = BorderFactory.createEmptyBorder(30, 0, 0, 0);

	//Browse ボタンを押下
	void jButtonBrowse_actionPerformed(ActionEvent e)
	{
		// The dialog is built with the current value, the monitor type, the kind "hd" and the
		// label text. Its result is read from selectedOK and selectedItem after showDialog
		// returns.
		Dialog dlg_parent = clpHead.getOwnerDialog(this);
		PropMonitorResBrowse dlg = new PropMonitorResBrowse(dlg_parent, clpHead, jTextField1.getText(), monType, "hd", CalnotiaHead.getLabelForMsg(jLabelHD.getText()));

		clpHead.showDialog(dlg_parent, dlg);

		if (dlg.selectedOK == false) {
			return;
		}

		// A selection equal to textFieldBK1 returns early, so re-picking the current resource
		// leaves the apply button as it was.
		if (textFieldBK1.equals(dlg.selectedItem)) {
			return;
		}

		jTextField1.setText(dlg.selectedItem);
		// Wizard mode enables apply only for a non-empty selection. Outside the wizard, any change
		// enables it.
		if (wizard) {
			applyBtn.setEnabled(jTextField1.getText().length() != 0);
		} else {
			applyBtn.setEnabled(true);
		}
		textFieldBK1 = dlg.selectedItem;
	}
}
