/*
 * Runs a modal wizard whose pages are tabWizDefSSS, tabWizDefSvrWin and tabWizDefDiskw, swapped in
 * and out of the centre of jPanel2 while ctrlPanel records the current one. Next validates and
 * applies the visible page with applyBeforeCB and applyCB before moving forward, Back reopens the
 * previous page through openCB, and Complete applies the server page and disposes. Cancel, Escape
 * and the close button all call cancel, which asks all three pages' closeCB. Only if none refuses
 * does it reset the cluster configuration and menu state through checkCancel and dispose.
 * Listeners registered through clpHead are removed in preDispose before each dispose.
 */
package calnotia;

import telleza.TabWizDefSSS;
import telleza.TabWizDefSSSDiskwWin;
import telleza.TabWizDefSSSSvrWin;
import telleza.TabWizSSSNext;
import telleza.TabWizSSSServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * 生成ウィザードのダイアログクラス。
 */
public class WizGenSSSWin extends JDialog {
    /**
     * jPanel1 is the right-aligned button bar in the south; jPanel2 shows the current page in its
     * centre and, for the first two pages, a footer in its south.
     */
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonNext = new JButton();
    private JButton jButtonBack = new JButton();
    private JButton jButtonComplete = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * All three pages are created once and reused; navigation only moves them in and out of
     * jPanel2.
     */
    private TabWizDefSSS tabWizDefSSS = new TabWizDefSSS();
    private TabWizDefSSSSvrWin tabWizDefSvrWin = new TabWizDefSSSSvrWin();
    private TabWizDefSSSDiskwWin tabWizDefDiskw = new TabWizDefSSSDiskwWin();
    private TabWizSSSNext tabPleaseNext = null;
    private TabWizSSSServer tabWizSSSServer = null;
    private CalnotiaHead clpHead = null;

    /**
     * Never assigned in this class, so every openCB call passes null for this argument.
     */
    private String svrName = null;
    /**
     * Used only when Back reopens the first or server page; the first opening in jbInit passes
     * null.
     */
    private String strGenerationWizard = "generation wizard";

    /**
     * 生成ウィザードのダイアログクラスのコンストラクタ。
     * @param parent Owner となフレームを指定します<br>
     * @param head CalnotiaHeadオブジェクトを指定します<br>
     */
    public WizGenSSSWin(Frame parent, CalnotiaHead head) throws HeadlessException {
        super(parent);
        clpHead = head;

        // Any exception from building or localising the dialog is only printed, so the constructor
        // still returns a dialog that may be partly set up.
        try {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception{
        // Built here rather than at field initialisation because these constructors need clpHead,
        // which is set only in the constructor body.
        tabPleaseNext = new TabWizSSSNext(clpHead);
        tabWizSSSServer = new TabWizSSSServer(clpHead);

        border1 = BorderFactory.createEmptyBorder(5,5,5,5);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jButtonNext.setText("Next >");
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonNext_actionPerformed(e);
            }
        });
        // Back starts disabled because the first page has nothing before it.
        jButtonBack.setEnabled(false);
        jButtonBack.setText("< Back");
        jButtonBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonBack_actionPerformed(e);
            }
        });
        // Complete is configured here but is placed in the bar only once the server page is shown.
        jButtonComplete.setText("Complete");
        jButtonComplete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonComplete_actionPerformed(e);
            }
        });

        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setBorder(border1);
        // The content area is fixed at 400 by 165 pixels, and the dialog is not resizable, so
        // every page is laid out within this size.
        jPanel2.setPreferredSize(new Dimension(400, 165));
        jPanel2.setLayout(borderLayout1);
        // ダイアログの属性を設定
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Cluster generation wizard");

        // Insertion order sets the left-to-right order in the right-aligned FlowLayout: Back,
        // Next, Cancel.
        jPanel1.add(jButtonBack, null);
        jPanel1.add(jButtonNext, null);
        jPanel1.add(jButtonCancel, null);
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
        jPanel2.add(tabWizDefSSS, BorderLayout.CENTER);
        // The first page is handed jButtonNext, the button that advances past it; the other
        // arguments are null on this first opening.
        tabWizDefSSS.openCB(jButtonNext, clpHead, null, null, null);
        SwingUtilities.updateComponentTreeUI(this.getContentPane());
    }

    private void init() {
        // CalnotiaI18N 対応
        ResourceBundle rb = null;
        // Each setBundle call below reads its entry from this bundle, keyed by this class's name
        // plus the component name.
        rb = clpHead.getI18N("calnotia.resource.telleza");
        CalnotiaI18N.setBundle(jButtonBack, rb, this.getClass().toString(), "jButtonBack");
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonNext, rb, this.getClass().toString(), "jButtonNext");
        CalnotiaI18N.setBundle(jButtonComplete, rb, this.getClass().toString(), "jButtonComplete");
        CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

        // エンターキーでボタンを押したことにする
        this.getRootPane().setDefaultButton(jButtonNext);

        // [Escape]キーが押された場合のリスナーを設定する
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
            // Identical Escape handlers go on the content pane, the Complete button and all three
            // pages, so Escape reaches cancel from any of them.
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) escapeKey_actionPerformed(e);
            }
        });
        clpHead.addEscapeKeyListener(jButtonComplete, new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) escapeKey_actionPerformed(e);
            }
        });
        clpHead.addEscapeKeyListener(tabWizDefSSS, new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) escapeKey_actionPerformed(e);
            }
        });
        clpHead.addEscapeKeyListener(tabWizDefSvrWin, new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) escapeKey_actionPerformed(e);
            }
        });
        clpHead.addEscapeKeyListener(tabWizDefDiskw, new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) escapeKey_actionPerformed(e);
            }
        });
    }

    // ウィンドウを閉じる場合はキャンセル処理を行う
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // The close is decided by cancel(). If any page's
            // closeCB refuses, the window stays open.
            if (!cancel()) return;
        }
        // Reached for every event other than a close request, and for a close request only after
        // cancel has already disposed the dialog.
        super.processWindowEvent(e);
    }

    boolean cancel() {
        // &= does not short-circuit, so every page's closeCB runs even after one refuses; true,
        // false, true yields false, and nothing is reset or closed.
        boolean ret = tabWizDefSSS.closeCB();
        ret&= tabWizDefSvrWin.closeCB();
        ret&= tabWizDefDiskw.closeCB();
        if(!ret) return ret;

        // checkCancel runs before preDispose and dispose, and only when every closeCB agreed.
        checkCancel();
        preDispose();
        this.dispose();
        return ret;
    }

    private void preDispose() {
        clpHead.removeAllListener(jButtonCancel);
        clpHead.removeAllListener(jButtonNext);
        clpHead.removeAllListener(jButtonBack);
        clpHead.removeAllListener(jButtonComplete);
        clpHead.removeAllListener(tabWizDefSSS);
        clpHead.removeAllListener(tabWizDefSvrWin);
        clpHead.removeAllListener((JPanel)this.getContentPane());
    }

