/*
 * Builds a panel where a resource's service name is typed or picked from a list, then written to
 * that resource's "parameters/name" property. The host calls openCB first; on its first call it
 * stores the apply button and head and runs init. Later, applyBeforeCB trims the field and applyCB
 * writes the value. In wizard mode the apply button follows whether the field is non-empty, and
 * applyCB also creates a "servicew" monitor linked to the resource. Otherwise a blank field falls
 * back to the stored value, and the Connect button fills the list from the cluster servers'
 * addresses.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.WinMsgBox;

import dalberen.TabMonResParamWinservicew;

import data.CalnotiaDataService;
import data.NetInfo;
import data.ServerObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class  TabResDetailWinservice
    extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelService = new JLabel();
    private JComboBox jComboBoxService = new JComboBox();
    /**
     * Editor of the editable combo box, so typed text and every read or write of the service name
     * go through this field; the cast expects the editor component to be a JTextField.
     */
    private JTextField jTextField1 = (JTextField)jComboBoxService.getEditor().getEditorComponent();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private Border border1;
    private JPanel jPanel6 = new JPanel();
    private JButton jButtonTuning = new JButton();
    private JButton jButtonConnect = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    /**
     * When true the field starts empty, the apply button depends on non-empty input and applyCB
     * creates a monitor; when false the field is loaded from, and refilled from, the stored
     * property.
     */
    private boolean wizard = true;
    /**
     * Stays null until the first openCB, and that null test is what makes init run exactly once.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    /**
     * Text at init or at the last apply; in non-wizard mode caret updates compare against it to
     * decide whether to enable apply.
     */
    private String textFieldBK1 = null;
    private Dialog owner = null;
    /**
     * In wizard mode built once and reused, so a confirmed tuning entry survives until applyCB;
     * otherwise rebuilt on each Tuning press.
     */
    private PropResDetailTurnWinScript dlgTune = null;
    private String grpName = null;
    /**
     * Property path both read by getTarget, init and focusLost and written by applyCB.
     */
    private String pathService = "parameters/name";

    private Component parent;

    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();

    /**
     * Builds the components; any exception from jbInit is only printed, leaving a partly built
     * panel.
     */
    public TabResDetailWinservice(boolean wiz, String group) {
        wizard = wiz;
        grpName = group;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records only the head and resource identity that getTarget needs.
     */
    public TabResDetailWinservice(CalnotiaHead head, String name, String type) {
        clpHead = head;
        resName = name;
        resType = type;
    }

    /**
     * Reads the property afresh from the cluster config on each call, returning a one-element
     * array, or null when the property is absent.
     */
    public String[] getTarget() {
        String[] ret = { null };
        CalnotiaCfgRes res = new CalnotiaCfgRes(
            clpHead.getCfgCluster(), resName, resType);
        String tmp = res.getProperty(pathService);
        if (tmp == null) {
            return null;
        }
        ret[0] = tmp;
        return ret;
    }

    /**
     * 初期化
     */
    private void jbInit() throws Exception {
        // Padding of 5 above and below and 10 at the sides, shared by both row panels.
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // One column of two rows: the first holds jLabel1 and jLabel2, the second the service
        // label, combo box and Connect button.
        gridLayout1.setRows(2);
        jLabelService.setPreferredSize(new Dimension(128, 17));
        jLabelService.setLabelFor(jComboBoxService);
        jLabelService.setText("Service Name");
        jComboBoxService.setPreferredSize(new Dimension(150, 21));

        jComboBoxService.setEditable(true);
        // Listeners go on the editor field rather than the combo box because that is where
        // keystrokes and focus changes happen.
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField1_caretUpdate(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        borderLayout3.setHgap(5);
        borderLayout6.setHgap(5);
        jPanel3.setLayout(borderLayout3);
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        jButtonTuning.setText("Tuning(T)");
        jButtonTuning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonTuning_actionPerformed(e);
            }
        });
        jButtonConnect.setText("Connect");
        jButtonConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonConnect_actionPerformed(e);
            }
        });
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);

        jPanel4.setLayout(borderLayout4);
        jPanel5.setLayout(borderLayout5);
        this.add(jPanel1,  BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel2.add(jLabel2, BorderLayout.CENTER);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelService, BorderLayout.WEST);
        jPanel3.add(jComboBoxService, BorderLayout.CENTER);
        jPanel3.add(jButtonConnect, BorderLayout.EAST);

        // Nests jPanel6 in jPanel5 in jPanel4 so the right-aligned Tuning button sits at the
        // bottom of the panel.
        jPanel5.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonTuning, null);
        jPanel4.add(jPanel5, BorderLayout.SOUTH);
        this.add(jPanel4,  BorderLayout.SOUTH);
    }


    /**
     * 初期化
     */
    private void init() {
        // I18Nプロパティファイルの適用
        ResourceBundle rb = clpHead.getI18N();
        // Keys are prefixed with getClass().toString(); running after jbInit lets bundle text
        // replace the default English captions.
        CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(),
                              "jButtonTuning");
        CalnotiaI18N.setBundle(jLabelService, rb, getClass().toString(),
                              "jLabelService");
        CalnotiaI18N.setBundle(jButtonConnect, rb, getClass().toString(),
                              "jButtonConnect");

        // The document is replaced before any text is set, so the value loaded just below already
        // passes through CalnotiaTextFormat.
        jTextField1.setDocument(new CalnotiaTextFormat(null, 1023));

        if (wizard) {
            jTextField1.setText("");
        } else {
            CalnotiaCfgRes res
                = new CalnotiaCfgRes(
                      clpHead.getCfgCluster(), resName, resType);
            jTextField1.setText(res.getProperty(pathService));
        }
        // Baseline taken after loading, so the initial text itself never counts as a change.
        textFieldBK1 = jTextField1.getText();

        if(wizard) {
            parent = this;
        }
        else {
            parent = clpHead.getOwnerDialog(TabResDetailWinservice.this);
        }


        // The combo box stays editable either way; only Connect is turned off offline, since
        // listing services needs live servers.
        if (clpHead.isOffline()) {
            jComboBoxService.setEnabled(true);
            jButtonConnect.setEnabled(false);
        }
        else {
            jComboBoxService.setEnabled(true);
            jButtonConnect.setEnabled(true);
        }
    }

    /**
     * 自タブパネルを描画
     */
    public void openCB(JButton btn, CalnotiaHead head, String name,
                       String type, String serverName) {
        // リソース名・タイプがnullの場合は空文字とする
        if (name == null) resName = "";
        else resName = name;

        if (type == null) resType = "";
        else resType = type;

        // Name and type are refreshed on every call, but the head, the button and init are taken
        // only on the first.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;

            init(); // 初期化
        }
        if (wizard) {
            // 入力ダイアログかどうか
            applyBtn.setEnabled(checkInputData());
            jTextField1.requestFocusInWindow();
        }
    }

    /**
     * 変更を適用する前の処理
     **/
    public boolean applyBeforeCB() {
        // Reuses the focus-lost handler so applyCB writes the trimmed (and, outside wizard mode,
        // refilled) text; it always returns true and never blocks the apply.
        jTextField1_focusLost(null);
        return true;
    }

    /**
     * 変更を適用
     */
    public void applyCB() {
        CalnotiaCfgRes res
            = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
        res.setProperty(pathService, jTextField1.getText());
        if (dlgTune != null) {
            // Tuning data is pushed only in wizard mode, and only if the dialog was opened and
            // confirmed.
            if (wizard && dlgTune.isOK()) {
                // チューニングダイアログの入力データを設定する
                dlgTune.setTuningData(resName, resType);
            }
        }
        // Moves the baseline so later edits are compared with the value just written.
        textFieldBK1 = jTextField1.getText();

        if (wizard) {
            WinMsgBox.showDialog(
                clpHead, this, 3039);
            // モニターリソースを自動作成
            CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
            String createMonType = "servicew";
            // Base name comes from a policy property keyed by the class key plus "/servicew"; a
            // null or empty result falls back to "servicew".
            String nm = CalnotiaReg.makeKey(getClass().toString());
            nm += "/" + createMonType;
            nm = cfgClus.getPolicyProperty(nm);
            if (nm == null || nm.length() == 0) {
                nm = createMonType;
            }

            int i;
            // Empty-bodied loop finds the smallest free positive suffix: with servicew1 and
            // servicew2 present, i stops at 3 and the name becomes servicew3.
            for (i = 1; cfgClus.isExistMonitor(nm + i); i++);
            nm += i;

            cfgClus.createMonitor(nm, createMonType);
            String cm
                = cfgClus.getCommentFromTypeMonitor(
                         createMonType);
            if (cm == null) {
                cm = "";
            }

            CalnotiaCfgMonRes cfgMon
                = new CalnotiaCfgMonRes(cfgClus, nm, createMonType);
            cfgMon.setProperty("comment", "");
            // Links the new monitor to this resource by name.
            TabMonResParamWinservicew.setRelation(cfgClus, nm, resName);
        }
    }

    /**
     * 自タブパネルを閉じる
     */
    public boolean closeCB() {
        return true;
    }

    /**
     *
     * チューニングボタンを押した際の動作
     */
    public void jButtonTuning_actionPerformed(ActionEvent e) {
        // Wizard mode keeps one dialog across presses; non-wizard mode builds a fresh one each
        // time.
        if (wizard) {
            if (dlgTune == null) {
                dlgTune = new PropResDetailTurnWinScript(
                    clpHead.getOwnerDialog(this),
                    clpHead, resName, resType, wizard, grpName);
            }
        }
        else {
            dlgTune = new PropResDetailTurnWinScript(
                clpHead.getOwnerDialog(this),
                clpHead, resName, resType, wizard, grpName);
        }
        clpHead.showDialog(
            clpHead.getOwnerDialog(this),
            dlgTune);
    }

    /**
     * 接続ボタンを押した際の動作
     **/
    public void jButtonConnect_actionPerformed(ActionEvent e) {
        // Does nothing unless online, whatever the button's enabled state.
        if (clpHead.isOnline()) {
            setComboBox();
        }
    }

    /**
     * フォーカスが外れたとき：空白文字をトリム
     */
    void jTextField1_focusLost(FocusEvent e) {
        // Runs on every focus loss and from applyBeforeCB, so stray spaces never reach the
        // property.
        jTextField1.setText(jTextField1.getText().trim());

        if (wizard) return;

        // Outside wizard mode a blank field is refilled from the stored property, so applyCB
        // writes the old name back rather than an empty one.
        if (jTextField1.getText().length() == 0) {
            CalnotiaCfgRes res = new CalnotiaCfgRes(
                clpHead.getCfgCluster(), resName, resType);
            jTextField1.setText(res.getProperty(pathService));
        }
    }

    /**
     * テキストのキャレットが更新されたとき
     */
    void jTextField1_caretUpdate(CaretEvent e) {
        // Caret events fire for programmatic setText too; ignoring them when the field lacks focus
        // keeps init, focusLost and setComboBox from toggling the button.
        if (!jTextField1.isFocusOwner()) {
            return;
        }

        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        }
        else {
            // Only ever enables: typing the baseline text back in leaves apply enabled.
            if(!jTextField1.getText().equals(textFieldBK1)) {
                applyBtn.setEnabled(true);
            }
        }
    }

    /**
     * 入力データが空でないかをチェック
     */
    private boolean checkInputData() {
        // Whitespace-only counts as empty, so "  " yields false.
        if(jTextField1.getText() == null
           || jTextField1.getText().trim().length() == 0) {
            return false;
        }
        else {
            return true;
        }
    }

    private void setComboBox() {
        // Text is saved before removeAllItems, which can clear the editor, and is put back on both
        // exit paths.
        String serviceName = jTextField1.getText().toString().trim();
        jComboBoxService.removeAllItems();

        // サーバ名リストを取得
        String[] serverNames = CalnotiaCfgClus.getServerNames(clpHead);

        // サーバからIPアドレス情報を取得
        List<String[]> ipAddresses = new ArrayList<String[]>();
        ServerObject serverObj = null;
        HashSet<String> tempIPSet = new HashSet<String>();
        String tempIP = "";

        // For each server, a set merges and de-duplicates addresses from three sources: its
        // network info, its configured addresses and DNS resolution of its name.
        for (int i = 0; i < serverNames.length; i++) {
            // The same set is cleared for each server; toArray copies it, so arrays already stored
            // are unaffected.
            tempIPSet.clear();
            serverObj = new ServerObject(clpHead);
            serverObj.setName(serverNames[i]);
            serverObj.initNetInfo(serverNames[i]);
            for (int j = 0; j < serverObj.getNetInfos().size(); j++) {
                tempIP = ((NetInfo)serverObj.getNetInfos().get(j)).getIpAddress();
                if (null != tempIP && !"".equals(tempIP)) {
                    tempIPSet.add(tempIP);
                }
            }
            String[] serverIpArray = CalnotiaCfgSvr.getServerIpAddress(clpHead, serverNames[i]);
            if (null != serverIpArray) {
                for (int k = 0; k < serverIpArray.length; k++) {
                    if (null != serverIpArray[k] && !"".equals(serverIpArray[k])) {
                        tempIPSet.add(serverIpArray[k]);
                    }
                }
            }
            try {
                tempIP = InetAddress.getByName(serverNames[i]).getHostAddress();
                if (null != tempIP && !"".equals(tempIP.trim())) {
                    tempIPSet.add(tempIP);
                }
            } catch(UnknownHostException e) {
                // An unresolvable name is only logged; addresses from the other two sources are
                // still used.
                clpHead.LOG(1,
                        "nortarex.TabResDetailWinservice: " +
                        "ip : getByName(" + serverNames[i] + ") error");
            }
            // A server with no address adds nothing, so ipAddresses can hold fewer entries than
            // serverNames.
            if(tempIPSet.size() > 0 ) {
                String[] strArr=tempIPSet.toArray(new String[0]);
                ipAddresses.add(strArr);
            }
        }
        CalnotiaDataService[] data1 = null;
        try {
            // On either exception, message 9204 shows the error ID and the method takes the
            // failure path below.
            data1 = CalnotiaDataService.getClpDataService(clpHead, ipAddresses);
        } catch (HttpException ex) {
            String[] msg = {
                null
            };
            msg[0] = Integer.toString(ex.getErrorID());
            WinMsgBox.showDialog(clpHead, this, msg, 9204);
            data1 = null;
        } catch (JSException ex) {
            String[] msg = {
                null
            };
            msg[0] = Integer.toString(ex.getErrorID());
            WinMsgBox.showDialog(clpHead, this, msg, 9204);
            data1 = null;
        }

        // On failure the list stays empty and only the typed text is restored.
        if (null == data1) {
            jTextField1.setText(serviceName);
            return;
        }

        for(int i=0;i<data1.length;i++){
            jComboBoxService.addItem(data1[i].strDisplayName);
        }
        // Because the combo box is editable, a name that is not in the list is still shown and
        // kept.
        jComboBoxService.setSelectedItem(serviceName);
        jTextField1.setText(serviceName);
    }
}
