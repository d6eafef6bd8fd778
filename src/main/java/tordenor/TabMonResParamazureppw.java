/*
 * Swing panel that lets the user pick a monitor type for an azureppw monitor resource and saves
 * the chosen entry's integer value under parameters/mode. The boolean constructor runs jbInit to
 * lay out the label and combo box. The first openCB stores the apply button and header, then calls
 * init, which fills the combo from the policy's mode list and selects the current mode. applyCB
 * writes the selection back, and getTarget and the static setRelation read and write the monitored
 * target.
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
 * クラスタ構成の生成(監視リソース)のパラメータ設定用plugin
 */
public class TabMonResParamazureppw extends JPanel implements CalnotiaPlugIF {
	/**
	 * Combo entry pairing the shown name with the integer mode value that is saved; toString
	 * returns the name, so that is what the combo displays.
	 */
	private final class ListItem {
		private final String name;
		private final int value;

		private ListItem(final String name, final int value) {
			this.name = name;
			this.value = value;
		}
		@Override
		public String toString() {
			return this.name;
		}
	}

	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private GridLayout gridLayout1 = new GridLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private Border border1;

	/**
	 * True in the wizard, where init takes the mode from the policy and the apply button is left
	 * alone; false when editing an existing configuration.
	 */
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	private String pathP = "parameters/";	// Resource Parameterのパス
	private String pathMode      = pathP+"mode";
	private String pathTarget    = "target";

	/**
	 * Stays true until the first openCB has run init, so item events fired while init adds and
	 * selects entries do not enable the apply button.
	 */
	private boolean isFirst = true;
	private String strMode = null;

	private JLabel jLabelMode = new JLabel();
	private JComboBox jComboBoxModeList = new JComboBox();
	
	public TabMonResParamazureppw(boolean wiz){
		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * jbInit is not run here, so the panel gets no layout; this form only sets the header and
	 * names that getTarget reads.
	 */
	public TabMonResParamazureppw(CalnotiaHead head, String name, String type){
		clpHead = head;
		resName = name;
		resType = type;
	}

	/*--------------------------*/
	/*	オプション設定画面接続用	*/
	/*--------------------------*/
	/**
	 * クラスタ構成で設定された監視対象を返す。
	 * @return 監視対象。未設定の場合はnull
	 */
	public String[] getTarget(){
		// A new config view is made per call; a missing target yields null rather than an array
		// holding null.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),resName ,resType);

		String[] ret = new String[] {null} ;

		String tmp = mon.getProperty(pathTarget);
		if(tmp==null)return null;
		ret[0] = tmp;

		return ret;
	}
	
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout4);
		jPanel2.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);

		jLabelMode.setPreferredSize(new Dimension(300, 17));
		jLabelMode.setLabelFor(jComboBoxModeList);
		jLabelMode.setText("Monitor Type");

		jComboBoxModeList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);

		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel5, null);
		jPanel4.add(jLabelMode, BorderLayout.WEST);
		jPanel4.add(jComboBoxModeList, BorderLayout.CENTER);
	}

	/**
	 * Needs clpHead, resName and resType set, which openCB does first; it appends to the combo
	 * without clearing it, so it must run only once.
	 */
	private void init(){
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelMode, rb, getClass().toString(), "jLabelMode");

		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		String pathModeList	 = pathP+"modelist";
		// Keys join as list + i + suffix, e.g. with listnum "2" entry 0 reads
		// parameters/modelist/list0/name, list0/value and list0/display, then list1.
		String pathList		 = pathModeList+"/"+"list";
		String pathListNum	 = pathModeList+"/"+"listnum";

		String sListNum	 = mon.getPolicyProperty(pathListNum);
		String pathName = "/name";
		String pathValue = "/value";
		String pathDisplay = "/display";
		int listNum = 0;

		if (null != sListNum && sListNum.length() > 0) {
			listNum = Integer.parseInt(sListNum);
			for (int i = 0; i < listNum; i++) {
				String name = mon.getPolicyProperty(pathList+i+pathName).trim();
				int value = Integer.parseInt(mon.getPolicyProperty(pathList+i+pathValue).trim());
				String display = mon.getPolicyProperty(pathList+i+pathDisplay).trim();
				// An entry whose display is "0" is left out of the combo, though listnum still
				// counts it.
				if (!"0".equals(display)) {
					jComboBoxModeList.addItem(new ListItem(name, value));
				}
			}
		} else {
			clpHead.LOG(1, "Parameter can't find from policy : " + pathModeList);
		}
		
		if (wizard) {
			strMode = mon.getPolicyProperty(pathMode);
		} else {
			strMode = mon.getProperty(pathMode);
		}
		if(null != strMode) {
			// The stored mode is a value, as saved by applyCB, so the entry holding that value is
			// selected.
			int mode = Integer.parseInt(strMode);
			for (int i = 0; i < jComboBoxModeList.getItemCount(); i++) {
				if (((ListItem)jComboBoxModeList.getItemAt(i)).value == mode) {
					jComboBoxModeList.setSelectedIndex(i);
					break;
				}
			}
		}
	}


	/*--------------------*/
	/*	  共通コールバック	 */
	/*--------------------*/
	public void openCB(JButton btn ,CalnotiaHead head, String name, String type, String serverName){
		resName = name;
		resType = type;
		// Later calls only update the names, so the combo is not rebuilt.
		if (null == applyBtn) {
			applyBtn = btn;
			clpHead = head;

			init();
			isFirst = false;
		}

		if (wizard) {
			jComboBoxModeList.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB(){
		return true;
	}

	/**
	 * Saves the value, not the name, so init can match it back; an entry with value 2 is stored as
	 * "2".
	 */
	public void applyCB(){
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
		ListItem item = (ListItem)jComboBoxModeList.getSelectedItem();
		int value = item.value;
		mon.setProperty(pathMode, String.valueOf(value));
	}

	public boolean closeCB(){
		return true;
	}

	public void jComboBox1_itemStateChanged(ItemEvent e) {
		if (isFirst) {
			return;
		}
		if (!wizard) {
			applyBtn.setEnabled(true);
		}
	}

	// 他リソースからの関連付け
	static public void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName) {
		// 監視するリソース名
		String pathTarget	 = "target";
		// 関連付け情報のリソース名
		String pathName	 = "relation/name";
		// 関連付け情報のリソースタイプ
		String pathType	 = "relation/type";
		// タイミング情報
		String pathTiming = "polling/timing";

		// Marks the azureppw monitor mnwName as watching resName: target and relation name take
		// resName, relation type is rsc and polling timing is "1".
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "azureppw");
		// 監視対象設定
		cfgMon.setProperty(pathTarget, resName);
		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, resName);
		cfgMon.setProperty(pathTiming, Integer.toString(1));
	}
}
