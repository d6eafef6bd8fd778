/*
 * Shows a combo box for choosing a character set and saves the chosen one to the header and to the
 * cluster configuration. The constructor builds the layout through jbInit. The first openCB stores
 * the apply button and the header, then runs init. init loads label resources, keeps the cluster
 * object and picks a starting index. applyCB turns the selected index into a charset string
 * through the header and writes it to the header and to the "all/charset" cluster property, so
 * openCB must run before any apply.
 */
package telleza;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * clp_Setter用言語選択設定
 */
public class TabWizDefSSS
extends JPanel
implements CalnotiaPlugIF
{
    // 外枠（パネルを入れる）
    private JPanel jPanel1 = new JPanel();
    // 各要素用のパネル
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();

    // 言語選択ラベル、リスト
    private JLabel jLabelLang  = new JLabel();
    private JComboBox jComboLang = new JComboBox();

    // 幅など
    private GridLayout gridLayout1 = new GridLayout();
    // 周りの空
    private Border border1 = null;
    // 各要素のlayout
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    // DB登録用
    private CalnotiaCfgClus ctClus=null;
    private String serverOs=null;

    // 適用ボタン
    private JButton applyBtn=null;
    // ヘッダ保存
    private CalnotiaHead clpHead=null;

    // コンストラクタ
    public TabWizDefSSS() {
        try {
            // Any exception from jbInit is only printed, so the panel is still created, possibly
            // with a partial layout.
            jbInit();
        }catch(Exception e) {
            e.printStackTrace();
            }
    }
    /**
     * 言語選択タブ表示時の処理
     */
    public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead,
        String name, String type, String serverName) {
        // 保存
        if (applyBtn==null){
            // applyBtn doubles as the first-open marker: only the first openCB stores the button
            // and header and runs init, so reopening the tab keeps the current selection.
            applyBtn = applyButton;
            clpHead = calnoTiaHead;
            init();
        }
        //typeが指定されている場合、コンボボックスは無効とする
        jComboLang.setEnabled(type==null);
        
        // ボタンは有効
        applyBtn.setEnabled(true);
    }

    /**
     * 適用ボタン押下前処理
     */
    public boolean applyBeforeCB() {
        // Always returns true, so nothing here stops applyCB from running.
        return true;
    }

    /**
     * 適用ボタン押下処理
     */
    public void applyCB() {
        //選択された文字セット取得
        String selectCharset=
            clpHead.getCharsetString(jComboLang.getSelectedIndex());
        
        //保存
        clpHead.setCharset(selectCharset);
        //選択された文字セットをクラスタ設定に保存
        ctClus.setProperty("all/charset", selectCharset);
    }

    /**
     * 画面を閉じる
     */
    public boolean closeCB() {
        // Always allows the screen to close.
        return true;
    }

    /**
     * 適用先
     */
    public String[] getTarget() {
        // Returns null rather than a list of targets.
        return null;
    }

    /**
     * 共通配置
     */
    private void jbInit() throws Exception {
        // Empty border of 5 top and bottom and 10 left and right, shared by all three inner
        // panels.
        border1 =
        BorderFactory.createEmptyBorder(5, 10, 5, 10);
        //全体レイアウト
        this.setLayout(borderLayout1);
        //外枠:1列、5行に配置
        jPanel1.setLayout(gridLayout1);
        // With five rows and only three children, GridLayout computes (3+5-1)/5 = 1 column and
        // splits the height into five equal rows, so at 165 pixels each row is 33 and the last two
        // stay empty.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(5);
        //画面幅を指定
        this.setMinimumSize(new Dimension(192,165));
        this.setPreferredSize(new Dimension(265,165));
        jPanel1.setMinimumSize(new Dimension(192,165));
        jPanel1.setPreferredSize(new Dimension(265,165));
        //各要素ごとにレイアウトを作成
        jPanel2.setLayout(borderLayout2);
        jPanel5.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        //label
        jLabelLang.setMaximumSize(new Dimension(61,15));
        jLabelLang.setMinimumSize(new Dimension(61,15));
        jLabelLang.setPreferredSize(new Dimension(128,17));
        jLabelLang.setLabelFor(jComboLang);
        jLabelLang.setText("Language(L)");
        //余白
        jPanel2.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);
        //制御項目配置
        //jPanel2(上の余白)
        //jPanel5(Language選択欄)
        //jPanel4(下の余白)
        //配置
        this.add(jPanel1,  BorderLayout.NORTH);
        // Add order sets the grid rows: spacer first, the language row second, spacer third.
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel4, null);
        //制御項目配置
        //jPanel5：
        // ラベル(Language)
        // Language選択欄(プルダウン)
        //配置
        jPanel5.add(jLabelLang, BorderLayout.WEST);
        jPanel5.add(jComboLang, BorderLayout.CENTER);
    }

    /**
     * 初期化
     */
    private void init(){
        //リソースバンドル
        ResourceBundle rb=null;
        // Each setBundle call receives getClass().toString(), which yields "class " followed by
        // the runtime class name, together with the component's field name.
        rb=clpHead.getI18N("calnotia.resource.telleza");
        
        CalnotiaI18N.setBundle(jLabelLang,rb,
        getClass().toString(),"jLabelLang");
        CalnotiaI18N.setBundle(jComboLang,rb,
        getClass().toString(),"jComboLang");
        // ctClus is only set here, which is why applyCB depends on init having run.
        ctClus=clpHead.getCfgCluster();

        //保存されている文字セットを取得
        int cmbNo=
            clpHead.getCharsetNo(clpHead.getCharset());
        
        // A negative number from getCharsetNo, meaning the saved charset was not found, falls back
        // to the first entry.
        if (cmbNo<0){
            //未定義の場合、先頭を選択
            cmbNo=0;
        }

        // An index past the combo's item count also falls back to the first entry.
        if (cmbNo>=jComboLang.getItemCount()){
            cmbNo=0;
        }

        //設定された文字セット表示
        jComboLang.setSelectedIndex(cmbNo);

        // The locale search below runs after the saved charset was selected and replaces that
        // selection, so the saved value does not persist as the starting choice.
        int iLanguage = 0;
        String[] charsetList = clpHead.getCharsetList();
        //ロケールに合う文字セットの検索
        if ((charsetList == null) || (charsetList.length == 0)){
        // 文字セットが存在しない場合、コード0を選択
            iLanguage = 0;
        }else if (Locale.getDefault().equals(Locale.JAPAN)){
        //システムロケールはjava.util.Locale.JAPAN
            clpHead.LOG(8,"Locale.JAPAN");
            // The first exact, case-sensitive match wins; for example, a list of "UTF-8", "SJIS",
            // "EUC-JP" gives index 1.
            for(int i=0;i<charsetList.length;i++){
                //"EUC-JP"または"SJIS"が存在する場合
                if (charsetList[i].equals("EUC-JP")
                    ||charsetList[i].equals("SJIS")){
                    //存在する文字セットのコード選択
                    iLanguage = i;
                    break;
                }
            }
        }else if (Locale.getDefault().equals(Locale.CHINA)){
        //システムロケールはCHINA
            clpHead.LOG(8,"Locale.CHINA");
            // As with the Japanese case, the first exact "GB2312" entry wins; if there is none,
            // index 0 stays.
            for(int i=0;i<charsetList.length;i++){
                //"GB2312"が存在する場合
                if (charsetList[i].equals("GB2312")){
                    //存在する文字セットのコード選択
                    iLanguage = i;
                    break;
                }
            }
        }

        //文字セットを設定
        clpHead.setCharset(
            clpHead.getCharsetList()[iLanguage]);
        
        // The charset list index is reused as the combo index, so both are expected to be in the
        // same order; other locales and lists with no match end up at index 0.
        jComboLang.setSelectedIndex(iLanguage);
    }
}
