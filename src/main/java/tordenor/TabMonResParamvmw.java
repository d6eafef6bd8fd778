/*
 * Provides the settings tab for a VMware-type monitor resource. It edits the monitored virtual
 * machine name, stored under parameters/object, and a wait time in seconds, stored under
 * parameters/waittime, either in a setup wizard or in a properties view. The host first calls
 * openCB, which on its first call stores the Apply button and head object and runs init to load
 * values. On Apply the host calls applyBeforeCB to normalise and check the wait time, then applyCB
 * to write both fields back through CalnotiaCfgMonRes. Field listeners keep the Apply button in
 * step with the inputs by comparing them against backup copies. Static helpers write the
 * VMware-to-VM relation into a cluster configuration without any panel.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * VMware用クラス
 *
 */
public class TabMonResParamvmw extends JPanel implements CalnotiaPlugIF {

    /*** ウィザード時 true  プロパティ表示時 false ***/
    private boolean wizard = true;

    /**
     * Stays null until the first openCB call, which uses that null to run init only once; init and
     * the listeners dereference it.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String monName = null;
    private String monType = null;

    /**
     * VM name as last loaded by init, applied, or picked in the browse dialog; the browse handler
     * compares against it to ignore an unchanged pick.
     */
    private String textFieldBK1 = null;
    /**
     * Wait time as last loaded or applied; focusLost restores it when the field is left blank or
     * below 1, and caretUpdate compares against it in the property view.
     */
    private String textFieldBK2 = null;
    private static String pathObj = "parameters/object";
    private static String pathTime = "parameters/waittime";

    private boolean isPerSv = false;   // サーバ別設定かどうか
    private String svName = null;      // モニタ毎共通公開時のサーバ名
    /**
     * Common tab fetched from the head when openCB gets a server name; in the wizard, init copies
     * its two fields and then drops this reference.
     */
    private TabMonResParamvmw tabSv = null;

    /**
     * init points this at the panel itself in the wizard and at the owning dialog otherwise;
     * applyBeforeCB passes it to the numeric check.
     */
    private Component parentComp;   // エラー時などのダイアログ描画元

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabelVmRes = new JLabel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border1;
    private Border border2;
    private JButton jButtonBrowse = new JButton();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    public JTextField jTextField1 = new JTextField();

    private Border border3;
    private Border border4;
    private JPanel jPanel5 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();

