/*
 * Builds a local disk-monitor file path from a chosen drive letter and, on apply, registers a
 * "diskw" monitor resource named by DISKW_NAME with that path. The constructor lays out a drive
 * combo and a disabled path field. The first openCB stores the button and header and runs init,
 * which loads labels, keeps the cluster object, fills the combo with C: to Z: and writes the path.
 * An item listener on the combo rebuilds the path on each change. applyCB creates the monitor and
 * sets the file, polling timing, relation name and relation type.
 */
package telleza;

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
import javax.swing.JTextField;
import javax.swing.border.Border;

public class TabWizDefSSSDiskwWin extends JPanel implements CalnotiaPlugIF {
    // レイアウト２
    private JPanel jPanel3 = new JPanel();
    // テキストボックス
    private JTextField jTextFileName = new JTextField();

    // ラベル１
    private JLabel jLabelFileName = new JLabel();

    // ヘッダ保持
    private CalnotiaHead clpHead = null;

    // 適用ボタン
    private JButton applyBtn = null;
    // DBクラス保持
    private CalnotiaCfgClus ctClus = null;
    // ドライブ名一覧
    private String[] roots = { "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:",
            "K:", "L:", "M:", "N:", "O:", "P:", "Q:", "R:", "S:", "T:", "U:",
            "V:", "W:", "X:", "Y:", "Z:" };

    // ファイル名
    private static final String FILE_NAME = "\\diskwlocal.dat";

    /**
     * Monitor resource name; createMonitor and CalnotiaCfgMonRes must both use this same name.
     */
    private static final String DISKW_NAME = "diskwlocal";

    // モニタリソース用パラメータ
    private static final String pathTiming = "polling/timing";

    /**
     * Like pathTiming, these are relative property keys written on the CalnotiaCfgMonRes in
     * applyCB.
     */
    private static final String pathRelationName = "relation/name";

    private static final String pathRelationType = "relation/type";

    private static final String pathFileName = "parameters/file";