//-----------------------------------------------------------
// パネル制御
//    TabWizDefSSS　⇔　TabWizDefSvrWin　⇔　TabWizDefDiskw
//
//-----------------------------------------------------------
    // パネル
    private static final byte CTRL_CLUSTER   = 0;
    private static final byte CTRL_SERVER    = 1;
    private static final byte CTRL_DISKW     = 2;
    /**
     * Starts on the first page; Back sets it to CTRL_CLUSTER or CTRL_SERVER, and the second switch
     * in Next sets it to CTRL_SERVER.
     */
    private byte ctrlPanel = CTRL_CLUSTER;

    //-----------------------------------------------------------
    // パネル制御＜コンポーネント制御
    void jButtonBack_actionPerformed(ActionEvent e) {
        // Steps back one page: from the server page to the first page, or from the disk page to
        // the server page; on the first page only revalidation happens.
        jButtonBack.requestFocusInWindow();
        switch (ctrlPanel) {
            case CTRL_SERVER:
                // Back is disabled only when returning to the first page.
                jButtonBack.setEnabled(false);
                jPanel2.remove(tabWizDefSvrWin);
                jPanel2.remove(tabWizSSSServer);
                jPanel2.add(tabWizDefSSS, BorderLayout.CENTER);
                jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
                tabWizDefSSS.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);
                jButtonNext.grabFocus();
                this.getRootPane().setDefaultButton(jButtonNext);
                ctrlPanel = CTRL_CLUSTER;
                // Cancel is removed and re-added after Next so the bar reads Back, Next, Cancel
                // again.
                jPanel1.remove(jButtonCancel);
                jPanel1.remove(jButtonComplete);
                jPanel1.add(jButtonNext, null);
                jPanel1.add(jButtonCancel, null);
                break;

            // Returning from the disk page restores the server page with its footer and puts Next
            // back in place of Complete; Back stays enabled.
            case CTRL_DISKW:
                jPanel2.remove(tabWizDefDiskw);
                jPanel2.add(tabWizDefSvrWin, BorderLayout.CENTER);
                jPanel2.add(tabWizSSSServer, BorderLayout.SOUTH);
                jPanel1.remove(jButtonCancel);
                jPanel1.remove(jButtonComplete);
                jPanel1.add(jButtonNext, null);
                jPanel1.add(jButtonCancel, null);

                tabWizDefSvrWin.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);
                // Enter triggers Next again on the server page.
                this.getRootPane().setDefaultButton(jButtonNext);
                ctrlPanel = CTRL_SERVER;
                break;
        }

        // Components were added and removed, so both panels are validated to relayout and
        // repainted to show the change.
        jPanel1.validate();
        jPanel1.repaint();
        jPanel2.validate();
        jPanel2.repaint();
        this.repaint();
    }

    /**
     * Each case applies the visible page before switching; a rejected applyBeforeCB returns early
     * with the page unchanged, and finally still stops the wait cursor.
     */
    void jButtonNext_actionPerformed(ActionEvent e) {
        WinWaitCursor winCur = null;

        switch (ctrlPanel) {
            case CTRL_CLUSTER:
                clpHead.LOG(8, "CTRL_TARGET");
                winCur = new WinWaitCursor(this);
                winCur.start();

                try {
                    // クラスター生成画面の入力値を反映する
                    if (!tabWizDefSSS.applyBeforeCB()) return;
                    tabWizDefSSS.applyCB();

                } finally {
                    winCur.interrupt();
                    winCur = null;
                }

                // パネルを切り替える(クラスター情報→サーバ情報)
                jButtonBack.requestFocusInWindow();
                // Back becomes usable now that a previous page exists.
                jButtonBack.setEnabled(true);
                jPanel2.remove(tabWizDefSSS);
                jPanel2.remove(tabPleaseNext);
                jPanel2.add(tabWizDefSvrWin, BorderLayout.CENTER);
                jPanel2.add(tabWizSSSServer, BorderLayout.SOUTH);
                // Enter triggers Complete, which replaces Next in the bar below.
                this.getRootPane().setDefaultButton(jButtonComplete);
                jPanel1.remove(jButtonCancel);
                jPanel1.remove(jButtonNext);
                jPanel1.add(jButtonComplete, null);
                jPanel1.add(jButtonCancel, null);
                break;

            // From the server page, a successful apply replaces the server page and its footer
            // with the disk page; the button bar is left as it is.
            case CTRL_SERVER:
                clpHead.LOG(8, "TabWizDefSvrWin");
                winCur = new WinWaitCursor(this);
                winCur.start();

                try {
                    // サーバー生成画面の入力値を反映する
                    if(!tabWizDefSvrWin.applyBeforeCB()) return;
                    tabWizDefSvrWin.applyCB();

                } finally {
                    winCur.interrupt();
                    winCur = null;
                }

                // パネルを切り替える(サーバー情報→ディスクキャッチ情報)
                jButtonBack.requestFocusInWindow();
                jPanel2.remove(tabWizDefSvrWin);
                jPanel2.remove(tabWizSSSServer);
                jPanel2.add(tabWizDefDiskw, BorderLayout.CENTER);
                break;
        }

        jPanel1.validate();
        jPanel1.repaint();
        jPanel2.validate();
        jPanel2.repaint();
        this.repaint();

        // パネルの初期化
        switch (ctrlPanel) {
            // Matches only when the first case ran, so the server page is opened after the swap
            // and layout, and then becomes current.
            case CTRL_CLUSTER:
                tabWizDefSvrWin.openCB(jButtonNext, clpHead, svrName, null, null);
                ctrlPanel = CTRL_SERVER;
                break;
        }

        // Refreshes the look and feel on the whole content tree so newly added panels match it.
        SwingUtilities.updateComponentTreeUI(this.getContentPane());
    }

    /**
     * Only the server page is applied here; the dialog then closes without closeCB or checkCancel,
     * so the applied values are kept, while a rejected applyBeforeCB leaves it open.
     */
    void jButtonComplete_actionPerformed(ActionEvent e) {
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        try {
            // サーバー生成画面にて保持している値を反映する
            if(!tabWizDefSvrWin.applyBeforeCB()) return;
            tabWizDefSvrWin.applyCB();
        } finally {
            winCur.interrupt();
            winCur = null;
        }

        clpHead.LOG(8, "WizGenSSSWin.dispose");
        preDispose();
        this.dispose();
    }

    //-----------------------------------------------------------
    // 「Cancel」押下
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // The result is not needed: cancel itself resets state and closes when every page agrees,
        // and otherwise leaves the dialog open.
        cancel();
    }

    //-----------------------------------------------------------
    // [Escape]キー押下
    void escapeKey_actionPerformed(KeyEvent e) {
        // Escape takes the same path as the Cancel button.
        cancel();
    }

    //-----------------------------------------------------------
    // キャンセル処理を行う
    private boolean checkCancel() {
        // カレントディレクトリを戻す
        clpHead.renewDirCurr();

        // クラスター設定情報を初期化する
        clpHead.getCfgCluster().setCalnotiaCfgBase(null);
        // The configuration base is cleared first, so createFile runs on the configuration without
        // it.
        clpHead.getCfgCluster().createFile();

        // メニューの制御を再設定する
        clpHead.getWinMenu().setExistCluster(false);
        clpHead.getWinMenu().setEditConfig(false);
        // Always true, so a caller testing the result never sees a failure.
        return true;
    }
}
