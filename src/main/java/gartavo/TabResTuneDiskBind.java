/*
 * Edits a disk resource's bind timeout and retry count in two numeric text fields. The constructor
 * only lays out the panel. The first openCB call with a button stores the Apply button, head and
 * resource names, then runs init. init loads the fields from policy values in the wizard or from
 * the stored config otherwise, and snapshots them in textFieldBK1 and textFieldBK2. Edits are
 * compared with the snapshots to enable Apply, focus loss restores rejected values, applyBeforeCB
 * validates both fields, and applyCB writes them through setCfgData outside the wizard only.
 * dataReload and dataReset restore from and refresh the snapshots.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
 *  ディスクリソースのbind設定タブクラス
 */
public class TabResTuneDiskBind extends JPanel implements CalnotiaPlugIF
{
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JButton jButtonInit = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabelTheNumTim = new JLabel();
    private JLabel jLabelTheNum = new JLabel();
    private JLabel jLabelTimoSec = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelTimo = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private Border border1;
    private Border border2;
    private GridLayout gridLayout2 = new GridLayout();

    // other
    private CalnotiaHead clpHead = null;
    private JButton applyBtn    = null; // Component の Apply
    private boolean wizard      = false; // Wizardからの呼び出しはtrue
    private String resourceName = null;
    private String resourceType = null;

    // 再リロード用
    private String textFieldBK1;
    private String textFieldBK2;

    /**
     * Config paths relative to the resource, giving bind/timeout and bind/retry.
     */
    private String pathBindS   = "bind/";
    private String pathTimeout = pathBindS + "timeout";
    private String pathRetry   = pathBindS + "retry";


