/*
 * Builds a modal, borderless loading dialog with a title area above a sunken status line, and lets
 * callers change the status text while work runs. Each constructor lays out its own panels. The
 * first puts an optional image beside a fixed title. The second uses a centred title supplied by
 * the caller and a status label of fixed size. The third shows only the status line with preset
 * text. All three fill the single status label field, which updateMessage rewrites afterwards.
 * setMessage reads a version value from the cluster configuration and falls back to the standard
 * policy data when the cluster property is absent.
 */
package calnotia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * クラスタ作成ツール共通のロードウィンドウ表示クラス
 */
public class CalnotiaLoadWindow  extends JDialog{

    /**
     * Status label shared by every constructor and by updateMessage. It is created when the field
     * is initialised, so it exists before any constructor body runs and keeps "Loading..." unless
     * a constructor or updateMessage replaces the text.
     */
    JLabel jLabelLoadWindow = new JLabel("Loading...");


    /**
     * コンストラクタ1
     * @param clpHead
     * @param frame
     */
    public CalnotiaLoadWindow( CalnotiaHead clpHead, Frame frame ) {
        // Modal dialog owned by frame; while it is shown with setVisible(true), the calling thread
        // blocks until the dialog is hidden or disposed.
        super(frame, true);

        JLabel jLabelTitle = new JLabel("     Cluster Builder");
        jLabelTitle.setFont(new Font("SansSerif", Font.BOLD, 20));

        JLabel imageLabel = new JLabel();
        //イメージ参照
    	URL url = CalnotiaLoadWindow.class.getResource("../img/product.gif");
    	// The first lookup is resolved relative to the class's package with a parent step. If it
    	// finds nothing, a second path inside the package is tried, and if both fail the dialog is
    	// built without an image.
    	if(url == null){
    		url = CalnotiaLoadWindow.class.getResource("img/aboutbox.gif");
    	}
        if ( url != null ) {
            imageLabel.setIcon(new ImageIcon(url));
        }
        jLabelTitle.setForeground(Color.BLACK);

        JPanel jPanelLoadWindow = new JPanel(new BorderLayout());
        // Empty border of 45 pixels on the left and 60 on the right widens the title area without
        // drawing anything.
        Border border1 = BorderFactory.createEmptyBorder(0, 45, 0, 60);
        jPanelLoadWindow.setBorder(border1);
        // The image label is added only when an image was found, so without one the title alone
        // fills the centre.
        if ( url != null ) {
            jPanelLoadWindow.add(imageLabel, BorderLayout.WEST);
        }
        jPanelLoadWindow.add(jLabelTitle, BorderLayout.CENTER);

        JPanel jPanelLow = new JPanel(new BorderLayout());
        // Leaves a 3-pixel gap on every side of the sunken status box.
        Border border2 = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        jPanelLow.setBorder(border2);

        JPanel jPanelL = new JPanel(new BorderLayout());
        jPanelL.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabelLoadWindow.setFont(new Font("SansSerif", Font.PLAIN, 12));

        jPanelL.add(jLabelLoadWindow);
        jPanelLow.add(jPanelL);


        //+----------------+
        //|    パネル1     |
        //|      タイトル  |
        //|                |
        //+----------------+
        //|    パネル2     |
        //|    メッセージ  |
        //|                |
        //+----------------+

        //---------- ダイアログのコンテナを作成していく ----------

        Container container = this.getContentPane();

        //---------- ベースパネル：大枠のパネルを作成する ----------
        JPanel jPanelAll = new JPanel(new BorderLayout());

       // 枠線の設定
        Border brackline = BorderFactory.createLineBorder(Color.BLACK);
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();

        Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
        // The nested borders give, from outside in, a black line, a raised bevel, then a lowered
        // bevel, which frame the borderless dialog.
        compound = BorderFactory.createCompoundBorder(brackline, compound);

        jPanelAll.setBorder(compound);

        //---------- パネルの登録 ----------
        jPanelAll.add(jPanelLoadWindow, BorderLayout.CENTER);
        // In the SOUTH region the status line keeps its preferred height, while the title panel
        // takes the centre.
        jPanelAll.add(jPanelLow,BorderLayout.SOUTH);

        //---------- ダイアログにパネルを登録 ----------
        container.add(jPanelAll);

        //---------- ダイアログの設定 ----------
        setUndecorated(true);
        // setUndecorated must come before pack: pack makes the dialog displayable, and Swing
        // refuses to change decoration after that. pack then sizes the dialog to the panels'
        // preferred sizes.
        pack();
        // Passing null centres the dialog on the screen rather than over the frame.
        this.setLocationRelativeTo(null);
    }


