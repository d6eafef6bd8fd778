/*
 * A Swing settings tab for a monitor resource with a read-only field naming a related resource,
 * which can be changed only through a browse dialog and is stored under "parameters/object". The
 * first openCB call stores the apply button and head and runs init, which loads the saved value in
 * properties mode and records a backup. The browse handler updates the field, the Apply state and
 * the backup, and applyCB writes the field through setMDObject. The static setRelation writes the
 * relation, target and polling timing for a named monitor of type "vipw" without any panel,
 * sharing setMDObject with applyCB.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: CLUSTERPRO Tracking tool</p>
 * <p>Description: MoniterResource vipw </p>
 */
public class TabMonResParamvipw extends JPanel implements CalnotiaPlugIF {
	
	/**
	 * Decides whether init loads the saved value and which Apply rule the browse handler follows.
	 */
	private boolean wizard = true;
	/**
	 * Also acts as the initialised marker: openCB runs init only while this is null.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String monName = null;
	private String monType = null;

	/**
	 * Compared with the browse result so that picking the same resource again changes nothing; it
	 * is updated on selection, not on apply.
	 */
	private String textFieldBK1 = null; //back up MD resource target


	/* monitor resource parameters */
	private static final String pathObject = "parameters/object";

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelMD = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private javax.swing.border.Border border1;
	private javax.swing.border.Border border2;
	private JButton jButtonBrowse = new JButton();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JTextField jTextField1 = new JTextField();
	private javax.swing.border.Border border3;
	private javax.swing.border.Border border4;
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();


	/*
	 * Constructor
	 * @param boolean wiz    :true ->wizard,false ->properties
	 */
	public TabMonResParamvipw(boolean wiz)
	{
		wizard = wiz;

		try {
			// Layout errors are only printed, so the panel may be partly built.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** for directly write to XML */
	public TabMonResParamvipw(CalnotiaHead head, String name, String type)
	{
		// Skips jbInit, so there are no components to lay out; used for getTarget access to stored
		// settings.
		clpHead = head;
		monName = name;
		monType = type;
	}

	//properties monitor setting
	public String[] getTarget()
	{
		String[] ret = new String[] {
			null,
		};
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		//set target
		String tmp = cfgMon.getProperty(pathObject);
		// A missing object property gives null rather than an array holding null.
		if (tmp == null) return null;
		ret[0] = tmp;
		return ret;
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border2 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
		border3 = BorderFactory.createEmptyBorder(5, 0, 5, 0);
		border4 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		// jLabel1 and jLabel2 get no text here, so the first of the three rows holds only their
		// space, and the third row stays empty.
		gridLayout1.setRows(3);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jLabelMD.setPreferredSize(new Dimension(128, 17));
		jLabelMD.setBorder(border4);
		jLabelMD.setLabelFor(jTextField1);
		jLabelMD.setText("Mirror Disk Resource");
		jPanel3.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border2);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent e)
			{
				jButtonBrowse_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout4);
		jPanel4.setBorder(border3);
		// The field is read-only, so values come only from the browse dialog and no caret
		// listeners are needed.
		jTextField1.setEditable(false);
		jPanel5.setLayout(borderLayout5);

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelMD, BorderLayout.WEST);
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel5.add(jButtonBrowse, BorderLayout.EAST);
	}

	//init
	private void init()
	{
		//I18n設定    
		java.util.ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelMD, rb, getClass().toString(), "jLabelMD");
		CalnotiaI18N.setBundle(jButtonBrowse, rb, getClass().toString(), "jButtonBrowse");

		// Wizard mode leaves the field empty, so Apply starts disabled below.
		if (!wizard) {
			//未入力の項目は既に入力されている情報の再編集を行う
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
			//set MD target
			jTextField1.setText(mon.getProperty(pathObject));
		}
		//back up
		textFieldBK1 = jTextField1.getText();

		//Apply ON/OFF
		if(wizard){
			// Relies on applyBtn already being set, which openCB does before calling init.
			if (jTextField1.getText().trim().length() == 0) {
				applyBtn.setEnabled(false);
			} else {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * openCB
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		monName = name;
		monType = type;
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
		}

		// The same non-blank rule as in init is applied again on each wizard open.
		if(wizard){
			//Apply ON/OFF
			applyBtn.setEnabled(checkInputData());
			//set Focus to browse button
			jButtonBrowse.requestFocusInWindow();
		}
	}

	/**
	 * applyBeforeCB
	 */
	public boolean applyBeforeCB()
	{
		// Nothing to validate, because the field can hold only values chosen in the browse dialog.
		return true;
	}

	/*
	 * applyCB
	 */
	public void applyCB()
	{
		//getting monitor resource configuration
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
		// MD イメージ設定
		setMDObject(cfgMon, jTextField1.getText());
	}

	/*
	 * closeCB
	 */
	public boolean closeCB()
	{
		// Closing is never blocked.
		return true;
	}

	/*
	 * 他のリソースとの関連が設定された場合に実行されるメソッド
	 * @param cfgClus : 対象クラスタの設定ファイルクラス
	 * @param mdwName : 対象リソースモニタの名前
	 * @param mdName : 関連するミラーディスクリソース名
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String mdwName, String mdName)
	{
		//XMLパス情報
		String pathTarget = "target";
		// Paths are relative to the monitor resource's own configuration entry.
		String pathName = "relation/name";
		String pathType = "relation/type";
		String pathTiming = "polling/timing";
		// The type is fixed to "vipw", whatever type the panel instance was opened with.
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mdwName, "vipw");
		//関連情報設定
		cfgMon.setProperty(pathTarget, mdName);
		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, mdName);
		cfgMon.setProperty(pathTiming, Integer.toString(1));
		//リソースイメージ設定
		setMDObject(cfgMon, mdName);
	}

	/*
	 * ミラーディスクイメージ設定
	 * @param cfgMon : モニタリソース設定クラス
	 * @param mdName : 交換元ミラーディスクリソース名
	 */
	private static void setMDObject(CalnotiaCfgMonRes cfgMon, String mdName)
	{
		// Shared by applyCB and setRelation, so both store the resource name under the same path.
		cfgMon.setProperty(pathObject, mdName);
	}

	void jButtonBrowse_actionPerformed(ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		PropMonitorResBrowse dlg = new PropMonitorResBrowse(owner, clpHead, jTextField1.getText() , monType, "vip", 
				CalnotiaHead.getLabelForMsg(jLabelMD.getText()));
		
		clpHead.showDialog(owner, dlg);

		//if canceled, then no jobs will be done.
		if (dlg.selectedOK == false) {
			return;
		}

		//same selection as before: nothing to do
		if (textFieldBK1.equals(dlg.selectedItem)) return;

		// Reached only when the dialog was confirmed with a different item; for example, with
		// backup "md1", choosing "md1" returns early and choosing "md2" updates the field.
		jTextField1.setText(dlg.selectedItem);
		//ON/OFF
		if(wizard){
			// Wizard mode enables Apply only for a non-blank choice; properties mode enables it
			// for any change.
			applyBtn.setEnabled(jTextField1.getText().trim().length() != 0);
		}else{
			applyBtn.setEnabled(true);
		}
		textFieldBK1 = dlg.selectedItem;
	}

	/*
	 * ウィザード画面での入力チェック
	 * @return boolean(true:OK,false:NG)
	 */
	private boolean checkInputData()
	{
		// Wizard-only check that a related resource has been chosen; whitespace-only text counts
		// as empty.
		if ((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)) return false;
		return true;
	}
}
