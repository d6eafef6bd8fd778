/*
 * Info panel with one label at the top and a drive-selection prompt at the bottom, inside a 5 and
 * 10 pixel empty border. The header is passed to the constructor because resources are loaded
 * immediately, not on a later open callback.
 */
package telleza;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TabWizSSSDiskwWin extends JPanel
{
    //全体レイアウト
    private BorderLayout borderLayout1 = new BorderLayout();

    // 周りの空
    private Border border1;

    // メッセージ
    private JLabel jLabelTabInfo = new JLabel();

    private JLabel jLabelSelectOSDrive = new JLabel();

    // ヘッダ保持
    private CalnotiaHead clpHead = null;

    public TabWizSSSDiskwWin(CalnotiaHead head) {
        clpHead=head;
        try
        {
            jbInit();
            // init runs after jbInit, so both labels exist and are placed before setBundle
            // receives them; head must be non-null for getI18N.
            init();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
            border1 =
            BorderFactory.createEmptyBorder(5, 10, 5, 10);
            //メッセージ内容
            jLabelSelectOSDrive.setText("Please select the"+
            " system drive on which OS is intalled.");
            //メッセージの枠
            this.setLayout(borderLayout1);
            this.setBorder(border1);
            //メッセージ配置
            this.add(jLabelTabInfo, BorderLayout.NORTH);

            // "TabInfo" is only the text set in jbInit; init passes this label to setBundle next.
            jLabelTabInfo.setText("TabInfo");
            this.add(jLabelSelectOSDrive, BorderLayout.SOUTH);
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
        CalnotiaI18N.setBundle(jLabelTabInfo,rb,
        getClass().toString(),"jLabelTabInfo");
        CalnotiaI18N.setBundle(jLabelSelectOSDrive,rb,
        getClass().toString(),"jLabelSelectOSDrive");
    }
}