    /**
     * コンストラクタ
     *
     * @param wiz Wizard時はtrue、プロパティ表示時はfalse
     */
    public TabMonResParamvmw(boolean wiz) {
        wizard = wiz;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabelTime = new JLabel();
    JPanel jPanel7 = new JPanel();
    JTextField jTextField2 = new JTextField();
    JLabel jLabelTimeSec = new JLabel();
    BorderLayout borderLayout7 = new BorderLayout();

    /**
     * Sets only the head and resource identity and lays out no components; getTarget needs only
     * these three fields.
     */
    public TabMonResParamvmw(CalnotiaHead head, String name, String type) {
        this.clpHead = head;
        this.monName = name;
        this.monType = type;
   }
    
    /**
     * 監視対象の仮想マシン名を取得する<br>
     *
     * @return String[]   監視対象(未設定時はnull)
     */
    public String[] getTarget() {
        // Example: with parameters/object set to vm1 the result is {"vm1"}; with it unset the
        // method returns null rather than an array holding null.
        String[] ret = {null};
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
        String tmp = cfgMon.getProperty(pathObj);

        if(tmp == null) return null;
        ret[0] = tmp;
        return ret;
    }

    /**
     * GUI初期化(Form Designer用)
     *
     * @exception Exception Form Designer用例外処理
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        border2 = BorderFactory.createEmptyBorder(0,10,0,35);
        border3 = BorderFactory.createEmptyBorder(5,0,5,0);
        border4 = BorderFactory.createEmptyBorder(0,0,0,5);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        // Three rows: the VM resource row, a row that stays empty because jPanel2 gets no
        // children, and the wait time row.
        gridLayout1.setRows(3);
        jPanel2.setLayout(borderLayout2);
        jLabelVmRes.setBorder(border4);
        jLabelVmRes.setPreferredSize(new Dimension(200, 15));
        jLabelVmRes.setLabelFor(jTextField1);
        jLabelVmRes.setText("Virtual Machine Resource");
        jPanel3.setLayout(borderLayout3);
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border2);
        jButtonBrowse.setText("Browse(W)");
        jButtonBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonBrowse_actionPerformed(e);
            }
        });
        jPanel4.setLayout(borderLayout4);
        jPanel4.setBorder(border3);
        // The VM name cannot be typed; only init and the browse handler set it.
        jTextField1.setEditable(false);
        jPanel5.setLayout(borderLayout5);
        jPanel6.setLayout(borderLayout6);
        jLabelTime.setLabelFor(jTextField2);
        jLabelTime.setText("Waittime");
        jPanel6.setBorder(border1);
        jTextField2.setPreferredSize(new Dimension(50, 21));
        jTextField2.setText("");
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jTextField2.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jLabelTimeSec.setPreferredSize(new Dimension(35, 15));
        jLabelTimeSec.setText("sec");
        jPanel7.setLayout(borderLayout7);
        // In NORTH the grid keeps its preferred height instead of stretching to fill the panel.
        this.add(jPanel1,  BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel6);
        jPanel6.add(jLabelTime, BorderLayout.WEST);
        jPanel3.add(jLabelVmRes,  BorderLayout.WEST);
        jPanel3.add(jPanel4,  BorderLayout.CENTER);
        jPanel4.add(jPanel5,  BorderLayout.NORTH);
        jPanel5.add(jTextField1, BorderLayout.CENTER);
        jPanel5.add(jButtonBrowse, BorderLayout.EAST);
        jPanel6.add(jPanel7,  BorderLayout.EAST);
        jPanel7.add(jTextField2, BorderLayout.CENTER);
        jPanel7.add(jLabelTimeSec, BorderLayout.EAST);
    }

    /**
     * GUI初期化
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelVmRes, rb, getClass().toString(), "jLabelVmRes");
        CalnotiaI18N.setBundle(jButtonBrowse, rb, getClass().toString(), "jButtonBrowse");
        CalnotiaI18N.setBundle(jLabelTime, rb, getClass().toString(), "jLabelTime");
        CalnotiaI18N.setBundle(jLabelTimeSec, rb, getClass().toString(), "jLabelTimeSec");

        // 数字限定(入力桁数：3桁)
        jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

        // Wizard with a server name: take both values from the common tab. Wizard without one: an
        // empty VM name and the policy wait time. Property view: the values stored for svName.
        if(wizard) {
            // ウィザード時
            if(isPerSv) {
                if(tabSv != null) {
                    jTextField1.setText(tabSv.jTextField1.getText());
                    jTextField2.setText(tabSv.jTextField2.getText());
                    // Cleared so the common tab's values are copied at most once.
                    tabSv = null;
                }
            } else {
                CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
                jTextField1.setText("");
                jTextField2.setText(mon.getPolicyProperty(this.pathTime));
            }
        // プロパティ表示時
        } else {
            CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
            jTextField1.setText(mon.getProperty(this.pathObj, this.svName));
            jTextField2.setText(mon.getProperty(this.pathTime, this.svName));
        }
        // Taken after loading, so the loaded values count as unchanged and serve as the fallback
        // for an invalid wait time.
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();

        // Browseボタンは非表示にする
        jButtonBrowse.setVisible(false);
        
        if(wizard) {
            // In the wizard Apply starts enabled only if both fields are non-blank.
            applyBtn.setEnabled(checkInputData());
        }
        if(wizard) {
            this.parentComp = this;
        } else {
            this.parentComp = clpHead.getOwnerDialog(this);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    /*==========================================================================*/
    /**
     * CalnotiaPlugInterfaceでオーバーライドするメソッドにより構成。
     */
    /*==========================================================================*/
    ////////////////////////////////////////////////////////////////////////////
    /**
     * タブオープン時の処理(外部ライブラリメソッド)
     *
     * @param btn        適用ボタンオブジェクト
     * @param head       CalnotiaHeadオブジェクト
     * @param name       モニタリソース名
     * @param type       リソースタイプ
     * @param serverName モニタ毎共通公開時のサーバ名
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        monName = name;
        monType = type;
        svName = serverName;
        // Only the first open stores the button and head and loads the fields; later opens only
        // refresh name, type and server name, so isPerSv keeps its first value.
        if(applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            // A non-empty server name marks per-server settings, whose initial wizard values come
            // from the common tab.
            if((serverName != null) && (serverName.length() > 0)) {
                isPerSv = true;
                // Throws ClassCastException if the head's common tab is not of this class.
                tabSv = (TabMonResParamvmw)clpHead.getCommonTab();
            }
            init();
        }
        // 最初のフォーカスを設定する
        if(wizard) {
            // Focus starts on the wait time because the VM name field is not editable.
            jTextField2.requestFocusInWindow();
        }
    }

    /**
     * 適用ボタン押下後の処理(外部ライブラリメソッド)<br>
     *
     * @return boolean   true：処理続行
     */
    public boolean applyBeforeCB() {
        // Runs the blur handler first so a blank or below-1 wait time is trimmed and reverted to
        // the backup before the numeric check; a false result stops the apply.
        jTextField2_focusLost(null);
        if(!CalnotiaUtil.checkNumeric(clpHead, parentComp, clpHead.getTabTitle(wizard, this), jTextField2)) {
            return false;
        }
        return true;
    }

    /**
     * 適用ボタン押下後の処理(外部ライブラリメソッド)<br>
     */
    public void applyCB() {
        // Both values are written under svName; the backups then move to the applied values so
        // later edits are measured against them.
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), monName, monType);
        setVMObject(cfgMon, jTextField1.getText(), svName);
        cfgMon.setProperty(pathTime, jTextField2.getText(), svName);
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
    }

    /**
     * タブクローズ時の処理(外部ライブラリメソッド)
     * @return boolean   false：クローズ不可（現時点では常時true）
     */
    public boolean closeCB() {
        // Closing is never refused.
        return true;
    }


    ////////////////////////////////////////////////////////////////////////////
    /*==========================================================================*/
    /**
     *  monitorパッケージ内で使用するstaticメソッドにより構成。
     */
    /*==========================================================================*/
    ////////////////////////////////////////////////////////////////////////////
    /**
     * 監視リソース設定値にVMwareとVMの依存関係を設定(Linux用)<br>
     *
     * @param cfgClus    クラスタ設定オブジェクト
     * @param vmwName    vmwリソース名称
     * @param vmName     vmリソース名称
     * @param serverName サーバ名
     */
    public static void setRelation_Linux(CalnotiaCfgClus cfgClus, String vmwName, String vmName, String serverName) {

        // Writes relation type rsc naming the VM resource, polling timing 0, then the VM name as
        // the object for serverName.
        String pathName = "relation/name";
        String pathType = "relation/type";
        String pathTarget = "target";
        String pathTiming = "polling/timing";

        // 共通
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, vmwName, "vmw");
        cfgMon.setProperty(pathType, "rsc");
        cfgMon.setProperty(pathName, vmName);
        cfgMon.setProperty(pathTiming, Integer.toString(0));

        // VMw用パラーメータ
        setVMObject(cfgMon, vmName, serverName);
    }

    /**
     * 監視リソース設定値にVMwareとVMの依存関係を設定(Solaris用)<br>
     *
     * @param cfgClus    クラスタ設定オブジェクト
     * @param vmwName    vmwリソース名称
     * @param vmName     vmリソース名称
     * @param serverName サーバ名
     */
    public static void setRelation_Solaris(CalnotiaCfgClus cfgClus, String vmwName, String vmName, String serverName) {
        // Solaris用

        String pathName = "relation/name";
        String pathType = "relation/type";
        String pathTiming = "polling/timing";

        // 共通
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, vmwName, "vmw");
        // Same writes, in the same order, as setRelation_Linux.
        cfgMon.setProperty(pathType, "rsc");
        cfgMon.setProperty(pathName, vmName);
        cfgMon.setProperty(pathTiming, Integer.toString(0));

        // VMw用パラーメータ
        setVMObject(cfgMon, vmName, serverName);
    }

    /**
     * 監視リソース設定値にVMwareとVMの依存関係を設定<br>
     *
     * @param cfgMon     監視リソース設定オブジェクト
     * @param vmName     vmリソース名称
     * @param serverName サーバ名
     */
    private static void setVMObject(CalnotiaCfgMonRes cfgMon, String vmName, String serverName) {
        // Shared by applyCB and the relation helpers, so the panel and cluster-level code write
        // the object path the same way.
        cfgMon.setProperty(pathObj, vmName, serverName);
    }

    ////////////////////////////////////////////////////////////////////////////
    /*==========================================================================*/
    /**
     *  GUIから呼び出されるイベント関連メソッド<br>
     */
    /*==========================================================================*/
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Browseボタン押下時の処理<br>
     *
     * @param e イベントオブジェクト
     */
    void jButtonBrowse_actionPerformed(ActionEvent e) {
        // selectedOK and selectedItem are read right after showDialog, so this relies on that call
        // returning only once the dialog is closed.
        Dialog owner = clpHead.getOwnerDialog(this);
        PropMonitorResBrowse dlg =
            new PropMonitorResBrowse(owner, clpHead, jTextField1.getText(), monType, "vm", CalnotiaHead.getLabelForMsg(jLabelVmRes.getText()));
        clpHead.showDialog(owner, dlg);
        if(dlg.selectedOK == false) {
            return;
        }
        // Picking the name already shown changes nothing, so Apply is left as it is.
        if(textFieldBK1.equals(dlg.selectedItem)) {
            return;
        }
        jTextField1.setText(dlg.selectedItem);
        // In the wizard Apply depends on both fields being filled; in the property view any new
        // pick enables it.
        if(wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            applyBtn.setEnabled(true);
        }
        textFieldBK1 = dlg.selectedItem;
    }

    /**
     * Waitタイムテキストエリアキャレット更新時の処理<br>
     *
     * @param e イベントオブジェクト
     */
    public void jTextField2_caretUpdate(CaretEvent e) {
        // Only caret moves while the field has focus count, so text set by code while the field is
        // unfocused leaves the Apply state alone.
        if(!jTextField2.isFocusOwner()) {
            return;
        }
        // The property view only ever enables Apply here; editing back to the backup value does
        // not disable it again.
        if(wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            // 共通タブでApplyできるようにする
            if(!jTextField2.getText().equals(textFieldBK2)) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * Waitタイムテキストエリアフォーカス消失時の処理<br>
     *
     * @param e イベントオブジェクト
     */
    public void jTextField2_focusLost(FocusEvent e) {
        // Trimmed first so surrounding spaces neither reach parseInt nor count as input. Example:
        // with backup 30, entering 0 parses to 0, which is below 1, so the field reverts to 30;
        // entering 5 is kept.
        jTextField2.setText(jTextField2.getText().trim());
        if((jTextField2.getText().length() == 0) || (Integer.parseInt(jTextField2.getText()) < 1)) {
            jTextField2.setText(textFieldBK2);
            if(wizard) {
               // Reverting can change whether the field is empty, so the wizard recomputes Apply.
               applyBtn.setEnabled(checkInputData());
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////
    /*==========================================================================*/
    /**
     * 適用ボタンの活性/非活性<br>
     * その他privateメソッド
     */
    /*==========================================================================*/
    ////////////////////////////////////////////////////////////////////////////
    /**
     * 適用ボタンの活性/非活性を行います。<br>
     *
     * @return boolean   true：活性  false：非活性
     */
    private boolean checkInputData() {
        // The wizard enables Apply only when both fields hold non-whitespace text; the wait time's
        // range is checked by focusLost and applyBeforeCB.
        if((jTextField1.getText() == null) || (jTextField1.getText().trim().length() == 0)) {
            return false;
        }
        if((jTextField2.getText() == null) || (jTextField2.getText().trim().length() == 0)) {
            return false;
        }
        return true;
    }
}
