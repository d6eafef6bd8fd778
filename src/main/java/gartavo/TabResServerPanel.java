/*
 * Builds one per-server tab for a resource: a checkbox that turns private per-server parameters on
 * or off, above a setup plugin panel created through CalnotiaPlugIN. The constructor stores the
 * resource context, then jbInit lays out the panel and creates the plugin, and init sets the
 * checkbox from the wizard flag or from whether the resource config holds an entry for this
 * server. While the checkbox is on, openCB is forwarded to the plugin, and applyBeforeCB and
 * applyCB are too. While it is off, the plugin's components are disabled, validation is skipped
 * and applyCB removes the server entry. The components to toggle are collected once into
 * panelComponents and reused until clearSettingComponents empties it.
 */
package gartavo;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaPlugIN;
import calnotia.CalnotiaXML;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * サーバごとの個別セットアップタブのクラス
 * 個別セットアッププラグインのパネルを内包する
 */

public class TabResServerPanel extends JPanel implements CalnotiaPlugIF
{
    private BorderLayout borderLayout1 = new BorderLayout();
    private Border border1;
    private JPanel jPanel3 = new JPanel();
    private Border border2;
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border3;
    private boolean wizard = true;     // Wizardから呼ばれた場合はtrue
    private JButton applyBtn = null;

    // For Plugin
    private CalnotiaHead clpHead = null;
    /**
     * Used as the tab title when this panel's tab is looked up in tabPane with indexOfTab(svName).
     */
    public String svName = null; // サーバ名:タブ名
    private String grpName     = null;  // グループ名
    private String resName     = null;  // リソース名
    private String resType     = null;  // リソースタイプ
    private String pluginName  = null;  // リソースのプラグイン名
    private JPanel tabPlugIN   = null;  // 個別セットアッププラグイン (JPanel)
    private JTabbedPane tabPane = null; // タブ(リソース)のタブペイン


    // 個別項目エリア内コンポーネント
    private Vector panelComponents  = new Vector();

    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JCheckBox jCheckBox1 = new JCheckBox();
    BorderLayout borderLayout2 = new BorderLayout();

    // コンストラクタ
    public TabResServerPanel(boolean wiz, CalnotiaHead head, JButton btn, JTabbedPane tab,
                             String serverName, String groupName,
                             String resourceName, String resourceType, String plugName)
    {
        // Every field is set before jbInit and init, since both read the group, type, plugin name
        // and head; an exception from either is printed and leaves the panel as far as it got.
        wizard = wiz;
        clpHead = head;
        svName = serverName;
        grpName = groupName;
        resName = resourceName;
        resType = resourceType;
        pluginName = plugName;
        applyBtn   = btn;
        tabPane = tab;

        try {
            jbInit();
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // type値取得
    public String[] getTarget() {
        // Returns the one-element array {"true"} while private parameters are on, and null
        // otherwise.
        String ret[] = {"true"};
        if ( jCheckBox1.isSelected() ) return ret;
        return null;
    }

    private void jbInit() throws Exception
    {
        // 個別セットアップ
        jCheckBox1.setText("set private parameters");
        jCheckBox1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jCheckBox1_actionPerformed(e);
            }
        });