    /**
     * コンストラクタ2
     * @param clpHead
     * @param frame
     * @param title
     */
    public CalnotiaLoadWindow( CalnotiaHead clpHead, Frame frame, String title ) {
        super(frame, true);

        // The title comes from the caller and is centred horizontally in its label.
        JLabel jLabelTitle = new JLabel( title, JLabel.CENTER);
        jLabelTitle.setFont(new Font("SansSerif", Font.BOLD, 20));

        JPanel jPanelLoadWindow = new JPanel(new BorderLayout());
        Border border1 = BorderFactory.createEmptyBorder(0, 45, 0, 60);
        jPanelLoadWindow.setBorder(border1);
        jPanelLoadWindow.add(jLabelTitle, BorderLayout.CENTER);

        JPanel jPanelLow = new JPanel(new BorderLayout());
        Border border2 = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        jPanelLow.setBorder(border2);

        JPanel jPanelL = new JPanel(new BorderLayout());
        jPanelL.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabelLoadWindow.setFont(new Font("SansSerif", Font.PLAIN, 12));
        // A fixed preferred size of 400x24 keeps the status box at a steady width, so pack does
        // not size the dialog to whatever text the label holds at construction.
        jLabelLoadWindow.setPreferredSize(new Dimension(400, 24));

        jPanelL.add(jLabelLoadWindow);
        jPanelLow.add(jPanelL);


        //+----------------+
        //|    パネル1     |
        //|      タイトル  |
        //|                |
        //+----------------+
        //|    パネル2     |
        //|    メッセージ  |
        //|                |
        //+----------------+

        //---------- ダイアログのコンテナを作成していく ----------

        Container container = this.getContentPane();

        //---------- ベースパネル：大枠のパネルを作成する ----------
        JPanel jPanelAll = new JPanel(new BorderLayout());

       // 枠線の設定
        Border brackline = BorderFactory.createLineBorder(Color.BLACK);
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();

        Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
        compound = BorderFactory.createCompoundBorder(brackline, compound);

        jPanelAll.setBorder(compound);

        //---------- パネルの登録 ----------
        jPanelAll.add(jPanelLoadWindow, BorderLayout.CENTER);
        jPanelAll.add(jPanelLow,BorderLayout.SOUTH);

        //---------- ダイアログにパネルを登録 ----------
        container.add(jPanelAll);

        //---------- ダイアログの設定 ----------
        setUndecorated(true);
        pack();
        // Centres the dialog over its owner frame; a null frame centres it on the screen instead.
        this.setLocationRelativeTo(frame);
    }


    /**
     * コンストラクタ3
     * @param clpHead
     * @param frame
     * @param windowType
     */
    public CalnotiaLoadWindow( CalnotiaHead clpHead, Frame frame, int windowType ) {

        //+----------------+
        //|    パネル2     |
        //|    メッセージ  |
        //|                |
        //+----------------+

        //---------- ダイアログのコンテナを作成していく ----------

        JPanel jPanelLow = new JPanel(new BorderLayout());
        // There is no explicit super call here, so the no-argument JDialog constructor runs: the
        // dialog is modeless, has no owner frame, and the frame argument is not used.
        Border border2 = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        jPanelLow.setBorder(border2);

        JPanel jPanelL = new JPanel(new BorderLayout());
        jPanelL.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabelLoadWindow.setFont(new Font("SansSerif", Font.PLAIN, 12));

        jPanelL.add(jLabelLoadWindow);

        Container container = this.getContentPane();

        //---------- ベースパネル：大枠のパネルを作成する ----------
        JPanel jPanelAll = new JPanel(new BorderLayout());

       // 枠線の設定
        Border brackline = BorderFactory.createLineBorder(Color.BLACK);
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();

        Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
        compound = BorderFactory.createCompoundBorder(brackline, compound);

        jPanelAll.setBorder(compound);

        //---------- パネルの登録 ----------
        jPanelAll.add(jPanelL);

        //---------- ダイアログにパネルを登録 ----------
        container.add(jPanelAll);

        //---------- ダイアログの設定 ----------
        jLabelLoadWindow.setText("読み込み中です。。。。。。。。");
        // Unlike the other two constructors, this one keeps the window decorations, because
        // setUndecorated is not called before pack.
        pack();
        this.setLocationRelativeTo(null);
    }

    /**
     * メッセージ更新
     * @param msg
     */
    public void updateMessage( String msg) {
        jLabelLoadWindow.setText( msg);
        // setText already asks Swing to redraw the label; the explicit repaint queues one more
        // redraw.
        jLabelLoadWindow.repaint();
    }


    /**
     * バージョン付きメッセージ
     */
    public void setMessage( CalnotiaHead clpHead ) {

        // Property path looked up first in the cluster configuration.
        String  pathTrekVersion = "trekking/version";

        CalnotiaCfgClus clus = clpHead.getCfgCluster();

        String  version;
        String  trekVersion;

        // With no cluster configuration loaded, the method returns without reading any version.
        if ( clus == null ) {
            return;
        }

        trekVersion = clus.getPolicyProperty( pathTrekVersion);

        if ( trekVersion == null ) {
            // 標準のポリシーデータを読み込みで取得
            String [] prop = {"version"};
            // Falls back to the standard policy data under the same group and key. Index 0 of the
            // result holds the value of the single requested property.
            String [] val = CalnotiaCfgBase.getStandardPolicy( clpHead, "trekking", "trekking", prop);
            trekVersion = val[0];
        }

        // For example, a value of 2.1 gives " Version 2.1", and by Java string concatenation a
        // null value gives " Version null".
        version = " Version " +trekVersion;

    }
}
