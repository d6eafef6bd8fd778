/*
 * Runs a modal two-page wizard. The first page is tabWizDefSSS over the tabPleaseNext footer; when
 * Next succeeds, it is replaced by tabWizDefSvrLinux over tabWizSSSServer, and Back reverses the
 * swap. ctrlPanel records which page is showing, and the button handlers switch on it. Each page
 * is opened with openCB, checked with applyBeforeCB and stored with applyCB. Complete applies the
 * second page and disposes the dialog, while Cancel, Escape and the close button go through
 * cancel, which asks both pages' closeCB, and then checkCancel, which resets the cluster
 * configuration and menu state held by clpHead.
 */
package calnotia;

import telleza.TabWizDefSSS;
import telleza.TabWizDefSSSSvrLinux;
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
public class WizGenSSSLinux extends JDialog {
    /**
     * jPanel1 is the right-aligned button bar in the south; jPanel2 holds the current page in its
     * centre and a footer panel in its south.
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
     * Both pages are created once and reused; Back and Next only move them in and out of jPanel2.
     */
    private TabWizDefSSS tabWizDefSSS = new TabWizDefSSS();
    private TabWizDefSSSSvrLinux tabWizDefSvrLinux = new TabWizDefSSSSvrLinux();
    private TabWizSSSNext tabPleaseNext = null;
    private TabWizSSSServer tabWizSSSServer = null;
    private CalnotiaHead clpHead = null;

    /**
     * Never assigned in this class, so every openCB call passes null for this argument.
     */
    private String svrName = null;
    /**
     * Passed to openCB only when Back reopens the first page; the first opening in jbInit passes
     * null.
     */
    private String strGenerationWizard = "generation wizard";

    /**
     * 生成ウィザードのダイアログクラスのコンストラクタ。
     * @param parent Owner となフレームを指定します<br>
     * @param head CalnotiaHeadオブジェクトを指定します<br>
     */
    public WizGenSSSLinux(Frame parent, CalnotiaHead head) throws HeadlessException {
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
        // The footers are built here rather than at field initialisation because their
        // constructors need clpHead, which is still null while field initialisers run.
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
        // Complete is configured here but is placed in the bar only when the second page is shown.
        jButtonComplete.setText("Complete");
        jButtonComplete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonComplete_actionPerformed(e);
            }
        });

        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setBorder(border1);
        // The content area is fixed at 400 by 165 pixels, and the dialog is not resizable, so the
        // pages are laid out within this size.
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
        // The first page is handed jButtonNext, the button that advances past it; the remaining
        // arguments are null on this first opening.
        tabWizDefSSS.openCB(jButtonNext, clpHead, null, null, null);
        SwingUtilities.updateComponentTreeUI(this.getContentPane());
    }

    private void init() {
        // CalnotiaI18N 対応
        ResourceBundle rb = null;
        // Each setBundle call below looks up its entry in this bundle, keyed by this class's name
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
            // The same Escape handling is attached to the content pane, the Complete button and
            // both pages, so Escape cancels when any of them has the key event.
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
        clpHead.addEscapeKeyListener(tabWizDefSvrLinux, new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) escapeKey_actionPerformed(e);
            }
        });
    }

    // ウィンドウを閉じる場合はキャンセル処理を行う
    protected void processWindowEvent(WindowEvent e) {
        // A close request runs the cancel path; if a page refuses in closeCB, returning here
        // swallows the event and the window stays open.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (!cancel()) return;
            // checkCancel always returns true, so this check never stops the event; it runs after
            // cancel has already disposed the dialog.
            if (!checkCancel()) return;
        }
        super.processWindowEvent(e);
    }

    boolean cancel() {
        // &= does not short-circuit, so both pages' closeCB run even when the first refuses; false
        // then true still yields false, and the dialog stays open.
        boolean ret = tabWizDefSSS.closeCB();
        ret&= tabWizDefSvrLinux.closeCB();
        if(!ret) return ret;

        // Listeners registered through clpHead are removed before dispose.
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
        clpHead.removeAllListener(tabWizDefSvrLinux);
        clpHead.removeAllListener((JPanel)this.getContentPane());
    }

