/*
 * A Swing tab with one checkbox that sets a monitor resource's "parameters/dnscheck" property to
 * "1" or "0". The first openCB stores the apply button and head and runs init, which checks the
 * box from the policy default in a wizard or from the current property otherwise. In monitor mode,
 * toggling the box enables apply, and applyCB writes the value. getTarget reads the "target"
 * property. The static setRelation fills in the relation, target, object and polling timing of a
 * ddnsw monitor without any panel.
 */
package dalberen;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * DNS監視設定パネルTAB
 */
public class TabMonResParamWinddnsw extends JPanel implements CalnotiaPlugIF {

	private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String monName = null;
    private String monType = null;

    /**
     * True until the first openCB finishes, so the setSelected call in init does not enable apply.
     */
    private boolean isFirst = true;

    private String pathApplication = "target";
    private String pathNameConfirm = "parameters/dnscheck";
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    /**
     * Pushes the checkbox row 30 pixels down from the top.
     */
    private Border boder1 = BorderFactory.createEmptyBorder(30, 0, 0, 0);
    private Border border2;
    private JCheckBox jCheckBoxNameConfirm = new JCheckBox();

    //for Wizard
    /**
     * TabMonResParamWinddnswコンストラクタ(Wizard用)
     *
     * @param   wiz	ウィザードフラグ
     */
    public TabMonResParamWinddnsw(boolean wiz) {
        this.wizard = wiz;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    //for Minitor
    /**
     * TabMonResParamWinddnswコンストラクタ(TabMonitorパネル)
     *
     * @param   head	設定情報
     * @param   name    選択モニタリソース名
     * @param   type	選択モニタリソースタイプ
     */
    public TabMonResParamWinddnsw(CalnotiaHead head, String name, String type) {
        // Does not call jbInit; such an instance serves only getTarget.
        this.clpHead = head;
        this.monName = name;
        this.monType = type;
    }

    /**
     * 設定値取得
     *
     * @return  配列
     */
    public String[] getTarget() {
        // Returns a one-element array with the "target" property, or null when it is absent.
        String[] ret = {null};
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
           clpHead.getCfgCluster(), monName, monType);
        String tmp = mon.getProperty(pathApplication);
        if (tmp == null) {
           return null;
        }
        ret[0] = tmp;

        return ret;
    }
    /**
     * コンポーネントの初期化
     * @throws Exception
     */
    private void jbInit() throws Exception {
        border2 = BorderFactory.createEmptyBorder(5,10,5,10);
        this.setLayout(borderLayout1);
        jPanel1.setBorder(boder1);
        jPanel2.setBorder(border2);
        jPanel1.setLayout(gridLayout1);
        jPanel2.setLayout(borderLayout2);
        jCheckBoxNameConfirm.setText("Check Name Resolution");
        jCheckBoxNameConfirm.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxNameConfirm_itemStateChanged(e);
            }
        });
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jCheckBoxNameConfirm, BorderLayout.WEST);
    }
    /**
     * 初期化
     *
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jCheckBoxNameConfirm,
            rb, this.getClass().toString(), "jCheckBoxNameConfirm");

        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
             clpHead.getCfgCluster(), monName, monType);
        String nameConfirm = null;

        // Only the exact string "1" checks the box; null or any other value leaves it unchecked.
        if ( wizard ) {
            //for wizard
            jCheckBoxNameConfirm.setSelected(
                                 "1".equals(mon.getPolicyProperty(pathNameConfirm)));
        } else {
            //for preview
            jCheckBoxNameConfirm.setSelected(
                                 "1".equals(mon.getProperty(pathNameConfirm)));
        }
    }
    /**
     * 画面切り替え時アクション
     *
     * @param btn							ボタン
     * @param head								設定情報
     * @param name			モニタリソース名
     * @param type			タイプ名
     */
    public void openCB(
       JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // init runs only on the first call, while applyBtn is still null; later calls update just
        // the name and type.
        monName = name;
        monType = type;
        if (applyBtn == null) {
           applyBtn = btn;
           clpHead = head;
           init();
        }

        if ( wizard ) {
           // There is no required input, so a wizard can always apply.
           applyBtn.setEnabled(true);
           jCheckBoxNameConfirm.requestFocusInWindow();
        }
        isFirst = false;
    }
    /**
     * 適用前コールバック
     *
     * @return			チェック結果(true:チェックOK、false:チェックNG)
     */
    public boolean applyBeforeCB() {
        return true;
    }
    /**
     * 適用時のコールバック
     */
    public void applyCB() {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
           clpHead.getCfgCluster(), monName, monType);
        // The checkbox state is stored as "1" or "0", matching what init compares against.
        mon.setProperty(pathNameConfirm,
           (jCheckBoxNameConfirm.isSelected()? "1" : "0"));
    }
    /**
     * 画面切り替え時アクション
     *
     * @return    終了状態
     */
    public boolean closeCB() {
        return true;
    }
    /**
     * チェックボックス アクション
     *
     * @param e
     */
    private void jCheckBoxNameConfirm_itemStateChanged(ItemEvent e) {
        // Wizard mode ignores toggles; in monitor mode any user toggle enables apply, even
        // toggling back.
        if (isFirst) {
            return;
        }
        if ( !wizard ) {
           applyBtn.setEnabled(true);
        }
    }
	/**
	 * 関連設定をセット
	 * @param cfgClus
	 * @param mnwName
	 * @param resName
	 */
	public static void setRelation(CalnotiaCfgClus cfgClus, String mnwName, String resName) {
		// Static, so it can be used without a panel. It addresses the monitor named mnwName with
		// the fixed type "ddnsw".
		String pathName   = "relation/name";
		String pathType   = "relation/type";
		String pathObj    = "parameters/object";
		String pathTarget = "target";
		String pathTiming = "polling/timing";

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, mnwName, "ddnsw");
		// The resource name goes into the relation name, target and object alike, with relation
		// type "rsc".
		cfgMon.setProperty(pathType,   "rsc");
		cfgMon.setProperty(pathName,   resName);
		cfgMon.setProperty(pathTarget, resName);

		//監視タイミングを固定値でセット
        int value = 1;
        // The timing is stored as the string "1".
        cfgMon.setProperty(pathTiming, Integer.toString(value));

		cfgMon.setProperty(pathObj, resName);
	}
}