        // レイアウト設定
        border1 = BorderFactory.createEmptyBorder(5,5,5,5);
        border2 = BorderFactory.createEmptyBorder(0,5,0,5);
        border3 = BorderFactory.createEmptyBorder(5,5,5,5);
        setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);

        // Add Components
        add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jPanel2,BorderLayout.NORTH);
        jPanel2.add(jCheckBox1, BorderLayout.WEST);

        // 個別セットアッププラグインの生成
        // grpName=null のときはモニタリソース、grpName=あり のときはグループリソース
        CalnotiaPlugIN plug = null;
        // Because && binds tighter than ||, clpHead is passed for diskw only on a Linux server but
        // for mrw on any server; for example type mrw on a non-Linux server still takes the
        // three-argument constructor, and every other monitor type takes the two-argument one.
        if(grpName == null)
        {
            // Linuxサーバでリソースタイプがdiskw、またはリソースタイプがmrwのとき
            if(clpHead.isLinuxServer() && resType.equals("diskw") || resType.equals("mrw")){
                plug = new CalnotiaPlugIN(pluginName, wizard, clpHead);
            }
            else{
                plug = new CalnotiaPlugIN(pluginName, wizard);
            }
        }
        else
        {
            // Linuxサーバでリソースタイプがdiskのとき
            if(clpHead.isLinuxServer() && resType.equals("disk")){
                plug = new CalnotiaPlugIN(pluginName, wizard, grpName, clpHead);
            }
            else
            {
                plug = new CalnotiaPlugIN(pluginName, wizard, grpName);
            }
        }
        // The plugin object is cast to JPanel here and later to CalnotiaPlugIF. Only openCB and
        // closeCB check for null; applyBeforeCB, applyCB and the checkbox handler call it directly.
        tabPlugIN = (JPanel)plug.getPlugObject();
        // With no plugin object, jPanel3 holds just the checkbox row.
        if(tabPlugIN != null)
        {
            // プラグイン用パネルを追加
            jPanel3.add(tabPlugIN, BorderLayout.CENTER);
        }
    }

    /**
     *      コンポーネント初期化
     */
    private void init()
    {
        // I18N
        ResourceBundle rb = clpHead.getI18N();
        // The checkbox text is looked up in the bundle under this class name and the key
        // jCheckBox1.
        CalnotiaI18N.setBundle(jCheckBox1, rb, this.getClass().toString(), "jCheckBox1");

        // The wizard always starts with the checkbox off; otherwise the box reflects whether the
        // stored config holds an entry for this server.
        if ( wizard ) {
            jCheckBox1.setSelected( false );
        }
        else {
            // 個別セットアップ有効/無効の取得
            String serverTag = CalnotiaXML.makeAttribPath("server", "name", svName);
            String valSvTag = null; // Server TAG xx/yy
            if ( grpName == null ) {
                CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType);
                valSvTag = mon.getProperty( serverTag );
            } else {
                CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resName, resType);
                valSvTag = res.getProperty( serverTag );
            }

            clpHead.LOG(8, "***check sv tag:" + valSvTag + "   svName:" + svName);
            if ( valSvTag == null ) {
                // server attributeが無いため、個別セットアップ無効表示
                jCheckBox1.setSelected( false );
            } else {
                // server attributeがあるため、個別セットアップ有効表示
                jCheckBox1.setSelected( true );
            }
        }
    }

    // タブタイトルの色セット
    public void setTabTitleColor()
    {
        // indexOfTab returns -1 when no tab has the title svName, so this needs such a tab to
        // exist; the enabled color comes from a fresh JLabel so it follows the current look and
        // feel.
        if(jCheckBox1.isSelected())
            tabPane.setForegroundAt(tabPane.indexOfTab(svName), (new JLabel()).getForeground());
        else
            tabPane.setForegroundAt(tabPane.indexOfTab(svName), UIManager.getColor("Label.disabledForeground"));
    }

    // 個別設定の有無
    public boolean isIndividual()
    { return jCheckBox1.isSelected(); }

    // 個別設定の設定
    // Wizard 使用
    public void setIndividual(boolean individual)
    { this.jCheckBox1.setSelected(individual); }

    /**
     * コンポーネントを有効にする
     */
    private void setComponentsEnabled()
    {
        // Collects nothing itself: it re-enables whatever setComponentsDisabled cached, so if
        // nothing has been disabled yet only the tab title color changes.
        clpHead.LOG(32, "");
        for(int i=0; i<panelComponents.size(); i++)
        {
            ((Component)panelComponents.get(i)).setEnabled(true);

            // Enabled時にタイトルの色を戻す
            Component pane = (Component)panelComponents.get(i);

            if(pane instanceof JPanel)
            {
                // The cast expects any JPanel in the list to carry a TitledBorder or no border;
                // its title is turned black again.
                TitledBorder bor = (TitledBorder)((JPanel)pane).getBorder();
                if(bor != null)
                    bor.setTitleColor(Color.black);
            }

            clpHead.LOG(32, "Enable panelComponents: " + i + "/" + panelComponents.size()
                                + "   name:" + panelComponents.get(i).toString());
        }

        // タブタイトル色セット
        int tabIndex = tabPane.indexOfTab(svName);
        clpHead.LOG(32, "svName         : " + svName);
        clpHead.LOG(32, "tabIndex       : " + tabIndex);

        // Guarded because indexOfTab gives -1 when no tab is titled svName.
        if(tabIndex >= 0)
            tabPane.setForegroundAt(tabIndex, (new JLabel()).getForeground());
    }

    /**
     * コンポーネントを無効にする
     */
    private void setComponentsDisabled(Component comp)
    {
        clpHead.LOG(32, "");
        // Fills the cache from comp on the first call only; later calls reuse it, so a component
        // whose enabled state changed after that first walk is not picked up again.
        getSettingComponents(comp);

        for(int i=0; i<panelComponents.size(); i++)
        {
            ((Component)panelComponents.get(i)).setEnabled(false);

            // Disabled時にタイトルの色を変える
            Component pane = (Component)panelComponents.get(i);

            if(pane instanceof JPanel)
            {
                TitledBorder bor = (TitledBorder)((JPanel)pane).getBorder();
                if(bor != null)
                    bor.setTitleColor(UIManager.getColor("Label.disabledForeground"));
            }

            clpHead.LOG(32, "Disable panelComponents: " + i + "/" + panelComponents.size()
                                + "   name:" + panelComponents.get(i).toString());
        }

        // タブタイトル色セット
        int tabIndex = tabPane.indexOfTab(svName);
        clpHead.LOG(32, "svName         : " + svName);
        clpHead.LOG(32, "tabIndex       : " + tabIndex);

        if(tabIndex >= 0)
            tabPane.setForegroundAt(tabIndex, UIManager.getColor("Label.disabledForeground"));
    }

    /**
     *  コンポーネント取得
     */
    private void getSettingComponents(Component comp)
    {
        // 既にあるとき
        if(this.panelComponents.size() >= 1)
        {
            // デバッグ用
            for(int i=0; i<panelComponents.size(); i++)
                clpHead.LOG(32, "Exist panelComponents: " + i + "/" + panelComponents.size()
                                                + "   name:" + panelComponents.get(i).toString());

            // A non-empty cache is kept as is; only clearSettingComponents forces a new walk.
            return;
        }
        // Reached only with an empty list; a null comp leaves it empty, so later enable and
        // disable calls only recolor the tab.
        panelComponents.removeAllElements();
        if(comp != null)
            addSettingComponents(comp);
    }

    /**
     *  コンポーネントを取得しリストに追加
     */
    private void addSettingComponents(Component comp)
    {
        // Walks the component tree depth first, and comp must be a JPanel for this cast.
        Component[] comps = ((JPanel)comp).getComponents();

        for(int i=0; i<comps.length; i++)
        {
            String compName = comps[i].getClass().getName();
            // The exact class name is compared, so only plain JPanels are descended into, while a
            // JPanel subclass is handled as a leaf. Plain panels are not listed themselves, except
            // one named BmcNoticePanel, which is added after its children.
            if(compName.equals("javax.swing.JPanel"))
            {
                addSettingComponents(comps[i]);
                // BmcNoticePanelはパネルごと登録
                if("BmcNoticePanel".equals(((JPanel)comps[i]).getName())) {
                        panelComponents.add(comps[i]);
                }
            }
            else
            {
                // performdeg/predictは有効状態に関係なく登録
                if(comps[i].getName() != null && (comps[i].getName().equals("performdeg") || comps[i].getName().equals("predict")))
                    panelComponents.add(comps[i]);

                // Leaves are listed only if they are enabled at collection time. A component the
                // plugin had already disabled therefore stays out of the list, and
                // setComponentsEnabled does not switch it on.
                if(comps[i].isEnabled()) {
                    panelComponents.add(comps[i]);
                    clpHead.LOG(32, "Add panelComponents: " + i + "/" + comps.length
                                                    + "   name:" + comps[i].toString());
                }

            }
        }
    }

    /**
     *  コンポーネントリストクリア
     */
    public void clearSettingComponents()
    {
        // Makes the next setComponentsDisabled walk the plugin panel again.
        this.panelComponents.removeAllElements();
    }

    /**
     * Dialog Open時のコールバック
     * @param btn         apply
     * @param head        CalnotiaHead
     * @param name        リソース名
     * @param type        リソースタイプ
     * @param serverName  サーバ名
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName)
    {
        // 個別セットアッププラグイン対応
        if ( tabPlugIN != null ) {
            ((CalnotiaPlugIF)tabPlugIN).openCB(applyBtn, clpHead, resName, resType, this.svName);
        }
        // The plugin above is opened with this panel's stored button, head, names and server, not
        // with the arguments passed in. In the wizard, Apply then follows
        // clpHead.isCheckInputDataPerSv() when private parameters are on, or the result of
        // checkInputDataPerSv for this server when they are off.
        if ( wizard ) {
            if ( jCheckBox1.isSelected() ) {
                clpHead.LOG(32, svName + " : " + clpHead.isCheckInputDataPerSv());
                applyBtn.setEnabled( clpHead.isCheckInputDataPerSv() );
            } else {
                applyBtn.setEnabled( clpHead.checkInputDataPerSv(this.svName, true) );
            }
        }

        // 個別セットアップ無効ならコンポーネントを無効化
        if ( ! jCheckBox1.isSelected() ) {
            // Runs after the plugin's openCB, so the collection sees the components in the state
            // that call left them.
            setComponentsDisabled( tabPlugIN );
        }
    }

    /**
     * 内容の妥当性をチェックする
     * 個別セットアップ有効/無効判定
     *  True というのは別にチェックするロジックが無い。という意味、対象外と同じ
     * @param:  なし
     * @return: チェック結果
     */
    public boolean applyBeforeCB() {
        // When the box is off, the plugin's fields are not validated, so their contents cannot
        // make this return false.
        if ( jCheckBox1.isSelected() ) {
            return ( ((CalnotiaPlugIF)tabPlugIN).applyBeforeCB() );
        } else {
            return ( true );
        }
    }

    /**
     * 内容をメモリに取り込む (instanceに吸い上げる)
     */
    public void applyCB() {
        if ( jCheckBox1.isSelected() ) {
            // 個別セットアップ有効なのでデータを吸い上げ
            ((CalnotiaPlugIF)tabPlugIN).applyCB();
        } else {
            // 個別セットアップ無効なのでserverアトリビュート削除
            if( grpName == null )
            {
                // Removing the server entry pairs with the null check in init, which shows the
                // checkbox off when no value is found.
                CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(), resName, resType);
                mon.removeAttribute( "server", "name", svName );
            }
            else
            {
                CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resName, resType);
                res.removeAttribute( "server", "name", svName );
            }
        }
    }

    /**
     * Dialog Close時のコールバック
     */
    public boolean closeCB()
    {
        // Without a plugin there is nothing to refuse the close.
        if ( tabPlugIN == null ) return( true );
        return( ((CalnotiaPlugIF)tabPlugIN).closeCB());
    }

    // Wizard データリロード
    public void dataReload() {
    }

    // wizard 再選択時に再度チェックをするために Initial の値を設定
    public void dataReset() {
    }

    // 個別セットアップ有効化/無効化
    public void jCheckBox1_actionPerformed(ActionEvent e)
    {
        // When checked, this re-enables the cached components and calls the plugin's openCB with
        // all-null arguments. When unchecked, it collects the components if the cache is empty and
        // disables them.
        clpHead.LOG(32, "panelComponents:  /" + panelComponents.size());
        if ( jCheckBox1.isSelected() ) {
            // 個別セットアップ有効GUI処理
            setComponentsEnabled();
            // プラグインのopenCBを呼ぶ
            ((CalnotiaPlugIF)tabPlugIN).openCB(null, null, null, null, null);
        }
        else {
            // 個別セットアップ無効GUI処理
            setComponentsDisabled( tabPlugIN );
            // 個別セットアップ時のApplyボタン制御
            if ( wizard ) {
                clpHead.LOG(32, svName + " : " + true);
                // In the wizard, Apply is rechecked for this server the same way as in openCB.
                applyBtn.setEnabled( clpHead.checkInputDataPerSv(this.svName, true) );
            }
        }

        // メインから呼び出しのときのみApplyボタン有効化
        if ( ! wizard ) {
            // Outside the wizard any toggle counts as a change, so Apply is enabled whichever way
            // the box went.
            applyBtn.setEnabled(true);
        }
    }

    // プラグインタブの取得
    public Object getTabPlugIN()
    {
        // Null when the plugin supplied no object.
        return tabPlugIN;
    }

}
