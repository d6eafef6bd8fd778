/*
 * Shows an On/Off radio pair bound to the cluster configuration property
 * "cluster/autoreturn/common". The first openCB call stores the apply button and the head, then
 * runs init, which localizes the texts and selects On only when the stored value is "1". isFirst
 * is cleared after init, so the radio events init causes do not touch the apply button. applyCB
 * writes "1" or "0" from the current selection each time it runs, whether or not the choice
 * changed.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * Autoリターンタブ<br>
 *
 */
public class TabClusWinStart extends JPanel implements CalnotiaPlugIF {
    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;

    /*
     * カスタマイズ
     * 変数追加
     */
    private CalnotiaCfgClus ctClus = null;
    /**
     * Read by init and written by applyCB; applyCB stores only "1" for On or "0" for Off.
     */
    private String xmlPathAutoReturn = "cluster/autoreturn/common";

    private Component parent ;
    /**
     * True until init has set the initial selection, so the selection changes made by init are
     * ignored.
     */
    private boolean isFirst = true;

    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelAutoReturn = new JLabel();
    private Border border1;
    private BorderLayout borderLayout3 = new BorderLayout();
    private JPanel jPanel6 = new JPanel();
    private JRadioButton jRadioButtonAutoRetOn = new JRadioButton();
    private JRadioButton jRadioButtonAutoRetOff = new JRadioButton();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel5 = new JPanel();
    /**
     * Makes On and Off mutually exclusive; init always selects one of them.
     */
    ButtonGroup buttonGroup1 = new ButtonGroup();

    /**
     * コンストラクタ<br>
     * @param wiz ウィザードかプロパティか
     */
    public TabClusWinStart(boolean wiz) {
        wizard = wiz;

        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GUIコンポーネントの初期設定<br>
     * @exception Exception 初期設定の失敗時に発生
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // One column of four equal rows stacks the panels that are added to it.
        gridLayout1.setRows(4);
        jLabel1.setPreferredSize(new Dimension(128, 17));
        jPanel2.setLayout(borderLayout2);
        jPanel4.setLayout(borderLayout4);
        jLabelAutoReturn.setText("Auto Return");
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setBorder(border1);
        jRadioButtonAutoRetOn.setText("On");
        jRadioButtonAutoRetOn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonAutoRetOn_itemStateChanged(e);
            }
        });
        jRadioButtonAutoRetOff.setText("Off");
        jRadioButtonAutoRetOff.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jRadioButtonAutoRetOff_itemStateChanged(e);
            }
        });
        jPanel6.setLayout(gridLayout2);
        // Two columns place On and Off side by side.
        gridLayout2.setColumns(2);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel2.add(jLabel2, BorderLayout.CENTER);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelAutoReturn, BorderLayout.WEST);
        jPanel1.add(jPanel4, null);
        jPanel6.add(jRadioButtonAutoRetOn, null);
        jPanel6.add(jRadioButtonAutoRetOff,null);
        jPanel4.add(jPanel6, BorderLayout.CENTER);
        jPanel4.add(jPanel5,  BorderLayout.WEST);
        buttonGroup1.add(jRadioButtonAutoRetOn);
        buttonGroup1.add(jRadioButtonAutoRetOff);
    }

    /**
     * 初期化<br>
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        /*
         * カスタマイズ
         * 文言変更
         */
        CalnotiaI18N.setBundle( jLabelAutoReturn, rb, this.getClass().toString(), "jLabelAutoReturn" );
        CalnotiaI18N.setBundle( jRadioButtonAutoRetOn, rb, this.getClass().toString(), "jRadioButtonAutoRetOn" );
        CalnotiaI18N.setBundle( jRadioButtonAutoRetOff, rb, this.getClass().toString(), "jRadioButtonAutoRetOff" );
        ctClus = clpHead.getCfgCluster();
        // Null or empty selects Off. Exactly "1" selects On, and any other value selects Off too.
        // Example: "0" or "yes" both give Off.
        String strAutoReturn = ctClus.getProperty(xmlPathAutoReturn);
        if (strAutoReturn == null || strAutoReturn.length() == 0) {
        	jRadioButtonAutoRetOff.setSelected(true);
        }
        else {
	        if (strAutoReturn.equals("1")) {
	        	jRadioButtonAutoRetOn.setSelected(true);
	        }
	        else {
	        	jRadioButtonAutoRetOff.setSelected(true);
	        }
        }
        if (wizard) {
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog(this);
        }
    }

    /**
     * ダイアログオープン時コールバックメソッド<br>
     * @param btn 適用ボタン
     * @param head ヘッダクラス
     * @param name 選択リソースパス
     * @param type リソースタイプ
     * @param serverName サーバ名
     */
    public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
        // Only the first call does anything; later opens keep the first button, head and resource
        // name.
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;
            resName = name;
            init();
            // Cleared after init so that later user clicks can enable the apply button.
            isFirst = false;
        }

    }

    /**
     * 適用ボタン押下可否判定メソッド<br>
     * @return true(押下可能)/false(押下不可能)
     */
    public boolean applyBeforeCB() {
        return true;
    }

    /**
     * 適用ボタン押下時コールバックメソッド<br>
     */
    public void applyCB() {
    	// Writes even when the selection is unchanged.
    	CalnotiaCfgClus clus = clpHead.getCfgCluster();
    	if (jRadioButtonAutoRetOn.isSelected()) {
    		clus.setProperty(xmlPathAutoReturn, "1");
    	}
    	else {
    		clus.setProperty(xmlPathAutoReturn, "0");
    	}
    }

    /**
     * ダイアログクローズ時コールバックメソッド<br>
     * @return true(正常クローズ)/false(異常クローズ)
     */
    public boolean closeCB() {
        return true;
    }

    /**
     * ターゲット一覧取得処理<br>
     * @return ターゲット一覧
     */
    public String[] getTarget() {
        return null;
    }

    /*
     * カスタマイズ
     * ラジオボタン押下処理
     */
    public void jRadioButtonAutoRetOn_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged();
    }

    public void jRadioButtonAutoRetOff_itemStateChanged(ItemEvent e) {
        jRadioButtons_itemStateChanged();
    }

    /**
     * Both buttons' item events come here, so switching fires it twice. In wizard mode, or before
     * init has finished, nothing happens; otherwise the apply button is enabled.
     */
    private void jRadioButtons_itemStateChanged(){
    	if(isFirst){
    		return;
    	}
        if (wizard) {
        	return;
        } else {
            applyBtn.setEnabled(true);
        }
    }
}