    // コンストラクタ
    public TabResTuneDiskBind(boolean wiz)
    {
        // clpHead and the resource names are not known yet, so only the layout is built here;
        // loading waits for openCB.
        wizard = wiz;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // type値取得
    public String[] getTarget() { return( null );  }  // type情報なし


    private void jbInit() throws Exception
    {
        // レイアウト設定
        border1 = BorderFactory.createEmptyBorder(0,10,0,10);
        border2 = BorderFactory.createEmptyBorder(0,30,0,10);
        setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        jButtonInit.setText("Initialize(I)");
        jButtonInit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonInit_actionPerformed(e);
            }
        });
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        gridLayout1.setColumns(1);
        // Five rows of one column: the label row, the timeout row, the retry row and two panels
        // that this code adds with no content.
        gridLayout1.setRows(5);
        jTextField2.setPreferredSize(new Dimension(32, 21));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jTextField2.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                // Apply のDisable/Enable
                jTextField2_caretUpdate(e);
            }
        });
        jLabelTheNumTim.setPreferredSize(new Dimension(32, 17));
        jLabelTheNumTim.setText("time");
        jLabelTheNum.setLabelFor(jTextField2);
        jLabelTheNum.setText("The number of times of retry(H)");
        jLabelTimoSec.setPreferredSize(new Dimension(32, 17));
        jLabelTimoSec.setText("sec");
        jTextField1.setPreferredSize(new Dimension(32, 21));
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField1_focusLost(e);
            }
        });
        jTextField1.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                // Apply のDisable/Enable
                jTextField1_caretUpdate(e);
            }
        });
        jLabelTimo.setLabelFor(jTextField1);
        jLabelTimo.setText("Timeout(T)");
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel5.setLayout(borderLayout4);
        jPanel8.setLayout(borderLayout5);
        jPanel3.setBorder(border1);
        jPanel5.setBorder(border1);
        jPanel8.setBorder(border1);
        gridLayout2.setColumns(2);
        jPanel9.setBorder(border2);
        jPanel9.setLayout(gridLayout2);

        // add
        add(jPanel1, BorderLayout.NORTH);
        jPanel5.add(jLabelTheNum, BorderLayout.CENTER);
        jPanel5.add(jPanel7, BorderLayout.EAST);
        jPanel7.add(jTextField2, null);
        jPanel7.add(jLabelTheNumTim, null);
        jPanel3.add(jLabelTimo, BorderLayout.CENTER);
        jPanel3.add(jPanel4, BorderLayout.EAST);
        jPanel4.add(jTextField1, null);
        jPanel4.add(jLabelTimoSec, null);
        jPanel2.add(jLabel2,  BorderLayout.WEST);
        jPanel2.add(jLabel1,  BorderLayout.CENTER);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel8, null);
        jPanel1.add(jPanel9, null);
        add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonInit, null);

    }

    /**
     * コンポーネント初期化
     */
    private void init()
    {
        // I18N
        ResourceBundle rb = clpHead.getI18N();
        // Each text is looked up under this class name with the component's field name as key.
        CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(),         "jButtonInit");
        CalnotiaI18N.setBundle(jLabelTheNum, rb, this.getClass().toString(),        "jLabelTheNum");
        CalnotiaI18N.setBundle(jLabelTheNumTim, rb, this.getClass().toString(),     "jLabelTheNumTim");
        CalnotiaI18N.setBundle(jLabelTimo, rb, this.getClass().toString(),          "jLabelTimo");
        CalnotiaI18N.setBundle(jLabelTimoSec, rb, this.getClass().toString(),       "jLabelTimoSec");

        // 入力フィールドチェック
        jTextField1.setDocument(
            new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
        jTextField2.setDocument(
            new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));

        // コンポーネント初期値取得
        CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resourceName, resourceType );
        // Loading happens after setDocument, so the values go through the formatted documents. The
        // wizard starts from policy values, and the main dialog starts from the resource's current
        // settings.
        if ( wizard ) {
            // ウィザード
            jTextField1.setText( res.getPolicyProperty( pathTimeout ) );
            jTextField2.setText( res.getPolicyProperty( pathRetry   ) );
        } else {
            // メイン
            jTextField1.setText( res.getProperty( pathTimeout ) );
            jTextField2.setText( res.getProperty( pathRetry   ) );
        }
        // 変更検出用
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
    }

    /**
     * Dialog Open時のコールバック
     * @param btn  apply
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type,
                       String serverName) //Component の apply ボタン
    {
        // init runs only while no button is stored; once a non-null button is kept, later calls
        // change nothing, including the all-null call from the server panel's checkbox.
        if ( applyBtn == null )
        {
            applyBtn = btn;
            clpHead = head;
            resourceName = name;
            resourceType = type;
            init();
        }
    }

    /**
     * 内容の妥当性をチェックする
     * @return チェック結果
     */
    public boolean applyBeforeCB() {
        // 入力が不正な場合は設定値に戻す
        jTextField1_focusLost( null );
        // The timeout handler above and this retry handler run with a null event. They restore
        // stored values for an empty field or a timeout below 1 before checkNumeric reads the
        // text.
        jTextField2_focusLost( null );
        // 全フィールドをチェック
        if ( ! CalnotiaUtil.checkNumeric( clpHead,
                clpHead.getOwnerDialog(this),
                clpHead.getTabTitle(false, this), jTextField1 ) ) {
            return( false );
        }
        // Only reached when the timeout passed, so the first failing field stops the check.
        if ( ! CalnotiaUtil.checkNumeric( clpHead,
                clpHead.getOwnerDialog(this),
                clpHead.getTabTitle(false, this), jTextField2 ) ) {
            return( false );
        }

        return( true ); // 正常
    }

    /**
     * 内容をメモリに取り込む (instanceに吸い上げる)
     */
    public void applyCB()
    {
        // In the wizard nothing is written here; setCfgData is public and takes the name and type
        // as arguments, so it can be called separately.
        if ( ! wizard )
        {
            setCfgData( resourceName, resourceType );
        }
    }

    /**
     * Dialog Close時のコールバック
     */
    public boolean closeCB()
    {
        return( true );
    }

    /**
     * 入力値をリソース設定に書き込む
     * @param name リソース名
     * @param type リソースタイプ
     */
    public void setCfgData(String name, String type)
    {
        // The text is written as it stands. The snapshots then move to the written values, so
        // Apply is enabled again only by a further change.
        CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), name, type );
        res.setProperty( pathTimeout, jTextField1.getText() );
        res.setProperty( pathRetry  , jTextField2.getText() );

        // 変更検出用
        textFieldBK1 = jTextField1.getText();
        textFieldBK2 = jTextField2.getText();
    }

    // Timeout入力フォーカスロスト
    void jTextField1_focusLost(FocusEvent e) {
        // The empty test comes first, so parseInt never sees an empty string; for example 0 is
        // replaced with the stored or policy timeout, while 5 is kept.
        if ( jTextField1.getText().length()==0 ||
                    Integer.parseInt( jTextField1.getText() ) < 1 ) {
            // 入力なし OR 1未満の数値を入力したら設定値に戻す
            CalnotiaCfgRes res
                = new CalnotiaCfgRes( clpHead.getCfgCluster(),
                                     resourceName, resourceType);
            if ( wizard ) {
                // ウィザード
                jTextField1.setText( res.getPolicyProperty( pathTimeout ) );
            } else {
                // メイン
                jTextField1.setText( res.getProperty( pathTimeout ) );
            }
        }
    }
    // retry回数入力フォーカスロスト
    void jTextField2_focusLost(FocusEvent e) {
        // Only emptiness is checked, so a retry count of 0 is kept.
        if ( jTextField2.getText().length()==0 ) {
            // 入力なし
            CalnotiaCfgRes res
                = new CalnotiaCfgRes( clpHead.getCfgCluster(),
                                     resourceName, resourceType);
            if ( wizard ) {
                // ウィザード
                jTextField2.setText( res.getPolicyProperty( pathRetry ) );
            } else {
                // メイン
                jTextField2.setText( res.getProperty( pathRetry ) );
            }
        }
    }

    // テキストフィールド更新
    void jTextField1_caretUpdate(CaretEvent e) {
        // Ignores caret moves while the field lacks focus, so setText from init, focus loss or the
        // Initialize button does not by itself enable Apply.
        if( jTextField1.isFocusOwner() == false ) { return; }
        if ( wizard ) return;     // Wizardからの呼び出しは何もしない
        // Apply is only switched on here, never off, even when the text is typed back to its
        // snapshot.
        if ( ! jTextField1.getText().equals(textFieldBK1) ) {
            applyBtn.setEnabled(true);
        }
    }
    /**
     * Same rule for the retry field, against textFieldBK2.
     */
    void jTextField2_caretUpdate(CaretEvent e) {
        if( jTextField2.isFocusOwner() == false ) { return; }
        if ( wizard ) return;     // Wizardからの呼び出しは何もしない
        if (! jTextField2.getText().equals(textFieldBK2) ) {
            applyBtn.setEnabled(true);
        }
    }

    // Initializeボタン
    void jButtonInit_actionPerformed(ActionEvent e)
    {
        // Both fields return to the policy values in either mode; in the wizard that is all that
        // happens.
        CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(),
                                               resourceName, resourceType );

        // policyに記述されている値が復帰する
        jTextField1.setText( res.getPolicyProperty( pathTimeout ) );
        jTextField2.setText( res.getPolicyProperty( pathRetry   ) );

        if ( wizard ) return; // Wizardからの呼び出しは何もしない

        // 値が変わった時のみApplyボタン有効化
        if ( ( ! textFieldBK1.equals( jTextField1.getText() ) ) ||
             ( ! textFieldBK2.equals( jTextField2.getText() ) ) ) {
            // For example, with a snapshot timeout of 30 and a policy timeout of 60, Apply is
            // enabled; when both policy values equal the snapshots it is left as it was.
            applyBtn.setEnabled(true);
        }
    }

    /**
     * リロードコールバック(wizard用)
     */
    public void dataReload()
    {
        // Puts the snapshot values back into the fields.
        jTextField1.setText( textFieldBK1 );
        jTextField2.setText( textFieldBK2 );
    }

    /**
     * リセットコールバック(wizard用)
     */
    public void dataReset()
    {
        // wizard 再選択時に再度チェックをするために Initial の値を設定
        textFieldBK1 = jTextField1.getText();
        // The current text becomes the new baseline that dataReload restores.
        textFieldBK2 = jTextField2.getText();
    }
}
