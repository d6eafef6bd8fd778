package telleza;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * clp_Setterサーバ定義情報設定
 */
public abstract class TabWizDefSSSSvr
extends JPanel
implements CalnotiaPlugIF
{
    // 幅など
    private GridLayout gridLayout1 = new GridLayout();
    // 周りの空
    private Border border1 = null;
    // 各要素のlayout
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();

    // 外枠（パネルを入れる）
    private JPanel jPanel1 = new JPanel();
    // 各要素用のパネル
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();

    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();

    // サーバ名ラベル
    private JLabel jLabelName = new JLabel();

    private JTextField jTextComment = new JTextField();

    // ラベル
    private JLabel jLabelComment = new JLabel();

    private JTextField jTextName = new JTextField();

    // 適用ボタン
    private JButton applyBtn = null;
    // ヘッダ保持
    private CalnotiaHead clpHead = null;
    // DBクラス保持
    protected CalnotiaCfgClus ctClus = null;
    // サーバstring情報
    private String serverName = null;
    // サーバ新規作成フラグ
    private boolean enableFlag = true;
    /**
     * serverName and serverComment hold the trimmed field values copied by getDataFromTab;
     * serverName is also updated live by the caret listener.
     */
    private String serverComment = null;
    // 保存済みのコメント
    private String commentBack = null;

    // デフォルトIP
    protected static final String LOCAL_IP = "127.0.0.1";
    // デバイス番号
    protected static final String DEVICE_ID = "0";
    // LANの数
    protected static final String LAN_NUM = "1";


    // コンストラクタ
    public TabWizDefSSSSvr()
    {
        try
        {
            // Any exception from jbInit is only printed, so the panel is still created.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * サーバタブ表示時の処理
     */
    public void openCB(
        JButton applyButton,
        CalnotiaHead head,
        String name,
        String type, String serverName)
    {
        // 読み込まれていない場合、読み込み
        // ヘッダ保持
        if (null == applyBtn)
        {
            // コントロールボタンセット
            applyBtn = applyButton;
            // ヘッダ保持
            clpHead = head;
            // 保存されているデータを取得
            init();
        }
        // type設定されていない、新規作成フラグは有効の場合
        if ((type == null) && enableFlag)
        {
            // サーバ名の値を判定し、
            // コントロールボタンが有効／無効
            applyBtn.setEnabled(
                isServerValid(jTextName.getText()));
            // テキストボックスの入力可
            jTextName.setEnabled(true);
            // Editable case: the name field gets focus and apply stays enabled only while the
            // current name passes isServerValid.
            jTextName.grabFocus();
        }
        // 既存のサーバ、またはタイプが設定されている場合
        else
        {
            // テキストボックスの入力不可
            jTextName.setEnabled(false);
            // Once enableFlag is cleared by the first apply, or when a type is given, the name is
            // locked and apply is enabled without checking the name.
            jTextComment.grabFocus();
            // ボタン有効
            applyBtn.setEnabled(true);
        }
    }

    /**
     * 適用ボタンの押す前処理
     */
    public boolean applyBeforeCB()
    {
        // テキストボックスのデータを取得
        getDataFromTab();
        // 名前誤りの場合
        if (!isServerValid(serverName))
        {
            // 警告
            WinMsgBox.showDialog(
                clpHead,
                TabWizDefSSSSvr.this,
                clpHead.getTabTitle(true, TabWizDefSSSSvr.this),
                11);
            // 処理続く無し
            return false;
        }
        // コメント誤りの場合
        else if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtComment,
                                       serverComment))
        {
            // 警告
            WinMsgBox.showDialog(
                clpHead,
                TabWizDefSSSSvr.this,
                clpHead.getTabTitle(true, TabWizDefSSSSvr.this),
                10);
            // 処理続く無し
            return false;
        }
        else
        {
            // 保存OK
            return true;
        }
    }

    /**
     * 適用ボタン押下処理
     */
    public void applyCB()
    {
        // テキストボックスのデータを取得
        getDataFromTab();
        // 新規作成ある場合
        if (enableFlag)
        {
            // クラスター、サーバーを作成する
            createClusAndServer();
            // サーバ既存に
            enableFlag = false;
        }
        else
        {
            // コメントが変わった場合
            if (!commentBack.equals(serverComment))
            {
                // コメント更新
                CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(
                    ctClus,serverName);
                // Reached only after createClusAndServer has set commentBack, so it is non-null
                // here; the comment is written only when the text differs.
                cfgSvr.setProperty("comment",serverComment);
                // Recording the written text makes a repeated apply with the same comment skip the
                // write.
                commentBack = serverComment;
            }
        }
    }

    /**
     * 画面を閉じるときの処理
     */
    public boolean closeCB()
    {
        // Always allows the screen to close.
        return true;
    }

    /**
     * 適用先
     */
    public String[] getTarget()
    {
        // Returns null rather than a list of targets.
        return null;
    }

    /**
     * 部品の作成、配置
     */
    private void jbInit() throws Exception
    {
        // Empty border of 5 top and bottom and 10 left and right, shared by all four inner panels.
        border1 =
            BorderFactory.createEmptyBorder(5, 10, 5, 10);
        //全体構成
        this.setLayout(borderLayout1);
        //全体構成(制御項目補足)：5 * 1
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Five rows for four child panels, so the bottom row stays empty.
        gridLayout1.setRows(5);

        //画面の長さと幅設定
        this.setMinimumSize(new Dimension(192,165));
        this.setPreferredSize(new Dimension(320,165));

        jPanel1.setMinimumSize(new Dimension(192,165));
        jPanel1.setPreferredSize(new Dimension(320,165));
        //上の余白
        jPanel2.setLayout(borderLayout2);
        //サーバ名欄
        jPanel5.setLayout(borderLayout3);
        //コメント欄
        jPanel4.setLayout(borderLayout4);
        //下の余白
        jPanel3.setLayout(borderLayout5);
        jLabelName.setPreferredSize(new Dimension(128,17));
        jLabelName.setText("Name(N)");
        // Links the label to the name field as its target for the label-for relation.
        jLabelName.setLabelFor(jTextName);
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        jLabelComment.setPreferredSize(new Dimension(128,17));
        jLabelComment.setText("Comment(C)");
        jLabelComment.setLabelFor(jTextComment);

        //配置
        this.add(jPanel1,  BorderLayout.NORTH);
        //上の余白
        jPanel1.add(jPanel2, null);
        //左半分ラベル、右半分テキストボックス
        jPanel1.add(jPanel5, null);
        //コメント欄
        jPanel1.add(jPanel4, null);
        //制御項目配置
        //jPanel4(コメント欄)
        // ラベル(Comment)
        // テキストボックス(コメント入力欄）
        //配置
        jPanel4.add(jLabelComment, BorderLayout.WEST);
        jPanel4.add(jTextComment, BorderLayout.CENTER);

        // Leaving the name field trims leading and trailing spaces.
        jTextName.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextName_focusLost();
            }
        });

        // Caret updates also fire when text is set by code; ignoring them while the field lacks
        // focus keeps the button tied to the user's own typing.
        jTextName.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                if (jTextName.isFocusOwner() == false)
                {
                    return;
                }
                // serverName tracks each keystroke so the enabled state matches the text just
                // typed.
                serverName = jTextName.getText();
                // サーバ名の値を判定し、
                // コントロールボタンが有効／無効
                applyBtn.setEnabled(
                    isServerValid(serverName));
            }
        });

        // Leaving the comment field trims it the same way.
        jTextComment.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextComment_focusLost();
            }
        });

        // Added last, this spacer becomes the fourth grid row below the comment row.
        jPanel1.add(jPanel3,  null);
        jPanel5.add(jLabelName, BorderLayout.WEST);
        jPanel5.add(jTextName, BorderLayout.CENTER);
    }

    /**
     * 初期化
     */
    private void init()
    {
        //リソースバンドル
        ResourceBundle rb=null;
        //リソースバンドルを取得
        rb=clpHead.getI18N("calnotia.resource.telleza");
        //ラベルにリソースを設定する
        CalnotiaI18N.setBundle(jLabelName,rb,
        getClass().toString(),"jLabelName");
        // Each setBundle call receives the runtime class string, so a subclass passes its own
        // class name.
        CalnotiaI18N.setBundle(jLabelComment,rb,
        getClass().toString(),"jLabelComment");
        //DBクラス保持
        ctClus=clpHead.getCfgCluster();
        //テキストボックスにformatを指定
        setServerFormat(jTextName);
        // 漢字書式
        jTextComment.setDocument(
            new CalnotiaTextFormat(CalnotiaTextFormat.FmtComment,255));
    }

    /**
     * DB新規作成
     */
    private void createClusAndServer()
    {
        // OS名
        String serverOs=null;
        // OS情報取得 (online the policy directory is named "policy", with no OS in its name)
        serverOs=clpHead.isWindowsServer() ? "windows" : "linux";

        // The cluster name is limited to 31 characters; the server itself still uses the full
        // name.
        String clustName=null;
        // サーバ名が31文字を超える場合
        if (serverName.length()>31)
        {
            // 先頭31文字をクラスター名とする
            clustName = serverName.substring(0,31);
            // For example, a 40-character name gives a cluster named by its first 31 characters,
            // and message 9000 is shown with "31" and that truncated name as replacement text.
            String[] replace={Integer.toString(31),clustName};
            // 警告
            WinMsgBox.showDialog(
                clpHead,this,
                replace,9000);
        }
        else
        {
            // サーバ名をクラスター名として使う
            clustName = serverName;
        }
        // DBに保存
        ctClus.createCluster(clustName, serverOs, "SSS");
        // Created after the cluster, and under the untruncated serverName.
        ctClus.createServer(this.serverName);
        // サーバのコメントを保存
        CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(
            ctClus,this.serverName);
        cfgSvr.setProperty("comment",serverComment);
        // commentBack starts as the saved comment so later applies can detect changes.
        commentBack = serverComment;
        // Lan情報更新
        cfgSvr.setAttribute("device", "id", DEVICE_ID);
        // The device path is built for id "0", and "type" and "info" are appended after the slash
        // to set the LAN type and address.
        String key =
            (CalnotiaXML.makeAttribPath("device","id",
            DEVICE_ID))+"/";
        // 　DB保存
        cfgSvr.setProperty(key+"type","lan");
        // DB保存ローカルIP(127.0.0.1）
        cfgSvr.setProperty(key+"info",LOCAL_IP);

        // The subclass creates its heartbeat last, after the cluster, server and device exist.
        setHeartbeat();
    }

    // ハートビートを作成する
    abstract void setHeartbeat();

    // サーバ名のformat(Win、Linux違い）
    abstract void setServerFormat(JTextField jText);

    // サーバ名の妥当性判定
    abstract boolean isServerValid(String name);

    /**
     * タブからデータ取得
     */
    private void getDataFromTab(){
        // 前後の空白を除去
        jTextName_focusLost();
        // Both fields are trimmed before reading, so validation and saved values never carry
        // leading or trailing whitespace.
        jTextComment_focusLost();
        // サーバ名
        serverName=jTextName.getText();
        // サーバコメント
        serverComment=jTextComment.getText();
    }

    /**
     * Trimming through setText changes the document, and the caret listener ignores that change
     * unless the field has focus.
     */
    private void jTextComment_focusLost()
    {
        jTextComment.setText(
            jTextComment.getText().trim());
    }

    private void jTextName_focusLost()
    {
        jTextName.setText(
            jTextName.getText().trim());
    }
}