//-----------------------------------------------------------
// パネル制御
//    TabWizDefSSS　⇔　TabWizDefSvrLinux
//
//-----------------------------------------------------------
    // パネル
    private static final byte CTRL_CLUSTER   = 0;
    private static final byte CTRL_SERVER    = 1;
    /**
     * Starts on the first page and is changed only by Back (to CTRL_CLUSTER) and by the second
     * switch in Next (to CTRL_SERVER).
     */
    private byte ctrlPanel = CTRL_CLUSTER;

    //-----------------------------------------------------------
    // パネル制御＜コンポーネント制御
    void jButtonBack_actionPerformed(ActionEvent e) {
        // Only the second page has a step back; on the first page this handler just revalidates.
        jButtonBack.requestFocusInWindow();
        switch (ctrlPanel) {
            case CTRL_SERVER:
                jButtonBack.setEnabled(false);
                jPanel2.remove(tabWizDefSvrLinux);
                jPanel2.remove(tabWizSSSServer);
                jPanel2.add(tabWizDefSSS, BorderLayout.CENTER);
                jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
                // Cancel is removed and re-added after Next so the bar keeps the order Back, Next,
                // Cancel.
                jPanel1.remove(jButtonCancel);
                jPanel1.remove(jButtonComplete);
                jPanel1.add(jButtonNext, null);
                jPanel1.add(jButtonCancel, null);
                // The first page is reopened with strGenerationWizard, unlike its first opening in
                // jbInit.
                tabWizDefSSS.openCB(jButtonNext, clpHead, svrName, strGenerationWizard, null);
                jButtonNext.grabFocus();
                this.getRootPane().setDefaultButton(jButtonNext);
                ctrlPanel = CTRL_CLUSTER;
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
     * Acts only on the first page: validates and applies it, swaps in the second page, then opens
     * it. On the second page both switches match no case.
     */
    void jButtonNext_actionPerformed(ActionEvent e) {
        switch (ctrlPanel) {
            case CTRL_CLUSTER:
                clpHead.LOG(8, "CTRL_TARGET");
                // The wait-cursor thread is interrupted in finally, so it stops even when
                // applyBeforeCB rejects the input and the method returns early without switching
                // pages.
                WinWaitCursor winCur = new WinWaitCursor(this);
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
                jPanel2.add(tabWizDefSvrLinux, BorderLayout.CENTER);
                jPanel2.add(tabWizSSSServer, BorderLayout.SOUTH);
                // Next is taken out and Complete goes before a re-added Cancel, giving Back,
                // Complete, Cancel.
                jPanel1.remove(jButtonCancel);
                jPanel1.remove(jButtonNext);
                jPanel1.add(jButtonComplete, null);
                jPanel1.add(jButtonCancel, null);
                // Enter now triggers Complete, which replaces Next in the bar.
                this.getRootPane().setDefaultButton(jButtonComplete);
                break;
        }

        jPanel1.validate();
        jPanel1.repaint();
        jPanel2.validate();
        jPanel2.repaint();
        this.repaint();

        // パネルの初期化
        switch (ctrlPanel) {
            // ctrlPanel is still CTRL_CLUSTER here, so the second page is opened only after the
            // panels have been swapped and laid out, and then the state advances.
            case CTRL_CLUSTER:
                // The second page is handed jButtonComplete, the button that finishes the wizard
                // from it.
                tabWizDefSvrLinux.openCB(jButtonComplete, clpHead, svrName, null, null);
                ctrlPanel = CTRL_SERVER;
                break;
        }

        // Refreshes the look and feel on the whole content tree so newly added panels match it.
        SwingUtilities.updateComponentTreeUI(this.getContentPane());
    }

    /**
     * The first page's values were already applied by Next, so only the second page is applied
     * here; a rejected applyBeforeCB leaves the dialog open.
     */
    void jButtonComplete_actionPerformed(ActionEvent e) {
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        try {
            // サーバー生成画面にて保持している値を反映する
            if(!tabWizDefSvrLinux.applyBeforeCB()) return;
            tabWizDefSvrLinux.applyCB();
        } finally {
            winCur.interrupt();
            winCur = null;
        }

        clpHead.LOG(8, "WizGenSSSLinux.dispose");
        // This path skips closeCB and checkCancel, so the applied configuration is kept.
        preDispose();
        this.dispose();
    }

    //-----------------------------------------------------------
    // 「Cancel」押下
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // checkCancel runs only if cancel actually closed the dialog.
        if (!cancel()) return;
        checkCancel();
    }

    //-----------------------------------------------------------
    // [Escape]キー押下
    void escapeKey_actionPerformed(KeyEvent e) {
        if (!cancel()) return;
        checkCancel();
    }

    //-----------------------------------------------------------
    // キャンセル処理を行う
    private boolean checkCancel() {
        // カレントディレクトリを戻す
        clpHead.renewDirCurr();

        // クラスター設定情報を初期化する
        clpHead.getCfgCluster().setCalnotiaCfgBase(null);
        clpHead.getCfgCluster().createFile();

        // メニューの制御を再設定する
        clpHead.getWinMenu().setExistCluster(false);
        clpHead.getWinMenu().setEditConfig(false);
        // Always true, so no caller's check on the result can fail.
        return true;
    }
}