    /**
     * Field initializers run before this body, including those declared at the bottom of the
     * class, so every component already exists when jbInit uses it.
     */
    public TabWizDefSSSDiskwWin() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * タブ表示時の処理
     */
    public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead,
            String name, String type, String serverName) {
        // 保存
        if (applyBtn == null) {
            // コントロールボタンセット
            applyBtn = applyButton;
            // ヘッダ保持
            clpHead = calnoTiaHead;
            // 保存されているデータを取得
            init();
        }
        // The drive combo takes focus on every open, not only the first.
        jComboDrive.grabFocus();
    }

    /**
     * 適用ボタンを押す前の処理
     */
    public boolean applyBeforeCB() {
        // Always true, so nothing here blocks applyCB.
        return true;
    }

    /**
     * 適用ボタン押下処理
     */
    public void applyCB() {

        // モニタの作成
        ctClus.createMonitor(DISKW_NAME, "diskw");
        // モニタリソースクラスの作成
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(ctClus, DISKW_NAME, "diskw");

        // モニタリソースの設定
        mon.setProperty(pathFileName, jTextFileName.getText());
        // ポーリングタイミング
        mon.setProperty(pathTiming, "0");
        // リレーションリソース名
        mon.setProperty(pathRelationName, "LocalServer");
        // リレーションタイプ
        mon.setProperty(pathRelationType, "cls");
    }

    /**
     * 画面を閉じるときの処理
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
     * 部品の作成、配置
     */
    private void jbInit() throws Exception {
        // Empty border of 5 top and bottom and 10 left and right, reused by all four inner panels.
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        // レイアウト設定
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        // 項目数設定
        gridLayout1.setColumns(1);
        // Five rows for four child panels, so one row stays empty at the bottom.
        gridLayout1.setRows(5);
        // 表示設定
        this.setMinimumSize(new Dimension(192, 165));
        this.setPreferredSize(new Dimension(320, 165));
        jPanel1.setMinimumSize(new Dimension(265, 165));
        jPanel1.setPreferredSize(new Dimension(320, 165));
        jPanel2.setLayout(borderLayout2);
        jPanel2.setPreferredSize(new Dimension(192, 15));
        jPanel5.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jPanel3.setLayout(borderLayout5);
        jLabelDrive.setMaximumSize(new Dimension(61, 15));
        jLabelDrive.setMinimumSize(new Dimension(61, 15));
        jLabelDrive.setPreferredSize(new Dimension(128, 17));
        jLabelDrive.setLabelFor(jComboDrive);
        // イベント設定
        jComboDrive.addItemListener(new java.awt.event.ItemListener() {
            // JComboBox reports both the deselected and the newly selected item on a change, so
            // the path is rebuilt twice; both calls read the current selection and give the same
            // text.
            public void itemStateChanged(ItemEvent e) {
                // 選択されたドライブ名でファイル名を設定する
                setDiskwFileName();
            }
        });
        jLabelDrive.setText("Drive(D)");
        // The path field cannot be edited; its text comes only from the drive choice, and init
        // overwrites the "jTextField1" placeholder.
        jTextFileName.setEnabled(false);
        jTextFileName.setText("jTextField1");
        jLabelFileName.setPreferredSize(new Dimension(128, 17));
        jLabelFileName.setLabelFor(jTextFileName);
        jLabelFileName.setText("File Name(F)");
        // 左右の余白を設ける
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border1);
        jPanel5.setBorder(border1);

        // 配置設定
        this.add(jPanel1, BorderLayout.NORTH);
        // Grid row order is spacer, drive row, file name row, spacer.
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel5, null);
        jPanel1.add(jPanel4, null);
        jPanel1.add(jPanel3, null);
        // jLabelFileName,jTextFileNameを左右に配置
        jPanel4.add(jTextFileName, BorderLayout.CENTER);
        // jLabelDrive,jComboDriveを左右に配置
        jPanel5.add(jLabelDrive, BorderLayout.WEST);
        jPanel5.add(jComboDrive, BorderLayout.CENTER);
        // jLabelFileName,jTextFileNameを左右に配置
        jPanel4.add(jLabelFileName, BorderLayout.WEST);
    }

    /**
     * 初期化
     */
    private void init() {
        // リソースバンドル
        ResourceBundle rb = null;
        // リソースバンドルを取得
        rb = clpHead.getI18N("calnotia.resource.telleza");
        // ラベルにリソースを設定
        CalnotiaI18N.setBundle(jLabelDrive, rb, getClass().toString(),
                "jLabelDrive");
        // Only the two labels get resources; the combo and text field keep their own content.
        CalnotiaI18N.setBundle(jLabelFileName, rb, getClass().toString(),
                "jLabelFileName");

        // DBクラス保持
        ctClus = clpHead.getCfgCluster();
        // Drive name取得し、コンボボックスに入れる
        getDriveName();

        // diskw file name取得
        setDiskwFileName();
    }

    // ***************************************************
    // メソッド
    // ***************************************************
    /**
     * Drive Name 取得
     */
    private void getDriveName() {
        // コンボボックスに追加
        for (int i = 0; i < roots.length; i++) {
            // Adding the first item to the empty combo selects it and fires the item listener, so
            // after this loop "C:" is selected and getSelectedItem is non-null.
            jComboDrive.addItem(roots[i]);
        }
    }

    /**
     * diskwFile Name 取得
     */
    private void setDiskwFileName() {
        // ドライブ名取得
        String sDriver = jComboDrive.getSelectedItem().toString();
        // For example, selecting "D:" gives "D:" + "\diskwlocal.dat" = "D:\diskwlocal.dat"; this
        // needs a selected item, so it only runs once the combo is filled.
        jTextFileName.setText(sDriver + FILE_NAME);
    }

    // ***************************************************
    // ドライブ名コンボボックス
    // ***************************************************
    private JComboBox jComboDrive = new JComboBox();

    // ドライブ名ラベル
    private JLabel jLabelDrive = new JLabel();

    private JPanel jPanel1 = new JPanel();

    private JPanel jPanel2 = new JPanel();

    // レイアウト１
    private JPanel jPanel5 = new JPanel();

    private JPanel jPanel4 = new JPanel();

    // 幅など
    private GridLayout gridLayout1 = new GridLayout();

    // 周りの空
    private Border border1;

    // 各要素のlayout
    private BorderLayout borderLayout1 = new BorderLayout();

    private BorderLayout borderLayout2 = new BorderLayout();

    private BorderLayout borderLayout3 = new BorderLayout();

    private BorderLayout borderLayout4 = new BorderLayout();

    private BorderLayout borderLayout5 = new BorderLayout();
}
